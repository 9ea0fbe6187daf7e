/*
 * For each of the five package types, checks the type id and the id joined from name, version and
 * rev. It also checks that the build steps graph holds exactly one task of each of the four task
 * classes and that each task is bound to that package.
 */
package fr.ac6.platform.cdt.core;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;

import fr.ac6.platform.cdt.core.tasks.CleanTask;
import fr.ac6.platform.cdt.core.tasks.CompileTask;
import fr.ac6.platform.cdt.core.tasks.ConfigureTask;
import fr.ac6.platform.cdt.core.tasks.InstallTask;
import fr.ac6.platform.core.buildsteps.BuildStepsGraph;
import fr.ac6.platform.core.buildsteps.TaskNotFoundException;
import fr.ac6.platform.core.buildsteps.tasks.AbstractInternalTask;
import fr.ac6.platform.core.buildsteps.tasks.ITask;

import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

class PackageTypesTest {

	@Test
	void eachTypeCarriesItsIdAndTheTasksOfItsSequences() throws Exception {
		Map<AbstractCDTPlatformPackage, String> packages = Map.of(
				new CExePlatformPackage("hello", "1.0", "r0"), CExePlatformPackage.TYPE_ID,
				new CLibPlatformPackage("hello", "1.0", "r0"), CLibPlatformPackage.TYPE_ID,
				new CSoLibPlatformPackage("hello", "1.0", "r0"), CSoLibPlatformPackage.TYPE_ID,
				new CMakefilePlatformPackage("hello", "1.0", "r0"), CMakefilePlatformPackage.TYPE_ID,
				new CAutotoolsPlatformPackage("hello", "1.0", "r0"), CAutotoolsPlatformPackage.TYPE_ID);
		for (Map.Entry<AbstractCDTPlatformPackage, String> entry : packages.entrySet()) {
			AbstractCDTPlatformPackage pkg = entry.getKey();
			assertEquals(entry.getValue(), pkg.getTypeId());
			// getId joins the non-null name, version and rev with "-", giving "hello-1.0-r0".
			assertEquals("hello-1.0-r0", pkg.getId());

			BuildStepsGraph graph = pkg.getBuildStepsGraph();
			for (Class<?> taskClass : List.of(ConfigureTask.class, CompileTask.class, InstallTask.class, CleanTask.class)) {
				ITask task = graph.getTaskFromClass(taskClass);
				// getTaskFromClass compares exact classes, so the task found must be of precisely
				// the class asked for.
				assertEquals(taskClass, task.getClass());
				assertSame(pkg, ((AbstractInternalTask) task).getPackage());
			}
			// Every task is an AbstractInternalTask, yet asking for that superclass matches none,
			// and the graph throws instead of returning null.
			assertThrows(TaskNotFoundException.class, () -> graph.getTaskFromClass(AbstractInternalTask.class));
		}
	}
}

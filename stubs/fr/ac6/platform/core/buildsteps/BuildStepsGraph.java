// Stand-in for the platform builder core's build steps graph (host: platform builder core), see README.
package fr.ac6.platform.core.buildsteps;

import fr.ac6.platform.PlatformPlugin;
import fr.ac6.platform.core.buildsteps.tasks.AbstractInternalTask;
import fr.ac6.platform.core.buildsteps.tasks.ITask;
import fr.ac6.platform.definitions.IPlatformPackage;

import java.util.LinkedHashMap;
import java.util.Map;

import org.eclipse.core.runtime.IProgressMonitor;

public class BuildStepsGraph {

	private final Map<String, AbstractInternalTask> tasks = new LinkedHashMap<>();

	/**
	 * Makes, once, the task registered under each id through its (IPlatformPackage) constructor;
	 * ids not registered are skipped.
	 */
	public void addTasks(String[] ids, IPlatformPackage pkg) {
		for (String id : ids) {
			Class<?> taskClass = tasks.containsKey(id) ? null : PlatformPlugin.getExtensionClass(id);
			if (taskClass == null)
				continue;
			try {
				tasks.put(id, (AbstractInternalTask) taskClass.getConstructor(IPlatformPackage.class).newInstance(pkg));
			} catch (ReflectiveOperationException e) {
				throw new IllegalStateException("Cannot create the task " + id, e);
			}
		}
	}

	public ITask getTaskFromClass(Class<?> taskClass) throws TaskNotFoundException {
		for (AbstractInternalTask task : tasks.values()) {
			if (task.getClass() == taskClass)
				return task;
		}
		throw new TaskNotFoundException(taskClass.getName());
	}

	/**
	 * Runs the tasks of the sequence in order.
	 *
	 * @return the first result that is not 0, else 0
	 */
	public int run(String[] sequence, String[] envp, IProgressMonitor monitor) {
		for (String id : sequence) {
			AbstractInternalTask task = tasks.get(id);
			int result = task == null ? 0 : task.run(envp, monitor);
			if (result != 0)
				return result;
		}
		return 0;
	}
}

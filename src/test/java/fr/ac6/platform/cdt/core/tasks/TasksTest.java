/*
 * Drives the configure, compile, install and clean tasks of imported packages with the host's gcc
 * inside a temporary workspace. The target settings are fixed once for the class, using the host's
 * gcc -dumpmachine triplet as the compiler prefix. Each test then gets a fresh "hello" package
 * folder whose source prints its GREETING macro. Because gcc_options defines GREETING=bonjour, a
 * managed build prints "bonjour". The user Makefile does not pass those options, so its build
 * prints "GREETING".
 */
package fr.ac6.platform.cdt.core.tasks;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import fr.ac6.platform.cdt.ICDTConstants;
import fr.ac6.platform.cdt.TestWorkspace;
import fr.ac6.platform.cdt.core.AbstractCDTPlatformPackage;
import fr.ac6.platform.cdt.factory.AbstractCDTPackageFactory;
import fr.ac6.platform.cdt.factory.CExePackageFactory;
import fr.ac6.platform.cdt.factory.CLibPackageFactory;
import fr.ac6.platform.cdt.factory.CMakefilePackageFactory;
import fr.ac6.platform.cdt.factory.CSoLibPackageFactory;
import fr.ac6.platform.core.PlatformProject;
import fr.ac6.platform.core.buildsteps.BuildStepsGraph;
import fr.ac6.platform.core.buildsteps.tasks.ITask;
import fr.ac6.platform.definitions.IPlatformPackage;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.eclipse.cdt.core.model.CoreModel;
import org.eclipse.cdt.core.settings.model.ICConfigurationDescription;
import org.eclipse.cdt.internal.core.cdtvariables.CdtVariableManager;
import org.eclipse.cdt.make.core.IMakeTarget;
import org.eclipse.cdt.make.core.IMakeTargetManager;
import org.eclipse.cdt.make.core.MakeCorePlugin;
import org.eclipse.cdt.managedbuilder.core.IConfiguration;
import org.eclipse.cdt.managedbuilder.core.ManagedBuildManager;
import org.eclipse.core.resources.ResourcesPlugin;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class TasksTest {

	static String triplet;
	static Map<String, String> settings;

	@TempDir
	File root;
	File folder;
	String sysroot;

	@BeforeAll
	static void targetSettings() throws Exception {
		Process gcc = new ProcessBuilder("gcc", "-dumpmachine").start();
		triplet = new String(gcc.getInputStream().readAllBytes()).trim();
		// compiler_path "/opt/cc" is never run directly. The tasks prepend the sysroot to it, as
		// assertSettings checks.
		settings = Map.of("arch_compiler_prefix", triplet, "compiler_path", "/opt/cc", "arch_options", "-O2",
				"gcc_options", "-DGREETING=bonjour", "gPP_options", "-DGPP", "ld_options", "-s", "as_options", "-g");
	}

	@BeforeEach
	void packageFolder() throws Exception {
		// Building a new TestWorkspace per test points osgi.instance.area at this test's temporary
		// root.
		folder = new TestWorkspace(root).packageFolder("hello");
		// The platform project is named "platform" and its native sysroot is its sysroot folder,
		// hence root/platform/sysroot.
		sysroot = new File(root, "platform/sysroot").getPath();
	}

	private IPlatformPackage importPackage(AbstractCDTPackageFactory factory) {
		IPlatformPackage pkg = factory.createNewPackage("hello", "1.0", "r0");
		pkg.setPlatform(new PlatformProject(ResourcesPlugin.getWorkspace().getRoot().getProject("platform"), settings));
		// The imported project is not checked here. Tests that need it assert on it through the
		// package instead.
		factory.importAsIProject(pkg, null);
		return pkg;
	}

	private static ITask task(IPlatformPackage pkg, Class<?> taskClass) throws Exception {
		return pkg.getBuildStepsGraph().getTaskFromClass(taskClass);
	}

	private static String option(IConfiguration config, String superClassId) throws Exception {
		return config.getToolChain().getOptionBySuperClassId(superClassId).getStringValue();
	}

	private static String run(File program) throws Exception {
		// Only the program's trimmed stdout is returned, and its exit status is ignored.
		return new String(new ProcessBuilder(program.getPath()).start().getInputStream().readAllBytes()).trim();
	}

	/**
	 * Checks the option macros, the prefix and the path that configure and syncICProject set.
	 */
	private void assertSettings(IPlatformPackage pkg, String path) throws Exception {
		// The option macros are expected as user-defined macros of the project's active
		// configuration description, with the same values as the settings.
		ICConfigurationDescription active = CoreModel.getDefault().getProjectDescription(pkg.getIProject()).getActiveConfiguration();
		for (String macro : new String[] { "arch_options", "gcc_options", "gPP_options", "ld_options", "as_options" })
			assertEquals(settings.get(macro), CdtVariableManager.fUserDefinedMacroSupplier.getMacro(macro, 0, active));
		IConfiguration config = ManagedBuildManager.getBuildInfo(pkg.getIProject()).getDefaultConfiguration();
		// The prefix option is the triplet followed by "-", which is the form gcc tool names are
		// prefixed with.
		assertEquals(triplet + "-", option(config, ICDTConstants.CROSS_GCC_TOOLCHAIN_OPT_PREFIX));
		assertEquals(path, option(config, ICDTConstants.CROSS_GCC_TOOLCHAIN_OPT_PATH));
	}

	@Test
	void configureSetsTheTargetSettings() throws Exception {
		IPlatformPackage pkg = importPackage(new CExePackageFactory());
		assertEquals(0, task(pkg, ConfigureTask.class).execute(null, null));
		// Configure builds a two-entry path: <sysroot>/opt/cc/bin, from compiler_path plus "/bin",
		// then ":" and <sysroot>/usr/bin.
		assertSettings(pkg, sysroot + "/opt/cc/bin:" + sysroot + "/usr/bin");
	}

	@Test
	void syncICProjectSetsTheDefaultConfiguration() throws Exception {
		IPlatformPackage pkg = importPackage(new CExePackageFactory());
		((CompileTask) task(pkg, CompileTask.class)).syncICProject(pkg);
		// syncICProject is expected to set only the compiler's bin folder under the sysroot,
		// without the usr/bin entry that configure adds.
		assertSettings(pkg, sysroot + "/opt/cc/bin");
	}

	@Test
	void withoutACompilerPrefixConfigureAndSyncICProjectLeaveThePrefixOption() throws Exception {
		IPlatformPackage pkg = importPackage(new CExePackageFactory());
		Map<String, String> noPrefix = new HashMap<>(settings);
		noPrefix.remove("arch_compiler_prefix");
		// The platform is replaced after import, so both calls below see settings that have no
		// arch_compiler_prefix.
		pkg.setPlatform(new PlatformProject(ResourcesPlugin.getWorkspace().getRoot().getProject("platform"), noPrefix));
		IConfiguration config = ManagedBuildManager.getBuildInfo(pkg.getIProject()).getDefaultConfiguration();

		assertEquals(0, task(pkg, ConfigureTask.class).execute(null, null));
		// Without a prefix setting, the option is expected to stay "", both after configure and
		// after syncICProject.
		assertEquals("", option(config, ICDTConstants.CROSS_GCC_TOOLCHAIN_OPT_PREFIX));
		((CompileTask) task(pkg, CompileTask.class)).syncICProject(pkg);
		assertEquals("", option(config, ICDTConstants.CROSS_GCC_TOOLCHAIN_OPT_PREFIX));
	}

	@Test
	void compileBuildsWithTheTargetOptionsAndFailsOnABadSource() throws Exception {
		IPlatformPackage pkg = importPackage(new CExePackageFactory());
		task(pkg, ConfigureTask.class).execute(null, null);
		assertEquals(0, task(pkg, CompileTask.class).execute(null, null));
		// The managed build writes the executable as Release/hello in the package folder. It
		// prints "bonjour" because of -DGREETING=bonjour from gcc_options.
		assertEquals("bonjour", run(new File(folder, AbstractCDTPackageFactory.CONFIGURATION_NAME + "/hello")));

		TestWorkspace.write(folder, "hello.c", "not C\n");
		// When the source does not compile, the compile task reports the failure as -1.
		assertEquals(-1, task(pkg, CompileTask.class).execute(null, null));
	}

	@Test
	void installCopiesTheExeThroughOneInstallTarget() throws Exception {
		IPlatformPackage pkg = importPackage(new CExePackageFactory());
		task(pkg, ConfigureTask.class).execute(null, null);
		InstallTask install = (InstallTask) task(pkg, InstallTask.class);
		IMakeTargetManager targets = MakeCorePlugin.getDefault().getTargetManager();

		assertEquals(0, install.execute(null, null));
		// Install copies the executable to usr/bin/hello under the tag parent folder.
		assertEquals("bonjour", run(new File(install.getTagParentFolder(), "usr/bin/hello")));
		// The first install leaves a make target on the project, kept here to compare with the one
		// after the second run.
		IMakeTarget target = targets.getTargets(pkg.getIProject())[0];
		assertEquals(0, install.execute(null, null));
		assertSame(target, targets.getTargets(pkg.getIProject())[0]);
		// Running install again must reuse that same target rather than add a second one.
		assertEquals(1, targets.getTargets(pkg.getIProject()).length);
	}

	@Test
	void librariesInstallUnderUsrLib() throws Exception {
		IPlatformPackage lib = importPackage(new CLibPackageFactory());
		assertEquals(0, lib.getBuildStepsGraph().run(AbstractCDTPlatformPackage.DEFAULT_BUILD_SEQUENCE, null, null));
		// The tag parent folder is <package folder>/_install, and a static library is installed as
		// usr/lib/libhello.a.
		assertTrue(new File(root, "hello/_install/usr/lib/libhello.a").isFile());

		// The second package is also named "hello", and importAsIProject gives null when a project
		// of that name exists. This TestWorkspace therefore sets osgi.instance.area to root/solib
		// first.
		new TestWorkspace(new File(root, "solib")).packageFolder("hello");
		IPlatformPackage solib = importPackage(new CSoLibPackageFactory());
		assertEquals(0, solib.getBuildStepsGraph().run(AbstractCDTPlatformPackage.DEFAULT_BUILD_SEQUENCE, null, null));
		// A shared library lands in the same usr/lib folder as libhello.so.
		assertTrue(new File(root, "solib/hello/_install/usr/lib/libhello.so").isFile());
	}

	@Test
	void tagParentFolderOfAProjectNeverCreated() throws Exception {
		IPlatformPackage pkg = new CExePackageFactory().createNewPackage("other", "1.0", "r0");
		// The folder is derived from the workspace root and the package name, so it is known even
		// though no project "other" was ever imported.
		assertEquals(new File(root, "other/_install"), ((InstallTask) task(pkg, InstallTask.class)).getTagParentFolder());
	}

	@Test
	void cleanRemovesTheArtifactAndInvalidatesTheCompileTask() throws Exception {
		IPlatformPackage pkg = importPackage(new CExePackageFactory());
		BuildStepsGraph graph = pkg.getBuildStepsGraph();
		File artifact = new File(folder, AbstractCDTPackageFactory.CONFIGURATION_NAME + "/hello");
		assertEquals(0, graph.run(AbstractCDTPlatformPackage.DEFAULT_BUILD_SEQUENCE, null, null));

		// Clean alone must delete the artifact.
		assertEquals(0, task(pkg, CleanTask.class).execute(null, null));
		assertFalse(artifact.exists());
		// The build sequence must rebuild after a clean instead of treating the compile step as
		// already done.
		assertEquals(0, graph.run(AbstractCDTPlatformPackage.DEFAULT_BUILD_SEQUENCE, null, null));
		assertTrue(artifact.exists());
	}

	@Test
	void makefileProjectBuildsInstallsAndCleansThroughItsOwnMakefile() throws Exception {
		// The Makefile has three targets: hello builds with plain gcc, install copies into
		// _install/usr/bin, and clean removes the hello binary.
		TestWorkspace.write(folder, "Makefile", "hello: hello.c\n\tgcc -o hello hello.c\n"
				+ "install: hello\n\tmkdir -p _install/usr/bin && cp hello _install/usr/bin\n"
				+ "clean:\n\trm -f hello\n");
		IPlatformPackage pkg = importPackage(new CMakefilePackageFactory());
		BuildStepsGraph graph = pkg.getBuildStepsGraph();

		assertEquals(0, graph.run(AbstractCDTPlatformPackage.DEFAULT_BUILD_SEQUENCE, null, null));
		// "GREETING" shows that the build went through the user Makefile, which does not pass
		// gcc_options.
		assertEquals("GREETING", run(new File(folder, "_install/usr/bin/hello")));
		assertEquals(0, graph.run(AbstractCDTPlatformPackage.DEFAULT_CLEAN_SEQUENCE, null, null));
		// The clean sequence must reach the Makefile's own clean target, which removes hello.
		assertFalse(new File(folder, "hello").exists());
	}
}

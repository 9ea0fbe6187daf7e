/*
 * Checks what the package factories leave in the package folder and the workspace on import.
 * Managed factories write makefiles from the plug-in's templates, with the artifact placeholder
 * filled in, and a repeat import does not overwrite them. The makefile factory turns managed build
 * off and writes no generated makefile. isType must tell project types apart, and a package must
 * find its project by id before trying its name. Each test gets a fresh TestWorkspace rooted in a
 * temporary folder.
 */
package fr.ac6.platform.cdt.factory;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import fr.ac6.platform.cdt.CDTPlatformPlugin;
import fr.ac6.platform.cdt.TestWorkspace;
import fr.ac6.platform.cdt.core.CExePlatformPackage;
import fr.ac6.platform.cdt.core.ICLangSetting;
import fr.ac6.platform.definitions.IPlatformPackage;

import java.io.File;
import java.io.IOException;

import org.eclipse.cdt.core.model.CoreModel;
import org.eclipse.cdt.managedbuilder.core.ManagedBuildManager;
import org.eclipse.cdt.managedbuilder.internal.core.Configuration;
import org.eclipse.core.resources.IProject;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class PackageFactoriesTest {

	/**
	 * This is the placeholder in the makefile templates that the factories replace with the
	 * artifact file name.
	 */
	private static final String ARTIFACT = "$(buildArtifactFileName)";

	@TempDir
	File root;
	TestWorkspace workspace;

	@BeforeEach
	void openWorkspace() {
		workspace = new TestWorkspace(root);
	}

	private IProject importPackage(AbstractCDTPackageFactory factory, String name) throws IOException {
		workspace.packageFolder(name);
		// packageFolder writes hello.c into root/<name> first, so the folder exists for the
		// import.
		return factory.importAsIProject(factory.createNewPackage(name, "1.0", "r0"), null);
	}

	private static String template(String name) throws IOException {
		return TestWorkspace.read(new File(CDTPlatformPlugin.getResource("makefiles")), name);
	}

	@Test
	void importsAnExeWithItsMakefilesNeverOverwritten() throws Exception {
		CExePackageFactory factory = new CExePackageFactory();
		File folder = workspace.packageFolder("hello");
		IPlatformPackage pkg = factory.createNewPackage("hello", "1.0", "r0");
		IProject project = factory.importAsIProject(pkg, null);

		assertEquals("hello", project.getName());
		assertTrue(project.exists());
		// The executable template gets the placeholder replaced by the package name "hello". The
		// target makefile is copied from its template unchanged.
		assertEquals(template(ICLangSetting.MAKEFILE_AC6_EXE).replace(ARTIFACT, "hello"), TestWorkspace.read(folder, ICLangSetting.MAKEFILE_AC6));
		assertEquals(template(ICLangSetting.MAKEFILE_TARGET), TestWorkspace.read(folder, ICLangSetting.MAKEFILE_TARGET));

		TestWorkspace.write(folder, ICLangSetting.MAKEFILE_AC6, "edited");
		// Importing the same package again must give back the same project and leave the edited
		// makefile as it is.
		assertEquals(project, factory.importAsIProject(pkg, null));
		assertEquals("edited", TestWorkspace.read(folder, ICLangSetting.MAKEFILE_AC6));
	}

	@Test
	void importsLibrariesWithTheirArtifactFileNames() throws Exception {
		importPackage(new CLibPackageFactory(), "hello");
		importPackage(new CSoLibPackageFactory(), "world");

		String lib = template(ICLangSetting.MAKEFILE_AC6_LIB);
		// Both library kinds use the one lib template: a static library is named lib<name>.a and a
		// shared one lib<name>.so.
		assertEquals(lib.replace(ARTIFACT, "libhello.a"), TestWorkspace.read(new File(root, "hello"), ICLangSetting.MAKEFILE_AC6));
		assertEquals(lib.replace(ARTIFACT, "libworld.so"), TestWorkspace.read(new File(root, "world"), ICLangSetting.MAKEFILE_AC6));
	}

	@Test
	void importsAMakefilePackageWithManagedBuildOff() throws Exception {
		TestWorkspace.write(workspace.packageFolder("hello"), "Makefile", "all:\n");
		CMakefilePackageFactory factory = new CMakefilePackageFactory();
		IProject project = factory.importAsIProject(factory.createNewPackage("hello", "1.0", "r0"), null);

		assertTrue(project.exists());
		Configuration config = (Configuration) ManagedBuildManager.getBuildInfo(project).getDefaultConfiguration();
		// A makefile package must have managed build off and no generated makefile in its folder.
		assertFalse(config.getEditableBuilder().isManagedBuildOn());
		assertFalse(new File(root, "hello/" + ICLangSetting.MAKEFILE_AC6).exists());

		// There is no folder named "missing", so the import must give null.
		assertNull(factory.importAsIProject(factory.createNewPackage("missing", "1.0", "r0"), null));
	}

	@Test
	void recognisesTheTypeOfAProject() throws Exception {
		IProject exe = importPackage(new CExePackageFactory(), "hello");
		IProject makefile = importPackage(new CMakefilePackageFactory(), "world");

		// Only the executable factory recognises the executable project, and no managed factory
		// claims the Makefile project.
		assertTrue(new CExePackageFactory().isType(exe));
		assertFalse(new CLibPackageFactory().isType(exe));
		assertFalse(new CExePackageFactory().isType(makefile));
		assertFalse(new CLibPackageFactory().isType(makefile));
		assertFalse(new CSoLibPackageFactory().isType(makefile));
	}

	@Test
	void findsThePackageProjectByIdThenByName() throws Exception {
		CExePlatformPackage pkg = new CExePlatformPackage("hello", "1.0", "r0");
		// While no project exists, getIProject falls back to a handle named after the package,
		// "hello".
		assertEquals("hello", pkg.getIProject().getName());

		importPackage(new CExePackageFactory(), "hello");
		importPackage(new CExePackageFactory(), pkg.getId());
		// Once a project named by the id "hello-1.0-r0" exists, getIProject prefers it over
		// "hello".
		assertEquals(pkg.getId(), pkg.getIProject().getName());
		// getICProject is still compared with the C model project named "hello", not the one named
		// by the id.
		assertEquals(CoreModel.getDefault().getCModel().getCProject("hello"), pkg.getICProject());
	}
}

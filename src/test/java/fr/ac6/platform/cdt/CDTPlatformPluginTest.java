/*
 * Checks that the plug-in resolves paths under its resources folder. The executable makefile
 * template must be an absolute path in resources/makefiles and contain the artifact name
 * placeholder. getResource must join any name onto the resources folder, even one that does not
 * exist.
 */
package fr.ac6.platform.cdt;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import fr.ac6.platform.cdt.core.ICLangSetting;

import java.io.File;
import java.nio.file.Files;

import org.junit.jupiter.api.Test;

class CDTPlatformPluginTest {

	@Test
	void findsTheTemplatesInTheResourcesFolder() throws Exception {
		File resources = new File(CDTPlatformPlugin.getResourceLocation());
		assertEquals(CDTPlatformPlugin.RESOURCES_DIRECTORY_NAME, resources.getName());

		File makefile = new File(CDTPlatformPlugin.getMakefile(ICLangSetting.MAKEFILE_AC6_EXE));
		assertTrue(makefile.isAbsolute());
		assertEquals(new File(resources, "makefiles"), makefile.getParentFile());
		assertTrue(Files.readString(makefile.toPath()).contains("$(buildArtifactFileName)"));

		assertEquals(new File(resources, "nothing-here").getPath(), CDTPlatformPlugin.getResource("nothing-here"));
	}
}

/*
 * Runs one package through the platform builder's build and clean sequences from the command line.
 * Target settings come from an optional properties file, with the compiler prefix defaulting to
 * what the host gcc reports. The factory registered under the type id creates the package, which
 * gets a platform project holding those settings, and its folder is imported as a workspace
 * project. The default build sequence then runs on the package's build steps graph, every regular
 * file under the install task's tag parent folder is printed, and the default clean sequence runs
 * last.
 */
package fr.ac6.platform.cdt.example;

import fr.ac6.platform.PlatformPlugin;
import fr.ac6.platform.cdt.core.AbstractCDTPlatformPackage;
import fr.ac6.platform.cdt.core.tasks.InstallTask;
import fr.ac6.platform.cdt.factory.AbstractCDTPackageFactory;
import fr.ac6.platform.core.PlatformProject;
import fr.ac6.platform.core.buildsteps.BuildStepsGraph;
import fr.ac6.platform.core.buildsteps.tasks.IInstallTask;
import fr.ac6.platform.definitions.IPlatformPackage;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.stream.Stream;

/**
 * Plays the platform builder host for one package: imports its folder as a CDT project, runs the
 * build sequence, lists the installed files, then runs the clean sequence.
 * <p>
 * Usage: BuildPackage &lt;package type id&gt; &lt;package folder&gt; [&lt;target settings .properties&gt;]
 */
public class BuildPackage {

	public static void main(String[] args) throws Exception {
		// With fewer than two arguments, it prints the usage and exits with status 2.
		if (args.length < 2) {
			System.err.println("Usage: BuildPackage <package type id> <package folder> [<target settings .properties>]");
			System.exit(2);
		}
		// The path is made absolute so that getParent is not null for a bare relative name such as
		// "hello".
		File folder = new File(args[1]).getAbsoluteFile();
		// The workspace root becomes the folder's parent because importAsIProject looks for
		// root/<package name>, and the package is named after folder.getName().
		System.setProperty("osgi.instance.area", folder.getParent());

		Map<String, String> settings = new HashMap<>();
		if (args.length > 2) {
			Properties properties = new Properties();
			try (Reader reader = new FileReader(args[2])) {
				properties.load(reader);
			}
			properties.stringPropertyNames().forEach(key -> settings.put(key, properties.getProperty(key)));
		}
		// The prefix is only derived when the properties file does not give one.
		if (!settings.containsKey("arch_compiler_prefix"))
			settings.put("arch_compiler_prefix", targetTriplet());

		// createExtension returns null when no plugin.xml element carries this id, which leads to
		// the exit below.
		AbstractCDTPackageFactory factory = (AbstractCDTPackageFactory) PlatformPlugin.createExtension(args[0]);
		if (factory == null) {
			System.err.println("No package factory is registered for " + args[0]);
			System.exit(2);
		}
		// With the fixed version and rev, the package id is <folder name>-1.0-r0.
		IPlatformPackage pkg = factory.createNewPackage(folder.getName(), "1.0", "r0");
		pkg.setPlatform(new PlatformProject(PlatformPlugin.getWorkspace().getRoot().getProject("platform"), settings));
		// A null project means that a project named after the folder already exists or could not
		// be made, so the run exits with status 1.
		if (factory.importAsIProject(pkg, null) == null) {
			System.err.println("No project was imported from " + folder);
			System.exit(1);
		}

		BuildStepsGraph graph = pkg.getBuildStepsGraph();
		// run returns the first non-zero task result, else 0. The result is only printed, and the
		// listing and clean steps run whatever it is.
		System.out.println("Build sequence: " + graph.run(AbstractCDTPlatformPackage.DEFAULT_BUILD_SEQUENCE, null, null));
		// getTaskFromClass throws TaskNotFoundException when the graph holds no InstallTask.
		File installed = ((IInstallTask) graph.getTaskFromClass(InstallTask.class)).getTagParentFolder();
		if (installed.exists()) {
			// try-with-resources closes the directory walk stream.
			try (Stream<Path> files = Files.walk(installed.toPath())) {
				files.filter(Files::isRegularFile).forEach(file -> System.out.println("Installed: " + file));
			}
		}
		System.out.println("Clean sequence: " + graph.run(AbstractCDTPlatformPackage.DEFAULT_CLEAN_SEQUENCE, null, null));
	}

	/**
	 * @return what gcc -dumpmachine prints, the default compiler prefix
	 */
	private static String targetTriplet() throws IOException {
		// Only stdout is read, and trim drops its trailing newline.
		Process gcc = new ProcessBuilder("gcc", "-dumpmachine").start();
		return new String(gcc.getInputStream().readAllBytes()).trim();
	}
}

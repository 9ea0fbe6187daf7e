// Stand-in for CDT's managed build Builder and for the build itself (host: Eclipse CDT), see README.
package org.eclipse.cdt.managedbuilder.internal.core;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.eclipse.cdt.managedbuilder.core.IBuilder;
import org.eclipse.cdt.managedbuilder.core.ManagedBuildManager;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.CoreException;

public class Builder implements IBuilder {

	private boolean managedBuildOn = true;

	@Override
	public void setManagedBuildOn(boolean on) {
		managedBuildOn = on;
	}

	@Override
	public boolean isManagedBuildOn() {
		return managedBuildOn;
	}

	/**
	 * Runs make [goal] in the build folder of the project's default configuration, its output
	 * shown, with PATH prefixed by the toolchain's path option. With managed build on, the folder
	 * is project/configuration name and a makefile is written there first; else it is the project
	 * folder, with its own Makefile.
	 *
	 * @param goal the make goal, null for the default one
	 * @throws CoreException when make cannot run or exits with a status that is not 0
	 */
	public static void build(IProject project, String goal) throws CoreException {
		Configuration config = (Configuration) ManagedBuildManager.getBuildInfo(project).getDefaultConfiguration();
		ToolChain toolChain = (ToolChain) config.getToolChain();
		File folder = new File(project.getLocation().toOSString());
		try {
			if (config.getEditableBuilder().isManagedBuildOn()) {
				folder = new File(folder, config.name);
				folder.mkdirs();
				Files.writeString(new File(folder, "makefile").toPath(),
						makefile(config, toolChain.value(ToolChain.PREFIX_OPTION), folder.getParentFile()));
			}
			ProcessBuilder make = new ProcessBuilder(goal == null ? List.of("make") : List.of("make", goal))
					.directory(folder).redirectErrorStream(true);
			make.environment().merge("PATH", toolChain.value(ToolChain.PATH_OPTION),
					(path, tools) -> tools + File.pathSeparator + path);
			Process process = make.start();
			process.getInputStream().transferTo(System.out);
			int status = process.waitFor();
			if (status != 0)
				throw new CoreException("make exited with " + status + " in " + folder);
		} catch (IOException e) {
			throw new CoreException(e.toString());
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
			throw new CoreException(e.toString());
		}
	}

	/**
	 * @return the makefile that compiles each *.c of the project folder and links the artifact
	 */
	private static String makefile(Configuration config, String prefix, File projectFolder) {
		String objects = Arrays.stream(projectFolder.list((dir, file) -> file.endsWith(".c"))).sorted()
				.map(file -> file.replaceFirst("\\.c$", ".o")).collect(Collectors.joining(" "));
		String extension = config.getArtifactExtension();
		String artifact = config.getOutputPrefix("") + config.getArtifactName() + (extension != null ? extension : "");
		String link = extension == null ? prefix + "gcc ${arch_options} ${ld_options} -o $@ $(OBJS)"
				: extension.equals(".a") ? prefix + "ar rcs $@ $(OBJS)" : prefix + "gcc -shared -o $@ $(OBJS)";
		return config.resolve("""
				OBJS = %1$s

				.PHONY: all clean

				all: %2$s

				%2$s: $(OBJS)
				\t%3$s

				%%.o: ../%%.c
				\t%4$sgcc ${arch_options} ${gcc_options} -fPIC -c -o $@ $<

				clean:
				\trm -f $(OBJS) %2$s

				-include ../makefile.targets
				""".formatted(objects, artifact, link, prefix), "");
	}
}

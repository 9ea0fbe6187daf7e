// Stand-in for CDT's ManagedBuildManager (host: Eclipse CDT), see README.
package org.eclipse.cdt.managedbuilder.core;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ThreadLocalRandom;

import org.eclipse.cdt.core.settings.model.ICConfigurationDescription;
import org.eclipse.cdt.managedbuilder.internal.core.Configuration;
import org.eclipse.cdt.managedbuilder.internal.core.ToolChain;
import org.eclipse.cdt.managedbuilder.macros.IBuildMacroProvider;
import org.eclipse.core.resources.IProject;

/**
 * Keeps build infos in a static map and knows only the cross GCC project types and toolchain.
 */
public class ManagedBuildManager {

	/**
	 * Unlike CDT, which looks up every registered extension, only these three ids resolve to a
	 * project type.
	 */
	private static final Set<String> PROJECT_TYPES = Set.of("cdt.managedbuild.target.gnu.cross.exe",
			"cdt.managedbuild.target.gnu.cross.lib", "cdt.managedbuild.target.gnu.cross.so");
	private static final String CROSS_GCC_ID = "cdt.managedbuild.toolchain.gnu.cross.base";
	private static final IToolChain CROSS_GCC = new ToolChain(CROSS_GCC_ID, "Cross GCC");
	/**
	 * Ignores delimiter and contextType; only ${ProjName} and user macros resolve, and contextData
	 * must be a stub Configuration.
	 */
	private static final IBuildMacroProvider MACRO_PROVIDER = (value, nonexistent, delimiter, contextType,
			contextData) -> ((Configuration) contextData).resolve(value, nonexistent);
	private static final Map<IProject, IManagedBuildInfo> BUILD_INFOS = new HashMap<>();

	public static IManagedBuildInfo createBuildInfo(IProject project) {
		IManagedBuildInfo info = new BuildInfo();
		BUILD_INFOS.put(project, info);
		return info;
	}

	/**
	 * @return the project's build info, null when none
	 */
	public static IManagedBuildInfo getBuildInfo(IProject project) {
		return BUILD_INFOS.get(project);
	}

	/**
	 * Build info is kept in memory only.
	 */
	public static boolean saveBuildInfo(IProject project, boolean force) {
		// Always returns true without writing anything, unlike CDT, which stores the build info
		// with the project.
		return true;
	}

	public static IConfiguration getConfigurationForDescription(ICConfigurationDescription description) {
		return (IConfiguration) description.getConfigurationData();
	}

	/**
	 * @return the cross GCC exe, lib or so type of that id, else null
	 */
	public static IProjectType getProjectType(String id) {
		return PROJECT_TYPES.contains(id) ? () -> id : null;
	}

	public static IToolChain getExtensionToolChain(String id) {
		return CROSS_GCC_ID.equals(id) ? CROSS_GCC : null;
	}

	public static IOption setOption(IConfiguration config, IToolChain toolChain, IOption option, String value)
			throws BuildException {
		// The given option itself is changed and returned, with config and toolChain ignored; CDT
		// may return a new option local to the configuration.
		option.setValue(value);
		return option;
	}

	public static int getRandomNumber() {
		return ThreadLocalRandom.current().nextInt(Integer.MAX_VALUE);
	}

	public static IBuildMacroProvider getBuildMacroProvider() {
		return MACRO_PROVIDER;
	}

	static class BuildInfo implements IManagedBuildInfo {

		private IManagedProject managedProject;

		@Override
		public IManagedProject getManagedProject() {
			return managedProject;
		}

		@Override
		public void setManagedProject(IManagedProject managedProject) {
			this.managedProject = managedProject;
		}

		@Override
		public IConfiguration getDefaultConfiguration() {
			IConfiguration[] configurations = managedProject.getConfigurations();
			return configurations.length == 0 ? null : configurations[0];
		}
	}
}

// Stand-in for the platform builder core's platform manager (host: platform builder core), see README.
package fr.ac6.platform.core;

import fr.ac6.platform.definitions.IPlatformPackage;

public class PlatformManager {

	private static final PlatformManager DEFAULT = new PlatformManager();

	public static PlatformManager getDefault() {
		return DEFAULT;
	}

	/**
	 * @return the target setting compiler_path, "" when unset
	 */
	public String getTargetCompilerLoc(PlatformProject platform, IPlatformPackage pkg) {
		return platform.getConfiguration(PlatformProject.TARGET_SETTINGS).getSettingStore()
				.getMapSettingValue().getOrDefault("compiler_path", "");
	}
}

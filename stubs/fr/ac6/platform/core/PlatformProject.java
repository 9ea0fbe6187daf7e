// Stand-in for the platform builder core's platform project (host: platform builder core), see README.
package fr.ac6.platform.core;

import java.util.Map;

import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IProject;

public class PlatformProject {

	public static final String TARGET_SETTINGS = "fr.ac6.platform.arch.target.settings";

	private final IProject project;
	private final Settings targetSettings;

	public PlatformProject(IProject project, Map<String, String> targetSettings) {
		this.project = project;
		this.targetSettings = new Settings(targetSettings);
	}

	/**
	 * @return the target settings for TARGET_SETTINGS, else null
	 */
	public Settings getConfiguration(String id) {
		return TARGET_SETTINGS.equals(id) ? targetSettings : null;
	}

	public IFolder getNativeSysrootIFolder() {
		return project.getFolder("sysroot");
	}

	/**
	 * A configuration of the platform, which is its own setting store.
	 */
	public static class Settings {

		private final Map<String, String> values;

		Settings(Map<String, String> values) {
			this.values = values;
		}

		public Settings getSettingStore() {
			return this;
		}

		public Map<String, String> getMapSettingValue() {
			return values;
		}
	}
}

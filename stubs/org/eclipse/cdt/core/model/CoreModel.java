// Stand-in for CDT's CoreModel (host: Eclipse CDT), see README. It is its own C model and
// project description manager.
package org.eclipse.cdt.core.model;

import java.util.HashMap;
import java.util.Map;

import org.eclipse.cdt.core.settings.model.ICConfigurationDescription;
import org.eclipse.cdt.core.settings.model.ICProjectDescription;
import org.eclipse.cdt.core.settings.model.ICProjectDescriptionManager;
import org.eclipse.cdt.core.settings.model.extension.CConfigurationData;
import org.eclipse.core.resources.IProject;

/**
 * Serves as both the C model and the description manager, keeping project descriptions in an
 * in-memory map.
 */
public class CoreModel implements ICModel, ICProjectDescriptionManager {

	private static final CoreModel DEFAULT = new CoreModel();

	private final Map<IProject, ICProjectDescription> descriptions = new HashMap<>();

	public static CoreModel getDefault() {
		return DEFAULT;
	}

	public ICModel getCModel() {
		return this;
	}

	@Override
	public ICProject getCProject(String name) {
		return new CProject(name);
	}

	public ICProjectDescriptionManager getProjectDescriptionManager() {
		return this;
	}

	@Override
	public ICProjectDescription createProjectDescription(IProject project, boolean loadIfExists) {
		// This stub ignores loadIfExists and always returns a new empty description, unlike CDT,
		// which can load the existing one.
		return new ProjectDescription();
	}

	@Override
	public ICProjectDescription getProjectDescription(IProject project) {
		// Only a description set earlier in this run is returned; nothing is read from disk.
		return descriptions.get(project);
	}

	@Override
	public void setProjectDescription(IProject project, ICProjectDescription description) {
		descriptions.put(project, description);
	}

	record CProject(String name) implements ICProject {
	}

	static class ProjectDescription implements ICProjectDescription {

		private ICConfigurationDescription active;

		@Override
		public ICConfigurationDescription getActiveConfiguration() {
			return active;
		}

		@Override
		public void setActiveConfiguration(ICConfigurationDescription configuration) {
			active = configuration;
		}

		@Override
		public ICConfigurationDescription createConfiguration(String buildSystemId, CConfigurationData data) {
			ICConfigurationDescription configuration = () -> data;
			if (active == null)
				active = configuration;
			return configuration;
		}
	}
}

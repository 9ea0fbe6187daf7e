// Stand-in for CDT's settings model ICProjectDescriptionManager (host: Eclipse CDT), see README.
package org.eclipse.cdt.core.settings.model;

import org.eclipse.core.resources.IProject;

public interface ICProjectDescriptionManager {

	/**
	 * @return a new empty description
	 */
	ICProjectDescription createProjectDescription(IProject project, boolean loadIfExists);

	ICProjectDescription getProjectDescription(IProject project);

	void setProjectDescription(IProject project, ICProjectDescription description);
}

// Stand-in for CDT's make IMakeTargetManager (host: Eclipse CDT), see README.
package org.eclipse.cdt.make.core;

import org.eclipse.core.resources.IProject;

public interface IMakeTargetManager {

	/**
	 * @return the ids of the builders that the project was given
	 */
	String[] getTargetBuilders(IProject project);

	/**
	 * @return the targets added to the project in this run
	 */
	IMakeTarget[] getTargets(IProject project);

	/**
	 * @return a new target, not yet added
	 */
	IMakeTarget createTarget(IProject project, String name, String targetBuilderID);

	void addTarget(IMakeTarget target);
}

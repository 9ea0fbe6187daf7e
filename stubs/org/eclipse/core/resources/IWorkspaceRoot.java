// Stand-in for Eclipse's workspace IWorkspaceRoot (host: Eclipse), see README.
package org.eclipse.core.resources;

import java.net.URI;

public interface IWorkspaceRoot {

	/**
	 * @return a handle of the project at the root's folder/name, equal for equal names
	 */
	IProject getProject(String name);

	URI getLocationURI();
}

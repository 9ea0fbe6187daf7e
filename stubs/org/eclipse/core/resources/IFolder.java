// Stand-in for Eclipse's workspace IFolder (host: Eclipse), see README.
package org.eclipse.core.resources;

import org.eclipse.core.runtime.IPath;

public interface IFolder {

	/**
	 * @return /project/path
	 */
	IPath getFullPath();

	IPath getLocation();
}

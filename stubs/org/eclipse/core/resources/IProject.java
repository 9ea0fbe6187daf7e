// Stand-in for Eclipse's workspace IProject (host: Eclipse), see README.
package org.eclipse.core.resources;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;

public interface IProject {

	String getName();

	/**
	 * @return true once the project is created in this run
	 */
	boolean exists();

	/**
	 * A created project is open, so this equals exists().
	 */
	boolean isAccessible();

	/**
	 * Creates and opens the project.
	 */
	void create(IProjectDescription description, IProgressMonitor monitor);

	/**
	 * Runs the project's build: CLEAN_BUILD with the goal clean, INCREMENTAL_BUILD with the default goal.
	 */
	void build(int kind, IProgressMonitor monitor) throws CoreException;

	IFolder getFolder(String path);

	IFile getFile(String path);

	IWorkspace getWorkspace();

	IPath getLocation();
}

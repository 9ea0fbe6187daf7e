// Stand-in for Eclipse's workspace IFile (host: Eclipse), see README.
package org.eclipse.core.resources;

import java.io.InputStream;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;

public interface IFile {

	/**
	 * @return true when the file is on disk
	 */
	boolean exists();

	/**
	 * Writes the file from source, closing it; fails when the file exists.
	 */
	void create(InputStream source, boolean force, IProgressMonitor monitor) throws CoreException;
}

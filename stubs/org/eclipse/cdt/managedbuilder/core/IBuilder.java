// Stand-in for CDT's managed build IBuilder (host: Eclipse CDT), see README.
package org.eclipse.cdt.managedbuilder.core;

import org.eclipse.core.runtime.CoreException;

public interface IBuilder {

	/**
	 * On: the build writes a makefile in the configuration's folder; off: the project's own Makefile is used.
	 */
	void setManagedBuildOn(boolean on) throws CoreException;

	boolean isManagedBuildOn();
}

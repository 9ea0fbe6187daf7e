// Stand-in for CDT's make IMakeTarget (host: Eclipse CDT), see README.
package org.eclipse.cdt.make.core;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;

public interface IMakeTarget {

	/**
	 * Build attribute that names the target's make goal.
	 */
	String BUILD_TARGET = "org.eclipse.cdt.make.core.buildTarget";

	String getName();

	void setUseDefaultBuildCmd(boolean useDefault) throws CoreException;

	void setBuildAttribute(String name, String value) throws CoreException;

	/**
	 * Runs the project's build with the target's make goal.
	 */
	void build(IProgressMonitor monitor) throws CoreException;
}

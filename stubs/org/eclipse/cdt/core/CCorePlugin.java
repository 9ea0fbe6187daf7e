// Stand-in for CDT's core plug-in (host: Eclipse CDT), see README.
package org.eclipse.cdt.core;

import java.io.File;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IProjectDescription;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.OperationCanceledException;

public class CCorePlugin {

	private static final CCorePlugin DEFAULT = new CCorePlugin();

	public static CCorePlugin getDefault() {
		return DEFAULT;
	}

	/**
	 * Makes the project's folder if missing, then creates and opens the project; its builder is
	 * the stand-in build.
	 */
	public IProject createCDTProject(IProjectDescription description, IProject projectHandle, IProgressMonitor monitor)
			throws OperationCanceledException, CoreException {
		new File(projectHandle.getLocation().toOSString()).mkdirs();
		projectHandle.create(description, monitor);
		return projectHandle;
	}
}

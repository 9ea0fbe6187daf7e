// Stand-in for the platform builder core's compile task (host: platform builder core), see README.
package fr.ac6.platform.core.buildsteps.tasks;

import fr.ac6.platform.definitions.IPlatformPackage;

import org.eclipse.cdt.managedbuilder.core.BuildException;
import org.eclipse.core.runtime.CoreException;

public interface ICompileTask extends ITask {

	void syncICProject(IPlatformPackage pkg) throws BuildException, CoreException;
}

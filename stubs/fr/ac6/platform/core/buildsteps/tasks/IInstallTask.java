// Stand-in for the platform builder core's install task (host: platform builder core), see README.
package fr.ac6.platform.core.buildsteps.tasks;

import java.io.File;

public interface IInstallTask extends ITask {

	/**
	 * @return the folder that the package installs into
	 */
	File getTagParentFolder();
}

// Stand-in for CDT's managed build IManagedBuildInfo (host: Eclipse CDT), see README.
package org.eclipse.cdt.managedbuilder.core;

public interface IManagedBuildInfo {

	IManagedProject getManagedProject();

	void setManagedProject(IManagedProject managedProject);

	/**
	 * @return the first configuration, null when none
	 */
	IConfiguration getDefaultConfiguration();
}

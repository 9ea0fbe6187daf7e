// Stand-in for CDT's managed build IManagedProject (host: Eclipse CDT), see README.
package org.eclipse.cdt.managedbuilder.core;

public interface IManagedProject {

	IConfiguration[] getConfigurations();
}

// Stand-in for CDT's managed build IProjectType (host: Eclipse CDT), see README.
package org.eclipse.cdt.managedbuilder.core;

public interface IProjectType {

	String getId();
}

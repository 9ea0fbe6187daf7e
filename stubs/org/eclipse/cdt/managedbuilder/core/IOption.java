// Stand-in for CDT's managed build IOption (host: Eclipse CDT), see README.
package org.eclipse.cdt.managedbuilder.core;

public interface IOption {

	String getStringValue() throws BuildException;

	void setValue(String value) throws BuildException;
}

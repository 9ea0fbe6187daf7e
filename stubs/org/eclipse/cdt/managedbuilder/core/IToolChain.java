// Stand-in for CDT's managed build IToolChain (host: Eclipse CDT), see README.
package org.eclipse.cdt.managedbuilder.core;

public interface IToolChain {

	/**
	 * @return the option of that superclass id, null when none
	 */
	IOption getOptionBySuperClassId(String superClassId);

	String getBaseId();
}

// Stand-in for CDT's core model ICModel (host: Eclipse CDT), see README.
package org.eclipse.cdt.core.model;

public interface ICModel {

	/**
	 * @return a handle of the C project of that name
	 */
	ICProject getCProject(String name);
}

// Stand-in for CDT's managed build IConfiguration (host: Eclipse CDT), see README.
package org.eclipse.cdt.managedbuilder.core;

public interface IConfiguration {

	IToolChain getToolChain();

	/**
	 * @return the extension configuration that this one is built on
	 */
	IConfiguration getParent();

	/**
	 * @return its managed project's type, null when none
	 */
	IProjectType getProjectType();

	/**
	 * @return the artifact name, ${ProjName} at first
	 */
	String getArtifactName();

	void setArtifactName(String name);

	String getOutputPrefix(String outputExtension);

	String getArtifactExtension();
}

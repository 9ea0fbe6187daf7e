// Stand-in for the platform builder core's package definition (host: platform builder core), see README.
package fr.ac6.platform.definitions;

import fr.ac6.platform.core.PlatformProject;
import fr.ac6.platform.core.buildsteps.BuildStepsGraph;

import org.eclipse.core.resources.IProject;

public interface IPlatformPackage {

	String getName();

	/**
	 * @return name, version and rev joined by '-'
	 */
	String getId();

	String getTypeId();

	IProject getIProject();

	BuildStepsGraph getBuildStepsGraph();

	PlatformProject getPlatform();

	/**
	 * The host gives the package its platform project.
	 */
	void setPlatform(PlatformProject platform);
}

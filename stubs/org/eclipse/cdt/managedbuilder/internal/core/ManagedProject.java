// Stand-in for CDT's managed build ManagedProject (host: Eclipse CDT), see README.
package org.eclipse.cdt.managedbuilder.internal.core;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.cdt.core.settings.model.ICProjectDescription;
import org.eclipse.cdt.managedbuilder.core.IConfiguration;
import org.eclipse.cdt.managedbuilder.core.IManagedProject;
import org.eclipse.cdt.managedbuilder.core.IProjectType;
import org.eclipse.core.resources.IProject;

public class ManagedProject implements IManagedProject {

	final IProject owner;
	final IProjectType projectType;
	final List<IConfiguration> configurations = new ArrayList<>();

	/**
	 * A managed project with no project type, as makefile projects have.
	 */
	public ManagedProject(ICProjectDescription description) {
		this(null, null);
	}

	public ManagedProject(IProject owner, IProjectType projectType) {
		this.owner = owner;
		this.projectType = projectType;
	}

	@Override
	public IConfiguration[] getConfigurations() {
		return configurations.toArray(new IConfiguration[0]);
	}
}

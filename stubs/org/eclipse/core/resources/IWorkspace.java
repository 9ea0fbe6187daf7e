// Stand-in for Eclipse's workspace IWorkspace (host: Eclipse), see README.
package org.eclipse.core.resources;

public interface IWorkspace {

	IWorkspaceRoot getRoot();

	IProjectDescription newProjectDescription(String projectName);
}

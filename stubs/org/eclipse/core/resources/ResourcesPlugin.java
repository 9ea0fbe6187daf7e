// Stand-in for Eclipse's workspace ResourcesPlugin (host: Eclipse), see README.
package org.eclipse.core.resources;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.nio.file.Files;
import java.util.HashSet;
import java.util.Set;

import org.eclipse.cdt.managedbuilder.internal.core.Builder;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;

/**
 * Imitates the Eclipse workspace with plain folders: creating a project only records its folder in
 * an in-memory set and writes nothing to disk, unlike Eclipse, which creates the project directory
 * and its metadata.
 */
public class ResourcesPlugin {

	/**
	 * Folders of the projects created in this run.
	 */
	static final Set<File> created = new HashSet<>();

	/**
	 * @return the workspace over the folder named by osgi.instance.area, else the working directory
	 */
	public static IWorkspace getWorkspace() {
		return new Workspace(new File(System.getProperty("osgi.instance.area", "")).getAbsoluteFile());
	}

	record Workspace(File folder) implements IWorkspace, IWorkspaceRoot {

		public IWorkspaceRoot getRoot() {
			return this;
		}

		public IProjectDescription newProjectDescription(String projectName) {
			return new IProjectDescription() {
			};
		}

		public IProject getProject(String name) {
			return new Project(this, name);
		}

		public URI getLocationURI() {
			return folder.toURI();
		}
	}

	record Project(Workspace workspace, String name) implements IProject {

		File folder() {
			return new File(workspace.folder(), name);
		}

		public String getName() {
			return name;
		}

		public boolean exists() {
			return created.contains(folder());
		}

		public boolean isAccessible() {
			return exists();
		}

		public void create(IProjectDescription description, IProgressMonitor monitor) {
			created.add(folder());
		}

		public void build(int kind, IProgressMonitor monitor) throws CoreException {
			// Calls the builder directly, not through the builders configured for the project.
			Builder.build(this, kind == IncrementalProjectBuilder.CLEAN_BUILD ? "clean" : null);
		}

		public IFolder getFolder(String path) {
			return new Resource(this, path);
		}

		public IFile getFile(String path) {
			return new Resource(this, path);
		}

		public IWorkspace getWorkspace() {
			return workspace;
		}

		public IPath getLocation() {
			return folder()::getPath;
		}
	}

	record Resource(Project project, String path) implements IFolder, IFile {

		File file() {
			return new File(project.folder(), path);
		}

		public IPath getFullPath() {
			return () -> "/" + project.name() + "/" + path;
		}

		public IPath getLocation() {
			return file()::getPath;
		}

		public boolean exists() {
			return file().exists();
		}

		public void create(InputStream source, boolean force, IProgressMonitor monitor) throws CoreException {
			try (source) {
				Files.copy(source, file().toPath());
			} catch (IOException e) {
				throw new CoreException(e.toString());
			}
		}
	}
}

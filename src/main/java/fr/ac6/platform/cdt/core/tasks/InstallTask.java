/*
 * Runs the make install target of a CDT project and reports where that project's install output
 * folder lies. getTagParentFolder returns the project's "_install" folder whether or not the
 * project exists on disk. execute finds or creates a make target named by MAKE_INSTALL_TARGET and
 * builds it, returning 0 on success or -1 on failure.
 */
package fr.ac6.platform.cdt.core.tasks;

import fr.ac6.platform.cdt.core.ICLangSetting;
import fr.ac6.platform.core.buildsteps.tasks.AbstractInternalTask;
import fr.ac6.platform.core.buildsteps.tasks.IInstallTask;
import fr.ac6.platform.definitions.IPlatformPackage;

import java.io.File;

import org.eclipse.cdt.make.core.IMakeTarget;
import org.eclipse.cdt.make.core.IMakeTargetManager;
import org.eclipse.cdt.make.core.MakeCorePlugin;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;

public class InstallTask extends AbstractInternalTask implements IInstallTask {

	public static final String SUPER_ID = "fr.ac6.platform.cdt.task.installTask"; //$NON-NLS-1$
	public static final String TASK_NAME = "Install"; //$NON-NLS-1$
	public static final String TASK_DESCRIPTION = "Install the CDT project"; //$NON-NLS-1$

	public InstallTask() {
		setName(TASK_NAME);
		setDescription(TASK_DESCRIPTION);
	}

	public InstallTask(IPlatformPackage pkg) {
		super(TASK_NAME, pkg);
		setDescription(TASK_DESCRIPTION);
	}
	
	public InstallTask(String name, IPlatformPackage pkg) {
		super(name, pkg);
		setDescription(TASK_DESCRIPTION);
	}

	@Override
	public String getClassId() {
		return SUPER_ID;
	}

	@Override
	public File getTagParentFolder() {
		IProject proj = this.getSource().getIProject();
		
		/* Project not on disk: resolve the folder relative to the workspace root */
		if (!proj.exists()) {
			IFolder folder = proj.getFolder("_install");
			IPath path = folder.getFullPath();
			String loc = path.toOSString();
			// For a project "p" under a workspace root at "/ws", the full path "/p/_install" is
			// joined below the root, giving "/ws/p/_install" on a system using '/'.
			File workspaceFolder = new File(proj.getWorkspace().getRoot().getLocationURI());
			return new File(workspaceFolder, loc);
		} else {
			// An existing project's own location is used because a project may sit outside the
			// workspace root.
			return new File(proj.getLocation().toOSString(), "_install");	
		}
		
	}
	
	@Override
	public int execute(String[] envp, IProgressMonitor monitor) {
		while (!this.getPackage().getIProject().isAccessible());
		try {
			IMakeTargetManager targetManager = MakeCorePlugin.getDefault().getTargetManager();
			String[] builderIds = targetManager.getTargetBuilders(this.getPackage().getIProject());
			IMakeTarget target = null;
			boolean found = false;
			IMakeTarget[] targets = targetManager.getTargets(this.getPackage().getIProject());
			// An existing target with exactly that name is reused, so repeated runs do not
			// register duplicates.
			for (IMakeTarget existing: targets) {
				if (existing.getName().equals(ICLangSetting.MAKE_INSTALL_TARGET))
				{
					target = existing;
					found = true;
					break;
				}
			}
			if (!found) {
				// A new target uses the first builder id, so the project needs at least one make
				// target builder; the target keeps the default build command and passes the
				// install target name to make.
				target = targetManager.createTarget(this.getPackage().getIProject(), ICLangSetting.MAKE_INSTALL_TARGET, builderIds[0]);
				target.setUseDefaultBuildCmd(true);
				target.setBuildAttribute(IMakeTarget.BUILD_TARGET, ICLangSetting.MAKE_INSTALL_TARGET);
				targetManager.addTarget(target);
			}
			// A CoreException from the lookup, the creation or the build is printed and gives -1.
			target.build(monitor);
		} catch (CoreException e) {
			e.printStackTrace();
			return -1;
		}
		return 0;
	}
	
}

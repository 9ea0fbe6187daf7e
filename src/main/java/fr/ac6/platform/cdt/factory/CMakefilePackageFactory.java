/*
 * Creates platform packages backed by a CDT project that builds from its own makefile. newProject
 * delegates to createNewMakefileProject when the package directory exists. That method creates the
 * workspace project, attaches a managed project with one configuration built from the inherited
 * tool chain, turns managed build off on its builder and then stores the description.
 * getProjectType returns null, so no managed project type is tied to these packages.
 */
package fr.ac6.platform.cdt.factory;

import fr.ac6.platform.cdt.core.CMakefilePlatformPackage;
import fr.ac6.platform.definitions.IPlatformPackage;

import java.io.File;

import org.eclipse.cdt.core.CCorePlugin;
import org.eclipse.cdt.core.model.CoreModel;
import org.eclipse.cdt.core.settings.model.ICConfigurationDescription;
import org.eclipse.cdt.core.settings.model.ICProjectDescription;
import org.eclipse.cdt.core.settings.model.ICProjectDescriptionManager;
import org.eclipse.cdt.managedbuilder.core.IBuilder;
import org.eclipse.cdt.managedbuilder.core.IManagedBuildInfo;
import org.eclipse.cdt.managedbuilder.core.IManagedProject;
import org.eclipse.cdt.managedbuilder.core.IProjectType;
import org.eclipse.cdt.managedbuilder.core.ManagedBuildManager;
import org.eclipse.cdt.managedbuilder.internal.core.Configuration;
import org.eclipse.cdt.managedbuilder.internal.core.ManagedProject;
import org.eclipse.cdt.managedbuilder.internal.core.ToolChain;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IProjectDescription;
import org.eclipse.core.resources.IWorkspace;
import org.eclipse.core.resources.IWorkspaceRoot;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.OperationCanceledException;

public class CMakefilePackageFactory extends AbstractCDTPackageFactory
{

    public IPlatformPackage createNewPackage(String name, String version, String rev)
    {
        return new CMakefilePlatformPackage(name, version, rev);
    }

    /**
     * Returns null when projectDir is absent or when creation fails with a CoreException, which is
     * only printed.
     */
    protected IProject newProject(IPlatformPackage pkg, File projectDir, IProgressMonitor progressMonitor) throws OperationCanceledException
    {
        try {
            if(projectDir.exists())
            {
                return createNewMakefileProject(pkg, progressMonitor);
            }
        } catch (CoreException e) {
            e.printStackTrace();
        }
        return null;

    }

    /**
     * The order matters: the CDT project must exist before its description is created, the
     * configuration must join that description before its artifact info is exported, and nothing
     * is stored until setProjectDescription at the end.
     */
    public IProject createNewMakefileProject(IPlatformPackage pkg, IProgressMonitor monitor) throws OperationCanceledException, CoreException
    {
        IWorkspace mWSpace = ResourcesPlugin.getWorkspace();

        // get a handle for the project named after the package
        IWorkspaceRoot root = mWSpace.getRoot();
        // The project is named after the package unchanged, so two packages with the same name map
        // to the same workspace handle.
        IProject newProjectHandle = root.getProject(pkg.getName());

        // prepare Project Description
        ICProjectDescription des;
        IProjectDescription description = mWSpace.newProjectDescription(newProjectHandle.getName());

        IProject project = CCorePlugin.getDefault().createCDTProject(description, newProjectHandle, monitor);
        ICProjectDescriptionManager mngr = CoreModel.getDefault().getProjectDescriptionManager();
        // Passing false builds a fresh description instead of loading any settings already stored
        // for the project.
        des = mngr.createProjectDescription(project, false);

        // create the project model and add it to the BuildInfo
        IManagedProject mProj = new ManagedProject(des);
        IManagedBuildInfo buildInfo = ManagedBuildManager.createBuildInfo(newProjectHandle);
        buildInfo.setManagedProject(mProj);

        // create Configuration
            Configuration config = new Configuration((ManagedProject)mProj, // parent;
                    (ToolChain)getToolChain(),
                    getToolChain().getBaseId() + '.' + ManagedBuildManager.getRandomNumber(), // id
                    null);
            // The configuration above gets the tool chain's base id plus a dot and a random
            // number, e.g. base id "tc" becomes "tc.<random>"; here its data is registered under
            // the managed build data provider id.
            ICConfigurationDescription cfgDes = des.createConfiguration("org.eclipse.cdt.managedbuilder.core.configurationDataProvider", config.getConfigurationData()); //$NON-NLS-1$
            config.setConfigurationDescription(cfgDes);
            // Runs only after setConfigurationDescription, once the configuration is bound to its
            // CDT description.
            config.exportArtifactInfo();
            IBuilder bld = config.getEditableBuilder();
            // With managed build off, CDT does not generate makefiles, so the build uses the
            // project's own makefile; a null builder leaves this unset.
            if (bld != null) {
                bld.setManagedBuildOn(false);
            }

        // persist the project description
        mngr.setProjectDescription(project, des);

        return project;

    }

    @Override
    public IProjectType getProjectType()
    {
        // Callers must accept null here, since makefile packages have no managed project type.
        return null;
    }

}

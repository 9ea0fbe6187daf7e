package fr.ac6.platform.cdt.factory;

import fr.ac6.platform.cdt.ICDTConstants;
import fr.ac6.platform.definitions.IPlatformPackage;

import java.io.File;

import org.eclipse.cdt.core.CCorePlugin;
import org.eclipse.cdt.core.model.CoreModel;
import org.eclipse.cdt.core.settings.model.ICConfigurationDescription;
import org.eclipse.cdt.core.settings.model.ICProjectDescription;
import org.eclipse.cdt.core.settings.model.ICProjectDescriptionManager;
import org.eclipse.cdt.managedbuilder.core.IConfiguration;
import org.eclipse.cdt.managedbuilder.core.IProjectType;
import org.eclipse.cdt.managedbuilder.core.IToolChain;
import org.eclipse.cdt.managedbuilder.core.ManagedBuildManager;
import org.eclipse.cdt.managedbuilder.internal.core.Configuration;
import org.eclipse.cdt.managedbuilder.internal.core.ManagedProject;
import org.eclipse.cdt.managedbuilder.internal.core.ToolChain;
import org.eclipse.cdt.managedbuilder.macros.IBuildMacroProvider;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IWorkspace;
import org.eclipse.core.resources.IWorkspaceRoot;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.OperationCanceledException;

/**
 * Base of the package factories: imports a package's folder as a CDT project built with the Cross
 * GCC toolchain.
 */
public abstract class AbstractCDTPackageFactory
{
    /**
     * Name of the configuration made by createNewCDTProject, and of its build folder.
     */
    public final static String CONFIGURATION_NAME = "Release"; //$NON-NLS-1$

    public abstract IPlatformPackage createNewPackage(String name, String version, String rev);

    /**
     * @return the managed project type of the factory's projects, null when they have none
     */
    public abstract IProjectType getProjectType();

    /**
     * @return the project made over projectDir, or null when it cannot be made
     */
    protected abstract IProject newProject(IPlatformPackage pkg, File projectDir, IProgressMonitor progressMonitor) throws OperationCanceledException;

    /**
     * Imports the package's folder, under the workspace root, as a project named after the package.
     *
     * @return the new project, or null when that project exists already or cannot be made
     */
    public IProject importAsIProject(IPlatformPackage pkg, IProgressMonitor monitor)
    {
        IWorkspaceRoot root = ResourcesPlugin.getWorkspace().getRoot();
        if(root.getProject(pkg.getName()).exists())
            return null;
        return newProject(pkg, new File(new File(root.getLocationURI()), pkg.getName()), monitor);
    }

    /**
     * Creates the workspace project named after the package, of the factory's project type, with
     * one managed-build configuration built from getToolChain.
     */
    public IProject createNewCDTProject(IPlatformPackage pkg, IProgressMonitor monitor) throws OperationCanceledException, CoreException
    {
        IWorkspace mWSpace = ResourcesPlugin.getWorkspace();
        IProject newProjectHandle = mWSpace.getRoot().getProject(pkg.getName());
        IProject project = CCorePlugin.getDefault().createCDTProject(mWSpace.newProjectDescription(newProjectHandle.getName()), newProjectHandle, monitor);
        ICProjectDescriptionManager mngr = CoreModel.getDefault().getProjectDescriptionManager();
        ICProjectDescription des = mngr.createProjectDescription(project, false);

        ManagedProject mProj = new ManagedProject(project, getProjectType());
        ManagedBuildManager.createBuildInfo(project).setManagedProject(mProj);

        Configuration config = new Configuration(mProj, (ToolChain)getToolChain(),
                getToolChain().getBaseId() + '.' + ManagedBuildManager.getRandomNumber(), CONFIGURATION_NAME);
        ICConfigurationDescription cfgDes = des.createConfiguration("org.eclipse.cdt.managedbuilder.core.configurationDataProvider", config.getConfigurationData()); //$NON-NLS-1$
        config.setConfigurationDescription(cfgDes);
        config.exportArtifactInfo();

        mngr.setProjectDescription(project, des);
        return project;
    }

    /**
     * @return the Cross GCC extension toolchain
     */
    public IToolChain getToolChain()
    {
        return ManagedBuildManager.getExtensionToolChain(ICDTConstants.CROSS_GCC_TOOLCHAIN_ID);
    }

    /**
     * @return value with the build macros of config resolved, an unknown macro giving ""
     */
    protected String resolve(String value, IConfiguration config)
    {
        return ManagedBuildManager.getBuildMacroProvider().resolveValue(value, "", " ", IBuildMacroProvider.CONTEXT_CONFIGURATION, config); //$NON-NLS-1$ //$NON-NLS-2$
    }
}

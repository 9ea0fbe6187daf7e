/*
 * Builds and recognizes platform packages whose Eclipse project is a CDT cross-GCC executable.
 * newProject creates the CDT project only when the package directory exists on disk.
 * importAsIProject then seeds the project with two makefiles taken from the plugin, filling the
 * executable template with the artifact file name read from the active build configuration. isType
 * does the reverse, matching a project's default configuration against the executable project-type
 * id.
 */
package fr.ac6.platform.cdt.factory;

import fr.ac6.platform.cdt.CDTPlatformPlugin;
import fr.ac6.platform.cdt.core.CExePlatformPackage;
import fr.ac6.platform.cdt.core.ICLangSetting;
import fr.ac6.platform.definitions.IPlatformPackage;
import fr.ac6.utils.FileUtils;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;

import org.eclipse.cdt.core.model.CoreModel;
import org.eclipse.cdt.core.settings.model.ICProjectDescription;
import org.eclipse.cdt.managedbuilder.core.IConfiguration;
import org.eclipse.cdt.managedbuilder.core.IManagedBuildInfo;
import org.eclipse.cdt.managedbuilder.core.IProjectType;
import org.eclipse.cdt.managedbuilder.core.ManagedBuildManager;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.OperationCanceledException;

public class CExePackageFactory extends AbstractCDTPackageFactory
{
    /**
     * getProjectType and isType both use this id, so a project created from this type is later
     * recognized as one of these packages.
     */
    public final static String CROSS_GCC_EXE = "cdt.managedbuild.target.gnu.cross.exe"; //$NON-NLS-1$

    public IPlatformPackage createNewPackage(String name, String version, String rev)
    {
        return new CExePlatformPackage(name, version, rev);
    }

    /**
     * Returns null both when projectDir is missing and when CDT project creation throws a
     * CoreException, which is only printed, so callers must check for null.
     */
    protected IProject newProject(IPlatformPackage pkg, File projectDir, IProgressMonitor progressMonitor) throws OperationCanceledException
    {
        try {
            if(projectDir.exists())
            {
                return createNewCDTProject(pkg, progressMonitor);
            }
        } catch (CoreException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public IProject importAsIProject(IPlatformPackage pkg, IProgressMonitor monitor)
    {
        // Falls back to the package's already known project when the superclass import yields
        // none; with neither, nothing is written and null is returned.
        IProject toImport = super.importAsIProject(pkg, monitor);
        if(toImport == null)
            toImport = pkg.getIProject();
        if(toImport == null)
            return null;

        ICProjectDescription cdesc = CoreModel.getDefault().getProjectDescription(toImport);
        IConfiguration config = ManagedBuildManager.getConfigurationForDescription(cdesc.getActiveConfiguration());
        // The artifact name is prefix + name + extension, with a null prefix or extension taken as
        // empty; for example prefix "lib", name "app" and extension null give "libapp".
        String prefix = config.getOutputPrefix(""); //$NON-NLS-1$
        if(prefix == null)
            prefix = ""; //$NON-NLS-1$
        String extension = config.getArtifactExtension();
        String buildArtifactFileName = prefix + config.getArtifactName() + (extension != null ? extension : ""); //$NON-NLS-1$
        // Makefiles are written only into a project that exists in the workspace; otherwise the
        // handle is returned unchanged.
        if(toImport.exists())
        {
            IFile ac6makefileFile = toImport.getFile(ICLangSetting.MAKEFILE_AC6);
            IFile targetmakefileFile = toImport.getFile(ICLangSetting.MAKEFILE_TARGET);
            try {
                // The template receives the name as returned by resolve for the active
                // configuration, not the raw concatenation.
                buildArtifactFileName = resolve(buildArtifactFileName, config);

                // A makefile that already exists is never overwritten, so re-importing keeps any
                // edits made to it.
                if(!ac6makefileFile.exists())
                {
                    InputStream stream = new FileInputStream(new File(CDTPlatformPlugin.getMakefile(ICLangSetting.MAKEFILE_AC6_EXE)));
                    String ac6makefile = FileUtils.getStringFromInputStream(stream);
                    // Every occurrence of the literal placeholder is replaced, not just the first.
                    ac6makefile = ac6makefile.replace("$(buildArtifactFileName)", buildArtifactFileName); //$NON-NLS-1$
                    // getBytes encodes the filled template with the platform default charset.
                    stream = new ByteArrayInputStream(ac6makefile.getBytes());
                    ac6makefileFile.create(stream, true, monitor);
                }
                if(!targetmakefileFile.exists())
                {
                    // The target makefile is copied as is, with no placeholder substitution.
                    InputStream stream = new FileInputStream(new File(CDTPlatformPlugin.getMakefile(ICLangSetting.MAKEFILE_TARGET)));
                    targetmakefileFile.create(stream, true, monitor);
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (CoreException e) {
                e.printStackTrace();
            }
        }
        return toImport;
    }

    @Override
    public IProjectType getProjectType()
    {
        // On récupère la définition de type de projet
        return ManagedBuildManager.getProjectType(CROSS_GCC_EXE);
    }

    /**
     * Reads the project's managed build info; a project without build info, default configuration
     * or resolvable type yields false instead of an exception.
     */
    public boolean isType(IProject iProject)
    {
        // on récupère la managed info
        IManagedBuildInfo info = ManagedBuildManager.getBuildInfo(iProject);
        if(info == null)
            return false;

        // on récupère la configuration (dans le store)
        IConfiguration config = info.getDefaultConfiguration();
        if(config == null)
            return false;

        IProjectType type = config.getProjectType();
        // A configuration without its own type inherits its parent's; e.g. own type null and
        // parent type CROSS_GCC_EXE still returns true.
        if(type == null && config.getParent() != null)
            type = config.getParent().getProjectType(); // try a root configuration
        if(type == null)
            return false;

        // on vérifie le type
        return type.getId().equals(CROSS_GCC_EXE);
    }

}

/*
 * Builds and recognizes platform packages whose Eclipse project is a CDT cross-GCC shared library.
 * newProject creates the CDT project only when the package directory exists. importAsIProject then
 * places two makefiles from the plugin into the project, the first filled with the artifact file
 * name from the active configuration. isType matches a project's default configuration, or its
 * parent, against the shared-library project-type id.
 */
package fr.ac6.platform.cdt.factory;

import fr.ac6.platform.cdt.CDTPlatformPlugin;
import fr.ac6.platform.cdt.core.CSoLibPlatformPackage;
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

public class CSoLibPackageFactory extends AbstractCDTPackageFactory
{
    /**
     * Used by both getProjectType and isType, which keeps newly created shared-library projects
     * recognizable by this factory.
     */
    public final static String CROSS_GCC_SO_LIB = "cdt.managedbuild.target.gnu.cross.so"; //$NON-NLS-1$

    public IPlatformPackage createNewPackage(String name, String version, String rev)
    {
        return new CSoLibPlatformPackage(name, version, rev);
    }

    /**
     * Yields null for a missing directory and for a CoreException during creation; the exception
     * is printed only.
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
    public IProjectType getProjectType()
    {
        // On récupère la définition de type de projet
        return ManagedBuildManager.getProjectType(CROSS_GCC_SO_LIB);
    }

    @Override
    public IProject importAsIProject(IPlatformPackage pkg, IProgressMonitor monitor)
    {
        // If the superclass import returns nothing, the package's existing project is used; when
        // that is null too, the method returns null without touching any file.
        IProject toImport = super.importAsIProject(pkg, monitor);
        if(toImport == null)
            toImport = pkg.getIProject();
        if(toImport == null)
            return null;

        ICProjectDescription cdesc = CoreModel.getDefault().getProjectDescription(toImport);
        IConfiguration config = ManagedBuildManager.getConfigurationForDescription(cdesc.getActiveConfiguration());
        // A null prefix or null extension becomes empty before concatenation; prefix "lib", name
        // "core", extension null gives "libcore".
        String prefix = config.getOutputPrefix(""); //$NON-NLS-1$
        if(prefix == null)
            prefix = ""; //$NON-NLS-1$
        String extension = config.getArtifactExtension();
        String buildArtifactFileName = prefix + config.getArtifactName() + (extension != null ? extension : ""); //$NON-NLS-1$
        // Only an existing project receives makefiles; a handle to a missing project is returned
        // as is.
        if(toImport.exists())
        {
            IFile ac6makefileFile = toImport.getFile(ICLangSetting.MAKEFILE_AC6);
            IFile targetmakefileFile = toImport.getFile(ICLangSetting.MAKEFILE_TARGET);
            try {
                // resolve is applied with the active configuration before substitution, so the
                // makefile gets its output rather than the raw concatenated name.
                buildArtifactFileName = resolve(buildArtifactFileName, config);

                // Never overwrites: each makefile is created only when it is not already in the
                // project.
                if(!ac6makefileFile.exists())
                {
                    // The first makefile is built from the MAKEFILE_AC6_LIB template.
                    InputStream stream = new FileInputStream(new File(CDTPlatformPlugin.getMakefile(ICLangSetting.MAKEFILE_AC6_LIB)));
                    String ac6makefile = FileUtils.getStringFromInputStream(stream);
                    // Replaces every occurrence of the placeholder with the resolved artifact
                    // name.
                    ac6makefile = ac6makefile.replace("$(buildArtifactFileName)", buildArtifactFileName); //$NON-NLS-1$
                    stream = new ByteArrayInputStream(ac6makefile.getBytes());
                    ac6makefileFile.create(stream, true, monitor);
                }
                if(!targetmakefileFile.exists())
                {
                    // The target makefile is copied from its template without changes.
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


    /**
     * Returns false instead of throwing when build info, default configuration or project type is
     * missing.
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
        // A configuration lacking its own type uses its parent's; e.g. null here and parent type
        // CROSS_GCC_SO_LIB still yields true.
        if(type == null && config.getParent() != null)
            type = config.getParent().getProjectType(); // try a root configuration
        if(type == null)
            return false;

        // on vérifie le type
        return type.getId().equals(CROSS_GCC_SO_LIB);
    }

}

/*
 * Base for CDT-backed platform packages. Each constructor passes its arguments up, then hands the
 * default build, package and clean task-id sequences, in that order, to generateTaskSequence. A
 * package maps to a workspace project, trying its id first and then its name. Its C project is
 * taken from that project's name. Subclasses must supply install, and the toolchain defaults to
 * null.
 */
package fr.ac6.platform.cdt.core;

import fr.ac6.platform.PlatformPlugin;
import fr.ac6.platform.c.core.AbstractCPlatformPackage;

import org.eclipse.cdt.core.model.CoreModel;
import org.eclipse.cdt.core.model.ICProject;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.IProgressMonitor;

public abstract class AbstractCDTPlatformPackage extends AbstractCPlatformPackage implements ICDTPlatformPackage {

	/**
	 * Task ids in run order: configure comes before compile, compile before install, and install
	 * before populating the sysroot.
	 */
	public static final String[] DEFAULT_BUILD_SEQUENCE = {
		"fr.ac6.platform.default.task.fetchTask",
		"fr.ac6.platform.default.task.importTask",
		"fr.ac6.platform.default.task.resourcesTask",
		"fr.ac6.platform.default.task.patchTask",
		"fr.ac6.platform.cdt.task.configureTask",
		"fr.ac6.platform.cdt.task.compileTask",
		"fr.ac6.platform.cdt.task.installTask",
		"fr.ac6.platform.default.task.populateSysrootTask",
		"fr.ac6.platform.label.task.buildTask"
	};

	/**
	 * Packaging begins again at the install task before splitting and packaging.
	 */
	public static final String[] DEFAULT_PACKAGE_SEQUENCE = {
		"fr.ac6.platform.cdt.task.installTask",
		"fr.ac6.platform.default.task.splitTask",
		"fr.ac6.platform.default.task.packageTask",
		"fr.ac6.platform.label.task.buildTask"
	};

	public static final String[] DEFAULT_CLEAN_SEQUENCE = {
			"fr.ac6.platform.cdt.task.cleanTask",
			"fr.ac6.platform.label.task.cleanTask"
		};
	
	/**
	 * 
	 * @param name
	 */
	public AbstractCDTPlatformPackage(String name) {
		super(name);
		
		generateTaskSequence(DEFAULT_BUILD_SEQUENCE);
		generateTaskSequence(DEFAULT_PACKAGE_SEQUENCE);
		generateTaskSequence(DEFAULT_CLEAN_SEQUENCE);
	}
	
	/**
	 * 
	 * @param name
	 * @param version
	 */
	public AbstractCDTPlatformPackage(String name, String version) {
		super(name, version);

		generateTaskSequence(DEFAULT_BUILD_SEQUENCE);
		generateTaskSequence(DEFAULT_PACKAGE_SEQUENCE);
		generateTaskSequence(DEFAULT_CLEAN_SEQUENCE);
	}
	
	/**
	 * 
	 * @param name
	 * @param version
	 * @param rev
	 */
	public AbstractCDTPlatformPackage(String name, String version, String rev) {
		super(name, version, rev);

		generateTaskSequence(DEFAULT_BUILD_SEQUENCE);
		generateTaskSequence(DEFAULT_PACKAGE_SEQUENCE);
		generateTaskSequence(DEFAULT_CLEAN_SEQUENCE);
	}

	/**
	 * Redeclared abstract so that each concrete subclass must provide its own install.
	 */
	@Override
	public abstract void install(String dest, IProgressMonitor monitor);

	/* (non-Javadoc)
	 * @see fr.ac6.platform.cdt.core.ICDTPlatformPackage#getIProject()
	 */
	@Override
	public IProject getIProject() {
		// A project named by the id wins when it exists. Otherwise the name-based handle is
		// returned without checking that this project exists either.
		IProject project = PlatformPlugin.getWorkspace().getRoot().getProject(getId());
		if (project.exists())
			return project;
		else
			return PlatformPlugin.getWorkspace().getRoot().getProject(getName());
	}
	
	/* (non-Javadoc)
	 * @see fr.ac6.platform.cdt.core.ICDTPlatformPackage#getICProject()
	 */
	@Override
	public ICProject getICProject() { 
		// Goes through getIProject, so the C project follows the same id-then-name choice.
		return CoreModel.getDefault().getCModel().getCProject(getIProject().getName());
	}
	
	/* (non-Javadoc)
	 * @see fr.ac6.platform.cdt.core.ICDTPlatformPackage#getToolchain()
	 */
	@Override
	public String getToolchain() {
		return null;
	}	

}

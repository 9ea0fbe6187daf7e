/*
 * A package of type fr.ac6.platform.cdt.c.makefile using the default CDT task sequences, with its
 * type id set only after the base constructor has generated them. It resolves its C project
 * straight from the package name, bypassing the base class's id-first project lookup. It returns
 * no toolchain, and its install does nothing.
 */
package fr.ac6.platform.cdt.core;

import org.eclipse.cdt.core.model.CoreModel;
import org.eclipse.cdt.core.model.ICProject;
import org.eclipse.core.runtime.IProgressMonitor;

public class CMakefilePlatformPackage extends AbstractCDTPlatformPackage {

	public static final String TYPE_ID = "fr.ac6.platform.cdt.c.makefile";
	
	/**
	 * 
	 * @param name
	 */
	public CMakefilePlatformPackage(String name) {
		super(name);
		// Set after the default sequences exist.
		setTypeId(TYPE_ID);
	}
	
	/**
	 * 
	 * @param name
	 * @param version
	 * @param rev
	 */
	public CMakefilePlatformPackage(String name, String version, String rev) {
		super(name, version, rev);
		setTypeId(TYPE_ID);
	}		
	
	/* (non-Javadoc)
	 * @see fr.ac6.platform.cdt.core.ICDTPlatformPackage#getICProject()
	 */
	@Override
	public ICProject getICProject() { return CoreModel.getDefault().getCModel().getCProject(getName()); }	

	/* (non-Javadoc)
	 * @see fr.ac6.platform.cdt.core.ICDTPlatformPackage#getToolchain()
	 */
	@Override
	public String getToolchain() {
		// Null toolchain, the same as the base class.
		return null;
	}	
	
	@Override
	public void install(String dest, IProgressMonitor monitor) {

	}

}

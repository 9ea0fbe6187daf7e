package fr.ac6.platform.cdt.core;

import fr.ac6.platform.c.core.ICPlatformPackage;

import org.eclipse.cdt.core.model.ICProject;
import org.eclipse.core.runtime.IProgressMonitor;

public interface ICDTPlatformPackage extends ICPlatformPackage {

	public ICProject getICProject(); 	
	
	/**
	 * Every implementation shown here returns null.
	 */
	public String getToolchain();
	
	/**
	 * Install the package to the given destination
	 * 
	 * @param dest
	 * @param monitor
	 */
	public void install(String dest, IProgressMonitor monitor);
}

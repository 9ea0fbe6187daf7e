// Stand-in for the platform builder core's task (host: platform builder core), see README.
package fr.ac6.platform.core.buildsteps.tasks;

import org.eclipse.core.runtime.IProgressMonitor;

public interface ITask {

	String getClassId();

	/**
	 * @return 0 on success
	 */
	int execute(String[] envp, IProgressMonitor monitor);

	/**
	 * Makes the task run again the next time its sequence runs.
	 */
	void invalidate();
}

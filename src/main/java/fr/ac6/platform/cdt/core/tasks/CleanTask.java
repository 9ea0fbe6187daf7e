/*
 * Runs a CDT clean build of the package's project and then invalidates the package's compile task
 * in its build-steps graph, so compilation is redone after a clean. It returns 0 on success and -1
 * only when the clean build itself fails.
 */
package fr.ac6.platform.cdt.core.tasks;

import fr.ac6.platform.core.buildsteps.TaskNotFoundException;
import fr.ac6.platform.core.buildsteps.tasks.AbstractInternalTask;
import fr.ac6.platform.core.buildsteps.tasks.ITask;
import fr.ac6.platform.definitions.IPlatformPackage;

import org.eclipse.core.resources.IncrementalProjectBuilder;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;

public class CleanTask extends AbstractInternalTask {
	
	public static final String SUPER_ID = "fr.ac6.platform.cdt.task.cleanTask"; //$NON-NLS-1$
	public static final String TASK_NAME = "Clean"; //$NON-NLS-1$
	public static final String TASK_DESCRIPTION = "Clean the CDT project"; //$NON-NLS-1$
	
	/**
	 * Unlike the compile, configure and install tasks, every constructor here also calls
	 * setDefaultAlwaysRun.
	 */
	public CleanTask() {
		setName(TASK_NAME);
		setDescription(TASK_DESCRIPTION);
		setDefaultAlwaysRun();
	}
	
	public CleanTask(IPlatformPackage pkg) {
		super(TASK_NAME, pkg);
		setDescription(TASK_DESCRIPTION);
		setDefaultAlwaysRun();
	}
	
	public CleanTask(String name, IPlatformPackage pkg) {
		super(name, pkg);
		setDescription(TASK_DESCRIPTION);
		setDefaultAlwaysRun();
	}
	
	@Override
	public String getClassId() {
		return SUPER_ID;
	}
	
	@Override
	public int execute(String[] envp, IProgressMonitor monitor) {
		while (!this.getPackage().getIProject().isAccessible());
		try {
			this.getPackage().getIProject().build(IncrementalProjectBuilder.CLEAN_BUILD, monitor);
		} catch (CoreException e) {
			e.printStackTrace();
			return -1;
		}
		// If the graph has no compile task, the exception is printed and ignored, so the clean
		// still reports 0.
		try {
			ITask compileTask = this.getPackage().getBuildStepsGraph().getTaskFromClass(CompileTask.class);
			compileTask.invalidate();
		} catch (TaskNotFoundException e) {
			e.printStackTrace();
		}
		
		return 0;
		
	}
	
}

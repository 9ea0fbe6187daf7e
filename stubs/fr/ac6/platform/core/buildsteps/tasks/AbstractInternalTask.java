// Stand-in for the platform builder core's task base (host: platform builder core), see README.
package fr.ac6.platform.core.buildsteps.tasks;

import fr.ac6.platform.core.PlatformProject;
import fr.ac6.platform.definitions.IPlatformPackage;

import java.util.Map;

import org.eclipse.core.runtime.IProgressMonitor;

public abstract class AbstractInternalTask implements ITask {

	private String name;
	private String description;
	private IPlatformPackage pkg;
	private boolean alwaysRun;
	private boolean succeeded;

	public AbstractInternalTask() {
	}

	public AbstractInternalTask(String name, IPlatformPackage pkg) {
		this.name = name;
		this.pkg = pkg;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setDefaultAlwaysRun() {
		alwaysRun = true;
	}

	@Override
	public void invalidate() {
		succeeded = false;
	}

	public IPlatformPackage getPackage() {
		return pkg;
	}

	public IPlatformPackage getSource() {
		return pkg;
	}

	public PlatformProject getPlatform() {
		return pkg.getPlatform();
	}

	/**
	 * @return the target settings of the package's platform
	 */
	public Map<String, String> getMapEnvp() {
		return getPlatform().getConfiguration(PlatformProject.TARGET_SETTINGS).getSettingStore().getMapSettingValue();
	}

	/**
	 * Executes the task, printing its result, unless it already succeeded and is not always-run.
	 *
	 * @return the task's result, 0 when skipped
	 */
	public int run(String[] envp, IProgressMonitor monitor) {
		if (succeeded && !alwaysRun)
			return 0;
		int result = execute(envp, monitor);
		succeeded = result == 0;
		System.out.println(name + " (" + description + "): " + result);
		return result;
	}
}

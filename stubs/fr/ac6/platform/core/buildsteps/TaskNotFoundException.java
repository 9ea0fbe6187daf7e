// Stand-in for the platform builder core's build steps (host: platform builder core), see README.
package fr.ac6.platform.core.buildsteps;

public class TaskNotFoundException extends Exception {

	private static final long serialVersionUID = 1L;

	public TaskNotFoundException(String message) {
		super(message);
	}
}

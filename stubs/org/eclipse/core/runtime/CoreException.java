// Stand-in for Eclipse's runtime CoreException (host: Eclipse), see README.
package org.eclipse.core.runtime;

public class CoreException extends Exception {

	private static final long serialVersionUID = 1L;

	public CoreException(String message) {
		super(message);
	}
}

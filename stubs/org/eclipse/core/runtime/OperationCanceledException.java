// Stand-in for Eclipse's runtime OperationCanceledException (host: Eclipse), see README.
package org.eclipse.core.runtime;

public class OperationCanceledException extends RuntimeException {

	private static final long serialVersionUID = 1L;
}

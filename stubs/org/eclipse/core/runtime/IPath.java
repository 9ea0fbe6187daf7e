// Stand-in for Eclipse's runtime IPath (host: Eclipse), see README.
package org.eclipse.core.runtime;

public interface IPath {

	String toOSString();
}

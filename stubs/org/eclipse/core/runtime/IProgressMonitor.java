// Stand-in for Eclipse's runtime IProgressMonitor (host: Eclipse), see README. Callers may pass null.
package org.eclipse.core.runtime;

public interface IProgressMonitor {
}

// Stand-in for Eclipse's workspace IncrementalProjectBuilder (host: Eclipse), see README.
package org.eclipse.core.resources;

public abstract class IncrementalProjectBuilder {

	public static final int INCREMENTAL_BUILD = 10;
	public static final int CLEAN_BUILD = 15;
}

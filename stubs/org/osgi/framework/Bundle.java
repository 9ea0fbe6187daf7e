// Stand-in for the OSGi framework's Bundle (host: Eclipse), see README.
package org.osgi.framework;

import java.net.URL;

public interface Bundle {

	/**
	 * @return the file URL of path under the bundle's folder, null when missing
	 */
	URL getEntry(String path);
}

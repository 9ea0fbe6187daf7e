// Stand-in for Eclipse's runtime FileLocator (host: Eclipse), see README.
package org.eclipse.core.runtime;

import java.io.IOException;
import java.net.URL;

public class FileLocator {

	/**
	 * Bundle entries are file URLs here already, so they are given back as they are.
	 */
	public static URL resolve(URL url) throws IOException {
		return url;
	}
}

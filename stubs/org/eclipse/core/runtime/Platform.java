// Stand-in for Eclipse's runtime Platform (host: Eclipse), see README.
package org.eclipse.core.runtime;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.Enumeration;
import java.util.jar.Manifest;

import org.osgi.framework.Bundle;

/**
 * Finds bundles by scanning class-path manifests instead of asking the OSGi framework; only file
 * URLs are read, so bundles packed in jars are not found.
 */
public class Platform {

	/**
	 * @return the bundle whose META-INF/MANIFEST.MF on the class path has that symbolic name, else null
	 */
	public static Bundle getBundle(String symbolicName) {
		try {
			Enumeration<URL> manifests = Platform.class.getClassLoader().getResources("META-INF/MANIFEST.MF");
			while (manifests.hasMoreElements()) {
				URL url = manifests.nextElement();
				if (!"file".equals(url.getProtocol()))
					continue;
				String name;
				try (InputStream in = url.openStream()) {
					name = new Manifest(in).getMainAttributes().getValue("Bundle-SymbolicName");
				}
				if (name != null && name.split(";")[0].trim().equals(symbolicName)) {
					File folder = new File(url.toURI()).getParentFile().getParentFile();
					return path -> entry(new File(folder, path));
				}
			}
		} catch (IOException | URISyntaxException e) {
			e.printStackTrace();
		}
		return null;
	}

	private static URL entry(File file) {
		try {
			return file.exists() ? new URL("file", null, file.getPath()) : null;
		} catch (MalformedURLException e) {
			return null;
		}
	}
}

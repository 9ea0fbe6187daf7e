package fr.ac6.platform.cdt;

import fr.ac6.utils.FileUtils;

import java.io.File;
import java.io.IOException;
import java.net.URISyntaxException;
import java.net.URL;

import org.eclipse.core.runtime.FileLocator;
import org.eclipse.core.runtime.Platform;
import org.osgi.framework.Bundle;

/**
 * Resolves paths under this plug-in's resources folder and its makefiles subfolder.
 */
public class CDTPlatformPlugin {
	public static final String PLUGIN_ID = "fr.ac6.platform.cdt";
	public static final String RESOURCES_DIRECTORY_NAME = "resources";
	
	/**
	 * @return absolute path of the plug-in's resources directory
	 * @throws URISyntaxException
	 * @throws IOException
	 */
	public static String getResourceLocation() throws URISyntaxException,
			IOException {
		// The folder is read from this plug-in's own bundle, and resolve turns the bundle entry
		// URL into a local URL before it becomes a File.
		Bundle bundle = Platform.getBundle(PLUGIN_ID);
		URL fileURL = bundle.getEntry(RESOURCES_DIRECTORY_NAME);
		return new File(FileUtils.fixFileURL(FileLocator.resolve(fileURL)))
				.getAbsolutePath();
	}
	
	/**
	 * @param filename
	 * @return absolute path of the resource, or null if the resources directory cannot be located
	 */
	public static String getResource(String filename) {
		try {
			String resourceLoc = getResourceLocation();
			File resourceFile = new File(resourceLoc, filename);
			return resourceFile.getAbsolutePath();
		} catch (URISyntaxException e) {
			// Both failures print the trace and fall through to the null return.
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return null;
	}
	
	public static String getMakefile(String filename) {
		String makefilesDir = getResource("makefiles");
		// If getResource returned null, the parent is ignored and the path resolves against the
		// working directory.
		File makefileFile = new File(makefilesDir, filename);
		return makefileFile.getAbsolutePath();
	}
}

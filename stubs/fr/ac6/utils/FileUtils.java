// Stand-in for the platform builder core's utilities (host: platform builder core), see README.
package fr.ac6.utils;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;

public class FileUtils {

	/**
	 * @return the URI of a file URL whose path may hold spaces
	 */
	public static URI fixFileURL(URL url) throws URISyntaxException {
		return new URI(url.getProtocol(), url.getPath(), null);
	}

	/**
	 * @return the whole text of the stream, which is closed
	 */
	public static String getStringFromInputStream(InputStream in) {
		try (in) {
			return new String(in.readAllBytes());
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}
}

// Stand-in for the platform builder core's plug-in and extension registry (host: platform builder core), see README.
package fr.ac6.platform;

import java.net.URL;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.eclipse.core.resources.IWorkspace;
import org.eclipse.core.resources.ResourcesPlugin;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class PlatformPlugin {

	public static IWorkspace getWorkspace() {
		return ResourcesPlugin.getWorkspace();
	}

	/**
	 * Class names by extension id, read once from every plugin.xml on the class path.
	 */
	private static Map<String, String> extensions;

	private static synchronized Map<String, String> extensions() throws Exception {
		if (extensions == null) {
			extensions = new HashMap<>();
			for (URL url : Collections.list(PlatformPlugin.class.getClassLoader().getResources("plugin.xml"))) {
				NodeList elements = DocumentBuilderFactory.newInstance().newDocumentBuilder()
						.parse(url.toString()).getElementsByTagName("*");
				for (int i = 0; i < elements.getLength(); i++) {
					Element element = (Element) elements.item(i);
					if (!element.getAttribute("id").isEmpty() && !element.getAttribute("class").isEmpty())
						extensions.putIfAbsent(element.getAttribute("id"), element.getAttribute("class"));
				}
			}
		}
		return extensions;
	}

	/**
	 * @return the class that an element of a plugin.xml on the class path registers under id, null when none does
	 */
	public static Class<?> getExtensionClass(String id) {
		try {
			String name = extensions().get(id);
			return name == null ? null : Class.forName(name);
		} catch (Exception e) {
			throw new IllegalStateException("Cannot read the extension " + id, e);
		}
	}

	/**
	 * @return a new instance of the class registered under id, null when none is
	 */
	public static Object createExtension(String id) {
		Class<?> extension = getExtensionClass(id);
		try {
			return extension == null ? null : extension.getConstructor().newInstance();
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException("Cannot create the extension " + id, e);
		}
	}
}

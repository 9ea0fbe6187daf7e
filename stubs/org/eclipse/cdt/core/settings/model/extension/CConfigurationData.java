// Stand-in for CDT's settings model CConfigurationData (host: Eclipse CDT), see README.
package org.eclipse.cdt.core.settings.model.extension;

public interface CConfigurationData {
}

// Stand-in for CDT's settings model ICConfigurationDescription (host: Eclipse CDT), see README.
package org.eclipse.cdt.core.settings.model;

import org.eclipse.cdt.core.settings.model.extension.CConfigurationData;

public interface ICConfigurationDescription {

	CConfigurationData getConfigurationData();
}

// Stand-in for CDT's settings model ICProjectDescription (host: Eclipse CDT), see README.
package org.eclipse.cdt.core.settings.model;

import org.eclipse.cdt.core.settings.model.extension.CConfigurationData;

public interface ICProjectDescription {

	ICConfigurationDescription getActiveConfiguration();

	void setActiveConfiguration(ICConfigurationDescription configuration);

	/**
	 * @return the description of the configuration behind data; the first one made is active
	 */
	ICConfigurationDescription createConfiguration(String buildSystemId, CConfigurationData data);
}

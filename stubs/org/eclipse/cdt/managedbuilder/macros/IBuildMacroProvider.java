// Stand-in for CDT's managed build IBuildMacroProvider (host: Eclipse CDT), see README.
package org.eclipse.cdt.managedbuilder.macros;

public interface IBuildMacroProvider {

	int CONTEXT_CONFIGURATION = 2;

	/**
	 * Resolves ${ProjName} to the configuration's project name and ${m} to its user macro m;
	 * anything else gives nonexistent.
	 */
	String resolveValue(String value, String nonexistentMacrosValue, String listDelimiter, int contextType,
			Object contextData);
}

// Stand-in for CDT's CdtVariableManager (host: Eclipse CDT), see README.
package org.eclipse.cdt.internal.core.cdtvariables;

import java.util.HashMap;
import java.util.Map;

public class CdtVariableManager {

	public static final UserDefinedMacroSupplier fUserDefinedMacroSupplier = new UserDefinedMacroSupplier();

	/**
	 * The user macros, kept per configuration description.
	 */
	public static class UserDefinedMacroSupplier {

		private final Map<Object, Map<String, String>> macros = new HashMap<>();

		public void createMacro(String macroName, int type, String value, int contextType, Object contextData) {
			macros.computeIfAbsent(contextData, data -> new HashMap<>()).put(macroName, value);
		}

		/**
		 * @return the macro's value, null when it has none
		 */
		public String getMacro(String macroName, int contextType, Object contextData) {
			return macros.getOrDefault(contextData, Map.of()).get(macroName);
		}
	}
}

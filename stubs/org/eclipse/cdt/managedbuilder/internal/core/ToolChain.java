// Stand-in for CDT's managed build ToolChain (host: Eclipse CDT), see README.
package org.eclipse.cdt.managedbuilder.internal.core;

import java.util.HashMap;
import java.util.Map;

import org.eclipse.cdt.managedbuilder.core.IOption;
import org.eclipse.cdt.managedbuilder.core.IToolChain;

public class ToolChain implements IToolChain {

	static final String PREFIX_OPTION = "cdt.managedbuild.option.gnu.cross.prefix";
	static final String PATH_OPTION = "cdt.managedbuild.option.gnu.cross.path";

	private final String baseId;
	private final Map<String, Option> options = new HashMap<>();
	/**
	 * The extension configuration that holds the extension toolchain.
	 */
	final Configuration extensionConfiguration;

	/**
	 * Makes an extension toolchain with empty prefix and path options, held by an extension
	 * configuration that has no project type.
	 */
	public ToolChain(String id, String name) {
		baseId = id;
		options.put(PREFIX_OPTION, new Option(""));
		options.put(PATH_OPTION, new Option(""));
		extensionConfiguration = new Configuration(null, this, id, name);
	}

	/**
	 * Makes a toolchain with its own copies of the options of superClass.
	 */
	ToolChain(ToolChain superClass) {
		baseId = superClass.baseId;
		superClass.options.forEach((id, option) -> options.put(id, new Option(option.value)));
		extensionConfiguration = superClass.extensionConfiguration;
	}

	@Override
	public IOption getOptionBySuperClassId(String superClassId) {
		return options.get(superClassId);
	}

	@Override
	public String getBaseId() {
		return baseId;
	}

	String value(String superClassId) {
		return options.get(superClassId).value;
	}

	static class Option implements IOption {

		private String value;

		Option(String value) {
			this.value = value;
		}

		@Override
		public String getStringValue() {
			return value;
		}

		@Override
		public void setValue(String value) {
			this.value = value;
		}
	}
}

// Stand-in for CDT's managed build Configuration (host: Eclipse CDT), see README.
package org.eclipse.cdt.managedbuilder.internal.core;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.eclipse.cdt.core.settings.model.ICConfigurationDescription;
import org.eclipse.cdt.core.settings.model.extension.CConfigurationData;
import org.eclipse.cdt.internal.core.cdtvariables.CdtVariableManager;
import org.eclipse.cdt.managedbuilder.core.IBuilder;
import org.eclipse.cdt.managedbuilder.core.IConfiguration;
import org.eclipse.cdt.managedbuilder.core.IProjectType;
import org.eclipse.cdt.managedbuilder.core.IToolChain;
import org.eclipse.cdt.managedbuilder.macros.IBuildMacroProvider;

public class Configuration implements IConfiguration, CConfigurationData {

	private static final Pattern MACRO = Pattern.compile("\\$\\{(\\w+)\\}");

	private final ManagedProject managedProject;
	private final ToolChain toolChain;
	private final IConfiguration parent;
	final String name;
	private final Builder builder = new Builder();
	private String artifactName = "${ProjName}";
	private ICConfigurationDescription description;

	/**
	 * Adds the configuration to managedProject, with its own copies of the toolchain's options.
	 */
	public Configuration(ManagedProject managedProject, ToolChain toolChain, String id, String name) {
		this.managedProject = managedProject;
		this.toolChain = new ToolChain(toolChain);
		this.parent = toolChain.extensionConfiguration;
		this.name = name;
		if (managedProject != null)
			managedProject.configurations.add(this);
	}

	public CConfigurationData getConfigurationData() {
		return this;
	}

	public void setConfigurationDescription(ICConfigurationDescription description) {
		this.description = description;
	}

	/**
	 * The stand-in build reads the artifact from the configuration itself: nothing to export.
	 */
	public void exportArtifactInfo() {
	}

	public IBuilder getEditableBuilder() {
		return builder;
	}

	@Override
	public IToolChain getToolChain() {
		return toolChain;
	}

	@Override
	public IConfiguration getParent() {
		return parent;
	}

	@Override
	public IProjectType getProjectType() {
		return managedProject == null ? null : managedProject.projectType;
	}

	@Override
	public String getArtifactName() {
		return artifactName;
	}

	@Override
	public void setArtifactName(String name) {
		artifactName = name;
	}

	@Override
	public String getOutputPrefix(String outputExtension) {
		return artifact()[0];
	}

	@Override
	public String getArtifactExtension() {
		return artifact()[1];
	}

	/**
	 * @return the output prefix and the artifact extension of the project type
	 */
	private String[] artifact() {
		IProjectType type = getProjectType();
		return switch (type == null ? "" : type.getId()) {
		case "cdt.managedbuild.target.gnu.cross.lib" -> new String[] { "lib", ".a" };
		case "cdt.managedbuild.target.gnu.cross.so" -> new String[] { "lib", ".so" };
		default -> new String[] { "", null };
		};
	}

	/**
	 * Resolves ${ProjName} to the project name and ${m} to the user macro m of the configuration's
	 * description; any other macro gives nonexistent.
	 */
	public String resolve(String value, String nonexistent) {
		return MACRO.matcher(value).replaceAll(macro -> {
			String resolved = macro.group(1).equals("ProjName") ? managedProject.owner.getName()
					: CdtVariableManager.fUserDefinedMacroSupplier.getMacro(macro.group(1),
							IBuildMacroProvider.CONTEXT_CONFIGURATION, description);
			return Matcher.quoteReplacement(resolved != null ? resolved : nonexistent);
		});
	}
}

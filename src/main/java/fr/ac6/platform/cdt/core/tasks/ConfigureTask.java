/*
 * Prepares the CDT project of a platform package for cross compilation. execute hands the package
 * to setCProjectSetting and reports 0, or -1 if a BuildException or CoreException escapes. For
 * each managed build configuration that has a toolchain, setCProjectSetting may rename the build
 * artifact, writes five build macros from the platform's target settings, and sets the compiler
 * prefix and search path options. The build info is then saved once for the whole project.
 */
package fr.ac6.platform.cdt.core.tasks;

import fr.ac6.platform.cdt.ICDTConstants;
import fr.ac6.platform.cdt.core.ICDTPlatformPackage;
import fr.ac6.platform.core.PlatformManager;
import fr.ac6.platform.core.PlatformProject;
import fr.ac6.platform.core.buildsteps.tasks.AbstractInternalTask;
import fr.ac6.platform.core.buildsteps.tasks.IConfigureTask;
import fr.ac6.platform.definitions.IPlatformPackage;

import java.io.File;
import java.util.Map;

import org.eclipse.cdt.core.model.CoreModel;
import org.eclipse.cdt.core.settings.model.ICConfigurationDescription;
import org.eclipse.cdt.core.settings.model.ICProjectDescription;
import org.eclipse.cdt.core.settings.model.ICProjectDescriptionManager;
import org.eclipse.cdt.internal.core.cdtvariables.CdtVariableManager;
import org.eclipse.cdt.managedbuilder.core.BuildException;
import org.eclipse.cdt.managedbuilder.core.IConfiguration;
import org.eclipse.cdt.managedbuilder.core.IManagedBuildInfo;
import org.eclipse.cdt.managedbuilder.core.IOption;
import org.eclipse.cdt.managedbuilder.core.IToolChain;
import org.eclipse.cdt.managedbuilder.core.ManagedBuildManager;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;

public class ConfigureTask extends AbstractInternalTask implements IConfigureTask {

	public static final String SUPER_ID = "fr.ac6.platform.cdt.task.configureTask"; //$NON-NLS-1$
	public static final String TASK_NAME = "Configure"; //$NON-NLS-1$
	public static final String TASK_DESCRIPTION = "Configure the CDT project"; //$NON-NLS-1$
	
	public ConfigureTask() {
		setName(TASK_NAME);
		setDescription(TASK_DESCRIPTION);
	}

	public ConfigureTask(IPlatformPackage pkg) {
		super(TASK_NAME, pkg);
		setDescription(TASK_DESCRIPTION);
	}

	public ConfigureTask(String name, IPlatformPackage pkg) {
		super(name, pkg);
		setDescription(TASK_DESCRIPTION);
	}

	@Override
	public String getClassId() {
		return SUPER_ID;
	}
	
	@Override
	public int execute(String[] envp, IProgressMonitor monitor) {
		while (!this.getPackage().getIProject().isAccessible());
		try {
			// Both exception types are swallowed without printing, so the -1 result is the only
			// sign of a failure.
			this.setCProjectSetting(this.getPackage());
		} catch (BuildException e) {
			return -1;
		} catch (CoreException e) {
			return -1;
		}
		return 0;
	}
	@Override
	public void setCProjectSetting(IPlatformPackage pkg) throws BuildException, CoreException {
		PlatformProject platform = this.getPlatform();
		if (pkg instanceof ICDTPlatformPackage) {
			// Only CDT packages are changed; any other package returns without saving anything.
			IProject project = pkg.getIProject();
			IManagedBuildInfo buildInfo = ManagedBuildManager.getBuildInfo(project);
			if (buildInfo == null) return;
			// Each non-null configuration with a toolchain is updated. A missing compiler prefix or
			// cross option ends the update of that configuration only.
			IConfiguration[] configurations = buildInfo.getManagedProject().getConfigurations();
			for (IConfiguration config: configurations) {
				if (config != null) {
					IToolChain toolchain = config.getToolChain();
					if (toolchain != null) {
						// The artifact is given the package name only when the project is named
						// after the package id.
						if (project.getName().equals(pkg.getId())) {
							config.setArtifactName(pkg.getName());
						}
						
						ICProjectDescriptionManager mngr = CoreModel.getDefault().getProjectDescriptionManager();
						ICProjectDescription cdesc = mngr.getProjectDescription(project);
						// On every pass the macros go to the active configuration description
						// rather than to the loop's config, so each configuration rewrites the
						// same macros and stores the description again.
						ICConfigurationDescription configDesc = cdesc.getActiveConfiguration();
						
						Map<String, String> mapSetting = this.getPlatform().getConfiguration("fr.ac6.platform.arch.target.settings").getSettingStore().getMapSettingValue();
						CdtVariableManager.fUserDefinedMacroSupplier.createMacro("arch_options", 1, mapSetting.get("arch_options"), 4, configDesc);
						CdtVariableManager.fUserDefinedMacroSupplier.createMacro("gcc_options", 1, mapSetting.get("gcc_options"), 4, configDesc);
						CdtVariableManager.fUserDefinedMacroSupplier.createMacro("gPP_options", 1, mapSetting.get("gPP_options"), 4, configDesc);
						CdtVariableManager.fUserDefinedMacroSupplier.createMacro("ld_options", 1, mapSetting.get("ld_options"), 4, configDesc);
						CdtVariableManager.fUserDefinedMacroSupplier.createMacro("as_options", 1, mapSetting.get("as_options"), 4, configDesc);
						
						cdesc.setActiveConfiguration(configDesc);
						
						mngr.setProjectDescription(project, cdesc);
						
						String prefix = this.getMapEnvp().get("arch_compiler_prefix");
						IOption option = toolchain.getOptionBySuperClassId(ICDTConstants.CROSS_GCC_TOOLCHAIN_OPT_PREFIX);
						// Either check skips only the rest of this configuration and leaves its
						// prefix and path options as they are; the macros have already been stored
						// above.
						if (option == null) continue;
						if (prefix == null) continue;
						// A prefix of "xyz" is stored as "xyz-", and it is written only when the
						// option's current value differs.
						prefix += "-";
						if (!option.getStringValue().equals(prefix)) {
							ManagedBuildManager.setOption(config, toolchain, option, prefix);
						}
						
						String path =  platform.getNativeSysrootIFolder().getLocation().toOSString() + PlatformManager.getDefault().getTargetCompilerLoc(platform, pkg) + File.separatorChar + "bin";
						// With sysroot "/s" this gives "/s/usr/bin"; path, by contrast, joins the
						// sysroot and compiler location directly before adding the separator and
						// "bin".
						String pathUsrBin =  platform.getNativeSysrootIFolder().getLocation().toOSString() + File.separatorChar + "usr" + File.separatorChar + "bin";
						option = toolchain.getOptionBySuperClassId(ICDTConstants.CROSS_GCC_TOOLCHAIN_OPT_PATH);
						if (option == null) continue;
						if (pathUsrBin == null) continue;
						if (!option.getStringValue().equals(pathUsrBin)) {
							// The option receives both folders joined by a colon, compiler bin
							// first, for example "/s/opt/bin:/s/usr/bin" for sysroot "/s" and
							// compiler location "/opt".
							ManagedBuildManager.setOption(config, toolchain, option, path + ":" + pathUsrBin);
						}
					}
				}
			}
			// This runs after the loop even when configurations were skipped, so changes already
			// made, such as artifact names and prefixes, are saved in one call.
			ManagedBuildManager.saveBuildInfo(project, true);
		}
	}
	
}

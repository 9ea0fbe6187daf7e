/*
 * Drives CDT for a platform package in two ways: execute runs an incremental build of the
 * package's project, and syncICProject copies platform target settings into the project's managed
 * build setup. The sync writes five build macros from the platform's target settings store and
 * saves the project description. It then sets the cross toolchain's compiler prefix and path
 * options, but only when they differ from their current values. A package that is not a CDT
 * package, or a project with no build info, default configuration or toolchain, is left unchanged.
 */
package fr.ac6.platform.cdt.core.tasks;

import fr.ac6.platform.cdt.ICDTConstants;
import fr.ac6.platform.cdt.core.ICDTPlatformPackage;
import fr.ac6.platform.core.PlatformManager;
import fr.ac6.platform.core.PlatformProject;
import fr.ac6.platform.core.buildsteps.tasks.AbstractInternalTask;
import fr.ac6.platform.core.buildsteps.tasks.ICompileTask;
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
import org.eclipse.core.resources.IncrementalProjectBuilder;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;

public class CompileTask extends AbstractInternalTask implements ICompileTask {

	public static final String SUPER_ID = "fr.ac6.platform.cdt.task.compileTask"; //$NON-NLS-1$
	public static final String TASK_NAME = "Compile"; //$NON-NLS-1$
	public static final String TASK_DESCRIPTION = "Compiler the CDT project"; //$NON-NLS-1$
	
	public CompileTask() {
		setName(TASK_NAME);
		setDescription(TASK_DESCRIPTION);
	}

	public CompileTask(IPlatformPackage pkg) {
		super(TASK_NAME, pkg);
		setDescription(TASK_DESCRIPTION);
	}

	public CompileTask(String name, IPlatformPackage pkg) {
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
			// A CoreException from the build is printed and turned into -1; success gives 0.
			this.getPackage().getIProject().build(IncrementalProjectBuilder.INCREMENTAL_BUILD, monitor);
		} catch (CoreException e) {
			e.printStackTrace();
			return -1;
		}
		return 0;
		
	}

	/**
	 * The prefix and path options are taken from the default configuration, while the macros go to
	 * the active configuration description, and the two may be different configurations.
	 */
	@Override
	public void syncICProject(IPlatformPackage pkg) throws BuildException, CoreException {
		PlatformProject platform = this.getPlatform();
		if (pkg instanceof ICDTPlatformPackage) {
			IManagedBuildInfo info = ManagedBuildManager.getBuildInfo(pkg.getIProject());
			if (info == null) return;
			
			IConfiguration configuration = info.getDefaultConfiguration();
			if (configuration == null) return;
			
			IToolChain toolchain = configuration.getToolChain();
			if (toolchain == null) return;
			
			ICProjectDescriptionManager mngr = CoreModel.getDefault().getProjectDescriptionManager();
			ICProjectDescription cdesc = mngr.getProjectDescription(pkg.getIProject());
			ICConfigurationDescription configDesc = cdesc.getActiveConfiguration();
			
			// Each key is looked up exactly as written; a key absent from the map yields null,
			// which is passed on to createMacro as the macro value.
			Map<String, String> mapSetting = this.getPlatform().getConfiguration("fr.ac6.platform.arch.target.settings").getSettingStore().getMapSettingValue();
			CdtVariableManager.fUserDefinedMacroSupplier.createMacro("arch_options", 1, mapSetting.get("arch_options"), 4, configDesc);
			CdtVariableManager.fUserDefinedMacroSupplier.createMacro("gcc_options", 1, mapSetting.get("gcc_options"), 4, configDesc);
			CdtVariableManager.fUserDefinedMacroSupplier.createMacro("gPP_options", 1, mapSetting.get("gPP_options"), 4, configDesc);
			CdtVariableManager.fUserDefinedMacroSupplier.createMacro("ld_options", 1, mapSetting.get("ld_options"), 4, configDesc);
			CdtVariableManager.fUserDefinedMacroSupplier.createMacro("as_options", 1, mapSetting.get("as_options"), 4, configDesc);
			
			// The description is changed in memory, so setProjectDescription is what stores the
			// macros; it runs before the prefix and path checks, so an early return below still
			// keeps them.
			cdesc.setActiveConfiguration(configDesc);
			
			mngr.setProjectDescription(pkg.getIProject(), cdesc);
			
			String prefix = this.getMapEnvp().get("arch_compiler_prefix");
			IOption option = toolchain.getOptionBySuperClassId(ICDTConstants.CROSS_GCC_TOOLCHAIN_OPT_PREFIX);
			if (option == null) return;
			if (prefix == null) return;
			// The option holds the prefix with a trailing dash, so "xyz" becomes "xyz-", and it is
			// written only when the stored value differs.
			prefix += "-";
			if (!option.getStringValue().equals(prefix)) {
				ManagedBuildManager.setOption(configuration, toolchain, option, prefix);
			}
			
			// The sysroot location and the compiler location are joined with no separator between
			// them, then File.separatorChar and "bin" are added; sysroot "/s" and compiler
			// location "/opt" give "/s/opt/bin" on a system using '/'.
			String path =  platform.getNativeSysrootIFolder().getLocation().toOSString() + PlatformManager.getDefault().getTargetCompilerLoc(platform, pkg) + File.separatorChar + "bin";
			if (path == null) return;
			option = toolchain.getOptionBySuperClassId(ICDTConstants.CROSS_GCC_TOOLCHAIN_OPT_PATH);
			if (option == null) return;
			if (!option.getStringValue().equals(path)) {
				ManagedBuildManager.setOption(configuration, toolchain, option, path);
			}
		}
	}
	
}

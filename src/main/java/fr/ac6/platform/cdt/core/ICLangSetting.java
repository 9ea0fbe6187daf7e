package fr.ac6.platform.cdt.core;

public interface ICLangSetting {
	/**
	 * Cross C Compiler option
	 */
	final String COMPILER_PREFIX               = "compiler_prefix";
	/**
	 * Key for the cross compiler directory, paired with the prefix key above.
	 */
	final String COMPILER_PATH                 = "compiler_path";
	/**
	 * Name of the AC6 Makefile file
	 */
	final String MAKEFILE_AC6                  = "makefile.ac6";
	/**
	 * Makefile names for the target list and for executable and library builds.
	 */
	final String MAKEFILE_TARGET               = "makefile.targets";
	final String MAKEFILE_AC6_EXE              = "makefile.ac6exe";
	final String MAKEFILE_AC6_LIB              = "makefile.ac6lib";
	
	/**
	 * Define the name of the 'install' target in the Makefile
	 */
	String MAKE_INSTALL_TARGET = "install";
}

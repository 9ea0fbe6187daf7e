/*
 * String constants naming the CDT managed-build cross GCC toolchain: its display name and id, the
 * static-library target, the option ids for its prefix and path, and the superclass ids of its C
 * and C++ compilers and linkers and its assembler.
 */
package fr.ac6.platform.cdt;

public interface ICDTConstants {
	
	/**
	 * Name of default C project toolchain
	 */
	final String CROSS_GCC_TOOLCHAIN_NAME      = "Cross GCC";
	
	/**
	 * Id of the cross static library target platform selection
	 */
	final String CROSS_GCC_STATIC_LIB = "cdt.managedbuild.target.gnu.cross.lib";
	/**
	 * ID of cross toolchain
	 */
	final String CROSS_GCC_TOOLCHAIN_ID        = "cdt.managedbuild.toolchain.gnu.cross.base";

	/**
	 * Interface fields are implicitly public static final, so the written final adds nothing.
	 */
	final String CROSS_GCC_TOOLCHAIN_OPT_PREFIX = "cdt.managedbuild.option.gnu.cross.prefix";
	final String CROSS_GCC_TOOLCHAIN_OPT_PATH   = "cdt.managedbuild.option.gnu.cross.path";

	final String CROSS_GCC_TOOLCHAIN_COMPILER_SUPERCLASS_ID = "cdt.managedbuild.tool.gnu.cross.c.compiler";
	final String CROSS_GCC_TOOLCHAIN_LINKER_SUPERCLASS_ID   = "cdt.managedbuild.tool.gnu.cross.c.linker";
	final String CROSS_GPP_TOOLCHAIN_COMPILER_SUPERCLASS_ID = "cdt.managedbuild.tool.gnu.cross.cpp.compiler";
	final String CROSS_GPP_TOOLCHAIN_LINKER_SUPERCLASS_ID   = "cdt.managedbuild.tool.gnu.cross.cpp.linker";
	final String CROSS_GCC_TOOLCHAIN_ASSEMBLER_SUPERCLASS_ID = "cdt.managedbuild.tool.gnu.cross.assembler";
	
	
}

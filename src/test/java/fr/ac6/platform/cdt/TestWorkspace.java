package fr.ac6.platform.cdt;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

/**
 * A temporary workspace of the tests: the stand-in host's workspace root, holding package folders.
 */
public class TestWorkspace {

	/**
	 * A C source that prints its GREETING macro, or "GREETING" when it is not defined.
	 */
	public static final String HELLO_C = "#include <stdio.h>\n#define TEXT(x) #x\n#define STRING(x) TEXT(x)\n"
			+ "int main(void) { puts(STRING(GREETING)); return 0; }\n";

	private final File root;

	public TestWorkspace(File root) {
		this.root = root;
		System.setProperty("osgi.instance.area", root.getPath());
	}

	/**
	 * @return the new package folder name, holding hello.c
	 */
	public File packageFolder(String name) throws IOException {
		File folder = new File(root, name);
		folder.mkdirs();
		write(folder, "hello.c", HELLO_C);
		return folder;
	}

	public static void write(File folder, String name, String text) throws IOException {
		Files.writeString(new File(folder, name).toPath(), text);
	}

	public static String read(File folder, String name) throws IOException {
		return Files.readString(new File(folder, name).toPath());
	}
}

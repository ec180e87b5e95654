/*
 * Checks that FileFunctions.copy leaves a file's contents intact when the source and the
 * destination are the same file reached by different paths.
 */
package com.ralnemex.netwerk.general;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;
import java.nio.file.Files;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class FileFunctionsTest {

	@Test
	void copyOntoItselfKeepsTheFile(@TempDir File dir) throws Exception {
		File klokken = new File(dir, "klokken.xml");
		Files.writeString(klokken.toPath(), "<klokken/>");

		// the same file by another path
		FileFunctions.copy(klokken, new File(dir, "./klokken.xml"), true);

		// A copy that emptied the destination before reading the source would leave the file empty
		// here.
		assertEquals("<klokken/>", Files.readString(klokken.toPath()));
	}
}

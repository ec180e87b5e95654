package com.ralnemex.netwerk.testsupport;

import static org.junit.jupiter.api.Assumptions.assumeTrue;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

/**
 * A socat pseudo-terminal pair for the serial-port tests: the program opens {@link #port}, the test
 * reads and writes {@link #device}. The test is skipped where socat is missing.
 */
public final class PseudoTerminal {

	public final String port;
	public final File device;
	private final Process socat;

	private PseudoTerminal(String port, File device, Process socat) {
		this.port = port;
		this.device = device;
		this.socat = socat;
	}

	public static PseudoTerminal open(String prefix) throws IOException, InterruptedException {
		assumeTrue(new File("/usr/bin/socat").canExecute() || new File("/bin/socat").canExecute(), "socat is needed");
		File dir = Files.createTempDirectory(prefix).toFile();
		String port = dir + "/port";
		File device = new File(dir, "device");
		Process socat = new ProcessBuilder("socat", "pty,raw,echo=0,link=" + port, "pty,raw,echo=0,link=" + device).start();
		for (int i = 0; i < 50 && !(new File(port).exists() && device.exists()); i++) Thread.sleep(100);
		return new PseudoTerminal(port, device, socat);
	}

	public void close() {
		socat.destroy();
	}
}

/*
 * Checks that AppMain.startApplication turns command-line words into the debug, simulate and
 * hide-map arguments of the launcher class it is given; "SIM" and "h" set the last two.
 */
package com.ralnemex.netwerk;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;

import org.junit.jupiter.api.Test;

class AppMainTest {

	/** Stands in for a launcher class such as AppMainCurrents and records its constructor arguments. */
	public static class Launcher {
		/**
		 * Static, so the test reads the arguments of the most recent construction; each
		 * startApplication call overwrites them.
		 */
		static boolean[] args;

		public Launcher(boolean doDebug, boolean doSimulate, boolean hideMap) {
			args = new boolean[] { doDebug, doSimulate, hideMap };
		}
	}

	@Test
	void startApplicationStartsTheLauncherWithItsSwitches() {
		AppMain.startApplication(new String[] { "SIM", "h" }, Launcher.class);
		assertArrayEquals(new boolean[] { false, true, true }, Launcher.args);

		AppMain.startApplication(new String[] { "other" }, Launcher.class);
		assertArrayEquals(new boolean[] { false, false, false }, Launcher.args);
	}
}

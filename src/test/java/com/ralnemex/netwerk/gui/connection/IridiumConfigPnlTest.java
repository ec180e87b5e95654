/*
 * Checks that the Iridium settings panel selects the serial port stored in settings_iridium.xml in
 * the user profile, not the first port in its list. A second port is made to exist by opening a
 * pseudo-terminal and linking it under /dev with a ttyS name. The test writes the last listed port
 * into the settings file, builds the panel and reads its private port combo box by reflection. The
 * link, the terminal and the settings file are removed in the finally block.
 */
package com.ralnemex.netwerk.gui.connection;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assumptions.assumeTrue;

import com.ralnemex.netwerk.connection.serialcommunication.SerialCommunication;
import com.ralnemex.netwerk.general.Utils;
import com.ralnemex.netwerk.testsupport.PseudoTerminal;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;

import javax.swing.JComboBox;

import org.junit.jupiter.api.Test;

/**
 * The Iridium settings panel opens on the stored serial port, which its Save button stores again.
 */
class IridiumConfigPnlTest {

	@Test
	void portListShowsTheStoredPortNotTheFirstOne() throws Exception {
		Path dev = Path.of("/dev");
		// Creating the link needs write access to /dev, so without it the test is skipped instead
		// of failing.
		assumeTrue(Files.isWritable(dev), "a second port is listed through a /dev/ttyS link");
		PseudoTerminal pty = PseudoTerminal.open("iridium-pty");
		// The process id in the link name keeps parallel runs from clashing, and toRealPath makes
		// the link point at the resolved terminal device.
		Path link = Files.createSymbolicLink(dev.resolve("ttyS-iridium-" + ProcessHandle.current().pid()), Path.of(pty.port).toRealPath());
		File file = new File(Utils.getUserProfilePath(), "settings_iridium.xml");
		try {
			ArrayList<String> ports = SerialCommunication.getAvailableComports();
			assumeTrue(ports.size() > 1, "two serial ports");
			// With at least two ports, taking the last one makes the stored port differ from the
			// first, so a panel that picks the first port fails the assertion.
			String stored = ports.get(ports.size() - 1);
			Files.writeString(file.toPath(), "<iridium><comport>" + stored + "</comport></iridium>");
			IridiumConfigPnl panel = new IridiumConfigPnl();
			Field field = IridiumConfigPnl.class.getDeclaredField("cbComports");
			// cbComports is private, so it is opened for reading here.
			field.setAccessible(true);
			assertEquals(stored, ((JComboBox) field.get(panel)).getSelectedItem());
		} finally {
			// The link is deleted before the terminal it points to is closed.
			Files.deleteIfExists(link);
			pty.close();
			file.delete();
		}
	}
}

package com.ralnemex.netwerk.service.mos.data;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ralnemex.netwerk.general.Utils;
import com.ralnemex.netwerk.general.crypt.Encryptor;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

/**
 * Loading the MOS locations: the list is filled and announced on the event thread, which paints
 * the layer from it.
 */
class MOSDataManagerTest {

	@Test
	void locationsAreAddedAndAnnouncedOnTheEventThread() throws Exception {
		String xml = "<mos><continent><naam>Europa</naam></continent><continent><naam>Afrika</naam></continent>"
				+ "<continent><naam>Azie</naam></continent></mos>";
		Files.write(Paths.get(Utils.getUserProfilePath("meteo") + "service_data\\mos_actueel_locaties.xml"),
				Encryptor.encryptBinary(xml.getBytes("UTF-8")));
		MOSDataManager manager = MOSDataManager.getInstance();
		List<Boolean> onEventThread = new ArrayList<Boolean>();
		manager.addPropertyChangeListener(MOSDataManager.EVT_REPAINT,
				evt -> onEventThread.add(SwingUtilities.isEventDispatchThread()));

		// the loading dialog is modal, so this returns once loading is done
		SwingUtilities.invokeAndWait(manager::loadLocations);
		SwingUtilities.invokeAndWait(() -> { });
		assertEquals(3, manager.getContinents().size());
		assertTrue(onEventThread.size() > 3);
		assertFalse(onEventThread.contains(false));
	}
}

package com.ralnemex.netwerk.testsupport;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.ralnemex.netwerk.data.DataFactory;
import com.ralnemex.netwerk.service.navigatie.ServiceImpl;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.KlokPanelManager;

import java.io.FileWriter;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

/** Data screens for the tests: a klokken.xml written to the profile and loaded as the program loads it. */
public final class DataScreens {

	private DataScreens() {
	}

	/** Writes xml as the profile's klokken.xml and waits until KlokPanelManager has loaded its screens. */
	public static void load(String xml) throws Exception {
		ServiceImpl.KLOKKEN_FILE.getParentFile().mkdirs();
		try (FileWriter w = new FileWriter(ServiceImpl.KLOKKEN_FILE)) {
			w.write(xml);
		}
		DataFactory.setParentFrame(new JFrame());
		KlokPanelManager.getInstance();
		// the manager is made and loads the file on the event thread
		for (int i = 0; i < 100 && KlokPanelManager.getInstance() == null; i++)
			Thread.sleep(100);
		SwingUtilities.invokeAndWait(() -> { });
		assertEquals(xml.split("<layerklokkenpaneel ").length - 1, KlokPanelManager.getPanels().size());
	}
}

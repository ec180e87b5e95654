/*
 * Loads a one-screen klokken XML through DataScreens.load after clearing the backup folder, then
 * expects klokken_000001.xml in that folder. It then overwrites klokken.xml with a truncated tag
 * and reads it again on the event thread. The panels afterwards must match the first, good load,
 * so they can only have come from the backup.
 */
package com.ralnemex.netwerk.service.navigatie.layers.datascherm;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ralnemex.netwerk.general.Utils;
import com.ralnemex.netwerk.service.navigatie.ServiceImpl;
import com.ralnemex.netwerk.testsupport.DataScreens;

import java.io.File;
import java.io.FileWriter;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

/** A good read of klokken.xml leaves a numbered backup in the backup folder; a corrupt klokken.xml is read back from it. */
class DataScreenBackupTest {

	private static final String XML = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<klokpanelmanager version=\"9\">\n"
			+ "<layerklokkenpaneel preload=\"false\">\n<type>datascherm</type>\n<id>1</id>\n<order>1</order>\n"
			+ "<title>Speed</title>\n<visible>true</visible>\n<gridsize>8</gridsize>\n<designratio>1.0</designratio>\n"
			+ "<bounds x=\"0\" y=\"0\" width=\"400\" height=\"200\"></bounds>\n</layerklokkenpaneel>\n"
			+ "</klokpanelmanager>\n";

	@Test
	void aCorruptKlokkenFileIsRecoveredFromTheBackupOfTheLastGoodRead() throws Exception {
		// A leftover backup would shift the numbering, and then klokken_000001.xml would not be
		// the file written by this load.
		if (ServiceImpl.KLOKKEN_DIR_BACKUP.exists())
			Utils.deleteRecursive(ServiceImpl.KLOKKEN_DIR_BACKUP);
		DataScreens.load(XML);
		assertTrue(new File(ServiceImpl.KLOKKEN_DIR_BACKUP, "klokken_000001.xml").isFile());

		try (FileWriter w = new FileWriter(ServiceImpl.KLOKKEN_FILE)) {
			// An unterminated root element, which no XML parser accepts.
			w.write("<klokpanelmanager");
		}
		SwingUtilities.invokeAndWait(() -> {
			// Clearing the panels first means the count checked below comes only from this read.
			KlokPanelManager.getInstance().removeAllPanels(false);
			KlokPanelManager.fromXML(ServiceImpl.KLOKKEN_FILE);
		});

		// One panel titled "Speed" is exactly what the XML constant holds.
		assertEquals(1, KlokPanelManager.getPanels().size());
		assertEquals("Speed", KlokPanelManager.getPanels().get(0).getTitle());
	}
}

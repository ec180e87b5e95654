/*
 * Loads a screen holding one functierunapplicationtype klok with no working folder, whose command
 * creates a marker file in a fresh temporary folder. The test presses and releases the klok on the
 * event thread, then polls for the marker file.
 */
package com.ralnemex.netwerk.service.navigatie.layers.datascherm.functieklok;

import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ralnemex.netwerk.service.navigatie.layers.datascherm.KlokPanelManager;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.KlokDataType;
import com.ralnemex.netwerk.testsupport.DataScreens;

import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.nio.file.Files;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

/** A run-application button on a data screen starts its command when it is pressed. */
class RunApplicationTest {

	/**
	 * A left-button event at 40,20, inside the klok's 80 by 40 bounds, with a click count of 1.
	 */
	private static MouseEvent mouse(KlokDataType kdt, int id) {
		return new MouseEvent(kdt, id, System.currentTimeMillis(), InputEvent.BUTTON1_DOWN_MASK, 40, 20, 1, false, MouseEvent.BUTTON1);
	}

	@Test
	void aPressStartsTheCommandWhenNoWorkingFolderIsSet() throws Exception {
		// A fresh temporary folder means the marker cannot be left over from an earlier run.
		File started = new File(Files.createTempDirectory("runapp").toFile(), "started");
		DataScreens.load("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<klokpanelmanager version=\"9\">\n"
				+ "<layerklokkenpaneel preload=\"false\">\n<type>datascherm</type>\n<id>1</id>\n<order>1</order>\n"
				+ "<visible>true</visible>\n<gridsize>8</gridsize>\n<designratio>1.0</designratio>\n"
				+ "<bounds x=\"0\" y=\"0\" width=\"200\" height=\"100\"></bounds>\n"
				+ "<dataklok unittype=\"functierunapplicationtype\" boundsX=\"8\" boundsY=\"8\" boundsWidth=\"80\" boundsHeight=\"40\" showUnit=\"false\">\n"
				+ "<klok>\n<id>21</id>\n<command><![CDATA[touch;" + started + "]]></command>\n</klok>\n</dataklok>\n"
				+ "</layerklokkenpaneel>\n</klokpanelmanager>\n");
		// The first klok of the only panel is the run-application button.
		KlokDataType button = KlokPanelManager.getPanels().get(0).getKlokken().get(0).getKlokDataType();

		SwingUtilities.invokeAndWait(() -> {
			button.mousePressed(mouse(button, MouseEvent.MOUSE_PRESSED));
			button.mouseReleased(mouse(button, MouseEvent.MOUSE_RELEASED));
		});
		// Polls at most 50 times, 100 ms apart, so about five seconds, and stops as soon as the
		// file appears.
		for (int i = 0; i < 50 && !started.exists(); i++)
			Thread.sleep(100);
		assertTrue(started.exists(), "the command did not run");
	}
}

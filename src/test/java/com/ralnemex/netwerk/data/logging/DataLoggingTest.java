/*
 * Tests three kinds of logging. The engine-hours test marks one engine as running and another as
 * stopped, turns on counted engine hours and backdates the manager's last count by one minute. It
 * then polls until the running engine shows about a minute of hours and the saved settings file
 * holds the same value. The logbook test types a note into the logbook dialog and presses its done
 * button, checks the text and boat position on the track's last point, then saves the track to a
 * GPX file and loads it back. The settings test deletes the logging settings file and checks that
 * getting the LoggingManager writes it with -1 defaults.
 */
package com.ralnemex.netwerk.data.logging;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ralnemex.netwerk.data.DataFactory;
import com.ralnemex.netwerk.data.nmea2000.EngineData;
import com.ralnemex.netwerk.general.Utils;
import com.ralnemex.netwerk.general.YCFileManager;
import com.ralnemex.netwerk.service.navigatie.ServiceImpl;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.KlokPanelManager;
import com.ralnemex.netwerk.service.navigatie.layers.navigation.data.Track;
import com.ralnemex.netwerk.service.navigatie.layers.navigation.data.TrackPoint;
import com.ralnemex.netwerk.service.navigatie.layers.navigation.data.YCMotorUrenManager;
import com.ralnemex.netwerk.service.navigatie.layers.navigation.data.YCMotorUrenSettings;
import com.ralnemex.netwerk.service.navigatie.layers.navigation.routes.TrackLogboek;

import java.awt.Component;
import java.awt.Container;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class DataLoggingTest {

	/**
	 * JUnit gives each test a fresh folder here; only the logbook test writes into it.
	 */
	@TempDir
	Path dir;

	@Test
	void runningEngineTimeAccumulatesIntoSavedEngineHours() throws Exception {
		// setInstances picks the engine that the next getInstanceForDataSetting call writes to:
		// engine (2,1) gets 1500 rpm and (0,0) gets 0, so only the first should gather hours.
		EngineData.setInstances(2, 1);
		EngineData.getInstanceForDataSetting().setEngSpeed_(1500);
		EngineData.setInstances(0, 0);
		EngineData.getInstanceForDataSetting().setEngSpeed_(0);
		// what the engine reports itself is replaced by the counted hours once they are in use
		EngineData.getInstanceForDataSetting().setTotalEngHours(7200);

		YCMotorUrenManager.getInstance().setUseMotorUren(true);
		YCMotorUrenManager.start();
		// one minute has passed since the last count
		Field lastCheck = YCMotorUrenManager.class.getDeclaredField("last_check");
		lastCheck.setAccessible(true);
		// With the last count set one minute back, the next count adds 60 s, which is 60/3600 ≈
		// 0.0167 h; the 6/3600 tolerance covers about six extra seconds of polling.
		lastCheck.setLong(null, System.currentTimeMillis() - 60000);

		EngineData running = EngineData.getInstance(2, 1);
		long until = System.currentTimeMillis() + 15000;
		// Counting happens on the manager's own thread, so this waits up to 15 s in 100 ms steps.
		while (running.getTotalEngHours() == 0 && System.currentTimeMillis() < until) {
			Thread.sleep(100);
		}
		assertEquals(60.0 / 3600.0, running.getTotalEngHours(), 6.0 / 3600.0);
		assertEquals(0.0, EngineData.getInstance(0, 0).getTotalEngHours());

		// the manager saves right after it counts
		YCMotorUrenSettings saved = null;
		until = System.currentTimeMillis() + 15000;
		// Engine (2,1) is stored under key 2*16+1 = 33; the file is read again until it matches
		// the live value within 1e-9 or 15 s pass.
		while ((saved == null || Math.abs(saved.getMotorUren(2 * 16 + 1) - running.getTotalEngHours()) > 1e-9) && System.currentTimeMillis() < until) {
			Thread.sleep(100);
			saved = (YCMotorUrenSettings) YCFileManager.loadSerializableObject(ServiceImpl.MOTOR_UREN_SETTINGS_FILE);
		}
		assertTrue(saved.useMotorUren());
		assertEquals(running.getTotalEngHours(), saved.getMotorUren(2 * 16 + 1), 1e-9);
	}

	@Test
	void logbookEntryFromTheDialogIsKeptAtTheBoatPositionAndSaved() throws Exception {
		DataFactory.getInstance();
		DataFactory.getNMEA().setLatDecimal(53.17);
		DataFactory.getNMEA().setLonDecimal(5.41);
		Track track = Track.getInstance();
		track.reset();

		// invokeAndWait returns only after the click has been handled on the Swing thread, so the
		// track's last point can be read right after.
		SwingUtilities.invokeAndWait(() -> {
			TrackLogboek dialog = new TrackLogboek(null);
			List<Component> all = new ArrayList<Component>();
			collect(dialog.getContentPane(), all);
			for (Component c : all) {
				if (c instanceof JTextArea) {
					((JTextArea) c).setText("Moored in Harlingen");
				}
			}
			for (Component c : all) {
				// The button is found by its label from the dialog's own bundle; if no label
				// matches, nothing is clicked and the last-point checks fail.
				if (c instanceof JButton && ((JButton) c).getText().equals(dialog.labels.getString("klokEditorDoneKnop"))) {
					((JButton) c).doClick();
				}
			}
		});

		TrackPoint tp = track.getLastPoint();
		assertNotNull(tp);
		assertEquals("Moored in Harlingen", tp.getLogboek());
		// X holds the longitude and Y the latitude.
		assertEquals(5.41, tp.getPoint().getX(), 1e-9);
		assertEquals(53.17, tp.getPoint().getY(), 1e-9);

		File f = dir.resolve("log.gpx").toFile();
		track.save(f);
		track.load(f);
		assertEquals("Moored in Harlingen", track.getSaved().getLastPoint().getLogboek());
	}

	/**
	 * Walks depth first, adding each child before its own children.
	 */
	private static void collect(Container c, List<Component> out) {
		for (Component child : c.getComponents()) {
			out.add(child);
			if (child instanceof Container) {
				collect((Container) child, out);
			}
		}
	}

	@Test
	void loggingSettingsAreWrittenOnTheFirstStart() throws Exception {
		KlokPanelManager.LOGGING_SETTINGS_FILE.getParentFile().mkdirs();
		KlokPanelManager.LOGGING_SETTINGS_FILE.delete();
		LoggingManager.getInstance();
		String xml = Files.readString(KlokPanelManager.LOGGING_SETTINGS_FILE.toPath());
		assertTrue(xml.contains("<objectid>-1</objectid>"), xml);
		assertTrue(xml.contains("<logdefversion>-1</logdefversion>"), xml);
	}
}

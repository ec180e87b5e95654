package com.ralnemex.netwerk.data.alarm;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ralnemex.netwerk.audio.AlarmSoundController;
import com.ralnemex.netwerk.data.DataFactory;
import com.ralnemex.netwerk.general.Utils;
import com.ralnemex.netwerk.service.navigatie.layers.nmea.NMEAData;

import java.io.File;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import javax.swing.JFrame;

import org.junit.jupiter.api.Test;

/**
 * A depth alarm set up as the alarm panel does is raised once the depth in DataFactory falls below
 * its limit: flagged in AlarmManager, sounded and logged; it clears when the depth comes back.
 */
public class DepthAlarmTest {

	private static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
		for (int i = 0; i < 50 && !condition.getAsBoolean(); i++) Thread.sleep(100);
		return condition.getAsBoolean();
	}

	private static boolean logged(String line) {
		File[] logs = new File(Utils.getUserProfilePath() + "log").listFiles((d, n) -> n.startsWith("alarmlog_"));
		try {
			for (File log : logs == null ? new File[0] : logs) {
				if (Files.readString(log.toPath()).contains(line)) return true;
			}
		} catch (java.io.IOException e) {
			return false;
		}
		return false;
	}

	@Test
	public void shallowDepthRaisesAndClearsAlarm() throws Exception {
		// alarms are only checked while the main window is shown
		JFrame frame = new JFrame();
		DataFactory.setParentFrame(frame);
		frame.setVisible(true);
		try {
			NMEAData nmea = DataFactory.getInstance().getNmeaReal();

			// as SettingsPanelAlarm's "new" button: set up, add, connect
			AlarmObject ao = new AlarmObject();
			ao.setAlarmItem(AlarmItem.DEPTH);
			ao.setTitle("shallow");
			ao.setAlarmValueMin(3.0);
			ao.setDelay(0);
			ao.postInit();
			AlarmManager.getInstance().addAlarmObject(ao);
			AlarmManager.getInstance().initAlarmObjectConnections();

			nmea.setDepthMeters(2.0);
			assertTrue(waitFor(ao::isLowAlarmDetected), "alarm raised");
			assertTrue(AlarmSoundController.getInstance().isAlarmSet(), "alarm sounds");
			String line = "new low alarm detected, 2.0<3.0: - " + ao.getNr() + " - DEPTH - shallow";
			assertTrue(waitFor(() -> logged(line)), "alarm logged");

			nmea.setDepthMeters(6.0);
			assertTrue(waitFor(() -> !ao.isLowAlarmDetected()), "alarm cleared");
			assertTrue(waitFor(() -> !AlarmSoundController.getInstance().isAlarmSet()), "sound stopped");
			assertFalse(ao.bAlarmIsTriggered);
		} finally {
			frame.dispose();
		}
	}
}

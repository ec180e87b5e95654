package com.ralnemex.netwerk.data.alarm;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ralnemex.netwerk.service.navigatie.layers.datascherm.KlokPanelManager;

import java.nio.file.Files;

import org.junit.jupiter.api.Test;

/**
 * An alarm added in a new profile is written to the alarm settings file and read back on reload
 * with its limits; unset limits stay unset, and "auto" device -1 still matches the tank's device 0.
 * A condition with a comparison sign is read back too, and an indicator alarm of a version 1 file
 * set on its minimum alarms on 0.
 */
public class AlarmSettingsFileTest {

	@Test
	public void addedAlarmSurvivesReloadAndMatchesItsTank() {
		AlarmObject ao = new AlarmObject();
		ao.setAlarmItem(AlarmItem.TANKLEVEL);
		ao.setTitle("fresh water low");
		ao.setInstance(2);
		ao.setId(1); // FRESH_WATER in the tank list
		ao.setWarningValueMin(20);
		ao.setAlarmValueMin(10);
		ao.setDelay(5);
		AlarmManager.getInstance().addAlarmObject(ao);
		assertTrue(KlokPanelManager.ALARMEN_SETTINGS_FILE.exists());

		AlarmManager.getInstance().reload();
		AlarmObject back = null;
		for (AlarmObject a : AlarmManager.getInstance().getAlarmList()) {
			if (a.getTitle().equals("fresh water low")) back = a;
		}
		assertNotNull(back);
		assertEquals(AlarmItem.TANKLEVEL, back.getAlarmItem());
		assertEquals(ao.getNr(), back.getNr());
		assertEquals(-1, back.getDevice());
		assertEquals(20, back.getWarningValueMin());
		assertEquals(10, back.getAlarmValueMin());
		assertTrue(Double.isNaN(back.getWarningValueMax()));
		assertTrue(Double.isNaN(back.getAlarmValueMax()));
		assertEquals(5, back.getDelay());

		// the probe TankData builds for device 0, fluid instance 2, fresh water
		assertTrue(back.doesAlarmMatch(new AlarmObject(AlarmItem.TANKLEVEL, 0, 0, 2, 1)));
		assertFalse(back.doesAlarmMatch(new AlarmObject(AlarmItem.TANKLEVEL, 0, 0, 2, 0)));
		assertFalse(back.doesAlarmMatch(new AlarmObject(AlarmItem.TANKLEVEL, 0, 1, 2, 1)));
	}

	@Test
	public void conditionWithComparisonSurvivesReload() {
		AlarmObject ao = new AlarmObject();
		ao.setAlarmItem(AlarmItem.TANKLEVEL);
		ao.setTitle("bilge level");
		ao.setConditionalStatementUsed(true);
		ao.setConditionalStatement("[bss,1,2,3] < 12");
		AlarmManager.getInstance().addAlarmObject(ao);

		AlarmManager.getInstance().reload();
		AlarmObject back = null;
		for (AlarmObject a : AlarmManager.getInstance().getAlarmList()) {
			if (a.getTitle().equals("bilge level")) back = a;
		}
		assertNotNull(back);
		assertEquals("[bss,1,2,3] < 12", back.getConditionalStatement());
	}

	@Test
	public void versionOneIndicatorWithMinOnlyAlarmsOnZero() throws Exception {
		AlarmObject ao = new AlarmObject();
		ao.setAlarmItem(AlarmItem.INDICATOR);
		ao.setAlarmValueMin(1);
		KlokPanelManager.ALARMEN_SETTINGS_FILE.getParentFile().mkdirs();
		Files.write(KlokPanelManager.ALARMEN_SETTINGS_FILE.toPath(),
				("<root><version>1</version>" + ao.toXML() + "</root>").getBytes("windows-1252"));

		try {
			AlarmManager.getInstance().reload();
			AlarmObject back = AlarmManager.getInstance().getAlarmList().get(0);
			assertTrue(Double.isNaN(back.getAlarmValueMin()));
			assertEquals(0, back.getAlarmValueMax());
		} finally {
			AlarmManager.getInstance().cleanup(); // the indicator alarm stays out of other tests
		}
	}
}

package com.ralnemex.netwerk.data.alarm;

import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ralnemex.netwerk.service.navigatie.ServiceImpl;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.KlokPanelManager;

import java.nio.file.Files;

import org.junit.jupiter.api.Test;

/**
 * The alarm settings of an older version are moved to the current file at the first start; when
 * the current file can't be written, the old file is kept.
 */
class AlarmSettingsMigrationTest {

	@Test
	void oldFileIsKeptWhenTheNewOneCantBeWritten() throws Exception {
		AlarmObject ao = new AlarmObject();
		ao.setAlarmItem(AlarmItem.TANKLEVEL);
		ao.setTitle("fuel low");
		ServiceImpl.ALARMEN_SETTINGS_FILE_OLD.getAbsoluteFile().getParentFile().mkdirs();
		Files.write(ServiceImpl.ALARMEN_SETTINGS_FILE_OLD.toPath(),
				("<root><version>2</version>" + ao.toXML() + "</root>").getBytes("windows-1252"));
		// a folder where the settings file should go: writing it fails
		Files.deleteIfExists(KlokPanelManager.ALARMEN_SETTINGS_FILE.toPath());
		KlokPanelManager.ALARMEN_SETTINGS_FILE.mkdirs();
		try {
			AlarmManager.getInstance();
			assertTrue(ServiceImpl.ALARMEN_SETTINGS_FILE_OLD.exists());
		} finally {
			KlokPanelManager.ALARMEN_SETTINGS_FILE.delete();
			ServiceImpl.ALARMEN_SETTINGS_FILE_OLD.delete();
		}
	}
}

/*
 * Types values into private fields of SettingsPanelAIS, found by reflection, then calls a save
 * method or clicks Defaults and reads the result back from the NavigatieSettings singleton. The
 * panel is an instance field, so JUnit builds a fresh one for each test, while the singleton
 * carries its values from one test to the next.
 */
package com.ralnemex.netwerk.service.navigatie.gui.settings;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import com.ralnemex.netwerk.service.navigatie.layers.navigation.data.NavigatieSettings;

import java.lang.reflect.Field;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JTextField;

import org.junit.jupiter.api.Test;

/**
 * File > Settings > AIS: values typed or reset there are stored in the settings.
 */
class SettingsPanelAISTest {

	private final SettingsPanelAIS panel = new SettingsPanelAIS(ResourceBundle.getBundle("language_navigatie"));

	private Object field(String name) throws Exception {
		Field f = SettingsPanelAIS.class.getDeclaredField(name);
		f.setAccessible(true);
		return f.get(panel);
	}

	@Test
	void minutesAndSecondsAreStoredAsMinutes() throws Exception {
		((JTextField) field("tfTCPAminMin")).setText("1:30");
		panel.saveTCPAminMin();
		assertEquals(1.5, NavigatieSettings.getInstance().getdTCPAMinMin(), 1e-9);
	}

	@Test
	void aClearedMMSIIsStoredAsNoMMSI() throws Exception {
		// A real MMSI is set first, so a stored -1 can only come from saving the empty field.
		NavigatieSettings.getInstance().setMmsi(244123456);
		((JTextField) field("tfMMSI")).setText("");
		panel.saveMMSI();
		assertEquals(-1, NavigatieSettings.getInstance().getMmsi());
	}

	@Test
	void defaultsStoreTheLabelChoices() throws Exception {
		// Setting the option to true first means a false afterwards can only come from the
		// Defaults click.
		NavigatieSettings.getInstance().setToonCPA(true);
		((JButton) field("btnDefaults")).doClick();
		assertFalse(NavigatieSettings.getInstance().getToonCPA());
	}
}

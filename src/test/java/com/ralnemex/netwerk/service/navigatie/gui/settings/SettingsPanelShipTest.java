package com.ralnemex.netwerk.service.navigatie.gui.settings;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.ralnemex.netwerk.language.LanguageManager;
import com.ralnemex.netwerk.service.navigatie.layers.navigation.data.NavigatieSettings;

import java.lang.reflect.Field;

import javax.swing.JTextField;

import org.junit.jupiter.api.Test;

/**
 * The ship settings tab with distances shown in kilometres: the ring distance field takes a value
 * in km and the setting keeps it in nautical miles.
 */
class SettingsPanelShipTest {

	@Test
	void mistypedRingDistanceKeepsTheStoredDistance() throws Exception {
		NavigatieSettings settings = NavigatieSettings.getInstance();
		int speed = settings.getCfg_speed(), distance = settings.getCfg_distance();
		double ring = settings.getShipDistance();
		settings.setCfg_speed(1);
		settings.setCfg_distance(1);
		settings.setShipDistance(1.0);
		SettingsPanelShip panel = new SettingsPanelShip(LanguageManager.getInstance().getLanguage().getLabelsNavigatie());
		Field field = SettingsPanelShip.class.getDeclaredField("tfDistanceIndicator");
		field.setAccessible(true);
		JTextField tf = (JTextField) field.get(panel);

		// a typo is refused and the field shows the stored distance again; Enter then saves what it shows
		tf.setText("1.8x");
		tf.postActionEvent();
		tf.postActionEvent();
		double kept = settings.getShipDistance();
		// the settings file is shared with the later test classes
		settings.setCfg_speed(speed);
		settings.setCfg_distance(distance);
		settings.setShipDistance(ring);
		settings.save();
		assertEquals(1.0, kept, 0.01);
	}

	@Test
	void enterKeepsTheShownDistancesWithSpeedsInKilometresAndDistancesInNauticalMiles() throws Exception {
		NavigatieSettings settings = NavigatieSettings.getInstance();
		int speed = settings.getCfg_speed(), distance = settings.getCfg_distance();
		settings.setCfg_speed(1);
		settings.setCfg_distance(0);
		double ring = settings.getShipDistance(), anchor = settings.getAnchorAlarmDistance();
		settings.setShipDistance(1.0);
		settings.setAnchorAlarmDistance(0.5);
		SettingsPanelShip panel = new SettingsPanelShip(LanguageManager.getInstance().getLanguage().getLabelsNavigatie());
		for (String name : new String[] {"tfDistanceIndicator", "tfAnchorAlarmDistance"}) {
			Field field = SettingsPanelShip.class.getDeclaredField(name);
			field.setAccessible(true);
			((JTextField) field.get(panel)).postActionEvent();
		}
		double keptRing = settings.getShipDistance(), keptAnchor = settings.getAnchorAlarmDistance();
		settings.setCfg_speed(speed);
		settings.setCfg_distance(distance);
		settings.setShipDistance(ring);
		settings.setAnchorAlarmDistance(anchor);
		settings.save();
		assertEquals(1.0, keptRing, 0.01);
		assertEquals(0.5, keptAnchor, 0.01);
	}
}

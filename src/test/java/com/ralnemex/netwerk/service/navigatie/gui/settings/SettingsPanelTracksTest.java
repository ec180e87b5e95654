package com.ralnemex.netwerk.service.navigatie.gui.settings;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.ralnemex.netwerk.language.LanguageManager;
import com.ralnemex.netwerk.service.navigatie.layers.navigation.data.NavigatieSettings;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.lang.reflect.Field;

import javax.swing.JTextField;

import org.junit.jupiter.api.Test;

/**
 * The tracks settings tab with speeds in km/h and distances in nautical miles: a key in a field
 * stores the value it shows, in the setting's own unit.
 */
class SettingsPanelTracksTest {

	@Test
	void aKeyInTheFieldsKeepsTheShownDistanceAndSpeed() throws Exception {
		NavigatieSettings settings = NavigatieSettings.getInstance();
		int speed = settings.getCfg_speed(), distance = settings.getCfg_distance();
		double resolution = settings.getTrack_resolution();
		settings.setCfg_speed(1);
		settings.setCfg_distance(0);
		settings.setTrack_resolution(0.5);
		settings.setTrackMinSpeed(0.25);
		SettingsPanelTracks panel = new SettingsPanelTracks(LanguageManager.getInstance().getLanguage().getLabelsNavigatie());
		for (String name : new String[] {"tfDistance", "tfSpeedMin"}) {
			Field field = SettingsPanelTracks.class.getDeclaredField(name);
			field.setAccessible(true);
			JTextField tf = (JTextField) field.get(panel);
			for (KeyListener l : tf.getKeyListeners())
				l.keyReleased(new KeyEvent(tf, KeyEvent.KEY_RELEASED, 0, 0, KeyEvent.VK_END, KeyEvent.CHAR_UNDEFINED));
		}
		double kept = settings.getTrack_resolution();
		settings.setCfg_speed(0);
		double minSpeed = settings.getTrackMinSpeed();
		// the settings file is shared with the later test classes
		settings.setCfg_speed(speed);
		settings.setCfg_distance(distance);
		settings.setTrack_resolution(resolution);
		settings.setTrackMinSpeed(0.25);
		settings.save();
		assertEquals(0.5, kept, 1e-9);
		assertEquals(0.25, minSpeed, 1e-9);
	}
}

package com.ralnemex.netwerk.service.navigatie.gui;

import static org.junit.jupiter.api.Assertions.assertEquals;

import javax.swing.JTextField;

import org.junit.jupiter.api.Test;

/**
 * Waypoints > Add waypoint: the position typed as degrees and minutes.
 */
class LatLonTextFieldTest {

	@Test
	void singleDigitMinutesStayMinutes() {
		LatLonTextField lat = new LatLonTextField(LatLonTextField.LATITUDE);
		// lbl, degrees, lbl, minutes, lbl, hemisphere
		((JTextField) lat.getComponent(1)).setText("52");
		((JTextField) lat.getComponent(3)).setText("5.5");
		assertEquals(52 + 5.5 / 60, lat.getDecimalLatLon(), 1e-6);
	}
}

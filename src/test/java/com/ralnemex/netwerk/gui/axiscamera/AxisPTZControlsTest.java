package com.ralnemex.netwerk.gui.axiscamera;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

/**
 * The upright controls of the PTZ klok (tilt and zoom sliders, focus and iris buttons) read a
 * press from the top down: the top of a slider is the camera's maximum, the top button the plus
 * step, the bottom button auto.
 */
public class AxisPTZControlsTest {

	@Test
	public void uprightControlsHaveTheirMaximumAndPlusAtTheTop() {
		// the tilt slider of a 500x250 klok with the camera's tilt limits -90..0
		AxisPTZSlider tilt = new AxisPTZSlider("tilt", AxisPTZSlider.VERTICAL);
		tilt.setLimits(-90, 0);
		tilt.setBounds(500, 250, 360, 0, 50, 200);
		// track 20..180: the top end (snapped) is 0, the bottom end -90, the middle -45
		assertEquals(0.0, tilt.determineValueAtMousePressed(385, 21), 1e-9);
		assertEquals(-90.0, tilt.determineValueAtMousePressed(385, 179), 1e-9);
		assertEquals(-45.0, tilt.determineValueAtMousePressed(385, 100), 1e-9);
		assertTrue(Double.isNaN(tilt.determineValueAtMousePressed(300, 100)));

		// the focus buttons with the camera's focus limits 1..9999: plus, minus, auto from the top,
		// a step being 1/200 of the range
		AxisPTZButtons focus = new AxisPTZButtons("focus", AxisPTZButtons.VERTICAL);
		focus.setLimits(1, 9999);
		focus.setBounds(500, 250, 20, 45, 50, 150);
		assertEquals(49.99, focus.determineValueAtMouseEvent(45, 60), 1e-9);
		assertEquals(-49.99, focus.determineValueAtMouseEvent(45, 110), 1e-9);
		assertEquals(0.0, focus.determineValueAtMouseEvent(45, 160), 1e-9);
		assertTrue(Double.isNaN(focus.determineValueAtMouseEvent(45, 30)));
	}

	/**
	 * The trackball pans round: a camera that pans -180..180 and looks at -170, pressed at the
	 * left edge (half a turn to the left), turns to 10.
	 */
	@Test
	public void trackballPansRoundPastTheMinimum() {
		AxisPTZTrackball trackball = new AxisPTZTrackball();
		trackball.setLimits(-180, 180, -90, 0);
		trackball.setBounds(500, 250, 0, 0, 200, 200);
		trackball.setValue(-170, -45);
		assertEquals(10.0, trackball.determineAbsoluteValueAtMousePressedMode2(10, 100)[0], 1e-9);
	}
}

/*
 * Checks that the clock panel repaints a new title. The panel is painted off-screen before and
 * after updateLanguage, and the two pixel arrays must differ.
 */
package com.ralnemex.netwerk.service.navigatie.layers.navigation.nmeaclocks;

import static org.junit.jupiter.api.Assertions.assertFalse;

import java.awt.image.BufferedImage;
import java.util.Arrays;
import java.util.ResourceBundle;

import org.junit.jupiter.api.Test;

class PnlNMEAClockTest {

	/**
	 * The size must be set first, since BufferedImage rejects a width or height of zero.
	 */
	private static int[] paint(PnlNMEAClock clock) {
		BufferedImage img = new BufferedImage(clock.getWidth(), clock.getHeight(), BufferedImage.TYPE_INT_ARGB);
		clock.paint(img.getGraphics());
		return img.getRGB(0, 0, img.getWidth(), img.getHeight(), null, 0, img.getWidth());
	}

	@Test
	void titleChangedByALanguageSwitchIsShownAfterTheFirstPaint() {
		ResourceBundle labels = ResourceBundle.getBundle("language_navigatie");
		PnlNMEAClock clock = new PnlNMEAClock(labels, "Simulation");
		clock.setSize(200, 100);
		int[] before = paint(clock);

		clock.updateLanguage(labels, "Simulatie van het schip");
		assertFalse(Arrays.equals(before, paint(clock)));
	}
}

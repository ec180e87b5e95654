package com.ralnemex.netwerk.gui;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.ralnemex.netwerk.general.Utils;

import java.awt.Color;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.jupiter.api.Test;

class NightModeOverlayTest {

	/**
	 * The night mode saved in the profile is what the windows opened afterwards are covered with,
	 * and a brightness change is saved like a colour or alpha change, so the next start has it.
	 */
	@Test
	void savedNightModeCoversNewWindowsAndBrightnessIsSaved() throws Exception {
		File file = new File(Utils.getUserProfilePath() + "nightmode.properties");
		byte[] before = file.exists() ? Files.readAllBytes(file.toPath()) : null;
		try {
			Files.write(file.toPath(), ("NightModeRed=255\nNightModeGreen=0\nNightModeBlue=0\n"
					+ "NightModeAlpha=0.4\nNightModeBrightness=-30\n").getBytes(StandardCharsets.ISO_8859_1));
			NightModeOverlayPanel panel = NightModeOverlay.getInstance().getPanel();
			assertEquals(Color.RED, panel.getNightModeColor());
			assertEquals(0.4f, panel.getNightModeAlpha());
			assertEquals(-30, panel.getBrightness());

			NightModeOverlay.getInstance().setBrightness(-20);
			NightModeOverlay.loadProperties();
			assertEquals(-20, NightModeOverlay.getInstance().getBrightness());
		} finally {
			if (before == null) {
				file.delete();
			} else {
				Files.write(file.toPath(), before);
			}
		}
	}
}

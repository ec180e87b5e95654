/*
 * Drives RadarManager and the PnlRadarControls singleton panel through start-up, transmit and a
 * range change, waiting on the panel's status label for each state. It also checks that
 * DoWhenClosing clears the status and stops transmission, and it runs DoWhenClosing even when an
 * assert fails.
 */
package com.ralnemex.netwerk.service.navigatie.layers.radar;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ralnemex.netwerk.service.navigatie.layers.navigation.data.NavigatieSettings;

import java.util.HashSet;
import java.util.Set;
import java.util.function.BooleanSupplier;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

/**
 * The Koden radar switched on through RadarManager, with the radar library's device stand-in
 * (ycradar.dll in the working folder): found and warmed up into standby, transmitting on the
 * Transmit button with the sweep coming round, and a new range taken from the range slider.
 */
public class RadarManagerTest {

	/**
	 * Polls up to 100 times at 100 ms, about 10 s in all, then returns the condition's last value,
	 * so a timeout gives false.
	 */
	private static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
		for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) Thread.sleep(100);
		return condition.getAsBoolean();
	}

	@Test
	public void kodenRadarIsFoundTransmitsAndChangesRange() throws Exception {
		NavigatieSettings.getInstance().setRadarType(1);
		// Starting at range 4 makes the later move to 7 a real change.
		RadarSettings.getInstance().setRadarRange(4);
		PnlRadarControls panel = PnlRadarControls.getInstance();
		try {
			assertTrue(RadarManager.getInstance().initRadar());
			assertTrue(waitFor(() -> "Radar is standby".equals(panel.jLabelStatus.getText())), panel.jLabelStatus.getText());
			assertTrue(panel.jToggleButtonTransmit.isEnabled());

			// The click runs on the Swing event thread, and this call waits until it has finished.
			SwingUtilities.invokeAndWait(panel.jToggleButtonTransmit::doClick);
			assertTrue(waitFor(() -> "Radar is transmitting".equals(panel.jLabelStatus.getText())), panel.jLabelStatus.getText());
			assertTrue(RadarSettings.getInstance().getTransmitting());
			Set<Integer> quadrants = new HashSet<>();
			assertTrue(waitFor(() -> {
				// q2bu is sampled once per poll; the sweep has come round once all four distinct
				// values have been seen.
				quadrants.add(RadarImageContainer.q2bu);
				return quadrants.size() == 4;
			}), "sweep comes round: " + quadrants);

			SwingUtilities.invokeAndWait(() -> panel.jSliderRange.setValue(7));
			assertEquals(7, RadarSettings.getInstance().getRadarRange());
			// The slider change must also reach the range slider of PnlRadarControlsDataKlok.
			assertEquals(7, PnlRadarControlsDataKlok.getInstance().jSliderRange.getValue());
			assertEquals("Radar is transmitting", panel.jLabelStatus.getText());
		} finally {
			RadarManager.getInstance().DoWhenClosing();
		}
		assertEquals("", panel.jLabelStatus.getText());
		assertFalse(RadarSettings.getInstance().getTransmitting());
	}
}

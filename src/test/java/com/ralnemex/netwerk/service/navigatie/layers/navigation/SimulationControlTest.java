package com.ralnemex.netwerk.service.navigatie.layers.navigation;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.util.ResourceBundle;

import javax.swing.JTextField;
import javax.swing.JToggleButton;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import com.ralnemex.netwerk.data.DataFactory;
import com.ralnemex.netwerk.service.navigatie.layers.navigation.data.NavigatieSettings;
import com.ralnemex.netwerk.service.navigatie.layers.nmea.NMEAData;
import com.ralnemex.netwerk.service.navigatie.layers.nmea.Simulation;

/**
 * The simulation panel of the navigation controls as the program builds it at a start with "sim":
 * the panel first, then the simulation, then the labels. One click on the toggle stops the ship,
 * and a restart after a pause goes on from where the ship stopped.
 */
class SimulationControlTest {

	private static <T> T find(Container c, Class<T> type) {
		for (Component child : c.getComponents()) {
			if (type.isInstance(child)) return type.cast(child);
			if (child instanceof Container) {
				T found = find((Container) child, type);
				if (found != null) return found;
			}
		}
		return null;
	}

	@Test
	void oneClickStopsTheSimulationStartedWithSimAndARestartGoesOnFromTheStop() throws Exception {
		DataFactory.getInstance();
		NavigatieSettings.getInstance().setBootSimulate(true);
		ResourceBundle labels = ResourceBundle.getBundle("language_navigatie");
		PnlNavigationControls[] controls = new PnlNavigationControls[1];
		SwingUtilities.invokeAndWait(() -> controls[0] = new PnlNavigationControls(new LayerNavigation(), labels));
		new Simulation().init(); // starts the simulation; the animator ticks it every 500 ms
		JToggleButton toggle = find(controls[0], JToggleButton.class);
		JTextField sog = find(controls[0], JTextField.class);
		SwingUtilities.invokeAndWait(() -> {
			controls[0].init(labels);
			sog.setText("20");
			sog.postActionEvent();
		});
		assertTrue(DataFactory.isSimulating());
		assertEquals(labels.getString("lbl_stop_simulation"), toggle.getText());

		NMEAData ship = DataFactory.getNmeaSimulate();
		Thread.sleep(1500);
		SwingUtilities.invokeAndWait(toggle::doClick);
		assertFalse(DataFactory.isSimulating());
		Thread.sleep(600); // a tick that was running finishes
		double stoppedLat = ship.getLat();
		Thread.sleep(3000);
		assertEquals(stoppedLat, ship.getLat(), 0.0);

		long restart = System.currentTimeMillis();
		SwingUtilities.invokeAndWait(toggle::doClick);
		assertTrue(DataFactory.isSimulating());
		while (ship.getLat() == stoppedLat && System.currentTimeMillis() - restart < 5000) Thread.sleep(20);
		// due north at 20 kn for at most the time since the restart and one tick before it,
		// not the 3 s pause
		double movedNm = (ship.getLat() - stoppedLat) * 60;
		double sailedNm = 20.0 * (System.currentTimeMillis() - restart + 600) / 3.6e6;
		assertTrue(movedNm > 0 && movedNm < sailedNm, movedNm + " nm moved, at most " + sailedNm);
	}
}

/*
 * Builds the waypoint details popup for an active route waypoint on the event thread, then clicks
 * its select button. It checks that the button shows the deselect label and that the popup fired a
 * doDeselectWp property change to its listeners.
 */
package com.ralnemex.netwerk.service.navigatie.layers.navigation;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import com.ralnemex.netwerk.service.navigatie.layers.navigation.data.WayPoint2;

class WaypointsDetailsPopupTest {

	@Test
	void selectButtonOfAnActiveWaypointSaysDeselectAndDeselectsIt() throws Exception {
		ResourceBundle labels = ResourceBundle.getBundle("language_navigatie");
		WayPoint2 wp = new WayPoint2(1, "WP1", null, WayPoint2.TYPE_ROUTE);
		wp.setActive(true);
		List<String> fired = new ArrayList<String>();
		JButton[] select = new JButton[1];
		SwingUtilities.invokeAndWait(() -> {
			WaypointsDetailsPopup popup = new WaypointsDetailsPopup((JFrame) null, false, null, new Rectangle(0, 0, 150, 200), wp);
			popup.addPropertyChangeListener(evt -> fired.add(evt.getPropertyName()));
			for (Component c : popup.getContentPane().getComponents()) {
				// The select button is found only by its place in the popup, at x 75 and y 145. If
				// the layout moves it, select[0] stays null and the click below throws.
				if (c instanceof JButton && c.getX() == 75 && c.getY() == 145) select[0] = (JButton) c;
			}
			select[0].doClick();
		});
		assertEquals(labels.getString("popupBtnDeselect"), select[0].getText());
		assertTrue(fired.contains("doDeselectWp"));
	}
}

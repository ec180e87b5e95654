/*
 * Drives PinMouseMode with a left-button press, drag and release on a MapBean in a packed frame,
 * and checks that the map's scale number drops, which means the map has zoomed in to the dragged
 * rectangle. The frame is disposed in a finally block, so a failing assertion leaves no window
 * open.
 */
package com.ralnemex.netwerk.service.pinneberg;

import static org.junit.jupiter.api.Assertions.assertTrue;

import com.bbn.openmap.MapBean;

import java.awt.Dimension;
import java.awt.event.MouseEvent;

import javax.swing.JFrame;

import org.junit.jupiter.api.Test;

class PinMouseModeTest {

	@Test
	void leftDragZoomsToTheRectangle() {
		JFrame frame = new JFrame();
		MapBean map = new MapBean();
		map.setPreferredSize(new Dimension(640, 480));
		frame.add(map);
		// pack lays out the map at 640 by 480, so it has a real size when the mouse events arrive.
		frame.pack();
		try {
			PinMouseMode mode = new PinMouseMode();
			float scale = map.getScale();
			int down = MouseEvent.BUTTON1_DOWN_MASK;
			// Drag events that report the held button, as some platforms send them.
			mode.mousePressed(new MouseEvent(map, MouseEvent.MOUSE_PRESSED, 0, down, 100, 100, 1, false, MouseEvent.BUTTON1));
			mode.mouseDragged(new MouseEvent(map, MouseEvent.MOUSE_DRAGGED, 0, down, 200, 180, 0, false, MouseEvent.BUTTON1));
			// The release carries no modifier bits, because the button is no longer held, and its
			// point differs from the last drag point.
			mode.mouseReleased(new MouseEvent(map, MouseEvent.MOUSE_RELEASED, 0, 0, 300, 250, 1, false, MouseEvent.BUTTON1));
			assertTrue(map.getScale() < scale);
		} finally {
			frame.dispose();
		}
	}
}

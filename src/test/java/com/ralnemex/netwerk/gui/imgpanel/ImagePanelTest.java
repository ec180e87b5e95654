package com.ralnemex.netwerk.gui.imgpanel;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.image.BufferedImage;
import java.util.ArrayList;

import org.junit.jupiter.api.Test;

class ImagePanelTest {

	/**
	 * Dragging the frame scrollbar of a three-frame animation to its right end shows the last
	 * frame.
	 */
	@Test
	void scrollbarReachesTheLastFrame() {
		ImagePanel panel = new ImagePanel();
		ArrayList<BufferedImage> frames = new ArrayList<BufferedImage>();
		for (int i = 0; i < 3; i++) {
			frames.add(new BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB));
		}
		panel.update(frames, 0, 0);
		int[] shown = { -1 };
		panel.addPropertyChangeListener("update", e -> shown[0] = (Integer) e.getNewValue());
		panel.pbProgress.setValue(panel.pbProgress.getMaximum());
		assertEquals(2, shown[0]);
	}
}

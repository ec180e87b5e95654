package com.ralnemex.netwerk.service.navigatie.gui.multimonitor;

import static org.junit.jupiter.api.Assertions.assertNull;

import com.ralnemex.netwerk.service.navigatie.chart.LayerController;

import java.awt.Dimension;
import java.awt.GraphicsEnvironment;
import java.lang.ref.WeakReference;

import org.junit.jupiter.api.Test;

/**
 * The frame on an outer screen: switching the screen off disposes the frame, and the next switch on
 * builds a new one.
 */
class GLSecondaryScreenTest {

	@Test
	void disposedFrameIsLetGo() throws Exception {
		GLSecondaryScreen frame = new GLSecondaryScreen(GraphicsEnvironment.getLocalGraphicsEnvironment().getDefaultScreenDevice().getDefaultConfiguration());
		frame.setLayercontroller(new LayerController(), new Dimension(640, 480), 0);
		frame.dispose();
		WeakReference<GLSecondaryScreen> ref = new WeakReference<GLSecondaryScreen>(frame);
		frame = null;
		for (int i = 0; i < 20 && ref.get() != null; i++) {
			System.gc();
			Thread.sleep(50);
		}
		assertNull(ref.get());
	}
}

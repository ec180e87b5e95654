/*
 * Base for panels that cache their static artwork in bim; subclasses rebuild it in drawPanelImage
 * whenever bim is null.
 */
package com.ralnemex.netwerk.service.navigatie.layers.navigation.nmeaclocks;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.image.BufferedImage;

import javax.swing.JPanel;

public abstract class CachedPanel extends JPanel {

	protected BufferedImage bim = null;

	public CachedPanel() {
		this(true);
	}

	public CachedPanel(boolean opaque) {
		setOpaque(opaque);
		setDoubleBuffered(true);
		addComponentListener(new ComponentAdapter() {
			@Override
			public void componentResized(ComponentEvent e) {
				// Clearing the cache on resize makes the next paint rebuild the image at the new
				// width and height.
				bim = null;
			}
		});
	}

	protected abstract void drawPanelImage();

}

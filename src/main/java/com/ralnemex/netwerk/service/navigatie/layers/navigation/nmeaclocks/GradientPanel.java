/*
 * Black-filled scrollable panel with a fixed preferred height of 670 pixels that follows the
 * viewport's width. The fill is drawn once into the cached image and copied on every paint.
 */
package com.ralnemex.netwerk.service.navigatie.layers.navigation.nmeaclocks;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;

import javax.swing.Scrollable;
import javax.swing.SwingConstants;

public class GradientPanel extends CachedPanel implements Scrollable{

// Constructors and initialization
	public GradientPanel(){
		// Non-opaque, so super.paintComponent does not paint the background over the cached image.
		super(false);
	}

// Overrides
	public void paintComponent(Graphics g){
		if(bim == null) drawPanelImage();
		((Graphics2D)g).drawImage(bim, 0, 0, null);
		super.paintComponent(g);
	}
	protected void drawPanelImage(){
		// BufferedImage needs a width and height above zero, so this must not run before the panel
		// has a size.
		bim = new BufferedImage(getWidth(), getHeight(), BufferedImage.TYPE_INT_ARGB);
		Graphics2D big = (Graphics2D)bim.getGraphics();

		Color color1 = new Color(0, 0, 0);
		Color color2 = new Color(0, 0, 0); 
		
		// Gradient from color1 at the top to color2 at the bottom; with both black the fill is
		// even.
		big.setPaint(new GradientPaint(0, 0, color1, 0, getHeight(), color2));
		big.fillRect(0, 0, getWidth(), getHeight());
		big.dispose();
	}
	
	public Dimension getPreferredSize() {
		// Without a parent the default Swing size is used; otherwise the current width with the
		// fixed height.
		if(getParent() == null) return super.getPreferredSize();
		int width = getWidth();
		return new Dimension(width, GRIB_CONTROLS_PANEL_HEIGHT);
	}
	/* Dimension child components
	 * 
	 */
	public Dimension getPreferredScrollableViewportSize() {
		return getPreferredSize();
	}
	public int getScrollableBlockIncrement(Rectangle visibleRect, int orientation, int direction) {
		// One block scroll moves a full visible page in the given direction; a unit scroll is
		// always 10 pixels.
		if (SwingConstants.HORIZONTAL == orientation)
			return visibleRect.width;
		return visibleRect.height;
	}
	public boolean getScrollableTracksViewportHeight() {
		// True only while the parent is taller than 670, so the panel then stretches to fill it;
		// otherwise it keeps 670 and scrolls. Needs a non-null parent.
		return getPreferredSize().height < getParent().getHeight();
	}
	public boolean getScrollableTracksViewportWidth() {
		return true;
	}
	public int getScrollableUnitIncrement(Rectangle visibleRect, int orientation, int direction) {
		return 10;
	}

// Data access
	public static final int GRIB_CONTROLS_PANEL_HEIGHT = 670;
}

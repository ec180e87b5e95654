/*
 * Fills a panel with its background colour, then a vertical gradient from that colour to black in
 * a narrow band lower down, then solid clock blue from below the band to the bottom edge, caching
 * the result in bim the same way the clock panels do.
 */
package com.ralnemex.netwerk.service.navigatie.layers.navigation.nmeaclocks;

import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.image.BufferedImage;

public class PnlNMEAClockBackground extends CachedPanel {

	private int y_start = 235;
	private int gradient_height = 10;
	private int gradient_offset = 15;
	
	public PnlNMEAClockBackground() {
		super(false);
	}

	@Override
	public void paintComponent(Graphics g) {
	
		if (bim == null) {
			drawPanelImage();
		}
		Graphics2D g2 = (Graphics2D) g;
		g2.drawImage(bim, 0, 0, null);
		super.paintComponent(g);

	}

	@Override
	protected void drawPanelImage() {
		bim = new BufferedImage(getWidth(), getHeight(),
				BufferedImage.TYPE_INT_ARGB);
		Graphics2D g2d = (Graphics2D) bim.getGraphics();
		
    	int w = getSize().width;
        int h = getSize().height;                

        // With the default fields the gradient band spans y 250 to 260 (235 + 15, then + 10), and
        // the solid CLR_BG fill starts at 260.
        int y_max = y_start + gradient_height + gradient_offset;
        
    	Paint p = g2d.getPaint();
        GradientPaint gp = new GradientPaint(0, y_start + gradient_offset, getBackground(), 0, y_max, Color.BLACK);

        // Paint the entire background with a solid color
        g2d.setColor(getBackground());
        g2d.fillRect(0, 0, w, h);

        g2d.setPaint(gp);
        g2d.fillRect(0, y_start + gradient_offset, w, gradient_height);
        
        g2d.setPaint(p);

        g2d.setColor(PnlNMEAClock.CLR_BG);
        // If the panel is shorter than y_max the height is negative and fillRect draws nothing,
        // leaving the background colour.
        g2d.fillRect(0, y_max, w, h - y_max);


		g2d.dispose();
	}
}

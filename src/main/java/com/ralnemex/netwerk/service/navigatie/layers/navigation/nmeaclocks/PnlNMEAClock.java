/*
 * Base clock panel for the NMEA instrument displays. It loads a top piece, a repeating middle
 * piece and a bottom piece of background art, composes them with the title into the cached bim,
 * and paints that image before subclasses draw their live values over it. bim is built lazily on
 * the first paint, when the panel has a size, and is dropped by a resize or by updateLanguage. The
 * x and y fields give the top-left of the drawn art and are set while the image is built.
 * Subclasses therefore call super.paintComponent first and place their text relative to x and y.
 */
package com.ralnemex.netwerk.service.navigatie.layers.navigation.nmeaclocks;

import com.ralnemex.netwerk.general.ImageFactory;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.text.DecimalFormat;
import java.util.ResourceBundle;

public class PnlNMEAClock extends CachedPanel {

	public static final boolean DO_FILL = false;

	protected DecimalFormat df = new DecimalFormat("0");

	protected RenderingHints HINTS;

	protected static final Font FONT = new Font("Arial", Font.BOLD, 15);
	protected static final Font FONT_SMALL = new Font("Arial", Font.PLAIN, 12);
	protected static final Font FONT_SMALL_BOLD = new Font("Arial", Font.BOLD, 12);
	protected static final Font FONT_BIG_BOLD = new Font("Arial", Font.BOLD, 18);

	public static final Color CLR_BG = new Color(36, 55, 94);
	protected static final Color CLR_TITLE = new Color(38, 75, 134);
	protected static final Color CLR_TEXT = new Color(40, 80, 140);
	
	protected String title;
	protected int x = 0;
	protected int y = 0;
	private BufferedImage bg;
	private BufferedImage bgTop;
	private BufferedImage bgMiddle;
	private BufferedImage bgBottom;
	
	protected ResourceBundle labels;

	public PnlNMEAClock(ResourceBundle labels, String title) {
		// Passing false makes the panel non-opaque, so super.paintComponent does not fill over the
		// image just drawn and parent content shows around the clock art.
		super(false);
		this.title = title;
		this.labels = labels;

		HINTS = new RenderingHints(RenderingHints.KEY_TEXT_ANTIALIASING,
				RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
		HINTS.add(new RenderingHints(RenderingHints.KEY_ANTIALIASING,
				RenderingHints.VALUE_ANTIALIAS_ON));
		HINTS.add(new RenderingHints(RenderingHints.KEY_RENDERING,
				RenderingHints.VALUE_RENDER_SPEED));
		// A failed load is only printed, and any image not yet loaded stays null; with bg null,
		// drawPanelImage skips the art and draws only the title at x, y.
		try {

			bg = ImageFactory.getInstance().getBufferedImage("nav_clock_2.png");
		    
			bgTop = ImageFactory.getInstance().getBufferedImage("yc_klok_top.png");
			bgMiddle = ImageFactory.getInstance().getBufferedImage("yc_klok_middle.png");
			bgBottom = ImageFactory.getInstance().getBufferedImage("yc_klok_bottom.png");
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void updateLanguage(ResourceBundle lbls, String newTitle) {
		labels = lbls;
		title = newTitle;
		// Clearing bim puts the new title into the cached image the next time the panel is
		// painted.
		bim = null;
	}

	@Override
	public void paintComponent(Graphics g) {
		// The image is built on first paint, when the panel size is known. After that it is reused
		// until a resize or updateLanguage clears it.
		if (bim == null) {
			drawPanelImage();
		}
		Graphics2D g2 = (Graphics2D) g;
		g2.drawImage(bim, 0, 0, null);

		super.paintComponent(g);
	}

	/**
	 * Draw the clock background image and the title.
	 */
	@Override
	protected void drawPanelImage() {
		bim = new BufferedImage(getWidth(), getHeight(),
				BufferedImage.TYPE_INT_ARGB);
		Graphics2D g2d = (Graphics2D) bim.getGraphics();
		g2d.setRenderingHints(HINTS);
		if (bg != null) {
			// Centers the top piece horizontally, shifted 2 px left; for a 300 px wide panel and a
			// 200 px wide piece, x = (300 - 200) / 2 - 2 = 48.
			x = (this.getWidth() - (bgTop.getWidth()))/2 - 2; 
			y = 5; 
			
			g2d.drawImage(bgTop, x, y, bgTop.getWidth(), bgTop.getHeight(), null);
			
			
			// Tiles the middle piece downward from under the top piece while the tile start is
			// above where the bottom piece begins, 5 px above the panel's lower edge; the last
			// tile may run under the bottom piece, which is drawn afterwards over it.
			for (int i = y + bgTop.getHeight(); i < this.getHeight() - bgBottom.getHeight() - 5; i+= bgMiddle.getHeight())
			{
				g2d.drawImage(bgMiddle, x, i, bgMiddle.getWidth(), bgMiddle.getHeight(), null);
			}
			g2d.drawImage(bgBottom, x, this.getHeight() - bgBottom.getHeight() - 5, bgBottom.getWidth(), bgBottom.getHeight(), null);
		}
		g2d.setColor(CLR_TITLE);
		g2d.setFont(FONT);
		g2d.drawString(title, x + 25, y + 13);

		g2d.dispose();
	}
}

/*
 * Supplies the shared base for clock-panel function buttons: pressed-state fields, a data screen
 * id and name, icon scaling and tinting helpers, and mouse handling for a locked panel. A locked
 * press other than BUTTON3 inside the inner area calls the subclass's doMousePressedActions and
 * sets bMouseButtonPressed. A locked release clears that flag, and both a press and a release are
 * followed by DoUpdateForActions. The static resize methods tint an icon onto an ARGB copy when
 * colours are given and work out target sizes. They all end in one private method that scales with
 * an AffineTransform under quality rendering hints. Shrinking by size and orientation is done in
 * passes of at most half each.
 */
package com.ralnemex.netwerk.service.navigatie.layers.datascherm.functieklok;

import com.ralnemex.netwerk.general.Utils;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.KlokDataType;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics2D;
import java.awt.GraphicsConfiguration;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.RenderingHints;
import java.awt.event.MouseEvent;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;

public abstract class KlokDataTypeFunctionKlok extends KlokDataType {
	protected static final int DEFAULT_SIZE = 256;
	/**
	 * Both paths are built once, at class load, from the user profile path.
	 */
	public final static String ICON_PATH = Utils.getUserProfilePath() + "icons/"; 
	public final static String NAV_ICON_PATH = Utils.getUserProfilePath() + "icons/navigate/";

	protected static final String[] buttonBackgroundTypes = new String[] { "lines", "button" };
	
	/**
	 * This is true from a locked press inside the button until the next locked release, wherever
	 * that release lands.
	 */
	protected boolean bMouseButtonPressed = false;
	protected boolean bButtonPressed = false;

	
	protected int dataScreenId = 0;
	protected String dataScreenName = null;
	
	protected String	sButtonBackground = "";
	
	protected int iLastSize = -1;
	
	public KlokDataTypeFunctionKlok() {
		iUpdateSpeed = 100;
	}
	
	public int getDataScreenId() {
		return dataScreenId;
	}

	public void setDataScreenId(int dataScreenId) {
		this.dataScreenId = dataScreenId;
	}

	public String getDataScreenName() {
		return dataScreenName;
	}

	public void setDataScreenName(String dataScreenName) {
		this.dataScreenName = dataScreenName;
	}

	public static BufferedImage resize(BufferedImage source, int destWidth, int destHeight, Object interpolation) {
		return resize(source, destWidth, destHeight, interpolation, null, null);
	}

	public static BufferedImage resize(BufferedImage icon, int destWidth, int destHeight, Object interpolation, Color bgColor, Color fgColor) {
		// A null icon gives null. If both target sizes are zero or less, a message is printed and
		// null is returned.
		if (icon == null) {
			return null;
		}

		if (destWidth <= 0 && destHeight <= 0) {
			System.err.println("destination width & height are both <=0!");
			return null;
		}

		int sourceWidth = icon.getWidth();
		int sourceHeight = icon.getHeight();

		BufferedImage bi = null;
		// Tinting works on an ARGB copy at the source size. The background fills behind the icon,
		// and the foreground is painted with SRC_ATOP, so it covers only pixels that already have
		// alpha.
		if (bgColor != null || fgColor != null) {
			bi = new BufferedImage(icon.getWidth(), icon.getHeight(), BufferedImage.TYPE_INT_ARGB);
			Graphics2D	gbi = bi.createGraphics();
			if (bgColor != null) {
				gbi.setColor(bgColor);
				gbi.fillRect(0, 0, icon.getWidth(), icon.getHeight());
			}
			gbi.drawImage(icon, null, 0, 0);
			if (fgColor != null) {
				gbi.setColor(fgColor);
				gbi.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_ATOP, 1.0f));
				gbi.fillRect(0, 0, icon.getWidth(), icon.getHeight());
				
			}
			gbi.dispose();
		}
		
		double xScale = (double) destWidth / sourceWidth;
		double yScale = (double) destHeight / sourceHeight;
		
		// A non-positive side is derived from the other to keep the aspect ratio. Example: for a
		// 200x100 source with width 50 and height 0, xScale 0.25 is copied to yScale, and the
		// height becomes rint(25) = 25.
		if (destWidth <= 0) {
			xScale = yScale;
			destWidth = (int) Math.rint(xScale * sourceWidth);
		}
		
		if (destHeight <= 0) {
			yScale = xScale;
			destHeight = (int) Math.rint(yScale * sourceHeight);
		}
		
		return resize((bi!=null?bi:icon), destWidth, destHeight, xScale, yScale);
	}
	
	// 1 = horizontaal, dan breedte bepalend
	// 2 = verticaal, dan hoogte bepalend
	public final static int ORIENTATION_HORIZONTAL = 1;
	public final static int ORIENTATION_VERTICAL = 2;
	
	public static BufferedImage resizeIntoChangeColor(BufferedImage icon, int w, int h, double factor, Color c1, Color c2) {
		BufferedImage bi = new BufferedImage(icon.getWidth(), icon.getHeight(), BufferedImage.TYPE_INT_ARGB);
		Graphics2D	gbi = bi.createGraphics();
		gbi.drawImage(icon, null, 0, 0);
		// The gradient runs from c1 at the top edge to c2 at the bottom edge. With SRC_ATOP, only
		// the icon's drawn pixels take the colours, and the result is then fitted by resizeInto.
		GradientPaint gradient = new GradientPaint(0,0,c1,0,icon.getHeight(),c2);
		gbi.setPaint(gradient);
		gbi.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_ATOP, 1.0f));
		gbi.fillRect(0, 0, icon.getWidth(), icon.getHeight());
		gbi.dispose();
		
		bi = resizeInto(bi, w, h, factor);
		
		return bi;
	}
	
	public static BufferedImage resizeIntoChangeColor(BufferedImage icon, int w, int h, double factor, Color c) {
		BufferedImage bi = new BufferedImage(icon.getWidth(), icon.getHeight(), BufferedImage.TYPE_INT_ARGB);
		Graphics2D	gbi = bi.createGraphics();
		gbi.drawImage(icon, null, 0, 0);
		gbi.setColor(c);
		gbi.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_ATOP, 1.0f));
		gbi.fillRect(0, 0, icon.getWidth(), icon.getHeight());
		gbi.dispose();
		
		bi = resizeInto(bi, w, h, factor);
		
		return bi;
	}
	
	public static BufferedImage resizeInto(BufferedImage icon, int w, int h, double factor) {
		double scaleW = (double) w / icon.getWidth();
		double scaleH = (double) h / icon.getHeight();
		
		// The image is fitted inside w by h, keeping its aspect ratio, and scaled by factor.
		// Example: a 100x50 icon in 40x40 gives scaleW 0.4 and scaleH 0.8, so width rules. With
		// factor 0.5, the size is 20, which yields 20x10.
		int ori = scaleW <= scaleH ? ORIENTATION_HORIZONTAL : ORIENTATION_VERTICAL;
		double size = scaleW <= scaleH ? (scaleW * icon.getWidth()) * factor : (scaleH * icon.getHeight()) * factor;

		return resize(icon, size, ori);
	}
	
	public static BufferedImage resize(BufferedImage source, double size, int orientation) {
		if (source == null) {
			return null;
		}

		if (size <= 0) {
			System.err.println("destination size are both <=0!");
			return null;
		}

		double xScale = 1.0;
		double yScale = 1.0;
		// scale lives outside the loop. An orientation other than the two constants leaves it at
		// 1.0, so a single same-size pass is made.
		double scale = 1.0;
		
		int destWidth;
		int destHeight;
		
		boolean done = false;
		
		// Verkleinen in stappen van maximaal de helft
		do {
			double sourceWidth = source.getWidth();
			double sourceHeight = source.getHeight();
	
			if (orientation == ORIENTATION_HORIZONTAL) {
				scale = size / sourceWidth;
			} else if (orientation == ORIENTATION_VERTICAL) {
				scale = size / sourceHeight;
			}
			
			// Each pass shrinks to at most half. Example: width 400 to size 60 gives 0.15, clamped
			// to 0.5 for 200, then 0.3, clamped to 0.5 for 100, then 0.6, which finishes at 60.
			// Any scale of 0.5 or more, including enlarging, takes one pass.
			if (scale < 0.5) {
				scale = 0.5;
			} else {
				done = true;
			}
			
			// The int cast truncates, so 0.5 times 101 gives 50.
			destWidth = (int) (scale * sourceWidth);
			destHeight = (int) (scale * sourceHeight);
			xScale = scale;			
	
			yScale = scale;
			
			source = resize(source, destWidth, destHeight, xScale, yScale);
			
		} while (done == false);
		
		return source;
	}
		
	private static BufferedImage resize(BufferedImage source, int destWidth, int destHeight, double xScale, double yScale) {
		GraphicsEnvironment ge = GraphicsEnvironment.getLocalGraphicsEnvironment();
        GraphicsDevice gd = ge.getDefaultScreenDevice();
        GraphicsConfiguration gc = gd.getDefaultConfiguration();
        
		Graphics2D g2d = null;
		BufferedImage result = null;
		
		try {
			
			// The new image matches the default screen's configuration and the source's
			// transparency kind.
			result = gc.createCompatibleImage(destWidth, destHeight, source.getColorModel().getTransparency());
			g2d = result.createGraphics();

			g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
	        g2d.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
	        g2d.setRenderingHint(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY);
	        g2d.setRenderingHint(RenderingHints.KEY_COLOR_RENDERING, RenderingHints.VALUE_COLOR_RENDER_QUALITY);
	        g2d.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BICUBIC);
	        g2d.setRenderingHint(RenderingHints.KEY_ALPHA_INTERPOLATION, RenderingHints.VALUE_ALPHA_INTERPOLATION_QUALITY);
	        
			g2d.setBackground(new Color(0, 0, 0,0));
			AffineTransform at = AffineTransform.getScaleInstance(xScale, yScale);
			g2d.drawRenderedImage(source, at);

		} catch (Exception ex) {
			System.err.println("Exception in KlokDataTypeFunctionKlok.resize");
		} finally {
			if (g2d != null) {
				g2d.dispose();
			}
		}
		return result;
	}
	
	@Override
	public void mousePressed(MouseEvent e) {
		// The parent's handling always runs, and button actions are only added on top when the
		// panel is locked.
		super.mousePressed(e);
		// BUTTON3 and unlocked presses get only the parent's handling.
		if (bLocked && e.getButton() != MouseEvent.BUTTON3) {
			if (isMouseOverButton(e)) {
				doMousePressedActions();
				bMouseButtonPressed = true;
				DoUpdateForActions();
			}
			return;
		}
	}

	protected abstract void doMousePressedActions();

	@Override
	public void mouseReleased(MouseEvent e) {
		// On a locked release other than BUTTON3, the parent's handler is skipped and
		// bMouseButtonPressed is cleared even when the pointer has left the button.
		if (bLocked && e.getButton() != MouseEvent.BUTTON3) {
			if (isMouseOverButton(e)) {
				doMouseReleasedActions();
			}
			bMouseButtonPressed = false;
			DoUpdateForActions();
			return;
		}
		super.mouseReleased(e);
	}

	protected abstract void doMouseReleasedActions();
	
	private boolean isMouseOverButton(MouseEvent e) {
	    int eX = e.getPoint().x;
	    int eY = e.getPoint().y;
	    
	    double offsetX = 0.05;
	    double offsetY = 0.05;
	    
	    double w = this.getBounds().getWidth();
	    double h = this.getBounds().getHeight();
	    
	    // A 5% margin on each side is excluded, using strict bounds. Example: at 100x60, x must
	    // lie between 5 and 95 and y between 3 and 57.
	    return (eX > (offsetX * w) && eX < (w - (offsetX * w)) && eY > (offsetY * h) && eY < (h - (offsetY * h)));
	}

	protected void drawIcon(Graphics2D g2d, int drawMode, int x, int y, int w, int h) {

		int iconSize = 1;
		int iconOffsetX = x;
		int iconOffsetY = y;
		
		// A square with the shorter side is centred. Example: at x 0 with 120x80, the size is 80
		// and the x offset is 20. Equal sides take the else branch, with no offset.
		if (w > h) {
			iconSize = h;
			iconOffsetX += (w - iconSize) / 2;
		} else {
			iconSize = w;
			iconOffsetY += (h - iconSize) / 2;
		}
        // Normal mode draws only when the matching image is loaded. The forced up and down modes
        // draw their image directly.
        if (drawMode == DRAWMODE_NORMAL) {
        	if (bButtonPressed && biIconDown != null) {
        		g2d.drawImage(biIconDown, iconOffsetX, iconOffsetY, iconSize, iconSize, null);
        	} else if (!bButtonPressed && biIconUp != null) {
        		g2d.drawImage(biIconUp, iconOffsetX, iconOffsetY, iconSize, iconSize, null);
        	}
    	} else if (drawMode == DRAWMODE_BUTTON_UP) {
    		g2d.drawImage(biIconUp, iconOffsetX, iconOffsetY, iconSize, iconSize, null);
    	} else if (drawMode == DRAWMODE_BUTTON_DOWN) {
    		g2d.drawImage(biIconDown, iconOffsetX, iconOffsetY, iconSize, iconSize, null);
    	}
	}
}

package com.ralnemex.netwerk.service.navigatie.layers.datascherm.skin;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

/**
 * Yachtcontrol skin: panels get a light and dark bevel built from stacked rounded rectangles.
 */
public class SkinDrawFunctionsYachtcontrol extends SkinDrawFunctionsAbstract {
	
	@Override
	public BufferedImage drawStuurautomaatBackgroundType1(int w, int h) {
		// The image is created before the try, so a w or h of zero or less throws straight to the
		// caller instead of being caught below.
		BufferedImage biImage= new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
		Graphics2D g2d = biImage.createGraphics();		

		try {
			g2d = CommonDrawFunctions.setRenderingHints(g2d);
			
			// Taken off the top and bottom of the inner window only, e.g. h 200 gives 15.
			int heightOffset = (int) ((double) h * 0.075);
			int cx = offset;
			int cy = offset;
			int cw = w - 2 * cx;
			int ch = h - 2 * cy;
			// Equals four times edge, e.g. edge 5 gives an arc of 20.
			int arcw = (int)(((double)edge / 4)*16);
			int cx2 = cx + edge + border;
			int cy2 = cy + edge + border;
			// The inner window is a fixed fraction of the space left inside the rim. For example,
			// w 200, offset 5, edge 5 and border 3 give cw 190, cx2 13 and cw2 (190 - 26) * 0.788
			// = 129.
			int cw2 = (int)((cw - cx2 * 2)*0.788);
			int ch2 = (int)((ch - cy2 * 2)*0.89);
						
			//Schaduw aan de bovenkant
			g2d.setColor(cdf.scaleColor(skinColors.colorInstrumentPanel1, -.25));
			g2d.fillRoundRect((int)cx, (int)cy, (int)cw, (int)ch, arcw, arcw);
			g2d.setColor(cdf.scaleColor(skinColors.colorInstrumentPanel1, .25));
			// The light fill is edge shorter on the right and bottom, leaving a dark strip there
			// from the fill above, so these two fills must stay in this order.
			g2d.fillRoundRect((int)cx, (int)cy, (int)cw-edge, (int)ch-edge, arcw, arcw);
			
			//om de schaduw bovenan te versterken, gradient links en rechetsonder
			gradient = new GradientPaint((int) (cx + arcw*.3), (int) (cy + ch - arcw + arcw*.3), cdf.scaleColor(skinColors.colorInstrumentPanel1, .25), 
					(int) (cx + arcw*.7), (int) (cy + ch - arcw + arcw*.7), cdf.scaleColor(skinColors.colorInstrumentPanel1, -.25));			
			// The gradient runs diagonally from 30% to 70% across the corner circle and keeps its
			// end colours outside that span, softening where the light and dark edges meet in this
			// corner.
			g2d.setPaint(gradient);
			g2d.fillOval((int)cx, (int)(cy + ch-arcw), (int)arcw,(int)arcw);
			gradient = new GradientPaint((int) (cx + cw - arcw + arcw*.3), (int) (cy + arcw*.3), cdf.scaleColor(skinColors.colorInstrumentPanel1, .25), 
					(int) (cx + cw - arcw + arcw*.7), (int) (cy + arcw*.7), cdf.scaleColor(skinColors.colorInstrumentPanel1, -.25));	
			g2d.setPaint(gradient);
			g2d.fillOval((int)(cx + cw-arcw), (int)cy, (int)arcw,(int)arcw);
			
			//paneel zelf
			g2d.setColor(skinColors.colorInstrumentPanel1);
			// Inset by edge, so only an edge wide rim of the shadow layers stays visible.
			g2d.fillRoundRect(cx + edge, cy + edge, cw - 2 * edge, ch - 2 * edge, (int) (arcw * .8), (int) (arcw * .8));

			cx = cx2;
			cy = cy2 + heightOffset;
			cw = cw2;
			ch = ch2 - 2 * heightOffset;			
			
			//Schaduw aan de bovenkant
			g2d.setColor(cdf.scaleColor(skinColors.colorInstrumentPanel1, .25));
			// Light and dark are swapped compared with the outer frame, so the strip on the right
			// and bottom is light here.
			g2d.fillRoundRect(cx, cy, cw, ch, (int)(arcw*.6), (int)(arcw*.6));
			g2d.setColor(cdf.scaleColor(skinColors.colorInstrumentPanel1, -.25));
			g2d.fillRoundRect(cx, cy, cw-edge, ch-edge, (int)(arcw*.6), (int)(arcw*.6));
			
			//om de schaduw bovenan te versterken, gradient links en rechetsonder
			gradient = new GradientPaint((int) (cx + arcw*.6*.4), (int) (cy + ch - arcw*.6 + arcw*.6*.4), cdf.scaleColor(skinColors.colorInstrumentPanel1, -.25), 
					(int) (cx + arcw*.6*.6), (int) (cy + ch - arcw*.6 + arcw*.6*.6), cdf.scaleColor(skinColors.colorInstrumentPanel1, .25));			
			g2d.setPaint(gradient);
			g2d.fillOval((int)cx, (int)(cy + ch-arcw*.6), (int)(arcw*.6),(int)(arcw*.6));
			gradient = new GradientPaint((int) (cx + cw - arcw*.6 + arcw*.6*.4), (int) (cy + arcw*.6*.4), cdf.scaleColor(skinColors.colorInstrumentPanel1, -.25), 
					(int) (cx + cw - arcw*.6 + arcw*.6*.6), (int) (cy + arcw*.6*.6), cdf.scaleColor(skinColors.colorInstrumentPanel1, .25));	
			g2d.setPaint(gradient);
			g2d.fillOval((int)(cx + cw-arcw*.6), (int)cy, (int)(arcw*.6), (int)(arcw*.6));			
			
			//paneel zelf
			g2d.setColor(skinColors.colorInstrumentBackground1);
			// Same box as the shadow layers above, inset by edge; ch2 - 2 * (edge + heightOffset)
			// equals ch - 2 * edge.
			g2d.fillRoundRect(cx2 + edge, cy2 + edge + heightOffset, cw2 - 2 * edge, ch2 - 2 * (edge + heightOffset), (int) (arcw * .4), (int) (arcw * .4));
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			g2d.dispose();
			// Returning from finally discards any exception from the drawing, so the caller always
			// gets an image, possibly only partly painted.
			return biImage;
		}
	}	

	@Override
	public BufferedImage drawStuurautomaatBackgroundType2(int w, int h, boolean bTransparent) {
		BufferedImage biImage= new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
		Graphics2D g2d = biImage.createGraphics();		

		try {
			g2d = CommonDrawFunctions.setRenderingHints(g2d);
			
			int heightOffset = (int) ((double) h * 0.075);
			int cx = offset;
			int cy = offset;
			int cw = w - 2 * cx;
			int ch = h - 2 * cy;
			int arcw = (int)(((double)edge / 4)*16);
			int cx2 = cx + edge + border;
			int cy2 = cy + edge + border;
			int cw2 = (int)((cw - cx2 * 2)*.8);
			int ch2 = (int)((ch - cy2 * 2)*.885);
						
			//Schaduw aan de bovenkant
			g2d.setColor(cdf.scaleColor(skinColors.colorInstrumentPanel1, -.25));
			g2d.fillRoundRect((int)cx, (int)cy, (int)cw, (int)ch, arcw, arcw);
			g2d.setColor(cdf.scaleColor(skinColors.colorInstrumentPanel1, .25));
			g2d.fillRoundRect((int)cx, (int)cy, (int)cw-edge, (int)ch-edge, arcw, arcw);
			//om de schaduw bovenan te versterken, gradient links en rechetsonder
			gradient = new GradientPaint((int) (cx + arcw*.3), (int) (cy + ch - arcw + arcw*.3), cdf.scaleColor(skinColors.colorInstrumentPanel1, .25), 
					(int) (cx + arcw*.7), (int) (cy + ch - arcw + arcw*.7), cdf.scaleColor(skinColors.colorInstrumentPanel1, -.25));			
			g2d.setPaint(gradient);
			g2d.fillOval((int)cx, (int)(cy + ch-arcw), (int)arcw,(int)arcw);
			gradient = new GradientPaint((int) (cx + cw - arcw + arcw*.3), (int) (cy + arcw*.3), cdf.scaleColor(skinColors.colorInstrumentPanel1, .25), 
					(int) (cx + cw - arcw + arcw*.7), (int) (cy + arcw*.7), cdf.scaleColor(skinColors.colorInstrumentPanel1, -.25));	
			g2d.setPaint(gradient);
			g2d.fillOval((int)(cx + cw-arcw), (int)cy, (int)arcw,(int)arcw);
			
			//paneel zelf
			g2d.setColor(skinColors.colorInstrumentPanel1);
			g2d.fillRoundRect(cx + edge, cy + edge, cw - 2 * edge, ch - 2 * edge, (int) (arcw * .8), (int) (arcw * .8));
			
			cx = cx2;
			cy = cy2 + heightOffset;
			cw = cw2;
			ch = ch2 - 2 * heightOffset;
			//Schaduw aan de bovenkant
			g2d.setColor(cdf.scaleColor(skinColors.colorInstrumentPanel1, .25));
			g2d.fillRoundRect(cx, cy, cw, ch, (int)(arcw*.6), (int)(arcw*.6));
			g2d.setColor(cdf.scaleColor(skinColors.colorInstrumentPanel1, -.25));
			g2d.fillRoundRect(cx, cy, cw-edge, ch-edge, (int)(arcw*.6), (int)(arcw*.6));
			//omd e schaduw bovenan te versterken, gradient links en rechetsonder
			gradient = new GradientPaint((int) (cx + arcw*.6*.4), (int) (cy + ch - arcw*.6 + arcw*.6*.4), cdf.scaleColor(skinColors.colorInstrumentPanel1, -.25), 
					(int) (cx + arcw*.6*.6), (int) (cy + ch - arcw*.6 + arcw*.6*.6), cdf.scaleColor(skinColors.colorInstrumentPanel1, .25));			
			g2d.setPaint(gradient);
			g2d.fillOval((int)cx, (int)(cy + ch-arcw*.6), (int)(arcw*.6),(int)(arcw*.6));
			gradient = new GradientPaint((int) (cx + cw - arcw*.6 + arcw*.6*.4), (int) (cy + arcw*.6*.4), cdf.scaleColor(skinColors.colorInstrumentPanel1, -.25), 
					(int) (cx + cw - arcw*.6 + arcw*.6*.6), (int) (cy + arcw*.6*.6), cdf.scaleColor(skinColors.colorInstrumentPanel1, .25));	
			g2d.setPaint(gradient);
			g2d.fillOval((int)(cx + cw-arcw*.6), (int)cy, (int)(arcw*.6), (int)(arcw*.6));
			
			// Same inner panel box as in type 1.
			cx = cx2 + edge;
			cy = cy2 + edge + heightOffset;
			cw = cw2 - 2 * edge;
			ch = ch2 - 2 * ( edge + heightOffset);
			g2d.setColor(skinColors.colorInstrumentBackground1);			
			if (bTransparent) {	
				//CLEAR wist het paneel zodat het doorzichtig wordt
				System.err.println("btransparent" + bTransparent);
				// With CLEAR the fill makes every covered pixel fully transparent, also wiping the
				// shadow drawn there, so whatever lies behind shows through; the colour set above
				// has no effect.
				g2d.setComposite (AlphaComposite.getInstance(AlphaComposite.CLEAR, 1f));				
			} else {
				g2d.setColor(skinColors.colorInstrumentBackground1);
			}
			
			//paneel zelf
			g2d.fillRoundRect(cx, cy, cw, ch, (int) (arcw * .4), (int) (arcw * .4));			
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			g2d.dispose();
			return biImage;
		}
	}
	
	
	@Override
	public BufferedImage drawGrafiekBackgroundType1(int w, int h) {
		// The graph background is the same as the digital background.
		return drawDigitalBackgroundType1(w, h);	
	}
	
	@Override
	public BufferedImage drawWipSchakelaar(boolean pressed, Color c, int w, int h, String sFont, boolean bAltStyle) {
		if (pressed) {
			w -= 1;
			h -= 1;
		}
		BufferedImage biImage= new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
		Graphics2D g2d = biImage.createGraphics();		

		try {
			g2d = CommonDrawFunctions.setRenderingHints(g2d);
			drawFunctieKlokBackground(g2d, pressed, c, w, h, true);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			g2d.dispose();
			return biImage;
		}
	}
	
	private BufferedImage drawDrukSchakelaar(boolean bButtonPressed, Color c, int w, int h, String sFont,
			boolean showLed, double colorOffset, boolean bAltStyle) {
		// A pressed button is drawn one pixel smaller in each direction; a w or h of 1 then
		// becomes 0 and the image constructor throws.
		if (bButtonPressed) {
			w -= 1;
			h -= 1;
		}
		BufferedImage biImage= new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
		Graphics2D g2d = biImage.createGraphics();		

		try {
			g2d = CommonDrawFunctions.setRenderingHints(g2d);
			Color cn = skinColors.colorInstrumentPanel1;							//normal
			Color cl = cdf.scaleColor(skinColors.colorInstrumentPanel1, colorOffset);			//light
			Color cd = cdf.scaleColor(skinColors.colorInstrumentPanel1, -1.0 * colorOffset);	//dark
			// A given colour replaces the skin colour, and its light and dark shades then always
			// use 0.25, not colorOffset.
			if (c!= null) {
				cn = c;
				cl = cdf.scaleColor(c, 0.25);
				cd = cdf.scaleColor(c, -0.25);
			}
			int cx = offset;
			int cy = offset;
			int cw = w - 2 * cx;
			int ch = h - 2 * cy;
			int arcw = (int)(((double)edge / 4)*16);
			double totalOffset = (double)offset + (double)border + 2; 
			
			double cx3 = cx;
			double cy3 = cy;
			double cw3 = cw;
			double ch3 = ch;
			
			//zwarte schaduw
			if (bButtonPressed) {
				g2d.setColor(cl);
			} else {
				g2d.setColor(cd);
			}
			// When pressed, light and dark trade places, so the rim strip and the corner gradients
			// are inverted.
			g2d.fillRoundRect((int)cx3, (int)cy3, (int)cw3, (int)ch3, arcw, arcw);
			//witte schaduw
			if (bButtonPressed) {
				g2d.setColor(cd);
			} else {
				g2d.setColor(cl);
			}
			g2d.fillRoundRect((int)cx3, (int)cy3, (int)(cw3-edge), (int)(ch3-edge), arcw, arcw);	
			//rondjes links en rechts onder om de schaduw te versterken.
			double cx4 = cx3;
			double cy4 = cy3+ch3-arcw;
			double cw4 = arcw;
			double ch4 = arcw;
			gradient = new GradientPaint((int) (cx4 + cw4*.3), (int) (cy4 + ch4*.3), bButtonPressed ? cd : cl, (int) (cx4 + cw4*.7), (int) (cy4 + ch4*.7), bButtonPressed ? cl : cd);			
			g2d.setPaint(gradient);
			g2d.fillOval((int)cx4, (int)cy4,  (int)cw4, (int)ch4);
			cx4 = cx3+cw3 - arcw;
			cy4 = cy3;
			cw4 = arcw;
			ch4 = arcw;
			gradient = new GradientPaint((int) (cx4 + cw4*.3), (int) (cy4 + ch4*.3), bButtonPressed ? cd : cl, (int) (cx4 + cw4*.7), (int) (cy4 + ch4*.7), bButtonPressed ? cl : cd);
			g2d.setPaint(gradient);
			g2d.fillOval((int)cx4, (int)cy4,  (int)cw4, (int)ch4);
			//uiteindelijke grijze ondergrond
			g2d.setColor(cn);
			g2d.fillRoundRect(cx + edge, cy + edge, cw - 2 * edge, ch - 2 * edge, (int) (arcw * .8), (int) (arcw * .8));
			
			//Als je een aan/uit schakelaar maakt voeg dan ook het lampjes toe, zo ja, druk je positie berekenen
			if (showLed) {
				// The lamp sits near the top right corner and shifts one pixel right and two down
				// when pressed. For example, offset 5, border 3 and width 100 give totalOffset 10,
				// x 79 and y 14 unpressed, and x 80 (from w 99) and y 16 pressed.
				int lightx = (int) (w-totalOffset-10.0 +(bButtonPressed ? 1 : -1)); 	//Lamp ander positie als je hem bedient
				int lighty = (int) (totalOffset +5.0 +(bButtonPressed ? 1 : -1));		//lamp op de andere plaats
				int lightw = 5;
				int lighth = 5;
				if (bButtonPressed) {
					g2d.setColor(skinColors.colorGreen);
				} else {
					g2d.setColor(Color.GRAY);
				}
				g2d.fillOval(lightx, lighty, lightw, lighth);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			g2d.dispose();
			return biImage;
		}
	}
	
	@Override
	public BufferedImage drawDrukSchakelaar(boolean bButtonPressed, Color c, int w,
			int h, String sFont, boolean showLed, boolean bAltStyle) {
		// Uses a shade offset of 0.2 for the skin colour.
		return drawDrukSchakelaar(bButtonPressed, c, w, h, sFont, showLed, 0.2, bAltStyle);
	}
	
//Timer/een kant op
	@Override
	public BufferedImage drawTimerSchakelaar(boolean pressed, Color c, boolean thestate, int w, int h, String sFont) {
		if (pressed) {
			w -= 1;
			h -= 1;
		}
		BufferedImage biImage= new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
		Graphics2D g2d = biImage.createGraphics();		

		try {
			g2d = CommonDrawFunctions.setRenderingHints(g2d);
			drawFunctieKlokBackground(g2d, pressed, c, thestate, w, h);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			g2d.dispose();
			return biImage;
		}
	}	
}

package com.ralnemex.netwerk.service.navigatie.layers.datascherm.skin;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.TextDrawManager;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.functieklok.KlokDataTypeFunctionKlok;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.KlokDataType;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.File;
import java.text.NumberFormat;

/**
 * EMS skin drawing. All positions are fractions of the width and height passed in, and colours
 * come from skinColors unless an override is given.
 */
public class SkinDrawFunctionsEMS extends SkinDrawFunctionsAbstract {

	@Override
	public void drawAnaloogDigitalValueType3(Graphics2D g2d, 
			int w, int h, int offsetX, int offsetY, 
			TextDrawManager tdm, double value, String unit) {	
		try {
			// With zero offset and w=200, the digits start at x=72 and are 56 wide, centred in the
			// dial.
			int digiX = (int)(w*0.36);
			int digiY = (int)(h*0.66);
			digiX = digiX + offsetX;
			digiY = digiY + offsetY;
			int digiWidth = w - (digiX*2);
			int digiHeight = (int)(h*0.14);
			tdm.setColor(skinColors.colorDigitText);
			tdm.drawNumber(g2d, value, digiX, digiY, digiWidth, digiHeight);
		} catch (Exception e) {
            // Exceptions are only logged, so a failed draw leaves the graphics unchanged and the
            // caller is not told.
            System.err.println("888 error @ " + "KlokkenDrawFunctions" + ": " + e.getMessage());
            e.printStackTrace();
        }
	}	
		
	@Override
	public void drawDigitalValueRelWind(Graphics2D g2d, int w, int h, 
			TextDrawManager tdm, double value) {
		try {
			int digiX = (int)(w*0.36);
			// This uses the same box as drawAnaloogDigitalValueType3 but sits at 53 percent of the
			// height and takes no offset.
			int digiY = (int)(h*0.53);
			int digiWidth = w - (digiX*2);
			int digiHeight = (int)(h*0.14);
			
			tdm.setColor(skinColors.colorDigitText);
			tdm.drawNumber(g2d, value, digiX, digiY, digiWidth, digiHeight);
		} catch (Exception e) {
            System.err.println("888 error @ " + "KlokkenDrawFunctions" + ": " + e.getMessage());
            e.printStackTrace();
        }
	}
	
	@Override
	public void drawTekstValueType(Graphics2D g2d, 
			int w, int h, 
			double dFontSize, 
			NumberFormat format, String value, 
			double minValue, double maxValue, 
			String sSegoeSB, int style) {
		try {
			// The font size is truncated to an int, so 12.9 gives 12.
			final Font font = new Font(sSegoeSB, Font.PLAIN, (int)dFontSize);
			g2d.setFont(font);
			FontMetrics metrics = g2d.getFontMetrics();
			int width = metrics.stringWidth(value);
			String toDraw = value;
			g2d.setColor(skinColors.colorDigitText);
			// The text is centred on w/2 with integer halves, and its baseline sits at two thirds
			// of the height.
			g2d.drawString(toDraw, (int)((w/2) - (width/2)), (int)(h*0.6666));
		} catch (Exception e) {
            System.err.println("0 error @ " + "KlokkenDrawFunctions" + ": " + e.getMessage());
            e.printStackTrace();
        }
	}

	@Override
	public void drawNeedleWithOutline(
			Graphics2D g2d, 
			double angleNeedle, 
			Rectangle box,
			Color cFill, 
			Color cOutline,
			boolean bRender) {
		try {						
			double centerX = (((double)(box.width)) / ((double) (2.0))) + (box.x);
			double centerY = ((double)(box.height)) / ((double) (2.0)) + (box.y);
			// For a box 200 wide the tip lies 50 px from the centre, each base corner 4 px out,
			// and the hub is 12 px across.
			double length1 = 0.25*(box.width);
			double length2 = 0.02*(box.width);
			
			// Scale angle to between 0 and 360
			angleNeedle = (((double)(angleNeedle) + (double)(360.0)) % ((double)360.0));	
			
			// Edges of needle
			double radNeedle = Math.toRadians(angleNeedle);
			// The base corners sit 90 degrees either side of the needle, so the base is square to
			// it. Angle 0 points along +x, and because screen y grows downward, larger angles turn
			// clockwise.
			double radbaseRB = Math.toRadians((angleNeedle + 90) );
			double radbaseLB = Math.toRadians((angleNeedle - 90) );
			
			int xNeedlePoint = (int)(centerX + (Math.cos(radNeedle) * length1));
			int yNeedlePoint = (int)(centerY + (Math.sin(radNeedle) * length1));
			
			int xbaseRBPoint = (int)(centerX + (Math.cos(radbaseRB) * length2));
			int ybaseRBPoint = (int)(centerY + (Math.sin(radbaseRB) * length2));
			
			int xbaseLBPoint = (int)(centerX + (Math.cos(radbaseLB) * length2));
			int ybaseLBPoint = (int)(centerY + (Math.sin(radbaseLB) * length2));
			
			int[] xPoints = new int[] {xNeedlePoint, xbaseRBPoint, xbaseLBPoint};
			int[] yPoints = new int[] {yNeedlePoint, ybaseRBPoint, ybaseLBPoint};
			
			g2d.setStroke(STROKE_20_SQUARE);
			
			// The fill is drawn before the outline so the outline stays visible on top of it.
			g2d.setColor(cFill);
			g2d.fillPolygon(xPoints, yPoints, xPoints.length);
			g2d.setColor(cOutline);
			g2d.drawPolygon(xPoints, yPoints, xPoints.length);
			
			// Circle above needle 
			g2d.setColor(cFill);
			// The hub is drawn after the needle so it covers the needle's base corners.
			g2d.fillOval((int)(centerX - (1.6 * length2)), (int)(centerY - (1.6 * length2)), (int)(length2*3.2), (int)(length2*3.2));
			g2d.setColor(cOutline);
			g2d.drawOval((int)(centerX - (1.6 * length2)), (int)(centerY - (1.6 * length2)), (int)(length2*3.2), (int)(length2*3.2));
		} catch (Exception e) {
            System.err.println("12 error @ " + "KlokkenDrawFunctions" + ": " + e.getMessage());
            e.printStackTrace();
        }
	}

	@Override
	public void drawNeedle(
			Graphics2D g2d, 
			double angleNeedle, 
			Rectangle box, 
			boolean bRender) {
		try {			
			// Fifteen pixels of margin on each side. A box 230 wide gives clockWidth 200, a needle
			// length of 75 and a base half-width of 3.8.
			double clockX = 15;
			double clockWidth = (int)(box.width - 2*clockX);
			double centerX = (box.width / 2) + (box.x);
		    double centerY = (box.height / 2) + (box.y);
		    
			double length1 = (double)(0.75*(clockWidth/2.0));
			double length2 = (double)(0.038*(clockWidth/2.0));
			
			// Scale angle to between 0 and 360
			angleNeedle = (((double)(angleNeedle) + (double)(360.0)) % ((double)360.0));	
			
			// Edges of needle
			double radNeedleL = Math.toRadians((angleNeedle + 360 - 0.2) % 360 );
			// The two tip points sit 0.2 degrees either side of the needle angle, so the tip is a
			// narrow flat edge rather than a point.
			double radNeedleR = Math.toRadians((angleNeedle + 0.2) % 360 );
			double radbaseRB = Math.toRadians((angleNeedle + 90) % 360 );
			// Adding 360 before the modulo keeps the argument non-negative for any angle already
			// scaled into 0 to 360.
			double radbaseLB = Math.toRadians((angleNeedle + 360 - 90) % 360 );
			
			int xNeedleLPoint = (int)(centerX + (Math.cos(radNeedleL) * length1));
			int yNeedleLPoint = (int)(centerY + (Math.sin(radNeedleL) * length1));
			
			int xNeedleRPoint = (int)(centerX + (Math.cos(radNeedleR) * length1));
			int yNeedleRPoint = (int)(centerY + (Math.sin(radNeedleR) * length1));
						
			int xbaseRBPoint = (int)(centerX + (Math.cos(radbaseRB) * length2));
			int ybaseRBPoint = (int)(centerY + (Math.sin(radbaseRB) * length2));
			
			int xbaseLBPoint = (int)(centerX + (Math.cos(radbaseLB) * length2));
			int ybaseLBPoint = (int)(centerY + (Math.sin(radbaseLB) * length2));
			
			// The points follow the outline in order: left tip, right tip, right base, left base.
			// Another order would draw a crossed shape.
			int[] xPoints = new int[] {xNeedleLPoint, xNeedleRPoint, xbaseRBPoint, xbaseLBPoint};
			int[] yPoints = new int[] {yNeedleLPoint, yNeedleRPoint, ybaseRBPoint, ybaseLBPoint};
						
			g2d.setColor(skinColors.colorAnalogNeedle);
			g2d.fillPolygon(xPoints, yPoints, xPoints.length);
			
			// The hub diameter equals the base width, so the round hub blends into the base in the
			// same fill colour.
			g2d.fillOval((int)(centerX - (length2)), (int)(centerY - (length2)), (int)(length2*2.0), (int)(length2*2.0));	
			
		} catch (Exception e) {
            System.err.println("12 error @ " + "KlokkenDrawFunctions" + ": " + e.getMessage());
            e.printStackTrace();
        }
	}

	@Override
	public BufferedImage drawIndicatorKlokIcon(
			int w, int h,
			int state, 
			BufferedImage icon, 
			Color c, 
			boolean useSkinColors) {
		// The BufferedImage constructor runs outside the try, so a w or h of zero or less throws
		// to the caller. TYPE_INT_ARGB keeps any area the icon does not cover transparent.
		BufferedImage biImage = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
		Graphics2D g2d = biImage.createGraphics();
		try {
			g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
			g2d.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
			
			Color c1;
			// A state of zero or less always uses the released skin colour. A positive state with
			// no colour given uses the pressed skin colour.
			if (state > 0) {
				if (c == null) {
					c1 = skinColors.colorMenuFrontPressed2;
				} else {
					int r = 0, g = 0, b = 0;
					// The darkening factor grows with state. State 1 gives 95.6/255, about 0.375,
					// which the floor below raises to 0.4; state 100 gives 155/255, about 0.61.
					// The floor applies up to state 11. Above state 266 the factor exceeds 1, and
					// the clamps below then cap each channel at 255.
					double multiply = (95 + (state * 0.6 )) / 255;
					if (multiply < 0.4) multiply = 0.4;
					r = (int)(c.getRed()*multiply); 
					g = (int)(c.getGreen()*multiply); 
					b = (int)(c.getBlue()*multiply);
					r = Math.min(255, Math.max(0, r));
					g = Math.min(255, Math.max(0, g));
					b = Math.min(255, Math.max(0, b));
					c1 = new Color(r, g, b);
				}
			} else {
				c1 = skinColors.colorMenuFrontReleased2;
			}
			
			if (icon != null) {
				BufferedImage bi;
				if (useSkinColors) {
					// The 0.8 here against 1.0 in drawIndicatorKlokIconNoScale is the only
					// difference between the two methods. When useSkinColors is false the computed
					// colour c1 is not used.
					bi = KlokDataTypeFunctionKlok.resizeIntoChangeColor(icon, w, h, 0.8, c1); 
				} else {
					bi = KlokDataTypeFunctionKlok.resizeInto(icon, w, h, 1.0);
				}
				// Centres the icon by half the size difference, e.g. w=64 with a 51 px wide icon
				// gives x=32-25=7.
				g2d.drawImage(bi, null, (w/2) - (bi.getWidth()/2), (h/2) - (bi.getHeight()/2));
				bi.flush();
				bi = null;
			}			
		} catch (Exception ex) {
			// On any failure the caller still gets the canvas, blank or partly drawn, rather than
			// null.
			System.err.println("Exception in drawIndicatorKlokIcon");
		}
		return biImage;
	}
	
	@Override
	public BufferedImage drawIndicatorKlokIconNoScale(
			int w, int h,
			int state, 
			BufferedImage icon, 
			Color c, 
			boolean useSkinColors) {
		BufferedImage biImage = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
		Graphics2D g2d = biImage.createGraphics();
		try {
			g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
			g2d.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
			
			Color c1;
			if (state > 0) {
				if (c == null) {
					c1 = skinColors.colorMenuFrontPressed2;
				} else {
					int r = 0, g = 0, b = 0;
					double multiply = (95 + (state * 0.6 )) / 255;
					if (multiply < 0.4) multiply = 0.4;
					r = (int)(c.getRed()*multiply); 
					g = (int)(c.getGreen()*multiply); 
					b = (int)(c.getBlue()*multiply);
					r = Math.min(255, Math.max(0, r));
					g = Math.min(255, Math.max(0, g));
					b = Math.min(255, Math.max(0, b));
					c1 = new Color(r, g, b);
				}
			} else {
				c1 = skinColors.colorMenuFrontReleased2;
			}
			
			if (icon != null) {
				BufferedImage bi;
				if (useSkinColors) {
					bi = KlokDataTypeFunctionKlok.resizeIntoChangeColor(icon, w, h, 1.0, c1); 
				} else {
					bi = KlokDataTypeFunctionKlok.resizeInto(icon, w, h, 1.0);
				}
				g2d.drawImage(bi, null, (w/2) - (bi.getWidth()/2), (h/2) - (bi.getHeight()/2));
				bi.flush();
				bi = null;
			}			
		} catch (Exception ex) {
			System.err.println("Exception in drawIndicatorKlokIcon");
		}
		return biImage;
	}

	@Override
	public void drawFunctieKlokLines(Graphics2D g2d, boolean pressed, int w, int h) {
		drawGradientBoxTypeFunctionKlok(g2d, 
				0, 0, w, h, 2.0, 
				Color.black, 
				CommonDrawFunctions.scaleColor(skinColors.colorInstrumentPanel1, -0.25), 
				CommonDrawFunctions.scaleColor(skinColors.colorInstrumentPanel1, 0.25));
	}

	@Override
	public BufferedImage drawFunctieKlokIcon(
			int w, int h, 
			boolean pressed, 
			BufferedImage icon, 
			boolean useSkinColor) {
		BufferedImage biImage = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
		Graphics2D g2d = biImage.createGraphics();
		try {
			// If resizing or drawing fails, the blank transparent canvas is still returned.
			BufferedImage bi = KlokDataTypeFunctionKlok.resizeInto(icon, w, h, 0.8); 
			g2d.drawImage(bi, null, (w/2) - (bi.getWidth()/2), (h/2) - (bi.getHeight()/2));
			bi.flush();
			bi = null;
		}catch (Exception ex) {
			System.err.println("Exception in drawFunctieKlokIcon");
		}	
		return biImage;
	}

	@Override
	public BufferedImage drawNavFunctieKlokIcon(
			int w, int h, 
			boolean pressed, 
			BufferedImage icon, 
			boolean useSkinColor) {
		BufferedImage biImage = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
		Graphics2D g2d = biImage.createGraphics();
		try {
			BufferedImage bi = KlokDataTypeFunctionKlok.resizeInto(icon, w, h, 0.9); 
			g2d.drawImage(bi, null, (w/2) - (bi.getWidth()/2), (h/2) - (bi.getHeight()/2));
			bi.flush();
			bi = null;
		}catch (Exception ex) {
			System.err.println("Exception in drawFunctieKlokIcon");
		}	
		return biImage;
	}

	@Override
	public BufferedImage drawButtonKlokIcon(
			int w, int h, 
			boolean pressed, 
			BufferedImage icon, 
			java.awt.Color c1, java.awt.Color c2, 
			boolean useSkinColors) {
		BufferedImage biImage = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
		Graphics2D g2d = biImage.createGraphics();
		try {
			BufferedImage bi = KlokDataTypeFunctionKlok.resizeInto(icon, w, h, 0.8); 
			g2d.drawImage(bi, null, (w/2) - (bi.getWidth()/2), (h/2) - (bi.getHeight()/2));
			bi.flush();
			bi = null;
		}catch (Exception ex) {
			System.err.println("Exception in drawButtonKlokIcon");
		}	
		return biImage;
	}

	@Override
	public BufferedImage drawIndicatorBattery(
			int w, int h,
			int isCharging,
			int chargeState,
			Color c1, 
			Color c2) {
		BufferedImage biImage = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
		Graphics2D g2d = biImage.createGraphics();
		try {
			// Draw energy level image
			BufferedImage biScaledState = null;
			// chargeState 1 to 4 selects the 25, 50, 75 or 100 image, tinted red, yellow, green
			// and green. Any other value, or a missing file, leaves the level layer empty while
			// the frame and charging layers are still drawn.
			switch (chargeState) {
				case 1:
					File file25 = new File(KlokDataTypeFunctionKlok.ICON_PATH + "energy/charge_status-25.png");
					if (file25.exists()) {
						BufferedImage bi25 = KlokDataType.readImage(file25);
						biScaledState = KlokDataTypeFunctionKlok.resizeIntoChangeColor(bi25, w, h, 1.0, skinColors.colorRed);
					}
					break;
				case 2:
					File file50 = new File(KlokDataTypeFunctionKlok.ICON_PATH + "energy/charge_status-50.png");
					if (file50.exists()) {
						BufferedImage bi50 = KlokDataType.readImage(file50);
						biScaledState = KlokDataTypeFunctionKlok.resizeIntoChangeColor(bi50, w, h, 1.0, skinColors.colorYellow);
					}
					break;
				case 3:
					File file75 = new File(KlokDataTypeFunctionKlok.ICON_PATH + "energy/charge_status-75.png");
					if (file75.exists()) {
						BufferedImage bi75 = KlokDataType.readImage(file75);
						biScaledState = KlokDataTypeFunctionKlok.resizeIntoChangeColor(bi75, w, h, 1.0, skinColors.colorGreen);
					}
					break;
				case 4:
					File file100 = new File(KlokDataTypeFunctionKlok.ICON_PATH + "energy/charge_status-100.png");
					if (file100.exists()) {
						BufferedImage bi100 = KlokDataType.readImage(file100);
						biScaledState = KlokDataTypeFunctionKlok.resizeIntoChangeColor(bi100, w, h, 1.0, skinColors.colorGreen);
					}
					break;
				default: break;
			}
			if (biScaledState != null) {
				g2d.drawImage(biScaledState, null, (int)(0.5*(w - biScaledState.getWidth())), (int)(0.5*(h - biScaledState.getHeight())));
			}
			// A negative isCharging draws only the level image. Zero adds the battery frame over
			// it. A positive value also cuts the outline gap and then paints the charging symbol.
			// The steps run in that order, so each layer sits on top of the one before.
			if (isCharging > -1) {
				File fileBack = new File(KlokDataTypeFunctionKlok.ICON_PATH + "energy/charge_status-battery.png");
				if (fileBack.exists()) {
					BufferedImage biBack = KlokDataType.readImage(fileBack);
					BufferedImage biScaledBack = KlokDataTypeFunctionKlok.resizeIntoChangeColor(biBack, w, h, 1.0, c1 == null ? skinColors.colorMenuFrontReleased1 : c1);
					g2d.drawImage(biScaledBack, null, (int)(0.5*(w - biScaledBack.getWidth())), (int)(0.5*(h - biScaledBack.getHeight())));
				}
				if (isCharging > 0) {
					File fileOutline = new File(KlokDataTypeFunctionKlok.ICON_PATH + "energy/charge_status-active_background.png");
					if (fileOutline.exists()) {
						BufferedImage biOutline = KlokDataType.readImage(fileOutline);
						BufferedImage biScaledOutline = KlokDataTypeFunctionKlok.resizeInto(biOutline, w, h, 1.0);
						// Cut the outline shape out of what is drawn so far
						g2d.setComposite(AlphaComposite.DstOut);
						g2d.drawImage(biScaledOutline, null, (int)(0.5*(w - biScaledOutline.getWidth())), (int)(0.5*(h - biScaledOutline.getHeight())));
						// SrcOver must be restored before the charging symbol is drawn; left on
						// DstOut, that symbol would erase pixels instead of painting them.
						g2d.setComposite(AlphaComposite.SrcOver);
					}
					File fileCharging = new File(KlokDataTypeFunctionKlok.ICON_PATH + "energy/charge_status-active.png");
					if (fileCharging.exists()) {
						BufferedImage biCharging = KlokDataType.readImage(fileCharging);
						BufferedImage biScaledCharging = KlokDataTypeFunctionKlok.resizeIntoChangeColor(biCharging, w, h, 1.0, c2 == null ? skinColors.colorMenuFrontReleased1 : c2);
						g2d.drawImage(biScaledCharging, null, (int)(0.5*(w - biScaledCharging.getWidth())), (int)(0.5*(h - biScaledCharging.getHeight())));
					}			
				}
			}
		}catch (Exception ex) {
			System.err.println("Exception in drawButtonKlokIcon");
		}
		return biImage;
	}
			
	@Override
	public void drawDigitalValueNumber(Graphics2D g2d, TextDrawManager tdm, int iAlignment, int iFormatter, double d, int x, int y, int w, int h, Color cColorOverride) {
		// The text box is the inner 80 percent of the width and 40 percent of the height. With
		// w=100 and h=50 it runs from (x+10, y+15) and is 80 by 20.
		double x1 = w*0.1;
		double y1 = h*0.3;
		double w1 = w*0.8;
		double h1 = h*0.4;
		tdm.setColor(cColorOverride != null ? cColorOverride : skinColors.colorDigitText);
		tdm.setFormatter(iFormatter);
		tdm.setAlignment(iAlignment);
		tdm.drawNumber(g2d, d, (int)(x + x1), (int)(y + y1), (int)w1, (int)h1);
	}

	@Override
	public void drawDigitalValueText(Graphics2D g2d, TextDrawManager tdm, int iAlignment, String s, int w, int h) {
		double x1 = w*0.1;
		double y1 = h*0.3;
		double w1 = w*0.8;
		double h1 = h*0.4;
		tdm.setColor(skinColors.colorDigitText);
		tdm.setAlignment(iAlignment);
		tdm.drawText(g2d, s, (int)x1, (int)y1, (int)w1, (int)h1);
	}

	@Override
	public void drawDigitalValueTextNoAscent(Graphics2D g2d, TextDrawManager tdm, int iAlignment, String s, int w, int h) {
		double x1 = w*0.1;
		double y1 = h*0.3;
		double w1 = w*0.8;
		double h1 = h*0.4;
		tdm.setColor(skinColors.colorDigitText);
		tdm.setAlignment(iAlignment);
		tdm.drawTextAscentOnly(g2d, s, (int)x1, (int)y1, (int)w1, (int)h1);
	}

	@Override
	public void drawDigitalValueDoubleNumber(Graphics2D g2d, TextDrawManager tdm, int iAlignment, int iFormatter, double d1, double d2, int iPairAlignment, int w, int h) {
		// The two rows start at 25 and 50 percent of the height and are each 25 percent tall; h=80
		// gives rows at 20 and 40, each 20 high.
		double y1 = h*0.25;
		double y2 = h*0.5;
		double x = 0, width=w;
		// A pairAlignment of 0 uses 10 to 70 percent of the width, 2 uses 70 to 90, and 1 uses 10
		// to 90. Any other value spans the full width from x=0.
		if (iPairAlignment == 0) {
			x = w*0.1;
			width = w*0.6;
		} else if (iPairAlignment == 2) {
			x = w*0.7;
			width = w*0.2;
		} else if (iPairAlignment == 1) {
			x = w*0.1;
			width = w*0.8;
		}
		double h12 = h*0.25;
		tdm.setColor(skinColors.colorDigitText);
		tdm.drawDoubleNumber(g2d, d1, d2, iAlignment, iFormatter, (int)x, (int)y1, (int)y2, (int)width, (int)h12);
	}

	@Override
	public void drawDigitalValueDoubleText(Graphics2D g2d, TextDrawManager tdm, int iAlignment, String s1, String s2, int iPairAlignment, int w, int h) {
		double y1 = h*0.25;
		double y2 = h*0.5;
		double x = 0, width=w;
		if (iPairAlignment == 0) {
			x = w*0.1;
			width = w*0.6;
		} else if (iPairAlignment == 2) {
			x = w*0.7;
			width = w*0.2;
		} else if (iPairAlignment == 1) {
			x = w*0.1;
			width = w*0.8;
		}
		double h12 = h*0.25;
		tdm.setColor(skinColors.colorDigitText);
		tdm.drawDoubleText(g2d, s1, s2, iAlignment, (int)x, (int)y1, (int)y2, (int)width, (int)h12);
	}

	@Override
	public void drawDigitalValueDoubleTextNoAscent(Graphics2D g2d, TextDrawManager tdm, int iAlignment, String s1, String s2, int iPairAlignment, int w, int h) {
		double y1 = h*0.25;
		double y2 = h*0.5;
		double x = 0, width=w;
		if (iPairAlignment == 0) {
			x = w*0.1;
			width = w*0.6;
		} else if (iPairAlignment == 2) {
			x = w*0.7;
			width = w*0.2;
		} else if (iPairAlignment == 1) {
			x = w*0.1;
			width = w*0.8;
		}
		double h12 = h*0.25;
		tdm.setColor(skinColors.colorDigitText);
		tdm.drawDoubleTextAscentOnly(g2d, s1, s2, iAlignment, (int)x, (int)y1, (int)y2, (int)width, (int)h12);
	}

}

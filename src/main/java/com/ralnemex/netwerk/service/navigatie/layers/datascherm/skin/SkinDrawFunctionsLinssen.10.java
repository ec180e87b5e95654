package com.ralnemex.netwerk.service.navigatie.layers.datascherm.skin;

import com.ralnemex.netwerk.service.navigatie.layers.datascherm.TextDrawManager;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.functieklok.KlokDataTypeFunctionKlok;
import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

/**
 * Eco-bar and bar-gauge drawing for this skin. Every method uses the horizontal layout when w > h
 * and the vertical one otherwise. The needle methods repeat the geometry of their matching
 * background, so both must change together.
 */
public class SkinDrawFunctionsLinssen extends SkinDrawFunctionsAbstract {

	//--------------------Eco Bar----------------------
	@Override
	public BufferedImage drawEcoModeBackgroundType1(int w, int h, double[][] barValues, double minValue, double maxValue,
	    BufferedImage iconLeft, BufferedImage iconRight) {
		// barValues needs at least five [from, to] rows, one per zone, colored red, yellow, green,
		// yellow, red. A zone is skipped unless from is below to. bFirst stays true until the
		// first zone is drawn, so that zone gets no blend on its leading edge.
		boolean bFirst = true;
		BufferedImage bi = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
		Graphics2D g2d = bi.createGraphics();
		try {
			g2d = CommonDrawFunctions.setRenderingHints(g2d);
			// Example: w=200, h=50 gives theY=30, imageWidth=32, track x 40..188 and bar height
			// hl=12.5.
			if (w > h) {
				int theY = (int) (0.6 * h);
				int imageWidth = (int) Math.max(8.0, (0.64 * h));
				int theButtonX = imageWidth;
				theButtonX += 8;
				if (iconLeft != null) g2d.drawImage(KlokDataTypeFunctionKlok.resizeIntoChangeColor(iconLeft, imageWidth, imageWidth, 1.0, skinColors.colorGreen), null, 2, theY - (int) (imageWidth * .5));
				double hl = Math.max(4.0, Math.min(32.0, h * 0.25));
				int xDrawToLeft = theButtonX;
				int xDrawToRight = w - 12;

				int xa[] = { xDrawToLeft - 1, xDrawToRight, xDrawToRight, xDrawToLeft - 1 };
				int ya[] = { (int) (theY - (0.5) * hl - 1.0), (int) (theY - (0.5) * hl - 1.0), (int) (theY + (0.5) * hl + 1.0), (int) (theY + (0.5) * hl + 1.0) };
				g2d.setColor(skinColors.colorSliderBack);

				// First pass fills each zone solid. The blend bands in the third pass are painted
				// over these fills, so this pass must run first.
				for (int i = 0; i < 5; i++) {
					double from = barValues[i][0];
					double to = barValues[i][1];
					if (from == to) continue;
					if (from < to) {
						// If maxValue equals minValue, the double division yields infinity or NaN
						// rather than throwing.
						double fromPerc = (from - minValue) / (maxValue - minValue);
						double toPerc = (to - minValue) / (maxValue - minValue);
						double x1 = fromPerc * (xDrawToRight - xDrawToLeft) + xDrawToLeft;
						double x2 = toPerc * (xDrawToRight - xDrawToLeft) + xDrawToLeft;

						switch (i) {
						case 0: g2d.setColor(skinColors.colorRed);
							break;
						case 1: g2d.setColor(skinColors.colorYellow);
							break;
						case 2: g2d.setColor(skinColors.colorGreen);
							break;
						case 3: g2d.setColor(skinColors.colorYellow);
							break;
						case 4: g2d.setColor(skinColors.colorRed);
							break;
						}
						int xb[] = { (int) x1, (int) x2, (int) x2, (int) x1 };
						int yb[] = { (int) (theY - (0.5) * hl), (int) (theY - (0.5) * hl), (int) (theY + (0.5) * hl), (int) (theY + (0.5) * hl) };
						g2d.fillPolygon(xb, yb, xb.length);
					}
				}
				// Half-width of each blend band: at most 32, at most 48% of the narrowest drawn
				// zone, at least 1. A 50 px zone gives 24, so a band never spans a whole zone.
				int gradientOffset = 32;
				for (int i = 0; i < 5; i++) {
					double from = barValues[i][0];
					double to = barValues[i][1];
					if (from == to) continue;
					if (from < to) {
						double fromPerc = (from - minValue) / (maxValue - minValue);
						double toPerc = (to - minValue) / (maxValue - minValue);
						double x1 = fromPerc * (xDrawToRight - xDrawToLeft) + xDrawToLeft;
						double x2 = toPerc * (xDrawToRight - xDrawToLeft) + xDrawToLeft;
						gradientOffset = Math.max(1, Math.min(gradientOffset, (int) (.48 * (x2 - x1))));
					}
				}

				Color colorPrev, colorNow = skinColors.colorRed;
				colorPrev = colorNow;
				for (int i = 0; i < 5; i++) {
					double from = barValues[i][0];
					double to = barValues[i][1];
					if (from == to) continue;
					if (from < to) {
						double fromPerc = (from - minValue) / (maxValue - minValue);
						double x1 = fromPerc * (xDrawToRight - xDrawToLeft) + xDrawToLeft;
						switch (i) {
						case 0: colorNow = skinColors.colorRed;
							break;
						case 1: colorNow = skinColors.colorYellow;
							break;
						case 2: colorNow = skinColors.colorGreen;
							break;
						case 3: colorNow = skinColors.colorYellow;
							break;
						case 4: colorNow = skinColors.colorRed;
							break;
						}
						g2d.setColor(colorNow);
						// Blend from the previous zone's color into this one, centered on their
						// shared edge x1.
						if (!bFirst) {
							int xc[] = { (int) (x1 - gradientOffset), (int) (x1 + gradientOffset), (int) (x1 + gradientOffset), (int) (x1 - gradientOffset) };
							int yc[] = { (int) (theY - (0.5) * hl), (int) (theY - (0.5) * hl), (int) (theY + (0.5) * hl), (int) (theY + (0.5) * hl) };

							// Both points share a y, so the gradient runs along x only.
							gradient = new GradientPaint((int) (x1 - gradientOffset), (int) hl, colorPrev, (int) (x1 + gradientOffset), (int) hl, colorNow);
							g2d.setPaint(gradient);
							g2d.fillPolygon(xc, yc, xc.length);
						}
						bFirst = false;
						colorPrev = colorNow;
					}
				}
			} else {
				// Vertical scale runs upward, with minValue at yDrawToBot just above the icon.
				int imageWidth = (int) Math.max(8.0, (0.64 * w));
				int theButtonY = h - (int) imageWidth - 2;
				if (iconLeft != null) g2d.drawImage(KlokDataTypeFunctionKlok.resizeIntoChangeColor(iconLeft, imageWidth, imageWidth, 1.0, skinColors.colorGreen), null, (int) (0.5 * w - 0.5 * imageWidth), theButtonY);

				double wl = Math.max(4.0, Math.min(32.0, w * 0.25));
				int yDrawToTop = (int) (0.08 * h);
				int yDrawToBot = theButtonY - 8;

				for (int i = 0; i < 5; i++) {
					double from = barValues[i][0];
					double to = barValues[i][1];
					if (from == to) continue;
					if (from < to) {
						double fromPerc = (from - minValue) / (maxValue - minValue);
						double toPerc = (to - minValue) / (maxValue - minValue);
						// fromPerc 0 maps to yDrawToBot and 1 maps to yDrawToTop.
						double y1 = fromPerc * (yDrawToTop - yDrawToBot) + yDrawToBot;
						double y2 = toPerc * (yDrawToTop - yDrawToBot) + yDrawToBot;

						switch (i) {
						case 0: g2d.setColor(skinColors.colorRed);
							break;
						case 1: g2d.setColor(skinColors.colorYellow);
							break;
						case 2: g2d.setColor(skinColors.colorGreen);
							break;
						case 3: g2d.setColor(skinColors.colorYellow);
							break;
						case 4: g2d.setColor(skinColors.colorRed);
							break;
						}
						int xb[] = { (int) (.5 * w - (.5) * wl), (int) (.5 * w - (.5) * wl), (int) (.5 * w + (.5) * wl), (int) (.5 * w + (.5) * wl) };
						int yb[] = { (int) y1, (int) y2, (int) y2, (int) y1 };
						g2d.fillPolygon(xb, yb, xb.length);
					}
				}

				int gradientOffset = 32;
				for (int i = 0; i < 5; i++) {
					double from = barValues[i][0];
					double to = barValues[i][1];
					if (from == to) continue;
					if (from < to) {
						double fromPerc = (from - minValue) / (maxValue - minValue);
						double toPerc = (to - minValue) / (maxValue - minValue);
						double y1 = fromPerc * (yDrawToTop - yDrawToBot) + yDrawToBot;
						double y2 = toPerc * (yDrawToTop - yDrawToBot) + yDrawToBot;
						// y1 lies below y2 here, so y1 - y2 is the zone height.
						gradientOffset = Math.max(1, Math.min(gradientOffset, (int) (.48 * (y1 - y2))));
					}
				}

				Color colorPrev, colorNow = skinColors.colorRed;
				colorPrev = colorNow;
				for (int i = 0; i < 5; i++) {
					double from = barValues[i][0];
					double to = barValues[i][1];
					if (from == to) continue;
					if (from < to) {
						double fromPerc = (from - minValue) / (maxValue - minValue);
						double y1 = fromPerc * (yDrawToTop - yDrawToBot) + yDrawToBot;
						switch (i) {
						case 0: colorNow = skinColors.colorRed;
							break;
						case 1: colorNow = skinColors.colorYellow;
							break;
						case 2: colorNow = skinColors.colorGreen;
							break;
						case 3: colorNow = skinColors.colorYellow;
							break;
						case 4: colorNow = skinColors.colorRed;
							break;
						}
						g2d.setColor(colorNow);

						if (!bFirst) {
							int xc[] = { (int) (.5 * w - (.5) * wl), (int) (.5 * w - (.5) * wl), (int) (.5 * w + (.5) * wl), (int) (.5 * w + (.5) * wl) };
							int yc[] = { (int) (y1 - gradientOffset), (int) (y1 + gradientOffset), (int) (y1 + gradientOffset), (int) (y1 - gradientOffset) };

							// colorNow is at the top because the earlier zone lies below.
							gradient = new GradientPaint((int) wl, (int) (y1 - gradientOffset), colorNow, (int) wl, (int) (y1 + gradientOffset), colorPrev);
							g2d.setPaint(gradient);

							g2d.fillPolygon(xc, yc, xc.length);
						}
						bFirst = false;
						colorPrev = colorNow;
					}
				}
			}

		} catch (Exception e) {
			// After an exception the partly drawn image is still returned.
			e.printStackTrace();
		} finally {
			g2d.dispose();
		}
		return bi;
	}

	/**
	 * value is a percentage of the track (0 to 100), not scaled by the bar's min/max. Example:
	 * value 50 with w=200, h=50 puts xDraw at 114.
	 */
	@Override
	public void drawNeedleEcoMeter(Graphics2D g2d, int w, int h, Color c1, Color c2, double value, boolean bRender, boolean bAlternativeMethod) {
		try {
			if (w > h) {
				int theY = (int) (0.6 * h);
				int imageWidth = (int) Math.max(8.0, (0.64 * h));
				int theButtonX = imageWidth;
				theButtonX += 8;

				double hl = Math.max(4.0, Math.min(32.0, h * 0.25));
				int xDrawToLeft = theButtonX;
				int xDrawToRight = w - 12;
				double xDraw = (value / 100.0) * (xDrawToRight - xDrawToLeft) + xDrawToLeft;

				// One triangle below the bar points up to its lower edge, one above points down.
				// The line drawn later joins the two tips across the bar.
				int[] xa = { (int) (xDraw - hl * .35), (int) xDraw, (int) (xDraw + hl * .35) };
				int[] ya = { (int) (theY + hl * 1.0), (int) (theY + hl * .5), (int) (theY + hl * 1.0) };

				int[] xb = { (int) (xDraw - hl * .35), (int) xDraw, (int) (xDraw + hl * .35) };
				int[] yb = { (int) (theY - hl * 1.0), (int) (theY - hl * .5), (int) (theY - hl * 1.0) };

				g2d.setStroke(STROKE_10_BUTT);
				g2d.setColor(c1 == null ? skinColors.colorSliderBack : c1);
				g2d.fillPolygon(xa, ya, xa.length);

				g2d.fillPolygon(xb, yb, xb.length);

				g2d.setColor(c2 == null ? skinColors.colorAnalogLines : c2);
				g2d.drawPolygon(xa, ya, xa.length);
				g2d.drawPolygon(xb, yb, xb.length);

				g2d.drawLine((int) xDraw, (int) (theY - hl * .5), (int) xDraw, (int) (theY + hl * .5));
			} else {
				int imageWidth = (int) Math.max(8.0, (0.64 * w));
				int theButtonY = h - (int) imageWidth - 2;
				double wl = Math.max(4.0, Math.min(32.0, w * 0.25));
				int yDrawToTop = (int) (0.08 * h);
				int yDrawToBot = theButtonY - 8;
				double yDraw = (value / 100.0) * (yDrawToTop - yDrawToBot) + yDrawToBot;

				// Triangles sit left and right of the bar, pointing inward. The right one is
				// slightly taller (0.40 versus 0.35 of wl).
				int[] xa = { (int) (.5 * w - 1.0 * wl), (int) (.5 * w - (.5) * wl), (int) (.5 * w - 1.0 * wl) };
				int[] ya = { (int) (yDraw - wl * .35), (int) yDraw, (int) (yDraw + wl * .35) };
				int[] xb = { (int) (.5 * w + 1.0 * wl), (int) (.5 * w + (.5) * wl), (int) (.5 * w + 1.0 * wl) };
				int[] yb = { (int) (yDraw - wl * .40), (int) yDraw, (int) (yDraw + wl * .40) };

				g2d.setStroke(STROKE_10_BUTT);
				g2d.setColor(c1 == null ? skinColors.colorSliderBack : c1);

				g2d.fillPolygon(xa, ya, xa.length);
				g2d.fillPolygon(xb, yb, xb.length);

				g2d.setColor(c2 == null ? skinColors.colorAnalogLines : c2);
				g2d.drawPolygon(xa, ya, xa.length);
				g2d.drawPolygon(xb, yb, xb.length);

				g2d.drawLine((int) (.5 * w - (.5) * wl), (int) (yDraw), (int) (.5 * w + (.5) * wl), (int) (yDraw));
			}
		} catch (Exception ex) {
			System.err.println("23 error @ KlokkenDrawFunctions: " + ex.getMessage());
			ex.printStackTrace();
		}
	}

	//-----------------Bars-----------------------------------
	@Override
	public void drawNeedleStaaf(Graphics2D g2d, double w, double h, Color c, double value, double minValue, double maxValue, boolean bRender) {
		// The fill fraction is value / (maxValue - minValue). For example, 30 with a range of
		// 0..100 gives 0.3.
		try {
			if (w > h) { // Horizontal
				int theY = (int) (0.48 * h);
				int imageWidth = (int) Math.max(8.0, (0.54 * h));
				int theButtonX = imageWidth;
				theButtonX += 4;

				double hl = 2.0 * Math.max(4.0, h * .064);
				double percValue = (value / (maxValue - minValue));
				int xDrawToLeft = theButtonX;
				// A full bar ends at w - theButtonX, leaving the same margin on both sides.
				int xDrawToRight = theButtonX + (int) ((w - 2 * theButtonX) * percValue);

				// For short bars the gradient reaches up to 5 px past each end, shrinking to 0 at
				// full. A fraction of 0.2 gives 4 px.
				int decreaseGradient = (int) ((1 - percValue) * 5);
				int xGradientRight = (int) (xDrawToRight + decreaseGradient);
				int xGradientLeft = (int) (xDrawToLeft - decreaseGradient);
				// A zero-length bar draws nothing, and a one-pixel bar collapses to zero width.
				if (xDrawToLeft == xDrawToRight) return;
				if (xDrawToLeft == xDrawToRight - 1) xDrawToRight = xDrawToLeft;
				gradient = new GradientPaint(xGradientLeft, (int) hl, skinColors.colorSliderFront1, xGradientRight, (int) hl, skinColors.colorSliderFront2);
				g2d.setPaint(gradient);

				// The horizontal bar
				int xa[] = { (int) xDrawToLeft, (int) (xDrawToLeft + 1), (int) (xDrawToRight - 1), (int) xDrawToRight, (int) xDrawToRight, (int) (xDrawToRight - 1), (int) (xDrawToLeft + 1), (int) xDrawToLeft };
				int ya[] = { (int) (theY - (0.5) * hl + 2), (int) (theY - (0.5) * hl), (int) (theY - (0.5) * hl), (int) (theY - (0.5) * hl + 2), (int) (theY + (0.5) * hl - 2), (int) (theY + (0.5) * hl), (int) (theY + (0.5) * hl), (int) (theY + (0.5) * hl - 2) };
				g2d.fillPolygon(xa, ya, xa.length);
			} else {// Vertical
				// The 20 px top and bottom margins match drawStaafOverlayType1, so the labels line
				// up with the bar.
				int theX = (int) (.3 * w);
				int yTop = 20;
				int yBottom = (int) (h - 20.0);
				double hl = 5.0;
				double ns = (int) (0.038 * h);
				double percValue = (value / (maxValue - minValue));
				yTop += (int) ((yBottom - yTop) * (1. - percValue));// Move the top down to the value position

				// Unlike the horizontal case, the overhang here grows with the value.
				int decreaseGradient = (int) (percValue * 5.0);
				int yGradientTop = yTop + decreaseGradient;
				int yGradientBottom = yBottom - decreaseGradient;

				// When bRender is true, only the value marker below is drawn.
				if (!bRender) {
					if (yBottom == yTop - 1) yTop = yBottom;
					gradient = new GradientPaint((int) hl, yGradientTop, skinColors.colorSliderFront2, (int) hl, yGradientBottom, skinColors.colorSliderFront1);
					g2d.setPaint(gradient);
					int xa[] = { (int) (theX - (0.5) * hl + 2), (int) (theX - (0.5) * hl), (int) (theX - (0.5) * hl), (int) (theX - (0.5) * hl + 2), (int) (theX + (0.5) * hl - 2), (int) (theX + (0.5) * hl), (int) (theX + (0.5) * hl), (int) (theX + (0.5) * hl - 2) };
					int ya[] = { (int) (yBottom), (int) (yBottom - 1), (int) (yTop + 1), (int) (yTop), (int) (yTop), (int) (yTop + 1), (int) (yBottom - 1), (int) (yBottom) };
					g2d.fillPolygon(xa, ya, xa.length);
				}
				g2d.setColor(skinColors.colorAnalogLines);
				// The marker is always drawn, centered on yTop, 2*ns wide and 0.6*ns tall. h=400
				// gives ns=15, so the marker is 30 by 9.
				g2d.fillRect((int) (theX - ns), (int) (yTop - 0.3 * ns), (int) (2 * ns), (int) (0.6 * ns));
			}
		} catch (Exception ex) {
			System.err.println("23 error @ KlokkenDrawFunctions: " + ex.getMessage());
			ex.printStackTrace();
		}
	}

	/**
	 * Draws the static labels for the bar gauge using the same layout as drawNeedleStaaf.
	 */
	@Override
	public BufferedImage drawStaafOverlayType1(int w, int h, double minValue, double maxValue, int majorDivisions, TextDrawManager tdm, int iFormatter) {
		BufferedImage bi = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
		Graphics2D g2d = bi.createGraphics();
		try {
			g2d = CommonDrawFunctions.setRenderingHints(g2d);
			if (w > h) { // Horizontal
				int theY = (int) (0.8 * h);
				int imageWidth = (int) Math.max(8.0, (0.54 * h));
				int theButtonX = imageWidth;
				theButtonX += 4;

				tdm.setColor(skinColors.colorUnitText);
				int textHeight = (int) Math.max(10.0, (h * 0.25));
				tdm.setAlignment(0);
				tdm.setFormatter(0);
				// The minimum is anchored at the track's left end and the maximum at its right
				// end.
				tdm.drawNumberOnSpot(g2d, minValue, textHeight, theButtonX, theY, 0);
				tdm.setAlignment(2);
				tdm.drawNumberOnSpot(g2d, maxValue, textHeight, w - theButtonX, theY, 0);

			} else {// Vertical
				int theX = (int) (0.3 * w);
				int yTop = 20;
				int yBottom = h - 20;
				if (maxValue >= 100) tdm.setFormatter(0);
				double hl = 5.0;
				// Kept at least 1 so step and valueStep never divide by zero.
				majorDivisions = Math.max(1, majorDivisions);
				if (tdm != null) {
					tdm.setAlignment(0);
					tdm.setFormatter(iFormatter);
					double textHeight = Math.max(8.0, (0.16 * Math.min(w, h)));
					double value = minValue;
					double step = (double) (yBottom - yTop) / (majorDivisions);
					double valueStep = (maxValue - minValue) / (majorDivisions);
					tdm.setColor(skinColors.colorDigitText);
					// Counting down places minValue at yBottom and maxValue at yTop. Example:
					// h=220 with 4 divisions gives step 45 and labels at y 200, 155, 110, 65, 20.
					for (int i = majorDivisions; i >= 0; i--) {
						tdm.drawTextOnlyAscentOnSpot(g2d, tdm.number2Text(value), (int) textHeight, (int) (theX + 1.5 * hl + 0.05 * w), (int) (yTop + i * step), 0);
						value += valueStep;
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			g2d.dispose();
		}
		return bi;
	}

	@Override
	public BufferedImage drawStaafLinesAndValues(double w, double h, TextDrawManager tdm, int iFormatter, double tekstSize, double startHeight, double endHeight, double minValue, double maxValue, double majorDivisions, double majorLength, double majorThickness, Color lineColor) {
		return null;
	}
}

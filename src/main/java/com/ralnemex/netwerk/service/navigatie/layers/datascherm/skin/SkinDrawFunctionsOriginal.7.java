package com.ralnemex.netwerk.service.navigatie.layers.datascherm.skin;

import com.ralnemex.netwerk.service.navigatie.layers.datascherm.TextDrawManager;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.functieklok.KlokDataTypeFunctionKlok;
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics2D;
import java.awt.RadialGradientPaint;
import java.awt.RenderingHints;
import java.awt.geom.Point2D;
import java.awt.image.BufferedImage;

public class SkinDrawFunctionsOriginal extends SkinDrawFunctionsAbstract {

	@Override
	public BufferedImage drawRGBWControl1BackGround(int w, int h, TextDrawManager tdm, String title, int titleAlignment, int fontSize, int activeType, int activeMode) {
		BufferedImage biImage = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
		Graphics2D g2d = biImage.createGraphics();
		try {
			g2d = CommonDrawFunctions.setRenderingHints(g2d);

			int size = Math.min(w, h);
			// A title band exists only when the image is taller than it is wide.
			int h4Text = h - size;

			// if a title should be added:
			if ((title != null) && (!title.isEmpty()) && (h4Text > 0)) {
				tdm.setColor(skinColors.colorLabelText1);
				tdm.setAlignment(titleAlignment);
				if (fontSize <= 0) {
					// The default font size is three quarters of the title band, at least 10. A 60
					// px band gives 45.
					fontSize = Math.max(10, (int) (0.75 * h4Text));
				}
				int textHeight = (int) (0.62 * h4Text);
				switch (titleAlignment) {
					case 1: // centered
						tdm.drawTextOnSpot(g2d, title, fontSize, (int) (0.5 * w), textHeight, 0);
						break;
					case 2: // right aligned
						tdm.drawTextOnSpot(g2d, title, fontSize, (int) (0.98 * w), textHeight, 0);
						break;
					default:
						tdm.drawTextOnSpot(g2d, title, fontSize, (int) (0.02 * w), textHeight, 0);
						break;
				}
			}

			double offsetX = 0.5 * w;
			// The wheel is anchored to the bottom of the image, leaving h - size above it for the
			// title. For example, w=200 and h=260 give size 200, a 60 px title band and the center
			// at (100,160).
			double offsetY = h - 0.5 * size;

			// draw color wheel:
			g2d.setStroke(STROKE_10_BUTT);
			g2d = CommonDrawFunctions.setRenderingHints(g2d);
			// The float step is widened and narrowed back on each pass, so the ring is made of
			// about 36000 short radial lines. The angle is negated so the hue runs
			// counter-clockwise on screen, the same way as the hue marker in
			// drawRGBWControl1Value.
			for (float i = 0; i < 360.0f; i += 0.01) {
				double x1 = offsetX + Math.cos(Math.toRadians(-1.0f * i)) * (0.39 * size);
				double y1 = offsetY + Math.sin(Math.toRadians(-1.0f * i)) * (0.39 * size);
				double x2 = offsetX + Math.cos(Math.toRadians(-1.0f * i)) * (0.47 * size);
				double y2 = offsetY + Math.sin(Math.toRadians(-1.0f * i)) * (0.47 * size);
				int rgb = Color.HSBtoRGB(i / 360, 1.0f, 1.0f);
				Color c = new Color(rgb);
				g2d.setColor(c);
				g2d.drawLine((int) x1, (int) y1, (int) x2, (int) y2);
			}
			// ring outlines:
			g2d.setStroke(new BasicStroke(Math.max(1.0f, (float) (0.006 * size)), BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND));
			g2d.setColor(Color.BLACK);
			g2d.drawOval((int) (offsetX - (0.39 * size)) + 1, (int) (offsetY - (0.39 * size)) + 1, (int) (0.78 * size) - 1, (int) (0.78 * size) - 1);
			g2d.drawOval((int) (offsetX - (0.47 * size)), (int) (offsetY - (0.47 * size)), (int) (0.94 * size) + 1, (int) (0.94 * size) + 1);
			// draw saturation slider:
			g2d.setStroke(new BasicStroke(Math.max(1.0f, (float) (0.016 * size)), BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND));
			g2d.setColor(skinColors.colorSliderBack);
			// This draws the upper third of a circle at radius 0.31, which is the track for the
			// saturation marker.
			g2d.drawArc((int) (offsetX - (0.31 * size)), (int) (offsetY - (0.31 * size)), (int) (0.62 * size), (int) (0.62 * size), 30, 120);
			// restore stroke:
			g2d.setStroke(STROKE_10_BUTT);

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			g2d.dispose();
			// Returning from finally hands back the image, possibly partly drawn, even when
			// drawing threw.
			return biImage;
		}
	}

	@Override
	public void drawRGBWControl1Value(Graphics2D g2d, int x, int y, int w, int h, int hue, int saturation, int temperature, int activeType, int activeMode, Color cColor) {
		try {
			int size = Math.min(w, h);
			double offsetX = 0.5 * w;
			double offsetY = h - 0.5 * size;

			if (hue != -1) {
				// draw hue (marker sized after the ring width):
				int hhue = (int) ((0.47 - 0.39) * size * 1.5);
				// This uses the same negated angle as the wheel so the marker lands on it, at
				// radius 0.43, halfway between the ring edges 0.39 and 0.47.
				double xhue = offsetX + Math.cos(Math.toRadians(-1 * hue)) * (0.43 * size);
				double yhue = offsetY + Math.sin(Math.toRadians(-1 * hue)) * (0.43 * size);
				g2d.setColor(new Color(Color.HSBtoRGB((float) hue / 360.0f, 1.0f, 1.0f)));
				g2d.fillOval((int) (xhue - 0.5 * hhue), (int) (yhue - 0.5 * hhue), hhue, hhue);
				g2d.setStroke(new BasicStroke(Math.max(1.0f, (float) (0.006 * size)), BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND));
				g2d.setColor(Color.BLACK);
				g2d.drawOval((int) (xhue - 0.5 * hhue), (int) (yhue - 0.5 * hhue), hhue, hhue);
			}

			if (saturation != -1) {
				// draw saturation
				int hsat = (int) (size * 0.08);
				// Saturation 0..100 maps to 210..330 degrees. Screen y grows downwards, so this
				// runs along the arc that the background draws from 30 to 150 degrees: 0 sits at
				// its left end, 50 at the top (270) and 100 at its right end.
				double angleForSlider = (210.0 + (((double) saturation / 100.0) * 120.0));
				double xsat = offsetX + Math.cos(Math.toRadians(angleForSlider)) * (0.31 * size);
				double ysat = offsetY + Math.sin(Math.toRadians(angleForSlider)) * (0.31 * size);
				g2d.setColor(new Color(Color.HSBtoRGB((float) hue / 360.0f, (float) saturation / 100.0f, 1.0f)));
				g2d.fillOval((int) (xsat - 0.5 * hsat), (int) (ysat - 0.5 * hsat), hsat, hsat);
				g2d.setStroke(new BasicStroke(Math.max(1.0f, (float) (0.006 * size)), BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND));
				g2d.setColor(Color.BLACK);
				g2d.drawOval((int) (xsat - 0.5 * hsat), (int) (ysat - 0.5 * hsat), hsat, hsat);
			}
			// restore stroke:
			g2d.setStroke(STROKE_10_BUTT);

		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	@Override
	public BufferedImage drawDimmerBackGround(double[] markings, int w, int h, BufferedImage iconDark, BufferedImage iconLight, TextDrawManager tdm, String title, int titleAlignment, int fontSize) {

		BufferedImage biImage = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);

		Graphics2D g2d = biImage.createGraphics();
		try {
			// Antialiasing on:
			g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
			g2d.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);

			int theY = (int) (0.6 * h);
			int imageWidth = (int) Math.max(8, (0.5 * h));
			int theButtonX = imageWidth;
			int theLineX = imageWidth;
			theButtonX += 15;
			theLineX += 15;

			int theWidth = w - 2 * theButtonX;

			if (iconDark != null) {
				g2d.drawImage(KlokDataTypeFunctionKlok.resizeInto(iconDark, imageWidth, imageWidth, 1.0), null, 2, theY - (imageWidth / 2));
			}
			if (iconLight != null) {
				g2d.drawImage(KlokDataTypeFunctionKlok.resizeInto(iconLight, imageWidth, imageWidth, 1.0), null, w - imageWidth - 2, theY - (imageWidth / 2));
			}

			tdm.setColor(skinColors.colorTitleText1);
			tdm.setAlignment(titleAlignment);
			if (fontSize <= 0) {
				fontSize = Math.max(10, (int) (h / 4.8));
			}
			int textHeight = (int) (0.225 * h);
			if (titleAlignment == 2) { // right aligned
				tdm.drawTextOnSpot(g2d, title, fontSize, (int) (0.98 * w), textHeight, 0);
			} else if (titleAlignment == 1) { // centered
				tdm.drawTextOnSpot(g2d, title, fontSize, (int) (0.5 * w), textHeight, 0);
			} else {
				tdm.drawTextOnSpot(g2d, title, fontSize, (int) (0.02 * w), textHeight, 0);
			}

			g2d.setStroke(new BasicStroke(2, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND));
			g2d.setColor(skinColors.colorButtonFrontReleased1);

			g2d.drawLine(theLineX, theY, w - theLineX, theY);

			for (int i = 0; i < markings.length; i++) {
				// Markings are fractions of the track: 0 is its left end and 1 its right end.
				int theX = (int) (theButtonX + (markings[i] * theWidth));
				g2d.setStroke(STROKE_20_SQUARE);
				g2d.drawLine(theX, theY - 5, theX, theY + 5);
			}

			// restore stroke:
			g2d.setStroke(STROKE_10_SQUARE);

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			g2d.dispose();
			return biImage;
		}
	}

	@Override
	public void drawDimmerValue(Graphics2D g2d, boolean trail, int button_type, int x, int y, int w, int h, double iState) {
		try {
			// This geometry must stay equal to drawDimmerBackGround so the knob lands on the drawn
			// track. For example, h=80 and w=400 give imageWidth 40, theButtonX 55 and theWidth
			// 290.
			int theY = (int) (0.6 * h);

			int imageWidth = (int) Math.max(8, (0.5 * h));

			int theButtonX = imageWidth;
			int theLineX = imageWidth;
			theButtonX += 15;
			theLineX += 15;
			int theWidth = w - 2 * theButtonX;

			// iState is a percentage of the track width.
			int theX = (int) (theButtonX + ((iState / 100) * theWidth));
			// The knob is 20 by 20, so its corner is 10 px up and left of the center.
			int knobX = theX - 10;
			int knobY = theY - 10;
			g2d.setStroke(new BasicStroke(4.0f, BasicStroke.CAP_BUTT, BasicStroke.JOIN_BEVEL));
			g2d.setColor(skinColors.colorSliderFront1);
			// The value 101 draws a line theWidth long starting at x, with no knob.
			if (iState == 101) {
				g2d.drawLine(x, y + theY, x + theWidth, y + theY);
			} else {
				g2d.drawLine(x + theLineX, y + theY, x + theX, y + theY);
				drawDimmerButton(g2d, button_type, x + theX, y + theY, x + knobX, y + knobY);
			}

			// restore stroke:
			g2d.setStroke(STROKE_10_BUTT);

		} catch (Exception ex) {
		}
	}

	@Override
	public void drawDimmerButton(Graphics2D g2d, int button_type, int xCenter, int yCenter, int xLeft, int yTop) {
		Color cTransp = new Color(0, 0, 0, 0);
		// The shadow is solid black to a third of 15 px, then fades to transparent. Past the
		// radius the last stop, transparent, pads the 40 px oval.
		radialGradient = new RadialGradientPaint(
				new Point2D.Double(xCenter, yCenter), 15.0f,
				new float[]{0.0f, 0.33f, 1f},
				new Color[]{Color.BLACK, Color.BLACK, cTransp});
		g2d.setPaint(radialGradient);
		g2d.fillOval(xCenter - 20, yCenter - 20, 40, 40);
		g2d.setColor(skinColors.colorButtonBackPressed1);
		g2d.fillOval(xLeft, yTop, 20, 20);
	}

	@Override
	public void drawDimmerButton2(Graphics2D g2d, int xCenter, int yCenter, int xLeft, int yTop) {
		Color cTransp = new Color(0, 0, 0, 0);
		radialGradient = new RadialGradientPaint(
				new Point2D.Double(xCenter, yCenter), 13.0f,
				new float[]{0.0f, 0.33f, 1f},
				new Color[]{Color.BLACK, Color.BLACK, cTransp});
		g2d.setPaint(radialGradient);
		g2d.fillOval(xCenter - 20, yCenter - 20, 40, 40);
	}

	@Override
	public BufferedImage drawSliderBackGround(int w, int h, BufferedImage iconLeft, BufferedImage iconRight, TextDrawManager tdm, String title, int titleAlignment, int fontSize) {

		BufferedImage biImage = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);

		Graphics2D g2d = biImage.createGraphics();
		try {
			g2d = CommonDrawFunctions.setRenderingHints(g2d);

			double theY = 0.5 * h;
			// The icon is half the shorter side, at least 8 px. The track starts 15 px past it on
			// each side.
			double imageSize = Math.max(8, Math.min((0.5 * w), (0.5 * h)));

			g2d.setStroke(new BasicStroke(2, BasicStroke.CAP_BUTT, BasicStroke.JOIN_BEVEL));
			g2d.setColor(skinColors.colorSliderBack);

			// Only a width greater than the height draws horizontally, so a square slider is
			// vertical.
			if (w > h) {
				double theButtonX = imageSize + 15;
				double theLineX = imageSize + 15;
				double theWidth = w - 2 * theButtonX;

				g2d.drawLine((int) theLineX, (int) theY, (int) (w - theLineX), (int) theY);

				for (int i = 0; i <= 1; i++) {
					int theX = (int) (theButtonX + (i * theWidth));
					g2d.setStroke(new BasicStroke(2, BasicStroke.CAP_BUTT, BasicStroke.JOIN_BEVEL));
					g2d.drawLine(theX, (int) (theY - 6), theX, (int) (theY + 6));
				}

				if (iconLeft != null) {
					g2d.drawImage(KlokDataTypeFunctionKlok.resizeIntoChangeColor(iconLeft, (int) imageSize, (int) imageSize, 1.0, skinColors.colorSliderBack), null, (int) (2 + (imageSize * 0.1)), (int) (theY - (0.5 * imageSize)));
				}
				if (iconRight != null) {
					g2d.drawImage(KlokDataTypeFunctionKlok.resizeIntoChangeColor(iconRight, (int) imageSize, (int) imageSize, 1.0, skinColors.colorSliderBack), null, (int) (w - imageSize - 4), (int) (theY - (0.5 * imageSize)));
				}
			} else {
				double theX = 0.5 * w;
				double theButtonY = imageSize + 15;
				double theLineY = imageSize + 15;
				double theHeight = h - 2 * theButtonY;

				g2d.drawLine((int) theX, (int) theLineY, (int) theX, (int) (h - theLineY));

				for (int i = 0; i <= 1; i++) {
					int theY2 = (int) (theButtonY + (i * theHeight));
					g2d.setStroke(new BasicStroke(2, BasicStroke.CAP_BUTT, BasicStroke.JOIN_BEVEL));
					g2d.drawLine((int) (theX - 6), theY2, (int) (theX + 6), theY2);
				}
				
				// In the vertical layout iconLeft goes at the bottom and iconRight at the top,
				// matching values that grow upwards.
				if (iconLeft != null) {
					g2d.drawImage(KlokDataTypeFunctionKlok.resizeIntoChangeColor(iconLeft, (int) imageSize, (int) imageSize, 1.0, skinColors.colorSliderBack), null, (int) (theX - (0.5 * imageSize)), (int) (h - imageSize - 4));
				}
				if (iconRight != null) {
					g2d.drawImage(KlokDataTypeFunctionKlok.resizeIntoChangeColor(iconRight, (int) imageSize, (int) imageSize, 1.0, skinColors.colorSliderBack), null, (int) (theX - (0.5 * imageSize)), (int) (2 + (imageSize * 0.1)));
				}
			}

			// restore stroke:
			g2d.setStroke(STROKE_10_BUTT);

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			g2d.dispose();
			return biImage;
		}
	}

	@Override
	public void drawSliderValue(Graphics2D g2d, int button_type, int x, int y, int w, int h, double val) {
		// A NaN value or the value 101 draws no knob at all.
		if (Double.isNaN(val) || (val == 101)) {
			return;
		}
		try {
			// This geometry must stay equal to drawSliderBackGround so the knob lands between its
			// end ticks.
			double imageSize = Math.max(8, Math.min((0.5 * w), (0.5 * h)));

			if (w > h) {
				// horizontal slider:
				double theY = 0.5 * h;
				double theButtonX = imageSize + 15;
				double theWidth = w - 2 * theButtonX;

				double theX = theButtonX + (val / 100 * theWidth);
				double knobX = theX - 10;
				double knobY = theY - 10;

				g2d.setStroke(STROKE_40_BUTT);

				g2d.setColor(skinColors.colorSliderFront1);
				drawSliderButton(g2d, button_type, (int) (x + theX), (int) (y + theY), (int) (x + knobX), (int) (y + knobY));
			} else {
				// vertical slider:
				double theX = 0.5 * w;

				double theButtonY = imageSize + 15;
				double theHeight = h - 2 * theButtonY;

				// The value is inverted so 100 sits at the top. For example, h=300 and w=60 give
				// imageSize 30, theButtonY 45 and theHeight 210, so val 0 maps to y=255 and val
				// 100 to y=45.
				double theY = theButtonY + theHeight - (val / 100 * theHeight);
				double knobX = theX - 10;
				double knobY = theY - 10;

				g2d.setStroke(STROKE_40_BUTT);

				g2d.setColor(skinColors.colorSliderFront1);
				drawSliderButton(g2d, button_type, (int) (x + theX), (int) (y + theY), (int) (x + knobX), (int) (y + knobY));
			}

			// restore stroke:
			g2d.setStroke(STROKE_10_BUTT);

		} catch (Exception ex) {
		}
	}

	@Override
	public void drawSliderButton(Graphics2D g2d, int button_type, int xCenter, int yCenter, int xLeft, int yTop) {
		// Type 0 draws a round knob with a shadow. Any other type draws a 6 by 20 bar.
		if (button_type == 0) {
			Color cTransp = new Color(0, 0, 0, 0);
			radialGradient = new RadialGradientPaint(
					new Point2D.Double(xCenter, yCenter), 13.0f,
					new float[]{0.0f, 0.33f, 1f},
					new Color[]{Color.BLACK, Color.BLACK, cTransp});
			g2d.setPaint(radialGradient);
			g2d.fillOval(xCenter - 20, yCenter - 20, 40, 40);
			g2d.setColor(skinColors.colorSliderButton);
			g2d.fillOval(xLeft, yTop, 20, 20);
		} else {
			g2d.setColor(skinColors.colorSliderFront1);
			g2d.fillRect(xCenter - 3, yTop, 6, 20);
		}
	}

	@Override
	public void drawIndicator(Graphics2D g2d, int x, int y, int w, int h, int state, Color c) {

		double kX = x;
		double kY = y;
		double kW = w;
		double kH = h;

		// These are offsets inside the box. x and y are added only when drawing.
		kX = w * 0.1;
		kY = h * 0.125;
		kW = w * 0.8;
		kH = h * 0.8;

		double fo = 0.2;
		double ho = 0.5 * fo;
		double qo = 0.25 * fo;

		// Integer division comes first, so w=250 gives a 4 px line.
		float lineThickness = (w / 100) + 2;

		double halfLineThickness = lineThickness / 2.0f;
		CommonDrawFunctions cdf = this.cdf;
		g2d.setColor(CommonDrawFunctions.scaleColor(skinColors.colorInstrumentPanel1, 0.25));
		g2d.setStroke(new BasicStroke(lineThickness));
		g2d.drawOval((int) (kX - halfLineThickness) + x, (int) (kY - halfLineThickness) + y, (int) (kW + lineThickness), (int) (kH + lineThickness));
		g2d.setStroke(STROKE_10_SQUARE);

		GradientPaint gradient2 = new GradientPaint((int) kX, (int) kY, new Color(120, 120, 120), (int) (kX + kW), (int) kY, new Color(20, 20, 20), false);
		g2d.setPaint(gradient2);
		g2d.fillOval((int) kX + x, (int) kY + 1 + y, (int) kW + 1, (int) kH);

		int r = 0;
		int g = 0;
		int b = 0;
		if (state > 0) {
			// state > 0; scale color with state:
			double multiply = (95.0 + (state * 0.6)) / 255.0;
			if (multiply < 0.4) {
				multiply = 0.4;
			}
			r = (int) (c.getRed() * multiply);
			g = (int) (c.getGreen() * multiply);
			b = (int) (c.getBlue() * multiply);
		} else {
			// state <= 0; lighten color:
			r = c.getRed();
			g = c.getGreen();
			b = c.getBlue();
			// Adding 230 and clamping turns a non-positive state into a pale tint. State 0 is then
			// darkened again below, so red (255,0,0) ends as (65,40,40).
			r += 230;
			g += 230;
			b += 230;
		}

		if (r > 255) {
			r = 255;
		}
		if (g > 255) {
			g = 255;
		}
		if (b > 255) {
			b = 255;
		}

		if (state == 0) {
			r -= 190;
			g -= 190;
			b -= 190;
			if (r < 0) {
				r = 0;
			}
			if (g < 0) {
				g = 0;
			}
			if (b < 0) {
				b = 0;
			}
		}
		// c3 is the highlight at the gradient center, brighter when lit, and is clamped to 255.
		int r3 = r + 10;
		int g3 = g + 10;
		int b3 = b + 10;
		if (state > 0) {
			r3 += 70;
			g3 += 70;
			b3 += 70;
		}
		if (r3 > 255) {
			r3 = 255;
		}
		if (g3 > 255) {
			g3 = 255;
		}
		if (b3 > 255) {
			b3 = 255;
		}
		Color c1 = new Color(r, g, b);
		Color c2 = new Color((int) (r * 0.8), (int) (g * 0.8), (int) (b * 0.8));
		Color c3 = new Color(r3, g3, b3);
		Color c4 = new Color((int) (r * 0.9), (int) (g * 0.9), (int) (b * 0.9));
		g2d.setColor(c4);
		// The darker body is drawn lower than the lens so a rim shows below it.
		g2d.fillOval((int) kX + x, (int) (kY - qo * kH) + 1 + y, (int) kW + 1, (int) kH);
		Point2D center = new Point2D.Float((float) (kX + x + kW / 2) - 1f, (float) (kY + y - (ho * kH) + (kH / 2)) - 1f);
		float radius = (float) (kH / 2);
		// The highlight c3 fades into the body color c1 by 84%, and the rim c2 fills from 94%
		// outwards.
		float[] dist = {0.0f, 0.84f, 0.88f, 0.94f, 1.0f};
		Color[] colors = {c3, c1, c1, c2, c2};
		RadialGradientPaint p
				= new RadialGradientPaint(center, radius, dist, colors);
		g2d.setPaint(p);
		g2d.fillOval((int) kX + x, (int) (kY - (ho * kH)) + y, (int) kW + 1, (int) kH);
	}

}

package com.ralnemex.netwerk.service.navigatie.layers.datascherm.skin;

import com.ralnemex.netwerk.service.navigatie.layers.datascherm.TextDrawManager;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.functieklok.KlokDataTypeFunctionKlok;
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics2D;
import java.awt.RadialGradientPaint;
import java.awt.geom.Point2D;
import java.awt.image.BufferedImage;

public class SkinDrawFunctionsYachtcontrol extends SkinDrawFunctionsAbstract {

	// Draw the rounded background of the capi panel.
	@Override
	public BufferedImage drawCapi2Background(int w, int h) {
		boolean bButtonPressed = false;
		// Get graphic context.
		BufferedImage biImage = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
		Graphics2D g2d = biImage.createGraphics();
		try {
			// Prepare graphic context.
			g2d = this.cdf.setRenderingHints(g2d);
			// Draw panel layers.
			int cx = offset;
			int cy = offset;
			int cw = w - 2 * offset;
			int ch = h - 2 * offset;
			// Equals edge * 4, for example edge 5 gives an arc of 20.
			int arcw = (int) (edge / 4D * 16D);
			double totalOffset = offset + border + 2;
			// Draw layer 1.
			if (!bButtonPressed)
				gradient = new GradientPaint(cx + (int) (cw * 0.475), cy + (int) (ch * 0.475), this.cdf.scaleColor(this.skinColors.colorInstrumentPanel1, 0.25), cx + (int) (cw * 0.525), cy
			            + (int) (ch * 0.525), this.cdf.scaleColor(this.skinColors.colorInstrumentPanel1, -0.25));
			else
				gradient = new GradientPaint(cx + (int) (cw * 0.475), cy + (int) (ch * 0.475), this.cdf.scaleColor(this.skinColors.colorInstrumentPanel1, -0.25), cx + (int) (cw * 0.525), cy
			            + (int) (ch * 0.525), this.cdf.scaleColor(this.skinColors.colorInstrumentPanel1, 0.25));
			g2d.setPaint(gradient);
			g2d.fillRoundRect(cx, cy, cw, ch, arcw, arcw);
			// Draw layer 2.
			g2d.setColor(this.skinColors.colorInstrumentPanel1);
			// The inner layer is inset by edge on every side, leaving a gradient rim of width
			// edge. Its arc is scaled to 0.8 to follow the smaller shape.
			g2d.fillRoundRect(cx + edge, cy + edge, cw - 2 * edge, ch - 2 * edge, (int) (arcw * 0.8), (int) (arcw * 0.8));
		} catch (Exception ex) {
			// On any exception the image is still returned, with whatever was drawn before the
			// failure.
			ex.printStackTrace();
		} finally {
			// Free resources.
			g2d.dispose();
		}
		return biImage;
	}
	
	// Draw the fan speed with two images.
	@Override
	public BufferedImage drawFanSpeedBackGround(int w, int h, double[] pos,
			BufferedImage iconLeft, BufferedImage iconRight,
			TextDrawManager tdm, String title, int titleAlignment,
			int fontSize) {
		// Get graphic context.
		BufferedImage biImage = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
		Graphics2D g2d = biImage.createGraphics();
		try {
			// Prepare graphic context.
			g2d = this.cdf.setRenderingHints(g2d);
			int theY = (int) (h * 0.60);
			// The icon is at least 8 pixels even for very low panels. The track starts 15 pixels
			// past it on each side.
			int imageWidth = (int) Math.max(8, h * 0.5);
			int theButtonX = imageWidth;
			int theLineX = imageWidth;
			theButtonX += 15;
			theLineX += 15;
			int theWidth = w - 2 * theButtonX;
			// First draw images left and right.
			if (iconLeft != null) {
				// The left icon is scaled to 75% of imageWidth, while the right one keeps the full
				// size.
				g2d.drawImage(KlokDataTypeFunctionKlok.resizeIntoChangeColor(iconLeft, (int) (imageWidth * 0.75),
						(int) (imageWidth * 0.75), 1, this.skinColors.colorSliderBack), null, 2 + (int) (imageWidth * 0.175),
						theY - (int) (imageWidth * 0.35));
			}
			if (iconRight != null)
				g2d.drawImage(KlokDataTypeFunctionKlok.resizeIntoChangeColor(iconRight, imageWidth, imageWidth, 1,
						this.skinColors.colorSliderBack), null, w - imageWidth - 2, theY - (imageWidth / 2));
			// Prepare title font.
			tdm.setColor(this.skinColors.colorLabelText1);
			tdm.setAlignment(titleAlignment);
			// A fontSize of 0 or less means automatic: 20% of the height, but never below 10.
			if (fontSize <= 0)
				fontSize = Math.max(10, (int) (h * 0.20));
			int textHeight = (int) (h * 0.225);
			// Alignment 2 anchors the title at 98% of the width, 1 at the centre, and anything
			// else at 2%.
			if (titleAlignment == 2)
				tdm.drawTextOnSpot(g2d, title, fontSize, (int) (w * 0.98), textHeight, 0);
			else if (titleAlignment == 1)
				tdm.drawTextOnSpot(g2d, title, fontSize, (int) (w * 0.50), textHeight, 0);
			else
				tdm.drawTextOnSpot(g2d, title, fontSize, (int) (w * 0.02), textHeight, 0);
			// Second draw control.
			g2d.setStroke(STROKE_20_ROUND);
			g2d.setColor(this.skinColors.colorSliderBack);
			g2d.drawLine(theLineX, theY, w - theLineX, theY);
			// Draw markings (only lines, no values at the markings).
			for (int i = 0; i < pos.length; i++) {
				// Each marking is a fraction of the track: 0 is at theButtonX and 1 at theButtonX
				// + theWidth. With theWidth 210, a marking of 0.5 lands at theButtonX + 105.
				int theX = (int) (theButtonX + pos[i] * theWidth);
				g2d.setStroke(STROKE_20_SQUARE);
				g2d.drawLine(theX, theY - 5, theX, theY + 5);
			}
			// Reset the stroke.
			g2d.setStroke(STROKE_10_BUTT);
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			// Free graphics resources.
			g2d.dispose();
		}
		return biImage;
	}
	
	// Draw the RGBW background: a ring of hue lines and a saturation arc.
	@Override
	public BufferedImage drawRGBWControl1BackGround(int w, int h,
			TextDrawManager tdm,
			String title, int titleAlignment, int fontSize,
			int activeType, int activeMode) {
		// Get graphic context.
		BufferedImage biImage = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
		Graphics2D g2d = biImage.createGraphics();
		try {
			// Prepare graphic context.
			g2d = this.cdf.setRenderingHints(g2d);
			// The smallest is the size of a square.
			int size = Math.min(w, h);
			int h4Text = h - size;
			// Draw title.
			if ((title != null) && (!title.isEmpty()) && (h4Text > 0)) {
				tdm.setColor(this.skinColors.colorLabelText1);
				tdm.setAlignment(titleAlignment);
				// A fontSize of 0 or less means automatic: three quarters of the title band, but
				// never below 10.
				if (fontSize <= 0)
					fontSize = Math.max(10, (int) (h4Text * 0.75));
				int textHeight = (int) (h4Text * 0.62);
				switch (titleAlignment) {
				case 1:
					tdm.drawTextOnSpot(g2d, title, fontSize, (int) (w * 0.50), textHeight, 0);
					break;
				case 2:
					tdm.drawTextOnSpot(g2d, title, fontSize, (int) (w * 0.98), textHeight, 0);
					break;
				default:
					tdm.drawTextOnSpot(g2d, title, fontSize, (int) (w * 0.02), textHeight, 0);
					break;
				}
			}
			// Make a circle of lines.
			// Draw the range.
			double offsetX = 0.5D * w;
			// The circle sits at the bottom of the area, and the h - size pixels above it are kept
			// for the title. This centre must match drawRGBWControl1Value so the knobs land on the
			// ring.
			double offsetY = h - 0.5D * (double) size;
			g2d.setStroke(STROKE_10_BUTT);
			g2d = this.cdf.setRenderingHints(g2d);
			// With a 0.01 degree step, about 36000 thin lines fill the ring with a continuous hue
			// sweep. Hue 0 starts at the right.
			for (float i = 0.0f; i < 360.0f; i = (float) (i + 0.01D)) {
				double x1 = Math.cos(Math.toRadians(-1F * (float) i)) * (size * 0.39D) + offsetX;
				double y1 = Math.sin(Math.toRadians(-1F * (float) i)) * (size * 0.39D) + offsetY;
				double x2 = Math.cos(Math.toRadians(-1F * (float) i)) * (size * 0.47D) + offsetX;
				double y2 = Math.sin(Math.toRadians(-1F * (float) i)) * (size * 0.47D) + offsetY;
				int rgb = Color.HSBtoRGB((float) (i / (float)360), (float) 1.0, (float) 1.0);
				Color c = new Color(rgb);
				g2d.setColor(c);
				g2d.drawLine((int) x1 ,(int) y1,(int) x2,(int) y2);
			}
			// Draw black lines.
			g2d.setStroke(new BasicStroke(Math.max(1.0F, (float) (size * 0.006D)),
					BasicStroke.CAP_ROUND,
					BasicStroke.JOIN_ROUND
					));
			// Base ring.
			g2d.setColor(Color.BLACK);
			// The inner outline is pulled in by one pixel and the outer one widened by one, so
			// both black rings sit on the edges of the hue band.
			g2d.drawOval((int) (offsetX - 0.39D * size) + 1,
					(int) (offsetY - 0.39D * size) + 1,
					(int) (0.39D * size * 2) - 1,
					(int) (0.39D * size * 2) - 1);
			// Top ring.
			g2d.drawOval((int) (offsetX - 0.47D * size),
					(int) (offsetY - 0.47D * size),
					(int) (0.47D * size * 2) + 1,
					(int) (0.47D * size * 2) + 1);			
			// Saturation.
			g2d.setStroke(new BasicStroke(Math.max(1.0F, (float) (size * 0.016D)),
					BasicStroke.CAP_ROUND,
					BasicStroke.JOIN_ROUND));
			g2d.setColor(this.skinColors.colorSliderBack);
			g2d.drawArc((int) (offsetX - 0.31D * size),
					(int) (offsetY - 0.31D * size),
					(int) (0.31D * size * 2),
					(int) (0.31D * size * 2),
					30, 120
					);						
			// Reset the stroke.
			g2d.setStroke(STROKE_10_BUTT);
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			// Free resources.
			g2d.dispose();
		}
		return biImage;
	}

	@Override
	public void drawRGBWControl1Value(Graphics2D g2d, int x, int y, int w,
			int h, int hue, int saturation, int temperature, int activeType,
			int activeMode, Color cColor) {
		try {
			// The smallest is the size of a square.
			int size = Math.min(w, h);
			// Draw the range.
			double offsetX = 0.5D * w;
			double offsetY = h - 0.5D * (double) size;
			if (hue != -1) {
				// Knob size: ring width times 1.5.
				int hhue = (int) (0.07999999999999996D * size * 1.5D);
				// The angle is negated because screen y points down; this makes hue run
				// counter-clockwise, as in the background ring. The 0.43 radius is the middle of
				// the hue band, which spans 0.39 to 0.47 of size.
				double xhue = Math.cos(Math.toRadians((double) (-1 * hue)))
						* ((double) size * 0.43D) + offsetX;
				double yhue = Math.sin(Math.toRadians((double) (-1 * hue)))
						* ((double) size * 0.43D) + offsetY;
				g2d.setColor(new Color(Color.HSBtoRGB((float) (hue / (float) 360), (float) 1.0, (float) 1.0)));
				g2d.fillOval((int) (xhue - 0.5D * hhue), (int) (yhue - 0.5D * hhue), hhue, hhue);
				g2d.setStroke(new BasicStroke(Math.max(1.0F, (float) (size * 0.006D)), BasicStroke.CAP_ROUND,
						BasicStroke.JOIN_ROUND));
				g2d.setColor(Color.BLACK);
				g2d.drawOval((int) (xhue - 0.5D * hhue), (int) (yhue - 0.5D * hhue), hhue, hhue);
			}
			if (saturation != -1) {
				int hsat = (int) (size * 0.08D);
				// Saturation 0..100 maps onto the same 120 degrees as the arc drawn by the
				// background. Adding 210 turns the arc's 30..150 into screen angles, where y
				// points down. Saturation 0 lands at 210 (upper left), 50 at 270 (straight above
				// the centre) and 100 at 330 (upper right).
				double angleForSlider = ((double) saturation / (double) 100) * 120D;
				angleForSlider += 180D + 30D;
				double xsat = Math.cos(Math.toRadians(angleForSlider)) * ((double) size * 0.31D) + offsetX;
				double ysat = Math.sin(Math.toRadians(angleForSlider)) * ((double) size * 0.31D) + offsetY;
				// The saturation knob is filled with the colour it selects, at full brightness.
				g2d.setColor(new Color(Color.HSBtoRGB((float) (hue / (float) 360), (float) ((float)saturation / (float)100), (float) 1.0)));
				g2d.fillOval((int) (xsat - 0.5D * hsat), (int) (ysat - 0.5D * hsat), hsat, hsat);
				g2d.setStroke(new BasicStroke(Math.max(1.0F, (float) (size * 0.006D)), BasicStroke.CAP_ROUND,
						BasicStroke.JOIN_ROUND));
				g2d.setColor(Color.BLACK);
				g2d.drawOval((int) (xsat - 0.5D * hsat), (int) (ysat - 0.5D * hsat), hsat, hsat);
			}
			// The caller owns g2d, so it is not disposed here. Only the stroke is reset; the
			// colour is left black.
			g2d.setStroke(STROKE_10_BUTT);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	// Draw the background of a dimmer using two images.
	@Override
	public BufferedImage drawDimmerBackGround(double[] markings, int w, int h,
			BufferedImage iconDark, BufferedImage iconLight, TextDrawManager tdm,
			String title,
			int titleAlignment, int fontSize) {
		// Get graphic context.
		BufferedImage biImage = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
		Graphics2D g2d = biImage.createGraphics();
		try {
			// Prepare graphic context.
			g2d = this.cdf.setRenderingHints(g2d);
			int theY = (int) (h * 0.60);
			int imageWidth = (int) Math.max(8, h * 0.5);
			int theButtonX = imageWidth;
			int theLineX = imageWidth;
			theButtonX += 15;
			theLineX += 15;
			int theWidth = w - 2 * theButtonX;
			// First draw images left and right.
			if (iconDark != null) {
				g2d.drawImage(KlokDataTypeFunctionKlok.resizeInto(iconDark, imageWidth, imageWidth, 1), null, 2,
						theY - (imageWidth / 2));
			}
			if (iconLight != null)
				g2d.drawImage(KlokDataTypeFunctionKlok.resizeInto(iconLight, imageWidth, imageWidth, 1), null, w - imageWidth - 2,
						theY - (imageWidth / 2));
			// Prepare title font.
			tdm.setColor(this.skinColors.colorTitleText1);
			tdm.setAlignment(titleAlignment);
			if (fontSize <= 0)
				fontSize = Math.max(10, (int) (h / 4.8));
			int textHeight = (int) (h * 0.225);
			if (titleAlignment == 2)
				tdm.drawTextOnSpot(g2d, title, fontSize, (int) (w * 0.98), textHeight, 0);
			else if (titleAlignment == 1)
				tdm.drawTextOnSpot(g2d, title, fontSize, (int) (w * 0.50), textHeight, 0);
			else
				tdm.drawTextOnSpot(g2d, title, fontSize, (int) (w * 0.02), textHeight, 0);
			// Second draw control.
			g2d.setStroke(STROKE_20_ROUND);
			g2d.setColor(this.skinColors.colorButtonFrontReleased1);
			g2d.drawLine(theLineX, theY, w - theLineX, theY);
			// Draw markings (only lines, no values at the markings).
			for (int i = 0; i < markings.length; i++) {
				int theX = (int) (theButtonX + markings[i] * theWidth);
				g2d.setStroke(STROKE_20_SQUARE);
				g2d.drawLine(theX, theY - 5, theX, theY + 5);
			}
			// Reset the stroke.
			g2d.setStroke(STROKE_10_BUTT);
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			// Free graphics resources.
			g2d.dispose();
		}
		return biImage;
	}

	// Draw the value of the dimmer.
	@Override
	public void drawDimmerValue(Graphics2D g2d, boolean trail, int button_type, int x, int y, int w,
			int h, double iState) {
		try {
			int theY = (int) (h * 0.60);
			int imageWidth = (int) Math.max(8, h * 0.5);
			int theButtonX = imageWidth;
			int theLineX = imageWidth;
			theButtonX += 15;
			theLineX += 15;
			// This layout repeats drawDimmerBackGround exactly, so the knob and fill line up with
			// its markings; change both together. Example: h = 60, w = 300 gives imageWidth 30,
			// theButtonX 45, theWidth 210 and theY 36.
			int theWidth = w - 2 * theButtonX;
			// iState is a percentage: 0 puts the knob at theButtonX, 100 at theButtonX + theWidth,
			// and 50 at 150 in the example above.
			int theX = (int) (theButtonX + (iState / 100) * theWidth);
			int knobX = theX - 10;
			int knobY = theY - 10;
			g2d.setStroke(new BasicStroke(4f, BasicStroke.CAP_BUTT, BasicStroke.JOIN_BEVEL));
			g2d.setColor(skinColors.colorSliderFront1);
			// A value of exactly 101 draws only a line across theWidth and no knob.
			if (iState == 101.0)
				g2d.drawLine(x, y + theY, x + theWidth, y + theY);
			else {
				g2d.drawLine(x + theLineX, y + theY, x + theX, y + theY);
				// Draw button.
				this.drawDimmerButton(g2d, button_type, x + theX, y + theY, x + knobX, y + knobY);
			}
			// Reset the stroke.
			g2d.setStroke(STROKE_10_BUTT);
		} catch (Exception ex) {
		}
	}

	// Draw the button of the dimmer.
	@Override
	public void drawDimmerButton(Graphics2D g2d, int button_type, int xCenter, int yCenter, int xLeft,
			int yTop) {
		Color cTransp = new Color(0, 0, 0, 0);
		// Draw a button with shadow.
		radialGradient = new RadialGradientPaint(new Point2D.Double(xCenter, yCenter), 15,
				new float[] { 0f, +0.33f, 1f }, new Color[] { Color.BLACK, Color.BLACK, cTransp });
		g2d.setPaint(radialGradient);
		g2d.fillOval(xCenter - 20, yCenter - 20, 40, 40);
		g2d.setColor(skinColors.colorButtonBackPressed1);
		// The knob is a fixed 20-pixel circle, so callers pass xLeft and yTop as the centre minus
		// 10.
		g2d.fillOval(xLeft, yTop, 20, 20);
	}

	// Draw the shadow of the dimmer button.
	@Override
	public void drawDimmerButton2(Graphics2D g2d, int xCenter, int yCenter, int xLeft, int yTop) {
		Color cTransp = new Color(0, 0, 0, 0);
		// Draw a shadow only.
		radialGradient = new RadialGradientPaint(new Point2D.Double(xCenter, yCenter), 13,
				new float[] { 0f, +0.33f, 1f }, new Color[] { Color.BLACK, Color.BLACK, cTransp });
		g2d.setPaint(radialGradient);
		g2d.fillOval(xCenter - 20, yCenter - 20, 40, 40);
	}

	// Draw the background using two images.
	@Override
	public BufferedImage drawSliderBackGround(int w, int h, BufferedImage iconLeft,
			BufferedImage iconRight, TextDrawManager tdm, String title, int titleAlignment, int fontSize) {
		// Get graphic context.
		BufferedImage biImage = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
		Graphics2D g2d = biImage.createGraphics();
		try {
			// Prepare graphic context.
			g2d = this.cdf.setRenderingHints(g2d);
			// Draw the slider itself.
			// -----------------------
			// Calculate the location of the slider and the size
			// of the images to be placed on either end.
			double theY = 0.5 * h;
			double imageSize = Math.max(8, Math.min(0.5 * w, 0.5 * h));
			g2d.setStroke(new BasicStroke(2, BasicStroke.CAP_BUTT, BasicStroke.JOIN_BEVEL));
			g2d.setColor(skinColors.colorSliderBack);
			// Only a strictly wider area gets a horizontal slider; a square one is drawn
			// vertically.
			if (w > h) {
				// Calculate the X coordinates of the
				// 0% and 100% points of the slider.
				double theButtonX = imageSize + 15;
				double theLineX = imageSize + 15;
				double theWidth = w - 2 * theButtonX;
				g2d.drawLine((int)theLineX, (int)theY, (int)(w - theLineX), (int)theY);
				for (int i = 0; i <= 1; i++) {
					int theX = (int) (theButtonX + i * theWidth);
					g2d.setStroke(new BasicStroke(2, BasicStroke.CAP_BUTT, BasicStroke.JOIN_BEVEL));
					g2d.drawLine((int)theX, (int)(theY - 6), (int)theX, (int)(theY + 6));
				}
				// Draw the images at the end of the slider, in the correct scale and color.
				if (iconLeft != null)
					g2d.drawImage(KlokDataTypeFunctionKlok.resizeIntoChangeColor(iconLeft, (int) imageSize,
							(int) imageSize, 1, this.skinColors.colorSliderBack), null, (int) (2 + imageSize * 0.1), (int) (theY - imageSize * 0.5));
				if (iconRight != null)
					g2d.drawImage(KlokDataTypeFunctionKlok.resizeIntoChangeColor(iconRight, (int) imageSize,
							(int) imageSize, 1, this.skinColors.colorSliderBack), null, (int) (w - imageSize - 4),
							(int) (theY - imageSize * 0.5));
			}
			else {
				// Calculate the Y coordinates of the
				// 0% and 100% points of the slider.
				double theX = 0.5 * w;
				double theButtonY = imageSize + 15;
				double theLineY = imageSize + 15;
				double theHeight = h - 2 * theButtonY;
				g2d.drawLine((int)theX, (int)theLineY, (int)theX, (int)(h - theLineY));
				for (int i = 0; i <= 1; i++) {
					int theY2 = (int) (theButtonY + i * theHeight);
					g2d.setStroke(new BasicStroke(2, BasicStroke.CAP_BUTT, BasicStroke.JOIN_BEVEL));
					g2d.drawLine((int)(theX - 6), (int)theY2, (int)(theX + 6), (int)theY2);
				}
				// Draw the images at the end of the slider, in the correct scale and color.
				if (iconLeft != null)
					g2d.drawImage(KlokDataTypeFunctionKlok.resizeIntoChangeColor(iconLeft, (int) imageSize,
							(int) imageSize, 1, this.skinColors.colorSliderBack), null, (int) (theX - imageSize * 0.5), (int) (h - imageSize - 4));
				if (iconRight != null)
					g2d.drawImage(KlokDataTypeFunctionKlok.resizeIntoChangeColor(iconRight, (int) imageSize,
							(int) imageSize, 1, this.skinColors.colorSliderBack), null,
							(int) (theX - imageSize * 0.5),
							(int) (2 + imageSize * 0.1));
			}
			// Reset the stroke.
			g2d.setStroke(STROKE_10_BUTT);
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			// Free graphics resources.
			g2d.dispose();
		}
		return biImage;
	}

	// Draw the value into an image when the slider is in default-mode.
	@Override
	public void drawSliderValue(Graphics2D g2d, int button_type, int x, int y, int w, int h, double val) {
		// NaN and exactly 101 draw no knob at all.
		if (Double.isNaN(val) || (val == 101.0))
			return;
		try {
			double imageSize = Math.max(8, Math.min(0.5 * w, 0.5 * h));
			// This must use the same orientation test and sizes as drawSliderBackGround so the
			// knob sits on the drawn track.
			if (w > h) {
				// Calculate the X coordinates of the 0% and 100% points of the slider.
				double theY = 0.5 * h;
				double theButtonX = imageSize + 15;
				double theWidth = w - 2 * theButtonX;
				// Position of the knob for the value.
				double theX = theButtonX + (val / 100) * theWidth;
				double knobX = theX - 10;
				double knobY = theY - 10;
				g2d.setStroke(STROKE_40_BUTT);
				g2d.setColor(skinColors.colorSliderFront1);
				drawSliderButton(g2d, button_type, (int)(x + theX), (int)(y + theY), (int)(x + knobX), (int)(y + knobY));
			}
			else {
				// Calculate the Y coordinates of the 0% and 100% points of the slider.
				double theX = 0.5 * w;
				double theButtonY = imageSize + 15;
				double theHeight = h - 2 * theButtonY;
				// Position of the knob for the value.
				double theY = theButtonY + theHeight - (val / 100) * theHeight;
				double knobX = theX - 10;
				double knobY = theY - 10;
				g2d.setStroke(STROKE_40_BUTT);
				g2d.setColor(skinColors.colorSliderFront1);
				drawSliderButton(g2d, button_type, (int)(x + theX), (int)(y + theY), (int)(x + knobX), (int)(y + knobY));
			}
			// Reset the stroke.
			g2d.setStroke(STROKE_10_BUTT);
		} catch (Exception ex) {
		}
	}

}

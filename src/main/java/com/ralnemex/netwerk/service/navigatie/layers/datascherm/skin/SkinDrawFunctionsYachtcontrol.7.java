package com.ralnemex.netwerk.service.navigatie.layers.datascherm.skin;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.TextDrawManager;
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.GradientPaint;
import java.awt.Graphics2D;
import java.awt.RadialGradientPaint;
import java.awt.geom.Point2D;
import java.awt.image.BufferedImage;

public class SkinDrawFunctionsYachtcontrol extends SkinDrawFunctionsAbstract{

	@Override
	public void drawSliderButton(Graphics2D g2d, int button_type, int xM, int yM, int xS, int yS) {
		// button_type 0 draws a round button with a shadow, any other type a small bar
		if (button_type == 0) {
			final Color cTransp = new Color(0,0,0,0);
			// Solid black to a third of the 13 px radius, then fading. Beyond 13 px the 40x40 oval
			// takes the last, transparent color.
			radialGradient = new RadialGradientPaint(new Point2D.Double(xM, yM), (float)13, new float[] {
					0f, .33f, 1f }, new Color[] { Color.BLACK, Color.BLACK, cTransp });
			g2d.setPaint(radialGradient);
			g2d.fillOval(xM - 20, yM - 20, 40, 40);
			g2d.setColor(skinColors.colorSliderButton);
			// The knob is placed by its top-left corner, not by the shadow center.
			g2d.fillOval(xS, yS, 20, 20);
		} else {
			g2d.setColor(skinColors.colorSliderFront1);
			g2d.fillRect(xM-3, yS, 6, 20);
		}
	}

	@Override
	public void drawIndicator(Graphics2D g2d,  int x, int y, int w, int h, int c_state, Color cBase) {
		try {
			double kX = x, kY = y, kW = w, kH = h;

			kX = w * 0.1;		kY = h * 0.125;
			kW = w * 0.8;	kH = h * 0.8;

			double fo = 0.2;
			double ho = fo * 0.5;	// vertical offset of the light
			double qo = fo * 0.25;	// vertical offset of the light's background


			// draw outer rim
			float lineThickness = (w / 100)+2;
			// Integer division makes the rim grow in whole pixels: w=250 gives 4, half 2. The oval
			// is enlarged by the full thickness so the stroke lies outside the face.
			double halfLineThickness = lineThickness / 2.0f;
			g2d.setColor( CommonDrawFunctions.scaleColor(skinColors.colorInstrumentPanel1, .25) );
			g2d.setStroke(new BasicStroke(lineThickness));
			g2d.drawOval((int) (kX - halfLineThickness) + x, (int) (kY - halfLineThickness) + y, (int) (kW + lineThickness), (int) (kH + lineThickness));
			g2d.setStroke(STROKE_10_BUTT);
			GradientPaint gradient2 = new GradientPaint((int) kX, (int) kY, new Color(120, 120, 120), (int) (kX + kW), (int) kY, new Color(20, 20, 20), false);
			g2d.setPaint(gradient2);
			g2d.fillOval((int) kX + x, (int) kY + 1 + y, (int) kW + 1, (int) kH);

			// normal color
			int r = 0;
			int g = 0;
			int b = 0;

			// enabled: scale the base color by the state
			if (c_state > 0) {
				// Lit brightness grows with c_state: 100 gives (95+60)/255 ≈ 0.61. The 0.4 floor
				// applies to states 1 to 11. From 267 up the factor passes 1, so the clamps below
				// are needed.
				double multiply = (95.0 + (c_state * 0.6)) / 255.0;
				if (multiply < 0.4) {
					multiply = 0.4;
				}
				r = (int) (cBase.getRed() * multiply);
				g = (int) (cBase.getGreen() * multiply);
				b = (int) (cBase.getBlue() * multiply);
			} else {
				r = cBase.getRed();
				g = cBase.getGreen();
				b = cBase.getBlue();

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

			// Only state 0 is darkened. Off components end at 40 plus base for a base under 25,
			// else at 65 (200 gives 430, clamped to 255, minus 190). Negative states keep the +230
			// result.
			if (c_state == 0) {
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

			int r3 = r + 10;
			int g3 = g + 10;
			int b3 = b + 10;

			if (c_state > 0) {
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

			// Every component is within 0..255 here. Color would throw IllegalArgumentException
			// otherwise, which the catch below does not handle.
			Color c1 = new Color(r, g, b);
			Color c2 = new Color((int) (r * .8), (int) (g * .8), (int) (b * .8));
			Color c3 = new Color(r3, g3, b3);
			Color c4 = new Color((int) (r * .9), (int) (g * .9), (int) (b * .9));

			// draw background (of soon to be LED)
			g2d.setColor(c4);
			// The background is raised by qo*kH and the light by ho*kH, so a 0.05*kH sliver of the
			// darker c4 shows below the light.
			g2d.fillOval((int) kX + x, (int) (kY - (qo * kH)) + 1 + y, (int) kW + 1, (int) kH);

			Point2D center = new Point2D.Float((float)(kX + x + (kW / 2.0))-1, (float)(kY + y - (ho * kH) + (kH / 2.0))-1);
			float radius = (float) (kH / 2.0);
			// RadialGradientPaint rejects a radius of zero or less. The radius is 0.4*h, so an h
			// of 0 skips the light.
			if (radius > 0) {
				// fraction points
				float[] dist = { 0.0f, 0.84f, 0.88f, 0.94f, 1.0f };
				Color[] colors = { c3, c1, c1, c2, c2 };
				RadialGradientPaint p = new RadialGradientPaint(center, radius, dist, colors);
				g2d.setPaint(p);
				g2d.fillOval((int) kX + x, (int) (kY - (ho * kH)) + y, (int) kW + 1, (int) kH);
			}

		} catch (NullPointerException npe) {
			System.err.println("npe in drawindicator");
		}
	}

	@Override
	public void drawCapi2Error(Graphics2D g2d, int w, int h, String sFont) {
		int yOffset = (int)(-0.05 * h);

		// draw some "caution"
		int[] xPoints = new int[3];
		int[] yPoints = new int[3];

		xPoints[0] = (int) (w * 0.2);
		xPoints[1] = (int) (w * 0.8);
		xPoints[2] = (int) (w * 0.5);
		yPoints[0] = (int) (h * 0.8) + yOffset;
		yPoints[1] = (int) (h * 0.8) + yOffset;
		yPoints[2] = (int) (h * 0.25) + yOffset;

		// The wide dark stroke goes first so the yellow fill covers its inner half, leaving a dark
		// outer border. The thin black line then goes on top.
		g2d.setStroke(new BasicStroke(4 + (w / 40)));
		g2d.setColor(new Color(40, 40, 40));
		g2d.drawPolygon(xPoints, yPoints, xPoints.length);

		g2d.setStroke(STROKE_10_BUTT);
		g2d.setColor(skinColors.colorYellow);
		g2d.fillPolygon(xPoints, yPoints, xPoints.length);
		// w/40 is integer division, so under 40 it gives width 0, the thinnest line the device
		// draws.
		g2d.setStroke(new BasicStroke(0 + (w / 40)));
		g2d.setColor(Color.black);
		g2d.drawPolygon(xPoints, yPoints, xPoints.length);

		// next bangExclamation
		g2d.setStroke(STROKE_10_BUTT);
		String sToDraw = "!";
		Font font = new Font(sFont, Font.BOLD, (int) (h / 2.2));
		g2d.setFont(font);
		FontMetrics metrics = g2d.getFontMetrics();
		int height = metrics.getHeight();
		int width = metrics.stringWidth(sToDraw);

		g2d.setColor(Color.black);
		// Adding 0.39 of the line height to the middle sets the baseline so the glyph sits near
		// the center.
		g2d.drawString(sToDraw, (int) ((w * 0.5) - (width / 2)), (int) ((h * 0.5) + (height * 0.39)) + yOffset);
	}

	@Override
	public void drawValueError(Graphics2D g2d, int w, int h, boolean bShowRect, String sFont) {
		if (bShowRect) {
			g2d.setStroke(STROKE_20_BUTT);
			g2d.setColor(skinColors.colorRed);
			g2d.drawRect(1, 1, w - 4, h - 4);
			g2d.setStroke(STROKE_10_BUTT);
		}

		// a small symbol when the widget is not larger than the default size
		int defaultSize = 48;
		// The 48 px symbol is drawn only when both sides exceed 48, else an 8 px one. At 8,
		// yOffset rounds to 0, the font to size 3 and the outline to width 0.
		int errorSize = (w > defaultSize && h > defaultSize)?defaultSize:8;
		int yOffset = (int)(-0.05 * errorSize);

		// draw some "caution"
		int[] xPoints = new int[3];
		int[] yPoints = new int[3];

		xPoints[0] = (int) (errorSize * 0.2);
		xPoints[1] = (int) (errorSize * 0.8);
		xPoints[2] = (int) (errorSize * 0.5);
		yPoints[0] = (int) (errorSize * 0.8) + yOffset;
		yPoints[1] = (int) (errorSize * 0.8) + yOffset;
		yPoints[2] = (int) (errorSize * 0.25) + yOffset;

		g2d.setStroke(new BasicStroke(4 + (errorSize / 40)));
		g2d.setColor(new Color(40, 40, 40));
		g2d.drawPolygon(xPoints, yPoints, xPoints.length);
		g2d.setStroke(STROKE_10_BUTT);
		g2d.setColor(skinColors.colorYellow);
		g2d.fillPolygon(xPoints, yPoints, xPoints.length);
		g2d.setStroke(new BasicStroke(0 + (errorSize / 40)));
		g2d.setColor(Color.black);
		g2d.drawPolygon(xPoints, yPoints, xPoints.length);

		// next bangExclamation
		g2d.setStroke(STROKE_10_BUTT);
		String sToDraw = "!";
		Font font = new Font(sFont, Font.BOLD, (int) (errorSize / 2.2));
		g2d.setFont(font);
		FontMetrics metrics = g2d.getFontMetrics();
		int height = metrics.getHeight();
		int width = metrics.stringWidth(sToDraw);

		g2d.setColor(Color.black);
		g2d.drawString(sToDraw, (int) ((errorSize * 0.5) - (width / 2)), (int) ((errorSize * 0.5) + (height * 0.39)) + yOffset);
	}

	@Override
	public BufferedImage drawRadarOverlayType1(int w, int h, TextDrawManager tdm, boolean bIsBlackBackground) {
		BufferedImage biImage = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
		Graphics2D g2d = biImage.createGraphics();

		try {
			int clockXY, clockWH;

			// Every size derives from w, so the dial fills the top-left w by w square and h only
			// sizes the image. For w=200, clockXY is 18 and clockWH is 164.
			clockXY = (int)(w * 0.09);
			clockWH = w - (2*clockXY);

			// rendering hints
			g2d = CommonDrawFunctions.setRenderingHints(g2d);

			g2d.setColor(bIsBlackBackground ? Color.WHITE : skinColors.colorAnalogLines);

			// line from the top of the outer ring to the center
			g2d.drawLine(clockXY+(clockWH/2), clockXY, clockXY+(clockWH/2), clockXY+(clockWH/2));

			// circles...
			int ringXY=(int)(clockXY+(clockWH*0.1));
			// Sizing a ring as w minus twice its inset keeps all rings centered at w/2. At 0.1
			// with w=200 this gives inset 34 and size 132.
			int ringWH=w-(2*ringXY);
			g2d.drawOval(ringXY, ringXY, ringWH, ringWH);

			ringXY=(int)(clockXY+(clockWH*0.2));
			ringWH=w-(2*ringXY);
			g2d.drawOval(ringXY, ringXY, ringWH, ringWH);

			ringXY=(int)(clockXY+(clockWH*0.3));
			ringWH=w-(2*ringXY);
			g2d.drawOval(ringXY, ringXY, ringWH, ringWH);

			ringXY=(int)(clockXY+(clockWH*0.4));
			ringWH=w-(2*ringXY);
			g2d.drawOval(ringXY, ringXY, ringWH, ringWH);

			ringXY=clockXY;
			ringWH=w-(2*ringXY);
			g2d.drawOval(ringXY, ringXY, ringWH, ringWH);

			// lines..
			tdm.setColor(bIsBlackBackground ? Color.WHITE : skinColors.colorAnalogLines);
			tdm.setFormatter(0);
			for (int i=0; i<360; i += 30) {
				// 0 degrees is at 12 o'clock, clockwise
				double cos = Math.cos(Math.toRadians(i-90));
				double sin = Math.sin(Math.toRadians(i-90));

				double center = clockXY + (clockWH/2);
				// tick mark just inside the outer ring
				int x1 = (int)(center + (clockWH/2.1 * cos));
				int y1 = (int)(center + (clockWH/2.1 * sin));
				int x2 = (int)(center + (clockWH/2 * cos));
				int y2 = (int)(center + (clockWH/2 * sin));

				// label position just outside the outer ring
				int x3 = (int)(center + (clockWH/1.95 * cos));
				int y3 = (int)(center + (clockWH/1.9 * sin));

				// No tick at 0, where the line from the top to the center already runs.
				if (i != 0)  g2d.drawLine(x1,y1,x2,y2);

				if (i != 0 && i != 180) {
					// Alignment 0 on the right half, 2 on the left, 1 at top and bottom.
					tdm.setAlignment(i < 180 ? 0 : 2);
				} else {
					tdm.setAlignment(1);
				}
				// The label is the angle in degrees.
				tdm.drawNumberOnSpot(g2d, i, clockWH/32, x3, y3 , 0);
			}

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			g2d.dispose();
			return biImage;
		}
	}

	/**
	 * Draws frame for strip panel and alarm analogs.
	 *
	 * @param w width of the image
	 * @param h height of the image
	 * @return the drawn frame
	 */
	@Override
	public BufferedImage drawStaafBackgroundType1(int w, int h, int majorDivisions, BufferedImage biImageLeft, BufferedImage biImageRight,
			Color cOverride1, Color cOverride2) {
		BufferedImage biImage = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
		Graphics2D g2d = biImage.createGraphics();

		try {
			g2d = CommonDrawFunctions.setRenderingHints(g2d);

			int heightOffset = (int) (h * 0.075);

			int cx = offset, cy = offset;
			int cw = w - offset*2, ch = h - offset*2;
			// This is four times edge, e.g. edge 3 gives 12.
			int arcw = (int)((double)edge / 4.0 * 16.0);

			// outer
			int cx2 = cx+edge+border, cy2 = cy+edge+border;
			int cw2 = w - (offset+edge+border)*2, ch2 = h - (offset+edge+border)*2;

			double cx31 = cx, cy31 = cy, cw31 = cw, ch31 = ch;
			g2d.setColor(CommonDrawFunctions.scaleColor(skinColors.colorInstrumentPanel1, -.25));
			g2d.fillRoundRect((int)cx31, (int)cy31, (int)cw31, (int)ch31, arcw, arcw);
			g2d.setColor(CommonDrawFunctions.scaleColor(skinColors.colorInstrumentPanel1, .25));
			// The lighter rect is edge shorter at right and bottom, so the darker one shows there
			// as a raised bevel.
			g2d.fillRoundRect((int)cx31, (int)cy31, (int)cw31-edge, (int)ch31-edge, arcw, arcw);

			// A gradient disc blends the bottom-left corner where light and dark sides meet. The
			// next one does the top-right.
			double cx41 = cx31, cy41 = cy31+ch31-arcw, cw41 = arcw, ch41 = arcw;
			gradient = new GradientPaint((int)(cx41+(cw41*.3)), (int)(cy41+(ch41*.3)), CommonDrawFunctions.scaleColor(skinColors.colorInstrumentPanel1, .25), (int)(cx41+(cw41*.7)), (int)(cy41+(ch41*.7)), CommonDrawFunctions.scaleColor(skinColors.colorInstrumentPanel1, -.25));
			g2d.setPaint(gradient);
			g2d.fillOval((int)cx41, (int)cy41, (int)cw41, (int)ch41);

			double cx51 = cx31+cw31-arcw, cy51 = cy31, cw51 = arcw, ch51 = arcw;
			gradient = new GradientPaint((int)(cx51+(cw51*.3)), (int)(cy51+(ch51*.3)), CommonDrawFunctions.scaleColor(skinColors.colorInstrumentPanel1, .25), (int)(cx51+(cw51*.7)), (int)(cy51+(ch51*.7)), CommonDrawFunctions.scaleColor(skinColors.colorInstrumentPanel1, -.25));
			g2d.setPaint(gradient);
			g2d.fillOval((int)cx51, (int)cy51, (int)cw51, (int)ch51);

			// top edge
			g2d.setColor(skinColors.colorInstrumentPanel1);
			g2d.fillRoundRect(cx+edge, cy+edge, cw-(2*edge), ch-(2*edge), (int)(arcw*.8), (int)(arcw*.8));

			// The recess is inset by edge+border and shrunk by heightOffset (7.5% of h) at top and
			// bottom.
			double cx32 = cx2, cy32 = cy2+heightOffset, cw32 = cw2, ch32 = ch2-(2*heightOffset);
			g2d.setColor(CommonDrawFunctions.scaleColor(skinColors.colorInstrumentPanel1, .25));
			g2d.fillRoundRect((int)cx32, (int)cy32, (int)cw32, (int)ch32, (int)(arcw*.6), (int)(arcw*.6));
			g2d.setColor(CommonDrawFunctions.scaleColor(skinColors.colorInstrumentPanel1, -.25));
			// Dark over light, the reverse of the frame, so the recess looks sunken.
			g2d.fillRoundRect((int)cx32, (int)cy32, (int)cw32-edge, (int)ch32-edge, (int)(arcw*.6), (int)(arcw*.6));

			double cx42 = cx32, cy42 = cy32+ch32-arcw*.6, cw42 = arcw*.6, ch42 = arcw*.6;
			gradient = new GradientPaint((int)(cx42+(cw42*.4)), (int)(cy42+(ch42*.4)), CommonDrawFunctions.scaleColor(skinColors.colorInstrumentPanel1, -.25), (int)(cx42+(cw42*.6)), (int)(cy42+(ch42*.6)), CommonDrawFunctions.scaleColor(skinColors.colorInstrumentPanel1, .25));
			g2d.setPaint(gradient);
			g2d.fillOval((int)cx42, (int)cy42, (int)cw42, (int)ch42);

			double cx52 = cx32+cw32-arcw*.6, cy52 = cy32, cw52 = arcw*.6, ch52 = arcw*.6;
			gradient = new GradientPaint((int)(cx52+(cw52*.4)), (int)(cy52+(ch52*.4)), CommonDrawFunctions.scaleColor(skinColors.colorInstrumentPanel1, -.25), (int)(cx52+(cw52*.6)), (int)(cy52+(ch52*.6)), CommonDrawFunctions.scaleColor(skinColors.colorInstrumentPanel1, .25));
			g2d.setPaint(gradient);
			g2d.fillOval((int)cx52, (int)cy52, (int)cw52, (int)ch52);

			// inner background
			g2d.setColor(skinColors.colorInstrumentBackground1);
			g2d.fillRoundRect(cx2+edge, cy2+edge+heightOffset, cw2-(2*edge), ch2-(2*(edge+heightOffset)), (int)(arcw*.4), (int)(arcw*.4));

			// draw some indents.. smaller triangle shapes
			g2d.setColor(CommonDrawFunctions.scaleColor(skinColors.colorInstrumentPanel1, -.25));
			// Notches at mid-height on both sides, dark above the middle and light below.
			int[] xpoints = {cx+edge, cx+edge+border, cx+edge+border+edge, cx};
			int[] ypoints = {cy+(ch/2)-edge, cy+(ch/2)-edge, cy+(ch/2), cy+(ch/2)};
			g2d.fillPolygon(xpoints, ypoints, xpoints.length);

			xpoints = new int[] {cx+cw-edge, cx+cw-edge-border, cx+cw-edge-border-edge, cx+cw};
			ypoints = new int[] {cy+(ch/2)-edge, cy+(ch/2)-edge, cy+(ch/2), cy+(ch/2)};
			g2d.fillPolygon(xpoints, ypoints, xpoints.length);

			g2d.setColor(CommonDrawFunctions.scaleColor(skinColors.colorInstrumentPanel1, .25));
			xpoints = new int[] {cx+edge, cx+edge+border, cx+edge+border+edge, cx};
			ypoints = new int[] {cy+(ch/2)+edge, cy+(ch/2)+edge, cy+(ch/2), cy+(ch/2)};
			g2d.fillPolygon(xpoints, ypoints, xpoints.length);

			xpoints = new int[] {cx+cw-edge, cx+cw-edge-border, cx+cw-edge-border-edge, cx+cw};
			ypoints = new int[] {cy+(ch/2)+edge, cy+(ch/2)+edge, cy+(ch/2), cy+(ch/2)};
			g2d.fillPolygon(xpoints, ypoints, xpoints.length);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			g2d.dispose();
			return biImage;
		}
	}
}

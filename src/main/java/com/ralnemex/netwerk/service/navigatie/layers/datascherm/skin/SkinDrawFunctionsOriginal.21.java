package com.ralnemex.netwerk.service.navigatie.layers.datascherm.skin;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.TextDrawManager;

import java.awt.AlphaComposite;
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics2D;
import java.awt.Polygon;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;

/**
 * Draws the skin graphics for the autopilot buttons, the autopilot info and
 * display panels, the data server button and the digital bar.
 */
public class SkinDrawFunctionsOriginal extends SkinDrawFunctionsAbstract {

	/**
	 * colorType 1 is red and every other value is gray. buttontype 0 is a rectangle, 1 an oval, 2
	 * a left-pointing and 3 a right-pointing triangle. Any other type draws neither shape nor
	 * title.
	 */
	@Override
	public void drawStuurautomaatButton(Graphics2D g2d, boolean pressed, int buttontype, int colorType, TextDrawManager tdm,
			String titel, int x, int y, int w, int h, boolean bNearLeft, boolean bNearTop, int iDataServer) {
		int vertikaleverschuiving = offset;
		Color lichtkleur, standaardkleur, donkerkleur, tekstkleur;
		int rand = edge;

		switch (colorType) {
		case 0:
			lichtkleur = SkinColors.colorAutopilotButtonGrayLight;
			standaardkleur = SkinColors.colorAutopilotButtonGrayNormal;
			donkerkleur = SkinColors.colorAutopilotButtonGrayDark;
			tekstkleur = SkinColors.colorAutopilotButtonGrayText;
			break;
		case 1:
			lichtkleur = SkinColors.colorAutopilotButtonRedLight;
			standaardkleur = SkinColors.colorAutopilotButtonRedNormal;
			donkerkleur = SkinColors.colorAutopilotButtonRedDark;
			tekstkleur = SkinColors.colorAutopilotButtonRedText;
			break;
		default:
			lichtkleur = SkinColors.colorAutopilotButtonGrayLight;
			standaardkleur = SkinColors.colorAutopilotButtonGrayNormal;
			donkerkleur = SkinColors.colorAutopilotButtonGrayDark;
			tekstkleur = SkinColors.colorAutopilotButtonGrayText;
			break;
		}

		int cx = x;
		int cy = y;
		int cw = w;
		int ch = h;

		// Only when iDataServer is 0 is the button lifted by the inherited offset plus edge.
		if (iDataServer == 0) {
			cy = y - vertikaleverschuiving - rand;
		}

		// Stroke is two thirds of the edge, e.g. edge 6 gives 3.96.
		g2d.setStroke(new BasicStroke((float) (rand * 0.66)));
		if (buttontype == 0) {
			g2d.setColor(standaardkleur);
			g2d.fillRect(cx, cy, cw, ch);
			// Pressed swaps the bevel colours, making the button look pushed in rather than
			// raised.
			if (pressed) {
				g2d.setColor(donkerkleur);
			} else {
				g2d.setColor(lichtkleur);
			}
			// RECHTHOEK
			g2d.drawLine(cx, cy, cx + cw, cy);
			g2d.drawLine(cx, cy, cx, cy + ch);

			if (pressed) {
				g2d.setColor(lichtkleur);
			} else {
				g2d.setColor(donkerkleur);
			}
			g2d.drawLine(cx + cw, cy, cx + cw, cy + ch);
			g2d.drawLine(cx, cy + ch, cx + cw, cy + ch);

		} else if (buttontype == 1) {
			if (!pressed) {
				// The colour change happens between 40% and 60% of the box. The inner oval at 91
				// is inset by edge, so only a ring of that width shows the gradient.
				gradient = new GradientPaint((int) (cx + cw * 0.4), (int) (cy + ch * 0.4), lichtkleur,
						(int) (cx + cw * 0.6), (int) (cy + ch * 0.6), donkerkleur);
			} else {
				gradient = new GradientPaint((int) (cx + cw * 0.4), (int) (cy + ch * 0.4), donkerkleur,
						(int) (cx + cw * 0.6), (int) (cy + ch * 0.6), lichtkleur);
			}

			g2d.setPaint(gradient);
			g2d.fillOval(cx, cy, cw, ch);

			g2d.setColor(standaardkleur);
			g2d.fillOval(cx + rand, cy + rand, cw - 2 * rand, ch - 2 * rand);

		} else if (buttontype == 2) {
			// driehoek knop
			g2d.setColor(standaardkleur);
			Polygon p1 = new Polygon();
			p1.addPoint(cx + cw, cy);
			p1.addPoint(cx + cw, cy + ch);
			p1.addPoint(cx, cy + ch / 2);
			g2d.fillPolygon(p1);
			// lijnen
			if (!pressed) {
				g2d.setColor(donkerkleur);
			} else {
				g2d.setColor(lichtkleur);
			}
			g2d.drawLine(cx + cw, cy, cx + cw, cy + ch);
			g2d.drawLine(cx, cy + ch / 2, cx + cw, cy + ch);

			if (!pressed) {
				g2d.setColor(lichtkleur);
			} else {
				g2d.setColor(donkerkleur);
			}
			g2d.drawLine(cx, cy + ch / 2, cx + cw, cy);

		} else if (buttontype == 3) {
			// driehoek knop
			g2d.setColor(standaardkleur);
			Polygon p1 = new Polygon();
			p1.addPoint(cx + cw, cy + ch / 2);
			p1.addPoint(cx, cy + ch);
			p1.addPoint(cx, cy);
			g2d.fillPolygon(p1);
			// lijnen
			if (!pressed) {
				g2d.setColor(donkerkleur);
			} else {
				g2d.setColor(lichtkleur);
			}
			g2d.drawLine(cx + cw, cy + ch / 2, cx, cy + ch);

			if (!pressed) {
				g2d.setColor(lichtkleur);
			} else {
				g2d.setColor(donkerkleur);
			}
			g2d.drawLine(cx, cy, cx, cy + ch);
			g2d.drawLine(cx, cy, cx + cw, cy + ch / 2);
		}

		tdm.setColor(tekstkleur);
		tdm.setAlignment(1);

		int textSize;
		if (buttontype == 0) {
			if (!pressed) {
				textSize = (int) (0.25 * ch);
				tdm.drawTextOnSpot(g2d, titel, textSize, cx + cw / 2, cy + ch / 2, 0.0);
			} else {
				textSize = (int) (0.25 * ch);
				tdm.drawTextOnSpot(g2d, titel, textSize, cx + cw / 2, cy + ch / 2, 0.0);
			}
		} else if (buttontype == 1) {
			if (!pressed) {
				textSize = (int) (0.20 * ch);
				// The title moves a quarter edge up-left when released and down-right when
				// pressed, so it seems to sink with the button.
				tdm.drawTextOnSpot(g2d, titel, textSize, (int) (cx + cw / 2 - 0.25 * rand),
						(int) (cy + ch / 2 - 0.25 * rand), 0.0);
			} else {
				textSize = (int) (0.20 * ch);
				tdm.drawTextOnSpot(g2d, titel, textSize, (int) (cx + cw / 2 + 0.25 * rand),
						(int) (cy + ch / 2 + 0.25 * rand), 0.0);
			}
		} else if (buttontype == 2) {
			if (!pressed) {
				textSize = (int) (0.25 * ch);
				// Shifted right by 15% of the width, toward the wide side of the left-pointing
				// triangle. For type 3 the shift is to the left.
				tdm.drawTextOnSpot(g2d, titel, textSize, (int) (cx + cw / 2 - 0.25 * rand + 0.15 * cw),
						(int) (cy + ch / 2 - 0.25 * rand), 0.0);
			} else {
				textSize = (int) (0.25 * ch);
				tdm.drawTextOnSpot(g2d, titel, textSize, (int) (cx + cw / 2 + 0.25 * rand + 0.15 * cw),
						(int) (cy + ch / 2 + 0.25 * rand), 0.0);
			}
		} else if (buttontype == 3) {
			if (!pressed) {
				textSize = (int) (0.25 * ch);
				tdm.drawTextOnSpot(g2d, titel, textSize, (int) (cx + cw / 2 - 0.25 * rand - 0.15 * cw),
						(int) (cy + ch / 2 - 0.25 * rand), 0.0);
			} else {
				textSize = (int) (0.25 * ch);
				tdm.drawTextOnSpot(g2d, titel, textSize, (int) (cx + cw / 2 + 0.25 * rand - 0.15 * cw),
						(int) (cy + ch / 2 + 0.25 * rand), 0.0);
			}
		}
	}

	@Override
	public void drawStuurautomaatInfo(Graphics2D g2d, TextDrawManager tdm, String naam, double waarde, int iValueAlignment,
			int iValueFormatter, int w, int h) {
		// This local offset hides the inherited field. With offset, rand and border at zero, cx2
		// and cy2 equal cx and cy.
		int offset = 0;
		int rand = 0;
		int border = 0;
		int heightOffset = (int) (h * 0.1);
		int cx = (int) (0.1 * w);
		int cy = (int) (0.1 * w);
		int cw = w - 2 * cx;
		int ch = h - 2 * cy;
		int cx2 = cx + border + rand;
		int cy2 = cy + border + rand;
		int cw2 = (int) ((cw - cx2 - (offset + border + rand)) * 0.85);
		int ch2 = (int) ((ch - cy2 - (offset + border + rand)) * 0.734);

		tdm.setColor(skinColors.colorDigitText);
		tdm.setAlignment(iValueAlignment);
		// The name takes the top 38% of ch2 and the value the 62% below it.
		tdm.drawText(g2d, naam, cx2, cy2 + heightOffset, cw2, (int) (ch2 * 0.38));

		tdm.setFormatter(iValueFormatter);
		String hoek = tdm.deg2Text(waarde);
		tdm.drawText(g2d, hoek, cx2, cy2 + heightOffset + (int) (ch2 * 0.38), cw2, (int) (ch2 * 0.62));
	}

	@Override
	public void drawStuurautomaatTMQDisplay(Graphics2D g2d, TextDrawManager tdm, int w, int h, double ctw, double cts,
			double heading, double rudderpos, int drawMode) {
		// Smaller sizes return without drawing. At the 64 minimum the overlay is still about 36 by
		// 26 pixels, so its width and height stay positive.
		if (w < 64 || h < 64)
			return;

		// bereken afmetingen vlak om kompas
		double cx3 = w * 0.1 + 1.0;
		double cy3 = h * 0.2 + 2.0;
		double cw3 = (w - cx3 * 2) * 0.75;
		double ch3 = (h - cy3 * 2) * 0.85;

		BufferedImage biImageOverlay;
		// Everything is drawn into this ARGB overlay and copied onto g2d at the end. For w = h =
		// 200, cw3 = 118.5 and ch3 = 98.6, so the overlay is 118 by 88.
		biImageOverlay = new BufferedImage((int) cw3, (int) (ch3 * 0.9), BufferedImage.TYPE_INT_ARGB);
		Graphics2D g2dOverlay= biImageOverlay.createGraphics();

		try {
			g2dOverlay.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
			g2dOverlay.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING,
					RenderingHints.VALUE_TEXT_ANTIALIAS_ON);

			// A NaN heading is drawn as 0, so the scale still appears.
			if (Double.isNaN(heading)) {
				heading = 0;
			}

			// Line widths scale with w. At w = 240 they are 1, 1.33 and 2.
			float thinLine = (float) (w / 240.0);
			float normalLine = (float) (w / 180.0);
			float thickLine = (float) (w / 120.0);

			double centerArcX = cw3 * 0.5;
			double centerArcY = ch3 * 0.78;
			int startAngularPos = 0, arcAngularFullSize = 180;
			double arcOuterRadius = 1.25, arcColorRadius1 = 1.04, arcColorRadius2 = 1.01;
			double tekstRadius = 0.88;
			double valmeetboxRadius = 0.75;

			// vul en omlijn
			// *STARBOARD groen (=rechts)
			FillCenterArc(g2dOverlay, centerArcX, centerArcY, cw3 * arcOuterRadius, cw3 * arcOuterRadius,
					startAngularPos, (int) (arcAngularFullSize / 2), skinColors.colorGreen);
			// *PORT rood
			FillCenterArc(g2dOverlay, centerArcX, centerArcY, cw3 * arcOuterRadius, cw3 * arcOuterRadius,
					startAngularPos + (int) (arcAngularFullSize / 2), (int) (arcAngularFullSize / 2), skinColors.colorRed);

			// binnenvlak over de gekleurde boog
			FillCenterArc(g2dOverlay, centerArcX, centerArcY, cw3 * arcColorRadius1, cw3 * arcColorRadius1, 0, 360,
					skinColors.colorInstrumentBackground1);

			// buitenrand
			DrawCenterArc(g2dOverlay, centerArcX, centerArcY, cw3 * arcOuterRadius, cw3 * arcOuterRadius, startAngularPos,
					arcAngularFullSize, skinColors.colorAnalogLines, normalLine);

			// inner outline met dunne lijn
			DrawCenterArc(g2dOverlay, centerArcX, centerArcY, cw3 * valmeetboxRadius, cw3 * valmeetboxRadius,
					startAngularPos, arcAngularFullSize, skinColors.colorAnalogLines, thinLine);

			// koers die op displayhoek 0 valt, genormaliseerd naar 0..360
			double i3actual = (heading + 90) % 360;
			// Java's % keeps the sign of the dividend, so a heading of -100 gives (-10) % 360 =
			// -10, which this turns into 350.
			if (i3actual < 0) {
				i3actual = 360 + i3actual;
			}
			// The added 0.005 lifts values just below a half over it before rounding, e.g. 12.496
			// becomes 12.501 and rounds to 13.
			i3actual += 0.005;
			i3actual = Math.round(i3actual);
			int i3 = (int) i3actual;

			// afstand tot de eerstvolgende veelvoud van 10 graden
			int offsetGraden = 10 - i3 % 10;
			// koers bij de eerste schaalstreep
			int offsetGraden2 = (i3 + offsetGraden + 180) % 360;

			// The needle runs from just inside the coloured arc to just outside the thin inner
			// outline.
			double factor1 = 0.99 * arcColorRadius1;
			double factor2 = 1.02 * valmeetboxRadius;

			// CTS-naald
			double ctsAfgerond = Math.round(cts);
			for (int n = 0; n < 2; n++) {
				double theta = Double.NaN;
				switch (n) {
				case 0:
					theta = ctsAfgerond;
					g2dOverlay.setColor(skinColors.colorAnalogNeedle);
					break;
				default:
					break;
				}

				if (!Double.isNaN(theta)) {
					// Maps the course onto the same 0..180 display angles as the scale. For i3 =
					// 93 and cts = 100 this gives 187, drawn at 7 degrees. With cts and i3 in
					// 0..360 the sum stays positive.
					theta = (theta + 360 - i3 + 180) % 360;
					g2dOverlay.setStroke(new BasicStroke(thickLine));
					double cos0ValueCnvRoll = Math.cos(Math.toRadians(theta - 180)), sin0ValueCnvRoll = Math
							.sin(Math.toRadians(theta - 180));
					int x1 = (int) (centerArcX + (cw3 / 2) * factor1 * cos0ValueCnvRoll);
					int y1 = (int) (centerArcY + (cw3 / 2) * factor1 * sin0ValueCnvRoll);
					int x2 = (int) (centerArcX + (cw3 / 2) * factor2 * cos0ValueCnvRoll);
					int y2 = (int) (centerArcY + (cw3 / 2) * factor2 * sin0ValueCnvRoll);

					g2dOverlay.drawLine(x1, y1, x2, y2);
				}
			}

			// kleine streepjes / grote streepjes tekenen met
			// getalletjes; a is de displayhoek, i de koers
			int a = offsetGraden;
			// a is the display angle from 0 to 180 and i the heading printed at it. For i3 = 93, a
			// starts at 7 and i at (93 + 7 + 180) % 360 = 280. When i3 is a multiple of 10, a
			// starts at 10, so no tick is drawn at a = 0.
			int i = offsetGraden2;
			while (a <= 180) {

				if (i >= 360) {
					i -= 360;
				}

				// The y axis points down, so angles from -180 to 0 have a sine of at most zero and
				// land above the centre.
				double theta = a - 180;
				double cos0ValueCnvRoll = Math.cos(Math.toRadians(theta)), sin0ValueCnvRoll = Math
						.sin(Math.toRadians(theta));
				int x1 = (int) (centerArcX + (cw3 / 2) * (arcOuterRadius * 0.99) * cos0ValueCnvRoll);
				int y1 = (int) (centerArcY + (cw3 / 2) * (arcOuterRadius * 0.99) * sin0ValueCnvRoll);
				int x2 = (int) (centerArcX + (cw3 / 2) * (arcColorRadius1 * 1.01) * cos0ValueCnvRoll);
				int y2 = (int) (centerArcY + (cw3 / 2) * (arcColorRadius1 * 1.01) * sin0ValueCnvRoll);
				int x3 = (int) (centerArcX + (cw3 / 2) * arcColorRadius2 * cos0ValueCnvRoll);
				int y3 = (int) (centerArcY + (cw3 / 2) * arcColorRadius2 * sin0ValueCnvRoll);

				// nummeriek
				int x0 = (int) (centerArcX + (cw3 / 2) * tekstRadius * cos0ValueCnvRoll);
				int y0 = (int) (centerArcY + (cw3 / 2) * tekstRadius * sin0ValueCnvRoll);

				if (i % 30 == 0) {
					g2dOverlay.setStroke(new BasicStroke(thickLine));
					g2dOverlay.setColor(skinColors.colorAnalogLines);
					g2dOverlay.drawLine(x1, y1, x3, y3);

					String htext = "";
					// graaddigit|richting
					if (i == 0)
						htext = "N";
					else if (i == 90)
						htext = "E";
					else if (i == 180)
						htext = "S";
					else if (i == 270)
						htext = "W";
					else
						htext = "" + i;

					// tekst vervaagt naar de zijkanten van de boog
					float alpha = (float) Math.min(1,(3.0 - 
							Math.abs(a - 90.0)/(30)));
					// Full opacity within 60 degrees of the top (a = 90), fading to zero at both
					// ends. For a = 165, alpha is 3 - 75/30 = 0.5.
					g2dOverlay.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER,alpha));
					
					tdm.setColor(skinColors.colorDigitText);
					tdm.drawTextOnlyAscentOnSpot(g2dOverlay, htext, (int)(ch3 * 0.06), x0, y0, 0.0);
					
					// Restores an opaque composite so later ticks and fills are not faded too.
					g2dOverlay.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER,1.0f));
				} else {
					g2dOverlay.setStroke(new BasicStroke(normalLine));
					g2dOverlay.setColor(skinColors.colorAnalogLines);
					g2dOverlay.drawLine(x1, y1, x2, y2);
				}
				a += 10;
				i += 10;
			}

			// teken vlakken onder het centrum weg
			g2dOverlay.setColor(skinColors.colorInstrumentBackground1);
			// Covers the lower half of the full-circle fill drawn earlier, leaving only the upper
			// half-dial, and gives the rudder bar a plain background.
			g2dOverlay.fillRect(0, (int) (centerArcY), biImageOverlay.getWidth(),
					(int) (biImageOverlay.getHeight() - centerArcY));
			
			// rudderAngle
			double roerHoogte1 = ch3 * 0.78; // start van de rode en
											// groene balk en van de
											// bovenste streepjes
			double streepjesLengte1 = ch3 * 0.03; // lengte streepjes
			double tekstHoogte = ch3 * 0.87; // start onderste streepjes
			double roerHoogteTekst = ch3 * 0.84 + 1;

			double theta; 
			// The rudder scale uses cw3 / 80 pixels per degree around the middle, so -40..40 spans
			// the full width. For cw3 = 118.5 and rudderpos 20, x is about 88.9. Values beyond 40
			// fall outside the overlay.
			theta = cw3 / 80.0 * rudderpos + cw3 / 2.0;
			
			if (rudderpos > 0) {
				g2dOverlay.setColor(skinColors.colorGreen);
				g2dOverlay.fillRect((int) (cw3 / 2.0), (int) (roerHoogte1),
						(int) (theta - cw3 / 2.0), (int) ((ch3) + 1));

			} else if (rudderpos < 0) {
				g2dOverlay.setColor(skinColors.colorRed);
				// Negative rudder grows leftward from the middle in red. The extra pixel closes
				// the gap at the centre line.
				g2dOverlay.fillRect((int) (theta), (int) (roerHoogte1),
						(int) (cw3 / 2.0 - theta)+1, (int) ((ch3) + 1));

			}
			g2dOverlay.setColor(skinColors.colorAnalogLines);
			g2dOverlay.setStroke(new BasicStroke(normalLine));
			g2dOverlay.drawLine(0, (int) roerHoogte1, (int) cw3, (int) roerHoogte1);

			g2dOverlay.setStroke(new BasicStroke(thinLine));

			for (int s = -30; s <= 30; s += 10) {
				theta = cw3 / 80.0 * s + cw3 / 2.0;
				g2dOverlay.setColor(skinColors.colorAnalogLines);
				g2dOverlay.drawLine((int) theta, (int) roerHoogte1, (int) theta,
						(int) (roerHoogte1 + streepjesLengte1));

				g2dOverlay.drawLine((int) theta, (int) tekstHoogte, (int) theta,
						(int) (tekstHoogte + streepjesLengte1));

				tdm.setColor(skinColors.colorDigitText);
				tdm.drawTextOnlyAscentOnSpot(g2dOverlay, "" + Math.abs(s), (int)(cw3 * 0.04), 
						(int) theta,(int) (roerHoogteTekst), 0.0);

			}
			
			// Placed 10% of ch3 plus one pixel below cy3, matching the layout used by
			// drawStuurautomaatTMQInfo.
			g2d.drawImage(biImageOverlay, null, (int) (cx3), (int) (cy3 + ch3 * 0.1)+1);

			biImageOverlay.flush();
			biImageOverlay = null;

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			g2dOverlay.dispose();
		}
	}

	/**
	 * Shares cx3, cy3, cw3 and ch3 with drawStuurautomaatTMQDisplay so both line up. The message
	 * is drawn in red only when it is non-empty.
	 */
	@Override
	public void drawStuurautomaatTMQInfo(Graphics2D g2d, TextDrawManager tdm,
			String title, String message, double dValue, int iValueAlignment, int iValueFormatter, int w, int h) {
		double cx3 = w * 0.1 + 1.0;
		double cy3 = h * 0.2 + 2.0;
		double cw3 = (w - cx3 * 2) * 0.75;
		double ch3 = (h - cy3 * 2) * 0.85;

		if (!message.isEmpty()) {
			tdm.setColor(skinColors.colorRed); 
			tdm.setAlignment(2);
			
			tdm.drawText(g2d, message, (int) (cx3), (int) (cy3 + ch3 * 0.04), (int) (cw3 * 0.996),
					(int) (ch3 * 0.08));
		}
		tdm.setColor(skinColors.colorDigitText); 
		tdm.setAlignment(0);
		tdm.drawText(g2d, title, (int) (cx3 + cw3 * 0.02), (int) (cy3 + ch3 * 0.02), (int) (cw3), (int) (ch3 * 0.13));

		// groot
		tdm.setAlignment(2);
		tdm.setFormatter( 0);
		
		String hoek = tdm.deg2TextNoSymbol(dValue);
		// The large number has no degree symbol. The symbol and "Mag" are drawn separately at 71%
		// of the width.
		tdm.drawTextAscentOnly(g2d, hoek, (int) (cx3 + cw3 * 0.19), (int) (cy3 + ch3 * 0.57), (int)(cw3*0.52),
				(int) (ch3 * 0.32));

		tdm.setAlignment(0);
		// klein
		String symbool = tdm.getDegSymbol();
		tdm.drawTextAscentOnly(g2d, symbool, (int) (cx3 + cw3 * 0.71), (int) (cy3 + ch3 * 0.60), (int)(cw3*0.08),
				(int) (ch3 * 0.15));

		String mag = "Mag";
		tdm.drawTextAscentOnly(g2d, mag, (int) (cx3 + cw3 * 0.71), (int) (cy3 + ch3 * 0.79), (int)(cw3*0.16),
				(int) (ch3 * 0.07));
	}

	@Override
	public BufferedImage MakeDataServerButton(int w, int h, boolean pressed) {
		BufferedImage biImage = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
		Graphics2D g2d = biImage.createGraphics();
		try {
			drawDigitalBackground(g2d,w,h,0.05,0.16);
			// The black box is inset 10% horizontally and 30% vertically.
			double x1 = w*0.1,y1 = h*0.3,w1 = w - 2*x1,h1 = h - 2*y1;
			
			// zwart vakje
			g2d.setColor(Color.BLACK);
			g2d.fillRect((int)(x1),(int)(y1),(int)(w1),(int)(h1));
			// omlijning
			g2d.setColor(CommonDrawFunctions.scaleColor(skinColors.colorInstrumentPanel1, -0.25));
			g2d.drawRect((int)(x1),(int)(y1),(int)(w1),(int)(h1));
		} catch (Exception e) {
			e.printStackTrace();

		} finally {
			g2d.dispose();
		}
		return biImage;
	}

	@Override
	public BufferedImage MakeDataServerButtonTop(int w, int h, boolean pressed) {
		// The top variant returns the same image as the plain button.
		BufferedImage biImage = MakeDataServerButton(w,h,pressed);
		
		return biImage;
	}

	@Override
	public BufferedImage MakeDigitalBar(int w, int h) {
		BufferedImage biImage = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
		Graphics2D g2d = biImage.createGraphics();

		// BASISROND
		int x = 2;
		int y = 2;
		int wi = w - 2 * x;
		int he = h - 2 * y;
		// omlijning
		g2d.setColor(CommonDrawFunctions.scaleColor(skinColors.colorInstrumentPanel1, 0.25));
		g2d.drawRoundRect(x, y, wi, he, 4, 4);

		// scheidslijn
		g2d.setColor(skinColors.colorInstrumentPanel1);
		// The divider sits halfway across the 2-pixel-inset rounded outline.
		g2d.drawLine((int) (x + wi * 0.5), y, (int) (x + wi * 0.5), y + he);

		return biImage;
	}

}

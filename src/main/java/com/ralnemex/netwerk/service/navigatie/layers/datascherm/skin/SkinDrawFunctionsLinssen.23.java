package com.ralnemex.netwerk.service.navigatie.layers.datascherm.skin;

import com.ralnemex.netwerk.service.navigatie.layers.datascherm.TextDrawManager;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.DigitaalWPIndicator;
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics2D;
import java.awt.RadialGradientPaint;
import java.awt.geom.Point2D;

public class SkinDrawFunctionsLinssen extends SkinDrawFunctionsAbstract {
	// ---------------------------------------------------------------------------
	@Override
	public void drawDigitalValueWPIndicator(Graphics2D g2d, TextDrawManager tdm, int drawMode, int _w, int _h,
			DigitaalWPIndicator.WPIndicatorObject stObj) {
		try {
			double xDisplay = getXDisplay(_w, _h);
			double wDisplay = getWDisplay(_w, _h);
			double yDisplay = getYDisplayNoOffsets(_w, _h);
			double hDisplay = getHDisplayNoOffsets(_w, _h);
			double sMainIcon = 0.15 * wDisplay;
			double xMainIcon = xDisplay + 0.05 * sMainIcon;
			double yMainIcon = yDisplay + 0.58 * (hDisplay - sMainIcon);
			double digitBackW = 0.304 * wDisplay;
			double digitBackH = 0.365 * hDisplay;
			double digitBack1Y = yDisplay + 0.185 * hDisplay;
			double digitBack2Y = yDisplay + 0.65 * hDisplay;
			double digitBack1X = xDisplay + 0.182 * wDisplay;
			double digitBack2X = xDisplay + 0.182 * wDisplay;
			double digitBack3Y = yDisplay + 0.185 * hDisplay;
			double digitBack4Y = yDisplay + 0.65 * hDisplay;
			double digitBack3X = xDisplay + 0.525 * wDisplay;
			double digitBack4X = xDisplay + 0.525 * wDisplay;
			// Modes 20 to 22 draw nothing. Every other mode, including 0 and 51, draws the frame
			// and the first digit box.
			switch (drawMode) {
			case 0:
			case 51:
			default:
				g2d.setStroke(STROKE_10_SQUARE);
				g2d.setColor(skinColors.colorKaderLine2);
				g2d.drawRect((int) xDisplay, (int) yDisplay, (int) wDisplay, (int) hDisplay);
				g2d.drawRect((int) digitBack1X, (int) digitBack1Y, (int) digitBackW, (int) digitBackH);
				tdm.setColor(skinColors.colorUnitText);
				// The last setColor wins: colorTitleText1 for modes 0 and 51, colorUnitText for
				// the rest.
				if (drawMode == 0 || drawMode == 51) {
					tdm.setColor(skinColors.colorTitleText1);
				}
				if (drawMode == 0) {
					tdm.setColor(skinColors.colorTitleText1);
				}

				break;

			case 20:
			case 21:
			case 22:
				break;
			}
		} catch (Exception e) {
			// Drawing errors are printed and swallowed so one failing indicator does not abort the
			// caller's paint.
			e.printStackTrace();
		}
	}

	@Override
	public void draw2StandenSchakelaar(Graphics2D g2d, int pressed, double x, double y, double w, double h) {
		// The switch body starts 20% below y because the raised rear face reaches up to kY - fo *
		// kH. With h = 100: kY = y + 20, kH = 80, fo * kH = 16, ho * kH = 8, qo * kH = -2.4.
		double kX = x, kY = y + h * 0.2, kW = w, kH = h * 0.8;
		double fo = 0.20;
		double ho = 0.50 * fo;
		double qo = -0.15 * fo;
		double ow = 0.25 * fo;
		double oh = 0.75 * fo;

		// dikke knop
		g2d.setColor(new Color(40, 40, 40));
		// The two states are mirror images: state 0 raises the right edge by fo and the left by
		// ho, state 1 the other way round. Any other value of pressed draws none of the body.
		if (pressed == 0) {
			int[] xA = { (int) (kX - qo * kH), (int) (kX + kW - ho * kH), (int) (kX + kW), (int) kX };
			int[] yA = { (int) (kY + kH - ho * kH), (int) (kY + kH - fo * kH), (int) (kY + kH), (int) (kY + kH) };
			g2d.fillPolygon(xA, yA, xA.length);
		} else if (pressed == 1) {
			int[] xA = { (int) (kX + ho * kH), (int) (kX + kW + qo * kH), (int) (kX + kW), (int) kX };
			int[] yA = { (int) (kY + kH - fo * kH), (int) (kY + kH - ho * kH), (int) (kY + kH), (int) (kY + kH) };
			g2d.fillPolygon(xA, yA, xA.length);
		}

		// rechtse zijkant
		if (pressed == 0) {
			g2d.setColor(new Color(20, 20, 20));
			int[] xA = { (int) (kX + kW - ho * kH), (int) (kX + kW), (int) (kX + kW), (int) (kX + kW - ho * kH) };
			int[] yA = { (int) (kY - fo * kH), (int) (kY), (int) (kY + kH), (int) (kY + kH - fo * kH) };
			g2d.fillPolygon(xA, yA, xA.length);

			// linkse zijkant
			g2d.setColor(new Color(120, 120, 120));
			xA = new int[] { (int) (kX), (int) (kX - qo * kH), (int) (kX - qo * kH), (int) (kX) };
			yA = new int[] { (int) (kY), (int) (kY - ho * kH), (int) (kY + kH - ho * kH), (int) (kY + kH) };
			g2d.fillPolygon(xA, yA, xA.length);
		} else if (pressed == 1) {
			g2d.setColor(new Color(120, 120, 120));
			int[] xA = { (int) (kX), (int) (kX + ho * kH), (int) (kX + ho * kH), (int) (kX) };
			int[] yA = { (int) (kY), (int) (kY - fo * kH), (int) (kY + kH - fo * kH), (int) (kY + kH) };
			g2d.fillPolygon(xA, yA, xA.length);

			// rechtse zijkant
			g2d.setColor(new Color(20, 20, 20));
			xA = new int[] { (int) (kX + kW + qo * kH), (int) (kX + kW), (int) (kX + kW), (int) (kX + kW + qo * kH) };
			yA = new int[] { (int) (kY - ho * kH), (int) (kY), (int) (kY + kH), (int) (kY + kH - ho * kH) };
			g2d.fillPolygon(xA, yA, xA.length);
		}

		// achterste knop
		if (pressed == 0) {
			GradientPaint grad = new GradientPaint((int) (kX + 0.1 * kW), (int) kY, new Color(80, 80, 80),
					(int) (kX + 0.9 * kW), (int) kY, new Color(120, 120, 120), false);
			g2d.setPaint(grad);
			int[] xA = { (int) (kX - qo * kH), (int) (kX + kW / 2.0 + kH * qo), (int) (kX + kW - ho * kH),
					(int) (kX + kW - ho * kH), (int) (kX + kW / 2.0 + kH * qo), (int) (kX - qo * kH) };
			int[] yA = { (int) (kY + kH - ho * kH), (int) (kY + kH - ho * kH), (int) (kY + kH - fo * kH),
					(int) (kY - fo * kH), (int) (kY - ho * kH), (int) (kY - ho * kH) };
			g2d.fillPolygon(xA, yA, xA.length);
		} else if (pressed == 1) {
			GradientPaint grad = new GradientPaint((int) (kX + 0.1 * kW), (int) kY, new Color(60, 60, 60),
					(int) (kX + 0.9 * kW), (int) kY, new Color(100, 100, 100), false);
			g2d.setPaint(grad);
			int[] xA = { (int) (kX + kW + qo * kH), (int) (kX + kW / 2.0 - kH * qo), (int) (kX + ho * kH),
					(int) (kX + ho * kH), (int) (kX + kW / 2.0 - kH * qo), (int) (kX + kW + qo * kH) };
			int[] yA = { (int) (kY + kH - ho * kH), (int) (kY + kH - ho * kH), (int) (kY + kH - fo * kH),
					(int) (kY - fo * kH), (int) (kY - ho * kH), (int) (kY - ho * kH) };
			g2d.fillPolygon(xA, yA, xA.length);
		}

		Color colorLeft = new Color(255, 40, 40), colorRight = new Color(40, 255, 40);
		// Scales the state symbols with the width. w = 100 gives factor 4 and a circle of about 21
		// by 22 px.
		double factor = w * 0.04;
		// Truncated, then raised by 1, so the stroke is always at least 1 px. For example, w = 100
		// gives 2 + 1 = 3.
		float lineThickness = (int) (w * 0.028) + 1;
		g2d.setStroke(new BasicStroke(lineThickness, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND));
		// State 0 lights the left circle (-0.10) and dims the right bar (-0.85); state 1 reverses
		// this.
		if (pressed == 0) {
			g2d.setColor(CommonDrawFunctions.scaleColor(colorLeft, -0.10D));
			g2d.drawOval((int) (x + w * 0.27 - 2.5 * factor), (int) (y + h * 0.5 - 2.1 * factor), (int) (5.4 * factor),
					(int) (5.5 * factor));
			g2d.setColor(CommonDrawFunctions.scaleColor(colorRight, -0.85D));
			g2d.drawLine((int) (x + w * 0.71), (int) (y + h * 0.5 - 2.2 * factor), (int) (x + w * 0.71),
					(int) (y + h * 0.5 + 2.2 * factor));
		} else if (pressed == 1) {
			g2d.setColor(CommonDrawFunctions.scaleColor(colorLeft, -0.85D));
			g2d.drawOval((int) (x + w * 0.30 - 2.4 * factor), (int) (y + h * 0.5 - 2.5 * factor), (int) (5.2 * factor),
					(int) (5.5 * factor));
			g2d.setColor(CommonDrawFunctions.scaleColor(colorRight, -0.10D));
			g2d.drawLine((int) (x + w * 0.75), (int) (y + h * 0.5 - 1.5 * factor), (int) (x + w * 0.75),
					(int) (y + h * 0.5 + 3.0 * factor));
		}

		// Leaves the stroke at STROKE_10_BUTT for whatever is drawn next; the paint is not reset.
		g2d.setStroke(STROKE_10_BUTT);
	}

	// tekent een ruitenwisserschakelaar
	// iButtonState is de actieve positie, standen het aantal posities
	// xOffsetFactor is de fractie van de breedte links en rechts als padding
	@Override
	public void drawRuitenwisserSchakelaar(Graphics2D g2d, int iButtonState, int standen, int x, int y, int w, int h,
			double xOffsetFactor) {
		// Keeps iButtonState between 0 and standen, so a negative state cannot put the knob left
		// of the first position.
		iButtonState = Math.max(0, Math.min(standen, iButtonState));
		int knobSize = 30;

		g2d.setStroke(STROKE_50_ROUND);
		
		
		// ---------------------------------------------- linie onder knopjes
		g2d.setColor(skinColors.colorSliderFront1);
		g2d.drawLine(x + 4, y + (int) (0.5 * h), x + w - 4, y + (int) (0.5 * h));

		// ---------------------------------------------- LED aanduiding van positie
		double xStandPerc = (1.0 - 2.0 * xOffsetFactor) / ((double) standen - 1.0);
		for (int i = 0; i < standen; i++) {
			double theX = x + (xOffsetFactor * w + i * xStandPerc * w);
			double theY = y + 0.5 * h;
			// The active position gets no LED; the knob drawn after the loop covers that spot.
			if (i != iButtonState) {
				Color c1 = skinColors.colorSliderFront2;

				// laad kleursetje
				switch (standen) {
				case 2:
					switch (i) {
					case 0:
						c1 = new Color(255, 0, 0);
						break;
					case 1:
						c1 = new Color(0, 255, 0);
						break;
					default:
						break;
					}
					break;
				case 3:
					switch (i) {
					case 0:
						c1 = new Color(255, 0, 0);
						break;
					case 1:
						c1 = new Color(255, 255, 0);
						break;
					default:
						c1 = new Color(0, 255, 0);
						break;
					}
					break;
				case 4:
					switch (i) {
					case 0:
						c1 = new Color(255, 0, 0);
						break;
					case 1:
						c1 = new Color(255, 128, 0);
						break;
					case 2:
						c1 = new Color(255, 255, 0);
						break;
					default:
						c1 = new Color(0, 255, 0);
						break;
					}
					break;
				case 5:
					switch (i) {
					case 0:
						c1 = new Color(255, 0, 0);
						break;
					case 1:
						c1 = new Color(255, 128, 0);
						break;
					case 2:
						c1 = new Color(255, 255, 0);
						break;
					case 3:
						c1 = new Color(170, 255, 0);
						break;
					default:
						c1 = new Color(0, 255, 0);
						break;
					}
					break;
				case 6:
					switch (i) {
					case 0:
						c1 = new Color(255, 0, 0);
						break;
					case 1:
						c1 = new Color(255, 123, 0);
						break;
					case 2:
						c1 = new Color(255, 255, 0);
						break;
					case 3:
						c1 = new Color(123, 255, 0);
						break;
					case 4:
						c1 = new Color(0, 255, 0);
						break;
					case 5:
						c1 = new Color(0, 255, 255);
						break;
					case 6:
						c1 = new Color(120, 120, 255);
						break;
					case 7:
						c1 = new Color(180, 60, 255);
						break;
					default:
						c1 = new Color(255, 255, 255);
						break;
					}
					break;
				case 7:
					switch (i) {
					case 0:
						c1 = new Color(255, 0, 0);
						break;
					case 1:
						c1 = new Color(255, 123, 0);
						break;
					case 2:
						c1 = new Color(255, 255, 0);
						break;
					case 3:
						c1 = new Color(123, 255, 0);
						break;
					case 4:
						c1 = new Color(0, 255, 0);
						break;
					case 5:
						c1 = new Color(0, 255, 255);
						break;
					case 6:
						c1 = new Color(120, 120, 255);
						break;
					case 7:
						c1 = new Color(180, 60, 255);
						break;
					default:
						c1 = new Color(255, 255, 255);
						break;
					}
					break;
				case 8:
					switch (i) {
					case 0:
						c1 = new Color(255, 0, 0);
						break;
					case 1:
						c1 = new Color(255, 123, 0);
						break;
					case 2:
						c1 = new Color(255, 255, 0);
						break;
					case 3:
						c1 = new Color(123, 255, 0);
						break;
					case 4:
						c1 = new Color(0, 255, 0);
						break;
					case 5:
						c1 = new Color(0, 255, 255);
						break;
					case 6:
						c1 = new Color(120, 120, 255);
						break;
					case 7:
						c1 = new Color(180, 60, 255);
						break;
					default:
						c1 = new Color(255, 255, 255);
						break;
					}
					break;
				case 9:
					switch (i) {
					case 0:
						c1 = new Color(255, 0, 0);
						break;
					case 1:
						c1 = new Color(255, 85, 0);
						break;
					case 2:
						c1 = new Color(255, 170, 0);
						break;
					case 3:
						c1 = new Color(255, 255, 0);
						break;
					case 4:
						c1 = new Color(170, 255, 0);
						break;
					case 5:
						c1 = new Color(85, 255, 0);
						break;
					case 6:
						c1 = new Color(0, 255, 0);
						break;
					case 7:
						c1 = new Color(0, 255, 255);
						break;
					case 8:
						c1 = new Color(0, 0, 255);
						break;
					default:
						c1 = new Color(255, 0, 255);
						break;
					}
					break;

				}

				int borderSize = 13;
				int ledSize = 7;
				g2d.setStroke(STROKE_10_BUTT);
				g2d.setColor(skinColors.colorSliderFront1);
				// Three stacked circles: a 13 px ring, a 9 px dark well, then the 7 px LED.
				// Integer halving (13 / 2 = 6, 7 / 2 = 3) shifts each circle half a pixel off
				// centre.
				g2d.fillOval((int) (theX - borderSize / 2), (int) (theY - borderSize / 2), borderSize, borderSize);
				g2d.setColor(skinColors.colorKaderFill1);
				g2d.setStroke(STROKE_20_SQUARE);
				g2d.fillOval((int) (theX - ledSize / 2 - 1.0), (int) (theY - ledSize / 2 - 1.0), ledSize + 2,
						ledSize + 2);

				Color c2 = CommonDrawFunctions.scaleColor(c1, 0.5D);
				// Gradient centre is offset from the LED centre, and its radius is 2 * ledSize =
				// 14. c1 holds solid to 4.2 px, then blends into c2 by 5.6 px, so the 7 px LED
				// shows a lit spot with a darker rim.
				radialGradient = new RadialGradientPaint(new Point2D.Double((double) (theX - 1.4), (double) (theY + 1.8)),
						(float) (2 * ledSize), new float[] { 0F, 0.3F, 0.4F, 1F },
						new Color[] { c1, c1, c2, c2 });
				g2d.setPaint(radialGradient);
				g2d.fillOval((int) (theX - ledSize / 2), (int) (theY - ledSize / 2), ledSize, ledSize);
			}
		}

		// ---------------------------------------------- naar actieve positie

		int theX = x + (int) (xOffsetFactor * w + iButtonState * xStandPerc * w);
		int theY = y + (int) (0.5 * h);
		int knobX = (int) (theX - 0.5 * knobSize);
		int knobY = (int) (theY - 0.5 * knobSize);

		g2d.setStroke(STROKE_50_BUTT);

		// Short strokes just outside the knob's 15 px radius on both sides, each fading from the
		// slider colour into the fill colour.
		gradient = new GradientPaint((theX - 21), theY, skinColors.colorSliderFront1, (theX - 11), theY,
				skinColors.colorKaderFill1);
		g2d.setPaint(gradient);
		g2d.drawLine((theX - 17), theY, (theX - 14), theY);

		gradient = new GradientPaint((theX + 10), theY, skinColors.colorKaderFill1, (theX + 20), theY,
				skinColors.colorSliderFront1);
		g2d.setPaint(gradient);
		g2d.drawLine((theX + 13), theY, (theX + 17), theY);

		// ---------------------------------------------- knop
		g2d.setColor(skinColors.colorSliderButton);
		g2d.fillOval(knobX, knobY, knobSize, knobSize);

		// arrows
		// links
		int arLX = knobX + 3;
		g2d.setColor(skinColors.colorKaderFill1);
		int[] arrowLX = { arLX, (arLX + 5), (arLX + 5), (arLX + 10), (arLX + 10), (arLX + 5), (arLX + 5), arLX };
		int[] arrowLY = { theY, (theY - 5), (theY - 2), (theY - 2), (theY + 3), (theY + 3), theY + 6, theY };
		g2d.fillPolygon(arrowLX, arrowLY, arrowLY.length);

		// rechts
		int arRX = knobX + 17;
		g2d.setColor(skinColors.colorKaderFill1);
		int[] arrowRX = { (arRX + 10), arRX + 5, (arRX + 5), (arRX), (arRX), arRX + 5, (arRX + 5), (arRX + 10) };
		int[] arrowRY = { theY, (theY - 5), (theY - 2), (theY - 2), (theY + 3), (theY + 3), theY + 6, theY };
		g2d.fillPolygon(arrowRX, arrowRY, arrowRX.length);

		// Restores STROKE_10_BUTT after the thicker strokes used above.
		g2d.setStroke(STROKE_10_BUTT);
	}

	// -------------------------------------------------------------------------
	@Override
	public void drawInverterOnlySchakelaar(Graphics2D g2d, TextDrawManager tdm, boolean inverterOnlyActive, double x,
			double y, double w, double h) {
		cdf.drawInverterOnlySchakelaar(g2d, skinColors, tdm, "inverter", "only", inverterOnlyActive, x, y, w, h);
	}

	@Override
	public void drawFunctieKlokBackground(Graphics2D g2d, boolean bButtonPressed, Color c, int w, int h,
			boolean showLed) {
		if (bButtonPressed) {
			gradient = new GradientPaint(0, 0, skinColors.colorMenuBackPressed1, 0, h, skinColors.colorMenuBackPressed2);
			g2d.setPaint(gradient);
			// Fills the whole area except a V-notch 8 px wide and 4 px deep at the centre of the
			// bottom edge. Nothing is drawn when the button is not pressed.
			int xa[] = { 0, w, w, (w / 2 + 4), w / 2, (w / 2 - 4), 0 };
			int ya[] = { 0, 0, h, h, h - 4, h, h };
			g2d.fillPolygon(xa, ya, xa.length);
		}
	}

	@Override
	public void drawFunctieKlokBackground(Graphics2D g2d, boolean bButtonPressed, Color c, boolean bTheState, int w,
			int h) {
		Color cn = skinColors.colorInstrumentPanel1;
		Color cl = CommonDrawFunctions.scaleColor(skinColors.colorInstrumentPanel1, 0.25D);
		Color cd = CommonDrawFunctions.scaleColor(skinColors.colorInstrumentPanel1, -0.25D);
		// Without a colour the panel colour is used; either way the light and dark shades are the
		// base scaled by +0.25 and -0.25.
		if (c != null) {
			cn = c;
			cl = CommonDrawFunctions.scaleColor(c, 0.25d);
			cd = CommonDrawFunctions.scaleColor(c, -0.25d);
		}

		int cx = offset;
		int cy = offset;
		int cw = w - cx * 2;
		int ch = h - cy * 2;
		// Equals 4 * edge, so edge 3 gives an arc of 12.
		int arcw = (int) (edge / 4.0 * 16.0);
		double totalOffset = offset + border + 2;

		double cx31 = cx, cy31 = cy, cw31 = cw, ch31 = ch;
		// The full rect and the smaller one drawn next use opposite shades, giving a bevel that
		// swaps light and dark when pressed so the button looks pushed in.
		if (bButtonPressed)
			g2d.setColor(cl);
		else
			g2d.setColor(cd);
		g2d.fillRoundRect((int) cx31, (int) cy31, (int) cw31, (int) ch31, arcw, arcw);

		if (bButtonPressed)
			g2d.setColor(cd);
		else
			g2d.setColor(cl);
		g2d.fillRoundRect((int) cx31, (int) cy31, (int) cw31 - edge, (int) ch31 - edge, arcw, arcw);

		// Ovals in the bottom-left and top-right corners blend the two bevel shades along the
		// diagonal where they meet.
		double cx41 = cx31, cy41 = cy31 + ch31 - arcw, cw41 = arcw, ch41 = arcw;
		gradient = new GradientPaint((int) (cx41 + cw41 * 0.3), (int) (cy41 + ch41 * 0.3), bButtonPressed ? cd : cl,
				(int) (cx41 + cw41 * 0.7), (int) (cy41 + ch41 * 0.7), bButtonPressed ? cl : cd);
		g2d.setPaint(gradient);
		g2d.fillOval((int) cx41, (int) cy41, (int) cw41, (int) ch41);

		double cx51 = cx31 + cw31 - arcw, cy51 = cy31, cw51 = arcw, ch51 = arcw;
		gradient = new GradientPaint((int) (cx51 + cw51 * 0.3), (int) (cy51 + ch51 * 0.3), bButtonPressed ? cd : cl,
				(int) (cx51 + cw51 * 0.7), (int) (cy51 + ch51 * 0.7), bButtonPressed ? cl : cd);
		g2d.setPaint(gradient);
		g2d.fillOval((int) cx51, (int) cy51, (int) cw51, (int) ch51);

		// The face colour is inset by edge on every side, so only the bevel rim stays visible.
		g2d.setColor(cn);
		g2d.fillRoundRect(cx + edge, cy + edge, cw - edge * 2, ch - edge * 2, (int) (arcw * 0.8),
				(int) (arcw * 0.8));

		// status lampjes
		int lightx = (int) (w - totalOffset - 10 + (bButtonPressed ? 1 : -1));
		int lightx2 = (int) (w - totalOffset - 18 + (bButtonPressed ? 1 : -1));
		int lighty = (int) (totalOffset + 5 + (bButtonPressed ? 1 : -1));
		int lightw = 5, lighth = 5;

		if (bButtonPressed)
			g2d.setColor(skinColors.colorGreen);
		else
			g2d.setColor(Color.GRAY);
		g2d.fillOval(lightx, lighty, lightw, lighth);

		// The left light shows bTheState in orange; the right light shows the pressed state in
		// green.
		if (bTheState)
			g2d.setColor(Color.ORANGE);
		else
			g2d.setColor(Color.GRAY);
		g2d.fillOval(lightx2, lighty, lightw, lighth);
	}

}

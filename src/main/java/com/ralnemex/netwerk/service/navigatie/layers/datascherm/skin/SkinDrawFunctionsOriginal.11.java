package com.ralnemex.netwerk.service.navigatie.layers.datascherm.skin;

import com.ralnemex.netwerk.service.navigatie.layers.datascherm.TextDrawManager;
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.text.NumberFormat;

/**
 * Each drawing method catches and prints its own exceptions, so a failing part never stops the
 * caller from drawing the rest.
 */
public class SkinDrawFunctionsOriginal extends SkinDrawFunctionsAbstract {

	@Override
	public BufferedImage drawStaafLinesAndValues(double w, double h, TextDrawManager tdm, int iFormatter, double tekstSize, double startHeight, double endHeight, double minValue, double maxValue, double majorDivisions,
			double majorLength, double majorThickness, Color lineColor) {
		BufferedImage biImage = new BufferedImage((int) w, (int) h, BufferedImage.TYPE_INT_ARGB);
		Graphics2D g2d = biImage.createGraphics();
		try {
			g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
			g2d.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
			// Zero divisions would divide by zero. With one division, only the start and end are
			// marked.
			if (majorDivisions == 0)
				majorDivisions = 1;
			double degStep = (endHeight - startHeight) / majorDivisions;
			double valueStep = (maxValue - minValue) / majorDivisions;
			g2d.setColor(skinColors.colorAnalogLines);
			tdm.setAlignment(0);
			tdm.setFormatter(iFormatter);
			// Half the spacing leaves a gap between neighbouring labels.
			int textHeight = (int) (0.5 * degStep);
			double value = minValue;
			// The 0.1 tolerance keeps floating-point drift in the repeated additions from dropping
			// the last mark. For example, start 0, end 100 and 4 divisions give heights 0, 25, 50,
			// 75 and 100: five labels and four lines.
			for (double height = startHeight; height <= endHeight + 0.1; height = height + degStep) {
				// The start height gets a label but no line.
				if (height != startHeight) {
					g2d.setColor(skinColors.colorAnalogLines);
					g2d.setStroke(new BasicStroke((int) majorThickness));
					// Heights are measured from the bottom, hence h - height. The line stops half
					// a stroke short of mid-width, because the default square cap extends each end
					// by half the stroke width.
					g2d.drawLine((int) (w * 0.4), (int) (h - height), (int) (w * 0.5 - majorThickness / 2), (int) (h - height));
				}
				tdm.setColor(skinColors.colorDigitText);
				tdm.drawNumber(g2d, value, (int) (w * 0.54), (int) (h - height - textHeight / 2), (int) (w * 0.4), textHeight);
				value += valueStep;
			}
			g2d.setStroke(STROKE_20_SQUARE);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			g2d.dispose();
			// the image is always returned, whatever was thrown while drawing
			return biImage;
		}
	}

	private Rectangle getActualRectangle(int w, int h) {
		int x = w;
		int offsetX = 0;
		int offsetY = 0;
		if (w > h) {
			x = h;
			offsetX = (w - h) / 2;
		} else if (h > w) {
			x = w;
			offsetY = (h - w) / 2;
		}
		return new Rectangle(offsetX, offsetY, x, x);
	}

	@Override
	public void drawNeedleAnaloog(Graphics2D g2d, Rectangle box, double value, double minValue, double maxValue, double startAngle, double endAngle, boolean bRender, boolean bDrawPip) {
		drawNeedleAnaloog2(g2d, box, value, minValue, maxValue, startAngle, endAngle, bRender, bDrawPip);
	}

	@Override
	public void drawNeedleAnaloog2(Graphics2D g2d, Rectangle box, double value, double minValue, double maxValue, double startAngle, double endAngle, boolean bRender, boolean bDrawPip) {
		try {
			// An end angle at or below the start wraps past 360. For example, start 225 and end
			// 135 become 225 to 495, a 270 degree sweep.
			if (endAngle <= startAngle)
				endAngle += 360;
			double angle = startAngle;
			// Values outside the range rest one degree beyond the scale ends.
			if (value < minValue)
				angle = startAngle - 1;
			else if (value > maxValue)
				angle = endAngle + 1;
			else {
				double valRange = maxValue - minValue;
				double degRange = endAngle - startAngle;
				double diffValue = (value - minValue);
				// For example, range 0 to 100, angles 135 to 405 and value 50 give 50 * 270 / 100
				// + 135 = 270.
				angle = (diffValue * degRange / valRange) + startAngle;
			}
			drawNeedle(g2d, angle, box, bRender);
		} catch (Exception e) {
			System.err.println("13 error @ KlokkenDrawFunctions: " + e.getMessage());
			e.printStackTrace();
		}
	}

	@Override
	public void drawNeedleAnaloog3(Graphics2D g2d, Rectangle box, double value, double minValue, double maxValue, double startValue, double startAngle, double endAngle, Color c) {
		drawNeedleAnaloog2(g2d, box, value, minValue, maxValue, startAngle, endAngle, false, false);
	}

	@Override
	public void drawNeedleWindDir(Graphics2D g2d, double angle, Rectangle box, boolean bRender) {
		try {
			// Turns a bearing (0 = north, clockwise) into a screen angle where 0 points right and
			// y grows downward, so subtracting 90 makes 0 point up. Java's % keeps the dividend's
			// sign, and the added 720 keeps the result non-negative for inputs down to -630. For
			// example, bearing 0 gives 270 (up) and bearing 90 gives 0 (right).
			angle = (angle + 360 + 360 - 90) % 360;
			drawNeedle(g2d, angle, box, bRender);
		} catch (Exception e) {
			System.err.println("124 error @ KlokkenDrawFunctions: " + e.getMessage());
			e.printStackTrace();
		}
	}

	@Override
	public void drawNeedleCompass(Graphics2D g2d, double angle, Rectangle box, boolean bRender) {
		try {
			double clockX = 15;
			double clockWidth = (int) (box.width - (2 * clockX));
			double centerX = box.width / 2;
			double centerY = box.height / 2;

			// needle
			double length1 = 0.30 * clockWidth; // lengte naald
			double length2 = 0.20 * clockWidth;
			double length3 = 0.125 * clockWidth;
			double length4 = 0.05 * clockWidth;
			angle = (angle + 720 - 90) % 360;

			boolean bColorType = false;
			// Adding 90 back gives the bearing, or the bearing plus 360 below 90. The flag is true
			// for bearings above 315 or below 135 (through north), so the two halves swap their
			// scaleColor factors across that diagonal.
			if (angle + 90 < 135 || angle + 90 > 315)
				bColorType = true;

			// degrees naar rad
			double radNeedleMid = Math.toRadians(angle); // midden graden
			// The base corners sit at plus and minus 150 degrees. The tail point at 180 uses the
			// shorter length3, so the back of the needle is notched.
			double radbaseRB = Math.toRadians(angle + 150);
			double radbaseMid = Math.toRadians(angle + 180); // midden graden
			double radbaseLB = Math.toRadians(angle + 210);

			// bereken punten naald
			int xNeedleMidPoint = (int) (centerX + (Math.cos(radNeedleMid)) * length1);
			int yNeedleMidPoint = (int) (centerY + (Math.sin(radNeedleMid)) * length1);

			// bereken punten baseline
			int xbaseRBPoint = (int) (centerX + (Math.cos(radbaseRB)) * length2);
			int ybaseRBPoint = (int) (centerY + (Math.sin(radbaseRB)) * length2);
			int xbaseMidPoint = (int) (centerX + (Math.cos(radbaseMid)) * length3);
			int ybaseMidPoint = (int) (centerY + (Math.sin(radbaseMid)) * length3);
			int xbaseLBPoint = (int) (centerX + (Math.cos(radbaseLB)) * length2);
			int ybaseLBPoint = (int) (centerY + (Math.sin(radbaseLB)) * length2);

			// punten voor teken polygon naald
			int[] xPoints1 = new int[] { xNeedleMidPoint, xbaseRBPoint, xbaseMidPoint, xbaseLBPoint }; // naald
			int[] yPoints1 = new int[] { yNeedleMidPoint, ybaseRBPoint, ybaseMidPoint, ybaseLBPoint }; // naald

			// This covers only the tip, right base and notch, so it must be filled after the full
			// shape to give that half its own shade.
			int[] xPoints2 = new int[] { xNeedleMidPoint, xbaseRBPoint, xbaseMidPoint };
			int[] yPoints2 = new int[] { yNeedleMidPoint, ybaseRBPoint, ybaseMidPoint };

			g2d.setColor(skinColors.colorAnalogNeedle);
			// teken punten midden naald
			g2d.fillOval((int) (centerX - length4), (int) (centerY - length4), (int) (length4 * 2), (int) (length4 * 2));

			// teken punten links naald
			if (bColorType) {
				g2d.setColor(cdf.scaleColor(skinColors.colorAnalogNeedle, +0.1));
			} else {
				g2d.setColor(cdf.scaleColor(skinColors.colorAnalogNeedle, -0.1));
			}
			g2d.fillPolygon(xPoints1, yPoints1, xPoints1.length);
			// teken punten rechts naald
			if (bColorType) {
				g2d.setColor(cdf.scaleColor(skinColors.colorAnalogNeedle, -0.1));
			} else {
				g2d.setColor(cdf.scaleColor(skinColors.colorAnalogNeedle, +0.1));
			}
			g2d.fillPolygon(xPoints2, yPoints2, xPoints2.length);
		} catch (Exception e) {
			System.err.println("12 error @ KlokkenDrawFunctions: " + e.getMessage());
			e.printStackTrace();
		}
	}

	@Override
	public void drawNeedleRudder(Graphics2D g2d, double angle, double maxValue, Rectangle box, boolean bRender) {
		try {
			// The angle is doubled, and the +90 makes zero point down (sin 90 = 1 on a downward y
			// axis). For example, 10 degrees gives 110.
			angle = (angle * 2 + 90) % 360;
			drawNeedle(g2d, angle, box, bRender);
		} catch (Exception e) {
			System.err.println("124 error @ KlokkenDrawFunctions: " + e.getMessage());
			e.printStackTrace();
		}
	}

	@Override
	public void drawDoubleDigital(Graphics2D g2d, double y, int w, int h, String sTekst, String sTekst2, String sUnit, String sUnit2, String sSegoeSB, int style) {
		try {
			// The middle 80% of the width and the middle half of the height. For example, 200 by
			// 200 gives (20, 50, 160, 100).
			Rectangle klok = new Rectangle((w * 1 / 10), (h * 1 / 4), ((w) * 4 / 5), (h * 1 / 2));
			double fontHeight = 0;
			// Longer text gets a smaller font. With klok height 100, five or more characters give
			// 42.5, four give 46.5, and three or fewer (including empty) give about 48.8.
			if (sTekst.length() >= 5) {
				fontHeight = klok.height / 2.35;
			} else if (sTekst.length() == 4) {
				fontHeight = klok.height / 2.15;
			} else if (sTekst.length() <= 3) {
				fontHeight = klok.height / 2.05;
			}

			Font font = new Font(sSegoeSB, style, (int) fontHeight);
			g2d.setFont(font);
			FontMetrics metrics = g2d.getFontMetrics();
			metrics.getLineMetrics(sTekst, g2d);
			double high = metrics.getAscent();
			double low = metrics.getDescent();
			double height = (high - low);
			double width = (double) metrics.stringWidth(sTekst);
			double width2 = (double) metrics.stringWidth(sTekst2);

			font = new Font(sSegoeSB, style, (int) fontHeight);
			g2d.setColor(Color.WHITE);
			int klokHeight = klok.height;
			// Equals klok.height - klok.y + height. The second line is drawn klok.y pixels lower.
			double basishoogte = klokHeight - (klok.y - height);
			// The text is right-aligned at 80% of klok's width, and the unit starts at that same
			// x.
			g2d.drawString(sTekst, (klok.x + (int) ((klok.width * 8 / 10) - width)), (int) basishoogte);
			g2d.drawString(sTekst2, (klok.x + (int) ((klok.width * 8 / 10) - width2)), (int) basishoogte + klok.y);
			if (sUnit.length() > 2) {
				// Unit fonts scale with klok.y, which is a quarter of h. Units of more than two
				// characters get half the size.
				fontHeight = klok.y * 0.2;
				font = new Font(sSegoeSB, style, (int) fontHeight);
				g2d.setFont(font);
				g2d.drawString(sUnit, (int) ((klok.x + (klok.width * 8 / 10))), (int) basishoogte);
			} else {
				fontHeight = klok.y * 0.4;
				font = new Font(sSegoeSB, style, (int) fontHeight);
				g2d.setFont(font);
				g2d.drawString(sUnit, (int) ((klok.x + (klok.width * 8 / 10))), (int) basishoogte);
			}
			if (sUnit.length() > 2) {
				fontHeight = klok.y * 0.2;
				font = new Font(sSegoeSB, style, (int) fontHeight);
				g2d.setFont(font);
				g2d.drawString(sUnit2, (int) ((klok.x + (klok.width * 8 / 10))), (int) basishoogte + klok.y);
			} else {
				fontHeight = klok.y * 0.4;
				font = new Font(sSegoeSB, style, (int) fontHeight);
				g2d.setFont(font);
				g2d.drawString(sUnit2, (int) ((klok.x + (klok.width * 8 / 10))), (int) basishoogte + klok.y);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void drawDigitalPosition(Graphics2D g2d, double y, int w, int h, String sTekst, String sSegoeSB, int style) {
		try {
			double percMax = (w * 0.89);
			double dFontSize = w * 0.125;

			Font fSegoeSB = new Font(sSegoeSB, Font.PLAIN, ((int) dFontSize));
			g2d.setFont(fSegoeSB);
			FontMetrics metrics = g2d.getFontMetrics();
			int textWidth = metrics.stringWidth(sTekst);
			int textHeight = metrics.getHeight();
			g2d.setColor(Color.WHITE);
			// The right edge is fixed at 89% of the width. The baseline sits a quarter line height
			// below y.
			g2d.drawString(sTekst, (int) (percMax - textWidth), (int) (y + (textHeight / 4)));
		} catch (Exception e) {
			System.err.println("5 error @ KlokkenDrawFunctions: " + e.getMessage());
			e.printStackTrace();
		}
	}

	@Override
	public void drawDigitalETA(Graphics2D g2d, double y, int w, int h, String sTekst, String sSegoeSB, int style) {
		try {
			double percMax = (w * 0.89);
			// Here the font size is the full height h, while the position text uses 12.5% of the
			// width.
			double dFontSize = h;

			Font fSegoeSB = new Font(sSegoeSB, Font.PLAIN, ((int) dFontSize));
			g2d.setFont(fSegoeSB);
			FontMetrics metrics = g2d.getFontMetrics();
			int textWidth = metrics.stringWidth(sTekst);
			int textHeight = metrics.getHeight();
			g2d.setColor(Color.WHITE);
			g2d.drawString(sTekst, (int) (percMax - textWidth), (int) (y + (textHeight / 4)));
		} catch (Exception e) {
			System.err.println("5 error @ KlokkenDrawFunctions: " + e.getMessage());
			e.printStackTrace();
		}
	}

	@Override
	public void drawAnaloogDigitalValueType1(Graphics2D g2d, int w, int h, int offsetX, int offsetY, TextDrawManager tdm, double value) {
		try {
			int digiX = (int) (w * 0.33);
			int digiY = (int) (h * 0.6);
			digiX += offsetX;
			digiY += offsetY;
			// digiX already includes offsetX, so a nonzero offset narrows the box by twice that
			// offset. For example, w 300 with no offset gives x 99 and width 102.
			int digiWidth = w - digiX * 2;
			int digiHeight = (int) (h * 0.15);

			tdm.setColor(skinColors.colorDigitText);
			tdm.drawNumber(g2d, value, digiX, digiY, digiWidth, digiHeight);
		} catch (Exception e) {
			System.err.println("888 error @ KlokkenDrawFunctions: " + e.getMessage());
			e.printStackTrace();
		}
	}

	@Override
	public void drawAnaloogDigitalValueType3(Graphics2D g2d, int w, int h, int offsetX, int offsetY, TextDrawManager tdm, double value, String unit) {
		try {
			int digiX = (int) (w * 0.33);
			int digiY = (int) (h * 0.6);
			digiX += offsetX;
			digiY += offsetY;
			int digiWidth = w - digiX * 2;
			int digiHeight = (int) (h * 0.15);

			tdm.setColor(skinColors.colorDigitText);
			tdm.drawNumber(g2d, value, digiX, digiY, digiWidth, digiHeight);

		} catch (Exception e) {
			System.err.println("888 error @ KlokkenDrawFunctions: " + e.getMessage());
			e.printStackTrace();
		}
	}

	@Override
	public void drawDigitalValueRelWind(Graphics2D g2d, int w, int h, TextDrawManager tdm, double value) {
		try {
			int digiX = (int) (w * 0.36);
			int digiY = (int) (h * 0.53);
			int digiWidth = w - digiX * 2;
			int digiHeight = (int) (h * 0.14);

			tdm.setColor(skinColors.colorDigitText);
			tdm.drawNumber(g2d, value, digiX, digiY, digiWidth, digiHeight);
		} catch (Exception e) {
			System.err.println("888 error @ KlokkenDrawFunctions: " + e.getMessage());
			e.printStackTrace();
		}
	}

	@Override
	public void drawTekstValueType(Graphics2D g2d, int w, int h, double dFontSize, NumberFormat format, String value, double minValue, double maxValue, String sSegoeSB, int style) {
		try {
			Font font = new Font(sSegoeSB, Font.PLAIN, (int) (dFontSize));
			g2d.setFont(font);
			FontMetrics metrics = g2d.getFontMetrics();
			int width = metrics.stringWidth(value);

			String toDraw = value;
			g2d.setColor(skinColors.colorDigitText);
			// Centred horizontally, with the baseline at two thirds of the height.
			g2d.drawString(toDraw, (w / 2) - (width / 2), (int) (h * 0.6666));
		} catch (Exception e) {
			System.err.println("0 error @ KlokkenDrawFunctions: " + e.getMessage());
			e.printStackTrace();
		}
	}

	@Override
	public void drawNeedleWithOutline(Graphics2D g2d, double angleNeedle, Rectangle box, Color cFill, Color cOutline, boolean bRender) {
		try {
			// needle
			double centerX = (box.width / 2.0) + box.x;
			double centerY = (box.height / 2.0) + box.y;
			double length1 = 0.25 * box.width; // lengte voorkant naald
			double length2 = 0.02 * box.width; // breedte baseline
			// This gives 0 to 359 only for inputs of -360 and above, because % keeps the
			// dividend's sign.
			angleNeedle = (angleNeedle + 360) % 360;
			// degrees naar rads
			double radNeedle = Math.toRadians(angleNeedle); // naald
			double radbaseRB = Math.toRadians(angleNeedle + 90);
			double radbaseLB = Math.toRadians(angleNeedle - 90);

			// bereken punten naald
			int xNeedlePoint = (int) (centerX + (Math.cos(radNeedle)) * length1);
			int yNeedlePoint = (int) (centerY + (Math.sin(radNeedle)) * length1);

			// bereken punten baseline
			int xbaseRBPoint = (int) (centerX + (Math.cos(radbaseRB)) * length2);
			int ybaseRBPoint = (int) (centerY + (Math.sin(radbaseRB)) * length2);
			int xbaseLBPoint = (int) (centerX + (Math.cos(radbaseLB)) * length2);
			int ybaseLBPoint = (int) (centerY + (Math.sin(radbaseLB)) * length2);

			// punten voor teken polygon naald
			int[] xPoints = new int[] { xNeedlePoint, xbaseRBPoint, xbaseLBPoint }; // naald
			int[] yPoints = new int[] { yNeedlePoint, ybaseRBPoint, ybaseLBPoint }; // naald
			g2d.setStroke(STROKE_20_SQUARE);
			g2d.setColor(cFill);
			g2d.fillPolygon(xPoints, yPoints, xPoints.length);
			g2d.setColor(cOutline);
			g2d.drawPolygon(xPoints, yPoints, xPoints.length);
			g2d.setColor(cFill);
			// The hub is 1.6 times the base half-width and is drawn after the polygon, so it
			// covers the base and its outline there.
			g2d.fillOval((int) (centerX - (1.6 * length2)), (int) (centerY - (1.6 * length2)), (int) (length2 * 3.2), (int) (length2 * 3.2));
			g2d.setColor(cOutline);
			g2d.drawOval((int) (centerX - (1.6 * length2)), (int) (centerY - (1.6 * length2)), (int) (length2 * 3.2), (int) (length2 * 3.2));
		} catch (Exception e) {
			System.err.println("12 error @ KlokkenDrawFunctions: " + e.getMessage());
			e.printStackTrace();
		}
	}

	@Override
	public void drawNeedle(Graphics2D g2d, double angleNeedle, Rectangle box, boolean bRender) {
		try {
			double clockX = 15;
			// Leaves a 15 pixel margin on each side. For example, a box width of 230 gives
			// clockWidth 200, a needle length of 75 and a base half-width of 3.8.
			double clockWidth = (int) (box.width - (2 * clockX));
			double centerX = box.width / 2 + box.x;
			double centerY = box.height / 2 + box.y;

			// needle
			double length1 = 0.75 * (clockWidth / 2.0); // lengte naald
			double length2 = 0.038 * (clockWidth / 2.0); // breedte baseline
			angleNeedle = (angleNeedle + 360) % 360;
			// degrees naar rads
			double radNeedleL = Math.toRadians((angleNeedle + 360 - 0.2) % 360); // -0,2 graden
			double radNeedleR = Math.toRadians((angleNeedle + 0.2) % 360); // +0,2 graden
			double radbaseRB = Math.toRadians((angleNeedle + 90) % 360);
			double radbaseLB = Math.toRadians((angleNeedle + 360 - 90) % 360);

			// bereken punten naald
			int xNeedleLPoint = (int) (centerX + (Math.cos(radNeedleL)) * length1);
			int yNeedleLPoint = (int) (centerY + (Math.sin(radNeedleL)) * length1);
			int xNeedleRPoint = (int) (centerX + (Math.cos(radNeedleR)) * length1);
			int yNeedleRPoint = (int) (centerY + (Math.sin(radNeedleR)) * length1);

			// bereken punten baseline
			int xbaseRBPoint = (int) (centerX + (Math.cos(radbaseRB)) * length2);
			int ybaseRBPoint = (int) (centerY + (Math.sin(radbaseRB)) * length2);
			int xbaseLBPoint = (int) (centerX + (Math.cos(radbaseLB)) * length2);
			int ybaseLBPoint = (int) (centerY + (Math.sin(radbaseLB)) * length2);

			// punten voor teken polygon naald
			int[] xPoints = new int[] { xNeedleLPoint, xNeedleRPoint, xbaseRBPoint, xbaseLBPoint }; // naald
			int[] yPoints = new int[] { yNeedleLPoint, yNeedleRPoint, ybaseRBPoint, ybaseLBPoint }; // naald

			g2d.setColor(skinColors.colorAnalogNeedle);
			g2d.fillPolygon(xPoints, yPoints, xPoints.length);
			g2d.fillOval((int) (centerX - length2), (int) (centerY - length2), (int) (length2 * 2), (int) (length2 * 2));
		} catch (Exception e) {
			System.err.println("12 error @ KlokkenDrawFunctions: " + e.getMessage());
			e.printStackTrace();
		}
	}

}

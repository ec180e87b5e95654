package com.ralnemex.netwerk.service.navigatie.layers.datascherm.skin;

import com.ralnemex.netwerk.service.navigatie.layers.datascherm.TextDrawManager;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.KlokkenBuffer;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

/**
 * Skin variant whose background methods frame the digit rows and draw their icons and unit labels
 * on a transparent ARGB layer. All sizes are fractions of the display width, so every element
 * scales together with it.
 */
public class SkinDrawFunctionsLinssen extends SkinDrawFunctionsAbstract {

	/**
	 * Draws up to three identical rows of titles and unit labels. The number of rows depends on
	 * iDrawCount.
	 */
	@Override
	public BufferedImage drawDigitalBackgroundWPSupremeProSlave(TextDrawManager tdm, int _w, int _h, int iDrawCount, boolean bShowGeneratorInfo, boolean bHideCurrentLimitAdjust) {
		// This constructor throws for a width or height of zero or less, and because it sits
		// outside the try, that exception reaches the caller.
		BufferedImage biImage = new BufferedImage(_w, _h, BufferedImage.TYPE_INT_ARGB);
		Graphics2D g2d = biImage.createGraphics();
		try {
			g2d = CommonDrawFunctions.setRenderingHints(g2d);

			final double xDisplay = getXDisplay(_w, _h);
			final double yDisplay = getYDisplayNoOffsets(_w, _h);
			final double wDisplay = getWDisplay(_w, _h);
			final double hDisplay = getHDisplayNoOffsets(_w, _h);
			final double digitBackW = 0.98 * wDisplay;
			final double digitBackH = 0.175 * wDisplay;
			// Row offsets are scaled by the width, not the height. With wDisplay 1000 each row is
			// 175 high, at y+90, y+310 and y+540, which leaves gaps of 45 and 55 between rows.
			final double digitBack1Y  = yDisplay + 0.09 * wDisplay;
			final double digitBack2Y  = yDisplay + 0.31 * wDisplay;
			final double digitBack3Y  = yDisplay + 0.54 * wDisplay;
			final double digitBack1X  = xDisplay + 0.01 * wDisplay;
			final double digitBack2X  = xDisplay + 0.01 * wDisplay;
			final double digitBack3X  = xDisplay + 0.01 * wDisplay;
			final BufferedImage battery2Image = KlokkenBuffer.getInstance().getIcon("icon-battery2.png", (int)(0.8*digitBackH), skinColors.colorSliderFront1);
			{
				g2d.setStroke(STROKE_10_SQUARE);
				g2d.setColor(skinColors.colorKaderLine2);
				g2d.drawRect((int)(digitBack1X),(int)(digitBack1Y),(int)(digitBackW),(int)(digitBackH));
				// An icon of 0.8 row height placed 0.1 row height down leaves equal margins above
				// and below. With a row height of 175 the icon is 140 high at offset 17.
				g2d.drawImage(battery2Image, null, (int)(digitBack1X+0.15*digitBackH), (int)(digitBack1Y+0.1*digitBackH));
				// The text manager keeps its colour and alignment, so each setColor applies to
				// every draw call after it until the next one.
				tdm.setColor(skinColors.colorTitleText1);
				tdm.setAlignment(0);
				tdm.drawTextOnlyAscentOnSpot(g2d, "Voltage",(int)(0.25*digitBackH),(int)(digitBack1X+0.27*digitBackW),(int)(digitBack1Y + 0.28 * digitBackH), 0);
				tdm.drawTextOnlyAscentOnSpot(g2d, "Current",(int)(0.25*digitBackH),(int)(digitBack1X+0.54*digitBackW),(int)(digitBack1Y + 0.28 * digitBackH), 0);
				tdm.drawTextOnlyAscentOnSpot(g2d, "Output",(int)(0.25*digitBackH),(int)(digitBack1X+0.81*digitBackW),(int)(digitBack1Y + 0.28 * digitBackH), 0);
				tdm.setColor(skinColors.colorUnitText);
				tdm.setAlignment(0);
				tdm.drawTextOnlyAscentOnSpot(g2d, "V",(int)(0.3*digitBackH),(int)(digitBack1X+0.4*digitBackW),(int)(digitBack1Y+0.72 * digitBackH), 0);
				tdm.setAlignment(0);
				tdm.drawTextOnlyAscentOnSpot(g2d, "A",(int)(0.3*digitBackH),(int)(digitBack1X+0.67*digitBackW),(int)(digitBack1Y+0.72 * digitBackH), 0);
				tdm.setAlignment(0);
				tdm.drawTextOnlyAscentOnSpot(g2d, "%",(int)(0.3*digitBackH),(int)(digitBack1X+0.92*digitBackW),(int)(digitBack1Y+0.72 * digitBackH), 0);
			}
			// Row 1 is drawn for any count, including zero or negative values. A count of 2 adds
			// row 2, and any count from 3 up draws all three rows.
			if (iDrawCount > 1) {
				g2d.setStroke(STROKE_10_SQUARE);
				g2d.setColor(skinColors.colorKaderLine2);
				g2d.drawRect((int)(digitBack2X),(int)(digitBack2Y),(int)(digitBackW),(int)(digitBackH));
				g2d.drawImage(battery2Image, null, (int)(digitBack2X+0.15*digitBackH), (int)(digitBack2Y+0.1*digitBackH));
				tdm.setColor(skinColors.colorTitleText1);
				tdm.setAlignment(0);
				tdm.drawTextOnlyAscentOnSpot(g2d, "Voltage",(int)(0.25*digitBackH),(int)(digitBack2X+0.27*digitBackW),(int)(digitBack2Y + 0.28 * digitBackH), 0);
				tdm.drawTextOnlyAscentOnSpot(g2d, "Current",(int)(0.25*digitBackH),(int)(digitBack2X+0.54*digitBackW),(int)(digitBack2Y + 0.28 * digitBackH), 0);
				tdm.drawTextOnlyAscentOnSpot(g2d, "Output",(int)(0.25*digitBackH),(int)(digitBack2X+0.81*digitBackW),(int)(digitBack2Y + 0.28 * digitBackH), 0);
				tdm.setColor(skinColors.colorUnitText);
				tdm.setAlignment(0);
				tdm.drawTextOnlyAscentOnSpot(g2d, "V",(int)(0.3*digitBackH),(int)(digitBack2X+0.4*digitBackW),(int)(digitBack2Y+0.72 * digitBackH), 0);
				tdm.drawTextOnlyAscentOnSpot(g2d, "A",(int)(0.3*digitBackH),(int)(digitBack2X+0.67*digitBackW),(int)(digitBack2Y+0.72 * digitBackH), 0);
				tdm.drawTextOnlyAscentOnSpot(g2d, "%",(int)(0.3*digitBackH),(int)(digitBack2X+0.92*digitBackW),(int)(digitBack2Y+0.72 * digitBackH), 0);
			}
			if (iDrawCount > 2) {
				g2d.setStroke(STROKE_10_SQUARE);
				g2d.setColor(skinColors.colorKaderLine2);
				g2d.drawRect((int)(digitBack3X),(int)(digitBack3Y),(int)(digitBackW),(int)(digitBackH));
				g2d.drawImage(battery2Image, null, (int)(digitBack3X+0.15*digitBackH), (int)(digitBack3Y+0.1*digitBackH));
				tdm.setColor(skinColors.colorTitleText1);
				tdm.setAlignment(0);
				tdm.drawTextOnlyAscentOnSpot(g2d, "Voltage",(int)(0.25*digitBackH),(int)(digitBack3X+0.27*digitBackW),(int)(digitBack3Y + 0.28 * digitBackH), 0);
				tdm.drawTextOnlyAscentOnSpot(g2d, "Current",(int)(0.25*digitBackH),(int)(digitBack3X+0.54*digitBackW),(int)(digitBack3Y + 0.28 * digitBackH), 0);
				tdm.drawTextOnlyAscentOnSpot(g2d, "Output",(int)(0.25*digitBackH),(int)(digitBack3X+0.81*digitBackW),(int)(digitBack3Y + 0.28 * digitBackH), 0);
				tdm.setColor(skinColors.colorUnitText);
				tdm.setAlignment(0);
				tdm.drawTextOnlyAscentOnSpot(g2d, "V",(int)(0.3*digitBackH),(int)(digitBack3X+0.4*digitBackW),(int)(digitBack3Y+0.72 * digitBackH), 0);
				tdm.drawTextOnlyAscentOnSpot(g2d, "A",(int)(0.3*digitBackH),(int)(digitBack3X+0.67*digitBackW),(int)(digitBack3Y+0.72 * digitBackH), 0);
				tdm.drawTextOnlyAscentOnSpot(g2d, "%",(int)(0.3*digitBackH),(int)(digitBack3X+0.92*digitBackW),(int)(digitBack3Y+0.72 * digitBackH), 0);
			}

		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			g2d.dispose();
			// A return inside finally discards any exception or error still pending, so callers
			// always get an image, and after a failure it may be partly drawn or blank.
			return biImage;
		}
	}

	/**
	 * Draws the power cube image on the left and up to three framed rows on the right, with the
	 * flags removing rows 2 and 3.
	 */
	@Override
	public BufferedImage drawDigitalBackgroundWPCInverter(TextDrawManager tdm, int _w, int _h, boolean bSimpleMode, boolean bHideInverterButton) {
		BufferedImage biImage = new BufferedImage(_w, _h, BufferedImage.TYPE_INT_ARGB);
		Graphics2D g2d = biImage.createGraphics();
		try {
			g2d = CommonDrawFunctions.setRenderingHints(g2d);

			final double xDisplay = getXDisplay(_w, _h);
			final double yDisplay = getYDisplayNoOffsets(_w, _h);
			final double wDisplay = getWDisplay(_w, _h);
			final double hDisplay = getHDisplayNoOffsets(_w, _h);
			final double sPowerCube = 0.6 * wDisplay;
			// The image starts left of the display edge. With wDisplay 1000 the cube is 600 wide
			// and shifted 132 to the left.
			final double xPowerCube = xDisplay - 0.22 * sPowerCube;
			// This places the cube slightly above vertical centre. If hDisplay is smaller than the
			// cube, the image starts above yDisplay.
			final double yPowerCube = yDisplay + 0.48 * (hDisplay - sPowerCube);
			final double digitBackW = 0.62 * wDisplay;
			final double digitBackH = 0.175 * wDisplay;
			final double digitBack1Y  = yDisplay + 0.09 * wDisplay;
			final double digitBack2Y  = yDisplay + 0.31 * wDisplay;
			final double digitBack3Y  = yDisplay + 0.54 * wDisplay;
			// Rows start at 0.37 and are 0.62 wide, so they end at 0.99 of the display width.
			final double digitBack1X  = xDisplay + 0.37 * wDisplay;
			final double digitBack2X  = xDisplay + 0.37 * wDisplay;
			final double digitBack3X  = xDisplay + 0.37 * wDisplay;
			final BufferedImage powercubeImage = KlokkenBuffer.getInstance().getIcon("icon-powercube-whisperpower.png", (int)(sPowerCube), skinColors.colorSliderBack);
			g2d.drawImage(powercubeImage, null, (int)xPowerCube, (int)yPowerCube);
			{
				g2d.setStroke(STROKE_10_SQUARE);
				g2d.setColor(skinColors.colorKaderLine2);
				g2d.drawRect((int)(digitBack1X),(int)(digitBack1Y),(int)(digitBackW),(int)(digitBackH));
				// Only the frame of row 2 depends on this flag. Row 2 gets no icon or labels in
				// this method.
				if (bHideInverterButton == false) g2d.drawRect((int)(digitBack2X),(int)(digitBack2Y),(int)(digitBackW),(int)(digitBackH));
				// Simple mode removes everything in row 3: the frame here, and the battery icon
				// and labels below.
				if (bSimpleMode == false) g2d.drawRect((int)(digitBack3X),(int)(digitBack3Y),(int)(digitBackW),(int)(digitBackH));
				final BufferedImage outletImage = KlokkenBuffer.getInstance().getIcon("icon-outlet.png", (int)(0.8*digitBackH), skinColors.colorSliderFront1);
				g2d.drawImage(outletImage, null, (int)(digitBack1X+0.15*digitBackH), (int)(digitBack1Y+0.1*digitBackH));
				if (bSimpleMode == false) {
					final BufferedImage battery2Image = KlokkenBuffer.getInstance().getIcon("icon-battery2.png", (int)(0.8*digitBackH), skinColors.colorSliderFront1);
					g2d.drawImage(battery2Image, null, (int)(digitBack3X+0.15*digitBackH), (int)(digitBack3Y+0.1*digitBackH));
				}
				tdm.setColor(skinColors.colorUnitText);
				tdm.setAlignment(0);
				tdm.drawTextOnlyAscentOnSpot(g2d, "V",(int)(0.3*digitBackH),(int)(digitBack1X+0.87*digitBackW),(int)(digitBack1Y+0.28 * digitBackH), 0);
				tdm.drawTextOnlyAscentOnSpot(g2d, "A",(int)(0.3*digitBackH),(int)(digitBack1X+0.87*digitBackW),(int)(digitBack1Y+0.72 * digitBackH), 0);
				if (bSimpleMode == false) {
					tdm.drawTextOnlyAscentOnSpot(g2d, "V",(int)(0.3*digitBackH),(int)(digitBack3X+0.87*digitBackW),(int)(digitBack3Y+0.28 * digitBackH), 0);
					tdm.drawTextOnlyAscentOnSpot(g2d, "A",(int)(0.3*digitBackH),(int)(digitBack3X+0.87*digitBackW),(int)(digitBack3Y+0.73 * digitBackH), 0);
				}
			}

		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			g2d.dispose();
			return biImage;
		}
	}

	/**
	 * Draws a battery image on the left and two framed rows, a voltage and current row and a
	 * percentage and hours row.
	 */
	@Override
	public BufferedImage drawDigitalBackgroundShunt(TextDrawManager tdm, int _w, int _h) {
		BufferedImage biImage = new BufferedImage(_w, _h, BufferedImage.TYPE_INT_ARGB);
		Graphics2D g2d = biImage.createGraphics();
		try {
			g2d = CommonDrawFunctions.setRenderingHints(g2d);

			final double xDisplay = getXDisplay(_w, _h);
			final double yDisplay = getYDisplayNoOffsets(_w, _h);
			final double wDisplay = getWDisplay(_w, _h);
			final double hDisplay = getHDisplayNoOffsets(_w, _h);
			final double sShunt = 0.3 * wDisplay;
			// With wDisplay 1000 the image spans x+12 to x+312, clear of the rows that start at
			// x+370.
			final double xShunt = xDisplay + 0.04 * sShunt;
			final double yShunt = yDisplay + 0.0 * hDisplay;
			final double digitBackW = 0.62 * wDisplay;
			final double digitBackH = 0.175 * wDisplay;
			final double digitBack1Y  = yDisplay + 0.09 * wDisplay;
			final double digitBack2Y  = yDisplay + 0.31 * wDisplay;
			final double digitBack1X  = xDisplay + 0.37 * wDisplay;
			final double digitBack2X  = xDisplay + 0.37 * wDisplay;
			final BufferedImage shuntImage = KlokkenBuffer.getInstance().getIcon("icon-battery1.png", (int)(sShunt), skinColors.colorSliderBack);
			g2d.drawImage(shuntImage, null, (int)xShunt, (int)yShunt);
			{
				g2d.setStroke(STROKE_10_SQUARE);
				g2d.setColor(skinColors.colorKaderLine2);
				g2d.drawRect((int)(digitBack1X),(int)(digitBack1Y),(int)(digitBackW),(int)(digitBackH));
				g2d.drawRect((int)(digitBack2X),(int)(digitBack2Y),(int)(digitBackW),(int)(digitBackH));
				// Row 1 shows icon-battery2 and row 2 shows icon-timeremaining2, whatever the
				// variable names say.
				final BufferedImage outletImage = KlokkenBuffer.getInstance().getIcon("icon-battery2.png", (int)(0.8*digitBackH), skinColors.colorSliderFront1);
				g2d.drawImage(outletImage, null, (int)(digitBack1X+0.15*digitBackH), (int)(digitBack1Y+0.1*digitBackH));
				final BufferedImage battery2Image = KlokkenBuffer.getInstance().getIcon("icon-timeremaining2.png", (int)(0.8*digitBackH), skinColors.colorSliderFront1);
				g2d.drawImage(battery2Image, null, (int)(digitBack2X+0.15*digitBackH), (int)(digitBack2Y+0.1*digitBackH));
				tdm.setColor(skinColors.colorUnitText);
				tdm.setAlignment(0);
				tdm.drawTextOnlyAscentOnSpot(g2d, "V",(int)(0.3*digitBackH),(int)(digitBack1X+0.87*digitBackW),(int)(digitBack1Y+0.28 * digitBackH), 0);
				tdm.drawTextOnlyAscentOnSpot(g2d, "A",(int)(0.3*digitBackH),(int)(digitBack1X+0.87*digitBackW),(int)(digitBack1Y+0.72 * digitBackH), 0);
				tdm.setAlignment(0);
				tdm.drawTextOnlyAscentOnSpot(g2d, "%",(int)(0.3*digitBackH),(int)(digitBack2X+0.87*digitBackW),(int)(digitBack2Y+0.28 * digitBackH), 0);
				tdm.drawTextOnlyAscentOnSpot(g2d, "h",(int)(0.3*digitBackH),(int)(digitBack2X+0.87*digitBackW),(int)(digitBack2Y+0.72 * digitBackH), 0);
			}

		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			g2d.dispose();
			return biImage;
		}
	}
}

package com.ralnemex.netwerk.service.navigatie.layers.datascherm.skin;
import com.ralnemex.netwerk.data.nmea2000.ChargerInverterData;
import com.ralnemex.netwerk.language.LanguageManager;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.TextDrawManager;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.DigitaalWPSupremeProSlave;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.KlokkenBuffer;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

/**
 * Skin drawing routines for charger/inverter and battery readouts. Every position and size is a
 * fraction of the display rectangle that the base class derives from the widget size.
 */
public class SkinDrawFunctionsOriginal extends SkinDrawFunctionsAbstract
{
	/**
	 * Modes 0 and 51 draw the row labels. Mode 0 also draws live values, and modes 20, 24 and 25
	 * draw icon strips at the image origin instead of on the display.
	 */
	@Override
	public void drawDigitalValueWPBCSupremePro(Graphics2D g2d, TextDrawManager tdm, ChargerInverterData cid, int drawMode, int iSpinnerButtonState, double dPowerLimit, int _w, int _h, int system, boolean bSimpleMode, boolean bHideCurrentLimitAdjust, boolean bShowGeneratorInfo)
	{
		double xDisplay = getXDisplay(_w, _h);
		double yDisplay = getYDisplayNoBottomOffset(_w, _h);
		double wDisplay = getWDisplay(_w, _h);
		double hDisplay = getHDisplayNoBottomOffset(_w, _h);
		
		// Both row sizes scale with display width only, so rows keep their shape. With wDisplay =
		// 500 a row is 310 by 87.5 pixels.
		final double digitBackW = 0.62 * wDisplay;
		final double digitBackH = 0.175 * wDisplay;
		
		// Rows start 0.22 to 0.23 of the width apart but are only 0.175 tall. The gap holds each
		// row's label, which is drawn 0.035 * digitBackW (about 0.022 * wDisplay) above the row.
		double digitBack1Y = yDisplay + 0.09 * wDisplay;
		double digitBack2Y = yDisplay + 0.31 * wDisplay;
		double digitBack3Y = yDisplay + 0.54 * wDisplay;
		double digitBack1X = xDisplay + 0.01 * wDisplay;
		double digitBack2X = xDisplay + 0.01 * wDisplay;
		double digitBack3X = xDisplay + 0.01 * wDisplay;
		
		if (drawMode == 0 || drawMode == 51)
		{
			tdm.setColor(skinColors.colorTitleText1);
			
			if (!bHideCurrentLimitAdjust)
			{
				tdm.drawTextOnlyAscentOnSpot(g2d, LanguageManager.getInstance().getLanguage().getLabelsNavigatie().getString("lblPowerLimit"), (int) (0.05 * digitBackW), (int) digitBack2X, (int) (digitBack2Y - 0.035 * digitBackW), 0);
			}
			tdm.drawTextOnlyAscentOnSpot(g2d, LanguageManager.getInstance().getLanguage().getLabelsNavigatie().getString("lblACIn"), (int) (0.05 * digitBackW), (int) digitBack1X, (int) (digitBack1Y - 0.035 * digitBackW), 0);
			// The bottom row shows battery alone when both flags are false, and battery plus
			// genset when both are true. Either mixed combination leaves the bottom row
			// unlabelled.
			if (!bSimpleMode && !bShowGeneratorInfo)
			{
				// Alignment and formatter are state kept on tdm between calls, so each is set
				// before the text that depends on it.
				tdm.setAlignment(0);
				tdm.drawTextOnlyAscentOnSpot(g2d, LanguageManager.getInstance().getLanguage().getLabelsNavigatie().getString("lblBattery"), (int) (0.05 * digitBackW), (int) digitBack3X, (int) (digitBack3Y - 0.035 * digitBackW), 0);
			}
			else if (bSimpleMode && bShowGeneratorInfo)
			{
				tdm.setAlignment(0);
				tdm.drawTextOnlyAscentOnSpot(g2d, LanguageManager.getInstance().getLanguage().getLabelsNavigatie().getString("lblBattery"), (int) (0.05 * digitBackW), (int) digitBack3X, (int) (digitBack3Y - 0.035 * digitBackW), 0);
				// The genset label is anchored at the row's right edge, digitBack3X + digitBackW,
				// opposite the left-anchored battery label.
				tdm.setAlignment(2);
				tdm.drawTextOnlyAscentOnSpot(g2d, LanguageManager.getInstance().getLanguage().getLabelsNavigatie().getString("WHISPERPOWER_GENSET"), (int) (0.05 * digitBackW), (int) (digitBack3X + digitBackW), (int) (digitBack3Y - 0.035 * digitBackW), 0);
			}
		}
		if (drawMode == 20)
		{
			// This loop draws three spinner rows stacked from the origin. The state runs -1, 0, 1,
			// so row 0 has minus pressed, row 1 neither, and row 2 plus pressed. With digitBackH =
			// 87.5 the rows land at y = 8, 95 and 183.
			for (int i = 0; i < 3; i++)
			{
				// The passed-in spinner state is deliberately overwritten for each row.
				iSpinnerButtonState = i - 1;
				
				BufferedImage minusImage = KlokkenBuffer.getInstance().getIcon("button-minus.png", (int) (0.8 * digitBackH), iSpinnerButtonState< 0 ? skinColors.colorMenuFrontPressed1 : skinColors.colorMenuFrontReleased1);
				BufferedImage plusImage = KlokkenBuffer.getInstance().getIcon("button-plus.png", (int) (0.8 * digitBackH), iSpinnerButtonState> 0 ? skinColors.colorMenuFrontPressed1 : skinColors.colorMenuFrontReleased1);
				
				g2d.drawImage(minusImage, null, (int) (0.15 * digitBackH), (int) ((int) (i * digitBackH) + 0.1 * digitBackH));
				g2d.drawImage(plusImage, null, (int) (digitBackW - 0.95 * digitBackH), (int) ((int) (i * digitBackH) + 0.1 * digitBackH));
			}
		}
		else if (drawMode == 24)
		{
			// The same icon is fetched twice in released and pressed colours and placed in rows 0
			// and 1 at the origin.
			BufferedImage shorepowerImage = KlokkenBuffer.getInstance().getIcon("icon-shorepower.png", (int) (0.8 * digitBackH), skinColors.colorMenuFrontReleased1);
			BufferedImage connectedImage = KlokkenBuffer.getInstance().getIcon("icon-shorepower.png", (int) (0.8 * digitBackH), skinColors.colorMenuFrontPressed1);
			
			g2d.drawImage(shorepowerImage, null, (int) (0.15 * digitBackH), (int) (0.1 * digitBackH));
			g2d.drawImage(connectedImage, null, (int) (0.15 * digitBackH), (int) ((int) digitBackH + 0.1 * digitBackH));
		}
		else if (drawMode == 25)
		{
			BufferedImage generatorImage = KlokkenBuffer.getInstance().getIcon("icon-generator.png", (int) (0.8 * digitBackH), skinColors.colorMenuFrontReleased1);
			BufferedImage runningImage = KlokkenBuffer.getInstance().getIcon("icon-generator.png", (int) (0.8 * digitBackH), skinColors.colorMenuFrontPressed1);
			
			g2d.drawImage(generatorImage, null, (int) (0.15 * digitBackH), (int) (0.1 * digitBackH));
			g2d.drawImage(runningImage, null, (int) (0.15 * digitBackH), (int) ((int) digitBackH + 0.1 * digitBackH));
		}
		else if (drawMode == 0)
		{
			if (!bHideCurrentLimitAdjust)
			{
				BufferedImage minusImage = KlokkenBuffer.getInstance().getIcon("button-minus.png", (int) (0.8 * digitBackH), iSpinnerButtonState< 0 ? skinColors.colorMenuFrontPressed1 : skinColors.colorMenuFrontReleased1);
				BufferedImage plusImage = KlokkenBuffer.getInstance().getIcon("button-plus.png", (int) (0.8 * digitBackH), iSpinnerButtonState> 0 ? skinColors.colorMenuFrontPressed1 : skinColors.colorMenuFrontReleased1);
				
				// Minus sits at the left of the row and plus ends 0.15 * digitBackH before the
				// right edge. The percentage between them is anchored at 0.628 * digitBackW.
				g2d.drawImage(minusImage, null, (int) (digitBack2X + 0.15 * digitBackH), (int) (digitBack2Y + 0.1 * digitBackH));
				g2d.drawImage(plusImage, null, (int) (digitBack2X + digitBackW - 0.95 * digitBackH), (int) (digitBack2Y + 0.1 * digitBackH));
				tdm.setColor(skinColors.colorTitleText1);
				tdm.setAlignment(2);
				tdm.setFormatter(0);
				tdm.drawTextOnlyAscentOnSpot(g2d, tdm.number2Text(dPowerLimit) + " %", (int) (0.36 * digitBackH), (int) (digitBack2X + 0.628 * digitBackW), (int) (digitBack2Y + 0.5 * digitBackH), 0);
			}
			tdm.setColor(skinColors.colorTitleText1);
			tdm.setAlignment(2);
			tdm.setFormatter(0);
			// The formatter is 0 for voltage and 1 for current.
			tdm.drawTextOnlyAscentOnSpot(g2d, tdm.number2Text(cid.acInVoltage), (int) (0.3 * digitBackH), (int) (digitBack1X + 0.84 * digitBackW), (int) (digitBack1Y + 0.28 * digitBackH), 0);
			tdm.setFormatter(1);
			tdm.drawTextOnlyAscentOnSpot(g2d, tdm.number2Text(cid.acInCurrent), (int) (0.3 * digitBackH), (int) (digitBack1X + 0.84 * digitBackW), (int) (digitBack1Y + 0.72 * digitBackH), 0);
			if (!bSimpleMode && !bShowGeneratorInfo)
			{
				tdm.setFormatter(1);
				tdm.drawTextOnlyAscentOnSpot(g2d, tdm.number2Text(cid.batteryVoltage), (int) (0.3 * digitBackH), (int) (digitBack3X + 0.84 * digitBackW), (int) (digitBack3Y + 0.28 * digitBackH), 0);
				tdm.drawTextOnlyAscentOnSpot(g2d, tdm.number2Text(cid.batteryCurrent), (int) (0.3 * digitBackH), (int) (digitBack3X + 0.84 * digitBackW), (int) (digitBack3Y + 0.72 * digitBackH), 0);
			}
			else if (bSimpleMode && bShowGeneratorInfo)
			{
				tdm.setFormatter(1);
				// With generator info, the battery values move left to 0.4 * digitBackW so the
				// generator values can use the right side of the row.
				tdm.drawTextOnlyAscentOnSpot(g2d, tdm.number2Text(cid.batteryVoltage), (int) (0.3 * digitBackH), (int) (digitBack3X + 0.4 * digitBackW), (int) (digitBack3Y + 0.28 * digitBackH), 0);
				tdm.drawTextOnlyAscentOnSpot(g2d, tdm.number2Text(cid.batteryCurrent), (int) (0.3 * digitBackH), (int) (digitBack3X + 0.4 * digitBackW), (int) (digitBack3Y + 0.72 * digitBackH), 0);
				tdm.setFormatter(0);
				tdm.drawTextOnlyAscentOnSpot(g2d, tdm.number2Text(cid.generatorLoad), (int) (0.3 * digitBackH), (int) (digitBack3X + 0.84 * digitBackW), (int) (digitBack3Y + 0.28 * digitBackH), 0);
				tdm.drawTextOnlyAscentOnSpot(g2d, tdm.number2Text(cid.generatorRPM), (int) (0.3 * digitBackH), (int) (digitBack3X + 0.72 * digitBackW), (int) (digitBack3Y + 0.72 * digitBackH), 0);
			}
			
			// The charger state box sits near the bottom of the display, at 94% of its height, and
			// is half a row tall. The text is centred on the box.
			double csW = 0.36 * wDisplay;
			double csH = 0.50 * digitBackH;
			double csY = yDisplay + 0.94 * hDisplay;
			double csX = xDisplay + 0.65 * wDisplay;
			
			tdm.setColor(skinColors.colorTitleText1);
			tdm.setAlignment(1);
			tdm.drawTextOnlyAscentOnSpot(g2d, cid.sChargerState, (int) (0.45 * csH), (int) (csX + 0.5 * csW), (int) (csY + 0.5 * csH), 0);
		}
	}
	
	/**
	 * Draws up to three battery rows. al2 is only read when iDrawCount > 1 and al3 only when
	 * iDrawCount > 2, so iDrawCount of 1 or less draws battery 1 alone.
	 */
	@Override
	public void drawDigitalValueWPSupremeProSlave(Graphics2D g2d, TextDrawManager tdm, DigitaalWPSupremeProSlave.BatteryData al1, DigitaalWPSupremeProSlave.BatteryData al2, DigitaalWPSupremeProSlave.BatteryData al3, int drawMode, int iSpinnerButtonState, double dPowerLimit, int _w, int _h, int system, int iDrawCount, boolean bHideCurrentLimitAdjust, boolean bShowGeneratorInfo)
	{
		double xDisplay = getXDisplay(_w, _h);
		double yDisplay = getYDisplayNoBottomOffset(_w, _h);
		double wDisplay = getWDisplay(_w, _h);
		double hDisplay = getHDisplayNoBottomOffset(_w, _h);
		
		// Rows are 0.98 of the width here because no spinner column is drawn beside them.
		final double digitBackW = 0.98 * wDisplay;
		final double digitBackH = 0.175 * wDisplay;
		
		double digitBack1Y = yDisplay + 0.09 * wDisplay;
		double digitBack2Y = yDisplay + 0.31 * wDisplay;
		double digitBack3Y = yDisplay + 0.54 * wDisplay;
		double digitBack1X = xDisplay + 0.01 * wDisplay;
		double digitBack2X = xDisplay + 0.01 * wDisplay;
		double digitBack3X = xDisplay + 0.01 * wDisplay;
		
		String batteryString = LanguageManager.getInstance().getLanguage().getLabelsNavigatie().getString("lblBattery");
		
		if (drawMode == 0 || drawMode == 51)
		{
			tdm.setColor(skinColors.colorTitleText1);
			tdm.setAlignment(0);
			// Label size 0.03 * digitBackW is about 0.029 * wDisplay, close to the 0.031 *
			// wDisplay of the other layout. Labels are offset 0.02 * digitBackW, about 0.02 *
			// wDisplay, above each row.
			tdm.drawTextOnlyAscentOnSpot(g2d, batteryString + " 1", (int) (0.03 * digitBackW), (int) digitBack1X, (int) (digitBack1Y - 0.02 * digitBackW), 0);
			
			if (iDrawCount > 1)
			{
				tdm.drawTextOnlyAscentOnSpot(g2d, batteryString + " 2", (int) (0.03 * digitBackW), (int) digitBack1X, (int) (digitBack2Y - 0.02 * digitBackW), 0);
			}
			if (iDrawCount > 2)
			{
				tdm.drawTextOnlyAscentOnSpot(g2d, batteryString + " 3", (int) (0.03 * digitBackW), (int) digitBack3X, (int) (digitBack3Y - 0.02 * digitBackW), 0);
			}
		}
		if (drawMode == 0)
		{
			// Each row has three values aligned by the same alignment 2 at 0.38, 0.65 and 0.9 of
			// the row width: voltage with formatter 0, then current and output with formatter 1.
			tdm.setAlignment(2);
			tdm.setFormatter(0);
			tdm.drawTextOnlyAscentOnSpot(g2d, tdm.number2Text(al1.voltage), (int) (0.3 * digitBackH), (int) (digitBack1X + 0.38 * digitBackW), (int) (digitBack1Y + 0.72 * digitBackH), 0);
			tdm.setFormatter(1);
			tdm.drawTextOnlyAscentOnSpot(g2d, tdm.number2Text(al1.current), (int) (0.3 * digitBackH), (int) (digitBack1X + 0.65 * digitBackW), (int) (digitBack1Y + 0.72 * digitBackH), 0);
			tdm.setFormatter(1);
			tdm.drawTextOnlyAscentOnSpot(g2d, tdm.number2Text(al1.output), (int) (0.3 * digitBackH), (int) (digitBack1X + 0.9 * digitBackW), (int) (digitBack1Y + 0.72 * digitBackH), 0);
			
			if (iDrawCount > 1)
			{
				tdm.setAlignment(0);
				tdm.setAlignment(2);
				tdm.setFormatter(0);
				tdm.drawTextOnlyAscentOnSpot(g2d, tdm.number2Text(al2.voltage), (int) (0.3 * digitBackH), (int) (digitBack2X + 0.38 * digitBackW), (int) (digitBack2Y + 0.72 * digitBackH), 0);
				tdm.setFormatter(1);
				tdm.drawTextOnlyAscentOnSpot(g2d, tdm.number2Text(al2.current), (int) (0.3 * digitBackH), (int) (digitBack2X + 0.65 * digitBackW), (int) (digitBack2Y + 0.72 * digitBackH), 0);
				tdm.setFormatter(1);
				tdm.drawTextOnlyAscentOnSpot(g2d, tdm.number2Text(al2.output), (int) (0.3 * digitBackH), (int) (digitBack2X + 0.9 * digitBackW), (int) (digitBack2Y + 0.72 * digitBackH), 0);
			}
			if (iDrawCount > 2)
			{
				tdm.setAlignment(0);
				tdm.setAlignment(2);
				tdm.setFormatter(0);
				tdm.drawTextOnlyAscentOnSpot(g2d, tdm.number2Text(al3.voltage), (int) (0.3 * digitBackH), (int) (digitBack3X + 0.38 * digitBackW), (int) (digitBack3Y + 0.72 * digitBackH), 0);
				tdm.setFormatter(1);
				tdm.drawTextOnlyAscentOnSpot(g2d, tdm.number2Text(al3.current), (int) (0.3 * digitBackH), (int) (digitBack3X + 0.65 * digitBackW), (int) (digitBack3Y + 0.72 * digitBackH), 0);
				tdm.setFormatter(1);
				tdm.drawTextOnlyAscentOnSpot(g2d, tdm.number2Text(al3.output), (int) (0.3 * digitBackH), (int) (digitBack3X + 0.9 * digitBackW), (int) (digitBack3Y + 0.72 * digitBackH), 0);
			}
		}
		
		// disables the mode-specific drawing below
		drawMode = -1;
		switch (drawMode)
		{
		case 0:
		{
			if (!bHideCurrentLimitAdjust)
			{
				BufferedImage minusImage = KlokkenBuffer.getInstance().getIcon("button-minus.png", (int) (0.8 * digitBackH), iSpinnerButtonState< 0 ? skinColors.colorMenuFrontPressed1 : skinColors.colorMenuFrontReleased1);
				BufferedImage plusImage = KlokkenBuffer.getInstance().getIcon("button-plus.png", (int) (0.8 * digitBackH), iSpinnerButtonState> 0 ? skinColors.colorMenuFrontPressed1 : skinColors.colorMenuFrontReleased1);
				
				g2d.drawImage(minusImage, null, (int) (digitBack2X + 0.15 * digitBackH), (int) (digitBack2Y + 0.1 * digitBackH));
				g2d.drawImage(plusImage, null, (int) (digitBack2X + digitBackW - 0.95 * digitBackH), (int) (digitBack2Y + 0.1 * digitBackH));
				tdm.setColor(skinColors.colorTitleText1);
				tdm.setAlignment(2);
				tdm.setFormatter(0);
				tdm.drawTextOnlyAscentOnSpot(g2d, tdm.number2Text(dPowerLimit) + " %", (int) (0.36 * digitBackH), (int) (digitBack2X + 0.628 * digitBackW), (int) (digitBack2Y + 0.5 * digitBackH), 0);
			}
			tdm.setColor(skinColors.colorTitleText1);
			tdm.setAlignment(2);
			if (bShowGeneratorInfo)
			{
				tdm.setFormatter(1);
				tdm.setFormatter(0);
			}
			
			double csW = 0.36 * wDisplay;
			double csH = 0.50 * digitBackH;
			double csY = yDisplay + 0.94 * hDisplay;
			double csX = xDisplay + 0.65 * wDisplay;
			
			tdm.setColor(skinColors.colorTitleText1);
			tdm.setAlignment(1);
			break;
		}
		case 20:
			for (int i = 0; i < 3; i++)
			{
				iSpinnerButtonState = i - 1;
				
				BufferedImage minusImage = KlokkenBuffer.getInstance().getIcon("button-minus.png", (int) (0.8 * digitBackH), iSpinnerButtonState< 0 ? skinColors.colorMenuFrontPressed1 : skinColors.colorMenuFrontReleased1);
				BufferedImage plusImage = KlokkenBuffer.getInstance().getIcon("button-plus.png", (int) (0.8 * digitBackH), iSpinnerButtonState> 0 ? skinColors.colorMenuFrontPressed1 : skinColors.colorMenuFrontReleased1);
				
				g2d.drawImage(minusImage, null, (int) (0.15 * digitBackH), (int) ((int) (i * digitBackH) + 0.1 * digitBackH));
				g2d.drawImage(plusImage, null, (int) (digitBackW - 0.95 * digitBackH), (int) ((int) (i * digitBackH) + 0.1 * digitBackH));
			}
			break;
		case 24:
		{
			BufferedImage shorepowerImage = KlokkenBuffer.getInstance().getIcon("icon-shorepower.png", (int) (0.8 * digitBackH), skinColors.colorMenuFrontReleased1);
			BufferedImage connectedImage = KlokkenBuffer.getInstance().getIcon("icon-shorepower.png", (int) (0.8 * digitBackH), skinColors.colorMenuFrontPressed1);
			
			g2d.drawImage(shorepowerImage, null, (int) (0.15 * digitBackH), (int) (0.1 * digitBackH));
			g2d.drawImage(connectedImage, null, (int) (0.15 * digitBackH), (int) ((int) digitBackH + 0.1 * digitBackH));
			break;
		}
		case 25:
		{
			BufferedImage generatorImage = KlokkenBuffer.getInstance().getIcon("icon-generator.png", (int) (0.8 * digitBackH), skinColors.colorMenuFrontReleased1);
			BufferedImage runningImage = KlokkenBuffer.getInstance().getIcon("icon-generator.png", (int) (0.8 * digitBackH), skinColors.colorMenuFrontPressed1);
			
			g2d.drawImage(generatorImage, null, (int) (0.15 * digitBackH), (int) (0.1 * digitBackH));
			g2d.drawImage(runningImage, null, (int) (0.15 * digitBackH), (int) ((int) digitBackH + 0.1 * digitBackH));
			break;
		}
		default:
			break;
		}
	}
}

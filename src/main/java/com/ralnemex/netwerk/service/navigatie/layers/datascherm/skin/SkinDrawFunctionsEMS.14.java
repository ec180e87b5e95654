package com.ralnemex.netwerk.service.navigatie.layers.datascherm.skin;

import com.ralnemex.netwerk.data.nmea2000.ChargerInverterData;
import com.ralnemex.netwerk.language.LanguageManager;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.TextDrawManager;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.KlokkenBuffer;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

/**
 * Drawing routines for the digital value displays of the charger/inverter
 * power cube, in both the AC-out and the DC-power variants.
 */
public class SkinDrawFunctionsEMS extends SkinDrawFunctionsAbstract {

	/**
	 * Draws the AC-out panel. Every position is a fraction of the display width, so the layout
	 * scales with it. For wDisplay 500 a row is 310 wide and 87.5 high, and the row tops sit 45,
	 * 155 and 270 below yDisplay.
	 */
	@Override
	public void drawDigitalValueWPACPowerCube(Graphics2D g2d, TextDrawManager tdm, ChargerInverterData cid, int drawMode, int iButtonState, int _w, int _h, int system, boolean bSimpleMode, boolean bHideInverterButton){
		double xDisplay = getXDisplay(_w, _h);
		double yDisplay = getYDisplayNoBottomOffset(_w, _h);
		double wDisplay = getWDisplay(_w, _h);

		double digitBackW = 0.62 * wDisplay;
		double digitBackH = 0.175 * wDisplay;
		double digitBack1Y = yDisplay + 0.09 * wDisplay;
		double digitBack2Y = yDisplay + 0.31 * wDisplay;
		double digitBack3Y = yDisplay + 0.54 * wDisplay;
		double digitBack1X = xDisplay + 0.37 * wDisplay;
		double digitBack2X = xDisplay + 0.37 * wDisplay;
		double digitBack3X = xDisplay + 0.37 * wDisplay;

		// Labels are drawn for mode 0 and mode 51. The switch below has no case 51, so mode 51
		// draws only the labels, with no values or buttons.
		if(drawMode == 0 || drawMode == 51) {

			tdm.setColor(skinColors.colorTitleText1);
			tdm.setAlignment(0);
			// Each label is 0.05 of the row width tall and sits 0.035 of the row width above its
			// row.
			if( !bHideInverterButton )
				tdm.drawTextOnlyAscentOnSpot(g2d, LanguageManager.getInstance().getLanguage().getLabelsNavigatie().getString("lblACCubeState"), (int) (0.05 * digitBackW), (int) (digitBack2X), (int) (digitBack2Y - 0.035 * digitBackW), 0.000);
			tdm.drawTextOnlyAscentOnSpot(g2d, LanguageManager.getInstance().getLanguage().getLabelsNavigatie().getString("lblACOut"), (int) (0.05 * digitBackW), (int) (digitBack1X), (int) (digitBack1Y - 0.035 * digitBackW), 0.000);
			if(!bSimpleMode) {
				tdm.drawTextOnlyAscentOnSpot(g2d, LanguageManager.getInstance().getLanguage().getLabelsNavigatie().getString("lblBattery"), (int) (0.05 * digitBackW), (int) (digitBack3X), (int) (digitBack3Y - 0.035 * digitBackW), 0.000);
			}
		}

		switch (drawMode)
		{
			case 0:

				// Hiding the inverter button removes its label and toggle, but the AC and battery
				// values are still drawn.
				if( !bHideInverterButton ) {
					Color cOn = (iButtonState == 1?skinColors.colorMenuFrontPressed1:skinColors.colorMenuFrontReleased1);
					// The icon is 0.8 of the row height and offset 0.1 down, which leaves equal
					// space above and below. For a row 87.5 high that gives a 70 px icon about 8
					// px from the top.
					BufferedImage icon = KlokkenBuffer.getInstance().getIcon(iButtonState==1?"button-on.png":"button-off.png", (int) (0.8 * digitBackH), cOn);
					String inverterText = (iButtonState == 1 ? LanguageManager.getInstance().getLanguage().getLabelsNavigatie().getString("btnInverterOn").toUpperCase() : LanguageManager.getInstance().getLanguage().getLabelsNavigatie().getString("btnInverterOff").toUpperCase());
					g2d.drawImage(icon, null, (int) (digitBack2X + 0.15 * digitBackH), (int) (digitBack2Y + 0.1 * digitBackH));
					tdm.setColor(skinColors.colorTitleText1);
					tdm.setAlignment(0);
					tdm.drawTextOnlyAscentOnSpot(g2d, inverterText, (int) (0.28 * digitBackH), (int) (digitBack2X + digitBackH + 0.02 * digitBackW), (int) (digitBack2Y + 0.5 * digitBackH), 0.000);
				}

					tdm.setColor(skinColors.colorTitleText1);
					tdm.setAlignment(2);
					// The formatter stays set on tdm until changed, so it is set again before each
					// number that needs a different one.
					tdm.setFormatter(0);
					tdm.drawTextOnlyAscentOnSpot(g2d, tdm.number2Text(cid.acOutVoltage), (int) (0.3 * digitBackH), (int) (digitBack2X + 0.84 * digitBackW), (int) (digitBack1Y + 0.28 * digitBackH), 0.000);
					tdm.setFormatter(1);
					tdm.drawTextOnlyAscentOnSpot(g2d, tdm.number2Text(cid.acOutCurrent), (int) (0.3 * digitBackH), (int) (digitBack2X + 0.84 * digitBackW), (int) (digitBack1Y + 0.72 * digitBackH), 0.000);

				if(!bSimpleMode) {
					tdm.setFormatter(1);
					tdm.drawTextOnlyAscentOnSpot(g2d, tdm.number2Text(cid.batteryVoltage), (int) (0.3 * digitBackH), (int) (digitBack3X + 0.84 * digitBackW), (int) (digitBack3Y + 0.28 * digitBackH), 0.000);
				}
				break;
			// Mode 20 ignores the display origin and stacks both button states from (0,0), one row
			// height apart: row 0 is off and row 1 is on. The passed iButtonState is overwritten.
			case 20:
				for(int i = 0; i < 2; i++)
				{
					iButtonState = i;
					Color cOn = (iButtonState == 1?skinColors.colorMenuFrontPressed1:skinColors.colorMenuFrontReleased1);
					BufferedImage icon = KlokkenBuffer.getInstance().getIcon(iButtonState==1?"button-on.png":"button-off.png", (int) (0.8 * digitBackH), cOn);
					String inverterText = (iButtonState == 1 ? LanguageManager.getInstance().getLanguage().getLabelsNavigatie().getString("btnInverterOn").toUpperCase() : LanguageManager.getInstance().getLanguage().getLabelsNavigatie().getString("btnInverterOff").toUpperCase());
					// The row offset is cut to int before the margin is added, so the rows fall on
					// whole-pixel steps.
					g2d.drawImage(icon, null, (int) (0.15 * digitBackH), (int)((int) (i * digitBackH) + 0.1 * digitBackH));
					tdm.setColor(skinColors.colorTitleText1);
					tdm.setAlignment(0);
					tdm.drawTextOnlyAscentOnSpot(g2d, inverterText, (int) (0.28 * digitBackH), (int) (digitBackH + 0.02 * digitBackW), (int)((int) (i * digitBackH) + 0.5 * digitBackH), 0.000);
				}
				break;
		}
	}

	/**
	 * DC-power variant. It uses the same row grid as the AC panel, but the rows start at 0.01 of
	 * the display width instead of 0.37.
	 */
	@Override
	public void drawDigitalValueWPDCPowerCube(Graphics2D g2d, TextDrawManager tdm, ChargerInverterData cid, int drawMode, int iSpinnerButtonState, double dCurrentLimit, int _w, int _h, int system, boolean bSimpleMode, boolean bHideCurrentLimitAdjust, boolean bShowGeneratorInfo){
		double xDisplay = getXDisplay(_w, _h);
		double yDisplay = getYDisplayNoBottomOffset(_w, _h);
		double wDisplay = getWDisplay(_w, _h);
		double hDisplay = getHDisplayNoBottomOffset(_w, _h);
		double digitBackW = 0.62 * wDisplay;
		double digitBackH = 0.175 * wDisplay;
		double digitBack1Y = yDisplay + 0.09 * wDisplay;
		double digitBack2Y = yDisplay + 0.31 * wDisplay;
		double digitBack3Y = yDisplay + 0.54 * wDisplay;
		double digitBack1X = xDisplay + 0.01 * wDisplay;
		double digitBack2X = xDisplay + 0.01 * wDisplay;
		double digitBack3X = xDisplay + 0.01 * wDisplay;

		if(drawMode == 0 || drawMode == 51) {
			tdm.setColor(skinColors.colorTitleText1);
			tdm.setAlignment(0);
			tdm.drawTextOnlyAscentOnSpot(g2d, LanguageManager.getInstance().getLanguage().getLabelsNavigatie().getString("lblCurrentLimit"), (int) (0.05 * digitBackW), (int) (digitBack2X), (int) (digitBack2Y - 0.035 * digitBackW), 0.000);
			tdm.drawTextOnlyAscentOnSpot(g2d, LanguageManager.getInstance().getLanguage().getLabelsNavigatie().getString("lblACIn"), (int) (0.05 * digitBackW), (int) (digitBack1X), (int) (digitBack1Y - 0.035 * digitBackW), 0.000);
			// The third row depends on both flags: battery alone, generator alone in simple mode,
			// or both side by side with the generator label right-aligned at the row's far edge.
			// Simple mode without generator info leaves this row empty.
			if( !bSimpleMode && !bShowGeneratorInfo) {
				tdm.setAlignment(0);
				tdm.drawTextOnlyAscentOnSpot(g2d, LanguageManager.getInstance().getLanguage().getLabelsNavigatie().getString("lblBattery"), (int) (0.05 * digitBackW), (int) (digitBack3X), (int) (digitBack3Y - 0.035 * digitBackW), 0.000);
			} else if( bSimpleMode && bShowGeneratorInfo) {
				tdm.setAlignment(0);
				tdm.drawTextOnlyAscentOnSpot(g2d, LanguageManager.getInstance().getLanguage().getLabelsNavigatie().getString("WHISPERPOWER_GENSET"), (int) (0.05 * digitBackW), (int) (digitBack3X), (int) (digitBack3Y - 0.035 * digitBackW), 0.000);
			} else if( !bSimpleMode && bShowGeneratorInfo) {
				tdm.setAlignment(0);
				tdm.drawTextOnlyAscentOnSpot(g2d, LanguageManager.getInstance().getLanguage().getLabelsNavigatie().getString("lblBattery"), (int) (0.05 * digitBackW), (int) (digitBack3X), (int) (digitBack3Y - 0.035 * digitBackW), 0.000);
				tdm.setAlignment(2);
				tdm.drawTextOnlyAscentOnSpot(g2d, LanguageManager.getInstance().getLanguage().getLabelsNavigatie().getString("WHISPERPOWER_GENSET"), (int) (0.05 * digitBackW), (int) (digitBack3X + digitBackW), (int) (digitBack3Y - 0.035 * digitBackW), 0.000);
			}
		}

		switch (drawMode)
		{
			case 0:
				if (!bHideCurrentLimitAdjust) {
					BufferedImage minusImage = KlokkenBuffer.getInstance().getIcon("button-minus.png", (int) (0.8 * digitBackH), (iSpinnerButtonState < 0 ? skinColors.colorMenuFrontPressed1 : skinColors.colorMenuFrontReleased1));
					BufferedImage plusImage = KlokkenBuffer.getInstance().getIcon("button-plus.png", (int) (0.8 * digitBackH), (iSpinnerButtonState > 0 ? skinColors.colorMenuFrontPressed1 : skinColors.colorMenuFrontReleased1));
					g2d.drawImage(minusImage, null, (int) (digitBack2X + 0.15 * digitBackH), (int) (digitBack2Y + 0.1 * digitBackH));
					// The plus icon at row width minus 0.95 row height mirrors the minus icon, so
					// each keeps a margin of 0.15 row height to its outer edge.
					g2d.drawImage(plusImage, null, (int) (digitBack2X + digitBackW - 0.95 * digitBackH), (int) (digitBack2Y + 0.1 * digitBackH));
				}

				tdm.setColor(skinColors.colorTitleText1);
				tdm.setAlignment(2);
				tdm.setFormatter(0);
				// The current limit is drawn with alignment 2 at 0.628 of the row width, between
				// the minus and plus buttons, with " A" appended.
				tdm.drawTextOnlyAscentOnSpot(g2d, tdm.number2Text(dCurrentLimit) + " A", (int) (0.36 * digitBackH), (int) (digitBack2X + 0.628 * digitBackW), (int) (digitBack2Y + 0.5 * digitBackH), 0.000);

				tdm.setColor(skinColors.colorTitleText1);
				tdm.setAlignment(2);
				tdm.setFormatter(0);
				tdm.drawTextOnlyAscentOnSpot(g2d, tdm.number2Text(cid.acInVoltage), (int) (0.3 * digitBackH), (int) (digitBack1X + 0.84 * digitBackW), (int) (digitBack1Y + 0.28 * digitBackH), 0.000);
				tdm.setFormatter(1);
				tdm.drawTextOnlyAscentOnSpot(g2d, tdm.number2Text(cid.acInCurrent), (int) (0.3 * digitBackH), (int) (digitBack1X + 0.84 * digitBackW), (int) (digitBack1Y + 0.72 * digitBackH), 0.000);

				if(!bSimpleMode && !bShowGeneratorInfo) {
					tdm.setFormatter(1);
					tdm.drawTextOnlyAscentOnSpot(g2d, tdm.number2Text(cid.batteryVoltage), (int) (0.3 * digitBackH), (int) (digitBack3X + 0.84 * digitBackW), (int) (digitBack3Y + 0.28 * digitBackH), 0.000);
					tdm.drawTextOnlyAscentOnSpot(g2d, tdm.number2Text(cid.batteryCurrent), (int) (0.3 * digitBackH), (int) (digitBack3X + 0.84 * digitBackW), (int) (digitBack3Y + 0.72 * digitBackH), 0.000);
				} else if( bSimpleMode && bShowGeneratorInfo) {
					tdm.setFormatter(0);
					tdm.drawTextOnlyAscentOnSpot(g2d, tdm.number2Text(cid.generatorLoad), (int) (0.3 * digitBackH), (int) (digitBack3X + 0.84 * digitBackW), (int) (digitBack3Y + 0.28 * digitBackH), 0.000);
					tdm.drawTextOnlyAscentOnSpot(g2d, tdm.number2Text(cid.generatorRPM), (int) (0.3 * digitBackH), (int) (digitBack3X + 0.72 * digitBackW), (int) (digitBack3Y + 0.72 * digitBackH), 0.000);
				} else if( !bSimpleMode && bShowGeneratorInfo) {
					tdm.setFormatter(1);
					// With generator info shown, the battery values move to 0.32 of the row width
					// so the generator values fit at 0.84.
					tdm.drawTextOnlyAscentOnSpot(g2d, tdm.number2Text(cid.batteryVoltage), (int) (0.3 * digitBackH), (int) (digitBack3X + 0.32 * digitBackW), (int) (digitBack3Y + 0.28 * digitBackH), 0.000);
					tdm.drawTextOnlyAscentOnSpot(g2d, tdm.number2Text(cid.batteryCurrent), (int) (0.3 * digitBackH), (int) (digitBack3X + 0.32 * digitBackW), (int) (digitBack3Y + 0.72 * digitBackH), 0.000);
					tdm.setFormatter(0);
					tdm.drawTextOnlyAscentOnSpot(g2d, tdm.number2Text(cid.generatorLoad), (int) (0.3 * digitBackH), (int) (digitBack3X + 0.84 * digitBackW), (int) (digitBack3Y + 0.28 * digitBackH), 0.000);
					tdm.drawTextOnlyAscentOnSpot(g2d, tdm.number2Text(cid.generatorRPM), (int) (0.3 * digitBackH), (int) (digitBack3X + 0.72 * digitBackW), (int) (digitBack3Y + 0.72 * digitBackH), 0.000);
				}

				// Hier de ChargerState
				{
					double csW = 0.36 * wDisplay;
					double csH = 0.5 * digitBackH;
					// Unlike the rows, the charger state is placed by display height. It sits 0.94
					// down and is centred at 0.83 of the width (0.65 + 0.5 × 0.36).
					double csY = yDisplay + 0.94 * hDisplay;
					double csX = xDisplay + 0.65 * wDisplay;

					tdm.setColor(skinColors.colorTitleText1);
					tdm.setAlignment(1);
					tdm.drawTextOnlyAscentOnSpot(g2d, cid.sChargerState, (int) (0.45 * csH), (int) (csX + 0.5 * csW), (int) (csY + 0.5 * csH), 0.000);
				}
				break;

			// Mode 20 ignores the display origin and stacks three spinner states from (0,0). i − 1
			// gives −1, 0 and 1, so row 0 has minus pressed, row 1 neither and row 2 plus pressed.
			// The passed iSpinnerButtonState is overwritten.
			case 20:
				for(int i = 0; i < 3; i++)
				{
					iSpinnerButtonState = i - 1;

					BufferedImage minusImage = KlokkenBuffer.getInstance().getIcon("button-minus.png", (int) (0.8 * digitBackH), (iSpinnerButtonState < 0 ? skinColors.colorMenuFrontPressed1 : skinColors.colorMenuFrontReleased1));
					BufferedImage plusImage = KlokkenBuffer.getInstance().getIcon("button-plus.png", (int) (0.8 * digitBackH), (iSpinnerButtonState > 0 ? skinColors.colorMenuFrontPressed1 : skinColors.colorMenuFrontReleased1));
					g2d.drawImage(minusImage, null, (int) (0.15 * digitBackH), (int)((int) (i * digitBackH) + 0.1 * digitBackH));
					g2d.drawImage(plusImage, null, (int) (digitBackW - 0.95 * digitBackH), (int)((int) (i * digitBackH) + 0.1 * digitBackH));
				}
				break;

			// Modes 24 and 25 draw the same icon twice from (0,0): released colour in row 0 and
			// pressed colour one row height below.
			case 24:
				{
					BufferedImage shorepowerImage = KlokkenBuffer.getInstance().getIcon("icon-shorepower.png", (int) (0.8 * digitBackH), skinColors.colorMenuFrontReleased1);
					BufferedImage connectedImage = KlokkenBuffer.getInstance().getIcon("icon-shorepower.png", (int) (0.8 * digitBackH), skinColors.colorMenuFrontPressed1);

					g2d.drawImage(shorepowerImage, null, (int) (0.15 * digitBackH), (int) (0.1 * digitBackH));
					g2d.drawImage(connectedImage, null, (int) (0.15 * digitBackH), (int) ((int) (digitBackH) + 0.1 * digitBackH));
				}
				break;

			case 25:
				{
					BufferedImage generatorImage = KlokkenBuffer.getInstance().getIcon("icon-generator.png", (int) (0.8 * digitBackH), skinColors.colorMenuFrontReleased1);
					BufferedImage runningImage = KlokkenBuffer.getInstance().getIcon("icon-generator.png", (int) (0.8 * digitBackH), skinColors.colorMenuFrontPressed1);

					g2d.drawImage(generatorImage, null, (int) (0.15 * digitBackH), (int) (0.1 * digitBackH));
					g2d.drawImage(runningImage, null, (int) (0.15 * digitBackH), (int) ((int) (digitBackH) + 0.1 * digitBackH));
				}
				break;
		}
	}

}

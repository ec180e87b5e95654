package com.ralnemex.netwerk.service.navigatie.layers.datascherm.skin;
import com.ralnemex.netwerk.data.nmea2000.ChargerInverterData;
import com.ralnemex.netwerk.language.LanguageManager;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.TextDrawManager;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.DigitaalMastervoltSolarChargeMaster60;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.KlokkenBuffer;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

/**
 * Skin drawing functions. Draws the digital value panels for inverters, shunts
 * and solar charge controllers.
 */
public class SkinDrawFunctionsYachtcontrol extends SkinDrawFunctionsAbstract {

	@Override
	public void drawDigitalValueWPCInverter(Graphics2D g2d, TextDrawManager tdm, ChargerInverterData cid, int drawMode, int iButtonState, int _w, int _h, int system, boolean bSimpleMode, boolean bHideInverterButton) {
		final double xDisplay = getXDisplay(_w, _h);
		final double yDisplay = getYDisplayNoBottomOffset(_w, _h);
		final double wDisplay = getWDisplay(_w, _h);

		// All sizes scale with wDisplay only. With wDisplay 400 the box is 248 by 70, and rows 1
		// to 3 start at 36, 124 and 216 below yDisplay.
		final double digitBackW = 0.62 * wDisplay;
		final double digitBackH = 0.175 * wDisplay;

		double digitBack1Y = yDisplay + 0.09 * wDisplay;
		double digitBack2Y = yDisplay + 0.31 * wDisplay;
		double digitBack3Y = yDisplay + 0.54 * wDisplay;

		// All rows share the same X, so the value columns line up. The value calls mix the row X
		// variables, so changing one X moves values from other rows too.
		double digitBack1X = xDisplay + 0.37 * wDisplay;
		double digitBack2X = xDisplay + 0.37 * wDisplay;
		double digitBack3X = xDisplay + 0.37 * wDisplay;

		// Labels are drawn for modes 0 and 51, but values only for mode 0. Label size is 0.05 of
		// digitBackW, about 12 at width 248, and sits 0.035 of digitBackW, about 8.7, above its
		// box.
		if ((drawMode == 0) || (drawMode == 51)) {
			tdm.setColor(skinColors.colorTitleText1);
			tdm.setAlignment(0);
			if (!bHideInverterButton) {
				tdm.drawTextOnlyAscentOnSpot(g2d, LanguageManager.getInstance().getLanguage().getLabelsNavigatie().getString("lblACCubeState"), (int) (0.05 * digitBackW), (int) digitBack2X, (int) (digitBack2Y - 0.035 * digitBackW), 0);
			}
			tdm.drawTextOnlyAscentOnSpot(g2d, LanguageManager.getInstance().getLanguage().getLabelsNavigatie().getString("lblACOut"), (int) (0.05 * digitBackW), (int) digitBack1X, (int) (digitBack1Y - 0.035 * digitBackW), 0);
			if (!bSimpleMode) {
				tdm.drawTextOnlyAscentOnSpot(g2d, LanguageManager.getInstance().getLanguage().getLabelsNavigatie().getString("lblBattery"), (int) (0.05 * digitBackW), (int) digitBack3X, (int) (digitBack3Y - 0.035 * digitBackW), 0);
			}
		}
		if (drawMode == 20) {
			// Mode 20 ignores the passed iButtonState and draws both states. Off goes in the top
			// row at the origin and on goes one digitBackH below it.
			for (int i = 0; i < 2; i++) {
				iButtonState = i;
				Color cOn = (iButtonState == 1) ? skinColors.colorMenuFrontPressed1 : skinColors.colorMenuFrontReleased1;
				final BufferedImage icon = KlokkenBuffer.getInstance().getIcon((iButtonState == 1) ? "button-on.png" : "button-off.png", (int) (0.8 * digitBackH), cOn);
				String inverterText = (iButtonState == 1) ? LanguageManager.getInstance().getLanguage().getLabelsNavigatie().getString("btnInverterOn").toUpperCase() : LanguageManager.getInstance().getLanguage().getLabelsNavigatie().getString("btnInverterOff").toUpperCase();

				// i * digitBackH is truncated before the 0.1 offset is added, so the rounding is
				// done in two steps.
				g2d.drawImage(icon, null, (int) (0.15 * digitBackH), (int) ((int) (i * digitBackH) + 0.1 * digitBackH));
				tdm.setColor(skinColors.colorTitleText1);
				tdm.setAlignment(0);
				tdm.drawTextOnlyAscentOnSpot(g2d, inverterText, (int) (0.28 * digitBackH), (int) (digitBackH + 0.02 * digitBackW), (int) ((int) (i * digitBackH) + 0.5 * digitBackH), 0);
			}
		} else if (drawMode == 0) {
			// The state label for the button row is hidden by the same flag, so the whole row 2 is
			// blank when the button is hidden.
			if (!bHideInverterButton) {
				Color cOn = (iButtonState == 1) ? skinColors.colorMenuFrontPressed1 : skinColors.colorMenuFrontReleased1;
				final BufferedImage icon = KlokkenBuffer.getInstance().getIcon((iButtonState == 1) ? "button-on.png" : "button-off.png", (int) (0.8 * digitBackH), cOn);
				String inverterText = (iButtonState == 1) ? LanguageManager.getInstance().getLanguage().getLabelsNavigatie().getString("btnInverterOn").toUpperCase() : LanguageManager.getInstance().getLanguage().getLabelsNavigatie().getString("btnInverterOff").toUpperCase();

				g2d.drawImage(icon, null, (int) (digitBack2X + 0.15 * digitBackH), (int) (digitBack2Y + 0.1 * digitBackH));
				tdm.setColor(skinColors.colorTitleText1);
				tdm.setAlignment(0);
				tdm.drawTextOnlyAscentOnSpot(g2d, inverterText, (int) (0.28 * digitBackH), (int) (digitBack2X + digitBackH + 0.02 * digitBackW), (int) (digitBack2Y + 0.5 * digitBackH), 0);
			}
			tdm.setColor(skinColors.colorTitleText1);
			tdm.setAlignment(2);
			// The formatter stays set on tdm for later calls, so it must be set before each value
			// that needs a different format.
			tdm.setFormatter(0);
			tdm.drawTextOnlyAscentOnSpot(g2d, tdm.number2Text(cid.acOutVoltage), (int) (0.3 * digitBackH), (int) (digitBack2X + 0.84 * digitBackW), (int) (digitBack1Y + 0.28 * digitBackH), 0);
			tdm.setFormatter(1);
			tdm.drawTextOnlyAscentOnSpot(g2d, tdm.number2Text(cid.acOutCurrent), (int) (0.3 * digitBackH), (int) (digitBack2X + 0.84 * digitBackW), (int) (digitBack1Y + 0.72 * digitBackH), 0);
			// In simple mode the battery label and battery values are both left out, so row 3
			// stays empty.
			if (!bSimpleMode) {
				tdm.setFormatter(1);
				tdm.drawTextOnlyAscentOnSpot(g2d, tdm.number2Text(cid.batteryVoltage), (int) (0.3 * digitBackH), (int) (digitBack3X + 0.84 * digitBackW), (int) (digitBack3Y + 0.28 * digitBackH), 0);
				tdm.drawTextOnlyAscentOnSpot(g2d, tdm.number2Text(cid.batteryCurrent), (int) (0.3 * digitBackH), (int) (digitBack3X + 0.84 * digitBackW), (int) (digitBack3Y + 0.73 * digitBackH), 0);
			}
		}
	}

	@Override
	public void drawDigitalValueShunt(Graphics2D g2d, TextDrawManager tdm, ChargerInverterData cid, int drawMode, int _w, int _h, int iNrShunts, int iActiveShunt) {
		final double xDisplay = getXDisplay(_w, _h);
		final double yDisplay = getYDisplayNoBottomOffset(_w, _h);
		final double wDisplay = getWDisplay(_w, _h);

		final double digitBackW = 0.62 * wDisplay;
		final double digitBackH = 0.175 * wDisplay;

		double digitBack1Y = yDisplay + 0.09 * wDisplay;
		double digitBack2Y = yDisplay + 0.31 * wDisplay;

		double digitBack1X = xDisplay + 0.37 * wDisplay;
		double digitBack2X = xDisplay + 0.37 * wDisplay;
		
		// Labels are drawn for modes 0 and 51. Values follow only for mode 0.
		if ((drawMode == 0) || (drawMode == 51)) {
			tdm.setColor(skinColors.colorTitleText1);
			tdm.setAlignment(0);
			tdm.drawTextOnlyAscentOnSpot(g2d, LanguageManager.getInstance().getLanguage().getLabelsNavigatie().getString("lblBattery"), (int) (0.05 * digitBackW), (int) digitBack1X, (int) (digitBack1Y - 0.035 * digitBackW), 0);
			tdm.drawTextOnlyAscentOnSpot(g2d, LanguageManager.getInstance().getLanguage().getLabelsNavigatie().getString("lblBatteryState"), (int) (0.05 * digitBackW), (int) digitBack2X, (int) (digitBack2Y - 0.035 * digitBackW), 0);
		}
		if (drawMode == 0) {
			tdm.setColor(skinColors.colorTitleText1);
			tdm.setAlignment(1);
			tdm.setColor(skinColors.colorTitleText1);
			tdm.setAlignment(2);
			tdm.setFormatter(1);
			tdm.drawTextOnlyAscentOnSpot(g2d, tdm.number2Text(cid.batteryShuntVoltage), (int) (0.3 * digitBackH), (int) (digitBack1X + 0.84 * digitBackW), (int) (digitBack1Y + 0.28 * digitBackH), 0);
			tdm.drawTextOnlyAscentOnSpot(g2d, tdm.number2Text(cid.batteryShuntCurrent), (int) (0.3 * digitBackH), (int) (digitBack1X + 0.84 * digitBackW), (int) (digitBack1Y + 0.72 * digitBackH), 0);
			tdm.setFormatter(0);
			tdm.drawTextOnlyAscentOnSpot(g2d, tdm.number2Text(cid.batteryStateOfCharge), (int) (0.3 * digitBackH), (int) (digitBack2X + 0.84 * digitBackW), (int) (digitBack2Y + 0.28 * digitBackH), 0);
			// Remaining time goes through the static Minutes2HourText, not number2Text.
			tdm.drawTextOnlyAscentOnSpot(g2d, TextDrawManager.Minutes2HourText(cid.batteryTimeRemaining), (int) (0.3 * digitBackH), (int) (digitBack2X + 0.84 * digitBackW), (int) (digitBack2Y + 0.72 * digitBackH), 0);

		}

	}

	@Override
	public void drawDigitalValueMVSolarChargeMaster60(Graphics2D g2d, TextDrawManager tdm, int drawMode, int _w, int _h, DigitaalMastervoltSolarChargeMaster60 stObj) {
		// Any exception thrown while drawing, for example a NullPointerException from a null CID,
		// is only printed. The rest of the frame is skipped, and whatever was drawn before it
		// stays on g2d.
		try {
			
			final double xDisplay = getXDisplay(_w, _h);
			final double wDisplay = getWDisplay(_w, _h);
			final double yDisplay = getYDisplayNoOffsets(_w, _h);
			final double hDisplay = getHDisplayNoOffsets(_w, _h);

			// The main icon is 0.3 of wDisplay wide. It sits 0.1 of its own size in from the left
			// and at 0.48 of the free height. With wDisplay 400 and hDisplay 300 it is 120 wide,
			// at yDisplay + 86.4.
			final double sMainIcon = 0.3 * (wDisplay);
			final double xMainIcon = xDisplay + 0.1 * sMainIcon;
			final double yMainIcon = yDisplay + 0.48 * (hDisplay - sMainIcon);
			final double digitBackW = 0.62 * wDisplay;
			final double digitBackH = 0.175 * wDisplay;
			// Row 2 is 1.5 times the normal height so there is room for a third line, the charger
			// state.
			final double digitBackH2 = 0.175 * wDisplay * 1.5;

			final double digitBack1X = xDisplay + 0.37 * wDisplay;
			final double digitBack1Y = yDisplay + 0.09 * wDisplay;
			final double digitBack2X = xDisplay + 0.37 * wDisplay;
			final double digitBack2Y = yDisplay + 0.31 * wDisplay;
			final double digitBack3X = xDisplay + 0.37 * wDisplay;
			// Row 3 starts lower than in the other panels because row 2 is 1.5 times as tall. Row
			// 2 spans 0.31 to 0.5725 of wDisplay, which leaves 0.0525 of wDisplay for the row 3
			// label.
			final double digitBack3Y = yDisplay + 0.625 * wDisplay;

			// kader rond digitalen
			g2d.setColor(skinColors.colorKaderLine2);

			// Modes 20 to 23 draw only icons at the origin and never read stObj, so stObj is only
			// needed in the default branch.
			switch (drawMode) {

			case (20): {
				final BufferedImage shuntImage = KlokkenBuffer.getInstance().getIcon("icon-sun.png", (int) (sMainIcon), skinColors.colorSliderBack);
				g2d.drawImage(shuntImage, null, (int) (0),(int) (0) );
				break;
			}

			case (21): {
				final BufferedImage shuntImage = KlokkenBuffer.getInstance().getIcon("icon-sun_cloud.png", (int) (sMainIcon), skinColors.colorSliderBack);
				g2d.drawImage(shuntImage, null, (int) (0),(int) (0) );
				break;
			}

			case (22): {
				final BufferedImage shuntImage = KlokkenBuffer.getInstance().getIcon("icon-moon.png", (int) (sMainIcon), skinColors.colorSliderBack);
				g2d.drawImage(shuntImage, null, (int) (0),(int) (0) );
				break;
			}

			case (23): {

				final BufferedImage offButtonImage = KlokkenBuffer.getInstance().getIcon("button-off.png", (int) (0.8 * digitBackH), skinColors.colorSliderFront1);
				// Draws the off, on and alarm buttons stacked at the origin, one icon height
				// apart, with no display offset.
				g2d.drawImage(offButtonImage, null, 0,0);
				final BufferedImage onButtonImage = KlokkenBuffer.getInstance().getIcon("button-on.png", (int) (0.8 * digitBackH), skinColors.colorSliderFront1);
				g2d.drawImage(onButtonImage, null, 0,(int) (0.8 * digitBackH));
				final BufferedImage alarmButtonImage = KlokkenBuffer.getInstance().getIcon("button-alarm.png", (int) (0.8 * digitBackH), skinColors.colorSliderFront1);
				// The cast comes before the doubling, so the third row starts at exactly twice the
				// truncated icon size. With digitBackH 70 the rows are at y 0, 56 and 112.
				g2d.drawImage(alarmButtonImage, null, 0,2*(int) (0.8 * digitBackH));

				break;
			}

			// Frames, icons and unit texts are drawn for every mode not handled above, including
			// 51. Labels are added for 0 and 51, and live values only for 0.
			default: {
				final ChargerInverterData cid = stObj.getCID();
				
				if (drawMode == 0) {

					final BufferedImage shuntImage = KlokkenBuffer.getInstance().getIcon("icon-sun.png", (int) (sMainIcon), skinColors.colorSliderBack);
					g2d.drawImage(shuntImage, null, (int) (xMainIcon),(int) (yMainIcon) );

					BufferedImage buttonImage = null;
					// deviceState is compared as an exact double. Only 1.0 shows the on button;
					// every other value shows off.
					if (cid.deviceState == 1.0) {
						buttonImage = KlokkenBuffer.getInstance().getIcon("button-on.png", (int) (0.8 * digitBackH), skinColors.colorSliderFront1);
					} else {
						buttonImage = KlokkenBuffer.getInstance().getIcon("button-off.png", (int) (0.8 * digitBackH), skinColors.colorSliderFront1);
					}
					g2d.drawImage(buttonImage, null, (int) (digitBack1X + 0.15 * digitBackH), (int) (digitBack1Y + 0.1 * digitBackH));
				}

				// achtergrond digitale waaarden
				g2d.setStroke(STROKE_10_SQUARE);
				g2d.setColor(skinColors.colorKaderLine2);
				g2d.drawRect((int) digitBack1X, (int) digitBack1Y, (int) digitBackW, (int) digitBackH);
				g2d.drawRect((int) digitBack2X, (int) digitBack2Y, (int) digitBackW, (int) digitBackH2);
				g2d.drawRect((int) digitBack3X, (int) digitBack3Y, (int) digitBackW, (int) digitBackH);

				final BufferedImage sunImage = KlokkenBuffer.getInstance().getIcon("icon-battery2.png", (int) (0.8 * digitBackH), skinColors.colorSliderFront1);
				// Centres the battery icon vertically in the taller row 2 box. With digitBackH 70,
				// the box is 105 high and the icon 56, so the offset is 52.5 - 28 = 24.5.
				// getHeight()/2 is integer division.
				g2d.drawImage(sunImage, null, (int) (digitBack2X + 0.15 * digitBackH), (int) (digitBack2Y + (digitBackH2/2 - (sunImage.getHeight()/2))));

				final BufferedImage powerImage = KlokkenBuffer.getInstance().getIcon("icon-sun2.png", (int) (0.8 * digitBackH), skinColors.colorSliderFront1);
				g2d.drawImage(powerImage, null, (int) (digitBack3X + 0.15 * digitBackH), (int) (digitBack3Y + 0.1 * digitBackH));

				tdm.setColor(skinColors.colorUnitText);
				tdm.setAlignment(0);
				tdm.setAlignment(0);
				// Unit texts are drawn in every non-icon mode. Only the numbers depend on mode 0.
				tdm.drawTextOnlyAscentOnSpot(g2d, "V", (int) (0.3 * digitBackH), (int) (digitBack2X + 0.87 * digitBackW), (int) (digitBack2Y + 0.28 * digitBackH), 0);
				tdm.drawTextOnlyAscentOnSpot(g2d, "A", (int) (0.3 * digitBackH), (int) (digitBack2X + 0.87 * digitBackW), (int) (digitBack2Y + 0.72 * digitBackH), 0);
				
				tdm.setAlignment(0);
				tdm.drawTextOnlyAscentOnSpot(g2d, "V", (int) (0.25 * digitBackH), (int) (digitBack3X + 0.8 * digitBackW), (int) (digitBack3Y + 0.28 * digitBackH), 0);
				tdm.drawTextOnlyAscentOnSpot(g2d, "kWh", (int) (0.25 * digitBackH), (int) (digitBack3X + 0.8 * digitBackW), (int) (digitBack3Y + 0.72 * digitBackH), 0);

				if ((drawMode == 0) || (drawMode == 51)) {

					tdm.setColor(skinColors.colorTitleText1);
					tdm.setAlignment(0);
					tdm.drawTextOnlyAscentOnSpot(g2d, LanguageManager.getInstance().getLanguage().getLabelsNavigatie().getString("lblState"), (int) (0.05 * digitBackW), (int) digitBack1X, (int) (digitBack1Y - 0.035 * digitBackW), 0);
					tdm.drawTextOnlyAscentOnSpot(g2d, LanguageManager.getInstance().getLanguage().getLabelsNavigatie().getString("lblBattery"), (int) (0.05 * digitBackW), (int) digitBack1X, (int) (digitBack2Y - 0.035 * digitBackW), 0);
					tdm.drawTextOnlyAscentOnSpot(g2d, LanguageManager.getInstance().getLanguage().getLabelsNavigatie().getString("lblSolar"), (int) (0.05 * digitBackW), (int) digitBack3X, (int) (digitBack3Y - 0.035 * digitBackW), 0);

				}

				if (drawMode == 0) {

					tdm.setColor(skinColors.colorTitleText1);

					// If deviceState is not exactly 0, 1 or 2, no state text is drawn.
					if (cid.deviceState == 0.0) {
						tdm.drawTextOnlyAscentOnSpot(g2d, getTranslation("lblMvSolarCharge60DevStateStandby"), (int) (0.3 * digitBackH), (int) (digitBack1X + 0.35 * digitBackW), (int) (digitBack1Y + 0.5 * digitBackH), 0);
					} else if (cid.deviceState == 1.0) {
						tdm.drawTextOnlyAscentOnSpot(g2d, getTranslation("lblMvSolarCharge60DevStateCharging"), (int) (0.3 * digitBackH), (int) (digitBack1X + 0.35 * digitBackW), (int) (digitBack1Y + 0.5 * digitBackH), 0);
					} else if (cid.deviceState == 2.0) {
						tdm.drawTextOnlyAscentOnSpot(g2d, getTranslation("lblMvSolarCharge60DevStateAlarm"), (int) (0.3 * digitBackH), (int) (digitBack1X + 0.35 * digitBackW), (int) (digitBack1Y + 0.5 * digitBackH), 0);
					}

					// Values in row 3 end at 0.78 of the width, left of the units at 0.8. Row 2
					// values end at 0.84, left of the units at 0.87.
					tdm.setAlignment(2);
					tdm.setFormatter(2);
					tdm.drawTextOnlyAscentOnSpot(g2d, tdm.number2Text(cid.batteryVoltage), (int) (0.3 * digitBackH), (int) (digitBack2X + 0.84 * digitBackW), (int) (digitBack2Y + 0.28 * digitBackH), 0);
					tdm.setFormatter(1);
					tdm.drawTextOnlyAscentOnSpot(g2d, tdm.number2Text(cid.batteryCurrent), (int) (0.3 * digitBackH), (int) (digitBack2X + 0.84 * digitBackW), (int) (digitBack2Y + 0.72 * digitBackH), 0);
					tdm.drawTextOnlyAscentOnSpot(g2d, tdm.number2Text(cid.solarVoltage), (int) (0.3 * digitBackH), (int) (digitBack3X + 0.78 * digitBackW), (int) (digitBack3Y + 0.28 * digitBackH), 0);
					tdm.drawTextOnlyAscentOnSpot(g2d, tdm.number2Text(cid.totalEnergy), (int) (0.3 * digitBackH), (int) (digitBack3X + 0.78 * digitBackW), (int) (digitBack3Y + 0.72 * digitBackH), 0);

					// If chargerState is not 0 to 4, no charger state text is drawn. The text sits
					// at 1.16 digitBackH, inside the lower part of the 1.5 high row 2 box.
					if (cid.chargerState == 0.0) {
						// OFF
						tdm.drawTextOnlyAscentOnSpot(g2d, getTranslation("lblMvSolarCharge60ChaStateOff"), (int) (0.3 * digitBackH), (int) (digitBack2X + 0.94 * digitBackW), (int) (digitBack2Y + 1.16 * digitBackH), 0);
					} else if (cid.chargerState == 1.0) {
						// BULK 
						tdm.drawTextOnlyAscentOnSpot(g2d, getTranslation("lblMvSolarCharge60ChaStateBulk"), (int) (0.3 * digitBackH), (int) (digitBack2X + 0.94 * digitBackW), (int) (digitBack2Y + 1.16 * digitBackH), 0);
					} else if (cid.chargerState == 2.0) {
						// ABSO
						tdm.drawTextOnlyAscentOnSpot(g2d, getTranslation("lblMvSolarCharge60ChaStateAbso"), (int) (0.3 * digitBackH), (int) (digitBack2X + 0.94 * digitBackW), (int) (digitBack2Y + 1.16 * digitBackH), 0);
					} else if (cid.chargerState == 3.0) {
						// FLOAT
						tdm.drawTextOnlyAscentOnSpot(g2d, getTranslation("lblMvSolarCharge60ChaStateFloat"), (int) (0.3 * digitBackH), (int) (digitBack2X + 0.94 * digitBackW), (int) (digitBack2Y + 1.16 * digitBackH), 0);
					} else if (cid.chargerState == 4.0) {
						// ---
						tdm.drawTextOnlyAscentOnSpot(g2d, "---", (int) (0.3 * digitBackH), (int) (digitBack2X + 0.94 * digitBackW), (int) (digitBack2Y + 1.16 * digitBackH), 0);
					}
				}
				break;
			}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

}

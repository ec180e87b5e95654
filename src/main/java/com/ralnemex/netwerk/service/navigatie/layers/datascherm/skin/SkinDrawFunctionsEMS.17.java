package com.ralnemex.netwerk.service.navigatie.layers.datascherm.skin;
import com.ralnemex.netwerk.data.nmea2000.ChargerInverterData;
import com.ralnemex.netwerk.language.LanguageManager;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.TextDrawManager;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.DigitaalMastervoltSolarChargeMaster60;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.DigitaalWPSuntrack;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.KlokkenBuffer;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

/**
 * Draws the EMS device panels: a main icon on the left and framed value boxes on the right, every
 * size and position a fraction of the display area supplied by the abstract skin.
 */
public class SkinDrawFunctionsEMS extends SkinDrawFunctionsAbstract {

    /**
     * drawMode 20 to 23 draw only bare icons at the origin. Any other mode draws frames, box icons
     * and units. Mode 51 adds the box titles, and mode 0 adds titles, the main icon and the live
     * values.
     */
    @Override
    public void drawDigitalValueMVSolarChargeMaster60(Graphics2D g2d, TextDrawManager tdm, int drawMode, int _w, int _h, DigitaalMastervoltSolarChargeMaster60 stObj) {
	try {
	    double xDisplay = getXDisplay(_w, _h);
	    double wDisplay = getWDisplay(_w, _h);
	    double yDisplay = getYDisplayNoOffsets(_w, _h);
	    double hDisplay = getHDisplayNoOffsets(_w, _h);
	    double sMainIcon = 0.3 * wDisplay;
	    double xMainIcon = xDisplay + 0.1 * sMainIcon;
	    // This places the icon just above vertical centre. With hDisplay 300 and wDisplay 400 the
	    // icon is 120 square and starts 0.48 × 180 = 86 below the top.
	    double yMainIcon = yDisplay + 0.48 * (hDisplay - sMainIcon);
	    double digitBackW = 0.62 * wDisplay;
	    // Box heights here scale with the display width, not its height, so the boxes keep their
	    // proportions when only the height changes.
	    double digitBackH = 0.175 * wDisplay;
	    // The battery box is 1.5 times as tall to fit a third line, the charger state at 1.16 box
	    // heights. With wDisplay 400 the boxes are 70 and 105 high, and that line sits 81 below
	    // the box top.
	    double digitBackH2 = 0.175 * wDisplay * 1.5;
	    double digitBack1X = xDisplay + 0.37 * wDisplay;
	    double digitBack1Y = yDisplay + 0.09 * wDisplay;
	    double digitBack2X = xDisplay + 0.37 * wDisplay;
	    double digitBack2Y = yDisplay + 0.31 * wDisplay;
	    double digitBack3X = xDisplay + 0.37 * wDisplay;
	    double digitBack3Y = yDisplay + 0.625 * wDisplay;
	    g2d.setColor(skinColors.colorKaderLine2);
	    switch (drawMode) {
		case 20 -> {
		    BufferedImage shuntImage = KlokkenBuffer.getInstance().getIcon("icon-sun.png", (int) sMainIcon, skinColors.colorSliderBack);
		    g2d.drawImage(shuntImage, null, 0, 0);
		}
		case 21 -> {
		    BufferedImage shuntImage = KlokkenBuffer.getInstance().getIcon("icon-sun_cloud.png", (int) sMainIcon, skinColors.colorSliderBack);
		    g2d.drawImage(shuntImage, null, 0, 0);
		}
		case 22 -> {
		    BufferedImage shuntImage = KlokkenBuffer.getInstance().getIcon("icon-moon.png", (int) sMainIcon, skinColors.colorSliderBack);
		    g2d.drawImage(shuntImage, null, 0, 0);
		}
		case 23 -> {
		    BufferedImage shuntImage = KlokkenBuffer.getInstance().getIcon("button-off.png", (int) (0.8 * digitBackH), skinColors.colorSliderFront1);
		    g2d.drawImage(shuntImage, null, 0, 0);
		    shuntImage = KlokkenBuffer.getInstance().getIcon("button-on.png", (int) (0.8 * digitBackH), skinColors.colorSliderFront1);
		    g2d.drawImage(shuntImage, null, 0, (int) (0.8 * digitBackH));
		    shuntImage = KlokkenBuffer.getInstance().getIcon("button-alarm.png", (int) (0.8 * digitBackH), skinColors.colorSliderFront1);
		    // The step is truncated before doubling, so the third icon sits exactly two whole
		    // steps down and the three icons touch without gaps.
		    g2d.drawImage(shuntImage, null, 0, 2 * (int) (0.8 * digitBackH));
		}
		default -> {
		    // The device data is fetched for every default mode but read only in mode 0, the only
		    // mode that shows live values.
		    ChargerInverterData cid = stObj.getCID();
		    if (drawMode == 0) {
			BufferedImage shuntImage = KlokkenBuffer.getInstance().getIcon("icon-sun.png", (int) sMainIcon, skinColors.colorSliderBack);
			g2d.drawImage(shuntImage, null, (int) xMainIcon, (int) yMainIcon);
			BufferedImage buttonImage = null;
			// Only state 1 shows the on button. Every other state, 2 included, shows the off
			// button.
			if (cid.deviceState == 1) {
			    buttonImage = KlokkenBuffer.getInstance().getIcon("button-on.png", (int) (0.8 * digitBackH), skinColors.colorSliderFront1);
			} else {
			    buttonImage = KlokkenBuffer.getInstance().getIcon("button-off.png", (int) (0.8 * digitBackH), skinColors.colorSliderFront1);
			}
			g2d.drawImage(buttonImage, null, (int) (digitBack1X + .15 * digitBackH), (int) (digitBack1Y + .1 * digitBackH));
		    }
		    g2d.setStroke(STROKE_10_SQUARE);
		    g2d.setColor(skinColors.colorKaderLine2);
		    g2d.drawRect((int) digitBack1X, (int) digitBack1Y, (int) digitBackW, (int) digitBackH);
		    g2d.drawRect((int) digitBack2X, (int) digitBack2Y, (int) digitBackW, (int) digitBackH2);
		    g2d.drawRect((int) digitBack3X, (int) digitBack3Y, (int) digitBackW, (int) digitBackH);
		    BufferedImage sunImage = KlokkenBuffer.getInstance().getIcon("icon-battery2.png", (int) (0.8 * digitBackH), skinColors.colorSliderFront1);
		    // This centres the icon vertically in the taller box. With a box 105 high and an icon
		    // 56 high the offset is 52.5 − 28 = 24.5.
		    g2d.drawImage(sunImage, null, (int) (digitBack2X + .15 * digitBackH), (int) (digitBack2Y + (digitBackH2 / 2 - (sunImage.getHeight() / 2))));
		    BufferedImage powerImage = KlokkenBuffer.getInstance().getIcon("icon-sun2.png", (int) (0.8 * digitBackH), skinColors.colorSliderFront1);
		    g2d.drawImage(powerImage, null, (int) (digitBack3X + .15 * digitBackH), (int) (digitBack3Y + .1 * digitBackH));
		    tdm.setColor(skinColors.colorUnitText);
		    tdm.setAlignment(0);
		    tdm.setAlignment(0);
		    // Unit anchors (0.87, 0.8 of the width) sit just right of the value anchors (0.84,
		    // 0.78), so values and units line up in the same rows.
		    tdm.drawTextOnlyAscentOnSpot(g2d, "V", (int) (0.3 * digitBackH), (int) (digitBack2X + .87 * digitBackW), (int) (digitBack2Y + 0.28 * digitBackH), 0d);
		    tdm.drawTextOnlyAscentOnSpot(g2d, "A", (int) (0.3 * digitBackH), (int) (digitBack2X + .87 * digitBackW), (int) (digitBack2Y + 0.72 * digitBackH), 0d);
		    tdm.setAlignment(0);
		    tdm.drawTextOnlyAscentOnSpot(g2d, "V", (int) (0.25 * digitBackH), (int) (digitBack3X + .8 * digitBackW), (int) (digitBack3Y + 0.28 * digitBackH), 0d);
		    tdm.drawTextOnlyAscentOnSpot(g2d, "kWh", (int) (0.25 * digitBackH), (int) (digitBack3X + .8 * digitBackW), (int) (digitBack3Y + 0.72 * digitBackH), 0d);
		    if (drawMode == 0 || drawMode == 51) {
			tdm.setColor(skinColors.colorTitleText1);
			tdm.setAlignment(0);
			tdm.drawTextOnlyAscentOnSpot(g2d, LanguageManager.getInstance().getLanguage().getLabelsNavigatie().getString("lblState"), (int) (0.05 * digitBackW), (int) digitBack1X, (int) (digitBack1Y - 0.035 * digitBackW), 0d);
			tdm.drawTextOnlyAscentOnSpot(g2d, LanguageManager.getInstance().getLanguage().getLabelsNavigatie().getString("lblBattery"), (int) (0.05 * digitBackW), (int) digitBack1X, (int) (digitBack2Y - 0.035 * digitBackW), 0d);
			tdm.drawTextOnlyAscentOnSpot(g2d, LanguageManager.getInstance().getLanguage().getLabelsNavigatie().getString("lblSolar"), (int) (0.05 * digitBackW), (int) digitBack3X, (int) (digitBack3Y - 0.035 * digitBackW), 0d);
		    }
		    if (drawMode == 0) {
			tdm.setColor(skinColors.colorTitleText1);
			// Device states other than 0, 1 and 2 leave the state box empty. Text here uses
			// whatever alignment was set last, which is 0.
			if (cid.deviceState == 0d) {
			    tdm.drawTextOnlyAscentOnSpot(g2d, getTranslation("lblMvSolarCharge60DevStateStandby"), (int) (0.3 * digitBackH), (int) (digitBack1X + .35 * digitBackW), (int) (digitBack1Y + 0.5 * digitBackH), 0d);
			} else if (cid.deviceState == 1d) {
			    tdm.drawTextOnlyAscentOnSpot(g2d, getTranslation("lblMvSolarCharge60DevStateCharging"), (int) (0.3 * digitBackH), (int) (digitBack1X + .35 * digitBackW), (int) (digitBack1Y + 0.5 * digitBackH), 0d);
			} else if (cid.deviceState == 2d) {
			    tdm.drawTextOnlyAscentOnSpot(g2d, getTranslation("lblMvSolarCharge60DevStateAlarm"), (int) (0.3 * digitBackH), (int) (digitBack1X + .35 * digitBackW), (int) (digitBack1Y + 0.5 * digitBackH), 0d);
			}

			// Alignment and formatter stay set on the TextDrawManager. Formatter 2 applies only to
			// the battery voltage, and resetting to 1 covers every value after it, so the order of
			// these calls matters.
			tdm.setAlignment(2);
			tdm.setFormatter(2);
			tdm.drawTextOnlyAscentOnSpot(g2d, tdm.number2Text(cid.batteryVoltage), (int) (0.3 * digitBackH), (int) (digitBack2X + .84 * digitBackW), (int) (digitBack2Y + 0.28 * digitBackH), 0d);
			tdm.setFormatter(1);
			tdm.drawTextOnlyAscentOnSpot(g2d, tdm.number2Text(cid.batteryCurrent), (int) (0.3 * digitBackH), (int) (digitBack2X + .84 * digitBackW), (int) (digitBack2Y + 0.72 * digitBackH), 0d);
			tdm.drawTextOnlyAscentOnSpot(g2d, tdm.number2Text(cid.solarVoltage), (int) (0.3 * digitBackH), (int) (digitBack3X + .78 * digitBackW), (int) (digitBack3Y + 0.28 * digitBackH), 0d);
			tdm.drawTextOnlyAscentOnSpot(g2d, tdm.number2Text(cid.totalEnergy), (int) (0.3 * digitBackH), (int) (digitBack3X + .78 * digitBackW), (int) (digitBack3Y + 0.72 * digitBackH), 0d);
			// Charger state 4 shows dashes, and any value outside 0 to 4 shows nothing.
			if (cid.chargerState == 0d) {
			    tdm.drawTextOnlyAscentOnSpot(g2d, getTranslation("lblMvSolarCharge60ChaStateOff"), (int) (0.3 * digitBackH), (int) (digitBack2X + .94 * digitBackW), (int) (digitBack2Y + 1.16 * digitBackH), 0d);
			} else if (cid.chargerState == 1d) {
			    tdm.drawTextOnlyAscentOnSpot(g2d, getTranslation("lblMvSolarCharge60ChaStateBulk"), (int) (0.3 * digitBackH), (int) (digitBack2X + .94 * digitBackW), (int) (digitBack2Y + 1.16 * digitBackH), 0d);
			} else if (cid.chargerState == 2d) {
			    tdm.drawTextOnlyAscentOnSpot(g2d, getTranslation("lblMvSolarCharge60ChaStateAbso"), (int) (0.3 * digitBackH), (int) (digitBack2X + .94 * digitBackW), (int) (digitBack2Y + 1.16 * digitBackH), 0d);
			} else if (cid.chargerState == 3d) {
			    tdm.drawTextOnlyAscentOnSpot(g2d, getTranslation("lblMvSolarCharge60ChaStateFloat"), (int) (0.3 * digitBackH), (int) (digitBack2X + .94 * digitBackW), (int) (digitBack2Y + 1.16 * digitBackH), 0d);
			} else if (cid.chargerState == 4d) {
			    tdm.drawTextOnlyAscentOnSpot(g2d, "---", (int) (0.3 * digitBackH), (int) (digitBack2X + .94 * digitBackW), (int) (digitBack2Y + 1.16 * digitBackH), 0d);
			}
		    }
		}
	    }

	} catch (Exception e) {
	    // Any exception, such as missing device data or a missing icon, stops the rest of this
	    // panel for this call and is not passed to the caller.
	    e.printStackTrace();
	}
    }

    @Override
    public void drawDigitalValueWPSuntrack(Graphics2D g2d, TextDrawManager tdm, int drawMode, int _w, int _h, DigitaalWPSuntrack.WPSuntrackObject stObj) {
	try {
	    double xDisplay = getXDisplay(_w, _h);
	    double wDisplay = getWDisplay(_w, _h);
	    double yDisplay = getYDisplayNoOffsets(_w, _h);
	    double hDisplay = getHDisplayNoOffsets(_w, _h);
	    double sMainIcon = 0.15 * wDisplay;
	    double xMainIcon = xDisplay + 0.05 * sMainIcon;
	    double yMainIcon = yDisplay + 0.58 * (hDisplay - sMainIcon);
	    double digitBackW = 0.304 * wDisplay;
	    // Heights here scale with the display height, unlike the solar charger panel.
	    double digitBackH = 0.365 * hDisplay;
	    // The right column is wider than the left. With wDisplay 1000 the left boxes span 182 to
	    // 486 and the right ones 525 to 950.
	    double digitBack2W = 0.425 * wDisplay;
	    double digitBack1Y = yDisplay + 0.185 * hDisplay;
	    double digitBack2Y = yDisplay + 0.65 * hDisplay;
	    double digitBack1X = xDisplay + .182 * wDisplay;
	    double digitBack2X = xDisplay + .182 * wDisplay;
	    double digitBack3Y = yDisplay + 0.185 * hDisplay;
	    double digitBack4Y = yDisplay + 0.65 * hDisplay;
	    double digitBack3X = xDisplay + .525 * wDisplay;
	    double digitBack4X = xDisplay + .525 * wDisplay;
	    switch (drawMode) {
		case 20 -> {
		    BufferedImage shuntImage = KlokkenBuffer.getInstance().getIcon("indicator_gray.png", (int) sMainIcon, skinColors.colorSliderBack);
		    g2d.drawImage(shuntImage, null, 0, 0);
		}
		case 21 -> {
		    BufferedImage shuntImage = KlokkenBuffer.getInstance().getIcon("indicator_green.png", (int) sMainIcon, skinColors.colorSliderBack);
		    g2d.drawImage(shuntImage, null, 0, 0);
		}
		case 22 -> {
		    BufferedImage shuntImage = KlokkenBuffer.getInstance().getIcon("icon-sun.png", (int) sMainIcon, skinColors.colorSliderBack);
		    g2d.drawImage(shuntImage, null, 0, 0);
		}
		default -> {
		    if (drawMode == 0) {
			// State 2 shows the sun, 1 sun with cloud, and any other value the moon.
			BufferedImage shuntImage = KlokkenBuffer.getInstance().getIcon((stObj.state == 2) ? "icon-sun.png" : (stObj.state == 1) ? "icon-sun_cloud.png" : "icon-moon.png", (int) sMainIcon, skinColors.colorSliderBack);
			g2d.drawImage(shuntImage, null, (int) xMainIcon, (int) yMainIcon);
		    }
		    g2d.setStroke(STROKE_10_SQUARE);
		    g2d.setColor(skinColors.colorKaderLine2);
		    g2d.drawRect((int) digitBack1X, (int) digitBack1Y, (int) digitBackW, (int) digitBackH);
		    g2d.drawRect((int) digitBack2X, (int) digitBack2Y, (int) digitBackW, (int) digitBackH);
		    g2d.drawRect((int) digitBack3X, (int) digitBack3Y, (int) digitBack2W, (int) digitBackH);
		    g2d.drawRect((int) digitBack4X, (int) digitBack4Y, (int) digitBack2W, (int) digitBackH);
		    BufferedImage outletImage = KlokkenBuffer.getInstance().getIcon("icon-battery2.png", (int) (0.8 * digitBackH), skinColors.colorSliderFront1);
		    g2d.drawImage(outletImage, null, (int) (digitBack1X + .15 * digitBackH), (int) (digitBack1Y + .1 * digitBackH));
		    BufferedImage sunImage = KlokkenBuffer.getInstance().getIcon("icon-sun2.png", (int) (0.8 * digitBackH), skinColors.colorSliderFront1);
		    g2d.drawImage(sunImage, null, (int) (digitBack2X + .15 * digitBackH), (int) (digitBack2Y + .1 * digitBackH));
		    BufferedImage powerImage = KlokkenBuffer.getInstance().getIcon("icon-power2.png", (int) (0.8 * digitBackH), skinColors.colorSliderFront1);
		    g2d.drawImage(powerImage, null, (int) (digitBack3X + .15 * digitBackH), (int) (digitBack3Y + .1 * digitBackH));
		    // The same icon marks both the day and the total box, so it is fetched once.
		    g2d.drawImage(powerImage, null, (int) (digitBack4X + .15 * digitBackH), (int) (digitBack4Y + .1 * digitBackH));
		    tdm.setColor(skinColors.colorUnitText);
		    tdm.setAlignment(0);
		    tdm.drawTextOnlyAscentOnSpot(g2d, "V", (int) (0.3 * digitBackH), (int) (digitBack1X + .87 * digitBackW), (int) (digitBack1Y + 0.28 * digitBackH), 0d);
		    tdm.drawTextOnlyAscentOnSpot(g2d, "A", (int) (0.3 * digitBackH), (int) (digitBack1X + .87 * digitBackW), (int) (digitBack1Y + 0.72 * digitBackH), 0d);
		    tdm.setAlignment(0);
		    tdm.drawTextOnlyAscentOnSpot(g2d, "V", (int) (0.3 * digitBackH), (int) (digitBack2X + .87 * digitBackW), (int) (digitBack2Y + 0.28 * digitBackH), 0d);
		    tdm.setAlignment(0);
		    // The day box shows kWh and the total box MWh, each a single row centred in its box.
		    tdm.drawTextOnlyAscentOnSpot(g2d, "kWh", (int) (0.3 * digitBackH), (int) (digitBack3X + .74 * digitBack2W), (int) (digitBack3Y + 0.5 * digitBackH), 0d);
		    tdm.setAlignment(0);
		    tdm.drawTextOnlyAscentOnSpot(g2d, "MWh", (int) (0.3 * digitBackH), (int) (digitBack4X + .74 * digitBack2W), (int) (digitBack4Y + 0.5 * digitBackH), 0d);
		    if (drawMode == 0 || drawMode == 51) {
			tdm.setColor(skinColors.colorTitleText1);
			tdm.setAlignment(0);
			tdm.drawTextOnlyAscentOnSpot(g2d, LanguageManager.getInstance().getLanguage().getLabelsNavigatie().getString("lblBattery"), (int) (0.05 * digitBackW), (int) digitBack1X, (int) (digitBack1Y - 0.035 * digitBackW), 0d);
			tdm.drawTextOnlyAscentOnSpot(g2d, LanguageManager.getInstance().getLanguage().getLabelsNavigatie().getString("lblSolar"), (int) (0.05 * digitBackW), (int) digitBack1X, (int) (digitBack2Y - 0.035 * digitBackW), 0d);
			tdm.drawTextOnlyAscentOnSpot(g2d, LanguageManager.getInstance().getLanguage().getLabelsNavigatie().getString("lblDay"), (int) (0.05 * digitBackW), (int) digitBack3X, (int) (digitBack3Y - 0.035 * digitBackW), 0d);
			tdm.drawTextOnlyAscentOnSpot(g2d, LanguageManager.getInstance().getLanguage().getLabelsNavigatie().getString("lblTotal"), (int) (0.05 * digitBackW), (int) digitBack4X, (int) (digitBack4Y - 0.035 * digitBackW), 0d);

		    }
		    if (drawMode == 0) {
			tdm.setColor(skinColors.colorTitleText1);
			tdm.setAlignment(2);
			// Formatter 2 covers only the PV voltage drawn next, and everything after uses
			// formatter 1.
			tdm.setFormatter(2);
			tdm.drawTextOnlyAscentOnSpot(g2d, tdm.number2Text(stObj.pvVoltage), (int) (0.3 * digitBackH), (int) (digitBack2X + .84 * digitBackW), (int) (digitBack2Y + 0.28 * digitBackH), 0d);
			tdm.setFormatter(1);
			tdm.drawTextOnlyAscentOnSpot(g2d, tdm.number2Text(stObj.battVoltage), (int) (0.3 * digitBackH), (int) (digitBack1X + .84 * digitBackW), (int) (digitBack1Y + 0.28 * digitBackH), 0d);
			tdm.drawTextOnlyAscentOnSpot(g2d, tdm.number2Text(stObj.battCurrent), (int) (0.3 * digitBackH), (int) (digitBack1X + .84 * digitBackW), (int) (digitBack1Y + 0.72 * digitBackH), 0d);
			// The PV state is drawn as given, not through the number formatter.
			tdm.drawTextOnlyAscentOnSpot(g2d, stObj.pvState, (int) (0.3 * digitBackH), (int) (digitBack2X + .84 * digitBackW), (int) (digitBack2Y + 0.72 * digitBackH), 0d);
			tdm.drawTextOnlyAscentOnSpot(g2d, tdm.number2Text(stObj.dayCount), (int) (0.3 * digitBackH), (int) (digitBack3X + .71 * digitBack2W), (int) (digitBack3Y + 0.5 * digitBackH), 0d);
			tdm.drawTextOnlyAscentOnSpot(g2d, tdm.number2Text(stObj.totalCount), (int) (0.3 * digitBackH), (int) (digitBack4X + .71 * digitBack2W), (int) (digitBack4Y + 0.5 * digitBackH), 0d);

		    }
		}
	    }

	} catch (Exception e) {
	    e.printStackTrace();
	}
    }

}

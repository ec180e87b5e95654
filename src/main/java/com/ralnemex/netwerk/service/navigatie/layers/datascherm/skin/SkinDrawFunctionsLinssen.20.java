package com.ralnemex.netwerk.service.navigatie.layers.datascherm.skin;
import com.ralnemex.netwerk.data.nmea2000.ChargerInverterData;
import com.ralnemex.netwerk.language.LanguageManager;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.TextDrawManager;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.DigitaalWPSupremeProSlave;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.KlokkenBuffer;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

/**
 * Skin-specific layout for the charger/inverter displays. Every position and size is a fraction of
 * the display rectangle from the base class, so the layout scales with the widget.
 */
public class SkinDrawFunctionsLinssen extends SkinDrawFunctionsAbstract {

    /**
     * Draws the charger/inverter screen. Modes 0 and 51 draw the row labels. Mode 0 adds the live
     * values, and 51 draws only the labels because the switch has no case for it. Modes 20, 24 and
     * 25 draw button images at the origin rather than on the display. cid must be non-null in mode
     * 0.
     */
    @Override
    public void drawDigitalValueWPBCSupremePro(Graphics2D g2d, TextDrawManager tdm, ChargerInverterData cid,
                                               int drawMode, int iSpinnerButtonState, double dPowerLimit, int _w, int _h,
                                               int system, boolean bSimpleMode, boolean bHideCurrentLimitAdjust, boolean bShowGeneratorInfo) {
        // Screen variables
        final double xDisplay = getXDisplay(_w, _h);

        final double yDisplay = getYDisplayNoBottomOffset(_w, _h);
        final double wDisplay = getWDisplay(_w, _h);
        final double hDisplay = getHDisplayNoBottomOffset(_w, _h);
        final double digitBackW = 0.62 * wDisplay;
        final double digitBackH = 0.175 * wDisplay;
        // Row tops and heights scale with wDisplay, not hDisplay. For wDisplay = 400, rows are 248
        // x 70 and start 36, 124 and 216 below yDisplay, which leaves about 18 px between rows for
        // the labels.
        final double digitBack1Y = yDisplay + 9 * 0.01 * wDisplay;
        final double digitBack2Y = yDisplay + 31 * 0.01 * wDisplay;
        final double digitBack3Y = yDisplay + 54 * 0.01 * wDisplay;
        final double digitBack1X = xDisplay + 1 * 0.01 * wDisplay;
        final double digitBack2X = xDisplay + 1 * 0.01 * wDisplay;
        final double digitBack3X = xDisplay + 1 * 0.01 * wDisplay;

        if ((drawMode == 0) || (drawMode == 51)) {
            tdm.setColor(skinColors.colorTitleText1);
            tdm.setAlignment(0);

            if (!bHideCurrentLimitAdjust)
                tdm.drawTextOnlyAscentOnSpot(g2d, LanguageManager.getInstance().getLanguage().getLabelsNavigatie().getString("lblPowerLimit"), (int) (0.05 * digitBackW), (int) digitBack2X + (int) (0.0 * digitBackW), (int) (digitBack2Y - 0.035 * digitBackW), 0);
            tdm.drawTextOnlyAscentOnSpot(g2d, LanguageManager.getInstance().getLanguage().getLabelsNavigatie().getString("lblACIn"), (int) (0.05 * digitBackW), (int) digitBack1X + (int) (0.0 * digitBackW), (int) (digitBack1Y - 0.035 * digitBackW), 0);
            // These conditions must match the ones around the value drawing in case 0. The third
            // row gets a label only when the generator and simple flags are both off or both on.
            // When exactly one is set, the row stays empty.
            if (!bSimpleMode && !bShowGeneratorInfo) {
                tdm.setAlignment(0);
                tdm.drawTextOnlyAscentOnSpot(g2d, LanguageManager.getInstance().getLanguage().getLabelsNavigatie().getString("lblBattery"), (int) (0.05 * digitBackW), (int) digitBack3X + (int) (0.0 * digitBackW), (int) (digitBack3Y - 0.035 * digitBackW), 0);
            } else if (bSimpleMode && bShowGeneratorInfo) {
                tdm.setAlignment(0);
                tdm.drawTextOnlyAscentOnSpot(g2d, LanguageManager.getInstance().getLanguage().getLabelsNavigatie().getString("lblBattery"), (int) (0.05 * digitBackW), (int) digitBack3X + (int) (0.0 * digitBackW), (int) (digitBack3Y - 0.035 * digitBackW), 0);

                tdm.setAlignment(2);
                // The genset label sits at the right edge of the third row, over the generator
                // values drawn in case 0.
                tdm.drawTextOnlyAscentOnSpot(g2d, LanguageManager.getInstance().getLanguage().getLabelsNavigatie().getString("WHISPERPOWER_GENSET"), (int) (0.05 * digitBackW), (int) (digitBack3X + digitBackW), (int) (digitBack3Y - 0.035 * digitBackW), 0);
            }
        }

        switch (drawMode) {
            case 0:
                // Draw power limit
                if (!bHideCurrentLimitAdjust) {
                    // The spinner icons are 0.8 of the row height. A negative state draws minus as
                    // pressed and a positive state draws plus as pressed. The power-limit label at
                    // the top of the method uses the same flag, so the second row is hidden or
                    // shown as a whole.
                    final BufferedImage minusImage = KlokkenBuffer.getInstance().getIcon("button-minus.png", (int) (0.8 * digitBackH), iSpinnerButtonState < 0 ? skinColors.colorMenuFrontPressed1 : skinColors.colorMenuFrontReleased1);
                    final BufferedImage plusImage = KlokkenBuffer.getInstance().getIcon("button-plus.png", (int) (0.8 * digitBackH), iSpinnerButtonState > 0 ? skinColors.colorMenuFrontPressed1 : skinColors.colorMenuFrontReleased1);
                    g2d.drawImage(minusImage, null, (int) (digitBack2X + (0.15 * digitBackH)), (int) (digitBack2Y + 0.1 * digitBackH));
                    g2d.drawImage(plusImage, null, (int) (digitBack2X + digitBackW - (0.95 * digitBackH)), (int) (digitBack2Y + 0.1 * digitBackH));

                    // The color, alignment and formatter on tdm persist between calls, so each
                    // block sets them again before drawing. The label block above may have left
                    // the alignment at 0 or 2.
                    tdm.setColor(skinColors.colorTitleText1);
                    tdm.setAlignment(2);
                    tdm.setFormatter(0);
                    tdm.drawTextOnlyAscentOnSpot(g2d, tdm.number2Text(dPowerLimit) + " %", (int) (0.36 * digitBackH), (int) (digitBack2X + 0.628 * digitBackW), (int) (digitBack2Y + 0.5 * digitBackH), 0);
                }

                // AC input
                tdm.setColor(skinColors.colorTitleText1);
                tdm.setAlignment(2);
                tdm.setFormatter(0);
                tdm.drawTextOnlyAscentOnSpot(g2d, tdm.number2Text(cid.acInVoltage), (int) (0.3 * digitBackH), (int) (digitBack1X + 0.84 * digitBackW), (int) (digitBack1Y + 0.28 * digitBackH), 0);
                tdm.setFormatter(1);
                tdm.drawTextOnlyAscentOnSpot(g2d, tdm.number2Text(cid.acInCurrent), (int) (0.3 * digitBackH), (int) (digitBack1X + 0.84 * digitBackW), (int) (digitBack1Y + 0.72 * digitBackH), 0);

                if (!bSimpleMode && !bShowGeneratorInfo) {
                    // Battery info
                    tdm.setFormatter(1);
                    tdm.drawTextOnlyAscentOnSpot(g2d, tdm.number2Text(cid.batteryVoltage), (int) (0.3 * digitBackH), (int) (digitBack3X + 0.84 * digitBackW), (int) (digitBack3Y + 0.28 * digitBackH), 0);
                    tdm.drawTextOnlyAscentOnSpot(g2d, tdm.number2Text(cid.batteryCurrent), (int) (0.3 * digitBackH), (int) (digitBack3X + 0.84 * digitBackW), (int) (digitBack3Y + 0.72 * digitBackH), 0);
                } else if (bSimpleMode && bShowGeneratorInfo) {
                    // Battery info
                    tdm.setFormatter(1);
                    // With generator info shown, the battery values move to 0.4 of the row width.
                    // This leaves the right side free for generator load and RPM.
                    tdm.drawTextOnlyAscentOnSpot(g2d, tdm.number2Text(cid.batteryVoltage), (int) (0.3 * digitBackH), (int) (digitBack3X + 0.4 * digitBackW), (int) (digitBack3Y + 0.28 * digitBackH), 0);
                    tdm.drawTextOnlyAscentOnSpot(g2d, tdm.number2Text(cid.batteryCurrent), (int) (0.3 * digitBackH), (int) (digitBack3X + 0.4 * digitBackW), (int) (digitBack3Y + 0.72 * digitBackH), 0);

                    tdm.setFormatter(0);
                    tdm.drawTextOnlyAscentOnSpot(g2d, tdm.number2Text(cid.generatorLoad), (int) (0.3 * digitBackH), (int) (digitBack3X + 0.84 * digitBackW), (int) (digitBack3Y + 0.28 * digitBackH), 0);
                    tdm.drawTextOnlyAscentOnSpot(g2d, tdm.number2Text(cid.generatorRPM), (int) (0.3 * digitBackH), (int) (digitBack3X + 0.72 * digitBackW), (int) (digitBack3Y + 0.72 * digitBackH), 0);
                }

                // Charger State
                final double csW = 0.36 * wDisplay;
                final double csH = 0.5 * digitBackH;
                // The charger state is anchored near the bottom using hDisplay, so it does not
                // move with the width-based rows.
                final double csY = yDisplay + 0.94 * hDisplay;
                final double csX = xDisplay + 0.65 * wDisplay;

                tdm.setColor(skinColors.colorTitleText1);
                tdm.setAlignment(1);
                tdm.drawTextOnlyAscentOnSpot(g2d, cid.sChargerState, (int) (0.45 * csH), (int) (csX + 0.5 * csW), (int) (csY + 0.5 * csH), 0);
                break;
            case 20:
                // Spinner buttons in all three states
                for (int i = 0; i < 3; i++) {
                    // Maps i = 0, 1, 2 to states -1, 0, 1, the same sign test case 0 applies to
                    // the caller's value. This overwrites the parameter, which is no longer read
                    // after the switch.
                    iSpinnerButtonState = i - 1;
                    final BufferedImage minusImage = KlokkenBuffer.getInstance().getIcon("button-minus.png", (int) (0.8 * digitBackH), iSpinnerButtonState < 0 ? skinColors.colorMenuFrontPressed1 : skinColors.colorMenuFrontReleased1);
                    final BufferedImage plusImage = KlokkenBuffer.getInstance().getIcon("button-plus.png", (int) (0.8 * digitBackH), iSpinnerButtonState > 0 ? skinColors.colorMenuFrontPressed1 : skinColors.colorMenuFrontReleased1);
                    g2d.drawImage(minusImage, null, (int) (0.15 * digitBackH), (int) ((int) ((int) (i * digitBackH)) + 0.1 * digitBackH));
                    g2d.drawImage(plusImage, null, (int) (digitBackW - (0.95 * digitBackH)), (int) ((int) ((int) (i * digitBackH)) + 0.1 * digitBackH));
                }
                break;
            case 24:
                // Shore button
                final BufferedImage shorepowerImage = KlokkenBuffer.getInstance().getIcon("icon-shorepower.png", (int) (0.8 * digitBackH), skinColors.colorMenuFrontReleased1);
                final BufferedImage connectedImage = KlokkenBuffer.getInstance().getIcon("icon-shorepower.png", (int) (0.8 * digitBackH), skinColors.colorMenuFrontPressed1);
                g2d.drawImage(shorepowerImage, null, (int) (0.15 * digitBackH), (int) (0.1 * digitBackH));
                g2d.drawImage(connectedImage, null, (int) (0.15 * digitBackH), (int) ((int) ((int) digitBackH + (0.1 * digitBackH))));
                break;
            case 25:
                // Generator button
                final BufferedImage generatorImage = KlokkenBuffer.getInstance().getIcon("icon-generator.png", (int) (0.8 * digitBackH), skinColors.colorMenuFrontReleased1);
                final BufferedImage runningImage = KlokkenBuffer.getInstance().getIcon("icon-generator.png", (int) (0.8 * digitBackH), skinColors.colorMenuFrontPressed1);
                g2d.drawImage(generatorImage, null, (int) (0.15 * digitBackH), (int) (0.1 * digitBackH));
                g2d.drawImage(runningImage, null, (int) (0.15 * digitBackH), (int) ((int) ((int) digitBackH + (0.1 * digitBackH))));
                break;
        }
    }

    /**
     * Draws up to three battery rows. Each row has voltage, current and output columns at 0.38,
     * 0.65 and 0.9 of the row width. iDrawCount decides how many rows appear, and only mode 0
     * draws values.
     */
    @Override
    public void drawDigitalValueWPSupremeProSlave(Graphics2D g2d, TextDrawManager tdm,
                                                  DigitaalWPSupremeProSlave.BatteryData al1, DigitaalWPSupremeProSlave.BatteryData al2, DigitaalWPSupremeProSlave.BatteryData al3,
                                                  int drawMode, int iSpinnerButtonState, double dPowerLimit, int _w, int _h,
                                                  int system, int iDrawCount, boolean bHideCurrentLimitAdjust, boolean bShowGeneratorInfo) {
        // Screen variables
        final double xDisplay = getXDisplay(_w, _h);

        final double yDisplay = getYDisplayNoBottomOffset(_w, _h);
        final double wDisplay = getWDisplay(_w, _h);
        final double hDisplay = getHDisplayNoBottomOffset(_w, _h);
        // The rows are wider here (0.98 of the display), so three value columns fit on one line.
        final double digitBackW = 0.98 * wDisplay;
        final double digitBackH = 0.175 * wDisplay;
        final double digitBack1Y = yDisplay + 9 * 0.01 * wDisplay;
        final double digitBack2Y = yDisplay + 31 * 0.01 * wDisplay;
        final double digitBack3Y = yDisplay + 54 * 0.01 * wDisplay;
        final double digitBack1X = xDisplay + 1 * 0.01 * wDisplay;
        final double digitBack2X = xDisplay + 1 * 0.01 * wDisplay;
        final double digitBack3X = xDisplay + 1 * 0.01 * wDisplay;

        // The label is looked up once and suffixed with the row number below.
        String batteryString = LanguageManager.getInstance().getLanguage().getLabelsNavigatie().getString("lblBattery");

        if ((drawMode == 0) || (drawMode == 51)) {
            tdm.setColor(skinColors.colorTitleText1);
            tdm.setAlignment(0);

            tdm.drawTextOnlyAscentOnSpot(g2d, batteryString + " 1", (int) (0.03 * digitBackW), (int) digitBack1X + (int) (0.0 * digitBackW), (int) (digitBack1Y - 0.02 * digitBackW), 0);

            // Rows 2 and 3 appear only when iDrawCount exceeds 1 or 2. Values below 1 still draw
            // row 1.
            if (iDrawCount > 1)
                tdm.drawTextOnlyAscentOnSpot(g2d, batteryString + " 2", (int) (0.03 * digitBackW), (int) digitBack1X + (int) (0.0 * digitBackW), (int) (digitBack2Y - 0.02 * digitBackW), 0);

            if (iDrawCount > 2)
                tdm.drawTextOnlyAscentOnSpot(g2d, batteryString + " 3", (int) (0.03 * digitBackW), (int) digitBack3X + (int) (0.0 * digitBackW), (int) (digitBack3Y - 0.02 * digitBackW), 0);
        }

        // al1 is always read here. al2 and al3 are read only when their rows are shown, so they
        // are never touched otherwise.
        if (drawMode == 0) {
            tdm.setAlignment(2);
            tdm.setFormatter(0);
            tdm.drawTextOnlyAscentOnSpot(g2d, tdm.number2Text(al1.voltage), (int) (0.3 * digitBackH), (int) (digitBack1X + 0.38 * digitBackW), (int) (digitBack1Y + 0.72 * digitBackH), 0);
            tdm.setFormatter(1);
            tdm.drawTextOnlyAscentOnSpot(g2d, tdm.number2Text(al1.current), (int) (0.3 * digitBackH), (int) (digitBack1X + 0.65 * digitBackW), (int) (digitBack1Y + 0.72 * digitBackH), 0);
            tdm.setFormatter(1);
            tdm.drawTextOnlyAscentOnSpot(g2d, tdm.number2Text(al1.output), (int) (0.3 * digitBackH), (int) (digitBack1X + 0.9 * digitBackW), (int) (digitBack1Y + 0.72 * digitBackH), 0);

            if (iDrawCount > 1) {
                tdm.setAlignment(0);
                tdm.setAlignment(2);
                tdm.setFormatter(0);
                tdm.drawTextOnlyAscentOnSpot(g2d, tdm.number2Text(al2.voltage), (int) (0.3 * digitBackH), (int) (digitBack2X + 0.38 * digitBackW), (int) (digitBack2Y + 0.72 * digitBackH), 0);
                tdm.setFormatter(1);
                tdm.drawTextOnlyAscentOnSpot(g2d, tdm.number2Text(al2.current), (int) (0.3 * digitBackH), (int) (digitBack2X + 0.65 * digitBackW), (int) (digitBack2Y + 0.72 * digitBackH), 0);
                tdm.setFormatter(1);
                tdm.drawTextOnlyAscentOnSpot(g2d, tdm.number2Text(al2.output), (int) (0.3 * digitBackH), (int) (digitBack2X + 0.9 * digitBackW), (int) (digitBack2Y + 0.72 * digitBackH), 0);
            }

            if (iDrawCount > 2) {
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

        drawMode = -1;
        switch (drawMode) {
            case 0:
                // Draw power limit
                if (!bHideCurrentLimitAdjust) {
                    final BufferedImage minusImage = KlokkenBuffer.getInstance().getIcon("button-minus.png", (int) (0.8 * digitBackH), iSpinnerButtonState < 0 ? skinColors.colorMenuFrontPressed1 : skinColors.colorMenuFrontReleased1);
                    final BufferedImage plusImage = KlokkenBuffer.getInstance().getIcon("button-plus.png", (int) (0.8 * digitBackH), iSpinnerButtonState > 0 ? skinColors.colorMenuFrontPressed1 : skinColors.colorMenuFrontReleased1);
                    g2d.drawImage(minusImage, null, (int) (digitBack2X + (0.15 * digitBackH)), (int) (digitBack2Y + 0.1 * digitBackH));
                    g2d.drawImage(plusImage, null, (int) (digitBack2X + digitBackW - (0.95 * digitBackH)), (int) (digitBack2Y + 0.1 * digitBackH));

                    tdm.setColor(skinColors.colorTitleText1);
                    tdm.setAlignment(2);
                    tdm.setFormatter(0);
                    tdm.drawTextOnlyAscentOnSpot(g2d, tdm.number2Text(dPowerLimit) + " %", (int) (0.36 * digitBackH), (int) (digitBack2X + 0.628 * digitBackW), (int) (digitBack2Y + 0.5 * digitBackH), 0);
                }

                tdm.setColor(skinColors.colorTitleText1);
                tdm.setAlignment(2);

                if (bShowGeneratorInfo) {
                    tdm.setFormatter(1);
                    tdm.setFormatter(0);
                }

                final double csW = 0.36 * wDisplay;
                final double csH = 0.5 * digitBackH;
                final double csY = yDisplay + 0.94 * hDisplay;
                final double csX = xDisplay + 0.65 * wDisplay;

                tdm.setColor(skinColors.colorTitleText1);
                tdm.setAlignment(1);
                break;
            case 20:
                // Spinner buttons in all three states
                for (int i = 0; i < 3; i++) {
                    iSpinnerButtonState = i - 1;
                    final BufferedImage minusImage = KlokkenBuffer.getInstance().getIcon("button-minus.png", (int) (0.8 * digitBackH), iSpinnerButtonState < 0 ? skinColors.colorMenuFrontPressed1 : skinColors.colorMenuFrontReleased1);
                    final BufferedImage plusImage = KlokkenBuffer.getInstance().getIcon("button-plus.png", (int) (0.8 * digitBackH), iSpinnerButtonState > 0 ? skinColors.colorMenuFrontPressed1 : skinColors.colorMenuFrontReleased1);
                    g2d.drawImage(minusImage, null, (int) (0.15 * digitBackH), (int) ((int) ((int) (i * digitBackH)) + 0.1 * digitBackH));
                    g2d.drawImage(plusImage, null, (int) (digitBackW - (0.95 * digitBackH)), (int) ((int) ((int) (i * digitBackH)) + 0.1 * digitBackH));
                }
                break;
            case 24:
                // Shore button
                final BufferedImage shorepowerImage = KlokkenBuffer.getInstance().getIcon("icon-shorepower.png", (int) (0.8 * digitBackH), skinColors.colorMenuFrontReleased1);
                final BufferedImage connectedImage = KlokkenBuffer.getInstance().getIcon("icon-shorepower.png", (int) (0.8 * digitBackH), skinColors.colorMenuFrontPressed1);
                g2d.drawImage(shorepowerImage, null, (int) (0.15 * digitBackH), (int) (0.1 * digitBackH));
                g2d.drawImage(connectedImage, null, (int) (0.15 * digitBackH), (int) ((int) ((int) digitBackH + (0.1 * digitBackH))));
                break;
            case 25:
                // Generator button
                final BufferedImage generatorImage = KlokkenBuffer.getInstance().getIcon("icon-generator.png", (int) (0.8 * digitBackH), skinColors.colorMenuFrontReleased1);
                final BufferedImage runningImage = KlokkenBuffer.getInstance().getIcon("icon-generator.png", (int) (0.8 * digitBackH), skinColors.colorMenuFrontPressed1);
                g2d.drawImage(generatorImage, null, (int) (0.15 * digitBackH), (int) (0.1 * digitBackH));
                g2d.drawImage(runningImage, null, (int) (0.15 * digitBackH), (int) ((int) ((int) digitBackH + (0.1 * digitBackH))));
                break;
        }
    }

}

package com.ralnemex.netwerk.service.navigatie.layers.datascherm.skin;

import com.ralnemex.netwerk.data.nmea2000.ChargerInverterData;
import com.ralnemex.netwerk.language.LanguageManager;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.TextDrawManager;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.KlokkenBuffer;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

/**
 * Skin-specific layouts for charger and inverter panels, built from rows of slots sized relative
 * to the display width.
 */
public class SkinDrawFunctionsLinssen extends SkinDrawFunctionsAbstract {

    /**
     * Draws the charger/inverter panel with AC input, current limit, and battery and/or generator
     * rows. Which layers and rows appear depends on drawMode and the simple-mode and generator
     * flags.
     */
    @Override
    public void drawDigitalValueWPDCPowerCube(Graphics2D g2d, TextDrawManager tdm, ChargerInverterData cid, int drawMode, int iSpinnerButtonState, double dCurrentLimit, int _w, int _h, int system, boolean bSimpleMode, boolean bHideCurrentLimitAdjust, boolean bShowGeneratorInfo) {
        double xDisplay = getXDisplay(_w, _h);
        double yDisplay = getYDisplayNoBottomOffset(_w, _h);
        double wDisplay = getWDisplay(_w, _h);
        double hDisplay = getHDisplayNoBottomOffset(_w, _h);
        // All slot sizes scale with the display width, not its height. With wDisplay = 500, a row
        // slot is 310 wide and 87.5 high.
        double digitBackW = 0.62d * wDisplay;
        double digitBackH = 0.175d * wDisplay;
        // Row offsets also scale with width, so the three rows sit 45, 155 and 270 below yDisplay
        // when wDisplay = 500. A tall, narrow display does not spread them further apart.
        double digitBack1Y = yDisplay + 0.09 * wDisplay;
        double digitBack2Y = yDisplay + 0.31 * wDisplay;
        double digitBack3Y = yDisplay + 0.54 * wDisplay;
        double digitBack1X = xDisplay + 0.01 * wDisplay;
        double digitBack2X = xDisplay + 0.01 * wDisplay;
        double digitBack3X = xDisplay + 0.01 * wDisplay;

        // WPDC Power Cube
        // Label   Data
        // AC In   AC Data
        // Current Limit , button , data, button
        // Battery DC Data   Generator Data
        if (drawMode == 0 || drawMode == 51) {
            tdm.setColor(skinColors.colorTitleText1);
            // Current Limit label
            tdm.setAlignment(0);
            // The label size and its lift above the slot both derive from the slot width. With
            // digitBackW = 310, the text is 15 high and sits about 11 above the row.
            tdm.drawTextOnlyAscentOnSpot(g2d, LanguageManager.getInstance().getLanguage().getLabelsNavigatie().getString("lblCurrentLimit"), (int) (0.05d * digitBackW), (int) digitBack2X, (int) (digitBack2Y - 0.035d * digitBackW), 0d);

            // AC Data label
            tdm.drawTextOnlyAscentOnSpot(g2d, LanguageManager.getInstance().getLanguage().getLabelsNavigatie().getString("lblACIn"), (int) (0.05d * digitBackW), (int) digitBack1X, (int) (digitBack1Y - 0.035d * digitBackW), 0d);
            
            // Only three of the four flag combinations draw a third-row label. Simple mode without
            // generator info leaves the row empty, and the value branches in case 0 follow the
            // same split.
            if (!bSimpleMode && !bShowGeneratorInfo) {
                // Battery description
                tdm.setAlignment(0);
                tdm.drawTextOnlyAscentOnSpot(g2d, LanguageManager.getInstance().getLanguage().getLabelsNavigatie().getString("lblBattery"), (int) (0.05d * digitBackW), (int) digitBack3X, (int) (digitBack3Y - 0.035d * digitBackW), 0d);
            }
            else if (bSimpleMode && bShowGeneratorInfo) {
                // Generator description
                tdm.setAlignment(0);
                tdm.drawTextOnlyAscentOnSpot(g2d, LanguageManager.getInstance().getLanguage().getLabelsNavigatie().getString("WHISPERPOWER_GENSET"), (int) (0.05d * digitBackW), (int) digitBack3X, (int) (digitBack3Y - 0.035d * digitBackW), 0d);                
            }
            else if (!bSimpleMode && bShowGeneratorInfo) {
                // Battery description
                tdm.setAlignment(0);
                tdm.drawTextOnlyAscentOnSpot(g2d, LanguageManager.getInstance().getLanguage().getLabelsNavigatie().getString("lblBattery"), (int) (0.05d * digitBackW), (int) digitBack3X, (int) (digitBack3Y - 0.035d * digitBackW), 0d);

                // Generator description
                tdm.setAlignment(2);
                // The generator label is anchored at the slot's right edge, so it shares the third
                // row with the battery label drawn at the left.
                tdm.drawTextOnlyAscentOnSpot(g2d, LanguageManager.getInstance().getLanguage().getLabelsNavigatie().getString("WHISPERPOWER_GENSET"), (int) (0.05d * digitBackW), (int) (digitBack3X + digitBackW), (int) (digitBack3Y - 0.035d * digitBackW), 0d);                                
            }
            
        }
        // Mode 51 matches no case and draws only the labels above. Modes 20, 24 and 25 draw only
        // icon strips at the origin. Mode 0 draws both the labels and the live values.
        switch (drawMode) {
            case 20: {
                // Spinner buttons for the states released, minus pressed and plus pressed
                for (int i = 0; i < 3; i++) {
                    // This overwrites the parameter, so any incoming spinner state is ignored in
                    // this mode. i - 1 gives -1, 0 and 1, so row 0 shows minus pressed, row 1
                    // shows both released and row 2 shows plus pressed.
                    iSpinnerButtonState = i - 1;
                    BufferedImage minusImage = KlokkenBuffer.getInstance().getIcon("button-minus.png", (int) (0.8d * digitBackH), (iSpinnerButtonState < 0) ? skinColors.colorMenuFrontPressed1 : skinColors.colorMenuFrontReleased1);
                    BufferedImage plusImage = KlokkenBuffer.getInstance().getIcon("button-plus.png", (int) (0.8d * digitBackH), (iSpinnerButtonState > 0) ? skinColors.colorMenuFrontPressed1 : skinColors.colorMenuFrontReleased1);
                    // The image is drawn from the origin, not the display offset, so the rows are
                    // stacked in a strip. The inner cast truncates each row start, so with
                    // digitBackH = 87.5 row 1 starts at 87 + 8.75 = 95.
                    g2d.drawImage(minusImage, null, (int) (0.15d * digitBackH), (int) ((int) (i * digitBackH) + 0.10d * digitBackH));
                    // The icon is 0.8 slot heights wide, so starting at 0.95 leaves a 0.15 gap on
                    // the right that mirrors the minus inset on the left.
                    g2d.drawImage(plusImage, null, (int) (digitBackW - 0.95d * digitBackH), (int) ((int) (i * digitBackH) + 0.10d * digitBackH));
                }
                break;
            }
            case 24: {
                BufferedImage shorepowerImage = KlokkenBuffer.getInstance().getIcon("icon-shorepower.png", (int) (0.8d * digitBackH), skinColors.colorMenuFrontReleased1);
                // This is the same icon as above in the pressed colour. Row 0 of the strip is
                // released and row 1 is pressed.
                BufferedImage connectedImage = KlokkenBuffer.getInstance().getIcon("icon-shorepower.png", (int) (0.8d * digitBackH), skinColors.colorMenuFrontPressed1);
                g2d.drawImage(shorepowerImage, null, (int) (0.15d * digitBackH), (int) (0.1d * digitBackH));
                g2d.drawImage(connectedImage, null, (int) (0.15d * digitBackH), (int) ((int) digitBackH + 0.10d * digitBackH));
                break;
            }
            case 25: {
                BufferedImage generatorImage = KlokkenBuffer.getInstance().getIcon("icon-generator.png", (int) (0.8d * digitBackH), skinColors.colorMenuFrontReleased1);
                BufferedImage runningImage = KlokkenBuffer.getInstance().getIcon("icon-generator.png", (int) (0.8d * digitBackH), skinColors.colorMenuFrontPressed1);
                g2d.drawImage(generatorImage, null, (int) (0.15d * digitBackH), (int) (0.1d * digitBackH));
                g2d.drawImage(runningImage, null, (int) (0.15d * digitBackH), (int) ((int) digitBackH + 0.10d * digitBackH));
                break;
            }
            case 0: {

                // Current Limit value
                if (!bHideCurrentLimitAdjust) {
                    BufferedImage minusImage = KlokkenBuffer.getInstance().getIcon("button-minus.png", (int) (0.8d * digitBackH), (iSpinnerButtonState < 0) ? skinColors.colorMenuFrontPressed1 : skinColors.colorMenuFrontReleased1);
                    BufferedImage plusImage = KlokkenBuffer.getInstance().getIcon("button-plus.png", (int) (0.8d * digitBackH), (iSpinnerButtonState > 0) ? skinColors.colorMenuFrontPressed1 : skinColors.colorMenuFrontReleased1);
                    g2d.drawImage(minusImage, null, (int) (digitBack2X + 0.15d * digitBackH), (int) (digitBack2Y + 0.1d * digitBackH));
                    g2d.drawImage(plusImage, null, (int) (digitBack2X + digitBackW - 0.95d * digitBackH), (int) (digitBack2Y + 0.1d * digitBackH));
                }
                tdm.setColor(skinColors.colorTitleText1);
                tdm.setAlignment(2);
                // Alignment and formatter are state kept on tdm, so each value sets them before
                // drawing. A later draw inherits whatever was set last, as the battery current
                // does here.
                tdm.setFormatter(0);
                // The value is right-anchored at 0.628 of the slot, which keeps it left of the
                // plus button at about 0.73 of the slot.
                tdm.drawTextOnlyAscentOnSpot(g2d, tdm.number2Text(dCurrentLimit) + " A", (int) (0.36d * digitBackH), (int) (digitBack2X + 0.628d * digitBackW), (int) (digitBack2Y + 0.5 * digitBackH), 0d);

                //       AC Data
                tdm.setColor(skinColors.colorTitleText1);
                tdm.setAlignment(2);
                tdm.setFormatter(0);
                tdm.drawTextOnlyAscentOnSpot(g2d, tdm.number2Text(cid.acInVoltage), (int) (0.3d * digitBackH), (int) (digitBack1X + 0.840d * digitBackW), (int) (digitBack1Y + 0.28 * digitBackH), 0d);
                // AC current uses formatter 1 while the voltage above used formatter 0, so both
                // must be set in this order.
                tdm.setFormatter(1);
                tdm.drawTextOnlyAscentOnSpot(g2d, tdm.number2Text(cid.acInCurrent), (int) (0.3d * digitBackH), (int) (digitBack1X + 0.840d * digitBackW), (int) (digitBack1Y + 0.72 * digitBackH), 0d);
                if (!bSimpleMode && !bShowGeneratorInfo) {
                    // Battery voltage
                    tdm.setFormatter(1);
                    tdm.drawTextOnlyAscentOnSpot(g2d, tdm.number2Text(cid.batteryVoltage), (int) (0.3d * digitBackH), (int) (digitBack3X + 0.840d * digitBackW), (int) (digitBack3Y + 0.28 * digitBackH), 0d);

                    // Battery current
                    tdm.drawTextOnlyAscentOnSpot(g2d, tdm.number2Text(cid.batteryCurrent), (int) (0.3d * digitBackH), (int) (digitBack3X + 0.840d * digitBackW), (int) (digitBack3Y + 0.72 * digitBackH), 0d);
                }
                else if (bSimpleMode && bShowGeneratorInfo) {
                    // Generator load
                    tdm.setFormatter(0);
                    tdm.drawTextOnlyAscentOnSpot(g2d, tdm.number2Text(cid.generatorLoad), (int) (0.3d * digitBackH), (int) (digitBack3X + 0.840d * digitBackW), (int) (digitBack3Y + 0.28 * digitBackH), 0d);

                    // Generator RPM
                    tdm.drawTextOnlyAscentOnSpot(g2d, tdm.number2Text(cid.generatorRPM), (int) (0.3d * digitBackH), (int) (digitBack3X + 0.720d * digitBackW), (int) (digitBack3Y + 0.72 * digitBackH), 0d);
                }  
                else if (!bSimpleMode && bShowGeneratorInfo) {
                    // Battery voltage
                    tdm.setFormatter(1);
                    // When generator data shares the row, the battery values move in to 0.32 of
                    // the slot so they clear the generator values at 0.84.
                    tdm.drawTextOnlyAscentOnSpot(g2d, tdm.number2Text(cid.batteryVoltage), (int) (0.3d * digitBackH), (int) (digitBack3X + 0.320d * digitBackW), (int) (digitBack3Y + 0.28 * digitBackH), 0d);

                    // Battery current
                    tdm.drawTextOnlyAscentOnSpot(g2d, tdm.number2Text(cid.batteryCurrent), (int) (0.3d * digitBackH), (int) (digitBack3X + 0.320d * digitBackW), (int) (digitBack3Y + 0.72 * digitBackH), 0d);

                    // Generator load
                    tdm.setFormatter(0);
                    tdm.drawTextOnlyAscentOnSpot(g2d, tdm.number2Text(cid.generatorLoad), (int) (0.3d * digitBackH), (int) (digitBack3X + 0.840d * digitBackW), (int) (digitBack3Y + 0.28 * digitBackH), 0d);

                    // Generator RPM
                    tdm.drawTextOnlyAscentOnSpot(g2d, tdm.number2Text(cid.generatorRPM), (int) (0.3d * digitBackH), (int) (digitBack3X + 0.720d * digitBackW), (int) (digitBack3Y + 0.72 * digitBackH), 0d);

                }                                        

                // Charger state
                double csW = 0.36d * wDisplay;
                double csH = 0.5d * digitBackH;
                // The charger state is the only element placed by display height, near the bottom
                // of the display and independent of the row layout.
                double csY = yDisplay + 0.94d * hDisplay;
                double csX = xDisplay + 0.65d * wDisplay;
                tdm.setColor(skinColors.colorTitleText1);
                tdm.setAlignment(1);
                // The text is centred over a box that is 0.36 of the display width and starts at
                // 0.65, so it sits at the lower right.
                tdm.drawTextOnlyAscentOnSpot(g2d, cid.sChargerState, (int) (0.45d * csH), (int) (csX + 0.5d * csW), (int) (csY + 0.5d * csH), 0d);
                break;
            }
        }
    }
      
    
    /**
     * Draws the charger panel with a state row, an optional current limit row and battery values.
     * The battery rows move up when current limit adjustment is hidden.
     */
    @Override
    public void drawDigitalValueVictronSkylla(Graphics2D g2d, TextDrawManager tdm, ChargerInverterData cid, int drawMode, int iSpinnerButtonState, double dCurrentLimit, int _w, int _h, int iButtonState, boolean bSimpleMode, boolean bHideCurrentLimitAdjust, boolean bHideSystemStateAdjust) {
        double xDisplay = getXDisplay(_w, _h);
        double yDisplay = getYDisplayNoBottomOffset(_w, _h);
        double wDisplay = getWDisplay(_w, _h);
        double digitBackW = 0.62d * wDisplay;
        double digitBackH = 0.175d * wDisplay;
        double digitBack1Y = yDisplay + 0.09 * wDisplay;
        double digitBack2Y = yDisplay + 0.31 * wDisplay;
        double digitBack3Y = yDisplay + 0.54 * wDisplay;
        double digitBack1X = xDisplay + 0.01 * wDisplay;
        double digitBack2X = xDisplay + 0.01 * wDisplay;
        double digitBack3X = xDisplay + 0.01 * wDisplay;

        // Victron Skylla
        //         state     Data             on/off button
        // Current Limit, button , data, button
        //   Batt voltage      Batt current
        if (drawMode == 0 || drawMode == 51) {
            tdm.setColor(skinColors.colorTitleText1);
            // State label
            tdm.setAlignment(0);
            tdm.drawTextOnlyAscentOnSpot(g2d, LanguageManager.getInstance().getLanguage().getLabelsNavigatie().getString("lblState"), (int) (0.05d * digitBackW), (int) digitBack1X, (int) (digitBack1Y - 0.035d * digitBackW), 0d);

            // Current Limit label
            if (!bHideCurrentLimitAdjust) {
                // When current limit adjustment is shown, the battery takes the third row.
                // Otherwise it moves up into the second row, and the values at the battery branch
                // below must follow the same choice.
                tdm.drawTextOnlyAscentOnSpot(g2d, LanguageManager.getInstance().getLanguage().getLabelsNavigatie().getString("lblCurrentLimit"), (int) (0.05d * digitBackW), (int) digitBack2X, (int) (digitBack2Y - 0.035d * digitBackW), 0d);

                // Battery description
                tdm.drawTextOnlyAscentOnSpot(g2d, LanguageManager.getInstance().getLanguage().getLabelsNavigatie().getString("lblBattery"), (int) (0.05d * digitBackW), (int) digitBack3X, (int) (digitBack3Y - 0.035d * digitBackW), 0d);
            }
            else {
                // Battery description
                tdm.drawTextOnlyAscentOnSpot(g2d, LanguageManager.getInstance().getLanguage().getLabelsNavigatie().getString("lblBattery"), (int) (0.05d * digitBackW), (int) digitBack2X, (int) (digitBack2Y - 0.035d * digitBackW), 0d);
            }
        }
        switch (drawMode) {
            case 20: {
                // Spinner buttons for the states released, minus pressed and plus pressed
                for (int i = 0; i < 3; i++) {
                    iSpinnerButtonState = i - 1;
                    BufferedImage minusImage = KlokkenBuffer.getInstance().getIcon("button-minus.png", (int) (0.8d * digitBackH), (iSpinnerButtonState < 0) ? skinColors.colorMenuFrontPressed1 : skinColors.colorMenuFrontReleased1);
                    BufferedImage plusImage = KlokkenBuffer.getInstance().getIcon("button-plus.png", (int) (0.8d * digitBackH), (iSpinnerButtonState > 0) ? skinColors.colorMenuFrontPressed1 : skinColors.colorMenuFrontReleased1);
                    g2d.drawImage(minusImage, null, (int) (0.15d * digitBackH), (int) ((int) (i * digitBackH) + 0.10d * digitBackH));
                    g2d.drawImage(plusImage, null, (int) (digitBackW - 0.95d * digitBackH), (int) ((int) (i * digitBackH) + 0.10d * digitBackH));
                }
                break;
            }
            case 21: {
                // Row 0 of this strip holds the released off button and row 1 the pressed on
                // button.
                BufferedImage offImage = KlokkenBuffer.getInstance().getIcon("button-off.png", (int) (0.8d * digitBackH), skinColors.colorMenuFrontReleased1);
                BufferedImage onImage = KlokkenBuffer.getInstance().getIcon("button-on.png", (int) (0.8d * digitBackH), skinColors.colorMenuFrontPressed1);
                g2d.drawImage(offImage, null, (int) (0.15d * digitBackH), (int) (0.1d * digitBackH));
                g2d.drawImage(onImage, null, (int) (0.15d * digitBackH), (int) ((int) digitBackH + 0.10d * digitBackH));
                break;
            }
            case 0: {

                // system on/off
                if (!bHideSystemStateAdjust) {
                    // Button state 4 shows the off button and any other value shows the on button,
                    // in the same first-row spot.
                    if (iButtonState == 4) {
                        BufferedImage offImage = KlokkenBuffer.getInstance().getIcon("button-off.png", (int) (0.8d * digitBackH), (iButtonState < 0) ? skinColors.colorMenuFrontPressed1 : skinColors.colorMenuFrontReleased1);
                        g2d.drawImage(offImage, null, (int) (digitBack1X + 0.15d * digitBackH), (int) (digitBack1Y + 0.1d * digitBackH));
                    }
                    else {
                        BufferedImage onImage = KlokkenBuffer.getInstance().getIcon("button-on.png", (int) (0.8d * digitBackH), (iButtonState > 0) ? skinColors.colorMenuFrontPressed1 : skinColors.colorMenuFrontReleased1);
                        g2d.drawImage(onImage, null, (int) (digitBack1X + 0.15d * digitBackH), (int) (digitBack1Y + 0.1d * digitBackH));
                    }
                }

                // Current Limit value
                if (!bHideCurrentLimitAdjust) {
                    BufferedImage minusImage = KlokkenBuffer.getInstance().getIcon("button-minus.png", (int) (0.8d * digitBackH), (iSpinnerButtonState < 0) ? skinColors.colorMenuFrontPressed1 : skinColors.colorMenuFrontReleased1);
                    BufferedImage plusImage = KlokkenBuffer.getInstance().getIcon("button-plus.png", (int) (0.8d * digitBackH), (iSpinnerButtonState > 0) ? skinColors.colorMenuFrontPressed1 : skinColors.colorMenuFrontReleased1);
                    g2d.drawImage(minusImage, null, (int) (digitBack2X + 0.15d * digitBackH), (int) (digitBack2Y + 0.1d * digitBackH));
                    g2d.drawImage(plusImage, null, (int) (digitBack2X + digitBackW - 0.95d * digitBackH), (int) (digitBack2Y + 0.1d * digitBackH));
                    tdm.setColor(skinColors.colorTitleText1);
                    tdm.setAlignment(2);
                    tdm.setFormatter(0);
                    // Unlike the other panel, the current limit value is hidden together with its
                    // buttons.
                    tdm.drawTextOnlyAscentOnSpot(g2d, tdm.number2Text(dCurrentLimit) + " A", (int) (0.36d * digitBackH), (int) (digitBack2X + 0.628d * digitBackW), (int) (digitBack2Y + 0.5 * digitBackH), 0d);
                }

                //       State and AC current
                tdm.setColor(skinColors.colorTitleText1);
                tdm.setAlignment(2);
                tdm.setFormatter(0);
                // The state text is right-anchored further out than the numeric values at 0.84,
                // which leaves more room for a word than for a number.
                tdm.drawTextOnlyAscentOnSpot(g2d, cid.sChargerState, (int) (0.3d * digitBackH), (int) (digitBack1X + 0.950d * digitBackW), (int) (digitBack1Y + 0.28 * digitBackH), 0d);
                tdm.setFormatter(1);
                tdm.drawTextOnlyAscentOnSpot(g2d, tdm.number2Text(cid.acInCurrent), (int) (0.3d * digitBackH), (int) (digitBack1X + 0.840d * digitBackW), (int) (digitBack1Y + 0.72 * digitBackH), 0d);

                // Battery data
                // Battery voltage
                tdm.setColor(skinColors.colorTitleText1);
                tdm.setFormatter(1);
                // This uses the same condition as the battery label, so values and label stay in
                // the same row.
                if (!bHideCurrentLimitAdjust) {
                    tdm.drawTextOnlyAscentOnSpot(g2d, tdm.number2Text(cid.batteryVoltage), (int) (0.3d * digitBackH), (int) (digitBack3X + 0.840d * digitBackW), (int) (digitBack3Y + 0.28 * digitBackH), 0d);
                    // Battery current
                    tdm.drawTextOnlyAscentOnSpot(g2d, tdm.number2Text(cid.batteryCurrent), (int) (0.3d * digitBackH), (int) (digitBack3X + 0.840d * digitBackW), (int) (digitBack3Y + 0.72 * digitBackH), 0d);
                }
                else {
                    tdm.drawTextOnlyAscentOnSpot(g2d, tdm.number2Text(cid.batteryVoltage), (int) (0.3d * digitBackH), (int) (digitBack2X + 0.840d * digitBackW), (int) (digitBack2Y + 0.28 * digitBackH), 0d);
                    // Battery current
                    tdm.drawTextOnlyAscentOnSpot(g2d, tdm.number2Text(cid.batteryCurrent), (int) (0.3d * digitBackH), (int) (digitBack2X + 0.840d * digitBackW), (int) (digitBack2Y + 0.72 * digitBackH), 0d);
                }
                break;
            }
        }
    }
}

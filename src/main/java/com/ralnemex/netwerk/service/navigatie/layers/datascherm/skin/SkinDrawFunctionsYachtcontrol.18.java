package com.ralnemex.netwerk.service.navigatie.layers.datascherm.skin;
import com.ralnemex.netwerk.data.nmea2000.ChargerInverterData;
import com.ralnemex.netwerk.language.LanguageManager;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.TextDrawManager;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.KlokkenBuffer;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

/**
 * Yachtcontrol skin for charger/inverter panels. Each panel is drawn as three stacked value rows
 * on the left of the display area.
 */
public class SkinDrawFunctionsYachtcontrol extends SkinDrawFunctionsAbstract {

    /**
     * drawMode 0 draws labels and live values, and 51 draws labels only. Modes 20, 24 and 25 draw
     * button or icon strips at the image origin rather than inside the display area. Any other
     * mode draws nothing.
     */
    @Override
    public void drawDigitalValueWPDCPowerCube(Graphics2D g2d, TextDrawManager tdm, ChargerInverterData cid, int drawMode, int iSpinnerButtonState, double dCurrentLimit, int _w, int _h, int system, boolean bSimpleMode, boolean bHideCurrentLimitAdjust, boolean bShowGeneratorInfo) {

        double xDisplay = getXDisplay(_w, _h);
        double yDisplay = getYDisplayNoBottomOffset(_w, _h);
        double wDisplay = getWDisplay(_w, _h);
        double hDisplay = getHDisplayNoBottomOffset(_w, _h);

        // Row sizes and offsets all scale with wDisplay, including the heights, so the panel keeps
        // its proportions when only the width changes. With wDisplay = 500: digitBackW = 310,
        // digitBackH = 87.5, and the rows start 45, 155 and 270 below yDisplay.
        double digitBackW = 0.62 * wDisplay;
        double digitBackH = 0.175 * wDisplay;
        double digitBack1Y = yDisplay + 0.09 * wDisplay;
        double digitBack2Y = yDisplay + 0.31 * wDisplay;
        double digitBack3Y = yDisplay + 0.54 * wDisplay;
        double digitBack1X = xDisplay + 0.01 * wDisplay;
        double digitBack2X = xDisplay + 0.01 * wDisplay;
        double digitBack3X = xDisplay + 0.01 * wDisplay;

        if (drawMode == 0 || drawMode == 51) {
            tdm.setColor(skinColors.colorTitleText1);

            tdm.setAlignment(0);
            // Labels use a font of 5% of the row width. They sit 3.5% of the row width above their
            // row, so they never overlap the row's values.
            tdm.drawTextOnlyAscentOnSpot(g2d, LanguageManager.getInstance().getLanguage().getLabelsNavigatie().getString("lblCurrentLimit"),
                    (int) (0.05 * digitBackW), (int) digitBack2X, (int) (digitBack2Y - 0.035 * digitBackW), 0);

            tdm.drawTextOnlyAscentOnSpot(g2d, LanguageManager.getInstance().getLanguage().getLabelsNavigatie().getString("lblACIn"),
                    (int) (0.05 * digitBackW), (int) digitBack1X, (int) (digitBack1Y - 0.035 * digitBackW), 0);

            // What the third row holds depends on both flags. Simple mode without generator info
            // leaves that row empty, both here and in the value section.
            if (!bSimpleMode && !bShowGeneratorInfo) {
                tdm.setAlignment(0);
                tdm.drawTextOnlyAscentOnSpot(g2d, LanguageManager.getInstance().getLanguage().getLabelsNavigatie().getString("lblBattery"),
                        (int) (0.05 * digitBackW), (int) digitBack3X, (int) (digitBack3Y - 0.035 * digitBackW), 0);
            } else if (bSimpleMode && bShowGeneratorInfo) {
                tdm.setAlignment(0);
                tdm.drawTextOnlyAscentOnSpot(g2d, LanguageManager.getInstance().getLanguage().getLabelsNavigatie().getString("WHISPERPOWER_GENSET"),
                        (int) (0.05 * digitBackW), (int) digitBack3X, (int) (digitBack3Y - 0.035 * digitBackW), 0);

            } else if (!bSimpleMode && bShowGeneratorInfo) {
                tdm.setAlignment(0);
                tdm.drawTextOnlyAscentOnSpot(g2d, LanguageManager.getInstance().getLanguage().getLabelsNavigatie().getString("lblBattery"),
                        (int) (0.05 * digitBackW), (int) digitBack3X, (int) (digitBack3Y - 0.035 * digitBackW), 0);

                // The genset label is anchored at the right end of the row, sharing it with the
                // battery label on the left.
                tdm.setAlignment(2);
                tdm.drawTextOnlyAscentOnSpot(g2d, LanguageManager.getInstance().getLanguage().getLabelsNavigatie().getString("WHISPERPOWER_GENSET"),
                        (int) (0.05 * digitBackW), (int) (digitBack3X + digitBackW), (int) (digitBack3Y - 0.035 * digitBackW), 0);
            }
        }

        switch (drawMode) {
            case 0: {

                // The minus button is inset 0.15 row heights from the left. The plus button at
                // digitBackW - 0.95 * digitBackH is 0.8 row heights wide, so its right edge is
                // also 0.15 row heights from the row end. A top offset of 0.1 with a size of 0.8
                // centres both vertically.
                if (!bHideCurrentLimitAdjust) {
                    //Current limit buttons
                    BufferedImage minus = KlokkenBuffer.getInstance().getIcon("button-minus.png", (int) (0.8 * digitBackH), (iSpinnerButtonState < 0) ? skinColors.colorMenuFrontPressed1 : skinColors.colorMenuFrontReleased1);
                    BufferedImage plus = KlokkenBuffer.getInstance().getIcon("button-plus.png", (int) (0.8 * digitBackH), (iSpinnerButtonState > 0) ? skinColors.colorMenuFrontPressed1 : skinColors.colorMenuFrontReleased1);
                    g2d.drawImage(minus, null, (int) (digitBack2X + 0.15 * digitBackH), (int) (digitBack2Y + 0.1 * digitBackH));
                    g2d.drawImage(plus, null, (int) (digitBack2X + digitBackW - 0.95 * digitBackH), (int) (digitBack2Y + 0.1 * digitBackH));
                }

                //Current limit
                tdm.setColor(skinColors.colorTitleText1);
                tdm.setAlignment(2);
                // tdm keeps colour, alignment and formatter between calls. Every later draw
                // depends on the last setter called before it, so reordering these calls changes
                // the output.
                tdm.setFormatter(0);
                tdm.drawTextOnlyAscentOnSpot(g2d, tdm.number2Text(dCurrentLimit) + " A", (int) (0.36 * digitBackH),
                        (int) (digitBack2X + 0.628 * digitBackW), (int) (digitBack2Y + 0.5 * digitBackH), 0);

                //Measured Voltage in
                tdm.setColor(skinColors.colorTitleText1);
                tdm.setAlignment(2);
                tdm.setFormatter(0);
                tdm.drawTextOnlyAscentOnSpot(g2d, tdm.number2Text(cid.acInVoltage), (int) (0.3 * digitBackH),
                        (int) (digitBack1X + 0.84 * digitBackW), (int) (digitBack1Y + 0.28 * digitBackH), 0);

                //Measured Current in
                tdm.setFormatter(1);
                // Formatter 1 applies from here on, unlike the voltage line above.
                tdm.drawTextOnlyAscentOnSpot(g2d, tdm.number2Text(cid.acInCurrent), (int) (0.3 * digitBackH),
                        (int) (digitBack1X + 0.84 * digitBackW), (int) (digitBack1Y + 0.72 * digitBackH), 0);

                if (!bSimpleMode && !bShowGeneratorInfo) {
                    //Measured battery voltage
                    tdm.setFormatter(1);
                    tdm.drawTextOnlyAscentOnSpot(g2d, tdm.number2Text(cid.batteryVoltage), (int) (0.3 * digitBackH),
                            (int) (digitBack3X + 0.84 * digitBackW), (int) (digitBack3Y + 0.28 * digitBackH), 0);

                    //Measured battery current
                    tdm.drawTextOnlyAscentOnSpot(g2d, tdm.number2Text(cid.batteryCurrent), (int) (0.3 * digitBackH),
                            (int) (digitBack3X + 0.84 * digitBackW), (int) (digitBack3Y + 0.72 * digitBackH), 0);
                } else if (bSimpleMode && bShowGeneratorInfo) {
                    //Generator load
                    tdm.setFormatter(0);
                    // Formatter 0, set just above, also applies to the RPM value below.
                    tdm.drawTextOnlyAscentOnSpot(g2d, tdm.number2Text(cid.generatorLoad), (int) (0.3 * digitBackH),
                            (int) (digitBack3X + 0.84 * digitBackW), (int) (digitBack3Y + 0.28 * digitBackH), 0);

                    //Generator RPM
                    tdm.drawTextOnlyAscentOnSpot(g2d, tdm.number2Text(cid.generatorRPM), (int) (0.3 * digitBackH),
                            (int) (digitBack3X + 0.72 * digitBackW), (int) (digitBack3Y + 0.72 * digitBackH), 0);

                } else if (!bSimpleMode && bShowGeneratorInfo) {
                    //Measured battery voltage
                    tdm.setFormatter(1);
                    // Battery values move to 0.32 of the row width, leaving the right side free
                    // for the generator values drawn next.
                    tdm.drawTextOnlyAscentOnSpot(g2d, tdm.number2Text(cid.batteryVoltage), (int) (0.3 * digitBackH),
                            (int) (digitBack3X + 0.32 * digitBackW), (int) (digitBack3Y + 0.28 * digitBackH), 0);

                    //Measured battery current
                    tdm.drawTextOnlyAscentOnSpot(g2d, tdm.number2Text(cid.batteryCurrent), (int) (0.3 * digitBackH),
                            (int) (digitBack3X + 0.32 * digitBackW), (int) (digitBack3Y + 0.72 * digitBackH), 0);

                    //Generator load
                    tdm.setFormatter(0);
                    // Formatter 0 is set again here, because the battery values above left it at
                    // 1.
                    tdm.drawTextOnlyAscentOnSpot(g2d, tdm.number2Text(cid.generatorLoad), (int) (0.3 * digitBackH),
                            (int) (digitBack3X + 0.84 * digitBackW), (int) (digitBack3Y + 0.28 * digitBackH), 0);

                    //Generator RPM
                    tdm.drawTextOnlyAscentOnSpot(g2d, tdm.number2Text(cid.generatorRPM), (int) (0.3 * digitBackH),
                            (int) (digitBack3X + 0.72 * digitBackW), (int) (digitBack3Y + 0.72 * digitBackH), 0);
                }

                //State text area
                double csW = 0.36 * wDisplay;
                double csH = 0.5 * digitBackH;
                // This is the only use of hDisplay. The state text sits 94% of the way down the
                // display, whatever the width-based rows do. With wDisplay = 500, csX = xDisplay +
                // 325, csW = 180, and the text is anchored 415 right of xDisplay.
                double csY = yDisplay + 0.94 * hDisplay;
                double csX = xDisplay + 0.65 * wDisplay;

                //Draw state
                tdm.setColor(skinColors.colorTitleText1);
                tdm.setAlignment(1);
                tdm.drawTextOnlyAscentOnSpot(g2d, cid.sChargerState, (int) (0.45 * csH),
                        (int) (csX + 0.5 * csW), (int) (csY + 0.5 * csH), 0);
                break;
            }
            case 20: {

                //Current limit buttons
                for (int i = 0; i < 3; i++) {

                    // Reassigning the parameter affects only this loop. Row 0 shows minus pressed,
                    // row 1 shows both released, and row 2 shows plus pressed, which gives one
                    // strip row per spinner state.
                    iSpinnerButtonState = i - 1;

                    BufferedImage minus = KlokkenBuffer.getInstance().getIcon("button-minus.png", (int) (0.8 * digitBackH), (iSpinnerButtonState < 0) ? skinColors.colorMenuFrontPressed1 : skinColors.colorMenuFrontReleased1);
                    BufferedImage plus = KlokkenBuffer.getInstance().getIcon("button-plus.png", (int) (0.8 * digitBackH), (iSpinnerButtonState > 0) ? skinColors.colorMenuFrontPressed1 : skinColors.colorMenuFrontReleased1);
                    // Truncating i * digitBackH before adding the offset keeps each row top on a
                    // whole pixel. With digitBackH = 87.5 the rows start at 0, 87 and 175.
                    g2d.drawImage(minus, null, (int) (0.15 * digitBackH), (int) ((int) (i * digitBackH) + 0.1 * digitBackH));
                    g2d.drawImage(plus, null, (int) (digitBackW - 0.95 * digitBackH), (int) ((int) (i * digitBackH) + 0.1 * digitBackH));
                }

                break;
            }
            case 24: {

                //Shore power icons
                BufferedImage up = KlokkenBuffer.getInstance().getIcon("icon-shorepower.png", (int) (0.8 * digitBackH), skinColors.colorMenuFrontReleased1);
                BufferedImage dwn = KlokkenBuffer.getInstance().getIcon("icon-shorepower.png", (int) (0.8 * digitBackH), skinColors.colorMenuFrontPressed1);
                // The released icon is drawn in the first row at the origin and the pressed icon
                // in the row below.
                g2d.drawImage(up, null, (int) (0.15 * digitBackH), (int) (0.1 * digitBackH));
                g2d.drawImage(dwn, null, (int) (0.15 * digitBackH), (int) ((int) digitBackH + 0.1 * digitBackH));
                break;
            }
            case 25: {

                //Generator icons
                BufferedImage up = KlokkenBuffer.getInstance().getIcon("icon-generator.png", (int) (0.8 * digitBackH), skinColors.colorMenuFrontReleased1);
                BufferedImage dwn = KlokkenBuffer.getInstance().getIcon("icon-generator.png", (int) (0.8 * digitBackH), skinColors.colorMenuFrontPressed1);
                // Same two-row layout as the shore power strip: released on top, pressed beneath.
                g2d.drawImage(up, null, (int) (0.15 * digitBackH), (int) (0.1 * digitBackH));
                g2d.drawImage(dwn, null, (int) (0.15 * digitBackH), (int) ((int) digitBackH + 0.1 * digitBackH));
                break;
            }
        }

    }

    /**
     * Row 1 holds the state and the on/off button, row 2 the current limit, and row 3 the battery.
     * If the current limit adjustment is hidden, the battery values move up into row 2 and row 3
     * stays empty.
     */
    @Override
    public void drawDigitalValueVictronSkylla(Graphics2D g2d, TextDrawManager tdm, ChargerInverterData cid, int drawMode, int iSpinnerButtonState, double dCurrentLimit, int _w, int _h, int iButtonState, boolean bSimpleMode, boolean bHideCurrentLimitAdjust, boolean bHideSystemStateAdjust) {

        double xDisplay = getXDisplay(_w, _h);
        double yDisplay = getYDisplayNoBottomOffset(_w, _h);
        double wDisplay = getWDisplay(_w, _h);

        double digitBackW = 0.62 * wDisplay;
        double digitBackH = 0.175 * wDisplay;
        double digitBack1Y = yDisplay + 0.09 * wDisplay;
        double digitBack2Y = yDisplay + 0.31 * wDisplay;
        double digitBack3Y = yDisplay + 0.54 * wDisplay;
        double digitBack1X = xDisplay + 0.01 * wDisplay;
        double digitBack2X = xDisplay + 0.01 * wDisplay;
        double digitBack3X = xDisplay + 0.01 * wDisplay;

        if (drawMode == 0 || drawMode == 51) {
            tdm.setColor(skinColors.colorTitleText1);

            tdm.setAlignment(0);
            tdm.drawTextOnlyAscentOnSpot(g2d, LanguageManager.getInstance().getLanguage().getLabelsNavigatie().getString("lblState"),
                    (int) (0.05 * digitBackW), (int) digitBack1X, (int) (digitBack1Y - 0.035 * digitBackW), 0);

            // The label positions here follow the same shift as the battery values further down,
            // so labels and values stay on the same row.
            if (!bHideCurrentLimitAdjust) {
                tdm.drawTextOnlyAscentOnSpot(g2d, LanguageManager.getInstance().getLanguage().getLabelsNavigatie().getString("lblCurrentLimit"),
                        (int) (0.05 * digitBackW), (int) digitBack2X, (int) (digitBack2Y - 0.035 * digitBackW), 0);

                tdm.drawTextOnlyAscentOnSpot(g2d, LanguageManager.getInstance().getLanguage().getLabelsNavigatie().getString("lblBattery"),
                        (int) (0.05 * digitBackW), (int) digitBack3X, (int) (digitBack3Y - 0.035 * digitBackW), 0);
            } else {
                tdm.drawTextOnlyAscentOnSpot(g2d, LanguageManager.getInstance().getLanguage().getLabelsNavigatie().getString("lblBattery"),
                        (int) (0.05 * digitBackW), (int) digitBack2X, (int) (digitBack2Y - 0.035 * digitBackW), 0);
            }

        }

        switch (drawMode) {
            case 0: {

                // The on/off button sits at the left of row 1, using the same inset and size as
                // the spinner buttons.
                if (!bHideSystemStateAdjust) {
                    if (iButtonState == 4) { // button state 4: show the off button
                        BufferedImage plus = KlokkenBuffer.getInstance().getIcon("button-off.png", (int) (0.8 * digitBackH), (iButtonState < 0) ? skinColors.colorMenuFrontPressed1 : skinColors.colorMenuFrontReleased1);
                        g2d.drawImage(plus, null, (int) (digitBack1X + 0.15 * digitBackH), (int) (digitBack1Y + 0.1 * digitBackH));
                    } else { // otherwise show the on button
                        // Drawn in the pressed colour whenever iButtonState is positive.
                        BufferedImage minus = KlokkenBuffer.getInstance().getIcon("button-on.png", (int) (0.8 * digitBackH), (iButtonState > 0) ? skinColors.colorMenuFrontPressed1 : skinColors.colorMenuFrontReleased1);
                        g2d.drawImage(minus, null, (int) (digitBack1X + 0.15 * digitBackH), (int) (digitBack1Y + 0.1 * digitBackH));
                    }
                }

                if (!bHideCurrentLimitAdjust) {
                    //Current limit buttons
                    BufferedImage minus = KlokkenBuffer.getInstance().getIcon("button-minus.png", (int) (0.8 * digitBackH), (iSpinnerButtonState < 0) ? skinColors.colorMenuFrontPressed1 : skinColors.colorMenuFrontReleased1);
                    BufferedImage plus = KlokkenBuffer.getInstance().getIcon("button-plus.png", (int) (0.8 * digitBackH), (iSpinnerButtonState > 0) ? skinColors.colorMenuFrontPressed1 : skinColors.colorMenuFrontReleased1);
                    g2d.drawImage(minus, null, (int) (digitBack2X + 0.15 * digitBackH), (int) (digitBack2Y + 0.1 * digitBackH));
                    g2d.drawImage(plus, null, (int) (digitBack2X + digitBackW - 0.95 * digitBackH), (int) (digitBack2Y + 0.1 * digitBackH));
                }

                if (!bHideCurrentLimitAdjust) {
                    //Current limit
                    tdm.setColor(skinColors.colorTitleText1);
                    tdm.setAlignment(2);
                    tdm.setFormatter(0);
                    tdm.drawTextOnlyAscentOnSpot(g2d, tdm.number2Text(dCurrentLimit) + " A", (int) (0.36 * digitBackH),
                            (int) (digitBack2X + 0.628 * digitBackW), (int) (digitBack2Y + 0.5 * digitBackH), 0);
                }

                //Victron Skylla state
                tdm.setColor(skinColors.colorTitleText1);
                tdm.setAlignment(2);
                tdm.setFormatter(0);
                // The state text is anchored at 0.95 of the row width, further right than the
                // numeric values at 0.84. Alignment 2, set above, also carries over to the current
                // value below.
                tdm.drawTextOnlyAscentOnSpot(g2d, cid.sChargerState, (int) (0.3 * digitBackH),
                        (int) (digitBack1X + 0.95 * digitBackW), (int) (digitBack1Y + 0.28 * digitBackH), 0);

                //Measured Current in
                tdm.setFormatter(1);
                // This skin shows only AC input current in row 1. The second line of the row is
                // used, and the first line holds the state text.
                tdm.drawTextOnlyAscentOnSpot(g2d, tdm.number2Text(cid.acInCurrent), (int) (0.3 * digitBackH),
                        (int) (digitBack1X + 0.84 * digitBackW), (int) (digitBack1Y + 0.72 * digitBackH), 0);
                //Measured battery voltage
                tdm.setColor(skinColors.colorTitleText1);
                tdm.setFormatter(1);
                // The color and formatter set just above apply in both branches. Only the target
                // row differs.
                if (!bHideCurrentLimitAdjust) {
                    tdm.drawTextOnlyAscentOnSpot(g2d, tdm.number2Text(cid.batteryVoltage), (int) (0.3 * digitBackH),
                            (int) (digitBack3X + 0.84 * digitBackW), (int) (digitBack3Y + 0.28 * digitBackH), 0);

                    //Measured battery current
                    tdm.drawTextOnlyAscentOnSpot(g2d, tdm.number2Text(cid.batteryCurrent), (int) (0.3 * digitBackH),
                            (int) (digitBack3X + 0.84 * digitBackW), (int) (digitBack3Y + 0.72 * digitBackH), 0);
                } else {
                    tdm.drawTextOnlyAscentOnSpot(g2d, tdm.number2Text(cid.batteryVoltage), (int) (0.3 * digitBackH),
                            (int) (digitBack2X + 0.84 * digitBackW), (int) (digitBack2Y + 0.28 * digitBackH), 0);

                    //Measured battery current
                    tdm.drawTextOnlyAscentOnSpot(g2d, tdm.number2Text(cid.batteryCurrent), (int) (0.3 * digitBackH),
                            (int) (digitBack2X + 0.84 * digitBackW), (int) (digitBack2Y + 0.72 * digitBackH), 0);

                }
                break;
            }
            case 20: {

                //Current limit buttons
                for (int i = 0; i < 3; i++) {

                    // Same strip as the charger panel: minus pressed, then both released, then
                    // plus pressed.
                    iSpinnerButtonState = i - 1;

                    BufferedImage minus = KlokkenBuffer.getInstance().getIcon("button-minus.png", (int) (0.8 * digitBackH), (iSpinnerButtonState < 0) ? skinColors.colorMenuFrontPressed1 : skinColors.colorMenuFrontReleased1);
                    BufferedImage plus = KlokkenBuffer.getInstance().getIcon("button-plus.png", (int) (0.8 * digitBackH), (iSpinnerButtonState > 0) ? skinColors.colorMenuFrontPressed1 : skinColors.colorMenuFrontReleased1);
                    g2d.drawImage(minus, null, (int) (0.15 * digitBackH), (int) ((int) (i * digitBackH) + 0.1 * digitBackH));
                    g2d.drawImage(plus, null, (int) (digitBackW - 0.95 * digitBackH), (int) ((int) (i * digitBackH) + 0.1 * digitBackH));
                }

                break;
            }
            case 21: {

                //Victron Skylla on off buttons
                BufferedImage up = KlokkenBuffer.getInstance().getIcon("button-off.png", (int) (0.8 * digitBackH), skinColors.colorMenuFrontReleased1);
                // The off button is drawn released on top, and the on button pressed in the row
                // beneath it.
                BufferedImage dwn = KlokkenBuffer.getInstance().getIcon("button-on.png", (int) (0.8 * digitBackH), skinColors.colorMenuFrontPressed1);
                g2d.drawImage(up, null, (int) (0.15 * digitBackH), (int) (0.1 * digitBackH));
                g2d.drawImage(dwn, null, (int) (0.15 * digitBackH), (int) ((int) digitBackH + 0.1 * digitBackH));

                break;
            }
        }

    }

}

package com.ralnemex.netwerk.service.navigatie.layers.datascherm.skin;
import com.ralnemex.netwerk.data.nmea2000.ChargerInverterData;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.TextDrawManager;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.EnergyLayout;
import java.awt.Color;
import java.awt.Graphics2D;

/**
 * Skin that draws the digital charger/inverter screens for the Mastervolt Mass Combi models from
 * ChargerInverterData.
 */
public class SkinDrawFunctionsOriginal extends SkinDrawFunctionsAbstract {

    // =========================================================================================
    // Mastervolt Mass Combi; Mass Combi Pro below uses the same layout.
    // =========================================================================================
    @Override
    public void drawDigitalValueMastervoltMassCombi(Graphics2D g2d, TextDrawManager tdm, ChargerInverterData cid,
                                                    int _w, int _h, int iDataServer,
                                                    EnergyLayout el, boolean bSimpleMode) {
        // All sizes and positions below are fractions of this display rectangle, truncated to int
        // only when drawn.
        double xDisplay = getXDisplay(_w, _h);
        double yDisplay = getYDisplay(_w, _h);
        double wDisplay = getWDisplay(_w, _h);
        double hDisplay = getHDisplay(_w, _h);

        // The corner arc scales with display width, 25 px for a width of 1000. The switch panel
        // fills use 0.8 of it so they follow the inset outline.
        double arcw = 0.025 * wDisplay;
        double digitBackW, digitBackH;
        double digitBack1X, digitBack1Y;
        double digitBack2X, digitBack2Y;
        double digitBack3X, digitBack3Y;
        double digitBack4X, digitBack4Y;
        double digitBackSchakelaarsW, digitBackSchakelaarsH;
        double digitBackSchakelaarsX1, digitBackSchakelaarsY1;
        double digitBackSchakelaarsX2, digitBackSchakelaarsY2;
        double sideoffsetfactorX = 0.008;
        double sideoffsetfactorY = 0.01;

        digitBackW = 0.28 * wDisplay;
        digitBackH = 0.25 * hDisplay;
        digitBackSchakelaarsW = 0.28 * wDisplay;
        digitBackSchakelaarsH = 0.25 * hDisplay;

        if (iDataServer == 1) {//4DataServer
            digitBackSchakelaarsW = 0.4 * wDisplay;
            digitBackSchakelaarsH = 0.26 * hDisplay;
        }

        digitBack1X = xDisplay + sideoffsetfactorX * wDisplay;
        digitBack1Y = yDisplay + sideoffsetfactorY * hDisplay;
        // Right-hand boxes mirror the left margin. With wDisplay 1000, digitBackW is 280 and the
        // box starts at 712, so its right edge at 992 leaves the same 8 px as the left box's
        // offset.
        digitBack2X = xDisplay + (wDisplay - digitBackW - sideoffsetfactorX * wDisplay);
        digitBack2Y = yDisplay + sideoffsetfactorY * hDisplay;
        digitBack3X = xDisplay + sideoffsetfactorX * wDisplay;
        // Bottom boxes mirror the top margin. With hDisplay 600 the box is 150 high and starts at
        // 444, ending 6 px above the bottom edge.
        digitBack3Y = yDisplay + (hDisplay - digitBackH - sideoffsetfactorY * hDisplay);
        digitBack4X = xDisplay + (wDisplay - digitBackW - sideoffsetfactorX * wDisplay);
        digitBack4Y = yDisplay + (hDisplay - digitBackH - sideoffsetfactorY * hDisplay);
        digitBackSchakelaarsX1 = xDisplay + sideoffsetfactorX * wDisplay;
        // The switch panels are centred on the display's vertical midline. With hDisplay 600 and
        // height 150, they start at 225.
        digitBackSchakelaarsY1 = yDisplay + 0.5 * hDisplay - 0.5 * digitBackSchakelaarsH;
        digitBackSchakelaarsX2 = xDisplay + (wDisplay - digitBackSchakelaarsW - sideoffsetfactorX * wDisplay);
        digitBackSchakelaarsY2 = yDisplay + 0.5 * hDisplay - 0.5 * digitBackSchakelaarsH;

        g2d.setStroke(STROKE_20_SQUARE);
        g2d.setColor(skinColors.getDigitBack());
        g2d.fillRoundRect((int) digitBack1X, (int) digitBack1Y, (int) digitBackW, (int) digitBackH, (int) arcw, (int) arcw);
        g2d.fillRoundRect((int) digitBack2X, (int) digitBack2Y, (int) digitBackW, (int) digitBackH, (int) arcw, (int) arcw);
        g2d.fillRoundRect((int) digitBack3X, (int) digitBack3Y, (int) digitBackW, (int) digitBackH, (int) arcw, (int) arcw);
        g2d.fillRoundRect((int) digitBack4X, (int) digitBack4Y, (int) digitBackW, (int) digitBackH, (int) arcw, (int) arcw);

        g2d.setColor(skinColors.getButtonBack2());
        g2d.drawRoundRect((int) digitBackSchakelaarsX1, (int) digitBackSchakelaarsY1, (int) digitBackSchakelaarsW, (int) digitBackSchakelaarsH, (int) arcw, (int) arcw);
        g2d.drawRoundRect((int) digitBackSchakelaarsX2, (int) digitBackSchakelaarsY2, (int) digitBackSchakelaarsW, (int) digitBackSchakelaarsH, (int) arcw, (int) arcw);
        g2d.setColor(skinColors.getButtonBack2());
        // The fill is inset by 3 px at left and top and shrunk by 5 px, leaving a 3 px band at
        // left and top and 2 px at right and bottom. For a width of 280 it spans 3..278 inside the
        // outline, and it must come after the outline so it covers the outline's inner part.
        g2d.fillRoundRect((int) (digitBackSchakelaarsX1 + 3), (int) (digitBackSchakelaarsY1 + 3),
                (int) (digitBackSchakelaarsW - 5), (int) (digitBackSchakelaarsH - 5), (int) (arcw * 0.8), (int) (arcw * 0.8));

        g2d.fillRoundRect((int) (digitBackSchakelaarsX2 + 3), (int) (digitBackSchakelaarsY2 + 3),
                (int) (digitBackSchakelaarsW - 5), (int) (digitBackSchakelaarsH - 5), (int) (arcw * 0.8), (int) (arcw * 0.8));
        tdm.setColor(skinColors.colorDigitText);
        tdm.setAlignment(0);
        // An active input of 0 shows just "In"; any other value is appended, as in "In 2".
        String sIn = "In" + ((cid.acActiveInput != 0) ? (" " + cid.acActiveInput) : "");
        // "In" is placed just beyond the right edge of box 1 and "Out" just before the left edge
        // of box 2, both a quarter of the box height down.
        tdm.drawTextOnSpot(g2d, sIn, (int) (0.06 * hDisplay), (int) (digitBack1X + 1.04 * digitBackW), (int) (digitBack1Y + 0.25 * digitBackH), 0.0);
        tdm.setAlignment(2);
        tdm.drawTextOnSpot(g2d, "Out", (int) (0.06 * hDisplay), (int) (digitBack2X - 0.04 * digitBackW), (int) (digitBack2Y + 0.25 * digitBackH), 0.0);

        // When cid.bDraw4DataServer is set, only the panels and the In/Out labels are drawn, with
        // no leds or readings.
        if (!cid.bDraw4DataServer) {
            Color colorLedAanUit23Off = cdf.scaleColor(skinColors.victronBlueLed, -0.7);
            Color colorLedAanUit24Off = cdf.scaleColor(skinColors.victronBlueLed, -0.7);
            Color colorLedLoopOff = cdf.scaleColor(skinColors.victronGreenLed, -0.7);
            Color borderColorLedAanUit23 = cdf.scaleColor(skinColors.victronBlueLed, -0.8);
            Color borderColorLedAanUit24 = cdf.scaleColor(skinColors.victronBlueLed, -0.8);
            Color borderColorLedLoop = cdf.scaleColor(skinColors.victronGreenLed, -0.8);
            // Three rows of four leds; in each row only the led matching the current state is lit
            double tdla = 0.0;
            for (int i = 0; i < 4; i++) {
                // Each state field is compared with i from 0 to 3, so a state outside 0..3 leaves
                // every led in that row unlit, and a negative state never lights one.
                Color colorled1 = (i == cid.acInLedState) ? skinColors.victronBlueLed : colorLedAanUit23Off;

                // The in leds start at 0.3 and the out leds at 0.59 of the display width, and tdla
                // shifts each one by 0.031 of the width. With wDisplay 1000 this places them at
                // 300, 331, 362, 393 and 590, 621, 652, 683.
                cdf.drawAnimatedLed(g2d, xDisplay + 0.3 * wDisplay + tdla * wDisplay, digitBack1Y + 0.47 * digitBackH, 0.06 * digitBackW, 0.06 * digitBackW,
                        borderColorLedAanUit23, colorled1);
                Color colorled2 = (i == cid.acOutLedState) ? skinColors.victronBlueLed : colorLedAanUit24Off;
                cdf.drawAnimatedLed(g2d, xDisplay + 0.59 * wDisplay + tdla * wDisplay, digitBack1Y + 0.47 * digitBackH, 0.06 * digitBackW, 0.06 * digitBackW,
                        borderColorLedAanUit24, colorled2);
                Color colorledloop = (i == cid.batteryLedState) ? skinColors.victronGreenLed : colorLedLoopOff;
                // The vertical step tdla * (wDisplay / hDisplay) * hDisplay works out to tdla *
                // wDisplay, so the battery column is spaced exactly like the two horizontal rows.
                // With wDisplay 1000 and hDisplay 600, the leds sit 252, 283, 314 and 345 px below
                // yDisplay.
                cdf.drawAnimatedLed(g2d, xDisplay + 0.5 * wDisplay - 0.03 * digitBackW, yDisplay + 0.42 * hDisplay + tdla * (wDisplay / hDisplay) * hDisplay, 0.06 * digitBackW, 0.06 * digitBackW,
                        borderColorLedLoop, colorledloop);
                tdla += 0.031;
            }
            tdm.setAlignment(2);
            tdm.setFormatter(0);
            // The formatter set on tdm stays in force for later number2Text calls, so each reading
            // sets its own formatter first: 0 for AC voltages, 1 for currents and battery voltage.
            tdm.drawTextAscentOnly(g2d, tdm.number2Text(cid.acInVoltage) + " V", (int) (digitBack1X), (int) (digitBack1Y + 0.05 * digitBackH), (int) (0.95 * digitBackW), (int) (0.4 * digitBackH));
            tdm.setFormatter(1);
            // Each box holds two readings. The upper one starts 5% down and the lower one 55%
            // down, each 40% of the box height and 95% of its width.
            tdm.drawTextAscentOnly(g2d, tdm.number2Text(cid.acInCurrent) + " A", (int) (digitBack1X), (int) (digitBack1Y + 0.55 * digitBackH), (int) (0.95 * digitBackW), (int) (0.4 * digitBackH));

            tdm.setFormatter(0);
            tdm.drawTextAscentOnly(g2d, tdm.number2Text(cid.acOutVoltage) + " V", (int) (digitBack2X), (int) (digitBack2Y + 0.05 * digitBackH), (int) (0.95 * digitBackW), (int) (0.4 * digitBackH));
            tdm.setFormatter(1);
            tdm.drawTextAscentOnly(g2d, tdm.number2Text(cid.acOutCurrent) + " A", (int) (digitBack2X), (int) (digitBack2Y + 0.55 * digitBackH), (int) (0.95 * digitBackW), (int) (0.4 * digitBackH));

            tdm.setFormatter(1);
            tdm.drawTextAscentOnly(g2d, tdm.number2Text(cid.batteryVoltage) + " V", (int) (digitBack3X), (int) (digitBack3Y + 0.05 * digitBackH), (int) (0.95 * digitBackW), (int) (0.4 * digitBackH));
            tdm.drawTextAscentOnly(g2d, tdm.number2Text(cid.batteryCurrent) + " A", (int) (digitBack3X), (int) (digitBack3Y + 0.55 * digitBackH), (int) (0.95 * digitBackW), (int) (0.4 * digitBackH));
        }
    }

    // =========================================================================================
    // Mastervolt Mass Combi Pro; same drawing as Mass Combi above.
    // =========================================================================================
    @Override
    public void drawDigitalValueMastervoltMassCombiPro(Graphics2D g2d, TextDrawManager tdm, ChargerInverterData cid,
                                                       int _w, int _h, int iDataServer,
                                                       EnergyLayout el, boolean bSimpleMode) {
        double xDisplay = getXDisplay(_w, _h);
        double yDisplay = getYDisplay(_w, _h);
        double wDisplay = getWDisplay(_w, _h);
        double hDisplay = getHDisplay(_w, _h);

        double arcw = 0.025 * wDisplay;
        double digitBackW, digitBackH;
        double digitBack1X, digitBack1Y;
        double digitBack2X, digitBack2Y;
        double digitBack3X, digitBack3Y;
        double digitBack4X, digitBack4Y;
        double digitBackSchakelaarsW, digitBackSchakelaarsH;
        double digitBackSchakelaarsX1, digitBackSchakelaarsY1;
        double digitBackSchakelaarsX2, digitBackSchakelaarsY2;
        double sideoffsetfactorX = 0.008;
        double sideoffsetfactorY = 0.01;


        digitBackW = 0.28 * wDisplay;
        digitBackH = 0.25 * hDisplay;
        digitBackSchakelaarsW = 0.28 * wDisplay;
        digitBackSchakelaarsH = 0.25 * hDisplay;

        if (iDataServer == 1) {//4DataServer
            digitBackSchakelaarsW = 0.4 * wDisplay;
            digitBackSchakelaarsH = 0.26 * hDisplay;
        }
        digitBack1X = xDisplay + sideoffsetfactorX * wDisplay;
        digitBack1Y = yDisplay + sideoffsetfactorY * hDisplay;
        digitBack2X = xDisplay + (wDisplay - digitBackW - sideoffsetfactorX * wDisplay);
        digitBack2Y = yDisplay + sideoffsetfactorY * hDisplay;
        digitBack3X = xDisplay + sideoffsetfactorX * wDisplay;
        digitBack3Y = yDisplay + (hDisplay - digitBackH - sideoffsetfactorY * hDisplay);
        digitBack4X = xDisplay + (wDisplay - digitBackW - sideoffsetfactorX * wDisplay);
        digitBack4Y = yDisplay + (hDisplay - digitBackH - sideoffsetfactorY * hDisplay);
        digitBackSchakelaarsX1 = xDisplay + sideoffsetfactorX * wDisplay;
        digitBackSchakelaarsY1 = yDisplay + 0.5 * hDisplay - 0.5 * digitBackSchakelaarsH;
        digitBackSchakelaarsX2 = xDisplay + (wDisplay - digitBackSchakelaarsW - sideoffsetfactorX * wDisplay);
        digitBackSchakelaarsY2 = yDisplay + 0.5 * hDisplay - 0.5 * digitBackSchakelaarsH;

        g2d.setStroke(STROKE_20_SQUARE);
        g2d.setColor(skinColors.getDigitBack());
        g2d.fillRoundRect((int) digitBack1X, (int) digitBack1Y, (int) digitBackW, (int) digitBackH, (int) arcw, (int) arcw);
        g2d.fillRoundRect((int) digitBack2X, (int) digitBack2Y, (int) digitBackW, (int) digitBackH, (int) arcw, (int) arcw);
        g2d.fillRoundRect((int) digitBack3X, (int) digitBack3Y, (int) digitBackW, (int) digitBackH, (int) arcw, (int) arcw);
        g2d.fillRoundRect((int) digitBack4X, (int) digitBack4Y, (int) digitBackW, (int) digitBackH, (int) arcw, (int) arcw);

        g2d.setColor(skinColors.getButtonBack2());
        g2d.drawRoundRect((int) digitBackSchakelaarsX1, (int) digitBackSchakelaarsY1, (int) digitBackSchakelaarsW, (int) digitBackSchakelaarsH, (int) arcw, (int) arcw);
        g2d.drawRoundRect((int) digitBackSchakelaarsX2, (int) digitBackSchakelaarsY2, (int) digitBackSchakelaarsW, (int) digitBackSchakelaarsH, (int) arcw, (int) arcw);
        g2d.setColor(skinColors.getButtonBack2());
        g2d.fillRoundRect((int) (digitBackSchakelaarsX1 + 3), (int) (digitBackSchakelaarsY1 + 3),
                (int) (digitBackSchakelaarsW - 5), (int) (digitBackSchakelaarsH - 5), (int) (arcw * 0.8), (int) (arcw * 0.8));

        g2d.fillRoundRect((int) (digitBackSchakelaarsX2 + 3), (int) (digitBackSchakelaarsY2 + 3),
                (int) (digitBackSchakelaarsW - 5), (int) (digitBackSchakelaarsH - 5), (int) (arcw * 0.8), (int) (arcw * 0.8));
        tdm.setColor(skinColors.colorDigitText);
        tdm.setAlignment(0);
        String sIn = "In" + ((cid.acActiveInput != 0) ? (" " + cid.acActiveInput) : "");
        tdm.drawTextOnSpot(g2d, sIn, (int) (0.06 * hDisplay), (int) (digitBack1X + 1.04 * digitBackW), (int) (digitBack1Y + 0.25 * digitBackH), 0.0);
        tdm.setAlignment(2);
        tdm.drawTextOnSpot(g2d, "Out", (int) (0.06 * hDisplay), (int) (digitBack2X - 0.04 * digitBackW), (int) (digitBack2Y + 0.25 * digitBackH), 0.0);

        if (!cid.bDraw4DataServer) {
            Color colorLedAanUit23Off = cdf.scaleColor(skinColors.victronBlueLed, -0.7);
            Color colorLedAanUit24Off = cdf.scaleColor(skinColors.victronBlueLed, -0.7);
            Color colorLedLoopOff = cdf.scaleColor(skinColors.victronGreenLed, -0.7);
            Color borderColorLedAanUit23 = cdf.scaleColor(skinColors.victronBlueLed, -0.8);
            Color borderColorLedAanUit24 = cdf.scaleColor(skinColors.victronBlueLed, -0.8);
            Color borderColorLedLoop = cdf.scaleColor(skinColors.victronGreenLed, -0.8);
            // Three rows of four leds; in each row only the led matching the current state is lit
            double tdla = 0.0;
            for (int i = 0; i < 4; i++) {
                Color colorled1 = (i == cid.acInLedState) ? skinColors.victronBlueLed : colorLedAanUit23Off;

                cdf.drawAnimatedLed(g2d, xDisplay + 0.3 * wDisplay + tdla * wDisplay, digitBack1Y + 0.47 * digitBackH, 0.06 * digitBackW, 0.06 * digitBackW,
                        borderColorLedAanUit23, colorled1);
                Color colorled2 = (i == cid.acOutLedState) ? skinColors.victronBlueLed : colorLedAanUit24Off;
                cdf.drawAnimatedLed(g2d, xDisplay + 0.59 * wDisplay + tdla * wDisplay, digitBack1Y + 0.47 * digitBackH, 0.06 * digitBackW, 0.06 * digitBackW,
                        borderColorLedAanUit24, colorled2);
                Color colorledloop = (i == cid.batteryLedState) ? skinColors.victronGreenLed : colorLedLoopOff;
                cdf.drawAnimatedLed(g2d, xDisplay + 0.5 * wDisplay - 0.03 * digitBackW, yDisplay + 0.42 * hDisplay + tdla * (wDisplay / hDisplay) * hDisplay, 0.06 * digitBackW, 0.06 * digitBackW,
                        borderColorLedLoop, colorledloop);
                tdla += 0.031;
            }
            tdm.setAlignment(2);
            tdm.setFormatter(0);
            tdm.drawTextAscentOnly(g2d, tdm.number2Text(cid.acInVoltage) + " V", (int) (digitBack1X), (int) (digitBack1Y + 0.05 * digitBackH), (int) (0.95 * digitBackW), (int) (0.4 * digitBackH));
            tdm.setFormatter(1);
            tdm.drawTextAscentOnly(g2d, tdm.number2Text(cid.acInCurrent) + " A", (int) (digitBack1X), (int) (digitBack1Y + 0.55 * digitBackH), (int) (0.95 * digitBackW), (int) (0.4 * digitBackH));

            tdm.setFormatter(0);
            tdm.drawTextAscentOnly(g2d, tdm.number2Text(cid.acOutVoltage) + " V", (int) (digitBack2X), (int) (digitBack2Y + 0.05 * digitBackH), (int) (0.95 * digitBackW), (int) (0.4 * digitBackH));
            tdm.setFormatter(1);
            tdm.drawTextAscentOnly(g2d, tdm.number2Text(cid.acOutCurrent) + " A", (int) (digitBack2X), (int) (digitBack2Y + 0.55 * digitBackH), (int) (0.95 * digitBackW), (int) (0.4 * digitBackH));

            tdm.setFormatter(1);
            tdm.drawTextAscentOnly(g2d, tdm.number2Text(cid.batteryVoltage) + " V", (int) (digitBack3X), (int) (digitBack3Y + 0.05 * digitBackH), (int) (0.95 * digitBackW), (int) (0.4 * digitBackH));
            tdm.drawTextAscentOnly(g2d, tdm.number2Text(cid.batteryCurrent) + " A", (int) (digitBack3X), (int) (digitBack3Y + 0.55 * digitBackH), (int) (0.95 * digitBackW), (int) (0.4 * digitBackH));
        }
    }

}

package com.ralnemex.netwerk.service.navigatie.layers.datascherm.skin;
import com.ralnemex.netwerk.data.nmea2000.ChargerInverterData;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.TextDrawManager;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.EnergyLayout;
import java.awt.Color;
import java.awt.Graphics2D;

/**
 * Skin drawing for the EMS display. Every position and size is a fraction of the display rectangle
 * from getXDisplay, getYDisplay, getWDisplay and getHDisplay, so the layout scales with _w and _h.
 */
public class SkinDrawFunctionsEMS extends SkinDrawFunctionsAbstract {

    /**
     * Draws four value boxes in the corners, two switch panels centred vertically at the left and
     * right edges, the In and Out labels and, unless cid.bDraw4DataServer is set, the status LEDs
     * and readings. Example with a 1000 by 500 display: each box is 280 by 125, inset 8
     * horizontally and 5 vertically, so box 2 starts at x + 712 and box 3 at y + 370.
     */
    @Override public void drawDigitalValueMastervoltMassCombi(Graphics2D g2d, TextDrawManager tdm, ChargerInverterData cid, int _w, int _h, int iDataServer, EnergyLayout el, boolean bSimpleMode) {
        double xDisplay = getXDisplay(_w, _h);
        double yDisplay = getYDisplay(_w, _h);
        double wDisplay = getWDisplay(_w, _h);
        double hDisplay = getHDisplay(_w, _h);
        double arcw = 0.025*wDisplay;
        double sideoffsetfactorX = 0.008;
        double sideoffsetfactorY = 0.010;
        double digitBackW = 0.28*wDisplay;
        double digitBackH = 0.250*hDisplay;
        double digitBackSchakelaarsW = 0.28*wDisplay;
        double digitBackSchakelaarsH = 0.250*hDisplay;
        // Data server 1 uses larger switch panels, 0.40 by 0.26 of the display instead of 0.28 by
        // 0.25. Their Y centring below follows from the chosen height.
        if (iDataServer == 1) {
            digitBackSchakelaarsW = 0.40*wDisplay;
            digitBackSchakelaarsH = 0.260*hDisplay;
        }
        double digitBack1X = xDisplay + sideoffsetfactorX*wDisplay;
        double digitBack1Y = yDisplay + sideoffsetfactorY*hDisplay;
        double digitBack2X = xDisplay + (wDisplay - digitBackW - sideoffsetfactorX*wDisplay);
        double digitBack2Y = yDisplay + sideoffsetfactorY*hDisplay;
        double digitBack3X = xDisplay + sideoffsetfactorX*wDisplay;
        double digitBack3Y = yDisplay + (hDisplay - digitBackH - sideoffsetfactorY*hDisplay);
        double digitBack4X = xDisplay + (wDisplay - digitBackW - sideoffsetfactorX*wDisplay);
        double digitBack4Y = yDisplay + (hDisplay - digitBackH - sideoffsetfactorY*hDisplay);
        double buttonBorderX = xDisplay + sideoffsetfactorX*wDisplay;
        double buttonBorderY = yDisplay + 0.5*hDisplay - 0.5*digitBackSchakelaarsH;
        double spinnerBorderX = xDisplay + (wDisplay - digitBackSchakelaarsW - sideoffsetfactorX*wDisplay);
        double spinnerBorderY = yDisplay + 0.5*hDisplay - 0.5*digitBackSchakelaarsH;

        g2d.setStroke(STROKE_10_BUTT);
        g2d.setColor(skinColors.getDigitBack());
        // The int casts truncate, so the edges can shift by up to a pixel from the exact
        // fractions.
        g2d.fillRoundRect((int)digitBack1X, (int)digitBack1Y, (int)digitBackW, (int)digitBackH, (int)arcw, (int)arcw);
        g2d.fillRoundRect((int)digitBack2X, (int)digitBack2Y, (int)digitBackW, (int)digitBackH, (int)arcw, (int)arcw);
        g2d.fillRoundRect((int)digitBack3X, (int)digitBack3Y, (int)digitBackW, (int)digitBackH, (int)arcw, (int)arcw);
        g2d.fillRoundRect((int)digitBack4X, (int)digitBack4Y, (int)digitBackW, (int)digitBackH, (int)arcw, (int)arcw);
        g2d.setColor(skinColors.getButtonBack2());
        g2d.drawRoundRect((int)buttonBorderX, (int)buttonBorderY, (int)digitBackSchakelaarsW, (int)digitBackSchakelaarsH, (int)arcw, (int)arcw);
        g2d.drawRoundRect((int)spinnerBorderX, (int)spinnerBorderY, (int)digitBackSchakelaarsW, (int)digitBackSchakelaarsH, (int)arcw, (int)arcw);
        g2d.setColor(skinColors.getButtonBack2());
        // The fill is inset 3 pixels at the top and left but only 2 at the right and bottom,
        // because the size shrinks by 5.
        g2d.fillRoundRect((int)(buttonBorderX+3), (int)(buttonBorderY+3), (int)(digitBackSchakelaarsW-5), (int)(digitBackSchakelaarsH-5), (int)(0.8*arcw), (int)(0.8*arcw));
        g2d.fillRoundRect((int)(spinnerBorderX+3), (int)(spinnerBorderY+3), (int)(digitBackSchakelaarsW-5), (int)(digitBackSchakelaarsH-5), (int)(0.8*arcw), (int)(0.8*arcw));

        tdm.setColor(skinColors.colorDigitText);
        tdm.setAlignment(0); //Links
        // Input 0 shows just "In"; any other value is appended, for example "In 2".
        String sIn = "In" + ((cid.acActiveInput == 0) ? "" : " " + cid.acActiveInput);
        // Left-aligned just to the right of box 1 at 1.04 of its width; "Out" below is
        // right-aligned the mirrored distance to the left of box 2.
        tdm.drawTextOnSpot(g2d, sIn, (int)(0.06*hDisplay), (int)(digitBack1X + 1.04*digitBackW), (int)(digitBack1Y + 0.25*digitBackH), 0);
        tdm.setAlignment(2); //Rechts
        tdm.drawTextOnSpot(g2d, "Out", (int)(0.06*hDisplay), (int)(digitBack2X - 0.04*digitBackW), (int)(digitBack2Y + 0.25*digitBackH), 0);

        // With bDraw4DataServer set, only the backgrounds and labels are drawn, and the LEDs and
        // readings are skipped.
        if (!cid.bDraw4DataServer) {
            Color color = SkinColors.victronBlueLed;
            Color modeBorderLedColor = CommonDrawFunctions.scaleColor(color, -0.80);
            Color colorOff = CommonDrawFunctions.scaleColor(color, -0.70);
            Color colorOn = SkinColors.victronBlueLed;
            color = SkinColors.victronBlueLed;
            Color modeBorderLedColor2 = CommonDrawFunctions.scaleColor(color, -0.80);
            Color colorOff2 = CommonDrawFunctions.scaleColor(color, -0.70);
            Color colorOn2 = SkinColors.victronBlueLed;
            color = SkinColors.victronGreenLed;
            Color batteryModeBorderColor = CommonDrawFunctions.scaleColor(color, -0.80);
            Color colorOff3 = CommonDrawFunctions.scaleColor(color, -0.70);
            Color colorOn3 = SkinColors.victronGreenLed;
            double dScale = 0.0;
            // Four LEDs per indicator; only the one matching the current state is lit
            for (int ix = 0; ix < 4; ix++) {
                // A state outside 0 to 3 lights none of the four LEDs.
                Color batteryColor = (ix == cid.acInLedState ? colorOn : colorOff);
                cdf.drawAnimatedLed(g2d,
                        xDisplay + 0.30 * wDisplay + dScale * wDisplay,
                        digitBack1Y + 0.47 * digitBackH, 0.060 * digitBackW, 0.060 * digitBackW,
                        modeBorderLedColor, batteryColor);
                batteryColor = (ix == cid.acOutLedState ? colorOn2 : colorOff2);
                cdf.drawAnimatedLed(g2d,
                        xDisplay + 0.59 * wDisplay + dScale * wDisplay,
                        digitBack1Y + 0.47 * digitBackH, 0.060 * digitBackW, 0.060 * digitBackW,
                        modeBorderLedColor2, batteryColor);
                batteryColor = (ix == cid.batteryLedState ? colorOn3 : colorOff3);
                // The battery LEDs form a vertical column at the display centre. dScale *
                // (wDisplay / hDisplay) * hDisplay equals dScale * wDisplay, so the vertical pitch
                // in pixels matches the horizontal pitch of the AC rows.
                cdf.drawAnimatedLed(g2d,
                        xDisplay + 0.50 * wDisplay - 0.030 * digitBackW,
                        yDisplay + 0.42 * hDisplay + dScale * (wDisplay / hDisplay) * hDisplay, 0.060 * digitBackW, 0.060 * digitBackW,
                        batteryModeBorderColor, batteryColor);
                // With wDisplay 1000, the LEDs sit at offsets 0, 31, 62 and 93 pixels. Each LED is
                // 0.06 * 280 = 16.8 pixels wide.
                dScale = dScale + 0.031;
            }

            tdm.setAlignment(2); //Rechts
            // The formatter stays set on tdm until it is changed, so each setFormatter applies to
            // every number after it. Voltages in and out use formatter 0, and currents use
            // formatter 1.
            tdm.setFormatter(0);
            tdm.drawTextAscentOnly(g2d, tdm.number2Text(cid.acInVoltage) + " V", (int)(digitBack1X), (int)(digitBack1Y +0.05*digitBackH), (int)(0.95*digitBackW), (int)(0.40*digitBackH));
            tdm.setFormatter(1);
            tdm.drawTextAscentOnly(g2d, tdm.number2Text(cid.acInCurrent) + " A", (int)(digitBack1X), (int)(digitBack1Y +0.55*digitBackH), (int)(0.95*digitBackW), (int)(0.40*digitBackH));
            tdm.setFormatter(0);
            tdm.drawTextAscentOnly(g2d, tdm.number2Text(cid.acOutVoltage) + " V", (int)(digitBack2X), (int)(digitBack2Y +0.05*digitBackH), (int)(0.95*digitBackW), (int)(0.40*digitBackH));
            tdm.setFormatter(1);
            tdm.drawTextAscentOnly(g2d, tdm.number2Text(cid.acOutCurrent) + " A", (int)(digitBack2X), (int)(digitBack2Y +0.55*digitBackH), (int)(0.95*digitBackW), (int)(0.4*digitBackH));
            tdm.setFormatter(1);
            tdm.drawTextAscentOnly(g2d, tdm.number2Text(cid.batteryVoltage) + " V", (int)(digitBack3X), (int)(digitBack3Y +0.05*digitBackH), (int)(0.95*digitBackW), (int)(0.40*digitBackH));
            // Battery current has no setFormatter of its own. It is formatted with formatter 1,
            // which was set for the battery voltage, so moving or removing that call changes both
            // readings.
            tdm.drawTextAscentOnly(g2d, tdm.number2Text(cid.batteryCurrent) + " A", (int)(digitBack3X), (int)(digitBack3Y +0.55*digitBackH), (int)(0.95*digitBackW), (int)(0.40*digitBackH));
        }
    }

    /**
     * Draws the same layout, LEDs and readings as drawDigitalValueMastervoltMassCombi, using the
     * same fractions and the same iDataServer and bDraw4DataServer rules.
     */
    @Override public void drawDigitalValueMastervoltMassCombiPro(Graphics2D g2d, TextDrawManager tdm, ChargerInverterData cid, int _w, int _h, int iDataServer, EnergyLayout el, boolean bSimpleMode) {
        double xDisplay = getXDisplay(_w, _h);
        double yDisplay = getYDisplay(_w, _h);
        double wDisplay = getWDisplay(_w, _h);
        double hDisplay = getHDisplay(_w, _h);
        double arcw = 0.025*wDisplay;
        double sideoffsetfactorX = 0.008;
        double sideoffsetfactorY = 0.010;
        double digitBackW = 0.28*wDisplay;
        double digitBackH = 0.250*hDisplay;
        double digitBackSchakelaarsW = 0.28*wDisplay;
        double digitBackSchakelaarsH = 0.250*hDisplay;
        // Data server 1 widens the switch panels to 0.40 of the display width and raises their
        // height to 0.26.
        if (iDataServer == 1) {
            digitBackSchakelaarsW = 0.40*wDisplay;
            digitBackSchakelaarsH = 0.260*hDisplay;
        }
        double digitBack1X = xDisplay + sideoffsetfactorX*wDisplay;
        double digitBack1Y = yDisplay + sideoffsetfactorY*hDisplay;
        double digitBack2X = xDisplay + (wDisplay - digitBackW - sideoffsetfactorX*wDisplay);
        double digitBack2Y = yDisplay + sideoffsetfactorY*hDisplay;
        double digitBack3X = xDisplay + sideoffsetfactorX*wDisplay;
        double digitBack3Y = yDisplay + (hDisplay - digitBackH - sideoffsetfactorY*hDisplay);
        double digitBack4X = xDisplay + (wDisplay - digitBackW - sideoffsetfactorX*wDisplay);
        double digitBack4Y = yDisplay + (hDisplay - digitBackH - sideoffsetfactorY*hDisplay);
        double buttonBorderX = xDisplay + sideoffsetfactorX*wDisplay;
        double buttonBorderY = yDisplay + 0.5*hDisplay - 0.5*digitBackSchakelaarsH;
        double spinnerBorderX = xDisplay + (wDisplay - digitBackSchakelaarsW - sideoffsetfactorX*wDisplay);
        double spinnerBorderY = yDisplay + 0.5*hDisplay - 0.5*digitBackSchakelaarsH;

        g2d.setStroke(STROKE_10_BUTT);
        g2d.setColor(skinColors.getDigitBack());
        g2d.fillRoundRect((int)digitBack1X, (int)digitBack1Y, (int)digitBackW, (int)digitBackH, (int)arcw, (int)arcw);
        g2d.fillRoundRect((int)digitBack2X, (int)digitBack2Y, (int)digitBackW, (int)digitBackH, (int)arcw, (int)arcw);
        g2d.fillRoundRect((int)digitBack3X, (int)digitBack3Y, (int)digitBackW, (int)digitBackH, (int)arcw, (int)arcw);
        g2d.fillRoundRect((int)digitBack4X, (int)digitBack4Y, (int)digitBackW, (int)digitBackH, (int)arcw, (int)arcw);
        g2d.setColor(skinColors.getButtonBack2());
        g2d.drawRoundRect((int)buttonBorderX, (int)buttonBorderY, (int)digitBackSchakelaarsW, (int)digitBackSchakelaarsH, (int)arcw, (int)arcw);
        g2d.drawRoundRect((int)spinnerBorderX, (int)spinnerBorderY, (int)digitBackSchakelaarsW, (int)digitBackSchakelaarsH, (int)arcw, (int)arcw);
        g2d.setColor(skinColors.getButtonBack2());
        g2d.fillRoundRect((int)(buttonBorderX+3), (int)(buttonBorderY+3), (int)(digitBackSchakelaarsW-5), (int)(digitBackSchakelaarsH-5), (int)(0.8*arcw), (int)(0.8*arcw));
        g2d.fillRoundRect((int)(spinnerBorderX+3), (int)(spinnerBorderY+3), (int)(digitBackSchakelaarsW-5), (int)(digitBackSchakelaarsH-5), (int)(0.8*arcw), (int)(0.8*arcw));

        tdm.setColor(skinColors.colorDigitText);
        tdm.setAlignment(0); //Links
        String sIn = "In" + ((cid.acActiveInput == 0) ? "" : " " + cid.acActiveInput);
        tdm.drawTextOnSpot(g2d, sIn, (int)(0.06*hDisplay), (int)(digitBack1X + 1.04*digitBackW), (int)(digitBack1Y + 0.25*digitBackH), 0);
        tdm.setAlignment(2); //Rechts
        tdm.drawTextOnSpot(g2d, "Out", (int)(0.06*hDisplay), (int)(digitBack2X - 0.04*digitBackW), (int)(digitBack2Y + 0.25*digitBackH), 0);

        // When bDraw4DataServer is set, the method stops after the backgrounds and the In and Out
        // labels.
        if (!cid.bDraw4DataServer) {
            Color color = SkinColors.victronBlueLed;
            Color modeBorderLedColor = CommonDrawFunctions.scaleColor(color, -0.80);
            Color colorOff = CommonDrawFunctions.scaleColor(color, -0.70);
            Color colorOn = SkinColors.victronBlueLed;
            color = SkinColors.victronBlueLed;
            Color modeBorderLedColor2 = CommonDrawFunctions.scaleColor(color, -0.80);
            Color colorOff2 = CommonDrawFunctions.scaleColor(color, -0.70);
            Color colorOn2 = SkinColors.victronBlueLed;
            color = SkinColors.victronGreenLed;
            Color batteryModeBorderColor = CommonDrawFunctions.scaleColor(color, -0.80);
            Color colorOff3 = CommonDrawFunctions.scaleColor(color, -0.70);
            Color colorOn3 = SkinColors.victronGreenLed;
            double dScale = 0.0;
            // Four LEDs per indicator; only the one matching the current state is lit
            for (int ix = 0; ix < 4; ix++) {
                // Only the LED whose index equals the state is lit; states outside 0 to 3 leave
                // all four unlit.
                Color batteryColor = (ix == cid.acInLedState ? colorOn : colorOff);
                cdf.drawAnimatedLed(g2d,
                        xDisplay + 0.30 * wDisplay + dScale * wDisplay,
                        digitBack1Y + 0.47 * digitBackH, 0.060 * digitBackW, 0.060 * digitBackW,
                        modeBorderLedColor, batteryColor);
                batteryColor = (ix == cid.acOutLedState ? colorOn2 : colorOff2);
                cdf.drawAnimatedLed(g2d,
                        xDisplay + 0.59 * wDisplay + dScale * wDisplay,
                        digitBack1Y + 0.47 * digitBackH, 0.060 * digitBackW, 0.060 * digitBackW,
                        modeBorderLedColor2, batteryColor);
                batteryColor = (ix == cid.batteryLedState ? colorOn3 : colorOff3);
                // The vertical step dScale * (wDisplay / hDisplay) * hDisplay reduces to dScale *
                // wDisplay, so the battery column uses the same pixel pitch as the AC rows.
                cdf.drawAnimatedLed(g2d,
                        xDisplay + 0.50 * wDisplay - 0.030 * digitBackW,
                        yDisplay + 0.42 * hDisplay + dScale * (wDisplay / hDisplay) * hDisplay, 0.060 * digitBackW, 0.060 * digitBackW,
                        batteryModeBorderColor, batteryColor);
                dScale = dScale + 0.031;
            }

            tdm.setAlignment(2); //Rechts
            // The formatter setting persists across calls, so the order of these setFormatter
            // calls decides how each following number is formatted.
            tdm.setFormatter(0);
            tdm.drawTextAscentOnly(g2d, tdm.number2Text(cid.acInVoltage) + " V", (int)(digitBack1X), (int)(digitBack1Y +0.05*digitBackH), (int)(0.95*digitBackW), (int)(0.40*digitBackH));
            tdm.setFormatter(1);
            tdm.drawTextAscentOnly(g2d, tdm.number2Text(cid.acInCurrent) + " A", (int)(digitBack1X), (int)(digitBack1Y +0.55*digitBackH), (int)(0.95*digitBackW), (int)(0.40*digitBackH));
            tdm.setFormatter(0);
            tdm.drawTextAscentOnly(g2d, tdm.number2Text(cid.acOutVoltage) + " V", (int)(digitBack2X), (int)(digitBack2Y +0.05*digitBackH), (int)(0.95*digitBackW), (int)(0.40*digitBackH));
            tdm.setFormatter(1);
            tdm.drawTextAscentOnly(g2d, tdm.number2Text(cid.acOutCurrent) + " A", (int)(digitBack2X), (int)(digitBack2Y +0.55*digitBackH), (int)(0.95*digitBackW), (int)(0.4*digitBackH));
            tdm.setFormatter(1);
            tdm.drawTextAscentOnly(g2d, tdm.number2Text(cid.batteryVoltage) + " V", (int)(digitBack3X), (int)(digitBack3Y +0.05*digitBackH), (int)(0.95*digitBackW), (int)(0.40*digitBackH));
            // This reading uses formatter 1 from the battery-voltage line above.
            tdm.drawTextAscentOnly(g2d, tdm.number2Text(cid.batteryCurrent) + " A", (int)(digitBack3X), (int)(digitBack3Y +0.55*digitBackH), (int)(0.95*digitBackW), (int)(0.40*digitBackH));
        }
    }

}

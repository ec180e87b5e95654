/*
 * Computes pixel sizes and rectangles for the parts of energy gauges (AC in/out, current limit,
 * charger state, system, shunt, generator autostart, icons and LEDs) from the gauge size, skin and
 * gauge class. calculate stores the last width, height and skin name and returns at once when they
 * repeat, so callers can call it before each draw and then read the public fields. The gauge's
 * class selects overview or non-overview positions and the victronklok current-limit layout. The
 * "Flat UI" skin uses fixed fractions of the whole gauge; other skins place most boxes relative to
 * the display rectangle reported by skinDrawFunctions.
 */
package com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken;

import java.awt.Rectangle;

public class EnergyLayout {

    /**
     * Cache key for calculate; starting at 0 and an empty name means the first call always
     * computes.
     */
    private int w, h;
    private String skinName = "";
    public double iconSize, buttonSize, chargeIconSize, timeIconSize, sizeCombi, sizeShunt;
    public int ledSize;
    public double xCombiImage, yCombiImage, xShuntImage, yShuntImage;
    public int xACIn, yACIn, wACIn, hACIn;
    public int xACOut, yACOut, wACOut, hACOut;
    public int xCurLim, yCurLim, wCurLim, hCurLim;
    public int xCurLim2, yCurLim2, wCurLim2, hCurLim2;
    public int xSystem, ySystem, wSystem, hSystem;
    public int xSystemSimple, ySystemSimple, wSystemSimple, hSystemSimple;
    public int xChargerState, yChargerState, wChargerState, hChargerState;
    /**
     * Placeholder until calculate has run.
     */
    public Rectangle rectGenAutoStart = new Rectangle(0,0,1,1);
    public int xShunt, yShunt, wShunt, hShunt;

    public void calculate(int _w, int _h, String _skinName, KlokDataType klok)
    {
        // Compared against the clamped stored size, so a request below 2 px does not match the
        // cache and is recomputed on every call.
        if (w == _w && h==_h && skinName.equals(_skinName))
            return;

        // Every class counts as overview except DigitaalMultiControl and
        // DigitaalMasterVoltMultiControl.
        boolean overviewklok=true;
        if (klok instanceof DigitaalMultiControl || klok instanceof DigitaalMasterVoltMultiControl)
            overviewklok = false;

        boolean victronklok = false;
        // The victronklok layout applies to DigitaalMultiControl and DigitaalMultiControl2.
        if (klok instanceof DigitaalMultiControl || klok instanceof DigitaalMultiControl2) {
            if (klok instanceof DigitaalMultiControl) {
                DigitaalMultiControl dm = (DigitaalMultiControl)klok;
                victronklok = true;
            }
            else
            if (klok instanceof DigitaalMultiControl2) {
                DigitaalMultiControl2 dm = (DigitaalMultiControl2)klok;
                victronklok = true;
            }
        }

        // Sizes are at least 2 px, so every fraction below stays non-negative.
        _w = Math.max(2, _w);
        _h = Math.max(2, _h);

        w = _w;
        h = _h;
        skinName =_skinName;
        // Icon and button sizes follow the height; the combi and shunt images follow the width and
        // are centred horizontally, e.g. w=400, h=300 gives sizeCombi 112, xCombiImage 144,
        // yCombiImage 22.
        iconSize = 0.14*h;
        chargeIconSize = 0.055*h;
        timeIconSize = 0.045*h;
        buttonSize = 0.1*h;

        sizeCombi = 0.28*w;
        sizeShunt = 0.15*w;
        xCombiImage = 0.5*w - sizeCombi/2;
        yCombiImage = 0.260*h - sizeCombi/2;

        xShuntImage = 0.5*w - sizeShunt/2;
        yShuntImage = 0.700*h - sizeShunt/2;

        if (skinName.equals("Flat UI")) {
            ledSize = (int)(0.015*w);
            wACIn = (int)(0.28*w);
            hACIn = (int)(0.20*h);
            // Boxes are centred on fractional points using integer half-widths; e.g. w=400, h=300
            // gives wACIn 112, xACIn 60-56=4, hACIn 60, yACIn (int)36.6=36.
            xACIn= (int)(0.150*w-wACIn/2);
            yACIn= (int)(0.222*h-hACIn/2);
            wACOut = (int)(0.28*w);
            hACOut = (int)(0.20*h);
            xACOut= (int)(0.850*w-wACOut/2);
            yACOut= (int)(0.220*h-hACOut/2);

            // Only the generator autostart y differs between overview (43.5%) and non-overview
            // (40.5%).
            int     wGenAutoStart =(int) (overviewklok ? 0.28*w : 0.28*w),
                    hGenAutoStart =(int) (overviewklok ? 0.14*h : 0.14*h),
                    xGenAutoStart = (int) (overviewklok ? 0.15*w-wGenAutoStart/2 : 0.15*w-wGenAutoStart/2),
                    yGenAutoStart = (int) (overviewklok ? 0.435*h-hGenAutoStart/2  : 0.405*h-hGenAutoStart/2);

            rectGenAutoStart = new Rectangle(xGenAutoStart, yGenAutoStart, wGenAutoStart, hGenAutoStart);

            // Only this case sets the second current-limit box; in every other case it keeps its
            // earlier values.
            if (victronklok) {
                wCurLim = (int)(overviewklok ? 0.28*w : 0.36*w);
                hCurLim= (int)(overviewklok ? 0.14*h : 0.14*h);
                xCurLim= (int)(overviewklok ? 0.15*w-wCurLim/2 : 0.27*w-wCurLim/2);
                yCurLim= (int)(overviewklok ? 0.450*h-hCurLim/2 : 0.720*h-hCurLim/2);
                wCurLim2 = (int)(overviewklok ? 0.28*w : 0.36*w);
                hCurLim2 = (int)(overviewklok ? 0.14*h : 0.14*h);
                xCurLim2= (int)(overviewklok ? 0.15*w-wCurLim2/2 : 0.27*w-wCurLim2/2);
                yCurLim2= (int)(overviewklok ? 0.650*h-hCurLim2/2 : 0.90*h-hCurLim2/2);
            }
            else if (klok instanceof DigitaalWhisperPower2) {
                wCurLim = (int)(0.28*w);
                hCurLim= (int)(0.14*h);
                xCurLim= (int)(0.15*w-wCurLim/2);
                yCurLim= (int)(0.620*h-hCurLim/2);
            }
            else {
                wCurLim = (int)(overviewklok ? 0.28*w : 0.36*w);
                hCurLim= (int)(overviewklok ? 0.14*h : 0.14*h);
                xCurLim= (int)(overviewklok ? 0.15*w-wCurLim/2 : 0.27*w-wCurLim/2);
                yCurLim= (int)(overviewklok ? 0.560*h-hCurLim/2 : 0.815*h-hCurLim/2);
            }

            // Charger state sits at the centre in overview and at 73% width otherwise.
            wChargerState = (int)(overviewklok ? 0.28*w : 0.28*w);
            hChargerState= (int)(overviewklok ? 0.14*h : 0.14*h);
            xChargerState= (int)(overviewklok ? 0.50*w-wChargerState/2 : 0.73*w-wChargerState/2);
            yChargerState= (int)(overviewklok ? 0.35*h-hChargerState/2 : 0.405*h-hChargerState/2);

            // The system box and its simple variant sit on the right; non-overview moves them
            // lower.
            wSystem = (int)(overviewklok ? 0.28*w : 0.33*w);
            hSystem= (int)(overviewklok ? 0.36*h : 0.33*h);
            xSystem= (int)(overviewklok ? 0.85*w-wSystem/2 : 0.73*w-wSystem/2);
            ySystem= (int)(overviewklok ? 0.560*h-hSystem/2 : 0.810*h-hSystem/2);
            wSystemSimple = (int)(overviewklok ? 0.28*w : 0.36*w);
            hSystemSimple= (int)(overviewklok ? 0.14*h : 0.14*h);
            xSystemSimple= (int)(overviewklok ? 0.85*w-wSystemSimple/2 : 0.73*w-wSystemSimple/2);
            ySystemSimple= (int)(overviewklok ? 0.620*h-hSystemSimple/2 : 0.840*h-hSystemSimple/2);

            // The shunt box spans 64% of the width near the bottom.
            wShunt = (int)(0.64*w);
            hShunt = (int)(0.20*h);
            xShunt= (int)(0.50*w-wShunt/2);
            yShunt= (int)(0.890*h-hShunt/2);
        }
        else {
            // Other skins report their own display rectangle, and the boxes below are fractions of
            // it offset by its origin.
            double xDisplay = KlokDataType.skinDrawFunctions.getXDisplay(w,h), yDisplay = KlokDataType.skinDrawFunctions.getYDisplay(w,h);
            double wDisplay =  KlokDataType.skinDrawFunctions.getWDisplay(w,h), hDisplay = KlokDataType.skinDrawFunctions.getHDisplay(w,h);

            double x3sButtonPerc,y3sButtonPerc,w3sButtonPerc,h3sButtonPerc, wCSButtonPerc,hCSButtonPerc,xCSButtonPerc,yCSButtonPerc,
                    wGenAutoStartButtonPerc, hGenAutoStartButtonPerc, xGenAutoStartButtonPerc, yGenAutoStartButtonPerc,
                    digitBackW;
            // Fractions of the display: the system button moves from right-centre (overview) to
            // bottom-centre (non-overview).
            x3sButtonPerc = overviewklok ? 0.738 : 0.580;
            y3sButtonPerc = overviewklok ? 0.405 : 0.850;
            w3sButtonPerc = overviewklok ? 0.230 : 0.34;
            h3sButtonPerc = overviewklok ? 0.190 : 0.200;
            wCSButtonPerc = 0.230;
            hCSButtonPerc = 0.125;
            xCSButtonPerc = 0.738;
            yCSButtonPerc = 0.940 - hCSButtonPerc/2;
            wGenAutoStartButtonPerc = 0.25;
            hGenAutoStartButtonPerc = 0.125;
            xGenAutoStartButtonPerc = 0.5 - wGenAutoStartButtonPerc/2;
            yGenAutoStartButtonPerc = 0.940 - hGenAutoStartButtonPerc/2;
            // LED size is 6% of a digit background 28% of the display wide; e.g. wDisplay 300
            // gives 84 and ledSize 5.
            digitBackW=0.28*wDisplay;
            ledSize = (int)(0.06*digitBackW);

            if (victronklok) {
                xCurLim= (int)(xDisplay + (overviewklok ? 0.022 : 0.07) *wDisplay);
                yCurLim= (int)(yDisplay + (overviewklok ? 0.395 : 0.84)*hDisplay);
                wCurLim = (int) (wDisplay*(overviewklok ? 0.25 : 0.36));
                hCurLim=  (int) (hDisplay*(overviewklok ? 0.21 : 0.22));
            }
            else {
                xCurLim= (int)(xDisplay + (overviewklok ? 0.022 : 0.07) *wDisplay);
                yCurLim= (int)(yDisplay + (overviewklok ? 0.395 : 0.84)*hDisplay);
                wCurLim = (int) (wDisplay*(overviewklok ? 0.25 : 0.36));
                hCurLim=  (int) (hDisplay*(overviewklok ? 0.21 : 0.22));
            }

            xSystem = (int) (xDisplay+x3sButtonPerc*wDisplay);
            ySystem = (int) (yDisplay+y3sButtonPerc*hDisplay);
            wSystem = (int) (wDisplay*w3sButtonPerc);
            hSystem = (int) (hDisplay*h3sButtonPerc);

            // The autostart button is 25% wide, centred (starts at 37.5%), and its centre is at
            // 94% of the display height.
            int xGAS =(int) (xDisplay+xGenAutoStartButtonPerc*wDisplay);
            int yGAS =(int) (yDisplay+yGenAutoStartButtonPerc*hDisplay);
            int wGAS =(int) (wDisplay*wGenAutoStartButtonPerc);
            int hGAS =(int) (hDisplay*hGenAutoStartButtonPerc);

            rectGenAutoStart = new Rectangle(xGAS, yGAS, wGAS,hGAS);

            xChargerState= (int) (xDisplay + xCSButtonPerc*wDisplay);
            yChargerState= (int) (yDisplay + yCSButtonPerc*hDisplay);
            wChargerState= (int) (wDisplay*wCSButtonPerc);
            hChargerState= (int) (hDisplay*hCSButtonPerc);

            // AC boxes and shunt still use the whole gauge size, as in Flat UI, but the shunt is
            // only 46% wide.
            wACIn = (int)(0.28*w);
            hACIn = (int)(0.20*h);
            xACIn= (int)(0.150*w-wACIn/2);
            yACIn= (int)(0.222*h-hACIn/2);
            wACOut = (int)(0.28*w);
            hACOut = (int)(0.20*h);
            xACOut= (int)(0.850*w-wACOut/2);
            yACOut= (int)(0.220*h-hACOut/2);

            wShunt = (int)(0.46*w);
            hShunt = (int)(0.20*h);
            xShunt= (int)(0.50*w-wShunt/2);
            yShunt= (int)(0.890*h-hShunt/2);
        }
    }
}

package com.ralnemex.netwerk.service.navigatie.layers.datascherm.skin;

import com.ralnemex.netwerk.data.nmea2000.ChargerInverterData;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.TextDrawManager;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.EnergyLayout;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

public class SkinDrawFunctionsOriginal extends SkinDrawFunctionsAbstract{
    
    @Override
    public void drawDigitalValueMastervoltMassCombiUltra(Graphics2D g2d, TextDrawManager tdm, ChargerInverterData cid,  int _w, int _h, int iDataServer, EnergyLayout el, boolean bSimpleMode){
        // All later coordinates are fractions of this display rectangle, which is derived from _w
        // and _h.
        double xDisplay = getXDisplay(_w,_h);
        double yDisplay = getYDisplay(_w,_h);
        double wDisplay = getWDisplay(_w,_h);
        double hDisplay = getHDisplay(_w,_h);

        // Unlike the other two layouts, this arc is not scaled by edge.
        double arcw = 0.025 * wDisplay;
        double sideoffsetfactorX = 0.008;
        double sideoffsetfactorY = 0.01;

        double digitBackW = 0.28 * wDisplay;
        double digitBackH = 0.25 * hDisplay;

        double digitBackSchakelaarsW = digitBackW;
        double digitBackSchakelaarsH = digitBackH;

        // Only iDataServer 1 enlarges the switch and spinner frames, to 0.4 x 0.26 of the display
        // instead of 0.28 x 0.25.
        if(iDataServer==1){
            digitBackSchakelaarsW = 0.4 * wDisplay;
            digitBackSchakelaarsH = 0.26 * hDisplay;
        }

        double digitBack1X = xDisplay + sideoffsetfactorX * wDisplay;
        double digitBack1Y = yDisplay + sideoffsetfactorY * hDisplay;

        // The box is right-aligned with the same margin as the left side. With wDisplay 1000,
        // width 280 and margin 8 give x = xDisplay+712, so its right edge lands at 992.
        double digitBack2X = xDisplay + (wDisplay - digitBackW - sideoffsetfactorX*wDisplay);
        double digitBack2Y = yDisplay + sideoffsetfactorY * hDisplay;

        double digitBack3X = xDisplay + sideoffsetfactorX * wDisplay;
        double digitBack3Y = yDisplay + (hDisplay - digitBackH - sideoffsetfactorY * hDisplay);

        double digitBack4X = xDisplay + (wDisplay - digitBackW - sideoffsetfactorX*wDisplay);
        double digitBack4Y = yDisplay + (hDisplay - digitBackH - sideoffsetfactorY * hDisplay);

        double buttonBorderX = xDisplay + sideoffsetfactorX * wDisplay ;
        // The frame is centred vertically on the display's midline.
        double buttonBorderY = yDisplay + 0.5*hDisplay - 0.5 * digitBackSchakelaarsH;

        double spinnerBorderX = xDisplay + (wDisplay - digitBackSchakelaarsW - sideoffsetfactorX*wDisplay);
        double spinnerBorderY = yDisplay + 0.5*hDisplay - 0.5 * digitBackSchakelaarsH;

        //boxen
        g2d.setStroke(STROKE_20_SQUARE);
        g2d.setColor(skinColors.getDigitBack());
        g2d.fillRoundRect((int)digitBack1X, (int)digitBack1Y, (int)digitBackW, (int)digitBackH,(int)arcw, (int)arcw);
        g2d.fillRoundRect((int)digitBack2X, (int)digitBack2Y, (int)digitBackW, (int)digitBackH,(int)arcw, (int)arcw);
        g2d.fillRoundRect((int)digitBack3X, (int)digitBack3Y, (int)digitBackW, (int)digitBackH,(int)arcw, (int)arcw);
        g2d.fillRoundRect((int)digitBack4X, (int)digitBack4Y, (int)digitBackW, (int)digitBackH,(int)arcw, (int)arcw);

        //SCHAKELAAR BUTTON
        g2d.setColor(skinColors.getButtonBack2());
        g2d.drawRoundRect((int)buttonBorderX , (int)buttonBorderY,(int)digitBackSchakelaarsW, (int) digitBackSchakelaarsH, (int) arcw, (int) arcw);

        //SPINNERFRAME
        g2d.drawRoundRect((int)spinnerBorderX , (int)spinnerBorderY,(int) digitBackSchakelaarsW, (int) digitBackSchakelaarsH, (int) arcw, (int) arcw);


        g2d.setColor(skinColors.getButtonBack2());
        // The fill goes inside the outline, inset 3 px at the top-left and 2 px at the
        // bottom-right, with an arc 0.8 times as large.
        g2d.fillRoundRect((int)(buttonBorderX+3), (int)(buttonBorderY+3),(int) (digitBackSchakelaarsW -5),(int) (digitBackSchakelaarsH -5), (int) (0.8*arcw), (int)(0.8*arcw));
        g2d.fillRoundRect((int)(spinnerBorderX+3), (int)(spinnerBorderY+3),(int) (digitBackSchakelaarsW -5),(int) (digitBackSchakelaarsH -5), (int)(0.8*arcw), (int)(0.8*arcw));
        tdm.setColor(skinColors.colorDigitText);
        tdm.setAlignment(0);

        // The input number is shown only when it is non-zero: 2 gives "In 2", and 0 gives "In".
        String sIn = "In" + (cid.acActiveInput != 0 ? " " + cid.acActiveInput : "");

        // The label sits 4% of the box width outside box 1, and "Out" sits the same distance
        // outside box 2.
        tdm.drawTextOnSpot(g2d, sIn, (int)(0.06 * hDisplay), (int)(digitBack1X + 1.04 * digitBackW), (int)(digitBack1Y + 0.25 * digitBackH), 0);
        tdm.setAlignment(2);
        tdm.drawTextOnSpot(g2d, "Out", (int)(0.06 * hDisplay), (int)(digitBack2X - 0.04 * digitBackW), (int)(digitBack2Y + 0.25 * digitBackH), 0);


        // When bDraw4DataServer is set, only the boxes and the In/Out labels are drawn. The LEDs
        // and all measured values are skipped.
        if(!cid.bDraw4DataServer) {
            // lege leds
            Color ledoff1 = CommonDrawFunctions.scaleColor(SkinColors.victronBlueLed, -0.7);
            Color ledoff2 = CommonDrawFunctions.scaleColor(SkinColors.victronBlueLed, -0.7);
            Color ledoff3 = CommonDrawFunctions.scaleColor(SkinColors.victronGreenLed, -0.7);
            Color ledborder1 = CommonDrawFunctions.scaleColor(SkinColors.victronBlueLed, -0.8);
            Color ledborder2 = CommonDrawFunctions.scaleColor(SkinColors.victronBlueLed, -0.8);
            Color ledborder3 = CommonDrawFunctions.scaleColor(SkinColors.victronGreenLed, -0.8);

            double ledoffset = 0.0;
            // Each row has four LEDs, and LED i is lit only when its state field equals i. A state
            // outside 0..3 leaves the whole row dark.
            for (int i = 0; i < 4; i++) {
                Color l1;
                if (i == cid.acInLedState) l1 = SkinColors.victronBlueLed;
                else l1 = ledoff1;
                // The LED size is 0.06*digitBackW, which is 0.0168 of wDisplay. The in and out
                // rows share box 1's vertical position, at 47% of its height.
                cdf.drawAnimatedLed(g2d, xDisplay + 0.30 * wDisplay + ledoffset * wDisplay, digitBack1Y + 0.47 * digitBackH, 0.06 * digitBackW, 0.06 * digitBackW, ledborder1, l1);
                Color l2;
                if (i == cid.acOutLedState) l2 = SkinColors.victronBlueLed;
                else l2 = ledoff2;
                cdf.drawAnimatedLed(g2d, xDisplay + 0.59 * wDisplay + ledoffset * wDisplay, digitBack1Y + 0.47 * digitBackH, 0.06 * digitBackW, 0.06 * digitBackW, ledborder2, l2);
                Color l3;
                if (i == cid.batteryLedState) l3 = SkinColors.victronGreenLed;
                else l3 = ledoff3;
                // The vertical step ledoffset*(wDisplay/hDisplay)*hDisplay works out to
                // ledoffset*wDisplay, so this column is spaced by the same pixel distance as the
                // horizontal rows.
                cdf.drawAnimatedLed(g2d, xDisplay + 0.50 * wDisplay - 0.03 * digitBackW, yDisplay + 0.42 * hDisplay + ledoffset * (wDisplay / hDisplay) * hDisplay, 0.06 * digitBackW, 0.06 * digitBackW, ledborder3, l3);
                // Steps are 3.1% of wDisplay, so the first row sits at 0.30, 0.331, 0.362 and
                // 0.393 of the width.
                ledoffset += 0.031;
            }

            tdm.setAlignment(2);
            tdm.setFormatter(0);
            // The formatter is state kept in tdm, so it is set before each value that needs a
            // different one. AC voltages use 0; currents and battery values use 1.
            tdm.drawTextAscentOnly(g2d, tdm.number2Text(cid.acInVoltage) + " V", (int) digitBack1X, (int) (digitBack1Y + 0.05 * digitBackH), (int) (0.95 * digitBackW), (int)(0.4*digitBackH));
            tdm.setFormatter(1);
            tdm.drawTextAscentOnly(g2d, tdm.number2Text(cid.acInCurrent) + " A", (int) digitBack1X, (int) (digitBack1Y + 0.55 * digitBackH), (int) (0.95 * digitBackW), (int)(0.4*digitBackH));

            tdm.setFormatter(0);
            tdm.drawTextAscentOnly(g2d, tdm.number2Text(cid.acOutVoltage) + " V", (int) digitBack2X, (int) (digitBack2Y + 0.05 * digitBackH), (int) (0.95 * digitBackW),(int) (0.4*digitBackH));
            tdm.setFormatter(1);
            tdm.drawTextAscentOnly(g2d, tdm.number2Text(cid.acOutCurrent) + " A", (int)digitBack2X, (int)(digitBack2Y + 0.55 * digitBackH), (int)(0.95 * digitBackW), (int)(0.4*digitBackH));

            tdm.setFormatter(1);
            tdm.drawTextAscentOnly(g2d, tdm.number2Text(cid.batteryVoltage) + " V", (int)digitBack3X, (int)(digitBack3Y + 0.05 * digitBackH), (int)(0.95 * digitBackW), (int)(0.4*digitBackH));
            // This line relies on formatter 1, which was set for the battery voltage above.
            tdm.drawTextAscentOnly(g2d, tdm.number2Text(cid.batteryCurrent) + " A", (int)digitBack3X, (int)(digitBack3Y + 0.55 * digitBackH), (int)(0.95 * digitBackW), (int)(0.4*digitBackH));
        }

    }


    @Override
    public void drawDigitalValueMastervoltMassCharger(Graphics2D g2d, TextDrawManager tdm, String sDeviceStatus, String sChargerStatus, ChargerInverterData cid, int _w, int _h, int iDataServer){
        double xDisplay = getXDisplay(_w,_h);
        double yDisplay = getYDisplay(_w,_h);
        double wDisplay = getWDisplay(_w,_h);
        double hDisplay = getHDisplay(_w,_h);

        // The arc scales with edge. With edge 4 this gives 0.025*wDisplay, the same arc as the
        // combi layout.
        double arcw = edge/4.0 * 0.025 * wDisplay;
        double sideoffsetfactorX = 0.01;
        double sideoffsetfactorY = 0.015;

        double digitBack0W = 0.98 * wDisplay;
        double digitBack0H = 0.30 * hDisplay;

        double digitBack1W = 0.45 * wDisplay;
        double digitBack1H = 0.30 * hDisplay;

        double digitBack2W = 0.45 * wDisplay;
        double digitBack2H = 0.30 * hDisplay;

        double digitBack3W = 0.45 * wDisplay;
        double digitBack3H = 0.30 * hDisplay;

        double digitBack4W = 0.45 * wDisplay;
        double digitBack4H = 0.30 * hDisplay;

        double digitBack0X = xDisplay + sideoffsetfactorX * wDisplay;
        double digitBack0Y = yDisplay + sideoffsetfactorY * hDisplay;

        double digitBack1X = xDisplay + sideoffsetfactorX * wDisplay;
        // Box 0 is at the top, boxes 1 and 2 are centred, and boxes 3 and 4 are at the bottom.
        // Vertically they span 0.015-0.315, 0.35-0.65 and 0.685-0.985, which leaves a gap of 0.035
        // between rows.
        double digitBack1Y = yDisplay + 0.5*hDisplay - 0.5*digitBack1H;

        double digitBack2X = xDisplay + (wDisplay - digitBack2W - sideoffsetfactorX * wDisplay);
        double digitBack2Y = yDisplay + 0.5*hDisplay - 0.5*digitBack2H;

        double digitBack3X = xDisplay + sideoffsetfactorX * wDisplay;
        double digitBack3Y = yDisplay + (hDisplay - digitBack3H - sideoffsetfactorY*hDisplay);

        double digitBack4X = xDisplay + (wDisplay - digitBack4W - sideoffsetfactorX * wDisplay);
        double digitBack4Y = yDisplay + (hDisplay - digitBack4H - sideoffsetfactorY*hDisplay);

        //boxen
        g2d.setStroke(STROKE_20_SQUARE);
        g2d.setColor(skinColors.getDigitBack());
        g2d.fillRoundRect((int)digitBack0X, (int)digitBack0Y, (int)digitBack0W, (int)digitBack0H, (int)arcw, (int)arcw);


        g2d.fillRoundRect((int)digitBack1X, (int)digitBack1Y, (int)digitBack1W, (int)digitBack1H, (int)arcw, (int)arcw);
        g2d.fillRoundRect((int)digitBack2X, (int)digitBack2Y, (int)digitBack2W, (int)digitBack2H, (int)arcw, (int)arcw);

        g2d.setColor(skinColors.getButtonBack2());
        g2d.drawRoundRect((int)digitBack3X, (int)digitBack3Y, (int)digitBack3W, (int)digitBack3H,(int)arcw, (int)arcw);
        g2d.drawRoundRect((int)digitBack4X, (int)digitBack4Y,(int) digitBack4W, (int)digitBack4H, (int)arcw, (int)arcw);

        g2d.setColor(skinColors.getButtonBack2());
        g2d.fillRoundRect((int)(digitBack3X+3), (int)(digitBack3Y+3),(int) (digitBack3W -5),(int) (digitBack3H -5),(int) (0.8*arcw),(int) (0.8*arcw));
        g2d.fillRoundRect((int)(digitBack4X+3), (int)(digitBack4Y+3),(int) (digitBack4W -5),(int) (digitBack4H -5), (int)(0.8*arcw),(int) (0.8*arcw));

        tdm.setColor(skinColors.colorDigitText);

        tdm.setAlignment(0);
        tdm.drawTextOnSpot(g2d, "device status:",  (int) (digitBack0H * 0.2), (int) (digitBack0X + 0.02 * digitBack0W), (int) (digitBack0Y + 0.24 * digitBack0H), 0);
        tdm.drawTextOnSpot(g2d, "charger status:",  (int) (digitBack0H * 0.2), (int) (digitBack0X + 0.02 * digitBack0W), (int) (digitBack0Y + 0.68 * digitBack0H), 0);

        tdm.drawTextOnSpot(g2d, "Voltage",  (int) (digitBack1H * 0.28), (int) (digitBack1X + 0.05 * digitBack1W), (int) (digitBack1Y + 0.2 * digitBack1H), 0);
        tdm.drawTextOnSpot(g2d, "Current",  (int) (digitBack2H * 0.28), (int) (digitBack2X + 0.05 * digitBack2W), (int) (digitBack2Y + 0.2 * digitBack2H), 0);


        if(!cid.bDraw4DataServer){
            // The status values start at 42% of the box width, on the same baselines (0.24 and
            // 0.68) as their labels.
            tdm.drawTextOnSpot(g2d, sDeviceStatus,  (int) (digitBack0H * 0.26), (int) (digitBack0X + 0.42 * digitBack0W), (int) (digitBack0Y + 0.24 * digitBack0H), 0);
            tdm.drawTextOnSpot(g2d, sChargerStatus, (int) (digitBack0H * 0.26), (int) (digitBack0X + 0.42 * digitBack0W), (int) (digitBack0Y + 0.68 * digitBack0H), 0);

            // The alignment changes only after the status text, so the statuses use the same
            // alignment as their labels.
            tdm.setAlignment(2);

            tdm.setFormatter(1);
            tdm.drawTextAscentOnly(g2d, tdm.number2Text(cid.batteryVoltage) + " V", (int)digitBack1X, (int)(digitBack1Y + 0.50 * digitBack1H),(int) (0.95*digitBack1W),(int) (0.4*digitBack1H));
            tdm.drawTextAscentOnly(g2d, tdm.number2Text(cid.batteryCurrent) + " A", (int)digitBack2X, (int)(digitBack2Y + 0.50*digitBack2H),(int) (0.95*digitBack2W),(int) (0.4*digitBack2H));
        }

    }


    @Override
    public void drawDigitalValueMastervoltMassSineInverter(Graphics2D g2d, TextDrawManager tdm, String sDeviceStatus,  ChargerInverterData cid, int _w, int _h, int iDataServer){
        double xDisplay = getXDisplay(_w,_h);
        double yDisplay = getYDisplay(_w,_h);
        double wDisplay = getWDisplay(_w,_h);
        double hDisplay = getHDisplay(_w,_h);

        double arcw = edge/4.0 * 0.025 * wDisplay;
        double sideoffsetfactorX = 0.01;
        double sideoffsetfactorY = 0.015;

        double digitBack0W = 0.98 * wDisplay;
        double digitBack0H = 0.30 * hDisplay;

        double digitBack4W = 0.45 * wDisplay;
        double digitBack4H = 0.30 * hDisplay;

        double digitBack0X = xDisplay + sideoffsetfactorX * wDisplay;
        double digitBack0Y = yDisplay + sideoffsetfactorY * hDisplay;

        // The box is centred horizontally at 0.275*wDisplay and runs from 0.57 to 0.87 of the
        // height.
        double digitBack4X = xDisplay + (0.5*wDisplay - 0.5*digitBack4W);
        double digitBack4Y = yDisplay + 0.57 * hDisplay;

        //boxen
        g2d.setStroke(STROKE_20_SQUARE);
        g2d.setColor(skinColors.getDigitBack());
        g2d.fillRoundRect((int)digitBack0X, (int)digitBack0Y, (int)digitBack0W, (int)digitBack0H, (int)arcw, (int)arcw);

        g2d.setColor(skinColors.getButtonBack2());
        g2d.drawRoundRect((int)digitBack4X, (int)digitBack4Y,(int) digitBack4W, (int)digitBack4H, (int)arcw, (int)arcw);
        g2d.setColor(skinColors.getButtonBack2());
        g2d.fillRoundRect((int)(digitBack4X+3), (int)(digitBack4Y+3),(int) (digitBack4W -5),(int) (digitBack4H -5), (int)(0.8*arcw),(int) (0.8*arcw));

        tdm.setColor(skinColors.colorDigitText);

        // Unlike the charger layout, the label is also inside this check, so no text at all
        // appears when bDraw4DataServer is set.
        if(!cid.bDraw4DataServer){
            // Alignment 1 is paired with an x at the box's horizontal centre.
            tdm.setAlignment(1);
            tdm.drawTextOnSpot(g2d, "device status:", (int) (digitBack0H * 0.20), (int) (digitBack0X + 0.5 * digitBack0W), (int) (digitBack0Y + 0.24 * digitBack0H), 0);
            tdm.drawTextOnSpot(g2d, sDeviceStatus, (int) (digitBack0H * 0.26), (int) (digitBack0X + 0.5 * digitBack0W), (int) (digitBack0Y + 0.62 * digitBack0H), 0);

        }
    }



    /**
     * A new ARGB image starts fully transparent. If drawing throws, the trace is printed and the
     * partly drawn image is still returned; dispose always runs.
     */
    @Override
    public BufferedImage drawStuurautomaatBackgroundType1(int w, int h){
        BufferedImage biImage = new BufferedImage(w,h,BufferedImage.TYPE_INT_ARGB);
        Graphics2D g2d = biImage.createGraphics();

        try{
            // The background is drawn at 0.8w x 0.9h, not at the full image size.
            drawDigitalBackground(g2d, w*0.8, h*0.9, 0.05, 0.16);

            double x1 = w*0.10;
            double y1 = h*0.20;
            // The panel is 0.6w wide and 0.51h high. For 200x100, that gives x1 20, y1 20, w1 120
            // and h1 51.
            double w1 = (w- x1 * 2) * 0.75;
            double h1 = (h- y1 * 2) * 0.85;


            g2d.setColor(Color.BLACK);
            // The panel and its border start one pixel above y1.
            g2d.fillRect((int)x1, (int)y1 - 1, (int)w1, (int)h1);
            // The border uses the instrument panel colour scaled by -0.25.
            g2d.setColor(CommonDrawFunctions.scaleColor(skinColors.colorInstrumentPanel1,-0.25));
            g2d.drawRect((int)x1, (int)y1 - 1, (int)w1, (int)h1);

        }catch(Exception e){
            e.printStackTrace();
        }finally {
            g2d.dispose();
        }

        return biImage;
    }

    /**
     * Draws the same content as drawStuurautomaatBackgroundType1.
     */
    @Override
    public BufferedImage drawStuurautomaatBackgroundType2(int w, int h, boolean bTransparent){
        BufferedImage biImage = new BufferedImage(w,h,BufferedImage.TYPE_INT_ARGB);
        Graphics2D g2d = biImage.createGraphics();

        try{
            drawDigitalBackground(g2d, w*0.8, h*0.9, 0.05, 0.16);

            double x1 = w*0.10;
            double y1 = h*0.20;
            double w1 = (w- x1 * 2) * 0.75;
            double h1 = (h- y1 * 2) * 0.85;


            g2d.setColor(Color.BLACK);
            g2d.fillRect((int)x1, (int)y1 - 1, (int)w1, (int)h1);
            g2d.setColor(CommonDrawFunctions.scaleColor(skinColors.colorInstrumentPanel1,-0.25));
            g2d.drawRect((int)x1, (int)y1 - 1, (int)w1, (int)h1);

        }catch(Exception e){
            e.printStackTrace();
        }finally {
            g2d.dispose();
        }

        return biImage;
    }

    @Override
    public BufferedImage drawGrafiekBackgroundType1(int w, int h){
        BufferedImage biImage = new BufferedImage(w,h,BufferedImage.TYPE_INT_ARGB);
        Graphics2D g2d = biImage.createGraphics();
        try {

            drawDigitalBackground(g2d, w, h, 0.05, 0.125);

            double x1 = w*0.10;
            double y1 = h*0.18;
            // The panel is 0.8w wide and 0.64h high. For 200x100, that gives x1 20, y1 18, w1 160
            // and h1 64.
            double w1 = w - x1*2;
            double h1 = h - y1*2;

            g2d.setColor(Color.BLACK);
            g2d.fillRect((int)x1, (int)y1 - 1, (int)w1, (int)h1);
            g2d.setColor(CommonDrawFunctions.scaleColor(skinColors.colorInstrumentPanel1,-0.25));
            g2d.drawRect((int)x1, (int)y1 - 1, (int)w1, (int)h1);
        }catch(Exception e){
            e.printStackTrace();

        }finally {
            g2d.dispose();
        }
        return biImage;
    }


}

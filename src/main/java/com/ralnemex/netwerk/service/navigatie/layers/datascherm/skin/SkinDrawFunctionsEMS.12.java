package com.ralnemex.netwerk.service.navigatie.layers.datascherm.skin;
import com.ralnemex.netwerk.data.nmea2000.ChargerInverterData;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.TextDrawManager;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.EnergyLayout;
import java.awt.Color;
import java.awt.Graphics2D;

/**
 * Status panels for the charger and inverter. Each panel is a column of indicator rows, and every
 * row's position comes from the w and h passed in.
 */
public class SkinDrawFunctionsEMS extends SkinDrawFunctionsAbstract {

    /**
     * These array lengths set how many rows each panel draws. Every status array passed in must
     * hold at least this many entries, or indexing it throws.
     */
    private static final String[] sArrayCharger = {"mains on", "bulk", "absorption", "float"};
    private static final String[] sArrayInverter = {"inverter on", "overload", "low battery", "high temp"};

    @Override
    public void drawDigitalValueMultiControl(Graphics2D g2d, TextDrawManager tdm, final boolean toggle,
    		ChargerInverterData cid,
    		int w, int h, final int iDataServer)
    {
  
 		// The inner area is inset by 5% of the width and 10% of the height on each side. For
 		// example, w=400 and h=300 give cx2=20, cy2=30, cw2=360 and ch2=240.
 		double cx2 =  0.05*w;
		double cy2 =  0.1*h;


		//randen van vulling
		double cw2 = w-2.0*cx2;
        double ch2 = h-2.0*cy2;

        //linker kolom start
        double xstart1 = cx2+0.02*cw2;
        double xstart2 = cx2+0.52*cw2;
        // Rows are ninths of the inner height, and the first row lands at cy2+2.5*yoffset because
        // ycounter is advanced before drawing. With ch2=240, yoffset is about 26.7 and the first
        // row is at about 96.7.
        double yoffset = ch2/9.0;
        double ystart = cy2+1.5*yoffset;
        double ycounter = ystart;

        //teken tekst
        tdm.setColor(skinColors.colorTitleText1);
     	tdm.setAlignment(0);       
        // The column titles sit at cy2+yoffset, one and a half rows above the first indicator row.
        tdm.drawTextAscentOnly(g2d, "charger",(int)(xstart1+(cw2/40.0)), (int)(cy2+1.0*yoffset), (int)(cw2/2.0), (int)(cw2/10.0));
        tdm.drawTextAscentOnly(g2d, "inverter",(int)(xstart2+(cw2/40.0)), (int)(cy2+1.0*yoffset), (int)(cw2/2.0), (int)(cw2/10.0));

        double textheight;
        double ledheight;
        double diff;
        textheight = cw2 / 18.0;
        ledheight = cw2 / 14.0;
        // The LED is taller than the text, so it is shifted up by half the difference to centre it
        // on the text. With cw2=360, text is 20, the LED is about 25.7 and diff is about 2.9.
        diff = (ledheight - textheight) / 2.0;
        
        for (int i = 0; i < sArrayCharger.length; i++) {
        	ycounter = ycounter + yoffset;
            // Row 0 is always green. The other rows use the panel's warning colour, which is
            // yellow for the charger and red for the inverter. Lit and unlit calls differ only in
            // the 255/0 argument.
            if (i == 0) {
                if (isVictronLedOn(cid.bChargerArray[i],toggle)) {
                        drawIndicator(g2d, (int)(xstart1+(cw2/40.0)), (int) (ycounter - diff), (int)(ledheight),(int)(ledheight), 255, skinColors.colorGreen);
                } else {
                        drawIndicator(g2d, (int)(xstart1+(cw2/40.0)), (int) (ycounter - diff), (int)(ledheight), (int)(ledheight), 0, skinColors.colorGreen);
                }
            } else {
                if (isVictronLedOn(cid.bChargerArray[i],toggle)) {
                        drawIndicator(g2d, (int)(xstart1+(cw2/40.0)), (int) (ycounter - diff), (int)(ledheight), (int)(ledheight), 255, skinColors.colorYellow);
                } else {
                        drawIndicator(g2d, (int)(xstart1+(cw2/40.0)), (int) (ycounter - diff), (int)(ledheight), (int)(ledheight), 0, skinColors.colorYellow);
                }
            }
     		tdm.drawTextAscentOnly(g2d, sArrayCharger[i],(int)(xstart1+(cw2/10.0)), (int)(ycounter), (int)(cw2/2.0), (int)(textheight));
  			// The line above is drawn only once, for the first row, halfway into the gap before
  			// it. Every row then gets a line halfway between its text bottom and the next row, so
  			// the rows end up boxed in.
  			if (i == 0) g2d.drawLine((int)(xstart1+(cw2/40.0)), (int)(ycounter -(yoffset -textheight)/2.0), (int)((xstart1+(cw2/40.0))+(int) (cw2*0.4)	), (int)(ycounter -(yoffset -textheight)/2.0));
  			g2d.drawLine((int)(xstart1+(cw2/40.0)), (int)((ycounter+textheight) +(yoffset -textheight)/2.0), (int)((xstart1+(cw2/40.0))+(int) (cw2*0.4)), (int)((ycounter+textheight)+(yoffset -textheight)/2.0));
		}
        
        // Restarting from ystart puts each inverter row at the same height as its charger row.
        ycounter = ystart;
        for (int i = 0; i < sArrayInverter.length; i++) {
        	ycounter += yoffset;
            if (i == 0) {
                if (isVictronLedOn(cid.bInverterArray[i],toggle)) {
                        drawIndicator(g2d, (int)(xstart2+(cw2/40.0)), (int) (ycounter - diff), (int)(ledheight),(int)(ledheight), 255, skinColors.colorGreen);
                } else {
                        drawIndicator(g2d, (int)(xstart2+(cw2/40.0)), (int) (ycounter - diff), (int)(ledheight), (int)(ledheight), 0, skinColors.colorGreen);
                }
            } else {
                if (isVictronLedOn(cid.bInverterArray[i],toggle)) {
                        drawIndicator(g2d, (int)(xstart2+(cw2/40.0)), (int) (ycounter - diff), (int)(ledheight), (int)(ledheight), 255, skinColors.colorRed);
                } else {
                        drawIndicator(g2d, (int)(xstart2+(cw2/40.0)), (int) (ycounter - diff), (int)(ledheight), (int)(ledheight), 0, skinColors.colorRed);
                }
            }
     		tdm.drawTextAscentOnly(g2d, sArrayInverter[i],(int)(xstart2+(cw2/10.0)), (int)(ycounter), (int)(cw2/2.0), (int)(textheight));
  			if (i == 0) g2d.drawLine((int)(xstart2+(cw2/40.0)), (int)(ycounter -(yoffset -textheight)/2.0), (int)((xstart2+(cw2/40.0))+(int) (cw2*0.4)), (int)(ycounter -(yoffset -textheight)/2.0));
  			g2d.drawLine((int)(xstart2+(cw2/40.0)), (int)((ycounter+textheight) +(yoffset -textheight)/2.0), (int)((xstart2+(cw2/40.0))+(int) (cw2*0.4)), (int)((ycounter+textheight)+(yoffset -textheight)/2.0));
		}
    }
    
    /**
     * This variant takes plain int arrays instead of ChargerInverterData. ledStatusCharger needs
     * at least 4 entries and ledStatusInverter at least 3.
     */
    @Override
    public void drawDigitalValueMastervoltMultiControl(Graphics2D g2d, TextDrawManager tdm, final boolean toggle,
    		int[] ledStatusCharger,int[] ledStatusInverter,
    		int w, int h, final int iDataServer)
    {
 
 		double cx2 =  0.05*w;
		double cy2 =  0.1*h;


		//randen van vulling
		double cw2 = w-2.0*cx2;
        double ch2 = h-2.0*cy2;

        //linker kolom start
        double xstart1 = cx2+0.02*cw2;
        double xstart2 = cx2+0.52*cw2;
        // Rows are fifths here. The first row lands at cy2+2*yoffset and the fourth at
        // cy2+5*yoffset, the bottom of the inner area. With h=300, yoffset is 48 and the rows sit
        // at 126, 174, 222 and 270.
        double yoffset = ch2/5.0;
        double ystart = cy2+1.0*yoffset;
        double ycounter = ystart;

        //teken tekst
        tdm.setColor(skinColors.colorTitleText1);
     	tdm.setAlignment(0);       
        // The titles are drawn at cy2+1.5*yoffset, half a row above the first indicator row.
        tdm.drawTextAscentOnly(g2d, "charger",(int)(xstart1+(cw2/40.0)), (int)(cy2+1.5*yoffset), (int)(cw2/2.0), (int)(cw2/10.0));
        tdm.drawTextAscentOnly(g2d, "inverter",(int)(xstart2+(cw2/40.0)), (int)(cy2+1.5*yoffset), (int)(cw2/2.0), (int)(cw2/10.0));

        double textheight;
        double ledheight;
        double diff;
        textheight = cw2 / 18.0;
        ledheight = cw2 / 14.0;
        diff = (ledheight - textheight) / 2.0;
        for (int i = 0; i < sArrayCharger.length; i++) {
        	
            ycounter += yoffset;
            
            if (i == 0) {
                if (isVictronLedOn(ledStatusCharger[i],toggle)) {
                        drawIndicator(g2d, (int)(xstart1+(cw2/40.0)), (int) (ycounter - diff), (int)(ledheight),(int)(ledheight), 255, skinColors.colorGreen);
                } else {
                        drawIndicator(g2d, (int)(xstart1+(cw2/40.0)), (int) (ycounter - diff), (int)(ledheight), (int)(ledheight), 0, skinColors.colorGreen);
                }
            } else {
                if (isVictronLedOn(ledStatusCharger[i],toggle)) {
                        drawIndicator(g2d, (int)(xstart1+(cw2/40.0)), (int) (ycounter - diff), (int)(ledheight), (int)(ledheight), 255, skinColors.colorYellow);
                } else {
                        drawIndicator(g2d, (int)(xstart1+(cw2/40.0)), (int) (ycounter - diff), (int)(ledheight), (int)(ledheight), 0, skinColors.colorYellow);
                }
            }
     		tdm.drawTextAscentOnly(g2d, sArrayCharger[i],(int)(xstart1+(cw2/10.0)), (int)(ycounter), (int)(cw2/2.0), (int)(textheight));
  			if (i == 0) g2d.drawLine((int)(xstart1+(cw2/40.0)), (int)(ycounter -(yoffset -textheight)/2.0), (int)((xstart1+(cw2/40.0))+(int) (cw2*0.4)), (int)(ycounter -(yoffset -textheight)/2.0));
  			g2d.drawLine((int)(xstart1+(cw2/40.0)), (int)((ycounter+textheight) +(yoffset -textheight)/2.0), (int)((xstart1+(cw2/40.0))+(int) (cw2*0.4)), (int)((ycounter+textheight)+(yoffset -textheight)/2.0));
		}
        
        ycounter = ystart;
        // Only the first three inverter entries are drawn, so "high temp" never appears in this
        // layout.
        for (int i = 0; i < sArrayInverter.length-1; i++) {
        	ycounter += yoffset;
            if (i == 0) {
                if (isVictronLedOn(ledStatusInverter[i],toggle)) {
                        drawIndicator(g2d, (int)(xstart2+(cw2/40.0)), (int) (ycounter - diff), (int)(ledheight),(int)(ledheight), 255, skinColors.colorGreen);
                } else {
                        drawIndicator(g2d, (int)(xstart2+(cw2/40.0)), (int) (ycounter - diff), (int)(ledheight), (int)(ledheight), 0, skinColors.colorGreen);
                }
            } else {
                if (isVictronLedOn(ledStatusInverter[i],toggle)) {
                        drawIndicator(g2d, (int)(xstart2+(cw2/40.0)), (int) (ycounter - diff), (int)(ledheight), (int)(ledheight), 255, skinColors.colorRed);
                } else {
                        drawIndicator(g2d, (int)(xstart2+(cw2/40.0)), (int) (ycounter - diff), (int)(ledheight), (int)(ledheight), 0, skinColors.colorRed);
                }
            }
     		tdm.drawTextAscentOnly(g2d, sArrayInverter[i],(int)(xstart2+(cw2/10.0)), (int)(ycounter), (int)(cw2/2.0), (int)(textheight));
  			if (i == 0) g2d.drawLine((int)(xstart2+(cw2/40.0)), (int)(ycounter -(yoffset -textheight)/2.0), (int)((xstart2+(cw2/40.0))+(int) (cw2*0.4)), (int)(ycounter -(yoffset -textheight)/2.0));
  			g2d.drawLine((int)(xstart2+(cw2/40.0)), (int)((ycounter+textheight) +(yoffset -textheight)/2.0), (int)((xstart2+(cw2/40.0))+(int) (cw2*0.4)), (int)((ycounter+textheight)+(yoffset -textheight)/2.0));
		}
    }
    
    /**
     * This view draws four value boxes in the corners, plus a switch area on the left and a
     * spinner area on the right, both centred vertically. Values and LEDs are drawn only when
     * cid.bDraw4DataServer is false.
     */
    @Override
    public void drawDigitalValueMultiControl2(Graphics2D g2d, TextDrawManager tdm, ChargerInverterData cid,final boolean bACinWattsIn,final boolean bACinWattsOut,final int w, final int h, final int iDataServer,final boolean vasourceshunt,final EnergyLayout el,final boolean bSimpleMode,boolean bOneACinput)
    {
        
        // The display is inset 7% of the width and 15% of the height on each side. For example,
        // w=400 and h=300 give xDisplay=28, yDisplay=45, wDisplay=344 and hDisplay=210, so each
        // corner box is about 96.3 by 52.5.
        double xDisplay = 0.07*w;
        double yDisplay = 0.15*h;
        double wDisplay = w - 2.0*xDisplay;
        double hDisplay = h - 2.0*yDisplay;
        double arcw = 0.025 * wDisplay;
        
        double sideoffsetfactorX = 0.008;
        double sideoffsetfactorY = 0.01;
        double digitBackW = wDisplay*0.28;
        double digitBackH = hDisplay*0.25;
        double digitBackSchakelaarsW = wDisplay*0.28;
        double digitBackSchakelaarsH = hDisplay*0.25;
        
        // With data server 1 the switch and spinner areas widen from 28% to 40% of the display and
        // grow slightly taller.
        if (iDataServer==1) {
            //grotere schakelaar- en spinnervlakken
            digitBackSchakelaarsW = wDisplay*0.40;
            digitBackSchakelaarsH = hDisplay*0.26;
        }
        
        
        double digitBack1X = xDisplay + sideoffsetfactorX * wDisplay;
        double digitBack1Y = yDisplay + sideoffsetfactorY * hDisplay;
        // Right-hand boxes are placed from the right edge so that the margin matches the left one.
        // In the example, box 2 starts at about 28+344-96.3-2.8=272.9.
        double digitBack2X = xDisplay + (wDisplay-digitBackW-sideoffsetfactorX * wDisplay);
        double digitBack2Y = yDisplay + sideoffsetfactorY * hDisplay;
        double digitBack3X = xDisplay + sideoffsetfactorX * wDisplay;
        double digitBack3Y = yDisplay + (hDisplay-digitBackH-sideoffsetfactorY * hDisplay);
        double digitBack4X = xDisplay + (wDisplay-digitBackW-sideoffsetfactorX * wDisplay);
        double digitBack4Y = yDisplay + (hDisplay-digitBackH-sideoffsetfactorY * hDisplay);
        
        double buttonBorderX = xDisplay + sideoffsetfactorX * wDisplay;
        // Centred vertically: the area's top is half its height above the display's middle.
        double buttonBorderY = yDisplay + (0.5*hDisplay-0.5*digitBackSchakelaarsH);
        double spinnerBorderX = xDisplay + (wDisplay-digitBackSchakelaarsW-sideoffsetfactorX * wDisplay);
        double spinnerBorderY = yDisplay + (0.5*hDisplay-0.5*digitBackSchakelaarsH);

        g2d.setStroke(STROKE_10_BUTT);
        g2d.setColor(skinColors.getDigitBack());
        
        g2d.fillRoundRect((int)digitBack1X,(int)digitBack1Y,(int)digitBackW,(int)digitBackH,(int)arcw,(int)arcw);
        g2d.fillRoundRect((int)digitBack2X,(int)digitBack2Y,(int)digitBackW,(int)digitBackH,(int)arcw,(int)arcw);
        g2d.fillRoundRect((int)digitBack3X,(int)digitBack3Y,(int)digitBackW,(int)digitBackH,(int)arcw,(int)arcw);
        g2d.fillRoundRect((int)digitBack4X,(int)digitBack4Y,(int)digitBackW,(int)digitBackH,(int)arcw,(int)arcw);

        g2d.setColor(skinColors.getButtonBack2());
        g2d.drawRoundRect((int)buttonBorderX,(int)buttonBorderY,(int)digitBackSchakelaarsW,(int)digitBackSchakelaarsH,(int)arcw,(int)arcw);
        g2d.drawRoundRect((int)spinnerBorderX,(int)spinnerBorderY,(int)digitBackSchakelaarsW,(int)digitBackSchakelaarsH,(int)arcw,(int)arcw);
        
        g2d.setColor(skinColors.getButtonBack2());
        // The fill is inset 3 px and made 5 px smaller, with an arc at 80%, so it sits inside the
        // outline drawn just before.
        g2d.fillRoundRect((int)(buttonBorderX+3),(int)(buttonBorderY+3),(int)(digitBackSchakelaarsW-5),(int)(digitBackSchakelaarsH-5),(int)(0.8 * arcw),(int)(0.8 * arcw));
        g2d.fillRoundRect((int)(spinnerBorderX+3),(int)(spinnerBorderY+3),(int)(digitBackSchakelaarsW-5),(int)(digitBackSchakelaarsH-5),(int)(0.8 * arcw),(int)(0.8 * arcw));
        //Teken ACIN ACOUT label
        tdm.setColor(skinColors.colorDigitText);
        tdm.setAlignment(0);
        // "In" is placed just past box 1's right edge, and "Out" just before box 2's left edge.
        tdm.drawTextOnSpot(g2d, "In", (int)(0.06*hDisplay), (int)(digitBack1X+1.04*digitBackW), (int)(digitBack1Y+0.25*digitBackH), 0);
        
        tdm.setAlignment(2);
        tdm.drawTextOnSpot(g2d, "Out", (int)(0.06*hDisplay), (int)(digitBack2X-0.04*digitBackW), (int)(digitBack2Y+0.25*digitBackH), 0);
        
        if (cid.bDraw4DataServer==false) {
            // The off and border colours are derived from the same base colours as the lit LEDs.
            Color colorOff1 = CommonDrawFunctions.scaleColor(SkinColors.victronBlueLed, -0.7);//uio
            Color colorOff2 = CommonDrawFunctions.scaleColor(SkinColors.victronBlueLed, -0.7);//uio
            Color colorOff3 = CommonDrawFunctions.scaleColor(SkinColors.victronGreenLed, -0.7);//batt
            Color colorBorder1 = CommonDrawFunctions.scaleColor(SkinColors.victronBlueLed, -0.8);
            Color colorBorder2 = CommonDrawFunctions.scaleColor(SkinColors.victronBlueLed, -0.8);
            Color colorBorder3 = CommonDrawFunctions.scaleColor(SkinColors.victronGreenLed, -0.8);
            
            double vManipulateLedOffset = 0;
            // Each of the three rows has four LEDs, and the one whose index equals the matching
            // state is lit. A state outside 0..3 leaves the whole row unlit.
            for (int i = 0; i < 4; i++) {   
                Color colorLed;
                if (i == cid.acInLedState) {
                    colorLed = SkinColors.victronBlueLed;
                }else{
                    colorLed = colorOff1;
                }
                cdf.drawAnimatedLed(g2d, xDisplay + (0.30 * wDisplay)+ vManipulateLedOffset * wDisplay, digitBack1Y + (0.47 * digitBackH),  (0.06 * digitBackW),  (0.06 * digitBackW),colorBorder1,colorLed);
                if (i == cid.acOutLedState) {
                    colorLed = SkinColors.victronBlueLed;
                }else{
                    colorLed = colorOff2;
                }
                cdf.drawAnimatedLed(g2d, xDisplay + (0.59 * wDisplay)+ vManipulateLedOffset * wDisplay, digitBack1Y + (0.47 * digitBackH),  (0.06 * digitBackW),  (0.06 * digitBackW),colorBorder2,colorLed);
                if (i == cid.batteryLedState) {
                    colorLed = SkinColors.victronGreenLed;
                }else{
                    colorLed = colorOff3;
                }
                // The battery row steps downwards. offset*(wDisplay/hDisplay)*hDisplay reduces to
                // offset*wDisplay, so its vertical spacing equals the horizontal spacing of the
                // other rows. Each step is 0.031*344, about 10.7 px in the example.
                cdf.drawAnimatedLed(g2d, xDisplay + (0.5 * wDisplay)-(0.03 * digitBackW), yDisplay +(0.42 * hDisplay)+vManipulateLedOffset*(wDisplay/hDisplay)*hDisplay, (0.06 * digitBackW),  (0.06 * digitBackW),colorBorder3,colorLed);
                vManipulateLedOffset += 0.031;
            }
            
            //VALUES UIO top
            tdm.setAlignment(2);
            
            // The formatter stays set on tdm, so it is set again before each value that needs a
            // different one.
            tdm.setFormatter(0);
            tdm.drawTextAscentOnly(g2d,tdm.number2Text(cid.acInVoltage)+" V",(int)digitBack1X,(int)(digitBack1Y+0.05*digitBackH),(int)(0.95*digitBackW),(int)(0.4*digitBackH));
            tdm.setFormatter(1);
            tdm.drawTextAscentOnly(g2d,tdm.number2Text(cid.acInCurrent)+" A",(int)digitBack1X,(int)(digitBack1Y+0.55*digitBackH),(int)(0.95*digitBackW),(int)(0.4*digitBackH));
            
            tdm.setFormatter(0); 
            tdm.drawTextAscentOnly(g2d,tdm.number2Text(cid.acOutVoltage)+" V",(int)digitBack2X,(int)(digitBack2Y+0.05*digitBackH),(int)(0.95*digitBackW),(int)(0.4*digitBackH));
            tdm.setFormatter(1);                
            tdm.drawTextAscentOnly(g2d,tdm.number2Text(cid.acOutCurrent)+" A",(int)digitBack2X,(int)(digitBack2Y+0.55*digitBackH),(int)(0.95*digitBackW),(int)(0.4*digitBackH));
            
            
            
            //VALUES battery
            tdm.setFormatter(1);                
            // vasourceshunt selects which battery voltage and current pair is shown.
            if (vasourceshunt) {
                tdm.drawTextAscentOnly(g2d,tdm.number2Text(cid.batteryShuntVoltage)+" V",(int)digitBack3X,(int)(digitBack3Y+0.05*digitBackH),(int)(0.95*digitBackW),(int)(0.4*digitBackH));
                tdm.drawTextAscentOnly(g2d,tdm.number2Text(cid.batteryShuntCurrent)+" A",(int)digitBack3X,(int)(digitBack3Y+0.55*digitBackH),(int)(0.95*digitBackW),(int)(0.4*digitBackH));
            } else {
                tdm.drawTextAscentOnly(g2d,tdm.number2Text(cid.batteryVoltage)+" V",(int)digitBack3X,(int)(digitBack3Y+0.05*digitBackH),(int)(0.95*digitBackW),(int)(0.4*digitBackH));
                tdm.drawTextAscentOnly(g2d,tdm.number2Text(cid.batteryCurrent)+" A",(int)digitBack3X,(int)(digitBack3Y+0.55*digitBackH),(int)(0.95*digitBackW),(int)(0.4*digitBackH));
            }
            //VALUES state of charge and time remaining
            tdm.setAlignment(1);
            tdm.setFormatter(0);
            tdm.drawTextAscentOnly(g2d,tdm.number2Text(cid.batteryStateOfCharge)+" %",(int)digitBack4X,(int)(digitBack4Y+0.05*digitBackH),(int)(digitBackW),(int)(0.4*digitBackH));
            // batteryTimeRemaining goes through Minutes2HourText, so it is taken as minutes. This
            // box uses its full width, while the others use 95%.
            tdm.drawTextAscentOnly(g2d,TextDrawManager.Minutes2HourText(cid.batteryTimeRemaining),(int)digitBack4X,(int)(digitBack4Y+0.55*digitBackH),(int)(digitBackW),(int)(0.4*digitBackH));
            
        }
    }
}

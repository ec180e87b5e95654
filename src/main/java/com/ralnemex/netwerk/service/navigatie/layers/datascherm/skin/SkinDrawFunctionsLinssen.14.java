package com.ralnemex.netwerk.service.navigatie.layers.datascherm.skin;

import com.ralnemex.netwerk.data.nmea2000.ChargerInverterData;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.TextDrawManager;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.EnergyLayout;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.KlokkenBuffer;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

/**
 * Skin that lays out the digital value panels with its own fractions of the panel size.
 */
public class SkinDrawFunctionsLinssen extends SkinDrawFunctionsAbstract {


    @Override
    public void drawDigitalValueDoubleText(Graphics2D g2d, TextDrawManager tdm, int iAlignment, String s1, String s2, int iPairAlignment, int w, int h) {
    	// For h=200 this trims 15 px.
    	double heightOffset = h*0.075;

    	int cx2=offset+edge+border;
        int cy2=offset+edge+border;
        int cw2=w-2*cx2;
        int ch2=h-2*cy2;
        
        double x=cx2;
        double width=cw2;
        
		// 0 uses the left 67% of the width, 2 the right 33%, any other value the full width. For
		// cw2=300: 0 gives width 201; 2 gives x = cx2+201 and width 99.
		if(iPairAlignment==0) {
			width=cw2*0.67;
		} else if (iPairAlignment==2) {
			x=cx2+cw2*0.67;
			width=cw2*0.33;			
		}
		
		tdm.setColor(skinColors.colorDigitText);
		// Two rows, each half of the inner height after trimming edge+heightOffset top and bottom.
		// For ch2=160, edge=5, heightOffset=15: each row is 60 px.
		tdm.drawDoubleText(g2d, s1, s2, iAlignment, (int)(x+edge), (int)(cy2+edge+heightOffset), (int)(cy2+edge+heightOffset)+(int)((ch2-2*(edge+heightOffset))*0.5),(int)width , (int)((ch2-2*(edge+heightOffset))*0.5));
    
    }
    @Override
    public void drawDigitalValueDoubleTextNoAscent(Graphics2D g2d, TextDrawManager tdm, int iAlignment, String s1, String s2, int iPairAlignment, int w, int h) {
    	// Truncated to whole pixels, then held as a double.
    	double iconSize=(int)Math.min(0.25*w,0.65*h);
		int textHeight=(int)Math.min(0.09*w,0.24*h);
		String s3="";
		String s4="";
		// Both strings must be non-empty, or substring throws. When s1 has one character, neither
		// string is split; otherwise the last character of each is split off to be drawn apart.
		if (s1.length()==1) {
			s3="";
			s4="";
		}else {
			s3=s1.substring(s1.length()-1);
			s4=s2.substring(s2.length()-1);
			s1=s1.substring(0,s1.length()-1);
			s2=s2.substring(0,s2.length()-1);
		}
		// The body and the split-off last character share the anchor x = 0.85*w with alignments 2
		// and 0, so they meet there in different colours.
		tdm.setAlignment(2);
		tdm.setColor(skinColors.colorDigitText);
		// Rows sit 0.75 text heights above and below centre. For w=400, h=100: textHeight =
		// min(36, 24) = 24, rows at y 32 and 68.
		tdm.drawTextOnlyAscentOnSpot(g2d, s1, textHeight, (int)(0.85*w), (int)(0.5*h-0.75*textHeight), 0.0);
		tdm.drawTextOnlyAscentOnSpot(g2d, s2, textHeight, (int)(0.85*w), (int)(0.5*h+0.75*textHeight), 0.0);
		tdm.setAlignment(0);
		tdm.setColor(skinColors.colorLabelText2);
		tdm.drawTextOnlyAscentOnSpot(g2d, s3, textHeight, (int)(0.85*w), (int)(0.5*h-0.75*textHeight), 0.0);
		tdm.drawTextOnlyAscentOnSpot(g2d, s4, textHeight, (int)(0.85*w), (int)(0.5*h+0.75*textHeight), 0.0);
		BufferedImage bi= KlokkenBuffer.getInstance().getIcon("icon-location.png", (int)iconSize, skinColors.colorLabelText2);
		g2d.drawImage(bi, null, (int)(0.05*w), (int)(0.5*(h-iconSize)));        
    }

	/**
	 * Array order fixes both the row order and the status index read for each row; index 0 is
	 * drawn green, later charger rows yellow and later inverter rows red.
	 */
	private static final String[] sArrayCharger= {"mains on","bulk","absorption","float"};
	private static final String[] sArrayInverter= {"inverter on","overload","low battery","high temp"};
	
    @Override
	public void drawDigitalValueMultiControl(Graphics2D g2d, TextDrawManager tdm, boolean toggle, ChargerInverterData cid, int w, int h, int iDataServer) {

    	double cx2=0;
        double cy2=0;
        double cw2=(int)(w-2*cx2);
        double ch2=(int)(h-2*cy2);
        
        double xstart1=cx2+cw2*0.02;
        double xstart2=cx2+cw2*0.52;
        // Rows step by one ninth of the height. For h=180: step 20, ystart 18, first row at 38.
        double yoffset=ch2/9d;       
        double ystart=cy2+0.9*yoffset;
        double ycounter=ystart;
        tdm.setColor(skinColors.colorTitleText1);
        tdm.setAlignment(0);
        tdm.drawTextAscentOnly(g2d, "charger", (int)(xstart1+cw2/40), (int)(cy2+0.75*yoffset),(int)(cw2/2), (int)(ch2/12));
        tdm.drawTextAscentOnly(g2d, "inverter", (int)(xstart2+cw2/40), (int)(cy2+0.75*yoffset),(int)(cw2/2), (int)(ch2/12));
    	// The LED is taller than the text and is raised by diff to centre it on the row. For
    	// w=360: text 20 px, LED about 25.7 px, diff about 2.9 px.
    	double textheight=cw2/18;
    	double ledheight=cw2/14;
    	double diff=(ledheight-textheight)/2;
	    for (int i=0;i<sArrayCharger.length;i++) {
	    	ycounter=ycounter+yoffset;
	    	// With no data the LEDs are skipped but labels and separators are still drawn. Each
	    	// array must hold at least as many entries as the label array.
	    	if(cid!=null && cid.bChargerArray!=null) {
		    	if(i==0) {							
			    	if ( isVictronLedOn( cid.bChargerArray[i],toggle)) {
			    		drawIndicator(g2d,(int)(xstart1+cw2/40), (int)(ycounter-diff), (int)(ledheight), (int)(ledheight), 255, skinColors.colorGreen);
			    	} else {
			    		drawIndicator(g2d,(int)(xstart1+cw2/40), (int)(ycounter-diff), (int)(ledheight), (int)(ledheight), 0, skinColors.colorGreen);
			    	}
		    	} else {
			    	if ( isVictronLedOn( cid.bChargerArray[i],toggle)) {
			    		drawIndicator(g2d,(int)(xstart1+cw2/40), (int)(ycounter-diff), (int)(ledheight), (int)(ledheight), 255, skinColors.colorYellow);
			    	} else {
			    		drawIndicator(g2d,(int)(xstart1+cw2/40), (int)(ycounter-diff), (int)(ledheight), (int)(ledheight), 0, skinColors.colorYellow);
			    	}
		    	}
	    	}
	    	tdm.drawTextAscentOnly(g2d, sArrayCharger[i], (int)(xstart1+cw2/10), (int)(ycounter), (int)(cw2/2), (int)textheight);
	    	// Separators go midway through the gap below each row except the last.
	    	if(i<sArrayCharger.length-1) g2d.drawLine((int)(xstart1+cw2/40), (int)(ycounter+textheight+(yoffset-textheight)/2),(int)(xstart1+cw2/40+(int)(cw2*0.4)),(int)(ycounter+textheight+(yoffset-textheight)/2)); 
	    }
    	// Restarts at the top so the inverter rows line up with the charger rows.
    	ycounter=ystart;
	    for (int i=0;i<sArrayInverter.length;i++) {
	    	ycounter=ycounter+yoffset;
	    	if(cid!=null && cid.bInverterArray!=null) {
		    	if(i==0) {							
			    	if ( isVictronLedOn( cid.bInverterArray[i],toggle)) {
			    		drawIndicator(g2d,(int)(xstart2+cw2/40), (int)(ycounter-diff), (int)(ledheight), (int)(ledheight), 255, skinColors.colorGreen);
			    	} else {
			    		drawIndicator(g2d,(int)(xstart2+cw2/40), (int)(ycounter-diff), (int)(ledheight), (int)(ledheight), 0, skinColors.colorGreen);
			    	}
		    	} else {
			    	if ( isVictronLedOn( cid.bInverterArray[i],toggle)) {
			    		drawIndicator(g2d,(int)(xstart2+cw2/40), (int)(ycounter-diff), (int)(ledheight), (int)(ledheight), 255, skinColors.colorRed);
			    	} else {
			    		drawIndicator(g2d,(int)(xstart2+cw2/40), (int)(ycounter-diff), (int)(ledheight), (int)(ledheight), 0, skinColors.colorRed);
			    	}
		    	}
	    	}
			tdm.drawTextAscentOnly(g2d, sArrayInverter[i], (int)(xstart2+cw2/10), (int)(ycounter), (int)(cw2/2), (int)textheight);
	    	if(i<sArrayInverter.length-1) {
	    		g2d.drawLine((int)(xstart2+cw2/40), (int)(ycounter+textheight+(yoffset-textheight)/2),(int)(xstart2+cw2/40+(int)(cw2*0.4)),(int)(ycounter+textheight+(yoffset-textheight)/2));
	    	}
	    }

	}

    @Override
	public void drawDigitalValueMastervoltMultiControl(Graphics2D g2d, TextDrawManager tdm, boolean toggle, int[] ledStatusCharger, int[] ledStatusInverter, int w, int h, int iDataServer) {

    	double cx2=0;
        double cy2=0;
        double cw2=(int)(w-2*cx2);
        double ch2=(int)(h-2*cy2);
        
        double xstart1=cx2+cw2*0.02;
        double xstart2=cx2+cw2*0.52;
        double yoffset=ch2/9d;       
        double ystart=cy2+0.9*yoffset;
        double ycounter=ystart;
        tdm.setColor(skinColors.colorTitleText1);
        tdm.setAlignment(0);
        tdm.drawTextAscentOnly(g2d, "charger", (int)(xstart1+cw2/40), (int)(cy2+0.75*yoffset),(int)(cw2/2), (int)(ch2/12));
        tdm.drawTextAscentOnly(g2d, "inverter", (int)(xstart2+cw2/40), (int)(cy2+0.75*yoffset),(int)(cw2/2), (int)(ch2/12));
    	double textheight=cw2/18;
    	double ledheight=cw2/14;
    	double diff=(ledheight-textheight)/2;

	    for (int i=0;i<sArrayCharger.length;i++) {
	    	ycounter=ycounter+yoffset;
	    	// ledStatusCharger must hold at least four entries, one per charger label.
	    	if(ledStatusCharger!=null) {
		    	if(i==0) {							
			    	if ( isVictronLedOn( ledStatusCharger[i],toggle)) {
			    		drawIndicator(g2d,(int)(xstart1+cw2/40), (int)(ycounter-diff), (int)(ledheight), (int)(ledheight), 255, skinColors.colorGreen);
			    	} else {
			    		drawIndicator(g2d,(int)(xstart1+cw2/40), (int)(ycounter-diff), (int)(ledheight), (int)(ledheight), 0, skinColors.colorGreen);
			    	}
		    	} else {
			    	if ( isVictronLedOn( ledStatusCharger[i],toggle)) {
			    		drawIndicator(g2d,(int)(xstart1+cw2/40), (int)(ycounter-diff), (int)(ledheight), (int)(ledheight), 255, skinColors.colorYellow);
			    	} else {
			    		drawIndicator(g2d,(int)(xstart1+cw2/40), (int)(ycounter-diff), (int)(ledheight), (int)(ledheight), 0, skinColors.colorYellow);
			    	}
		    	}
	    	}
	    	tdm.drawTextAscentOnly(g2d, sArrayCharger[i], (int)(xstart1+cw2/10), (int)(ycounter), (int)(cw2/2), (int)textheight);
	    	if(i<sArrayCharger.length-1) g2d.drawLine((int)(xstart1+cw2/40), (int)(ycounter+textheight+(yoffset-textheight)/2),(int)(xstart1+cw2/40+(int)(cw2*0.4)),(int)(ycounter+textheight+(yoffset-textheight)/2)); 
	    }
    	ycounter=ystart;
	    // The loop stops one short, so only the first three inverter labels are drawn and
	    // ledStatusInverter needs only three entries; the inner check is then always true, so a
	    // separator is drawn under the third row as well.
	    for (int i=0;i<sArrayInverter.length-1;i++) {
	    	ycounter=ycounter+yoffset;
	    	if(ledStatusInverter!=null) {
		    	if(i==0) {							
			    	if ( isVictronLedOn( ledStatusInverter[i],toggle)) {
			    		drawIndicator(g2d,(int)(xstart2+cw2/40), (int)(ycounter-diff), (int)(ledheight), (int)(ledheight), 255, skinColors.colorGreen);
			    	} else {
			    		drawIndicator(g2d,(int)(xstart2+cw2/40), (int)(ycounter-diff), (int)(ledheight), (int)(ledheight), 0, skinColors.colorGreen);
			    	}
		    	} else {
			    	if ( isVictronLedOn( ledStatusInverter[i],toggle)) {
			    		drawIndicator(g2d,(int)(xstart2+cw2/40), (int)(ycounter-diff), (int)(ledheight), (int)(ledheight), 255, skinColors.colorRed);
			    	} else {
			    		drawIndicator(g2d,(int)(xstart2+cw2/40), (int)(ycounter-diff), (int)(ledheight), (int)(ledheight), 0, skinColors.colorRed);
			    	}
		    	}
	    	}
			tdm.drawTextAscentOnly(g2d, sArrayInverter[i], (int)(xstart2+cw2/10), (int)(ycounter), (int)(cw2/2), (int)textheight);
	    	if(i<sArrayInverter.length-1) {
	    		g2d.drawLine((int)(xstart2+cw2/40), (int)(ycounter+textheight+(yoffset-textheight)/2),(int)(xstart2+cw2/40+(int)(cw2*0.4)),(int)(ycounter+textheight+(yoffset-textheight)/2));
	    	}
	    }

	}

    @Override
	public void drawDigitalValueMultiControl2(Graphics2D g2d, TextDrawManager tdm, ChargerInverterData cid, boolean bACinWattsIn, boolean bACinWattsOut, int w, int h, int iDataServer, boolean vasourceshunt, EnergyLayout el, boolean bSimpleMode, boolean bShorePowerOnly) {
	    
		BufferedImage acInIcon;
	    // cid and el are dereferenced without checks, so both must be non-null. An acActiveInput
	    // of 2, or shore-power-only mode, shows the shore power icon; any other value shows the
	    // generator.
	    if (cid.acActiveInput!=2 && !bShorePowerOnly){
	    	acInIcon= KlokkenBuffer.getInstance().getIcon("icon-generator.png", (int)el.iconSize, skinColors.colorSliderFront1);
	    } else {
	    	acInIcon= KlokkenBuffer.getInstance().getIcon("icon-shorepower.png", (int)el.iconSize, skinColors.colorSliderFront1);
	    }
	    g2d.drawImage(acInIcon, null, (int)(el.xACIn+0.25*el.wACIn-el.iconSize/2.0), (int)(el.yACIn+0.5*el.hACIn-el.iconSize/2.0));
    	tdm.setColor(skinColors.colorTitleText1);
        tdm.setAlignment(2);
        if (bACinWattsIn) {
            tdm.setFormatter(1);
        	// Negative power is clamped to 0, so this field never shows a negative kW.
        	tdm.drawTextAscentOnly(g2d, tdm.number2Text(Math.max(0.0, cid.acInRealPower))+" kW", (int)(el.xACIn+0.445*el.wACIn),  (int)(el.yACIn+0.38*el.hACIn), (int)(0.5*el.wACIn), (int)(0.22*el.hACIn));
        } else {
            tdm.setFormatter(0);
        	tdm.drawTextAscentOnly(g2d, tdm.number2Text(cid.acInVoltage)+" V", (int)(el.xACIn+0.445*el.wACIn),  (int)(el.yACIn+0.26*el.hACIn), (int)(0.5*el.wACIn), (int)(0.22*el.hACIn));
            tdm.setFormatter(1);
        	tdm.drawTextAscentOnly(g2d, tdm.number2Text(cid.acInCurrent)+" A", (int)(el.xACIn+0.445*el.wACIn),  (int)(el.yACIn+0.54*el.hACIn), (int)(0.5*el.wACIn), (int)(0.22*el.hACIn));        	
        }       
    
        if (bACinWattsOut) {
        	tdm.setFormatter(1);
            tdm.drawTextAscentOnly(g2d, tdm.number2Text(Math.max(0.0, cid.acOutRealPower))+" kW", (int)(el.xACOut+0.445*el.wACOut),  (int)(el.yACOut+0.38*el.hACOut), (int)(0.5*el.wACOut), (int)(0.22*el.hACOut));
		} else {
            tdm.setFormatter(0);
        	tdm.drawTextAscentOnly(g2d, tdm.number2Text(cid.acOutVoltage)+" V", (int)(el.xACOut+0.445*el.wACOut), (int)(el.yACOut+0.26*el.hACOut), (int)(0.5*el.wACOut), (int)(0.22*el.hACOut));
            tdm.setFormatter(1);
            tdm.drawTextAscentOnly(g2d, tdm.number2Text(cid.acOutCurrent)+" A", (int)(el.xACOut+0.445*el.wACOut), (int)(el.yACOut+0.54*el.hACOut), (int)(0.5*el.wACOut), (int)(0.22*el.hACOut));
        }        
        // Formatter and alignment persist on tdm between calls, so each block sets what it needs
        // before drawing; the state of charge and time below rely on the reset to 0.
        tdm.setFormatter(1);

        if (vasourceshunt) {
            tdm.drawTextAscentOnly(g2d, tdm.number2Text(cid.batteryShuntVoltage) +" V", (int)(el.xShunt+0.28*el.wShunt), (int)(el.yShunt+0.26*el.hShunt), (int)(0.3*el.wShunt), (int)(0.22*el.hShunt));
            tdm.drawTextAscentOnly(g2d, tdm.number2Text(cid.batteryShuntCurrent)+" A", (int)(el.xShunt+0.28*el.wShunt), (int)(el.yShunt+0.54*el.hShunt), (int)(0.3*el.wShunt), (int)(0.22*el.hShunt));
        } else {
            tdm.drawTextAscentOnly(g2d, tdm.number2Text(cid.batteryVoltage)+" V", (int)(el.xShunt+0.28*el.wShunt), (int)(el.yShunt+0.26*el.hShunt), (int)(0.3*el.wShunt), (int)(0.22*el.hShunt));
            tdm.drawTextAscentOnly(g2d, tdm.number2Text(cid.batteryCurrent)+" A", (int)(el.xShunt+0.28*el.wShunt), (int)(el.yShunt+0.54*el.hShunt), (int)(0.3*el.wShunt), (int)(0.22*el.hShunt));
        }
        tdm.setAlignment(0);
        tdm.setFormatter(0);
        tdm.drawTextAscentOnly(g2d, tdm.number2Text(cid.batteryStateOfCharge)+" %", (int)(el.xShunt+0.72*el.wShunt), (int)(el.yShunt+0.26*el.hShunt), (int)(0.3*el.wShunt), (int)(0.22*el.hShunt));
        tdm.drawTextAscentOnly(g2d, TextDrawManager.Minutes2HourText(cid.batteryTimeRemaining), (int)(el.xShunt+0.72*el.wShunt), (int)(el.yShunt+0.54*el.hShunt), (int)(0.3*el.wShunt), (int)(0.22*el.hShunt));

		Color cFill;
        Color cBorder;
        Color ledOffFill=skinColors.colorSliderBack;
        Color ledOffBorder=CommonDrawFunctions.scaleColor(ledOffFill, -0.2);
        Color ledOnFill=skinColors.colorSliderFront2;
        Color ledOnBorder=CommonDrawFunctions.scaleColor(ledOnFill, -0.2);

        double d=0;
        // Five LEDs per chain, and each chain lights only the one whose index equals its state; a
        // state outside 0..4 lights none. For w=1000 the AC-in LEDs sit at x = 305, 326, 347, 368,
        // 389.
        for (int i=0; i < 5; i++) {
        	if(i==cid.acInLedState) {
                cFill=ledOnFill;
		        cBorder=ledOnBorder;
        	} else {
                cFill=ledOffFill;
		        cBorder=ledOffBorder;
        	}
        	cdf.drawAnimatedLedOval(g2d,0+0.305*w+d*w, 0+0.21*h, el.ledSize, el.ledSize, cBorder,cFill);

        	if(i==cid.acOutLedState) {
		        cFill=ledOnFill;
		        cBorder=ledOnBorder;
        	} else {
                cFill=ledOffFill;
		        cBorder=ledOffBorder;
        	}
        	cdf.drawAnimatedLedOval(g2d, 0+0.595*w+d*w, 0+0.21*h, el.ledSize, el.ledSize, cBorder, cFill);

        	if(i==cid.batteryLedState) {
                cFill=ledOnFill;
		        cBorder=ledOnBorder;
        	} else {
                cFill=ledOffFill;
		        cBorder=ledOffBorder;
        	}
        	// Battery LEDs step downward. w/h is integer division, so with w=800 and h=480 the
        	// factor is 1 and each step is 0.021*800 = 16.8 px; if h exceeds w the factor is 0 and
        	// all five LEDs overlap.
        	cdf.drawAnimatedLedOval(g2d, 0+0.5*w-0.0075*w, 0+0.47*h+d*(w/h)*w, el.ledSize, el.ledSize, cBorder, cFill);

        	d=d+0.021;
      	}
    }

}

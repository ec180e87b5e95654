package com.ralnemex.netwerk.service.navigatie.layers.datascherm.skin;

import com.ralnemex.netwerk.data.nmea2000.ChargerInverterData;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.TextDrawManager;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.EnergyLayout;
import java.awt.Color;
import java.awt.Graphics2D;

/**
 * Skin whose combi pages all share one layout: an AC-in box top-left, an AC-out box top-right and
 * a battery box bottom-left, with a row of LEDs per group.
 */
public class SkinDrawFunctionsYachtcontrol extends SkinDrawFunctionsAbstract
{
	   @Override
	   public void drawDigitalValueMastervoltMassCombi(java.awt.Graphics2D g2d, TextDrawManager tdm,
			   									ChargerInverterData cid, int _w, int _h,
			   									
			   									int iDataServer, EnergyLayout el, boolean bSimpleMode)
	   {
	       	double xDisplay	=	this.getXDisplay(_w,_h);
	    	double yDisplay	=	this.getYDisplay(_w,_h);
	    	double wDisplay	=	this.getWDisplay(_w,_h);
	    	double hDisplay	=	this.getHDisplay(_w,_h);
	    	double arcw = edge/4.0*0.025*wDisplay;
	    	double sideoffsetfactorX = 0.008;
	    	double sideoffsetfactorY = 0.01;
	    	
	    	// Each value box is 28% of the display wide and 25% high. Boxes 1 and 2 share the top
	    	// row, and box 3 sits bottom-left.
	    	double digitBackW 	= 0.28*wDisplay;
	    	double digitBackH 	= 0.25*hDisplay;
	    	double digitBack1X 	= xDisplay+sideoffsetfactorX*wDisplay;
	    	double digitBack1Y 	= yDisplay+sideoffsetfactorY*hDisplay;
	    	// Box 2 is right-aligned with the same side margin as box 1. With wDisplay 1000 it
	    	// starts at xDisplay + 1000 - 280 - 8 = xDisplay + 712.
	    	double digitBack2X 	= xDisplay+(wDisplay-digitBackW-sideoffsetfactorX*wDisplay);
	    	double digitBack2Y 	= yDisplay+sideoffsetfactorY*hDisplay;
	    	double digitBack3X 	= xDisplay+sideoffsetfactorX*wDisplay;
	    	// Box 3 is pinned to the bottom edge. With hDisplay 500 it starts at yDisplay + 500 -
	    	// 125 - 5 = yDisplay + 370.
	    	double digitBack3Y 	= yDisplay+(hDisplay-digitBackH-sideoffsetfactorY*hDisplay);
	    		    	    	
	        // This colour stays set in tdm and is reused for the labels and every value drawn
	        // later in this method.
	        tdm.setColor(skinColors.colorDigitText);
	    	tdm.setAlignment(0);
			// Labels are drawn even when the data-server flag skips the LEDs and values below.
			// "In" starts just right of box 1, 4% of a box width past its edge.
			tdm.drawTextOnSpot(g2d,"In",(int)(0.06*hDisplay),
							(int)(digitBack1X+1.04*digitBackW),(int)(digitBack1Y+0.25*digitBackH),0);
	    	tdm.setAlignment(2);
			// "Out" ends 4% of a box width left of box 2, mirroring "In".
			tdm.drawTextOnSpot(g2d,"Out",(int)(0.06*hDisplay),
							(int)(digitBack2X-(0.04*digitBackW)),(int)(digitBack2Y+0.25*digitBackH),0);
	    	
	    	// draw 'leds'
			if (!cid.bDraw4DataServer)
			{
	    		

				// Borders are darker (-0.8) than off LEDs (-0.7), so unlit LEDs still show an
				// outline.
				Color ledBorderbsw = CommonDrawFunctions.scaleColor(SkinColors.victronBlueLed,-0.8);
				Color ledOnbsw = SkinColors.victronBlueLed;
				Color ledBorderacc = CommonDrawFunctions.scaleColor(SkinColors.victronBlueLed,-0.8);
				Color ledOnacc = SkinColors.victronBlueLed;
				Color ledBorderalt = CommonDrawFunctions.scaleColor(SkinColors.victronGreenLed,-0.8);
				Color ledOnalt = SkinColors.victronGreenLed;
	
				Color ledOffbsw = CommonDrawFunctions.scaleColor(SkinColors.victronBlueLed,-0.7);
				Color ledOffacc = CommonDrawFunctions.scaleColor(SkinColors.victronBlueLed,-0.7);
				Color ledOffalt = CommonDrawFunctions.scaleColor(SkinColors.victronGreenLed,-0.7);
				
				double ledOfffs = 0.0;
		    	double ledSize = 0.06;

		        // Four LEDs per group. Only the one whose index equals the matching state field is
		        // drawn lit, so a state outside 0..3 leaves the whole group dark.
		        for (int i=0;i<4;i++)
		        {
		        	Color ledColor;
					ledColor = (i == cid.acInLedState) ? ledOnbsw : ledOffbsw;
					// AC-in LEDs start at 30% of the display width, level with the middle of box
					// 1.
					cdf.drawAnimatedLed(g2d,xDisplay+0.30*wDisplay+ledOfffs*wDisplay, 		digitBack1Y+0.47*digitBackH, ledSize*digitBackW, ledSize*digitBackW,
			    					ledBorderbsw, ledColor);				
		       		
					ledColor = (i == cid.acOutLedState) ? ledOnacc : ledOffacc;
					// AC-out LEDs start at 59% of the display width, on the same height as the
					// AC-in row.
					cdf.drawAnimatedLed(g2d,xDisplay+0.59*wDisplay+ledOfffs*wDisplay, 	digitBack1Y+0.47*digitBackH, ledSize*digitBackW, ledSize*digitBackW,
			    					ledBorderacc, ledColor);
		
					ledColor = (i == cid.batteryLedState) ? ledOnalt : ledOffalt;
					// The vertical step is ledOfffs*(wDisplay/hDisplay)*hDisplay, which equals
					// ledOfffs*wDisplay, so the battery column is spaced by the same pixels as the
					// AC rows are horizontally. hDisplay must be nonzero, or the ratio makes this
					// coordinate NaN.
					cdf.drawAnimatedLed(g2d,xDisplay+0.50*wDisplay-0.03*digitBackW,	yDisplay+0.42*hDisplay+ledOfffs*(wDisplay/hDisplay)*hDisplay, ledSize*digitBackW, ledSize*digitBackW,
			    					ledBorderalt, ledColor);
					// Steps are 0, 0.031, 0.062 and 0.093 of wDisplay. With wDisplay 1000 the LEDs
					// sit 31 px apart and are 0.06*0.28*1000 = 16.8 px wide, so they never
					// overlap.
					ledOfffs=ledOfffs+0.031;
		       	}
				
		    	// draw  Digit-values
		        tdm.setAlignment(2);  	
		        //AC in
		        tdm.setFormatter(0);
		    	// Each box has two text slots: the upper one at 5%-45% of its height for voltage,
		    	// the lower one at 55%-95% for current, both 95% of the box wide.
		    	tdm.drawTextAscentOnly(g2d,tdm.number2Text(cid.acInVoltage)+ " V", (int)digitBack1X,(int)(digitBack1Y+0.05*digitBackH), (int)(0.95*digitBackW),(int)(0.4*digitBackH));
		        tdm.setFormatter(1);  	
		    	// The formatter persists in tdm, so every value must set its own formatter first.
		    	// Moving a draw call reorders which format it gets.
		    	tdm.drawTextAscentOnly(g2d,tdm.number2Text(cid.acInCurrent)+ " A", (int)digitBack1X,(int)(digitBack1Y+0.55*digitBackH), (int)(0.95*digitBackW),(int)(0.4*digitBackH));
		    	//AC out
		        tdm.setFormatter(0);
		    	tdm.drawTextAscentOnly(g2d,tdm.number2Text(cid.acOutVoltage)+ " V", (int)digitBack2X,(int)(digitBack2Y+0.05*digitBackH), (int)(0.95*digitBackW),(int)(0.4*digitBackH));
		        tdm.setFormatter(1);  	
		    	tdm.drawTextAscentOnly(g2d,tdm.number2Text(cid.acOutCurrent)+ " A", (int)digitBack2X,(int)(digitBack2Y+0.55*digitBackH), (int)(0.95*digitBackW),(int)(0.4*digitBackH));
		    	//battery
		        tdm.setFormatter(1);
		    	tdm.drawTextAscentOnly(g2d,tdm.number2Text(cid.batteryVoltage)+ " V", (int)digitBack3X,(int)(digitBack3Y+0.05*digitBackH), (int)(0.95*digitBackW),(int)(0.4*digitBackH));
		    	// No setFormatter here. Battery current relies on formatter 1 still being set from
		    	// the battery voltage line above.
		    	tdm.drawTextAscentOnly(g2d,tdm.number2Text(cid.batteryCurrent)+ " A", (int)digitBack3X,(int)(digitBack3Y+0.55*digitBackH), (int)(0.95*digitBackW),(int)(0.4*digitBackH));
				
			}
	   }   

	   /**
	    * Same layout and data fields as the plain combi method. Keep the three methods in step
	    * when changing coordinates.
	    */
	   @Override
	   public void drawDigitalValueMastervoltMassCombiPro(java.awt.Graphics2D g2d, TextDrawManager tdm, 
			   									ChargerInverterData cid, int _w, int _h,
												
			   									int iDataServer, EnergyLayout el, boolean bSimpleMode)
	   {
	       	double xDisplay	=	this.getXDisplay(_w,_h);
	    	double yDisplay	=	this.getYDisplay(_w,_h);
	    	double wDisplay	=	this.getWDisplay(_w,_h);
	    	double hDisplay	=	this.getHDisplay(_w,_h);
	    	double arcw = edge/4.0*0.025*wDisplay;
	    	double sideoffsetfactorX = 0.008;
	    	double sideoffsetfactorY = 0.01;
	    	
	    	double digitBackW 	= 0.28*wDisplay;
	    	double digitBackH 	= 0.25*hDisplay;
	    	double digitBack1X 	= xDisplay+sideoffsetfactorX*wDisplay;
	    	double digitBack1Y 	= yDisplay+sideoffsetfactorY*hDisplay;
	    	double digitBack2X 	= xDisplay+(wDisplay-digitBackW-sideoffsetfactorX*wDisplay);
	    	double digitBack2Y 	= yDisplay+sideoffsetfactorY*hDisplay;
	    	double digitBack3X 	= xDisplay+sideoffsetfactorX*wDisplay;
	    	double digitBack3Y 	= yDisplay+(hDisplay-digitBackH-sideoffsetfactorY*hDisplay);
	    		    	    	
	        tdm.setColor(skinColors.colorDigitText);
	    	tdm.setAlignment(0);
			tdm.drawTextOnSpot(g2d,"In",(int)(0.06*hDisplay),
							(int)(digitBack1X+1.04*digitBackW),(int)(digitBack1Y+0.25*digitBackH),0);
	    	tdm.setAlignment(2);
			tdm.drawTextOnSpot(g2d,"Out",(int)(0.06*hDisplay),
							(int)(digitBack2X-(0.04*digitBackW)),(int)(digitBack2Y+0.25*digitBackH),0);
	    	
	    	// draw 'leds'
			if (!cid.bDraw4DataServer)
			{
	    		

				Color ledBorderbsw = CommonDrawFunctions.scaleColor(SkinColors.victronBlueLed,-0.8);
				Color ledOnbsw = SkinColors.victronBlueLed;
				Color ledBorderacc = CommonDrawFunctions.scaleColor(SkinColors.victronBlueLed,-0.8);
				Color ledOnacc = SkinColors.victronBlueLed;
				Color ledBorderalt = CommonDrawFunctions.scaleColor(SkinColors.victronGreenLed,-0.8);
				Color ledOnalt = SkinColors.victronGreenLed;
	
				Color ledOffbsw = CommonDrawFunctions.scaleColor(SkinColors.victronBlueLed,-0.7);
				Color ledOffacc = CommonDrawFunctions.scaleColor(SkinColors.victronBlueLed,-0.7);
				Color ledOffalt = CommonDrawFunctions.scaleColor(SkinColors.victronGreenLed,-0.7);
				
				double ledOfffs = 0.0;
		    	double ledSize = 0.06;

		        for (int i=0;i<4;i++)
		        {
		        	Color ledColor;
					ledColor = (i == cid.acInLedState) ? ledOnbsw : ledOffbsw;
					cdf.drawAnimatedLed(g2d,xDisplay+0.30*wDisplay+ledOfffs*wDisplay, 		digitBack1Y+0.47*digitBackH, ledSize*digitBackW, ledSize*digitBackW,
			    					ledBorderbsw, ledColor);				
		       		
					ledColor = (i == cid.acOutLedState) ? ledOnacc : ledOffacc;
					cdf.drawAnimatedLed(g2d,xDisplay+0.59*wDisplay+ledOfffs*wDisplay, 	digitBack1Y+0.47*digitBackH, ledSize*digitBackW, ledSize*digitBackW,
			    					ledBorderacc, ledColor);
		
					ledColor = (i == cid.batteryLedState) ? ledOnalt : ledOffalt;
					cdf.drawAnimatedLed(g2d,xDisplay+0.50*wDisplay-0.03*digitBackW,	yDisplay+0.42*hDisplay+ledOfffs*(wDisplay/hDisplay)*hDisplay, ledSize*digitBackW, ledSize*digitBackW,
			    					ledBorderalt, ledColor);
					ledOfffs=ledOfffs+0.031;
		       	}
				
		    	// draw  Digit-values
		        tdm.setAlignment(2);  	
		        //AC in
		        tdm.setFormatter(0);
		    	tdm.drawTextAscentOnly(g2d,tdm.number2Text(cid.acInVoltage)+ " V", (int)digitBack1X,(int)(digitBack1Y+0.05*digitBackH), (int)(0.95*digitBackW),(int)(0.4*digitBackH));
		        tdm.setFormatter(1);  	
		    	tdm.drawTextAscentOnly(g2d,tdm.number2Text(cid.acInCurrent)+ " A", (int)digitBack1X,(int)(digitBack1Y+0.55*digitBackH), (int)(0.95*digitBackW),(int)(0.4*digitBackH));
		    	//AC out
		        tdm.setFormatter(0);
		    	tdm.drawTextAscentOnly(g2d,tdm.number2Text(cid.acOutVoltage)+ " V", (int)digitBack2X,(int)(digitBack2Y+0.05*digitBackH), (int)(0.95*digitBackW),(int)(0.4*digitBackH));
		        tdm.setFormatter(1);  	
		    	tdm.drawTextAscentOnly(g2d,tdm.number2Text(cid.acOutCurrent)+ " A", (int)digitBack2X,(int)(digitBack2Y+0.55*digitBackH), (int)(0.95*digitBackW),(int)(0.4*digitBackH));
		    	//battery
		        tdm.setFormatter(1);
		    	tdm.drawTextAscentOnly(g2d,tdm.number2Text(cid.batteryVoltage)+ " V", (int)digitBack3X,(int)(digitBack3Y+0.05*digitBackH), (int)(0.95*digitBackW),(int)(0.4*digitBackH));
		    	tdm.drawTextAscentOnly(g2d,tdm.number2Text(cid.batteryCurrent)+ " A", (int)digitBack3X,(int)(digitBack3Y+0.55*digitBackH), (int)(0.95*digitBackW),(int)(0.4*digitBackH));
				
			}
	   }   

	   /**
	    * Same layout and data fields as the plain combi method. Keep the three methods in step
	    * when changing coordinates.
	    */
	   @Override
	   public void drawDigitalValueMastervoltMassCombiUltra(java.awt.Graphics2D g2d, TextDrawManager tdm, 
			   									ChargerInverterData cid, int _w, int _h,
												
			   									int iDataServer, EnergyLayout el, boolean bSimpleMode)
	   {
	       	double xDisplay	=	this.getXDisplay(_w,_h);
	    	double yDisplay	=	this.getYDisplay(_w,_h);
	    	double wDisplay	=	this.getWDisplay(_w,_h);
	    	double hDisplay	=	this.getHDisplay(_w,_h);
	    	double arcw = edge/4.0*0.025*wDisplay;
	    	double sideoffsetfactorX = 0.008;
	    	double sideoffsetfactorY = 0.01;
	    	
	    	double digitBackW 	= 0.28*wDisplay;
	    	double digitBackH 	= 0.25*hDisplay;
	    	double digitBack1X 	= xDisplay+sideoffsetfactorX*wDisplay;
	    	double digitBack1Y 	= yDisplay+sideoffsetfactorY*hDisplay;
	    	double digitBack2X 	= xDisplay+(wDisplay-digitBackW-sideoffsetfactorX*wDisplay);
	    	double digitBack2Y 	= yDisplay+sideoffsetfactorY*hDisplay;
	    	double digitBack3X 	= xDisplay+sideoffsetfactorX*wDisplay;
	    	double digitBack3Y 	= yDisplay+(hDisplay-digitBackH-sideoffsetfactorY*hDisplay);
	    		    	    	
	        tdm.setColor(skinColors.colorDigitText);
	    	tdm.setAlignment(0);
			tdm.drawTextOnSpot(g2d,"In",(int)(0.06*hDisplay),
							(int)(digitBack1X+1.04*digitBackW),(int)(digitBack1Y+0.25*digitBackH),0);
	    	tdm.setAlignment(2);
			tdm.drawTextOnSpot(g2d,"Out",(int)(0.06*hDisplay),
							(int)(digitBack2X-(0.04*digitBackW)),(int)(digitBack2Y+0.25*digitBackH),0);
	    	
	    	// draw 'leds'
			if (!cid.bDraw4DataServer)
			{
	    		

				Color ledBorderbsw = CommonDrawFunctions.scaleColor(SkinColors.victronBlueLed,-0.8);
				Color ledOnbsw = SkinColors.victronBlueLed;
				Color ledBorderacc = CommonDrawFunctions.scaleColor(SkinColors.victronBlueLed,-0.8);
				Color ledOnacc = SkinColors.victronBlueLed;
				Color ledBorderalt = CommonDrawFunctions.scaleColor(SkinColors.victronGreenLed,-0.8);
				Color ledOnalt = SkinColors.victronGreenLed;
	
				Color ledOffbsw = CommonDrawFunctions.scaleColor(SkinColors.victronBlueLed,-0.7);
				Color ledOffacc = CommonDrawFunctions.scaleColor(SkinColors.victronBlueLed,-0.7);
				Color ledOffalt = CommonDrawFunctions.scaleColor(SkinColors.victronGreenLed,-0.7);
				
				double ledOfffs = 0.0;
		    	double ledSize = 0.06;

		        for (int i=0;i<4;i++)
		        {
		        	Color ledColor;
					ledColor = (i == cid.acInLedState) ? ledOnbsw : ledOffbsw;
					cdf.drawAnimatedLed(g2d,xDisplay+0.30*wDisplay+ledOfffs*wDisplay, 		digitBack1Y+0.47*digitBackH, ledSize*digitBackW, ledSize*digitBackW,
			    					ledBorderbsw, ledColor);				
		       		
					ledColor = (i == cid.acOutLedState) ? ledOnacc : ledOffacc;
					cdf.drawAnimatedLed(g2d,xDisplay+0.59*wDisplay+ledOfffs*wDisplay, 	digitBack1Y+0.47*digitBackH, ledSize*digitBackW, ledSize*digitBackW,
			    					ledBorderacc, ledColor);
		
					ledColor = (i == cid.batteryLedState) ? ledOnalt : ledOffalt;
					cdf.drawAnimatedLed(g2d,xDisplay+0.50*wDisplay-0.03*digitBackW,	yDisplay+0.42*hDisplay+ledOfffs*(wDisplay/hDisplay)*hDisplay, ledSize*digitBackW, ledSize*digitBackW,
			    					ledBorderalt, ledColor);
					ledOfffs=ledOfffs+0.031;
		       	}
				
		    	// draw  Digit-values
		        tdm.setAlignment(2);  	
		        //AC in
		        tdm.setFormatter(0);
		    	tdm.drawTextAscentOnly(g2d,tdm.number2Text(cid.acInVoltage)+ " V", (int)digitBack1X,(int)(digitBack1Y+0.05*digitBackH), (int)(0.95*digitBackW),(int)(0.4*digitBackH));
		        tdm.setFormatter(1);  	
		    	tdm.drawTextAscentOnly(g2d,tdm.number2Text(cid.acInCurrent)+ " A", (int)digitBack1X,(int)(digitBack1Y+0.55*digitBackH), (int)(0.95*digitBackW),(int)(0.4*digitBackH));
		    	//AC out
		        tdm.setFormatter(0);
		    	tdm.drawTextAscentOnly(g2d,tdm.number2Text(cid.acOutVoltage)+ " V", (int)digitBack2X,(int)(digitBack2Y+0.05*digitBackH), (int)(0.95*digitBackW),(int)(0.4*digitBackH));
		        tdm.setFormatter(1);  	
		    	tdm.drawTextAscentOnly(g2d,tdm.number2Text(cid.acOutCurrent)+ " A", (int)digitBack2X,(int)(digitBack2Y+0.55*digitBackH), (int)(0.95*digitBackW),(int)(0.4*digitBackH));
		    	//battery
		        tdm.setFormatter(1);
		    	tdm.drawTextAscentOnly(g2d,tdm.number2Text(cid.batteryVoltage)+ " V", (int)digitBack3X,(int)(digitBack3Y+0.05*digitBackH), (int)(0.95*digitBackW),(int)(0.4*digitBackH));
		    	tdm.drawTextAscentOnly(g2d,tdm.number2Text(cid.batteryCurrent)+ " A", (int)digitBack3X,(int)(digitBack3Y+0.55*digitBackH), (int)(0.95*digitBackW),(int)(0.4*digitBackH));
				
			}
	   }
}

package com.ralnemex.netwerk.service.navigatie.layers.datascherm.skin;

import com.ralnemex.netwerk.data.nmea2000.ChargerInverterData;
import com.ralnemex.netwerk.language.LanguageManager;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.TextDrawManager;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.KlokkenBuffer;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

/**
 * Each method derives its layout from the display rectangle returned by the inherited getters, so
 * all positions scale with _w and _h.
 */
public class SkinDrawFunctionsYachtcontrol extends SkinDrawFunctionsAbstract {

	/*
	drawmode:
	0 = alles
	20 = toggle buttons
	*/

	@Override
	public void drawDigitalValueMastervoltAlphaProII(Graphics2D g2d,
			TextDrawManager tdm, ChargerInverterData cid, 
			int _w, int _h, int system)
	{
		double xDisplay = getXDisplay(_w, _h);
		double yDisplay = getYDisplay(_w, _h);
		double wDisplay = getWDisplay(_w, _h);
		double hDisplay = getHDisplay(_w, _h);

		double sideoffsetfactorX = 0.008;
		double sideoffsetfactorY = 0.01;

		double digitBackW2 = 0.99 * wDisplay;
		double digitBackW = 0.45 * wDisplay;
		double digitBackH = 0.3 * hDisplay;

		double digitBack1X = xDisplay + sideoffsetfactorX * wDisplay;
		double digitBack1Y = yDisplay + sideoffsetfactorY * hDisplay;

		// The right column is placed from the display's right edge so that its margin mirrors the
		// left one. For example, with wDisplay 1000 the box is 450 wide and the margin is 8, so
		// the box starts at x+542 and ends at x+992.
		double digitBack2X = xDisplay +(wDisplay - digitBackW - sideoffsetfactorX * wDisplay);
		double digitBack2Y = yDisplay + sideoffsetfactorY * hDisplay;

		double digitBack3X = xDisplay + sideoffsetfactorX * wDisplay;
		// The middle row is centred vertically. With hDisplay 600 the box is 180 high and starts
		// at y+210, and row 5 below starts at y+600-180-6 = y+414.
		double digitBack3Y = yDisplay +((hDisplay / 2.0) - (digitBackH / 2.0));

		double digitBack4X = xDisplay +(wDisplay - digitBackW - sideoffsetfactorX * wDisplay);
		double digitBack4Y = yDisplay +((hDisplay / 2.0) - (digitBackH / 2.0));

		double digitBack5X = xDisplay + sideoffsetfactorX * wDisplay;
		double digitBack5Y = yDisplay +(hDisplay -digitBackH -sideoffsetfactorY * hDisplay);
		
		
		tdm.setColor(skinColors.colorDigitText);		
		tdm.setAlignment(0);
		
		
		// Captions are sized at 28% of the box height and placed 5% of the box width and 15% of
		// the box height inside it. With digitBackH 180 the size is 50.
		tdm.drawTextOnSpot(g2d,"Voltage",
				(int)(digitBackH * 0.28), 
				(int)(digitBack1X + 0.05 * digitBackW), 
				(int)(digitBack1Y + 0.15 * digitBackH),0
				);

		tdm.drawTextOnSpot(g2d,"Current",
				(int)(digitBackH * 0.28), 
				(int)(digitBack2X + 0.05 * digitBackW), 
				(int)(digitBack2Y + 0.15 * digitBackH),0
				);

		tdm.drawTextOnSpot(g2d,"Charge",
				(int)(digitBackH * 0.28), 
				(int)(digitBack3X + 0.05 * digitBackW), 
				(int)(digitBack3Y + 0.15 * digitBackH),0
				);

		tdm.drawTextOnSpot(g2d,"Usage",
				(int)(digitBackH * 0.28), 
				(int)(digitBack4X + 0.05 * digitBackW), 
				(int)(digitBack4Y + 0.15 * digitBackH),0
				);

		tdm.drawTextOnSpot(g2d,"Time Remaining", 
				(int)(digitBackH * 0.28), 
				(int)(digitBack5X + 0.05 * digitBackW), 
				(int)(digitBack5Y + 0.15 * digitBackH),0
				);
		
		// When bDraw4DataServer is set, only the five captions are drawn and every value is left
		// out, so the boxes stay empty.
		if (!cid.bDraw4DataServer)
		{
			tdm.setAlignment(2);
			tdm.setFormatter(1);
			tdm.drawTextAscentOnly(g2d,tdm.number2Text(cid.batteryShuntVoltage) + " V", (int)digitBack1X,
					(int)(digitBack1Y + 0.55 * digitBackH), (int)(0.95 * digitBackW),
					(int)(0.4 * digitBackH));
			tdm.drawTextAscentOnly(g2d,tdm.number2Text(cid.batteryShuntCurrent) + " A", (int)digitBack2X,
					(int)(digitBack2Y + 0.55 * digitBackH), (int)(0.95 * digitBackW),
					(int)(0.4 * digitBackH));
			tdm.drawTextAscentOnly(g2d,tdm.number2Text(cid.batteryUsage) + " Ah", (int)digitBack4X,
					(int)(digitBack4Y + 0.55 * digitBackH), (int)(0.95 * digitBackW),
					(int)(0.4 * digitBackH));
						
			// Alignment and formatter stay set on tdm, so they carry over to the calls that
			// follow. After this method returns, tdm is left at alignment 1 and formatter 0.
			tdm.setAlignment(1);
			tdm.setFormatter(0);
			tdm.drawTextAscentOnly(g2d,tdm.number2Text(cid.batteryStateOfCharge) + " %", (int)digitBack3X,
					(int)(digitBack3Y + 0.55 * digitBackH), (int)(digitBackW),
					(int)(0.4 * digitBackH));
			// With system 1, batteryTimeRemaining is formatted as minutes, and otherwise as hours.
			// It gets digitBackW2 as its width, which is the full display width, so a long text is
			// not squeezed into a half-width box.
			tdm.drawTextAscentOnly(g2d,(system == 1 ? TextDrawManager.Minutes2HourText(cid.batteryTimeRemaining) : TextDrawManager.Hours2DaysHoursText(cid.batteryTimeRemaining)), 
					(int)digitBack5X,
					(int)(digitBack5Y + 0.55 * digitBackH), (int)(digitBackW2),
					(int)(0.4 * digitBackH));
		}		
			
	}	
	
	/**
	 * The layout and the fields read are the same as in drawDigitalValueMastervoltAlphaProII, so a
	 * change to one method does not carry over to the other.
	 */
	@Override
	public void drawDigitalValueMastervoltACPowerAnalyser(Graphics2D g2d,
			TextDrawManager tdm, ChargerInverterData cid, 
			int _w, int _h, int system)
	{
		double xDisplay = getXDisplay(_w, _h);
		double yDisplay = getYDisplay(_w, _h);
		double wDisplay = getWDisplay(_w, _h);
		double hDisplay = getHDisplay(_w, _h);

		double sideoffsetfactorX = 0.008;
		double sideoffsetfactorY = 0.01;

		double digitBackW2 = 0.99 * wDisplay;
		double digitBackW = 0.45 * wDisplay;
		double digitBackH = 0.3 * hDisplay;

		double digitBack1X = xDisplay + sideoffsetfactorX * wDisplay;
		double digitBack1Y = yDisplay + sideoffsetfactorY * hDisplay;

		double digitBack2X = xDisplay +(wDisplay - digitBackW - sideoffsetfactorX * wDisplay);
		double digitBack2Y = yDisplay + sideoffsetfactorY * hDisplay;

		double digitBack3X = xDisplay + sideoffsetfactorX * wDisplay;
		double digitBack3Y = yDisplay +((hDisplay / 2.0) - (digitBackH / 2.0));

		double digitBack4X = xDisplay +(wDisplay - digitBackW - sideoffsetfactorX * wDisplay);
		double digitBack4Y = yDisplay +((hDisplay / 2.0) - (digitBackH / 2.0));

		double digitBack5X = xDisplay + sideoffsetfactorX * wDisplay;
		double digitBack5Y = yDisplay +(hDisplay -digitBackH -sideoffsetfactorY * hDisplay);
		
		
		tdm.setColor(skinColors.colorDigitText);		
		tdm.setAlignment(0);
		
		
		tdm.drawTextOnSpot(g2d,"Voltage",
				(int)(digitBackH * 0.28), 
				(int)(digitBack1X + 0.05 * digitBackW), 
				(int)(digitBack1Y + 0.15 * digitBackH),0
				);

		tdm.drawTextOnSpot(g2d,"Current",
				(int)(digitBackH * 0.28), 
				(int)(digitBack2X + 0.05 * digitBackW), 
				(int)(digitBack2Y + 0.15 * digitBackH),0
				);

		tdm.drawTextOnSpot(g2d,"Charge",
				(int)(digitBackH * 0.28), 
				(int)(digitBack3X + 0.05 * digitBackW), 
				(int)(digitBack3Y + 0.15 * digitBackH),0
				);

		tdm.drawTextOnSpot(g2d,"Usage",
				(int)(digitBackH * 0.28), 
				(int)(digitBack4X + 0.05 * digitBackW), 
				(int)(digitBack4Y + 0.15 * digitBackH),0
				);

		tdm.drawTextOnSpot(g2d,"Time Remaining", 
				(int)(digitBackH * 0.28), 
				(int)(digitBack5X + 0.05 * digitBackW), 
				(int)(digitBack5Y + 0.15 * digitBackH),0
				);
		
		if (!cid.bDraw4DataServer)
		{
			tdm.setAlignment(2);
			tdm.setFormatter(1);
			tdm.drawTextAscentOnly(g2d,tdm.number2Text(cid.batteryShuntVoltage) + " V", (int)digitBack1X,
					(int)(digitBack1Y + 0.55 * digitBackH), (int)(0.95 * digitBackW),
					(int)(0.4 * digitBackH));
			tdm.drawTextAscentOnly(g2d,tdm.number2Text(cid.batteryShuntCurrent) + " A", (int)digitBack2X,
					(int)(digitBack2Y + 0.55 * digitBackH), (int)(0.95 * digitBackW),
					(int)(0.4 * digitBackH));
			tdm.drawTextAscentOnly(g2d,tdm.number2Text(cid.batteryUsage) + " Ah", (int)digitBack4X,
					(int)(digitBack4Y + 0.55 * digitBackH), (int)(0.95 * digitBackW),
					(int)(0.4 * digitBackH));
						
			tdm.setAlignment(1);
			tdm.setFormatter(0);
			tdm.drawTextAscentOnly(g2d,tdm.number2Text(cid.batteryStateOfCharge) + " %", (int)digitBack3X,
					(int)(digitBack3Y + 0.55 * digitBackH), (int)(digitBackW),
					(int)(0.4 * digitBackH));
			tdm.drawTextAscentOnly(g2d,(system == 1 ? TextDrawManager.Minutes2HourText(cid.batteryTimeRemaining) : TextDrawManager.Hours2DaysHoursText(cid.batteryTimeRemaining)), 
					(int)digitBack5X,
					(int)(digitBack5Y + 0.55 * digitBackH), (int)(digitBackW2),
					(int)(0.4 * digitBackH));
		}		
			
	}	
		
	/**
	 * Every size here comes from wDisplay alone, including the height. With wDisplay 400 the box
	 * is 248 by 70, the rows start at y+36, y+124 and y+216, and all columns start at x+148.
	 */
	@Override
	public void drawDigitalValueWPACPowerCube(Graphics2D g2d,
			TextDrawManager tdm, ChargerInverterData cid, int drawMode, int iButtonState,
			int _w, int _h, int system, boolean bSimpleMode, boolean bHideInverterButton)
	{
		double xDisplay = getXDisplay(_w, _h);
		double yDisplay = getYDisplayNoBottomOffset(_w, _h);
		double wDisplay = getWDisplay(_w, _h);
		double digitBackW = 0.62 * wDisplay;
		double digitBackH = 0.175 * wDisplay;
				
		double digitBack1Y = yDisplay + 0.09 * wDisplay;
		double digitBack2Y = yDisplay + 0.31 * wDisplay;
		double digitBack3Y = yDisplay + 0.54 * wDisplay;

		double digitBack1X = xDisplay +(0.37 * wDisplay);
		double digitBack2X = xDisplay +(0.37 * wDisplay);
		double digitBack3X = xDisplay +(0.37 * wDisplay);
		
		// Mode 51 draws only the captions. Mode 0 draws the captions and, further down, the button
		// and the values.
		if ((drawMode == 0) || (drawMode == 51))
		{
		
			tdm.setColor(skinColors.colorTitleText1);		
			tdm.setAlignment(0);
			// The state caption is shown only together with the inverter button, so both are
			// hidden by the same flag.
			if (!bHideInverterButton)tdm.drawTextOnlyAscentOnSpot(g2d,
				LanguageManager.getInstance().getLanguage().getLabelsNavigatie().getString("lblACCubeState"), (int)(0.05 * digitBackW), (int)digitBack2X ,
				(int)(digitBack2Y - 0.035 *digitBackW),0);	
			tdm.drawTextOnlyAscentOnSpot(g2d,
					LanguageManager.getInstance().getLanguage().getLabelsNavigatie().getString("lblACOut"), (int)(0.05 * digitBackW), (int)digitBack1X ,
					(int)(digitBack1Y - 0.035 *digitBackW),0);				
			// The battery caption is skipped in simple mode, and the battery voltage value below
			// is skipped in the same way.
			if (!bSimpleMode) tdm.drawTextOnlyAscentOnSpot(g2d,
					LanguageManager.getInstance().getLanguage().getLabelsNavigatie().getString("lblBattery"), (int)(0.05 * digitBackW), (int)digitBack3X ,
					(int)(digitBack3Y - 0.035 *digitBackW),0);		
		}
		
		// The icons and text here ignore xDisplay and yDisplay, so they are placed from the image
		// origin. The iButtonState passed in is overwritten, so row 0 is always off and row 1, at
		// y = digitBackH, is always on.
		if (drawMode == 20)
		{
			// both button states (off, on) are drawn below each other
			for (int i=0;i < 2;i++)
			{
				iButtonState = i;
			    Color cOn = (iButtonState == 1 ? skinColors.colorMenuFrontPressed1 : 
			    								 skinColors.colorMenuFrontReleased1);
			    BufferedImage icon = KlokkenBuffer.getInstance().getIcon((iButtonState == 1 ? "button-on.png" : "button-off.png"), 
			    					(int)(0.80 * digitBackH), cOn);
			    
			    String inverterText = (iButtonState == 1 ? LanguageManager.getInstance().getLanguage().getLabelsNavigatie().getString("btnInverterOn").toUpperCase() 
						   : LanguageManager.getInstance().getLanguage().getLabelsNavigatie().getString("btnInverterOff").toUpperCase());
	
			    // The row top is truncated to an int before the 10% inset is added. For example,
			    // with digitBackH 70.5, row 1 starts at 70 + 7.05 = 77.
			    g2d.drawImage(icon, null, (int)(0.15 * digitBackH), (int)((int)(i * digitBackH) + 0.10 * digitBackH));
			    tdm.setColor(skinColors.colorTitleText1); 
			    tdm.setAlignment(0);
			    tdm.drawTextOnlyAscentOnSpot(g2d,inverterText, 
			    	(int)(0.28 * digitBackH), (int)((int)(digitBackH + 0.02 * digitBackW)),(int)((int)(i * digitBackH) + 0.5 * digitBackH),0);
			}
		}
		else
			if (drawMode == 0)
			{
		    //B. Invertersimpleitem  ---------------------------------------------
		    if (!bHideInverterButton)
		    {
			    Color cOn = (iButtonState == 1 ? skinColors.colorMenuFrontPressed1 : 
			    								 skinColors.colorMenuFrontReleased1);
			    BufferedImage icon = KlokkenBuffer.getInstance().getIcon((iButtonState == 1 ? "button-on.png" : "button-off.png"), 
				    					(int)(0.80 * digitBackH), cOn);
			    
			    String inverterText = (iButtonState == 1 ? LanguageManager.getInstance().getLanguage().getLabelsNavigatie().getString("btnInverterOn").toUpperCase() 
									   : LanguageManager.getInstance().getLanguage().getLabelsNavigatie().getString("btnInverterOff").toUpperCase());
			    g2d.drawImage(icon, null, (int)(digitBack2X + 0.15 * digitBackH), (int)(digitBack2Y + 0.10 * digitBackH));
			    tdm.setColor(skinColors.colorTitleText1); 
			    tdm.setAlignment(0);
			    tdm.drawTextOnlyAscentOnSpot(g2d,inverterText, 
			    	(int)(0.28 * digitBackH), (int)(digitBack2X + digitBackH + 0.02 * digitBackW),(int)(digitBack2Y + 0.5 * digitBackH),0);
		    }
		    // E. Invertersimpleitem ---------------------------------------------
		    
				// F. Acvalues------------------------------------------
			    tdm.setColor(skinColors.colorTitleText1);		
			    tdm.setAlignment(2);
			    tdm.setFormatter(0);
			    // Voltage and current share the top box. Voltage sits at 28% of the box height
			    // with formatter 0, and current sits at 72% with formatter 1.
			    tdm.drawTextOnlyAscentOnSpot(g2d,tdm.number2Text(cid.acOutVoltage), 
			    (int)(0.30 * digitBackH), (int)(digitBack2X + 0.84 * digitBackW), (int)(digitBack1Y + 0.28 * digitBackH),0);
			    tdm.setFormatter(1);
			    tdm.drawTextOnlyAscentOnSpot(g2d,tdm.number2Text(cid.acOutCurrent), 
			    (int)(0.30 * digitBackH), (int)(digitBack2X + 0.84 * digitBackW), (int)(digitBack1Y + 0.72 * digitBackH),0);
				// E. Acvalues------------------------------------------
			    // G. BattValue1------------------------------------------
				if (!bSimpleMode)
				{
				    tdm.setFormatter(1);
			    	tdm.drawTextOnlyAscentOnSpot(g2d,tdm.number2Text(cid.batteryVoltage), 
						    (int)(0.30 * digitBackH), (int)(digitBack3X + 0.84 * digitBackW), (int)(digitBack3Y + 0.28 * digitBackH),0);
				}
			} 			
	}
	
}

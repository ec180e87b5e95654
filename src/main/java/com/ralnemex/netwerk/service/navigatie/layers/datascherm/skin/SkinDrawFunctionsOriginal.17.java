package com.ralnemex.netwerk.service.navigatie.layers.datascherm.skin;

import com.ralnemex.netwerk.data.nmea2000.ChargerInverterData;
import com.ralnemex.netwerk.language.LanguageManager;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.TextDrawManager;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.DigitaalMastervoltSolarChargeMaster60;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.KlokkenBuffer;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

/**
 * Skin drawing for the digital data screens. Every position and size is a fraction of the display
 * width, so the layout scales with the widget.
 */
public class SkinDrawFunctionsOriginal extends SkinDrawFunctionsAbstract{

	/**
	 * Draws the inverter screen with an AC-out row, an inverter-state row with an on/off button,
	 * and a battery row. Mode 20 draws the button images, mode 51 draws only the labels, and mode
	 * 0 draws the labels plus the live values.
	 */
	@Override
	public void drawDigitalValueWPCInverter(Graphics2D g2d, TextDrawManager tdm,ChargerInverterData cid,int drawMode,int iButtonState,int _w,int _h,int system,boolean bSimpleMode,boolean bHideInverterButton) {

		double xDisplay = getXDisplay(_w, _h);
		double yDisplay = getYDisplayNoBottomOffset(_w, _h);
		double wDisplay = getWDisplay(_w, _h);
		
		// For example, with wDisplay = 400 a row box is 248 by 70, and the rows start 36, 124 and
		// 216 below yDisplay.
		double digitBackW = 0.62 * wDisplay;
		double digitBackH = 0.175 * wDisplay;

		double digitBack1Y  = yDisplay	+ 0.09  * wDisplay;
		double digitBack2Y  = yDisplay	+ 0.31  * wDisplay;
		double digitBack3Y  = yDisplay	+ 0.54  * wDisplay;
		
		// All three rows share one X, so any digitBackNX can be used for any row.
		double digitBack1X  = xDisplay	+ 0.37  * wDisplay;
		double digitBack2X  = xDisplay	+ 0.37  * wDisplay;
		double digitBack3X  = xDisplay	+ 0.37  * wDisplay;

		// Labels sit above each row (Y minus 0.035*digitBackW) and are drawn in both mode 0 and
		// mode 51. Values are drawn only in mode 0.
		if(drawMode == 0 || drawMode == 51){
			
			//Naam van de meting verticaal rechts vd digit
			tdm.setColor(skinColors.colorTitleText1);
			tdm.setAlignment(0);
			
			// bHideInverterButton removes both the state label and the button, and bSimpleMode
			// removes the battery label and values.
			if(!bHideInverterButton)
				tdm.drawTextOnlyAscentOnSpot(g2d,LanguageManager.getInstance().getLanguage().getLabelsNavigatie().getString("lblACCubeState")	, (int)(0.05*digitBackW),(int)digitBack2X,(int)(digitBack2Y-0.035*digitBackW),0);
			tdm.drawTextOnlyAscentOnSpot(g2d,LanguageManager.getInstance().getLanguage().getLabelsNavigatie().getString("lblACOut")			, (int)(0.05*digitBackW),(int)digitBack1X,(int)(digitBack1Y-0.035*digitBackW),0);
			if(!bSimpleMode)
				tdm.drawTextOnlyAscentOnSpot(g2d,LanguageManager.getInstance().getLanguage().getLabelsNavigatie().getString("lblBattery")			, (int)(0.05*digitBackW),(int)(digitBack3X),(int)(digitBack3Y-0.035*digitBackW),0);
			
			
		}
		if(drawMode == 20){
			// The loop overwrites iButtonState, so mode 20 draws the off state in row 0 and the on
			// state in row 1. Each is one digitBackH tall and measured from the image origin
			// rather than the display.
			for(int i=0 ; i < 2 ; i++){
				iButtonState = i;
				Color cOn 			= (iButtonState == 1)?skinColors.colorMenuFrontPressed1:skinColors.colorMenuFrontReleased1;
				BufferedImage icon 	= KlokkenBuffer.getInstance().getIcon((iButtonState == 1)?"button-on.png":"button-off.png", (int)(0.8*digitBackH), cOn);
				String inverterText = (iButtonState == 1)?LanguageManager.getInstance().getLanguage().getLabelsNavigatie().getString("btnInverterOn").toUpperCase():LanguageManager.getInstance().getLanguage().getLabelsNavigatie().getString("btnInverterOff").toUpperCase();
				g2d.drawImage(icon,null,(int)(0.15*digitBackH),(int)((int)(i*(digitBackH)) + 0.1*digitBackH));
				tdm.setColor(skinColors.colorTitleText1);
				tdm.setAlignment(0);
				tdm.drawTextOnlyAscentOnSpot(g2d,inverterText,(int)(0.28*digitBackH),(int)(digitBackH + 0.02*digitBackW),(int)((int)(i*(digitBackH)) + 0.5*digitBackH),0);
			}
		}else if(drawMode == 0){

			if(!bHideInverterButton){
				Color cOn = (iButtonState == 1)?skinColors.colorMenuFrontPressed1:skinColors.colorMenuFrontReleased1;
				BufferedImage icon = KlokkenBuffer.getInstance().getIcon((iButtonState == 1)?"button-on.png":"button-off.png", (int)(0.8*digitBackH), cOn);
				String inverterText = (iButtonState == 1)?LanguageManager.getInstance().getLanguage().getLabelsNavigatie().getString("btnInverterOn").toUpperCase():LanguageManager.getInstance().getLanguage().getLabelsNavigatie().getString("btnInverterOff").toUpperCase();
				g2d.drawImage(icon,null,(int)(digitBack2X + 0.15*digitBackH),(int)(digitBack2Y + 0.1*digitBackH));
				tdm.setColor(skinColors.colorTitleText1);
				tdm.setAlignment(0);
				tdm.drawTextOnlyAscentOnSpot(g2d,inverterText,(int)(0.28*digitBackH),(int)(digitBack2X + digitBackH + 0.02*digitBackW),(int)(digitBack2Y + 0.5*digitBackH),0);
			}
			
			//acOutVoltage
			tdm.setColor(skinColors.colorTitleText1);
			tdm.setAlignment(2);
			tdm.setFormatter(0);
			// digitBack2X equals digitBack1X, so these values land in the AC-out row. The
			// formatter set here stays active for every later number2Text call until it is
			// changed.
			tdm.drawTextOnlyAscentOnSpot(g2d,tdm.number2Text(cid.acOutVoltage)		,(int)(0.30*digitBackH),(int)(digitBack2X + 0.84*digitBackW),(int)(digitBack1Y + 0.28*digitBackH),0);
			tdm.setFormatter(1);
			tdm.drawTextOnlyAscentOnSpot(g2d,tdm.number2Text(cid.acOutCurrent)		,(int)(0.30*digitBackH),(int)(digitBack2X + 0.84*digitBackW),(int)(digitBack1Y + 0.72*digitBackH),0);
			
			if(!bSimpleMode){
				tdm.setFormatter(1);
				tdm.drawTextOnlyAscentOnSpot(g2d,tdm.number2Text(cid.batteryVoltage),(int)(0.30*digitBackH),(int)(digitBack3X + 0.84*digitBackW),(int)(digitBack3Y + 0.28*digitBackH),0);
				tdm.drawTextOnlyAscentOnSpot(g2d,tdm.number2Text(cid.batteryCurrent),(int)(0.30*digitBackH),(int)(digitBack3X + 0.84*digitBackW),(int)(digitBack3Y + 0.73*digitBackH),0);
			}
			
			
		}
	}
	/**
	 * Draws the battery shunt screen with a voltage/current row and a
	 * state-of-charge/time-remaining row. Labels are drawn in modes 0 and 51, and values only in
	 * mode 0.
	 */
	@Override
	public void drawDigitalValueShunt(Graphics2D g2d, TextDrawManager tdm,ChargerInverterData cid,int drawMode,int _w,int _h,int iNrShunts,int iActiveShunt) {

		double xDisplay = getXDisplay(_w, _h);
		double yDisplay = getYDisplayNoBottomOffset(_w, _h);
		double wDisplay = getWDisplay(_w, _h);
		
		double digitBackW = 0.62 * wDisplay;
		double digitBackH = 0.175 * wDisplay;

		double digitBack1Y  = yDisplay	+ 0.09  * wDisplay;
		double digitBack2Y  = yDisplay	+ 0.31  * wDisplay;
		
		double digitBack1X  = xDisplay	+ 0.37  * wDisplay;
		double digitBack2X  = xDisplay	+ 0.37  * wDisplay;

		if(drawMode == 0 || drawMode == 51){
			
			//Naam van de meting verticaal rechts vd digit
			tdm.setColor(skinColors.colorTitleText1);
			tdm.setAlignment(0);
		
			tdm.drawTextOnlyAscentOnSpot(g2d,LanguageManager.getInstance().getLanguage().getLabelsNavigatie().getString("lblBattery")			, (int)(0.05*digitBackW),(int)(digitBack1X),(int)(digitBack1Y-0.035*digitBackW),0);
			tdm.drawTextOnlyAscentOnSpot(g2d,LanguageManager.getInstance().getLanguage().getLabelsNavigatie().getString("lblBatteryState"), (int)(0.05*digitBackW),(int)digitBack2X,(int)(digitBack2Y-0.035*digitBackW),0);
			
		
		}
		if(drawMode == 0){
			
			tdm.setColor(skinColors.colorTitleText1);
			tdm.setAlignment(1);
			tdm.setColor(skinColors.colorTitleText1);
			tdm.setAlignment(2);
			tdm.setFormatter(1);
			tdm.drawTextOnlyAscentOnSpot(g2d,tdm.number2Text(cid.batteryShuntVoltage)		,(int)(0.30*digitBackH),(int)(digitBack1X + 0.84*digitBackW),(int)(digitBack1Y + 0.28*digitBackH),0);
			tdm.drawTextOnlyAscentOnSpot(g2d,tdm.number2Text(cid.batteryShuntCurrent)		,(int)(0.30*digitBackH),(int)(digitBack1X + 0.84*digitBackW),(int)(digitBack1Y + 0.72*digitBackH),0);
			tdm.setFormatter(0);
			tdm.drawTextOnlyAscentOnSpot(g2d,tdm.number2Text(cid.batteryStateOfCharge)		,(int)(0.30*digitBackH),(int)(digitBack2X + 0.84*digitBackW),(int)(digitBack2Y + 0.28*digitBackH),0);
			// batteryTimeRemaining goes through Minutes2HourText and not number2Text, so the
			// active formatter does not apply to it.
			tdm.drawTextOnlyAscentOnSpot(g2d,TextDrawManager.Minutes2HourText(cid.batteryTimeRemaining)		,(int)(0.30*digitBackH),(int)(digitBack2X + 0.84*digitBackW),(int)(digitBack2Y + 0.72*digitBackH),0);
		}
	}
	
	/**
	 * Modes 20 to 23 draw single icon images at the image origin. Any other mode draws the framed
	 * three-row screen. Any exception is printed and the rest of the frame is skipped, so it is
	 * not passed to the caller.
	 */
	@Override
	public void drawDigitalValueMVSolarChargeMaster60(Graphics2D g2d, TextDrawManager tdm, int drawMode,int _w,int _h,DigitaalMastervoltSolarChargeMaster60 stObj) {
		
		try{
		
			double xDisplay     = getXDisplay(_w, _h);
			double wDisplay     = getWDisplay(_w, _h);
			double yDisplay     = getYDisplayNoOffsets(_w, _h);
			double hDisplay	    = getHDisplayNoOffsets(_w, _h);
			double sMainIcon    = 0.30 * wDisplay;
			double xMainIcon    = xDisplay	+ 0.10  * sMainIcon;
			// 0.48 rather than 0.5 places the main icon slightly above the vertical centre of the
			// free height.
			double yMainIcon    = yDisplay	+ 0.48  * (hDisplay - sMainIcon);

			double digitBackW 	= 0.62 * wDisplay;
			double digitBackH 	= 0.175 * wDisplay;
			// The second row is 1.5 times taller so the charger state text fits below its two
			// values. The third row therefore starts at 0.625 instead of 0.54, leaving a gap of
			// 0.0525*wDisplay.
			double digitBackH2 	= 0.175 * wDisplay * 1.5;//Voor extra info: chCharger state
			double digitBack1X  = xDisplay	+ 0.37  * wDisplay;
			double digitBack1Y  = yDisplay	+ 0.09  * wDisplay;
			double digitBack2X  = xDisplay	+ 0.37  * wDisplay;
			double digitBack2Y  = yDisplay	+ 0.31  * wDisplay;		
			double digitBack3X  = xDisplay	+ 0.37  * wDisplay;
			double digitBack3Y  = yDisplay	+ 0.625 * wDisplay;			

			
			g2d.setColor(skinColors.colorKaderLine2);

			switch (drawMode) {
			case 20:{
				//4 Symbolen - bulk
				BufferedImage shuntImage = KlokkenBuffer.getInstance().getIcon("icon-sun.png", (int)sMainIcon, skinColors.colorSliderBack);
				g2d.drawImage(shuntImage,null,0,0);		
				break;
			}
			case 21:{
				//4 Symbolen - Absorptie
				BufferedImage shuntImage = KlokkenBuffer.getInstance().getIcon("icon-sun_cloud.png", (int)sMainIcon, skinColors.colorSliderBack);
				g2d.drawImage(shuntImage,null,0,0);		
				break;
			}
			case 22:{
				//4 Symbolen - Floaten
				BufferedImage shuntImage = KlokkenBuffer.getInstance().getIcon("icon-moon.png", (int)sMainIcon, skinColors.colorSliderBack);
				g2d.drawImage(shuntImage,null,0,0);		
				break;
			}
			// The three buttons are stacked one 0.8*digitBackH apart. With digitBackH = 70 their Y
			// offsets are 0, 56 and 112.
			case 23:{
				//4 Symbolen - Buttons
				
				//*** Button OFF *********************
				BufferedImage offButtonImage = KlokkenBuffer.getInstance().getIcon("button-off.png", (int)(0.80*digitBackH), skinColors.colorSliderFront1);
				g2d.drawImage(offButtonImage,null,0,0);
				
				//*** Buttton ON ********************* 
				BufferedImage onButtonImage = KlokkenBuffer.getInstance().getIcon("button-on.png", (int)(0.80*digitBackH), skinColors.colorSliderFront1);
				g2d.drawImage(onButtonImage,null,0,(int)(0.8*digitBackH));

				//*** Buttton alarm ********************* 
				BufferedImage alarmButtonImage = KlokkenBuffer.getInstance().getIcon("button-alarm.png", (int)(0.80*digitBackH), skinColors.colorSliderFront1);
				// The offset is cast before doubling, so it is exactly twice the previous integer
				// offset and the spacing stays even.
				g2d.drawImage(alarmButtonImage,null,0,2*(int)(0.8*digitBackH));			
				break;
			}	
			// Frames, icons and unit letters are drawn for every mode that reaches this point. The
			// main icon, button and values are drawn only in mode 0.
			default:// draw all items
				
				ChargerInverterData cid = stObj.getCID();
			
				if(drawMode == 0){

					//Main Icon
					BufferedImage shuntImage = KlokkenBuffer.getInstance().getIcon("icon-sun.png", (int)sMainIcon, skinColors.colorSliderBack);
					g2d.drawImage(shuntImage,null,(int)xMainIcon,(int)yMainIcon);		

					//On/off button
					BufferedImage buttonImage = null;
					// Only deviceState 1 shows the on image. Standby, alarm and any other value
					// all show the off image.
					if(cid.deviceState == 1)
						buttonImage = KlokkenBuffer.getInstance().getIcon("button-on.png", (int)(0.80*digitBackH), skinColors.colorSliderFront1);
					else
						buttonImage = KlokkenBuffer.getInstance().getIcon("button-off.png", (int)(0.80*digitBackH), skinColors.colorSliderFront1);
				
					g2d.drawImage(buttonImage,null,(int)(digitBack1X + 0.15*digitBackH),(int)(digitBack1Y + 0.1*digitBackH));
				}

				g2d.setStroke(STROKE_10_SQUARE);
				g2d.setColor(skinColors.colorKaderLine2);
				g2d.drawRect((int)digitBack1X	,(int)digitBack1Y	,(int)digitBackW,(int)digitBackH);
				g2d.drawRect((int)digitBack2X	,(int)digitBack2Y	,(int)digitBackW,(int)digitBackH2);
				g2d.drawRect((int)digitBack3X	,(int)digitBack3Y	,(int)digitBackW,(int)digitBackH);

				//1st digit
				BufferedImage sunImage = KlokkenBuffer.getInstance().getIcon("icon-battery2.png", (int)(0.80*digitBackH), skinColors.colorSliderFront1);
				// Centres the icon in the taller row. For example, 105/2 - 56/2 = 24.5, which
				// becomes 24, and getHeight()/2 is integer division.
				g2d.drawImage(sunImage,null,(int)(digitBack2X + 0.15*digitBackH),(int)(digitBack2Y + (digitBackH2/2 - sunImage.getHeight()/2)));
				
				//2nd digit
				BufferedImage powerImage = KlokkenBuffer.getInstance().getIcon("icon-sun2.png", (int)(0.80*digitBackH), skinColors.colorSliderFront1);
				g2d.drawImage(powerImage,null,(int)(digitBack3X + 0.15*digitBackH),(int)(digitBack3Y + 0.1*digitBackH));

				tdm.setColor(skinColors.colorUnitText);
				tdm.setAlignment(0);

				//************ Nmw Digital Screen begin ***********************
				tdm.setAlignment(0);
				
				//1st digit
				tdm.drawTextOnlyAscentOnSpot(g2d,"V"	,(int)(0.30*digitBackH),(int)(digitBack2X + 0.87*digitBackW),(int)(digitBack2Y + 0.28*digitBackH),0);
				tdm.drawTextOnlyAscentOnSpot(g2d,"A"	,(int)(0.30*digitBackH),(int)(digitBack2X + 0.87*digitBackW),(int)(digitBack2Y + 0.72*digitBackH),0);
				//2nd digit
				tdm.setAlignment(0);
				// Row 3 uses a smaller unit font placed further left (0.80) than row 2 (0.87), so
				// it fits the wider "kWh".
				tdm.drawTextOnlyAscentOnSpot(g2d,"V"	,(int)(0.25*digitBackH),(int)(digitBack3X + 0.80*digitBackW),(int)(digitBack3Y + 0.28*digitBackH),0);
				tdm.drawTextOnlyAscentOnSpot(g2d,"kWh"	,(int)(0.25*digitBackH),(int)(digitBack3X + 0.80*digitBackW),(int)(digitBack3Y + 0.72*digitBackH),0);
				if(drawMode == 0 || drawMode == 51){
					
					//Naam van de meting verticaal rechts vd digit	
					tdm.setColor(skinColors.colorTitleText1);
					tdm.setAlignment(0);
					tdm.drawTextOnlyAscentOnSpot(g2d,LanguageManager.getInstance().getLanguage().getLabelsNavigatie().getString("lblState"), 	(int)(0.05*digitBackW),(int)digitBack1X,(int)(digitBack1Y-0.035*digitBackW),0);
					tdm.drawTextOnlyAscentOnSpot(g2d,LanguageManager.getInstance().getLanguage().getLabelsNavigatie().getString("lblBattery"), 	(int)(0.05*digitBackW),(int)(digitBack1X),(int)(digitBack2Y-0.035*digitBackW),0);
					tdm.drawTextOnlyAscentOnSpot(g2d,LanguageManager.getInstance().getLanguage().getLabelsNavigatie().getString("lblSolar"), 	(int)(0.05*digitBackW),(int)(digitBack3X),(int)(digitBack3Y-0.035*digitBackW),0);

				}
				
				//Draw status text
				if(drawMode == 0){
					tdm.setColor(skinColors.colorTitleText1);
					// A deviceState outside 0 to 2 leaves the status text empty.
					if(cid.deviceState == 0){
						tdm.drawTextOnlyAscentOnSpot(g2d,getTranslation("lblMvSolarCharge60DevStateStandby") ,(int)(0.30*digitBackH),(int)(digitBack1X + 0.35*digitBackW),(int)(digitBack1Y + 0.5*digitBackH),0);//$NON-NLS
					}else if(cid.deviceState == 1){
						tdm.drawTextOnlyAscentOnSpot(g2d,getTranslation("lblMvSolarCharge60DevStateCharging") ,(int)(0.30*digitBackH),(int)(digitBack1X + 0.35*digitBackW),(int)(digitBack1Y + 0.5*digitBackH),0);//$NON-NLS	
					}else if(cid.deviceState == 2){
						tdm.drawTextOnlyAscentOnSpot(g2d,getTranslation("lblMvSolarCharge60DevStateAlarm") ,(int)(0.30*digitBackH),(int)(digitBack1X + 0.35*digitBackW),(int)(digitBack1Y + 0.5*digitBackH),0);//$NON-NLS
					}
				
					tdm.setAlignment(2);
					tdm.setFormatter(2);
					// Only battery voltage uses formatter 2. The formatter 1 set next applies to
					// all three values that follow.
					tdm.drawTextOnlyAscentOnSpot(g2d,tdm.number2Text(cid.batteryVoltage)							,(int)(0.30*digitBackH),(int)(digitBack2X + 0.84*digitBackW),(int)(digitBack2Y + 0.28*digitBackH),0);
					tdm.setFormatter(1);
					tdm.drawTextOnlyAscentOnSpot(g2d,tdm.number2Text(cid.batteryCurrent) 							,(int)(0.30*digitBackH),(int)(digitBack2X + 0.84*digitBackW),(int)(digitBack2Y + 0.72*digitBackH),0);
					tdm.drawTextOnlyAscentOnSpot(g2d,tdm.number2Text(cid.solarVoltage) 								,(int)(0.30*digitBackH),(int)(digitBack3X + 0.78*digitBackW),(int)(digitBack3Y + 0.28*digitBackH),0);
					tdm.drawTextOnlyAscentOnSpot(g2d,tdm.number2Text(cid.totalEnergy) 								,(int)(0.30*digitBackH),(int)(digitBack3X + 0.78*digitBackW),(int)(digitBack3Y + 0.72*digitBackH),0);
			
					// Drawn at 1.16*digitBackH, below the two value lines and inside the
					// 1.5*digitBackH row. A chargerState above 4 draws nothing.
					if(cid.chargerState == 0){ //CMV60_SOLARCHARGER_GEN_STATE_OFF
						tdm.drawTextOnlyAscentOnSpot(g2d,getTranslation("lblMvSolarCharge60ChaStateOff") ,(int)(0.30*digitBackH),(int)(digitBack2X + 0.94*digitBackW),(int)(digitBack2Y + 1.16*digitBackH),0);//$NON-NLS	
					}else if(cid.chargerState == 1){//CMV60_SOLARCHARGER_GEN_STATE_BULK
						tdm.drawTextOnlyAscentOnSpot(g2d,getTranslation("lblMvSolarCharge60ChaStateBulk") ,(int)(0.30*digitBackH),(int)(digitBack2X + 0.94*digitBackW),(int)(digitBack2Y + 1.16*digitBackH),0);//$NON-NLS	
					}else if(cid.chargerState == 2){//CMV60_SOLARCHARGER_GEN_STATE_ABSO
						tdm.drawTextOnlyAscentOnSpot(g2d,getTranslation("lblMvSolarCharge60ChaStateAbso") ,(int)(0.30*digitBackH),(int)(digitBack2X + 0.94*digitBackW),(int)(digitBack2Y + 1.16*digitBackH),0);//$NON-NLS	
					}else if(cid.chargerState == 3){//CMV60_SOLARCHARGER_GEN_STATE_FLOAT
						tdm.drawTextOnlyAscentOnSpot(g2d,getTranslation("lblMvSolarCharge60ChaStateFloat") ,(int)(0.30*digitBackH),(int)(digitBack2X + 0.94*digitBackW),(int)(digitBack2Y + 1.16*digitBackH),0);//$NON-NLS	
					}else if(cid.chargerState == 4){//CMV60_SOLARCHARGER_GEN_STATE_UNKNOWN
						tdm.drawTextOnlyAscentOnSpot(g2d,"---" ,(int)(0.30*digitBackH),(int)(digitBack2X + 0.94*digitBackW),(int)(digitBack2Y + 1.16*digitBackH),0);//$NON-NLS	
					}
				}
				break;
			}
		}catch(Exception e){e.printStackTrace();}
	}
	 
}

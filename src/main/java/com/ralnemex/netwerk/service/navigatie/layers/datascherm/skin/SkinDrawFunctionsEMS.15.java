package com.ralnemex.netwerk.service.navigatie.layers.datascherm.skin;

import com.ralnemex.netwerk.data.nmea2000.ChargerInverterData;
import com.ralnemex.netwerk.language.LanguageManager;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.TextDrawManager;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.KlokkenBuffer;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

/**
 * Skin drawing functions for the EMS screens.
 */
public class SkinDrawFunctionsEMS extends SkinDrawFunctionsAbstract {

	/**
	 * Draws the digital data / interactive panel for a Victron Skylla charger.
	 *
	 * @param g2d                     Graphics context
	 * @param tdm                     text draw manager
	 * @param cid                     Charger-inverter data
	 * @param drawMode                0 = standard view, 20 = spinner buttons only, 21 = on/off buttons only, 51 = labels only
	 * @param iSpinnerButtonState     below 0 = minus button pressed, above 0 = plus pressed, 0 = neutral
	 * @param dCurrentLimit           current limit in ampere
	 * @param _w                      panel width
	 * @param _h                      panel height
	 * @param iButtonState            charger on/off button state (4 = off button shown)
	 * @param bSimpleMode             simple mode
	 * @param bHideCurrentLimitAdjust hide the current-limit adjustment row
	 * @param bHideSystemStateAdjust  hide the system-state on/off button
	 */
	@Override
	public void drawDigitalValueVictronSkylla(Graphics2D g2d, TextDrawManager tdm, ChargerInverterData cid, int drawMode,
			int iSpinnerButtonState, double dCurrentLimit, int _w, int _h, int iButtonState,
			boolean bSimpleMode, boolean bHideCurrentLimitAdjust, boolean bHideSystemStateAdjust) {
	
		// Main panel dimensions relative to the available screen
		double xDisplay= getXDisplay(_w,_h);
		double yDisplay = getYDisplayNoBottomOffset(_w, _h);
		double wDisplay = getWDisplay(_w, _h);

		// Size of each digital value box
		double digitBackW = 0.62 * wDisplay;
		// Box height scales with the display width, not its height, so the boxes keep a fixed
		// aspect ratio. Example: with wDisplay = 1000, each box is 620 x 175, and rows start at
		// 90, 310 and 540. That leaves gaps of 45 and 55 between boxes.
		double digitBackH = 0.175 * wDisplay;
		// Offset of each digital value box on top of the other...
		double digitBack1Y = yDisplay + 0.09 * wDisplay;
		double digitBack2Y	= yDisplay + (0.31  * wDisplay);
		double digitBack3Y	= yDisplay + (0.54 * wDisplay);
		// ..and in horizontal position
		double digitBack1X=xDisplay + 0.01 * wDisplay;
		double digitBack2X=xDisplay + 0.01 * wDisplay;
		double digitBack3X=xDisplay + 0.01 * wDisplay;

		if(drawMode == 0 || drawMode == 51) {
			tdm.setColor(this.skinColors.colorTitleText1);
			tdm.setAlignment(0);
			
			// Labels sit above their box, at row top minus 0.035*digitBackW, in text
			// 0.05*digitBackW high. With wDisplay = 1000 that is about 22 px above the box, in 31
			// px text.
			tdm.drawTextOnlyAscentOnSpot(g2d,LanguageManager.getInstance().getLanguage().getLabelsNavigatie().getString("lblState"),
					(int) (digitBackW * 0.05),(int)(digitBack1X), (int)(digitBack1Y-digitBackW*0.035),0);
			
			// When the current-limit row is hidden, the battery label moves up into row 2 and row
			// 3 stays empty. The values in mode 0 follow the same rule.
			if(!bHideCurrentLimitAdjust) {
				tdm.drawTextOnlyAscentOnSpot(g2d,LanguageManager.getInstance().getLanguage().getLabelsNavigatie().getString("lblCurrentLimit"),
						(int) (digitBackW * 0.05),(int)(digitBack2X), (int)(digitBack2Y-digitBackW*0.035),0);
				tdm.drawTextOnlyAscentOnSpot(g2d,LanguageManager.getInstance().getLanguage().getLabelsNavigatie().getString("lblBattery"),
						(int) (digitBackW * 0.05),(int)(digitBack3X), (int)(digitBack3Y-digitBackW*0.035),0);
			} else {
				tdm.drawTextOnlyAscentOnSpot(g2d,LanguageManager.getInstance().getLanguage().getLabelsNavigatie().getString("lblBattery"),
						(int) (digitBackW * 0.05),(int)(digitBack2X), (int)(digitBack2Y-digitBackW*0.035),0);
			}
			
		}

		switch(drawMode) {
		case 0:
			if (!bHideSystemStateAdjust) {
					
				if(iButtonState == 4) {
					
					// This branch only runs when iButtonState is 4, so the iButtonState < 0 test
					// is never true here and the off button always gets the released color.
					BufferedImage offImage =  KlokkenBuffer.getInstance().getIcon("button-off.png",(int)(0.8 *digitBackH),
						(iButtonState < 0  ? this.skinColors.colorMenuFrontPressed1 : this.skinColors.colorMenuFrontReleased1));
					g2d.drawImage(offImage,null,(int)(digitBack1X+0.15 * digitBackH),(int) ( digitBack1Y+0.1*digitBackH));
				
				} else {
					// Any positive state other than 4 draws the on button pressed. Zero and
					// negative states draw it released.
					BufferedImage onImage =   KlokkenBuffer.getInstance().getIcon("button-on.png",(int)(0.8 *digitBackH),(iButtonState > 0 ? this.skinColors.colorMenuFrontPressed1 : this.skinColors.colorMenuFrontReleased1));
					g2d.drawImage(onImage,null,(int)(digitBack1X+ 0.15 * digitBackH),(int) (digitBack1Y+0.1*digitBackH));
				}
			}
			
			if (!bHideCurrentLimitAdjust) {			
				BufferedImage minusImage =   KlokkenBuffer.getInstance().getIcon("button-minus.png",(int)(0.8 *digitBackH),(iSpinnerButtonState<0  ? this.skinColors.colorMenuFrontPressed1 : this.skinColors.colorMenuFrontReleased1));
				BufferedImage plusImage =   KlokkenBuffer.getInstance().getIcon("button-plus.png",(int) (0.8 *digitBackH),(iSpinnerButtonState > 0 ? this.skinColors.colorMenuFrontPressed1 : this.skinColors.colorMenuFrontReleased1));

				g2d.drawImage(minusImage,null, (int) (digitBack2X+0.15 * digitBackH),(int) ( digitBack2Y+0.1*digitBackH));
				// The minus button sits 0.15*digitBackH from the left edge. The plus button starts
				// at digitBackW - 0.95*digitBackH, so an icon 0.8*digitBackH wide ends
				// 0.15*digitBackH from the right edge, mirroring the minus margin.
				g2d.drawImage(plusImage,null, (int) (digitBack2X+digitBackW-0.95 * digitBackH),(int) ( digitBack2Y+0.1*digitBackH));
			}
			if (!bHideCurrentLimitAdjust) {
				tdm.setColor(this.skinColors.colorTitleText1);
				tdm.setAlignment(2);
				tdm.setFormatter(0);
				// With alignment 2, the limit is anchored at 0.628 of the box width, between the
				// two buttons, and vertically centred in row 2.
				tdm.drawTextOnlyAscentOnSpot(g2d,tdm.number2Text(dCurrentLimit) + " A", (int) (digitBackH*0.36), (int)(digitBack2X + digitBackW*0.628), (int)(digitBack2Y + digitBackH*0.5), 0);
			}
			
			tdm.setColor(this.skinColors.colorTitleText1);

			tdm.setAlignment(2);
			tdm.setFormatter(0);

			// The charger state goes in the upper half of row 1 (0.28 of the box height), and the
			// AC input current goes in the lower half (0.72).
			tdm.drawTextOnlyAscentOnSpot(g2d,cid.sChargerState,(int) (digitBackH*0.3), (int)(digitBack1X + digitBackW*0.95), (int)(digitBack1Y + digitBackH*0.28), 0);
			tdm.setFormatter(1);
			tdm.drawTextOnlyAscentOnSpot(g2d,tdm.number2Text(cid.acInCurrent),  (int) (digitBackH*0.3), (int)(digitBack1X + digitBackW*0.84), (int)(digitBack1Y + digitBackH*0.72), 0);

			tdm.setColor(this.skinColors.colorTitleText1);
			tdm.setFormatter(1);
			
			// Battery values go in the third row, or in the second when the current limit row is hidden
			if (!bHideCurrentLimitAdjust) {
				tdm.drawTextOnlyAscentOnSpot(g2d,tdm.number2Text(cid.batteryVoltage),  (int) (digitBackH*0.3), (int)(digitBack3X + digitBackW*0.84), (int)(digitBack3Y + digitBackH*0.28), 0);
				tdm.drawTextOnlyAscentOnSpot(g2d,tdm.number2Text(cid.batteryCurrent),  (int) (digitBackH*0.3), (int)(digitBack3X + digitBackW*0.84), (int)(digitBack3Y + digitBackH*0.72), 0);
			}  else {
				tdm.drawTextOnlyAscentOnSpot(g2d,tdm.number2Text(cid.batteryVoltage),  (int) (digitBackH*0.3), (int)(digitBack2X + digitBackW*0.84), (int)(digitBack2Y + digitBackH*0.28), 0);
				tdm.drawTextOnlyAscentOnSpot(g2d,tdm.number2Text(cid.batteryCurrent),  (int) (digitBackH*0.3), (int)(digitBack2X + digitBackW*0.84), (int)(digitBack2Y + digitBackH*0.72), 0);
			}  
			
			break;
			
		case 20:
			// Minus and plus buttons in each press state, one row per state
			for (int i=0; i<3;i++) {
				
				// This overwrites the caller's value, so in mode 20 the passed spinner state is
				// ignored. Row 0 draws minus pressed, row 1 draws both released, and row 2 draws
				// plus pressed.
				iSpinnerButtonState = i-1;
				
				BufferedImage minusImage =  KlokkenBuffer.getInstance().getIcon("button-minus.png",(int) (0.8 *digitBackH),(iSpinnerButtonState  < 0  ? this.skinColors.colorMenuFrontPressed1 : this.skinColors.colorMenuFrontReleased1));
				BufferedImage plusImage =  KlokkenBuffer.getInstance().getIcon("button-plus.png",(int) (0.8 *digitBackH),(iSpinnerButtonState  > 0  ? this.skinColors.colorMenuFrontPressed1 : this.skinColors.colorMenuFrontReleased1));
				
				// Row i starts at i*digitBackH, truncated to whole pixels before the
				// 0.1*digitBackH margin is added. Positions are relative to the image origin, not
				// the panel, so the rows are laid out for the caller to cut or place.
				g2d.drawImage(minusImage,null,(int) (0.15 * digitBackH) ,(int) ((int) (i*digitBackH) + 0.1*digitBackH));
				g2d.drawImage(plusImage,null,(int) (digitBackW-0.95 * digitBackH) ,(int) ((int) (i*digitBackH) + 0.1*digitBackH));
			}
			break;
			
		case 21:
			// Off and on buttons, one row each
			BufferedImage offImage =  KlokkenBuffer.getInstance().getIcon("button-off.png",(int)(0.8 *digitBackH),this.skinColors.colorMenuFrontReleased1);
			BufferedImage onImage =  KlokkenBuffer.getInstance().getIcon("button-on.png",(int)(0.8 *digitBackH),this.skinColors.colorMenuFrontPressed1);
			
			g2d.drawImage(offImage,null,(int) (0.15 * digitBackH),(int) (0.1*digitBackH));
			g2d.drawImage(onImage,null,(int) (0.15 * digitBackH),(int) ((int) digitBackH+0.1 * digitBackH));
			break;
			
		// Other modes, 51 included, draw nothing beyond the labels above.
		default:
			break;
		}
	}

	/**
	 * Draws the digital data / interactive panel for a WPBC Supreme Pro charger.
	 *
	 * @param g2d                     Graphics context
	 * @param tdm                     text draw manager
	 * @param cid                     Charger-inverter data
	 * @param drawMode                0 = normal, 20 = spinner buttons, 24 = shore power icons, 25 = generator icons, 51 = labels only
	 * @param iSpinnerButtonState     below 0 = minus pressed, above 0 = plus pressed, 0 = neutral
	 * @param dPowerLimit             current power limit in percent
	 * @param _w                      panel width
	 * @param _h                      panel height
	 * @param system                  system identifier (unused here)
	 * @param bSimpleMode             simple mode
	 * @param bHideCurrentLimitAdjust hide the power-limit adjustment row
	 * @param bShowGeneratorInfo      show generator values (in simple mode only)
	 */
	@Override
	public void drawDigitalValueWPBCSupremePro(Graphics2D g2d, TextDrawManager tdm, ChargerInverterData cid, int drawMode,
			int iSpinnerButtonState, double dPowerLimit, int _w, int _h, int system,
			boolean bSimpleMode, boolean bHideCurrentLimitAdjust, boolean bShowGeneratorInfo) {

		// Main panel dimensions relative to the available screen
		double xDisplay = getXDisplay(_w,_h);
		double yDisplay = getYDisplayNoBottomOffset(_w, _h);
		double wDisplay = getWDisplay(_w, _h);
		
		// hDisplay is only used to place the system state box near the bottom of the display.
		double hDisplay = getHDisplayNoBottomOffset(_w, _h);

		// Size of each digital value box
		double digitBackW = 0.62 * wDisplay;
		double digitBackH = 0.175 * wDisplay;
		// Offset of each digital value box on top of the other...
		double digitBack1Y = yDisplay + 0.09 * wDisplay;
		double digitBack2Y	= yDisplay + 0.31  * wDisplay;
		double digitBack3Y	= yDisplay + 0.54  * wDisplay;
		// ..and in horizontal position
		double digitBack1X=xDisplay + 0.01 * wDisplay;
		double digitBack2X=xDisplay + 0.01 * wDisplay;
		double digitBack3X=xDisplay + 0.01 * wDisplay;

		// Display title text if needed
		if(drawMode == 0 || drawMode == 51) {
			tdm.setColor(this.skinColors.colorTitleText1);
			if (!bHideCurrentLimitAdjust) {
				tdm.drawTextOnlyAscentOnSpot(g2d,LanguageManager.getInstance().getLanguage().getLabelsNavigatie().getString("lblPowerLimit"),
						(int) (digitBackW * 0.05),(int)(digitBack2X), (int)(digitBack2Y-digitBackW*0.035),0);
			}
			
			tdm.drawTextOnlyAscentOnSpot(g2d,LanguageManager.getInstance().getLanguage().getLabelsNavigatie().getString("lblACIn"),
					(int) (digitBackW * 0.05),(int)(digitBack1X), (int)(digitBack1Y-digitBackW*0.035),0);

			// Battery labels and values in row 3 appear only when bSimpleMode and
			// bShowGeneratorInfo are both false or both true. A mixed combination leaves row 3
			// blank.
			if(!bSimpleMode && !bShowGeneratorInfo)  {
				tdm.setAlignment(0);
				tdm.drawTextOnlyAscentOnSpot(g2d,LanguageManager.getInstance().getLanguage().getLabelsNavigatie().getString("lblBattery"),
						(int) (digitBackW * 0.05),(int)(digitBack3X), (int)(digitBack3Y-digitBackW*0.035),0);
			}else if(bSimpleMode && bShowGeneratorInfo)   {
				tdm.setAlignment(0);
				tdm.drawTextOnlyAscentOnSpot(g2d,LanguageManager.getInstance().getLanguage().getLabelsNavigatie().getString("lblBattery"),
						(int) (digitBackW * 0.05),(int)(digitBack3X), (int)(digitBack3Y-digitBackW*0.035),0);
				// With alignment 2, the generator label is anchored at the right edge of the box,
				// leaving the left half for the battery label.
				tdm.setAlignment(2);
				tdm.drawTextOnlyAscentOnSpot(g2d,LanguageManager.getInstance().getLanguage().getLabelsNavigatie().getString("WHISPERPOWER_GENSET"),
						(int) (digitBackW * 0.05),(int)(digitBack3X + digitBackW), (int)(digitBack3Y-digitBackW*0.035),0);
			}
		}

		// Modes 20, 24 and 25 draw icon rows from the image origin. Each row is digitBackH high.
		if(drawMode == 20) {
			// Minus and plus buttons in each press state, one row per state
			for (int i=0; i<3;i++) {
				iSpinnerButtonState = i-1;
				BufferedImage minusImage =  KlokkenBuffer.getInstance().getIcon("button-minus.png",(int) (0.8 *digitBackH),(iSpinnerButtonState  < 0 ? this.skinColors.colorMenuFrontPressed1 : this.skinColors.colorMenuFrontReleased1));
				BufferedImage plusImage =  KlokkenBuffer.getInstance().getIcon("button-plus.png",(int)(0.8 *digitBackH),(iSpinnerButtonState  > 0 ? this.skinColors.colorMenuFrontPressed1 : this.skinColors.colorMenuFrontReleased1));
				
				g2d.drawImage(minusImage,null,(int)(0.15 * digitBackH) ,(int) ((int) (i*digitBackH) +  0.1*digitBackH));
				g2d.drawImage(plusImage,null,(int) (digitBackW-0.95 * digitBackH) ,(int) ((int) (i*digitBackH) +  0.1*digitBackH));
			}

		} else if(drawMode == 24) {
			// Shore power icon, released and pressed colors
			BufferedImage shorepowerImage =  KlokkenBuffer.getInstance().getIcon("icon-shorepower.png",(int) (0.8 *digitBackH),this.skinColors.colorMenuFrontReleased1);
			// The same icon is drawn twice, released color in row 0 and pressed color in row 1.
			BufferedImage connectedImage =  KlokkenBuffer.getInstance().getIcon("icon-shorepower.png",(int) (0.8 *digitBackH),this.skinColors.colorMenuFrontPressed1);
			g2d.drawImage(shorepowerImage,null,(int)(0.15 * digitBackH),(int)(0.1*digitBackH));
			g2d.drawImage(connectedImage,null,(int)(0.15 * digitBackH),(int)((int) digitBackH+0.1 * digitBackH));

		} else if(drawMode == 25) {
			// Generator icon, released and pressed colors
			BufferedImage generatorImage =  KlokkenBuffer.getInstance().getIcon("icon-generator.png",(int) (0.8 *digitBackH),this.skinColors.colorMenuFrontReleased1);
			BufferedImage runningImage =  KlokkenBuffer.getInstance().getIcon("icon-generator.png",(int) (0.8 *digitBackH),this.skinColors.colorMenuFrontPressed1);
			g2d.drawImage(generatorImage,null,(int)(0.15 * digitBackH),(int) (0.1*digitBackH));
			g2d.drawImage(runningImage,null,(int)(0.15 * digitBackH),(int) ((int) digitBackH+0.1 * digitBackH));

		} else if(drawMode == 0) {

			// Draw buttons only if adjustable
			if (!bHideCurrentLimitAdjust) {

				BufferedImage minusImage =  KlokkenBuffer.getInstance().getIcon("button-minus.png",(int) (0.8 *digitBackH),(iSpinnerButtonState<0  ? this.skinColors.colorMenuFrontPressed1 : this.skinColors.colorMenuFrontReleased1));
				BufferedImage plusImage =  KlokkenBuffer.getInstance().getIcon("button-plus.png",(int) (0.8 *digitBackH),(iSpinnerButtonState > 0 ? this.skinColors.colorMenuFrontPressed1 : this.skinColors.colorMenuFrontReleased1));

				g2d.drawImage(minusImage,null, (int) (digitBack2X+0.15 * digitBackH),(int)( digitBack2Y+0.1*digitBackH));
				g2d.drawImage(plusImage,null, (int) (digitBack2X+digitBackW-0.95 * digitBackH),(int) ( digitBack2Y+0.1*digitBackH));

				// Power limit data, put between the +/- buttons
				tdm.setColor(this.skinColors.colorTitleText1);
				tdm.setAlignment(2);
				tdm.setFormatter(0);
				tdm.drawTextOnlyAscentOnSpot(g2d,tdm.number2Text(dPowerLimit)+ " %", (int) (digitBackH*0.36), (int)(digitBack2X + digitBackW*0.628), (int)(digitBack2Y + digitBackH*0.5), 0);
			}

			// AC-In data is always visible
			tdm.setColor(this.skinColors.colorTitleText1);
			tdm.setAlignment(2);
			tdm.setFormatter(0);
			tdm.drawTextOnlyAscentOnSpot(g2d,tdm.number2Text(cid.acInVoltage),  (int) (digitBackH*0.3), (int)(digitBack1X + digitBackW*0.84), (int)(digitBack1Y + digitBackH*0.28), 0);
			tdm.setFormatter(1);
			tdm.drawTextOnlyAscentOnSpot(g2d,tdm.number2Text(cid.acInCurrent),  (int) (digitBackH*0.3), (int)(digitBack1X + digitBackW*0.84), (int)(digitBack1Y + digitBackH*0.72), 0);

			// Unlike the Skylla panel, battery values stay in row 3 here even when the power-limit
			// row is hidden.
			if(!bSimpleMode && !bShowGeneratorInfo) {
				// Battery values only
				tdm.setFormatter(1);
				tdm.drawTextOnlyAscentOnSpot(g2d,tdm.number2Text(cid.batteryVoltage),  (int) (digitBackH*0.3), (int)(digitBack3X + digitBackW*0.84), (int)(digitBack3Y + digitBackH*0.28), 0);
				tdm.drawTextOnlyAscentOnSpot(g2d,tdm.number2Text(cid.batteryCurrent),  (int) (digitBackH*0.3), (int)(digitBack3X + digitBackW*0.84), (int)(digitBack3Y + digitBackH*0.72), 0);

			} else if(bSimpleMode && bShowGeneratorInfo)   {
				// Battery values on the left, generator values on the right
				tdm.setFormatter(1);
				// Battery values move left to 0.40 of the box width so generator load and RPM fit
				// on the right.
				tdm.drawTextOnlyAscentOnSpot(g2d,tdm.number2Text(cid.batteryVoltage),  (int) (digitBackH*0.3), (int)(digitBack3X + digitBackW*0.40), (int)(digitBack3Y + digitBackH*0.28), 0);
				tdm.drawTextOnlyAscentOnSpot(g2d,tdm.number2Text(cid.batteryCurrent),  (int) (digitBackH*0.3), (int)(digitBack3X + digitBackW*0.40), (int)(digitBack3Y + digitBackH*0.72), 0);
				tdm.setFormatter(0);
				tdm.drawTextOnlyAscentOnSpot(g2d,tdm.number2Text(cid.generatorLoad) ,  (int) (digitBackH*0.3), (int)(digitBack3X + digitBackW*0.84), (int)(digitBack3Y + digitBackH*0.28), 0);
				tdm.drawTextOnlyAscentOnSpot(g2d,tdm.number2Text(cid.generatorRPM),  (int) (digitBackH*0.3), (int)(digitBack3X + digitBackW*0.72), (int)(digitBack3Y + digitBackH*0.72), 0);
			}
			
			// System State box
			double csW  = 0.36 * wDisplay ;
			double csH = 0.5 * digitBackH ;
			// The state box is placed by hDisplay and wDisplay rather than by the row layout. It
			// starts at 94% of the display height and 65% of its width, and is half a row box
			// high.
			double csY =  yDisplay + 0.94*hDisplay ;
			double csX = xDisplay + 0.65*wDisplay ;
			
			tdm.setColor(this.skinColors.colorTitleText1);
			// The state text is centred on the box midpoint, at 0.45*csH, which is
			// 0.225*digitBackH.
			tdm.setAlignment(1);
			
			tdm.drawTextOnlyAscentOnSpot(g2d,cid.sChargerState, (int) (csH*0.45),  (int) (csX + csW * 0.5), (int) (csY + csH * 0.5), 0);
			
		}
	}
}

package com.ralnemex.netwerk.service.navigatie.layers.datascherm.skin;

import com.ralnemex.netwerk.data.genset.GensetData;
import com.ralnemex.netwerk.data.nmea2000.ChargerInverterData;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.TextDrawManager;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.EnergyLayout;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.KlokkenBuffer;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

/**
 * The Class SkinDrawFunctionsOriginal.
 */


public class SkinDrawFunctionsOriginal extends SkinDrawFunctionsAbstract {


	/**
	 * Draw digital background wpdsom.
	 *
	 * @param tdm the tdm
	 * @param id the id
	 * @param w the w
	 * @param h the h
	 * @param bGenAutoStartButton the b gen auto start button
	 * @param el the el
	 * @return the buffered image
	 */
	@Override
	public BufferedImage drawDigitalBackgroundWPDSOM(TextDrawManager tdm, int id, int w, int h, boolean bGenAutoStartButton, EnergyLayout el, boolean bSimpleMode, int iDataServer) {
		// The lower bounds keep text readable on small images. For example, h=600 gives fontSize
		// 18, txtSize 15 and txtOffset 12, while h=200 gives txtSize 8.
		int fontSize = (int)Math.max(5, 0.03 * h);
		int txtSize = (int)Math.max(8, 0.025 * h);
		int txtOffset = (int)(0.8 * txtSize);

		int iconSize = (int)(0.08 * h);
		
		
		BufferedImage biImage = new BufferedImage(w, h,
				BufferedImage.TYPE_INT_ARGB);
		Graphics2D g2d = biImage.createGraphics();
		try {
			g2d = CommonDrawFunctions.setRenderingHints(g2d);		
		
			double xDisplay = getXDisplay(w,h); 
			double yDisplay = getYDisplay(w,h);
			double wDisplay = getWDisplay(w,h);
			double hDisplay = getHDisplayNoBottomOffset(w,h);		
			double sideoffsetfactorX = 0.008;
			double sideoffsetfactorY = 0.008;
			// Each column takes 40% of the display width less a margin on both sides. Column 2 is
			// aligned to the right edge, so the gap between the two columns is left free for the
			// icon drawn at the end.
			double digitBackW = (double)(wDisplay / 2.5) - 2 * sideoffsetfactorX*wDisplay; 
			// The area below one header text line is split into five equal row slots, and each box
			// is its slot minus a margin on top and bottom. For example, with hDisplay=500 and
			// txtSize=15, a slot is 97 and a box is 97 - 2*0.008*500 = 89.
			double digitRectH = (double)(hDisplay -  txtSize) / 5;
			double digitBackH = (double)(digitRectH) - 2 * sideoffsetfactorY*hDisplay;
			int digitBackRow1Y = (int)(yDisplay + (sideoffsetfactorY*hDisplay + txtSize));
			int digitBackRow2Y = (int)(yDisplay + (sideoffsetfactorY*hDisplay + txtSize) + (double)digitRectH * 1);
			int digitBackRow3Y = (int)(yDisplay + (sideoffsetfactorY*hDisplay + txtSize) + (double)digitRectH * 2);
			int digitBackRow4Y = (int)(yDisplay + (sideoffsetfactorY*hDisplay + txtSize) + (double)digitRectH * 3);
			int digitBackRow5Y = (int)(yDisplay + (sideoffsetfactorY*hDisplay + txtSize) + (double)digitRectH * 4);
			double digitBackCol1X = (xDisplay + sideoffsetfactorX*wDisplay);
			double digitBackCol2X = (xDisplay + (wDisplay - digitBackW) - sideoffsetfactorX*wDisplay);
			
			tdm.setAlignment(0);
			tdm.setColor(skinColors.colorDigitText);
			
			// Labels sit txtOffset above row 1, inside the text band reserved by the row 1 offset.
			tdm.drawTextOnSpot(g2d, "Inputs", txtSize, (int)digitBackCol1X, digitBackRow1Y-txtOffset, 0.0);
			tdm.drawTextOnSpot(g2d, "Outputs", txtSize, (int)digitBackCol2X, digitBackRow1Y-txtOffset, 0.0);
			
			KlokkenBuffer.getInstance().getIcon("button_wp_off.png", iconSize, null);
						
			g2d.setStroke(STROKE_10_SQUARE);
			g2d.setColor(skinColors.colorInstrumentBackground1);
			// The left "Inputs" column gets two boxes and the right "Outputs" column gets five.
			// Each box is filled before its border is drawn, so the border stays visible on top of
			// the fill.
			g2d.fillRect((int)digitBackCol1X, digitBackRow1Y, (int)digitBackW, (int)digitBackH);
			g2d.setColor(skinColors.colorKaderLine2);
			g2d.drawRect((int)digitBackCol1X, digitBackRow1Y, (int)digitBackW, (int)digitBackH);

			g2d.setColor(skinColors.colorInstrumentBackground1);
			g2d.fillRect((int)digitBackCol1X, digitBackRow2Y, (int)digitBackW, (int)digitBackH);
			g2d.setColor(skinColors.colorKaderLine2);
			g2d.drawRect((int)digitBackCol1X, digitBackRow2Y, (int)digitBackW, (int)digitBackH);

			g2d.setColor(skinColors.colorInstrumentBackground1);
			g2d.fillRect((int)digitBackCol2X, digitBackRow1Y, (int)digitBackW, (int)digitBackH);
			g2d.setColor(skinColors.colorKaderLine2);
			g2d.drawRect((int)digitBackCol2X, digitBackRow1Y, (int)digitBackW, (int)digitBackH);

			g2d.setColor(skinColors.colorInstrumentBackground1);
			g2d.fillRect((int)digitBackCol2X, digitBackRow2Y, (int)digitBackW, (int)digitBackH);
			g2d.setColor(skinColors.colorKaderLine2);
			g2d.drawRect((int)digitBackCol2X, digitBackRow2Y, (int)digitBackW, (int)digitBackH);
			
			g2d.setColor(skinColors.colorInstrumentBackground1);
			g2d.fillRect((int)digitBackCol2X, digitBackRow3Y, (int)digitBackW, (int)digitBackH);
			g2d.setColor(skinColors.colorKaderLine2);
			g2d.drawRect((int)digitBackCol2X, digitBackRow3Y, (int)digitBackW, (int)digitBackH);
			
			g2d.setColor(skinColors.colorInstrumentBackground1);
			g2d.fillRect((int)digitBackCol2X, digitBackRow4Y, (int)digitBackW, (int)digitBackH);
			g2d.setColor(skinColors.colorKaderLine2);
			g2d.drawRect((int)digitBackCol2X, digitBackRow4Y, (int)digitBackW, (int)digitBackH);

			g2d.setColor(skinColors.colorInstrumentBackground1);
			g2d.fillRect((int)digitBackCol2X, digitBackRow5Y, (int)digitBackW, (int)digitBackH);
			g2d.setColor(skinColors.colorKaderLine2);
			g2d.drawRect((int)digitBackCol2X, digitBackRow5Y, (int)digitBackW, (int)digitBackH);
						
			// The icon is sized to fill that gap. Its width runs from the right edge of column 1
			// to the left edge of column 2, and its height from the top of row 1 to the bottom of
			// row 5.
			BufferedImage combiImage = KlokkenBuffer.getInstance().getIcon("icon-whisperpower-xxl.png", 
					(int)digitBackCol2X-(int)(digitBackCol1X+digitBackW), 
					(int)(digitBackRow5Y+digitBackH)-digitBackRow1Y, 
					skinColors.colorSliderBack);
			g2d.drawImage(combiImage,  null, (int)(digitBackCol1X+digitBackW), digitBackRow1Y);
			
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			g2d.dispose();
			// the image is always returned, also when drawing failed
			return biImage;
		}				
		
	}
	
	
	/**
	 * This recomputes the five-row, two-column grid geometry, here with margin factors of 0.01,
	 * and places indicators and buttons inside the boxes.
	 */
	@Override
	public void drawDigitalValueWPDSOM(Graphics2D g2d, TextDrawManager tdm, ChargerInverterData cid, int w, int h, EnergyLayout el, boolean bSimpleMode) {
		int txtSize = (int)Math.max(8, 0.025 * h);
		
		double xDisplay = getXDisplay(w,h); 
		double yDisplay = getYDisplay(w,h);
		double wDisplay = getWDisplay(w,h);
		double hDisplay = getHDisplayNoBottomOffset(w,h);		
		double sideoffsetfactorX = 0.01;
		double sideoffsetfactorY = 0.01;
		double digitBackW = (double)(wDisplay / 2.5) - 2 * sideoffsetfactorX*wDisplay; 
		double digitRectH = (double)(hDisplay -  txtSize) / 5;
		double digitBackH = (double)(digitRectH) - 2 * sideoffsetfactorY*hDisplay;
		int digitBackRow1Y = (int)(yDisplay + (sideoffsetfactorY*hDisplay + txtSize));
		int digitBackRow2Y = (int)(yDisplay + (sideoffsetfactorY*hDisplay + txtSize) + (double)digitRectH * 1);
		int digitBackRow3Y = (int)(yDisplay + (sideoffsetfactorY*hDisplay + txtSize) + (double)digitRectH * 2);
		int digitBackRow4Y = (int)(yDisplay + (sideoffsetfactorY*hDisplay + txtSize) + (double)digitRectH * 3);
		int digitBackRow5Y = (int)(yDisplay + (sideoffsetfactorY*hDisplay + txtSize) + (double)digitRectH * 4);
		double digitBackCol1X = (xDisplay + sideoffsetfactorX*wDisplay);
		double digitBackCol2X = (xDisplay + (wDisplay - digitBackW) - sideoffsetfactorX*wDisplay);
		
		double button0XOffsetL, button0XOffsetR, button0YOffset;
		double button1XOffset, button1YOffset;
		
		// Icons are half the box height, so a row of icons fits in the lower half of a box.
		int iconSize = (int)(0.5*digitBackH);

		// Indicators go at the right end of the left-column boxes and at the left end of the
		// right-column boxes.
		button0XOffsetL = digitBackW-iconSize-2*sideoffsetfactorX*digitBackH;
		button0XOffsetR = 2*sideoffsetfactorX*digitBackH;
		button0YOffset = 2*sideoffsetfactorY*digitBackH;
		drawDigitalSwitchingIndicator(g2d, tdm, 1, digitBackCol1X+button0XOffsetL, digitBackRow1Y+button0YOffset, iconSize, 0 , false);
		drawDigitalSwitchingIndicator(g2d, tdm, 0, digitBackCol1X+button0XOffsetL, digitBackRow2Y+button0YOffset, iconSize, 0 , false);
		drawDigitalSwitchingIndicator(g2d, tdm, 0, digitBackCol2X+button0XOffsetR, digitBackRow1Y+button0YOffset, iconSize, 0 , false);
		drawDigitalSwitchingIndicator(g2d, tdm, 0, digitBackCol2X+button0XOffsetR, digitBackRow2Y+button0YOffset, iconSize, 0 , false);
		drawDigitalSwitchingIndicator(g2d, tdm, 1, digitBackCol2X+button0XOffsetR, digitBackRow3Y+button0YOffset, iconSize, 0 , false);
		drawDigitalSwitchingIndicator(g2d, tdm, 0, digitBackCol2X+button0XOffsetR, digitBackRow4Y+button0YOffset, iconSize, 0 , false);
		drawDigitalSwitchingIndicator(g2d, tdm, 0, digitBackCol2X+button0XOffsetR, digitBackRow5Y+button0YOffset, iconSize, 0 , false);
		
		// This centres the three buttons horizontally. For example, with digitBackW=200 and
		// iconSize=40 the offset is (200-120)/2 = 40.
		button1XOffset = (digitBackW-3*iconSize)*0.5;
		// The buttons start just above the vertical middle of the box.
		button1YOffset = 0.5*digitBackH-2*sideoffsetfactorY*digitBackH;		
		drawDigitalSwitchingButtons(g2d, tdm, 0, digitBackCol2X+button1XOffset, digitBackRow1Y+button1YOffset, iconSize, 0 , false);
		drawDigitalSwitchingButtons(g2d, tdm, 1, digitBackCol2X+button1XOffset, digitBackRow2Y+button1YOffset, iconSize, 0 , false);
		drawDigitalSwitchingButtons(g2d, tdm, -1, digitBackCol2X+button1XOffset, digitBackRow3Y+button1YOffset, iconSize, 0 , false);
		drawDigitalSwitchingButtons(g2d, tdm, 0, digitBackCol2X+button1XOffset, digitBackRow4Y+button1YOffset, iconSize, 0 , false);
		drawDigitalSwitchingButtons(g2d, tdm, 0, digitBackCol2X+button1XOffset, digitBackRow5Y+button1YOffset, iconSize, 0 , false);
						
	}


	@Override
	public void drawDigitalSwitchingButtons(Graphics2D g2d, TextDrawManager tdm, int pressed, double x, double y, int iconSize, int drawMode, boolean bSimpleMode) {
				
		// A pressed value of -1 highlights the interval icon, 0 highlights off and 1 highlights
		// on. Any other value leaves all three drawn as released. The icons sit side by side, each
		// iconSize wide, for a total width of 3*iconSize.
		Color cAuto = pressed == -1 ? skinColors.colorMenuFrontPressed1 : skinColors.colorMenuFrontReleased1;		
		BufferedImage chargeOnlyIcon = KlokkenBuffer.getInstance().getIcon("icon-interval.png", iconSize, cAuto);
		g2d.drawImage(chargeOnlyIcon, null, (int) x + 0*iconSize, (int) y);

		Color cOff = pressed == 0 ? skinColors.colorMenuFrontPressed1 : skinColors.colorMenuFrontReleased1;		
		BufferedImage offIcon = KlokkenBuffer.getInstance().getIcon("button-off.png", iconSize, cOff);
		g2d.drawImage(offIcon, null, (int) x + 1*iconSize, (int) y);

		Color cOn = pressed == 1 ? skinColors.colorMenuFrontPressed1 : skinColors.colorMenuFrontReleased1;		
		BufferedImage onIcon = KlokkenBuffer.getInstance().getIcon("button-on.png", iconSize, cOn);
		g2d.drawImage(onIcon, null, (int) x + 2*iconSize, (int) y);
				
	}

	@Override
	public void drawDigitalSwitchingIndicator(Graphics2D g2d, TextDrawManager tdm, int onoffstatus, double x, double y, int iconSize, int drawMode, boolean bSimpleMode) {
			
		// Only 0 shows the off icon; every other value shows the on icon.
		BufferedImage iconWPoff = onoffstatus == 0 ? 
				KlokkenBuffer.getInstance().getIcon("button_wp_off.png", iconSize, null) :
				KlokkenBuffer.getInstance().getIcon("button_wp_on.png", iconSize, null);							
		g2d.drawImage(iconWPoff,  null, (int) x, (int) y);
		
	}



	/**
	 * Draw digital background type genset.
	 *
	 * @param id the id
	 * @param w the w
	 * @param h the h
	 * @param borderFactor the border factor
	 * @param randFactor the rand factor
	 * @param offset_type the offset_type
	 * @param bSimpleMode the b simple mode
	 * @return the buffered image
	 */
	@Override
	public BufferedImage drawDigitalBackgroundTypeGenset(int id, int w, int h,
			double borderFactor, double randFactor, int offset_type, boolean bSimpleMode) {
			
		BufferedImage biImage = new BufferedImage(w,h,BufferedImage.TYPE_INT_ARGB);
		Graphics2D g2d = biImage.createGraphics();
		try {
			g2d = CommonDrawFunctions.setRenderingHints(g2d);		

			double xDisplay = getXDisplay(w,h); 
			double yDisplay = getYDisplay(w,h);
			double wDisplay = getWDisplay(w,h);
			double hDisplay = getHDisplayNoBottomOffset(w,h);		

			// Icon sizes are fractions of the display height, so the images scale with the image
			// size.
			BufferedImage generatorImage = KlokkenBuffer.getInstance().getIcon("icon-generator-whisperpower.png", (int)(0.74*hDisplay), skinColors.colorSliderBack);
			BufferedImage shuntIcon = KlokkenBuffer.getInstance().getIcon("icon-battery2.png", (int)(0.16*hDisplay), skinColors.colorSliderFront1);

			if (bSimpleMode) {
				// In simple mode the generator is shifted left by half of its requested size. This
				// centres it when the icon is as wide as that size. The negative y offset starts
				// it above the top of the display area.
				g2d.drawImage(generatorImage,  null, (int)(xDisplay+0.50*wDisplay-0.5*(0.74*hDisplay)), (int)(yDisplay+-0.10*hDisplay));
				g2d.drawImage(shuntIcon, null, (int)(xDisplay+0.1*wDisplay), (int)(yDisplay+0.56*hDisplay));
			} else {
				g2d.drawImage(generatorImage,  null, (int)(xDisplay+0.57*wDisplay), (int)(yDisplay+-0.10*hDisplay));
				g2d.drawImage(shuntIcon, null, (int)(xDisplay+0.54*wDisplay), (int)(yDisplay+0.56*hDisplay));			
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			g2d.dispose();
			// the image is always returned, also when drawing failed
			return biImage;
		}				
	}	
	
	
	/**
	 * Draw digital value whisper power genset.
	 *
	 * @param g2d the g2d
	 * @param tdm the tdm
	 * @param gd the gd
	 * @param id the id
	 * @param width the width
	 * @param height the height
	 * @param bDraw4Dataserver the b draw4 dataserver
	 * @param device the device
	 * @param bSimpleMode the b simple mode
	 */
	@Override
	public void drawDigitalValueWhisperPowerGenset(Graphics2D g2d, TextDrawManager tdm, GensetData gd, int id, int width, int height, boolean bDraw4Dataserver, int device, boolean bSimpleMode) {
		
		double xDisplay = getXDisplay(width,height); 
		double yDisplay = getYDisplay(width,height);
		double wDisplay = getWDisplay(width,height);
		double hDisplay = getHDisplayNoBottomOffset(width,height);
				
		tdm.setColor(skinColors.colorDigitText);
		// Text heights scale with the display. For example, hDisplay=400 gives 24, 32 and 40
		// pixels.
		int textHeightText = (int)(0.06*hDisplay);
		int textHeightUnit = (int)(0.08*hDisplay);
		int textHeightValue = (int)(0.10*hDisplay);				

					int textHeightText2 = (int)(0.06*hDisplay);
					int textHeightValue2 = (int)(0.08*hDisplay);
					int textHeightUnit2 = textHeightText2;	
				
		// When drawing for the data server, nothing is drawn at all.
		if (!bDraw4Dataserver) {
				if (!bSimpleMode) {
					tdm.setAlignment(0);
					// Labels are left-aligned at 2% of the width and units start at 40%. Values
					// are right-aligned at 39%, so each number ends just left of its unit. The
					// rows are spaced 0.18*hDisplay apart.
					tdm.drawTextOnlyAscentOnSpot(g2d, "Voltage", textHeightText, (int)(xDisplay+0.02*wDisplay), (int)(yDisplay+0.10*hDisplay), 0);
					tdm.drawTextOnlyAscentOnSpot(g2d, "V", textHeightUnit, (int)(xDisplay+0.40*wDisplay), (int)(yDisplay+0.10*hDisplay), 0);
	
					tdm.drawTextOnlyAscentOnSpot(g2d, "Current", textHeightText, (int)(xDisplay+0.02*wDisplay), (int)(yDisplay+0.28*hDisplay), 0);
					tdm.drawTextOnlyAscentOnSpot(g2d, "A", textHeightUnit, (int)(xDisplay+0.40*wDisplay), (int)(yDisplay+0.28*hDisplay), 0);
	
					tdm.drawTextOnlyAscentOnSpot(g2d, "Power", textHeightText, (int)(xDisplay+0.02*wDisplay), (int)(yDisplay+0.46*hDisplay), 0);
					tdm.drawTextOnlyAscentOnSpot(g2d, "kVA", textHeightUnit, (int)(xDisplay+0.40*wDisplay), (int)(yDisplay+0.46*hDisplay), 0);

					tdm.drawTextOnlyAscentOnSpot(g2d, "Frequency", textHeightText, (int)(xDisplay+0.02*wDisplay), (int)(yDisplay+0.64*hDisplay), 0);
					tdm.drawTextOnlyAscentOnSpot(g2d, "Hz", textHeightUnit, (int)(xDisplay+0.40*wDisplay), (int)(yDisplay+0.64*hDisplay), 0);
				}
				if (bSimpleMode) {
					tdm.drawTextOnlyAscentOnSpot(g2d, "Battery", textHeightText, (int)(xDisplay+0.26*wDisplay), (int)(yDisplay+0.64*hDisplay), 0);
					tdm.drawTextOnlyAscentOnSpot(g2d, "V", textHeightUnit, (int)(xDisplay+0.84*wDisplay), (int)(yDisplay+0.64*hDisplay), 0);
				} else {
					tdm.drawTextOnlyAscentOnSpot(g2d, "Battery", textHeightText, (int)(xDisplay+0.64*wDisplay), (int)(yDisplay+0.64*hDisplay), 0);
					tdm.drawTextOnlyAscentOnSpot(g2d, "V", textHeightUnit, (int)(xDisplay+0.94*wDisplay), (int)(yDisplay+0.64*hDisplay), 0);
				}
	
					// Both run-time rows, at 83% and 96% of the height, are drawn in both modes
					// with the smaller text sizes.
					tdm.drawTextOnlyAscentOnSpot(g2d, "Run time", textHeightText2, (int)(xDisplay+0.02*wDisplay), (int)(yDisplay+0.83*hDisplay), 0);
					tdm.drawTextOnlyAscentOnSpot(g2d, "maintenance", textHeightText2, (int)(xDisplay+0.26*wDisplay), (int)(yDisplay+0.83*hDisplay), 0);

					tdm.drawTextOnlyAscentOnSpot(g2d, "historical", textHeightText2, (int)(xDisplay+0.26*wDisplay), (int)(yDisplay+0.96*hDisplay), 0);				
					tdm.drawTextOnlyAscentOnSpot(g2d, "hh:mm", textHeightUnit2, (int)(xDisplay+0.84*wDisplay), (int)(yDisplay+0.83*hDisplay), 0);
					tdm.drawTextOnlyAscentOnSpot(g2d, "hh:mm", textHeightUnit2, (int)(xDisplay+0.84*wDisplay), (int)(yDisplay+0.96*hDisplay), 0);

							
				if (!bSimpleMode) {
					tdm.setAlignment(2);
	
					
					// Formatter 1 is used for voltage, current, kVA and battery voltage, and
					// formatter 0 for frequency. The formatter stays set on tdm until it is
					// changed again.
					tdm.setFormatter(1);
					tdm.drawTextOnlyAscentOnSpot(g2d, tdm.number2Text(gd.get_Uac()), textHeightValue, (int)(xDisplay+0.39*wDisplay), (int)(yDisplay+0.10*hDisplay), 0);
					tdm.drawTextOnlyAscentOnSpot(g2d, tdm.number2Text(gd.get_Iac()), textHeightValue, (int)(xDisplay+0.39*wDisplay), (int)(yDisplay+0.28*hDisplay), 0);
					tdm.drawTextOnlyAscentOnSpot(g2d, tdm.number2Text(gd.get_kVA()), textHeightValue, (int)(xDisplay+0.39*wDisplay), (int)(yDisplay+0.46*hDisplay), 0);
					
					tdm.setFormatter(0);
					tdm.drawTextOnlyAscentOnSpot(g2d, tdm.number2Text(gd.get_Fac()), textHeightValue, (int)(xDisplay+0.39*wDisplay), (int)(yDisplay+0.64*hDisplay), 0);
				}
				
				// Alignment is set again here because in simple mode the block above is skipped.
				tdm.setAlignment(2);

				tdm.setFormatter(1);		
				if (bSimpleMode) {
					tdm.drawTextOnlyAscentOnSpot(g2d, tdm.number2Text(gd.get_Udc()), textHeightValue, (int)(xDisplay+0.81*wDisplay), (int)(yDisplay+0.64*hDisplay), 0);
				} else {
					tdm.drawTextOnlyAscentOnSpot(g2d, tdm.number2Text(gd.get_Udc()), textHeightValue, (int)(xDisplay+0.93*wDisplay), (int)(yDisplay+0.64*hDisplay), 0);				
				}

				tdm.setAlignment(2);
	
				// The run times are strings from GensetData and are drawn without number
				// formatting. They are right-aligned at 81%, just left of the "hh:mm" units at
				// 84%.
				tdm.drawTextOnlyAscentOnSpot(g2d, gd.get_RunTimeAfterMaintenance(), textHeightValue2, (int)(xDisplay+0.81*wDisplay), (int)(yDisplay+0.83*hDisplay), 0);
				tdm.drawTextOnlyAscentOnSpot(g2d, gd.get_RunTimeHistorical(), textHeightValue2, (int)(xDisplay+0.81*wDisplay), (int)(yDisplay+0.96*hDisplay), 0);
						
		}
		
	}
}

package com.ralnemex.netwerk.service.navigatie.layers.datascherm.skin;
import com.ralnemex.netwerk.data.nmea2000.ChargerInverterData;
import com.ralnemex.netwerk.language.LanguageManager;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.TextDrawManager;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.EnergyLayout;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.KlokkenBuffer;

import java.awt.AlphaComposite;
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;

public class SkinDrawFunctionsOriginal extends SkinDrawFunctionsAbstract {

	public void drawStuurautomaatTMQDisplay(Graphics2D g2d, TextDrawManager tdm, int w, int h, double ctw, double cts, double HDG, double rudderpos) {

		// Below 64 pixels in either direction nothing is drawn.
		if(w < 64 || h <64)
			return;
		
		final int heightOffset = (int)(h * 0.075);
		int cx3 = offset+edge+border + edge;
		int cy3 = offset+edge+border + edge + heightOffset;
		// Both the width and the height of the dial come from w. h only feeds heightOffset.
		int cw3 = (int)((w - 2 * offset - 2 * (offset+edge+border)) * 0.800 - 2 * edge);
		int ch3 = (int)((w - 2 * offset - 2 * (offset+edge+border)) * 0.885 - 2 * (edge + heightOffset));
	
		// The overlay is only 90% of ch3 tall. The drawImage below shifts it down by 10% of ch3
		// plus one pixel to make up for this.
		BufferedImage biImageOverlay = new BufferedImage(cw3, (int)(ch3 * 0.9), BufferedImage.TYPE_INT_ARGB);
		Graphics2D g2dOverlay = biImageOverlay.createGraphics();

		try
		{
	        g2dOverlay.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
			g2dOverlay.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING,  RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
		 
			// A missing heading is treated as north, so the card still draws.
			if(Double.isNaN(HDG))
				HDG = 0.0;

			final float thinLine = (float)(w/240.0);
			final float normalLine = (float)(w/180.0);
			final float thickLine = (float)(w/120.0);
			double centerArcX = cw3 * 0.5;
			double centerArcY = ch3 * 0.78;
			final int startAngle = 0;
			final int endAngle = 180;
			final double factor1 = 1.25;
			final double factor2 = 1.04;
			final double factor3 = 1.01;
			final double factor4 = 0.88;
			final double factor5 = 0.75;
			
			FillCenterArc(g2dOverlay, centerArcX, centerArcY,
					cw3 * factor1, cw3 * factor1,
					startAngle, endAngle/2,
					skinColors.colorGreen
				);
			
			FillCenterArc(g2dOverlay, centerArcX, centerArcY,
					cw3 * factor1, cw3 * factor1,
					startAngle+endAngle/2, endAngle/2,
					skinColors.colorRed);
			
			// Has to come after the two colored sectors. It paints the smaller factor2 area over
			// their middle, so only the outer band of green and red stays visible.
			FillCenterArc(g2dOverlay, centerArcX, centerArcY,
					cw3 * factor2, cw3 * factor2,
					0, 360,
					skinColors.colorInstrumentBackground1);

			
			DrawCenterArc(g2dOverlay, centerArcX, centerArcY,
					cw3 * factor1, cw3 * factor1,
					startAngle, endAngle, skinColors.colorAnalogLines, normalLine);
			
			DrawCenterArc(g2dOverlay, centerArcX, centerArcY,
					cw3 * factor5, cw3 * factor5,
					startAngle, endAngle, skinColors.colorAnalogLines, thinLine);
			
			tdm.setAlignment(1);
			
			double dHeadingAtDisplayAngle0 = (HDG + 90.0 ) % 360.0;	//western is at angle 0 degrees
			// Java's % keeps the sign of the dividend, so a negative HDG would give a negative
			// angle here. Example: HDG -100 gives -10, which becomes 350.
			if(dHeadingAtDisplayAngle0 < 0.0)
				dHeadingAtDisplayAngle0 = 360.0+dHeadingAtDisplayAngle0;
			
	        int iHeadingAtDisplayAngle0 = (int)Math.round(dHeadingAtDisplayAngle0 + 0.005);
			// Always 1..10, never 0. When the heading is already a multiple of 10, the first tick
			// goes at display angle 10 instead of 0.
			int iDifference2Modulo10Hdg = 10 - iHeadingAtDisplayAngle0 % 10;
	        // Example: HDG 87 gives 177 at angle 0 and a difference of 3, so startHeading =
	        // (177+3+180)%360 = 0. The tick at display angle 3 is N, and 87 sits at the top, angle
	        // 90.
	        int startHeading = (iHeadingAtDisplayAngle0 + iDifference2Modulo10Hdg + 180) % 360;	//this will compensate for a display heading 180 degrees turned
			
			final double factorCTS1 = 0.99 * factor2;
			final double factorCTS2 = 1.02 * factor5;

			for(int i = 0; i < 2; i++) {
				double dAngle = Double.NaN;
				switch(i) {
				case 0:
					dAngle = Math.round(cts);
					g2dOverlay.setColor(skinColors.colorAnalogNeedle);
					break;
				}
				// A pass that sets no angle stays NaN and draws nothing.
				if(Double.isNaN(dAngle))
					continue;
				// Maps the course to steer onto the same display angle as the ticks, so the needle
				// lands on the tick with that label. Example: HDG 90 gives 180 at angle 0, and cts
				// 90 gives (90+360-180+180)%360 = 90, the top of the arc.
				dAngle = (dAngle + 360.0 - iHeadingAtDisplayAngle0 + 180.0) % 360.0;
				g2dOverlay.setStroke(new BasicStroke(thickLine));
				double cos = Math.cos(Math.toRadians(dAngle-180.0));
				double sin = Math.sin(Math.toRadians(dAngle-180.0));
				int x1 = (int)(centerArcX + (cw3/2) * factorCTS1 * cos);
				int y1 = (int)(centerArcY + (cw3/2) * factorCTS1 * sin);
				int x2 = (int)(centerArcX + (cw3/2) * factorCTS2 * cos);
				int y2 = (int)(centerArcY + (cw3/2) * factorCTS2 * sin);
				g2dOverlay.drawLine(x1, y1, x2, y2);
			}
			 
			// Walks display angles in steps of 10, starting where the heading is a multiple of 10.
			// hdg starts below 360 and grows by 10 per step, so one subtraction is enough to wrap
			// it.
			for(int i = iDifference2Modulo10Hdg, hdg = startHeading; i <= 360; i+=10, hdg+=10) {
				if(hdg >= 360)
					hdg -= 360;
				
				// Subtracting 180 puts display angle 0 on the left and 90 at the top, because the
				// y axis points down. Ticks past 180 fall in the lower half and are covered by the
				// fill below.
				double cos = Math.cos(Math.toRadians(i-180));
				double sin = Math.sin(Math.toRadians(i-180));
				int x1 = (int)(centerArcX + (cw3/2) * (factor1 * 0.99) * cos);
				int y1 = (int)(centerArcY + (cw3/2) * (factor1 * 0.99) * sin);
				int x2 = (int)(centerArcX + (cw3/2) * (factor2 * 1.01) * cos);
				int y2 = (int)(centerArcY + (cw3/2) * (factor2 * 1.01) * sin);
				int x3 = (int)(centerArcX + (cw3/2) * factor3 * cos);
				int y3 = (int)(centerArcY + (cw3/2) * factor3 * sin);
				int x4 = (int)(centerArcX + (cw3/2) * factor4 * cos);
				int y4 = (int)(centerArcY + (cw3/2) * factor4 * sin);
				
				if(hdg % 30 == 0) {
					g2dOverlay.setStroke(new BasicStroke(thickLine));
					g2dOverlay.setColor(skinColors.colorAnalogLines);
					g2dOverlay.drawLine(x1, y1, x3, y3);
					
					String s =  "";
					if(hdg == 0)
						s = "N";
					else if(hdg == 90)
						s = "E";
					else if(hdg == 180)
						s = "S";
					else if(hdg == 270)
						s = "W";
					else
						s = "" + hdg;
					
					float alpha = (float)Math.min(1.0, 3.0 -  Math.abs(i - 90.0) / 30.0);	//fade in the HDG text 
					g2dOverlay.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, alpha));
					tdm.setColor(skinColors.colorDigitText);
					tdm.drawTextOnlyAscentOnSpot(g2dOverlay, s, (int)(ch3 * 0.06), x4, y4, 0.0);
					g2dOverlay.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 1.0f));	//restore
				}
				else {
					g2dOverlay.setStroke(new BasicStroke(normalLine));
					g2dOverlay.setColor(skinColors.colorAnalogLines);
					g2dOverlay.drawLine(x1, y1, x2, y2);
				}
			}
			
			//remove the bottom 180 degrees and add a background color to this, clearly bounding text left and right
			g2dOverlay.setColor(this.skinColors.colorInstrumentBackground1);
			// Hides the lower half of the ring and every tick drawn below the center line.
			g2dOverlay.fillRect(0, (int)centerArcY, biImageOverlay.getWidth(), (int)(biImageOverlay.getHeight()-centerArcY));
			
			final double rudderStartHeight1 = ch3 * 0.78;
			final double rudderPartHeight = ch3 * 0.03;

			final double rudderStartHeight2 = ch3 * 0.87;
			final double rudderTextStartHeight = ch3 * 0.84 + 1.0;
			// One rudder unit is cw3/80 pixels, so -40..40 spans the full width. Example: with cw3
			// 400, rudderpos 20 gives theX 300.
			double theX = cw3 / 80.0 * rudderpos + (cw3/2);
			
			// If rudderpos is NaN, both comparisons are false and no bar is drawn.
			if(rudderpos > 0.0) {
				g2dOverlay.setColor(skinColors.colorGreen);
				// The bar runs from the center out to theX. Its height of ch3+1 reaches past the
				// image bottom and is clipped.
				g2dOverlay.fillRect(cw3/2, (int)rudderStartHeight1, (int)(theX - cw3 / 2.0), ((int)ch3)+1);
			}
			else if(rudderpos < 0.0) {
				g2dOverlay.setColor(skinColors.colorRed);
				// A negative position draws the bar from theX back to the center, one pixel wider.
				g2dOverlay.fillRect((int)theX, (int)rudderStartHeight1, (int)(cw3 / 2.0 - theX)+1, ((int)ch3)+1);
			}
			
			g2dOverlay.setColor(skinColors.colorAnalogLines);
			
			g2dOverlay.setStroke(new BasicStroke(normalLine));
			g2dOverlay.drawLine(0, (int)rudderStartHeight1, cw3, (int)rudderStartHeight1);

			g2dOverlay.setStroke(new BasicStroke(thinLine));

			for(int i = -30; i <= 30; i+=10) {
				theX = cw3 / 80.0 * i + (cw3/2);
				
				g2dOverlay.setColor(skinColors.colorAnalogLines);
				g2dOverlay.drawLine((int)theX, (int)rudderStartHeight1, (int)theX, (int)(rudderStartHeight1 + rudderPartHeight));
				g2dOverlay.drawLine((int)theX, (int)rudderStartHeight2, (int)theX, (int)(rudderStartHeight2 + rudderPartHeight));
				
				tdm.setColor(skinColors.colorDigitText);
				// Labels show the absolute value, so both sides read 30..0..30. Only the bar color
				// tells the sides apart.
				tdm.drawTextOnlyAscentOnSpot(g2dOverlay, "" + Math.abs(i), (int)(cw3 * 0.04), (int)theX, (int)rudderTextStartHeight, 0.0);
			}
			
			g2d.drawImage(biImageOverlay, null, cx3, (int)(cy3 + ch3 * 0.1)+1);
			
			biImageOverlay.flush();
			biImageOverlay = null;
		}
		catch(Exception e) {
			e.printStackTrace();
		} finally {
			// Runs even when drawing throws, so the graphics context is always released.
			g2dOverlay.dispose();
		}
	}
	
	@Override
	public BufferedImage drawDigitalBackgroundWhisperPower2(TextDrawManager tdm, int id, int w, int h, boolean bGenAutoStartButton, EnergyLayout el, boolean bSimpleMode, int iDataServer) {
		// Text is never smaller than 8 pixels. Labels sit 0.8 text sizes above their box.
		final int txtSize = (int)Math.max(8, 0.025 * h);
		final int txtOffset = (int)(0.8 * txtSize);
		
		BufferedImage biImage = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
		Graphics2D g2d = biImage.createGraphics();
		try
		{
			g2d = CommonDrawFunctions.setRenderingHints(g2d);
			BufferedImage combiImage = KlokkenBuffer.getInstance().getIcon("icon-omvormer-whisperpower.png", (int)el.sizeCombi, skinColors.colorSliderBack);
			BufferedImage shuntImage = KlokkenBuffer.getInstance().getIcon("icon-battery1.png", (int)el.sizeShunt, skinColors.colorSliderBack);
			g2d.drawImage(combiImage, null, (int)el.xCombiImage, (int)el.yCombiImage);
			g2d.drawImage(shuntImage, null, (int)el.xShuntImage, (int)el.yShuntImage);
			BufferedImage acOutIcon = KlokkenBuffer.getInstance().getIcon("icon-plug.png", (int)el.iconSize, skinColors.colorSliderFront1);
			g2d.drawImage(acOutIcon, null, (int)(el.xACOut + 0.25 * el.wACOut - el.iconSize/2.0), (int)(el.yACOut + 0.50 * el.hACOut - el.iconSize/2.0));
			
			g2d.setStroke(STROKE_10_SQUARE);
			g2d.setColor(skinColors.colorKaderLine2);
			
			// drawRect covers width+1 pixels, so the -1 keeps each outline inside its box.
			g2d.drawRect(el.xACIn, el.yACIn, el.wACIn-1, el.hACIn-1);
			g2d.drawRect(el.xACOut, el.yACOut, el.wACOut-1, el.hACOut-1);
			if(bGenAutoStartButton)
				g2d.drawRect(el.rectGenAutoStart.x, el.rectGenAutoStart.y, el.rectGenAutoStart.width-1, el.rectGenAutoStart.height-1);
			g2d.drawRect(el.xCurLim, el.yCurLim, el.wCurLim-1, el.hCurLim-1);
			g2d.drawRect(el.xSystem, el.ySystem, el.wSystem-1, el.hSystem-1);
			if(bSimpleMode == false)
				g2d.drawRect(el.xShunt, el.yShunt, el.wShunt-1, el.hShunt-1);
			
			tdm.setAlignment(0);
			tdm.setColor(skinColors.colorDigitText);
			tdm.drawTextOnSpot(g2d, LanguageManager.getInstance().getLanguage().getLabelsNavigatie().getString("lblACIn"), txtSize, el.xACIn, el.yACIn - txtOffset, 0);
			tdm.drawTextOnSpot(g2d, LanguageManager.getInstance().getLanguage().getLabelsNavigatie().getString("lblACOut"), txtSize, el.xACOut, el.yACOut - txtOffset, 0);
			if(bGenAutoStartButton)
				tdm.drawTextOnSpot(g2d, "Generator Auto Start", txtSize, el.rectGenAutoStart.x, el.rectGenAutoStart.y - txtOffset, 0);
			tdm.drawTextOnSpot(g2d, "Current Limit", txtSize, el.xCurLim, el.yCurLim - txtOffset, 0);
			tdm.drawTextOnSpot(g2d, LanguageManager.getInstance().getLanguage().getLabelsNavigatie().getString("lblSystemState"), txtSize, el.xSystem, el.ySystem - txtOffset, 0);
			
			if(bSimpleMode == false) {
				tdm.drawTextOnSpot(g2d, LanguageManager.getInstance().getLanguage().getLabelsNavigatie().getString("lblBattery"), txtSize, el.xShunt, el.yShunt - txtOffset, 0);
				BufferedImage shuntIcon = KlokkenBuffer.getInstance().getIcon("icon-battery2.png", (int)el.iconSize, skinColors.colorSliderFront1);
				g2d.drawImage(shuntIcon, null, (int)(el.xShunt + 0.15 * el.wShunt - el.iconSize/2.0), (int)(el.yShunt + 0.50 * el.hShunt - el.iconSize/2.0));
				BufferedImage chargeIcon = KlokkenBuffer.getInstance().getIcon("icon-batterypercentage1.png", (int)el.chargeIconSize, skinColors.colorTitleText1);
				BufferedImage timeRemainingIcon = KlokkenBuffer.getInstance().getIcon("icon-timeremaining1.png", (int)el.timeIconSize, skinColors.colorTitleText1);
				g2d.drawImage(chargeIcon, null, (int)(el.xShunt + 0.63 * el.wShunt - el.chargeIconSize/2.0), (int)(el.yShunt + 0.34 * el.hShunt - el.chargeIconSize/2.0));
				g2d.drawImage(timeRemainingIcon, null, (int)(el.xShunt + 0.63 * el.wShunt - el.timeIconSize/2.0), (int)(el.yShunt + 0.69 * el.hShunt - el.timeIconSize/2.0));
			}
		}
		catch(Exception e) {
			e.printStackTrace();
		}
		finally {
			g2d.dispose();
			// the image is always returned, also when drawing failed
			return biImage;
		}	
	}


	@Override
	public void drawDigitalValueWhisperPower2(Graphics2D g2d, TextDrawManager tdm, ChargerInverterData cid, int w, int h, EnergyLayout el, boolean bSimpleMode) {
		BufferedImage acInIcon;
		// Only value 1 shows the generator icon. Every other value shows shore power.
		if(cid.acActiveInput == 1)
			acInIcon = KlokkenBuffer.getInstance().getIcon("icon-generator.png", (int)el.iconSize, skinColors.colorSliderFront1);
		else
			acInIcon = KlokkenBuffer.getInstance().getIcon("icon-shorepower.png", (int)el.iconSize, skinColors.colorSliderFront1);
		g2d.drawImage(acInIcon, null, (int)(el.xACIn + 0.25 * el.wACIn - el.iconSize/2.0), (int)(el.yACIn + 0.50 * el.hACIn - el.iconSize/2.0));
		
		tdm.setColor(this.skinColors.colorTitleText1);
		tdm.setAlignment(2);
		tdm.setFormatter(0);
		tdm.drawTextAscentOnly(g2d, tdm.number2Text(cid.acInVoltage) + " V", (int)(el.xACIn + 0.445 * el.wACIn), (int)(el.yACIn + 0.22 * el.hACIn), (int)(0.50 * el.wACIn), (int)(0.22 * el.hACIn));
		tdm.setFormatter(1);
		tdm.drawTextAscentOnly(g2d, tdm.number2Text(cid.acInCurrent) + " A", (int)(el.xACIn + 0.445 * el.wACIn), (int)(el.yACIn + 0.58 * el.hACIn), (int)(0.50 * el.wACIn), (int)(0.22 * el.hACIn));
		tdm.setFormatter(0);
		tdm.drawTextAscentOnly(g2d, tdm.number2Text(cid.acOutVoltage) + " V", (int)(el.xACOut + 0.445 * el.wACOut), (int)(el.yACOut + 0.22 * el.hACOut), (int)(0.50 * el.wACOut), (int)(0.22 * el.hACOut));
		tdm.setFormatter(1);
		tdm.drawTextAscentOnly(g2d, tdm.number2Text(cid.acOutCurrent) + " A", (int)(el.xACOut + 0.445 * el.wACOut), (int)(el.yACOut + 0.58 * el.hACOut), (int)(0.50 * el.wACOut), (int)(0.22 * el.hACOut));
		if(bSimpleMode == false) {
			tdm.setFormatter(1);
			tdm.drawTextAscentOnly(g2d, tdm.number2Text(cid.batteryVoltage) + " V", (int)(el.xShunt + 0.26 * el.wShunt), (int)(el.yShunt + 0.22 * el.hShunt), (int)(0.30 * el.wShunt), (int)(0.22 * el.hShunt));
			tdm.drawTextAscentOnly(g2d, tdm.number2Text(cid.batteryCurrent) + " A", (int)(el.xShunt + 0.26 * el.wShunt), (int)(el.yShunt + 0.58 * el.hShunt), (int)(0.30 * el.wShunt), (int)(0.22 * el.hShunt));
			
			tdm.setAlignment(0);
			tdm.setFormatter(0);
			tdm.drawTextAscentOnly(g2d, tdm.number2Text(cid.batteryStateOfCharge) + " %", (int)(el.xShunt + 0.70 * el.wShunt), (int)(el.yShunt + 0.22 * el.hShunt), (int)(0.30 * el.wShunt), (int)(0.22 * el.hShunt));
			tdm.drawTextAscentOnly(g2d, TextDrawManager.Minutes2HourText(cid.batteryTimeRemaining), (int)(el.xShunt + 0.70 * el.wShunt), (int)(el.yShunt + 0.58 * el.hShunt), (int)(0.30 * el.wShunt), (int)(0.22 * el.hShunt));
		}
		
		Color ledOffFill = skinColors.colorTitleText1;
		Color ledOffBorder = CommonDrawFunctions.scaleColor(ledOffFill, -0.2);
		Color ledOnFill = skinColors.colorSliderFront1;
		Color ledOnBorder = CommonDrawFunctions.scaleColor(ledOnFill, -0.2);
		Color cFill;
		Color cBorder;
		
		double d = 0.0;
		// Five LEDs per group. An LED is lit only when its index equals the state, so a state
		// outside 0..4 lights none. AC in and AC out step sideways by 0.021*w per LED, and the
		// battery LEDs step downward.
		for(int i = 0; i < 5; i++) {
			
			if(i == cid.acInLedState) {
				cFill = ledOnFill;
				cBorder = ledOnBorder;
			}
			else {
				cFill = ledOffFill;
				cBorder = ledOffBorder;
			}
			cdf.drawAnimatedLedOval(g2d, 0.0 + 0.305 * w + (d * w), 0.0 + 0.21 * h, el.ledSize, el.ledSize, cBorder, cFill);
			
			if(i == cid.acOutLedState) {
				cFill = ledOnFill;
				cBorder = ledOnBorder;
			}
			else {
				cFill = ledOffFill;
				cBorder = ledOffBorder;
			}
			cdf.drawAnimatedLedOval(g2d, 0.0 + 0.595 * w + (d * w), 0.0 + 0.21 * h, el.ledSize, el.ledSize, cBorder, cFill);
			
			if(i == cid.batteryLedState) {
				cFill = ledOnFill;
				cBorder = ledOnBorder;
			}
			else {
				cFill = ledOffFill;
				cBorder = ledOffBorder;
			}
			cdf.drawAnimatedLedOval(g2d, 0.0 + 0.50 * w - 0.0075 * w, 0.0 + 0.47 * h + (d * (w / h)*w), el.ledSize, el.ledSize, cBorder, cFill);
			
			d += 0.021;
		}
	}
	
}

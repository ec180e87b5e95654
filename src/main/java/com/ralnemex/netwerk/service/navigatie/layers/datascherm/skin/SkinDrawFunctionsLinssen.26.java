package com.ralnemex.netwerk.service.navigatie.layers.datascherm.skin;

import com.ralnemex.netwerk.data.nmea2000.ChargerInverterData;
import com.ralnemex.netwerk.language.LanguageManager;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.TextDrawManager;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.EnergyLayout;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.KlokkenBuffer;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

/**
 * Skin drawing for the WhisperPower and WPDSOM screens. Background methods paint static parts into
 * a new image; value methods paint the changing data on top.
 */
public class SkinDrawFunctionsLinssen extends SkinDrawFunctionsAbstract {
	@Override
	public BufferedImage drawDigitalBackgroundWhisperPower2 (TextDrawManager tdm, int id, int w, int h,
			  boolean bGenAutoStartButton,
			  EnergyLayout el,
			  boolean bSimpleMode,
			  int iDataServer) {
	// Text height is 2.5% of the image height, never under 8 px. h=600 gives 15 and a txtOffset of
	// 12; h=200 is clamped to 8.
	int txtSize = (int) Math.max(8.0, (0.025 * (double) h));
	int txtOffset = (int) (txtSize*0.8);
	// An ARGB image starts fully transparent, so anything not drawn here lets the layer beneath
	// show through.
	BufferedImage biImage = new BufferedImage (w, h, BufferedImage.TYPE_INT_ARGB);
	Graphics2D g2d = biImage.createGraphics();
	try {
	g2d = CommonDrawFunctions.setRenderingHints(g2d);
	
	// Combinatieapparaat
	BufferedImage combiImage = KlokkenBuffer.getInstance().
				getIcon("icon-omvormer-whisperpower.png", (int) el.sizeCombi, skinColors.colorSliderBack);
	
	// Shunt apparaat
	BufferedImage shuntImage = KlokkenBuffer.getInstance().
				getIcon("icon-battery1.png", (int) el.sizeShunt, skinColors.colorSliderBack);
	
	g2d.drawImage(combiImage, null, (int) el.xCombiImage, (int) el.yCombiImage);
	g2d.drawImage(shuntImage, null, (int) el.xShuntImage, (int) el.yShuntImage);

	// Output icoon.
	BufferedImage acOutIcon = KlokkenBuffer.getInstance().
			getIcon("icon-plug.png", (int) el.iconSize,
					skinColors.colorSliderFront1);
	// Icons are centred at a quarter of the panel width and half its height. With x=100, width 200
	// and iconSize 40 the left edge is 100+50-20=130.
	g2d.drawImage(acOutIcon, null, (int) (el.xACOut+0.25*el.wACOut-el.iconSize/2.0),
			(int) (el.yACOut+0.5*el.hACOut-el.iconSize/2.0));

	g2d.setStroke (STROKE_10_SQUARE);

	// Panelen.
	g2d.setColor (skinColors.colorKaderLine2);
	// drawRect covers width+1 pixels, so the -1 keeps each outline exactly inside its panel.
	g2d.drawRect(el.xACIn, el.yACIn, el.wACIn-1, el.hACIn-1);
	g2d.drawRect(el.xACOut, el.yACOut, el.wACOut-1, el.hACOut-1);
	if (bGenAutoStartButton) {
	    g2d.drawRect(el.rectGenAutoStart.x, el.rectGenAutoStart.y,
	    		el.rectGenAutoStart.width-1, el.rectGenAutoStart.height-1);
	}
	g2d.drawRect(el.xCurLim, el.yCurLim, el.wCurLim-1, el.hCurLim-1);
	g2d.drawRect(el.xSystem, el.ySystem, el.wSystem-1, el.hSystem-1);
	// Simple mode leaves out the battery panel; drawDigitalValueWhisperPower2 must be called with
	// the same flag or battery values land on an empty area.
	if (!bSimpleMode) {
        g2d.drawRect(el.xShunt, el.yShunt, el.wShunt-1, el.hShunt-1);
	}

	// Teksten.
	tdm.setAlignment(0);
	tdm.setColor(skinColors.colorDigitText);
	tdm.drawTextOnSpot (g2d,
			LanguageManager.getInstance().getLanguage().getLabelsNavigatie().
				getString("lblACIn"),
			txtSize,
			el.xACIn, el.yACIn-txtOffset, 0.0);
	
	tdm.drawTextOnSpot (g2d,
			LanguageManager.getInstance().getLanguage().getLabelsNavigatie().
				getString("lblACOut"),
			txtSize,
			el.xACOut, el.yACOut-txtOffset, 0.0);

	if (bGenAutoStartButton) {
		tdm.drawTextOnSpot (g2d,
				"Generator Auto Start",
				txtSize,
				el.rectGenAutoStart.x,
				el.rectGenAutoStart.y-txtOffset, 0.0);
	}
	
	tdm.drawTextOnSpot (g2d,
			"Current Limit",
			txtSize,
			el.xCurLim,
			el.yCurLim-txtOffset,
			0.0);
	
	tdm.drawTextOnSpot (g2d,
			LanguageManager.getInstance().getLanguage().getLabelsNavigatie().
				getString("lblSystemState"),
			txtSize,
			el.xSystem, el.ySystem-txtOffset, 0.0);

	if (!bSimpleMode) {
        	tdm.drawTextOnSpot (g2d,
        			LanguageManager.getInstance().getLanguage().getLabelsNavigatie().
        				getString("lblBattery"),
        			txtSize,
        			el.xShunt, el.yShunt-txtOffset, 0.0);

        	// Batterij-icoon tekenen.
        	BufferedImage shuntIcon = KlokkenBuffer.getInstance().
        			getIcon ("icon-battery2.png",
                            (int) el.iconSize,
                            skinColors.colorSliderFront1);
        	g2d.drawImage(shuntIcon, null,
    			(int) (el.xShunt+0.15*el.wShunt-el.iconSize/2.0),
    			(int) (el.yShunt+0.5*el.hShunt-el.iconSize/2.0));
    	
            // Icoontjes tekenen voor state-of-charge en time-remaining.
            BufferedImage chargeIcon = KlokkenBuffer.getInstance().
        			getIcon ("icon-batterypercentage1.png",
                            (int) el.chargeIconSize,
                            skinColors.colorTitleText1);
            BufferedImage timeRemainingIcon = KlokkenBuffer.getInstance().
        			getIcon ("icon-timeremaining1.png",
        					(int) el.timeIconSize,
                            skinColors.colorTitleText1);
        	g2d.drawImage (chargeIcon, null,
        			(int) (el.xShunt+0.63*el.wShunt-el.chargeIconSize/2.0),
        			(int) (el.yShunt+0.34*el.hShunt-el.chargeIconSize/2.0));
        	g2d.drawImage (timeRemainingIcon, null,
        			(int) (el.xShunt+0.63*el.wShunt-el.timeIconSize/2.0),
        			(int) (el.yShunt+0.69*el.hShunt-el.timeIconSize/2.0));
	}
	} catch (Exception e) {
		e.printStackTrace();
	} catch (Throwable e) {
		// Overige fouten worden genegeerd; het beeld wordt toch teruggegeven.
	} finally {
		// The graphics context is released even after a failure, and the possibly half-drawn image
		// is still returned.
		g2d.dispose();
	}
	return biImage;
}

/**
 * Draws live values onto the caller's graphics without disposing it. The colour, alignment and
 * formatter set on tdm stay in effect after return, and they differ with bSimpleMode.
 */
@Override
public void drawDigitalValueWhisperPower2(Graphics2D g2d, TextDrawManager tdm,
		ChargerInverterData cid, int w, int h, EnergyLayout el, boolean bSimpleMode) {
	
	// Pictogram voor ACIn
	BufferedImage acInIcon;
	// Only input 1 shows the generator icon; every other value, including unknown ones, shows
	// shore power.
	if (cid.acActiveInput == 1) {
		  acInIcon = KlokkenBuffer.getInstance().
				  getIcon("icon-generator.png", (int) el.iconSize,
						  skinColors.colorSliderFront1);
	} else {
		  acInIcon = KlokkenBuffer.getInstance().
				  getIcon("icon-shorepower.png", (int) el.iconSize,
						  skinColors.colorSliderFront1);
	}
	g2d.drawImage(acInIcon, null, (int) (el.xACIn+0.25*el.wACIn-el.iconSize/2.0),
				(int) (el.yACIn+0.5*el.hACIn-el.iconSize/2.0));
	
	// Spanning en stroom van ACIn, ACOut en de Batterij.
	tdm.setColor(skinColors.colorTitleText1);
    tdm.setAlignment(2);
    tdm.setFormatter (0);
    // Values go in a box starting 44.5% into the panel and 50% wide, on rows at 22% and 58% of its
    // height.
    tdm.drawTextAscentOnly(g2d, tdm.number2Text(cid.acInVoltage)+" V",
		  (int) (el.xACIn+0.445*el.wACIn),
		  (int) (el.yACIn+0.22*el.hACIn),
		  (int) (0.5*el.wACIn),
		  (int) (0.22*el.hACIn));
    // The formatter is state on tdm, so it is set before every value whose format differs from the
    // previous one.
    tdm.setFormatter (1);
    tdm.drawTextAscentOnly(g2d, tdm.number2Text(cid.acInCurrent)+" A",
		  (int) (el.xACIn+0.445*el.wACIn),
		  (int) (el.yACIn+0.58*el.hACIn),
		  (int) (0.5*el.wACIn),
		  (int) (0.22*el.hACIn));
	// Current left the formatter at 1; voltage needs 0 again.
	tdm.setFormatter (0);
    tdm.drawTextAscentOnly(g2d, tdm.number2Text(cid.acOutVoltage)+" V",
	  (int) (el.xACOut+0.445*el.wACOut),
	  (int) (el.yACOut+0.22*el.hACOut),
	  (int) (0.5*el.wACOut),
	  (int) (0.22*el.hACOut));
	tdm.setFormatter (1);
    tdm.drawTextAscentOnly(g2d, tdm.number2Text(cid.acOutCurrent)+" A",
	  (int) (el.xACOut+0.445*el.wACOut),
	  (int) (el.yACOut+0.58*el.hACOut),
	  (int) (0.5*el.wACOut),
	  (int) (0.22*el.hACOut));
	if (!bSimpleMode) {
		tdm.setFormatter (1);
		tdm.drawTextAscentOnly(g2d, tdm.number2Text(cid.batteryVoltage)+" V",
			  (int) (el.xShunt+0.26*el.wShunt),
			  (int) (el.yShunt+0.22*el.hShunt),
			  (int) (0.3*el.wShunt),
			  (int) (0.22*el.hShunt));
		tdm.drawTextAscentOnly(g2d, tdm.number2Text(cid.batteryCurrent)+" A",
			  (int) (el.xShunt+0.26*el.wShunt),
			  (int) (el.yShunt+0.58*el.hShunt),
			  (int) (0.3*el.wShunt),
			  (int) (0.22*el.hShunt));
		// State of charge and time remaining use alignment 0, so from here on tdm keeps alignment
		// 0 rather than 2.
		tdm.setAlignment(0);
		tdm.setFormatter (0);
	    tdm.drawTextAscentOnly(g2d, tdm.number2Text(cid.batteryStateOfCharge)+" %",
		  (int) (el.xShunt+0.7*el.wShunt),
		  (int) (el.yShunt+0.22*el.hShunt),
		  (int) (0.3*el.wShunt),
		  (int) (0.22*el.hShunt));
	    tdm.drawTextAscentOnly(g2d, TextDrawManager.Minutes2HourText(cid.batteryTimeRemaining),
			  (int) (el.xShunt+0.7*el.wShunt),
			  (int) (el.yShunt+0.58*el.hShunt),
			  (int) (0.3*el.wShunt),
			  (int) (0.22*el.hShunt));
	}

	// LED's
	Color ledOffFill = skinColors.colorTitleText1;
	Color ledOffBorder = CommonDrawFunctions.scaleColor(ledOffFill, -0.2);
	Color ledOnFill = skinColors.colorSliderFront2;
	Color ledOnBorder = CommonDrawFunctions.scaleColor(ledOnFill, -0.2);
	double d = 0.0;
	// Five LEDs per row with one lit, the one whose index equals the state. A state outside 0 to 4
	// leaves the whole row off. Horizontal spacing is 0.021 of the width, about 25 px at w=1200.
	for (int i=0; i<5; i++) {
		Color cFill;
		Color cBorder;
		if (i == cid.acInLedState) {
			cFill = ledOnFill;
			cBorder = ledOnBorder;
		} else {
			cFill = ledOffFill;
			cBorder = ledOffBorder;
		}
		cdf.drawAnimatedLedOval(g2d,
				0.0+0.305*w+d*w,
				0.0+0.21*h,
				el.ledSize, el.ledSize,
				cBorder, cFill);
		if (i == cid.acOutLedState) {
			cFill = ledOnFill;
			cBorder = ledOnBorder;
		} else {
			cFill = ledOffFill;
			cBorder = ledOffBorder;
		}
		cdf.drawAnimatedLedOval(g2d,
				0.0+0.595*w+d*w,
				0.0+0.21*h,
				el.ledSize, el.ledSize,
				cBorder, cFill);
		if (i == cid.batteryLedState) {
			cFill = ledOnFill;
			cBorder = ledOnBorder;
		} else {
			cFill = ledOffFill;
			cBorder = ledOffBorder;
		}
		cdf.drawAnimatedLedOval(g2d,
				0.0+0.5*w-0.0075*w,
				0.0 + 0.47*h + d*(w/h)*w,
				el.ledSize, el.ledSize,
				cBorder, cFill);
		d += 0.021;
	}

}
@Override
public BufferedImage drawDigitalBackgroundWPDSOM(TextDrawManager tdm, int id, int w, int h,
		  boolean bGenAutoStartButton,
		  EnergyLayout el,
		  boolean bSimpleMode,
		  int iDataServer) {
	int fontSize = (int) Math.max(5, (0.03 * (double) h));
	int txtSize = (int) Math.max(8.0, (0.025 * (double) h));
	int txtOffset = (int) (txtSize*0.8);
	int iconSize = (int) (0.08*h);
	BufferedImage biImage = new BufferedImage (w, h, BufferedImage.TYPE_INT_ARGB);
	Graphics2D g2d = biImage.createGraphics();
	try {
		g2d = CommonDrawFunctions.setRenderingHints(g2d);
		
		double xDisplay = getXDisplay(w,h);
		double yDisplay = getYDisplay(w,h);
		double wDisplay = getWDisplay(w,h);
		double hDisplay = getHDisplayNoBottomOffset(w,h);

		// Afmetingen en posities van de achtergrondvakken.
		double sideoffsetfactorX = 0.008;
		double sideoffsetfactorY = 0.008;
		// Each column is 40% of the display less both margins. With wDisplay=1000 that is
		// 400-16=384, leaving about 20% in the middle for the large icon.
		double digitBackW = wDisplay/2.5 - 2.0*sideoffsetfactorX * wDisplay;
		// Five rows share the display height left after one text line. digitRectH is the row pitch
		// and digitBackH leaves a margin between boxes. With hDisplay=500 and txtSize=15 the pitch
		// is 97 and the box is 97-8=89.
		double digitRectH = (hDisplay - txtSize)/5.0;
		double digitBackH = digitRectH - 2.0*sideoffsetfactorY *hDisplay;

		// Row 1 starts one txtSize below the margin so the column headers, drawn txtOffset above
		// it, stay inside the display.
		int digitBackRow1Y = (int) (yDisplay + (sideoffsetfactorY*hDisplay + txtSize));
		int digitBackRow2Y = (int) (yDisplay + (sideoffsetfactorY*hDisplay + txtSize) + 1.0*digitRectH);
		int digitBackRow3Y = (int) (yDisplay + (sideoffsetfactorY*hDisplay + txtSize) + 2.0*digitRectH);
		int digitBackRow4Y = (int) (yDisplay + (sideoffsetfactorY*hDisplay + txtSize) + 3.0*digitRectH);
		int digitBackRow5Y = (int) (yDisplay + (sideoffsetfactorY*hDisplay + txtSize) + 4.0*digitRectH);
		
		double digitBackCol1X = xDisplay + sideoffsetfactorX * wDisplay;
		// The second column is aligned to the right: 1000-384-8 puts its left edge at xDisplay+608
		// and its right edge at xDisplay+992.
		double digitBackCol2X = xDisplay + (wDisplay - digitBackW) - sideoffsetfactorX * wDisplay;

		//******** Teksten *********
		tdm.setAlignment(0);
		tdm.setColor(skinColors.colorDigitText);
		tdm.drawTextOnSpot (g2d,
				"Inputs",
				txtSize,
				(int) (digitBackCol1X),
				(int) (digitBackRow1Y-txtOffset),
				0.0);
		tdm.drawTextOnSpot (g2d,
				"Outputs",
				txtSize,
				(int) (digitBackCol2X),
				(int) (digitBackRow1Y-txtOffset),
				0.0);

		//********************** Buttons ***********************
		KlokkenBuffer.getInstance().
				getIcon ("button_wp_off.png", iconSize, null);
		
		// Inputs
		g2d.setStroke (STROKE_10_SQUARE);
		g2d.setColor(skinColors.colorInstrumentBackground1);
		g2d.fillRect((int) (digitBackCol1X), digitBackRow1Y, (int) digitBackW, (int) digitBackH);
		g2d.setColor (skinColors.colorKaderLine2);
		g2d.drawRect((int) (digitBackCol1X), digitBackRow1Y, (int) digitBackW, (int) digitBackH);

		g2d.setColor(skinColors.colorInstrumentBackground1);
		g2d.fillRect((int) (digitBackCol1X), digitBackRow2Y, (int) digitBackW, (int) digitBackH);
		g2d.setColor (skinColors.colorKaderLine2);
		g2d.drawRect((int) (digitBackCol1X), digitBackRow2Y, (int) digitBackW, (int) digitBackH);

		// Outputs
		g2d.setColor(skinColors.colorInstrumentBackground1);
		g2d.fillRect((int) (digitBackCol2X), digitBackRow1Y, (int) digitBackW, (int) digitBackH);
		g2d.setColor (skinColors.colorKaderLine2);
		g2d.drawRect((int) (digitBackCol2X), digitBackRow1Y, (int) digitBackW, (int) digitBackH);

		g2d.setColor(skinColors.colorInstrumentBackground1);
		g2d.fillRect((int) (digitBackCol2X), digitBackRow2Y, (int) digitBackW, (int) digitBackH);
		g2d.setColor (skinColors.colorKaderLine2);
		g2d.drawRect((int) (digitBackCol2X), digitBackRow2Y, (int) digitBackW, (int) digitBackH);

		g2d.setColor(skinColors.colorInstrumentBackground1);
		g2d.fillRect((int) (digitBackCol2X), digitBackRow3Y, (int) digitBackW, (int) digitBackH);
		g2d.setColor (skinColors.colorKaderLine2);
		g2d.drawRect((int) (digitBackCol2X), digitBackRow3Y, (int) digitBackW, (int) digitBackH);

		g2d.setColor(skinColors.colorInstrumentBackground1);
		g2d.fillRect((int) (digitBackCol2X), digitBackRow4Y, (int) digitBackW, (int) digitBackH);
		g2d.setColor (skinColors.colorKaderLine2);
		g2d.drawRect((int) (digitBackCol2X), digitBackRow4Y, (int) digitBackW, (int) digitBackH);

		g2d.setColor(skinColors.colorInstrumentBackground1);
		g2d.fillRect((int) (digitBackCol2X), digitBackRow5Y, (int) digitBackW, (int) digitBackH);
		g2d.setColor (skinColors.colorKaderLine2);
		g2d.drawRect((int) (digitBackCol2X), digitBackRow5Y, (int) digitBackW, (int) digitBackH);

		// Whisperpower-icoontje.
		BufferedImage combiImage = KlokkenBuffer.getInstance().
					getIcon("icon-whisperpower-xxl.png",
						(int) digitBackCol2X - (int) (digitBackCol1X+digitBackW),
						(int) (digitBackRow5Y+digitBackH) - digitBackRow1Y,
						skinColors.colorSliderBack);
		g2d.drawImage(combiImage, null,
		(int) (digitBackCol1X+digitBackW), digitBackRow1Y-0);
	} catch (Exception e) {
		e.printStackTrace();
	} catch (Throwable e) {
		// Overige fouten worden genegeerd; het beeld wordt toch teruggegeven.
	} finally {
		g2d.dispose();
	}
	return (biImage);
}
@Override
public void drawDigitalValueWPDSOM(Graphics2D g2d, TextDrawManager tdm,
	ChargerInverterData cid, int w, int h, EnergyLayout el, boolean bSimpleMode) {
	int txtSize = (int) Math.max(8.0, (0.025 * (double) h));

	double xDisplay = getXDisplay(w,h);
	double yDisplay = getYDisplay(w,h);
	double wDisplay = getWDisplay(w,h);
	double hDisplay = getHDisplayNoBottomOffset(w,h);

	// Afmetingen en posities van de achtergrondvakken.
	double sideoffsetfactorX = 0.01;
	double sideoffsetfactorY = 0.01;
	double digitBackW = wDisplay/2.5 - 2.0*sideoffsetfactorX * wDisplay;
	double digitRectH = (hDisplay - txtSize)/5.0;
	double digitBackH = digitRectH - 2.0*sideoffsetfactorY *hDisplay;

	int digitBackRow1Y = (int) (yDisplay + (sideoffsetfactorY*hDisplay + txtSize));
	int digitBackRow2Y = (int) (yDisplay + (sideoffsetfactorY*hDisplay + txtSize) + 1.0*digitRectH);
	int digitBackRow3Y = (int) (yDisplay + (sideoffsetfactorY*hDisplay + txtSize) + 2.0*digitRectH);
	int digitBackRow4Y = (int) (yDisplay + (sideoffsetfactorY*hDisplay + txtSize) + 3.0*digitRectH);
	int digitBackRow5Y = (int) (yDisplay + (sideoffsetfactorY*hDisplay + txtSize) + 4.0*digitRectH);
	
	double digitBackCol1X = xDisplay + sideoffsetfactorX * wDisplay;
	double digitBackCol2X = xDisplay + (wDisplay - digitBackW) - sideoffsetfactorX * wDisplay;

	// Switching buttons (square) lefthalf
	int iconSize = (int) (0.5*digitBackH);
	// In the left column indicators sit at the right edge of the box; in the right column they sit
	// at the left edge.
	double button0XOffsetL = (double) digitBackW - (double) iconSize - 2.0*sideoffsetfactorX*(double) digitBackH;
	double button0XOffsetR = 2.0*sideoffsetfactorX*(double) digitBackH;
	double button0YOffset = 2.0*sideoffsetfactorY * (double) digitBackH;
	// The indicator and button states are fixed here and do not depend on cid.
	drawDigitalSwitchingIndicator(g2d, tdm, 1, digitBackCol1X + button0XOffsetL, digitBackRow1Y + button0YOffset, iconSize, 0, false);
	drawDigitalSwitchingIndicator(g2d, tdm, 0, digitBackCol1X + button0XOffsetL, digitBackRow2Y + button0YOffset, iconSize, 0, false);

	// Switching buttons (square) righthalf
	drawDigitalSwitchingIndicator(g2d, tdm, 0, digitBackCol2X + button0XOffsetR, digitBackRow1Y + button0YOffset, iconSize, 0, false);
	drawDigitalSwitchingIndicator(g2d, tdm, 0, digitBackCol2X + button0XOffsetR, digitBackRow2Y + button0YOffset, iconSize, 0, false);
	drawDigitalSwitchingIndicator(g2d, tdm, 1, digitBackCol2X + button0XOffsetR, digitBackRow3Y + button0YOffset, iconSize, 0, false);
	drawDigitalSwitchingIndicator(g2d, tdm, 0, digitBackCol2X + button0XOffsetR, digitBackRow4Y + button0YOffset, iconSize, 0, false);
	drawDigitalSwitchingIndicator(g2d, tdm, 0, digitBackCol2X + button0XOffsetR, digitBackRow5Y + button0YOffset, iconSize, 0, false);

	// Switching buttons (rectangle)
	double button1XOffset = ((double) digitBackW - 3*(double) iconSize)*0.5;
	double button1YOffset = 0.5 * (double) digitBackH - 2.0*sideoffsetfactorY * (double) digitBackH;
	drawDigitalSwitchingButtons(g2d, tdm, 0, digitBackCol2X + button1XOffset, digitBackRow1Y + button1YOffset, iconSize, 0, false);
	drawDigitalSwitchingButtons(g2d, tdm, 1, digitBackCol2X + button1XOffset, digitBackRow2Y + button1YOffset, iconSize, 0, false);
	drawDigitalSwitchingButtons(g2d, tdm, -1, digitBackCol2X + button1XOffset, digitBackRow3Y + button1YOffset, iconSize, 0, false);
	drawDigitalSwitchingButtons(g2d, tdm, 0, digitBackCol2X + button1XOffset, digitBackRow4Y + button1YOffset, iconSize, 0, false);
	drawDigitalSwitchingButtons(g2d, tdm, 0, digitBackCol2X + button1XOffset, digitBackRow5Y + button1YOffset, iconSize, 0, false);
}
}

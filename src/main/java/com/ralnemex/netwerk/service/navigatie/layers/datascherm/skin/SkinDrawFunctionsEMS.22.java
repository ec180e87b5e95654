package com.ralnemex.netwerk.service.navigatie.layers.datascherm.skin;

import com.ralnemex.netwerk.data.nmea2000.ChargerInverterData;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.TextDrawManager;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.EnergyLayout;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.KlokkenBuffer;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

/**
 * Skin draw functions for the energy screens. Every method takes its colours from skinColors, so a
 * skin change restyles icons, text and LEDs without touching the layout.
 */
public class SkinDrawFunctionsEMS extends SkinDrawFunctionsAbstract {

	/**
	 * Draws the live values on top of a prebuilt background. The TextDrawManager keeps alignment
	 * and formatter between calls, so the order of the setter calls below decides how each value
	 * is printed.
	 */
	@Override
	public void drawDigitalValueWhisperPower2(Graphics2D g2d, TextDrawManager tdm, ChargerInverterData cid, int w, int h,
			EnergyLayout el, boolean bSimpleMode) {
		BufferedImage acInIcon;
		// Only 1 selects the generator icon. Any other value, including 0 or an unknown input,
		// shows shore power.
		if (cid.acActiveInput == 1) {
			acInIcon = KlokkenBuffer.getInstance().getIcon("icon-generator.png", (int) el.iconSize, skinColors.colorSliderFront1);
		} else {
			acInIcon = KlokkenBuffer.getInstance().getIcon("icon-shorepower.png", (int) el.iconSize, skinColors.colorSliderFront1);
		}
		// Centres the icon on a point 25% across and 50% down the AC-in box by subtracting half
		// the icon size on each axis.
		g2d.drawImage(acInIcon, null, (int) (el.xACIn + 0.25 *el.wACIn - el.iconSize / 2.0), (int) (el.yACIn + 0.50*el.hACIn - el.iconSize / 2.0));

		tdm.setColor(skinColors.colorTitleText1);
		// This alignment stays in effect for all text below until the battery block switches it to
		// 0.
		tdm.setAlignment(2);
		tdm.setFormatter(0);
		tdm.drawTextAscentOnly(g2d, tdm.number2Text(cid.acInVoltage) + " V", (int) (el.xACIn + 0.445*el.wACIn), (int) (el.yACIn + 0.22*el.hACIn), (int) (0.5 * el.wACIn), (int) (0.22 * el.hACIn));
		tdm.setFormatter(1);
		tdm.drawTextAscentOnly(g2d, tdm.number2Text(cid.acInCurrent) + " A", (int) (el.xACIn + 0.445*el.wACIn), (int) (el.yACIn + 0.58*el.hACIn), (int) (0.5 * el.wACIn), (int) (0.22 * el.hACIn));
		
		tdm.setFormatter(0);
		tdm.drawTextAscentOnly(g2d, tdm.number2Text(cid.acOutVoltage) + " V", (int) (el.xACOut + 0.445*el.wACOut), (int) (el.yACOut + 0.22*el.hACOut), (int) (0.5 * el.wACOut), (int) (0.22 * el.hACOut));
		tdm.setFormatter(1);
		tdm.drawTextAscentOnly(g2d, tdm.number2Text(cid.acOutCurrent) + " A", (int) (el.xACOut + 0.445*el.wACOut), (int) (el.yACOut + 0.58*el.hACOut), (int) (0.5 * el.wACOut), (int) (0.22 * el.hACOut));

		// In simple mode the battery texts are skipped, but the battery LED row below is still
		// drawn.
		if (!bSimpleMode) {
			tdm.setFormatter(1);
			tdm.drawTextAscentOnly(g2d, tdm.number2Text(cid.batteryVoltage) + " V", (int) (el.xShunt + 0.26*el.wShunt), (int) (el.yShunt + 0.22*el.hShunt), (int) (0.3 * el.wShunt), (int) (0.22 * el.hShunt));
			tdm.drawTextAscentOnly(g2d, tdm.number2Text(cid.batteryCurrent) + " A", (int) (el.xShunt + 0.26*el.wShunt), (int) (el.yShunt + 0.58*el.hShunt), (int) (0.3 * el.wShunt), (int) (0.22 * el.hShunt));
			// In full mode the caller gets tdm back with alignment 0 and formatter 0. In simple
			// mode it gets alignment 2 and formatter 1.
			tdm.setAlignment(0);
			tdm.setFormatter(0);
			tdm.drawTextAscentOnly(g2d, tdm.number2Text(cid.batteryStateOfCharge) + " %", (int) (el.xShunt + 0.7* el.wShunt), (int) (el.yShunt + 0.22*el.hShunt), (int) (0.3 * el.wShunt), (int) (0.22 * el.hShunt));
			tdm.drawTextAscentOnly(g2d, TextDrawManager.Minutes2HourText(cid.batteryTimeRemaining), (int) (el.xShunt + 0.7*el.wShunt), (int) (el.yShunt + 0.58*el.hShunt), (int) (0.3 * el.wShunt), (int) (0.22 * el.hShunt));
		}

		//led      
		Color cFill;
		Color cBorder;

		Color ledOffFill = skinColors.colorTitleText1;
		// Each border is derived from its fill with factor -0.2, so the borders follow the skin
		// colours.
		Color ledOffBorder = CommonDrawFunctions.scaleColor(ledOffFill, -0.2);
		Color ledOnFill = skinColors.colorSliderFront1;
		Color ledOnBorder = CommonDrawFunctions.scaleColor(ledOnFill, -0.2);

		double ledIndexOffset = 0;
		// Each row has five LEDs, and a state of 0 to 4 lights the LED with that index. A state
		// outside that range lights none, and a row can never show two lit LEDs.
		for (int i = 0; i < 5; i++) {
			// acIn
			if (i == cid.acInLedState) {
				cFill = ledOnFill;
				cBorder = ledOnBorder;
			} else {
				cFill = ledOffFill;
				cBorder = ledOffBorder;
			}
			// LED positions scale with w and h, not with the EnergyLayout; only the size comes
			// from el. With w=1000 the AC-in LEDs sit at x = 305, 326, 347, 368 and 389.
			cdf.drawAnimatedLedOval(g2d, 0.0 + 0.305 * w + ledIndexOffset * w, 0.0 + 0.21 * h, el.ledSize, el.ledSize, cBorder, cFill);

			// acOut
			if (i == cid.acOutLedState) {
				cFill = ledOnFill;
				cBorder = ledOnBorder;
			} else {
				cFill = ledOffFill;
				cBorder = ledOffBorder;
			}
			cdf.drawAnimatedLedOval(g2d, 0.0 + 0.595 * w + ledIndexOffset * w, 0.0 + 0.21 * h, el.ledSize, el.ledSize, cBorder, cFill);

			// battery
			if (i == cid.batteryLedState) {
				cFill = ledOnFill;
				cBorder = ledOnBorder;
			} else {
				cFill = ledOffFill;
				cBorder = ledOffBorder;
			}
			// The battery row runs downward from 0.47*h. w / h is integer division, so h must be
			// non-zero. With w=1000 and h=600 the ratio is 1, so each step is 0.021*1000 = 21 px.
			cdf.drawAnimatedLedOval(g2d, 0.0 + 0.5 * w - 0.0075 * w, 0.0 + 0.47 * h + ledIndexOffset * (w / h) * w, el.ledSize, el.ledSize, cBorder, cFill);
			
			ledIndexOffset += 0.021;
		}
	}
	/**
	 * Renders the static part of this view once into an image: two input boxes on the left, five
	 * output boxes on the right, and the device picture in the gap between them.
	 */
	@Override
	public BufferedImage drawDigitalBackgroundWPDSOM(TextDrawManager tdm, int id, int w, int h, boolean bGenAutoStartButton, EnergyLayout el, boolean bSimpleMode, int iDataServer) {
		int fontSize = (int) Math.max(5, 0.03 * h);
		// The heading text is 2.5% of h with a floor of 8 px. For h=600 that gives 15 px.
		int txtSize = (int) Math.max(8, 0.025 * h);
		int txtOffset = (int) (0.8 * txtSize);
		int iconSize = (int) (0.08 * h);

		BufferedImage biImage = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
		Graphics2D g2d = biImage.createGraphics();

		try {
			g2d = CommonDrawFunctions.setRenderingHints(g2d);

			double xDisplay = getXDisplay(w, h);
			double yDisplay = getYDisplay(w, h);
			double wDisplay = getWDisplay(w, h);
			double hDisplay = getHDisplayNoBottomOffset(w, h);

			double sideoffsetfactorX = 0.008;
			double sideoffsetfactorY = 0.008;

			// Each column is 40% of the display width minus a margin on both sides, leaving about
			// 20% free between the columns. For wDisplay=1000: 400 - 16 = 384 px.
			double digitBackW = (wDisplay / 2.5) - (2 * sideoffsetfactorX * wDisplay);

			// The top txtSize pixels are reserved for the headings, and the rest is split into
			// five equal rows. For hDisplay=500 and txtSize=15, each row is 97 px and each box is
			// 97 - 8 = 89 px.
			double digitRectH = (hDisplay - txtSize) / 5.0;
			double digitBackH = digitRectH - (2 * sideoffsetfactorY * hDisplay);

			int digitBackRow1Y = (int) (yDisplay + (sideoffsetfactorY * hDisplay + txtSize));
			int digitBackRow2Y = (int) (yDisplay + (sideoffsetfactorY * hDisplay + txtSize) + digitRectH * 1);
			int digitBackRow3Y = (int) (yDisplay + (sideoffsetfactorY * hDisplay + txtSize) + digitRectH * 2);
			int digitBackRow4Y = (int) (yDisplay + (sideoffsetfactorY * hDisplay + txtSize) + digitRectH * 3);
			int digitBackRow5Y = (int) (yDisplay + (sideoffsetfactorY * hDisplay + txtSize) + digitRectH * 4);

			double digitBackCol1X = xDisplay + (sideoffsetfactorX * wDisplay);
			// The right column is aligned to the right edge with the same margin the left column
			// keeps on the left.
			double digitBackCol2X = xDisplay + (wDisplay - digitBackW) - (sideoffsetfactorX * wDisplay);

			
			tdm.setAlignment(0);
			tdm.setColor(skinColors.colorDigitText);

			tdm.drawTextOnSpot(g2d, "Inputs", txtSize, (int)digitBackCol1X, digitBackRow1Y - txtOffset,0.0);
			tdm.drawTextOnSpot(g2d, "Outputs", txtSize, (int)digitBackCol2X, digitBackRow1Y - txtOffset,0.0);

			BufferedImage chargerButtonImage = KlokkenBuffer.getInstance().getIcon("button_wp_off.png", iconSize, null);
			
			g2d.setStroke(STROKE_10_SQUARE);
			

			// Each box is filled before it is outlined, so the outline stays visible on top of the
			// fill.
			g2d.setColor(skinColors.colorInstrumentBackground1);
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

			// The picture is sized to fill the gap exactly: from the right edge of column 1 to the
			// left edge of column 2, and from the top of row 1 to the bottom of row 5.
			BufferedImage combiImage =KlokkenBuffer.getInstance().getIcon("icon-whisperpower-xxl.png", (int)digitBackCol2X - (int)(digitBackCol1X + digitBackW), (int)(digitBackRow5Y + digitBackH) - digitBackRow1Y, skinColors.colorSliderBack);

			g2d.drawImage(combiImage, null, (int)(digitBackCol1X + digitBackW), digitBackRow1Y);
			

		} catch (Exception e) {
			// After an exception the image is still returned, holding whatever was drawn up to
			// that point.
			e.printStackTrace();
		} finally {
			g2d.dispose();
			// returning here also swallows errors, so the image is always handed back
			return biImage;
		}
	}
	
	

	/**
	 * Rebuilds the background's box grid and draws indicators and buttons into it. The formulas
	 * must stay the same as in the background method, or the controls drift off their boxes.
	 */
	@Override
	public void drawDigitalValueWPDSOM(Graphics2D g2d, TextDrawManager tdm, ChargerInverterData cid, int w, int h, EnergyLayout el, boolean bSimpleMode) {
		int txtSize = (int) Math.max(8, 0.025 * h);

		double xDisplay = getXDisplay(w, h);
		double yDisplay = getYDisplay(w, h);
		double wDisplay = getWDisplay(w, h);
		double hDisplay = getHDisplayNoBottomOffset(w, h);

		// The background method uses 0.008 here. Changing either value moves these controls
		// relative to the boxes.
		double sideoffsetfactorX = 0.01;
		double sideoffsetfactorY = 0.01;

		double digitBackW =(wDisplay / 2.5) - (2 * sideoffsetfactorX * wDisplay);

		double digitRectH = (hDisplay - txtSize) / 5.0;
		double digitBackH = digitRectH - (2 * sideoffsetfactorY * hDisplay);

		int digitBackRow1Y = (int) (yDisplay + (sideoffsetfactorY * hDisplay + txtSize));
		int digitBackRow2Y = (int) (yDisplay + (sideoffsetfactorY * hDisplay + txtSize) + digitRectH * 1);
		int digitBackRow3Y = (int) (yDisplay + (sideoffsetfactorY * hDisplay + txtSize) + digitRectH * 2);
		int digitBackRow4Y = (int) (yDisplay + (sideoffsetfactorY * hDisplay + txtSize) + digitRectH * 3);
		int digitBackRow5Y = (int) (yDisplay + (sideoffsetfactorY * hDisplay + txtSize) + digitRectH * 4);

		double digitBackCol1X = xDisplay + (sideoffsetfactorX * wDisplay);
		double digitBackCol2X = xDisplay + (wDisplay - digitBackW) - (sideoffsetfactorX * wDisplay);


		
		// Icons are half the box height. An 89 px box gives 44 px icons.
		int iconSize = (int) (0.5 * digitBackH);
		// Left-column indicators are pushed to the right edge of their box, and right-column
		// indicators to the left edge.
		double button0XOffsetL = digitBackW - iconSize -2* sideoffsetfactorX * digitBackH ;
		double button0XOffsetR = 		2* sideoffsetfactorX * digitBackH ;
		double button0YOffset = 2* sideoffsetfactorY * digitBackH ;
		drawDigitalSwitchingIndicator(g2d, tdm, 1, digitBackCol1X + button0XOffsetL ,digitBackRow1Y +button0YOffset , iconSize, 0, false);
		drawDigitalSwitchingIndicator(g2d, tdm, 0, digitBackCol1X + button0XOffsetL ,digitBackRow2Y +button0YOffset, iconSize, 0, false);
		
		drawDigitalSwitchingIndicator(g2d, tdm, 0, digitBackCol2X + button0XOffsetR ,digitBackRow1Y +button0YOffset , iconSize, 0, false);
		drawDigitalSwitchingIndicator(g2d, tdm, 0, digitBackCol2X + button0XOffsetR ,digitBackRow2Y +button0YOffset, iconSize, 0, false);
		drawDigitalSwitchingIndicator(g2d, tdm, 1, digitBackCol2X + button0XOffsetR ,digitBackRow3Y +button0YOffset , iconSize, 0, false);
		drawDigitalSwitchingIndicator(g2d, tdm, 0, digitBackCol2X + button0XOffsetR ,digitBackRow4Y +button0YOffset, iconSize, 0, false);
		drawDigitalSwitchingIndicator(g2d, tdm, 0, digitBackCol2X + button0XOffsetR ,digitBackRow5Y +button0YOffset, iconSize, 0, false);

		
		// Centres the three buttons, which are 3*iconSize wide together, and places them in the
		// lower half of the box.
		double button1XOffset = (digitBackW - (3*iconSize))* 0.5 ;
		double button1YOffset = (0.5*digitBackH)-  2* sideoffsetfactorY * digitBackH ;
		
		drawDigitalSwitchingButtons(g2d, tdm, 0, digitBackCol2X + button1XOffset ,digitBackRow1Y +button1YOffset , iconSize, 0, false);
		drawDigitalSwitchingButtons(g2d, tdm, 1, digitBackCol2X + button1XOffset ,digitBackRow2Y +button1YOffset , iconSize, 0, false);
		drawDigitalSwitchingButtons(g2d, tdm, -1, digitBackCol2X + button1XOffset ,digitBackRow3Y +button1YOffset , iconSize, 0, false);
		drawDigitalSwitchingButtons(g2d, tdm, 0, digitBackCol2X + button1XOffset ,digitBackRow4Y +button1YOffset , iconSize, 0, false);
		drawDigitalSwitchingButtons(g2d, tdm, 0, digitBackCol2X + button1XOffset ,digitBackRow5Y +button1YOffset , iconSize, 0, false);
		
	}
	
	/**
	 * Draws three adjacent icons, auto (-1), off (0) and on (1), with no gap between them. Only
	 * the icon that matches pressed uses the pressed colour, and any other value leaves all three
	 * released.
	 */
	@Override
	public void drawDigitalSwitchingButtons(Graphics2D g2d, TextDrawManager tdm, int pressed, double x, double y, int iconSize, int drawMode, boolean bSimpleMode) {

		Color cAuto  =	(pressed==-1)?skinColors.colorMenuFrontPressed1:skinColors.colorMenuFrontReleased1;
		BufferedImage	chargeOnlyIcon = KlokkenBuffer.getInstance().getIcon("icon-interval.png", (int) (iconSize), cAuto);
		g2d.drawImage(chargeOnlyIcon,null , (int) x + 0*iconSize, (int) y);
		
		Color cOff  =	(pressed==0)?skinColors.colorMenuFrontPressed1:skinColors.colorMenuFrontReleased1;
		BufferedImage	offIcon = KlokkenBuffer.getInstance().getIcon("button-off.png", (int) (iconSize), cOff);
		g2d.drawImage(offIcon,null , (int) x + 1*iconSize, (int) y);
	
		Color cOn  =	(pressed==1)?skinColors.colorMenuFrontPressed1:skinColors.colorMenuFrontReleased1;
		BufferedImage	onIcon = KlokkenBuffer.getInstance().getIcon("button-on.png", (int) (iconSize), cOn);
		g2d.drawImage(onIcon,null , (int) x +2*iconSize, (int) y);
	}

	@Override
	public void drawDigitalSwitchingIndicator(Graphics2D g2d, TextDrawManager tdm, int onoffstatus, double x, double y, int iconSize, int drawMode, boolean bSimpleMode) {

		// 0 shows the off image, and every other status shows the on image.
		BufferedImage	iconWPoff = (onoffstatus==0)?	KlokkenBuffer.getInstance().getIcon("button_wp_off.png", iconSize, (Color) null):
			KlokkenBuffer.getInstance().getIcon("button_wp_on.png", iconSize, (Color) null);
	
		g2d.drawImage(iconWPoff,null , (int) x, (int) y);
	}

	/**
	 * Draws the generator picture at 74% of the display height and the battery icon at 16%. The
	 * generator starts 10% above the display top.
	 */
	@Override
	public BufferedImage drawDigitalBackgroundTypeGenset(int id, int w, int h, double borderFactor, double randFactor,
			int offset_type, boolean bSimpleMode) {

		BufferedImage biImage = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
		Graphics2D g2d = biImage.createGraphics();
		try {
			g2d = CommonDrawFunctions.setRenderingHints(g2d);

			double xDisplay = getXDisplay(w, h);
			double yDisplay = getYDisplay(w, h);
			double wDisplay = getWDisplay(w, h);
			double hDisplay = getHDisplayNoBottomOffset(w, h);

		
			BufferedImage gensetImage = KlokkenBuffer.getInstance().getIcon("icon-generator-whisperpower.png",(int) (0.74 * hDisplay), skinColors.colorSliderBack);
			BufferedImage shuntIcon = KlokkenBuffer.getInstance().getIcon("icon-battery2.png",(int) (0.16 * hDisplay), skinColors.colorSliderFront1);

		if (bSimpleMode) {
			// Simple mode centres the generator horizontally, at x = xDisplay + 0.5*wDisplay -
			// 0.37*hDisplay.
			g2d.drawImage(gensetImage, null, (int)(xDisplay + 0.5 * wDisplay - (0.5  *(0.74 * hDisplay))), (int)(yDisplay -0.1 * hDisplay));
			g2d.drawImage(shuntIcon, null, (int)(xDisplay + 0.1 * wDisplay), (int) (yDisplay + 0.56 * hDisplay));
		} else {
			g2d.drawImage(gensetImage, null, (int)(xDisplay + 0.57 * wDisplay),(int)(yDisplay -0.1 * hDisplay));
			g2d.drawImage(shuntIcon, null, (int)(xDisplay + 0.54 * wDisplay), (int) (yDisplay + 0.56 * hDisplay));
		}

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			g2d.dispose();
			// returning here also swallows errors, so the image is always handed back
			return biImage;
		}
	}

}

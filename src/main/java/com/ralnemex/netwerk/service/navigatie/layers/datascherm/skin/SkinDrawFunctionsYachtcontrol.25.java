package com.ralnemex.netwerk.service.navigatie.layers.datascherm.skin;
import com.ralnemex.netwerk.data.nmea2000.ChargerInverterData;
import com.ralnemex.netwerk.language.LanguageManager;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.TextDrawManager;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.EnergyLayout;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.KlokkenBuffer;
import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

/**
 * Vormgeving van alle achtergronden van het datascherm voor de stijl 'YachtControl'.
 * Extensie van abstracte superklasse 'SkinDrawFunctionsAbstract'.
 **/

public class SkinDrawFunctionsYachtcontrol extends SkinDrawFunctionsAbstract {

	// #.#.# #############################
	// buttons voor hoofdscherm
	// ###################################

	@Override
	public BufferedImage MakeDataServerButtonTop( int w, int h, boolean pushed ) {
		// ARGB keeps every pixel that is not painted transparent.
		BufferedImage biImage = new BufferedImage( w, h, BufferedImage.TYPE_INT_ARGB );
		Graphics2D g2d = biImage.createGraphics();

		int border	= 3;
		final int offset	= 0;
		int verticalOffset = 0;

		double cx, cy, cw, ch, arcw, arch;

		try {
			g2d = CommonDrawFunctions.setRenderingHints( g2d );

			cx	= offset;
			cy = offset;
			cw	= w;
			ch = h - 1*verticalOffset;
			arcw = 0;
			arch = 0;

			g2d.setColor( cdf.scaleColor(skinColors.colorInstrumentPanel1, -0.25) );
			g2d.fillRoundRect( (int)cx, (int)cy, (int)cw, (int)ch, (int)arcw, (int)arch );

			// The gradient runs from 30% of the height to 1.6 times the height, past the image.
			// With h=50 it goes from y=15 to y=77, so the bottom never reaches the full dark
			// colour.
			gradient = new GradientPaint( (float)cx, (int)(cy+0.30*ch),  skinColors.colorInstrumentPanel1, (float)cx, (int)(1.6*(cy+ch))-border,  cdf.scaleColor(skinColors.colorInstrumentPanel1, -0.25) );
			g2d.setPaint( gradient );
			// This fill stops border pixels short, leaving the darker first fill visible as a 3 px
			// bottom edge.
			g2d.fillRoundRect( (int)cx, (int)cy, (int)cw, (int)ch-border, (int)arcw, (int)arch );

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			g2d.dispose();
			// Returning from finally always hands back the image and drops any exception, so a
			// failed draw yields a partly drawn or empty transparent image.
			return biImage;
		}
	}

	@Override
	public BufferedImage MakeDigitalBar( int w, int h ) {
		BufferedImage biImage = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
		Graphics2D g2d = biImage.createGraphics();

		final int x = 2;
		final int y = 2;
		// The bar is inset 2 px at left and top and 4 px at right, e.g. w=100 gives a 94 px wide
		// bar.
		final int wi = w - 3 * x;
		final int he = h - 2 * y;

		g2d.setColor( cdf.scaleColor( skinColors.colorInstrumentPanel1, 0.25 ) );
		g2d = CommonDrawFunctions.setRenderingHints(g2d);
		g2d.fillRoundRect( x, y, wi, he,	12, 12 );

		g2d.setColor( skinColors.colorInstrumentPanel1 );
		// A single divider line splits the bar into two halves.
		g2d.drawLine( (int)(x+0.5*wi), y, (int)(x+0.5*wi), y+(he-1) );

		return biImage;
	}

	@Override
	public BufferedImage MakeDataServerButton( int w, int h, boolean pushed ) {
		BufferedImage biImage = new BufferedImage( w, h, BufferedImage.TYPE_INT_ARGB );
		Graphics2D g2d = biImage.createGraphics();

		final int offset = 2;
		final int border = 2;
		double cx, cy, cw, ch, arcw, arch;
		double ovalX, ovalY, ovalW, ovalH;

		try {
			g2d = CommonDrawFunctions.setRenderingHints( g2d );

			cx	= offset;
			cy	= offset;
			// With offset 2: cw = w-7 and ch = h-5, e.g. 100x40 gives 93x35.
			cw	= w - 2*cx - 3;
			ch	= h - 2*cy - 1;
			// The corner arc is four times edge, truncated to whole pixels.
			arcw = (int)((edge/4.0)*16);
			arch = arcw;

			// Pushed swaps light and dark, so the bevel appears pressed in instead of raised.
			if (!pushed) {
				g2d.setColor( cdf.scaleColor(skinColors.colorInstrumentPanel1, -0.25) );
			} else {
				g2d.setColor( cdf.scaleColor(skinColors.colorInstrumentPanel1,  0.25) );
			}
			g2d.fillRoundRect( (int)cx, (int)cy, (int)cw, (int)ch, (int)arcw, (int)arch );

			if (!pushed) {
				g2d.setColor( cdf.scaleColor(skinColors.colorInstrumentPanel1,  0.25) );
			} else {
				g2d.setColor( cdf.scaleColor(skinColors.colorInstrumentPanel1, -0.25) );
			}
			// This fill is border pixels smaller, so the first colour shows only as a 2 px edge
			// along the right and bottom.
			g2d.fillRoundRect( (int)cx, (int)cy, (int)cw-border, (int)ch-border, (int)arcw, (int)arch );

			// ondere linkerhoek de ronding los laten lopen
			ovalX = cx;
			// The oval covers the bottom-left corner. Its gradient runs over the middle 30%-70% of
			// its diagonal, blending the two bevel colours.
			ovalY = cy + (ch - arcw);
			ovalW = (int)(arcw*1.0);
			ovalH = (int)(arch*1.0);

			gradient = new GradientPaint( (int)(ovalX+0.3*ovalW), (int)(ovalY+0.3*ovalH), (!pushed ? cdf.scaleColor(skinColors.colorInstrumentPanel1,  0.25) : cdf.scaleColor(skinColors.colorInstrumentPanel1, -0.25)),
										  (int)(ovalX+0.7*ovalW), (int)(ovalY+0.7*ovalH), (!pushed ? cdf.scaleColor(skinColors.colorInstrumentPanel1, -0.25) : cdf.scaleColor(skinColors.colorInstrumentPanel1,  0.25)) );
			g2d.setPaint( gradient );
			g2d.fillOval( (int)ovalX, (int)ovalY, (int)ovalW, (int)ovalH );

			// rechterboven juist de ronding meegeven
			ovalX = cx + cw - arcw;
			ovalY = cy;
			ovalW = (int)(arcw*1.0);
			ovalH = (int)(arch*1.0);

			gradient = new GradientPaint( (int)(ovalX+0.3*ovalW), (int)(ovalY+0.3*ovalH), (!pushed ? cdf.scaleColor(skinColors.colorInstrumentPanel1,  0.25) : cdf.scaleColor(skinColors.colorInstrumentPanel1, -0.25)),
										  (int)(ovalX+0.7*ovalW), (int)(ovalY+0.7*ovalH), (!pushed ? cdf.scaleColor(skinColors.colorInstrumentPanel1, -0.25) : cdf.scaleColor(skinColors.colorInstrumentPanel1,  0.25)) );
			g2d.setPaint( gradient );
			g2d.fillOval( (int)ovalX, (int)ovalY, (int)ovalW, (int)ovalH );

			g2d.setColor( skinColors.colorInstrumentPanel1 );
			// The face is inset border pixels on every side with a tighter arc (0.8), so the bevel
			// stays visible around it.
			g2d.fillRoundRect( (int)cx+border, (int)cy+border, (int)(cw-2*border), (int)(ch-2*border), (int)(0.8*arcw), (int)(0.8*arch) );

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			g2d.dispose();
			return biImage;
		}
	}

	// #.#.# #####################################
	// background voor Digitaal Detail scherm bv WhisperPower
	// ###########################################

	@Override
	public BufferedImage drawDigitalBackgroundWhisperPower2( TextDrawManager tdm, int id, int w, int h,
														     boolean bGenAutoStartButton, EnergyLayout el, boolean bSimpleMode, int iDataServer ) {

		// The font is at least 8 px, e.g. h=600 gives 15 px, with labels placed 12 px above each
		// frame.
		int txtSize = (int)Math.max(8.0, 0.025*h);				// bepaal een passende font-size
		int txtOffset = (int)(0.8*txtSize);

		// maak de buffer voor de achtergrond aan
		BufferedImage biImage = new BufferedImage( w, h, BufferedImage.TYPE_INT_ARGB );
		Graphics2D g2d = biImage.createGraphics();

		try {
			g2d = CommonDrawFunctions.setRenderingHints( g2d );

			// teken de achtergrond-iconen op hun posities
			BufferedImage combiImage = KlokkenBuffer.getInstance().getIcon( "icon-omvormer-whisperpower.png",   (int)el.sizeCombi, skinColors.colorSliderBack );
			BufferedImage shuntImage = KlokkenBuffer.getInstance().getIcon( "icon-battery1.png",  (int)el.sizeShunt, skinColors.colorSliderBack );

			g2d.drawImage( combiImage, null,  (int)el.xCombiImage,  (int)el.yCombiImage );
			g2d.drawImage( shuntImage, null,  (int)el.xShuntImage,  (int)el.yShuntImage );

			BufferedImage acOutIcon = KlokkenBuffer.getInstance().getIcon( "icon-plug.png", (int)el.iconSize, skinColors.colorSliderFront1 );
			// The icon is centred at a quarter of the box width and half its height.
			g2d.drawImage( acOutIcon, null, (int)(el.xACOut+0.25*el.wACOut-el.iconSize/2.0), (int)(el.yACOut+0.5*el.hACOut-el.iconSize/2.0) );

			// -----------------------------------------
			// teken de kaders
			// -----------------------------------------
			g2d.setStroke( STROKE_10_SQUARE );
			g2d.setColor( skinColors.colorKaderLine2 );

			// drawRect covers width+1 pixels, so subtracting 1 keeps the frame inside the layout
			// box.
			g2d.drawRect( el.xACIn,  el.yACIn,  el.wACIn-1,  el.hACIn-1 );
			g2d.drawRect( el.xACOut, el.yACOut, el.wACOut-1, el.hACOut-1 );
			if (bGenAutoStartButton) {
				g2d.drawRect( (int)el.rectGenAutoStart.getX(),  (int)el.rectGenAutoStart.getY(), (int)el.rectGenAutoStart.getWidth()-1,  (int)el.rectGenAutoStart.getHeight()-1 );
			}
			g2d.drawRect( el.xCurLim,  el.yCurLim,  el.wCurLim-1,  el.hCurLim-1 );
			g2d.drawRect( el.xSystem,  el.ySystem,  el.wSystem-1,  el.hSystem-1 );
			// The battery frame, label and icons exist only outside simple mode, matching the
			// values skipped in drawDigitalValueWhisperPower2.
			if (!bSimpleMode) {
				g2d.drawRect( el.xShunt,  el.yShunt,  el.wShunt-1,  el.hShunt-1 );
			}

			tdm.setAlignment( 0 );
			tdm.setColor( skinColors.colorDigitText );

			tdm.drawTextOnSpot( g2d, LanguageManager.getInstance().getLanguage().getLabelsNavigatie().getString("lblACIn"),     txtSize, (int)el.xACIn, (int)el.yACIn - txtOffset, 0.0);
			tdm.drawTextOnSpot( g2d, LanguageManager.getInstance().getLanguage().getLabelsNavigatie().getString("lblACOut"),    txtSize, (int)el.xACOut, (int)el.yACOut - txtOffset, 0.0);
			if (bGenAutoStartButton) {
				tdm.drawTextOnSpot( g2d, "Generator Auto Start", txtSize, (int)el.rectGenAutoStart.getX(), (int)el.rectGenAutoStart.getY()  - txtOffset, 0.0);
			}
			tdm.drawTextOnSpot( g2d, "Current Limit", txtSize, (int)el.xCurLim, (int)el.yCurLim - txtOffset, 0.0);
			tdm.drawTextOnSpot( g2d, LanguageManager.getInstance().getLanguage().getLabelsNavigatie().getString("lblSystemState"), txtSize, (int)el.xSystem, (int)el.ySystem - txtOffset, 0.0);
			if (!bSimpleMode) {
				tdm.drawTextOnSpot( g2d, LanguageManager.getInstance().getLanguage().getLabelsNavigatie().getString("lblBattery"), txtSize, (int)el.xShunt, (int)el.yShunt - txtOffset, 0.0);
				BufferedImage shuntIcon = KlokkenBuffer.getInstance().getIcon( "icon-battery2.png", (int)el.iconSize, skinColors.colorSliderFront1 );
				g2d.drawImage( shuntIcon, null, (int)(el.xShunt+0.15*el.wShunt-el.iconSize/2.0), (int)(el.yShunt+0.5*el.hShunt-el.iconSize/2.0) );

				BufferedImage chargeIcon = KlokkenBuffer.getInstance().getIcon( "icon-batterypercentage1.png",   (int)el.chargeIconSize, skinColors.colorTitleText1 );
				BufferedImage timeRemainingIcon = KlokkenBuffer.getInstance().getIcon( "icon-timeremaining1.png",   (int)el.timeIconSize, skinColors.colorTitleText1 );
				g2d.drawImage( chargeIcon, null, (int)(el.xShunt+0.63*el.wShunt-el.chargeIconSize/2.0), (int)(el.yShunt+0.34*el.hShunt-el.chargeIconSize/2.0) );
				g2d.drawImage( timeRemainingIcon, null, (int)(el.xShunt+0.63*el.wShunt-el.timeIconSize/2.0), (int)(el.yShunt+0.69*el.hShunt-el.timeIconSize/2.0) );
			}

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			g2d.dispose();
			return biImage;
		}
	}

	// #.#.# #############################
	// teken van de actuele waardes voor grootheden bij digitaal detail scherm voor WhisperPower
	// ###################################
	@Override
	public void drawDigitalValueWhisperPower2( Graphics2D g2d, TextDrawManager tdm, ChargerInverterData cid, int w, int h, EnergyLayout el, boolean bSimpleMode ) {
		final double x0 = 0.0;
		final double y0 = 0.0;
		int offset = 0;
		BufferedImage acInIcon;
		// Only input 1 shows the generator icon; any other value shows shore power.
		if (cid.acActiveInput == 1) {
			acInIcon = KlokkenBuffer.getInstance().getIcon( "icon-generator.png", (int)el.iconSize, skinColors.colorSliderFront1 );
		} else {
			acInIcon = KlokkenBuffer.getInstance().getIcon( "icon-shorepower.png", (int)el.iconSize, skinColors.colorSliderFront1 );
		}

		g2d.drawImage( acInIcon, null, (int)(el.xACIn+0.25*el.wACIn-el.iconSize/2.0), (int)(el.yACIn+0.5*el.hACIn-el.iconSize/2.0) );

		tdm.setColor( skinColors.colorTitleText1 );

		// Values are right-aligned in a box starting at 44.5% of the frame width and half the
		// frame wide. Voltage and current sit at 22% and 58% of its height.
		tdm.setAlignment( 2 );  // rechts-uitgelijnd
		tdm.setFormatter( 0 );
		tdm.drawTextAscentOnly( g2d, tdm.number2Text( cid.acInVoltage ) + " V", offset+(int)(el.xACIn+0.445*el.wACIn), offset+(int)(el.yACIn+0.22*el.hACIn), offset+(int)(0.5*el.wACIn), offset+(int)(0.22*el.hACIn)  );
		tdm.setFormatter( 1 );
		tdm.drawTextAscentOnly( g2d, tdm.number2Text( cid.acInCurrent ) + " A", offset+(int)(el.xACIn+0.445*el.wACIn), offset+(int)(el.yACIn+0.58*el.hACIn), offset+(int)(0.5*el.wACIn), offset+(int)(0.22*el.hACIn) );
		tdm.setFormatter( 0 );
		tdm.drawTextAscentOnly( g2d, tdm.number2Text( cid.acOutVoltage ) + " V", offset+(int)(el.xACOut+0.445*el.wACOut), offset+(int)(el.yACOut+0.22*el.hACOut), offset+(int)(0.5*el.wACOut), offset+(int)(0.22*el.hACOut)  );
		tdm.setFormatter( 1 );
		tdm.drawTextAscentOnly( g2d, tdm.number2Text( cid.acOutCurrent ) + " A", offset+(int)(el.xACOut+0.445*el.wACOut), offset+(int)(el.yACOut+0.58*el.hACOut), offset+(int)(0.5*el.wACOut), offset+(int)(0.22*el.hACOut) );

		if (!bSimpleMode) {
			tdm.setFormatter( 1 );
			tdm.drawTextAscentOnly( g2d, tdm.number2Text( cid.batteryVoltage ) + " V",   (int)(el.xShunt+0.26*el.wShunt), (int)(el.yShunt+0.22*el.hShunt), (int)(0.3*el.wShunt), (int)(0.22*el.hShunt) );
			tdm.drawTextAscentOnly( g2d, tdm.number2Text( cid.batteryCurrent ) + " A",   (int)(el.xShunt+0.26*el.wShunt), (int)(el.yShunt+0.58*el.hShunt), (int)(0.3*el.wShunt), (int)(0.22*el.hShunt) );

			// State of charge and time remaining are left-aligned from 70% of the battery frame
			// width, beside their icons at 63%.
			tdm.setAlignment( 0 );  // links-uitgelijnd
			tdm.setFormatter( 0 );
			tdm.drawTextAscentOnly( g2d, tdm.number2Text( cid.batteryStateOfCharge ) + " %",   (int)(el.xShunt+0.7*el.wShunt), (int)(el.yShunt+0.22*el.hShunt), (int)(0.3*el.wShunt), (int)(0.22*el.hShunt) );
			tdm.drawTextAscentOnly( g2d, TextDrawManager.Minutes2HourText( cid.batteryTimeRemaining ),   (int)(el.xShunt+0.7*el.wShunt), (int)(el.yShunt+0.58*el.hShunt), (int)(0.3*el.wShunt), (int)(0.22*el.hShunt) );
		}

		// tekenen leds voor remote panelen
		double xOffset = 0, yOffset = 0;
		Color	cFill;
		// Unlit LEDs use the title text colour and lit ones the slider colour, each with a border
		// 20% darker.
		Color	ledOffFill	= skinColors.colorTitleText1;
		Color	ledOffBorder = cdf.scaleColor(ledOffFill, -0.20);
		Color	ledOnFill	= skinColors.colorSliderFront1;
		Color	ledOnBorder = cdf.scaleColor(ledOnFill, -0.20);
		Color	cBorder;

		// leds voor AC IN
		for (int i=0; i<5; i++) {
			if (i == cid.acInLedState) {cFill = ledOnFill;   cBorder = ledOnBorder;} else {cFill = ledOffFill;   cBorder = ledOffBorder;}
			cdf.drawAnimatedLedOval( g2d, x0+0.305*w+xOffset*w,  y0+0.210*h, el.ledSize, el.ledSize, cBorder, cFill );
			// leds voor AC OUT
			if (i == cid.acOutLedState) {cFill = ledOnFill;   cBorder = ledOnBorder;} else {cFill = ledOffFill;   cBorder = ledOffBorder;}
			cdf.drawAnimatedLedOval( g2d, x0+0.595*w+xOffset*w,  y0+0.210*h, el.ledSize, el.ledSize, cBorder, cFill );
			// leds voor Battery
			if (i == cid.batteryLedState) {cFill = ledOnFill;   cBorder = ledOnBorder;} else {cFill = ledOffFill;   cBorder = ledOffBorder;}
			// w/h is integer division, so the battery column's step depends on the whole-number
			// aspect ratio. For w=800, h=600 the factor is 1 and each LED sits 0.021*800 ≈ 16.8 px
			// below the previous one.
			cdf.drawAnimatedLedOval( g2d, x0+0.500*w-0.0075*w,  y0+0.470*h+yOffset*(w/h)*w, el.ledSize, el.ledSize, cBorder, cFill );
			// Each step adds 2.1% of the width. The AC IN and AC OUT rows run right from 0.305w
			// and 0.595w, and the battery LEDs run down from 0.470h.
			xOffset += 0.021;
			yOffset += 0.021;
		}
	}

}

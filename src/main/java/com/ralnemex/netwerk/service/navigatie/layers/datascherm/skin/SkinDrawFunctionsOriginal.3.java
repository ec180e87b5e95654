package com.ralnemex.netwerk.service.navigatie.layers.datascherm.skin;
import com.ralnemex.netwerk.data.nmea2000.ChargerInverterData;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.TextDrawManager;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.EnergyLayout;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.KlokkenBuffer;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

public class SkinDrawFunctionsOriginal extends SkinDrawFunctionsAbstract{


	@Override
	public BufferedImage drawDigitalBackgroundWPCInverter(TextDrawManager tdm, int _w, int _h, boolean bSimpleMode, boolean bHideInverterButton) {

		// An ARGB image starts fully transparent, so anything not drawn stays see-through.
		BufferedImage biImage = new BufferedImage(_w, _h, BufferedImage.TYPE_INT_ARGB);
		Graphics2D g2d = biImage.createGraphics();

		try{
			g2d = CommonDrawFunctions.setRenderingHints(g2d);

			final double xDisplay = getXDisplay(_w, _h);
			final double yDisplay = getYDisplayNoOffsets(_w, _h);
			final double wDisplay = getWDisplay(_w, _h);
			final double hDisplay = getHDisplayNoOffsets(_w, _h);

			//die icon moet in een vierkante afbeelding
			final double sPowerCube = 0.6*wDisplay;// sPowerCube x sPowerCube 
			// The icon starts left of the display edge, 22% of its own size. With wDisplay=500 it
			// is 300 px square and shifted 66 px left.
			final double xPowerCube = xDisplay-sPowerCube*0.22;
			final double yPowerCube = yDisplay+0.48*(hDisplay-sPowerCube);

			//de achtergrond van de digits iets groter zetten dan de digits zelf
			final double digitBackW = 0.62*wDisplay;
			// Box height and row positions scale with wDisplay, not hDisplay, so the stack follows
			// the width. With wDisplay=400 boxes are 70 px high and start at y+36, y+124 and
			// y+216.
			final double digitBackH = 0.175*wDisplay;
			final double digitBack1Y = yDisplay+0.09*wDisplay;
			final double digitBack2Y = yDisplay+0.31*wDisplay;
			final double digitBack3Y = yDisplay+0.54*wDisplay;
			final double digitBack1X = xDisplay+0.37*wDisplay;
			final double digitBack2X = xDisplay+0.37*wDisplay;
			final double digitBack3X = xDisplay+0.37*wDisplay;

			// Teken powercube
			BufferedImage powercubeImage = KlokkenBuffer.getInstance().getIcon("icon-powercube-whisperpower.png",(int)sPowerCube,skinColors.colorSliderBack);
			g2d.drawImage(powercubeImage, null, (int)xPowerCube, (int)yPowerCube);
			
			// Teken de kaders
			g2d.setStroke(STROKE_10_SQUARE);
			g2d.setColor(skinColors.colorKaderLine2);

			g2d.drawRect((int)(digitBack1X),(int)(digitBack1Y),(int)digitBackW,(int)digitBackH);
			// The second box only gets a frame here. No icon or units are drawn in it.
			if (!bHideInverterButton){
				g2d.drawRect((int)(digitBack2X),(int)(digitBack2Y),(int)digitBackW,(int)digitBackH);	
			}

			if (!bSimpleMode)
				g2d.drawRect((int)(digitBack3X),(int)(digitBack3Y),(int)digitBackW,(int)digitBackH);
			
			//plaats icoon bij de digit
			//1. input
			BufferedImage outletImage = KlokkenBuffer.getInstance().getIcon("icon-outlet.png",(int)(digitBackH*0.8),skinColors.colorSliderFront1);
			// Icon height is 80% of the box, offset 10% from the top, so it is vertically centred.
			g2d.drawImage(outletImage, null, (int)(digitBack1X+0.15*digitBackH), (int)(digitBack1Y+0.1*digitBackH));
			//2. battery
			if (!bSimpleMode){
				BufferedImage battery2Image = KlokkenBuffer.getInstance().getIcon("icon-battery2.png",(int)(digitBackH*0.8),skinColors.colorSliderFront1);
				g2d.drawImage(battery2Image, null, (int)(digitBack3X+0.15*digitBackH), (int)(digitBack3Y+0.1*digitBackH));
			}

			//teken de eenheden
			tdm.setColor(skinColors.colorUnitText);
			tdm.setAlignment(0);
			tdm.drawTextOnlyAscentOnSpot(g2d, "V",(int)(0.3*digitBackH),(int)(digitBack1X+.87*digitBackW),(int)(digitBack1Y+0.28*digitBackH),0);
			tdm.drawTextOnlyAscentOnSpot(g2d, "A",(int)(0.3*digitBackH),(int)(digitBack1X+.87*digitBackW),(int)(digitBack1Y+0.72*digitBackH),0);

			if (!bSimpleMode){
				tdm.drawTextOnlyAscentOnSpot(g2d, "V",(int)(0.3*digitBackH),(int)(digitBack3X+.87*digitBackW),(int)(digitBack3Y+0.28*digitBackH),0);
				tdm.drawTextOnlyAscentOnSpot(g2d, "A",(int)(0.3*digitBackH),(int)(digitBack3X+.87*digitBackW),(int)(digitBack3Y+0.73*digitBackH),0);
			}

		} catch (Exception e){
			e.printStackTrace();
		} finally {
			g2d.dispose();
		}

		return biImage;
	}
	
	@Override
	public BufferedImage drawDigitalBackgroundShunt(TextDrawManager tdm, int _w, int _h) {

		BufferedImage biImage = new BufferedImage(_w, _h, BufferedImage.TYPE_INT_ARGB);
		Graphics2D g2d = biImage.createGraphics();

		try{
			g2d = CommonDrawFunctions.setRenderingHints(g2d);

			final double xDisplay = getXDisplay(_w, _h);
			final double yDisplay = getYDisplayNoOffsets(_w, _h);
			final double wDisplay = getWDisplay(_w, _h);
			final double hDisplay = getHDisplayNoOffsets(_w, _h);

			//de icon setup
			final double sShunt = 0.3*wDisplay;// sShunt x sShunt 
			final double xShunt = xDisplay+sShunt*0.04;
			// The battery icon is aligned with the top edge of the display.
			final double yShunt = yDisplay+0.*hDisplay;

			//de achtergrond van de digits iets groter zetten dan de digits zelf
			final double digitBackW = 0.62*wDisplay;
			final double digitBackH = 0.175*wDisplay;
			final double digitBack1Y = yDisplay+0.09*wDisplay;
			final double digitBack2Y = yDisplay+0.31*wDisplay;
			final double digitBack1X = xDisplay+0.37*wDisplay;
			final double digitBack2X = xDisplay+0.37*wDisplay;

			// Teken shunt
			BufferedImage shuntImage = KlokkenBuffer.getInstance().getIcon("icon-battery1.png",(int)sShunt,skinColors.colorSliderBack);
			g2d.drawImage(shuntImage, null, (int)xShunt, (int)yShunt);
			
			// Teken de kaders
			g2d.setStroke(STROKE_10_SQUARE);
			g2d.setColor(skinColors.colorKaderLine2);

			g2d.drawRect((int)(digitBack1X),(int)(digitBack1Y),(int)digitBackW,(int)digitBackH);
			g2d.drawRect((int)(digitBack2X),(int)(digitBack2Y),(int)digitBackW,(int)digitBackH);	
			
			//plaats icoon bij de digit
			//1. battery
			BufferedImage outletImage = KlokkenBuffer.getInstance().getIcon("icon-battery2.png",(int)(digitBackH*0.8),skinColors.colorSliderFront1);
			g2d.drawImage(outletImage, null, (int)(digitBack1X+0.15*digitBackH), (int)(digitBack1Y+0.1*digitBackH));
			//2. resterende tijd
			BufferedImage battery2Image = KlokkenBuffer.getInstance().getIcon("icon-timeremaining2.png",(int)(digitBackH*0.8),skinColors.colorSliderFront1);
			g2d.drawImage(battery2Image, null, (int)(digitBack2X+0.15*digitBackH), (int)(digitBack2Y+0.1*digitBackH));

			tdm.setColor(skinColors.colorUnitText);
			tdm.setAlignment(0);
			tdm.drawTextOnlyAscentOnSpot(g2d, "V",(int)(0.3*digitBackH),(int)(digitBack1X+.87*digitBackW),(int)(digitBack1Y+0.28*digitBackH),0);
			tdm.drawTextOnlyAscentOnSpot(g2d, "A",(int)(0.3*digitBackH),(int)(digitBack1X+.87*digitBackW),(int)(digitBack1Y+0.72*digitBackH),0);

			tdm.setAlignment(0);
			tdm.drawTextOnlyAscentOnSpot(g2d, "%",(int)(0.3*digitBackH),(int)(digitBack2X+.87*digitBackW),(int)(digitBack2Y+0.28*digitBackH),0);
			tdm.drawTextOnlyAscentOnSpot(g2d, "h",(int)(0.3*digitBackH),(int)(digitBack2X+.87*digitBackW),(int)(digitBack2Y+0.72*digitBackH),0);

		} catch (Exception e){
			e.printStackTrace();
		} finally {
			g2d.dispose();
		}

		return biImage;
	}


	/**
	 * Draws onto the caller's context and does not dispose it. It uses the offset-aware display
	 * bounds, unlike the background methods.
	 */
	@Override
	public void drawDigitalValueMastervoltMultiControl2(Graphics2D g2d, TextDrawManager tdm, ChargerInverterData cid, int _w, int _h, int iDataServer, EnergyLayout el, boolean bSimpleMode) {

		final double xDisplay = getXDisplay(_w, _h);
		final double yDisplay = getYDisplay(_w, _h);
		final double wDisplay = getWDisplay(_w, _h);
		final double hDisplay = getHDisplay(_w, _h);

		//de achtergrond van de digits iets groter zetten dan de digits zelf
		final double arcw = 0.025*wDisplay;//abrondingseigenschap van hoeken

		final double sideoffsetfactorX = 0.008;
		final double sideoffsetfactorY = 0.010;
		
		final double digitBackW = 0.28*wDisplay;
		final double digitBackH = 0.25*hDisplay;

		double digitBackSchakelaarsW = 0.28*wDisplay;
		double digitBackSchakelaarsH = 0.25*hDisplay;
		
		// Only dataserver 1 gets larger switch fields: 0.40 x 0.26 of the display instead of 0.28
		// x 0.25. Both buttonBorder and spinnerBorder use this size.
		if (iDataServer==1){
			//grotere schakelaarvelden voor dataserver 1
			double wlocal = 0.40*wDisplay;
			double hlocal = 0.26*hDisplay;
			digitBackSchakelaarsW = wlocal;
			digitBackSchakelaarsH = hlocal;
		}

		// Bereken x en y van de verschillende display velden
		final double digitBack1X = xDisplay+sideoffsetfactorX*wDisplay;
		final double digitBack1Y = yDisplay+sideoffsetfactorY*hDisplay;
		final double digitBack2X = xDisplay+(wDisplay-digitBackW-sideoffsetfactorX*wDisplay);
		final double digitBack2Y = yDisplay+sideoffsetfactorY*hDisplay;
		final double digitBack3X = xDisplay+sideoffsetfactorX*wDisplay;
		final double digitBack3Y = yDisplay+(hDisplay-digitBackH-sideoffsetfactorY*hDisplay);
		final double digitBack4X = xDisplay+(wDisplay-digitBackW-sideoffsetfactorX*wDisplay);
		final double digitBack4Y = yDisplay+(hDisplay-digitBackH-sideoffsetfactorY*hDisplay);

		double buttonBorderX = xDisplay+sideoffsetfactorX*wDisplay;
		// Centres the switch field vertically in the display. Its height depends on iDataServer,
		// so this must follow the size choice above.
		double buttonBorderY = yDisplay+0.5*hDisplay-0.5*digitBackSchakelaarsH;

		double spinnerBorderX = xDisplay+(wDisplay-digitBackSchakelaarsW-sideoffsetfactorX*wDisplay);
		double spinnerBorderY = yDisplay+0.5*hDisplay-0.5*digitBackSchakelaarsH;

		//teken de achtergrond
		g2d.setStroke(STROKE_20_SQUARE);

		g2d.setColor(skinColors.getDigitBack());
		g2d.fillRoundRect((int)(digitBack1X),(int)(digitBack1Y),(int)digitBackW,(int)digitBackH,(int)arcw,(int)arcw);
		g2d.fillRoundRect((int)(digitBack2X),(int)(digitBack2Y),(int)digitBackW,(int)digitBackH,(int)arcw,(int)arcw);
		g2d.fillRoundRect((int)(digitBack3X),(int)(digitBack3Y),(int)digitBackW,(int)digitBackH,(int)arcw,(int)arcw);
		g2d.fillRoundRect((int)(digitBack4X),(int)(digitBack4Y),(int)digitBackW,(int)digitBackH,(int)arcw,(int)arcw);

		// geef een border kleur mee
		g2d.setColor(skinColors.getButtonBack2());
		g2d.drawRoundRect((int)(buttonBorderX),(int)(buttonBorderY),(int)digitBackSchakelaarsW,(int)digitBackSchakelaarsH,(int)arcw,(int)arcw);
		g2d.drawRoundRect((int)(spinnerBorderX),(int)(spinnerBorderY),(int)digitBackSchakelaarsW,(int)digitBackSchakelaarsH,(int)arcw,(int)arcw);

		// vul het met een achtergrond
		g2d.setColor(skinColors.getButtonBack2());
		// The fill is shifted 3 px in from the border's top-left and made 5 px smaller. That
		// leaves 2 px on the right and bottom, so the stroke stays visible around the fill.
		g2d.fillRoundRect((int)(buttonBorderX+3),(int)(buttonBorderY+3),(int)(digitBackSchakelaarsW-5),(int)(digitBackSchakelaarsH-5),(int)(0.8*arcw),(int)(0.8*arcw));
		g2d.fillRoundRect((int)(spinnerBorderX+3),(int)(spinnerBorderY+3),(int)(digitBackSchakelaarsW-5),(int)(digitBackSchakelaarsH-5),(int)(0.8*arcw),(int)(0.8*arcw));

		// teken de tekst In en OUT uit	
		tdm.setColor(skinColors.colorDigitText);
		tdm.setAlignment(0);

		// The input number is appended only when it is non-zero. For example, 2 gives "In 2" and 0
		// gives "In".
		String sIn = "In" + (cid.acActiveInput!=0?" "+cid.acActiveInput:"");
		// "In" goes just right of box 1 and "Out" just left of box 2, so both labels sit in the
		// gap between the top boxes.
		tdm.drawTextOnSpot(g2d, sIn,(int)(0.06*hDisplay),(int)(digitBack1X+1.04*digitBackW),(int)(digitBack1Y+0.25*digitBackH),0);

		tdm.setAlignment(2);
		tdm.drawTextOnSpot(g2d, "Out",(int)(0.06*hDisplay),(int)(digitBack2X-0.04*digitBackW),(int)(digitBack2Y+0.25*digitBackH),0);

		// Live values and LEDs are drawn only when bDraw4DataServer is false. Otherwise only the
		// empty boxes and the In/Out labels appear.
		if (!cid.bDraw4DataServer){
			//draw data

			//leds
			Color led1_defbackcolor = CommonDrawFunctions.scaleColor(SkinColors.victronBlueLed, -0.7);
			Color led2_defbackcolor = CommonDrawFunctions.scaleColor(SkinColors.victronBlueLed, -0.7);
			Color led3_defbackcolor = CommonDrawFunctions.scaleColor(SkinColors.victronGreenLed, -0.7);


			Color led1border = CommonDrawFunctions.scaleColor(SkinColors.victronBlueLed, -0.8);
			Color led2border = CommonDrawFunctions.scaleColor(SkinColors.victronBlueLed, -0.8);
			Color led3border = CommonDrawFunctions.scaleColor(SkinColors.victronGreenLed, -0.8);
			Color colorled;

			double teller = 0;
			// Four LEDs per row, and only the one whose index equals the state value is lit. A
			// state outside 0..3 leaves all four LEDs in their dim colour.
			for (int i=0;i<=3;i++){

				if (i==cid.acInLedState) colorled = SkinColors.victronBlueLed; else colorled = led1_defbackcolor; 
				cdf.drawAnimatedLed(g2d, xDisplay + 0.30 * wDisplay +  teller *wDisplay, digitBack1Y + 0.47 * digitBackH,  0.06 * digitBackW, 0.06 * digitBackW, led1border, colorled);

				if (i==cid.acOutLedState) colorled = SkinColors.victronBlueLed; else colorled = led2_defbackcolor; 
				cdf.drawAnimatedLed(g2d, xDisplay + 0.59 * wDisplay +  teller *wDisplay, digitBack1Y + 0.47 * digitBackH,  0.06 * digitBackW, 0.06 * digitBackW, led2border, colorled);

				if (i==cid.batteryLedState) colorled = SkinColors.victronGreenLed; else colorled = led3_defbackcolor; 
				// teller*(wDisplay/hDisplay)*hDisplay reduces to teller*wDisplay, so the battery
				// LEDs step down by the same distance the AC LEDs step sideways. With wDisplay=800
				// each step is 0.031*800 = 24.8 px in both directions.
				cdf.drawAnimatedLed(g2d, xDisplay + 0.50 * wDisplay -0.03*digitBackW,  yDisplay + 0.42 * hDisplay + teller *(wDisplay/hDisplay)*hDisplay,  0.06 * digitBackW, 0.06 * digitBackW, led3border, colorled);

				teller = teller + 0.031;

			}

			tdm.setAlignment(2);

			//input
			tdm.setFormatter(0);
			// Each value is fitted into 95% of the box width and 40% of its height. Voltage goes
			// in the upper part starting at 5%, current in the lower part starting at 55%.
			tdm.drawTextAscentOnly(g2d, tdm.number2Text(cid.acInVoltage) + " V",(int)digitBack1X,(int)(digitBack1Y+0.05*digitBackH),(int)(0.95*digitBackW),(int)(0.4*digitBackH));
			tdm.setFormatter(1);
			tdm.drawTextAscentOnly(g2d, tdm.number2Text(cid.acInCurrent) + " A",(int)digitBack1X,(int)(digitBack1Y+0.55*digitBackH),(int)(0.95*digitBackW),(int)(0.4*digitBackH));

			//output
			tdm.setFormatter(0);
			tdm.drawTextAscentOnly(g2d, tdm.number2Text(cid.acOutVoltage) + " V",(int)digitBack2X,(int)(digitBack2Y+0.05*digitBackH),(int)(0.95*digitBackW),(int)(0.4*digitBackH));
			tdm.setFormatter(1);
			tdm.drawTextAscentOnly(g2d, tdm.number2Text(cid.acOutCurrent) + " A",(int)digitBack2X,(int)(digitBack2Y+0.55*digitBackH),(int)(0.95*digitBackW),(int)(0.4*digitBackH));

			//battery
			tdm.setFormatter(1);
			tdm.drawTextAscentOnly(g2d, tdm.number2Text(cid.batteryVoltage) + " V",(int)digitBack3X,(int)(digitBack3Y+0.05*digitBackH),(int)(0.95*digitBackW),(int)(0.4*digitBackH));
			tdm.drawTextAscentOnly(g2d, tdm.number2Text(cid.batteryCurrent) + " A",(int)digitBack3X,(int)(digitBack3Y+0.55*digitBackH),(int)(0.95*digitBackW),(int)(0.4*digitBackH));
		}



	}

}

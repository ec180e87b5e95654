package com.ralnemex.netwerk.service.navigatie.layers.datascherm.skin;
import com.ralnemex.netwerk.data.nmea2000.ChargerInverterData;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.TextDrawManager;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.EnergyLayout;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

public class SkinDrawFunctionsEMS extends SkinDrawFunctionsAbstract {

	@Override
	public void init() {
		super.init();
	
		// This must come after super.init() so that it overrides whatever the base init assigns to
		// heightOffsetFactor.
		heightOffsetFactor = 0.0;
	}
	
	@Override
	public void drawTitleDigital(Graphics2D g2d, String title, TextDrawManager tdm, int iTitleAlignment, int x, int y, int w, int h, int iTitleColor) {
		tdm.setAlignment(iTitleAlignment);
		tdm.setColor(iTitleColor == 1 ? skinColors.colorTitleText1 : skinColors.colorTitleText2); 
		// Title band across the top 12% of the height, inset 0.5% of the width; with w 200 and h
		// 100 it is x+1, width 198, height 12.
		tdm.drawText(g2d, title, x  + (int) (0.005*w), y , (int) (w*0.99), (int) (h*0.12));
	}
	
	@Override
	public void drawTitleAnalog(Graphics2D g2d, String title, TextDrawManager tdm, int iTitleAlignment, int x, int y, int w, int h, int iTitleColor) {
		tdm.setAlignment(iTitleAlignment);
		tdm.setColor(iTitleColor == 1 ? skinColors.colorTitleText1 : skinColors.colorTitleText2); 
		tdm.drawText(g2d, title, x  + (int) (0.005*w), y, (int) (w*0.99), (int) (h*0.12)); 
		
	}
	
	@Override
	public void drawTitleAnalog1(Graphics2D g2d, String title, TextDrawManager tdm, int iTitleAlignment, int x, int y, int w, int h, int iTitleColor) {
		tdm.setAlignment(iTitleAlignment);
		tdm.setColor(iTitleColor == 1 ? skinColors.colorTitleText1 : skinColors.colorTitleText2); 
		tdm.drawText(g2d, title, x  + (int) (0.005*w), y, (int) (w*0.99), (int) (h*0.12)); 
	}

	@Override
	public void drawTitleAnalog2(Graphics2D g2d, String title, TextDrawManager tdm, int iTitleAlignment, int x, int y, int w, int h, int iTitleColor) {
		// Shares drawTitleAnalog, so layout changes there also apply here.
		drawTitleAnalog(  g2d,  title,  tdm,  iTitleAlignment,  x,  y,  w,  h,  iTitleColor);
	}
	
	@Override
	public void drawUnit(Graphics2D g2d, String unit, TextDrawManager tdm, int x, int y, int w, int h) {
		tdm.setAlignment(2);
		tdm.setColor(skinColors.colorUnitText); 
		// Unit band from 86% to 96% of the height; with h 100 that is y+86 with a height of 10.
		tdm.drawText(g2d, unit, x  + (int) (0.005*w), y + (int) (h*0.86), (int) (w*0.98), (int) (h*0.1));
	}
	
	@Override
	public void drawUnitDigital(Graphics2D g2d, String unit, TextDrawManager tdm, int x, int y, int w, int h) {	
		// Shares drawUnit, so changes to the unit band there also apply to digital units.
		drawUnit( g2d,  unit,  tdm,  x,  y,  w,  h);
		
	}
	
	@Override
	public void drawUnitAnalog(Graphics2D g2d, String unit, TextDrawManager tdm, int x, int y, int w, int h) {
		tdm.setAlignment(2);
		tdm.setColor(skinColors.colorUnitText); 
		tdm.drawText(g2d, unit, x  + (int) (0.005*w), y + (int) (h*0.86), (int) (w*0.98), (int) (h*0.1));
	}
	
	@Override
	public void drawUnitAnalog2(Graphics2D g2d, String unit, TextDrawManager tdm, int x, int y, int w, int h) {
		tdm.setAlignment(2);
		tdm.setColor(skinColors.colorUnitText); 
		tdm.drawText(g2d, unit, x  + (int) (0.005*w), y + (int) (h*0.86), (int) (w*0.98), (int) (h*0.1));
	}
	
	@Override
	public void drawUnitAnalogRelWind(Graphics2D g2d, String unit, TextDrawManager tdm, int x, int y, int w, int h) {
		// Shares drawUnitAnalog, so relative-wind units follow any change made there.
		drawUnitAnalog( g2d,  unit,  tdm,  x,  y,  w,  h);
	}
	
	@Override
	public BufferedImage drawDigitalBackgroundType1(int w, int h) {
		BufferedImage biImage = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
		Graphics2D g2d = biImage.createGraphics();
		
		try {
			drawDigitalBackground(g2d, w, h, 0.05, 0.16);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			g2d.dispose();
			// Returning from finally gives the caller the image even when drawing threw partway,
			// and the throwable does not propagate; the graphics context is always disposed first.
			return biImage;
		}
	}
	
	@Override
	public BufferedImage drawDigitalPolarBackgroundType1(int w, int h) {
		BufferedImage biImage = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
		Graphics2D g2d = biImage.createGraphics();
		
		try {			
			drawDigitalBackground(g2d, w, h, 0.05, 0.16);	
			
			// Inner window inset 10% on each side and 30% top and bottom; with w 200 and h 100
			// this is x 20, y 30, width 160, height 40.
			double x1 = w * 0.1;
			double y1 = h * 0.3;
			double w1 = w - 2.0 * x1;
			double h1 = h - 2.0 * y1;
			
			g2d.setColor(Color.BLACK);
			g2d.fillRect((int) x1, (int) y1, (int) w1, (int) h1);
			g2d.setColor(CommonDrawFunctions.scaleColor(skinColors.colorInstrumentPanel1, -0.25));
			g2d.drawRect((int) x1, (int) y1, (int) w1, (int) h1);
			
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			g2d.dispose();
			return biImage;
		}
	}
	
	@Override
	public BufferedImage drawDigitalBackgroundType2(int w, int h) {
		BufferedImage biImage = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
		Graphics2D g2d = biImage.createGraphics();
		
		try {
			drawDigitalBackground(g2d, w, h, 0.05, 0.16);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			g2d.dispose();
			return biImage;
		}
	}
	
	@Override
	public BufferedImage drawDigitalBackground(int w, int h, double borderFactor, double randFactor, int offset_type) {
		BufferedImage biImage = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
		Graphics2D g2d = biImage.createGraphics();
		
		try {			
			// Draws with fixed factors 0.05 and 0.16, then the same inner window as the polar
			// background.
			drawDigitalBackground(g2d, w, h, 0.05, 0.16);	
			
			double x1 = w * 0.1;
			double y1 = h * 0.3;
			double w1 = w - 2.0 * x1;
			double h1 = h - 2.0 * y1;
			
			g2d.setColor(Color.BLACK);
			g2d.fillRect((int) x1, (int) y1, (int) w1, (int) h1);
			g2d.setColor(CommonDrawFunctions.scaleColor(skinColors.colorInstrumentPanel1, -0.25));
			g2d.drawRect((int) x1, (int) y1, (int) w1, (int) h1);
			
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			g2d.dispose();
			return biImage;
		}
	}
	
	@Override
	public BufferedImage drawDigitalBackgroundMultiControl(TextDrawManager tdm, int w, int h, int iDataServer, final EnergyLayout el, boolean bSimpleMode, boolean bHideCurrentLimitAdjust1, boolean bHideCurrentLimitAdjust2) {
		BufferedImage biImage = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
		
		return biImage;
	}
	
	@Override
	public BufferedImage drawDigitalBackgroundMultiControl2(TextDrawManager tdm, int w, int h, String title, int iDataServer, final EnergyLayout el, boolean bSimpleMode, boolean bHideSystemStateAdjust, boolean bHideCurrentLimitAdjust, boolean bHideCurrentLimitAdjust1, boolean bHideCurrentLimitAdjust2) {
		BufferedImage biImage = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
		
		return biImage;
	}
	
	
	
	@Override
	public BufferedImage drawDigitalBackgroundMastervoltMultiControl(int w, int h, final EnergyLayout el, boolean bSimpleMode) {
		BufferedImage biImage = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);

		return biImage;
	}
	
	@Override
	public BufferedImage drawDigitalBackgroundMastervoltMultiControl2(TextDrawManager tdm, int w, int h, int iDataServer, final EnergyLayout el, boolean bSimpleMode) {
		BufferedImage biImage = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
		
		return biImage;
	}
	
	@Override
	public BufferedImage drawDigitalBackgroundMastervoltMassCombi(TextDrawManager tdm, int w, int h, int iDataServer,
			final EnergyLayout el, boolean bSimpleMode) {
		BufferedImage biImage = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
		
		return biImage;
	}
	
	@Override
	public BufferedImage drawDigitalBackgroundMastervoltMassCombiPro(TextDrawManager tdm, int w, int h, int iDataServer,
			final EnergyLayout el, boolean bSimpleMode) {
		BufferedImage biImage = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
		
		return biImage;
	}
	
	@Override
	public BufferedImage drawDigitalBackgroundMastervoltMassCombiUltra(TextDrawManager tdm, int w, int h, int iDataServer,
			final EnergyLayout el, boolean bSimpleMode) {
		BufferedImage biImage = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
		
		return biImage;
	}
	
	@Override
	public BufferedImage drawDigitalBackgroundMastervoltShunt(int w, int h) {
		BufferedImage biImage = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
		
		return biImage;
	}
	
	@Override
	public BufferedImage drawDigitalBackgroundMastervoltMasterShunt500(int w, int h) {
		BufferedImage biImage = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
		
		return biImage;
	}
	
	
	@SuppressWarnings("unused")
	@Override
	public void drawDigitalValueMastervoltMultiControl2(Graphics2D g2d, TextDrawManager tdm, ChargerInverterData cid,  int _w, int _h, int iDataServer, final EnergyLayout el, boolean bSimpleMode) {    
	     
	    double xDisplay = getXDisplay(_w, _h);
	    double yDisplay = getYDisplay(_w, _h);
	    double wDisplay = getWDisplay(_w, _h);
	    double hDisplay = getHDisplay(_w, _h);

	    double arcw = 0.025 * wDisplay;
	    double sideoffsetfactorX = 0.008;
	    double sideoffsetfactorY = 0.01;
	    double digitBackW = 0.28 * wDisplay;
	    double digitBackH = 0.25 * hDisplay;
	    
	    double digitBackSchakelaarsW = 0.28 * wDisplay;
	    double digitBackSchakelaarsH = 0.25 * hDisplay;
	    
	    // grotere schakelaarvlakken als iDataServer == 1
	    if (iDataServer==1){
	    	 digitBackSchakelaarsW = 0.4 * wDisplay;
	    	 digitBackSchakelaarsH = 0.26 * hDisplay;
	    }
	 	
	    double digitBack1X = xDisplay + sideoffsetfactorX * wDisplay;
	    double digitBack1Y = yDisplay + sideoffsetfactorY * hDisplay;
	    
	    // Right-aligned panel: with wDisplay 1000, the width is 280 and the side offset 8, so X =
	    // xDisplay + 712.
	    double digitBack2X = xDisplay + ( wDisplay - digitBackW - sideoffsetfactorX * wDisplay);
	    double digitBack2Y = yDisplay + sideoffsetfactorY * hDisplay;
	    
	    double digitBack3X = xDisplay + sideoffsetfactorX * wDisplay;
	    double digitBack3Y = yDisplay + (hDisplay - digitBackH - sideoffsetfactorY * hDisplay);
	    
	    double digitBack4X = xDisplay + (wDisplay - digitBackW - sideoffsetfactorX * wDisplay);
	    double digitBack4Y = yDisplay + (hDisplay - digitBackH - sideoffsetfactorY * hDisplay);
	    
	    double buttonBorderX = xDisplay + sideoffsetfactorX * wDisplay;
	    // Vertically centred: with hDisplay 500 and a switch height of 125, Y = yDisplay + 250 -
	    // 62.5 = 187.5.
	    double buttonBorderY = yDisplay + 0.50 *  hDisplay - 0.5 * digitBackSchakelaarsH;
	    double spinnerBorderX = xDisplay + (wDisplay - digitBackSchakelaarsW - sideoffsetfactorX * wDisplay);
	    double spinnerBorderY = yDisplay + 0.50 *  hDisplay - 0.5 * digitBackSchakelaarsH;


	    g2d.setStroke(STROKE_10_BUTT);

	    g2d.setColor(skinColors.getDigitBack());
	    g2d.fillRoundRect((int) digitBack1X, (int) digitBack1Y, (int) digitBackW, (int) digitBackH, (int) arcw, (int) arcw);	    
	    g2d.fillRoundRect((int) digitBack2X, (int) digitBack2Y, (int) digitBackW, (int) digitBackH, (int) arcw, (int) arcw);
	    g2d.fillRoundRect((int) digitBack3X, (int) digitBack3Y, (int) digitBackW, (int) digitBackH, (int) arcw, (int) arcw);
	    g2d.fillRoundRect((int) digitBack4X, (int) digitBack4Y, (int) digitBackW, (int) digitBackH, (int) arcw, (int) arcw);
	    
	    g2d.setColor(skinColors.getButtonBack2());
	    g2d.drawRoundRect((int) buttonBorderX, (int) buttonBorderY, (int) digitBackSchakelaarsW, (int) digitBackSchakelaarsH, (int) arcw, (int) arcw);
	    g2d.drawRoundRect((int) spinnerBorderX, (int) spinnerBorderY, (int) digitBackSchakelaarsW, (int) digitBackSchakelaarsH, (int) arcw, (int) arcw);
	    g2d.setColor(skinColors.getButtonBack2());
	    // The fill is inset 3 px at the top-left and 2 px at the bottom-right of the outline drawn
	    // above.
	    g2d.fillRoundRect((int) (buttonBorderX + 3), (int) (buttonBorderY + 3), (int) (digitBackSchakelaarsW - 5), (int) (digitBackSchakelaarsH - 5), (int) (0.8 * arcw), (int) (0.8 * arcw));
	    g2d.fillRoundRect((int) (spinnerBorderX + 3), (int) (spinnerBorderY + 3), (int) (digitBackSchakelaarsW - 5), (int) (digitBackSchakelaarsH - 5), (int) (0.8 * arcw), (int) (0.8 * arcw));
	    
		tdm.setColor(skinColors.colorDigitText);
		tdm.setAlignment(0);
		
		// The input number is appended only when it is nonzero, so 0 gives "In" and 2 gives "In
		// 2".
		String sIn = "In" + (cid.acActiveInput != 0 ? " " + cid.acActiveInput : "");
		
		// The label sits just outside the right edge of panel 1 at 1.04 of its width, and "Out"
		// mirrors it just left of panel 2.
		tdm.drawTextOnSpot(g2d, sIn, (int) (0.06 * hDisplay), (int) (digitBack1X + 1.04 * digitBackW), (int) (digitBack1Y + 0.25 * digitBackH), 0.0);
		
		tdm.setAlignment(2);
		
		tdm.drawTextOnSpot(g2d, "Out", (int) (0.06 * hDisplay), (int) (digitBack2X - 0.04 * digitBackW), (int) (digitBack2Y + 0.25 * digitBackH), 0.0);
		
		// When bDraw4DataServer is set, only the panels and the In/Out labels are drawn, with no
		// LEDs or value readouts.
		if (!cid.bDraw4DataServer) {
			Color led1Off = CommonDrawFunctions.scaleColor(SkinColors.victronBlueLed, -0.7);
			Color led2Off = CommonDrawFunctions.scaleColor(SkinColors.victronBlueLed, -0.7);
			Color led3Off = CommonDrawFunctions.scaleColor(SkinColors.victronGreenLed, -0.7);
			
			Color led1Border = CommonDrawFunctions.scaleColor(SkinColors.victronBlueLed, -0.8);
			Color led2Border = CommonDrawFunctions.scaleColor(SkinColors.victronBlueLed, -0.8);
			Color led3Border = CommonDrawFunctions.scaleColor(SkinColors.victronGreenLed, -0.8);
	
			Color c;
			double d = 0;
			// Each row has four LEDs, and only the one whose index equals the LED state is lit; a
			// state outside 0..3 leaves the whole row dark.
			for (int i = 0; i < 4; i++) {
				c = (i == cid.acInLedState ? SkinColors.victronBlueLed : led1Off);
				cdf.drawAnimatedLed(g2d, xDisplay + 0.30 * wDisplay + d * wDisplay, digitBack1Y + 0.47 * digitBackH, 0.06 * digitBackW, 0.06 * digitBackW, led1Border, c); 
		        
				c = (i == cid.acOutLedState ? SkinColors.victronBlueLed : led2Off);
				cdf.drawAnimatedLed(g2d, xDisplay + 0.59 * wDisplay + d * wDisplay, digitBack1Y + 0.47 * digitBackH, 0.06 * digitBackW, 0.06 * digitBackW, led2Border, c); 
		        
				c = (i == cid.batteryLedState ? SkinColors.victronGreenLed : led3Off);
				// The factor (wDisplay/hDisplay) * hDisplay reduces to wDisplay, so this vertical
				// column of battery LEDs is spaced by the same pixel step as the horizontal rows.
				cdf.drawAnimatedLed(g2d, xDisplay + 0.50 * wDisplay - 0.03 * digitBackW, yDisplay + 0.42 * hDisplay + d * (wDisplay/hDisplay) * hDisplay, 0.06 * digitBackW, 0.06 * digitBackW, led3Border, c); 		    	
		    	
				// LED steps are 0.031 of wDisplay, so the four LEDs sit at offsets 0, 0.031, 0.062
				// and 0.093; with wDisplay 1000 these are 0, 31, 62 and 93 px.
				d += 0.031;
			}
			
			tdm.setAlignment(2);
			
			tdm.setFormatter(0);
			tdm.drawTextAscentOnly(g2d, tdm.number2Text(cid.acInVoltage) + " V", (int) digitBack1X, (int) (digitBack1Y + 0.05 * digitBackH), (int) (0.95* digitBackW), (int) (0.4 * digitBackH));
			
			tdm.setFormatter(1);
			tdm.drawTextAscentOnly(g2d, tdm.number2Text(cid.acInCurrent) + " A", (int) digitBack1X, (int) (digitBack1Y + 0.55 * digitBackH), (int) (0.95* digitBackW), (int) (0.4 * digitBackH));
	
			tdm.setFormatter(0);
			tdm.drawTextAscentOnly(g2d, tdm.number2Text(cid.acOutVoltage) + " V", (int) digitBack2X, (int) (digitBack2Y + 0.05 * digitBackH), (int) (0.95* digitBackW), (int) (0.4 * digitBackH));
			
			tdm.setFormatter(1);
			tdm.drawTextAscentOnly(g2d, tdm.number2Text(cid.acOutCurrent) + " A", (int) digitBack2X, (int) (digitBack2Y + 0.55 * digitBackH), (int) (0.95* digitBackW), (int) (0.4 * digitBackH));
	
			tdm.setFormatter(1);
			tdm.drawTextAscentOnly(g2d, tdm.number2Text(cid.batteryVoltage) + " V", (int) digitBack3X, (int) (digitBack3Y + 0.05 * digitBackH), (int) (0.95* digitBackW), (int) (0.4 * digitBackH));
			
			// No formatter is set here, so the battery current uses formatter 1 from the battery
			// voltage above; changing the formatter there changes this readout too.
			tdm.drawTextAscentOnly(g2d, tdm.number2Text(cid.batteryCurrent) + " A", (int) digitBack3X, (int) (digitBack3Y + 0.55 * digitBackH), (int) (0.95* digitBackW), (int) (0.4 * digitBackH));
		}
	}
	
}

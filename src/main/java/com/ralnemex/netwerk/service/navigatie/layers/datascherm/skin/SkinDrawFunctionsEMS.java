package com.ralnemex.netwerk.service.navigatie.layers.datascherm.skin;
import com.ralnemex.netwerk.data.nmea2000.ChargerInverterData;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.TextDrawManager;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.EnergyLayout;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.KlokkenBuffer;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.functieklok.KlokDataTypeFunctionKlok;
import java.awt.BasicStroke;
import java.awt.RadialGradientPaint;
import java.awt.RenderingHints;
import java.awt.geom.Point2D;
import java.awt.AlphaComposite;
import java.awt.Composite;
import java.awt.Font;
import java.awt.FontMetrics;
import com.ralnemex.netwerk.gui.YCFormatter;
import java.awt.GradientPaint;
import java.awt.Rectangle;
import java.text.NumberFormat;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.KlokDataType;
import java.io.File;
import com.ralnemex.netwerk.language.LanguageManager;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.DigitaalWPSupremeProSlave;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.DigitaalMastervoltSolarChargeMaster60;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.DigitaalWPSuntrack;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.DigitaalWPIndicator;
import com.ralnemex.netwerk.service.navigatie.layers.navigation.data.NavigatieSettings;
import com.ralnemex.netwerk.service.navigatie.layers.radar.RadarSettings;
import com.ralnemex.netwerk.service.navigatie.layers.radar.RadarUtils;
import com.ralnemex.netwerk.service.navigatie.layers.radar.type.simrad.SimradRadarSettings;
import java.awt.Polygon;
import com.ralnemex.netwerk.data.genset.GensetData;
import com.ralnemex.netwerk.general.ImageFactory;
import com.ralnemex.netwerk.data.watermaker.HPWatermakerData;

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
		tdm.setAlignment(TextDrawManager.ALIGNMENT_RIGHT);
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
		tdm.setAlignment(TextDrawManager.ALIGNMENT_RIGHT);
		tdm.setColor(skinColors.colorUnitText); 
		tdm.drawText(g2d, unit, x  + (int) (0.005*w), y + (int) (h*0.86), (int) (w*0.98), (int) (h*0.1));
	}
	
	@Override
	public void drawUnitAnalog2(Graphics2D g2d, String unit, TextDrawManager tdm, int x, int y, int w, int h) {
		tdm.setAlignment(TextDrawManager.ALIGNMENT_RIGHT);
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
		return new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
	}
	
	@Override
	public BufferedImage drawDigitalBackgroundMultiControl2(TextDrawManager tdm, int w, int h, String title, int iDataServer, final EnergyLayout el, boolean bSimpleMode, boolean bHideSystemStateAdjust, boolean bHideCurrentLimitAdjust, boolean bHideCurrentLimitAdjust1, boolean bHideCurrentLimitAdjust2) {
		return new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
	}
	
	
	
	@Override
	public BufferedImage drawDigitalBackgroundMastervoltMultiControl(int w, int h, final EnergyLayout el, boolean bSimpleMode) {
		return new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
	}
	
	@Override
	public BufferedImage drawDigitalBackgroundMastervoltMultiControl2(TextDrawManager tdm, int w, int h, int iDataServer, final EnergyLayout el, boolean bSimpleMode) {
		return new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
	}
	
	@Override
	public BufferedImage drawDigitalBackgroundMastervoltMassCombi(TextDrawManager tdm, int w, int h, int iDataServer,
			final EnergyLayout el, boolean bSimpleMode) {
		return new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
	}
	
	@Override
	public BufferedImage drawDigitalBackgroundMastervoltMassCombiPro(TextDrawManager tdm, int w, int h, int iDataServer,
			final EnergyLayout el, boolean bSimpleMode) {
		return new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
	}
	
	@Override
	public BufferedImage drawDigitalBackgroundMastervoltMassCombiUltra(TextDrawManager tdm, int w, int h, int iDataServer,
			final EnergyLayout el, boolean bSimpleMode) {
		return new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
	}
	
	@Override
	public BufferedImage drawDigitalBackgroundMastervoltShunt(int w, int h) {
		return new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
	}
	
	@Override
	public BufferedImage drawDigitalBackgroundMastervoltMasterShunt500(int w, int h) {
		return new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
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
		tdm.setAlignment(TextDrawManager.ALIGNMENT_LEFT);
		
		// The input number is appended only when it is nonzero, so 0 gives "In" and 2 gives "In
		// 2".
		String sIn = "In" + (cid.acActiveInput != 0 ? " " + cid.acActiveInput : "");
		
		// The label sits just outside the right edge of panel 1 at 1.04 of its width, and "Out"
		// mirrors it just left of panel 2.
		tdm.drawTextOnSpot(g2d, sIn, (int) (0.06 * hDisplay), (int) (digitBack1X + 1.04 * digitBackW), (int) (digitBack1Y + 0.25 * digitBackH), 0.0);
		
		tdm.setAlignment(TextDrawManager.ALIGNMENT_RIGHT);
		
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
			
			tdm.setAlignment(TextDrawManager.ALIGNMENT_RIGHT);
			
			tdm.setFormatter(TextDrawManager.FORMAT_NODECIMALS);
			tdm.drawTextAscentOnly(g2d, tdm.number2Text(cid.acInVoltage) + " V", (int) digitBack1X, (int) (digitBack1Y + 0.05 * digitBackH), (int) (0.95* digitBackW), (int) (0.4 * digitBackH));
			
			tdm.setFormatter(TextDrawManager.FORMAT_1DECIMAL);
			tdm.drawTextAscentOnly(g2d, tdm.number2Text(cid.acInCurrent) + " A", (int) digitBack1X, (int) (digitBack1Y + 0.55 * digitBackH), (int) (0.95* digitBackW), (int) (0.4 * digitBackH));
	
			tdm.setFormatter(TextDrawManager.FORMAT_NODECIMALS);
			tdm.drawTextAscentOnly(g2d, tdm.number2Text(cid.acOutVoltage) + " V", (int) digitBack2X, (int) (digitBack2Y + 0.05 * digitBackH), (int) (0.95* digitBackW), (int) (0.4 * digitBackH));
			
			tdm.setFormatter(TextDrawManager.FORMAT_1DECIMAL);
			tdm.drawTextAscentOnly(g2d, tdm.number2Text(cid.acOutCurrent) + " A", (int) digitBack2X, (int) (digitBack2Y + 0.55 * digitBackH), (int) (0.95* digitBackW), (int) (0.4 * digitBackH));
	
			tdm.setFormatter(TextDrawManager.FORMAT_1DECIMAL);
			tdm.drawTextAscentOnly(g2d, tdm.number2Text(cid.batteryVoltage) + " V", (int) digitBack3X, (int) (digitBack3Y + 0.05 * digitBackH), (int) (0.95* digitBackW), (int) (0.4 * digitBackH));
			
			// No formatter is set here, so the battery current uses formatter 1 from the battery
			// voltage above; changing the formatter there changes this readout too.
			tdm.drawTextAscentOnly(g2d, tdm.number2Text(cid.batteryCurrent) + " A", (int) digitBack3X, (int) (digitBack3Y + 0.55 * digitBackH), (int) (0.95* digitBackW), (int) (0.4 * digitBackH));
		}
	}
	
/*
 * Skin drawing for the EMS display. Every position and size is a fraction of the display rectangle
 * from getXDisplay, getYDisplay, getWDisplay and getHDisplay, so the layout scales with _w and _h.
 */

    /**
     * Draws four value boxes in the corners, two switch panels centred vertically at the left and
     * right edges, the In and Out labels and, unless cid.bDraw4DataServer is set, the status LEDs
     * and readings. Example with a 1000 by 500 display: each box is 280 by 125, inset 8
     * horizontally and 5 vertically, so box 2 starts at x + 712 and box 3 at y + 370.
     */
    @Override public void drawDigitalValueMastervoltMassCombi(Graphics2D g2d, TextDrawManager tdm, ChargerInverterData cid, int _w, int _h, int iDataServer, EnergyLayout el, boolean bSimpleMode) {
        double xDisplay = getXDisplay(_w, _h);
        double yDisplay = getYDisplay(_w, _h);
        double wDisplay = getWDisplay(_w, _h);
        double hDisplay = getHDisplay(_w, _h);
        double arcw = 0.025*wDisplay;
        double sideoffsetfactorX = 0.008;
        double sideoffsetfactorY = 0.010;
        double digitBackW = 0.28*wDisplay;
        double digitBackH = 0.250*hDisplay;
        double digitBackSchakelaarsW = 0.28*wDisplay;
        double digitBackSchakelaarsH = 0.250*hDisplay;
        // Data server 1 uses larger switch panels, 0.40 by 0.26 of the display instead of 0.28 by
        // 0.25. Their Y centring below follows from the chosen height.
        if (iDataServer == 1) {
            digitBackSchakelaarsW = 0.40*wDisplay;
            digitBackSchakelaarsH = 0.260*hDisplay;
        }
        double digitBack1X = xDisplay + sideoffsetfactorX*wDisplay;
        double digitBack1Y = yDisplay + sideoffsetfactorY*hDisplay;
        double digitBack2X = xDisplay + (wDisplay - digitBackW - sideoffsetfactorX*wDisplay);
        double digitBack2Y = yDisplay + sideoffsetfactorY*hDisplay;
        double digitBack3X = xDisplay + sideoffsetfactorX*wDisplay;
        double digitBack3Y = yDisplay + (hDisplay - digitBackH - sideoffsetfactorY*hDisplay);
        double digitBack4X = xDisplay + (wDisplay - digitBackW - sideoffsetfactorX*wDisplay);
        double digitBack4Y = yDisplay + (hDisplay - digitBackH - sideoffsetfactorY*hDisplay);
        double buttonBorderX = xDisplay + sideoffsetfactorX*wDisplay;
        double buttonBorderY = yDisplay + 0.5*hDisplay - 0.5*digitBackSchakelaarsH;
        double spinnerBorderX = xDisplay + (wDisplay - digitBackSchakelaarsW - sideoffsetfactorX*wDisplay);
        double spinnerBorderY = yDisplay + 0.5*hDisplay - 0.5*digitBackSchakelaarsH;

        g2d.setStroke(STROKE_10_BUTT);
        g2d.setColor(skinColors.getDigitBack());
        // The int casts truncate, so the edges can shift by up to a pixel from the exact
        // fractions.
        g2d.fillRoundRect((int)digitBack1X, (int)digitBack1Y, (int)digitBackW, (int)digitBackH, (int)arcw, (int)arcw);
        g2d.fillRoundRect((int)digitBack2X, (int)digitBack2Y, (int)digitBackW, (int)digitBackH, (int)arcw, (int)arcw);
        g2d.fillRoundRect((int)digitBack3X, (int)digitBack3Y, (int)digitBackW, (int)digitBackH, (int)arcw, (int)arcw);
        g2d.fillRoundRect((int)digitBack4X, (int)digitBack4Y, (int)digitBackW, (int)digitBackH, (int)arcw, (int)arcw);
        g2d.setColor(skinColors.getButtonBack2());
        g2d.drawRoundRect((int)buttonBorderX, (int)buttonBorderY, (int)digitBackSchakelaarsW, (int)digitBackSchakelaarsH, (int)arcw, (int)arcw);
        g2d.drawRoundRect((int)spinnerBorderX, (int)spinnerBorderY, (int)digitBackSchakelaarsW, (int)digitBackSchakelaarsH, (int)arcw, (int)arcw);
        g2d.setColor(skinColors.getButtonBack2());
        // The fill is inset 3 pixels at the top and left but only 2 at the right and bottom,
        // because the size shrinks by 5.
        g2d.fillRoundRect((int)(buttonBorderX+3), (int)(buttonBorderY+3), (int)(digitBackSchakelaarsW-5), (int)(digitBackSchakelaarsH-5), (int)(0.8*arcw), (int)(0.8*arcw));
        g2d.fillRoundRect((int)(spinnerBorderX+3), (int)(spinnerBorderY+3), (int)(digitBackSchakelaarsW-5), (int)(digitBackSchakelaarsH-5), (int)(0.8*arcw), (int)(0.8*arcw));

        tdm.setColor(skinColors.colorDigitText);
        tdm.setAlignment(TextDrawManager.ALIGNMENT_LEFT); //Links
        // Input 0 shows just "In"; any other value is appended, for example "In 2".
        String sIn = "In" + ((cid.acActiveInput == 0) ? "" : " " + cid.acActiveInput);
        // Left-aligned just to the right of box 1 at 1.04 of its width; "Out" below is
        // right-aligned the mirrored distance to the left of box 2.
        tdm.drawTextOnSpot(g2d, sIn, (int)(0.06*hDisplay), (int)(digitBack1X + 1.04*digitBackW), (int)(digitBack1Y + 0.25*digitBackH), 0);
        tdm.setAlignment(TextDrawManager.ALIGNMENT_RIGHT); //Rechts
        tdm.drawTextOnSpot(g2d, "Out", (int)(0.06*hDisplay), (int)(digitBack2X - 0.04*digitBackW), (int)(digitBack2Y + 0.25*digitBackH), 0);

        // With bDraw4DataServer set, only the backgrounds and labels are drawn, and the LEDs and
        // readings are skipped.
        if (!cid.bDraw4DataServer) {
            Color color = SkinColors.victronBlueLed;
            Color modeBorderLedColor = CommonDrawFunctions.scaleColor(color, -0.80);
            Color colorOff = CommonDrawFunctions.scaleColor(color, -0.70);
            Color colorOn = SkinColors.victronBlueLed;
            color = SkinColors.victronBlueLed;
            Color modeBorderLedColor2 = CommonDrawFunctions.scaleColor(color, -0.80);
            Color colorOff2 = CommonDrawFunctions.scaleColor(color, -0.70);
            Color colorOn2 = SkinColors.victronBlueLed;
            color = SkinColors.victronGreenLed;
            Color batteryModeBorderColor = CommonDrawFunctions.scaleColor(color, -0.80);
            Color colorOff3 = CommonDrawFunctions.scaleColor(color, -0.70);
            Color colorOn3 = SkinColors.victronGreenLed;
            double dScale = 0.0;
            // Four LEDs per indicator; only the one matching the current state is lit
            for (int ix = 0; ix < 4; ix++) {
                // A state outside 0 to 3 lights none of the four LEDs.
                Color batteryColor = (ix == cid.acInLedState ? colorOn : colorOff);
                cdf.drawAnimatedLed(g2d,
                        xDisplay + 0.30 * wDisplay + dScale * wDisplay,
                        digitBack1Y + 0.47 * digitBackH, 0.060 * digitBackW, 0.060 * digitBackW,
                        modeBorderLedColor, batteryColor);
                batteryColor = (ix == cid.acOutLedState ? colorOn2 : colorOff2);
                cdf.drawAnimatedLed(g2d,
                        xDisplay + 0.59 * wDisplay + dScale * wDisplay,
                        digitBack1Y + 0.47 * digitBackH, 0.060 * digitBackW, 0.060 * digitBackW,
                        modeBorderLedColor2, batteryColor);
                batteryColor = (ix == cid.batteryLedState ? colorOn3 : colorOff3);
                // The battery LEDs form a vertical column at the display centre. dScale *
                // (wDisplay / hDisplay) * hDisplay equals dScale * wDisplay, so the vertical pitch
                // in pixels matches the horizontal pitch of the AC rows.
                cdf.drawAnimatedLed(g2d,
                        xDisplay + 0.50 * wDisplay - 0.030 * digitBackW,
                        yDisplay + 0.42 * hDisplay + dScale * (wDisplay / hDisplay) * hDisplay, 0.060 * digitBackW, 0.060 * digitBackW,
                        batteryModeBorderColor, batteryColor);
                // With wDisplay 1000, the LEDs sit at offsets 0, 31, 62 and 93 pixels. Each LED is
                // 0.06 * 280 = 16.8 pixels wide.
                dScale = dScale + 0.031;
            }

            tdm.setAlignment(TextDrawManager.ALIGNMENT_RIGHT); //Rechts
            // The formatter stays set on tdm until it is changed, so each setFormatter applies to
            // every number after it. Voltages in and out use formatter 0, and currents use
            // formatter 1.
            tdm.setFormatter(TextDrawManager.FORMAT_NODECIMALS);
            tdm.drawTextAscentOnly(g2d, tdm.number2Text(cid.acInVoltage) + " V", (int)(digitBack1X), (int)(digitBack1Y +0.05*digitBackH), (int)(0.95*digitBackW), (int)(0.40*digitBackH));
            tdm.setFormatter(TextDrawManager.FORMAT_1DECIMAL);
            tdm.drawTextAscentOnly(g2d, tdm.number2Text(cid.acInCurrent) + " A", (int)(digitBack1X), (int)(digitBack1Y +0.55*digitBackH), (int)(0.95*digitBackW), (int)(0.40*digitBackH));
            tdm.setFormatter(TextDrawManager.FORMAT_NODECIMALS);
            tdm.drawTextAscentOnly(g2d, tdm.number2Text(cid.acOutVoltage) + " V", (int)(digitBack2X), (int)(digitBack2Y +0.05*digitBackH), (int)(0.95*digitBackW), (int)(0.40*digitBackH));
            tdm.setFormatter(TextDrawManager.FORMAT_1DECIMAL);
            tdm.drawTextAscentOnly(g2d, tdm.number2Text(cid.acOutCurrent) + " A", (int)(digitBack2X), (int)(digitBack2Y +0.55*digitBackH), (int)(0.95*digitBackW), (int)(0.4*digitBackH));
            tdm.setFormatter(TextDrawManager.FORMAT_1DECIMAL);
            tdm.drawTextAscentOnly(g2d, tdm.number2Text(cid.batteryVoltage) + " V", (int)(digitBack3X), (int)(digitBack3Y +0.05*digitBackH), (int)(0.95*digitBackW), (int)(0.40*digitBackH));
            // Battery current has no setFormatter of its own. It is formatted with formatter 1,
            // which was set for the battery voltage, so moving or removing that call changes both
            // readings.
            tdm.drawTextAscentOnly(g2d, tdm.number2Text(cid.batteryCurrent) + " A", (int)(digitBack3X), (int)(digitBack3Y +0.55*digitBackH), (int)(0.95*digitBackW), (int)(0.40*digitBackH));
        }
    }

    /**
     * Draws the same layout, LEDs and readings as drawDigitalValueMastervoltMassCombi, using the
     * same fractions and the same iDataServer and bDraw4DataServer rules.
     */
    @Override public void drawDigitalValueMastervoltMassCombiPro(Graphics2D g2d, TextDrawManager tdm, ChargerInverterData cid, int _w, int _h, int iDataServer, EnergyLayout el, boolean bSimpleMode) {
        double xDisplay = getXDisplay(_w, _h);
        double yDisplay = getYDisplay(_w, _h);
        double wDisplay = getWDisplay(_w, _h);
        double hDisplay = getHDisplay(_w, _h);
        double arcw = 0.025*wDisplay;
        double sideoffsetfactorX = 0.008;
        double sideoffsetfactorY = 0.010;
        double digitBackW = 0.28*wDisplay;
        double digitBackH = 0.250*hDisplay;
        double digitBackSchakelaarsW = 0.28*wDisplay;
        double digitBackSchakelaarsH = 0.250*hDisplay;
        // Data server 1 widens the switch panels to 0.40 of the display width and raises their
        // height to 0.26.
        if (iDataServer == 1) {
            digitBackSchakelaarsW = 0.40*wDisplay;
            digitBackSchakelaarsH = 0.260*hDisplay;
        }
        double digitBack1X = xDisplay + sideoffsetfactorX*wDisplay;
        double digitBack1Y = yDisplay + sideoffsetfactorY*hDisplay;
        double digitBack2X = xDisplay + (wDisplay - digitBackW - sideoffsetfactorX*wDisplay);
        double digitBack2Y = yDisplay + sideoffsetfactorY*hDisplay;
        double digitBack3X = xDisplay + sideoffsetfactorX*wDisplay;
        double digitBack3Y = yDisplay + (hDisplay - digitBackH - sideoffsetfactorY*hDisplay);
        double digitBack4X = xDisplay + (wDisplay - digitBackW - sideoffsetfactorX*wDisplay);
        double digitBack4Y = yDisplay + (hDisplay - digitBackH - sideoffsetfactorY*hDisplay);
        double buttonBorderX = xDisplay + sideoffsetfactorX*wDisplay;
        double buttonBorderY = yDisplay + 0.5*hDisplay - 0.5*digitBackSchakelaarsH;
        double spinnerBorderX = xDisplay + (wDisplay - digitBackSchakelaarsW - sideoffsetfactorX*wDisplay);
        double spinnerBorderY = yDisplay + 0.5*hDisplay - 0.5*digitBackSchakelaarsH;

        g2d.setStroke(STROKE_10_BUTT);
        g2d.setColor(skinColors.getDigitBack());
        g2d.fillRoundRect((int)digitBack1X, (int)digitBack1Y, (int)digitBackW, (int)digitBackH, (int)arcw, (int)arcw);
        g2d.fillRoundRect((int)digitBack2X, (int)digitBack2Y, (int)digitBackW, (int)digitBackH, (int)arcw, (int)arcw);
        g2d.fillRoundRect((int)digitBack3X, (int)digitBack3Y, (int)digitBackW, (int)digitBackH, (int)arcw, (int)arcw);
        g2d.fillRoundRect((int)digitBack4X, (int)digitBack4Y, (int)digitBackW, (int)digitBackH, (int)arcw, (int)arcw);
        g2d.setColor(skinColors.getButtonBack2());
        g2d.drawRoundRect((int)buttonBorderX, (int)buttonBorderY, (int)digitBackSchakelaarsW, (int)digitBackSchakelaarsH, (int)arcw, (int)arcw);
        g2d.drawRoundRect((int)spinnerBorderX, (int)spinnerBorderY, (int)digitBackSchakelaarsW, (int)digitBackSchakelaarsH, (int)arcw, (int)arcw);
        g2d.setColor(skinColors.getButtonBack2());
        g2d.fillRoundRect((int)(buttonBorderX+3), (int)(buttonBorderY+3), (int)(digitBackSchakelaarsW-5), (int)(digitBackSchakelaarsH-5), (int)(0.8*arcw), (int)(0.8*arcw));
        g2d.fillRoundRect((int)(spinnerBorderX+3), (int)(spinnerBorderY+3), (int)(digitBackSchakelaarsW-5), (int)(digitBackSchakelaarsH-5), (int)(0.8*arcw), (int)(0.8*arcw));

        tdm.setColor(skinColors.colorDigitText);
        tdm.setAlignment(TextDrawManager.ALIGNMENT_LEFT); //Links
        String sIn = "In" + ((cid.acActiveInput == 0) ? "" : " " + cid.acActiveInput);
        tdm.drawTextOnSpot(g2d, sIn, (int)(0.06*hDisplay), (int)(digitBack1X + 1.04*digitBackW), (int)(digitBack1Y + 0.25*digitBackH), 0);
        tdm.setAlignment(TextDrawManager.ALIGNMENT_RIGHT); //Rechts
        tdm.drawTextOnSpot(g2d, "Out", (int)(0.06*hDisplay), (int)(digitBack2X - 0.04*digitBackW), (int)(digitBack2Y + 0.25*digitBackH), 0);

        // When bDraw4DataServer is set, the method stops after the backgrounds and the In and Out
        // labels.
        if (!cid.bDraw4DataServer) {
            Color color = SkinColors.victronBlueLed;
            Color modeBorderLedColor = CommonDrawFunctions.scaleColor(color, -0.80);
            Color colorOff = CommonDrawFunctions.scaleColor(color, -0.70);
            Color colorOn = SkinColors.victronBlueLed;
            color = SkinColors.victronBlueLed;
            Color modeBorderLedColor2 = CommonDrawFunctions.scaleColor(color, -0.80);
            Color colorOff2 = CommonDrawFunctions.scaleColor(color, -0.70);
            Color colorOn2 = SkinColors.victronBlueLed;
            color = SkinColors.victronGreenLed;
            Color batteryModeBorderColor = CommonDrawFunctions.scaleColor(color, -0.80);
            Color colorOff3 = CommonDrawFunctions.scaleColor(color, -0.70);
            Color colorOn3 = SkinColors.victronGreenLed;
            double dScale = 0.0;
            // Four LEDs per indicator; only the one matching the current state is lit
            for (int ix = 0; ix < 4; ix++) {
                // Only the LED whose index equals the state is lit; states outside 0 to 3 leave
                // all four unlit.
                Color batteryColor = (ix == cid.acInLedState ? colorOn : colorOff);
                cdf.drawAnimatedLed(g2d,
                        xDisplay + 0.30 * wDisplay + dScale * wDisplay,
                        digitBack1Y + 0.47 * digitBackH, 0.060 * digitBackW, 0.060 * digitBackW,
                        modeBorderLedColor, batteryColor);
                batteryColor = (ix == cid.acOutLedState ? colorOn2 : colorOff2);
                cdf.drawAnimatedLed(g2d,
                        xDisplay + 0.59 * wDisplay + dScale * wDisplay,
                        digitBack1Y + 0.47 * digitBackH, 0.060 * digitBackW, 0.060 * digitBackW,
                        modeBorderLedColor2, batteryColor);
                batteryColor = (ix == cid.batteryLedState ? colorOn3 : colorOff3);
                // The vertical step dScale * (wDisplay / hDisplay) * hDisplay reduces to dScale *
                // wDisplay, so the battery column uses the same pixel pitch as the AC rows.
                cdf.drawAnimatedLed(g2d,
                        xDisplay + 0.50 * wDisplay - 0.030 * digitBackW,
                        yDisplay + 0.42 * hDisplay + dScale * (wDisplay / hDisplay) * hDisplay, 0.060 * digitBackW, 0.060 * digitBackW,
                        batteryModeBorderColor, batteryColor);
                dScale = dScale + 0.031;
            }

            tdm.setAlignment(TextDrawManager.ALIGNMENT_RIGHT); //Rechts
            // The formatter setting persists across calls, so the order of these setFormatter
            // calls decides how each following number is formatted.
            tdm.setFormatter(TextDrawManager.FORMAT_NODECIMALS);
            tdm.drawTextAscentOnly(g2d, tdm.number2Text(cid.acInVoltage) + " V", (int)(digitBack1X), (int)(digitBack1Y +0.05*digitBackH), (int)(0.95*digitBackW), (int)(0.40*digitBackH));
            tdm.setFormatter(TextDrawManager.FORMAT_1DECIMAL);
            tdm.drawTextAscentOnly(g2d, tdm.number2Text(cid.acInCurrent) + " A", (int)(digitBack1X), (int)(digitBack1Y +0.55*digitBackH), (int)(0.95*digitBackW), (int)(0.40*digitBackH));
            tdm.setFormatter(TextDrawManager.FORMAT_NODECIMALS);
            tdm.drawTextAscentOnly(g2d, tdm.number2Text(cid.acOutVoltage) + " V", (int)(digitBack2X), (int)(digitBack2Y +0.05*digitBackH), (int)(0.95*digitBackW), (int)(0.40*digitBackH));
            tdm.setFormatter(TextDrawManager.FORMAT_1DECIMAL);
            tdm.drawTextAscentOnly(g2d, tdm.number2Text(cid.acOutCurrent) + " A", (int)(digitBack2X), (int)(digitBack2Y +0.55*digitBackH), (int)(0.95*digitBackW), (int)(0.4*digitBackH));
            tdm.setFormatter(TextDrawManager.FORMAT_1DECIMAL);
            tdm.drawTextAscentOnly(g2d, tdm.number2Text(cid.batteryVoltage) + " V", (int)(digitBack3X), (int)(digitBack3Y +0.05*digitBackH), (int)(0.95*digitBackW), (int)(0.40*digitBackH));
            // This reading uses formatter 1 from the battery-voltage line above.
            tdm.drawTextAscentOnly(g2d, tdm.number2Text(cid.batteryCurrent) + " A", (int)(digitBack3X), (int)(digitBack3Y +0.55*digitBackH), (int)(0.95*digitBackW), (int)(0.40*digitBackH));
        }
    }

/*
 * Skin drawing the energy panels. Every position and size is a fraction of the display rectangle
 * from getXDisplay/getYDisplay/getWDisplay/getHDisplay, so the layout scales with _w and _h.
 */
	
	
	
	@Override
	public void drawDigitalValueMastervoltMassCombiUltra(Graphics2D g2d, TextDrawManager tdm, ChargerInverterData cid, int _w, int _h, int iDataServer, EnergyLayout el, boolean bSimpleMode) 
		{
		double xDisplay = this.getXDisplay(_w, _h);
		double yDisplay = this.getYDisplay(_w, _h);
		double wDisplay = this.getWDisplay(_w, _h);
		double hDisplay = this.getHDisplay(_w, _h);
		
		double arcw = 0.025 * wDisplay;
		double sideoffsetfactorX = 0.008;
		double sideoffsetfactorY = 0.01;
		
		double digitBackW = 0.28 * wDisplay;
		double digitBackH = 0.25 * hDisplay;

		double digitBackSchakelaarsW = 0.28 * wDisplay;
		double digitBackSchakelaarsH = 0.25 * hDisplay;
		
		// With iDataServer 1 the two side panels grow from 0.28 x 0.25 to 0.40 x 0.26 of the
		// display. The four corner boxes keep their size.
		if (iDataServer==1)
			{
			digitBackSchakelaarsW = 0.40 * wDisplay;
			digitBackSchakelaarsH = 0.26 * hDisplay;
			}
			
		double digitBack1X = xDisplay + sideoffsetfactorX * wDisplay;
		double digitBack1Y = yDisplay + sideoffsetfactorY * hDisplay;
	
		// This right-aligns the box against the same margin as the left boxes. For example,
		// wDisplay 1000 at x 0 gives 1000 - 280 - 8 = 712, so the box ends at 992.
		double digitBack2X = xDisplay + (wDisplay - digitBackW - sideoffsetfactorX * wDisplay);
		double digitBack2Y = yDisplay + sideoffsetfactorY * hDisplay;
	
		double digitBack3X = xDisplay + sideoffsetfactorX * wDisplay;
		double digitBack3Y = yDisplay + (hDisplay - digitBackH - sideoffsetfactorY * hDisplay);
	
		double digitBack4X = xDisplay + (wDisplay - digitBackW - sideoffsetfactorX * wDisplay);
		double digitBack4Y = yDisplay + (hDisplay - digitBackH - sideoffsetfactorY * hDisplay);
	
		double buttonBorderX = xDisplay + sideoffsetfactorX * wDisplay;
		// Both side panels are centred vertically: half the display height minus half the panel
		// height.
		double buttonBorderY = yDisplay + 0.5 * hDisplay - 0.5 * digitBackSchakelaarsH;
	
		double spinnerBorderX = xDisplay + (wDisplay - digitBackSchakelaarsW - sideoffsetfactorX * wDisplay);
		double spinnerBorderY = yDisplay + 0.5 * hDisplay - 0.5 * digitBackSchakelaarsH;
	
		g2d.setStroke(STROKE_10_BUTT);
	
		// Teken de achtergrond
		g2d.setColor(skinColors.getDigitBack());
		// Each coordinate is truncated to int separately, so boxes meant to mirror each other can
		// differ by one pixel.
		g2d.fillRoundRect((int) digitBack1X, (int) digitBack1Y, (int) digitBackW, (int) digitBackH, (int) arcw, (int) arcw);
		g2d.fillRoundRect((int) digitBack2X, (int) digitBack2Y, (int) digitBackW, (int) digitBackH, (int) arcw, (int) arcw);
		g2d.fillRoundRect((int) digitBack3X, (int) digitBack3Y, (int) digitBackW, (int) digitBackH, (int) arcw, (int) arcw);
		g2d.fillRoundRect((int) digitBack4X, (int) digitBack4Y, (int) digitBackW, (int) digitBackH, (int) arcw, (int) arcw);
	
		// Teken de border er omheen
		g2d.setColor(skinColors.getButtonBack2());
		g2d.drawRoundRect((int) buttonBorderX, (int) buttonBorderY, (int) digitBackSchakelaarsW, (int) digitBackSchakelaarsH, (int) arcw, (int) arcw);
		g2d.drawRoundRect((int) spinnerBorderX, (int) spinnerBorderY, (int) digitBackSchakelaarsW, (int) digitBackSchakelaarsH, (int) arcw, (int) arcw);
		g2d.setColor(skinColors.getButtonBack2());
		// The fill is inset 3 px at the top-left and 2 px at the bottom-right inside the outline.
		// Its arc is 0.8 of the outline arc so the corners stay inside the rounded border.
		g2d.fillRoundRect((int) (buttonBorderX+3), (int) (buttonBorderY+3), (int) (digitBackSchakelaarsW-5), (int) (digitBackSchakelaarsH-5), (int) (0.8 * arcw), (int) (0.8 * arcw));
		g2d.fillRoundRect((int) (spinnerBorderX+3), (int) (spinnerBorderY+3), (int) (digitBackSchakelaarsW-5), (int) (digitBackSchakelaarsH-5), (int) (0.8 * arcw), (int) (0.8 * arcw));
	
		// Naam In- en Out
		tdm.setColor(skinColors.colorDigitText);
		tdm.setAlignment(TextDrawManager.ALIGNMENT_LEFT);
		
		// The input number is appended only when it is non-zero, so 0 shows plain "In".
		String sIn = "In" + (cid.acActiveInput!=0 ? " " + cid.acActiveInput : "");
		// The anchor sits 4% of a box width past the right edge of box 1. "Out" is anchored the
		// same distance before the left edge of box 2, with the opposite alignment.
		tdm.drawTextOnSpot(g2d, sIn, (int) (0.06 * hDisplay), (int) (digitBack1X+1.04*digitBackW), (int) (digitBack1Y + 0.25*digitBackH), 0.0);
		tdm.setAlignment(TextDrawManager.ALIGNMENT_RIGHT);
		tdm.drawTextOnSpot(g2d, "Out", (int) (0.06* hDisplay), (int) (digitBack2X-0.04*digitBackW), (int) (digitBack2Y + 0.25*digitBackH), 0.0);
	
		// LEDs en waarden alleen tekenen als er niet voor de dataserver getekend wordt
		if (cid.bDraw4DataServer == false)
			{
			// Teken de LEDs. Er zijn 3 kleuren: uit, blauw en groen
			Color led1Off = cdf.scaleColor(skinColors.victronBlueLed, -0.7);
			Color led2Off = cdf.scaleColor(skinColors.victronBlueLed, -0.7);
			Color led3Off = cdf.scaleColor(skinColors.victronGreenLed, -0.7);
	
			Color led1Border = cdf.scaleColor(skinColors.victronBlueLed, -0.8);
			Color led2Border = cdf.scaleColor(skinColors.victronBlueLed, -0.8);
			Color led3Border = cdf.scaleColor(skinColors.victronGreenLed, -0.8);
	
			double d = 0;
			for (int i = 0; i < 4; i++)
				{
				// Only the LED whose index equals the state value is lit. A state outside 0..3
				// leaves all four LEDs of that row dark.
				Color c = (i == cid.acInLedState ? skinColors.victronBlueLed : led1Off);
				cdf.drawAnimatedLed(g2d, xDisplay + 0.3 * wDisplay + d * wDisplay, digitBack1Y + 0.47 * digitBackH, 0.06 * digitBackW, 0.06 * digitBackW, led1Border, c);
	
				c = (i == cid.acOutLedState ? skinColors.victronBlueLed : led2Off);
				cdf.drawAnimatedLed(g2d, xDisplay + 0.59 * wDisplay + d * wDisplay, digitBack1Y + 0.47 * digitBackH, 0.06 * digitBackW, 0.06 * digitBackW, led2Border, c);
	
				c = (i == cid.batteryLedState ? skinColors.victronGreenLed : led3Off);
				// Here d * (wDisplay / hDisplay) * hDisplay reduces to d * wDisplay, so the
				// battery LEDs stack downward with the same pixel step as the horizontal rows.
				// With wDisplay 1000 the step is 31 px both ways. An hDisplay of zero makes this
				// offset NaN.
				cdf.drawAnimatedLed(g2d, xDisplay + 0.50 * wDisplay - 0.03 * digitBackW, yDisplay + 0.42 * hDisplay + d * (wDisplay / hDisplay) * hDisplay, 0.06 * digitBackW,
						0.06 * digitBackW, led3Border, c);
	
				d += 0.031;
				}
	
			tdm.setAlignment(TextDrawManager.ALIGNMENT_RIGHT);
	
			// Waarden
			tdm.setFormatter(TextDrawManager.FORMAT_NODECIMALS);
			tdm.drawTextAscentOnly(g2d, tdm.number2Text(cid.acInVoltage) + " V", (int) digitBack1X, (int) (digitBack1Y + 0.05 * digitBackH), (int) (0.95 * digitBackW), (int) (0.4 * digitBackH));
			tdm.setFormatter(TextDrawManager.FORMAT_1DECIMAL);
			tdm.drawTextAscentOnly(g2d, tdm.number2Text(cid.acInCurrent) + " A", (int) digitBack1X, (int) (digitBack1Y + 0.55 * digitBackH), (int) (0.95 * digitBackW), (int) (0.4 * digitBackH));
	
			// Tweede deel	
			tdm.setFormatter(TextDrawManager.FORMAT_NODECIMALS);
			tdm.drawTextAscentOnly(g2d, tdm.number2Text(cid.acOutVoltage) + " V", (int) digitBack2X, (int) (digitBack2Y + 0.05 * digitBackH), (int) (0.95 * digitBackW), (int) (0.4 * digitBackH));
			tdm.setFormatter(TextDrawManager.FORMAT_1DECIMAL);
			tdm.drawTextAscentOnly(g2d, tdm.number2Text(cid.acOutCurrent) + " A", (int) digitBack2X, (int) (digitBack2Y + 0.55 * digitBackH), (int) (0.95 * digitBackW), (int) (0.4 * digitBackH));
	
			tdm.setFormatter(TextDrawManager.FORMAT_1DECIMAL);
			tdm.drawTextAscentOnly(g2d, tdm.number2Text(cid.batteryVoltage) + " V", (int) digitBack3X, (int) (digitBack3Y + 0.05 * digitBackH), (int) (0.95 * digitBackW), (int) (0.4 * digitBackH));
			// This call has no setFormatter of its own, so it keeps formatter 1 from the call
			// above. Reordering these calls changes how the battery current is formatted.
			tdm.drawTextAscentOnly(g2d, tdm.number2Text(cid.batteryCurrent) + " A", (int) digitBack3X, (int) (digitBack3Y + 0.55 * digitBackH), (int) (0.95 * digitBackW), (int) (0.4 * digitBackH));
			}
	
		}
	
	@Override
	public void drawDigitalValueMastervoltMassCharger(Graphics2D g2d, TextDrawManager tdm, String sDeviceStatus, String sChargerStatus, ChargerInverterData cid, int _w, int _h, int iDataServer) 
		{	
		double xDisplay 	= getXDisplay(_w, _h);
		double yDisplay 	= getYDisplay(_w, _h);
		double wDisplay 	= getWDisplay(_w, _h);
		double hDisplay 	= getHDisplay(_w, _h);
	
		// The arc is scaled by edge / 4.0. An edge of 4 gives the same 0.025 * wDisplay arc as the
		// Combi panel.
		double arcw = edge/4.0 * 0.025 * wDisplay;
		
		double 	sideoffsetfactorX	= 0.01; 
		double 	sideoffsetfactorY		= 0.015;
	
	
		// The 0.98 width plus the two 0.01 margins spans the full display width.
		double	digitBack0W				=	 0.98 * wDisplay;
		double	digitBack0H				=  0.30 * hDisplay;
	
		double	digitBack1W				=  0.45 * wDisplay;
		double	digitBack1H				=  0.30 * hDisplay;
	
		double	digitBack2W				=  0.45 * wDisplay;
		double	digitBack2H				=  0.30 * hDisplay;
	
		double	digitBack3W				=  0.45 * wDisplay;
		double	digitBack3H				=  0.30 * hDisplay;
	
		double	digitBack4W				=  0.45 * wDisplay;
		double	digitBack4H				=  0.30 * hDisplay;
	
		double digitBack0X = xDisplay + sideoffsetfactorX * wDisplay;
		double digitBack0Y = yDisplay + sideoffsetfactorY * hDisplay;
	
		double digitBack1X 	= xDisplay + sideoffsetfactorX * wDisplay;
		// Boxes 1 and 2 are centred vertically. Boxes 3 and 4 sit against the bottom margin and
		// are drawn as outlined, filled panels.
		double digitBack1Y 	= yDisplay + 0.5*hDisplay - 0.5*digitBack1H;
	
		double digitBack2X = xDisplay + (wDisplay - digitBack2W - sideoffsetfactorX* wDisplay);
		double digitBack2Y = yDisplay + 0.5*hDisplay - 0.5*digitBack2H;
	
		double digitBack3X = xDisplay + sideoffsetfactorX * wDisplay;
		double digitBack3Y = yDisplay + (hDisplay - digitBack3H - sideoffsetfactorY* hDisplay);
	
		double digitBack4X = xDisplay + (wDisplay - digitBack4W - sideoffsetfactorX* wDisplay);
		double digitBack4Y = yDisplay + (hDisplay - digitBack4H - sideoffsetfactorY* hDisplay);
	
		g2d.setStroke(STROKE_10_BUTT);
	
		// Teken de achtergrond
		g2d.setColor(skinColors.getDigitBack());
		g2d.fillRoundRect	((int)digitBack0X, (int)digitBack0Y, (int)digitBack0W, (int)digitBack0H, (int)arcw, (int)arcw);
		g2d.fillRoundRect	((int)digitBack1X, (int)digitBack1Y, (int)digitBack1W, (int)digitBack1H, (int)arcw, (int)arcw);
		g2d.fillRoundRect	((int)digitBack2X, (int)digitBack2Y, (int)digitBack2W, (int)digitBack2H, (int)arcw, (int)arcw);
	
		// Teken de border er omheen
		g2d.setColor(skinColors.getButtonBack2());
		g2d.drawRoundRect((int)digitBack3X, (int)digitBack3Y, (int)digitBack3W, (int)digitBack3H, (int)arcw, (int)arcw);
		g2d.drawRoundRect((int)digitBack4X, (int)digitBack4Y, (int)digitBack4W, (int)digitBack4H, (int)arcw, (int)arcw);
		g2d.setColor(skinColors.getButtonBack2());
		g2d.fillRoundRect((int)(digitBack3X+3), (int)(digitBack3Y+3), (int)(digitBack3W-5), (int)(digitBack3H-5), (int)(0.8*arcw), (int)(0.8*arcw));
		g2d.fillRoundRect((int)(digitBack4X+3), (int)(digitBack4Y+3), (int)(digitBack4W-5), (int)(digitBack4H-5), (int)(0.8*arcw), (int)(0.8*arcw));
	
	
		// Labels
		tdm.setColor(skinColors.colorDigitText);
		tdm.setAlignment(TextDrawManager.ALIGNMENT_LEFT);
		
		// Label heights follow box 0's height (20%, status text 26%). The status values start at
		// 42% of the width so they clear these labels. The labels are drawn even for the data
		// server. Only the values below are skipped.
		tdm.drawTextOnSpot(g2d, "device status:", (int) (digitBack0H * 0.20), (int) (digitBack0X + 0.02 * digitBack0W), (int) (digitBack0Y + 0.24 * digitBack0H), 0.0);
		tdm.drawTextOnSpot(g2d, "charger status:", (int) (digitBack0H * 0.20), (int) (digitBack0X + 0.02 * digitBack0W), (int) (digitBack0Y + 0.68 * digitBack0H), 0.0);
	
		tdm.drawTextOnSpot(g2d, "Voltage", (int) (digitBack1H * 0.28), (int) (digitBack1X + 0.05 * digitBack1W), (int) (digitBack1Y + 0.20 * digitBack1H), 0.0);
		tdm.drawTextOnSpot(g2d, "Current", (int) (digitBack2H * 0.28), (int) (digitBack2X + 0.05 * digitBack2W), (int) (digitBack2Y + 0.20 * digitBack2H), 0.0);
	
		// Status en waarden alleen tekenen als er niet voor de dataserver getekend wordt
		if(cid.bDraw4DataServer == false)
			{
			tdm.drawTextOnSpot(g2d, sDeviceStatus, (int) (digitBack0H * 0.26), (int) (digitBack0X + 0.42 * digitBack0W), (int) (digitBack0Y + 0.24 * digitBack0H), 0.0);
			tdm.drawTextOnSpot(g2d, sChargerStatus, (int) (digitBack0H * 0.26), (int) (digitBack0X + 0.42 * digitBack0W), (int) (digitBack0Y + 0.68 * digitBack0H), 0.0);

			tdm.setAlignment(TextDrawManager.ALIGNMENT_RIGHT);
	
	
			// Waarden
			tdm.setFormatter(TextDrawManager.FORMAT_1DECIMAL);
			tdm.drawTextAscentOnly(g2d, tdm.number2Text(cid.batteryVoltage) + " V", (int) digitBack1X, (int) (digitBack1Y + 0.5 * digitBack1H), (int) (0.95 * digitBack1W), (int) (0.4 * digitBack1H));
	
			tdm.drawTextAscentOnly(g2d, tdm.number2Text(cid.batteryCurrent) + " A", (int) digitBack2X, (int) (digitBack2Y + 0.5 * digitBack2H), (int) (0.95 * digitBack2W), (int) (0.4 * digitBack2H));
			}
		}
	
	@Override
	public void drawDigitalValueMastervoltMassSineInverter(Graphics2D g2d, TextDrawManager tdm, String sDeviceStatus, ChargerInverterData cid, int _w, int _h, int iDataServer) 
		{		
		double xDisplay = getXDisplay(_w, _h);
		double yDisplay = getYDisplay(_w, _h);
		double wDisplay = getWDisplay(_w, _h);
		double hDisplay = getHDisplay(_w, _h);
	
		double arcw = edge/4.0 * 0.025 * wDisplay;
	
		double 	sideoffsetfactorX	= 0.01; 
		double 	sideoffsetfactorY		= 0.015;
	
	
		double	digitBack0W				=	 0.98 * wDisplay;
		double	digitBack0H				=  0.30 * hDisplay;
	
		double	digitBack4W				=  0.45 * wDisplay;
		double	digitBack4H				=  0.30 * hDisplay;
	
		double digitBack0X = xDisplay + sideoffsetfactorX * wDisplay;
		double digitBack0Y = yDisplay + sideoffsetfactorY * hDisplay;
		
		// The box is centred horizontally: 0.5 - 0.225 puts its left edge at 27.5% of the width.
		// With a top at 57% and a height of 30%, it ends at 87% of the display height.
		double digitBack4X = xDisplay + (0.5 * wDisplay - 0.5 * digitBack4W);
		double digitBack4Y = yDisplay + (0.57 * hDisplay);
	
		g2d.setStroke(STROKE_10_BUTT);
	
		// Teken de achtergrond
		g2d.setColor(skinColors.getDigitBack());
		g2d.fillRoundRect	((int)digitBack0X, (int)digitBack0Y, (int)digitBack0W, (int)digitBack0H, (int)arcw, (int)arcw);
	
		// Teken de border er omheen
		g2d.setColor(skinColors.getButtonBack2());
		g2d.drawRoundRect((int)digitBack4X, (int)digitBack4Y, (int)digitBack4W, (int)digitBack4H, (int)arcw, (int)arcw);
		g2d.setColor(skinColors.getButtonBack2());
		g2d.fillRoundRect((int)(digitBack4X+3), (int)(digitBack4Y+3), (int)(digitBack4W-5), (int)(digitBack4H-5), (int)(0.8*arcw), (int)(0.8*arcw));
	
		tdm.setColor(skinColors.colorDigitText);
		
		// Status alleen tekenen als er niet voor de dataserver getekend wordt
		if (cid.bDraw4DataServer == false)
			{
			// In this panel the "device status:" label is skipped for the data server along with
			// its value.
			tdm.setAlignment(TextDrawManager.ALIGNMENT_CENTER);	
			tdm.drawTextOnSpot(g2d, "device status:", (int) (digitBack0H * 0.20), (int) (digitBack0X + 0.5 * digitBack0W), (int) (digitBack0Y + 0.24 * digitBack0H), 0.0);
			tdm.drawTextOnSpot(g2d, sDeviceStatus, (int) (digitBack0H * 0.26), (int) (digitBack0X + 0.5 * digitBack0W), (int) (digitBack0Y + 0.62 * digitBack0H), 0.0);
			}
	
		}	
	
	@Override
	public BufferedImage drawDigitalBackgroundMastervoltAlphaProII(TextDrawManager tdm, int _w, int _h)
		{
		// The image is returned blank: a new TYPE_INT_ARGB image starts fully transparent. A width
		// or height of zero or less makes the constructor throw IllegalArgumentException.
		BufferedImage biImage = new BufferedImage(_w, _h, BufferedImage.TYPE_INT_ARGB); 
		
		return(biImage);
		}	

	@Override
	public BufferedImage drawDigitalBackgroundMastervoltACPowerAnalyser(TextDrawManager tdm, int _w, int _h)
		{
		// The image is returned blank and fully transparent. A width or height of zero or less
		// makes the constructor throw IllegalArgumentException.
		BufferedImage biImage = new BufferedImage(_w, _h, BufferedImage.TYPE_INT_ARGB); 
		
		return(biImage);
		}	

/*
 * Builds static backgrounds for the digital device screens: the device image, the frames of up to
 * three value boxes, icons and unit labels. Boxes are numbered 1 to 3 from top to bottom.
 */

    /**
	 * 
	 * Draw functions for power control devices
	 * 
	 */

    @Override
    public BufferedImage drawDigitalBackgroundWPACPowerCube(TextDrawManager tdm, int _w, int _h, boolean bSimpleMode, boolean bHideInverterButton) {
        // A width or height of zero or less makes this constructor throw before the try block, so
        // that exception does reach the caller.
        BufferedImage biImage = new BufferedImage(_w, _h, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g2d = biImage.createGraphics();

        try {
            // The graphics returned here is the one disposed in finally, so keep the reassignment.
            g2d = CommonDrawFunctions.setRenderingHints(g2d);

            double xDisplay = getXDisplay(_w, _h);
            double yDisplay = getYDisplayNoOffsets(_w, _h);
            double wDisplay = getWDisplay(_w, _h);
            double hDisplay = getHDisplayNoOffsets(_w, _h);

            double sPowerCube = (wDisplay * 0.60d);
            // The cube starts 0.132 * wDisplay left of the display and ends at 0.468 * wDisplay.
            // This overlaps the boxes, which start at 0.37 * wDisplay, so the cube must be drawn
            // before the frames to stay underneath them.
            double xPowerCube = xDisplay - (sPowerCube * 0.22d);
            // The factor 0.48 instead of 0.5 places the cube just above vertical centre.
            double yPowerCube = yDisplay + (hDisplay - sPowerCube) * 0.48d;

            // All box sizes and offsets scale with wDisplay, not hDisplay. With wDisplay = 400,
            // boxes are 248 x 70 at y offsets 36, 124 and 216, leaving gaps of 18 and 22.
            double digitBackW = wDisplay * 0.62d;
            double digitBackH = wDisplay * 0.175d;

            double digitBack1Y = yDisplay + (0.09d * wDisplay);
            double digitBack2Y = yDisplay + (0.31d * wDisplay);
            double digitBack3Y = yDisplay + (0.54d * wDisplay);

            // Boxes end at 0.99 * wDisplay, to the right of the cube.
            double digitBack1X = xDisplay + (0.37d * wDisplay);
            double digitBack2X = xDisplay + (0.37d * wDisplay);
            double digitBack3X = xDisplay + (0.37d * wDisplay);

            // Draw Powercube

            BufferedImage powercubeImage = KlokkenBuffer.getInstance()
                    .getIcon("icon-powercube-whisperpower.png", (int) sPowerCube, skinColors.colorSliderBack);

            g2d.drawImage(powercubeImage, null, (int) xPowerCube, (int) yPowerCube);

            g2d.setStroke(STROKE_10_SQUARE);
            g2d.setColor(skinColors.colorKaderLine2);

            g2d.drawRect((int) digitBack1X, (int) digitBack1Y, (int) digitBackW, (int) digitBackH);
            // Als de inverter aanzet button verborgen is displayen we deze ookniet meer.
            if (!bHideInverterButton) {
                // Box 2 never gets an icon or unit text here; only its frame depends on
                // bHideInverterButton.
                g2d.drawRect((int) digitBack2X, (int) digitBack2Y, (int) digitBackW, (int) digitBackH);
            }
            // Box 3 exists only in full mode; its icon and "V" below follow the same rule.
            if (!bSimpleMode) {
                g2d.drawRect((int) digitBack3X, (int) digitBack3Y, (int) digitBackW, (int) digitBackH);
            }

            // netspanningsicoontje
            BufferedImage outletImage = KlokkenBuffer.getInstance()
                    .getIcon("icon-outlet.png", (int) (digitBackH * 0.80d), skinColors.colorSliderFront1);
            // Icons are 80% of box height and inset 0.15 and 0.10 of box height, so they fill the
            // middle of the box's left side.
            g2d.drawImage(outletImage, null, (int) (digitBack1X + (0.15d * digitBackH)),
                    (int) (digitBack1Y + (0.10d * digitBackH)));

            if (!bSimpleMode) {
                // Batterijicoontje 2
                BufferedImage battery2Image = KlokkenBuffer.getInstance()
                        .getIcon("icon-battery2.png", (int) (digitBackH * 0.80d), skinColors.colorSliderFront1);
                g2d.drawImage(battery2Image, null, (int) (digitBack3X + (0.15d * digitBackH)),
                        (int) (digitBack3Y + (0.10d * digitBackH)));
            }

            tdm.setColor(skinColors.colorUnitText);
            tdm.setAlignment(TextDrawManager.ALIGNMENT_LEFT);
            // "V" sits on the upper line (0.28 of box height) and "A" on the lower line (0.72),
            // both near the right edge at 0.87 of box width.
            tdm.drawTextOnlyAscentOnSpot(g2d, "V", (int) (0.30d * digitBackH),
                    (int) (digitBack1X + (0.87d * digitBackW)), (int) (digitBack1Y + (0.28d * digitBackH)), 0.0d);
            tdm.drawTextOnlyAscentOnSpot(g2d, "A", (int) (0.30d * digitBackH),
                    (int) (digitBack1X + (0.87d * digitBackW)), (int) (digitBack1Y + (0.72d * digitBackH)), 0.0d);

            if (!bSimpleMode) {
                tdm.drawTextOnlyAscentOnSpot(g2d, "V", (int) (0.30d * digitBackH),
                        (int) (digitBack3X + (0.87d * digitBackW)), (int) (digitBack3Y + (0.28d * digitBackH)), 0.0d);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            g2d.dispose();
            // Returning from finally means the caller always gets this image, even when drawing
            // stopped partway; any exception thrown in the try block is printed and never reaches
            // the caller.
            return biImage;
        }
    }

    @Override
    public BufferedImage drawDigitalBackgroundWPDCPowerCube(TextDrawManager tdm, int _w, int _h, boolean bSimpleMode,
            boolean bShowGeneratorInfo) {
        BufferedImage biImage = new BufferedImage(_w, _h, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g2d = biImage.createGraphics();

        try {
            g2d = CommonDrawFunctions.setRenderingHints(g2d);

            double xDisplay = getXDisplay(_w, _h);
            double yDisplay = getYDisplayNoOffsets(_w, _h);
            double wDisplay = getWDisplay(_w, _h);
            double hDisplay = getHDisplayNoOffsets(_w, _h);

            double sPowerCube = (wDisplay * 0.60d);
            // This mirrors the AC layout. The cube runs from 0.532 to 1.132 of wDisplay, so it
            // sticks out right of the display and sits under boxes that end at 0.63.
            double xPowerCube = xDisplay + wDisplay - (sPowerCube * 0.78d);
            double yPowerCube = yDisplay + (hDisplay - sPowerCube) * 0.48d;

            double digitBackW = wDisplay * 0.62d;
            double digitBackH = wDisplay * 0.175d;

            double digitBack1Y = yDisplay + (0.09d * wDisplay);
            double digitBack2Y = yDisplay + (0.31d * wDisplay);
            double digitBack3Y = yDisplay + (0.54d * wDisplay);

            double digitBack1X = xDisplay + (0.01d * wDisplay);
            double digitBack2X = xDisplay + (0.01d * wDisplay);
            double digitBack3X = xDisplay + (0.01d * wDisplay);

            // Draw Powercube

            BufferedImage powercubeImage = KlokkenBuffer.getInstance()
                    .getIcon("icon-powercube-whisperpower.png", (int) sPowerCube, skinColors.colorSliderBack);

            g2d.drawImage(powercubeImage, null, (int) xPowerCube, (int) yPowerCube);

            g2d.setStroke(STROKE_10_SQUARE);
            g2d.setColor(skinColors.colorKaderLine2);

            g2d.drawRect((int) digitBack1X, (int) digitBack1Y, (int) digitBackW, (int) digitBackH);
            g2d.drawRect((int) digitBack2X, (int) digitBack2Y, (int) digitBackW, (int) digitBackH);

            // Box 3 is drawn whenever generator info is shown, even in simple mode. Only simple
            // mode without generator info leaves it out.
            if (bShowGeneratorInfo) {
                g2d.drawRect((int) digitBack3X, (int) digitBack3Y, (int) digitBackW, (int) digitBackH);
            } else if (!bSimpleMode) {
                g2d.drawRect((int) digitBack3X, (int) digitBack3Y, (int) digitBackW, (int) digitBackH);
            }

            // ACCU ICOON

            if (!bSimpleMode && !bShowGeneratorInfo) {
                // Batterijicoontje 2
                BufferedImage battery2Image = KlokkenBuffer.getInstance()
                        .getIcon("icon-battery2.png", (int) (digitBackH * 0.80d), skinColors.colorSliderFront1);
                g2d.drawImage(battery2Image, null, (int) (digitBack3X + (0.15d * digitBackH)),
                        (int) (digitBack3Y + (0.10d * digitBackH)));
            } else if (bSimpleMode && bShowGeneratorInfo) {
                BufferedImage battery2Image = KlokkenBuffer.getInstance()
                        .getIcon("icon-generator.png", (int) (digitBackH * 0.80d), skinColors.colorSliderFront1);
                g2d.drawImage(battery2Image, null, (int) (digitBack3X + (0.15d * digitBackH)),
                        (int) (digitBack3Y + (0.10d * digitBackH)));
            }

            // UNIT TEXT

            tdm.setColor(skinColors.colorUnitText);
            tdm.setAlignment(TextDrawManager.ALIGNMENT_LEFT);
            tdm.drawTextOnlyAscentOnSpot(g2d, "V", (int) (0.30d * digitBackH),
                    (int) (digitBack1X + (0.87d * digitBackW)), (int) (digitBack1Y + (0.28d * digitBackH)), 0.0d);
            tdm.drawTextOnlyAscentOnSpot(g2d, "A", (int) (0.30d * digitBackH),
                    (int) (digitBack1X + (0.87d * digitBackW)), (int) (digitBack1Y + (0.72d * digitBackH)), 0.0d);

            // These branches must match the box 3 condition above. Simple mode without generator
            // info draws nothing here, because that box is absent.
            if (!bSimpleMode && !bShowGeneratorInfo) {

                tdm.drawTextOnlyAscentOnSpot(g2d, "V", (int) (0.30d * digitBackH),
                        (int) (digitBack3X + (0.87d * digitBackW)), (int) (digitBack3Y + (0.28d * digitBackH)), 0.0d);
                tdm.drawTextOnlyAscentOnSpot(g2d, "A", (int) (0.30d * digitBackH),
                        (int) (digitBack3X + (0.87d * digitBackW)), (int) (digitBack3Y + (0.72d * digitBackH)), 0.0d);

            } else if (bSimpleMode && bShowGeneratorInfo) {

                tdm.drawTextOnlyAscentOnSpot(g2d, "%", (int) (0.30d * digitBackH),
                        (int) (digitBack3X + (0.87d * digitBackW)), (int) (digitBack3Y + (0.28d * digitBackH)), 0.0d);
                // "RPM" starts at 0.75 instead of 0.87 to leave room for three characters.
                tdm.drawTextOnlyAscentOnSpot(g2d, "RPM", (int) (0.30d * digitBackH),
                        (int) (digitBack3X + (0.75d * digitBackW)), (int) (digitBack3Y + (0.72d * digitBackH)), 0.0d);

            } else if (!bSimpleMode && bShowGeneratorInfo) {

                // V/A move left to 0.35 of box width so %/RPM fit on the right half of the same
                // box.
                tdm.drawTextOnlyAscentOnSpot(g2d, "V", (int) (0.30d * digitBackH),
                        (int) (digitBack3X + (0.35d * digitBackW)), (int) (digitBack3Y + (0.28d * digitBackH)), 0.0d);
                tdm.drawTextOnlyAscentOnSpot(g2d, "A", (int) (0.30d * digitBackH),
                        (int) (digitBack3X + (0.35d * digitBackW)), (int) (digitBack3Y + (0.72d * digitBackH)), 0.0d);

                tdm.drawTextOnlyAscentOnSpot(g2d, "%", (int) (0.30d * digitBackH),
                        (int) (digitBack3X + (0.87d * digitBackW)), (int) (digitBack3Y + (0.28d * digitBackH)), 0.0d);
                tdm.drawTextOnlyAscentOnSpot(g2d, "RPM", (int) (0.30d * digitBackH),
                        (int) (digitBack3X + (0.75d * digitBackW)), (int) (digitBack3Y + (0.72d * digitBackH)), 0.0d);

            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            g2d.dispose();
            return biImage;
        }
    }

    @Override
    public BufferedImage drawDigitalBackgroundVictronSkylla(TextDrawManager tdm, int _w, int _h,
            boolean bHideCurrentLimitAdjust, boolean bHideSystemStateAdjust) {

        BufferedImage biImage = new BufferedImage(_w, _h, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g2d = biImage.createGraphics();

        try {
            g2d = CommonDrawFunctions.setRenderingHints(g2d);

            double xDisplay = getXDisplay(_w, _h);
            double yDisplay = getYDisplayNoOffsets(_w, _h);
            double wDisplay = getWDisplay(_w, _h);
            double hDisplay = getHDisplayNoOffsets(_w, _h);

            double digitBackW = wDisplay * 0.62d;
            double digitBackH = wDisplay * 0.175d;

            double digitBack1Y = yDisplay + (0.09d * wDisplay);
            double digitBack2Y = yDisplay + (0.31d * wDisplay);
            double digitBack3Y = yDisplay + (0.54d * wDisplay);

            double digitBack1X = xDisplay + (0.01d * wDisplay);
            double digitBack2X = xDisplay + (0.01d * wDisplay);
            double digitBack3X = xDisplay + (0.01d * wDisplay);

            // The image takes the full width left beside the boxes: with _w = 500 and wDisplay =
            // 400, digitBackW = 248, so the image is 252 wide and square. This uses _w, not
            // wDisplay, so it ignores xDisplay.
            double sVictronSkylla = _w - digitBackW;
            // This reduces to digitBackW, so the image starts at x = 248 in image coordinates in
            // the example above, not relative to xDisplay.
            double xVictronSkylla = _w - sVictronSkylla;
            // When the image is taller than hDisplay, (hDisplay - sVictronSkylla) is negative and
            // the image starts above yDisplay.
            double yVictronSkylla = yDisplay + (hDisplay - sVictronSkylla) * 0.48d;

            // Loaded once because it goes in either box 3 or box 2 below.
            BufferedImage battery2Image = KlokkenBuffer.getInstance()
                    .getIcon("icon-battery2.png", (int) (digitBackH * 0.80d), skinColors.colorSliderFront1);

            BufferedImage powercubeImage = KlokkenBuffer.getInstance()
                    .getIcon("icon-omvormer-victron.png", (int) sVictronSkylla, skinColors.colorSliderBack);

            g2d.drawImage(powercubeImage, null, (int) xVictronSkylla, (int) yVictronSkylla);

            g2d.setStroke(STROKE_10_SQUARE);
            g2d.setColor(skinColors.colorKaderLine2);
            g2d.drawRect((int) digitBack1X, (int) digitBack1Y, (int) digitBackW, (int) digitBackH);

            g2d.drawRect((int) digitBack2X, (int) digitBack2Y, (int) digitBackW, (int) digitBackH);

            // When current-limit adjust is hidden, box 3 is left out and the battery content moves
            // up into box 2.
            if (!bHideCurrentLimitAdjust) {
                g2d.drawRect((int) digitBack3X, (int) digitBack3Y, (int) digitBackW, (int) digitBackH);
                g2d.drawImage(battery2Image, null, (int) (digitBack3X + (0.15d * digitBackH)),
                        (int) (digitBack3Y + (0.10d * digitBackH)));
            } else {
                g2d.drawImage(battery2Image, null, (int) (digitBack2X + (0.15d * digitBackH)),
                        (int) (digitBack2Y + (0.10d * digitBackH)));
            }

            tdm.setColor(skinColors.colorUnitText);
            tdm.setAlignment(TextDrawManager.ALIGNMENT_LEFT);
            // Box 1 shows only "A", on the lower line.
            tdm.drawTextOnlyAscentOnSpot(g2d, "A", (int) (0.30d * digitBackH),
                    (int) (digitBack1X + (0.87d * digitBackW)), (int) (digitBack1Y + (0.72d * digitBackH)), 0.0d);

            if (!bHideCurrentLimitAdjust) {

                tdm.drawTextOnlyAscentOnSpot(g2d, "V", (int) (0.30d * digitBackH),
                        (int) (digitBack3X + (0.87d * digitBackW)), (int) (digitBack3Y + (0.28d * digitBackH)), 0.0d);
                tdm.drawTextOnlyAscentOnSpot(g2d, "A", (int) (0.30d * digitBackH),
                        (int) (digitBack3X + (0.87d * digitBackW)), (int) (digitBack3Y + (0.72d * digitBackH)), 0.0d);

            } else {
                tdm.drawTextOnlyAscentOnSpot(g2d, "V", (int) (0.30d * digitBackH),
                        (int) (digitBack2X + (0.87d * digitBackW)), (int) (digitBack2Y + (0.28d * digitBackH)), 0.0d);
                tdm.drawTextOnlyAscentOnSpot(g2d, "A", (int) (0.30d * digitBackH),
                        (int) (digitBack2X + (0.87d * digitBackW)), (int) (digitBack2Y + (0.72d * digitBackH)), 0.0d);
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            g2d.dispose();
            return biImage;
        }
    }

    @Override
    public BufferedImage drawDigitalBackgroundWPBCSupremePro(TextDrawManager tdm, int _w, int _h, boolean bSimpleMode,
            boolean bShowGeneratorInfo, boolean bHideCurrentLimitAdjust) {
        BufferedImage biImage = new BufferedImage(_w, _h, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g2d = biImage.createGraphics();

        try {
            g2d = CommonDrawFunctions.setRenderingHints(g2d);

            double xDisplay = getXDisplay(_w, _h);
            double yDisplay = getYDisplayNoOffsets(_w, _h);
            double wDisplay = getWDisplay(_w, _h);
            double hDisplay = getHDisplayNoOffsets(_w, _h);

            double sPowerCube = (wDisplay * 0.60d);
            double xPowerCube = xDisplay + wDisplay - (sPowerCube * 0.78d);
            double yPowerCube = yDisplay + (hDisplay - sPowerCube) * 0.48d;

            double digitBackW = wDisplay * 0.62d;
            double digitBackH = wDisplay * 0.175d;

            double digitBack1Y = yDisplay + (0.09d * wDisplay);
            double digitBack2Y = yDisplay + (0.31d * wDisplay);
            double digitBack3Y = yDisplay + (0.54d * wDisplay);

            double digitBack1X = xDisplay + (0.01d * wDisplay);
            double digitBack2X = xDisplay + (0.01d * wDisplay);
            double digitBack3X = xDisplay + (0.01d * wDisplay);

            // Draw Powercube

            BufferedImage powercubeImage = KlokkenBuffer.getInstance()
                    .getIcon("icon-powercube-whisperpower.png", (int) sPowerCube, skinColors.colorSliderBack);

            g2d.drawImage(powercubeImage, null, (int) xPowerCube, (int) yPowerCube);

            g2d.setStroke(STROKE_10_SQUARE);
            g2d.setColor(skinColors.colorKaderLine2);
            g2d.drawRect((int) digitBack1X, (int) digitBack1Y, (int) digitBackW, (int) digitBackH);
            // Only the frame of box 2 depends on this flag; box 2 gets no icon or text.
            if (!bHideCurrentLimitAdjust) {
                g2d.drawRect((int) digitBack2X, (int) digitBack2Y, (int) digitBackW, (int) digitBackH);
            }

            // Generator info takes precedence over simple mode, as in the DC layout.
            if (bShowGeneratorInfo) {
                g2d.drawRect((int) digitBack3X, (int) digitBack3Y, (int) digitBackW, (int) digitBackH);
            } else if (!bSimpleMode) {
                g2d.drawRect((int) digitBack3X, (int) digitBack3Y, (int) digitBackW, (int) digitBackH);
            }

            // SPANNING ICOON

            BufferedImage shoreImage = KlokkenBuffer.getInstance()
                    .getIcon("icon-shorepower.png", (int) (digitBackH * 0.80d), skinColors.colorSliderFront1);
            g2d.drawImage(shoreImage, null, (int) (digitBack1X + (0.15d * digitBackH)),
                    (int) (digitBack1Y + (0.10d * digitBackH)));

            // ACCU ICOON

            if (!bShowGeneratorInfo && !bSimpleMode) {
                // Batterijicoontje 2
                BufferedImage battery2Image = KlokkenBuffer.getInstance()
                        .getIcon("icon-battery2.png", (int) (digitBackH * 0.80d), skinColors.colorSliderFront1);
                g2d.drawImage(battery2Image, null, (int) (digitBack3X + (0.15d * digitBackH)),
                        (int) (digitBack3Y + (0.10d * digitBackH)));

            }

            // UNIT TEXT

            tdm.setColor(skinColors.colorUnitText);
            tdm.setAlignment(TextDrawManager.ALIGNMENT_LEFT);
            tdm.drawTextOnlyAscentOnSpot(g2d, "V", (int) (0.30d * digitBackH),
                    (int) (digitBack1X + (0.87d * digitBackW)), (int) (digitBack1Y + (0.28d * digitBackH)), 0.0d);
            tdm.drawTextOnlyAscentOnSpot(g2d, "A", (int) (0.30d * digitBackH),
                    (int) (digitBack1X + (0.87d * digitBackW)), (int) (digitBack1Y + (0.72d * digitBackH)), 0.0d);

            // Generator mode shows only %/RPM, and no V/A, in box 3.
            if (bShowGeneratorInfo) {

                tdm.drawTextOnlyAscentOnSpot(g2d, "%", (int) (0.30d * digitBackH),
                        (int) (digitBack3X + (0.87d * digitBackW)), (int) (digitBack3Y + (0.28d * digitBackH)), 0.0d);
                tdm.drawTextOnlyAscentOnSpot(g2d, "RPM", (int) (0.30d * digitBackH),
                        (int) (digitBack3X + (0.75d * digitBackW)), (int) (digitBack3Y + (0.72d * digitBackH)), 0.0d);

            } else if (!bSimpleMode) {

                tdm.drawTextOnlyAscentOnSpot(g2d, "V", (int) (0.30d * digitBackH),
                        (int) (digitBack3X + (0.87d * digitBackW)), (int) (digitBack3Y + (0.28d * digitBackH)), 0.0d);
                tdm.drawTextOnlyAscentOnSpot(g2d, "A", (int) (0.30d * digitBackH),
                        (int) (digitBack3X + (0.87d * digitBackW)), (int) (digitBack3Y + (0.72d * digitBackH)), 0.0d);

            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            g2d.dispose();
            return biImage;
        }
    }


	/**
	 * Draws up to three framed panels, each with a battery icon, the titles Voltage, Current and
	 * Output, and the units V, A and %. The result is a new ARGB image of _w by _h.
	 */
	@Override
	public BufferedImage drawDigitalBackgroundWPSupremeProSlave(TextDrawManager tdm, int _w, int _h, int iDrawCount,
			boolean bShowGeneratorInfo, boolean bHideCurrentLimitAdjust) {


		BufferedImage biImage = new BufferedImage(_w, _h, BufferedImage.TYPE_INT_ARGB);
		Graphics2D g2d = biImage.createGraphics();
		try
		{			
	    	
	        //rendering hints
	        g2d = CommonDrawFunctions.setRenderingHints(g2d);	  	        
	        
            double xDisplay = getXDisplay(_w, _h);
            double yDisplay = getYDisplayNoOffsets(_w, _h);
            
            double wDisplay = getWDisplay(_w, _h);
            double hDisplay = getHDisplayNoOffsets(_w, _h);
            
            
            //digit backgrounds
            double digitBackW = wDisplay * 0.980;
            // Panel height follows display width, not height, so panels keep their shape. With
            // wDisplay 200 each panel is 35 high, the tops sit 18, 62 and 108 below yDisplay, the
            // gaps are 9 and 11, and the last panel ends at 143.
            double digitBackH = wDisplay * 0.175;

            
            double digitBack1Y = yDisplay + wDisplay * 0.090;
            double digitBack2Y = yDisplay + wDisplay * 0.310;
            double digitBack3Y = yDisplay + wDisplay * 0.540;
            
            double digitBack1X = xDisplay + wDisplay * 0.010;
            double digitBack2X = xDisplay + wDisplay * 0.010;
            double digitBack3X = xDisplay + wDisplay * 0.010;
            
            //icons
            BufferedImage battery2Image = KlokkenBuffer.getInstance().getIcon("icon-battery2.png", (int) (0.8 * digitBackH), skinColors.colorSliderFront1);
            
            
            //draw backgrounds
            g2d.setStroke(STROKE_10_SQUARE);
            
            g2d.setColor(skinColors.colorKaderLine2);
            g2d.drawRect((int) digitBack1X, (int) digitBack1Y, (int) digitBackW, (int) digitBackH);
            
            // The icon is 0.8 of the panel height and offset by 0.1 of it, so it is centred
            // vertically. With a 35-high panel the icon is 28 high and starts about 3 below the
            // top.
            g2d.drawImage(battery2Image, null, (int) (digitBack1X + 0.150 * digitBackH), (int) (digitBack1Y + 0.100 * digitBackH));            
            
            tdm.setColor(skinColors.colorTitleText1);
            tdm.setAlignment(TextDrawManager.ALIGNMENT_LEFT);
            tdm.drawTextOnlyAscentOnSpot(g2d, "Voltage", (int) (0.250 * digitBackH), (int) (digitBack1X + 0.270 * digitBackW), (int) (digitBack1Y + 0.280 * digitBackH), 0);
            tdm.drawTextOnlyAscentOnSpot(g2d, "Current", (int) (0.250 * digitBackH), (int) (digitBack1X + 0.540 * digitBackW), (int) (digitBack1Y + 0.280 * digitBackH), 0);
            tdm.drawTextOnlyAscentOnSpot(g2d, "Output", (int) (0.250 * digitBackH), (int) (digitBack1X + 0.810 * digitBackW), (int) (digitBack1Y + 0.280 * digitBackH), 0);

            tdm.setColor(skinColors.colorUnitText);
            tdm.setAlignment(TextDrawManager.ALIGNMENT_LEFT);
			tdm.drawTextOnlyAscentOnSpot(g2d, "V", (int) (0.300 * digitBackH), (int) (digitBack1X + 0.400 * digitBackW), (int) (digitBack1Y + 0.720 * digitBackH), 0);
			tdm.setAlignment(TextDrawManager.ALIGNMENT_LEFT);
			tdm.drawTextOnlyAscentOnSpot(g2d, "A", (int) (0.300 * digitBackH), (int) (digitBack1X + 0.670 * digitBackW), (int) (digitBack1Y + 0.720 * digitBackH), 0);
			tdm.setAlignment(TextDrawManager.ALIGNMENT_LEFT);
			tdm.drawTextOnlyAscentOnSpot(g2d, "%", (int) (0.300 * digitBackH), (int) (digitBack1X + 0.920 * digitBackW), (int) (digitBack1Y + 0.720 * digitBackH), 0);
			
            // Only the first panel is unconditional, so an iDrawCount of 0 or less still draws one
            // panel; 2 adds the second, and any value of 3 or more draws all three.
            if (iDrawCount > 1) {
                g2d.setStroke(STROKE_10_SQUARE);
                
                g2d.setColor(skinColors.colorKaderLine2);
                g2d.drawRect((int) digitBack2X, (int) digitBack2Y, (int) digitBackW, (int) digitBackH);
                
                g2d.drawImage(battery2Image, null, (int) (digitBack2X + 0.150 * digitBackH), (int) (digitBack2Y + 0.100 * digitBackH));            
                
                tdm.setColor(skinColors.colorTitleText1);
                tdm.setAlignment(TextDrawManager.ALIGNMENT_LEFT);
                tdm.drawTextOnlyAscentOnSpot(g2d, "Voltage", (int) (0.250 * digitBackH), (int) (digitBack2X + 0.270 * digitBackW), (int) (digitBack2Y + 0.280 * digitBackH), 0);
                tdm.drawTextOnlyAscentOnSpot(g2d, "Current", (int) (0.250 * digitBackH), (int) (digitBack2X + 0.540 * digitBackW), (int) (digitBack2Y + 0.280 * digitBackH), 0);
                tdm.drawTextOnlyAscentOnSpot(g2d, "Output", (int) (0.250 * digitBackH), (int) (digitBack2X + 0.810 * digitBackW), (int) (digitBack2Y + 0.280 * digitBackH), 0);

                tdm.setColor(skinColors.colorUnitText);
                tdm.setAlignment(TextDrawManager.ALIGNMENT_LEFT);
    			tdm.drawTextOnlyAscentOnSpot(g2d, "V", (int) (0.300 * digitBackH), (int) (digitBack2X + 0.400 * digitBackW), (int) (digitBack2Y + 0.720 * digitBackH), 0);
    			tdm.drawTextOnlyAscentOnSpot(g2d, "A", (int) (0.300 * digitBackH), (int) (digitBack2X + 0.670 * digitBackW), (int) (digitBack2Y + 0.720 * digitBackH), 0);
    			tdm.drawTextOnlyAscentOnSpot(g2d, "%", (int) (0.300 * digitBackH), (int) (digitBack2X + 0.920 * digitBackW), (int) (digitBack2Y + 0.720 * digitBackH), 0);
    			
            }
            if (iDrawCount > 2) {
                g2d.setStroke(STROKE_10_SQUARE);
                
                g2d.setColor(skinColors.colorKaderLine2);
                g2d.drawRect((int) digitBack3X, (int) digitBack3Y, (int) digitBackW, (int) digitBackH);
                
                g2d.drawImage(battery2Image, null, (int) (digitBack3X + 0.150 * digitBackH), (int) (digitBack3Y + 0.100 * digitBackH));            
                
                tdm.setColor(skinColors.colorTitleText1);
                tdm.setAlignment(TextDrawManager.ALIGNMENT_LEFT);
                tdm.drawTextOnlyAscentOnSpot(g2d, "Voltage", (int) (0.250 * digitBackH), (int) (digitBack3X + 0.270 * digitBackW), (int) (digitBack3Y + 0.280 * digitBackH), 0);
                tdm.drawTextOnlyAscentOnSpot(g2d, "Current", (int) (0.250 * digitBackH), (int) (digitBack3X + 0.540 * digitBackW), (int) (digitBack3Y + 0.280 * digitBackH), 0);
                tdm.drawTextOnlyAscentOnSpot(g2d, "Output", (int) (0.250 * digitBackH), (int) (digitBack3X + 0.810 * digitBackW), (int) (digitBack3Y + 0.280 * digitBackH), 0);

                tdm.setColor(skinColors.colorUnitText);
                tdm.setAlignment(TextDrawManager.ALIGNMENT_LEFT);
    			tdm.drawTextOnlyAscentOnSpot(g2d, "V", (int) (0.300 * digitBackH), (int) (digitBack3X + 0.400 * digitBackW), (int) (digitBack3Y + 0.720 * digitBackH), 0);
    			tdm.drawTextOnlyAscentOnSpot(g2d, "A", (int) (0.300 * digitBackH), (int) (digitBack3X + 0.670 * digitBackW), (int) (digitBack3Y + 0.720 * digitBackH), 0);
    			tdm.drawTextOnlyAscentOnSpot(g2d, "%", (int) (0.300 * digitBackH), (int) (digitBack3X + 0.920 * digitBackW), (int) (digitBack3Y + 0.720 * digitBackH), 0);
    			
            }
            
	        			
		}
		catch (Exception e)
		{
			// Any failure is printed and the image drawn so far is still returned, so callers get
			// a partly drawn or blank image rather than an exception.
			e.printStackTrace();			
		}
		finally
		{

			// Runs on failure too, and disposes the context that setRenderingHints returned.
			g2d.dispose();
		}
		
		return biImage;
		
	}
	
	
	
	/**
	 * Draws the power cube picture on the left with up to three panels to its right. bSimpleMode
	 * drops the third panel and bHideInverterButton the second.
	 */
	@Override
	public BufferedImage drawDigitalBackgroundWPCInverter(TextDrawManager tdm, int _w, int _h, boolean bSimpleMode, boolean bHideInverterButton) {
		

		BufferedImage biImage = new BufferedImage(_w, _h, BufferedImage.TYPE_INT_ARGB);
		Graphics2D g2d = biImage.createGraphics();
		try
		{
	        //rendering hints
	        g2d = CommonDrawFunctions.setRenderingHints(g2d);	  	        
	        
            double xDisplay = getXDisplay(_w, _h);
            double yDisplay = getYDisplayNoOffsets(_w, _h);
            
            double wDisplay = getWDisplay(_w, _h);
            double hDisplay = getHDisplayNoOffsets(_w, _h);
            
            //powercube
            double sPowerCube = wDisplay * 0.600;
            
            // The negative offset shifts the cube left of the display edge by 22% of its size.
            // With wDisplay 200 the cube is 120 wide and starts 26 left of xDisplay, and anything
            // past the image's left edge is clipped.
            double xPowerCube = xDisplay - sPowerCube * 0.220;		
            // Places the cube slightly above vertical centre (0.48 rather than 0.5); if the cube
            // is taller than hDisplay the offset goes negative.
            double yPowerCube = yDisplay + (hDisplay - sPowerCube) * 0.480;
            
            
            //digit backgrounds
            double digitBackW = wDisplay * 0.62;
            double digitBackH = wDisplay * 0.175;

            
            double digitBack1Y = yDisplay + wDisplay * 0.090;
            double digitBack2Y = yDisplay + wDisplay * 0.310;
            double digitBack3Y = yDisplay + wDisplay * 0.540;
            
            // Panels start at 37% of the display width and are 62% wide, so they end at 99% and
            // leave the left column to the cube.
            double digitBack1X = xDisplay + wDisplay * 0.370;
            double digitBack2X = xDisplay + wDisplay * 0.370;
            double digitBack3X = xDisplay + wDisplay * 0.370;
            
            
            //icons
            BufferedImage powercubeImage = KlokkenBuffer.getInstance().getIcon("icon-powercube-whisperpower.png", (int) sPowerCube, skinColors.colorSliderBack);
            BufferedImage battery2Image;
            
            
            //draw powercube image
            g2d.drawImage(powercubeImage, null, (int) xPowerCube, (int) yPowerCube);
            
            //draw backgrounds
            g2d.setStroke(STROKE_10_SQUARE);
            
            g2d.setColor(skinColors.colorKaderLine2);
            g2d.drawRect((int) digitBack1X, (int) digitBack1Y, (int) digitBackW, (int) digitBackH);
            
            // The second panel only gets a frame; no icon or unit text is drawn in it.
            if (!bHideInverterButton) g2d.drawRect((int) digitBack2X, (int) digitBack2Y, (int) digitBackW, (int) digitBackH);
            if (!bSimpleMode) g2d.drawRect((int) digitBack3X, (int) digitBack3Y, (int) digitBackW, (int) digitBackH);
            
            
            
            BufferedImage outletImage = KlokkenBuffer.getInstance().getIcon("icon-outlet.png", (int) (0.8 * digitBackH), skinColors.colorSliderFront1);
            g2d.drawImage(outletImage, null, (int) (digitBack1X + 0.150 * digitBackH), (int) (digitBack1Y + 0.100 * digitBackH));            
            
            // battery2Image is loaded and drawn only when the third panel exists.
            if (!bSimpleMode) {
	            battery2Image = KlokkenBuffer.getInstance().getIcon("icon-battery2.png", (int) (0.8 * digitBackH), skinColors.colorSliderFront1);
	            g2d.drawImage(battery2Image, null, (int) (digitBack3X + 0.150 * digitBackH), (int) (digitBack3Y + 0.100 * digitBackH));            
            }
            
            
            tdm.setColor(skinColors.colorUnitText);
            tdm.setAlignment(TextDrawManager.ALIGNMENT_LEFT);
			// V and A share the right column of one panel, at 28% and 72% of its height.
			tdm.drawTextOnlyAscentOnSpot(g2d, "V", (int) (0.300 * digitBackH), (int) (digitBack1X + 0.870 * digitBackW), (int) (digitBack1Y + 0.280 * digitBackH), 0);
			tdm.drawTextOnlyAscentOnSpot(g2d, "A", (int) (0.300 * digitBackH), (int) (digitBack1X + 0.870 * digitBackW), (int) (digitBack1Y + 0.720 * digitBackH), 0);
    			
            if (!bSimpleMode) {
				tdm.drawTextOnlyAscentOnSpot(g2d, "V", (int) (0.300 * digitBackH), (int) (digitBack3X + 0.870 * digitBackW), (int) (digitBack3Y + 0.280 * digitBackH), 0);
				tdm.drawTextOnlyAscentOnSpot(g2d, "A", (int) (0.300 * digitBackH), (int) (digitBack3X + 0.870 * digitBackW), (int) (digitBack3Y + 0.730 * digitBackH), 0);
            }

            			
		}
		catch (Exception e)
		{
			e.printStackTrace();			
		}
		finally
		{

			g2d.dispose();
		}
		
		return biImage;
		
	}
	
	/**
	 * Draws the shunt icon at the top left with two panels, one for V and A and one for % and h.
	 */
	@Override
	public BufferedImage drawDigitalBackgroundShunt(TextDrawManager tdm, int _w, int _h) {
		

		BufferedImage biImage = new BufferedImage(_w, _h, BufferedImage.TYPE_INT_ARGB);
		Graphics2D g2d = biImage.createGraphics();
		try
		{
	        //rendering hints
	        g2d = CommonDrawFunctions.setRenderingHints(g2d);	  	        
	        
            double xDisplay = getXDisplay(_w, _h);
            double yDisplay = getYDisplayNoOffsets(_w, _h);
            
            double wDisplay = getWDisplay(_w, _h);
            double hDisplay = getHDisplayNoOffsets(_w, _h);
            
            //Shunt
            double sShunt = wDisplay * 0.300;
            
            // yShunt equals yDisplay, so the icon sits at the display's top, inset from the left
            // by 4% of its own size.
            double xShunt = xDisplay + sShunt * 0.040;		
            double yShunt = yDisplay + hDisplay * 0.000;
            
            
            //digit backgrounds
            double digitBackW = wDisplay * 0.62;
            double digitBackH = wDisplay * 0.175;

            
            double digitBack1Y = yDisplay + wDisplay * 0.090;
            double digitBack2Y = yDisplay + wDisplay * 0.310;
            
            double digitBack1X = xDisplay + wDisplay * 0.370;
            double digitBack2X = xDisplay + wDisplay * 0.370;
            
            
            //icons
            BufferedImage shuntImage = KlokkenBuffer.getInstance().getIcon("icon-battery1.png", (int) sShunt, skinColors.colorSliderBack);
            BufferedImage battery2Image;
            
            //draw top-left shunt image
            g2d.drawImage(shuntImage, null, (int) xShunt, (int) yShunt);
            
            //draw backgrounds
            g2d.setStroke(STROKE_10_SQUARE);
            
            g2d.setColor(skinColors.colorKaderLine2);
            g2d.drawRect((int) digitBack1X, (int) digitBack1Y, (int) digitBackW, (int) digitBackH);
            g2d.drawRect((int) digitBack2X, (int) digitBack2Y, (int) digitBackW, (int) digitBackH);
            
            
            // Despite the variable names, row one shows the battery2 icon with V and A, and row
            // two the timeremaining2 icon with % and h.
            BufferedImage outletImage = KlokkenBuffer.getInstance().getIcon("icon-battery2.png", (int) (0.8 * digitBackH), skinColors.colorSliderFront1);
            g2d.drawImage(outletImage, null, (int) (digitBack1X + 0.150 * digitBackH), (int) (digitBack1Y + 0.100 * digitBackH));            
            battery2Image = KlokkenBuffer.getInstance().getIcon("icon-timeremaining2.png", (int) (0.8 * digitBackH), skinColors.colorSliderFront1);
            g2d.drawImage(battery2Image, null, (int) (digitBack2X + 0.150 * digitBackH), (int) (digitBack2Y + 0.100 * digitBackH));            
            
            
            tdm.setColor(skinColors.colorUnitText);
            tdm.setAlignment(TextDrawManager.ALIGNMENT_LEFT);
			tdm.drawTextOnlyAscentOnSpot(g2d, "V", (int) (0.300 * digitBackH), (int) (digitBack1X + 0.870 * digitBackW), (int) (digitBack1Y + 0.280 * digitBackH), 0);
			tdm.drawTextOnlyAscentOnSpot(g2d, "A", (int) (0.300 * digitBackH), (int) (digitBack1X + 0.870 * digitBackW), (int) (digitBack1Y + 0.720 * digitBackH), 0);
    			
			tdm.setAlignment(TextDrawManager.ALIGNMENT_LEFT);
			tdm.drawTextOnlyAscentOnSpot(g2d, "%", (int) (0.300 * digitBackH), (int) (digitBack2X + 0.870 * digitBackW), (int) (digitBack2Y + 0.280 * digitBackH), 0);
			tdm.drawTextOnlyAscentOnSpot(g2d, "h", (int) (0.300 * digitBackH), (int) (digitBack2X + 0.870 * digitBackW), (int) (digitBack2Y + 0.720 * digitBackH), 0);
    						
            			
		}
		catch (Exception e)
		{
			e.printStackTrace();			
		}
		finally
		{

			g2d.dispose();
		}
		
		return biImage;
		
	}
	
	

	/**
	 * Draws a black inner display area with a shaded edge over the digital background. It uses the
	 * left 75% and upper 85% of the space inside the margins.
	 */
	@Override
	public BufferedImage drawStuurautomaatBackgroundType1(int w, int h) {
		
		BufferedImage biImage = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
		Graphics2D g2d = biImage.createGraphics();
		try
		{	               
			//draw digital background
			drawDigitalBackground(g2d, w * 0.80, h * 0.90, 0.05, 0.16);


			CommonDrawFunctions cdf;
			
			//display inner edge
            double x1 = w * 0.100;
            double y1 = h * 0.200;
            
            // With w 400 and h 200 the inner area starts at (40, 39) and is 240 by 102, which is
            // 75% and 85% of what the 10% and 20% margins leave.
            double w1 = (w - 2 * x1) * 0.75;
            double h1 = (h - 2 * y1) * 0.85;
            
            //display inner back
            g2d.setColor(Color.BLACK);
            // The fill and the outline below share the same bounds, one pixel above y1; the
            // outline is drawn after the fill so it stays visible on top.
            g2d.fillRect((int) x1, (int) y1 - 1, (int) w1, (int) h1);
               
            //display inner edge shadow
            cdf = this.cdf;
            
            g2d.setColor(cdf.scaleColor(skinColors.colorInstrumentPanel1, -0.25));
            g2d.drawRect((int) x1, (int) y1 - 1, (int) w1, (int) h1);
			
			
		}
		catch (Exception e)
		{
			e.printStackTrace();			
		}
		finally
		{
			g2d.dispose();
		}
		
		return biImage;
		
	}
	
	/**
	 * Draws the same layout as Type1.
	 */
	@Override
	public BufferedImage drawStuurautomaatBackgroundType2(int w, int h, boolean bTransparent) {
		
		BufferedImage biImage = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
		Graphics2D g2d = biImage.createGraphics();
		try
		{	               
			//draw digital background
			drawDigitalBackground(g2d, w * 0.80, h * 0.90, 0.05, 0.16);


			CommonDrawFunctions cdf;
			
			//display inner edge
            double x1 = w * 0.100;
            double y1 = h * 0.200;
            
            double w1 = (w - 2 * x1) * 0.75;
            double h1 = (h - 2 * y1) * 0.85;
            
            //display inner back
            g2d.setColor(Color.BLACK);
            g2d.fillRect((int) x1, (int) y1 - 1, (int) w1, (int) h1);
               
            //display inner edge shadow
            cdf = this.cdf;
            
            g2d.setColor(cdf.scaleColor(skinColors.colorInstrumentPanel1, -0.25));
            g2d.drawRect((int) x1, (int) y1 - 1, (int) w1, (int) h1);
			
			
		}
		catch (Exception e)
		{
			e.printStackTrace();			
		}
		finally
		{
			g2d.dispose();
		}
		
		return biImage;
		
	}


	@Override
	public BufferedImage drawGrafiekBackgroundType1(int w, int h) {
		
		BufferedImage biImage = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
		Graphics2D g2d = biImage.createGraphics();
		try
		{	               
			//draw digital background
			drawDigitalBackground(g2d, w, h, 0.05, 0.125);


			CommonDrawFunctions cdf;
			
			//display inner edge
            double x1 = w * 0.100;
            double y1 = h * 0.180;
            
            // Margins are symmetric here: with w 500 and h 250 the area is at (50, 44) and is 400
            // by 160.
            double w1 = (w - 2 * x1);
            double h1 = (h - 2 * y1);
            
            //display inner back
            g2d.setColor(Color.BLACK);
            g2d.fillRect((int) x1, (int) y1 - 1, (int) w1, (int) h1);
               
            //display inner edge shadow
            cdf = this.cdf;
            g2d.setColor(cdf.scaleColor(skinColors.colorInstrumentPanel1, -0.25));
            g2d.drawRect((int) x1, (int) y1 - 1, (int) w1, (int) h1);
			
			
			
		}
		catch (Exception e)
		{
			e.printStackTrace();			
		}
		finally
		{

			g2d.dispose();
		}
		
		return biImage;
		
	}
	
	
	@Override
	public void drawWindKlokButton(Graphics2D g2d, TextDrawManager tdm, int windType, boolean pressed, int w, int h) {
		// Same as the offset variant, drawn at origin (0, 0).
		drawWindKlokButton(g2d, tdm, windType, pressed, 0, 0, w, h);
	}

	@Override
	public void drawWindKlokButton(Graphics2D g2d, TextDrawManager tdm, int windType, boolean pressed, int offsetX, int offsetY, int w, int h) {

		String buttonText = "";
		// Types other than 1, 2 and 3 leave the text empty.
		switch (windType) {
		case 1:
			buttonText = "app";
			break;
		case 2:
			buttonText = "true";
			break;
		case 3:
			buttonText = "magn";
			break;
		}

		//drawText		
		tdm.setColor(skinColors.colorUnitText);
		tdm.setAlignment(TextDrawManager.ALIGNMENT_LEFT);
		// The text box spans 99% of the width, with a 0.5% margin on each side, and covers 85% to
		// 95% of the height. With w 200 it is 198 wide and starts at x 1 plus offsetX.
		tdm.drawText(g2d, buttonText,  (int) (w * 0.005) + offsetX, (int) (h * 0.850) + offsetY, (int) (w * 0.990), (int) (h * 0.100));

	}
	
	
	
	@Override
	public void drawCompassKlokButton(Graphics2D g2d, TextDrawManager tdm, int iCompassType, int x, int y, int w, int h) {

		String buttonText = "";
		// Values other than 0 and 1 leave the text empty.
		switch (iCompassType) {
		case 0:
			buttonText = "North Up";
			break;
		case 1:
			buttonText = "Head Up";
			break;
		}
		
		//drawText
		tdm.setAlignment(TextDrawManager.ALIGNMENT_LEFT);
		tdm.setColor(skinColors.colorUnitText);
		double height = getHeightOffset(h);
		double offset2 = offset + edge + 0.525*border;
		// The text box is half the width and inset offset2 from the left; its bottom edge sits
		// offset2 above the bottom of h. Both are then shifted by x and y.
		tdm.drawText(g2d, buttonText, (int) offset2 + x, (int) (h - offset2 - height) + y, (int) (w * 0.5), (int) height);

	}


  @Override
  public void drawCustomKlokButton(Graphics2D g2d, TextDrawManager tdm, String buttonText, int w, int h, int loc) {
    tdm.setColor( skinColors.colorUnitText );
    // loc picks a corner. 0 and 1 are the top row, 2 and 3 the bottom row, at 5% and 85% of the
    // height. Odd values use the right half with alignment 2. Any other loc draws nothing.
    if ( loc == 0 ) {
      tdm.setAlignment( 0 );
      tdm.drawText( g2d, buttonText, (int) (w * 0.005), (int) (h * 0.05), (int) (w * 0.99), (int) (h * 0.10) );
    } else if ( loc == 1 ) {
      tdm.setAlignment( 2 );
      tdm.drawText( g2d, buttonText, (int) (w * 0.5), (int) (h * 0.05), (int) (w * 0.49), (int) (h * 0.10) );
    } else if ( loc == 2 ) {
      tdm.setAlignment( 0 );
      tdm.drawText( g2d, buttonText, (int) (w * 0.005), (int) (h * 0.85), (int) (w * 0.99), (int) (h * 0.10) );
    } else if ( loc == 3 ) {
      tdm.setAlignment( 2 );
      tdm.drawText( g2d, buttonText, (int) (w * 0.5), (int) (h * 0.85), (int) (w * 0.49), (int) (h * 0.10) );
    }
  }

  @Override
  public BufferedImage drawWipSchakelaar(boolean pressed, Color c, int w, int h, String sFont, boolean bAltStyle) {
    if ( pressed ) {
      // A pressed switch is drawn one pixel smaller in each direction. A width or height of 1
      // becomes 0, and the BufferedImage constructor, which is outside the try, then throws
      // IllegalArgumentException.
      w = w - 1;
      h = h - 1;
    }
    BufferedImage biImage = new BufferedImage( w, h, BufferedImage.TYPE_INT_ARGB );
    Graphics2D g2d = biImage.createGraphics();
    try {
      g2d.setRenderingHint( RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON );
      g2d.setRenderingHint( RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON );
      this.drawFunctieKlokBackground( g2d, pressed, c, w, h, true );
    } catch ( Exception e ) {
      e.printStackTrace();
    } finally {
      g2d.dispose();
    }
    return biImage;
  }

  @Override
  public BufferedImage drawDrukSchakelaar(boolean pressed, Color c, int w, int h, String sFont, boolean useLed, boolean bAltStyle) {
    if ( pressed ) {
      w = w - 1;
      h = h - 1;
    }
    BufferedImage biImage = new BufferedImage( w, h, BufferedImage.TYPE_INT_ARGB );
    Graphics2D g2d = biImage.createGraphics();
    try {
      g2d.setRenderingHint( RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON );
      g2d.setRenderingHint( RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON );
      this.drawFunctieKlokBackground( g2d, pressed, c, w, h, useLed );
    } catch ( Exception e ) {
      e.printStackTrace();
    } finally {
      g2d.dispose();
    }
    return biImage;
  }

  @Override
  public BufferedImage drawTimerSchakelaar(boolean pressed, Color c, boolean thestate, int w, int h, String sFont) {
    if ( pressed ) {
      w = w - 1;
      h = h - 1;
    }
    BufferedImage biImage = new BufferedImage( w, h, BufferedImage.TYPE_INT_ARGB );
    Graphics2D g2d = biImage.createGraphics();
    try {
      g2d.setRenderingHint( RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON );
      g2d.setRenderingHint( RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON );
      this.drawFunctieKlokBackground( g2d, pressed, c, thestate, w, h );
    } catch ( Exception e ) {
      e.printStackTrace();
    } finally {
      g2d.dispose();
    }
    return biImage;
  }

  // "SPECIALS"
  @Override
  public BufferedImage drawFanSpeedBackGround(int w, int h, double[] pos, BufferedImage iconLeft, BufferedImage iconRight, TextDrawManager tdm, String title,
      int titleAlignment,
      int fontSize
  ) {
    BufferedImage biImage = new BufferedImage( w, h, BufferedImage.TYPE_INT_ARGB );
    Graphics2D g2d = biImage.createGraphics();
    try {
      g2d.setRenderingHint( RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON );
      g2d.setRenderingHint( RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON );
      // Layout shared with drawDimmerBackGround and drawDimmerValue: the track sits at 60% of the
      // height and is inset by the icon width plus 15. With w=400 and h=100: imageWidth 50, the
      // track runs from 65 to 335, and theWidth is 270.
      int theY = (int) (0.60 * h);
      int imageWidth = (int) Math.max( 8, 0.50 * h );
      int theButtonX = imageWidth;
      int theLineX = imageWidth;
      theButtonX = theButtonX + 15;
      theLineX = theLineX + 15;
      int theWidth = w - 2 * theButtonX;

      // image left
      if ( iconLeft != null ) {
        g2d.drawImage(
            KlokDataTypeFunctionKlok.resizeIntoChangeColor( iconLeft, (int) (imageWidth * 0.75), (int) (imageWidth * 0.75), 1.0, skinColors.colorSliderBack ), null,
            2 + (int) (imageWidth * 0.175), theY - (int) (imageWidth * 0.35) );
      }

      // image right
      if ( iconRight != null ) {
        g2d.drawImage( KlokDataTypeFunctionKlok.resizeIntoChangeColor( iconRight, imageWidth, imageWidth, 1.0, skinColors.colorSliderBack ), null, w - imageWidth - 2,
            theY - (imageWidth / 2) );
      }

      // text
      tdm.setColor( skinColors.colorLabelText1 );
      tdm.setAlignment( titleAlignment );
      // A fontSize of zero or less means automatic: 20% of the height, never below 10.
      if ( fontSize <= 0 ) {
        fontSize = Math.max( 10, (int) (0.20 * h) );
      }
      int textHeight = (int) (0.225 * h);
      if ( titleAlignment == 2 ) {
        // Alignment 2 anchors at 98% of the width, 1 at the centre, and anything else at 2%.
        tdm.drawTextOnSpot( g2d, title, fontSize, (int) (0.98 * w), textHeight, 0.0 );
      } else if ( titleAlignment == 1 ) {
        tdm.drawTextOnSpot( g2d, title, fontSize, (int) (0.5 * w), textHeight, 0.0 );
      } else {
        tdm.drawTextOnSpot( g2d, title, fontSize, (int) (0.02 * w), textHeight, 0.0 );
      }

      // slider
      g2d.setStroke( STROKE_20_ROUND );
      g2d.setColor( skinColors.colorSliderBack );
      g2d.drawLine( theLineX, theY, w - theLineX, theY );

      // markings
      for ( int i = 0; i < pos.length; i++ ) {
        // pos values are fractions of the track. 0.0 lands on the left end and 1.0 on the right
        // end. Values outside 0..1 draw beyond the track.
        int theX = (int) (theButtonX + (pos[i] * theWidth));
        g2d.setStroke( STROKE_20_SQUARE );
        g2d.drawLine( theX, theY - 5, theX, theY + 5 );
      }
      g2d.setStroke( STROKE_10_BUTT );

    } catch ( Exception e ) {
      e.printStackTrace();
    } finally {
      g2d.dispose();
    }
    return biImage;
  }

  @Override
  public BufferedImage drawRGBWControl1BackGround(int w, int h, TextDrawManager tdm, String title, int titleAlignment, int fontSize, int activeType, int activeMode) {
    BufferedImage biImage = new BufferedImage( w, h, BufferedImage.TYPE_INT_ARGB );
    Graphics2D g2d = biImage.createGraphics();
    try {
      // setRenderingHints returns the Graphics2D to use from here on. The finally block disposes
      // that returned object.
      g2d = CommonDrawFunctions.setRenderingHints( g2d );

      int size = Math.min( w, h );
      // The colour wheel takes the largest square that fits, anchored to the bottom. Only the
      // height left above it is used for the title. With w=200 and h=260: size 200, h4Text 60,
      // default font 45, text baseline 37, wheel center at y 160.
      int h4Text = h - size;

      // text
      if ( title != null && !title.isEmpty() && h4Text > 0 ) {
        tdm.setColor( skinColors.colorLabelText1 );
        tdm.setAlignment( titleAlignment );
        if ( fontSize <= 0 ) {
          fontSize = Math.max( 10, (int) (0.75 * h4Text) );
        }
        int textHeight = (int) (0.62 * h4Text);
        switch ( titleAlignment ) {
          case 1:
            tdm.drawTextOnSpot( g2d, title, fontSize, (int) (0.5 * w), textHeight, 0.0 );
            break;
          case 2:
            tdm.drawTextOnSpot( g2d, title, fontSize, (int) (0.98 * w), textHeight, 0.0 );
            break;
          default:
            tdm.drawTextOnSpot( g2d, title, fontSize, (int) (0.02 * w), textHeight, 0.0 );
            break;
        }
      }

      double offsetX = 0.5 * w;
      double offsetY = h - (0.5 * size);

      g2d.setStroke( STROKE_10_BUTT );
      g2d = CommonDrawFunctions.setRenderingHints( g2d );
      // The hue ring is built from 36000 short radial lines, one per 0.01 degree, so that rounding
      // to int pixels leaves no gaps. This makes the method costly, so its image is better cached
      // than redrawn. The angle is negated because screen y grows downward, so hue runs
      // counterclockwise from 3 o'clock. Each line spans radius 0.39 to 0.47 of size.
      for ( float i = 0f; i < 360f; i += 0.01 ) {
        double x1 = Math.cos( Math.toRadians( -1f * i ) ) * (0.39 * size) + offsetX;
        double y1 = Math.sin( Math.toRadians( -1f * i ) ) * (0.39 * size) + offsetY;
        double x2 = Math.cos( Math.toRadians( -1f * i ) ) * (0.47 * size) + offsetX;
        double y2 = Math.sin( Math.toRadians( -1f * i ) ) * (0.47 * size) + offsetY;
        int rgb = Color.HSBtoRGB( i / 360f, 1f, 1f );
        Color c = new Color( rgb );
        g2d.setColor( c );
        g2d.drawLine( (int) x1, (int) y1, (int) x2, (int) y2 );
      }
      g2d.setStroke( new BasicStroke( Math.max( 1f, (float) (0.006 * size) ), BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND ) );
      g2d.setColor( Color.BLACK );
      // The inner outline is shrunk and the outer one grown by a pixel, so both hug the edges of
      // the hue ring.
      g2d.drawOval( (int) (offsetX - (0.39 * size)) + 1, (int) (offsetY - (0.39 * size)) + 1, (int) (0.78 * size) - 1, (int) (0.78 * size) - 1 );
      g2d.drawOval( (int) (offsetX - (0.47 * size)), (int) (offsetY - (0.47 * size)), (int) (0.94 * size) + 1, (int) (0.94 * size) + 1 );
      g2d.setStroke( new BasicStroke( Math.max( 1f, (float) (0.016 * size) ), BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND ) );
      g2d.setColor( skinColors.colorSliderBack );
      g2d.drawArc( (int) (offsetX - (0.31 * size)), (int) (offsetY - (0.31 * size)), (int) (0.62 * size), (int) (0.62 * size), 30, 120 );

      g2d.setStroke( STROKE_10_BUTT );

    } catch ( Exception e ) {
      e.printStackTrace();
    } finally {
      g2d.dispose();
    }

    return biImage;
  }

  @Override
  public void drawRGBWControl1Value(Graphics2D g2d, int x, int y, int w, int h, int hue, int saturation, int temperature, int activeType, int activeMode, Color cColor) {
    try {

      int size = Math.min( w, h );

      double offsetX = 0.5 * w;
      double offsetY = h - (0.5 * size);

      // HUE
      if ( hue != -1 ) {
        int hhue = (int) (0.07999999999999996 * size * 1.5);
        // Radius 0.43 is the middle of the 0.39..0.47 hue ring, so the thumb sits centred on the
        // ring. With size 200 the thumb diameter is about 23 pixels.
        double xhue = Math.cos( Math.toRadians( -1 * (hue) ) ) * (0.43 * size) + offsetX;
        double yhue = Math.sin( Math.toRadians( -1 * (hue) ) ) * (0.43 * size) + offsetY;
        // hue thumb
        g2d.setColor( new Color( Color.HSBtoRGB( hue / 360f, 1f, 1f ) ) );
        g2d.fillOval( (int) (xhue - 0.50 * hhue), (int) (yhue - 0.50 * hhue), hhue, hhue );
        g2d.setStroke( new BasicStroke( Math.max( 1f, (float) (0.006 * size) ), BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND ) );
        g2d.setColor( Color.BLACK );
        g2d.drawOval( (int) (xhue - 0.50 * hhue), (int) (yhue - 0.50 * hhue), hhue, hhue );
      }

      // SAT
      if ( saturation != -1 ) {
        int hsat = (int) (size * 0.08);
        // Saturation 0..100 maps to angles 210..330. With y pointing down, 210 lands upper left
        // and 330 upper right, matching the arc drawn from 30 to 150 degrees in the background.
        // For example, 50 gives 270, straight above the center.
        double angleForSlider = 210.0 + ((saturation / 100.0) * 120.0);
        // Radius 0.31 matches the saturation arc drawn in drawRGBWControl1BackGround. The two must
        // change together.
        double xsat = Math.cos( Math.toRadians( angleForSlider ) ) * (0.31 * size) + offsetX;
        double ysat = Math.sin( Math.toRadians( angleForSlider ) ) * (0.31 * size) + offsetY;
        g2d.setColor( new Color( Color.HSBtoRGB( hue / 360f, saturation / 100f, 1f ) ) );
        g2d.fillOval( (int) (xsat - 0.50 * hsat), (int) (ysat - 0.50 * hsat), hsat, hsat );
        g2d.setStroke( new BasicStroke( Math.max( 1f, (float) (0.006 * size) ), BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND ) );
        g2d.setColor( Color.BLACK );
        g2d.drawOval( (int) (xsat - 0.50 * hsat), (int) (ysat - 0.50 * hsat), hsat, hsat );
      }

      g2d.setStroke( STROKE_10_BUTT );

    } catch ( Exception ex ) {
      ex.printStackTrace();
    }
  }

  @Override
  public BufferedImage drawDimmerBackGround(double[] markings, int w, int h, BufferedImage iconDark, BufferedImage iconLight, TextDrawManager tdm, String title,
      int titleAlignment, int fontSize
  ) {

    BufferedImage biImage = new BufferedImage( w, h, BufferedImage.TYPE_INT_ARGB );
    Graphics2D g2d = biImage.createGraphics();
    try {
      g2d.setRenderingHint( RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON );
      g2d.setRenderingHint( RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON );

      int theY = (int) (0.60 * h);
      int imageWidth = (int) Math.max( 8, 0.50 * h );
      int theButtonX = imageWidth;
      int theLineX = imageWidth;
      theButtonX = theButtonX + 15;
      theLineX = theLineX + 15;
      int theWidth = w - 2 * theButtonX;

      // image left
      if ( iconDark != null ) {
        g2d.drawImage( KlokDataTypeFunctionKlok.resizeInto( iconDark, imageWidth, imageWidth, 1.0 ), null, 2, theY - (imageWidth / 2) );
      }

      // image right
      if ( iconLight != null ) {
        g2d.drawImage( KlokDataTypeFunctionKlok.resizeInto( iconLight, imageWidth, imageWidth, 1.0 ), null, w - imageWidth - 2, theY - (imageWidth / 2) );
      }

      // text
      tdm.setColor( skinColors.colorTitleText1 );
      tdm.setAlignment( titleAlignment );
      if ( fontSize <= 0 ) {
        // h / 4.8 is the same 20% of the height that the fan speed background uses.
        fontSize = Math.max( 10, (int) (h / 4.8) );
      }
      int textHeight = (int) (0.225 * h);
      if ( titleAlignment == 2 ) {
        tdm.drawTextOnSpot( g2d, title, fontSize, (int) (0.98 * w), textHeight, 0.0 );
      } else if ( titleAlignment == 1 ) {
        tdm.drawTextOnSpot( g2d, title, fontSize, (int) (0.5 * w), textHeight, 0.0 );
      } else {
        tdm.drawTextOnSpot( g2d, title, fontSize, (int) (0.02 * w), textHeight, 0.0 );
      }

      // slider
      g2d.setStroke( STROKE_20_ROUND );
      g2d.setColor( skinColors.colorButtonFrontReleased1 );
      g2d.drawLine( theLineX, theY, w - theLineX, theY );

      // markings
      for ( int i = 0; i < markings.length; i++ ) {
        int theX = (int) (theButtonX + (markings[i] * theWidth));
        g2d.setStroke( STROKE_20_SQUARE );
        g2d.drawLine( theX, theY - 5, theX, theY + 5 );
      }
      g2d.setStroke( STROKE_10_BUTT );

    } catch ( Exception e ) {
      e.printStackTrace();
    } finally {
      g2d.dispose();
    }
    return biImage;
  }

  @Override
  public void drawDimmerValue(Graphics2D g2d, boolean trail, int button_type, int x, int y, int w, int h, double iState) {
    try {

      int theY = (int) (0.60 * h);
      int imageWidth = (int) Math.max( 8, 0.50 * h );
      int theButtonX = imageWidth;
      int theLineX = imageWidth;
      theButtonX = theButtonX + 15;
      theLineX = theLineX + 15;
      int theWidth = w - 2 * theButtonX;
      // iState is a percentage of the track. With w=400 and h=100: imageWidth 50, theButtonX 65,
      // theWidth 270, so 50 gives theX 200. The 20 pixel knob is then offset by 10 to centre it.
      int theX = (int) (theButtonX + ((iState / 100.) * theWidth));
      int knobX = theX - 10;
      int knobY = (theY - 10);

      g2d.setStroke( new BasicStroke( 4f, BasicStroke.CAP_BUTT, BasicStroke.JOIN_BEVEL ) );
      g2d.setColor( skinColors.colorSliderFront1 );

      // The exact value 101.0 selects a track-only drawing with no knob.
      if ( iState == 101.0 ) {
        g2d.drawLine( x, y + theY, x + theWidth, y + theY );
      } else {
        g2d.drawLine( x + theLineX, y + theY, x + theX, y + theY );
        drawDimmerButton( g2d, button_type, x + theX, y + theY, x + knobX, y + knobY );
      }

      g2d.setStroke( STROKE_10_BUTT );
    } catch ( Exception e ) {
    }
  }

  @Override
  public void drawDimmerButton(Graphics2D g2d, int button_type, int xCenter, int yCenter, int xLeft, int yTop) {
    final Color cTransp = new Color( 0, 0, 0, 0 );
    // This overwrites the shared radialGradient field. The shadow fades from opaque black within a
    // third of its 15 pixel radius to transparent at the edge, so the 40 pixel fill outside that
    // radius stays clear.
    radialGradient = new RadialGradientPaint(
        new Point2D.Double( xCenter, yCenter ), 15, new float[] { 0.0f, 0.33f, 1.0f }
        , new Color[] { Color.BLACK, Color.BLACK, cTransp } );
    g2d.setPaint( radialGradient );
    g2d.fillOval( xCenter - 20, yCenter - 20, 40, 40 );
    // setColor replaces the gradient paint before the knob is filled. The caller's g2d keeps this
    // colour afterwards.
    g2d.setColor( skinColors.colorButtonBackPressed1 );
    g2d.fillOval( xLeft, yTop, 20, 20 );
  }

  @Override
  public void drawDimmerButton2(Graphics2D g2d, int xCenter, int yCenter, int xLeft, int yTop) {
    final Color cTransp = new Color( 0, 0, 0, 0 );
    radialGradient = new RadialGradientPaint(
        new Point2D.Double( xCenter, yCenter ), 13, new float[] { 0.0f, 0.33f, 1.0f }
        , new Color[] { Color.BLACK, Color.BLACK, cTransp } );
    // Unlike drawDimmerButton, this leaves the gradient as the paint of the caller's g2d.
    g2d.setPaint( radialGradient );
    g2d.fillOval( xCenter - 20, yCenter - 20, 40, 40 );
  }

  @Override
  public BufferedImage drawSliderBackGround(int w, int h, BufferedImage iconLeft, BufferedImage iconRight, TextDrawManager tdm, String title, int titleAlignment,
      int fontSize
  ) {
    BufferedImage biImage = new BufferedImage( w, h, BufferedImage.TYPE_INT_ARGB );
    Graphics2D g2d = biImage.createGraphics();
    try {
      g2d = CommonDrawFunctions.setRenderingHints( g2d );
      double theY = 0.5 * h;
      // The icons take half the shorter side, at least 8. With w=300 and h=60: imageSize 30, the
      // track runs from 45 to 255, and the end ticks sit at 45 and 255.
      double imageSize = Math.max( 8, Math.min( 0.50 * w, 0.50 * h ) );

      g2d.setStroke( new BasicStroke( 2f, BasicStroke.CAP_BUTT, BasicStroke.JOIN_BEVEL ) );
      g2d.setColor( skinColors.colorSliderBack );
      // A square control falls into the vertical branch.
      if ( w > h ) { // Horizontal

        double theButtonX = imageSize + 15.0;
        double theLineX = imageSize + 15.0;
        double theWidth = w - 2. * theButtonX;
        g2d.drawLine( (int) theLineX, (int) theY, (int) (w - theLineX), (int) theY );

        for ( int i = 0; i <= 1; i++ ) {
          int theX = (int) (theButtonX + (i * theWidth));
          g2d.setStroke( new BasicStroke( 2f, BasicStroke.CAP_BUTT, BasicStroke.JOIN_BEVEL ) );
          g2d.drawLine( theX, (int) (theY - 6), theX, (int) (theY + 6) );
        }
        if ( iconLeft != null ) {
          g2d.drawImage(
              KlokDataTypeFunctionKlok.resizeIntoChangeColor( iconLeft, (int) (imageSize), (int) (imageSize), 1.0, skinColors.colorSliderBack ), null,
              2 + (int) (imageSize * 0.1),
              (int) (theY - (0.5 * imageSize)) );
        }
        if ( iconRight != null ) {
          g2d.drawImage(
              KlokDataTypeFunctionKlok.resizeIntoChangeColor( iconRight, (int) (imageSize), (int) (imageSize), 1.0, skinColors.colorSliderBack ), null, (int) (w - imageSize - 4), (int) (theY - (0.50 * imageSize)) );
        }

      } else { // Vertical

        double theX = 0.5 * w;
        double theButtonY = imageSize + 15.0;
        double theLineY = imageSize + 15.0;
        double theHeight = h - 2. * theButtonY;
        g2d.drawLine( (int) theX, (int) theLineY, (int) theX, (int) (h - theLineY) );

        for ( int i = 0; i <= 1; i++ ) {
          int theY2 = (int) (theButtonY + (i * theHeight));
          g2d.setStroke( new BasicStroke( 2f, BasicStroke.CAP_BUTT, BasicStroke.JOIN_BEVEL ) );
          g2d.drawLine( (int) (theX - 6), theY2, (int) (theX + 6), theY2 );
        }
        // In vertical layout iconLeft goes at the bottom and iconRight at the top, so the low end
        // of the scale stays at the bottom.
        if ( iconLeft != null ) {
          g2d.drawImage(
              KlokDataTypeFunctionKlok.resizeIntoChangeColor( iconLeft, (int) (imageSize), (int) (imageSize), 1.0, skinColors.colorSliderBack ), null,
              (int) (theX - (0.50 * imageSize)), (int) (h - imageSize - 4) );
        }
        if ( iconRight != null ) {
          g2d.drawImage(
              KlokDataTypeFunctionKlok.resizeIntoChangeColor( iconRight, (int) (imageSize), (int) (imageSize), 1.0, skinColors.colorSliderBack ), null,
              (int) (theX - (0.50 * imageSize)), (int) (2 + (imageSize * 0.1)) );
        }

      }

      g2d.setStroke( STROKE_10_BUTT );
    } catch ( Exception e ) {
      e.printStackTrace();
    } finally {
      g2d.dispose();
    }
    return biImage;
  }


	/* ======================================		SLIDERS		  ====================================== */	
	
	/**
	 * w = width of slider, h = height of slider
	 * val = 0 to 100
	 */
	@Override
	public void drawSliderValue(Graphics2D g2d,int button_type,int x,int y,int w, int h, double val) {
		    		
		    try {
		    	double theX = 0;
		    	double theY	= 0;	
		    	double theButtonX = 0;
		    	double theButtonY = 0;
				double imageSize = Math.max(8,Math.min(0.5*w,0.5*h));
				try {
					// NaN or exactly 101 draws no knob. Other values are not clamped, so values
					// outside 0..100 land beyond the track.
					if(Double.isNaN(val) || val == 101) {
						return;
					}
				}catch(Exception ex) {}
				
				
				if(w>h) {
					theY = 0.5 * h;					
				
					// The track is inset by the icon size plus 15 px at each end. w=200, h=40
					// gives imageSize 20 and a track from 35 to 165, and val 50 puts the knob
					// centre at x 100.
					theButtonX = imageSize + 15;
					double theWidth = w-2*theButtonX;
					theX = theButtonX + (val/100) * theWidth; 
					theButtonX = theX - 10;
					theButtonY = theY - 10;
					g2d.setStroke(STROKE_40_BUTT);
					g2d.setColor(skinColors.colorSliderFront1);
					drawSliderButton(g2d,button_type,(int)(x + theX),(int)(y + theY),(int)(x + theButtonX),(int)(y+theButtonY));
				}else {
					theX = 0.5 * w;					

					theButtonY = imageSize + 15;
					double theHeight = h-2*theButtonY;
					// Vertical sliders grow upward: val 100 sits at the top inset, val 0 at the
					// bottom one.
					theY = theButtonY + theHeight - (val/100) * theHeight; 
					theButtonX = theX - 10;
					theButtonY = theY - 10;
					g2d.setStroke(STROKE_40_BUTT);
					g2d.setColor(skinColors.colorSliderFront1);
					drawSliderButton(g2d,button_type,(int)(x + theX),(int)(y + theY),(int)(x + theButtonX),(int)(y+theButtonY));
				}					
				g2d.setStroke(STROKE_10_BUTT);																	
		     }catch(Exception e) {}
	}
	
  @Override
  public void drawSliderButton(Graphics2D g2d, int button_type,int xCenter,int yCenter,int xLeft,int yTop) {
		if(button_type==0){
			Color cTransp = new Color(0,0,0,0);
			// The gradient is solid black out to a third of its 13 px radius and transparent at 13
			// px. Beyond that the last colour is kept, so the 40x40 oval only shows a soft disc
			// around the centre. This also overwrites the shared radialGradient field.
			radialGradient = new RadialGradientPaint(new Point2D.Double(xCenter,yCenter), 13.0f, new float[]{0.0f,0.33f,1.0f}, new Color[]{Color.BLACK,Color.BLACK,cTransp});
			g2d.setPaint(radialGradient);
			g2d.fillOval(xCenter-20,yCenter-20,40,40);
			g2d.setColor(skinColors.colorSliderButton); 
			// The knob is drawn after the shadow so it sits on top. xLeft/yTop are its top-left
			// corner, 10 px up and left of the centre.
			g2d.fillOval(xLeft,yTop,20,20);		
		}else {
			g2d.setColor(skinColors.colorSliderFront1);
			g2d.fillRect(xCenter-3,yTop,6,20);
		}
  }
		
  @Override
  public void drawIndicator(Graphics2D g2d,int x, int y, int w, int h, int state,Color c) {
		int r=0;
    int g=0;
    int b=0;
    double multiply = 1.0;
		if(state>0) {
			// Brightness factor rises 0.6/255 per state step. State 1 gives about 0.375, which is
			// raised to the 0.4 floor, and state 100 gives 155/255 ≈ 0.61. From state 267 up the
			// factor passes 1 and the clamps below cap each channel at 255.
			multiply = (95.0 + state * 0.6) / 255.0;
			if(multiply<0.4){
        multiply = 0.4;
      }
			r = (int)(c.getRed() * multiply);
			g = (int)(c.getGreen() * multiply);
			b = (int)(c.getBlue() * multiply);
		}else {
			r = c.getRed();
			g = c.getGreen();
			b = c.getBlue();
			r += 230;
			g += 230;
			b += 230;	
		}
			
		if (r > 255) {
			r = 255;
		}
		if (g > 255) {
			g = 255;
		}
		if (b > 255) {
			b = 255;
		}
		if(state==0) {
			r -= 190;
			g -= 190;
			b -= 190;	
			if(r<0) {
				r=0;
			}
			if(g<0) {
				g=0;
			}
			if(b<0) {
				b=0;
			}			
		}			
		g2d.setColor(new Color(r,g,b));
		g2d.fillOval(x,y,w,h);
  }
  

  
  
  @Override
  public void drawCapi2Error(Graphics2D g2d,int w, int h,String sFont) {
     
    int yOffset = (int)(-0.05 * h);
    
    int[] xPoints = {
      (int)(w * 0.2),
      (int)(w * 0.8),
      (int)(w * 0.5)      
    };
    
    int[] yPoints = {
      (int)(h * 0.8) + yOffset,
      (int)(h * 0.8) + yOffset,
      (int)(h * 0.25) + yOffset
    };
    
    // The thick dark outline goes down before the fill, so the fill hides its inner half and only
    // an outer rim remains. The thin black outline is then drawn on top. w/40 is 0 below 40 px,
    // which gives the thinnest line.
    g2d.setStroke(new BasicStroke(4 + w/ 40));
    g2d.setColor(new Color(40,40,40));
    g2d.drawPolygon(xPoints,yPoints,xPoints.length);
    g2d.setStroke(SkinDrawFunctionsAbstract.STROKE_10_BUTT);
    g2d.setColor(skinColors.colorYellow);
    g2d.fillPolygon(xPoints,yPoints,xPoints.length);
    g2d.setStroke(new BasicStroke(0 + w/ 40));
    g2d.setColor(Color.BLACK);
    g2d.drawPolygon(xPoints,yPoints,xPoints.length);
    
    String sToDraw = "!";
    Font font = new Font(sFont, Font.BOLD, (int)(h/2.2));
    g2d.setFont(font);
    FontMetrics metrics = g2d.getFontMetrics();
    int height = metrics.getHeight();
    int width = metrics.stringWidth(sToDraw);
    g2d.setColor(Color.BLACK);
    // Putting the baseline at the centre plus 0.39 of the line height roughly centres the glyph
    // vertically.
    g2d.drawString(sToDraw,(int)(w * 0.5 - (width/2)),(int)(h * 0.5 + height * 0.39) + yOffset);
    
  }
  
  
  @Override
  public void drawValueError(Graphics2D g2d,int w, int h,boolean bShowRect,String sFont) {
        
    if(bShowRect) {
      g2d.setStroke(STROKE_20_BUTT);
      g2d.setColor(skinColors.colorRed);
      g2d.drawRect(1,1,w-4,h-4);
      g2d.setStroke(SkinDrawFunctionsAbstract.STROKE_10_BUTT);
    }
        
    int defaultSize = 48;
    // The triangle is drawn in a fixed box at the origin. The box is 48 px only when both sides
    // exceed 48, otherwise it is 8 px with a 3 pt font.
    int errorSize = (w > defaultSize && h > defaultSize)?defaultSize:8;
    int yOffset = (int)(-0.05 * errorSize);
    
    int[] xPoints = {
      (int)(errorSize * 0.2),
      (int)(errorSize * 0.8),
      (int)(errorSize * 0.5)      
    };
    
    int[] yPoints = {
      (int)(errorSize * 0.8) + yOffset,
      (int)(errorSize * 0.8) + yOffset,
      (int)(errorSize * 0.25) + yOffset
    };
    
    g2d.setStroke(new BasicStroke(4 + errorSize / 40));
    g2d.setColor(new Color(40,40,40));
    g2d.drawPolygon(xPoints,yPoints,xPoints.length);
    
    g2d.setStroke(SkinDrawFunctionsAbstract.STROKE_10_BUTT);
    g2d.setColor(skinColors.colorYellow);
    g2d.fillPolygon(xPoints,yPoints,xPoints.length);
    g2d.setStroke(new BasicStroke(0 + errorSize / 40));
    g2d.setColor(Color.BLACK);
    g2d.drawPolygon(xPoints,yPoints,xPoints.length);
    g2d.setStroke(SkinDrawFunctionsAbstract.STROKE_10_BUTT);
    
    String sToDraw = "!";
    Font font = new Font(sFont, Font.BOLD, (int)(errorSize/2.2));
    g2d.setFont(font);
    FontMetrics metrics = g2d.getFontMetrics();
    int height = metrics.getHeight();
    int width = metrics.stringWidth(sToDraw);
    g2d.setColor(Color.BLACK);
    g2d.drawString(sToDraw,(int)(errorSize * 0.5 - (width/2)),(int)(errorSize * 0.5 + height * 0.39) + yOffset);
    
  }  
  
  
  @Override
  public BufferedImage drawRadarOverlayType1(int w,int h, TextDrawManager tdm, boolean bIsBlackBackground) {
     
    BufferedImage biImage = new BufferedImage(w,h,BufferedImage.TYPE_INT_ARGB);
    Graphics2D g2d = biImage.createGraphics();	    

    try {
      // The layout uses only w, so the rings are round only in a square image. The 9% margin
      // leaves room for labels outside the outer ring: w=200 gives clockXY 18 and a 164 px clock.
      int clockXY = (int)(w*0.09);
      int clockWH = w - 2 * clockXY;

      g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING,RenderingHints.VALUE_ANTIALIAS_ON);
      g2d.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING,RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
      
      g2d.setColor(bIsBlackBackground?Color.WHITE:skinColors.colorAnalogLines);
      // This line from the top of the outer ring to the centre marks 0 degrees, which is why the
      // loop skips the tick at i 0.
      g2d.drawLine(clockXY + clockWH/2,clockXY,clockXY + clockWH/2,clockXY + clockWH/2);
      
      int ringXY = (int)(clockXY + clockWH * 0.1);
      int ringWH = w - 2 * ringXY;
      g2d.drawOval(ringXY,ringXY,ringWH,ringWH);
      
      ringXY = (int)(clockXY + clockWH * 0.2);
      ringWH = w - 2 * ringXY;
      g2d.drawOval(ringXY,ringXY,ringWH,ringWH);

      ringXY = (int)(clockXY + clockWH * 0.3);
      ringWH = w - 2 * ringXY;
      g2d.drawOval(ringXY,ringXY,ringWH,ringWH);    
      
      ringXY = (int)(clockXY + clockWH * 0.4);
      ringWH = w - 2 * ringXY;
      g2d.drawOval(ringXY,ringXY,ringWH,ringWH);
      
      ringXY = clockXY;
      ringWH = w - 2 * ringXY;
      g2d.drawOval(ringXY,ringXY,ringWH,ringWH);  
      
      
      int x1,x2,x3,y1,y2,y3;
      FontMetrics metrics = g2d.getFontMetrics();
      int textHeight = metrics.getHeight();
      for(int i = 0; i < 360; i += 30) {
         
        // Subtracting 90 puts 0 at the top, and with y pointing down the angles run clockwise.
        double cos = Math.cos(Math.toRadians(i -90));
        double sin = Math.sin(Math.toRadians(i -90));
        double center = (clockXY + clockWH/2);
        
        // Ticks run from about 95% of the radius out to the ring. Labels sit roughly 10% outside
        // it horizontally and 7% vertically.
        x1=(int)(center + clockWH / 2.1 * cos);
        y1=(int)(center + clockWH / 2.1 * sin);
        x2=(int)(center + clockWH / 2 * cos);
        y2=(int)(center + clockWH / 2 * sin);
        x3=(int)(center + clockWH / 1.81 * cos);
        y3=(int)(center + clockWH / 1.87 * sin);
        
        if(i != 0) {
          g2d.drawLine(x1,y1,x2,y2);
        }
        
        tdm.setAlignment(TextDrawManager.ALIGNMENT_CENTER);
        tdm.setFormatter(TextDrawManager.FORMAT_NODECIMALS);
        tdm.drawNumberOnSpot(g2d,i,textHeight,x3,y3,0.0);
        
      }     
    } 
    catch (Exception e) 
    {e.printStackTrace();}
    finally 
    {g2d.dispose();}

    return biImage;
  }
  
  
  @Override  
  public BufferedImage drawStaafBackgroundType1(int w,int h, int majorDivisions, BufferedImage iconLeft,BufferedImage iconRight,Color cOverride1,Color cOverride2) {
   
      BufferedImage biImage = new BufferedImage(w,h,BufferedImage.TYPE_INT_ARGB);
      Graphics2D g2d = biImage.createGraphics();	
      
      try {
        drawDigitalBackground(g2d,w,h,0.1,0.125);
        
        double x1 = w * 0.175;
        double y1 = h * 0.15;
        double w1 = w - x1*2;
        double h1 = h - y1*2;
        
        g2d.setColor(Color.BLACK);
        // The panel is inset 17.5% of the width and 15% of the height on each side and shifted 1
        // px up and left. Its border uses the panel colour passed through scaleColor with -0.25.
        g2d.fillRect((int)x1-1,(int)y1-1,(int)w1,(int)h1);
        g2d.setColor(CommonDrawFunctions.scaleColor(skinColors.colorInstrumentPanel1,-0.25));
        g2d.drawRect((int)x1-1,(int)y1-1,(int)w1,(int)h1);
        
      } catch (Exception e) {
        e.printStackTrace();
      } finally {
        g2d.dispose();
      }      
      
      return biImage;
  }
  
  
  @Override
  public BufferedImage drawEcoModeBackgroundType1(int w,int h,double[][]barValues,double minValue,double maxValue,BufferedImage iconLeft,BufferedImage iconRight) {
            
    BufferedImage biImage = new BufferedImage(w,h,BufferedImage.TYPE_INT_ARGB);
    Graphics2D g2d = biImage.createGraphics();	    
    try {
      // The returned context replaces g2d, and that is the one the finally block disposes.
      g2d = CommonDrawFunctions.setRenderingHints(g2d);      
      if(w>h) {
        
        int theY = (int)(0.5 * h);    
        
        int imageWidth = (int)Math.max(8,0.54*h);
        int theButtonX = imageWidth;
        theButtonX+=4;
        
        if(iconLeft!=null) {
          g2d.drawImage(KlokDataTypeFunctionKlok.resizeIntoChangeColor(iconLeft,imageWidth,imageWidth,1.0,skinColors.colorSliderBack),null,2 + (int)(imageWidth * 0.175),theY - (int)(imageWidth * 0.35));
        }
        if(iconRight!=null) {
          g2d.drawImage(KlokDataTypeFunctionKlok.resizeIntoChangeColor(iconRight,imageWidth,imageWidth,1.0,skinColors.colorSliderBack),null,w - imageWidth - 2,theY - (int)(imageWidth * 0.35));
        }
        
        double hl=2*Math.max(2.5,h*0.05);
        
        int xDrawToLeft=theButtonX;
        int xDrawToRight=w-theButtonX;
        
        // The eight points chamfer both ends, 1 px in and 2 px down at each corner. h=60 gives
        // imageWidth 32, a bar from x 36 to w-36, and hl 6, so y runs from theY-3 to theY+3.
        int[] xa = new int[8];
        xa[0]=xDrawToLeft;
        xa[1]=xDrawToLeft+1;
        xa[2]=xDrawToRight-1;
        xa[3]=xDrawToRight;
        xa[4]=xDrawToRight;
        xa[5]=xDrawToRight-1;
        xa[6]=xDrawToLeft+1;
        xa[7]=xDrawToLeft;
        
        int[] ya = new int[8];
        ya[0]=(int)(theY-0.5*hl+2);    //bovenkant
        ya[1]=(int)(theY-0.5*hl);    //bovenkant
        ya[2]=(int)(theY-0.5*hl);    //bovenkant
        ya[3]=(int)(theY-0.5*hl+2);    //bovenkant
        
        ya[4]=(int)(theY+0.5*hl-2);    //ONDERKANT
        ya[5]=(int)(theY+0.5*hl);    //ONDERKANT
        ya[6]=(int)(theY+0.5*hl);    //ONDERKANT
        ya[7]=(int)(theY+0.5*hl-2);    //ONDERKANT
        
        g2d.setColor(skinColors.colorSliderBack);
        g2d.fillPolygon(xa,ya,xa.length);
        
          
      }else {

        int theX = (int)(0.3 * w);
        int yTop=20;
        int yBottom = h - yTop;
        double hl=5;
        float fGap=4;
        
        
        
        
        // An h of exactly 40 leaves a zero-length bar, so the empty image is returned, and the
        // finally block still disposes the context. An h of 39 is collapsed to a single row.
        if(yBottom == yTop) {
          return biImage;
        }else if(yBottom == yTop-1) {
          yTop = yBottom;
        }
        
        g2d.setColor(skinColors.colorSliderBack);
        
        int[] xa = new int[8];
        xa[0]=(int)(theX-0.5*hl+2);    //linker kant
        xa[1]=(int)(theX-0.5*hl);      //linker kant
        xa[2]=(int)(theX-0.5*hl);      //linker kant
        xa[3]=(int)(theX-0.5*hl+2);    //linker kant
        xa[4]=(int)(theX+0.5*hl-2);    //Rechter kant
        xa[5]=(int)(theX+0.5*hl);      //Rechter kant
        xa[6]=(int)(theX+0.5*hl);      //Rechter kant
        xa[7]=(int)(theX+0.5*hl-2);    //Rechter kant
        
        int[] ya = new int[8];
        ya[0]=yBottom;    //ONDERKANT
        ya[1]=yBottom-1;    //ONDERKANT
        ya[2]=yTop+1;    //bovenkant
        ya[3]=yTop;    //bovenkant            
        ya[4]=yTop;    //bovenkant
        ya[5]=yTop+1;    //bovenkant
        ya[6]=yBottom-1;    //ONDERKANT
        ya[7]=yBottom;    //ONDERKANT
                                         
        g2d.fillPolygon(xa,ya,xa.length);
        
        
        // clear two gaps across the bar
        Composite c = g2d.getComposite();
        // CLEAR makes the covered pixels fully transparent, cutting two 4 px gaps through the bar
        // across the whole width. The saved composite is put back afterwards.
        g2d.setComposite(AlphaComposite.getInstance(AlphaComposite.CLEAR));
                                
        int i = 0;
        // The integer division happens before the conversion to double. h=140 gives a span of 100,
        // step 33, and gaps starting at y 52 and 85.
        double step = (yBottom - yTop)/3;       
        while(i<2) {
          g2d.fillRect(0,(int)(yTop + (i+1)*step - 0.2*hl),w,(int)fGap);
          i++;
        }
        g2d.setComposite(c);
      }
      
    } catch (Exception e) {
      e.printStackTrace();
    } finally {
      g2d.dispose();
    }	      
    return biImage;
  }
  
 

	/**
	 * w = width were we have to draw, h = height were we have to draw
	 */
	@Override
	public void drawNeedleEcoMeter(Graphics2D g2d,int w, int h,Color c1,Color c2,double value,boolean bRender,boolean bAlternativeMethod) {
		    		
		    try {
				if(w>h) {
					int theY = (int)(0.6 * h);    			
					
					int imageWidth = (int)Math.max(8,0.64*h);
					int theButtonX = imageWidth;
					theButtonX+=8;
					
					double hl=Math.max(4,Math.min(32,h*0.25));
					
					int xDrawToLeft=theButtonX;
					int xDrawToRight=w-12;
					
					// value maps 0..100 linearly from theButtonX to w-12, without clamping. h=40,
					// w=200 gives hl 10 and a range from 33 to 188, and value 50 puts the needle
					// at x 110.5.
					double xDraw=(value/100) * (xDrawToRight-xDrawToLeft) + xDrawToLeft;
			    
					// Two triangles point toward the bar from below and above, with apexes half hl
					// from theY, joined by a line.
					int[] xa = {(int)(xDraw-hl*0.35),(int)xDraw,(int)(xDraw+hl*0.35)};
					int[] ya = {(int)(theY+1*hl),(int)(theY+0.5*hl),(int)(theY+1*hl)};
					
					int[] xb = {(int)(xDraw-hl*0.35),(int)xDraw,(int)(xDraw+hl*0.35)};
					int[] yb = {(int)(theY-1*hl),(int)(theY-0.5*hl),(int)(theY-1*hl)};
										
					g2d.setStroke(STROKE_10_BUTT);
					g2d.setColor((c1==null)?skinColors.colorSliderBack:c1);
					g2d.fillPolygon(xa,ya,xa.length);
					g2d.fillPolygon(xb,yb,xb.length);
					
					g2d.setColor((c2==null)?skinColors.colorAnalogLines:c2);
					g2d.drawPolygon(xa,ya,xa.length);
					g2d.drawPolygon(xb,yb,xb.length);
					g2d.drawLine((int)(xDraw),(int)(theY-0.5*hl),(int)(xDraw),(int)(theY+0.5*hl));
					
				}else {
					int imageWidth = (int)Math.max(8,0.64*w);
					int theButtonY = h - imageWidth -2;
					
					
					 						    			
					double wl=Math.max(4,Math.min(32,w*0.25));					
					int yDrawToTop=(int)(0.08*h);
					int yDrawToBot=theButtonY-8;					
					// The vertical needle moves upward: value 0 sits 8 px above the icon area,
					// value 100 at 8% of h.
					double yDraw=(value/100) * (yDrawToTop-yDrawToBot) + yDrawToBot;
					
					int[] xa = {(int)(0.5*w-1 * wl),(int)(0.5*w-0.5 * wl),(int)(0.5*w-1*wl)};
					int[] ya = {(int)(yDraw-wl*0.35),(int)(yDraw),(int)(yDraw+wl*0.35)};
					
					int[] xb = {(int)(0.5*w+1*wl),(int)(0.5*w+0.5*wl),(int)(0.5*w+1*wl)};
					int[] yb = {(int)(yDraw-wl*0.4),(int)yDraw,(int)(yDraw+wl*0.4)};
										
					g2d.setStroke(STROKE_10_BUTT);
					g2d.setColor((c1==null)?skinColors.colorSliderBack:c1);
					g2d.fillPolygon(xa,ya,xa.length);
					g2d.fillPolygon(xb,yb,xb.length);
					
					g2d.setColor((c2==null)?skinColors.colorAnalogLines:c2);
					g2d.drawPolygon(xa,ya,xa.length);
					g2d.drawPolygon(xb,yb,xb.length);
					g2d.drawLine((int)(0.5*w-0.5*wl),(int)yDraw,(int)(0.5*w+0.5*wl),(int)yDraw);				
				}		
			} catch (Exception e) {
				System.err.println("23 error @ KlokkenDrawFunctions: " + e.getMessage());
				e.printStackTrace();		
			}
	}

	@Override
	public void drawGrafiekType1(final Graphics2D g2d, final int w, final int h, final int minorDivisions, final int majorDivisions, final double[] dataArray, final int graphDurationSeconds, final int MAXVALUES, final double minValue, final double maxValue, final TextDrawManager tdm, final int iFormatter) 
	{
		// The plot area spans 13%..71% of the width and 22%..75% of the height. Example: w = 400
		// gives x1 = 52 and w1 = 232.
		double x1     = w * 0.13;
		double y1 	  = h * 0.22;
		final double w1     = w * 0.58;
		final double h1     = h * 0.53;
		final double x1Diff = w1 / MAXVALUES;
		final double y1Diff = h1 / (maxValue - minValue);
		
		double X, Y;
		double d, offset33,offset44,timeTot = 1.,timeDiv=0.;
		int xLine, yLine;
		
		String sAdd = "";
		// whole hours / minutes, integer division
		if (graphDurationSeconds >= 7200) 
		{
			// Example: 9000 s truncates to 2 h. With 4 divisions timeDiv is 0.5 and the labels are
			// cut to whole numbers.
			timeTot = graphDurationSeconds / 3600;
			timeDiv = timeTot / minorDivisions;
			sAdd = "h";
		} 
		else if (graphDurationSeconds >= 120) 
		{
			// Example: 600 s gives 10 m. With 5 divisions the labels run 10, 8, 6, 4, 2, 0 from
			// left to right, counting back from now.
			timeTot = graphDurationSeconds / 60;
			timeDiv = timeTot / minorDivisions;
			sAdd = "m";
		} 
		else 
		{
			timeTot = graphDurationSeconds;
			// This is int division. Example: 90 s over 4 divisions gives timeDiv 22.
			timeDiv = graphDurationSeconds / minorDivisions;
			sAdd = "s";
		}
		final int textHeightTime  = (int)(0.4 * (w1 / minorDivisions));
		final int textHeightValue = (int)(0.5 * (h1 / majorDivisions));
		
		// Draw the vertical lines
		tdm.setFormatter(TextDrawManager.FORMAT_NODECIMALS);
		tdm.setAlignment(TextDrawManager.ALIGNMENT_CENTER);
		// Uses minorDivisions + 1 lines so that both the left and right edges get a line and a
		// label.
		for (xLine = 0; xLine < minorDivisions + 1; xLine++) 
		{
			g2d.setColor(cdf.scaleColor(skinColors.colorInstrumentPanel1, 0.25));
			X = w1 / minorDivisions;
			g2d.drawLine((int) (X * xLine + x1), (int) (y1),(int) (X * xLine + x1), (int) (y1 + h1));
			offset33 = X * xLine + x1;
			tdm.setColor(skinColors.colorAnalogLines);
			tdm.drawTextOnSpot(g2d, 
			        String.valueOf((int)(timeTot - xLine * timeDiv)) + sAdd, 
			        textHeightTime, 
			        (int) offset33, 
			        (int) (y1 + h1 + textHeightTime * 1.25), 
			        0.);
		}
		// Draw the horizontal lines
		tdm.setFormatter(iFormatter);	
		tdm.setAlignment(TextDrawManager.ALIGNMENT_LEFT);
		for (yLine = 0; yLine <= majorDivisions; yLine++) 
		{
			g2d.setColor(cdf.scaleColor(skinColors.colorInstrumentPanel1, 0.25));
			Y = h1 / majorDivisions;
			g2d.drawLine((int) x1, (int) (Y * yLine + y1), (int) (x1 + w1), (int) (Y * yLine + y1));
			// Labels run from maxValue at the top to minValue at the bottom. Example: range 0..100
			// with 4 divisions gives 100, 75, 50, 25, 0.
			d = maxValue -  (((maxValue - minValue) / majorDivisions) * yLine);
			offset44 = Y * yLine + y1;
			tdm.setColor(skinColors.colorAnalogLines);
			tdm.drawNumberOnSpot(g2d, d, textHeightValue, (int) (x1 * 1.1 + w1), (int) (offset44), 0);
		}
		double value;
		double prevValue = Double.NEGATIVE_INFINITY;
		int prevDrawValue;
		int drawValue;
		// Draw the lines
		int lus;
					
		g2d.setColor(new Color(0,255,0));
		for (lus = 0; lus < MAXVALUES; lus++) 
		{			
		    // Samples are read back to front, so the last array element is plotted at the left and
		    // element 0 ends at the right edge, under the "0" time label. dataArray needs at least
		    // MAXVALUES entries.
		    value = (dataArray[MAXVALUES - lus -1] - minValue);
			
			if (lus != 0) {
			    // A sample of negative infinity produces no segment starting from it. The first
			    // sample only seeds prevValue.
			    if (prevValue != Double.NEGATIVE_INFINITY) {
    				// Screen y grows downward, so the scaled value is subtracted from the bottom
    				// edge y1 + h1.
    				prevDrawValue = (int) (y1 + h1 - (prevValue * y1Diff));
    				drawValue = (int) (y1 + h1 - (value * y1Diff));
    				// Sample k is plotted at x1 + x1Diff * (k + 1), so the final segment ends
    				// exactly at x1 + w1.
    				g2d.drawLine((int) (x1 + (x1Diff * (lus-0))), prevDrawValue, (int) (x1 + (x1Diff * (lus+1))), drawValue);
			    }
			}
			prevValue = value;
		}
	}	
	
	/**
	 * Returns a background image for a rudder pointer
	 * Need to draw the rudder lines over the rudder pointer 
	 * 
	 * @param w - The width of this component
	 * @param h - The height of this component
	 * 
	 * @return BufferedImage -> image of the analog background on a EMS panel 
	 */
	@Override
	public BufferedImage drawRudderBackground(int w, int h) 
	{
		return drawAnalogBackgroundType1(w, h, null);
	}
	@Override
	public BufferedImage drawAnalogBackgroundType1(int w, int h, String sDataFunction) 
	{
        return drawAnalogBackgroundType1(w, h, getActualRectangle(w, h), sDataFunction);
	}	
	
	@Override
	public BufferedImage drawAnalogBackgroundType1(int w, int h, Rectangle r, String sDataFunction) 
	{
	    Color colorInstrumentBackground1, colorShadowBlack;
		int cbWidth1, cbWidth2, clockX , clockY , clockWidth , clockHeight ;
		BufferedImage biImage = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
		Graphics2D g2d = biImage.createGraphics();
		try 
		{
			// set the rendering hint for anti-aliasing
			g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
			// set the rendering hint for text anti-aliasing 
			g2d.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
			// The passed rectangle is replaced by one recomputed from w and h.
			r = getActualRectangle(w, h);
		    cbWidth1 = super.border;
		    cbWidth2 = (int)(h * 0.03);
		    // The dial fills the middle 80% of the rectangle, leaving a 10% margin on each side.
		    clockX = r.x + (int)(r.width * 0.1);
			clockY = r.y + (int)(r.height * 0.1);
			clockWidth = (int)(r.width * 0.8);
			clockHeight = (int)(r.height * 0.8); 
		   
			
			// draw a background
			g2d.setColor(skinColors.colorInstrumentPanel1);
			g2d.fillOval(clockX,clockY,clockWidth,clockHeight);
			
			colorInstrumentBackground1 = skinColors.colorInstrumentBackground1;
			colorShadowBlack = cdf.scaleColor(skinColors.colorInstrumentPanel1, -0.25);
			// Inset by the border on every side, hence the 2 * cbWidth1, so a ring of panel colour
			// stays visible around the gradient.
			drawGradientCircleType1(g2d, 
			        clockX + cbWidth1, clockY + cbWidth1, 
			        clockWidth - (2 * cbWidth1), clockHeight - (2 * cbWidth1), cbWidth2, 
			        colorInstrumentBackground1, colorShadowBlack, cdf.scaleColor(skinColors.colorInstrumentPanel1, 0.25));
		} 
		catch (Exception e) 
		{
			e.printStackTrace();
		}
		finally 
		{
			g2d.dispose();
			// the image is returned on every path, errors included
			return biImage;
		}	
	}
	
	@Override
    public BufferedImage drawAnalogBackgroundType2(final int w, final int h, final String sDataFunction) 
    {
        // Delegates to the Type1 four-argument drawing, not the Type2 overload below.
        return drawAnalogBackgroundType1(w, h, getActualRectangle(w, h), sDataFunction);
    }
    
    @Override
    public BufferedImage drawAnalogBackgroundType2(int w , int h, Rectangle r, String sDataFunction)
    {
        Color colorInstrumentBackground1, colorShadowBlack;
        int cbWidth1, cbWidth2, clockX , clockY , clockWidth , clockHeight ;
        BufferedImage biImage = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g2d = biImage.createGraphics();
        try 
        {
            // set the rendering hint for anti-aliasing
            g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
            // set the rendering hint for text anti-aliasing 
            g2d.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
            // The passed rectangle is replaced by one recomputed from w and h.
            r = getActualRectangle(w, h);
            cbWidth1 = super.border;
            cbWidth2 = (int)(h * 0.03);
            clockX = r.x + (int)(r.width * 0.1);
            clockY = r.y + (int)(r.height * 0.1);
            clockWidth = (int)(r.width * 0.8);
            clockHeight = (int)(r.height * 0.8); 
           
            
            // draw a background
            g2d.setColor(skinColors.colorInstrumentPanel1);
            g2d.fillOval(clockX,clockY,clockWidth,clockHeight);
            
            colorInstrumentBackground1 = skinColors.colorInstrumentBackground1;
            colorShadowBlack = cdf.scaleColor(skinColors.colorInstrumentPanel1, -0.25);
            drawGradientCircleType1(g2d, 
                    clockX + cbWidth1, clockY + cbWidth1, 
                    clockWidth - (2 * cbWidth1), clockHeight - (2 * cbWidth1), cbWidth2, 
                    colorInstrumentBackground1, colorShadowBlack, cdf.scaleColor(skinColors.colorInstrumentPanel1, 0.25));
        } 
        catch (Exception e) 
        {
            e.printStackTrace();
        }
        finally 
        {
            g2d.dispose();
            // the image is returned on every path, errors included
            return biImage;
        }   
    }

    @Override
    public BufferedImage drawRadarBackground(int w, int h, boolean bDrawBlackBackground) 
    {
        // A new ARGB image is fully transparent. bDrawBlackBackground is not used.
        return new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
    }
	
    @Override
    public void drawNeedleStaaf(Graphics2D g2d, double w, double h, Color c, double value, double minValue, double maxValue, boolean bRender) 
    {
        try 
        {
            double x1, x2, startHeight, endHeight, diffHeight;
            final double diffValue;
            double valueH;
            double clockX = (int)(w * 0.14);
            double clockY = (int)(h * 0.09);
            double clockWidth = (int)(w - (2 * clockX)); 
            double clockHeight = (int)(h - (2 * clockY));
            
            // Clamping keeps the fill inside the track.
            if (value < minValue) 
                value = minValue;
            else if (value > maxValue) 
                value = maxValue;

            // The track spans 12.5%..87.5% of the dial height.
            startHeight = (clockHeight * 0.125) + clockY;
            endHeight = (clockHeight * 0.875) + clockY;
            x1 = (clockWidth * 0.1) + clockX;
            x2 = (clockWidth * 0.5) + clockX;
            diffHeight = (endHeight - startHeight);
            diffValue  = maxValue - minValue;
            
            // draw a filling
            valueH = (((value - minValue) * diffHeight) / diffValue);

            g2d.setPaint(gradient = new GradientPaint((int)x1,(int)(h/2.),cdf.scaleColor(c,-0.25),(int)(x1+(w*0.3)),(int)(h/2.),c, true));
            // The fill grows upward from endHeight. The +1 avoids a one-pixel gap from truncation.
            g2d.fillRect((int) (x1), (int) (startHeight + (diffHeight - valueH)), (int) (x2 - x1) + 1, (int) (diffHeight - (diffHeight - valueH)) + 1);
        }
        catch (Exception e) 
        {
            System.err.println("23 error @ KlokkenDrawFunctions: " + e.getMessage());
            e.printStackTrace();
        }       
    }
    
    @Override
    public void drawDigitalTrimTabValue(Graphics2D g2d, int drawMode, TextDrawManager tdm, int w, int h, double valuePort, double valueStbd, double minValue, double maxValue) 
    {    
        double xDisplay = w * 0.07;
        double yDisplay = h * 0.2;
        double wDisplay = w - (xDisplay * 2);
        double hDisplay = h - (yDisplay * 2);
        // Mode 52 shows both bars empty with the scale marks. Mode 17 shows only the port bar,
        // full. Mode 18 shows only the starboard bar, full. All other modes clamp to
        // minValue..maxValue.
        if (drawMode == KlokDataType.DRAWMODE_BACKGROUND_2) 
        {
            valuePort = minValue;
            valueStbd = minValue;
        }
        else
        {
            if (drawMode == KlokDataType.DRAWMODE_TRIMTAB_PORT)
                valuePort = maxValue;
            else
                valuePort = Math.min(maxValue,Math.max(minValue,valuePort));
            if (drawMode == KlokDataType.DRAWMODE_TRIMTAB_STBD)
                valueStbd = maxValue;
            else
                valueStbd = Math.min(maxValue,Math.max(minValue,valueStbd));
        }
        double wBar = 0.3 * wDisplay;
        double xBar1 = xDisplay + (0.05 * wDisplay);
        double xBar2 = xDisplay + (0.65 * wDisplay);
        double hBar = 0.75 * hDisplay;
        double yBar = yDisplay + (0.048 * hDisplay);
        double wDigit = 0.5 * wDisplay;
        double xDigit1 = xDisplay + (0.0 * wDisplay);
        double xDigit2 = xDisplay + (0.5 * wDisplay);
        double hDigit = 0.15 * hDisplay;
        double yDigit = yDisplay + (0.82 * hDisplay);
        double x1line1 = xDisplay + (0.36 * wDisplay);
        double x2line1 = xDisplay + (0.4 * wDisplay);
        double x1line2 = xDisplay + (0.6 * wDisplay);
        double x2line2 = xDisplay + (0.64 * wDisplay);
        double arcw = hBar / 32.;
        double maxNrBlocks = 20.;
        // Assumes a 0..100 percent scale. Example: 55 gives 11 coloured blocks, i = 0..10, counted
        // from the top where the 0% mark sits.
        double nrBlocks1 = (valuePort / 100.) * maxNrBlocks;
        double nrBlocks2 = (valueStbd / 100.) * maxNrBlocks;
        int textHeight = (int)(hBar / 10.);
        float lineWidth = (float)(hBar/100.);
        // The line width never goes below 1 pixel.
        if (lineWidth < 1) lineWidth = 1;
        // Block height is rounded to whole pixels, so 20 blocks can overrun or fall short of hBar.
        // Example: hBar 150 gives 8 px, so the blocks total 160 px.
        int iHauto = (int)Math.round((hBar / maxNrBlocks) + 0.005);
        int iGaph1 = 0;
        int iGaph2 = 0;
        
        // gaps between the blocks depend on the height
        if (h >= 320)
        {
            iGaph1 = 2;
            iGaph2 = 2;
        }
        else if (h >= 256)
        {
            iGaph1 = 1;
            iGaph2 = 2;
        }
        else if (h >= 192)
        {
            iGaph1 = 1;
            iGaph2 = 1;
        }
        else if (h >= 128)
        {
            iGaph1 = 0;
            iGaph2 = 1;
        }

        final Color blankBars = cdf.scaleColor(skinColors.colorInstrumentBackground1, -0.25);
        
        double factor = 0.42;
        for (int i=0; i<maxNrBlocks; i++)
        {
        	// The factor drops before each use, from 0.399 at i = 0 to 0.0 at i = 19. Blocks
        	// therefore narrow toward the top: i = 10 is offset by about 0.0945 * wBar and i = 19
        	// by 0.
        	factor -= 0.021;
            int widthOffset = (int)((1.-(i/maxNrBlocks)) * factor * wBar);
            if (i < nrBlocks1)
                g2d.setColor(skinColors.colorRed);
            else
                g2d.setColor(blankBars);
            if (drawMode != KlokDataType.DRAWMODE_TRIMTAB_STBD)
                g2d.fillRoundRect((int)(xBar1+widthOffset),(int)(yBar+(i*iHauto)+iGaph1),(int)((wBar)-widthOffset),iHauto-iGaph2,(int)arcw,(int)arcw);
            
            if (i < nrBlocks2)
                g2d.setColor(skinColors.colorGreen);
            else
                g2d.setColor(blankBars);
            if (drawMode != KlokDataType.DRAWMODE_TRIMTAB_PORT)
                g2d.fillRoundRect((int)(xBar2),(int)(yBar+(i*iHauto)+iGaph1),(int)((wBar)-widthOffset),iHauto-iGaph2,(int)arcw,(int)arcw);
            // Scale marks appear only in modes 0 and 52, at blocks 1, 10 and 19.
            if (((drawMode == KlokDataType.DRAWMODE_NORMAL) || (drawMode == KlokDataType.DRAWMODE_BACKGROUND_2)) && ((i == 1) || (i == (maxNrBlocks/2)) || (i == (maxNrBlocks-1))))
            {
                g2d.setColor(skinColors.colorAnalogLines);
                float currentLineWidth = lineWidth;
                g2d.setStroke(new BasicStroke(currentLineWidth));
                g2d.drawLine((int)x1line1,(int)(yBar+(i*iHauto)),(int)x2line1,(int)(yBar+(i*iHauto)));
                g2d.drawLine((int)x1line2,(int)(yBar+(i*iHauto)),(int)x2line2,(int)(yBar+(i*iHauto)));
                // Restores the default stroke so the thicker mark lines do not leak into later
                // drawing.
                g2d.setStroke(STROKE_10_BUTT);
                tdm.setColor(skinColors.colorDigitText);
                tdm.setAlignment(TextDrawManager.ALIGNMENT_CENTER);
                String txt = "";
                if (i == 1)
                    txt = "0%";
                else if (i == (maxNrBlocks-1))
                    txt = "100%";
                else
                    txt = "50%";
                tdm.drawTextOnlyAscentOnSpot(g2d, txt, textHeight, (int)(xDisplay + (0.5 * wDisplay)), (int)(yBar+(i*iHauto)), 0.);
            }
        }
        
        // The percentages shown here are the clamped values, not the raw inputs.
        if (drawMode == KlokDataType.DRAWMODE_NORMAL)
        {
            tdm.setColor(skinColors.colorDigitText);
            tdm.setAlignment(TextDrawManager.ALIGNMENT_CENTER);
            tdm.setFormatter(TextDrawManager.FORMAT_NODECIMALS);
            tdm.drawTextAscentOnly(g2d,tdm.number2Text(valuePort) + "%",(int)xDigit1,(int)yDigit,(int)wDigit,(int)hDigit);
            tdm.drawTextAscentOnly(g2d,tdm.number2Text(valueStbd) + "%",(int)xDigit2,(int)yDigit,(int)wDigit,(int)hDigit);
        }        
    }

    @Override
    public BufferedImage drawStaafOverlayType1(final int w, final int h, final double minValue, final double maxValue, final int majorDivisions, final TextDrawManager tdm, final int iFormatter) {
        BufferedImage biImage = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g2d = biImage.createGraphics();
        
        try {
            // The formatter is changed only for large ranges. Otherwise tdm keeps whatever
            // formatter it already had.
            if (maxValue >= 100) {
                // decimals = 0 for high values
                tdm.setFormatter(TextDrawManager.FORMAT_NODECIMALS);
            }
            
            final double startHeight, endHeight, x1, x2, thickness;
            
            startHeight = (h * 0.125);
            endHeight = (h - startHeight);
            x1 = w * 0.1;
            x2 = w * 0.5;
            
            g2d.setColor(skinColors.colorAnalogLines);
            // draw the bottom and right lines
            thickness = (h/80);
            g2d.setStroke(new BasicStroke((int)thickness));
            g2d.drawLine((int)x1, (int)endHeight,      (int)x2, (int)endHeight);
            g2d.drawLine((int)x2, (int)startHeight,    (int)x2, (int)endHeight);
            
            
            g2d.setStroke(STROKE_10_BUTT);
            
            // draw the division lines and their values
            final BufferedImage staaflinesvalues = drawStaafLinesAndValues(
                    w, h, 
                    tdm, 
                    iFormatter,
                    h*0.08, 
                    startHeight, 
                    endHeight, 
                    minValue, 
                    maxValue, 
                    majorDivisions, 
                    h/20, 
                    thickness, 
                    Color.WHITE);
            g2d.drawImage(staaflinesvalues, 0, 0, null);
            // Releases the temporary image once it has been copied in.
            staaflinesvalues.flush();
            
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        finally {
            g2d.dispose();
            // the image is returned on every path, errors included
            return biImage;
        }
    }

    @Override
    public BufferedImage drawRudderOverlay(TextDrawManager tdm, double w, double h, double minValue, double maxValue, int minorDivisions, int majorDivisions, double startAngle, double endAngle, double[][] barValues, String sFont, NumberFormat format) {
        final BufferedImage biImage = new BufferedImage((int)w, (int)h, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g2d = biImage.createGraphics();
        try {
            int x, y;
            if (maxValue >= 100) {
                // decimals = 0 for high values
                format = YCFormatter.getInstance().getFormatterDecimals(0);
            }
            x = (int)(w * 0.15);
            y = (int)(h * 0.15);
            // From here on, w and h are the inner size after a 15% margin on each side. All
            // sub-images are drawn at offset (x, y).
            w = (int)(w - (2 * x)); 
            h = (int)(h - (2 * y));
            // Wraps the end angle so the sweep is always positive. Example: start 300, end 60
            // becomes end 420, a sweep of 120.
            if (endAngle <= startAngle) 
                endAngle += 360;
            double diffAngle = endAngle - startAngle;
            double diffValue = maxValue - minValue;

            if (barValues != null && barValues.length > 0) 
            {
                // Every row is assumed to be as long as row 0, with at least two entries.
                double[][] aDeg = new double[barValues.length][barValues[0].length];
                for (int i = 0; i < barValues.length; i++) 
                {
                    // An entry whose end value is 0 gets a zero start and zero sweep.
                    if (barValues[i][1] == 0) 
                    {
                        aDeg[i][0] = 0;
                        aDeg[i][1] = 0;
                    }
                    else 
                    {
                        // Maps values to degrees. The second slot holds the sweep, not the end
                        // angle. Example: range -40..40 over 225..315 with a bar from 0 to 10
                        // gives start 270 and sweep 11.25.
                        aDeg[i][0] = (((barValues[i][0] - minValue) * diffAngle) / diffValue) + startAngle;
                        aDeg[i][1] = (((barValues[i][1] - minValue) * diffAngle) / diffValue) + startAngle - aDeg[i][0];
                    }
                }
                final Color[] aColors = {skinColors.colorRed, skinColors.colorYellow, skinColors.colorGreen,skinColors.colorYellow,skinColors.colorRed};
                final float thickness = (float)(w / 20.);
                final BufferedImage bars = drawAnalogBarsType1(null, w, h, thickness, aDeg, aColors, skinColors.colorInstrumentBackground1);
                g2d.drawImage(bars, x, y, null);
                bars.flush();
            }
            final BufferedImage analog = drawAnalogRudderLinesAndValues(
                    g2d, 
                    w, 
                    h,  
                    sFont, 
                    format, 
                    h*0.08, 
                    startAngle,
                    endAngle,
                    minValue,
                    maxValue,
                    minorDivisions,
                    majorDivisions,
                    (w)/20d, //bigLineThickness, 
                    (w)/120d, //smallLineThickness, 
                    (w)/15d, //lineSpaceThickness, 
                    (w)/60d, //rudderLineThickness, 
                    skinColors.colorAnalogLines);
            // Drawing order sets layering: bars first, then lines and values, then the ship
            // outline on top.
            g2d.drawImage(analog, x, y, null);
            analog.flush();
            
            final BufferedImage outline = drawShipOutline((int)w, (int)h);
            g2d.drawImage(outline, x, y, null);
            outline.flush();

        }
        catch (Exception e) {
            e.printStackTrace();
        }
        finally {
            g2d.dispose();
            // the image is returned on every path, errors included
            return biImage;
        }
    }


    @Override
    public BufferedImage drawAnalogOverlayType1(TextDrawManager tdm, double w, double h, double minValue, double maxValue, int minorDivisions, int majorDivisions, double startAngle, double endAngle, double barValues[][], NumberFormat format, boolean isAbs) {
        // The result is transparent ARGB for the caller to composite. If an exception is caught,
        // the partly drawn image is still returned.
        BufferedImage biImage = new BufferedImage((int) w, (int) h, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g2d = biImage.createGraphics();
        try {
            // Scales reaching 100 or more are labelled without decimals, whatever format was
            // passed in.
            if (maxValue >= 100) {
                format = YCFormatter.getInstance().getFormatterDecimals(0);
            }

            double offset = 0.15;
            // The inset is truncated to whole pixels. Example: w 200 gives newx 30 and neww 140.
            double newx = (int) (w * offset);
            double newy = (int) (h * offset);
            double neww = w - (newx * 2);
            double newh = h - (newy * 2);

            // Wraps the end past the start so the span is always positive. Example: start 135, end
            // 45 becomes 405, span 270.
            if (endAngle <= startAngle) {
                endAngle += 360;
            }
            double diffAngle = endAngle - startAngle;
            double diffValue = maxValue - minValue;

            if (barValues != null && barValues.length > 0) {
                // Every row is sized from the first row and must hold at least a lower and an
                // upper bound.
                double aDeg[][] = new double[barValues.length][barValues[0].length];
                for (int i = 0; i < barValues.length; i++) {
                    // A band whose upper bound is 0 gets a zero sweep, and the bar drawers skip
                    // zero sweeps, so it is not painted.
                    if (barValues[i][1] == 0) {
                        aDeg[i][0] = 0;
                        aDeg[i][1] = 0;
                    } else {
                        // Maps a value onto the dial. Example: min 0, max 100, start 135, end 405
                        // (span 270): the band 20 to 40 starts at 135 + 54 = 189° and sweeps 54°.
                        aDeg[i][0] = ((barValues[i][0] - minValue) * diffAngle / diffValue) + startAngle;
                        aDeg[i][1] = (((barValues[i][1] - minValue) * diffAngle / diffValue) + startAngle) - aDeg[i][0];
                    }
                }
                // Colours are picked by row index in the bar drawer, so at most five bands can be
                // coloured. A sixth row throws inside the bar drawer's try block, and its image is
                // returned part-drawn.
                Color aColors[] = new Color[]{skinColors.colorRed, skinColors.colorYellow, skinColors.colorGreen, skinColors.colorYellow, skinColors.colorRed};
                float thickness = (float) (neww / 20.0);
                // Bars are drawn before the scale so that ticks and labels lie on top of them.
                BufferedImage bars = drawAnalogBarsType1(null, neww, newh, thickness, aDeg, aColors, skinColors.colorInstrumentBackground1);
                g2d.drawImage(bars, (int) newx, (int) newy, null);
                bars.flush();
            }
            // Tick lengths and widths scale with the full width w, not the inset neww.
            BufferedImage analog = drawAnalogLinesAndValues(g2d, tdm, neww, newh, format, isAbs, startAngle, endAngle, minValue, maxValue, minorDivisions, majorDivisions, w / 20.0, w / 120.0, w / 15.0, w / 60.0);
            g2d.drawImage(analog, (int) newx, (int) newy, null);
            analog.flush();

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            g2d.dispose();
        }
        return biImage;
    }

    @Override
    public BufferedImage drawAnalogOverlayType2(TextDrawManager tdm, double w, double h, double minValue, double maxValue, int minorDivisions, int majorDivisions, double startAngle, double endAngle, double barValues[][], NumberFormat format) {
        BufferedImage biImage = new BufferedImage((int) w, (int) h, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g2d = biImage.createGraphics();
        try {
            if (maxValue >= 100) {
                format = YCFormatter.getInstance().getFormatterDecimals(0);
            }

            double offset = 0.15;
            double newx = (int) (w * offset);
            double newy = (int) (h * offset);
            double neww = w - (newx * 2);
            double newh = h - (newy * 2);

            if (endAngle <= startAngle) {
                endAngle += 360;
            }
            double diffAngle = endAngle - startAngle;
            double diffValue = maxValue - minValue;

            if (barValues != null && barValues.length > 0) {
                double aDeg[][] = new double[barValues.length][barValues[0].length];
                for (int i = 0; i < barValues.length; i++) {
                    if (barValues[i][1] == 0) {
                        aDeg[i][0] = 0;
                        aDeg[i][1] = 0;
                    } else {
                        aDeg[i][0] = ((barValues[i][0] - minValue) * diffAngle / diffValue) + startAngle;
                        aDeg[i][1] = (((barValues[i][1] - minValue) * diffAngle / diffValue) + startAngle) - aDeg[i][0];
                    }
                }
                Color aColors[] = new Color[]{skinColors.colorRed, skinColors.colorYellow, skinColors.colorGreen, skinColors.colorYellow, skinColors.colorRed};
                float thickness = (float) (neww / 20.0);
                BufferedImage bars = drawAnalogBarsType2(null, neww, newh, thickness, aDeg, aColors, skinColors.colorInstrumentBackground1);
                g2d.drawImage(bars, (int) newx, (int) newy, null);
                bars.flush();
            }
            // Type2 always passes false for the absolute-label flag.
            BufferedImage analog = drawAnalogLinesAndValues(g2d, tdm, neww, newh, format, false, startAngle, endAngle, minValue, maxValue, minorDivisions, majorDivisions, w / 20.0, w / 120.0, w / 15.0, w / 60.0);
            g2d.drawImage(analog, (int) newx, (int) newy, null);
            analog.flush();

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            g2d.dispose();
        }

        return biImage;

    }

    @Override
    public BufferedImage drawAnalogOverlayType3(TextDrawManager tdm, double w, double h, double minValue, double maxValue, int minorDivisions, int majorDivisions, double startAngle, double endAngle, double barValues[][], NumberFormat format, boolean isAbs) {
        BufferedImage biImage = new BufferedImage((int) w, (int) h, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g2d = biImage.createGraphics();
        try {
            if (maxValue >= 100) {
                format = YCFormatter.getInstance().getFormatterDecimals(0);
            }

            double size = Math.min(w, h);

            // Type3 insets by the inherited offset, border and twice edge, plus 1.2% of the
            // shorter side (2.4 px at size 200), instead of a 15% margin.
            double offset1 = offset + border + (edge * 2) + (0.012 * size);
            double newx = offset1;
            double newy = offset1;
            double neww = w - (newx * 2);
            double newh = h - (newy * 2);

            if (endAngle <= startAngle) {
                endAngle += 360;
            }
            double diffAngle = endAngle - startAngle;
            double diffValue = maxValue - minValue;

            if (barValues != null && barValues.length > 0) {
                double aDeg[][] = new double[barValues.length][barValues[0].length];
                for (int i = 0; i < barValues.length; i++) {
                    if (barValues[i][1] == 0) {
                        aDeg[i][0] = 0;
                        aDeg[i][1] = 0;
                    } else {
                        aDeg[i][0] = ((barValues[i][0] - minValue) * diffAngle / diffValue) + startAngle;
                        aDeg[i][1] = (((barValues[i][1] - minValue) * diffAngle / diffValue) + startAngle) - aDeg[i][0];
                    }
                }
                Color aColors[] = new Color[]{skinColors.colorRed, skinColors.colorYellow, skinColors.colorGreen, skinColors.colorYellow, skinColors.colorRed};
                // The ring is twice as thick as in Type1 and Type2.
                float thickness = (float) (neww / 10.0);
                {
                    BufferedImage bars = drawAnalogBarsType1(null, neww, newh, thickness, aDeg, aColors, skinColors.colorInstrumentBackground1);
                    g2d.drawImage(bars, (int) newx, (int) newy, null);
                    bars.flush();
                }
            }

            BufferedImage analog = drawAnalogLinesAndValues3(g2d, tdm, neww, newh, format, isAbs, startAngle, endAngle, minValue, maxValue, minorDivisions, majorDivisions, w / 20.0, w / 120.0, w / 15.0, w / 60.0);
            g2d.drawImage(analog, (int) newx, (int) newy, null);
            analog.flush();

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            g2d.dispose();
        }

        return biImage;

    }

    @Override
    public BufferedImage drawAnalogRelWindDirOverlayType1(TextDrawManager tdm, double w, double h, String sFont, NumberFormat nf) {
        BufferedImage biImage = new BufferedImage((int) w, (int) h, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g2d = biImage.createGraphics();
        try {
            double offset = 0.15;
            double newx = w * offset;
            double newy = h * offset;
            double neww = w - (newx * 2);
            double newh = h - (newy * 2);

            g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
            g2d.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);

            // These pairs go straight to fillArc as counter-clockwise start and extent: red covers
            // 110° to 150°, green covers 30° to 70°.
            int aDeg[][] = new int[][]{{110, 40}, {30, 40}};
            Color aColor[] = new Color[]{Color.red, Color.green};
            float thickness = (float) neww / 20;
            BufferedImage bars = drawAnalogBarsRelWindDir(g2d, neww, newh, thickness, aDeg, aColor, skinColors.colorInstrumentBackground1);
            g2d.drawImage(bars, (int) newx, (int) newy, null);
            bars.flush();

            // 36 steps over 360° gives a tick every 10°, and 12 steps gives one every 30°. The
            // loop includes its end, so the 360° tick is drawn over the 0° tick.
            BufferedImage lines2 = drawAnalogLinesType1(neww, newh, (neww / 20), (neww / 120), 0, 360, 36, skinColors.colorAnalogLines);
            g2d.drawImage(lines2, (int) newx, (int) newy, null);
            lines2.flush();
            BufferedImage lines1 = drawAnalogLinesType1(neww, newh, (neww / 15), (neww / 60), 0, 360, 12, skinColors.colorAnalogLines);
            g2d.drawImage(lines1, (int) newx, (int) newy, null);
            lines1.flush();

            BufferedImage values = drawAnalogValuesWind(neww, newh, (newh * 0.08), sFont, nf);
            g2d.drawImage(values, (int) newx, (int) newy, null);
            values.flush();

            BufferedImage outline = drawShipOutline((int) (neww * 0.85), (int) (newh * 0.85));
            // An outline at 85% of the face is centred by offsetting it (1 - 0.85) / 2 = 7.5% on
            // each side.
            g2d.drawImage(outline, (int) (newx + (neww * 0.075)), (int) (newy + (newh * 0.075)), null);
            outline.flush();

            bars.flush();
            lines1.flush();
            lines2.flush();
            values.flush();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            g2d.dispose();
        }
        return biImage;

    }

    /**
     * This draws onto the caller's graphics and does not dispose it.
     */
    @Override
    public void drawCompassOverlayType1(Graphics2D g2d, double angle, Rectangle box, TextDrawManager tdm) {
        try {

            double offset = 0.15;
            double newx = box.x + (box.width * offset);
            double newy = box.y + (box.height * offset);
            double neww = box.width - (newx * 2);
            double newh = box.height - (newy * 2);

            // The scale is shifted by -angle so it turns against the heading. Example: angle 90
            // draws from 270° to 630°.
            BufferedImage lines2 = drawAnalogLinesType1(neww, newh, (neww / 30), (neww / 120), 360 - angle, 720 - angle, 36, skinColors.colorAnalogLines);
            g2d.drawImage(lines2, (int) newx, (int) newy, null);
            lines2.flush();

            BufferedImage lines1 = drawAnalogLinesType1(neww, newh, (neww / 25), (neww / 60), 360 - angle, 720 - angle, 12, skinColors.colorAnalogLines);
            g2d.drawImage(lines1, (int) newx, (int) newy, null);
            lines1.flush();
            cdf.drawCompassTexts(g2d, angle, 0.96, newx, newy, neww, newh, skinColors, tdm);

            lines1.flush();
            lines2.flush();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public BufferedImage drawAnalogValuesWind(double w, double h, double size, String sFont, NumberFormat nf) {
        BufferedImage biImage = new BufferedImage((int) w, (int) h, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g2d = biImage.createGraphics();
        try {
            g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
            g2d.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
            g2d.setColor(skinColors.colorAnalogLines);

            // Define fonts
            Font fSegoeSBunit = new Font(sFont, Font.PLAIN, (int) size);
            g2d.setFont(fSegoeSBunit);

            double centerX = w / 2;
            double centerY = h / 2;
            // Labels sit on an ellipse: 65% of the half-width across and 69% of the half-height
            // down.
            double lengthX = 0.65 * centerX;
            double lengthY = 0.69 * centerY;
            String s = "360";
            FontMetrics metrics = g2d.getFontMetrics();
            int textWidth, textHeight = metrics.getHeight();
            double rad, xOffset, yOffset;

            // Twelve labels every 30° from -180 to 150. Math.abs makes both halves read 0 to 180,
            // and -180 sits at the bottom labelled 180.
            for (int angle = -180; angle < 180; angle += 30) {
                // Subtracting 90 puts 0 at the top. With y pointing down, positive angles move
                // clockwise, so 90 lands on the right.
                rad = Math.toRadians((angle) - 90);
                xOffset = Math.cos(rad);
                yOffset = Math.sin(rad);

                s = nf.format(Math.abs(angle));
                metrics = g2d.getFontMetrics();
                textWidth = metrics.stringWidth(s);
                // Half the text width centres each label horizontally. A quarter of the font
                // height lowers the baseline so the text sits roughly on the label point.
                g2d.drawString(s, (int) (centerX + (lengthX * xOffset)) - (textWidth / 2), (int) (centerY + (lengthY * yOffset)) + (textHeight / 4));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            g2d.dispose();
        }
        return biImage;
    }

    @Override
    public BufferedImage drawAnalogBarsType1(Graphics2D _g2dtemp, double w, double h, float thickness, double aDeg[][], Color[] aColors, Color _colorPanelCenter) {
        BufferedImage biImage = new BufferedImage((int) w, (int) h, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g2d = biImage.createGraphics();
        try {
            if (aDeg == null) {
                // The return still runs the finally block, so the graphics are disposed and an
                // empty transparent image is returned.
                return biImage;
            }

            g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
            g2d.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);

            for (int lus = 0; lus < aDeg.length; lus++) {
                if (aDeg[lus][1] != 0) {
                    g2d.setColor(aColors[lus]);
                    // fillArc measures counter-clockwise from 3 o'clock, while aDeg runs
                    // clockwise, so the start is mirrored as 360 - start - sweep. Example:
                    // clockwise 189° with sweep 54° becomes start 117°, extent 54°, covering the
                    // same 189° to 243° span.
                    g2d.fillArc(0, 0, (int) w, (int) h, (int) (360 - aDeg[lus][0] - aDeg[lus][1]), (int) aDeg[lus][1]);
                }
            }
            g2d.setColor(_colorPanelCenter);
            // The centre disc is inset by thickness, which leaves the coloured bars as a ring of
            // that width.
            g2d.fillOval((int) (0 + thickness), (int) (0 + thickness), (int) (w - (2 * thickness)), (int) (h - (2 * thickness)));
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            g2d.dispose();
        }
        return biImage;
    }

    @Override
    public BufferedImage drawAnalogBarsType2(Graphics2D _g2dtemp, double w, double h, float thickness, double aDeg[][], Color[] aColors, Color _colorPanelCenter) {
        BufferedImage biImage = new BufferedImage((int) w, (int) h, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g2d = biImage.createGraphics();
        try {
            if (aDeg == null) {
                return biImage;
            }

            g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
            g2d.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);

            for (int lus = 0; lus < aDeg.length; lus++) {
                if (aDeg[lus][1] != 0) {
                    g2d.setColor(aColors[lus]);
                    g2d.fillArc(0, 0, (int) w, (int) h, (int) (360 - aDeg[lus][0] - aDeg[lus][1]), (int) aDeg[lus][1]);
                }
            }
            g2d.setColor(_colorPanelCenter);
            // Only the counter-clockwise arc from 335° through the top to 205° is cleared. Between
            // 205° and 335°, around the bottom, the coloured wedges reach the centre.
            g2d.fillArc((int) (0 + thickness), (int) (0 + thickness), (int) (w - (2 * thickness)), (int) (h - (2 * thickness)), 335, 230);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            g2d.dispose();
        }
        return biImage;
    }

    @Override
    public BufferedImage drawAnalogBarsRelWindDir(Graphics2D _g2d, double w, double h, float thickness, int aDeg[][], Color[] aColors, Color _colorPanelCenter) {
        BufferedImage biImage = new BufferedImage((int) w, (int) h, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g2d = biImage.createGraphics();
        try {
            g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
            g2d.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);

            for (int lus = 0; lus < aDeg.length; lus++) {
                g2d.setColor(aColors[lus]);
                g2d.fillArc(0, 0, (int) w, (int) h, aDeg[lus][0], aDeg[lus][1]);
            }
            g2d.setColor(_colorPanelCenter);
            g2d.fillOval((int) (0 + thickness), (int) (0 + thickness), (int) (w - (2 * thickness)), (int) (h - (2 * thickness)));
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            g2d.dispose();
        }
        return biImage;
    }

    @Override
    public BufferedImage drawAnalogLinesType1(double w, double h, double length, double thickness, double startAngle, double endAngle, double steps, Color lineColor) {
        BufferedImage biImage = new BufferedImage((int) w, (int) h, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g2d = biImage.createGraphics();
        try {
            g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
            g2d.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);

            if (endAngle <= startAngle) {
                endAngle += 360;
            }
            double degSteps = (endAngle - startAngle) / steps;
            double halfThickness = thickness / 2;

            g2d.setColor(lineColor);
            // Each tick runs from radius w/2 - length + half a stroke to w/2 - half a stroke, so
            // it ends inside the image edge. Example: w 140, length 7, thickness 1.17 gives radii
            // 63.6 to 69.4.
            double startFromCenterX = ((w) / 2) - length + halfThickness;
            double startFromCenterY = ((h) / 2) - length + halfThickness;
            double endFromCenterX = ((w) / 2) - halfThickness;
            double endFromCenterY = ((h) / 2) - halfThickness;
            double centerX = w / 2;
            double centerY = h / 2;
            double rad, xOffset, yOffset;

            // The stroke width is truncated to int. A thickness below 1 gives width 0, which
            // Java2D draws as the thinnest line the device can show.
            g2d.setStroke(new BasicStroke((int) thickness));
            for (double angle = startAngle; angle <= endAngle; angle += degSteps) {
                rad = Math.toRadians(angle);

                xOffset = Math.cos(rad);
                yOffset = Math.sin(rad);
                g2d.drawLine((int) (centerX + (startFromCenterX * xOffset)), (int) (centerY + (startFromCenterY * yOffset)), (int) (centerX + (endFromCenterX * xOffset)), (int) (centerY + (endFromCenterY * yOffset)));
            }
            g2d.setStroke(STROKE_10_BUTT);

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            g2d.dispose();
        }
        return biImage;
    }


	@Override
	public BufferedImage drawAnalogLinesAndValues(Graphics2D canvas, 
			TextDrawManager tdm, double w, double h, NumberFormat format, boolean isAbs, double startAngle, double endAngle, 
			double minValue, double maxValue, double minorDivisions, double majorDivisions, double minorLength, 
			double minorThickness, double majorLength, double majorThickness) {
		double size = Math.min(w, h);
		// The label size is 8% of the smaller side, but at least 8. For example, a 200 px side
		// gives 16.
		int txtSize = (int) Math.max(8, 0.08 * size);
		
		BufferedImage biImage = new BufferedImage((int)w, (int)h, BufferedImage.TYPE_INT_ARGB);        
        Graphics2D g2d = biImage.createGraphics();

        try {
			g2d.setRenderingHint (RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
			g2d.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
			g2d.setColor(skinColors.colorAnalogLines);

			// A zero division count is raised to 1 so the step sizes below never divide by zero.
			if(minorDivisions == 0) minorDivisions = 1;
			if(majorDivisions == 0) majorDivisions = 1;
			
			// An end angle at or before the start means the scale wraps through 0°. For example,
			// start 135 and end 45 become 135 to 405, a sweep of 270°.
			if(endAngle <= startAngle) endAngle += 360;
			// There is one step per minor tick over the whole scale. For example, a 270° sweep
			// with 5 major and 2 minor divisions gives 27° per tick, and valueStep is (max - min)
			// / 10.
			double degStep = (endAngle - startAngle) / (majorDivisions * minorDivisions);
			double valueStep = (maxValue - minValue) / (majorDivisions * minorDivisions);
			double centerX = w / 2;
			double centerY = h / 2;
			double lengthX = 0.666 * centerX;
			double lengthY = 0.700 * centerY;
			String s = "360";
			double value = minValue;
			// The 0.001 tolerance keeps the last major tick and label from being skipped when the
			// summed steps land just above endAngle.
			for(double angle = startAngle; angle <= endAngle + 0.001; angle += degStep) {
				double halfThickness = majorThickness / 2;
				// A tick runs inward from the radius minus its length and stops half a stroke
				// inside the edge, so the stroke stays within the image. X and Y use separate
				// radii, so a non-square image gets an elliptical scale.
				double startFromCenterX = (centerX - majorLength) + halfThickness;
				double startFromCenterY = (centerY - majorLength) + halfThickness;
				double endFromCenterX = centerX - halfThickness;
				double endFromCenterY = centerY - halfThickness;
				double rad = Math.toRadians(angle);
				double xOffset = Math.cos(rad);
				double yOffset = Math.sin(rad);
				
				g2d.setStroke(new BasicStroke((int) (majorThickness)));
				g2d.drawLine(
						(int) (centerX + startFromCenterX * xOffset), 
						(int) (centerY + startFromCenterY * yOffset), 
						(int) (centerX + endFromCenterX * xOffset), 
						(int) (centerY + endFromCenterY * yOffset));
				
				// Comma decimal separators are replaced by dots, so labels use a dot whatever the
				// format's locale.
				s = format.format(isAbs?Math.abs(value):value).replace(",", ".");
				tdm.setAlignment(TextDrawManager.ALIGNMENT_CENTER);
				tdm.setColor(skinColors.colorDigitText);
				tdm.drawTextOnlyAscentOnSpot(g2d, s, txtSize, (int) (centerX + lengthX * xOffset), (int) (centerY + lengthY * yOffset), 0);
				
				// Minor ticks are drawn only between major ticks, never past the last one. The
				// inner loop advances angle and value itself, so each outer pass covers
				// minorDivisions steps in total.
				if(angle + 0.001 < endAngle) {
					for(int i = 1; i < minorDivisions; i++) {
						angle += degStep;
						 halfThickness = minorThickness / 2;
						 startFromCenterX = (centerX - minorLength) + halfThickness;
						 startFromCenterY = (centerY - minorLength) + halfThickness;
						 endFromCenterX = centerX - halfThickness;
						 endFromCenterY = centerY - halfThickness;
						 rad = Math.toRadians(angle);
						 xOffset = Math.cos(rad);
						 yOffset = Math.sin(rad);
						
						g2d.setStroke(new BasicStroke((int) (minorThickness)));
						g2d.drawLine(
								(int) (centerX + startFromCenterX * xOffset), 
								(int) (centerY + startFromCenterY * yOffset), 
								(int) (centerX + endFromCenterX * xOffset), 
								(int) (centerY + endFromCenterY * yOffset));
						value += valueStep;
					}
				}
				value += valueStep;
			}
			
			g2d.setStroke(STROKE_10_BUTT);
        } catch (Exception e) {	
        	e.printStackTrace();
        } finally {
        	g2d.dispose();
        	// the image is always returned, also when drawing failed
        	return biImage;
        }		
	}

	
	
	@Override
	public BufferedImage drawAnalogLinesAndValues3(Graphics2D g2d, 
			TextDrawManager tdm, double w, double h, NumberFormat format, boolean isAbs, double startAngle, double endAngle, 
			double minValue, double maxValue, double minorDivisions, double majorDivisions, double minorLength, 
			double minorThickness, double majorLength, double majorThickness) {
		// This variant draws exactly the same scale as drawAnalogLinesAndValues.
		return drawAnalogLinesAndValues(g2d, tdm, w, h, format, isAbs, startAngle, endAngle, minValue, maxValue,
				minorDivisions, majorDivisions, minorLength, minorThickness, majorLength, majorThickness);
	}

	
	@Override
	public BufferedImage drawAnalogRudderLinesAndValues(Graphics2D graphics, double w, double h, String sFont, 
			NumberFormat format, double tekstSize, double startAngle, double endAngle, 
			double minValue, double maxValue, double minorDivisions, double majorDivisions, double minorLength, 
			double minorThickness, double majorLength, double majorThickness, Color lineColor) {
		BufferedImage biImage = new BufferedImage((int)w, (int)h, BufferedImage.TYPE_INT_ARGB);        
        Graphics2D g2d = biImage.createGraphics();

        try {
			g2d.setRenderingHint (RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
			g2d.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
			
			if(minorDivisions == 0) {		minorDivisions = 1;	}
			if(majorDivisions == 0) {		majorDivisions = 1;	}
			
			if(endAngle <= startAngle) endAngle += 360;
			
			double degStep = (endAngle - startAngle) / (majorDivisions * minorDivisions);
			double valueStep = (maxValue - minValue) / (majorDivisions * minorDivisions);
			
			g2d.setColor(lineColor);
			double centerX = w / 2;
			double centerY = h / 2;
			Font fSegoeSBunit = new Font(sFont, Font.PLAIN, (int)tekstSize);
			g2d.setFont(fSegoeSBunit);
			
			double lengthX = 0.710 * centerX;
			double lengthY = 0.750 * centerY;
				
			// This string only sets the width used to place every label, so it should be the
			// widest label. It is taken from maxValue.
			String s = String.valueOf((int) Math.abs(maxValue));
				
			int textHeight = g2d.getFontMetrics().getHeight();
			int textWidth  = g2d.getFontMetrics().stringWidth(s);
			double value = minValue;
			for(double angle = startAngle; angle <= endAngle + 0.1; angle += degStep) {
				double halfThickness = majorThickness / 2;
				double startFromCenterX = (centerX - majorLength) + halfThickness;
				double startFromCenterY = (centerY - majorLength) + halfThickness;
				double endFromCenterX = centerX - halfThickness;
				double endFromCenterY = centerY - halfThickness;
				double rad = Math.toRadians(angle);
				double xOffset = Math.cos(rad);
				double yOffset = Math.sin(rad);
				
				g2d.setStroke(new BasicStroke((int) (majorThickness)));
				g2d.drawLine((int) (centerX + startFromCenterX * xOffset), (int) (centerY + startFromCenterY * yOffset), (int) (centerX + endFromCenterX * xOffset), (int) (centerY + endFromCenterY * yOffset));
				
				// Labels are whole absolute values, so -20 and 20 read the same and fractions are
				// dropped.
				s = String.valueOf((int) Math.abs(value));
				// Each label is shifted left by 0.6 of the widest label's width to roughly center
				// it on its spot. It is also lowered by a quarter of the text height.
				g2d.drawString(s, (int)(centerX + lengthX * xOffset - textWidth * 0.6), (int)(centerY + lengthY * yOffset) + textHeight / 4);
				
				// Unlike the plain scale, this check has no tolerance, so an end angle reached by
				// rounding can still add minor ticks.
				if(angle < endAngle) {
					for(int i = 1; i < minorDivisions; i++) {
						angle += degStep;
						 halfThickness = minorThickness / 2;
						 startFromCenterX = (centerX - minorLength) + halfThickness;
						 startFromCenterY = (centerY - minorLength) + halfThickness;
						 endFromCenterX = centerX - halfThickness;
						 endFromCenterY = centerY - halfThickness;
						 rad = Math.toRadians(angle);
						 xOffset = Math.cos(rad);
						 yOffset = Math.sin(rad);
						
						g2d.setStroke(new BasicStroke((int) (minorThickness)));
						g2d.drawLine(
								(int) (centerX + startFromCenterX * xOffset), 
								(int) (centerY + startFromCenterY * yOffset), 
								(int) (centerX + endFromCenterX * xOffset), 
								(int) (centerY + endFromCenterY * yOffset)
						);
						value += valueStep;
					}
				}
				value += valueStep;
			}
			
			g2d.setStroke(STROKE_10_BUTT);				
        } catch (Exception e) {	
        	e.printStackTrace();
        } finally {
        	g2d.dispose();
        	// the image is always returned, also when drawing failed
        	return biImage;
        }		
	}
	
	
	
	@Override
	public BufferedImage drawStaafLinesAndValues(double w, double h, TextDrawManager tdm, 
			int iFormatter, double tekstSize, double startHeight, double endHeight, double minValue, 
			double maxValue, double majorDivisions, double majorLength, double majorThickness, Color lineColor) {
		BufferedImage biImage = new BufferedImage((int)w, (int)h, BufferedImage.TYPE_INT_ARGB);      
        Graphics2D g2d = biImage.createGraphics();
        
        try {     
			g2d.setRenderingHint (RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
			g2d.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);

			if(majorDivisions == 0) majorDivisions = 1;
			
			// Here the step is in pixels of height, not degrees. For example, heights 10 to 210
			// with 4 divisions give 50 px steps and a label height of 25.
			double degStep = (endHeight - startHeight) / (majorDivisions);
			double valueStep = (maxValue - minValue) / (majorDivisions);

			g2d.setColor(skinColors.colorAnalogLines);
			tdm.setAlignment(TextDrawManager.ALIGNMENT_LEFT);
			tdm.setFormatter(iFormatter);

			int textHeight = (int) (0.5 * degStep);

			double value = minValue;
			// Height is measured up from the bottom edge, so the drawn y is h - height.
			for(double height = startHeight; height <= endHeight + 0.1; height += degStep) {
				// No tick is drawn at the start height, but its label still is.
				if(height != startHeight) {
					g2d.setColor(skinColors.colorAnalogLines);
					g2d.setStroke(new BasicStroke((int) (majorThickness)));
					g2d.drawLine((int)(w * 0.4), (int)(h - height), (int)(w * 0.5 - majorThickness / 2), (int)(h - height));
				}
				tdm.setColor(skinColors.colorDigitText);
				tdm.drawNumber(g2d, value, (int)(w * 0.54), (int) ((h - height) - textHeight / 2), (int)(w * 0.4), textHeight);
				
				value += valueStep;
			}
			
			g2d.setStroke(STROKE_10_BUTT);			
        } catch (Exception e) {	
        	e.printStackTrace();
        } finally {
        	g2d.dispose();
        	// the image is always returned, also when drawing failed
        	return biImage;
        }		
	}

	
	/**
	 * This returns the largest centered square inside w by h. For example, 300 by 200 gives (50,
	 * 0, 200, 200).
	 */
	private Rectangle getActualRectangle(int w, int h) {
		int x = w;
		int offsetX = 0;
		int offsetY = 0;
		if(w > h) { 
			x = h;
			offsetX = (w - h) / 2;
		} else if(h > w) {
			x = w;
			offsetY = (h - w) / 2;
		}
		return new Rectangle(offsetX, offsetY, x, x);
	}

	
	@Override
	public void drawNeedleAnaloog(Graphics2D g2d, Rectangle box, 
			double value, double minValue, double maxValue, double startAngle, double endAngle, boolean bRender, boolean bDrawPip) {
		drawNeedleAnaloog2(g2d, box, value, minValue, maxValue, startAngle, endAngle, bRender, bDrawPip);		
	}
	
	
	
	@Override
	public void drawNeedleAnaloog2(Graphics2D g2d, Rectangle box, double value, double minValue, double maxValue, double startAngle, double endAngle, boolean bRender, boolean bDrawPip) {
		try {
			if(endAngle <= startAngle) endAngle += 360.0;

			double angle = startAngle;
			// Values outside the range park the needle 1° beyond the scale end, so over- and
			// under-range show past the last tick.
			if(value < minValue) {
				angle = startAngle - 1;
			} else if(value > maxValue) {
				angle = endAngle + 1;
			} else {
				double valRange = maxValue - minValue;
				double degRange = endAngle - startAngle;
				
				double diffValue = value - minValue;
				// This is a linear map from value to angle. For example, min 0, max 100, start 135
				// and end 405 put 50 at 270°.
				angle = (((diffValue * degRange) / valRange) + startAngle);
			}
			drawNeedle(g2d, angle, box, bRender);
		} catch (Exception e) {
			System.err.println("13 error @ KlokkenDrawFunctions: " + e.getMessage());
			e.printStackTrace();
		}
	}
	
	
	
	@Override
	public void drawNeedleAnaloog3(Graphics2D g2d, Rectangle box, double value, double minValue, double maxValue, double startValue, double startAngle, double endAngle, Color c) {
		// This uses the same value-to-angle mapping as drawNeedleAnaloog2.
		drawNeedleAnaloog2(g2d, box, value, minValue, maxValue, startAngle, endAngle, false, false);
	}
	

	
	@Override
	public void drawNeedleWindDir(Graphics2D g2d, double angle, Rectangle box, boolean bRender) {
		try {
			// Adding 720 keeps angles down to -720 positive before the modulo. Subtracting 90
			// turns heading 0 into 270°, which points up because screen y grows downward.
			angle = (angle + 360 + 360 - 90) % 360.0;
			drawNeedle(g2d, angle, box, bRender);
		} catch (Exception e) {
			System.err.println("124 error @ KlokkenDrawFunctions: " + e.getMessage());
			e.printStackTrace();
		}
	}
	
	
	@Override
	public void drawNeedleCompass(Graphics2D g2d, double angle, Rectangle box, boolean bRender) {
		try {
			double clockX = 15;
			// There is a 15 px margin on each side. For example, a 230 px box gives 200, so the
			// needle tip lies at 60 px.
			double clockWidth = (int)(box.width - 2 * clockX);
			// The center comes from the box size only. box.x and box.y are not added, so the
			// graphics origin must already sit at the box corner.
			double centerX = box.width / 2;
			double centerY = box.height / 2;
			double length1 = clockWidth * 0.30;
			double length2 = clockWidth * 0.20;
			double length3 = clockWidth * 0.125;
			double length4 = clockWidth * 0.05;
			
			angle = (angle + 720 - 90) % 360.0;
			// angle + 90 is the heading again, within 90 to 450. This flag swaps which half of the
			// needle is lighter: heading 0 gives 360, so it is true.
			boolean bColorType = (angle + 90 < 135 || angle + 90 > 315);
			double radNeedleMid  = Math.toRadians(angle);
			// Base points at +150°, +180° and +210° from the tip form an arrow. The second,
			// three-point polygon covers one half of it, so the two halves are shaded differently.
			double radbaseRB = Math.toRadians(angle + 150);
			double radbaseMid = Math.toRadians(angle + 180);
			double radbaseLB  = Math.toRadians(angle + 210);
			
			int xNeedleMidPoint = (int) (centerX + Math.cos(radNeedleMid) * length1);
			int yNeedleMidPoint = (int) (centerY + Math.sin(radNeedleMid) * length1);
			int xbaseRBPoint = (int) (centerX + Math.cos(radbaseRB) * length2);
			int ybaseRBPoint= (int) (centerY + Math.sin(radbaseRB) * length2);
			int xbaseMidPoint= (int) (centerX + Math.cos(radbaseMid) * length3);
			int ybaseMidPoint= (int) (centerY + Math.sin(radbaseMid) * length3);
			int xbaseLBPoint= (int) (centerX + Math.cos(radbaseLB) * length2);
			int ybaseLBPoint= (int) (centerY + Math.sin(radbaseLB) * length2);
			
			int[] xPoints1 = {xNeedleMidPoint, xbaseRBPoint, xbaseMidPoint, xbaseLBPoint};
			int[] yPoints1 = {yNeedleMidPoint, ybaseRBPoint, ybaseMidPoint, ybaseLBPoint};
			int[] xPoints2 = {xNeedleMidPoint, xbaseRBPoint, xbaseMidPoint};
			int[] yPoints2 = {yNeedleMidPoint, ybaseRBPoint, ybaseMidPoint};
			
			g2d.setColor(skinColors.colorAnalogNeedle);
			g2d.fillOval((int)(centerX - length4), (int)(centerY - length4), (int)(length4 * 2), (int)(length4 * 2));
			
			if(bColorType) {
				g2d.setColor(CommonDrawFunctions.scaleColor(skinColors.colorAnalogNeedle, 0.1));
			} else {
				g2d.setColor(CommonDrawFunctions.scaleColor(skinColors.colorAnalogNeedle, -0.1));
			}
			g2d.fillPolygon(xPoints1, yPoints1, xPoints1.length);
			
			if(bColorType) {
				g2d.setColor(CommonDrawFunctions.scaleColor(skinColors.colorAnalogNeedle, -0.1));
			} else {
				g2d.setColor(CommonDrawFunctions.scaleColor(skinColors.colorAnalogNeedle, 0.1));
			}
			g2d.fillPolygon(xPoints2, yPoints2, xPoints2.length);
		} catch (Exception e) {
			System.err.println("12 error @ KlokkenDrawFunctions: " + e.getMessage());
			e.printStackTrace();
		}
	}
	
	
	
	@Override
	public void drawNeedleRudder(Graphics2D g2d, double angle, double maxValue, Rectangle box, boolean bRender) {
		try {
			// The rudder angle is doubled, and 0 points straight down because 90° is downward with
			// y growing down. For example, 10 becomes 110°.
			angle = (((angle * 2.0) + 90.0) % 360.0);
			drawNeedle(g2d, angle, box, bRender);
		} catch (Exception e) {
			System.err.println("124 error @ KlokkenDrawFunctions: " + e.getMessage());
			e.printStackTrace();
		}
	}
	
	
	
	@Override
	public void drawDoubleDigital( Graphics2D g2d, double y, int w, int h, String sTekst, String sTekst2, String sUnit, String sUnit2, String sSegoeSB, int style) {
		try {
			// The box is the middle 80% of the width and the middle half of the height. For
			// example, 200 by 100 gives (20, 25, 160, 50).
			Rectangle klok = new Rectangle( w * 1 / 10, h * 1 / 4, w * 4 / 5, h * 1 / 2);
			double fontHeight=0;
						
			// Longer text gets a smaller font so it fits the same box.
			if (sTekst.length() >= 5) {
				fontHeight = klok.height / 2.35;
			}else if (sTekst.length()==4){
				fontHeight = klok.height / 2.15;
			}else if (sTekst.length()<=3){
			    fontHeight = klok.height / 2.05;
			}
			Font font = new Font(sSegoeSB, style, (int)fontHeight);
			g2d.setFont(font);
			
			FontMetrics metrics = g2d.getFontMetrics();
			metrics.getLineMetrics(sTekst, g2d);
			
			double high = metrics.getAscent();
			double low = metrics.getDescent();
			double height = high - low;
			double width = metrics.stringWidth(sTekst);
			double width2 = metrics.stringWidth(sTekst2);
			font = new Font(sSegoeSB, style, (int)fontHeight);
	  		g2d.setColor(Color.WHITE);
	  		
	  		int klokHeight = klok.height;
			// The first baseline sits at klok.height - klok.y plus the text height (ascent minus
			// descent). The second line is drawn klok.y below it.
			double basishoogte=klokHeight - (klok.y - height);
			// Values are right-aligned to end at 80% of the box width, and units start at that
			// same x.
			g2d.drawString(sTekst, klok.x + (int)((klok.width * 8 / 10) - width), (int)basishoogte);
			g2d.drawString(sTekst2, klok.x + (int)((klok.width * 8 / 10) - width2), (int)basishoogte + klok.y);
			
			if (sUnit.length()>2){
				fontHeight=(double)klok.y * 0.2 ;
				font = new Font(sSegoeSB, style, (int)fontHeight);
				g2d.setFont(font);
				g2d.drawString(sUnit, klok.x + (klok.width * 8 / 10), (int)basishoogte);	
			}else {
				fontHeight=(double)klok.y * 0.4 ;
				font = new Font(sSegoeSB, style, (int)fontHeight);
				g2d.setFont(font);
				g2d.drawString(sUnit, klok.x + (klok.width * 8 / 10), (int)basishoogte);					
			}
			if (sUnit.length()>2){
				fontHeight= (double)klok.y * 0.2 ;
				font = new Font(sSegoeSB, style, (int)fontHeight);
				g2d.setFont(font);
				g2d.drawString(sUnit2, klok.x + (klok.width * 8 / 10), (int)basishoogte+klok.y);	
			}else {
				fontHeight=(double)klok.y * 0.4 ;
				font = new Font(sSegoeSB, style, (int)fontHeight);
				g2d.setFont(font);
				g2d.drawString(sUnit2, klok.x + (klok.width * 8 / 10), (int)basishoogte+klok.y);					
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}


	@Override
	public void drawDigitalPosition(Graphics2D g2d, double y, int w, int h, String sTekst, String sSegoeSB, int style) {
		try {
			// Text is right-aligned to 89% of the width, with a font of 12.5% of the width.
			double percMax = w * 0.89;
			double dFontSize = (w * 0.125);
			Font fSegoeSB = new Font(sSegoeSB, Font.PLAIN, (int)dFontSize);
			g2d.setFont(fSegoeSB);
			FontMetrics metrics = g2d.getFontMetrics();
			int textWidth  = metrics.stringWidth(sTekst);
			int textHeight = metrics.getHeight();
			
			g2d.setColor(Color.WHITE);
			g2d.drawString(sTekst, (int)(percMax - textWidth), (int)(y + textHeight / 4));			
		} catch (Exception e) {
			System.err.println("5 error @ KlokkenDrawFunctions: " + e.getMessage());
			e.printStackTrace();
		}
	}
	

	
	@Override
	public void drawDigitalETA(Graphics2D g2d, double y, int w, int h, String sTekst, String sSegoeSB, int style) {
		try {
			double percMax = w * 0.89;
			double dFontSize = h;
			Font fSegoeSB = new Font(sSegoeSB, Font.PLAIN, (int)dFontSize);
			g2d.setFont(fSegoeSB);
			FontMetrics metrics = g2d.getFontMetrics();
			int textWidth  = metrics.stringWidth(sTekst);
			int textHeight = metrics.getHeight();
			
			g2d.setColor(Color.WHITE);			
			g2d.drawString(sTekst, (int)(percMax - textWidth), (int)(y + textHeight / 4));		
		} catch (Exception e) {
			System.err.println("5 error @ KlokkenDrawFunctions: " + e.getMessage());
			e.printStackTrace();
		}
	}
	

	
	@Override
	public void drawAnaloogDigitalValueType1(Graphics2D g2d, int w, int h, int offsetX, int offsetY, TextDrawManager tdm, double value) {
		try {
			// The number box starts at 36% of the width, and its width is what remains between two
			// equal margins. For example, w 200 with offset 0 gives x 72 and width 56.
			int digiX = (int)(w * 0.36);
			int digiY = (int)(h * 0.66);
			digiX += offsetX;
			digiY += offsetY;
			int digiWidth = w - digiX * 2;
			int digiHeight = (int)(h * 0.14);

			tdm.setColor(skinColors.colorDigitText);
			tdm.drawNumber(g2d, value, digiX, digiY, digiWidth, digiHeight);
		} catch (Exception e) {
			System.err.println("888 error @ KlokkenDrawFunctions: " + e.getMessage());
			e.printStackTrace();
		}
	}

/*
 * EMS skin drawing. All positions are fractions of the width and height passed in, and colours
 * come from skinColors unless an override is given.
 */

	@Override
	public void drawAnaloogDigitalValueType3(Graphics2D g2d, 
			int w, int h, int offsetX, int offsetY, 
			TextDrawManager tdm, double value, String unit) {	
		try {
			// With zero offset and w=200, the digits start at x=72 and are 56 wide, centred in the
			// dial.
			int digiX = (int)(w*0.36);
			int digiY = (int)(h*0.66);
			digiX = digiX + offsetX;
			digiY = digiY + offsetY;
			int digiWidth = w - (digiX*2);
			int digiHeight = (int)(h*0.14);
			tdm.setColor(skinColors.colorDigitText);
			tdm.drawNumber(g2d, value, digiX, digiY, digiWidth, digiHeight);
		} catch (Exception e) {
            // Exceptions are only logged, so a failed draw leaves the graphics unchanged and the
            // caller is not told.
            System.err.println("888 error @ " + "KlokkenDrawFunctions" + ": " + e.getMessage());
            e.printStackTrace();
        }
	}	
		
	@Override
	public void drawDigitalValueRelWind(Graphics2D g2d, int w, int h, 
			TextDrawManager tdm, double value) {
		try {
			int digiX = (int)(w*0.36);
			// This uses the same box as drawAnaloogDigitalValueType3 but sits at 53 percent of the
			// height and takes no offset.
			int digiY = (int)(h*0.53);
			int digiWidth = w - (digiX*2);
			int digiHeight = (int)(h*0.14);
			
			tdm.setColor(skinColors.colorDigitText);
			tdm.drawNumber(g2d, value, digiX, digiY, digiWidth, digiHeight);
		} catch (Exception e) {
            System.err.println("888 error @ " + "KlokkenDrawFunctions" + ": " + e.getMessage());
            e.printStackTrace();
        }
	}
	
	@Override
	public void drawTekstValueType(Graphics2D g2d, 
			int w, int h, 
			double dFontSize, 
			NumberFormat format, String value, 
			double minValue, double maxValue, 
			String sSegoeSB, int style) {
		try {
			// The font size is truncated to an int, so 12.9 gives 12.
			final Font font = new Font(sSegoeSB, Font.PLAIN, (int)dFontSize);
			g2d.setFont(font);
			FontMetrics metrics = g2d.getFontMetrics();
			int width = metrics.stringWidth(value);
			String toDraw = value;
			g2d.setColor(skinColors.colorDigitText);
			// The text is centred on w/2 with integer halves, and its baseline sits at two thirds
			// of the height.
			g2d.drawString(toDraw, (w/2) - (width/2), (int)(h*0.6666));
		} catch (Exception e) {
            System.err.println("0 error @ " + "KlokkenDrawFunctions" + ": " + e.getMessage());
            e.printStackTrace();
        }
	}

	@Override
	public void drawNeedleWithOutline(
			Graphics2D g2d, 
			double angleNeedle, 
			Rectangle box,
			Color cFill, 
			Color cOutline,
			boolean bRender) {
		try {						
			double centerX = (((double)(box.width)) / 2.0) + (box.x);
			double centerY = ((double)(box.height)) / 2.0 + (box.y);
			// For a box 200 wide the tip lies 50 px from the centre, each base corner 4 px out,
			// and the hub is 12 px across.
			double length1 = 0.25*(box.width);
			double length2 = 0.02*(box.width);
			
			// Scale angle to between 0 and 360
			angleNeedle = ((angleNeedle + 360.0) % 360.0);	
			
			// Edges of needle
			double radNeedle = Math.toRadians(angleNeedle);
			// The base corners sit 90 degrees either side of the needle, so the base is square to
			// it. Angle 0 points along +x, and because screen y grows downward, larger angles turn
			// clockwise.
			double radbaseRB = Math.toRadians((angleNeedle + 90) );
			double radbaseLB = Math.toRadians((angleNeedle - 90) );
			
			int xNeedlePoint = (int)(centerX + (Math.cos(radNeedle) * length1));
			int yNeedlePoint = (int)(centerY + (Math.sin(radNeedle) * length1));
			
			int xbaseRBPoint = (int)(centerX + (Math.cos(radbaseRB) * length2));
			int ybaseRBPoint = (int)(centerY + (Math.sin(radbaseRB) * length2));
			
			int xbaseLBPoint = (int)(centerX + (Math.cos(radbaseLB) * length2));
			int ybaseLBPoint = (int)(centerY + (Math.sin(radbaseLB) * length2));
			
			int[] xPoints = new int[] {xNeedlePoint, xbaseRBPoint, xbaseLBPoint};
			int[] yPoints = new int[] {yNeedlePoint, ybaseRBPoint, ybaseLBPoint};
			
			g2d.setStroke(STROKE_20_SQUARE);
			
			// The fill is drawn before the outline so the outline stays visible on top of it.
			g2d.setColor(cFill);
			g2d.fillPolygon(xPoints, yPoints, xPoints.length);
			g2d.setColor(cOutline);
			g2d.drawPolygon(xPoints, yPoints, xPoints.length);
			
			// Circle above needle 
			g2d.setColor(cFill);
			// The hub is drawn after the needle so it covers the needle's base corners.
			g2d.fillOval((int)(centerX - (1.6 * length2)), (int)(centerY - (1.6 * length2)), (int)(length2*3.2), (int)(length2*3.2));
			g2d.setColor(cOutline);
			g2d.drawOval((int)(centerX - (1.6 * length2)), (int)(centerY - (1.6 * length2)), (int)(length2*3.2), (int)(length2*3.2));
		} catch (Exception e) {
            System.err.println("12 error @ " + "KlokkenDrawFunctions" + ": " + e.getMessage());
            e.printStackTrace();
        }
	}

	@Override
	public void drawNeedle(
			Graphics2D g2d, 
			double angleNeedle, 
			Rectangle box, 
			boolean bRender) {
		try {			
			// Fifteen pixels of margin on each side. A box 230 wide gives clockWidth 200, a needle
			// length of 75 and a base half-width of 3.8.
			double clockX = 15;
			double clockWidth = (int)(box.width - 2*clockX);
			double centerX = (box.width / 2) + (box.x);
		    double centerY = (box.height / 2) + (box.y);
		    
			double length1 = 0.75*(clockWidth/2.0);
			double length2 = 0.038*(clockWidth/2.0);
			
			// Scale angle to between 0 and 360
			angleNeedle = ((angleNeedle + 360.0) % 360.0);	
			
			// Edges of needle
			double radNeedleL = Math.toRadians((angleNeedle + 360 - 0.2) % 360 );
			// The two tip points sit 0.2 degrees either side of the needle angle, so the tip is a
			// narrow flat edge rather than a point.
			double radNeedleR = Math.toRadians((angleNeedle + 0.2) % 360 );
			double radbaseRB = Math.toRadians((angleNeedle + 90) % 360 );
			// Adding 360 before the modulo keeps the argument non-negative for any angle already
			// scaled into 0 to 360.
			double radbaseLB = Math.toRadians((angleNeedle + 360 - 90) % 360 );
			
			int xNeedleLPoint = (int)(centerX + (Math.cos(radNeedleL) * length1));
			int yNeedleLPoint = (int)(centerY + (Math.sin(radNeedleL) * length1));
			
			int xNeedleRPoint = (int)(centerX + (Math.cos(radNeedleR) * length1));
			int yNeedleRPoint = (int)(centerY + (Math.sin(radNeedleR) * length1));
						
			int xbaseRBPoint = (int)(centerX + (Math.cos(radbaseRB) * length2));
			int ybaseRBPoint = (int)(centerY + (Math.sin(radbaseRB) * length2));
			
			int xbaseLBPoint = (int)(centerX + (Math.cos(radbaseLB) * length2));
			int ybaseLBPoint = (int)(centerY + (Math.sin(radbaseLB) * length2));
			
			// The points follow the outline in order: left tip, right tip, right base, left base.
			// Another order would draw a crossed shape.
			int[] xPoints = new int[] {xNeedleLPoint, xNeedleRPoint, xbaseRBPoint, xbaseLBPoint};
			int[] yPoints = new int[] {yNeedleLPoint, yNeedleRPoint, ybaseRBPoint, ybaseLBPoint};
						
			g2d.setColor(skinColors.colorAnalogNeedle);
			g2d.fillPolygon(xPoints, yPoints, xPoints.length);
			
			// The hub diameter equals the base width, so the round hub blends into the base in the
			// same fill colour.
			g2d.fillOval((int)(centerX - (length2)), (int)(centerY - (length2)), (int)(length2*2.0), (int)(length2*2.0));	
			
		} catch (Exception e) {
            System.err.println("12 error @ " + "KlokkenDrawFunctions" + ": " + e.getMessage());
            e.printStackTrace();
        }
	}

	@Override
	public BufferedImage drawIndicatorKlokIcon(
			int w, int h,
			int state, 
			BufferedImage icon, 
			Color c, 
			boolean useSkinColors) {
		// The BufferedImage constructor runs outside the try, so a w or h of zero or less throws
		// to the caller. TYPE_INT_ARGB keeps any area the icon does not cover transparent.
		BufferedImage biImage = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
		Graphics2D g2d = biImage.createGraphics();
		try {
			g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
			g2d.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
			
			Color c1;
			// A state of zero or less always uses the released skin colour. A positive state with
			// no colour given uses the pressed skin colour.
			if (state > 0) {
				if (c == null) {
					c1 = skinColors.colorMenuFrontPressed2;
				} else {
					int r = 0, g = 0, b = 0;
					// The darkening factor grows with state. State 1 gives 95.6/255, about 0.375,
					// which the floor below raises to 0.4; state 100 gives 155/255, about 0.61.
					// The floor applies up to state 11. Above state 266 the factor exceeds 1, and
					// the clamps below then cap each channel at 255.
					double multiply = (95 + (state * 0.6 )) / 255;
					if (multiply < 0.4) multiply = 0.4;
					r = (int)(c.getRed()*multiply); 
					g = (int)(c.getGreen()*multiply); 
					b = (int)(c.getBlue()*multiply);
					r = Math.min(255, Math.max(0, r));
					g = Math.min(255, Math.max(0, g));
					b = Math.min(255, Math.max(0, b));
					c1 = new Color(r, g, b);
				}
			} else {
				c1 = skinColors.colorMenuFrontReleased2;
			}
			
			if (icon != null) {
				BufferedImage bi;
				if (useSkinColors) {
					// The 0.8 here against 1.0 in drawIndicatorKlokIconNoScale is the only
					// difference between the two methods. When useSkinColors is false the computed
					// colour c1 is not used.
					bi = KlokDataTypeFunctionKlok.resizeIntoChangeColor(icon, w, h, 0.8, c1); 
				} else {
					bi = KlokDataTypeFunctionKlok.resizeInto(icon, w, h, 1.0);
				}
				// Centres the icon by half the size difference, e.g. w=64 with a 51 px wide icon
				// gives x=32-25=7.
				g2d.drawImage(bi, null, (w/2) - (bi.getWidth()/2), (h/2) - (bi.getHeight()/2));
				bi.flush();
				bi = null;
			}			
		} catch (Exception ex) {
			// On any failure the caller still gets the canvas, blank or partly drawn, rather than
			// null.
			System.err.println("Exception in drawIndicatorKlokIcon");
		}
		return biImage;
	}
	
	@Override
	public BufferedImage drawIndicatorKlokIconNoScale(
			int w, int h,
			int state, 
			BufferedImage icon, 
			Color c, 
			boolean useSkinColors) {
		BufferedImage biImage = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
		Graphics2D g2d = biImage.createGraphics();
		try {
			g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
			g2d.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
			
			Color c1;
			if (state > 0) {
				if (c == null) {
					c1 = skinColors.colorMenuFrontPressed2;
				} else {
					int r = 0, g = 0, b = 0;
					double multiply = (95 + (state * 0.6 )) / 255;
					if (multiply < 0.4) multiply = 0.4;
					r = (int)(c.getRed()*multiply); 
					g = (int)(c.getGreen()*multiply); 
					b = (int)(c.getBlue()*multiply);
					r = Math.min(255, Math.max(0, r));
					g = Math.min(255, Math.max(0, g));
					b = Math.min(255, Math.max(0, b));
					c1 = new Color(r, g, b);
				}
			} else {
				c1 = skinColors.colorMenuFrontReleased2;
			}
			
			if (icon != null) {
				BufferedImage bi;
				if (useSkinColors) {
					bi = KlokDataTypeFunctionKlok.resizeIntoChangeColor(icon, w, h, 1.0, c1); 
				} else {
					bi = KlokDataTypeFunctionKlok.resizeInto(icon, w, h, 1.0);
				}
				g2d.drawImage(bi, null, (w/2) - (bi.getWidth()/2), (h/2) - (bi.getHeight()/2));
				bi.flush();
				bi = null;
			}			
		} catch (Exception ex) {
			System.err.println("Exception in drawIndicatorKlokIcon");
		}
		return biImage;
	}

	@Override
	public void drawFunctieKlokLines(Graphics2D g2d, boolean pressed, int w, int h) {
		drawGradientBoxTypeFunctionKlok(g2d, 
				0, 0, w, h, 2.0, 
				Color.black, 
				CommonDrawFunctions.scaleColor(skinColors.colorInstrumentPanel1, -0.25), 
				CommonDrawFunctions.scaleColor(skinColors.colorInstrumentPanel1, 0.25));
	}

	@Override
	public BufferedImage drawFunctieKlokIcon(
			int w, int h, 
			boolean pressed, 
			BufferedImage icon, 
			boolean useSkinColor) {
		BufferedImage biImage = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
		Graphics2D g2d = biImage.createGraphics();
		try {
			// If resizing or drawing fails, the blank transparent canvas is still returned.
			BufferedImage bi = KlokDataTypeFunctionKlok.resizeInto(icon, w, h, 0.8); 
			g2d.drawImage(bi, null, (w/2) - (bi.getWidth()/2), (h/2) - (bi.getHeight()/2));
			bi.flush();
			bi = null;
		}catch (Exception ex) {
			System.err.println("Exception in drawFunctieKlokIcon");
		}	
		return biImage;
	}

	@Override
	public BufferedImage drawNavFunctieKlokIcon(
			int w, int h, 
			boolean pressed, 
			BufferedImage icon, 
			boolean useSkinColor) {
		BufferedImage biImage = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
		Graphics2D g2d = biImage.createGraphics();
		try {
			BufferedImage bi = KlokDataTypeFunctionKlok.resizeInto(icon, w, h, 0.9); 
			g2d.drawImage(bi, null, (w/2) - (bi.getWidth()/2), (h/2) - (bi.getHeight()/2));
			bi.flush();
			bi = null;
		}catch (Exception ex) {
			System.err.println("Exception in drawFunctieKlokIcon");
		}	
		return biImage;
	}

	@Override
	public BufferedImage drawButtonKlokIcon(
			int w, int h, 
			boolean pressed, 
			BufferedImage icon, 
			java.awt.Color c1, java.awt.Color c2, 
			boolean useSkinColors) {
		BufferedImage biImage = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
		Graphics2D g2d = biImage.createGraphics();
		try {
			BufferedImage bi = KlokDataTypeFunctionKlok.resizeInto(icon, w, h, 0.8); 
			g2d.drawImage(bi, null, (w/2) - (bi.getWidth()/2), (h/2) - (bi.getHeight()/2));
			bi.flush();
			bi = null;
		}catch (Exception ex) {
			System.err.println("Exception in drawButtonKlokIcon");
		}	
		return biImage;
	}

	@Override
	public BufferedImage drawIndicatorBattery(
			int w, int h,
			int isCharging,
			int chargeState,
			Color c1, 
			Color c2) {
		BufferedImage biImage = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
		Graphics2D g2d = biImage.createGraphics();
		try {
			// Draw energy level image
			BufferedImage biScaledState = null;
			// chargeState 1 to 4 selects the 25, 50, 75 or 100 image, tinted red, yellow, green
			// and green. Any other value, or a missing file, leaves the level layer empty while
			// the frame and charging layers are still drawn.
			switch (chargeState) {
				case 1:
					File file25 = new File(KlokDataTypeFunctionKlok.ICON_PATH + "energy/charge_status-25.png");
					if (file25.exists()) {
						BufferedImage bi25 = KlokDataType.readImage(file25);
						biScaledState = KlokDataTypeFunctionKlok.resizeIntoChangeColor(bi25, w, h, 1.0, skinColors.colorRed);
					}
					break;
				case 2:
					File file50 = new File(KlokDataTypeFunctionKlok.ICON_PATH + "energy/charge_status-50.png");
					if (file50.exists()) {
						BufferedImage bi50 = KlokDataType.readImage(file50);
						biScaledState = KlokDataTypeFunctionKlok.resizeIntoChangeColor(bi50, w, h, 1.0, skinColors.colorYellow);
					}
					break;
				case 3:
					File file75 = new File(KlokDataTypeFunctionKlok.ICON_PATH + "energy/charge_status-75.png");
					if (file75.exists()) {
						BufferedImage bi75 = KlokDataType.readImage(file75);
						biScaledState = KlokDataTypeFunctionKlok.resizeIntoChangeColor(bi75, w, h, 1.0, skinColors.colorGreen);
					}
					break;
				case 4:
					File file100 = new File(KlokDataTypeFunctionKlok.ICON_PATH + "energy/charge_status-100.png");
					if (file100.exists()) {
						BufferedImage bi100 = KlokDataType.readImage(file100);
						biScaledState = KlokDataTypeFunctionKlok.resizeIntoChangeColor(bi100, w, h, 1.0, skinColors.colorGreen);
					}
					break;
				default: break;
			}
			if (biScaledState != null) {
				g2d.drawImage(biScaledState, null, (int)(0.5*(w - biScaledState.getWidth())), (int)(0.5*(h - biScaledState.getHeight())));
			}
			// A negative isCharging draws only the level image. Zero adds the battery frame over
			// it. A positive value also cuts the outline gap and then paints the charging symbol.
			// The steps run in that order, so each layer sits on top of the one before.
			if (isCharging > -1) {
				File fileBack = new File(KlokDataTypeFunctionKlok.ICON_PATH + "energy/charge_status-battery.png");
				if (fileBack.exists()) {
					BufferedImage biBack = KlokDataType.readImage(fileBack);
					BufferedImage biScaledBack = KlokDataTypeFunctionKlok.resizeIntoChangeColor(biBack, w, h, 1.0, c1 == null ? skinColors.colorMenuFrontReleased1 : c1);
					g2d.drawImage(biScaledBack, null, (int)(0.5*(w - biScaledBack.getWidth())), (int)(0.5*(h - biScaledBack.getHeight())));
				}
				if (isCharging > 0) {
					File fileOutline = new File(KlokDataTypeFunctionKlok.ICON_PATH + "energy/charge_status-active_background.png");
					if (fileOutline.exists()) {
						BufferedImage biOutline = KlokDataType.readImage(fileOutline);
						BufferedImage biScaledOutline = KlokDataTypeFunctionKlok.resizeInto(biOutline, w, h, 1.0);
						// Cut the outline shape out of what is drawn so far
						g2d.setComposite(AlphaComposite.DstOut);
						g2d.drawImage(biScaledOutline, null, (int)(0.5*(w - biScaledOutline.getWidth())), (int)(0.5*(h - biScaledOutline.getHeight())));
						// SrcOver must be restored before the charging symbol is drawn; left on
						// DstOut, that symbol would erase pixels instead of painting them.
						g2d.setComposite(AlphaComposite.SrcOver);
					}
					File fileCharging = new File(KlokDataTypeFunctionKlok.ICON_PATH + "energy/charge_status-active.png");
					if (fileCharging.exists()) {
						BufferedImage biCharging = KlokDataType.readImage(fileCharging);
						BufferedImage biScaledCharging = KlokDataTypeFunctionKlok.resizeIntoChangeColor(biCharging, w, h, 1.0, c2 == null ? skinColors.colorMenuFrontReleased1 : c2);
						g2d.drawImage(biScaledCharging, null, (int)(0.5*(w - biScaledCharging.getWidth())), (int)(0.5*(h - biScaledCharging.getHeight())));
					}			
				}
			}
		}catch (Exception ex) {
			System.err.println("Exception in drawButtonKlokIcon");
		}
		return biImage;
	}
			
	@Override
	public void drawDigitalValueNumber(Graphics2D g2d, TextDrawManager tdm, int iAlignment, int iFormatter, double d, int x, int y, int w, int h, Color cColorOverride) {
		// The text box is the inner 80 percent of the width and 40 percent of the height. With
		// w=100 and h=50 it runs from (x+10, y+15) and is 80 by 20.
		double x1 = w*0.1;
		double y1 = h*0.3;
		double w1 = w*0.8;
		double h1 = h*0.4;
		tdm.setColor(cColorOverride != null ? cColorOverride : skinColors.colorDigitText);
		tdm.setFormatter(iFormatter);
		tdm.setAlignment(iAlignment);
		tdm.drawNumber(g2d, d, (int)(x + x1), (int)(y + y1), (int)w1, (int)h1);
	}

	@Override
	public void drawDigitalValueText(Graphics2D g2d, TextDrawManager tdm, int iAlignment, String s, int w, int h) {
		double x1 = w*0.1;
		double y1 = h*0.3;
		double w1 = w*0.8;
		double h1 = h*0.4;
		tdm.setColor(skinColors.colorDigitText);
		tdm.setAlignment(iAlignment);
		tdm.drawText(g2d, s, (int)x1, (int)y1, (int)w1, (int)h1);
	}

	@Override
	public void drawDigitalValueTextNoAscent(Graphics2D g2d, TextDrawManager tdm, int iAlignment, String s, int w, int h) {
		double x1 = w*0.1;
		double y1 = h*0.3;
		double w1 = w*0.8;
		double h1 = h*0.4;
		tdm.setColor(skinColors.colorDigitText);
		tdm.setAlignment(iAlignment);
		tdm.drawTextAscentOnly(g2d, s, (int)x1, (int)y1, (int)w1, (int)h1);
	}

	@Override
	public void drawDigitalValueDoubleNumber(Graphics2D g2d, TextDrawManager tdm, int iAlignment, int iFormatter, double d1, double d2, int iPairAlignment, int w, int h) {
		// The two rows start at 25 and 50 percent of the height and are each 25 percent tall; h=80
		// gives rows at 20 and 40, each 20 high.
		double y1 = h*0.25;
		double y2 = h*0.5;
		double x = 0, width=w;
		// A pairAlignment of 0 uses 10 to 70 percent of the width, 2 uses 70 to 90, and 1 uses 10
		// to 90. Any other value spans the full width from x=0.
		if (iPairAlignment == 0) {
			x = w*0.1;
			width = w*0.6;
		} else if (iPairAlignment == 2) {
			x = w*0.7;
			width = w*0.2;
		} else if (iPairAlignment == 1) {
			x = w*0.1;
			width = w*0.8;
		}
		double h12 = h*0.25;
		tdm.setColor(skinColors.colorDigitText);
		tdm.drawDoubleNumber(g2d, d1, d2, iAlignment, iFormatter, (int)x, (int)y1, (int)y2, (int)width, (int)h12);
	}

	@Override
	public void drawDigitalValueDoubleText(Graphics2D g2d, TextDrawManager tdm, int iAlignment, String s1, String s2, int iPairAlignment, int w, int h) {
		double y1 = h*0.25;
		double y2 = h*0.5;
		double x = 0, width=w;
		if (iPairAlignment == 0) {
			x = w*0.1;
			width = w*0.6;
		} else if (iPairAlignment == 2) {
			x = w*0.7;
			width = w*0.2;
		} else if (iPairAlignment == 1) {
			x = w*0.1;
			width = w*0.8;
		}
		double h12 = h*0.25;
		tdm.setColor(skinColors.colorDigitText);
		tdm.drawDoubleText(g2d, s1, s2, iAlignment, (int)x, (int)y1, (int)y2, (int)width, (int)h12);
	}

	@Override
	public void drawDigitalValueDoubleTextNoAscent(Graphics2D g2d, TextDrawManager tdm, int iAlignment, String s1, String s2, int iPairAlignment, int w, int h) {
		double y1 = h*0.25;
		double y2 = h*0.5;
		double x = 0, width=w;
		if (iPairAlignment == 0) {
			x = w*0.1;
			width = w*0.6;
		} else if (iPairAlignment == 2) {
			x = w*0.7;
			width = w*0.2;
		} else if (iPairAlignment == 1) {
			x = w*0.1;
			width = w*0.8;
		}
		double h12 = h*0.25;
		tdm.setColor(skinColors.colorDigitText);
		tdm.drawDoubleTextAscentOnly(g2d, s1, s2, iAlignment, (int)x, (int)y1, (int)y2, (int)width, (int)h12);
	}

/*
 * Status panels for the charger and inverter. Each panel is a column of indicator rows, and every
 * row's position comes from the w and h passed in.
 */

    /**
     * These array lengths set how many rows each panel draws. Every status array passed in must
     * hold at least this many entries, or indexing it throws.
     */
    private static final String[] sArrayCharger = {"mains on", "bulk", "absorption", "float"};
    private static final String[] sArrayInverter = {"inverter on", "overload", "low battery", "high temp"};

    @Override
    public void drawDigitalValueMultiControl(Graphics2D g2d, TextDrawManager tdm, final boolean toggle,
    		ChargerInverterData cid,
    		int w, int h, final int iDataServer)
    {
  
 		// The inner area is inset by 5% of the width and 10% of the height on each side. For
 		// example, w=400 and h=300 give cx2=20, cy2=30, cw2=360 and ch2=240.
 		double cx2 =  0.05*w;
		double cy2 =  0.1*h;


		//randen van vulling
		double cw2 = w-2.0*cx2;
        double ch2 = h-2.0*cy2;

        //linker kolom start
        double xstart1 = cx2+0.02*cw2;
        double xstart2 = cx2+0.52*cw2;
        // Rows are ninths of the inner height, and the first row lands at cy2+2.5*yoffset because
        // ycounter is advanced before drawing. With ch2=240, yoffset is about 26.7 and the first
        // row is at about 96.7.
        double yoffset = ch2/9.0;
        double ystart = cy2+1.5*yoffset;
        double ycounter = ystart;

        //teken tekst
        tdm.setColor(skinColors.colorTitleText1);
     	tdm.setAlignment(TextDrawManager.ALIGNMENT_LEFT);       
        // The column titles sit at cy2+yoffset, one and a half rows above the first indicator row.
        tdm.drawTextAscentOnly(g2d, "charger",(int)(xstart1+(cw2/40.0)), (int)(cy2+1.0*yoffset), (int)(cw2/2.0), (int)(cw2/10.0));
        tdm.drawTextAscentOnly(g2d, "inverter",(int)(xstart2+(cw2/40.0)), (int)(cy2+1.0*yoffset), (int)(cw2/2.0), (int)(cw2/10.0));

        double textheight;
        double ledheight;
        double diff;
        textheight = cw2 / 18.0;
        ledheight = cw2 / 14.0;
        // The LED is taller than the text, so it is shifted up by half the difference to centre it
        // on the text. With cw2=360, text is 20, the LED is about 25.7 and diff is about 2.9.
        diff = (ledheight - textheight) / 2.0;
        
        for (int i = 0; i < sArrayCharger.length; i++) {
        	ycounter = ycounter + yoffset;
            // Row 0 is always green. The other rows use the panel's warning colour, which is
            // yellow for the charger and red for the inverter. Lit and unlit calls differ only in
            // the 255/0 argument.
            if (i == 0) {
                if (isVictronLedOn(cid.bChargerArray[i],toggle)) {
                        drawIndicator(g2d, (int)(xstart1+(cw2/40.0)), (int) (ycounter - diff), (int)(ledheight),(int)(ledheight), 255, skinColors.colorGreen);
                } else {
                        drawIndicator(g2d, (int)(xstart1+(cw2/40.0)), (int) (ycounter - diff), (int)(ledheight), (int)(ledheight), 0, skinColors.colorGreen);
                }
            } else {
                if (isVictronLedOn(cid.bChargerArray[i],toggle)) {
                        drawIndicator(g2d, (int)(xstart1+(cw2/40.0)), (int) (ycounter - diff), (int)(ledheight), (int)(ledheight), 255, skinColors.colorYellow);
                } else {
                        drawIndicator(g2d, (int)(xstart1+(cw2/40.0)), (int) (ycounter - diff), (int)(ledheight), (int)(ledheight), 0, skinColors.colorYellow);
                }
            }
     		tdm.drawTextAscentOnly(g2d, sArrayCharger[i],(int)(xstart1+(cw2/10.0)), (int)(ycounter), (int)(cw2/2.0), (int)(textheight));
  			// The line above is drawn only once, for the first row, halfway into the gap before
  			// it. Every row then gets a line halfway between its text bottom and the next row, so
  			// the rows end up boxed in.
  			if (i == 0) g2d.drawLine((int)(xstart1+(cw2/40.0)), (int)(ycounter -(yoffset -textheight)/2.0), (int)((xstart1+(cw2/40.0))+(int) (cw2*0.4)	), (int)(ycounter -(yoffset -textheight)/2.0));
  			g2d.drawLine((int)(xstart1+(cw2/40.0)), (int)((ycounter+textheight) +(yoffset -textheight)/2.0), (int)((xstart1+(cw2/40.0))+(int) (cw2*0.4)), (int)((ycounter+textheight)+(yoffset -textheight)/2.0));
		}
        
        // Restarting from ystart puts each inverter row at the same height as its charger row.
        ycounter = ystart;
        for (int i = 0; i < sArrayInverter.length; i++) {
        	ycounter += yoffset;
            if (i == 0) {
                if (isVictronLedOn(cid.bInverterArray[i],toggle)) {
                        drawIndicator(g2d, (int)(xstart2+(cw2/40.0)), (int) (ycounter - diff), (int)(ledheight),(int)(ledheight), 255, skinColors.colorGreen);
                } else {
                        drawIndicator(g2d, (int)(xstart2+(cw2/40.0)), (int) (ycounter - diff), (int)(ledheight), (int)(ledheight), 0, skinColors.colorGreen);
                }
            } else {
                if (isVictronLedOn(cid.bInverterArray[i],toggle)) {
                        drawIndicator(g2d, (int)(xstart2+(cw2/40.0)), (int) (ycounter - diff), (int)(ledheight), (int)(ledheight), 255, skinColors.colorRed);
                } else {
                        drawIndicator(g2d, (int)(xstart2+(cw2/40.0)), (int) (ycounter - diff), (int)(ledheight), (int)(ledheight), 0, skinColors.colorRed);
                }
            }
     		tdm.drawTextAscentOnly(g2d, sArrayInverter[i],(int)(xstart2+(cw2/10.0)), (int)(ycounter), (int)(cw2/2.0), (int)(textheight));
  			if (i == 0) g2d.drawLine((int)(xstart2+(cw2/40.0)), (int)(ycounter -(yoffset -textheight)/2.0), (int)((xstart2+(cw2/40.0))+(int) (cw2*0.4)), (int)(ycounter -(yoffset -textheight)/2.0));
  			g2d.drawLine((int)(xstart2+(cw2/40.0)), (int)((ycounter+textheight) +(yoffset -textheight)/2.0), (int)((xstart2+(cw2/40.0))+(int) (cw2*0.4)), (int)((ycounter+textheight)+(yoffset -textheight)/2.0));
		}
    }
    
    /**
     * This variant takes plain int arrays instead of ChargerInverterData. ledStatusCharger needs
     * at least 4 entries and ledStatusInverter at least 3.
     */
    @Override
    public void drawDigitalValueMastervoltMultiControl(Graphics2D g2d, TextDrawManager tdm, final boolean toggle,
    		int[] ledStatusCharger,int[] ledStatusInverter,
    		int w, int h, final int iDataServer)
    {
 
 		double cx2 =  0.05*w;
		double cy2 =  0.1*h;


		//randen van vulling
		double cw2 = w-2.0*cx2;
        double ch2 = h-2.0*cy2;

        //linker kolom start
        double xstart1 = cx2+0.02*cw2;
        double xstart2 = cx2+0.52*cw2;
        // Rows are fifths here. The first row lands at cy2+2*yoffset and the fourth at
        // cy2+5*yoffset, the bottom of the inner area. With h=300, yoffset is 48 and the rows sit
        // at 126, 174, 222 and 270.
        double yoffset = ch2/5.0;
        double ystart = cy2+1.0*yoffset;
        double ycounter = ystart;

        //teken tekst
        tdm.setColor(skinColors.colorTitleText1);
     	tdm.setAlignment(TextDrawManager.ALIGNMENT_LEFT);       
        // The titles are drawn at cy2+1.5*yoffset, half a row above the first indicator row.
        tdm.drawTextAscentOnly(g2d, "charger",(int)(xstart1+(cw2/40.0)), (int)(cy2+1.5*yoffset), (int)(cw2/2.0), (int)(cw2/10.0));
        tdm.drawTextAscentOnly(g2d, "inverter",(int)(xstart2+(cw2/40.0)), (int)(cy2+1.5*yoffset), (int)(cw2/2.0), (int)(cw2/10.0));

        double textheight;
        double ledheight;
        double diff;
        textheight = cw2 / 18.0;
        ledheight = cw2 / 14.0;
        diff = (ledheight - textheight) / 2.0;
        for (int i = 0; i < sArrayCharger.length; i++) {
        	
            ycounter += yoffset;
            
            if (i == 0) {
                if (isVictronLedOn(ledStatusCharger[i],toggle)) {
                        drawIndicator(g2d, (int)(xstart1+(cw2/40.0)), (int) (ycounter - diff), (int)(ledheight),(int)(ledheight), 255, skinColors.colorGreen);
                } else {
                        drawIndicator(g2d, (int)(xstart1+(cw2/40.0)), (int) (ycounter - diff), (int)(ledheight), (int)(ledheight), 0, skinColors.colorGreen);
                }
            } else {
                if (isVictronLedOn(ledStatusCharger[i],toggle)) {
                        drawIndicator(g2d, (int)(xstart1+(cw2/40.0)), (int) (ycounter - diff), (int)(ledheight), (int)(ledheight), 255, skinColors.colorYellow);
                } else {
                        drawIndicator(g2d, (int)(xstart1+(cw2/40.0)), (int) (ycounter - diff), (int)(ledheight), (int)(ledheight), 0, skinColors.colorYellow);
                }
            }
     		tdm.drawTextAscentOnly(g2d, sArrayCharger[i],(int)(xstart1+(cw2/10.0)), (int)(ycounter), (int)(cw2/2.0), (int)(textheight));
  			if (i == 0) g2d.drawLine((int)(xstart1+(cw2/40.0)), (int)(ycounter -(yoffset -textheight)/2.0), (int)((xstart1+(cw2/40.0))+(int) (cw2*0.4)), (int)(ycounter -(yoffset -textheight)/2.0));
  			g2d.drawLine((int)(xstart1+(cw2/40.0)), (int)((ycounter+textheight) +(yoffset -textheight)/2.0), (int)((xstart1+(cw2/40.0))+(int) (cw2*0.4)), (int)((ycounter+textheight)+(yoffset -textheight)/2.0));
		}
        
        ycounter = ystart;
        // Only the first three inverter entries are drawn, so "high temp" never appears in this
        // layout.
        for (int i = 0; i < sArrayInverter.length-1; i++) {
        	ycounter += yoffset;
            if (i == 0) {
                if (isVictronLedOn(ledStatusInverter[i],toggle)) {
                        drawIndicator(g2d, (int)(xstart2+(cw2/40.0)), (int) (ycounter - diff), (int)(ledheight),(int)(ledheight), 255, skinColors.colorGreen);
                } else {
                        drawIndicator(g2d, (int)(xstart2+(cw2/40.0)), (int) (ycounter - diff), (int)(ledheight), (int)(ledheight), 0, skinColors.colorGreen);
                }
            } else {
                if (isVictronLedOn(ledStatusInverter[i],toggle)) {
                        drawIndicator(g2d, (int)(xstart2+(cw2/40.0)), (int) (ycounter - diff), (int)(ledheight), (int)(ledheight), 255, skinColors.colorRed);
                } else {
                        drawIndicator(g2d, (int)(xstart2+(cw2/40.0)), (int) (ycounter - diff), (int)(ledheight), (int)(ledheight), 0, skinColors.colorRed);
                }
            }
     		tdm.drawTextAscentOnly(g2d, sArrayInverter[i],(int)(xstart2+(cw2/10.0)), (int)(ycounter), (int)(cw2/2.0), (int)(textheight));
  			if (i == 0) g2d.drawLine((int)(xstart2+(cw2/40.0)), (int)(ycounter -(yoffset -textheight)/2.0), (int)((xstart2+(cw2/40.0))+(int) (cw2*0.4)), (int)(ycounter -(yoffset -textheight)/2.0));
  			g2d.drawLine((int)(xstart2+(cw2/40.0)), (int)((ycounter+textheight) +(yoffset -textheight)/2.0), (int)((xstart2+(cw2/40.0))+(int) (cw2*0.4)), (int)((ycounter+textheight)+(yoffset -textheight)/2.0));
		}
    }
    
    /**
     * This view draws four value boxes in the corners, plus a switch area on the left and a
     * spinner area on the right, both centred vertically. Values and LEDs are drawn only when
     * cid.bDraw4DataServer is false.
     */
    @Override
    public void drawDigitalValueMultiControl2(Graphics2D g2d, TextDrawManager tdm, ChargerInverterData cid,final boolean bACinWattsIn,final boolean bACinWattsOut,final int w, final int h, final int iDataServer,final boolean vasourceshunt,final EnergyLayout el,final boolean bSimpleMode,boolean bOneACinput)
    {
        
        // The display is inset 7% of the width and 15% of the height on each side. For example,
        // w=400 and h=300 give xDisplay=28, yDisplay=45, wDisplay=344 and hDisplay=210, so each
        // corner box is about 96.3 by 52.5.
        double xDisplay = 0.07*w;
        double yDisplay = 0.15*h;
        double wDisplay = w - 2.0*xDisplay;
        double hDisplay = h - 2.0*yDisplay;
        double arcw = 0.025 * wDisplay;
        
        double sideoffsetfactorX = 0.008;
        double sideoffsetfactorY = 0.01;
        double digitBackW = wDisplay*0.28;
        double digitBackH = hDisplay*0.25;
        double digitBackSchakelaarsW = wDisplay*0.28;
        double digitBackSchakelaarsH = hDisplay*0.25;
        
        // With data server 1 the switch and spinner areas widen from 28% to 40% of the display and
        // grow slightly taller.
        if (iDataServer==1) {
            //grotere schakelaar- en spinnervlakken
            digitBackSchakelaarsW = wDisplay*0.40;
            digitBackSchakelaarsH = hDisplay*0.26;
        }
        
        
        double digitBack1X = xDisplay + sideoffsetfactorX * wDisplay;
        double digitBack1Y = yDisplay + sideoffsetfactorY * hDisplay;
        // Right-hand boxes are placed from the right edge so that the margin matches the left one.
        // In the example, box 2 starts at about 28+344-96.3-2.8=272.9.
        double digitBack2X = xDisplay + (wDisplay-digitBackW-sideoffsetfactorX * wDisplay);
        double digitBack2Y = yDisplay + sideoffsetfactorY * hDisplay;
        double digitBack3X = xDisplay + sideoffsetfactorX * wDisplay;
        double digitBack3Y = yDisplay + (hDisplay-digitBackH-sideoffsetfactorY * hDisplay);
        double digitBack4X = xDisplay + (wDisplay-digitBackW-sideoffsetfactorX * wDisplay);
        double digitBack4Y = yDisplay + (hDisplay-digitBackH-sideoffsetfactorY * hDisplay);
        
        double buttonBorderX = xDisplay + sideoffsetfactorX * wDisplay;
        // Centred vertically: the area's top is half its height above the display's middle.
        double buttonBorderY = yDisplay + (0.5*hDisplay-0.5*digitBackSchakelaarsH);
        double spinnerBorderX = xDisplay + (wDisplay-digitBackSchakelaarsW-sideoffsetfactorX * wDisplay);
        double spinnerBorderY = yDisplay + (0.5*hDisplay-0.5*digitBackSchakelaarsH);

        g2d.setStroke(STROKE_10_BUTT);
        g2d.setColor(skinColors.getDigitBack());
        
        g2d.fillRoundRect((int)digitBack1X,(int)digitBack1Y,(int)digitBackW,(int)digitBackH,(int)arcw,(int)arcw);
        g2d.fillRoundRect((int)digitBack2X,(int)digitBack2Y,(int)digitBackW,(int)digitBackH,(int)arcw,(int)arcw);
        g2d.fillRoundRect((int)digitBack3X,(int)digitBack3Y,(int)digitBackW,(int)digitBackH,(int)arcw,(int)arcw);
        g2d.fillRoundRect((int)digitBack4X,(int)digitBack4Y,(int)digitBackW,(int)digitBackH,(int)arcw,(int)arcw);

        g2d.setColor(skinColors.getButtonBack2());
        g2d.drawRoundRect((int)buttonBorderX,(int)buttonBorderY,(int)digitBackSchakelaarsW,(int)digitBackSchakelaarsH,(int)arcw,(int)arcw);
        g2d.drawRoundRect((int)spinnerBorderX,(int)spinnerBorderY,(int)digitBackSchakelaarsW,(int)digitBackSchakelaarsH,(int)arcw,(int)arcw);
        
        g2d.setColor(skinColors.getButtonBack2());
        // The fill is inset 3 px and made 5 px smaller, with an arc at 80%, so it sits inside the
        // outline drawn just before.
        g2d.fillRoundRect((int)(buttonBorderX+3),(int)(buttonBorderY+3),(int)(digitBackSchakelaarsW-5),(int)(digitBackSchakelaarsH-5),(int)(0.8 * arcw),(int)(0.8 * arcw));
        g2d.fillRoundRect((int)(spinnerBorderX+3),(int)(spinnerBorderY+3),(int)(digitBackSchakelaarsW-5),(int)(digitBackSchakelaarsH-5),(int)(0.8 * arcw),(int)(0.8 * arcw));
        //Teken ACIN ACOUT label
        tdm.setColor(skinColors.colorDigitText);
        tdm.setAlignment(TextDrawManager.ALIGNMENT_LEFT);
        // "In" is placed just past box 1's right edge, and "Out" just before box 2's left edge.
        tdm.drawTextOnSpot(g2d, "In", (int)(0.06*hDisplay), (int)(digitBack1X+1.04*digitBackW), (int)(digitBack1Y+0.25*digitBackH), 0);
        
        tdm.setAlignment(TextDrawManager.ALIGNMENT_RIGHT);
        tdm.drawTextOnSpot(g2d, "Out", (int)(0.06*hDisplay), (int)(digitBack2X-0.04*digitBackW), (int)(digitBack2Y+0.25*digitBackH), 0);
        
        if (cid.bDraw4DataServer==false) {
            // The off and border colours are derived from the same base colours as the lit LEDs.
            Color colorOff1 = CommonDrawFunctions.scaleColor(SkinColors.victronBlueLed, -0.7);//uio
            Color colorOff2 = CommonDrawFunctions.scaleColor(SkinColors.victronBlueLed, -0.7);//uio
            Color colorOff3 = CommonDrawFunctions.scaleColor(SkinColors.victronGreenLed, -0.7);//batt
            Color colorBorder1 = CommonDrawFunctions.scaleColor(SkinColors.victronBlueLed, -0.8);
            Color colorBorder2 = CommonDrawFunctions.scaleColor(SkinColors.victronBlueLed, -0.8);
            Color colorBorder3 = CommonDrawFunctions.scaleColor(SkinColors.victronGreenLed, -0.8);
            
            double vManipulateLedOffset = 0;
            // Each of the three rows has four LEDs, and the one whose index equals the matching
            // state is lit. A state outside 0..3 leaves the whole row unlit.
            for (int i = 0; i < 4; i++) {   
                Color colorLed;
                if (i == cid.acInLedState) {
                    colorLed = SkinColors.victronBlueLed;
                }else{
                    colorLed = colorOff1;
                }
                cdf.drawAnimatedLed(g2d, xDisplay + (0.30 * wDisplay)+ vManipulateLedOffset * wDisplay, digitBack1Y + (0.47 * digitBackH),  (0.06 * digitBackW),  (0.06 * digitBackW),colorBorder1,colorLed);
                if (i == cid.acOutLedState) {
                    colorLed = SkinColors.victronBlueLed;
                }else{
                    colorLed = colorOff2;
                }
                cdf.drawAnimatedLed(g2d, xDisplay + (0.59 * wDisplay)+ vManipulateLedOffset * wDisplay, digitBack1Y + (0.47 * digitBackH),  (0.06 * digitBackW),  (0.06 * digitBackW),colorBorder2,colorLed);
                if (i == cid.batteryLedState) {
                    colorLed = SkinColors.victronGreenLed;
                }else{
                    colorLed = colorOff3;
                }
                // The battery row steps downwards. offset*(wDisplay/hDisplay)*hDisplay reduces to
                // offset*wDisplay, so its vertical spacing equals the horizontal spacing of the
                // other rows. Each step is 0.031*344, about 10.7 px in the example.
                cdf.drawAnimatedLed(g2d, xDisplay + (0.5 * wDisplay)-(0.03 * digitBackW), yDisplay +(0.42 * hDisplay)+vManipulateLedOffset*(wDisplay/hDisplay)*hDisplay, (0.06 * digitBackW),  (0.06 * digitBackW),colorBorder3,colorLed);
                vManipulateLedOffset += 0.031;
            }
            
            //VALUES UIO top
            tdm.setAlignment(TextDrawManager.ALIGNMENT_RIGHT);
            
            // The formatter stays set on tdm, so it is set again before each value that needs a
            // different one.
            tdm.setFormatter(TextDrawManager.FORMAT_NODECIMALS);
            tdm.drawTextAscentOnly(g2d,tdm.number2Text(cid.acInVoltage)+" V",(int)digitBack1X,(int)(digitBack1Y+0.05*digitBackH),(int)(0.95*digitBackW),(int)(0.4*digitBackH));
            tdm.setFormatter(TextDrawManager.FORMAT_1DECIMAL);
            tdm.drawTextAscentOnly(g2d,tdm.number2Text(cid.acInCurrent)+" A",(int)digitBack1X,(int)(digitBack1Y+0.55*digitBackH),(int)(0.95*digitBackW),(int)(0.4*digitBackH));
            
            tdm.setFormatter(TextDrawManager.FORMAT_NODECIMALS); 
            tdm.drawTextAscentOnly(g2d,tdm.number2Text(cid.acOutVoltage)+" V",(int)digitBack2X,(int)(digitBack2Y+0.05*digitBackH),(int)(0.95*digitBackW),(int)(0.4*digitBackH));
            tdm.setFormatter(TextDrawManager.FORMAT_1DECIMAL);                
            tdm.drawTextAscentOnly(g2d,tdm.number2Text(cid.acOutCurrent)+" A",(int)digitBack2X,(int)(digitBack2Y+0.55*digitBackH),(int)(0.95*digitBackW),(int)(0.4*digitBackH));
            
            
            
            //VALUES battery
            tdm.setFormatter(TextDrawManager.FORMAT_1DECIMAL);                
            // vasourceshunt selects which battery voltage and current pair is shown.
            if (vasourceshunt) {
                tdm.drawTextAscentOnly(g2d,tdm.number2Text(cid.batteryShuntVoltage)+" V",(int)digitBack3X,(int)(digitBack3Y+0.05*digitBackH),(int)(0.95*digitBackW),(int)(0.4*digitBackH));
                tdm.drawTextAscentOnly(g2d,tdm.number2Text(cid.batteryShuntCurrent)+" A",(int)digitBack3X,(int)(digitBack3Y+0.55*digitBackH),(int)(0.95*digitBackW),(int)(0.4*digitBackH));
            } else {
                tdm.drawTextAscentOnly(g2d,tdm.number2Text(cid.batteryVoltage)+" V",(int)digitBack3X,(int)(digitBack3Y+0.05*digitBackH),(int)(0.95*digitBackW),(int)(0.4*digitBackH));
                tdm.drawTextAscentOnly(g2d,tdm.number2Text(cid.batteryCurrent)+" A",(int)digitBack3X,(int)(digitBack3Y+0.55*digitBackH),(int)(0.95*digitBackW),(int)(0.4*digitBackH));
            }
            //VALUES state of charge and time remaining
            tdm.setAlignment(TextDrawManager.ALIGNMENT_CENTER);
            tdm.setFormatter(TextDrawManager.FORMAT_NODECIMALS);
            tdm.drawTextAscentOnly(g2d,tdm.number2Text(cid.batteryStateOfCharge)+" %",(int)digitBack4X,(int)(digitBack4Y+0.05*digitBackH),(int)(digitBackW),(int)(0.4*digitBackH));
            // batteryTimeRemaining goes through Minutes2HourText, so it is taken as minutes. This
            // box uses its full width, while the others use 95%.
            tdm.drawTextAscentOnly(g2d,TextDrawManager.Minutes2HourText(cid.batteryTimeRemaining),(int)digitBack4X,(int)(digitBack4Y+0.55*digitBackH),(int)(digitBackW),(int)(0.4*digitBackH));
            
        }
    }

/*
 * Draws the EMS skin's digital battery panels. Four of these overrides share one five-cell layout,
 * and every size is a fraction of the display area the base class derives from the component size.
 */

	/**
	 * Lays out two columns of two cells plus a wide bottom cell. The five labels are always drawn;
	 * the five values only when cid.bDraw4DataServer is false.
	 */
	@Override
	public void drawDigitalValueMastervoltShunt(Graphics2D g2d, TextDrawManager tdm, ChargerInverterData cid, int _w, int _h, int system)
	{
		double xDisplay = getXDisplay(_w, _h);
		double yDisplay = getYDisplay(_w, _h);
		double wDisplay = getWDisplay(_w, _h);
		double hDisplay = getHDisplay(_w, _h);

		// Margins are fractions of the display: with wDisplay 1000 and hDisplay 500 they come to 8
		// and 5 pixels.
		double sideoffsetfactorX = 0.008;
		double sideoffsetfactorY = 0.01;
		// The bottom cell has no right-hand neighbour, so it takes 0.99 of the width. Starting at
		// the 8 px margin it ends at 998 of 1000, inside the display.
		double digitBackW2 = 0.99*wDisplay;
		double digitBackW = 0.45*wDisplay;
		double digitBackH = 0.30*hDisplay;
		double digitBack1X = xDisplay + sideoffsetfactorX*wDisplay;
		double digitBack1Y = yDisplay + sideoffsetfactorY*hDisplay;
		// The right column is placed from the right edge so its margin mirrors the left one.
		// 1000-450-8 gives an x offset of 542, leaving an 84 px gutter between the columns.
		double digitBack2X = xDisplay + (wDisplay-digitBackW-sideoffsetfactorX*wDisplay);
		double digitBack2Y = yDisplay + sideoffsetfactorY*hDisplay;
		double digitBack3X = xDisplay + sideoffsetfactorX*wDisplay;
		// The middle row is centred vertically: 250-75 gives a y offset of 175 for hDisplay 500.
		// The bottom row sits at 500-150-5 = 345, so the three rows do not overlap.
		double digitBack3Y = yDisplay + (hDisplay/2-digitBackH/2);
		double digitBack4X = xDisplay + (wDisplay-digitBackW-sideoffsetfactorX*wDisplay);
		double digitBack4Y = yDisplay + (hDisplay/2-digitBackH/2);
		double digitBack5X = xDisplay + sideoffsetfactorX*wDisplay;
		double digitBack5Y = yDisplay + (hDisplay-digitBackH-sideoffsetfactorY*hDisplay);

		tdm.setColor(skinColors.colorDigitText);

		// Labels use a font size of 0.28 of the cell height, 42 for a 150 px cell, and sit 0.15 of
		// the cell below its top.
		tdm.setAlignment(TextDrawManager.ALIGNMENT_LEFT);
		tdm.drawTextOnSpot(g2d, "Voltage", (int)(digitBackH*0.28), (int)(digitBack1X + 0.05*digitBackW), (int)(digitBack1Y + 0.15*digitBackH), 0);
		tdm.drawTextOnSpot(g2d, "Current", (int)(digitBackH*0.28), (int)(digitBack2X + 0.05*digitBackW), (int)(digitBack2Y + 0.15*digitBackH), 0);
		tdm.drawTextOnSpot(g2d, "Charge", (int)(digitBackH*0.28), (int)(digitBack3X + 0.05*digitBackW), (int)(digitBack3Y + 0.15*digitBackH), 0);
		tdm.drawTextOnSpot(g2d, "Usage", (int)(digitBackH*0.28), (int)(digitBack4X + 0.05*digitBackW), (int)(digitBack4Y + 0.15*digitBackH), 0);
		tdm.drawTextOnSpot(g2d, "Time Remaining", (int)(digitBackH*0.28), (int)(digitBack5X + 0.05*digitBackW), (int)(digitBack5Y + 0.15*digitBackH), 0);

		if(!cid.bDraw4DataServer)
		{
			// TextDrawManager keeps alignment and formatter between calls, so these settings hold
			// for every draw until the next set. Moving a draw across a set call changes how it is
			// formatted.
			tdm.setAlignment(TextDrawManager.ALIGNMENT_RIGHT);
			tdm.setFormatter(TextDrawManager.FORMAT_1DECIMAL);
			// The value box starts at 0.55 of the cell height and is 0.40 high, so it lies below
			// the label and ends at 0.95. In a 150 px cell that is 82.5 to 142.5, truncated by the
			// int casts to 82 and 60 high. Its width is 0.95 of the cell.
			tdm.drawTextAscentOnly(g2d,tdm.number2Text(cid.batteryShuntVoltage)+" V",(int)(digitBack1X),(int)(digitBack1Y+0.55*digitBackH),(int)(0.95*digitBackW),(int)(0.40*digitBackH));
			tdm.drawTextAscentOnly(g2d,tdm.number2Text(cid.batteryShuntCurrent)+" A",(int)(digitBack2X),(int)(digitBack2Y+0.55*digitBackH),(int)(0.95*digitBackW),(int)(0.40*digitBackH));
			tdm.drawTextAscentOnly(g2d,tdm.number2Text(cid.batteryUsage)+" Ah",(int)(digitBack4X),(int)(digitBack4Y+0.55*digitBackH),(int)(0.95*digitBackW),(int)(0.40*digitBackH));

			// Charge and time remaining switch to alignment 1 and formatter 0 and use the full
			// cell width, or the wide bottom width for time.
			tdm.setAlignment(TextDrawManager.ALIGNMENT_CENTER);
			tdm.setFormatter(TextDrawManager.FORMAT_NODECIMALS);
			tdm.drawTextAscentOnly(g2d,tdm.number2Text(cid.batteryStateOfCharge)+" %",(int)(digitBack3X),(int)(digitBack3Y+0.55*digitBackH),(int)(digitBackW),(int)(0.40*digitBackH));
			// system chooses how batteryTimeRemaining is turned into text: 1 goes through
			// Minutes2HourText, any other value through Hours2DaysHoursText.
			tdm.drawTextAscentOnly(g2d,(system==1) ? TextDrawManager.Minutes2HourText(cid.batteryTimeRemaining) : TextDrawManager.Hours2DaysHoursText(cid.batteryTimeRemaining),(int)(digitBack5X),(int)(digitBack5Y+0.55*digitBackH),(int)(digitBackW2),(int)(0.40*digitBackH));
		}
	}

	/**
	 * Same cells, labels and values as drawDigitalValueMastervoltShunt. A layout change made in
	 * one of these methods has to be repeated in the others to keep them alike.
	 */
	@Override
	public void drawDigitalValueMastervoltMasterShunt500(Graphics2D g2d, TextDrawManager tdm, ChargerInverterData cid, int _w, int _h, int system)
	{
		double xDisplay = getXDisplay(_w, _h);
		double yDisplay = getYDisplay(_w, _h);
		double wDisplay = getWDisplay(_w, _h);
		double hDisplay = getHDisplay(_w, _h);

		double sideoffsetfactorX = 0.008;
		double sideoffsetfactorY = 0.01;
		double digitBackW2 = 0.99*wDisplay;
		double digitBackW = 0.45*wDisplay;
		double digitBackH = 0.30*hDisplay;
		double digitBack1X = xDisplay + sideoffsetfactorX*wDisplay;
		double digitBack1Y = yDisplay + sideoffsetfactorY*hDisplay;
		double digitBack2X = xDisplay + (wDisplay-digitBackW-sideoffsetfactorX*wDisplay);
		double digitBack2Y = yDisplay + sideoffsetfactorY*hDisplay;
		double digitBack3X = xDisplay + sideoffsetfactorX*wDisplay;
		double digitBack3Y = yDisplay + (hDisplay/2-digitBackH/2);
		double digitBack4X = xDisplay + (wDisplay-digitBackW-sideoffsetfactorX*wDisplay);
		double digitBack4Y = yDisplay + (hDisplay/2-digitBackH/2);
		double digitBack5X = xDisplay + sideoffsetfactorX*wDisplay;
		double digitBack5Y = yDisplay + (hDisplay-digitBackH-sideoffsetfactorY*hDisplay);

		tdm.setColor(skinColors.colorDigitText);

		tdm.setAlignment(TextDrawManager.ALIGNMENT_LEFT);
		tdm.drawTextOnSpot(g2d, "Voltage", (int)(digitBackH*0.28), (int)(digitBack1X + 0.05*digitBackW), (int)(digitBack1Y + 0.15*digitBackH), 0);
		tdm.drawTextOnSpot(g2d, "Current", (int)(digitBackH*0.28), (int)(digitBack2X + 0.05*digitBackW), (int)(digitBack2Y + 0.15*digitBackH), 0);
		tdm.drawTextOnSpot(g2d, "Charge", (int)(digitBackH*0.28), (int)(digitBack3X + 0.05*digitBackW), (int)(digitBack3Y + 0.15*digitBackH), 0);
		tdm.drawTextOnSpot(g2d, "Usage", (int)(digitBackH*0.28), (int)(digitBack4X + 0.05*digitBackW), (int)(digitBack4Y + 0.15*digitBackH), 0);
		tdm.drawTextOnSpot(g2d, "Time Remaining", (int)(digitBackH*0.28), (int)(digitBack5X + 0.05*digitBackW), (int)(digitBack5Y + 0.15*digitBackH), 0);

		if(!cid.bDraw4DataServer)
		{
			tdm.setAlignment(TextDrawManager.ALIGNMENT_RIGHT);
			tdm.setFormatter(TextDrawManager.FORMAT_1DECIMAL);
			tdm.drawTextAscentOnly(g2d,tdm.number2Text(cid.batteryShuntVoltage)+" V",(int)(digitBack1X),(int)(digitBack1Y+0.55*digitBackH),(int)(0.95*digitBackW),(int)(0.40*digitBackH));
			tdm.drawTextAscentOnly(g2d,tdm.number2Text(cid.batteryShuntCurrent)+" A",(int)(digitBack2X),(int)(digitBack2Y+0.55*digitBackH),(int)(0.95*digitBackW),(int)(0.40*digitBackH));
			tdm.drawTextAscentOnly(g2d,tdm.number2Text(cid.batteryUsage)+" Ah",(int)(digitBack4X),(int)(digitBack4Y+0.55*digitBackH),(int)(0.95*digitBackW),(int)(0.40*digitBackH));

			tdm.setAlignment(TextDrawManager.ALIGNMENT_CENTER);
			tdm.setFormatter(TextDrawManager.FORMAT_NODECIMALS);
			tdm.drawTextAscentOnly(g2d,tdm.number2Text(cid.batteryStateOfCharge)+" %",(int)(digitBack3X),(int)(digitBack3Y+0.55*digitBackH),(int)(digitBackW),(int)(0.40*digitBackH));
			tdm.drawTextAscentOnly(g2d,(system==1) ? TextDrawManager.Minutes2HourText(cid.batteryTimeRemaining) : TextDrawManager.Hours2DaysHoursText(cid.batteryTimeRemaining),(int)(digitBack5X),(int)(digitBack5Y+0.55*digitBackH),(int)(digitBackW2),(int)(0.40*digitBackH));
		}
	}

	/**
	 * Same cells, labels and values as drawDigitalValueMastervoltShunt. A layout change here has
	 * to be repeated in the other three copies.
	 */
	@Override
	public void drawDigitalValueMastervoltAlphaProII(Graphics2D g2d, TextDrawManager tdm, ChargerInverterData cid, int _w, int _h, int system)
	{
		double xDisplay = getXDisplay(_w, _h);
		double yDisplay = getYDisplay(_w, _h);
		double wDisplay = getWDisplay(_w, _h);
		double hDisplay = getHDisplay(_w, _h);

		double sideoffsetfactorX = 0.008;
		double sideoffsetfactorY = 0.01;
		double digitBackW2 = 0.99*wDisplay;
		double digitBackW = 0.45*wDisplay;
		double digitBackH = 0.30*hDisplay;
		double digitBack1X = xDisplay + sideoffsetfactorX*wDisplay;
		double digitBack1Y = yDisplay + sideoffsetfactorY*hDisplay;
		double digitBack2X = xDisplay + (wDisplay-digitBackW-sideoffsetfactorX*wDisplay);
		double digitBack2Y = yDisplay + sideoffsetfactorY*hDisplay;
		double digitBack3X = xDisplay + sideoffsetfactorX*wDisplay;
		double digitBack3Y = yDisplay + (hDisplay/2-digitBackH/2);
		double digitBack4X = xDisplay + (wDisplay-digitBackW-sideoffsetfactorX*wDisplay);
		double digitBack4Y = yDisplay + (hDisplay/2-digitBackH/2);
		double digitBack5X = xDisplay + sideoffsetfactorX*wDisplay;
		double digitBack5Y = yDisplay + (hDisplay-digitBackH-sideoffsetfactorY*hDisplay);

		tdm.setColor(skinColors.colorDigitText);

		tdm.setAlignment(TextDrawManager.ALIGNMENT_LEFT);
		tdm.drawTextOnSpot(g2d, "Voltage", (int)(digitBackH*0.28), (int)(digitBack1X + 0.05*digitBackW), (int)(digitBack1Y + 0.15*digitBackH), 0);
		tdm.drawTextOnSpot(g2d, "Current", (int)(digitBackH*0.28), (int)(digitBack2X + 0.05*digitBackW), (int)(digitBack2Y + 0.15*digitBackH), 0);
		tdm.drawTextOnSpot(g2d, "Charge", (int)(digitBackH*0.28), (int)(digitBack3X + 0.05*digitBackW), (int)(digitBack3Y + 0.15*digitBackH), 0);
		tdm.drawTextOnSpot(g2d, "Usage", (int)(digitBackH*0.28), (int)(digitBack4X + 0.05*digitBackW), (int)(digitBack4Y + 0.15*digitBackH), 0);
		tdm.drawTextOnSpot(g2d, "Time Remaining", (int)(digitBackH*0.28), (int)(digitBack5X + 0.05*digitBackW), (int)(digitBack5Y + 0.15*digitBackH), 0);

		if(!cid.bDraw4DataServer)
		{
			tdm.setAlignment(TextDrawManager.ALIGNMENT_RIGHT);
			tdm.setFormatter(TextDrawManager.FORMAT_1DECIMAL);
			tdm.drawTextAscentOnly(g2d,tdm.number2Text(cid.batteryShuntVoltage)+" V",(int)(digitBack1X),(int)(digitBack1Y+0.55*digitBackH),(int)(0.95*digitBackW),(int)(0.40*digitBackH));
			tdm.drawTextAscentOnly(g2d,tdm.number2Text(cid.batteryShuntCurrent)+" A",(int)(digitBack2X),(int)(digitBack2Y+0.55*digitBackH),(int)(0.95*digitBackW),(int)(0.40*digitBackH));
			tdm.drawTextAscentOnly(g2d,tdm.number2Text(cid.batteryUsage)+" Ah",(int)(digitBack4X),(int)(digitBack4Y+0.55*digitBackH),(int)(0.95*digitBackW),(int)(0.40*digitBackH));

			tdm.setAlignment(TextDrawManager.ALIGNMENT_CENTER);
			tdm.setFormatter(TextDrawManager.FORMAT_NODECIMALS);
			tdm.drawTextAscentOnly(g2d,tdm.number2Text(cid.batteryStateOfCharge)+" %",(int)(digitBack3X),(int)(digitBack3Y+0.55*digitBackH),(int)(digitBackW),(int)(0.40*digitBackH));
			tdm.drawTextAscentOnly(g2d,(system==1) ? TextDrawManager.Minutes2HourText(cid.batteryTimeRemaining) : TextDrawManager.Hours2DaysHoursText(cid.batteryTimeRemaining),(int)(digitBack5X),(int)(digitBack5Y+0.55*digitBackH),(int)(digitBackW2),(int)(0.40*digitBackH));
		}
	}

	/**
	 * Same cells, labels and values as drawDigitalValueMastervoltShunt, including the battery
	 * shunt fields. A layout change here has to be repeated in the other copies.
	 */
	@Override
	public void drawDigitalValueMastervoltACPowerAnalyser(Graphics2D g2d, TextDrawManager tdm, ChargerInverterData cid, int _w, int _h, int system)
	{
		double xDisplay = getXDisplay(_w, _h);
		double yDisplay = getYDisplay(_w, _h);
		double wDisplay = getWDisplay(_w, _h);
		double hDisplay = getHDisplay(_w, _h);

		double sideoffsetfactorX = 0.008;
		double sideoffsetfactorY = 0.01;
		double digitBackW2 = 0.99*wDisplay;
		double digitBackW = 0.45*wDisplay;
		double digitBackH = 0.30*hDisplay;
		double digitBack1X = xDisplay + sideoffsetfactorX*wDisplay;
		double digitBack1Y = yDisplay + sideoffsetfactorY*hDisplay;
		double digitBack2X = xDisplay + (wDisplay-digitBackW-sideoffsetfactorX*wDisplay);
		double digitBack2Y = yDisplay + sideoffsetfactorY*hDisplay;
		double digitBack3X = xDisplay + sideoffsetfactorX*wDisplay;
		double digitBack3Y = yDisplay + (hDisplay/2-digitBackH/2);
		double digitBack4X = xDisplay + (wDisplay-digitBackW-sideoffsetfactorX*wDisplay);
		double digitBack4Y = yDisplay + (hDisplay/2-digitBackH/2);
		double digitBack5X = xDisplay + sideoffsetfactorX*wDisplay;
		double digitBack5Y = yDisplay + (hDisplay-digitBackH-sideoffsetfactorY*hDisplay);

		tdm.setColor(skinColors.colorDigitText);

		tdm.setAlignment(TextDrawManager.ALIGNMENT_LEFT);
		tdm.drawTextOnSpot(g2d, "Voltage", (int)(digitBackH*0.28), (int)(digitBack1X + 0.05*digitBackW), (int)(digitBack1Y + 0.15*digitBackH), 0);
		tdm.drawTextOnSpot(g2d, "Current", (int)(digitBackH*0.28), (int)(digitBack2X + 0.05*digitBackW), (int)(digitBack2Y + 0.15*digitBackH), 0);
		tdm.drawTextOnSpot(g2d, "Charge", (int)(digitBackH*0.28), (int)(digitBack3X + 0.05*digitBackW), (int)(digitBack3Y + 0.15*digitBackH), 0);
		tdm.drawTextOnSpot(g2d, "Usage", (int)(digitBackH*0.28), (int)(digitBack4X + 0.05*digitBackW), (int)(digitBack4Y + 0.15*digitBackH), 0);
		tdm.drawTextOnSpot(g2d, "Time Remaining", (int)(digitBackH*0.28), (int)(digitBack5X + 0.05*digitBackW), (int)(digitBack5Y + 0.15*digitBackH), 0);

		if(!cid.bDraw4DataServer)
		{
			tdm.setAlignment(TextDrawManager.ALIGNMENT_RIGHT);
			tdm.setFormatter(TextDrawManager.FORMAT_1DECIMAL);
			tdm.drawTextAscentOnly(g2d,tdm.number2Text(cid.batteryShuntVoltage)+" V",(int)(digitBack1X),(int)(digitBack1Y+0.55*digitBackH),(int)(0.95*digitBackW),(int)(0.40*digitBackH));
			tdm.drawTextAscentOnly(g2d,tdm.number2Text(cid.batteryShuntCurrent)+" A",(int)(digitBack2X),(int)(digitBack2Y+0.55*digitBackH),(int)(0.95*digitBackW),(int)(0.40*digitBackH));
			tdm.drawTextAscentOnly(g2d,tdm.number2Text(cid.batteryUsage)+" Ah",(int)(digitBack4X),(int)(digitBack4Y+0.55*digitBackH),(int)(0.95*digitBackW),(int)(0.40*digitBackH));

			tdm.setAlignment(TextDrawManager.ALIGNMENT_CENTER);
			tdm.setFormatter(TextDrawManager.FORMAT_NODECIMALS);
			tdm.drawTextAscentOnly(g2d,tdm.number2Text(cid.batteryStateOfCharge)+" %",(int)(digitBack3X),(int)(digitBack3Y+0.55*digitBackH),(int)(digitBackW),(int)(0.40*digitBackH));
			tdm.drawTextAscentOnly(g2d,(system==1) ? TextDrawManager.Minutes2HourText(cid.batteryTimeRemaining) : TextDrawManager.Hours2DaysHoursText(cid.batteryTimeRemaining),(int)(digitBack5X),(int)(digitBack5Y+0.55*digitBackH),(int)(digitBackW2),(int)(0.40*digitBackH));
		}
	}

	@Override
	public void drawDigitalValueMastervoltChargeMaster(Graphics2D g2d, TextDrawManager tdm, String sDeviceStatus, String sChargerStatus, ChargerInverterData cid,int activeOutputs,int drawMode, EnergyLayout el, boolean bSimpleMode,int iButtonState,int iSpinnerState, double dCurrentLimit, int _w, int _h)
	{
	}

/*
 * Drawing routines for the digital value displays of the charger/inverter
 * power cube, in both the AC-out and the DC-power variants.
 */

	/**
	 * Draws the AC-out panel. Every position is a fraction of the display width, so the layout
	 * scales with it. For wDisplay 500 a row is 310 wide and 87.5 high, and the row tops sit 45,
	 * 155 and 270 below yDisplay.
	 */
	@Override
	public void drawDigitalValueWPACPowerCube(Graphics2D g2d, TextDrawManager tdm, ChargerInverterData cid, int drawMode, int iButtonState, int _w, int _h, int system, boolean bSimpleMode, boolean bHideInverterButton){
		double xDisplay = getXDisplay(_w, _h);
		double yDisplay = getYDisplayNoBottomOffset(_w, _h);
		double wDisplay = getWDisplay(_w, _h);

		double digitBackW = 0.62 * wDisplay;
		double digitBackH = 0.175 * wDisplay;
		double digitBack1Y = yDisplay + 0.09 * wDisplay;
		double digitBack2Y = yDisplay + 0.31 * wDisplay;
		double digitBack3Y = yDisplay + 0.54 * wDisplay;
		double digitBack1X = xDisplay + 0.37 * wDisplay;
		double digitBack2X = xDisplay + 0.37 * wDisplay;
		double digitBack3X = xDisplay + 0.37 * wDisplay;

		// Labels are drawn for mode 0 and mode 51. The switch below has no case 51, so mode 51
		// draws only the labels, with no values or buttons.
		if(drawMode == KlokDataType.DRAWMODE_NORMAL || drawMode == KlokDataType.DRAWMODE_BACKGROUND) {

			tdm.setColor(skinColors.colorTitleText1);
			tdm.setAlignment(TextDrawManager.ALIGNMENT_LEFT);
			// Each label is 0.05 of the row width tall and sits 0.035 of the row width above its
			// row.
			if( !bHideInverterButton )
				tdm.drawTextOnlyAscentOnSpot(g2d, LanguageManager.getInstance().getLanguage().getLabelsNavigatie().getString("lblACCubeState"), (int) (0.05 * digitBackW), (int) (digitBack2X), (int) (digitBack2Y - 0.035 * digitBackW), 0.000);
			tdm.drawTextOnlyAscentOnSpot(g2d, LanguageManager.getInstance().getLanguage().getLabelsNavigatie().getString("lblACOut"), (int) (0.05 * digitBackW), (int) (digitBack1X), (int) (digitBack1Y - 0.035 * digitBackW), 0.000);
			if(!bSimpleMode) {
				tdm.drawTextOnlyAscentOnSpot(g2d, LanguageManager.getInstance().getLanguage().getLabelsNavigatie().getString("lblBattery"), (int) (0.05 * digitBackW), (int) (digitBack3X), (int) (digitBack3Y - 0.035 * digitBackW), 0.000);
			}
		}

		switch (drawMode)
		{
			case 0:

				// Hiding the inverter button removes its label and toggle, but the AC and battery
				// values are still drawn.
				if( !bHideInverterButton ) {
					Color cOn = (iButtonState == 1?skinColors.colorMenuFrontPressed1:skinColors.colorMenuFrontReleased1);
					// The icon is 0.8 of the row height and offset 0.1 down, which leaves equal
					// space above and below. For a row 87.5 high that gives a 70 px icon about 8
					// px from the top.
					BufferedImage icon = KlokkenBuffer.getInstance().getIcon(iButtonState==1?"button-on.png":"button-off.png", (int) (0.8 * digitBackH), cOn);
					String inverterText = (iButtonState == 1 ? LanguageManager.getInstance().getLanguage().getLabelsNavigatie().getString("btnInverterOn").toUpperCase() : LanguageManager.getInstance().getLanguage().getLabelsNavigatie().getString("btnInverterOff").toUpperCase());
					g2d.drawImage(icon, null, (int) (digitBack2X + 0.15 * digitBackH), (int) (digitBack2Y + 0.1 * digitBackH));
					tdm.setColor(skinColors.colorTitleText1);
					tdm.setAlignment(TextDrawManager.ALIGNMENT_LEFT);
					tdm.drawTextOnlyAscentOnSpot(g2d, inverterText, (int) (0.28 * digitBackH), (int) (digitBack2X + digitBackH + 0.02 * digitBackW), (int) (digitBack2Y + 0.5 * digitBackH), 0.000);
				}

					tdm.setColor(skinColors.colorTitleText1);
					tdm.setAlignment(TextDrawManager.ALIGNMENT_RIGHT);
					// The formatter stays set on tdm until changed, so it is set again before each
					// number that needs a different one.
					tdm.setFormatter(TextDrawManager.FORMAT_NODECIMALS);
					tdm.drawTextOnlyAscentOnSpot(g2d, tdm.number2Text(cid.acOutVoltage), (int) (0.3 * digitBackH), (int) (digitBack2X + 0.84 * digitBackW), (int) (digitBack1Y + 0.28 * digitBackH), 0.000);
					tdm.setFormatter(TextDrawManager.FORMAT_1DECIMAL);
					tdm.drawTextOnlyAscentOnSpot(g2d, tdm.number2Text(cid.acOutCurrent), (int) (0.3 * digitBackH), (int) (digitBack2X + 0.84 * digitBackW), (int) (digitBack1Y + 0.72 * digitBackH), 0.000);

				if(!bSimpleMode) {
					tdm.setFormatter(TextDrawManager.FORMAT_1DECIMAL);
					tdm.drawTextOnlyAscentOnSpot(g2d, tdm.number2Text(cid.batteryVoltage), (int) (0.3 * digitBackH), (int) (digitBack3X + 0.84 * digitBackW), (int) (digitBack3Y + 0.28 * digitBackH), 0.000);
				}
				break;
			// Mode 20 ignores the display origin and stacks both button states from (0,0), one row
			// height apart: row 0 is off and row 1 is on. The passed iButtonState is overwritten.
			case 20:
				for(int i = 0; i < 2; i++)
				{
					iButtonState = i;
					Color cOn = (iButtonState == 1?skinColors.colorMenuFrontPressed1:skinColors.colorMenuFrontReleased1);
					BufferedImage icon = KlokkenBuffer.getInstance().getIcon(iButtonState==1?"button-on.png":"button-off.png", (int) (0.8 * digitBackH), cOn);
					String inverterText = (iButtonState == 1 ? LanguageManager.getInstance().getLanguage().getLabelsNavigatie().getString("btnInverterOn").toUpperCase() : LanguageManager.getInstance().getLanguage().getLabelsNavigatie().getString("btnInverterOff").toUpperCase());
					// The row offset is cut to int before the margin is added, so the rows fall on
					// whole-pixel steps.
					g2d.drawImage(icon, null, (int) (0.15 * digitBackH), (int)((int) (i * digitBackH) + 0.1 * digitBackH));
					tdm.setColor(skinColors.colorTitleText1);
					tdm.setAlignment(TextDrawManager.ALIGNMENT_LEFT);
					tdm.drawTextOnlyAscentOnSpot(g2d, inverterText, (int) (0.28 * digitBackH), (int) (digitBackH + 0.02 * digitBackW), (int)((int) (i * digitBackH) + 0.5 * digitBackH), 0.000);
				}
				break;
		}
	}

	/**
	 * DC-power variant. It uses the same row grid as the AC panel, but the rows start at 0.01 of
	 * the display width instead of 0.37.
	 */
	@Override
	public void drawDigitalValueWPDCPowerCube(Graphics2D g2d, TextDrawManager tdm, ChargerInverterData cid, int drawMode, int iSpinnerButtonState, double dCurrentLimit, int _w, int _h, int system, boolean bSimpleMode, boolean bHideCurrentLimitAdjust, boolean bShowGeneratorInfo){
		double xDisplay = getXDisplay(_w, _h);
		double yDisplay = getYDisplayNoBottomOffset(_w, _h);
		double wDisplay = getWDisplay(_w, _h);
		double hDisplay = getHDisplayNoBottomOffset(_w, _h);
		double digitBackW = 0.62 * wDisplay;
		double digitBackH = 0.175 * wDisplay;
		double digitBack1Y = yDisplay + 0.09 * wDisplay;
		double digitBack2Y = yDisplay + 0.31 * wDisplay;
		double digitBack3Y = yDisplay + 0.54 * wDisplay;
		double digitBack1X = xDisplay + 0.01 * wDisplay;
		double digitBack2X = xDisplay + 0.01 * wDisplay;
		double digitBack3X = xDisplay + 0.01 * wDisplay;

		if(drawMode == KlokDataType.DRAWMODE_NORMAL || drawMode == KlokDataType.DRAWMODE_BACKGROUND) {
			tdm.setColor(skinColors.colorTitleText1);
			tdm.setAlignment(TextDrawManager.ALIGNMENT_LEFT);
			tdm.drawTextOnlyAscentOnSpot(g2d, LanguageManager.getInstance().getLanguage().getLabelsNavigatie().getString("lblCurrentLimit"), (int) (0.05 * digitBackW), (int) (digitBack2X), (int) (digitBack2Y - 0.035 * digitBackW), 0.000);
			tdm.drawTextOnlyAscentOnSpot(g2d, LanguageManager.getInstance().getLanguage().getLabelsNavigatie().getString("lblACIn"), (int) (0.05 * digitBackW), (int) (digitBack1X), (int) (digitBack1Y - 0.035 * digitBackW), 0.000);
			// The third row depends on both flags: battery alone, generator alone in simple mode,
			// or both side by side with the generator label right-aligned at the row's far edge.
			// Simple mode without generator info leaves this row empty.
			if( !bSimpleMode && !bShowGeneratorInfo) {
				tdm.setAlignment(TextDrawManager.ALIGNMENT_LEFT);
				tdm.drawTextOnlyAscentOnSpot(g2d, LanguageManager.getInstance().getLanguage().getLabelsNavigatie().getString("lblBattery"), (int) (0.05 * digitBackW), (int) (digitBack3X), (int) (digitBack3Y - 0.035 * digitBackW), 0.000);
			} else if( bSimpleMode && bShowGeneratorInfo) {
				tdm.setAlignment(TextDrawManager.ALIGNMENT_LEFT);
				tdm.drawTextOnlyAscentOnSpot(g2d, LanguageManager.getInstance().getLanguage().getLabelsNavigatie().getString("WHISPERPOWER_GENSET"), (int) (0.05 * digitBackW), (int) (digitBack3X), (int) (digitBack3Y - 0.035 * digitBackW), 0.000);
			} else if( !bSimpleMode && bShowGeneratorInfo) {
				tdm.setAlignment(TextDrawManager.ALIGNMENT_LEFT);
				tdm.drawTextOnlyAscentOnSpot(g2d, LanguageManager.getInstance().getLanguage().getLabelsNavigatie().getString("lblBattery"), (int) (0.05 * digitBackW), (int) (digitBack3X), (int) (digitBack3Y - 0.035 * digitBackW), 0.000);
				tdm.setAlignment(TextDrawManager.ALIGNMENT_RIGHT);
				tdm.drawTextOnlyAscentOnSpot(g2d, LanguageManager.getInstance().getLanguage().getLabelsNavigatie().getString("WHISPERPOWER_GENSET"), (int) (0.05 * digitBackW), (int) (digitBack3X + digitBackW), (int) (digitBack3Y - 0.035 * digitBackW), 0.000);
			}
		}

		switch (drawMode)
		{
			case 0:
				if (!bHideCurrentLimitAdjust) {
					BufferedImage minusImage = KlokkenBuffer.getInstance().getIcon("button-minus.png", (int) (0.8 * digitBackH), (iSpinnerButtonState < 0 ? skinColors.colorMenuFrontPressed1 : skinColors.colorMenuFrontReleased1));
					BufferedImage plusImage = KlokkenBuffer.getInstance().getIcon("button-plus.png", (int) (0.8 * digitBackH), (iSpinnerButtonState > 0 ? skinColors.colorMenuFrontPressed1 : skinColors.colorMenuFrontReleased1));
					g2d.drawImage(minusImage, null, (int) (digitBack2X + 0.15 * digitBackH), (int) (digitBack2Y + 0.1 * digitBackH));
					// The plus icon at row width minus 0.95 row height mirrors the minus icon, so
					// each keeps a margin of 0.15 row height to its outer edge.
					g2d.drawImage(plusImage, null, (int) (digitBack2X + digitBackW - 0.95 * digitBackH), (int) (digitBack2Y + 0.1 * digitBackH));
				}

				tdm.setColor(skinColors.colorTitleText1);
				tdm.setAlignment(TextDrawManager.ALIGNMENT_RIGHT);
				tdm.setFormatter(TextDrawManager.FORMAT_NODECIMALS);
				// The current limit is drawn with alignment 2 at 0.628 of the row width, between
				// the minus and plus buttons, with " A" appended.
				tdm.drawTextOnlyAscentOnSpot(g2d, tdm.number2Text(dCurrentLimit) + " A", (int) (0.36 * digitBackH), (int) (digitBack2X + 0.628 * digitBackW), (int) (digitBack2Y + 0.5 * digitBackH), 0.000);

				tdm.setColor(skinColors.colorTitleText1);
				tdm.setAlignment(TextDrawManager.ALIGNMENT_RIGHT);
				tdm.setFormatter(TextDrawManager.FORMAT_NODECIMALS);
				tdm.drawTextOnlyAscentOnSpot(g2d, tdm.number2Text(cid.acInVoltage), (int) (0.3 * digitBackH), (int) (digitBack1X + 0.84 * digitBackW), (int) (digitBack1Y + 0.28 * digitBackH), 0.000);
				tdm.setFormatter(TextDrawManager.FORMAT_1DECIMAL);
				tdm.drawTextOnlyAscentOnSpot(g2d, tdm.number2Text(cid.acInCurrent), (int) (0.3 * digitBackH), (int) (digitBack1X + 0.84 * digitBackW), (int) (digitBack1Y + 0.72 * digitBackH), 0.000);

				if(!bSimpleMode && !bShowGeneratorInfo) {
					tdm.setFormatter(TextDrawManager.FORMAT_1DECIMAL);
					tdm.drawTextOnlyAscentOnSpot(g2d, tdm.number2Text(cid.batteryVoltage), (int) (0.3 * digitBackH), (int) (digitBack3X + 0.84 * digitBackW), (int) (digitBack3Y + 0.28 * digitBackH), 0.000);
					tdm.drawTextOnlyAscentOnSpot(g2d, tdm.number2Text(cid.batteryCurrent), (int) (0.3 * digitBackH), (int) (digitBack3X + 0.84 * digitBackW), (int) (digitBack3Y + 0.72 * digitBackH), 0.000);
				} else if( bSimpleMode && bShowGeneratorInfo) {
					tdm.setFormatter(TextDrawManager.FORMAT_NODECIMALS);
					tdm.drawTextOnlyAscentOnSpot(g2d, tdm.number2Text(cid.generatorLoad), (int) (0.3 * digitBackH), (int) (digitBack3X + 0.84 * digitBackW), (int) (digitBack3Y + 0.28 * digitBackH), 0.000);
					tdm.drawTextOnlyAscentOnSpot(g2d, tdm.number2Text(cid.generatorRPM), (int) (0.3 * digitBackH), (int) (digitBack3X + 0.72 * digitBackW), (int) (digitBack3Y + 0.72 * digitBackH), 0.000);
				} else if( !bSimpleMode && bShowGeneratorInfo) {
					tdm.setFormatter(TextDrawManager.FORMAT_1DECIMAL);
					// With generator info shown, the battery values move to 0.32 of the row width
					// so the generator values fit at 0.84.
					tdm.drawTextOnlyAscentOnSpot(g2d, tdm.number2Text(cid.batteryVoltage), (int) (0.3 * digitBackH), (int) (digitBack3X + 0.32 * digitBackW), (int) (digitBack3Y + 0.28 * digitBackH), 0.000);
					tdm.drawTextOnlyAscentOnSpot(g2d, tdm.number2Text(cid.batteryCurrent), (int) (0.3 * digitBackH), (int) (digitBack3X + 0.32 * digitBackW), (int) (digitBack3Y + 0.72 * digitBackH), 0.000);
					tdm.setFormatter(TextDrawManager.FORMAT_NODECIMALS);
					tdm.drawTextOnlyAscentOnSpot(g2d, tdm.number2Text(cid.generatorLoad), (int) (0.3 * digitBackH), (int) (digitBack3X + 0.84 * digitBackW), (int) (digitBack3Y + 0.28 * digitBackH), 0.000);
					tdm.drawTextOnlyAscentOnSpot(g2d, tdm.number2Text(cid.generatorRPM), (int) (0.3 * digitBackH), (int) (digitBack3X + 0.72 * digitBackW), (int) (digitBack3Y + 0.72 * digitBackH), 0.000);
				}

				// Hier de ChargerState
				{
					double csW = 0.36 * wDisplay;
					double csH = 0.5 * digitBackH;
					// Unlike the rows, the charger state is placed by display height. It sits 0.94
					// down and is centred at 0.83 of the width (0.65 + 0.5 × 0.36).
					double csY = yDisplay + 0.94 * hDisplay;
					double csX = xDisplay + 0.65 * wDisplay;

					tdm.setColor(skinColors.colorTitleText1);
					tdm.setAlignment(TextDrawManager.ALIGNMENT_CENTER);
					tdm.drawTextOnlyAscentOnSpot(g2d, cid.sChargerState, (int) (0.45 * csH), (int) (csX + 0.5 * csW), (int) (csY + 0.5 * csH), 0.000);
				}
				break;

			// Mode 20 ignores the display origin and stacks three spinner states from (0,0). i − 1
			// gives −1, 0 and 1, so row 0 has minus pressed, row 1 neither and row 2 plus pressed.
			// The passed iSpinnerButtonState is overwritten.
			case 20:
				for(int i = 0; i < 3; i++)
				{
					iSpinnerButtonState = i - 1;

					BufferedImage minusImage = KlokkenBuffer.getInstance().getIcon("button-minus.png", (int) (0.8 * digitBackH), (iSpinnerButtonState < 0 ? skinColors.colorMenuFrontPressed1 : skinColors.colorMenuFrontReleased1));
					BufferedImage plusImage = KlokkenBuffer.getInstance().getIcon("button-plus.png", (int) (0.8 * digitBackH), (iSpinnerButtonState > 0 ? skinColors.colorMenuFrontPressed1 : skinColors.colorMenuFrontReleased1));
					g2d.drawImage(minusImage, null, (int) (0.15 * digitBackH), (int)((int) (i * digitBackH) + 0.1 * digitBackH));
					g2d.drawImage(plusImage, null, (int) (digitBackW - 0.95 * digitBackH), (int)((int) (i * digitBackH) + 0.1 * digitBackH));
				}
				break;

			// Modes 24 and 25 draw the same icon twice from (0,0): released colour in row 0 and
			// pressed colour one row height below.
			case 24:
				{
					BufferedImage shorepowerImage = KlokkenBuffer.getInstance().getIcon("icon-shorepower.png", (int) (0.8 * digitBackH), skinColors.colorMenuFrontReleased1);
					BufferedImage connectedImage = KlokkenBuffer.getInstance().getIcon("icon-shorepower.png", (int) (0.8 * digitBackH), skinColors.colorMenuFrontPressed1);

					g2d.drawImage(shorepowerImage, null, (int) (0.15 * digitBackH), (int) (0.1 * digitBackH));
					g2d.drawImage(connectedImage, null, (int) (0.15 * digitBackH), (int) ((int) (digitBackH) + 0.1 * digitBackH));
				}
				break;

			case 25:
				{
					BufferedImage generatorImage = KlokkenBuffer.getInstance().getIcon("icon-generator.png", (int) (0.8 * digitBackH), skinColors.colorMenuFrontReleased1);
					BufferedImage runningImage = KlokkenBuffer.getInstance().getIcon("icon-generator.png", (int) (0.8 * digitBackH), skinColors.colorMenuFrontPressed1);

					g2d.drawImage(generatorImage, null, (int) (0.15 * digitBackH), (int) (0.1 * digitBackH));
					g2d.drawImage(runningImage, null, (int) (0.15 * digitBackH), (int) ((int) (digitBackH) + 0.1 * digitBackH));
				}
				break;
		}
	}

/*
 * Skin drawing functions for the EMS screens.
 */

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

		if(drawMode == KlokDataType.DRAWMODE_NORMAL || drawMode == KlokDataType.DRAWMODE_BACKGROUND) {
			tdm.setColor(this.skinColors.colorTitleText1);
			tdm.setAlignment(TextDrawManager.ALIGNMENT_LEFT);
			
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
				tdm.setAlignment(TextDrawManager.ALIGNMENT_RIGHT);
				tdm.setFormatter(TextDrawManager.FORMAT_NODECIMALS);
				// With alignment 2, the limit is anchored at 0.628 of the box width, between the
				// two buttons, and vertically centred in row 2.
				tdm.drawTextOnlyAscentOnSpot(g2d,tdm.number2Text(dCurrentLimit) + " A", (int) (digitBackH*0.36), (int)(digitBack2X + digitBackW*0.628), (int)(digitBack2Y + digitBackH*0.5), 0);
			}
			
			tdm.setColor(this.skinColors.colorTitleText1);

			tdm.setAlignment(TextDrawManager.ALIGNMENT_RIGHT);
			tdm.setFormatter(TextDrawManager.FORMAT_NODECIMALS);

			// The charger state goes in the upper half of row 1 (0.28 of the box height), and the
			// AC input current goes in the lower half (0.72).
			tdm.drawTextOnlyAscentOnSpot(g2d,cid.sChargerState,(int) (digitBackH*0.3), (int)(digitBack1X + digitBackW*0.95), (int)(digitBack1Y + digitBackH*0.28), 0);
			tdm.setFormatter(TextDrawManager.FORMAT_1DECIMAL);
			tdm.drawTextOnlyAscentOnSpot(g2d,tdm.number2Text(cid.acInCurrent),  (int) (digitBackH*0.3), (int)(digitBack1X + digitBackW*0.84), (int)(digitBack1Y + digitBackH*0.72), 0);

			tdm.setColor(this.skinColors.colorTitleText1);
			tdm.setFormatter(TextDrawManager.FORMAT_1DECIMAL);
			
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
		if(drawMode == KlokDataType.DRAWMODE_NORMAL || drawMode == KlokDataType.DRAWMODE_BACKGROUND) {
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
				tdm.setAlignment(TextDrawManager.ALIGNMENT_LEFT);
				tdm.drawTextOnlyAscentOnSpot(g2d,LanguageManager.getInstance().getLanguage().getLabelsNavigatie().getString("lblBattery"),
						(int) (digitBackW * 0.05),(int)(digitBack3X), (int)(digitBack3Y-digitBackW*0.035),0);
			}else if(bSimpleMode && bShowGeneratorInfo)   {
				tdm.setAlignment(TextDrawManager.ALIGNMENT_LEFT);
				tdm.drawTextOnlyAscentOnSpot(g2d,LanguageManager.getInstance().getLanguage().getLabelsNavigatie().getString("lblBattery"),
						(int) (digitBackW * 0.05),(int)(digitBack3X), (int)(digitBack3Y-digitBackW*0.035),0);
				// With alignment 2, the generator label is anchored at the right edge of the box,
				// leaving the left half for the battery label.
				tdm.setAlignment(TextDrawManager.ALIGNMENT_RIGHT);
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

		} else if(drawMode == KlokDataType.DRAWMODE_NORMAL) {

			// Draw buttons only if adjustable
			if (!bHideCurrentLimitAdjust) {

				BufferedImage minusImage =  KlokkenBuffer.getInstance().getIcon("button-minus.png",(int) (0.8 *digitBackH),(iSpinnerButtonState<0  ? this.skinColors.colorMenuFrontPressed1 : this.skinColors.colorMenuFrontReleased1));
				BufferedImage plusImage =  KlokkenBuffer.getInstance().getIcon("button-plus.png",(int) (0.8 *digitBackH),(iSpinnerButtonState > 0 ? this.skinColors.colorMenuFrontPressed1 : this.skinColors.colorMenuFrontReleased1));

				g2d.drawImage(minusImage,null, (int) (digitBack2X+0.15 * digitBackH),(int)( digitBack2Y+0.1*digitBackH));
				g2d.drawImage(plusImage,null, (int) (digitBack2X+digitBackW-0.95 * digitBackH),(int) ( digitBack2Y+0.1*digitBackH));

				// Power limit data, put between the +/- buttons
				tdm.setColor(this.skinColors.colorTitleText1);
				tdm.setAlignment(TextDrawManager.ALIGNMENT_RIGHT);
				tdm.setFormatter(TextDrawManager.FORMAT_NODECIMALS);
				tdm.drawTextOnlyAscentOnSpot(g2d,tdm.number2Text(dPowerLimit)+ " %", (int) (digitBackH*0.36), (int)(digitBack2X + digitBackW*0.628), (int)(digitBack2Y + digitBackH*0.5), 0);
			}

			// AC-In data is always visible
			tdm.setColor(this.skinColors.colorTitleText1);
			tdm.setAlignment(TextDrawManager.ALIGNMENT_RIGHT);
			tdm.setFormatter(TextDrawManager.FORMAT_NODECIMALS);
			tdm.drawTextOnlyAscentOnSpot(g2d,tdm.number2Text(cid.acInVoltage),  (int) (digitBackH*0.3), (int)(digitBack1X + digitBackW*0.84), (int)(digitBack1Y + digitBackH*0.28), 0);
			tdm.setFormatter(TextDrawManager.FORMAT_1DECIMAL);
			tdm.drawTextOnlyAscentOnSpot(g2d,tdm.number2Text(cid.acInCurrent),  (int) (digitBackH*0.3), (int)(digitBack1X + digitBackW*0.84), (int)(digitBack1Y + digitBackH*0.72), 0);

			// Unlike the Skylla panel, battery values stay in row 3 here even when the power-limit
			// row is hidden.
			if(!bSimpleMode && !bShowGeneratorInfo) {
				// Battery values only
				tdm.setFormatter(TextDrawManager.FORMAT_1DECIMAL);
				tdm.drawTextOnlyAscentOnSpot(g2d,tdm.number2Text(cid.batteryVoltage),  (int) (digitBackH*0.3), (int)(digitBack3X + digitBackW*0.84), (int)(digitBack3Y + digitBackH*0.28), 0);
				tdm.drawTextOnlyAscentOnSpot(g2d,tdm.number2Text(cid.batteryCurrent),  (int) (digitBackH*0.3), (int)(digitBack3X + digitBackW*0.84), (int)(digitBack3Y + digitBackH*0.72), 0);

			} else if(bSimpleMode && bShowGeneratorInfo)   {
				// Battery values on the left, generator values on the right
				tdm.setFormatter(TextDrawManager.FORMAT_1DECIMAL);
				// Battery values move left to 0.40 of the box width so generator load and RPM fit
				// on the right.
				tdm.drawTextOnlyAscentOnSpot(g2d,tdm.number2Text(cid.batteryVoltage),  (int) (digitBackH*0.3), (int)(digitBack3X + digitBackW*0.40), (int)(digitBack3Y + digitBackH*0.28), 0);
				tdm.drawTextOnlyAscentOnSpot(g2d,tdm.number2Text(cid.batteryCurrent),  (int) (digitBackH*0.3), (int)(digitBack3X + digitBackW*0.40), (int)(digitBack3Y + digitBackH*0.72), 0);
				tdm.setFormatter(TextDrawManager.FORMAT_NODECIMALS);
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
			tdm.setAlignment(TextDrawManager.ALIGNMENT_CENTER);
			
			tdm.drawTextOnlyAscentOnSpot(g2d,cid.sChargerState, (int) (csH*0.45),  (int) (csX + csW * 0.5), (int) (csY + csH * 0.5), 0);
			
		}
	}

/*
 * EMS skin drawing for the battery, inverter and shunt data screens. Every position is derived
 * from the display rectangle returned by getXDisplay and the related helpers.
 */

    /**
     * Draws up to three battery rows, each with voltage, current and output.
     */
    @Override
    public void drawDigitalValueWPSupremeProSlave(Graphics2D g2, TextDrawManager tdm, DigitaalWPSupremeProSlave.BatteryData al1, DigitaalWPSupremeProSlave.BatteryData al2, DigitaalWPSupremeProSlave.BatteryData al3, int iDraw, int iButtonState, double dPrefilllimit, int _w, int _h, int iOldDrawState, int _iDrawCount, boolean bIsModeAutomatic, boolean bCuOutOn) {
        double dX = getXDisplay(_w,_h);
        double dY = getYDisplayNoBottomOffset(_w,_h);
        double dW = getWDisplay(_w,_h);
        double dH = getHDisplayNoBottomOffset(_w,_h);
        // Row sizes and positions are fractions of the display width, so the rows scale with width
        // alone. For dW=1000, BackW is 980, BackH is 175, and rows start at dY+90, +310 and +540.
        // That makes them 220 apart, leaving 45 px above each row for its title.
        double BackW = 0.98 * dW;
        double BackH = 0.175 * dW;
        double BackY = dY+0.09*dW;
        double BackY2 = dY+0.31*dW;
        double BackY3 = dY+0.54*dW;
        double xText = dX+0.01*dW;
        double xText2 = dX+0.01*dW;
        double xText3 = dX+0.01*dW;

        String sBattery = LanguageManager.getInstance().getLanguage().getLabelsNavigatie().getString("lblBattery");
        // States 0 and 51 both draw the row titles; only state 0 also draws the numbers.
        if (iDraw==0 || iDraw==51) {
            tdm.setColor(skinColors.colorTitleText1);
            tdm.setAlignment(TextDrawManager.ALIGNMENT_LEFT);
            // Titles use BackW*0.03 as text size and sit 0.02*BackW above their row, giving 29 px
            // text at dY+70 for dW=1000.
            tdm.drawTextOnlyAscentOnSpot(g2, sBattery+" 1", (int)(BackW*0.03), (int)xText, (int)(BackY-0.02*BackW), 0.0);
            // al2 and al3 are read only when _iDrawCount exceeds 1 or 2 respectively. Rows beyond
            // the count are not drawn.
            if (_iDrawCount > 1)
                tdm.drawTextOnlyAscentOnSpot(g2, sBattery+" 2", (int)(BackW*0.03), (int) xText, (int)(BackY2 -0.02*BackW), 0.0);
            if (_iDrawCount > 2)
                tdm.drawTextOnlyAscentOnSpot(g2, sBattery+" 3", (int)(BackW*0.03), (int) xText3, (int)(BackY3 -0.02*BackW), 0.0);

            if (iDraw==0) {
                tdm.setAlignment(TextDrawManager.ALIGNMENT_RIGHT);
                // The formatter stays set in tdm between calls, so it is set before each value: 0
                // for voltage, 1 for current and output.
                tdm.setFormatter(TextDrawManager.FORMAT_NODECIMALS);
                // The three value columns are anchored at 0.38, 0.65 and 0.9 of BackW from xText,
                // at 0.72 of the row height. For dW=1000 that is x = 382, 647 and 892.
                tdm.drawTextOnlyAscentOnSpot(g2, tdm.number2Text(al1.voltage), (int) (BackH * 0.3), (int) (xText + BackW * 0.38), (int) (BackY + BackH * 0.72), 0.0);
                tdm.setFormatter(TextDrawManager.FORMAT_1DECIMAL);
                tdm.drawTextOnlyAscentOnSpot(g2, tdm.number2Text(al1.current), (int) (BackH * 0.3), (int) (xText + BackW * 0.65), (int) (BackY + BackH * 0.72), 0.0);
                tdm.setFormatter(TextDrawManager.FORMAT_1DECIMAL);
                tdm.drawTextOnlyAscentOnSpot(g2, tdm.number2Text(al1.output), (int) (BackH * 0.3), (int) (xText + BackW * 0.9), (int) (BackY + BackH * 0.72), 0.0);
                if (_iDrawCount > 1) {
                    tdm.setAlignment(TextDrawManager.ALIGNMENT_LEFT);
                    tdm.setAlignment(TextDrawManager.ALIGNMENT_RIGHT);
                    tdm.setFormatter(TextDrawManager.FORMAT_NODECIMALS);
                    tdm.drawTextOnlyAscentOnSpot(g2, tdm.number2Text(al2.voltage), (int) (BackH * 0.3), (int) (xText2 + BackW * 0.38), (int) (BackY2 + BackH * 0.72), 0.0);
                    tdm.setFormatter(TextDrawManager.FORMAT_1DECIMAL);
                    tdm.drawTextOnlyAscentOnSpot(g2, tdm.number2Text(al2.current), (int) (BackH * 0.3), (int) (xText2 + BackW * 0.65), (int) (BackY2 + BackH * 0.72), 0.0);
                    tdm.setFormatter(TextDrawManager.FORMAT_1DECIMAL);
                    tdm.drawTextOnlyAscentOnSpot(g2, tdm.number2Text(al2.output), (int) (BackH * 0.3), (int) (xText2 + BackW * 0.9), (int) (BackY2 + BackH * 0.72), 0.0);
                }
                if (_iDrawCount > 2) {
                    tdm.setAlignment(TextDrawManager.ALIGNMENT_LEFT);
                    tdm.setAlignment(TextDrawManager.ALIGNMENT_RIGHT);
                    tdm.setFormatter(TextDrawManager.FORMAT_NODECIMALS);
                    tdm.drawTextOnlyAscentOnSpot(g2, tdm.number2Text(al3.voltage), (int) (BackH * 0.3), (int) (xText3 + BackW * 0.38), (int) (BackY3 + BackH * 0.72), 0.0);
                    tdm.setFormatter(TextDrawManager.FORMAT_1DECIMAL);
                    tdm.drawTextOnlyAscentOnSpot(g2, tdm.number2Text(al3.current), (int) (BackH * 0.3), (int) (xText3 + BackW * 0.65), (int) (BackY3 + BackH * 0.72), 0.0);
                    tdm.setFormatter(TextDrawManager.FORMAT_1DECIMAL);
                    tdm.drawTextOnlyAscentOnSpot(g2, tdm.number2Text(al3.output), (int) (BackH * 0.3), (int) (xText3 + BackW * 0.9), (int) (BackY3 + BackH * 0.72), 0.0);
                }
            }
        }

        // the button and icon drawing below is switched off: the switch always takes the default branch
        iDraw = -1;
        switch (iDraw) {
            case 24:
                BufferedImage icon = KlokkenBuffer.getInstance().getIcon("icon-shorepower.png", (int)(0.8*BackH), skinColors.colorMenuFrontReleased1);
                BufferedImage iconPressed = KlokkenBuffer.getInstance().getIcon("icon-shorepower.png", (int)(0.8*BackH), skinColors.colorMenuFrontPressed1);
                g2.drawImage(icon, null, (int)(0.15*BackH), (int)(0.1*BackH));
                g2.drawImage(iconPressed, null, (int)(0.15*BackH), (int)(((int)BackH)+0.1*BackH));
                break;
            case 25:
                BufferedImage icon2 = KlokkenBuffer.getInstance().getIcon("icon-generator.png", (int)(0.8*BackH), skinColors.colorMenuFrontReleased1);
                BufferedImage iconPressed2 = KlokkenBuffer.getInstance().getIcon("icon-generator.png", (int)(0.8*BackH), skinColors.colorMenuFrontPressed1);
                g2.drawImage(icon2, null, (int)(0.15*BackH), (int)(0.1*BackH));
                g2.drawImage(iconPressed2, null, (int)(0.15*BackH), (int)(((int)BackH)+0.1*BackH));
                break;
            case 20:
                for (int i = 0; i<3; i++) {
                    iButtonState = i-1;
                    BufferedImage iconMin = KlokkenBuffer.getInstance().getIcon("button-minus.png", (int)(0.8*BackH), (iButtonState<0)?skinColors.colorMenuFrontPressed1:skinColors.colorMenuFrontReleased1);
                    BufferedImage iconPlus = KlokkenBuffer.getInstance().getIcon("button-plus.png", (int)(0.8*BackH), (iButtonState>0)?skinColors.colorMenuFrontPressed1:skinColors.colorMenuFrontReleased1);
                    g2.drawImage(iconMin, null, (int)(0.15*BackH), (int)(((int)(i*BackH))+0.1*BackH));
                    g2.drawImage(iconPlus, null, (int)(BackW-0.95*BackH), (int)(((int)(i*BackH))+0.1*BackH));
                }
                break;
            case 0:
                if (!bCuOutOn) {
                    BufferedImage btnMin = KlokkenBuffer.getInstance().getIcon("button-minus.png", (int) (0.8 * BackH), (iButtonState < 0) ? skinColors.colorMenuFrontPressed1 : skinColors.colorMenuFrontReleased1);
                    BufferedImage btnPlus = KlokkenBuffer.getInstance().getIcon("button-plus.png", (int) (0.8 * BackH), (iButtonState > 0) ? skinColors.colorMenuFrontPressed1 : skinColors.colorMenuFrontReleased1);

                    g2.drawImage(btnMin, null, (int) (xText2 + 0.15 * BackH), (int) (BackY2 + 0.1 * BackH));
                    g2.drawImage(btnPlus, null, (int) (xText2 + BackW - 0.95 * BackH), (int) (BackY2 + 0.1 * BackH));

                    tdm.setColor(skinColors.colorTitleText1);
                    tdm.setAlignment(TextDrawManager.ALIGNMENT_RIGHT);
                    tdm.setFormatter(TextDrawManager.FORMAT_NODECIMALS);
                    tdm.drawTextOnlyAscentOnSpot(g2, tdm.number2Text(dPrefilllimit) + " %", (int) (BackH * 0.36), (int) (xText2 + 0.628 * BackW), (int) (BackY2 + 0.5 * BackH), 0.0);
                }
                tdm.setColor(skinColors.colorTitleText1);
                tdm.setAlignment(TextDrawManager.ALIGNMENT_RIGHT);

                if (bIsModeAutomatic) {
                    tdm.setFormatter(TextDrawManager.FORMAT_1DECIMAL);
                    tdm.setFormatter(TextDrawManager.FORMAT_NODECIMALS);
                }
                double WForce = 0.36*dW;
                double HForce = 0.5*BackH;
                double YForce = dY+0.94*dH;
                double XForce = dX+0.65*dW;
                tdm.setColor(skinColors.colorTitleText1);
                tdm.setAlignment(TextDrawManager.ALIGNMENT_CENTER);
                break;
            default:
                break;
        }
    }

    /**
     * Draws the charger/inverter screen: an AC out row, an AC cube state row with an on/off
     * button, and a battery row.
     */
    @Override
    public void drawDigitalValueWPCInverter(Graphics2D g2, TextDrawManager tdm, ChargerInverterData cid, int iDraw, int iButtonState, int _w, int _h, int iOldDrawState, boolean _bOnBoardCAN, boolean _bOnBoardCAN2) {
        double dX = getXDisplay(_w,_h);
        double dY = getYDisplayNoBottomOffset(_w,_h);
        double dW = getWDisplay(_w,_h);
        // BackW is 0.62*dW starting at 0.37*dW, so the rows end at 0.99*dW. Values are anchored at
        // 0.84*BackW from the row start, which is 370 + 521 = 891 px for dW=1000.
        double BackW = 0.62 * dW;
        double BackH = 0.175 * dW;
        double BackY = dY+0.09*dW;
        double BackY2 = dY+0.31*dW;
        double BackY3 = dY+0.54*dW;
        double xText = dX+0.37*dW;
        double xText2 = dX+0.37*dW;
        double xText3 = dX+0.37*dW;

        if (iDraw==0 || iDraw==51) {
            tdm.setColor(skinColors.colorTitleText1);
            tdm.setAlignment(TextDrawManager.ALIGNMENT_LEFT);
            // The AC cube state row is left out when _bOnBoardCAN is set, and the battery row when
            // _bOnBoardCAN2 is set. The AC out title is always drawn.
            if (!_bOnBoardCAN)
                tdm.drawTextOnlyAscentOnSpot(g2, LanguageManager.getInstance().getLanguage().getLabelsNavigatie().getString("lblACCubeState"), (int) (BackW * 0.05), (int) xText2, (int) (BackY2 - 0.035 * BackW), 0.0);
            tdm.drawTextOnlyAscentOnSpot(g2, LanguageManager.getInstance().getLanguage().getLabelsNavigatie().getString("lblACOut"), (int) (BackW * 0.05), (int) xText, (int) (BackY - 0.035 * BackW), 0.0);
            if (!_bOnBoardCAN2)
                tdm.drawTextOnlyAscentOnSpot(g2, LanguageManager.getInstance().getLanguage().getLabelsNavigatie().getString("lblBattery"), (int) (BackW * 0.05), (int) xText3, (int) (BackY3 - 0.035 * BackW), 0.0);
        }

        // Button frames for iDraw 20 are stacked vertically, one BackH tall each: i=0 is the
        // released off button and i=1 is the pressed on button. With dW=1000, BackH is 175, so the
        // 140 px icons start at y 17 and 192, leaving a 17.5 px margin above and below each.
        if (iDraw==20) {
            for (int i = 0; i<2; i++) {
                iButtonState = i;
                Color cButton = iButtonState==1?skinColors.colorMenuFrontPressed1:skinColors.colorMenuFrontReleased1;
                BufferedImage btn = KlokkenBuffer.getInstance().getIcon((iButtonState==1)?"button-on.png":"button-off.png", (int)(0.8*BackH), cButton);
                String sButton = iButtonState==1?LanguageManager.getInstance().getLanguage().getLabelsNavigatie().getString("btnInverterOn").toUpperCase():LanguageManager.getInstance().getLanguage().getLabelsNavigatie().getString("btnInverterOff").toUpperCase();
                g2.drawImage(btn, null, (int)(0.15*BackH), (int)(((int)(i*BackH))+0.1*BackH));
                tdm.setColor(skinColors.colorTitleText1);
                tdm.setAlignment(TextDrawManager.ALIGNMENT_LEFT);
                // The label starts just right of the icon column at x = BackH + 0.02*BackW, which
                // is 175 + 12 = 187 px for dW=1000.
                tdm.drawTextOnlyAscentOnSpot(g2, sButton, (int) (0.28 * BackH), (int) (BackH + 0.02 * BackW), (int) (((int) (i * BackH)) + 0.5 * BackH), 0.0);
            }
        }

        else if (iDraw==0) {
            if (!_bOnBoardCAN) {
                // Only an iButtonState of 1 shows the pressed on button; any other value shows the
                // released off button.
                Color cButton = iButtonState == 1 ? skinColors.colorMenuFrontPressed1 : skinColors.colorMenuFrontReleased1;
                BufferedImage btn = KlokkenBuffer.getInstance().getIcon((iButtonState == 1) ? "button-on.png" : "button-off.png", (int) (0.8 * BackH), cButton);
                String sButton = iButtonState == 1 ? LanguageManager.getInstance().getLanguage().getLabelsNavigatie().getString("btnInverterOn").toUpperCase() : LanguageManager.getInstance().getLanguage().getLabelsNavigatie().getString("btnInverterOff").toUpperCase();
                g2.drawImage(btn, null, (int) (xText2 + 0.15 * BackH), (int) (BackY2 + 0.1 * BackH));
                tdm.setColor(skinColors.colorTitleText1);
                tdm.setAlignment(TextDrawManager.ALIGNMENT_LEFT);
                tdm.drawTextOnlyAscentOnSpot(g2, sButton, (int) (0.28 * BackH), (int) (xText2 + BackH + 0.02 * BackW), (int) (BackY2 + 0.5 * BackH), 0.0);
            }

            tdm.setColor(skinColors.colorTitleText1);
            tdm.setAlignment(TextDrawManager.ALIGNMENT_RIGHT);
            tdm.setFormatter(TextDrawManager.FORMAT_NODECIMALS);
            // Each row holds two values, placed at 0.28 and 0.72 of BackH.
            tdm.drawTextOnlyAscentOnSpot(g2, tdm.number2Text(cid.acOutVoltage), (int) (BackH * 0.3), (int) (xText2 + 0.84 * BackW), (int) (BackY + BackH * 0.28), 0.0);
            tdm.setFormatter(TextDrawManager.FORMAT_1DECIMAL);
            tdm.drawTextOnlyAscentOnSpot(g2, tdm.number2Text(cid.acOutCurrent), (int) (BackH * 0.3), (int) (xText2 + 0.84 * BackW), (int) (BackY + BackH * 0.72), 0.0);
            if (!_bOnBoardCAN2) {
                // One formatter setting covers both battery voltage and current.
                tdm.setFormatter(TextDrawManager.FORMAT_1DECIMAL);
                tdm.drawTextOnlyAscentOnSpot(g2, tdm.number2Text(cid.batteryVoltage), (int) (BackH * 0.3), (int) (xText3 + 0.84 * BackW), (int) (BackY3 + BackH * 0.28), 0.0);
                tdm.drawTextOnlyAscentOnSpot(g2, tdm.number2Text(cid.batteryCurrent), (int) (BackH * 0.3), (int) (xText3 + 0.84 * BackW), (int) (BackY3 + BackH * 0.73), 0.0);
            }
        }

    }

    @Override
    public void drawDigitalValueShunt(Graphics2D g2, TextDrawManager tdm, ChargerInverterData cid, int iDraw, int _w, int _h, int iNrShunts, int iActiveShunt) {
        double dX = getXDisplay(_w,_h);
        double dY = getYDisplayNoBottomOffset(_w,_h);
        double dW = getWDisplay(_w,_h);
        double BackW = 0.62 * dW;
        double BackH = 0.175 * dW;
        double BackY = dY+0.09*dW;
        double BackY2 = dY+0.31*dW;
        double xText = dX+0.37*dW;
        double xText2 = dX+0.37*dW;

        if (iDraw==0 || iDraw==51) {
            tdm.setColor(skinColors.colorTitleText1);
            tdm.setAlignment(TextDrawManager.ALIGNMENT_LEFT);
            tdm.drawTextOnlyAscentOnSpot(g2, LanguageManager.getInstance().getLanguage().getLabelsNavigatie().getString("lblBattery"), (int) (BackW * 0.05), (int) xText, (int) (BackY - 0.035 * BackW), 0.0);
            tdm.drawTextOnlyAscentOnSpot(g2, LanguageManager.getInstance().getLanguage().getLabelsNavigatie().getString("lblBatteryState"), (int) (BackW * 0.05), (int) xText2, (int) (BackY2 - 0.035 * BackW), 0.0);
       }

        if (iDraw==0) {
            tdm.setColor(skinColors.colorTitleText1);
            tdm.setAlignment(TextDrawManager.ALIGNMENT_CENTER);
            tdm.setColor(skinColors.colorTitleText1);
            tdm.setAlignment(TextDrawManager.ALIGNMENT_RIGHT);
            // Shunt voltage and current share formatter 1; state of charge uses formatter 0.
            tdm.setFormatter(TextDrawManager.FORMAT_1DECIMAL);
            tdm.drawTextOnlyAscentOnSpot(g2, tdm.number2Text(cid.batteryShuntVoltage), (int) (BackH * 0.3), (int) (xText + 0.84 * BackW), (int) (BackY + BackH * 0.28), 0.0);
            tdm.drawTextOnlyAscentOnSpot(g2, tdm.number2Text(cid.batteryShuntCurrent), (int) (BackH * 0.3), (int) (xText + 0.84 * BackW), (int) (BackY + BackH * 0.72), 0.0);
            tdm.setFormatter(TextDrawManager.FORMAT_NODECIMALS);
            tdm.drawTextOnlyAscentOnSpot(g2, tdm.number2Text(cid.batteryStateOfCharge), (int) (BackH * 0.3), (int) (xText2 + 0.84 * BackW), (int) (BackY2 + BackH * 0.28), 0.0);
            // batteryTimeRemaining is formatted by Minutes2HourText rather than number2Text.
            tdm.drawTextOnlyAscentOnSpot(g2, TextDrawManager.Minutes2HourText(cid.batteryTimeRemaining), (int) (BackH * 0.3), (int) (xText2 + 0.84 * BackW), (int) (BackY2 + BackH * 0.72), 0.0);
        }

    }

/*
 * Draws the EMS device panels: a main icon on the left and framed value boxes on the right, every
 * size and position a fraction of the display area supplied by the abstract skin.
 */

    /**
     * drawMode 20 to 23 draw only bare icons at the origin. Any other mode draws frames, box icons
     * and units. Mode 51 adds the box titles, and mode 0 adds titles, the main icon and the live
     * values.
     */
    @Override
    public void drawDigitalValueMVSolarChargeMaster60(Graphics2D g2d, TextDrawManager tdm, int drawMode, int _w, int _h, DigitaalMastervoltSolarChargeMaster60 stObj) {
	try {
	    double xDisplay = getXDisplay(_w, _h);
	    double wDisplay = getWDisplay(_w, _h);
	    double yDisplay = getYDisplayNoOffsets(_w, _h);
	    double hDisplay = getHDisplayNoOffsets(_w, _h);
	    double sMainIcon = 0.3 * wDisplay;
	    double xMainIcon = xDisplay + 0.1 * sMainIcon;
	    // This places the icon just above vertical centre. With hDisplay 300 and wDisplay 400 the
	    // icon is 120 square and starts 0.48 × 180 = 86 below the top.
	    double yMainIcon = yDisplay + 0.48 * (hDisplay - sMainIcon);
	    double digitBackW = 0.62 * wDisplay;
	    // Box heights here scale with the display width, not its height, so the boxes keep their
	    // proportions when only the height changes.
	    double digitBackH = 0.175 * wDisplay;
	    // The battery box is 1.5 times as tall to fit a third line, the charger state at 1.16 box
	    // heights. With wDisplay 400 the boxes are 70 and 105 high, and that line sits 81 below
	    // the box top.
	    double digitBackH2 = 0.175 * wDisplay * 1.5;
	    double digitBack1X = xDisplay + 0.37 * wDisplay;
	    double digitBack1Y = yDisplay + 0.09 * wDisplay;
	    double digitBack2X = xDisplay + 0.37 * wDisplay;
	    double digitBack2Y = yDisplay + 0.31 * wDisplay;
	    double digitBack3X = xDisplay + 0.37 * wDisplay;
	    double digitBack3Y = yDisplay + 0.625 * wDisplay;
	    g2d.setColor(skinColors.colorKaderLine2);
	    switch (drawMode) {
		case 20 -> {
		    BufferedImage shuntImage = KlokkenBuffer.getInstance().getIcon("icon-sun.png", (int) sMainIcon, skinColors.colorSliderBack);
		    g2d.drawImage(shuntImage, null, 0, 0);
		}
		case 21 -> {
		    BufferedImage shuntImage = KlokkenBuffer.getInstance().getIcon("icon-sun_cloud.png", (int) sMainIcon, skinColors.colorSliderBack);
		    g2d.drawImage(shuntImage, null, 0, 0);
		}
		case 22 -> {
		    BufferedImage shuntImage = KlokkenBuffer.getInstance().getIcon("icon-moon.png", (int) sMainIcon, skinColors.colorSliderBack);
		    g2d.drawImage(shuntImage, null, 0, 0);
		}
		case 23 -> {
		    BufferedImage shuntImage = KlokkenBuffer.getInstance().getIcon("button-off.png", (int) (0.8 * digitBackH), skinColors.colorSliderFront1);
		    g2d.drawImage(shuntImage, null, 0, 0);
		    shuntImage = KlokkenBuffer.getInstance().getIcon("button-on.png", (int) (0.8 * digitBackH), skinColors.colorSliderFront1);
		    g2d.drawImage(shuntImage, null, 0, (int) (0.8 * digitBackH));
		    shuntImage = KlokkenBuffer.getInstance().getIcon("button-alarm.png", (int) (0.8 * digitBackH), skinColors.colorSliderFront1);
		    // The step is truncated before doubling, so the third icon sits exactly two whole
		    // steps down and the three icons touch without gaps.
		    g2d.drawImage(shuntImage, null, 0, 2 * (int) (0.8 * digitBackH));
		}
		default -> {
		    // The device data is fetched for every default mode but read only in mode 0, the only
		    // mode that shows live values.
		    ChargerInverterData cid = stObj.getCID();
		    if (drawMode == KlokDataType.DRAWMODE_NORMAL) {
			BufferedImage shuntImage = KlokkenBuffer.getInstance().getIcon("icon-sun.png", (int) sMainIcon, skinColors.colorSliderBack);
			g2d.drawImage(shuntImage, null, (int) xMainIcon, (int) yMainIcon);
			BufferedImage buttonImage = null;
			// Only state 1 shows the on button. Every other state, 2 included, shows the off
			// button.
			if (cid.deviceState == 1) {
			    buttonImage = KlokkenBuffer.getInstance().getIcon("button-on.png", (int) (0.8 * digitBackH), skinColors.colorSliderFront1);
			} else {
			    buttonImage = KlokkenBuffer.getInstance().getIcon("button-off.png", (int) (0.8 * digitBackH), skinColors.colorSliderFront1);
			}
			g2d.drawImage(buttonImage, null, (int) (digitBack1X + .15 * digitBackH), (int) (digitBack1Y + .1 * digitBackH));
		    }
		    g2d.setStroke(STROKE_10_SQUARE);
		    g2d.setColor(skinColors.colorKaderLine2);
		    g2d.drawRect((int) digitBack1X, (int) digitBack1Y, (int) digitBackW, (int) digitBackH);
		    g2d.drawRect((int) digitBack2X, (int) digitBack2Y, (int) digitBackW, (int) digitBackH2);
		    g2d.drawRect((int) digitBack3X, (int) digitBack3Y, (int) digitBackW, (int) digitBackH);
		    BufferedImage sunImage = KlokkenBuffer.getInstance().getIcon("icon-battery2.png", (int) (0.8 * digitBackH), skinColors.colorSliderFront1);
		    // This centres the icon vertically in the taller box. With a box 105 high and an icon
		    // 56 high the offset is 52.5 − 28 = 24.5.
		    g2d.drawImage(sunImage, null, (int) (digitBack2X + .15 * digitBackH), (int) (digitBack2Y + (digitBackH2 / 2 - (sunImage.getHeight() / 2))));
		    BufferedImage powerImage = KlokkenBuffer.getInstance().getIcon("icon-sun2.png", (int) (0.8 * digitBackH), skinColors.colorSliderFront1);
		    g2d.drawImage(powerImage, null, (int) (digitBack3X + .15 * digitBackH), (int) (digitBack3Y + .1 * digitBackH));
		    tdm.setColor(skinColors.colorUnitText);
		    tdm.setAlignment(TextDrawManager.ALIGNMENT_LEFT);
		    tdm.setAlignment(TextDrawManager.ALIGNMENT_LEFT);
		    // Unit anchors (0.87, 0.8 of the width) sit just right of the value anchors (0.84,
		    // 0.78), so values and units line up in the same rows.
		    tdm.drawTextOnlyAscentOnSpot(g2d, "V", (int) (0.3 * digitBackH), (int) (digitBack2X + .87 * digitBackW), (int) (digitBack2Y + 0.28 * digitBackH), 0d);
		    tdm.drawTextOnlyAscentOnSpot(g2d, "A", (int) (0.3 * digitBackH), (int) (digitBack2X + .87 * digitBackW), (int) (digitBack2Y + 0.72 * digitBackH), 0d);
		    tdm.setAlignment(TextDrawManager.ALIGNMENT_LEFT);
		    tdm.drawTextOnlyAscentOnSpot(g2d, "V", (int) (0.25 * digitBackH), (int) (digitBack3X + .8 * digitBackW), (int) (digitBack3Y + 0.28 * digitBackH), 0d);
		    tdm.drawTextOnlyAscentOnSpot(g2d, "kWh", (int) (0.25 * digitBackH), (int) (digitBack3X + .8 * digitBackW), (int) (digitBack3Y + 0.72 * digitBackH), 0d);
		    if (drawMode == KlokDataType.DRAWMODE_NORMAL || drawMode == KlokDataType.DRAWMODE_BACKGROUND) {
			tdm.setColor(skinColors.colorTitleText1);
			tdm.setAlignment(TextDrawManager.ALIGNMENT_LEFT);
			tdm.drawTextOnlyAscentOnSpot(g2d, LanguageManager.getInstance().getLanguage().getLabelsNavigatie().getString("lblState"), (int) (0.05 * digitBackW), (int) digitBack1X, (int) (digitBack1Y - 0.035 * digitBackW), 0d);
			tdm.drawTextOnlyAscentOnSpot(g2d, LanguageManager.getInstance().getLanguage().getLabelsNavigatie().getString("lblBattery"), (int) (0.05 * digitBackW), (int) digitBack1X, (int) (digitBack2Y - 0.035 * digitBackW), 0d);
			tdm.drawTextOnlyAscentOnSpot(g2d, LanguageManager.getInstance().getLanguage().getLabelsNavigatie().getString("lblSolar"), (int) (0.05 * digitBackW), (int) digitBack3X, (int) (digitBack3Y - 0.035 * digitBackW), 0d);
		    }
		    if (drawMode == KlokDataType.DRAWMODE_NORMAL) {
			tdm.setColor(skinColors.colorTitleText1);
			// Device states other than 0, 1 and 2 leave the state box empty. Text here uses
			// whatever alignment was set last, which is 0.
			if (cid.deviceState == 0d) {
			    tdm.drawTextOnlyAscentOnSpot(g2d, getTranslation("lblMvSolarCharge60DevStateStandby"), (int) (0.3 * digitBackH), (int) (digitBack1X + .35 * digitBackW), (int) (digitBack1Y + 0.5 * digitBackH), 0d);
			} else if (cid.deviceState == 1d) {
			    tdm.drawTextOnlyAscentOnSpot(g2d, getTranslation("lblMvSolarCharge60DevStateCharging"), (int) (0.3 * digitBackH), (int) (digitBack1X + .35 * digitBackW), (int) (digitBack1Y + 0.5 * digitBackH), 0d);
			} else if (cid.deviceState == 2d) {
			    tdm.drawTextOnlyAscentOnSpot(g2d, getTranslation("lblMvSolarCharge60DevStateAlarm"), (int) (0.3 * digitBackH), (int) (digitBack1X + .35 * digitBackW), (int) (digitBack1Y + 0.5 * digitBackH), 0d);
			}

			// Alignment and formatter stay set on the TextDrawManager. Formatter 2 applies only to
			// the battery voltage, and resetting to 1 covers every value after it, so the order of
			// these calls matters.
			tdm.setAlignment(TextDrawManager.ALIGNMENT_RIGHT);
			tdm.setFormatter(TextDrawManager.FORMAT_2DECIMALS);
			tdm.drawTextOnlyAscentOnSpot(g2d, tdm.number2Text(cid.batteryVoltage), (int) (0.3 * digitBackH), (int) (digitBack2X + .84 * digitBackW), (int) (digitBack2Y + 0.28 * digitBackH), 0d);
			tdm.setFormatter(TextDrawManager.FORMAT_1DECIMAL);
			tdm.drawTextOnlyAscentOnSpot(g2d, tdm.number2Text(cid.batteryCurrent), (int) (0.3 * digitBackH), (int) (digitBack2X + .84 * digitBackW), (int) (digitBack2Y + 0.72 * digitBackH), 0d);
			tdm.drawTextOnlyAscentOnSpot(g2d, tdm.number2Text(cid.solarVoltage), (int) (0.3 * digitBackH), (int) (digitBack3X + .78 * digitBackW), (int) (digitBack3Y + 0.28 * digitBackH), 0d);
			tdm.drawTextOnlyAscentOnSpot(g2d, tdm.number2Text(cid.totalEnergy), (int) (0.3 * digitBackH), (int) (digitBack3X + .78 * digitBackW), (int) (digitBack3Y + 0.72 * digitBackH), 0d);
			// Charger state 4 shows dashes, and any value outside 0 to 4 shows nothing.
			if (cid.chargerState == 0d) {
			    tdm.drawTextOnlyAscentOnSpot(g2d, getTranslation("lblMvSolarCharge60ChaStateOff"), (int) (0.3 * digitBackH), (int) (digitBack2X + .94 * digitBackW), (int) (digitBack2Y + 1.16 * digitBackH), 0d);
			} else if (cid.chargerState == 1d) {
			    tdm.drawTextOnlyAscentOnSpot(g2d, getTranslation("lblMvSolarCharge60ChaStateBulk"), (int) (0.3 * digitBackH), (int) (digitBack2X + .94 * digitBackW), (int) (digitBack2Y + 1.16 * digitBackH), 0d);
			} else if (cid.chargerState == 2d) {
			    tdm.drawTextOnlyAscentOnSpot(g2d, getTranslation("lblMvSolarCharge60ChaStateAbso"), (int) (0.3 * digitBackH), (int) (digitBack2X + .94 * digitBackW), (int) (digitBack2Y + 1.16 * digitBackH), 0d);
			} else if (cid.chargerState == 3d) {
			    tdm.drawTextOnlyAscentOnSpot(g2d, getTranslation("lblMvSolarCharge60ChaStateFloat"), (int) (0.3 * digitBackH), (int) (digitBack2X + .94 * digitBackW), (int) (digitBack2Y + 1.16 * digitBackH), 0d);
			} else if (cid.chargerState == 4d) {
			    tdm.drawTextOnlyAscentOnSpot(g2d, "---", (int) (0.3 * digitBackH), (int) (digitBack2X + .94 * digitBackW), (int) (digitBack2Y + 1.16 * digitBackH), 0d);
			}
		    }
		}
	    }

	} catch (Exception e) {
	    // Any exception, such as missing device data or a missing icon, stops the rest of this
	    // panel for this call and is not passed to the caller.
	    e.printStackTrace();
	}
    }

    @Override
    public void drawDigitalValueWPSuntrack(Graphics2D g2d, TextDrawManager tdm, int drawMode, int _w, int _h, DigitaalWPSuntrack.WPSuntrackObject stObj) {
	try {
	    double xDisplay = getXDisplay(_w, _h);
	    double wDisplay = getWDisplay(_w, _h);
	    double yDisplay = getYDisplayNoOffsets(_w, _h);
	    double hDisplay = getHDisplayNoOffsets(_w, _h);
	    double sMainIcon = 0.15 * wDisplay;
	    double xMainIcon = xDisplay + 0.05 * sMainIcon;
	    double yMainIcon = yDisplay + 0.58 * (hDisplay - sMainIcon);
	    double digitBackW = 0.304 * wDisplay;
	    // Heights here scale with the display height, unlike the solar charger panel.
	    double digitBackH = 0.365 * hDisplay;
	    // The right column is wider than the left. With wDisplay 1000 the left boxes span 182 to
	    // 486 and the right ones 525 to 950.
	    double digitBack2W = 0.425 * wDisplay;
	    double digitBack1Y = yDisplay + 0.185 * hDisplay;
	    double digitBack2Y = yDisplay + 0.65 * hDisplay;
	    double digitBack1X = xDisplay + .182 * wDisplay;
	    double digitBack2X = xDisplay + .182 * wDisplay;
	    double digitBack3Y = yDisplay + 0.185 * hDisplay;
	    double digitBack4Y = yDisplay + 0.65 * hDisplay;
	    double digitBack3X = xDisplay + .525 * wDisplay;
	    double digitBack4X = xDisplay + .525 * wDisplay;
	    switch (drawMode) {
		case 20 -> {
		    BufferedImage shuntImage = KlokkenBuffer.getInstance().getIcon("indicator_gray.png", (int) sMainIcon, skinColors.colorSliderBack);
		    g2d.drawImage(shuntImage, null, 0, 0);
		}
		case 21 -> {
		    BufferedImage shuntImage = KlokkenBuffer.getInstance().getIcon("indicator_green.png", (int) sMainIcon, skinColors.colorSliderBack);
		    g2d.drawImage(shuntImage, null, 0, 0);
		}
		case 22 -> {
		    BufferedImage shuntImage = KlokkenBuffer.getInstance().getIcon("icon-sun.png", (int) sMainIcon, skinColors.colorSliderBack);
		    g2d.drawImage(shuntImage, null, 0, 0);
		}
		default -> {
		    if (drawMode == KlokDataType.DRAWMODE_NORMAL) {
			// State 2 shows the sun, 1 sun with cloud, and any other value the moon.
			BufferedImage shuntImage = KlokkenBuffer.getInstance().getIcon((stObj.state == 2) ? "icon-sun.png" : (stObj.state == 1) ? "icon-sun_cloud.png" : "icon-moon.png", (int) sMainIcon, skinColors.colorSliderBack);
			g2d.drawImage(shuntImage, null, (int) xMainIcon, (int) yMainIcon);
		    }
		    g2d.setStroke(STROKE_10_SQUARE);
		    g2d.setColor(skinColors.colorKaderLine2);
		    g2d.drawRect((int) digitBack1X, (int) digitBack1Y, (int) digitBackW, (int) digitBackH);
		    g2d.drawRect((int) digitBack2X, (int) digitBack2Y, (int) digitBackW, (int) digitBackH);
		    g2d.drawRect((int) digitBack3X, (int) digitBack3Y, (int) digitBack2W, (int) digitBackH);
		    g2d.drawRect((int) digitBack4X, (int) digitBack4Y, (int) digitBack2W, (int) digitBackH);
		    BufferedImage outletImage = KlokkenBuffer.getInstance().getIcon("icon-battery2.png", (int) (0.8 * digitBackH), skinColors.colorSliderFront1);
		    g2d.drawImage(outletImage, null, (int) (digitBack1X + .15 * digitBackH), (int) (digitBack1Y + .1 * digitBackH));
		    BufferedImage sunImage = KlokkenBuffer.getInstance().getIcon("icon-sun2.png", (int) (0.8 * digitBackH), skinColors.colorSliderFront1);
		    g2d.drawImage(sunImage, null, (int) (digitBack2X + .15 * digitBackH), (int) (digitBack2Y + .1 * digitBackH));
		    BufferedImage powerImage = KlokkenBuffer.getInstance().getIcon("icon-power2.png", (int) (0.8 * digitBackH), skinColors.colorSliderFront1);
		    g2d.drawImage(powerImage, null, (int) (digitBack3X + .15 * digitBackH), (int) (digitBack3Y + .1 * digitBackH));
		    // The same icon marks both the day and the total box, so it is fetched once.
		    g2d.drawImage(powerImage, null, (int) (digitBack4X + .15 * digitBackH), (int) (digitBack4Y + .1 * digitBackH));
		    tdm.setColor(skinColors.colorUnitText);
		    tdm.setAlignment(TextDrawManager.ALIGNMENT_LEFT);
		    tdm.drawTextOnlyAscentOnSpot(g2d, "V", (int) (0.3 * digitBackH), (int) (digitBack1X + .87 * digitBackW), (int) (digitBack1Y + 0.28 * digitBackH), 0d);
		    tdm.drawTextOnlyAscentOnSpot(g2d, "A", (int) (0.3 * digitBackH), (int) (digitBack1X + .87 * digitBackW), (int) (digitBack1Y + 0.72 * digitBackH), 0d);
		    tdm.setAlignment(TextDrawManager.ALIGNMENT_LEFT);
		    tdm.drawTextOnlyAscentOnSpot(g2d, "V", (int) (0.3 * digitBackH), (int) (digitBack2X + .87 * digitBackW), (int) (digitBack2Y + 0.28 * digitBackH), 0d);
		    tdm.setAlignment(TextDrawManager.ALIGNMENT_LEFT);
		    // The day box shows kWh and the total box MWh, each a single row centred in its box.
		    tdm.drawTextOnlyAscentOnSpot(g2d, "kWh", (int) (0.3 * digitBackH), (int) (digitBack3X + .74 * digitBack2W), (int) (digitBack3Y + 0.5 * digitBackH), 0d);
		    tdm.setAlignment(TextDrawManager.ALIGNMENT_LEFT);
		    tdm.drawTextOnlyAscentOnSpot(g2d, "MWh", (int) (0.3 * digitBackH), (int) (digitBack4X + .74 * digitBack2W), (int) (digitBack4Y + 0.5 * digitBackH), 0d);
		    if (drawMode == KlokDataType.DRAWMODE_NORMAL || drawMode == KlokDataType.DRAWMODE_BACKGROUND) {
			tdm.setColor(skinColors.colorTitleText1);
			tdm.setAlignment(TextDrawManager.ALIGNMENT_LEFT);
			tdm.drawTextOnlyAscentOnSpot(g2d, LanguageManager.getInstance().getLanguage().getLabelsNavigatie().getString("lblBattery"), (int) (0.05 * digitBackW), (int) digitBack1X, (int) (digitBack1Y - 0.035 * digitBackW), 0d);
			tdm.drawTextOnlyAscentOnSpot(g2d, LanguageManager.getInstance().getLanguage().getLabelsNavigatie().getString("lblSolar"), (int) (0.05 * digitBackW), (int) digitBack1X, (int) (digitBack2Y - 0.035 * digitBackW), 0d);
			tdm.drawTextOnlyAscentOnSpot(g2d, LanguageManager.getInstance().getLanguage().getLabelsNavigatie().getString("lblDay"), (int) (0.05 * digitBackW), (int) digitBack3X, (int) (digitBack3Y - 0.035 * digitBackW), 0d);
			tdm.drawTextOnlyAscentOnSpot(g2d, LanguageManager.getInstance().getLanguage().getLabelsNavigatie().getString("lblTotal"), (int) (0.05 * digitBackW), (int) digitBack4X, (int) (digitBack4Y - 0.035 * digitBackW), 0d);

		    }
		    if (drawMode == KlokDataType.DRAWMODE_NORMAL) {
			tdm.setColor(skinColors.colorTitleText1);
			tdm.setAlignment(TextDrawManager.ALIGNMENT_RIGHT);
			// Formatter 2 covers only the PV voltage drawn next, and everything after uses
			// formatter 1.
			tdm.setFormatter(TextDrawManager.FORMAT_2DECIMALS);
			tdm.drawTextOnlyAscentOnSpot(g2d, tdm.number2Text(stObj.pvVoltage), (int) (0.3 * digitBackH), (int) (digitBack2X + .84 * digitBackW), (int) (digitBack2Y + 0.28 * digitBackH), 0d);
			tdm.setFormatter(TextDrawManager.FORMAT_1DECIMAL);
			tdm.drawTextOnlyAscentOnSpot(g2d, tdm.number2Text(stObj.battVoltage), (int) (0.3 * digitBackH), (int) (digitBack1X + .84 * digitBackW), (int) (digitBack1Y + 0.28 * digitBackH), 0d);
			tdm.drawTextOnlyAscentOnSpot(g2d, tdm.number2Text(stObj.battCurrent), (int) (0.3 * digitBackH), (int) (digitBack1X + .84 * digitBackW), (int) (digitBack1Y + 0.72 * digitBackH), 0d);
			// The PV state is drawn as given, not through the number formatter.
			tdm.drawTextOnlyAscentOnSpot(g2d, stObj.pvState, (int) (0.3 * digitBackH), (int) (digitBack2X + .84 * digitBackW), (int) (digitBack2Y + 0.72 * digitBackH), 0d);
			tdm.drawTextOnlyAscentOnSpot(g2d, tdm.number2Text(stObj.dayCount), (int) (0.3 * digitBackH), (int) (digitBack3X + .71 * digitBack2W), (int) (digitBack3Y + 0.5 * digitBackH), 0d);
			tdm.drawTextOnlyAscentOnSpot(g2d, tdm.number2Text(stObj.totalCount), (int) (0.3 * digitBackH), (int) (digitBack4X + .71 * digitBack2W), (int) (digitBack4Y + 0.5 * digitBackH), 0d);

		    }
		}
	    }

	} catch (Exception e) {
	    e.printStackTrace();
	}
    }


	/**
	 * Draws the frame of the digital value indicator and picks the text color. Layout is computed
	 * as fractions of the display rectangle, so it scales with _w and _h.
	 */
	@Override
	public void drawDigitalValueWPIndicator(Graphics2D g2d, TextDrawManager tdm, int drawMode, int _w, int _h, com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.DigitaalWPIndicator.WPIndicatorObject stObj){
		// Any exception from layout or drawing is printed and swallowed, so the caller never sees
		// a failure here.
		try {
			double xDisplay = getXDisplay(_w, _h);
			double wDisplay = getWDisplay(_w, _h);
			double yDisplay = getYDisplayNoOffsets(_w, _h);
			double hDisplay = getHDisplayNoOffsets(_w, _h);

			double sMainIcon = 0.15*wDisplay;

			double xMainIcon = xDisplay+0.05*sMainIcon;
			// The icon side is 15% of the display width and it sits 58% down the free vertical
			// space. With wDisplay=200 and hDisplay=100: sMainIcon=30, and
			// yMainIcon=yDisplay+0.58*70=yDisplay+40.6.
			double yMainIcon = yDisplay+0.58*(hDisplay-sMainIcon);

			// The columns start at 0.182 and 0.525 of the width and are 0.304 wide, leaving a gap
			// of 0.039 of the width between them.
			double digitBackW = 0.304*wDisplay;
			double digitBackH = 0.365*hDisplay;
			double digitBack1Y;double digitBack2Y;double digitBack1X;double digitBack2X;
			double digitBack3Y;double digitBack4Y;double digitBack3X;double digitBack4X;

			digitBack1Y = yDisplay+0.185*hDisplay;
			digitBack2Y = yDisplay+0.65*hDisplay;

			digitBack1X = xDisplay+0.182*wDisplay;
			digitBack2X = xDisplay+0.182*wDisplay;

			digitBack3Y = yDisplay+0.185*hDisplay;
			digitBack4Y = yDisplay+0.65*hDisplay;

			digitBack3X = xDisplay+0.525*wDisplay;
			digitBack4X = xDisplay+0.525*wDisplay;

			// Modes 20, 21 and 22 draw nothing and leave the tdm color unchanged.
			switch(drawMode){
			case 20:
			case 21:
			case 22:

				break;
			default:
				g2d.setStroke(STROKE_10_SQUARE);

				g2d.setColor(skinColors.colorKaderLine2);
				g2d.drawRect((int)xDisplay,(int)yDisplay,(int)wDisplay,(int)hDisplay);
				g2d.drawRect((int)digitBack1X,(int)digitBack1Y,(int)digitBackW,(int)digitBackH);

				// Every mode that draws uses colorUnitText, except modes 0 and 51, which use
				// colorTitleText1.
				tdm.setColor(skinColors.colorUnitText);
				if(drawMode==KlokDataType.DRAWMODE_NORMAL || drawMode==KlokDataType.DRAWMODE_BACKGROUND){
					tdm.setColor(skinColors.colorTitleText1);
				}
				if(drawMode==KlokDataType.DRAWMODE_NORMAL){
					tdm.setColor(skinColors.colorTitleText1);
				}

				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns a w by h ARGB image with antialiasing hints set. Nothing is painted, so every pixel
	 * keeps BufferedImage's initial transparent value. w and h must be positive, because
	 * BufferedImage rejects zero or negative sizes.
	 */
	@Override
	public BufferedImage drawCapi2Background(int w, int h){

		BufferedImage biImage = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
		Graphics2D g2d = biImage.createGraphics();
		try {
			g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
			g2d.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
		} catch (Exception e) {
			e.printStackTrace();
		}finally {
			// Disposing in finally releases the graphics context even if setting a hint throws.
			g2d.dispose();
		}

		return biImage;
	}

	/**
	 * Draws a two-position rocker switch. Only pressed 0 and 1 draw anything; any other value
	 * draws nothing but still leaves the stroke set to STROKE_10_BUTT.
	 */
	@Override
	public void draw2StandenSchakelaar(Graphics2D g2d, int pressed, double x, double y, double w, double h){
		double kX= x;
		// The body fills the lower 80% of h. Faces rise at most fo*kH above kY, so with h=100 the
		// top edge is at y+20-16=y+4 and stays inside the box.
		double kY=    y+(0.2)*h;;
		double kW= w;
		double kH= 0.8*h;

		double fo = 0.2;
		double ho = 0.5*fo;

		// qo is negative, so kX-qo*kH moves inward from the left edge and kX+kW+qo*kH moves inward
		// from the right. With kH=80, that is 2.4 px.
		double qo = -0.15*fo;
		double ow = 0.25*fo;
		double oh = 0.75*fo;

		// Order matters: the shadow base, then the side faces, then the gradient top face, then
		// the symbols. Each later fill paints over the earlier ones.
		g2d.setColor(new Color(40,40,40));
		if(pressed==0){
			int aX[] = {(int)(kX-qo*kH),(int)(kX+kW-ho*kH),(int)(kX+kW),(int)(kX)};
			int aY[] = {(int)(kY+kH-ho*kH),(int)(kY+kH-fo*kH),(int)(kY+kH),(int)(kY+kH)};
			g2d.fillPolygon(aX, aY, aX.length);
		}else if(pressed==1){
			int aX[] = {(int)(kX+ho*kH),(int)(kX+kW+qo*kH),(int)(kX+kW),(int)(kX)};
			int aY[] = {(int)(kY+kH-fo*kH),(int)(kY+kH-ho*kH),(int)(kY+kH),(int)(kY+kH)};
			g2d.fillPolygon(aX, aY, aX.length);
		}
		if(pressed==0){
			g2d.setColor(new Color(20,20,20));
			int aX[] = {(int)(kX+kW-ho*kH),(int)(kX+kW),(int)(kX+kW),(int)(kX+kW-ho*kH)};
			int aY[] = {(int)(kY-fo*kH),(int)(kY),(int)(kY+kH),(int)(kY+kH-fo*kH)};
			g2d.fillPolygon(aX, aY, aX.length);
			g2d.setColor(new Color(120,120,120));
			aX = new int[] {(int)(kX),(int)(kX-qo*kH),(int)(kX-qo*kH),(int)(kX)};
			aY = new int[] {(int)(kY),(int)(kY-ho*kH),(int)(kY+kH-ho*kH),(int)(kY+kH)};
			g2d.fillPolygon(aX, aY, aX.length);
		}else if(pressed==1){
			g2d.setColor(new Color(120,120,120));
			int aX[] = {(int)(kX),(int)(kX+ho*kH),(int)(kX+ho*kH),(int)(kX)};
			int aY[] = {(int)(kY),(int)(kY-fo*kH),(int)(kY+kH-fo*kH),(int)(kY+kH)};
			g2d.fillPolygon(aX, aY, aX.length);
			g2d.setColor(new Color(20,20,20));
			aX = new int[] {(int)(kX+kW+qo*kH),(int)(kX+kW),(int)(kX+kW),(int)(kX+kW+qo*kH)};
			aY = new int[] {(int)(kY-ho*kH),(int)(kY),(int)(kY+kH),(int)(kY+kH-ho*kH)};
			g2d.fillPolygon(aX, aY, aX.length);
		}
		if(pressed==0){
			// The gradient is acyclic, so the end colors hold outside 10% to 90% of the width. The
			// pressed state uses a darker pair of colors than the unpressed state.
			GradientPaint grad = new GradientPaint((int)(kX+ 0.1*kW),(int)(kY), new Color(80,80,80), (int)(kX+0.9*kW), (int)(kY), new Color(120,120,120), false);
			g2d.setPaint(grad);
			int aX[] = {(int)(kX-qo*kH),(int)(kX+kW/2.0+kH*qo),(int)(kX+kW-ho*kH),(int)(kX+kW-ho*kH),(int)(kX+kW/2.0+kH*qo),(int)(kX-qo*kH)};
			int aY[] = {(int)(kY+kH-ho*kH),(int)(kY+kH-ho*kH),(int)(kY+kH-fo*kH),(int)(kY-fo*kH),(int)(kY-ho*kH),(int)(kY-ho*kH)};
			g2d.fillPolygon(aX, aY, aX.length);
		}else if(pressed==1){
			GradientPaint grad = new GradientPaint((int)(kX+ 0.1*kW),(int)(kY), new Color(60,60,60), (int)(kX+0.9*kW), (int)(kY), new Color(100,100,100), false);
			g2d.setPaint(grad);
			int aX[] = {(int)(kX+kW+qo*kH),(int)(kX+kW/2.0-kH*qo),(int)(kX+ho*kH),(int)(kX+ho*kH),(int)(kX+kW/2.0-kH*qo),(int)(kX+kW+qo*kH)};
			int aY[] = {(int)(kY+kH-ho*kH),(int)(kY+kH-ho*kH),(int)(kY+kH-fo*kH),(int)(kY-fo*kH),(int)(kY-ho*kH),(int)(kY-ho*kH)};
			g2d.fillPolygon(aX, aY, aX.length);
		}

		Color colorLeft = new Color ( 255, 40, 40 );
		Color colorRight = new Color ( 40, 255, 40 );

		double factor = w*0.04;

		// With w=100: (int)2.8+1 gives 3; any w below 36 gives 1.
		float lineThickness = (int)(w*0.028)+1;
		g2d.setStroke(new BasicStroke(lineThickness,BasicStroke.CAP_ROUND,BasicStroke.JOIN_ROUND));

		if(pressed==0){
			// The symbol for the current position is scaled by -0.1 and the other symbol by -0.85.
			g2d.setColor(CommonDrawFunctions.scaleColor(colorLeft, -0.1));
			g2d.drawOval((int)(x+0.27*w-2.5*factor),
					(int)(y+0.5*h-2.1*factor),(int)(5.4*factor),(int)(5.5*factor));

			g2d.setColor(CommonDrawFunctions.scaleColor(colorRight, -0.85));
			g2d.drawLine((int)(x+0.71*w),
					(int)(y+0.5*h-2.2*factor),
					(int)(x+0.71*w),
					(int)(y+0.5*h+2.2*factor));


		}else if(pressed==1){
			g2d.setColor(CommonDrawFunctions.scaleColor(colorLeft, -0.85));
			g2d.drawOval((int)(x+0.3*w-2.4*factor),
					(int)(y+0.5*h-2.5*factor),(int)(5.2*factor),(int)(5.5*factor));

			g2d.setColor(CommonDrawFunctions.scaleColor(colorRight, -0.1));
			g2d.drawLine((int)(x+0.75*w),
					(int)(y+0.5*h-1.5*factor),
					(int)(x+0.75*w),
					(int)(y+0.5*h+3.0*factor));
		}

		// The stroke is left as STROKE_10_BUTT; the color stays whatever the last symbol set.
		g2d.setStroke(STROKE_10_BUTT);
	}

	/**
	 * Draws a three-position wiper switch with the same geometry as the two-position switch, plus
	 * a middle state.
	 */
	@Override
	public void drawRuitenwisserSchakelaar(Graphics2D g2d, int iButtonState, final int max, final int x, final int y, final int w, final int h, final double xOffsetFactor){
		System.err.println("drawRuitenwisserSchakelaarEMS");
		// The state is clamped to 0..2, so -1 draws as 0 and 5 draws as 2; one of the three states
		// is always drawn.
		iButtonState = Math.min(2, Math.max(0, iButtonState));

		// With w=75, factor is 2.0, and symbol offsets and sizes scale linearly with it.
		double factor = (double)w/37.5;

		// This is integer division before widening: w=100 gives 3, and w=49 gives 1.
		float lineThickness = w/50+1;



		double kX= x;
		double kY=    y+(0.2)*h;;
		double kW= w;
		double kH= 0.8*h;

		double fo = 0.2;
		double ho = 0.5*fo;

		double qo = -0.15*fo;
		double ow = 0.25*fo;
		double oh = 0.75*fo;

		g2d.setColor(new Color(40,40,40));
		if(iButtonState==0){
			int aX[] = {(int)(kX-qo*kH),(int)(kX+kW-ho*kH),(int)(kX+kW),(int)(kX)};
			int aY[] = {(int)(kY+kH-ho*kH),(int)(kY+kH-fo*kH),(int)(kY+kH),(int)(kY+kH)};
			g2d.fillPolygon(aX, aY, aX.length);
		}else if(iButtonState==1){
			int aX[] = {(int)(kX+ow*kH),(int)(kX+kW-ow*kH),(int)(kX+kW),(int)(kX)};
			int aY[] = {(int)(kY+kH-oh*kH),(int)(kY+kH-oh*kH),(int)(kY+kH),(int)(kY+kH)};
			g2d.fillPolygon(aX, aY, aX.length);
		}else if(iButtonState==2){
			int aX[] = {(int)(kX+ho*kH),(int)(kX+kW+qo*kH),(int)(kX+kW),(int)(kX)};
			int aY[] = {(int)(kY+kH-fo*kH),(int)(kY+kH-ho*kH),(int)(kY+kH),(int)(kY+kH)};
			g2d.fillPolygon(aX, aY, aX.length);
		}
		if(iButtonState==0){
			g2d.setColor(new Color(20,20,20));
			int aX[] = {(int)(kX+kW-ho*kH),(int)(kX+kW),(int)(kX+kW),(int)(kX+kW-ho*kH)};
			int aY[] = {(int)(kY-fo*kH),(int)(kY),(int)(kY+kH),(int)(kY+kH-fo*kH)};
			g2d.fillPolygon(aX, aY, aX.length);
			g2d.setColor(new Color(120,120,120));
			aX = new int[] {(int)(kX),(int)(kX-qo*kH),(int)(kX-qo*kH),(int)(kX)};
			aY = new int[] {(int)(kY),(int)(kY-ho*kH),(int)(kY+kH-ho*kH),(int)(kY+kH)};
			g2d.fillPolygon(aX, aY, aX.length);
		}else if(iButtonState==1){
			g2d.setColor(new Color(120,120,120));
			int aX[] = {(int)(kX),(int)(kX+ow*kH),(int)(kX+ow*kH),(int)(kX)};
			int aY[] = {(int)(kY),(int)(kY-oh*kH),(int)(kY+kH-oh*kH),(int)(kY+kH)};
			g2d.fillPolygon(aX, aY, aX.length);
			g2d.setColor(new Color(20,20,20));
			aX = new int[] {(int)(kX+kW-ow*kH),(int)(kX+kW),(int)(kX+kW),(int)(kX+kW-ow*kH)};
			aY = new int[] {(int)(kY-oh*kH),(int)(kY),(int)(kY+kH),(int)(kY+kH-oh*kH)};
			g2d.fillPolygon(aX, aY, aX.length);
		}else if(iButtonState==2){
			g2d.setColor(new Color(120,120,120));
			int aX[] = {(int)(kX),(int)(kX+ho*kH),(int)(kX+ho*kH),(int)(kX)};
			int aY[] = {(int)(kY),(int)(kY-fo*kH),(int)(kY+kH-fo*kH),(int)(kY+kH)};
			g2d.fillPolygon(aX, aY, aX.length);
			g2d.setColor(new Color(20,20,20));
			aX = new int[] {(int)(kX+kW+qo*kH),(int)(kX+kW),(int)(kX+kW),(int)(kX+kW+qo*kH)};
			aY = new int[] {(int)(kY-ho*kH),(int)(kY),(int)(kY+kH),(int)(kY+kH-ho*kH)};
			g2d.fillPolygon(aX, aY, aX.length);
		}
		if(iButtonState==0){
			GradientPaint grad = new GradientPaint((int)(kX+ 0.1*kW),(int)(kY), new Color(80,80,80), (int)(kX+0.9*kW), (int)(kY), new Color(120,120,120), false);
			g2d.setPaint(grad);
			int aX[] = {(int)(kX-qo*kH),(int)(kX+kW/2.0+kH*qo),(int)(kX+kW-ho*kH),(int)(kX+kW-ho*kH),(int)(kX+kW/2.0+kH*qo),(int)(kX-qo*kH)};
			int aY[] = {(int)(kY+kH-ho*kH),(int)(kY+kH-ho*kH),(int)(kY+kH-fo*kH),(int)(kY-fo*kH),(int)(kY-ho*kH),(int)(kY-ho*kH)};
			g2d.fillPolygon(aX, aY, aX.length);
		}else if(iButtonState==1){
			GradientPaint grad = new GradientPaint((int)(kX+ 0.1*kW),(int)(kY), new Color(70,70,70), (int)(kX+0.9*kW), (int)(kY), new Color(110,110,110), false);
			g2d.setPaint(grad);
			// In the middle state both ends rise by oh*kH and the center by ho*kH, so the face
			// stays level. With kH=80, that is 12 px at the ends and 8 px in the center.
			int aX[] = {(int)(kX+kW-ow*kH),(int)(kX+kW/2.0-kH*ow),(int)(kX+ow*kH),(int)(kX+ow*kH),(int)(kX+kW/2.0-kH*ow),(int)(kX+kW-ow*kH)};
			int aY[] = {(int)(kY+kH-oh*kH),(int)(kY+kH-ho*kH),(int)(kY+kH-oh*kH),(int)(kY-oh*kH),(int)(kY-ho*kH),(int)(kY-oh*kH)};
			g2d.fillPolygon(aX, aY, aX.length);
		}else if(iButtonState==2){
			GradientPaint grad = new GradientPaint((int)(kX+ 0.1*kW),(int)(kY), new Color(60,60,60), (int)(kX+0.9*kW), (int)(kY), new Color(100,100,100), false);
			g2d.setPaint(grad);
			int aX[] = {(int)(kX+kW+qo*kH),(int)(kX+kW/2.0-kH*qo),(int)(kX+ho*kH),(int)(kX+ho*kH),(int)(kX+kW/2.0-kH*qo),(int)(kX+kW+qo*kH)};
			int aY[] = {(int)(kY+kH-ho*kH),(int)(kY+kH-ho*kH),(int)(kY+kH-fo*kH),(int)(kY-fo*kH),(int)(kY-ho*kH),(int)(kY-ho*kH)};
			g2d.fillPolygon(aX, aY, aX.length);
		}



		Color colorLeft = new Color ( 255, 40, 40 );
		Color colorMid = new Color ( 40, 255, 40 );
		Color colorRight = new Color ( 40, 255, 40 );


		g2d.setStroke(new BasicStroke(lineThickness,BasicStroke.CAP_ROUND,BasicStroke.JOIN_ROUND));


		if(iButtonState==0){
			g2d.setColor(CommonDrawFunctions.scaleColor(colorLeft, -0.1));
			g2d.drawOval((int)(x+0.22*w-2.4*factor),
					(int)(y+0.5*h-1.8*factor),(int)(4.8*factor),(int)(5.0*factor));

			g2d.setColor(CommonDrawFunctions.scaleColor(colorMid, -0.85));
			g2d.drawLine((int)(x+0.49*w),
					(int)(y+0.5*h-1.55*factor),
					(int)(x+0.49*w),
					(int)(y+0.5*h+2.65*factor));

			g2d.setColor(CommonDrawFunctions.scaleColor(colorRight, -0.85));
			g2d.drawLine((int)(x+0.72*w),
					(int)(y+0.5*h-2.45*factor),
					(int)(x+0.72*w),
					(int)(y+0.5*h+1.75*factor));
			g2d.drawLine((int)(x+0.78*w),
					(int)(y+0.5*h-2.85*factor),
					(int)(x+0.78*w),
					(int)(y+0.5*h+1.35*factor));
		}else if(iButtonState==1){
			g2d.setColor(CommonDrawFunctions.scaleColor(colorLeft, -0.85));
			g2d.drawOval((int)(x+0.23*w-2.4*factor),
					(int)(y+0.5*h-2.3*factor),(int)(4.9*factor),(int)(5.0*factor));

			g2d.setColor(CommonDrawFunctions.scaleColor(colorMid, -0.1));
			g2d.drawLine((int)(x+0.5*w),
					(int)(y+0.5*h-1.55*factor),
					(int)(x+0.5*w),
					(int)(y+0.5*h+2.65*factor));

			g2d.setColor(CommonDrawFunctions.scaleColor(colorRight, -0.85));
			g2d.drawLine((int)(x+0.74*w),
					(int)(y+0.5*h-1.9*factor),
					(int)(x+0.74*w),
					(int)(y+0.5*h+2.3*factor));
			g2d.drawLine((int)(x+0.8*w),
					(int)(y+0.5*h-2.05*factor),
					(int)(x+0.8*w),
					(int)(y+0.5*h+2.15*factor));
		}else if(iButtonState==2){
			g2d.setColor(CommonDrawFunctions.scaleColor(colorLeft, -0.85));
			g2d.drawOval((int)(x+0.25*w-2.4*factor),
					(int)(y+0.5*h-3.0*factor),(int)(4.8*factor),(int)(5.0*factor));

			g2d.setColor(CommonDrawFunctions.scaleColor(colorMid, -0.85));
			g2d.drawLine((int)(x+0.51*w),
					(int)(y+0.5*h-1.55*factor),
					(int)(x+0.51*w),
					(int)(y+0.5*h+2.65*factor));

			g2d.setColor(CommonDrawFunctions.scaleColor(colorRight, -0.1));
			g2d.drawLine((int)(x+0.75*w),
					(int)(y+0.5*h-1.55*factor),
					(int)(x+0.75*w),
					(int)(y+0.5*h+2.65*factor));
			g2d.drawLine((int)(x+0.81*w),
					(int)(y+0.5*h-1.55*factor),
					(int)(x+0.81*w),
					(int)(y+0.5*h+2.65*factor));
		}
		g2d.setStroke(STROKE_10_BUTT);
	}

/*
 * Draw functions of the EMS skin.
 */
	
	/**
	 * Draws a three-position switch for state -1, 0 or 1. Any other state draws nothing but still
	 * changes the stroke, which is reset at the end.
	 */
	@Override
	public void draw3StandenSchakelaar(Graphics2D g2d, TextDrawManager tdm, int state, double x, double y, double w, double h,
			int drawMode, EnergyLayout el, boolean bSimpleMode) {
		
		// Symbol sizes scale with the width. For example, w = 75 gives faktor 2, so the oval is
		// 9.6 by 10 pixels.
		double faktor = w / 37.5;
		// The cast applies to w before the division, so this is integer division. For example, w =
		// 75 gives 2 and any w below 50 gives 1.
		float linedikte = (int) w / 50 + 1;
		
		// buitenrand
		
		double kx = x; double ky = y + h * 0.2; double kw = w; double kh = h * 0.8;
		// The knob body fills the lower 80% of h, and its top face leans up by as much as v * kh.
		// With h = 50, kh is 40 and the face rises 8 px above ky = y + 10, so it stays inside the
		// box. The other offsets are fractions of v: with kh = 40, vh is 4 px, vs is -1.2 px, vs2
		// is 2 px and vs3 is 6 px.
		double v = 0.2;
		double vh = 0.5 * v;
		double vs = -0.15 * v;
		double vs2 = 0.25 * v;
		double vs3 = 0.75 * v;
		
		// The parts are painted back to front (base, then sides, then top face), so the later
		// polygons cover the earlier ones. Changing this order changes which surface shows.
		g2d.setColor(new Color(40, 40, 40));
		if (state == -1) {
			int px[] = {(int) (kx - vs * kh), (int) (kx + kw - vh * kh), (int) (kx + kw), (int) kx};
			int py[] = {(int) (ky + kh - vh * kh), (int) (ky + kh - v * kh), (int) (ky + kh), (int) (ky + kh)};
			g2d.fillPolygon(px, py, px.length);			
		} else if (state == 0) {
			int px[] = {(int) (kx + vs2 * kh), (int) (kx + kw - vs2 * kh), (int) (kx + kw), (int) kx};
			int py[] = {(int) (ky + kh - vs3 * kh), (int) (ky + kh - vs3 * kh), (int) (ky + kh), (int) (ky + kh)};
			g2d.fillPolygon(px, py, px.length);					
		} else if (state == 1) {
			int px[] = {(int) (kx + vh * kh), (int) (kx + kw + vs * kh), (int) (kx + kw), (int) kx};
			int py[] = {(int) (ky + kh - v * kh), (int) (ky + kh - vh * kh), (int) (ky + kh), (int) (ky + kh)};
			g2d.fillPolygon(px, py, px.length);			
		}
		
		// zijkanten
		
		if (state == -1) {
			g2d.setColor(new Color(20, 20, 20));
			int px[] = {(int) (kx + kw - vh * kh), (int) (kx + kw), (int) (kx + kw), (int) (kx + kw - vh * kh)};
			int py[] = {(int) (ky - v * kh), (int) ky, (int) (ky + kh), (int) (ky + kh - v * kh)};
			g2d.fillPolygon(px, py, px.length);
			
			g2d.setColor(new Color(120, 120, 120));
			int px2[] = {(int) kx, (int) (kx - vs * kh), (int) (kx - vs * kh), (int) kx};
			int py2[] = {(int) ky, (int) (ky - vh * kh), (int) (ky + kh - vh * kh), (int) (ky + kh)};
			g2d.fillPolygon(px2, py2, px2.length);
		} else if (state == 0) {
			g2d.setColor(new Color(120, 120, 120));
			int px[] = {(int) kx, (int) (kx + vs2 * kh), (int) (kx + vs2 * kh), (int) kx};
			int py[] = {(int) ky, (int) (ky - vs3 * kh), (int) (ky + kh - vs3 * kh), (int) (ky + kh)};
			g2d.fillPolygon(px, py, px.length);
			
			g2d.setColor(new Color(20, 20, 20));
			int px2[] = {(int) (kx + kw - vs2 * kh), (int) (kx + kw), (int) (kx + kw), (int) (kx + kw - vs2 * kh)};
			int py2[] = {(int) (ky - vs3 * kh), (int) ky, (int) (ky + kh), (int) (ky + kh - vs3 * kh)};
			g2d.fillPolygon(px2, py2, px2.length);			
		} else if (state == 1) {
			g2d.setColor(new Color(120, 120, 120));
			int px[] = {(int) kx, (int) (kx + vh * kh), (int) (kx + vh * kh), (int) kx};
			int py[] = {(int) ky, (int) (ky - v * kh), (int) (ky + kh - v * kh), (int) (ky + kh)};
			g2d.fillPolygon(px, py, px.length);			
		
			g2d.setColor(new Color(20, 20, 20));
			int px2[] = {(int) (kx + kw + vs * kh), (int) (kx + kw), (int) (kx + kw), (int) (kx + kw + vs * kh)};
			int py2[] = {(int) (ky - vh * kh), (int) ky, (int) (ky + kh), (int) (ky + kh - vh * kh)};
			g2d.fillPolygon(px2, py2, px2.length);
		}
		
		// midden
		if (state == -1) {
			// States -1 and 1 mirror each other's geometry. Each state gets a slightly darker
			// gradient, from 80..120 for -1 down to 60..100 for 1.
			GradientPaint gradient = new GradientPaint((int) (kx + 0.1 * kw), (int) ky, new Color(80, 80, 80), (int) (kx + 0.9 * kw), (int) ky, new Color(120, 120, 120), false);
			g2d.setPaint(gradient);		
		
			int px[] = {(int) (kx - vs * kh), (int) (kx + kw / 2 + kh * vs), (int) (kx + kw - vh * kh), (int) (kx + kw - vh * kh), (int) (kx + kw / 2 + kh * vs), (int) (kx - vs * kh)};
			int py[] = {(int) (ky + kh - vh * kh), (int) (ky + kh - vh * kh), (int) (ky + kh - v * kh), (int) (ky - v * kh), (int) (ky - vh * kh), (int) (ky - vh * kh)};
			g2d.fillPolygon(px, py, px.length);
		} else if (state == 0) {
			GradientPaint gradient = new GradientPaint((int) (kx + 0.1 * kw), (int) ky, new Color(70, 70, 70), (int) (kx + 0.9 * kw), (int) ky, new Color(110, 110, 110), false);
			g2d.setPaint(gradient);		
			
			int px[] = {(int) (kx + kw - vs2 * kh), (int) (kx + kw / 2 - kh * vs2), (int) (kx + vs2 * kh),(int) (kx + vs2 * kh ),(int) (kx + kw / 2 - kh * vs2), (int) (kx + kw - vs2 * kh)};
			int py[] = {(int) (ky + kh - vs3 * kh), (int) (ky + kh - vh * kh), (int) (ky + kh - vs3 * kh), (int) (ky - vs3 * kh), (int) (ky - vh * kh), (int) (ky - vs3 * kh)};
			g2d.fillPolygon(px, py, px.length);
			
		} else if (state == 1) {
			GradientPaint gradient = new GradientPaint((int) (kx + 0.1 * kw), (int) ky, new Color(60, 60, 60), (int) (kx + 0.9 * kw), (int) ky, new Color(100, 100, 100), false);
			g2d.setPaint(gradient);
			
			int px[] = {(int) (kx + kw + vs * kh), (int) (kx + kw / 2-kh * vs), (int) (kx + vh * kh), (int) (kx + vh * kh), (int) (kx + kw / 2-kh * vs), (int) (kx + kw + vs * kh)};
			int py[] = {(int) (ky + kh - vh * kh), (int) (ky + kh - vh * kh), (int) (ky + kh - v * kh), (int) (ky - v * kh), (int) (ky - vh * kh), (int) (ky - vh * kh)}; 
			g2d.fillPolygon(px, py, px.length);			
		}
		
		// standsymbolen
		
		Color kleur1 = new Color(255, 132, 40);
		Color kleur2 = new Color(255, 40, 40);
		Color kleur3 = new Color(40, 255, 40);
		
		// Round caps and joins apply only to the symbols below.
		g2d.setStroke(new BasicStroke(linedikte, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND));
		
		// Only the symbol for the current state is lit (scaled by -0.1); the other two are dimmed
		// (scaled by -0.85). Their x and y shift per state so they follow the tilted face.
		if (state == -1) {
			g2d.setColor(CommonDrawFunctions.scaleColor(kleur1, -0.1));
			// The arc starts at 130 degrees and spans 280, so it ends at 50 degrees. That leaves
			// an 80-degree gap centred on the top, where the vertical line passes through.
			g2d.drawArc((int) (x + w * 0.22-2.45 * faktor), (int) (y + h * 0.5-1.6 * faktor), (int) (4.9 * faktor), (int) (5.0 * faktor), 130, 280);
			g2d.drawLine((int) (x + w * 0.22 - 1), (int) (y + h * 0.35), (int) (x + w * 0.22 - 1), (int) (y + h * 0.5));
			
			g2d.setColor(CommonDrawFunctions.scaleColor(kleur2, -0.85));
			g2d.drawOval((int) (x + w * 0.5075-2.4 * faktor), (int) (y + h * 0.5-1.6 * faktor), (int) (4.8 * faktor), (int) (5.0 * faktor));
			  			  
			g2d.setColor(CommonDrawFunctions.scaleColor(kleur3, -0.85));  
			g2d.drawLine((int) (x + w * 0.75), (int) (y + h * 0.5-2.1 * faktor), (int) (x + w * 0.75), (int) (y + h * 0.5 + 2.1 * faktor));
		} else if (state == 0) {
			g2d.setColor(CommonDrawFunctions.scaleColor(kleur1, -0.85));
			g2d.drawArc((int) (x + w * 0.235 - 2.425 * faktor), (int) (y + h * 0.5-1.9 * faktor), (int) (4.85 * faktor), (int) (5.0 * faktor), 130, 280);
			g2d.drawLine((int) (x + w * 0.235 - 1), (int) (y + h * 0.35), (int) (x + w * 0.235 - 1), (int) (y + h * 0.49));
			
			g2d.setColor(CommonDrawFunctions.scaleColor(kleur2, -0.1));
			g2d.drawOval((int) (x + w * 0.51 - 2.45 * faktor), (int) (y + h * 0.5 - 1.6 * faktor), (int) (4.9 * faktor), (int) (5.0 * faktor));
						  			  
			g2d.setColor(CommonDrawFunctions.scaleColor(kleur3, -0.85));  
			g2d.drawLine((int) (x + w * 0.765), (int) (y + h * 0.5 - 1.55 * faktor), (int) (x + w * 0.765), (int) (y + h * 0.5 + 2.65 * faktor));			
		} else if (state == 1) {
			g2d.setColor(CommonDrawFunctions.scaleColor(kleur1, -0.85));
			g2d.drawArc((int) (x + w * 0.25 - 2.4 * faktor), (int) (y + h * 0.5 - 2.2 * faktor), (int) (4.8 * faktor), (int) (5.0 * faktor), 130, 280);
			g2d.drawLine((int) (x + w * 0.25 - 1), (int) (y + h * 0.35), (int) (x + w * 0.25-1), (int) (y + h * 0.48));
			
			g2d.setColor(CommonDrawFunctions.scaleColor(kleur2, -0.85));
			g2d.drawOval((int) (x + w * 0.5225 - 2.4 * faktor), (int) (y + h * 0.5 - 1.6 * faktor), (int) (4.8 * faktor), (int) (5.0 * faktor));
						  			  
			g2d.setColor(CommonDrawFunctions.scaleColor(kleur3, -0.1));  
			g2d.drawLine((int) (x + w * 0.78), (int) (y + h * 0.5 - 1.0 * faktor), (int) (x + w * 0.78), (int) (y + h * 0.5 + 3.2 * faktor));						
		}		
		
		// Leaves the context with the skin's default stroke instead of the round-capped one.
		g2d.setStroke(STROKE_10_BUTT);		
	}
	
	/**
	 * The value text fills the top 45% of the box, and only when drawMode is 0. The two direction
	 * buttons share the lower half. The "<" button shows pressed only for flowDirection -1 and ">"
	 * only for 1, so 0 shows neither.
	 */
	@Override
	public void drawSpinner(Graphics2D g2d, TextDrawManager tdm, boolean groupActive, boolean thisGroupActive,
			int flowDirection, double flow, String unit, double x, double y, double w, double h, int drawMode, EnergyLayout el,
			boolean bSimpleMode, boolean disableSwitches) {
		if (drawMode == KlokDataType.DRAWMODE_NORMAL) {
			tdm.setColor(skinColors.colorDigitText);
			tdm.setAlignment(TextDrawManager.ALIGNMENT_CENTER);
			tdm.setFormatter(TextDrawManager.FORMAT_NODECIMALS);
			tdm.drawTextAscentOnly(g2d, tdm.number2Text(flow)+" "+unit, (int) x, (int) (y+ 0.025 * h), (int) w, (int) (0.45*h));
		}			
		if (!disableSwitches) {
			
			cdf.drawDrukSchakelaar(g2d, skinColors, tdm, "<", flowDirection == -1,      x + 0.025 * w, y + 0.5 * h, 0.45 * w, 0.45 * h);
			cdf.drawDrukSchakelaar(g2d, skinColors, tdm, ">", flowDirection == 1, x + 0.525 * w, y + 0.5 * h, 0.45 * w, 0.45 * h);
			
			// Whatever stroke the button drawing set, this leaves STROKE_10_BUTT.
			g2d.setStroke(STROKE_10_BUTT);
		}
	}
	
	
	@Override
	public void drawInverterOnlySchakelaar(Graphics2D g2d, TextDrawManager tdm, boolean state, double x, double y, double w, double h) {
			// not used in this skin		
	}
	
	/**
	 * Draw background around functie-klok
	 * @param g2d Reference to Graphics2D object
	 * @param bButtonPressed state of button, pressed or not
	 * @param w width of box to draw
	 * @param h height of box to draw
	 */
	@Override
	public void drawFunctieKlokBackground(Graphics2D g2d, boolean bButtonPressed, Color c, int w, int h, boolean showLed) {
		// Uses the same offset on both axes.
		drawFunctieKlokBackground(g2d, bButtonPressed, c, w, h, showLed, offset, offset);
	}
	
	/**
	 * Draw background around functie-klok
	 * @param g2d Reference to Graphics2D object
	 * @param bButtonPressed state of button, pressed or not
	 * @param w width of box to draw
	 * @param h height of box to draw
	 * @param offsetX the x offset of the button on draw canvas
	 * @param offsetY the y offset of the button on draw canvas
	 */
	public void drawFunctieKlokBackground(Graphics2D g2d, boolean bButtonPressed, Color c, int w, int h, boolean showLed, int offsetX, int offsetY) {
		Color kleur1 = skinColors.colorInstrumentPanel1;
		Color kleur2 = cdf.scaleColor(skinColors.colorInstrumentPanel1, 0.25);
		Color kleur3 = cdf.scaleColor(skinColors.colorInstrumentPanel1, -0.25);		
		if (bButtonPressed) {
			kleur1 = skinColors.colorAnalogNeedle;
			kleur2 = cdf.scaleColor(kleur1, 0.25);
			kleur3 = cdf.scaleColor(kleur1, -0.25);
		} 

		//Draw background
		int cx = offsetX; int cy = offsetY;
		// There are three nested ovals. The outer one is inset by the offset, the gradient ring by
		// offset + border, and the face another 2 px inside that, which leaves a 2 px gradient
		// rim. For example, w = 100, offset = 5 and border = 5 give ovals of 90, 80 and 76 px.
		int cw = w - 2 * cx; int ch = h - 2 * cy;
		int cx2 = cx + border; int cy2 = cy + border;
		int cw2 = w - 2 * cx2; int ch2 = h - 2 * cy2; 
		
		// The gradient runs diagonally through the centre from the lighter top-left to the darker
		// bottom-right. With cw = ch = 90 the offset is 27 px each way.
		int gradientoffset = (int) ((ch + cw) * 0.15);
		
		g2d.setColor(skinColors.colorInstrumentPanel1);
		g2d.fillOval(cx, cy, cw, ch);
		gradient = new GradientPaint((int) (cx2 + cw2 * .5 - gradientoffset), (int) (cy2 + ch2 * .5 - gradientoffset), kleur2, (int) (cx2 + cw2 * .5 + gradientoffset), (int) (cy2 + ch2 * .5 + gradientoffset), kleur3);		
		g2d.setPaint(gradient);
		g2d.fillOval(cx2, cy2, cw2, ch2);
		g2d.setColor(kleur1);
		g2d.fillOval(cx2+2, cy2+2, cw2-4, ch2-4);
		
	}
	
	/**
	 * Draw background on solid area around functie-klok
	 * @param g2d Reference to Graphics2D object
	 * @param bButtonPressed state of button, pressed or not
	 * @param c (button) color
	 * @param w width of box to draw
	 * @param h height of box to draw
	 */
	@Override
	public void drawFunctieKlokBackground(Graphics2D g2d, boolean bButtonPressed, Color c, boolean bTheState, int w, int h) {
		
		Color kleur1 = skinColors.colorInstrumentPanel1;
		Color kleur2 = cdf.scaleColor(skinColors.colorInstrumentPanel1, 0.25);
		Color kleur3 = cdf.scaleColor(skinColors.colorInstrumentPanel1, -0.25);		
		// A pressed button takes c only when c is given. With a null c it keeps the panel colours
		// even when pressed.
		if (c != null) {
			if (bButtonPressed) {
				kleur1 = c;
				kleur2 = cdf.scaleColor(c, 0.25);
				kleur3 = cdf.scaleColor(c, -0.25);	
			}
		}

		//Draw background
		int cx = offset; int cy = offset;
		int cw = w - 2 * cx; int ch = h - 2 * cy;
		int cx2 = cx + border; int cy2 = cy + border;
		int cw2 = w - 2 * cx2; int ch2 = h - 2 * cy2;
		
		int gradientoffset = (int) ((ch + cw) * 0.15);
		
		g2d.setColor(skinColors.colorInstrumentPanel1);
		g2d.fillOval(cx, cy, cw, ch);
		gradient = new GradientPaint((int) (cx2 + cw2 * .5 - gradientoffset), (int) (cy2 + ch2 * .5 - gradientoffset), kleur2, (int) (cx2 + cw2 * .5 + gradientoffset), (int) (cy2 + ch2 * .5 + gradientoffset), kleur3);		
		g2d.setPaint(gradient);
		g2d.fillOval(cx2, cy2, cw2, ch2);
		g2d.setColor(kleur1);
		g2d.fillOval(cx2+2, cy2+2, cw2-4, ch2-4);
		
	}
	
	/**
	 * Draw the name text of the functie-klok
	 * @param g2d Reference to Graphics2D object
	 * @param bButtonPressed True if button is pressed
	 * @param dataScreenName String to display
	 * @param tdm Text Draw Manager
	 * @param alignment The alignment of the text in the canvas
	 * @param w1 width of the canvas
	 * @param h1 height of the canvas
	 * 
	 */
	@Override
	public void drawKlokText(Graphics2D g2d, boolean bButtonPressed, boolean bDoubleTextLines, String dataScreenName, TextDrawManager tdm, int alignment, int w1, int h1, int fontSize) {
		// dataScreenName must not be null, because isEmpty is called on it. An empty name draws
		// nothing.
		if (!dataScreenName.isEmpty()) {
			//Process text		
			int x = (int) (w1*0.15) + (bButtonPressed ? 1 : 0);
			// Pressed text moves down 1 px and unpressed text moves up 1 px, which gives a
			// pressed-in look.
			int y = (int) (h1*0.15) + (bButtonPressed ? 1 : -1);
			int y1 = (int) (h1*0.14) + (bButtonPressed ? 1 : -1);
			int y2 = (int) (h1*0.55) + (bButtonPressed ? 1 : -1);
			int w = (int) (w1*0.7);
			int h = (int) (h1*0.35);			
			
			//Draw text
				tdm.setColor(skinColors.colorTitleText1);
				tdm.setAlignment(alignment);
				
				if (bDoubleTextLines) {					
					// Splitting needs a space. A height of exactly 8 always falls through to the
					// single-line path.
					if ((dataScreenName.indexOf(" ")!=-1) && (h1 != 8)) { // split the text over two lines at the space nearest to the middle
						// mid = (int) (length / 2). pos1 is the last space before mid and pos2 is
						// the first space at or after mid. For example, "Zon Energie Totaal" has
						// length 18, so mid is 9, pos1 is 3 and pos2 is 11. Since 9 - 3 > 11 - 9,
						// it splits into "Zon Energie" and "Totaal".
						int pos1 = dataScreenName.substring(0, (int) (dataScreenName.length()/2f)).lastIndexOf(' ');
						int pos2 = dataScreenName.indexOf(' ', (int) (dataScreenName.length()/2f));
						String s1 = "";
						String s2 = "";						
						// A tie between the two spaces goes to the earlier space (pos1) here. If
						// pos1 is -1, this test is always true, so substring never gets -1.
						if ((pos2 != -1) && ((int) (dataScreenName.length()/2f) - pos1 > pos2 - (int) (dataScreenName.length()/2f))) {
							s1 = dataScreenName.substring(0, pos2).trim();
							s2 = dataScreenName.substring(pos2).trim();
						} else {
							s1 = dataScreenName.substring(0, pos1).trim();
							s2 = dataScreenName.substring(pos1).trim();
						}
						if (fontSize == 0) {
							tdm.drawDoubleTextAscentOnly(g2d, s1, s2, alignment, x, y1, y2, w, h);
							
						} else {
			                // Alignment 1 anchors x at the middle and 2 at the right edge of the
			                // 15%..85% band. Any other value keeps the left edge from above.
			                if (alignment == 1) {
								x = (int) (w1*0.5) + (bButtonPressed ? 1 : -1); 
							} else if (alignment == 2) {
								x = (int) (w1*0.85) + (bButtonPressed ? 1 : -1);
							}
							y1 = (int) (h1*0.32) + (bButtonPressed ? 1 : -1);
							y2 = (int) (h1*0.72) + (bButtonPressed ? 1 : -1);
			                tdm.drawTextOnlyAscentOnSpot(g2d, s1, fontSize, x, y1, 0);
			                tdm.drawTextOnlyAscentOnSpot(g2d, s2, fontSize, x, y2, 0);
						}
					} else { // draw one text line
						if (fontSize == 0) {
							if (alignment == 1) {
								x = (int) (w1*0.5) + (bButtonPressed ? 1 : -1); 
							} else if (alignment == 2) {
								x = (int) (w1*0.85) + (bButtonPressed ? 1 : -1);
							}					
							y = h1 / 2;
							tdm.drawTextAscentOnly(g2d, dataScreenName, x, y, w, h);
						} else {
							tdm.drawTextOnSpot(g2d, dataScreenName, fontSize, x, y, 0);
						}
					}
				} else { // one line
					if (fontSize == 0) {
						if (alignment == 1) {
							x = (int) (w1*0.5) + (bButtonPressed ? 1 : -1); 
						} else if (alignment == 2) {
							x = (int) (w1*0.85) + (bButtonPressed ? 1 : -1);
						}										
						y = h1 / 2;
						tdm.drawTextAscentOnly(g2d, dataScreenName, x, y, w, h);
					} else {
						tdm.drawTextOnSpot(g2d, dataScreenName, fontSize, x, y, 0);
					}
				}
						
		}
	}
	
	@Override
	public void drawKlokText(Graphics2D g2d, boolean bButtonPressed, boolean bDoubleTextLines, String dataScreenName, TextDrawManager tdm, int alignment, Rectangle r, int fontSize) {
		if (!dataScreenName.isEmpty()) {
			//Process text					
			double neww = r.width - 2.0 * (offset + border + edge);
			double newh = r.height - 2.0 * (offset + border + edge);
			
			double x = (int) (r.width*0.15) + (bButtonPressed ? 1 : 0);
			double y = (int) (r.height*0.15) + (bButtonPressed ? 1 : -1);
			double y1 = (int) (r.height*0.14) + (bButtonPressed ? 1 : -1);
			double y2 = (int) (r.height*0.55) + (bButtonPressed ? 1 : -1);
			double w = neww;
			double h1 = newh * 0.8;
			double h2 = newh * 0.35;			
			
			//Draw text
				tdm.setColor(skinColors.colorTitleText1);
				tdm.setAlignment(alignment);
				
				if (bDoubleTextLines) {					
					if ((dataScreenName.indexOf(" ")!=-1) && (r.height != 8)) { // split the text over two lines at the space nearest to the middle
						int pos1 = dataScreenName.substring(0, (int) (dataScreenName.length()/2f)).lastIndexOf(' ');
						int pos2 = dataScreenName.indexOf(' ', (int) (dataScreenName.length()/2f));
						String s1 = "";
						String s2 = "";						
						// Unlike the width/height overload, a tie here goes to the later space
						// (pos2). When pos1 is -1 this test always holds, so substring never gets
						// -1.
						if ((pos2 != -1) && ((int) (dataScreenName.length()/2f) - pos1 >= pos2 - (int) (dataScreenName.length()/2f))) {
							s1 = dataScreenName.substring(0, pos2).trim();
							s2 = dataScreenName.substring(pos2).trim();
						} else {
							s1 = dataScreenName.substring(0, pos1).trim();
							s2 = dataScreenName.substring(pos1).trim();
						}
						if (fontSize == 0) {
							tdm.drawDoubleTextAscentOnly(g2d, s1, s2, alignment, (int) x, (int) y1, (int) y2, (int) w, (int) h2);
							
						} else {
			                if (alignment == 1) {
								x = r.x + (r.width / 2 + (bButtonPressed ? 1 : -1)); 
							} else if (alignment == 2) {
								x = r.x + (r.width - (offset + border + edge) + (bButtonPressed ? 1 : -1));
							}
							y1 = (int) (r.y + ((offset + border + edge) + (newh * 0.32) + (bButtonPressed ? 1 : -1)));
							y2 = (int) (r.y + ((offset + border + edge) + (newh * 0.72) +  (bButtonPressed ? 1 : -1)));							
			                tdm.drawTextOnlyAscentOnSpot(g2d, s1, fontSize, (int) x, (int) y1, 0);
			                tdm.drawTextOnlyAscentOnSpot(g2d, s2, fontSize, (int) x, (int) y2, 0);
						}
					} else { // draw one text line
						if (fontSize == 0) {
							tdm.drawTextAscentOnly(g2d, dataScreenName, (int) x, (int) y, (int) w, (int) h1);
						} else {
							if (alignment == 1) {
								x = r.x + (r.width / 2 + (bButtonPressed ? 1 : -1)); 
							} else if (alignment == 2) {
								x = r.x + (r.width - (offset + border + edge) + (bButtonPressed ? 1 : -1));
							}
							// Text drawn at a fixed font size is placed just above the vertical
							// centre of r, in absolute coordinates.
							y = (int) (r.y + (0.49 * r.height + (bButtonPressed ? 1 : -1)));
							tdm.drawTextOnSpot(g2d, dataScreenName, fontSize, (int) x, (int) y, 0);
						}
					}
				} else { // one line
					if (fontSize == 0) {
						tdm.drawTextAscentOnly(g2d, dataScreenName, (int) x, (int) y, (int) w, (int) h1);
					} else {
						if (alignment == 1) {
							x = r.x + (r.width / 2 + (bButtonPressed ? 1 : -1)); 
						} else if (alignment == 2) {
							x = r.x + (r.width - (offset + border + edge) + (bButtonPressed ? 1 : -1));
						}								
						y = (int) (r.y + (0.49 * r.height + (bButtonPressed ? 1 : -1)));
						tdm.drawTextOnSpot(g2d, dataScreenName, fontSize, (int) x, (int) y, 0);
					}
				}
						
		}
	}
		
	/**
	 * Draw background Datascreen
	 * @param g2d Reference to Graphics2D object
	 * @param w Width of box to draw
	 * @param h Height of box to draw
	 */
	@Override
	public void drawBackgroundDatascreen(Graphics2D g2d, int w, int h) {
		g2d.setColor(skinColors.colorDatascreenBackground2);
		g2d.fillRect(0, 0, w, h);
	}

	/**
	 * Function to draw the background of the panel as gradient
	 * 
	 * @param g2d
	 * @param w Width of the panel
	 * @param h Height of the panel
	 */
	@Override
	public void drawBackgroundInstrument(Graphics2D g2d, int w, int h)
	{
		// A vertical gradient from the top colour at y = 0 to the bottom colour at y = h. It is
		// stored in the shared gradient field.
		gradient = new GradientPaint(0, 0, skinColors.colorInstrumentBackground1, 0, h, skinColors.colorInstrumentBackground2);
		g2d.setPaint(gradient);
		g2d.fillRect(0, 0, w, h);
	}


	/**
	 * Draws the (main) data background
	 *
	 * @param g2d Graphic2D
	 * @param w Width of the panel
	 * @param h Height of the panel
	 */
	@Override
	public void drawBackgroundWithBezel(Graphics2D g2d, int w, int h)
	{

		// fill the background
		g2d.setColor(skinColors.colorDatascreenBackground2);
		g2d.fillRect(0, 0, w, h);
	}
	
	
	/**
	 * Draws the radar mode, range and cursor information text
	 *
	 * @param g2d Graphic2D
	 * @param tdm TextDrawManager for the text
	 * @param sDistance2Cursor Distance to the cursor
	 * @param sBearing2Cursor Bearing to the cursor
	 * @param w Width of the panel
	 * @param h Height of the panel
	 */	
	@Override
	public void drawRadarText(Graphics2D g2d, TextDrawManager tdm, String sDistance2Cursor, String sBearing2Cursor, int w, int h)
	{
		int yPosOffset = 0;
		int xPosOffset1 = (int) (w * 0.01);
		int xPosOffset2 = (int) (w * 0.61);
		double textWidth = w * 0.75;
		// Text height follows the larger panel dimension, while row positions below follow the
		// width only.
		double textHeight = Math.max(w, h) * 0.03;
		tdm.setAlignment(TextDrawManager.ALIGNMENT_LEFT);
		tdm.setColor(skinColors.colorTitleText1);
				
		tdm.drawText(g2d, "Radar mode: Head UP",  xPosOffset1, (int) (yPosOffset + w * 0.02), (int) textWidth, (int) textHeight);
		double dRange;
		if(NavigatieSettings.getInstance().getRadarType() == 2) // 2 = simrad
		{
			dRange = SimradRadarSettings.getInstance().GetRadarRangeNm(SimradRadarSettings.getInstance().getAB());
		}
		else
		{
			dRange = RadarUtils.GetRangeNM(RadarSettings.getInstance().getRadarRange());
		}
		// This tests RadarSettings' range even when the Simrad range is shown.
		if(RadarSettings.getInstance().getRadarRange() < 1)
		{
			// Ring spacing is a fifth of the range, to 4 decimals. For example, 0.125 nm gives
			// 0.025 nm.
			tdm.drawText(g2d, "Range Rings: "+(Math.round(dRange * 2000.0) / 10000.0)+" nm",  xPosOffset1, (int) (yPosOffset + w * 0.06), (int) textWidth, (int) textHeight);
			tdm.drawText(g2d, "Range: "+(Math.round(dRange * 10000 * 1/1.0) / 10000.0)+" nm",  xPosOffset1, (int) (yPosOffset + w * 0.10), (int) textWidth, (int) textHeight);
		}
		else
		{
			// A fifth of the range to 3 decimals. For example, 1.5 nm gives 0.3 nm.
			tdm.drawText(g2d, "Range Rings: "+(Math.round(dRange * 200 * 1/1.0) / 1000.0)+" nm",  xPosOffset1, (int) (yPosOffset + w * 0.06), (int) textWidth, (int) textHeight);
			tdm.drawText(g2d, "Range: "+(Math.round(dRange * 1000 * 1/1.0) / 1000.0)+" nm",  xPosOffset1, (int) (yPosOffset + w * 0.10), (int) textWidth, (int) textHeight);
		}
		  
		tdm.drawText(g2d, "Cursor distance: "+sDistance2Cursor+" nm",  xPosOffset2, (int) (yPosOffset + w * 0.02), (int) textWidth, (int) textHeight);
		tdm.drawText(g2d, "Cursor bearing: "+sBearing2Cursor+"°",  xPosOffset2, (int) (yPosOffset + w * 0.06), (int) textWidth, (int) textHeight);
	}

	
	/**
	 * Draw an autopilot button
	 * 
	 * @param g2d Graphics2D of the canvas
	 * @param pressed True if the button is pressed else false
	 * @param buttonType The type of the button (0=square  1=circle  2=triangle pointing left  3=triangle pointing right)
	 * @param colorType Color (0=GRAY  1=RED)
	 * @param tdm TextDrawManager for the text
	 * @param title The title to draw on the button
	 * @param x top left x-coord of the panel
	 * @param y top left y-coord of the panel
	 * @param w Width of the panel
	 * @param h Height of the panel
	 * @param bNearLeft True=is near left edge of the screen
	 * @param bNearTop True=is near top edge of the screen
	 * @param iDataServer The data server (0 shifts the button upwards)
	 */
	@Override
	public void drawStuurautomaatButton(Graphics2D g2d, boolean pressed, int buttonType, int colorType, TextDrawManager tdm, String title, int x, int y, int w, int h, boolean bNearLeft, boolean bNearTop, int iDataServer)
	{
		Color lightColor;
		Color normalColor;
		Color darkColor;
		Color textColor;		
		switch (colorType)
		{
			case 0:
				lightColor = SkinColors.colorAutopilotButtonGrayLight;
				normalColor = SkinColors.colorAutopilotButtonGrayNormal;
				darkColor = SkinColors.colorAutopilotButtonGrayDark;
				textColor = SkinColors.colorAutopilotButtonGrayText;
				break;
			case 1:
				lightColor = SkinColors.colorAutopilotButtonRedLight;
				normalColor = SkinColors.colorAutopilotButtonRedNormal;
				darkColor = SkinColors.colorAutopilotButtonRedDark;
				textColor = SkinColors.colorAutopilotButtonRedText;
				break;
			// Unknown colour types fall back to gray.
			default:
				lightColor = SkinColors.colorAutopilotButtonGrayLight;
				normalColor = SkinColors.colorAutopilotButtonGrayNormal;
				darkColor = SkinColors.colorAutopilotButtonGrayDark;
				textColor = SkinColors.colorAutopilotButtonGrayText;
		}
		
		int cx = x;
		int cy = y;
		int cw = w;
		int ch = h;
		if(iDataServer == 0)
		{
			// Only the y position moves, by offset plus edge. Width, height and x stay as passed.
			cy = y - this.offset - this.edge;
		}
		g2d.setStroke(new BasicStroke((float) (this.edge * 0.66)));
		
		if (buttonType == 0) // edge square
		{
			g2d.setColor(normalColor);
			g2d.fillRect(cx, cy, cw, ch);
			// A light top/left edge and dark bottom/right edge look raised. Swapping them when
			// pressed makes the button look sunken.
			if (pressed)
				g2d.setColor(darkColor);
			else
				g2d.setColor(lightColor);
			g2d.drawLine(cx, cy, cx + cw, cy);
			g2d.drawLine(cx, cy, cx, cy + ch);
			if (pressed)
				g2d.setColor(lightColor);
			else	
				g2d.setColor(darkColor);
			g2d.drawLine(cx + cw, cy, cx + cw, cy + ch);
			g2d.drawLine(cx, cy + ch, cx + cw, cy + ch);				
		}
		else if (buttonType == 1)// circle
		{			
			if(!pressed)
				gradient = new GradientPaint((int)(cx + cw * 0.4), (int)(cy + ch * 0.4), lightColor, (int)(cx + cw * 0.6), (int)(cy + ch * 0.6), darkColor);
			else
				gradient = new GradientPaint((int)(cx + cw * 0.4), (int)(cy + ch * 0.4), darkColor, (int)(cx + cw * 0.6), (int)(cy + ch * 0.6), lightColor);
			g2d.setPaint(gradient);			
			g2d.fillOval(cx, cy, cw, ch);
			
			g2d.setColor(normalColor);
			// The inset of edge on every side leaves a gradient ring of width edge around the flat
			// centre.
			g2d.fillOval(cx + this.edge, cy + this.edge, cw - 2 * this.edge, ch - 2 * this.edge);
		}
		else if (buttonType == 2)// triangle
		{
			g2d.setColor(normalColor);
			
			Polygon p1 = new Polygon();
			p1.addPoint(cx + cw, cy); // right top 
			p1.addPoint(cx + cw, cy + ch); // right bottom
			p1.addPoint(cx, cy + ch / 2); // left middle
			g2d.fillPolygon(p1);			

			if(!pressed)
				g2d.setColor(darkColor);
			else
				g2d.setColor(lightColor);
			g2d.drawLine(cx + cw, cy, cx + cw, cy + ch); // right
			g2d.drawLine(cx, cy + ch / 2, cx + cw, cy + ch);
			if(!pressed)
				g2d.setColor(lightColor);
			else
				g2d.setColor(darkColor);
			g2d.drawLine(cx, cy + ch / 2, cx + cw, cy);
		}
		else if (buttonType == 3)// arrow
		{
			g2d.setColor(normalColor);
			
			Polygon p1 = new Polygon();
			p1.addPoint(cx + cw, cy + ch / 2); // right middle
			p1.addPoint(cx, cy + ch); // left bottom
			p1.addPoint(cx, cy); // left top
			g2d.fillPolygon(p1);			

			
			if(!pressed)
				g2d.setColor(darkColor);
			else
				g2d.setColor(lightColor);
			g2d.drawLine(cx + cw, cy + ch / 2, cx, cy + ch);
			if(!pressed)
				g2d.setColor(lightColor);
			else
				g2d.setColor(darkColor);
			g2d.drawLine(cx, cy, cx, cy + ch); // left
			g2d.drawLine(cx, cy, cx + cw, cy + ch / 2);
		}
		
		tdm.setColor(textColor);
		tdm.setAlignment(TextDrawManager.ALIGNMENT_CENTER);
		if (buttonType == 0) // square
		{
			if(!pressed)
			{
				tdm.drawTextOnSpot(g2d, title, (int)(0.25 * ch), cx + cw / 2, cy + ch / 2, 0.0);
			}
			else
			{
				tdm.drawTextOnSpot(g2d, title, (int)(0.25 * ch), cx + cw / 2, cy + ch / 2, 0.0);
			}
		}
		else if (buttonType == 1) // circle
		{
			if(!pressed)
			{
				// Text moves a quarter edge up-left when released and down-right when pressed,
				// following the bevel.
				tdm.drawTextOnSpot(g2d, title, (int)(0.20 * ch), (int)(cx + cw / 2 - 0.25 * this.edge), (int)(cy + ch / 2 - 0.25 * this.edge), 0.0);
			}
			else
			{
				tdm.drawTextOnSpot(g2d, title, (int)(0.20 * ch), (int)(cx + cw / 2 + 0.25 * this.edge), (int)(cy + ch / 2 + 0.25 * this.edge), 0.0);
			}
		}
		else if (buttonType == 2) // triangle
		{
			if(!pressed)
			{
				// Text is pushed 0.15 * cw towards the wide right side of the left-pointing
				// triangle.
				tdm.drawTextOnSpot(g2d, title, (int)(0.25 * ch), (int)(cx + cw / 2 - 0.25 * this.edge + 0.15 * cw), (int)(cy + ch / 2 - 0.25 * this.edge), 0.0);
			}
			else
			{
				tdm.drawTextOnSpot(g2d, title, (int)(0.25 * ch), (int)(cx + cw / 2 + 0.25 * this.edge + 0.15 * cw), (int)(cy + ch / 2 + 0.25 * this.edge), 0.0);
			}
		}
		else if (buttonType == 3) // arrow
		{
			if(!pressed)
			{
				// Text is pushed 0.15 * cw towards the wide left side of the right-pointing arrow.
				tdm.drawTextOnSpot(g2d, title, (int)(0.25 * ch), (int)(cx + cw / 2 - 0.25 * this.edge - 0.15 * cw), (int)(cy + ch / 2 - 0.25 * this.edge), 0.0);
			}
			else
			{
				tdm.drawTextOnSpot(g2d, title, (int)(0.25 * ch), (int)(cx + cw / 2 + 0.25 * this.edge - 0.15 * cw), (int)(cy + ch / 2 + 0.25 * this.edge), 0.0);
			}
		}
	}
	
	
	/**
	 * Draws the stuurautomaat information
	 *
	 * @param g2d Graphic2D
	 * @param tdm TextDrawManager for the text
	 * @param text1 The title text to draw
	 * @param value2 The value to draw
	 * @param iValueAlignment The alignment
	 * @param iValueFormatter The formatting
	 * @param w Width of the panel
	 * @param h Height of the panel
	 */	
	@Override
	public void drawStuurautomaatInfo(Graphics2D g2d, TextDrawManager tdm, String text1, double value2, int iValueAlignment, int iValueFormatter, int w, int h)
	{
		int offset=0;
		int rand = 0;
		int border = 0;
		
		int heightOffset = (int)(h*0.1);
		int cx = (int)(0.1*w);
		// The top inset is also derived from the width, like cx.
		int cy = (int)(0.1*w);
		int cw = w-2*cx;
		int ch = h-2*cy;

		int cx2 = cx+border+rand;
		int cy2 = cy+border+rand;	
		// With offset, border and rand at 0, w = 200 gives cx = 20, cw = 160 and cw2 = 140 * 0.85
		// = 119.
		int cw2 = (int) ((cw-cx2-(offset+border+rand))*0.850);
		int ch2 = (int) ((ch-cy2-(offset+border+rand))*0.734);
		
		// draw values
		tdm.setColor(skinColors.colorDigitText);
		tdm.setAlignment(iValueAlignment);
		// The title takes the top 38% of ch2 and the value takes the remaining 62% directly below
		// it.
		tdm.drawText(g2d,text1,cx2,cy2+heightOffset,cw2,(int)(ch2*0.38));
		// The formatter must be set before deg2Text, which formats with it.
		tdm.setFormatter(iValueFormatter);
		String text2 = tdm.deg2Text(value2);
	  tdm.drawText(g2d,text2,cx2,cy2+heightOffset+(int)(ch2*0.38),cw2,(int)(ch2*0.62));
	}	
	
	
	/**
	 * Draws the stuurautomaat compass arc with course needle and the rudder position
	 *
	 * @param g2d Graphic2D
	 * @param tdm TextDrawManager for the text
	 * @param w Width of the panel
	 * @param h Height of the panel
	 * @param ctw Not drawn by this skin
   * @param cts Course drawn as needle on the compass arc
	 * @param heading Heading
	 * @param rudderpos Rudder position in degrees
	 * @param drawMode Draw mode (not used by this skin)
	 */	
	@Override
	public void drawStuurautomaatTMQDisplay(Graphics2D g2d, TextDrawManager tdm, int w, int h, double ctw, double cts, double heading, double rudderpos, int drawMode)
	{
		// skip if too small
		if(w < 64 || h < 64)
			return;
		
		// setup outer frame
		double cx3 = w*0.1+1;
		double cy3 = h*0.2+2;
		// With the 64-pixel minimum, w = 64 gives cw3 = 36 and h = 64 gives an image height of 26.
		// The BufferedImage sizes therefore stay positive.
		double cw3 = (w-cx3*2)*0.75;
		double ch3 = (h-cy3*2)*0.85;
		
		// create and clear image to draw on
		BufferedImage biImageOverlay = new BufferedImage((int)cw3, (int)(ch3*0.9), BufferedImage.TYPE_INT_ARGB);
		Graphics2D g2dOverlay = biImageOverlay.createGraphics();

    try
    {	
    	// Antialiasing is set only on the overlay. The panel's Graphics2D keeps its own hints.
    	g2dOverlay.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
    	g2dOverlay.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
    	
    	// check if heading is defined
			if(Double.isNaN(heading))
				heading = 0.0;
      
   	  // Line widths scale with the panel width. For example, w = 240 gives 1, 1.33 and 2 pixels.
   	  float thinLine = (float) (w/240.0);
      float normalLine = (float) (w/180.0);
      float thickLine = (float) (w/120.0);
      
			double centerArcX = cw3*0.5;
			double centerArcY = ch3*0.78;
			int startAngle = 0;
			int endAngle = 180;
   	  double factor1 = 1.25;
   	  double factor2 = 1.04;
   	  double factor3 = 1.01;
   	  double factor4 = 0.88;
   	  double factor5 = 0.75;

   	  
   	  // draw instrument background
   	  FillCenterArc( g2dOverlay, centerArcX, centerArcY, cw3 * factor1, cw3 * factor1, startAngle, endAngle / 2, skinColors.colorGreen);
   	  // Order matters: the background fill drawn next paints over the inner part of these coloured
   	  // fills, leaving only a coloured band.
   	  FillCenterArc( g2dOverlay, centerArcX, centerArcY, cw3 * factor1, cw3 * factor1, startAngle + endAngle / 2, endAngle / 2, skinColors.colorRed);
   	  FillCenterArc( g2dOverlay, centerArcX, centerArcY, cw3*factor2, cw3*factor2, 0, 360, skinColors.colorInstrumentBackground1);   	  

   	  // draw circle 
      DrawCenterArc( g2dOverlay, centerArcX, centerArcY, cw3*factor1, cw3*factor1, startAngle, endAngle, skinColors.colorAnalogLines, normalLine);

   	  // draw circle 
      DrawCenterArc( g2dOverlay, centerArcX, centerArcY, cw3*factor5, cw3*factor5, startAngle, endAngle, skinColors.colorAnalogLines, thinLine);
      
   	  // calculate angle shift
   	  double dHeadingAtDisplayAngle0 = (heading + 90.0) % 360.0;
   	  if(dHeadingAtDisplayAngle0 < 0.0)
   	  {
   	  	dHeadingAtDisplayAngle0 = 360.0 + dHeadingAtDisplayAngle0;
   	  }   	  
   	  // Java's % keeps the sign of the dividend, so a negative heading gives a negative remainder
   	  // here. For example, heading -100 gives -10, which this maps to 350. One addition of 360 is
   	  // enough because the remainder lies in (-360, 360). The rounded value can reach 360, for
   	  // example from 359.6.
   	  int iHeadingAtDisplayAngle0 = (int) (Math.round(dHeadingAtDisplayAngle0 + 0.005)); // rounded heading value at 0 degrees of display
   	  
   	  // calculate display angle of first number
   	  int iDifference2Modulo10Hdg = 10 - (iHeadingAtDisplayAngle0 % 10);   	  
   	  // The first tick lies 1 to 10 degrees from the left end of the arc, never at display angle
   	  // 0. Worked example: heading 0 gives iHeadingAtDisplayAngle0 = 90, a difference of 10 and
   	  // startHeading 280. Display angle 90 (the top) is then labelled 0 (N), so the current
   	  // heading sits at the top.
   	  int startHeading = (iHeadingAtDisplayAngle0 + iDifference2Modulo10Hdg + 180) % 360;   	  
   	  
      // draw the course needle
      double factorCTS1 = 0.99  * factor2; // start position inside arc
      double factorCTS2 = 1.02 * factor5; // end position inside arc
			double cos;
			double sin;
			for(int i2=0; i2<2; ++i2)
			{
				// Math.round(NaN) returns 0, so a NaN cts still draws a needle at 0. Only the ctw
				// pass leaves dAngle as NaN and skips drawing.
				double dAngle=Double.NaN;
				switch(i2)
				{
					case 0:
						dAngle = Math.round( cts );
				    g2dOverlay.setColor( skinColors.colorAnalogNeedle );
						break;
					case 1:
						// ctw is not drawn
						break;
				}   
				if (!Double.isNaN(dAngle))
				{
					
					// Maps the course onto the display angle relative to the heading. Worked
					// example: cts = heading = 0 gives (0 + 360 - 90 + 180) % 360 = 90, which is
					// the top of the arc.
					dAngle = (dAngle + 360.0 - iHeadingAtDisplayAngle0 + 180.0) % 360.0;
					
					g2dOverlay.setStroke(new BasicStroke(thickLine));
					// The 180 degree shift puts display angle 0 at the left (cos = -1) and 90 at
					// the top (sin = -1 with screen y pointing down).
					cos = Math.cos(Math.toRadians(dAngle - 180));
					sin = Math.sin(Math.toRadians(dAngle - 180));
					
					int x1 = (int) (centerArcX + (cw3/2.0) * factorCTS1 * cos);
					int y1 = (int) (centerArcY + (cw3/2.0) * factorCTS1 * sin);
					int x2 = (int) (centerArcX + (cw3/2.0) * factorCTS2 * cos);
					int y2 = (int) (centerArcY + (cw3/2.0) * factorCTS2 * sin);
					g2dOverlay.drawLine(x1, y1, x2, y2);
				}  
			}			      
      
			
	    // draw every 10 deg
			for(int i = iDifference2Modulo10Hdg, j = startHeading; i <= 180; i+=10, j+=10)
			{
				// startHeading is below 360 and j only grows by 10, so a single subtraction keeps
				// it in 0..359.
				if(j >= 360)
				{
					j = j - 360;
				}

				
				cos = Math.cos(Math.toRadians(i-180));
				sin = Math.sin(Math.toRadians(i-180));

				int x1 = (int) (centerArcX + (cw3/2.0) * (factor1*0.99) * cos);
				int y1 = (int) (centerArcY + (cw3/2.0) * (factor1*0.99)* sin);
				int x2 = (int) (centerArcX + (cw3/2.0) * (factor2*1.01) * cos);
				int y2 = (int) (centerArcY + (cw3/2.0) * (factor2*1.01)* sin);
				int x3 = (int) (centerArcX + (cw3/2.0) * factor3 * cos);
				int y3 = (int) (centerArcY + (cw3/2.0) * factor3* sin);
				int x4 = (int) (centerArcX + (cw3/2.0) * factor4 * cos);
				int y4 = (int) (centerArcY + (cw3/2.0) * factor4* sin);
				
				// Every third tick (multiples of 30) is long and labelled. The others are short.
				if(j % 30==0)
				{				
					g2dOverlay.setStroke(new BasicStroke(thickLine));
					g2dOverlay.setColor(skinColors.colorAnalogLines);
					
					g2dOverlay.drawLine(x1,y1,x3,y3);
					
					// draw the text N, E, S, W or the heading number
					String s="";
					if(j == 0)
						s="N";
					else if(j == 90)
						s="E";
					else if(j == 180)
						s="S";
					else if(j == 270)
						s="W";
					else
						s=""+j;
						
					// draw letter, fading out towards the ends of the arc
					float alpha = (float)Math.min( 1.0, 3 - Math.abs(i-90)/30.0);
					g2dOverlay.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, alpha));					
					
		  	  tdm.setColor(skinColors.colorDigitText);
		  	  tdm.drawTextOnlyAscentOnSpot(g2dOverlay, s, (int) (ch3*0.06), x4, y4, 0.0);
					
		  	  // Restores full opacity, otherwise later ticks and the rudder scale would be drawn
		  	  // faded.
		  	  g2dOverlay.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 1.0f));					
				}
				else
				{
					g2dOverlay.setStroke(new BasicStroke(normalLine));
					g2dOverlay.setColor(skinColors.colorAnalogLines);

					g2dOverlay.drawLine(x1,y1,x2,y2);					
				}
			} 

			g2dOverlay.setColor(skinColors.colorInstrumentBackground1);
			// Paints over everything below the arc centre so only the upper half of the
			// full-circle fill and the arcs remains. The rudder bar is drawn after this so it is
			// not covered.
			g2dOverlay.fillRect(0, (int) (centerArcY), biImageOverlay.getWidth(), (int) (biImageOverlay.getHeight() - centerArcY));		
			
			// draw rudder position
			double rudderStartHeight1 = ch3*0.78;
			double rudderPartHeight = ch3*0.03;
			double rudderStartHeight2 = ch3*0.87;
			double rudderTextStartHeight = ch3*0.84 + 1;
			// The scale is cw3/80 pixels per degree, so plus or minus 40 degrees reaches the image
			// edges. For example, cw3 = 400 with rudderpos 10 gives theX = 250. Positive positions
			// draw a green bar to the right of the centre, negative ones a red bar to the left.
			double theX = cw3 / 80.0 * rudderpos + cw3/2.0;
			if (rudderpos > 0)
			{
				g2dOverlay.setColor(skinColors.colorGreen);
				// The height ch3 + 1 runs past the bottom of the overlay and is clipped by the
				// image.
				g2dOverlay.fillRect((int) (cw3 / 2.0), (int) (rudderStartHeight1), (int) (theX - cw3/2.0), (int) (ch3 + 1));
			}
			else if (rudderpos < 0)
			{
				g2dOverlay.setColor(skinColors.colorRed);
				g2dOverlay.fillRect((int) (theX), (int) (rudderStartHeight1), (int) (cw3 / 2.0 - theX) + 1, (int) (ch3 + 1));
			}			
			
			// draw underline
			g2dOverlay.setColor(skinColors.colorAnalogLines);
			g2dOverlay.setStroke(new BasicStroke(normalLine));
			g2dOverlay.drawLine(0, (int) (rudderStartHeight1), (int) (cw3), (int) (rudderStartHeight1));
			g2dOverlay.setStroke(new BasicStroke(thinLine));
			
			// draw the rudder scale
			for(int i2 = -30; i2 <= 30; i2 += 10)
			{
				theX = cw3 / 80.0 * i2 + cw3/2.0;
				// draw every 10 deg
    	  g2dOverlay.setColor(skinColors.colorAnalogLines);
			  g2dOverlay.drawLine((int) theX, (int) (rudderStartHeight1), (int) theX, (int) (rudderStartHeight1 + rudderPartHeight));
				g2dOverlay.drawLine((int) theX, (int) (rudderStartHeight2), (int) theX, (int) (rudderStartHeight2 + rudderPartHeight));
				// draw text
	  	  tdm.setColor(skinColors.colorDigitText);
	  	  // Labels use the absolute value, so both sides read 30, 20, 10 and the centre reads 0.
	  	  tdm.drawTextOnlyAscentOnSpot(g2dOverlay, ""+Math.abs(i2), (int) (cw3*0.04), (int) theX, (int) (rudderTextStartHeight), 0.0);
			}	

			// draw the overlay image onto the panel
			g2d.drawImage(biImageOverlay, null, (int) cx3, (int) (cy3 + ch3*0.1) + 1);	
			
  	  biImageOverlay.flush();
  	  biImageOverlay = null;
    }
    catch(Exception e)
    {
    	e.printStackTrace();
    }
    finally
    {
    	// Runs even after an exception. Exceptions are only printed, so the panel can be left
    	// without the overlay.
    	g2dOverlay.dispose();
    }			
	}

/*
 * Draw functions for the EMS skin.
 */

	@Override
	public void drawStuurautomaatTMQInfo(Graphics2D g2d, TextDrawManager tdm,
			String toptext, String bottomtext, double hdg, int fontHeightProc,
			int textAlignment, int w, int h) {
		// Inset 10% of the width plus 1 and 20% of the height plus 2 on each side, then 75% and
		// 85% of what remains. Example w = 200, h = 100: cx3 = 21, cy3 = 22, cw3 = 118.5, ch3 =
		// 47.6.
		double cx3 = w*0.1+1.0;
		double cy3 = h*0.2+2.0;
		double cw3 = (w-cx3*2.0)*0.75;
		double ch3 = (h-cy3*2.0)*0.85;
		// bottom text
		if (!bottomtext.isEmpty()) {
			// bottomtext must not be null; isEmpty would throw.
			tdm.setColor(skinColors.colorRed);
			tdm.setAlignment(TextDrawManager.ALIGNMENT_RIGHT);
			tdm.drawText(g2d, bottomtext, (int)cx3, (int)(cy3+ch3*0.04), (int)(cw3*0.996), (int)(ch3*0.08));
		}
		
		// Colour and alignment are state in tdm, so each is set again before the draws that need
		// them.
		tdm.setColor(skinColors.colorDigitText);
		// middle text
		tdm.setAlignment(TextDrawManager.ALIGNMENT_LEFT);
		tdm.drawText(g2d, toptext, (int)(cx3+cw3*0.02), (int)(cy3+ch3*0.02), (int)(cw3),(int)(ch3*0.13));

		// heading
		tdm.setAlignment(TextDrawManager.ALIGNMENT_RIGHT);
		tdm.setFormatter(TextDrawManager.FORMAT_NODECIMALS);
		String hdgS = tdm.deg2TextNoSymbol(hdg);
		tdm.drawTextAscentOnly(g2d, hdgS, (int)(cx3+cw3*0.19), (int)(cy3+ch3*0.57), (int)(cw3*0.52), (int)(ch3*0.32));
		// degree symbol
		tdm.setAlignment(TextDrawManager.ALIGNMENT_LEFT);
		// The symbol is drawn separately, smaller and right of the number.
		String degS = tdm.getDegSymbol();
		tdm.drawTextAscentOnly(g2d, degS, (int)(cx3+cw3*0.71), (int)(cy3+ch3*0.6), (int)(cw3*0.08),(int)(ch3*0.15));
		
		// magnetic
		String magS = "Mag";
		tdm.drawTextAscentOnly(g2d, magS, (int)(cx3+cw3*0.71), (int)(cy3+ch3*0.79), (int)(cw3*0.16),(int)(ch3*0.07));
	}

	@Override
	public BufferedImage MakeDataServerButton(int w, int h, boolean clicked) {
		BufferedImage biImage = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB ); // TYPE_INT_ARGB
		Graphics2D g2d = biImage.createGraphics();
		try {
			// Draw background
			drawDigitalBackground(g2d, w, h, 0.05, 0.16);
			// Draw area
			double x1 = w*0.1;
			double y1 = h*0.3;
			double w1 = w-x1*2.0;
			double h1 = h-y1*2.0;
			g2d.setColor(Color.BLACK);
			g2d.fillRect((int)x1, (int)y1, (int)w1, (int)h1);
			g2d.setColor(CommonDrawFunctions.scaleColor(skinColors.colorInstrumentPanel1, -0.25));
			g2d.drawRect((int)x1, (int)y1, (int)w1, (int)h1);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			g2d.dispose();				
		}
		return biImage;
	}

	@Override
	public BufferedImage MakeDataServerButtonTop(int w, int h, boolean clicked) {
		// The top variant uses the same image.
		return MakeDataServerButton(w, h, clicked);
	}
	
	@Override
	public BufferedImage MakeDigitalBar(int w, int h) {
		BufferedImage biImage = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB ); // TYPE_INT_ARGB
		Graphics2D g2d = biImage.createGraphics();
		// Draw frame and center line
		int x = 2;
		int y = 2;
		int wi = w-x*2;
		int he = h-y*2;;
		g2d.setColor(CommonDrawFunctions.scaleColor(skinColors.colorInstrumentPanel1, 0.25));
		g2d.drawRoundRect(x, y, wi, he, 4, 4);
		g2d.setColor(skinColors.colorInstrumentPanel1);
		// Vertical centre line at half the inner width.
		g2d.drawLine((int)(x+wi*0.5), y, (int)(x+wi*0.5), y+he);

		return biImage;
	}

	public void drawStuurautomaatTMQDisplay(Graphics2D g2d, TextDrawManager tdm, int w, int h, double rotation, double cts, double hdg, double rudderpos) {
		// Below 64 pixels in either direction nothing is drawn.
		if (w<64 || h<64)
			return;

		int heightOffset = (int)(0.075*h);
		int cx3 = offset+edge+border+edge;
		int cy3 = offset+edge+border+edge+heightOffset;
		int cw3 = (int)((w-2*offset-2*(offset+edge+border))*0.8-2*edge);
		int ch3 = (int)((w-2*offset-2*(offset+edge+border))*0.885-2*(edge+heightOffset));
		// create a temporary buffered image to draw the compass
		BufferedImage biImageOverlay = new BufferedImage(cw3, (int)(ch3*0.9), BufferedImage.TYPE_INT_ARGB);
		Graphics2D g2dOverlay = biImageOverlay.createGraphics();
		try {
			g2dOverlay.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
			g2dOverlay.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);

			if (Double.isNaN(hdg))
				hdg = 0.0;
			float thinLine   = (float)(w/240.0);
			float normalLine = (float)(w/180.0);
			float thickLine  = (float)(w/120.0);

			double centerArcX = cw3*0.5;
			double centerArcY = ch3*0.78;
			int startAngle = 0;
			int endAngle = 180;

			double factor1 = 1.25;
			double factor2 = 1.04;
			double factor3 = 1.01;
			double factor4 = 0.88;
			double factor5 = 0.75;
			FillCenterArc(g2dOverlay, centerArcX, centerArcY, cw3*factor1, cw3*factor1, startAngle, endAngle/2, skinColors.colorGreen);
			FillCenterArc(g2dOverlay, centerArcX, centerArcY, cw3*factor1, cw3*factor1, startAngle+endAngle/2, endAngle/2, skinColors.colorRed);
			// Drawn after the coloured halves, so only the band between factor2 and factor1 keeps
			// green and red.
			FillCenterArc(g2dOverlay, centerArcX, centerArcY, cw3*factor2, cw3*factor2, 0, 360, skinColors.colorInstrumentBackground1);

			DrawCenterArc(g2dOverlay, centerArcX, centerArcY, cw3*factor1, cw3*factor1, startAngle, endAngle, skinColors.colorAnalogLines, normalLine);
			DrawCenterArc(g2dOverlay, centerArcX, centerArcY, cw3*factor5, cw3*factor5, startAngle, endAngle, skinColors.colorAnalogLines, thinLine);

			// draw compass lines and cardinals

			tdm.setAlignment(TextDrawManager.ALIGNMENT_CENTER);

			// Java's % keeps the sign of the dividend, so a heading below -90 gives a negative
			// result here, which the next line brings back into 0..360.
			double dHeadingAtDisplayAngle0 = ((hdg+90.0)%360.0);
			if (dHeadingAtDisplayAngle0<0)
				dHeadingAtDisplayAngle0 += 360;
			// Rounds to whole degrees; the added 0.005 makes values from x.495 upward round up as
			// well.
			int iHeadingAtDisplayAngle0 = (int)Math.round(dHeadingAtDisplayAngle0+0.005);
			// Steps up to the next multiple of 10 and is never 0: at 130 it gives 10, so the first
			// tick then falls at i2 = 10, not 0.
			int iDifference2Modulo10Hdg = 10 - (iHeadingAtDisplayAngle0%10);
			// Heading shown at the left end of the arc. Example hdg = 45: display angle 0 is 135,
			// difference 5, start (135+5+180)%360 = 320, so i2 = 5 shows 320, i2 = 85 shows 40,
			// and 45 falls at i2 = 90, the top.
			int startHeading = (iHeadingAtDisplayAngle0+iDifference2Modulo10Hdg+180)%360;

			double factorCTS1 = 0.99*factor2;
			double factorCTS2 = 1.02*factor5;
			// Only i == 0 sets an angle; for any other i, dAngle stays NaN and nothing is drawn.
			for (int i=0; i<2; i++) {
				double dAngle = Double.NaN;
				switch (i) {
				case 0:
					// CTS
					dAngle = Math.round(cts);
					g2dOverlay.setColor(skinColors.colorAnalogNeedle);
					break;
				}
				if (!Double.isNaN(dAngle)) {
					// correct for the rotation
					dAngle = (dAngle+360.0-iHeadingAtDisplayAngle0+180.0)%360.0;

					g2dOverlay.setStroke(new BasicStroke(thickLine));
					double cos = Math.cos(Math.toRadians(dAngle-180));
					double sin = Math.sin(Math.toRadians(dAngle-180));
					int x1 = (int)(centerArcX+cw3/2*factorCTS1*cos);
					int y1 = (int)(centerArcY+cw3/2*factorCTS1*sin);
					int x2 = (int)(centerArcX+cw3/2*factorCTS2*cos);
					int y2 = (int)(centerArcY+cw3/2*factorCTS2*sin);
					g2dOverlay.drawLine(x1, y1, x2, y2);
				}
			}

			int hdg2 = startHeading;
			int i2 = iDifference2Modulo10Hdg;
			// i2 runs over the full circle, but anything below the arc centre is painted over by
			// the bottom border fill further down.
			while (i2<=360) {
				if (hdg2>=360)
					hdg2-=360;
				// i2 = 90 gives sin = -1, which is straight up because screen y grows downward,
				// and i2 = 180 is the right end.
				double cos = Math.cos(Math.toRadians(i2-180)); // rotate 0: at N, to the left 
				double sin = Math.sin(Math.toRadians(i2-180));
				int x1 = (int)(centerArcX+cw3/2*(factor1*0.99)*cos);
				int y1 = (int)(centerArcY+cw3/2*(factor1*0.99)*sin);
				int x2 = (int)(centerArcX+cw3/2*(factor2*1.01)*cos);
				int y2 = (int)(centerArcY+cw3/2*(factor2*1.01)*sin);
				// Text
				int x3 = (int)(centerArcX+cw3/2*(factor3)*cos);
				int y3 = (int)(centerArcY+cw3/2*(factor3)*sin);
				int x4 = (int)(centerArcX+cw3/2*factor4*cos);
				int y4 = (int)(centerArcY+cw3/2*factor4*sin);
				// Every 30 degrees gets a long tick and a label, other multiples of 10 get a short
				// tick.
				if ((hdg2)%30==0) {
					g2dOverlay.setStroke(new BasicStroke(thickLine));
					g2dOverlay.setColor(skinColors.colorAnalogLines);
					g2dOverlay.drawLine(x1, y1, x3, y3);
					// draw number
					String s = "";
					if (hdg2==0)
						s = "N";
					else if (hdg2==90)
						s = "E";
					else if (hdg2==180)
						s = "S";
					else if (hdg2==270)
						s = "W";
					else 
						s = hdg2+"";
					// fade out towards the ends of the arc
					float alpha = (float)Math.min(1.0, 3-(Math.abs(i2-90)/30.0));
					// alpha is 1 for i2 from 30 to 150 and falls to about 0.17 at i2 = 5 or 175.
					g2dOverlay.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, alpha));
					tdm.setColor(skinColors.colorDigitText);
					tdm.drawTextOnlyAscentOnSpot(g2dOverlay, s, (int)(ch3*0.06), x4, y4, 0.0);
					// Back to opaque so later ticks and the rudder scale are not faded.
					g2dOverlay.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 1.0f));
				} else {
					g2dOverlay.setStroke(new BasicStroke(normalLine));
					g2dOverlay.setColor(skinColors.colorAnalogLines);
					g2dOverlay.drawLine(x1, y1, x2, y2);
				}
				i2+=10;
				hdg2+=10;
			}

			// paint bottom border
			g2dOverlay.setColor(skinColors.colorInstrumentBackground1);
			// Hides the lower half of the full circle and of the ticks drawn for i2 above 180.
			g2dOverlay.fillRect(0, (int)centerArcY, biImageOverlay.getWidth(), (int)(biImageOverlay.getHeight()-centerArcY));

			// draw rudder position

			double rudderStartHeight1 = ch3*0.78;
			double rudderPartHeight   = ch3*0.03;
			double rudderStartHeight2 = ch3*0.87;
			double rudderTextStartHeight = ch3*0.84+1;

			// cw3/80 pixels per degree, so plus or minus 40 spans the full width. Example cw3 =
			// 400, rudderpos = 20: 5*20+200 = 300.
			double theX = cw3/80.0*rudderpos+cw3/2;
			if (rudderpos>0) {
				// stuurboord, GROEN
				g2dOverlay.setColor(skinColors.colorGreen);
				g2dOverlay.fillRect(cw3/2, (int)rudderStartHeight1, (int)(theX-cw3/2.0), ch3+1);
			} else if (rudderpos<0) {
				// bakboord, ROOD
				g2dOverlay.setColor(skinColors.colorRed);
				// The +1 makes the bar reach the centre pixel.
				g2dOverlay.fillRect((int)theX, (int)rudderStartHeight1, (int)(cw3/2.0-theX)+1, ch3+1);
			}
			g2dOverlay.setColor(skinColors.colorAnalogLines);
			g2dOverlay.setStroke(new BasicStroke(normalLine));
			g2dOverlay.drawLine(0, (int)rudderStartHeight1, cw3, (int)rudderStartHeight1);
			g2dOverlay.setStroke(new BasicStroke(thinLine));
			// Ticks and labels from -30 to 30; labels show the absolute value, so port and
			// starboard read alike.
			for (int i=-30; i<=30; i+=10) {
				theX = cw3/80.0*i+cw3/2;
				g2dOverlay.setColor(skinColors.colorAnalogLines);
				g2dOverlay.drawLine((int)theX, (int)rudderStartHeight1, (int)theX, (int)(rudderStartHeight1+rudderPartHeight));
				g2dOverlay.drawLine((int)theX, (int)rudderStartHeight2, (int)theX, (int)(rudderStartHeight2+rudderPartHeight)); // bottom
				tdm.setColor(skinColors.colorDigitText);
				tdm.drawTextOnlyAscentOnSpot(g2dOverlay, Math.abs(i)+"", (int)(cw3*0.04), (int)theX, (int)rudderTextStartHeight, 0.0);
			}

			// draw to destination buffereImage
			g2d.drawImage(biImageOverlay, null, cx3, (int)(cy3+0.1*ch3)+1);
			// force release buffered contents
			biImageOverlay.flush();
			// The overlay is only used inside this call.
			biImageOverlay = null;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			g2dOverlay.dispose();				
		}
	}

	@Override
	public BufferedImage drawDigitalBackgroundWhisperPower2(TextDrawManager tdm, int id, int w, int h, boolean iameps, EnergyLayout el, boolean bCompactShunt, int iBattsIn) {
		// Never smaller than 8. Example h = 600: size 15, offset 12.
		int txtSize = (int)Math.max(8, 0.025*h);
		int txtOffset = (int)(0.8*txtSize);

		BufferedImage biImage = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB ); // TYPE_INT_ARGB
		Graphics2D g2d = biImage.createGraphics();
		try {
			// The returned object replaces g2d, and that is the one disposed in finally.
			g2d = CommonDrawFunctions.setRenderingHints(g2d);

			BufferedImage combiImage = KlokkenBuffer.getInstance().getIcon("icon-omvormer-whisperpower.png", (int)el.sizeCombi, skinColors.colorSliderBack);
			BufferedImage shuntImage = KlokkenBuffer.getInstance().getIcon("icon-battery1.png", (int)el.sizeShunt, skinColors.colorSliderBack);

			g2d.drawImage(combiImage, null, (int)el.xCombiImage, (int)el.yCombiImage);
			g2d.drawImage(shuntImage, null, (int)el.xShuntImage, (int)el.yShuntImage);

			BufferedImage acOutIcon = KlokkenBuffer.getInstance().getIcon("icon-plug.png", (int)el.iconSize, skinColors.colorSliderFront1);
			g2d.drawImage(acOutIcon, null, (int)(el.xACOut+0.25*el.wACOut-el.iconSize/2.0), (int)(el.yACOut+0.5*el.hACOut-el.iconSize/2.0));

			// draw boxes
			g2d.setStroke(STROKE_10_SQUARE);
			g2d.setColor(skinColors.colorKaderLine2);
			// drawRect covers width+1 pixels, so -1 keeps the outline inside the box.
			g2d.drawRect(el.xACIn, el.yACIn, el.wACIn-1, el.hACIn-1);
			g2d.drawRect(el.xACOut, el.yACOut, el.wACOut-1, el.hACOut-1);
			// The generator box and its title appear only when iameps is set.
			if (iameps) {
				g2d.drawRect(el.rectGenAutoStart.x, el.rectGenAutoStart.y, el.rectGenAutoStart.width-1, el.rectGenAutoStart.height-1);
			}
			g2d.drawRect(el.xCurLim, el.yCurLim, el.wCurLim-1, el.hCurLim-1);
			g2d.drawRect(el.xSystem, el.ySystem, el.wSystem-1, el.hSystem-1);
			// In compact mode the battery box, title and icons are all left out.
			if (!bCompactShunt) {
				g2d.drawRect(el.xShunt, el.yShunt, el.wShunt-1, el.hShunt-1);
			}
			// box titles
			tdm.setAlignment(TextDrawManager.ALIGNMENT_LEFT);
			tdm.setColor(skinColors.colorDigitText);
			// Titles sit txtOffset above each box's top edge.
			tdm.drawTextOnSpot(g2d, LanguageManager.getInstance().getLanguage().getLabelsNavigatie().getString("lblACIn"), txtSize, el.xACIn, el.yACIn-txtOffset, 0.0);
			tdm.drawTextOnSpot(g2d, LanguageManager.getInstance().getLanguage().getLabelsNavigatie().getString("lblACOut"), txtSize, el.xACOut, el.yACOut-txtOffset, 0.0);
			if (iameps) {
				tdm.drawTextOnSpot(g2d, "Generator Auto Start", txtSize, el.rectGenAutoStart.x, el.rectGenAutoStart.y-txtOffset, 0.0);
			}
			tdm.drawTextOnSpot(g2d, "Current Limit", txtSize, el.xCurLim, el.yCurLim-txtOffset, 0.0);
			tdm.drawTextOnSpot(g2d, LanguageManager.getInstance().getLanguage().getLabelsNavigatie().getString("lblSystemState"), txtSize, el.xSystem, el.ySystem-txtOffset, 0.0);
			if (!bCompactShunt) {
				tdm.drawTextOnSpot(g2d, LanguageManager.getInstance().getLanguage().getLabelsNavigatie().getString("lblBattery"), txtSize, el.xShunt, el.yShunt-txtOffset, 0.0);

				BufferedImage shuntIcon = KlokkenBuffer.getInstance().getIcon("icon-battery2.png", (int)el.iconSize, skinColors.colorSliderFront1);
				g2d.drawImage(shuntIcon, null, (int)(el.xShunt+0.15*el.wShunt-el.iconSize/2.0), (int)(el.yShunt+0.5*el.hShunt-el.iconSize/2.0));

				BufferedImage chargeIcon = KlokkenBuffer.getInstance().getIcon("icon-batterypercentage1.png", (int)el.chargeIconSize, skinColors.colorTitleText1);
				BufferedImage timeRemainingIcon = KlokkenBuffer.getInstance().getIcon("icon-timeremaining1.png", (int)el.timeIconSize, skinColors.colorTitleText1);
				g2d.drawImage(chargeIcon, null, (int)(el.xShunt+0.63*el.wShunt-el.chargeIconSize/2.0), (int)(el.yShunt+0.34*el.hShunt-el.chargeIconSize/2.0));

				g2d.drawImage(timeRemainingIcon, null, (int)(el.xShunt+0.63*el.wShunt-el.timeIconSize/2.0), (int)(el.yShunt+0.69*el.hShunt-el.timeIconSize/2.0));
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			g2d.dispose();				
		}
		return biImage;
	}

/*
 * Skin draw functions for the energy screens. Every method takes its colours from skinColors, so a
 * skin change restyles icons, text and LEDs without touching the layout.
 */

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
		tdm.setAlignment(TextDrawManager.ALIGNMENT_RIGHT);
		tdm.setFormatter(TextDrawManager.FORMAT_NODECIMALS);
		tdm.drawTextAscentOnly(g2d, tdm.number2Text(cid.acInVoltage) + " V", (int) (el.xACIn + 0.445*el.wACIn), (int) (el.yACIn + 0.22*el.hACIn), (int) (0.5 * el.wACIn), (int) (0.22 * el.hACIn));
		tdm.setFormatter(TextDrawManager.FORMAT_1DECIMAL);
		tdm.drawTextAscentOnly(g2d, tdm.number2Text(cid.acInCurrent) + " A", (int) (el.xACIn + 0.445*el.wACIn), (int) (el.yACIn + 0.58*el.hACIn), (int) (0.5 * el.wACIn), (int) (0.22 * el.hACIn));
		
		tdm.setFormatter(TextDrawManager.FORMAT_NODECIMALS);
		tdm.drawTextAscentOnly(g2d, tdm.number2Text(cid.acOutVoltage) + " V", (int) (el.xACOut + 0.445*el.wACOut), (int) (el.yACOut + 0.22*el.hACOut), (int) (0.5 * el.wACOut), (int) (0.22 * el.hACOut));
		tdm.setFormatter(TextDrawManager.FORMAT_1DECIMAL);
		tdm.drawTextAscentOnly(g2d, tdm.number2Text(cid.acOutCurrent) + " A", (int) (el.xACOut + 0.445*el.wACOut), (int) (el.yACOut + 0.58*el.hACOut), (int) (0.5 * el.wACOut), (int) (0.22 * el.hACOut));

		// In simple mode the battery texts are skipped, but the battery LED row below is still
		// drawn.
		if (!bSimpleMode) {
			tdm.setFormatter(TextDrawManager.FORMAT_1DECIMAL);
			tdm.drawTextAscentOnly(g2d, tdm.number2Text(cid.batteryVoltage) + " V", (int) (el.xShunt + 0.26*el.wShunt), (int) (el.yShunt + 0.22*el.hShunt), (int) (0.3 * el.wShunt), (int) (0.22 * el.hShunt));
			tdm.drawTextAscentOnly(g2d, tdm.number2Text(cid.batteryCurrent) + " A", (int) (el.xShunt + 0.26*el.wShunt), (int) (el.yShunt + 0.58*el.hShunt), (int) (0.3 * el.wShunt), (int) (0.22 * el.hShunt));
			// In full mode the caller gets tdm back with alignment 0 and formatter 0. In simple
			// mode it gets alignment 2 and formatter 1.
			tdm.setAlignment(TextDrawManager.ALIGNMENT_LEFT);
			tdm.setFormatter(TextDrawManager.FORMAT_NODECIMALS);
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

			
			tdm.setAlignment(TextDrawManager.ALIGNMENT_LEFT);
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
		BufferedImage	chargeOnlyIcon = KlokkenBuffer.getInstance().getIcon("icon-interval.png", iconSize, cAuto);
		g2d.drawImage(chargeOnlyIcon,null , (int) x + 0*iconSize, (int) y);
		
		Color cOff  =	(pressed==0)?skinColors.colorMenuFrontPressed1:skinColors.colorMenuFrontReleased1;
		BufferedImage	offIcon = KlokkenBuffer.getInstance().getIcon("button-off.png", iconSize, cOff);
		g2d.drawImage(offIcon,null , (int) x + 1*iconSize, (int) y);
	
		Color cOn  =	(pressed==1)?skinColors.colorMenuFrontPressed1:skinColors.colorMenuFrontReleased1;
		BufferedImage	onIcon = KlokkenBuffer.getInstance().getIcon("button-on.png", iconSize, cOn);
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

/*
 * Skin drawing for the digital data-screen widgets. Every position and text height is a fraction
 * of the display rectangle returned by getXDisplay, getYDisplay, getWDisplay and
 * getHDisplayNoBottomOffset, so layouts scale with the widget size.
 */

    /**
     * Draws the live genset values over the background from the matching background method. When
     * bDraw4Dataserver is true, only the colour is set and nothing is drawn.
     */
    @Override
    public void drawDigitalValueWhisperPowerGenset(Graphics2D g2d, TextDrawManager tdm, GensetData genData, int id, 
                                                   int _w, int _h, boolean bDraw4Dataserver, int device, boolean bSingleLine) 
    {
        double xDisplay = getXDisplay(_w, _h);
        double yDisplay = getYDisplay(_w, _h);
        double wDisplay = getWDisplay(_w, _h);
        double hDisplay = getHDisplayNoBottomOffset(_w, _h);

        tdm.setColor(skinColors.colorDigitText);
        // With hDisplay 200 these give text 12, unit 16 and value 20 pixels.
        int textHeightText  = (int) (0.06*hDisplay);
        int textHeightUnit  = (int) (0.08*hDisplay);
        int textHeightValue = (int) (0.10*hDisplay);   

        int textHeightText2  = (int) (0.06*hDisplay);
        int textHeightValue2 = (int) (0.08*hDisplay);   
        int textHeightUnit2  = textHeightText2;
        
        if(!bDraw4Dataserver){

            if(!bSingleLine){
                double xOffsetText  = 0.02*wDisplay;
                double xOffsetUnit  = 0.40*wDisplay;
                // Rows are 0.18 of hDisplay apart, so with hDisplay 200 they sit at 20, 56, 92 and
                // 128 below yDisplay.
                double yOffsetLine1 = 0.10*hDisplay;
                double yOffsetLine2 = 0.28*hDisplay;
                double yOffsetLine3 = 0.46*hDisplay;
                double yOffsetLine4 = 0.64*hDisplay;

                // Labels are drawn left-aligned. This alignment is set only in multi-line mode; in
                // single-line mode the labels use whatever alignment tdm already holds.
                tdm.setAlignment(TextDrawManager.ALIGNMENT_LEFT);
                tdm.drawTextOnlyAscentOnSpot(g2d, "Voltage",   textHeightText, (int) (xDisplay + 1.0*xOffsetText), (int) (yDisplay + yOffsetLine1), 0.0);
                tdm.drawTextOnlyAscentOnSpot(g2d, "V",         textHeightUnit, (int) (xDisplay + 1.0*xOffsetUnit), (int) (yDisplay + yOffsetLine1), 0.0);
                tdm.drawTextOnlyAscentOnSpot(g2d, "Current",   textHeightText, (int) (xDisplay + 1.0*xOffsetText), (int) (yDisplay + yOffsetLine2), 0.0);
                tdm.drawTextOnlyAscentOnSpot(g2d, "A",         textHeightUnit, (int) (xDisplay + 1.0*xOffsetUnit), (int) (yDisplay + yOffsetLine2), 0.0);         
                tdm.drawTextOnlyAscentOnSpot(g2d, "Power",     textHeightText, (int) (xDisplay + 1.0*xOffsetText), (int) (yDisplay + yOffsetLine3), 0.0);
                tdm.drawTextOnlyAscentOnSpot(g2d, "kVA",       textHeightUnit, (int) (xDisplay + 1.0*xOffsetUnit), (int) (yDisplay + yOffsetLine3), 0.0);         
                tdm.drawTextOnlyAscentOnSpot(g2d, "Frequency", textHeightText, (int) (xDisplay + 1.0*xOffsetText), (int) (yDisplay + yOffsetLine4), 0.0);
                tdm.drawTextOnlyAscentOnSpot(g2d, "Hz",        textHeightUnit, (int) (xDisplay + 1.0*xOffsetUnit), (int) (yDisplay + yOffsetLine4), 0.0);         
            }

            if(bSingleLine){
                tdm.drawTextOnlyAscentOnSpot(g2d, "Battery", textHeightText, (int) (xDisplay + 0.26*wDisplay), (int) (yDisplay + 0.64*hDisplay), 0.0);
                tdm.drawTextOnlyAscentOnSpot(g2d, "V",       textHeightUnit, (int) (xDisplay + 0.84*wDisplay), (int) (yDisplay + 0.64*hDisplay), 0.0);            
            } else {
                tdm.drawTextOnlyAscentOnSpot(g2d, "Battery", textHeightText, (int) (xDisplay + 0.64*wDisplay), (int) (yDisplay + 0.64*hDisplay), 0.0);
                tdm.drawTextOnlyAscentOnSpot(g2d, "V",       textHeightUnit, (int) (xDisplay + 0.94*wDisplay), (int) (yDisplay + 0.64*hDisplay), 0.0);   
            }
            tdm.drawTextOnlyAscentOnSpot(g2d, "Run time",  textHeightText2, (int) (xDisplay + 0.02*wDisplay), (int) (yDisplay + 0.83*hDisplay), 0.0);
            tdm.drawTextOnlyAscentOnSpot(g2d, "maintenance", textHeightText2, (int) (xDisplay + 0.26*wDisplay), (int) (yDisplay + 0.83*hDisplay), 0.0);
            tdm.drawTextOnlyAscentOnSpot(g2d, "historical",  textHeightText2, (int) (xDisplay + 0.26*wDisplay), (int) (yDisplay + 0.96*hDisplay), 0.0);
            tdm.drawTextOnlyAscentOnSpot(g2d, "hh:mm",  textHeightUnit2, (int) (xDisplay + 0.84*wDisplay), (int) (yDisplay + 0.83*hDisplay), 0.0);
            tdm.drawTextOnlyAscentOnSpot(g2d, "hh:mm",  textHeightUnit2, (int) (xDisplay + 0.84*wDisplay), (int) (yDisplay + 0.96*hDisplay), 0.0);

            if(!bSingleLine){
                // Values are right-aligned with their right edge at 0.39, just left of the unit
                // column at 0.40. The same row offsets as the labels keep each value level with
                // its label.
                tdm.setAlignment(TextDrawManager.ALIGNMENT_RIGHT);
                tdm.setFormatter(TextDrawManager.FORMAT_1DECIMAL);
                tdm.drawTextOnlyAscentOnSpot(g2d, tdm.number2Text(genData.get_Uac()), textHeightValue, (int) (xDisplay + 0.39*wDisplay), (int) (yDisplay + 0.10*hDisplay), 0.0);
                tdm.drawTextOnlyAscentOnSpot(g2d, tdm.number2Text(genData.get_Iac()), textHeightValue, (int) (xDisplay + 0.39*wDisplay), (int) (yDisplay + 0.28*hDisplay), 0.0);
                tdm.drawTextOnlyAscentOnSpot(g2d, tdm.number2Text(genData.get_kVA()), textHeightValue, (int) (xDisplay + 0.39*wDisplay), (int) (yDisplay + 0.46*hDisplay), 0.0);
                // Frequency uses formatter 0 while the other three values use formatter 1. The
                // formatter stays set on tdm, so it must be switched back before the next value.
                tdm.setFormatter(TextDrawManager.FORMAT_NODECIMALS);
                tdm.drawTextOnlyAscentOnSpot(g2d, tdm.number2Text(genData.get_Fac()), textHeightValue, (int) (xDisplay + 0.39*wDisplay), (int) (yDisplay + 0.64*hDisplay), 0.0);
            }
            // This must be set again here, because in single-line mode the block above did not run
            // and tdm still holds the earlier state.
            tdm.setAlignment(TextDrawManager.ALIGNMENT_RIGHT);
            tdm.setFormatter(TextDrawManager.FORMAT_1DECIMAL);
            if(bSingleLine){
                tdm.drawTextOnlyAscentOnSpot(g2d, tdm.number2Text(genData.get_Udc()), textHeightValue, (int) (xDisplay + 0.81*wDisplay), (int) (yDisplay + 0.64*hDisplay), 0.0);
            } else {
                tdm.drawTextOnlyAscentOnSpot(g2d, tdm.number2Text(genData.get_Udc()), textHeightValue, (int) (xDisplay + 0.93*wDisplay), (int) (yDisplay + 0.64*hDisplay), 0.0);   
            }
            tdm.setAlignment(TextDrawManager.ALIGNMENT_RIGHT);
            // Run times are drawn as returned strings, with no number2Text formatting.
            tdm.drawTextOnlyAscentOnSpot(g2d, genData.get_RunTimeAfterMaintenance(), textHeightValue2, (int) (xDisplay + 0.81*wDisplay), (int) (yDisplay + 0.83*hDisplay), 0.0);
            tdm.drawTextOnlyAscentOnSpot(g2d, genData.get_RunTimeHistorical(), textHeightValue2, (int) (xDisplay + 0.81*wDisplay), (int) (yDisplay + 0.96*hDisplay), 0.0);       
        }
    }

    /**
     * Builds the static background image: a genset icon 0.74*hDisplay tall and a battery icon
     * 0.16*hDisplay tall.
     */
    @Override
    public BufferedImage drawDigitalBackgroundTypeSeaRecoveryAquaMatic(int id, int w, int h, double borderFactor, double randFactor, 
                                                                int offset_type, boolean bSingleLine)
    {   
        BufferedImage biImage = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);    
        Graphics2D g2d = biImage.createGraphics();     

        try{
            g2d = CommonDrawFunctions.setRenderingHints(g2d);

            double xDisplay = getXDisplay(w, h);
            double yDisplay = getYDisplay(w, h);
            double wDisplay = getWDisplay(w, h);
            double hDisplay = getHDisplayNoBottomOffset(w, h);

            BufferedImage biGenset   = KlokkenBuffer.getInstance().getIcon("icon-generator-whisperpower.png", (int) (0.74*hDisplay), skinColors.colorSliderBack);
            BufferedImage biBattery = KlokkenBuffer.getInstance().getIcon("icon-battery2.png", (int) (0.16*hDisplay), skinColors.colorSliderFront1);

            if(bSingleLine){            
                // The icon's left edge is moved back by half of the requested 0.74*hDisplay size,
                // which centres it when the icon comes back that wide. It starts 0.10*hDisplay
                // above yDisplay.
                g2d.drawImage(biGenset,  null, (int) (xDisplay + 0.5*wDisplay - 0.5*(0.74*hDisplay)), (int) (yDisplay + -0.10*hDisplay));
                g2d.drawImage(biBattery, null, (int) (xDisplay + 0.10*wDisplay), (int) (yDisplay +  0.56*hDisplay));
            } else { 
                g2d.drawImage(biGenset,   null, (int) (xDisplay + 0.57*wDisplay), (int) (yDisplay + -0.10*hDisplay));
                g2d.drawImage(biBattery,  null, (int) (xDisplay + 0.54*wDisplay),  (int) (yDisplay + 0.56*hDisplay));
            }


        }
        catch(Exception e){ 
            e.printStackTrace();
        }finally {
            // the image is always returned, even when drawing failed
            g2d.dispose();
            return biImage; 
        }
    }

    /**
     * Same layout as the genset value method, but every field shows the fixed sample value instead
     * of live data.
     */
    @Override
    public void drawDigitalValueSeaRecoveryAquaMatic(Graphics2D g2d, TextDrawManager tdm, int id, int _w, int _h, 
                                                        boolean bDraw4Dataserver, int device, boolean bSingleLine) 
    {
        double xDisplay = getXDisplay(_w, _h);
        double yDisplay = getYDisplay(_w, _h);
        double wDisplay = getWDisplay(_w, _h);
        double hDisplay = getHDisplayNoBottomOffset(_w, _h);

        tdm.setColor(skinColors.colorDigitText);
        int textHeightText  = (int) (0.06*hDisplay);
        int textHeightUnit  = (int) (0.08*hDisplay);
        int textHeightValue = (int) (0.10*hDisplay);   

        int textHeightText2  = (int) (0.06*hDisplay);
        int textHeightValue2 = (int) (0.08*hDisplay);   
        int textHeightUnit2  = textHeightText2;
        
        if(!bDraw4Dataserver){

            if(!bSingleLine){
                double xOffsetText  = 0.02*wDisplay;
                double xOffsetUnit  = 0.40*wDisplay;
                double yOffsetLine1 = 0.10*hDisplay;
                double yOffsetLine2 = 0.28*hDisplay;
                double yOffsetLine3 = 0.46*hDisplay;
                double yOffsetLine4 = 0.64*hDisplay;

                tdm.setAlignment(TextDrawManager.ALIGNMENT_LEFT);
                tdm.drawTextOnlyAscentOnSpot(g2d, "Voltage",   textHeightText, (int) (xDisplay + 1.0*xOffsetText), (int) (yDisplay + yOffsetLine1), 0.0);
                tdm.drawTextOnlyAscentOnSpot(g2d, "V",         textHeightUnit, (int) (xDisplay + 1.0*xOffsetUnit), (int) (yDisplay + yOffsetLine1), 0.0);
                tdm.drawTextOnlyAscentOnSpot(g2d, "Current",   textHeightText, (int) (xDisplay + 1.0*xOffsetText), (int) (yDisplay + yOffsetLine2), 0.0);
                tdm.drawTextOnlyAscentOnSpot(g2d, "A",         textHeightUnit, (int) (xDisplay + 1.0*xOffsetUnit), (int) (yDisplay + yOffsetLine2), 0.0);         
                tdm.drawTextOnlyAscentOnSpot(g2d, "Power",     textHeightText, (int) (xDisplay + 1.0*xOffsetText), (int) (yDisplay + yOffsetLine3), 0.0);
                tdm.drawTextOnlyAscentOnSpot(g2d, "kVA",       textHeightUnit, (int) (xDisplay + 1.0*xOffsetUnit), (int) (yDisplay + yOffsetLine3), 0.0);         
                tdm.drawTextOnlyAscentOnSpot(g2d, "Frequency", textHeightText, (int) (xDisplay + 1.0*xOffsetText), (int) (yDisplay + yOffsetLine4), 0.0);
                tdm.drawTextOnlyAscentOnSpot(g2d, "Hz",        textHeightUnit, (int) (xDisplay + 1.0*xOffsetUnit), (int) (yDisplay + yOffsetLine4), 0.0);         
            }

            if(bSingleLine){
                tdm.drawTextOnlyAscentOnSpot(g2d, "Battery", textHeightText, (int) (xDisplay + 0.26*wDisplay), (int) (yDisplay + 0.64*hDisplay), 0.0);
                tdm.drawTextOnlyAscentOnSpot(g2d, "V",       textHeightUnit, (int) (xDisplay + 0.84*wDisplay), (int) (yDisplay + 0.64*hDisplay), 0.0);            
            } else {
                tdm.drawTextOnlyAscentOnSpot(g2d, "Battery", textHeightText, (int) (xDisplay + 0.64*wDisplay), (int) (yDisplay + 0.64*hDisplay), 0.0);
                tdm.drawTextOnlyAscentOnSpot(g2d, "V",       textHeightUnit, (int) (xDisplay + 0.94*wDisplay), (int) (yDisplay + 0.64*hDisplay), 0.0);   
            }
            tdm.drawTextOnlyAscentOnSpot(g2d, "Run time",  textHeightText2, (int) (xDisplay + 0.02*wDisplay), (int) (yDisplay + 0.83*hDisplay), 0.0);
            tdm.drawTextOnlyAscentOnSpot(g2d, "maintenance", textHeightText2, (int) (xDisplay + 0.26*wDisplay), (int) (yDisplay + 0.83*hDisplay), 0.0);
            tdm.drawTextOnlyAscentOnSpot(g2d, "historical",  textHeightText2, (int) (xDisplay + 0.26*wDisplay), (int) (yDisplay + 0.96*hDisplay), 0.0);
            tdm.drawTextOnlyAscentOnSpot(g2d, "hh:mm",  textHeightUnit2, (int) (xDisplay + 0.84*wDisplay), (int) (yDisplay + 0.83*hDisplay), 0.0);
            tdm.drawTextOnlyAscentOnSpot(g2d, "hh:mm",  textHeightUnit2, (int) (xDisplay + 0.84*wDisplay), (int) (yDisplay + 0.96*hDisplay), 0.0);

            // fixed sample value shown in every field
            double factor = 4.0;
            if(!bSingleLine){                
                tdm.setAlignment(TextDrawManager.ALIGNMENT_RIGHT);
                tdm.setFormatter(TextDrawManager.FORMAT_1DECIMAL);
                tdm.drawTextOnlyAscentOnSpot(g2d, tdm.number2Text(factor), textHeightValue, (int) (xDisplay + 0.39*wDisplay), (int) (yDisplay + 0.10*hDisplay), 0.0);
                tdm.drawTextOnlyAscentOnSpot(g2d, tdm.number2Text(factor), textHeightValue, (int) (xDisplay + 0.39*wDisplay), (int) (yDisplay + 0.28*hDisplay), 0.0);
                tdm.drawTextOnlyAscentOnSpot(g2d, tdm.number2Text(factor), textHeightValue, (int) (xDisplay + 0.39*wDisplay), (int) (yDisplay + 0.46*hDisplay), 0.0);
                tdm.setFormatter(TextDrawManager.FORMAT_NODECIMALS);
                tdm.drawTextOnlyAscentOnSpot(g2d, tdm.number2Text(factor), textHeightValue, (int) (xDisplay + 0.39*wDisplay), (int) (yDisplay + 0.64*hDisplay), 0.0);
            }
            tdm.setAlignment(TextDrawManager.ALIGNMENT_RIGHT);
            tdm.setFormatter(TextDrawManager.FORMAT_1DECIMAL);
            if(bSingleLine){
                tdm.drawTextOnlyAscentOnSpot(g2d, tdm.number2Text(factor), textHeightValue, (int) (xDisplay + 0.81*wDisplay), (int) (yDisplay + 0.64*hDisplay), 0.0);
            } else {
                tdm.drawTextOnlyAscentOnSpot(g2d, tdm.number2Text(factor), textHeightValue, (int) (xDisplay + 0.93*wDisplay), (int) (yDisplay + 0.64*hDisplay), 0.0);   
            }
            tdm.setAlignment(TextDrawManager.ALIGNMENT_RIGHT);
            // The run-time fields take strings, so the sample is given as text here rather than
            // through number2Text.
            tdm.drawTextOnlyAscentOnSpot(g2d, "4", textHeightValue2, (int) (xDisplay + 0.81*wDisplay), (int) (yDisplay + 0.83*hDisplay), 0.0);
            tdm.drawTextOnlyAscentOnSpot(g2d, "4", textHeightValue2, (int) (xDisplay + 0.81*wDisplay), (int) (yDisplay + 0.96*hDisplay), 0.0);       
        }
    }

    /**
     * Insets the text box by 10% on each side, so the text gets 80% of w and h. For example, w 200
     * and x 0 give x 20 and width 160.
     */
    @Override
    public void drawButtonTitle(Graphics2D g2d, boolean pressed, boolean bDoubleTextLines, String dataScreenName, TextDrawManager tdm, 
                                int alignment, int x, int y, int w,  int h, int fontSize, Color overrideColor) 
    {
        double fontOffsetX = 0.10;
        double fontOffsetY = 0.10;
        drawButtonText(g2d, pressed, bDoubleTextLines, dataScreenName, tdm, alignment, 
                       (int) (x+fontOffsetX*w), 
                       (int) (y+fontOffsetY*h), 
                       (int) ((1.0-fontOffsetX-fontOffsetX)*w), 
                       (int) ((1.0-fontOffsetY-fontOffsetY)*h),
                       fontSize, overrideColor); 
    }

    /**
     * title must not be null. An empty title draws nothing.
     */
    @Override
    public void drawButtonText(Graphics2D g2d, boolean pressed, boolean bDoubleTextLines, String title, TextDrawManager tdm, 
                               int alignment, int _x, int _y, int _w, int _h, int fontSize, Color overrideColor)
    {
        // Draw the button text.  
        if(!title.isEmpty()){

            // offset, border and edge are subtracted on every side. With totals of 6 and _w 100,
            // the text width is 88.
            double totalOffset = ((double) offset) + ((double) border) + ((double) edge);
            double neww = ((double) _w) - 2.0*totalOffset;
            double newh = ((double) _h) - 2.0*totalOffset;         

            double x = ((double) _x) + totalOffset;
            double y   = ((double) _y) + (totalOffset + 0.10*newh);
            double y1  = ((double) _y) + (totalOffset + 0.14*newh); 
            double y2 = ((double) _y) + (totalOffset + 0.55*newh);
            double w = neww; 
            double h1Line = 0.80*newh;
            double h2Lines = 0.35*newh;
                        
            tdm.setColor(overrideColor!=null?overrideColor: skinColors.colorTitleText1);
            tdm.setAlignment(alignment);
            int idx1 = -1, idx2 = -1;
            // Two lines are used only when requested and the title has a space. A height of
            // exactly 8 always draws on one line.
            boolean bDoNotdoubleLine = (bDoubleTextLines==false) || !(title.contains(" ")) || _h == 8;
            if(bDoNotdoubleLine){
                // fontSize 0 lets tdm fit the text into the inset box. Otherwise the given size is
                // drawn at a point.
                if(fontSize==0){
                    tdm.drawTextAscentOnly(g2d, title, (int) x, (int) y, (int) w, (int) h1Line);
                }else{
                    if(alignment == 1){
                        // For alignment 1 the anchor is the centre of the whole box (using integer
                        // _w/2). For alignment 2 it is the right edge less the inset. Alignment 0
                        // keeps the inset x.
                        x =  _x+(_w/2);
                    } else if(alignment == 2){
                        x = _x + (_w-totalOffset);
                    } 
                    // The vertical anchor comes from the full height _h, not the inset height.
                    y = _y + 0.49*_h ;
                    tdm.drawTextOnSpot(g2d, title, fontSize, (int) x, (int) y, 0.0);
                }
            } else {  
                String line1 = "";
                String line2 = "";
                int half = title.length()/2;
                // Returns -1 when the first half has no space.
                idx1 = title.substring(0, half).lastIndexOf(' ');    //last space in the first half of the string
                idx2 = title.indexOf(' ', half);    //first space from the middle of the string on

                // split at whichever space lies nearer to the middle
                if(idx2==-1 || (((half-idx1) < (idx2-half)))){
                    line1 = title.substring(0, idx1).trim();
                    // The substring starts at the space itself, and trim removes it.
                    line2 = title.substring(idx1).trim();
                } else {
                    line1 = title.substring(0, idx2).trim();
                    line2 = title.substring(idx2).trim();
                }

                if(fontSize==0){
                    tdm.drawDoubleTextAscentOnly(g2d, line1, line2, alignment, (int) x, (int) y1, (int) y2, (int) w, (int) h2Lines );
                }else{
                    if(alignment == 1){
                        x =  _x+(_w/2);
                    } else if(alignment == 2){
                        x = _x + (_w-totalOffset);
                    } 
                    // Fixed-size lines are placed at 32% and 72% of the inset height, in place of
                    // y1 and y2 computed for the fitted case.
                    y1 = _y + (totalOffset + 0.32*newh);
                    y2 = _y + (totalOffset + 0.72*newh);
                    tdm.drawTextOnlyAscentOnSpot(g2d, line1, fontSize, (int) x, (int) y1, 0.0);
                    tdm.drawTextOnlyAscentOnSpot(g2d, line2, fontSize, (int) x, (int) y2, 0.0);
                }
            }
        }
    }
  
    /**
     * Returns a fully transparent w by h image, since a new TYPE_INT_ARGB image has all pixels
     * transparent. It prints a notice to stderr on each call.
     */
    @Override
    public BufferedImage drawDigitalBackgroundWPDemo_SingleLine(int id, int w, int h, int iDataServer) {
        System.err.println("Not supported yet.");
        return new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
    }

    @Override
    public BufferedImage drawDigitalBackgroundWPDemo_ACSystem(int id, int w, int h, int iDataServer) {
        System.err.println("Not supported yet.");
        return new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
    }

    @Override
    public BufferedImage drawDigitalBackgroundWPDemo_DCSystem(int id, int w, int h, int iDataServer) {
        System.err.println("Not supported yet.");
        return new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
    }

/*
 * Each draw method returns a new w by h ARGB image, even when drawing failed part way.
 */

	@Override
	public BufferedImage drawBackgroundWebastoControl(int _w, int _h, boolean bUseFanSpeed,
			int eberspacher, boolean bDrawOnOffButton, TextDrawManager tdm, boolean bShowLogo,
			String title) {
		// Codes 0, 1, 2 and 6 count as non-heaters. Any other value, negative ones included, takes
		// the heater layout. Only the combination with bUseFanSpeed moves the logo and title.
		boolean notHeater = (eberspacher == 0 || eberspacher == 1 || eberspacher == 2 || eberspacher == 6);

		double xDisplay = getXDisplay(_w, _h);
		double yDisplay = getYDisplayNoOffsets(_w, _h);
		double wDisplay = getWDisplay(_w, _h);
		double hDisplay = getHDisplayNoOffsets(_w, _h);

		int lineThickness = 1;
		// Sign thickness scales with height, for example 4.0 px for hDisplay 200.
		float signThickness = (float) (0.02 * hDisplay);

		// draw the background in memory
		BufferedImage biImage = new BufferedImage(_w, _h, BufferedImage.TYPE_INT_ARGB);
		Graphics2D g2d = biImage.createGraphics();

		try {
			// set antialiasing
			g2d = CommonDrawFunctions.setRenderingHints(g2d);

			g2d.setColor(CommonDrawFunctions.smartScaleColor(skinColors.colorInstrumentBackground1,
					0.45));
			g2d.setStroke(new BasicStroke(lineThickness, BasicStroke.CAP_BUTT, BasicStroke.JOIN_BEVEL));

			// vertical position of lines.
			int line1Y = (int) (0.43 * hDisplay) - 1;
			int line2Y = (int) (0.57 * hDisplay) - 1;
			int line3Y = (int) (0.74 * hDisplay) - 1;

			// With the on/off button, the upper two lines are split into 2%..40% and 60%..98% of
			// the width, leaving the middle free. The third line always spans 8%..92%.
			if (bDrawOnOffButton) {
				int line1X = (int) (0.02 * wDisplay);
				int line2X = (int) (0.02 * wDisplay);
				int line3X = (int) (0.08 * wDisplay);
				int line4X = (int) (0.60 * wDisplay);
				int line5X = (int) (0.60 * wDisplay);
				int line1X2 = (int) (0.40 * wDisplay) - 1;
				int line2X2 = (int) (0.40 * wDisplay) - 1;
				int line3X2 = (int) (0.92 * wDisplay);
				int line4X2 = (int) (0.98 * wDisplay);
				int line5X2 = (int) (0.98 * wDisplay);

				g2d.drawLine((int) xDisplay + line1X, (int) yDisplay + line1Y, (int) xDisplay
						+ line1X2, (int) yDisplay + line1Y);
				g2d.drawLine((int) xDisplay + line2X, (int) yDisplay + line2Y, (int) xDisplay
						+ line2X2, (int) yDisplay + line2Y);
				g2d.drawLine((int) xDisplay + line4X, (int) yDisplay + line1Y, (int) xDisplay
						+ line4X2, (int) yDisplay + line1Y);
				g2d.drawLine((int) xDisplay + line5X, (int) yDisplay + line2Y, (int) xDisplay
						+ line5X2, (int) yDisplay + line2Y);
				g2d.drawLine((int) xDisplay + line3X, (int) yDisplay + line3Y, (int) xDisplay
						+ line3X2, (int) yDisplay + line3Y);
			} else {
				int line1X = (int) (0.02 * wDisplay);
				int line2X = (int) (0.02 * wDisplay);
				int line3X = (int) (0.08 * wDisplay);
				int line1X2 = (int) (0.98 * wDisplay);
				int line2X2 = (int) (0.98 * wDisplay);
				int line3X2 = (int) (0.92 * wDisplay);

				g2d.drawLine((int) xDisplay + line1X, (int) yDisplay + line1Y, (int) xDisplay
						+ line1X2, (int) yDisplay + line1Y);
				g2d.drawLine((int) xDisplay + line2X, (int) yDisplay + line2Y, (int) xDisplay
						+ line2X2, (int) yDisplay + line2Y);
				g2d.drawLine((int) xDisplay + line3X, (int) yDisplay + line3Y, (int) xDisplay
						+ line3X2, (int) yDisplay + line3Y);
			}

			double low = 0.03;
			double high = 0.11;
			// mid is the halfway point of the sign: (0.11 - 0.03) / 2 + 0.03 = 0.07. The minus bar
			// spans 3%..11% of the width at 7% height. The plus bar spans 89%..97%, and its
			// vertical stroke at 93% width runs 3%..11% of the height.
			double mid = (high - low) / 2 + low;
			g2d.setStroke(new BasicStroke(signThickness,
					BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER));
			g2d.setColor(skinColors.colorUnitText);

			g2d.drawLine((int) (xDisplay + low * wDisplay), (int) (yDisplay + mid * hDisplay),
					(int) (xDisplay + high * wDisplay), (int) (yDisplay + mid * hDisplay));
			g2d.drawLine((int) (xDisplay + (1 - high) * wDisplay),
					(int) (yDisplay + mid * hDisplay), (int) (xDisplay + (1 - low) * wDisplay),
					(int) (yDisplay + mid * hDisplay));

			g2d.drawLine((int) (xDisplay + (1 - mid) * wDisplay), (int) (yDisplay + low * hDisplay),
					(int) (xDisplay + (1 - mid) * wDisplay), (int) (yDisplay + high * hDisplay));

			// The fan-speed signs mirror the temperature signs vertically, at 93% height instead
			// of 7%.
			if (bUseFanSpeed) {
				g2d.drawLine((int) (xDisplay + low * wDisplay),
						(int) (yDisplay + (1 - mid) * hDisplay), (int) (xDisplay + high * wDisplay),
						(int) (yDisplay + (1 - mid) * hDisplay));

				g2d.drawLine((int) (xDisplay + (1 - high) * wDisplay),
						(int) (yDisplay + (1 - mid) * hDisplay), (int) (xDisplay + (1 - low)
								* wDisplay), (int) (yDisplay + (1 - mid) * hDisplay));

				g2d.drawLine((int) (xDisplay + (1 - mid) * wDisplay),
						(int) (yDisplay + (1 - high) * hDisplay), (int) (xDisplay + (1 - mid)
								* wDisplay), (int) (yDisplay + (1 - low) * hDisplay));
			}

			// icon and logo sizes
			double wLogo = 0.39 * wDisplay;
			double hTherm = 0.10 * hDisplay;
			double hFan = 0.10 * hDisplay;

			BufferedImage biThermometer = null;
			// Only the red channel picks the icon variant: below 128 gets the white icon, 128 and
			// up gets the black one.
			if (skinColors.colorInstrumentBackground1.getRed() < 128) {
				// get white thermometer
				biThermometer = ImageFactory.getInstance().getBufferedUncodedImage(
						"icons\\webasto\\thermometer_white.png");
			} else {
				biThermometer = ImageFactory.getInstance().getBufferedUncodedImage(
						"icons\\webasto\\thermometer_black.png");

			}
			// A missing icon is skipped silently, so the rest of the background is still drawn.
			if (biThermometer != null) {
				biThermometer = KlokDataTypeFunctionKlok.resize(biThermometer, hTherm, 2);
				double xTherm = xDisplay + 0.28 * wDisplay - 0.5 * biThermometer.getWidth();
				double yTherm = yDisplay + 0.25 * hDisplay - 0.5 * biThermometer.getHeight();
				g2d.drawImage(biThermometer, null, (int) xTherm, (int) yTherm);
				biThermometer.flush();
			}
			biThermometer = null;

			if (bUseFanSpeed) {
				BufferedImage biFan = null;
				if (skinColors.colorInstrumentBackground1.getRed() < 128) {
					// get white fan
					biFan = ImageFactory.getInstance().getBufferedUncodedImage(
							"icons\\webasto\\fan_white.png");
				} else {
					biFan = ImageFactory.getInstance().getBufferedUncodedImage(
							"icons\\webasto\\fan_black.png");
				}

				if (biFan != null) {
					biFan = KlokDataTypeFunctionKlok.resize(biFan, hFan, 2);
					double xFan = xDisplay + 0.38 * wDisplay - 0.5 * biFan.getWidth();
					double yFan = yDisplay + 0.81 * hDisplay - 0.5 * biFan.getHeight();
					g2d.drawImage(biFan, null, (int) xFan, (int) yFan);
					biFan.flush();
				}
				biFan = null;
			}

			if (bShowLogo) {
				BufferedImage biLogo = null;
				// Codes 1 and 6 are both within notHeater, so this logo can also be right-aligned.
				if ((eberspacher == 1) || (eberspacher == 6)) {
					biLogo = ImageFactory.getInstance().getBufferedUncodedImage(
							"icons\\webasto\\cruisair_logo.png");
				} else
					// all other systems use the normal logo
					biLogo = ImageFactory.getInstance().getBufferedUncodedImage(
							"icons\\webasto\\logo.png");
				biLogo = KlokDataTypeFunctionKlok.resize(biLogo, wLogo, 1);

				double xLogo = 0;
				// In the non-heater fan layout the logo is right-aligned at 99% width, leaving the
				// left half for the title. Otherwise it is centred.
				if (notHeater && bUseFanSpeed) {
					xLogo = xDisplay + 0.99 * wDisplay - biLogo.getWidth();
				} else {
					xLogo = xDisplay + 0.5 * wDisplay - 0.5 * biLogo.getWidth();
				}

				double yLogo = yDisplay + 0.5 * hDisplay - 0.5 * biLogo.getHeight();

				g2d.drawImage(biLogo, null, (int) xLogo, (int) yLogo);
				biLogo.flush();
				biLogo = null;
			}

			tdm.setColor(skinColors.colorDigitText);

			// print text
			if (title != null) {
				if (bShowLogo) {
					if (notHeater && bUseFanSpeed) {
						tdm.setAlignment(TextDrawManager.ALIGNMENT_LEFT);
						tdm.drawTextOnlyAscentOnSpot(g2d, title, (int) (0.09 * hDisplay),
								(int) (xDisplay + 0.02 * wDisplay), (int) (yDisplay + 0.50 * hDisplay), 0);
					} else {
						// With a centred logo, the title goes under it at 65% height rather than
						// at the 50% centre line.
						tdm.setAlignment(TextDrawManager.ALIGNMENT_CENTER);
						tdm.drawTextOnlyAscentOnSpot(g2d, title, (int) (0.09 * hDisplay),
								(int) (xDisplay + 0.5 * wDisplay), (int) (yDisplay + 0.65 * hDisplay), 0);
					}
				} else {
					tdm.setAlignment(TextDrawManager.ALIGNMENT_CENTER);
					tdm.drawTextOnlyAscentOnSpot(g2d, title, (int) (0.09 * hDisplay),
							(int) (xDisplay + 0.5 * wDisplay), (int) (yDisplay + 0.5 * hDisplay), 0);

				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			g2d.dispose();
			// A return inside finally means the caller always gets the image, even if drawing
			// stopped part way. Any exception is only printed, and the return also discards
			// anything else thrown from the try block.
			return biImage;
		}
	}

	@Override
	public BufferedImage drawBackgroundMaveControl(int w, int h, TextDrawManager tdm,
			String roomName, boolean bLogo, boolean isOn) {
		// draw the background in memory
		BufferedImage biImage = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
		Graphics2D g2d = biImage.createGraphics();

		try {
			// set antialiasing
			g2d = CommonDrawFunctions.setRenderingHints(g2d);

			// draw the icons
			// we need icons for:
			// - fanspeed up and down
			// - temperature up and down
			double imageSize = (int) (0.1 * w);
			BufferedImage fan1 = KlokkenBuffer.getInstance().getIcon("icon-ventilation.png",
					(int) imageSize, skinColors.colorSliderBack);
			BufferedImage fan2 = KlokkenBuffer.getInstance().getIcon("icon-ventilation-outline.png",
					(int) imageSize, skinColors.colorSliderBack);
			BufferedImage temp1 = KlokkenBuffer.getInstance().getIcon("icon-airco.png",
					(int) imageSize, skinColors.colorSliderBack);
			BufferedImage temp2 = KlokkenBuffer.getInstance().getIcon("icon-heating.png",
					(int) imageSize, skinColors.colorSliderBack);

			int temp1x = (int) (0.0 + imageSize * 0.1);
			int temp2x = (int) (w - imageSize * 1.1);

			int fan1x = (int) (0.0 + imageSize * 0.1);
			int fan2x = (int) (w - imageSize * 1.1);

			int roomNameX = (int) (0.5 * w);
			int roomNameY = (int) (0.35 * h);

			// These x positions must match the ones in drawValuesMaveControl, which draws the
			// values at the same anchors.
			int labelAmbientTempX = (int) (0.25 * w);
			int labelWaterTempX = (int) (0.675 * w);

			int labelsY = (int) (0.55 * h);

			// Icons are centred vertically on the lines drawn at 25% and 75% of the height. Those
			// lines run 15%..85% of the width, between the icons.
			int tempy = (int) (0.25 * h - imageSize / 2);
			int fany = (int) (0.75 * h - imageSize / 2);

			g2d.drawImage(
					KlokDataTypeFunctionKlok.resizeIntoChangeColor(temp1, (int) imageSize,
							(int) imageSize, 1.0, skinColors.colorSliderBack), null, temp1x, tempy);
			g2d.drawImage(
					KlokDataTypeFunctionKlok.resizeIntoChangeColor(temp2, (int) imageSize,
							(int) imageSize, 1.0, skinColors.colorSliderBack), null, temp2x, tempy);
			g2d.drawImage(
					KlokDataTypeFunctionKlok.resizeIntoChangeColor(fan1, (int) imageSize,
							(int) imageSize, 1.0, skinColors.colorSliderBack), null, fan1x, fany);
			g2d.drawImage(
					KlokDataTypeFunctionKlok.resizeIntoChangeColor(fan2, (int) imageSize,
							(int) imageSize, 1.0, skinColors.colorSliderBack), null, fan2x, fany);

			tdm.setColor(skinColors.colorLabelText1);
			// Font size never goes below 10. For h 80 this gives 10, and the labels get 7.
			int fontSize = Math.max(10, (int) (0.1 * h));
			tdm.setAlignment(TextDrawManager.ALIGNMENT_CENTER);
			int smolTextHeight = (int) (fontSize * 0.75);
			tdm.drawTextOnSpot(g2d, roomName, fontSize, roomNameX, roomNameY, 0);
			tdm.setAlignment(TextDrawManager.ALIGNMENT_LEFT);
			tdm.drawTextOnSpot(g2d, "Ambient", smolTextHeight, labelAmbientTempX, labelsY, 0);
			tdm.drawTextOnSpot(g2d, "Water", smolTextHeight, labelWaterTempX, labelsY, 0);

			// draw background lines
			g2d.setStroke(new BasicStroke(2, BasicStroke.CAP_BUTT, BasicStroke.JOIN_BEVEL));
			g2d.setColor(skinColors.colorSliderBack);

			g2d.drawLine((int) (w * 0.15), (int) (h * 0.25), (int) (w * 0.85), (int) (h * 0.25));
			g2d.drawLine((int) (w * 0.15), (int) (h * 0.75), (int) (w * 0.85), (int) (h * 0.75));

			g2d.setStroke(STROKE_10_BUTT);

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			g2d.dispose();
			return biImage;
		}
	}

	@Override
	public BufferedImage drawButtonsMaveControl(int w, int h, TextDrawManager tdm,
			boolean bSystemOn, boolean bCooling, boolean bHeating, boolean bDehumidifying,
			boolean drawText) {
		BufferedImage biImage = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
		Graphics2D g2d = biImage.createGraphics();

		try {
			int onOffButtonWidth = (int) (0.33 * w);
			int buttonHeight = 1 * h;
			// Mode buttons are square, as wide as the image is high, and packed from the right
			// with a 1% margin. For w 400, h 60 they start at 208, 272 and 336, while the on/off
			// button spans 4..136. They only stay clear of the on/off button while h is at most
			// about 0.21 * w.
			int buttonWidth = buttonHeight;
			int margin = (int) (w * 0.01);

			// A 10% margin on each side with an 80% icon centres the icon in the square button.
			// The y coordinate reuses the margin because the buttons start at y 0.
			int buttonIconMargin = (int) (buttonHeight * 0.1);
			int buttonIconSize = (int) (buttonHeight * 0.8);

			Rectangle button1Bounds = new Rectangle((int) (0.01 * w), 0, onOffButtonWidth,
					buttonHeight);
			Rectangle button2Bounds = new Rectangle(w - 3 * margin - 3 * buttonWidth, 0,
					buttonWidth, buttonHeight);
			Rectangle button3Bounds = new Rectangle(w - 2 * margin - 2 * buttonWidth, 0,
					buttonWidth, buttonHeight);
			Rectangle button4Bounds = new Rectangle(w - margin - buttonWidth, 0, buttonWidth,
					buttonHeight);

			// The ON/OFF button
			BufferedImage bi2 = KlokkenBuffer.getInstance().getWipSchakelaar(-2,
					1, bSystemOn, null, button1Bounds.width,
					button1Bounds.height, "on:off", false);
			g2d.drawImage(bi2, null, button1Bounds.x, button1Bounds.y);
			BufferedImage bi3 = KlokkenBuffer.getInstance().getWipSchakelaar(-2,
					1, bCooling, null, (button2Bounds.width),
					button2Bounds.height, "", false);
			g2d.drawImage(bi3, null, button2Bounds.x, button2Bounds.y);
			// add icon
			BufferedImage img = KlokkenBuffer.getInstance().getIcon("webasto\\mave_cool.png",
					buttonIconSize, skinColors.colorSliderBack);
			g2d.drawImage(img, null, button2Bounds.x + buttonIconMargin, buttonIconMargin);

			BufferedImage bi4 = KlokkenBuffer.getInstance().getWipSchakelaar(-2,
					1, bHeating, null, (button3Bounds.width),
					button3Bounds.height, "", false);

			g2d.drawImage(bi4, null, button3Bounds.x, button3Bounds.y);
			// add icon
			img = KlokkenBuffer.getInstance().getIcon("webasto\\mave_heat.png", buttonIconSize,
					skinColors.colorSliderBack);
			g2d.drawImage(img, null, button3Bounds.x + buttonIconMargin, buttonIconMargin);

			BufferedImage bi5 = KlokkenBuffer.getInstance().getWipSchakelaar(-2,
					1, bDehumidifying, null, button4Bounds.width,
					button4Bounds.height, "", false);
			g2d.drawImage(bi5, null, button4Bounds.x, button4Bounds.y);
			// add icon
			img = KlokkenBuffer.getInstance().getIcon("webasto\\mave_moist.png", buttonIconSize,
					skinColors.colorSliderBack);
			g2d.drawImage(img, null, button4Bounds.x + buttonIconMargin, buttonIconMargin);

			String statusText = "";

			// Cooling wins over heating, which wins over dehumidifying. When on with no mode set,
			// the status stays empty. When off, the off text is shown whatever modes are set.
			if (bSystemOn) {
				if (bCooling) {
					statusText = LanguageManager.getInstance().getLanguage().getLabelsNavigatie()
							.getString("maveStatusCooling");
				} else if (bHeating) {
					statusText = LanguageManager.getInstance().getLanguage().getLabelsNavigatie()
							.getString("maveStatusHeating");
				} else if (bDehumidifying) {
					statusText = LanguageManager.getInstance().getLanguage().getLabelsNavigatie()
							.getString("maveStatusDehumidifying");
				}
			} else {
				statusText = LanguageManager.getInstance().getLanguage().getLabelsNavigatie()
						.getString("maveStatusOff");
			}

			if (drawText) {
				int fontsize = (int) (0.1 * h);
				// The status text starts at the first mode button and is drawn over the bottom 10%
				// of the buttons.
				KlokDataType.skinDrawFunctions.drawButtonTitle(g2d, true, false, statusText, tdm,
						0, button2Bounds.x, (int) (h * 0.91),
						w, (int) (h * 0.10), fontsize, null);
			}

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			g2d.dispose();
			return biImage;
		}
	}

	@Override
	public BufferedImage drawValuesMaveControl(int w, int h, TextDrawManager tdm, String setTemp,
			String sFanSpeed, String sStatus, String sAmbientTemp, String sWaterTemp,
			boolean bFanAuto, int iMinTemp, int iMaxTemp, int iCurrentSetTemp, int iMinFan,
			int iMaxFan, int iCurrentSetFan) {
		BufferedImage biImage = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
		Graphics2D g2d = biImage.createGraphics();

		try {
			// set antialiasing
			g2d = CommonDrawFunctions.setRenderingHints(g2d);

			int setPointTemperatureX = (int) (0.5 * w);
			int setPointTemperatureY = (int) (0.15 * h);

			int labelAmbientTempX = (int) (0.25 * w);
			int labelWaterTempX = (int) (0.675 * w);

			int labelsY = (int) (0.55 * h);

			tdm.setColor(skinColors.colorLabelText1);
			int fontSize = Math.max(10, (int) (0.1 * h));
			tdm.setAlignment(TextDrawManager.ALIGNMENT_CENTER);
			int smolTextHeight = (int) (fontSize * 0.75);
			// The set point is drawn 1.25 times the base size, for example 25 for h 200.
			tdm.drawTextOnSpot(g2d, setTemp, (int) (fontSize * 1.25), setPointTemperatureX,
					setPointTemperatureY, 0);
			// Alignment 2 here, against 0 for the labels drawn at the same x in
			// drawBackgroundMaveControl.
			tdm.setAlignment(TextDrawManager.ALIGNMENT_RIGHT);
			tdm.drawTextOnSpot(g2d, sAmbientTemp, fontSize, labelAmbientTempX, labelsY, 0);

			tdm.drawTextOnSpot(g2d, sWaterTemp, fontSize, labelWaterTempX, labelsY, 0);

			g2d.setStroke(STROKE_10_BUTT);

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			g2d.dispose();
			return biImage;
		}
	}

/*
 * Drawing methods for the EMS skin: the thermodynamic control background, buttons
 * and values, and the heat pump water maker background.
 */

	/**
	 * Builds a transparent ARGB image with the air-conditioning icon at top left, fan icons at
	 * lower left and right, the room name centred, and two horizontal rules at 25% and 75% of the
	 * height.
	 */
	@Override
	public BufferedImage drawBackgroundTermodinamicaControl(int w, int h, TextDrawManager tdm, String roomName,	boolean bLogo, boolean isOn) {
		
		BufferedImage biImage = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
		Graphics2D g2d = biImage.createGraphics();
		try {
			g2d = CommonDrawFunctions.setRenderingHints(g2d);
			
			// Icon side is 10% of the width, truncated. For w=400 it is 40, so left icons start at
			// 4 px and right icons at 400-44=356, giving the same 4 px margin on both sides.
			double imageSize = (int)(0.1*w);
			
			BufferedImage fan1 = KlokkenBuffer.getInstance().getIcon("icon-ventilation.png", (int)imageSize, skinColors.colorSliderBack);
			BufferedImage fan2 = KlokkenBuffer.getInstance().getIcon("icon-ventilation-outline.png", (int)imageSize, skinColors.colorSliderBack);
			BufferedImage temp1 = KlokkenBuffer.getInstance().getIcon("icon-airco.png", (int)imageSize, skinColors.colorSliderBack);
			
			int temp1x = (int)(0 + imageSize*0.1);
			int temp2x = (int)(w - imageSize*1.1);
			int fan1x = (int)(0 + imageSize*0.1);
			int fan2x = (int)(w - imageSize*1.1);
			int roomNameX = (int) (w*0.5);
			int roomNameY = (int) (h*0.35);
			int labelAmbientTempX = (int) (w*0.25);
			int labelWaterTempX = (int) (w*0.675);
			int labelsY = (int) (h*0.55);
			// Centres each icon row on its rule. For h=200 and size 40, the rule is at y=50 and
			// the icon spans 30..70.
			int tempy = (int)(h*0.25 - imageSize/2);
			int fany = (int)(h*0.75 - imageSize/2);
			
			g2d.drawImage(KlokDataTypeFunctionKlok.resizeIntoChangeColor(temp1, (int)imageSize, (int)imageSize, 1, skinColors.colorSliderBack), null, temp1x, tempy); 
			g2d.drawImage(KlokDataTypeFunctionKlok.resizeIntoChangeColor(fan1, (int)imageSize, (int)imageSize, 1, skinColors.colorSliderBack), null, fan1x, fany); 
			g2d.drawImage(KlokDataTypeFunctionKlok.resizeIntoChangeColor(fan2, (int)imageSize, (int)imageSize, 1, skinColors.colorSliderBack), null, fan2x, fany); 
		
			tdm.setColor(skinColors.colorLabelText1);
			
			// Font is at least 10 px. The small label text is 75% of it, so h=100 gives 10 and 7.
			int fontSize = Math.max(10, (int)(0.08*h)); 
			
			tdm.setAlignment(TextDrawManager.ALIGNMENT_CENTER);
			int smolTextHeight = (int)(fontSize*0.75);
			tdm.drawTextOnSpot(g2d, roomName, fontSize, roomNameX, roomNameY, 0);
			tdm.setAlignment(TextDrawManager.ALIGNMENT_LEFT);
			tdm.drawTextOnSpot(g2d, "Ambient", smolTextHeight, labelAmbientTempX, labelsY, 0);
			tdm.drawTextOnSpot(g2d, "Water", smolTextHeight, labelWaterTempX, labelsY, 0);
			
			g2d.setStroke(new BasicStroke(2f, BasicStroke.CAP_BUTT, BasicStroke.JOIN_BEVEL));
			g2d.setColor(skinColors.colorSliderBack);
			
			// Rules run from 15% to 85% of the width. Icons occupy about 1%..11% and 89%..99%, so
			// the rules stop short of them.
			g2d.drawLine((int)(w*0.15), (int)(h*0.25), (int)(w*0.85), (int)(h*0.25));
			g2d.drawLine((int)(w*0.15), (int)(h*0.75), (int)(w*0.85), (int)(h*0.75));
			
			g2d.setStroke(STROKE_10_BUTT);
			
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Disposing in finally releases the graphics context even when drawing throws. The
			// image is returned either way, possibly only partly drawn.
			g2d.dispose();
		}
		return biImage;
	}

	@Override
	public BufferedImage drawButtonsTermodinamicaControl(int w, int h, TextDrawManager tdm, boolean bSystemOn, boolean bCooling, boolean bDehumidifying, boolean drawText) {

		BufferedImage biImage = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
		Graphics2D g2d = biImage.createGraphics();
		try {
			int onOffButtonWidth = (int)(0.33*w);
			int buttonHeight = 1*h;
			int buttonWidth = buttonHeight;
			
			int margin = (int)(w*0.01);
			int buttonIconMargin = (int)(buttonHeight*(0.1));
			int buttonIconSize = (int)(buttonHeight*(0.8));
			
			Rectangle button1Bounds =  new Rectangle((int)(w*(0.01)), 0, onOffButtonWidth, buttonHeight);
			// Buttons 2 to 4 are squares of side h, packed against the right edge with a
			// 1%-of-width gap. For w=600, h=60 the gap is 6 and x is 402, 468 and 534.
			Rectangle button2Bounds =  new Rectangle(w - 3*margin - 3*buttonWidth, 0, buttonWidth, buttonHeight);
			Rectangle button3Bounds =  new Rectangle(w - 2*margin - 2*buttonWidth, 0, buttonWidth, buttonHeight);
			Rectangle button4Bounds =  new Rectangle(w - margin - buttonWidth, 0, buttonWidth, buttonHeight);
			
			BufferedImage switchImage = KlokkenBuffer.getInstance().getWipSchakelaar(-2, 1, bSystemOn, null, button1Bounds.width, button1Bounds.height, "on:off", false);
			g2d.drawImage(switchImage, null, button1Bounds.x, button1Bounds.y);
						
			String statusText = "";
			// When off, only the off text is used. When on, cooling takes priority over
			// dehumidifying, and if neither is set the status stays an empty string.
			if (bSystemOn == true) {
				if (bCooling) {
					statusText = LanguageManager.getInstance().getLanguage().getLabelsNavigatie().getString("maveStatusCooling");
				} else if (bDehumidifying) {
					statusText = LanguageManager.getInstance().getLanguage().getLabelsNavigatie().getString("maveStatusDehumidifying");
				}
			} else {
				statusText = LanguageManager.getInstance().getLanguage().getLabelsNavigatie().getString("maveStatusOff");
			}
			
			if (drawText) {
				int fontsize = (int)(0.1*h);
				// The status title starts at the left edge of button 2 and sits in the bottom
				// tenth of the image.
				KlokDataType.skinDrawFunctions.drawButtonTitle(g2d, true, false, statusText, tdm, 0, button2Bounds.x, (int)(h*0.91), w, (int)(h*0.1), fontsize, null);
			
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			g2d.dispose();
		}
		return biImage;
	}

	@Override
	public BufferedImage drawValuesTermodinamicaControl(int w, int h, TextDrawManager tdm, String setTemp, String sFanSpeed, String sStatus, String sAmbientTemp, String sWaterTemp, boolean bFanAuto, int iMinTemp, int iMaxTemp, int iCurrentSetTemp, int iMinFan, int iMaxFan, int iCurrentSetFan) {
		
		BufferedImage biImage = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
		Graphics2D g2d = biImage.createGraphics();
		try {
			g2d = CommonDrawFunctions.setRenderingHints(g2d);
			
			int setPointTemperatureX = (int) (w*0.5);
			int setPointTemperatureY = (int) (h*0.15);
			
			// Same anchor coordinates as the "Ambient" and "Water" labels in
			// drawBackgroundTermodinamicaControl, drawn with alignment 2 instead of 0, so values
			// and labels line up when the images are stacked.
			int labelAmbientTempX = (int) (w*0.25);
			int labelWaterTempX = (int) (w*0.675);
			int labelsY = (int) (h*0.55);
			
			tdm.setColor(skinColors.colorLabelText1);
			
			// Font is at least 10 px. The set-point text is drawn 25% larger.
			int fontSize = Math.max(10, (int)(0.1*h)); 
			
			tdm.setAlignment(TextDrawManager.ALIGNMENT_CENTER);
			int smolTextHeight = (int)(fontSize*0.75);
			tdm.drawTextOnSpot(g2d, setTemp, (int)(fontSize*1.25), setPointTemperatureX, setPointTemperatureY, 0);
			tdm.setAlignment(TextDrawManager.ALIGNMENT_RIGHT);
			tdm.drawTextOnSpot(g2d, sAmbientTemp, fontSize, labelAmbientTempX, labelsY, 0);
			tdm.drawTextOnSpot(g2d, sWaterTemp, fontSize, labelWaterTempX, labelsY, 0);
			
			g2d.setStroke(STROKE_10_BUTT);
			
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			g2d.dispose();
		}
		return biImage;
	}

		

	/////////////////// HEAT PUMP WATER MAKER //////////////////////
	
	@Override
	public BufferedImage drawBackgroundHPWaterMaker(int w, int h, TextDrawManager tdm, int system) { 
	    
	    BufferedImage biImage = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
		Graphics2D g2d = biImage.createGraphics();
		try {
			g2d = CommonDrawFunctions.setRenderingHints(g2d);
						
			// System 0 draws the eight-block status grid and system 1 the bar with button
			// captions. Any other value returns an empty transparent image.
			switch (system) {
				default:
	    			break;
	    			
				case 0:
					// Each middle block has a separator at one third of its height, and its title
					// is centred in that top third at one sixth.
					double lineoffset = 0.33334;
	    			
	    			int titleHeight = (int)(0.028*h);
	    			int textHeight = (int)(0.044*h);
	    			
	    			// Block sizes and rows scale with the width, not the height. For w=1000, rows
	    			// start at 52, 142, 294 and 446, and the grid ends at 578, so h must be at
	    			// least about 0.58*w for it to fit.
	    			int wBlock = (int)(0.45*w);
	    			int hTopBlock = (int)(0.07*w);
	    			int hMidBlock = (int)(0.132*w);
	    			
	    			int yRow1Block = (int)(0.0525*w);
	    			int yRow2Block = (int)(0.02*w) + yRow1Block + hTopBlock;
	    			int yRow3Block = (int)(0.02*w) + yRow2Block + hMidBlock;
	    			int yRow4Block = (int)(0.02*w) + yRow3Block + hMidBlock;
	 
	    			int xCol1Block = (int)(0.04*w);
	    			// Mirrors column 1, leaving the same 4% margin on the right.
	    			int xCol2Block = (int)(w - 0.04*w - wBlock);
	    			
	    			// blocks
					g2d.setColor(skinColors.colorKaderLine2);
					
					g2d.drawRect (xCol1Block, yRow1Block, wBlock, hTopBlock);
					g2d.drawRect (xCol2Block, yRow1Block, wBlock, hTopBlock);
					
					g2d.drawRect (xCol1Block, yRow2Block, wBlock, hMidBlock);
					g2d.drawRect (xCol2Block, yRow2Block, wBlock, hMidBlock);
					
					g2d.drawRect (xCol1Block, yRow3Block, wBlock, hMidBlock);
					g2d.drawRect (xCol2Block, yRow3Block, wBlock, hMidBlock);
					
					g2d.drawRect (xCol1Block, yRow4Block, wBlock, hMidBlock);
					g2d.drawRect (xCol2Block, yRow4Block, wBlock, hMidBlock);
					
					// lines
					g2d.drawLine ((int)(xCol1Block+0.05*wBlock), (int)(yRow2Block+lineoffset*hMidBlock), (int)(xCol1Block+0.95*wBlock), (int)(yRow2Block+lineoffset*hMidBlock));
					g2d.drawLine ((int)(xCol2Block+0.05*wBlock), (int)(yRow2Block+lineoffset*hMidBlock), (int)(xCol2Block+0.95*wBlock), (int)(yRow2Block+lineoffset*hMidBlock));
	
					g2d.drawLine ((int)(xCol1Block+0.05*wBlock), (int)(yRow3Block+lineoffset*hMidBlock), (int)(xCol1Block+0.95*wBlock), (int)(yRow3Block+lineoffset*hMidBlock));
					g2d.drawLine ((int)(xCol2Block+0.05*wBlock), (int)(yRow3Block+lineoffset*hMidBlock), (int)(xCol2Block+0.95*wBlock), (int)(yRow3Block+lineoffset*hMidBlock));
					
					g2d.drawLine ((int)(xCol1Block+0.05*wBlock), (int)(yRow4Block+lineoffset*hMidBlock), (int)(xCol1Block+0.95*wBlock), (int)(yRow4Block+lineoffset*hMidBlock));
					g2d.drawLine ((int)(xCol2Block+0.05*wBlock), (int)(yRow4Block+lineoffset*hMidBlock), (int)(xCol2Block+0.95*wBlock), (int)(yRow4Block+lineoffset*hMidBlock));
	
	    			// titles
					tdm.setAlignment(TextDrawManager.ALIGNMENT_LEFT);
	
					g2d.setColor(skinColors.colorTitleText1);
					tdm.drawTextOnSpot (g2d, "ALARMS :", textHeight, (int)(xCol1Block+0.05*wBlock), (int)(yRow1Block+0.5*hTopBlock), 0);
					tdm.drawTextOnSpot (g2d, "STATUS :", textHeight, (int)(xCol2Block+0.05*wBlock), (int)(yRow1Block+0.5*hTopBlock), 0);
	
					g2d.setColor(skinColors.colorTitleText2);
					tdm.drawTextOnSpot (g2d, "Pressure", titleHeight, (int)(xCol1Block+0.05*wBlock), (int)(yRow2Block+lineoffset*0.5*hMidBlock), 0);
					tdm.drawTextOnSpot (g2d, "Water Produced", titleHeight, (int)(xCol2Block+0.05*wBlock), (int)(yRow2Block+lineoffset*0.5*hMidBlock), 0);
	
					tdm.drawTextOnSpot (g2d, "Fresh Water", titleHeight, (int)(xCol1Block+0.05*wBlock), (int)(yRow3Block+lineoffset*0.5*hMidBlock), 0);
					tdm.drawTextOnSpot (g2d, "Voltage", titleHeight, (int)(xCol2Block+0.05*wBlock), (int)(yRow3Block+lineoffset*0.5*hMidBlock), 0);
	
					tdm.drawTextOnSpot (g2d, "Water Quality", titleHeight, (int)(xCol1Block+0.05*wBlock), (int)(yRow4Block+lineoffset*0.5*hMidBlock), 0);
					tdm.drawTextOnSpot (g2d, "Hour Counter", titleHeight, (int)(xCol2Block+0.05*wBlock), (int)(yRow4Block+lineoffset*0.5*hMidBlock), 0);
							
					break;
				case 1:
					// draw bar
	    			final double barWidth = w*0.92;
	    					    			
	    			g2d.setColor(skinColors.colorSliderBack);
	    			// The bar is centred, leaving 4% of the width on each side.
	    			g2d.fillRect( (int)(w/2-barWidth/2.0), (int)(h*0.1), (int)(barWidth), (int)(h*0.2));
	    			
	    			// draw buttons
    				tdm.setColor(skinColors.colorDigitText);
    				tdm.setAlignment(TextDrawManager.ALIGNMENT_CENTER);
    				
	    			// Captions are centred at 17%, 39%, 61% and 83% of the width (22% apart), in
	    			// two rows at 36% and 71% of the height.
	    			tdm.drawTextOnSpot(g2d, "RESET", (int)(h*0.06), (int)(w*0.17), (int)(h*0.36), 0);
	    			tdm.drawTextOnSpot(g2d, "PRIME", (int)(h*0.06), (int)(w*0.39), (int)(h*0.36), 0);
	    			tdm.drawTextOnSpot(g2d, "DEC_VALV", (int)(h*0.06), (int)(w*0.61), (int)(h*0.36), 0);
	    			tdm.drawTextOnSpot(g2d, "INC_VALV", (int)(h*0.06), (int)(w*0.83), (int)(h*0.36), 0);
		
	    			tdm.drawTextOnSpot(g2d, "START", (int)(h*0.06), (int)(w*0.17), (int)(h*0.71), 0);
	    			tdm.drawTextOnSpot(g2d, "STOP", (int)(h*0.06), (int)(w*0.39), (int)(h*0.71), 0);
	    			tdm.drawTextOnSpot(g2d, "WASH", (int)(h*0.06), (int)(w*0.61), (int)(h*0.71), 0);
	    			tdm.drawTextOnSpot(g2d, "RPT-MAN", (int)(h*0.06), (int)(w*0.83), (int)(h*0.71), 0);
		
					break;
			}
			
			
		} catch (Exception e) {
		}
		return biImage;
	}

	@Override
	public void drawDigitalValueHPWatermaker(Graphics2D g2d, TextDrawManager tdm,
			 								 int w, int h, int system,
			 								 HPWatermakerData d) 
	{
		// Only system 0 has a layout. Any other value draws nothing.
		switch(system)
		{
		case 0:
			double lineoffset = 0.33334d;
			
			int buttonTextHeight = (int)(0.028d * (double)h);
			int titleHeight = (int)(0.028d * (double)h);
			int textHeight = (int)(0.042d * (double)h);
			
			int wBlock = (int)(0.45d * (double)w);
			int hTopBlock = (int)(0.06d * (double)w);
			int hMidBlock = (int)(0.13d * (double)w);
			
			// Rows stack with a gap of 0.02 w. For w = 1000: hTop 60, hMid 130, and the rows start
			// at 52, 132, 282, 432 and 582.
			int yRow1Block = (int)(0.0525d * (double)w);
			int yRow2Block = (int)(0.02d * (double)w) + yRow1Block + hTopBlock;
			int yRow3Block = (int)(0.02d * (double)w) + yRow2Block + hMidBlock;
			int yRow4Block = (int)(0.02d * (double)w) + yRow3Block + hMidBlock;
			int yRow5Block = (int)(0.02d * (double)w) + yRow4Block + hMidBlock;
			
			int xCol1Block = (int)(0.04d * (double)w);
			int xCol2Block = (int)((double)w - 0.04d * (double)w - wBlock);
			
			// Alignment 2 is used for the units near the right edge of each block. Alignment 0
			// below is used for the values near its left edge.
			tdm.setAlignment(TextDrawManager.ALIGNMENT_RIGHT);
			g2d.setColor(skinColors.colorTitleText1);
			tdm.drawTextOnSpot(g2d, "" + d.iNrAlarms, textHeight, (int)(xCol1Block + 0.95d * wBlock), (int)(yRow1Block + 0.5d * hTopBlock), 0d);
			tdm.drawTextOnSpot(g2d, "" + d.sStatus, textHeight, (int)(xCol2Block + 0.95d * wBlock), (int)(yRow1Block + 0.5d * hTopBlock), 0d);
			// Text baselines sit two thirds down a middle block, for example 132 + 0.6667 * 130 =
			// 218 for row 2 when w = 1000.
			tdm.drawTextOnSpot(g2d, "bar", textHeight, (int)(xCol1Block + 0.95d * wBlock), (int)(yRow2Block + (0.5d + lineoffset * 0.5d) * hMidBlock), 0d);
			tdm.drawTextOnSpot(g2d, "l", textHeight, (int)(xCol2Block + 0.95d * wBlock), (int)(yRow2Block + (0.5d + lineoffset * 0.5d) * hMidBlock), 0d);
			tdm.drawTextOnSpot(g2d, "l/h", textHeight, (int)(xCol1Block + 0.95d * wBlock), (int)(yRow3Block + (0.5d + lineoffset * 0.5d) * hMidBlock), 0d);
			tdm.drawTextOnSpot(g2d, "V", textHeight, (int)(xCol2Block + 0.95d * wBlock), (int)(yRow3Block + (0.5d + lineoffset * 0.5d) * hMidBlock), 0d);
			tdm.setAlignment(TextDrawManager.ALIGNMENT_LEFT);
			tdm.drawTextOnSpot(g2d, "" + d.iPressureBar, textHeight, (int)(xCol1Block + 0.05d * wBlock), (int)(yRow2Block + (0.5d + lineoffset * 0.5d) * hMidBlock), 0d);
			tdm.drawTextOnSpot(g2d, "" + d.iWaterProducedLiters, textHeight, (int)(xCol2Block + 0.05d * wBlock), (int)(yRow2Block + (0.5d + lineoffset * 0.5d) * hMidBlock), 0d);
			tdm.drawTextOnSpot(g2d, "" + d.iFreshWaterLh, textHeight, (int)(xCol1Block + 0.05d * wBlock), (int)(yRow3Block + (0.5d + lineoffset * 0.5d) * hMidBlock), 0d);
			tdm.drawTextOnSpot(g2d, "" + d.iVoltage, textHeight, (int)(xCol2Block + 0.05d * wBlock), (int)(yRow3Block + (0.5d + lineoffset * 0.5d) * hMidBlock), 0d);
			tdm.drawTextOnSpot(g2d, "" + d.sWaterQuality, textHeight, (int)(xCol1Block + 0.05d * wBlock), (int)(yRow4Block + (0.5d + lineoffset * 0.5d) * hMidBlock), 0d);
			tdm.drawTextOnSpot(g2d, "" + d.sTime, textHeight, (int)(xCol2Block + 0.05d * wBlock), (int)(yRow4Block + (0.5d + lineoffset * 0.5d) * hMidBlock), 0d);
			tdm.setAlignment(TextDrawManager.ALIGNMENT_CENTER);
			
			// Small buttons are 0.8 * hMid wide. Offsetting by -0.5 + 0.1 of hMid puts their
			// centre on the x of the label drawn under them.
			BufferedImage img = KlokkenBuffer.getInstance().getIcon(!d.bPrimePressed  ? "yc_button_up_off.png" : "yc_button_down_off.png", (int)(0.8d * hMidBlock), null);
			g2d.drawImage(img, null, (int)(0.08d * w - 0.5d * hMidBlock + 0.1d * hMidBlock), (int)(yRow5Block + 0.125d * hMidBlock));
			tdm.drawTextOnSpot(g2d, "PRIME", buttonTextHeight, (int)(0.08d * w), (int)(yRow5Block + 1.1d * hMidBlock), 0d);
			img = KlokkenBuffer.getInstance().getIcon(!d.bPrimePressed  ? "yc_button_up_off.png" : "yc_button_down_off.png", (int)(0.8d * hMidBlock), null);
			g2d.drawImage(img, null, (int)(0.19d * w - 0.5d * hMidBlock + 0.1d * hMidBlock), (int)(yRow5Block + 0.125d * hMidBlock));
			tdm.drawTextOnSpot(g2d, "S-F", buttonTextHeight, (int)(0.19d * w), (int)(yRow5Block + 1.1d * hMidBlock), 0d);
			img = KlokkenBuffer.getInstance().getIcon(!d.bPrimePressed  ? "yc_button_up_off.png" : "yc_button_down_off.png", (int)(0.8d * hMidBlock), null);
			g2d.drawImage(img, null, (int)(0.3d * w - 0.5d * hMidBlock + 0.1d * hMidBlock), (int)(yRow5Block + 0.125d * hMidBlock));
			tdm.drawTextOnSpot(g2d, "RESET", buttonTextHeight, (int)(0.3d * w), (int)(yRow5Block + 1.1d * hMidBlock), 0d);
			
			img = KlokkenBuffer.getInstance().getIcon(!d.bStartPressed  ? "yc_button_up_green.png" : "yc_button_down_green.png", hMidBlock, null);
			// Large buttons use the full hMid, so the offset of 0.5 * hMid centres them on the
			// label x.
			g2d.drawImage(img, null, (int)(0.435d * w - 0.5d * hMidBlock), yRow5Block);
			tdm.drawTextOnSpot(g2d, "START", titleHeight, (int)(0.435d * w), (int)(yRow5Block + 1.1d * hMidBlock), 0d);
			img = KlokkenBuffer.getInstance().getIcon(!d.bStopPressed  ? "yc_button_up_red.png" : "yc_button_down_red.png", hMidBlock, null);
			g2d.drawImage(img, null, (int)(0.565d * w - 0.5d * hMidBlock), yRow5Block);
			tdm.drawTextOnSpot(g2d, "STOP", titleHeight, (int)(0.565d * w), (int)(yRow5Block + 1.1d * hMidBlock), 0d);
			
			img = KlokkenBuffer.getInstance().getIcon(!d.bDecreasePressed  ? "yc_button_up_off.png" : "yc_button_down_off.png", (int)(0.8d * hMidBlock), null);
			g2d.drawImage(img, null, (int)(0.7d * w - 0.5d * hMidBlock + 0.1d * hMidBlock), (int)(yRow5Block + 0.125d * hMidBlock));
			tdm.drawTextOnSpot(g2d, "-", buttonTextHeight, (int)(0.7d * w), (int)(yRow5Block + 1.1d * hMidBlock), 0d);
			img = KlokkenBuffer.getInstance().getIcon(!d.bIncreasePressed  ? "yc_button_up_off.png" : "yc_button_down_off.png", (int)(0.8d * hMidBlock), null);
			g2d.drawImage(img, null, (int)(0.81d * w - 0.5d * hMidBlock + 0.1d * hMidBlock), (int)(yRow5Block + 0.125d * hMidBlock));
			tdm.drawTextOnSpot(g2d, "+", buttonTextHeight, (int)(0.81d * w), (int)(yRow5Block + 1.1d * hMidBlock), 0d);
			img = KlokkenBuffer.getInstance().getIcon(!d.bIncreasePressed  ? "yc_button_up_off.png" : "yc_button_down_off.png", (int)(0.8d * hMidBlock), null);
			g2d.drawImage(img, null, (int)(0.92d * w - 0.5d * hMidBlock + 0.1d * hMidBlock), (int)(yRow5Block + 0.125d * hMidBlock));
			tdm.drawTextOnSpot(g2d, "MAN VALVE", buttonTextHeight, (int)(0.92d * w), (int)(yRow5Block + 1.1d * hMidBlock), 0d);
			
			break;
		}
	}
	


	@Override
	public BufferedImage drawBackgroundHeaterControl(int _w, int _h, boolean bUseFanSpeed, TextDrawManager tdm, int fontsize, String title)
	{
		double xDisplay = getXDisplay(_w,  _h);
		double yDisplay = getYDisplayNoOffsets(_w,  _h);
		double wDisplay = getWDisplay(_w,  _h);
		double hDisplay = getHDisplayNoOffsets(_w,  _h);
		
		int lineThickness = 1;
		float signThickness = (float)(0.02d * hDisplay);
		
		BufferedImage biImage = new BufferedImage(_w, _h, BufferedImage.TYPE_INT_ARGB);
	    Graphics2D g2d = biImage.createGraphics();
	    
		try
		{
			// The returned context replaces g2d, so later drawing uses the hinted context.
			g2d = CommonDrawFunctions.setRenderingHints(g2d);
			g2d.setColor(cdf.smartScaleColor(skinColors.colorInstrumentBackground1, +0.45d));
			g2d.setStroke(new BasicStroke(lineThickness, BasicStroke.CAP_BUTT, BasicStroke.JOIN_BEVEL));
			
			int line1Y, line2Y, line3Y, line1X, line2X, line3X, line1X2, line2X2, line3X2; 
			
			// The -1 keeps each line one pixel above the y at which drawTempBarsWebastoControl
			// starts its clearing.
			line1Y = (int)(0.43d * hDisplay) -1;
		    line2Y = (int)(0.57d * hDisplay) -1;
		    line3Y = (int)(0.74d * hDisplay) -1;
		    
		    line1X = (int)(0.02d * wDisplay);
		    line2X = (int)(0.02d * wDisplay);
		    line3X = (int)(0.08d * wDisplay);
		    
		    line1X2 = (int)(0.98d * wDisplay);
		    line2X2 = (int)(0.98d * wDisplay);
		    line3X2 = (int)(0.92d * wDisplay);
		    
		    g2d.drawLine((int)xDisplay + line1X, (int)yDisplay + line1Y, (int)xDisplay + line1X2, (int)yDisplay + line1Y); // top horizontal line
		    g2d.drawLine((int)xDisplay + line2X, (int)yDisplay + line2Y, (int)xDisplay + line2X2, (int)yDisplay + line2Y);
		    g2d.drawLine((int)xDisplay + line3X, (int)yDisplay + line3Y, (int)xDisplay + line3X2, (int)yDisplay + line3Y);
		    
		    // mid = 0.07. The signs span 3% to 11% of the display, and the plus signs mirror that
		    // span from the right edge at 93% width.
		    double low = 0.03d, high = 0.11d, mid = ((high - low) / 2d) + low;
		    g2d.setStroke(new BasicStroke(signThickness, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER));
		    g2d.setColor(skinColors.colorUnitText);

		    // draw minus and plus signs for the temperature
		    g2d.drawLine((int)(xDisplay + low * wDisplay)        , (int)(yDisplay + mid * hDisplay), (int)(xDisplay + high * wDisplay)        , (int)(yDisplay + mid * hDisplay));
			g2d.drawLine((int)(xDisplay + (1d - high) * wDisplay), (int)(yDisplay + mid * hDisplay), (int)(xDisplay + (1d - low) * wDisplay)        , (int)(yDisplay + mid * hDisplay));
			g2d.drawLine((int)(xDisplay + (1d - mid) * wDisplay) , (int)(yDisplay + low * hDisplay), (int)(xDisplay + (1d - mid) * wDisplay)         , (int)(yDisplay + high * hDisplay));
		    
		    if(bUseFanSpeed)
		    {
		    	// draw minus and plus signs for the fan speed
		    	g2d.drawLine((int)(xDisplay + low * wDisplay)        , (int)(yDisplay + (1d - mid) * hDisplay), (int)(xDisplay + high * wDisplay)        , (int)(yDisplay + (1d - mid) * hDisplay));
			    g2d.drawLine((int)(xDisplay + (1d - high) * wDisplay), (int)(yDisplay + (1d - mid) * hDisplay), (int)(xDisplay + (1d - low) * wDisplay)        , (int)(yDisplay + (1d - mid) * hDisplay));
			    g2d.drawLine((int)(xDisplay + (1d - mid) * wDisplay) , (int)(yDisplay + (1d - high) * hDisplay), (int)(xDisplay + (1d - mid) * wDisplay)         , (int)(yDisplay + (1d - low) * hDisplay));
		    }
		
		    // draw thermometer
		    double hTherm = 0.1d * hDisplay;
			double hFan = 0.1d * hDisplay;
			BufferedImage biThermometer = null;
			// A dark background, with red below 128, gets the white icon; otherwise the black icon
			// is used.
			if(skinColors.colorInstrumentBackground1.getRed() < 128)
				biThermometer = ImageFactory.getInstance().getBufferedUncodedImage("icons\\webasto\\thermometer_white.png");
			else
				biThermometer = ImageFactory.getInstance().getBufferedUncodedImage("icons\\webasto\\thermometer_black.png");
			
			if(biThermometer != null)
			{
				// The icon is resized to 0.1 of the display height, the same square that the bar
				// overlays keep transparent.
				biThermometer = KlokDataTypeFunctionKlok.resize(biThermometer, hTherm, 2);
				double xTherm = xDisplay + 0.28d * wDisplay - 0.5d * biThermometer.getWidth(); 
				double yTherm = yDisplay + 0.25d * hDisplay - 0.5d * biThermometer.getHeight();
				g2d.drawImage(biThermometer, null, (int)xTherm, (int)yTherm);
				// The resized copy is only used here, so its resources are released straight after
				// drawing.
				biThermometer.flush();
			}
			biThermometer = null;
			
			if(bUseFanSpeed)
		    {
				// draw fan icon
				BufferedImage biFan = null;
				if(skinColors.colorInstrumentBackground1.getRed() < 128)
					biFan = ImageFactory.getInstance().getBufferedUncodedImage("icons\\webasto\\fan_white.png");
				else
					biFan = ImageFactory.getInstance().getBufferedUncodedImage("icons\\webasto\\fan_black.png");
				
				if(biFan != null)
			    {
					biFan = KlokDataTypeFunctionKlok.resize(biFan, hFan, 2);
					double xFan = xDisplay + 0.38d * wDisplay - 0.5d * biFan.getWidth(); 
					double yFan = yDisplay + 0.81d * hDisplay - 0.5d * biFan.getHeight();					
					g2d.drawImage(biFan, null,  (int)xFan, (int)yFan);
					biFan.flush();
			    }
				biFan = null;
		    }
			
			tdm.setColor(skinColors.colorDigitText);
			
			if(title != null)
			{
				tdm.setAlignment(TextDrawManager.ALIGNMENT_CENTER);						
				// A fontsize of 0 or less falls back to 0.09 of the display height.
				tdm.drawTextOnlyAscentOnSpot(g2d, title, (int)(fontsize > 0 ? fontsize :0.09d * hDisplay), 
											 (int)(xDisplay + 0.5d * wDisplay), 
											 (int)(yDisplay + 0.5d * hDisplay), 0d);
			}
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
		finally
		{
			g2d.dispose();
			// Returning from finally means a caller never sees an exception from this method; it
			// always gets the image after the context is disposed, even if drawing stopped
			// partway.
			return biImage;
		}
	}

	@Override
	public BufferedImage drawTempBarsWebastoControl(int tempStatus, int _w, int _h) 
	{
		double xDisplay = getXDisplay(_w,  _h);
		double yDisplay = getYDisplayNoOffsets(_w,  _h);
		double wDisplay = getWDisplay(_w,  _h);
		double hDisplay = getHDisplayNoOffsets(_w,  _h);
	
		int arcOffset = (int)(0.0175d * wDisplay);
        int arcSize = (int)(wDisplay - 2 * arcOffset);
        
        int clearOffset = (int)(0.095d * wDisplay);
        int clearSize = (int)(wDisplay - 2 * clearOffset);
        		
        int line1YOffset = (int)(0.43d * hDisplay);
        // This clear edge sits 0.025 of the display height above the first separator line (0.43)
        // drawn in the background.
        int clearBars1YOffset = line1YOffset - (int)(0.025d * hDisplay);
        
		BufferedImage biImage = new BufferedImage(_w, _h, BufferedImage.TYPE_INT_ARGB);
	    Graphics2D g2d = biImage.createGraphics();
	    
		try
		{
			g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
	        g2d.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
	        // A background with alpha 0 is what makes the clearRect calls below leave fully
	        // transparent pixels in the ARGB image.
	        g2d.setBackground(new Color(255, 255, 255, 0));
			
			for(int i = 7; i >= 0; i--)
			{
				// Segments fill from i = 7 downwards: tempStatus 0 lights only i = 7, tempStatus 3
				// lights 4..7, tempStatus 7 or more lights all eight, and a negative value lights
				// none.
				if(i >= (7 - tempStatus))
				{
					int redMath = 255;
			    	// The second colour channel rises by 28 per step and stays in range: 0 at i =
			    	// 0, 196 at i = 7.
			    	int blueMath = i * 28;
			    	int greenMath = 0;
			    	Color temperatureColor = new Color(redMath, blueMath, greenMath);
			    	g2d.setColor(temperatureColor);
				}
				else
					g2d.setColor(cdf.smartScaleColor(skinColors.colorInstrumentBackground1, 0.15d));	
				
				// draw one bar segment
                g2d.fillArc((int)(xDisplay) + arcOffset, (int)(yDisplay) + arcOffset, arcSize, arcSize, i * 20 + 11, 18);
			}
			
				    	
	    	g2d.setColor(skinColors.colorInstrumentBackground1);
            // This must come after the arcs. The oval in the background colour covers their inner
            // part and leaves only a ring of bar segments.
            g2d.fillOval((int)(xDisplay + clearOffset - 0.03d * wDisplay), (int)(yDisplay + clearOffset - 0.0d * hDisplay), clearSize, clearSize); 
			// make everything below the bars transparent
            g2d.clearRect(0, (int)(yDisplay) + clearBars1YOffset, _w, _h);
            
            // keep the thermometer icon area transparent
            double hTherm = 0.1d * hDisplay;
            double xTherm = xDisplay + 0.28d * wDisplay - 0.5d * hTherm; 
			double yTherm = yDisplay + 0.25d * hDisplay - 0.5d * hTherm;
            // This is the same centre and size as the thermometer icon in
            // drawBackgroundHeaterControl, so that icon shows through this overlay.
            g2d.clearRect((int)xTherm, (int)yTherm, (int)hTherm, (int)hTherm); 
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
		finally
		{
			g2d.dispose();
			// Returning from finally means the caller always gets the image, even if drawing
			// stopped partway, and never sees an exception.
			return biImage;
		}
	}

	@Override
	public BufferedImage drawFanBarsWebastoControl(int system, int fanStatus, int _w, int _h) 
	{
		// Both layouts end near the same angle. Five 18-degree blocks at 20-degree steps from 221
		// end at 319, and six 15-degree blocks at 17-degree steps from 220 end at 320.
		int startAngle = 221;
		int maxSpeeds = 5;
		int blokWidth = 18;
		
		if(system == 1)
		{
			startAngle = 220;
			maxSpeeds = 6;
			blokWidth = 15;
		}
		
		double xDisplay = getXDisplay(_w,  _h);
		double yDisplay = getYDisplayNoOffsets(_w,  _h);
		double wDisplay = getWDisplay(_w,  _h);
		double hDisplay = getHDisplayNoOffsets(_w,  _h);
		
	
		int arcOffset = (int)(0.0175d * wDisplay);
        int arcSize = (int)(wDisplay - 2 * arcOffset);
        
        int clearOffset = (int)(0.095d * wDisplay);
        int clearSize = (int)(wDisplay - 2 * clearOffset);
        		
        int line3YOffset = (int)(0.74d * hDisplay);
        // This clear edge sits 0.025 of the display height below the third separator line (0.74)
        // drawn in the background.
        int clearBars2YOffset = line3YOffset + (int)(0.025d * hDisplay);
        
		BufferedImage biImage = new BufferedImage(_w, _h, BufferedImage.TYPE_INT_ARGB);
	    Graphics2D g2d = biImage.createGraphics();
	    
		try
		{
			g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
	        g2d.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
	        g2d.setBackground(new Color(255, 255, 255, 0));
			
			for(int i = 0; i < maxSpeeds; i++)
			{
				// Blocks light from i = 0 upwards, and fanStatus 0 or less lights none.
				if(i < fanStatus)
				{
					// At the last index, i = 5, this gives red 23 and green 117, so every channel
					// stays within 0..255.
					int redMath =   128 - i * 21; 
			    	int greenMath = 192 - i * 15; 
			    	int blueMath =  255;
			    		    	
			    	Color fanColor = new Color(redMath, greenMath, blueMath);
			    	g2d.setColor(fanColor);
				}
				else
					g2d.setColor(cdf.smartScaleColor(skinColors.colorInstrumentBackground1, 0.15d));	
				

                g2d.fillArc((int)(xDisplay) + arcOffset, (int)(yDisplay) + arcOffset, arcSize, arcSize, startAngle + i * (blokWidth + 2), blokWidth);
			}
			
				    	
	    	g2d.setColor(skinColors.colorInstrumentBackground1);
            g2d.fillOval((int)(xDisplay + clearOffset - 0.03d * wDisplay), (int)(yDisplay + clearOffset + 0.02d * hDisplay), clearSize, clearSize); 
			// make everything above the bars transparent
            g2d.clearRect(0, 0, _w, (int)(yDisplay + clearBars2YOffset));
            
            // keep the fan icon area transparent
            double hFan = 0.1d * hDisplay;
			   			    
			double xFan = xDisplay + 0.38d * wDisplay - 0.5d * hFan; 
            double yFan = yDisplay + 0.81d * hDisplay - 0.5d * hFan;
            // This is the same centre and size as the fan icon in drawBackgroundHeaterControl, so
            // that icon shows through this overlay.
            g2d.clearRect((int)xFan, (int)yFan, (int)hFan, (int)hFan);
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
		finally
		{
			g2d.dispose();
			return biImage;
		}
	}

/*
 * Drawing functions of the EMS skin for the fan, heater, Webasto and generator controls.
 */

	// the image
	@Override
	public BufferedImage drawFanBarsHeaterControl (int fanStatus, int _w, int _h) {
		int startAngle = 224;
		int maxSpeeds = 3;
		int blokWidth = 30;

		double xDisplay = getXDisplay (_w, _h);
		double yDisplay = getYDisplayNoOffsets (_w, _h);
		double wDisplay = getWDisplay(_w, _h);
		double hDisplay = getHDisplayNoOffsets(_w, _h);

		// For example, wDisplay 200 gives arcOffset 3 and arcSize 194, while clearOffset 19 gives
		// clearSize 162.
		int arcOffset = (int)(0.0175 * wDisplay);
		int arcSize = (int)(wDisplay - 2 * arcOffset);
		int clearOffset = (int)(0.095 * wDisplay);
		int clearSize = (int)(wDisplay - 2 * clearOffset);

		int line3YOffset = (int)(0.740 * hDisplay);
		// The clearRect below wipes everything from the top of the image down to this row. For
		// example, hDisplay 400 gives 296 + 10 = 306 below yDisplay.
		int clearBars2YOffset = line3YOffset + (int)(0.025 * hDisplay);

		BufferedImage biImage = new BufferedImage(_w, _h, BufferedImage.TYPE_INT_ARGB);
		Graphics2D g2d = biImage.createGraphics();
		try {
			g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
			g2d.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
			
			// clearRect fills with this colour, so the areas cleared below become transparent
			// pixels. This must therefore be set before them.
			g2d.setBackground(new Color (255,255,255,0)); // gebruik transparent color voor achtergrond
	
			// draw the fan blocks
			for (int i=0;i<maxSpeeds;i++){
	        	// Only bars with index below fanStatus are lit. A fanStatus of 0 or less leaves
	        	// all three dim, and 3 or more lights all of them.
	        	if (i<fanStatus){
		        	// Each higher bar is a deeper blue. i=0 gives (128,192,255) and i=2 gives
		        	// (86,162,255).
		        	int redMath = 128 - i * 21;
		        	int greenMath = 192 - i * 15;
		        	int blueMath = 255;
					Color fanColor1 = new Color (redMath, greenMath, blueMath);
					g2d.setColor (fanColor1);
	        	} else {
					g2d.setColor (CommonDrawFunctions.smartScaleColor(skinColors.colorInstrumentBackground1, 0.15));
	        	}
				// Each bar starts 32 degrees after the previous one, which is its 30-degree width
				// plus a 2-degree gap. Counterclockwise from 224 this gives 224-254, 256-286 and
				// 288-318.
				g2d.fillArc((int)xDisplay + arcOffset, (int)yDisplay + arcOffset, arcSize, arcSize, startAngle + i * (blokWidth + 2), blokWidth);
	        }
			
			// draw the masking arc that clears the center below the bars.
			g2d.setColor (this.skinColors.colorInstrumentBackground1);
			// This oval must come after the bars so that it covers their inner part and leaves
			// only an outer ring. It is shifted left by 3% of the width and down by 2% of the
			// height.
			g2d.fillOval((int)(xDisplay + clearOffset - 0.03 * wDisplay), (int)(yDisplay + clearOffset + 0.02 * hDisplay), clearSize, clearSize);

			// clear part of the bars so numbers for text area can be added
			g2d.clearRect(0, 0, _w, (int)(yDisplay + clearBars2YOffset));
			
			// clear the bottom part of the fan iamge
			double hFan = 0.100 * hDisplay;
			// This is a square of side hFan, centred at 38% of the width and 81% of the height of
			// the display.
			double xFan = xDisplay + 0.38 * wDisplay - 0.5 * hFan;
			double yFan = yDisplay + 0.81 * hDisplay - 0.5 * hFan;
			g2d.clearRect((int)xFan, (int)yFan, (int)hFan, (int)hFan);
		} catch (Exception e){
			e.printStackTrace();
		} finally {
			g2d.dispose();
			// the image is returned whatever was thrown
			return biImage;
		}
	}
	
	// the text
	@Override
	public void drawValuesWebastoControl (Graphics2D g2d, int system, TextDrawManager tdm, boolean bShowLogo, String sErrorCodes, String sTargetTemp, String sFanSpeed, String sAirTemp, String sWaterTemp, int _w, int _h) {
		// Only systems 0, 1, 2 and 6 get temperature labels. For other systems that area stays
		// empty when there are no error codes.
		boolean notHeater = (system == 0 || system == 1 || system == 2 || system == 6);
		double xDisplay = getXDisplay (_w, _h);
		double yDisplay = getYDisplayNoOffsets (_w, _h);
		double wDisplay = getWDisplay(_w, _h);
		double hDisplay = getHDisplayNoOffsets(_w, _h);
	    
		// draw target al air temps
		tdm.setAlignment (1);
		tdm.drawTextOnlyAscentOnSpot(g2d, sTargetTemp, (int)(0.150 * hDisplay), (int)(xDisplay + 0.500 * wDisplay), (int)(yDisplay + 0.30 * hDisplay), 0);
		
	    // draw the fan speed in the right hand bottom
		tdm.setAlignment (1);
		tdm.drawTextOnlyAscentOnSpot(g2d, sFanSpeed, (int)(0.120 * hDisplay), (int)(xDisplay + 0.500 * wDisplay), (int)(yDisplay + 0.840 * hDisplay), 0);

	    // if a proper display is not possible show error codes (protect against bluetooth data jamming)
	    if (sErrorCodes.isEmpty()){ // draw the temperatures
			if (notHeater){
				if (system == 1){
					// draw capture static text
					tdm.setAlignment (0);
					tdm.drawTextOnlyAscentOnSpot(g2d, LanguageManager.getInstance().getLanguage().getLabelsNavigatie().getString("heatingTextAmbient") , (int)(0.060 * hDisplay), (int)(xDisplay + 0.300 * wDisplay), (int)(yDisplay + 0.61 * hDisplay), 0);
		
					// draw facts data
					tdm.setAlignment (2);
					tdm.drawTextOnlyAscentOnSpot(g2d, sAirTemp, (int)(0.090 * hDisplay), (int)(xDisplay + 0.700 * wDisplay), (int)(yDisplay + 0.68 * hDisplay), 0);
				} else {
					// draw capture static text
					tdm.setAlignment (0);
					tdm.drawTextOnlyAscentOnSpot(g2d, LanguageManager.getInstance().getLanguage().getLabelsNavigatie().getString("heatingTextAmbient") , (int)(0.060 * hDisplay), (int)(xDisplay + 0.04 * wDisplay), (int)(yDisplay + 0.61 * hDisplay), 0);
					tdm.drawTextOnlyAscentOnSpot(g2d, LanguageManager.getInstance().getLanguage().getLabelsNavigatie().getString("heatingTextHeater") , (int)(0.060 * hDisplay), (int)(xDisplay + 0.500 * wDisplay), (int)(yDisplay + 0.61 * hDisplay), 0);
		
					// draw facts data
					tdm.setAlignment (2);
					tdm.drawTextOnlyAscentOnSpot(g2d, sAirTemp, (int)(0.090 * hDisplay), (int)(xDisplay + 0.45 * wDisplay), (int)(yDisplay + 0.68 * hDisplay), 0);
					tdm.drawTextOnlyAscentOnSpot(g2d, sWaterTemp, (int)(0.090 * hDisplay), (int)(xDisplay + 0.94 * wDisplay), (int)(yDisplay + 0.68 * hDisplay), 0);
				}
			}
		} else {
			// The codes are split over two rows. The first row gets floor(n/2) words and the
			// second gets the rest, so "E1 E2 E3" becomes "E1" and "E2 E3". A single code goes on
			// the first row, and the second row draws an empty string.
			String[] sa = sErrorCodes.split(" ");
			String s1 = "";
			String s2 = "";
			int mid = -1;
			if (sa.length > 1){
				mid = sa.length / 2;
				for (int i=0;i<sa.length;i++){
					if (i < mid){
						s1 += sa[i] + " ";
					} else {
						s2 += sa[i] + " ";
					}
				}
				s1 = s1.trim();
				s2 = s2.trim();
			} else {
				s1 = sErrorCodes;
			}
			
			// draw the text
			tdm.setColor(this.skinColors.colorRed);
			tdm.setAlignment (1);
			tdm.drawTextOnlyAscentOnSpot(g2d, s1, (int)(0.060 * hDisplay), (int)(xDisplay + 0.500 * wDisplay), (int)(yDisplay + 0.61 * hDisplay), 0);
			tdm.drawTextOnlyAscentOnSpot(g2d, s2, (int)(0.060 * hDisplay), (int)(xDisplay + 0.500 * wDisplay), (int)(yDisplay + 0.68 * hDisplay), 0);
		}
	}
	
	// the text
	@Override
	public void drawValuesHeaterControl (Graphics2D g2d, int system, TextDrawManager tdm, String sAmbientText, String sTargetTemp, String sAirTemp, String sFanSpeed, int _w, int _h) {
		double xDisplay = getXDisplay (_w, _h);
		double yDisplay = getYDisplayNoOffsets (_w, _h);
		double wDisplay = getWDisplay(_w, _h);
		double hDisplay = getHDisplayNoOffsets(_w, _h);

		// draw target al air temps
		tdm.setColor(skinColors.colorDigitText);
		tdm.setAlignment (1);
		tdm.drawTextOnlyAscentOnSpot(g2d, sTargetTemp, (int)(0.140 * hDisplay), (int)(xDisplay + 0.500 * wDisplay), (int)(yDisplay + 0.30 * hDisplay), 0);
		
	    // draw the fan speed in the right hand bottom
		tdm.setAlignment (1);
		tdm.drawTextOnlyAscentOnSpot(g2d, sFanSpeed, (int)(0.120 * hDisplay), (int)(xDisplay + 0.500 * wDisplay), (int)(yDisplay + 0.840 * hDisplay), 0);

		// draw the temperatures
		if (system == 1){
			// draw capture static text
			tdm.setAlignment (0);
			tdm.drawTextOnlyAscentOnSpot(g2d, sAmbientText , (int)(0.060 * hDisplay), (int)(xDisplay + 0.300 * wDisplay), (int)(yDisplay + 0.61 * hDisplay), 0);

			// draw facts data
			tdm.setAlignment (2);
			tdm.drawTextOnlyAscentOnSpot(g2d, sAirTemp, (int)(0.080 * hDisplay), (int)(xDisplay + 0.700 * wDisplay), (int)(yDisplay + 0.68 * hDisplay), 0);
		} else {
			// draw capture static text in the left hand bottom
			tdm.setAlignment (0);
			tdm.drawTextOnlyAscentOnSpot(g2d, sAmbientText , (int)(0.060 * hDisplay), (int)(xDisplay + 0.200 * wDisplay), (int)(yDisplay + 0.61 * hDisplay), 0);
		
			// draw facts data
			tdm.setAlignment (2);
			tdm.drawTextOnlyAscentOnSpot(g2d, sAirTemp, (int)(0.080 * hDisplay), (int)(xDisplay + 0.800 * wDisplay), (int)(yDisplay + 0.68 * hDisplay), 0);
		}
	}
	
	@Override
	public BufferedImage drawWebastoPowerButton(boolean pressed, Color c, int w, int h, String sFont) {

		// The backing image is drawn with the original w and h, before they are reduced for a
		// pressed button.
		BufferedImage back = this.drawDrukSchakelaar(pressed, c, w, h, sFont, false, false);    	
    	if (pressed){
    		// A pressed button yields an image one pixel smaller in each direction than its
    		// backing.
    		w--;
    		h--;
    	}

    	BufferedImage biImage = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
		Graphics2D g2d = biImage.createGraphics();
		
		try {
			g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
			g2d.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
			
			// plot the back
			if (back != null){
				g2d.drawImage(back, null, 0, 0);
				back.flush();
				back = null;
			}

			// define the logo size
			int theWidth = Math.min(w, h);
			// The icon is square, sized to the shorter side minus the inherited margins on both
			// sides, and it is never below 1.
			double wPBS = Math.max(1, theWidth - 2 * (offset + edge + border));

			BufferedImage biPBS = null;
			// plot the power button icon
			if (pressed){
				biPBS = ImageFactory.getInstance().getBufferedUncodedImage("icons\\webasto\\power_on.png");
			} else {
				biPBS = ImageFactory.getInstance().getBufferedUncodedImage("icons\\webasto\\power_off.png");
			}
			if (biPBS != null){
				biPBS = KlokDataTypeFunctionKlok.resize(biPBS, wPBS, 1);
				// calculate the offsets for logo	
				double xLogo = (0.5 * w) - (0.5 * wPBS) + (pressed ? 1 : -1);
				double yLogo = (0.5 * h) - (0.5 * wPBS) + (pressed ? 1 : -1);
				g2d.drawImage(biPBS, null, (int)xLogo, (int)yLogo);
				biPBS.flush();
				biPBS = null;
			}
		} catch (Exception e){
			e.printStackTrace();
		} finally {
			g2d.dispose();
			// the image is returned whatever was thrown
			return biImage;
		}
    }
	
	@Override
	public BufferedImage drawGeneratorButton (int type, int mode, int w, int h, TextDrawManager tdm, String sFontFamily) {
		BufferedImage biImage = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
		Graphics2D g2d = biImage.createGraphics();
		
		try {
			// plot the back
			boolean pressed = ((mode == 3) || (mode == 1));
			String sTxt = "";
			switch (mode){
			case 0:
			case 1:  	sTxt = (type == 1 ? "START" : "AUTOSTART ON"); break;
			case 2:
			case 3:  	sTxt = (type == 1 ? "STOP" : "AUTOSTART OFF"); break;
			default:	break;
			}			

			g2d.drawImage(this.drawDrukSchakelaar(pressed, null, w, h, sFontFamily, false, false), null, 0, 0);
			// plot the text
			drawKlokText(g2d, pressed, false, sTxt, tdm, 1, new Rectangle(0, 0, w, h), (int)(0.45 * h));

		} catch (Exception e){
			e.printStackTrace();
		} finally {
			g2d.dispose();
			// the image is returned whatever was thrown
			return biImage;
		}
	}
}

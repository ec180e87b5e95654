package com.ralnemex.netwerk.service.navigatie.layers.datascherm.skin;
import com.ralnemex.netwerk.data.nmea2000.ChargerInverterData;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.TextDrawManager;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.EnergyLayout;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.KlokkenBuffer;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

/**
 * Drawing routines for this skin. Each method lays out its elements as fractions of the given
 * size, so they scale with the panel.
 */
public class SkinDrawFunctionsLinssen extends SkinDrawFunctionsAbstract {
	
	/**
	 * Text positions come from the EnergyLayout boxes (ACIn, ACOut, Shunt). Only the input icon
	 * and the LED rows use fractions of w and h directly. tdm keeps its alignment and formatter
	 * between calls, so each group sets them before drawing.
	 */
	@Override
	public void drawDigitalValueMastervoltMassCombiUltra(Graphics2D g2d, TextDrawManager tdm, ChargerInverterData cid, int w, int h, int iDataServer, EnergyLayout el,
			boolean bSimpleMode) {
		
		double xDisplay = getXDisplay(w, h);
		double yDisplay = getYDisplay(w, h);
		double wDisplay = getWDisplay(w, h);
		double hDisplay = getHDisplayNoBottomOffset(w, h);
		
		int txtSize = (int) Math.max(8, 0.025 * h);
		int txtOffset = (int) (0.8 * txtSize);
		
		final BufferedImage bi = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
		g2d.setStroke(STROKE_10_SQUARE);
	
		g2d.setColor(new Color(0, 131, 138));
		
		int wInput = (int) (0.28*w);
		int hInput = (int) (0.18*h);
		int xInput = (int) (xDisplay + 0);
		int yInput = (int) (0.21*h - hInput/2);
		
		int wLimit = (int) (0.28*w);
		int hLimit = (int) (0.14*h);
		int xLimit = (int) (xDisplay + 0);
		int yLimit = (int) (0.41*h - hLimit/2);
		
		int wSolar = (int) (0.28*w);
		int hSolar = (int) (0.18*h);
		int xSolar = (int) (xDisplay + 0);
		int ySolar = (int) (0.61*h - hSolar/2);
		
		BufferedImage bi0;
		int iconSize = (int) (0.14*h);
		// Only acActiveInput == 1 shows the generator icon. Every other value, including unset
		// ones, shows shore power.
		if (cid.acActiveInput == 1) {
			bi0 = KlokkenBuffer.getInstance().getIcon("icon-generator.png", iconSize, skinColors.colorSliderFront1);
		} else {
			bi0 = KlokkenBuffer.getInstance().getIcon("icon-shorepower.png", iconSize, skinColors.colorSliderFront1);
		}
		// Centres the icon a quarter of the way across the input box and halfway down. For w=1000,
		// h=600: wInput=280, hInput=108, yInput=72, iconSize=84, giving x = xInput+28 and y = 84.
		g2d.drawImage(bi0, null, (int) (xInput + 0.25*wInput - iconSize/2), (int) (yInput + 0.5*hInput - iconSize/2));
		
		tdm.setColor(skinColors.colorTitleText1);
		tdm.setAlignment(2);
		
		// Voltages use formatter 0 and currents formatter 1. The same pairing is repeated for AC
		// out.
		tdm.setFormatter(0);
		tdm.drawTextAscentOnly(g2d, tdm.number2Text(cid.acInVoltage) + " V", (int) (el.xACIn + 0.445*el.wACIn), (int) (el.yACIn + 0.26*el.hACIn), (int) (0.5*el.wACIn), (int) (0.22*el.hACIn));
		
		tdm.setFormatter(1);
		tdm.drawTextAscentOnly(g2d, tdm.number2Text(cid.acInCurrent) + " A", (int) (el.xACIn + 0.445*el.wACIn), (int) (el.yACIn + 0.54*el.hACIn), (int) (0.5*el.wACIn), (int) (0.22*el.hACIn));
		
		tdm.setFormatter(0); // INVERTER OUT
		tdm.drawTextAscentOnly(g2d, tdm.number2Text(cid.acOutVoltage) + " V", (int) (el.xACOut + 0.445*el.wACOut), (int) (el.yACOut + 0.26*el.hACOut), (int) (0.5*el.wACOut), (int) (0.22*el.hACOut));
		
		tdm.setFormatter(1);
		tdm.drawTextAscentOnly(g2d, tdm.number2Text(cid.acOutCurrent) + " A", (int) (el.xACOut + 0.445*el.wACOut), (int) (el.yACOut + 0.54*el.hACOut), (int) (0.5*el.wACOut), (int) (0.22*el.hACOut));
		
		tdm.setFormatter(1); // SHUNT BATTERIJ
		tdm.drawTextAscentOnly(g2d, tdm.number2Text(cid.batteryVoltage) + " V", (int) (el.xShunt + 0.28*el.wShunt), (int) (el.yShunt + 0.26*el.hShunt), (int) (0.3*el.wShunt), (int) (0.22*el.hShunt));

		// Relies on formatter 1 and alignment 2, still set before the battery voltage.
		tdm.drawTextAscentOnly(g2d, tdm.number2Text(cid.batteryCurrent) + " A", (int) (el.xShunt + 0.28*el.wShunt), (int) (el.yShunt + 0.54*el.hShunt), (int) (0.3*el.wShunt), (int) (0.22*el.hShunt));
		
		// State of charge and time remaining sit at 0.72 of the shunt width with alignment 0.
		// After this method returns, tdm is left on alignment 0 and formatter 0.
		tdm.setAlignment(0);
		tdm.setFormatter(0);
		tdm.drawTextAscentOnly(g2d, tdm.number2Text(cid.batteryStateOfCharge) + " %", (int) (el.xShunt + 0.72*el.wShunt), (int) (el.yShunt + 0.26*el.hShunt), (int) (0.3*el.wShunt), (int) (0.22*el.hShunt));

		tdm.drawTextAscentOnly(g2d, tdm.Minutes2HourText(cid.batteryTimeRemaining), (int) (el.xShunt + 0.72*el.wShunt), (int) (el.yShunt + 0.54*el.hShunt), (int) (0.3*el.wShunt), (int) (0.22*el.hShunt));
		
		
		Color ledOffFill = skinColors.colorSliderBack;
		Color ledOffBorder = CommonDrawFunctions.scaleColor(ledOffFill, -0.2d); 
		Color ledOnFill = skinColors.colorSliderFront2;
		Color ledOnBorder = CommonDrawFunctions.scaleColor(ledOnFill, -0.2d);
		
		Color cFill;
		Color cBorder;
		double d = 0;
		// Each pass draws one LED of three five-LED rows. Only the LED whose index equals the
		// state value is drawn on. A state outside 0..4 leaves the whole row off.
		for (int i = 0; i < 5; i++) {
			if (i == cid.acInLedState) {
				cFill = ledOnFill;
				cBorder = ledOnBorder;
			} else {
				cFill = ledOffFill;
				cBorder = ledOffBorder;
			}
			// The AC-in row starts at 0.305*w and steps 0.021*w. For w=1000 that gives x = 305,
			// 326, 347, 368, 389.
			cdf.drawAnimatedLedOval(g2d, 0.0 + 0.305*w + d*w,
					0.0 + 0.21*h,
					el.ledSize, el.ledSize,
					cBorder, cFill);
			
			if (i == cid.acOutLedState) {
				cFill = ledOnFill;
				cBorder = ledOnBorder;
			} else {
				cFill = ledOffFill;
				cBorder = ledOffBorder;
			}
			cdf.drawAnimatedLedOval(g2d, 0.0 + 0.595*w + d*w,
					0.0 + 0.21*h,
					el.ledSize, el.ledSize,
					cBorder, cFill);
			
			if (i == cid.batteryLedState) {
				cFill = ledOnFill;
				cBorder = ledOnBorder;
			} else {
				cFill = ledOffFill;
				cBorder = ledOffBorder;
			}
			// The battery LEDs form a vertical column, with y stepping by d*(w/h)*w. w/h is
			// integer division: for w=1000, h=600 it is 1, so the step is 21 px. When h > w it is
			// 0 and all five LEDs share one spot.
			cdf.drawAnimatedLedOval(g2d, 0.0 + 0.5*w - 0.0075*w,
					0.0 + 0.47*h + d*(w/h)*w,
					el.ledSize, el.ledSize,
					cBorder, cFill);
			
			d += 0.021d;
		}
	}

	/**
	 * Draws five outlined boxes: a full-width status box at the top, voltage (left) and current
	 * (right) in the middle row, and two bottom boxes that get no text here.
	 */
	@Override
	public void drawDigitalValueMastervoltMassCharger(Graphics2D g2d, TextDrawManager tdm, String sDeviceStatus, String sChargerStatus, ChargerInverterData cid, int _w, int _h, int iDataServer) {
		double xDisplay = getXDisplay(_w, _h);
		double yDisplay = getYDisplay(_w, _h);
		double wDisplay = getWDisplay(_w, _h);
		double hDisplay = getHDisplay(_w, _h);
		
		double arcw = (edge/4.0)*0.025*wDisplay;
				
		double sideoffsetfactorX = 0.01;
		
		double sideoffsetfactorY = 0.015;

		double digitBack0W = 0.98*wDisplay;
		double digitBack0H = 0.3*hDisplay;
		double digitBack1W = 0.45*wDisplay;
		double digitBack1H= 0.3*hDisplay;
		double digitBack2W = 0.45*wDisplay;
		double digitBack2H = 0.3*hDisplay;
		double digitBack3W = 0.45*wDisplay;
		double digitBack3H = 0.3*hDisplay;
		double digitBack4W = 0.45*wDisplay;
		double digitBack4H = 0.3*hDisplay;
		
		// Left boxes are inset 1% of the width and right boxes are mirrored. For wDisplay=1000:
		// left X = xDisplay+10, right X = xDisplay+540.
		double digitBack0X = xDisplay + sideoffsetfactorX*wDisplay;
		double digitBack0Y = yDisplay + sideoffsetfactorY*hDisplay;
		double digitBack1X = xDisplay  + sideoffsetfactorX*wDisplay;
		double digitBack1Y = yDisplay + 0.5*hDisplay - 0.5*digitBack1H;		
		double digitBack2X = xDisplay + (wDisplay - digitBack2W - sideoffsetfactorX*wDisplay);
		double digitBack2Y = yDisplay + 0.5*hDisplay - 0.5*digitBack2H;		
		double digitBack3X = xDisplay + sideoffsetfactorX*wDisplay;		
		double digitBack3Y = yDisplay + (hDisplay - digitBack3H - sideoffsetfactorY*hDisplay);
		double digitBack4X = xDisplay + (wDisplay - digitBack4W - sideoffsetfactorX*wDisplay);		
		double digitBack4Y = yDisplay + (hDisplay - digitBack4H - sideoffsetfactorY*hDisplay);
		
		g2d.setStroke(STROKE_10_SQUARE);
		g2d.setColor(skinColors.colorKaderLine2);
		g2d.drawRect((int) digitBack0X, (int) digitBack0Y, (int) digitBack0W, (int) digitBack0H);
		g2d.drawRect((int) digitBack1X, (int) digitBack1Y, (int) digitBack1W, (int) digitBack1H);
		g2d.drawRect((int) digitBack2X, (int) digitBack2Y, (int) digitBack2W, (int) digitBack2H);
		g2d.drawRect((int) digitBack3X, (int) digitBack3Y, (int) digitBack3W, (int) digitBack3H);
		g2d.drawRect((int) digitBack4X, (int) digitBack4Y, (int) digitBack4W, (int) digitBack4H);

		tdm.setColor(skinColors.colorDigitText);
		tdm.setAlignment(0);
		tdm.drawTextOnSpot(g2d, "device status:", (int) (digitBack0H*(0.2)), (int) (digitBack0X + 0.02*digitBack0W), (int) (digitBack0Y + 0.24*digitBack0H), 0.0);
		tdm.drawTextOnSpot(g2d, "charger status:", (int) (digitBack0H*(0.2)), (int) (digitBack0X + 0.02*digitBack0W), (int) (digitBack0Y + 0.68*digitBack0H), 0.0);
		
		tdm.drawTextOnSpot(g2d, "Voltage", (int) (digitBack1H*(0.28)), (int) (digitBack1X + 0.05*digitBack1W), (int) (digitBack1Y + 0.20*digitBack1H), 0.0);
		tdm.drawTextOnSpot(g2d, "Current", (int) (digitBack2H*(0.28)), (int) (digitBack2X + 0.05*digitBack2W), (int) (digitBack2Y + 0.20*digitBack2H), 0.0);

		if (!cid.bDraw4DataServer) {
			// alleen de datawaarden tonen aan de gebruiker als cid.bDraw4DataServer false is
			
			tdm.drawTextOnSpot(g2d, sDeviceStatus, (int) (digitBack0H*(0.26)), (int) (digitBack0X + 0.42*digitBack0W), (int) (digitBack0Y + 0.24*digitBack0H), 0.0);
			tdm.drawTextOnSpot(g2d, sChargerStatus, (int) (digitBack0H*(0.26)), (int) (digitBack0X + 0.42*digitBack0W), (int) (digitBack0Y + 0.68*digitBack0H), 0.0);
	
			// Values span the box from its left edge over 95% of its width, with the baseline at
			// half the box height.
			tdm.setAlignment(2);
			tdm.setFormatter(1);
			tdm.drawTextAscentOnly(g2d, tdm.number2Text(cid.batteryVoltage) + " V", (int) digitBack1X, (int) (digitBack1Y + 0.5*digitBack1H), (int) (0.95*digitBack1W), (int) (0.4*digitBack1H));
			tdm.drawTextAscentOnly(g2d, tdm.number2Text(cid.batteryCurrent) + " A", (int) digitBack2X, (int) (digitBack2Y + 0.5*digitBack2H), (int) (0.95*digitBack2W), (int) (0.4*digitBack2H));
		}

	}

	/**
	 * Fills a full-width status box at the top and one centred half-width box at 57% of the
	 * height.
	 */
	@Override
	public void drawDigitalValueMastervoltMassSineInverter(Graphics2D g2d, TextDrawManager tdm, String sDeviceStatus, ChargerInverterData cid, int _w, int _h, int iDataServer) {
		double xDisplay = getXDisplay(_w, _h);
		double yDisplay = getYDisplay(_w, _h);
		double wDisplay = getWDisplay(_w, _h);
		double hDisplay = getHDisplay(_w, _h);
		
		double arcw = (edge/4.0)*0.025*wDisplay;
		
		double sideoffsetfactorX = 0.01;
		
		double sideoffsetfactorY = 0.015;

		double digitBack0W = 0.98*wDisplay;
		double digitBack0H = 0.3*hDisplay;
		double digitBack4W = 0.45*wDisplay;
		double digitBack4H = 0.3*hDisplay;
		
		double digitBack0X = xDisplay + sideoffsetfactorX*wDisplay;
		double digitBack0Y = yDisplay + sideoffsetfactorY*hDisplay;
		// Centred horizontally. For wDisplay=1000, digitBack4W=450 and X = xDisplay+275.
		double digitBack4X = xDisplay + (0.5*wDisplay - 0.5*digitBack4W);		
		double digitBack4Y = yDisplay + (0.57*hDisplay);
		
		g2d.setStroke(STROKE_10_SQUARE);
		
		g2d.setColor(skinColors.colorInstrumentBackground1);
		g2d.fillRoundRect((int) digitBack0X, (int) digitBack0Y, (int) digitBack0W, (int) digitBack0H, (int) arcw, (int) arcw);
		g2d.drawRoundRect((int) digitBack4X, (int) digitBack4Y, (int) digitBack4W, (int) digitBack4H, (int) arcw, (int) arcw);
		// Fills inside the outline, 3 px in on the left and top and 2 px short on the right and
		// bottom, using a smaller arc.
		g2d.fillRoundRect((int) (digitBack4X + 3), (int) (digitBack4Y + 3), (int) (digitBack4W - 5), (int) (digitBack4H - 5), (int) (0.8*arcw), (int) (0.8*arcw));

		tdm.setColor(skinColors.colorDigitText);
		tdm.setAlignment(1);

		// x is the box centre, used with alignment 1.
		tdm.drawTextOnSpot(g2d, "device status:", (int) (digitBack0H*(0.2)), (int) (digitBack0X + 0.5*digitBack0W), (int) (digitBack0Y + 0.24*digitBack0H), 0.0);
		if (!cid.bDraw4DataServer) {
			// alleen de datawaarden tonen aan de gebruiker als cid.bDraw4DataServer false is
			tdm.drawTextOnSpot(g2d, sDeviceStatus, (int) (digitBack0H*(0.26)), (int) (digitBack0X + 0.5*digitBack0W), (int) (digitBack0Y + 0.62*digitBack0H), 0.0);
		}

	}

	/**
	 * Five boxes: voltage and current at the top, charge and usage in the middle, time remaining
	 * at the bottom left. The boxes themselves are not drawn here, only the text.
	 */
	@Override
	public void drawDigitalValueMastervoltShunt(Graphics2D g2d, TextDrawManager tdm, ChargerInverterData cid, int _w, int _h, int system) {
		double xDisplay = getXDisplay(_w, _h);
		double yDisplay = getYDisplay(_w, _h);
		double wDisplay = getWDisplay(_w, _h);
		double hDisplay = getHDisplay(_w, _h);
		
		double sideoffsetfactorX = 0.008;
		
		double sideoffsetfactorY = 0.01;
				
		// Used only as the text width for time remaining, so that value may run across almost the
		// full display width.
		double digitBackW2 = 0.99*wDisplay;
		double digitBackW = 0.45*wDisplay;
		double digitBackH = 0.3*hDisplay;
		
		double digitBack1X = xDisplay + sideoffsetfactorX*wDisplay;
		double digitBack1Y = yDisplay + sideoffsetfactorY*hDisplay;
		double digitBack2X = xDisplay + (wDisplay - digitBackW - sideoffsetfactorX*wDisplay);
		double digitBack2Y = yDisplay + sideoffsetfactorY*hDisplay;
		double digitBack3X = xDisplay + sideoffsetfactorX*wDisplay;		
		double digitBack3Y = yDisplay + (hDisplay/2.0 - digitBackH/2.0);
		double digitBack4X = xDisplay + (wDisplay - digitBackW - sideoffsetfactorX*wDisplay);		
		double digitBack4Y = yDisplay + (hDisplay/2.0 - digitBackH/2.0);
		double digitBack5X = xDisplay + sideoffsetfactorX*wDisplay;		
		double digitBack5Y = yDisplay + (hDisplay - digitBackH - sideoffsetfactorY*hDisplay);
     	
		tdm.setColor(skinColors.colorDigitText);
		tdm.setAlignment(0);

		tdm.drawTextOnSpot(g2d, "Voltage", (int) (digitBackH*(0.28)), (int) (digitBack1X+0.05*digitBackW), (int) (digitBack1Y + 0.15*digitBackH), 0.0);
		tdm.drawTextOnSpot(g2d, "Current", (int) (digitBackH*(0.28)), (int) (digitBack2X+0.05*digitBackW), (int) (digitBack2Y + 0.15*digitBackH), 0.0);
		tdm.drawTextOnSpot(g2d, "Charge", (int) (digitBackH*(0.28)), (int) (digitBack3X+0.05*digitBackW), (int) (digitBack3Y + 0.15*digitBackH), 0.0);
		tdm.drawTextOnSpot(g2d, "Usage", (int) (digitBackH*(0.28)), (int) (digitBack4X+0.05*digitBackW), (int) (digitBack4Y + 0.15*digitBackH), 0.0);
		tdm.drawTextOnSpot(g2d, "Time Remaining", (int) (digitBackH*(0.28)), (int) (digitBack5X + 0.05*digitBackW), (int) (digitBack5Y + 0.15*digitBackH), 0.0);

		if (!cid.bDraw4DataServer) {
			// alleen de datawaarden tonen aan de gebruiker als cid.bDraw4DataServer false is
			tdm.setAlignment(2);
			tdm.setFormatter(1);
			tdm.drawTextAscentOnly(g2d, tdm.number2Text(cid.batteryShuntVoltage) + " V", (int) digitBack1X, (int) (digitBack1Y + 0.55*digitBackH), (int) (0.95*digitBackW), (int) (0.4*digitBackH));
			tdm.drawTextAscentOnly(g2d, tdm.number2Text(cid.batteryShuntCurrent) + " A", (int) digitBack2X, (int) (digitBack2Y + 0.55*digitBackH), (int) (0.95*digitBackW), (int) (0.4*digitBackH));
			// Usage goes in the right middle box. Charge, in the left middle box, is drawn below
			// with alignment 1.
			tdm.drawTextAscentOnly(g2d, tdm.number2Text(cid.batteryUsage) + " Ah", (int) digitBack4X, (int) (digitBack4Y + 0.55*digitBackH), (int) (0.95*digitBackW), (int) (0.4*digitBackH));
	
			tdm.setAlignment(1);
			
			tdm.setFormatter(0);
			tdm.drawTextAscentOnly(g2d, tdm.number2Text(cid.batteryStateOfCharge) + " %", (int) digitBack3X, (int) (digitBack3Y + 0.55*digitBackH), (int) digitBackW, (int) (0.4*digitBackH));
			// Only system == 1 treats batteryTimeRemaining as minutes. Any other value formats it
			// as hours into days and hours.
			tdm.drawTextAscentOnly(g2d, system == 1 ? tdm.Minutes2HourText(cid.batteryTimeRemaining) : tdm.Hours2DaysHoursText(cid.batteryTimeRemaining), (int) digitBack5X, (int) (digitBack5Y + 0.55*digitBackH), (int) digitBackW2, (int) (0.4*digitBackH));
		}

	}

}

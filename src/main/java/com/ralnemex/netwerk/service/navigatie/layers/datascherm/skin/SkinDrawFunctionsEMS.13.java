package com.ralnemex.netwerk.service.navigatie.layers.datascherm.skin;

import com.ralnemex.netwerk.data.nmea2000.ChargerInverterData;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.TextDrawManager;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.EnergyLayout;
import java.awt.Graphics2D;

/**
 * Draws the EMS skin's digital battery panels. Four of these overrides share one five-cell layout,
 * and every size is a fraction of the display area the base class derives from the component size.
 */
public class SkinDrawFunctionsEMS extends SkinDrawFunctionsAbstract
{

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
		tdm.setAlignment(0);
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
			tdm.setAlignment(2);
			tdm.setFormatter(1);
			// The value box starts at 0.55 of the cell height and is 0.40 high, so it lies below
			// the label and ends at 0.95. In a 150 px cell that is 82.5 to 142.5, truncated by the
			// int casts to 82 and 60 high. Its width is 0.95 of the cell.
			tdm.drawTextAscentOnly(g2d,tdm.number2Text(cid.batteryShuntVoltage)+" V",(int)(digitBack1X),(int)(digitBack1Y+0.55*digitBackH),(int)(0.95*digitBackW),(int)(0.40*digitBackH));
			tdm.drawTextAscentOnly(g2d,tdm.number2Text(cid.batteryShuntCurrent)+" A",(int)(digitBack2X),(int)(digitBack2Y+0.55*digitBackH),(int)(0.95*digitBackW),(int)(0.40*digitBackH));
			tdm.drawTextAscentOnly(g2d,tdm.number2Text(cid.batteryUsage)+" Ah",(int)(digitBack4X),(int)(digitBack4Y+0.55*digitBackH),(int)(0.95*digitBackW),(int)(0.40*digitBackH));

			// Charge and time remaining switch to alignment 1 and formatter 0 and use the full
			// cell width, or the wide bottom width for time.
			tdm.setAlignment(1);
			tdm.setFormatter(0);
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

		tdm.setAlignment(0);
		tdm.drawTextOnSpot(g2d, "Voltage", (int)(digitBackH*0.28), (int)(digitBack1X + 0.05*digitBackW), (int)(digitBack1Y + 0.15*digitBackH), 0);
		tdm.drawTextOnSpot(g2d, "Current", (int)(digitBackH*0.28), (int)(digitBack2X + 0.05*digitBackW), (int)(digitBack2Y + 0.15*digitBackH), 0);
		tdm.drawTextOnSpot(g2d, "Charge", (int)(digitBackH*0.28), (int)(digitBack3X + 0.05*digitBackW), (int)(digitBack3Y + 0.15*digitBackH), 0);
		tdm.drawTextOnSpot(g2d, "Usage", (int)(digitBackH*0.28), (int)(digitBack4X + 0.05*digitBackW), (int)(digitBack4Y + 0.15*digitBackH), 0);
		tdm.drawTextOnSpot(g2d, "Time Remaining", (int)(digitBackH*0.28), (int)(digitBack5X + 0.05*digitBackW), (int)(digitBack5Y + 0.15*digitBackH), 0);

		if(!cid.bDraw4DataServer)
		{
			tdm.setAlignment(2);
			tdm.setFormatter(1);
			tdm.drawTextAscentOnly(g2d,tdm.number2Text(cid.batteryShuntVoltage)+" V",(int)(digitBack1X),(int)(digitBack1Y+0.55*digitBackH),(int)(0.95*digitBackW),(int)(0.40*digitBackH));
			tdm.drawTextAscentOnly(g2d,tdm.number2Text(cid.batteryShuntCurrent)+" A",(int)(digitBack2X),(int)(digitBack2Y+0.55*digitBackH),(int)(0.95*digitBackW),(int)(0.40*digitBackH));
			tdm.drawTextAscentOnly(g2d,tdm.number2Text(cid.batteryUsage)+" Ah",(int)(digitBack4X),(int)(digitBack4Y+0.55*digitBackH),(int)(0.95*digitBackW),(int)(0.40*digitBackH));

			tdm.setAlignment(1);
			tdm.setFormatter(0);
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

		tdm.setAlignment(0);
		tdm.drawTextOnSpot(g2d, "Voltage", (int)(digitBackH*0.28), (int)(digitBack1X + 0.05*digitBackW), (int)(digitBack1Y + 0.15*digitBackH), 0);
		tdm.drawTextOnSpot(g2d, "Current", (int)(digitBackH*0.28), (int)(digitBack2X + 0.05*digitBackW), (int)(digitBack2Y + 0.15*digitBackH), 0);
		tdm.drawTextOnSpot(g2d, "Charge", (int)(digitBackH*0.28), (int)(digitBack3X + 0.05*digitBackW), (int)(digitBack3Y + 0.15*digitBackH), 0);
		tdm.drawTextOnSpot(g2d, "Usage", (int)(digitBackH*0.28), (int)(digitBack4X + 0.05*digitBackW), (int)(digitBack4Y + 0.15*digitBackH), 0);
		tdm.drawTextOnSpot(g2d, "Time Remaining", (int)(digitBackH*0.28), (int)(digitBack5X + 0.05*digitBackW), (int)(digitBack5Y + 0.15*digitBackH), 0);

		if(!cid.bDraw4DataServer)
		{
			tdm.setAlignment(2);
			tdm.setFormatter(1);
			tdm.drawTextAscentOnly(g2d,tdm.number2Text(cid.batteryShuntVoltage)+" V",(int)(digitBack1X),(int)(digitBack1Y+0.55*digitBackH),(int)(0.95*digitBackW),(int)(0.40*digitBackH));
			tdm.drawTextAscentOnly(g2d,tdm.number2Text(cid.batteryShuntCurrent)+" A",(int)(digitBack2X),(int)(digitBack2Y+0.55*digitBackH),(int)(0.95*digitBackW),(int)(0.40*digitBackH));
			tdm.drawTextAscentOnly(g2d,tdm.number2Text(cid.batteryUsage)+" Ah",(int)(digitBack4X),(int)(digitBack4Y+0.55*digitBackH),(int)(0.95*digitBackW),(int)(0.40*digitBackH));

			tdm.setAlignment(1);
			tdm.setFormatter(0);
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

		tdm.setAlignment(0);
		tdm.drawTextOnSpot(g2d, "Voltage", (int)(digitBackH*0.28), (int)(digitBack1X + 0.05*digitBackW), (int)(digitBack1Y + 0.15*digitBackH), 0);
		tdm.drawTextOnSpot(g2d, "Current", (int)(digitBackH*0.28), (int)(digitBack2X + 0.05*digitBackW), (int)(digitBack2Y + 0.15*digitBackH), 0);
		tdm.drawTextOnSpot(g2d, "Charge", (int)(digitBackH*0.28), (int)(digitBack3X + 0.05*digitBackW), (int)(digitBack3Y + 0.15*digitBackH), 0);
		tdm.drawTextOnSpot(g2d, "Usage", (int)(digitBackH*0.28), (int)(digitBack4X + 0.05*digitBackW), (int)(digitBack4Y + 0.15*digitBackH), 0);
		tdm.drawTextOnSpot(g2d, "Time Remaining", (int)(digitBackH*0.28), (int)(digitBack5X + 0.05*digitBackW), (int)(digitBack5Y + 0.15*digitBackH), 0);

		if(!cid.bDraw4DataServer)
		{
			tdm.setAlignment(2);
			tdm.setFormatter(1);
			tdm.drawTextAscentOnly(g2d,tdm.number2Text(cid.batteryShuntVoltage)+" V",(int)(digitBack1X),(int)(digitBack1Y+0.55*digitBackH),(int)(0.95*digitBackW),(int)(0.40*digitBackH));
			tdm.drawTextAscentOnly(g2d,tdm.number2Text(cid.batteryShuntCurrent)+" A",(int)(digitBack2X),(int)(digitBack2Y+0.55*digitBackH),(int)(0.95*digitBackW),(int)(0.40*digitBackH));
			tdm.drawTextAscentOnly(g2d,tdm.number2Text(cid.batteryUsage)+" Ah",(int)(digitBack4X),(int)(digitBack4Y+0.55*digitBackH),(int)(0.95*digitBackW),(int)(0.40*digitBackH));

			tdm.setAlignment(1);
			tdm.setFormatter(0);
			tdm.drawTextAscentOnly(g2d,tdm.number2Text(cid.batteryStateOfCharge)+" %",(int)(digitBack3X),(int)(digitBack3Y+0.55*digitBackH),(int)(digitBackW),(int)(0.40*digitBackH));
			tdm.drawTextAscentOnly(g2d,(system==1) ? TextDrawManager.Minutes2HourText(cid.batteryTimeRemaining) : TextDrawManager.Hours2DaysHoursText(cid.batteryTimeRemaining),(int)(digitBack5X),(int)(digitBack5Y+0.55*digitBackH),(int)(digitBackW2),(int)(0.40*digitBackH));
		}
	}

	@Override
	public void drawDigitalValueMastervoltChargeMaster(Graphics2D g2d, TextDrawManager tdm, String sDeviceStatus, String sChargerStatus, ChargerInverterData cid,int activeOutputs,int drawMode, EnergyLayout el, boolean bSimpleMode,int iButtonState,int iSpinnerState, double dCurrentLimit, int _w, int _h)
	{
	}

	
}

package com.ralnemex.netwerk.service.navigatie.layers.datascherm.skin;
import com.ralnemex.netwerk.data.nmea2000.ChargerInverterData;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.TextDrawManager;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.EnergyLayout;
import java.awt.Graphics2D;

/**
 * Skin that draws the Mastervolt device readouts. Every box and text position is a fraction of the
 * display rectangle from getXDisplay/getYDisplay/getWDisplay/getHDisplay, so the layout scales
 * with w and h.
 */
public class SkinDrawFunctionsYachtcontrol extends SkinDrawFunctionsAbstract
{

	/**
	 * Draws a status box across the top, Voltage and Current boxes side by side in the middle row,
	 * and two outlined boxes in the bottom row. The boxes and labels are always drawn; the values
	 * are drawn only when cid.bDraw4DataServer is false.
	 */
	@Override
	public void drawDigitalValueMastervoltMassCharger(Graphics2D g2d, TextDrawManager tdm, String sDeviceStatus, String sChargerStatus,
		ChargerInverterData cid,
		int w, int h, int iDataServer) {

		double xDisplay = getXDisplay(w, h);
		double yDisplay = getYDisplay(w, h);
		double wDisplay = getWDisplay(w, h);
		double hDisplay = getHDisplay(w, h);
		// The corner arc grows with edge and display width. With edge 4 and wDisplay 800, it is 1
		// * 0.025 * 800 = 20 px.
		double arcw = (edge / 4.0) * 0.025 * wDisplay;

		double sideoffsetfactorX = 0.01;
		double sideoffsetfactorY = 0.015;
		double digitBack0W      = 0.98 * wDisplay;
		double digitBack0H      = 0.30 * hDisplay;
		double digitBack1W      = 0.45 * wDisplay;
		double digitBack1H      = 0.30 * hDisplay;
		double digitBack2W      = 0.45 * wDisplay;
		double digitBack2H      = 0.30 * hDisplay;
		double digitBack3W      = 0.45 * wDisplay;
		double digitBack3H      = 0.30 * hDisplay;
		double digitBack4W      = 0.45 * wDisplay;
		double digitBack4H      = 0.30 * hDisplay;
		double digitBack0X      = xDisplay + sideoffsetfactorX * wDisplay;
		double digitBack0Y      = yDisplay + sideoffsetfactorY * hDisplay;
		double digitBack1X      = xDisplay + sideoffsetfactorX * wDisplay;
		// This centres the box vertically: y + 0.5h - 0.15h = y + 0.35h. With hDisplay 400, the
		// top is at y + 140.
		double digitBack1Y      = yDisplay + (0.5 * hDisplay) - (0.5 * digitBack1H);
		// This right-aligns the box with the same side margin as the left column: x + w - 0.45w -
		// 0.01w = x + 0.54w.
		double digitBack2X      = xDisplay + (wDisplay - digitBack2W - sideoffsetfactorX * wDisplay);
		double digitBack2Y      = yDisplay + (0.5 * hDisplay) - (0.5 * digitBack2H);
		double digitBack3X      = xDisplay + sideoffsetfactorX * wDisplay;
		// This places the bottom row with a 1.5% bottom margin: y + h - 0.30h - 0.015h = y +
		// 0.685h.
		double digitBack3Y      = yDisplay + (hDisplay - digitBack3H - sideoffsetfactorY * hDisplay);
		double digitBack4X      = xDisplay + (wDisplay - digitBack4W - sideoffsetfactorX * wDisplay);
		double digitBack4Y      = yDisplay + (hDisplay - digitBack4H - sideoffsetfactorY * hDisplay);

		g2d.setStroke(STROKE_10_BUTT);

		g2d.setColor(skinColors.getDigitBack());
		// The int casts truncate, so a box can come out up to a pixel smaller than its computed
		// size.
		g2d.fillRoundRect((int) digitBack0X, (int) digitBack0Y, (int) digitBack0W, (int) digitBack0H, (int) arcw, (int) arcw);
		g2d.fillRoundRect((int) digitBack1X, (int) digitBack1Y, (int) digitBack1W, (int) digitBack1H, (int) arcw, (int) arcw);
		g2d.fillRoundRect((int) digitBack2X, (int) digitBack2Y, (int) digitBack2W, (int) digitBack2H, (int) arcw, (int) arcw);

		g2d.setColor(skinColors.getButtonBack2());
		// These drawRoundRect outlines use the stroke set above.
		g2d.drawRoundRect((int) digitBack3X, (int) digitBack3Y, (int) digitBack3W, (int) digitBack3H, (int) arcw, (int) arcw);
		g2d.drawRoundRect((int) digitBack4X, (int) digitBack4Y, (int) digitBack4W, (int) digitBack4H, (int) arcw, (int) arcw);
		g2d.setColor(skinColors.getButtonBack2());
		// The inner fill starts 3 px in from the top-left and ends 2 px inside the right and
		// bottom edges. Its arc is shrunk to 80% so the corners stay inside the outline.
		g2d.fillRoundRect((int) (digitBack3X + 3), (int) (digitBack3Y + 3), (int) (digitBack3W - 5), (int) (digitBack3H - 5), (int) (0.8 * arcw), (int) (0.8 * arcw));
		g2d.fillRoundRect((int) (digitBack4X + 3), (int) (digitBack4Y + 3), (int) (digitBack4W - 5), (int) (digitBack4H - 5), (int) (0.8 * arcw), (int) (0.8 * arcw));

		tdm.setColor(skinColors.colorDigitText);
		// tdm keeps the alignment and formatter between calls, so each block sets them before
		// drawing.
		tdm.setAlignment(0);
		// The labels sit at 2% of the box width with a font of 20% of the box height. The values
		// below share the same rows (24% and 68%) at 42%, with a font of 26%.
		tdm.drawTextOnSpot(g2d, "device status:", (int) (digitBack0H * 0.20), (int) (digitBack0X + 0.02 * digitBack0W), (int) (digitBack0Y + 0.24 * digitBack0H), 0.0);
		tdm.drawTextOnSpot(g2d, "charger status:", (int) (digitBack0H * 0.20), (int) (digitBack0X + 0.02 * digitBack0W), (int) (digitBack0Y + 0.68 * digitBack0H), 0.0);
		tdm.drawTextOnSpot(g2d, "Voltage", (int) (digitBack1H * 0.28), (int) (digitBack1X + 0.05 * digitBack1W), (int) (digitBack1Y + 0.20 * digitBack1H), 0.0);
		tdm.drawTextOnSpot(g2d, "Current", (int) (digitBack2H * 0.28), (int) (digitBack2X + 0.05 * digitBack2W), (int) (digitBack2Y + 0.20 * digitBack2H), 0.0);

		// values are only drawn when not rendering for the data server
		if (!cid.bDraw4DataServer) {
			tdm.drawTextOnSpot(g2d, sDeviceStatus, (int) (digitBack0H * 0.26), (int) (digitBack0X + 0.42 * digitBack0W), (int) (digitBack0Y + 0.24 * digitBack0H), 0.0);
			tdm.drawTextOnSpot(g2d, sChargerStatus, (int) (digitBack0H * 0.26), (int) (digitBack0X + 0.42 * digitBack0W), (int) (digitBack0Y + 0.68 * digitBack0H), 0.0);

			tdm.setAlignment(2);
			tdm.setFormatter(1);
			// The value text is limited to 95% of the box width and 40% of its height, starting at
			// the vertical middle of the box.
			tdm.drawTextAscentOnly(g2d, tdm.number2Text(cid.batteryVoltage) + " V", (int) digitBack1X, (int) (digitBack1Y + 0.5 * digitBack1H), (int) (0.95 * digitBack1W), (int) (0.4 * digitBack1H));
			tdm.drawTextAscentOnly(g2d, tdm.number2Text(cid.batteryCurrent) + " A", (int) digitBack2X, (int) (digitBack2Y + 0.5 * digitBack2H), (int) (0.95 * digitBack2W), (int) (0.4 * digitBack2H));
		}
	}

	@Override
	public void drawDigitalValueMastervoltChargeMaster(Graphics2D g2d, TextDrawManager tdm, String sDeviceStatus, String sChargerStatus,
		ChargerInverterData cid, int activeOutputs, int drawMode,
	    EnergyLayout el, boolean bSimpleMode,
	    int iButtonState, int iSpinnerState, double dCurrentLimit,
	    int w, int h) {
		// nothing is drawn for this device in this skin
	}

	/**
	 * Draws a full-width status box and a single outlined box centred below it. The status text is
	 * skipped when cid.bDraw4DataServer is set.
	 */
	@Override
	public void drawDigitalValueMastervoltMassSineInverter(Graphics2D g2d, TextDrawManager tdm, String sDeviceStatus,
		ChargerInverterData cid, int w, int h, int iDataServer) {

		double xDisplay = getXDisplay(w, h);
		double yDisplay = getYDisplay(w, h);
		double wDisplay = getWDisplay(w, h);
		double hDisplay = getHDisplay(w, h);
		double arcw = (edge / 4.0) * 0.025 * wDisplay;

		double sideoffsetfactorX = 0.01;
		double sideoffsetfactorY = 0.015;
		double digitBack0W      = 0.98 * wDisplay;
		double digitBack0H      = 0.30 * hDisplay;
		double digitBack4W      = 0.45 * wDisplay;
		double digitBack4H      = 0.30 * hDisplay;
		double digitBack0X      = xDisplay + sideoffsetfactorX * wDisplay;
		double digitBack0Y      = yDisplay + sideoffsetfactorY * hDisplay;
		// This centres the box horizontally: x + 0.5w - 0.225w = x + 0.275w.
		double digitBack4X      = xDisplay + (0.5 * wDisplay - 0.5 * digitBack4W);
		// The box starts at 57% of the display height and, at 30% tall, ends at 87%.
		double digitBack4Y      = yDisplay + 0.57 * hDisplay;

		g2d.setStroke(STROKE_10_BUTT);

		g2d.setColor(skinColors.getDigitBack());
		g2d.fillRoundRect((int) digitBack0X, (int) digitBack0Y, (int) digitBack0W, (int) digitBack0H, (int) arcw, (int) arcw);

		g2d.setColor(skinColors.getButtonBack2());
		g2d.drawRoundRect((int) digitBack4X, (int) digitBack4Y, (int) digitBack4W, (int) digitBack4H, (int) arcw, (int) arcw);
		g2d.setColor(skinColors.getButtonBack2());
		g2d.fillRoundRect((int) (digitBack4X + 3), (int) (digitBack4Y + 3), (int) (digitBack4W - 5), (int) (digitBack4H - 5), (int) (0.8 * arcw), (int) (0.8 * arcw));

		tdm.setColor(skinColors.colorDigitText);
		// The label and the status use the same x at the box middle, one above the other.
		tdm.setAlignment(1);
		tdm.drawTextOnSpot(g2d, "device status:", (int) (digitBack0H * 0.20), (int) (digitBack0X + 0.5 * digitBack0W), (int) (digitBack0Y + 0.24 * digitBack0H), 0.0);

		if (!cid.bDraw4DataServer) {
			tdm.drawTextOnSpot(g2d, sDeviceStatus, (int) (digitBack0H * 0.26), (int) (digitBack0X + 0.5 * digitBack0W), (int) (digitBack0Y + 0.62 * digitBack0H), 0.0);
		}
	}

	/**
	 * Five readouts in a two-column grid with Time Remaining on the bottom row. Only text is drawn
	 * here, with no background boxes.
	 */
	@Override
	public void drawDigitalValueMastervoltShunt(Graphics2D g2d, TextDrawManager tdm, ChargerInverterData cid, int w, int h, int system) {

		double xDisplay = getXDisplay(w, h);
		double yDisplay = getYDisplay(w, h);
		double wDisplay = getWDisplay(w, h);
		double hDisplay = getHDisplay(w, h);

		double sideoffsetfactorX = 0.008;
		double sideoffsetfactorY = 0.01;
		// This width is used only for the Time Remaining text, so a long duration can span almost
		// the full display.
		double digitBackW2 = 0.99 * wDisplay;
		double digitBackW = 0.45 * wDisplay;
		double digitBackH = 0.30 * hDisplay;
		double digitBack1X = xDisplay + sideoffsetfactorX * wDisplay;
		double digitBack1Y = yDisplay + sideoffsetfactorY * hDisplay;
		// Right column: x + w - 0.45w - 0.008w = x + 0.542w.
		double digitBack2X = xDisplay + (wDisplay - digitBackW - sideoffsetfactorX * wDisplay);
		double digitBack2Y = yDisplay + sideoffsetfactorY * hDisplay;
		double digitBack3X = xDisplay + sideoffsetfactorX * wDisplay;
		double digitBack3Y = yDisplay + (hDisplay / 2.0 - digitBackH / 2.0);
		double digitBack4X = xDisplay + (wDisplay - digitBackW - sideoffsetfactorX * wDisplay);
		double digitBack4Y = yDisplay + (hDisplay / 2.0 - digitBackH / 2.0);
		double digitBack5X = xDisplay + sideoffsetfactorX * wDisplay;
		double digitBack5Y = yDisplay + (hDisplay - digitBackH - sideoffsetfactorY * hDisplay);

		tdm.setColor(skinColors.colorDigitText);
		tdm.setAlignment(0);
		tdm.drawTextOnSpot(g2d, "Voltage", (int) (digitBackH * 0.28), (int) (digitBack1X + 0.05 * digitBackW), (int) (digitBack1Y + 0.15 * digitBackH), 0.0);
		tdm.drawTextOnSpot(g2d, "Current", (int) (digitBackH * 0.28), (int) (digitBack2X + 0.05 * digitBackW), (int) (digitBack2Y + 0.15 * digitBackH), 0.0);
		tdm.drawTextOnSpot(g2d, "Charge", (int) (digitBackH * 0.28), (int) (digitBack3X + 0.05 * digitBackW), (int) (digitBack3Y + 0.15 * digitBackH), 0.0);
		tdm.drawTextOnSpot(g2d, "Usage", (int) (digitBackH * 0.28), (int) (digitBack4X + 0.05 * digitBackW), (int) (digitBack4Y + 0.15 * digitBackH), 0.0);
		tdm.drawTextOnSpot(g2d, "Time Remaining", (int) (digitBackH * 0.28), (int) (digitBack5X + 0.05 * digitBackW), (int) (digitBack5Y + 0.15 * digitBackH), 0.0);

		if (! cid.bDraw4DataServer) {
			tdm.setAlignment(2);
			tdm.setFormatter(1);
			tdm.drawTextAscentOnly(g2d, tdm.number2Text(cid.batteryShuntVoltage) + " V", (int) digitBack1X, (int) (digitBack1Y + 0.55 * digitBackH), (int) (0.95 * digitBackW), (int) (0.4 * digitBackH));
			tdm.drawTextAscentOnly(g2d, tdm.number2Text(cid.batteryShuntCurrent) + " A", (int) digitBack2X, (int) (digitBack2Y + 0.55 * digitBackH), (int) (0.95 * digitBackW), (int) (0.4 * digitBackH));
			tdm.drawTextAscentOnly(g2d, tdm.number2Text(cid.batteryUsage) + " Ah", (int) digitBack4X, (int) (digitBack4Y + 0.55 * digitBackH), (int) (0.95 * digitBackW), (int) (0.4 * digitBackH));

			// State of charge uses formatter 0 and the full box width, unlike the 95% width used
			// for the values above.
			tdm.setAlignment(1);
			tdm.setFormatter(0);
			tdm.drawTextAscentOnly(g2d, tdm.number2Text(cid.batteryStateOfCharge) + " %", (int) digitBack3X, (int) (digitBack3Y + 0.55 * digitBackH), (int) digitBackW, (int) (0.4 * digitBackH));
			// system 1 gives the remaining time in minutes, otherwise in hours
			tdm.drawTextAscentOnly(g2d, system == 1 ? TextDrawManager.Minutes2HourText(cid.batteryTimeRemaining) : TextDrawManager.Hours2DaysHoursText(cid.batteryTimeRemaining),
			    (int) digitBack5X, (int) (digitBack5Y + 0.55 * digitBackH), (int) digitBackW2, (int) (0.4 * digitBackH));
		}
	}

	/**
	 * This uses the same layout, labels and value rules as drawDigitalValueMastervoltShunt, so a
	 * change to one likely belongs in both.
	 */
	@Override
	public void drawDigitalValueMastervoltMasterShunt500(Graphics2D g2d, TextDrawManager tdm, ChargerInverterData cid, int w, int h, int system) {

		double xDisplay = getXDisplay(w, h);
		double yDisplay = getYDisplay(w, h);
		double wDisplay = getWDisplay(w, h);
		double hDisplay = getHDisplay(w, h);

		double sideoffsetfactorX = 0.008;
		double sideoffsetfactorY = 0.01;
		double digitBackW2 = 0.99 * wDisplay;
		double digitBackW = 0.45 * wDisplay;
		double digitBackH = 0.30 * hDisplay;
		double digitBack1X = xDisplay + sideoffsetfactorX * wDisplay;
		double digitBack1Y = yDisplay + sideoffsetfactorY * hDisplay;
		double digitBack2X = xDisplay + (wDisplay - digitBackW - sideoffsetfactorX * wDisplay);
		double digitBack2Y = yDisplay + sideoffsetfactorY * hDisplay;
		double digitBack3X = xDisplay + sideoffsetfactorX * wDisplay;
		double digitBack3Y = yDisplay + (hDisplay / 2.0 - digitBackH / 2.0);
		double digitBack4X = xDisplay + (wDisplay - digitBackW - sideoffsetfactorX * wDisplay);
		double digitBack4Y = yDisplay + (hDisplay / 2.0 - digitBackH / 2.0);
		double digitBack5X = xDisplay + sideoffsetfactorX * wDisplay;
		double digitBack5Y = yDisplay + (hDisplay - digitBackH - sideoffsetfactorY * hDisplay);

		tdm.setColor(skinColors.colorDigitText);
		tdm.setAlignment(0);
		tdm.drawTextOnSpot(g2d, "Voltage", (int) (digitBackH * 0.28), (int) (digitBack1X + 0.05 * digitBackW), (int) (digitBack1Y + 0.15 * digitBackH), 0.0);
		tdm.drawTextOnSpot(g2d, "Current", (int) (digitBackH * 0.28), (int) (digitBack2X + 0.05 * digitBackW), (int) (digitBack2Y + 0.15 * digitBackH), 0.0);
		tdm.drawTextOnSpot(g2d, "Charge", (int) (digitBackH * 0.28), (int) (digitBack3X + 0.05 * digitBackW), (int) (digitBack3Y + 0.15 * digitBackH), 0.0);
		tdm.drawTextOnSpot(g2d, "Usage", (int) (digitBackH * 0.28), (int) (digitBack4X + 0.05 * digitBackW), (int) (digitBack4Y + 0.15 * digitBackH), 0.0);
		tdm.drawTextOnSpot(g2d, "Time Remaining", (int) (digitBackH * 0.28), (int) (digitBack5X + 0.05 * digitBackW), (int) (digitBack5Y + 0.15 * digitBackH), 0.0);

		if (!cid.bDraw4DataServer) {
			tdm.setAlignment(2);
			tdm.setFormatter(1);
			tdm.drawTextAscentOnly(g2d, tdm.number2Text(cid.batteryShuntVoltage) + " V", (int) digitBack1X, (int) (digitBack1Y + 0.55 * digitBackH), (int) (0.95 * digitBackW), (int) (0.4 * digitBackH));
			tdm.drawTextAscentOnly(g2d, tdm.number2Text(cid.batteryShuntCurrent) + " A", (int) digitBack2X, (int) (digitBack2Y + 0.55 * digitBackH), (int) (0.95 * digitBackW), (int) (0.4 * digitBackH));
			tdm.drawTextAscentOnly(g2d, tdm.number2Text(cid.batteryUsage) + " Ah", (int) digitBack4X, (int) (digitBack4Y + 0.55 * digitBackH), (int) (0.95 * digitBackW), (int) (0.4 * digitBackH));

			tdm.setAlignment(1);
			tdm.setFormatter(0);
			tdm.drawTextAscentOnly(g2d, tdm.number2Text(cid.batteryStateOfCharge) + " %", (int) digitBack3X, (int) (digitBack3Y + 0.55 * digitBackH), (int) digitBackW, (int) (0.4 * digitBackH));
			tdm.drawTextAscentOnly(g2d, system == 1 ? TextDrawManager.Minutes2HourText(cid.batteryTimeRemaining) : TextDrawManager.Hours2DaysHoursText(cid.batteryTimeRemaining),
				(int) digitBack5X, (int) (digitBack5Y + 0.55 * digitBackH), (int) digitBackW2, (int) (0.4 * digitBackH));
		}
	}

}

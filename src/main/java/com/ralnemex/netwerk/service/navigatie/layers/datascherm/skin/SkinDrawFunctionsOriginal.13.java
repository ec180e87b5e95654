package com.ralnemex.netwerk.service.navigatie.layers.datascherm.skin;

import com.ralnemex.netwerk.data.nmea2000.ChargerInverterData;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.TextDrawManager;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.EnergyLayout;
import java.awt.Color;
import java.awt.Graphics2D;

public class SkinDrawFunctionsOriginal extends SkinDrawFunctionsAbstract
{
	@Override
	public void drawDigitalValueMastervoltMultiControl(Graphics2D g2d, TextDrawManager tdm, boolean toggle, int[] ledStatusCharger, int[] ledStatusInverter, int w, int h, int iDataServer)
	{
		final double cx2 = w * 0.05;
		final double cy2 = h * 0.1;
		final double cw2 = w - (cx2 * 2);
		final double ch2 = h - (cy2 * 2);
		final double xstart1 = cx2 + cw2 * 0.02;
		final double xstart2 = cx2 + cw2 * 0.52;
		// The inner height is split into fifths. Titles sit at 1.5 steps and row i at (i + 2)
		// steps, so four rows end at the bottom of the inner area. Example with h = 200: cy2 = 20,
		// yoffset = 32, rows at 84, 116, 148 and 180.
		final double yoffset = ch2 / 5;
		final double ystart = cy2 + yoffset;
		double ycounter = ystart;

		tdm.setColor(skinColors.colorTitleText1);
		tdm.setAlignment(0);

		tdm.drawTextAscentOnly(g2d, "charger", (int) (xstart1 + cw2 / 40), (int) (cy2 + 1.5 * yoffset), (int) (cw2 / 2), (int) (cw2 / 10));

		tdm.drawTextAscentOnly(g2d, "inverter", (int) (xstart2 + cw2 / 40), (int) (cy2 + 1.5 * yoffset), (int) (cw2 / 2), (int) (cw2 / 10));

		final double textheight = cw2 / 18;
		final double ledheight = cw2 / 14;
		// The LED is taller than the text, so it is raised by half the difference to share the
		// text's middle. Example with w = 400: cw2 = 360, textheight = 20, ledheight ≈ 25.7, diff
		// ≈ 2.9.
		final double diff = (ledheight - textheight) / 2;

		// The label array sets the row count, so ledStatusCharger needs at least four entries.
		for (int i = 0; i < sArrayCharger.length; i++)
		{
			ycounter += yoffset;
			if (i == 0)
				if (isVictronLedOn(ledStatusCharger[i], toggle))
					drawIndicator(g2d, (int) (xstart1 + cw2 / 40), (int) (ycounter - diff), (int) ledheight, (int) ledheight, 255, skinColors.colorGreen);
				else
					drawIndicator(g2d, (int) (xstart1 + cw2 / 40), (int) (ycounter - diff), (int) ledheight, (int) ledheight, 0, skinColors.colorGreen);
			else
			{
				if (isVictronLedOn(ledStatusCharger[i], toggle))
					drawIndicator(g2d, (int) (xstart1 + cw2 / 40), (int) (ycounter - diff), (int) ledheight, (int) ledheight, 255, skinColors.colorYellow);
				else
					drawIndicator(g2d, (int) (xstart1 + cw2 / 40), (int) (ycounter - diff), (int) ledheight, (int) ledheight, 0, skinColors.colorYellow);
			}
			tdm.drawTextAscentOnly(g2d, sArrayCharger[i], (int) (xstart1 + cw2 / 10), (int) (ycounter), (int) (cw2 / 2), (int) (textheight));
			// A rule is drawn above the first row only; every row adds one below itself. Each rule
			// sits halfway across the gap between one row's text and the next.
			if (i == 0)
				g2d.drawLine((int) (xstart1 + cw2 / 40), (int) (ycounter - (yoffset - textheight) / 2), (int) (xstart1 + cw2 / 40 + (int) (cw2 * 0.4)), (int) (ycounter - (yoffset - textheight) / 2));
			g2d.drawLine((int) (xstart1 + cw2 / 40), (int) (ycounter + textheight + (yoffset - textheight) / 2), (int) (xstart1 + cw2 / 40 + (int) (cw2 * 0.4)), (int) (ycounter + textheight + (yoffset - textheight) / 2));
		}

		ycounter = ystart;
		// This loop stops one short of the label array, so it draws three rows and
		// ledStatusInverter needs at least three entries.
		for (int i = 0; i < sArrayInverter.length - 1; i++)
		{
			ycounter += yoffset;
			if (i == 0)
				if (isVictronLedOn(ledStatusInverter[i], toggle))
					drawIndicator(g2d, (int) (xstart2 + cw2 / 40), (int) (ycounter - diff), (int) ledheight, (int) ledheight, 255, skinColors.colorGreen);
				else
					drawIndicator(g2d, (int) (xstart2 + cw2 / 40), (int) (ycounter - diff), (int) ledheight, (int) ledheight, 0, skinColors.colorGreen);
			else
			{
				if (isVictronLedOn(ledStatusInverter[i], toggle))
					drawIndicator(g2d, (int) (xstart2 + cw2 / 40), (int) (ycounter - diff), (int) ledheight, (int) ledheight, 255, skinColors.colorRed);
				else
					drawIndicator(g2d, (int) (xstart2 + cw2 / 40), (int) (ycounter - diff), (int) ledheight, (int) ledheight, 0, skinColors.colorRed);
			}
			tdm.drawTextAscentOnly(g2d, sArrayInverter[i], (int) (xstart2 + cw2 / 10), (int) (ycounter), (int) (cw2 / 2), (int) (textheight));
			if (i == 0)
				g2d.drawLine((int) (xstart2 + cw2 / 40), (int) (ycounter - (yoffset - textheight) / 2), (int) (xstart2 + cw2 / 40 + (int) (cw2 * 0.4)), (int) (ycounter - (yoffset - textheight) / 2));
			g2d.drawLine((int) (xstart2 + cw2 / 40), (int) (ycounter + textheight + (yoffset - textheight) / 2), (int) (xstart2 + cw2 / 40 + (int) (cw2 * 0.4)), (int) (ycounter + textheight + (yoffset - textheight) / 2));
		}
	}

	@Override
	public void drawDigitalValueMultiControl2(Graphics2D g2d, TextDrawManager tdm, ChargerInverterData cid, boolean bACinWattsIn, boolean bACinWattsOut, final int w, final int h, final int iDataServer, boolean vasourceshunt, final EnergyLayout el, final boolean bSimpleMode, final boolean bOneACinput)
	{
		final double xDisplay = w * 0.07;
		final double yDisplay = h * 0.15;
		final double wDisplay = w - (xDisplay * 2);
		final double hDisplay = h - (yDisplay * 2);
		final double arcw = 0.025 * wDisplay;
		final double sideoffsetfactorX = 0.008;
		final double sideoffsetfactorY = 0.01;
		final double digitBackW = 0.28 * wDisplay;
		final double digitBackH = 0.25 * (hDisplay);
		double digitBackSchakelaarsW = 0.28 * wDisplay;
		double digitBackSchakelaarsH = 0.25 * (hDisplay);

		// larger button/spinner area for data server 1
		if (iDataServer == 1)
		{
			digitBackSchakelaarsW = 0.40 * wDisplay;
			digitBackSchakelaarsH = 0.26 * (hDisplay);
		}

		final double digitBack1X = xDisplay + sideoffsetfactorX * wDisplay;
		final double digitBack1Y = yDisplay + sideoffsetfactorY * hDisplay;
		final double digitBack2X = xDisplay + (wDisplay - digitBackW - sideoffsetfactorX * wDisplay);
		final double digitBack2Y = yDisplay + sideoffsetfactorY * hDisplay;
		final double digitBack3X = xDisplay + sideoffsetfactorX * wDisplay;
		final double digitBack3Y = yDisplay + (hDisplay - digitBackH - sideoffsetfactorY * hDisplay);
		final double digitBack4X = xDisplay + (wDisplay - digitBackW - sideoffsetfactorX * wDisplay);
		final double digitBack4Y = yDisplay + (hDisplay - digitBackH - sideoffsetfactorY * hDisplay);
		final double buttonBorderX = xDisplay + sideoffsetfactorX * wDisplay;
		// Both boxes are centred vertically on the display, so changing their height for data
		// server 1 keeps them centred.
		final double buttonBorderY = yDisplay + 0.5 * hDisplay - 0.5 * digitBackSchakelaarsH;
		final double spinnerBorderX = xDisplay + (wDisplay - digitBackSchakelaarsW - sideoffsetfactorX * wDisplay);
		final double spinnerBorderY = yDisplay + 0.5 * hDisplay - 0.5 * digitBackSchakelaarsH;

		g2d.setStroke(STROKE_20_SQUARE);

		// rectangle digitBacks
		g2d.setColor(skinColors.getDigitBack());
		g2d.fillRoundRect((int) digitBack1X, (int) digitBack1Y, (int) digitBackW, (int) digitBackH, (int) arcw, (int) arcw);
		g2d.fillRoundRect((int) digitBack2X, (int) digitBack2Y, (int) digitBackW, (int) digitBackH, (int) arcw, (int) arcw);
		g2d.fillRoundRect((int) digitBack3X, (int) digitBack3Y, (int) digitBackW, (int) digitBackH, (int) arcw, (int) arcw);
		g2d.fillRoundRect((int) digitBack4X, (int) digitBack4Y, (int) digitBackW, (int) digitBackH, (int) arcw, (int) arcw);

		// draw button and spinner borders
		g2d.setColor(skinColors.getButtonBack2());
		g2d.drawRoundRect((int) buttonBorderX, (int) buttonBorderY, (int) digitBackSchakelaarsW, (int) digitBackSchakelaarsH, (int) arcw, (int) arcw);
		g2d.drawRoundRect((int) spinnerBorderX, (int) spinnerBorderY, (int) digitBackSchakelaarsW, (int) digitBackSchakelaarsH, (int) arcw, (int) arcw);

		// fill the button and spinner backgrounds
		g2d.setColor(skinColors.getButtonBack2());
		// The fill is inset 3 px and shrunk 5 px so it stays inside the outline drawn above.
		g2d.fillRoundRect((int) (buttonBorderX + 3), (int) (buttonBorderY + 3), (int) (digitBackSchakelaarsW - 5), (int) (digitBackSchakelaarsH - 5), (int) (0.8 * arcw), (int) (0.8 * arcw));
		g2d.fillRoundRect((int) (spinnerBorderX + 3), (int) (spinnerBorderY + 3), (int) (digitBackSchakelaarsW - 5), (int) (digitBackSchakelaarsH - 5), (int) (0.8 * arcw), (int) (0.8 * arcw));

		tdm.setColor(skinColors.colorDigitText);
		tdm.setAlignment(0);
		// draw "in"
		tdm.drawTextOnSpot(g2d, "In", (int) (0.06 * hDisplay), (int) (digitBack1X + 1.04 * digitBackW), (int) (digitBack1Y + 0.25 * digitBackH), 0);
		// Alignment and formatter are state kept in tdm, so each must be set before the draws that
		// rely on it.
		tdm.setAlignment(2);
		// draw "out"
		tdm.drawTextOnSpot(g2d, "Out", (int) (0.06 * hDisplay), (int) (digitBack2X - 0.04 * digitBackW), (int) (digitBack2Y + 0.25 * digitBackH), 0);

		// With bDraw4DataServer set, only the frames and the In/Out labels appear.
		if (!cid.bDraw4DataServer)
		{
			final Color led1Off = CommonDrawFunctions.scaleColor(SkinColors.victronBlueLed, -0.7);
			final Color led2Off = CommonDrawFunctions.scaleColor(SkinColors.victronBlueLed, -0.7);
			final Color led3Off = CommonDrawFunctions.scaleColor(SkinColors.victronGreenLed, -0.7);
			final Color led1Border = CommonDrawFunctions.scaleColor(SkinColors.victronBlueLed, -0.8);
			final Color led2Border = CommonDrawFunctions.scaleColor(SkinColors.victronBlueLed, -0.8);
			final Color led3Border = CommonDrawFunctions.scaleColor(SkinColors.victronGreenLed, -0.8);
			Color c;
			double d = 0.0;

			// Each row has four LEDs, and only the one whose index equals the state is lit. A
			// state outside 0..3 leaves all four dark.
			for (int i = 0; i < 4; i++)
			{
				c = i == cid.acInLedState ? SkinColors.victronBlueLed : led1Off;
				cdf.drawAnimatedLed(g2d, xDisplay + (0.30 * wDisplay) + (d * wDisplay), digitBack1Y + 0.47 * digitBackH, 0.06 * digitBackW, 0.06 * digitBackW, led1Border, c);

				c = i == cid.acOutLedState ? SkinColors.victronBlueLed : led2Off;
				cdf.drawAnimatedLed(g2d, xDisplay + (0.59 * wDisplay) + (d * wDisplay), digitBack1Y + 0.47 * digitBackH, 0.06 * digitBackW, 0.06 * digitBackW, led2Border, c);

				c = i == cid.batteryLedState ? SkinColors.victronGreenLed : led3Off;
				// d * (wDisplay / hDisplay) * hDisplay reduces to d * wDisplay, so the battery
				// column steps down by the same pixels the AC rows step across. Example with
				// wDisplay = 860: a 26.66 px step. Subtracting 0.03 * digitBackW, half the LED
				// width, centres the column horizontally.
				cdf.drawAnimatedLed(g2d, xDisplay + (0.5 * wDisplay) - (0.03 * digitBackW), yDisplay + (0.42 * hDisplay) + (d * (wDisplay / hDisplay) * hDisplay), 0.06 * digitBackW, 0.06 * digitBackW, led3Border, c);
				d += 0.031;
			}

			tdm.setAlignment(2);
			tdm.setFormatter(0);
			tdm.drawTextAscentOnly(g2d, tdm.number2Text(cid.acInVoltage) + " V", (int) digitBack1X, (int) (digitBack1Y + 0.05 * digitBackH), (int) (0.95 * digitBackW), (int) (0.40 * digitBackH));
			tdm.setFormatter(1);
			tdm.drawTextAscentOnly(g2d, tdm.number2Text(cid.acInCurrent) + " A", (int) digitBack1X, (int) (digitBack1Y + 0.55 * digitBackH), (int) (0.95 * digitBackW), (int) (0.40 * digitBackH));
			tdm.setFormatter(0);
			tdm.drawTextAscentOnly(g2d, tdm.number2Text(cid.acOutVoltage) + " V", (int) digitBack2X, (int) (digitBack2Y + 0.05 * digitBackH), (int) (0.95 * digitBackW), (int) (0.40 * digitBackH));
			tdm.setFormatter(1);
			tdm.drawTextAscentOnly(g2d, tdm.number2Text(cid.acOutCurrent) + " A", (int) digitBack2X, (int) (digitBack2Y + 0.55 * digitBackH), (int) (0.95 * digitBackW), (int) (0.40 * digitBackH));

			tdm.setFormatter(1);
			if (vasourceshunt)
			{
				// shunt battery
				tdm.drawTextAscentOnly(g2d, tdm.number2Text(cid.batteryShuntVoltage) + " V", (int) digitBack3X, (int) (digitBack3Y + 0.05 * digitBackH), (int) (0.95 * digitBackW), (int) (0.40 * digitBackH));
				tdm.drawTextAscentOnly(g2d, tdm.number2Text(cid.batteryShuntCurrent) + " A", (int) digitBack3X, (int) (digitBack3Y + 0.55 * digitBackH), (int) (0.95 * digitBackW), (int) (0.40 * digitBackH));
			}
			else
			{
				// default battery
				tdm.drawTextAscentOnly(g2d, tdm.number2Text(cid.batteryVoltage) + " V", (int) digitBack3X, (int) (digitBack3Y + 0.05 * digitBackH), (int) (0.95 * digitBackW), (int) (0.40 * digitBackH));
				tdm.drawTextAscentOnly(g2d, tdm.number2Text(cid.batteryCurrent) + " A", (int) digitBack3X, (int) (digitBack3Y + 0.55 * digitBackH), (int) (0.95 * digitBackW), (int) (0.40 * digitBackH));
			}

			tdm.setAlignment(1);
			tdm.setFormatter(0);
			// The bottom-right box uses alignment 1 and its full width, unlike the other boxes,
			// which use 95 % of their width.
			tdm.drawTextAscentOnly(g2d, tdm.number2Text(cid.batteryStateOfCharge) + " %", (int) digitBack4X, (int) (digitBack4Y + 0.05 * digitBackH), (int) (digitBackW), (int) (0.40 * digitBackH));
			tdm.drawTextAscentOnly(g2d, TextDrawManager.Minutes2HourText(cid.batteryTimeRemaining), (int) digitBack4X, (int) (digitBack4Y + 0.55 * digitBackH), (int) (digitBackW), (int) (0.40 * digitBackH));
		}
	}

	/**
	 * Geeft een mastervolt shunt battery toestel digitaal weer
	 *
	 * @param g2d g2d van teken manager
	 * @param tdm TekstDrawManager voor het tekenen van de waarden
	 * @param cid gegevens van het toestel
	 * @param w breedte van display veld
	 * @param h hoogte van display veld
	 * @param system 1 = resterende tijd van minuten naar uren, anders van uren naar dagen en uren
	 */
	@Override
	public void drawDigitalValueMastervoltShunt(Graphics2D g2d, TextDrawManager tdm, ChargerInverterData cid, final int w, final int h, final int system)
	{
		double xDisplay = getXDisplay(w, h);
		double yDisplay = getYDisplay(w, h);
		double wDisplay = getWDisplay(w, h);
		double hDisplay = getHDisplay(w, h);
		final double sideoffsetfactorX = 0.008;
		final double sideoffsetfactorY = 0.01;
		// Only the time remaining text uses this near full width, since its text can be longer
		// than the other values.
		final double digitBackW2 = 0.99 * wDisplay;
		final double digitBackW = 0.45 * wDisplay;
		final double digitBackH = 0.30 * hDisplay;
		final double digitBack1X = xDisplay + sideoffsetfactorX * wDisplay;
		final double digitBack1Y = yDisplay + sideoffsetfactorY * hDisplay;
		final double digitBack2X = xDisplay + (wDisplay - digitBackW - sideoffsetfactorX * wDisplay);
		final double digitBack2Y = yDisplay + sideoffsetfactorY * hDisplay;
		final double digitBack3X = xDisplay + sideoffsetfactorX * wDisplay;
		// The middle pair is centred vertically, so the five boxes form two rows of two above one
		// full row. Each box is 45 % wide, leaving about 8 % of the width between a pair.
		final double digitBack3Y = yDisplay + ((hDisplay / 2) - (digitBackH / 2));
		final double digitBack4X = xDisplay + (wDisplay - digitBackW - sideoffsetfactorX * wDisplay);
		final double digitBack4Y = yDisplay + ((hDisplay / 2) - (digitBackH / 2));
		final double digitBack5X = xDisplay + sideoffsetfactorX * wDisplay;
		final double digitBack5Y = yDisplay + (hDisplay - digitBackH - sideoffsetfactorY * hDisplay);
		// color
		tdm.setColor(skinColors.colorDigitText);

		// spot values
		tdm.setAlignment(0);
		tdm.drawTextOnSpot(g2d, "Voltage", (int) (digitBackH * 0.28), (int) (digitBack1X + 0.05 * digitBackW), (int) (digitBack1Y + 0.15 * digitBackH), 0);
		tdm.drawTextOnSpot(g2d, "Current", (int) (digitBackH * 0.28), (int) (digitBack2X + 0.05 * digitBackW), (int) (digitBack2Y + 0.15 * digitBackH), 0);
		tdm.drawTextOnSpot(g2d, "Charge", (int) (digitBackH * 0.28), (int) (digitBack3X + 0.05 * digitBackW), (int) (digitBack3Y + 0.15 * digitBackH), 0);
		tdm.drawTextOnSpot(g2d, "Usage", (int) (digitBackH * 0.28), (int) (digitBack4X + 0.05 * digitBackW), (int) (digitBack4Y + 0.15 * digitBackH), 0);
		tdm.drawTextOnSpot(g2d, "Time Remaining", (int) (digitBackH * 0.28), (int) (digitBack5X + 0.05 * digitBackW), (int) (digitBack5Y + 0.15 * digitBackH), 0);

		if (!cid.bDraw4DataServer)
		{
			tdm.setAlignment(2);
			tdm.setFormatter(1);

			// shunt voltage / current
			tdm.drawTextAscentOnly(g2d, tdm.number2Text(cid.batteryShuntVoltage) + " V", (int) digitBack1X, (int) (digitBack1Y + 0.55 * digitBackH), (int) (0.95 * digitBackW), (int) (0.40 * digitBackH));
			tdm.drawTextAscentOnly(g2d, tdm.number2Text(cid.batteryShuntCurrent) + " A", (int) digitBack2X, (int) (digitBack2Y + 0.55 * digitBackH), (int) (0.95 * digitBackW), (int) (0.40 * digitBackH));
			// batteryUsage
			tdm.drawTextAscentOnly(g2d, tdm.number2Text(cid.batteryUsage) + " Ah", (int) digitBack4X, (int) (digitBack4Y + 0.55 * digitBackH), (int) (0.95 * digitBackW), (int) (0.40 * digitBackH));

			tdm.setAlignment(1);
			tdm.setFormatter(0);
			// state of charge
			tdm.drawTextAscentOnly(g2d, tdm.number2Text(cid.batteryStateOfCharge) + " %", (int) digitBack3X, (int) (digitBack3Y + 0.55 * digitBackH), (int) (digitBackW), (int) (0.40 * digitBackH));
			// time remaining
			tdm.drawTextAscentOnly(g2d, system == 1 ? TextDrawManager.Minutes2HourText(cid.batteryTimeRemaining) : TextDrawManager.Hours2DaysHoursText(cid.batteryTimeRemaining), (int) digitBack5X, (int) (digitBack5Y + 0.55 * digitBackH), (int) (digitBackW2), (int) (0.40 * digitBackH));
		}
	}

	/**
	 * The row order here must match the index order of the LED status arrays passed in.
	 */
	private static final String[] sArrayCharger =
			{
					"mains on", "bulk", "absorption", "float"
			};
	private static final String[] sArrayInverter =
			{
					"inverter on", "overload", "low battery", "high temp"
			};
}

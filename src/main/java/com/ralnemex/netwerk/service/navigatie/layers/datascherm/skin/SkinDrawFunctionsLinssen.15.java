package com.ralnemex.netwerk.service.navigatie.layers.datascherm.skin;

import com.ralnemex.netwerk.data.nmea2000.ChargerInverterData;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.TextDrawManager;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.EnergyLayout;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.KlokkenBuffer;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

/**
 * Skin that draws the energy screen for three charger/inverter models with one shared layout.
 * Every position is a fraction of an EnergyLayout box or of the panel size w by h.
 */
public class SkinDrawFunctionsLinssen extends SkinDrawFunctionsAbstract {

    /*
     * *******************************************************************************************************************
     * ENERGY section
     * *******************************************************************************************************************
     * */
	@Override
	public void drawDigitalValueMastervoltMultiControl2(Graphics2D g2d, TextDrawManager tdm, ChargerInverterData cid, int w, int h, int iDataServer, EnergyLayout el, boolean bSimpleMode) {
		// AC In
		BufferedImage acInIcon;
		// Only input 1 selects the generator icon, and any other value shows shore power. The icon
		// is centred a quarter across and half down the AC-in box: with xACIn = 0, wACIn = 200 and
		// iconSize = 40, its left edge lands at 50 - 20 = 30.
		if (cid.acActiveInput == 1) {
			// Generator
			acInIcon = KlokkenBuffer.getInstance().getIcon("icon-generator.png", (int)el.iconSize, skinColors.colorSliderFront1);
		} else {
			// Default assume shore-power
			acInIcon = KlokkenBuffer.getInstance().getIcon("icon-shorepower.png", (int)el.iconSize, skinColors.colorSliderFront1);
		}

		// AC-In: Draw Charger in icon (fixed)
		g2d.drawImage(acInIcon, null, 
				(int) (el.xACIn + 0.25*el.wACIn - (el.iconSize/2d)),
				(int) (el.yACIn + 0.5*el.hACIn - (el.iconSize/2d))
		);

		// AC-In: Draw Charger voltage and current in text (fixed)
		tdm.setColor(skinColors.colorTitleText1);
		// TextDrawManager keeps alignment and formatter between calls, so each draw below uses the
		// last values set. Reordering these setters changes how the following lines are aligned
		// and formatted.
		tdm.setAlignment(2);
		tdm.setFormatter(0);
		// The value box starts at 0.445 of the box width and is half as wide, so it ends at 0.945.
		// The two rows start at 0.26 and 0.54 of the height and are each 0.22 high, so they do not
		// overlap.
		tdm.drawTextAscentOnly(g2d, tdm.number2Text(cid.acInVoltage) + " V", (int) (el.xACIn + 0.445*el.wACIn), (int) (el.yACIn + 0.26*el.hACIn), (int)(0.5*el.wACIn), (int) (0.22*el.hACIn));
		// Currents use formatter 1, while the AC voltages use formatter 0.
		tdm.setFormatter(1);
		tdm.drawTextAscentOnly(g2d, tdm.number2Text(cid.acInCurrent) + " A", (int) (el.xACIn + 0.445*el.wACIn), (int) (el.yACIn + 0.54*el.hACIn), (int)(0.5*el.wACIn), (int) (0.22*el.hACIn));

		// AC-Out: Draw Inverter voltage and current in text (fixed)
		tdm.setFormatter(0);
		tdm.drawTextAscentOnly(g2d, tdm.number2Text(cid.acOutVoltage) + " V", (int) (el.xACOut + 0.445*el.wACOut), (int) (el.yACOut + 0.26*el.hACOut), (int)(0.5*el.wACOut), (int) (0.22*el.hACOut));
		tdm.setFormatter(1);
		tdm.drawTextAscentOnly(g2d, tdm.number2Text(cid.acOutCurrent) + " A", (int) (el.xACOut + 0.445*el.wACOut), (int) (el.yACOut + 0.54*el.hACOut), (int)(0.5*el.wACOut), (int) (0.22*el.hACOut));

		// Battery voltage and current in text (fixed)
		tdm.setFormatter(1);
		// Battery voltage is formatted like the currents, with formatter 1, not like the AC
		// voltages.
		tdm.drawTextAscentOnly(g2d, tdm.number2Text(cid.batteryVoltage) + " V", (int) (el.xShunt + 0.28*el.wShunt), (int) (el.yShunt + 0.26*el.hShunt), (int) (0.3*el.wShunt), (int) (0.22*el.hShunt));
		tdm.drawTextAscentOnly(g2d, tdm.number2Text(cid.batteryCurrent) + " A", (int) (el.xShunt + 0.28*el.wShunt), (int) (el.yShunt + 0.54*el.hShunt), 
				(int) (0.3*el.wShunt), (int) (0.22*el.hShunt));

		// Battery State-of-charge and Time remaining in text (fixed)
		tdm.setAlignment(0);
		// Alignment 0 applies only to the state of charge and time remaining column.
		tdm.setFormatter(0);
		// The second shunt column starts at 0.72 of the shunt width. The first starts at 0.28 and
		// is 0.3 wide, ending at 0.58, so the columns leave a gap between them.
		tdm.drawTextAscentOnly(g2d, tdm.number2Text(cid.batteryStateOfCharge) + " %", (int) (el.xShunt + 0.72*el.wShunt), (int) (el.yShunt + 0.26*el.hShunt), (int) (0.3*el.wShunt), (int) (0.22*el.hShunt));
		// Time remaining is converted by the static Minutes2HourText rather than by number2Text.
		tdm.drawTextAscentOnly(g2d, TextDrawManager.Minutes2HourText(cid.batteryTimeRemaining), (int) (el.xShunt + 0.72*el.wShunt), (int) (el.yShunt + 0.54*el.hShunt), 
				(int) (0.3*el.wShunt), (int) (0.22*el.hShunt));

		// Draw LEDS (fixed)
		Color ledOffFill = skinColors.colorSliderBack;
		// Borders are derived from their fill with factor -0.2, so a changed skin colour keeps its
		// border in step.
		Color ledOffBorder = CommonDrawFunctions.scaleColor(ledOffFill, -0.2);
		Color ledOnFill = skinColors.colorSliderFront2;
		Color ledOnBorder = CommonDrawFunctions.scaleColor(ledOnFill, -0.2);

		Color cFill;
		Color cBorder;
		double fXOffset = 0d; 
		// Each pass draws one LED of each of the three five-LED strips. Only the LED whose index
		// equals that strip's state is lit, so a state outside 0 to 4 leaves the whole strip
		// unlit.
		for (int i = 0; i < 5; i++) {
			if (i == cid.acInLedState) {
				cFill = ledOnFill;
				cBorder = ledOnBorder;
			} else {
				cFill = ledOffFill;
				cBorder = ledOffBorder;
			}
			cdf.drawAnimatedLedOval(g2d, 0 + 0.305*w + fXOffset*w, 0 + 0.21*h, el.ledSize, el.ledSize, cBorder, cFill);	

			if (i == cid.acOutLedState) {
				cFill = ledOnFill;
				cBorder = ledOnBorder;
			} else {
				cFill = ledOffFill;
				cBorder = ledOffBorder;
			}
			cdf.drawAnimatedLedOval(g2d, 0 + 0.595*w + fXOffset*w, 0 + 0.21*h, el.ledSize, el.ledSize, cBorder, cFill);

			if (i == cid.batteryLedState) {
				cFill = ledOnFill;
				cBorder = ledOnBorder;
			} else {
				cFill = ledOffFill;
				cBorder = ledOffBorder;
			}
			// The battery strip runs as a column, 0.0075 of the width left of mid-width.
			cdf.drawAnimatedLedOval(g2d, 0 + 0.5*w - 0.0075*w, 0 + 0.47*h + fXOffset*(w/h)*w, el.ledSize, el.ledSize, cBorder, cFill);
			// LEDs are spaced 0.021 of the width apart. With w = 1000, the AC-in strip sits at x =
			// 305, 326, 347, 368 and 389, and the AC-out strip at 595 through 679.
			fXOffset += 0.021d;
		}
	}

	/**
	 * Draws the same content at the same positions as drawDigitalValueMastervoltMultiControl2, so
	 * a layout change has to be made in each of the three methods.
	 */
	@Override
	public void drawDigitalValueMastervoltMassCombi(Graphics2D g2d, TextDrawManager tdm, ChargerInverterData cid, int w, int h, int iDataServer, EnergyLayout el, boolean bSimpleMode) {
		// AC In
		BufferedImage acInIcon;
		if (cid.acActiveInput == 1) {
			// Generator
			acInIcon = KlokkenBuffer.getInstance().getIcon("icon-generator.png", (int)el.iconSize, skinColors.colorSliderFront1);
		} else {
			// Default assume shore-power
			acInIcon = KlokkenBuffer.getInstance().getIcon("icon-shorepower.png", (int)el.iconSize, skinColors.colorSliderFront1);
		}

		// AC-In: Draw Charger in icon (fixed)
		g2d.drawImage(acInIcon, null, 
				(int) (el.xACIn + 0.25*el.wACIn - (el.iconSize/2d)),
				(int) (el.yACIn + 0.5*el.hACIn - (el.iconSize/2d))
		);

		// AC-In: Draw Charger voltage and current in text (fixed)
		tdm.setColor(skinColors.colorTitleText1);
		tdm.setAlignment(2);
		tdm.setFormatter(0);
		tdm.drawTextAscentOnly(g2d, tdm.number2Text(cid.acInVoltage) + " V", (int) (el.xACIn + 0.445*el.wACIn), (int) (el.yACIn + 0.26*el.hACIn), (int)(0.5*el.wACIn), (int) (0.22*el.hACIn));
		tdm.setFormatter(1);
		tdm.drawTextAscentOnly(g2d, tdm.number2Text(cid.acInCurrent) + " A", (int) (el.xACIn + 0.445*el.wACIn), (int) (el.yACIn + 0.54*el.hACIn), (int)(0.5*el.wACIn), (int) (0.22*el.hACIn));

		// AC-Out: Draw Inverter voltage and current in text (fixed)
		tdm.setFormatter(0);
		tdm.drawTextAscentOnly(g2d, tdm.number2Text(cid.acOutVoltage) + " V", (int) (el.xACOut + 0.445*el.wACOut), (int) (el.yACOut + 0.26*el.hACOut), (int)(0.5*el.wACOut), (int) (0.22*el.hACOut));
		tdm.setFormatter(1);
		tdm.drawTextAscentOnly(g2d, tdm.number2Text(cid.acOutCurrent) + " A", (int) (el.xACOut + 0.445*el.wACOut), (int) (el.yACOut + 0.54*el.hACOut), (int)(0.5*el.wACOut), (int) (0.22*el.hACOut));

		// Battery voltage and current in text (fixed)
		tdm.setFormatter(1);
		tdm.drawTextAscentOnly(g2d, tdm.number2Text(cid.batteryVoltage) + " V", (int) (el.xShunt + 0.28*el.wShunt), (int) (el.yShunt + 0.26*el.hShunt), (int) (0.3*el.wShunt), (int) (0.22*el.hShunt));
		tdm.drawTextAscentOnly(g2d, tdm.number2Text(cid.batteryCurrent) + " A", (int) (el.xShunt + 0.28*el.wShunt), (int) (el.yShunt + 0.54*el.hShunt), 
				(int) (0.3*el.wShunt), (int) (0.22*el.hShunt));

		// Battery State-of-charge and Time remaining in text (fixed)
		tdm.setAlignment(0);
		tdm.setFormatter(0);
		tdm.drawTextAscentOnly(g2d, tdm.number2Text(cid.batteryStateOfCharge) + " %", (int) (el.xShunt + 0.72*el.wShunt), (int) (el.yShunt + 0.26*el.hShunt), (int) (0.3*el.wShunt), (int) (0.22*el.hShunt));
		tdm.drawTextAscentOnly(g2d, TextDrawManager.Minutes2HourText(cid.batteryTimeRemaining), (int) (el.xShunt + 0.72*el.wShunt), (int) (el.yShunt + 0.54*el.hShunt), 
				(int) (0.3*el.wShunt), (int) (0.22*el.hShunt));

		// Draw LEDS (fixed)
		Color ledOffFill = skinColors.colorSliderBack;
		Color ledOffBorder = CommonDrawFunctions.scaleColor(ledOffFill, -0.2);
		Color ledOnFill = skinColors.colorSliderFront2;
		Color ledOnBorder = CommonDrawFunctions.scaleColor(ledOnFill, -0.2);

		Color cFill;
		Color cBorder;
		double fXOffset = 0d; 
		for (int i = 0; i < 5; i++) {
			if (i == cid.acInLedState) {
				cFill = ledOnFill;
				cBorder = ledOnBorder;
			} else {
				cFill = ledOffFill;
				cBorder = ledOffBorder;
			}
			cdf.drawAnimatedLedOval(g2d, 0 + 0.305*w + fXOffset*w, 0 + 0.21*h, el.ledSize, el.ledSize, cBorder, cFill);	

			if (i == cid.acOutLedState) {
				cFill = ledOnFill;
				cBorder = ledOnBorder;
			} else {
				cFill = ledOffFill;
				cBorder = ledOffBorder;
			}
			cdf.drawAnimatedLedOval(g2d, 0 + 0.595*w + fXOffset*w, 0 + 0.21*h, el.ledSize, el.ledSize, cBorder, cFill);

			if (i == cid.batteryLedState) {
				cFill = ledOnFill;
				cBorder = ledOnBorder;
			} else {
				cFill = ledOffFill;
				cBorder = ledOffBorder;
			}
			cdf.drawAnimatedLedOval(g2d, 0 + 0.5*w - 0.0075*w, 0 + 0.47*h + fXOffset*(w/h)*w, el.ledSize, el.ledSize, cBorder, cFill);
			fXOffset += 0.021d;
		}
	}	

	/**
	 * Same drawing as the other two Mastervolt methods; keep all three in step.
	 */
	@Override
	public void drawDigitalValueMastervoltMassCombiPro(Graphics2D g2d, TextDrawManager tdm, ChargerInverterData cid, int w, int h, int iDataServer, EnergyLayout el, boolean bSimpleMode) {
		// AC In
		BufferedImage acInIcon;
		if (cid.acActiveInput == 1) {
			// Generator
			acInIcon = KlokkenBuffer.getInstance().getIcon("icon-generator.png", (int)el.iconSize, skinColors.colorSliderFront1);
		} else {
			// Default assume shore-power
			acInIcon = KlokkenBuffer.getInstance().getIcon("icon-shorepower.png", (int)el.iconSize, skinColors.colorSliderFront1);
		}

		// AC-In: Draw Charger in icon (fixed)
		g2d.drawImage(acInIcon, null, 
				(int) (el.xACIn + 0.25*el.wACIn - (el.iconSize/2d)),
				(int) (el.yACIn + 0.5*el.hACIn - (el.iconSize/2d))
		);

		// AC-In: Draw Charger voltage and current in text (fixed)
		tdm.setColor(skinColors.colorTitleText1);
		tdm.setAlignment(2);
		tdm.setFormatter(0);
		tdm.drawTextAscentOnly(g2d, tdm.number2Text(cid.acInVoltage) + " V", (int) (el.xACIn + 0.445*el.wACIn), (int) (el.yACIn + 0.26*el.hACIn), (int)(0.5*el.wACIn), (int) (0.22*el.hACIn));
		tdm.setFormatter(1);
		tdm.drawTextAscentOnly(g2d, tdm.number2Text(cid.acInCurrent) + " A", (int) (el.xACIn + 0.445*el.wACIn), (int) (el.yACIn + 0.54*el.hACIn), (int)(0.5*el.wACIn), (int) (0.22*el.hACIn));

		// AC-Out: Draw Inverter voltage and current in text (fixed)
		tdm.setFormatter(0);
		tdm.drawTextAscentOnly(g2d, tdm.number2Text(cid.acOutVoltage) + " V", (int) (el.xACOut + 0.445*el.wACOut), (int) (el.yACOut + 0.26*el.hACOut), (int)(0.5*el.wACOut), (int) (0.22*el.hACOut));
		tdm.setFormatter(1);
		tdm.drawTextAscentOnly(g2d, tdm.number2Text(cid.acOutCurrent) + " A", (int) (el.xACOut + 0.445*el.wACOut), (int) (el.yACOut + 0.54*el.hACOut), (int)(0.5*el.wACOut), (int) (0.22*el.hACOut));

		// Battery voltage and current in text (fixed)
		tdm.setFormatter(1);
		tdm.drawTextAscentOnly(g2d, tdm.number2Text(cid.batteryVoltage) + " V", (int) (el.xShunt + 0.28*el.wShunt), (int) (el.yShunt + 0.26*el.hShunt), (int) (0.3*el.wShunt), (int) (0.22*el.hShunt));
		tdm.drawTextAscentOnly(g2d, tdm.number2Text(cid.batteryCurrent) + " A", (int) (el.xShunt + 0.28*el.wShunt), (int) (el.yShunt + 0.54*el.hShunt), 
				(int) (0.3*el.wShunt), (int) (0.22*el.hShunt));

		// Battery State-of-charge and Time remaining in text (fixed)
		tdm.setAlignment(0);
		tdm.setFormatter(0);
		tdm.drawTextAscentOnly(g2d, tdm.number2Text(cid.batteryStateOfCharge) + " %", (int) (el.xShunt + 0.72*el.wShunt), (int) (el.yShunt + 0.26*el.hShunt), (int) (0.3*el.wShunt), (int) (0.22*el.hShunt));
		tdm.drawTextAscentOnly(g2d, TextDrawManager.Minutes2HourText(cid.batteryTimeRemaining), (int) (el.xShunt + 0.72*el.wShunt), (int) (el.yShunt + 0.54*el.hShunt), 
				(int) (0.3*el.wShunt), (int) (0.22*el.hShunt));

		// Draw LEDS (fixed)
		Color ledOffFill = skinColors.colorSliderBack;
		Color ledOffBorder = CommonDrawFunctions.scaleColor(ledOffFill, -0.2);
		Color ledOnFill = skinColors.colorSliderFront2;
		Color ledOnBorder = CommonDrawFunctions.scaleColor(ledOnFill, -0.2);

		Color cFill;
		Color cBorder;
		double fXOffset = 0d; 
		for (int i = 0; i < 5; i++) {
			if (i == cid.acInLedState) {
				cFill = ledOnFill;
				cBorder = ledOnBorder;
			} else {
				cFill = ledOffFill;
				cBorder = ledOffBorder;
			}
			cdf.drawAnimatedLedOval(g2d, 0 + 0.305*w + fXOffset*w, 0 + 0.21*h, el.ledSize, el.ledSize, cBorder, cFill);	

			if (i == cid.acOutLedState) {
				cFill = ledOnFill;
				cBorder = ledOnBorder;
			} else {
				cFill = ledOffFill;
				cBorder = ledOffBorder;
			}
			cdf.drawAnimatedLedOval(g2d, 0 + 0.595*w + fXOffset*w, 0 + 0.21*h, el.ledSize, el.ledSize, cBorder, cFill);

			if (i == cid.batteryLedState) {
				cFill = ledOnFill;
				cBorder = ledOnBorder;
			} else {
				cFill = ledOffFill;
				cBorder = ledOffBorder;
			}
			cdf.drawAnimatedLedOval(g2d, 0 + 0.5*w - 0.0075*w, 0 + 0.47*h + fXOffset*(w/h)*w, el.ledSize, el.ledSize, cBorder, cFill);
			fXOffset += 0.021d;
		}
	}
}

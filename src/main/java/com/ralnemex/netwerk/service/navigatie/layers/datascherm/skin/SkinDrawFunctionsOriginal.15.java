package com.ralnemex.netwerk.service.navigatie.layers.datascherm.skin;

import com.ralnemex.netwerk.data.nmea2000.ChargerInverterData;
import com.ralnemex.netwerk.language.LanguageManager;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.TextDrawManager;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.KlokkenBuffer;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

/**
 * Skin drawing for charger and inverter screens. Layout values are fractions of the display area
 * from the parent's getters. Colour, alignment and formatter are set on the shared tdm and persist
 * between calls, so draw order matters.
 */
public class SkinDrawFunctionsOriginal extends SkinDrawFunctionsAbstract {

	/**
	 * drawMode 0 draws the live screen, and 51 only the titles. Modes 20, 24 and 25 draw icon rows
	 * at the image origin.
	 */
	@Override
	public void drawDigitalValueWPDCPowerCube(Graphics2D g2d, TextDrawManager tdm,
			ChargerInverterData cid,
			int drawMode, int iSpinnerButtonState,
			double dCurrentLimit,
			int _w, int _h,
			int system,
			boolean bSimpleMode,
			boolean bHideCurrentLimitAdjust,
			boolean bShowGeneratorInfo) {
		double xDisplay = getXDisplay(_w, _h);
		double yDisplay = getYDisplayNoBottomOffset(_w, _h);
		double wDisplay = getWDisplay(_w, _h);
		double hDisplay = getHDisplayNoBottomOffset(_w, _h);

		// Both box sizes scale with the display width only. For example, wDisplay 500 gives boxes
		// 310 wide and 87.5 high.
		double digitBackW = 0.62*wDisplay;
		double digitBackH = 0.175*wDisplay;


		// boxen met input spanning en stroom & laadstroom limit

		// achtergrond 1 input AC

		double digitBack1Y = yDisplay+0.09*wDisplay;
		// Rows start 0.22 and 0.23 of the width apart. With boxes 0.175 high, that leaves a gap
		// for the title drawn above each row.
		double digitBack2Y = yDisplay+0.31*wDisplay;
		double digitBack3Y = yDisplay+0.54*wDisplay;

		double digitBack1X = xDisplay+0.01*wDisplay;
		double digitBack2X = xDisplay+0.01*wDisplay;
		double digitBack3X = xDisplay+0.01*wDisplay;

		// Mode 51 only draws these titles, because the switch below has no case 51 and falls to
		// default.
		if (drawMode==0
				|| drawMode==51) {

			// titels boven display

			// current limit

			tdm.setColor(skinColors.colorTitleText1);
			tdm.setAlignment(0);

			// Titles use a size of 0.05*digitBackW, with the baseline 0.035*digitBackW above the
			// box top.
			tdm.drawTextOnlyAscentOnSpot(g2d, 
					LanguageManager.getInstance().getLanguage().getLabelsNavigatie().getString("lblCurrentLimit"),
					(int)(0.05*digitBackW),
					(int)(digitBack2X),(int)(digitBack2Y-0.035*digitBackW),0.0);

			// input AC

			tdm.drawTextOnlyAscentOnSpot(g2d, 
					LanguageManager.getInstance().getLanguage().getLabelsNavigatie().getString("lblACIn"),
					(int)(0.05*digitBackW),
					(int)(digitBack1X),(int)(digitBack1Y-0.035*digitBackW),0.0);

			// battery

			if (bSimpleMode==false&&bShowGeneratorInfo==false) {
				tdm.setAlignment(0);
				tdm.drawTextOnlyAscentOnSpot(g2d, 
						LanguageManager.getInstance().getLanguage().getLabelsNavigatie().getString("lblBattery"),
						(int)(0.05*digitBackW),
						(int)(digitBack3X),(int)(digitBack3Y-0.035*digitBackW),0.0);
			} else if (bSimpleMode==true&&bShowGeneratorInfo==true) {
				tdm.setAlignment(0);
				tdm.drawTextOnlyAscentOnSpot(g2d, 
						LanguageManager.getInstance().getLanguage().getLabelsNavigatie().getString("WHISPERPOWER_GENSET"),
						(int)(0.05*digitBackW),
						(int)(digitBack3X),(int)(digitBack3Y-0.035*digitBackW),0.0);
			} else if (bSimpleMode==false&&bShowGeneratorInfo==true) {
				tdm.setAlignment(0);
				tdm.drawTextOnlyAscentOnSpot(g2d, 
						LanguageManager.getInstance().getLanguage().getLabelsNavigatie().getString("lblBattery"),
						(int)(0.05*digitBackW),
						(int)(digitBack3X),(int)(digitBack3Y-0.035*digitBackW),0.0);
				// The genset title is anchored at the box's right edge, opposite the battery title
				// at the left edge. The alignment change stays on tdm for later calls.
				tdm.setAlignment(2);
				tdm.drawTextOnlyAscentOnSpot(g2d, 
						LanguageManager.getInstance().getLanguage().getLabelsNavigatie().getString("WHISPERPOWER_GENSET"),
						(int)(0.05*digitBackW),
						(int)(digitBack3X+digitBackW),(int)(digitBack3Y-0.035*digitBackW),0.0);
			}
		}


		switch (drawMode) {
			case 0:
				// Hiding the adjust removes only the buttons. The limit value below is still
				// drawn.
				if (bHideCurrentLimitAdjust==false) {
					BufferedImage minusImage = KlokkenBuffer.getInstance().getIcon(
							"button-minus.png", (int)(0.8*digitBackH),
							iSpinnerButtonState<0?skinColors.colorMenuFrontPressed1:skinColors.colorMenuFrontReleased1);
					BufferedImage plusImage = KlokkenBuffer.getInstance().getIcon(
							"button-plus.png", (int)(0.8*digitBackH),
							iSpinnerButtonState>0?skinColors.colorMenuFrontPressed1:skinColors.colorMenuFrontReleased1);

					g2d.drawImage(minusImage, null, (int)(digitBack2X+0.15*digitBackH),(int)(digitBack2Y+0.1*digitBackH));
					// The plus icon is 0.8*H wide, so it ends at W-0.95H+0.8H = W-0.15H. That
					// mirrors the minus icon's 0.15*H inset from the left edge.
					g2d.drawImage(plusImage, null, (int)(digitBack2X+digitBackW-0.95*digitBackH),(int)(digitBack2Y+0.1*digitBackH));
				}

				tdm.setColor(skinColors.colorTitleText1);
				tdm.setAlignment(2);

				tdm.setFormatter(0);
				tdm.drawTextOnlyAscentOnSpot(g2d, 
						tdm.number2Text(dCurrentLimit)+" A",
						(int)(0.36*digitBackH),
						(int)(digitBack2X+0.628*digitBackW),(int)(digitBack2Y+0.5*digitBackH),0.0);

				tdm.setColor(skinColors.colorTitleText1);
				tdm.setAlignment(2);

				tdm.setFormatter(0);
				tdm.drawTextOnlyAscentOnSpot(g2d, 
						tdm.number2Text(cid.acInVoltage),
						(int)(0.3*digitBackH),
						(int)(digitBack1X+0.84*digitBackW),(int)(digitBack1Y+0.28*digitBackH),0.0);

				tdm.setFormatter(1);
				tdm.drawTextOnlyAscentOnSpot(g2d, 
						tdm.number2Text(cid.acInCurrent),
						(int)(0.3*digitBackH),
						(int)(digitBack1X+0.84*digitBackW),(int)(digitBack1Y+0.72*digitBackH),0.0);

				if (bSimpleMode==false&&bShowGeneratorInfo==false) {
					tdm.setFormatter(1);
					tdm.drawTextOnlyAscentOnSpot(g2d, 
							tdm.number2Text(cid.batteryVoltage),
							(int)(0.3*digitBackH),
							(int)(digitBack3X+0.84*digitBackW),(int)(digitBack3Y+0.28*digitBackH),0.0);
					// No setFormatter before this call, so the battery current is formatted with
					// formatter 1, left from the voltage above. A new setFormatter placed between
					// them would change it.
					tdm.drawTextOnlyAscentOnSpot(g2d, 
							tdm.number2Text(cid.batteryCurrent),
							(int)(0.3*digitBackH),
							(int)(digitBack3X+0.84*digitBackW),(int)(digitBack3Y+0.72*digitBackH),0.0);
				} else if (bSimpleMode==true&&bShowGeneratorInfo==true) {
					tdm.setFormatter(0);
					tdm.drawTextOnlyAscentOnSpot(g2d, 
							tdm.number2Text(cid.generatorLoad),
							(int)(0.3*digitBackH),
							(int)(digitBack3X+0.84*digitBackW),(int)(digitBack3Y+0.28*digitBackH),0.0);
					// RPM inherits formatter 0 from the load value above. It is anchored at 0.72
					// of the box width, not 0.84 like the other right-hand values.
					tdm.drawTextOnlyAscentOnSpot(g2d, 
							tdm.number2Text(cid.generatorRPM),
							(int)(0.3*digitBackH),
							(int)(digitBack3X+0.72*digitBackW),(int)(digitBack3Y+0.72*digitBackH),0.0);
				} else if (bSimpleMode==false&&bShowGeneratorInfo==true) {
					tdm.setFormatter(1);
					tdm.drawTextOnlyAscentOnSpot(g2d, 
							tdm.number2Text(cid.batteryVoltage),
							(int)(0.3*digitBackH),
							(int)(digitBack3X+0.32*digitBackW),(int)(digitBack3Y+0.28*digitBackH),0.0);
					tdm.drawTextOnlyAscentOnSpot(g2d, 
							tdm.number2Text(cid.batteryCurrent),
							(int)(0.3*digitBackH),
							(int)(digitBack3X+0.32*digitBackW),(int)(digitBack3Y+0.72*digitBackH),0.0);
					tdm.setFormatter(0);
					tdm.drawTextOnlyAscentOnSpot(g2d, 
							tdm.number2Text(cid.generatorLoad),
							(int)(0.3*digitBackH),
							(int)(digitBack3X+0.84*digitBackW),(int)(digitBack3Y+0.28*digitBackH),0.0);
					tdm.drawTextOnlyAscentOnSpot(g2d, 
							tdm.number2Text(cid.generatorRPM),
							(int)(0.3*digitBackH),
							(int)(digitBack3X+0.72*digitBackW),(int)(digitBack3Y+0.72*digitBackH),0.0);
				}

				// mode box

				// achtergrond 3 charger state

				double csW = 0.36*wDisplay;
				// The mode box is positioned from hDisplay, at 0.94 of the height, while its size
				// comes from the width. Its text is centred at half the box width and height.
				double csH = 0.5*digitBackH;
				double csY = yDisplay+0.94*hDisplay;
				double csX = xDisplay+0.65*wDisplay;

				// tekst mode

				tdm.setColor(skinColors.colorTitleText1);
				tdm.setAlignment(1);

				tdm.drawTextOnlyAscentOnSpot(g2d,
						cid.sChargerState,
						(int)(0.45*csH),
						(int)(csX+0.5*csW),(int)(csY+0.5*csH),0.0);

				break;

			case 20:
				// This preview loop overwrites iSpinnerButtonState, so the caller's value is
				// ignored here. Row i gets state i-1: row 0 shows minus pressed, row 1 neither,
				// row 2 plus pressed. Rows are drawn from the image origin, not the display
				// offset.
				for (int i=0; i<3; i++) {
					iSpinnerButtonState = i-1;

					BufferedImage minusImage = KlokkenBuffer.getInstance().getIcon(
							"button-minus.png", (int)(0.8*digitBackH),
							iSpinnerButtonState<0?skinColors.colorMenuFrontPressed1:skinColors.colorMenuFrontReleased1);
					BufferedImage plusImage = KlokkenBuffer.getInstance().getIcon(
							"button-plus.png", (int)(0.8*digitBackH),
							iSpinnerButtonState>0?skinColors.colorMenuFrontPressed1:skinColors.colorMenuFrontReleased1);

					g2d.drawImage(minusImage, null, (int)(0.15*digitBackH),(int)((int)(i*digitBackH)+0.1*digitBackH));
					g2d.drawImage(plusImage, null, (int)(digitBackW-0.95*digitBackH),(int)((int)(i*digitBackH)+(0.1*digitBackH)));
				}
				break;

			// Braces scope the images to this case. Row 0 shows the icon in the released colour,
			// row 1 the same icon in the pressed colour.
			case 24: {
				BufferedImage shorepowerImage = KlokkenBuffer.getInstance().getIcon(
						"icon-shorepower.png", (int)(0.8*digitBackH),
						skinColors.colorMenuFrontReleased1);
				BufferedImage connectedImage = KlokkenBuffer.getInstance().getIcon(
						"icon-shorepower.png", (int)(0.8*digitBackH),
						skinColors.colorMenuFrontPressed1);

				g2d.drawImage(shorepowerImage, null, (int)(0.15*digitBackH),(int)(0.1*digitBackH));
				// The row height is truncated to int before the 0.1*H inset is added, matching the
				// row math of the spinner preview.
				g2d.drawImage(connectedImage, null, (int)(0.15*digitBackH),(int)((int)digitBackH+0.1*digitBackH));
				}
				break;
			case 25: {
				BufferedImage generatorImage = KlokkenBuffer.getInstance().getIcon(
						"icon-generator.png", (int)(0.8*digitBackH),
						skinColors.colorMenuFrontReleased1);
				BufferedImage runningImage = KlokkenBuffer.getInstance().getIcon(
						"icon-generator.png", (int)(0.8*digitBackH),
						skinColors.colorMenuFrontPressed1);

				g2d.drawImage(generatorImage, null, (int)(0.15*digitBackH),(int)(0.1*digitBackH));
				g2d.drawImage(runningImage, null, (int)(0.15*digitBackH),(int)((int)digitBackH+0.1*digitBackH));
				}
				break;

			default:
				break;
		}
	}

	/**
	 * Same layout as the WPDC screen, but with a state row in place of the AC voltage.
	 */
	@Override
	public void drawDigitalValueVictronSkylla(Graphics2D g2d, TextDrawManager tdm,
			ChargerInverterData cid,
			int drawMode, int iSpinnerButtonState,
			double dCurrentLimit,
			int _w, int _h, int iButtonState,
			boolean bSimpleMode,
			boolean bHideCurrentLimitAdjust,
			boolean bHideSystemStateAdjust) {
		double xDisplay = getXDisplay(_w, _h);
		double yDisplay = getYDisplayNoBottomOffset(_w, _h);
		double wDisplay = getWDisplay(_w, _h);

		double digitBackW = 0.62*wDisplay;
		double digitBackH = 0.175*wDisplay;


		// boxen met input spanning en stroom & laadstroom limit

		// achtergrond 1 input AC

		double digitBack1Y = yDisplay+0.09*wDisplay;
		double digitBack2Y = yDisplay+0.31*wDisplay;
		double digitBack3Y = yDisplay+0.54*wDisplay;

		double digitBack1X = xDisplay+0.01*wDisplay;
		double digitBack2X = xDisplay+0.01*wDisplay;
		double digitBack3X = xDisplay+0.01*wDisplay;

		if (drawMode==0
				|| drawMode==51) {

			// titels boven display

			// state

			tdm.setColor(skinColors.colorTitleText1);
			tdm.setAlignment(0);

			tdm.drawTextOnlyAscentOnSpot(g2d, 
					LanguageManager.getInstance().getLanguage().getLabelsNavigatie().getString("lblState"),
					(int)(0.05*digitBackW),
					(int)(digitBack1X),(int)(digitBack1Y-0.035*digitBackW),0.0);

			// current limit

			if (bHideCurrentLimitAdjust==false) {
				tdm.drawTextOnlyAscentOnSpot(g2d, 
						LanguageManager.getInstance().getLanguage().getLabelsNavigatie().getString("lblCurrentLimit"),
						(int)(0.05*digitBackW),
						(int)(digitBack2X),(int)(digitBack2Y-0.035*digitBackW),0.0);

				// battery

				tdm.drawTextOnlyAscentOnSpot(g2d, 
						LanguageManager.getInstance().getLanguage().getLabelsNavigatie().getString("lblBattery"),
						(int)(0.05*digitBackW),
						(int)(digitBack3X),(int)(digitBack3Y-0.035*digitBackW),0.0);
			} else {
				tdm.drawTextOnlyAscentOnSpot(g2d, 
						LanguageManager.getInstance().getLanguage().getLabelsNavigatie().getString("lblBattery"),
						(int)(0.05*digitBackW),
						(int)(digitBack2X),(int)(digitBack2Y-0.035*digitBackW),0.0);
			}
		}


		switch (drawMode) {
			case 0:
				if (bHideSystemStateAdjust==false) {
					BufferedImage onImage2;
					// State 4 selects the off icon, and every other state selects the on icon.
					if (iButtonState==4) {
						onImage2 = KlokkenBuffer.getInstance().getIcon(
								"button-off.png", (int)(0.8*digitBackH),
								iButtonState<0?skinColors.colorMenuFrontPressed1:skinColors.colorMenuFrontReleased1);
					} else {
						onImage2 = KlokkenBuffer.getInstance().getIcon(
								"button-on.png", (int)(0.8*digitBackH),
								iButtonState>0?skinColors.colorMenuFrontPressed1:skinColors.colorMenuFrontReleased1);
					}

					g2d.drawImage(onImage2, null, (int)(digitBack1X+0.15*digitBackH),(int)(digitBack1Y+0.1*digitBackH));
				}

				if (bHideCurrentLimitAdjust==false) {
					BufferedImage minusImage = KlokkenBuffer.getInstance().getIcon(
							"button-minus.png", (int)(0.8*digitBackH),
							iSpinnerButtonState<0?skinColors.colorMenuFrontPressed1:skinColors.colorMenuFrontReleased1);
					BufferedImage plusImage = KlokkenBuffer.getInstance().getIcon(
							"button-plus.png", (int)(0.8*digitBackH),
							iSpinnerButtonState>0?skinColors.colorMenuFrontPressed1:skinColors.colorMenuFrontReleased1);

					g2d.drawImage(minusImage, null, (int)(digitBack2X+0.15*digitBackH),(int)(digitBack2Y+0.1*digitBackH));
					g2d.drawImage(plusImage, null, (int)(digitBack2X+digitBackW-0.95*digitBackH),(int)(digitBack2Y+0.1*digitBackH));
				}

				if (bHideCurrentLimitAdjust==false) {
					tdm.setColor(skinColors.colorTitleText1);
					tdm.setAlignment(2);

					tdm.setFormatter(0);
					tdm.drawTextOnlyAscentOnSpot(g2d, 
							tdm.number2Text(dCurrentLimit)+" A",
							(int)(0.36*digitBackH),
							(int)(digitBack2X+0.628*digitBackW),(int)(digitBack2Y+0.5*digitBackH),0.0);
				}

				tdm.setColor(skinColors.colorTitleText1);
				tdm.setAlignment(2);

				tdm.setFormatter(0);
				// The charger state string is drawn in the top half of row 1, further right at
				// 0.95 of the box width.
				tdm.drawTextOnlyAscentOnSpot(g2d, 
						cid.sChargerState,
						(int)(0.3*digitBackH),
						(int)(digitBack1X+0.95*digitBackW),(int)(digitBack1Y+0.28*digitBackH),0.0);

				tdm.setFormatter(1);
				tdm.drawTextOnlyAscentOnSpot(g2d, 
						tdm.number2Text(cid.acInCurrent),
						(int)(0.3*digitBackH),
						(int)(digitBack1X+0.84*digitBackW),(int)(digitBack1Y+0.72*digitBackH),0.0);

				tdm.setColor(skinColors.colorTitleText1);
				// Formatter 1 covers both battery values in either branch below.
				tdm.setFormatter(1);

				if (bHideCurrentLimitAdjust==false) {
					tdm.drawTextOnlyAscentOnSpot(g2d, 
							tdm.number2Text(cid.batteryVoltage),
							(int)(0.3*digitBackH),
							(int)(digitBack3X+0.84*digitBackW),(int)(digitBack3Y+0.28*digitBackH),0.0);
					tdm.drawTextOnlyAscentOnSpot(g2d, 
							tdm.number2Text(cid.batteryCurrent),
							(int)(0.3*digitBackH),
							(int)(digitBack3X+0.84*digitBackW),(int)(digitBack3Y+0.72*digitBackH),0.0);
				} else {
					tdm.drawTextOnlyAscentOnSpot(g2d, 
							tdm.number2Text(cid.batteryVoltage),
							(int)(0.3*digitBackH),
							(int)(digitBack2X+0.84*digitBackW),(int)(digitBack2Y+0.28*digitBackH),0.0);
					tdm.drawTextOnlyAscentOnSpot(g2d, 
							tdm.number2Text(cid.batteryCurrent),
							(int)(0.3*digitBackH),
							(int)(digitBack2X+0.84*digitBackW),(int)(digitBack2Y+0.72*digitBackH),0.0);
				}
				break;

			case 20:
				for (int i=0; i<3; i++) {
					iSpinnerButtonState = i-1;

					BufferedImage minusImage = KlokkenBuffer.getInstance().getIcon(
							"button-minus.png", (int)(0.8*digitBackH),
							iSpinnerButtonState<0?skinColors.colorMenuFrontPressed1:skinColors.colorMenuFrontReleased1);
					BufferedImage plusImage = KlokkenBuffer.getInstance().getIcon(
							"button-plus.png", (int)(0.8*digitBackH),
							iSpinnerButtonState>0?skinColors.colorMenuFrontPressed1:skinColors.colorMenuFrontReleased1);

					g2d.drawImage(minusImage, null, (int)(0.15*digitBackH),(int)((int)(i*digitBackH)+0.1*digitBackH));
					g2d.drawImage(plusImage, null, (int)(digitBackW-0.95*digitBackH),(int)((int)(i*digitBackH)+(0.1*digitBackH)));
				}
				break;

			// Row 0 is the off icon released, row 1 the on icon pressed, both drawn from the image
			// origin.
			case 21: {
				BufferedImage offImage = KlokkenBuffer.getInstance().getIcon(
						"button-off.png", (int)(0.8*digitBackH),
						skinColors.colorMenuFrontReleased1);
				BufferedImage onImage = KlokkenBuffer.getInstance().getIcon(
						"button-on.png", (int)(0.8*digitBackH),
						skinColors.colorMenuFrontPressed1);

				g2d.drawImage(offImage, null, (int)(0.15*digitBackH),(int)(0.1*digitBackH));
				g2d.drawImage(onImage, null, (int)(0.15*digitBackH),(int)((int)digitBackH+0.1*digitBackH));
				}
				break;

			default:
				break;
		}
	}
}

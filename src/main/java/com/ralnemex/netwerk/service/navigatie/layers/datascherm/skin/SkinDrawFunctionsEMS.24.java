package com.ralnemex.netwerk.service.navigatie.layers.datascherm.skin;

import com.ralnemex.netwerk.general.ImageFactory;
import com.ralnemex.netwerk.language.LanguageManager;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.TextDrawManager;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.functieklok.KlokDataTypeFunctionKlok;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.KlokDataType;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.KlokkenBuffer;
import java.awt.BasicStroke;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;

/**
 * Each draw method returns a new w by h ARGB image, even when drawing failed part way.
 */
public class SkinDrawFunctionsEMS extends SkinDrawFunctionsAbstract {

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
						tdm.setAlignment(0);
						tdm.drawTextOnlyAscentOnSpot(g2d, title, (int) (0.09 * hDisplay),
								(int) (xDisplay + 0.02 * wDisplay), (int) (yDisplay + 0.50 * hDisplay), 0);
					} else {
						// With a centred logo, the title goes under it at 65% height rather than
						// at the 50% centre line.
						tdm.setAlignment(1);
						tdm.drawTextOnlyAscentOnSpot(g2d, title, (int) (0.09 * hDisplay),
								(int) (xDisplay + 0.5 * wDisplay), (int) (yDisplay + 0.65 * hDisplay), 0);
					}
				} else {
					tdm.setAlignment(1);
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
			tdm.setAlignment(1);
			int smolTextHeight = (int) (fontSize * 0.75);
			tdm.drawTextOnSpot(g2d, roomName, fontSize, roomNameX, roomNameY, 0);
			tdm.setAlignment(0);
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
			int buttonIconSize = (int) ((int) (buttonHeight * 0.8));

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
			tdm.setAlignment(1);
			int smolTextHeight = (int) (fontSize * 0.75);
			// The set point is drawn 1.25 times the base size, for example 25 for h 200.
			tdm.drawTextOnSpot(g2d, setTemp, (int) (fontSize * 1.25), setPointTemperatureX,
					setPointTemperatureY, 0);
			// Alignment 2 here, against 0 for the labels drawn at the same x in
			// drawBackgroundMaveControl.
			tdm.setAlignment(2);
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

}

package com.ralnemex.netwerk.service.navigatie.layers.datascherm.skin;

import com.ralnemex.netwerk.service.navigatie.layers.datascherm.TextDrawManager;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.EnergyLayout;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.KlokkenBuffer;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

public class SkinDrawFunctionsOriginal extends SkinDrawFunctionsAbstract {

	@Override
	public void init() {
		super.init();

		// This is set after super.init() so that this value replaces whatever the superclass set.
		heightOffsetFactor = 0;
	}

	@Override
	public void drawTitleDigital(Graphics2D g2d, String title, TextDrawManager tdm, int iTitleAlignment, int x, int y, int w, int h,
			int iTitleColor) {
		tdm.setAlignment(iTitleAlignment);
		// A value of 1 selects colour 1, and any other value selects colour 2.
		tdm.setColor(iTitleColor == 1 ? skinColors.colorTitleText1 : skinColors.colorTitleText2);
		// The title is inset by 0.5% of the width and is 99% wide and 12% high. With w 200 and h
		// 100 that is x+1, 198 by 12.
		tdm.drawText(g2d, title, x + (int) (w * 0.005), y, (int) (w * 0.99), (int) (h * 0.12));
	}

	@Override
	public void drawTitleAnalog(Graphics2D g2d, String title, TextDrawManager tdm, int iTitleAlignment, int x, int y, int w, int h,
			int iTitleColor) {
		tdm.setAlignment(iTitleAlignment);
		tdm.setColor(iTitleColor == 1 ? skinColors.colorTitleText1 : skinColors.colorTitleText2);
		tdm.drawText(g2d, title, x + (int) (w * 0.005), y, (int) (w * 0.99), (int) (h * 0.12));
	}

	@Override
	public void drawTitleAnalog1(Graphics2D g2d, String title, TextDrawManager tdm, int iTitleAlignment, int x, int y, int w, int h,
			int iTitleColor) {
		// This delegates, so changes to drawTitleAnalog also change this title.
		drawTitleAnalog(g2d, title, tdm, iTitleAlignment, x, y, w, h, iTitleColor);
	}

	@Override
	public void drawTitleAnalog2(Graphics2D g2d, String title, TextDrawManager tdm, int iTitleAlignment, int x, int y, int w, int h,
			int iTitleColor) {
		tdm.setAlignment(iTitleAlignment);
		tdm.setColor(iTitleColor == 1 ? skinColors.colorTitleText1 : skinColors.colorTitleText2);
		tdm.drawText(g2d, title, x + (int) (w * 0.005), y, (int) (w * 0.99), (int) (h * 0.12));
	}

	@Override
	public void drawUnit(Graphics2D g2d, String unit, TextDrawManager tdm, int x, int y, int w, int h) {
		tdm.setAlignment(2);
		tdm.setColor(skinColors.colorUnitText);
		// The unit text fills a band from 86% to 96% of the height. With w 200 and h 100 that is
		// y+86, 196 by 10.
		tdm.drawText(g2d, unit, x + (int) (w * 0.005), y + (int) (h * 0.86), (int) (w * 0.98), (int) (h * 0.1));
	}

	@Override
	public void drawUnitDigital(Graphics2D g2d, String unit, TextDrawManager tdm, int x, int y, int w, int h) {
		// This delegates, so it follows any change to drawUnit.
		drawUnit(g2d, unit, tdm, x, y, w, h);
	}

	@Override
	public void drawUnitAnalog(Graphics2D g2d, String unit, TextDrawManager tdm, int x, int y, int w, int h) {
		tdm.setAlignment(2);
		tdm.setColor(skinColors.colorUnitText);
		tdm.drawText(g2d, unit, x + (int) (w * 0.005), y + (int) (h * 0.86), (int) (w * 0.98), (int) (h * 0.1));
	}

	@Override
	public void drawUnitAnalog2(Graphics2D g2d, String unit, TextDrawManager tdm, int x, int y, int w, int h) {
		tdm.setAlignment(2);
		tdm.setColor(skinColors.colorUnitText);
		tdm.drawText(g2d, unit, x + (int) (w * 0.005), y + (int) (h * 0.86), (int) (w * 0.98), (int) (h * 0.1));
	}

	@Override
	public void drawUnitAnalogRelWind(Graphics2D g2d, String unit, TextDrawManager tdm, int x, int y, int w, int h) {
		// This delegates, so it follows any change to drawUnitAnalog.
		drawUnitAnalog(g2d, unit, tdm, x, y, w, h);
	}

	@Override
	public BufferedImage drawDigitalBackgroundType1(int w, int h) {
		// The image is created outside try, so a width or height of zero or less throws
		// IllegalArgumentException to the caller.
		BufferedImage biImage = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
		Graphics2D g2d = biImage.createGraphics();
		try {
			drawDigitalBackground(g2d, w, h, 0.05, 0.16);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			g2d.dispose();
			// the image is returned on every path, also when an error was thrown
			return biImage;
		}
	}

	@Override
	public BufferedImage drawDigitalPolarBackgroundType1(int w, int h) {
		BufferedImage biImage = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
		Graphics2D g2d = biImage.createGraphics();
		try {
			drawDigitalBackground(g2d, w, h, 0.05, 0.16);

			// This draws a black panel centred with a 10% side margin and a 30% top and bottom
			// margin. With w 200 and h 100 it is 160 by 40 at (20, 30).
			double x1 = w * 0.1;
			double y1 = h * 0.3;
			double w1 = w - x1 * 2;
			double h1 = h - y1 * 2;
			g2d.setColor(Color.BLACK);
			g2d.fillRect((int) x1, (int) y1, (int) w1, (int) h1);
			g2d.setColor(CommonDrawFunctions.scaleColor(skinColors.colorInstrumentPanel1, -0.25));
			g2d.drawRect((int) x1, (int) y1, (int) w1, (int) h1);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			g2d.dispose();
			// Returning from finally also drops any Throwable still pending, including Errors the
			// catch lets through, so the caller gets a possibly half-drawn image.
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
			drawDigitalBackground(g2d, w, h, 0.05, 0.16);

			double x1 = w * 0.1;
			double y1 = h * 0.3;
			double w1 = w - x1 * 2;
			double h1 = h - y1 * 2;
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
	public BufferedImage drawDigitalBackgroundMultiControl(TextDrawManager tdm, int w, int h, int iDataServer, EnergyLayout el,
			boolean bSimpleMode, boolean bHideCurrentLimitAdjust1, boolean bHideCurrentLimitAdjust2) {
		// This returns a new ARGB image, which starts fully transparent, with nothing drawn on it.
		BufferedImage biImage = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
		return biImage;
	}

	@Override
	public BufferedImage drawDigitalBackgroundMultiControl2(TextDrawManager tdm, int w, int h, String title, int iDataServer,
			EnergyLayout el, boolean bSimpleMode, boolean bHideSystemStateAdjust, boolean bHideCurrentLimitAdjust,
			boolean bHideCurrentLimitAdjust1, boolean bHideCurrentLimitAdjust2) {
		BufferedImage biImage = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);

		return biImage;
	}

	@Override
	public BufferedImage drawDigitalBackgroundMastervoltMultiControl(int w, int h, EnergyLayout el, boolean bSimpleMode) {
		BufferedImage biImage = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
		return biImage;
	}

	@Override
	public BufferedImage drawDigitalBackgroundMastervoltMultiControl2(TextDrawManager tdm, int w, int h,
			int iDataServer, EnergyLayout el, boolean bSimpleMode) {
		BufferedImage biImage = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
		return biImage;
	}

	@Override
	public BufferedImage drawDigitalBackgroundMastervoltMassCombi(TextDrawManager tdm, int w, int h, int iDataServer,
			EnergyLayout el, boolean bSimpleMode) {
		BufferedImage biImage = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
		return biImage;
	}

	@Override
	public BufferedImage drawDigitalBackgroundMastervoltMassCombiPro(TextDrawManager tdm, int w, int h,
			int iDataServer, EnergyLayout el, boolean bSimpleMode) {
		BufferedImage biImage = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
		return biImage;
	}

	@Override
	public BufferedImage drawDigitalBackgroundMastervoltMassCombiUltra(TextDrawManager tdm, int w, int h,
			int iDataServer, EnergyLayout el, boolean bSimpleMode) {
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

	@Override
	public BufferedImage drawDigitalBackgroundMastervoltAlphaProII(TextDrawManager tdm, int _w, int _h) {
		BufferedImage biImage = new BufferedImage(_w, _h, BufferedImage.TYPE_INT_ARGB);
		return biImage;
	}

	@Override
	public BufferedImage drawDigitalBackgroundMastervoltACPowerAnalyser(TextDrawManager tdm, int _w, int _h) {
		BufferedImage biImage = new BufferedImage(_w, _h, BufferedImage.TYPE_INT_ARGB);
		return biImage;
	}

	@Override
	public BufferedImage drawDigitalBackgroundWPACPowerCube(TextDrawManager tdm, int _w, int _h, boolean bSimpleMode,
			boolean bHideInverterButton) {
		BufferedImage biImage = new BufferedImage(_w, _h, BufferedImage.TYPE_INT_ARGB);

		Graphics2D g2d = biImage.createGraphics();
		try {

			// From here on g2d is the context that setRenderingHints returned, and that one is
			// disposed in finally.
			g2d = CommonDrawFunctions.setRenderingHints(g2d);

			double xDisplay = getXDisplay(_w, _h);
			double yDisplay = getYDisplayNoOffsets(_w, _h);

			double wDisplay = getWDisplay(_w, _h);
			double hDisplay = getHDisplayNoOffsets(_w, _h);

			// The icon is 60% of the display width. Its left edge sits 22% of its size left of the
			// display, and its top takes 48% of the vertical slack. With wDisplay 500 the icon is
			// 300 and starts 66 left of xDisplay.
			double sPowerCube = 0.6 * wDisplay;
			double xPowerCube = xDisplay - 0.22 * sPowerCube;
			double yPowerCube = yDisplay + 0.48 * (hDisplay - sPowerCube);

			// The rows are sized and placed from wDisplay only. They start at 9%, 31% and 54% of
			// the width and are each 17.5% high, so the third row ends at 71.5% of the width. With
			// wDisplay 500 the tops are 45, 155 and 270 below yDisplay, each 87 high after
			// truncation.
			double digitBackW = 0.62 * wDisplay;
			double digitBackH = 0.175 * wDisplay;
			double digitBack1Y = yDisplay + 0.09 * wDisplay;
			double digitBack2Y = yDisplay + 0.31 * wDisplay;
			double digitBack3Y = yDisplay + 0.54 * wDisplay;

			// The boxes start at 37% of the width, so with wDisplay 500 they begin at 185. That is
			// inside the icon, which reaches 234, and the boxes are drawn after it, on top.
			double digitBack1X = xDisplay + 0.37 * wDisplay;
			double digitBack2X = xDisplay + 0.37 * wDisplay;
			double digitBack3X = xDisplay + 0.37 * wDisplay;

			BufferedImage powercubeImage = KlokkenBuffer.getInstance().getIcon("icon-powercube-whisperpower.png",
					(int) sPowerCube, skinColors.colorSliderBack);
			g2d.drawImage(powercubeImage, null, (int) xPowerCube, (int) yPowerCube);

			g2d.setStroke(STROKE_10_SQUARE);
			g2d.setColor(skinColors.colorKaderLine2);
			g2d.drawRect((int) digitBack1X, (int) digitBack1Y, (int) digitBackW, (int) digitBackH);
			// The second row only gets a box here, with no icon or unit.
			if (!bHideInverterButton) {
				g2d.drawRect((int) digitBack2X, (int) digitBack2Y, (int) digitBackW, (int) digitBackH);
			}
			if (!bSimpleMode) {
				g2d.drawRect((int) digitBack3X, (int) digitBack3Y, (int) digitBackW, (int) digitBackH);
			}

			BufferedImage outletImage = KlokkenBuffer.getInstance().getIcon("icon-outlet.png",
					(int) (digitBackH * 0.8), skinColors.colorSliderFront1);
			// The icon is 80% of the box height with a 10% inset top and bottom, so it is centred
			// vertically. It is inset 15% of the height from the left.
			g2d.drawImage(outletImage, null, (int) (digitBack1X + 0.15 * digitBackH),
					(int) (digitBack1Y + 0.1 * digitBackH));

			if (!bSimpleMode) {
				BufferedImage battery2Image = KlokkenBuffer.getInstance().getIcon("icon-battery2.png",
						(int) (digitBackH * 0.8), skinColors.colorSliderFront1);
				g2d.drawImage(battery2Image, null, (int) (digitBack3X + 0.15 * digitBackH),
						(int) (digitBack3Y + 0.1 * digitBackH));
			}

			tdm.setColor(skinColors.colorUnitText);

			tdm.setAlignment(0);
			// The unit text is 30% of the box height, placed at 87% of the box width, with V at
			// 28% and A at 72% of the box height.
			tdm.drawTextOnlyAscentOnSpot(g2d, "V", (int) (digitBackH * 0.3),
					(int) (digitBack1X + 0.87 * digitBackW), (int) (digitBack1Y + 0.28 * digitBackH), 0);
			tdm.drawTextOnlyAscentOnSpot(g2d, "A", (int) (digitBackH * 0.3),
					(int) (digitBack1X + 0.87 * digitBackW), (int) (digitBack1Y + 0.72 * digitBackH), 0);

			if (!bSimpleMode) {

				tdm.drawTextOnlyAscentOnSpot(g2d, "V", (int) (digitBackH * 0.3),
						(int) (digitBack3X + 0.87 * digitBackW), (int) (digitBack3Y + 0.28 * digitBackH), 0);

			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			g2d.dispose();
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

			double sPowerCube = 0.6 * wDisplay;
			// This mirrors the AC layout. The icon reaches 22% of its size past the right edge of
			// the display, and the boxes start at 1% of the width. With wDisplay 500 the icon
			// spans 266 to 566 and the boxes span 5 to 315.
			double xPowerCube = xDisplay + wDisplay - 0.78 * sPowerCube;
			double yPowerCube = yDisplay + 0.48 * (hDisplay - sPowerCube);

			double digitBackW = 0.62 * wDisplay;
			double digitBackH = 0.175 * wDisplay;
			double digitBack1Y = yDisplay + 0.09 * wDisplay;
			double digitBack2Y = yDisplay + 0.31 * wDisplay;
			double digitBack3Y = yDisplay + 0.54 * wDisplay;

			double digitBack1X = xDisplay + 0.01 * wDisplay;
			double digitBack2X = xDisplay + 0.01 * wDisplay;
			double digitBack3X = xDisplay + 0.01 * wDisplay;

			BufferedImage powercubeImage = KlokkenBuffer.getInstance().getIcon("icon-powercube-whisperpower.png",
					(int) sPowerCube, skinColors.colorSliderBack);
			g2d.drawImage(powercubeImage, null, (int) xPowerCube, (int) yPowerCube);

			g2d.setStroke(STROKE_10_SQUARE);
			g2d.setColor(skinColors.colorKaderLine2);
			g2d.drawRect((int) digitBack1X, (int) digitBack1Y, (int) digitBackW, (int) digitBackH);
			g2d.drawRect((int) digitBack2X, (int) digitBack2Y, (int) digitBackW, (int) digitBackH);
			// The third box is drawn unless the mode is simple and generator info is off.
			if (bShowGeneratorInfo) {
				g2d.drawRect((int) digitBack3X, (int) digitBack3Y, (int) digitBackW, (int) digitBackH);
			} else if (!bSimpleMode) {
				g2d.drawRect((int) digitBack3X, (int) digitBack3Y, (int) digitBackW, (int) digitBackH);
			}

			// The icon goes in the third box in only two cases: battery when not simple and no
			// generator info, generator when simple with generator info. Not simple with generator
			// info draws no icon.
			if (!bSimpleMode && !bShowGeneratorInfo) {
				BufferedImage battery2Image = KlokkenBuffer.getInstance().getIcon("icon-battery2.png",
						(int) (digitBackH * 0.8), skinColors.colorSliderFront1);
				g2d.drawImage(battery2Image, null, (int) (digitBack3X + 0.15 * digitBackH),
						(int) (digitBack3Y + 0.1 * digitBackH));
			} else if (bSimpleMode && bShowGeneratorInfo) {
				BufferedImage battery2Image = KlokkenBuffer.getInstance().getIcon("icon-generator.png",
						(int) (digitBackH * 0.8), skinColors.colorSliderFront1);
				g2d.drawImage(battery2Image, null, (int) (digitBack3X + 0.15 * digitBackH),
						(int) (digitBack3Y + 0.1 * digitBackH));
			}

			tdm.setColor(skinColors.colorUnitText);

			tdm.setAlignment(0);
			tdm.drawTextOnlyAscentOnSpot(g2d, "V", (int) (digitBackH * 0.3),
					(int) (digitBack1X + 0.87 * digitBackW), (int) (digitBack1Y + 0.28 * digitBackH), 0);
			tdm.drawTextOnlyAscentOnSpot(g2d, "A", (int) (digitBackH * 0.3),
					(int) (digitBack1X + 0.87 * digitBackW), (int) (digitBack1Y + 0.72 * digitBackH), 0);

			// With generator info and not simple, V and A move to 35% of the box width so % and
			// RPM fit at the right. Simple without generator info draws no units in the third box.
			if (!bSimpleMode && !bShowGeneratorInfo) {

				tdm.drawTextOnlyAscentOnSpot(g2d, "V", (int) (digitBackH * 0.3),
						(int) (digitBack3X + 0.87 * digitBackW), (int) (digitBack3Y + 0.28 * digitBackH), 0);

				tdm.drawTextOnlyAscentOnSpot(g2d, "A", (int) (digitBackH * 0.3),
						(int) (digitBack3X + 0.87 * digitBackW), (int) (digitBack3Y + 0.72 * digitBackH), 0);
			} else if (bSimpleMode && bShowGeneratorInfo) {

				tdm.drawTextOnlyAscentOnSpot(g2d, "%", (int) (digitBackH * 0.3),
						(int) (digitBack3X + 0.87 * digitBackW), (int) (digitBack3Y + 0.28 * digitBackH), 0);

				// RPM starts at 75% instead of 87%, leaving room for its wider text.
				tdm.drawTextOnlyAscentOnSpot(g2d, "RPM", (int) (digitBackH * 0.3),
						(int) (digitBack3X + 0.75 * digitBackW), (int) (digitBack3Y + 0.72 * digitBackH), 0);
			} else if (!bSimpleMode && bShowGeneratorInfo) {

				tdm.drawTextOnlyAscentOnSpot(g2d, "V", (int) (digitBackH * 0.3),
						(int) (digitBack3X + 0.35 * digitBackW), (int) (digitBack3Y + 0.28 * digitBackH), 0);

				tdm.drawTextOnlyAscentOnSpot(g2d, "A", (int) (digitBackH * 0.3),
						(int) (digitBack3X + 0.35 * digitBackW), (int) (digitBack3Y + 0.72 * digitBackH), 0);

				tdm.drawTextOnlyAscentOnSpot(g2d, "%", (int) (digitBackH * 0.3),
						(int) (digitBack3X + 0.87 * digitBackW), (int) (digitBack3Y + 0.28 * digitBackH), 0);

				tdm.drawTextOnlyAscentOnSpot(g2d, "RPM", (int) (digitBackH * 0.3),
						(int) (digitBack3X + 0.75 * digitBackW), (int) (digitBack3Y + 0.72 * digitBackH), 0);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			g2d.dispose();
			return biImage;
		}
	}

}

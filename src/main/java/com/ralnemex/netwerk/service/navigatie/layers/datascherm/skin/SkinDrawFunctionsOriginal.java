package com.ralnemex.netwerk.service.navigatie.layers.datascherm.skin;

import com.ralnemex.netwerk.service.navigatie.layers.datascherm.TextDrawManager;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.EnergyLayout;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.KlokkenBuffer;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import com.ralnemex.netwerk.data.nmea2000.ChargerInverterData;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.functieklok.KlokDataTypeFunctionKlok;
import java.awt.BasicStroke;
import java.awt.Font;
import java.awt.GradientPaint;
import java.awt.RenderingHints;
import java.awt.RadialGradientPaint;
import java.awt.geom.Point2D;
import java.awt.AlphaComposite;
import java.awt.Composite;
import java.awt.FontMetrics;
import java.awt.Rectangle;
import com.ralnemex.netwerk.gui.YCFormatter;
import java.text.NumberFormat;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.KlokDataType;
import java.io.File;
import com.ralnemex.netwerk.language.LanguageManager;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.DigitaalWPSupremeProSlave;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.DigitaalMastervoltSolarChargeMaster60;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.DigitaalWPIndicator;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.DigitaalWPSuntrack;
import com.ralnemex.netwerk.service.navigatie.layers.navigation.data.NavigatieSettings;
import com.ralnemex.netwerk.service.navigatie.layers.radar.RadarSettings;
import com.ralnemex.netwerk.service.navigatie.layers.radar.RadarUtils;
import com.ralnemex.netwerk.service.navigatie.layers.radar.type.simrad.SimradRadarSettings;
import java.awt.Polygon;
import com.ralnemex.netwerk.data.genset.GensetData;
import com.ralnemex.netwerk.general.ImageFactory;
import com.ralnemex.netwerk.data.watermaker.HPWatermakerData;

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
		tdm.setAlignment(TextDrawManager.ALIGNMENT_RIGHT);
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
		tdm.setAlignment(TextDrawManager.ALIGNMENT_RIGHT);
		tdm.setColor(skinColors.colorUnitText);
		tdm.drawText(g2d, unit, x + (int) (w * 0.005), y + (int) (h * 0.86), (int) (w * 0.98), (int) (h * 0.1));
	}

	@Override
	public void drawUnitAnalog2(Graphics2D g2d, String unit, TextDrawManager tdm, int x, int y, int w, int h) {
		tdm.setAlignment(TextDrawManager.ALIGNMENT_RIGHT);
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
		return new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
	}

	@Override
	public BufferedImage drawDigitalBackgroundMultiControl2(TextDrawManager tdm, int w, int h, String title, int iDataServer,
			EnergyLayout el, boolean bSimpleMode, boolean bHideSystemStateAdjust, boolean bHideCurrentLimitAdjust,
			boolean bHideCurrentLimitAdjust1, boolean bHideCurrentLimitAdjust2) {
		return new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
	}

	@Override
	public BufferedImage drawDigitalBackgroundMastervoltMultiControl(int w, int h, EnergyLayout el, boolean bSimpleMode) {
		return new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
	}

	@Override
	public BufferedImage drawDigitalBackgroundMastervoltMultiControl2(TextDrawManager tdm, int w, int h,
			int iDataServer, EnergyLayout el, boolean bSimpleMode) {
		return new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
	}

	@Override
	public BufferedImage drawDigitalBackgroundMastervoltMassCombi(TextDrawManager tdm, int w, int h, int iDataServer,
			EnergyLayout el, boolean bSimpleMode) {
		return new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
	}

	@Override
	public BufferedImage drawDigitalBackgroundMastervoltMassCombiPro(TextDrawManager tdm, int w, int h,
			int iDataServer, EnergyLayout el, boolean bSimpleMode) {
		return new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
	}

	@Override
	public BufferedImage drawDigitalBackgroundMastervoltMassCombiUltra(TextDrawManager tdm, int w, int h,
			int iDataServer, EnergyLayout el, boolean bSimpleMode) {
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

	@Override
	public BufferedImage drawDigitalBackgroundMastervoltAlphaProII(TextDrawManager tdm, int _w, int _h) {
		return new BufferedImage(_w, _h, BufferedImage.TYPE_INT_ARGB);
	}

	@Override
	public BufferedImage drawDigitalBackgroundMastervoltACPowerAnalyser(TextDrawManager tdm, int _w, int _h) {
		return new BufferedImage(_w, _h, BufferedImage.TYPE_INT_ARGB);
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

			tdm.setAlignment(TextDrawManager.ALIGNMENT_LEFT);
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

			tdm.setAlignment(TextDrawManager.ALIGNMENT_LEFT);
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

/*
 * Each method paints box frames, icons and unit labels onto a new transparent _w by _h image and
 * returns it. All positions scale with the display width, so the layout keeps its proportions at
 * any size.
 */
    @Override
    public BufferedImage drawDigitalBackgroundVictronSkylla(TextDrawManager tdm, int _w, int _h, boolean bHideCurrentLimitAdjust, boolean bHideSystemStateAdjust){
        // A TYPE_INT_ARGB image starts fully transparent, so anything not drawn here stays
        // see-through. A zero or negative _w or _h makes this constructor throw before the try, so
        // the exception reaches the caller.
        BufferedImage biImage = new BufferedImage(_w,_h,BufferedImage.TYPE_INT_ARGB);
        Graphics2D g2d = biImage.createGraphics();

        // Exceptions are printed and Errors are swallowed. Either way the finally disposes the
        // graphics and the partly drawn image is still returned.
        try{
            try{
                g2d = CommonDrawFunctions.setRenderingHints(g2d);

                double xDisplay = getXDisplay(_w,_h);		// xPos of bottom display over full width
                double yDisplay = getYDisplayNoOffsets(_w,_h);		// yPos of bottom display over full width
                double wDisplay = getWDisplay(_w,_h);				// Width of bottom display over full width
                double hDisplay = getHDisplayNoOffsets(_w,_h);

                // Boxes are placed from wDisplay, not hDisplay. With wDisplay 400, each box is 248
                // by 70 at offsets 36, 124 and 216, leaving gaps of 18 and 22 between the rows.
                double digitBackW = wDisplay*0.62;
                double digitBackH = wDisplay*0.175;
                double digitBack1Y = yDisplay+wDisplay*0.09;
                double digitBack2Y = yDisplay+wDisplay*0.31;
                double digitBack3Y = yDisplay+wDisplay*0.54;

                double digitBack1X = xDisplay+wDisplay*0.01;
                double digitBack2X = xDisplay+wDisplay*0.01;
                double digitBack3X = xDisplay+wDisplay*0.01;

                // The icon is a square that fills the width right of the boxes. With _w 400 and
                // digitBackW 248, the side is 152.
                double sVictronSkylla = _w-digitBackW;
                // This works out to digitBackW measured from x 0, not from xDisplay, so the icon's
                // right edge always meets _w.
                double xVictronSkylla = _w-sVictronSkylla;
                // The 0.48 factor puts the icon slightly above vertical centre. If the side
                // exceeds hDisplay, the offset is negative and the icon starts above yDisplay.
                double yVictronSkylla = yDisplay+(hDisplay-sVictronSkylla)*0.48;

                // The icon is 0.8 of the box height. Placed 0.1 below the box top, it leaves 0.1
                // above and below.
                BufferedImage battery2Image = KlokkenBuffer.getInstance().getIcon("icon-battery2.png",(int)(0.8*digitBackH),skinColors.colorSliderFront1);

                BufferedImage powercubeImage = KlokkenBuffer.getInstance().getIcon("icon-omvormer-victron.png",(int)sVictronSkylla,skinColors.colorSliderBack);
                // The icon is drawn before the frames so that frames and labels paint over any
                // overlap.
                g2d.drawImage(powercubeImage,null,(int)xVictronSkylla,(int)yVictronSkylla);

                //////////// Powercube Achtergrond / Kader Draw Kader ////////////////////
                g2d.setStroke(STROKE_10_SQUARE);
                g2d.setColor(skinColors.colorKaderLine2);
                // Boxes 1 and 2 are always drawn in this skin. Only the third depends on the flag.
                g2d.drawRect((int)digitBack1X,(int)digitBack1Y,(int)digitBackW,(int)digitBackH);
                g2d.drawRect((int)digitBack2X,(int)digitBack2Y,(int)digitBackW,(int)digitBackH);
                if(!bHideCurrentLimitAdjust){
                    g2d.drawRect((int)digitBack3X,(int)digitBack3Y,(int)digitBackW,(int)digitBackH);		// Third box only when the current limit can be adjusted
                    g2d.drawImage(battery2Image,null,(int)(digitBack3X+0.15*digitBackH),(int)(digitBack3Y+0.1*digitBackH));
                } else {
                    // Without the third box, the battery icon and its V/A units move into box 2.
                    g2d.drawImage(battery2Image,null,(int)(digitBack2X+0.15*digitBackH),(int)(digitBack2Y+0.1*digitBackH));
                }

                tdm.setColor(skinColors.colorUnitText);
                tdm.setAlignment(TextDrawManager.ALIGNMENT_LEFT);
                // Box 1 gets only a current unit, in its lower half. Unit labels use 0.28 of the
                // height for the upper half and 0.72 for the lower.
                tdm.drawTextOnlyAscentOnSpot(g2d,"A",(int)(0.3*digitBackH),(int)(digitBack1X+0.87*digitBackW),(int)(digitBack1Y+0.72*digitBackH),0);

                if(!bHideCurrentLimitAdjust){
                    tdm.drawTextOnlyAscentOnSpot(g2d,"V",(int)(0.3*digitBackH),(int)(digitBack3X+0.87*digitBackW),(int)(digitBack3Y+0.28*digitBackH),0);
                    tdm.drawTextOnlyAscentOnSpot(g2d,"A",(int)(0.3*digitBackH),(int)(digitBack3X+0.87*digitBackW),(int)(digitBack3Y+0.72*digitBackH),0);
                } else {
                    tdm.drawTextOnlyAscentOnSpot(g2d,"V",(int)(0.3*digitBackH),(int)(digitBack2X+0.87*digitBackW),(int)(digitBack2Y+0.28*digitBackH),0);
                    tdm.drawTextOnlyAscentOnSpot(g2d,"A",(int)(0.3*digitBackH),(int)(digitBack2X+0.87*digitBackW),(int)(digitBack2Y+0.72*digitBackH),0);
                }

            } catch (Exception exx){
                exx.printStackTrace();
            }
        } catch (Throwable t){
            // Any other failure still returns the image drawn so far
        } finally {
            g2d.dispose();
        }

        return biImage;
    }

    @Override
    public BufferedImage drawDigitalBackgroundWPBCSupremePro(TextDrawManager tdm, int _w, int _h, boolean bSimpleMode, boolean bShowGeneratorInfo, boolean bHideCurrentLimitAdjust){
        BufferedImage biImage = new BufferedImage(_w,_h,BufferedImage.TYPE_INT_ARGB);
        Graphics2D g2d = biImage.createGraphics();

        try{
            try{
                g2d = CommonDrawFunctions.setRenderingHints(g2d);

                double xDisplay = getXDisplay(_w,_h);		// xPos of bottom display over full width
                double yDisplay = getYDisplayNoOffsets(_w,_h);		// yPos of bottom display over full width
                double wDisplay = getWDisplay(_w,_h);				// Width of bottom display over full width
                double hDisplay = getHDisplayNoOffsets(_w,_h);

                double sPowerCube = wDisplay*0.6;
                // The icon's left edge is 0.78 of its side from the display's right edge, so 0.22
                // of it extends past the display. With wDisplay 400, the side is 240 and about 53
                // pixels overhang.
                double xPowerCube = xDisplay+wDisplay-sPowerCube*0.78;
                double yPowerCube = yDisplay+(hDisplay-sPowerCube)*0.48;

                double digitBackW = wDisplay*0.62;
                double digitBackH = wDisplay*0.175;
                double digitBack1Y = yDisplay+wDisplay*0.09;
                double digitBack2Y = yDisplay+wDisplay*0.31;
                double digitBack3Y = yDisplay+wDisplay*0.54;

                double digitBack1X = xDisplay+wDisplay*0.01;
                double digitBack2X = xDisplay+wDisplay*0.01;
                double digitBack3X = xDisplay+wDisplay*0.01;

                BufferedImage powercubeImage = KlokkenBuffer.getInstance().getIcon("icon-powercube-whisperpower.png",(int)sPowerCube,skinColors.colorSliderBack);
                // It is drawn first because box 1 reaches 0.63 of the width and overlaps the
                // icon's left part.
                g2d.drawImage(powercubeImage,null,(int)xPowerCube,(int)yPowerCube);

                //////////// Powercube Achtergrond / Kader Draw Kader ////////////////////
                g2d.setStroke(STROKE_10_SQUARE);
                g2d.setColor(skinColors.colorKaderLine2);
                g2d.drawRect((int)digitBack1X,(int)digitBack1Y,(int)digitBackW,(int)digitBackH);		// First box is always drawn
                // Box 2 gets a frame only. No icon or units are drawn into it here.
                if(!bHideCurrentLimitAdjust) g2d.drawRect((int)digitBack2X,(int)digitBack2Y,(int)digitBackW,(int)digitBackH);	// Second box only when the current limit can be adjusted
                // Box 3 is drawn in both branches, but holds generator values in one and battery
                // values in the other. In simple mode without a generator there is no third box.
                if(bShowGeneratorInfo) {			// Generator Installed?
                    g2d.drawRect((int)digitBack3X,(int)digitBack3Y,(int)digitBackW,(int)digitBackH);
                } else if(!bSimpleMode) g2d.drawRect((int)digitBack3X,(int)digitBack3Y,(int)digitBackW,(int)digitBackH);

                BufferedImage shoreImage = KlokkenBuffer.getInstance().getIcon("icon-shorepower.png",(int)(0.8*digitBackH),skinColors.colorSliderFront1);
                g2d.drawImage(shoreImage,null,(int)(digitBack1X+0.15*digitBackH),(int)(digitBack1Y+0.1*digitBackH));

                // This must stay the exact complement of the generator branch below, or the
                // battery icon would sit under the % and RPM labels.
                if(!bShowGeneratorInfo && !bSimpleMode) {
                    BufferedImage battery2Image = KlokkenBuffer.getInstance().getIcon("icon-battery2.png",(int)(0.8*digitBackH),skinColors.colorSliderFront1);
                    g2d.drawImage(battery2Image,null,(int)(digitBack3X+0.15*digitBackH),(int)(digitBack3Y+0.1*digitBackH));
                }

                tdm.setColor(skinColors.colorUnitText);
                tdm.setAlignment(TextDrawManager.ALIGNMENT_LEFT);
                tdm.drawTextOnlyAscentOnSpot(g2d,"V",(int)(0.3*digitBackH),(int)(digitBack1X+0.87*digitBackW),(int)(digitBack1Y+0.28*digitBackH),0);
                tdm.drawTextOnlyAscentOnSpot(g2d,"A",(int)(0.3*digitBackH),(int)(digitBack1X+0.87*digitBackW),(int)(digitBack1Y+0.72*digitBackH),0);

                if(bShowGeneratorInfo) {			// Generator Installed?
                    tdm.drawTextOnlyAscentOnSpot(g2d,"%",(int)(0.3*digitBackH),(int)(digitBack3X+0.87*digitBackW),(int)(digitBack3Y+0.28*digitBackH),0);
                    // RPM starts at 0.75 of the box width, left of the 0.87 used for
                    // single-character units.
                    tdm.drawTextOnlyAscentOnSpot(g2d,"RPM",(int)(0.3*digitBackH),(int)(digitBack3X+0.75*digitBackW),(int)(digitBack3Y+0.72*digitBackH),0);
                } else if(!bSimpleMode) {
                    tdm.drawTextOnlyAscentOnSpot(g2d,"V",(int)(0.3*digitBackH),(int)(digitBack3X+0.87*digitBackW),(int)(digitBack3Y+0.28*digitBackH),0);
                    tdm.drawTextOnlyAscentOnSpot(g2d,"A",(int)(0.3*digitBackH),(int)(digitBack3X+0.87*digitBackW),(int)(digitBack3Y+0.72*digitBackH),0);
                }
            } catch (Exception exx){
                exx.printStackTrace();
            }
        } catch (Throwable t){
            // Any other failure still returns the image drawn so far
        } finally {
            g2d.dispose();
        }

        return biImage;
    }

    @Override
    public BufferedImage drawDigitalBackgroundWPSupremeProSlave(TextDrawManager tdm, int _w, int _h, int iDrawCount, boolean bShowGeneratorInfo, boolean bHideCurrentLimitAdjust){
        BufferedImage biImage = new BufferedImage(_w,_h,BufferedImage.TYPE_INT_ARGB);
        Graphics2D g2d = biImage.createGraphics();

        try{
            try{
                g2d = CommonDrawFunctions.setRenderingHints(g2d);

                double xDisplay = getXDisplay(_w,_h);		// xPos of bottom display over full width
                double yDisplay = getYDisplayNoOffsets(_w,_h);		// yPos of bottom display over full width
                double wDisplay = getWDisplay(_w,_h);				// Width of bottom display over full width
                getHDisplayNoOffsets(_w,_h);

                // DrawCount = How many Boxes do we need to Draw?

                double digitBackW = wDisplay*0.98;
                double digitBackH = wDisplay*0.175;
                double digitBack1Y = yDisplay+wDisplay*0.09;
                double digitBack2Y = yDisplay+wDisplay*0.31;
                double digitBack3Y = yDisplay+wDisplay*0.54;

                double digitBack1X = xDisplay+wDisplay*0.01;
                double digitBack2X = xDisplay+wDisplay*0.01;
                double digitBack3X = xDisplay+wDisplay*0.01;

                // One scaled icon is reused for every box drawn below.
                BufferedImage battery2Image = KlokkenBuffer.getInstance().getIcon("icon-battery2.png",(int)(0.8*digitBackH),skinColors.colorSliderFront1);

                g2d.setStroke(STROKE_10_SQUARE);
                g2d.setColor(skinColors.colorKaderLine2);
                g2d.drawRect((int)(digitBack1X),(int)digitBack1Y,(int)digitBackW,(int)digitBackH);		// First box is always drawn
                g2d.drawImage(battery2Image,null,(int)(digitBack1X+0.15*digitBackH),(int)(digitBack1Y+0.1*digitBackH));

                tdm.setColor(skinColors.colorTitleText1);
                tdm.setAlignment(TextDrawManager.ALIGNMENT_LEFT);
                // Title columns sit at 0.27, 0.54 and 0.81 of the box width. Their units follow at
                // 0.4, 0.67 and 0.92.
                tdm.drawTextOnlyAscentOnSpot(g2d,"Voltage",(int)(0.25*digitBackH),(int) (digitBack1X+0.27*digitBackW),(int)(digitBack1Y+0.28*digitBackH),0);
                tdm.drawTextOnlyAscentOnSpot(g2d,"Current",(int)(0.25*digitBackH),(int) (digitBack1X+0.54*digitBackW),(int)(digitBack1Y+0.28*digitBackH),0);
                tdm.drawTextOnlyAscentOnSpot(g2d,"Output",(int)(0.25*digitBackH),(int) (digitBack1X+0.81*digitBackW),(int)(digitBack1Y+0.28*digitBackH),0);

                tdm.setColor(skinColors.colorUnitText);
                tdm.setAlignment(TextDrawManager.ALIGNMENT_LEFT);
                tdm.drawTextOnlyAscentOnSpot(g2d,"V",(int)(0.3*digitBackH),(int) (digitBack1X+0.4*digitBackW),(int)(digitBack1Y+0.72*digitBackH),0);
                tdm.setAlignment(TextDrawManager.ALIGNMENT_LEFT);
                tdm.drawTextOnlyAscentOnSpot(g2d,"A",(int)(0.3*digitBackH),(int) (digitBack1X+0.67*digitBackW),(int)(digitBack1Y+0.72*digitBackH),0);
                tdm.setAlignment(TextDrawManager.ALIGNMENT_LEFT);
                tdm.drawTextOnlyAscentOnSpot(g2d,"%",(int)(0.3*digitBackH),(int) (digitBack1X+0.92*digitBackW),(int)(digitBack1Y+0.72*digitBackH),0);

                // A count of 1 or less, including zero or negative, still draws box 1. Any count
                // above 3 draws the same as 3.
                if(iDrawCount>1){		// Two WP Supreme Pro's Connected?

                    // Stroke and colour are set again here because text colour was switched for
                    // the labels above.
                    g2d.setStroke(STROKE_10_SQUARE);
                    g2d.setColor(skinColors.colorKaderLine2);
                    g2d.drawRect((int)(digitBack2X),(int)digitBack2Y,(int)digitBackW,(int)digitBackH);
                    g2d.drawImage(battery2Image,null,(int)(digitBack2X+0.15*digitBackH),(int)(digitBack2Y+0.1*digitBackH));

                    tdm.setColor(skinColors.colorTitleText1);
                    tdm.setAlignment(TextDrawManager.ALIGNMENT_LEFT);
                    tdm.drawTextOnlyAscentOnSpot(g2d,"Voltage",(int)(0.25*digitBackH),(int) (digitBack2X+0.27*digitBackW),(int)(digitBack2Y+0.28*digitBackH),0);
                    tdm.drawTextOnlyAscentOnSpot(g2d,"Current",(int)(0.25*digitBackH),(int) (digitBack2X+0.54*digitBackW),(int)(digitBack2Y+0.28*digitBackH),0);
                    tdm.drawTextOnlyAscentOnSpot(g2d,"Output",(int)(0.25*digitBackH),(int) (digitBack2X+0.81*digitBackW),(int)(digitBack2Y+0.28*digitBackH),0);

                    tdm.setColor(skinColors.colorUnitText);
                    tdm.setAlignment(TextDrawManager.ALIGNMENT_LEFT);
                    tdm.drawTextOnlyAscentOnSpot(g2d,"V",(int)(0.3*digitBackH),(int) (digitBack2X+0.4*digitBackW),(int)(digitBack2Y+0.72*digitBackH),0);
                    tdm.drawTextOnlyAscentOnSpot(g2d,"A",(int)(0.3*digitBackH),(int) (digitBack2X+0.67*digitBackW),(int)(digitBack2Y+0.72*digitBackH),0);
                    tdm.drawTextOnlyAscentOnSpot(g2d,"%",(int)(0.3*digitBackH),(int) (digitBack2X+0.92*digitBackW),(int)(digitBack2Y+0.72*digitBackH),0);
                }

                if(iDrawCount>2){		// Three WP Supreme Pro's Connected?

                    g2d.setStroke(STROKE_10_SQUARE);
                    g2d.setColor(skinColors.colorKaderLine2);
                    g2d.drawRect((int)(digitBack3X),(int)digitBack3Y,(int)digitBackW,(int)digitBackH);
                    g2d.drawImage(battery2Image,null,(int)(digitBack3X+0.15*digitBackH),(int)(digitBack3Y+0.1*digitBackH));

                    tdm.setColor(skinColors.colorTitleText1);
                    tdm.setAlignment(TextDrawManager.ALIGNMENT_LEFT);
                    tdm.drawTextOnlyAscentOnSpot(g2d,"Voltage",(int)(0.25*digitBackH),(int) (digitBack3X+0.27*digitBackW),(int)(digitBack3Y+0.28*digitBackH),0);
                    tdm.drawTextOnlyAscentOnSpot(g2d,"Current",(int)(0.25*digitBackH),(int) (digitBack3X+0.54*digitBackW),(int)(digitBack3Y+0.28*digitBackH),0);
                    tdm.drawTextOnlyAscentOnSpot(g2d,"Output",(int)(0.25*digitBackH),(int) (digitBack3X+0.81*digitBackW),(int)(digitBack3Y+0.28*digitBackH),0);

                    tdm.setColor(skinColors.colorUnitText);
                    tdm.setAlignment(TextDrawManager.ALIGNMENT_LEFT);
                    tdm.drawTextOnlyAscentOnSpot(g2d,"V",(int)(0.3*digitBackH),(int) (digitBack3X+0.4*digitBackW),(int)(digitBack3Y+0.72*digitBackH),0);
                    tdm.drawTextOnlyAscentOnSpot(g2d,"A",(int)(0.3*digitBackH),(int) (digitBack3X+0.67*digitBackW),(int)(digitBack3Y+0.72*digitBackH),0);
                    tdm.drawTextOnlyAscentOnSpot(g2d,"%",(int)(0.3*digitBackH),(int) (digitBack3X+0.92*digitBackW),(int)(digitBack3Y+0.72*digitBackH),0);
                }

            } catch (Exception exx){
                exx.printStackTrace();
            }
        } catch (Throwable t){
            // Any other failure still returns the image drawn so far
        } finally {
            g2d.dispose();
        }

        return biImage;
    }



	@Override
	public BufferedImage drawDigitalBackgroundWPCInverter(TextDrawManager tdm, int _w, int _h, boolean bSimpleMode, boolean bHideInverterButton) {

		// An ARGB image starts fully transparent, so anything not drawn stays see-through.
		BufferedImage biImage = new BufferedImage(_w, _h, BufferedImage.TYPE_INT_ARGB);
		Graphics2D g2d = biImage.createGraphics();

		try{
			g2d = CommonDrawFunctions.setRenderingHints(g2d);

			final double xDisplay = getXDisplay(_w, _h);
			final double yDisplay = getYDisplayNoOffsets(_w, _h);
			final double wDisplay = getWDisplay(_w, _h);
			final double hDisplay = getHDisplayNoOffsets(_w, _h);

			//die icon moet in een vierkante afbeelding
			final double sPowerCube = 0.6*wDisplay;// sPowerCube x sPowerCube 
			// The icon starts left of the display edge, 22% of its own size. With wDisplay=500 it
			// is 300 px square and shifted 66 px left.
			final double xPowerCube = xDisplay-sPowerCube*0.22;
			final double yPowerCube = yDisplay+0.48*(hDisplay-sPowerCube);

			//de achtergrond van de digits iets groter zetten dan de digits zelf
			final double digitBackW = 0.62*wDisplay;
			// Box height and row positions scale with wDisplay, not hDisplay, so the stack follows
			// the width. With wDisplay=400 boxes are 70 px high and start at y+36, y+124 and
			// y+216.
			final double digitBackH = 0.175*wDisplay;
			final double digitBack1Y = yDisplay+0.09*wDisplay;
			final double digitBack2Y = yDisplay+0.31*wDisplay;
			final double digitBack3Y = yDisplay+0.54*wDisplay;
			final double digitBack1X = xDisplay+0.37*wDisplay;
			final double digitBack2X = xDisplay+0.37*wDisplay;
			final double digitBack3X = xDisplay+0.37*wDisplay;

			// Teken powercube
			BufferedImage powercubeImage = KlokkenBuffer.getInstance().getIcon("icon-powercube-whisperpower.png",(int)sPowerCube,skinColors.colorSliderBack);
			g2d.drawImage(powercubeImage, null, (int)xPowerCube, (int)yPowerCube);
			
			// Teken de kaders
			g2d.setStroke(STROKE_10_SQUARE);
			g2d.setColor(skinColors.colorKaderLine2);

			g2d.drawRect((int)(digitBack1X),(int)(digitBack1Y),(int)digitBackW,(int)digitBackH);
			// The second box only gets a frame here. No icon or units are drawn in it.
			if (!bHideInverterButton){
				g2d.drawRect((int)(digitBack2X),(int)(digitBack2Y),(int)digitBackW,(int)digitBackH);	
			}

			if (!bSimpleMode)
				g2d.drawRect((int)(digitBack3X),(int)(digitBack3Y),(int)digitBackW,(int)digitBackH);
			
			//plaats icoon bij de digit
			//1. input
			BufferedImage outletImage = KlokkenBuffer.getInstance().getIcon("icon-outlet.png",(int)(digitBackH*0.8),skinColors.colorSliderFront1);
			// Icon height is 80% of the box, offset 10% from the top, so it is vertically centred.
			g2d.drawImage(outletImage, null, (int)(digitBack1X+0.15*digitBackH), (int)(digitBack1Y+0.1*digitBackH));
			//2. battery
			if (!bSimpleMode){
				BufferedImage battery2Image = KlokkenBuffer.getInstance().getIcon("icon-battery2.png",(int)(digitBackH*0.8),skinColors.colorSliderFront1);
				g2d.drawImage(battery2Image, null, (int)(digitBack3X+0.15*digitBackH), (int)(digitBack3Y+0.1*digitBackH));
			}

			//teken de eenheden
			tdm.setColor(skinColors.colorUnitText);
			tdm.setAlignment(TextDrawManager.ALIGNMENT_LEFT);
			tdm.drawTextOnlyAscentOnSpot(g2d, "V",(int)(0.3*digitBackH),(int)(digitBack1X+.87*digitBackW),(int)(digitBack1Y+0.28*digitBackH),0);
			tdm.drawTextOnlyAscentOnSpot(g2d, "A",(int)(0.3*digitBackH),(int)(digitBack1X+.87*digitBackW),(int)(digitBack1Y+0.72*digitBackH),0);

			if (!bSimpleMode){
				tdm.drawTextOnlyAscentOnSpot(g2d, "V",(int)(0.3*digitBackH),(int)(digitBack3X+.87*digitBackW),(int)(digitBack3Y+0.28*digitBackH),0);
				tdm.drawTextOnlyAscentOnSpot(g2d, "A",(int)(0.3*digitBackH),(int)(digitBack3X+.87*digitBackW),(int)(digitBack3Y+0.73*digitBackH),0);
			}

		} catch (Exception e){
			e.printStackTrace();
		} finally {
			g2d.dispose();
		}

		return biImage;
	}
	
	@Override
	public BufferedImage drawDigitalBackgroundShunt(TextDrawManager tdm, int _w, int _h) {

		BufferedImage biImage = new BufferedImage(_w, _h, BufferedImage.TYPE_INT_ARGB);
		Graphics2D g2d = biImage.createGraphics();

		try{
			g2d = CommonDrawFunctions.setRenderingHints(g2d);

			final double xDisplay = getXDisplay(_w, _h);
			final double yDisplay = getYDisplayNoOffsets(_w, _h);
			final double wDisplay = getWDisplay(_w, _h);
			final double hDisplay = getHDisplayNoOffsets(_w, _h);

			//de icon setup
			final double sShunt = 0.3*wDisplay;// sShunt x sShunt 
			final double xShunt = xDisplay+sShunt*0.04;
			// The battery icon is aligned with the top edge of the display.
			final double yShunt = yDisplay+0.*hDisplay;

			//de achtergrond van de digits iets groter zetten dan de digits zelf
			final double digitBackW = 0.62*wDisplay;
			final double digitBackH = 0.175*wDisplay;
			final double digitBack1Y = yDisplay+0.09*wDisplay;
			final double digitBack2Y = yDisplay+0.31*wDisplay;
			final double digitBack1X = xDisplay+0.37*wDisplay;
			final double digitBack2X = xDisplay+0.37*wDisplay;

			// Teken shunt
			BufferedImage shuntImage = KlokkenBuffer.getInstance().getIcon("icon-battery1.png",(int)sShunt,skinColors.colorSliderBack);
			g2d.drawImage(shuntImage, null, (int)xShunt, (int)yShunt);
			
			// Teken de kaders
			g2d.setStroke(STROKE_10_SQUARE);
			g2d.setColor(skinColors.colorKaderLine2);

			g2d.drawRect((int)(digitBack1X),(int)(digitBack1Y),(int)digitBackW,(int)digitBackH);
			g2d.drawRect((int)(digitBack2X),(int)(digitBack2Y),(int)digitBackW,(int)digitBackH);	
			
			//plaats icoon bij de digit
			//1. battery
			BufferedImage outletImage = KlokkenBuffer.getInstance().getIcon("icon-battery2.png",(int)(digitBackH*0.8),skinColors.colorSliderFront1);
			g2d.drawImage(outletImage, null, (int)(digitBack1X+0.15*digitBackH), (int)(digitBack1Y+0.1*digitBackH));
			//2. resterende tijd
			BufferedImage battery2Image = KlokkenBuffer.getInstance().getIcon("icon-timeremaining2.png",(int)(digitBackH*0.8),skinColors.colorSliderFront1);
			g2d.drawImage(battery2Image, null, (int)(digitBack2X+0.15*digitBackH), (int)(digitBack2Y+0.1*digitBackH));

			tdm.setColor(skinColors.colorUnitText);
			tdm.setAlignment(TextDrawManager.ALIGNMENT_LEFT);
			tdm.drawTextOnlyAscentOnSpot(g2d, "V",(int)(0.3*digitBackH),(int)(digitBack1X+.87*digitBackW),(int)(digitBack1Y+0.28*digitBackH),0);
			tdm.drawTextOnlyAscentOnSpot(g2d, "A",(int)(0.3*digitBackH),(int)(digitBack1X+.87*digitBackW),(int)(digitBack1Y+0.72*digitBackH),0);

			tdm.setAlignment(TextDrawManager.ALIGNMENT_LEFT);
			tdm.drawTextOnlyAscentOnSpot(g2d, "%",(int)(0.3*digitBackH),(int)(digitBack2X+.87*digitBackW),(int)(digitBack2Y+0.28*digitBackH),0);
			tdm.drawTextOnlyAscentOnSpot(g2d, "h",(int)(0.3*digitBackH),(int)(digitBack2X+.87*digitBackW),(int)(digitBack2Y+0.72*digitBackH),0);

		} catch (Exception e){
			e.printStackTrace();
		} finally {
			g2d.dispose();
		}

		return biImage;
	}


	/**
	 * Draws onto the caller's context and does not dispose it. It uses the offset-aware display
	 * bounds, unlike the background methods.
	 */
	@Override
	public void drawDigitalValueMastervoltMultiControl2(Graphics2D g2d, TextDrawManager tdm, ChargerInverterData cid, int _w, int _h, int iDataServer, EnergyLayout el, boolean bSimpleMode) {

		final double xDisplay = getXDisplay(_w, _h);
		final double yDisplay = getYDisplay(_w, _h);
		final double wDisplay = getWDisplay(_w, _h);
		final double hDisplay = getHDisplay(_w, _h);

		//de achtergrond van de digits iets groter zetten dan de digits zelf
		final double arcw = 0.025*wDisplay;//abrondingseigenschap van hoeken

		final double sideoffsetfactorX = 0.008;
		final double sideoffsetfactorY = 0.010;
		
		final double digitBackW = 0.28*wDisplay;
		final double digitBackH = 0.25*hDisplay;

		double digitBackSchakelaarsW = 0.28*wDisplay;
		double digitBackSchakelaarsH = 0.25*hDisplay;
		
		// Only dataserver 1 gets larger switch fields: 0.40 x 0.26 of the display instead of 0.28
		// x 0.25. Both buttonBorder and spinnerBorder use this size.
		if (iDataServer==1){
			//grotere schakelaarvelden voor dataserver 1
			double wlocal = 0.40*wDisplay;
			double hlocal = 0.26*hDisplay;
			digitBackSchakelaarsW = wlocal;
			digitBackSchakelaarsH = hlocal;
		}

		// Bereken x en y van de verschillende display velden
		final double digitBack1X = xDisplay+sideoffsetfactorX*wDisplay;
		final double digitBack1Y = yDisplay+sideoffsetfactorY*hDisplay;
		final double digitBack2X = xDisplay+(wDisplay-digitBackW-sideoffsetfactorX*wDisplay);
		final double digitBack2Y = yDisplay+sideoffsetfactorY*hDisplay;
		final double digitBack3X = xDisplay+sideoffsetfactorX*wDisplay;
		final double digitBack3Y = yDisplay+(hDisplay-digitBackH-sideoffsetfactorY*hDisplay);
		final double digitBack4X = xDisplay+(wDisplay-digitBackW-sideoffsetfactorX*wDisplay);
		final double digitBack4Y = yDisplay+(hDisplay-digitBackH-sideoffsetfactorY*hDisplay);

		double buttonBorderX = xDisplay+sideoffsetfactorX*wDisplay;
		// Centres the switch field vertically in the display. Its height depends on iDataServer,
		// so this must follow the size choice above.
		double buttonBorderY = yDisplay+0.5*hDisplay-0.5*digitBackSchakelaarsH;

		double spinnerBorderX = xDisplay+(wDisplay-digitBackSchakelaarsW-sideoffsetfactorX*wDisplay);
		double spinnerBorderY = yDisplay+0.5*hDisplay-0.5*digitBackSchakelaarsH;

		//teken de achtergrond
		g2d.setStroke(STROKE_20_SQUARE);

		g2d.setColor(skinColors.getDigitBack());
		g2d.fillRoundRect((int)(digitBack1X),(int)(digitBack1Y),(int)digitBackW,(int)digitBackH,(int)arcw,(int)arcw);
		g2d.fillRoundRect((int)(digitBack2X),(int)(digitBack2Y),(int)digitBackW,(int)digitBackH,(int)arcw,(int)arcw);
		g2d.fillRoundRect((int)(digitBack3X),(int)(digitBack3Y),(int)digitBackW,(int)digitBackH,(int)arcw,(int)arcw);
		g2d.fillRoundRect((int)(digitBack4X),(int)(digitBack4Y),(int)digitBackW,(int)digitBackH,(int)arcw,(int)arcw);

		// geef een border kleur mee
		g2d.setColor(skinColors.getButtonBack2());
		g2d.drawRoundRect((int)(buttonBorderX),(int)(buttonBorderY),(int)digitBackSchakelaarsW,(int)digitBackSchakelaarsH,(int)arcw,(int)arcw);
		g2d.drawRoundRect((int)(spinnerBorderX),(int)(spinnerBorderY),(int)digitBackSchakelaarsW,(int)digitBackSchakelaarsH,(int)arcw,(int)arcw);

		// vul het met een achtergrond
		g2d.setColor(skinColors.getButtonBack2());
		// The fill is shifted 3 px in from the border's top-left and made 5 px smaller. That
		// leaves 2 px on the right and bottom, so the stroke stays visible around the fill.
		g2d.fillRoundRect((int)(buttonBorderX+3),(int)(buttonBorderY+3),(int)(digitBackSchakelaarsW-5),(int)(digitBackSchakelaarsH-5),(int)(0.8*arcw),(int)(0.8*arcw));
		g2d.fillRoundRect((int)(spinnerBorderX+3),(int)(spinnerBorderY+3),(int)(digitBackSchakelaarsW-5),(int)(digitBackSchakelaarsH-5),(int)(0.8*arcw),(int)(0.8*arcw));

		// teken de tekst In en OUT uit	
		tdm.setColor(skinColors.colorDigitText);
		tdm.setAlignment(TextDrawManager.ALIGNMENT_LEFT);

		// The input number is appended only when it is non-zero. For example, 2 gives "In 2" and 0
		// gives "In".
		String sIn = "In" + (cid.acActiveInput!=0?" "+cid.acActiveInput:"");
		// "In" goes just right of box 1 and "Out" just left of box 2, so both labels sit in the
		// gap between the top boxes.
		tdm.drawTextOnSpot(g2d, sIn,(int)(0.06*hDisplay),(int)(digitBack1X+1.04*digitBackW),(int)(digitBack1Y+0.25*digitBackH),0);

		tdm.setAlignment(TextDrawManager.ALIGNMENT_RIGHT);
		tdm.drawTextOnSpot(g2d, "Out",(int)(0.06*hDisplay),(int)(digitBack2X-0.04*digitBackW),(int)(digitBack2Y+0.25*digitBackH),0);

		// Live values and LEDs are drawn only when bDraw4DataServer is false. Otherwise only the
		// empty boxes and the In/Out labels appear.
		if (!cid.bDraw4DataServer){
			//draw data

			//leds
			Color led1_defbackcolor = CommonDrawFunctions.scaleColor(SkinColors.victronBlueLed, -0.7);
			Color led2_defbackcolor = CommonDrawFunctions.scaleColor(SkinColors.victronBlueLed, -0.7);
			Color led3_defbackcolor = CommonDrawFunctions.scaleColor(SkinColors.victronGreenLed, -0.7);


			Color led1border = CommonDrawFunctions.scaleColor(SkinColors.victronBlueLed, -0.8);
			Color led2border = CommonDrawFunctions.scaleColor(SkinColors.victronBlueLed, -0.8);
			Color led3border = CommonDrawFunctions.scaleColor(SkinColors.victronGreenLed, -0.8);
			Color colorled;

			double teller = 0;
			// Four LEDs per row, and only the one whose index equals the state value is lit. A
			// state outside 0..3 leaves all four LEDs in their dim colour.
			for (int i=0;i<=3;i++){

				if (i==cid.acInLedState) colorled = SkinColors.victronBlueLed; else colorled = led1_defbackcolor; 
				cdf.drawAnimatedLed(g2d, xDisplay + 0.30 * wDisplay +  teller *wDisplay, digitBack1Y + 0.47 * digitBackH,  0.06 * digitBackW, 0.06 * digitBackW, led1border, colorled);

				if (i==cid.acOutLedState) colorled = SkinColors.victronBlueLed; else colorled = led2_defbackcolor; 
				cdf.drawAnimatedLed(g2d, xDisplay + 0.59 * wDisplay +  teller *wDisplay, digitBack1Y + 0.47 * digitBackH,  0.06 * digitBackW, 0.06 * digitBackW, led2border, colorled);

				if (i==cid.batteryLedState) colorled = SkinColors.victronGreenLed; else colorled = led3_defbackcolor; 
				// teller*(wDisplay/hDisplay)*hDisplay reduces to teller*wDisplay, so the battery
				// LEDs step down by the same distance the AC LEDs step sideways. With wDisplay=800
				// each step is 0.031*800 = 24.8 px in both directions.
				cdf.drawAnimatedLed(g2d, xDisplay + 0.50 * wDisplay -0.03*digitBackW,  yDisplay + 0.42 * hDisplay + teller *(wDisplay/hDisplay)*hDisplay,  0.06 * digitBackW, 0.06 * digitBackW, led3border, colorled);

				teller = teller + 0.031;

			}

			tdm.setAlignment(TextDrawManager.ALIGNMENT_RIGHT);

			//input
			tdm.setFormatter(TextDrawManager.FORMAT_NODECIMALS);
			// Each value is fitted into 95% of the box width and 40% of its height. Voltage goes
			// in the upper part starting at 5%, current in the lower part starting at 55%.
			tdm.drawTextAscentOnly(g2d, tdm.number2Text(cid.acInVoltage) + " V",(int)digitBack1X,(int)(digitBack1Y+0.05*digitBackH),(int)(0.95*digitBackW),(int)(0.4*digitBackH));
			tdm.setFormatter(TextDrawManager.FORMAT_1DECIMAL);
			tdm.drawTextAscentOnly(g2d, tdm.number2Text(cid.acInCurrent) + " A",(int)digitBack1X,(int)(digitBack1Y+0.55*digitBackH),(int)(0.95*digitBackW),(int)(0.4*digitBackH));

			//output
			tdm.setFormatter(TextDrawManager.FORMAT_NODECIMALS);
			tdm.drawTextAscentOnly(g2d, tdm.number2Text(cid.acOutVoltage) + " V",(int)digitBack2X,(int)(digitBack2Y+0.05*digitBackH),(int)(0.95*digitBackW),(int)(0.4*digitBackH));
			tdm.setFormatter(TextDrawManager.FORMAT_1DECIMAL);
			tdm.drawTextAscentOnly(g2d, tdm.number2Text(cid.acOutCurrent) + " A",(int)digitBack2X,(int)(digitBack2Y+0.55*digitBackH),(int)(0.95*digitBackW),(int)(0.4*digitBackH));

			//battery
			tdm.setFormatter(TextDrawManager.FORMAT_1DECIMAL);
			tdm.drawTextAscentOnly(g2d, tdm.number2Text(cid.batteryVoltage) + " V",(int)digitBack3X,(int)(digitBack3Y+0.05*digitBackH),(int)(0.95*digitBackW),(int)(0.4*digitBackH));
			tdm.drawTextAscentOnly(g2d, tdm.number2Text(cid.batteryCurrent) + " A",(int)digitBack3X,(int)(digitBack3Y+0.55*digitBackH),(int)(0.95*digitBackW),(int)(0.4*digitBackH));
		}



	}

/*
 * Skin that draws the digital charger/inverter screens for the Mastervolt Mass Combi models from
 * ChargerInverterData.
 */

    // =========================================================================================
    // Mastervolt Mass Combi; Mass Combi Pro below uses the same layout.
    // =========================================================================================
    @Override
    public void drawDigitalValueMastervoltMassCombi(Graphics2D g2d, TextDrawManager tdm, ChargerInverterData cid,
                                                    int _w, int _h, int iDataServer,
                                                    EnergyLayout el, boolean bSimpleMode) {
        // All sizes and positions below are fractions of this display rectangle, truncated to int
        // only when drawn.
        double xDisplay = getXDisplay(_w, _h);
        double yDisplay = getYDisplay(_w, _h);
        double wDisplay = getWDisplay(_w, _h);
        double hDisplay = getHDisplay(_w, _h);

        // The corner arc scales with display width, 25 px for a width of 1000. The switch panel
        // fills use 0.8 of it so they follow the inset outline.
        double arcw = 0.025 * wDisplay;
        double digitBackW, digitBackH;
        double digitBack1X, digitBack1Y;
        double digitBack2X, digitBack2Y;
        double digitBack3X, digitBack3Y;
        double digitBack4X, digitBack4Y;
        double digitBackSchakelaarsW, digitBackSchakelaarsH;
        double digitBackSchakelaarsX1, digitBackSchakelaarsY1;
        double digitBackSchakelaarsX2, digitBackSchakelaarsY2;
        double sideoffsetfactorX = 0.008;
        double sideoffsetfactorY = 0.01;

        digitBackW = 0.28 * wDisplay;
        digitBackH = 0.25 * hDisplay;
        digitBackSchakelaarsW = 0.28 * wDisplay;
        digitBackSchakelaarsH = 0.25 * hDisplay;

        if (iDataServer == 1) {//4DataServer
            digitBackSchakelaarsW = 0.4 * wDisplay;
            digitBackSchakelaarsH = 0.26 * hDisplay;
        }

        digitBack1X = xDisplay + sideoffsetfactorX * wDisplay;
        digitBack1Y = yDisplay + sideoffsetfactorY * hDisplay;
        // Right-hand boxes mirror the left margin. With wDisplay 1000, digitBackW is 280 and the
        // box starts at 712, so its right edge at 992 leaves the same 8 px as the left box's
        // offset.
        digitBack2X = xDisplay + (wDisplay - digitBackW - sideoffsetfactorX * wDisplay);
        digitBack2Y = yDisplay + sideoffsetfactorY * hDisplay;
        digitBack3X = xDisplay + sideoffsetfactorX * wDisplay;
        // Bottom boxes mirror the top margin. With hDisplay 600 the box is 150 high and starts at
        // 444, ending 6 px above the bottom edge.
        digitBack3Y = yDisplay + (hDisplay - digitBackH - sideoffsetfactorY * hDisplay);
        digitBack4X = xDisplay + (wDisplay - digitBackW - sideoffsetfactorX * wDisplay);
        digitBack4Y = yDisplay + (hDisplay - digitBackH - sideoffsetfactorY * hDisplay);
        digitBackSchakelaarsX1 = xDisplay + sideoffsetfactorX * wDisplay;
        // The switch panels are centred on the display's vertical midline. With hDisplay 600 and
        // height 150, they start at 225.
        digitBackSchakelaarsY1 = yDisplay + 0.5 * hDisplay - 0.5 * digitBackSchakelaarsH;
        digitBackSchakelaarsX2 = xDisplay + (wDisplay - digitBackSchakelaarsW - sideoffsetfactorX * wDisplay);
        digitBackSchakelaarsY2 = yDisplay + 0.5 * hDisplay - 0.5 * digitBackSchakelaarsH;

        g2d.setStroke(STROKE_20_SQUARE);
        g2d.setColor(skinColors.getDigitBack());
        g2d.fillRoundRect((int) digitBack1X, (int) digitBack1Y, (int) digitBackW, (int) digitBackH, (int) arcw, (int) arcw);
        g2d.fillRoundRect((int) digitBack2X, (int) digitBack2Y, (int) digitBackW, (int) digitBackH, (int) arcw, (int) arcw);
        g2d.fillRoundRect((int) digitBack3X, (int) digitBack3Y, (int) digitBackW, (int) digitBackH, (int) arcw, (int) arcw);
        g2d.fillRoundRect((int) digitBack4X, (int) digitBack4Y, (int) digitBackW, (int) digitBackH, (int) arcw, (int) arcw);

        g2d.setColor(skinColors.getButtonBack2());
        g2d.drawRoundRect((int) digitBackSchakelaarsX1, (int) digitBackSchakelaarsY1, (int) digitBackSchakelaarsW, (int) digitBackSchakelaarsH, (int) arcw, (int) arcw);
        g2d.drawRoundRect((int) digitBackSchakelaarsX2, (int) digitBackSchakelaarsY2, (int) digitBackSchakelaarsW, (int) digitBackSchakelaarsH, (int) arcw, (int) arcw);
        g2d.setColor(skinColors.getButtonBack2());
        // The fill is inset by 3 px at left and top and shrunk by 5 px, leaving a 3 px band at
        // left and top and 2 px at right and bottom. For a width of 280 it spans 3..278 inside the
        // outline, and it must come after the outline so it covers the outline's inner part.
        g2d.fillRoundRect((int) (digitBackSchakelaarsX1 + 3), (int) (digitBackSchakelaarsY1 + 3),
                (int) (digitBackSchakelaarsW - 5), (int) (digitBackSchakelaarsH - 5), (int) (arcw * 0.8), (int) (arcw * 0.8));

        g2d.fillRoundRect((int) (digitBackSchakelaarsX2 + 3), (int) (digitBackSchakelaarsY2 + 3),
                (int) (digitBackSchakelaarsW - 5), (int) (digitBackSchakelaarsH - 5), (int) (arcw * 0.8), (int) (arcw * 0.8));
        tdm.setColor(skinColors.colorDigitText);
        tdm.setAlignment(TextDrawManager.ALIGNMENT_LEFT);
        // An active input of 0 shows just "In"; any other value is appended, as in "In 2".
        String sIn = "In" + ((cid.acActiveInput != 0) ? (" " + cid.acActiveInput) : "");
        // "In" is placed just beyond the right edge of box 1 and "Out" just before the left edge
        // of box 2, both a quarter of the box height down.
        tdm.drawTextOnSpot(g2d, sIn, (int) (0.06 * hDisplay), (int) (digitBack1X + 1.04 * digitBackW), (int) (digitBack1Y + 0.25 * digitBackH), 0.0);
        tdm.setAlignment(TextDrawManager.ALIGNMENT_RIGHT);
        tdm.drawTextOnSpot(g2d, "Out", (int) (0.06 * hDisplay), (int) (digitBack2X - 0.04 * digitBackW), (int) (digitBack2Y + 0.25 * digitBackH), 0.0);

        // When cid.bDraw4DataServer is set, only the panels and the In/Out labels are drawn, with
        // no leds or readings.
        if (!cid.bDraw4DataServer) {
            Color colorLedAanUit23Off = cdf.scaleColor(skinColors.victronBlueLed, -0.7);
            Color colorLedAanUit24Off = cdf.scaleColor(skinColors.victronBlueLed, -0.7);
            Color colorLedLoopOff = cdf.scaleColor(skinColors.victronGreenLed, -0.7);
            Color borderColorLedAanUit23 = cdf.scaleColor(skinColors.victronBlueLed, -0.8);
            Color borderColorLedAanUit24 = cdf.scaleColor(skinColors.victronBlueLed, -0.8);
            Color borderColorLedLoop = cdf.scaleColor(skinColors.victronGreenLed, -0.8);
            // Three rows of four leds; in each row only the led matching the current state is lit
            double tdla = 0.0;
            for (int i = 0; i < 4; i++) {
                // Each state field is compared with i from 0 to 3, so a state outside 0..3 leaves
                // every led in that row unlit, and a negative state never lights one.
                Color colorled1 = (i == cid.acInLedState) ? skinColors.victronBlueLed : colorLedAanUit23Off;

                // The in leds start at 0.3 and the out leds at 0.59 of the display width, and tdla
                // shifts each one by 0.031 of the width. With wDisplay 1000 this places them at
                // 300, 331, 362, 393 and 590, 621, 652, 683.
                cdf.drawAnimatedLed(g2d, xDisplay + 0.3 * wDisplay + tdla * wDisplay, digitBack1Y + 0.47 * digitBackH, 0.06 * digitBackW, 0.06 * digitBackW,
                        borderColorLedAanUit23, colorled1);
                Color colorled2 = (i == cid.acOutLedState) ? skinColors.victronBlueLed : colorLedAanUit24Off;
                cdf.drawAnimatedLed(g2d, xDisplay + 0.59 * wDisplay + tdla * wDisplay, digitBack1Y + 0.47 * digitBackH, 0.06 * digitBackW, 0.06 * digitBackW,
                        borderColorLedAanUit24, colorled2);
                Color colorledloop = (i == cid.batteryLedState) ? skinColors.victronGreenLed : colorLedLoopOff;
                // The vertical step tdla * (wDisplay / hDisplay) * hDisplay works out to tdla *
                // wDisplay, so the battery column is spaced exactly like the two horizontal rows.
                // With wDisplay 1000 and hDisplay 600, the leds sit 252, 283, 314 and 345 px below
                // yDisplay.
                cdf.drawAnimatedLed(g2d, xDisplay + 0.5 * wDisplay - 0.03 * digitBackW, yDisplay + 0.42 * hDisplay + tdla * (wDisplay / hDisplay) * hDisplay, 0.06 * digitBackW, 0.06 * digitBackW,
                        borderColorLedLoop, colorledloop);
                tdla += 0.031;
            }
            tdm.setAlignment(TextDrawManager.ALIGNMENT_RIGHT);
            tdm.setFormatter(TextDrawManager.FORMAT_NODECIMALS);
            // The formatter set on tdm stays in force for later number2Text calls, so each reading
            // sets its own formatter first: 0 for AC voltages, 1 for currents and battery voltage.
            tdm.drawTextAscentOnly(g2d, tdm.number2Text(cid.acInVoltage) + " V", (int) (digitBack1X), (int) (digitBack1Y + 0.05 * digitBackH), (int) (0.95 * digitBackW), (int) (0.4 * digitBackH));
            tdm.setFormatter(TextDrawManager.FORMAT_1DECIMAL);
            // Each box holds two readings. The upper one starts 5% down and the lower one 55%
            // down, each 40% of the box height and 95% of its width.
            tdm.drawTextAscentOnly(g2d, tdm.number2Text(cid.acInCurrent) + " A", (int) (digitBack1X), (int) (digitBack1Y + 0.55 * digitBackH), (int) (0.95 * digitBackW), (int) (0.4 * digitBackH));

            tdm.setFormatter(TextDrawManager.FORMAT_NODECIMALS);
            tdm.drawTextAscentOnly(g2d, tdm.number2Text(cid.acOutVoltage) + " V", (int) (digitBack2X), (int) (digitBack2Y + 0.05 * digitBackH), (int) (0.95 * digitBackW), (int) (0.4 * digitBackH));
            tdm.setFormatter(TextDrawManager.FORMAT_1DECIMAL);
            tdm.drawTextAscentOnly(g2d, tdm.number2Text(cid.acOutCurrent) + " A", (int) (digitBack2X), (int) (digitBack2Y + 0.55 * digitBackH), (int) (0.95 * digitBackW), (int) (0.4 * digitBackH));

            tdm.setFormatter(TextDrawManager.FORMAT_1DECIMAL);
            tdm.drawTextAscentOnly(g2d, tdm.number2Text(cid.batteryVoltage) + " V", (int) (digitBack3X), (int) (digitBack3Y + 0.05 * digitBackH), (int) (0.95 * digitBackW), (int) (0.4 * digitBackH));
            tdm.drawTextAscentOnly(g2d, tdm.number2Text(cid.batteryCurrent) + " A", (int) (digitBack3X), (int) (digitBack3Y + 0.55 * digitBackH), (int) (0.95 * digitBackW), (int) (0.4 * digitBackH));
        }
    }

    // =========================================================================================
    // Mastervolt Mass Combi Pro; same drawing as Mass Combi above.
    // =========================================================================================
    @Override
    public void drawDigitalValueMastervoltMassCombiPro(Graphics2D g2d, TextDrawManager tdm, ChargerInverterData cid,
                                                       int _w, int _h, int iDataServer,
                                                       EnergyLayout el, boolean bSimpleMode) {
        double xDisplay = getXDisplay(_w, _h);
        double yDisplay = getYDisplay(_w, _h);
        double wDisplay = getWDisplay(_w, _h);
        double hDisplay = getHDisplay(_w, _h);

        double arcw = 0.025 * wDisplay;
        double digitBackW, digitBackH;
        double digitBack1X, digitBack1Y;
        double digitBack2X, digitBack2Y;
        double digitBack3X, digitBack3Y;
        double digitBack4X, digitBack4Y;
        double digitBackSchakelaarsW, digitBackSchakelaarsH;
        double digitBackSchakelaarsX1, digitBackSchakelaarsY1;
        double digitBackSchakelaarsX2, digitBackSchakelaarsY2;
        double sideoffsetfactorX = 0.008;
        double sideoffsetfactorY = 0.01;


        digitBackW = 0.28 * wDisplay;
        digitBackH = 0.25 * hDisplay;
        digitBackSchakelaarsW = 0.28 * wDisplay;
        digitBackSchakelaarsH = 0.25 * hDisplay;

        if (iDataServer == 1) {//4DataServer
            digitBackSchakelaarsW = 0.4 * wDisplay;
            digitBackSchakelaarsH = 0.26 * hDisplay;
        }
        digitBack1X = xDisplay + sideoffsetfactorX * wDisplay;
        digitBack1Y = yDisplay + sideoffsetfactorY * hDisplay;
        digitBack2X = xDisplay + (wDisplay - digitBackW - sideoffsetfactorX * wDisplay);
        digitBack2Y = yDisplay + sideoffsetfactorY * hDisplay;
        digitBack3X = xDisplay + sideoffsetfactorX * wDisplay;
        digitBack3Y = yDisplay + (hDisplay - digitBackH - sideoffsetfactorY * hDisplay);
        digitBack4X = xDisplay + (wDisplay - digitBackW - sideoffsetfactorX * wDisplay);
        digitBack4Y = yDisplay + (hDisplay - digitBackH - sideoffsetfactorY * hDisplay);
        digitBackSchakelaarsX1 = xDisplay + sideoffsetfactorX * wDisplay;
        digitBackSchakelaarsY1 = yDisplay + 0.5 * hDisplay - 0.5 * digitBackSchakelaarsH;
        digitBackSchakelaarsX2 = xDisplay + (wDisplay - digitBackSchakelaarsW - sideoffsetfactorX * wDisplay);
        digitBackSchakelaarsY2 = yDisplay + 0.5 * hDisplay - 0.5 * digitBackSchakelaarsH;

        g2d.setStroke(STROKE_20_SQUARE);
        g2d.setColor(skinColors.getDigitBack());
        g2d.fillRoundRect((int) digitBack1X, (int) digitBack1Y, (int) digitBackW, (int) digitBackH, (int) arcw, (int) arcw);
        g2d.fillRoundRect((int) digitBack2X, (int) digitBack2Y, (int) digitBackW, (int) digitBackH, (int) arcw, (int) arcw);
        g2d.fillRoundRect((int) digitBack3X, (int) digitBack3Y, (int) digitBackW, (int) digitBackH, (int) arcw, (int) arcw);
        g2d.fillRoundRect((int) digitBack4X, (int) digitBack4Y, (int) digitBackW, (int) digitBackH, (int) arcw, (int) arcw);

        g2d.setColor(skinColors.getButtonBack2());
        g2d.drawRoundRect((int) digitBackSchakelaarsX1, (int) digitBackSchakelaarsY1, (int) digitBackSchakelaarsW, (int) digitBackSchakelaarsH, (int) arcw, (int) arcw);
        g2d.drawRoundRect((int) digitBackSchakelaarsX2, (int) digitBackSchakelaarsY2, (int) digitBackSchakelaarsW, (int) digitBackSchakelaarsH, (int) arcw, (int) arcw);
        g2d.setColor(skinColors.getButtonBack2());
        g2d.fillRoundRect((int) (digitBackSchakelaarsX1 + 3), (int) (digitBackSchakelaarsY1 + 3),
                (int) (digitBackSchakelaarsW - 5), (int) (digitBackSchakelaarsH - 5), (int) (arcw * 0.8), (int) (arcw * 0.8));

        g2d.fillRoundRect((int) (digitBackSchakelaarsX2 + 3), (int) (digitBackSchakelaarsY2 + 3),
                (int) (digitBackSchakelaarsW - 5), (int) (digitBackSchakelaarsH - 5), (int) (arcw * 0.8), (int) (arcw * 0.8));
        tdm.setColor(skinColors.colorDigitText);
        tdm.setAlignment(TextDrawManager.ALIGNMENT_LEFT);
        String sIn = "In" + ((cid.acActiveInput != 0) ? (" " + cid.acActiveInput) : "");
        tdm.drawTextOnSpot(g2d, sIn, (int) (0.06 * hDisplay), (int) (digitBack1X + 1.04 * digitBackW), (int) (digitBack1Y + 0.25 * digitBackH), 0.0);
        tdm.setAlignment(TextDrawManager.ALIGNMENT_RIGHT);
        tdm.drawTextOnSpot(g2d, "Out", (int) (0.06 * hDisplay), (int) (digitBack2X - 0.04 * digitBackW), (int) (digitBack2Y + 0.25 * digitBackH), 0.0);

        if (!cid.bDraw4DataServer) {
            Color colorLedAanUit23Off = cdf.scaleColor(skinColors.victronBlueLed, -0.7);
            Color colorLedAanUit24Off = cdf.scaleColor(skinColors.victronBlueLed, -0.7);
            Color colorLedLoopOff = cdf.scaleColor(skinColors.victronGreenLed, -0.7);
            Color borderColorLedAanUit23 = cdf.scaleColor(skinColors.victronBlueLed, -0.8);
            Color borderColorLedAanUit24 = cdf.scaleColor(skinColors.victronBlueLed, -0.8);
            Color borderColorLedLoop = cdf.scaleColor(skinColors.victronGreenLed, -0.8);
            // Three rows of four leds; in each row only the led matching the current state is lit
            double tdla = 0.0;
            for (int i = 0; i < 4; i++) {
                Color colorled1 = (i == cid.acInLedState) ? skinColors.victronBlueLed : colorLedAanUit23Off;

                cdf.drawAnimatedLed(g2d, xDisplay + 0.3 * wDisplay + tdla * wDisplay, digitBack1Y + 0.47 * digitBackH, 0.06 * digitBackW, 0.06 * digitBackW,
                        borderColorLedAanUit23, colorled1);
                Color colorled2 = (i == cid.acOutLedState) ? skinColors.victronBlueLed : colorLedAanUit24Off;
                cdf.drawAnimatedLed(g2d, xDisplay + 0.59 * wDisplay + tdla * wDisplay, digitBack1Y + 0.47 * digitBackH, 0.06 * digitBackW, 0.06 * digitBackW,
                        borderColorLedAanUit24, colorled2);
                Color colorledloop = (i == cid.batteryLedState) ? skinColors.victronGreenLed : colorLedLoopOff;
                cdf.drawAnimatedLed(g2d, xDisplay + 0.5 * wDisplay - 0.03 * digitBackW, yDisplay + 0.42 * hDisplay + tdla * (wDisplay / hDisplay) * hDisplay, 0.06 * digitBackW, 0.06 * digitBackW,
                        borderColorLedLoop, colorledloop);
                tdla += 0.031;
            }
            tdm.setAlignment(TextDrawManager.ALIGNMENT_RIGHT);
            tdm.setFormatter(TextDrawManager.FORMAT_NODECIMALS);
            tdm.drawTextAscentOnly(g2d, tdm.number2Text(cid.acInVoltage) + " V", (int) (digitBack1X), (int) (digitBack1Y + 0.05 * digitBackH), (int) (0.95 * digitBackW), (int) (0.4 * digitBackH));
            tdm.setFormatter(TextDrawManager.FORMAT_1DECIMAL);
            tdm.drawTextAscentOnly(g2d, tdm.number2Text(cid.acInCurrent) + " A", (int) (digitBack1X), (int) (digitBack1Y + 0.55 * digitBackH), (int) (0.95 * digitBackW), (int) (0.4 * digitBackH));

            tdm.setFormatter(TextDrawManager.FORMAT_NODECIMALS);
            tdm.drawTextAscentOnly(g2d, tdm.number2Text(cid.acOutVoltage) + " V", (int) (digitBack2X), (int) (digitBack2Y + 0.05 * digitBackH), (int) (0.95 * digitBackW), (int) (0.4 * digitBackH));
            tdm.setFormatter(TextDrawManager.FORMAT_1DECIMAL);
            tdm.drawTextAscentOnly(g2d, tdm.number2Text(cid.acOutCurrent) + " A", (int) (digitBack2X), (int) (digitBack2Y + 0.55 * digitBackH), (int) (0.95 * digitBackW), (int) (0.4 * digitBackH));

            tdm.setFormatter(TextDrawManager.FORMAT_1DECIMAL);
            tdm.drawTextAscentOnly(g2d, tdm.number2Text(cid.batteryVoltage) + " V", (int) (digitBack3X), (int) (digitBack3Y + 0.05 * digitBackH), (int) (0.95 * digitBackW), (int) (0.4 * digitBackH));
            tdm.drawTextAscentOnly(g2d, tdm.number2Text(cid.batteryCurrent) + " A", (int) (digitBack3X), (int) (digitBack3Y + 0.55 * digitBackH), (int) (0.95 * digitBackW), (int) (0.4 * digitBackH));
        }
    }

    
    @Override
    public void drawDigitalValueMastervoltMassCombiUltra(Graphics2D g2d, TextDrawManager tdm, ChargerInverterData cid,  int _w, int _h, int iDataServer, EnergyLayout el, boolean bSimpleMode){
        // All later coordinates are fractions of this display rectangle, which is derived from _w
        // and _h.
        double xDisplay = getXDisplay(_w,_h);
        double yDisplay = getYDisplay(_w,_h);
        double wDisplay = getWDisplay(_w,_h);
        double hDisplay = getHDisplay(_w,_h);

        // Unlike the other two layouts, this arc is not scaled by edge.
        double arcw = 0.025 * wDisplay;
        double sideoffsetfactorX = 0.008;
        double sideoffsetfactorY = 0.01;

        double digitBackW = 0.28 * wDisplay;
        double digitBackH = 0.25 * hDisplay;

        double digitBackSchakelaarsW = digitBackW;
        double digitBackSchakelaarsH = digitBackH;

        // Only iDataServer 1 enlarges the switch and spinner frames, to 0.4 x 0.26 of the display
        // instead of 0.28 x 0.25.
        if(iDataServer==1){
            digitBackSchakelaarsW = 0.4 * wDisplay;
            digitBackSchakelaarsH = 0.26 * hDisplay;
        }

        double digitBack1X = xDisplay + sideoffsetfactorX * wDisplay;
        double digitBack1Y = yDisplay + sideoffsetfactorY * hDisplay;

        // The box is right-aligned with the same margin as the left side. With wDisplay 1000,
        // width 280 and margin 8 give x = xDisplay+712, so its right edge lands at 992.
        double digitBack2X = xDisplay + (wDisplay - digitBackW - sideoffsetfactorX*wDisplay);
        double digitBack2Y = yDisplay + sideoffsetfactorY * hDisplay;

        double digitBack3X = xDisplay + sideoffsetfactorX * wDisplay;
        double digitBack3Y = yDisplay + (hDisplay - digitBackH - sideoffsetfactorY * hDisplay);

        double digitBack4X = xDisplay + (wDisplay - digitBackW - sideoffsetfactorX*wDisplay);
        double digitBack4Y = yDisplay + (hDisplay - digitBackH - sideoffsetfactorY * hDisplay);

        double buttonBorderX = xDisplay + sideoffsetfactorX * wDisplay ;
        // The frame is centred vertically on the display's midline.
        double buttonBorderY = yDisplay + 0.5*hDisplay - 0.5 * digitBackSchakelaarsH;

        double spinnerBorderX = xDisplay + (wDisplay - digitBackSchakelaarsW - sideoffsetfactorX*wDisplay);
        double spinnerBorderY = yDisplay + 0.5*hDisplay - 0.5 * digitBackSchakelaarsH;

        //boxen
        g2d.setStroke(STROKE_20_SQUARE);
        g2d.setColor(skinColors.getDigitBack());
        g2d.fillRoundRect((int)digitBack1X, (int)digitBack1Y, (int)digitBackW, (int)digitBackH,(int)arcw, (int)arcw);
        g2d.fillRoundRect((int)digitBack2X, (int)digitBack2Y, (int)digitBackW, (int)digitBackH,(int)arcw, (int)arcw);
        g2d.fillRoundRect((int)digitBack3X, (int)digitBack3Y, (int)digitBackW, (int)digitBackH,(int)arcw, (int)arcw);
        g2d.fillRoundRect((int)digitBack4X, (int)digitBack4Y, (int)digitBackW, (int)digitBackH,(int)arcw, (int)arcw);

        //SCHAKELAAR BUTTON
        g2d.setColor(skinColors.getButtonBack2());
        g2d.drawRoundRect((int)buttonBorderX , (int)buttonBorderY,(int)digitBackSchakelaarsW, (int) digitBackSchakelaarsH, (int) arcw, (int) arcw);

        //SPINNERFRAME
        g2d.drawRoundRect((int)spinnerBorderX , (int)spinnerBorderY,(int) digitBackSchakelaarsW, (int) digitBackSchakelaarsH, (int) arcw, (int) arcw);


        g2d.setColor(skinColors.getButtonBack2());
        // The fill goes inside the outline, inset 3 px at the top-left and 2 px at the
        // bottom-right, with an arc 0.8 times as large.
        g2d.fillRoundRect((int)(buttonBorderX+3), (int)(buttonBorderY+3),(int) (digitBackSchakelaarsW -5),(int) (digitBackSchakelaarsH -5), (int) (0.8*arcw), (int)(0.8*arcw));
        g2d.fillRoundRect((int)(spinnerBorderX+3), (int)(spinnerBorderY+3),(int) (digitBackSchakelaarsW -5),(int) (digitBackSchakelaarsH -5), (int)(0.8*arcw), (int)(0.8*arcw));
        tdm.setColor(skinColors.colorDigitText);
        tdm.setAlignment(TextDrawManager.ALIGNMENT_LEFT);

        // The input number is shown only when it is non-zero: 2 gives "In 2", and 0 gives "In".
        String sIn = "In" + (cid.acActiveInput != 0 ? " " + cid.acActiveInput : "");

        // The label sits 4% of the box width outside box 1, and "Out" sits the same distance
        // outside box 2.
        tdm.drawTextOnSpot(g2d, sIn, (int)(0.06 * hDisplay), (int)(digitBack1X + 1.04 * digitBackW), (int)(digitBack1Y + 0.25 * digitBackH), 0);
        tdm.setAlignment(TextDrawManager.ALIGNMENT_RIGHT);
        tdm.drawTextOnSpot(g2d, "Out", (int)(0.06 * hDisplay), (int)(digitBack2X - 0.04 * digitBackW), (int)(digitBack2Y + 0.25 * digitBackH), 0);


        // When bDraw4DataServer is set, only the boxes and the In/Out labels are drawn. The LEDs
        // and all measured values are skipped.
        if(!cid.bDraw4DataServer) {
            // lege leds
            Color ledoff1 = CommonDrawFunctions.scaleColor(SkinColors.victronBlueLed, -0.7);
            Color ledoff2 = CommonDrawFunctions.scaleColor(SkinColors.victronBlueLed, -0.7);
            Color ledoff3 = CommonDrawFunctions.scaleColor(SkinColors.victronGreenLed, -0.7);
            Color ledborder1 = CommonDrawFunctions.scaleColor(SkinColors.victronBlueLed, -0.8);
            Color ledborder2 = CommonDrawFunctions.scaleColor(SkinColors.victronBlueLed, -0.8);
            Color ledborder3 = CommonDrawFunctions.scaleColor(SkinColors.victronGreenLed, -0.8);

            double ledoffset = 0.0;
            // Each row has four LEDs, and LED i is lit only when its state field equals i. A state
            // outside 0..3 leaves the whole row dark.
            for (int i = 0; i < 4; i++) {
                Color l1;
                if (i == cid.acInLedState) l1 = SkinColors.victronBlueLed;
                else l1 = ledoff1;
                // The LED size is 0.06*digitBackW, which is 0.0168 of wDisplay. The in and out
                // rows share box 1's vertical position, at 47% of its height.
                cdf.drawAnimatedLed(g2d, xDisplay + 0.30 * wDisplay + ledoffset * wDisplay, digitBack1Y + 0.47 * digitBackH, 0.06 * digitBackW, 0.06 * digitBackW, ledborder1, l1);
                Color l2;
                if (i == cid.acOutLedState) l2 = SkinColors.victronBlueLed;
                else l2 = ledoff2;
                cdf.drawAnimatedLed(g2d, xDisplay + 0.59 * wDisplay + ledoffset * wDisplay, digitBack1Y + 0.47 * digitBackH, 0.06 * digitBackW, 0.06 * digitBackW, ledborder2, l2);
                Color l3;
                if (i == cid.batteryLedState) l3 = SkinColors.victronGreenLed;
                else l3 = ledoff3;
                // The vertical step ledoffset*(wDisplay/hDisplay)*hDisplay works out to
                // ledoffset*wDisplay, so this column is spaced by the same pixel distance as the
                // horizontal rows.
                cdf.drawAnimatedLed(g2d, xDisplay + 0.50 * wDisplay - 0.03 * digitBackW, yDisplay + 0.42 * hDisplay + ledoffset * (wDisplay / hDisplay) * hDisplay, 0.06 * digitBackW, 0.06 * digitBackW, ledborder3, l3);
                // Steps are 3.1% of wDisplay, so the first row sits at 0.30, 0.331, 0.362 and
                // 0.393 of the width.
                ledoffset += 0.031;
            }

            tdm.setAlignment(TextDrawManager.ALIGNMENT_RIGHT);
            tdm.setFormatter(TextDrawManager.FORMAT_NODECIMALS);
            // The formatter is state kept in tdm, so it is set before each value that needs a
            // different one. AC voltages use 0; currents and battery values use 1.
            tdm.drawTextAscentOnly(g2d, tdm.number2Text(cid.acInVoltage) + " V", (int) digitBack1X, (int) (digitBack1Y + 0.05 * digitBackH), (int) (0.95 * digitBackW), (int)(0.4*digitBackH));
            tdm.setFormatter(TextDrawManager.FORMAT_1DECIMAL);
            tdm.drawTextAscentOnly(g2d, tdm.number2Text(cid.acInCurrent) + " A", (int) digitBack1X, (int) (digitBack1Y + 0.55 * digitBackH), (int) (0.95 * digitBackW), (int)(0.4*digitBackH));

            tdm.setFormatter(TextDrawManager.FORMAT_NODECIMALS);
            tdm.drawTextAscentOnly(g2d, tdm.number2Text(cid.acOutVoltage) + " V", (int) digitBack2X, (int) (digitBack2Y + 0.05 * digitBackH), (int) (0.95 * digitBackW),(int) (0.4*digitBackH));
            tdm.setFormatter(TextDrawManager.FORMAT_1DECIMAL);
            tdm.drawTextAscentOnly(g2d, tdm.number2Text(cid.acOutCurrent) + " A", (int)digitBack2X, (int)(digitBack2Y + 0.55 * digitBackH), (int)(0.95 * digitBackW), (int)(0.4*digitBackH));

            tdm.setFormatter(TextDrawManager.FORMAT_1DECIMAL);
            tdm.drawTextAscentOnly(g2d, tdm.number2Text(cid.batteryVoltage) + " V", (int)digitBack3X, (int)(digitBack3Y + 0.05 * digitBackH), (int)(0.95 * digitBackW), (int)(0.4*digitBackH));
            // This line relies on formatter 1, which was set for the battery voltage above.
            tdm.drawTextAscentOnly(g2d, tdm.number2Text(cid.batteryCurrent) + " A", (int)digitBack3X, (int)(digitBack3Y + 0.55 * digitBackH), (int)(0.95 * digitBackW), (int)(0.4*digitBackH));
        }

    }


    @Override
    public void drawDigitalValueMastervoltMassCharger(Graphics2D g2d, TextDrawManager tdm, String sDeviceStatus, String sChargerStatus, ChargerInverterData cid, int _w, int _h, int iDataServer){
        double xDisplay = getXDisplay(_w,_h);
        double yDisplay = getYDisplay(_w,_h);
        double wDisplay = getWDisplay(_w,_h);
        double hDisplay = getHDisplay(_w,_h);

        // The arc scales with edge. With edge 4 this gives 0.025*wDisplay, the same arc as the
        // combi layout.
        double arcw = edge/4.0 * 0.025 * wDisplay;
        double sideoffsetfactorX = 0.01;
        double sideoffsetfactorY = 0.015;

        double digitBack0W = 0.98 * wDisplay;
        double digitBack0H = 0.30 * hDisplay;

        double digitBack1W = 0.45 * wDisplay;
        double digitBack1H = 0.30 * hDisplay;

        double digitBack2W = 0.45 * wDisplay;
        double digitBack2H = 0.30 * hDisplay;

        double digitBack3W = 0.45 * wDisplay;
        double digitBack3H = 0.30 * hDisplay;

        double digitBack4W = 0.45 * wDisplay;
        double digitBack4H = 0.30 * hDisplay;

        double digitBack0X = xDisplay + sideoffsetfactorX * wDisplay;
        double digitBack0Y = yDisplay + sideoffsetfactorY * hDisplay;

        double digitBack1X = xDisplay + sideoffsetfactorX * wDisplay;
        // Box 0 is at the top, boxes 1 and 2 are centred, and boxes 3 and 4 are at the bottom.
        // Vertically they span 0.015-0.315, 0.35-0.65 and 0.685-0.985, which leaves a gap of 0.035
        // between rows.
        double digitBack1Y = yDisplay + 0.5*hDisplay - 0.5*digitBack1H;

        double digitBack2X = xDisplay + (wDisplay - digitBack2W - sideoffsetfactorX * wDisplay);
        double digitBack2Y = yDisplay + 0.5*hDisplay - 0.5*digitBack2H;

        double digitBack3X = xDisplay + sideoffsetfactorX * wDisplay;
        double digitBack3Y = yDisplay + (hDisplay - digitBack3H - sideoffsetfactorY*hDisplay);

        double digitBack4X = xDisplay + (wDisplay - digitBack4W - sideoffsetfactorX * wDisplay);
        double digitBack4Y = yDisplay + (hDisplay - digitBack4H - sideoffsetfactorY*hDisplay);

        //boxen
        g2d.setStroke(STROKE_20_SQUARE);
        g2d.setColor(skinColors.getDigitBack());
        g2d.fillRoundRect((int)digitBack0X, (int)digitBack0Y, (int)digitBack0W, (int)digitBack0H, (int)arcw, (int)arcw);


        g2d.fillRoundRect((int)digitBack1X, (int)digitBack1Y, (int)digitBack1W, (int)digitBack1H, (int)arcw, (int)arcw);
        g2d.fillRoundRect((int)digitBack2X, (int)digitBack2Y, (int)digitBack2W, (int)digitBack2H, (int)arcw, (int)arcw);

        g2d.setColor(skinColors.getButtonBack2());
        g2d.drawRoundRect((int)digitBack3X, (int)digitBack3Y, (int)digitBack3W, (int)digitBack3H,(int)arcw, (int)arcw);
        g2d.drawRoundRect((int)digitBack4X, (int)digitBack4Y,(int) digitBack4W, (int)digitBack4H, (int)arcw, (int)arcw);

        g2d.setColor(skinColors.getButtonBack2());
        g2d.fillRoundRect((int)(digitBack3X+3), (int)(digitBack3Y+3),(int) (digitBack3W -5),(int) (digitBack3H -5),(int) (0.8*arcw),(int) (0.8*arcw));
        g2d.fillRoundRect((int)(digitBack4X+3), (int)(digitBack4Y+3),(int) (digitBack4W -5),(int) (digitBack4H -5), (int)(0.8*arcw),(int) (0.8*arcw));

        tdm.setColor(skinColors.colorDigitText);

        tdm.setAlignment(TextDrawManager.ALIGNMENT_LEFT);
        tdm.drawTextOnSpot(g2d, "device status:",  (int) (digitBack0H * 0.2), (int) (digitBack0X + 0.02 * digitBack0W), (int) (digitBack0Y + 0.24 * digitBack0H), 0);
        tdm.drawTextOnSpot(g2d, "charger status:",  (int) (digitBack0H * 0.2), (int) (digitBack0X + 0.02 * digitBack0W), (int) (digitBack0Y + 0.68 * digitBack0H), 0);

        tdm.drawTextOnSpot(g2d, "Voltage",  (int) (digitBack1H * 0.28), (int) (digitBack1X + 0.05 * digitBack1W), (int) (digitBack1Y + 0.2 * digitBack1H), 0);
        tdm.drawTextOnSpot(g2d, "Current",  (int) (digitBack2H * 0.28), (int) (digitBack2X + 0.05 * digitBack2W), (int) (digitBack2Y + 0.2 * digitBack2H), 0);


        if(!cid.bDraw4DataServer){
            // The status values start at 42% of the box width, on the same baselines (0.24 and
            // 0.68) as their labels.
            tdm.drawTextOnSpot(g2d, sDeviceStatus,  (int) (digitBack0H * 0.26), (int) (digitBack0X + 0.42 * digitBack0W), (int) (digitBack0Y + 0.24 * digitBack0H), 0);
            tdm.drawTextOnSpot(g2d, sChargerStatus, (int) (digitBack0H * 0.26), (int) (digitBack0X + 0.42 * digitBack0W), (int) (digitBack0Y + 0.68 * digitBack0H), 0);

            // The alignment changes only after the status text, so the statuses use the same
            // alignment as their labels.
            tdm.setAlignment(TextDrawManager.ALIGNMENT_RIGHT);

            tdm.setFormatter(TextDrawManager.FORMAT_1DECIMAL);
            tdm.drawTextAscentOnly(g2d, tdm.number2Text(cid.batteryVoltage) + " V", (int)digitBack1X, (int)(digitBack1Y + 0.50 * digitBack1H),(int) (0.95*digitBack1W),(int) (0.4*digitBack1H));
            tdm.drawTextAscentOnly(g2d, tdm.number2Text(cid.batteryCurrent) + " A", (int)digitBack2X, (int)(digitBack2Y + 0.50*digitBack2H),(int) (0.95*digitBack2W),(int) (0.4*digitBack2H));
        }

    }


    @Override
    public void drawDigitalValueMastervoltMassSineInverter(Graphics2D g2d, TextDrawManager tdm, String sDeviceStatus,  ChargerInverterData cid, int _w, int _h, int iDataServer){
        double xDisplay = getXDisplay(_w,_h);
        double yDisplay = getYDisplay(_w,_h);
        double wDisplay = getWDisplay(_w,_h);
        double hDisplay = getHDisplay(_w,_h);

        double arcw = edge/4.0 * 0.025 * wDisplay;
        double sideoffsetfactorX = 0.01;
        double sideoffsetfactorY = 0.015;

        double digitBack0W = 0.98 * wDisplay;
        double digitBack0H = 0.30 * hDisplay;

        double digitBack4W = 0.45 * wDisplay;
        double digitBack4H = 0.30 * hDisplay;

        double digitBack0X = xDisplay + sideoffsetfactorX * wDisplay;
        double digitBack0Y = yDisplay + sideoffsetfactorY * hDisplay;

        // The box is centred horizontally at 0.275*wDisplay and runs from 0.57 to 0.87 of the
        // height.
        double digitBack4X = xDisplay + (0.5*wDisplay - 0.5*digitBack4W);
        double digitBack4Y = yDisplay + 0.57 * hDisplay;

        //boxen
        g2d.setStroke(STROKE_20_SQUARE);
        g2d.setColor(skinColors.getDigitBack());
        g2d.fillRoundRect((int)digitBack0X, (int)digitBack0Y, (int)digitBack0W, (int)digitBack0H, (int)arcw, (int)arcw);

        g2d.setColor(skinColors.getButtonBack2());
        g2d.drawRoundRect((int)digitBack4X, (int)digitBack4Y,(int) digitBack4W, (int)digitBack4H, (int)arcw, (int)arcw);
        g2d.setColor(skinColors.getButtonBack2());
        g2d.fillRoundRect((int)(digitBack4X+3), (int)(digitBack4Y+3),(int) (digitBack4W -5),(int) (digitBack4H -5), (int)(0.8*arcw),(int) (0.8*arcw));

        tdm.setColor(skinColors.colorDigitText);

        // Unlike the charger layout, the label is also inside this check, so no text at all
        // appears when bDraw4DataServer is set.
        if(!cid.bDraw4DataServer){
            // Alignment 1 is paired with an x at the box's horizontal centre.
            tdm.setAlignment(TextDrawManager.ALIGNMENT_CENTER);
            tdm.drawTextOnSpot(g2d, "device status:", (int) (digitBack0H * 0.20), (int) (digitBack0X + 0.5 * digitBack0W), (int) (digitBack0Y + 0.24 * digitBack0H), 0);
            tdm.drawTextOnSpot(g2d, sDeviceStatus, (int) (digitBack0H * 0.26), (int) (digitBack0X + 0.5 * digitBack0W), (int) (digitBack0Y + 0.62 * digitBack0H), 0);

        }
    }



    /**
     * A new ARGB image starts fully transparent. If drawing throws, the trace is printed and the
     * partly drawn image is still returned; dispose always runs.
     */
    @Override
    public BufferedImage drawStuurautomaatBackgroundType1(int w, int h){
        BufferedImage biImage = new BufferedImage(w,h,BufferedImage.TYPE_INT_ARGB);
        Graphics2D g2d = biImage.createGraphics();

        try{
            // The background is drawn at 0.8w x 0.9h, not at the full image size.
            drawDigitalBackground(g2d, w*0.8, h*0.9, 0.05, 0.16);

            double x1 = w*0.10;
            double y1 = h*0.20;
            // The panel is 0.6w wide and 0.51h high. For 200x100, that gives x1 20, y1 20, w1 120
            // and h1 51.
            double w1 = (w- x1 * 2) * 0.75;
            double h1 = (h- y1 * 2) * 0.85;


            g2d.setColor(Color.BLACK);
            // The panel and its border start one pixel above y1.
            g2d.fillRect((int)x1, (int)y1 - 1, (int)w1, (int)h1);
            // The border uses the instrument panel colour scaled by -0.25.
            g2d.setColor(CommonDrawFunctions.scaleColor(skinColors.colorInstrumentPanel1,-0.25));
            g2d.drawRect((int)x1, (int)y1 - 1, (int)w1, (int)h1);

        }catch(Exception e){
            e.printStackTrace();
        }finally {
            g2d.dispose();
        }

        return biImage;
    }

    /**
     * Draws the same content as drawStuurautomaatBackgroundType1.
     */
    @Override
    public BufferedImage drawStuurautomaatBackgroundType2(int w, int h, boolean bTransparent){
        BufferedImage biImage = new BufferedImage(w,h,BufferedImage.TYPE_INT_ARGB);
        Graphics2D g2d = biImage.createGraphics();

        try{
            drawDigitalBackground(g2d, w*0.8, h*0.9, 0.05, 0.16);

            double x1 = w*0.10;
            double y1 = h*0.20;
            double w1 = (w- x1 * 2) * 0.75;
            double h1 = (h- y1 * 2) * 0.85;


            g2d.setColor(Color.BLACK);
            g2d.fillRect((int)x1, (int)y1 - 1, (int)w1, (int)h1);
            g2d.setColor(CommonDrawFunctions.scaleColor(skinColors.colorInstrumentPanel1,-0.25));
            g2d.drawRect((int)x1, (int)y1 - 1, (int)w1, (int)h1);

        }catch(Exception e){
            e.printStackTrace();
        }finally {
            g2d.dispose();
        }

        return biImage;
    }

    @Override
    public BufferedImage drawGrafiekBackgroundType1(int w, int h){
        BufferedImage biImage = new BufferedImage(w,h,BufferedImage.TYPE_INT_ARGB);
        Graphics2D g2d = biImage.createGraphics();
        try {

            drawDigitalBackground(g2d, w, h, 0.05, 0.125);

            double x1 = w*0.10;
            double y1 = h*0.18;
            // The panel is 0.8w wide and 0.64h high. For 200x100, that gives x1 20, y1 18, w1 160
            // and h1 64.
            double w1 = w - x1*2;
            double h1 = h - y1*2;

            g2d.setColor(Color.BLACK);
            g2d.fillRect((int)x1, (int)y1 - 1, (int)w1, (int)h1);
            g2d.setColor(CommonDrawFunctions.scaleColor(skinColors.colorInstrumentPanel1,-0.25));
            g2d.drawRect((int)x1, (int)y1 - 1, (int)w1, (int)h1);
        }catch(Exception e){
            e.printStackTrace();

        }finally {
            g2d.dispose();
        }
        return biImage;
    }

/*
 * Draws skin graphics for the display: button labels, switch images and a
 * fan-speed background.
 */

    @Override
    public void drawWindKlokButton(Graphics2D g2d, TextDrawManager tdm, int windType, boolean pressed,  int w, int h) {
        
        // Same drawing with no offset, anchored at the component's top-left.
        drawWindKlokButton(g2d, tdm, windType, pressed, 0, 0, w, h);
        
    }
    
    @Override
    public void drawWindKlokButton(Graphics2D g2d, TextDrawManager tdm, int windType, boolean pressed, int offsetX, int offsetY, int w, int h) {
        // An unlisted windType draws an empty label.
        String buttonText = "";
        switch(windType) {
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
        tdm.setColor(skinColors.colorUnitText);
        tdm.setAlignment(TextDrawManager.ALIGNMENT_LEFT);
        // The label box spans 0.5% to 99.5% of the width in a band starting at 85% of the height,
        // 10% of the height tall.
        tdm.drawText(g2d, buttonText, (int) (w * 0.005) + offsetX, (int) (h * 0.85) + offsetY, (int) (w * 0.99), (int) (h * 0.1));
    }
    
    @Override
    public void drawCompassKlokButton(Graphics2D g2d, TextDrawManager tdm, int iCompassType, int x, int y, int w, int h) {
        // An unlisted compass type draws an empty label.
        String buttonText = "";
        switch(iCompassType) {
            case 0:
                buttonText = "North Up";
                break;
            case 1:
                buttonText = "Head Up";
                break;
        }        
        tdm.setAlignment(TextDrawManager.ALIGNMENT_LEFT);
        tdm.setColor(skinColors.colorUnitText);
        
        double height = getHeightOffset(h);
        // The text box bottom sits offset2 above the lower edge. The box is getHeightOffset(h)
        // high and half the width wide.
        double offset2 = offset + edge + 0.525 * border;
        tdm.drawText(g2d, buttonText, (int) offset2 + x, (int) (h - offset2 - height) + y, (int) (w * 0.5), (int) height);
    }
    
    @Override
    public void drawCustomKlokButton(Graphics2D g2d, TextDrawManager tdm, String buttonText, int w, int h, int loc) {
        tdm.setColor(skinColors.colorUnitText);
        // Locations 0 and 1 use a band at 5% of the height, and 2 and 3 a band at 85%. Locations 1
        // and 3 use only the right half, from 50% to 99% of the width. Any other value draws
        // nothing.
        if(loc == 0) {
            tdm.setAlignment(TextDrawManager.ALIGNMENT_LEFT);
            tdm.drawText(g2d, buttonText, (int) (w * 0.005), (int) (h * 0.05), (int) (w * 0.99), (int) (h * 0.1));
        }
        else if(loc == 1) {
            tdm.setAlignment(TextDrawManager.ALIGNMENT_RIGHT);
            tdm.drawText(g2d, buttonText, (int) (w * 0.5), (int) (h * 0.05), (int) (w * 0.49), (int) (h * 0.1));
        }
        else if(loc == 2) {
            tdm.setAlignment(TextDrawManager.ALIGNMENT_LEFT);
            tdm.drawText(g2d, buttonText, (int) (w * 0.005), (int) (h * 0.85), (int) (w * 0.99), (int) (h * 0.1));
        }
        else if(loc == 3) {
            tdm.setAlignment(TextDrawManager.ALIGNMENT_RIGHT);
            tdm.drawText(g2d, buttonText, (int) (w * 0.5), (int) (h * 0.85), (int) (w * 0.49), (int) (h * 0.1));
        }
    }

    @Override
    public BufferedImage drawWipSchakelaar(boolean pressed, Color c, int w, int h, String sFont, boolean bAltStyle) {
        // a pressed switch is drawn one pixel smaller
        if(pressed) {
            // This runs before the image is created and outside the try block. A pressed switch
            // therefore needs w and h of at least 2, or the BufferedImage constructor throws to
            // the caller.
            w--;
            h--;
        }
        BufferedImage biImage = new BufferedImage(w,h,BufferedImage.TYPE_INT_ARGB);
        Graphics2D g2d = biImage.createGraphics();
        try {
            g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING,RenderingHints.VALUE_ANTIALIAS_ON);
            g2d.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
            // All sizes scale with width against a base of 37.5 px. For example, w=75 gives factor
            // 2 and a 12-point font.
            double factor = ((double)w / 37.5);
            Font f = new Font(sFont, Font.PLAIN, (int) (6.0 * factor));
            g2d.setFont(f);
            // The integer division happens before the float conversion, so the thickness grows in
            // whole steps. For example, w=99 gives 2 and w=150 gives 3.
            float lineThickness = (w / 100)+2;
            double halfLineThickness = (double) lineThickness / 2.0f;
            double kX = (double) w * 0.14;
            double kY = (double) h * 0.40;
            double kW = (double) w * 0.72;
            double kH = (double) h * 0.32;
            g2d.setColor(skinColors.colorInstrumentPanel1);
            g2d.setStroke(new BasicStroke(lineThickness));
            // The rectangle is widened by half a stroke on every side, so the outline lies just
            // outside the key area. With lineThickness 3, it starts 1.5 px left of and above kX,
            // kY.
            g2d.drawRect((int) (kX - halfLineThickness), (int)(kY - halfLineThickness), (int) (kW + lineThickness), (int) (kH + lineThickness));
            g2d.setStroke(STROKE_10_SQUARE);
            double fo = 0.2;
            double ho = 0.5 * fo;
            // qo is negative (-0.03), so kX - qo*kH lies slightly right of kX. ho is 0.1 and fo is
            // 0.2 of the key height.
            double qo = -0.15 * fo;
            g2d.setColor(new Color(40,40,40));
            int xA[] = null;
            int yA[] = null;
            
            // The pressed state uses mirrored side and top polygons, so the lever appears tilted
            // the other way.
            if(!pressed) {
                xA = new int[]{(int)(kX - qo * kH),(int)(kX + kW - ho * kH), (int)(kX + kW), (int)kX};
                yA = new int[] {(int)(kY + kH - ho*kH), (int)(kY + kH - fo*kH),(int)(kY +kH),(int)(kY+kH)};
                g2d.fillPolygon(xA,yA,xA.length);
            }
            else {
                xA = new int[]{(int)(kX + kW + qo * kH),(int)(kX + ho * kH), (int)(kX), (int)(kX + kW)};
                yA = new int[] {(int)(kY + kH - ho*kH), (int)(kY + kH - fo*kH),(int)(kY +kH),(int)(kY+kH)};
                g2d.fillPolygon(xA,yA,xA.length);
            }
            
            if(!pressed) {
                g2d.setColor(new Color(20,20,20));
                xA = new int[]{(int)(kX + kW - ho*kH),(int)(kX + kW), (int)(kX + kW),(int)(kX + kW - ho*kH)};
                yA = new int[] {(int)(kY - fo*kH),(int)(kY),(int)(kY+kH),(int)(kY+kH-fo*kH)};
                g2d.fillPolygon(xA,yA,xA.length);
                
                g2d.setColor(new Color(120,120,120));
                xA = new int[]{(int)kX, (int)(kX - qo*kH),(int)(kX - qo*kH),(int)(kX)};
                yA = new int[] {(int)(kY),(int)(kY - ho * kH),(int)(kY + kH - ho*kH),(int)(kY+kH)};
                g2d.fillPolygon(xA,yA,xA.length);
            }
            else {
                g2d.setColor(new Color(120,120,120));
                xA = new int[]{(int)kX, (int)(kX + ho*kH),(int)(kX + ho*kH),(int)(kX)};
                yA = new int[] {(int)(kY),(int)(kY - fo * kH),(int)(kY + kH - fo*kH),(int)(kY+kH)};
                g2d.fillPolygon(xA,yA,xA.length);
                
                g2d.setColor(new Color(20,20,20));
                xA = new int[]{(int)(kX + kW + qo*kH),(int)(kX + kW), (int)(kX + kW),(int)(kX + kW + qo*kH)};
                yA = new int[] {(int)(kY - ho*kH),(int)(kY),(int)(kY+kH),(int)(kY+kH-ho*kH)};
                g2d.fillPolygon(xA,yA,xA.length);
            }
            
            if(!pressed) {
                // Cyclic is false, so points left of 10% or right of 90% of the key take the end
                // colours.
                GradientPaint grad = new GradientPaint((int) (kX + 0.1*kW), (int) kY, new Color(80,80,80), (int) (kX + 0.9*kW), (int) kY, new Color(120,120,120),false);
                g2d.setPaint(grad);
                xA = new int[]{(int)(kX - qo*kH),(int) (kX + kW/2 + kH * qo), (int)(kX + kW - ho * kH), (int)(kX + kW - ho * kH),(int) (kX + kW/2 + kH * qo),(int)(kX - qo*kH)};
                yA = new int[] {(int)(kY + kH - ho * kH),(int)(kY + kH - ho*kH), (int)(kY + kH - fo*kH), (int)(kY - fo*kH), (int)(kY - ho*kH),(int)(kY - ho*kH)};
                g2d.fillPolygon(xA,yA,xA.length);
            }
            else {
                GradientPaint grad = new GradientPaint((int) (kX + 0.1*kW), (int) kY, new Color(60,60,60), (int) (kX + 0.9*kW), (int) kY, new Color(100,100,100),false);
                g2d.setPaint(grad);
                xA = new int[]{(int)(kX + kW + qo*kH),(int) (kX + kW/2 - kH * qo), (int)(kX + ho*kH), (int)(kX + ho*kH),(int) (kX + kW/2 - kH * qo),(int)(kX + kW + qo*kH)};
                yA = new int[] {(int)(kY + kH - ho * kH),(int)(kY + kH - ho*kH), (int)(kY + kH - fo*kH), (int)(kY - fo*kH), (int)(kY - ho*kH),(int)(kY - ho*kH)};
                g2d.fillPolygon(xA,yA,xA.length);
            }
            
            
            g2d.setStroke(new BasicStroke(lineThickness));
            if(!pressed) {
                g2d.setColor(new Color(255,40,40));
                // The two marks swap emphasis between states: unpressed shows the circle in red,
                // and pressed shows the bar in green.
                g2d.drawOval((int)(w*0.3 - 2.45*factor), (int)(h*0.5 - 1.6 * factor), (int)(4.9*factor), (int) (5.0*factor));
                g2d.setColor(new Color(130,150,130));
                g2d.drawLine((int)(w*0.67),(int)(h*0.5 - 2.1 * factor), (int)(w*0.67),(int)(h*0.5+2.1*factor));
            }
            else {
                g2d.setColor(new Color(150,130,130));
                g2d.drawOval((int)(w*0.33 - 2.4*factor), (int)(h*0.5 - 2.2 * factor), (int)(4.8*factor), (int) (5.0*factor));
                g2d.setColor(new Color(40,255,40));
                g2d.drawLine((int)(w*0.70),(int)(h*0.5 - 1.0 * factor), (int)(w*0.70),(int)(h*0.5+3.2*factor));          
            }
            g2d.setStroke(STROKE_10_SQUARE);
        }
        catch (Exception e) {
             e.printStackTrace();
        }
        finally {
            // The graphics context is always released, including when drawing fails.
            g2d.dispose();
            // Returning from finally hands back the image even when drawing throws. Any exception
            // or error from the try block is discarded, and the caller gets whatever was drawn
            // before the failure.
            return biImage;
        }
    }
    
    
    @Override
    public BufferedImage drawDrukSchakelaar(boolean pressed, Color c, int w, int h, String sFont, boolean useLed, boolean bAltStyle) {
        // a pressed switch is drawn one pixel smaller
        if(pressed) {
            w--;
            h--;
        }
        BufferedImage biImage = new BufferedImage(w,h,BufferedImage.TYPE_INT_ARGB);
        Graphics2D g2d = biImage.createGraphics();
        try {
            g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING,RenderingHints.VALUE_ANTIALIAS_ON);
            g2d.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
            double factor = ((double)w / 37.5);
            Font f = new Font(sFont, Font.PLAIN, (int) (6.0 * factor));
            g2d.setFont(f);
            float lineThickness = (w / 100)+2;
            double halfLineThickness = (double) lineThickness / 2.0f;
            double kX = (double) w * 0.25;
            double kY = (double) h * 0.40;
            double kW = (double) w * 0.50;
            double kH = (double) h * 0.32;
            g2d.setColor(skinColors.colorInstrumentPanel1);
            g2d.setStroke(new BasicStroke(lineThickness));
            g2d.drawRect((int) (kX - halfLineThickness), (int)(kY - halfLineThickness), (int) (kW + lineThickness), (int) (kH + lineThickness));
            g2d.setStroke(STROKE_10_SQUARE);
            double fo = 0.2;
            double ho = 0.5 * fo;
            double qo = -0.15 * fo;
            g2d.setColor(new Color(40,40,40));
            int xA[] = null;
            int yA[] = null;
            
            if(!pressed) {
                xA = new int[]{(int)(kX - qo * kH),(int)(kX + kW - ho * kH), (int)(kX + kW), (int)kX};
                yA = new int[] {(int)(kY + kH - fo * kH), (int)(kY + kH - fo*kH),(int)(kY +kH),(int)(kY+kH)};
                g2d.fillPolygon(xA,yA,xA.length);
            }
            else {
                xA = new int[]{(int)(kX + kW + qo * kH),(int)(kX + ho * kH), (int)(kX), (int)(kX + kW)};
                yA = new int[] {(int)(kY + kH - ho*kH), (int)(kY + kH - fo*kH),(int)(kY +kH),(int)(kY+kH)};
                g2d.fillPolygon(xA,yA,xA.length);
            }
            
            if(!pressed) {
                g2d.setColor(new Color(20,20,20));
                xA = new int[]{(int)(kX + kW - ho*kH),(int)(kX + kW), (int)(kX + kW),(int)(kX + kW - ho*kH)};
                yA = new int[] {(int)(kY - fo*kH),(int)(kY),(int)(kY+kH),(int)(kY+kH-fo*kH)};
                g2d.fillPolygon(xA,yA,xA.length);
                
                g2d.setColor(new Color(120,120,120));
                xA = new int[]{(int)kX, (int)(kX + ho*kH),(int)(kX + ho*kH),(int)(kX)};
                yA = new int[] {(int)(kY),(int)(kY - fo * kH),(int)(kY + kH - fo*kH),(int)(kY+kH)};
                g2d.fillPolygon(xA,yA,xA.length);
            }
            else {
                g2d.setColor(new Color(120,120,120));
                xA = new int[]{(int)kX, (int)(kX + ho*kH),(int)(kX + ho*kH),(int)(kX)};
                yA = new int[] {(int)(kY),(int)(kY - ho * kH),(int)(kY + kH - ho*kH),(int)(kY+kH)};
                g2d.fillPolygon(xA,yA,xA.length);
                
                g2d.setColor(new Color(20,20,20));
                xA = new int[]{(int)(kX + kW - ho*kH),(int)(kX + kW), (int)(kX + kW),(int)(kX + kW - ho*kH)};
                yA = new int[] {(int)(kY - ho*kH),(int)(kY),(int)(kY+kH),(int)(kY+kH-ho*kH)};
                g2d.fillPolygon(xA,yA,xA.length);
            }
            
            // Cyclic is true, so the shading repeats outside kX..kX+kW instead of clamping to the
            // end colours.
            GradientPaint grad = new GradientPaint((int) (kX), (int) kY, new Color(80,80,80), (int) (kX + kW), (int) kY, new Color(120,120,120),true);
            g2d.setPaint(grad);
            if(!pressed) {
                xA = new int[]{(int)(kX + ho*kH),(int) (kX + kW - ho*kH), (int)(kX + kW - ho*kH), (int)(kX + ho*kH) };
                yA = new int[] {(int)(kY + kH - fo * kH),(int)(kY + kH - fo*kH), (int)(kY - fo*kH), (int)(kY - fo*kH)};
                g2d.fillPolygon(xA,yA,xA.length);
            }
            else {
                xA = new int[]{(int)(kX + ho*kH),(int) (kX + kW - ho*kH), (int)(kX + kW - ho*kH), (int)(kX + ho*kH) };
                yA = new int[] {(int)(kY + kH - ho * kH),(int)(kY + kH - ho*kH), (int)(kY - ho*kH), (int)(kY - ho*kH)};
                g2d.fillPolygon(xA,yA,xA.length);
            }
                        
            g2d.setStroke(STROKE_10_SQUARE);
        }
        catch (Exception e) {
             e.printStackTrace();
        }
        finally {
            g2d.dispose();
            return biImage;
        }
    }
    
    @Override
    public BufferedImage drawTimerSchakelaar(boolean pressed, Color c, boolean thestate, int w, int h, String sFont) {
        // A timer switch looks exactly like a toggle switch drawn with bAltStyle false.
        return drawWipSchakelaar(pressed, c, w, h, sFont, false);
    }
    
    @Override
    public BufferedImage drawFanSpeedBackGround(int w, int h, double[] pos, BufferedImage iconLeft, BufferedImage iconRight, TextDrawManager tdm, String title, int titleAlignment, int fontSize) {
        
        BufferedImage biImage = new BufferedImage(w,h,BufferedImage.TYPE_INT_ARGB);
        Graphics2D g2d = biImage.createGraphics();
        try {
            g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
            g2d.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
            
            int theY = (int) (0.6 * h);
            // The icon box is half the height but never below 8 px. The slider keeps 15 px of
            // extra margin beyond it on each side.
            int imageWidth = (int) Math.max(8, 0.5 * h);
            int theButtonX = imageWidth;
            int theLineX = imageWidth;
            theButtonX += 15;
            theLineX += 15;
            // Tick positions map pos 0..1 onto the slider line. For example, h=40 and w=200 give
            // imageWidth 20, theButtonX 35 and theWidth 130, so ticks fall between x=35 and x=165,
            // the same span as the line.
            int theWidth = w - 2 * theButtonX;
            
            if(iconLeft != null) {
                // The left icon is drawn at 75% of the icon box size, shifted inward to sit within
                // the box.
                g2d.drawImage(KlokDataTypeFunctionKlok.resizeIntoChangeColor(iconLeft, (int) (imageWidth * 0.75), (int) (imageWidth * 0.75), 1.0, skinColors.colorSliderBack), null, 2 + (int) (imageWidth * 0.175), theY - (int) (imageWidth * 0.35));
            }
            if(iconRight != null) {
                // imageWidth / 2 is integer division, so an odd width centres the icon half a
                // pixel high.
                g2d.drawImage(KlokDataTypeFunctionKlok.resizeIntoChangeColor(iconRight, imageWidth, imageWidth, 1.0, skinColors.colorSliderBack), null, w - imageWidth - 2, theY - imageWidth / 2);
            }
            
            tdm.setColor(skinColors.colorLabelText1);
            tdm.setAlignment(titleAlignment);
            // A size of zero or less means automatic: 20% of the height, but at least 10. For
            // example, h=40 gives 10.
            if(fontSize <= 0) {
                fontSize = Math.max(10, (int) (0.20 * h));
            }
            int textHeight = (int) (0.225 * h);
            // Alignment 2 anchors the title at 98% of the width and 1 at the centre. Any other
            // value anchors it at 2%.
            if(titleAlignment == 2) {
                tdm.drawTextOnSpot(g2d, title, fontSize, (int)(0.98 * w), textHeight, 0.0);
            }
            else if(titleAlignment == 1) {
                tdm.drawTextOnSpot(g2d, title, fontSize, (int)(0.5 * w),  textHeight, 0.0);
            }
            else {
                tdm.drawTextOnSpot(g2d, title, fontSize, (int)(0.02 * w), textHeight, 0.0);
            }
            
            g2d.setStroke(new BasicStroke(2.0f, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND));
            g2d.setColor(skinColors.colorSliderBack);
            g2d.drawLine(theLineX, theY, w - theLineX, theY);
            // A null pos throws here. The title and line are already drawn, and the finally block
            // still returns the image without ticks. An empty array draws no ticks.
            for(int i = 0; i < pos.length; i++) {
                int theX = (int) (theButtonX + pos[i] * theWidth);
                g2d.setStroke(STROKE_20_SQUARE);                
                // Each tick extends 5 px above and below the slider line.
                g2d.drawLine(theX, theY - 5, theX, theY + 5);
            }
            g2d.setStroke(STROKE_10_SQUARE);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        finally {
            g2d.dispose();
            return biImage;
        }
    }


	@Override
	public BufferedImage drawRGBWControl1BackGround(int w, int h, TextDrawManager tdm, String title, int titleAlignment, int fontSize, int activeType, int activeMode) {
		BufferedImage biImage = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
		Graphics2D g2d = biImage.createGraphics();
		try {
			g2d = CommonDrawFunctions.setRenderingHints(g2d);

			int size = Math.min(w, h);
			// A title band exists only when the image is taller than it is wide.
			int h4Text = h - size;

			// if a title should be added:
			if ((title != null) && (!title.isEmpty()) && (h4Text > 0)) {
				tdm.setColor(skinColors.colorLabelText1);
				tdm.setAlignment(titleAlignment);
				if (fontSize <= 0) {
					// The default font size is three quarters of the title band, at least 10. A 60
					// px band gives 45.
					fontSize = Math.max(10, (int) (0.75 * h4Text));
				}
				int textHeight = (int) (0.62 * h4Text);
				switch (titleAlignment) {
					case 1: // centered
						tdm.drawTextOnSpot(g2d, title, fontSize, (int) (0.5 * w), textHeight, 0);
						break;
					case 2: // right aligned
						tdm.drawTextOnSpot(g2d, title, fontSize, (int) (0.98 * w), textHeight, 0);
						break;
					default:
						tdm.drawTextOnSpot(g2d, title, fontSize, (int) (0.02 * w), textHeight, 0);
						break;
				}
			}

			double offsetX = 0.5 * w;
			// The wheel is anchored to the bottom of the image, leaving h - size above it for the
			// title. For example, w=200 and h=260 give size 200, a 60 px title band and the center
			// at (100,160).
			double offsetY = h - 0.5 * size;

			// draw color wheel:
			g2d.setStroke(STROKE_10_BUTT);
			g2d = CommonDrawFunctions.setRenderingHints(g2d);
			// The float step is widened and narrowed back on each pass, so the ring is made of
			// about 36000 short radial lines. The angle is negated so the hue runs
			// counter-clockwise on screen, the same way as the hue marker in
			// drawRGBWControl1Value.
			for (float i = 0; i < 360.0f; i += 0.01) {
				double x1 = offsetX + Math.cos(Math.toRadians(-1.0f * i)) * (0.39 * size);
				double y1 = offsetY + Math.sin(Math.toRadians(-1.0f * i)) * (0.39 * size);
				double x2 = offsetX + Math.cos(Math.toRadians(-1.0f * i)) * (0.47 * size);
				double y2 = offsetY + Math.sin(Math.toRadians(-1.0f * i)) * (0.47 * size);
				int rgb = Color.HSBtoRGB(i / 360, 1.0f, 1.0f);
				Color c = new Color(rgb);
				g2d.setColor(c);
				g2d.drawLine((int) x1, (int) y1, (int) x2, (int) y2);
			}
			// ring outlines:
			g2d.setStroke(new BasicStroke(Math.max(1.0f, (float) (0.006 * size)), BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND));
			g2d.setColor(Color.BLACK);
			g2d.drawOval((int) (offsetX - (0.39 * size)) + 1, (int) (offsetY - (0.39 * size)) + 1, (int) (0.78 * size) - 1, (int) (0.78 * size) - 1);
			g2d.drawOval((int) (offsetX - (0.47 * size)), (int) (offsetY - (0.47 * size)), (int) (0.94 * size) + 1, (int) (0.94 * size) + 1);
			// draw saturation slider:
			g2d.setStroke(new BasicStroke(Math.max(1.0f, (float) (0.016 * size)), BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND));
			g2d.setColor(skinColors.colorSliderBack);
			// This draws the upper third of a circle at radius 0.31, which is the track for the
			// saturation marker.
			g2d.drawArc((int) (offsetX - (0.31 * size)), (int) (offsetY - (0.31 * size)), (int) (0.62 * size), (int) (0.62 * size), 30, 120);
			// restore stroke:
			g2d.setStroke(STROKE_10_BUTT);

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			g2d.dispose();
			// Returning from finally hands back the image, possibly partly drawn, even when
			// drawing threw.
			return biImage;
		}
	}

	@Override
	public void drawRGBWControl1Value(Graphics2D g2d, int x, int y, int w, int h, int hue, int saturation, int temperature, int activeType, int activeMode, Color cColor) {
		try {
			int size = Math.min(w, h);
			double offsetX = 0.5 * w;
			double offsetY = h - 0.5 * size;

			if (hue != -1) {
				// draw hue (marker sized after the ring width):
				int hhue = (int) ((0.47 - 0.39) * size * 1.5);
				// This uses the same negated angle as the wheel so the marker lands on it, at
				// radius 0.43, halfway between the ring edges 0.39 and 0.47.
				double xhue = offsetX + Math.cos(Math.toRadians(-1 * hue)) * (0.43 * size);
				double yhue = offsetY + Math.sin(Math.toRadians(-1 * hue)) * (0.43 * size);
				g2d.setColor(new Color(Color.HSBtoRGB((float) hue / 360.0f, 1.0f, 1.0f)));
				g2d.fillOval((int) (xhue - 0.5 * hhue), (int) (yhue - 0.5 * hhue), hhue, hhue);
				g2d.setStroke(new BasicStroke(Math.max(1.0f, (float) (0.006 * size)), BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND));
				g2d.setColor(Color.BLACK);
				g2d.drawOval((int) (xhue - 0.5 * hhue), (int) (yhue - 0.5 * hhue), hhue, hhue);
			}

			if (saturation != -1) {
				// draw saturation
				int hsat = (int) (size * 0.08);
				// Saturation 0..100 maps to 210..330 degrees. Screen y grows downwards, so this
				// runs along the arc that the background draws from 30 to 150 degrees: 0 sits at
				// its left end, 50 at the top (270) and 100 at its right end.
				double angleForSlider = (210.0 + (((double) saturation / 100.0) * 120.0));
				double xsat = offsetX + Math.cos(Math.toRadians(angleForSlider)) * (0.31 * size);
				double ysat = offsetY + Math.sin(Math.toRadians(angleForSlider)) * (0.31 * size);
				g2d.setColor(new Color(Color.HSBtoRGB((float) hue / 360.0f, (float) saturation / 100.0f, 1.0f)));
				g2d.fillOval((int) (xsat - 0.5 * hsat), (int) (ysat - 0.5 * hsat), hsat, hsat);
				g2d.setStroke(new BasicStroke(Math.max(1.0f, (float) (0.006 * size)), BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND));
				g2d.setColor(Color.BLACK);
				g2d.drawOval((int) (xsat - 0.5 * hsat), (int) (ysat - 0.5 * hsat), hsat, hsat);
			}
			// restore stroke:
			g2d.setStroke(STROKE_10_BUTT);

		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	@Override
	public BufferedImage drawDimmerBackGround(double[] markings, int w, int h, BufferedImage iconDark, BufferedImage iconLight, TextDrawManager tdm, String title, int titleAlignment, int fontSize) {

		BufferedImage biImage = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);

		Graphics2D g2d = biImage.createGraphics();
		try {
			// Antialiasing on:
			g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
			g2d.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);

			int theY = (int) (0.6 * h);
			int imageWidth = (int) Math.max(8, (0.5 * h));
			int theButtonX = imageWidth;
			int theLineX = imageWidth;
			theButtonX += 15;
			theLineX += 15;

			int theWidth = w - 2 * theButtonX;

			if (iconDark != null) {
				g2d.drawImage(KlokDataTypeFunctionKlok.resizeInto(iconDark, imageWidth, imageWidth, 1.0), null, 2, theY - (imageWidth / 2));
			}
			if (iconLight != null) {
				g2d.drawImage(KlokDataTypeFunctionKlok.resizeInto(iconLight, imageWidth, imageWidth, 1.0), null, w - imageWidth - 2, theY - (imageWidth / 2));
			}

			tdm.setColor(skinColors.colorTitleText1);
			tdm.setAlignment(titleAlignment);
			if (fontSize <= 0) {
				fontSize = Math.max(10, (int) (h / 4.8));
			}
			int textHeight = (int) (0.225 * h);
			if (titleAlignment == 2) { // right aligned
				tdm.drawTextOnSpot(g2d, title, fontSize, (int) (0.98 * w), textHeight, 0);
			} else if (titleAlignment == 1) { // centered
				tdm.drawTextOnSpot(g2d, title, fontSize, (int) (0.5 * w), textHeight, 0);
			} else {
				tdm.drawTextOnSpot(g2d, title, fontSize, (int) (0.02 * w), textHeight, 0);
			}

			g2d.setStroke(new BasicStroke(2, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND));
			g2d.setColor(skinColors.colorButtonFrontReleased1);

			g2d.drawLine(theLineX, theY, w - theLineX, theY);

			for (int i = 0; i < markings.length; i++) {
				// Markings are fractions of the track: 0 is its left end and 1 its right end.
				int theX = (int) (theButtonX + (markings[i] * theWidth));
				g2d.setStroke(STROKE_20_SQUARE);
				g2d.drawLine(theX, theY - 5, theX, theY + 5);
			}

			// restore stroke:
			g2d.setStroke(STROKE_10_SQUARE);

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			g2d.dispose();
			return biImage;
		}
	}

	@Override
	public void drawDimmerValue(Graphics2D g2d, boolean trail, int button_type, int x, int y, int w, int h, double iState) {
		try {
			// This geometry must stay equal to drawDimmerBackGround so the knob lands on the drawn
			// track. For example, h=80 and w=400 give imageWidth 40, theButtonX 55 and theWidth
			// 290.
			int theY = (int) (0.6 * h);

			int imageWidth = (int) Math.max(8, (0.5 * h));

			int theButtonX = imageWidth;
			int theLineX = imageWidth;
			theButtonX += 15;
			theLineX += 15;
			int theWidth = w - 2 * theButtonX;

			// iState is a percentage of the track width.
			int theX = (int) (theButtonX + ((iState / 100) * theWidth));
			// The knob is 20 by 20, so its corner is 10 px up and left of the center.
			int knobX = theX - 10;
			int knobY = theY - 10;
			g2d.setStroke(new BasicStroke(4.0f, BasicStroke.CAP_BUTT, BasicStroke.JOIN_BEVEL));
			g2d.setColor(skinColors.colorSliderFront1);
			// The value 101 draws a line theWidth long starting at x, with no knob.
			if (iState == 101) {
				g2d.drawLine(x, y + theY, x + theWidth, y + theY);
			} else {
				g2d.drawLine(x + theLineX, y + theY, x + theX, y + theY);
				drawDimmerButton(g2d, button_type, x + theX, y + theY, x + knobX, y + knobY);
			}

			// restore stroke:
			g2d.setStroke(STROKE_10_BUTT);

		} catch (Exception ex) {
		}
	}

	@Override
	public void drawDimmerButton(Graphics2D g2d, int button_type, int xCenter, int yCenter, int xLeft, int yTop) {
		Color cTransp = new Color(0, 0, 0, 0);
		// The shadow is solid black to a third of 15 px, then fades to transparent. Past the
		// radius the last stop, transparent, pads the 40 px oval.
		radialGradient = new RadialGradientPaint(
				new Point2D.Double(xCenter, yCenter), 15.0f,
				new float[]{0.0f, 0.33f, 1f},
				new Color[]{Color.BLACK, Color.BLACK, cTransp});
		g2d.setPaint(radialGradient);
		g2d.fillOval(xCenter - 20, yCenter - 20, 40, 40);
		g2d.setColor(skinColors.colorButtonBackPressed1);
		g2d.fillOval(xLeft, yTop, 20, 20);
	}

	@Override
	public void drawDimmerButton2(Graphics2D g2d, int xCenter, int yCenter, int xLeft, int yTop) {
		Color cTransp = new Color(0, 0, 0, 0);
		radialGradient = new RadialGradientPaint(
				new Point2D.Double(xCenter, yCenter), 13.0f,
				new float[]{0.0f, 0.33f, 1f},
				new Color[]{Color.BLACK, Color.BLACK, cTransp});
		g2d.setPaint(radialGradient);
		g2d.fillOval(xCenter - 20, yCenter - 20, 40, 40);
	}

	@Override
	public BufferedImage drawSliderBackGround(int w, int h, BufferedImage iconLeft, BufferedImage iconRight, TextDrawManager tdm, String title, int titleAlignment, int fontSize) {

		BufferedImage biImage = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);

		Graphics2D g2d = biImage.createGraphics();
		try {
			g2d = CommonDrawFunctions.setRenderingHints(g2d);

			double theY = 0.5 * h;
			// The icon is half the shorter side, at least 8 px. The track starts 15 px past it on
			// each side.
			double imageSize = Math.max(8, Math.min((0.5 * w), (0.5 * h)));

			g2d.setStroke(new BasicStroke(2, BasicStroke.CAP_BUTT, BasicStroke.JOIN_BEVEL));
			g2d.setColor(skinColors.colorSliderBack);

			// Only a width greater than the height draws horizontally, so a square slider is
			// vertical.
			if (w > h) {
				double theButtonX = imageSize + 15;
				double theLineX = imageSize + 15;
				double theWidth = w - 2 * theButtonX;

				g2d.drawLine((int) theLineX, (int) theY, (int) (w - theLineX), (int) theY);

				for (int i = 0; i <= 1; i++) {
					int theX = (int) (theButtonX + (i * theWidth));
					g2d.setStroke(new BasicStroke(2, BasicStroke.CAP_BUTT, BasicStroke.JOIN_BEVEL));
					g2d.drawLine(theX, (int) (theY - 6), theX, (int) (theY + 6));
				}

				if (iconLeft != null) {
					g2d.drawImage(KlokDataTypeFunctionKlok.resizeIntoChangeColor(iconLeft, (int) imageSize, (int) imageSize, 1.0, skinColors.colorSliderBack), null, (int) (2 + (imageSize * 0.1)), (int) (theY - (0.5 * imageSize)));
				}
				if (iconRight != null) {
					g2d.drawImage(KlokDataTypeFunctionKlok.resizeIntoChangeColor(iconRight, (int) imageSize, (int) imageSize, 1.0, skinColors.colorSliderBack), null, (int) (w - imageSize - 4), (int) (theY - (0.5 * imageSize)));
				}
			} else {
				double theX = 0.5 * w;
				double theButtonY = imageSize + 15;
				double theLineY = imageSize + 15;
				double theHeight = h - 2 * theButtonY;

				g2d.drawLine((int) theX, (int) theLineY, (int) theX, (int) (h - theLineY));

				for (int i = 0; i <= 1; i++) {
					int theY2 = (int) (theButtonY + (i * theHeight));
					g2d.setStroke(new BasicStroke(2, BasicStroke.CAP_BUTT, BasicStroke.JOIN_BEVEL));
					g2d.drawLine((int) (theX - 6), theY2, (int) (theX + 6), theY2);
				}
				
				// In the vertical layout iconLeft goes at the bottom and iconRight at the top,
				// matching values that grow upwards.
				if (iconLeft != null) {
					g2d.drawImage(KlokDataTypeFunctionKlok.resizeIntoChangeColor(iconLeft, (int) imageSize, (int) imageSize, 1.0, skinColors.colorSliderBack), null, (int) (theX - (0.5 * imageSize)), (int) (h - imageSize - 4));
				}
				if (iconRight != null) {
					g2d.drawImage(KlokDataTypeFunctionKlok.resizeIntoChangeColor(iconRight, (int) imageSize, (int) imageSize, 1.0, skinColors.colorSliderBack), null, (int) (theX - (0.5 * imageSize)), (int) (2 + (imageSize * 0.1)));
				}
			}

			// restore stroke:
			g2d.setStroke(STROKE_10_BUTT);

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			g2d.dispose();
			return biImage;
		}
	}

	@Override
	public void drawSliderValue(Graphics2D g2d, int button_type, int x, int y, int w, int h, double val) {
		// A NaN value or the value 101 draws no knob at all.
		if (Double.isNaN(val) || (val == 101)) {
			return;
		}
		try {
			// This geometry must stay equal to drawSliderBackGround so the knob lands between its
			// end ticks.
			double imageSize = Math.max(8, Math.min((0.5 * w), (0.5 * h)));

			if (w > h) {
				// horizontal slider:
				double theY = 0.5 * h;
				double theButtonX = imageSize + 15;
				double theWidth = w - 2 * theButtonX;

				double theX = theButtonX + (val / 100 * theWidth);
				double knobX = theX - 10;
				double knobY = theY - 10;

				g2d.setStroke(STROKE_40_BUTT);

				g2d.setColor(skinColors.colorSliderFront1);
				drawSliderButton(g2d, button_type, (int) (x + theX), (int) (y + theY), (int) (x + knobX), (int) (y + knobY));
			} else {
				// vertical slider:
				double theX = 0.5 * w;

				double theButtonY = imageSize + 15;
				double theHeight = h - 2 * theButtonY;

				// The value is inverted so 100 sits at the top. For example, h=300 and w=60 give
				// imageSize 30, theButtonY 45 and theHeight 210, so val 0 maps to y=255 and val
				// 100 to y=45.
				double theY = theButtonY + theHeight - (val / 100 * theHeight);
				double knobX = theX - 10;
				double knobY = theY - 10;

				g2d.setStroke(STROKE_40_BUTT);

				g2d.setColor(skinColors.colorSliderFront1);
				drawSliderButton(g2d, button_type, (int) (x + theX), (int) (y + theY), (int) (x + knobX), (int) (y + knobY));
			}

			// restore stroke:
			g2d.setStroke(STROKE_10_BUTT);

		} catch (Exception ex) {
		}
	}

	@Override
	public void drawSliderButton(Graphics2D g2d, int button_type, int xCenter, int yCenter, int xLeft, int yTop) {
		// Type 0 draws a round knob with a shadow. Any other type draws a 6 by 20 bar.
		if (button_type == 0) {
			Color cTransp = new Color(0, 0, 0, 0);
			radialGradient = new RadialGradientPaint(
					new Point2D.Double(xCenter, yCenter), 13.0f,
					new float[]{0.0f, 0.33f, 1f},
					new Color[]{Color.BLACK, Color.BLACK, cTransp});
			g2d.setPaint(radialGradient);
			g2d.fillOval(xCenter - 20, yCenter - 20, 40, 40);
			g2d.setColor(skinColors.colorSliderButton);
			g2d.fillOval(xLeft, yTop, 20, 20);
		} else {
			g2d.setColor(skinColors.colorSliderFront1);
			g2d.fillRect(xCenter - 3, yTop, 6, 20);
		}
	}

	@Override
	public void drawIndicator(Graphics2D g2d, int x, int y, int w, int h, int state, Color c) {

		double kX = x;
		double kY = y;
		double kW = w;
		double kH = h;

		// These are offsets inside the box. x and y are added only when drawing.
		kX = w * 0.1;
		kY = h * 0.125;
		kW = w * 0.8;
		kH = h * 0.8;

		double fo = 0.2;
		double ho = 0.5 * fo;
		double qo = 0.25 * fo;

		// Integer division comes first, so w=250 gives a 4 px line.
		float lineThickness = (w / 100) + 2;

		double halfLineThickness = lineThickness / 2.0f;
		CommonDrawFunctions cdf = this.cdf;
		g2d.setColor(CommonDrawFunctions.scaleColor(skinColors.colorInstrumentPanel1, 0.25));
		g2d.setStroke(new BasicStroke(lineThickness));
		g2d.drawOval((int) (kX - halfLineThickness) + x, (int) (kY - halfLineThickness) + y, (int) (kW + lineThickness), (int) (kH + lineThickness));
		g2d.setStroke(STROKE_10_SQUARE);

		GradientPaint gradient2 = new GradientPaint((int) kX, (int) kY, new Color(120, 120, 120), (int) (kX + kW), (int) kY, new Color(20, 20, 20), false);
		g2d.setPaint(gradient2);
		g2d.fillOval((int) kX + x, (int) kY + 1 + y, (int) kW + 1, (int) kH);

		int r = 0;
		int g = 0;
		int b = 0;
		if (state > 0) {
			// state > 0; scale color with state:
			double multiply = (95.0 + (state * 0.6)) / 255.0;
			if (multiply < 0.4) {
				multiply = 0.4;
			}
			r = (int) (c.getRed() * multiply);
			g = (int) (c.getGreen() * multiply);
			b = (int) (c.getBlue() * multiply);
		} else {
			// state <= 0; lighten color:
			r = c.getRed();
			g = c.getGreen();
			b = c.getBlue();
			// Adding 230 and clamping turns a non-positive state into a pale tint. State 0 is then
			// darkened again below, so red (255,0,0) ends as (65,40,40).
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

		if (state == 0) {
			r -= 190;
			g -= 190;
			b -= 190;
			if (r < 0) {
				r = 0;
			}
			if (g < 0) {
				g = 0;
			}
			if (b < 0) {
				b = 0;
			}
		}
		// c3 is the highlight at the gradient center, brighter when lit, and is clamped to 255.
		int r3 = r + 10;
		int g3 = g + 10;
		int b3 = b + 10;
		if (state > 0) {
			r3 += 70;
			g3 += 70;
			b3 += 70;
		}
		if (r3 > 255) {
			r3 = 255;
		}
		if (g3 > 255) {
			g3 = 255;
		}
		if (b3 > 255) {
			b3 = 255;
		}
		Color c1 = new Color(r, g, b);
		Color c2 = new Color((int) (r * 0.8), (int) (g * 0.8), (int) (b * 0.8));
		Color c3 = new Color(r3, g3, b3);
		Color c4 = new Color((int) (r * 0.9), (int) (g * 0.9), (int) (b * 0.9));
		g2d.setColor(c4);
		// The darker body is drawn lower than the lens so a rim shows below it.
		g2d.fillOval((int) kX + x, (int) (kY - qo * kH) + 1 + y, (int) kW + 1, (int) kH);
		Point2D center = new Point2D.Float((float) (kX + x + kW / 2) - 1f, (float) (kY + y - (ho * kH) + (kH / 2)) - 1f);
		float radius = (float) (kH / 2);
		// The highlight c3 fades into the body color c1 by 84%, and the rim c2 fills from 94%
		// outwards.
		float[] dist = {0.0f, 0.84f, 0.88f, 0.94f, 1.0f};
		Color[] colors = {c3, c1, c1, c2, c2};
		RadialGradientPaint p
				= new RadialGradientPaint(center, radius, dist, colors);
		g2d.setPaint(p);
		g2d.fillOval((int) kX + x, (int) (kY - (ho * kH)) + y, (int) kW + 1, (int) kH);
	}

   /**
    * Error
    */
   @Override
   public void drawCapi2Error(Graphics2D g2d, int w, int h, String sFont)
   {
      int yOffset = (int) (-0.05d * h);
      int[] xPoints = new int[] { (int) (w * 0.2), (int) (w * 0.8), (int) (w * 0.5) };
      // With w and h of 100 the triangle is (20,75), (80,75), (50,20), lifted by 5% of h.
      int[] yPoints = new int[] { (int) (h * 0.8) + yOffset, (int) (h * 0.8) + yOffset, (int) (h * 0.25) + yOffset };

      // Drawing the thick dark outline before the fill lets the fill cover its inner half, leaving
      // a halo outside. w of 100 gives a 6 px stroke.
      g2d.setStroke(new BasicStroke(4 + w / 40));
      g2d.setColor(new Color(40, 40, 40));
      g2d.drawPolygon(xPoints, yPoints, xPoints.length);

      g2d.setStroke(STROKE_20_SQUARE);
      g2d.setColor(skinColors.colorYellow);
      g2d.fillPolygon(xPoints, yPoints, xPoints.length);
      g2d.setStroke(new BasicStroke(0 + w / 40));
      g2d.setColor(Color.BLACK);
      g2d.drawPolygon(xPoints, yPoints, xPoints.length);

      g2d.setStroke(STROKE_20_SQUARE);
      String sToDraw = "!";
      Font font = new Font(sFont, Font.BOLD, (int) (h / 2.2d));
      g2d.setFont(font);
      FontMetrics metrics = g2d.getFontMetrics();
      int height = metrics.getHeight();
      int width = metrics.stringWidth(sToDraw);
      g2d.setColor(Color.BLACK);
      // The 0.39 factor of the font height places the baseline so the mark sits roughly
      // mid-triangle. width / 2 is integer division.
      g2d.drawString(sToDraw, (int) (w * 0.5 - width / 2), (int) (h * 0.5 + height * 0.39) + yOffset);
   }
   @Override
   public void drawValueError(Graphics2D g2d, int w, int h, boolean bShowRect, String sFont)
   {
      if (bShowRect)
      {
         g2d.setStroke(STROKE_20_SQUARE);
         g2d.setColor(skinColors.colorRed);
         g2d.drawRect(1, 1, w - 4, h - 4);
         g2d.setStroke(STROKE_20_SQUARE);
      }
      int defaultSize = 48;
      // The icon is fixed in the top-left corner: 48 px when both sides exceed 48, otherwise 8 px.
      // At 8 px the inner outline stroke is 0, the thinnest line, and the font is 3 pt.
      int errorSize = (w > defaultSize && h > defaultSize) ? defaultSize : 8;
      int yOffset = (int) (-0.05d * errorSize);
      int[] xPoints = new int[] { (int) (errorSize * 0.2), (int) (errorSize * 0.8), (int) (errorSize * 0.5) };
      int[] yPoints = new int[] { (int) (errorSize * 0.8) + yOffset, (int) (errorSize * 0.8) + yOffset, (int) (errorSize * 0.25) + yOffset };

      g2d.setStroke(new BasicStroke(4 + errorSize / 40));
      g2d.setColor(new Color(40, 40, 40));
      g2d.drawPolygon(xPoints, yPoints, xPoints.length);

      g2d.setStroke(STROKE_20_SQUARE);
      g2d.setColor(skinColors.colorYellow);
      g2d.fillPolygon(xPoints, yPoints, xPoints.length);
      g2d.setStroke(new BasicStroke(0 + errorSize / 40));
      g2d.setColor(Color.BLACK);
      g2d.drawPolygon(xPoints, yPoints, xPoints.length);

      g2d.setStroke(STROKE_20_SQUARE);
      String sToDraw = "!";
      Font font = new Font(sFont, Font.BOLD, (int) (errorSize / 2.2d));
      g2d.setFont(font);
      FontMetrics metrics = g2d.getFontMetrics();
      int height = metrics.getHeight();
      int width = metrics.stringWidth(sToDraw);
      g2d.setColor(Color.BLACK);
      g2d.drawString(sToDraw, (int) (errorSize * 0.5 - width / 2), (int) (errorSize * 0.5 + height * 0.39) + yOffset);
   }

   @Override
   public BufferedImage drawRadarOverlayType1(int w, int h, TextDrawManager tdm, boolean bIsBlackBackground)
   {
      BufferedImage biImage = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
      Graphics2D g2d = biImage.createGraphics();
      try
      {
         // add foreground
         int clockXY = (int) (w * 0.09);
         // Only w sizes the dial, so the rings are circles and a non-square image clips or leaves
         // space below.
         int clockWH = w - 2 * clockXY;

         g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
         g2d.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
         g2d.setColor(bIsBlackBackground ? Color.WHITE : skinColors.colorAnalogLines);
         // Vertical line from the top of the outer ring to the centre marks 0 degrees, which is
         // why the loop skips the tick at 0.
         g2d.drawLine(clockXY + clockWH / 2, clockXY, clockXY + clockWH / 2, clockXY + clockWH / 2);
         int ringXY = (int) (clockXY + clockWH * 0.1);
         int ringWH = w - 2 * ringXY;
         g2d.drawOval(ringXY, ringXY, ringWH, ringWH);
         ringXY = (int) (clockXY + clockWH * 0.2);
         ringWH = w - 2 * ringXY;
         g2d.drawOval(ringXY, ringXY, ringWH, ringWH);
         ringXY = (int) (clockXY + clockWH * 0.3);
         ringWH = w - 2 * ringXY;
         g2d.drawOval(ringXY, ringXY, ringWH, ringWH);
         ringXY = (int) (clockXY + clockWH * 0.4);
         ringWH = w - 2 * ringXY;
         g2d.drawOval(ringXY, ringXY, ringWH, ringWH);
         ringXY = clockXY;
         ringWH = w - 2 * ringXY;
         g2d.drawOval(ringXY, ringXY, ringWH, ringWH);
         int i = 0;
         int x1 = 0;
         int y1 = 0;
         int x2 = 0;
         int y2 = 0;
         int textHeight = 0;
         double cos = 0.0d;
         double sin = 0.0d;

         // Metrics come from the graphics' default font, not from tdm, and only set the label
         // height.
         FontMetrics metrics = g2d.getFontMetrics();
         textHeight = metrics.getHeight();
         // Twelve steps of 30 degrees. Subtracting 90 puts 0 at the top, and with y pointing down
         // the labels run clockwise.
         for (i = 0; i < 360; i += (360 / 12))
         {
            cos = Math.cos(Math.toRadians(i - 90));
            sin = Math.sin(Math.toRadians(i - 90));
            // 0>half way
            x1 = (int) ((clockXY + clockWH / 2) + (clockWH / 2.1) * cos);
            y1 = (int) ((clockXY + clockWH / 2) + (clockWH / 2.1) * sin);
            // 0>edge
            x2 = (int) ((clockXY + clockWH / 2) + (clockWH / 2) * cos);
            y2 = (int) ((clockXY + clockWH / 2) + (clockWH / 2) * sin);
            // 0>number
            int x4 = (int) ((clockXY + clockWH / 2) + (clockWH / 1.81) * cos);
            int y4 = (int) ((clockXY + clockWH / 2) + (clockWH / 1.87) * sin);

            if (i != 0)
            {
               // line
               g2d.drawLine(x1, y1, x2, y2);
            }

            tdm.setAlignment(TextDrawManager.ALIGNMENT_CENTER);
            tdm.setFormatter(TextDrawManager.FORMAT_NODECIMALS);
            tdm.drawNumberOnSpot(g2d, i, textHeight, x4, y4, 0.0d);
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
      return (biImage);
   }

   @Override
   public BufferedImage drawStaafBackgroundType1(int w, int h, int majorDivisions, BufferedImage iconLeft, BufferedImage iconRight, Color cOverride1, Color cOverride2)
   {
      BufferedImage biImage = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
      Graphics2D g2d = biImage.createGraphics();
      try
      {
         double borderFactor = 0.1d;
         double randFactor = 0.125d;

         drawDigitalBackground(g2d, w, h, borderFactor, randFactor);

         double dX = w * 0.175;
         double dY = h * 0.15;
         double dW = w - (dX * 2);
         double dH = h - (dY * 2);
         int iX = (int) dX;
         int iY = (int) dY;
         int iW = (int) dW;
         int iH = (int) dH;

         g2d.setColor(Color.BLACK);
         // The window is inset 17.5% horizontally and 15% vertically, then shifted 1 px up-left.
         // For 200 by 100 it is drawn at (34,14) with size 130 by 70.
         g2d.fillRect(iX - 1, iY - 1, iW, iH);
         g2d.setColor(CommonDrawFunctions.scaleColor(skinColors.colorInstrumentPanel1, -0.25));
         g2d.drawRect(iX - 1, iY - 1, iW, iH);
      }
      catch (Exception e)
      {
         e.printStackTrace();
      }
      finally
      {
         g2d.dispose();
      }
      return (biImage);
   }

   @Override
   public BufferedImage drawEcoModeBackgroundType1(int w, int h, double[][] barValues, double minValue, double maxValue, BufferedImage iconLeft, BufferedImage iconRight)
   {
      BufferedImage biImage = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
      Graphics2D g2d = biImage.createGraphics();
      try
      {
         // g2d is reassigned so the finally block disposes whatever object setRenderingHints
         // returned.
         g2d = CommonDrawFunctions.setRenderingHints(g2d);

         try
         {
            if (w > h)
            {
               int theY;
               int theWidth;
               int theButtonX;

               theY = (int) (h * 0.5);
               theWidth = (int) Math.max(8.0, h * 0.54);
               theButtonX = theWidth;

               theButtonX += 4;
               if (iconLeft != null)
               {
                  g2d.drawImage(KlokDataTypeFunctionKlok.resizeIntoChangeColor(iconLeft, theWidth, theWidth, 1.0, skinColors.colorSliderBack), null, 2 + (int) (theWidth * 0.175), theY - (int) (theWidth * 0.35));
               }
               if (iconRight != null)
               {
                  g2d.drawImage(KlokDataTypeFunctionKlok.resizeIntoChangeColor(iconRight, theWidth, theWidth, 1.0, skinColors.colorSliderBack), null, w - theWidth - 2, theY - (int) (theWidth * 0.35));
               }

               // Bar thickness is at least 5 px. h of 100 gives 10, spanning rows 45 to 55.
               double hl = 2.0 * Math.max(2.5, h * 0.05);

               int xDrawToLeft = theButtonX;
               int xDrawToRight = w - theButtonX;
               // Eight points chamfer each corner by 2 px. The bar sits theButtonX in from both
               // sides so it clears the icons.
               int[] xa = new int[] { xDrawToLeft, xDrawToLeft + 1, xDrawToRight - 1, xDrawToRight, xDrawToRight, xDrawToRight - 1, xDrawToLeft + 1, xDrawToLeft };
               int[] ya = new int[] { (int) (theY - 0.5 * hl + 2), (int) (theY - 0.5 * hl), (int) (theY - 0.5 * hl), (int) (theY - 0.5 * hl + 2), (int) (theY + 0.5 * hl - 2), (int) (theY + 0.5 * hl), (int) (theY + 0.5 * hl), (int) (theY + 0.5 * hl - 2) };
               g2d.setColor(skinColors.colorSliderBack);
               g2d.fillPolygon(xa, ya, xa.length);
            }
            else
            {
               int theX = (int) (w * 0.3);
               int theY0 = 20;
               int theY1 = h - 20;
               double hl = 5.0;
               float fGap = 4.0f;
               // An h of 40 makes both ends equal and skips the bar. An h of 39 puts theY1 one
               // above theY0, which this branch collapses onto a single row.
               if (theY1 != theY0)
               {
                  if (theY1 == (theY0 - 1))
                  {
                     theY0 = theY1;
                  }

                  g2d.setColor(skinColors.colorSliderBack);
                  int[] xa = new int[] { (int) (theX - 0.5 * hl + 2), (int) (theX - 0.5 * hl), (int) (theX - 0.5 * hl), (int) (theX - 0.5 * hl + 2), (int) (theX + 0.5 * hl - 2), (int) (theX + 0.5 * hl), (int) (theX + 0.5 * hl), (int) (theX + 0.5 * hl - 2) };
                  int[] ya = new int[] { theY1, theY1 - 1, theY0 + 1, theY0, theY0, theY0 + 1, theY1 - 1, theY1 };
                  g2d.fillPolygon(xa, ya, xa.length);
                  Composite c = g2d.getComposite();
                  // clear the gaps between the bar parts
                  g2d.setComposite(AlphaComposite.getInstance(AlphaComposite.CLEAR));
                  // Integer division before widening: h of 200 gives theY0 20, theY1 180 and step
                  // 53, so the two 4-pixel gaps start at rows 72 and 125 and cut the bar into
                  // three segments.
                  double step = ((theY1 - theY0)) / 3;
                  for (int i = 0; i < 3 - 1; i++)
                  {
                     g2d.fillRect(0, (int) (theY0 + (i + 1) * step - 0.2 * hl), w, (int) (fGap));
                  }
                  g2d.setComposite(c);
               }
            }
         }
         catch (Exception e)
         {
            e.printStackTrace();
         }
      }
      finally
      {
         g2d.dispose();
      }
      return (biImage);
   }

   @Override
   public void drawNeedleEcoMeter(Graphics2D g2d, int w, int h, Color c1, Color c2, double value, boolean bRender, boolean bAlternativeMethod)
   {
      // theY is bar center
      try
      {
         if (w > h)
         {
            int theY;
            int theWidth;
            int theButtonX;

            theY = (int) (h * 0.6);
            theWidth = (int) Math.max(8.0, h * 0.64);
            theButtonX = theWidth;

            theButtonX += 8;
            // Cursor size is clamped to 4..32 px. The two triangles stand hl/2 above and below
            // theY and point in toward the bar.
            double hl = Math.max(4.0, Math.min(32, h * 0.25));

            int xDrawToLeft = theButtonX;
            int xDrawToRight = w - 12;
            // value is a percentage of the track. With w 300 and h 50 the track runs from 40 to
            // 288, and 50 lands at 164. Values outside 0..100 fall off the track.
            double xDraw = (value / 100.0) * (xDrawToRight - xDrawToLeft) + xDrawToLeft;
            int[] xa = new int[] { (int) (xDraw - hl * 0.35), (int) (xDraw), (int) (xDraw + hl * 0.35) };
            int[] ya = new int[] { (int) (theY + 1.0 * hl), (int) (theY + 0.5 * hl), (int) (theY + 1.0 * hl) };

            int[] xb = new int[] { (int) (xDraw - hl * 0.35), (int) (xDraw), (int) (xDraw + hl * 0.35) };
            int[] yb = new int[] { (int) (theY - 1.0 * hl), (int) (theY - 0.5 * hl), (int) (theY - 1.0 * hl) };

            // Stroke and colour set here stay on the caller's g2d after return.
            g2d.setStroke(STROKE_10_BUTT);

            g2d.setColor(c1 == null ? skinColors.colorSliderBack : c1);
            g2d.fillPolygon(xa, ya, xa.length);
            g2d.fillPolygon(xb, yb, xb.length);
            g2d.setColor(c2 == null ? skinColors.colorAnalogLines : c2);
            g2d.drawPolygon(xa, ya, xa.length);
            g2d.drawPolygon(xb, yb, xb.length);

            g2d.drawLine((int) xDraw, (int) (theY - 0.5 * hl), (int) xDraw, (int) (theY + 0.5 * hl));
         }
         else
         {
            int theWidth;
            int theButtonY;

            theWidth = (int) Math.max(8.0, w * 0.64);
            theButtonY = h - theWidth - 2;
            double wl = Math.max(4.0, Math.min(32, w * 0.25));

            int yDrawToTop = (int) (0.08 * h);
            int yDrawToBot = theButtonY - 8;
            // The mapping is inverted because y grows downward: 0 sits at yDrawToBot and 100 at
            // yDrawToTop.
            double yDraw = (value / 100.0) * (yDrawToTop - yDrawToBot) + yDrawToBot;

            // left cursor
            int[] xa = new int[] { (int) (0.5 * w - 1.0 * wl), (int) (0.5 * w - 0.5 * wl), (int) (0.5 * w - 1.0 * wl) };
            int[] ya = new int[] { (int) (yDraw - wl * 0.35), (int) (yDraw), (int) (yDraw + wl * 0.35) };

            // right cursor
            int[] xb = new int[] { (int) (0.5 * w + 1.0 * wl), (int) (0.5 * w + 0.5 * wl), (int) (0.5 * w + 1.0 * wl) };
            int[] yb = new int[] { (int) (yDraw - wl * 0.4), (int) (yDraw), (int) (yDraw + wl * 0.4) };

            g2d.setStroke(STROKE_10_BUTT);

            g2d.setColor(c1 == null ? skinColors.colorSliderBack : c1);
            g2d.fillPolygon(xa, ya, xa.length);
            g2d.fillPolygon(xb, yb, xb.length);
            g2d.setColor(c2 == null ? skinColors.colorAnalogLines : c2);
            g2d.drawPolygon(xa, ya, xa.length);
            g2d.drawPolygon(xb, yb, xb.length);

            g2d.drawLine((int) (0.5 * w - 0.5 * wl), (int) (yDraw), (int) (0.5 * w + 0.5 * wl), (int) (yDraw));
         }
      }
      catch (Exception e)
      {
         // Errors are logged and swallowed, so a failed needle leaves the frame partly drawn.
         System.err.println("23 error @ KlokkenDrawFunctions: " + e.getMessage());
         e.printStackTrace();
      }
   }

   @Override
   public void drawGrafiekType1(Graphics2D g2d, int w, int h, int minorDivisions, int majorDivisions, double[] dataArray, int graphDurationSeconds, int MAXVALUES, double minValue, double maxValue, TextDrawManager tdm, int iFormatter)
   {
      double x1 = w * 0.13;
      double y1 = h * 0.22;
      double w1 = w * 0.58;
      double h1 = h * 0.53;
      double x1Diff = w1 / (MAXVALUES);
      // Pixels per value unit, for example 106 px over a 0..100 range gives 1.06. Equal minValue
      // and maxValue make this infinite.
      double y1Diff = h1 / (maxValue - minValue);

      String sAdd = "";
      double timeTot = 1.0;
      double timeDiv = 0.0;

      if(graphDurationSeconds >= 7200)
      {
         // Integer division drops the remainder, so 9000 seconds labels as 2h. The minute branch
         // does the same.
         timeTot = (graphDurationSeconds / 3600);
         timeDiv = timeTot / minorDivisions;
         sAdd = "h";
      }
      else if(graphDurationSeconds >= 120)
      {
         timeTot = (graphDurationSeconds / 60);
         timeDiv = timeTot / minorDivisions;
         sAdd = "m";
      }
      else
      {
         timeTot = graphDurationSeconds;
         // Integer division here throws ArithmeticException when minorDivisions is 0. The hour and
         // minute branches divide as doubles instead.
         timeDiv = graphDurationSeconds / minorDivisions;
         sAdd = "s";
      }
      int textHeightTime = (int)(0.4 * (w1 / minorDivisions));
      int textHeightValue = (int)(0.5 * (h1 / majorDivisions));

      tdm.setFormatter(TextDrawManager.FORMAT_NODECIMALS);
      tdm.setAlignment(TextDrawManager.ALIGNMENT_CENTER);

      for (int xLine = 0; xLine < (1 + minorDivisions); xLine++)
      {
         g2d.setColor(CommonDrawFunctions.scaleColor(skinColors.colorInstrumentPanel1, 0.25));
         double X = (w1 / minorDivisions);
         g2d.drawLine((int) (((X) * xLine) + x1), (int) (y1), (int) (((X) * xLine) + x1), (int) (y1 + h1));

         double offset33 = ((X) * xLine) + x1;
         tdm.setColor(skinColors.colorAnalogLines);
         // Labels count down from timeTot at the left to 0 at the right: 600 seconds with 5
         // divisions gives 10m, 8m, 6m, 4m, 2m, 0m.
         int i = (int)(timeTot - (xLine * timeDiv));
         tdm.drawTextOnSpot(g2d, i + sAdd, textHeightTime, (int)offset33, (int) (y1 + h1 + 1.25 * textHeightTime), 0.0d);
      }

      tdm.setFormatter(iFormatter);
      tdm.setAlignment(TextDrawManager.ALIGNMENT_LEFT);

      for(int yLine = 0; yLine <= majorDivisions; yLine++)
      {
         g2d.setColor(CommonDrawFunctions.scaleColor(skinColors.colorInstrumentPanel1, 0.25));
         double Y = (h1 / majorDivisions);
         g2d.drawLine((int) x1, (int) ((Y) * yLine + y1), (int) (x1 + w1), (int) ((Y) * yLine + y1));

         // The top grid line is labelled maxValue and the bottom one minValue.
         double d = maxValue - (((maxValue - minValue) / majorDivisions) * yLine);
         double offset44 = ((Y) * yLine) + y1;
         tdm.setColor(skinColors.colorAnalogLines);
         tdm.drawNumberOnSpot(g2d, d, textHeightValue, (int)(x1 * 1.1 + w1), (int)offset44, 0.0d);
      }

      // print the datapoints
      g2d.setColor(new Color(0, 255, 0));
      double prevValue = Double.NEGATIVE_INFINITY;
      for (int lus = 0; lus < MAXVALUES; lus++)
      {
         // The array is read from its end, so dataArray[MAXVALUES - 1] is plotted at the left
         // edge.
         double value = dataArray[MAXVALUES - lus - 1] - minValue;
         // A segment needs a previous point, so the first sample only seeds prevValue. A
         // NEGATIVE_INFINITY sample also suppresses the segment after it.
         if ((lus != 0) && (prevValue != Double.NEGATIVE_INFINITY))
         {
            int prevDrawValue = (int) (y1 + h1 - (prevValue * y1Diff));
            int drawValue = (int) (y1 + h1 - (value * y1Diff));
            g2d.drawLine((int) (x1 + x1Diff * (lus - 0)), prevDrawValue, (int) (x1 + x1Diff * (lus + 1)), drawValue);
         }
         prevValue = value;
      }
   }

   @Override
   public BufferedImage drawRudderBackground(int w, int h)
   {
      // The cast selects the String overload.
      return (drawAnalogBackgroundType1(w, h, (String)null));
   }

   @Override
   public BufferedImage drawAnalogBackgroundType1(int w, int h, String dataFunction)
   {
      return drawAnalogBackgroundType1(w, h, getActualRectangle(w, h), dataFunction);
   }

   @Override
   public BufferedImage drawAnalogBackgroundType1(int w, int h, Rectangle r, String dataFunction)
   {
      BufferedImage biImage = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
      Graphics2D g2d = biImage.createGraphics();
      try
      {
         g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
         g2d.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);

         // this is the width of the glass border - and the edge of this border
         int cbWidth1 = border;
         int cbWidth2 = edge;

         // The panel oval is inset 10% on each side. The glass plate sits border pixels inside it
         // with an edge of edge pixels.
         int clockX = (int) (w * 0.1);
         int clockY = (int) (h * 0.1);
         int clockWidth = w - 2 * clockX;
         int clockHeight = h - 2 * clockY;
         g2d.setColor(skinColors.colorInstrumentPanel1);
         g2d.fillOval(clockX, clockY, clockWidth, clockHeight);

         // draw glassplate based on the background color and the scaled panel colors
         Color colorInstrumentBackground1 = skinColors.colorInstrumentBackground1;
         drawGradientCircleType1(g2d, clockX + cbWidth1, clockY + cbWidth1, clockWidth - (2 * cbWidth1), clockHeight - (2 * cbWidth1), cbWidth2, colorInstrumentBackground1, CommonDrawFunctions.scaleColor(skinColors.colorInstrumentPanel1, -0.25), CommonDrawFunctions.scaleColor(skinColors.colorInstrumentPanel1, 0.25));
      }
      catch (Exception e)
      {
         e.printStackTrace();
      }
      finally
      {
         g2d.dispose();
      }
      return (biImage);
   }

   @Override
   public BufferedImage drawAnalogBackgroundType2(int w, int h, String dataFunction)
   {
      // Type2 produces the same image as Type1.
      return drawAnalogBackgroundType1(w, h, getActualRectangle(w, h), dataFunction);
   }

/*
 * original Radarscherm colors / style
 * 
 */

    /**
     * @see com.ralnemex.netwerk.service.navigatie.layers.datascherm.skin.SkinDrawFunctionsAbstract#drawAnalogBackgroundType2(int, int, java.awt.Rectangle, java.lang.String)
     */
    @Override
    public BufferedImage drawAnalogBackgroundType2(int w, int h, Rectangle r, String dataFunction)
    {
        // Draws the round instrument face: a filled oval with a 10% margin on each side, then a
        // gradient circle inside it. For w = 200 the oval starts at x = 20 and is 160 wide. Any
        // exception is printed, and the image is still returned, possibly only partly painted.
        BufferedImage biImage = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);

        Graphics2D g2d = biImage.createGraphics();
        try
        {
            g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
            g2d.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);

            int cbWidth1 = border;
            int cbWidth2 = edge;

            int clockX = (int) (w * 0.10);
            int clockY = (int) (h * 0.10);
            int clockWidth = w - 2 * clockX;
            int clockHeight = h - 2 * clockY;

            g2d.setColor(skinColors.colorInstrumentPanel1);
            g2d.fillOval(clockX, clockY, clockWidth, clockHeight);
                        
            Color colorInstrumentBackground1 = skinColors.colorInstrumentBackground1; 
            // The edge and center colors are the panel color scaled by -0.25 and +0.25, so the
            // gradient runs between two shades of the panel color.
            Color colorEdge = cdf.scaleColor(skinColors.colorInstrumentPanel1, -0.25);
                        
            Color colorCenter = cdf.scaleColor(skinColors.colorInstrumentPanel1, 0.25); 
            // The gradient circle sits cbWidth1 inside the oval on every side, so the filled oval
            // shows as a ring of that width around it.
            drawGradientCircleType1(g2d, clockX + cbWidth1, clockY + cbWidth1, clockWidth - 2 * cbWidth1, clockHeight - 2 * cbWidth1, cbWidth2, colorInstrumentBackground1, colorEdge, colorCenter);
        }
        catch (Exception e)
        {

            e.printStackTrace();
        }
        finally
        {
            // Disposing here frees the graphics context on every path. The return in this finally
            // block also discards any throwable that the catch above does not take.
            g2d.dispose();
            return biImage;
        }
    }

    /**
     * @see com.ralnemex.netwerk.service.navigatie.layers.datascherm.skin.SkinDrawFunctionsAbstract#drawRadarBackground(int, int, boolean)
     */
    @Override
    public BufferedImage drawRadarBackground(int w, int h, boolean bDrawBlackBackground)
    {
        // A new ARGB image starts fully transparent, so this background paints nothing.
        return new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
    }

    /**
     * Fills a vertical bar that grows upward from endHeight in proportion to value. The value is
     * clamped to minValue..maxValue first, so the bar never leaves its track. If minValue equals
     * maxValue, the division yields NaN or infinity rather than an exception.
     */
    @Override
    public void drawNeedleStaaf(Graphics2D g2d, double w, double h, Color c, double value, double minValue, double maxValue, boolean bRender)
    {
        try
        {
            // gauge is shown centered in total image

            double clockX = (double) (int) (w * 0.14);
            double clockY = (double) (int) (h * 0.09);
            double clockWidth = (int) (w - 2.0 * clockX);
            double clockHeight = (int) (h - 2.0 * clockY);

            if (value < minValue)
            {
                value = minValue;
            }
            else if (value > maxValue)
            {
                value = maxValue;
            }

            // The track spans the middle 75% of the gauge height. For h = 200, clockY is 18 and
            // clockHeight is 164, which gives startHeight 38.5 and endHeight 161.5.
            double startHeight = clockHeight * 0.125 + clockY;
            double endHeight = clockHeight * 0.875 + clockY;

            double x1 = clockWidth * 0.1 + clockX;
            double x2 = clockWidth * 0.5 + clockX;

            double diffHeight = endHeight - startHeight;
            double diffValue = maxValue - minValue;

            // valueH is the filled height in pixels. For a range of 0..100, a value of 25 on a 123
            // pixel track gives 30.75.
            double valueH = (value - minValue) * diffHeight / diffValue;

            // The cyclic gradient repeats every 0.3 * w from x1, shading from the color scaled by
            // -0.25 to the given color.
            gradient = new GradientPaint((int) x1, (int) (h / 2.0), cdf.scaleColor(c, -0.25), (int) (x1 + w * 0.3), (int) (h / 2.0), c, true);
            g2d.setPaint(gradient);

            // The top edge is pushed down by the unfilled part, and the height reduces to valueH.
            // The extra pixel on width and height covers the truncation to int.
            g2d.fillRect(
                    (int) x1,
                    (int) (startHeight + (diffHeight - valueH)),
                    (int) (x2 - x1) + 1,
                    (int) (diffHeight - (diffHeight - valueH)) + 1);

        }
        catch (Exception e)
        {
            System.err.println("23 error @ KlokkenDrawFunctions: " + e.getMessage());
            e.printStackTrace();
        }

    }

    /**
     * Draws two block bars, port on the left in red and starboard on the right in green, with a
     * percentage readout under each. Modes 17 and 18 repaint a single bar. Mode 52 repaints the
     * empty scale with its marks. Only mode 0 also draws the numeric readouts.
     */
    @Override
    public void drawDigitalTrimTabValue(Graphics2D g2d, int drawMode, TextDrawManager tdm, int w, int h, double valuePort, double valueStbd, double minValue, double maxValue)
    {
        // gauge is shown centered in total image
        // drawmode 0  = paint full
        // drawmode 52 = repaint background
        // drawmode 17 = repaint bar 1
        // drawmode 18 = repaint bar 2

        double xDisplay = w * 0.07;
        double yDisplay = h * 0.2;
        double wDisplay = w - xDisplay * 2.0;
        double hDisplay = h - yDisplay * 2.0;

        if (drawMode == KlokDataType.DRAWMODE_BACKGROUND_2) // repaint background
        {
            // With both values at minValue, every block gets the blank color when minValue is 0 or
            // below.
            valuePort = minValue;
            valueStbd = minValue;
        }
        else
        {
            if (drawMode == KlokDataType.DRAWMODE_TRIMTAB_PORT) // repaint left bar only
            {
                // In mode 17 the port bar is painted as if at maxValue. The starboard bar is not
                // drawn in this mode.
                valuePort = maxValue;
            }
            else
            {
                // The value is clamped to minValue..maxValue, but the block count below still
                // treats it as a percentage of 100.
                valuePort = Math.min(maxValue, Math.max(minValue, valuePort));
            }

            if (drawMode == KlokDataType.DRAWMODE_TRIMTAB_STBD) // repaint right bar only
            {
                valueStbd = maxValue;
            }
            else
            {
                valueStbd = Math.min(maxValue, Math.max(minValue, valueStbd));
            }
        }

        double wBar = 0.3 * wDisplay;
        double xBar1 = xDisplay + 0.05 * wDisplay;
        double xBar2 = xDisplay + 0.65 * wDisplay;
        double hBar = 0.75 * hDisplay;
        double yBar = yDisplay + 0.048 * hDisplay;
        double wDigit = 0.5 * wDisplay;
        double xDigit1 = xDisplay + 0.0 * wDisplay;
        double xDigit2 = xDisplay + 0.5 * wDisplay;
        double hDigit = 0.15 * hDisplay;
        double yDigit = yDisplay + 0.82 * hDisplay;

        double x1line1 = xDisplay + 0.36 * wDisplay;
        double x2line1 = xDisplay + 0.4 * wDisplay;
        double x1line2 = xDisplay + 0.6 * wDisplay;
        double x2line2 = xDisplay + 0.64 * wDisplay;

        double arcw = (hBar / 32.0);

        double maxNrBlocks = 20; // blocks for display
        // The block count assumes a 0..100 scale, whatever minValue and maxValue are. For example,
        // 37 gives 7.4, so blocks 0 to 7 (eight blocks) are lit, because i < 7.4 holds for i = 7.
        // Lit blocks start at the top row, i = 0.
        double nrBlocks1 = valuePort / 100.0 * maxNrBlocks;
        double nrBlocks2 = valueStbd / 100.0 * maxNrBlocks;

        int textHeight = (int) (hBar / 10.0);
        float lineWidth = Math.max(1.0f, (float) (hBar / 100.0));

        // For hBar 150 this is 7.5 + 0.005, which rounds to 8. Twenty blocks then take 160 pixels
        // and can run past hBar.
        int blockHeight = (int) Math.round(hBar / maxNrBlocks + 0.005);

        int gapHeight1 = 0;
        int gapHeight2 = 0;
        // Gaps grow with the image height and are zero below 128. gapHeight1 moves each block down
        // and gapHeight2 shortens it. At h = 300 (gaps 1 and 2), a block of 8 rows is painted on
        // rows 1 to 6, leaving one empty row at the top and one at the bottom.
        if (h >= 320)
        {
            gapHeight1 = 2;
            gapHeight2 = 2;
        }
        else if (h >= 256)
        {
            gapHeight1 = 1;
            gapHeight2 = 2;
        }
        else if (h >= 192)
        {
            gapHeight1 = 1;
            gapHeight2 = 1;
        }
        else if (h >= 128)
        {
            gapHeight1 = 0;
            gapHeight2 = 1;
        }

        Color blankBars = cdf.scaleColor(skinColors.colorInstrumentBackground1, -0.25);

        // factor is lowered before use, so it runs from 0.399 at i = 0 down to about 0 at i = 19.
        // The inset is therefore about 0.4 * wBar on the top block and near zero on the bottom
        // one, which tapers the bars.
        double factor = 0.42;
        for (int i = 0; i < maxNrBlocks; i++)
        {
            factor -= 0.021;
            int widthOffset = (int) ((1.0 - (double) i / maxNrBlocks) * factor * wBar);
            if (i < nrBlocks1)
            {
                g2d.setColor(skinColors.colorRed);
            }
            else
            {
                g2d.setColor(blankBars);
            }
            if (drawMode != KlokDataType.DRAWMODE_TRIMTAB_STBD) // not repaint right bar only
            {
                // The port bar is shifted right by the inset, so its right edge stays fixed. The
                // starboard bar keeps its left edge fixed instead.
                g2d.fillRoundRect((int) (xBar1 + widthOffset), (int) (yBar + i * blockHeight + gapHeight1), (int) (wBar - widthOffset), blockHeight - gapHeight2, (int) arcw, (int) arcw);
            }

            if (i < nrBlocks2)
            {
                g2d.setColor(skinColors.colorGreen);
            }
            else
            {
                g2d.setColor(blankBars);
            }
            if (drawMode != KlokDataType.DRAWMODE_TRIMTAB_PORT) // not repaint left bar only
            {
                g2d.fillRoundRect((int) xBar2, (int) (yBar + i * blockHeight + gapHeight1), (int) (wBar - widthOffset), blockHeight - gapHeight2, (int) arcw, (int) arcw);
            }

            // Marks sit on blocks 1, 10 and 19 and are drawn only in modes 0 and 52. maxNrBlocks
            // is a double, so i is compared with 10.0 and 19.0.
            if ((drawMode == KlokDataType.DRAWMODE_NORMAL || drawMode == KlokDataType.DRAWMODE_BACKGROUND_2) && (i == 1 || i == maxNrBlocks / 2.0 || i == maxNrBlocks - 1))
            {
                // scale marks with 0%, 50% and 100% labels

                g2d.setColor(skinColors.colorAnalogLines);
                g2d.setStroke(new BasicStroke(lineWidth));
                g2d.drawLine((int) (x1line1), (int) (yBar + i * blockHeight), (int) (x2line1), (int) (yBar + i * blockHeight));
                g2d.drawLine((int) (x1line2), (int) (yBar + i * blockHeight), (int) (x2line2), (int) (yBar + i * blockHeight));
                // Restores the shared square stroke after the mark stroke.
                g2d.setStroke(STROKE_20_SQUARE);

                tdm.setColor(skinColors.colorDigitText);
                tdm.setAlignment(TextDrawManager.ALIGNMENT_CENTER);
                String txt = "";
                if (i == 1)
                {
                    txt = "0%";
                }
                else if (i == maxNrBlocks - 1)
                {
                    txt = "100%";
                }
                else
                {
                    txt = "50%";
                }
                // Labels are placed at the horizontal center of the display, between the two bars
                // and their mark lines.
                tdm.drawTextOnlyAscentOnSpot(g2d, txt, textHeight, (int) (xDisplay + 0.5 * wDisplay), (int) (yBar + i * blockHeight), 0.0);

            }

        }

        if (drawMode == KlokDataType.DRAWMODE_NORMAL) // paint full
        {

            tdm.setColor(skinColors.colorDigitText);
            tdm.setAlignment(TextDrawManager.ALIGNMENT_CENTER);
            tdm.setFormatter(TextDrawManager.FORMAT_NODECIMALS);

            // The readouts show the clamped values, using formatter 0 selected just above.
            tdm.drawTextAscentOnly(g2d, tdm.number2Text(valuePort) + "%", (int) xDigit1, (int) (yDigit), (int) wDigit, (int) hDigit);
            tdm.drawTextAscentOnly(g2d, tdm.number2Text(valueStbd) + "%", (int) xDigit2, (int) (yDigit), (int) wDigit, (int) hDigit);

        }

    }

    /**
     * Paints the base line, the vertical scale line and the scale values on a transparent image.
     * Any exception is printed, and the possibly partial image is still returned.
     */
    @Override
    public BufferedImage drawStaafOverlayType1(int w, int h, double minValue, double maxValue, int majorDivisions, TextDrawManager tdm, int iFormatter)
    {
        // paint base lines and scale values on a transparent image
        BufferedImage biImage = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);

        Graphics2D g2d = biImage.createGraphics();
        try
        {
            // Ranges reaching 100 or more select formatter 0 on tdm.
            if (maxValue >= 100)
            {
                tdm.setFormatter(TextDrawManager.FORMAT_NODECIMALS);
            }

            // gauge is shown centered in total image

            double startHeight = (double) h * 0.125;
            double endHeight = (double) h - startHeight;

            double x1 = w * 0.1;
            double x2 = w * 0.5;

            g2d.setColor(skinColors.colorAnalogLines);
            // Line thickness is h / 80 truncated to a whole number. h = 240 gives 3, and any h
            // below 80 gives 0, the thinnest line BasicStroke draws.
            double majorThickness = (int) ((double) h / 80);
            g2d.setStroke(new BasicStroke((int) majorThickness));
            g2d.drawLine((int) x1, (int) endHeight, (int) x2, (int) endHeight);
            g2d.drawLine((int) x2, (int) startHeight, (int) x2, (int) endHeight);

            // The square stroke is restored before the scale lines are drawn into their own image.
            g2d.setStroke(STROKE_20_SQUARE);
            BufferedImage staaflinesvalues = this.drawStaafLinesAndValues(
                    w,
                    h,
                    tdm,
                    iFormatter,
                    h * 0.08,
                    startHeight,
                    endHeight,
                    minValue,
                    maxValue,
                    majorDivisions,
                    h / 20,
                    majorThickness,
                    Color.WHITE);
            g2d.drawImage(staaflinesvalues, 0, 0, null);
            staaflinesvalues.flush();
        }
        catch (Exception e)
        {

            e.printStackTrace();
        }
        finally
        {
            g2d.dispose();
            return biImage;
        }
    }

    /**
     * Paints the rudder scale inside a 15% margin: optional colored arc bars, then tick lines with
     * values, then a ship outline. Any exception is printed, and the possibly partial image is
     * still returned.
     */
    @Override
    public BufferedImage drawRudderOverlay(
            TextDrawManager tdm,
            double w,
            double h,
            double minValue,
            double maxValue,
            int minorDivisions,
            int majorDivisions,
            double startAngle,
            double endAngle,
            double[][] barValues,
            String sFont,
            NumberFormat format)
    {

        // paint ANALOG LINES and VALUES and SHIP OUTLINE over bars

        BufferedImage biImage = new BufferedImage((int) w, (int) h, BufferedImage.TYPE_INT_ARGB);

        Graphics2D g2d = biImage.createGraphics();
        try
        {
            // Ranges reaching 100 or more always use a formatter with no decimals, replacing the
            // one passed in.
            if (maxValue >= 100)
            {
                // steeds zonder decimalen
                format = YCFormatter.getInstance().getFormatterDecimals(0);
            }

            int x = (int) (w * 0.15);
            int y = (int) (h * 0.15);
            // From here w and h hold the inner size, and bar thickness and tick sizes scale from
            // it. For example, w = 200 gives x = 30 and an inner width of 140.
            w = (int) (w - 2 * x);
            h = (int) (h - 2 * y);

            // Keeps the sweep positive when the scale crosses 0 degrees: start 300 and end 60
            // become end 420, a 120 degree sweep. Equal angles give a full 360 degree sweep.
            if (endAngle <= startAngle)
            {
                endAngle += 360;
            }
            double diffAngle = endAngle - startAngle;
            double diffValue = maxValue - minValue;

            // paint also analog bars if necessary
            if (barValues != null && barValues.length > 0)
            {
                // Each row holds a start value and an end value. A row whose end value is exactly
                // 0 becomes a zero degree arc, even when 0 lies inside the range. The width of
                // aDeg follows row 0 only, and every row needs at least two entries.
                double[][] aDeg = new double[barValues.length][barValues[0].length];
                for (int i = 0; i < barValues.length; i++)
                {
                    if (barValues[i][1] == 0)
                    {
                        aDeg[i][0] = 0;
                        aDeg[i][1] = 0;
                    }
                    else
                    {
                        aDeg[i][0] = (barValues[i][0] - minValue) * diffAngle / diffValue + startAngle;
                        // aDeg[i][1] is an angular extent, not an end angle. With a range of
                        // 0..100 over 0..270 degrees, each unit is 2.7 degrees, so a bar from 20
                        // to 50 starts at 54 and extends 81 degrees.
                        aDeg[i][1] = (barValues[i][1] - minValue) * diffAngle / diffValue + startAngle - aDeg[i][0];
                    }
                }

                // PAINT BAR(S)
                Color[] aColors =
                {
                    skinColors.colorRed, skinColors.colorYellow, skinColors.colorGreen,
                    skinColors.colorYellow, skinColors.colorRed
                };
                float thickness = (float) (w / 20.0);

                BufferedImage bars = drawAnalogBarsType1(null, w, h, thickness, aDeg, aColors, skinColors.colorInstrumentBackground1);
                g2d.drawImage(bars, x, y, null);
                bars.flush();

            }

            BufferedImage analog = this.drawAnalogRudderLinesAndValues(
                    g2d,
                    w,
                    h,
                    sFont,
                    format,
                    h * 0.08,
                    startAngle,
                    endAngle,
                    minValue,
                    maxValue,
                    minorDivisions,
                    majorDivisions,
                    w / 20.0,
                    w / 120.0,
                    w / 15.0,
                    w / 60.0,
                    skinColors.colorAnalogLines);
            
            g2d.drawImage(analog, x, y, null);
            analog.flush();

            // The outline is drawn last, so it stays on top of the bars and the scale.
            BufferedImage outline = this.drawShipOutline((int) w, (int) h);
            g2d.drawImage(outline, x, y, null);
            outline.flush();

        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        finally
        {
            g2d.dispose();
            return biImage;
        }
    }

    /**
     * Uses the same layout as the rudder overlay without the outline: a 15% margin, bars neww / 20
     * thick, then lines and values. Tick sizes here scale from the full w, not from neww.
     */
    @Override
    public BufferedImage drawAnalogOverlayType1(
            TextDrawManager tdm,
            double w,
            double h,
            double minValue,
            double maxValue,
            int minorDivisions,
            int majorDivisions,
            double startAngle,
            double endAngle,
            double[][] barValues,
            NumberFormat format,
            boolean isAbs)
    {
        // paint ANALOG LINES and VALUES over bars
        BufferedImage biImage = new BufferedImage((int) w, (int) h, BufferedImage.TYPE_INT_ARGB);

        Graphics2D g2d = biImage.createGraphics();
        try
        {
            if (maxValue >= 100)
            {
                // steeds zonder decimalen
                format = YCFormatter.getInstance().getFormatterDecimals(0);
            }

            // The margins are whole pixels, so the (int) casts in drawImage lose nothing.
            double newx = (int) (w * 0.15);
            double newy = (int) (h * 0.15);
            double neww = w - 2.0 * newx;
            double newh = h - 2.0 * newy;

            if (endAngle <= startAngle)
            {
                endAngle += 360;
            }
            double diffAngle = endAngle - startAngle;
            double diffValue = maxValue - minValue;

            // paint also analog bars if necessary
            if (barValues != null && barValues.length > 0)
            {
                double[][] aDeg = new double[barValues.length][barValues[0].length];
                for (int i = 0; i < barValues.length; i++)
                {
                    if (barValues[i][1] == 0)
                    {
                        aDeg[i][0] = 0;
                        aDeg[i][1] = 0;
                    }
                    else
                    {
                        aDeg[i][0] = (barValues[i][0] - minValue) * diffAngle / diffValue + startAngle;
                        aDeg[i][1] = (barValues[i][1] - minValue) * diffAngle / diffValue + startAngle - aDeg[i][0];
                    }
                }

                // PAINT BAR(S)
                Color[] aColors =
                {
                    skinColors.colorRed, skinColors.colorYellow, skinColors.colorGreen,
                    skinColors.colorYellow, skinColors.colorRed
                };
                float thickness = (float) (neww / 20.0);

                BufferedImage bars = drawAnalogBarsType1(null, neww, newh, thickness, aDeg, aColors, skinColors.colorInstrumentBackground1);
                g2d.drawImage(bars, (int) newx, (int) newy, null);
                bars.flush();

            }

            BufferedImage analog = this.drawAnalogLinesAndValues(
                    g2d,
                    tdm,
                    neww,
                    newh,
                    format,
                    isAbs,
                    startAngle,
                    endAngle,
                    minValue,
                    maxValue,
                    minorDivisions,
                    majorDivisions,
                    w / 20.0,
                    w / 120.0,
                    w / 15.0,
                    w / 60.0
            );
            g2d.drawImage(analog, (int) newx, (int) newy, null);
            analog.flush();

        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        finally
        {
            g2d.dispose();
            return biImage;
        }
    }

    /**
     * Same as drawAnalogOverlayType1, except that it uses drawAnalogBarsType2 and always passes
     * isAbs as false.
     */
    @Override
    public BufferedImage drawAnalogOverlayType2(
            TextDrawManager tdm,
            double w,
            double h,
            double minValue,
            double maxValue,
            int minorDivisions,
            int majorDivisions,
            double startAngle,
            double endAngle,
            double[][] barValues,
            NumberFormat format)
    {
        // paint ANALOG LINES and VALUES over bars
        BufferedImage biImage = new BufferedImage((int) w, (int) h, BufferedImage.TYPE_INT_ARGB);

        Graphics2D g2d = biImage.createGraphics();
        try
        {
            if (maxValue >= 100)
            {
                // steeds zonder decimalen
                format = YCFormatter.getInstance().getFormatterDecimals(0);
            }

            double newx = (int) (w * 0.15);
            double newy = (int) (h * 0.15);
            double neww = w - 2.0 * newx;
            double newh = h - 2.0 * newy;

            if (endAngle <= startAngle)
            {
                endAngle += 360;
            }
            double diffAngle = endAngle - startAngle;
            double diffValue = maxValue - minValue;

            // paint also analog bars if necessary
            if (barValues != null && barValues.length > 0)
            {
                double[][] aDeg = new double[barValues.length][barValues[0].length];
                for (int i = 0; i < barValues.length; i++)
                {
                    if (barValues[i][1] == 0)
                    {
                        aDeg[i][0] = 0;
                        aDeg[i][1] = 0;
                    }
                    else
                    {
                        aDeg[i][0] = (barValues[i][0] - minValue) * diffAngle / diffValue + startAngle;
                        aDeg[i][1] = (barValues[i][1] - minValue) * diffAngle / diffValue + startAngle - aDeg[i][0];
                    }
                }

                // PAINT BAR(S)
                Color[] aColors =
                {
                    skinColors.colorRed, skinColors.colorYellow, skinColors.colorGreen,
                    skinColors.colorYellow, skinColors.colorRed
                };
                float thickness = (float) (neww / 20.0);

                BufferedImage bars = drawAnalogBarsType2(null, neww, newh, thickness, aDeg, aColors, skinColors.colorInstrumentBackground1);
                g2d.drawImage(bars, (int) newx, (int) newy, null);
                bars.flush();
            }

            BufferedImage analog = this.drawAnalogLinesAndValues(
                    g2d,
                    tdm,
                    neww,
                    newh,
                    format,
                    false,
                    startAngle,
                    endAngle,
                    minValue,
                    maxValue,
                    minorDivisions,
                    majorDivisions,
                    w / 20.0,
                    w / 120.0,
                    w / 15.0,
                    w / 60.0
            );
            g2d.drawImage(analog, (int) newx, (int) newy, null);
            analog.flush();

        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        finally
        {
            g2d.dispose();
            return biImage;
        }
    }

    /**
     * Like drawAnalogOverlayType1, but the inset follows offset, border and edge plus 1.2% of the
     * smaller side. The bars are twice as thick (neww / 10), and drawAnalogLinesAndValues3 draws
     * the scale.
     */
    @Override
    public BufferedImage drawAnalogOverlayType3(
            TextDrawManager tdm, double w, double h, double minValue, double maxValue, int minorDivisions, int majorDivisions, double startAngle, double endAngle, double[][] barValues, NumberFormat format, boolean isAbs)
    {
        // paint ANALOG LINES and VALUES over bars

        BufferedImage biImage = new BufferedImage((int) w, (int) h, BufferedImage.TYPE_INT_ARGB);

        Graphics2D g2d = biImage.createGraphics();
        try
        {
            if (maxValue >= 100)
            {
                // steeds zonder decimalen
                format = YCFormatter.getInstance().getFormatterDecimals(0);
            }

            double size = Math.min(w, h);
            // For example, offset 4, border 6, edge 3 and a 250 pixel side give 4 + 6 + 6 + 3 = 19
            // pixels. The inset is not truncated, so drawImage places the parts at (int) newx.
            double totalOffset = (double) offset + (double) border + 2.0 * (double) edge + 0.012 * size;

            double newx = totalOffset; // used for correct align analog bars and gradient circle 
            double newy = totalOffset;
            double neww = w - 2.0 * newx;
            double newh = h - 2.0 * newy;

            if (endAngle <= startAngle)
            {
                endAngle += 360;
            }
            double diffAngle = endAngle - startAngle;
            double diffValue = maxValue - minValue;

            // paint also analog bars if necessary
            if (barValues != null && barValues.length > 0)
            {
                double[][] aDeg = new double[barValues.length][barValues[0].length];
                for (int i = 0; i < barValues.length; i++)
                {
                    if (barValues[i][1] == 0)
                    {
                        aDeg[i][0] = 0;
                        aDeg[i][1] = 0;
                    }
                    else
                    {
                        aDeg[i][0] = (barValues[i][0] - minValue) * diffAngle / diffValue + startAngle;
                        aDeg[i][1] = (barValues[i][1] - minValue) * diffAngle / diffValue + startAngle - aDeg[i][0];
                    }
                }

                // PAINT BAR(S)
                Color[] aColors =
                {
                    skinColors.colorRed, skinColors.colorYellow, skinColors.colorGreen,
                    skinColors.colorYellow, skinColors.colorRed
                };
                float thickness = (float) (neww / 10.0);

                BufferedImage bars = drawAnalogBarsType1(null, neww, newh, thickness, aDeg, aColors, skinColors.colorInstrumentBackground1);
                g2d.drawImage(bars, (int) newx, (int) newy, null);
                bars.flush();

            }

            BufferedImage analog = this.drawAnalogLinesAndValues3(
                    g2d,
                    tdm,
                    neww,
                    newh,
                    format,
                    isAbs,
                    startAngle,
                    endAngle,
                    minValue,
                    maxValue,
                    minorDivisions,
                    majorDivisions,
                    w / 20.0,
                    w / 120.0,
                    w / 15.0,
                    w / 60.0
            );

            g2d.drawImage(analog, (int) newx, (int) newy, null);
            analog.flush();

        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        finally
        {
            g2d.dispose();
            return biImage;
        }
    }


  @Override
  public BufferedImage drawAnalogRelWindDirOverlayType1(TextDrawManager tdm, double w, double h, String sFont,
      NumberFormat nf) {
    // TYPE_INT_ARGB starts fully transparent, so only drawn parts cover what lies below when the
    // image is composited. A width or height under 1 makes this constructor throw before the try.
    BufferedImage biImage = new BufferedImage((int) w, (int) h, BufferedImage.TYPE_INT_ARGB);

    final Graphics2D g2d = biImage.createGraphics();

    try {
      // 15% marge rondom
      double newx = w * 0.15;
      double newy = h * 0.15;
      double neww = w - newx * 2.0;
      double newh = h - newy * 2.0;

      // antialiasing aan
      g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
      g2d.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);

      // rode en groene sector voor bakboord en stuurboord
      int[][] aDeg = {{110, 40}, {30, 40}};
      Color[] aColor = {Color.red, Color.green};
      float thickness = (float) neww / 20.0f;

      // The bars go first because their centre oval paints over the pie interior. Ticks, labels
      // and the outline are layered on top in that order.
      BufferedImage bars = drawAnalogBarsRelWindDir(g2d, neww, newh, thickness, aDeg, aColor,
          skinColors.colorInstrumentBackground1);
      g2d.drawImage(bars, (int) newx, (int) newy, null);
      bars.flush();

      BufferedImage lines2 = drawAnalogLinesType1(neww, newh, neww / 20.0, neww / 120.0, 0.0, 360.0, 36.0,
          skinColors.colorAnalogLines);
      g2d.drawImage(lines2, (int) newx, (int) newy, null);
      lines2.flush();

      BufferedImage lines1 = drawAnalogLinesType1(neww, newh, neww / 15.0, neww / 60.0, 0.0, 360.0, 12.0,
          skinColors.colorAnalogLines);
      g2d.drawImage(lines1, (int) newx, (int) newy, null);
      lines1.flush();

      BufferedImage values = drawAnalogValuesWind(neww, newh, newh * 0.08, sFont, nf);
      g2d.drawImage(values, (int) newx, (int) newy, null);
      values.flush();

      // At 85% size the outline is centred by offsetting (1 - 0.85) / 2 = 0.075 of the inner size.
      BufferedImage outline = drawShipOutline((int) (neww * 0.85), (int) (newh * 0.85));
      g2d.drawImage(outline, (int) (newx + neww * 0.075), (int) (newy + newh * 0.075), null);
      outline.flush();

      bars.flush();
      lines1.flush();
      lines2.flush();
      values.flush();
    } catch (Exception e) {
      e.printStackTrace();
    } catch (Throwable t) {
    } finally {
      // The graphics is released even after a failure, and the partly drawn image is still
      // returned.
      g2d.dispose();
    }

    return biImage;
  }

  @Override
  public BufferedImage drawAnalogLinesType1(double w, double h, double length, double thickness, double startAngle,
      double endAngle, double divisions, Color lineColor) {

    BufferedImage biImage = new BufferedImage((int) w, (int) h, BufferedImage.TYPE_INT_ARGB);

    final Graphics2D g2d = biImage.createGraphics();

    try {
      // antialiasing aan
      g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
      g2d.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);

      // An end at or before the start wraps by 360, so equal angles mean one full circle.
      if (endAngle <= startAngle) {
        endAngle += 360;
      }
      double degSteps = (endAngle - startAngle) / divisions; // verdelen over aantal lijnen

      double halfThickness = (thickness / 2.0);

      g2d.setColor(lineColor);

      // Each tick runs from radius half-size minus length to half-size, both pulled inward by half
      // the stroke so the line end stays inside the image. For example, w 200, length 10 and
      // thickness 2 give 91 to 99. X and Y radii differ when the image is not square.
      double startFromCenterX = w / 2.0 - length + halfThickness; // vanaf midden
      double startFromCenterY = h / 2.0 - length + halfThickness; // vanaf midden
      double endFromCenterX = w / 2.0 - halfThickness; // vanaf midden
      double endFromCenterY = h / 2.0 - halfThickness; // vanaf midden
      double centerX = w / 2.0;
      double centerY = h / 2.0;
      double deg;

      // The width is truncated to whole pixels, so a thickness below 1 becomes a zero-width
      // stroke, which Java2D draws as its thinnest line.
      g2d.setStroke(new BasicStroke((int) thickness));

      // Angles grow clockwise on screen because the y axis points down. 0 degrees is 3 o'clock. A
      // full 360 degree span can draw its first and last tick on the same spot.
      for (deg = startAngle; deg <= endAngle; deg += degSteps) {
        // draw line
        double rad = Math.toRadians(deg);
        double xOffset = Math.cos(rad);
        double yOffset = Math.sin(rad);

        g2d.drawLine((int) (centerX + startFromCenterX * xOffset), (int) (centerY + startFromCenterY * yOffset),
            (int) (centerX + endFromCenterX * xOffset), (int) (centerY + endFromCenterY * yOffset));

      }
      g2d.setStroke(STROKE_20_SQUARE);

    } catch (Exception e) {
      e.printStackTrace();
    } catch (Throwable t) {
    } finally {
      g2d.dispose();
    }

    return biImage;
  }

  @Override
  public BufferedImage drawAnalogLinesAndValues(Graphics2D g2d1, TextDrawManager tdm, double w, double h, NumberFormat format,
      boolean isAbs, double startAngle, double endAngle, double minValue, double maxValue, double minorDivisions,
      double majorDivisions, double minorLength, double minorThickness, double majorLength, double majorThickness) {

    double size = Math.min(w, h);
    // Text is 8% of the smaller side, never below 8 pixels. For example, a side of 300 gives 24.
    int txtSize = (int) Math.max(8, 0.08 * size);

    BufferedImage biImage = new BufferedImage((int) w, (int) h, BufferedImage.TYPE_INT_ARGB);

    final Graphics2D g2d = biImage.createGraphics();

    try {
      // antialiasing aan
      g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
      g2d.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);

      g2d.setColor(skinColors.colorAnalogLines);

      // Zero divisions are raised to 1 to keep the step divisions finite.
      if (minorDivisions == 0) minorDivisions = 1;
      if (majorDivisions == 0) majorDivisions = 1;
      if (endAngle <= startAngle) {
        endAngle += 360;
      }
      // Every minor and major step gets an equal share of the arc. For example, 0 to 180 degrees
      // with 3 majors and 5 minors gives a 12 degree step, and values 0 to 90 give a 6 step, so
      // the majors fall at 0, 60, 120 and 180 and are labelled 0, 30, 60 and 90.
      double degStep = (endAngle - startAngle) / (majorDivisions * minorDivisions); // verdelen over aantal lijnen
      double valueStep = (maxValue - minValue) / (majorDivisions * minorDivisions); // verdelen over aantal lijnen

      double centerX = w / 2.0;
      double centerY = h / 2.0;

      double lengthX = 0.666 * centerX;
      double lengthY = 0.700 * centerY;

      String s = "360";
      double deg;
      double value = minValue;

      double startFromCenterX; // vanaf midden
      double startFromCenterY; // vanaf midden
      double endFromCenterX; // vanaf midden
      double endFromCenterY; // vanaf midden

      double rad;
      double xOffset;
      double yOffset;

      // The 0.001 slack lets rounding in the repeated additions still reach the last major tick.
      // The inner loop moves deg itself, so the outer increment only steps from the last minor to
      // the next major.
      for (deg = startAngle; deg <= endAngle + 0.001; deg += degStep) {
        double halfThickness = (majorThickness / 2.0);
        startFromCenterX = centerX - majorLength + halfThickness; // vanaf midden
        startFromCenterY = centerY - majorLength + halfThickness; // vanaf midden
        endFromCenterX = centerX - halfThickness; // vanaf midden
        endFromCenterY = centerY - halfThickness; // vanaf midden

        // draw line
        rad = Math.toRadians(deg);
        xOffset = Math.cos(rad);
        yOffset = Math.sin(rad);

        g2d.setStroke(new BasicStroke((int) majorThickness));
        g2d.drawLine((int) (centerX + startFromCenterX * xOffset), (int) (centerY + startFromCenterY * yOffset),
            (int) (centerX + endFromCenterX * xOffset), (int) (centerY + endFromCenterY * yOffset));

        // tekst getal
        s = format.format(isAbs ? Math.abs(value) : value).replace(",", ".");

        tdm.setAlignment(TextDrawManager.ALIGNMENT_CENTER);
        tdm.setColor(skinColors.colorDigitText);
        tdm.drawTextOnlyAscentOnSpot(g2d, s, txtSize, (int) (centerX + lengthX * xOffset), (int) (centerY + lengthY * yOffset), 0.0);

        // No minors are drawn after the final major, so the scale ends on a labelled tick.
        if (deg + 0.001 < endAngle) {
          for (int i = 1; i < minorDivisions; i++) {
            deg += degStep;

            halfThickness = (minorThickness / 2.0);
            startFromCenterX = centerX - minorLength + halfThickness; // vanaf midden
            startFromCenterY = centerY - minorLength + halfThickness; // vanaf midden
            endFromCenterX = centerX - halfThickness; // vanaf midden
            endFromCenterY = centerY - halfThickness; // vanaf midden

            // draw line
            rad = Math.toRadians(deg);
            xOffset = Math.cos(rad);
            yOffset = Math.sin(rad);

            g2d.setStroke(new BasicStroke((int) minorThickness));
            g2d.drawLine((int) (centerX + startFromCenterX * xOffset), (int) (centerY + startFromCenterY * yOffset),
                (int) (centerX + endFromCenterX * xOffset), (int) (centerY + endFromCenterY * yOffset));

            value += valueStep;
          }
        }
        // The value is raised once per minor and once more here, so each major label reads
        // minValue plus k times the range divided by majorDivisions.
        value += valueStep;
      }

      g2d.setStroke(STROKE_20_SQUARE);

    } catch (Exception e) {
      e.printStackTrace();
    } catch (Throwable t) {
    } finally {
      g2d.dispose();
    }

    return biImage;
  }

  @Override
  public BufferedImage drawAnalogLinesAndValues3(Graphics2D g2d, TextDrawManager tdm, double w, double h, NumberFormat format, boolean isAbs,
      double startAngle, double endAngle, double minValue, double maxValue, double minorDivisions, double majorDivisions,
      double minorLength, double minorThickness, double majorLength, double majorThickness) {
    // Identical to drawAnalogLinesAndValues; every argument is passed through unchanged.
    return drawAnalogLinesAndValues(g2d, tdm, w, h, format, isAbs, startAngle, endAngle, minValue, maxValue, minorDivisions, majorDivisions, minorLength, minorThickness, majorLength, majorThickness);
  }

  @Override
  public void drawCompassOverlayType1(Graphics2D g2d, double angle, Rectangle box, TextDrawManager tdm) {

    try {
      // 15% marge rondom binnen de box
      double newx = box.x + 0.15 * box.width;
      double newy = box.y + 0.15 * box.height;
      double neww = box.width - 2 * (newx - box.x);
      double newh = box.height - 2 * (newy - box.y);

      BufferedImage lines;

      // Both scales span exactly 360 degrees, shifted back by the heading angle so the card turns
      // against the heading.
      lines = drawAnalogLinesType1(neww, newh, neww / 30.0, neww / 120.0, 360.0 - angle, 720.0 - angle, 36.0, skinColors.colorAnalogLines);
      g2d.drawImage(lines, (int) newx, (int) newy, null);
      lines.flush();

      lines = drawAnalogLinesType1(neww, newh, neww / 25.0, neww / 60.0, 360.0 - angle, 720.0 - angle, 12.0, skinColors.colorAnalogLines);
      g2d.drawImage(lines, (int) newx, (int) newy, null);
      lines.flush();

      cdf.drawCompassTexts(g2d, angle, 0.96, newx, newy, neww, newh, skinColors, tdm);
      lines.flush();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  @Override
  public BufferedImage drawAnalogRudderLinesAndValues(Graphics2D graphics, double w, double h, String sFont, NumberFormat format,
      double tekstSize, double startAngle, double endAngle, double minValue, double maxValue, double minorDivisions, double majorDivisions,
      double minorLength, double minorThickness, double majorLength, double majorThickness, Color lineColor) {
    BufferedImage biImage = new BufferedImage((int) w, (int) h, BufferedImage.TYPE_INT_ARGB);

    final Graphics2D g2d = biImage.createGraphics();

    try {
      // antialiasing aan
      g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
      g2d.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);

      if (minorDivisions == 0) minorDivisions = 1;
      if (majorDivisions == 0) majorDivisions = 1;
      if (endAngle <= startAngle) {
        endAngle += 360;
      }
      double degStep = (endAngle - startAngle) / (majorDivisions * minorDivisions); // verdelen over aantal lijnen
      double valueStep = (maxValue - minValue) / (majorDivisions * minorDivisions); // verdelen over aantal lijnen

      g2d.setColor(lineColor);

      double centerX = w / 2.0;
      double centerY = h / 2.0;
      Font fSegoeSBunit = new Font(sFont, Font.PLAIN, (int) tekstSize);
      g2d.setFont(fSegoeSBunit);

      double lengthX = 0.71 * centerX;
      double lengthY = 0.75 * centerY;

      // The width of the widest expected label, maxValue, is measured once and used to offset
      // every label, so shorter labels sit slightly right of centre.
      String s = String.valueOf((int) Math.abs(maxValue));
      int textHeight = g2d.getFontMetrics().getHeight();
      int textWidth = g2d.getFontMetrics().stringWidth(s);

      double deg;
      double value = minValue;

      double startFromCenterX; // vanaf midden
      double startFromCenterY; // vanaf midden
      double endFromCenterX; // vanaf midden
      double endFromCenterY; // vanaf midden

      double rad;
      double xOffset;
      double yOffset;

      // The wider 0.1 degree slack lets the last major tick survive accumulated rounding.
      for (deg = startAngle; deg <= endAngle + 0.1; deg += degStep) {
        double halfThickness = (majorThickness / 2.0);

        startFromCenterX = centerX - majorLength + halfThickness; // vanaf midden
        startFromCenterY = centerY - majorLength + halfThickness; // vanaf midden
        endFromCenterX = centerX - halfThickness; // vanaf midden
        endFromCenterY = centerY - halfThickness; // vanaf midden

        // draw line
        rad = Math.toRadians(deg);
        xOffset = Math.cos(rad);
        yOffset = Math.sin(rad);

        g2d.setStroke(new BasicStroke((int) majorThickness));
        g2d.drawLine((int) (centerX + startFromCenterX * xOffset), (int) (centerY + startFromCenterY * yOffset),
            (int) (centerX + endFromCenterX * xOffset), (int) (centerY + endFromCenterY * yOffset));

        // tekst
        s = String.valueOf((int) Math.abs(value));

        g2d.drawString(s, (int) (centerX + lengthX * xOffset - textWidth * 0.60), (int) (centerY + lengthY * yOffset) + textHeight / 4);

        if (deg < endAngle) {
          for (int i = 1; i < minorDivisions; i++) {
            deg += degStep;

            halfThickness = (minorThickness / 2.0);

            startFromCenterX = centerX - minorLength + halfThickness; // vanaf midden
            startFromCenterY = centerY - minorLength + halfThickness; // vanaf midden
            endFromCenterX = centerX - halfThickness; // vanaf midden
            endFromCenterY = centerY - halfThickness; // vanaf midden

            // draw line
            rad = Math.toRadians(deg);
            xOffset = Math.cos(rad);
            yOffset = Math.sin(rad);

            g2d.setStroke(new BasicStroke((int) minorThickness));
            g2d.drawLine((int) (centerX + startFromCenterX * xOffset), (int) (centerY + startFromCenterY * yOffset),
                (int) (centerX + endFromCenterX * xOffset), (int) (centerY + endFromCenterY * yOffset));

            value += valueStep;
          }
        }
        value += valueStep;
      }

      g2d.setStroke(STROKE_20_SQUARE);

    } catch (Exception e) {
      e.printStackTrace();
    } catch (Throwable t) {
    } finally {
      g2d.dispose();
    }

    return biImage;
  }

  @Override
  public BufferedImage drawAnalogValuesWind(double w, double h, double size, String sFont, NumberFormat nf) {
    BufferedImage biImage = new BufferedImage((int) w, (int) h, BufferedImage.TYPE_INT_ARGB);

    final Graphics2D g2d = biImage.createGraphics();

    try {
      // antialiasing aan
      g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
      g2d.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
      g2d.setColor(skinColors.colorAnalogLines);

      Font fSegoeSBunit = new Font(sFont, Font.PLAIN, (int) size);
      g2d.setFont(fSegoeSBunit);

      double centerX = w / 2.0;
      double centerY = h / 2.0;

      double lengthX = 0.65 * centerX;
      double lengthY = 0.69 * centerY;

      String s = "360";
      double rad, xOffset, yOffset;
      FontMetrics m = g2d.getFontMetrics();
      int textHeight = m.getHeight();
      int textWidth;
      // Subtracting 90 puts 0 at the top. Labels come every 30 degrees, and the absolute value
      // makes both sides read 0 to 180, with -180 labelled 180 at the bottom.
      for (int deg = -180; deg < 180; deg += 30) {
        rad = Math.toRadians(deg - 90);
        xOffset = Math.cos(rad);
        yOffset = Math.sin(rad);
        s = nf.format(Math.abs(deg));

        m = g2d.getFontMetrics();
        textWidth = m.stringWidth(s);

        // Text is centred horizontally on its own width. A quarter of the line height roughly
        // centres it vertically on the spot.
        g2d.drawString(s, (int) (centerX + lengthX * xOffset) - (textWidth / 2), (int) (centerY + lengthY * yOffset) + (textHeight / 4));
      }

    } catch (Exception e) {
      e.printStackTrace();
    } catch (Throwable t) {
    } finally {
      g2d.dispose();
    }
    return biImage;
  }

  @Override
  public BufferedImage drawAnalogBarsRelWindDir(Graphics2D graphics, double w, double h, float thickness, int[][] aDeg, Color[] aColors,
      Color colorPanelCenter) { // aDeg[i] = {startHoek, boogHoek}
    BufferedImage biImage = new BufferedImage((int) w, (int) h, BufferedImage.TYPE_INT_ARGB);

    final Graphics2D g2d = biImage.createGraphics();

    try {
      // antialiasing aan
      g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
      g2d.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);

      // hier schijf van maken
      for (int lus = 0; lus < aDeg.length; lus++) {
        g2d.setColor(aColors[lus]);
        // Each entry is {start, extent} in fillArc's counterclockwise degrees.
        g2d.fillArc(0, 0, (int) w, (int) h, aDeg[lus][0], aDeg[lus][1]);
      }
      g2d.setColor(colorPanelCenter);
      // The centre oval inset by thickness on every side leaves only a ring of each coloured pie
      // showing.
      g2d.fillOval((int) ((0.0f) + thickness), (int) (0.0f + thickness), (int) ((w) - 2 * thickness), (int) ((h) - 2 * thickness));
    } catch (Exception e) {
      e.printStackTrace();
    } catch (Throwable t) {
    } finally {
      g2d.dispose();
    }
    return biImage;
  }

  @Override
  public BufferedImage drawAnalogBarsType2(Graphics2D g2dTemp, double w, double h, float thickness, double[][] aDeg, Color[] aColors,
      Color colorPanelCenter) { // aDeg[i] = {startHoek, boogHoek}
    BufferedImage biImage = new BufferedImage((int) w, (int) h, BufferedImage.TYPE_INT_ARGB);

    final Graphics2D g2d = biImage.createGraphics();

    try {
      // A null aDeg yields a fully transparent image of the requested size.
      if (aDeg == null) return biImage;

      // antialiasing aan
      g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
      g2d.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);

      // hier schijf van maken
      for (int lus = 0; lus < aDeg.length; lus++) {

        // Zero extents are skipped. Every index in aDeg must also exist in aColors.
        if (aDeg[lus][1] != 0) {
          g2d.setColor(aColors[lus]);
          // Java2D arcs run counterclockwise from 3 o'clock, while aDeg holds clockwise start and
          // extent. The arc from 360 - start - extent covers the same span. For example, {10, 20}
          // becomes start 330 with extent 20.
          g2d.fillArc(0, 0, (int) w, (int) h, (int) (360 - aDeg[lus][0] - aDeg[lus][1]), (int) aDeg[lus][1]);
        }
      }

      g2d.setColor(colorPanelCenter);
      // The centre is covered only from 335 through 205 degrees counterclockwise, so the bottom
      // 130 degree wedge, 205 to 335, keeps the full coloured pie visible.
      g2d.fillArc((int) ((0.0f) + thickness), (int) (0.0f + thickness), (int) ((w) - 2 * thickness), (int) ((h) - 2 * thickness), 335, 230);
    } catch (Exception e) {
      e.printStackTrace();
    } catch (Throwable t) {
    } finally {
      g2d.dispose();
    }
    return biImage;
  }

  @Override
  public BufferedImage drawAnalogBarsType1(Graphics2D g2dTemp, double w, double h, float thickness, double[][] aDeg, Color[] aColors,
      Color colorPanelCenter) { // aDeg[i] = {startHoek, boogHoek}
    BufferedImage biImage = new BufferedImage((int) w, (int) h, BufferedImage.TYPE_INT_ARGB);

    final Graphics2D g2d = biImage.createGraphics();

    try {
      if (aDeg == null) return biImage;

      // antialiasing aan
      g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
      g2d.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);

      // hier schijf van maken
      for (int lus = 0; lus < aDeg.length; lus++) {

        if (aDeg[lus][1] != 0) {
          g2d.setColor(aColors[lus]);
          g2d.fillArc(0, 0, (int) w, (int) h, (int) (360 - aDeg[lus][0] - aDeg[lus][1]), (int) aDeg[lus][1]);
        }
      }

      g2d.setColor(colorPanelCenter);
      g2d.fillOval((int) ((0.0f) + thickness), (int) (0.0f + thickness), (int) ((w) - 2 * thickness), (int) ((h) - 2 * thickness));
    } catch (Exception e) {
      e.printStackTrace();
    } catch (Throwable t) {
    } finally {
      g2d.dispose();
    }
    return biImage;
  }

/*
 * Each drawing method catches and prints its own exceptions, so a failing part never stops the
 * caller from drawing the rest.
 */

	@Override
	public BufferedImage drawStaafLinesAndValues(double w, double h, TextDrawManager tdm, int iFormatter, double tekstSize, double startHeight, double endHeight, double minValue, double maxValue, double majorDivisions,
			double majorLength, double majorThickness, Color lineColor) {
		BufferedImage biImage = new BufferedImage((int) w, (int) h, BufferedImage.TYPE_INT_ARGB);
		Graphics2D g2d = biImage.createGraphics();
		try {
			g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
			g2d.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
			// Zero divisions would divide by zero. With one division, only the start and end are
			// marked.
			if (majorDivisions == 0)
				majorDivisions = 1;
			double degStep = (endHeight - startHeight) / majorDivisions;
			double valueStep = (maxValue - minValue) / majorDivisions;
			g2d.setColor(skinColors.colorAnalogLines);
			tdm.setAlignment(TextDrawManager.ALIGNMENT_LEFT);
			tdm.setFormatter(iFormatter);
			// Half the spacing leaves a gap between neighbouring labels.
			int textHeight = (int) (0.5 * degStep);
			double value = minValue;
			// The 0.1 tolerance keeps floating-point drift in the repeated additions from dropping
			// the last mark. For example, start 0, end 100 and 4 divisions give heights 0, 25, 50,
			// 75 and 100: five labels and four lines.
			for (double height = startHeight; height <= endHeight + 0.1; height = height + degStep) {
				// The start height gets a label but no line.
				if (height != startHeight) {
					g2d.setColor(skinColors.colorAnalogLines);
					g2d.setStroke(new BasicStroke((int) majorThickness));
					// Heights are measured from the bottom, hence h - height. The line stops half
					// a stroke short of mid-width, because the default square cap extends each end
					// by half the stroke width.
					g2d.drawLine((int) (w * 0.4), (int) (h - height), (int) (w * 0.5 - majorThickness / 2), (int) (h - height));
				}
				tdm.setColor(skinColors.colorDigitText);
				tdm.drawNumber(g2d, value, (int) (w * 0.54), (int) (h - height - textHeight / 2), (int) (w * 0.4), textHeight);
				value += valueStep;
			}
			g2d.setStroke(STROKE_20_SQUARE);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			g2d.dispose();
			// the image is always returned, whatever was thrown while drawing
			return biImage;
		}
	}

	private Rectangle getActualRectangle(int w, int h) {
		int x = w;
		int offsetX = 0;
		int offsetY = 0;
		if (w > h) {
			x = h;
			offsetX = (w - h) / 2;
		} else if (h > w) {
			x = w;
			offsetY = (h - w) / 2;
		}
		return new Rectangle(offsetX, offsetY, x, x);
	}

	@Override
	public void drawNeedleAnaloog(Graphics2D g2d, Rectangle box, double value, double minValue, double maxValue, double startAngle, double endAngle, boolean bRender, boolean bDrawPip) {
		drawNeedleAnaloog2(g2d, box, value, minValue, maxValue, startAngle, endAngle, bRender, bDrawPip);
	}

	@Override
	public void drawNeedleAnaloog2(Graphics2D g2d, Rectangle box, double value, double minValue, double maxValue, double startAngle, double endAngle, boolean bRender, boolean bDrawPip) {
		try {
			// An end angle at or below the start wraps past 360. For example, start 225 and end
			// 135 become 225 to 495, a 270 degree sweep.
			if (endAngle <= startAngle)
				endAngle += 360;
			double angle = startAngle;
			// Values outside the range rest one degree beyond the scale ends.
			if (value < minValue)
				angle = startAngle - 1;
			else if (value > maxValue)
				angle = endAngle + 1;
			else {
				double valRange = maxValue - minValue;
				double degRange = endAngle - startAngle;
				double diffValue = (value - minValue);
				// For example, range 0 to 100, angles 135 to 405 and value 50 give 50 * 270 / 100
				// + 135 = 270.
				angle = (diffValue * degRange / valRange) + startAngle;
			}
			drawNeedle(g2d, angle, box, bRender);
		} catch (Exception e) {
			System.err.println("13 error @ KlokkenDrawFunctions: " + e.getMessage());
			e.printStackTrace();
		}
	}

	@Override
	public void drawNeedleAnaloog3(Graphics2D g2d, Rectangle box, double value, double minValue, double maxValue, double startValue, double startAngle, double endAngle, Color c) {
		drawNeedleAnaloog2(g2d, box, value, minValue, maxValue, startAngle, endAngle, false, false);
	}

	@Override
	public void drawNeedleWindDir(Graphics2D g2d, double angle, Rectangle box, boolean bRender) {
		try {
			// Turns a bearing (0 = north, clockwise) into a screen angle where 0 points right and
			// y grows downward, so subtracting 90 makes 0 point up. Java's % keeps the dividend's
			// sign, and the added 720 keeps the result non-negative for inputs down to -630. For
			// example, bearing 0 gives 270 (up) and bearing 90 gives 0 (right).
			angle = (angle + 360 + 360 - 90) % 360;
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
			double clockWidth = (int) (box.width - (2 * clockX));
			double centerX = box.width / 2;
			double centerY = box.height / 2;

			// needle
			double length1 = 0.30 * clockWidth; // lengte naald
			double length2 = 0.20 * clockWidth;
			double length3 = 0.125 * clockWidth;
			double length4 = 0.05 * clockWidth;
			angle = (angle + 720 - 90) % 360;

			boolean bColorType = false;
			// Adding 90 back gives the bearing, or the bearing plus 360 below 90. The flag is true
			// for bearings above 315 or below 135 (through north), so the two halves swap their
			// scaleColor factors across that diagonal.
			if (angle + 90 < 135 || angle + 90 > 315)
				bColorType = true;

			// degrees naar rad
			double radNeedleMid = Math.toRadians(angle); // midden graden
			// The base corners sit at plus and minus 150 degrees. The tail point at 180 uses the
			// shorter length3, so the back of the needle is notched.
			double radbaseRB = Math.toRadians(angle + 150);
			double radbaseMid = Math.toRadians(angle + 180); // midden graden
			double radbaseLB = Math.toRadians(angle + 210);

			// bereken punten naald
			int xNeedleMidPoint = (int) (centerX + (Math.cos(radNeedleMid)) * length1);
			int yNeedleMidPoint = (int) (centerY + (Math.sin(radNeedleMid)) * length1);

			// bereken punten baseline
			int xbaseRBPoint = (int) (centerX + (Math.cos(radbaseRB)) * length2);
			int ybaseRBPoint = (int) (centerY + (Math.sin(radbaseRB)) * length2);
			int xbaseMidPoint = (int) (centerX + (Math.cos(radbaseMid)) * length3);
			int ybaseMidPoint = (int) (centerY + (Math.sin(radbaseMid)) * length3);
			int xbaseLBPoint = (int) (centerX + (Math.cos(radbaseLB)) * length2);
			int ybaseLBPoint = (int) (centerY + (Math.sin(radbaseLB)) * length2);

			// punten voor teken polygon naald
			int[] xPoints1 = new int[] { xNeedleMidPoint, xbaseRBPoint, xbaseMidPoint, xbaseLBPoint }; // naald
			int[] yPoints1 = new int[] { yNeedleMidPoint, ybaseRBPoint, ybaseMidPoint, ybaseLBPoint }; // naald

			// This covers only the tip, right base and notch, so it must be filled after the full
			// shape to give that half its own shade.
			int[] xPoints2 = new int[] { xNeedleMidPoint, xbaseRBPoint, xbaseMidPoint };
			int[] yPoints2 = new int[] { yNeedleMidPoint, ybaseRBPoint, ybaseMidPoint };

			g2d.setColor(skinColors.colorAnalogNeedle);
			// teken punten midden naald
			g2d.fillOval((int) (centerX - length4), (int) (centerY - length4), (int) (length4 * 2), (int) (length4 * 2));

			// teken punten links naald
			if (bColorType) {
				g2d.setColor(cdf.scaleColor(skinColors.colorAnalogNeedle, +0.1));
			} else {
				g2d.setColor(cdf.scaleColor(skinColors.colorAnalogNeedle, -0.1));
			}
			g2d.fillPolygon(xPoints1, yPoints1, xPoints1.length);
			// teken punten rechts naald
			if (bColorType) {
				g2d.setColor(cdf.scaleColor(skinColors.colorAnalogNeedle, -0.1));
			} else {
				g2d.setColor(cdf.scaleColor(skinColors.colorAnalogNeedle, +0.1));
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
			// The angle is doubled, and the +90 makes zero point down (sin 90 = 1 on a downward y
			// axis). For example, 10 degrees gives 110.
			angle = (angle * 2 + 90) % 360;
			drawNeedle(g2d, angle, box, bRender);
		} catch (Exception e) {
			System.err.println("124 error @ KlokkenDrawFunctions: " + e.getMessage());
			e.printStackTrace();
		}
	}

	@Override
	public void drawDoubleDigital(Graphics2D g2d, double y, int w, int h, String sTekst, String sTekst2, String sUnit, String sUnit2, String sSegoeSB, int style) {
		try {
			// The middle 80% of the width and the middle half of the height. For example, 200 by
			// 200 gives (20, 50, 160, 100).
			Rectangle klok = new Rectangle((w * 1 / 10), (h * 1 / 4), ((w) * 4 / 5), (h * 1 / 2));
			double fontHeight = 0;
			// Longer text gets a smaller font. With klok height 100, five or more characters give
			// 42.5, four give 46.5, and three or fewer (including empty) give about 48.8.
			if (sTekst.length() >= 5) {
				fontHeight = klok.height / 2.35;
			} else if (sTekst.length() == 4) {
				fontHeight = klok.height / 2.15;
			} else if (sTekst.length() <= 3) {
				fontHeight = klok.height / 2.05;
			}

			Font font = new Font(sSegoeSB, style, (int) fontHeight);
			g2d.setFont(font);
			FontMetrics metrics = g2d.getFontMetrics();
			metrics.getLineMetrics(sTekst, g2d);
			double high = metrics.getAscent();
			double low = metrics.getDescent();
			double height = (high - low);
			double width = (double) metrics.stringWidth(sTekst);
			double width2 = (double) metrics.stringWidth(sTekst2);

			font = new Font(sSegoeSB, style, (int) fontHeight);
			g2d.setColor(Color.WHITE);
			int klokHeight = klok.height;
			// Equals klok.height - klok.y + height. The second line is drawn klok.y pixels lower.
			double basishoogte = klokHeight - (klok.y - height);
			// The text is right-aligned at 80% of klok's width, and the unit starts at that same
			// x.
			g2d.drawString(sTekst, (klok.x + (int) ((klok.width * 8 / 10) - width)), (int) basishoogte);
			g2d.drawString(sTekst2, (klok.x + (int) ((klok.width * 8 / 10) - width2)), (int) basishoogte + klok.y);
			if (sUnit.length() > 2) {
				// Unit fonts scale with klok.y, which is a quarter of h. Units of more than two
				// characters get half the size.
				fontHeight = klok.y * 0.2;
				font = new Font(sSegoeSB, style, (int) fontHeight);
				g2d.setFont(font);
				g2d.drawString(sUnit, (klok.x + (klok.width * 8 / 10)), (int) basishoogte);
			} else {
				fontHeight = klok.y * 0.4;
				font = new Font(sSegoeSB, style, (int) fontHeight);
				g2d.setFont(font);
				g2d.drawString(sUnit, (klok.x + (klok.width * 8 / 10)), (int) basishoogte);
			}
			if (sUnit.length() > 2) {
				fontHeight = klok.y * 0.2;
				font = new Font(sSegoeSB, style, (int) fontHeight);
				g2d.setFont(font);
				g2d.drawString(sUnit2, (klok.x + (klok.width * 8 / 10)), (int) basishoogte + klok.y);
			} else {
				fontHeight = klok.y * 0.4;
				font = new Font(sSegoeSB, style, (int) fontHeight);
				g2d.setFont(font);
				g2d.drawString(sUnit2, (klok.x + (klok.width * 8 / 10)), (int) basishoogte + klok.y);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void drawDigitalPosition(Graphics2D g2d, double y, int w, int h, String sTekst, String sSegoeSB, int style) {
		try {
			double percMax = (w * 0.89);
			double dFontSize = w * 0.125;

			Font fSegoeSB = new Font(sSegoeSB, Font.PLAIN, ((int) dFontSize));
			g2d.setFont(fSegoeSB);
			FontMetrics metrics = g2d.getFontMetrics();
			int textWidth = metrics.stringWidth(sTekst);
			int textHeight = metrics.getHeight();
			g2d.setColor(Color.WHITE);
			// The right edge is fixed at 89% of the width. The baseline sits a quarter line height
			// below y.
			g2d.drawString(sTekst, (int) (percMax - textWidth), (int) (y + (textHeight / 4)));
		} catch (Exception e) {
			System.err.println("5 error @ KlokkenDrawFunctions: " + e.getMessage());
			e.printStackTrace();
		}
	}

	@Override
	public void drawDigitalETA(Graphics2D g2d, double y, int w, int h, String sTekst, String sSegoeSB, int style) {
		try {
			double percMax = (w * 0.89);
			// Here the font size is the full height h, while the position text uses 12.5% of the
			// width.
			double dFontSize = h;

			Font fSegoeSB = new Font(sSegoeSB, Font.PLAIN, ((int) dFontSize));
			g2d.setFont(fSegoeSB);
			FontMetrics metrics = g2d.getFontMetrics();
			int textWidth = metrics.stringWidth(sTekst);
			int textHeight = metrics.getHeight();
			g2d.setColor(Color.WHITE);
			g2d.drawString(sTekst, (int) (percMax - textWidth), (int) (y + (textHeight / 4)));
		} catch (Exception e) {
			System.err.println("5 error @ KlokkenDrawFunctions: " + e.getMessage());
			e.printStackTrace();
		}
	}

	@Override
	public void drawAnaloogDigitalValueType1(Graphics2D g2d, int w, int h, int offsetX, int offsetY, TextDrawManager tdm, double value) {
		try {
			int digiX = (int) (w * 0.33);
			int digiY = (int) (h * 0.6);
			digiX += offsetX;
			digiY += offsetY;
			// digiX already includes offsetX, so a nonzero offset narrows the box by twice that
			// offset. For example, w 300 with no offset gives x 99 and width 102.
			int digiWidth = w - digiX * 2;
			int digiHeight = (int) (h * 0.15);

			tdm.setColor(skinColors.colorDigitText);
			tdm.drawNumber(g2d, value, digiX, digiY, digiWidth, digiHeight);
		} catch (Exception e) {
			System.err.println("888 error @ KlokkenDrawFunctions: " + e.getMessage());
			e.printStackTrace();
		}
	}

	@Override
	public void drawAnaloogDigitalValueType3(Graphics2D g2d, int w, int h, int offsetX, int offsetY, TextDrawManager tdm, double value, String unit) {
		try {
			int digiX = (int) (w * 0.33);
			int digiY = (int) (h * 0.6);
			digiX += offsetX;
			digiY += offsetY;
			int digiWidth = w - digiX * 2;
			int digiHeight = (int) (h * 0.15);

			tdm.setColor(skinColors.colorDigitText);
			tdm.drawNumber(g2d, value, digiX, digiY, digiWidth, digiHeight);

		} catch (Exception e) {
			System.err.println("888 error @ KlokkenDrawFunctions: " + e.getMessage());
			e.printStackTrace();
		}
	}

	@Override
	public void drawDigitalValueRelWind(Graphics2D g2d, int w, int h, TextDrawManager tdm, double value) {
		try {
			int digiX = (int) (w * 0.36);
			int digiY = (int) (h * 0.53);
			int digiWidth = w - digiX * 2;
			int digiHeight = (int) (h * 0.14);

			tdm.setColor(skinColors.colorDigitText);
			tdm.drawNumber(g2d, value, digiX, digiY, digiWidth, digiHeight);
		} catch (Exception e) {
			System.err.println("888 error @ KlokkenDrawFunctions: " + e.getMessage());
			e.printStackTrace();
		}
	}

	@Override
	public void drawTekstValueType(Graphics2D g2d, int w, int h, double dFontSize, NumberFormat format, String value, double minValue, double maxValue, String sSegoeSB, int style) {
		try {
			Font font = new Font(sSegoeSB, Font.PLAIN, (int) (dFontSize));
			g2d.setFont(font);
			FontMetrics metrics = g2d.getFontMetrics();
			int width = metrics.stringWidth(value);

			String toDraw = value;
			g2d.setColor(skinColors.colorDigitText);
			// Centred horizontally, with the baseline at two thirds of the height.
			g2d.drawString(toDraw, (w / 2) - (width / 2), (int) (h * 0.6666));
		} catch (Exception e) {
			System.err.println("0 error @ KlokkenDrawFunctions: " + e.getMessage());
			e.printStackTrace();
		}
	}

	@Override
	public void drawNeedleWithOutline(Graphics2D g2d, double angleNeedle, Rectangle box, Color cFill, Color cOutline, boolean bRender) {
		try {
			// needle
			double centerX = (box.width / 2.0) + box.x;
			double centerY = (box.height / 2.0) + box.y;
			double length1 = 0.25 * box.width; // lengte voorkant naald
			double length2 = 0.02 * box.width; // breedte baseline
			// This gives 0 to 359 only for inputs of -360 and above, because % keeps the
			// dividend's sign.
			angleNeedle = (angleNeedle + 360) % 360;
			// degrees naar rads
			double radNeedle = Math.toRadians(angleNeedle); // naald
			double radbaseRB = Math.toRadians(angleNeedle + 90);
			double radbaseLB = Math.toRadians(angleNeedle - 90);

			// bereken punten naald
			int xNeedlePoint = (int) (centerX + (Math.cos(radNeedle)) * length1);
			int yNeedlePoint = (int) (centerY + (Math.sin(radNeedle)) * length1);

			// bereken punten baseline
			int xbaseRBPoint = (int) (centerX + (Math.cos(radbaseRB)) * length2);
			int ybaseRBPoint = (int) (centerY + (Math.sin(radbaseRB)) * length2);
			int xbaseLBPoint = (int) (centerX + (Math.cos(radbaseLB)) * length2);
			int ybaseLBPoint = (int) (centerY + (Math.sin(radbaseLB)) * length2);

			// punten voor teken polygon naald
			int[] xPoints = new int[] { xNeedlePoint, xbaseRBPoint, xbaseLBPoint }; // naald
			int[] yPoints = new int[] { yNeedlePoint, ybaseRBPoint, ybaseLBPoint }; // naald
			g2d.setStroke(STROKE_20_SQUARE);
			g2d.setColor(cFill);
			g2d.fillPolygon(xPoints, yPoints, xPoints.length);
			g2d.setColor(cOutline);
			g2d.drawPolygon(xPoints, yPoints, xPoints.length);
			g2d.setColor(cFill);
			// The hub is 1.6 times the base half-width and is drawn after the polygon, so it
			// covers the base and its outline there.
			g2d.fillOval((int) (centerX - (1.6 * length2)), (int) (centerY - (1.6 * length2)), (int) (length2 * 3.2), (int) (length2 * 3.2));
			g2d.setColor(cOutline);
			g2d.drawOval((int) (centerX - (1.6 * length2)), (int) (centerY - (1.6 * length2)), (int) (length2 * 3.2), (int) (length2 * 3.2));
		} catch (Exception e) {
			System.err.println("12 error @ KlokkenDrawFunctions: " + e.getMessage());
			e.printStackTrace();
		}
	}

	@Override
	public void drawNeedle(Graphics2D g2d, double angleNeedle, Rectangle box, boolean bRender) {
		try {
			double clockX = 15;
			// Leaves a 15 pixel margin on each side. For example, a box width of 230 gives
			// clockWidth 200, a needle length of 75 and a base half-width of 3.8.
			double clockWidth = (int) (box.width - (2 * clockX));
			double centerX = box.width / 2 + box.x;
			double centerY = box.height / 2 + box.y;

			// needle
			double length1 = 0.75 * (clockWidth / 2.0); // lengte naald
			double length2 = 0.038 * (clockWidth / 2.0); // breedte baseline
			angleNeedle = (angleNeedle + 360) % 360;
			// degrees naar rads
			double radNeedleL = Math.toRadians((angleNeedle + 360 - 0.2) % 360); // -0,2 graden
			double radNeedleR = Math.toRadians((angleNeedle + 0.2) % 360); // +0,2 graden
			double radbaseRB = Math.toRadians((angleNeedle + 90) % 360);
			double radbaseLB = Math.toRadians((angleNeedle + 360 - 90) % 360);

			// bereken punten naald
			int xNeedleLPoint = (int) (centerX + (Math.cos(radNeedleL)) * length1);
			int yNeedleLPoint = (int) (centerY + (Math.sin(radNeedleL)) * length1);
			int xNeedleRPoint = (int) (centerX + (Math.cos(radNeedleR)) * length1);
			int yNeedleRPoint = (int) (centerY + (Math.sin(radNeedleR)) * length1);

			// bereken punten baseline
			int xbaseRBPoint = (int) (centerX + (Math.cos(radbaseRB)) * length2);
			int ybaseRBPoint = (int) (centerY + (Math.sin(radbaseRB)) * length2);
			int xbaseLBPoint = (int) (centerX + (Math.cos(radbaseLB)) * length2);
			int ybaseLBPoint = (int) (centerY + (Math.sin(radbaseLB)) * length2);

			// punten voor teken polygon naald
			int[] xPoints = new int[] { xNeedleLPoint, xNeedleRPoint, xbaseRBPoint, xbaseLBPoint }; // naald
			int[] yPoints = new int[] { yNeedleLPoint, yNeedleRPoint, ybaseRBPoint, ybaseLBPoint }; // naald

			g2d.setColor(skinColors.colorAnalogNeedle);
			g2d.fillPolygon(xPoints, yPoints, xPoints.length);
			g2d.fillOval((int) (centerX - length2), (int) (centerY - length2), (int) (length2 * 2), (int) (length2 * 2));
		} catch (Exception e) {
			System.err.println("12 error @ KlokkenDrawFunctions: " + e.getMessage());
			e.printStackTrace();
		}
	}

/*
 * Skin that draws indicator icons, battery state and digital readouts. Every icon is centred in
 * its w x h box, and colours come from skinColors unless the caller passes its own.
 */

    @Override
    public BufferedImage drawIndicatorKlokIcon(int w, int h, int state, BufferedImage icon, Color c, boolean useSkinColors) {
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
                    int r, g, b;
                    // Brightness factor for a pressed state with a caller colour. For example,
                    // state 100 gives (95 + 60) / 255 ≈ 0.61, and state 255 gives 248 / 255 ≈
                    // 0.97. Below state 12 the result drops under 0.4 (state 1 gives ≈ 0.375), so
                    // the floor holds every state from 1 to 11 at 0.4.
                    double multiply = (95.0 + state * 0.6) / 255.0;
                    if (multiply < 0.4) {
                        multiply = 0.4;
                    }
                    r = (int) ((double) c.getRed() * multiply);
                    g = (int) ((double) c.getGreen() * multiply);
                    b = (int) ((double) c.getBlue() * multiply);

                    // The factor goes above 1.0 once state exceeds about 266, and a bright channel
                    // would then pass 255. Color(int, int, int) throws on values outside 0..255,
                    // so this clamp is what keeps large states drawable.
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
                    // The recoloured icon fills 80 % of the box. The plain icon and the NoScale
                    // recoloured icon use the full box.
                    bi = KlokDataTypeFunctionKlok.resizeIntoChangeColor(icon, w, h, 0.8, c1);
                } else {
                    bi = KlokDataTypeFunctionKlok.resizeInto(icon, w, h, 1.0);
                }
                // Integer centring. An image larger than w or h gets a negative offset and is
                // clipped evenly on both sides.
                g2d.drawImage(bi, null, (w / 2) - (bi.getWidth() / 2), (h / 2) - (bi.getHeight() / 2));
                bi.flush();
                bi = null;
            }
        } catch (Exception ex) {
            // Any failure still returns a w x h ARGB image, holding whatever had been drawn before
            // the exception.
            System.err.println("Exception in drawIndicatorKlokIcon");
        }
        return biImage;
    }

    @Override
    public BufferedImage drawIndicatorKlokIconNoScale(int w, int h, int state, BufferedImage icon, Color c, boolean useSkinColors) {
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
                    int r, g, b;
                    double multiply = (95.0 + state * 0.6) / 255.0;
                    if (multiply < 0.4) {
                        multiply = 0.4;
                    }
                    r = (int) ((double) c.getRed() * multiply);
                    g = (int) ((double) c.getGreen() * multiply);
                    b = (int) ((double) c.getBlue() * multiply);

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
                    // The scale here is 1.0, which is the only difference from
                    // drawIndicatorKlokIcon.
                    bi = KlokDataTypeFunctionKlok.resizeIntoChangeColor(icon, w, h, 1.0, c1);
                } else {
                    bi = KlokDataTypeFunctionKlok.resizeInto(icon, w, h, 1.0);
                }
                g2d.drawImage(bi, null, (w / 2) - (bi.getWidth() / 2), (h / 2) - (bi.getHeight() / 2));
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
        drawGradientBoxTypeFunctionKlok(g2d, 0.0, 0.0, w, h, 2.0,
                Color.black,
                CommonDrawFunctions.scaleColor(skinColors.colorInstrumentPanel1, -0.25),
                CommonDrawFunctions.scaleColor(skinColors.colorInstrumentPanel1, 0.25));
    }

    @Override
    public BufferedImage drawFunctieKlokIcon(int w, int h, boolean pressed, BufferedImage icon, boolean useSkinColor) {
        BufferedImage biImage = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g2d = biImage.createGraphics();

        try {
            // If resizing fails, the caller gets a fully transparent w x h image, because nothing
            // is drawn before this step.
            BufferedImage bi = KlokDataTypeFunctionKlok.resizeInto(icon, w, h, 0.8);
            g2d.drawImage(bi, null, (w / 2) - (bi.getWidth() / 2), (h / 2) - (bi.getHeight() / 2));
            bi.flush();
            bi = null;
        } catch (Exception ex) {
            System.err.println("Exception in drawFunctieKlokIcon");
        }
        return biImage;
    }

    @Override
    public BufferedImage drawNavFunctieKlokIcon(int w, int h, boolean pressed, BufferedImage icon, boolean useSkinColor) {
        BufferedImage biImage = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g2d = biImage.createGraphics();

        try {
            BufferedImage bi = KlokDataTypeFunctionKlok.resizeInto(icon, w, h, 0.9);
            g2d.drawImage(bi, null, (w / 2) - (bi.getWidth() / 2), (h / 2) - (bi.getHeight() / 2));
            bi.flush();
            bi = null;
        } catch (Exception ex) {
            System.err.println("Exception in drawFunctieKlokIcon");
        }
        return biImage;
    }

    @Override
    public BufferedImage drawButtonKlokIcon(int w, int h, boolean pressed, BufferedImage icon, Color c1, Color c2, boolean useSkinColors) {
        BufferedImage biImage = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g2d = biImage.createGraphics();

        try {
            BufferedImage bi = KlokDataTypeFunctionKlok.resizeInto(icon, w, h, 0.8);
            g2d.drawImage(bi, null, (w / 2) - (bi.getWidth() / 2), (h / 2) - (bi.getHeight() / 2));
            bi.flush();
            bi = null;
        } catch (Exception ex) {
            System.err.println("Exception in drawButtonKlokIcon");
        }
        return biImage;
    }

    @Override
    public BufferedImage drawIndicatorBattery(int w, int h, int isCharging, int chargeState, Color c1, Color c2) {
        BufferedImage biImage = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g2d = biImage.createGraphics();

        try {
            BufferedImage biScaledState = null;
            // Only chargeState 1 to 4 draw a level: 25 % in red, 50 % in yellow, and 75 % or 100 %
            // in green. Any other value leaves the body empty. The level is drawn first so the
            // battery body drawn afterwards lies on top of it.
            switch (chargeState) {
                case 1: {
                    // Icons are read from disk on every call. A missing file is skipped without
                    // any message, so that layer simply does not appear.
                    File file25 = new File(KlokDataTypeFunctionKlok.ICON_PATH + "energy/charge_status-25.png");
                    if (file25.exists()) {
                        BufferedImage bi25 = KlokDataType.readImage(file25);
                        biScaledState = KlokDataTypeFunctionKlok.resizeIntoChangeColor(bi25, w, h, 1.0, skinColors.colorRed);
                    }
                    break;
                }
                case 2: {
                    File file50 = new File(KlokDataTypeFunctionKlok.ICON_PATH + "energy/charge_status-50.png");
                    if (file50.exists()) {
                        BufferedImage bi50 = KlokDataType.readImage(file50);
                        biScaledState = KlokDataTypeFunctionKlok.resizeIntoChangeColor(bi50, w, h, 1.0, skinColors.colorYellow);
                    }
                    break;
                }
                case 3: {
                    File file75 = new File(KlokDataTypeFunctionKlok.ICON_PATH + "energy/charge_status-75.png");
                    if (file75.exists()) {
                        BufferedImage bi75 = KlokDataType.readImage(file75);
                        biScaledState = KlokDataTypeFunctionKlok.resizeIntoChangeColor(bi75, w, h, 1.0, skinColors.colorGreen);
                    }
                    break;
                }
                case 4: {
                    File file100 = new File(KlokDataTypeFunctionKlok.ICON_PATH + "energy/charge_status-100.png");
                    if (file100.exists()) {
                        BufferedImage bi100 = KlokDataType.readImage(file100);
                        biScaledState = KlokDataTypeFunctionKlok.resizeIntoChangeColor(bi100, w, h, 1.0, skinColors.colorGreen);
                    }
                    break;
                }
                default: {
                    break;
                }
            }
            if (biScaledState != null) {
                // Centring uses 0.5 * difference cast to int, so odd differences round toward
                // zero.
                g2d.drawImage(biScaledState, null, (int) (0.5 * (w - biScaledState.getWidth())), (int) (0.5 * (h - biScaledState.getHeight())));
            }

            // -1 or lower draws only the level fill, with no battery body and no charging symbol.
            // 0 adds the battery body, and above 0 also adds the charging cut-out and symbol.
            if (isCharging > -1) {
                File fileBack = new File(KlokDataTypeFunctionKlok.ICON_PATH + "energy/charge_status-battery.png");
                if (fileBack.exists()) {
                    BufferedImage biBack = KlokDataType.readImage(fileBack);

                    BufferedImage biScaledBack = KlokDataTypeFunctionKlok.resizeIntoChangeColor(biBack, w, h, 1.0, c1 == null ? skinColors.colorMenuFrontReleased1 : c1);
                    g2d.drawImage(biScaledBack, null, (int) (0.5 * (w - biScaledBack.getWidth())), (int) (0.5 * (h - biScaledBack.getHeight())));

                }

                // charging
                if (isCharging > 0) {
                    // cut out room for the charging symbol
                    File fileOutline = new File(KlokDataTypeFunctionKlok.ICON_PATH + "energy/charge_status-active_background.png");
                    if (fileOutline.exists()) {
                        BufferedImage biOutline = KlokDataType.readImage(fileOutline);
                        BufferedImage biScaledOutline = KlokDataTypeFunctionKlok.resizeInto(biOutline, w, h, 1.0);

                        // DstOut keeps the destination only where the source is transparent. The
                        // opaque area of this mask therefore erases the level fill and the battery
                        // body already drawn beneath it, leaving a hole for the charging symbol.
                        g2d.setComposite(AlphaComposite.DstOut);
                        g2d.drawImage(biScaledOutline, null, (int) (0.5 * (w - biScaledOutline.getWidth())), (int) (0.5 * (h - biScaledOutline.getHeight())));
                        // The composite must go back to SrcOver before the charging symbol is
                        // drawn. Otherwise the symbol would also erase pixels instead of painting
                        // them.
                        g2d.setComposite(AlphaComposite.SrcOver);
                    }

                    File fileCharging = new File(KlokDataTypeFunctionKlok.ICON_PATH + "energy/charge_status-active.png");
                    if (fileCharging.exists()) {
                        BufferedImage biCharging = KlokDataType.readImage(fileCharging);

                        BufferedImage biScaledCharging = KlokDataTypeFunctionKlok.resizeIntoChangeColor(biCharging, w, h, 1.0, c2 == null ? skinColors.colorMenuFrontReleased1 : c2);
                        g2d.drawImage(biScaledCharging, null, (int) (0.5 * (w - biScaledCharging.getWidth())), (int) (0.5 * (h - biScaledCharging.getHeight())));

                    }
                }
            }
        } catch (Exception ex) {
            System.err.println("Exception in drawButtonKlokIcon");
        }

        return biImage;
    }

    @Override
    public void drawDigitalValueNumber(Graphics2D g2d, TextDrawManager tdm, int iAlignment, int iFormatter, double d, int x, int y, int w, int h, Color cColorOverride) {
        // will only use a portion of the display
        double x1 = w * 0.1;
        // The box covers 10 %..90 % of the width and 30 %..70 % of the height. For 200 x 100 that
        // is x = 20, y = 30, 160 x 40.
        double y1 = h * 0.3;
        double w1 = w * 0.8;
        double h1 = h * 0.4;
        tdm.setColor(cColorOverride != null ? cColorOverride : skinColors.colorDigitText);
        tdm.setFormatter(iFormatter);
        tdm.setAlignment(iAlignment);
        // Only this variant shifts the box by x and y. The text variants place it relative to the
        // origin of g2d.
        tdm.drawNumber(g2d, d, (int) (x + x1), (int) (y + y1), (int) w1, (int) h1);
    }

    @Override
    public void drawDigitalValueText(Graphics2D g2d, TextDrawManager tdm, int iAlignment, String s, int w, int h) {
        // will only use a portion of the display
        double x1 = w * 0.1;
        double y1 = h * 0.3;
        double w1 = w * 0.8;
        double h1 = h * 0.4;
        tdm.setColor(skinColors.colorDigitText);
        tdm.setAlignment(iAlignment);
        tdm.drawText(g2d, s, (int) x1, (int) y1, (int) w1, (int) h1);
    }

    @Override
    public void drawDigitalValueTextNoAscent(Graphics2D g2d, TextDrawManager tdm, int iAlignment, String s, int w, int h) {
        // will only use a portion of the display
        double x1 = w * 0.1;
        double y1 = h * 0.3;
        double w1 = w * 0.8;
        double h1 = h * 0.4;
        tdm.setColor(skinColors.colorDigitText);
        tdm.setAlignment(iAlignment);
        tdm.drawTextAscentOnly(g2d, s, (int) x1, (int) y1, (int) w1, (int) h1);
    }

    @Override
    public void drawDigitalValueDoubleNumber(Graphics2D g2d, TextDrawManager tdm, int iAlignment,
            int iFormatter, double d1, double d2, int iPairAlignment, int w, int h) {

        // The two values share rows starting at 25 % and 50 % of h, each row being h12 = 25 %
        // tall, so together they fill the middle half.
        double y1 = h * 0.25;
        double y2 = h * 0.50;

        // pair alignment: 0 = left, 1 = middle, 2 = right
        double x = 0;
        double width = w;
        // The pair is placed by column. With w = 200, left gives x = 20 and width 120, right gives
        // x = 140 and width 40, and middle gives x = 20 and width 160. Any other value uses the
        // full width from x = 0.
        if (iPairAlignment == 0) {
            x = w * 0.1;
            width = w * 0.6;
        } else if (iPairAlignment == 2) {
            x = w * 0.7;
            width = w * 0.2;
        } else if (iPairAlignment == 1) {
            x = w * 0.1;
            width = w * 0.8;
        }

        double h12 = (h * 0.25);
        tdm.setColor(skinColors.colorDigitText);
        tdm.drawDoubleNumber(g2d, d1, d2, iAlignment, iFormatter, (int) x, (int) y1, (int) y2, (int) width, (int) h12);

    }

    @Override
    public void drawDigitalValueDoubleText(Graphics2D g2d, TextDrawManager tdm, int iAlignment, String s1, String s2, int iPairAlignment, int w, int h) {

        double y1 = h * 0.25;
        double y2 = h * 0.50;

        double x = 0;
        double width = w;
        if (iPairAlignment == 0) {
            x = w * 0.1;
            width = w * 0.6;
        } else if (iPairAlignment == 2) {
            x = w * 0.7;
            width = w * 0.2;
        } else if (iPairAlignment == 1) {
            x = w * 0.1;
            width = w * 0.8;
        }

        double h12 = (h * 0.25);
        tdm.setColor(skinColors.colorDigitText);
        tdm.drawDoubleText(g2d, s1, s2, iAlignment, (int) x, (int) y1, (int) y2, (int) width, (int) h12);

    }

    @Override
    public void drawDigitalValueDoubleTextNoAscent(Graphics2D g2d, TextDrawManager tdm, int iAlignment, String s1, String s2, int iPairAlignment, int w, int h) {

        double y1 = h * 0.25;
        double y2 = h * 0.50;

        double x = 0;
        double width = w;
        // Same placement as the number and text pair variants. An unknown value falls through to
        // the full width from x = 0.
        switch (iPairAlignment) {
            case 0:
                x = w * 0.1;
                width = w * 0.6;
                break;
            case 1:
                x = w * 0.1;
                width = w * 0.8;
                break;
            case 2:
                x = w * 0.7;
                width = w * 0.2;
                break;
            default:
                break;
        }

        double h12 = (h * 0.25);
        tdm.setColor(skinColors.colorDigitText);
        tdm.drawDoubleTextAscentOnly(g2d, s1, s2, iAlignment, (int) x, (int) y1, (int) y2, (int) width, (int) h12);

    }

	/**
	 * The row order here must match the index order of the LED status arrays passed in.
	 */
    private final static String[] sArrayCharger = {"mains on", "bulk", "absorption", "float"};
    private final static String[] sArrayInverter = {"inverter on", "overload", "low battery", "high temp"};

    @Override
    public void drawDigitalValueMultiControl(Graphics2D g2d, TextDrawManager tdm, boolean toggle, ChargerInverterData cid, int w, int h, int iDataServer) {
        double cx2 = w * 0.05;
        double cy2 = h * 0.1;
        double cw2 = w - cx2 * 2d;
        double ch2 = h - cy2 * 2d;
        double xstart1 = cx2 + cw2 * 0.02;
        double xstart2 = cx2 + cw2 * 0.52;
        // Five equal row slots: the header row plus the four status rows per column. With w = 400
        // and h = 300 the inner box is 360 x 240, so yoffset = 48 and ystart = 78.
        double yoffset = ch2 / 5d;
        double ystart = cy2 + yoffset;
        double ycounter = ystart;

        tdm.setColor(skinColors.colorTitleText1);
        tdm.setAlignment(TextDrawManager.ALIGNMENT_LEFT);
        // The headers sit half a slot below the top margin. With the numbers above that is y =
        // 102, with a height of 36.
        tdm.drawTextAscentOnly(g2d, "charger", (int) (xstart1 + cw2 / 40d), (int) (cy2 + 1.5 * yoffset), (int) (cw2 / 2d), (int) (cw2 / 10d));
        tdm.drawTextAscentOnly(g2d, "inverter", (int) (xstart2 + cw2 / 40d), (int) (cy2 + 1.5 * yoffset), (int) (cw2 / 2d), (int) (cw2 / 10d));

        double textheight = cw2 / 18d;
        double ledheight = cw2 / 14d;
        // LEDs are taller than the text, so each LED is raised by half the difference to centre it
        // on its text row. With cw2 = 360, the text is 20 high and the LED about 25.7, which gives
        // diff ≈ 2.9.
        double diff = (ledheight - textheight) / 2d;

        // cid must be non-null, and cid.bChargerArray and cid.bInverterArray must each hold at
        // least four entries. Nothing here catches an out-of-range index.
        for (int i = 0; i < sArrayCharger.length; i++) {
            ycounter += yoffset;

            // mains on: green led, state 255 or 0
            if (i == 0) {
                if (isVictronLedOn(cid.bChargerArray[i], toggle)) {
                    drawIndicator(g2d, (int) (xstart1 + cw2 / 40d), (int) (ycounter - (diff)), (int) ledheight, (int) ledheight, 255, skinColors.colorGreen);
                } else {
                    drawIndicator(g2d, (int) (xstart1 + cw2 / 40d), (int) (ycounter - (diff)), (int) ledheight, (int) ledheight, 0, skinColors.colorGreen);
                }
            } // other charger states: yellow led
            else {
                if (isVictronLedOn(cid.bChargerArray[i], toggle)) {
                    drawIndicator(g2d, (int) (xstart1 + cw2 / 40d), (int) (ycounter - (diff)), (int) ledheight, (int) ledheight, 255, skinColors.colorYellow);
                } else {
                    drawIndicator(g2d, (int) (xstart1 + cw2 / 40d), (int) (ycounter - (diff)), (int) ledheight, (int) ledheight, 0, skinColors.colorYellow);
                }
            }

            tdm.setColor(skinColors.colorTitleText1);
            tdm.drawTextAscentOnly(g2d, sArrayCharger[i], (int) (xstart1 + cw2 / 10d), (int) ycounter, (int) (cw2 / 2d), (int) textheight);
            if (i == 0) {
                // Extra separator above the first row only. The gap (yoffset - textheight) / 2
                // puts the line midway between rows.
                g2d.drawLine((int) (xstart1 + cw2 / 40d), (int) (ycounter - ((yoffset - textheight) / 2d)), (int) (xstart1 + cw2 / 40d + (int) (cw2 * 0.4)), (int) (ycounter - ((yoffset - textheight) / 2d)));
            }
            // Separator below every row, midway into the gap before the next row. Each line spans
            // 40 % of the inner width.
            g2d.drawLine((int) (xstart1 + cw2 / 40d), (int) (ycounter + textheight + ((yoffset - textheight) / 2d)), (int) (xstart1 + cw2 / 40d + (int) (cw2 * 0.4)), (int) (ycounter + textheight + ((yoffset - textheight) / 2d)));
        }
        // Restarting from ystart keeps the inverter rows level with the charger rows.
        ycounter = ystart;
        for (int i = 0; i < sArrayInverter.length; i++) {
            ycounter += yoffset;

            // inverter on: green led, state 255 or 0
            if (i == 0) {
                if (isVictronLedOn(cid.bInverterArray[i], toggle)) {
                    drawIndicator(g2d, (int) (xstart2 + cw2 / 40d), (int) (ycounter - (diff)), (int) ledheight, (int) ledheight, 255, skinColors.colorGreen);
                } else {
                    drawIndicator(g2d, (int) (xstart2 + cw2 / 40d), (int) (ycounter - (diff)), (int) ledheight, (int) ledheight, 0, skinColors.colorGreen);
                }
            } // inverter warnings: red led
            else {
                if (isVictronLedOn(cid.bInverterArray[i], toggle)) {
                    drawIndicator(g2d, (int) (xstart2 + cw2 / 40d), (int) (ycounter - (diff)), (int) ledheight, (int) ledheight, 255, skinColors.colorRed);
                } else {
                    drawIndicator(g2d, (int) (xstart2 + cw2 / 40d), (int) (ycounter - (diff)), (int) ledheight, (int) ledheight, 0, skinColors.colorRed);
                }
            }
            // No setColor here. The text keeps colorTitleText1 from the charger loop, so that loop
            // has to run first.
            tdm.drawTextAscentOnly(g2d, sArrayInverter[i], (int) (xstart2 + cw2 / 10d), (int) ycounter, (int) (cw2 / 2d), (int) textheight);
            if (i == 0) {
                g2d.drawLine((int) (xstart2 + cw2 / 40d), (int) (ycounter - ((yoffset - textheight) / 2d)), (int) (xstart2 + cw2 / 40d + (int) (cw2 * 0.4)), (int) (ycounter - ((yoffset - textheight) / 2d)));
            }
            g2d.drawLine((int) (xstart2 + cw2 / 40d), (int) (ycounter + textheight + ((yoffset - textheight) / 2d)), (int) (xstart2 + cw2 / 40d + (int) (cw2 * 0.4)), (int) (ycounter + textheight + ((yoffset - textheight) / 2d)));
        }
    }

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
		tdm.setAlignment(TextDrawManager.ALIGNMENT_LEFT);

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
		tdm.setAlignment(TextDrawManager.ALIGNMENT_LEFT);
		// draw "in"
		tdm.drawTextOnSpot(g2d, "In", (int) (0.06 * hDisplay), (int) (digitBack1X + 1.04 * digitBackW), (int) (digitBack1Y + 0.25 * digitBackH), 0);
		// Alignment and formatter are state kept in tdm, so each must be set before the draws that
		// rely on it.
		tdm.setAlignment(TextDrawManager.ALIGNMENT_RIGHT);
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

			tdm.setAlignment(TextDrawManager.ALIGNMENT_RIGHT);
			tdm.setFormatter(TextDrawManager.FORMAT_NODECIMALS);
			tdm.drawTextAscentOnly(g2d, tdm.number2Text(cid.acInVoltage) + " V", (int) digitBack1X, (int) (digitBack1Y + 0.05 * digitBackH), (int) (0.95 * digitBackW), (int) (0.40 * digitBackH));
			tdm.setFormatter(TextDrawManager.FORMAT_1DECIMAL);
			tdm.drawTextAscentOnly(g2d, tdm.number2Text(cid.acInCurrent) + " A", (int) digitBack1X, (int) (digitBack1Y + 0.55 * digitBackH), (int) (0.95 * digitBackW), (int) (0.40 * digitBackH));
			tdm.setFormatter(TextDrawManager.FORMAT_NODECIMALS);
			tdm.drawTextAscentOnly(g2d, tdm.number2Text(cid.acOutVoltage) + " V", (int) digitBack2X, (int) (digitBack2Y + 0.05 * digitBackH), (int) (0.95 * digitBackW), (int) (0.40 * digitBackH));
			tdm.setFormatter(TextDrawManager.FORMAT_1DECIMAL);
			tdm.drawTextAscentOnly(g2d, tdm.number2Text(cid.acOutCurrent) + " A", (int) digitBack2X, (int) (digitBack2Y + 0.55 * digitBackH), (int) (0.95 * digitBackW), (int) (0.40 * digitBackH));

			tdm.setFormatter(TextDrawManager.FORMAT_1DECIMAL);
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

			tdm.setAlignment(TextDrawManager.ALIGNMENT_CENTER);
			tdm.setFormatter(TextDrawManager.FORMAT_NODECIMALS);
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
		tdm.setAlignment(TextDrawManager.ALIGNMENT_LEFT);
		tdm.drawTextOnSpot(g2d, "Voltage", (int) (digitBackH * 0.28), (int) (digitBack1X + 0.05 * digitBackW), (int) (digitBack1Y + 0.15 * digitBackH), 0);
		tdm.drawTextOnSpot(g2d, "Current", (int) (digitBackH * 0.28), (int) (digitBack2X + 0.05 * digitBackW), (int) (digitBack2Y + 0.15 * digitBackH), 0);
		tdm.drawTextOnSpot(g2d, "Charge", (int) (digitBackH * 0.28), (int) (digitBack3X + 0.05 * digitBackW), (int) (digitBack3Y + 0.15 * digitBackH), 0);
		tdm.drawTextOnSpot(g2d, "Usage", (int) (digitBackH * 0.28), (int) (digitBack4X + 0.05 * digitBackW), (int) (digitBack4Y + 0.15 * digitBackH), 0);
		tdm.drawTextOnSpot(g2d, "Time Remaining", (int) (digitBackH * 0.28), (int) (digitBack5X + 0.05 * digitBackW), (int) (digitBack5Y + 0.15 * digitBackH), 0);

		if (!cid.bDraw4DataServer)
		{
			tdm.setAlignment(TextDrawManager.ALIGNMENT_RIGHT);
			tdm.setFormatter(TextDrawManager.FORMAT_1DECIMAL);

			// shunt voltage / current
			tdm.drawTextAscentOnly(g2d, tdm.number2Text(cid.batteryShuntVoltage) + " V", (int) digitBack1X, (int) (digitBack1Y + 0.55 * digitBackH), (int) (0.95 * digitBackW), (int) (0.40 * digitBackH));
			tdm.drawTextAscentOnly(g2d, tdm.number2Text(cid.batteryShuntCurrent) + " A", (int) digitBack2X, (int) (digitBack2Y + 0.55 * digitBackH), (int) (0.95 * digitBackW), (int) (0.40 * digitBackH));
			// batteryUsage
			tdm.drawTextAscentOnly(g2d, tdm.number2Text(cid.batteryUsage) + " Ah", (int) digitBack4X, (int) (digitBack4Y + 0.55 * digitBackH), (int) (0.95 * digitBackW), (int) (0.40 * digitBackH));

			tdm.setAlignment(TextDrawManager.ALIGNMENT_CENTER);
			tdm.setFormatter(TextDrawManager.FORMAT_NODECIMALS);
			// state of charge
			tdm.drawTextAscentOnly(g2d, tdm.number2Text(cid.batteryStateOfCharge) + " %", (int) digitBack3X, (int) (digitBack3Y + 0.55 * digitBackH), (int) (digitBackW), (int) (0.40 * digitBackH));
			// time remaining
			tdm.drawTextAscentOnly(g2d, system == 1 ? TextDrawManager.Minutes2HourText(cid.batteryTimeRemaining) : TextDrawManager.Hours2DaysHoursText(cid.batteryTimeRemaining), (int) digitBack5X, (int) (digitBack5Y + 0.55 * digitBackH), (int) (digitBackW2), (int) (0.40 * digitBackH));
		}
	}

/*
 * Draws the device panels for this skin from ChargerInverterData onto a Graphics2D. All positions
 * and sizes are fractions of the display area supplied by the parent class.
 */
    /**
     * Draws five labelled boxes for battery voltage, current, state of charge, usage and time
     * remaining. The captions are always drawn; the numbers are drawn only when
     * cid.bDraw4DataServer is false.
     */
    @Override
    public void drawDigitalValueMastervoltMasterShunt500(final Graphics2D g2d, final TextDrawManager tdm, final ChargerInverterData cid, final int width, final int height, final int system)
    {
        final double xDisplay = this.getXDisplay(width, height);
        final double yDisplay = this.getYDisplay(width, height);
        final double wDisplay = this.getWDisplay(width, height);
        final double hDisplay = this.getHDisplay(width, height);

        final double sideoffsetfactorX = 0.008;
        final double sideoffsetfactorY = 0.010;

        // The layout has two columns, each 45% of the display width, and three rows, each 30% of
        // the display height. The fifth box spans the full width. With wDisplay = 1000 and
        // hDisplay = 600, the right column starts at x + 542, leaving an 84 px gap between
        // columns. The rows start at y + 6, y + 210 and y + 414.
        final double digitBackW2 = 0.99 * wDisplay;
        final double digitBackW = 0.45 * wDisplay;
        final double digitBackH = 0.3 * hDisplay;
        final double digitBack1X = xDisplay + sideoffsetfactorX * wDisplay;
        final double digitBack1Y = yDisplay + sideoffsetfactorY * hDisplay;
        // Right-hand boxes are placed from the right edge inward, so their outer margin equals the
        // left margin of 0.8% of the width.
        final double digitBack2X = xDisplay + wDisplay - digitBackW - sideoffsetfactorX * wDisplay;
        final double digitBack2Y = yDisplay + sideoffsetfactorY * hDisplay;
        final double digitBack3X = xDisplay + sideoffsetfactorX * wDisplay;
        // The middle row is centred vertically: half the display height minus half a box height.
        final double digitBack3Y = yDisplay + hDisplay / 2 - digitBackH / 2;
        final double digitBack4X = xDisplay + wDisplay - digitBackW - sideoffsetfactorX * wDisplay;
        final double digitBack4Y = yDisplay + hDisplay / 2 - digitBackH / 2;
        final double digitBack5X = xDisplay + sideoffsetfactorX * wDisplay;
        final double digitBack5Y = yDisplay + hDisplay - digitBackH - sideoffsetfactorY * hDisplay;

        tdm.setColor(skinColors.colorDigitText);
        tdm.setAlignment(TextDrawManager.ALIGNMENT_LEFT);
        // Captions use a font 28% of the box height and are inset 5% of the box width and 15% of
        // the box height. They are drawn whether or not values follow.
        tdm.drawTextOnSpot(g2d, "Voltage", (int) (digitBackH * 0.28), (int) (digitBack1X + 0.05 * digitBackW), (int) (digitBack1Y + 0.15 * digitBackH), 0);
        tdm.drawTextOnSpot(g2d, "Current", (int) (digitBackH * 0.28), (int) (digitBack2X + 0.05 * digitBackW), (int) (digitBack2Y + 0.15 * digitBackH), 0);
        tdm.drawTextOnSpot(g2d, "Charge", (int) (digitBackH * 0.28), (int) (digitBack3X + 0.05 * digitBackW), (int) (digitBack3Y + 0.15 * digitBackH), 0);
        tdm.drawTextOnSpot(g2d, "Usage", (int) (digitBackH * 0.28), (int) (digitBack4X + 0.05 * digitBackW), (int) (digitBack4Y + 0.15 * digitBackH), 0);
        tdm.drawTextOnSpot(g2d, "Time Remaining", (int) (digitBackH * 0.28), (int) (digitBack5X + 0.05 * digitBackW), (int) (digitBack5Y + 0.15 * digitBackH), 0);

        // digital values
        if (!(cid.bDraw4DataServer))
        {
            tdm.setAlignment(TextDrawManager.ALIGNMENT_RIGHT);
            tdm.setFormatter(TextDrawManager.FORMAT_1DECIMAL);
            // Values are drawn in the lower 40% of each box, starting at 55% of its height.
            // Voltage, current and usage get 95% of the column width. Charge gets the full column
            // width.
            tdm.drawTextAscentOnly(g2d, tdm.number2Text(cid.batteryShuntVoltage) + " V", (int) (digitBack1X), (int) (digitBack1Y + 0.55 * digitBackH), (int) (0.95 * digitBackW), (int) (0.40 * digitBackH));
            tdm.drawTextAscentOnly(g2d, tdm.number2Text(cid.batteryShuntCurrent) + " A", (int) (digitBack2X), (int) (digitBack2Y + 0.55 * digitBackH), (int) (0.95 * digitBackW), (int) (0.40 * digitBackH));
            tdm.drawTextAscentOnly(g2d, tdm.number2Text(cid.batteryUsage) + " Ah", (int) (digitBack4X), (int) (digitBack4Y + 0.55 * digitBackH), (int) (0.95 * digitBackW), (int) (0.40 * digitBackH));

            // Alignment and formatter are set on the shared TextDrawManager and stay set. This
            // second group has to reset them after the first group. The manager is left at
            // alignment 1 and formatter 0 after drawing, or at alignment 0 when values are
            // skipped.
            tdm.setAlignment(TextDrawManager.ALIGNMENT_CENTER);
            tdm.setFormatter(TextDrawManager.FORMAT_NODECIMALS);
            tdm.drawTextAscentOnly(g2d, tdm.number2Text(cid.batteryStateOfCharge) + " %", (int) (digitBack3X), (int) (digitBack3Y + 0.55 * digitBackH), (int) (digitBackW), (int) (0.40 * digitBackH));
            // With system == 1, batteryTimeRemaining is formatted as minutes; otherwise it is
            // formatted as hours. This row spans digitBackW2, 99% of the display width, not a
            // single column.
            tdm.drawTextAscentOnly(g2d, (system == 1 ? TextDrawManager.Minutes2HourText(cid.batteryTimeRemaining) : TextDrawManager.Hours2DaysHoursText(cid.batteryTimeRemaining)), (int) (digitBack5X), (int) (digitBack5Y + 0.55 * digitBackH), (int) (digitBackW2), (int) (0.40 * digitBackH));

        }
    }

    /**
     * Same layout and same battery shunt fields as drawDigitalValueMastervoltMasterShunt500.
     * Layout changes must be repeated here to keep the panels matching.
     */
    @Override
    public void drawDigitalValueMastervoltAlphaProII(final Graphics2D g2d, final TextDrawManager tdm, final ChargerInverterData cid, final int width, final int height, final int system)
    {
        final double xDisplay = this.getXDisplay(width, height);
        final double yDisplay = this.getYDisplay(width, height);
        final double wDisplay = this.getWDisplay(width, height);
        final double hDisplay = this.getHDisplay(width, height);

        final double sideoffsetfactorX = 0.008;
        final double sideoffsetfactorY = 0.010;

        final double digitBackW2 = 0.99 * wDisplay;
        final double digitBackW = 0.45 * wDisplay;
        final double digitBackH = 0.3 * hDisplay;
        final double digitBack1X = xDisplay + sideoffsetfactorX * wDisplay;
        final double digitBack1Y = yDisplay + sideoffsetfactorY * hDisplay;
        final double digitBack2X = xDisplay + wDisplay - digitBackW - sideoffsetfactorX * wDisplay;
        final double digitBack2Y = yDisplay + sideoffsetfactorY * hDisplay;
        final double digitBack3X = xDisplay + sideoffsetfactorX * wDisplay;
        final double digitBack3Y = yDisplay + hDisplay / 2 - digitBackH / 2;
        final double digitBack4X = xDisplay + wDisplay - digitBackW - sideoffsetfactorX * wDisplay;
        final double digitBack4Y = yDisplay + hDisplay / 2 - digitBackH / 2;
        final double digitBack5X = xDisplay + sideoffsetfactorX * wDisplay;
        final double digitBack5Y = yDisplay + hDisplay - digitBackH - sideoffsetfactorY * hDisplay;

        tdm.setColor(skinColors.colorDigitText);
        tdm.setAlignment(TextDrawManager.ALIGNMENT_LEFT);
        tdm.drawTextOnSpot(g2d, "Voltage", (int) (digitBackH * 0.28), (int) (digitBack1X + 0.05 * digitBackW), (int) (digitBack1Y + 0.15 * digitBackH), 0);
        tdm.drawTextOnSpot(g2d, "Current", (int) (digitBackH * 0.28), (int) (digitBack2X + 0.05 * digitBackW), (int) (digitBack2Y + 0.15 * digitBackH), 0);
        tdm.drawTextOnSpot(g2d, "Charge", (int) (digitBackH * 0.28), (int) (digitBack3X + 0.05 * digitBackW), (int) (digitBack3Y + 0.15 * digitBackH), 0);
        tdm.drawTextOnSpot(g2d, "Usage", (int) (digitBackH * 0.28), (int) (digitBack4X + 0.05 * digitBackW), (int) (digitBack4Y + 0.15 * digitBackH), 0);
        tdm.drawTextOnSpot(g2d, "Time Remaining", (int) (digitBackH * 0.28), (int) (digitBack5X + 0.05 * digitBackW), (int) (digitBack5Y + 0.15 * digitBackH), 0);

        // digital values
        if (!(cid.bDraw4DataServer))
        {
            tdm.setAlignment(TextDrawManager.ALIGNMENT_RIGHT);
            tdm.setFormatter(TextDrawManager.FORMAT_1DECIMAL);
            tdm.drawTextAscentOnly(g2d, tdm.number2Text(cid.batteryShuntVoltage) + " V", (int) (digitBack1X), (int) (digitBack1Y + 0.55 * digitBackH), (int) (0.95 * digitBackW), (int) (0.40 * digitBackH));
            tdm.drawTextAscentOnly(g2d, tdm.number2Text(cid.batteryShuntCurrent) + " A", (int) (digitBack2X), (int) (digitBack2Y + 0.55 * digitBackH), (int) (0.95 * digitBackW), (int) (0.40 * digitBackH));
            tdm.drawTextAscentOnly(g2d, tdm.number2Text(cid.batteryUsage) + " Ah", (int) (digitBack4X), (int) (digitBack4Y + 0.55 * digitBackH), (int) (0.95 * digitBackW), (int) (0.40 * digitBackH));

            tdm.setAlignment(TextDrawManager.ALIGNMENT_CENTER);
            tdm.setFormatter(TextDrawManager.FORMAT_NODECIMALS);
            tdm.drawTextAscentOnly(g2d, tdm.number2Text(cid.batteryStateOfCharge) + " %", (int) (digitBack3X), (int) (digitBack3Y + 0.55 * digitBackH), (int) (digitBackW), (int) (0.40 * digitBackH));
            tdm.drawTextAscentOnly(g2d, (system == 1 ? TextDrawManager.Minutes2HourText(cid.batteryTimeRemaining) : TextDrawManager.Hours2DaysHoursText(cid.batteryTimeRemaining)), (int) (digitBack5X), (int) (digitBack5Y + 0.55 * digitBackH), (int) (digitBackW2), (int) (0.40 * digitBackH));

        }
    }

    /**
     * Same layout and fields as drawDigitalValueMastervoltMasterShunt500. Changes must be kept in
     * step with it.
     */
    @Override
    public void drawDigitalValueMastervoltACPowerAnalyser(final Graphics2D g2d, final TextDrawManager tdm, final ChargerInverterData cid, final int width, final int height, final int system)
    {
        final double xDisplay = this.getXDisplay(width, height);
        final double yDisplay = this.getYDisplay(width, height);
        final double wDisplay = this.getWDisplay(width, height);
        final double hDisplay = this.getHDisplay(width, height);

        final double sideoffsetfactorX = 0.008;
        final double sideoffsetfactorY = 0.010;

        final double digitBackW2 = 0.99 * wDisplay;
        final double digitBackW = 0.45 * wDisplay;
        final double digitBackH = 0.3 * hDisplay;
        final double digitBack1X = xDisplay + sideoffsetfactorX * wDisplay;
        final double digitBack1Y = yDisplay + sideoffsetfactorY * hDisplay;
        final double digitBack2X = xDisplay + wDisplay - digitBackW - sideoffsetfactorX * wDisplay;
        final double digitBack2Y = yDisplay + sideoffsetfactorY * hDisplay;
        final double digitBack3X = xDisplay + sideoffsetfactorX * wDisplay;
        final double digitBack3Y = yDisplay + hDisplay / 2 - digitBackH / 2;
        final double digitBack4X = xDisplay + wDisplay - digitBackW - sideoffsetfactorX * wDisplay;
        final double digitBack4Y = yDisplay + hDisplay / 2 - digitBackH / 2;
        final double digitBack5X = xDisplay + sideoffsetfactorX * wDisplay;
        final double digitBack5Y = yDisplay + hDisplay - digitBackH - sideoffsetfactorY * hDisplay;

        tdm.setColor(skinColors.colorDigitText);
        tdm.setAlignment(TextDrawManager.ALIGNMENT_LEFT);
        tdm.drawTextOnSpot(g2d, "Voltage", (int) (digitBackH * 0.28), (int) (digitBack1X + 0.05 * digitBackW), (int) (digitBack1Y + 0.15 * digitBackH), 0);
        tdm.drawTextOnSpot(g2d, "Current", (int) (digitBackH * 0.28), (int) (digitBack2X + 0.05 * digitBackW), (int) (digitBack2Y + 0.15 * digitBackH), 0);
        tdm.drawTextOnSpot(g2d, "Charge", (int) (digitBackH * 0.28), (int) (digitBack3X + 0.05 * digitBackW), (int) (digitBack3Y + 0.15 * digitBackH), 0);
        tdm.drawTextOnSpot(g2d, "Usage", (int) (digitBackH * 0.28), (int) (digitBack4X + 0.05 * digitBackW), (int) (digitBack4Y + 0.15 * digitBackH), 0);
        tdm.drawTextOnSpot(g2d, "Time Remaining", (int) (digitBackH * 0.28), (int) (digitBack5X + 0.05 * digitBackW), (int) (digitBack5Y + 0.15 * digitBackH), 0);

        // digital values
        if (!(cid.bDraw4DataServer))
        {
            tdm.setAlignment(TextDrawManager.ALIGNMENT_RIGHT);
            tdm.setFormatter(TextDrawManager.FORMAT_1DECIMAL);
            tdm.drawTextAscentOnly(g2d, tdm.number2Text(cid.batteryShuntVoltage) + " V", (int) (digitBack1X), (int) (digitBack1Y + 0.55 * digitBackH), (int) (0.95 * digitBackW), (int) (0.40 * digitBackH));
            tdm.drawTextAscentOnly(g2d, tdm.number2Text(cid.batteryShuntCurrent) + " A", (int) (digitBack2X), (int) (digitBack2Y + 0.55 * digitBackH), (int) (0.95 * digitBackW), (int) (0.40 * digitBackH));
            tdm.drawTextAscentOnly(g2d, tdm.number2Text(cid.batteryUsage) + " Ah", (int) (digitBack4X), (int) (digitBack4Y + 0.55 * digitBackH), (int) (0.95 * digitBackW), (int) (0.40 * digitBackH));

            tdm.setAlignment(TextDrawManager.ALIGNMENT_CENTER);
            tdm.setFormatter(TextDrawManager.FORMAT_NODECIMALS);
            tdm.drawTextAscentOnly(g2d, tdm.number2Text(cid.batteryStateOfCharge) + " %", (int) (digitBack3X), (int) (digitBack3Y + 0.55 * digitBackH), (int) (digitBackW), (int) (0.40 * digitBackH));
            tdm.drawTextAscentOnly(g2d, (system == 1 ? TextDrawManager.Minutes2HourText(cid.batteryTimeRemaining) : TextDrawManager.Hours2DaysHoursText(cid.batteryTimeRemaining)), (int) (digitBack5X), (int) (digitBack5Y + 0.55 * digitBackH), (int) (digitBackW2), (int) (0.40 * digitBackH));

        }
    }

    /**
     * This skin draws nothing for this device.
     */
    @Override
    public void drawDigitalValueMastervoltChargeMaster(final Graphics2D g2d, final TextDrawManager tdm, final String sDeviceStatus, final String sChargerStatus, final ChargerInverterData
        cid, final int activeOutputs, final int drawMode, final EnergyLayout el, final boolean bSimpleMode, final int iButtonState, final int iSpinnerState, final double dCurrentLimit, final int width, final int height)
    {
    }

    /**
     * Draws AC output, the inverter button and battery voltage in three stacked rows. Which parts
     * appear depends on drawMode, bSimpleMode and bHideInverterButton.
     */
    @Override
    public void drawDigitalValueWPACPowerCube(final Graphics2D g2d, final TextDrawManager tdm, final ChargerInverterData cid, final int drawMode, int iButtonState,
                                              final int width, final int height, final int system, final boolean bSimpleMode, final boolean bHideInverterButton)
    {
        final double xDisplay = this.getXDisplay(width, height);
        final double yDisplay = this.getYDisplayNoBottomOffset(width, height);
        final double wDisplay = this.getWDisplay(width, height);

        final double digitBackW = 0.62 * wDisplay;
        final double digitBackH = 0.175 * wDisplay;
        // Every size and offset in this layout, heights included, is taken from wDisplay, so the
        // panel keeps its proportions as the width changes. With wDisplay = 800, digitBackH is 140
        // and the rows start 72, 248 and 432 px below yDisplay. That leaves gaps of 36 and 44 px
        // between rows.
        final double digitBack1Y = yDisplay + 09. / 100. * wDisplay;
        final double digitBack2Y = yDisplay + 31. / 100. * wDisplay;
        final double digitBack3Y = yDisplay + 54. / 100. * wDisplay;
        // All three rows share one left edge at 37% of the width, and each box is 62% wide, so it
        // ends 1% short of the right edge. With wDisplay = 800 that is x + 296, and the box is 496
        // px wide.
        final double digitBack1X = xDisplay + 0.37 * wDisplay;
        final double digitBack2X = xDisplay + 0.37 * wDisplay; // same
        final double digitBack3X = xDisplay + 0.37 * wDisplay; // same

        Color cOn;  // color for on-button and button-text

        // Draw the labels when drawMode is 0 or 51
        if (drawMode == KlokDataType.DRAWMODE_NORMAL || drawMode == KlokDataType.DRAWMODE_BACKGROUND)
        {
            tdm.setColor(skinColors.colorTitleText1);
            tdm.setAlignment(TextDrawManager.ALIGNMENT_LEFT);
            if (!bHideInverterButton)
            {
                // The state caption is hidden together with the inverter button, so no caption is
                // left over an empty row.
                tdm.drawTextOnlyAscentOnSpot(g2d, LanguageManager.getInstance().getLanguage().getLabelsNavigatie().getString("lblACCubeState"), (int) (0.05 * digitBackW), (int) digitBack2X, (int) (digitBack2Y - 0.035 * digitBackW), 0);
            }
            // Label font size is 5% of the box width. Each caption sits 3.5% of the box width
            // above the top of its row.
            tdm.drawTextOnlyAscentOnSpot(g2d, LanguageManager.getInstance().getLanguage().getLabelsNavigatie().getString("lblACOut"), (int) (0.05 * digitBackW), (int) digitBack1X, (int) (digitBack1Y - 0.035 * digitBackW), 0);
            if (!bSimpleMode)
            {
                tdm.drawTextOnlyAscentOnSpot(g2d, LanguageManager.getInstance().getLanguage().getLabelsNavigatie().getString("lblBattery"), (int) (0.05 * digitBackW), (int) digitBack3X, (int) (digitBack3Y - 0.035 * digitBackW), 0);
            }
        }

        // draw both button states (off and on) stacked from the origin
        if (drawMode == 20)
        {
            // Overwrites the iButtonState parameter on each pass, leaving it at 1 after the loop;
            // the drawMode == KlokDataType.DRAWMODE_NORMAL block below can never run in the same call, so that value is not
            // seen there.
            for (int i = 0; i < 2; i++)
            {
                iButtonState = i;
                cOn = (iButtonState == 1) ? skinColors.colorMenuFrontPressed1 : skinColors.colorMenuFrontReleased1;
                BufferedImage icon = KlokkenBuffer.getInstance().getIcon(iButtonState == 1 ? "button-on.png" : "button-off.png", (int) (0.8 * digitBackH), cOn);
                String inverterText = iButtonState == 1 ? LanguageManager.getInstance().getLanguage().getLabelsNavigatie().getString("btnInverterOn").toUpperCase() : LanguageManager.getInstance().getLanguage().getLabelsNavigatie().getString("btnInverterOff").toUpperCase();
                // In drawMode 20 both button states are drawn from the graphics origin, not from
                // xDisplay/yDisplay, with row i starting at i * digitBackH. With digitBackH = 140,
                // the off icon sits at y 14 and the on icon at y 154.
                g2d.drawImage(icon, null, (int) (0.15 * digitBackH), (int) ((int) (i * digitBackH) + 0.10 * digitBackH));
                tdm.setColor(skinColors.colorTitleText1);
                tdm.setAlignment(TextDrawManager.ALIGNMENT_LEFT);
                // The text starts one full digitBackH plus 2% of the box width from the left. That
                // clears the icon, which spans 0.15 to 0.95 of digitBackH.
                tdm.drawTextOnlyAscentOnSpot(g2d, inverterText, (int) (0.28 * digitBackH), (int) (digitBackH + 0.02 * digitBackW), (int) ((int) (i * digitBackH) + 0.50 * digitBackH), 0);
            }
        }
        if (drawMode == KlokDataType.DRAWMODE_NORMAL)
        {
            // draw button and text, add space between button text
            if (!bHideInverterButton)
            {
                // iButtonState == 1 selects the pressed colour, the on icon and the on text. Any
                // other value gives the off look.
                cOn = (iButtonState == 1) ? skinColors.colorMenuFrontPressed1 : skinColors.colorMenuFrontReleased1;
                // The icon is square at 80% of the row height, tinted with cOn.
                BufferedImage icon = KlokkenBuffer.getInstance().getIcon(iButtonState == 1 ? "button-on.png" : "button-off.png", (int) (0.8 * digitBackH), cOn);
                String inverterText = iButtonState == 1 ? LanguageManager.getInstance().getLanguage().getLabelsNavigatie().getString("btnInverterOn").toUpperCase() : LanguageManager.getInstance().getLanguage().getLabelsNavigatie().getString("btnInverterOff").toUpperCase();
                g2d.drawImage(icon, null, (int) (digitBack2X + 0.15 * digitBackH), (int) (digitBack2Y + 0.10 * digitBackH));
                tdm.setColor(skinColors.colorTitleText1);
                tdm.setAlignment(TextDrawManager.ALIGNMENT_LEFT);
                tdm.drawTextOnlyAscentOnSpot(g2d, inverterText, (int) (0.28 * digitBackH), (int) (digitBack2X + digitBackH + 0.02 * digitBackW), (int) (digitBack2Y + 0.50 * digitBackH), 0);

            }

            // Draw the values
            tdm.setColor(skinColors.colorTitleText1);
            tdm.setAlignment(TextDrawManager.ALIGNMENT_RIGHT);
            tdm.setFormatter(TextDrawManager.FORMAT_NODECIMALS);
            // AC output voltage and current both go in the first row, at 28% and 72% of its
            // height. digitBack2X is used for x, but it equals digitBack1X. Voltage uses formatter
            // 0 and current formatter 1.
            tdm.drawTextOnlyAscentOnSpot(g2d, tdm.number2Text(cid.acOutVoltage), (int) (0.3 * digitBackH), (int) (digitBack2X + 0.84 * digitBackW), (int) (digitBack1Y + 0.28 * digitBackH), 0);
            tdm.setFormatter(TextDrawManager.FORMAT_1DECIMAL);
            tdm.drawTextOnlyAscentOnSpot(g2d, tdm.number2Text(cid.acOutCurrent), (int) (0.3 * digitBackH), (int) (digitBack2X + 0.84 * digitBackW), (int) (digitBack1Y + 0.72 * digitBackH), 0);
            // Battery voltage fills the third row only outside simple mode. This matches the
            // battery caption drawn above.
            if (!bSimpleMode)
            {
                tdm.setFormatter(TextDrawManager.FORMAT_1DECIMAL);
                tdm.drawTextOnlyAscentOnSpot(g2d, tdm.number2Text(cid.batteryVoltage), (int) (0.3 * digitBackH), (int) (digitBack3X + 0.84 * digitBackW), (int) (digitBack3Y + 0.28 * digitBackH), 0);
            }
        }
    }

/*
 * Skin drawing for charger and inverter screens. Layout values are fractions of the display area
 * from the parent's getters. Colour, alignment and formatter are set on the shared tdm and persist
 * between calls, so draw order matters.
 */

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
		if (drawMode==KlokDataType.DRAWMODE_NORMAL
				|| drawMode==KlokDataType.DRAWMODE_BACKGROUND) {

			// titels boven display

			// current limit

			tdm.setColor(skinColors.colorTitleText1);
			tdm.setAlignment(TextDrawManager.ALIGNMENT_LEFT);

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
				tdm.setAlignment(TextDrawManager.ALIGNMENT_LEFT);
				tdm.drawTextOnlyAscentOnSpot(g2d, 
						LanguageManager.getInstance().getLanguage().getLabelsNavigatie().getString("lblBattery"),
						(int)(0.05*digitBackW),
						(int)(digitBack3X),(int)(digitBack3Y-0.035*digitBackW),0.0);
			} else if (bSimpleMode==true&&bShowGeneratorInfo==true) {
				tdm.setAlignment(TextDrawManager.ALIGNMENT_LEFT);
				tdm.drawTextOnlyAscentOnSpot(g2d, 
						LanguageManager.getInstance().getLanguage().getLabelsNavigatie().getString("WHISPERPOWER_GENSET"),
						(int)(0.05*digitBackW),
						(int)(digitBack3X),(int)(digitBack3Y-0.035*digitBackW),0.0);
			} else if (bSimpleMode==false&&bShowGeneratorInfo==true) {
				tdm.setAlignment(TextDrawManager.ALIGNMENT_LEFT);
				tdm.drawTextOnlyAscentOnSpot(g2d, 
						LanguageManager.getInstance().getLanguage().getLabelsNavigatie().getString("lblBattery"),
						(int)(0.05*digitBackW),
						(int)(digitBack3X),(int)(digitBack3Y-0.035*digitBackW),0.0);
				// The genset title is anchored at the box's right edge, opposite the battery title
				// at the left edge. The alignment change stays on tdm for later calls.
				tdm.setAlignment(TextDrawManager.ALIGNMENT_RIGHT);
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
				tdm.setAlignment(TextDrawManager.ALIGNMENT_RIGHT);

				tdm.setFormatter(TextDrawManager.FORMAT_NODECIMALS);
				tdm.drawTextOnlyAscentOnSpot(g2d, 
						tdm.number2Text(dCurrentLimit)+" A",
						(int)(0.36*digitBackH),
						(int)(digitBack2X+0.628*digitBackW),(int)(digitBack2Y+0.5*digitBackH),0.0);

				tdm.setColor(skinColors.colorTitleText1);
				tdm.setAlignment(TextDrawManager.ALIGNMENT_RIGHT);

				tdm.setFormatter(TextDrawManager.FORMAT_NODECIMALS);
				tdm.drawTextOnlyAscentOnSpot(g2d, 
						tdm.number2Text(cid.acInVoltage),
						(int)(0.3*digitBackH),
						(int)(digitBack1X+0.84*digitBackW),(int)(digitBack1Y+0.28*digitBackH),0.0);

				tdm.setFormatter(TextDrawManager.FORMAT_1DECIMAL);
				tdm.drawTextOnlyAscentOnSpot(g2d, 
						tdm.number2Text(cid.acInCurrent),
						(int)(0.3*digitBackH),
						(int)(digitBack1X+0.84*digitBackW),(int)(digitBack1Y+0.72*digitBackH),0.0);

				if (bSimpleMode==false&&bShowGeneratorInfo==false) {
					tdm.setFormatter(TextDrawManager.FORMAT_1DECIMAL);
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
					tdm.setFormatter(TextDrawManager.FORMAT_NODECIMALS);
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
					tdm.setFormatter(TextDrawManager.FORMAT_1DECIMAL);
					tdm.drawTextOnlyAscentOnSpot(g2d, 
							tdm.number2Text(cid.batteryVoltage),
							(int)(0.3*digitBackH),
							(int)(digitBack3X+0.32*digitBackW),(int)(digitBack3Y+0.28*digitBackH),0.0);
					tdm.drawTextOnlyAscentOnSpot(g2d, 
							tdm.number2Text(cid.batteryCurrent),
							(int)(0.3*digitBackH),
							(int)(digitBack3X+0.32*digitBackW),(int)(digitBack3Y+0.72*digitBackH),0.0);
					tdm.setFormatter(TextDrawManager.FORMAT_NODECIMALS);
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
				tdm.setAlignment(TextDrawManager.ALIGNMENT_CENTER);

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

		if (drawMode==KlokDataType.DRAWMODE_NORMAL
				|| drawMode==KlokDataType.DRAWMODE_BACKGROUND) {

			// titels boven display

			// state

			tdm.setColor(skinColors.colorTitleText1);
			tdm.setAlignment(TextDrawManager.ALIGNMENT_LEFT);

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
					tdm.setAlignment(TextDrawManager.ALIGNMENT_RIGHT);

					tdm.setFormatter(TextDrawManager.FORMAT_NODECIMALS);
					tdm.drawTextOnlyAscentOnSpot(g2d, 
							tdm.number2Text(dCurrentLimit)+" A",
							(int)(0.36*digitBackH),
							(int)(digitBack2X+0.628*digitBackW),(int)(digitBack2Y+0.5*digitBackH),0.0);
				}

				tdm.setColor(skinColors.colorTitleText1);
				tdm.setAlignment(TextDrawManager.ALIGNMENT_RIGHT);

				tdm.setFormatter(TextDrawManager.FORMAT_NODECIMALS);
				// The charger state string is drawn in the top half of row 1, further right at
				// 0.95 of the box width.
				tdm.drawTextOnlyAscentOnSpot(g2d, 
						cid.sChargerState,
						(int)(0.3*digitBackH),
						(int)(digitBack1X+0.95*digitBackW),(int)(digitBack1Y+0.28*digitBackH),0.0);

				tdm.setFormatter(TextDrawManager.FORMAT_1DECIMAL);
				tdm.drawTextOnlyAscentOnSpot(g2d, 
						tdm.number2Text(cid.acInCurrent),
						(int)(0.3*digitBackH),
						(int)(digitBack1X+0.84*digitBackW),(int)(digitBack1Y+0.72*digitBackH),0.0);

				tdm.setColor(skinColors.colorTitleText1);
				// Formatter 1 covers both battery values in either branch below.
				tdm.setFormatter(TextDrawManager.FORMAT_1DECIMAL);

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

/*
 * Skin drawing routines for charger/inverter and battery readouts. Every position and size is a
 * fraction of the display rectangle that the base class derives from the widget size.
 */
	/**
	 * Modes 0 and 51 draw the row labels. Mode 0 also draws live values, and modes 20, 24 and 25
	 * draw icon strips at the image origin instead of on the display.
	 */
	@Override
	public void drawDigitalValueWPBCSupremePro(Graphics2D g2d, TextDrawManager tdm, ChargerInverterData cid, int drawMode, int iSpinnerButtonState, double dPowerLimit, int _w, int _h, int system, boolean bSimpleMode, boolean bHideCurrentLimitAdjust, boolean bShowGeneratorInfo)
	{
		double xDisplay = getXDisplay(_w, _h);
		double yDisplay = getYDisplayNoBottomOffset(_w, _h);
		double wDisplay = getWDisplay(_w, _h);
		double hDisplay = getHDisplayNoBottomOffset(_w, _h);
		
		// Both row sizes scale with display width only, so rows keep their shape. With wDisplay =
		// 500 a row is 310 by 87.5 pixels.
		final double digitBackW = 0.62 * wDisplay;
		final double digitBackH = 0.175 * wDisplay;
		
		// Rows start 0.22 to 0.23 of the width apart but are only 0.175 tall. The gap holds each
		// row's label, which is drawn 0.035 * digitBackW (about 0.022 * wDisplay) above the row.
		double digitBack1Y = yDisplay + 0.09 * wDisplay;
		double digitBack2Y = yDisplay + 0.31 * wDisplay;
		double digitBack3Y = yDisplay + 0.54 * wDisplay;
		double digitBack1X = xDisplay + 0.01 * wDisplay;
		double digitBack2X = xDisplay + 0.01 * wDisplay;
		double digitBack3X = xDisplay + 0.01 * wDisplay;
		
		if (drawMode == KlokDataType.DRAWMODE_NORMAL || drawMode == KlokDataType.DRAWMODE_BACKGROUND)
		{
			tdm.setColor(skinColors.colorTitleText1);
			
			if (!bHideCurrentLimitAdjust)
			{
				tdm.drawTextOnlyAscentOnSpot(g2d, LanguageManager.getInstance().getLanguage().getLabelsNavigatie().getString("lblPowerLimit"), (int) (0.05 * digitBackW), (int) digitBack2X, (int) (digitBack2Y - 0.035 * digitBackW), 0);
			}
			tdm.drawTextOnlyAscentOnSpot(g2d, LanguageManager.getInstance().getLanguage().getLabelsNavigatie().getString("lblACIn"), (int) (0.05 * digitBackW), (int) digitBack1X, (int) (digitBack1Y - 0.035 * digitBackW), 0);
			// The bottom row shows battery alone when both flags are false, and battery plus
			// genset when both are true. Either mixed combination leaves the bottom row
			// unlabelled.
			if (!bSimpleMode && !bShowGeneratorInfo)
			{
				// Alignment and formatter are state kept on tdm between calls, so each is set
				// before the text that depends on it.
				tdm.setAlignment(TextDrawManager.ALIGNMENT_LEFT);
				tdm.drawTextOnlyAscentOnSpot(g2d, LanguageManager.getInstance().getLanguage().getLabelsNavigatie().getString("lblBattery"), (int) (0.05 * digitBackW), (int) digitBack3X, (int) (digitBack3Y - 0.035 * digitBackW), 0);
			}
			else if (bSimpleMode && bShowGeneratorInfo)
			{
				tdm.setAlignment(TextDrawManager.ALIGNMENT_LEFT);
				tdm.drawTextOnlyAscentOnSpot(g2d, LanguageManager.getInstance().getLanguage().getLabelsNavigatie().getString("lblBattery"), (int) (0.05 * digitBackW), (int) digitBack3X, (int) (digitBack3Y - 0.035 * digitBackW), 0);
				// The genset label is anchored at the row's right edge, digitBack3X + digitBackW,
				// opposite the left-anchored battery label.
				tdm.setAlignment(TextDrawManager.ALIGNMENT_RIGHT);
				tdm.drawTextOnlyAscentOnSpot(g2d, LanguageManager.getInstance().getLanguage().getLabelsNavigatie().getString("WHISPERPOWER_GENSET"), (int) (0.05 * digitBackW), (int) (digitBack3X + digitBackW), (int) (digitBack3Y - 0.035 * digitBackW), 0);
			}
		}
		if (drawMode == 20)
		{
			// This loop draws three spinner rows stacked from the origin. The state runs -1, 0, 1,
			// so row 0 has minus pressed, row 1 neither, and row 2 plus pressed. With digitBackH =
			// 87.5 the rows land at y = 8, 95 and 183.
			for (int i = 0; i < 3; i++)
			{
				// The passed-in spinner state is deliberately overwritten for each row.
				iSpinnerButtonState = i - 1;
				
				BufferedImage minusImage = KlokkenBuffer.getInstance().getIcon("button-minus.png", (int) (0.8 * digitBackH), iSpinnerButtonState< 0 ? skinColors.colorMenuFrontPressed1 : skinColors.colorMenuFrontReleased1);
				BufferedImage plusImage = KlokkenBuffer.getInstance().getIcon("button-plus.png", (int) (0.8 * digitBackH), iSpinnerButtonState> 0 ? skinColors.colorMenuFrontPressed1 : skinColors.colorMenuFrontReleased1);
				
				g2d.drawImage(minusImage, null, (int) (0.15 * digitBackH), (int) ((int) (i * digitBackH) + 0.1 * digitBackH));
				g2d.drawImage(plusImage, null, (int) (digitBackW - 0.95 * digitBackH), (int) ((int) (i * digitBackH) + 0.1 * digitBackH));
			}
		}
		else if (drawMode == 24)
		{
			// The same icon is fetched twice in released and pressed colours and placed in rows 0
			// and 1 at the origin.
			BufferedImage shorepowerImage = KlokkenBuffer.getInstance().getIcon("icon-shorepower.png", (int) (0.8 * digitBackH), skinColors.colorMenuFrontReleased1);
			BufferedImage connectedImage = KlokkenBuffer.getInstance().getIcon("icon-shorepower.png", (int) (0.8 * digitBackH), skinColors.colorMenuFrontPressed1);
			
			g2d.drawImage(shorepowerImage, null, (int) (0.15 * digitBackH), (int) (0.1 * digitBackH));
			g2d.drawImage(connectedImage, null, (int) (0.15 * digitBackH), (int) ((int) digitBackH + 0.1 * digitBackH));
		}
		else if (drawMode == 25)
		{
			BufferedImage generatorImage = KlokkenBuffer.getInstance().getIcon("icon-generator.png", (int) (0.8 * digitBackH), skinColors.colorMenuFrontReleased1);
			BufferedImage runningImage = KlokkenBuffer.getInstance().getIcon("icon-generator.png", (int) (0.8 * digitBackH), skinColors.colorMenuFrontPressed1);
			
			g2d.drawImage(generatorImage, null, (int) (0.15 * digitBackH), (int) (0.1 * digitBackH));
			g2d.drawImage(runningImage, null, (int) (0.15 * digitBackH), (int) ((int) digitBackH + 0.1 * digitBackH));
		}
		else if (drawMode == KlokDataType.DRAWMODE_NORMAL)
		{
			if (!bHideCurrentLimitAdjust)
			{
				BufferedImage minusImage = KlokkenBuffer.getInstance().getIcon("button-minus.png", (int) (0.8 * digitBackH), iSpinnerButtonState< 0 ? skinColors.colorMenuFrontPressed1 : skinColors.colorMenuFrontReleased1);
				BufferedImage plusImage = KlokkenBuffer.getInstance().getIcon("button-plus.png", (int) (0.8 * digitBackH), iSpinnerButtonState> 0 ? skinColors.colorMenuFrontPressed1 : skinColors.colorMenuFrontReleased1);
				
				// Minus sits at the left of the row and plus ends 0.15 * digitBackH before the
				// right edge. The percentage between them is anchored at 0.628 * digitBackW.
				g2d.drawImage(minusImage, null, (int) (digitBack2X + 0.15 * digitBackH), (int) (digitBack2Y + 0.1 * digitBackH));
				g2d.drawImage(plusImage, null, (int) (digitBack2X + digitBackW - 0.95 * digitBackH), (int) (digitBack2Y + 0.1 * digitBackH));
				tdm.setColor(skinColors.colorTitleText1);
				tdm.setAlignment(TextDrawManager.ALIGNMENT_RIGHT);
				tdm.setFormatter(TextDrawManager.FORMAT_NODECIMALS);
				tdm.drawTextOnlyAscentOnSpot(g2d, tdm.number2Text(dPowerLimit) + " %", (int) (0.36 * digitBackH), (int) (digitBack2X + 0.628 * digitBackW), (int) (digitBack2Y + 0.5 * digitBackH), 0);
			}
			tdm.setColor(skinColors.colorTitleText1);
			tdm.setAlignment(TextDrawManager.ALIGNMENT_RIGHT);
			tdm.setFormatter(TextDrawManager.FORMAT_NODECIMALS);
			// The formatter is 0 for voltage and 1 for current.
			tdm.drawTextOnlyAscentOnSpot(g2d, tdm.number2Text(cid.acInVoltage), (int) (0.3 * digitBackH), (int) (digitBack1X + 0.84 * digitBackW), (int) (digitBack1Y + 0.28 * digitBackH), 0);
			tdm.setFormatter(TextDrawManager.FORMAT_1DECIMAL);
			tdm.drawTextOnlyAscentOnSpot(g2d, tdm.number2Text(cid.acInCurrent), (int) (0.3 * digitBackH), (int) (digitBack1X + 0.84 * digitBackW), (int) (digitBack1Y + 0.72 * digitBackH), 0);
			if (!bSimpleMode && !bShowGeneratorInfo)
			{
				tdm.setFormatter(TextDrawManager.FORMAT_1DECIMAL);
				tdm.drawTextOnlyAscentOnSpot(g2d, tdm.number2Text(cid.batteryVoltage), (int) (0.3 * digitBackH), (int) (digitBack3X + 0.84 * digitBackW), (int) (digitBack3Y + 0.28 * digitBackH), 0);
				tdm.drawTextOnlyAscentOnSpot(g2d, tdm.number2Text(cid.batteryCurrent), (int) (0.3 * digitBackH), (int) (digitBack3X + 0.84 * digitBackW), (int) (digitBack3Y + 0.72 * digitBackH), 0);
			}
			else if (bSimpleMode && bShowGeneratorInfo)
			{
				tdm.setFormatter(TextDrawManager.FORMAT_1DECIMAL);
				// With generator info, the battery values move left to 0.4 * digitBackW so the
				// generator values can use the right side of the row.
				tdm.drawTextOnlyAscentOnSpot(g2d, tdm.number2Text(cid.batteryVoltage), (int) (0.3 * digitBackH), (int) (digitBack3X + 0.4 * digitBackW), (int) (digitBack3Y + 0.28 * digitBackH), 0);
				tdm.drawTextOnlyAscentOnSpot(g2d, tdm.number2Text(cid.batteryCurrent), (int) (0.3 * digitBackH), (int) (digitBack3X + 0.4 * digitBackW), (int) (digitBack3Y + 0.72 * digitBackH), 0);
				tdm.setFormatter(TextDrawManager.FORMAT_NODECIMALS);
				tdm.drawTextOnlyAscentOnSpot(g2d, tdm.number2Text(cid.generatorLoad), (int) (0.3 * digitBackH), (int) (digitBack3X + 0.84 * digitBackW), (int) (digitBack3Y + 0.28 * digitBackH), 0);
				tdm.drawTextOnlyAscentOnSpot(g2d, tdm.number2Text(cid.generatorRPM), (int) (0.3 * digitBackH), (int) (digitBack3X + 0.72 * digitBackW), (int) (digitBack3Y + 0.72 * digitBackH), 0);
			}
			
			// The charger state box sits near the bottom of the display, at 94% of its height, and
			// is half a row tall. The text is centred on the box.
			double csW = 0.36 * wDisplay;
			double csH = 0.50 * digitBackH;
			double csY = yDisplay + 0.94 * hDisplay;
			double csX = xDisplay + 0.65 * wDisplay;
			
			tdm.setColor(skinColors.colorTitleText1);
			tdm.setAlignment(TextDrawManager.ALIGNMENT_CENTER);
			tdm.drawTextOnlyAscentOnSpot(g2d, cid.sChargerState, (int) (0.45 * csH), (int) (csX + 0.5 * csW), (int) (csY + 0.5 * csH), 0);
		}
	}
	
	/**
	 * Draws up to three battery rows. al2 is only read when iDrawCount > 1 and al3 only when
	 * iDrawCount > 2, so iDrawCount of 1 or less draws battery 1 alone.
	 */
	@Override
	public void drawDigitalValueWPSupremeProSlave(Graphics2D g2d, TextDrawManager tdm, DigitaalWPSupremeProSlave.BatteryData al1, DigitaalWPSupremeProSlave.BatteryData al2, DigitaalWPSupremeProSlave.BatteryData al3, int drawMode, int iSpinnerButtonState, double dPowerLimit, int _w, int _h, int system, int iDrawCount, boolean bHideCurrentLimitAdjust, boolean bShowGeneratorInfo)
	{
		double xDisplay = getXDisplay(_w, _h);
		double yDisplay = getYDisplayNoBottomOffset(_w, _h);
		double wDisplay = getWDisplay(_w, _h);
		double hDisplay = getHDisplayNoBottomOffset(_w, _h);
		
		// Rows are 0.98 of the width here because no spinner column is drawn beside them.
		final double digitBackW = 0.98 * wDisplay;
		final double digitBackH = 0.175 * wDisplay;
		
		double digitBack1Y = yDisplay + 0.09 * wDisplay;
		double digitBack2Y = yDisplay + 0.31 * wDisplay;
		double digitBack3Y = yDisplay + 0.54 * wDisplay;
		double digitBack1X = xDisplay + 0.01 * wDisplay;
		double digitBack2X = xDisplay + 0.01 * wDisplay;
		double digitBack3X = xDisplay + 0.01 * wDisplay;
		
		String batteryString = LanguageManager.getInstance().getLanguage().getLabelsNavigatie().getString("lblBattery");
		
		if (drawMode == KlokDataType.DRAWMODE_NORMAL || drawMode == KlokDataType.DRAWMODE_BACKGROUND)
		{
			tdm.setColor(skinColors.colorTitleText1);
			tdm.setAlignment(TextDrawManager.ALIGNMENT_LEFT);
			// Label size 0.03 * digitBackW is about 0.029 * wDisplay, close to the 0.031 *
			// wDisplay of the other layout. Labels are offset 0.02 * digitBackW, about 0.02 *
			// wDisplay, above each row.
			tdm.drawTextOnlyAscentOnSpot(g2d, batteryString + " 1", (int) (0.03 * digitBackW), (int) digitBack1X, (int) (digitBack1Y - 0.02 * digitBackW), 0);
			
			if (iDrawCount > 1)
			{
				tdm.drawTextOnlyAscentOnSpot(g2d, batteryString + " 2", (int) (0.03 * digitBackW), (int) digitBack1X, (int) (digitBack2Y - 0.02 * digitBackW), 0);
			}
			if (iDrawCount > 2)
			{
				tdm.drawTextOnlyAscentOnSpot(g2d, batteryString + " 3", (int) (0.03 * digitBackW), (int) digitBack3X, (int) (digitBack3Y - 0.02 * digitBackW), 0);
			}
		}
		if (drawMode == KlokDataType.DRAWMODE_NORMAL)
		{
			// Each row has three values aligned by the same alignment 2 at 0.38, 0.65 and 0.9 of
			// the row width: voltage with formatter 0, then current and output with formatter 1.
			tdm.setAlignment(TextDrawManager.ALIGNMENT_RIGHT);
			tdm.setFormatter(TextDrawManager.FORMAT_NODECIMALS);
			tdm.drawTextOnlyAscentOnSpot(g2d, tdm.number2Text(al1.voltage), (int) (0.3 * digitBackH), (int) (digitBack1X + 0.38 * digitBackW), (int) (digitBack1Y + 0.72 * digitBackH), 0);
			tdm.setFormatter(TextDrawManager.FORMAT_1DECIMAL);
			tdm.drawTextOnlyAscentOnSpot(g2d, tdm.number2Text(al1.current), (int) (0.3 * digitBackH), (int) (digitBack1X + 0.65 * digitBackW), (int) (digitBack1Y + 0.72 * digitBackH), 0);
			tdm.setFormatter(TextDrawManager.FORMAT_1DECIMAL);
			tdm.drawTextOnlyAscentOnSpot(g2d, tdm.number2Text(al1.output), (int) (0.3 * digitBackH), (int) (digitBack1X + 0.9 * digitBackW), (int) (digitBack1Y + 0.72 * digitBackH), 0);
			
			if (iDrawCount > 1)
			{
				tdm.setAlignment(TextDrawManager.ALIGNMENT_LEFT);
				tdm.setAlignment(TextDrawManager.ALIGNMENT_RIGHT);
				tdm.setFormatter(TextDrawManager.FORMAT_NODECIMALS);
				tdm.drawTextOnlyAscentOnSpot(g2d, tdm.number2Text(al2.voltage), (int) (0.3 * digitBackH), (int) (digitBack2X + 0.38 * digitBackW), (int) (digitBack2Y + 0.72 * digitBackH), 0);
				tdm.setFormatter(TextDrawManager.FORMAT_1DECIMAL);
				tdm.drawTextOnlyAscentOnSpot(g2d, tdm.number2Text(al2.current), (int) (0.3 * digitBackH), (int) (digitBack2X + 0.65 * digitBackW), (int) (digitBack2Y + 0.72 * digitBackH), 0);
				tdm.setFormatter(TextDrawManager.FORMAT_1DECIMAL);
				tdm.drawTextOnlyAscentOnSpot(g2d, tdm.number2Text(al2.output), (int) (0.3 * digitBackH), (int) (digitBack2X + 0.9 * digitBackW), (int) (digitBack2Y + 0.72 * digitBackH), 0);
			}
			if (iDrawCount > 2)
			{
				tdm.setAlignment(TextDrawManager.ALIGNMENT_LEFT);
				tdm.setAlignment(TextDrawManager.ALIGNMENT_RIGHT);
				tdm.setFormatter(TextDrawManager.FORMAT_NODECIMALS);
				tdm.drawTextOnlyAscentOnSpot(g2d, tdm.number2Text(al3.voltage), (int) (0.3 * digitBackH), (int) (digitBack3X + 0.38 * digitBackW), (int) (digitBack3Y + 0.72 * digitBackH), 0);
				tdm.setFormatter(TextDrawManager.FORMAT_1DECIMAL);
				tdm.drawTextOnlyAscentOnSpot(g2d, tdm.number2Text(al3.current), (int) (0.3 * digitBackH), (int) (digitBack3X + 0.65 * digitBackW), (int) (digitBack3Y + 0.72 * digitBackH), 0);
				tdm.setFormatter(TextDrawManager.FORMAT_1DECIMAL);
				tdm.drawTextOnlyAscentOnSpot(g2d, tdm.number2Text(al3.output), (int) (0.3 * digitBackH), (int) (digitBack3X + 0.9 * digitBackW), (int) (digitBack3Y + 0.72 * digitBackH), 0);
			}
		}
		
		// disables the mode-specific drawing below
		drawMode = -1;
		switch (drawMode)
		{
		case 0:
		{
			if (!bHideCurrentLimitAdjust)
			{
				BufferedImage minusImage = KlokkenBuffer.getInstance().getIcon("button-minus.png", (int) (0.8 * digitBackH), iSpinnerButtonState< 0 ? skinColors.colorMenuFrontPressed1 : skinColors.colorMenuFrontReleased1);
				BufferedImage plusImage = KlokkenBuffer.getInstance().getIcon("button-plus.png", (int) (0.8 * digitBackH), iSpinnerButtonState> 0 ? skinColors.colorMenuFrontPressed1 : skinColors.colorMenuFrontReleased1);
				
				g2d.drawImage(minusImage, null, (int) (digitBack2X + 0.15 * digitBackH), (int) (digitBack2Y + 0.1 * digitBackH));
				g2d.drawImage(plusImage, null, (int) (digitBack2X + digitBackW - 0.95 * digitBackH), (int) (digitBack2Y + 0.1 * digitBackH));
				tdm.setColor(skinColors.colorTitleText1);
				tdm.setAlignment(TextDrawManager.ALIGNMENT_RIGHT);
				tdm.setFormatter(TextDrawManager.FORMAT_NODECIMALS);
				tdm.drawTextOnlyAscentOnSpot(g2d, tdm.number2Text(dPowerLimit) + " %", (int) (0.36 * digitBackH), (int) (digitBack2X + 0.628 * digitBackW), (int) (digitBack2Y + 0.5 * digitBackH), 0);
			}
			tdm.setColor(skinColors.colorTitleText1);
			tdm.setAlignment(TextDrawManager.ALIGNMENT_RIGHT);
			if (bShowGeneratorInfo)
			{
				tdm.setFormatter(TextDrawManager.FORMAT_1DECIMAL);
				tdm.setFormatter(TextDrawManager.FORMAT_NODECIMALS);
			}
			
			double csW = 0.36 * wDisplay;
			double csH = 0.50 * digitBackH;
			double csY = yDisplay + 0.94 * hDisplay;
			double csX = xDisplay + 0.65 * wDisplay;
			
			tdm.setColor(skinColors.colorTitleText1);
			tdm.setAlignment(TextDrawManager.ALIGNMENT_CENTER);
			break;
		}
		case 20:
			for (int i = 0; i < 3; i++)
			{
				iSpinnerButtonState = i - 1;
				
				BufferedImage minusImage = KlokkenBuffer.getInstance().getIcon("button-minus.png", (int) (0.8 * digitBackH), iSpinnerButtonState< 0 ? skinColors.colorMenuFrontPressed1 : skinColors.colorMenuFrontReleased1);
				BufferedImage plusImage = KlokkenBuffer.getInstance().getIcon("button-plus.png", (int) (0.8 * digitBackH), iSpinnerButtonState> 0 ? skinColors.colorMenuFrontPressed1 : skinColors.colorMenuFrontReleased1);
				
				g2d.drawImage(minusImage, null, (int) (0.15 * digitBackH), (int) ((int) (i * digitBackH) + 0.1 * digitBackH));
				g2d.drawImage(plusImage, null, (int) (digitBackW - 0.95 * digitBackH), (int) ((int) (i * digitBackH) + 0.1 * digitBackH));
			}
			break;
		case 24:
		{
			BufferedImage shorepowerImage = KlokkenBuffer.getInstance().getIcon("icon-shorepower.png", (int) (0.8 * digitBackH), skinColors.colorMenuFrontReleased1);
			BufferedImage connectedImage = KlokkenBuffer.getInstance().getIcon("icon-shorepower.png", (int) (0.8 * digitBackH), skinColors.colorMenuFrontPressed1);
			
			g2d.drawImage(shorepowerImage, null, (int) (0.15 * digitBackH), (int) (0.1 * digitBackH));
			g2d.drawImage(connectedImage, null, (int) (0.15 * digitBackH), (int) ((int) digitBackH + 0.1 * digitBackH));
			break;
		}
		case 25:
		{
			BufferedImage generatorImage = KlokkenBuffer.getInstance().getIcon("icon-generator.png", (int) (0.8 * digitBackH), skinColors.colorMenuFrontReleased1);
			BufferedImage runningImage = KlokkenBuffer.getInstance().getIcon("icon-generator.png", (int) (0.8 * digitBackH), skinColors.colorMenuFrontPressed1);
			
			g2d.drawImage(generatorImage, null, (int) (0.15 * digitBackH), (int) (0.1 * digitBackH));
			g2d.drawImage(runningImage, null, (int) (0.15 * digitBackH), (int) ((int) digitBackH + 0.1 * digitBackH));
			break;
		}
		default:
			break;
		}
	}

/*
 * Skin drawing for the digital data screens. Every position and size is a fraction of the display
 * width, so the layout scales with the widget.
 */

	/**
	 * Draws the inverter screen with an AC-out row, an inverter-state row with an on/off button,
	 * and a battery row. Mode 20 draws the button images, mode 51 draws only the labels, and mode
	 * 0 draws the labels plus the live values.
	 */
	@Override
	public void drawDigitalValueWPCInverter(Graphics2D g2d, TextDrawManager tdm,ChargerInverterData cid,int drawMode,int iButtonState,int _w,int _h,int system,boolean bSimpleMode,boolean bHideInverterButton) {

		double xDisplay = getXDisplay(_w, _h);
		double yDisplay = getYDisplayNoBottomOffset(_w, _h);
		double wDisplay = getWDisplay(_w, _h);
		
		// For example, with wDisplay = 400 a row box is 248 by 70, and the rows start 36, 124 and
		// 216 below yDisplay.
		double digitBackW = 0.62 * wDisplay;
		double digitBackH = 0.175 * wDisplay;

		double digitBack1Y  = yDisplay	+ 0.09  * wDisplay;
		double digitBack2Y  = yDisplay	+ 0.31  * wDisplay;
		double digitBack3Y  = yDisplay	+ 0.54  * wDisplay;
		
		// All three rows share one X, so any digitBackNX can be used for any row.
		double digitBack1X  = xDisplay	+ 0.37  * wDisplay;
		double digitBack2X  = xDisplay	+ 0.37  * wDisplay;
		double digitBack3X  = xDisplay	+ 0.37  * wDisplay;

		// Labels sit above each row (Y minus 0.035*digitBackW) and are drawn in both mode 0 and
		// mode 51. Values are drawn only in mode 0.
		if(drawMode == KlokDataType.DRAWMODE_NORMAL || drawMode == KlokDataType.DRAWMODE_BACKGROUND){
			
			//Naam van de meting verticaal rechts vd digit
			tdm.setColor(skinColors.colorTitleText1);
			tdm.setAlignment(TextDrawManager.ALIGNMENT_LEFT);
			
			// bHideInverterButton removes both the state label and the button, and bSimpleMode
			// removes the battery label and values.
			if(!bHideInverterButton)
				tdm.drawTextOnlyAscentOnSpot(g2d,LanguageManager.getInstance().getLanguage().getLabelsNavigatie().getString("lblACCubeState")	, (int)(0.05*digitBackW),(int)digitBack2X,(int)(digitBack2Y-0.035*digitBackW),0);
			tdm.drawTextOnlyAscentOnSpot(g2d,LanguageManager.getInstance().getLanguage().getLabelsNavigatie().getString("lblACOut")			, (int)(0.05*digitBackW),(int)digitBack1X,(int)(digitBack1Y-0.035*digitBackW),0);
			if(!bSimpleMode)
				tdm.drawTextOnlyAscentOnSpot(g2d,LanguageManager.getInstance().getLanguage().getLabelsNavigatie().getString("lblBattery")			, (int)(0.05*digitBackW),(int)(digitBack3X),(int)(digitBack3Y-0.035*digitBackW),0);
			
			
		}
		if(drawMode == 20){
			// The loop overwrites iButtonState, so mode 20 draws the off state in row 0 and the on
			// state in row 1. Each is one digitBackH tall and measured from the image origin
			// rather than the display.
			for(int i=0 ; i < 2 ; i++){
				iButtonState = i;
				Color cOn 			= (iButtonState == 1)?skinColors.colorMenuFrontPressed1:skinColors.colorMenuFrontReleased1;
				BufferedImage icon 	= KlokkenBuffer.getInstance().getIcon((iButtonState == 1)?"button-on.png":"button-off.png", (int)(0.8*digitBackH), cOn);
				String inverterText = (iButtonState == 1)?LanguageManager.getInstance().getLanguage().getLabelsNavigatie().getString("btnInverterOn").toUpperCase():LanguageManager.getInstance().getLanguage().getLabelsNavigatie().getString("btnInverterOff").toUpperCase();
				g2d.drawImage(icon,null,(int)(0.15*digitBackH),(int)((int)(i*(digitBackH)) + 0.1*digitBackH));
				tdm.setColor(skinColors.colorTitleText1);
				tdm.setAlignment(TextDrawManager.ALIGNMENT_LEFT);
				tdm.drawTextOnlyAscentOnSpot(g2d,inverterText,(int)(0.28*digitBackH),(int)(digitBackH + 0.02*digitBackW),(int)((int)(i*(digitBackH)) + 0.5*digitBackH),0);
			}
		}else if(drawMode == KlokDataType.DRAWMODE_NORMAL){

			if(!bHideInverterButton){
				Color cOn = (iButtonState == 1)?skinColors.colorMenuFrontPressed1:skinColors.colorMenuFrontReleased1;
				BufferedImage icon = KlokkenBuffer.getInstance().getIcon((iButtonState == 1)?"button-on.png":"button-off.png", (int)(0.8*digitBackH), cOn);
				String inverterText = (iButtonState == 1)?LanguageManager.getInstance().getLanguage().getLabelsNavigatie().getString("btnInverterOn").toUpperCase():LanguageManager.getInstance().getLanguage().getLabelsNavigatie().getString("btnInverterOff").toUpperCase();
				g2d.drawImage(icon,null,(int)(digitBack2X + 0.15*digitBackH),(int)(digitBack2Y + 0.1*digitBackH));
				tdm.setColor(skinColors.colorTitleText1);
				tdm.setAlignment(TextDrawManager.ALIGNMENT_LEFT);
				tdm.drawTextOnlyAscentOnSpot(g2d,inverterText,(int)(0.28*digitBackH),(int)(digitBack2X + digitBackH + 0.02*digitBackW),(int)(digitBack2Y + 0.5*digitBackH),0);
			}
			
			//acOutVoltage
			tdm.setColor(skinColors.colorTitleText1);
			tdm.setAlignment(TextDrawManager.ALIGNMENT_RIGHT);
			tdm.setFormatter(TextDrawManager.FORMAT_NODECIMALS);
			// digitBack2X equals digitBack1X, so these values land in the AC-out row. The
			// formatter set here stays active for every later number2Text call until it is
			// changed.
			tdm.drawTextOnlyAscentOnSpot(g2d,tdm.number2Text(cid.acOutVoltage)		,(int)(0.30*digitBackH),(int)(digitBack2X + 0.84*digitBackW),(int)(digitBack1Y + 0.28*digitBackH),0);
			tdm.setFormatter(TextDrawManager.FORMAT_1DECIMAL);
			tdm.drawTextOnlyAscentOnSpot(g2d,tdm.number2Text(cid.acOutCurrent)		,(int)(0.30*digitBackH),(int)(digitBack2X + 0.84*digitBackW),(int)(digitBack1Y + 0.72*digitBackH),0);
			
			if(!bSimpleMode){
				tdm.setFormatter(TextDrawManager.FORMAT_1DECIMAL);
				tdm.drawTextOnlyAscentOnSpot(g2d,tdm.number2Text(cid.batteryVoltage),(int)(0.30*digitBackH),(int)(digitBack3X + 0.84*digitBackW),(int)(digitBack3Y + 0.28*digitBackH),0);
				tdm.drawTextOnlyAscentOnSpot(g2d,tdm.number2Text(cid.batteryCurrent),(int)(0.30*digitBackH),(int)(digitBack3X + 0.84*digitBackW),(int)(digitBack3Y + 0.73*digitBackH),0);
			}
			
			
		}
	}
	/**
	 * Draws the battery shunt screen with a voltage/current row and a
	 * state-of-charge/time-remaining row. Labels are drawn in modes 0 and 51, and values only in
	 * mode 0.
	 */
	@Override
	public void drawDigitalValueShunt(Graphics2D g2d, TextDrawManager tdm,ChargerInverterData cid,int drawMode,int _w,int _h,int iNrShunts,int iActiveShunt) {

		double xDisplay = getXDisplay(_w, _h);
		double yDisplay = getYDisplayNoBottomOffset(_w, _h);
		double wDisplay = getWDisplay(_w, _h);
		
		double digitBackW = 0.62 * wDisplay;
		double digitBackH = 0.175 * wDisplay;

		double digitBack1Y  = yDisplay	+ 0.09  * wDisplay;
		double digitBack2Y  = yDisplay	+ 0.31  * wDisplay;
		
		double digitBack1X  = xDisplay	+ 0.37  * wDisplay;
		double digitBack2X  = xDisplay	+ 0.37  * wDisplay;

		if(drawMode == KlokDataType.DRAWMODE_NORMAL || drawMode == KlokDataType.DRAWMODE_BACKGROUND){
			
			//Naam van de meting verticaal rechts vd digit
			tdm.setColor(skinColors.colorTitleText1);
			tdm.setAlignment(TextDrawManager.ALIGNMENT_LEFT);
		
			tdm.drawTextOnlyAscentOnSpot(g2d,LanguageManager.getInstance().getLanguage().getLabelsNavigatie().getString("lblBattery")			, (int)(0.05*digitBackW),(int)(digitBack1X),(int)(digitBack1Y-0.035*digitBackW),0);
			tdm.drawTextOnlyAscentOnSpot(g2d,LanguageManager.getInstance().getLanguage().getLabelsNavigatie().getString("lblBatteryState"), (int)(0.05*digitBackW),(int)digitBack2X,(int)(digitBack2Y-0.035*digitBackW),0);
			
		
		}
		if(drawMode == KlokDataType.DRAWMODE_NORMAL){
			
			tdm.setColor(skinColors.colorTitleText1);
			tdm.setAlignment(TextDrawManager.ALIGNMENT_CENTER);
			tdm.setColor(skinColors.colorTitleText1);
			tdm.setAlignment(TextDrawManager.ALIGNMENT_RIGHT);
			tdm.setFormatter(TextDrawManager.FORMAT_1DECIMAL);
			tdm.drawTextOnlyAscentOnSpot(g2d,tdm.number2Text(cid.batteryShuntVoltage)		,(int)(0.30*digitBackH),(int)(digitBack1X + 0.84*digitBackW),(int)(digitBack1Y + 0.28*digitBackH),0);
			tdm.drawTextOnlyAscentOnSpot(g2d,tdm.number2Text(cid.batteryShuntCurrent)		,(int)(0.30*digitBackH),(int)(digitBack1X + 0.84*digitBackW),(int)(digitBack1Y + 0.72*digitBackH),0);
			tdm.setFormatter(TextDrawManager.FORMAT_NODECIMALS);
			tdm.drawTextOnlyAscentOnSpot(g2d,tdm.number2Text(cid.batteryStateOfCharge)		,(int)(0.30*digitBackH),(int)(digitBack2X + 0.84*digitBackW),(int)(digitBack2Y + 0.28*digitBackH),0);
			// batteryTimeRemaining goes through Minutes2HourText and not number2Text, so the
			// active formatter does not apply to it.
			tdm.drawTextOnlyAscentOnSpot(g2d,TextDrawManager.Minutes2HourText(cid.batteryTimeRemaining)		,(int)(0.30*digitBackH),(int)(digitBack2X + 0.84*digitBackW),(int)(digitBack2Y + 0.72*digitBackH),0);
		}
	}
	
	/**
	 * Modes 20 to 23 draw single icon images at the image origin. Any other mode draws the framed
	 * three-row screen. Any exception is printed and the rest of the frame is skipped, so it is
	 * not passed to the caller.
	 */
	@Override
	public void drawDigitalValueMVSolarChargeMaster60(Graphics2D g2d, TextDrawManager tdm, int drawMode,int _w,int _h,DigitaalMastervoltSolarChargeMaster60 stObj) {
		
		try{
		
			double xDisplay     = getXDisplay(_w, _h);
			double wDisplay     = getWDisplay(_w, _h);
			double yDisplay     = getYDisplayNoOffsets(_w, _h);
			double hDisplay	    = getHDisplayNoOffsets(_w, _h);
			double sMainIcon    = 0.30 * wDisplay;
			double xMainIcon    = xDisplay	+ 0.10  * sMainIcon;
			// 0.48 rather than 0.5 places the main icon slightly above the vertical centre of the
			// free height.
			double yMainIcon    = yDisplay	+ 0.48  * (hDisplay - sMainIcon);

			double digitBackW 	= 0.62 * wDisplay;
			double digitBackH 	= 0.175 * wDisplay;
			// The second row is 1.5 times taller so the charger state text fits below its two
			// values. The third row therefore starts at 0.625 instead of 0.54, leaving a gap of
			// 0.0525*wDisplay.
			double digitBackH2 	= 0.175 * wDisplay * 1.5;//Voor extra info: chCharger state
			double digitBack1X  = xDisplay	+ 0.37  * wDisplay;
			double digitBack1Y  = yDisplay	+ 0.09  * wDisplay;
			double digitBack2X  = xDisplay	+ 0.37  * wDisplay;
			double digitBack2Y  = yDisplay	+ 0.31  * wDisplay;		
			double digitBack3X  = xDisplay	+ 0.37  * wDisplay;
			double digitBack3Y  = yDisplay	+ 0.625 * wDisplay;			

			
			g2d.setColor(skinColors.colorKaderLine2);

			switch (drawMode) {
			case 20:{
				//4 Symbolen - bulk
				BufferedImage shuntImage = KlokkenBuffer.getInstance().getIcon("icon-sun.png", (int)sMainIcon, skinColors.colorSliderBack);
				g2d.drawImage(shuntImage,null,0,0);		
				break;
			}
			case 21:{
				//4 Symbolen - Absorptie
				BufferedImage shuntImage = KlokkenBuffer.getInstance().getIcon("icon-sun_cloud.png", (int)sMainIcon, skinColors.colorSliderBack);
				g2d.drawImage(shuntImage,null,0,0);		
				break;
			}
			case 22:{
				//4 Symbolen - Floaten
				BufferedImage shuntImage = KlokkenBuffer.getInstance().getIcon("icon-moon.png", (int)sMainIcon, skinColors.colorSliderBack);
				g2d.drawImage(shuntImage,null,0,0);		
				break;
			}
			// The three buttons are stacked one 0.8*digitBackH apart. With digitBackH = 70 their Y
			// offsets are 0, 56 and 112.
			case 23:{
				//4 Symbolen - Buttons
				
				//*** Button OFF *********************
				BufferedImage offButtonImage = KlokkenBuffer.getInstance().getIcon("button-off.png", (int)(0.80*digitBackH), skinColors.colorSliderFront1);
				g2d.drawImage(offButtonImage,null,0,0);
				
				//*** Buttton ON ********************* 
				BufferedImage onButtonImage = KlokkenBuffer.getInstance().getIcon("button-on.png", (int)(0.80*digitBackH), skinColors.colorSliderFront1);
				g2d.drawImage(onButtonImage,null,0,(int)(0.8*digitBackH));

				//*** Buttton alarm ********************* 
				BufferedImage alarmButtonImage = KlokkenBuffer.getInstance().getIcon("button-alarm.png", (int)(0.80*digitBackH), skinColors.colorSliderFront1);
				// The offset is cast before doubling, so it is exactly twice the previous integer
				// offset and the spacing stays even.
				g2d.drawImage(alarmButtonImage,null,0,2*(int)(0.8*digitBackH));			
				break;
			}	
			// Frames, icons and unit letters are drawn for every mode that reaches this point. The
			// main icon, button and values are drawn only in mode 0.
			default:// draw all items
				
				ChargerInverterData cid = stObj.getCID();
			
				if(drawMode == KlokDataType.DRAWMODE_NORMAL){

					//Main Icon
					BufferedImage shuntImage = KlokkenBuffer.getInstance().getIcon("icon-sun.png", (int)sMainIcon, skinColors.colorSliderBack);
					g2d.drawImage(shuntImage,null,(int)xMainIcon,(int)yMainIcon);		

					//On/off button
					BufferedImage buttonImage = null;
					// Only deviceState 1 shows the on image. Standby, alarm and any other value
					// all show the off image.
					if(cid.deviceState == 1)
						buttonImage = KlokkenBuffer.getInstance().getIcon("button-on.png", (int)(0.80*digitBackH), skinColors.colorSliderFront1);
					else
						buttonImage = KlokkenBuffer.getInstance().getIcon("button-off.png", (int)(0.80*digitBackH), skinColors.colorSliderFront1);
				
					g2d.drawImage(buttonImage,null,(int)(digitBack1X + 0.15*digitBackH),(int)(digitBack1Y + 0.1*digitBackH));
				}

				g2d.setStroke(STROKE_10_SQUARE);
				g2d.setColor(skinColors.colorKaderLine2);
				g2d.drawRect((int)digitBack1X	,(int)digitBack1Y	,(int)digitBackW,(int)digitBackH);
				g2d.drawRect((int)digitBack2X	,(int)digitBack2Y	,(int)digitBackW,(int)digitBackH2);
				g2d.drawRect((int)digitBack3X	,(int)digitBack3Y	,(int)digitBackW,(int)digitBackH);

				//1st digit
				BufferedImage sunImage = KlokkenBuffer.getInstance().getIcon("icon-battery2.png", (int)(0.80*digitBackH), skinColors.colorSliderFront1);
				// Centres the icon in the taller row. For example, 105/2 - 56/2 = 24.5, which
				// becomes 24, and getHeight()/2 is integer division.
				g2d.drawImage(sunImage,null,(int)(digitBack2X + 0.15*digitBackH),(int)(digitBack2Y + (digitBackH2/2 - sunImage.getHeight()/2)));
				
				//2nd digit
				BufferedImage powerImage = KlokkenBuffer.getInstance().getIcon("icon-sun2.png", (int)(0.80*digitBackH), skinColors.colorSliderFront1);
				g2d.drawImage(powerImage,null,(int)(digitBack3X + 0.15*digitBackH),(int)(digitBack3Y + 0.1*digitBackH));

				tdm.setColor(skinColors.colorUnitText);
				tdm.setAlignment(TextDrawManager.ALIGNMENT_LEFT);

				//************ Nmw Digital Screen begin ***********************
				tdm.setAlignment(TextDrawManager.ALIGNMENT_LEFT);
				
				//1st digit
				tdm.drawTextOnlyAscentOnSpot(g2d,"V"	,(int)(0.30*digitBackH),(int)(digitBack2X + 0.87*digitBackW),(int)(digitBack2Y + 0.28*digitBackH),0);
				tdm.drawTextOnlyAscentOnSpot(g2d,"A"	,(int)(0.30*digitBackH),(int)(digitBack2X + 0.87*digitBackW),(int)(digitBack2Y + 0.72*digitBackH),0);
				//2nd digit
				tdm.setAlignment(TextDrawManager.ALIGNMENT_LEFT);
				// Row 3 uses a smaller unit font placed further left (0.80) than row 2 (0.87), so
				// it fits the wider "kWh".
				tdm.drawTextOnlyAscentOnSpot(g2d,"V"	,(int)(0.25*digitBackH),(int)(digitBack3X + 0.80*digitBackW),(int)(digitBack3Y + 0.28*digitBackH),0);
				tdm.drawTextOnlyAscentOnSpot(g2d,"kWh"	,(int)(0.25*digitBackH),(int)(digitBack3X + 0.80*digitBackW),(int)(digitBack3Y + 0.72*digitBackH),0);
				if(drawMode == KlokDataType.DRAWMODE_NORMAL || drawMode == KlokDataType.DRAWMODE_BACKGROUND){
					
					//Naam van de meting verticaal rechts vd digit	
					tdm.setColor(skinColors.colorTitleText1);
					tdm.setAlignment(TextDrawManager.ALIGNMENT_LEFT);
					tdm.drawTextOnlyAscentOnSpot(g2d,LanguageManager.getInstance().getLanguage().getLabelsNavigatie().getString("lblState"), 	(int)(0.05*digitBackW),(int)digitBack1X,(int)(digitBack1Y-0.035*digitBackW),0);
					tdm.drawTextOnlyAscentOnSpot(g2d,LanguageManager.getInstance().getLanguage().getLabelsNavigatie().getString("lblBattery"), 	(int)(0.05*digitBackW),(int)(digitBack1X),(int)(digitBack2Y-0.035*digitBackW),0);
					tdm.drawTextOnlyAscentOnSpot(g2d,LanguageManager.getInstance().getLanguage().getLabelsNavigatie().getString("lblSolar"), 	(int)(0.05*digitBackW),(int)(digitBack3X),(int)(digitBack3Y-0.035*digitBackW),0);

				}
				
				//Draw status text
				if(drawMode == KlokDataType.DRAWMODE_NORMAL){
					tdm.setColor(skinColors.colorTitleText1);
					// A deviceState outside 0 to 2 leaves the status text empty.
					if(cid.deviceState == 0){
						tdm.drawTextOnlyAscentOnSpot(g2d,getTranslation("lblMvSolarCharge60DevStateStandby") ,(int)(0.30*digitBackH),(int)(digitBack1X + 0.35*digitBackW),(int)(digitBack1Y + 0.5*digitBackH),0);//$NON-NLS
					}else if(cid.deviceState == 1){
						tdm.drawTextOnlyAscentOnSpot(g2d,getTranslation("lblMvSolarCharge60DevStateCharging") ,(int)(0.30*digitBackH),(int)(digitBack1X + 0.35*digitBackW),(int)(digitBack1Y + 0.5*digitBackH),0);//$NON-NLS	
					}else if(cid.deviceState == 2){
						tdm.drawTextOnlyAscentOnSpot(g2d,getTranslation("lblMvSolarCharge60DevStateAlarm") ,(int)(0.30*digitBackH),(int)(digitBack1X + 0.35*digitBackW),(int)(digitBack1Y + 0.5*digitBackH),0);//$NON-NLS
					}
				
					tdm.setAlignment(TextDrawManager.ALIGNMENT_RIGHT);
					tdm.setFormatter(TextDrawManager.FORMAT_2DECIMALS);
					// Only battery voltage uses formatter 2. The formatter 1 set next applies to
					// all three values that follow.
					tdm.drawTextOnlyAscentOnSpot(g2d,tdm.number2Text(cid.batteryVoltage)							,(int)(0.30*digitBackH),(int)(digitBack2X + 0.84*digitBackW),(int)(digitBack2Y + 0.28*digitBackH),0);
					tdm.setFormatter(TextDrawManager.FORMAT_1DECIMAL);
					tdm.drawTextOnlyAscentOnSpot(g2d,tdm.number2Text(cid.batteryCurrent) 							,(int)(0.30*digitBackH),(int)(digitBack2X + 0.84*digitBackW),(int)(digitBack2Y + 0.72*digitBackH),0);
					tdm.drawTextOnlyAscentOnSpot(g2d,tdm.number2Text(cid.solarVoltage) 								,(int)(0.30*digitBackH),(int)(digitBack3X + 0.78*digitBackW),(int)(digitBack3Y + 0.28*digitBackH),0);
					tdm.drawTextOnlyAscentOnSpot(g2d,tdm.number2Text(cid.totalEnergy) 								,(int)(0.30*digitBackH),(int)(digitBack3X + 0.78*digitBackW),(int)(digitBack3Y + 0.72*digitBackH),0);
			
					// Drawn at 1.16*digitBackH, below the two value lines and inside the
					// 1.5*digitBackH row. A chargerState above 4 draws nothing.
					if(cid.chargerState == 0){ //CMV60_SOLARCHARGER_GEN_STATE_OFF
						tdm.drawTextOnlyAscentOnSpot(g2d,getTranslation("lblMvSolarCharge60ChaStateOff") ,(int)(0.30*digitBackH),(int)(digitBack2X + 0.94*digitBackW),(int)(digitBack2Y + 1.16*digitBackH),0);//$NON-NLS	
					}else if(cid.chargerState == 1){//CMV60_SOLARCHARGER_GEN_STATE_BULK
						tdm.drawTextOnlyAscentOnSpot(g2d,getTranslation("lblMvSolarCharge60ChaStateBulk") ,(int)(0.30*digitBackH),(int)(digitBack2X + 0.94*digitBackW),(int)(digitBack2Y + 1.16*digitBackH),0);//$NON-NLS	
					}else if(cid.chargerState == 2){//CMV60_SOLARCHARGER_GEN_STATE_ABSO
						tdm.drawTextOnlyAscentOnSpot(g2d,getTranslation("lblMvSolarCharge60ChaStateAbso") ,(int)(0.30*digitBackH),(int)(digitBack2X + 0.94*digitBackW),(int)(digitBack2Y + 1.16*digitBackH),0);//$NON-NLS	
					}else if(cid.chargerState == 3){//CMV60_SOLARCHARGER_GEN_STATE_FLOAT
						tdm.drawTextOnlyAscentOnSpot(g2d,getTranslation("lblMvSolarCharge60ChaStateFloat") ,(int)(0.30*digitBackH),(int)(digitBack2X + 0.94*digitBackW),(int)(digitBack2Y + 1.16*digitBackH),0);//$NON-NLS	
					}else if(cid.chargerState == 4){//CMV60_SOLARCHARGER_GEN_STATE_UNKNOWN
						tdm.drawTextOnlyAscentOnSpot(g2d,"---" ,(int)(0.30*digitBackH),(int)(digitBack2X + 0.94*digitBackW),(int)(digitBack2Y + 1.16*digitBackH),0);//$NON-NLS	
					}
				}
				break;
			}
		}catch(Exception e){e.printStackTrace();}
	}

/*
 * Original skin: draws the digital solar/battery panels and the two-position switch. All sizes are
 * fractions of the display area, so the layout scales with _w and _h.
 */

	// ==================================================================================
	// DIGITALE INFO WP =================================================================
	//
	/**
	 * Digitale Waarde met Zonnetracker
	 * 0: Normaal Getekend. 51: Alleen de Labels.
	 */
	@Override
    public void drawDigitalValueWPSuntrack(Graphics2D g2d, TextDrawManager tdm, int drawMode, int _w, int _h, DigitaalWPSuntrack.WPSuntrackObject stObj) {
		try {
			// ----------------
			// -- Dimensies
			// ----------------
			// Normale X en W
			double xDisplay = getXDisplay(_w, _h);
			double wDisplay = getWDisplay(_w, _h);

			// Geen Y en H die door de Offsets Worden Verschoven
			double yDisplay = getYDisplayNoOffsets(_w, _h);
			double hDisplay = getHDisplayNoOffsets(_w, _h);

			// Bepaal de Grootte van het Icon...
			double sMainIcon = wDisplay * 0.15;
			double xMainIcon = xDisplay + (sMainIcon * 0.05);
			// Places the icon at 58% of the free height. For example, hDisplay 200 and sMainIcon
			// 60 give yDisplay + 81.2.
			double yMainIcon = yDisplay + ((hDisplay - sMainIcon) * 0.58);

			double digitBackW = wDisplay * 0.304;
			double digitBackH = hDisplay * 0.365;
			// The right column is wider than the left one. With wDisplay 400, the left column
			// spans 72.8 to 194.4 and the right column spans 210 to 380.
			double digitBack2W = wDisplay * 0.425;
			
			double digitBack1Y = yDisplay + (hDisplay * 0.185);
			double digitBack2Y = yDisplay + (hDisplay * 0.650);
			
			double digitBack1X = xDisplay + (wDisplay * 0.182);
			double digitBack2X = xDisplay + (wDisplay * 0.182);

			double digitBack3Y = yDisplay + (hDisplay * 0.185);
			double digitBack4Y = yDisplay + (hDisplay * 0.650);
			
			double digitBack3X = xDisplay + (wDisplay * 0.525);
			double digitBack4X = xDisplay + (wDisplay * 0.525);
			
			// Modes 20, 21 and 22 draw only one icon at the image origin. Every other mode draws
			// the boxes and units, mode 51 adds labels, and mode 0 adds labels, the status icon
			// and the values.
			switch (drawMode) {

			// Grijze Indicator
			case 20:
				// Haal het Plaatje Uit Onze Buffer...
				BufferedImage shuntImage = KlokkenBuffer.getInstance().getIcon("indicator_gray.png", (int) sMainIcon, skinColors.colorSliderBack );
				// Zet Dit op het Scherm in de Linker Corner...
				g2d.drawImage(shuntImage, null, 0, 0);
                break;

			// Groene Indicator
			case 21:
				shuntImage = KlokkenBuffer.getInstance().getIcon("indicator_green.png", (int) sMainIcon, skinColors.colorSliderBack );
				// Zet Dit op het Scherm in de Linker Corner...
				g2d.drawImage(shuntImage, null, 0, 0);
                break;
				
			// Zon Icon...
			case 22: shuntImage = KlokkenBuffer.getInstance().getIcon("icon-sun.png",(int)sMainIcon, skinColors.colorSliderBack);
				// Zet Dit op het Scherm in de Linker Corner...
				g2d.drawImage(shuntImage, null, 0, 0);
				break;
				
			default: 
				// Only mode 0 gets the status icon. Mode 51 and the other default modes keep the
				// box area without it.
				if (drawMode == KlokDataType.DRAWMODE_NORMAL) {
					// Status Icon: Zon, Zon met Wolk of Maan
					shuntImage = KlokkenBuffer.getInstance().getIcon(stObj.state == 2?"icon-sun.png" : stObj.state == 1?"icon-sun_cloud.png" :"icon-moon.png",(int)sMainIcon, skinColors.colorSliderBack);
					// Zet Dit op het Scherm...
					g2d.drawImage(shuntImage, null, (int)xMainIcon, (int)yMainIcon);
				} // END: IF (drawMode == KlokDataType.DRAWMODE_NORMAL)
				
				// ----------------------------
				// -- Teken de Boxen
				// ----------------------------
			    // -- Selecteer kleur
			    g2d.setStroke(STROKE_10_SQUARE);
			    g2d.setColor(skinColors.colorKaderLine2);
			    
			    // -- Teken Nu het Vierkant
			    g2d.drawRect((int)digitBack1X, (int)digitBack1Y, (int)digitBackW, (int)digitBackH);
			    g2d.drawRect((int)digitBack2X, (int)digitBack2Y, (int)digitBackW, (int)digitBackH);
			    g2d.drawRect((int)digitBack3X, (int)digitBack3Y, (int)digitBack2W, (int)digitBackH);
			    g2d.drawRect((int)digitBack4X, (int)digitBack4Y, (int)digitBack2W, (int)digitBackH);
			    
			    
			    // ----------------------------
				// -- Teken Naam Iconen...
				// ----------------------------
				// -- Icon...
				BufferedImage sIconImage = KlokkenBuffer.getInstance().getIcon("icon-battery2.png",(int)(digitBackH * 0.80), skinColors.colorSliderFront1);
				// The icon is 80% of the box height, inset 15% of the height from the left and 10%
				// from the top.
				g2d.drawImage(sIconImage, null, (int)(digitBack1X + (digitBackH * 0.15)), (int)(digitBack1Y + (digitBackH * 0.10)) );
				
				// -- Icon...
				sIconImage = KlokkenBuffer.getInstance().getIcon("icon-sun2.png",(int)(digitBackH * 0.80), skinColors.colorSliderFront1);
				g2d.drawImage(sIconImage, null, (int)(digitBack2X + (digitBackH * 0.15)), (int)(digitBack2Y + (digitBackH * 0.10)) );
				
				// -- Icon...
				sIconImage = KlokkenBuffer.getInstance().getIcon("icon-power2.png",(int)(digitBackH * 0.80), skinColors.colorSliderFront1);
				g2d.drawImage(sIconImage, null, (int)(digitBack3X + (digitBackH * 0.15)), (int)(digitBack3Y + (digitBackH * 0.10)) );
				// The same power icon is reused for both right-hand boxes.
				g2d.drawImage(sIconImage, null, (int)(digitBack4X + (digitBackH * 0.15)), (int)(digitBack4Y + (digitBackH * 0.10)) );
				
				// -------------------
				// -- Eenheden
				// -------------------
				// ... "V"
				tdm.setColor( skinColors.colorUnitText ); tdm.setAlignment(TextDrawManager.ALIGNMENT_LEFT);
				// Units sit at 87% of the box width, just right of the values, which are anchored
				// at 84%.
				tdm.drawTextOnlyAscentOnSpot(g2d, "V", (int)(digitBackH * 0.30) , (int)(digitBack1X + (digitBackW * 0.87)), (int)(digitBack1Y + (digitBackH * 0.28)), 0.0);
				
				// ... "A"
				tdm.drawTextOnlyAscentOnSpot(g2d, "A", (int)(digitBackH * 0.30) , (int)(digitBack1X + (digitBackW * 0.87)), (int)(digitBack1Y + (digitBackH * 0.72)), 0.0);
				
				// ... "V"
				tdm.setAlignment(TextDrawManager.ALIGNMENT_LEFT);
				tdm.drawTextOnlyAscentOnSpot(g2d, "V", (int)(digitBackH * 0.30) , (int)(digitBack2X + (digitBackW * 0.87)), (int)(digitBack2Y + (digitBackH * 0.28)), 0.0);
				
				// ... "kWh"
				tdm.setAlignment(TextDrawManager.ALIGNMENT_LEFT);
				tdm.drawTextOnlyAscentOnSpot(g2d, "kWh", (int)(digitBackH * 0.30) , (int)(digitBack3X + (digitBack2W * 0.74)), (int)(digitBack3Y + (digitBackH * 0.50)), 0.0);
				
				// ... "MWh"
				tdm.setAlignment(TextDrawManager.ALIGNMENT_LEFT);
				tdm.drawTextOnlyAscentOnSpot(g2d, "MWh", (int)(digitBackH * 0.30) , (int)(digitBack4X + (digitBack2W * 0.74)), (int)(digitBack4Y + (digitBackH * 0.50)), 0.0);

				
				// -----------------------
				// -- Teken Veld Namen
				// -----------------------
				if (drawMode == KlokDataType.DRAWMODE_NORMAL || drawMode == KlokDataType.DRAWMODE_BACKGROUND) {
				    // The color is set again because the units above left the text manager on
				    // colorUnitText.
				    tdm.setColor( skinColors.colorTitleText1 );
				    tdm.setAlignment(TextDrawManager.ALIGNMENT_LEFT);
				    
				    // Teken de Labels boven de Boxen
					tdm.drawTextOnlyAscentOnSpot(g2d, LanguageManager.getInstance().getLanguage().getLabelsNavigatie().getString("lblBattery"),(int)(digitBackW * 0.05), (int)digitBack1X, (int)(digitBack1Y - digitBackW * 0.035), 0.0 );
					tdm.drawTextOnlyAscentOnSpot(g2d, LanguageManager.getInstance().getLanguage().getLabelsNavigatie().getString("lblSolar"),(int)(digitBackW * 0.05), (int)digitBack1X, (int)(digitBack2Y - digitBackW * 0.035), 0.0 );
					tdm.drawTextOnlyAscentOnSpot(g2d, LanguageManager.getInstance().getLanguage().getLabelsNavigatie().getString("lblDay"),(int)(digitBackW * 0.05), (int)digitBack3X, (int)(digitBack3Y - digitBackW * 0.035), 0.0 );
					tdm.drawTextOnlyAscentOnSpot(g2d, LanguageManager.getInstance().getLanguage().getLabelsNavigatie().getString("lblTotal"),(int)(digitBackW * 0.05), (int)digitBack4X, (int)(digitBack4Y - digitBackW * 0.035), 0.0 );
					
				}
				if (drawMode == KlokDataType.DRAWMODE_NORMAL) {

				    // -- Zet Tekst kleur
				    tdm.setColor( skinColors.colorTitleText1 );
				    tdm.setAlignment(TextDrawManager.ALIGNMENT_RIGHT);
				    // Formatter 2 applies only to the PV voltage. The switch to formatter 1 below
				    // must stay before the battery values.
				    tdm.setFormatter(TextDrawManager.FORMAT_2DECIMALS);
				    
				    // ... PV Voltage
				    tdm.drawTextOnlyAscentOnSpot(g2d, tdm.number2Text(stObj.pvVoltage), (int)(digitBackH * 0.30) , (int)(digitBack2X + (digitBackW * 0.84)), (int)(digitBack2Y + (digitBackH * 0.28)), 0.0);
				    
				    tdm.setFormatter(TextDrawManager.FORMAT_1DECIMAL);
				    // ... Batt Voltage
				    tdm.drawTextOnlyAscentOnSpot(g2d, tdm.number2Text(stObj.battVoltage), (int)(digitBackH * 0.30) , (int)(digitBack1X + (digitBackW * 0.84)), (int)(digitBack1Y + (digitBackH * 0.28)), 0.0);
				    // ... Batt Current
				    tdm.drawTextOnlyAscentOnSpot(g2d, tdm.number2Text(stObj.battCurrent), (int)(digitBackH * 0.30) , (int)(digitBack1X + (digitBackW * 0.84)), (int)(digitBack1Y + (digitBackH * 0.72)), 0.0);
				    // ... PV Status
				    tdm.drawTextOnlyAscentOnSpot(g2d, stObj.pvState, (int)(digitBackH * 0.30) , (int)(digitBack2X + (digitBackW * 0.84)), (int)(digitBack2Y + (digitBackH * 0.72)), 0.0);

				    // ... Dag Teller
				    tdm.drawTextOnlyAscentOnSpot(g2d, tdm.number2Text(stObj.dayCount), (int)(digitBackH * 0.30) , (int)(digitBack3X + (digitBack2W * 0.71)), (int)(digitBack3Y + (digitBackH * 0.50)), 0.0);
				    // ... Totaal Teller
				    tdm.drawTextOnlyAscentOnSpot(g2d, tdm.number2Text(stObj.totalCount), (int)(digitBackH * 0.30) , (int)(digitBack4X + (digitBack2W * 0.71)), (int)(digitBack4Y + (digitBackH * 0.50)), 0.0);
				} // END: Draw Mode 0
				break;
			} // END: SWITCH drawMode
		} catch (Exception e) {
			// Any exception abandons the rest of the panel; whatever was drawn before it stays on
			// g2d.
			e.printStackTrace();
		} // END: Try/Catch
	}
	
	/**
	 * Digitale Waarde WP Indicator
	 */
	@Override
    public void drawDigitalValueWPIndicator(Graphics2D g2d, TextDrawManager tdm, int drawMode, int _w, int _h, DigitaalWPIndicator.WPIndicatorObject stObj) {
		try {
			
			// ----------------
			// -- Dimensies
			// ----------------
			// Normale X en W
			double xDisplay = getXDisplay(_w, _h);
			double wDisplay = getWDisplay(_w, _h);

			// Geen Y en H die door de Offsets Worden Verschoven
			double yDisplay = getYDisplayNoOffsets(_w, _h);
			double hDisplay = getHDisplayNoOffsets(_w, _h);

			// Bepaal de Grootte van het Icon...
			double sMainIcon = wDisplay * 0.15;
			double xMainIcon = xDisplay + (sMainIcon * 0.05);
			double yMainIcon = yDisplay + ((hDisplay - sMainIcon) * 0.58);

			double digitBackW = wDisplay * 0.304;
			double digitBackH = hDisplay * 0.365;
			
			double digitBack1Y = yDisplay + (hDisplay * 0.185);
			double digitBack2Y = yDisplay + (hDisplay * 0.650);
			
			double digitBack1X = xDisplay + (wDisplay * 0.182);
			double digitBack2X = xDisplay + (wDisplay * 0.182);

			double digitBack3Y = yDisplay + (hDisplay * 0.185);
			double digitBack4Y = yDisplay + (hDisplay * 0.650);
			
			double digitBack3X = xDisplay + (wDisplay * 0.525);
			double digitBack4X = xDisplay + (wDisplay * 0.525);
			
			// Modes 20, 21 and 22 draw nothing for this indicator.
			switch (drawMode) {

			// Deze Modes Tekenen Niets
			case 20:
                break;

			case 21:
                break;
				
			case 22:
				break;
				
			default: 
				// ----------------------------
				// -- Teken de Boxen
				// ----------------------------
			    // -- Selecteer kleur
			    g2d.setStroke(STROKE_10_SQUARE);
			    g2d.setColor(skinColors.colorKaderLine2);
			    
			    // -- Teken Nu het (grote) Vierkant
				g2d.drawRect((int)xDisplay, (int)yDisplay, (int)wDisplay, (int)hDisplay);
			    g2d.drawRect((int)digitBack1X, (int)digitBack1Y, (int)digitBackW, (int)digitBackH);
			    
				tdm.setColor( skinColors.colorUnitText );
				if (drawMode == KlokDataType.DRAWMODE_NORMAL || drawMode == KlokDataType.DRAWMODE_BACKGROUND) {
				    tdm.setColor( skinColors.colorTitleText1 );
				}
				if (drawMode == KlokDataType.DRAWMODE_NORMAL) {
				    tdm.setColor( skinColors.colorTitleText1 );
				}
				break;
			} // END: SWITCH drawMode
		} catch (Exception e) {
			e.printStackTrace();
		} // END: Try/Catch
	}
	
	@Override
    public BufferedImage drawCapi2Background(int w, int h) {
		// Width or height of zero or less makes BufferedImage throw before the try, so no image is
		// returned then.
		BufferedImage biImage = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
		Graphics2D g2d = biImage.createGraphics();
		try {
			// Anti Aliasing Aan...
			g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
			g2d.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
			
		} catch (Exception e) {
			e.printStackTrace();
		}finally {
			// Only rendering hints are set before dispose, so the result is a fully transparent w
			// by h ARGB image.
			g2d.dispose();
			// Return de Image...
			return biImage;
		}
	}

    /**
	 * Schakelaar met twee standen
	 */
	@Override
    public void draw2StandenSchakelaar(Graphics2D g2d, int pressed, double x, double y, double w, double h) {
		
		// De Afschuining is 20% ....
		// De Kop zit uit 10%...
		double kX = x;
		// The top 20% of h stays free for the slanted top face, which is drawn up to kY minus fo
		// times kH. For h 100 that gives kY at y + 20, kH 80, and a top face rising 16 pixels.
		double kY = y + (h * 0.20);
		double kW = w;
		double kH = h * 0.80;
		
		double fo = 0.20;
		double ho = fo * 0.50;
		// qo is negative, so kX minus qo times kH lies inside the body. For kH 80 that is kX +
		// 2.4.
		double qo = -0.15 * fo;
		double ow = 0.25 * fo;
		double oh = 0.75 * fo;

		int[] xA;
		int[] yA;

		// Eerst het Frame van de Schakelaar... Schuingetekend, etc...
		g2d.setColor(new Color(40, 40, 40));
		
		// Any pressed value other than 0 or 1 draws no frame, sides, face or icons; only the
		// stroke is reset.
		if (pressed == 0) {
			xA = new int[] {(int)(kX - (qo*kH)), (int)(kX + kW - (ho*kH)), (int)(kX + kW), (int)kX};
			yA = new int[] {(int)(kY + kH -(ho*kH)), (int)(kY + kH -(fo*kH)), (int)(kY + kH), (int)(kY +kH)};
			g2d.fillPolygon(xA, yA, xA.length);
		} else if (pressed == 1) {
			// Position 1 mirrors position 0: the high and low edges swap sides.
			xA = new int[] {(int)(kX + (ho*kH)), (int)(kX + kW + (qo*kH)), (int)(kX + kW), (int)kX};
			yA = new int[] {(int)(kY + kH -(fo*kH)), (int)(kY + kH -(ho*kH)), (int)(kY + kH), (int)(kY +kH)};
			g2d.fillPolygon(xA, yA, xA.length);
		}

		// De Zijkanten van de Schakelaar...
		if (pressed == 0) {
			// Rechts "Schuin" 2 Trappen
			g2d.setColor(new Color(20, 20, 20));
			xA = new int[] {(int)(kX+kW-(ho*kH)), (int)(kX+kW), (int)(kX+kW), (int)(kX+kW-(ho*kH)), };
			yA = new int[] {(int)(kY-(fo*kH)), (int)(kY), (int)(kY+kH), (int)(kY+kH-(fo*kH))};
			g2d.fillPolygon(xA, yA, xA.length);
			// Links
			g2d.setColor(new Color(120, 120, 120));
			xA = new int[] {(int)(kX), (int)(kX-(qo*kH)), (int)(kX-(qo*kH)), (int)(kX)};
			yA = new int[] {(int)(kY), (int)(kY-(ho*kH)), (int)(kY+kH-(ho*kH)), (int)(kY+kH)};
			g2d.fillPolygon(xA, yA, xA.length);
			
		} else if (pressed == 1) {
			// Links "Schuin" 2 Trappen
			g2d.setColor(new Color(120, 120, 120));
			xA = new int[] {(int)(kX), (int)(kX+(ho*kH)), (int)(kX+(ho*kH)), (int)(kX)};
			yA = new int[] {(int)(kY), (int)(kY-(fo*kH)), (int)(kY+kH-(fo*kH)), (int)(kY+kH)};
			g2d.fillPolygon(xA, yA, xA.length);
			// Rechts
			g2d.setColor(new Color(20, 20, 20));
			xA = new int[] {(int)(kX+kW+(qo*kH)), (int)(kX+kW), (int)(kX+kW), (int)(kX+kW+(qo*kH))};
			yA = new int[] {(int)(kY-(ho*kH)), (int)(kY), (int)(kY+kH), (int)(kY+kH-(ho*kH))};
			g2d.fillPolygon(xA, yA, xA.length);
		}
		
		
		
		if (pressed == 0) {
			// Zet de achtergrond van de knop Op
			GradientPaint grad = new GradientPaint((int)(kX + (kW * 0.10)), (int)(kY), new Color(80,80,80), (int)(kX + (kW * 0.90)), (int)(kY), new Color(120,120,120), false);
			g2d.setPaint(grad);
			// The face has six points: it is split at the middle of the width, and the tilted end
			// follows the side drawn above.
			xA = new int[] {(int)(kX - (qo*kH)), (int)(kX+(kW / 2.0) + (kH *qo)), (int)(kX+kW-(ho*kH)), (int)(kX+kW-(ho*kH)), (int)(kX+(kW / 2.0) + (kH *qo)), (int)(kX - (qo*kH))};
			yA = new int[] {(int)(kY+kH-(ho*kH)), (int)(kY+kH-(ho*kH)), (int)(kY+kH-(fo*kH)), (int)(kY-(fo*kH)), (int)(kY-(ho*kH)), (int)(kY-(ho*kH))};
			g2d.fillPolygon(xA, yA, xA.length);
		} else if (pressed == 1) {
			// Zet de achtergrond van de knop Op
			GradientPaint grad = new GradientPaint((int)(kX + (kW * 0.10)), (int)(kY), new Color(60,60,60), (int)(kX + (kW * 0.90)), (int)(kY), new Color(100,100,100), false);
			g2d.setPaint(grad);
			xA = new int[] {(int)(kX + kW + (qo*kH)), (int)(kX+(kW / 2.0) - (kH *qo)), (int)(kX+(ho*kH)), (int)(kX+(ho*kH)), (int)(kX+(kW / 2.0) - (kH *qo)), (int)(kX + kW + (qo*kH))};
			yA = new int[] {(int)(kY+kH-(ho*kH)), (int)(kY+kH-(ho*kH)), (int)(kY+kH-(fo*kH)), (int)(kY-(fo*kH)), (int)(kY-(ho*kH)), (int)(kY-(ho*kH))};
			g2d.fillPolygon(xA, yA, xA.length);
		}

		
		
		// Iconen...
		Color colorLeft = new Color(255, 40, 40);
		Color colorRight = new Color(40, 255, 40);
		
		// Icon size follows the width. For w 100, factor is 4, giving a ring of about 21 by 22
		// pixels.
		double factor = w * 0.04;
		
    	// Bepaal de Max Dikte...
   	   	float lineThickness = ((int)(w * 0.028)) + 1;
	    
	    g2d.setStroke(new BasicStroke(lineThickness, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND));

	    if (pressed == 0) {
		    // De Linker Knop
		    // De Kleur Moet Een Beetje Donkerder...
		   	g2d.setColor(CommonDrawFunctions.scaleColor(colorLeft, -0.1));
		    g2d.drawOval((int)(x + (w * 0.270) - (factor * 2.5)), (int)(y + (h * 0.5) - (factor * 2.1)), (int)(factor * 5.4), (int)(factor * 5.5));
		    // Teken het Lijntje...
		    g2d.setColor(CommonDrawFunctions.scaleColor(colorRight, -0.85));
		    g2d.drawLine((int)(x+(w * 0.710)), (int)(y+(h * 0.5) - (factor * 2.2)), (int)(x+(w * 0.710)), (int)(y+(h * 0.5) + (factor * 2.2)));
	    } else if (pressed == 1) {
		    // De RECHTER Knop
		    // De Kleur Moet Een Beetje Donkerder...
		   	g2d.setColor(CommonDrawFunctions.scaleColor(colorLeft, -0.85));
		    g2d.drawOval((int)(x + (w * 0.300) - (factor * 2.4)), (int)(y + (h * 0.5) - (factor * 2.5)), (int)(factor * 5.2), (int)(factor * 5.5));
		    // Teken het Lijntje...
		    g2d.setColor(CommonDrawFunctions.scaleColor(colorRight, -0.10));
		    g2d.drawLine((int)(x+(w * 0.750)), (int)(y+(h * 0.5) - (factor * 1.5)), (int)(x+(w * 0.750)), (int)(y+(h * 0.5) + (factor * 3.0)));
	    }
	    
	    // -----------------
	    // -- Reset Stroke
	    // -----------------
	    g2d.setStroke(STROKE_10_SQUARE);
	}


    /** Teken standaard code *** */
    @Override
    public void drawRuitenwisserSchakelaar(Graphics2D g2d, int iButtonState, int max, int x, int y, int w, int h, double xOffsetFactor) {
        System.err.println("drawRuitenwisserSchakelaarORI");

        // Out-of-range states are drawn as the nearest end state: -3 draws as 0 and 7 draws as 2.
        iButtonState = Math.min(2, Math.max(0, iButtonState));

        // Scale unit for the indicator marks, relative to a 37.5-pixel-wide key. For example, w =
        // 75 gives factor 2.0, so the left oval is 9 by 10 pixels.
        double factor = w / 37.5;
        // w is an int, so w / 50 is integer division and the thickness grows in whole steps. For
        // example, w = 49 gives 1.0, w = 75 gives 2.0 and w = 100 gives 3.0.
        float lineThickness = w / 50 + 1;


        // The key body fills only the lower 80% of the box, because the raised faces reach up to
        // kY - fo * kH. For example, h = 50 gives kY = y + 10 and kH = 40, and the highest corner
        // is 8 pixels above kY, at y + 2, still inside the box.
        double kX = x;
        double kY = y + 0.2 * h;
        double kW = w;
        double kH = 0.8 * h;
        // All offsets below are multiplied by kH, so the tilt scales with the key height. With kH
        // = 40, fo gives 8 pixels, ho 4, ow 2, oh 6 and qo -1.2.
        double fo = 0.2; // 0.9 es breder
        double ho = 0.5 * fo; // grootte hoek 0.5 bij reals
        // qo is negative, so kX - qo * kH moves a point inward, not outward. With kH = 40, the
        // left edge of state 0 sits 1.2 pixels right of kX.
        double qo = -0.15 * fo; // Hoekafschuining v/h/max;
        double ow = 0.25 * fo; // Hoekafschuinïng / 2
        double oh = 0.75 * fo; // lengte foepje

        // Paint order matters: base first, then the side faces, then the gradient top face. Later
        // fills overdraw earlier ones, so reordering changes which edges show.
        g2d.setColor(new Color(40, 40, 40));
        // States 0 and 2 mirror each other, swapping ho and fo left to right and flipping the sign
        // of qo. State 1 is symmetric, using ow and oh.
        if (iButtonState == 0) {
            int[] xA = {(int) (kX - qo * kH), (int) (kX + kW - ho * kH), (int) (kX + kW), (int) (kX)};
            int[] yA = {(int) (kY + kH - ho * kH), (int) (kY + kH - fo * kH), (int) (kY + kH), (int) (kY + kH)};
            g2d.fillPolygon(xA, yA, xA.length);
        } else if (iButtonState == 1) {
            int[] xA = {(int) (kX + ow * kH), (int) (kX + kW - ow * kH), (int) (kX + kW), (int) (kX)};
            int[] yA = {(int) (kY + kH - oh * kH), (int) (kY + kH - oh * kH), (int) (kY + kH), (int) (kY + kH)};
            g2d.fillPolygon(xA, yA, xA.length);
        } else if (iButtonState == 2) {
            int[] xA = {(int) (kX + ho * kH), (int) (kX + kW + qo * kH), (int) (kX + kW), (int) (kX)};
            int[] yA = {(int) (kY + kH - fo * kH), (int) (kY + kH - ho * kH), (int) (kY + kH), (int) (kY + kH)};
            g2d.fillPolygon(xA, yA, xA.length);
        }
        //Glanzen onderbuitenvlakken
        if (iButtonState == 0) {
            g2d.setColor(new Color(20, 20, 20));
            int[] xA = {(int) (kX + kW - ho * kH), (int) (kX + kW), (int) (kX + kW), (int) (kX + kW - ho * kH)};
            int[] yA = {(int) (kY - fo * kH), (int) kY, (int) (kY + kH), (int) (kY + kH - fo * kH)};
            g2d.fillPolygon(xA, yA, xA.length);
            g2d.setColor(new Color(120, 120, 120));
            xA = new int[]{(int) (kX), (int) (kX - qo * kH), (int) (kX - qo * kH), (int) (kX)};
            yA = new int[]{(int) (kY), (int) (kY - ho * kH), (int) (kY + kH - ho * kH), (int) (kY + kH)};
            g2d.fillPolygon(xA, yA, xA.length);
        } else if (iButtonState == 1) {
            g2d.setColor(new Color(120, 120, 120));
            int[] xA = {(int) (kX), (int) (kX + ow * kH), (int) (kX + ow * kH), (int) (kX)};
            int[] yA = {(int) (kY), (int) (kY - oh * kH), (int) (kY + kH - oh * kH), (int) (kY + kH)};
            g2d.fillPolygon(xA, yA, xA.length);
            g2d.setColor(new Color(20, 20, 20));
            xA = new int[]{(int) (kX + kW - ow * kH), (int) (kX + kW), (int) (kX + kW), (int) (kX + kW - ow * kH)};
            yA = new int[]{(int) (kY - oh * kH), (int) kY, (int) (kY + kH), (int) (kY + kH - oh * kH)};
            g2d.fillPolygon(xA, yA, xA.length);
        } else if (iButtonState == 2) {
            g2d.setColor(new Color(120, 120, 120));
            int[] xA = {(int) (kX), (int) (kX + ho * kH), (int) (kX + ho * kH), (int) (kX)};
            int[] yA = {(int) (kY), (int) (kY - fo * kH), (int) (kY + kH - fo * kH), (int) (kY + kH)};
            g2d.fillPolygon(xA, yA, xA.length);
            g2d.setColor(new Color(20, 20, 20));
            xA = new int[]{(int) (kX + kW + qo * kH), (int) (kX + kW), (int) (kX + kW), (int) (kX + kW + qo * kH)};
            yA = new int[]{(int) (kY - ho * kH), (int) kY, (int) (kY + kH), (int) (kY + kH - ho * kH)};
            g2d.fillPolygon(xA, yA, xA.length);
        }

        if (iButtonState == 0) {
            // The gradient runs horizontally from 10% to 90% of the width and is not cyclic, so
            // the colour is held constant outside those two points. Each higher state uses darker
            // end colours.
            GradientPaint grad = new GradientPaint((int) (kX + 0.1 * kW), (int) kY, new Color(80, 80, 80), (int) (kX + 0.9 * kW), (int) kY, new Color(120, 120, 120), false);
            g2d.setPaint(grad);
            int[] xA = {(int) (kX - qo * kH), (int) (kX + (kW / 2.0) + kH * qo), (int) (kX + kW - ho * kH), (int) (kX + kW - ho * kH), (int) (kX + (kW / 2.0) + kH * qo), (int) (kX - qo * kH)};
            int[] yA = {(int) (kY + kH - ho * kH), (int) (kY + kH - ho * kH), (int) (kY + kH - fo * kH), (int) (kY - fo * kH), (int) (kY - ho * kH), (int) (kY - ho * kH)};
            g2d.fillPolygon(xA, yA, xA.length);
        } else if (iButtonState == 1) {
            GradientPaint grad = new GradientPaint((int) (kX + 0.1 * kW), (int) kY, new Color(70, 70, 70), (int) (kX + 0.9 * kW), (int) kY, new Color(110, 110, 110), false);
            g2d.setPaint(grad);
            int[] xA = {(int) (kX + kW - ow * kH), (int) (kX + (kW / 2.0) - kH * ow), (int) (kX + ow * kH), (int) (kX + ow * kH), (int) (kX + (kW / 2.0) - kH * ow), (int) (kX + kW - ow * kH)};
            int[] yA = {(int) (kY + kH - oh * kH), (int) (kY + kH - ho * kH), (int) (kY + kH - oh * kH), (int) (kY - oh * kH), (int) (kY - ho * kH), (int) (kY - oh * kH)};
            g2d.fillPolygon(xA, yA, xA.length);
        } else if (iButtonState == 2) {
            GradientPaint grad = new GradientPaint((int) (kX + 0.1 * kW), (int) kY, new Color(60, 60, 60), (int) (kX + 0.9 * kW), (int) kY, new Color(100, 100, 100), false);
            g2d.setPaint(grad);
            int[] xA = {(int) (kX + kW + qo * kH), (int) (kX + (kW / 2.0) - kH * qo), (int) (kX + ho * kH), (int) (kX + ho * kH), (int) (kX + (kW / 2.0) - kH * qo), (int) (kX + kW + qo * kH)};
            int[] yA = {(int) (kY + kH - ho * kH), (int) (kY + kH - ho * kH), (int) (kY + kH - fo * kH), (int) (kY - fo * kH), (int) (kY - ho * kH), (int) (kY - ho * kH)};
            g2d.fillPolygon(xA, yA, xA.length);
        }

        // Bepaal kleur
        Color colorLeft = new Color(255, 40, 40);
        Color colorMid = new Color(40, 255, 40);
        Color colorRight = new Color(40, 255, 40);

        // Round caps and joins apply to the indicator marks only. The stroke is replaced again at
        // the end of the method.
        g2d.setStroke(new BasicStroke(lineThickness, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND));

        // draw lights top
        if (iButtonState == 0) {

            //leds
            g2d.setColor(CommonDrawFunctions.scaleColor(colorLeft, -0.1));
            // Indicator x positions move slightly right with each state (0.22, 0.23, 0.25) so that
            // the marks follow the tilted top face.
            g2d.drawOval((int) (x + w * 0.22 - 2.4 * factor), (int) (y + h * 0.5 - 1.8 * factor), (int) (4.8 * factor), (int) (5 * factor));
            g2d.setColor(CommonDrawFunctions.scaleColor(colorMid, -0.85));

            g2d.drawLine((int) (x + w * 0.49), (int) (y + h * 0.5 - 1.55 * factor), (int) (x + w * 0.49), (int) (y + h * 0.5 + 2.65 * factor));
            g2d.setColor(CommonDrawFunctions.scaleColor(colorRight, -0.85));

            g2d.drawLine((int) (x + w * 0.72), (int) (y + h * 0.5 - 2.45 * factor), (int) (x + w * 0.72), (int) (y + h * 0.5 + 1.75 * factor));
            g2d.drawLine((int) (x + w * 0.78), (int) (y + h * 0.5 - 2.85 * factor), (int) (x + w * 0.78), (int) (y + h * 0.5 + 1.35 * factor));
        } else if (iButtonState == 1) {
            // mid
            g2d.setColor(CommonDrawFunctions.scaleColor(colorLeft, -0.85));
            g2d.drawOval((int) (x + w * 0.23 - 2.4 * factor), (int) (y + h * 0.5 - 2.3 * factor), (int) (4.9 * factor), (int) (5 * factor));

            g2d.setColor(CommonDrawFunctions.scaleColor(colorMid, -0.1));
            g2d.drawLine((int) (x + w * 0.5), (int) (y + h * 0.5 - 1.55 * factor), (int) (x + w * 0.5), (int) (y + h * 0.5 + 2.65 * factor));
            g2d.setColor(CommonDrawFunctions.scaleColor(colorRight, -0.85));

            g2d.drawLine((int) (x + w * 0.74), (int) (y + h * 0.5 - 1.9 * factor), (int) (x + w * 0.74), (int) (y + h * 0.5 + 2.3 * factor));
            g2d.drawLine((int) (x + w * 0.8), (int) (y + h * 0.5 - 2.05 * factor), (int) (x + w * 0.8), (int) (y + h * 0.5 + 2.15 * factor));

        } else if (iButtonState == 2) {
            g2d.setColor(CommonDrawFunctions.scaleColor(colorLeft, -0.85));
            g2d.drawOval((int) (x + w * 0.25 - 2.4 * factor), (int) (y + h * 0.5 - 3 * factor), (int) (4.8 * factor), (int) (5 * factor));
            g2d.setColor(CommonDrawFunctions.scaleColor(colorMid, -0.85));

            g2d.drawLine((int) (x + w * 0.51), (int) (y + h * 0.5 - 1.55 * factor), (int) (x + w * 0.51), (int) (y + h * 0.5 + 2.65 * factor));
            g2d.setColor(CommonDrawFunctions.scaleColor(colorRight, -0.1));

            g2d.drawLine((int) (x + w * 0.75), (int) (y + h * 0.5 - 1.55 * factor), (int) (x + w * 0.75), (int) (y + h * 0.5 + 2.65 * factor));
            g2d.drawLine((int) (x + w * 0.81), (int) (y + h * 0.5 - 1.55 * factor), (int) (x + w * 0.81), (int) (y + h * 0.5 + 2.65 * factor));
        }

        // Puts back the shared square stroke so later drawing on this Graphics2D does not inherit
        // the round stroke. The colour is not reset and stays at the last indicator colour.
        g2d.setStroke(STROKE_10_SQUARE);
    }

    /** Teken standaard code *** */
    @Override
    public void draw3StandenSchakelaar(Graphics2D g2d, TextDrawManager tdm, int pressed, double x, double y, double w, double h, int drawMode, EnergyLayout el, boolean bSimpleMode) {


        double factor = w / 37.5;
        // The cast applies to w before the division, so the division is integer. For example, w =
        // 75.9 becomes 75 / 50 + 1 = 2.
        float lineThickness = (int) w / 50 + 1;
        double kX = x;
        // Same layout as drawRuitenwisserSchakelaar, with pressed values -1, 0 and 1 in place of
        // states 0, 1 and 2.
        double kY = y + 0.2 * h;
        double kW = w;
        double kH = 0.8 * h;
        double fo = 0.2; // 0.9 es breder
        double ho = 0.5 * fo; // grootte hoek 0.5 bij reals
        double qo = -0.15 * fo; // Hoekafschuining v/h/max;
        double ow = 0.25 * fo; // Hoekafschuinïng / 2
        double oh = 0.75 * fo; // lengte foepje

        g2d.setColor(new Color(40, 40, 40));
        // pressed is not clamped. Any value other than -1, 0 or 1 draws no key body and no
        // indicators, but the stroke is still set at the end.
        if (pressed == -1) {
            int[] xA = {(int) (kX - qo * kH), (int) (kX + kW - ho * kH), (int) (kX + kW), (int) (kX)};
            int[] yA = {(int) (kY + kH - ho * kH), (int) (kY + kH - fo * kH), (int) (kY + kH), (int) (kY + kH)};
            g2d.fillPolygon(xA, yA, xA.length);
        } else if (pressed == 0) {
            int[] xA = {(int) (kX + ow * kH), (int) (kX + kW - ow * kH), (int) (kX + kW), (int) (kX)};
            int[] yA = {(int) (kY + kH - oh * kH), (int) (kY + kH - oh * kH), (int) (kY + kH), (int) (kY + kH)};
            g2d.fillPolygon(xA, yA, xA.length);
        } else if (pressed == 1) {
            int[] xA = {(int) (kX + ho * kH), (int) (kX + kW + qo * kH), (int) (kX + kW), (int) (kX)};
            int[] yA = {(int) (kY + kH - fo * kH), (int) (kY + kH - ho * kH), (int) (kY + kH), (int) (kY + kH)};
            g2d.fillPolygon(xA, yA, xA.length);
        }
        // Glanzen onderbuitenvlakken
        if (pressed == -1) {
            g2d.setColor(new Color(20, 20, 20));
            int[] xA = {(int) (kX + kW - ho * kH), (int) (kX + kW), (int) (kX + kW), (int) (kX + kW - ho * kH)};
            int[] yA = {(int) (kY - fo * kH), (int) kY, (int) (kY + kH), (int) (kY + kH - fo * kH)};
            g2d.fillPolygon(xA, yA, xA.length);
            g2d.setColor(new Color(120, 120, 120));
            xA = new int[]{(int) (kX), (int) (kX - qo * kH), (int) (kX - qo * kH), (int) (kX)};
            yA = new int[]{(int) (kY), (int) (kY - ho * kH), (int) (kY + kH - ho * kH), (int) (kY + kH)};
            g2d.fillPolygon(xA, yA, xA.length);
        } else if (pressed == 0) {
            g2d.setColor(new Color(120, 120, 120));
            int[] xA = {(int) (kX), (int) (kX + ow * kH), (int) (kX + ow * kH), (int) (kX)};
            int[] yA = {(int) (kY), (int) (kY - oh * kH), (int) (kY + kH - oh * kH), (int) (kY + kH)};
            g2d.fillPolygon(xA, yA, xA.length);
            g2d.setColor(new Color(20, 20, 20));
            xA = new int[]{(int) (kX + kW - ow * kH), (int) (kX + kW), (int) (kX + kW), (int) (kX + kW - ow * kH)};
            yA = new int[]{(int) (kY - oh * kH), (int) kY, (int) (kY + kH), (int) (kY + kH - oh * kH)};
            g2d.fillPolygon(xA, yA, xA.length);
        } else if (pressed == 1) {
            g2d.setColor(new Color(120, 120, 120));
            int[] xA = {(int) (kX), (int) (kX + ho * kH), (int) (kX + ho * kH), (int) (kX)};
            int[] yA = {(int) (kY), (int) (kY - fo * kH), (int) (kY + kH - fo * kH), (int) (kY + kH)};
            g2d.fillPolygon(xA, yA, xA.length);
            g2d.setColor(new Color(20, 20, 20));
            xA = new int[]{(int) (kX + kW + qo * kH), (int) (kX + kW), (int) (kX + kW), (int) (kX + kW + qo * kH)};
            yA = new int[]{(int) (kY - ho * kH), (int) kY, (int) (kY + kH), (int) (kY + kH - ho * kH)};
            g2d.fillPolygon(xA, yA, xA.length);
        }

        // The top face is drawn last so it covers the inner edges of the side faces drawn above.
        if (pressed == -1) {
            GradientPaint grad = new GradientPaint((int) (kX + 0.1 * kW), (int) kY, new Color(80, 80, 80), (int) (kX + 0.9 * kW), (int) kY, new Color(120, 120, 120), false);
            g2d.setPaint(grad);
            int[] xA = {(int) (kX - qo * kH), (int) (kX + (kW / 2.0) + kH * qo), (int) (kX + kW - ho * kH), (int) (kX + kW - ho * kH), (int) (kX + (kW / 2.0) + kH * qo), (int) (kX - qo * kH)};
            int[] yA = {(int) (kY + kH - ho * kH), (int) (kY + kH - ho * kH), (int) (kY + kH - fo * kH), (int) (kY - fo * kH), (int) (kY - ho * kH), (int) (kY - ho * kH)};
            g2d.fillPolygon(xA, yA, xA.length);
        } else if (pressed == 0) {
            GradientPaint grad = new GradientPaint((int) (kX + 0.1 * kW), (int) kY, new Color(70, 70, 70), (int) (kX + 0.9 * kW), (int) kY, new Color(110, 110, 110), false);
            g2d.setPaint(grad);
            int[] xA = {(int) (kX + kW - ow * kH), (int) (kX + (kW / 2.0) - kH * ow), (int) (kX + ow * kH), (int) (kX + ow * kH), (int) (kX + (kW / 2.0) - kH * ow), (int) (kX + kW - ow * kH)};
            int[] yA = {(int) (kY + kH - oh * kH), (int) (kY + kH - ho * kH), (int) (kY + kH - oh * kH), (int) (kY - oh * kH), (int) (kY - ho * kH), (int) (kY - oh * kH)};
            g2d.fillPolygon(xA, yA, xA.length);
        } else if (pressed == 1) {
            GradientPaint grad = new GradientPaint((int) (kX + 0.1 * kW), (int) kY, new Color(60, 60, 60), (int) (kX + 0.9 * kW), (int) kY, new Color(100, 100, 100), false);
            g2d.setPaint(grad);
            int[] xA = {(int) (kX + kW + qo * kH), (int) (kX + (kW / 2.0) - kH * qo), (int) (kX + ho * kH), (int) (kX + ho * kH), (int) (kX + (kW / 2.0) - kH * qo), (int) (kX + kW + qo * kH)};
            int[] yA = {(int) (kY + kH - ho * kH), (int) (kY + kH - ho * kH), (int) (kY + kH - fo * kH), (int) (kY - fo * kH), (int) (kY - ho * kH), (int) (kY - ho * kH)};
            g2d.fillPolygon(xA, yA, xA.length);
        }


        // Bepaal kleur
        Color colorLeft = new Color(255, 132, 40);
        Color colorMid = new Color(255, 40, 40);
        Color colorRight = new Color(40, 255, 40);

        g2d.setStroke(new BasicStroke(lineThickness, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND));

        if (pressed == -1) {
            g2d.setColor(CommonDrawFunctions.scaleColor(colorLeft, -0.1));
            // The arc starts at 130 degrees and spans 280, which leaves an 80-degree gap from 50
            // to 130 degrees, centred on the top of the oval.
            g2d.drawArc((int) (x + w * 0.22 - 2.45 * factor), (int) (y + h * 0.5 - 1.6 * factor), (int) (4.9 * factor), (int) (5 * factor), 130, 280);
            // A vertical line from 0.35h to 0.5h passes down through the gap in the arc. It sits
            // one pixel left of the arc centre, x + w * 0.22.
            g2d.drawLine((int) (x + w * 0.22 - 1.0), (int) (y + h * 0.35), (int) (x + w * 0.22 - 1.0), (int) (y + h * 0.5));

            // mid
            g2d.setColor(CommonDrawFunctions.scaleColor(colorMid, -0.85));
            g2d.drawOval((int) (x + w * 0.5075 - 2.4 * factor), (int) (y + h * 0.5 - 1.6 * factor), (int) (4.8 * factor), (int) (5 * factor));
            // right
            g2d.setColor(CommonDrawFunctions.scaleColor(colorRight, -0.85));
            g2d.drawLine((int) (x + w * 0.75), (int) (y + h * 0.5 - 2.1 * factor), (int) (x + w * 0.75), (int) (y + h * 0.5 + 2.1 * factor));
        } else if (pressed == 0) {

            // left
            g2d.setColor(CommonDrawFunctions.scaleColor(colorLeft, -0.85));
            g2d.drawArc((int) (x + w * 0.235 - 2.425 * factor), (int) (y + h * 0.5 - 1.9 * factor), (int) (4.85 * factor), (int) (5 * factor), 130, 280);
            // The lower end moves up (0.5, 0.49, 0.48) as the state changes, keeping the line
            // against the shifted arc.
            g2d.drawLine((int) (x + w * 0.235 - 1.0), (int) (y + h * 0.35), (int) (x + w * 0.235 - 1.0), (int) (y + h * 0.49));
            // mid
            g2d.setColor(CommonDrawFunctions.scaleColor(colorMid, -0.1));
            g2d.drawOval((int) (x + w * 0.51 - 2.45 * factor), (int) (y + h * 0.5 - 1.6 * factor), (int) (4.9 * factor), (int) (5 * factor));
            // right
            g2d.setColor(CommonDrawFunctions.scaleColor(colorRight, -0.85));
            // The right mark in state 0 starts lower than in state -1 (-1.55 and +2.65 compared
            // with ±2.1 times factor) and sits further right, following the tilted top face.
            g2d.drawLine((int) (x + w * 0.765), (int) (y + h * 0.5 - 1.55 * factor), (int) (x + w * 0.765), (int) (y + h * 0.5 + 2.65 * factor));

        } else if (pressed == 1) {

            // left
            g2d.setColor(CommonDrawFunctions.scaleColor(colorLeft, -0.85));
            g2d.drawArc((int) (x + w * 0.25 - 2.4 * factor), (int) (y + h * 0.5 - 2.2 * factor), (int) (4.8 * factor), (int) (5 * factor), 130, 280);
            g2d.drawLine((int) (x + w * 0.25 - 1.0), (int) (y + h * 0.35), (int) (x + w * 0.25 - 1.0), (int) (y + h * 0.48));
            // mid
            g2d.setColor(CommonDrawFunctions.scaleColor(colorMid, -0.85));
            g2d.drawOval((int) (x + w * 0.5225 - 2.4 * factor), (int) (y + h * 0.5 - 1.6 * factor), (int) (4.8 * factor), (int) (5 * factor));
            // right
            g2d.setColor(CommonDrawFunctions.scaleColor(colorRight, -0.1));
            g2d.drawLine((int) (x + w * 0.78), (int) (y + h * 0.5 - 1 * factor), (int) (x + w * 0.78), (int) (y + h * 0.5 + 3.2 * factor));

        }

        g2d.setStroke(STROKE_10_SQUARE);
    }

/*
 * Skin that draws instrument backgrounds, a 3D push key, key labels and radar status text from
 * skinColors.
 */
    /**
     * Only drawMode 0 draws the value. A pressed value of -1 highlights "<" and 1 highlights ">";
     * any other value highlights neither.
     */
    @Override
  	public void drawSpinner(Graphics2D g2d, TextDrawManager tdm, boolean bActive, boolean bToggle, int pressed, double value, String unit, double x, double y, double w, double h, int drawMode, EnergyLayout el, boolean bSimpleMode, boolean bHideButtons)
	{    			
    	if (drawMode == KlokDataType.DRAWMODE_NORMAL)
    	{
	    	tdm.setColor(skinColors.colorDigitText);
	  		tdm.setAlignment(TextDrawManager.ALIGNMENT_CENTER);
	  		tdm.setFormatter(TextDrawManager.FORMAT_NODECIMALS);
	  		tdm.drawTextAscentOnly(g2d, tdm.number2Text(value) + " " + unit, (int)x, (int)(y + (0.025*h)), (int)w, (int)(0.45*h));
    	}	    	

    	// The buttons share the lower half of the area, each 45% of the width.
    	if (!bHideButtons)
    	{    		
	    	cdf.drawDrukSchakelaar(g2d, skinColors, tdm, "<", pressed == -1, x + (0.025*w), y + (0.5*h), 0.45*w, 0.45*h);
	    	cdf.drawDrukSchakelaar(g2d, skinColors, tdm, ">", pressed ==  1, x + (0.525*w), y + (0.5*h), 0.45*w, 0.45*h);
	
	  		g2d.setStroke(STROKE_10_SQUARE);
    	}
	}
    
    @Override
	public void drawInverterOnlySchakelaar(Graphics2D g2d, TextDrawManager tdm, boolean inverterOnlyActive, double x, double y, double w, double h)
    {
    	cdf.drawInverterOnlySchakelaar(g2d, skinColors, tdm, "inverter", "only", inverterOnlyActive, x, y, w, h);
	}
	
    @Override
    public void drawFunctieKlokBackground(Graphics2D g2d, boolean bButtonPressed, Color c, int w, int h, boolean showLed)
    {
    	// Integer division first, so w 250 gives 4 and any w below 100 gives 2.
    	float lineThickness = (w / 100) + 2;
		double halfLineThickness = lineThickness / 2;		
		double kX = w * 0.25;
		double kY = h * 0.4;
		double kW = w * 0.5;
		double kH = h * 0.32;	
		
		g2d.setColor(skinColors.colorInstrumentPanel1); 
		g2d.setStroke(new BasicStroke(lineThickness));
    	// The rectangle grows by half the stroke on every side, so the stroke's inner edge lies on
    	// the key outline and does not cover the key.
    	g2d.drawRect((int)(kX-halfLineThickness), (int)(kY-halfLineThickness), (int)(kW+lineThickness), (int)(kH+lineThickness));
    	g2d.setStroke(STROKE_10_SQUARE); //reset naar default
    	
    	// Depth offsets are fractions of kH. Unpressed, the face rises by fo*kH; pressed, it rises
    	// only by ho*kH, so the face appears to sink. With h 100, kH is 32, giving 6.4 px
    	// unpressed and 3.2 px pressed.
    	double fo = 0.2;   //offset     	
    	double ho = 0.5*fo;
    	double qo = -0.15*fo;     	
    	
    	int[] xA;
    	int[] yA;
    	
    	//full button bottom
    	g2d.setColor(new Color(40, 40, 40));    		
       	if (!bButtonPressed)
       	{       		
       		int[] xA1 = 	{(int)(kX-qo*kH), 
       						 (int)(kX+kW-ho*kH), 
       						 (int)(kX+kW), 
       						 (int)(kX)};
       		int[] yA1 = 	{(int)(kY+kH-fo*kH), 
       						 (int)(kY+kH-fo*kH), 
       						 (int)(kY+kH), 
       						 (int)(kY+kH)};
       		g2d.fillPolygon(xA1, yA1, xA1.length);       		
       	}
       	else
       	{
       		xA = 	new int[]{(int)(kX+kW+qo*kH), 
       						  (int)(kX+ho*kH), 
       						  (int)(kX), 
       						  (int)(kX+kW)};
       		yA = 	new int[]{(int)(kY+kH-ho*kH), 
       						  (int)(kY+kH-fo*kH), 
       						  (int)(kY+kH), 
       						  (int)(kY+kH)};
       		g2d.fillPolygon(xA, yA, xA.length);
		}
       	
    	//left and right pekstuk
       	if (!bButtonPressed)
       	{
	       	g2d.setColor(new Color(20, 20, 20));
	    	xA = new int[]{(int)(kX+kW-ho*kH), 
	       				   (int)(kX+kW), 
	       				   (int)(kX+kW), 
	       				   (int)(kX+kW-ho*kH)};
	    	yA = new int[]{(int)(kY-fo*kH), 
	       				   (int)kY, 
	       				   (int)(kY+kH), 
	       				   (int)(kY+kH-fo*kH)};
	    	g2d.fillPolygon(xA, yA, xA.length);
	    	
	       	g2d.setColor(new Color(120, 120, 120));
	    	xA = new int[]{(int)kX, 
	       				   (int)(kX+ho*kH), 
	       				   (int)(kX+ho*kH), 
	       				   (int)kX};
	    	yA = new int[]{(int)kY, 
	       				   (int)(kY-fo*kH), 
	       				   (int)(kY+kH-fo*kH), 
	       				   (int)(kY+kH)};
	    	g2d.fillPolygon(xA, yA, xA.length);
       	}
       	else
       	{
	       	g2d.setColor(new Color(120, 120, 120));
	    	xA = new int[]{(int)kX, 
	       				   (int)(kX+ho*kH), 
	       				   (int)(kX+ho*kH), 
	       				   (int)kX};
	    	yA = new int[]{(int)kY, 
	       				   (int)(kY-ho*kH), 
	       				   (int)(kY+kH-ho*kH), 
	       				   (int)(kY+kH)};
	    	g2d.fillPolygon(xA, yA, xA.length);
	       	
	    	g2d.setColor(new Color(20, 20, 20));
	    	xA = new int[]{(int)(kX+kW-ho*kH), 
	       				   (int)(kX+kW), 
	       				   (int)(kX+kW), 
	       				   (int)(kX+kW-ho*kH)};
	    	yA = new int[]{(int)(kY-ho*kH), 
	       				   (int)kY, 
	       				   (int)(kY+kH), 
	       				   (int)(kY+kH-ho*kH)};
	    	g2d.fillPolygon(xA, yA, xA.length);
       	}
       	
       	
       	// The face is drawn last so it covers the inner edges of the side polygons. The cyclic
       	// horizontal gradient runs from kX to kX+kW.
       	GradientPaint grad = new GradientPaint((int)kX, (int)kY, new Color(80, 80, 80), (int)(kX+kW), (int)kY, new Color(120, 120, 120), true);
		g2d.setPaint(grad);
		
		if (!bButtonPressed)
		{
			int[] xA2 = 	{(int)(kX+ho*kH), 
							 (int)(kX+kW-ho*kH), 
							 (int)(kX+kW-ho*kH), 
							 (int)(kX+ho*kH)};
			int[] yA2 = 	{(int)(kY+kH-fo*kH), 
							 (int)(kY+kH-fo*kH), 
							 (int)(kY-fo*kH), 
							 (int)(kY-fo*kH)};
			g2d.fillPolygon(xA2, yA2, xA2.length);
		}
		else
		{
			xA = new int[]{(int)(kX+ho*kH), 
						   (int)(kX+kW-ho*kH), 
						   (int)(kX+kW-ho*kH), 
						   (int)(kX+ho*kH)};
			yA = new int[]{(int)(kY+kH-ho*kH), 
						   (int)(kY+kH-ho*kH), 
						   (int)(kY-ho*kH), 
						   (int)(kY-ho*kH)};
			g2d.fillPolygon(xA, yA, xA.length);
		}
		
    	g2d.setStroke(STROKE_10_SQUARE); //reset naar default					
    }

    @Override
	public void drawFunctieKlokBackground(Graphics2D g2d, boolean bButtonPressed, Color c, boolean bTheState, int w, int h)
	{
		// Delegates with showLed fixed to true.
		drawFunctieKlokBackground(g2d, bButtonPressed, c, w, h, true);    	
	}

    @Override
	public void drawKlokText(Graphics2D g2d, boolean pressed, boolean bDoubleTextLines, String dataScreenName, TextDrawManager tdm, int alignment, int w1, int h1, int fontSize)
	{
		if (!dataScreenName.isEmpty())
		{  				
			int x, y, y1, y2, w, h;
			// Pressed text moves 1 px right and down, and unpressed text moves 1 px up, so the
			// label follows the key face.
			x =  (int)(w1 * 0.15) + (pressed ? 1 : 0);
			y =  (int)(h1 * 0.15) + (pressed ? 1 : -1);
			y1 = (int)(h1 * 0.14) + (pressed ? 1 : -1);
			y2 = (int)(h1 * 0.55) + (pressed ? 1 : -1);	
		
			w  = (int)(w1 * 0.7);
			h  = (int)(h1 * 0.35);
			
			tdm.setColor(skinColors.colorTitleText1);
			tdm.setAlignment(alignment);
			
			if ((bDoubleTextLines) && (dataScreenName.contains(" ")) && (h1 != 8))
				{
					// Break at the space nearest the middle. pos1 is the last space before half
					// and pos2 the first at or after it; a tie goes to pos1. For "Water Temp Out",
					// half is 7, pos1 is 5 and pos2 is 10, so the lines become "Water" and "Temp
					// Out". If no space lies before half, pos1 is -1 but can never win, because
					// half + 1 always exceeds pos2 - half.
					int half = dataScreenName.length() / 2;
					int pos1 = dataScreenName.substring(0, half).lastIndexOf(' ');
					int pos2 = dataScreenName.indexOf(' ', half);
					String s1="", s2="";
					if ((pos2 == -1) || (half - pos1 <= pos2 - half)){
						s1 = dataScreenName.substring(0, pos1).trim();			
						s2 = dataScreenName.substring(pos1).trim();		
					} else {
						s1 = dataScreenName.substring(0, pos2).trim();			
						s2 = dataScreenName.substring(pos2).trim();		
					}				
					
					if (fontSize == 0) { 
						tdm.drawDoubleTextAscentOnly(g2d, s1, s2, alignment, x, y1, y2, w, h);
					} else {
						// Fixed-size text is anchored per alignment: 1 at the centre, 2 at 85% of
						// the width. Any other value keeps the left anchor at 15%.
						if (alignment == 1) {
							x =  (int)(w1 * 0.5) + (pressed ? 1 : -1);
						} else if (alignment == 2) {
							x =  (int)(w1 * 0.85) + (pressed ? 1 : -1);
						}
						y1 =  (int)(h1 * 0.32) + (pressed ? 1 : -1);
						y2 =  (int)(h1 * 0.72) + (pressed ? 1 : -1);
						tdm.drawTextOnlyAscentOnSpot(g2d, s1, fontSize, x, y1, 0);
						tdm.drawTextOnlyAscentOnSpot(g2d, s2, fontSize, x, y2, 0);
					}	
				} else {
					//TEXT ONLY
					if (fontSize == 0)	{						
						if (alignment == 1) {
							x =  (int)(w1 * 0.5) + (pressed ? 1 : -1);
						} else if (alignment == 2) {
							x =  (int)(w1 * 0.85) + (pressed ? 1 : -1);
						}
						y = h1 / 2;
						tdm.drawTextAscentOnly(g2d, dataScreenName, x, y, w, h);
					}				
				else 
					{		
						tdm.drawTextOnSpot(g2d, dataScreenName, fontSize, x, y, 0);
					}
			}			
		}
    }

    @SuppressWarnings("unused")
	@Override
	public void drawKlokText(Graphics2D g2d, boolean pressed,boolean bDoubleTextLines,String dataScreenName,TextDrawManager tdm,int alignment,Rectangle rect, int fontSize)
	{
    	if (!dataScreenName.isEmpty())
		{
    		// The text area is the rectangle inset by totalOffset on each side. Fixed-size text is
    		// placed from rect.x and rect.y.
    		double totalOffset = (offset + border + edge);
			double neww = rect.width-2d*totalOffset, newh = rect.height-2d*totalOffset;			
			double  x,  y, y1, y2, w , h1Line, h2Lines;			
			
			x =  (int)(rect.width  * 0.15) + (pressed ? 1 : 0);
			y =  (int)(rect.height * 0.15) + (pressed ? 1 : -1);
			y1 = (int)(rect.height * 0.14) + (pressed ? 1 : -1);
			y2 = (int)(rect.height * 0.55) + (pressed ? 1 : -1);
			w = neww; 
			h1Line = newh * 0.8;
			h2Lines = newh * 0.35;	
			
			tdm.setColor(skinColors.colorTitleText1);			
			tdm.setAlignment(alignment);
			
			if ((bDoubleTextLines) && (dataScreenName.contains(" ")) && (rect.height != 8))
				{
					// Same split as the pixel-size overload, except that a tie goes to pos2 here
					// because the test uses a strict less-than.
					int half = dataScreenName.length() / 2;
					int pos1 = dataScreenName.substring(0, half).lastIndexOf(' ');
					int pos2 = dataScreenName.indexOf(' ', half);
					String s1="", s2="";
					if ((pos2 == -1) || (half - pos1 < pos2 - half)){
						s1 = dataScreenName.substring(0, pos1).trim();			
						s2 = dataScreenName.substring(pos1).trim();		
					} else {
						s1 = dataScreenName.substring(0, pos2).trim();			
						s2 = dataScreenName.substring(pos2).trim();		
					}				
					
					if (fontSize == 0) { 
						tdm.drawDoubleTextAscentOnly(g2d, s1, s2, alignment, (int)x, (int)y1, (int)y2, (int)w, (int)h2Lines);
					} else {
						if (alignment == 1) {
							x = rect.x + (rect.width/2 + (pressed ? 1 : -1));
						} else if (alignment == 2) {
							x = rect.x + (rect.width  - totalOffset + (pressed ? 1 : -1));
						}
						y1 =  rect.y + (totalOffset + (newh * 0.32) + (pressed ? 1 : -1));
						y2 =  rect.y + (totalOffset + (newh * 0.72) + (pressed ? 1 : -1));
						tdm.drawTextOnlyAscentOnSpot(g2d, s1, fontSize, (int)x,(int)y1, 0);
						tdm.drawTextOnlyAscentOnSpot(g2d, s2, fontSize, (int)x,(int)y2, 0);
					}	
				} else {
					//TEXT ONLY
					if (fontSize == 0)	{						
						tdm.drawTextAscentOnly(g2d, dataScreenName, (int)x, (int)y, (int)w, (int)h1Line);
					}				
				else 
					{		
						if (alignment == 1) {
							x = rect.x + (rect.width/2 + (pressed ? 1 : -1));
						} else if (alignment == 2) {
							x = rect.x + (rect.width  - totalOffset + (pressed ? 1 : -1));
						}
						y = rect.y + (0.49*rect.height + (pressed ? 1 : -1)); 
						tdm.drawTextOnSpot(g2d, dataScreenName, fontSize, (int)x,(int)y, 0);
					}
			}			
		}		
	}
    
    @Override
    public void drawBackgroundDatascreen(Graphics2D g2d, int w, int h)
	{	
    	g2d.setColor(skinColors.colorDatascreenBackground2);
    	g2d.fillRect(0, 0, w, h);  
	}
    
    @Override
	public void drawBackgroundInstrument(Graphics2D g2d, int w, int h)
	{
		// Vertical gradient from the top to the bottom edge.
		gradient = new GradientPaint(0, 0, skinColors.colorInstrumentBackground1, 0, h, skinColors.colorInstrumentBackground2);
		g2d.setPaint(gradient);
		g2d.fillRect(0, 0, w, h);	
	}

    @Override
	public void drawBackgroundWithBezel(Graphics2D g2d, int w, int h)
	{
    	//background    			
    	g2d.setColor(skinColors.colorDatascreenBackground2); 
    	g2d.fillRect(0, 0, w, h);      	    
	}
    
	
    @Override
	public void drawRadarText(Graphics2D g2d, TextDrawManager tdm, String sDistance2Cursor, String sBearing2Cursor, int w, int h)
	{
		final int yPosOffset = 0, xPosOffset1 = (int)(0.01 * w), xPosOffset2 = (int)(0.61 * w);		
		double textWidth = w * 0.75;
		// Text height is 3% of the larger dimension. Rows sit at 2%, 6% and 10% of the width, and
		// the second column starts at 61%.
		double textHeight = Math.max(w, h) * 0.03;
    	tdm.setAlignment(TextDrawManager.ALIGNMENT_LEFT);
  		tdm.setColor(skinColors.colorTitleText1); 
  		
  		String sGyroMode = "Head UP";
  		tdm.drawText(g2d, "Radar mode: " + sGyroMode, xPosOffset1, yPosOffset + 	(int)(w * 0.02), (int)textWidth, (int)textHeight);

  		double dRange;
  		// Radar type 2 takes its range from the Simrad settings for the current getAB() selection.
  		if (NavigatieSettings.getInstance().getRadarType() == 2)  	
  			dRange = SimradRadarSettings.getInstance().GetRadarRangeNm(SimradRadarSettings.getInstance().getAB());
  		else
  			dRange = RadarUtils.GetRangeNM(RadarSettings.getInstance().getRadarRange());  		
  		
  		// Precision follows the RadarSettings range index even when the range itself comes from
  		// the Simrad settings. Rings are one fifth of the range: dRange 0.125 shows rings 0.025
  		// and range 0.125 to four decimals, and dRange 3 shows 0.6 and 3.0 to three decimals.
  		if (RadarSettings.getInstance().getRadarRange() < 1)
  		{
  			tdm.drawText(g2d, "Range Rings: " + (Math.round(dRange*2000) / 10000.0) + " nm", xPosOffset1, yPosOffset +  (int)(w * 0.06), (int)textWidth, (int)textHeight);
  			tdm.drawText(g2d, "Range: " + (Math.round(dRange*10000) / 10000.0) + " nm", xPosOffset1, yPosOffset +  (int)(w * 0.1), (int)textWidth, (int)textHeight);
  		}
  		else
  		{
	  		tdm.drawText(g2d, "Range Rings: " + (Math.round(dRange*200) / 1000.0) + " nm", xPosOffset1, yPosOffset +  (int)(w * 0.06), (int)textWidth, (int)textHeight);
	  		tdm.drawText(g2d, "Range: " + (Math.round(dRange*1000) / 1000.0) + " nm", xPosOffset1, yPosOffset +  (int)(w * 0.1), (int)textWidth, (int)textHeight);
  		}  		  		
  		
  		tdm.drawText(g2d, "Cursor distance: " + sDistance2Cursor + " nm", xPosOffset2, yPosOffset +                (int)(w * 0.02), (int)textWidth, (int)textHeight);
  		tdm.drawText(g2d, "Cursor bearing: "  + sBearing2Cursor + "°", xPosOffset2, yPosOffset +                (int)(w * 0.06), (int)textWidth, (int)textHeight);		  		
	}

/*
 * Draws the skin graphics for the autopilot buttons, the autopilot info and
 * display panels, the data server button and the digital bar.
 */

	/**
	 * colorType 1 is red and every other value is gray. buttontype 0 is a rectangle, 1 an oval, 2
	 * a left-pointing and 3 a right-pointing triangle. Any other type draws neither shape nor
	 * title.
	 */
	@Override
	public void drawStuurautomaatButton(Graphics2D g2d, boolean pressed, int buttontype, int colorType, TextDrawManager tdm,
			String titel, int x, int y, int w, int h, boolean bNearLeft, boolean bNearTop, int iDataServer) {
		int vertikaleverschuiving = offset;
		Color lichtkleur, standaardkleur, donkerkleur, tekstkleur;
		int rand = edge;

		switch (colorType) {
		case 0:
			lichtkleur = SkinColors.colorAutopilotButtonGrayLight;
			standaardkleur = SkinColors.colorAutopilotButtonGrayNormal;
			donkerkleur = SkinColors.colorAutopilotButtonGrayDark;
			tekstkleur = SkinColors.colorAutopilotButtonGrayText;
			break;
		case 1:
			lichtkleur = SkinColors.colorAutopilotButtonRedLight;
			standaardkleur = SkinColors.colorAutopilotButtonRedNormal;
			donkerkleur = SkinColors.colorAutopilotButtonRedDark;
			tekstkleur = SkinColors.colorAutopilotButtonRedText;
			break;
		default:
			lichtkleur = SkinColors.colorAutopilotButtonGrayLight;
			standaardkleur = SkinColors.colorAutopilotButtonGrayNormal;
			donkerkleur = SkinColors.colorAutopilotButtonGrayDark;
			tekstkleur = SkinColors.colorAutopilotButtonGrayText;
			break;
		}

		int cx = x;
		int cy = y;
		int cw = w;
		int ch = h;

		// Only when iDataServer is 0 is the button lifted by the inherited offset plus edge.
		if (iDataServer == 0) {
			cy = y - vertikaleverschuiving - rand;
		}

		// Stroke is two thirds of the edge, e.g. edge 6 gives 3.96.
		g2d.setStroke(new BasicStroke((float) (rand * 0.66)));
		if (buttontype == 0) {
			g2d.setColor(standaardkleur);
			g2d.fillRect(cx, cy, cw, ch);
			// Pressed swaps the bevel colours, making the button look pushed in rather than
			// raised.
			if (pressed) {
				g2d.setColor(donkerkleur);
			} else {
				g2d.setColor(lichtkleur);
			}
			// RECHTHOEK
			g2d.drawLine(cx, cy, cx + cw, cy);
			g2d.drawLine(cx, cy, cx, cy + ch);

			if (pressed) {
				g2d.setColor(lichtkleur);
			} else {
				g2d.setColor(donkerkleur);
			}
			g2d.drawLine(cx + cw, cy, cx + cw, cy + ch);
			g2d.drawLine(cx, cy + ch, cx + cw, cy + ch);

		} else if (buttontype == 1) {
			if (!pressed) {
				// The colour change happens between 40% and 60% of the box. The inner oval at 91
				// is inset by edge, so only a ring of that width shows the gradient.
				gradient = new GradientPaint((int) (cx + cw * 0.4), (int) (cy + ch * 0.4), lichtkleur,
						(int) (cx + cw * 0.6), (int) (cy + ch * 0.6), donkerkleur);
			} else {
				gradient = new GradientPaint((int) (cx + cw * 0.4), (int) (cy + ch * 0.4), donkerkleur,
						(int) (cx + cw * 0.6), (int) (cy + ch * 0.6), lichtkleur);
			}

			g2d.setPaint(gradient);
			g2d.fillOval(cx, cy, cw, ch);

			g2d.setColor(standaardkleur);
			g2d.fillOval(cx + rand, cy + rand, cw - 2 * rand, ch - 2 * rand);

		} else if (buttontype == 2) {
			// driehoek knop
			g2d.setColor(standaardkleur);
			Polygon p1 = new Polygon();
			p1.addPoint(cx + cw, cy);
			p1.addPoint(cx + cw, cy + ch);
			p1.addPoint(cx, cy + ch / 2);
			g2d.fillPolygon(p1);
			// lijnen
			if (!pressed) {
				g2d.setColor(donkerkleur);
			} else {
				g2d.setColor(lichtkleur);
			}
			g2d.drawLine(cx + cw, cy, cx + cw, cy + ch);
			g2d.drawLine(cx, cy + ch / 2, cx + cw, cy + ch);

			if (!pressed) {
				g2d.setColor(lichtkleur);
			} else {
				g2d.setColor(donkerkleur);
			}
			g2d.drawLine(cx, cy + ch / 2, cx + cw, cy);

		} else if (buttontype == 3) {
			// driehoek knop
			g2d.setColor(standaardkleur);
			Polygon p1 = new Polygon();
			p1.addPoint(cx + cw, cy + ch / 2);
			p1.addPoint(cx, cy + ch);
			p1.addPoint(cx, cy);
			g2d.fillPolygon(p1);
			// lijnen
			if (!pressed) {
				g2d.setColor(donkerkleur);
			} else {
				g2d.setColor(lichtkleur);
			}
			g2d.drawLine(cx + cw, cy + ch / 2, cx, cy + ch);

			if (!pressed) {
				g2d.setColor(lichtkleur);
			} else {
				g2d.setColor(donkerkleur);
			}
			g2d.drawLine(cx, cy, cx, cy + ch);
			g2d.drawLine(cx, cy, cx + cw, cy + ch / 2);
		}

		tdm.setColor(tekstkleur);
		tdm.setAlignment(TextDrawManager.ALIGNMENT_CENTER);

		int textSize;
		if (buttontype == 0) {
			if (!pressed) {
				textSize = (int) (0.25 * ch);
				tdm.drawTextOnSpot(g2d, titel, textSize, cx + cw / 2, cy + ch / 2, 0.0);
			} else {
				textSize = (int) (0.25 * ch);
				tdm.drawTextOnSpot(g2d, titel, textSize, cx + cw / 2, cy + ch / 2, 0.0);
			}
		} else if (buttontype == 1) {
			if (!pressed) {
				textSize = (int) (0.20 * ch);
				// The title moves a quarter edge up-left when released and down-right when
				// pressed, so it seems to sink with the button.
				tdm.drawTextOnSpot(g2d, titel, textSize, (int) (cx + cw / 2 - 0.25 * rand),
						(int) (cy + ch / 2 - 0.25 * rand), 0.0);
			} else {
				textSize = (int) (0.20 * ch);
				tdm.drawTextOnSpot(g2d, titel, textSize, (int) (cx + cw / 2 + 0.25 * rand),
						(int) (cy + ch / 2 + 0.25 * rand), 0.0);
			}
		} else if (buttontype == 2) {
			if (!pressed) {
				textSize = (int) (0.25 * ch);
				// Shifted right by 15% of the width, toward the wide side of the left-pointing
				// triangle. For type 3 the shift is to the left.
				tdm.drawTextOnSpot(g2d, titel, textSize, (int) (cx + cw / 2 - 0.25 * rand + 0.15 * cw),
						(int) (cy + ch / 2 - 0.25 * rand), 0.0);
			} else {
				textSize = (int) (0.25 * ch);
				tdm.drawTextOnSpot(g2d, titel, textSize, (int) (cx + cw / 2 + 0.25 * rand + 0.15 * cw),
						(int) (cy + ch / 2 + 0.25 * rand), 0.0);
			}
		} else if (buttontype == 3) {
			if (!pressed) {
				textSize = (int) (0.25 * ch);
				tdm.drawTextOnSpot(g2d, titel, textSize, (int) (cx + cw / 2 - 0.25 * rand - 0.15 * cw),
						(int) (cy + ch / 2 - 0.25 * rand), 0.0);
			} else {
				textSize = (int) (0.25 * ch);
				tdm.drawTextOnSpot(g2d, titel, textSize, (int) (cx + cw / 2 + 0.25 * rand - 0.15 * cw),
						(int) (cy + ch / 2 + 0.25 * rand), 0.0);
			}
		}
	}

	@Override
	public void drawStuurautomaatInfo(Graphics2D g2d, TextDrawManager tdm, String naam, double waarde, int iValueAlignment,
			int iValueFormatter, int w, int h) {
		// This local offset hides the inherited field. With offset, rand and border at zero, cx2
		// and cy2 equal cx and cy.
		int offset = 0;
		int rand = 0;
		int border = 0;
		int heightOffset = (int) (h * 0.1);
		int cx = (int) (0.1 * w);
		int cy = (int) (0.1 * w);
		int cw = w - 2 * cx;
		int ch = h - 2 * cy;
		int cx2 = cx + border + rand;
		int cy2 = cy + border + rand;
		int cw2 = (int) ((cw - cx2 - (offset + border + rand)) * 0.85);
		int ch2 = (int) ((ch - cy2 - (offset + border + rand)) * 0.734);

		tdm.setColor(skinColors.colorDigitText);
		tdm.setAlignment(iValueAlignment);
		// The name takes the top 38% of ch2 and the value the 62% below it.
		tdm.drawText(g2d, naam, cx2, cy2 + heightOffset, cw2, (int) (ch2 * 0.38));

		tdm.setFormatter(iValueFormatter);
		String hoek = tdm.deg2Text(waarde);
		tdm.drawText(g2d, hoek, cx2, cy2 + heightOffset + (int) (ch2 * 0.38), cw2, (int) (ch2 * 0.62));
	}

	@Override
	public void drawStuurautomaatTMQDisplay(Graphics2D g2d, TextDrawManager tdm, int w, int h, double ctw, double cts,
			double heading, double rudderpos, int drawMode) {
		// Smaller sizes return without drawing. At the 64 minimum the overlay is still about 36 by
		// 26 pixels, so its width and height stay positive.
		if (w < 64 || h < 64)
			return;

		// bereken afmetingen vlak om kompas
		double cx3 = w * 0.1 + 1.0;
		double cy3 = h * 0.2 + 2.0;
		double cw3 = (w - cx3 * 2) * 0.75;
		double ch3 = (h - cy3 * 2) * 0.85;

		BufferedImage biImageOverlay;
		// Everything is drawn into this ARGB overlay and copied onto g2d at the end. For w = h =
		// 200, cw3 = 118.5 and ch3 = 98.6, so the overlay is 118 by 88.
		biImageOverlay = new BufferedImage((int) cw3, (int) (ch3 * 0.9), BufferedImage.TYPE_INT_ARGB);
		Graphics2D g2dOverlay= biImageOverlay.createGraphics();

		try {
			g2dOverlay.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
			g2dOverlay.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING,
					RenderingHints.VALUE_TEXT_ANTIALIAS_ON);

			// A NaN heading is drawn as 0, so the scale still appears.
			if (Double.isNaN(heading)) {
				heading = 0;
			}

			// Line widths scale with w. At w = 240 they are 1, 1.33 and 2.
			float thinLine = (float) (w / 240.0);
			float normalLine = (float) (w / 180.0);
			float thickLine = (float) (w / 120.0);

			double centerArcX = cw3 * 0.5;
			double centerArcY = ch3 * 0.78;
			int startAngularPos = 0, arcAngularFullSize = 180;
			double arcOuterRadius = 1.25, arcColorRadius1 = 1.04, arcColorRadius2 = 1.01;
			double tekstRadius = 0.88;
			double valmeetboxRadius = 0.75;

			// vul en omlijn
			// *STARBOARD groen (=rechts)
			FillCenterArc(g2dOverlay, centerArcX, centerArcY, cw3 * arcOuterRadius, cw3 * arcOuterRadius,
					startAngularPos, arcAngularFullSize / 2, skinColors.colorGreen);
			// *PORT rood
			FillCenterArc(g2dOverlay, centerArcX, centerArcY, cw3 * arcOuterRadius, cw3 * arcOuterRadius,
					startAngularPos + (arcAngularFullSize / 2), arcAngularFullSize / 2, skinColors.colorRed);

			// binnenvlak over de gekleurde boog
			FillCenterArc(g2dOverlay, centerArcX, centerArcY, cw3 * arcColorRadius1, cw3 * arcColorRadius1, 0, 360,
					skinColors.colorInstrumentBackground1);

			// buitenrand
			DrawCenterArc(g2dOverlay, centerArcX, centerArcY, cw3 * arcOuterRadius, cw3 * arcOuterRadius, startAngularPos,
					arcAngularFullSize, skinColors.colorAnalogLines, normalLine);

			// inner outline met dunne lijn
			DrawCenterArc(g2dOverlay, centerArcX, centerArcY, cw3 * valmeetboxRadius, cw3 * valmeetboxRadius,
					startAngularPos, arcAngularFullSize, skinColors.colorAnalogLines, thinLine);

			// koers die op displayhoek 0 valt, genormaliseerd naar 0..360
			double i3actual = (heading + 90) % 360;
			// Java's % keeps the sign of the dividend, so a heading of -100 gives (-10) % 360 =
			// -10, which this turns into 350.
			if (i3actual < 0) {
				i3actual = 360 + i3actual;
			}
			// The added 0.005 lifts values just below a half over it before rounding, e.g. 12.496
			// becomes 12.501 and rounds to 13.
			i3actual += 0.005;
			i3actual = Math.round(i3actual);
			int i3 = (int) i3actual;

			// afstand tot de eerstvolgende veelvoud van 10 graden
			int offsetGraden = 10 - i3 % 10;
			// koers bij de eerste schaalstreep
			int offsetGraden2 = (i3 + offsetGraden + 180) % 360;

			// The needle runs from just inside the coloured arc to just outside the thin inner
			// outline.
			double factor1 = 0.99 * arcColorRadius1;
			double factor2 = 1.02 * valmeetboxRadius;

			// CTS-naald
			double ctsAfgerond = Math.round(cts);
			for (int n = 0; n < 2; n++) {
				double theta = Double.NaN;
				switch (n) {
				case 0:
					theta = ctsAfgerond;
					g2dOverlay.setColor(skinColors.colorAnalogNeedle);
					break;
				default:
					break;
				}

				if (!Double.isNaN(theta)) {
					// Maps the course onto the same 0..180 display angles as the scale. For i3 =
					// 93 and cts = 100 this gives 187, drawn at 7 degrees. With cts and i3 in
					// 0..360 the sum stays positive.
					theta = (theta + 360 - i3 + 180) % 360;
					g2dOverlay.setStroke(new BasicStroke(thickLine));
					double cos0ValueCnvRoll = Math.cos(Math.toRadians(theta - 180)), sin0ValueCnvRoll = Math
							.sin(Math.toRadians(theta - 180));
					int x1 = (int) (centerArcX + (cw3 / 2) * factor1 * cos0ValueCnvRoll);
					int y1 = (int) (centerArcY + (cw3 / 2) * factor1 * sin0ValueCnvRoll);
					int x2 = (int) (centerArcX + (cw3 / 2) * factor2 * cos0ValueCnvRoll);
					int y2 = (int) (centerArcY + (cw3 / 2) * factor2 * sin0ValueCnvRoll);

					g2dOverlay.drawLine(x1, y1, x2, y2);
				}
			}

			// kleine streepjes / grote streepjes tekenen met
			// getalletjes; a is de displayhoek, i de koers
			int a = offsetGraden;
			// a is the display angle from 0 to 180 and i the heading printed at it. For i3 = 93, a
			// starts at 7 and i at (93 + 7 + 180) % 360 = 280. When i3 is a multiple of 10, a
			// starts at 10, so no tick is drawn at a = 0.
			int i = offsetGraden2;
			while (a <= 180) {

				if (i >= 360) {
					i -= 360;
				}

				// The y axis points down, so angles from -180 to 0 have a sine of at most zero and
				// land above the centre.
				double theta = a - 180;
				double cos0ValueCnvRoll = Math.cos(Math.toRadians(theta)), sin0ValueCnvRoll = Math
						.sin(Math.toRadians(theta));
				int x1 = (int) (centerArcX + (cw3 / 2) * (arcOuterRadius * 0.99) * cos0ValueCnvRoll);
				int y1 = (int) (centerArcY + (cw3 / 2) * (arcOuterRadius * 0.99) * sin0ValueCnvRoll);
				int x2 = (int) (centerArcX + (cw3 / 2) * (arcColorRadius1 * 1.01) * cos0ValueCnvRoll);
				int y2 = (int) (centerArcY + (cw3 / 2) * (arcColorRadius1 * 1.01) * sin0ValueCnvRoll);
				int x3 = (int) (centerArcX + (cw3 / 2) * arcColorRadius2 * cos0ValueCnvRoll);
				int y3 = (int) (centerArcY + (cw3 / 2) * arcColorRadius2 * sin0ValueCnvRoll);

				// nummeriek
				int x0 = (int) (centerArcX + (cw3 / 2) * tekstRadius * cos0ValueCnvRoll);
				int y0 = (int) (centerArcY + (cw3 / 2) * tekstRadius * sin0ValueCnvRoll);

				if (i % 30 == 0) {
					g2dOverlay.setStroke(new BasicStroke(thickLine));
					g2dOverlay.setColor(skinColors.colorAnalogLines);
					g2dOverlay.drawLine(x1, y1, x3, y3);

					String htext = "";
					// graaddigit|richting
					if (i == 0)
						htext = "N";
					else if (i == 90)
						htext = "E";
					else if (i == 180)
						htext = "S";
					else if (i == 270)
						htext = "W";
					else
						htext = "" + i;

					// tekst vervaagt naar de zijkanten van de boog
					float alpha = (float) Math.min(1,(3.0 - 
							Math.abs(a - 90.0)/(30)));
					// Full opacity within 60 degrees of the top (a = 90), fading to zero at both
					// ends. For a = 165, alpha is 3 - 75/30 = 0.5.
					g2dOverlay.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER,alpha));
					
					tdm.setColor(skinColors.colorDigitText);
					tdm.drawTextOnlyAscentOnSpot(g2dOverlay, htext, (int)(ch3 * 0.06), x0, y0, 0.0);
					
					// Restores an opaque composite so later ticks and fills are not faded too.
					g2dOverlay.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER,1.0f));
				} else {
					g2dOverlay.setStroke(new BasicStroke(normalLine));
					g2dOverlay.setColor(skinColors.colorAnalogLines);
					g2dOverlay.drawLine(x1, y1, x2, y2);
				}
				a += 10;
				i += 10;
			}

			// teken vlakken onder het centrum weg
			g2dOverlay.setColor(skinColors.colorInstrumentBackground1);
			// Covers the lower half of the full-circle fill drawn earlier, leaving only the upper
			// half-dial, and gives the rudder bar a plain background.
			g2dOverlay.fillRect(0, (int) (centerArcY), biImageOverlay.getWidth(),
					(int) (biImageOverlay.getHeight() - centerArcY));
			
			// rudderAngle
			double roerHoogte1 = ch3 * 0.78; // start van de rode en
											// groene balk en van de
											// bovenste streepjes
			double streepjesLengte1 = ch3 * 0.03; // lengte streepjes
			double tekstHoogte = ch3 * 0.87; // start onderste streepjes
			double roerHoogteTekst = ch3 * 0.84 + 1;

			double theta; 
			// The rudder scale uses cw3 / 80 pixels per degree around the middle, so -40..40 spans
			// the full width. For cw3 = 118.5 and rudderpos 20, x is about 88.9. Values beyond 40
			// fall outside the overlay.
			theta = cw3 / 80.0 * rudderpos + cw3 / 2.0;
			
			if (rudderpos > 0) {
				g2dOverlay.setColor(skinColors.colorGreen);
				g2dOverlay.fillRect((int) (cw3 / 2.0), (int) (roerHoogte1),
						(int) (theta - cw3 / 2.0), (int) ((ch3) + 1));

			} else if (rudderpos < 0) {
				g2dOverlay.setColor(skinColors.colorRed);
				// Negative rudder grows leftward from the middle in red. The extra pixel closes
				// the gap at the centre line.
				g2dOverlay.fillRect((int) (theta), (int) (roerHoogte1),
						(int) (cw3 / 2.0 - theta)+1, (int) ((ch3) + 1));

			}
			g2dOverlay.setColor(skinColors.colorAnalogLines);
			g2dOverlay.setStroke(new BasicStroke(normalLine));
			g2dOverlay.drawLine(0, (int) roerHoogte1, (int) cw3, (int) roerHoogte1);

			g2dOverlay.setStroke(new BasicStroke(thinLine));

			for (int s = -30; s <= 30; s += 10) {
				theta = cw3 / 80.0 * s + cw3 / 2.0;
				g2dOverlay.setColor(skinColors.colorAnalogLines);
				g2dOverlay.drawLine((int) theta, (int) roerHoogte1, (int) theta,
						(int) (roerHoogte1 + streepjesLengte1));

				g2dOverlay.drawLine((int) theta, (int) tekstHoogte, (int) theta,
						(int) (tekstHoogte + streepjesLengte1));

				tdm.setColor(skinColors.colorDigitText);
				tdm.drawTextOnlyAscentOnSpot(g2dOverlay, "" + Math.abs(s), (int)(cw3 * 0.04), 
						(int) theta,(int) (roerHoogteTekst), 0.0);

			}
			
			// Placed 10% of ch3 plus one pixel below cy3, matching the layout used by
			// drawStuurautomaatTMQInfo.
			g2d.drawImage(biImageOverlay, null, (int) (cx3), (int) (cy3 + ch3 * 0.1)+1);

			biImageOverlay.flush();
			biImageOverlay = null;

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			g2dOverlay.dispose();
		}
	}

	/**
	 * Shares cx3, cy3, cw3 and ch3 with drawStuurautomaatTMQDisplay so both line up. The message
	 * is drawn in red only when it is non-empty.
	 */
	@Override
	public void drawStuurautomaatTMQInfo(Graphics2D g2d, TextDrawManager tdm,
			String title, String message, double dValue, int iValueAlignment, int iValueFormatter, int w, int h) {
		double cx3 = w * 0.1 + 1.0;
		double cy3 = h * 0.2 + 2.0;
		double cw3 = (w - cx3 * 2) * 0.75;
		double ch3 = (h - cy3 * 2) * 0.85;

		if (!message.isEmpty()) {
			tdm.setColor(skinColors.colorRed); 
			tdm.setAlignment(TextDrawManager.ALIGNMENT_RIGHT);
			
			tdm.drawText(g2d, message, (int) (cx3), (int) (cy3 + ch3 * 0.04), (int) (cw3 * 0.996),
					(int) (ch3 * 0.08));
		}
		tdm.setColor(skinColors.colorDigitText); 
		tdm.setAlignment(TextDrawManager.ALIGNMENT_LEFT);
		tdm.drawText(g2d, title, (int) (cx3 + cw3 * 0.02), (int) (cy3 + ch3 * 0.02), (int) (cw3), (int) (ch3 * 0.13));

		// groot
		tdm.setAlignment(TextDrawManager.ALIGNMENT_RIGHT);
		tdm.setFormatter( 0);
		
		String hoek = tdm.deg2TextNoSymbol(dValue);
		// The large number has no degree symbol. The symbol and "Mag" are drawn separately at 71%
		// of the width.
		tdm.drawTextAscentOnly(g2d, hoek, (int) (cx3 + cw3 * 0.19), (int) (cy3 + ch3 * 0.57), (int)(cw3*0.52),
				(int) (ch3 * 0.32));

		tdm.setAlignment(TextDrawManager.ALIGNMENT_LEFT);
		// klein
		String symbool = tdm.getDegSymbol();
		tdm.drawTextAscentOnly(g2d, symbool, (int) (cx3 + cw3 * 0.71), (int) (cy3 + ch3 * 0.60), (int)(cw3*0.08),
				(int) (ch3 * 0.15));

		String mag = "Mag";
		tdm.drawTextAscentOnly(g2d, mag, (int) (cx3 + cw3 * 0.71), (int) (cy3 + ch3 * 0.79), (int)(cw3*0.16),
				(int) (ch3 * 0.07));
	}

	@Override
	public BufferedImage MakeDataServerButton(int w, int h, boolean pressed) {
		BufferedImage biImage = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
		Graphics2D g2d = biImage.createGraphics();
		try {
			drawDigitalBackground(g2d,w,h,0.05,0.16);
			// The black box is inset 10% horizontally and 30% vertically.
			double x1 = w*0.1,y1 = h*0.3,w1 = w - 2*x1,h1 = h - 2*y1;
			
			// zwart vakje
			g2d.setColor(Color.BLACK);
			g2d.fillRect((int)(x1),(int)(y1),(int)(w1),(int)(h1));
			// omlijning
			g2d.setColor(CommonDrawFunctions.scaleColor(skinColors.colorInstrumentPanel1, -0.25));
			g2d.drawRect((int)(x1),(int)(y1),(int)(w1),(int)(h1));
		} catch (Exception e) {
			e.printStackTrace();

		} finally {
			g2d.dispose();
		}
		return biImage;
	}

	@Override
	public BufferedImage MakeDataServerButtonTop(int w, int h, boolean pressed) {
		// The top variant returns the same image as the plain button.
		return MakeDataServerButton(w,h,pressed);
	}

	@Override
	public BufferedImage MakeDigitalBar(int w, int h) {
		BufferedImage biImage = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
		Graphics2D g2d = biImage.createGraphics();

		// BASISROND
		int x = 2;
		int y = 2;
		int wi = w - 2 * x;
		int he = h - 2 * y;
		// omlijning
		g2d.setColor(CommonDrawFunctions.scaleColor(skinColors.colorInstrumentPanel1, 0.25));
		g2d.drawRoundRect(x, y, wi, he, 4, 4);

		// scheidslijn
		g2d.setColor(skinColors.colorInstrumentPanel1);
		// The divider sits halfway across the 2-pixel-inset rounded outline.
		g2d.drawLine((int) (x + wi * 0.5), y, (int) (x + wi * 0.5), y + he);

		return biImage;
	}


	public void drawStuurautomaatTMQDisplay(Graphics2D g2d, TextDrawManager tdm, int w, int h, double ctw, double cts, double HDG, double rudderpos) {

		// Below 64 pixels in either direction nothing is drawn.
		if(w < 64 || h <64)
			return;
		
		final int heightOffset = (int)(h * 0.075);
		int cx3 = offset+edge+border + edge;
		int cy3 = offset+edge+border + edge + heightOffset;
		// Both the width and the height of the dial come from w. h only feeds heightOffset.
		int cw3 = (int)((w - 2 * offset - 2 * (offset+edge+border)) * 0.800 - 2 * edge);
		int ch3 = (int)((w - 2 * offset - 2 * (offset+edge+border)) * 0.885 - 2 * (edge + heightOffset));
	
		// The overlay is only 90% of ch3 tall. The drawImage below shifts it down by 10% of ch3
		// plus one pixel to make up for this.
		BufferedImage biImageOverlay = new BufferedImage(cw3, (int)(ch3 * 0.9), BufferedImage.TYPE_INT_ARGB);
		Graphics2D g2dOverlay = biImageOverlay.createGraphics();

		try
		{
	        g2dOverlay.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
			g2dOverlay.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING,  RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
		 
			// A missing heading is treated as north, so the card still draws.
			if(Double.isNaN(HDG))
				HDG = 0.0;

			final float thinLine = (float)(w/240.0);
			final float normalLine = (float)(w/180.0);
			final float thickLine = (float)(w/120.0);
			double centerArcX = cw3 * 0.5;
			double centerArcY = ch3 * 0.78;
			final int startAngle = 0;
			final int endAngle = 180;
			final double factor1 = 1.25;
			final double factor2 = 1.04;
			final double factor3 = 1.01;
			final double factor4 = 0.88;
			final double factor5 = 0.75;
			
			FillCenterArc(g2dOverlay, centerArcX, centerArcY,
					cw3 * factor1, cw3 * factor1,
					startAngle, endAngle/2,
					skinColors.colorGreen
				);
			
			FillCenterArc(g2dOverlay, centerArcX, centerArcY,
					cw3 * factor1, cw3 * factor1,
					startAngle+endAngle/2, endAngle/2,
					skinColors.colorRed);
			
			// Has to come after the two colored sectors. It paints the smaller factor2 area over
			// their middle, so only the outer band of green and red stays visible.
			FillCenterArc(g2dOverlay, centerArcX, centerArcY,
					cw3 * factor2, cw3 * factor2,
					0, 360,
					skinColors.colorInstrumentBackground1);

			
			DrawCenterArc(g2dOverlay, centerArcX, centerArcY,
					cw3 * factor1, cw3 * factor1,
					startAngle, endAngle, skinColors.colorAnalogLines, normalLine);
			
			DrawCenterArc(g2dOverlay, centerArcX, centerArcY,
					cw3 * factor5, cw3 * factor5,
					startAngle, endAngle, skinColors.colorAnalogLines, thinLine);
			
			tdm.setAlignment(TextDrawManager.ALIGNMENT_CENTER);
			
			double dHeadingAtDisplayAngle0 = (HDG + 90.0 ) % 360.0;	//western is at angle 0 degrees
			// Java's % keeps the sign of the dividend, so a negative HDG would give a negative
			// angle here. Example: HDG -100 gives -10, which becomes 350.
			if(dHeadingAtDisplayAngle0 < 0.0)
				dHeadingAtDisplayAngle0 = 360.0+dHeadingAtDisplayAngle0;
			
	        int iHeadingAtDisplayAngle0 = (int)Math.round(dHeadingAtDisplayAngle0 + 0.005);
			// Always 1..10, never 0. When the heading is already a multiple of 10, the first tick
			// goes at display angle 10 instead of 0.
			int iDifference2Modulo10Hdg = 10 - iHeadingAtDisplayAngle0 % 10;
	        // Example: HDG 87 gives 177 at angle 0 and a difference of 3, so startHeading =
	        // (177+3+180)%360 = 0. The tick at display angle 3 is N, and 87 sits at the top, angle
	        // 90.
	        int startHeading = (iHeadingAtDisplayAngle0 + iDifference2Modulo10Hdg + 180) % 360;	//this will compensate for a display heading 180 degrees turned
			
			final double factorCTS1 = 0.99 * factor2;
			final double factorCTS2 = 1.02 * factor5;

			for(int i = 0; i < 2; i++) {
				double dAngle = Double.NaN;
				switch(i) {
				case 0:
					dAngle = Math.round(cts);
					g2dOverlay.setColor(skinColors.colorAnalogNeedle);
					break;
				}
				// A pass that sets no angle stays NaN and draws nothing.
				if(Double.isNaN(dAngle))
					continue;
				// Maps the course to steer onto the same display angle as the ticks, so the needle
				// lands on the tick with that label. Example: HDG 90 gives 180 at angle 0, and cts
				// 90 gives (90+360-180+180)%360 = 90, the top of the arc.
				dAngle = (dAngle + 360.0 - iHeadingAtDisplayAngle0 + 180.0) % 360.0;
				g2dOverlay.setStroke(new BasicStroke(thickLine));
				double cos = Math.cos(Math.toRadians(dAngle-180.0));
				double sin = Math.sin(Math.toRadians(dAngle-180.0));
				int x1 = (int)(centerArcX + (cw3/2) * factorCTS1 * cos);
				int y1 = (int)(centerArcY + (cw3/2) * factorCTS1 * sin);
				int x2 = (int)(centerArcX + (cw3/2) * factorCTS2 * cos);
				int y2 = (int)(centerArcY + (cw3/2) * factorCTS2 * sin);
				g2dOverlay.drawLine(x1, y1, x2, y2);
			}
			 
			// Walks display angles in steps of 10, starting where the heading is a multiple of 10.
			// hdg starts below 360 and grows by 10 per step, so one subtraction is enough to wrap
			// it.
			for(int i = iDifference2Modulo10Hdg, hdg = startHeading; i <= 360; i+=10, hdg+=10) {
				if(hdg >= 360)
					hdg -= 360;
				
				// Subtracting 180 puts display angle 0 on the left and 90 at the top, because the
				// y axis points down. Ticks past 180 fall in the lower half and are covered by the
				// fill below.
				double cos = Math.cos(Math.toRadians(i-180));
				double sin = Math.sin(Math.toRadians(i-180));
				int x1 = (int)(centerArcX + (cw3/2) * (factor1 * 0.99) * cos);
				int y1 = (int)(centerArcY + (cw3/2) * (factor1 * 0.99) * sin);
				int x2 = (int)(centerArcX + (cw3/2) * (factor2 * 1.01) * cos);
				int y2 = (int)(centerArcY + (cw3/2) * (factor2 * 1.01) * sin);
				int x3 = (int)(centerArcX + (cw3/2) * factor3 * cos);
				int y3 = (int)(centerArcY + (cw3/2) * factor3 * sin);
				int x4 = (int)(centerArcX + (cw3/2) * factor4 * cos);
				int y4 = (int)(centerArcY + (cw3/2) * factor4 * sin);
				
				if(hdg % 30 == 0) {
					g2dOverlay.setStroke(new BasicStroke(thickLine));
					g2dOverlay.setColor(skinColors.colorAnalogLines);
					g2dOverlay.drawLine(x1, y1, x3, y3);
					
					String s =  "";
					if(hdg == 0)
						s = "N";
					else if(hdg == 90)
						s = "E";
					else if(hdg == 180)
						s = "S";
					else if(hdg == 270)
						s = "W";
					else
						s = "" + hdg;
					
					float alpha = (float)Math.min(1.0, 3.0 -  Math.abs(i - 90.0) / 30.0);	//fade in the HDG text 
					g2dOverlay.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, alpha));
					tdm.setColor(skinColors.colorDigitText);
					tdm.drawTextOnlyAscentOnSpot(g2dOverlay, s, (int)(ch3 * 0.06), x4, y4, 0.0);
					g2dOverlay.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 1.0f));	//restore
				}
				else {
					g2dOverlay.setStroke(new BasicStroke(normalLine));
					g2dOverlay.setColor(skinColors.colorAnalogLines);
					g2dOverlay.drawLine(x1, y1, x2, y2);
				}
			}
			
			//remove the bottom 180 degrees and add a background color to this, clearly bounding text left and right
			g2dOverlay.setColor(this.skinColors.colorInstrumentBackground1);
			// Hides the lower half of the ring and every tick drawn below the center line.
			g2dOverlay.fillRect(0, (int)centerArcY, biImageOverlay.getWidth(), (int)(biImageOverlay.getHeight()-centerArcY));
			
			final double rudderStartHeight1 = ch3 * 0.78;
			final double rudderPartHeight = ch3 * 0.03;

			final double rudderStartHeight2 = ch3 * 0.87;
			final double rudderTextStartHeight = ch3 * 0.84 + 1.0;
			// One rudder unit is cw3/80 pixels, so -40..40 spans the full width. Example: with cw3
			// 400, rudderpos 20 gives theX 300.
			double theX = cw3 / 80.0 * rudderpos + (cw3/2);
			
			// If rudderpos is NaN, both comparisons are false and no bar is drawn.
			if(rudderpos > 0.0) {
				g2dOverlay.setColor(skinColors.colorGreen);
				// The bar runs from the center out to theX. Its height of ch3+1 reaches past the
				// image bottom and is clipped.
				g2dOverlay.fillRect(cw3/2, (int)rudderStartHeight1, (int)(theX - cw3 / 2.0), (ch3)+1);
			}
			else if(rudderpos < 0.0) {
				g2dOverlay.setColor(skinColors.colorRed);
				// A negative position draws the bar from theX back to the center, one pixel wider.
				g2dOverlay.fillRect((int)theX, (int)rudderStartHeight1, (int)(cw3 / 2.0 - theX)+1, (ch3)+1);
			}
			
			g2dOverlay.setColor(skinColors.colorAnalogLines);
			
			g2dOverlay.setStroke(new BasicStroke(normalLine));
			g2dOverlay.drawLine(0, (int)rudderStartHeight1, cw3, (int)rudderStartHeight1);

			g2dOverlay.setStroke(new BasicStroke(thinLine));

			for(int i = -30; i <= 30; i+=10) {
				theX = cw3 / 80.0 * i + (cw3/2);
				
				g2dOverlay.setColor(skinColors.colorAnalogLines);
				g2dOverlay.drawLine((int)theX, (int)rudderStartHeight1, (int)theX, (int)(rudderStartHeight1 + rudderPartHeight));
				g2dOverlay.drawLine((int)theX, (int)rudderStartHeight2, (int)theX, (int)(rudderStartHeight2 + rudderPartHeight));
				
				tdm.setColor(skinColors.colorDigitText);
				// Labels show the absolute value, so both sides read 30..0..30. Only the bar color
				// tells the sides apart.
				tdm.drawTextOnlyAscentOnSpot(g2dOverlay, "" + Math.abs(i), (int)(cw3 * 0.04), (int)theX, (int)rudderTextStartHeight, 0.0);
			}
			
			g2d.drawImage(biImageOverlay, null, cx3, (int)(cy3 + ch3 * 0.1)+1);
			
			biImageOverlay.flush();
			biImageOverlay = null;
		}
		catch(Exception e) {
			e.printStackTrace();
		} finally {
			// Runs even when drawing throws, so the graphics context is always released.
			g2dOverlay.dispose();
		}
	}
	
	@Override
	public BufferedImage drawDigitalBackgroundWhisperPower2(TextDrawManager tdm, int id, int w, int h, boolean bGenAutoStartButton, EnergyLayout el, boolean bSimpleMode, int iDataServer) {
		// Text is never smaller than 8 pixels. Labels sit 0.8 text sizes above their box.
		final int txtSize = (int)Math.max(8, 0.025 * h);
		final int txtOffset = (int)(0.8 * txtSize);
		
		BufferedImage biImage = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
		Graphics2D g2d = biImage.createGraphics();
		try
		{
			g2d = CommonDrawFunctions.setRenderingHints(g2d);
			BufferedImage combiImage = KlokkenBuffer.getInstance().getIcon("icon-omvormer-whisperpower.png", (int)el.sizeCombi, skinColors.colorSliderBack);
			BufferedImage shuntImage = KlokkenBuffer.getInstance().getIcon("icon-battery1.png", (int)el.sizeShunt, skinColors.colorSliderBack);
			g2d.drawImage(combiImage, null, (int)el.xCombiImage, (int)el.yCombiImage);
			g2d.drawImage(shuntImage, null, (int)el.xShuntImage, (int)el.yShuntImage);
			BufferedImage acOutIcon = KlokkenBuffer.getInstance().getIcon("icon-plug.png", (int)el.iconSize, skinColors.colorSliderFront1);
			g2d.drawImage(acOutIcon, null, (int)(el.xACOut + 0.25 * el.wACOut - el.iconSize/2.0), (int)(el.yACOut + 0.50 * el.hACOut - el.iconSize/2.0));
			
			g2d.setStroke(STROKE_10_SQUARE);
			g2d.setColor(skinColors.colorKaderLine2);
			
			// drawRect covers width+1 pixels, so the -1 keeps each outline inside its box.
			g2d.drawRect(el.xACIn, el.yACIn, el.wACIn-1, el.hACIn-1);
			g2d.drawRect(el.xACOut, el.yACOut, el.wACOut-1, el.hACOut-1);
			if(bGenAutoStartButton)
				g2d.drawRect(el.rectGenAutoStart.x, el.rectGenAutoStart.y, el.rectGenAutoStart.width-1, el.rectGenAutoStart.height-1);
			g2d.drawRect(el.xCurLim, el.yCurLim, el.wCurLim-1, el.hCurLim-1);
			g2d.drawRect(el.xSystem, el.ySystem, el.wSystem-1, el.hSystem-1);
			if(bSimpleMode == false)
				g2d.drawRect(el.xShunt, el.yShunt, el.wShunt-1, el.hShunt-1);
			
			tdm.setAlignment(TextDrawManager.ALIGNMENT_LEFT);
			tdm.setColor(skinColors.colorDigitText);
			tdm.drawTextOnSpot(g2d, LanguageManager.getInstance().getLanguage().getLabelsNavigatie().getString("lblACIn"), txtSize, el.xACIn, el.yACIn - txtOffset, 0);
			tdm.drawTextOnSpot(g2d, LanguageManager.getInstance().getLanguage().getLabelsNavigatie().getString("lblACOut"), txtSize, el.xACOut, el.yACOut - txtOffset, 0);
			if(bGenAutoStartButton)
				tdm.drawTextOnSpot(g2d, "Generator Auto Start", txtSize, el.rectGenAutoStart.x, el.rectGenAutoStart.y - txtOffset, 0);
			tdm.drawTextOnSpot(g2d, "Current Limit", txtSize, el.xCurLim, el.yCurLim - txtOffset, 0);
			tdm.drawTextOnSpot(g2d, LanguageManager.getInstance().getLanguage().getLabelsNavigatie().getString("lblSystemState"), txtSize, el.xSystem, el.ySystem - txtOffset, 0);
			
			if(bSimpleMode == false) {
				tdm.drawTextOnSpot(g2d, LanguageManager.getInstance().getLanguage().getLabelsNavigatie().getString("lblBattery"), txtSize, el.xShunt, el.yShunt - txtOffset, 0);
				BufferedImage shuntIcon = KlokkenBuffer.getInstance().getIcon("icon-battery2.png", (int)el.iconSize, skinColors.colorSliderFront1);
				g2d.drawImage(shuntIcon, null, (int)(el.xShunt + 0.15 * el.wShunt - el.iconSize/2.0), (int)(el.yShunt + 0.50 * el.hShunt - el.iconSize/2.0));
				BufferedImage chargeIcon = KlokkenBuffer.getInstance().getIcon("icon-batterypercentage1.png", (int)el.chargeIconSize, skinColors.colorTitleText1);
				BufferedImage timeRemainingIcon = KlokkenBuffer.getInstance().getIcon("icon-timeremaining1.png", (int)el.timeIconSize, skinColors.colorTitleText1);
				g2d.drawImage(chargeIcon, null, (int)(el.xShunt + 0.63 * el.wShunt - el.chargeIconSize/2.0), (int)(el.yShunt + 0.34 * el.hShunt - el.chargeIconSize/2.0));
				g2d.drawImage(timeRemainingIcon, null, (int)(el.xShunt + 0.63 * el.wShunt - el.timeIconSize/2.0), (int)(el.yShunt + 0.69 * el.hShunt - el.timeIconSize/2.0));
			}
		}
		catch(Exception e) {
			e.printStackTrace();
		}
		finally {
			g2d.dispose();
			// the image is always returned, also when drawing failed
			return biImage;
		}	
	}


	@Override
	public void drawDigitalValueWhisperPower2(Graphics2D g2d, TextDrawManager tdm, ChargerInverterData cid, int w, int h, EnergyLayout el, boolean bSimpleMode) {
		BufferedImage acInIcon;
		// Only value 1 shows the generator icon. Every other value shows shore power.
		if(cid.acActiveInput == 1)
			acInIcon = KlokkenBuffer.getInstance().getIcon("icon-generator.png", (int)el.iconSize, skinColors.colorSliderFront1);
		else
			acInIcon = KlokkenBuffer.getInstance().getIcon("icon-shorepower.png", (int)el.iconSize, skinColors.colorSliderFront1);
		g2d.drawImage(acInIcon, null, (int)(el.xACIn + 0.25 * el.wACIn - el.iconSize/2.0), (int)(el.yACIn + 0.50 * el.hACIn - el.iconSize/2.0));
		
		tdm.setColor(this.skinColors.colorTitleText1);
		tdm.setAlignment(TextDrawManager.ALIGNMENT_RIGHT);
		tdm.setFormatter(TextDrawManager.FORMAT_NODECIMALS);
		tdm.drawTextAscentOnly(g2d, tdm.number2Text(cid.acInVoltage) + " V", (int)(el.xACIn + 0.445 * el.wACIn), (int)(el.yACIn + 0.22 * el.hACIn), (int)(0.50 * el.wACIn), (int)(0.22 * el.hACIn));
		tdm.setFormatter(TextDrawManager.FORMAT_1DECIMAL);
		tdm.drawTextAscentOnly(g2d, tdm.number2Text(cid.acInCurrent) + " A", (int)(el.xACIn + 0.445 * el.wACIn), (int)(el.yACIn + 0.58 * el.hACIn), (int)(0.50 * el.wACIn), (int)(0.22 * el.hACIn));
		tdm.setFormatter(TextDrawManager.FORMAT_NODECIMALS);
		tdm.drawTextAscentOnly(g2d, tdm.number2Text(cid.acOutVoltage) + " V", (int)(el.xACOut + 0.445 * el.wACOut), (int)(el.yACOut + 0.22 * el.hACOut), (int)(0.50 * el.wACOut), (int)(0.22 * el.hACOut));
		tdm.setFormatter(TextDrawManager.FORMAT_1DECIMAL);
		tdm.drawTextAscentOnly(g2d, tdm.number2Text(cid.acOutCurrent) + " A", (int)(el.xACOut + 0.445 * el.wACOut), (int)(el.yACOut + 0.58 * el.hACOut), (int)(0.50 * el.wACOut), (int)(0.22 * el.hACOut));
		if(bSimpleMode == false) {
			tdm.setFormatter(TextDrawManager.FORMAT_1DECIMAL);
			tdm.drawTextAscentOnly(g2d, tdm.number2Text(cid.batteryVoltage) + " V", (int)(el.xShunt + 0.26 * el.wShunt), (int)(el.yShunt + 0.22 * el.hShunt), (int)(0.30 * el.wShunt), (int)(0.22 * el.hShunt));
			tdm.drawTextAscentOnly(g2d, tdm.number2Text(cid.batteryCurrent) + " A", (int)(el.xShunt + 0.26 * el.wShunt), (int)(el.yShunt + 0.58 * el.hShunt), (int)(0.30 * el.wShunt), (int)(0.22 * el.hShunt));
			
			tdm.setAlignment(TextDrawManager.ALIGNMENT_LEFT);
			tdm.setFormatter(TextDrawManager.FORMAT_NODECIMALS);
			tdm.drawTextAscentOnly(g2d, tdm.number2Text(cid.batteryStateOfCharge) + " %", (int)(el.xShunt + 0.70 * el.wShunt), (int)(el.yShunt + 0.22 * el.hShunt), (int)(0.30 * el.wShunt), (int)(0.22 * el.hShunt));
			tdm.drawTextAscentOnly(g2d, TextDrawManager.Minutes2HourText(cid.batteryTimeRemaining), (int)(el.xShunt + 0.70 * el.wShunt), (int)(el.yShunt + 0.58 * el.hShunt), (int)(0.30 * el.wShunt), (int)(0.22 * el.hShunt));
		}
		
		Color ledOffFill = skinColors.colorTitleText1;
		Color ledOffBorder = CommonDrawFunctions.scaleColor(ledOffFill, -0.2);
		Color ledOnFill = skinColors.colorSliderFront1;
		Color ledOnBorder = CommonDrawFunctions.scaleColor(ledOnFill, -0.2);
		Color cFill;
		Color cBorder;
		
		double d = 0.0;
		// Five LEDs per group. An LED is lit only when its index equals the state, so a state
		// outside 0..4 lights none. AC in and AC out step sideways by 0.021*w per LED, and the
		// battery LEDs step downward.
		for(int i = 0; i < 5; i++) {
			
			if(i == cid.acInLedState) {
				cFill = ledOnFill;
				cBorder = ledOnBorder;
			}
			else {
				cFill = ledOffFill;
				cBorder = ledOffBorder;
			}
			cdf.drawAnimatedLedOval(g2d, 0.0 + 0.305 * w + (d * w), 0.0 + 0.21 * h, el.ledSize, el.ledSize, cBorder, cFill);
			
			if(i == cid.acOutLedState) {
				cFill = ledOnFill;
				cBorder = ledOnBorder;
			}
			else {
				cFill = ledOffFill;
				cBorder = ledOffBorder;
			}
			cdf.drawAnimatedLedOval(g2d, 0.0 + 0.595 * w + (d * w), 0.0 + 0.21 * h, el.ledSize, el.ledSize, cBorder, cFill);
			
			if(i == cid.batteryLedState) {
				cFill = ledOnFill;
				cBorder = ledOnBorder;
			}
			else {
				cFill = ledOffFill;
				cBorder = ledOffBorder;
			}
			cdf.drawAnimatedLedOval(g2d, 0.0 + 0.50 * w - 0.0075 * w, 0.0 + 0.47 * h + (d * (w / h)*w), el.ledSize, el.ledSize, cBorder, cFill);
			
			d += 0.021;
		}
	}

/*
 * The Class SkinDrawFunctionsOriginal.
 */


	/**
	 * Draw digital background wpdsom.
	 *
	 * @param tdm the tdm
	 * @param id the id
	 * @param w the w
	 * @param h the h
	 * @param bGenAutoStartButton the b gen auto start button
	 * @param el the el
	 * @return the buffered image
	 */
	@Override
	public BufferedImage drawDigitalBackgroundWPDSOM(TextDrawManager tdm, int id, int w, int h, boolean bGenAutoStartButton, EnergyLayout el, boolean bSimpleMode, int iDataServer) {
		// The lower bounds keep text readable on small images. For example, h=600 gives fontSize
		// 18, txtSize 15 and txtOffset 12, while h=200 gives txtSize 8.
		int fontSize = (int)Math.max(5, 0.03 * h);
		int txtSize = (int)Math.max(8, 0.025 * h);
		int txtOffset = (int)(0.8 * txtSize);

		int iconSize = (int)(0.08 * h);
		
		
		BufferedImage biImage = new BufferedImage(w, h,
				BufferedImage.TYPE_INT_ARGB);
		Graphics2D g2d = biImage.createGraphics();
		try {
			g2d = CommonDrawFunctions.setRenderingHints(g2d);		
		
			double xDisplay = getXDisplay(w,h); 
			double yDisplay = getYDisplay(w,h);
			double wDisplay = getWDisplay(w,h);
			double hDisplay = getHDisplayNoBottomOffset(w,h);		
			double sideoffsetfactorX = 0.008;
			double sideoffsetfactorY = 0.008;
			// Each column takes 40% of the display width less a margin on both sides. Column 2 is
			// aligned to the right edge, so the gap between the two columns is left free for the
			// icon drawn at the end.
			double digitBackW = (wDisplay / 2.5) - 2 * sideoffsetfactorX*wDisplay; 
			// The area below one header text line is split into five equal row slots, and each box
			// is its slot minus a margin on top and bottom. For example, with hDisplay=500 and
			// txtSize=15, a slot is 97 and a box is 97 - 2*0.008*500 = 89.
			double digitRectH = (hDisplay -  txtSize) / 5;
			double digitBackH = digitRectH - 2 * sideoffsetfactorY*hDisplay;
			int digitBackRow1Y = (int)(yDisplay + (sideoffsetfactorY*hDisplay + txtSize));
			int digitBackRow2Y = (int)(yDisplay + (sideoffsetfactorY*hDisplay + txtSize) + digitRectH * 1);
			int digitBackRow3Y = (int)(yDisplay + (sideoffsetfactorY*hDisplay + txtSize) + digitRectH * 2);
			int digitBackRow4Y = (int)(yDisplay + (sideoffsetfactorY*hDisplay + txtSize) + digitRectH * 3);
			int digitBackRow5Y = (int)(yDisplay + (sideoffsetfactorY*hDisplay + txtSize) + digitRectH * 4);
			double digitBackCol1X = (xDisplay + sideoffsetfactorX*wDisplay);
			double digitBackCol2X = (xDisplay + (wDisplay - digitBackW) - sideoffsetfactorX*wDisplay);
			
			tdm.setAlignment(TextDrawManager.ALIGNMENT_LEFT);
			tdm.setColor(skinColors.colorDigitText);
			
			// Labels sit txtOffset above row 1, inside the text band reserved by the row 1 offset.
			tdm.drawTextOnSpot(g2d, "Inputs", txtSize, (int)digitBackCol1X, digitBackRow1Y-txtOffset, 0.0);
			tdm.drawTextOnSpot(g2d, "Outputs", txtSize, (int)digitBackCol2X, digitBackRow1Y-txtOffset, 0.0);
			
			KlokkenBuffer.getInstance().getIcon("button_wp_off.png", iconSize, null);
						
			g2d.setStroke(STROKE_10_SQUARE);
			g2d.setColor(skinColors.colorInstrumentBackground1);
			// The left "Inputs" column gets two boxes and the right "Outputs" column gets five.
			// Each box is filled before its border is drawn, so the border stays visible on top of
			// the fill.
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
						
			// The icon is sized to fill that gap. Its width runs from the right edge of column 1
			// to the left edge of column 2, and its height from the top of row 1 to the bottom of
			// row 5.
			BufferedImage combiImage = KlokkenBuffer.getInstance().getIcon("icon-whisperpower-xxl.png", 
					(int)digitBackCol2X-(int)(digitBackCol1X+digitBackW), 
					(int)(digitBackRow5Y+digitBackH)-digitBackRow1Y, 
					skinColors.colorSliderBack);
			g2d.drawImage(combiImage,  null, (int)(digitBackCol1X+digitBackW), digitBackRow1Y);
			
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			g2d.dispose();
			// the image is always returned, also when drawing failed
			return biImage;
		}				
		
	}
	
	
	/**
	 * This recomputes the five-row, two-column grid geometry, here with margin factors of 0.01,
	 * and places indicators and buttons inside the boxes.
	 */
	@Override
	public void drawDigitalValueWPDSOM(Graphics2D g2d, TextDrawManager tdm, ChargerInverterData cid, int w, int h, EnergyLayout el, boolean bSimpleMode) {
		int txtSize = (int)Math.max(8, 0.025 * h);
		
		double xDisplay = getXDisplay(w,h); 
		double yDisplay = getYDisplay(w,h);
		double wDisplay = getWDisplay(w,h);
		double hDisplay = getHDisplayNoBottomOffset(w,h);		
		double sideoffsetfactorX = 0.01;
		double sideoffsetfactorY = 0.01;
		double digitBackW = (wDisplay / 2.5) - 2 * sideoffsetfactorX*wDisplay; 
		double digitRectH = (hDisplay -  txtSize) / 5;
		double digitBackH = digitRectH - 2 * sideoffsetfactorY*hDisplay;
		int digitBackRow1Y = (int)(yDisplay + (sideoffsetfactorY*hDisplay + txtSize));
		int digitBackRow2Y = (int)(yDisplay + (sideoffsetfactorY*hDisplay + txtSize) + digitRectH * 1);
		int digitBackRow3Y = (int)(yDisplay + (sideoffsetfactorY*hDisplay + txtSize) + digitRectH * 2);
		int digitBackRow4Y = (int)(yDisplay + (sideoffsetfactorY*hDisplay + txtSize) + digitRectH * 3);
		int digitBackRow5Y = (int)(yDisplay + (sideoffsetfactorY*hDisplay + txtSize) + digitRectH * 4);
		double digitBackCol1X = (xDisplay + sideoffsetfactorX*wDisplay);
		double digitBackCol2X = (xDisplay + (wDisplay - digitBackW) - sideoffsetfactorX*wDisplay);
		
		double button0XOffsetL, button0XOffsetR, button0YOffset;
		double button1XOffset, button1YOffset;
		
		// Icons are half the box height, so a row of icons fits in the lower half of a box.
		int iconSize = (int)(0.5*digitBackH);

		// Indicators go at the right end of the left-column boxes and at the left end of the
		// right-column boxes.
		button0XOffsetL = digitBackW-iconSize-2*sideoffsetfactorX*digitBackH;
		button0XOffsetR = 2*sideoffsetfactorX*digitBackH;
		button0YOffset = 2*sideoffsetfactorY*digitBackH;
		drawDigitalSwitchingIndicator(g2d, tdm, 1, digitBackCol1X+button0XOffsetL, digitBackRow1Y+button0YOffset, iconSize, 0 , false);
		drawDigitalSwitchingIndicator(g2d, tdm, 0, digitBackCol1X+button0XOffsetL, digitBackRow2Y+button0YOffset, iconSize, 0 , false);
		drawDigitalSwitchingIndicator(g2d, tdm, 0, digitBackCol2X+button0XOffsetR, digitBackRow1Y+button0YOffset, iconSize, 0 , false);
		drawDigitalSwitchingIndicator(g2d, tdm, 0, digitBackCol2X+button0XOffsetR, digitBackRow2Y+button0YOffset, iconSize, 0 , false);
		drawDigitalSwitchingIndicator(g2d, tdm, 1, digitBackCol2X+button0XOffsetR, digitBackRow3Y+button0YOffset, iconSize, 0 , false);
		drawDigitalSwitchingIndicator(g2d, tdm, 0, digitBackCol2X+button0XOffsetR, digitBackRow4Y+button0YOffset, iconSize, 0 , false);
		drawDigitalSwitchingIndicator(g2d, tdm, 0, digitBackCol2X+button0XOffsetR, digitBackRow5Y+button0YOffset, iconSize, 0 , false);
		
		// This centres the three buttons horizontally. For example, with digitBackW=200 and
		// iconSize=40 the offset is (200-120)/2 = 40.
		button1XOffset = (digitBackW-3*iconSize)*0.5;
		// The buttons start just above the vertical middle of the box.
		button1YOffset = 0.5*digitBackH-2*sideoffsetfactorY*digitBackH;		
		drawDigitalSwitchingButtons(g2d, tdm, 0, digitBackCol2X+button1XOffset, digitBackRow1Y+button1YOffset, iconSize, 0 , false);
		drawDigitalSwitchingButtons(g2d, tdm, 1, digitBackCol2X+button1XOffset, digitBackRow2Y+button1YOffset, iconSize, 0 , false);
		drawDigitalSwitchingButtons(g2d, tdm, -1, digitBackCol2X+button1XOffset, digitBackRow3Y+button1YOffset, iconSize, 0 , false);
		drawDigitalSwitchingButtons(g2d, tdm, 0, digitBackCol2X+button1XOffset, digitBackRow4Y+button1YOffset, iconSize, 0 , false);
		drawDigitalSwitchingButtons(g2d, tdm, 0, digitBackCol2X+button1XOffset, digitBackRow5Y+button1YOffset, iconSize, 0 , false);
						
	}


	@Override
	public void drawDigitalSwitchingButtons(Graphics2D g2d, TextDrawManager tdm, int pressed, double x, double y, int iconSize, int drawMode, boolean bSimpleMode) {
				
		// A pressed value of -1 highlights the interval icon, 0 highlights off and 1 highlights
		// on. Any other value leaves all three drawn as released. The icons sit side by side, each
		// iconSize wide, for a total width of 3*iconSize.
		Color cAuto = pressed == -1 ? skinColors.colorMenuFrontPressed1 : skinColors.colorMenuFrontReleased1;		
		BufferedImage chargeOnlyIcon = KlokkenBuffer.getInstance().getIcon("icon-interval.png", iconSize, cAuto);
		g2d.drawImage(chargeOnlyIcon, null, (int) x + 0*iconSize, (int) y);

		Color cOff = pressed == 0 ? skinColors.colorMenuFrontPressed1 : skinColors.colorMenuFrontReleased1;		
		BufferedImage offIcon = KlokkenBuffer.getInstance().getIcon("button-off.png", iconSize, cOff);
		g2d.drawImage(offIcon, null, (int) x + 1*iconSize, (int) y);

		Color cOn = pressed == 1 ? skinColors.colorMenuFrontPressed1 : skinColors.colorMenuFrontReleased1;		
		BufferedImage onIcon = KlokkenBuffer.getInstance().getIcon("button-on.png", iconSize, cOn);
		g2d.drawImage(onIcon, null, (int) x + 2*iconSize, (int) y);
				
	}

	@Override
	public void drawDigitalSwitchingIndicator(Graphics2D g2d, TextDrawManager tdm, int onoffstatus, double x, double y, int iconSize, int drawMode, boolean bSimpleMode) {
			
		// Only 0 shows the off icon; every other value shows the on icon.
		BufferedImage iconWPoff = onoffstatus == 0 ? 
				KlokkenBuffer.getInstance().getIcon("button_wp_off.png", iconSize, null) :
				KlokkenBuffer.getInstance().getIcon("button_wp_on.png", iconSize, null);							
		g2d.drawImage(iconWPoff,  null, (int) x, (int) y);
		
	}



	/**
	 * Draw digital background type genset.
	 *
	 * @param id the id
	 * @param w the w
	 * @param h the h
	 * @param borderFactor the border factor
	 * @param randFactor the rand factor
	 * @param offset_type the offset_type
	 * @param bSimpleMode the b simple mode
	 * @return the buffered image
	 */
	@Override
	public BufferedImage drawDigitalBackgroundTypeGenset(int id, int w, int h,
			double borderFactor, double randFactor, int offset_type, boolean bSimpleMode) {
			
		BufferedImage biImage = new BufferedImage(w,h,BufferedImage.TYPE_INT_ARGB);
		Graphics2D g2d = biImage.createGraphics();
		try {
			g2d = CommonDrawFunctions.setRenderingHints(g2d);		

			double xDisplay = getXDisplay(w,h); 
			double yDisplay = getYDisplay(w,h);
			double wDisplay = getWDisplay(w,h);
			double hDisplay = getHDisplayNoBottomOffset(w,h);		

			// Icon sizes are fractions of the display height, so the images scale with the image
			// size.
			BufferedImage generatorImage = KlokkenBuffer.getInstance().getIcon("icon-generator-whisperpower.png", (int)(0.74*hDisplay), skinColors.colorSliderBack);
			BufferedImage shuntIcon = KlokkenBuffer.getInstance().getIcon("icon-battery2.png", (int)(0.16*hDisplay), skinColors.colorSliderFront1);

			if (bSimpleMode) {
				// In simple mode the generator is shifted left by half of its requested size. This
				// centres it when the icon is as wide as that size. The negative y offset starts
				// it above the top of the display area.
				g2d.drawImage(generatorImage,  null, (int)(xDisplay+0.50*wDisplay-0.5*(0.74*hDisplay)), (int)(yDisplay+-0.10*hDisplay));
				g2d.drawImage(shuntIcon, null, (int)(xDisplay+0.1*wDisplay), (int)(yDisplay+0.56*hDisplay));
			} else {
				g2d.drawImage(generatorImage,  null, (int)(xDisplay+0.57*wDisplay), (int)(yDisplay+-0.10*hDisplay));
				g2d.drawImage(shuntIcon, null, (int)(xDisplay+0.54*wDisplay), (int)(yDisplay+0.56*hDisplay));			
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			g2d.dispose();
			// the image is always returned, also when drawing failed
			return biImage;
		}				
	}	
	
	
	/**
	 * Draw digital value whisper power genset.
	 *
	 * @param g2d the g2d
	 * @param tdm the tdm
	 * @param gd the gd
	 * @param id the id
	 * @param width the width
	 * @param height the height
	 * @param bDraw4Dataserver the b draw4 dataserver
	 * @param device the device
	 * @param bSimpleMode the b simple mode
	 */
	@Override
	public void drawDigitalValueWhisperPowerGenset(Graphics2D g2d, TextDrawManager tdm, GensetData gd, int id, int width, int height, boolean bDraw4Dataserver, int device, boolean bSimpleMode) {
		
		double xDisplay = getXDisplay(width,height); 
		double yDisplay = getYDisplay(width,height);
		double wDisplay = getWDisplay(width,height);
		double hDisplay = getHDisplayNoBottomOffset(width,height);
				
		tdm.setColor(skinColors.colorDigitText);
		// Text heights scale with the display. For example, hDisplay=400 gives 24, 32 and 40
		// pixels.
		int textHeightText = (int)(0.06*hDisplay);
		int textHeightUnit = (int)(0.08*hDisplay);
		int textHeightValue = (int)(0.10*hDisplay);				

					int textHeightText2 = (int)(0.06*hDisplay);
					int textHeightValue2 = (int)(0.08*hDisplay);
					int textHeightUnit2 = textHeightText2;	
				
		// When drawing for the data server, nothing is drawn at all.
		if (!bDraw4Dataserver) {
				if (!bSimpleMode) {
					tdm.setAlignment(TextDrawManager.ALIGNMENT_LEFT);
					// Labels are left-aligned at 2% of the width and units start at 40%. Values
					// are right-aligned at 39%, so each number ends just left of its unit. The
					// rows are spaced 0.18*hDisplay apart.
					tdm.drawTextOnlyAscentOnSpot(g2d, "Voltage", textHeightText, (int)(xDisplay+0.02*wDisplay), (int)(yDisplay+0.10*hDisplay), 0);
					tdm.drawTextOnlyAscentOnSpot(g2d, "V", textHeightUnit, (int)(xDisplay+0.40*wDisplay), (int)(yDisplay+0.10*hDisplay), 0);
	
					tdm.drawTextOnlyAscentOnSpot(g2d, "Current", textHeightText, (int)(xDisplay+0.02*wDisplay), (int)(yDisplay+0.28*hDisplay), 0);
					tdm.drawTextOnlyAscentOnSpot(g2d, "A", textHeightUnit, (int)(xDisplay+0.40*wDisplay), (int)(yDisplay+0.28*hDisplay), 0);
	
					tdm.drawTextOnlyAscentOnSpot(g2d, "Power", textHeightText, (int)(xDisplay+0.02*wDisplay), (int)(yDisplay+0.46*hDisplay), 0);
					tdm.drawTextOnlyAscentOnSpot(g2d, "kVA", textHeightUnit, (int)(xDisplay+0.40*wDisplay), (int)(yDisplay+0.46*hDisplay), 0);

					tdm.drawTextOnlyAscentOnSpot(g2d, "Frequency", textHeightText, (int)(xDisplay+0.02*wDisplay), (int)(yDisplay+0.64*hDisplay), 0);
					tdm.drawTextOnlyAscentOnSpot(g2d, "Hz", textHeightUnit, (int)(xDisplay+0.40*wDisplay), (int)(yDisplay+0.64*hDisplay), 0);
				}
				if (bSimpleMode) {
					tdm.drawTextOnlyAscentOnSpot(g2d, "Battery", textHeightText, (int)(xDisplay+0.26*wDisplay), (int)(yDisplay+0.64*hDisplay), 0);
					tdm.drawTextOnlyAscentOnSpot(g2d, "V", textHeightUnit, (int)(xDisplay+0.84*wDisplay), (int)(yDisplay+0.64*hDisplay), 0);
				} else {
					tdm.drawTextOnlyAscentOnSpot(g2d, "Battery", textHeightText, (int)(xDisplay+0.64*wDisplay), (int)(yDisplay+0.64*hDisplay), 0);
					tdm.drawTextOnlyAscentOnSpot(g2d, "V", textHeightUnit, (int)(xDisplay+0.94*wDisplay), (int)(yDisplay+0.64*hDisplay), 0);
				}
	
					// Both run-time rows, at 83% and 96% of the height, are drawn in both modes
					// with the smaller text sizes.
					tdm.drawTextOnlyAscentOnSpot(g2d, "Run time", textHeightText2, (int)(xDisplay+0.02*wDisplay), (int)(yDisplay+0.83*hDisplay), 0);
					tdm.drawTextOnlyAscentOnSpot(g2d, "maintenance", textHeightText2, (int)(xDisplay+0.26*wDisplay), (int)(yDisplay+0.83*hDisplay), 0);

					tdm.drawTextOnlyAscentOnSpot(g2d, "historical", textHeightText2, (int)(xDisplay+0.26*wDisplay), (int)(yDisplay+0.96*hDisplay), 0);				
					tdm.drawTextOnlyAscentOnSpot(g2d, "hh:mm", textHeightUnit2, (int)(xDisplay+0.84*wDisplay), (int)(yDisplay+0.83*hDisplay), 0);
					tdm.drawTextOnlyAscentOnSpot(g2d, "hh:mm", textHeightUnit2, (int)(xDisplay+0.84*wDisplay), (int)(yDisplay+0.96*hDisplay), 0);

							
				if (!bSimpleMode) {
					tdm.setAlignment(TextDrawManager.ALIGNMENT_RIGHT);
	
					
					// Formatter 1 is used for voltage, current, kVA and battery voltage, and
					// formatter 0 for frequency. The formatter stays set on tdm until it is
					// changed again.
					tdm.setFormatter(TextDrawManager.FORMAT_1DECIMAL);
					tdm.drawTextOnlyAscentOnSpot(g2d, tdm.number2Text(gd.get_Uac()), textHeightValue, (int)(xDisplay+0.39*wDisplay), (int)(yDisplay+0.10*hDisplay), 0);
					tdm.drawTextOnlyAscentOnSpot(g2d, tdm.number2Text(gd.get_Iac()), textHeightValue, (int)(xDisplay+0.39*wDisplay), (int)(yDisplay+0.28*hDisplay), 0);
					tdm.drawTextOnlyAscentOnSpot(g2d, tdm.number2Text(gd.get_kVA()), textHeightValue, (int)(xDisplay+0.39*wDisplay), (int)(yDisplay+0.46*hDisplay), 0);
					
					tdm.setFormatter(TextDrawManager.FORMAT_NODECIMALS);
					tdm.drawTextOnlyAscentOnSpot(g2d, tdm.number2Text(gd.get_Fac()), textHeightValue, (int)(xDisplay+0.39*wDisplay), (int)(yDisplay+0.64*hDisplay), 0);
				}
				
				// Alignment is set again here because in simple mode the block above is skipped.
				tdm.setAlignment(TextDrawManager.ALIGNMENT_RIGHT);

				tdm.setFormatter(TextDrawManager.FORMAT_1DECIMAL);		
				if (bSimpleMode) {
					tdm.drawTextOnlyAscentOnSpot(g2d, tdm.number2Text(gd.get_Udc()), textHeightValue, (int)(xDisplay+0.81*wDisplay), (int)(yDisplay+0.64*hDisplay), 0);
				} else {
					tdm.drawTextOnlyAscentOnSpot(g2d, tdm.number2Text(gd.get_Udc()), textHeightValue, (int)(xDisplay+0.93*wDisplay), (int)(yDisplay+0.64*hDisplay), 0);				
				}

				tdm.setAlignment(TextDrawManager.ALIGNMENT_RIGHT);
	
				// The run times are strings from GensetData and are drawn without number
				// formatting. They are right-aligned at 81%, just left of the "hh:mm" units at
				// 84%.
				tdm.drawTextOnlyAscentOnSpot(g2d, gd.get_RunTimeAfterMaintenance(), textHeightValue2, (int)(xDisplay+0.81*wDisplay), (int)(yDisplay+0.83*hDisplay), 0);
				tdm.drawTextOnlyAscentOnSpot(g2d, gd.get_RunTimeHistorical(), textHeightValue2, (int)(xDisplay+0.81*wDisplay), (int)(yDisplay+0.96*hDisplay), 0);
						
		}
		
	}

/*
 * Draws the data-screen skin directly with Graphics2D and TextDrawManager, using fixed fractions
 * of the display area for all positions and sizes.
 */

    @Override
    public BufferedImage drawDigitalBackgroundTypeSeaRecoveryAquaMatic(int id, int w, int h, double borderFactor, double randFactor, int offset_type, boolean bSimpleMode) {
    	BufferedImage biImage = new BufferedImage( w, h, BufferedImage.TYPE_INT_ARGB);
    	Graphics2D g2d = biImage.createGraphics();
        try {
           	// Keep the returned Graphics2D, because that is the one disposed in finally.
           	g2d = CommonDrawFunctions.setRenderingHints(g2d);

            double xDisplay = getXDisplay(w, h);
    		double yDisplay = getYDisplay(w, h);
    		double wDisplay = getWDisplay(w, h);
    		double hDisplay = getHDisplayNoBottomOffset(w, h);
            
            // plaats generator icon

            BufferedImage generatorImage = KlokkenBuffer.getInstance().getIcon( "icon-generator-whisperpower.png", (int)(0.74*hDisplay), skinColors.colorSliderBack);
            BufferedImage shuntIcon = KlokkenBuffer.getInstance().getIcon( "icon-battery2.png", (int)(0.16*hDisplay), skinColors.colorSliderFront1);

            if( bSimpleMode) {
            	// generator-icon 
	            g2d.drawImage( generatorImage, null, (int) (xDisplay+0.5*wDisplay - 0.5*(0.74*hDisplay)), (int)(yDisplay+-0.1*hDisplay));
	            // shunt-icon 
	            g2d.drawImage( shuntIcon, null, (int)(xDisplay+0.1*wDisplay), (int)(yDisplay+0.56*hDisplay));
            } else {
	            // generator-icon 
	            g2d.drawImage( generatorImage, null, (int)(xDisplay+0.57*wDisplay), (int)(yDisplay+-0.1*hDisplay));
	            // shunt-icon 
	            g2d.drawImage( shuntIcon, null, (int)(xDisplay+0.54*wDisplay), (int)(yDisplay+0.56*hDisplay));
            }
	
        }
        catch(Exception e) {
            e.printStackTrace();
        }
    	finally {
           	// Returning from finally also hides any Error thrown in try, not just the caught
           	// Exceptions.
           	g2d.dispose();
           	// the image is always returned, also after an error
           	return biImage;
    	}
    }
	
	
    @Override
	public void drawDigitalValueSeaRecoveryAquaMatic(Graphics2D g2d, TextDrawManager tdm, int id, int _w, int _h, boolean bDraw4Dataserver, 
			int device, boolean bSimpleMode) {

	    	double xDisplay = getXDisplay( _w, _h);
	    	double yDisplay = getYDisplay( _w, _h);
	    	double wDisplay = getWDisplay( _w, _h);
	    	double hDisplay = getHDisplayNoBottomOffset( _w, _h);
	    	
	    	
	    	tdm.setColor( skinColors.colorDigitText);
	
    		int textHeightText = (int)(0.06*hDisplay);
    		int textHeightUnit = (int)(0.08*hDisplay);
    		int textHeightValue = (int)(0.10*hDisplay);
    		
    		int textHeightText2 = (int)(0.06*hDisplay);
    		int textHeightValue2 = (int)(0.08*hDisplay);
    		int textHeightUnit2 = textHeightText2;

    		
			if( !bDraw4Dataserver) {
				if( !bSimpleMode) {
					// Voltage
		    		tdm.setAlignment( 0);
		    		// Labels are left aligned at 2% of the width. Rows step by 0.18*hDisplay, from
		    		// 0.1 down to 0.64.
		    		tdm.drawTextOnlyAscentOnSpot( g2d, "Voltage", textHeightText, (int) (xDisplay + 0.02 * wDisplay), (int) (yDisplay + 0.1 * hDisplay), 0.0);		
		    		tdm.drawTextOnlyAscentOnSpot( g2d, "V", textHeightUnit, (int) (xDisplay + 0.4 * wDisplay), (int) (yDisplay + 0.1 * hDisplay), 0.0);		
	
	        		// Current
		    		tdm.drawTextOnlyAscentOnSpot( g2d, "Current", textHeightText, (int) (xDisplay + 0.02 * wDisplay), (int) (yDisplay + 0.28 * hDisplay), 0.0);		
		    		tdm.drawTextOnlyAscentOnSpot( g2d, "A", textHeightUnit, (int) (xDisplay + 0.4 * wDisplay), (int) (yDisplay + 0.28 * hDisplay), 0.0);		
	
	        		// Power
		    		tdm.drawTextOnlyAscentOnSpot( g2d, "Power", textHeightText, (int) (xDisplay + 0.02 * wDisplay), (int) (yDisplay + 0.46 * hDisplay), 0.0);		
		    		tdm.drawTextOnlyAscentOnSpot( g2d, "kVA", textHeightUnit, (int) (xDisplay + 0.4 * wDisplay), (int) (yDisplay + 0.46 * hDisplay), 0.0);		
	
		    		// Frequency
		    		tdm.drawTextOnlyAscentOnSpot( g2d, "Frequency", textHeightText, (int) (xDisplay + 0.02 * wDisplay), (int) (yDisplay + 0.64 * hDisplay), 0.0);		
		    		tdm.drawTextOnlyAscentOnSpot( g2d, "Hz", textHeightUnit, (int) (xDisplay + 0.4 * wDisplay), (int) (yDisplay + 0.64 * hDisplay), 0.0);		
				}
	    		
	    		// Battery shunt
				if( bSimpleMode) {
		    		tdm.drawTextOnlyAscentOnSpot( g2d, "Battery", textHeightText, (int) (xDisplay + 0.26 * wDisplay), (int) (yDisplay + 0.64 * hDisplay), 0.0);		
		    		tdm.drawTextOnlyAscentOnSpot( g2d, "V", textHeightUnit, (int) (xDisplay + 0.84 * wDisplay), (int) (yDisplay + 0.64 * hDisplay), 0.0);			
				} else {
		    		tdm.drawTextOnlyAscentOnSpot( g2d, "Battery", textHeightText, (int) (xDisplay + 0.64 * wDisplay), (int) (yDisplay + 0.64 * hDisplay), 0.0);		
		    		tdm.drawTextOnlyAscentOnSpot( g2d, "V", textHeightUnit, (int) (xDisplay + 0.94 * wDisplay), (int) (yDisplay + 0.64 * hDisplay), 0.0);			
				}
					
				// Battery runtime
	    		tdm.drawTextOnlyAscentOnSpot( g2d, "Run time", textHeightText2, (int) (xDisplay + 0.02 * wDisplay), (int) (yDisplay + 0.83 * hDisplay), 0.0);		
	    		tdm.drawTextOnlyAscentOnSpot( g2d, "maintenance", textHeightText2, (int) (xDisplay + 0.26 * wDisplay), (int) (yDisplay + 0.83 * hDisplay), 0.0);		
	    		tdm.drawTextOnlyAscentOnSpot( g2d, "historical", textHeightText2, (int) (xDisplay + 0.26 * wDisplay), (int) (yDisplay + 0.96 * hDisplay), 0.0);		
				
				// Unit
	    		tdm.drawTextOnlyAscentOnSpot( g2d, "hh:mm", textHeightUnit2, (int) (xDisplay + 0.84 * wDisplay), (int) (yDisplay + 0.83 * hDisplay), 0.0);		
	    		tdm.drawTextOnlyAscentOnSpot( g2d, "hh:mm", textHeightUnit2, (int) (xDisplay + 0.84 * wDisplay), (int) (yDisplay + 0.96 * hDisplay), 0.0);		

				if( !bSimpleMode) {
					// Values are right aligned at 0.39, ending just left of their unit at 0.4.
					tdm.setAlignment( 2);
		    		tdm.setFormatter( 1);
		    		tdm.drawTextOnlyAscentOnSpot(g2d, tdm.number2Text(4.0), textHeightValue, (int) (xDisplay + 0.39 * wDisplay), (int) (yDisplay + 0.1 * hDisplay), 0.0);		// voltage
		    		tdm.drawTextOnlyAscentOnSpot(g2d, tdm.number2Text(4.0), textHeightValue, (int) (xDisplay + 0.39 * wDisplay), (int) (yDisplay + 0.28 * hDisplay), 0.0);	// current
		    		tdm.drawTextOnlyAscentOnSpot(g2d, tdm.number2Text(4.0), textHeightValue, (int) (xDisplay + 0.39 * wDisplay), (int) (yDisplay + 0.46 * hDisplay), 0.0);	// power
	
					// Frequency uses formatter 0, so formatter 1 is set again before the battery
					// value below.
					tdm.setFormatter( 0);
		    		tdm.drawTextOnlyAscentOnSpot(g2d, tdm.number2Text(4.0), textHeightValue, (int) (xDisplay + 0.39 * wDisplay), (int) (yDisplay + 0.64 * hDisplay), 0.0);	// frequency
				}
				
				// Battery shunt
	    		tdm.setAlignment( 2);
	    		tdm.setFormatter( 1);
				if( bSimpleMode) {
					tdm.drawTextOnlyAscentOnSpot(g2d, tdm.number2Text(4.0), textHeightValue, (int) (xDisplay + 0.81 * wDisplay), (int) (yDisplay + 0.64 * hDisplay), 0.0);	// battery voltage
				} else {
					tdm.drawTextOnlyAscentOnSpot(g2d, tdm.number2Text(4.0), textHeightValue, (int) (xDisplay + 0.93 * wDisplay), (int) (yDisplay + 0.64 * hDisplay), 0.0);	// battery voltage
				}
					
				// Battery runtime
	    		tdm.setAlignment( 2);
	    		tdm.drawTextOnlyAscentOnSpot(g2d, "4", textHeightValue2, (int) (xDisplay + 0.81 * wDisplay), (int) (yDisplay + 0.83 * hDisplay), 0.0);	

	    		tdm.drawTextOnlyAscentOnSpot(g2d, "4", textHeightValue2, (int) (xDisplay + 0.81 * wDisplay), (int) (yDisplay + 0.96 * hDisplay), 0.0);	
			}
	}
	
	
	@Override
	public void drawButtonTitle( Graphics2D g2d, boolean pressed, boolean bDoubleTextLines, String dataScreenName, 
			TextDrawManager tdm, int alignment, int _x, int _y, int width, int height, int fontSize, Color overrideColor) {

		if( !dataScreenName.isEmpty()) {
			int x,y,w,h;
			
			int half, pos1, pos2;
			String s1, s2;

			
			// A non-zero fontSize draws at a fixed size on an anchor point that depends on
			// alignment. Zero fits the text into the box w by h instead.
			if( fontSize != 0) {
				// we need to align
				if( alignment == 0) x = (int)(_x + width*0.005);
				else if( alignment == 2) x = (int)(_x + width*0.99);
				else x = (int)(_x + width*0.5);
			} else {
				x = (int)(_x + width*0.01);
			}

			w = (int)(width*0.99);
			h = (int)(height*0.2);
			
			
			tdm.setColor( skinColors.colorTitleText1);
			tdm.setAlignment( alignment);
			// A height of exactly 8 always gets a single line.
			if( bDoubleTextLines && dataScreenName.contains(" ") && height != 8) {
				// pos1 is the last space before half and pos2 the first at or after it. With pos2
				// found, pos1 = -1 is never chosen, because half+1 always exceeds pos2-half.
				// Without pos2, contains(" ") guarantees pos1 >= 0.
				half = dataScreenName.length() / 2;
				pos1 =  dataScreenName.substring(0, half).lastIndexOf( (int)' ');
				pos2 =  dataScreenName.indexOf( (int)' ', half);
	
				s1 = s2 = "";
				// Ties go to the earlier space. "a bcd e" (half 3, pos1 1, pos2 5) gives "a" and
				// "bcd e".
				if( pos2 == -1 || (half-pos1) <= (pos2-half)) {
					s1 = dataScreenName.substring(0, pos1).trim();
					s2 = dataScreenName.substring(pos1).trim();
				} else {
					s1 = dataScreenName.substring(0, pos2).trim();
					s2 = dataScreenName.substring(pos2).trim();
				}
				
				if( fontSize == 0) {
					x = (int)(_x + width*0.01);
					y = (int)(_y + height*0.005);
					tdm.drawDoubleTextAscentOnly( g2d, s1, s2, alignment, x, y, (int)(_y+height*0.775), w, h);
				} else {
					// Each line is pulled in by half the font size from the top or bottom edge.
					y = (int)(_y + height*0.005 + fontSize*0.5);
					tdm.drawTextOnlyAscentOnSpot( g2d, s1, fontSize, x, y, 0.0);
					y = (int)(_y + height*0.99 - fontSize*0.5);
					tdm.drawTextOnlyAscentOnSpot( g2d, s2, fontSize, x, y, 0.0);
				}
			} else {
				if( fontSize == 0) {
					x = (int)(_x + width*0.01);
					y = (int)(_y + height*0.005);
					tdm.drawTextAscentOnly( g2d, dataScreenName, x, y, w, h);
				} else {
					y = (int)(_y + height*0.005 + fontSize*0.5);
					tdm.drawTextOnlyAscentOnSpot( g2d, dataScreenName, fontSize, x, y, 0.0);
				}
			}
		}
	}
	

	@Override
	public void drawButtonText( Graphics2D g2d, boolean pressed, boolean bDoubleTextLines, String title, 
			TextDrawManager tdm, int alignment, int _x, int _y, int _w, int _h, int fontSize, Color overrideColor) {

		if( !title.isEmpty()) {
			
			int half, pos1, pos2;
			String s1, s2;
	
			// With _w 100 and totalOffset 5, the inner width is 90.
			double totalOffset = offset + border + edge;
			double neww = _w - 2.0*totalOffset;
			double newh = _h - 2.0*totalOffset;
			double x = _x + (totalOffset + (pressed ? 1 : -1));
			double y = _y + (totalOffset + (newh*0.1) + (pressed ? 1 : -1));
			double y1 = _y + (totalOffset + (newh*0.14) + (pressed ? 1 : -1));
			double y2 = _y + (totalOffset + (newh*0.55) + (pressed ? 1 : -1));
			double w = neww;
			double h1Line = newh*0.80;
			double h2Lines = newh*0.35;
			
			tdm.setColor( ( overrideColor != null) ? overrideColor: skinColors.colorTitleText1);
			tdm.setAlignment( alignment);
			if( bDoubleTextLines && title.contains(" ") && _h != 8) {
				half = title.length() / 2;
				pos1 =  title.substring(0, half).lastIndexOf( (int)' ');
				pos2 =  title.indexOf( (int)' ', half);
	
				s1 = s2 = "";
				// Here ties go to the later space. "a bcd e" gives "a bcd" and "e".
				if( pos2 != -1 && (half-pos1) >= (pos2-half)) {
					s1 = title.substring(0, pos2).trim();
					s2 = title.substring(pos2).trim();
				} else {
					s1 = title.substring(0, pos1).trim();
					s2 = title.substring(pos1).trim();
				}
				
				if( fontSize == 0) {
					tdm.drawDoubleTextAscentOnly( g2d, s1, s2, alignment, 
							(int) x, (int) y1, (int) y2, (int) w, (int) h2Lines);
				} else {
					// We need to calculate y1 and y2 so that the texts are equally spaced around the
					// center of the button according to font-size.
					
					if( alignment == 1) {
						// Alignment 0 keeps the left inner edge from x above. Alignment 1 anchors
						// on the centre and 2 on the right inner edge.
						x = _x + (_w/2 + (pressed ? 1 : -1));
					} else if( alignment == 2) {
						x = _x + (_w - totalOffset + (pressed ? 1 : -1));
					} 
					
				    y1 = _y + (totalOffset + (newh*0.32) + (pressed ? 1 : -1));
				    y2 = _y + (totalOffset + (newh*0.72) + (pressed ? 1 : -1));
					tdm.drawTextOnlyAscentOnSpot(g2d, s1, fontSize, (int) x, (int) y1, 0.0);  
					tdm.drawTextOnlyAscentOnSpot(g2d, s2, fontSize, (int) x, (int) y2, 0.0);  
				}
			} else {
				if( fontSize == 0) {
					tdm.drawTextAscentOnly( g2d, title, (int) x, (int) y, (int) w, (int) h1Line);
				} else {
					// To draw it, we need the center 
					if( alignment == 1) {
						x = _x + (_w/2 + (pressed ? 1 : -1));
					} else if( alignment == 2) {
						x = _x + (_w - totalOffset + (pressed ? 1 : -1));
					} 
					
					// drawTextOnSpot is used here, not the ascent-only call, anchored just above
					// the vertical middle.
					y = _y + (0.49*_h + (pressed ? 1 : -1));
					tdm.drawTextOnSpot(g2d, title, fontSize, (int) x, (int) y, 0.0);  
					
				}
			}
		}
	}
    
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


	

	@Override
	public BufferedImage drawBackgroundWebastoControl(int _w, int _h, boolean bUseFanSpeed, int system, boolean bDrawOnOffButton, TextDrawManager tdm, boolean bShowLogo, String title) {
		
		// True only for system codes 0, 1, 2 and 6. This flag decides where the logo and title are
		// placed.
		boolean notHeater = system==0 || system==1 || system==2 || system==6;
			
		double xDisplay = getXDisplay(_w, _h);
		double yDisplay = getYDisplayNoOffsets(_w, _h);
		double wDisplay = getWDisplay(_w, _h);
		double hDisplay = getHDisplayNoOffsets(_w, _h);
		
		int lineThickness = 1;
		// The sign stroke scales with height, so hDisplay=200 gives 4 px. The separator lines stay
		// at 1 px.
		float signThickness = (float)(0.02 * hDisplay);

		BufferedImage biImage = new BufferedImage(_w, _h, BufferedImage.TYPE_INT_ARGB);
		Graphics2D g2d = biImage.createGraphics();
		// Any exception is only printed. The partly drawn image is still returned, and the finally
		// block always disposes of the graphics context.
		try{
			g2d = CommonDrawFunctions.setRenderingHints(g2d);
			
		// Background
		g2d.setColor(cdf.smartScaleColor(skinColors.colorInstrumentBackground1, 0.45));
		g2d.setStroke(new BasicStroke(lineThickness, BasicStroke.CAP_BUTT, BasicStroke.JOIN_BEVEL ));
		// The rows sit at fixed fractions of the display height, pulled up one pixel. For
		// hDisplay=200, line1Y = 86 - 1 = 85.
		int line1Y 		= (int)(0.43 * hDisplay)-1;
		int line2Y 		= (int)(0.57 * hDisplay)-1;
		int line3Y 		= (int)(0.74 * hDisplay)-1;
		
		// With an on/off button, the top two lines are split into 2 to 40% and 60 to 98% of the
		// width, leaving the middle fifth open. The third line is the same in both branches.
		if(bDrawOnOffButton){
			int line1X		= (int)(0.02 * wDisplay);
			int line2X		= (int)(0.02 * wDisplay);
			int line3X		= (int)(0.08 * wDisplay);
			
			int line4X		= (int)(0.60 * wDisplay);
			int line5X		= (int)(0.60 * wDisplay);
			
			
			int line1X2	= (int)(0.40 * wDisplay)-1;
			int line2X2	= (int)(0.40 * wDisplay)-1;
			int line3X2	= (int)(0.92 * wDisplay);
			
			int line4X2	= (int)(0.98 * wDisplay);
			int line5X2	= (int)(0.98 * wDisplay);
		
			g2d.drawLine((int)xDisplay + line1X, (int)yDisplay + line1Y, (int)xDisplay + line1X2, (int)yDisplay + line1Y);
			g2d.drawLine((int)xDisplay + line2X, (int)yDisplay + line2Y, (int)xDisplay + line2X2, (int)yDisplay + line2Y);
	
			g2d.drawLine((int)xDisplay + line4X, (int)yDisplay + line1Y, (int)xDisplay + line4X2, (int)yDisplay + line1Y);
			g2d.drawLine((int)xDisplay + line5X, (int)yDisplay + line2Y, (int)xDisplay + line5X2, (int)yDisplay + line2Y);
			
			g2d.drawLine((int)xDisplay + line3X, (int)yDisplay + line3Y, (int)xDisplay + line3X2, (int)yDisplay + line3Y);

		}else{
			int line1X		= (int)(0.02 * wDisplay);
			int line2X		= (int)(0.02 * wDisplay);
			int line3X		= (int)(0.08 * wDisplay);
			
			int line1X2	= (int)(0.98 * wDisplay);
			int line2X2	= (int)(0.98 * wDisplay);
			int line3X2	= (int)(0.92 * wDisplay);
		
			g2d.drawLine((int)xDisplay + line1X, (int)yDisplay + line1Y, (int)xDisplay + line1X2, (int)yDisplay + line1Y);
			g2d.drawLine((int)xDisplay + line2X, (int)yDisplay + line2Y, (int)xDisplay + line2X2, (int)yDisplay + line2Y);
			g2d.drawLine((int)xDisplay + line3X, (int)yDisplay + line3Y, (int)xDisplay + line3X2, (int)yDisplay + line3Y);		
			
		}
		
		
		
		double low = 0.03;
		double high = 0.11;
		// mid is the centre of the 0.03 to 0.11 band, so 0.07. A horizontal stroke at mid on the
		// left plus a horizontal and a vertical stroke crossing at 1-mid = 0.93 on the right give
		// a minus and a plus sign in the top corners. The next group mirrors them to the bottom
		// corners at 1-mid.
		double mid = (high-low)/2 + low;
	
		g2d.setStroke(new BasicStroke(signThickness, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER ));
		g2d.setColor(skinColors.colorUnitText);
		g2d.drawLine((int)(xDisplay + low * wDisplay), (int)(yDisplay + mid * hDisplay)
				, (int)(xDisplay + high * wDisplay), (int)(yDisplay + mid * hDisplay));
		g2d.drawLine((int)(xDisplay + (1-high) * wDisplay), (int)(yDisplay + mid * hDisplay)
				, (int)(xDisplay + (1-low) * wDisplay), (int)(yDisplay + mid * hDisplay));
		g2d.drawLine((int)(xDisplay + (1-mid) * wDisplay), (int)(yDisplay + low * hDisplay)
				, (int)(xDisplay + (1-mid) * wDisplay), (int)(yDisplay + high * hDisplay));
		
		g2d.drawLine((int)(xDisplay + low * wDisplay), (int)(yDisplay + (1-mid) * hDisplay)
				, (int)(xDisplay + high * wDisplay), (int)(yDisplay + (1-mid) * hDisplay));
		g2d.drawLine((int)(xDisplay + (1-high) * wDisplay), (int)(yDisplay + (1-mid) * hDisplay)
				, (int)(xDisplay + (1-low) * wDisplay), (int)(yDisplay + (1-mid) * hDisplay));
		g2d.drawLine((int)(xDisplay + (1-mid) * wDisplay), (int)(yDisplay + (1-high) * hDisplay)
				, (int)(xDisplay + (1-mid) * wDisplay), (int)(yDisplay + (1-low) * hDisplay));
		
		// Icons
		double wLogo = 0.39 * wDisplay;
		double hTherm = 0.1 * hDisplay;
		double hFan = 0.1 * hDisplay;
		
		BufferedImage biThermometer = null;

		// Only the red channel is tested. A background below 128 red gets the white icon, and
		// anything else gets the black one.
		if(skinColors.colorInstrumentBackground1.getRed() < 128){
			biThermometer = ImageFactory.getInstance().getBufferedUncodedImage("icons\\webasto\\thermometer_white.png");
		}else{
			biThermometer = ImageFactory.getInstance().getBufferedUncodedImage("icons\\webasto\\thermometer_black.png");
		}
		if(biThermometer != null){
			biThermometer = KlokDataTypeFunctionKlok.resize(biThermometer, hTherm, 2);
			// Subtracting half the scaled size centres the icon on the point at 28% width and 25%
			// height.
			double xTherm 	= xDisplay + 0.28 * wDisplay - 0.50 * biThermometer.getWidth();
			double yTherm 	= yDisplay + 0.25 * hDisplay - 0.50 * biThermometer.getHeight();
			g2d.drawImage(biThermometer, null, (int)xTherm, (int)yTherm);
			biThermometer.flush();
		}
		
		biThermometer = null;
		
		if(bUseFanSpeed){
			BufferedImage biFan = null;
			if(skinColors.colorInstrumentBackground1.getRed() < 128){
				biFan = ImageFactory.getInstance().getBufferedUncodedImage("icons\\webasto\\fan_white.png");
			}else{
				biFan = ImageFactory.getInstance().getBufferedUncodedImage("icons\\webasto\\fan_black.png");
			}
			
			if(biFan != null){
				biFan = KlokDataTypeFunctionKlok.resize(biFan, hFan, 2);
				
				double xFan 		= xDisplay + 0.38 * wDisplay - 0.50 * biFan.getWidth();
				double yFan 		= yDisplay + 0.81 * hDisplay - 0.50 * biFan.getHeight();
				g2d.drawImage(biFan, null, (int)xFan, (int)yFan);
				biFan.flush();
			}
			
			biFan = null;
		}
		
		
		if(bShowLogo){
			BufferedImage biLogo 	= null;
			// Codes 1 and 6 load a different logo file, and every other code gets the default
			// logo.
			if(system!=1 && system!=6){
				biLogo = ImageFactory.getInstance().getBufferedUncodedImage("icons\\webasto\\logo.png");
				
			}else{
				biLogo = ImageFactory.getInstance().getBufferedUncodedImage("icons\\webasto\\cruisair_logo.png");
			}
			
			biLogo = KlokDataTypeFunctionKlok.resize(biLogo, wLogo, 1);
			
			double xLogo = 0;
			
			
			// This condition must stay the same as the one for the title below. The logo is
			// right-aligned with a 1% margin, and the title is left-aligned at 2% so they share
			// the middle row without overlapping. Otherwise both are centred and the title moves
			// down to 65%.
			if(notHeater && bUseFanSpeed){
				xLogo 		= xDisplay + 0.99 * wDisplay - biLogo.getWidth();
			}else{
				xLogo 		= xDisplay + 0.50 * wDisplay - 0.50 * biLogo.getWidth();
			}
			double yLogo 	= yDisplay + 0.50 * hDisplay - 0.50 * biLogo.getHeight();
			g2d.drawImage(biLogo, null, (int)xLogo, (int)yLogo);
			biLogo.flush();
			biLogo = null;
		}
		
		
		
		// Text
		tdm.setColor(skinColors.colorDigitText);
		
		if(title!=null){
			
			if(bShowLogo){
				if(notHeater && bUseFanSpeed){
					tdm.setAlignment(TextDrawManager.ALIGNMENT_LEFT);
					tdm.drawTextOnlyAscentOnSpot(g2d, title, (int)(0.09 * hDisplay), (int)(xDisplay + 0.02 * wDisplay), (int)(yDisplay + 0.50 * hDisplay), 0);
				}else{
					tdm.setAlignment(TextDrawManager.ALIGNMENT_CENTER);
					tdm.drawTextOnlyAscentOnSpot(g2d, title, (int)(0.09 * hDisplay), (int)(xDisplay + 0.50 * wDisplay), (int)(yDisplay + 0.65 * hDisplay), 0);
				}
				
			}else{
				tdm.setAlignment(TextDrawManager.ALIGNMENT_CENTER);	
				tdm.drawTextOnlyAscentOnSpot(g2d, title, (int)(0.09 * hDisplay), (int)(xDisplay + 0.50 * wDisplay), (int)(yDisplay + 0.50 * hDisplay), 0);
			}
		}
		
		}catch (Exception e) {
		           e.printStackTrace();
		       } finally {
		           g2d.dispose();
		       }
		
		return biImage;
	}

	@Override
	public BufferedImage drawBackgroundMaveControl(int w, int h, TextDrawManager tdm, String roomName, boolean bLogo, boolean isOn){
		
		BufferedImage biImage = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
		Graphics2D g2d = biImage.createGraphics();
		try{
			g2d = CommonDrawFunctions.setRenderingHints(g2d);
			
			// The value is cast to int before being stored, so the icon size is always whole
			// pixels. For w=250 it is 25.
			double imageSize = (int)(0.10 * w);
			BufferedImage fan1 = KlokkenBuffer.getInstance().getIcon("icon-ventilation.png", (int)imageSize , skinColors.colorSliderBack);
			BufferedImage fan2 = KlokkenBuffer.getInstance().getIcon("icon-ventilation-outline.png", (int)imageSize , skinColors.colorSliderBack);
			
			BufferedImage temp1 = KlokkenBuffer.getInstance().getIcon("icon-airco.png", (int)imageSize , skinColors.colorSliderBack);
			BufferedImage temp2 = KlokkenBuffer.getInstance().getIcon("icon-heating.png", (int)imageSize , skinColors.colorSliderBack);

			// The left icons are inset by 10% of the icon size. The right ones start at w - 1.1 *
			// size, so they get the same inset from the right edge. For size 25 and w=250, the x
			// values are 2 and 222.
			int temp1x = (int)(0.00 * w + imageSize*0.1);
			int temp2x = (int)(w - imageSize*1.1);
			
			int fan1x = (int)(0.00 * w + imageSize*0.1);
			int fan2x = (int)(w - imageSize*1.1);
			
			int roomNameX = (int)(0.50 * w) ;
			int roomNameY = (int)(0.35 * h);
			
			// These X positions and labelsY are repeated in drawValuesMaveControl, where the
			// values are drawn right-aligned on the same spots. Change both methods together.
			int labelAmbientTempX = (int)(0.25 * w);
			int labelWaterTempX = (int)(0.675 * w);
			int labelsY = (int)(0.55 * h);
						
			// These centre the icons vertically on the 25% and 75% rows, which are the same rows
			// as the border lines drawn below.
			int tempy = (int)(0.25 * h - imageSize/2);
			int fany = (int)(0.75 * h - imageSize/2);

			g2d.drawImage(KlokDataTypeFunctionKlok.resizeIntoChangeColor(temp1, (int)imageSize, (int)imageSize, 1.0, skinColors.colorSliderBack), null, temp1x, tempy);
			g2d.drawImage(KlokDataTypeFunctionKlok.resizeIntoChangeColor(temp2, (int)imageSize, (int)imageSize, 1.0, skinColors.colorSliderBack), null,  temp2x, tempy);

			g2d.drawImage(KlokDataTypeFunctionKlok.resizeIntoChangeColor(fan1, (int)imageSize, (int)imageSize, 1.0, skinColors.colorSliderBack), null, fan1x, fany);
			g2d.drawImage(KlokDataTypeFunctionKlok.resizeIntoChangeColor(fan2, (int)imageSize, (int)imageSize, 1.0, skinColors.colorSliderBack), null, fan2x, fany);
			
			// Text
			
			tdm.setColor(skinColors.colorLabelText1);
			
			// The font never drops below 10, so h=60 still gives 10 rather than 6.
			int fontSize = Math.max(10, (int)(0.1 *h));
			
			tdm.setAlignment(TextDrawManager.ALIGNMENT_CENTER);
			int smolTextHeight=(int)(fontSize * 0.75); // To make the "ambient" etc text smaller, but position is calculated based on original font size with tweaking
			tdm.drawTextOnSpot(g2d, roomName, fontSize, roomNameX, roomNameY, 0.0);
			tdm.setAlignment(TextDrawManager.ALIGNMENT_LEFT);
			
			tdm.drawTextOnSpot(g2d, "Ambient", smolTextHeight, labelAmbientTempX, labelsY, 0.0);
			tdm.drawTextOnSpot(g2d, "Water", smolTextHeight, labelWaterTempX, labelsY, 0.0);
			
			// Line border
			g2d.setStroke(new BasicStroke(2, BasicStroke.CAP_BUTT, BasicStroke.JOIN_BEVEL ));
        	g2d.setColor(skinColors.colorSliderBack);
        	
			g2d.drawLine((int)(w*0.15), (int)(h*0.25), (int)(w*0.85), (int)(h*0.25));
			g2d.drawLine((int)(w*0.15), (int)(h*0.75), (int)(w*0.85), (int)(h*0.75));
			
			g2d.setStroke(STROKE_10_BUTT);
			
			
		}catch (Exception e) {
	           e.printStackTrace();
	       } finally {
	           g2d.dispose();
	       }
		
		return biImage;
		
	}

	@Override
	public BufferedImage drawButtonsMaveControl(int w, int h, TextDrawManager tdm, boolean bSystemOn, boolean bCooling, boolean bHeating, boolean bDehumidifying, boolean drawText) {
		
		BufferedImage biImage = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
		Graphics2D g2d = biImage.createGraphics();
		try{
			
			int onOffButtonWidth  	= (int)(w*0.33);
			int buttonHeight 		= (int)(h*1.0);
			// Mode buttons are square, with each side equal to the full image height.
			int buttonWidth 		= buttonHeight;
			int margin 				= (int)(w*0.01);
			int buttonIconMargin 	= (int)(buttonHeight * 0.1);
			int buttonIconSize = (int)(buttonHeight*0.80);

			Rectangle button1Bounds = new Rectangle((int)(w*0.01), 0, onOffButtonWidth, buttonHeight);
			// The three square buttons are packed against the right edge with one margin after
			// each. For w=400, h=80: margin 4, and x = 148, 232, 316, so the last one ends at 396.
			// When h exceeds about 0.21 * w they run into the on/off button, which ends at 34% of
			// w.
			Rectangle button2Bounds = new Rectangle(w - 3 * margin - 3 * buttonWidth, 0, buttonWidth, buttonHeight);
			Rectangle button3Bounds = new Rectangle(w - 2 * margin - 2 * buttonWidth, 0, buttonWidth, buttonHeight);
			Rectangle button4Bounds = new Rectangle(w - 1 * margin - 1 * buttonWidth, 0, buttonWidth, buttonHeight);
		
			BufferedImage bi2 = KlokkenBuffer.getInstance().getWipSchakelaar(-2, 1, bSystemOn, null, button1Bounds.width, button1Bounds.height, "on:off",  false);
			g2d.drawImage(bi2, null, button1Bounds.x, button1Bounds.y);
			
			BufferedImage bi3 = KlokkenBuffer.getInstance().getWipSchakelaar(-2, 1, bCooling, null, button2Bounds.width, button2Bounds.height, "",  false);
			g2d.drawImage(bi3, null, button2Bounds.x, button2Bounds.y);
			BufferedImage img =  KlokkenBuffer.getInstance().getIcon("webasto\\mave_cool.png",  buttonIconSize, skinColors.colorSliderBack);
			// An inset of 10% with an icon size of 80% centres the icon inside the square button.
			g2d.drawImage(img, null, button2Bounds.x + buttonIconMargin, buttonIconMargin);

			BufferedImage bi4 = KlokkenBuffer.getInstance().getWipSchakelaar(-2, 1, bHeating, null, button3Bounds.width, button3Bounds.height, "",  false);
			g2d.drawImage(bi4, null, button3Bounds.x, button3Bounds.y);
			img =  KlokkenBuffer.getInstance().getIcon("webasto\\mave_heat.png",  buttonIconSize, skinColors.colorSliderBack);
			g2d.drawImage(img, null, button3Bounds.x + buttonIconMargin, buttonIconMargin);
			
			BufferedImage bi5 = KlokkenBuffer.getInstance().getWipSchakelaar(-2, 1, bDehumidifying, null, button4Bounds.width, button4Bounds.height, "",  false);
			g2d.drawImage(bi5, null, button4Bounds.x, button4Bounds.y);
			img =  KlokkenBuffer.getInstance().getIcon("webasto\\mave_moist.png",  buttonIconSize, skinColors.colorSliderBack);
			g2d.drawImage(img, null, button4Bounds.x + buttonIconMargin, buttonIconMargin);
			
			
			
			// With the system on and no mode set, the status stays empty. When several modes are
			// set, cooling wins over heating and heating over dehumidifying.
			String statusText = "";
			
			if(bSystemOn){
				if(bCooling){
					statusText = LanguageManager.getInstance().getLanguage().getLabelsNavigatie().getString("maveStatusCooling");

				}else if (bHeating){
					statusText = LanguageManager.getInstance().getLanguage().getLabelsNavigatie().getString("maveStatusHeating");

				}else if (bDehumidifying){
					statusText = LanguageManager.getInstance().getLanguage().getLabelsNavigatie().getString("maveStatusDehumidifying");
				}
				
			}else{
				statusText = LanguageManager.getInstance().getLanguage().getLabelsNavigatie().getString("maveStatusOff");

			}
			
			if(drawText){
				// Unlike the other methods, no minimum of 10 is applied to this size.
				int fontsize = (int)(0.1 * h);
				KlokDataType.skinDrawFunctions.drawButtonTitle(g2d, true, false, statusText, tdm, 0, button2Bounds.x, (int) (h * 0.91), w, (int)(h*0.1), fontsize, null);	
			}
			
		}catch (Exception e) {
	           e.printStackTrace();
	       } finally {
	           g2d.dispose();
	       }
		
		return biImage;
	}
	
	
	@Override
	public BufferedImage drawValuesMaveControl(int w, int h, TextDrawManager tdm, String setTemp, String sFanSpeed, String sStatus, String sAmbientTemp, String sWaterTemp, boolean bFanAuto, int iMinTemp, int iMaxTemp, int iCurrentSetTemp, int iMinFan, int iMaxFan, int iCurrentSetFan){
		
		BufferedImage biImage = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
		Graphics2D g2d = biImage.createGraphics();
		
		try{
			g2d = CommonDrawFunctions.setRenderingHints(g2d);
			
			int setPointTemperatureX = (int)(0.50 * w);
			int setPointTemperatureY = (int)(0.15 * h);
			
			int labelAmbientTempX = (int)(0.25 * w);
			int labelWaterTempX = (int)(0.675 * w);
			int labelsY = (int)(0.55 * h);
			
			// Text
			tdm.setColor(skinColors.colorLabelText1);
			
			int fontSize = Math.max(10, (int)(0.1 *h));
			
			tdm.setAlignment(TextDrawManager.ALIGNMENT_CENTER);
			int smolTextHeight=(int)(fontSize * 0.75);
			// The set-point text is drawn at 1.25 times the base size.
			tdm.drawTextOnSpot(g2d, setTemp, (int)(fontSize * 1.25), setPointTemperatureX, setPointTemperatureY, 0.0);	
			
			tdm.setAlignment(TextDrawManager.ALIGNMENT_RIGHT);

			tdm.drawTextOnSpot(g2d, sAmbientTemp, fontSize, labelAmbientTempX, labelsY, 0.0);
			tdm.drawTextOnSpot(g2d, sWaterTemp, fontSize, labelWaterTempX, labelsY, 0.0);
			
			g2d.setStroke(STROKE_10_BUTT);
			
			
		}catch (Exception e) {
	           e.printStackTrace();
	       } finally {
	           g2d.dispose();
	       }
		
		return biImage;
	}

/*
 * Skin drawing functions. Each method draws into a new transparent ARGB image of w by h pixels and
 * returns it, even when drawing fails partway.
 */

	@Override
	public BufferedImage drawBackgroundTermodinamicaControl(int w, int h, TextDrawManager tdm, String roomName, boolean bLogo, boolean isOn)
	{
		// w and h must be positive. This constructor runs before the try, so an exception it
		// throws reaches the caller and no image is returned.
		final BufferedImage biImage = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
		Graphics2D g2d = biImage.createGraphics();
		try
		{
			g2d = CommonDrawFunctions.setRenderingHints(g2d);
			
			// The icon size is truncated to whole pixels before being stored as a double, e.g.
			// w=205 gives 20.0, not 20.5.
			double imageSize = (int)(0.100 * w);
			
			BufferedImage fan1		= KlokkenBuffer.getInstance().getIcon("icon-ventilation.png", (int)imageSize, skinColors.colorSliderBack);
			BufferedImage fan2		= KlokkenBuffer.getInstance().getIcon("icon-ventilation-outline.png", (int)imageSize, skinColors.colorSliderBack);
			BufferedImage temp1		= KlokkenBuffer.getInstance().getIcon("icon-airco.png", (int)imageSize, skinColors.colorSliderBack);
			
			
			int temp1x	= (int)(0 		+ 0.10 * imageSize);
			// Right-hand icons end 0.1 icon-widths before the right edge, mirroring the left
			// inset. For w=200 the icon size is 20, left icons sit at x=2 and right icons at
			// x=178, ending at 198.
			int temp2x	= (int)(w		- 1.10 * imageSize);
			int fan1x	= (int)(0		+ 0.10 * imageSize);
			int fan2x	= (int)(w		- 1.10 * imageSize);
			
			int roomNameX 				= (int)(w * 0.5);
			int roomNameY 				= (int)(h * 0.35);
			
			int labelAmbientTempX 		= (int)(w * 0.25);
			int labelWaterTempX 		= (int)(w * 0.675);
			int labelsY 				= (int)(h * 0.55);
			
			// Centres the icons on the divider lines drawn at 25% and 75% of the height. For h=100
			// and an icon size of 20, the icons start at y=15 and y=65.
			int temperatureY = (int)(h * 0.25 - imageSize/2.0);
			int fanY = (int)(h * 0.75 - imageSize/2.0);
			
			g2d.drawImage(KlokDataTypeFunctionKlok.resizeIntoChangeColor(temp1, (int)imageSize, (int)imageSize, 1,skinColors.colorSliderBack), null, temp1x, temperatureY);
			g2d.drawImage(KlokDataTypeFunctionKlok.resizeIntoChangeColor(fan1, (int)imageSize, (int)imageSize, 1,skinColors.colorSliderBack), null, fan1x, fanY);
			g2d.drawImage(KlokDataTypeFunctionKlok.resizeIntoChangeColor(fan2, (int)imageSize, (int)imageSize, 1,skinColors.colorSliderBack), null, fan2x, fanY);

			
			tdm.setColor(skinColors.colorLabelText1);
			// The font never goes below 10 px. For h=100, 8 is raised to 10 and the small labels
			// become 7.
			int fontSize = Math.max(10, (int)(0.08 * h));
			
			tdm.setAlignment(TextDrawManager.ALIGNMENT_CENTER);
			int smolTextHeight = (int)(fontSize * 0.75);
			
			tdm.drawTextOnSpot(g2d, roomName, fontSize, roomNameX, roomNameY, 0);
			
			tdm.setAlignment(TextDrawManager.ALIGNMENT_LEFT);

			
			
			tdm.drawTextOnSpot(g2d, "Ambient", smolTextHeight, labelAmbientTempX, labelsY, 0);
			tdm.drawTextOnSpot(g2d, "Water", smolTextHeight, labelWaterTempX, labelsY, 0);
			
			g2d.setStroke(new BasicStroke(2.0f, BasicStroke.CAP_BUTT, BasicStroke.JOIN_BEVEL));
			g2d.setColor(skinColors.colorSliderBack);
			// These lines run through the vertical centre of the icon rows.
			g2d.drawLine((int)(w * 0.15), (int)(h * 0.25), (int)(w * 0.85), (int)(h * 0.25));
			g2d.drawLine((int)(w * 0.15), (int)(h * 0.75), (int)(w * 0.85), (int)(h * 0.75));
			g2d.setStroke(STROKE_10_BUTT);
		}
		catch(final Exception e)
		{
			e.printStackTrace();
		}
		finally
		{
			g2d.dispose();
			// the image is always returned, also after an error
			return biImage;
		}
	}

	@Override
	public BufferedImage drawButtonsTermodinamicaControl(int w, int h, TextDrawManager tdm, boolean bSystemOn, boolean bCooling, boolean bDehumidifying, boolean drawText)
	{
		final BufferedImage biImage = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
		Graphics2D g2d = biImage.createGraphics();
		try
		{
			// The on/off switch takes a third of the width. The other buttons are squares with
			// side h, packed against the right edge with a margin before each. For w=300 and h=60
			// the switch spans x=3..102 and the squares start at 111, 174 and 237.
			int onOffButtonWidth = (int)(w*(0.33));
			
			int buttonHeight = 1*h;
			int buttonWidth = buttonHeight;
			int margin = (int)(w * 0.01);
			
			int buttonIconMargin = (int)(buttonHeight * 0.10);
			int buttonIconSize = (int)(buttonHeight * 0.80);

			Rectangle button1Bounds = new Rectangle((int)(w * 0.01), 0, onOffButtonWidth, buttonHeight);
			Rectangle button2Bounds = new Rectangle(w- 3*margin - 3 * buttonWidth, 0, buttonWidth, buttonHeight);
			Rectangle button3Bounds = new Rectangle(w- 2*margin - 2 * buttonWidth, 0, buttonWidth, buttonHeight);
			Rectangle button4Bounds = new Rectangle(w- 1*margin - 1 * buttonWidth, 0, buttonWidth, buttonHeight);


			final BufferedImage onOffSwitchImage = KlokkenBuffer.getInstance().getWipSchakelaar(-2, 1, bSystemOn, null, button1Bounds.width, button1Bounds.height, "on:off", false);

			g2d.drawImage(onOffSwitchImage, null, button1Bounds.x, button1Bounds.y);
			// Stays empty when the system is on but neither cooling nor dehumidifying. Cooling
			// wins when both flags are set.
			String statusText = "";
			if(bSystemOn == true)
			{
				if(bCooling==true)
				{
					statusText = LanguageManager.getInstance().getLanguage().getLabelsNavigatie().getString("maveStatusCooling");
				}
				else if(bDehumidifying==true) 
				{
					statusText = LanguageManager.getInstance().getLanguage().getLabelsNavigatie().getString("maveStatusDehumidifying");
				}
			}
			else
			{
				statusText = LanguageManager.getInstance().getLanguage().getLabelsNavigatie().getString("maveStatusOff");
			}
			
			if(drawText == true)
			{
				// Unlike the other methods, this size has no 10 px minimum.
				int fontsize = (int)(0.10 * h);
				KlokDataType.skinDrawFunctions.drawButtonTitle(g2d, true, false, statusText , tdm, 0, button2Bounds.x, (int)(h * 0.91),w,(int)(h * 0.10) , fontsize, null);
			}
			
		}
		catch(final Exception e)
		{
			e.printStackTrace();
		}
		finally
		{
			g2d.dispose();
			// the image is always returned, also after an error
			return biImage;
		}
	}

	@Override
	public BufferedImage drawValuesTermodinamicaControl(int w, int h, TextDrawManager tdm, String setTemp, String sFanSpeed, String sStatus, String sAmbientTemp, String  sWaterTemp, boolean bFanAuto,
			int iMinTemp, int iMaxTemp, int iCurrentSetTemp,
			int iMinFan, int iMaxFan, int iCurrentSetFan)
    {
		final BufferedImage biImage = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
		Graphics2D g2d = biImage.createGraphics();
		try
		{
			g2d = CommonDrawFunctions.setRenderingHints(g2d);
			
			int setPointTemperatureX	= (int)(w * 0.50);
			int setPointTemperatureY 	= (int)(h * 0.15);
			
			// These positions equal the label positions in drawBackgroundTermodinamicaControl, so
			// the values line up with the "Ambient" and "Water" labels. Change both together.
			int labelAmbientTempX 		= (int)(w * 0.25);
			int labelWaterTempX 		= (int)(w * 0.675);
			int labelsY 				= (int)(h * 0.55);
			
			tdm.setColor(skinColors.colorLabelText1);
			int fontSize = Math.max(10, (int)(0.10 * h));
			

			
			tdm.setAlignment(TextDrawManager.ALIGNMENT_CENTER);
			int smolTextHeight = (int)(fontSize * 0.75);
			
			// The set point is drawn 1.25 times larger, e.g. h=100 gives a font of 10 and a set
			// point of 12.
			tdm.drawTextOnSpot(g2d, setTemp, (int)(fontSize * 1.25), setPointTemperatureX, setPointTemperatureY, 0);
			
			tdm.setAlignment(TextDrawManager.ALIGNMENT_RIGHT);
			tdm.drawTextOnSpot(g2d, sAmbientTemp, fontSize, labelAmbientTempX, labelsY, 0);
			tdm.drawTextOnSpot(g2d, sWaterTemp, fontSize, labelWaterTempX, labelsY, 0);
			
			g2d.setStroke(STROKE_10_BUTT);
			
		}
		catch(final Exception e)
		{
			e.printStackTrace();
		}
		finally
		{
			g2d.dispose();
			// the image is always returned, also after an error
			return biImage;
		}
	}

	@Override
	public BufferedImage drawBackgroundHPWaterMaker(int w, int h, TextDrawManager tdm, int system)
	{
		final BufferedImage biImage = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
		Graphics2D g2d = biImage.createGraphics();
		try
		{
			g2d = CommonDrawFunctions.setRenderingHints(g2d);
			// Only 0 and 1 draw anything. Any other value returns a blank image.
			switch(system)
			{
				case 0:
				{
					
					double lineoffset = 0.33334;
					int titleHeight = (int)(0.028 * h);
					int textHeight = (int)(0.044 * h);
					// Block sizes and rows follow w, not h, so the grid needs h of about 0.58*w.
					// For w=1000 the rows start at 52, 142, 294 and 446, the last block ends at
					// 578, and the second column starts at x=510.
					int wBlock 		= (int)(w * 0.45);
					int hTopBlock 	= (int)(w * 0.07);
					int hMidBlock	= (int)(w * 0.132);
					
					int yRow1Block 	= (int)(w * 0.0525);
					int yRow2Block 	= (int)(w * 0.02 ) + (yRow1Block + hTopBlock );
					int yRow3Block 	= (int)(w * 0.02 ) + (yRow2Block + hMidBlock );
					int yRow4Block 	= (int)(w * 0.02 ) + (yRow3Block + hMidBlock );
					
					int xCol1Block	= (int)(w * 0.04 );
					int xCol2Block	= (int)(w - w * 0.04  - wBlock);

					g2d.setColor(skinColors.colorKaderLine2);
					g2d.drawRect(xCol1Block	, yRow1Block	, wBlock	, hTopBlock);
					g2d.drawRect(xCol2Block	, yRow1Block	, wBlock	, hTopBlock);
					g2d.drawRect(xCol1Block	, yRow2Block	, wBlock	, hMidBlock);
					g2d.drawRect(xCol2Block	, yRow2Block	, wBlock	, hMidBlock);
					g2d.drawRect(xCol1Block	, yRow3Block	, wBlock	, hMidBlock);
					g2d.drawRect(xCol2Block	, yRow3Block	, wBlock	, hMidBlock);
					g2d.drawRect(xCol1Block	, yRow4Block	, wBlock	, hMidBlock);
					g2d.drawRect(xCol2Block	, yRow4Block	, wBlock	, hMidBlock);
					
					// Each middle block is split at one third of its height. Its title is centred
					// in that top third, at one sixth.
					g2d.drawLine((int)(xCol1Block	+ 0.05 * wBlock), (int)(yRow2Block	 + lineoffset*hMidBlock), (int)(xCol1Block	+ 0.95 * wBlock), (int)(yRow2Block	 + lineoffset*hMidBlock));
					g2d.drawLine((int)(xCol2Block	+ 0.05 * wBlock), (int)(yRow2Block	 + lineoffset*hMidBlock), (int)(xCol2Block	+ 0.95 * wBlock), (int)(yRow2Block	 + lineoffset*hMidBlock));
					
					g2d.drawLine((int)(xCol1Block	+ 0.05 * wBlock), (int)(yRow3Block	 + lineoffset*hMidBlock), (int)(xCol1Block	+ 0.95 * wBlock), (int)(yRow3Block	 + lineoffset*hMidBlock));
					g2d.drawLine((int)(xCol2Block	+ 0.05 * wBlock), (int)(yRow3Block	 + lineoffset*hMidBlock), (int)(xCol2Block	+ 0.95 * wBlock), (int)(yRow3Block	 + lineoffset*hMidBlock));
					
					g2d.drawLine((int)(xCol1Block	+ 0.05 * wBlock), (int)(yRow4Block	 + lineoffset*hMidBlock), (int)(xCol1Block	+ 0.95 * wBlock), (int)(yRow4Block	 + lineoffset*hMidBlock));
					g2d.drawLine((int)(xCol2Block	+ 0.05 * wBlock), (int)(yRow4Block	 + lineoffset*hMidBlock), (int)(xCol2Block	+ 0.95 * wBlock), (int)(yRow4Block	 + lineoffset*hMidBlock));
					
					tdm.setAlignment(TextDrawManager.ALIGNMENT_LEFT);
					
					g2d.setColor(skinColors.colorTitleText1);
					
					tdm.drawTextOnSpot(g2d, "ALARMS :", textHeight, (int)(xCol1Block + 0.05 * wBlock), (int)(yRow1Block + 0.5 * hTopBlock), 0);
					tdm.drawTextOnSpot(g2d, "STATUS :", textHeight, (int)(xCol2Block + 0.05 * wBlock), (int)(yRow1Block + 0.5 * hTopBlock), 0);
					
					g2d.setColor(skinColors.colorTitleText2);
					
					tdm.drawTextOnSpot(g2d, "Pressure"				, titleHeight, (int)(xCol1Block + 0.05 * wBlock), (int)(yRow2Block + lineoffset*0.5 * hMidBlock), 0);
					tdm.drawTextOnSpot(g2d, "Water Produced"		, titleHeight, (int)(xCol2Block + 0.05 * wBlock), (int)(yRow2Block + lineoffset*0.5 * hMidBlock), 0);
					tdm.drawTextOnSpot(g2d, "Fresh Water"			, titleHeight, (int)(xCol1Block + 0.05 * wBlock), (int)(yRow3Block + lineoffset*0.5 * hMidBlock), 0);
					tdm.drawTextOnSpot(g2d, "Voltage"				, titleHeight, (int)(xCol2Block + 0.05 * wBlock), (int)(yRow3Block + lineoffset*0.5 * hMidBlock), 0);
					tdm.drawTextOnSpot(g2d, "Water Quality"			, titleHeight, (int)(xCol1Block + 0.05 * wBlock), (int)(yRow4Block + lineoffset*0.5 * hMidBlock), 0);
					tdm.drawTextOnSpot(g2d, "Hour Counter"			, titleHeight, (int)(xCol2Block + 0.05 * wBlock), (int)(yRow4Block + lineoffset*0.5 * hMidBlock), 0);

					break;
				}
				case 1:
				{
					double barWidth = w*0.92;

					g2d.setColor(skinColors.colorSliderBack);
					// The bar is 92% of the width, centred horizontally.
					g2d.fillRect((int)(w/2 - barWidth/2.0), (int)(h*0.1), (int)barWidth, (int)(h*0.2));
					

					tdm.setColor(skinColors.colorDigitText);
					tdm.setAlignment(TextDrawManager.ALIGNMENT_CENTER);
					
					// Labels are centred on four columns 22% apart, in two rows at 36% and 71% of
					// the height.
					tdm.drawTextOnSpot(g2d, "RESET", (int)(h * 0.06), (int)(w*0.17), (int)(h*0.36), 0);
					tdm.drawTextOnSpot(g2d, "PRIME", (int)(h * 0.06), (int)(w*0.39), (int)(h*0.36), 0);
					tdm.drawTextOnSpot(g2d, "DEC_VALV", (int)(h * 0.06), (int)(w*0.61), (int)(h*0.36), 0);
					tdm.drawTextOnSpot(g2d, "INC_VALV", (int)(h * 0.06), (int)(w*0.83), (int)(h*0.36), 0);
					
					tdm.drawTextOnSpot(g2d, "START", (int)(h * 0.06), (int)(w*0.17), (int)(h*0.71), 0);
					tdm.drawTextOnSpot(g2d, "STOP", (int)(h * 0.06), (int)(w*0.39), (int)(h*0.71), 0);
					tdm.drawTextOnSpot(g2d, "WASH", (int)(h * 0.06), (int)(w*0.61), (int)(h*0.71), 0);
					tdm.drawTextOnSpot(g2d, "RPT-MAN", (int)(h * 0.06), (int)(w*0.83), (int)(h*0.71), 0);
				}
			}
		}
		catch(final Exception e)
		{
		}
		// Exceptions are ignored here and the image is returned as far as it was drawn.
		return biImage;
	}

/*
 * Draws the watermaker digital screen and the heater-control layers: a static background plus
 * transparent temperature-bar and fan-bar overlays that share its geometry.
 */

    @Override
    public void drawDigitalValueHPWatermaker(Graphics2D g2d, TextDrawManager tdm, int w, int h, int system, HPWatermakerData d) {
        // Only system 0 has a layout; any other value draws nothing.
        switch (system) {
            case 0:
                double lineoffset = 0.33334;
                int buttonTextHeight = (int) (0.028 * h);
                int titleHeight = (int) (0.028 * h);
                int textHeight = (int) (0.042 * h);
                // Block sizes scale with w and text heights with h. For w = 1000: wBlock 450,
                // hTopBlock 60, hMidBlock 130. Rows start at y 52, 132, 282, 432 and 582. Columns
                // start at x 40 and 510.
                int wBlock = (int) (0.45 * w);
                int hTopBlock = (int) (0.06 * w);
                int hMidBlock = (int) (0.13 * w);
                int yRow1Block = (int) (0.0525 * w);
                int yRow2Block = (int) (0.02 * w) + yRow1Block + hTopBlock;
                int yRow3Block = (int) (0.02 * w) + yRow2Block + hMidBlock;
                int yRow4Block = (int) (0.02 * w) + yRow3Block + hMidBlock;
                int yRow5Block = (int) (0.02 * w) + yRow4Block + hMidBlock;
                int xCol1Block = (int) (0.04 * w);
                int xCol2Block = (int) (w - (0.04 * w) - wBlock);
                // 0 left, 1:center, 2:right
                //draw alarmen en status
                tdm.setAlignment(TextDrawManager.ALIGNMENT_RIGHT);
                g2d.setColor(skinColors.colorTitleText1);
                // String concatenation turns a null String field into the text "null" rather than
                // throwing.
                tdm.drawTextOnSpot(g2d, d.iNrAlarms + "", textHeight, (int) (xCol1Block + (0.95 * wBlock)), (int) (yRow1Block + (0.5 * hTopBlock)), 0);
                tdm.drawTextOnSpot(g2d, d.sStatus + "", textHeight, (int) (xCol2Block + (0.95 * wBlock)), (int) (yRow1Block + (0.5 * hTopBlock)), 0);
                //draw units bar, l, l/h, V
                tdm.drawTextOnSpot(g2d, "bar", textHeight, (int) (xCol1Block + (0.95 * wBlock)), (int) (yRow2Block + (0.50 + 0.50 * lineoffset) * hMidBlock), 0);
                tdm.drawTextOnSpot(g2d, "l", textHeight, (int) (xCol2Block + (0.95 * wBlock)), (int) (yRow2Block + (0.50 + 0.50 * lineoffset) * hMidBlock), 0);
                tdm.drawTextOnSpot(g2d, "l/h", textHeight, (int) (xCol1Block + (0.95 * wBlock)), (int) (yRow3Block + (0.50 + 0.50 * lineoffset) * hMidBlock), 0);
                tdm.drawTextOnSpot(g2d, "V", textHeight, (int) (xCol2Block + (0.95 * wBlock)), (int) (yRow3Block + (0.50 + 0.50 * lineoffset) * hMidBlock), 0);
                //draw numbers bar, l, l/h, V
                tdm.setAlignment(TextDrawManager.ALIGNMENT_LEFT);
                tdm.drawTextOnSpot(g2d, d.iPressureBar + "", textHeight, (int) (xCol1Block + (0.05 * wBlock)), (int) (yRow2Block + (0.50 + 0.50 * lineoffset) * hMidBlock), 0);
                tdm.drawTextOnSpot(g2d, d.iWaterProducedLiters + "", textHeight, (int) (xCol2Block + (0.05 * wBlock)), (int) (yRow2Block + (0.50 + 0.50 * lineoffset) * hMidBlock), 0);
                tdm.drawTextOnSpot(g2d, d.iFreshWaterLh + "", textHeight, (int) (xCol1Block + (0.05 * wBlock)), (int) (yRow3Block + (0.50 + 0.50 * lineoffset) * hMidBlock), 0);
                tdm.drawTextOnSpot(g2d, d.iVoltage + "", textHeight, (int) (xCol2Block + (0.05 * wBlock)), (int) (yRow3Block + (0.50 + 0.50 * lineoffset) * hMidBlock), 0);
                //draw measured values
                tdm.drawTextOnSpot(g2d, d.sWaterQuality + "", textHeight, (int) (xCol1Block + (0.05 * wBlock)), (int) (yRow4Block + (0.50 + 0.50 * lineoffset) * hMidBlock), 0);
                tdm.drawTextOnSpot(g2d, d.sTime + "", textHeight, (int) (xCol2Block + (0.05 * wBlock)), (int) (yRow4Block + (0.50 + 0.50 * lineoffset) * hMidBlock), 0);
                //buttons
                tdm.setAlignment(TextDrawManager.ALIGNMENT_CENTER);
                // The pressed flag selects the "down" image, otherwise the "up" image.
                BufferedImage img = KlokkenBuffer.getInstance().getIcon((!d.bPrimePressed ? "yc_button_up_off.png" : "yc_button_down_off.png"), (int) (0.8 * hMidBlock), null);
                // Small buttons are 0.8*hMidBlock wide. Shifting by -0.5 + 0.1 hMidBlock, that is
                // -0.4, centres the icon on the label's x position.
                g2d.drawImage(img, null, (int) ((0.08 * w) - (0.5 * hMidBlock) + (0.1 * hMidBlock)), (int) (yRow5Block + (0.125 * hMidBlock)));
                // The label sits at 1.1*hMidBlock from the row top, below the icon, and is centred
                // by the alignment set above.
                tdm.drawTextOnSpot(g2d, "PRIME", buttonTextHeight, (int) (0.08 * w), (int) (yRow5Block + (1.1 * hMidBlock)), 0);

                img = KlokkenBuffer.getInstance().getIcon((!d.bPrimePressed ? "yc_button_up_off.png" : "yc_button_down_off.png"), (int) (0.8 * hMidBlock), null);
                g2d.drawImage(img, null, (int) ((0.19 * w) - (0.5 * hMidBlock) + (0.1 * hMidBlock)), (int) (yRow5Block + (0.125 * hMidBlock)));
                tdm.drawTextOnSpot(g2d, "S-F", buttonTextHeight, (int) (0.19 * w), (int) (yRow5Block + (1.1 * hMidBlock)), 0);

                img = KlokkenBuffer.getInstance().getIcon((!d.bPrimePressed ? "yc_button_up_off.png" : "yc_button_down_off.png"), (int) (0.8 * hMidBlock), null);
                g2d.drawImage(img, null, (int) ((0.3 * w) - (0.5 * hMidBlock) + (0.1 * hMidBlock)), (int) (yRow5Block + (0.125 * hMidBlock)));
                tdm.drawTextOnSpot(g2d, "RESET", buttonTextHeight, (int) (0.3 * w), (int) (yRow5Block + (1.1 * hMidBlock)), 0);

                img = KlokkenBuffer.getInstance().getIcon((!d.bStartPressed ? "yc_button_up_green.png" : "yc_button_down_green.png"), hMidBlock, null);
                // START and STOP use full-size hMidBlock icons, so only -0.5*hMidBlock is needed
                // to centre them. Their labels use titleHeight.
                g2d.drawImage(img, null, (int) ((0.435 * w) - (0.5 * hMidBlock)), yRow5Block);
                tdm.drawTextOnSpot(g2d, "START", titleHeight, (int) (0.435 * w), (int) (yRow5Block + (1.1 * hMidBlock)), 0);

                img = KlokkenBuffer.getInstance().getIcon((!d.bStopPressed ? "yc_button_up_red.png" : "yc_button_down_red.png"), hMidBlock, null);
                g2d.drawImage(img, null, (int) ((0.565 * w) - (0.5 * hMidBlock)), yRow5Block);
                tdm.drawTextOnSpot(g2d, "STOP", titleHeight, (int) (0.565 * w), (int) (yRow5Block + (1.1 * hMidBlock)), 0);

                img = KlokkenBuffer.getInstance().getIcon((!d.bDecreasePressed ? "yc_button_up_off.png" : "yc_button_down_off.png"), (int) (0.8 * hMidBlock), null);
                g2d.drawImage(img, null, (int) ((0.7 * w) - (0.5 * hMidBlock) + (0.1 * hMidBlock)), (int) (yRow5Block + (0.125 * hMidBlock)));
                tdm.drawTextOnSpot(g2d, "-", buttonTextHeight, (int) (0.7 * w), (int) (yRow5Block + (1.1 * hMidBlock)), 0);

                img = KlokkenBuffer.getInstance().getIcon((!d.bIncreasePressed ? "yc_button_up_off.png" : "yc_button_down_off.png"), (int) (0.8 * hMidBlock), null);
                g2d.drawImage(img, null, (int) ((0.81 * w) - (0.5 * hMidBlock) + (0.1 * hMidBlock)), (int) (yRow5Block + (0.125 * hMidBlock)));
                tdm.drawTextOnSpot(g2d, "+", buttonTextHeight, (int) (0.81 * w), (int) (yRow5Block + (1.1 * hMidBlock)), 0);

                img = KlokkenBuffer.getInstance().getIcon((!d.bIncreasePressed ? "yc_button_up_off.png" : "yc_button_down_off.png"), (int) (0.8 * hMidBlock), null);
                g2d.drawImage(img, null, (int) ((0.92 * w) - (0.5 * hMidBlock) + (0.1 * hMidBlock)), (int) (yRow5Block + (0.125 * hMidBlock)));
                tdm.drawTextOnSpot(g2d, "MAN VALVE", buttonTextHeight, (int) (0.92 * w), (int) (yRow5Block + (1.1 * hMidBlock)), 0);
                break;
        }
    }

    /**
     * Builds the static layer: three separator lines, the +/- signs, the thermometer icon, an
     * optional fan row and an optional title. When bUseFanSpeed is false, the lower signs and the
     * fan icon are skipped.
     */
    @Override
    public BufferedImage drawBackgroundHeaterControl(int _w, int _h, boolean bUseFanSpeed, TextDrawManager tdm, int fontsize, String title) {
        double xDisplay = getXDisplay(_w, _h);
        double yDisplay = getYDisplayNoOffsets(_w, _h);
        double wDisplay = getWDisplay(_w, _h);
        double hDisplay = getHDisplayNoOffsets(_w, _h);

        int lineThickness = 1;
        float signThickness = (float) (0.02 * hDisplay);

        BufferedImage biImage = new BufferedImage(_w, _h, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g2d = biImage.createGraphics();

        try {
            g2d = CommonDrawFunctions.setRenderingHints(g2d);
            //draw the 3 lines
            g2d.setColor(cdf.smartScaleColor(skinColors.colorInstrumentBackground1, 0.45));
            g2d.setStroke(new BasicStroke(lineThickness, BasicStroke.CAP_BUTT, BasicStroke.JOIN_BEVEL));
            // The separator lines sit one pixel above 43%, 57% and 74% of the display height. The
            // bar layers clear relative to the 0.43 and 0.74 positions.
            int line1Y = (int) (0.43 * hDisplay) - 1;
            int line2Y = (int) (0.57 * hDisplay) - 1;
            int line3Y = (int) (0.74 * hDisplay) - 1;
            int line1X = (int) (0.02 * wDisplay);
            int line2X = (int) (0.02 * wDisplay);
            int line3X = (int) (0.08 * wDisplay);
            int line1X2 = (int) (0.98 * wDisplay);
            int line2X2 = (int) (0.98 * wDisplay);
            int line3X2 = (int) (0.92 * wDisplay);
            g2d.drawLine((int) xDisplay + line1X, (int) yDisplay + line1Y, (int) xDisplay + line1X2, (int) yDisplay + line1Y);
            g2d.drawLine((int) xDisplay + line2X, (int) yDisplay + line2Y, (int) xDisplay + line2X2, (int) yDisplay + line2Y);
            g2d.drawLine((int) xDisplay + line3X, (int) yDisplay + line3Y, (int) xDisplay + line3X2, (int) yDisplay + line3Y);
            //draw +/- for thermometer and fan on 4 corners
            double low = 0.03;
            double high = 0.11;
            // With low 0.03 and high 0.11, mid is 0.07. Each minus is a stroke from 3% to 11% of
            // the display width at 7% height. The plus adds a vertical stroke at 93% width.
            double mid = (high - low) / 2 + low;
            g2d.setStroke(new BasicStroke(signThickness, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER));
            g2d.setColor(skinColors.colorUnitText);
            //minus left, plus right
            g2d.drawLine((int) (xDisplay + (low * wDisplay)), (int) (yDisplay + (mid * hDisplay)), (int) (xDisplay + (high * wDisplay)), (int) (yDisplay + (mid * hDisplay)));
            g2d.drawLine((int) (xDisplay + ((1 - high) * wDisplay)), (int) (yDisplay + (mid * hDisplay)), (int) (xDisplay + ((1 - low) * wDisplay)), (int) (yDisplay + (mid * hDisplay)));
            g2d.drawLine((int) (xDisplay + ((1 - mid) * wDisplay)), (int) (yDisplay + (low * hDisplay)), (int) (xDisplay + ((1 - mid) * wDisplay)), (int) (yDisplay + (high * hDisplay)));
            // The bottom pair mirrors the top pair at 93% height and is drawn only when fan speed
            // is used.
            if (bUseFanSpeed) {
                g2d.drawLine((int) (xDisplay + (low * wDisplay)), (int) (yDisplay + ((1 - mid) * hDisplay)), (int) (xDisplay + (high * wDisplay)), (int) (yDisplay + ((1 - mid) * hDisplay)));
                g2d.drawLine((int) (xDisplay + ((1 - high) * wDisplay)), (int) (yDisplay + ((1 - mid) * hDisplay)), (int) (xDisplay + ((1 - low) * wDisplay)), (int) (yDisplay + ((1 - mid) * hDisplay)));
                g2d.drawLine((int) (xDisplay + ((1 - mid) * wDisplay)), (int) (yDisplay + ((1 - high) * hDisplay)), (int) (xDisplay + ((1 - mid) * wDisplay)), (int) (yDisplay + ((1 - low) * hDisplay)));
            }
            double hTherm = 0.1 * hDisplay;
            double hFan = 0.1 * hDisplay;

            //draw icons thermometer and fan
            BufferedImage biImageThermometer = null;
            // Only the red channel decides the variant: a background with red below 128 gets the
            // white icon, otherwise the black one.
            if (skinColors.colorInstrumentBackground1.getRed() < 128) {
                biImageThermometer = ImageFactory.getInstance().getBufferedUncodedImage("icons\\webasto\\thermometer_white.png");
            } else {
                biImageThermometer = ImageFactory.getInstance().getBufferedUncodedImage("icons\\webasto\\thermometer_black.png");
            }
            if (biImageThermometer != null) {
                biImageThermometer = KlokDataTypeFunctionKlok.resize(biImageThermometer, hTherm, BufferedImage.TYPE_INT_ARGB);
                double xTherm = xDisplay + (0.28 * wDisplay) - (0.5 * biImageThermometer.getWidth());
                double yTherm = yDisplay + (0.25 * hDisplay) - (0.5 * biImageThermometer.getHeight());
                g2d.drawImage(biImageThermometer, null, (int) xTherm, (int) yTherm);
                // Flushes only the resized copy used here, after it has been drawn.
                biImageThermometer.flush();
            }
            biImageThermometer = null;
            if (bUseFanSpeed) {
                BufferedImage biImageFan = null;
                if (skinColors.colorInstrumentBackground1.getRed() < 128) {
                    biImageFan = ImageFactory.getInstance().getBufferedUncodedImage("icons\\webasto\\fan_white.png");
                } else {
                    biImageFan = ImageFactory.getInstance().getBufferedUncodedImage("icons\\webasto\\fan_black.png");
                }
                if (biImageFan != null) {
                    biImageFan = KlokDataTypeFunctionKlok.resize(biImageFan, hFan, BufferedImage.TYPE_INT_ARGB);
                    double xFan = xDisplay + (0.38 * wDisplay) - (0.5 * biImageFan.getWidth());
                    double yFan = yDisplay + (0.81 * hDisplay) - (0.5 * biImageFan.getHeight());
                    g2d.drawImage(biImageFan, null, (int) xFan, (int) yFan);
                    biImageFan.flush();
                }
                biImageFan = null;
            }

            tdm.setColor(skinColors.colorDigitText);
            //draw title
            if (title != null) {
                tdm.setAlignment(TextDrawManager.ALIGNMENT_CENTER);
                // A positive fontsize is used as given; zero or negative falls back to 9% of the
                // display height.
                tdm.drawTextOnlyAscentOnSpot(g2d, title, (int) (fontsize > 0 ? fontsize : 0.09 * hDisplay), (int) (xDisplay + (0.5 * wDisplay)), (int) (yDisplay + (0.5 * hDisplay)), 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            g2d.dispose();
            // Returning from finally means the caller always gets the image, possibly partly
            // drawn. Any exception, including ones not caught above, is discarded.
            return biImage;
        }
    }

    /**
     * Returns a transparent overlay with only the temperature ring above the first separator line.
     * The thermometer area is left empty.
     */
    @Override
    public BufferedImage drawTempBarsWebastoControl(int tempStatus, int _w, int _h) {
        double xDisplay = getXDisplay(_w, _h);
        double yDisplay = getYDisplayNoOffsets(_w, _h);
        double wDisplay = getWDisplay(_w, _h);
        double hDisplay = getHDisplayNoOffsets(_w, _h);

        int arcOffset = (int) (0.0175 * wDisplay);
        int arcSize = (int) (wDisplay - (2 * arcOffset));
        int clearOffset = (int) (0.095 * wDisplay);
        int clearSize = (int) (wDisplay - (2 * clearOffset));
        int line1YOffset = (int) (0.43 * hDisplay);
        int clearBars1YOffset = line1YOffset - (int) (0.025 * hDisplay);

        BufferedImage biImage = new BufferedImage(_w, _h, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g2d = biImage.createGraphics();

        try {
            g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
            g2d.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);

            // clearRect fills with this background colour, so it must be set before the clearRect
            // calls below for them to leave transparent pixels instead of white.
            g2d.setBackground(new Color(255, 255, 255, 0));
            //on temp, draw 8 bars
            for (int i = 7; i >= 0; i--) {
                if (i >= (7 - tempStatus)) {
                    int redMath = 255;
                    // This value is the green argument of Color(r, g, b), so colours run from pure
                    // red at i = 0 to (255, 196, 0) at i = 7, which stays within 0..255.
                    int blueMath = i * 28;
                    int greenMath = 0;
                    Color temperatureColor1 = new Color(redMath, blueMath, greenMath);
                    g2d.setColor(temperatureColor1);
                } else {
                    //otherwise near background color
                    g2d.setColor(cdf.smartScaleColor(skinColors.colorInstrumentBackground1, 0.15));
                }
                // Each bar starts at 11 + 20*i degrees and spans 18, leaving 2-degree gaps: bar 0
                // covers 11 to 29 and bar 7 covers 151 to 169. Java arc angles run
                // counterclockwise from 3 o'clock, so the bars sweep the upper half.
                g2d.fillArc((int) (xDisplay) + arcOffset, (int) (yDisplay) + arcOffset, arcSize, arcSize, 11 + i * 20, 18);
            }
            //clear background color from inside of arc
            g2d.setColor(skinColors.colorInstrumentBackground1);
            // The bars were drawn as filled pie wedges. Covering the middle with the instrument
            // background leaves only an outer ring, so this must come after the bar loop.
            g2d.fillOval((int) (xDisplay + clearOffset - 0.03 * wDisplay), (int) (yDisplay + clearOffset - 0.0 * hDisplay), clearSize, clearSize);
            //remove the lower part of arc sat around the line
            g2d.clearRect(0, (int) yDisplay + clearBars1YOffset, _w, _h);
            //clear the center image
            double hTherm = 0.1 * hDisplay;
            double xTherm = xDisplay + (0.28 * wDisplay) - (0.5 * hTherm);
            double yTherm = yDisplay + (0.25 * hDisplay) - (0.5 * hTherm);
            // Same centre (0.28, 0.25) as the thermometer icon in drawBackgroundHeaterControl, so
            // the icon underneath shows through when this layer is drawn on top.
            g2d.clearRect((int) xTherm, (int) yTherm, (int) hTherm, (int) hTherm);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            g2d.dispose();
            return biImage;
        }
    }

    /**
     * Returns a transparent overlay with only the fan ring below the third separator line. The
     * fan-icon area is left empty.
     */
    @Override
    public BufferedImage drawFanBarsWebastoControl(int system, int fanStatus, int _w, int _h) {
        int startAngle = 221;
        int maxSpeeds = 5;
        int blokWidth = 18;
        if (system == 1) {
            startAngle = 220;
            maxSpeeds = 6;
            blokWidth = 15;
        }
        double xDisplay = getXDisplay(_w, _h);
        double yDisplay = getYDisplayNoOffsets(_w, _h);
        double wDisplay = getWDisplay(_w, _h);
        double hDisplay = getHDisplayNoOffsets(_w, _h);

        int arcOffset = (int) (0.0175 * wDisplay);
        int arcSize = (int) (wDisplay - (2 * arcOffset));
        int clearOffset = (int) (0.095 * wDisplay);
        int clearSize = (int) (wDisplay - (2 * clearOffset));
        int line3YOffset = (int) (0.74 * hDisplay);
        int clearBars2YOffset = line3YOffset + (int) (0.025 * hDisplay);

        BufferedImage biImage = new BufferedImage(_w, _h, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g2d = biImage.createGraphics();

        try {
            g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
            g2d.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
            //on fanspeed, draw x bars
            g2d.setBackground(new Color(255, 255, 255, 0));
            for (int i = 0; i < maxSpeeds; i++) {
                // fanStatus at or above maxSpeeds lights every bar, and 0 or below lights none.
                if (i < (fanStatus)) {
                    // The highest index is 5 (system 1), giving red 23 and green 117, so neither
                    // component goes below 0.
                    int redMath = 128 - (i * 21);
                    int greenMath = 192 - (i * 15);
                    int blueMath = 255;
                    Color fanColor1 = new Color(redMath, greenMath, blueMath);
                    g2d.setColor(fanColor1);
                } else {
                    //otherwise near background color
                    g2d.setColor(cdf.smartScaleColor(skinColors.colorInstrumentBackground1, 0.15));
                }
                // Default: five 18-degree bars stepped by 20, from 221 to 319 degrees. System 1:
                // six 15-degree bars stepped by 17, from 220 to 320. Both span the lower half of
                // the same circle.
                g2d.fillArc((int) (xDisplay) + arcOffset, (int) (yDisplay) + arcOffset, arcSize, arcSize, startAngle + i * (blokWidth + 2), blokWidth);
            }

            //clear background color from inside of arc
            g2d.setColor(skinColors.colorInstrumentBackground1);
            g2d.fillOval((int) (xDisplay + clearOffset - 0.03 * wDisplay), (int) (yDisplay + clearOffset + 0.02 * hDisplay), clearSize, clearSize);
            //remove the upper part of arc sat around the line
            g2d.clearRect(0, 0, _w, (int) (yDisplay + clearBars2YOffset));
            //clear the center image
            double hFan = 0.1 * hDisplay;
            double xFan = xDisplay + (0.38 * wDisplay) - (0.5 * hFan);
            double yFan = yDisplay + (0.81 * hDisplay) - (0.5 * hFan);
            // Same centre (0.38, 0.81) as the fan icon in drawBackgroundHeaterControl.
            g2d.clearRect((int) xFan, (int) yFan, (int) hFan, (int) hFan);

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            g2d.dispose();
            return biImage;
        }
    }


	/* (non-Javadoc)
	 * @see com.ralnemex.netwerk.service.navigatie.layers.datascherm.skin.SkinDrawFunctionsAbstract#drawFanBarsHeaterControl(int, int, int)
	 */
	@Override
	public BufferedImage drawFanBarsHeaterControl(int fanStatus, int _w, int _h)
	{
		int startAngle = 224;
		int maxSpeeds = 3;
		int blokWidth = 30;
		
		double xDisplay = getXDisplay(_w, _h);
		double yDisplay = getYDisplayNoOffsets(_w, _h);
		double wDisplay = getWDisplay(_w, _h);
		double hDisplay = getHDisplayNoOffsets(_w, _h);
		
		// For a wDisplay of 400, arcOffset is 7 and arcSize is 386, while clearOffset is 38 and
		// clearSize is 324.
		int arcOffset = (int)(0.0175 * wDisplay);
		int arcSize = (int)(wDisplay - 2 * arcOffset);
		
		int clearOffset = (int)(0.095 * wDisplay);
		int clearSize = (int)(wDisplay - 2 * clearOffset);
		
		int line3YOffset = (int)(0.74 * hDisplay);
		
		int clearBars2YOffset = line3YOffset + (int)(0.025 * hDisplay);
		
		BufferedImage biImage = new BufferedImage(_w, _h, BufferedImage.TYPE_INT_ARGB);
		Graphics2D g2d = biImage.createGraphics();
		try
		{
            g2d.setRenderingHint(java.awt.RenderingHints.KEY_ANTIALIASING, java.awt.RenderingHints.VALUE_ANTIALIAS_ON);
            g2d.setRenderingHint(java.awt.RenderingHints.KEY_TEXT_ANTIALIASING, java.awt.RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
			
			// clearRect below paints with this background, so everything it clears becomes fully
			// transparent. This call must therefore come before the clearRect calls.
			g2d.setBackground(new Color(255,255,255,0));				
			for(int i = 0; i < maxSpeeds; i++)
			{
				if(i < fanStatus)
				{
					// Lit segments darken with the index: i=0 gives (128,192,255), i=1 gives
					// (107,177,255) and i=2 gives (86,162,255). A fanStatus of 0 or less lights
					// none, and 3 or more lights all three.
					int redMath = 128 - i * 21;
					int greenMath = 192 - i * 15;
					int blueMath = 255;
					Color fanColor1 = new Color(redMath, greenMath, blueMath);
					g2d.setColor(fanColor1);
				} else 
				{
					g2d.setColor(CommonDrawFunctions.smartScaleColor(skinColors.colorInstrumentBackground1, 0.15));
				}
				// Three segments, each blokWidth degrees wide, start at 224 and step 32 degrees (a
				// 30-degree block plus a 2-degree gap). They start at 224, 256 and 288, so the
				// last one ends at 318.
				g2d.fillArc((int)xDisplay + arcOffset, (int)yDisplay + arcOffset, arcSize, arcSize, startAngle + i * (blokWidth + 2), blokWidth);
			}
			// The inner oval turns the filled arcs into a ring. The clearRect then wipes
			// everything above clearBars2YOffset, so only the lower part of the ring remains.
			g2d.setColor(skinColors.colorInstrumentBackground1);
			g2d.fillOval((int)(xDisplay + clearOffset - 0.03 * wDisplay), (int)(yDisplay + clearOffset + 0.02 * hDisplay), clearSize, clearSize); 
			g2d.clearRect(0, 0, _w, (int)(yDisplay + clearBars2YOffset));
			
			double hFan = 0.1 * hDisplay;
			double xFan = xDisplay + 0.38 * wDisplay - 0.50 * hFan;
			double yFan = yDisplay + 0.81 * hDisplay - 0.50 * hFan;
			// Punches a transparent square with a side of 0.1 * hDisplay, centred at 38% of the
			// width and 81% of the height of the display.
			g2d.clearRect((int)xFan, (int)yFan, (int)hFan, (int)hFan);
		}
		catch (Exception E)
		{
			E.printStackTrace();
		}
		finally
		{
			g2d.dispose();
			// Returning from finally discards any exception, so the caller always gets the image,
			// even if it is only partly drawn.
			return biImage;
		}
	}
	
	@Override
	public void drawValuesHeaterControl(
		Graphics2D g2d, int system, 
		TextDrawManager tdm, 
		String sAmbientText, String sTargetTemp, String sAirTemp, String sFanSpeed,
		int _w, int _h) 
	{
		double xDisplay = getXDisplay(_w, _h);
		double yDisplay = getYDisplayNoOffsets(_w, _h);
		double wDisplay = getWDisplay(_w, _h);
		double hDisplay = getHDisplayNoOffsets(_w, _h);
		
		int  bottomTexty = (int)(yDisplay + 0.61 * hDisplay);
		int bottomDigity = (int)(yDisplay + 0.68 * hDisplay);
		
		tdm.setColor(skinColors.colorDigitText);
		// target temp
		tdm.setAlignment(TextDrawManager.ALIGNMENT_CENTER);
		tdm.drawTextOnlyAscentOnSpot(g2d, sTargetTemp, (int)(0.14 * hDisplay), (int)(xDisplay + 0.50 * wDisplay), (int)(yDisplay + 0.30 * hDisplay), 0.0);

		// fan speed
		tdm.setAlignment(TextDrawManager.ALIGNMENT_CENTER);
		tdm.drawTextOnlyAscentOnSpot(g2d, sFanSpeed, (int)(0.12 * hDisplay), (int)(xDisplay + 0.50 * wDisplay), (int)(yDisplay + 0.84 * hDisplay), 0.0);
		
		// System 1 draws the label and value further in, at 30% and 70% of the width. Other
		// systems use 20% and 80%.
		if(system == 1)
		{
			tdm.setAlignment(TextDrawManager.ALIGNMENT_LEFT);
			tdm.drawTextOnlyAscentOnSpot(g2d, sAmbientText, (int)(0.06 * hDisplay), (int)(xDisplay + 0.30 * wDisplay), bottomTexty, 0.0);
			tdm.setAlignment(TextDrawManager.ALIGNMENT_RIGHT);
			tdm.drawTextOnlyAscentOnSpot(g2d, sAirTemp, (int)(0.08 * hDisplay), (int)(xDisplay + 0.70 * wDisplay), bottomDigity, 0.0);
		} else
		{
			tdm.setAlignment(TextDrawManager.ALIGNMENT_LEFT);
			tdm.drawTextOnlyAscentOnSpot(g2d, sAmbientText, (int)(0.06 * hDisplay), (int)(xDisplay + 0.20 * wDisplay), bottomTexty, 0.0);
			tdm.setAlignment(TextDrawManager.ALIGNMENT_RIGHT);
			tdm.drawTextOnlyAscentOnSpot(g2d, sAirTemp, (int)(0.08 * hDisplay), (int)(xDisplay + 0.80 * wDisplay), bottomDigity, 0.0);
		}
	}	

	@Override
	public void drawValuesWebastoControl(
		Graphics2D g2d, int system, 
		TextDrawManager tdm, 
		boolean bShowLogo, String sErrorCodes,
		String sTargetTemp, String sFanSpeed, String sAirTemp, String sWaterTemp,
		int _w, int _h) 
	{
		// Only these system values show the ambient and heater readouts. For any other value, only
		// the target temperature and fan speed are drawn while there are no error codes.
		final boolean notHeater = (
				(system == 0)
				||
				(system == 1)
				||
				(system == 2)
				||
				(system == 6)
									    );

		double xDisplay = getXDisplay(_w, _h);
		double yDisplay = getYDisplayNoOffsets(_w, _h);
		double wDisplay = getWDisplay(_w, _h);
		double hDisplay = getHDisplayNoOffsets(_w, _h);
		
		int bottomTexty = (int)(yDisplay + 0.61 * hDisplay);
		int bottomDigity = (int)(yDisplay + 0.68 * hDisplay);

		tdm.setColor(skinColors.colorDigitText);
		// target temp
		tdm.setAlignment(TextDrawManager.ALIGNMENT_CENTER);
		tdm.drawTextOnlyAscentOnSpot(g2d, sTargetTemp, (int)(0.15 * hDisplay), (int)(xDisplay + 0.50 * wDisplay), (int)(yDisplay + 0.30 * hDisplay), 0.0);

		// fan speed
		tdm.setAlignment(TextDrawManager.ALIGNMENT_CENTER);
		tdm.drawTextOnlyAscentOnSpot(g2d, sFanSpeed, (int)(0.12 * hDisplay), (int)(xDisplay + 0.50 * wDisplay), (int)(yDisplay + 0.84 * hDisplay), 0.0);
		
		final double midPoint = wDisplay * 0.5;

		// sErrorCodes must not be null. An empty string means there are no errors.
		if(sErrorCodes.isEmpty())
		{
			if(notHeater)
			{
				//ambient temp
				if(system == 1)
				{
					tdm.setAlignment(TextDrawManager.ALIGNMENT_LEFT);
					tdm.drawTextOnlyAscentOnSpot(g2d,
						LanguageManager.getInstance().getLanguage().getLabelsNavigatie().getString("heatingTextAmbient"),
							(int)(0.06 * hDisplay), (int)(xDisplay + 0.30 * wDisplay), bottomTexty, 0.0);
					tdm.setAlignment(TextDrawManager.ALIGNMENT_RIGHT);
					tdm.drawTextOnlyAscentOnSpot(g2d,
						sAirTemp, (int)(0.09 * hDisplay), (int)(xDisplay + 0.70 * wDisplay), bottomDigity, 0.0);
				}
				else
				{
					tdm.setAlignment(TextDrawManager.ALIGNMENT_LEFT);
					tdm.drawTextOnlyAscentOnSpot(g2d,
						LanguageManager.getInstance().getLanguage().getLabelsNavigatie().getString("heatingTextAmbient"),
							(int)(0.06 * hDisplay), (int)(xDisplay + 0.04 * wDisplay), bottomTexty, 0.0);
					// heater temp
					tdm.drawTextOnlyAscentOnSpot(g2d,
						LanguageManager.getInstance().getLanguage().getLabelsNavigatie().getString("heatingTextHeater"),
							(int)(0.06 * hDisplay), (int)(xDisplay + midPoint), bottomTexty, 0.0);
					tdm.setAlignment(TextDrawManager.ALIGNMENT_RIGHT);
					tdm.drawTextOnlyAscentOnSpot(g2d,
						sAirTemp, (int)(0.09 * hDisplay), (int)(xDisplay + 0.45 * wDisplay), bottomDigity, 0.0);
					// water temp
					tdm.drawTextOnlyAscentOnSpot(g2d,
						sWaterTemp, (int)(0.09 * hDisplay), (int)(xDisplay + 0.94 * wDisplay), bottomDigity, 0.0);
				}
			}
		}
		else
		{
			// With n space-separated codes, the first line gets n/2 of them (rounded down) and the
			// second line gets the rest. For example, 5 codes split into 2 and 3. A single code
			// leaves s2 empty, so the second line draws an empty string.
			String[] sa = sErrorCodes.split(" ");

			String s1 = "";
			String s2 = "";
			int mid = -1;
			if(sa.length > 1)
			{
				mid = sa.length / 2;
				for(int i = 0; i < sa.length; i++)
				{
					if(i < mid)
					{
						s1 += sa[i] + " ";
					}
					else
					{
						s2 += sa[i] + " ";
					}
				}
				s1 = s1.trim();
				s2 = s2.trim();
			}
			else
			{
				s1 = sErrorCodes;
			}
			// error codes, split over two lines
			tdm.setColor(skinColors.colorRed);
			tdm.setAlignment(TextDrawManager.ALIGNMENT_CENTER);
			tdm.drawTextOnlyAscentOnSpot(g2d, s1, (int)(0.06 * hDisplay), (int)(xDisplay + midPoint), bottomTexty, 0.0);
			tdm.drawTextOnlyAscentOnSpot(g2d, s2, (int)(0.06 * hDisplay), (int)(xDisplay + midPoint), bottomDigity, 0.0);
		}
	}	

	@Override
	public BufferedImage drawWebastoPowerButton(boolean pressed, Color c, int w, int h, String sFont)
	{
		BufferedImage back = drawDrukSchakelaar(pressed, c, w, h, sFont, false, false);

		if(pressed)
		{
			// A pressed button is one pixel smaller in each direction. The logo also shifts by +1
			// when pressed and -1 otherwise, which gives the pressed look.
			w -= 1; h -= 1;
		}
		BufferedImage biImage = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
		Graphics2D g2d = biImage.createGraphics();
		try
		{
            g2d.setRenderingHint(java.awt.RenderingHints.KEY_ANTIALIASING, java.awt.RenderingHints.VALUE_ANTIALIAS_ON);
            g2d.setRenderingHint(java.awt.RenderingHints.KEY_TEXT_ANTIALIASING, java.awt.RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
				
			if(back != null)
			{
				g2d.drawImage(back, null, 0, 0);
				back.flush();
				back = null;
			}
			
			final int theWidth = Math.min(w, h);
			// aanpassingen voor logo PBS
			final double wPBS = Math.max(1, theWidth - 2 * (offset + edge + border));
		
			BufferedImage biPBS = null;
			
			if(pressed)
			{
				biPBS = ImageFactory.getInstance().getBufferedUncodedImage("icons\\" + "webasto\\power_on.png");	
			} else 
			{
				biPBS = ImageFactory.getInstance().getBufferedUncodedImage("icons\\" + "webasto\\power_off.png");
			}
			if(biPBS != null)
			{
				biPBS = KlokDataTypeFunctionKlok.resize(biPBS, wPBS, 1);			
				// Centres the square logo with side wPBS. For example, if pressed with w=59 and
				// wPBS=40, xLogo is 29.5-20+1=10.5, which is drawn at 10.
				double xLogo = (w * 0.5f) - (wPBS * 0.5f) + (pressed ? 1 : -1);
				double yLogo = (h * 0.5f) - (wPBS * 0.5f) + (pressed ? 1 : -1);
				g2d.drawImage(biPBS, null, (int)xLogo , (int)yLogo);
				biPBS.flush();
				biPBS = null;
			}
		}
		catch (Exception E)
		{
			E.printStackTrace();
		}
		finally
		{
			g2d.dispose();
			return biImage;
		}
	}

	@Override
	public BufferedImage drawGeneratorButton(int type, int mode, int w, int h, TextDrawManager tdm, String sFontFamily)
	{
		BufferedImage biImage = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
		Graphics2D g2d = biImage.createGraphics();
		try
		{
            g2d.setRenderingHint(java.awt.RenderingHints.KEY_ANTIALIASING, java.awt.RenderingHints.VALUE_ANTIALIAS_ON);
            g2d.setRenderingHint(java.awt.RenderingHints.KEY_TEXT_ANTIALIASING, java.awt.RenderingHints.VALUE_TEXT_ANTIALIAS_ON);

            // Modes 1 and 3 draw as pressed. Modes 0 and 1 show the start labels, and modes 2 and
            // 3 show the stop labels. Any other mode leaves the text empty.
            boolean pressed = (mode == 3) || (mode == 1);
            String sTxt = "";

    		switch(mode)
    		{
    			case 0 : 
    			case 1 : sTxt = type == 1 ? "START" : "AUTOSTART ON";
    					 break;
    				
    			case 2 : 
    			case 3 : sTxt = type == 1 ? "STOP" : "AUTOSTART OFF";
    					break;
    		}

    		g2d.drawImage(drawDrukSchakelaar(pressed, null, w, h, sFontFamily, false, false), null, 0, 0);
    		
    		// The text height is 45% of the button height.
    		drawKlokText(g2d, pressed, false, sTxt, tdm, 1, new Rectangle(0,0,w,h), (int)(0.45*h));
		}
		catch (Exception E)
		{
			E.printStackTrace();
		}
		finally
		{
			g2d.dispose();
			return biImage;
		}
	}
}

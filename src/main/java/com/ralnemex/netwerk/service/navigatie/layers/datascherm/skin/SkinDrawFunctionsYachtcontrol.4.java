package com.ralnemex.netwerk.service.navigatie.layers.datascherm.skin;

import com.ralnemex.netwerk.service.navigatie.layers.datascherm.TextDrawManager;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.KlokkenBuffer;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

/**
 * Overrides that paint the digital display backgrounds for several yacht
 * control skin layouts, drawing panels, icons and captions onto an image.
 */
public class SkinDrawFunctionsYachtcontrol extends SkinDrawFunctionsAbstract
{
	
	// **********************************************************************************
	// DRAW FUNCTIONS Digital Yachtcontrol
	// **********************************************************************************

	@Override
	public BufferedImage drawDigitalBackgroundWPBCSupremePro(TextDrawManager tdm, int _w, int _h, boolean bSimpleMode, boolean bShowGeneratorInfo, boolean bHideCurrentLimitAdjust)
	{
		// Paints only the static parts of a three-box layout: frames, icons and unit captions,
		// with no values. Box 1 always shows. Box 2 shows unless bHideCurrentLimitAdjust is set.
		// Box 3 shows when bShowGeneratorInfo is set or when bSimpleMode is off.
		BufferedImage biImage = new BufferedImage(_w, _h, BufferedImage.TYPE_INT_ARGB);
		Graphics2D g2d = biImage.createGraphics();
		try
		{
			g2d = CommonDrawFunctions.setRenderingHints(g2d);
			double xDisplay = getXDisplay(_w, _h);
			double yDisplay = getYDisplayNoOffsets(_w, _h);
			double wDisplay = getWDisplay(_w, _h);
			double hDisplay = getHDisplayNoOffsets(_w, _h);
			// Powercube icoon
			double sPowerCube = 0.60*wDisplay;
			// The icon starts 0.78 of its size left of the display's right edge, so 22% of it
			// extends past that edge. With wDisplay 200 the size is 120 and the left edge is at
			// xDisplay+106.4.
			double xPowerCube = xDisplay+wDisplay-0.78*sPowerCube;
			// The icon sits at 48% of the free height, just above the vertical centre.
			double yPowerCube = yDisplay+0.48*(hDisplay-sPowerCube);
			// width en height digitale backgrounds
			double digitBackW = 0.62*wDisplay;
			// Box height and all box y offsets scale with wDisplay, not hDisplay, so the layout
			// keeps its proportions as the width changes. With wDisplay 200 the boxes are 124 by
			// 35, their tops are at 18, 62 and 108, and the gaps between them are 9 to 11 px.
			double digitBackH = 0.175*wDisplay;
			// y1, y2 en y3
			double digitBack1Y = yDisplay+0.09*wDisplay;
			double digitBack2Y = yDisplay+0.31*wDisplay;
			double digitBack3Y = yDisplay+0.54*wDisplay;
			// x1, x2 en x3 digitale displays
			double digitBack1X = xDisplay+0.01*wDisplay; // positie buitenkant digitaal display een
			double digitBack2X = xDisplay+0.01*wDisplay;
			double digitBack3X = xDisplay+0.01*wDisplay;
			
			// The icon is painted before the frames so that the frames land on top where they
			// overlap. With wDisplay 200 the icon starts at xDisplay+106 and box 1 reaches
			// xDisplay+126.
			BufferedImage powercubeImage = KlokkenBuffer.getInstance().getIcon("icon-powercube-whisperpower.png", (int)sPowerCube, skinColors.colorSliderBack);
			g2d.drawImage(powercubeImage, null, (int)xPowerCube, (int)yPowerCube);
			// Kleine achtergrond displays
			g2d.setStroke(STROKE_10_SQUARE);
			g2d.setColor(skinColors.colorKaderLine2);
			// Coordinates are truncated to int pixels, not rounded.
			g2d.drawRect((int)digitBack1X, (int)digitBack1Y, (int)digitBackW, (int)digitBackH);
			// Only the frame of box 2 is drawn here; it gets no icon or captions in this method.
			if (bHideCurrentLimitAdjust == false)
			{
				g2d.drawRect((int)digitBack2X, (int)digitBack2Y, (int)digitBackW, (int)digitBackH);
			}
			// Box 3 serves either generator info or the separate battery. The frame is the same in
			// both cases; only its icon and captions differ.
			if (bShowGeneratorInfo)
			{
				g2d.drawRect((int)digitBack3X, (int)digitBack3Y, (int)digitBackW, (int)digitBackH);
			}
			else if (bSimpleMode == false)
			{
				// aparte batterij
				g2d.drawRect((int)digitBack3X, (int)digitBack3Y, (int)digitBackW, (int)digitBackH);
			}
			// Kleine iconen
			BufferedImage shoreImage = KlokkenBuffer.getInstance().getIcon("icon-shorepower.png", (int)(0.80*digitBackH), skinColors.colorSliderFront1);
			g2d.drawImage(shoreImage, null, (int)(digitBack1X+0.15*digitBackH), (int)(digitBack1Y+0.10*digitBackH));
			// The battery icon belongs only to the separate-battery use of box 3. Generator info
			// and simple mode leave box 3 without an icon.
			if (bShowGeneratorInfo || bSimpleMode)
			{
			}
			else
			{
				BufferedImage battery2Image = KlokkenBuffer.getInstance().getIcon("icon-battery2.png", (int)(0.80*digitBackH), skinColors.colorSliderFront1);
				g2d.drawImage(battery2Image, null, (int)(digitBack3X+0.15*digitBackH), (int)(digitBack3Y+0.10*digitBackH));
			}
			// teksten
			tdm.setColor(skinColors.colorUnitText);
			// Captions are 30% of the box height. The two rows sit at 28% and 72% of the box
			// height, at 87% of its width.
			tdm.setAlignment(0);
			// V
			tdm.drawTextOnlyAscentOnSpot(g2d, "V", (int)(0.30*digitBackH), (int)(digitBack1X+0.87*digitBackW), (int)(digitBack1Y+0.28*digitBackH), 0.0);
			// A
			tdm.drawTextOnlyAscentOnSpot(g2d, "A", (int)(0.30*digitBackH), (int)(digitBack1X+0.87*digitBackW), (int)(digitBack1Y+0.72*digitBackH), 0.0);
			if (bShowGeneratorInfo)
			{
				// % en RPM
				tdm.drawTextOnlyAscentOnSpot(g2d, "%", (int)(0.30*digitBackH), (int)(digitBack3X+0.87*digitBackW), (int)(digitBack3Y+0.28*digitBackH), 0.0);
				// "RPM" is wider than a single letter, so it starts further left, at 75% of the
				// box width.
				tdm.drawTextOnlyAscentOnSpot(g2d, "RPM", (int)(0.30*digitBackH), (int)(digitBack3X+0.75*digitBackW), (int)(digitBack3Y+0.72*digitBackH), 0.0);
			}
			else if (bSimpleMode)
			{
			}
			else
			{
				// V
				tdm.drawTextOnlyAscentOnSpot(g2d, "V", (int)(0.30*digitBackH), (int)(digitBack3X+0.87*digitBackW), (int)(digitBack3Y+0.28*digitBackH), 0.0);
				// A
				tdm.drawTextOnlyAscentOnSpot(g2d, "A", (int)(0.30*digitBackH), (int)(digitBack3X+0.87*digitBackW), (int)(digitBack3Y+0.72*digitBackH), 0.0);
			}
		}
		catch (Exception e)
		{
			// Drawing errors are only printed; the partly painted image is still returned.
			e.printStackTrace();
		}
		finally
		{
			// The graphics context is released before returning; the image itself stays usable.
			g2d.dispose();
			// Returning from finally always hands back the image. It also discards any exception
			// thrown in the try block, including ones the catch above does not handle.
			return biImage;
		}
	}

	/**
	 * Paints up to three full-width boxes, each with a battery icon, the titles Voltage, Current
	 * and Output, and the units V, A and %. An iDrawCount of 1 or less draws only the first box; 3
	 * or more draws all three.
	 */
	@Override
	public BufferedImage drawDigitalBackgroundWPSupremeProSlave(TextDrawManager tdm, int _w, int _h, int iDrawCount, boolean bShowGeneratorInfo, boolean bHideCurrentLimitAdjust)
	{
		BufferedImage biImage = new BufferedImage(_w, _h, BufferedImage.TYPE_INT_ARGB);
		Graphics2D g2d = biImage.createGraphics();
		try
		{
			g2d = CommonDrawFunctions.setRenderingHints(g2d);
			double xDisplay = getXDisplay(_w, _h);
			double yDisplay = getYDisplayNoOffsets(_w, _h);
			double wDisplay = getWDisplay(_w, _h);
			getHDisplayNoOffsets(_w, _h);

			// width en height digitale backgrounds
			double digitBackW = 0.98*wDisplay;
			// At 0.98 of wDisplay the boxes fill the width, so this layout has no large icon.
			double digitBackH = 0.175*wDisplay;
			double digitBack1Y = yDisplay+0.09*wDisplay;
			double digitBack2Y = yDisplay+0.31*wDisplay;
			double digitBack3Y = yDisplay+0.54*wDisplay;
			// x1, x2 en x3 digitale displays
			double digitBack1X = xDisplay+0.01*wDisplay; // positie buitenkant digitaal display een
			double digitBack2X = xDisplay+0.01*wDisplay;
			double digitBack3X = xDisplay+0.01*wDisplay;

			// The icon is loaded once and reused for every box.
			BufferedImage battery2Image = KlokkenBuffer.getInstance().getIcon("icon-battery2.png", (int)(0.80*digitBackH), skinColors.colorSliderFront1);
			// Kleine achtergrond displays
			g2d.setStroke(STROKE_10_SQUARE);
			g2d.setColor(skinColors.colorKaderLine2);
			g2d.drawRect((int)digitBack1X, (int)digitBack1Y, (int)digitBackW, (int)digitBackH);
			// Kleine iconen
			g2d.drawImage(battery2Image, null, (int)(digitBack1X+0.15*digitBackH), (int)(digitBack1Y+0.10*digitBackH));
			// teksten
			tdm.setColor(skinColors.colorTitleText1);
			// Titles are 25% of the box height on the upper row, and units are 30% on the lower
			// row. Title columns sit at 27, 54 and 81% of the box width, with units at 40, 67 and
			// 92%.
			tdm.setAlignment(0);
			// Voltage, Current en Output
			tdm.drawTextOnlyAscentOnSpot(g2d, "Voltage", (int)(0.25*digitBackH), (int)(digitBack1X+0.27*digitBackW), (int)(digitBack1Y+0.28*digitBackH), 0.0);
			tdm.drawTextOnlyAscentOnSpot(g2d, "Current", (int)(0.25*digitBackH), (int)(digitBack1X+0.54*digitBackW), (int)(digitBack1Y+0.28*digitBackH), 0.0);
			tdm.drawTextOnlyAscentOnSpot(g2d, "Output", (int)(0.25*digitBackH), (int)(digitBack1X+0.81*digitBackW), (int)(digitBack1Y+0.28*digitBackH), 0.0);
			// V
			tdm.setColor(skinColors.colorUnitText);
			tdm.setAlignment(0);
			tdm.drawTextOnlyAscentOnSpot(g2d, "V", (int)(0.30*digitBackH), (int)(digitBack1X+0.40*digitBackW), (int)(digitBack1Y+0.72*digitBackH), 0.0);
			// A
			tdm.setAlignment(0);
			tdm.drawTextOnlyAscentOnSpot(g2d, "A", (int)(0.30*digitBackH), (int)(digitBack1X+0.67*digitBackW), (int)(digitBack1Y+0.72*digitBackH), 0.0);
			// %
			tdm.setAlignment(0);
			tdm.drawTextOnlyAscentOnSpot(g2d, "%", (int)(0.30*digitBackH), (int)(digitBack1X+0.92*digitBackW), (int)(digitBack1Y+0.72*digitBackH), 0.0);

			// volgende 2 blokken
			if (iDrawCount > 1)
			{
				// Kleine achtergrond displays
				g2d.setStroke(STROKE_10_SQUARE);
				g2d.setColor(skinColors.colorKaderLine2);
				g2d.drawRect((int)digitBack2X, (int)digitBack2Y, (int)digitBackW, (int)digitBackH);
				// Kleine iconen
				g2d.drawImage(battery2Image, null, (int)(digitBack2X+0.15*digitBackH), (int)(digitBack2Y+0.10*digitBackH));
				// teksten
				tdm.setColor(skinColors.colorTitleText1);
				tdm.setAlignment(0);
				// Voltage, Current en Output
				tdm.drawTextOnlyAscentOnSpot(g2d, "Voltage", (int)(0.25*digitBackH), (int)(digitBack2X+0.27*digitBackW), (int)(digitBack2Y+0.28*digitBackH), 0.0);
				tdm.drawTextOnlyAscentOnSpot(g2d, "Current", (int)(0.25*digitBackH), (int)(digitBack2X+0.54*digitBackW), (int)(digitBack2Y+0.28*digitBackH), 0.0);
				tdm.drawTextOnlyAscentOnSpot(g2d, "Output", (int)(0.25*digitBackH), (int)(digitBack2X+0.81*digitBackW), (int)(digitBack2Y+0.28*digitBackH), 0.0);
				// V
				tdm.setColor(skinColors.colorUnitText);
				tdm.setAlignment(0);
				tdm.drawTextOnlyAscentOnSpot(g2d, "V", (int)(0.30*digitBackH), (int)(digitBack2X+0.40*digitBackW), (int)(digitBack2Y+0.72*digitBackH), 0.0);
				// A
				tdm.drawTextOnlyAscentOnSpot(g2d, "A", (int)(0.30*digitBackH), (int)(digitBack2X+0.67*digitBackW), (int)(digitBack2Y+0.72*digitBackH), 0.0);
				// %
				tdm.drawTextOnlyAscentOnSpot(g2d, "%", (int)(0.30*digitBackH), (int)(digitBack2X+0.92*digitBackW), (int)(digitBack2Y+0.72*digitBackH), 0.0);
			}
			if (iDrawCount > 2)
			{
				// Kleine achtergrond displays
				g2d.setStroke(STROKE_10_SQUARE);
				g2d.setColor(skinColors.colorKaderLine2);
				g2d.drawRect((int)digitBack3X, (int)digitBack3Y, (int)digitBackW, (int)digitBackH);
				// Kleine iconen
				g2d.drawImage(battery2Image, null, (int)(digitBack3X+0.15*digitBackH), (int)(digitBack3Y+0.10*digitBackH));
				// teksten
				tdm.setColor(skinColors.colorTitleText1);
				tdm.setAlignment(0);
				// Voltage, Current en Output
				tdm.drawTextOnlyAscentOnSpot(g2d, "Voltage", (int)(0.25*digitBackH), (int)(digitBack3X+0.27*digitBackW), (int)(digitBack3Y+0.28*digitBackH), 0.0);
				tdm.drawTextOnlyAscentOnSpot(g2d, "Current", (int)(0.25*digitBackH), (int)(digitBack3X+0.54*digitBackW), (int)(digitBack3Y+0.28*digitBackH), 0.0);
				tdm.drawTextOnlyAscentOnSpot(g2d, "Output", (int)(0.25*digitBackH), (int)(digitBack3X+0.81*digitBackW), (int)(digitBack3Y+0.28*digitBackH), 0.0);
				// V
				tdm.setColor(skinColors.colorUnitText);
				tdm.setAlignment(0);
				tdm.drawTextOnlyAscentOnSpot(g2d, "V", (int)(0.30*digitBackH), (int)(digitBack3X+0.40*digitBackW), (int)(digitBack3Y+0.72*digitBackH), 0.0);
				// A
				tdm.drawTextOnlyAscentOnSpot(g2d, "A", (int)(0.30*digitBackH), (int)(digitBack3X+0.67*digitBackW), (int)(digitBack3Y+0.72*digitBackH), 0.0);
				// %
				tdm.drawTextOnlyAscentOnSpot(g2d, "%", (int)(0.30*digitBackH), (int)(digitBack3X+0.92*digitBackW), (int)(digitBack3Y+0.72*digitBackH), 0.0);
			}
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
	 * This mirrors the Supreme Pro layout, with the icon on the left and the boxes moved to 0.37
	 * of wDisplay. Box 2 is hidden by bHideInverterButton. Box 3, the separate battery, appears
	 * only when bSimpleMode is off.
	 */
	@Override
	public BufferedImage drawDigitalBackgroundWPCInverter(TextDrawManager tdm, int _w, int _h, boolean bSimpleMode, boolean bHideInverterButton)
	{
		BufferedImage biImage = new BufferedImage(_w, _h, BufferedImage.TYPE_INT_ARGB);
		Graphics2D g2d = biImage.createGraphics();
		try
		{
			g2d = CommonDrawFunctions.setRenderingHints(g2d);
			double xDisplay = getXDisplay(_w, _h);
			double yDisplay = getYDisplayNoOffsets(_w, _h);
			double wDisplay = getWDisplay(_w, _h);
			double hDisplay = getHDisplayNoOffsets(_w, _h);
			// Powercube icoon
			double sPowerCube = 0.60*wDisplay;
			// The icon starts 22% of its size left of the display, so that part extends past the
			// left edge. With wDisplay 200 its left edge is at xDisplay-26.4.
			double xPowerCube = xDisplay-0.22*sPowerCube;
			double yPowerCube = yDisplay+0.48*(hDisplay-sPowerCube);
			// width en height digitale backgrounds
			double digitBackW = 0.62*wDisplay;
			double digitBackH = 0.175*wDisplay;
			// y1, y2 en y3
			double digitBack1Y = yDisplay+0.09*wDisplay;
			double digitBack2Y = yDisplay+0.31*wDisplay;
			double digitBack3Y = yDisplay+0.54*wDisplay;
			// x1, x2 en x3 digitale displays
			double digitBack1X = xDisplay+0.37*wDisplay;							// positie buitenkant digitaal display een
			double digitBack2X = xDisplay+0.37*wDisplay;
			double digitBack3X = xDisplay+0.37*wDisplay;
			// The icon is drawn before the frames so the frames lie on top. With wDisplay 200 the
			// icon reaches xDisplay+93.6, while the boxes start at xDisplay+74.
			BufferedImage powercubeImage = KlokkenBuffer.getInstance().getIcon("icon-powercube-whisperpower.png", (int)sPowerCube, skinColors.colorSliderBack);
			g2d.drawImage(powercubeImage, null, (int)xPowerCube, (int)yPowerCube);
			// Kleine achtergrond displays
			g2d.setStroke(STROKE_10_SQUARE);
			g2d.setColor(skinColors.colorKaderLine2);
			g2d.drawRect((int)digitBack1X, (int)digitBack1Y, (int)digitBackW, (int)digitBackH);
			if (bHideInverterButton == false)
			{
				g2d.drawRect((int)digitBack2X, (int)digitBack2Y, (int)digitBackW, (int)digitBackH);
			}
			if (bSimpleMode == false)
			{
				// aparte batterij
				g2d.drawRect((int)digitBack3X, (int)digitBack3Y, (int)digitBackW, (int)digitBackH);
			}
			// Kleine iconen
			BufferedImage outletImage = KlokkenBuffer.getInstance().getIcon("icon-outlet.png", (int)(0.80*digitBackH), skinColors.colorSliderFront1);
			g2d.drawImage(outletImage, null, (int)(digitBack1X+0.15*digitBackH), (int)(digitBack1Y+0.10*digitBackH));
			if (bSimpleMode)
			{
			}
			else
			{
				BufferedImage battery2Image = KlokkenBuffer.getInstance().getIcon("icon-battery2.png", (int)(0.80*digitBackH), skinColors.colorSliderFront1);
				g2d.drawImage(battery2Image, null, (int)(digitBack3X+0.15*digitBackH), (int)(digitBack3Y+0.10*digitBackH));
			}
			// teksten
			tdm.setColor(skinColors.colorUnitText);
			tdm.setAlignment(0);
			// V
			tdm.drawTextOnlyAscentOnSpot(g2d, "V", (int)(0.30*digitBackH), (int)(digitBack1X+0.87*digitBackW), (int)(digitBack1Y+0.28*digitBackH), 0.0);
			// A
			tdm.drawTextOnlyAscentOnSpot(g2d, "A", (int)(0.30*digitBackH), (int)(digitBack1X+0.87*digitBackW), (int)(digitBack1Y+0.72*digitBackH), 0.0);
			if (bSimpleMode)
			{
			}
			else
			{
				// V
				tdm.drawTextOnlyAscentOnSpot(g2d, "V", (int)(0.30*digitBackH), (int)(digitBack3X+0.87*digitBackW), (int)(digitBack3Y+0.28*digitBackH), 0.0);
				// A
				tdm.drawTextOnlyAscentOnSpot(g2d, "A", (int)(0.30*digitBackH), (int)(digitBack3X+0.87*digitBackW), (int)(digitBack3Y+0.73*digitBackH), 0.0);
			}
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
	 * Two-box layout. Box 1 holds voltage and current, and box 2 holds percent and hours. A
	 * battery icon of 30% of wDisplay sits at the top left.
	 */
	@Override
	public BufferedImage drawDigitalBackgroundShunt(TextDrawManager tdm, int _w, int _h)
	{
		BufferedImage biImage = new BufferedImage(_w, _h, BufferedImage.TYPE_INT_ARGB);
		Graphics2D g2d = biImage.createGraphics();
		try
		{
			g2d = CommonDrawFunctions.setRenderingHints(g2d);
			double xDisplay = getXDisplay(_w, _h);
			double yDisplay = getYDisplayNoOffsets(_w, _h);
			double wDisplay = getWDisplay(_w, _h);
			double hDisplay = getHDisplayNoOffsets(_w, _h);
			// Shunt icoon
			double sShunt = 0.30*wDisplay;
			double xShunt = xDisplay + 0.04*sShunt;
			double yShunt = yDisplay + 0.0*hDisplay;
			// width en height digitale backgrounds
			double digitBackW = 0.62*wDisplay;
			double digitBackH = 0.175*wDisplay;
			// y1 en y2
			double digitBack1Y = yDisplay+0.09*wDisplay;
			double digitBack2Y = yDisplay+0.31*wDisplay;
			// x1 en x2 digitale displays
			double digitBack1X = xDisplay+0.37*wDisplay;							// positie buitenkant digitaal display een
			double digitBack2X = xDisplay+0.37*wDisplay;
			BufferedImage shuntImage = KlokkenBuffer.getInstance().getIcon("icon-battery1.png", (int)sShunt, skinColors.colorSliderBack);
			g2d.drawImage(shuntImage, null, (int)xShunt, (int)yShunt);
			// Kleine achtergrond displays
			g2d.setStroke(STROKE_10_SQUARE);
			g2d.setColor(skinColors.colorKaderLine2);
			g2d.drawRect((int)digitBack1X, (int)digitBack1Y, (int)digitBackW, (int)digitBackH);
			g2d.drawRect((int)digitBack2X, (int)digitBack2Y, (int)digitBackW, (int)digitBackH);
			// Kleine iconen
			BufferedImage outletImage = KlokkenBuffer.getInstance().getIcon("icon-battery2.png", (int)(0.80*digitBackH), skinColors.colorSliderFront1);
			g2d.drawImage(outletImage, null, (int)(digitBack1X+0.15*digitBackH), (int)(digitBack1Y+0.10*digitBackH));
			BufferedImage battery2Image = KlokkenBuffer.getInstance().getIcon("icon-timeremaining2.png", (int)(0.80*digitBackH), skinColors.colorSliderFront1);
			g2d.drawImage(battery2Image, null, (int)(digitBack2X+0.15*digitBackH), (int)(digitBack2Y+0.10*digitBackH));
			// teksten
			tdm.setColor(skinColors.colorUnitText);
			tdm.setAlignment(0);
			// V
			tdm.drawTextOnlyAscentOnSpot(g2d, "V", (int)(0.30*digitBackH), (int)(digitBack1X+0.87*digitBackW), (int)(digitBack1Y+0.28*digitBackH), 0.0);
			// A
			tdm.drawTextOnlyAscentOnSpot(g2d, "A", (int)(0.30*digitBackH), (int)(digitBack1X+0.87*digitBackW), (int)(digitBack1Y+0.72*digitBackH), 0.0);
			tdm.setAlignment(0);
			// %
			tdm.drawTextOnlyAscentOnSpot(g2d, "%", (int)(0.30*digitBackH), (int)(digitBack2X+0.87*digitBackW), (int)(digitBack2Y+0.28*digitBackH), 0.0);
			// h
			tdm.drawTextOnlyAscentOnSpot(g2d, "h", (int)(0.30*digitBackH), (int)(digitBack2X+0.87*digitBackW), (int)(digitBack2Y+0.72*digitBackH), 0.0);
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
}

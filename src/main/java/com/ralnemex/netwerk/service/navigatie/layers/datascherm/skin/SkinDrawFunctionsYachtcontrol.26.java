package com.ralnemex.netwerk.service.navigatie.layers.datascherm.skin;
import com.ralnemex.netwerk.data.nmea2000.ChargerInverterData;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.TextDrawManager;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.EnergyLayout;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.KlokkenBuffer;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

/**
 * Draw functions for the yacht control skin.
 */
public class SkinDrawFunctionsYachtcontrol extends SkinDrawFunctionsAbstract {

	@Override
	public BufferedImage drawDigitalBackgroundWPDSOM(TextDrawManager tdm, int id, int w,
			int h, boolean bGenAutoStartButton, EnergyLayout el, boolean bSimpleMode, int iDataServer) {
		
		int fontSize = (int)Math.max(5, 0.03 * h);
		// Never below 8 px; below h = 320 the 2.5% share would be smaller.
		int txtSize = (int)Math.max(8, 0.025 * h);
		int txtOffset = (int)(0.8 * txtSize);
		int iconSize = (int)(0.08 * h);
		
		// A new TYPE_INT_ARGB image starts fully transparent, so everything outside the drawn
		// shapes stays see-through.
		BufferedImage biImage = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
		
		Graphics2D g2d = biImage.createGraphics();
		
		try {
			// The context returned here replaces g2d, and that is the one disposed in finally.
			g2d = CommonDrawFunctions.setRenderingHints(g2d);
			double xDisplay = getXDisplay(w, h);
			double yDisplay = getYDisplay(w, h);
			double wDisplay = getWDisplay(w, h);
			double hDisplay = getHDisplayNoBottomOffset(w, h);
			
			double sideoffsetfactorX = 0.008;
			double sideoffsetfactorY = 0.008;
			// Each column is 40% of the display width minus a side margin on both sides. With
			// wDisplay 1000 and factor 0.008 that gives 400 - 16 = 384, which leaves about the
			// middle 20% for the icon drawn last.
			double digitBackW = (wDisplay / 2.5) - 2* (sideoffsetfactorX * wDisplay);
			// The height below the label strip is split into five equal rows. With hDisplay 500
			// and txtSize 20, each row is 96 high and each box is 96 - 8 = 88 high, so
			// neighbouring boxes keep a gap.
			double digitRectH = (hDisplay - txtSize) / 5.0;
			double digitBackH = digitRectH - (2* (sideoffsetfactorY * hDisplay));

			// Row 1 starts one margin plus txtSize below the display top, which leaves a strip for
			// the Inputs and Outputs labels drawn txtOffset above it.
			int digitBackRow1Y = (int)(yDisplay + (sideoffsetfactorY * hDisplay + txtSize));
			int digitBackRow2Y = (int)(yDisplay + (sideoffsetfactorY * hDisplay + txtSize) + digitRectH * 1.0);
			int digitBackRow3Y = (int)(yDisplay + (sideoffsetfactorY * hDisplay + txtSize) + digitRectH * 2.0);
			int digitBackRow4Y = (int)(yDisplay + (sideoffsetfactorY * hDisplay + txtSize) + digitRectH * 3.0);
			int digitBackRow5Y = (int)(yDisplay + (sideoffsetfactorY * hDisplay + txtSize) + digitRectH * 4.0);
			double digitBackCol1X = xDisplay + (sideoffsetfactorX * wDisplay);	
			// The right column is flush with the right margin: x + 1000 - 384 - 8 = x + 608 in the
			// example above.
			double digitBackCol2X = xDisplay + (wDisplay - digitBackW) - (sideoffsetfactorX * wDisplay);

			tdm.setAlignment(0);
			tdm.setColor(skinColors.colorDigitText);
			tdm.drawTextOnSpot(g2d, "Inputs", txtSize, (int) digitBackCol1X, digitBackRow1Y - txtOffset, 0D);
			tdm.drawTextOnSpot(g2d, "Outputs", txtSize, (int) digitBackCol2X, digitBackRow1Y - txtOffset, 0D);

			KlokkenBuffer.getInstance().getIcon("button_wp_off.png", iconSize, null);

			g2d.setStroke(STROKE_10_SQUARE);
			
			// Fill first and outline second, so the frame is painted over the box edge; the
			// reverse order would cover the inner part of the outline.
			g2d.setColor(skinColors.colorInstrumentBackground1);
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

			// The icon fills the gap between the two columns and spans from the top of row 1 to
			// the bottom of row 5. With wDisplay 1000, the gap runs from x + 392 to x + 608, so
			// the icon is 216 wide.
			BufferedImage combiImage = KlokkenBuffer.getInstance().getIcon("icon-whisperpower-xxl.png", (int)digitBackCol2X - (int)(digitBackCol1X + digitBackW) , ((int)(digitBackRow5Y + digitBackH)) - digitBackRow1Y, skinColors.colorSliderBack);
			g2d.drawImage(combiImage, null, (int)(digitBackCol1X + digitBackW), digitBackRow1Y);
			
		} catch(Exception e) {
			e.printStackTrace();
		} catch(Throwable t) {
		} finally {
			// Disposed in finally so the context is released on every path; after an exception or
			// error the partly drawn image is still returned.
			g2d.dispose();
		}
		return biImage;
	}

	@Override
	public void drawDigitalValueWPDSOM(Graphics2D g2d, TextDrawManager tdm,
			ChargerInverterData cid, int w, int h, EnergyLayout el, boolean bSimpleMode) {
		
		int txtSize = (int)Math.max(8, 0.025 * h);
		
		double xDisplay = getXDisplay(w, h);
		double yDisplay = getYDisplay(w, h);
		double wDisplay = getWDisplay(w, h);
		double hDisplay = getHDisplayNoBottomOffset(w, h);
		
		// The grid is rebuilt from the same formulas as drawDigitalBackgroundWPDSOM, but the side
		// offset factor here is 0.01 rather than 0.008. Changing either one moves the indicators
		// relative to the drawn boxes.
		double sideoffsetfactorX    = 0.01;
		double sideoffsetfactorY    = 0.01;
		double digitBackW    = (wDisplay / 2.5) - 2* (sideoffsetfactorX * wDisplay);
		double digitRectH = (hDisplay - txtSize) / 5.0;
		double digitBackH = digitRectH - (2* (sideoffsetfactorY * hDisplay));
	
		int digitBackRow1Y = (int)(yDisplay + (sideoffsetfactorY * hDisplay + txtSize));
		int digitBackRow2Y = (int)(yDisplay + (sideoffsetfactorY * hDisplay + txtSize) + digitRectH * 1.0);
		int digitBackRow3Y = (int)(yDisplay + (sideoffsetfactorY * hDisplay + txtSize) + digitRectH * 2.0);
		int digitBackRow4Y = (int)(yDisplay + (sideoffsetfactorY * hDisplay + txtSize) + digitRectH * 3.0);
		int digitBackRow5Y = (int)(yDisplay + (sideoffsetfactorY * hDisplay + txtSize) + digitRectH * 4.0);
		double digitBackCol1X = xDisplay + (sideoffsetfactorX * wDisplay);	
		double digitBackCol2X = xDisplay + (wDisplay - digitBackW) - (sideoffsetfactorX * wDisplay);

		// Icons are half a box high, so a row of three buttons needs 1.5 box heights of width.
		int iconSize = (int) (0.5 * digitBackH);
		
		// inputs
		double button0XOffsetL = digitBackW - iconSize - (2.0 * (sideoffsetfactorX * digitBackH));
		// Input indicators sit at the right end of their left-column box, and output indicators at
		// the left end of the right-column box. The small inset is taken from the box height, not
		// its width.
		double button0XOffsetR = (2.0 * (sideoffsetfactorX * digitBackH));
		double button0YOffset = (2.0 * (sideoffsetfactorY * digitBackH));
		drawDigitalSwitchingIndicator(g2d, tdm, 1, digitBackCol1X + button0XOffsetL, digitBackRow1Y + button0YOffset, iconSize, 0, false);
		drawDigitalSwitchingIndicator(g2d, tdm, 0, digitBackCol1X + button0XOffsetL, digitBackRow2Y + button0YOffset, iconSize, 0, false);
		// outputs
		drawDigitalSwitchingIndicator(g2d, tdm, 0, digitBackCol2X + button0XOffsetR, digitBackRow1Y + button0YOffset, iconSize, 0, false);
		drawDigitalSwitchingIndicator(g2d, tdm, 0, digitBackCol2X + button0XOffsetR, digitBackRow2Y + button0YOffset, iconSize, 0, false);
		drawDigitalSwitchingIndicator(g2d, tdm, 1, digitBackCol2X + button0XOffsetR, digitBackRow3Y + button0YOffset, iconSize, 0, false);
		drawDigitalSwitchingIndicator(g2d, tdm, 0, digitBackCol2X + button0XOffsetR, digitBackRow4Y + button0YOffset, iconSize, 0, false);
		drawDigitalSwitchingIndicator(g2d, tdm, 0, digitBackCol2X + button0XOffsetR, digitBackRow5Y + button0YOffset, iconSize, 0, false);
		
		// Centres the row of three buttons horizontally. With digitBackW 384 and iconSize 44, the
		// row starts 126 in.
		double button1XOffset = (digitBackW - (3 * iconSize)) * 0.5;
		// Buttons go in the lower half of the box. Their top is at 0.48 of the box height and,
		// being 0.5 high, they end at 0.98, just inside the box.
		double button1YOffset = (0.5 * digitBackH) - (2.0 * (sideoffsetfactorY * digitBackH));
		drawDigitalSwitchingButtons(g2d, tdm, 0, digitBackCol2X + button1XOffset, digitBackRow1Y + button1YOffset, iconSize, 0, false);
		drawDigitalSwitchingButtons(g2d, tdm, 1, digitBackCol2X + button1XOffset, digitBackRow2Y + button1YOffset, iconSize, 0, false);
		drawDigitalSwitchingButtons(g2d, tdm, -1, digitBackCol2X + button1XOffset, digitBackRow3Y + button1YOffset, iconSize, 0, false);
		drawDigitalSwitchingButtons(g2d, tdm, 0, digitBackCol2X + button1XOffset, digitBackRow4Y + button1YOffset, iconSize, 0, false);
		drawDigitalSwitchingButtons(g2d, tdm, 0, digitBackCol2X + button1XOffset, digitBackRow5Y + button1YOffset, iconSize, 0, false);
	}

	@Override
	public void drawDigitalSwitchingButtons(Graphics2D g2d, TextDrawManager tdm, int pressed, double x, double y, int iconSize, int drawMode, boolean bSimpleMode) {
		// FOTOKNOPPEN TEKENEN
		Color cAuto = pressed == -1 ? skinColors.colorMenuFrontPressed1 : skinColors.colorMenuFrontReleased1;
		// pressed selects the highlighted icon: -1 the first, 0 the off icon and 1 the on icon.
		// Any other value leaves all three released.
		BufferedImage chargeOnlyIcon = KlokkenBuffer.getInstance().getIcon("icon-interval.png", iconSize, cAuto);
		// Icons are laid left to right at x, x + iconSize and x + 2 * iconSize, so the caller must
		// leave 3 * iconSize of width.
		g2d.drawImage(chargeOnlyIcon, null, (int)x + 0 * iconSize, (int)y);

		Color cOff = pressed == 0 ? skinColors.colorMenuFrontPressed1 : skinColors.colorMenuFrontReleased1;
		BufferedImage offIcon = KlokkenBuffer.getInstance().getIcon("button-off.png", iconSize, cOff);
		g2d.drawImage(offIcon, null, (int)x + 1 * iconSize, (int)y);
		
		Color cOn = pressed == 1 ? skinColors.colorMenuFrontPressed1 : skinColors.colorMenuFrontReleased1;
		BufferedImage onIcon = KlokkenBuffer.getInstance().getIcon("button-on.png", iconSize, cOn);
		g2d.drawImage(onIcon, null, (int)x + 2 * iconSize, (int)y);
	}

	@Override
	public void drawDigitalSwitchingIndicator(Graphics2D g2d, TextDrawManager tdm, int onoffstatus, double x, double y, int iconSize, int drawMode, boolean bSimpleMode) {
		// FOTOKNOPPEN TEKENEN
		BufferedImage iconWPoff;
		// Only 0 shows the off icon; every other value, negatives included, shows the on icon.
		if (onoffstatus == 0) {
			iconWPoff = KlokkenBuffer.getInstance().getIcon("button_wp_off.png", iconSize, null);
		}
		else {
			iconWPoff = KlokkenBuffer.getInstance().getIcon("button_wp_on.png", iconSize, null);
		}
		g2d.drawImage(iconWPoff, null, (int)x, (int)y);
	}	
	
	@Override
	public BufferedImage drawDigitalBackgroundWPDemo_SingleLine(int id, int w, int h, int iDataServer) {
		
		BufferedImage biImage = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
		Graphics2D g2d = biImage.createGraphics();
		
		try {
			g2d = CommonDrawFunctions.setRenderingHints(g2d);
			SkinDrawFunctionsCommonYachtcontrol.drawTotalBorder(g2d, skinColors, cdf, w, h, offset, edge, border, (int)getHeightOffset(h), 0);
			
			double xDisplay = getXDisplay(w, h);
			double yDisplay = getYDisplay(w, h);
			
			cdf.drawWPDemoBackground_SingleLine(id, g2d, skinColors, xDisplay, yDisplay);

		} catch(Exception e) {
			e.printStackTrace();
		} catch(Throwable t) {
		} finally {
			g2d.dispose();
		}
		return biImage;
	}
	
	@Override
	public BufferedImage drawDigitalBackgroundWPDemo_ACSystem(int id, int w, int h, int iDataServer) {
		BufferedImage biImage = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
		Graphics2D g2d = biImage.createGraphics();
		
		try {
			g2d = CommonDrawFunctions.setRenderingHints(g2d);
			SkinDrawFunctionsCommonYachtcontrol.drawTotalBorder(g2d, skinColors, cdf, w, h, offset, edge, border, (int)getHeightOffset(h), 0);
			
			double xDisplay = getXDisplay(w, h);
			double yDisplay = getYDisplay(w, h);
			
			cdf.drawWPDemoBackground_ACSystem(id, g2d, skinColors, xDisplay, yDisplay);

		} catch(Exception e) {
			e.printStackTrace();
		} catch(Throwable t) {
		} finally {
			g2d.dispose();
		}
		return biImage;
	}	

	@Override
	public BufferedImage drawDigitalBackgroundWPDemo_DCSystem(int id, int w, int h, int iDataServer) {
		BufferedImage biImage = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
		Graphics2D g2d = biImage.createGraphics();
		
		try {
			g2d = CommonDrawFunctions.setRenderingHints(g2d);
			SkinDrawFunctionsCommonYachtcontrol.drawTotalBorder(g2d, skinColors, cdf, w, h, offset, edge, border, (int)getHeightOffset(h), 0);
			
			double xDisplay = getXDisplay(w, h);
			double yDisplay = getYDisplay(w, h);
			
			cdf.drawWPDemoBackground_DCSystem(id, g2d, skinColors, xDisplay, yDisplay);

		} catch(Exception e) {
			e.printStackTrace();
		} catch(Throwable t) {
		} finally {
			g2d.dispose();
		}
		return biImage;
	}

	@Override
	public BufferedImage drawDigitalBackgroundTypeGenset(int id, int w, int h, double borderFactor, double randFactor, int offset_type, boolean bSimpleMode) {
		
		BufferedImage biImage = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
		
		Graphics2D g2d = biImage.createGraphics();
		
		try {
			g2d = CommonDrawFunctions.setRenderingHints(g2d);
			SkinDrawFunctionsCommonYachtcontrol.drawTotalBorder(g2d, skinColors, cdf, w, h, offset, edge, border, (int)getHeightOffset(h), (int)getHeightOffset(h));
			
			double xDisplay = getXDisplay(w, h);
			double yDisplay = getYDisplay(w, h);
			double wDisplay = getWDisplay(w, h);
			double hDisplay = getHDisplayNoBottomOffset(w, h);
			
			// generator
			BufferedImage generatorImage = KlokkenBuffer.getInstance().getIcon("icon-generator-whisperpower.png", (int)(0.74 * hDisplay), skinColors.colorSliderBack);
			// accu
			BufferedImage shuntIcon = KlokkenBuffer.getInstance().getIcon("icon-battery2.png", (int)(0.14 * hDisplay), skinColors.colorSliderFront1);
			// In simple mode the generator is centred horizontally (half the width minus half its
			// requested size) and the battery moves to the left. Otherwise both sit in the right
			// half. The negative y lets the generator start above the display top.
			if(bSimpleMode) {
				g2d.drawImage(generatorImage, null, (int)(xDisplay + 0.50 * wDisplay - 0.5 * (0.74 * hDisplay)), (int)(yDisplay + -0.09 * hDisplay));
				g2d.drawImage(shuntIcon, null, (int)(xDisplay + 0.10 * wDisplay), (int)(yDisplay + 0.52 * hDisplay));
			} else {
				g2d.drawImage(generatorImage, null, (int)(xDisplay + 0.565 * wDisplay), (int)(yDisplay + -0.09 * hDisplay));
				g2d.drawImage(shuntIcon, null, (int)(xDisplay + 0.54 * wDisplay), (int)(yDisplay + 0.52 * hDisplay));
			}

		} catch(Exception e) {
			e.printStackTrace();
		} catch(Throwable t) {
		} finally {
			g2d.dispose();
		}
		return biImage;
	}
}

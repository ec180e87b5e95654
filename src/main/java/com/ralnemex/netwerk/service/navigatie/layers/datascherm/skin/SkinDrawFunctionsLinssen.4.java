package com.ralnemex.netwerk.service.navigatie.layers.datascherm.skin;

import com.ralnemex.netwerk.service.navigatie.layers.datascherm.TextDrawManager;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.KlokkenBuffer;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

/**
 * Every draw method here returns an image even when drawing throws: the return sits in finally, so
 * the exception is printed and swallowed and the caller gets a partly drawn or blank transparent
 * image.
 */
public class SkinDrawFunctionsLinssen extends SkinDrawFunctionsAbstract {

	  @Override
	public BufferedImage drawDigitalBackgroundMastervoltMasterShunt500(int _w, int _h) {
		 BufferedImage biImage = new BufferedImage(_w, _h, BufferedImage.TYPE_INT_ARGB);
	        Graphics2D g2d = biImage.createGraphics();
		try {
			g2d = CommonDrawFunctions.setRenderingHints(g2d);
			// Five outline boxes: two side by side at the top, two side by side in the middle, and
			// one wide box along the bottom.
			double xDisplay = getXDisplay(_w, _h);
		    double yDisplay = getYDisplay(_w, _h);
		    double wDisplay = getWDisplay(_w, _h);
		    double hDisplay = getHDisplay(_w, _h);
			
		    double arcw = (edge / 4.0) * 0.025 * wDisplay;
		    
		    double sideoffsetfactorX = 0.008;
		    double sideoffsetfactorY = 0.010;

		    double digitBackW2 = 0.99 * wDisplay;
		    double digitBackW = 0.45 * wDisplay;
		    double digitBackH = 0.30 * hDisplay;
		    double digitBack1X = xDisplay + (sideoffsetfactorX * wDisplay);
		    double digitBack1Y = yDisplay + (sideoffsetfactorY * hDisplay);
		    // The right boxes are placed from the right edge, so both columns keep the same side
		    // margin. With wDisplay 1000 the left box spans 8..458 and the right box spans
		    // 542..992.
		    double digitBack2X = xDisplay + (wDisplay - digitBackW - (sideoffsetfactorX * wDisplay));
		    double digitBack2Y = yDisplay + (sideoffsetfactorY * hDisplay);
		    double digitBack3X = xDisplay + (sideoffsetfactorX * wDisplay);
		    // The middle row is centred vertically. With hDisplay 600 the boxes are 180 high and
		    // start at 6, 210 and 414, which leaves gaps of 24 between rows.
		    double digitBack3Y = yDisplay + ((hDisplay / 2.0) - (digitBackH / 2.0));
		    double digitBack4X = xDisplay + (wDisplay - digitBackW - (sideoffsetfactorX * wDisplay));
		    double digitBack4Y = yDisplay + ((hDisplay / 2.0) - (digitBackH / 2.0));
		    double digitBack5X = xDisplay + (sideoffsetfactorX * wDisplay);
		    double digitBack5Y = yDisplay + (hDisplay - digitBackH - (sideoffsetfactorY * hDisplay));

		    g2d.setStroke(STROKE_10_SQUARE);
            g2d.setColor(skinColors.colorKaderLine2);

            // Each coordinate is truncated to int separately, so box edges can shift by one pixel
            // from the double layout.
            g2d.drawRect((int) digitBack1X, (int) (digitBack1Y), (int) (digitBackW), (int) digitBackH);
            g2d.drawRect((int) digitBack2X, (int) (digitBack2Y), (int) (digitBackW), (int) digitBackH);
            g2d.drawRect((int) digitBack3X, (int) (digitBack3Y), (int) (digitBackW), (int) digitBackH);
            g2d.drawRect((int) digitBack4X, (int) (digitBack4Y), (int) (digitBackW), (int) digitBackH);
            g2d.drawRect((int) digitBack5X, (int) (digitBack5Y), (int) (digitBackW2), (int) digitBackH);
		} catch (Exception e) {
	        e.printStackTrace();
	    } finally {
	    	g2d.dispose();
	    	return biImage;
	    }
	}
	  
	  /**
	   * The fill is drawn before the outline so the outline stays visible on top of it.
	   */
	  private void drawDigitalBackgroundMastervoltValue(Graphics2D g2d, int _x, int _y, int _w, int _h) {
		  g2d.setColor(skinColors.colorInstrumentBackground1);
		  g2d.fillRect(_x, _y, _w, _h);
		  g2d.setColor(skinColors.colorKaderLine2);
		  g2d.drawRect(_x, _y, _w, _h);
	  }
	  
	  @Override
	  public BufferedImage drawDigitalBackgroundMastervoltAlphaProII(TextDrawManager tdm, int _w, int _h) {
		  BufferedImage biImage = new BufferedImage(_w, _h, BufferedImage.TYPE_INT_ARGB);
	    Graphics2D g2d = biImage.createGraphics();
	    try {
	    	g2d = CommonDrawFunctions.setRenderingHints(g2d);
	    	
			double xDisplay = getXDisplay(_w, _h);
		    double yDisplay = getYDisplay(_w, _h);
		    double wDisplay = getWDisplay(_w, _h);
		    // This layout uses the height without the bottom offset, so the six rows reach further
		    // down than in the other layouts.
		    double hDisplay = getHDisplayNoBottomOffset(_w, _h);
			
		    double sideoffsetfactorX = 0.015;
		    double sideoffsetfactorY = 0.015;
		    // Each column is half the width minus a margin on both sides. With wDisplay 1000 the
		    // boxes are 470 wide, at x 15 and 515.
		    double digitBackW = ((wDisplay / 2.0) - (2 * sideoffsetfactorX * wDisplay));
		    double digitRectH = hDisplay / 6.0;
		    // Each row takes a sixth of the height, and the box is shrunk by a margin on both
		    // sides. With hDisplay 600 the rows are 100 apart, the boxes are 82 high and start at
		    // 9, 109, ..., 509.
		    double digitBackH = digitRectH - (2 * sideoffsetfactorY * hDisplay);
		    int digitBackRow1Y = (int) ((yDisplay + (sideoffsetfactorY * hDisplay)));
		    int digitBackRow2Y = (int) ((yDisplay + (sideoffsetfactorY * hDisplay) + (digitRectH * 1)));
		    int digitBackRow3Y = (int) ((yDisplay + (sideoffsetfactorY * hDisplay) + (digitRectH * 2)));
		    int digitBackRow4Y = (int) ((yDisplay + (sideoffsetfactorY * hDisplay) + (digitRectH * 3)));
		    int digitBackRow5Y = (int) ((yDisplay + (sideoffsetfactorY * hDisplay) + (digitRectH * 4)));
		    int digitBackRow6Y = (int) ((yDisplay + (sideoffsetfactorY * hDisplay) + (digitRectH * 5)));
		    double digitBackCol1X = xDisplay + (sideoffsetfactorX * wDisplay);
	        double digitBackCol2X = xDisplay + (wDisplay / 2.0) + (sideoffsetfactorX * wDisplay);
	        double digitTextCol1X = digitBackCol1X + (digitBackW / 2.0);
	        double digitTextCol2X = digitBackCol2X + (digitBackW / 2.0);
	        
	        g2d.setStroke(STROKE_10_SQUARE);
		    
		    // Draw left column
		    drawDigitalBackgroundMastervoltValue(g2d, (int) digitBackCol1X, digitBackRow1Y, (int) digitBackW, (int) digitBackH);
		    drawDigitalBackgroundMastervoltValue(g2d, (int) digitBackCol1X, digitBackRow2Y, (int) digitBackW, (int) digitBackH);
		    drawDigitalBackgroundMastervoltValue(g2d, (int) digitBackCol1X, digitBackRow3Y, (int) digitBackW, (int) digitBackH);
		    drawDigitalBackgroundMastervoltValue(g2d, (int) digitBackCol1X, digitBackRow4Y, (int) digitBackW, (int) digitBackH);
		    drawDigitalBackgroundMastervoltValue(g2d, (int) digitBackCol1X, digitBackRow5Y, (int) digitBackW, (int) digitBackH);
		    drawDigitalBackgroundMastervoltValue(g2d, (int) digitBackCol1X, digitBackRow6Y, (int) digitBackW, (int) digitBackH);
		    
		    // Draw right column
		    drawDigitalBackgroundMastervoltValue(g2d, (int) digitBackCol2X, digitBackRow1Y, (int) digitBackW, (int) digitBackH);
		    drawDigitalBackgroundMastervoltValue(g2d, (int) digitBackCol2X, digitBackRow2Y, (int) digitBackW, (int) digitBackH);
		    drawDigitalBackgroundMastervoltValue(g2d, (int) digitBackCol2X, digitBackRow3Y, (int) digitBackW, (int) digitBackH);
		    drawDigitalBackgroundMastervoltValue(g2d, (int) digitBackCol2X, digitBackRow4Y, (int) digitBackW, (int) digitBackH);
		    drawDigitalBackgroundMastervoltValue(g2d, (int) digitBackCol2X, digitBackRow5Y, (int) digitBackW, (int) digitBackH);
		    drawDigitalBackgroundMastervoltValue(g2d, (int) digitBackCol2X, digitBackRow6Y, (int) digitBackW, (int) digitBackH);
		    
		    // The labels use this fixed RGB colour instead of a skin colour, so they look the same
		    // in every skin.
		    Color colorMastervolt = new Color(0, 131, 138);
		    // The colour and alignment stay set on the shared tdm after this method returns.
		    tdm.setColor(colorMastervolt);
		    tdm.setAlignment(1);
		    
		    // Left column
		    tdm.drawTextOnSpot(g2d, "Device state", (int) (0.28 * digitBackH), (int) (digitTextCol1X), (int) (digitBackRow1Y + (0.72 * digitBackH)), 0.0);
		    tdm.drawTextOnSpot(g2d, "Charger state", (int) (0.28 * digitBackH), (int) (digitTextCol1X), (int) (digitBackRow2Y + (0.72 * digitBackH)), 0.0);
		    tdm.drawTextOnSpot(g2d, "PCB temperature", (int) (0.28 * digitBackH), (int) (digitTextCol1X), (int) (digitBackRow3Y + (0.72 * digitBackH)), 0.0);
		    tdm.drawTextOnSpot(g2d, "MB voltage", (int) (0.28 * digitBackH), (int) (digitTextCol1X), (int) (digitBackRow4Y + (0.72 * digitBackH)), 0.0);
		    tdm.drawTextOnSpot(g2d, "Battery voltage", (int) (0.28 * digitBackH), (int) (digitTextCol1X), (int) (digitBackRow5Y + (0.72 * digitBackH)), 0.0);
		    tdm.drawTextOnSpot(g2d, "Battery temperature", (int) (0.28 * digitBackH), (int) (digitTextCol1X), (int) (digitBackRow6Y + (0.72 * digitBackH)), 0.0);
		    
		    // Right column
		    tdm.drawTextOnSpot(g2d, "Alternator voltage", (int) (0.28 * digitBackH), (int) (digitTextCol2X), (int) (digitBackRow1Y + (0.72 * digitBackH)), 0.0);
		    tdm.drawTextOnSpot(g2d, "Sense voltage", (int) (0.28 * digitBackH), (int) (digitTextCol2X), (int) (digitBackRow2Y + (0.72 * digitBackH)), 0.0);
		    tdm.drawTextOnSpot(g2d, "Field current", (int) (0.28 * digitBackH), (int) (digitTextCol2X), (int) (digitBackRow3Y + (0.72 * digitBackH)), 0.0);
		    tdm.drawTextOnSpot(g2d, "Alternator temperature", (int) (0.28 * digitBackH), (int) (digitTextCol2X), (int) (digitBackRow4Y + (0.72 * digitBackH)), 0.0);
		    tdm.drawTextOnSpot(g2d, "Alternator shaft", (int) (0.28 * digitBackH), (int) (digitTextCol2X), (int) (digitBackRow5Y + (0.72 * digitBackH)), 0.0);
		    tdm.drawTextOnSpot(g2d, "Engine shaft", (int) (0.28 * digitBackH), (int) (digitTextCol2X), (int) (digitBackRow6Y + (0.72 * digitBackH)), 0.0);
	    } catch (Exception e) {
	        e.printStackTrace();
	    } finally {
	    	g2d.dispose();
	    	return biImage;
	    }
	  }
	  
	  /**
	   * This method uses the same five-box layout as the MasterShunt500 background.
	   */
	  @Override
	  public BufferedImage drawDigitalBackgroundMastervoltACPowerAnalyser(TextDrawManager tdm, int _w, int _h) {
		  BufferedImage biImage = new BufferedImage(_w, _h, BufferedImage.TYPE_INT_ARGB);
	        Graphics2D g2d = biImage.createGraphics();
		try {
			g2d = CommonDrawFunctions.setRenderingHints(g2d);
			double xDisplay = getXDisplay(_w, _h);
		    double yDisplay = getYDisplay(_w, _h);
		    double wDisplay = getWDisplay(_w, _h);
		    double hDisplay = getHDisplay(_w, _h);
			
		    double arcw = (edge / 4.0) * 0.025 * wDisplay;
		    
		    double sideoffsetfactorX = 0.008;
		    double sideoffsetfactorY = 0.010;

		    double digitBackW2 = 0.99 * wDisplay;
		    double digitBackW = 0.45 * wDisplay;
		    double digitBackH = 0.30 * hDisplay;
		    double digitBack1X = xDisplay + (sideoffsetfactorX * wDisplay);
		    double digitBack1Y = yDisplay + (sideoffsetfactorY * hDisplay);
		    double digitBack2X = xDisplay + (wDisplay - digitBackW - (sideoffsetfactorX * wDisplay));
		    double digitBack2Y = yDisplay + (sideoffsetfactorY * hDisplay);
		    double digitBack3X = xDisplay + (sideoffsetfactorX * wDisplay);
		    double digitBack3Y = yDisplay + ((hDisplay / 2.0) - (digitBackH / 2.0));
		    double digitBack4X = xDisplay + (wDisplay - digitBackW - (sideoffsetfactorX * wDisplay));
		    double digitBack4Y = yDisplay + ((hDisplay / 2.0) - (digitBackH / 2.0));
		    double digitBack5X = xDisplay + (sideoffsetfactorX * wDisplay);
		    double digitBack5Y = yDisplay + (hDisplay - digitBackH - (sideoffsetfactorY * hDisplay));

		    g2d.setStroke(STROKE_10_SQUARE);
            g2d.setColor(skinColors.colorKaderLine2);

            g2d.drawRect((int) digitBack1X, (int) (digitBack1Y), (int) (digitBackW), (int) digitBackH);
            g2d.drawRect((int) digitBack2X, (int) (digitBack2Y), (int) (digitBackW), (int) digitBackH);
            g2d.drawRect((int) digitBack3X, (int) (digitBack3Y), (int) (digitBackW), (int) digitBackH);
            g2d.drawRect((int) digitBack4X, (int) (digitBack4Y), (int) (digitBackW), (int) digitBackH);
            g2d.drawRect((int) digitBack5X, (int) (digitBack5Y), (int) (digitBackW2), (int) digitBackH);

		} catch (Exception e) {
	        e.printStackTrace();
	    } finally {
	    	g2d.dispose();
	    	return biImage;
	    }
	  }
	  
	@Override
	public BufferedImage drawDigitalBackgroundWPACPowerCube(TextDrawManager tdm, int _w, int _h, boolean bSimpleMode,
			boolean bHideInverterButton) {
		BufferedImage biImage = new BufferedImage(_w, _h, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g2d = biImage.createGraphics();
	    try {
			g2d = CommonDrawFunctions.setRenderingHints(g2d);
			double xDisplay = getXDisplay(_w, _h);
			double yDisplay = getYDisplayNoOffsets(_w, _h);
		    double wDisplay = getWDisplay(_w, _h);
		    double hDisplay = getHDisplayNoOffsets(_w, _h);
			
		    // Only the cube's vertical position depends on hDisplay. All box sizes and positions
		    // scale with wDisplay alone.
		    double sPowerCube = 0.60 * wDisplay;
		    // The cube starts left of xDisplay and reaches to 0.468 * wDisplay. The boxes start at
		    // 0.37 * wDisplay, so they overlap the cube. If hDisplay is smaller than sPowerCube,
		    // yPowerCube lies above yDisplay.
		    double xPowerCube = xDisplay - (0.22 * sPowerCube);
		    double yPowerCube = yDisplay + (0.48 * (hDisplay - sPowerCube));
		    
		    // With wDisplay 1000 the boxes are 620 by 175, at x 370 and y 90, 310 and 540.
		    double digitBackW = 0.62 * wDisplay;
			double digitBackH = 0.175 * wDisplay;
			double digitBack1Y = yDisplay + 0.090 * wDisplay;
			double digitBack2Y = yDisplay + 0.310 * wDisplay;
			double digitBack3Y = yDisplay + 0.540 * wDisplay;;
			double digitBack1X = xDisplay + 0.370 * wDisplay;
			double digitBack2X = xDisplay + 0.370 * wDisplay;
			double digitBack3X = xDisplay + 0.370 * wDisplay;;
		    
			// Draw powercube image
			BufferedImage powercubeImage = KlokkenBuffer.getInstance().getIcon("icon-powercube-whisperpower.png", (int) sPowerCube, skinColors.colorSliderBack);
            // The cube is drawn first so the boxes, icons and units are painted over it where they
            // overlap.
            g2d.drawImage(powercubeImage, null, (int) xPowerCube, (int) yPowerCube);

		    g2d.setStroke(STROKE_10_SQUARE);
            g2d.setColor(skinColors.colorKaderLine2);
			// Box 1 is always drawn. Box 2 is skipped when bHideInverterButton is set, and box 3
			// with its icon and unit is skipped in simple mode.
			g2d.drawRect((int) digitBack1X, (int) (digitBack1Y), (int) (digitBackW), (int) digitBackH);
			if (!bHideInverterButton) {
				g2d.drawRect((int) digitBack2X, (int) (digitBack2Y), (int) (digitBackW), (int) digitBackH);
			}
			if (!bSimpleMode) {
				g2d.drawRect((int) digitBack3X, (int) (digitBack3Y), (int) (digitBackW), (int) digitBackH);
			}
			
			// Draw icons inside the digital rectangles
            BufferedImage outletImage = KlokkenBuffer.getInstance().getIcon("icon-outlet.png", (int) (0.8 * digitBackH), skinColors.colorSliderFront1);
            // The icon is 80% of the box height and is offset 10% from the top, so it has equal
            // margins above and below. With a box height of 175 the icon is 140 and sits at +26,
            // +17.
            g2d.drawImage(outletImage, null, (int) (digitBack1X + (0.15 * digitBackH)), (int) (digitBack1Y + (0.10 * digitBackH)));
            if (!bSimpleMode) {
            	BufferedImage battery2Image = KlokkenBuffer.getInstance().getIcon("icon-battery2.png", (int) (0.8 * digitBackH), skinColors.colorSliderFront1);
                g2d.drawImage(battery2Image, null, (int) (digitBack3X + (0.15 * digitBackH)), (int) (digitBack3Y + (0.10 * digitBackH)));
            }
            
            // Draw units
            tdm.setColor(skinColors.colorUnitText);
			tdm.setAlignment(0);
			// The units sit at 87% of the box width, on an upper line at 28% and a lower line at
			// 72% of the height. With a 620 by 175 box they are placed at x offset 539 and y
			// offsets 49 and 126, with size 52.
			tdm.drawTextOnlyAscentOnSpot(g2d, "V", (int) (0.3 * digitBackH), (int) (digitBack1X + (0.87 * digitBackW)), (int) (digitBack1Y + (0.28 * digitBackH)), 0.0);
			tdm.drawTextOnlyAscentOnSpot(g2d, "A", (int) (0.3 * digitBackH), (int) (digitBack1X + (0.87 * digitBackW)), (int) (digitBack1Y + (0.72 * digitBackH)), 0.0);
			if (!bSimpleMode) {
				tdm.drawTextOnlyAscentOnSpot(g2d, "V", (int) (0.3 * digitBackH), (int) (digitBack3X + (0.87 * digitBackW)), (int) (digitBack3Y + (0.28 * digitBackH)), 0.0);
			}
	    } catch (Exception e) {
	        e.printStackTrace();
	    } finally {
	    	g2d.dispose();
	    	return biImage;
	    }
	}

}

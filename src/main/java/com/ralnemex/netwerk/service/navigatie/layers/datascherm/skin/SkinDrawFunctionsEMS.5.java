package com.ralnemex.netwerk.service.navigatie.layers.datascherm.skin;

import com.ralnemex.netwerk.service.navigatie.layers.datascherm.TextDrawManager;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.KlokkenBuffer;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

public class SkinDrawFunctionsEMS extends SkinDrawFunctionsAbstract {

	/**
	 * Draws up to three framed panels, each with a battery icon, the titles Voltage, Current and
	 * Output, and the units V, A and %. The result is a new ARGB image of _w by _h.
	 */
	@Override
	public BufferedImage drawDigitalBackgroundWPSupremeProSlave(TextDrawManager tdm, int _w, int _h, int iDrawCount,
			boolean bShowGeneratorInfo, boolean bHideCurrentLimitAdjust) {


		BufferedImage biImage = new BufferedImage(_w, _h, BufferedImage.TYPE_INT_ARGB);
		Graphics2D g2d = biImage.createGraphics();
		try
		{			
	    	
	        //rendering hints
	        g2d = CommonDrawFunctions.setRenderingHints(g2d);	  	        
	        
            double xDisplay = getXDisplay(_w, _h);
            double yDisplay = getYDisplayNoOffsets(_w, _h);
            
            double wDisplay = getWDisplay(_w, _h);
            double hDisplay = getHDisplayNoOffsets(_w, _h);
            
            
            //digit backgrounds
            double digitBackW = wDisplay * 0.980;
            // Panel height follows display width, not height, so panels keep their shape. With
            // wDisplay 200 each panel is 35 high, the tops sit 18, 62 and 108 below yDisplay, the
            // gaps are 9 and 11, and the last panel ends at 143.
            double digitBackH = wDisplay * 0.175;

            
            double digitBack1Y = yDisplay + wDisplay * 0.090;
            double digitBack2Y = yDisplay + wDisplay * 0.310;
            double digitBack3Y = yDisplay + wDisplay * 0.540;
            
            double digitBack1X = xDisplay + wDisplay * 0.010;
            double digitBack2X = xDisplay + wDisplay * 0.010;
            double digitBack3X = xDisplay + wDisplay * 0.010;
            
            //icons
            BufferedImage battery2Image = KlokkenBuffer.getInstance().getIcon("icon-battery2.png", (int) (0.8 * digitBackH), skinColors.colorSliderFront1);
            
            
            //draw backgrounds
            g2d.setStroke(STROKE_10_SQUARE);
            
            g2d.setColor(skinColors.colorKaderLine2);
            g2d.drawRect((int) digitBack1X, (int) digitBack1Y, (int) digitBackW, (int) digitBackH);
            
            // The icon is 0.8 of the panel height and offset by 0.1 of it, so it is centred
            // vertically. With a 35-high panel the icon is 28 high and starts about 3 below the
            // top.
            g2d.drawImage(battery2Image, null, (int) (digitBack1X + 0.150 * digitBackH), (int) (digitBack1Y + 0.100 * digitBackH));            
            
            tdm.setColor(skinColors.colorTitleText1);
            tdm.setAlignment(0);
            tdm.drawTextOnlyAscentOnSpot(g2d, "Voltage", (int) (0.250 * digitBackH), (int) (digitBack1X + 0.270 * digitBackW), (int) (digitBack1Y + 0.280 * digitBackH), 0);
            tdm.drawTextOnlyAscentOnSpot(g2d, "Current", (int) (0.250 * digitBackH), (int) (digitBack1X + 0.540 * digitBackW), (int) (digitBack1Y + 0.280 * digitBackH), 0);
            tdm.drawTextOnlyAscentOnSpot(g2d, "Output", (int) (0.250 * digitBackH), (int) (digitBack1X + 0.810 * digitBackW), (int) (digitBack1Y + 0.280 * digitBackH), 0);

            tdm.setColor(skinColors.colorUnitText);
            tdm.setAlignment(0);
			tdm.drawTextOnlyAscentOnSpot(g2d, "V", (int) (0.300 * digitBackH), (int) (digitBack1X + 0.400 * digitBackW), (int) (digitBack1Y + 0.720 * digitBackH), 0);
			tdm.setAlignment(0);
			tdm.drawTextOnlyAscentOnSpot(g2d, "A", (int) (0.300 * digitBackH), (int) (digitBack1X + 0.670 * digitBackW), (int) (digitBack1Y + 0.720 * digitBackH), 0);
			tdm.setAlignment(0);
			tdm.drawTextOnlyAscentOnSpot(g2d, "%", (int) (0.300 * digitBackH), (int) (digitBack1X + 0.920 * digitBackW), (int) (digitBack1Y + 0.720 * digitBackH), 0);
			
            // Only the first panel is unconditional, so an iDrawCount of 0 or less still draws one
            // panel; 2 adds the second, and any value of 3 or more draws all three.
            if (iDrawCount > 1) {
                g2d.setStroke(STROKE_10_SQUARE);
                
                g2d.setColor(skinColors.colorKaderLine2);
                g2d.drawRect((int) digitBack2X, (int) digitBack2Y, (int) digitBackW, (int) digitBackH);
                
                g2d.drawImage(battery2Image, null, (int) (digitBack2X + 0.150 * digitBackH), (int) (digitBack2Y + 0.100 * digitBackH));            
                
                tdm.setColor(skinColors.colorTitleText1);
                tdm.setAlignment(0);
                tdm.drawTextOnlyAscentOnSpot(g2d, "Voltage", (int) (0.250 * digitBackH), (int) (digitBack2X + 0.270 * digitBackW), (int) (digitBack2Y + 0.280 * digitBackH), 0);
                tdm.drawTextOnlyAscentOnSpot(g2d, "Current", (int) (0.250 * digitBackH), (int) (digitBack2X + 0.540 * digitBackW), (int) (digitBack2Y + 0.280 * digitBackH), 0);
                tdm.drawTextOnlyAscentOnSpot(g2d, "Output", (int) (0.250 * digitBackH), (int) (digitBack2X + 0.810 * digitBackW), (int) (digitBack2Y + 0.280 * digitBackH), 0);

                tdm.setColor(skinColors.colorUnitText);
                tdm.setAlignment(0);
    			tdm.drawTextOnlyAscentOnSpot(g2d, "V", (int) (0.300 * digitBackH), (int) (digitBack2X + 0.400 * digitBackW), (int) (digitBack2Y + 0.720 * digitBackH), 0);
    			tdm.drawTextOnlyAscentOnSpot(g2d, "A", (int) (0.300 * digitBackH), (int) (digitBack2X + 0.670 * digitBackW), (int) (digitBack2Y + 0.720 * digitBackH), 0);
    			tdm.drawTextOnlyAscentOnSpot(g2d, "%", (int) (0.300 * digitBackH), (int) (digitBack2X + 0.920 * digitBackW), (int) (digitBack2Y + 0.720 * digitBackH), 0);
    			
            }
            if (iDrawCount > 2) {
                g2d.setStroke(STROKE_10_SQUARE);
                
                g2d.setColor(skinColors.colorKaderLine2);
                g2d.drawRect((int) digitBack3X, (int) digitBack3Y, (int) digitBackW, (int) digitBackH);
                
                g2d.drawImage(battery2Image, null, (int) (digitBack3X + 0.150 * digitBackH), (int) (digitBack3Y + 0.100 * digitBackH));            
                
                tdm.setColor(skinColors.colorTitleText1);
                tdm.setAlignment(0);
                tdm.drawTextOnlyAscentOnSpot(g2d, "Voltage", (int) (0.250 * digitBackH), (int) (digitBack3X + 0.270 * digitBackW), (int) (digitBack3Y + 0.280 * digitBackH), 0);
                tdm.drawTextOnlyAscentOnSpot(g2d, "Current", (int) (0.250 * digitBackH), (int) (digitBack3X + 0.540 * digitBackW), (int) (digitBack3Y + 0.280 * digitBackH), 0);
                tdm.drawTextOnlyAscentOnSpot(g2d, "Output", (int) (0.250 * digitBackH), (int) (digitBack3X + 0.810 * digitBackW), (int) (digitBack3Y + 0.280 * digitBackH), 0);

                tdm.setColor(skinColors.colorUnitText);
                tdm.setAlignment(0);
    			tdm.drawTextOnlyAscentOnSpot(g2d, "V", (int) (0.300 * digitBackH), (int) (digitBack3X + 0.400 * digitBackW), (int) (digitBack3Y + 0.720 * digitBackH), 0);
    			tdm.drawTextOnlyAscentOnSpot(g2d, "A", (int) (0.300 * digitBackH), (int) (digitBack3X + 0.670 * digitBackW), (int) (digitBack3Y + 0.720 * digitBackH), 0);
    			tdm.drawTextOnlyAscentOnSpot(g2d, "%", (int) (0.300 * digitBackH), (int) (digitBack3X + 0.920 * digitBackW), (int) (digitBack3Y + 0.720 * digitBackH), 0);
    			
            }
            
	        			
		}
		catch (Exception e)
		{
			// Any failure is printed and the image drawn so far is still returned, so callers get
			// a partly drawn or blank image rather than an exception.
			e.printStackTrace();			
		}
		finally
		{

			// Runs on failure too, and disposes the context that setRenderingHints returned.
			g2d.dispose();
		}
		
		return biImage;
		
	}
	
	
	
	/**
	 * Draws the power cube picture on the left with up to three panels to its right. bSimpleMode
	 * drops the third panel and bHideInverterButton the second.
	 */
	@Override
	public BufferedImage drawDigitalBackgroundWPCInverter(TextDrawManager tdm, int _w, int _h, boolean bSimpleMode, boolean bHideInverterButton) {
		

		BufferedImage biImage = new BufferedImage(_w, _h, BufferedImage.TYPE_INT_ARGB);
		Graphics2D g2d = biImage.createGraphics();
		try
		{
	        //rendering hints
	        g2d = CommonDrawFunctions.setRenderingHints(g2d);	  	        
	        
            double xDisplay = getXDisplay(_w, _h);
            double yDisplay = getYDisplayNoOffsets(_w, _h);
            
            double wDisplay = getWDisplay(_w, _h);
            double hDisplay = getHDisplayNoOffsets(_w, _h);
            
            //powercube
            double sPowerCube = wDisplay * 0.600;
            
            // The negative offset shifts the cube left of the display edge by 22% of its size.
            // With wDisplay 200 the cube is 120 wide and starts 26 left of xDisplay, and anything
            // past the image's left edge is clipped.
            double xPowerCube = xDisplay - sPowerCube * 0.220;		
            // Places the cube slightly above vertical centre (0.48 rather than 0.5); if the cube
            // is taller than hDisplay the offset goes negative.
            double yPowerCube = yDisplay + (hDisplay - sPowerCube) * 0.480;
            
            
            //digit backgrounds
            double digitBackW = wDisplay * 0.62;
            double digitBackH = wDisplay * 0.175;

            
            double digitBack1Y = yDisplay + wDisplay * 0.090;
            double digitBack2Y = yDisplay + wDisplay * 0.310;
            double digitBack3Y = yDisplay + wDisplay * 0.540;
            
            // Panels start at 37% of the display width and are 62% wide, so they end at 99% and
            // leave the left column to the cube.
            double digitBack1X = xDisplay + wDisplay * 0.370;
            double digitBack2X = xDisplay + wDisplay * 0.370;
            double digitBack3X = xDisplay + wDisplay * 0.370;
            
            
            //icons
            BufferedImage powercubeImage = KlokkenBuffer.getInstance().getIcon("icon-powercube-whisperpower.png", (int) sPowerCube, skinColors.colorSliderBack);
            BufferedImage battery2Image;
            
            
            //draw powercube image
            g2d.drawImage(powercubeImage, null, (int) xPowerCube, (int) yPowerCube);
            
            //draw backgrounds
            g2d.setStroke(STROKE_10_SQUARE);
            
            g2d.setColor(skinColors.colorKaderLine2);
            g2d.drawRect((int) digitBack1X, (int) digitBack1Y, (int) digitBackW, (int) digitBackH);
            
            // The second panel only gets a frame; no icon or unit text is drawn in it.
            if (!bHideInverterButton) g2d.drawRect((int) digitBack2X, (int) digitBack2Y, (int) digitBackW, (int) digitBackH);
            if (!bSimpleMode) g2d.drawRect((int) digitBack3X, (int) digitBack3Y, (int) digitBackW, (int) digitBackH);
            
            
            
            BufferedImage outletImage = KlokkenBuffer.getInstance().getIcon("icon-outlet.png", (int) (0.8 * digitBackH), skinColors.colorSliderFront1);
            g2d.drawImage(outletImage, null, (int) (digitBack1X + 0.150 * digitBackH), (int) (digitBack1Y + 0.100 * digitBackH));            
            
            // battery2Image is loaded and drawn only when the third panel exists.
            if (!bSimpleMode) {
	            battery2Image = KlokkenBuffer.getInstance().getIcon("icon-battery2.png", (int) (0.8 * digitBackH), skinColors.colorSliderFront1);
	            g2d.drawImage(battery2Image, null, (int) (digitBack3X + 0.150 * digitBackH), (int) (digitBack3Y + 0.100 * digitBackH));            
            }
            
            
            tdm.setColor(skinColors.colorUnitText);
            tdm.setAlignment(0);
			// V and A share the right column of one panel, at 28% and 72% of its height.
			tdm.drawTextOnlyAscentOnSpot(g2d, "V", (int) (0.300 * digitBackH), (int) (digitBack1X + 0.870 * digitBackW), (int) (digitBack1Y + 0.280 * digitBackH), 0);
			tdm.drawTextOnlyAscentOnSpot(g2d, "A", (int) (0.300 * digitBackH), (int) (digitBack1X + 0.870 * digitBackW), (int) (digitBack1Y + 0.720 * digitBackH), 0);
    			
            if (!bSimpleMode) {
				tdm.drawTextOnlyAscentOnSpot(g2d, "V", (int) (0.300 * digitBackH), (int) (digitBack3X + 0.870 * digitBackW), (int) (digitBack3Y + 0.280 * digitBackH), 0);
				tdm.drawTextOnlyAscentOnSpot(g2d, "A", (int) (0.300 * digitBackH), (int) (digitBack3X + 0.870 * digitBackW), (int) (digitBack3Y + 0.730 * digitBackH), 0);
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
		
		return biImage;
		
	}
	
	/**
	 * Draws the shunt icon at the top left with two panels, one for V and A and one for % and h.
	 */
	@Override
	public BufferedImage drawDigitalBackgroundShunt(TextDrawManager tdm, int _w, int _h) {
		

		BufferedImage biImage = new BufferedImage(_w, _h, BufferedImage.TYPE_INT_ARGB);
		Graphics2D g2d = biImage.createGraphics();
		try
		{
	        //rendering hints
	        g2d = CommonDrawFunctions.setRenderingHints(g2d);	  	        
	        
            double xDisplay = getXDisplay(_w, _h);
            double yDisplay = getYDisplayNoOffsets(_w, _h);
            
            double wDisplay = getWDisplay(_w, _h);
            double hDisplay = getHDisplayNoOffsets(_w, _h);
            
            //Shunt
            double sShunt = wDisplay * 0.300;
            
            // yShunt equals yDisplay, so the icon sits at the display's top, inset from the left
            // by 4% of its own size.
            double xShunt = xDisplay + sShunt * 0.040;		
            double yShunt = yDisplay + hDisplay * 0.000;
            
            
            //digit backgrounds
            double digitBackW = wDisplay * 0.62;
            double digitBackH = wDisplay * 0.175;

            
            double digitBack1Y = yDisplay + wDisplay * 0.090;
            double digitBack2Y = yDisplay + wDisplay * 0.310;
            
            double digitBack1X = xDisplay + wDisplay * 0.370;
            double digitBack2X = xDisplay + wDisplay * 0.370;
            
            
            //icons
            BufferedImage shuntImage = KlokkenBuffer.getInstance().getIcon("icon-battery1.png", (int) sShunt, skinColors.colorSliderBack);
            BufferedImage battery2Image;
            
            //draw top-left shunt image
            g2d.drawImage(shuntImage, null, (int) xShunt, (int) yShunt);
            
            //draw backgrounds
            g2d.setStroke(STROKE_10_SQUARE);
            
            g2d.setColor(skinColors.colorKaderLine2);
            g2d.drawRect((int) digitBack1X, (int) digitBack1Y, (int) digitBackW, (int) digitBackH);
            g2d.drawRect((int) digitBack2X, (int) digitBack2Y, (int) digitBackW, (int) digitBackH);
            
            
            // Despite the variable names, row one shows the battery2 icon with V and A, and row
            // two the timeremaining2 icon with % and h.
            BufferedImage outletImage = KlokkenBuffer.getInstance().getIcon("icon-battery2.png", (int) (0.8 * digitBackH), skinColors.colorSliderFront1);
            g2d.drawImage(outletImage, null, (int) (digitBack1X + 0.150 * digitBackH), (int) (digitBack1Y + 0.100 * digitBackH));            
            battery2Image = KlokkenBuffer.getInstance().getIcon("icon-timeremaining2.png", (int) (0.8 * digitBackH), skinColors.colorSliderFront1);
            g2d.drawImage(battery2Image, null, (int) (digitBack2X + 0.150 * digitBackH), (int) (digitBack2Y + 0.100 * digitBackH));            
            
            
            tdm.setColor(skinColors.colorUnitText);
            tdm.setAlignment(0);
			tdm.drawTextOnlyAscentOnSpot(g2d, "V", (int) (0.300 * digitBackH), (int) (digitBack1X + 0.870 * digitBackW), (int) (digitBack1Y + 0.280 * digitBackH), 0);
			tdm.drawTextOnlyAscentOnSpot(g2d, "A", (int) (0.300 * digitBackH), (int) (digitBack1X + 0.870 * digitBackW), (int) (digitBack1Y + 0.720 * digitBackH), 0);
    			
			tdm.setAlignment(0);
			tdm.drawTextOnlyAscentOnSpot(g2d, "%", (int) (0.300 * digitBackH), (int) (digitBack2X + 0.870 * digitBackW), (int) (digitBack2Y + 0.280 * digitBackH), 0);
			tdm.drawTextOnlyAscentOnSpot(g2d, "h", (int) (0.300 * digitBackH), (int) (digitBack2X + 0.870 * digitBackW), (int) (digitBack2Y + 0.720 * digitBackH), 0);
    						
            			
		}
		catch (Exception e)
		{
			e.printStackTrace();			
		}
		finally
		{

			g2d.dispose();
		}
		
		return biImage;
		
	}
	
	

	/**
	 * Draws a black inner display area with a shaded edge over the digital background. It uses the
	 * left 75% and upper 85% of the space inside the margins.
	 */
	@Override
	public BufferedImage drawStuurautomaatBackgroundType1(int w, int h) {
		
		BufferedImage biImage = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
		Graphics2D g2d = biImage.createGraphics();
		try
		{	               
			//draw digital background
			drawDigitalBackground(g2d, w * 0.80, h * 0.90, 0.05, 0.16);


			CommonDrawFunctions cdf;
			
			//display inner edge
            double x1 = w * 0.100;
            double y1 = h * 0.200;
            
            // With w 400 and h 200 the inner area starts at (40, 39) and is 240 by 102, which is
            // 75% and 85% of what the 10% and 20% margins leave.
            double w1 = (w - 2 * x1) * 0.75;
            double h1 = (h - 2 * y1) * 0.85;
            
            //display inner back
            g2d.setColor(Color.BLACK);
            // The fill and the outline below share the same bounds, one pixel above y1; the
            // outline is drawn after the fill so it stays visible on top.
            g2d.fillRect((int) x1, (int) y1 - 1, (int) w1, (int) h1);
               
            //display inner edge shadow
            cdf = this.cdf;
            
            g2d.setColor(cdf.scaleColor(skinColors.colorInstrumentPanel1, -0.25));
            g2d.drawRect((int) x1, (int) y1 - 1, (int) w1, (int) h1);
			
			
		}
		catch (Exception e)
		{
			e.printStackTrace();			
		}
		finally
		{
			g2d.dispose();
		}
		
		return biImage;
		
	}
	
	/**
	 * Draws the same layout as Type1.
	 */
	@Override
	public BufferedImage drawStuurautomaatBackgroundType2(int w, int h, boolean bTransparent) {
		
		BufferedImage biImage = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
		Graphics2D g2d = biImage.createGraphics();
		try
		{	               
			//draw digital background
			drawDigitalBackground(g2d, w * 0.80, h * 0.90, 0.05, 0.16);


			CommonDrawFunctions cdf;
			
			//display inner edge
            double x1 = w * 0.100;
            double y1 = h * 0.200;
            
            double w1 = (w - 2 * x1) * 0.75;
            double h1 = (h - 2 * y1) * 0.85;
            
            //display inner back
            g2d.setColor(Color.BLACK);
            g2d.fillRect((int) x1, (int) y1 - 1, (int) w1, (int) h1);
               
            //display inner edge shadow
            cdf = this.cdf;
            
            g2d.setColor(cdf.scaleColor(skinColors.colorInstrumentPanel1, -0.25));
            g2d.drawRect((int) x1, (int) y1 - 1, (int) w1, (int) h1);
			
			
		}
		catch (Exception e)
		{
			e.printStackTrace();			
		}
		finally
		{
			g2d.dispose();
		}
		
		return biImage;
		
	}


	@Override
	public BufferedImage drawGrafiekBackgroundType1(int w, int h) {
		
		BufferedImage biImage = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
		Graphics2D g2d = biImage.createGraphics();
		try
		{	               
			//draw digital background
			drawDigitalBackground(g2d, w, h, 0.05, 0.125);


			CommonDrawFunctions cdf;
			
			//display inner edge
            double x1 = w * 0.100;
            double y1 = h * 0.180;
            
            // Margins are symmetric here: with w 500 and h 250 the area is at (50, 44) and is 400
            // by 160.
            double w1 = (w - 2 * x1);
            double h1 = (h - 2 * y1);
            
            //display inner back
            g2d.setColor(Color.BLACK);
            g2d.fillRect((int) x1, (int) y1 - 1, (int) w1, (int) h1);
               
            //display inner edge shadow
            cdf = this.cdf;
            g2d.setColor(cdf.scaleColor(skinColors.colorInstrumentPanel1, -0.25));
            g2d.drawRect((int) x1, (int) y1 - 1, (int) w1, (int) h1);
			
			
			
		}
		catch (Exception e)
		{
			e.printStackTrace();			
		}
		finally
		{

			g2d.dispose();
		}
		
		return biImage;
		
	}
	
	
	@Override
	public void drawWindKlokButton(Graphics2D g2d, TextDrawManager tdm, int windType, boolean pressed, int w, int h) {
		// Same as the offset variant, drawn at origin (0, 0).
		drawWindKlokButton(g2d, tdm, windType, pressed, 0, 0, w, h);
	}

	@Override
	public void drawWindKlokButton(Graphics2D g2d, TextDrawManager tdm, int windType, boolean pressed, int offsetX, int offsetY, int w, int h) {

		String buttonText = "";
		// Types other than 1, 2 and 3 leave the text empty.
		switch (windType) {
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

		//drawText		
		tdm.setColor(skinColors.colorUnitText);
		tdm.setAlignment(0);
		// The text box spans 99% of the width, with a 0.5% margin on each side, and covers 85% to
		// 95% of the height. With w 200 it is 198 wide and starts at x 1 plus offsetX.
		tdm.drawText(g2d, buttonText,  (int) (w * 0.005) + offsetX, (int) (h * 0.850) + offsetY, (int) (w * 0.990), (int) (h * 0.100));

	}
	
	
	
	@Override
	public void drawCompassKlokButton(Graphics2D g2d, TextDrawManager tdm, int iCompassType, int x, int y, int w, int h) {

		String buttonText = "";
		// Values other than 0 and 1 leave the text empty.
		switch (iCompassType) {
		case 0:
			buttonText = "North Up";
			break;
		case 1:
			buttonText = "Head Up";
			break;
		}
		
		//drawText
		tdm.setAlignment(0);
		tdm.setColor(skinColors.colorUnitText);
		double height = getHeightOffset(h);
		double offset2 = offset + edge + 0.525*border;
		// The text box is half the width and inset offset2 from the left; its bottom edge sits
		// offset2 above the bottom of h. Both are then shifted by x and y.
		tdm.drawText(g2d, buttonText, (int) offset2 + x, (int) (h - offset2 - height) + y, (int) (w * 0.5), (int) height);

	}


	
}

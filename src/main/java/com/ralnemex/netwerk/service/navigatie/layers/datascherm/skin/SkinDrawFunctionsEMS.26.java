package com.ralnemex.netwerk.service.navigatie.layers.datascherm.skin;

import com.ralnemex.netwerk.data.watermaker.HPWatermakerData;
import com.ralnemex.netwerk.general.ImageFactory;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.TextDrawManager;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.functieklok.KlokDataTypeFunctionKlok;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.KlokkenBuffer;
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;

public class SkinDrawFunctionsEMS extends SkinDrawFunctionsAbstract 
{
	@Override
	public void drawDigitalValueHPWatermaker(Graphics2D g2d, TextDrawManager tdm,
			 								 int w, int h, int system,
			 								 HPWatermakerData d) 
	{
		// Only system 0 has a layout. Any other value draws nothing.
		switch(system)
		{
		case 0:
			double lineoffset = 0.33334d;
			
			int buttonTextHeight = (int)(0.028d * (double)h);
			int titleHeight = (int)(0.028d * (double)h);
			int textHeight = (int)(0.042d * (double)h);
			
			int wBlock = (int)(0.45d * (double)w);
			int hTopBlock = (int)(0.06d * (double)w);
			int hMidBlock = (int)(0.13d * (double)w);
			
			// Rows stack with a gap of 0.02 w. For w = 1000: hTop 60, hMid 130, and the rows start
			// at 52, 132, 282, 432 and 582.
			int yRow1Block = (int)(0.0525d * (double)w);
			int yRow2Block = (int)(0.02d * (double)w) + yRow1Block + hTopBlock;
			int yRow3Block = (int)(0.02d * (double)w) + yRow2Block + hMidBlock;
			int yRow4Block = (int)(0.02d * (double)w) + yRow3Block + hMidBlock;
			int yRow5Block = (int)(0.02d * (double)w) + yRow4Block + hMidBlock;
			
			int xCol1Block = (int)(0.04d * (double)w);
			int xCol2Block = (int)((double)w - 0.04d * (double)w - wBlock);
			
			// Alignment 2 is used for the units near the right edge of each block. Alignment 0
			// below is used for the values near its left edge.
			tdm.setAlignment(2);
			g2d.setColor(skinColors.colorTitleText1);
			tdm.drawTextOnSpot(g2d, "" + d.iNrAlarms, textHeight, (int)(xCol1Block + 0.95d * wBlock), (int)(yRow1Block + 0.5d * hTopBlock), 0d);
			tdm.drawTextOnSpot(g2d, "" + d.sStatus, textHeight, (int)(xCol2Block + 0.95d * wBlock), (int)(yRow1Block + 0.5d * hTopBlock), 0d);
			// Text baselines sit two thirds down a middle block, for example 132 + 0.6667 * 130 =
			// 218 for row 2 when w = 1000.
			tdm.drawTextOnSpot(g2d, "bar", textHeight, (int)(xCol1Block + 0.95d * wBlock), (int)(yRow2Block + (0.5d + lineoffset * 0.5d) * hMidBlock), 0d);
			tdm.drawTextOnSpot(g2d, "l", textHeight, (int)(xCol2Block + 0.95d * wBlock), (int)(yRow2Block + (0.5d + lineoffset * 0.5d) * hMidBlock), 0d);
			tdm.drawTextOnSpot(g2d, "l/h", textHeight, (int)(xCol1Block + 0.95d * wBlock), (int)(yRow3Block + (0.5d + lineoffset * 0.5d) * hMidBlock), 0d);
			tdm.drawTextOnSpot(g2d, "V", textHeight, (int)(xCol2Block + 0.95d * wBlock), (int)(yRow3Block + (0.5d + lineoffset * 0.5d) * hMidBlock), 0d);
			tdm.setAlignment(0);
			tdm.drawTextOnSpot(g2d, "" + d.iPressureBar, textHeight, (int)(xCol1Block + 0.05d * wBlock), (int)(yRow2Block + (0.5d + lineoffset * 0.5d) * hMidBlock), 0d);
			tdm.drawTextOnSpot(g2d, "" + d.iWaterProducedLiters, textHeight, (int)(xCol2Block + 0.05d * wBlock), (int)(yRow2Block + (0.5d + lineoffset * 0.5d) * hMidBlock), 0d);
			tdm.drawTextOnSpot(g2d, "" + d.iFreshWaterLh, textHeight, (int)(xCol1Block + 0.05d * wBlock), (int)(yRow3Block + (0.5d + lineoffset * 0.5d) * hMidBlock), 0d);
			tdm.drawTextOnSpot(g2d, "" + d.iVoltage, textHeight, (int)(xCol2Block + 0.05d * wBlock), (int)(yRow3Block + (0.5d + lineoffset * 0.5d) * hMidBlock), 0d);
			tdm.drawTextOnSpot(g2d, "" + d.sWaterQuality, textHeight, (int)(xCol1Block + 0.05d * wBlock), (int)(yRow4Block + (0.5d + lineoffset * 0.5d) * hMidBlock), 0d);
			tdm.drawTextOnSpot(g2d, "" + d.sTime, textHeight, (int)(xCol2Block + 0.05d * wBlock), (int)(yRow4Block + (0.5d + lineoffset * 0.5d) * hMidBlock), 0d);
			tdm.setAlignment(1);
			
			// Small buttons are 0.8 * hMid wide. Offsetting by -0.5 + 0.1 of hMid puts their
			// centre on the x of the label drawn under them.
			BufferedImage img = KlokkenBuffer.getInstance().getIcon(!d.bPrimePressed  ? "yc_button_up_off.png" : "yc_button_down_off.png", (int)(0.8d * hMidBlock), null);
			g2d.drawImage(img, null, (int)(0.08d * w - 0.5d * hMidBlock + 0.1d * hMidBlock), (int)(yRow5Block + 0.125d * hMidBlock));
			tdm.drawTextOnSpot(g2d, "PRIME", buttonTextHeight, (int)(0.08d * w), (int)(yRow5Block + 1.1d * hMidBlock), 0d);
			img = KlokkenBuffer.getInstance().getIcon(!d.bPrimePressed  ? "yc_button_up_off.png" : "yc_button_down_off.png", (int)(0.8d * hMidBlock), null);
			g2d.drawImage(img, null, (int)(0.19d * w - 0.5d * hMidBlock + 0.1d * hMidBlock), (int)(yRow5Block + 0.125d * hMidBlock));
			tdm.drawTextOnSpot(g2d, "S-F", buttonTextHeight, (int)(0.19d * w), (int)(yRow5Block + 1.1d * hMidBlock), 0d);
			img = KlokkenBuffer.getInstance().getIcon(!d.bPrimePressed  ? "yc_button_up_off.png" : "yc_button_down_off.png", (int)(0.8d * hMidBlock), null);
			g2d.drawImage(img, null, (int)(0.3d * w - 0.5d * hMidBlock + 0.1d * hMidBlock), (int)(yRow5Block + 0.125d * hMidBlock));
			tdm.drawTextOnSpot(g2d, "RESET", buttonTextHeight, (int)(0.3d * w), (int)(yRow5Block + 1.1d * hMidBlock), 0d);
			
			img = KlokkenBuffer.getInstance().getIcon(!d.bStartPressed  ? "yc_button_up_green.png" : "yc_button_down_green.png", hMidBlock, null);
			// Large buttons use the full hMid, so the offset of 0.5 * hMid centres them on the
			// label x.
			g2d.drawImage(img, null, (int)(0.435d * w - 0.5d * hMidBlock), yRow5Block);
			tdm.drawTextOnSpot(g2d, "START", titleHeight, (int)(0.435d * w), (int)(yRow5Block + 1.1d * hMidBlock), 0d);
			img = KlokkenBuffer.getInstance().getIcon(!d.bStopPressed  ? "yc_button_up_red.png" : "yc_button_down_red.png", hMidBlock, null);
			g2d.drawImage(img, null, (int)(0.565d * w - 0.5d * hMidBlock), yRow5Block);
			tdm.drawTextOnSpot(g2d, "STOP", titleHeight, (int)(0.565d * w), (int)(yRow5Block + 1.1d * hMidBlock), 0d);
			
			img = KlokkenBuffer.getInstance().getIcon(!d.bDecreasePressed  ? "yc_button_up_off.png" : "yc_button_down_off.png", (int)(0.8d * hMidBlock), null);
			g2d.drawImage(img, null, (int)(0.7d * w - 0.5d * hMidBlock + 0.1d * hMidBlock), (int)(yRow5Block + 0.125d * hMidBlock));
			tdm.drawTextOnSpot(g2d, "-", buttonTextHeight, (int)(0.7d * w), (int)(yRow5Block + 1.1d * hMidBlock), 0d);
			img = KlokkenBuffer.getInstance().getIcon(!d.bIncreasePressed  ? "yc_button_up_off.png" : "yc_button_down_off.png", (int)(0.8d * hMidBlock), null);
			g2d.drawImage(img, null, (int)(0.81d * w - 0.5d * hMidBlock + 0.1d * hMidBlock), (int)(yRow5Block + 0.125d * hMidBlock));
			tdm.drawTextOnSpot(g2d, "+", buttonTextHeight, (int)(0.81d * w), (int)(yRow5Block + 1.1d * hMidBlock), 0d);
			img = KlokkenBuffer.getInstance().getIcon(!d.bIncreasePressed  ? "yc_button_up_off.png" : "yc_button_down_off.png", (int)(0.8d * hMidBlock), null);
			g2d.drawImage(img, null, (int)(0.92d * w - 0.5d * hMidBlock + 0.1d * hMidBlock), (int)(yRow5Block + 0.125d * hMidBlock));
			tdm.drawTextOnSpot(g2d, "MAN VALVE", buttonTextHeight, (int)(0.92d * w), (int)(yRow5Block + 1.1d * hMidBlock), 0d);
			
			break;
		}
	}
	


	@Override
	public BufferedImage drawBackgroundHeaterControl(int _w, int _h, boolean bUseFanSpeed, TextDrawManager tdm, int fontsize, String title)
	{
		double xDisplay = getXDisplay(_w,  _h);
		double yDisplay = getYDisplayNoOffsets(_w,  _h);
		double wDisplay = getWDisplay(_w,  _h);
		double hDisplay = getHDisplayNoOffsets(_w,  _h);
		
		int lineThickness = 1;
		float signThickness = (float)(0.02d * hDisplay);
		
		BufferedImage biImage = new BufferedImage(_w, _h, BufferedImage.TYPE_INT_ARGB);
	    Graphics2D g2d = biImage.createGraphics();
	    
		try
		{
			// The returned context replaces g2d, so later drawing uses the hinted context.
			g2d = CommonDrawFunctions.setRenderingHints(g2d);
			g2d.setColor(cdf.smartScaleColor(skinColors.colorInstrumentBackground1, +0.45d));
			g2d.setStroke(new BasicStroke(lineThickness, BasicStroke.CAP_BUTT, BasicStroke.JOIN_BEVEL));
			
			int line1Y, line2Y, line3Y, line1X, line2X, line3X, line1X2, line2X2, line3X2; 
			
			// The -1 keeps each line one pixel above the y at which drawTempBarsWebastoControl
			// starts its clearing.
			line1Y = (int)(0.43d * hDisplay) -1;
		    line2Y = (int)(0.57d * hDisplay) -1;
		    line3Y = (int)(0.74d * hDisplay) -1;
		    
		    line1X = (int)(0.02d * wDisplay);
		    line2X = (int)(0.02d * wDisplay);
		    line3X = (int)(0.08d * wDisplay);
		    
		    line1X2 = (int)(0.98d * wDisplay);
		    line2X2 = (int)(0.98d * wDisplay);
		    line3X2 = (int)(0.92d * wDisplay);
		    
		    g2d.drawLine((int)xDisplay + line1X, (int)yDisplay + line1Y, (int)xDisplay + line1X2, (int)yDisplay + line1Y); // top horizontal line
		    g2d.drawLine((int)xDisplay + line2X, (int)yDisplay + line2Y, (int)xDisplay + line2X2, (int)yDisplay + line2Y);
		    g2d.drawLine((int)xDisplay + line3X, (int)yDisplay + line3Y, (int)xDisplay + line3X2, (int)yDisplay + line3Y);
		    
		    // mid = 0.07. The signs span 3% to 11% of the display, and the plus signs mirror that
		    // span from the right edge at 93% width.
		    double low = 0.03d, high = 0.11d, mid = ((high - low) / 2d) + low;
		    g2d.setStroke(new BasicStroke(signThickness, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER));
		    g2d.setColor(skinColors.colorUnitText);

		    // draw minus and plus signs for the temperature
		    g2d.drawLine((int)(xDisplay + low * wDisplay)        , (int)(yDisplay + mid * hDisplay), (int)(xDisplay + high * wDisplay)        , (int)(yDisplay + mid * hDisplay));
			g2d.drawLine((int)(xDisplay + (1d - high) * wDisplay), (int)(yDisplay + mid * hDisplay), (int)(xDisplay + (1d - low) * wDisplay)        , (int)(yDisplay + mid * hDisplay));
			g2d.drawLine((int)(xDisplay + (1d - mid) * wDisplay) , (int)(yDisplay + low * hDisplay), (int)(xDisplay + (1d - mid) * wDisplay)         , (int)(yDisplay + high * hDisplay));
		    
		    if(bUseFanSpeed)
		    {
		    	// draw minus and plus signs for the fan speed
		    	g2d.drawLine((int)(xDisplay + low * wDisplay)        , (int)(yDisplay + (1d - mid) * hDisplay), (int)(xDisplay + high * wDisplay)        , (int)(yDisplay + (1d - mid) * hDisplay));
			    g2d.drawLine((int)(xDisplay + (1d - high) * wDisplay), (int)(yDisplay + (1d - mid) * hDisplay), (int)(xDisplay + (1d - low) * wDisplay)        , (int)(yDisplay + (1d - mid) * hDisplay));
			    g2d.drawLine((int)(xDisplay + (1d - mid) * wDisplay) , (int)(yDisplay + (1d - high) * hDisplay), (int)(xDisplay + (1d - mid) * wDisplay)         , (int)(yDisplay + (1d - low) * hDisplay));
		    }
		
		    // draw thermometer
		    double hTherm = 0.1d * hDisplay;
			double hFan = 0.1d * hDisplay;
			BufferedImage biThermometer = null;
			// A dark background, with red below 128, gets the white icon; otherwise the black icon
			// is used.
			if(skinColors.colorInstrumentBackground1.getRed() < 128)
				biThermometer = ImageFactory.getInstance().getBufferedUncodedImage("icons\\webasto\\thermometer_white.png");
			else
				biThermometer = ImageFactory.getInstance().getBufferedUncodedImage("icons\\webasto\\thermometer_black.png");
			
			if(biThermometer != null)
			{
				// The icon is resized to 0.1 of the display height, the same square that the bar
				// overlays keep transparent.
				biThermometer = KlokDataTypeFunctionKlok.resize(biThermometer, hTherm, 2);
				double xTherm = xDisplay + 0.28d * wDisplay - 0.5d * biThermometer.getWidth(); 
				double yTherm = yDisplay + 0.25d * hDisplay - 0.5d * biThermometer.getHeight();
				g2d.drawImage(biThermometer, null, (int)xTherm, (int)yTherm);
				// The resized copy is only used here, so its resources are released straight after
				// drawing.
				biThermometer.flush();
			}
			biThermometer = null;
			
			if(bUseFanSpeed)
		    {
				// draw fan icon
				BufferedImage biFan = null;
				if(skinColors.colorInstrumentBackground1.getRed() < 128)
					biFan = ImageFactory.getInstance().getBufferedUncodedImage("icons\\webasto\\fan_white.png");
				else
					biFan = ImageFactory.getInstance().getBufferedUncodedImage("icons\\webasto\\fan_black.png");
				
				if(biFan != null)
			    {
					biFan = KlokDataTypeFunctionKlok.resize(biFan, hFan, 2);
					double xFan = xDisplay + 0.38d * wDisplay - 0.5d * biFan.getWidth(); 
					double yFan = yDisplay + 0.81d * hDisplay - 0.5d * biFan.getHeight();					
					g2d.drawImage(biFan, null,  (int)xFan, (int)yFan);
					biFan.flush();
			    }
				biFan = null;
		    }
			
			tdm.setColor(skinColors.colorDigitText);
			
			if(title != null)
			{
				tdm.setAlignment(1);						
				// A fontsize of 0 or less falls back to 0.09 of the display height.
				tdm.drawTextOnlyAscentOnSpot(g2d, title, (int)(fontsize > 0 ? fontsize :0.09d * hDisplay), 
											 (int)(xDisplay + 0.5d * wDisplay), 
											 (int)(yDisplay + 0.5d * hDisplay), 0d);
			}
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
		finally
		{
			g2d.dispose();
			// Returning from finally means a caller never sees an exception from this method; it
			// always gets the image after the context is disposed, even if drawing stopped
			// partway.
			return biImage;
		}
	}

	@Override
	public BufferedImage drawTempBarsWebastoControl(int tempStatus, int _w, int _h) 
	{
		double xDisplay = getXDisplay(_w,  _h);
		double yDisplay = getYDisplayNoOffsets(_w,  _h);
		double wDisplay = getWDisplay(_w,  _h);
		double hDisplay = getHDisplayNoOffsets(_w,  _h);
	
		int arcOffset = (int)(0.0175d * wDisplay);
        int arcSize = (int)(wDisplay - 2 * arcOffset);
        
        int clearOffset = (int)(0.095d * wDisplay);
        int clearSize = (int)(wDisplay - 2 * clearOffset);
        		
        int line1YOffset = (int)(0.43d * hDisplay);
        // This clear edge sits 0.025 of the display height above the first separator line (0.43)
        // drawn in the background.
        int clearBars1YOffset = line1YOffset - (int)(0.025d * hDisplay);
        
		BufferedImage biImage = new BufferedImage(_w, _h, BufferedImage.TYPE_INT_ARGB);
	    Graphics2D g2d = biImage.createGraphics();
	    
		try
		{
			g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
	        g2d.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
	        // A background with alpha 0 is what makes the clearRect calls below leave fully
	        // transparent pixels in the ARGB image.
	        g2d.setBackground(new Color(255, 255, 255, 0));
			
			for(int i = 7; i >= 0; i--)
			{
				// Segments fill from i = 7 downwards: tempStatus 0 lights only i = 7, tempStatus 3
				// lights 4..7, tempStatus 7 or more lights all eight, and a negative value lights
				// none.
				if(i >= (7 - tempStatus))
				{
					int redMath = 255;
			    	// The second colour channel rises by 28 per step and stays in range: 0 at i =
			    	// 0, 196 at i = 7.
			    	int blueMath = i * 28;
			    	int greenMath = 0;
			    	Color temperatureColor = new Color(redMath, blueMath, greenMath);
			    	g2d.setColor(temperatureColor);
				}
				else
					g2d.setColor(cdf.smartScaleColor(skinColors.colorInstrumentBackground1, 0.15d));	
				
				// draw one bar segment
                g2d.fillArc((int)(xDisplay) + arcOffset, (int)(yDisplay) + arcOffset, arcSize, arcSize, (int)(i * 20 + 11), (int)(18));
			}
			
				    	
	    	g2d.setColor(skinColors.colorInstrumentBackground1);
            // This must come after the arcs. The oval in the background colour covers their inner
            // part and leaves only a ring of bar segments.
            g2d.fillOval((int)(xDisplay + clearOffset - 0.03d * wDisplay), (int)(yDisplay + clearOffset - 0.0d * hDisplay), clearSize, clearSize); 
			// make everything below the bars transparent
            g2d.clearRect(0, (int)(yDisplay) + clearBars1YOffset, _w, _h);
            
            // keep the thermometer icon area transparent
            double hTherm = 0.1d * hDisplay;
            double xTherm = xDisplay + 0.28d * wDisplay - 0.5d * hTherm; 
			double yTherm = yDisplay + 0.25d * hDisplay - 0.5d * hTherm;
            // This is the same centre and size as the thermometer icon in
            // drawBackgroundHeaterControl, so that icon shows through this overlay.
            g2d.clearRect((int)xTherm, (int)yTherm, (int)hTherm, (int)hTherm); 
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
		finally
		{
			g2d.dispose();
			// Returning from finally means the caller always gets the image, even if drawing
			// stopped partway, and never sees an exception.
			return biImage;
		}
	}

	@Override
	public BufferedImage drawFanBarsWebastoControl(int system, int fanStatus, int _w, int _h) 
	{
		// Both layouts end near the same angle. Five 18-degree blocks at 20-degree steps from 221
		// end at 319, and six 15-degree blocks at 17-degree steps from 220 end at 320.
		int startAngle = 221;
		int maxSpeeds = 5;
		int blokWidth = 18;
		
		if(system == 1)
		{
			startAngle = 220;
			maxSpeeds = 6;
			blokWidth = 15;
		}
		
		double xDisplay = getXDisplay(_w,  _h);
		double yDisplay = getYDisplayNoOffsets(_w,  _h);
		double wDisplay = getWDisplay(_w,  _h);
		double hDisplay = getHDisplayNoOffsets(_w,  _h);
		
	
		int arcOffset = (int)(0.0175d * wDisplay);
        int arcSize = (int)(wDisplay - 2 * arcOffset);
        
        int clearOffset = (int)(0.095d * wDisplay);
        int clearSize = (int)(wDisplay - 2 * clearOffset);
        		
        int line3YOffset = (int)(0.74d * hDisplay);
        // This clear edge sits 0.025 of the display height below the third separator line (0.74)
        // drawn in the background.
        int clearBars2YOffset = line3YOffset + (int)(0.025d * hDisplay);
        
		BufferedImage biImage = new BufferedImage(_w, _h, BufferedImage.TYPE_INT_ARGB);
	    Graphics2D g2d = biImage.createGraphics();
	    
		try
		{
			g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
	        g2d.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
	        g2d.setBackground(new Color(255, 255, 255, 0));
			
			for(int i = 0; i < maxSpeeds; i++)
			{
				// Blocks light from i = 0 upwards, and fanStatus 0 or less lights none.
				if(i < fanStatus)
				{
					// At the last index, i = 5, this gives red 23 and green 117, so every channel
					// stays within 0..255.
					int redMath =   128 - i * 21; 
			    	int greenMath = 192 - i * 15; 
			    	int blueMath =  255;
			    		    	
			    	Color fanColor = new Color(redMath, greenMath, blueMath);
			    	g2d.setColor(fanColor);
				}
				else
					g2d.setColor(cdf.smartScaleColor(skinColors.colorInstrumentBackground1, 0.15d));	
				

                g2d.fillArc((int)(xDisplay) + arcOffset, (int)(yDisplay) + arcOffset, arcSize, arcSize, (int)(startAngle + i * (blokWidth + 2)), (int)(blokWidth));
			}
			
				    	
	    	g2d.setColor(skinColors.colorInstrumentBackground1);
            g2d.fillOval((int)(xDisplay + clearOffset - 0.03d * wDisplay), (int)(yDisplay + clearOffset + 0.02d * hDisplay), clearSize, clearSize); 
			// make everything above the bars transparent
            g2d.clearRect(0, 0, _w, (int)(yDisplay + clearBars2YOffset));
            
            // keep the fan icon area transparent
            double hFan = 0.1d * hDisplay;
			   			    
			double xFan = xDisplay + 0.38d * wDisplay - 0.5d * hFan; 
            double yFan = yDisplay + 0.81d * hDisplay - 0.5d * hFan;
            // This is the same centre and size as the fan icon in drawBackgroundHeaterControl, so
            // that icon shows through this overlay.
            g2d.clearRect((int)xFan, (int)yFan, (int)hFan, (int)hFan);
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
		finally
		{
			g2d.dispose();
			return biImage;
		}
	}
	
	
	
}

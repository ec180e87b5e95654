package com.ralnemex.netwerk.service.navigatie.layers.datascherm.skin;
import com.ralnemex.netwerk.gui.YCFormatter;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.TextDrawManager;
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.text.NumberFormat;

public class SkinDrawFunctionsEMS extends SkinDrawFunctionsAbstract
{
	@Override
	public void drawGrafiekType1(final Graphics2D g2d, final int w, final int h, final int minorDivisions, final int majorDivisions, final double[] dataArray, final int graphDurationSeconds, final int MAXVALUES, final double minValue, final double maxValue, final TextDrawManager tdm, final int iFormatter) 
	{
		// The plot area spans 13%..71% of the width and 22%..75% of the height. Example: w = 400
		// gives x1 = 52 and w1 = 232.
		double x1     = w * 0.13;
		double y1 	  = h * 0.22;
		final double w1     = w * 0.58;
		final double h1     = h * 0.53;
		final double x1Diff = w1 / MAXVALUES;
		final double y1Diff = h1 / (maxValue - minValue);
		
		double X, Y;
		double d, offset33,offset44,timeTot = 1.,timeDiv=0.;
		int xLine, yLine;
		
		String sAdd = "";
		// whole hours / minutes, integer division
		if (graphDurationSeconds >= 7200) 
		{
			// Example: 9000 s truncates to 2 h. With 4 divisions timeDiv is 0.5 and the labels are
			// cut to whole numbers.
			timeTot = graphDurationSeconds / 3600;
			timeDiv = timeTot / minorDivisions;
			sAdd = "h";
		} 
		else if (graphDurationSeconds >= 120) 
		{
			// Example: 600 s gives 10 m. With 5 divisions the labels run 10, 8, 6, 4, 2, 0 from
			// left to right, counting back from now.
			timeTot = graphDurationSeconds / 60;
			timeDiv = timeTot / minorDivisions;
			sAdd = "m";
		} 
		else 
		{
			timeTot = graphDurationSeconds;
			// This is int division. Example: 90 s over 4 divisions gives timeDiv 22.
			timeDiv = graphDurationSeconds / minorDivisions;
			sAdd = "s";
		}
		final int textHeightTime  = (int)(0.4 * (w1 / minorDivisions));
		final int textHeightValue = (int)(0.5 * (h1 / majorDivisions));
		
		// Draw the vertical lines
		tdm.setFormatter(0);
		tdm.setAlignment(1);
		// Uses minorDivisions + 1 lines so that both the left and right edges get a line and a
		// label.
		for (xLine = 0; xLine < minorDivisions + 1; xLine++) 
		{
			g2d.setColor(cdf.scaleColor(skinColors.colorInstrumentPanel1, 0.25));
			X = w1 / minorDivisions;
			g2d.drawLine((int) (X * xLine + x1), (int) (y1),(int) (X * xLine + x1), (int) (y1 + h1));
			offset33 = X * xLine + x1;
			tdm.setColor(skinColors.colorAnalogLines);
			tdm.drawTextOnSpot(g2d, 
			        String.valueOf((int)(timeTot - xLine * timeDiv)) + sAdd, 
			        textHeightTime, 
			        (int) offset33, 
			        (int) (y1 + h1 + textHeightTime * 1.25), 
			        0.);
		}
		// Draw the horizontal lines
		tdm.setFormatter(iFormatter);	
		tdm.setAlignment(0);
		for (yLine = 0; yLine <= majorDivisions; yLine++) 
		{
			g2d.setColor(cdf.scaleColor(skinColors.colorInstrumentPanel1, 0.25));
			Y = h1 / majorDivisions;
			g2d.drawLine((int) x1, (int) (Y * yLine + y1), (int) (x1 + w1), (int) (Y * yLine + y1));
			// Labels run from maxValue at the top to minValue at the bottom. Example: range 0..100
			// with 4 divisions gives 100, 75, 50, 25, 0.
			d = maxValue -  (((maxValue - minValue) / majorDivisions) * yLine);
			offset44 = Y * yLine + y1;
			tdm.setColor(skinColors.colorAnalogLines);
			tdm.drawNumberOnSpot(g2d, d, textHeightValue, (int) (x1 * 1.1 + w1), (int) (offset44), 0);
		}
		double value;
		double prevValue = Double.NEGATIVE_INFINITY;
		int prevDrawValue;
		int drawValue;
		// Draw the lines
		int lus;
					
		g2d.setColor(new Color(0,255,0));
		for (lus = 0; lus < MAXVALUES; lus++) 
		{			
		    // Samples are read back to front, so the last array element is plotted at the left and
		    // element 0 ends at the right edge, under the "0" time label. dataArray needs at least
		    // MAXVALUES entries.
		    value = (dataArray[MAXVALUES - lus -1] - minValue);
			
			if (lus != 0) {
			    // A sample of negative infinity produces no segment starting from it. The first
			    // sample only seeds prevValue.
			    if (prevValue != Double.NEGATIVE_INFINITY) {
    				// Screen y grows downward, so the scaled value is subtracted from the bottom
    				// edge y1 + h1.
    				prevDrawValue = (int) (y1 + h1 - (prevValue * y1Diff));
    				drawValue = (int) (y1 + h1 - (value * y1Diff));
    				// Sample k is plotted at x1 + x1Diff * (k + 1), so the final segment ends
    				// exactly at x1 + w1.
    				g2d.drawLine((int) (x1 + (x1Diff * (lus-0))), prevDrawValue, (int) (x1 + (x1Diff * (lus+1))), drawValue);
			    }
			}
			prevValue = value;
		}
	}	
	
	/**
	 * Returns a background image for a rudder pointer
	 * Need to draw the rudder lines over the rudder pointer 
	 * 
	 * @param w - The width of this component
	 * @param h - The height of this component
	 * 
	 * @return BufferedImage -> image of the analog background on a EMS panel 
	 */
	@Override
	public BufferedImage drawRudderBackground(int w, int h) 
	{
		return drawAnalogBackgroundType1(w, h, null);
	}
	@Override
	public BufferedImage drawAnalogBackgroundType1(int w, int h, String sDataFunction) 
	{
        return drawAnalogBackgroundType1(w, h, getActualRectangle(w, h), sDataFunction);
	}	
	
	@Override
	public BufferedImage drawAnalogBackgroundType1(int w, int h, Rectangle r, String sDataFunction) 
	{
	    Color colorInstrumentBackground1, colorShadowBlack;
		int cbWidth1, cbWidth2, clockX , clockY , clockWidth , clockHeight ;
		BufferedImage biImage = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
		Graphics2D g2d = biImage.createGraphics();
		try 
		{
			// set the rendering hint for anti-aliasing
			g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
			// set the rendering hint for text anti-aliasing 
			g2d.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
			// The passed rectangle is replaced by one recomputed from w and h.
			r = getActualRectangle(w, h);
		    cbWidth1 = super.border;
		    cbWidth2 = (int)(h * 0.03);
		    // The dial fills the middle 80% of the rectangle, leaving a 10% margin on each side.
		    clockX = r.x + (int)(r.width * 0.1);
			clockY = r.y + (int)(r.height * 0.1);
			clockWidth = (int)(r.width * 0.8);
			clockHeight = (int)(r.height * 0.8); 
		   
			
			// draw a background
			g2d.setColor(skinColors.colorInstrumentPanel1);
			g2d.fillOval(clockX,clockY,clockWidth,clockHeight);
			
			colorInstrumentBackground1 = skinColors.colorInstrumentBackground1;
			colorShadowBlack = cdf.scaleColor(skinColors.colorInstrumentPanel1, -0.25);
			// Inset by the border on every side, hence the 2 * cbWidth1, so a ring of panel colour
			// stays visible around the gradient.
			drawGradientCircleType1(g2d, 
			        clockX + cbWidth1, clockY + cbWidth1, 
			        clockWidth - (2 * cbWidth1), clockHeight - (2 * cbWidth1), cbWidth2, 
			        colorInstrumentBackground1, colorShadowBlack, cdf.scaleColor(skinColors.colorInstrumentPanel1, 0.25));
		} 
		catch (Exception e) 
		{
			e.printStackTrace();
		}
		finally 
		{
			g2d.dispose();
			// the image is returned on every path, errors included
			return biImage;
		}	
	}
	
	@Override
    public BufferedImage drawAnalogBackgroundType2(final int w, final int h, final String sDataFunction) 
    {
        // Delegates to the Type1 four-argument drawing, not the Type2 overload below.
        return drawAnalogBackgroundType1(w, h, getActualRectangle(w, h), sDataFunction);
    }
    
    @Override
    public BufferedImage drawAnalogBackgroundType2(int w , int h, Rectangle r, String sDataFunction)
    {
        Color colorInstrumentBackground1, colorShadowBlack;
        int cbWidth1, cbWidth2, clockX , clockY , clockWidth , clockHeight ;
        BufferedImage biImage = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g2d = biImage.createGraphics();
        try 
        {
            // set the rendering hint for anti-aliasing
            g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
            // set the rendering hint for text anti-aliasing 
            g2d.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
            // The passed rectangle is replaced by one recomputed from w and h.
            r = getActualRectangle(w, h);
            cbWidth1 = super.border;
            cbWidth2 = (int)(h * 0.03);
            clockX = r.x + (int)(r.width * 0.1);
            clockY = r.y + (int)(r.height * 0.1);
            clockWidth = (int)(r.width * 0.8);
            clockHeight = (int)(r.height * 0.8); 
           
            
            // draw a background
            g2d.setColor(skinColors.colorInstrumentPanel1);
            g2d.fillOval(clockX,clockY,clockWidth,clockHeight);
            
            colorInstrumentBackground1 = skinColors.colorInstrumentBackground1;
            colorShadowBlack = cdf.scaleColor(skinColors.colorInstrumentPanel1, -0.25);
            drawGradientCircleType1(g2d, 
                    clockX + cbWidth1, clockY + cbWidth1, 
                    clockWidth - (2 * cbWidth1), clockHeight - (2 * cbWidth1), cbWidth2, 
                    colorInstrumentBackground1, colorShadowBlack, cdf.scaleColor(skinColors.colorInstrumentPanel1, 0.25));
        } 
        catch (Exception e) 
        {
            e.printStackTrace();
        }
        finally 
        {
            g2d.dispose();
            // the image is returned on every path, errors included
            return biImage;
        }   
    }

    @Override
    public BufferedImage drawRadarBackground(int w, int h, boolean bDrawBlackBackground) 
    {
        // A new ARGB image is fully transparent. bDrawBlackBackground is not used.
        BufferedImage biImage = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
        return biImage;
    }
	
    @Override
    public void drawNeedleStaaf(Graphics2D g2d, double w, double h, Color c, double value, double minValue, double maxValue, boolean bRender) 
    {
        try 
        {
            double x1, x2, startHeight, endHeight, diffHeight;
            final double diffValue;
            double valueH;
            double clockX = (int)(w * 0.14);
            double clockY = (int)(h * 0.09);
            double clockWidth = (int)(w - (2 * clockX)); 
            double clockHeight = (int)(h - (2 * clockY));
            
            // Clamping keeps the fill inside the track.
            if (value < minValue) 
                value = minValue;
            else if (value > maxValue) 
                value = maxValue;

            // The track spans 12.5%..87.5% of the dial height.
            startHeight = (clockHeight * 0.125) + clockY;
            endHeight = (clockHeight * 0.875) + clockY;
            x1 = (clockWidth * 0.1) + clockX;
            x2 = (clockWidth * 0.5) + clockX;
            diffHeight = (endHeight - startHeight);
            diffValue  = maxValue - minValue;
            
            // draw a filling
            valueH = (((value - minValue) * diffHeight) / diffValue);

            g2d.setPaint(gradient = new GradientPaint((int)x1,(int)(h/2.),cdf.scaleColor(c,-0.25),(int)(x1+(w*0.3)),(int)(h/2.),c, true));
            // The fill grows upward from endHeight. The +1 avoids a one-pixel gap from truncation.
            g2d.fillRect((int) (x1), (int) (startHeight + (diffHeight - valueH)), (int) (x2 - x1) + 1, (int) (diffHeight - (diffHeight - valueH)) + 1);
        }
        catch (Exception e) 
        {
            System.err.println("23 error @ KlokkenDrawFunctions: " + e.getMessage());
            e.printStackTrace();
        }       
    }
    
    @Override
    public void drawDigitalTrimTabValue(Graphics2D g2d, int drawMode, TextDrawManager tdm, int w, int h, double valuePort, double valueStbd, double minValue, double maxValue) 
    {    
        double xDisplay = w * 0.07;
        double yDisplay = h * 0.2;
        double wDisplay = w - (xDisplay * 2);
        double hDisplay = h - (yDisplay * 2);
        // Mode 52 shows both bars empty with the scale marks. Mode 17 shows only the port bar,
        // full. Mode 18 shows only the starboard bar, full. All other modes clamp to
        // minValue..maxValue.
        if (drawMode == 52) 
        {
            valuePort = minValue;
            valueStbd = minValue;
        }
        else
        {
            if (drawMode == 17)
                valuePort = maxValue;
            else
                valuePort = Math.min(maxValue,Math.max(minValue,valuePort));
            if (drawMode == 18)
                valueStbd = maxValue;
            else
                valueStbd = Math.min(maxValue,Math.max(minValue,valueStbd));
        }
        double wBar = 0.3 * wDisplay;
        double xBar1 = xDisplay + (0.05 * wDisplay);
        double xBar2 = xDisplay + (0.65 * wDisplay);
        double hBar = 0.75 * hDisplay;
        double yBar = yDisplay + (0.048 * hDisplay);
        double wDigit = 0.5 * wDisplay;
        double xDigit1 = xDisplay + (0.0 * wDisplay);
        double xDigit2 = xDisplay + (0.5 * wDisplay);
        double hDigit = 0.15 * hDisplay;
        double yDigit = yDisplay + (0.82 * hDisplay);
        double x1line1 = xDisplay + (0.36 * wDisplay);
        double x2line1 = xDisplay + (0.4 * wDisplay);
        double x1line2 = xDisplay + (0.6 * wDisplay);
        double x2line2 = xDisplay + (0.64 * wDisplay);
        double arcw = hBar / 32.;
        double maxNrBlocks = 20.;
        // Assumes a 0..100 percent scale. Example: 55 gives 11 coloured blocks, i = 0..10, counted
        // from the top where the 0% mark sits.
        double nrBlocks1 = (valuePort / 100.) * maxNrBlocks;
        double nrBlocks2 = (valueStbd / 100.) * maxNrBlocks;
        int textHeight = (int)(hBar / 10.);
        float lineWidth = (float)(hBar/100.);
        // The line width never goes below 1 pixel.
        if (lineWidth < 1) lineWidth = 1;
        // Block height is rounded to whole pixels, so 20 blocks can overrun or fall short of hBar.
        // Example: hBar 150 gives 8 px, so the blocks total 160 px.
        int iHauto = (int)Math.round((hBar / maxNrBlocks) + 0.005);
        int iGaph1 = 0;
        int iGaph2 = 0;
        
        // gaps between the blocks depend on the height
        if (h >= 320)
        {
            iGaph1 = 2;
            iGaph2 = 2;
        }
        else if (h >= 256)
        {
            iGaph1 = 1;
            iGaph2 = 2;
        }
        else if (h >= 192)
        {
            iGaph1 = 1;
            iGaph2 = 1;
        }
        else if (h >= 128)
        {
            iGaph1 = 0;
            iGaph2 = 1;
        }

        final Color blankBars = cdf.scaleColor(skinColors.colorInstrumentBackground1, -0.25);
        
        double factor = 0.42;
        for (int i=0; i<maxNrBlocks; i++)
        {
        	// The factor drops before each use, from 0.399 at i = 0 to 0.0 at i = 19. Blocks
        	// therefore narrow toward the top: i = 10 is offset by about 0.0945 * wBar and i = 19
        	// by 0.
        	factor -= 0.021;
            int widthOffset = (int)((1.-(i/maxNrBlocks)) * factor * wBar);
            if (i < nrBlocks1)
                g2d.setColor(skinColors.colorRed);
            else
                g2d.setColor(blankBars);
            if (drawMode != 18)
                g2d.fillRoundRect((int)(xBar1+widthOffset),(int)(yBar+(i*iHauto)+iGaph1),(int)((wBar)-widthOffset),iHauto-iGaph2,(int)arcw,(int)arcw);
            
            if (i < nrBlocks2)
                g2d.setColor(skinColors.colorGreen);
            else
                g2d.setColor(blankBars);
            if (drawMode != 17)
                g2d.fillRoundRect((int)(xBar2),(int)(yBar+(i*iHauto)+iGaph1),(int)((wBar)-widthOffset),iHauto-iGaph2,(int)arcw,(int)arcw);
            // Scale marks appear only in modes 0 and 52, at blocks 1, 10 and 19.
            if (((drawMode == 0) || (drawMode == 52)) && ((i == 1) || (i == (maxNrBlocks/2)) || (i == (maxNrBlocks-1))))
            {
                g2d.setColor(skinColors.colorAnalogLines);
                float currentLineWidth = lineWidth;
                g2d.setStroke(new BasicStroke(currentLineWidth));
                g2d.drawLine((int)x1line1,(int)(yBar+(i*iHauto)),(int)x2line1,(int)(yBar+(i*iHauto)));
                g2d.drawLine((int)x1line2,(int)(yBar+(i*iHauto)),(int)x2line2,(int)(yBar+(i*iHauto)));
                // Restores the default stroke so the thicker mark lines do not leak into later
                // drawing.
                g2d.setStroke(STROKE_10_BUTT);
                tdm.setColor(skinColors.colorDigitText);
                tdm.setAlignment(1);
                String txt = "";
                if (i == 1)
                    txt = "0%";
                else if (i == (maxNrBlocks-1))
                    txt = "100%";
                else
                    txt = "50%";
                tdm.drawTextOnlyAscentOnSpot(g2d, txt, textHeight, (int)(xDisplay + (0.5 * wDisplay)), (int)(yBar+(i*iHauto)), 0.);
            }
        }
        
        // The percentages shown here are the clamped values, not the raw inputs.
        if (drawMode == 0)
        {
            tdm.setColor(skinColors.colorDigitText);
            tdm.setAlignment(1);
            tdm.setFormatter(0);
            tdm.drawTextAscentOnly(g2d,tdm.number2Text(valuePort) + "%",(int)xDigit1,(int)yDigit,(int)wDigit,(int)hDigit);
            tdm.drawTextAscentOnly(g2d,tdm.number2Text(valueStbd) + "%",(int)xDigit2,(int)yDigit,(int)wDigit,(int)hDigit);
        }        
    }

    @Override
    public BufferedImage drawStaafOverlayType1(final int w, final int h, final double minValue, final double maxValue, final int majorDivisions, final TextDrawManager tdm, final int iFormatter) {
        BufferedImage biImage = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g2d = biImage.createGraphics();
        
        try {
            // The formatter is changed only for large ranges. Otherwise tdm keeps whatever
            // formatter it already had.
            if (maxValue >= 100) {
                // decimals = 0 for high values
                tdm.setFormatter(0);
            }
            
            final double startHeight, endHeight, x1, x2, thickness;
            
            startHeight = (h * 0.125);
            endHeight = (h - startHeight);
            x1 = w * 0.1;
            x2 = w * 0.5;
            
            g2d.setColor(skinColors.colorAnalogLines);
            // draw the bottom and right lines
            thickness = (h/80);
            g2d.setStroke(new BasicStroke((int)thickness));
            g2d.drawLine((int)x1, (int)endHeight,      (int)x2, (int)endHeight);
            g2d.drawLine((int)x2, (int)startHeight,    (int)x2, (int)endHeight);
            
            
            g2d.setStroke(STROKE_10_BUTT);
            
            // draw the division lines and their values
            final BufferedImage staaflinesvalues = drawStaafLinesAndValues(
                    w, h, 
                    tdm, 
                    iFormatter,
                    h*0.08, 
                    startHeight, 
                    endHeight, 
                    minValue, 
                    maxValue, 
                    majorDivisions, 
                    h/20, 
                    thickness, 
                    Color.WHITE);
            g2d.drawImage(staaflinesvalues, 0, 0, null);
            // Releases the temporary image once it has been copied in.
            staaflinesvalues.flush();
            
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        finally {
            g2d.dispose();
            // the image is returned on every path, errors included
            return biImage;
        }
    }

    @Override
    public BufferedImage drawRudderOverlay(TextDrawManager tdm, double w, double h, double minValue, double maxValue, int minorDivisions, int majorDivisions, double startAngle, double endAngle, double[][] barValues, String sFont, NumberFormat format) {
        final BufferedImage biImage = new BufferedImage((int)w, (int)h, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g2d = biImage.createGraphics();
        try {
            int x, y;
            if (maxValue >= 100) {
                // decimals = 0 for high values
                format = YCFormatter.getInstance().getFormatterDecimals(0);
            }
            x = (int)(w * 0.15);
            y = (int)(h * 0.15);
            // From here on, w and h are the inner size after a 15% margin on each side. All
            // sub-images are drawn at offset (x, y).
            w = (int)(w - (2 * x)); 
            h = (int)(h - (2 * y));
            // Wraps the end angle so the sweep is always positive. Example: start 300, end 60
            // becomes end 420, a sweep of 120.
            if (endAngle <= startAngle) 
                endAngle += 360;
            double diffAngle = endAngle - startAngle;
            double diffValue = maxValue - minValue;

            if (barValues != null && barValues.length > 0) 
            {
                // Every row is assumed to be as long as row 0, with at least two entries.
                double[][] aDeg = new double[barValues.length][barValues[0].length];
                for (int i = 0; i < barValues.length; i++) 
                {
                    // An entry whose end value is 0 gets a zero start and zero sweep.
                    if (barValues[i][1] == 0) 
                    {
                        aDeg[i][0] = 0;
                        aDeg[i][1] = 0;
                    }
                    else 
                    {
                        // Maps values to degrees. The second slot holds the sweep, not the end
                        // angle. Example: range -40..40 over 225..315 with a bar from 0 to 10
                        // gives start 270 and sweep 11.25.
                        aDeg[i][0] = (((barValues[i][0] - minValue) * diffAngle) / diffValue) + startAngle;
                        aDeg[i][1] = (((barValues[i][1] - minValue) * diffAngle) / diffValue) + startAngle - aDeg[i][0];
                    }
                }
                final Color[] aColors = {skinColors.colorRed, skinColors.colorYellow, skinColors.colorGreen,skinColors.colorYellow,skinColors.colorRed};
                final float thickness = (float)(w / 20.);
                final BufferedImage bars = drawAnalogBarsType1(null, w, h, thickness, aDeg, aColors, skinColors.colorInstrumentBackground1);
                g2d.drawImage(bars, (int)x, (int)y, null);
                bars.flush();
            }
            final BufferedImage analog = drawAnalogRudderLinesAndValues(
                    g2d, 
                    w, 
                    h,  
                    sFont, 
                    format, 
                    h*0.08, 
                    startAngle,
                    endAngle,
                    minValue,
                    maxValue,
                    minorDivisions,
                    majorDivisions,
                    (w)/20d, //bigLineThickness, 
                    (w)/120d, //smallLineThickness, 
                    (w)/15d, //lineSpaceThickness, 
                    (w)/60d, //rudderLineThickness, 
                    skinColors.colorAnalogLines);
            // Drawing order sets layering: bars first, then lines and values, then the ship
            // outline on top.
            g2d.drawImage(analog, (int)x, (int)y, null);
            analog.flush();
            
            final BufferedImage outline = drawShipOutline((int)w, (int)h);
            g2d.drawImage(outline, (int)x, (int)y, null);
            outline.flush();

        }
        catch (Exception e) {
            e.printStackTrace();
        }
        finally {
            g2d.dispose();
            // the image is returned on every path, errors included
            return biImage;
        }
    }
	
}

package com.ralnemex.netwerk.service.navigatie.layers.datascherm.skin;

import com.ralnemex.netwerk.service.navigatie.layers.datascherm.TextDrawManager;
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.text.NumberFormat;

/**
 * Drawing methods for compass overlays, analog dials, bar gauges, scale lines
 * with their values, and needles.
 */
public class SkinDrawFunctionsYachtcontrol extends SkinDrawFunctionsAbstract
{
	@Override
	public void drawCompassOverlayType1(Graphics2D g2d, double angle, Rectangle box, TextDrawManager tdm)
	{
		try
		{
			// begin opmaat en bereken waarden ivm positioneren compasring
			int size = Math.min(box.width, box.height);
			// Rounds the heading to the nearest whole degree and wraps it into 0..359 for any
			// angle above -360.5; for example -10.4 gives 350 and 359.6 gives 0.
			int iAngle = (int) (360.0 + angle + 0.5) % 360;
			
			// Inset applied on every side of the box. For a size of 200, the 0.012 term adds 2.4
			// pixels.
			double totalOffset = offset + border + 2 * edge + 0.012 * size;
			double newx = box.x + totalOffset; // offset en centreren compasring op analoog instrument
			double newy = box.y + totalOffset; // offset en centreren compasring op analoog instrument
			// Subtracting the inset twice keeps the ring centred in the box.
			double neww = box.width - 2.0 * totalOffset;
			double newh = box.height - 2.0 * totalOffset;
			
			// compasring: kleine striepen
			BufferedImage lines2 = drawAnalogLinesType1(
				neww, newh, 
				neww / 30.0, neww / 120,
				360 - iAngle, 720 - iAngle, 36, skinColors.colorAnalogLines);
			// Both rings sweep a full 360 degrees starting at 360 - iAngle, so they turn against
			// the heading. Here 36 steps put a tick every 10 degrees, and 12 steps one every 30.
			g2d.drawImage(lines2, (int) newx, (int) newy, null);
			// The image is only needed for this one draw, so its resources are released straight
			// away.
			lines2.flush();
			// compasring: grote striepen
			BufferedImage lines1 = drawAnalogLinesType1(
				neww, newh, 
				neww / 25.0, neww / 60,
				360 - iAngle, 720 - iAngle, 12, skinColors.colorAnalogLines);
			g2d.drawImage(lines1, (int) newx, (int) newy, null);
			lines1.flush();

			// compasring: teksten
			cdf.drawCompassTexts(g2d, iAngle, 1.0, newx, newy, neww, newh, skinColors, tdm);

		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	
	@Override
	public BufferedImage drawAnalogValuesWind(double w, double h, double size, String sFont, NumberFormat nf)
	{
		// A width or height that truncates below 1 makes this constructor throw outside the try,
		// so the exception reaches the caller. The same holds for every image built in this class.
		BufferedImage biImage = new BufferedImage((int) w, (int) h, BufferedImage.TYPE_INT_ARGB);
		Graphics2D	g2d = biImage.createGraphics();
		try
		{
			g2d = CommonDrawFunctions.setRenderingHints(g2d);
			
			g2d.setColor(skinColors.colorAnalogLines);
			Font fSegoeSBunit = new Font(sFont, Font.PLAIN, (int)size);
			g2d.setFont(fSegoeSBunit);
	
			// losse meet-task variabelen
			double	lengthX, lengthY, rad, xOff, yOff, centerX, centerY;
		
			centerX = w / 2.0;
			centerY = h / 2.0;
			lengthX = centerX * 0.65; // lengte horizontaal
	        lengthY = centerY * 0.69; // lengte verticaal
	        String s = "360";
	        FontMetrics fontMetrics = g2d.getFontMetrics();
	        int textHeight = fontMetrics.getHeight();
	        int textWidth;
	        
	        // Labels every 30 degrees. The -90 puts 0 at the top, and absolute values make both
	        // sides read 30, 60, 90. The bottom label comes from -180, so 180 is never drawn
	        // twice.
	        for (int angle = -180; angle < 180; angle += 30)
	        {
	            rad = Math.toRadians(angle - 90);
	            xOff = Math.cos(rad);
	            yOff = Math.sin(rad);
	            s = nf.format(Math.abs(angle));  
				fontMetrics = g2d.getFontMetrics();
				textWidth = fontMetrics.stringWidth(s);
	            // Adding a quarter of the text height roughly centres the digits vertically on
	            // their spot.
	            g2d.drawString(s, (int) (centerX + lengthX * xOff) - textWidth / 2, (int) (centerY + lengthY * yOff) + textHeight / 4);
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
	 * Each aDeg row is {start, extent} in degrees, measured clockwise from three o'clock. Java2D
	 * counts counterclockwise, so the start becomes 360 - start - extent. For example {30, 60}
	 * fills from 270 to 330, which is 30..90 clockwise. Zero extents are skipped, aColors needs at
	 * least aDeg.length entries, and fractional degrees are truncated.
	 */
	@Override
	public BufferedImage drawAnalogBarsType1(
		Graphics2D _g2dtemp, 
		double w, 
		double h, 
		float thickness,
		double[][] aDeg, 
		Color[] aColors,
		Color _colorPanelCenter) 
	{
		BufferedImage biImage = new BufferedImage((int) w, (int) h, BufferedImage.TYPE_INT_ARGB);
		Graphics2D	g2d = biImage.createGraphics();
		try
		{
			// A null array still returns a blank transparent image, and the finally block still
			// disposes the graphics.
			if (aDeg == null)
				return biImage;

			g2d = CommonDrawFunctions.setRenderingHints(g2d);
	
			for (int lus = 0; lus < aDeg.length; lus++)
			{
				if (aDeg[lus][1] == 0.0)
					continue;

				g2d.setColor(aColors[lus]);
				g2d.fillArc(0, 0, (int) w, (int) h, (int) (360.0 - aDeg[lus][0] - aDeg[lus][1]), (int) aDeg[lus][1]);
			}
			g2d.setColor(_colorPanelCenter);
			g2d.fillOval((int) (0.0f + thickness), (int) (0.0f + thickness), (int) (w - 2.0f * thickness), (int) (h - 2.0f * thickness));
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
	 * Same bars as Type1. The centre is covered only by a 230 degree arc from -25 to 205 plus a
	 * square, so the lower wedge between 205 and 335 stays filled almost to the middle.
	 */
	@Override
	public BufferedImage drawAnalogBarsType2(
		Graphics2D _g2dtemp, 
		double w, 
		double h, 
		float thickness,
		double[][] aDeg, 
		Color[] aColors,
		Color _colorPanelCenter) 
	{
		BufferedImage biImage = new BufferedImage((int) w, (int) h, BufferedImage.TYPE_INT_ARGB);
		Graphics2D	g2d = biImage.createGraphics();
		try
		{
			if (aDeg == null)
				return biImage;

			g2d = CommonDrawFunctions.setRenderingHints(g2d);
	
			for (int lus = 0; lus < aDeg.length; lus++)
			{
				if (aDeg[lus][1] == 0.0)
					continue;

				g2d.setColor(aColors[lus]);
				g2d.fillArc(0, 0, (int) w, (int) h, (int) (360.0 - aDeg[lus][0] - aDeg[lus][1]), (int) aDeg[lus][1]);
			}
			g2d.setColor(_colorPanelCenter);
			g2d.fillArc((int) (0.0f + thickness), (int) (0.0f + thickness), (int) (w - 2.0f * thickness), (int) (h - 2.0f * thickness), -25, 230);
			// The square has a side of 15% of w and is centred on (w/2, w/2). For example w = 200
			// gives a 30 pixel square from 85 to 115.
			g2d.fillRect((int) ((0.5 * w) - (0.5 * (w * 0.15))), (int) ((0.5 * w) - (0.5 * (w * 0.15))), (int) (w * 0.15), (int) (w * 0.15));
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
	 * Unlike the Type bars, these int rows are passed to fillArc unchanged. They are
	 * counterclockwise from three o'clock, with no null check and no skipping of zero extents.
	 */
	@Override
	public BufferedImage drawAnalogBarsRelWindDir(
		Graphics2D _g2d, 
		double w, 
		double h, 
		float thickness,
		int[][] aDeg, 
		Color[] aColors,
		Color _colorPanelCenter) 
	{
		BufferedImage biImage = new BufferedImage((int) w, (int) h, BufferedImage.TYPE_INT_ARGB);
		Graphics2D	g2d = biImage.createGraphics();
		try
		{
			g2d = CommonDrawFunctions.setRenderingHints(g2d);
	
			for (int lus = 0; lus < aDeg.length; lus++)
			{
				g2d.setColor(aColors[lus]);
				g2d.fillArc(0, 0, (int) w, (int) h, aDeg[lus][0], aDeg[lus][1]);
			}
			g2d.setColor(_colorPanelCenter);
			g2d.fillOval((int) (0.0f + thickness), (int) (0.0f + thickness), (int) (w - 2.0f * thickness), (int) (h - 2.0f * thickness));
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
	 * Draws steps + 1 ticks because the loop includes endAngle. On a full circle the first and
	 * last ticks coincide. Angles grow clockwise on screen because y points down.
	 */
	@Override
	public BufferedImage drawAnalogLinesType1(
		double w, 
		double h, 
		double length, 
		double thickness,
		double startAngle, 
		double endAngle, 
		double steps,
		Color lineColor) 
	{
		BufferedImage biImage = new BufferedImage((int) w, (int) h, BufferedImage.TYPE_INT_ARGB);
		Graphics2D	g2d = biImage.createGraphics();
		try
		{
			g2d = CommonDrawFunctions.setRenderingHints(g2d);
			
			// losse meet-task variabelen
			double degSteps, rad;
			// Equal start and end angles give a full 360 degree sweep.
			if (endAngle <= startAngle)
				endAngle = endAngle + 360.0;
			degSteps = (endAngle - startAngle) / steps;
			
			double halfThickness = thickness / 2.0;
			
			g2d.setColor(lineColor);
		
			// Ticks run inward from the rim over the given length. Both ends are inset by half the
			// stroke width so the stroke stays inside the image.
			double startFromCenterX = (w / 2.0) - (length) + halfThickness; // straal horizontaal
			double startFromCenterY = (h / 2.0) - (length) + halfThickness; // straal verticaal
			double endFromCenterX = (w / 2.0) - (halfThickness); // straal horizontaal
			double endFromCenterY = (h / 2.0) - (halfThickness); // straal verticaal
	        double xOff, yOff;
			double centerX = w / 2.0;
			double centerY = h / 2.0;
			
			// The width is truncated to whole pixels, so a thickness below 1 becomes a zero-width
			// stroke.
			g2d.setStroke(new BasicStroke((int)thickness));
			
	        for (double angle = startAngle; angle <= endAngle; angle += degSteps)
	        {
	            rad = Math.toRadians(angle);
	            xOff = Math.cos(rad);
	            yOff = Math.sin(rad);
	            g2d.drawLine((int) (centerX + startFromCenterX * xOff), (int) (centerY + startFromCenterY * yOff), (int) (centerX + endFromCenterX * xOff), (int) (centerY + endFromCenterY * yOff));
	        }
			g2d.setStroke(STROKE_10_BUTT);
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
	 * Draws major ticks with a value label and minorDivisions - 1 minor ticks between each pair.
	 * For example start 135, end 45 (becomes 405), 5 major, 2 minor, 0..10 gives a 27 degree step
	 * and labels 0, 2, 4, 6, 8, 10 every 54 degrees.
	 */
	@Override
	public BufferedImage drawAnalogLinesAndValues(Graphics2D g2d1, TextDrawManager tdm, double w, double h, NumberFormat format, boolean isAbs,
			double startAngle, double endAngle, double minValue, double maxValue, double minorDivisions, double majorDivisions,
			double minorLength, double minorThickness, double majorLength, double majorThickness)
	{
		double size = Math.min(w, h);
		int txtSize = (int) Math.max(8, 0.08 * size);
		
		BufferedImage biImage = new BufferedImage((int) w, (int) h, BufferedImage.TYPE_INT_ARGB);
		Graphics2D	g2d = biImage.createGraphics();
		try
		{
			g2d = CommonDrawFunctions.setRenderingHints(g2d);
			
			g2d.setColor(skinColors.colorAnalogLines);
			
			// losse meet-task variabelen
			double halfThickness, degStep, rad, xOff, yOff, valueStep, centerX, centerY, value;
			double startFromCenterX, startFromCenterY, endFromCenterX, endFromCenterY;
			// A zero division count is treated as one, so the step divisions below never divide by
			// zero.
			if (minorDivisions == 0)
				minorDivisions = 1;
			if (majorDivisions == 0)
				majorDivisions = 1;
			if (endAngle <= startAngle)
				endAngle = endAngle + 360.0;
			degStep = (endAngle - startAngle) / (majorDivisions * minorDivisions);
			valueStep = (maxValue - minValue) / (majorDivisions * minorDivisions);
			
			centerX = w / 2.0;
			centerY = h / 2.0;
			double lengthX = centerX * 0.665; // lengte horizontaal
			double lengthY = centerY * 0.665; // lengte verticaal
			
	        String s = "360";
	        value = minValue;
	        
	        // The 0.001 margin keeps the last major tick at endAngle when the summed steps land
	        // just above it.
	        for (double angle = startAngle; angle <= endAngle + 0.001; angle += degStep)
	        {
	        	// plaats major line
				halfThickness = majorThickness / 2.0;
	        	
				startFromCenterX = centerX - majorLength + halfThickness; // straal horizontaal
				startFromCenterY = centerY - majorLength + halfThickness; // straal verticaal
				endFromCenterX = centerX - halfThickness; // straal horizontaal
				endFromCenterY = centerY - halfThickness; // straal verticaal
	        	
	            rad = Math.toRadians(angle);
	            xOff = Math.cos(rad);
	            yOff = Math.sin(rad);
				
				g2d.setStroke(new BasicStroke((int)majorThickness));
				
	            g2d.drawLine((int) (centerX + startFromCenterX * xOff), (int) (centerY + startFromCenterY * yOff), (int) (centerX + endFromCenterX * xOff), (int) (centerY + endFromCenterY * yOff));
	            
	        	// plaats value
	            s = format.format(isAbs ? Math.abs(value) : value);
	        	// This also turns grouping separators into points, so 1,000 is shown as 1.000.
	        	s = s.replace(",", "."); // komma vervangen door punt
	        	tdm.setAlignment(1); // gecentreerd
	        	tdm.setColor(skinColors.colorDigitText);
	        	tdm.drawTextOnlyAscentOnSpot(g2d, s, txtSize, (int) (centerX + lengthX * xOff), (int) (centerY + lengthY * yOff), 0);

	            // plaats minor lines
		        if (angle + 0.001 < endAngle)
		        for (int i = 1; i < minorDivisions; i++)
		        {
		        	// The minor loop advances angle and value itself. The loop header and line 367
		        	// then add the step that reaches the next major tick.
		        	angle += degStep;
		        	value += valueStep;
		        	
		        	// plaats minor line
					halfThickness = minorThickness / 2.0;
					
					startFromCenterX = centerX - minorLength + halfThickness; // straal horizontaal
					startFromCenterY = centerY - minorLength + halfThickness; // straal verticaal
					endFromCenterX = centerX - halfThickness; // straal horizontaal
					endFromCenterY = centerY - halfThickness; // straal verticaal
		        	
		            rad = Math.toRadians(angle);
		            xOff = Math.cos(rad);
		            yOff = Math.sin(rad);
					
					g2d.setStroke(new BasicStroke((int)minorThickness));
					
		            g2d.drawLine((int) (centerX + startFromCenterX * xOff), (int) (centerY + startFromCenterY * yOff), (int) (centerX + endFromCenterX * xOff), (int) (centerY + endFromCenterY * yOff));
		        }
		        
		        value += valueStep;
	        }
			g2d.setStroke(STROKE_10_BUTT);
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
	public BufferedImage drawAnalogLinesAndValues3(Graphics2D g2d, TextDrawManager tdm, double w, double h, NumberFormat format, boolean isAbs,
			double startAngle, double endAngle, double minValue, double maxValue, double minorDivisions, double majorDivisions,
			double minorLength, double minorThickness, double majorLength, double majorThickness)
	{
		return drawAnalogLinesAndValues(g2d, tdm, w, h, format, isAbs, startAngle, endAngle, minValue, maxValue, minorDivisions, majorDivisions, minorLength,
				minorThickness, majorLength, majorThickness);
	}
	
	/**
	 * Labels are whole absolute values, truncated. All of them are centred using the width of
	 * |maxValue|, measured once.
	 */
	@Override
	public BufferedImage drawAnalogRudderLinesAndValues(
		Graphics2D _g2d, 
		double w, 
		double h,
		String sFont,
		NumberFormat format,
		double textSize,
		double startAngle, 
		double endAngle, 
		double minValue, 
		double maxValue, 
		double minorDivisions, 
		double majorDivisions, 
		double minorLength,
		double minorThickness, 
		double majorLength, 
		double majorThickness,
		Color lineColor)
	{
		BufferedImage biImage = new BufferedImage((int) w, (int) h, BufferedImage.TYPE_INT_ARGB);
		Graphics2D	g2d = biImage.createGraphics();
		try
		{
			g2d = CommonDrawFunctions.setRenderingHints(g2d);
			
			// losse meet-task variabelen
			double halfThickness, degStep, rad, xOff, yOff, valueStep, centerX, centerY, value;
			double startFromCenterX, startFromCenterY, endFromCenterX, endFromCenterY;
			if (minorDivisions == 0)
				minorDivisions = 1;
			if (majorDivisions == 0)
				majorDivisions = 1;
			if (endAngle <= startAngle)
				endAngle = endAngle + 360.0;
			degStep = (endAngle - startAngle) / (majorDivisions * minorDivisions);
			valueStep = (maxValue - minValue) / (majorDivisions * minorDivisions);
			
			g2d.setColor(lineColor);
			
			centerX = w / 2.0;
			centerY = h / 2.0;
			Font fSegoeSBunit = new Font(sFont, Font.PLAIN, (int)textSize);
			g2d.setFont(fSegoeSBunit);
	
			double lengthX = centerX * 0.65;
			double lengthY = centerY * 0.7;
			
	        String s;
	        s = String.valueOf((int) Math.abs(maxValue));  
	        int textHeight = g2d.getFontMetrics().getHeight();
	        int textWidth = g2d.getFontMetrics().stringWidth(s);
	        
	        value = minValue;
	        
	        // Uses a 0.1 degree margin for the final major tick, where the other scale uses 0.001.
	        for (double angle = startAngle; angle <= endAngle + 0.1; angle += degStep)
	        {
	        	// plaats major line
				halfThickness = majorThickness / 2.0;
	        	
				startFromCenterX = centerX - majorLength + halfThickness; // straal horizontaal
				startFromCenterY = centerY - majorLength + halfThickness; // straal verticaal
				endFromCenterX = centerX - halfThickness; // straal horizontaal
				endFromCenterY = centerY - halfThickness; // straal verticaal
	        	
	            rad = Math.toRadians(angle);
	            xOff = Math.cos(rad);
	            yOff = Math.sin(rad);
				
				g2d.setStroke(new BasicStroke((int)majorThickness));
				
	            g2d.drawLine((int) (centerX + startFromCenterX * xOff), (int) (centerY + startFromCenterY * yOff), (int) (centerX + endFromCenterX * xOff), (int) (centerY + endFromCenterY * yOff));
	
		        s = String.valueOf((int) Math.abs(value));  
		        g2d.drawString(s, (int) (centerX + lengthX * xOff) - textWidth / 2, (int) (centerY + lengthY * yOff) + textHeight / 4);
	
	            // plaats minor lines
		        if (angle < endAngle)
		        for (int i = 1; i < minorDivisions; i++)
		        {
		        	angle += degStep;
		        	value += valueStep;
		        	
		        	// plaats minor line
					halfThickness = minorThickness / 2.0;
					
					startFromCenterX = centerX - minorLength + halfThickness; // straal horizontaal
					startFromCenterY = centerY - minorLength + halfThickness; // straal verticaal
					endFromCenterX = centerX - halfThickness; // straal horizontaal
					endFromCenterY = centerY - halfThickness; // straal verticaal
		        	
		            rad = Math.toRadians(angle);
		            xOff = Math.cos(rad);
		            yOff = Math.sin(rad);
					
					g2d.setStroke(new BasicStroke((int)minorThickness));
					
		            g2d.drawLine((int) (centerX + startFromCenterX * xOff), (int) (centerY + startFromCenterY * yOff), (int) (centerX + endFromCenterX * xOff), (int) (centerY + endFromCenterY * yOff));
		        }
		        
		        value += valueStep;
	        }
			g2d.setStroke(STROKE_10_BUTT);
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
	 * Vertical scale measured upward from the bottom edge. For example start 0, end 100 and 4
	 * divisions give ticks 25, 50, 75 and 100 pixels up. Nothing is drawn when tdm is null.
	 */
	@Override
	public BufferedImage drawStaafLinesAndValues(
		double w, 
		double h, 
		TextDrawManager tdm,
		int iFormatter,
		double tekstSize,
		double startHeight, 
		double endHeight, 
		double minValue, 
		double maxValue, 
		double majorDivisions, 
		double majorLength, 
		double majorThickness,
		Color lineColor)
	{
		BufferedImage biImage = new BufferedImage((int) w, (int) h, BufferedImage.TYPE_INT_ARGB);
		Graphics2D	g2d = biImage.createGraphics();
		try
		{
			g2d = CommonDrawFunctions.setRenderingHints(g2d);
			
			// losse meet-task variabelen
			if (majorDivisions == 0)
				majorDivisions = 1;
			double degStep = (endHeight - startHeight) / majorDivisions;
			double valueStep = (maxValue - minValue) / majorDivisions;
			
			g2d.setColor(skinColors.colorAnalogLines);
		
			if (tdm != null)
			{
				tdm.setAlignment(0); // links uitgelijnd
				tdm.setFormatter(iFormatter);
		        
		        // Label height follows the image width, not the scale length.
		        int textHeight = (int) (0.15 * w);
		        double value = minValue;
		        
		        for (double height = startHeight; height <= endHeight + 0.1; height += degStep)
		        {
		        	// The baseline value gets a label but no tick.
		        	if (height != startHeight)
		        	{
						g2d.setColor(skinColors.colorAnalogLines);
						g2d.setStroke(new BasicStroke((int)majorThickness));
						g2d.drawLine(
							(int) (w * 0.4), 
							(int) (h - height), 
							(int) (w * 0.5 - majorThickness/2), 
							(int) (h - height));
		        	}
		        	
		        	tdm.setColor(skinColors.colorDigitText);
		        	tdm.drawNumberOnSpot(g2d, value, textHeight, (int) (w * 0.54), (int) (h - height), 0);
			        
			        value += valueStep;
		        }
				g2d.setStroke(STROKE_10_BUTT);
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

	@Override
	public void drawNeedleAnaloog(Graphics2D g2d, Rectangle box, double value, double minValue, double maxValue, double startAngle, double endAngle, boolean bRender, boolean bDrawPip)
	{
		drawNeedleAnaloog2(g2d, box, value, minValue, maxValue, startAngle, endAngle, bRender, bDrawPip);
	}

	@Override
	public void drawNeedleAnaloog2(Graphics2D g2d, Rectangle box, double value, double minValue, double maxValue, double startAngle, double endAngle, boolean bRender, boolean bDrawPip)
	{
        try
        {
        	double valRange, degRange, diffValue, angle;
        	
        	// Out-of-range values park the needle one degree past either end, so they are visibly
        	// off the scale.
        	if (endAngle <= startAngle)
        		endAngle = endAngle + 360.0;
        	
        	angle = startAngle;
        	
        	if (value < minValue)
        	{
        		angle = startAngle - 1.0;
        	}
        	else if (value > maxValue)
        	{
        		angle = endAngle + 1.0;
        	}
        	else
        	{
	            valRange = maxValue - minValue;
	            degRange = endAngle - startAngle;
	            diffValue = value - minValue;
	            // Linear map from value to angle. For example 0..100 over 135..405 puts 25 at
	            // 202.5 degrees.
	            angle = diffValue * degRange / valRange + startAngle;
        	}
            drawNeedle(g2d, angle, box, bRender);
        }
        catch (Exception e) {
            System.err.println("13 error @ KlokkenDrawFunctions: " + e.getMessage());
            e.printStackTrace();
        }
	}

	@Override
	public void drawNeedleAnaloog3(Graphics2D g2d, Rectangle box, double value, double minValue, double maxValue, double startValue, double startAngle,
			double endAngle, Color c)
	{
		// startValue en kleur c worden hier niet gebruikt
		drawNeedleAnaloog2(g2d, box, value, minValue, maxValue, startAngle, endAngle, false, false);
	}

	/**
	 * The heading is wrapped into 0..360 for any angle above -630. A heading of 0 becomes 270,
	 * which points up in screen coordinates.
	 */
	@Override
	public void drawNeedleWindDir(Graphics2D g2d, double angle, Rectangle box, boolean bRender)
	{
        try
        {
        	// windrichting 90 graden terugdraaien naar het 0 graden punt
        	angle = (angle + 360.0 + 360.0 - 90.0) % 360.0;
            drawNeedle(g2d, angle, box, bRender);
        }
        catch (Exception e) {
            System.err.println("124 error @ KlokkenDrawFunctions: " + e.getMessage());
            e.printStackTrace();
        }
	}
}

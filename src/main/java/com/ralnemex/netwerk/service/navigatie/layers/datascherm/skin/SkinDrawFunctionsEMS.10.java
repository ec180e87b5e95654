package com.ralnemex.netwerk.service.navigatie.layers.datascherm.skin;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.TextDrawManager;
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.text.NumberFormat;

public class SkinDrawFunctionsEMS extends SkinDrawFunctionsAbstract {

	@Override
	public BufferedImage drawAnalogLinesAndValues(Graphics2D canvas, 
			TextDrawManager tdm, double w, double h, NumberFormat format, boolean isAbs, double startAngle, double endAngle, 
			double minValue, double maxValue, double minorDivisions, double majorDivisions, double minorLength, 
			double minorThickness, double majorLength, double majorThickness) {
		double size = Math.min(w, h);
		// The label size is 8% of the smaller side, but at least 8. For example, a 200 px side
		// gives 16.
		int txtSize = (int) Math.max(8, 0.08 * size);
		
		BufferedImage biImage = new BufferedImage((int)w, (int)h, BufferedImage.TYPE_INT_ARGB);        
        Graphics2D g2d = biImage.createGraphics();

        try {
			g2d.setRenderingHint (RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
			g2d.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
			g2d.setColor(skinColors.colorAnalogLines);

			// A zero division count is raised to 1 so the step sizes below never divide by zero.
			if(minorDivisions == 0) minorDivisions = 1;
			if(majorDivisions == 0) majorDivisions = 1;
			
			// An end angle at or before the start means the scale wraps through 0°. For example,
			// start 135 and end 45 become 135 to 405, a sweep of 270°.
			if(endAngle <= startAngle) endAngle += 360;
			// There is one step per minor tick over the whole scale. For example, a 270° sweep
			// with 5 major and 2 minor divisions gives 27° per tick, and valueStep is (max - min)
			// / 10.
			double degStep = (endAngle - startAngle) / (majorDivisions * minorDivisions);
			double valueStep = (maxValue - minValue) / (majorDivisions * minorDivisions);
			double centerX = w / 2;
			double centerY = h / 2;
			double lengthX = 0.666 * centerX;
			double lengthY = 0.700 * centerY;
			String s = "360";
			double value = minValue;
			// The 0.001 tolerance keeps the last major tick and label from being skipped when the
			// summed steps land just above endAngle.
			for(double angle = startAngle; angle <= endAngle + 0.001; angle += degStep) {
				double halfThickness = majorThickness / 2;
				// A tick runs inward from the radius minus its length and stops half a stroke
				// inside the edge, so the stroke stays within the image. X and Y use separate
				// radii, so a non-square image gets an elliptical scale.
				double startFromCenterX = (centerX - majorLength) + halfThickness;
				double startFromCenterY = (centerY - majorLength) + halfThickness;
				double endFromCenterX = centerX - halfThickness;
				double endFromCenterY = centerY - halfThickness;
				double rad = Math.toRadians(angle);
				double xOffset = Math.cos(rad);
				double yOffset = Math.sin(rad);
				
				g2d.setStroke(new BasicStroke((int) (majorThickness)));
				g2d.drawLine(
						(int) (centerX + startFromCenterX * xOffset), 
						(int) (centerY + startFromCenterY * yOffset), 
						(int) (centerX + endFromCenterX * xOffset), 
						(int) (centerY + endFromCenterY * yOffset));
				
				// Comma decimal separators are replaced by dots, so labels use a dot whatever the
				// format's locale.
				s = format.format(isAbs?Math.abs(value):value).replace(",", ".");
				tdm.setAlignment(1);
				tdm.setColor(skinColors.colorDigitText);
				tdm.drawTextOnlyAscentOnSpot(g2d, s, txtSize, (int) (centerX + lengthX * xOffset), (int) (centerY + lengthY * yOffset), 0);
				
				// Minor ticks are drawn only between major ticks, never past the last one. The
				// inner loop advances angle and value itself, so each outer pass covers
				// minorDivisions steps in total.
				if(angle + 0.001 < endAngle) {
					for(int i = 1; i < minorDivisions; i++) {
						angle += degStep;
						 halfThickness = minorThickness / 2;
						 startFromCenterX = (centerX - minorLength) + halfThickness;
						 startFromCenterY = (centerY - minorLength) + halfThickness;
						 endFromCenterX = centerX - halfThickness;
						 endFromCenterY = centerY - halfThickness;
						 rad = Math.toRadians(angle);
						 xOffset = Math.cos(rad);
						 yOffset = Math.sin(rad);
						
						g2d.setStroke(new BasicStroke((int) (minorThickness)));
						g2d.drawLine(
								(int) (centerX + startFromCenterX * xOffset), 
								(int) (centerY + startFromCenterY * yOffset), 
								(int) (centerX + endFromCenterX * xOffset), 
								(int) (centerY + endFromCenterY * yOffset));
						value += valueStep;
					}
				}
				value += valueStep;
			}
			
			g2d.setStroke(STROKE_10_BUTT);
        } catch (Exception e) {	
        	e.printStackTrace();
        } finally {
        	g2d.dispose();
        	// the image is always returned, also when drawing failed
        	return biImage;
        }		
	}

	
	
	@Override
	public BufferedImage drawAnalogLinesAndValues3(Graphics2D g2d, 
			TextDrawManager tdm, double w, double h, NumberFormat format, boolean isAbs, double startAngle, double endAngle, 
			double minValue, double maxValue, double minorDivisions, double majorDivisions, double minorLength, 
			double minorThickness, double majorLength, double majorThickness) {
		// This variant draws exactly the same scale as drawAnalogLinesAndValues.
		return drawAnalogLinesAndValues(g2d, tdm, w, h, format, isAbs, startAngle, endAngle, minValue, maxValue,
				minorDivisions, majorDivisions, minorLength, minorThickness, majorLength, majorThickness);
	}

	
	@Override
	public BufferedImage drawAnalogRudderLinesAndValues(Graphics2D graphics, double w, double h, String sFont, 
			NumberFormat format, double tekstSize, double startAngle, double endAngle, 
			double minValue, double maxValue, double minorDivisions, double majorDivisions, double minorLength, 
			double minorThickness, double majorLength, double majorThickness, Color lineColor) {
		BufferedImage biImage = new BufferedImage((int)w, (int)h, BufferedImage.TYPE_INT_ARGB);        
        Graphics2D g2d = biImage.createGraphics();

        try {
			g2d.setRenderingHint (RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
			g2d.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
			
			if(minorDivisions == 0) {		minorDivisions = 1;	}
			if(majorDivisions == 0) {		majorDivisions = 1;	}
			
			if(endAngle <= startAngle) endAngle += 360;
			
			double degStep = (endAngle - startAngle) / (majorDivisions * minorDivisions);
			double valueStep = (maxValue - minValue) / (majorDivisions * minorDivisions);
			
			g2d.setColor(lineColor);
			double centerX = w / 2;
			double centerY = h / 2;
			Font fSegoeSBunit = new Font(sFont, Font.PLAIN, (int)tekstSize);
			g2d.setFont(fSegoeSBunit);
			
			double lengthX = 0.710 * centerX;
			double lengthY = 0.750 * centerY;
				
			// This string only sets the width used to place every label, so it should be the
			// widest label. It is taken from maxValue.
			String s = String.valueOf((int) Math.abs(maxValue));
				
			int textHeight = g2d.getFontMetrics().getHeight();
			int textWidth  = g2d.getFontMetrics().stringWidth(s);
			double value = minValue;
			for(double angle = startAngle; angle <= endAngle + 0.1; angle += degStep) {
				double halfThickness = majorThickness / 2;
				double startFromCenterX = (centerX - majorLength) + halfThickness;
				double startFromCenterY = (centerY - majorLength) + halfThickness;
				double endFromCenterX = centerX - halfThickness;
				double endFromCenterY = centerY - halfThickness;
				double rad = Math.toRadians(angle);
				double xOffset = Math.cos(rad);
				double yOffset = Math.sin(rad);
				
				g2d.setStroke(new BasicStroke((int) (majorThickness)));
				g2d.drawLine((int) (centerX + startFromCenterX * xOffset), (int) (centerY + startFromCenterY * yOffset), (int) (centerX + endFromCenterX * xOffset), (int) (centerY + endFromCenterY * yOffset));
				
				// Labels are whole absolute values, so -20 and 20 read the same and fractions are
				// dropped.
				s = String.valueOf((int) Math.abs(value));
				// Each label is shifted left by 0.6 of the widest label's width to roughly center
				// it on its spot. It is also lowered by a quarter of the text height.
				g2d.drawString(s, (int)(centerX + lengthX * xOffset - textWidth * 0.6), (int)(centerY + lengthY * yOffset) + textHeight / 4);
				
				// Unlike the plain scale, this check has no tolerance, so an end angle reached by
				// rounding can still add minor ticks.
				if(angle < endAngle) {
					for(int i = 1; i < minorDivisions; i++) {
						angle += degStep;
						 halfThickness = minorThickness / 2;
						 startFromCenterX = (centerX - minorLength) + halfThickness;
						 startFromCenterY = (centerY - minorLength) + halfThickness;
						 endFromCenterX = centerX - halfThickness;
						 endFromCenterY = centerY - halfThickness;
						 rad = Math.toRadians(angle);
						 xOffset = Math.cos(rad);
						 yOffset = Math.sin(rad);
						
						g2d.setStroke(new BasicStroke((int) (minorThickness)));
						g2d.drawLine(
								(int) (centerX + startFromCenterX * xOffset), 
								(int) (centerY + startFromCenterY * yOffset), 
								(int) (centerX + endFromCenterX * xOffset), 
								(int) (centerY + endFromCenterY * yOffset)
						);
						value += valueStep;
					}
				}
				value += valueStep;
			}
			
			g2d.setStroke(STROKE_10_BUTT);				
        } catch (Exception e) {	
        	e.printStackTrace();
        } finally {
        	g2d.dispose();
        	// the image is always returned, also when drawing failed
        	return biImage;
        }		
	}
	
	
	
	@Override
	public BufferedImage drawStaafLinesAndValues(double w, double h, TextDrawManager tdm, 
			int iFormatter, double tekstSize, double startHeight, double endHeight, double minValue, 
			double maxValue, double majorDivisions, double majorLength, double majorThickness, Color lineColor) {
		BufferedImage biImage = new BufferedImage((int)w, (int)h, BufferedImage.TYPE_INT_ARGB);      
        Graphics2D g2d = biImage.createGraphics();
        
        try {     
			g2d.setRenderingHint (RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
			g2d.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);

			if(majorDivisions == 0) majorDivisions = 1;
			
			// Here the step is in pixels of height, not degrees. For example, heights 10 to 210
			// with 4 divisions give 50 px steps and a label height of 25.
			double degStep = (endHeight - startHeight) / (majorDivisions);
			double valueStep = (maxValue - minValue) / (majorDivisions);

			g2d.setColor(skinColors.colorAnalogLines);
			tdm.setAlignment(0);
			tdm.setFormatter(iFormatter);

			int textHeight = (int) (0.5 * degStep);

			double value = minValue;
			// Height is measured up from the bottom edge, so the drawn y is h - height.
			for(double height = startHeight; height <= endHeight + 0.1; height += degStep) {
				// No tick is drawn at the start height, but its label still is.
				if(height != startHeight) {
					g2d.setColor(skinColors.colorAnalogLines);
					g2d.setStroke(new BasicStroke((int) (majorThickness)));
					g2d.drawLine((int)(w * 0.4), (int)(h - height), (int)(w * 0.5 - majorThickness / 2), (int)(h - height));
				}
				tdm.setColor(skinColors.colorDigitText);
				tdm.drawNumber(g2d, value, (int)(w * 0.54), (int) ((h - height) - textHeight / 2), (int)(w * 0.4), textHeight);
				
				value += valueStep;
			}
			
			g2d.setStroke(STROKE_10_BUTT);			
        } catch (Exception e) {	
        	e.printStackTrace();
        } finally {
        	g2d.dispose();
        	// the image is always returned, also when drawing failed
        	return biImage;
        }		
	}

	
	/**
	 * This returns the largest centered square inside w by h. For example, 300 by 200 gives (50,
	 * 0, 200, 200).
	 */
	private Rectangle getActualRectangle(int w, int h) {
		int x = w;
		int offsetX = 0;
		int offsetY = 0;
		if(w > h) { 
			x = h;
			offsetX = (w - h) / 2;
		} else if(h > w) {
			x = w;
			offsetY = (h - w) / 2;
		}
		return new Rectangle(offsetX, offsetY, x, x);
	}

	
	@Override
	public void drawNeedleAnaloog(Graphics2D g2d, Rectangle box, 
			double value, double minValue, double maxValue, double startAngle, double endAngle, boolean bRender, boolean bDrawPip) {
		drawNeedleAnaloog2(g2d, box, value, minValue, maxValue, startAngle, endAngle, bRender, bDrawPip);		
	}
	
	
	
	@Override
	public void drawNeedleAnaloog2(Graphics2D g2d, Rectangle box, double value, double minValue, double maxValue, double startAngle, double endAngle, boolean bRender, boolean bDrawPip) {
		try {
			if(endAngle <= startAngle) endAngle += 360.0;

			double angle = startAngle;
			// Values outside the range park the needle 1° beyond the scale end, so over- and
			// under-range show past the last tick.
			if(value < minValue) {
				angle = startAngle - 1;
			} else if(value > maxValue) {
				angle = endAngle + 1;
			} else {
				double valRange = maxValue - minValue;
				double degRange = endAngle - startAngle;
				
				double diffValue = value - minValue;
				// This is a linear map from value to angle. For example, min 0, max 100, start 135
				// and end 405 put 50 at 270°.
				angle = (((diffValue * degRange) / valRange) + startAngle);
			}
			drawNeedle(g2d, angle, box, bRender);
		} catch (Exception e) {
			System.err.println("13 error @ KlokkenDrawFunctions: " + e.getMessage());
			e.printStackTrace();
		}
	}
	
	
	
	@Override
	public void drawNeedleAnaloog3(Graphics2D g2d, Rectangle box, double value, double minValue, double maxValue, double startValue, double startAngle, double endAngle, Color c) {
		// This uses the same value-to-angle mapping as drawNeedleAnaloog2.
		drawNeedleAnaloog2(g2d, box, value, minValue, maxValue, startAngle, endAngle, false, false);
	}
	

	
	@Override
	public void drawNeedleWindDir(Graphics2D g2d, double angle, Rectangle box, boolean bRender) {
		try {
			// Adding 720 keeps angles down to -720 positive before the modulo. Subtracting 90
			// turns heading 0 into 270°, which points up because screen y grows downward.
			angle = (angle + 360 + 360 - 90) % 360.0;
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
			// There is a 15 px margin on each side. For example, a 230 px box gives 200, so the
			// needle tip lies at 60 px.
			double clockWidth = (int)(box.width - 2 * clockX);
			// The center comes from the box size only. box.x and box.y are not added, so the
			// graphics origin must already sit at the box corner.
			double centerX = box.width / 2;
			double centerY = box.height / 2;
			double length1 = clockWidth * 0.30;
			double length2 = clockWidth * 0.20;
			double length3 = clockWidth * 0.125;
			double length4 = clockWidth * 0.05;
			
			angle = (angle + 720 - 90) % 360.0;
			// angle + 90 is the heading again, within 90 to 450. This flag swaps which half of the
			// needle is lighter: heading 0 gives 360, so it is true.
			boolean bColorType = (angle + 90 < 135 || angle + 90 > 315);
			double radNeedleMid  = Math.toRadians(angle);
			// Base points at +150°, +180° and +210° from the tip form an arrow. The second,
			// three-point polygon covers one half of it, so the two halves are shaded differently.
			double radbaseRB = Math.toRadians(angle + 150);
			double radbaseMid = Math.toRadians(angle + 180);
			double radbaseLB  = Math.toRadians(angle + 210);
			
			int xNeedleMidPoint = (int) (centerX + Math.cos(radNeedleMid) * length1);
			int yNeedleMidPoint = (int) (centerY + Math.sin(radNeedleMid) * length1);
			int xbaseRBPoint = (int) (centerX + Math.cos(radbaseRB) * length2);
			int ybaseRBPoint= (int) (centerY + Math.sin(radbaseRB) * length2);
			int xbaseMidPoint= (int) (centerX + Math.cos(radbaseMid) * length3);
			int ybaseMidPoint= (int) (centerY + Math.sin(radbaseMid) * length3);
			int xbaseLBPoint= (int) (centerX + Math.cos(radbaseLB) * length2);
			int ybaseLBPoint= (int) (centerY + Math.sin(radbaseLB) * length2);
			
			int[] xPoints1 = {xNeedleMidPoint, xbaseRBPoint, xbaseMidPoint, xbaseLBPoint};
			int[] yPoints1 = {yNeedleMidPoint, ybaseRBPoint, ybaseMidPoint, ybaseLBPoint};
			int[] xPoints2 = {xNeedleMidPoint, xbaseRBPoint, xbaseMidPoint};
			int[] yPoints2 = {yNeedleMidPoint, ybaseRBPoint, ybaseMidPoint};
			
			g2d.setColor(skinColors.colorAnalogNeedle);
			g2d.fillOval((int)(centerX - length4), (int)(centerY - length4), (int)(length4 * 2), (int)(length4 * 2));
			
			if(bColorType) {
				g2d.setColor(CommonDrawFunctions.scaleColor(skinColors.colorAnalogNeedle, 0.1));
			} else {
				g2d.setColor(CommonDrawFunctions.scaleColor(skinColors.colorAnalogNeedle, -0.1));
			}
			g2d.fillPolygon(xPoints1, yPoints1, xPoints1.length);
			
			if(bColorType) {
				g2d.setColor(CommonDrawFunctions.scaleColor(skinColors.colorAnalogNeedle, -0.1));
			} else {
				g2d.setColor(CommonDrawFunctions.scaleColor(skinColors.colorAnalogNeedle, 0.1));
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
			// The rudder angle is doubled, and 0 points straight down because 90° is downward with
			// y growing down. For example, 10 becomes 110°.
			angle = (((angle * 2.0) + 90.0) % 360.0);
			drawNeedle(g2d, angle, box, bRender);
		} catch (Exception e) {
			System.err.println("124 error @ KlokkenDrawFunctions: " + e.getMessage());
			e.printStackTrace();
		}
	}
	
	
	
	@Override
	public void drawDoubleDigital( Graphics2D g2d, double y, int w, int h, String sTekst, String sTekst2, String sUnit, String sUnit2, String sSegoeSB, int style) {
		try {
			// The box is the middle 80% of the width and the middle half of the height. For
			// example, 200 by 100 gives (20, 25, 160, 50).
			Rectangle klok = new Rectangle( w * 1 / 10, h * 1 / 4, w * 4 / 5, h * 1 / 2);
			double fontHeight=0;
						
			// Longer text gets a smaller font so it fits the same box.
			if (sTekst.length() >= 5) {
				fontHeight = klok.height / 2.35;
			}else if (sTekst.length()==4){
				fontHeight = klok.height / 2.15;
			}else if (sTekst.length()<=3){
			    fontHeight = klok.height / 2.05;
			}
			Font font = new Font(sSegoeSB, style, (int)fontHeight);
			g2d.setFont(font);
			
			FontMetrics metrics = g2d.getFontMetrics();
			metrics.getLineMetrics(sTekst, g2d);
			
			double high = metrics.getAscent();
			double low = metrics.getDescent();
			double height = high - low;
			double width = metrics.stringWidth(sTekst);
			double width2 = metrics.stringWidth(sTekst2);
			font = new Font(sSegoeSB, style, (int)fontHeight);
	  		g2d.setColor(Color.WHITE);
	  		
	  		int klokHeight = klok.height;
			// The first baseline sits at klok.height - klok.y plus the text height (ascent minus
			// descent). The second line is drawn klok.y below it.
			double basishoogte=klokHeight - (klok.y - height);
			// Values are right-aligned to end at 80% of the box width, and units start at that
			// same x.
			g2d.drawString(sTekst, klok.x + (int)((klok.width * 8 / 10) - width), (int)basishoogte);
			g2d.drawString(sTekst2, klok.x + (int)((klok.width * 8 / 10) - width2), (int)basishoogte + klok.y);
			
			if (sUnit.length()>2){
				fontHeight=(double)klok.y * 0.2 ;
				font = new Font(sSegoeSB, style, (int)fontHeight);
				g2d.setFont(font);
				g2d.drawString(sUnit, klok.x + (klok.width * 8 / 10), (int)basishoogte);	
			}else {
				fontHeight=(double)klok.y * 0.4 ;
				font = new Font(sSegoeSB, style, (int)fontHeight);
				g2d.setFont(font);
				g2d.drawString(sUnit, klok.x + (klok.width * 8 / 10), (int)basishoogte);					
			}
			if (sUnit.length()>2){
				fontHeight= (double)klok.y * 0.2 ;
				font = new Font(sSegoeSB, style, (int)fontHeight);
				g2d.setFont(font);
				g2d.drawString(sUnit2, klok.x + (klok.width * 8 / 10), (int)basishoogte+klok.y);	
			}else {
				fontHeight=(double)klok.y * 0.4 ;
				font = new Font(sSegoeSB, style, (int)fontHeight);
				g2d.setFont(font);
				g2d.drawString(sUnit2, klok.x + (klok.width * 8 / 10), (int)basishoogte+klok.y);					
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}


	@Override
	public void drawDigitalPosition(Graphics2D g2d, double y, int w, int h, String sTekst, String sSegoeSB, int style) {
		try {
			// Text is right-aligned to 89% of the width, with a font of 12.5% of the width.
			double percMax = w * 0.89;
			double dFontSize = (w * 0.125);
			Font fSegoeSB = new Font(sSegoeSB, Font.PLAIN, (int)dFontSize);
			g2d.setFont(fSegoeSB);
			FontMetrics metrics = g2d.getFontMetrics();
			int textWidth  = metrics.stringWidth(sTekst);
			int textHeight = metrics.getHeight();
			
			g2d.setColor(Color.WHITE);
			g2d.drawString(sTekst, (int)(percMax - textWidth), (int)(y + textHeight / 4));			
		} catch (Exception e) {
			System.err.println("5 error @ KlokkenDrawFunctions: " + e.getMessage());
			e.printStackTrace();
		}
	}
	

	
	@Override
	public void drawDigitalETA(Graphics2D g2d, double y, int w, int h, String sTekst, String sSegoeSB, int style) {
		try {
			double percMax = w * 0.89;
			double dFontSize = h;
			Font fSegoeSB = new Font(sSegoeSB, Font.PLAIN, (int)dFontSize);
			g2d.setFont(fSegoeSB);
			FontMetrics metrics = g2d.getFontMetrics();
			int textWidth  = metrics.stringWidth(sTekst);
			int textHeight = metrics.getHeight();
			
			g2d.setColor(Color.WHITE);			
			g2d.drawString(sTekst, (int)(percMax - textWidth), (int)(y + textHeight / 4));		
		} catch (Exception e) {
			System.err.println("5 error @ KlokkenDrawFunctions: " + e.getMessage());
			e.printStackTrace();
		}
	}
	

	
	@Override
	public void drawAnaloogDigitalValueType1(Graphics2D g2d, int w, int h, int offsetX, int offsetY, TextDrawManager tdm, double value) {
		try {
			// The number box starts at 36% of the width, and its width is what remains between two
			// equal margins. For example, w 200 with offset 0 gives x 72 and width 56.
			int digiX = (int)(w * 0.36);
			int digiY = (int)(h * 0.66);
			digiX += offsetX;
			digiY += offsetY;
			int digiWidth = w - digiX * 2;
			int digiHeight = (int)(h * 0.14);

			tdm.setColor(skinColors.colorDigitText);
			tdm.drawNumber(g2d, value, digiX, digiY, digiWidth, digiHeight);
		} catch (Exception e) {
			System.err.println("888 error @ KlokkenDrawFunctions: " + e.getMessage());
			e.printStackTrace();
		}
	}
}

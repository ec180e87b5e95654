package com.ralnemex.netwerk.service.navigatie.layers.datascherm.skin;

import com.ralnemex.netwerk.service.navigatie.layers.datascherm.TextDrawManager;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.functieklok.KlokDataTypeFunctionKlok;

import java.awt.AlphaComposite;
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Composite;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.RadialGradientPaint;
import java.awt.geom.Point2D;
import java.awt.image.BufferedImage;

public class SkinDrawFunctionsLinssen extends SkinDrawFunctionsAbstract {

	@Override
	public BufferedImage drawSliderBackGround(int w, int h, BufferedImage iconLeft, BufferedImage iconRight,
			TextDrawManager tdm, String title, int titleAlignment, int fontSize)
	{
        // sliderbackground
		BufferedImage biImage = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
		Graphics2D g2d = biImage.createGraphics();

		try {
			// The returned graphics object replaces g2d, so the finally block disposes that one.
			g2d = CommonDrawFunctions.setRenderingHints(g2d);

			double theY = 0.5 * h;

	        // de achtergrondlijn
			double imageSize = Math.max(8, Math.min(0.5 * w, 0.5 * h));
			g2d.setStroke(new BasicStroke(2, BasicStroke.CAP_BUTT, BasicStroke.JOIN_BEVEL));
			g2d.setColor(skinColors.colorSliderBack);			
			if(w > h) {
				// The line is inset by imageSize + 15 on both ends to leave room for the icons.
				double theButtonX = imageSize + 15;
				double theLineX = imageSize + 15;
				double theWidth = w - 2 * theButtonX;
				g2d.drawLine((int)theLineX, (int)theY, (int)(w-theLineX), (int)theY);
				// eindstreepjes
				for(int i = 0; i <= 1; i++) {
					int theX = (int)(theButtonX + i * theWidth);
					g2d.setStroke(new BasicStroke(2, BasicStroke.CAP_BUTT, BasicStroke.JOIN_BEVEL));
					g2d.drawLine(theX, (int) (theY - 6), theX, (int) (theY + 6));
				}
				if(iconLeft != null) {
					g2d.drawImage(KlokDataTypeFunctionKlok.resizeIntoChangeColor(iconLeft, (int)imageSize, (int)imageSize, 1.0, skinColors.colorSliderBack), null,
							(int)(2 + imageSize * 0.1), (int)(theY - 0.5 * imageSize));
				}				
				if(iconRight != null) {
					g2d.drawImage(KlokDataTypeFunctionKlok.resizeIntoChangeColor(iconRight, (int)imageSize, (int)imageSize, 1.0, skinColors.colorSliderBack), null,
							(int)(w - imageSize - 4), (int)(theY - 0.5 * imageSize));
				}			
			}
			else {
				double theX = 0.5 * w;
				double theButtonY = imageSize + 15;
				double theLineY = imageSize + 15;
				double theHeight = h - 2 * theButtonY;
				g2d.drawLine((int)theX, (int)theLineY, (int)theX, (int)(h-theLineY));
				// eindstreepjes
				for(int i = 0; i <= 1; i++) {
					int theTickY = (int)(theButtonY + i * theHeight);
					g2d.setStroke(new BasicStroke(2, BasicStroke.CAP_BUTT, BasicStroke.JOIN_BEVEL));
					g2d.drawLine((int) (theX - 6), theTickY, (int) (theX + 6), theTickY);
				}
				// In vertical mode iconLeft goes at the bottom and iconRight at the top, matching
				// val 0 at the bottom.
				if(iconLeft != null) {
					g2d.drawImage(KlokDataTypeFunctionKlok.resizeIntoChangeColor(iconLeft, (int)imageSize, (int)imageSize, 1.0, skinColors.colorSliderBack), null,
							(int)(theX - 0.5 * imageSize), (int)(h - imageSize - 4));
				}
				if(iconRight != null) {
					g2d.drawImage(KlokDataTypeFunctionKlok.resizeIntoChangeColor(iconRight, (int)imageSize, (int)imageSize, 1.0, skinColors.colorSliderBack), null,
							(int)(theX - 0.5 * imageSize), (int)(2 + imageSize * 0.1));
				}
			}
			g2d.setStroke(STROKE_10_BUTT);

		} 
		catch (Exception e) {
			e.printStackTrace();
		}
		finally {
			g2d.dispose();
		}
		
		return biImage;
	}


	@Override
	public void drawSliderValue(Graphics2D g2d, int button_type, int x, int y, int w, int h, double val)
	{
		// A val of NaN or exactly 101 draws no knob at all; any other value is drawn, even outside
		// 0..100.
		if(Double.isNaN(val) || val == 101) {
			return;
		}

		try {
			double theY = 0.5 * h, theX, theXLeft, theLineX, theWidth;
			// This geometry must match drawSliderBackGround so the knob sits on the drawn line.
			// For example, w=200, h=40 gives imageSize 20, a left end at 35 and a width of 130.
			double imageSize = Math.max(8, Math.min(0.5 * w, 0.5 * h));
			if(w > h) {
				theLineX = imageSize + 15;
				theXLeft = theLineX;
				theWidth = w - 2 * theXLeft;
				double theButtonDiam = 20;
				// Maps val 0..100 onto the span between the two end ticks. With the numbers above,
				// val 50 gives 35 + 65 = 100.
				theX = theXLeft + val / 100 * theWidth;
				double knobX = theX - (0.5 * theButtonDiam);
				double knobY = theY - (0.5 * theButtonDiam);
				g2d.setStroke(STROKE_40_BUTT);
				g2d.setColor(skinColors.colorSliderFront1);
				drawSliderButton(g2d, button_type, (int)(x + theX), (int)(y + theY), (int)(x + knobX), (int)(y + knobY));
			}
			else {
				theLineX = imageSize + 15;
				theXLeft = theLineX;
				double theBottomY = theXLeft;
	            theWidth = h - 2 * theXLeft;

				double theButtonDiam = 20;
				theX = 0.5 * w;
				// The vertical slider is inverted: val 0 lands at h - imageSize - 15 (bottom) and
				// val 100 at imageSize + 15 (top).
				theY = theBottomY + theWidth - (val / 100 * theWidth);
				double knobX = theX - (0.5 * theButtonDiam);
				double knobY = theY - (0.5 * theButtonDiam);
				g2d.setStroke(STROKE_40_BUTT);
				g2d.setColor(skinColors.colorSliderFront1);
				drawSliderButton(g2d, button_type, (int)(x + theX), (int)(y + theY), (int)(x + knobX), (int)(y + knobY));
			}
			g2d.setStroke(STROKE_10_BUTT);
		} 
		catch (Exception e) {
		}
	}

	@Override
	public void drawSliderButton(Graphics2D g2d, int button_type, int xCenter, int yCenter, int xLeft, int yTop)
	{
		if(button_type == 0) {
			Color cTransp = new Color(0, 0, 0, 0);
			// Opaque black up to a third of the 13 px radius, then fading to transparent. Past the
			// radius the paint keeps the last, transparent colour, so the 40 px oval only shows
			// the shadow.
			radialGradient = new RadialGradientPaint(new Point2D.Double(xCenter, yCenter), 13, 
					new float[]{0f, 0.33f, 1.0f}, new Color[]{Color.BLACK, Color.BLACK, cTransp});
			g2d.setPaint(radialGradient);
			g2d.fillOval(xCenter - 20, yCenter - 20, 40, 40);
			
			g2d.setColor(skinColors.colorSliderButton);
			// Callers pass the centre minus 10, so this 20 px knob is centred on the shadow.
			g2d.fillOval(xLeft, yTop, 20, 20);
		}
		else { // rechthoekige knop
			g2d.setColor(skinColors.colorSliderFront1);
			// Only xCenter and yTop are used here; the bar is 6 px wide and 20 px tall.
			g2d.fillRect(xCenter - 3, yTop, 6, 20);
		}
	}

	@Override
	public void drawIndicator(Graphics2D g2d, int x, int y, int w, int h, int state /*0 = donker, 255 = licht*/, Color c)
	{
		int borderOffset = 2;
		int borderW = w - 2 * borderOffset;
		int borderH = h - 2 * borderOffset;
		int ledOffset = 4;
		int ledW = w - 2 * ledOffset;
		int ledH = h - 2 * ledOffset;
		// Kept at least 8 so the gradient radius below stays positive even when the indicator is
		// smaller than the led offsets.
		int minLedSize = Math.max(8, Math.min(ledW, ledH));
		
		g2d.setStroke(STROKE_15_BUTT);
		g2d.setColor(skinColors.colorSliderBack);								
		g2d.drawOval(x + borderOffset, y + borderOffset, borderW, borderH);

		/* ledkleur bepalen
		 * de helderheid schaalt mee met state, met een minimum van 40 procent.
		 */
		int r = 0, g = 0, b = 0;
		Color c1;
		if(state > 0) {
			// state 255 gives (95 + 153) / 255 ≈ 0.97, so full colour is never reached; state 1
			// gives about 0.375, which is lifted to 0.4.
			double multiply = (95 + state * 0.6) / 255;
			if(multiply < 0.4) {
				multiply = 0.4;
			}
			r = (int)(c.getRed() * multiply);
			g = (int)(c.getGreen() * multiply);
			b = (int)(c.getBlue() * multiply);
			// The clamps keep the Color constructor from throwing when state lies above 255.
			r = Math.min(255, Math.max(0, r));
			g = Math.min(255, Math.max(0, g));
			b = Math.min(255, Math.max(0, b));		
			c1 = new Color(r, g, b);
		}
		else {
			c1 = skinColors.colorInstrumentBackground2;
		}

		// The scale factor runs from 0.15 at state 0 to about 0.53 at state 255.
		Color c2 = cdf.scaleColor(c1, 0.15 + state * 0.0015);
		// w / 2 and h / 2 are integer divisions. The highlight centre sits at about 38% of the
		// width and 65% of the height, and everything past 40% of the radius is c2.
		radialGradient = new RadialGradientPaint(new Point2D.Double(x + (0.77 * (w / 2)), y + (1.29 * (h / 2))), 2f * minLedSize, 
				new float[]{0f, 0.3f, 0.4f, 1.0f}, new Color[]{c1, c1, c2, c2});
		g2d.setPaint(radialGradient);
		g2d.fillOval(x + ledOffset, y + ledOffset, ledW, ledH);
		g2d.drawOval(x + ledOffset, y + ledOffset, ledW, ledH);
	}


	@Override
	public void drawCapi2Error(Graphics2D g2d, int w, int h, String sFont) {
		int yOffset = (int)(-0.05 * h);
		
		int[] xPoints  = new int[]{(int)(w * 0.2), (int)(w * 0.8), (int)(w * 0.5)};
		int[] yPoints  = new int[]{(int)(h * 0.8) + yOffset, (int)(h * 0.8) + yOffset, (int)(h * 0.25) + yOffset};
			
			// The wide dark outline is drawn first; the fill then covers its inner half, and the
			// thin black outline goes on top. When w < 40, w / 40 is 0.
			g2d.setStroke(new BasicStroke(4 + w / 40));
			g2d.setColor(new Color(40, 40, 40));
			g2d.drawPolygon(xPoints, yPoints, xPoints.length);
			
			g2d.setStroke(STROKE_10_SQUARE);
			
			g2d.setColor(skinColors.colorYellow);
			g2d.fillPolygon(xPoints, yPoints, xPoints.length);
			
			g2d.setStroke(new BasicStroke(w / 40));
			g2d.setColor(Color.BLACK);
			g2d.drawPolygon(xPoints, yPoints, xPoints.length);
			
			g2d.setStroke(STROKE_10_SQUARE);
						
			String sToDraw = "!";
			Font font = new Font(sFont, Font.BOLD, (int)(h / 2.2));
			g2d.setFont(font);
			FontMetrics metrics = g2d.getFontMetrics();
			int height = metrics.getHeight();
			int width = metrics.stringWidth(sToDraw);
			
			g2d.setColor(Color.BLACK);
			// Centres the "!" horizontally and lowers the baseline by 39% of the font height so
			// the glyph sits inside the triangle.
			g2d.drawString(sToDraw, (int)(w * 0.5 - width / 2), (int)(h * 0.5 + height * 0.39) + yOffset);
	}


	@Override
	public void drawValueError(Graphics2D g2d, int w, int h, boolean bShowRect, String sFont) {
		if(bShowRect) {
			g2d.setStroke(STROKE_20_SQUARE);
			g2d.setColor(skinColors.colorRed);
			g2d.drawRect(1, 1, w - 4, h - 4);
			g2d.setStroke(STROKE_10_SQUARE);
		}
		
		int defaultSize = 48;
		// The warning sign is 48 px only when both sides exceed 48, otherwise 8 px. It is always
		// drawn from the top-left corner, not centred.
		int errorSize = (w > defaultSize && h > defaultSize) ? defaultSize : 8;
		
		int yOffset = (int)(-0.05 * errorSize);
		
		int[] xPoints  = new int[]{(int)(errorSize * 0.2), (int)(errorSize * 0.8), (int)(errorSize * 0.5)};
		int[] yPoints  = new int[]{(int)(errorSize * 0.8) + yOffset, (int)(errorSize * 0.8) + yOffset, (int)(errorSize * 0.25) + yOffset};
			
			g2d.setStroke(new BasicStroke(4 + errorSize / 40));
			g2d.setColor(new Color(40, 40, 40));
			g2d.drawPolygon(xPoints, yPoints, xPoints.length);
			
			g2d.setStroke(STROKE_10_SQUARE);
			
			g2d.setColor(skinColors.colorYellow);
			g2d.fillPolygon(xPoints, yPoints, xPoints.length);
			
			// errorSize / 40 is an integer: 1 for size 48 and 0 for size 8.
			g2d.setStroke(new BasicStroke(0 + errorSize / 40));
			g2d.setColor(Color.BLACK);
			g2d.drawPolygon(xPoints, yPoints, xPoints.length);
			
			g2d.setStroke(STROKE_10_SQUARE);
						
			String sToDraw = "!";
			Font font = new Font(sFont, Font.BOLD, (int)(errorSize / 2.2));
			g2d.setFont(font);
			FontMetrics metrics = g2d.getFontMetrics();
			int height = metrics.getHeight();
			int width = metrics.stringWidth(sToDraw);
			
			g2d.setColor(Color.BLACK);
			g2d.drawString(sToDraw, (int)(errorSize * 0.5 - width / 2), (int)(errorSize * 0.5 + height * 0.39) + yOffset);
	}


	@Override
	public BufferedImage drawRadarOverlayType1(int w, int h, TextDrawManager tdm, boolean bIsBlackBackground) {
		BufferedImage biImage = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
		Graphics2D g2d = biImage.createGraphics();
		try {	
			int clockXY = (int)(w * 0.09);
			int clockWH = w - 2 * clockXY;
			g2d = CommonDrawFunctions.setRenderingHints(g2d);
			g2d.setColor(bIsBlackBackground ? Color.WHITE : skinColors.colorAnalogLines);
			
			g2d.drawLine(clockXY + clockWH / 2, clockXY, clockXY + clockWH / 2, clockXY + clockWH / 2);

			// ringen
			int ringXY =(int)(clockXY + clockWH * 0.10);
			int ringWH = w - 2 * ringXY;
			g2d.drawOval(ringXY, ringXY, ringWH, ringWH);
			ringXY =(int)(clockXY + clockWH * 0.20);
			ringWH = w - 2 * ringXY;
			g2d.drawOval(ringXY, ringXY, ringWH, ringWH);
			ringXY =(int)(clockXY + clockWH * 0.30);
			ringWH = w - 2 * ringXY;
			g2d.drawOval(ringXY, ringXY, ringWH, ringWH);
			ringXY =(int)(clockXY + clockWH * 0.40);
			ringWH = w - 2 * ringXY;
			g2d.drawOval(ringXY, ringXY, ringWH, ringWH);
			ringXY =clockXY;
			ringWH = w - 2 * ringXY;
			g2d.drawOval(ringXY, ringXY, ringWH, ringWH);

			tdm.setColor(bIsBlackBackground ? Color.WHITE : skinColors.colorAnalogLines);
			tdm.setFormatter(0);
			
			int x1, y1, x2, y2, x3, y3;	
			// i - 90 turns 0 degrees to the top of the dial, going clockwise in steps of 30.
			for(int i = 0; i < 360; i += 30) {
				double cos = Math.cos(Math.toRadians(i - 90));
				double sin = Math.sin(Math.toRadians(i - 90));
	
				double center = clockXY + clockWH / 2;
				x1 = (int)(center + (clockWH / 2.1) * cos);
				y1 = (int)(center + (clockWH / 2.1) * sin);
				x2 = (int)(center + (clockWH / 2) * cos);
				y2 = (int)(center + (clockWH / 2) * sin);
	
				// Labels sit just outside the ring, slightly further out vertically (1.90) than
				// horizontally (1.95).
				x3 = (int)(center + (clockWH / 1.95) * cos);
				y3 = (int)(center + (clockWH / 1.90) * sin);
	
				// No tick at 0, because the vertical line drawn above already runs from the top of
				// the outer ring.
				if(i != 0){
					g2d.drawLine(x1, y1, x2, y2);
				}
				if(i == 0 || i == 180) {
					tdm.setAlignment(1);
				}
				else {
					// Labels from 30 to 150 use alignment 0, those from 210 to 330 use 2, and 0
					// and 180 use 1.
					if(i < 180) {
						tdm.setAlignment(0);
					}
					else {
						tdm.setAlignment(2);
					}
				}
				tdm.drawNumberOnSpot(g2d, i, clockWH / 32, x3, y3, 0.0);

			}
		} 
		catch (Exception e) {
			e.printStackTrace();
		}
		finally {
			g2d.dispose();
		}
		return biImage;
	}


	@Override
	public BufferedImage drawStaafBackgroundType1(int w, int h, int majorDivisions, BufferedImage iconLeft, BufferedImage iconRight, Color cOverride1, Color cOverride2) {
		// staafbackground
		BufferedImage biImage = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
		Graphics2D g2d = biImage.createGraphics();

		try {
			g2d = CommonDrawFunctions.setRenderingHints(g2d);

			if(w > h) { // horizontaal
				int theXLeft, theXRight, theY;
				theY = (int)(0.48 * h);
				int imageSize = (int)Math.max(8, 0.54 * h);
				
				theXLeft = theXRight = imageSize + 4;
				if(iconLeft != null) {
					// The left icon is drawn at 75% of imageSize, the right icon at full size.
					g2d.drawImage(KlokDataTypeFunctionKlok.resizeIntoChangeColor(iconLeft, (int)(imageSize * 0.75), (int)(imageSize * 0.75), 1.0,
					cOverride2 == null ? skinColors.colorSliderBack : cOverride2), null,
					(int)(2 + (imageSize * 0.175)), theY - (int)(imageSize * 0.35));
				}
				if(iconRight != null) {
					g2d.drawImage(KlokDataTypeFunctionKlok.resizeIntoChangeColor(iconRight, imageSize, imageSize, 1.0,
							cOverride2 == null ? skinColors.colorSliderBack : cOverride2), null,
					w - imageSize - 2, theY - (int)(0.5 * imageSize));
				}
				
				// The bar is at least 8 px thick; for example, h=100 gives 12.8.
				double hl = 2 * Math.max(4, h * 0.064);
				int xDrawToLeft = theXLeft;
				int xDrawToRight = w - theXRight;
				
				// An eight-point outline with the corners cut, giving a bar with bevelled ends.
				int[] xa = {xDrawToLeft, xDrawToLeft + 1, xDrawToRight -1, xDrawToRight, xDrawToRight, xDrawToRight -1, xDrawToLeft + 1, xDrawToLeft};
				int[] ya = {(int)(theY - 0.5 * hl + 2), (int)(theY - 0.5 * hl), (int)(theY - 0.5 * hl),
						(int)(theY - 0.5 * hl + 2), (int)(theY + 0.5 * hl - 2), (int)(theY + 0.5 * hl),
						(int)(theY + 0.5 * hl), (int)(theY + 0.5 * hl - 2)};
				g2d.setColor(cOverride1 == null ? skinColors.colorSliderBack : cOverride1);
				g2d.fillPolygon(xa, ya, xa.length);
			}
			else { // verticaal
				int theX = (int)(0.3 * w), yTop = 20, yBottom = h - 20, theButtonWidth = 5;
				
				float fGap = 4f;
				
				// With h=40 the span is empty and a blank image is returned; the finally block
				// still disposes the graphics.
				if(yBottom == yTop) {
					return biImage;
				}
				if(yBottom == yTop - 1) {
					yTop = yBottom;
				}
				
				g2d.setColor(skinColors.colorSliderBack);

				double hl = theButtonWidth;			
			
				int[] xa = {(int)(theX - 0.5 * hl + 2), (int)(theX - 0.5 * hl), (int)(theX - 0.5 * hl),
						(int)(theX - 0.5 * hl + 2), (int)(theX + 0.5 * hl - 2), (int)(theX + 0.5 * hl),
						(int)(theX + 0.5 * hl), (int)(theX + 0.5 * hl - 2)};
				int[] ya = {yBottom, yBottom - 1, yTop + 1, yTop, yTop,  yTop + 1, yBottom - 1, yBottom};
				
				g2d.fillPolygon(xa, ya, xa.length);
				
				// draw gap
				Composite c = g2d.getComposite();
				// CLEAR turns the covered pixels fully transparent, cutting majorDivisions - 1
				// gaps of 4 px into the bar. The previous composite is restored afterwards.
				g2d.setComposite(AlphaComposite.getInstance(AlphaComposite.CLEAR));
	
				// The division is done on ints before widening, so the step is truncated. For
				// example, a span of 200 with 3 divisions gives 66, not 66.67. A majorDivisions of
				// 0 throws ArithmeticException, which the catch below prints, and the bar is
				// returned without gaps.
				double step = (yBottom - yTop) / majorDivisions;
				for(int i = 0; i < majorDivisions - 1; i++) {					
					g2d.fillRect(0, (int)(yTop + (i + 1) * step - 0.2 * hl), w, (int)fGap);
				}
	
				g2d.setComposite(c);
			}
		} 
		catch (Exception e) {
			e.printStackTrace();
		}
		finally {
			g2d.dispose();
		}

		return biImage;
	}

}

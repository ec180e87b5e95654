package com.ralnemex.netwerk.service.navigatie.layers.datascherm.skin;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.TextDrawManager;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.functieklok.KlokDataTypeFunctionKlok;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Composite;
import java.awt.GradientPaint;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;

public class SkinDrawFunctionsYachtcontrol extends SkinDrawFunctionsAbstract {

	@Override
	public BufferedImage drawEcoModeBackgroundType1(int w, int h, double[][] barValues, double minValue, double maxValue, BufferedImage iconLeft, BufferedImage iconRight) {
		
		BufferedImage biImage = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
		Graphics2D g2d = biImage.createGraphics();
		
		try {
			
			g2d = CommonDrawFunctions.setRenderingHints(g2d);
			
			// Only strictly wider images get the horizontal bar; a square one takes the vertical
			// branch.
			if(w > h) {
				/**
				 * Liggende balk met aan beide zijden een icoon.
				 */
				int theY = (int)(0.5 * h);
				// The icon side is 54% of the height, at least 8 px. For h=50 the icon is 27 px,
				// and the bar then runs from x=31 to w-31.
				int imageWidth = (int)Math.max(8, 0.54d * h);
				int theButtonX = imageWidth;
				theButtonX += 4;
				if(iconLeft != null) {
					g2d.drawImage(KlokDataTypeFunctionKlok.resizeIntoChangeColor(iconLeft, imageWidth, imageWidth, 1.0d, skinColors.colorSliderBack),null,  2 + (int)(imageWidth * 0.175), theY - (int)(imageWidth * 0.35));
				}
				if(iconRight != null) {
					g2d.drawImage(KlokDataTypeFunctionKlok.resizeIntoChangeColor(iconRight, imageWidth, imageWidth, 1.0d, skinColors.colorSliderBack),null, w - imageWidth - 2, theY - (int)(imageWidth * 0.35));
				}
				// The bar is twice max(2.5, 5% of h) thick. For h=100 that is 10 px.
				double hl = (double)(2.0d * Math.max(2.5, h * 0.05));
				
				int xDrawToLeft = theButtonX;
				int xDrawToRight = w - theButtonX;			
				
				// This is an octagon whose corners are cut 1 px horizontally and 2 px vertically.
				int[] xa = new int[]{xDrawToLeft, xDrawToLeft + 1, xDrawToRight - 1, xDrawToRight, xDrawToRight, xDrawToRight - 1, xDrawToLeft + 1, xDrawToLeft};
				int[] ya = new int[]{(int)(theY - 0.5 * hl + 2.0), (int)(theY - 0.5 * hl), (int)(theY - 0.5 * hl), (int)(theY - 0.5 * hl + 2.0), (int)(theY + 0.5 * hl - 2.0), (int)(theY + 0.5 * hl),  (int)(theY + 0.5 * hl), (int)(theY + 0.5 * hl - 2.0)};

				g2d.setColor(skinColors.colorSliderBack);
				g2d.fillPolygon(xa, ya, xa.length);
				
			} else {
				int theX = (int)(0.3d * w);
				int yTop = 20;
				int yBottom = h - 20;
				
				double hl = (double)(5.0d);
				float fGap = 4.0f;
				
				// geen hoogte om te tekenen
				if(yBottom == yTop) {
					return biImage;
				} else if(yBottom == yTop - 1) {
					yTop = yBottom;
				}
				
				g2d.setColor(skinColors.colorSliderBack);
				int[] xa = new int[]{(int)(theX - 0.5 * hl + 2.0), (int)(theX - 0.5 * hl), (int)(theX - 0.5 * hl), (int)(theX - 0.5 * hl + 2.0), (int)(theX + 0.5 * hl - 2.0), (int)(theX + 0.5 * hl),  (int)(theX + 0.5 * hl), (int)(theX + 0.5 * hl - 2.0)};
				int[] ya = new int[]{yBottom, yBottom - 1, yTop + 1, yTop, yTop, yTop + 1, yBottom - 1, yBottom};
				g2d.fillPolygon(xa, ya, xa.length);
				
				// balk in drie delen knippen
				Composite c = g2d.getComposite();
				// CLEAR wipes pixels to full transparency, so the two 4 px strips cut the bar into
				// three segments. The old composite must be restored at 78, or later drawing on
				// this context would erase too. With h=200: yTop=20, yBottom=180, and step=53
				// because the division is on ints. The cuts then start at y=72 and y=125.
				g2d.setComposite(AlphaComposite.getInstance(AlphaComposite.CLEAR));
				double step = (yBottom - yTop) / 3;
				for(int i = 0; i < 2; i++) {
					g2d.fillRect(0, (int)(yTop + (i + 1) * step - 0.2 * hl), w, (int)(fGap));
				}
				g2d.setComposite(c);
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			g2d.dispose();
			// Returning from finally hands back the image even when drawing threw, so the caller
			// may get a partly drawn or empty image.
			return biImage;
		}
	}
	
	
	@Override
	public void drawNeedleEcoMeter(Graphics2D g2d, int w, int h, Color c1, Color c2, double value, boolean bRender, boolean bAlternativeMethod) {
		try {
			 
			if(w > h) {
				/**
				 * We hebben een liggende eco-meter.
				 */
				int theY = (int)(0.6 * h);
				int imageWidth = (int)Math.max(8, 0.64d * h);
				int theButtonX = imageWidth;
				theButtonX += 8;
				// The marker size is 25% of the height, clamped to 4..32 px.
				double hl = Math.max(4.0d, Math.min(32d, h * 0.25d));
				
				
				int xDrawToLeft = theButtonX;
				int xDrawToRight = w - 12;
				// value is a percentage 0..100 mapped linearly along the bar. For h=50 and w=240
				// the bar runs from 40 to 228, so 50 lands at x=134.
				double xDraw = (value / 100.0d) * ((double)(xDrawToRight - xDrawToLeft)) + xDrawToLeft;
				
				// There are two triangles, one below and one above, whose tips point at the bar at
				// ±0.5*hl. The line at 123 joins the tips.
				int[] xa = new int[]{(int)(xDraw - hl * 0.35), (int)(xDraw), (int)(xDraw + hl * 0.35)}; 
				int[] ya = new int[]{(int)(theY + 1 * hl), (int)(theY + 0.5 * hl), (int)(theY + 1 * hl)};
				int[] xb = new int[]{(int)(xDraw - hl * 0.35), (int)(xDraw), (int)(xDraw + hl * 0.35)}; 
				int[] yb = new int[]{(int)(theY - 1 * hl), (int)(theY - 0.5 * hl), (int)(theY - 1 * hl)};

				g2d.setStroke(STROKE_10_BUTT);
	        	g2d.setColor(c1 == null ? skinColors.colorSliderBack : c1);
	        	g2d.fillPolygon(xa, ya, xa.length);
	        	g2d.fillPolygon(xb, yb, xb.length);

	        	g2d.setColor(c2 == null ? skinColors.colorAnalogLines : c2);
	        	g2d.drawPolygon(xa, ya, xa.length);
	        	g2d.drawPolygon(xb, yb, xb.length);
	        	
	        	g2d.drawLine((int)(xDraw), (int)(theY - 0.5 * hl), (int)(xDraw), (int)(theY + 0.5 * hl));
				
			} else {
				/**
				 * We hebbne een staande eco-meter.
				 */
				int imageWidth = (int)Math.max(8, 0.64d * w);
				int theButtonY = h - imageWidth - 2;
				double wl = Math.max(4.0d, Math.min(32d, w * 0.25d));
				
				
				int yDrawToTop = (int)(0.08 * h);
				int yDrawToBot = theButtonY - 8;
				// yDrawToTop is the smaller y, so 0 sits at the bottom and 100 at the top.
				double yDraw = (value / 100.0d) * ((double)(yDrawToTop - yDrawToBot)) + yDrawToBot;

				int[] xa = new int[]{(int)(0.5 * w - 1 * wl), (int)(0.5 * w- 0.5 * wl), (int)(0.5 * w - 1 * wl)}; 
				int[] ya = new int[]{(int)(yDraw - wl * 0.35), (int)(yDraw), (int)(yDraw + wl * 0.35)};
				int[] xb = new int[]{(int)(0.5 * w + 1 * wl), (int)(0.5 * w + 0.5 * wl), (int)(0.5 * w + 1 * wl)}; 
				int[] yb = new int[]{(int)(yDraw - wl * 0.4), (int)(yDraw), (int)(yDraw + wl * 0.4)};

				g2d.setStroke(STROKE_10_BUTT);
	        	g2d.setColor(c1 == null ? skinColors.colorSliderBack : c1);
	        	g2d.fillPolygon(xa, ya, xa.length);
	        	g2d.fillPolygon(xb, yb, xb.length);

	        	g2d.setColor(c2 == null ? skinColors.colorAnalogLines : c2);
	        	g2d.drawPolygon(xa, ya, xa.length);
	        	g2d.drawPolygon(xb, yb, xb.length);
	        	
	        	g2d.drawLine((int)(0.5 * w - 0.5 * wl), (int)(yDraw), (int)(0.5 * w + 0.5 * wl), (int)(yDraw));
	        	
	        	
			}
				
			
		} catch (Exception e) {
			// Errors are only logged. The g2d belongs to the caller and is not disposed here.
			System.err.println("23 error @ KlokkenDrawFunctions: " + e.getMessage());
			e.printStackTrace();
		}
	}			
	
	
	
	@Override
	public void drawGrafiekType1(Graphics2D g2d, int w, int h, int minorDivisions, int majorDivisions, double[] dataArray, int graphDurationSeconds, int MAXVALUES, double minValue, double maxValue, TextDrawManager tdm, int iFormatter) {
		double xOffset = offset + 2 * edge + 1 * border;
		double yOffset = offset + 2 * edge + 1 * border + getHeightOffset(h);
		
		// grafiekgebied
		double x1 = (double)(3.0d * xOffset);
		double y1 = (double)(1.5d * yOffset);
		double w1 = 0.8d * (double)(w - 2.0d * x1);
		double h1 = 0.9d * (double)(h - 2.0d * y1);
		
		double x1Diff = w1 / MAXVALUES;
		// Vertical pixels per unit. maxValue must differ from minValue, or this divides by zero.
		double y1Diff = h1 / (maxValue - minValue);
		
		/**
		 * [1] We tonen alleen het verloop.
		 */
		// tijdsverloop bepalen
		String sAdd = "";
		double timeTot = 1d;
		double timeDiv = 0;
		// Durations of 7200 s or more are shown in hours and from 120 s in minutes, using int
		// division. For example, 9000 s gives timeTot 2.
		if(graphDurationSeconds >= 7200) {
			timeTot = (double)(graphDurationSeconds / 3600);
			timeDiv = (double)(timeTot / minorDivisions);
			sAdd = "h";
		} else if(graphDurationSeconds >= 120){
			timeTot = (double)(graphDurationSeconds / 60);
			timeDiv = (double)(timeTot / minorDivisions);
			sAdd = "m";
		} else {
			timeTot = (double)(graphDurationSeconds);
			// In seconds mode the step is also whole seconds, so 90 s over 4 divisions gives 22
			// per step.
			timeDiv = (double)(graphDurationSeconds / minorDivisions);
			sAdd = "s";
		}
		
		// A time label is 40% of one column's width high.
		int textHeightTime = (int)(0.4d * (w1 / minorDivisions));
		int textHeightValue = (int)(0.5d * (h1 / majorDivisions));
		
		// grid tekenen en nummers tekenen
		tdm.setFormatter(0);
		tdm.setAlignment(1);
		for(int xLine = 0; xLine < minorDivisions + 1; xLine++) {

			// lijn
			g2d.setColor(CommonDrawFunctions.scaleColor(skinColors.colorInstrumentPanel1, 0.25d));
			double xStep = w1 / minorDivisions;
			g2d.drawLine((int)(xStep * xLine + x1), (int)(y1), (int)(xStep * xLine + x1), (int)(y1 + h1));
			
			// getal
			double tickX = (double)(xStep * xLine + x1);
			tdm.setColor(skinColors.colorAnalogLines);
			// Labels count down from timeTot at the left edge to 0 at the right. For 3600 s and 6
			// divisions they read 60m, 50m, down to 0m.
			tdm.drawTextOnSpot(g2d, (String.valueOf((int)(timeTot - xLine * timeDiv)) + sAdd), textHeightTime, (int)tickX, (int)(y1 + h1 + 1.25d * textHeightTime), 0.0d);
			
		}
		tdm.setFormatter(iFormatter);
		tdm.setAlignment(0);
		for(int yLine = 0; yLine <= majorDivisions; yLine++) {

			// lijn
			g2d.setColor(CommonDrawFunctions.scaleColor(skinColors.colorInstrumentPanel1, 0.25d));
			double yStep = h1 / majorDivisions;
			g2d.drawLine((int)(x1), (int)(yStep * yLine + y1), (int)(x1 + w1), (int)(yStep * yLine + y1));

			// getal
			double tickY = (double)(yStep * yLine + y1);
			tdm.setColor(skinColors.colorAnalogLines);
			// The top line is labelled maxValue and the bottom line minValue, in equal steps.
			tdm.drawNumberOnSpot(g2d, (maxValue - ((maxValue - minValue) / majorDivisions) * yLine), textHeightValue, (int)(x1 * 1.1d + w1), (int)tickY, 0.0d);
			
		}	
		
		// arraylus tekenen
		g2d.setColor(new Color(255, 0, 0));		
		double prevValue = Double.NEGATIVE_INFINITY;
		for(int lus = 0; lus < MAXVALUES; lus++) {
			// The array is read back to front, so index MAXVALUES-1 is plotted first, at the left.
			// dataArray must hold at least MAXVALUES entries.
			double value = dataArray[MAXVALUES - (lus) - 1] - minValue;
			// NEGATIVE_INFINITY marks "no previous sample", so the first pass only stores its
			// value. Each later pass draws one segment from the previous sample to this one, and
			// the last segment ends at x1 + w1.
			if(lus != 0 && prevValue != Double.NEGATIVE_INFINITY) {
				int prevDrawValue = (int)(y1 + h1 - prevValue * y1Diff);
				int drawValue = (int)(y1 + h1 - value * y1Diff);
				g2d.drawLine((int)(x1 + x1Diff * (lus + 0 - 0)), prevDrawValue, (int)(x1 + x1Diff * (lus + 1)), drawValue);
			} 
			prevValue = value;
		}
		
	}
	
	/**
	 * This returns the largest square centred in w x h. For 200 x 100 it is (50, 0, 100, 100).
	 */
	private Rectangle getActualRectangle(int w, int h) {
		int x = w;
		int offsetX = 0;
		int offsetY = 0;
		
		if(w > h) {
			x = h;
			offsetX = (int)((w - h) / 2.0d);
		} else if(h > w) {
			x = w;
			offsetY = (int)((h - w) / 2.0d);
		}
		
		return new Rectangle(offsetX, offsetY, x, x);
	}
	
	@Override
	public BufferedImage drawRudderBackground(int w, int h) {
		// The rudder reuses the analog background with no data function.
		return drawAnalogBackgroundType1(w, h, null);
	}
	
	@Override
	public BufferedImage drawAnalogBackgroundType1(int w, int h, String sDataFunction) {
		return drawAnalogBackgroundType1(w, h, getActualRectangle(w, h), sDataFunction);
	}
	
	@Override
	public BufferedImage drawAnalogBackgroundType1(int w, int h, Rectangle r, String sDataFunction) {
	
		BufferedImage biImage = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
		Graphics2D g2d = biImage.createGraphics();
		
		//Create Local Variables
		int 	cx, cy, cw, ch, cx2, cy2, cw2, ch2;
		int 	arcw;
		double outerX, outerY, outerW, outerH;
						
		try {
			
			g2d = CommonDrawFunctions.setRenderingHints(g2d);
		
			cx = offset;
			cy = offset;
			cw = w - (2 * cx);
			ch = h - (2 * cy);
			// The corner arc is four times edge, so edge 3 gives 12.
			arcw = (int)((edge / 4.0d) * 16);
			
			cx2 = cx + edge + border;
			cy2 = cy + edge + border;
			cw2 = w - (2 * cx2);
			ch2 = h - (2 * cy2);
		
			//background
			outerX = cx;
			outerY = cy;
			outerW = cw;
			outerH = ch;
		
			g2d.setColor(CommonDrawFunctions.scaleColor(skinColors.colorInstrumentPanel1, -0.25d));
			g2d.fillRoundRect((int)outerX, (int)outerY, (int)outerW, (int)outerH, arcw, arcw);
		
			g2d.setColor(CommonDrawFunctions.scaleColor(skinColors.colorInstrumentPanel1, 0.25d));
			// The lighter fill stops edge px short on the right and bottom, leaving the darker
			// fill as a shadow strip.
			g2d.fillRoundRect((int)outerX, (int)outerY, (int)outerW - edge, (int)outerH - edge, arcw, arcw);
		
			//gradient bottom left
			double blX, blY, blW, blH;
			blX = outerX;
			blY = outerY + outerH - arcw;
			blW = arcw;
			blH = arcw;
		
			// The inherited gradient field is overwritten on each use.
			gradient =
				new GradientPaint
					((int)(blX + blW * 0.3d), (int)(blY + blH * 0.3d), CommonDrawFunctions.scaleColor(skinColors.colorInstrumentPanel1, 0.25d),
					 (int)(blX + blW * 0.7d), (int)(blY + blH * 0.7d), CommonDrawFunctions.scaleColor(skinColors.colorInstrumentPanel1, -0.25));
			g2d.setPaint(gradient);
			g2d.fillOval((int)blX, (int)blY, (int)blW, (int)blH);
		
			//gradient top right
			double trX, trY, trW, trH;
			trX = outerX + outerW - arcw;
			trY = outerY;
			trW = arcw;
			trH = arcw;
		
			gradient =
				new GradientPaint
					((int)(trX + trW * 0.3d), (int)(trY + trH * 0.3d), CommonDrawFunctions.scaleColor(skinColors.colorInstrumentPanel1, 0.25d),
					 (int)(trX + trW * 0.7d), (int)(trY + trH * 0.7d), CommonDrawFunctions.scaleColor(skinColors.colorInstrumentPanel1, -0.25d));
			g2d.setPaint(gradient);
			g2d.fillOval((int)trX, (int)trY, (int)trW, (int)trH);
		
			//fill rect inner part of border no content
			g2d.setColor(skinColors.colorInstrumentPanel1);
			g2d.fillRoundRect
			(cx + edge, cy + edge, cw - (2 * edge), ch - (2 * edge), (int)(arcw * 0.75d), (int)(arcw * 0.75d));
		
		
			int trueWidth = w;
			int trueHeight = h;
			
			// From here w, h, cx and cy describe the dial square r. trueWidth and trueHeight keep
			// the full image size for the notches below.
			w = (int)r.width;
			h = (int)r.height;
			cx = (int)r.x;
			cy = (int)r.y;
			
			
			// create circle area
			cw = w - (2 * offset) + cx;
			ch = h - (2 * offset) + cy;
			cx2 = offset + edge + border;
			cy2 = offset + edge + border;
			cw2 = w - (2 * cx2);
			ch2 = h - (2 * cy2);
			// Sizes are computed first, then the inner circle is shifted into the square.
			cx2 += cx;
			cy2 += cy;
			

			// draw circle
			gradient = new GradientPaint(
					cx + (int)(cw * 0.4d),             cy + (int)(ch * 0.4d),
					CommonDrawFunctions.scaleColor(skinColors.colorInstrumentPanel1, -0.25d),
					cx + (int)(cw * 0.6d),             cy + (int)(ch * 0.6d),
					CommonDrawFunctions.scaleColor(skinColors.colorInstrumentPanel1, 0.25d));
			g2d.setPaint(gradient);
			g2d.fillOval(cx2, cy2, cw2, ch2);


			
			g2d.setColor(skinColors.colorInstrumentBackground1);
			g2d.fillOval(cx2 + edge, cy2 + edge, cw2 - (2 * edge), ch2 - (2 * edge));
			
					
			// A square image is both tall and broad, so it gets both pairs of notches. The
			// temporary cx++ moves them 1 px and is undone at 404.
			if(isTall(trueWidth, trueHeight)) { 
				cx++;
				g2d.setColor(CommonDrawFunctions.scaleColor(skinColors.colorInstrumentPanel1, -0.25));
				
				int[] xpoints = {cx           + edge,              cx  + edge + border, cx  + edge + border + edge, cx};
				int[] ypoints = {(trueHeight / 2) - edge, (trueHeight / 2) - edge,   (trueHeight / 2),        (trueHeight / 2)};
				g2d.fillPolygon(xpoints, ypoints, xpoints.length);
				
				xpoints 	= new int[]{cx  + cw  - edge, cx  + cw  - edge - border, cx  + cw  - edge - border - edge, cx + cw};
				ypoints 	= new int[]{(trueHeight / 2) - edge, (trueHeight / 2) - edge,   (trueHeight / 2),        (trueHeight / 2)};
				g2d.fillPolygon(xpoints, ypoints, xpoints.length);			
				
				g2d.setColor(CommonDrawFunctions.scaleColor(skinColors.colorInstrumentPanel1, 0.25d));
				xpoints 	= new int[]{cx           + edge,              cx  + edge + border, cx  + edge + border + edge, cx};
				ypoints 	= new int[]{(trueHeight / 2) + edge, (trueHeight / 2) + edge,   (trueHeight / 2),        (trueHeight / 2)};
				g2d.fillPolygon(xpoints, ypoints, xpoints.length);
				
				xpoints 	= new int[]{cx  + cw  - edge, cx  + cw  - edge - border, cx  + cw  - edge - border - edge, cx + cw};
				ypoints 	= new int[]{(trueHeight / 2) + edge, (trueHeight / 2) + edge,   (trueHeight / 2),        (trueHeight / 2)};
				g2d.fillPolygon(xpoints, ypoints, xpoints.length);
				cx--;
			}
					
			if(isBroad(trueWidth, trueHeight)) {
				cy++;
				g2d.setColor(CommonDrawFunctions.scaleColor(skinColors.colorInstrumentPanel1, -0.25));
				
				int[] xpoints    = {(trueWidth / 2),                  (trueWidth / 2),            (trueWidth / 2) - edge,             (trueWidth  / 2) - edge};
				int[] ypoints    = {cy,                cy  + edge + border + edge, cy  + border + edge, cy           + edge};
				
				g2d.fillPolygon(xpoints, ypoints, xpoints.length);
				
				xpoints 	= new int[]{(trueWidth / 2),                   (trueWidth / 2),            (trueWidth / 2) - edge,              (trueWidth  / 2) - edge};
				ypoints 	= new int[]{cy + ch,           cy  + ch - edge - border - edge, cy  + ch - border - edge, cy + ch - edge};		
		
				g2d.fillPolygon(xpoints, ypoints, xpoints.length);
				
				g2d.setColor(CommonDrawFunctions.scaleColor(skinColors.colorInstrumentPanel1, 0.25d));
				xpoints 	= new int[]{(trueWidth / 2),                   (trueWidth / 2),            (trueWidth / 2) + edge,              (trueWidth  / 2) + edge};
				ypoints 	= new int[]{cy,                cy  + edge + border + edge, cy  + border + edge, cy            + edge};		
		
				g2d.fillPolygon(xpoints, ypoints, xpoints.length);
				
				xpoints 	= new int[]{(trueWidth / 2),                   (trueWidth / 2),            (trueWidth / 2) + edge,             (trueWidth  / 2) + edge};
				ypoints 	= new int[]{(cy + ch),          cy  + ch - edge - border - edge, cy  + ch - border - edge, cy + ch - edge};
				g2d.fillPolygon(xpoints, ypoints, xpoints.length);				
				cy--;
			}		
					     					
		} catch (Exception e) {
			e.printStackTrace();
		}	finally {
			g2d.dispose();
			return biImage;
		}
	}	
	
	private boolean isTall(int w, int h) {
		return h >= w;
	}
	
	private boolean isBroad(int w, int h) {
		return w >= h;
	}	
	
	@Override
	public BufferedImage drawAnalogBackgroundType2(int w, int h, String sDataFunction) {
		return drawAnalogBackgroundType1(w, h, getActualRectangle(w, h), sDataFunction);
	}

	
}

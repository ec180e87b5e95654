package com.ralnemex.netwerk.service.navigatie.layers.datascherm.skin;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.TextDrawManager;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.KlokkenBuffer;

import java.awt.AlphaComposite;
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Composite;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.Point2D;
import java.awt.image.BufferedImage;
import java.text.NumberFormat;
import com.ralnemex.netwerk.language.LanguageManager;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.EnergyLayout;
import java.awt.GradientPaint;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.functieklok.KlokDataTypeFunctionKlok;
import java.awt.RadialGradientPaint;
import java.awt.Font;
import java.awt.FontMetrics;
import com.ralnemex.netwerk.gui.YCFormatter;
import com.ralnemex.netwerk.service.navigatie.gui.ConicalGradientPaint;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.KlokDataType;
import java.io.File;
import com.ralnemex.netwerk.data.nmea2000.ChargerInverterData;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.DigitaalWPSupremeProSlave;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.DigitaalMastervoltSolarChargeMaster60;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.DigitaalWPSuntrack;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.DigitaalWPIndicator;
import com.ralnemex.netwerk.service.navigatie.layers.navigation.data.NavigatieSettings;
import com.ralnemex.netwerk.service.navigatie.layers.radar.RadarSettings;
import com.ralnemex.netwerk.service.navigatie.layers.radar.RadarUtils;
import com.ralnemex.netwerk.service.navigatie.layers.radar.type.simrad.SimradRadarSettings;
import java.awt.Polygon;
import java.awt.RenderingHints;
import com.ralnemex.netwerk.data.genset.GensetData;
import com.ralnemex.netwerk.data.watermaker.HPWatermakerData;
import com.ralnemex.netwerk.general.ImageFactory;

public class SkinDrawFunctionsLinssen extends SkinDrawFunctionsAbstract {
	
	/**
	 * Not referenced in this class.
	 */
	public static final double ICONSCALE = 0.83333334;
	
	public static final float ANALOG_LINE_4 = 6.0f;
	public static final float ANALOG_LINE_3 = 5.0f;
	public static final float ANALOG_LINE_2 = 4.0f;
	public static final float ANALOG_LINE_1 = 2.0f;
	
	public static final double ANALOG_SIZEFACTOR = 0.84;

	public static final double ANALOG_GAPFACTOR = 0.02;
	
	public static final double RUDDER_YCENTEROFFSETFACTOR = 0.26;
	public static final int RUDDER_STARTANGLE = 20;
	public static final int RUDDER_ENDANGLE = 180-RUDDER_STARTANGLE;
	public static final int RUDDER_MAXDIVISIONS = 8;
	
	@Override
	public void init() {
		super.init();
		heightOffsetFactor = 0.075;

		analog1StartAngle = 135;
		analog1EndAngle = 45;

		analog2StartAngle = 135;
		analog2EndAngle = 45;

		analog3StartAngle = 135;
		analog3EndAngle = 45;
	}
	   
	//Bg - rudder
	@Override
	public BufferedImage drawRudderBackground(int w, int h)	{
		// The rudder gauge is a half circle, so twice the height limits size. E.g. w 200, h 100
		// gives min(168,168) = 168.
		double size = Math.min(ANALOG_SIZEFACTOR*w, ANALOG_SIZEFACTOR*2*h);
		double imageSize = 0.25*size;
		double xtraImageYOffsetFactor = 1.08; //Extra 'push down' factor for the icon

		BufferedImage biImage = new BufferedImage(w,h, BufferedImage.TYPE_INT_ARGB);
		Graphics2D g2d = biImage.createGraphics();
		try {
			g2d = CommonDrawFunctions.setRenderingHints(g2d);
			// The icon is lifted by 1.08 times the rudder centre offset for its own size. E.g.
			// imageSize 42 lifts it about 11.8 px.
			Point2D.Double center = new Point2D.Double(0.5*w, 0.5*h - xtraImageYOffsetFactor * RUDDER_YCENTEROFFSETFACTOR * imageSize);
			BufferedImage img = null;

			// A null icon leaves the background transparent.
			img = KlokkenBuffer.getInstance().getIcon("icon-rudder.png", (int)imageSize, skinColors.colorSliderFront1);
			if (img != null) {
				g2d.drawImage(img, null, (int)(center.x- imageSize/2), (int)(center.y- imageSize/2));
				img.flush();
				img = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			g2d.dispose();
		}
		return biImage;
	}
		
	
	  @Override
	  public BufferedImage drawRudderOverlay(TextDrawManager tdm, double w, double h, double minValue, double maxValue, int minorDivisions, int majorDivisions, 
			  double _startAngle, double _endAngle, double[][] barValues, String sFont, NumberFormat format) {
		double size = Math.min(ANALOG_SIZEFACTOR*w, ANALOG_SIZEFACTOR*2.0*h);
		int txtSize = (int) Math.max(8, 0.075*size);
		double txtDistanceFactor = 0.40;  //fraction of size where text is put
		float fGap = ANALOG_LINE_2;
		
		/*
		 * Override maxValue / majorDivisions to obtain more suiting numbers
		 */
		maxValue = (int) maxValue;
		if (maxValue % 5 != 0) {
			maxValue = (((int)(maxValue/5.0))+1)*5;
		}

		// Finds the largest step = maxValue/i that is at most 4, where i is a multiple of 5
		// dividing maxValue; later i overwrite earlier ones. E.g. 40 gives i=10, step 4, so 8
		// divisions; 35 gives only i=35, so 2. Doubling keeps the count even, so a label lands on
		// 0 at the bottom.
		int bestStep = 2;
		for (int i=45; i>=4; i-= 5) {
			int step = (int) ( (maxValue) / i);
			if (maxValue % i == 0 && step <= 4) {
				bestStep = step*2;
			}
		}
		majorDivisions = bestStep;
		
		BufferedImage biImage = new BufferedImage((int)w,(int)h, BufferedImage.TYPE_INT_ARGB);
		Graphics2D g2d = biImage.createGraphics();
		g2d = CommonDrawFunctions.setRenderingHints(g2d);
		try {
			Point2D.Double center = new Point2D.Double(0.5*w, 0.5*h - RUDDER_YCENTEROFFSETFACTOR*size);
			Point2D.Double posArc = new Point2D.Double(0.5*(w - size), 0.5*(h - 1.52*size));
			// Tick angles are measured from 3 o'clock, with y pointing down, so 20..160 is the
			// lower half. In drawArc terms this is start 270-291 = -21 and extent -138, i.e. the
			// same span trimmed by 1 degree at each end.
			float realOffsetStart = 180+RUDDER_STARTANGLE+90;
			float realOffsetEnd = 90-RUDDER_STARTANGLE;
			float realRange = (realOffsetEnd+360-realOffsetStart)%360;
			
			//Draw main arc
			g2d.setStroke(new BasicStroke(ANALOG_LINE_4, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND));
			g2d.setColor(skinColors.colorSliderBack);
			g2d.drawArc((int)(posArc.x), (int)(posArc.y), (int)(size), (int)(size), (int)(270-(realOffsetStart+1)), (int)(-1*(realRange-2)));
			
			if (majorDivisions <= 0)
				majorDivisions = 1;
	
			Composite c = g2d.getComposite();
	
			double angle = RUDDER_STARTANGLE;
			double degStep = (double)(RUDDER_ENDANGLE-RUDDER_STARTANGLE)/majorDivisions;
			// Values run from -maxValue to +maxValue. Labels follow major ticks only when
			// minorDivisions is 1, since degStep is per major division.
			double valueStep = Math.abs(2*maxValue)/(majorDivisions*minorDivisions);
			double value = -1*maxValue;
	
			double rad = 0.0;
			double xOffset = 0.0;
			double yOffset = 0.0;
	
			String s;
	
			tdm.setAlignment(TextDrawManager.ALIGNMENT_CENTER);
			int xTxtOffset = 0;
			int yTxtOffset = 0;
			
			//Tick marks and values
			while (angle <= RUDDER_ENDANGLE+1) {
				// No tick at the two ends, where the arc already stops.
				if (angle != RUDDER_STARTANGLE && angle < RUDDER_ENDANGLE-1) {
					// CLEAR erases pixels, so each tick cuts a gap through the arc; the colour set
					// here has no visible effect. The composite is restored before the label is
					// drawn.
					g2d.setComposite(AlphaComposite.getInstance(AlphaComposite.CLEAR));
					g2d.setStroke(new BasicStroke(fGap, BasicStroke.CAP_SQUARE, BasicStroke.JOIN_MITER));
					rad = Math.toRadians(angle);
					xOffset = Math.cos(rad);
					yOffset = Math.sin(rad);
					g2d.setColor(skinColors.colorAnalogLines);
					g2d.drawLine((int) (center.getX() + ((0.5*size-5) * xOffset)),(int) (center.getY() + (0.5*size-5) * yOffset), 
							(int) (center.getX() + (0.5*size+5) * xOffset),(int) (center.getY() + ((0.5*size+5) * yOffset)));
					g2d.setComposite(c);
				}
				
				// The absolute value is shown, so both sides count up from 0 at the centre.
				s = String.valueOf((int)Math.abs(value));
				rad = Math.toRadians(angle);
	
				xTxtOffset = (int) (center.x + (txtDistanceFactor*size) * Math.cos(rad));
				yTxtOffset = (int) (center.y + (txtDistanceFactor*size) * Math.sin(rad));
	
				tdm.setColor(skinColors.colorDigitText);
				tdm.setStyle(1);
				tdm.drawTextOnlyAscentOnSpot(g2d, s, txtSize, xTxtOffset, yTxtOffset, 0.0);
				value += valueStep;
				angle += degStep;
	
			}
	
			g2d.setStroke(STROKE_10_BUTT);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			g2d.dispose();
		}
		return biImage;
	}
	
	@Override
	public void drawNeedleRudder(Graphics2D g2d, double value, double maxValue, java.awt.Rectangle box, boolean bRender) {
		double size = Math.min(ANALOG_SIZEFACTOR*box.width, ANALOG_SIZEFACTOR*2*box.height);
		float fGap = ANALOG_LINE_2;
		
		try {
			/*
			 * Override maxValue / majorDivisions to obtain more suiting numbers
			 */
			maxValue = (int) maxValue;
			if (maxValue % 5 != 0) {
				maxValue = (((int)(maxValue/5.0))+1)*5;
			}
			
			// Maps -maxValue..+maxValue onto 20..160 degrees; 0 points straight down (90). E.g.
			// maxValue 40, value 20 gives 20+140*60/80 = 125. maxValue 0 makes this NaN rather
			// than throwing.
			double angle = RUDDER_STARTANGLE + (RUDDER_ENDANGLE-RUDDER_STARTANGLE)*(value+maxValue)/(2*maxValue); 
			
			Point2D.Double center;
			// With bRender only the needle mark is drawn, and its centre has y 0, ignoring box.y
			// and the vertical offset.
			if (bRender) {
				center = new Point2D.Double(box.x + 0.5*box.width, 0);
			} else { 
				center = new Point2D.Double(box.x + 0.5*box.width, box.y + 0.5*box.height - RUDDER_YCENTEROFFSETFACTOR*size);
			}    	

			//Draw main arc
			if (!bRender) {
				Point2D.Double posArc = new Point2D.Double(box.x + 0.5*(box.width - size), box.y + 0.5*(box.height - 1.52*size));
				g2d.setStroke(new BasicStroke(ANALOG_LINE_4, BasicStroke.CAP_SQUARE, BasicStroke.JOIN_MITER));
		
				// angle2 is the signed deviation from straight down. Below 90 (negative value) the
				// arc is green, otherwise red. It starts at 270 (bottom) and sweeps -angle2
				// degrees.
				double angle2 = angle - 90;
				if (-1*angle2 > 0) {
					g2d.setColor(skinColors.colorGreen);
				} else {
					g2d.setColor(skinColors.colorRed);
				}
				g2d.drawArc((int)(posArc.x), (int)(posArc.y), (int)(size), (int)(size), 270, (int)(-1*angle2)); //In java, 0 degree is 3 o-clock, +ve means counterclockwise
			}
			
			//Needle mark
			g2d.setStroke(new BasicStroke(fGap, BasicStroke.CAP_SQUARE, BasicStroke.JOIN_MITER));
			double rad = Math.toRadians(angle);
			double xOffset = Math.cos(rad);
			double yOffset = Math.sin(rad);
			g2d.setColor(skinColors.colorAnalogLines);
			g2d.drawLine((int) (center.getX() + ((0.5*size-5) * xOffset)),(int) (center.getY() + ((0.5*size-5) * Math.sin(rad))), 
					(int) (center.getX() + ((0.5*size+5) * xOffset)),(int) (center.getY() + ((0.5*size+5) * Math.sin(rad))));
		} catch (Exception e) {
			System.err.println("12 error @ KlokkenDrawFunctions: "+e.getMessage());
			e.printStackTrace();
		}
	} 
	
	@Override	
	public BufferedImage drawAnalogLinesAndValues(Graphics2D g2d, TextDrawManager tdm, double w, double h, NumberFormat format, boolean isAbs,
			double startAngle, double endAngle, double minValue, double maxValue, double minorDivisions, double majorDivisions, 
			double minorLength, double minorThickness, double majorLength, double majorThickness) {
		double size = Math.min(ANALOG_SIZEFACTOR*w, ANALOG_SIZEFACTOR*h);
		int txtSize = (int) Math.max(8, 0.075*size);

		float fGap = ANALOG_LINE_2;

		// Zero divisions would divide by zero in degStep and valueStep below.
		if (minorDivisions == 0) minorDivisions = 1;
		if (majorDivisions == 0) majorDivisions = 1;
		// Lets the scale wrap through 360, e.g. init's 135 to 45 becomes 135 to 405: a 270 degree
		// sweep over the top, leaving the gap at the bottom.
		if (endAngle <= startAngle) endAngle += 360;

		double angle = startAngle;
		double degStep = (endAngle-startAngle)/(majorDivisions*minorDivisions);
		double valueStep = (maxValue-minValue)/(majorDivisions*minorDivisions);
		double value = minValue;
		double centerX = w/2;
		double centerY = h/2;
		double lengthX = 0.60*centerX;
		double lengthY = 0.60*centerY;

		double rad = 0.0;
		double xOffset = 0.0;
		double yOffset = 0.0;

		String s = "360";

		Composite c = g2d.getComposite();
		// The 0.001 tolerance keeps floating error from dropping the final major tick and label.
		while (angle <= endAngle+0.001) {			//Major ticks and their values
			rad = Math.toRadians(angle);
			xOffset = Math.cos(rad);
			yOffset = Math.sin(rad);
			g2d.setComposite(AlphaComposite.getInstance(AlphaComposite.CLEAR));
			g2d.setStroke(new BasicStroke(fGap, BasicStroke.CAP_SQUARE, BasicStroke.JOIN_MITER));
			g2d.setColor(skinColors.colorAnalogLines);
			g2d.drawLine((int) (centerX + ((0.5*size-5) * xOffset)),(int) (centerY + (0.5*size-5) * Math.sin(rad)), 
					(int) (centerX + ((0.5*size+5) * xOffset)),(int) (centerY + ((0.5*size+5) * Math.sin(rad))));
			g2d.setComposite(c);
			// Commas are replaced so the label always shows a dot as decimal separator, whatever
			// the format's locale.
			s = format.format(isAbs? Math.abs(value) : value).replace(",", ".");

			tdm.setAlignment(TextDrawManager.ALIGNMENT_CENTER);
			tdm.setColor(skinColors.colorDigitText);
			tdm.drawTextOnlyAscentOnSpot(g2d, s, txtSize, (int) (centerX + (lengthX * xOffset)), (int) (centerY + (lengthY * Math.sin(rad))), 0.0);

			// Minor ticks advance angle and value themselves. The steps after this block then move
			// on to the next major tick.
			if (angle+0.001 < endAngle) {
				//Minor
				for (int i = 1; i < minorDivisions; i++) {

					angle += degStep;
					rad = Math.toRadians(angle);
					value += valueStep;
					g2d.setComposite(AlphaComposite.getInstance(AlphaComposite.CLEAR));
					g2d.setStroke(new BasicStroke(fGap, BasicStroke.CAP_SQUARE, BasicStroke.JOIN_MITER));
					xOffset = Math.cos(rad);
					yOffset = Math.sin(rad);
					g2d.setColor(skinColors.colorAnalogLines);
					// Minor tick gaps span 20 px, wider than the 10 px of major ticks.
					g2d.drawLine((int) (centerX + ((0.5*size-10) * xOffset)),(int) (centerY + (0.5*size-10) * Math.sin(rad)), 
							(int) (centerX + ((0.5*size+10) * xOffset)),(int) (centerY + ((0.5*size+10) * Math.sin(rad))));
					g2d.setComposite(c);										
				}
			}
			value += valueStep;
			angle += degStep;
		}
		
	    // Draws straight into the given g2d; nothing is returned.
	    return null;
	}
	
	@Override
	public BufferedImage drawAnalogLinesAndValues3(Graphics2D g2d, TextDrawManager tdm, double w, double h, 
			NumberFormat format, boolean isAbs,
			double startAngle, double endAngle, double minValue, double maxValue, double minorDivisions, double majorDivisions, 
			double minorLength, double minorThickness, double majorLength, double majorThickness) {
		double size = Math.min(ANALOG_SIZEFACTOR*w, ANALOG_SIZEFACTOR*h);
		int txtSize = (int) Math.max(8, 0.06667 * size);
		float fGap = ANALOG_LINE_2;
	
		if (minorDivisions == 0) minorDivisions = 1;
		if (majorDivisions == 0) majorDivisions = 1;
		if (endAngle <= startAngle) endAngle += 360;
	
		double angle = startAngle;
		double degStep = (endAngle-startAngle)/(majorDivisions*minorDivisions);
		double valueStep = (maxValue-minValue)/(majorDivisions*minorDivisions);
		double value = minValue;
		double centerX = w/2;
		double centerY = h/2;
		double lengthX = 0.68*centerX;
		double lengthY = 0.68*centerY;
	
		double rad = 0.0;
		double xOffset = 0.0;
		double yOffset = 0.0;
	
		String s = "360";
	
		Composite c = g2d.getComposite();
		while (angle <= endAngle+0.001) {			//Major ticks and their values
			rad = Math.toRadians(angle);
			xOffset = Math.cos(rad);
			yOffset = Math.sin(rad);
			g2d.setComposite(AlphaComposite.getInstance(AlphaComposite.CLEAR));
			g2d.setStroke(new BasicStroke(fGap, BasicStroke.CAP_SQUARE, BasicStroke.JOIN_MITER));
			g2d.setColor(skinColors.colorAnalogLines);
			// Same scale as drawAnalogLinesAndValues, but with 40 px gaps for every tick, labels
			// at 0.68 of the half size and smaller text.
			g2d.drawLine((int) (centerX + ((0.5*size-20) * xOffset)),(int) (centerY + (0.5*size-20) * Math.sin(rad)), 
					(int) (centerX + ((0.5*size+20) * xOffset)),(int) (centerY + ((0.5*size+20) * Math.sin(rad))));
			g2d.setComposite(c);
			s = format.format(isAbs? Math.abs(value) : value).replace(",", ".");
		
			tdm.setAlignment(TextDrawManager.ALIGNMENT_CENTER);
			tdm.setColor(skinColors.colorDigitText);
			tdm.drawTextOnlyAscentOnSpot(g2d, s, txtSize, (int) (centerX + (lengthX * xOffset)), (int) (centerY + (lengthY * Math.sin(rad))), 0.0);

			if (angle+0.001 < endAngle) {
				//Minor
				for (int i = 1; i < minorDivisions; i++) {
	
					angle += degStep;
					rad = Math.toRadians(angle);
					value += valueStep;
					g2d.setComposite(AlphaComposite.getInstance(AlphaComposite.CLEAR));
					g2d.setStroke(new BasicStroke(fGap, BasicStroke.CAP_SQUARE, BasicStroke.JOIN_MITER));
					xOffset = Math.cos(rad);
					yOffset = Math.sin(rad);
					g2d.setColor(skinColors.colorAnalogLines);
					g2d.drawLine((int) (centerX + ((0.5*size-20) * xOffset)),(int) (centerY + (0.5*size-20) * Math.sin(rad)), 
							(int) (centerX + ((0.5*size+20) * xOffset)),(int) (centerY + ((0.5*size+20) * Math.sin(rad))));
					g2d.setComposite(c);
				}
			}
			value += valueStep;
			angle += degStep;
		}
		
		return null;
	}	
	
	
	@Override
	public void drawTitleDigital(Graphics2D g2d, String title, TextDrawManager tdm, int iTitleAlignment, int x, int y, int w, int h, int iTitleColor) {
		drawTitleAnalog(g2d, title,tdm, iTitleAlignment, x, y, w, h, iTitleColor);
	}
	
	@Override
	public void drawTitleAnalog(Graphics2D g2d, String title, TextDrawManager tdm, int iTitleAlignment, int x, int y, int w, int h, int iTitleColor) {
		tdm.setAlignment(iTitleAlignment);
		tdm.setColor(iTitleColor == 1 ? skinColors.colorTitleText1 : skinColors.colorTitleText2);
		// Title height is 6% of h but never below 14 px.
		double height = (int) Math.max(0.06*h, 14.0);
		tdm.drawText(g2d, title, x + (int) (0.01*w), y + (int) (0.01*h), (int) (0.98*w), (int) height); 
	}

	@Override
	public void drawTitleAnalog1(Graphics2D g2d, String title, TextDrawManager tdm, int iTitleAlignment, int x, int y, int w, int h, int iTitleColor) {
		drawTitleAnalog2(g2d, title, tdm, iTitleAlignment, x, y, w, h, iTitleColor);
	}
	
	@Override
	public void drawTitleAnalog2(Graphics2D g2d, String title, TextDrawManager tdm, int iTitleAlignment, int x, int y, int w, int h, int iTitleColor) {
		tdm.setAlignment(iTitleAlignment);
		tdm.setColor(iTitleColor == 1 ? skinColors.colorTitleText1 : skinColors.colorTitleText2);
		double height = Math.min(w,h)*0.1;
	
		double offset2 = offset + edge + (0.5*border);
		// The title sits 85% of the way down the inner area, inside offset, edge and half the
		// border.
		tdm.drawText(g2d, title, x + (int) (offset2), y + (int) (offset2 + (h-2*offset2)*0.85), (int) (w - 2*offset2), (int) height);
	
	}	

	@Override
	public void drawDigitalValueNumber(Graphics2D g2d, TextDrawManager tdm, int iAlignment, int iFormatter, double d, int x, int y, int w, int h, Color cColorOverride) {
		int cx2 = 1*4;
		int cy2 = (int) (14 + 0.01 * h);
		// The number takes the left 74% of the width; drawUnitDigital uses the remaining 26%.
		int cw2 = (int) (0.74*w) - 2*4;
		int ch2 = h - 2*cy2;
	
		tdm.setColor(cColorOverride != null ? cColorOverride : skinColors.colorDigitText);
		tdm.setFormatter(iFormatter);
		tdm.setAlignment(TextDrawManager.ALIGNMENT_RIGHT);
		tdm.drawTextAscentOnly(g2d, tdm.number2Text(d), cx2+x, cy2+y, cw2, ch2);
	}

	@Override
	public void drawUnitDigital(Graphics2D g2d, String unit, TextDrawManager tdm, int x, int y, int w, int h) {
		int cx2 = (int) (0.74*w);
		int cy2 = (int) (14 + 0.16 * h);
		int cw2 = (int) (0.26*w) - 1*4;
		int ch2 = h - 2*cy2;
		tdm.setColor(skinColors.colorUnitText);
		tdm.setAlignment(TextDrawManager.ALIGNMENT_LEFT);
		tdm.drawTextAscentOnly(g2d, unit, cx2, cy2, cw2, ch2);
	}

	@Override
	public void drawDigitalValueTextNoAscent(Graphics2D g2d, TextDrawManager tdm, int iAlignment, String s, int w, int h) {
		// Text is inset by offset, edge and border, plus 7.5% of h top and bottom.
		double heightOffset = h*0.075;
		int cx = offset;
		int cy = offset;
		int cx2 = cx + edge + border;
		int cy2 = cy + edge + border;
		int cw2 = w - 2*cx2;
		int ch2 = h - 2*cy2;
	
		tdm.setColor(skinColors.colorDigitText);
		tdm.setAlignment(iAlignment);
		tdm.drawTextAscentOnly(g2d, s, cx2+edge, (int) (cy2+edge+heightOffset), cw2-2*edge, (int) (ch2-2*(edge+heightOffset)));
	}

	@Override
	public void drawUnit(Graphics2D g2d, String unit, TextDrawManager tdm, int x, int y, int w, int h) {
		tdm.setColor(skinColors.colorUnitText);
		tdm.setAlignment(TextDrawManager.ALIGNMENT_RIGHT);
		int height = (int) Math.max(0.06*h, 14.0);
		tdm.drawText(g2d, unit, x + (int) (0.01*w), y + (int) (0.95*h) - height, (int) (0.95*w), height);
	}

	@Override
	public void drawUnitAnalog(Graphics2D g2d, String unit, TextDrawManager tdm, int x, int y, int w, int h) {
		int digiX = x + (int) (w*0.5);
		int digiY = y + (int) (h*0.75);
		int txtHeight = (int) (0.1*h);

		tdm.setColor(skinColors.colorUnitText);
		tdm.setAlignment(TextDrawManager.ALIGNMENT_CENTER);
		tdm.drawTextOnSpot(g2d, unit, txtHeight, digiX, digiY, 0.0);
	}

	@Override
	public void drawUnitAnalog2(Graphics2D g2d, String unit, TextDrawManager tdm, int x, int y, int w, int h) {
		int digiX = x + (int) (w*0.5);
		int digiY = y + (int) (h*0.625);
		int txtHeight = (int) (0.1*h);

		tdm.setColor(skinColors.colorUnitText);
		tdm.setAlignment(TextDrawManager.ALIGNMENT_CENTER);
		tdm.drawTextOnSpot(g2d, unit, txtHeight, digiX, digiY, 0.0);
	}

	@Override
	public void drawUnitAnalogRelWind(Graphics2D g2d, String unit, TextDrawManager tdm, int x, int y, int w, int h) {
		int digiX = x + (int) (w*0.5);
		int digiY = y + (int) (h*0.70);
		int txtHeight = (int) (0.10*h);

		tdm.setColor(skinColors.colorUnitText);
		tdm.setAlignment(TextDrawManager.ALIGNMENT_CENTER);
		tdm.drawTextOnSpot(g2d, unit, txtHeight, digiX, digiY, 0.0);
	}

	@Override
	public void drawCustomKlokButton(Graphics2D g2d, TextDrawManager tdm, String buttonText, int w, int h, int loc) {
		tdm.setColor(skinColors.colorUnitText);	
		double height = getHeightOffset(h);
	    double offset2 = offset + edge + (0.525*border);

		// loc picks a corner: 0 top-left, 1 top-right, 2 bottom-left, 3 bottom-right. Any other
		// value draws nothing.
		if (loc == 0) {   
	    	tdm.setAlignment(TextDrawManager.ALIGNMENT_LEFT);
	    	tdm.drawText(g2d, buttonText, (int)offset2, (int)(offset2+height)+1, (int)(0.5*w), (int)height);
	    } else if (loc == 1) { 
	    	tdm.setAlignment(TextDrawManager.ALIGNMENT_RIGHT);
	    	tdm.drawText(g2d, buttonText, (int)(0.5*w), (int)(offset2+height)+1, (int)((0.5*w)-offset2), (int)height);
	    } else if (loc == 2) {
	    	tdm.setAlignment(TextDrawManager.ALIGNMENT_LEFT);
	    	tdm.drawText(g2d, buttonText, (int)offset2, (int)(h - offset2 - height)+1, (int)(0.5*w), (int)height);
	    } else if (loc == 3) {
	    	tdm.setAlignment(TextDrawManager.ALIGNMENT_RIGHT);
	    	tdm.drawText(g2d, buttonText, (int)(0.5*w), (int)(h - offset2 - height)+1, (int)((0.5*w)-offset2), (int)height);
	    }
	}
	
	@Override
	public void drawWindKlokButton(Graphics2D g2d, TextDrawManager tdm, int windType, boolean pressed, int w, int h) {
		// Delegates with the origin at 0,0.
		drawWindKlokButton(g2d, tdm, windType, pressed, 0, 0, w, h);
	}


	@Override
	public void drawWindKlokButton(Graphics2D g2d, TextDrawManager tdm, int windType, boolean pressed, int x, int y, int w, int h)
	{
		String buttonText = "";
		// Wind types other than 1 to 3 leave the text empty, and it is still drawn.
		switch(windType)
		{
			case 1:buttonText = "app";break;
			case 2:buttonText = "true";break;
			case 3:buttonText = "magn";break;
		}
		tdm.setAlignment(TextDrawManager.ALIGNMENT_LEFT);
		tdm.setColor(skinColors.colorUnitText);
		double height = getHeightOffset(h);
		double offset2 = offset + edge + 0.525*border;
		// The text box is anchored at the bottom-left corner, inset by offset2 on both axes, and
		// is half the button width wide.
		tdm.drawText(g2d,buttonText,(int)offset2+x ,(int)(h-offset2-height)+y,(int)(w*0.5), (int)height);
	}
	@Override
	public void drawCompassKlokButton(Graphics2D g2d, TextDrawManager tdm, int iCompassType, int x, int y, int w, int h)
	{
		String buttonText = "";
		// Compass types other than 0 and 1 leave the text empty.
		switch(iCompassType)
		{
			case 0:buttonText = "NU";break;
			case 1:buttonText = "HU";break;
		}
		tdm.setAlignment(TextDrawManager.ALIGNMENT_LEFT);
		tdm.setColor(skinColors.colorUnitText);
		double height = getHeightOffset(h);
		double offset2 = offset + edge + 0.525*border;
		tdm.drawText(g2d,buttonText,(int)offset2+x ,(int)(h-offset2-height)+y,(int)(w*0.5), (int)height);
	}

	@Override
	public BufferedImage drawDigitalBackgroundType1(int w, int h) {
		// Returns a blank, fully transparent image of the requested size.
		return new BufferedImage(w,h, BufferedImage.TYPE_INT_ARGB);
	}
	@Override
	public BufferedImage drawDigitalPolarBackgroundType1(int w, int h) {

		BufferedImage biImage = new BufferedImage(w,h, BufferedImage.TYPE_INT_ARGB);
		Graphics2D g2d = biImage.createGraphics();
		try {
			// The returned Graphics2D replaces the original, so all later drawing and the dispose
			// in the finally block use the hinted context.
			g2d = CommonDrawFunctions.setRenderingHints(g2d);

		} catch (Exception e) {
			e.printStackTrace();
		} catch (Throwable t) {
			// any other throwable is swallowed; the image is still returned
		} finally {
			g2d.dispose();
		}
		return biImage;
	}
	@Override
	public BufferedImage drawDigitalBackgroundType2(int w, int h) {
		// This skin uses the same blank background for type 2 as for type 1.
		return drawDigitalBackgroundType1(w, h);
	}
	@Override
	public BufferedImage drawDigitalBackground(int w, int h, double borderFactor, double randFactor,int offset_type) {
		// Returns a transparent image of the requested size with nothing drawn on it.
		return new BufferedImage(w,h, BufferedImage.TYPE_INT_ARGB);
	}
	@Override
	public BufferedImage drawDigitalBackgroundMultiControl(TextDrawManager tdm,int w, int h,int iDataServer,EnergyLayout el,boolean bSimpleMode,boolean bHideCurrentLimitAdjust1,boolean bHideCurrentLimitAdjust2) {
		// The label size scales with image height but never drops below 8. For example, h=600
		// gives 15 with a 12-pixel lift, and h=200 gives 8 with a 6-pixel lift.
		int txtSize = (int)Math.max(8, 0.025*h);
		int txtOffset = (int) (0.8*txtSize);
		BufferedImage biImage = new BufferedImage(w,h, BufferedImage.TYPE_INT_ARGB);
		Graphics2D g2d = biImage.createGraphics();
		try {
			g2d = CommonDrawFunctions.setRenderingHints(g2d);

				g2d.setStroke(STROKE_10_SQUARE);

			g2d.setColor(skinColors.colorKaderLine2);

			g2d.drawRect(el.xSystem, el.ySystem, el.wSystem, el.hSystem);
			if(!bHideCurrentLimitAdjust1)
			{
				g2d.drawRect(el.xCurLim, el.yCurLim, el.wCurLim, el.hCurLim);
			}
			if(!bHideCurrentLimitAdjust2)
			{
				g2d.drawRect(el.xCurLim2, el.yCurLim2, el.wCurLim2, el.hCurLim2);
			}

		}
		catch (Exception e) {
			e.printStackTrace();
		} catch (Throwable t) {
			// any other throwable is swallowed; the image is still returned
		} finally {
			// Disposing in finally releases the graphics context even when drawing fails partway;
			// the partly drawn image is still returned.
			g2d.dispose();
		}
		return biImage;
	}

@Override
public BufferedImage drawDigitalBackgroundMultiControl2(TextDrawManager tdm,int w, int h,String title,int iDataServer,EnergyLayout el,boolean bSimpleMode,boolean bHideSystemStateAdjust,boolean bHideCurrentLimitAdjust,boolean bHideCurrentLimitAdjust1,boolean bHideCurrentLimitAdjust2)
{
	int txtSize = (int)Math.max(8, 0.025*h);
	int txtOffset = (int) (0.8*txtSize);
	BufferedImage biImage = new BufferedImage(w,h, BufferedImage.TYPE_INT_ARGB);
	Graphics2D g2d = biImage.createGraphics();
	try {
		g2d = CommonDrawFunctions.setRenderingHints(g2d);
		BufferedImage combiImage = KlokkenBuffer.getInstance().getIcon("icon-omvormer-victron.png", (int)el.sizeCombi, skinColors.colorSliderBack);
		BufferedImage shuntImage = KlokkenBuffer.getInstance().getIcon("icon-battery1.png", (int)el.sizeShunt, skinColors.colorSliderBack);
		// The large combi and battery images are drawn before the frames, so the outlines paint
		// over them.
		g2d.drawImage(combiImage,null,(int)el.xCombiImage,(int)el.yCombiImage);
		g2d.drawImage(shuntImage,null,(int)el.xShuntImage,(int)el.yShuntImage);
		BufferedImage acOutIcon = KlokkenBuffer.getInstance().getIcon("icon-plug.png", (int)el.iconSize,skinColors.colorSliderFront1);
		// Centres the plug icon at a quarter of the AC-out box width and at half its height.
		g2d.drawImage(acOutIcon,null,(int)(el.xACOut+0.25*el.wACOut-el.iconSize/2),(int)(el.yACOut+0.5*el.hACOut-el.iconSize/2));


		g2d.setStroke(STROKE_10_SQUARE);
		g2d.setColor(skinColors.colorKaderLine2);

		// drawRect covers width+1 by height+1 pixels, so subtracting one keeps each outline inside
		// the w by h area from the layout.
		g2d.drawRect(el.xACIn, el.yACIn, el.wACIn - 1, el.hACIn - 1);
		g2d.drawRect(el.xACOut, el.yACOut, el.wACOut - 1, el.hACOut - 1);

		// Hiding the whole current-limit group overrides the two per-box flags, for both the
		// frames and their labels.
		if(!bHideCurrentLimitAdjust)
		{
			if(!bHideCurrentLimitAdjust1)
			{
				g2d.drawRect(el.xCurLim, el.yCurLim, el.wCurLim - 1, el.hCurLim - 1);
			}
			if(!bHideCurrentLimitAdjust2)
			{
				g2d.drawRect(el.xCurLim2, el.yCurLim2, el.wCurLim2 - 1, el.hCurLim2 - 1);
			}
		}

		if(!bHideSystemStateAdjust)
		{
			g2d.drawRect(el.xSystem, el.ySystem, el.wSystem - 1, el.hSystem - 1);
		}
		g2d.drawRect(el.xShunt, el.yShunt, el.wShunt - 1, el.hShunt - 1);

		tdm.setAlignment(TextDrawManager.ALIGNMENT_LEFT);

		tdm.setColor(skinColors.colorDigitText);
			String text = LanguageManager.getInstance().getLanguage().getLabelsNavigatie().getString("lblACIn");
			// Labels sit txtOffset pixels above the top edge of their box, so boxes need that much
			// room above them to keep labels on the image.
			tdm.drawTextOnSpot(g2d, text, txtSize, el.xACIn, el.yACIn-txtOffset, 0.0);
		text = LanguageManager.getInstance().getLanguage().getLabelsNavigatie().getString("lblACOut");
			tdm.drawTextOnSpot(g2d, text, txtSize, el.xACOut, el.yACOut-txtOffset, 0.0);
		if(!bHideCurrentLimitAdjust) {
			// Only titles that split into three or more parts on ':' supply the two current-limit
			// labels, taken from parts 1 and 2; part 0 is never shown. For example, "X:Gen:Shore"
			// labels the boxes "Gen" and "Shore". A null title throws here and is caught below,
			// leaving the image partly drawn.
			String[] sa = title.split(":");
			if(sa.length>=3) {
				if(!bHideCurrentLimitAdjust1) {
					text = sa[1];
					tdm.drawTextOnSpot(g2d, text, txtSize, el.xCurLim, el.yCurLim - txtOffset, 0.0);
				}
				if(!bHideCurrentLimitAdjust2) {
					text = sa[2];
					tdm.drawTextOnSpot(g2d, text, txtSize, el.xCurLim2, el.yCurLim2 - txtOffset, 0.0);
				}
			}
			else
			{
				if(!bHideCurrentLimitAdjust1) {
					text = "Generator Current Limit";
					tdm.drawTextOnSpot(g2d, text, txtSize, el.xCurLim, el.yCurLim - txtOffset, 0.0);
				}
				if(!bHideCurrentLimitAdjust2) {
					text = "Shore Current Limit";
					tdm.drawTextOnSpot(g2d, text, txtSize, el.xCurLim2, el.yCurLim2 - txtOffset, 0.0);
				}
			}
		}
		if(!bHideSystemStateAdjust) {
			// The charger-state label is drawn only for data server 1, independently of the
			// simple-mode choice below.
			if (iDataServer == 1) {
				text = "Charger State";
				tdm.drawTextOnSpot(g2d, text, txtSize, el.xChargerState, el.yChargerState - txtOffset, 0.0);
			}
			if(bSimpleMode) {
				text = LanguageManager.getInstance().getLanguage().getLabelsNavigatie().getString("lblSystemState");
				tdm.drawTextOnSpot(g2d, text, txtSize, el.xSystemSimple, el.ySystemSimple - txtOffset, 0.0);
			}
			else {
				text = LanguageManager.getInstance().getLanguage().getLabelsNavigatie().getString("lblSystemState");
				tdm.drawTextOnSpot(g2d, text, txtSize, el.xSystem, el.ySystem - txtOffset, 0.0);
			}
		}
		text = LanguageManager.getInstance().getLanguage().getLabelsNavigatie().getString("lblBattery");
		tdm.drawTextOnSpot(g2d, text, txtSize, el.xShunt, el.yShunt-txtOffset, 0.0);



		BufferedImage shuntIcon = KlokkenBuffer.getInstance().getIcon("icon-battery2.png", (int)el.iconSize,skinColors.colorSliderFront1);
		// Centres the battery icon at 15% of the shunt box width and at half its height.
		g2d.drawImage(shuntIcon,null,(int)(el.xShunt+0.15*el.wShunt-el.iconSize/2),(int)(el.yShunt+0.5*el.hShunt-el.iconSize/2));

		BufferedImage chargeIcon = KlokkenBuffer.getInstance().getIcon("icon-batterypercentage1.png", (int)el.chargeIconSize,skinColors.colorTitleText1);
		BufferedImage timeRemainingIcon =KlokkenBuffer.getInstance().getIcon("icon-timeremaining1.png", (int)el.timeIconSize,skinColors.colorTitleText1);
		// The charge and time icons share a column at 65% of the width and sit at 35% and 65% of
		// the height, one above the other.
		g2d.drawImage(chargeIcon,null,(int)(el.xShunt+0.65*el.wShunt-el.chargeIconSize/2),(int)(el.yShunt+0.35*el.hShunt-el.chargeIconSize/2));
		g2d.drawImage(timeRemainingIcon,null,(int)(el.xShunt+0.65*el.wShunt-el.timeIconSize/2),(int)(el.yShunt+0.65*el.hShunt-el.timeIconSize/2));


	}
	catch (Exception e) {
		e.printStackTrace();
	} catch (Throwable t) {
		// any other throwable is swallowed; the image is still returned
	} finally {
		g2d.dispose();
	}
	return biImage;
}

@Override
public BufferedImage drawDigitalBackgroundMastervoltMultiControl(int w, int h,EnergyLayout el,boolean bSimpleMode){
	BufferedImage biImage = new BufferedImage(w,h, BufferedImage.TYPE_INT_ARGB);
	Graphics2D g2d = biImage.createGraphics();
	try {
		g2d = CommonDrawFunctions.setRenderingHints(g2d);

		g2d.setStroke(STROKE_10_SQUARE);

		g2d.setColor(skinColors.colorKaderLine2);

		g2d.drawRect(el.xSystem, el.ySystem, el.wSystem, el.hSystem);
		// The current-limit frame here is drawn unconditionally, since this variant has no hide
		// flags.
		g2d.drawRect(el.xCurLim, el.yCurLim, el.wCurLim, el.hCurLim);
	}
	catch (Exception e) {
		e.printStackTrace();
	} catch (Throwable t) {
		// any other throwable is swallowed; the image is still returned
	} finally {
		g2d.dispose();
	}
	return biImage;
}

@Override
public BufferedImage drawDigitalBackgroundMastervoltMultiControl2(TextDrawManager tdm,int w, int h,int iDataServer,EnergyLayout el,boolean bSimpleMode)
{
	int txtSize = (int)Math.max(8, 0.025*h);
	int txtOffset = (int) (0.8*txtSize);
	BufferedImage biImage = new BufferedImage(w,h, BufferedImage.TYPE_INT_ARGB);
	Graphics2D g2d = biImage.createGraphics();
	try {
		g2d = CommonDrawFunctions.setRenderingHints(g2d);
		BufferedImage combiImage = KlokkenBuffer.getInstance().getIcon("icon-omvormer-mastervolt.png", (int)el.sizeCombi, skinColors.colorSliderBack);
		BufferedImage shuntImage = KlokkenBuffer.getInstance().getIcon("icon-battery1.png", (int)el.sizeShunt, skinColors.colorSliderBack);
		g2d.drawImage(combiImage,null,(int)el.xCombiImage,(int)el.yCombiImage);
		g2d.drawImage(shuntImage,null,(int)el.xShuntImage,(int)el.yShuntImage);
		BufferedImage acOutIcon = KlokkenBuffer.getInstance().getIcon("icon-plug.png", (int)el.iconSize,skinColors.colorSliderFront1);
		g2d.drawImage(acOutIcon,null,(int)(el.xACOut+0.25*el.wACOut-el.iconSize/2),(int)(el.yACOut+0.5*el.hACOut-el.iconSize/2));


		g2d.setStroke(STROKE_10_SQUARE);
		g2d.setColor(skinColors.colorKaderLine2);

		g2d.drawRect(el.xACIn, el.yACIn, el.wACIn - 1, el.hACIn - 1);
		g2d.drawRect(el.xACOut, el.yACOut, el.wACOut - 1, el.hACOut - 1);

			// Unlike the Victron variant, the current-limit frame and its "Current Limit" label
			// are always drawn.
			g2d.drawRect(el.xCurLim, el.yCurLim, el.wCurLim - 1, el.hCurLim - 1);

		// Simple mode selects a different system-state rectangle for the frame as well as for the
		// label.
		if(bSimpleMode)
		{
			g2d.drawRect(el.xSystemSimple, el.ySystemSimple, el.wSystemSimple - 1, el.hSystemSimple - 1);
		}
		else
		{
			g2d.drawRect(el.xSystem, el.ySystem, el.wSystem - 1, el.hSystem - 1);
		}
		g2d.drawRect(el.xShunt, el.yShunt, el.wShunt - 1, el.hShunt - 1);

		tdm.setAlignment(TextDrawManager.ALIGNMENT_LEFT);

		tdm.setColor(skinColors.colorDigitText);
		String text = LanguageManager.getInstance().getLanguage().getLabelsNavigatie().getString("lblACIn");
		tdm.drawTextOnSpot(g2d, text, txtSize, el.xACIn, el.yACIn-txtOffset, 0.0);
		text = LanguageManager.getInstance().getLanguage().getLabelsNavigatie().getString("lblACOut");
		tdm.drawTextOnSpot(g2d, text, txtSize, el.xACOut, el.yACOut-txtOffset, 0.0);

		text = "Current Limit";
		tdm.drawTextOnSpot(g2d, text, txtSize, el.xCurLim, el.yCurLim-txtOffset, 0.0);
		if (iDataServer == 1) {
			text = "Charger State";
			tdm.drawTextOnSpot(g2d, text, txtSize, el.xChargerState, el.yChargerState - txtOffset, 0.0);
		}
			if(bSimpleMode) {
				text = LanguageManager.getInstance().getLanguage().getLabelsNavigatie().getString("lblSystemState");
				tdm.drawTextOnSpot(g2d, text, txtSize, el.xSystemSimple, el.ySystemSimple - txtOffset, 0.0);
			}
			else {
				text = LanguageManager.getInstance().getLanguage().getLabelsNavigatie().getString("lblSystemState");
				tdm.drawTextOnSpot(g2d, text, txtSize, el.xSystem, el.ySystem - txtOffset, 0.0);
			}

		text = LanguageManager.getInstance().getLanguage().getLabelsNavigatie().getString("lblBattery");
		tdm.drawTextOnSpot(g2d, text, txtSize, el.xShunt, el.yShunt-txtOffset, 0.0);



		BufferedImage shuntIcon = KlokkenBuffer.getInstance().getIcon("icon-battery2.png", (int)el.iconSize,skinColors.colorSliderFront1);
		g2d.drawImage(shuntIcon,null,(int)(el.xShunt+0.15*el.wShunt-el.iconSize/2),(int)(el.yShunt+0.5*el.hShunt-el.iconSize/2));

		BufferedImage chargeIcon = KlokkenBuffer.getInstance().getIcon("icon-batterypercentage1.png", (int)el.chargeIconSize,skinColors.colorTitleText1);
		BufferedImage timeRemainingIcon =KlokkenBuffer.getInstance().getIcon("icon-timeremaining1.png", (int)el.timeIconSize,skinColors.colorTitleText1);
		g2d.drawImage(chargeIcon,null,(int)(el.xShunt+0.65*el.wShunt-el.chargeIconSize/2),(int)(el.yShunt+0.35*el.hShunt-el.chargeIconSize/2));
		g2d.drawImage(timeRemainingIcon,null,(int)(el.xShunt+0.65*el.wShunt-el.timeIconSize/2),(int)(el.yShunt+0.65*el.hShunt-el.timeIconSize/2));


	}
	catch (Exception e) {
		e.printStackTrace();
	} catch (Throwable t) {
		// any other throwable is swallowed; the image is still returned
	} finally {
		g2d.dispose();
	}
	return biImage;
}

/*
 * Skin-specific background drawing. Each method returns a new image of the requested size, holding
 * only frames, labels and icons.
 */

	/**
	 * Builds the background for the MassCombi screen: outlines for the AC in, AC out, current
	 * limit, system and battery boxes, plus their labels and fixed icons. Everything is positioned
	 * from the EnergyLayout.
	 */
	@Override
	public BufferedImage drawDigitalBackgroundMastervoltMassCombi(TextDrawManager tdm, int w, int h, int iDataServer, EnergyLayout el, boolean bSimpleMode){
		// Label size scales with image height but never drops below 8. h=600 gives 15 with an
		// offset of 12; h=240 gives 8 with an offset of 6.
		final int txtSize= (int) Math.max(8,(0.025*h));
		final int txtOffset=(int) (txtSize*0.8d);
		// A new ARGB image starts fully transparent, so only the outlines, labels and icons drawn
		// here are opaque.
		BufferedImage biImage = new BufferedImage(w,h,BufferedImage.TYPE_INT_ARGB);
		Graphics2D g2d = biImage.createGraphics();
		// The finally block returns the image, so nothing thrown here reaches the caller.
		// Exceptions are printed, errors are dropped, and the caller always gets an image,
		// possibly only partly drawn. The graphics context is always disposed before returning.
		try{
			// The context returned by setRenderingHints is the one drawn on and disposed from here
			// on.
			g2d=CommonDrawFunctions.setRenderingHints(g2d);
			BufferedImage combiImage=KlokkenBuffer.getInstance().getIcon("icon-omvormer-mastervolt.png",(int) el.sizeCombi,skinColors.colorSliderBack);
			BufferedImage shuntImage=KlokkenBuffer.getInstance().getIcon("icon-battery1.png",(int)el.sizeShunt,skinColors.colorSliderBack);

			// The background images go first so the outlines and labels drawn afterwards sit on
			// top of them.
			g2d.drawImage(combiImage,null,(int)el.xCombiImage,(int)el.yCombiImage);
			g2d.drawImage(shuntImage,null,(int)el.xShuntImage,(int)el.yShuntImage);

			BufferedImage acOutIcon=KlokkenBuffer.getInstance().getIcon("icon-plug.png",(int)el.iconSize,skinColors.colorSliderFront1);
			// Centres the plug icon a quarter of the way across and halfway down the AC-out box.
			// With xACOut=100, wACOut=200 and iconSize=40, x is 100+50-20=130.
			g2d.drawImage(acOutIcon,null,(int)(el.xACOut + 0.25*el.wACOut-el.iconSize/2.0),(int)(el.yACOut + 0.5*el.hACOut-el.iconSize/2.0));

			g2d.setStroke(STROKE_10_SQUARE);
			g2d.setColor(skinColors.colorKaderLine2);
			// Width and height are reduced by one because drawRect covers width+1 by height+1
			// pixels. This keeps each outline inside its layout box.
			g2d.drawRect(el.xACIn,el.yACIn,el.wACIn-1,el.hACIn-1);
			g2d.drawRect(el.xACOut,el.yACOut,el.wACOut-1,el.hACOut-1);
			g2d.drawRect(el.xCurLim,el.yCurLim,el.wCurLim-1,el.hCurLim-1);
			// Simple mode uses the alternate system box. The system label below uses the same
			// geometry, so both must change together.
			if(bSimpleMode)	g2d.drawRect(el.xSystemSimple,el.ySystemSimple,el.wSystemSimple-1,el.hSystemSimple-1);
			else			g2d.drawRect(el.xSystem,el.ySystem,el.wSystem-1,el.hSystem-1);
			g2d.drawRect(el.xShunt,el.yShunt,el.wShunt-1,el.hShunt-1);

			tdm.setAlignment(TextDrawManager.ALIGNMENT_LEFT);
			tdm.setColor(skinColors.colorDigitText);
			tdm.drawTextOnSpot(g2d, LanguageManager.getInstance().getLanguage().getLabelsNavigatie().getString("lblACIn"),txtSize,el.xACIn,el.yACIn-txtOffset,0d);
			tdm.drawTextOnSpot(g2d, LanguageManager.getInstance().getLanguage().getLabelsNavigatie().getString("lblACOut"),txtSize,el.xACOut,el.yACOut-txtOffset,0d);
			tdm.drawTextOnSpot(g2d, "Current Limit",txtSize,el.xCurLim,el.yCurLim-txtOffset,0d);
			// The charger state label is only drawn when iDataServer is 1, and no outline is drawn
			// for it here.
			if(iDataServer==1) tdm.drawTextOnSpot(g2d, "Charger State",txtSize,el.xChargerState,el.yChargerState-txtOffset,0d);

			if(bSimpleMode) tdm.drawTextOnSpot(g2d, LanguageManager.getInstance().getLanguage().getLabelsNavigatie().getString("lblSystemState"),txtSize,el.xSystemSimple,el.ySystemSimple-txtOffset,0d);
			else			tdm.drawTextOnSpot(g2d, LanguageManager.getInstance().getLanguage().getLabelsNavigatie().getString("lblSystemState"),txtSize,el.xSystem,el.ySystem-txtOffset,0d);

			tdm.drawTextOnSpot(g2d, LanguageManager.getInstance().getLanguage().getLabelsNavigatie().getString("lblBattery"),txtSize,el.xShunt,el.yShunt-txtOffset,0d);
			BufferedImage shuntIcon=KlokkenBuffer.getInstance().getIcon("icon-battery2.png",(int)el.iconSize,skinColors.colorSliderFront1);
			// The battery icon is centred at 15% of the shunt box width.
			g2d.drawImage(shuntIcon,null,(int)(el.xShunt + 0.15*el.wShunt-el.iconSize/2.0),(int)(el.yShunt + 0.5*el.hShunt-el.iconSize/2.0));
			BufferedImage chargeIcon=KlokkenBuffer.getInstance().getIcon("icon-batterypercentage1.png",(int)el.chargeIconSize,skinColors.colorTitleText1);
			BufferedImage timeRemainingIcon=KlokkenBuffer.getInstance().getIcon("icon-timeremaining1.png",(int) el.timeIconSize,skinColors.colorTitleText1);

			// The charge and time-remaining icons share a column at 65% of the box width, stacked
			// at 35% and 65% of its height.
			g2d.drawImage(chargeIcon,null,(int)(el.xShunt + 0.65*el.wShunt-el.chargeIconSize/2.0),(int)(el.yShunt + 0.35*el.hShunt-el.chargeIconSize/2.0));
			g2d.drawImage(timeRemainingIcon,null,(int)(el.xShunt + 0.65*el.wShunt-el.timeIconSize/2.0),(int)(el.yShunt + 0.65*el.hShunt-el.timeIconSize/2.0));
		}catch(Exception e){e.printStackTrace();}
		finally{g2d.dispose();return biImage;}
	}

	/**
	 * Draws the same background as drawDigitalBackgroundMastervoltMassCombi, step for step.
	 */
	@Override
	public BufferedImage drawDigitalBackgroundMastervoltMassCombiPro(TextDrawManager tdm, int w, int h, int iDataServer, EnergyLayout el, boolean bSimpleMode){
		final int txtSize= (int) Math.max(8,(0.025*h));
		final int txtOffset=(int) (txtSize*0.8d);
		BufferedImage biImage = new BufferedImage(w,h,BufferedImage.TYPE_INT_ARGB);
		Graphics2D g2d = biImage.createGraphics();
		try{
			g2d=CommonDrawFunctions.setRenderingHints(g2d);
			BufferedImage combiImage=KlokkenBuffer.getInstance().getIcon("icon-omvormer-mastervolt.png",(int) el.sizeCombi,skinColors.colorSliderBack);
			BufferedImage shuntImage=KlokkenBuffer.getInstance().getIcon("icon-battery1.png",(int)el.sizeShunt,skinColors.colorSliderBack);

			g2d.drawImage(combiImage,null,(int)el.xCombiImage,(int)el.yCombiImage);
			g2d.drawImage(shuntImage,null,(int)el.xShuntImage,(int)el.yShuntImage);

			BufferedImage acOutIcon=KlokkenBuffer.getInstance().getIcon("icon-plug.png",(int)el.iconSize,skinColors.colorSliderFront1);
			g2d.drawImage(acOutIcon,null,(int)(el.xACOut + 0.25*el.wACOut-el.iconSize/2.0),(int)(el.yACOut + 0.5*el.hACOut-el.iconSize/2.0));

			g2d.setStroke(STROKE_10_SQUARE);
			g2d.setColor(skinColors.colorKaderLine2);
			g2d.drawRect(el.xACIn,el.yACIn,el.wACIn-1,el.hACIn-1);
			g2d.drawRect(el.xACOut,el.yACOut,el.wACOut-1,el.hACOut-1);
			g2d.drawRect(el.xCurLim,el.yCurLim,el.wCurLim-1,el.hCurLim-1);
			if(bSimpleMode)	g2d.drawRect(el.xSystemSimple,el.ySystemSimple,el.wSystemSimple-1,el.hSystemSimple-1);
			else			g2d.drawRect(el.xSystem,el.ySystem,el.wSystem-1,el.hSystem-1);
			g2d.drawRect(el.xShunt,el.yShunt,el.wShunt-1,el.hShunt-1);

			tdm.setAlignment(TextDrawManager.ALIGNMENT_LEFT);
			tdm.setColor(skinColors.colorDigitText);
			tdm.drawTextOnSpot(g2d, LanguageManager.getInstance().getLanguage().getLabelsNavigatie().getString("lblACIn"),txtSize,el.xACIn,el.yACIn-txtOffset,0d);
			tdm.drawTextOnSpot(g2d, LanguageManager.getInstance().getLanguage().getLabelsNavigatie().getString("lblACOut"),txtSize,el.xACOut,el.yACOut-txtOffset,0d);
			tdm.drawTextOnSpot(g2d, "Current Limit",txtSize,el.xCurLim,el.yCurLim-txtOffset,0d);
			if(iDataServer==1) tdm.drawTextOnSpot(g2d, "Charger State",txtSize,el.xChargerState,el.yChargerState-txtOffset,0d);

			if(bSimpleMode) tdm.drawTextOnSpot(g2d, LanguageManager.getInstance().getLanguage().getLabelsNavigatie().getString("lblSystemState"),txtSize,el.xSystemSimple,el.ySystemSimple-txtOffset,0d);
			else			tdm.drawTextOnSpot(g2d, LanguageManager.getInstance().getLanguage().getLabelsNavigatie().getString("lblSystemState"),txtSize,el.xSystem,el.ySystem-txtOffset,0d);

			tdm.drawTextOnSpot(g2d,LanguageManager.getInstance().getLanguage().getLabelsNavigatie().getString("lblBattery"),txtSize,el.xShunt,el.yShunt-txtOffset,0d);
			BufferedImage shuntIcon=KlokkenBuffer.getInstance().getIcon("icon-battery2.png",(int)el.iconSize,skinColors.colorSliderFront1);
			g2d.drawImage(shuntIcon,null,(int)(el.xShunt + 0.15*el.wShunt-el.iconSize/2.0),(int)(el.yShunt + 0.5*el.hShunt-el.iconSize/2.0));
			BufferedImage chargeIcon=KlokkenBuffer.getInstance().getIcon("icon-batterypercentage1.png",(int)el.chargeIconSize,skinColors.colorTitleText1);
			BufferedImage timeRemainingIcon=KlokkenBuffer.getInstance().getIcon("icon-timeremaining1.png",(int) el.timeIconSize,skinColors.colorTitleText1);

			g2d.drawImage(chargeIcon,null,(int)(el.xShunt + 0.65*el.wShunt-el.chargeIconSize/2.0),(int)(el.yShunt + 0.35*el.hShunt-el.chargeIconSize/2.0));
			g2d.drawImage(timeRemainingIcon,null,(int)(el.xShunt + 0.65*el.wShunt-el.timeIconSize/2.0),(int)(el.yShunt + 0.65*el.hShunt-el.timeIconSize/2.0));
		}catch(Exception e){e.printStackTrace();}
		finally{g2d.dispose();return biImage;}
	}

	/**
	 * The Ultra layout frames the display area using getHDisplayNoBottomOffset. It computes its
	 * own AC-in, current limit and solar boxes from fractions of w and h instead of taking them
	 * from the EnergyLayout.
	 */
	@Override
	public BufferedImage drawDigitalBackgroundMastervoltMassCombiUltra(TextDrawManager tdm, int w, int h, int iDataServer, EnergyLayout el, boolean bSimpleMode){
		double xDisplay = getXDisplay(w,h);
		double yDisplay =  getYDisplay(w,h);
		double wDisplay =  getWDisplay(w,h);
		double hDisplay =  getHDisplayNoBottomOffset(w,h);
		final int txtSize= (int) Math.max(8,(0.025*h));
		final int txtOffset=(int) (txtSize*0.8d);
		BufferedImage biImage = new BufferedImage(w,h,BufferedImage.TYPE_INT_ARGB);
		Graphics2D g2d = biImage.createGraphics();

		// These frames are drawn outside the try block and before the rendering hints below are
		// applied.
		g2d.setStroke(STROKE_10_SQUARE);
		g2d.setColor(new Color(0,131,138));
		g2d.drawRect((int)xDisplay,(int)yDisplay,(int)wDisplay,(int)hDisplay);

		// Input box top-left
		int wInput = (int)(0.28*w);
		int hInput = (int)(0.18*h);
		int xInput = (int)(xDisplay);
		// Centres the box vertically at 21% of the image height; hInput/2 is integer division.
		// With h=600, hInput=108 and yInput=126-54=72.
		int yInput = (int)(0.21*h - hInput/2);
		g2d.drawRect(xInput,yInput,wInput-1,hInput-1);

		// Current limit box, middle-left
		int wLimit = (int)(0.28*w);
		int hLimit = (int)(0.14*h);
		int xLimit = (int)(xDisplay);
		int yLimit = (int)(0.41*h - hLimit/2);
		g2d.drawRect(xLimit,yLimit,wLimit-1,hLimit-1);

		// Solar box, bottom-left
		int wSolar = (int)(0.28*w);
		int hSolar = (int)(0.18*h);
		int xSolar = (int)(xDisplay);
		int ySolar = (int)(0.61*h - hSolar/2);
		g2d.drawRect(xSolar,ySolar,wSolar-1,hSolar-1);

		// Icons
		int iconSize = (int)(0.14*h);

		// As in the other methods, the return in finally means a failure here still yields the
		// partly drawn image, including the frames drawn above.
		try{
			g2d=CommonDrawFunctions.setRenderingHints(g2d);
			BufferedImage combiImage=KlokkenBuffer.getInstance().getIcon("icon-omvormer-mastervolt.png",(int) el.sizeCombi,skinColors.colorSliderBack);
			BufferedImage shuntImage=KlokkenBuffer.getInstance().getIcon("icon-battery1.png",(int)el.sizeShunt,skinColors.colorSliderBack);

			g2d.drawImage(combiImage,null,(int)el.xCombiImage,(int)el.yCombiImage);
			g2d.drawImage(shuntImage,null,(int)el.xShuntImage,(int)el.yShuntImage);

			BufferedImage acOutIcon=KlokkenBuffer.getInstance().getIcon("icon-plug.png",(int)el.iconSize,skinColors.colorSliderFront1);
			g2d.drawImage(acOutIcon,null,(int)(el.xACOut + 0.25*el.wACOut-el.iconSize/2.0),(int)(el.yACOut + 0.5*el.hACOut-el.iconSize/2.0));

			g2d.setStroke(STROKE_10_SQUARE);
			g2d.setColor(skinColors.colorKaderLine2);
			g2d.drawRect(el.xACOut,el.yACOut,el.wACOut-1,el.hACOut-1);
			if(bSimpleMode)	g2d.drawRect(el.xSystemSimple,el.ySystemSimple,el.wSystemSimple-1,el.hSystemSimple-1);
			else			g2d.drawRect(el.xSystem,el.ySystem,el.wSystem-1,el.hSystem-1);
			g2d.drawRect(el.xShunt,el.yShunt,el.wShunt-1,el.hShunt-1);

			tdm.setAlignment(TextDrawManager.ALIGNMENT_LEFT);
			tdm.setColor(skinColors.colorDigitText);
			tdm.drawTextOnSpot(g2d, LanguageManager.getInstance().getLanguage().getLabelsNavigatie().getString("lblACIn"),txtSize,xInput,yInput-txtOffset,0d);
			tdm.drawTextOnSpot(g2d, LanguageManager.getInstance().getLanguage().getLabelsNavigatie().getString("lblACOut"),txtSize,el.xACOut,el.yACOut-txtOffset,0d);
			tdm.drawTextOnSpot(g2d, "Current Limit",txtSize,xLimit,yLimit-txtOffset,0d);
			tdm.drawTextOnSpot(g2d, "Solar",txtSize,xSolar,ySolar-txtOffset,0d);

			if(iDataServer==1) tdm.drawTextOnSpot(g2d, "Charger State",txtSize,el.xChargerState,el.yChargerState-txtOffset,0d);

			if(bSimpleMode) tdm.drawTextOnSpot(g2d, LanguageManager.getInstance().getLanguage().getLabelsNavigatie().getString("lblSystemState"),txtSize,el.xSystemSimple,el.ySystemSimple-txtOffset,0d);
			else			tdm.drawTextOnSpot(g2d, LanguageManager.getInstance().getLanguage().getLabelsNavigatie().getString("lblSystemState"),txtSize,el.xSystem,el.ySystem-txtOffset,0d);

			tdm.drawTextOnSpot(g2d,LanguageManager.getInstance().getLanguage().getLabelsNavigatie().getString("lblBattery"),txtSize,el.xShunt,el.yShunt-txtOffset,0d);
			BufferedImage shuntIcon=KlokkenBuffer.getInstance().getIcon("icon-battery2.png",(int)el.iconSize,skinColors.colorSliderFront1);
			g2d.drawImage(shuntIcon,null,(int)(el.xShunt + 0.15*el.wShunt-el.iconSize/2.0),(int)(el.yShunt + 0.5*el.hShunt-el.iconSize/2.0));
			BufferedImage chargeIcon=KlokkenBuffer.getInstance().getIcon("icon-batterypercentage1.png",(int)el.chargeIconSize,skinColors.colorTitleText1);
			BufferedImage timeRemainingIcon=KlokkenBuffer.getInstance().getIcon("icon-timeremaining1.png",(int) el.timeIconSize,skinColors.colorTitleText1);

			g2d.drawImage(chargeIcon,null,(int)(el.xShunt + 0.65*el.wShunt-el.chargeIconSize/2.0),(int)(el.yShunt + 0.35*el.hShunt-el.chargeIconSize/2.0));
			g2d.drawImage(timeRemainingIcon,null,(int)(el.xShunt + 0.65*el.wShunt-el.timeIconSize/2.0),(int)(el.yShunt + 0.65*el.hShunt-el.timeIconSize/2.0));
		}catch(Exception e){e.printStackTrace();}
		finally{g2d.dispose();return biImage;}
	}

	/**
	 * Draws five outline boxes for the shunt screen: two rows of two boxes at 45% width, and one
	 * box at 99% width along the bottom. These rectangles are not reduced by one pixel, so each
	 * outline spans one pixel more than its computed size.
	 */
	@Override
	public BufferedImage drawDigitalBackgroundMastervoltShunt(int _w, int _h){
		BufferedImage biImage = new BufferedImage(_w,_h,BufferedImage.TYPE_INT_ARGB);
		Graphics2D g2d = biImage.createGraphics();
		try{
			g2d=CommonDrawFunctions.setRenderingHints(g2d);
			double xDisplay = getXDisplay(_w,_h);
			double yDisplay =  getYDisplay(_w,_h);
			double wDisplay =  getWDisplay(_w,_h);
			double hDisplay =  getHDisplay(_w,_h);
			double arcw = edge / 4.0 * 0.025 * wDisplay;

			double sideoffsetfactorX=0.008d;
			double sideoffsetfactorY=0.01d;

			double digitBackW2=0.99d*wDisplay;
			double digitBackW=0.45d*wDisplay;
			double digitBackH=0.30d*hDisplay;
			// Margins are 0.8% of the width and 1% of the height. With xDisplay=0 and
			// wDisplay=1000, the left boxes start at 8 and the right boxes at 1000-450-8=542,
			// ending 8 pixels from the right edge.
			double digitBack1X=xDisplay+sideoffsetfactorX*wDisplay;
			double digitBack1Y=yDisplay+sideoffsetfactorY*hDisplay;
			double digitBack2X=xDisplay+(wDisplay-digitBackW-sideoffsetfactorX*wDisplay);
			double digitBack2Y=yDisplay+sideoffsetfactorY*hDisplay;
			double digitBack3X=xDisplay+sideoffsetfactorX*wDisplay;
			// The middle row is centred vertically. With yDisplay=0, hDisplay=600 and a box height
			// of 180, y is 300-90=210.
			double digitBack3Y=yDisplay+(hDisplay/2d-digitBackH/2d);
			double digitBack4X=xDisplay+(wDisplay-digitBackW-sideoffsetfactorX*wDisplay);
			double digitBack4Y=yDisplay+(hDisplay/2d-digitBackH/2d);
			double digitBack5X=xDisplay+sideoffsetfactorX*wDisplay;
			double digitBack5Y=yDisplay+(hDisplay-digitBackH-sideoffsetfactorY*hDisplay);

			g2d.setStroke(STROKE_10_SQUARE);
			g2d.setColor(skinColors.colorKaderLine2);
			g2d.drawRect((int)digitBack1X,(int)digitBack1Y,(int)digitBackW,(int)digitBackH);
			g2d.drawRect((int)digitBack2X,(int)digitBack2Y,(int)digitBackW,(int)digitBackH);
			g2d.drawRect((int)digitBack3X,(int)digitBack3Y,(int)digitBackW,(int)digitBackH);
			g2d.drawRect((int)digitBack4X,(int)digitBack4Y,(int)digitBackW,(int)digitBackH);
			g2d.drawRect((int)digitBack5X,(int)digitBack5Y,(int)digitBackW2,(int)digitBackH);
		}catch(Exception e){e.printStackTrace();}
		finally{g2d.dispose();return biImage;}
	}

/*
 * Every draw method here returns an image even when drawing throws: the return sits in finally, so
 * the exception is printed and swallowed and the caller gets a partly drawn or blank transparent
 * image.
 */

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
		    tdm.setAlignment(TextDrawManager.ALIGNMENT_CENTER);
		    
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
			tdm.setAlignment(TextDrawManager.ALIGNMENT_LEFT);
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

/*
 * Draws the static backgrounds of the digital displays: icons, value frames and unit letters.
 * Every position and size is a fraction of the display rectangle taken from the base class.
 */

	@Override
	public BufferedImage drawDigitalBackgroundWPDCPowerCube(TextDrawManager tdm, final int _w, final int _h, boolean bSimpleMode, boolean bShowGeneratorInfo) {
		// An ARGB image starts fully transparent, so only the drawn icons, frames and units show
		// when it is layered over other content.
		final BufferedImage biImage = new BufferedImage(_w, _h, BufferedImage.TYPE_INT_ARGB);
		Graphics2D g2d = biImage.createGraphics();
		try {
			g2d = CommonDrawFunctions.setRenderingHints(g2d);
			final double xDisplay = getXDisplay(_w,_h);
			final double yDisplay = getYDisplayNoOffsets(_w,_h);
			final double wDisplay = getWDisplay(_w,_h);
			final double hDisplay = getHDisplayNoOffsets(_w,_h);
			final double sPowerCube = 0.6 * wDisplay;			
			// The cube overhangs the display's right edge by 22% of its size. With wDisplay 500
			// the size is 300 and x is xDisplay + 266, so it reaches xDisplay + 566.
			final double xPowerCube = (xDisplay + wDisplay) - 0.78 * sPowerCube;
			final double yPowerCube = yDisplay + 0.48 * (hDisplay - sPowerCube);
			final double digitBackW = 0.62 * wDisplay;
			final double digitBackH = 0.175 * wDisplay;
			// Frame rows are scaled by the display width, not its height. The third frame ends at
			// 0.715 * wDisplay, so the display must be at least that tall to show it whole.
			final double digitBack1Y = yDisplay + 0.09 * wDisplay;
			final double digitBack2Y = yDisplay + 0.31 * wDisplay;
			final double digitBack3Y = yDisplay + 0.54 * wDisplay;
			final double digitBack1X = xDisplay + 0.01 * wDisplay;
			final double digitBack2X = xDisplay + 0.01 * wDisplay;
			final double digitBack3X = xDisplay + 0.01 * wDisplay;

			///// powerCube
			BufferedImage powercubeImage = KlokkenBuffer.getInstance().getIcon("icon-powercube-whisperpower.png", (int)sPowerCube,skinColors.colorSliderBack);
			// The cube is drawn before the frames, so where it overlaps them (from xDisplay + 266
			// to the frame end at xDisplay + 315, for wDisplay 500) the frame lines stay on top.
			g2d.drawImage(powercubeImage, null, (int)xPowerCube, (int)yPowerCube);
			
			// The stroke and colour are set once and shared by every frame drawn below.
			g2d.setStroke(STROKE_10_SQUARE);
			g2d.setColor(skinColors.colorKaderLine2);
			
			/////// 3 kaders ////////
			g2d.drawRect((int) digitBack1X, (int) digitBack1Y, (int) digitBackW, (int) digitBackH);
			g2d.drawRect((int) digitBack2X, (int) digitBack2Y, (int) digitBackW, (int) digitBackH);
			// The third frame is left out only in simple mode without generator info.
			if (bShowGeneratorInfo) {
				g2d.drawRect((int) digitBack3X, (int) digitBack3Y, (int) digitBackW, (int) digitBackH);
			} else if (!bSimpleMode) {
				g2d.drawRect((int) digitBack3X, (int) digitBack3Y, (int) digitBackW, (int) digitBackH);			
			}

			///// batterij symbool ////////
			if (!bSimpleMode && !bShowGeneratorInfo) {
				BufferedImage battery2Image = KlokkenBuffer.getInstance().getIcon("icon-battery2.png", (int)(0.80*digitBackH), skinColors.colorSliderFront1);
				g2d.drawImage(battery2Image, null, (int) (digitBack3X + 0.15*digitBackH), (int) (digitBack3Y + 0.10*digitBackH));			
			} else if (bSimpleMode && bShowGeneratorInfo) {
				BufferedImage battery2Image = KlokkenBuffer.getInstance().getIcon("icon-generator.png", (int)(0.80*digitBackH), skinColors.colorSliderFront1);
				g2d.drawImage(battery2Image, null, (int) (digitBack3X + 0.15*digitBackH), (int) (digitBack3Y + 0.10*digitBackH));							
			}

			////////////// letters
			tdm.setColor(skinColors.colorUnitText);
			tdm.setAlignment(TextDrawManager.ALIGNMENT_LEFT);
			/// V
			tdm.drawTextOnlyAscentOnSpot(g2d, "V", (int) (0.30*digitBackH),(int) (digitBack1X + 0.87*digitBackW), (int) (digitBack1Y + 0.28*digitBackH), 0.0);
			/// A
			tdm.drawTextOnlyAscentOnSpot(g2d, "A", (int) (0.30*digitBackH),(int) (digitBack1X + 0.87*digitBackW), (int) (digitBack1Y + 0.72*digitBackH), 0.0);
			// The third frame's units follow the same flag combinations as its icon. In simple
			// mode without generator info, where no third frame is drawn, no units are drawn
			// either.
			if (!bSimpleMode && !bShowGeneratorInfo) {
				/// V
				tdm.drawTextOnlyAscentOnSpot(g2d, "V", (int) (0.30*digitBackH),(int) (digitBack3X + 0.87*digitBackW), (int) (digitBack3Y + 0.28*digitBackH), 0.0);
				/// A
				tdm.drawTextOnlyAscentOnSpot(g2d, "A", (int) (0.30*digitBackH),(int) (digitBack3X + 0.87*digitBackW), (int) (digitBack3Y + 0.72*digitBackH), 0.0);			
			} else if (bSimpleMode && bShowGeneratorInfo) {
				/// %
				tdm.drawTextOnlyAscentOnSpot(g2d, "%", (int) (0.30*digitBackH),(int) (digitBack3X + 0.87*digitBackW), (int) (digitBack3Y + 0.28*digitBackH), 0.0);
				/// RPM
				tdm.drawTextOnlyAscentOnSpot(g2d, "RPM", (int) (0.30*digitBackH),(int) (digitBack3X + 0.75*digitBackW), (int) (digitBack3Y + 0.72*digitBackH), 0.0);											
			} else if (!bSimpleMode && bShowGeneratorInfo) {
				/// V
				tdm.drawTextOnlyAscentOnSpot(g2d, "V", (int) (0.30*digitBackH),(int) (digitBack3X + 0.35*digitBackW), (int) (digitBack3Y + 0.28*digitBackH), 0.0);
				/// A
				tdm.drawTextOnlyAscentOnSpot(g2d, "A", (int) (0.30*digitBackH),(int) (digitBack3X + 0.35*digitBackW), (int) (digitBack3Y + 0.72*digitBackH), 0.0);			
				/// %
				tdm.drawTextOnlyAscentOnSpot(g2d, "%", (int) (0.30*digitBackH),(int) (digitBack3X + 0.87*digitBackW), (int) (digitBack3Y + 0.28*digitBackH), 0.0);
				/// RPM
				tdm.drawTextOnlyAscentOnSpot(g2d, "RPM", (int) (0.30*digitBackH),(int) (digitBack3X + 0.75*digitBackW), (int) (digitBack3Y + 0.72*digitBackH), 0.0);			
			}

          } catch (Exception e1) {
            e1.printStackTrace();
          } finally {
              // Disposing releases only the graphics context; the returned image stays usable.
              g2d.dispose();
              // returning here also swallows errors thrown while drawing
              return biImage;
		}
	}
	

	@Override
	public BufferedImage drawDigitalBackgroundVictronSkylla(TextDrawManager tdm, final int _w, final int _h, boolean bHideCurrentLimitAdjust, boolean bHideSystemStateAdjust) {
		final BufferedImage biImage = new BufferedImage(_w, _h, BufferedImage.TYPE_INT_ARGB);
		Graphics2D g2d = biImage.createGraphics();
		try {
			g2d = CommonDrawFunctions.setRenderingHints(g2d);
			final double xDisplay = getXDisplay(_w,_h);
			final double yDisplay = getYDisplayNoOffsets(_w,_h);
			final double wDisplay = getWDisplay(_w,_h);
			final double hDisplay = getHDisplayNoOffsets(_w,_h);
			final double digitBackW = 0.62 * wDisplay;
			final double digitBackH = 0.175 * wDisplay;
			final double digitBack1Y = yDisplay + 0.09 * wDisplay;
			final double digitBack2Y = yDisplay + 0.31 * wDisplay;
			final double digitBack3Y = yDisplay + 0.54 * wDisplay;
			final double digitBack1X = xDisplay + 0.01 * wDisplay;
			final double digitBack2X = xDisplay + 0.01 * wDisplay;
			final double digitBack3X = xDisplay + 0.01 * wDisplay;

			// Because the icon's size is _w minus the frame width, x comes out equal to digitBackW
			// and the icon's right edge lands on _w. For example, with _w 600 and wDisplay 500,
			// the frame width is 310, so size = 290 and x = 310.
			final double sVictronSkylla = _w - digitBackW;			
			final double xVictronSkylla = _w - sVictronSkylla;
			// If the icon size exceeds hDisplay, the offset goes negative and the icon starts
			// above yDisplay.
			final double yVictronSkylla = yDisplay + 0.48 * (hDisplay - sVictronSkylla);

			///// batterij symbool ////////
			BufferedImage battery2Image = KlokkenBuffer.getInstance().getIcon("icon-battery2.png", (int)(0.80*digitBackH), skinColors.colorSliderFront1);

			///// victronSkylla
			BufferedImage powercubeImage = KlokkenBuffer.getInstance().getIcon("icon-omvormer-victron.png", (int)sVictronSkylla,skinColors.colorSliderBack);
			g2d.drawImage(powercubeImage, null, (int)xVictronSkylla, (int)yVictronSkylla);
			
			g2d.setStroke(STROKE_10_SQUARE);
			g2d.setColor(skinColors.colorKaderLine2);
			
			/////// 3 kaders ////////
			g2d.drawRect((int) digitBack1X, (int) digitBack1Y, (int) digitBackW, (int) digitBackH);
			g2d.drawRect((int) digitBack2X, (int) digitBack2Y, (int) digitBackW, (int) digitBackH);
			// When the current limit adjust is hidden, the third frame is dropped and the battery
			// icon and V/A units move up into the second frame. The second frame is always drawn
			// here.
			if (!bHideCurrentLimitAdjust) {
				g2d.drawRect((int) digitBack3X, (int) digitBack3Y, (int) digitBackW, (int) digitBackH);
				g2d.drawImage(battery2Image, null, (int) (digitBack3X + 0.15*digitBackH), (int) (digitBack3Y + 0.10*digitBackH));
			} else {
				g2d.drawImage(battery2Image, null, (int) (digitBack2X + 0.15*digitBackH), (int) (digitBack2Y + 0.10*digitBackH));
			}

			////////////// letters
			tdm.setColor(skinColors.colorUnitText);
			tdm.setAlignment(TextDrawManager.ALIGNMENT_LEFT);
			
			/// 1x A
			tdm.drawTextOnlyAscentOnSpot(g2d, "A", (int) (0.30*digitBackH),(int) (digitBack1X + 0.87*digitBackW), (int) (digitBack1Y + 0.72*digitBackH), 0.0);
			if (!bHideCurrentLimitAdjust) {
				/// 1x V
				tdm.drawTextOnlyAscentOnSpot(g2d, "V", (int) (0.30*digitBackH),(int) (digitBack3X + 0.87*digitBackW), (int) (digitBack3Y + 0.28*digitBackH), 0.0);
				/// 1x A
				tdm.drawTextOnlyAscentOnSpot(g2d, "A", (int) (0.30*digitBackH),(int) (digitBack3X + 0.87*digitBackW), (int) (digitBack3Y + 0.72*digitBackH), 0.0);			
			} else {
				/// 1x V
				tdm.drawTextOnlyAscentOnSpot(g2d, "V", (int) (0.30*digitBackH),(int) (digitBack2X + 0.87*digitBackW), (int) (digitBack2Y + 0.28*digitBackH), 0.0);
				/// 1x A
				tdm.drawTextOnlyAscentOnSpot(g2d, "A", (int) (0.30*digitBackH),(int) (digitBack2X + 0.87*digitBackW), (int) (digitBack2Y + 0.72*digitBackH), 0.0);			
			}
			
          } catch (Exception e1) {
            e1.printStackTrace();
          } finally {
              g2d.dispose();
              // returning here also swallows errors thrown while drawing
              return biImage;
		}
	}

	@Override
	public BufferedImage drawDigitalBackgroundWPBCSupremePro(TextDrawManager tdm, final int _w, final int _h, boolean bSimpleMode, boolean bShowGeneratorInfo, boolean bHideCurrentLimitAdjust) {
		final BufferedImage biImage = new BufferedImage(_w, _h, BufferedImage.TYPE_INT_ARGB);
		Graphics2D g2d = biImage.createGraphics();
		try {
			g2d = CommonDrawFunctions.setRenderingHints(g2d);
			final double xDisplay = getXDisplay(_w,_h);
			final double yDisplay = getYDisplayNoOffsets(_w,_h);
			final double wDisplay = getWDisplay(_w,_h);
			final double hDisplay = getHDisplayNoOffsets(_w,_h);
			final double sPowerCube = 0.6 * wDisplay;			
			final double xPowerCube = (xDisplay + wDisplay) - 0.78 * sPowerCube;
			final double yPowerCube = yDisplay + 0.48 * (hDisplay - sPowerCube);
			final double digitBackW = 0.62 * wDisplay;
			final double digitBackH = 0.175 * wDisplay;
			final double digitBack1Y = yDisplay + 0.09 * wDisplay;
			final double digitBack2Y = yDisplay + 0.31 * wDisplay;
			final double digitBack3Y = yDisplay + 0.54 * wDisplay;
			final double digitBack1X = xDisplay + 0.01 * wDisplay;
			final double digitBack2X = xDisplay + 0.01 * wDisplay;
			final double digitBack3X = xDisplay + 0.01 * wDisplay;

			///// powerCube
			BufferedImage powercubeImage = KlokkenBuffer.getInstance().getIcon("icon-powercube-whisperpower.png", (int)sPowerCube,skinColors.colorSliderBack);
			g2d.drawImage(powercubeImage, null, (int)xPowerCube, (int)yPowerCube);
			
			g2d.setStroke(STROKE_10_SQUARE);
			g2d.setColor(skinColors.colorKaderLine2);
			
			/////// 3 kaders ////////
			g2d.drawRect((int) digitBack1X, (int) digitBack1Y, (int) digitBackW, (int) digitBackH);
			// Here hiding the current limit adjust only removes the second frame; nothing moves
			// into its place.
			if (!bHideCurrentLimitAdjust) {
				g2d.drawRect((int) digitBack2X, (int) digitBack2Y, (int) digitBackW, (int) digitBackH);
			}
			if (bShowGeneratorInfo) {
				g2d.drawRect((int) digitBack3X, (int) digitBack3Y, (int) digitBackW, (int) digitBackH);
			} else if (!bSimpleMode) {
				g2d.drawRect((int) digitBack3X, (int) digitBack3Y, (int) digitBackW, (int) digitBackH);			
			}

			///// stopcontact symbool ////////
			BufferedImage shoreImage = KlokkenBuffer.getInstance().getIcon("icon-shorepower.png", (int)(0.80*digitBackH), skinColors.colorSliderFront1);
			// The shore power icon always marks the first frame, whatever the flags.
			g2d.drawImage(shoreImage, null, (int) (digitBack1X + 0.15*digitBackH), (int) (digitBack1Y + 0.10*digitBackH));			

			///// batterij symbool ////////
			if (!bShowGeneratorInfo && !bSimpleMode) {
				BufferedImage battery2Image = KlokkenBuffer.getInstance().getIcon("icon-battery2.png", (int)(0.80*digitBackH), skinColors.colorSliderFront1);
				g2d.drawImage(battery2Image, null, (int) (digitBack3X + 0.15*digitBackH), (int) (digitBack3Y + 0.10*digitBackH));			
			}

			////////////// letters
			tdm.setColor(skinColors.colorUnitText);
			tdm.setAlignment(TextDrawManager.ALIGNMENT_LEFT);
			
			/// V
			tdm.drawTextOnlyAscentOnSpot(g2d, "V", (int) (0.30*digitBackH),(int) (digitBack1X + 0.87*digitBackW), (int) (digitBack1Y + 0.28*digitBackH), 0.0);
			/// A
			tdm.drawTextOnlyAscentOnSpot(g2d, "A", (int) (0.30*digitBackH),(int) (digitBack1X + 0.87*digitBackW), (int) (digitBack1Y + 0.72*digitBackH), 0.0);
			// Only these two flag combinations label the third frame. With generator info but not
			// simple mode, the frame is drawn without units.
			if (!bSimpleMode && !bShowGeneratorInfo) {
				/// V
				tdm.drawTextOnlyAscentOnSpot(g2d, "V", (int) (0.30*digitBackH),(int) (digitBack3X + 0.87*digitBackW), (int) (digitBack3Y + 0.28*digitBackH), 0.0);
				/// A
				tdm.drawTextOnlyAscentOnSpot(g2d, "A", (int) (0.30*digitBackH),(int) (digitBack3X + 0.87*digitBackW), (int) (digitBack3Y + 0.72*digitBackH), 0.0);			
			} else if (bSimpleMode && bShowGeneratorInfo) {
				/// V
				tdm.drawTextOnlyAscentOnSpot(g2d, "V", (int) (0.30*digitBackH),(int) (digitBack3X + 0.35*digitBackW), (int) (digitBack3Y + 0.28*digitBackH), 0.0);
				/// A
				tdm.drawTextOnlyAscentOnSpot(g2d, "A", (int) (0.30*digitBackH),(int) (digitBack3X + 0.35*digitBackW), (int) (digitBack3Y + 0.72*digitBackH), 0.0);
				/// %
				tdm.drawTextOnlyAscentOnSpot(g2d, "%", (int) (0.30*digitBackH),(int) (digitBack3X + 0.87*digitBackW), (int) (digitBack3Y + 0.28*digitBackH), 0.0);
				/// RPM
				tdm.drawTextOnlyAscentOnSpot(g2d, "RPM", (int) (0.30*digitBackH),(int) (digitBack3X + 0.75*digitBackW), (int) (digitBack3Y + 0.72*digitBackH), 0.0);			
			}

          } catch (Exception e1) {
            e1.printStackTrace();
          } finally {
              g2d.dispose();
              // returning here also swallows errors thrown while drawing
              return biImage;
		}
	}

/*
 * Skin variant whose background methods frame the digit rows and draw their icons and unit labels
 * on a transparent ARGB layer. All sizes are fractions of the display width, so every element
 * scales together with it.
 */

	/**
	 * Draws up to three identical rows of titles and unit labels. The number of rows depends on
	 * iDrawCount.
	 */
	@Override
	public BufferedImage drawDigitalBackgroundWPSupremeProSlave(TextDrawManager tdm, int _w, int _h, int iDrawCount, boolean bShowGeneratorInfo, boolean bHideCurrentLimitAdjust) {
		// This constructor throws for a width or height of zero or less, and because it sits
		// outside the try, that exception reaches the caller.
		BufferedImage biImage = new BufferedImage(_w, _h, BufferedImage.TYPE_INT_ARGB);
		Graphics2D g2d = biImage.createGraphics();
		try {
			g2d = CommonDrawFunctions.setRenderingHints(g2d);

			final double xDisplay = getXDisplay(_w, _h);
			final double yDisplay = getYDisplayNoOffsets(_w, _h);
			final double wDisplay = getWDisplay(_w, _h);
			final double hDisplay = getHDisplayNoOffsets(_w, _h);
			final double digitBackW = 0.98 * wDisplay;
			final double digitBackH = 0.175 * wDisplay;
			// Row offsets are scaled by the width, not the height. With wDisplay 1000 each row is
			// 175 high, at y+90, y+310 and y+540, which leaves gaps of 45 and 55 between rows.
			final double digitBack1Y  = yDisplay + 0.09 * wDisplay;
			final double digitBack2Y  = yDisplay + 0.31 * wDisplay;
			final double digitBack3Y  = yDisplay + 0.54 * wDisplay;
			final double digitBack1X  = xDisplay + 0.01 * wDisplay;
			final double digitBack2X  = xDisplay + 0.01 * wDisplay;
			final double digitBack3X  = xDisplay + 0.01 * wDisplay;
			final BufferedImage battery2Image = KlokkenBuffer.getInstance().getIcon("icon-battery2.png", (int)(0.8*digitBackH), skinColors.colorSliderFront1);
			{
				g2d.setStroke(STROKE_10_SQUARE);
				g2d.setColor(skinColors.colorKaderLine2);
				g2d.drawRect((int)(digitBack1X),(int)(digitBack1Y),(int)(digitBackW),(int)(digitBackH));
				// An icon of 0.8 row height placed 0.1 row height down leaves equal margins above
				// and below. With a row height of 175 the icon is 140 high at offset 17.
				g2d.drawImage(battery2Image, null, (int)(digitBack1X+0.15*digitBackH), (int)(digitBack1Y+0.1*digitBackH));
				// The text manager keeps its colour and alignment, so each setColor applies to
				// every draw call after it until the next one.
				tdm.setColor(skinColors.colorTitleText1);
				tdm.setAlignment(TextDrawManager.ALIGNMENT_LEFT);
				tdm.drawTextOnlyAscentOnSpot(g2d, "Voltage",(int)(0.25*digitBackH),(int)(digitBack1X+0.27*digitBackW),(int)(digitBack1Y + 0.28 * digitBackH), 0);
				tdm.drawTextOnlyAscentOnSpot(g2d, "Current",(int)(0.25*digitBackH),(int)(digitBack1X+0.54*digitBackW),(int)(digitBack1Y + 0.28 * digitBackH), 0);
				tdm.drawTextOnlyAscentOnSpot(g2d, "Output",(int)(0.25*digitBackH),(int)(digitBack1X+0.81*digitBackW),(int)(digitBack1Y + 0.28 * digitBackH), 0);
				tdm.setColor(skinColors.colorUnitText);
				tdm.setAlignment(TextDrawManager.ALIGNMENT_LEFT);
				tdm.drawTextOnlyAscentOnSpot(g2d, "V",(int)(0.3*digitBackH),(int)(digitBack1X+0.4*digitBackW),(int)(digitBack1Y+0.72 * digitBackH), 0);
				tdm.setAlignment(TextDrawManager.ALIGNMENT_LEFT);
				tdm.drawTextOnlyAscentOnSpot(g2d, "A",(int)(0.3*digitBackH),(int)(digitBack1X+0.67*digitBackW),(int)(digitBack1Y+0.72 * digitBackH), 0);
				tdm.setAlignment(TextDrawManager.ALIGNMENT_LEFT);
				tdm.drawTextOnlyAscentOnSpot(g2d, "%",(int)(0.3*digitBackH),(int)(digitBack1X+0.92*digitBackW),(int)(digitBack1Y+0.72 * digitBackH), 0);
			}
			// Row 1 is drawn for any count, including zero or negative values. A count of 2 adds
			// row 2, and any count from 3 up draws all three rows.
			if (iDrawCount > 1) {
				g2d.setStroke(STROKE_10_SQUARE);
				g2d.setColor(skinColors.colorKaderLine2);
				g2d.drawRect((int)(digitBack2X),(int)(digitBack2Y),(int)(digitBackW),(int)(digitBackH));
				g2d.drawImage(battery2Image, null, (int)(digitBack2X+0.15*digitBackH), (int)(digitBack2Y+0.1*digitBackH));
				tdm.setColor(skinColors.colorTitleText1);
				tdm.setAlignment(TextDrawManager.ALIGNMENT_LEFT);
				tdm.drawTextOnlyAscentOnSpot(g2d, "Voltage",(int)(0.25*digitBackH),(int)(digitBack2X+0.27*digitBackW),(int)(digitBack2Y + 0.28 * digitBackH), 0);
				tdm.drawTextOnlyAscentOnSpot(g2d, "Current",(int)(0.25*digitBackH),(int)(digitBack2X+0.54*digitBackW),(int)(digitBack2Y + 0.28 * digitBackH), 0);
				tdm.drawTextOnlyAscentOnSpot(g2d, "Output",(int)(0.25*digitBackH),(int)(digitBack2X+0.81*digitBackW),(int)(digitBack2Y + 0.28 * digitBackH), 0);
				tdm.setColor(skinColors.colorUnitText);
				tdm.setAlignment(TextDrawManager.ALIGNMENT_LEFT);
				tdm.drawTextOnlyAscentOnSpot(g2d, "V",(int)(0.3*digitBackH),(int)(digitBack2X+0.4*digitBackW),(int)(digitBack2Y+0.72 * digitBackH), 0);
				tdm.drawTextOnlyAscentOnSpot(g2d, "A",(int)(0.3*digitBackH),(int)(digitBack2X+0.67*digitBackW),(int)(digitBack2Y+0.72 * digitBackH), 0);
				tdm.drawTextOnlyAscentOnSpot(g2d, "%",(int)(0.3*digitBackH),(int)(digitBack2X+0.92*digitBackW),(int)(digitBack2Y+0.72 * digitBackH), 0);
			}
			if (iDrawCount > 2) {
				g2d.setStroke(STROKE_10_SQUARE);
				g2d.setColor(skinColors.colorKaderLine2);
				g2d.drawRect((int)(digitBack3X),(int)(digitBack3Y),(int)(digitBackW),(int)(digitBackH));
				g2d.drawImage(battery2Image, null, (int)(digitBack3X+0.15*digitBackH), (int)(digitBack3Y+0.1*digitBackH));
				tdm.setColor(skinColors.colorTitleText1);
				tdm.setAlignment(TextDrawManager.ALIGNMENT_LEFT);
				tdm.drawTextOnlyAscentOnSpot(g2d, "Voltage",(int)(0.25*digitBackH),(int)(digitBack3X+0.27*digitBackW),(int)(digitBack3Y + 0.28 * digitBackH), 0);
				tdm.drawTextOnlyAscentOnSpot(g2d, "Current",(int)(0.25*digitBackH),(int)(digitBack3X+0.54*digitBackW),(int)(digitBack3Y + 0.28 * digitBackH), 0);
				tdm.drawTextOnlyAscentOnSpot(g2d, "Output",(int)(0.25*digitBackH),(int)(digitBack3X+0.81*digitBackW),(int)(digitBack3Y + 0.28 * digitBackH), 0);
				tdm.setColor(skinColors.colorUnitText);
				tdm.setAlignment(TextDrawManager.ALIGNMENT_LEFT);
				tdm.drawTextOnlyAscentOnSpot(g2d, "V",(int)(0.3*digitBackH),(int)(digitBack3X+0.4*digitBackW),(int)(digitBack3Y+0.72 * digitBackH), 0);
				tdm.drawTextOnlyAscentOnSpot(g2d, "A",(int)(0.3*digitBackH),(int)(digitBack3X+0.67*digitBackW),(int)(digitBack3Y+0.72 * digitBackH), 0);
				tdm.drawTextOnlyAscentOnSpot(g2d, "%",(int)(0.3*digitBackH),(int)(digitBack3X+0.92*digitBackW),(int)(digitBack3Y+0.72 * digitBackH), 0);
			}

		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			g2d.dispose();
			// A return inside finally discards any exception or error still pending, so callers
			// always get an image, and after a failure it may be partly drawn or blank.
			return biImage;
		}
	}

	/**
	 * Draws the power cube image on the left and up to three framed rows on the right, with the
	 * flags removing rows 2 and 3.
	 */
	@Override
	public BufferedImage drawDigitalBackgroundWPCInverter(TextDrawManager tdm, int _w, int _h, boolean bSimpleMode, boolean bHideInverterButton) {
		BufferedImage biImage = new BufferedImage(_w, _h, BufferedImage.TYPE_INT_ARGB);
		Graphics2D g2d = biImage.createGraphics();
		try {
			g2d = CommonDrawFunctions.setRenderingHints(g2d);

			final double xDisplay = getXDisplay(_w, _h);
			final double yDisplay = getYDisplayNoOffsets(_w, _h);
			final double wDisplay = getWDisplay(_w, _h);
			final double hDisplay = getHDisplayNoOffsets(_w, _h);
			final double sPowerCube = 0.6 * wDisplay;
			// The image starts left of the display edge. With wDisplay 1000 the cube is 600 wide
			// and shifted 132 to the left.
			final double xPowerCube = xDisplay - 0.22 * sPowerCube;
			// This places the cube slightly above vertical centre. If hDisplay is smaller than the
			// cube, the image starts above yDisplay.
			final double yPowerCube = yDisplay + 0.48 * (hDisplay - sPowerCube);
			final double digitBackW = 0.62 * wDisplay;
			final double digitBackH = 0.175 * wDisplay;
			final double digitBack1Y  = yDisplay + 0.09 * wDisplay;
			final double digitBack2Y  = yDisplay + 0.31 * wDisplay;
			final double digitBack3Y  = yDisplay + 0.54 * wDisplay;
			// Rows start at 0.37 and are 0.62 wide, so they end at 0.99 of the display width.
			final double digitBack1X  = xDisplay + 0.37 * wDisplay;
			final double digitBack2X  = xDisplay + 0.37 * wDisplay;
			final double digitBack3X  = xDisplay + 0.37 * wDisplay;
			final BufferedImage powercubeImage = KlokkenBuffer.getInstance().getIcon("icon-powercube-whisperpower.png", (int)(sPowerCube), skinColors.colorSliderBack);
			g2d.drawImage(powercubeImage, null, (int)xPowerCube, (int)yPowerCube);
			{
				g2d.setStroke(STROKE_10_SQUARE);
				g2d.setColor(skinColors.colorKaderLine2);
				g2d.drawRect((int)(digitBack1X),(int)(digitBack1Y),(int)(digitBackW),(int)(digitBackH));
				// Only the frame of row 2 depends on this flag. Row 2 gets no icon or labels in
				// this method.
				if (bHideInverterButton == false) g2d.drawRect((int)(digitBack2X),(int)(digitBack2Y),(int)(digitBackW),(int)(digitBackH));
				// Simple mode removes everything in row 3: the frame here, and the battery icon
				// and labels below.
				if (bSimpleMode == false) g2d.drawRect((int)(digitBack3X),(int)(digitBack3Y),(int)(digitBackW),(int)(digitBackH));
				final BufferedImage outletImage = KlokkenBuffer.getInstance().getIcon("icon-outlet.png", (int)(0.8*digitBackH), skinColors.colorSliderFront1);
				g2d.drawImage(outletImage, null, (int)(digitBack1X+0.15*digitBackH), (int)(digitBack1Y+0.1*digitBackH));
				if (bSimpleMode == false) {
					final BufferedImage battery2Image = KlokkenBuffer.getInstance().getIcon("icon-battery2.png", (int)(0.8*digitBackH), skinColors.colorSliderFront1);
					g2d.drawImage(battery2Image, null, (int)(digitBack3X+0.15*digitBackH), (int)(digitBack3Y+0.1*digitBackH));
				}
				tdm.setColor(skinColors.colorUnitText);
				tdm.setAlignment(TextDrawManager.ALIGNMENT_LEFT);
				tdm.drawTextOnlyAscentOnSpot(g2d, "V",(int)(0.3*digitBackH),(int)(digitBack1X+0.87*digitBackW),(int)(digitBack1Y+0.28 * digitBackH), 0);
				tdm.drawTextOnlyAscentOnSpot(g2d, "A",(int)(0.3*digitBackH),(int)(digitBack1X+0.87*digitBackW),(int)(digitBack1Y+0.72 * digitBackH), 0);
				if (bSimpleMode == false) {
					tdm.drawTextOnlyAscentOnSpot(g2d, "V",(int)(0.3*digitBackH),(int)(digitBack3X+0.87*digitBackW),(int)(digitBack3Y+0.28 * digitBackH), 0);
					tdm.drawTextOnlyAscentOnSpot(g2d, "A",(int)(0.3*digitBackH),(int)(digitBack3X+0.87*digitBackW),(int)(digitBack3Y+0.73 * digitBackH), 0);
				}
			}

		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			g2d.dispose();
			return biImage;
		}
	}

	/**
	 * Draws a battery image on the left and two framed rows, a voltage and current row and a
	 * percentage and hours row.
	 */
	@Override
	public BufferedImage drawDigitalBackgroundShunt(TextDrawManager tdm, int _w, int _h) {
		BufferedImage biImage = new BufferedImage(_w, _h, BufferedImage.TYPE_INT_ARGB);
		Graphics2D g2d = biImage.createGraphics();
		try {
			g2d = CommonDrawFunctions.setRenderingHints(g2d);

			final double xDisplay = getXDisplay(_w, _h);
			final double yDisplay = getYDisplayNoOffsets(_w, _h);
			final double wDisplay = getWDisplay(_w, _h);
			final double hDisplay = getHDisplayNoOffsets(_w, _h);
			final double sShunt = 0.3 * wDisplay;
			// With wDisplay 1000 the image spans x+12 to x+312, clear of the rows that start at
			// x+370.
			final double xShunt = xDisplay + 0.04 * sShunt;
			final double yShunt = yDisplay + 0.0 * hDisplay;
			final double digitBackW = 0.62 * wDisplay;
			final double digitBackH = 0.175 * wDisplay;
			final double digitBack1Y  = yDisplay + 0.09 * wDisplay;
			final double digitBack2Y  = yDisplay + 0.31 * wDisplay;
			final double digitBack1X  = xDisplay + 0.37 * wDisplay;
			final double digitBack2X  = xDisplay + 0.37 * wDisplay;
			final BufferedImage shuntImage = KlokkenBuffer.getInstance().getIcon("icon-battery1.png", (int)(sShunt), skinColors.colorSliderBack);
			g2d.drawImage(shuntImage, null, (int)xShunt, (int)yShunt);
			{
				g2d.setStroke(STROKE_10_SQUARE);
				g2d.setColor(skinColors.colorKaderLine2);
				g2d.drawRect((int)(digitBack1X),(int)(digitBack1Y),(int)(digitBackW),(int)(digitBackH));
				g2d.drawRect((int)(digitBack2X),(int)(digitBack2Y),(int)(digitBackW),(int)(digitBackH));
				// Row 1 shows icon-battery2 and row 2 shows icon-timeremaining2, whatever the
				// variable names say.
				final BufferedImage outletImage = KlokkenBuffer.getInstance().getIcon("icon-battery2.png", (int)(0.8*digitBackH), skinColors.colorSliderFront1);
				g2d.drawImage(outletImage, null, (int)(digitBack1X+0.15*digitBackH), (int)(digitBack1Y+0.1*digitBackH));
				final BufferedImage battery2Image = KlokkenBuffer.getInstance().getIcon("icon-timeremaining2.png", (int)(0.8*digitBackH), skinColors.colorSliderFront1);
				g2d.drawImage(battery2Image, null, (int)(digitBack2X+0.15*digitBackH), (int)(digitBack2Y+0.1*digitBackH));
				tdm.setColor(skinColors.colorUnitText);
				tdm.setAlignment(TextDrawManager.ALIGNMENT_LEFT);
				tdm.drawTextOnlyAscentOnSpot(g2d, "V",(int)(0.3*digitBackH),(int)(digitBack1X+0.87*digitBackW),(int)(digitBack1Y+0.28 * digitBackH), 0);
				tdm.drawTextOnlyAscentOnSpot(g2d, "A",(int)(0.3*digitBackH),(int)(digitBack1X+0.87*digitBackW),(int)(digitBack1Y+0.72 * digitBackH), 0);
				tdm.setAlignment(TextDrawManager.ALIGNMENT_LEFT);
				tdm.drawTextOnlyAscentOnSpot(g2d, "%",(int)(0.3*digitBackH),(int)(digitBack2X+0.87*digitBackW),(int)(digitBack2Y+0.28 * digitBackH), 0);
				tdm.drawTextOnlyAscentOnSpot(g2d, "h",(int)(0.3*digitBackH),(int)(digitBack2X+0.87*digitBackW),(int)(digitBack2Y+0.72 * digitBackH), 0);
			}

		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			g2d.dispose();
			return biImage;
		}
	}


	@Override
	public BufferedImage drawStuurautomaatBackgroundType1(int w, int h) { //normale display
		BufferedImage biImage = new BufferedImage(w,h,BufferedImage.TYPE_INT_ARGB);
		Graphics2D g2d = biImage.createGraphics();
		try {
			g2d = CommonDrawFunctions.setRenderingHints(g2d);

			// Truncated to an int, this is 7.5% of h, kept clear above and below the inner recess.
			// Example: h=200 gives 15.
			int harray = (int)((double)h*0.075);
			int cx  = offset;
			int cy  = offset;
			int cw  = w-2*cx;
			int ch  = h-2*cy;
			// Because of the double division, edge/4*16 equals edge*4. Example: edge=5 gives
			// arcw=20.
			int arcw = (int)((double)edge/4*16);

			int cx2 = cx+edge+border;
			int cy2 = cy+edge+border;
			// The result is truncated, so an odd inner size rounds down. Example: 300 * 0.788 =
			// 236.4 becomes 236.
			int cw2 = (int)((double)(cw-(cx2*2))*0.788);
			int ch2 = (int)((double)(ch-(cy2*2))*0.89);

			g2d.setColor(CommonDrawFunctions.scaleColor(skinColors.colorInstrumentPanel1,-0.25));
			// The order of the fills matters. The dark rectangle is drawn first, then the light
			// one, which is edge pixels shorter at right and bottom, so a dark rim stays visible
			// only along those two sides.
			g2d.fillRoundRect(cx, cy, cw, ch, arcw, arcw);
			g2d.setColor(CommonDrawFunctions.scaleColor(skinColors.colorInstrumentPanel1,0.25));
			g2d.fillRoundRect(cx, cy, cw-edge, ch-edge, arcw, arcw);

			// This gradient oval softens the corner where the light and dark rims meet, at the
			// bottom left. The one below does the same at the top right.
			gradient = new GradientPaint((int)(cx+arcw*0.3), (int)(cy+(ch-arcw)+arcw*0.3), CommonDrawFunctions.scaleColor(skinColors.colorInstrumentPanel1,0.25), (int)(cx+arcw*0.7), (int)(cy+(ch-arcw)+arcw*0.7), CommonDrawFunctions.scaleColor(skinColors.colorInstrumentPanel1,-0.25));
			g2d.setPaint(gradient);
			g2d.fillOval(cx, cy+(ch-arcw), arcw, arcw);

			gradient = new GradientPaint((int)(cx+(cw-arcw)+arcw*0.3), (int)(cy+arcw*0.3), CommonDrawFunctions.scaleColor(skinColors.colorInstrumentPanel1,0.25), (int)(cx+(cw-arcw)+arcw*0.7), (int)(cy+arcw*0.7), CommonDrawFunctions.scaleColor(skinColors.colorInstrumentPanel1,-0.25));
			g2d.setPaint(gradient);
			g2d.fillOval(cx+(cw-arcw), cy, arcw, arcw);

			g2d.setColor(skinColors.colorInstrumentPanel1);
			g2d.fillRoundRect(cx+edge, cy+edge, cw-2*edge, ch-2*edge, (int)(arcw*0.8),  (int)(arcw*0.8) );

			g2d.setColor(CommonDrawFunctions.scaleColor(skinColors.colorInstrumentPanel1,0.25));
			// The inner recess reverses the order, light then dark, so the rims are swapped from
			// the outer panel. Its corner gradients run dark to light to match.
			g2d.fillRoundRect(cx2, cy2+harray, cw2, ch2-2*harray, (int)(arcw*0.6), (int)(arcw*0.6));
			g2d.setColor(CommonDrawFunctions.scaleColor(skinColors.colorInstrumentPanel1,-0.25));
			g2d.fillRoundRect(cx2, cy2+harray, cw2-edge, ch2-2*harray-edge, (int)(arcw*0.6), (int)(arcw*0.6));

			// boven/onder schaduw
			gradient = new GradientPaint((int)(cx2+arcw*0.6*0.4), (int)(cy2+harray+(ch2-2*harray-arcw*0.6)+arcw*0.6*0.4), CommonDrawFunctions.scaleColor(skinColors.colorInstrumentPanel1,-0.25), (int)(cx2+arcw*0.6*0.6), (int)(cy2+harray+(ch2-2*harray-arcw*0.6)+arcw*0.6*0.6), CommonDrawFunctions.scaleColor(skinColors.colorInstrumentPanel1,0.25));
			g2d.setPaint(gradient);
			g2d.fillOval(cx2, (int)(cy2+harray+(ch2-2*harray-arcw*0.6)), (int)(arcw*0.6), (int)(arcw*0.6));


			gradient = new GradientPaint((int)(cx2+(cw2-arcw*0.6)+arcw*0.6*0.4), (int)(cy2+harray+arcw*0.6*0.4), CommonDrawFunctions.scaleColor(skinColors.colorInstrumentPanel1,-0.25), (int)(cx2+(cw2-arcw*0.6)+arcw*0.6*0.6), (int)(cy2+harray+arcw*0.6*0.6), CommonDrawFunctions.scaleColor(skinColors.colorInstrumentPanel1,0.25));
			g2d.setPaint(gradient);
			g2d.fillOval((int)(cx2+(cw2-arcw*0.6)), cy2+harray, (int)(arcw*0.6), (int)(arcw*0.6));

			// display zelf
			g2d.setColor(skinColors.colorInstrumentBackground1);
			g2d.fillRoundRect(cx2+edge, cy2+edge+harray, cw2-2*edge, ch2-2*(edge+harray), (int)(arcw*0.4), (int)(arcw*0.4 ));

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			g2d.dispose();
			// The return inside finally means callers always get the image, partly drawn if a step
			// threw; any Throwable from the try block, even an Error, is dropped here and never
			// reaches the caller.
			return biImage;
		}
	}

	@Override
	public BufferedImage drawStuurautomaatBackgroundType2(int w, int h, boolean bTransparent) {//uitgesmeerd display
		BufferedImage biImage = new BufferedImage(w,h,BufferedImage.TYPE_INT_ARGB);
		Graphics2D g2d = biImage.createGraphics();
		try {
			g2d = CommonDrawFunctions.setRenderingHints(g2d);

			int harray = (int)((double)h*0.075);
			int cx  = offset;
			int cy  = offset;
			int cw  = w-2*cx;
			int ch  = h-2*cy;
			int arcw = (int)((double)edge/4*16);

			int cx2 = cx+edge+border;
			int cy2 = cy+edge+border;
			int cw2 = (int)((double)(cw-(cx2*2))*0.80);
			int ch2 = (int)((double)(ch-(cy2*2))*0.885);

			g2d.setColor(CommonDrawFunctions.scaleColor(skinColors.colorInstrumentPanel1,-0.25));
			g2d.fillRoundRect(cx, cy, cw, ch, arcw, arcw);
			g2d.setColor(CommonDrawFunctions.scaleColor(skinColors.colorInstrumentPanel1,0.25));
			g2d.fillRoundRect(cx, cy, cw-edge, ch-edge, arcw, arcw);

			gradient = new GradientPaint((int)(cx+arcw*0.3), (int)(cy+(ch-arcw)+arcw*0.3), CommonDrawFunctions.scaleColor(skinColors.colorInstrumentPanel1,0.25), (int)(cx+arcw*0.7), (int)(cy+(ch-arcw)+arcw*0.7), CommonDrawFunctions.scaleColor(skinColors.colorInstrumentPanel1,-0.25));
			g2d.setPaint(gradient);
			g2d.fillOval(cx, cy+(ch-arcw), arcw, arcw);

			gradient = new GradientPaint((int)(cx+(cw-arcw)+arcw*0.3), (int)(cy+arcw*0.3), CommonDrawFunctions.scaleColor(skinColors.colorInstrumentPanel1,0.25), (int)(cx+(cw-arcw)+arcw*0.7), (int)(cy+arcw*0.7), CommonDrawFunctions.scaleColor(skinColors.colorInstrumentPanel1,-0.25));
			g2d.setPaint(gradient);
			g2d.fillOval(cx+(cw-arcw), cy, arcw, arcw);


			g2d.setColor(skinColors.colorInstrumentPanel1);
			g2d.fillRoundRect(cx+edge, cy+edge, cw-2*edge, ch-2*edge, (int)(arcw*0.8),  (int)(arcw*0.8) );

			g2d.setColor(CommonDrawFunctions.scaleColor(skinColors.colorInstrumentPanel1,0.25));
			g2d.fillRoundRect(cx2, cy2+harray, cw2, ch2-2*harray, (int)(arcw*0.6), (int)(arcw*0.6));
			g2d.setColor(CommonDrawFunctions.scaleColor(skinColors.colorInstrumentPanel1,-0.25));
			g2d.fillRoundRect(cx2, cy2+harray, cw2-edge, ch2-2*harray-edge, (int)(arcw*0.6), (int)(arcw*0.6));

			// boven/onder schaduw
			gradient = new GradientPaint((int)(cx2+arcw*0.6*0.4), (int)(cy2+harray+(ch2-2*harray-arcw*0.6)+arcw*0.6*0.4), CommonDrawFunctions.scaleColor(skinColors.colorInstrumentPanel1,-0.25), (int)(cx2+arcw*0.6*0.6), (int)(cy2+harray+(ch2-2*harray-arcw*0.6)+arcw*0.6*0.6), CommonDrawFunctions.scaleColor(skinColors.colorInstrumentPanel1,0.25));
			g2d.setPaint(gradient);
			g2d.fillOval(cx2, (int)(cy2+harray+(ch2-2*harray-arcw*0.6)), (int)(arcw*0.6), (int)(arcw*0.6));


			gradient = new GradientPaint((int)(cx2+(cw2-arcw*0.6)+arcw*0.6*0.4), (int)(cy2+harray+arcw*0.6*0.4), CommonDrawFunctions.scaleColor(skinColors.colorInstrumentPanel1,-0.25), (int)(cx2+(cw2-arcw*0.6)+arcw*0.6*0.6), (int)(cy2+harray+arcw*0.6*0.6), CommonDrawFunctions.scaleColor(skinColors.colorInstrumentPanel1,0.25));
			g2d.setPaint(gradient);
			g2d.fillOval((int)(cx2+(cw2-arcw*0.6)), cy2+harray, (int)(arcw*0.6), (int)(arcw*0.6));

			// display zelf
			cx2 = cx2+edge;
			cy2 = cy2+edge+harray;
			cw2 = cw2-2*edge;
			ch2 = ch2-2*(edge+harray);
			g2d.setColor(skinColors.colorInstrumentBackground1);
			if (!bTransparent)
				g2d.setColor(skinColors.colorInstrumentBackground1);
			else {
				System.err.println("btransparent"+bTransparent);
				// display vlak transparant maken
				g2d.setComposite(AlphaComposite.getInstance(AlphaComposite.CLEAR, 1.0f));
			}
			g2d.fillRoundRect(cx2, cy2, cw2, ch2, (int)(arcw*0.4), (int)(arcw*0.4 ));

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			g2d.dispose();
			return biImage;
		}

	}




	@Override
	public BufferedImage drawGrafiekBackgroundType1(int w, int h) {
		return drawDigitalBackgroundType1(w, h);
	}







	@Override
	public BufferedImage drawWipSchakelaar(boolean pressed, Color c,int w, int h, String title, boolean bAltStyle) {
		// The pressed image is made one pixel smaller in both directions before it is allocated,
		// so w or h of 1 gives a zero size and the BufferedImage constructor throws outside the
		// try block.
		if (pressed) {
			 w = w -1;
			 h = h -1;
 

		}
		 // Splitting happens before the try, so a null title throws to the caller. The two-part
		 // style needs text after a colon: "A:B" gives two parts, but "A:" gives one because split
		 // drops trailing empty strings.
		 String[] saTitle = title.split(":");
		BufferedImage biImage = new BufferedImage(w,h,BufferedImage.TYPE_INT_ARGB);
		Graphics2D g2d = biImage.createGraphics();
		try {
			g2d = CommonDrawFunctions.setRenderingHints(g2d);
			if (!bAltStyle && saTitle.length >1 ) {
				// This local offset hides the inherited field, and the shown code never reads the
				// field in this method. Example: w=60, h=40 gives min(4, 40/20) = 2.
				int offset = (int)Math.min(4.0, Math.min(w,h)/20.0);
				int borderX1 = 2;
				// The face is inset 8 pixels at the top and bottom, so h must exceed 16 for it to
				// have any height.
				int borderY1 = 8;
				int borderY2 = h-borderY1;
				int borderW = w-2*borderX1;
				int borderH = h-2*borderY1;


				
				if (pressed) {
					 gradient = new GradientPaint(0, borderY1, skinColors.colorButtonFrontPressed1, 0, borderY2, skinColors.colorButtonFrontPressed2);
				}else{
					 gradient = new GradientPaint(0, borderY1, skinColors.colorButtonFrontReleased2, 0, borderY2, skinColors.colorButtonFrontReleased1);
				}
				g2d.setStroke(STROKE_15_BUTT);
				g2d.setPaint(gradient);
				g2d.fillRoundRect(borderX1, borderY1, borderW, borderH, 8, 8);
				if (pressed) {
					g2d.setColor(skinColors.colorButtonFrontPressed2);
				}else{
					g2d.setColor(skinColors.colorButtonFrontReleased1);
				}
				g2d.drawRoundRect(borderX1, borderY1, borderW, borderH, 8, 8);
				
				int onpartY1 = borderY1+offset;
				int onpartW = (w-2*(borderX1+offset))/2;
				int onpartH = h-2*(borderY1+offset);
				// The on-part fills half of the inner width and sits right when pressed, left when
				// released. Example: w=60, offset 2 gives onpartW (60-8)/2=26, so x is 30 when
				// pressed and 4 when released.
				int onpartX1 = (pressed ? w-borderX1-offset-onpartW : borderX1+offset);//linker- of rechterkant
				g2d.setStroke(STROKE_05_BUTT);
					if (c != null) {
						gradient = new GradientPaint(0, borderY1, c, 0, borderY2, c);
					} else if (pressed) {
						gradient = new GradientPaint(0, borderY1, skinColors.colorButtonBackPressed1, 0, borderY2, skinColors.colorButtonBackPressed2);
					}else{
						gradient = new GradientPaint(0, borderY1, skinColors.colorButtonBackReleased2, 0, borderY2, skinColors.colorButtonBackReleased1);
					}
				g2d.setPaint(gradient);
				g2d.fillRoundRect(onpartX1, onpartY1, onpartW, onpartH, 8, 8);
				if (c != null) {
					gradient = new GradientPaint(0, borderY1, c, 0, borderY2, c);
				} else if (pressed) {
					g2d.setColor(skinColors.colorButtonBackPressed1);
				}else{
					g2d.setColor(skinColors.colorButtonBackReleased2);
				}
				g2d.drawRoundRect(onpartX1, onpartY1, onpartW, onpartH, 8, 8);
				

			}else{
				// Example: a 100x50 button gives min(8, 50/10) = 5 for the inset of the inner
				// ring.
				int offset = (int)Math.min(8.0, Math.min(w,h)/10.0);
				int borderX1 = 2;
				int borderY1 = 8;
				int borderY2 = h-borderY1;
				int borderW = w-2*borderX1;
				int borderH = h-2*borderY1;
	
				gradient = new GradientPaint(0, borderY1, (pressed ? skinColors.colorButtonFrontPressed1 : skinColors.colorButtonFrontReleased1), 0, borderY2, (pressed ? skinColors.colorButtonFrontPressed2 : skinColors.colorButtonFrontReleased2));
				g2d.setPaint(gradient);
				g2d.fillRoundRect(borderX1, borderY1, borderW, borderH, 8, 8);
				g2d.setStroke(STROKE_15_BUTT);
				g2d.setColor((pressed ? skinColors.colorButtonFrontPressed2 : skinColors.colorButtonFrontReleased1));
				g2d.drawRoundRect(borderX1, borderY1, borderW, borderH, 8, 8);
				if (bAltStyle) {
					if (c != null) {
						gradient = new GradientPaint(0, borderY1, c, 0, borderY2, c);
					} else {
						gradient = new GradientPaint(0, borderY1, (pressed ? skinColors.colorButtonBackPressed1 : skinColors.colorButtonBackReleased1), 0, borderY2, (pressed ? skinColors.colorButtonBackPressed2 : skinColors.colorButtonBackReleased2));
					}
					g2d.setStroke(STROKE_20_ROUND);
					g2d.setPaint(gradient);
					g2d.drawRoundRect(borderX1+offset, borderY1+offset, borderW-2*offset, borderH-2*offset, 8, 8);
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			g2d.dispose();
			return biImage;
		}
	}

	/**
	 * Draws the push-button face. The inner ring appears only in the alternate style, and a
	 * non-null c replaces the skin's back colours there with a flat colour.
	 */
	private BufferedImage drawDrukSchakelaar(boolean pressed, Color c, int w, int h, String title,
			boolean showLed, double colorOffset,
			boolean bAltStyle) {
		if (pressed) {
			 w = w -1;
			 h = h -1;

		}

		BufferedImage biImage = new BufferedImage(w,h,BufferedImage.TYPE_INT_ARGB);
		Graphics2D g2d = biImage.createGraphics();
		try {
			g2d = CommonDrawFunctions.setRenderingHints(g2d);

			int offset = (int)Math.min(8.0, Math.min(w,h)/10.0);
			int borderX1 = 2;
			int borderY1 = 8;
			int borderY2 = h-borderY1;
			int borderW = w-2*borderX1;
			int borderH = h-2*borderY1;

			

			gradient = new GradientPaint(0, borderY1, (pressed ? skinColors.colorButtonFrontPressed1 : skinColors.colorButtonFrontReleased1), 0, borderY2, (pressed ? skinColors.colorButtonFrontPressed2 : skinColors.colorButtonFrontReleased2));
		g2d.setPaint(gradient);
		g2d.fillRoundRect(borderX1, borderY1, borderW, borderH, 8, 8);
		g2d.setStroke(STROKE_15_BUTT);
		g2d.setColor((pressed ? skinColors.colorButtonFrontPressed2 : skinColors.colorButtonFrontReleased1));
		g2d.drawRoundRect(borderX1, borderY1, borderW, borderH, 8, 8);
			if (bAltStyle) {
				if (c != null) {
					gradient = new GradientPaint(0, borderY1, c, 0, borderY2, c);
				} else {
					gradient = new GradientPaint(0, borderY1, (pressed ? skinColors.colorButtonBackPressed1 : skinColors.colorButtonBackReleased1), 0, borderY2, (pressed ? skinColors.colorButtonBackPressed2 : skinColors.colorButtonBackReleased2));
				}
				g2d.setStroke(STROKE_20_ROUND);
				g2d.setPaint(gradient);
				g2d.drawRoundRect(borderX1+offset, borderY1+offset, borderW-2*offset, borderH-2*offset, 8, 8);
			}

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			g2d.dispose();
			return biImage;
		}
	}

/*
 * Skin drawing set. Background methods return a new ARGB image whose Graphics2D is always disposed
 * here. Value and button methods draw into the caller's Graphics2D and never dispose it.
 */


	@Override
	public BufferedImage drawDrukSchakelaar(boolean bButtonPressed, Color c, int w, int h, String title, boolean showLed, boolean bAltStyle) {
		return drawDrukSchakelaar(bButtonPressed, c, w, h, title, showLed, 0.2, bAltStyle);
	}

    @Override
	public BufferedImage drawTimerSchakelaar(boolean pressed, Color c, boolean bTheState, int w, int h, String title) {

        // A pressed timer image is one pixel smaller each way than requested, so w or h of 1
        // becomes 0 and the constructor below throws.
        if(pressed) {
            w--;
            h--;
        }

        // Created outside the try, so a zero or negative size throws IllegalArgumentException to
        // the caller instead of being printed.
        BufferedImage biImage = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g2d = biImage.createGraphics();
        try {
            g2d = CommonDrawFunctions.setRenderingHints(g2d);

            drawFunctieKlokBackground(g2d, pressed, c, bTheState, w, h);
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Throwable t) {
            // errors are swallowed; the image drawn so far is returned
        } finally {
            g2d.dispose();
        }

        return biImage;
	}

    @Override
    public BufferedImage drawCapi2Background(int w, int h) {

        boolean bButtonPressed = false;

        BufferedImage biImage = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g2d = biImage.createGraphics();
        try {
            g2d = CommonDrawFunctions.setRenderingHints(g2d);

            int cx = offset;
            int cy = offset;
            int cw = w - 2 * cx;
            int ch = h - 2 * cy;
            // Double division, so this is edge * 4: edge 5 gives a corner arc of 20.
            int arcw = (int) ((edge / 4.0) * 16);

            double totalOffset = offset + this.border + 2;

            if( bButtonPressed == false ) {
                // The gradient runs only from 47.5% to 52.5% of the panel. Beyond those points the
                // two end colours are solid, so the bevel shows as a sharp light/dark split across
                // the middle.
                gradient = new GradientPaint((float) cx + (int) (cw * 0.475), (float) cy + (int) (ch * 0.475),
                        cdf.scaleColor(skinColors.colorInstrumentPanel1, 0.25),
                        cx + (int) (cw * 0.525), cy + (int) (ch * 0.525), cdf.scaleColor(skinColors.colorInstrumentPanel1, -0.25));
            } else {
                gradient = new GradientPaint((float) cx + (int) (cw * 0.475), (float) cy + (int) (ch * 0.475),
                        cdf.scaleColor(skinColors.colorInstrumentPanel1, -0.25),
                        cx + (int) (cw * 0.525), cy + (int) (ch * 0.525), cdf.scaleColor(skinColors.colorInstrumentPanel1, 0.25));
            }


            g2d.setPaint(gradient);
            g2d.fillRoundRect(cx, cy, cw, ch, arcw, arcw);

            g2d.setColor(skinColors.colorInstrumentPanel1);
            // Inner face is inset by edge on every side with 80% of the outer corner arc, leaving
            // a gradient rim edge pixels wide.
            g2d.fillRoundRect(cx + edge , cy + edge, cw - 2 * edge, ch - 2 * edge, (int) (arcw*0.80), (int) (arcw*0.80));

        } catch (Exception e) {
            e.printStackTrace();
        } catch (Throwable t) {
            // errors are swallowed; the image drawn so far is returned
        } finally {
            g2d.dispose();
        }

        return biImage;
    }

    @Override
    public BufferedImage drawFanSpeedBackGround(int w, int h, double[] pos, BufferedImage iconLeft, BufferedImage iconRight, TextDrawManager tdm, String title, int alignment, int fontSize) {

        BufferedImage biImage = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g2d = biImage.createGraphics();
        try {
            g2d = CommonDrawFunctions.setRenderingHints(g2d);

            // Slider layout: track at 60% of height, icon slot at least 8 px, track starting 15 px
            // past the slot on each side. With w=300 and h=40: imageWidth 20, theButtonX 35,
            // theWidth 230.
            int theY = (int)(h*0.6);
            int imageWidth = (int) Math.max(8.0, h*0.5);
            int theButtonX = imageWidth;
            int theLineX = imageWidth;

            theButtonX += 15;
            theLineX += 15;

            // Negative when w < 2 * (imageWidth + 15), in which case dashes are placed right to
            // left.
            int theWidth = w - (2*theButtonX);

            if(iconLeft!=null){
                g2d.drawImage(KlokDataTypeFunctionKlok.resizeIntoChangeColor(iconLeft, (int) (imageWidth*0.75), (int) (imageWidth*0.75), 1.0, skinColors.colorSliderBack),null, 2+(int) (imageWidth*0.175), theY - (int) (imageWidth*0.35));
            }

            if(iconRight!=null){
                // Right icon is full slot size, 2 px from the right edge, centred on the track
                // line.
                g2d.drawImage(KlokDataTypeFunctionKlok.resizeIntoChangeColor(iconRight, imageWidth, imageWidth, 1.0,  skinColors.colorSliderBack),null, w - imageWidth-2, theY - imageWidth/2);
            }

            tdm.setColor(skinColors.colorLabelText1);
            tdm.setAlignment(alignment);

            // fontSize 0 or below means automatic: 20% of the height, never under 10.
            if(fontSize<=0) fontSize = Math.max(10, (int) (h*0.2));

            int textHeight = (int) (h*0.225);
            // Alignment 2 anchors text at 98% of the width, 1 at the centre, any other value at
            // 2%.
            if(alignment == 2) {
                tdm.drawTextOnSpot(g2d, title, fontSize, (int) (w*0.98), textHeight, 0.0);
            } else if(alignment == 1) {
                tdm.drawTextOnSpot(g2d, title, fontSize, (int) (w*0.5), textHeight, 0.0);
            } else {
                tdm.drawTextOnSpot(g2d, title, fontSize, (int) (w*0.02), textHeight, 0.0);
            }

            //Background
            g2d.setStroke(new BasicStroke(2.0f, BasicStroke.CAP_BUTT, BasicStroke.JOIN_BEVEL));
            g2d.setColor(skinColors.colorSliderBack);
            g2d.drawLine(theLineX, theY, w-theLineX, theY);

            //Dashes
            for(int i =0; i<pos.length; i++){
                // pos entries are fractions of the track: 0.5 with the layout above gives x = 35 +
                // 115 = 150. Each dash is 12 px tall.
                int theX = (int)(theButtonX + pos[i]*theWidth);

                g2d.setStroke(new BasicStroke(2.0f, BasicStroke.CAP_BUTT, BasicStroke.JOIN_BEVEL));
                g2d.drawLine(theX, theY-6, theX, theY+6);
            }

            g2d.setStroke(STROKE_10_BUTT);

        } catch (Exception e) {
            e.printStackTrace();
        } catch (Throwable t) {
            // errors are swallowed; the image drawn so far is returned
        } finally {
            g2d.dispose();
        }

        return biImage;
    }

    /*
     * activeMode
     * 0 kleur;
     * 1 wit;
     */
    @Override
    public BufferedImage drawRGBWControl1BackGround(int w, int h, TextDrawManager tdm, String title, int alignment, int fontSize, int activeType, int activeMode) {

        BufferedImage biImage = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g2d = biImage.createGraphics();
        try {
            g2d = CommonDrawFunctions.setRenderingHints(g2d);

            int size = Math.min(w, h);

            double offsetX = w*0.5;
            // Wheel is centred horizontally, with its centre half a size above the bottom edge.
            // For w=200, h=100: size 100, centre (100, 50).
            double offsetY = h-(size*0.5);

            ///// EXTERNAL RING /////
            if(activeMode==0 || ((activeType == 0 || activeType == 4) && activeMode == 1)){

                //Extern rand
                g2d.setStroke(new BasicStroke(Math.max(1f, (float)(size * 0.008)), BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND));

                // Outer ring is drawn in colour mode for every type, and in white mode only for
                // types 0 and 4. drawRGBWControl1Value uses the same test. Ring width is 0.08 *
                // size, centred at radius 0.43 * size.
                double radius = (0.47*size)-(0.39*size);
                double loc = 0.430*size;

                //bron kleuren
                double x1 = Math.cos(Math.toRadians( 0)) * loc + offsetX+0.5;
                double y1 = Math.sin(Math.toRadians( 0)) * loc + offsetY;
                // The dot at 0 degrees (right) takes hue 0.125 at saturation 0.75. The dot at 180
                // degrees has saturation 0, so it is white whatever the hue.
                g2d.setColor(new Color( Color.HSBtoRGB( 30f/240f, 0.75f, 1.0f )) );
                g2d.fillOval((int)(x1-0.5*radius), (int)(y1-(0.45*radius)), (int)radius+1, (int)(radius*0.9));
                g2d.setColor(Color.BLACK);
                g2d.drawOval((int)(x1-0.5*radius), (int)(y1-(0.45*radius)), (int)radius+1, (int)(radius*0.9));

                double x2 = Math.cos(Math.toRadians( 180) ) * loc + offsetX;
                //bron wit
                g2d.setColor(new Color( Color.HSBtoRGB( 30f/240f, 0, 1.0f )) );
                // Reuses y1 because both dots lie on the horizontal through the centre.
                g2d.fillOval((int)(x2-0.5*radius), (int)(y1-(0.45*radius)), (int) (radius+1), (int)(radius*0.9));
                g2d.setColor(Color.BLACK);
                g2d.drawOval((int)(x2-0.5*radius), (int)(y1-(0.45*radius)), (int) (radius+1), (int)(radius*0.9));

                //Kleur ring
                g2d.setStroke(STROKE_10_BUTT);

                // Colour mode sweeps the full circle, white mode only the upper half. Negated
                // angles move upward because screen y grows downward.
                int angle = activeMode==0 ? 360 : 180;

                //Kleuren cirkel
                for (float i = 0; i < angle; i+=0.01) {
                    x1 = Math.cos(Math.toRadians( -1f*i)) * (0.390 * size)+0.5 + offsetX;
                    y1 = Math.sin(Math.toRadians( -1f*i)) * (0.390 * size)+0.5 + offsetY;
                    x2 = Math.cos(Math.toRadians( -1f*i)) * (0.470 * size)+0.5 + offsetX;
                    double y2 = Math.sin(Math.toRadians( -1f*i)) * (0.470 * size)+0.5 + offsetY;
                    // Colour mode walks the whole hue range. White mode fades saturation from 0.75
                    // at the right end to 0 at the left, matching the two dots.
                    if(activeMode==0) g2d.setColor(new Color( Color.HSBtoRGB( i/360f, 1.0f, 1.0f) ));
                    else g2d.setColor(new Color( Color.HSBtoRGB( 30f/240f, (Math.abs(i-180)/180f)*0.75f, 1.0f) ));

                    g2d.drawLine((int)x1, (int)y1, (int)x2, (int)y2);
                }

                //Randen kleur cirkel
                g2d.setStroke(new BasicStroke(Math.max(1f, (float)(size * 0.008)), BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND));
                g2d.setColor(Color.BLACK);
                // drawArc angles run counterclockwise on screen, so 0 to 180 outlines the same
                // upper half the loop filled.
                g2d.drawArc((int)(offsetX - 0.390 * size)+1, (int)(offsetY - 0.390 * size)+1, (int)(size*0.780), (int)(size*0.780), 0, angle );
                g2d.drawArc((int)(offsetX - 0.470 * size), (int)(offsetY - 0.470 * size), (int)(size*0.940)+2, (int)(size*0.940)+2, 0, angle );
            }

            ///// INTERNAL RING /////
            if(((activeType == 0 || activeType == 1 || activeType == 2) && activeMode==0) || activeType==3){

                // Inner saturation arc is drawn for types 0 to 2 in colour mode, and for type 3 in
                // any mode. It spans 30 to 150 degrees at radius 0.31 * size.
                g2d.setColor(skinColors.colorSliderBack);
                g2d.setStroke(new BasicStroke(Math.max(1f, (float)(size * 0.016)), BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND));
                g2d.drawArc((int)(offsetX - 0.310 * size), (int)(offsetY - 0.310 * size), (int)(size*0.620), (int)(size*0.620), 30, 120 );
            }

            g2d.setStroke(STROKE_10_BUTT);


        } catch (Exception e) {
            e.printStackTrace();
        } catch (Throwable t) {
            // errors are swallowed; the image drawn so far is returned
        } finally {
            g2d.dispose();
        }

        return biImage;
    }

    @Override
    public void drawRGBWControl1Value(Graphics2D g2d, int x, int y, int w, int h, int hue, int saturation, int temperature, int activeType, int activeMode, Color cColor) {

        try {
            int size = Math.min(w, h);
            double offsetX = w*0.5;
            double offsetY = h-(size*0.5);

            if(activeMode==0 || ((activeType == 0 || activeType == 4) && activeMode == 1)) {
                // Hue
                int hhue = (int) ((0.470 - 0.390) * size * 1.5);
                // Colour mode places hue at 2 * hue degrees, so 90 lands at the left end. White
                // mode places temperature 100 at the right end and 0 at the left.
                double xhue = Math.cos(Math.toRadians(-1.0 * (activeMode == 0 ? (2 * hue) : 1.8 * (100 - temperature)))) * (0.430 * size) + offsetX;
                double yhue = Math.sin(Math.toRadians(-1.0 * (activeMode == 0 ? (2 * hue) : 1.8 * (100 - temperature)))) * (0.430 * size) + offsetY;
                g2d.setColor(cColor);
                g2d.fillOval((int) (xhue - 0.5 * hhue), (int) (yhue - 0.5 * hhue), hhue, hhue);
                g2d.setStroke(new BasicStroke(Math.max(1f, (float) (size * 0.008)), BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND));
                g2d.setColor(Color.BLACK);
                g2d.drawOval((int) (xhue - 0.5 * hhue), (int) (yhue - 0.5 * hhue), hhue, hhue);
            }


            if(((activeType == 0 || activeType == 1 || activeType == 2) && activeMode==0) || activeType==3) {
                // Sat
                int hsat = (int) (size * 0.08);
                // Saturation 0..100 maps to 210..330 degrees with y downward: 0 at the arc's
                // upper-left end, 50 at the top, 100 at the upper-right end.
                double angleForSlider = ((saturation / 100.0) * 120.0) + 210;
                double xsat = Math.cos(Math.toRadians(angleForSlider)) * (0.310 * size) + offsetX;
                double ysat = Math.sin(Math.toRadians(angleForSlider)) * (0.310 * size) + offsetY;
                // Same 2 * hue scaling as the ring, so the dot matches the ring colour.
                g2d.setColor(new Color(Color.HSBtoRGB(2 * hue / 360f, saturation / 100f, 1.0f)));
                g2d.fillOval((int) (xsat - 0.5 * hsat), (int) (ysat - 0.5 * hsat), hsat, hsat);
                g2d.setStroke(new BasicStroke(Math.max(1f, (float) (size * 0.006)), BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND));
                g2d.setColor(Color.BLACK);
                g2d.drawOval((int) (xsat - 0.5 * hsat), (int) (ysat - 0.5 * hsat), hsat, hsat);
            }

            // Leaves the caller's Graphics2D on STROKE_10_BUTT instead of the last stroke used
            // here. On an exception this reset is skipped.
            g2d.setStroke(STROKE_10_BUTT);
        } catch(Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public BufferedImage drawDimmerBackGround(double[] markings, int w, int h, BufferedImage iconLeft, BufferedImage iconRight, TextDrawManager tdm, String title, int alignment, int fontSize) {

        BufferedImage biImage = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g2d = biImage.createGraphics();
        try {
            g2d = CommonDrawFunctions.setRenderingHints(g2d);

            double theY = h*0.6;
            double imageWidth = Math.max(8.0, h*0.5);
            double theButtonX = imageWidth;
            double theLineX = imageWidth;

            theButtonX += 15;
            theLineX += 15;

            double theWidth = w - (2*theButtonX);

            if(iconLeft!=null){
                g2d.drawImage(KlokDataTypeFunctionKlok.resizeIntoChangeColor(iconLeft, (int) (imageWidth*0.8), (int) (imageWidth*0.8), 1.0, skinColors.colorSliderBack),null, (int) (2+(imageWidth*0.1)), (int) (theY - (imageWidth*0.4)));
            }

            if(iconRight!=null){
                g2d.drawImage(KlokDataTypeFunctionKlok.resizeIntoChangeColor(iconRight, (int) (imageWidth), (int) (imageWidth), 1.0, skinColors.colorSliderBack),null, (int) (w - imageWidth-2), (int) (theY - 0.5*imageWidth));
            }

            // A null or empty title skips the label entirely.
            if(title!=null && !title.isEmpty()) {
                tdm.setColor(skinColors.colorLabelText1);
                tdm.setAlignment(alignment);

                if (fontSize <= 0) fontSize = Math.max(10, (int) (h * 0.2));

                int textHeight = (int) (h * 0.225);
                if (alignment == 2) {
                    tdm.drawTextOnSpot(g2d, title, fontSize, (int) (w * 0.98), textHeight, 0.0);
                } else if (alignment == 1) {
                    tdm.drawTextOnSpot(g2d, title, fontSize, (int) (w * 0.5), textHeight, 0.0);
                } else {
                    tdm.drawTextOnSpot(g2d, title, fontSize, (int) (w * 0.02), textHeight, 0.0);
                }
            }
            //Background
            g2d.setStroke(new BasicStroke(2.0f, BasicStroke.CAP_BUTT, BasicStroke.JOIN_BEVEL));
            g2d.setColor(skinColors.colorSliderBack);
            g2d.drawLine((int) theLineX, (int) theY, (int) (w-theLineX), (int) theY);

            //Dashes
            for(int i =0; i<markings.length; i++){
                int theX = (int) (theButtonX + (markings[i]*theWidth));

                g2d.setStroke(new BasicStroke(2.0f, BasicStroke.CAP_BUTT, BasicStroke.JOIN_BEVEL));
                g2d.drawLine(theX, (int) (theY-6), theX, (int) (theY+6));
            }

            g2d.setStroke(STROKE_10_BUTT);

        } catch (Exception e) {
            e.printStackTrace();
        } catch (Throwable t) {
            // errors are swallowed; the image drawn so far is returned
        } finally {
            g2d.dispose();
        }

        return biImage;
    }

    @Override
    public void drawDimmerValue(Graphics2D g2d, boolean trail, int button_type, int x, int y, int w, int h, double val) {
        try {
            // Repeats the layout of drawDimmerBackGround so the knob lines up with the dashes.
            // Change both together.
            double theY = h * 0.6;
            double imageWidth = Math.max(8.0, h * 0.5);
            double theButtonX = imageWidth;
            double theLineX = imageWidth;

            theButtonX += 15;
            theLineX += 15;

            double theWidth = w - (2 * theButtonX);

            // val is a percentage: 50 with theWidth 230 puts the knob centre at 35 + 115 = 150.
            // The knob is 20 px square, hence the 10 px offset.
            double theX = theButtonX + ((val / 100.0) * theWidth);
            double knobX = theX - 10;
            double knobY = theY - 10;

            g2d.setStroke(new BasicStroke(4.0f, BasicStroke.CAP_BUTT, BasicStroke.JOIN_BEVEL));
            g2d.setColor(skinColors.colorSliderFront1);
            // 101 draws no knob, only a trail of theWidth starting at x itself.
            if (val == 101) {
                if (trail) {
                    g2d.drawLine(x, (int) (y + theY), (int) (x + theWidth), (int) (y + theY));
                }
            } else {
                if (trail) {
                    g2d.drawLine((int) (x + theLineX), (int) (y + theY), (int) (x + theX), (int) (y + theY));
                }
                drawDimmerButton(g2d, button_type, (int) (x + theX), (int) (y + theY), (int) (x + knobX), (int) (y + knobY));
            }

            // Restores the caller's stroke, as above. Skipped when an exception is thrown.
            g2d.setStroke(STROKE_10_BUTT);
        }catch(Exception e){
        }
    }

    @Override
    public void drawDimmerButton(Graphics2D g2d, int button_type, int xCenter, int yCenter, int xLeft, int yTop) {
        // Type 0 draws a round 20 px knob over a shadow. Any other value draws a 6 x 20 bar.
        if(button_type==0) {

            Color cTransp = new Color(0, 0, 0, 0);
            // Solid black to a third of the 13 px radius, then fading to transparent. The 40 px
            // oval paints transparent beyond 13 px.
            radialGradient = new RadialGradientPaint(new Point2D.Double(xCenter, yCenter), 13, new float[]{0f, 0.33f, 1f}, new Color[]{Color.BLACK, Color.BLACK, cTransp});

            g2d.setPaint(radialGradient);
            g2d.fillOval(xCenter - 20, yCenter - 20, 40, 40);

            g2d.setColor(skinColors.colorSliderButton);
            g2d.fillOval(xLeft, yTop, 20, 20);
        }else{
            g2d.setColor(skinColors.colorSliderFront1);
            // Bar spans the same 20 px height as the round knob, centred on xCenter.
            g2d.fillRect(xCenter-3, yTop, 6, 20);
        }
    }

    @Override
    public void drawDimmerButton2(Graphics2D g2d, int xCenter, int yCenter, int xLeft, int yTop) {
        Color cTransp = new Color(0, 0, 0, 0);
        radialGradient = new RadialGradientPaint(new Point2D.Double(xCenter, yCenter), 13, new float[]{0f, 0.33f, 1f}, new Color[]{Color.BLACK, Color.BLACK, cTransp});

        g2d.setPaint(radialGradient);
        g2d.fillOval(xCenter - 20, yCenter - 20, 40, 40);

    }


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
			tdm.setFormatter(TextDrawManager.FORMAT_NODECIMALS);
			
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
					tdm.setAlignment(TextDrawManager.ALIGNMENT_CENTER);
				}
				else {
					// Labels from 30 to 150 use alignment 0, those from 210 to 330 use 2, and 0
					// and 180 use 1.
					if(i < 180) {
						tdm.setAlignment(TextDrawManager.ALIGNMENT_LEFT);
					}
					else {
						tdm.setAlignment(TextDrawManager.ALIGNMENT_RIGHT);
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

/*
 * Eco-bar and bar-gauge drawing for this skin. Every method uses the horizontal layout when w > h
 * and the vertical one otherwise. The needle methods repeat the geometry of their matching
 * background, so both must change together.
 */

	//--------------------Eco Bar----------------------
	@Override
	public BufferedImage drawEcoModeBackgroundType1(int w, int h, double[][] barValues, double minValue, double maxValue,
	    BufferedImage iconLeft, BufferedImage iconRight) {
		// barValues needs at least five [from, to] rows, one per zone, colored red, yellow, green,
		// yellow, red. A zone is skipped unless from is below to. bFirst stays true until the
		// first zone is drawn, so that zone gets no blend on its leading edge.
		boolean bFirst = true;
		BufferedImage bi = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
		Graphics2D g2d = bi.createGraphics();
		try {
			g2d = CommonDrawFunctions.setRenderingHints(g2d);
			// Example: w=200, h=50 gives theY=30, imageWidth=32, track x 40..188 and bar height
			// hl=12.5.
			if (w > h) {
				int theY = (int) (0.6 * h);
				int imageWidth = (int) Math.max(8.0, (0.64 * h));
				int theButtonX = imageWidth;
				theButtonX += 8;
				if (iconLeft != null) g2d.drawImage(KlokDataTypeFunctionKlok.resizeIntoChangeColor(iconLeft, imageWidth, imageWidth, 1.0, skinColors.colorGreen), null, 2, theY - (int) (imageWidth * .5));
				double hl = Math.max(4.0, Math.min(32.0, h * 0.25));
				int xDrawToLeft = theButtonX;
				int xDrawToRight = w - 12;

				int xa[] = { xDrawToLeft - 1, xDrawToRight, xDrawToRight, xDrawToLeft - 1 };
				int ya[] = { (int) (theY - (0.5) * hl - 1.0), (int) (theY - (0.5) * hl - 1.0), (int) (theY + (0.5) * hl + 1.0), (int) (theY + (0.5) * hl + 1.0) };
				g2d.setColor(skinColors.colorSliderBack);

				// First pass fills each zone solid. The blend bands in the third pass are painted
				// over these fills, so this pass must run first.
				for (int i = 0; i < 5; i++) {
					double from = barValues[i][0];
					double to = barValues[i][1];
					if (from == to) continue;
					if (from < to) {
						// If maxValue equals minValue, the double division yields infinity or NaN
						// rather than throwing.
						double fromPerc = (from - minValue) / (maxValue - minValue);
						double toPerc = (to - minValue) / (maxValue - minValue);
						double x1 = fromPerc * (xDrawToRight - xDrawToLeft) + xDrawToLeft;
						double x2 = toPerc * (xDrawToRight - xDrawToLeft) + xDrawToLeft;

						switch (i) {
						case 0: g2d.setColor(skinColors.colorRed);
							break;
						case 1: g2d.setColor(skinColors.colorYellow);
							break;
						case 2: g2d.setColor(skinColors.colorGreen);
							break;
						case 3: g2d.setColor(skinColors.colorYellow);
							break;
						case 4: g2d.setColor(skinColors.colorRed);
							break;
						}
						int xb[] = { (int) x1, (int) x2, (int) x2, (int) x1 };
						int yb[] = { (int) (theY - (0.5) * hl), (int) (theY - (0.5) * hl), (int) (theY + (0.5) * hl), (int) (theY + (0.5) * hl) };
						g2d.fillPolygon(xb, yb, xb.length);
					}
				}
				// Half-width of each blend band: at most 32, at most 48% of the narrowest drawn
				// zone, at least 1. A 50 px zone gives 24, so a band never spans a whole zone.
				int gradientOffset = 32;
				for (int i = 0; i < 5; i++) {
					double from = barValues[i][0];
					double to = barValues[i][1];
					if (from == to) continue;
					if (from < to) {
						double fromPerc = (from - minValue) / (maxValue - minValue);
						double toPerc = (to - minValue) / (maxValue - minValue);
						double x1 = fromPerc * (xDrawToRight - xDrawToLeft) + xDrawToLeft;
						double x2 = toPerc * (xDrawToRight - xDrawToLeft) + xDrawToLeft;
						gradientOffset = Math.max(1, Math.min(gradientOffset, (int) (.48 * (x2 - x1))));
					}
				}

				Color colorPrev, colorNow = skinColors.colorRed;
				colorPrev = colorNow;
				for (int i = 0; i < 5; i++) {
					double from = barValues[i][0];
					double to = barValues[i][1];
					if (from == to) continue;
					if (from < to) {
						double fromPerc = (from - minValue) / (maxValue - minValue);
						double x1 = fromPerc * (xDrawToRight - xDrawToLeft) + xDrawToLeft;
						switch (i) {
						case 0: colorNow = skinColors.colorRed;
							break;
						case 1: colorNow = skinColors.colorYellow;
							break;
						case 2: colorNow = skinColors.colorGreen;
							break;
						case 3: colorNow = skinColors.colorYellow;
							break;
						case 4: colorNow = skinColors.colorRed;
							break;
						}
						g2d.setColor(colorNow);
						// Blend from the previous zone's color into this one, centered on their
						// shared edge x1.
						if (!bFirst) {
							int xc[] = { (int) (x1 - gradientOffset), (int) (x1 + gradientOffset), (int) (x1 + gradientOffset), (int) (x1 - gradientOffset) };
							int yc[] = { (int) (theY - (0.5) * hl), (int) (theY - (0.5) * hl), (int) (theY + (0.5) * hl), (int) (theY + (0.5) * hl) };

							// Both points share a y, so the gradient runs along x only.
							gradient = new GradientPaint((int) (x1 - gradientOffset), (int) hl, colorPrev, (int) (x1 + gradientOffset), (int) hl, colorNow);
							g2d.setPaint(gradient);
							g2d.fillPolygon(xc, yc, xc.length);
						}
						bFirst = false;
						colorPrev = colorNow;
					}
				}
			} else {
				// Vertical scale runs upward, with minValue at yDrawToBot just above the icon.
				int imageWidth = (int) Math.max(8.0, (0.64 * w));
				int theButtonY = h - imageWidth - 2;
				if (iconLeft != null) g2d.drawImage(KlokDataTypeFunctionKlok.resizeIntoChangeColor(iconLeft, imageWidth, imageWidth, 1.0, skinColors.colorGreen), null, (int) (0.5 * w - 0.5 * imageWidth), theButtonY);

				double wl = Math.max(4.0, Math.min(32.0, w * 0.25));
				int yDrawToTop = (int) (0.08 * h);
				int yDrawToBot = theButtonY - 8;

				for (int i = 0; i < 5; i++) {
					double from = barValues[i][0];
					double to = barValues[i][1];
					if (from == to) continue;
					if (from < to) {
						double fromPerc = (from - minValue) / (maxValue - minValue);
						double toPerc = (to - minValue) / (maxValue - minValue);
						// fromPerc 0 maps to yDrawToBot and 1 maps to yDrawToTop.
						double y1 = fromPerc * (yDrawToTop - yDrawToBot) + yDrawToBot;
						double y2 = toPerc * (yDrawToTop - yDrawToBot) + yDrawToBot;

						switch (i) {
						case 0: g2d.setColor(skinColors.colorRed);
							break;
						case 1: g2d.setColor(skinColors.colorYellow);
							break;
						case 2: g2d.setColor(skinColors.colorGreen);
							break;
						case 3: g2d.setColor(skinColors.colorYellow);
							break;
						case 4: g2d.setColor(skinColors.colorRed);
							break;
						}
						int xb[] = { (int) (.5 * w - (.5) * wl), (int) (.5 * w - (.5) * wl), (int) (.5 * w + (.5) * wl), (int) (.5 * w + (.5) * wl) };
						int yb[] = { (int) y1, (int) y2, (int) y2, (int) y1 };
						g2d.fillPolygon(xb, yb, xb.length);
					}
				}

				int gradientOffset = 32;
				for (int i = 0; i < 5; i++) {
					double from = barValues[i][0];
					double to = barValues[i][1];
					if (from == to) continue;
					if (from < to) {
						double fromPerc = (from - minValue) / (maxValue - minValue);
						double toPerc = (to - minValue) / (maxValue - minValue);
						double y1 = fromPerc * (yDrawToTop - yDrawToBot) + yDrawToBot;
						double y2 = toPerc * (yDrawToTop - yDrawToBot) + yDrawToBot;
						// y1 lies below y2 here, so y1 - y2 is the zone height.
						gradientOffset = Math.max(1, Math.min(gradientOffset, (int) (.48 * (y1 - y2))));
					}
				}

				Color colorPrev, colorNow = skinColors.colorRed;
				colorPrev = colorNow;
				for (int i = 0; i < 5; i++) {
					double from = barValues[i][0];
					double to = barValues[i][1];
					if (from == to) continue;
					if (from < to) {
						double fromPerc = (from - minValue) / (maxValue - minValue);
						double y1 = fromPerc * (yDrawToTop - yDrawToBot) + yDrawToBot;
						switch (i) {
						case 0: colorNow = skinColors.colorRed;
							break;
						case 1: colorNow = skinColors.colorYellow;
							break;
						case 2: colorNow = skinColors.colorGreen;
							break;
						case 3: colorNow = skinColors.colorYellow;
							break;
						case 4: colorNow = skinColors.colorRed;
							break;
						}
						g2d.setColor(colorNow);

						if (!bFirst) {
							int xc[] = { (int) (.5 * w - (.5) * wl), (int) (.5 * w - (.5) * wl), (int) (.5 * w + (.5) * wl), (int) (.5 * w + (.5) * wl) };
							int yc[] = { (int) (y1 - gradientOffset), (int) (y1 + gradientOffset), (int) (y1 + gradientOffset), (int) (y1 - gradientOffset) };

							// colorNow is at the top because the earlier zone lies below.
							gradient = new GradientPaint((int) wl, (int) (y1 - gradientOffset), colorNow, (int) wl, (int) (y1 + gradientOffset), colorPrev);
							g2d.setPaint(gradient);

							g2d.fillPolygon(xc, yc, xc.length);
						}
						bFirst = false;
						colorPrev = colorNow;
					}
				}
			}

		} catch (Exception e) {
			// After an exception the partly drawn image is still returned.
			e.printStackTrace();
		} finally {
			g2d.dispose();
		}
		return bi;
	}

	/**
	 * value is a percentage of the track (0 to 100), not scaled by the bar's min/max. Example:
	 * value 50 with w=200, h=50 puts xDraw at 114.
	 */
	@Override
	public void drawNeedleEcoMeter(Graphics2D g2d, int w, int h, Color c1, Color c2, double value, boolean bRender, boolean bAlternativeMethod) {
		try {
			if (w > h) {
				int theY = (int) (0.6 * h);
				int imageWidth = (int) Math.max(8.0, (0.64 * h));
				int theButtonX = imageWidth;
				theButtonX += 8;

				double hl = Math.max(4.0, Math.min(32.0, h * 0.25));
				int xDrawToLeft = theButtonX;
				int xDrawToRight = w - 12;
				double xDraw = (value / 100.0) * (xDrawToRight - xDrawToLeft) + xDrawToLeft;

				// One triangle below the bar points up to its lower edge, one above points down.
				// The line drawn later joins the two tips across the bar.
				int[] xa = { (int) (xDraw - hl * .35), (int) xDraw, (int) (xDraw + hl * .35) };
				int[] ya = { (int) (theY + hl * 1.0), (int) (theY + hl * .5), (int) (theY + hl * 1.0) };

				int[] xb = { (int) (xDraw - hl * .35), (int) xDraw, (int) (xDraw + hl * .35) };
				int[] yb = { (int) (theY - hl * 1.0), (int) (theY - hl * .5), (int) (theY - hl * 1.0) };

				g2d.setStroke(STROKE_10_BUTT);
				g2d.setColor(c1 == null ? skinColors.colorSliderBack : c1);
				g2d.fillPolygon(xa, ya, xa.length);

				g2d.fillPolygon(xb, yb, xb.length);

				g2d.setColor(c2 == null ? skinColors.colorAnalogLines : c2);
				g2d.drawPolygon(xa, ya, xa.length);
				g2d.drawPolygon(xb, yb, xb.length);

				g2d.drawLine((int) xDraw, (int) (theY - hl * .5), (int) xDraw, (int) (theY + hl * .5));
			} else {
				int imageWidth = (int) Math.max(8.0, (0.64 * w));
				int theButtonY = h - imageWidth - 2;
				double wl = Math.max(4.0, Math.min(32.0, w * 0.25));
				int yDrawToTop = (int) (0.08 * h);
				int yDrawToBot = theButtonY - 8;
				double yDraw = (value / 100.0) * (yDrawToTop - yDrawToBot) + yDrawToBot;

				// Triangles sit left and right of the bar, pointing inward. The right one is
				// slightly taller (0.40 versus 0.35 of wl).
				int[] xa = { (int) (.5 * w - 1.0 * wl), (int) (.5 * w - (.5) * wl), (int) (.5 * w - 1.0 * wl) };
				int[] ya = { (int) (yDraw - wl * .35), (int) yDraw, (int) (yDraw + wl * .35) };
				int[] xb = { (int) (.5 * w + 1.0 * wl), (int) (.5 * w + (.5) * wl), (int) (.5 * w + 1.0 * wl) };
				int[] yb = { (int) (yDraw - wl * .40), (int) yDraw, (int) (yDraw + wl * .40) };

				g2d.setStroke(STROKE_10_BUTT);
				g2d.setColor(c1 == null ? skinColors.colorSliderBack : c1);

				g2d.fillPolygon(xa, ya, xa.length);
				g2d.fillPolygon(xb, yb, xb.length);

				g2d.setColor(c2 == null ? skinColors.colorAnalogLines : c2);
				g2d.drawPolygon(xa, ya, xa.length);
				g2d.drawPolygon(xb, yb, xb.length);

				g2d.drawLine((int) (.5 * w - (.5) * wl), (int) (yDraw), (int) (.5 * w + (.5) * wl), (int) (yDraw));
			}
		} catch (Exception ex) {
			System.err.println("23 error @ KlokkenDrawFunctions: " + ex.getMessage());
			ex.printStackTrace();
		}
	}

	//-----------------Bars-----------------------------------
	@Override
	public void drawNeedleStaaf(Graphics2D g2d, double w, double h, Color c, double value, double minValue, double maxValue, boolean bRender) {
		// The fill fraction is value / (maxValue - minValue). For example, 30 with a range of
		// 0..100 gives 0.3.
		try {
			if (w > h) { // Horizontal
				int theY = (int) (0.48 * h);
				int imageWidth = (int) Math.max(8.0, (0.54 * h));
				int theButtonX = imageWidth;
				theButtonX += 4;

				double hl = 2.0 * Math.max(4.0, h * .064);
				double percValue = (value / (maxValue - minValue));
				int xDrawToLeft = theButtonX;
				// A full bar ends at w - theButtonX, leaving the same margin on both sides.
				int xDrawToRight = theButtonX + (int) ((w - 2 * theButtonX) * percValue);

				// For short bars the gradient reaches up to 5 px past each end, shrinking to 0 at
				// full. A fraction of 0.2 gives 4 px.
				int decreaseGradient = (int) ((1 - percValue) * 5);
				int xGradientRight = xDrawToRight + decreaseGradient;
				int xGradientLeft = xDrawToLeft - decreaseGradient;
				// A zero-length bar draws nothing, and a one-pixel bar collapses to zero width.
				if (xDrawToLeft == xDrawToRight) return;
				if (xDrawToLeft == xDrawToRight - 1) xDrawToRight = xDrawToLeft;
				gradient = new GradientPaint(xGradientLeft, (int) hl, skinColors.colorSliderFront1, xGradientRight, (int) hl, skinColors.colorSliderFront2);
				g2d.setPaint(gradient);

				// The horizontal bar
				int xa[] = { xDrawToLeft, xDrawToLeft + 1, xDrawToRight - 1, xDrawToRight, xDrawToRight, xDrawToRight - 1, xDrawToLeft + 1, xDrawToLeft };
				int ya[] = { (int) (theY - (0.5) * hl + 2), (int) (theY - (0.5) * hl), (int) (theY - (0.5) * hl), (int) (theY - (0.5) * hl + 2), (int) (theY + (0.5) * hl - 2), (int) (theY + (0.5) * hl), (int) (theY + (0.5) * hl), (int) (theY + (0.5) * hl - 2) };
				g2d.fillPolygon(xa, ya, xa.length);
			} else {// Vertical
				// The 20 px top and bottom margins match drawStaafOverlayType1, so the labels line
				// up with the bar.
				int theX = (int) (.3 * w);
				int yTop = 20;
				int yBottom = (int) (h - 20.0);
				double hl = 5.0;
				double ns = (int) (0.038 * h);
				double percValue = (value / (maxValue - minValue));
				yTop += (int) ((yBottom - yTop) * (1. - percValue));// Move the top down to the value position

				// Unlike the horizontal case, the overhang here grows with the value.
				int decreaseGradient = (int) (percValue * 5.0);
				int yGradientTop = yTop + decreaseGradient;
				int yGradientBottom = yBottom - decreaseGradient;

				// When bRender is true, only the value marker below is drawn.
				if (!bRender) {
					if (yBottom == yTop - 1) yTop = yBottom;
					gradient = new GradientPaint((int) hl, yGradientTop, skinColors.colorSliderFront2, (int) hl, yGradientBottom, skinColors.colorSliderFront1);
					g2d.setPaint(gradient);
					int xa[] = { (int) (theX - (0.5) * hl + 2), (int) (theX - (0.5) * hl), (int) (theX - (0.5) * hl), (int) (theX - (0.5) * hl + 2), (int) (theX + (0.5) * hl - 2), (int) (theX + (0.5) * hl), (int) (theX + (0.5) * hl), (int) (theX + (0.5) * hl - 2) };
					int ya[] = { yBottom, yBottom - 1, yTop + 1, yTop, yTop, yTop + 1, yBottom - 1, yBottom };
					g2d.fillPolygon(xa, ya, xa.length);
				}
				g2d.setColor(skinColors.colorAnalogLines);
				// The marker is always drawn, centered on yTop, 2*ns wide and 0.6*ns tall. h=400
				// gives ns=15, so the marker is 30 by 9.
				g2d.fillRect((int) (theX - ns), (int) (yTop - 0.3 * ns), (int) (2 * ns), (int) (0.6 * ns));
			}
		} catch (Exception ex) {
			System.err.println("23 error @ KlokkenDrawFunctions: " + ex.getMessage());
			ex.printStackTrace();
		}
	}

	/**
	 * Draws the static labels for the bar gauge using the same layout as drawNeedleStaaf.
	 */
	@Override
	public BufferedImage drawStaafOverlayType1(int w, int h, double minValue, double maxValue, int majorDivisions, TextDrawManager tdm, int iFormatter) {
		BufferedImage bi = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
		Graphics2D g2d = bi.createGraphics();
		try {
			g2d = CommonDrawFunctions.setRenderingHints(g2d);
			if (w > h) { // Horizontal
				int theY = (int) (0.8 * h);
				int imageWidth = (int) Math.max(8.0, (0.54 * h));
				int theButtonX = imageWidth;
				theButtonX += 4;

				tdm.setColor(skinColors.colorUnitText);
				int textHeight = (int) Math.max(10.0, (h * 0.25));
				tdm.setAlignment(TextDrawManager.ALIGNMENT_LEFT);
				tdm.setFormatter(TextDrawManager.FORMAT_NODECIMALS);
				// The minimum is anchored at the track's left end and the maximum at its right
				// end.
				tdm.drawNumberOnSpot(g2d, minValue, textHeight, theButtonX, theY, 0);
				tdm.setAlignment(TextDrawManager.ALIGNMENT_RIGHT);
				tdm.drawNumberOnSpot(g2d, maxValue, textHeight, w - theButtonX, theY, 0);

			} else {// Vertical
				int theX = (int) (0.3 * w);
				int yTop = 20;
				int yBottom = h - 20;
				if (maxValue >= 100) tdm.setFormatter(TextDrawManager.FORMAT_NODECIMALS);
				double hl = 5.0;
				// Kept at least 1 so step and valueStep never divide by zero.
				majorDivisions = Math.max(1, majorDivisions);
				if (tdm != null) {
					tdm.setAlignment(TextDrawManager.ALIGNMENT_LEFT);
					tdm.setFormatter(iFormatter);
					double textHeight = Math.max(8.0, (0.16 * Math.min(w, h)));
					double value = minValue;
					double step = (double) (yBottom - yTop) / (majorDivisions);
					double valueStep = (maxValue - minValue) / (majorDivisions);
					tdm.setColor(skinColors.colorDigitText);
					// Counting down places minValue at yBottom and maxValue at yTop. Example:
					// h=220 with 4 divisions gives step 45 and labels at y 200, 155, 110, 65, 20.
					for (int i = majorDivisions; i >= 0; i--) {
						tdm.drawTextOnlyAscentOnSpot(g2d, tdm.number2Text(value), (int) textHeight, (int) (theX + 1.5 * hl + 0.05 * w), (int) (yTop + i * step), 0);
						value += valueStep;
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			g2d.dispose();
		}
		return bi;
	}

	@Override
	public BufferedImage drawStaafLinesAndValues(double w, double h, TextDrawManager tdm, int iFormatter, double tekstSize, double startHeight, double endHeight, double minValue, double maxValue, double majorDivisions, double majorLength, double majorThickness, Color lineColor) {
		return null;
	}

/*
 * Skin with its own drawing routines. Methods that return an image create and dispose their own
 * Graphics2D. They return the transparent ARGB image even when drawing throws. Methods that take a
 * Graphics2D draw into the caller's context and leave disposal to the caller.
 */

  @Override
  public void drawGrafiekType1(Graphics2D g2d, int w, int h, int minorDivisions, int majorDivisions, double[] dataArray, int graphDurationSeconds, int MAXVALUES, double minValue, double maxValue, TextDrawManager tdm, int iFormatter) {
    double xOffset = offset + 2 * edge + border;
    double yOffset = offset + 2 * edge + border + getHeightOffset(h);
    double x1 = xOffset * 3.0;
    double y1 = yOffset * 1.5;
    double w1 = 0.8 * (w - 2 * x1);
    double h1 = 0.9 * (h - 2 * y1);
    double x1Diff = w1 / MAXVALUES;
    // maxValue must exceed minValue; equal values make this scale infinite.
    double y1Diff = h1 / (maxValue - minValue);
    String sAdd = "";

    double timeTot = 1.0;
    double timeDiv = 0.0;
    if (graphDurationSeconds >= 7200) {
      // Integer division truncates before the result becomes a double: 9000 seconds gives 2 hours,
      // not 2.5.
      timeTot = graphDurationSeconds / 3600;
      timeDiv = timeTot / minorDivisions;
      sAdd = "h";
    } else {
      if (graphDurationSeconds >= 120) {
        timeTot = graphDurationSeconds / 60;
        timeDiv = timeTot / minorDivisions;
        sAdd = "m";
      } else {
        timeTot = graphDurationSeconds;
        // Integer division applies here too: 90 seconds over 4 divisions gives 22, so the labels
        // read 90, 68, 46, 24, 2.
        timeDiv = graphDurationSeconds / minorDivisions;
        sAdd = "s";
      }
    }
    int textHeightTime = (int) (0.4 * (w1 / minorDivisions));
    int textHeightValue = (int) (0.5 * (h1 / majorDivisions));

    //vertical grid lines with time labels
    tdm.setFormatter(TextDrawManager.FORMAT_NODECIMALS);
    tdm.setAlignment(TextDrawManager.ALIGNMENT_CENTER);
    for (int xLine = 0; xLine < minorDivisions + 1; xLine++) {
      g2d.setColor(CommonDrawFunctions.scaleColor(skinColors.colorInstrumentPanel1, 0.25));
      double X = w1 / minorDivisions;
      g2d.drawLine((int) (X * xLine + x1), (int) y1, (int) (X * xLine + x1), (int) (y1 + h1));

      double xLabel = (X * xLine + x1);
      // Labels count down from the full duration at the left toward zero at the right.
      int t = (int) (timeTot - xLine * timeDiv);

      tdm.setColor(skinColors.colorAnalogLines);
      tdm.drawTextOnSpot(g2d, t + sAdd, textHeightTime, (int) xLabel, (int) (y1 + h1 + 1.25 * textHeightTime), 0);
    }

    //horizontal grid lines with value labels
    tdm.setFormatter(iFormatter);
    tdm.setAlignment(TextDrawManager.ALIGNMENT_LEFT);
    for (int yLine = 0; yLine <= majorDivisions; yLine++) {
      g2d.setColor(CommonDrawFunctions.scaleColor(skinColors.colorInstrumentPanel1, 0.25));
      double Y = h1 / majorDivisions;
      g2d.drawLine((int) x1, (int) (Y * yLine + y1), (int) (x1 + w1), (int) (Y * yLine + y1));

      // Labels run from maxValue at the top down to minValue. Min 0, max 100 and 4 divisions give
      // 100, 75, 50, 25, 0.
      double d = maxValue - (maxValue - minValue) / majorDivisions * yLine;
      double yLabel = (Y * yLine + y1);

      tdm.setColor(skinColors.colorAnalogLines);
      tdm.drawNumberOnSpot(g2d, d, textHeightValue, (int) (x1 * 1.1 + w1), (int) (yLabel), 0);
    }

    g2d.setColor(new Color(255, 0, 0));
    double prevValue = Double.NEGATIVE_INFINITY;
    for (int lus = 0; lus < MAXVALUES; lus++) {
      // Samples are read back to front, so dataArray[0] ends at the right edge. dataArray must
      // hold at least MAXVALUES entries.
      double value = dataArray[MAXVALUES - lus - 1] - minValue;
      // The first sample only seeds prevValue. A sample of negative infinity leaves no segment
      // starting from it.
      if (lus != 0 && prevValue != Double.NEGATIVE_INFINITY) {
        int prevDrawValue = (int) (y1 + h1 - prevValue * y1Diff);
        int drawValue = (int) (y1 + h1 - value * y1Diff);
        g2d.drawLine((int) (x1 + x1Diff * (lus - 0)), prevDrawValue, (int) (x1 + x1Diff * (lus + 1)), drawValue);
      }
      prevValue = value;
    }
  }

  private Rectangle getActualRectangle(int w, int h) {
    // Returns the largest centered square: 800 by 600 gives x 100, y 0, side 600.
    int x = w;
    int offsetX = 0;
    int offsetY = 0;
    if (w > h) {
      x = h;
      offsetX = (w - h) / 2;
    } else {
      if (h > w) {
        x = w;
        offsetY = (h - w) / 2;
      }
    }
    return new Rectangle(offsetX, offsetY, x, x);
  }

  @Override
  public BufferedImage drawAnalogBackgroundType1(int w, int h, Rectangle r, String dataFunction) {
    BufferedImage biImage = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
    Graphics2D g2d = biImage.createGraphics();
    try {
      g2d = CommonDrawFunctions.setRenderingHints(g2d);
      int size = (int) (0.18 * Math.min(w, h));
      BufferedImage img = KlokkenBuffer.getInstance().getIconBasedOnDataFunction(dataFunction, size, skinColors.colorSliderBack);
      if (img != null) {
        g2d.drawImage(img, null,
                      r.x + r.width / 2 - size / 2,
                      r.y + (int) (0.35 * r.height) - size / 2);
      }
    } catch (Exception e) {
      e.printStackTrace();
    } finally {
      g2d.dispose();
    }
    return biImage;
  }

  @Override
  public BufferedImage drawAnalogBackgroundType1(int w, int h, String dataFunction) {
    return drawAnalogBackgroundType1(w, h, getActualRectangle(w, h), dataFunction);
  }

  @Override
  public BufferedImage drawAnalogBackgroundType2(int w, int h, String dataFunction) {
    // Both type-2 overloads draw the same image as type 1, so this delegation leaves the output
    // unchanged.
    return drawAnalogBackgroundType1(w, h, getActualRectangle(w, h), dataFunction);
  }

  @Override
  public BufferedImage drawAnalogBackgroundType2(int w, int h, Rectangle r, String dataFunction) {
    BufferedImage biImage = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
    Graphics2D g2d = biImage.createGraphics();
    try {
      g2d = CommonDrawFunctions.setRenderingHints(g2d);
      int size = (int) (0.18 * Math.min(w, h));
      BufferedImage img = KlokkenBuffer.getInstance().getIconBasedOnDataFunction(dataFunction, size, skinColors.colorSliderBack);
      if (img != null) {
        g2d.drawImage(img, null,
                      r.x + r.width / 2 - size / 2,
                      r.y + (int) (0.35 * r.height) - size / 2);
      }
    } catch (Exception e) {
      e.printStackTrace();
    } finally {
      g2d.dispose();
    }
    return biImage;
  }

  @Override
  public BufferedImage drawRadarBackground(int w, int h, boolean bDrawBlackBackground) {
    BufferedImage biImage = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
    Graphics2D g2d = biImage.createGraphics();
    try {
      g2d = CommonDrawFunctions.setRenderingHints(g2d);
      g2d.setColor(Color.BLACK);
      g2d.fillRect(0, 0, w, h);
      int size = (int) (0.18 * Math.min(w, h));
      BufferedImage img = KlokkenBuffer.getInstance().getIconBasedOnDataFunction(null, size, skinColors.colorSliderBack);
      if (img != null) {
        g2d.drawImage(img, null,
                      1 - size / 2,
                      0 + (int) (0.35 * h) - size / 2);
      }
    } catch (Exception e) {
      e.printStackTrace();
    } finally {
      g2d.dispose();
    }
    return biImage;
  }

  @Override
  public void drawDigitalTrimTabValue(Graphics2D g2d, int drawMode, TextDrawManager tdm, int w, int h, double valuePort, double valueStbd, double minValue, double maxValue) {

    double xDisplay = getXDisplay(w, h);
    double yDisplay = getYDisplay(w, h);
    double wDisplay = getWDisplay(w, h);
    double hDisplay = getHDisplay(w, h);

    // Mode 52 empties both bars. Mode 17 fills the port bar and skips drawing starboard, and mode
    // 18 does the reverse. Any other mode clamps both values into minValue..maxValue.
    if (drawMode == KlokDataType.DRAWMODE_BACKGROUND_2) {
      valuePort = minValue;
      valueStbd = minValue;
    } else {
      if (drawMode == KlokDataType.DRAWMODE_TRIMTAB_PORT) {
        valuePort = maxValue;
      } else {
        valuePort = Math.min(maxValue, Math.max(minValue, valuePort));
      }

      if (drawMode == KlokDataType.DRAWMODE_TRIMTAB_STBD) {
        valueStbd = maxValue;
      } else {
        valueStbd = Math.min(maxValue, Math.max(minValue, valueStbd));
      }
    }

    double wBar = 0.30 * wDisplay;
    double xBar1 = xDisplay + 0.05 * wDisplay;
    double xBar2 = xDisplay + 0.65 * wDisplay;
    double hBar = 0.75 * hDisplay;
    double yBar = yDisplay + 0.048 * hDisplay;

    double wDigit = 0.50 * wDisplay;
    double xDigit1 = xDisplay + 0.0 * wDisplay;
    double xDigit2 = xDisplay + 0.50 * wDisplay;
    double hDigit = 0.15 * hDisplay;
    double yDigit = yDisplay + 0.82 * hDisplay;
    double x1line1 = xDisplay + 0.36 * wDisplay;
    double x2line1 = xDisplay + 0.40 * wDisplay;
    double x1line2 = xDisplay + 0.60 * wDisplay;
    double x2line2 = xDisplay + 0.64 * wDisplay;
    double arcw = (edge / 4.0) * hBar / 32;
    double maxNrBlocks = 20.0;
    // Block counts treat the value as a percentage whatever minValue and maxValue are: 50 gives 10
    // of the 20 blocks.
    double nrBlocks1 = (valuePort / 100) * maxNrBlocks;
    double nrBlocks2 = (valueStbd / 100) * maxNrBlocks;
    int textHeight = (int) (hBar / 10);
    float lineWidth = Math.max(1.0f, (float) (hBar / 100));
    // Rounding to whole pixels lets the twenty blocks overrun hBar: hBar 150 gives 8 per block,
    // 160 in all.
    int blockHeight = (int) Math.round((hBar / maxNrBlocks) + 0.005);
    int gapHeight1 = 0;
    int gapHeight2 = 0;
    // Smaller displays get thinner gaps, and below 128 pixels the blocks touch. gapHeight1 shifts
    // each block down and gapHeight2 shrinks it.
    if (h >= 320) {
      gapHeight1 = 2;
      gapHeight2 = 2;
    } else if (h >= 256) {
      gapHeight1 = 1;
      gapHeight2 = 2;
    } else if (h >= 192) {
      gapHeight1 = 1;
      gapHeight2 = 1;
    } else if (h >= 128) {
      gapHeight1 = 0;
      gapHeight2 = 1;
    }
    //Port
    Color blankBars = CommonDrawFunctions.scaleColor(skinColors.colorInstrumentBackground1, -0.25);
    double factor = 0.42;
    for (int i = 0; i < maxNrBlocks; i++) {
      // Factor drops before it is used, from 0.399 at block 0 to 0.0 at block 19. WidthOffset
      // therefore shrinks from about 0.4 of wBar to 0, so the bars taper from narrow at the top to
      // full width at the bottom. The port bar keeps its right edge and the starboard bar keeps
      // its left edge.
      factor -= 0.021;
      int widthOffset = (int) (((1 - (i / maxNrBlocks)) * factor * wBar));

      // A fractional count also lights the partial block. For example, 52 gives 10.4, so blocks 0
      // to 10 are lit, counted from the top.
      if (i < nrBlocks1) {
        g2d.setColor(skinColors.colorRed);
      } else {
        g2d.setColor(blankBars);
      }

      if (drawMode != KlokDataType.DRAWMODE_TRIMTAB_STBD) {
        g2d.fillRoundRect((int) (xBar1 + widthOffset),
                          (int) (yBar + i * blockHeight + gapHeight1),
                          (int) (wBar - widthOffset),
                          (blockHeight - gapHeight2),
                          (int) arcw,
                          (int) arcw);
      }
      //Stbd
      if (i < nrBlocks2) {
        g2d.setColor(skinColors.colorGreen);
      } else {
        g2d.setColor(blankBars);
      }

      if (drawMode != KlokDataType.DRAWMODE_TRIMTAB_PORT) {
        g2d.fillRoundRect((int) (xBar2),
                          (int) (yBar + i * blockHeight + gapHeight1),
                          (int) (wBar - widthOffset),
                          (blockHeight - gapHeight2),
                          (int) (arcw),
                          (int) (arcw)
        );
      }

      if (drawMode == KlokDataType.DRAWMODE_NORMAL || drawMode == KlokDataType.DRAWMODE_BACKGROUND_2) { //scale marks with percentage labels
        // Marks go at blocks 1, 10 and 19, labelled 0%, 50% and 100%.
        if (i == 1 || i == (maxNrBlocks / 2) || i == maxNrBlocks - 1) {
          g2d.setColor(skinColors.colorAnalogLines);
          g2d.setStroke(new BasicStroke(lineWidth));
          g2d.drawLine((int) (x1line1), (int) (yBar + i * blockHeight), (int) (x2line1), (int) (yBar + i * blockHeight));

          g2d.drawLine((int) (x1line2), (int) (yBar + i * blockHeight), (int) (x2line2), (int) (yBar + i * blockHeight));
          // Resets to STROKE_10_SQUARE rather than to the stroke in use before.
          g2d.setStroke(STROKE_10_SQUARE);

          tdm.setColor(skinColors.colorDigitText);
          tdm.setAlignment(TextDrawManager.ALIGNMENT_CENTER);
          String txt = "";
          if (i == 1) {
            txt = "0%";
          } else if (i == maxNrBlocks - 1) {
            txt = "100%";
          } else {
            txt = "50%";
          }

          tdm.drawTextOnlyAscentOnSpot(g2d, txt, textHeight, (int) (xDisplay + 0.5 * wDisplay), (int) (yBar + i * blockHeight), 0);
        }
      }
    }

    //digit display
    if (drawMode == KlokDataType.DRAWMODE_NORMAL) {
      tdm.setColor(skinColors.colorDigitText);
      tdm.setAlignment(TextDrawManager.ALIGNMENT_CENTER);
      tdm.setFormatter(TextDrawManager.FORMAT_NODECIMALS);
      tdm.drawTextAscentOnly(g2d, tdm.number2Text(valuePort) + "%", (int) xDigit1, (int) (yDigit), (int) (wDigit), (int) hDigit);
      tdm.drawTextAscentOnly(g2d, tdm.number2Text(valueStbd) + "%", (int) xDigit2, (int) (yDigit), (int) (wDigit), (int) hDigit);
    }

  }

  @Override
  public BufferedImage drawAnalogRelWindDirOverlayType1(TextDrawManager tdm, double w, double h, String sFont, NumberFormat nf) {
    //degree scale and rudder icon
    BufferedImage biImage = new BufferedImage((int) w, (int) h, BufferedImage.TYPE_INT_ARGB);
    Graphics2D g2d = biImage.createGraphics();
    g2d = CommonDrawFunctions.setRenderingHints(g2d);

    try {
      double size = Math.min(w * 0.84, h * 0.84);
      int txtSize = (int) (Math.max(8, 0.075 * size));
      float fGap = 4;
      double txtDistanceFactor = 0.4;

      Point2D.Double center = new Point2D.Double(w * 0.5, h * 0.5);

      //inner circle
      g2d.setStroke(new BasicStroke(6, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND));

      g2d.setColor(skinColors.colorSliderBack);
      g2d.drawArc((int) (0.5 * (w - size)), (int) (0.5 * (h - size)), (int) size, (int) size, 0, 360);

      //green & red areas
      int[][] aDeg = {{30, 70}, {110, 150}};
      Color[] aColor = {skinColors.colorGreen, skinColors.colorRed};
      drawAnalogBarsRelWindDir(g2d, w, h, 6, aDeg, aColor, null);

      //degree numbers
      Composite c = g2d.getComposite();
      tdm.setAlignment(TextDrawManager.ALIGNMENT_CENTER);
      for (double angle = 0; angle < 360.0; angle += 30.0) {
        //line
        g2d.setComposite(AlphaComposite.getInstance(AlphaComposite.CLEAR));
        g2d.setStroke(new BasicStroke(fGap, BasicStroke.CAP_SQUARE, BasicStroke.JOIN_MITER));
        double rad = Math.toRadians(angle + 0.005);
        double xOffset = Math.cos(rad);
        double yOffset = Math.sin(rad);
        g2d.setColor(skinColors.colorAnalogLines);
        g2d.drawLine((int) (center.getX() + (0.5 * size - 5) * xOffset), (int) (center.getY() + (0.5 * size - 5) * yOffset),
                     (int) (center.getX() + (0.5 * size + 5) * xOffset), (int) (center.getY() + (0.5 * size + 5) * yOffset));

        //numbers - to a max of 180
        g2d.setComposite(c);
        // Angle 0 is at three o'clock and grows clockwise on screen. Adding 90 and folding values
        // above 180 gives 0 at the top, 180 at the bottom and 90 on both sides. For example, angle
        // 330 gives 420, folds to -60 and is printed as 60.
        String s = String.valueOf((int) Math.abs(angle + 90 > 180 ? 180 - ((angle + 90) - 180) : (angle + 90)));
        xOffset = (int) (center.x + (txtDistanceFactor * size) * Math.cos(rad));
        yOffset = (int) (center.y + (txtDistanceFactor * size) * Math.sin(rad));
        tdm.setColor(skinColors.colorDigitText);
        tdm.setStyle(Font.BOLD);
        tdm.drawTextOnlyAscentOnSpot(g2d, s, txtSize, (int) xOffset, (int) yOffset, 0);
      }
      //rudder icon
      g2d.setStroke(STROKE_10_BUTT);
      double imageSize = 0.25 * size;
      double xtraImageYOffsetFactor = 0.8;
      // The icon center sits 0.8 icon sizes above the overlay center.
      Point2D.Double imageCenter = new Point2D.Double(w * 0.5, h * 0.5 - xtraImageYOffsetFactor * imageSize);
      BufferedImage img = KlokkenBuffer.getInstance().getIcon("icon-rudder.png", (int) imageSize, skinColors.colorSliderFront1);
      if (img != null) {
        g2d.drawImage(img, null, (int) (imageCenter.x - imageSize / 2), (int) (imageCenter.y - imageSize / 2));
        img.flush();
      }

    } catch (Exception e) {
      e.printStackTrace();
    } finally {
      g2d.dispose();
    }
    return biImage;
  }

  @Override
  public void drawCompassOverlayType1(Graphics2D g2d, double angle, Rectangle box, TextDrawManager tdm) {
    try {
      // Normalizes the heading into 0..359 for angles above -360. The 0.005 keeps a value like
      // 89.9999 from truncating to 89, and -10 becomes 350.
      int iAngle = (int) (360 + angle + 0.005) % 360;
      double totalOffset = 0.1 * box.width;

      double newx = box.x + totalOffset;
      double newy = box.y + totalOffset;
      double neww = box.width - totalOffset * 2;
      double newh = box.height - totalOffset * 2;

      tdm.setColor(skinColors.colorDigitText);
      tdm.setAlignment(TextDrawManager.ALIGNMENT_CENTER);

      double distFactor = 0.48;
      String s = "";
      for (int i = 0; i < 360; i += 30) {
        // Position i is drawn at angle i from three o'clock, so the label is shifted by 90 to put
        // N (i = 270) at the top.
        int newRealAngle = ((i + 360 + 90) % 360);
        int fontSize = Math.max((int) (0.12 * neww), 12);
        switch (newRealAngle) {
          case 0:
            s = "N";
            break;
          case 90:
            s = "E";
            break;
          case 180:
            s = "S";
            break;
          case 270:
            s = "W";
            break;
          default:
            s = Integer.toString(newRealAngle);
            fontSize = Math.max((int) (0.08 * neww), 8);
            break;
        }
        // Subtracting the heading rotates the card so the current heading sits at the top. Heading
        // 90 moves E from draw angle 0 to 270.
        double newDrawAngle = (i + 360 - iAngle);
        double rad = Math.toRadians(newDrawAngle);
        // Width and height scale separately, so a non-square box gives an elliptical ring.
        double xOffset = distFactor * neww * Math.cos(rad);
        double yOffset = distFactor * newh * Math.sin(rad);

        // Rotating by the draw angle plus 90 keeps each label facing the center, upright at the
        // top.
        tdm.drawTextOnlyAscentOnSpot(g2d, s, fontSize, (int) (newx + 0.5 * neww + xOffset), (int) (newy + 0.5 * newh + yOffset), (newDrawAngle + 90));
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  @Override
  public BufferedImage drawAnalogValuesWind(double w, double h, double size, String sFont, NumberFormat nf) {
    BufferedImage biImage = new BufferedImage((int) w, (int) h, BufferedImage.TYPE_INT_ARGB);
    Graphics2D g2d = biImage.createGraphics();
    try {
      g2d = CommonDrawFunctions.setRenderingHints(g2d);
      g2d.setColor(skinColors.colorAnalogLines);
      Font fSegoeSBunit = new Font(sFont, Font.PLAIN, (int) size);
      g2d.setFont(fSegoeSBunit);

      double centerX = w / 2.0;
      double centerY = h / 2.0;
      double lengthX = centerX * 0.65;
      double lengthY = centerY * 0.69;

      double rad, xOffset, yOffset;

      int textWidth;
      int textHeight;
      String s = "360";
      FontMetrics metrics;
      metrics = g2d.getFontMetrics();
      textHeight = metrics.getHeight();

      for (int angle = -180; angle < 180; angle += 30) {
        // Subtracting 90 puts 0 at the top. Absolute values mirror both sides, and stopping before
        // 180 prints the bottom label once.
        rad = Math.toRadians(angle - 90);
        xOffset = Math.cos(rad);
        yOffset = Math.sin(rad);
        s = nf.format(Math.abs(angle));

        metrics = g2d.getFontMetrics();
        textWidth = metrics.stringWidth(s);

        // Centers each number horizontally; a quarter of the line height lowers the baseline
        // roughly onto the point.
        g2d.drawString(s, (int) (centerX + lengthX * xOffset) - textWidth / 2,
                       (int) (centerY + lengthY * yOffset) + textHeight / 4);
      }

    } catch (Exception e) {
      e.printStackTrace();
    } finally {
      g2d.dispose();
    }
    return biImage;
  }

  @Override
  public BufferedImage drawAnalogOverlayType2(TextDrawManager tdm, double w, double h, double minValue, double maxValue, int minorDivisions, int majorDivisions, double startAngle, double endAngle, double[][] barValues, NumberFormat nf) {
    return drawAnalogOverlayType1(tdm, w, h, minValue, maxValue, minorDivisions, majorDivisions, startAngle, endAngle, barValues, nf, false);
  }

/*
 * Skin drawing functions for analog dials, needles and digital readouts. All dial arcs share one
 * circle centred in the target area.
 */

    ////////////////////////////////////////////////////////////////////////////
    // Analoog scherm
    ////////////////////////////////////////////////////////////////////////////

    @Override
    public BufferedImage drawAnalogOverlayType1(final TextDrawManager tdm, final double w, final double h, final double minValue, final double maxValue, final int minorDivisions, final int majorDivisions,
            final double startAngle, double endAngle, final double[][] barValues, NumberFormat format, boolean isAbs) {
        final BufferedImage biImage = new BufferedImage((int) w, (int) h, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g2d = biImage.createGraphics();
        g2d = CommonDrawFunctions.setRenderingHints(g2d);

        try {
            // Every dial part uses 0.84 of the smaller side as the arc diameter, so arcs, bars and
            // pips line up. Changing it in only one method misaligns them.
            final double dFactor = 0.84;
            final double size = dFactor * Math.min(w, h);
            // Scales reaching 100 or more are labelled without decimals, whatever format was
            // passed.
            if (maxValue >= 100) {
                format = YCFormatter.getInstance().getFormatterDecimals(0);
            }
            // An end at or before the start means the scale wraps past 0, so the end is lifted by
            // 360. Example: start 225 and end 135 become 225..495, so diffAngle is 270.
            if (endAngle <= startAngle) {
                endAngle = endAngle + 360;
            }
            final double diffAngle = (endAngle - startAngle);
            final double diffValue = (maxValue - minValue);
            if (barValues != null && barValues.length > 0) {
                // The column count is taken from row 0, and every row is read at [0] and [1]. Each
                // row needs at least two values.
                double[][] aDeg = new double[barValues.length][barValues[0].length];
                for (int i = 0; i < barValues.length; i++) {
                    // Rows with equal endpoints get a span of 0, and the bar drawer skips spans of
                    // 0, so such bands are not drawn.
                    if (barValues[i][0] == 0 && barValues[i][1] == 0 || barValues[i][0] == barValues[i][1]) {
                        aDeg[i][0] = 0;
                        aDeg[i][1] = 0;
                    } else {
                        // Row i becomes {start degree, span in degrees}, not {start, end}.
                        // Example: scale 0..100 over 270 degrees from 225, bar 20..40, gives start
                        // 279 and span 54.
                        aDeg[i][0] = (barValues[i][0] - minValue) * diffAngle / diffValue + startAngle;
                        aDeg[i][1] = (barValues[i][1] - minValue) * diffAngle / diffValue + startAngle - aDeg[i][0];
                    }
                }
                // Bar colours are picked by row index, so at most five bar rows can be drawn. A
                // sixth row throws an exception, and the catch below ends the drawing there.
                final Color[] aColors = { skinColors.colorRed, skinColors.colorYellow, skinColors.colorGreen, skinColors.colorYellow, skinColors.colorRed };
                // Shifts the dial angle back by 90 degrees and folds it into 0..359. Example:
                // start 225 and end 495 give offsets 135 and 45, so realRange = (45 + 360 - 135) %
                // 360 = 270. A sweep of exactly 360 folds to a range of 0.
                final float realOffsetStart = (float) ((startAngle + 360 - 90) % 360);
                final float realOffsetEnd = (float) ((endAngle + 360 - 90) % 360);
                final float realRange = (realOffsetEnd + 360 - realOffsetStart) % 360;

                g2d.setStroke(new BasicStroke(5f, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND));
                g2d.setColor(skinColors.colorSliderBack);
                // Java2D arcs start at 3 o'clock and run counter-clockwise for positive extents,
                // so the start is mirrored from 270 and the extent is negative to sweep clockwise.
                // The arc is widened by 2 degrees at each end. Example: offset 135 and range 270
                // give start 137 and extent -274.
                g2d.drawArc((int) (0.5 * (w - size)), (int) (0.5 * (h - size)), (int) size, (int) size, 270 - (int) (realOffsetStart - 2f), -(int) (realRange + 4));
                // Bars are drawn after the background arc so they lie on top of it.
                drawAnalogBarsType1(g2d, w, h, 5f, aDeg, aColors, null);
            }

            // teken lijnen en getallen
            drawAnalogLinesAndValues(g2d, tdm, w, h, format, isAbs, startAngle, endAngle, minValue, maxValue, minorDivisions, majorDivisions, w / 20, w / 120, w / 15, 6);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            g2d.dispose();
            // Returning from finally hands back the image even when drawing threw, so callers may
            // get a partly drawn overlay.
            return biImage;
        }
    }

    @Override
    public BufferedImage drawAnalogOverlayType3(final TextDrawManager tdm, final double w, final double h, final double minValue, final double maxValue, final int minorDivisions, final int majorDivisions,
            final double startAngle, double endAngle, final double[][] barValues, NumberFormat format, boolean isAbs) {
        final BufferedImage biImage = new BufferedImage((int) w, (int) h, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g2d = biImage.createGraphics();
        g2d = CommonDrawFunctions.setRenderingHints(g2d);

        try {
            final double dFactor = 0.84;
            final double size = dFactor * Math.min(w, h);
            if (maxValue >= 100) {
                format = YCFormatter.getInstance().getFormatterDecimals(0);
            }
            if (endAngle <= startAngle) {
                endAngle = endAngle + 360;
            }
            final double diffAngle = (endAngle - startAngle);
            final double diffValue = (maxValue - minValue);
            if (barValues != null && barValues.length > 0) {
                double[][] aDeg = new double[barValues.length][barValues[0].length];
                for (int i = 0; i < barValues.length; i++) {
                    if (barValues[i][0] == 0 && barValues[i][1] == 0 || barValues[i][0] == barValues[i][1]) {
                        aDeg[i][0] = 0;
                        aDeg[i][1] = 0;
                    } else {
                        aDeg[i][0] = (barValues[i][0] - minValue) * diffAngle / diffValue + startAngle;
                        aDeg[i][1] = (barValues[i][1] - minValue) * diffAngle / diffValue + startAngle - aDeg[i][0];
                    }
                }
                final float thickness = (float) (h / 34);
                final float realOffsetStart = (float) ((startAngle + 360 - 90) % 360);
                final float realOffsetEnd = (float) ((endAngle + 360 - 90) % 360);
                final float realRange = (realOffsetEnd + 360 - realOffsetStart) % 360;
                g2d.setStroke(new BasicStroke(thickness, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND));
                g2d.setColor(skinColors.colorSliderBack);
                g2d.drawArc((int) (0.5 * (w - size)), (int) (0.5 * (h - size)), (int) size, (int) size, 270 - (int) (realOffsetStart - 2f), -(int) (realRange + 4));
            }
            // teken lijnen en getallen
            drawAnalogLinesAndValues3(g2d, tdm, w, h, format, isAbs, startAngle, endAngle, minValue, maxValue, minorDivisions, majorDivisions, w / 20, w / 120, w / 15, 6);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            g2d.dispose();
            return biImage;
        }
    }

    @Override
    public BufferedImage drawAnalogBarsType1(final Graphics2D g2d, final double w, final double h, final float lt, final double[][] aDeg, final Color[] aColors, final Color _colorPanelCenter) {
        if (aDeg == null)
            return null;
        final double dFactor = 0.84;
        final double size = dFactor * Math.min(w, h);
        // arcs
        g2d.setStroke(new BasicStroke(lt, BasicStroke.CAP_BUTT, BasicStroke.JOIN_BEVEL));
        for (int lus = 0; lus < aDeg.length; lus++) {
            if (aDeg[lus][1] != 0.0d) {
                g2d.setColor(aColors[lus]);
                // Converts the clockwise start and span into Java2D's counter-clockwise angle and
                // adds one degree at each side. Example: start 279 and span 54 give start 27 and
                // extent 56.
                g2d.drawArc((int) (0.5 * (w - size)), (int) (0.5 * (h - size)), (int) size, (int) size, (int) (360 - aDeg[lus][0] - aDeg[lus][1]) - 1, (int) (aDeg[lus][1]) + 2);
            }
        }
        return null;
    }

    @Override
    public BufferedImage drawAnalogBarsType2(final Graphics2D g2d, final double w, final double h, final float thickness, final double[][] aDeg, final Color[] aColors, final Color _colorPanelCenter) {
        return null;
    }

    @Override
    public void drawNeedleAnaloog(final Graphics2D g2d, final Rectangle box, double value, final double minValue, final double maxValue, final double startAngle, final double endAngle, final boolean bRender, final boolean bDrawPip) {
        try {
            final float fGap = 4;

            // voorkom grappige uitschieters (bv by windkracht: 999 Beau)
            if (Double.isNaN(value)) {
                value = minValue;
            } else {
                value = Math.min(Math.max(value, minValue), maxValue);
            }

            // teken boog tot waarde_slider
            final double dFactor = 0.84;
            double size = dFactor * Math.min(box.width, box.height);

            final double range = maxValue - minValue;
            final float realOffsetStart = (float) ((startAngle + 360 - 90) % 360);
            final float realOffsetEnd = (float) ((endAngle - 360 - 90) % 360);
            final float realRange = (realOffsetEnd + 360 - realOffsetStart) % 360;
            // Linear position within realRange. Example: value 50 on 0..100, range 270 and offset
            // 135 give angle 270.
            final float angle = (float) ((value - minValue) * realRange / range) + realOffsetStart;

            final Point2D center = new Point2D.Double(box.x + 0.5 * box.width, box.y + 0.5 * box.height);

            if (!bRender) {
                // sliderbar segment
                final float fakeAngle = angle - 1.5f;

                g2d.setStroke(new BasicStroke(6f, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND));
                conicalGradient = new ConicalGradientPaint(true, center, -(realOffsetStart + 90), new float[] { 0.0f, fakeAngle }, new Color[] { skinColors.colorSliderFront1, skinColors.colorSliderFront2 });
                g2d.setStroke(new BasicStroke(6f, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND));
                g2d.setPaint(conicalGradient);

                // Sweeps clockwise from 2 degrees before the start offset up to fakeAngle.
                // Example: offset 135 and angle 270 give fakeAngle 268.5, start 137 and extent
                // -266.
                g2d.drawArc(box.x + (int) (0.5 * (box.width - size)), box.y + (int) (0.5 * (box.height - size)), (int) size, (int) size, 270 - (int) (realOffsetStart - 2f), (int) (-fakeAngle + (realOffsetStart - 2f)));
            }
            if (bDrawPip) {
                // naaldje;
                g2d.setStroke(new BasicStroke(fGap, BasicStroke.CAP_SQUARE, BasicStroke.JOIN_MITER));
                // The 90 removed from the offsets is added back. In screen coordinates y grows
                // downward, so cosine and sine place the pip on the arc. The pip spans radius
                // size/2 - 5 to size/2 + 5, a 10 pixel tick across the arc.
                final double rad = Math.toRadians(angle + 90);
                final double xOffset = Math.cos(rad);
                final double yOffset = Math.sin(rad);
                g2d.setColor(skinColors.colorAnalogLines);
                g2d.drawLine((int) (center.getX() + (size / 2 - 5) * xOffset), (int) (center.getY() + (size / 2 - 5) * yOffset), (int) (center.getX() + (size / 2 + 5) * xOffset), (int) (center.getY() + (size / 2 + 5) * yOffset));
            }
        } catch (Exception e) {
            System.err.println("13 error @ KlokkenDrawFunctions: " + e.getMessage());
            e.printStackTrace();
        }
    }

    @Override
    public void drawNeedleAnaloog2(final Graphics2D g2d, final Rectangle box, double value, final double minValue, final double maxValue, final double startAngle, double endAngle, final boolean bRender,
            final boolean bDrawPip) {
        try {
            if (endAngle <= startAngle)
                endAngle = endAngle + 360;
            double angle = startAngle;
            // Out-of-range values are parked one degree beyond either end of the scale instead of
            // being clamped. NaN fails both tests and goes through the interpolation.
            if (value < minValue) {
                angle = startAngle - 1;
            } else if (value > maxValue) {
                angle = endAngle + 1;
            } else {
                double valRange = maxValue - minValue;
                double degRange = endAngle - startAngle;
                double diffValue = value - minValue;
                angle = diffValue * degRange / valRange + startAngle;
            }
            drawNeedle(g2d, angle, box, bRender);
        } catch (Exception e) {
            System.err.println("13 error @ KlokkenDrawFunctions: " + e.getMessage());
            e.printStackTrace();
        }
    }

    @Override
    public void drawNeedleAnaloog3(final Graphics2D g2d, final Rectangle box, double value, final double minValue, final double maxValue, final double startValue, final double startAngle,
            final double endAngle, Color c) {
        try {
            // voorkom grappige uitschieters (bv by windkracht: 999 Beau)
            if (Double.isNaN(value)) {
                value = minValue;
            } else {
                value = Math.min(Math.max(value, minValue), maxValue);
            }
            float thickness = box.height / 34f;
            final double dFactor = 0.84;
            final double size = dFactor * Math.min(box.width, box.height);
            // The span always adds 360, so this expects an end angle given below the start.
            // Example: start 225 and end 135 give 270.
            double range = endAngle + 360 - startAngle;
            double fromPerc = (startValue - minValue) / (maxValue - minValue);
            double toPerc = (value - minValue) / (maxValue - minValue);
            double angleFromDeg = (startAngle + fromPerc * range) % 360;
            // Negative, so the arc runs clockwise from startValue to value, and backwards when
            // value is below startValue.
            double angleDiff = -1 * (toPerc - fromPerc) * range;
            g2d.setStroke(new BasicStroke(thickness * 1.05f, BasicStroke.CAP_BUTT, BasicStroke.JOIN_BEVEL));
            g2d.setColor(c == null ? skinColors.colorSliderFront1 : c);
            // Mirrors the clockwise degree into Java2D's counter-clockwise start angle.
            g2d.drawArc(box.x + (int) (0.5 * (box.width - size)), box.y + (int) (0.5 * (box.height - size)), (int) size, (int) size, (int) (360 - angleFromDeg), (int) angleDiff);
        } catch (Exception e) {
            System.err.println("13 error @ KlokkenDrawFunctions: " + e.getMessage());
            e.printStackTrace();
        }
    }

    @Override
    public void drawNeedleWindDir(final Graphics2D g2d, final double angle, final Rectangle box, final boolean bRender) {
        try {

            final float fGap = 4;

            final double dFactor = 0.84;
            double size = dFactor * Math.min(box.width, box.height);

            final Point2D center = new Point2D.Double(box.x + 0.5 * box.width, box.y + 0.5 * box.height);
            // teken naaldje;
            g2d.setStroke(new BasicStroke(fGap, BasicStroke.CAP_SQUARE, BasicStroke.JOIN_MITER));
            // Adding 270 turns 0 degrees to point up (sine -1 is up on screen), with headings
            // running clockwise.
            final double rad = Math.toRadians(angle + 0.005 + 270);
            final double xOffset = Math.cos(rad);
            final double yOffset = Math.sin(rad);
            g2d.setColor(skinColors.colorAnalogLines);
            g2d.drawLine((int) (center.getX() + (0.5 * size - 5) * xOffset), (int) (center.getY() + (0.5 * size - 5) * yOffset), (int) (center.getX() + (0.5 * size + 5) * xOffset),
                    (int) (center.getY() + (0.5 * size + 5) * yOffset));
        } catch (Exception e) {
            System.err.println("13 error @ KlokkenDrawFunctions: " + e.getMessage());
            e.printStackTrace();
        }
    }

    @Override
    public BufferedImage drawAnalogBarsRelWindDir(final Graphics2D g2d, final double w, final double h, final float lt, final int[][] aDeg, final Color[] aColors, final Color _colorPanelCenter) {
        if (aDeg == null) {
            return null;
        }
        final double dFactor = 0.84;
        final double size = dFactor * Math.min(w, h);

        // arcs
        g2d.setStroke(new BasicStroke(lt, BasicStroke.CAP_BUTT, BasicStroke.JOIN_BEVEL));
        for (int lus = 0; lus < aDeg.length; lus++) {
            if (aDeg[lus][1] != 0) {
                g2d.setColor(aColors[lus]);
                // Here each row holds {start, end} in Java2D degrees rather than {start, span}.
                // The extent is end minus start, widened by one degree on each side.
                g2d.drawArc((int) (0.5 * (w - size)), (int) (0.5 * (h - size)), (int) size, (int) size, aDeg[lus][0] - 1, aDeg[lus][1] - aDeg[lus][0] + 2);
            }
        }
        return null;
    }

    @Override
    public BufferedImage drawAnalogLinesType1(final double w, final double h, final double length, final double thickness, double startAngle, double endAngle, final double steps, final Color lineColor) {
        final BufferedImage biImage = new BufferedImage((int) w, (int) h, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g2d = biImage.createGraphics();
        try {
            g2d = CommonDrawFunctions.setRenderingHints(g2d);

            if (endAngle <= startAngle) {
                endAngle = endAngle + 360;
            }
            // The scale is split into steps intervals, and the loop includes both ends, so up to
            // steps + 1 ticks are drawn. Example: 0..270 with steps 9 gives ticks every 30
            // degrees. Floating point accumulation can drop the last tick.
            final double degSteps = (endAngle - startAngle) / (steps);
            final double halfThickness = thickness / 2d;

            g2d.setColor(lineColor);
            // Ticks run inward from half a thickness inside the image edge over the given length.
            // Separate x and y radii make the ticks follow an ellipse on non-square images.
            final double startFromCenterX = w / 2d - length + halfThickness;
            final double startFromCenterY = h / 2d - length + halfThickness;
            final double endFromCenterX = w / 2d - halfThickness;
            final double endFromCenterY = h / 2d - halfThickness;
            final double centerX = w / 2d;
            final double centerY = h / 2d;
            // The stroke width is truncated to whole pixels.
            g2d.setStroke(new BasicStroke((int) thickness));
            for (double angle = startAngle; angle <= endAngle; angle += degSteps) {
                final double rad = Math.toRadians(angle);
                final double xOffset = Math.cos(rad);
                final double yOffset = Math.sin(rad);
                g2d.drawLine((int) (centerX + startFromCenterX * xOffset), (int) (centerY + startFromCenterY * yOffset), (int) (centerX + endFromCenterX * xOffset),
                        (int) (centerY + endFromCenterY * yOffset));
            }
            g2d.setStroke(STROKE_10_SQUARE);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            g2d.dispose();
            return biImage;
        }
    }

    @Override
    public BufferedImage drawAnalogRudderLinesAndValues(final Graphics2D g2d, final double w, final double h, final String sFont, final NumberFormat format, final double tekstSize, final double startAngle,
            final double endAngle, final double minValue, final double maxValue, final double minorDivisions, final double majorDivisions, final double minorLength, final double minorThickness,
            final double majorLength, final double majorThickness, final Color lineColor) {
        return null;
    }

    @Override
    public void drawNeedleCompass(Graphics2D g2d, double angle, Rectangle box, boolean bRender) {
        try {
            double clockX = 15;
            // A 15 pixel margin on each side.
            double clockWidth = (int) (box.width - (2 * clockX));
            double centerX = box.x + box.width / 2;
            double centerY = box.y + box.height / 2;
            double length1 = 0.375 * clockWidth;
            double length2 = 0.06 * clockWidth;

            // Adding 720 keeps the sum positive for headings down to -630, and subtracting 90
            // makes heading 0 point up.
            angle = (angle + 720 - 90) % 360;
            double radNeedleMid1 = Math.toRadians(angle);
            double radNeedleMid2 = Math.toRadians(angle + 180);
            double radbaseLB = Math.toRadians(angle + 90);
            double radbaseRB = Math.toRadians(angle + 270);

            int xNeedleMidPoint1 = (int) (centerX + Math.cos(radNeedleMid1) * (length1));
            int yNeedleMidPoint1 = (int) (centerY + Math.sin(radNeedleMid1) * (length1));
            int xNeedleMidPoint2 = (int) (centerX + Math.cos(radNeedleMid2) * (length1));
            int yNeedleMidPoint2 = (int) (centerY + Math.sin(radNeedleMid2) * (length1));
            int xbaseRBPoint = (int) (centerX + Math.cos(radbaseRB) * length2);
            int ybaseRBPoint = (int) (centerY + Math.sin(radbaseRB) * length2);
            int xbaseLBPoint = (int) (centerX + Math.cos(radbaseLB) * length2);
            int ybaseLBPoint = (int) (centerY + Math.sin(radbaseLB) * length2);

            // The red triangle points toward the heading and the grey one the opposite way. They
            // share a base of 2 × length2 across the centre.
            int[] xPoints1 = { xNeedleMidPoint1, xbaseLBPoint, xbaseRBPoint };
            int[] yPoints1 = { yNeedleMidPoint1, ybaseLBPoint, ybaseRBPoint };
            int[] xPoints2 = { xbaseLBPoint, xNeedleMidPoint2, xbaseRBPoint };
            int[] yPoints2 = { ybaseLBPoint, yNeedleMidPoint2, ybaseRBPoint };

            g2d.setColor(skinColors.colorRed);
            g2d.fillPolygon(xPoints1, yPoints1, xPoints1.length); // Teken naald

            g2d.setColor(Color.GRAY);
            g2d.fillPolygon(xPoints2, yPoints2, xPoints2.length); // Teken naald
        } catch (Exception e) {
            System.err.println("124 error @ KlokkenDrawFunctions: " + e.getMessage());
            e.printStackTrace();
        }
    }

    @Override
    public void drawDoubleDigital(final Graphics2D g2d, final double y, final int w, final int h, final String sTekst, final String sTekst2, final String sUnit, final String sUnit2,
            final String sSegoeSB, final int style) {

        try {
            final Rectangle klok = new Rectangle(w * 1 / 10, h * 1 / 4, w * 4 / 5, h * 1 / 2);
            Font font;
            double width, width2;
            double fontHeight = 0;
            // Longer readouts get a smaller font so they fit. An empty text falls into the
            // three-or-fewer branch.
            if (sTekst.length() >= 5) {
                fontHeight = klok.height / 2.35;
            } else if (sTekst.length() == 4) {
                fontHeight = klok.height / 2.15;
            } else if (sTekst.length() <= 3) {
                fontHeight = klok.height / 2.05;
            }

            font = new java.awt.Font(sSegoeSB, style, (int) fontHeight);
            g2d.setFont(font);
            FontMetrics metrics = g2d.getFontMetrics();
            metrics.getLineMetrics(sTekst, g2d);
            double high = metrics.getAscent();
            double low = metrics.getDescent();
            double height = high - low;

            width = metrics.stringWidth(sTekst);
            width2 = metrics.stringWidth(sTekst2);
            font = new java.awt.Font(sSegoeSB, style, (int) fontHeight);
            g2d.setColor(Color.WHITE);

            final int klokHeight = klok.height;
            // The baseline is klok.height - klok.y + ascent - descent. Example: h 200 gives y 50
            // and height 100, so the baseline is 50 plus the cap height. The second line sits
            // klok.y lower.
            final double basishoogte = klokHeight - (klok.y - height);
            // Values are right-aligned at 80% of the box width, and the units start at that same
            // x.
            g2d.drawString(sTekst, klok.x + (int) (klok.width * 8 / 10 - width), (int) basishoogte);

            g2d.drawString(sTekst2, klok.x + (int) (klok.width * 8 / 10 - width2), (int) basishoogte + klok.y);

            // Units longer than two characters use half the font size.
            if (sUnit.length() > 2) {
                fontHeight = klok.y * 0.2;
                font = new java.awt.Font(sSegoeSB, style, (int) fontHeight);
                g2d.setFont(font);
                g2d.drawString(sUnit, klok.x + klok.width * 8 / 10, (int) basishoogte);
            } else {
                fontHeight = klok.y * 0.4;
                font = new java.awt.Font(sSegoeSB, style, (int) fontHeight);
                g2d.setFont(font);
                g2d.drawString(sUnit, klok.x + klok.width * 8 / 10, (int) basishoogte);
            }

            if (sUnit.length() > 2) {
                fontHeight = klok.y * 0.2;
                font = new java.awt.Font(sSegoeSB, style, (int) fontHeight);
                g2d.setFont(font);
                g2d.drawString(sUnit2, klok.x + klok.width * 8 / 10, (int) basishoogte + klok.y);
            } else {
                fontHeight = klok.y * 0.4;
                font = new java.awt.Font(sSegoeSB, style, (int) fontHeight);
                g2d.setFont(font);
                g2d.drawString(sUnit2, klok.x + klok.width * 8 / 10, (int) basishoogte + klok.y);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void drawDigitalPosition(final Graphics2D g2d, final double y, final int w, final int h, final String sTekst, final String sSegoeSB, final int style) {
        try {
            final double percMax = 0.89 * (w);
            double dFontSize = (w) * 0.125;
            Font fSegoeSB = new Font(sSegoeSB, Font.PLAIN, (int) dFontSize);
            g2d.setFont(fSegoeSB);
            FontMetrics metrics = g2d.getFontMetrics();
            int textWidth = metrics.stringWidth(sTekst);
            int textHeight = metrics.getHeight();
            g2d.setColor(Color.WHITE);
            // Right-aligned at 89% of the width. The baseline is pushed down by a quarter of the
            // line height, truncated by integer division.
            g2d.drawString(sTekst, (int) (percMax - textWidth), (int) (y + textHeight / 4));
        } catch (Exception e) {
            System.err.println("5 error @ KlokkenDrawFunctions: " + e.getMessage());
            e.printStackTrace();
        }
    }


    @Override
    public void drawDigitalETA(Graphics2D g2d, double y, int w, int h, String sTekst, String sSegoeSB, int style) {
        try {
            // The text is right-aligned against a point at 89% of the width. For w = 300 it ends
            // at x = 267, and longer text extends further left, past 0 if needed.
            double percMax = .89 * w;
            double dFontSize = h;
            Font fSegoeSB = new Font(sSegoeSB, Font.PLAIN, (int) dFontSize);
            g2d.setFont(fSegoeSB);
            FontMetrics metrics = g2d.getFontMetrics();
            int textWidth = metrics.stringWidth(sTekst);
            int textHeight = metrics.getHeight();
            g2d.setColor(Color.WHITE);
            // The baseline is y plus a quarter of the font's line height, using integer division.
            g2d.drawString(sTekst, (int) (percMax - textWidth), (int) (y + textHeight / 4));
        } catch (Exception e) {
            System.err.println("5 error @ KlokkenDrawFunctions: " + e.getMessage());
            e.printStackTrace();
        }
    }

    @Override
    public void drawAnaloogDigitalValueType1(Graphics2D g2d, int w, int h, int x, int y, TextDrawManager tdm,
            double value) {
        try {
            // Type 1 anchors its value at the horizontal centre, 61% down, with text 14% of h
            // tall.
            int digiX = x + (int) (w * 0.50);
            int digiY = y + (int) (h * 0.61);

            int txtHeight = (int) (0.14 * h);

            tdm.setColor(skinColors.colorDigitText);
            tdm.setAlignment(TextDrawManager.ALIGNMENT_CENTER);
            tdm.drawTextOnSpot(g2d, tdm.number2Text(value), txtHeight, digiX, digiY, 0.0);
        } catch (Exception e) {
            System.err.println("888 error @ KlokkenDrawFunctions: " + e.getMessage());
            e.printStackTrace();
        }
    }

    // Not the same as type1
    @Override
    public void drawAnaloogDigitalValueType3(Graphics2D g2d, int w, int h, int x, int y, TextDrawManager tdm,
            double value, String unit) {
        try {
            // Type 3 sits higher, at 35% of h, uses taller text at 16% of h, and appends the unit
            // directly with no space.
            int digiX = x + (int) (w * 0.50);
            int digiY = y + (int) (h * 0.35);

            int txtHeight = (int) (0.16 * h);

            tdm.setColor(skinColors.colorDigitText);
            tdm.setAlignment(TextDrawManager.ALIGNMENT_CENTER);
            tdm.drawTextOnSpot(g2d, tdm.number2Text(value) + unit, txtHeight, digiX, digiY, 0.0);
        } catch (Exception e) {
            System.err.println("888 error @ KlokkenDrawFunctions: " + e.getMessage());
            e.printStackTrace();
        }
    }

    @Override
    public void drawDigitalValueRelWind(Graphics2D g2d, int w, int h, TextDrawManager tdm, double value) {
        try {
            // The number box is sized from the smaller side, so it stays proportional in
            // non-square areas. For w = 400 and h = 300 the box is 120 x 42 at (140, 141), centred
            // horizontally and slightly below the vertical middle.
            int size = Math.min(w, h);
            int digiWidth = (int) (size * 0.40);
            int digiHeight = (int) (size * 0.14);
            int digiX = (int) (0.5 * (w - digiWidth));
            int digiY = (int) (0.55 * (h - digiHeight));

            tdm.setColor(skinColors.colorDigitText);
            tdm.drawNumber(g2d, value, digiX, digiY, digiWidth, digiHeight);

        } catch (Exception e) {
            System.err.println("888 error @ KlokkenDrawFunctions: " + e.getMessage());
            e.printStackTrace();
        }
    }

    @Override
    public void drawTekstValueType(Graphics2D g2d, int w, int h, double dFontSize, NumberFormat format, String value, double minValue, double maxValue, String sFont, int style) {
        try {
            Font font = new Font(sFont, Font.PLAIN, (int) dFontSize);
            g2d.setFont(font);
            FontMetrics metrics = g2d.getFontMetrics();
            int width = metrics.stringWidth(value);
            String toDraw;

            toDraw = value;

            g2d.setColor(skinColors.colorDigitText);
            // The text is centred horizontally with its baseline at two thirds of h; only value is
            // drawn.
            g2d.drawString(toDraw, (w / 2) - (width / 2), (int) (h * .6666));

        } catch (Exception e) {
            System.err.println("0 error @ KlokkenDrawFunctions: " + e.getMessage());
            e.printStackTrace();
        }
    }

    @Override
    public void drawNeedleWithOutline(Graphics2D g2d, double angleNeedle, Rectangle box, Color cFill, Color cOutline, boolean bRender) {
        try {
            double centerX = (box.width / 2.0d) + box.x;
            double centerY = (box.height / 2.0d) + box.y;
            // The tip sits 25% of the box width from the centre, and each base corner sits 2% from
            // it. For a box 200 wide that is a 50 px tip and a base 8 px across; the hub radius is
            // 1.6 * 4 = 6.4 px, and the oval is drawn 12 px wide after int truncation.
            double length1 = 0.25 * box.width;
            double length2 = 0.02 * box.width;

            // Java's % keeps the sign of the dividend, so this maps to [0, 360) only for angles of
            // -360 or more. For example, -400 becomes -40. That still draws correctly, because cos
            // and sin are periodic.
            angleNeedle = ((angleNeedle + 360) % 360);
            double radNeedle = Math.toRadians(angleNeedle);
            // calculate start (make triangle smaller)
            double radbaseRB = Math.toRadians(angleNeedle + 90);
            double radbaseLB = Math.toRadians(angleNeedle - 90);

            final int xNeedlePoint;
            final int yNeedlePoint;
            xNeedlePoint = (int) (centerX + Math.cos(radNeedle) * length1);
            yNeedlePoint = (int) (centerY + Math.sin(radNeedle) * length1);

            final int xbaseRBPoint;
            final int ybaseRBPoint;

            xbaseRBPoint = (int) (centerX + (Math.cos(radbaseRB) * length2));
            ybaseRBPoint = (int) (centerY + (Math.sin(radbaseRB) * length2));

            final int xbaseLBPoint;
            final int ybaseLBPoint;

            xbaseLBPoint = (int) (centerX + (Math.cos(radbaseLB) * length2));
            ybaseLBPoint = (int) (centerY + (Math.sin(radbaseLB) * length2));

            // create triangle xpoints
            int[] xPoints = {xNeedlePoint, xbaseRBPoint, xbaseLBPoint};
            int[] yPoints = {yNeedlePoint, ybaseRBPoint, ybaseLBPoint};

            // The stroke and the last colour stay set on the caller's g2d after this method
            // returns.
            g2d.setStroke(STROKE_20_SQUARE);

            g2d.setColor(cFill);
            g2d.fillPolygon(xPoints, yPoints, xPoints.length);

            g2d.setColor(cOutline);
            g2d.drawPolygon(xPoints, yPoints, xPoints.length);

            g2d.setColor(cFill);
            // The hub circle is drawn after the triangle, so it covers the triangle's base and the
            // needle appears to pivot on the centre.
            g2d.fillOval((int) (centerX - 1.60d * length2), (int) (centerY - 1.60d * length2), (int) (length2 * 1.60d * 2),
                    (int) (length2 * 1.60d * 2));
            g2d.setColor(cOutline);
            g2d.drawOval((int) (centerX - 1.60d * length2), (int) (centerY - 1.60d * length2), (int) (length2 * 1.60d * 2),
                    (int) (length2 * 1.60d * 2));

        } catch (Exception e) {
            System.err.println("12 error @ KlokkenDrawFunctions: " + e.getMessage());
            e.printStackTrace();
        }
    }

    @Override
    public void drawNeedle(Graphics2D g2d, double angleNeedle, Rectangle box, boolean bRender) {
        try {
            double centerX = (box.width / 2.0d) + box.x;
            double centerY = (box.height / 2.0d) + box.y;
            double length1 = 0.25 * box.width;
            double length2 = 0.02 * box.width;

            angleNeedle = ((angleNeedle + 360) % 360);
            double radNeedle = Math.toRadians(angleNeedle);
            // calculate start (make triangle smaller)
            double radbaseRB = Math.toRadians(angleNeedle + 90);
            double radbaseLB = Math.toRadians(angleNeedle - 90);

            final int xNeedlePoint;
            final int yNeedlePoint;
            xNeedlePoint = (int) (centerX + Math.cos(radNeedle) * length1);
            yNeedlePoint = (int) (centerY + Math.sin(radNeedle) * length1);

            final int xbaseRBPoint;
            final int ybaseRBPoint;

            xbaseRBPoint = (int) (centerX + (Math.cos(radbaseRB) * length2));
            ybaseRBPoint = (int) (centerY + (Math.sin(radbaseRB) * length2));

            final int xbaseLBPoint;
            final int ybaseLBPoint;

            xbaseLBPoint = (int) (centerX + (Math.cos(radbaseLB) * length2));
            ybaseLBPoint = (int) (centerY + (Math.sin(radbaseLB) * length2));

            // create triangle xpoints
            int[] xPoints = {xNeedlePoint, xbaseRBPoint, xbaseLBPoint};
            int[] yPoints = {yNeedlePoint, ybaseRBPoint, ybaseLBPoint};

            // Fill and outline use the same colour here, so the stroke only thickens the needle
            // shape and adds no visible border.
            g2d.setStroke(STROKE_20_SQUARE);

            g2d.setColor(skinColors.colorAnalogNeedle);
            g2d.fillPolygon(xPoints, yPoints, xPoints.length);

            g2d.drawPolygon(xPoints, yPoints, xPoints.length);

            g2d.fillOval((int) (centerX - 1.60d * length2), (int) (centerY - 1.60d * length2), (int) (length2 * 1.60d * 2),
                    (int) (length2 * 1.60d * 2));
            g2d.drawOval((int) (centerX - 1.60d * length2), (int) (centerY - 1.60d * length2), (int) (length2 * 1.60d * 2),
                    (int) (length2 * 1.60d * 2));

        } catch (Exception e) {
            System.err.println("12 error @ KlokkenDrawFunctions: " + e.getMessage());
            e.printStackTrace();
        }
    }

    @Override
    public BufferedImage drawIndicatorKlokIcon(int w, int h, int state, BufferedImage icon, Color c, boolean useSkinColors) {
        // The result is always a new transparent w by h image. If anything inside the try fails,
        // the caller gets whatever was drawn before the failure. A width or height of 0 or less
        // makes the BufferedImage constructor throw before the try is entered.
        BufferedImage biImage = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g2d = biImage.createGraphics();
        try {
            g2d = CommonDrawFunctions.setRenderingHints(g2d);

            Color c1;
            // A state of 0 or less always uses the released skin colour. A positive state with no
            // colour given uses the pressed skin colour.
            if (state > 0) {
                if (c == null) {
                    c1 = this.skinColors.colorMenuFrontPressed1;
                } else {
                    int r = 0;
                    int g = 0;
                    int b = 0;
                    // The brightness factor grows with state: state 1 gives 95.6/255 ≈ 0.375,
                    // state 100 gives 155/255 ≈ 0.61, and it reaches 1.0 only at state 267. States
                    // 1 to 11 fall below 0.40 and are raised to that floor.
                    double multiply = (95 + (state * 0.6)) / 255;

                    if (multiply < 0.40d) {
                        multiply = 0.40d;
                    }

                    r = (int) (c.getRed() * multiply);
                    g = (int) (c.getGreen() * multiply);
                    b = (int) (c.getBlue() * multiply);
                    // Clamping matters only at the top end. Above state 267 the factor exceeds 1.0
                    // and a channel of 200 would become more than 255, which the Color constructor
                    // rejects. The low end cannot go negative, since the factor is at least 0.40.
                    r = Math.min(255, Math.max(0, r));
                    g = Math.min(255, Math.max(0, g));
                    b = Math.min(255, Math.max(0, b));
                    c1 = new Color(r, g, b);
                }
            } else {
                c1 = this.skinColors.colorMenuFrontReleased1;
            }
            if (icon != null) {
                BufferedImage bi;
                if (useSkinColors) {
                    // The icon is resized with factor 5/6 (about 0.833), while the NoScale variant
                    // passes 1.00.
                    bi = KlokDataTypeFunctionKlok.resizeIntoChangeColor(icon, w, h, (float) 5 / (float) 6, c1);
                } else {
                    bi = KlokDataTypeFunctionKlok.resizeInto(icon, w, h, (float) 5 / (float) 6);
                }
                // Integer halving centres the icon, so an odd size difference can leave it one
                // pixel off centre.
                g2d.drawImage(bi, null, (w / 2) - (bi.getWidth() / 2), (h / 2) - (bi.getHeight() / 2));
                bi.flush();
                bi = null;
            }

        } catch (Exception e) {
            System.err.println("Exception in drawIndicatorKlokIcon");
        }
        return biImage;
    }

    @Override
    public BufferedImage drawIndicatorKlokIconNoScale(int w, int h, int state, BufferedImage icon, Color c, boolean useSkinColors) {
        BufferedImage biImage = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g2d = biImage.createGraphics();
        try {
            g2d = CommonDrawFunctions.setRenderingHints(g2d);

            Color c1;
            if (state > 0) {
                if (c == null) {
                    c1 = this.skinColors.colorMenuFrontPressed1;
                } else {
                    c1 = c;
                }
            } else {
                c1 = this.skinColors.colorMenuFrontReleased1;
            }
            if (icon != null) {
                BufferedImage bi;
                if (useSkinColors) {
                    bi = KlokDataTypeFunctionKlok.resizeIntoChangeColor(icon, w, h, 1.00f, c1);
                } else {
                    bi = KlokDataTypeFunctionKlok.resizeInto(icon, w, h, 1.00f);
                }
                g2d.drawImage(bi, null, (w / 2) - (bi.getWidth() / 2), (h / 2) - (bi.getHeight() / 2));
                bi.flush();
                bi = null;
            }

        } catch (Exception e) {
            System.err.println("Exception in drawIndicatorKlokIcon");
        }
        return biImage;
    }

    @Override
    public void drawFunctieKlokLines(Graphics2D g2d, boolean pressed, int w, int h) {
        {
            Color black = java.awt.Color.black;
            // The box is drawn with black and the panel colour scaled by -25% and +25%; pressed
            // does not change the result.
            drawGradientBoxTypeFunctionKlok(g2d, 0, (double) 0, (double) w, (double) h, 2d,
                    black,
                    CommonDrawFunctions.scaleColor(skinColors.colorInstrumentPanel1, -0.25d),
                    CommonDrawFunctions.scaleColor(skinColors.colorInstrumentPanel1, +0.25d));
        }
    }

    @Override
    public BufferedImage drawFunctieKlokIcon(int w, int h, boolean pressed, BufferedImage icon, boolean useSkinColors) {
        BufferedImage biImage = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g2d = biImage.createGraphics();
        try {
            g2d = CommonDrawFunctions.setRenderingHints(g2d);

            if (useSkinColors) {
                Color c1 = (pressed ? this.skinColors.colorMenuFrontPressed1 : this.skinColors.colorMenuFrontReleased1);
                Color c2 = (pressed ? this.skinColors.colorMenuFrontPressed2 : this.skinColors.colorMenuFrontReleased2);
                BufferedImage bi = KlokDataTypeFunctionKlok.resizeIntoChangeColor(icon, w, h, (float) 5 / (float) 6, c1, c2);
                g2d.drawImage(bi, null, (int) (0.5 * (w - bi.getWidth())), (int) (0.5 * (h - bi.getHeight())));
                bi.flush();
                bi = null;
            } else {
                BufferedImage bi = KlokDataTypeFunctionKlok.resizeInto(icon, w, h, (float) 5 / (float) 6);
                g2d.drawImage(bi, null, (int) (0.5 * (w - bi.getWidth())), (int) (0.5 * (h - bi.getHeight())));
                bi.flush();
                bi = null;
            }

        } catch (Exception e) {
            System.err.println("Exception in drawFunctieKlokIcon");
        }
        return biImage;
    }

    @Override
    public BufferedImage drawNavFunctieKlokIcon(int w, int h, boolean pressed, BufferedImage icon, boolean useSkinColors) {
        BufferedImage biImage = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g2d = biImage.createGraphics();
        try {
            g2d = CommonDrawFunctions.setRenderingHints(g2d);

            if (useSkinColors) {
                Color c1 = (pressed ? this.skinColors.colorMenuFrontPressed1 : this.skinColors.colorMenuFrontReleased1);
                Color c2 = (pressed ? this.skinColors.colorMenuFrontPressed2 : this.skinColors.colorMenuFrontReleased2);
                BufferedImage bi = KlokDataTypeFunctionKlok.resizeIntoChangeColor(icon, w, h, (float) 5 / (float) 6, c1, c2);
                g2d.drawImage(bi, null, (int) (0.5 * (w - bi.getWidth())), (int) (0.5 * (h - bi.getHeight())));
                bi.flush();
                bi = null;
            } else {
                BufferedImage bi = KlokDataTypeFunctionKlok.resizeInto(icon, w, h, (float) 5 / (float) 6);
                g2d.drawImage(bi, null, (int) (0.5 * (w - bi.getWidth())), (int) (0.5 * (h - bi.getHeight())));
                bi.flush();
                bi = null;
            }

        } catch (Exception e) {
            System.err.println("Exception in drawFunctieKlokIcon");
        }
        return biImage;
    }

    @Override
    public BufferedImage drawButtonKlokIcon(int w, int h, boolean pressed, BufferedImage icon, Color c1, Color c2, boolean useSkinColors) {
        BufferedImage biImage = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g2d = biImage.createGraphics();

        try {
            g2d = CommonDrawFunctions.setRenderingHints(g2d);

            if (useSkinColors) {
                // When pressed, c2 is used, and when released, c1, each falling back to the skin
                // colour when null. Neither is used when useSkinColors is false.
                Color cNew = (pressed ? (c2 == null ? this.skinColors.colorMenuFrontPressed1 : c2) : (c1 == null ? this.skinColors.colorMenuFrontReleased1 : c1));
                BufferedImage bi = KlokDataTypeFunctionKlok.resizeIntoChangeColor(icon, w, h, (float) 5 / (float) 6, cNew);
                g2d.drawImage(bi, null, (w / 2) - (bi.getWidth() / 2), (h / 2) - (bi.getHeight() / 2));
            } else {
                BufferedImage bi = KlokDataTypeFunctionKlok.resizeInto(icon, w, h, (float) 5 / (float) 6);
                g2d.drawImage(bi, null, (w / 2) - (bi.getWidth() / 2), (h / 2) - (bi.getHeight() / 2));
            }
        } catch (Exception e) {
            e.printStackTrace();
            System.err.println("Exception in drawButtonKlokIcon");
        }
        return biImage;
    }

    @Override
    public BufferedImage drawIndicatorBattery(int w, int h, int isCharging, int chargeState, Color c1, Color c2) {
        BufferedImage biImage = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g2d = biImage.createGraphics();

        try {

            // 0 = no indicator
            // 1 = less than 25 %;
            // 2 = less than 50 %
            // 3 = less than 75 %
            // 4 = more than 75 %

            BufferedImage biScaledState = null;
            // Only chargeState values 1 to 4 pick a level icon; 0 or any other value leaves the
            // level area empty. A missing icon file is skipped without notice, and the rest is
            // still drawn.
            switch (chargeState) {
                case 1: {
                    File file25 = new File(KlokDataTypeFunctionKlok.ICON_PATH + "energy/charge_status-25.png");
                    if (file25.exists()) {
                        BufferedImage bi25 = KlokDataType.readImage(file25);
                        biScaledState = KlokDataTypeFunctionKlok.resizeIntoChangeColor(bi25, w, h, 1.00f, this.skinColors.colorRed);
                    }
                    break;
                }
                case 2: {
                    File file50 = new File(KlokDataTypeFunctionKlok.ICON_PATH + "energy/charge_status-50.png");
                    if (file50.exists()) {
                        BufferedImage bi50 = KlokDataType.readImage(file50);
                        biScaledState = KlokDataTypeFunctionKlok.resizeIntoChangeColor(bi50, w, h, 1.00f, this.skinColors.colorYellow);
                    }
                    break;
                }
                case 3: {
                    File file75 = new File(KlokDataTypeFunctionKlok.ICON_PATH + "energy/charge_status-75.png");
                    if (file75.exists()) {
                        BufferedImage bi75 = KlokDataType.readImage(file75);
                        biScaledState = KlokDataTypeFunctionKlok.resizeIntoChangeColor(bi75, w, h, 1.00f, this.skinColors.colorGreen);
                    }
                    break;
                }
                case 4: {
                    File file100 = new File(KlokDataTypeFunctionKlok.ICON_PATH + "energy/charge_status-100.png");
                    if (file100.exists()) {
                        BufferedImage bi100 = KlokDataType.readImage(file100);
                        biScaledState = KlokDataTypeFunctionKlok.resizeIntoChangeColor(bi100, w, h, 1.00f, this.skinColors.colorGreen);
                    }
                    break;
                }
            }
            if (biScaledState != null) {
                g2d.drawImage(biScaledState, null, (int) (0.5 * (w - biScaledState.getWidth())), (int) (0.5 * (h - biScaledState.getHeight())));
            }
            // isCharging -1 draws only the level icon. 0 adds the battery frame on top of the
            // level. Any value above 0 also cuts out the outline and draws the plug. The order is
            // level, frame, cut-out, plug, and each step works on the pixels left by the one
            // before.
            if (isCharging > -1) {
                //charge_status-battery.png
                File fileBack = new File(KlokDataTypeFunctionKlok.ICON_PATH + "energy/charge_status-battery.png");
                if (fileBack.exists()) {
                    BufferedImage biBack = KlokDataType.readImage(fileBack);
                    BufferedImage biScaledBack = KlokDataTypeFunctionKlok.resizeIntoChangeColor(biBack, w, h, 1.00f, (c1 == null ? this.skinColors.colorMenuFrontReleased1 : c1));
                    g2d.drawImage(biScaledBack, null, (int) (0.5 * (w - biScaledBack.getWidth())), (int) (0.5 * (h - biScaledBack.getHeight())));
                }
                //Draw dstOut then charging
                if (isCharging > 0) {
                    File fileOutline = new File(KlokDataTypeFunctionKlok.ICON_PATH + "energy/charge_status-active_background.png");
                    if (fileOutline.exists()) {
                        BufferedImage biOutline = KlokDataType.readImage(fileOutline);
                        BufferedImage biScaledOutline = KlokDataTypeFunctionKlok.resizeInto(biOutline, w, h, 1.00f);
                        // DstOut keeps the destination only where the source is transparent: the
                        // resulting alpha is Ad * (1 - As). The opaque parts of the outline image
                        // cut a hole through the level and battery frame already drawn, which
                        // leaves room for the plug.
                        g2d.setComposite(java.awt.AlphaComposite.DstOut);
                        g2d.drawImage(biScaledOutline, null, (int) (0.5 * (w - biScaledOutline.getWidth())), (int) (0.5 * (h - biScaledOutline.getHeight())));
                        // The composite must be back to SrcOver before the plug is drawn.
                        // Otherwise the plug would erase pixels instead of painting them.
                        g2d.setComposite(AlphaComposite.SrcOver);
                    }
                    // now draw plug on top;

                    File fileCharging = new File(KlokDataTypeFunctionKlok.ICON_PATH + "energy/charge_status-active.png");
                    if (fileCharging.exists()) {
                        BufferedImage biCharging = KlokDataType.readImage(fileCharging);
                        BufferedImage biScaledCharging = KlokDataTypeFunctionKlok.resizeIntoChangeColor(biCharging, w, h, 1.00f, (c1 == null ? this.skinColors.colorMenuFrontReleased1 : c1));
                        g2d.drawImage(biScaledCharging, null, (int) (0.5 * (w - biScaledCharging.getWidth())), (int) (0.5 * (h - biScaledCharging.getHeight())));
                    }
                }
            }

        } catch (Exception e) {
            System.err.println("Exception in drawIndicatorBattery");
        }
        return biImage;
    }

    @Override
    public void drawDigitalValueText(Graphics2D g2d, TextDrawManager tdm, int iAlignment, String s, int w, int h) {
        // heightOffset trims 7.5% of h from both top and bottom; for h = 80 that is 6.0 px each.
        // The horizontal inset counts edge twice, and the vertical inset counts it once.
        double heightOffset = h * 0.075d;
        int cx = offset;
        int cy = offset;
        int cx2 = cx + (2 * edge) + border;
        int cy2 = cy + edge + border;
        int cw2 = (w - (2 * cx2));
        int ch2 = (h - (2 * cy2));
        tdm.setColor(this.skinColors.colorDigitText);
        tdm.setAlignment(iAlignment);
        tdm.drawTextAscentOnly(g2d, s, cx2, (int) (cy2 + edge + heightOffset), cw2, (int) (ch2 - (2 * (edge + heightOffset))));
    }

    @Override
    public void drawDigitalValueDoubleNumber(Graphics2D g2d, TextDrawManager tdm, int iAlignment, int iFormatter, double d1, double d2, int iPairAlignment, int w, int h) {
        double heightOffset = h * 0.075d;
        // Unlike drawDigitalValueText, the insets are the same on both axes here.
        int cx2 = offset + edge + border;
        int cy2 = offset + edge + border;
        int cw2 = (w - (2 * cx2));
        int ch2 = (h - (2 * cy2));
        double x = cx2;
        double width = cw2;
        // Pair alignment 0 uses the left 67% of the width, and 2 uses the right 33%. Any other
        // value keeps the full width.
        if (iPairAlignment == 0) { //left
            width = cw2 * 0.67d;
        } else if (iPairAlignment == 2) { //right
            x = cx2 + (cw2 * 0.67d);
            width = cw2 * 0.33d;
        }
        tdm.setColor(this.skinColors.colorDigitText);
        // The two numbers are stacked as rows of half the usable height each. The second row
        // starts where the first ends. The x position is shifted by edge, but the width is not
        // reduced by it.
        tdm.drawDoubleNumber(g2d, d1, d2, iAlignment, iFormatter, (int) (x + edge), (int) (cy2 + edge + heightOffset), (int) (cy2 + edge + heightOffset) + (int) ((ch2 - (2 * (edge + heightOffset))) * 0.5d), (int) (width),
                (int) ((ch2 - (2 * (edge + heightOffset))) * 0.5d));
    }

/*
 * Skin that lays out the digital value panels with its own fractions of the panel size.
 */


    @Override
    public void drawDigitalValueDoubleText(Graphics2D g2d, TextDrawManager tdm, int iAlignment, String s1, String s2, int iPairAlignment, int w, int h) {
    	// For h=200 this trims 15 px.
    	double heightOffset = h*0.075;

    	int cx2=offset+edge+border;
        int cy2=offset+edge+border;
        int cw2=w-2*cx2;
        int ch2=h-2*cy2;
        
        double x=cx2;
        double width=cw2;
        
		// 0 uses the left 67% of the width, 2 the right 33%, any other value the full width. For
		// cw2=300: 0 gives width 201; 2 gives x = cx2+201 and width 99.
		if(iPairAlignment==0) {
			width=cw2*0.67;
		} else if (iPairAlignment==2) {
			x=cx2+cw2*0.67;
			width=cw2*0.33;			
		}
		
		tdm.setColor(skinColors.colorDigitText);
		// Two rows, each half of the inner height after trimming edge+heightOffset top and bottom.
		// For ch2=160, edge=5, heightOffset=15: each row is 60 px.
		tdm.drawDoubleText(g2d, s1, s2, iAlignment, (int)(x+edge), (int)(cy2+edge+heightOffset), (int)(cy2+edge+heightOffset)+(int)((ch2-2*(edge+heightOffset))*0.5),(int)width , (int)((ch2-2*(edge+heightOffset))*0.5));
    
    }
    @Override
    public void drawDigitalValueDoubleTextNoAscent(Graphics2D g2d, TextDrawManager tdm, int iAlignment, String s1, String s2, int iPairAlignment, int w, int h) {
    	// Truncated to whole pixels, then held as a double.
    	double iconSize=(int)Math.min(0.25*w,0.65*h);
		int textHeight=(int)Math.min(0.09*w,0.24*h);
		String s3="";
		String s4="";
		// Both strings must be non-empty, or substring throws. When s1 has one character, neither
		// string is split; otherwise the last character of each is split off to be drawn apart.
		if (s1.length()==1) {
			s3="";
			s4="";
		}else {
			s3=s1.substring(s1.length()-1);
			s4=s2.substring(s2.length()-1);
			s1=s1.substring(0,s1.length()-1);
			s2=s2.substring(0,s2.length()-1);
		}
		// The body and the split-off last character share the anchor x = 0.85*w with alignments 2
		// and 0, so they meet there in different colours.
		tdm.setAlignment(TextDrawManager.ALIGNMENT_RIGHT);
		tdm.setColor(skinColors.colorDigitText);
		// Rows sit 0.75 text heights above and below centre. For w=400, h=100: textHeight =
		// min(36, 24) = 24, rows at y 32 and 68.
		tdm.drawTextOnlyAscentOnSpot(g2d, s1, textHeight, (int)(0.85*w), (int)(0.5*h-0.75*textHeight), 0.0);
		tdm.drawTextOnlyAscentOnSpot(g2d, s2, textHeight, (int)(0.85*w), (int)(0.5*h+0.75*textHeight), 0.0);
		tdm.setAlignment(TextDrawManager.ALIGNMENT_LEFT);
		tdm.setColor(skinColors.colorLabelText2);
		tdm.drawTextOnlyAscentOnSpot(g2d, s3, textHeight, (int)(0.85*w), (int)(0.5*h-0.75*textHeight), 0.0);
		tdm.drawTextOnlyAscentOnSpot(g2d, s4, textHeight, (int)(0.85*w), (int)(0.5*h+0.75*textHeight), 0.0);
		BufferedImage bi= KlokkenBuffer.getInstance().getIcon("icon-location.png", (int)iconSize, skinColors.colorLabelText2);
		g2d.drawImage(bi, null, (int)(0.05*w), (int)(0.5*(h-iconSize)));        
    }

	/**
	 * Array order fixes both the row order and the status index read for each row; index 0 is
	 * drawn green, later charger rows yellow and later inverter rows red.
	 */
	private static final String[] sArrayCharger= {"mains on","bulk","absorption","float"};
	private static final String[] sArrayInverter= {"inverter on","overload","low battery","high temp"};
	
    @Override
	public void drawDigitalValueMultiControl(Graphics2D g2d, TextDrawManager tdm, boolean toggle, ChargerInverterData cid, int w, int h, int iDataServer) {

    	double cx2=0;
        double cy2=0;
        double cw2=(int)(w-2*cx2);
        double ch2=(int)(h-2*cy2);
        
        double xstart1=cx2+cw2*0.02;
        double xstart2=cx2+cw2*0.52;
        // Rows step by one ninth of the height. For h=180: step 20, ystart 18, first row at 38.
        double yoffset=ch2/9d;       
        double ystart=cy2+0.9*yoffset;
        double ycounter=ystart;
        tdm.setColor(skinColors.colorTitleText1);
        tdm.setAlignment(TextDrawManager.ALIGNMENT_LEFT);
        tdm.drawTextAscentOnly(g2d, "charger", (int)(xstart1+cw2/40), (int)(cy2+0.75*yoffset),(int)(cw2/2), (int)(ch2/12));
        tdm.drawTextAscentOnly(g2d, "inverter", (int)(xstart2+cw2/40), (int)(cy2+0.75*yoffset),(int)(cw2/2), (int)(ch2/12));
    	// The LED is taller than the text and is raised by diff to centre it on the row. For
    	// w=360: text 20 px, LED about 25.7 px, diff about 2.9 px.
    	double textheight=cw2/18;
    	double ledheight=cw2/14;
    	double diff=(ledheight-textheight)/2;
	    for (int i=0;i<sArrayCharger.length;i++) {
	    	ycounter=ycounter+yoffset;
	    	// With no data the LEDs are skipped but labels and separators are still drawn. Each
	    	// array must hold at least as many entries as the label array.
	    	if(cid!=null && cid.bChargerArray!=null) {
		    	if(i==0) {							
			    	if ( isVictronLedOn( cid.bChargerArray[i],toggle)) {
			    		drawIndicator(g2d,(int)(xstart1+cw2/40), (int)(ycounter-diff), (int)(ledheight), (int)(ledheight), 255, skinColors.colorGreen);
			    	} else {
			    		drawIndicator(g2d,(int)(xstart1+cw2/40), (int)(ycounter-diff), (int)(ledheight), (int)(ledheight), 0, skinColors.colorGreen);
			    	}
		    	} else {
			    	if ( isVictronLedOn( cid.bChargerArray[i],toggle)) {
			    		drawIndicator(g2d,(int)(xstart1+cw2/40), (int)(ycounter-diff), (int)(ledheight), (int)(ledheight), 255, skinColors.colorYellow);
			    	} else {
			    		drawIndicator(g2d,(int)(xstart1+cw2/40), (int)(ycounter-diff), (int)(ledheight), (int)(ledheight), 0, skinColors.colorYellow);
			    	}
		    	}
	    	}
	    	tdm.drawTextAscentOnly(g2d, sArrayCharger[i], (int)(xstart1+cw2/10), (int)(ycounter), (int)(cw2/2), (int)textheight);
	    	// Separators go midway through the gap below each row except the last.
	    	if(i<sArrayCharger.length-1) g2d.drawLine((int)(xstart1+cw2/40), (int)(ycounter+textheight+(yoffset-textheight)/2),(int)(xstart1+cw2/40+(int)(cw2*0.4)),(int)(ycounter+textheight+(yoffset-textheight)/2)); 
	    }
    	// Restarts at the top so the inverter rows line up with the charger rows.
    	ycounter=ystart;
	    for (int i=0;i<sArrayInverter.length;i++) {
	    	ycounter=ycounter+yoffset;
	    	if(cid!=null && cid.bInverterArray!=null) {
		    	if(i==0) {							
			    	if ( isVictronLedOn( cid.bInverterArray[i],toggle)) {
			    		drawIndicator(g2d,(int)(xstart2+cw2/40), (int)(ycounter-diff), (int)(ledheight), (int)(ledheight), 255, skinColors.colorGreen);
			    	} else {
			    		drawIndicator(g2d,(int)(xstart2+cw2/40), (int)(ycounter-diff), (int)(ledheight), (int)(ledheight), 0, skinColors.colorGreen);
			    	}
		    	} else {
			    	if ( isVictronLedOn( cid.bInverterArray[i],toggle)) {
			    		drawIndicator(g2d,(int)(xstart2+cw2/40), (int)(ycounter-diff), (int)(ledheight), (int)(ledheight), 255, skinColors.colorRed);
			    	} else {
			    		drawIndicator(g2d,(int)(xstart2+cw2/40), (int)(ycounter-diff), (int)(ledheight), (int)(ledheight), 0, skinColors.colorRed);
			    	}
		    	}
	    	}
			tdm.drawTextAscentOnly(g2d, sArrayInverter[i], (int)(xstart2+cw2/10), (int)(ycounter), (int)(cw2/2), (int)textheight);
	    	if(i<sArrayInverter.length-1) {
	    		g2d.drawLine((int)(xstart2+cw2/40), (int)(ycounter+textheight+(yoffset-textheight)/2),(int)(xstart2+cw2/40+(int)(cw2*0.4)),(int)(ycounter+textheight+(yoffset-textheight)/2));
	    	}
	    }

	}

    @Override
	public void drawDigitalValueMastervoltMultiControl(Graphics2D g2d, TextDrawManager tdm, boolean toggle, int[] ledStatusCharger, int[] ledStatusInverter, int w, int h, int iDataServer) {

    	double cx2=0;
        double cy2=0;
        double cw2=(int)(w-2*cx2);
        double ch2=(int)(h-2*cy2);
        
        double xstart1=cx2+cw2*0.02;
        double xstart2=cx2+cw2*0.52;
        double yoffset=ch2/9d;       
        double ystart=cy2+0.9*yoffset;
        double ycounter=ystart;
        tdm.setColor(skinColors.colorTitleText1);
        tdm.setAlignment(TextDrawManager.ALIGNMENT_LEFT);
        tdm.drawTextAscentOnly(g2d, "charger", (int)(xstart1+cw2/40), (int)(cy2+0.75*yoffset),(int)(cw2/2), (int)(ch2/12));
        tdm.drawTextAscentOnly(g2d, "inverter", (int)(xstart2+cw2/40), (int)(cy2+0.75*yoffset),(int)(cw2/2), (int)(ch2/12));
    	double textheight=cw2/18;
    	double ledheight=cw2/14;
    	double diff=(ledheight-textheight)/2;

	    for (int i=0;i<sArrayCharger.length;i++) {
	    	ycounter=ycounter+yoffset;
	    	// ledStatusCharger must hold at least four entries, one per charger label.
	    	if(ledStatusCharger!=null) {
		    	if(i==0) {							
			    	if ( isVictronLedOn( ledStatusCharger[i],toggle)) {
			    		drawIndicator(g2d,(int)(xstart1+cw2/40), (int)(ycounter-diff), (int)(ledheight), (int)(ledheight), 255, skinColors.colorGreen);
			    	} else {
			    		drawIndicator(g2d,(int)(xstart1+cw2/40), (int)(ycounter-diff), (int)(ledheight), (int)(ledheight), 0, skinColors.colorGreen);
			    	}
		    	} else {
			    	if ( isVictronLedOn( ledStatusCharger[i],toggle)) {
			    		drawIndicator(g2d,(int)(xstart1+cw2/40), (int)(ycounter-diff), (int)(ledheight), (int)(ledheight), 255, skinColors.colorYellow);
			    	} else {
			    		drawIndicator(g2d,(int)(xstart1+cw2/40), (int)(ycounter-diff), (int)(ledheight), (int)(ledheight), 0, skinColors.colorYellow);
			    	}
		    	}
	    	}
	    	tdm.drawTextAscentOnly(g2d, sArrayCharger[i], (int)(xstart1+cw2/10), (int)(ycounter), (int)(cw2/2), (int)textheight);
	    	if(i<sArrayCharger.length-1) g2d.drawLine((int)(xstart1+cw2/40), (int)(ycounter+textheight+(yoffset-textheight)/2),(int)(xstart1+cw2/40+(int)(cw2*0.4)),(int)(ycounter+textheight+(yoffset-textheight)/2)); 
	    }
    	ycounter=ystart;
	    // The loop stops one short, so only the first three inverter labels are drawn and
	    // ledStatusInverter needs only three entries; the inner check is then always true, so a
	    // separator is drawn under the third row as well.
	    for (int i=0;i<sArrayInverter.length-1;i++) {
	    	ycounter=ycounter+yoffset;
	    	if(ledStatusInverter!=null) {
		    	if(i==0) {							
			    	if ( isVictronLedOn( ledStatusInverter[i],toggle)) {
			    		drawIndicator(g2d,(int)(xstart2+cw2/40), (int)(ycounter-diff), (int)(ledheight), (int)(ledheight), 255, skinColors.colorGreen);
			    	} else {
			    		drawIndicator(g2d,(int)(xstart2+cw2/40), (int)(ycounter-diff), (int)(ledheight), (int)(ledheight), 0, skinColors.colorGreen);
			    	}
		    	} else {
			    	if ( isVictronLedOn( ledStatusInverter[i],toggle)) {
			    		drawIndicator(g2d,(int)(xstart2+cw2/40), (int)(ycounter-diff), (int)(ledheight), (int)(ledheight), 255, skinColors.colorRed);
			    	} else {
			    		drawIndicator(g2d,(int)(xstart2+cw2/40), (int)(ycounter-diff), (int)(ledheight), (int)(ledheight), 0, skinColors.colorRed);
			    	}
		    	}
	    	}
			tdm.drawTextAscentOnly(g2d, sArrayInverter[i], (int)(xstart2+cw2/10), (int)(ycounter), (int)(cw2/2), (int)textheight);
	    	if(i<sArrayInverter.length-1) {
	    		g2d.drawLine((int)(xstart2+cw2/40), (int)(ycounter+textheight+(yoffset-textheight)/2),(int)(xstart2+cw2/40+(int)(cw2*0.4)),(int)(ycounter+textheight+(yoffset-textheight)/2));
	    	}
	    }

	}

    @Override
	public void drawDigitalValueMultiControl2(Graphics2D g2d, TextDrawManager tdm, ChargerInverterData cid, boolean bACinWattsIn, boolean bACinWattsOut, int w, int h, int iDataServer, boolean vasourceshunt, EnergyLayout el, boolean bSimpleMode, boolean bShorePowerOnly) {
	    
		BufferedImage acInIcon;
	    // cid and el are dereferenced without checks, so both must be non-null. An acActiveInput
	    // of 2, or shore-power-only mode, shows the shore power icon; any other value shows the
	    // generator.
	    if (cid.acActiveInput!=2 && !bShorePowerOnly){
	    	acInIcon= KlokkenBuffer.getInstance().getIcon("icon-generator.png", (int)el.iconSize, skinColors.colorSliderFront1);
	    } else {
	    	acInIcon= KlokkenBuffer.getInstance().getIcon("icon-shorepower.png", (int)el.iconSize, skinColors.colorSliderFront1);
	    }
	    g2d.drawImage(acInIcon, null, (int)(el.xACIn+0.25*el.wACIn-el.iconSize/2.0), (int)(el.yACIn+0.5*el.hACIn-el.iconSize/2.0));
    	tdm.setColor(skinColors.colorTitleText1);
        tdm.setAlignment(TextDrawManager.ALIGNMENT_RIGHT);
        if (bACinWattsIn) {
            tdm.setFormatter(TextDrawManager.FORMAT_1DECIMAL);
        	// Negative power is clamped to 0, so this field never shows a negative kW.
        	tdm.drawTextAscentOnly(g2d, tdm.number2Text(Math.max(0.0, cid.acInRealPower))+" kW", (int)(el.xACIn+0.445*el.wACIn),  (int)(el.yACIn+0.38*el.hACIn), (int)(0.5*el.wACIn), (int)(0.22*el.hACIn));
        } else {
            tdm.setFormatter(TextDrawManager.FORMAT_NODECIMALS);
        	tdm.drawTextAscentOnly(g2d, tdm.number2Text(cid.acInVoltage)+" V", (int)(el.xACIn+0.445*el.wACIn),  (int)(el.yACIn+0.26*el.hACIn), (int)(0.5*el.wACIn), (int)(0.22*el.hACIn));
            tdm.setFormatter(TextDrawManager.FORMAT_1DECIMAL);
        	tdm.drawTextAscentOnly(g2d, tdm.number2Text(cid.acInCurrent)+" A", (int)(el.xACIn+0.445*el.wACIn),  (int)(el.yACIn+0.54*el.hACIn), (int)(0.5*el.wACIn), (int)(0.22*el.hACIn));        	
        }       
    
        if (bACinWattsOut) {
        	tdm.setFormatter(TextDrawManager.FORMAT_1DECIMAL);
            tdm.drawTextAscentOnly(g2d, tdm.number2Text(Math.max(0.0, cid.acOutRealPower))+" kW", (int)(el.xACOut+0.445*el.wACOut),  (int)(el.yACOut+0.38*el.hACOut), (int)(0.5*el.wACOut), (int)(0.22*el.hACOut));
		} else {
            tdm.setFormatter(TextDrawManager.FORMAT_NODECIMALS);
        	tdm.drawTextAscentOnly(g2d, tdm.number2Text(cid.acOutVoltage)+" V", (int)(el.xACOut+0.445*el.wACOut), (int)(el.yACOut+0.26*el.hACOut), (int)(0.5*el.wACOut), (int)(0.22*el.hACOut));
            tdm.setFormatter(TextDrawManager.FORMAT_1DECIMAL);
            tdm.drawTextAscentOnly(g2d, tdm.number2Text(cid.acOutCurrent)+" A", (int)(el.xACOut+0.445*el.wACOut), (int)(el.yACOut+0.54*el.hACOut), (int)(0.5*el.wACOut), (int)(0.22*el.hACOut));
        }        
        // Formatter and alignment persist on tdm between calls, so each block sets what it needs
        // before drawing; the state of charge and time below rely on the reset to 0.
        tdm.setFormatter(TextDrawManager.FORMAT_1DECIMAL);

        if (vasourceshunt) {
            tdm.drawTextAscentOnly(g2d, tdm.number2Text(cid.batteryShuntVoltage) +" V", (int)(el.xShunt+0.28*el.wShunt), (int)(el.yShunt+0.26*el.hShunt), (int)(0.3*el.wShunt), (int)(0.22*el.hShunt));
            tdm.drawTextAscentOnly(g2d, tdm.number2Text(cid.batteryShuntCurrent)+" A", (int)(el.xShunt+0.28*el.wShunt), (int)(el.yShunt+0.54*el.hShunt), (int)(0.3*el.wShunt), (int)(0.22*el.hShunt));
        } else {
            tdm.drawTextAscentOnly(g2d, tdm.number2Text(cid.batteryVoltage)+" V", (int)(el.xShunt+0.28*el.wShunt), (int)(el.yShunt+0.26*el.hShunt), (int)(0.3*el.wShunt), (int)(0.22*el.hShunt));
            tdm.drawTextAscentOnly(g2d, tdm.number2Text(cid.batteryCurrent)+" A", (int)(el.xShunt+0.28*el.wShunt), (int)(el.yShunt+0.54*el.hShunt), (int)(0.3*el.wShunt), (int)(0.22*el.hShunt));
        }
        tdm.setAlignment(TextDrawManager.ALIGNMENT_LEFT);
        tdm.setFormatter(TextDrawManager.FORMAT_NODECIMALS);
        tdm.drawTextAscentOnly(g2d, tdm.number2Text(cid.batteryStateOfCharge)+" %", (int)(el.xShunt+0.72*el.wShunt), (int)(el.yShunt+0.26*el.hShunt), (int)(0.3*el.wShunt), (int)(0.22*el.hShunt));
        tdm.drawTextAscentOnly(g2d, TextDrawManager.Minutes2HourText(cid.batteryTimeRemaining), (int)(el.xShunt+0.72*el.wShunt), (int)(el.yShunt+0.54*el.hShunt), (int)(0.3*el.wShunt), (int)(0.22*el.hShunt));

		Color cFill;
        Color cBorder;
        Color ledOffFill=skinColors.colorSliderBack;
        Color ledOffBorder=CommonDrawFunctions.scaleColor(ledOffFill, -0.2);
        Color ledOnFill=skinColors.colorSliderFront2;
        Color ledOnBorder=CommonDrawFunctions.scaleColor(ledOnFill, -0.2);

        double d=0;
        // Five LEDs per chain, and each chain lights only the one whose index equals its state; a
        // state outside 0..4 lights none. For w=1000 the AC-in LEDs sit at x = 305, 326, 347, 368,
        // 389.
        for (int i=0; i < 5; i++) {
        	if(i==cid.acInLedState) {
                cFill=ledOnFill;
		        cBorder=ledOnBorder;
        	} else {
                cFill=ledOffFill;
		        cBorder=ledOffBorder;
        	}
        	cdf.drawAnimatedLedOval(g2d,0+0.305*w+d*w, 0+0.21*h, el.ledSize, el.ledSize, cBorder,cFill);

        	if(i==cid.acOutLedState) {
		        cFill=ledOnFill;
		        cBorder=ledOnBorder;
        	} else {
                cFill=ledOffFill;
		        cBorder=ledOffBorder;
        	}
        	cdf.drawAnimatedLedOval(g2d, 0+0.595*w+d*w, 0+0.21*h, el.ledSize, el.ledSize, cBorder, cFill);

        	if(i==cid.batteryLedState) {
                cFill=ledOnFill;
		        cBorder=ledOnBorder;
        	} else {
                cFill=ledOffFill;
		        cBorder=ledOffBorder;
        	}
        	// Battery LEDs step downward. w/h is integer division, so with w=800 and h=480 the
        	// factor is 1 and each step is 0.021*800 = 16.8 px; if h exceeds w the factor is 0 and
        	// all five LEDs overlap.
        	cdf.drawAnimatedLedOval(g2d, 0+0.5*w-0.0075*w, 0+0.47*h+d*(w/h)*w, el.ledSize, el.ledSize, cBorder, cFill);

        	d=d+0.021;
      	}
    }

/*
 * Skin that draws the energy screen for three charger/inverter models with one shared layout.
 * Every position is a fraction of an EnergyLayout box or of the panel size w by h.
 */

    /*
     * *******************************************************************************************************************
     * ENERGY section
     * *******************************************************************************************************************
     * */
	@Override
	public void drawDigitalValueMastervoltMultiControl2(Graphics2D g2d, TextDrawManager tdm, ChargerInverterData cid, int w, int h, int iDataServer, EnergyLayout el, boolean bSimpleMode) {
		// AC In
		BufferedImage acInIcon;
		// Only input 1 selects the generator icon, and any other value shows shore power. The icon
		// is centred a quarter across and half down the AC-in box: with xACIn = 0, wACIn = 200 and
		// iconSize = 40, its left edge lands at 50 - 20 = 30.
		if (cid.acActiveInput == 1) {
			// Generator
			acInIcon = KlokkenBuffer.getInstance().getIcon("icon-generator.png", (int)el.iconSize, skinColors.colorSliderFront1);
		} else {
			// Default assume shore-power
			acInIcon = KlokkenBuffer.getInstance().getIcon("icon-shorepower.png", (int)el.iconSize, skinColors.colorSliderFront1);
		}

		// AC-In: Draw Charger in icon (fixed)
		g2d.drawImage(acInIcon, null, 
				(int) (el.xACIn + 0.25*el.wACIn - (el.iconSize/2d)),
				(int) (el.yACIn + 0.5*el.hACIn - (el.iconSize/2d))
		);

		// AC-In: Draw Charger voltage and current in text (fixed)
		tdm.setColor(skinColors.colorTitleText1);
		// TextDrawManager keeps alignment and formatter between calls, so each draw below uses the
		// last values set. Reordering these setters changes how the following lines are aligned
		// and formatted.
		tdm.setAlignment(TextDrawManager.ALIGNMENT_RIGHT);
		tdm.setFormatter(TextDrawManager.FORMAT_NODECIMALS);
		// The value box starts at 0.445 of the box width and is half as wide, so it ends at 0.945.
		// The two rows start at 0.26 and 0.54 of the height and are each 0.22 high, so they do not
		// overlap.
		tdm.drawTextAscentOnly(g2d, tdm.number2Text(cid.acInVoltage) + " V", (int) (el.xACIn + 0.445*el.wACIn), (int) (el.yACIn + 0.26*el.hACIn), (int)(0.5*el.wACIn), (int) (0.22*el.hACIn));
		// Currents use formatter 1, while the AC voltages use formatter 0.
		tdm.setFormatter(TextDrawManager.FORMAT_1DECIMAL);
		tdm.drawTextAscentOnly(g2d, tdm.number2Text(cid.acInCurrent) + " A", (int) (el.xACIn + 0.445*el.wACIn), (int) (el.yACIn + 0.54*el.hACIn), (int)(0.5*el.wACIn), (int) (0.22*el.hACIn));

		// AC-Out: Draw Inverter voltage and current in text (fixed)
		tdm.setFormatter(TextDrawManager.FORMAT_NODECIMALS);
		tdm.drawTextAscentOnly(g2d, tdm.number2Text(cid.acOutVoltage) + " V", (int) (el.xACOut + 0.445*el.wACOut), (int) (el.yACOut + 0.26*el.hACOut), (int)(0.5*el.wACOut), (int) (0.22*el.hACOut));
		tdm.setFormatter(TextDrawManager.FORMAT_1DECIMAL);
		tdm.drawTextAscentOnly(g2d, tdm.number2Text(cid.acOutCurrent) + " A", (int) (el.xACOut + 0.445*el.wACOut), (int) (el.yACOut + 0.54*el.hACOut), (int)(0.5*el.wACOut), (int) (0.22*el.hACOut));

		// Battery voltage and current in text (fixed)
		tdm.setFormatter(TextDrawManager.FORMAT_1DECIMAL);
		// Battery voltage is formatted like the currents, with formatter 1, not like the AC
		// voltages.
		tdm.drawTextAscentOnly(g2d, tdm.number2Text(cid.batteryVoltage) + " V", (int) (el.xShunt + 0.28*el.wShunt), (int) (el.yShunt + 0.26*el.hShunt), (int) (0.3*el.wShunt), (int) (0.22*el.hShunt));
		tdm.drawTextAscentOnly(g2d, tdm.number2Text(cid.batteryCurrent) + " A", (int) (el.xShunt + 0.28*el.wShunt), (int) (el.yShunt + 0.54*el.hShunt), 
				(int) (0.3*el.wShunt), (int) (0.22*el.hShunt));

		// Battery State-of-charge and Time remaining in text (fixed)
		tdm.setAlignment(TextDrawManager.ALIGNMENT_LEFT);
		// Alignment 0 applies only to the state of charge and time remaining column.
		tdm.setFormatter(TextDrawManager.FORMAT_NODECIMALS);
		// The second shunt column starts at 0.72 of the shunt width. The first starts at 0.28 and
		// is 0.3 wide, ending at 0.58, so the columns leave a gap between them.
		tdm.drawTextAscentOnly(g2d, tdm.number2Text(cid.batteryStateOfCharge) + " %", (int) (el.xShunt + 0.72*el.wShunt), (int) (el.yShunt + 0.26*el.hShunt), (int) (0.3*el.wShunt), (int) (0.22*el.hShunt));
		// Time remaining is converted by the static Minutes2HourText rather than by number2Text.
		tdm.drawTextAscentOnly(g2d, TextDrawManager.Minutes2HourText(cid.batteryTimeRemaining), (int) (el.xShunt + 0.72*el.wShunt), (int) (el.yShunt + 0.54*el.hShunt), 
				(int) (0.3*el.wShunt), (int) (0.22*el.hShunt));

		// Draw LEDS (fixed)
		Color ledOffFill = skinColors.colorSliderBack;
		// Borders are derived from their fill with factor -0.2, so a changed skin colour keeps its
		// border in step.
		Color ledOffBorder = CommonDrawFunctions.scaleColor(ledOffFill, -0.2);
		Color ledOnFill = skinColors.colorSliderFront2;
		Color ledOnBorder = CommonDrawFunctions.scaleColor(ledOnFill, -0.2);

		Color cFill;
		Color cBorder;
		double fXOffset = 0d; 
		// Each pass draws one LED of each of the three five-LED strips. Only the LED whose index
		// equals that strip's state is lit, so a state outside 0 to 4 leaves the whole strip
		// unlit.
		for (int i = 0; i < 5; i++) {
			if (i == cid.acInLedState) {
				cFill = ledOnFill;
				cBorder = ledOnBorder;
			} else {
				cFill = ledOffFill;
				cBorder = ledOffBorder;
			}
			cdf.drawAnimatedLedOval(g2d, 0 + 0.305*w + fXOffset*w, 0 + 0.21*h, el.ledSize, el.ledSize, cBorder, cFill);	

			if (i == cid.acOutLedState) {
				cFill = ledOnFill;
				cBorder = ledOnBorder;
			} else {
				cFill = ledOffFill;
				cBorder = ledOffBorder;
			}
			cdf.drawAnimatedLedOval(g2d, 0 + 0.595*w + fXOffset*w, 0 + 0.21*h, el.ledSize, el.ledSize, cBorder, cFill);

			if (i == cid.batteryLedState) {
				cFill = ledOnFill;
				cBorder = ledOnBorder;
			} else {
				cFill = ledOffFill;
				cBorder = ledOffBorder;
			}
			// The battery strip runs as a column, 0.0075 of the width left of mid-width.
			cdf.drawAnimatedLedOval(g2d, 0 + 0.5*w - 0.0075*w, 0 + 0.47*h + fXOffset*(w/h)*w, el.ledSize, el.ledSize, cBorder, cFill);
			// LEDs are spaced 0.021 of the width apart. With w = 1000, the AC-in strip sits at x =
			// 305, 326, 347, 368 and 389, and the AC-out strip at 595 through 679.
			fXOffset += 0.021d;
		}
	}

	/**
	 * Draws the same content at the same positions as drawDigitalValueMastervoltMultiControl2, so
	 * a layout change has to be made in each of the three methods.
	 */
	@Override
	public void drawDigitalValueMastervoltMassCombi(Graphics2D g2d, TextDrawManager tdm, ChargerInverterData cid, int w, int h, int iDataServer, EnergyLayout el, boolean bSimpleMode) {
		// AC In
		BufferedImage acInIcon;
		if (cid.acActiveInput == 1) {
			// Generator
			acInIcon = KlokkenBuffer.getInstance().getIcon("icon-generator.png", (int)el.iconSize, skinColors.colorSliderFront1);
		} else {
			// Default assume shore-power
			acInIcon = KlokkenBuffer.getInstance().getIcon("icon-shorepower.png", (int)el.iconSize, skinColors.colorSliderFront1);
		}

		// AC-In: Draw Charger in icon (fixed)
		g2d.drawImage(acInIcon, null, 
				(int) (el.xACIn + 0.25*el.wACIn - (el.iconSize/2d)),
				(int) (el.yACIn + 0.5*el.hACIn - (el.iconSize/2d))
		);

		// AC-In: Draw Charger voltage and current in text (fixed)
		tdm.setColor(skinColors.colorTitleText1);
		tdm.setAlignment(TextDrawManager.ALIGNMENT_RIGHT);
		tdm.setFormatter(TextDrawManager.FORMAT_NODECIMALS);
		tdm.drawTextAscentOnly(g2d, tdm.number2Text(cid.acInVoltage) + " V", (int) (el.xACIn + 0.445*el.wACIn), (int) (el.yACIn + 0.26*el.hACIn), (int)(0.5*el.wACIn), (int) (0.22*el.hACIn));
		tdm.setFormatter(TextDrawManager.FORMAT_1DECIMAL);
		tdm.drawTextAscentOnly(g2d, tdm.number2Text(cid.acInCurrent) + " A", (int) (el.xACIn + 0.445*el.wACIn), (int) (el.yACIn + 0.54*el.hACIn), (int)(0.5*el.wACIn), (int) (0.22*el.hACIn));

		// AC-Out: Draw Inverter voltage and current in text (fixed)
		tdm.setFormatter(TextDrawManager.FORMAT_NODECIMALS);
		tdm.drawTextAscentOnly(g2d, tdm.number2Text(cid.acOutVoltage) + " V", (int) (el.xACOut + 0.445*el.wACOut), (int) (el.yACOut + 0.26*el.hACOut), (int)(0.5*el.wACOut), (int) (0.22*el.hACOut));
		tdm.setFormatter(TextDrawManager.FORMAT_1DECIMAL);
		tdm.drawTextAscentOnly(g2d, tdm.number2Text(cid.acOutCurrent) + " A", (int) (el.xACOut + 0.445*el.wACOut), (int) (el.yACOut + 0.54*el.hACOut), (int)(0.5*el.wACOut), (int) (0.22*el.hACOut));

		// Battery voltage and current in text (fixed)
		tdm.setFormatter(TextDrawManager.FORMAT_1DECIMAL);
		tdm.drawTextAscentOnly(g2d, tdm.number2Text(cid.batteryVoltage) + " V", (int) (el.xShunt + 0.28*el.wShunt), (int) (el.yShunt + 0.26*el.hShunt), (int) (0.3*el.wShunt), (int) (0.22*el.hShunt));
		tdm.drawTextAscentOnly(g2d, tdm.number2Text(cid.batteryCurrent) + " A", (int) (el.xShunt + 0.28*el.wShunt), (int) (el.yShunt + 0.54*el.hShunt), 
				(int) (0.3*el.wShunt), (int) (0.22*el.hShunt));

		// Battery State-of-charge and Time remaining in text (fixed)
		tdm.setAlignment(TextDrawManager.ALIGNMENT_LEFT);
		tdm.setFormatter(TextDrawManager.FORMAT_NODECIMALS);
		tdm.drawTextAscentOnly(g2d, tdm.number2Text(cid.batteryStateOfCharge) + " %", (int) (el.xShunt + 0.72*el.wShunt), (int) (el.yShunt + 0.26*el.hShunt), (int) (0.3*el.wShunt), (int) (0.22*el.hShunt));
		tdm.drawTextAscentOnly(g2d, TextDrawManager.Minutes2HourText(cid.batteryTimeRemaining), (int) (el.xShunt + 0.72*el.wShunt), (int) (el.yShunt + 0.54*el.hShunt), 
				(int) (0.3*el.wShunt), (int) (0.22*el.hShunt));

		// Draw LEDS (fixed)
		Color ledOffFill = skinColors.colorSliderBack;
		Color ledOffBorder = CommonDrawFunctions.scaleColor(ledOffFill, -0.2);
		Color ledOnFill = skinColors.colorSliderFront2;
		Color ledOnBorder = CommonDrawFunctions.scaleColor(ledOnFill, -0.2);

		Color cFill;
		Color cBorder;
		double fXOffset = 0d; 
		for (int i = 0; i < 5; i++) {
			if (i == cid.acInLedState) {
				cFill = ledOnFill;
				cBorder = ledOnBorder;
			} else {
				cFill = ledOffFill;
				cBorder = ledOffBorder;
			}
			cdf.drawAnimatedLedOval(g2d, 0 + 0.305*w + fXOffset*w, 0 + 0.21*h, el.ledSize, el.ledSize, cBorder, cFill);	

			if (i == cid.acOutLedState) {
				cFill = ledOnFill;
				cBorder = ledOnBorder;
			} else {
				cFill = ledOffFill;
				cBorder = ledOffBorder;
			}
			cdf.drawAnimatedLedOval(g2d, 0 + 0.595*w + fXOffset*w, 0 + 0.21*h, el.ledSize, el.ledSize, cBorder, cFill);

			if (i == cid.batteryLedState) {
				cFill = ledOnFill;
				cBorder = ledOnBorder;
			} else {
				cFill = ledOffFill;
				cBorder = ledOffBorder;
			}
			cdf.drawAnimatedLedOval(g2d, 0 + 0.5*w - 0.0075*w, 0 + 0.47*h + fXOffset*(w/h)*w, el.ledSize, el.ledSize, cBorder, cFill);
			fXOffset += 0.021d;
		}
	}	

	/**
	 * Same drawing as the other two Mastervolt methods; keep all three in step.
	 */
	@Override
	public void drawDigitalValueMastervoltMassCombiPro(Graphics2D g2d, TextDrawManager tdm, ChargerInverterData cid, int w, int h, int iDataServer, EnergyLayout el, boolean bSimpleMode) {
		// AC In
		BufferedImage acInIcon;
		if (cid.acActiveInput == 1) {
			// Generator
			acInIcon = KlokkenBuffer.getInstance().getIcon("icon-generator.png", (int)el.iconSize, skinColors.colorSliderFront1);
		} else {
			// Default assume shore-power
			acInIcon = KlokkenBuffer.getInstance().getIcon("icon-shorepower.png", (int)el.iconSize, skinColors.colorSliderFront1);
		}

		// AC-In: Draw Charger in icon (fixed)
		g2d.drawImage(acInIcon, null, 
				(int) (el.xACIn + 0.25*el.wACIn - (el.iconSize/2d)),
				(int) (el.yACIn + 0.5*el.hACIn - (el.iconSize/2d))
		);

		// AC-In: Draw Charger voltage and current in text (fixed)
		tdm.setColor(skinColors.colorTitleText1);
		tdm.setAlignment(TextDrawManager.ALIGNMENT_RIGHT);
		tdm.setFormatter(TextDrawManager.FORMAT_NODECIMALS);
		tdm.drawTextAscentOnly(g2d, tdm.number2Text(cid.acInVoltage) + " V", (int) (el.xACIn + 0.445*el.wACIn), (int) (el.yACIn + 0.26*el.hACIn), (int)(0.5*el.wACIn), (int) (0.22*el.hACIn));
		tdm.setFormatter(TextDrawManager.FORMAT_1DECIMAL);
		tdm.drawTextAscentOnly(g2d, tdm.number2Text(cid.acInCurrent) + " A", (int) (el.xACIn + 0.445*el.wACIn), (int) (el.yACIn + 0.54*el.hACIn), (int)(0.5*el.wACIn), (int) (0.22*el.hACIn));

		// AC-Out: Draw Inverter voltage and current in text (fixed)
		tdm.setFormatter(TextDrawManager.FORMAT_NODECIMALS);
		tdm.drawTextAscentOnly(g2d, tdm.number2Text(cid.acOutVoltage) + " V", (int) (el.xACOut + 0.445*el.wACOut), (int) (el.yACOut + 0.26*el.hACOut), (int)(0.5*el.wACOut), (int) (0.22*el.hACOut));
		tdm.setFormatter(TextDrawManager.FORMAT_1DECIMAL);
		tdm.drawTextAscentOnly(g2d, tdm.number2Text(cid.acOutCurrent) + " A", (int) (el.xACOut + 0.445*el.wACOut), (int) (el.yACOut + 0.54*el.hACOut), (int)(0.5*el.wACOut), (int) (0.22*el.hACOut));

		// Battery voltage and current in text (fixed)
		tdm.setFormatter(TextDrawManager.FORMAT_1DECIMAL);
		tdm.drawTextAscentOnly(g2d, tdm.number2Text(cid.batteryVoltage) + " V", (int) (el.xShunt + 0.28*el.wShunt), (int) (el.yShunt + 0.26*el.hShunt), (int) (0.3*el.wShunt), (int) (0.22*el.hShunt));
		tdm.drawTextAscentOnly(g2d, tdm.number2Text(cid.batteryCurrent) + " A", (int) (el.xShunt + 0.28*el.wShunt), (int) (el.yShunt + 0.54*el.hShunt), 
				(int) (0.3*el.wShunt), (int) (0.22*el.hShunt));

		// Battery State-of-charge and Time remaining in text (fixed)
		tdm.setAlignment(TextDrawManager.ALIGNMENT_LEFT);
		tdm.setFormatter(TextDrawManager.FORMAT_NODECIMALS);
		tdm.drawTextAscentOnly(g2d, tdm.number2Text(cid.batteryStateOfCharge) + " %", (int) (el.xShunt + 0.72*el.wShunt), (int) (el.yShunt + 0.26*el.hShunt), (int) (0.3*el.wShunt), (int) (0.22*el.hShunt));
		tdm.drawTextAscentOnly(g2d, TextDrawManager.Minutes2HourText(cid.batteryTimeRemaining), (int) (el.xShunt + 0.72*el.wShunt), (int) (el.yShunt + 0.54*el.hShunt), 
				(int) (0.3*el.wShunt), (int) (0.22*el.hShunt));

		// Draw LEDS (fixed)
		Color ledOffFill = skinColors.colorSliderBack;
		Color ledOffBorder = CommonDrawFunctions.scaleColor(ledOffFill, -0.2);
		Color ledOnFill = skinColors.colorSliderFront2;
		Color ledOnBorder = CommonDrawFunctions.scaleColor(ledOnFill, -0.2);

		Color cFill;
		Color cBorder;
		double fXOffset = 0d; 
		for (int i = 0; i < 5; i++) {
			if (i == cid.acInLedState) {
				cFill = ledOnFill;
				cBorder = ledOnBorder;
			} else {
				cFill = ledOffFill;
				cBorder = ledOffBorder;
			}
			cdf.drawAnimatedLedOval(g2d, 0 + 0.305*w + fXOffset*w, 0 + 0.21*h, el.ledSize, el.ledSize, cBorder, cFill);	

			if (i == cid.acOutLedState) {
				cFill = ledOnFill;
				cBorder = ledOnBorder;
			} else {
				cFill = ledOffFill;
				cBorder = ledOffBorder;
			}
			cdf.drawAnimatedLedOval(g2d, 0 + 0.595*w + fXOffset*w, 0 + 0.21*h, el.ledSize, el.ledSize, cBorder, cFill);

			if (i == cid.batteryLedState) {
				cFill = ledOnFill;
				cBorder = ledOnBorder;
			} else {
				cFill = ledOffFill;
				cBorder = ledOffBorder;
			}
			cdf.drawAnimatedLedOval(g2d, 0 + 0.5*w - 0.0075*w, 0 + 0.47*h + fXOffset*(w/h)*w, el.ledSize, el.ledSize, cBorder, cFill);
			fXOffset += 0.021d;
		}
	}

/*
 * Drawing routines for this skin. Each method lays out its elements as fractions of the given
 * size, so they scale with the panel.
 */
	
	/**
	 * Text positions come from the EnergyLayout boxes (ACIn, ACOut, Shunt). Only the input icon
	 * and the LED rows use fractions of w and h directly. tdm keeps its alignment and formatter
	 * between calls, so each group sets them before drawing.
	 */
	@Override
	public void drawDigitalValueMastervoltMassCombiUltra(Graphics2D g2d, TextDrawManager tdm, ChargerInverterData cid, int w, int h, int iDataServer, EnergyLayout el,
			boolean bSimpleMode) {
		
		double xDisplay = getXDisplay(w, h);
		double yDisplay = getYDisplay(w, h);
		double wDisplay = getWDisplay(w, h);
		double hDisplay = getHDisplayNoBottomOffset(w, h);
		
		int txtSize = (int) Math.max(8, 0.025 * h);
		int txtOffset = (int) (0.8 * txtSize);
		
		final BufferedImage bi = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
		g2d.setStroke(STROKE_10_SQUARE);
	
		g2d.setColor(new Color(0, 131, 138));
		
		int wInput = (int) (0.28*w);
		int hInput = (int) (0.18*h);
		int xInput = (int) (xDisplay + 0);
		int yInput = (int) (0.21*h - hInput/2);
		
		int wLimit = (int) (0.28*w);
		int hLimit = (int) (0.14*h);
		int xLimit = (int) (xDisplay + 0);
		int yLimit = (int) (0.41*h - hLimit/2);
		
		int wSolar = (int) (0.28*w);
		int hSolar = (int) (0.18*h);
		int xSolar = (int) (xDisplay + 0);
		int ySolar = (int) (0.61*h - hSolar/2);
		
		BufferedImage bi0;
		int iconSize = (int) (0.14*h);
		// Only acActiveInput == 1 shows the generator icon. Every other value, including unset
		// ones, shows shore power.
		if (cid.acActiveInput == 1) {
			bi0 = KlokkenBuffer.getInstance().getIcon("icon-generator.png", iconSize, skinColors.colorSliderFront1);
		} else {
			bi0 = KlokkenBuffer.getInstance().getIcon("icon-shorepower.png", iconSize, skinColors.colorSliderFront1);
		}
		// Centres the icon a quarter of the way across the input box and halfway down. For w=1000,
		// h=600: wInput=280, hInput=108, yInput=72, iconSize=84, giving x = xInput+28 and y = 84.
		g2d.drawImage(bi0, null, (int) (xInput + 0.25*wInput - iconSize/2), (int) (yInput + 0.5*hInput - iconSize/2));
		
		tdm.setColor(skinColors.colorTitleText1);
		tdm.setAlignment(TextDrawManager.ALIGNMENT_RIGHT);
		
		// Voltages use formatter 0 and currents formatter 1. The same pairing is repeated for AC
		// out.
		tdm.setFormatter(TextDrawManager.FORMAT_NODECIMALS);
		tdm.drawTextAscentOnly(g2d, tdm.number2Text(cid.acInVoltage) + " V", (int) (el.xACIn + 0.445*el.wACIn), (int) (el.yACIn + 0.26*el.hACIn), (int) (0.5*el.wACIn), (int) (0.22*el.hACIn));
		
		tdm.setFormatter(TextDrawManager.FORMAT_1DECIMAL);
		tdm.drawTextAscentOnly(g2d, tdm.number2Text(cid.acInCurrent) + " A", (int) (el.xACIn + 0.445*el.wACIn), (int) (el.yACIn + 0.54*el.hACIn), (int) (0.5*el.wACIn), (int) (0.22*el.hACIn));
		
		tdm.setFormatter(TextDrawManager.FORMAT_NODECIMALS); // INVERTER OUT
		tdm.drawTextAscentOnly(g2d, tdm.number2Text(cid.acOutVoltage) + " V", (int) (el.xACOut + 0.445*el.wACOut), (int) (el.yACOut + 0.26*el.hACOut), (int) (0.5*el.wACOut), (int) (0.22*el.hACOut));
		
		tdm.setFormatter(TextDrawManager.FORMAT_1DECIMAL);
		tdm.drawTextAscentOnly(g2d, tdm.number2Text(cid.acOutCurrent) + " A", (int) (el.xACOut + 0.445*el.wACOut), (int) (el.yACOut + 0.54*el.hACOut), (int) (0.5*el.wACOut), (int) (0.22*el.hACOut));
		
		tdm.setFormatter(TextDrawManager.FORMAT_1DECIMAL); // SHUNT BATTERIJ
		tdm.drawTextAscentOnly(g2d, tdm.number2Text(cid.batteryVoltage) + " V", (int) (el.xShunt + 0.28*el.wShunt), (int) (el.yShunt + 0.26*el.hShunt), (int) (0.3*el.wShunt), (int) (0.22*el.hShunt));

		// Relies on formatter 1 and alignment 2, still set before the battery voltage.
		tdm.drawTextAscentOnly(g2d, tdm.number2Text(cid.batteryCurrent) + " A", (int) (el.xShunt + 0.28*el.wShunt), (int) (el.yShunt + 0.54*el.hShunt), (int) (0.3*el.wShunt), (int) (0.22*el.hShunt));
		
		// State of charge and time remaining sit at 0.72 of the shunt width with alignment 0.
		// After this method returns, tdm is left on alignment 0 and formatter 0.
		tdm.setAlignment(TextDrawManager.ALIGNMENT_LEFT);
		tdm.setFormatter(TextDrawManager.FORMAT_NODECIMALS);
		tdm.drawTextAscentOnly(g2d, tdm.number2Text(cid.batteryStateOfCharge) + " %", (int) (el.xShunt + 0.72*el.wShunt), (int) (el.yShunt + 0.26*el.hShunt), (int) (0.3*el.wShunt), (int) (0.22*el.hShunt));

		tdm.drawTextAscentOnly(g2d, tdm.Minutes2HourText(cid.batteryTimeRemaining), (int) (el.xShunt + 0.72*el.wShunt), (int) (el.yShunt + 0.54*el.hShunt), (int) (0.3*el.wShunt), (int) (0.22*el.hShunt));
		
		
		Color ledOffFill = skinColors.colorSliderBack;
		Color ledOffBorder = CommonDrawFunctions.scaleColor(ledOffFill, -0.2d); 
		Color ledOnFill = skinColors.colorSliderFront2;
		Color ledOnBorder = CommonDrawFunctions.scaleColor(ledOnFill, -0.2d);
		
		Color cFill;
		Color cBorder;
		double d = 0;
		// Each pass draws one LED of three five-LED rows. Only the LED whose index equals the
		// state value is drawn on. A state outside 0..4 leaves the whole row off.
		for (int i = 0; i < 5; i++) {
			if (i == cid.acInLedState) {
				cFill = ledOnFill;
				cBorder = ledOnBorder;
			} else {
				cFill = ledOffFill;
				cBorder = ledOffBorder;
			}
			// The AC-in row starts at 0.305*w and steps 0.021*w. For w=1000 that gives x = 305,
			// 326, 347, 368, 389.
			cdf.drawAnimatedLedOval(g2d, 0.0 + 0.305*w + d*w,
					0.0 + 0.21*h,
					el.ledSize, el.ledSize,
					cBorder, cFill);
			
			if (i == cid.acOutLedState) {
				cFill = ledOnFill;
				cBorder = ledOnBorder;
			} else {
				cFill = ledOffFill;
				cBorder = ledOffBorder;
			}
			cdf.drawAnimatedLedOval(g2d, 0.0 + 0.595*w + d*w,
					0.0 + 0.21*h,
					el.ledSize, el.ledSize,
					cBorder, cFill);
			
			if (i == cid.batteryLedState) {
				cFill = ledOnFill;
				cBorder = ledOnBorder;
			} else {
				cFill = ledOffFill;
				cBorder = ledOffBorder;
			}
			// The battery LEDs form a vertical column, with y stepping by d*(w/h)*w. w/h is
			// integer division: for w=1000, h=600 it is 1, so the step is 21 px. When h > w it is
			// 0 and all five LEDs share one spot.
			cdf.drawAnimatedLedOval(g2d, 0.0 + 0.5*w - 0.0075*w,
					0.0 + 0.47*h + d*(w/h)*w,
					el.ledSize, el.ledSize,
					cBorder, cFill);
			
			d += 0.021d;
		}
	}

	/**
	 * Draws five outlined boxes: a full-width status box at the top, voltage (left) and current
	 * (right) in the middle row, and two bottom boxes that get no text here.
	 */
	@Override
	public void drawDigitalValueMastervoltMassCharger(Graphics2D g2d, TextDrawManager tdm, String sDeviceStatus, String sChargerStatus, ChargerInverterData cid, int _w, int _h, int iDataServer) {
		double xDisplay = getXDisplay(_w, _h);
		double yDisplay = getYDisplay(_w, _h);
		double wDisplay = getWDisplay(_w, _h);
		double hDisplay = getHDisplay(_w, _h);
		
		double arcw = (edge/4.0)*0.025*wDisplay;
				
		double sideoffsetfactorX = 0.01;
		
		double sideoffsetfactorY = 0.015;

		double digitBack0W = 0.98*wDisplay;
		double digitBack0H = 0.3*hDisplay;
		double digitBack1W = 0.45*wDisplay;
		double digitBack1H= 0.3*hDisplay;
		double digitBack2W = 0.45*wDisplay;
		double digitBack2H = 0.3*hDisplay;
		double digitBack3W = 0.45*wDisplay;
		double digitBack3H = 0.3*hDisplay;
		double digitBack4W = 0.45*wDisplay;
		double digitBack4H = 0.3*hDisplay;
		
		// Left boxes are inset 1% of the width and right boxes are mirrored. For wDisplay=1000:
		// left X = xDisplay+10, right X = xDisplay+540.
		double digitBack0X = xDisplay + sideoffsetfactorX*wDisplay;
		double digitBack0Y = yDisplay + sideoffsetfactorY*hDisplay;
		double digitBack1X = xDisplay  + sideoffsetfactorX*wDisplay;
		double digitBack1Y = yDisplay + 0.5*hDisplay - 0.5*digitBack1H;		
		double digitBack2X = xDisplay + (wDisplay - digitBack2W - sideoffsetfactorX*wDisplay);
		double digitBack2Y = yDisplay + 0.5*hDisplay - 0.5*digitBack2H;		
		double digitBack3X = xDisplay + sideoffsetfactorX*wDisplay;		
		double digitBack3Y = yDisplay + (hDisplay - digitBack3H - sideoffsetfactorY*hDisplay);
		double digitBack4X = xDisplay + (wDisplay - digitBack4W - sideoffsetfactorX*wDisplay);		
		double digitBack4Y = yDisplay + (hDisplay - digitBack4H - sideoffsetfactorY*hDisplay);
		
		g2d.setStroke(STROKE_10_SQUARE);
		g2d.setColor(skinColors.colorKaderLine2);
		g2d.drawRect((int) digitBack0X, (int) digitBack0Y, (int) digitBack0W, (int) digitBack0H);
		g2d.drawRect((int) digitBack1X, (int) digitBack1Y, (int) digitBack1W, (int) digitBack1H);
		g2d.drawRect((int) digitBack2X, (int) digitBack2Y, (int) digitBack2W, (int) digitBack2H);
		g2d.drawRect((int) digitBack3X, (int) digitBack3Y, (int) digitBack3W, (int) digitBack3H);
		g2d.drawRect((int) digitBack4X, (int) digitBack4Y, (int) digitBack4W, (int) digitBack4H);

		tdm.setColor(skinColors.colorDigitText);
		tdm.setAlignment(TextDrawManager.ALIGNMENT_LEFT);
		tdm.drawTextOnSpot(g2d, "device status:", (int) (digitBack0H*(0.2)), (int) (digitBack0X + 0.02*digitBack0W), (int) (digitBack0Y + 0.24*digitBack0H), 0.0);
		tdm.drawTextOnSpot(g2d, "charger status:", (int) (digitBack0H*(0.2)), (int) (digitBack0X + 0.02*digitBack0W), (int) (digitBack0Y + 0.68*digitBack0H), 0.0);
		
		tdm.drawTextOnSpot(g2d, "Voltage", (int) (digitBack1H*(0.28)), (int) (digitBack1X + 0.05*digitBack1W), (int) (digitBack1Y + 0.20*digitBack1H), 0.0);
		tdm.drawTextOnSpot(g2d, "Current", (int) (digitBack2H*(0.28)), (int) (digitBack2X + 0.05*digitBack2W), (int) (digitBack2Y + 0.20*digitBack2H), 0.0);

		if (!cid.bDraw4DataServer) {
			// alleen de datawaarden tonen aan de gebruiker als cid.bDraw4DataServer false is
			
			tdm.drawTextOnSpot(g2d, sDeviceStatus, (int) (digitBack0H*(0.26)), (int) (digitBack0X + 0.42*digitBack0W), (int) (digitBack0Y + 0.24*digitBack0H), 0.0);
			tdm.drawTextOnSpot(g2d, sChargerStatus, (int) (digitBack0H*(0.26)), (int) (digitBack0X + 0.42*digitBack0W), (int) (digitBack0Y + 0.68*digitBack0H), 0.0);
	
			// Values span the box from its left edge over 95% of its width, with the baseline at
			// half the box height.
			tdm.setAlignment(TextDrawManager.ALIGNMENT_RIGHT);
			tdm.setFormatter(TextDrawManager.FORMAT_1DECIMAL);
			tdm.drawTextAscentOnly(g2d, tdm.number2Text(cid.batteryVoltage) + " V", (int) digitBack1X, (int) (digitBack1Y + 0.5*digitBack1H), (int) (0.95*digitBack1W), (int) (0.4*digitBack1H));
			tdm.drawTextAscentOnly(g2d, tdm.number2Text(cid.batteryCurrent) + " A", (int) digitBack2X, (int) (digitBack2Y + 0.5*digitBack2H), (int) (0.95*digitBack2W), (int) (0.4*digitBack2H));
		}

	}

	/**
	 * Fills a full-width status box at the top and one centred half-width box at 57% of the
	 * height.
	 */
	@Override
	public void drawDigitalValueMastervoltMassSineInverter(Graphics2D g2d, TextDrawManager tdm, String sDeviceStatus, ChargerInverterData cid, int _w, int _h, int iDataServer) {
		double xDisplay = getXDisplay(_w, _h);
		double yDisplay = getYDisplay(_w, _h);
		double wDisplay = getWDisplay(_w, _h);
		double hDisplay = getHDisplay(_w, _h);
		
		double arcw = (edge/4.0)*0.025*wDisplay;
		
		double sideoffsetfactorX = 0.01;
		
		double sideoffsetfactorY = 0.015;

		double digitBack0W = 0.98*wDisplay;
		double digitBack0H = 0.3*hDisplay;
		double digitBack4W = 0.45*wDisplay;
		double digitBack4H = 0.3*hDisplay;
		
		double digitBack0X = xDisplay + sideoffsetfactorX*wDisplay;
		double digitBack0Y = yDisplay + sideoffsetfactorY*hDisplay;
		// Centred horizontally. For wDisplay=1000, digitBack4W=450 and X = xDisplay+275.
		double digitBack4X = xDisplay + (0.5*wDisplay - 0.5*digitBack4W);		
		double digitBack4Y = yDisplay + (0.57*hDisplay);
		
		g2d.setStroke(STROKE_10_SQUARE);
		
		g2d.setColor(skinColors.colorInstrumentBackground1);
		g2d.fillRoundRect((int) digitBack0X, (int) digitBack0Y, (int) digitBack0W, (int) digitBack0H, (int) arcw, (int) arcw);
		g2d.drawRoundRect((int) digitBack4X, (int) digitBack4Y, (int) digitBack4W, (int) digitBack4H, (int) arcw, (int) arcw);
		// Fills inside the outline, 3 px in on the left and top and 2 px short on the right and
		// bottom, using a smaller arc.
		g2d.fillRoundRect((int) (digitBack4X + 3), (int) (digitBack4Y + 3), (int) (digitBack4W - 5), (int) (digitBack4H - 5), (int) (0.8*arcw), (int) (0.8*arcw));

		tdm.setColor(skinColors.colorDigitText);
		tdm.setAlignment(TextDrawManager.ALIGNMENT_CENTER);

		// x is the box centre, used with alignment 1.
		tdm.drawTextOnSpot(g2d, "device status:", (int) (digitBack0H*(0.2)), (int) (digitBack0X + 0.5*digitBack0W), (int) (digitBack0Y + 0.24*digitBack0H), 0.0);
		if (!cid.bDraw4DataServer) {
			// alleen de datawaarden tonen aan de gebruiker als cid.bDraw4DataServer false is
			tdm.drawTextOnSpot(g2d, sDeviceStatus, (int) (digitBack0H*(0.26)), (int) (digitBack0X + 0.5*digitBack0W), (int) (digitBack0Y + 0.62*digitBack0H), 0.0);
		}

	}

	/**
	 * Five boxes: voltage and current at the top, charge and usage in the middle, time remaining
	 * at the bottom left. The boxes themselves are not drawn here, only the text.
	 */
	@Override
	public void drawDigitalValueMastervoltShunt(Graphics2D g2d, TextDrawManager tdm, ChargerInverterData cid, int _w, int _h, int system) {
		double xDisplay = getXDisplay(_w, _h);
		double yDisplay = getYDisplay(_w, _h);
		double wDisplay = getWDisplay(_w, _h);
		double hDisplay = getHDisplay(_w, _h);
		
		double sideoffsetfactorX = 0.008;
		
		double sideoffsetfactorY = 0.01;
				
		// Used only as the text width for time remaining, so that value may run across almost the
		// full display width.
		double digitBackW2 = 0.99*wDisplay;
		double digitBackW = 0.45*wDisplay;
		double digitBackH = 0.3*hDisplay;
		
		double digitBack1X = xDisplay + sideoffsetfactorX*wDisplay;
		double digitBack1Y = yDisplay + sideoffsetfactorY*hDisplay;
		double digitBack2X = xDisplay + (wDisplay - digitBackW - sideoffsetfactorX*wDisplay);
		double digitBack2Y = yDisplay + sideoffsetfactorY*hDisplay;
		double digitBack3X = xDisplay + sideoffsetfactorX*wDisplay;		
		double digitBack3Y = yDisplay + (hDisplay/2.0 - digitBackH/2.0);
		double digitBack4X = xDisplay + (wDisplay - digitBackW - sideoffsetfactorX*wDisplay);		
		double digitBack4Y = yDisplay + (hDisplay/2.0 - digitBackH/2.0);
		double digitBack5X = xDisplay + sideoffsetfactorX*wDisplay;		
		double digitBack5Y = yDisplay + (hDisplay - digitBackH - sideoffsetfactorY*hDisplay);
     	
		tdm.setColor(skinColors.colorDigitText);
		tdm.setAlignment(TextDrawManager.ALIGNMENT_LEFT);

		tdm.drawTextOnSpot(g2d, "Voltage", (int) (digitBackH*(0.28)), (int) (digitBack1X+0.05*digitBackW), (int) (digitBack1Y + 0.15*digitBackH), 0.0);
		tdm.drawTextOnSpot(g2d, "Current", (int) (digitBackH*(0.28)), (int) (digitBack2X+0.05*digitBackW), (int) (digitBack2Y + 0.15*digitBackH), 0.0);
		tdm.drawTextOnSpot(g2d, "Charge", (int) (digitBackH*(0.28)), (int) (digitBack3X+0.05*digitBackW), (int) (digitBack3Y + 0.15*digitBackH), 0.0);
		tdm.drawTextOnSpot(g2d, "Usage", (int) (digitBackH*(0.28)), (int) (digitBack4X+0.05*digitBackW), (int) (digitBack4Y + 0.15*digitBackH), 0.0);
		tdm.drawTextOnSpot(g2d, "Time Remaining", (int) (digitBackH*(0.28)), (int) (digitBack5X + 0.05*digitBackW), (int) (digitBack5Y + 0.15*digitBackH), 0.0);

		if (!cid.bDraw4DataServer) {
			// alleen de datawaarden tonen aan de gebruiker als cid.bDraw4DataServer false is
			tdm.setAlignment(TextDrawManager.ALIGNMENT_RIGHT);
			tdm.setFormatter(TextDrawManager.FORMAT_1DECIMAL);
			tdm.drawTextAscentOnly(g2d, tdm.number2Text(cid.batteryShuntVoltage) + " V", (int) digitBack1X, (int) (digitBack1Y + 0.55*digitBackH), (int) (0.95*digitBackW), (int) (0.4*digitBackH));
			tdm.drawTextAscentOnly(g2d, tdm.number2Text(cid.batteryShuntCurrent) + " A", (int) digitBack2X, (int) (digitBack2Y + 0.55*digitBackH), (int) (0.95*digitBackW), (int) (0.4*digitBackH));
			// Usage goes in the right middle box. Charge, in the left middle box, is drawn below
			// with alignment 1.
			tdm.drawTextAscentOnly(g2d, tdm.number2Text(cid.batteryUsage) + " Ah", (int) digitBack4X, (int) (digitBack4Y + 0.55*digitBackH), (int) (0.95*digitBackW), (int) (0.4*digitBackH));
	
			tdm.setAlignment(TextDrawManager.ALIGNMENT_CENTER);
			
			tdm.setFormatter(TextDrawManager.FORMAT_NODECIMALS);
			tdm.drawTextAscentOnly(g2d, tdm.number2Text(cid.batteryStateOfCharge) + " %", (int) digitBack3X, (int) (digitBack3Y + 0.55*digitBackH), (int) digitBackW, (int) (0.4*digitBackH));
			// Only system == 1 treats batteryTimeRemaining as minutes. Any other value formats it
			// as hours into days and hours.
			tdm.drawTextAscentOnly(g2d, system == 1 ? tdm.Minutes2HourText(cid.batteryTimeRemaining) : tdm.Hours2DaysHoursText(cid.batteryTimeRemaining), (int) digitBack5X, (int) (digitBack5Y + 0.55*digitBackH), (int) digitBackW2, (int) (0.4*digitBackH));
		}

	}

/*
 * Linssen skin. Every layout is computed as fractions of the display rectangle returned by the
 * base-class getters, so it scales with _w and _h.
 */

    @Override
	public void drawDigitalValueMastervoltMasterShunt500(Graphics2D g2d, TextDrawManager tdm, ChargerInverterData cid, int _w, int _h, int system){
		double xDisplay       = getXDisplay(_w, _h);
		double yDisplay       = getYDisplay(_w, _h);
		double wDisplay       = getWDisplay(_w, _h);
		double hDisplay       = getHDisplay(_w, _h);
		
    double sideoffsetfactorX=0.008;
    double sideoffsetfactorY=0.01;
    double digitBackW2    = (0.99*wDisplay);
    double digitBackW     = (0.45*wDisplay);
    double digitBackH     = (0.300*hDisplay);
    double digitBack1X    = (xDisplay+sideoffsetfactorX*wDisplay);
    double digitBack1Y    = (yDisplay+sideoffsetfactorY*hDisplay);
    // The right column is placed from the right edge so it mirrors the left. With xDisplay 0 and
    // wDisplay 1000, boxes are 450 wide, the left X is 8, the right X is 1000-450-8=542, and the
    // gap between them is 84.
    double digitBack2X    = (xDisplay+(wDisplay-digitBackW-sideoffsetfactorX*wDisplay));
    double digitBack2Y    = (yDisplay+sideoffsetfactorY*hDisplay);
    double digitBack3X    = (xDisplay+sideoffsetfactorX*wDisplay);
    // The middle row is centred vertically. With hDisplay 600, digitBackH is 180, giving
    // Y=300-90=210. The top row is at 6 and the bottom at 600-180-6=414.
    double digitBack3Y    = (yDisplay+(hDisplay/2.0-digitBackH/2.0));
    double digitBack4X    = (xDisplay+(wDisplay-digitBackW-sideoffsetfactorX*wDisplay));
    double digitBack4Y    = (yDisplay+(hDisplay/2.0-digitBackH/2.0));
    double digitBack5X    = (xDisplay+sideoffsetfactorX*wDisplay);
    double digitBack5Y    = (yDisplay+(hDisplay-digitBackH-sideoffsetfactorY*hDisplay));

    //titels tekenen
    tdm.setColor(skinColors.colorDigitText);
    tdm.setAlignment(TextDrawManager.ALIGNMENT_LEFT);
    // Title text is 28% of the box height, inset 5% of the box width and placed 15% down. The
    // values below start 55% down with 40% of the height.
    tdm.drawTextOnSpot(g2d, "Voltage",        (int)(digitBackH*0.28), (int)(digitBack1X+0.05*digitBackW), (int)(digitBack1Y+0.15*digitBackH), 0.0);    
    tdm.drawTextOnSpot(g2d, "Current",        (int)(digitBackH*0.28), (int)(digitBack2X+0.05*digitBackW), (int)(digitBack2Y+0.15*digitBackH), 0.0);    
    tdm.drawTextOnSpot(g2d, "Charge",         (int)(digitBackH*0.28), (int)(digitBack3X+0.05*digitBackW), (int)(digitBack3Y+0.15*digitBackH), 0.0);    
    tdm.drawTextOnSpot(g2d, "Usage",          (int)(digitBackH*0.28), (int)(digitBack4X+0.05*digitBackW), (int)(digitBack4Y+0.15*digitBackH), 0.0);    
    tdm.drawTextOnSpot(g2d, "Time Remaining", (int)(digitBackH*0.28), (int)(digitBack5X+0.05*digitBackW), (int)(digitBack5Y+0.15*digitBackH), 0.0);    
		
    // The titles above are drawn in every case, but the values only when bDraw4DataServer is
    // false, so in data-server mode the boxes show labels with no numbers.
    if((cid.bDraw4DataServer == false)){
      //waardes tekenen
      tdm.setAlignment(TextDrawManager.ALIGNMENT_RIGHT);
      tdm.setFormatter(TextDrawManager.FORMAT_1DECIMAL);
      tdm.drawTextAscentOnly(g2d, tdm.number2Text(cid.batteryShuntVoltage) + " V",         (int)(digitBack1X), (int)(digitBack1Y+0.55*digitBackH), (int)(0.95*digitBackW), (int)(0.4*digitBackH));
      tdm.drawTextAscentOnly(g2d, tdm.number2Text(cid.batteryShuntCurrent) + " A",         (int)(digitBack2X), (int)(digitBack2Y+0.55*digitBackH), (int)(0.95*digitBackW), (int)(0.4*digitBackH));
      tdm.drawTextAscentOnly(g2d, tdm.number2Text(cid.batteryUsage)        + " Ah",        (int)(digitBack4X), (int)(digitBack4Y+0.55*digitBackH), (int)(0.95*digitBackW), (int)(0.4*digitBackH));
      // Alignment and formatter persist on tdm, so both draws below inherit 1 and 0. Moving a draw
      // across a setter changes how it is formatted, and nothing here restores the earlier
      // settings afterwards.
      tdm.setAlignment(TextDrawManager.ALIGNMENT_CENTER);
      tdm.setFormatter(TextDrawManager.FORMAT_NODECIMALS);
      // Unlike the other values, this one gets the full box width rather than 95% of it.
      tdm.drawTextAscentOnly(g2d, tdm.number2Text(cid.batteryStateOfCharge) + " %",        (int)(digitBack3X), (int)(digitBack3Y+0.55*digitBackH), (int)(digitBackW),       (int)(0.4*digitBackH));
      // When system is 1, batteryTimeRemaining is read as minutes, otherwise as hours. This box
      // spans digitBackW2 (99% of the width) because the bottom row holds only this one field.
      tdm.drawTextAscentOnly(g2d, system==1 ? TextDrawManager.Minutes2HourText(cid.batteryTimeRemaining):TextDrawManager.Hours2DaysHoursText(cid.batteryTimeRemaining),(int)(digitBack5X), (int)(digitBack5Y+0.55*digitBackH), (int)(digitBackW2),      (int)(0.4*digitBackH));
    }
	}

  @Override	
  public void drawDigitalValueMastervoltAlphaProII(Graphics2D g2d, TextDrawManager tdm, ChargerInverterData cid, int _w, int _h, int system){
		double xDisplay       = getXDisplay(_w, _h);
		double yDisplay       = getYDisplay(_w, _h);
		double wDisplay       = getWDisplay(_w, _h);
		// Unlike the other two layouts, this one takes its height without the bottom offset, so
		// the six rows fill the full display height.
		double hDisplay       = getHDisplayNoBottomOffset(_w, _h);
		
		double sideoffsetfactorX      = 0.015;
		double sideoffsetfactorY      = 0.015;
    // Two columns of half the width each, minus a side offset on both sides. With wDisplay 1000
    // this gives 470 per box, with columns at X 15 and 515, and the right one ending at 985.
    double digitBackW = (wDisplay/2.0-2.0*sideoffsetfactorX*wDisplay);
    double digitRectH = (hDisplay/6.0);
		// There are six equal rows. With hDisplay 600, each row pitch is 100 and each box is
		// 100-18=82 high, and the rows start at Y 9, 109, 209 and so on.
		double digitBackH = (digitRectH-2.0*sideoffsetfactorY*hDisplay);
		
		int digitBackRow1Y   = (int)(yDisplay+sideoffsetfactorY*hDisplay);		
		int digitBackRow2Y   = (int)(yDisplay+sideoffsetfactorY*hDisplay+1.0*digitRectH);			
		int digitBackRow3Y   = (int)(yDisplay+sideoffsetfactorY*hDisplay+2.0*digitRectH);			
		int digitBackRow4Y   = (int)(yDisplay+sideoffsetfactorY*hDisplay+3.0*digitRectH);			
		int digitBackRow5Y   = (int)(yDisplay+sideoffsetfactorY*hDisplay+4.0*digitRectH);			
		int digitBackRow6Y   = (int)(yDisplay+sideoffsetfactorY*hDisplay+5.0*digitRectH);			
		
		//Kolom 1 of linkerkant
		double digitBackCol1X= (xDisplay+sideoffsetfactorX*wDisplay);
		//Kolom 2 of rechterkant (inclusief waardes)
		double digitBackCol2X= (xDisplay+(wDisplay/2.0+sideoffsetfactorX*wDisplay));
		
		double digitTextCol1X= digitBackCol1X+digitBackW/2.0;		//center
		double digitTextCol2X= digitBackCol2X+digitBackW/2.0;		//center
    
    //kader lijn
    g2d.setStroke(STROKE_10_SQUARE);
    g2d.setColor(skinColors.colorKaderLine2);

    //kolom 1
    if((cid.bDraw4DataServer == false)){
        tdm.setColor(skinColors.colorDigitText);
        tdm.setAlignment(TextDrawManager.ALIGNMENT_CENTER);
        tdm.drawTextAscentOnly(g2d, cid.sDeviceState,                        (int)(digitBackCol1X), (int)(digitBackRow1Y+0.10*digitBackH), (int)(0.95*digitBackW), (int)(0.4*digitBackH));
        tdm.drawTextAscentOnly(g2d, cid.sChargerState,                       (int)(digitBackCol1X), (int)(digitBackRow2Y+0.10*digitBackH), (int)(0.95*digitBackW), (int)(0.4*digitBackH));
        // Each setFormatter holds for every following draw until the next call, so the order of
        // these lines decides which formatter each value gets.
        tdm.setFormatter(TextDrawManager.FORMAT_NODECIMALS);
        tdm.drawTextAscentOnly(g2d, tdm.number2Text(cid.pcbTemperature)      + " \u00ef\u00bf\u00bdC", (int)(digitBackCol1X), (int)(digitBackRow3Y+0.10*digitBackH), (int)(0.95*digitBackW), (int)(0.4*digitBackH));
        tdm.setFormatter(TextDrawManager.FORMAT_1DECIMAL);
        tdm.drawTextAscentOnly(g2d, tdm.number2Text(cid.mbVoltage)           + " V",     (int)(digitBackCol1X), (int)(digitBackRow4Y+0.10*digitBackH), (int)(0.95*digitBackW), (int)(0.4*digitBackH));
        tdm.setFormatter(TextDrawManager.FORMAT_2DECIMALS);
        tdm.drawTextAscentOnly(g2d, tdm.number2Text(cid.batteryVoltage)      + " V",     (int)(digitBackCol1X), (int)(digitBackRow5Y+0.10*digitBackH), (int)(0.95*digitBackW), (int)(0.4*digitBackH));
        tdm.setFormatter(TextDrawManager.FORMAT_NODECIMALS);
        tdm.drawTextAscentOnly(g2d, tdm.number2Text(cid.batteryTemperature)  + " \u00ef\u00bf\u00bdC", (int)(digitBackCol1X), (int)(digitBackRow6Y+0.10*digitBackH), (int)(0.95*digitBackW), (int)(0.4*digitBackH));
        //kolom 2
        tdm.setAlignment(TextDrawManager.ALIGNMENT_CENTER);
        tdm.setFormatter(TextDrawManager.FORMAT_2DECIMALS);
        tdm.drawTextAscentOnly(g2d, tdm.number2Text(cid.alternatorVoltage)   + " V",     (int)(digitBackCol2X), (int)(digitBackRow1Y+0.10*digitBackH), (int)(0.95*digitBackW), (int)(0.4*digitBackH));
        tdm.drawTextAscentOnly(g2d, tdm.number2Text(cid.senseVoltage)        + " V",     (int)(digitBackCol2X), (int)(digitBackRow2Y+0.10*digitBackH), (int)(0.95*digitBackW), (int)(0.4*digitBackH));
        tdm.drawTextAscentOnly(g2d, tdm.number2Text(cid.fieldCurrent)        + " A",     (int)(digitBackCol2X), (int)(digitBackRow3Y+0.10*digitBackH), (int)(0.95*digitBackW), (int)(0.4*digitBackH));
        tdm.setFormatter(TextDrawManager.FORMAT_NODECIMALS);
        tdm.drawTextAscentOnly(g2d, tdm.number2Text(cid.alternatorTemperature)+ " \u00ef\u00bf\u00bdC", (int)(digitBackCol2X), (int)(digitBackRow4Y+0.10*digitBackH), (int)(0.95*digitBackW), (int)(0.4*digitBackH));
        tdm.drawTextAscentOnly(g2d, tdm.number2Text(cid.alternatorShaft)     + " rpm",    (int)(digitBackCol2X), (int)(digitBackRow5Y+0.10*digitBackH), (int)(0.95*digitBackW), (int)(0.4*digitBackH));
        tdm.drawTextAscentOnly(g2d, tdm.number2Text(cid.engineShaft)         + " rpm",    (int)(digitBackCol2X), (int)(digitBackRow6Y+0.10*digitBackH), (int)(0.95*digitBackW), (int)(0.4*digitBackH));
    }    	
   }
   
  /**
   * This draws the same battery-shunt boxes, titles and fields as
   * drawDigitalValueMastervoltMasterShunt500, so a layout change there has to be repeated here.
   */
  @Override
	public void drawDigitalValueMastervoltACPowerAnalyser(Graphics2D g2d, TextDrawManager tdm, ChargerInverterData cid, int _w, int _h, int system){
		double xDisplay       = getXDisplay(_w, _h);
		double yDisplay       = getYDisplay(_w, _h);
		double wDisplay       = getWDisplay(_w, _h);
		double hDisplay       = getHDisplay(_w, _h);
		
    double sideoffsetfactorX=0.008;
    double sideoffsetfactorY=0.01;
    double digitBackW2    = (0.99*wDisplay);
    double digitBackW     = (0.45*wDisplay);
    double digitBackH     = (0.300*hDisplay);
    double digitBack1X    = (xDisplay+sideoffsetfactorX*wDisplay);
    double digitBack1Y    = (yDisplay+sideoffsetfactorY*hDisplay);
    double digitBack2X    = (xDisplay+(wDisplay-digitBackW-sideoffsetfactorX*wDisplay));
    double digitBack2Y    = (yDisplay+sideoffsetfactorY*hDisplay);
    double digitBack3X    = (xDisplay+sideoffsetfactorX*wDisplay);
    double digitBack3Y    = (yDisplay+(hDisplay/2.0-digitBackH/2.0));
    double digitBack4X    = (xDisplay+(wDisplay-digitBackW-sideoffsetfactorX*wDisplay));
    double digitBack4Y    = (yDisplay+(hDisplay/2.0-digitBackH/2.0));
    double digitBack5X    = (xDisplay+sideoffsetfactorX*wDisplay);
    double digitBack5Y    = (yDisplay+(hDisplay-digitBackH-sideoffsetfactorY*hDisplay));

    //titels tekenen
    tdm.setColor(skinColors.colorDigitText);
    tdm.setAlignment(TextDrawManager.ALIGNMENT_LEFT);
    tdm.drawTextOnSpot(g2d, "Voltage",        (int)(digitBackH*0.28), (int)(digitBack1X+0.05*digitBackW), (int)(digitBack1Y+0.15*digitBackH), 0.0);    
    tdm.drawTextOnSpot(g2d, "Current",        (int)(digitBackH*0.28), (int)(digitBack2X+0.05*digitBackW), (int)(digitBack2Y+0.15*digitBackH), 0.0);    
    tdm.drawTextOnSpot(g2d, "Charge",         (int)(digitBackH*0.28), (int)(digitBack3X+0.05*digitBackW), (int)(digitBack3Y+0.15*digitBackH), 0.0);    
    tdm.drawTextOnSpot(g2d, "Usage",          (int)(digitBackH*0.28), (int)(digitBack4X+0.05*digitBackW), (int)(digitBack4Y+0.15*digitBackH), 0.0);    
    tdm.drawTextOnSpot(g2d, "Time Remaining", (int)(digitBackH*0.28), (int)(digitBack5X+0.05*digitBackW), (int)(digitBack5Y+0.15*digitBackH), 0.0);    
		
    if((cid.bDraw4DataServer == false)){
      //waardes tekenen
      tdm.setAlignment(TextDrawManager.ALIGNMENT_RIGHT);
      tdm.setFormatter(TextDrawManager.FORMAT_1DECIMAL);
      tdm.drawTextAscentOnly(g2d, tdm.number2Text(cid.batteryShuntVoltage) + " V",         (int)(digitBack1X), (int)(digitBack1Y+0.55*digitBackH), (int)(0.95*digitBackW), (int)(0.4*digitBackH));
      tdm.drawTextAscentOnly(g2d, tdm.number2Text(cid.batteryShuntCurrent) + " A",         (int)(digitBack2X), (int)(digitBack2Y+0.55*digitBackH), (int)(0.95*digitBackW), (int)(0.4*digitBackH));
      tdm.drawTextAscentOnly(g2d, tdm.number2Text(cid.batteryUsage)        + " Ah",        (int)(digitBack4X), (int)(digitBack4Y+0.55*digitBackH), (int)(0.95*digitBackW), (int)(0.4*digitBackH));
      tdm.setAlignment(TextDrawManager.ALIGNMENT_CENTER);
      tdm.setFormatter(TextDrawManager.FORMAT_NODECIMALS);
      tdm.drawTextAscentOnly(g2d, tdm.number2Text(cid.batteryStateOfCharge) + " %",        (int)(digitBack3X), (int)(digitBack3Y+0.55*digitBackH), (int)(digitBackW),       (int)(0.4*digitBackH));
      tdm.drawTextAscentOnly(g2d, system==1 ? TextDrawManager.Minutes2HourText(cid.batteryTimeRemaining):TextDrawManager.Hours2DaysHoursText(cid.batteryTimeRemaining),(int)(digitBack5X), (int)(digitBack5Y+0.55*digitBackH), (int)(digitBackW2),      (int)(0.4*digitBackH));
    }
	}	

/*
 * Every position and size below is a fraction of the display rectangle, so both layouts scale with
 * _w and _h and contain no fixed pixel offsets.
 */

    /**
     * drawMode 0 draws frames, labels and live values. 51 draws only frames and static labels. 20
     * to 23 draw button or spinner images at the origin. Any other mode draws nothing.
     */
    @Override
    public void drawDigitalValueMastervoltChargeMaster(Graphics2D g2d, TextDrawManager tdm,String sDeviceStatus,String sChargerStatus,ChargerInverterData cid,int activeOutputs,int drawMode,EnergyLayout el,boolean bSimpleMode,
        int iButtonState, int iSpinnerState, double dCurrentLimit,int _w,int _h){
        
        double xDisplay=getXDisplay(_w,_h);
        double yDisplay=getYDisplay(_w,_h);
        double wDisplay=getWDisplay(_w,_h);
        double hDisplay=getHDisplay(_w,_h);
        double digitBackStatusW=wDisplay;
        // The status box takes the top 25% of the height. The two middle boxes start at 27%,
        // leaving a 2% gap. For hDisplay=200 the status box is 50 px high and the middle boxes
        // span y+54 to y+94.
        double digitBackStatusH=0.25*hDisplay;
        double digitBackStatusX=xDisplay;
        double digitBackStatusY=yDisplay;
        // The current-limit box (54%) and the on/off box (44%) share a row and leave a 2%
        // horizontal gap. The on/off box is anchored to the right edge.
        double digitBackCurLimW=0.54*wDisplay;
        double digitBackCurLimH=0.20*hDisplay;
        double digitBackCurLimX=xDisplay;
        double digitBackCurLimY=yDisplay+0.270*hDisplay;
        double digitBackOnOffW=0.44*wDisplay;
        double digitBackOnOffH=0.20*hDisplay;
        double digitBackOnOffX=xDisplay+(wDisplay-digitBackOnOffW);
        double digitBackOnOffY=yDisplay+0.270*hDisplay;
        double digitBackInfoW=wDisplay;
        // The info box is anchored to the bottom at 51% height, so it starts at 49%, 2% below the
        // middle row. For hDisplay=200 it is 102 px high, starting at y+98.
        double digitBackInfoH=0.51*hDisplay;
        double digitBackInfoX=xDisplay;
        double digitBackInfoY=yDisplay+(hDisplay-digitBackInfoH);
       
        if (drawMode==KlokDataType.DRAWMODE_NORMAL||drawMode==KlokDataType.DRAWMODE_BACKGROUND) {
            g2d.setStroke(STROKE_10_SQUARE);
            g2d.setColor  (skinColors.colorKaderLine2);
            g2d.drawRect ((int)digitBackStatusX, (int)digitBackStatusY, (int)digitBackStatusW, (int)digitBackStatusH);
            g2d.drawRect ((int)digitBackOnOffX, (int)digitBackOnOffY, (int)digitBackOnOffW, (int)digitBackOnOffH);
            g2d.drawRect ((int)digitBackCurLimX, (int)digitBackCurLimY, (int)digitBackCurLimW, (int)digitBackCurLimH);
            g2d.drawRect ((int)digitBackInfoX, (int)digitBackInfoY, (int)digitBackInfoW, (int)digitBackInfoH);
           
            tdm.setColor(skinColors.colorDigitText);
            tdm.setAlignment(TextDrawManager.ALIGNMENT_LEFT);
            tdm.drawTextOnSpot(g2d,"Device State:",(int)(digitBackStatusH*0.2),(int)(digitBackStatusX+0.020*digitBackStatusW),(int)(digitBackStatusY+0.260*digitBackStatusH),0);
            tdm.drawTextOnSpot(g2d,"Charge State:",(int)(digitBackStatusH*0.2),(int)(digitBackStatusX+0.020*digitBackStatusW),(int)(digitBackStatusY+0.720*digitBackStatusH),0);
           
            tdm.drawTextOnSpot(g2d,"Charge Current",(int)(digitBackStatusH*0.2),(int)(digitBackInfoX+0.020*digitBackInfoW),(int)(digitBackInfoY+0.100*digitBackInfoH),0);
            tdm.setAlignment(TextDrawManager.ALIGNMENT_LEFT);
            // Only 1, 2 or 3 outputs get labels. Any other count leaves that part of the info box
            // empty, and the value switch below skips it too.
            switch (activeOutputs) {
                case   1:
                    tdm.drawTextOnSpot(g2d,"Output Voltage",(int)(digitBackStatusH*0.2),(int)(digitBackInfoX+0.020*digitBackInfoW),(int)(digitBackInfoY+0.540*digitBackInfoH),0);
                    break;
                case   2:
                    tdm.drawTextOnSpot(g2d,"Output Voltages",(int)(digitBackStatusH*0.2),(int)(digitBackInfoX+0.020*digitBackInfoW),(int)(digitBackInfoY+0.490*digitBackInfoH),0);
                    // The two-output columns are the three-output columns shifted half a column
                    // right, to centre them: 0.020004 + 0.1667 = 0.186704.
                    tdm.drawTextOnSpot(g2d,"Output 1",(int)(digitBackInfoH*0.100000),(int)(digitBackInfoX+0.18670399999999998*digitBackInfoW),(int)(digitBackInfoY+0.640*digitBackInfoH),0);
                    tdm.drawTextOnSpot(g2d,"Output 2",(int)(digitBackInfoH*0.100000),(int)(digitBackInfoX+0.520304*digitBackInfoW),(int)(digitBackInfoY+0.640*digitBackInfoH),0);
                    break;
                case   3:
                    tdm.drawTextOnSpot(g2d,"Output Voltages",(int)(digitBackStatusH*0.2),(int)(digitBackInfoX+0.020*digitBackInfoW),(int)(digitBackInfoY+0.490*digitBackInfoH),0);
                    // Three columns, one third (0.3334) of the box width apart: 0.020004,
                    // 0.353404, 0.686704.
                    tdm.drawTextOnSpot(g2d,"Output 1",(int)(digitBackInfoH*0.100000),(int)(digitBackInfoX+0.020003999999999997*digitBackInfoW),(int)(digitBackInfoY+0.640*digitBackInfoH),0);
                    tdm.drawTextOnSpot(g2d,"Output 2",(int)(digitBackInfoH*0.100000),(int)(digitBackInfoX+0.353404*digitBackInfoW),(int)(digitBackInfoY+0.640*digitBackInfoH),0);
                    tdm.drawTextOnSpot(g2d,"Output 3",(int)(digitBackInfoH*0.100000),(int)(digitBackInfoX+0.686704*digitBackInfoW),(int)(digitBackInfoY+0.640*digitBackInfoH),0);
                    break;
            }
            
        }

        if (drawMode==KlokDataType.DRAWMODE_NORMAL) {
            tdm.setAlignment(TextDrawManager.ALIGNMENT_LEFT);
            tdm.drawTextOnSpot(g2d,sDeviceStatus,(int)(digitBackStatusH*0.26),(int)(digitBackStatusX+0.4*digitBackStatusW),(int)(digitBackStatusY+0.260*digitBackStatusH),0);
            tdm.drawTextOnSpot(g2d,sChargerStatus,(int)(digitBackStatusH*0.26),(int)(digitBackStatusX+0.4*digitBackStatusW),(int)(digitBackStatusY+0.720*digitBackStatusH),0);

            // Values use alignment 2, so each x given is that alignment's anchor, not the left
            // edge used for the labels.
            tdm.setAlignment(TextDrawManager.ALIGNMENT_RIGHT);
            tdm.setFormatter(TextDrawManager.FORMAT_1DECIMAL);
            tdm.drawTextOnSpot(g2d,tdm.number2Text(cid.batteryCurrent)+" A",(int) (digitBackInfoH*0.18),(int)(digitBackInfoX+0.6334599999999999*digitBackInfoW),(int)(digitBackInfoY+0.290*digitBackInfoH),0);
            
            switch (activeOutputs) {
                case   1:
                    tdm.drawTextOnSpot(g2d,tdm.number2Text(cid.batteryVoltage)+" V",(int) (digitBackInfoH*0.18),(int)(digitBackInfoX+0.6334599999999999*digitBackInfoW),(int)(digitBackInfoY+0.740*digitBackInfoH),0);
                    break;
                case   2:
                    // Value anchors follow the same half-column shift as the labels: 0.30006 +
                    // 0.1667 = 0.46676 for two outputs.
                    tdm.drawTextOnSpot(g2d,tdm.number2Text(cid.batteryVoltage)+" V",(int) (digitBackInfoH*0.18),(int)(digitBackInfoX+0.46675999999999995*digitBackInfoW),(int)(digitBackInfoY+0.840*digitBackInfoH),0);
                    tdm.drawTextOnSpot(g2d,tdm.number2Text(cid.batteryVoltage)+" V",(int) (digitBackInfoH*0.18),(int)(digitBackInfoX+0.800360*digitBackInfoW),(int)(digitBackInfoY+0.840*digitBackInfoH),0);
                    break;
                case   3:
                    tdm.drawTextOnSpot(g2d,tdm.number2Text(cid.batteryVoltage)+" V",(int) (digitBackInfoH*0.18),(int)(digitBackInfoX+0.300060*digitBackInfoW),(int)(digitBackInfoY+0.840*digitBackInfoH),0);
                    tdm.drawTextOnSpot(g2d,tdm.number2Text(cid.batteryVoltage)+" V",(int) (digitBackInfoH*0.18),(int)(digitBackInfoX+0.6334599999999999*digitBackInfoW),(int)(digitBackInfoY+0.840*digitBackInfoH),0);
                    tdm.drawTextOnSpot(g2d,tdm.number2Text(cid.batteryVoltage)+" V",(int) (digitBackInfoH*0.18),(int)(digitBackInfoX+0.966760*digitBackInfoW),(int)(digitBackInfoY+0.840*digitBackInfoH),0);
                    break;
            }
            
            // Only iButtonState 1 counts as on. Any other value shows the off image and "Standby".
            Color cOn=iButtonState==1?skinColors.colorMenuFrontPressed1:skinColors.colorMenuFrontReleased1;
            BufferedImage icon=KlokkenBuffer.getInstance().getIcon(iButtonState==1?"button-on.png":"button-off.png",(int)(digitBackOnOffH*0.6),cOn);
            // The icon is 60% of the box height, placed at 20.1% from its top, so it sits roughly
            // centred vertically.
            g2d.drawImage(icon, null,  (int)(digitBackOnOffX+0.1*digitBackOnOffW), (int)(digitBackOnOffY+(0.201*digitBackOnOffH)));
            String inverterText=iButtonState==1?"On":"Standby";
            tdm.setColor(skinColors.colorTitleText1);
            tdm.setAlignment(TextDrawManager.ALIGNMENT_LEFT);
            tdm.drawTextOnlyAscentOnSpot(g2d,inverterText, (int)((0.3*digitBackOnOffH)), (int)(digitBackOnOffX+(0.39*digitBackOnOffW)), (int)(digitBackOnOffY+(0.5*digitBackOnOffH)),0);
            drawSpinnerMastervoltChargeMaster(g2d,tdm,iSpinnerState,dCurrentLimit,"A",digitBackCurLimX,digitBackCurLimY,digitBackCurLimW,digitBackCurLimH,drawMode,el);
             
            return;
        }  
        
        // both button images stacked: standby on the first row, on on the second
        if (drawMode==20) {
            // These template modes draw at (0,0) rather than at the on/off box position. The
            // second row in mode 20 is offset by exactly one box height.
            Color c=skinColors.colorMenuFrontReleased1;
            BufferedImage icon=KlokkenBuffer.getInstance().getIcon("button-off.png",(int)(digitBackOnOffH*0.6),c  );
            g2d.drawImage(icon, null,  (int)(0+0.1*digitBackOnOffW), (int)(0+0.201*digitBackOnOffH));
            String inverterText="Standby";
            tdm.setColor(skinColors.colorTitleText1);
            tdm.setAlignment(TextDrawManager.ALIGNMENT_LEFT);
            tdm.drawTextOnlyAscentOnSpot(g2d,inverterText, (int)((0.3*digitBackOnOffH)), (int)(0+(0.39*digitBackOnOffW)), (int)(0+(0.5*digitBackOnOffH)),0);
            c=skinColors.colorMenuFrontPressed1;
            icon=KlokkenBuffer.getInstance().getIcon("button-on.png",(int)(digitBackOnOffH*0.6),c  );
            g2d.drawImage(icon, null,  (int)(0+0.1*digitBackOnOffW), (int)(digitBackOnOffH+0.201*digitBackOnOffH));
            inverterText="On";
            tdm.setColor(skinColors.colorTitleText1);
            tdm.setAlignment(TextDrawManager.ALIGNMENT_LEFT);
            tdm.drawTextOnlyAscentOnSpot(g2d,inverterText, (int)((0.3*digitBackOnOffH)), (int)(0+(0.39*digitBackOnOffW)), (int)(digitBackOnOffH+(0.5*digitBackOnOffH)),0);
        }
        
        if (drawMode==23) {
            Color c=skinColors.colorMenuFrontPressed1;
            BufferedImage icon=KlokkenBuffer.getInstance().getIcon("button-on.png",(int)(digitBackOnOffH*0.6),c  );
            g2d.drawImage(icon, null,  (int)(0+0.1*digitBackOnOffW), (int)(0+0.201*digitBackOnOffH));
            String inverterText="On";
            tdm.setColor(skinColors.colorTitleText1);
            tdm.setAlignment(TextDrawManager.ALIGNMENT_LEFT);
            tdm.drawTextOnlyAscentOnSpot(g2d,inverterText, (int)((0.3*digitBackOnOffH)), (int)(0+(0.39*digitBackOnOffW)), (int)(0+(0.5*digitBackOnOffH)),0);
        }
        
        if (drawMode==22) {
            Color c=skinColors.colorMenuFrontReleased1;
            BufferedImage icon=KlokkenBuffer.getInstance().getIcon("button-off.png",(int)(digitBackOnOffH*0.6),c  );
            g2d.drawImage(icon, null,  (int)(0+0.1*digitBackOnOffW), (int)(0+0.201*digitBackOnOffH));
            String inverterText="Standby";
            tdm.setColor(skinColors.colorTitleText1);
            tdm.setAlignment(TextDrawManager.ALIGNMENT_LEFT);
            tdm.drawTextOnlyAscentOnSpot(g2d,inverterText, (int)((0.3*digitBackOnOffH)), (int)(0+(0.39*digitBackOnOffW)), (int)(0+(0.5*digitBackOnOffH)),0);
        }
        // spinner images for the states -1, 0 and 1, one row each
        if (drawMode==21) {
            // The incoming iSpinnerState and dCurrentLimit are ignored here. Each state is drawn
            // with limit 0, no unit, at x 0 and y = row index × box height.
            iSpinnerState=-1;
            drawSpinnerMastervoltChargeMaster(g2d,tdm,iSpinnerState,0,"",0, 0*digitBackCurLimH,digitBackCurLimW,digitBackCurLimH,drawMode,el);
            iSpinnerState=0;
            drawSpinnerMastervoltChargeMaster(g2d,tdm,iSpinnerState,0,"",0, 1*digitBackCurLimH,digitBackCurLimW,digitBackCurLimH,drawMode,el);
            iSpinnerState=1;
            drawSpinnerMastervoltChargeMaster(g2d,tdm,iSpinnerState,0,"",0, 2*digitBackCurLimH,digitBackCurLimW,digitBackCurLimH,drawMode,el);
        }
    }

    @Override
    public void drawDigitalValueWPACPowerCube(Graphics2D g2d, TextDrawManager tdm, ChargerInverterData cid,int drawMode,
        int iButtonState,
        int _w,int _h,int system, boolean bSimpleMode,boolean bHideInverterButton){
    
        double xDisplay=getXDisplay(_w,_h);
        // The top uses the variant without bottom offset. Box heights below come from wDisplay,
        // not the height.
        double yDisplay=getYDisplayNoBottomOffset(_w,_h);
        double wDisplay=getWDisplay(_w,_h);
        //vakken
        double digitBackW=0.620000*wDisplay;
        double digitBackH=0.175000*wDisplay;

        // Row tops at 9%, 31% and 54% of the width. For wDisplay=400 they are y+36, y+124 and
        // y+216, leaving 18 px and 22 px between boxes for the labels.
        double digitBack1Y=yDisplay+0.090*wDisplay;
        double digitBack2Y=yDisplay+0.310*wDisplay;
        double digitBack3Y=yDisplay+0.540*wDisplay;

        double digitBack1X=xDisplay+0.370000*wDisplay;
        double digitBack2X=xDisplay+0.370000*wDisplay;
        double digitBack3X=xDisplay+0.370000*wDisplay;

        
        // Row labels sit 3.5% of the box width above each box, in text 5% of the box width high.
        if (drawMode==KlokDataType.DRAWMODE_NORMAL||drawMode==KlokDataType.DRAWMODE_BACKGROUND) {
                //tekst
                tdm.setColor(skinColors.colorTitleText1);
                tdm.setAlignment(TextDrawManager.ALIGNMENT_LEFT);
                // bHideInverterButton removes both this row label and the button in mode 0,
                // leaving row 2 empty.
                if (!bHideInverterButton){
                    tdm.drawTextOnlyAscentOnSpot(g2d,LanguageManager.getInstance().getLanguage().getLabelsNavigatie().getString("lblACCubeState"),  (int) ((0.05 * digitBackW)), (int) (digitBack2X), (int) (digitBack2Y-0.035*digitBackW),0);
                }
                tdm.setAlignment(TextDrawManager.ALIGNMENT_LEFT);
                tdm.drawTextOnlyAscentOnSpot(g2d,LanguageManager.getInstance().getLanguage().getLabelsNavigatie().getString("lblACOut"),  (int) ((0.05 * digitBackW)), (int) (digitBack1X), (int) (digitBack1Y-0.035*digitBackW),0);
                // In simple mode the battery row is left out entirely: no label here, no value
                // below.
                if(!bSimpleMode)
                    tdm.drawTextOnlyAscentOnSpot(g2d,LanguageManager.getInstance().getLanguage().getLabelsNavigatie().getString("lblBattery"),   (int) ((0.05 * digitBackW)),  (int) (digitBack3X),(int) (digitBack3Y-0.035*digitBackW),0);
        }
        
        if (drawMode==20) {            
            // Row 0 holds the off button and row 1 the on button. The loop variable overrides the
            // passed iButtonState.
            for (int i=0;i<2;i++){
                iButtonState=i;
                Color cOn=iButtonState==1?skinColors.colorMenuFrontPressed1:skinColors.colorMenuFrontReleased1;
                // The icon is 80% of the box height, starting at 15%, so it ends at 95%. That is
                // why the text starts one full box height in.
                BufferedImage icon=KlokkenBuffer.getInstance().getIcon(iButtonState==1?"button-on.png":"button-off.png",(int)(0.8*digitBackH),cOn  );
                String inverterText = iButtonState == 1 ? LanguageManager.getInstance().getLanguage().getLabelsNavigatie().getString("btnInverterOn").toUpperCase() : LanguageManager.getInstance().getLanguage().getLabelsNavigatie().getString("btnInverterOff").toUpperCase();
                g2d.drawImage(icon, null, (int)(0+0.15*digitBackH), (int)(((int) (i*digitBackH))+0.1*digitBackH));
                tdm.setColor(skinColors.colorTitleText1);
                tdm.setAlignment(TextDrawManager.ALIGNMENT_LEFT);
                tdm.drawTextOnlyAscentOnSpot(g2d,
                    inverterText, (int)((0.28*digitBackH)), 
                    (int)(digitBackH+(0.02*digitBackW)),
                    (int)(((int) (i*digitBackH))+(0.5*digitBackH)),0);
            }

        }
        
        else if (drawMode==KlokDataType.DRAWMODE_NORMAL) {            
            //buttons
            if(!bHideInverterButton){
                // As in the template mode, only iButtonState 1 shows the on image and text.
                Color cOn=iButtonState==1?skinColors.colorMenuFrontPressed1:skinColors.colorMenuFrontReleased1;
                BufferedImage icon=KlokkenBuffer.getInstance().getIcon(iButtonState==1?"button-on.png":"button-off.png",(int)(0.8*digitBackH),cOn  );
                String inverterText = iButtonState == 1 ? LanguageManager.getInstance().getLanguage().getLabelsNavigatie().getString("btnInverterOn").toUpperCase() : LanguageManager.getInstance().getLanguage().getLabelsNavigatie().getString("btnInverterOff").toUpperCase();
                g2d.drawImage(icon, null, (int)(digitBack2X+0.15*digitBackH), (int)(digitBack2Y+0.1*digitBackH));
                tdm.setColor(skinColors.colorTitleText1);
                tdm.setAlignment(TextDrawManager.ALIGNMENT_LEFT);
                tdm.drawTextOnlyAscentOnSpot(g2d,
                    inverterText,(int)((0.28*digitBackH)),
                    (int)(digitBack2X+digitBackH+(0.02*digitBackW)),
                    (int)(digitBack2Y+(0.5*digitBackH)),0);
            }
            //digits
            tdm.setColor(skinColors.colorTitleText1);
            tdm.setAlignment(TextDrawManager.ALIGNMENT_RIGHT);
            // Voltage uses formatter 0 and currents and battery voltage use formatter 1.
            // setFormatter is called before each value because the tdm setting carries over
            // between draws.
            tdm.setFormatter(TextDrawManager.FORMAT_NODECIMALS);
            // Row 1 holds two values, voltage at 28% and current at 72% of the box height. All
            // three boxes share the same x, so digitBack2X lands in the same column as
            // digitBack1X.
            tdm.drawTextOnlyAscentOnSpot(g2d,tdm.number2Text(cid.acOutVoltage),(int)(0.3*digitBackH),(int)(digitBack2X+(0.84*digitBackW)),(int)(digitBack1Y+(0.28*digitBackH)),0);
            tdm.setFormatter(TextDrawManager.FORMAT_1DECIMAL);
            tdm.drawTextOnlyAscentOnSpot(g2d,tdm.number2Text(cid.acOutCurrent),(int)(0.3*digitBackH),(int)(digitBack2X+(0.84*digitBackW)),(int)(digitBack1Y+(0.72*digitBackH)),0);
            if(!bSimpleMode){
                tdm.setFormatter(TextDrawManager.FORMAT_1DECIMAL);
                tdm.drawTextOnlyAscentOnSpot(g2d,tdm.number2Text(cid.batteryVoltage),(int)(0.3*digitBackH),(int)(digitBack3X+(0.84*digitBackW)),(int)(digitBack3Y+(0.28*digitBackH)),0);
            }
        }
    }

/*
 * Skin-specific layouts for charger and inverter panels, built from rows of slots sized relative
 * to the display width.
 */

    /**
     * Draws the charger/inverter panel with AC input, current limit, and battery and/or generator
     * rows. Which layers and rows appear depends on drawMode and the simple-mode and generator
     * flags.
     */
    @Override
    public void drawDigitalValueWPDCPowerCube(Graphics2D g2d, TextDrawManager tdm, ChargerInverterData cid, int drawMode, int iSpinnerButtonState, double dCurrentLimit, int _w, int _h, int system, boolean bSimpleMode, boolean bHideCurrentLimitAdjust, boolean bShowGeneratorInfo) {
        double xDisplay = getXDisplay(_w, _h);
        double yDisplay = getYDisplayNoBottomOffset(_w, _h);
        double wDisplay = getWDisplay(_w, _h);
        double hDisplay = getHDisplayNoBottomOffset(_w, _h);
        // All slot sizes scale with the display width, not its height. With wDisplay = 500, a row
        // slot is 310 wide and 87.5 high.
        double digitBackW = 0.62d * wDisplay;
        double digitBackH = 0.175d * wDisplay;
        // Row offsets also scale with width, so the three rows sit 45, 155 and 270 below yDisplay
        // when wDisplay = 500. A tall, narrow display does not spread them further apart.
        double digitBack1Y = yDisplay + 0.09 * wDisplay;
        double digitBack2Y = yDisplay + 0.31 * wDisplay;
        double digitBack3Y = yDisplay + 0.54 * wDisplay;
        double digitBack1X = xDisplay + 0.01 * wDisplay;
        double digitBack2X = xDisplay + 0.01 * wDisplay;
        double digitBack3X = xDisplay + 0.01 * wDisplay;

        // WPDC Power Cube
        // Label   Data
        // AC In   AC Data
        // Current Limit , button , data, button
        // Battery DC Data   Generator Data
        if (drawMode == KlokDataType.DRAWMODE_NORMAL || drawMode == KlokDataType.DRAWMODE_BACKGROUND) {
            tdm.setColor(skinColors.colorTitleText1);
            // Current Limit label
            tdm.setAlignment(TextDrawManager.ALIGNMENT_LEFT);
            // The label size and its lift above the slot both derive from the slot width. With
            // digitBackW = 310, the text is 15 high and sits about 11 above the row.
            tdm.drawTextOnlyAscentOnSpot(g2d, LanguageManager.getInstance().getLanguage().getLabelsNavigatie().getString("lblCurrentLimit"), (int) (0.05d * digitBackW), (int) digitBack2X, (int) (digitBack2Y - 0.035d * digitBackW), 0d);

            // AC Data label
            tdm.drawTextOnlyAscentOnSpot(g2d, LanguageManager.getInstance().getLanguage().getLabelsNavigatie().getString("lblACIn"), (int) (0.05d * digitBackW), (int) digitBack1X, (int) (digitBack1Y - 0.035d * digitBackW), 0d);
            
            // Only three of the four flag combinations draw a third-row label. Simple mode without
            // generator info leaves the row empty, and the value branches in case 0 follow the
            // same split.
            if (!bSimpleMode && !bShowGeneratorInfo) {
                // Battery description
                tdm.setAlignment(TextDrawManager.ALIGNMENT_LEFT);
                tdm.drawTextOnlyAscentOnSpot(g2d, LanguageManager.getInstance().getLanguage().getLabelsNavigatie().getString("lblBattery"), (int) (0.05d * digitBackW), (int) digitBack3X, (int) (digitBack3Y - 0.035d * digitBackW), 0d);
            }
            else if (bSimpleMode && bShowGeneratorInfo) {
                // Generator description
                tdm.setAlignment(TextDrawManager.ALIGNMENT_LEFT);
                tdm.drawTextOnlyAscentOnSpot(g2d, LanguageManager.getInstance().getLanguage().getLabelsNavigatie().getString("WHISPERPOWER_GENSET"), (int) (0.05d * digitBackW), (int) digitBack3X, (int) (digitBack3Y - 0.035d * digitBackW), 0d);                
            }
            else if (!bSimpleMode && bShowGeneratorInfo) {
                // Battery description
                tdm.setAlignment(TextDrawManager.ALIGNMENT_LEFT);
                tdm.drawTextOnlyAscentOnSpot(g2d, LanguageManager.getInstance().getLanguage().getLabelsNavigatie().getString("lblBattery"), (int) (0.05d * digitBackW), (int) digitBack3X, (int) (digitBack3Y - 0.035d * digitBackW), 0d);

                // Generator description
                tdm.setAlignment(TextDrawManager.ALIGNMENT_RIGHT);
                // The generator label is anchored at the slot's right edge, so it shares the third
                // row with the battery label drawn at the left.
                tdm.drawTextOnlyAscentOnSpot(g2d, LanguageManager.getInstance().getLanguage().getLabelsNavigatie().getString("WHISPERPOWER_GENSET"), (int) (0.05d * digitBackW), (int) (digitBack3X + digitBackW), (int) (digitBack3Y - 0.035d * digitBackW), 0d);                                
            }
            
        }
        // Mode 51 matches no case and draws only the labels above. Modes 20, 24 and 25 draw only
        // icon strips at the origin. Mode 0 draws both the labels and the live values.
        switch (drawMode) {
            case 20: {
                // Spinner buttons for the states released, minus pressed and plus pressed
                for (int i = 0; i < 3; i++) {
                    // This overwrites the parameter, so any incoming spinner state is ignored in
                    // this mode. i - 1 gives -1, 0 and 1, so row 0 shows minus pressed, row 1
                    // shows both released and row 2 shows plus pressed.
                    iSpinnerButtonState = i - 1;
                    BufferedImage minusImage = KlokkenBuffer.getInstance().getIcon("button-minus.png", (int) (0.8d * digitBackH), (iSpinnerButtonState < 0) ? skinColors.colorMenuFrontPressed1 : skinColors.colorMenuFrontReleased1);
                    BufferedImage plusImage = KlokkenBuffer.getInstance().getIcon("button-plus.png", (int) (0.8d * digitBackH), (iSpinnerButtonState > 0) ? skinColors.colorMenuFrontPressed1 : skinColors.colorMenuFrontReleased1);
                    // The image is drawn from the origin, not the display offset, so the rows are
                    // stacked in a strip. The inner cast truncates each row start, so with
                    // digitBackH = 87.5 row 1 starts at 87 + 8.75 = 95.
                    g2d.drawImage(minusImage, null, (int) (0.15d * digitBackH), (int) ((int) (i * digitBackH) + 0.10d * digitBackH));
                    // The icon is 0.8 slot heights wide, so starting at 0.95 leaves a 0.15 gap on
                    // the right that mirrors the minus inset on the left.
                    g2d.drawImage(plusImage, null, (int) (digitBackW - 0.95d * digitBackH), (int) ((int) (i * digitBackH) + 0.10d * digitBackH));
                }
                break;
            }
            case 24: {
                BufferedImage shorepowerImage = KlokkenBuffer.getInstance().getIcon("icon-shorepower.png", (int) (0.8d * digitBackH), skinColors.colorMenuFrontReleased1);
                // This is the same icon as above in the pressed colour. Row 0 of the strip is
                // released and row 1 is pressed.
                BufferedImage connectedImage = KlokkenBuffer.getInstance().getIcon("icon-shorepower.png", (int) (0.8d * digitBackH), skinColors.colorMenuFrontPressed1);
                g2d.drawImage(shorepowerImage, null, (int) (0.15d * digitBackH), (int) (0.1d * digitBackH));
                g2d.drawImage(connectedImage, null, (int) (0.15d * digitBackH), (int) ((int) digitBackH + 0.10d * digitBackH));
                break;
            }
            case 25: {
                BufferedImage generatorImage = KlokkenBuffer.getInstance().getIcon("icon-generator.png", (int) (0.8d * digitBackH), skinColors.colorMenuFrontReleased1);
                BufferedImage runningImage = KlokkenBuffer.getInstance().getIcon("icon-generator.png", (int) (0.8d * digitBackH), skinColors.colorMenuFrontPressed1);
                g2d.drawImage(generatorImage, null, (int) (0.15d * digitBackH), (int) (0.1d * digitBackH));
                g2d.drawImage(runningImage, null, (int) (0.15d * digitBackH), (int) ((int) digitBackH + 0.10d * digitBackH));
                break;
            }
            case 0: {

                // Current Limit value
                if (!bHideCurrentLimitAdjust) {
                    BufferedImage minusImage = KlokkenBuffer.getInstance().getIcon("button-minus.png", (int) (0.8d * digitBackH), (iSpinnerButtonState < 0) ? skinColors.colorMenuFrontPressed1 : skinColors.colorMenuFrontReleased1);
                    BufferedImage plusImage = KlokkenBuffer.getInstance().getIcon("button-plus.png", (int) (0.8d * digitBackH), (iSpinnerButtonState > 0) ? skinColors.colorMenuFrontPressed1 : skinColors.colorMenuFrontReleased1);
                    g2d.drawImage(minusImage, null, (int) (digitBack2X + 0.15d * digitBackH), (int) (digitBack2Y + 0.1d * digitBackH));
                    g2d.drawImage(plusImage, null, (int) (digitBack2X + digitBackW - 0.95d * digitBackH), (int) (digitBack2Y + 0.1d * digitBackH));
                }
                tdm.setColor(skinColors.colorTitleText1);
                tdm.setAlignment(TextDrawManager.ALIGNMENT_RIGHT);
                // Alignment and formatter are state kept on tdm, so each value sets them before
                // drawing. A later draw inherits whatever was set last, as the battery current
                // does here.
                tdm.setFormatter(TextDrawManager.FORMAT_NODECIMALS);
                // The value is right-anchored at 0.628 of the slot, which keeps it left of the
                // plus button at about 0.73 of the slot.
                tdm.drawTextOnlyAscentOnSpot(g2d, tdm.number2Text(dCurrentLimit) + " A", (int) (0.36d * digitBackH), (int) (digitBack2X + 0.628d * digitBackW), (int) (digitBack2Y + 0.5 * digitBackH), 0d);

                //       AC Data
                tdm.setColor(skinColors.colorTitleText1);
                tdm.setAlignment(TextDrawManager.ALIGNMENT_RIGHT);
                tdm.setFormatter(TextDrawManager.FORMAT_NODECIMALS);
                tdm.drawTextOnlyAscentOnSpot(g2d, tdm.number2Text(cid.acInVoltage), (int) (0.3d * digitBackH), (int) (digitBack1X + 0.840d * digitBackW), (int) (digitBack1Y + 0.28 * digitBackH), 0d);
                // AC current uses formatter 1 while the voltage above used formatter 0, so both
                // must be set in this order.
                tdm.setFormatter(TextDrawManager.FORMAT_1DECIMAL);
                tdm.drawTextOnlyAscentOnSpot(g2d, tdm.number2Text(cid.acInCurrent), (int) (0.3d * digitBackH), (int) (digitBack1X + 0.840d * digitBackW), (int) (digitBack1Y + 0.72 * digitBackH), 0d);
                if (!bSimpleMode && !bShowGeneratorInfo) {
                    // Battery voltage
                    tdm.setFormatter(TextDrawManager.FORMAT_1DECIMAL);
                    tdm.drawTextOnlyAscentOnSpot(g2d, tdm.number2Text(cid.batteryVoltage), (int) (0.3d * digitBackH), (int) (digitBack3X + 0.840d * digitBackW), (int) (digitBack3Y + 0.28 * digitBackH), 0d);

                    // Battery current
                    tdm.drawTextOnlyAscentOnSpot(g2d, tdm.number2Text(cid.batteryCurrent), (int) (0.3d * digitBackH), (int) (digitBack3X + 0.840d * digitBackW), (int) (digitBack3Y + 0.72 * digitBackH), 0d);
                }
                else if (bSimpleMode && bShowGeneratorInfo) {
                    // Generator load
                    tdm.setFormatter(TextDrawManager.FORMAT_NODECIMALS);
                    tdm.drawTextOnlyAscentOnSpot(g2d, tdm.number2Text(cid.generatorLoad), (int) (0.3d * digitBackH), (int) (digitBack3X + 0.840d * digitBackW), (int) (digitBack3Y + 0.28 * digitBackH), 0d);

                    // Generator RPM
                    tdm.drawTextOnlyAscentOnSpot(g2d, tdm.number2Text(cid.generatorRPM), (int) (0.3d * digitBackH), (int) (digitBack3X + 0.720d * digitBackW), (int) (digitBack3Y + 0.72 * digitBackH), 0d);
                }  
                else if (!bSimpleMode && bShowGeneratorInfo) {
                    // Battery voltage
                    tdm.setFormatter(TextDrawManager.FORMAT_1DECIMAL);
                    // When generator data shares the row, the battery values move in to 0.32 of
                    // the slot so they clear the generator values at 0.84.
                    tdm.drawTextOnlyAscentOnSpot(g2d, tdm.number2Text(cid.batteryVoltage), (int) (0.3d * digitBackH), (int) (digitBack3X + 0.320d * digitBackW), (int) (digitBack3Y + 0.28 * digitBackH), 0d);

                    // Battery current
                    tdm.drawTextOnlyAscentOnSpot(g2d, tdm.number2Text(cid.batteryCurrent), (int) (0.3d * digitBackH), (int) (digitBack3X + 0.320d * digitBackW), (int) (digitBack3Y + 0.72 * digitBackH), 0d);

                    // Generator load
                    tdm.setFormatter(TextDrawManager.FORMAT_NODECIMALS);
                    tdm.drawTextOnlyAscentOnSpot(g2d, tdm.number2Text(cid.generatorLoad), (int) (0.3d * digitBackH), (int) (digitBack3X + 0.840d * digitBackW), (int) (digitBack3Y + 0.28 * digitBackH), 0d);

                    // Generator RPM
                    tdm.drawTextOnlyAscentOnSpot(g2d, tdm.number2Text(cid.generatorRPM), (int) (0.3d * digitBackH), (int) (digitBack3X + 0.720d * digitBackW), (int) (digitBack3Y + 0.72 * digitBackH), 0d);

                }                                        

                // Charger state
                double csW = 0.36d * wDisplay;
                double csH = 0.5d * digitBackH;
                // The charger state is the only element placed by display height, near the bottom
                // of the display and independent of the row layout.
                double csY = yDisplay + 0.94d * hDisplay;
                double csX = xDisplay + 0.65d * wDisplay;
                tdm.setColor(skinColors.colorTitleText1);
                tdm.setAlignment(TextDrawManager.ALIGNMENT_CENTER);
                // The text is centred over a box that is 0.36 of the display width and starts at
                // 0.65, so it sits at the lower right.
                tdm.drawTextOnlyAscentOnSpot(g2d, cid.sChargerState, (int) (0.45d * csH), (int) (csX + 0.5d * csW), (int) (csY + 0.5d * csH), 0d);
                break;
            }
        }
    }
      
    
    /**
     * Draws the charger panel with a state row, an optional current limit row and battery values.
     * The battery rows move up when current limit adjustment is hidden.
     */
    @Override
    public void drawDigitalValueVictronSkylla(Graphics2D g2d, TextDrawManager tdm, ChargerInverterData cid, int drawMode, int iSpinnerButtonState, double dCurrentLimit, int _w, int _h, int iButtonState, boolean bSimpleMode, boolean bHideCurrentLimitAdjust, boolean bHideSystemStateAdjust) {
        double xDisplay = getXDisplay(_w, _h);
        double yDisplay = getYDisplayNoBottomOffset(_w, _h);
        double wDisplay = getWDisplay(_w, _h);
        double digitBackW = 0.62d * wDisplay;
        double digitBackH = 0.175d * wDisplay;
        double digitBack1Y = yDisplay + 0.09 * wDisplay;
        double digitBack2Y = yDisplay + 0.31 * wDisplay;
        double digitBack3Y = yDisplay + 0.54 * wDisplay;
        double digitBack1X = xDisplay + 0.01 * wDisplay;
        double digitBack2X = xDisplay + 0.01 * wDisplay;
        double digitBack3X = xDisplay + 0.01 * wDisplay;

        // Victron Skylla
        //         state     Data             on/off button
        // Current Limit, button , data, button
        //   Batt voltage      Batt current
        if (drawMode == KlokDataType.DRAWMODE_NORMAL || drawMode == KlokDataType.DRAWMODE_BACKGROUND) {
            tdm.setColor(skinColors.colorTitleText1);
            // State label
            tdm.setAlignment(TextDrawManager.ALIGNMENT_LEFT);
            tdm.drawTextOnlyAscentOnSpot(g2d, LanguageManager.getInstance().getLanguage().getLabelsNavigatie().getString("lblState"), (int) (0.05d * digitBackW), (int) digitBack1X, (int) (digitBack1Y - 0.035d * digitBackW), 0d);

            // Current Limit label
            if (!bHideCurrentLimitAdjust) {
                // When current limit adjustment is shown, the battery takes the third row.
                // Otherwise it moves up into the second row, and the values at the battery branch
                // below must follow the same choice.
                tdm.drawTextOnlyAscentOnSpot(g2d, LanguageManager.getInstance().getLanguage().getLabelsNavigatie().getString("lblCurrentLimit"), (int) (0.05d * digitBackW), (int) digitBack2X, (int) (digitBack2Y - 0.035d * digitBackW), 0d);

                // Battery description
                tdm.drawTextOnlyAscentOnSpot(g2d, LanguageManager.getInstance().getLanguage().getLabelsNavigatie().getString("lblBattery"), (int) (0.05d * digitBackW), (int) digitBack3X, (int) (digitBack3Y - 0.035d * digitBackW), 0d);
            }
            else {
                // Battery description
                tdm.drawTextOnlyAscentOnSpot(g2d, LanguageManager.getInstance().getLanguage().getLabelsNavigatie().getString("lblBattery"), (int) (0.05d * digitBackW), (int) digitBack2X, (int) (digitBack2Y - 0.035d * digitBackW), 0d);
            }
        }
        switch (drawMode) {
            case 20: {
                // Spinner buttons for the states released, minus pressed and plus pressed
                for (int i = 0; i < 3; i++) {
                    iSpinnerButtonState = i - 1;
                    BufferedImage minusImage = KlokkenBuffer.getInstance().getIcon("button-minus.png", (int) (0.8d * digitBackH), (iSpinnerButtonState < 0) ? skinColors.colorMenuFrontPressed1 : skinColors.colorMenuFrontReleased1);
                    BufferedImage plusImage = KlokkenBuffer.getInstance().getIcon("button-plus.png", (int) (0.8d * digitBackH), (iSpinnerButtonState > 0) ? skinColors.colorMenuFrontPressed1 : skinColors.colorMenuFrontReleased1);
                    g2d.drawImage(minusImage, null, (int) (0.15d * digitBackH), (int) ((int) (i * digitBackH) + 0.10d * digitBackH));
                    g2d.drawImage(plusImage, null, (int) (digitBackW - 0.95d * digitBackH), (int) ((int) (i * digitBackH) + 0.10d * digitBackH));
                }
                break;
            }
            case 21: {
                // Row 0 of this strip holds the released off button and row 1 the pressed on
                // button.
                BufferedImage offImage = KlokkenBuffer.getInstance().getIcon("button-off.png", (int) (0.8d * digitBackH), skinColors.colorMenuFrontReleased1);
                BufferedImage onImage = KlokkenBuffer.getInstance().getIcon("button-on.png", (int) (0.8d * digitBackH), skinColors.colorMenuFrontPressed1);
                g2d.drawImage(offImage, null, (int) (0.15d * digitBackH), (int) (0.1d * digitBackH));
                g2d.drawImage(onImage, null, (int) (0.15d * digitBackH), (int) ((int) digitBackH + 0.10d * digitBackH));
                break;
            }
            case 0: {

                // system on/off
                if (!bHideSystemStateAdjust) {
                    // Button state 4 shows the off button and any other value shows the on button,
                    // in the same first-row spot.
                    if (iButtonState == 4) {
                        BufferedImage offImage = KlokkenBuffer.getInstance().getIcon("button-off.png", (int) (0.8d * digitBackH), (iButtonState < 0) ? skinColors.colorMenuFrontPressed1 : skinColors.colorMenuFrontReleased1);
                        g2d.drawImage(offImage, null, (int) (digitBack1X + 0.15d * digitBackH), (int) (digitBack1Y + 0.1d * digitBackH));
                    }
                    else {
                        BufferedImage onImage = KlokkenBuffer.getInstance().getIcon("button-on.png", (int) (0.8d * digitBackH), (iButtonState > 0) ? skinColors.colorMenuFrontPressed1 : skinColors.colorMenuFrontReleased1);
                        g2d.drawImage(onImage, null, (int) (digitBack1X + 0.15d * digitBackH), (int) (digitBack1Y + 0.1d * digitBackH));
                    }
                }

                // Current Limit value
                if (!bHideCurrentLimitAdjust) {
                    BufferedImage minusImage = KlokkenBuffer.getInstance().getIcon("button-minus.png", (int) (0.8d * digitBackH), (iSpinnerButtonState < 0) ? skinColors.colorMenuFrontPressed1 : skinColors.colorMenuFrontReleased1);
                    BufferedImage plusImage = KlokkenBuffer.getInstance().getIcon("button-plus.png", (int) (0.8d * digitBackH), (iSpinnerButtonState > 0) ? skinColors.colorMenuFrontPressed1 : skinColors.colorMenuFrontReleased1);
                    g2d.drawImage(minusImage, null, (int) (digitBack2X + 0.15d * digitBackH), (int) (digitBack2Y + 0.1d * digitBackH));
                    g2d.drawImage(plusImage, null, (int) (digitBack2X + digitBackW - 0.95d * digitBackH), (int) (digitBack2Y + 0.1d * digitBackH));
                    tdm.setColor(skinColors.colorTitleText1);
                    tdm.setAlignment(TextDrawManager.ALIGNMENT_RIGHT);
                    tdm.setFormatter(TextDrawManager.FORMAT_NODECIMALS);
                    // Unlike the other panel, the current limit value is hidden together with its
                    // buttons.
                    tdm.drawTextOnlyAscentOnSpot(g2d, tdm.number2Text(dCurrentLimit) + " A", (int) (0.36d * digitBackH), (int) (digitBack2X + 0.628d * digitBackW), (int) (digitBack2Y + 0.5 * digitBackH), 0d);
                }

                //       State and AC current
                tdm.setColor(skinColors.colorTitleText1);
                tdm.setAlignment(TextDrawManager.ALIGNMENT_RIGHT);
                tdm.setFormatter(TextDrawManager.FORMAT_NODECIMALS);
                // The state text is right-anchored further out than the numeric values at 0.84,
                // which leaves more room for a word than for a number.
                tdm.drawTextOnlyAscentOnSpot(g2d, cid.sChargerState, (int) (0.3d * digitBackH), (int) (digitBack1X + 0.950d * digitBackW), (int) (digitBack1Y + 0.28 * digitBackH), 0d);
                tdm.setFormatter(TextDrawManager.FORMAT_1DECIMAL);
                tdm.drawTextOnlyAscentOnSpot(g2d, tdm.number2Text(cid.acInCurrent), (int) (0.3d * digitBackH), (int) (digitBack1X + 0.840d * digitBackW), (int) (digitBack1Y + 0.72 * digitBackH), 0d);

                // Battery data
                // Battery voltage
                tdm.setColor(skinColors.colorTitleText1);
                tdm.setFormatter(TextDrawManager.FORMAT_1DECIMAL);
                // This uses the same condition as the battery label, so values and label stay in
                // the same row.
                if (!bHideCurrentLimitAdjust) {
                    tdm.drawTextOnlyAscentOnSpot(g2d, tdm.number2Text(cid.batteryVoltage), (int) (0.3d * digitBackH), (int) (digitBack3X + 0.840d * digitBackW), (int) (digitBack3Y + 0.28 * digitBackH), 0d);
                    // Battery current
                    tdm.drawTextOnlyAscentOnSpot(g2d, tdm.number2Text(cid.batteryCurrent), (int) (0.3d * digitBackH), (int) (digitBack3X + 0.840d * digitBackW), (int) (digitBack3Y + 0.72 * digitBackH), 0d);
                }
                else {
                    tdm.drawTextOnlyAscentOnSpot(g2d, tdm.number2Text(cid.batteryVoltage), (int) (0.3d * digitBackH), (int) (digitBack2X + 0.840d * digitBackW), (int) (digitBack2Y + 0.28 * digitBackH), 0d);
                    // Battery current
                    tdm.drawTextOnlyAscentOnSpot(g2d, tdm.number2Text(cid.batteryCurrent), (int) (0.3d * digitBackH), (int) (digitBack2X + 0.840d * digitBackW), (int) (digitBack2Y + 0.72 * digitBackH), 0d);
                }
                break;
            }
        }
    }

/*
 * Skin-specific layout for the charger/inverter displays. Every position and size is a fraction of
 * the display rectangle from the base class, so the layout scales with the widget.
 */

    /**
     * Draws the charger/inverter screen. Modes 0 and 51 draw the row labels. Mode 0 adds the live
     * values, and 51 draws only the labels because the switch has no case for it. Modes 20, 24 and
     * 25 draw button images at the origin rather than on the display. cid must be non-null in mode
     * 0.
     */
    @Override
    public void drawDigitalValueWPBCSupremePro(Graphics2D g2d, TextDrawManager tdm, ChargerInverterData cid,
                                               int drawMode, int iSpinnerButtonState, double dPowerLimit, int _w, int _h,
                                               int system, boolean bSimpleMode, boolean bHideCurrentLimitAdjust, boolean bShowGeneratorInfo) {
        // Screen variables
        final double xDisplay = getXDisplay(_w, _h);

        final double yDisplay = getYDisplayNoBottomOffset(_w, _h);
        final double wDisplay = getWDisplay(_w, _h);
        final double hDisplay = getHDisplayNoBottomOffset(_w, _h);
        final double digitBackW = 0.62 * wDisplay;
        final double digitBackH = 0.175 * wDisplay;
        // Row tops and heights scale with wDisplay, not hDisplay. For wDisplay = 400, rows are 248
        // x 70 and start 36, 124 and 216 below yDisplay, which leaves about 18 px between rows for
        // the labels.
        final double digitBack1Y = yDisplay + 9 * 0.01 * wDisplay;
        final double digitBack2Y = yDisplay + 31 * 0.01 * wDisplay;
        final double digitBack3Y = yDisplay + 54 * 0.01 * wDisplay;
        final double digitBack1X = xDisplay + 1 * 0.01 * wDisplay;
        final double digitBack2X = xDisplay + 1 * 0.01 * wDisplay;
        final double digitBack3X = xDisplay + 1 * 0.01 * wDisplay;

        if ((drawMode == KlokDataType.DRAWMODE_NORMAL) || (drawMode == KlokDataType.DRAWMODE_BACKGROUND)) {
            tdm.setColor(skinColors.colorTitleText1);
            tdm.setAlignment(TextDrawManager.ALIGNMENT_LEFT);

            if (!bHideCurrentLimitAdjust)
                tdm.drawTextOnlyAscentOnSpot(g2d, LanguageManager.getInstance().getLanguage().getLabelsNavigatie().getString("lblPowerLimit"), (int) (0.05 * digitBackW), (int) digitBack2X + (int) (0.0 * digitBackW), (int) (digitBack2Y - 0.035 * digitBackW), 0);
            tdm.drawTextOnlyAscentOnSpot(g2d, LanguageManager.getInstance().getLanguage().getLabelsNavigatie().getString("lblACIn"), (int) (0.05 * digitBackW), (int) digitBack1X + (int) (0.0 * digitBackW), (int) (digitBack1Y - 0.035 * digitBackW), 0);
            // These conditions must match the ones around the value drawing in case 0. The third
            // row gets a label only when the generator and simple flags are both off or both on.
            // When exactly one is set, the row stays empty.
            if (!bSimpleMode && !bShowGeneratorInfo) {
                tdm.setAlignment(TextDrawManager.ALIGNMENT_LEFT);
                tdm.drawTextOnlyAscentOnSpot(g2d, LanguageManager.getInstance().getLanguage().getLabelsNavigatie().getString("lblBattery"), (int) (0.05 * digitBackW), (int) digitBack3X + (int) (0.0 * digitBackW), (int) (digitBack3Y - 0.035 * digitBackW), 0);
            } else if (bSimpleMode && bShowGeneratorInfo) {
                tdm.setAlignment(TextDrawManager.ALIGNMENT_LEFT);
                tdm.drawTextOnlyAscentOnSpot(g2d, LanguageManager.getInstance().getLanguage().getLabelsNavigatie().getString("lblBattery"), (int) (0.05 * digitBackW), (int) digitBack3X + (int) (0.0 * digitBackW), (int) (digitBack3Y - 0.035 * digitBackW), 0);

                tdm.setAlignment(TextDrawManager.ALIGNMENT_RIGHT);
                // The genset label sits at the right edge of the third row, over the generator
                // values drawn in case 0.
                tdm.drawTextOnlyAscentOnSpot(g2d, LanguageManager.getInstance().getLanguage().getLabelsNavigatie().getString("WHISPERPOWER_GENSET"), (int) (0.05 * digitBackW), (int) (digitBack3X + digitBackW), (int) (digitBack3Y - 0.035 * digitBackW), 0);
            }
        }

        switch (drawMode) {
            case 0:
                // Draw power limit
                if (!bHideCurrentLimitAdjust) {
                    // The spinner icons are 0.8 of the row height. A negative state draws minus as
                    // pressed and a positive state draws plus as pressed. The power-limit label at
                    // the top of the method uses the same flag, so the second row is hidden or
                    // shown as a whole.
                    final BufferedImage minusImage = KlokkenBuffer.getInstance().getIcon("button-minus.png", (int) (0.8 * digitBackH), iSpinnerButtonState < 0 ? skinColors.colorMenuFrontPressed1 : skinColors.colorMenuFrontReleased1);
                    final BufferedImage plusImage = KlokkenBuffer.getInstance().getIcon("button-plus.png", (int) (0.8 * digitBackH), iSpinnerButtonState > 0 ? skinColors.colorMenuFrontPressed1 : skinColors.colorMenuFrontReleased1);
                    g2d.drawImage(minusImage, null, (int) (digitBack2X + (0.15 * digitBackH)), (int) (digitBack2Y + 0.1 * digitBackH));
                    g2d.drawImage(plusImage, null, (int) (digitBack2X + digitBackW - (0.95 * digitBackH)), (int) (digitBack2Y + 0.1 * digitBackH));

                    // The color, alignment and formatter on tdm persist between calls, so each
                    // block sets them again before drawing. The label block above may have left
                    // the alignment at 0 or 2.
                    tdm.setColor(skinColors.colorTitleText1);
                    tdm.setAlignment(TextDrawManager.ALIGNMENT_RIGHT);
                    tdm.setFormatter(TextDrawManager.FORMAT_NODECIMALS);
                    tdm.drawTextOnlyAscentOnSpot(g2d, tdm.number2Text(dPowerLimit) + " %", (int) (0.36 * digitBackH), (int) (digitBack2X + 0.628 * digitBackW), (int) (digitBack2Y + 0.5 * digitBackH), 0);
                }

                // AC input
                tdm.setColor(skinColors.colorTitleText1);
                tdm.setAlignment(TextDrawManager.ALIGNMENT_RIGHT);
                tdm.setFormatter(TextDrawManager.FORMAT_NODECIMALS);
                tdm.drawTextOnlyAscentOnSpot(g2d, tdm.number2Text(cid.acInVoltage), (int) (0.3 * digitBackH), (int) (digitBack1X + 0.84 * digitBackW), (int) (digitBack1Y + 0.28 * digitBackH), 0);
                tdm.setFormatter(TextDrawManager.FORMAT_1DECIMAL);
                tdm.drawTextOnlyAscentOnSpot(g2d, tdm.number2Text(cid.acInCurrent), (int) (0.3 * digitBackH), (int) (digitBack1X + 0.84 * digitBackW), (int) (digitBack1Y + 0.72 * digitBackH), 0);

                if (!bSimpleMode && !bShowGeneratorInfo) {
                    // Battery info
                    tdm.setFormatter(TextDrawManager.FORMAT_1DECIMAL);
                    tdm.drawTextOnlyAscentOnSpot(g2d, tdm.number2Text(cid.batteryVoltage), (int) (0.3 * digitBackH), (int) (digitBack3X + 0.84 * digitBackW), (int) (digitBack3Y + 0.28 * digitBackH), 0);
                    tdm.drawTextOnlyAscentOnSpot(g2d, tdm.number2Text(cid.batteryCurrent), (int) (0.3 * digitBackH), (int) (digitBack3X + 0.84 * digitBackW), (int) (digitBack3Y + 0.72 * digitBackH), 0);
                } else if (bSimpleMode && bShowGeneratorInfo) {
                    // Battery info
                    tdm.setFormatter(TextDrawManager.FORMAT_1DECIMAL);
                    // With generator info shown, the battery values move to 0.4 of the row width.
                    // This leaves the right side free for generator load and RPM.
                    tdm.drawTextOnlyAscentOnSpot(g2d, tdm.number2Text(cid.batteryVoltage), (int) (0.3 * digitBackH), (int) (digitBack3X + 0.4 * digitBackW), (int) (digitBack3Y + 0.28 * digitBackH), 0);
                    tdm.drawTextOnlyAscentOnSpot(g2d, tdm.number2Text(cid.batteryCurrent), (int) (0.3 * digitBackH), (int) (digitBack3X + 0.4 * digitBackW), (int) (digitBack3Y + 0.72 * digitBackH), 0);

                    tdm.setFormatter(TextDrawManager.FORMAT_NODECIMALS);
                    tdm.drawTextOnlyAscentOnSpot(g2d, tdm.number2Text(cid.generatorLoad), (int) (0.3 * digitBackH), (int) (digitBack3X + 0.84 * digitBackW), (int) (digitBack3Y + 0.28 * digitBackH), 0);
                    tdm.drawTextOnlyAscentOnSpot(g2d, tdm.number2Text(cid.generatorRPM), (int) (0.3 * digitBackH), (int) (digitBack3X + 0.72 * digitBackW), (int) (digitBack3Y + 0.72 * digitBackH), 0);
                }

                // Charger State
                final double csW = 0.36 * wDisplay;
                final double csH = 0.5 * digitBackH;
                // The charger state is anchored near the bottom using hDisplay, so it does not
                // move with the width-based rows.
                final double csY = yDisplay + 0.94 * hDisplay;
                final double csX = xDisplay + 0.65 * wDisplay;

                tdm.setColor(skinColors.colorTitleText1);
                tdm.setAlignment(TextDrawManager.ALIGNMENT_CENTER);
                tdm.drawTextOnlyAscentOnSpot(g2d, cid.sChargerState, (int) (0.45 * csH), (int) (csX + 0.5 * csW), (int) (csY + 0.5 * csH), 0);
                break;
            case 20:
                // Spinner buttons in all three states
                for (int i = 0; i < 3; i++) {
                    // Maps i = 0, 1, 2 to states -1, 0, 1, the same sign test case 0 applies to
                    // the caller's value. This overwrites the parameter, which is no longer read
                    // after the switch.
                    iSpinnerButtonState = i - 1;
                    final BufferedImage minusImage = KlokkenBuffer.getInstance().getIcon("button-minus.png", (int) (0.8 * digitBackH), iSpinnerButtonState < 0 ? skinColors.colorMenuFrontPressed1 : skinColors.colorMenuFrontReleased1);
                    final BufferedImage plusImage = KlokkenBuffer.getInstance().getIcon("button-plus.png", (int) (0.8 * digitBackH), iSpinnerButtonState > 0 ? skinColors.colorMenuFrontPressed1 : skinColors.colorMenuFrontReleased1);
                    g2d.drawImage(minusImage, null, (int) (0.15 * digitBackH), (int) (((int) (i * digitBackH)) + 0.1 * digitBackH));
                    g2d.drawImage(plusImage, null, (int) (digitBackW - (0.95 * digitBackH)), (int) (((int) (i * digitBackH)) + 0.1 * digitBackH));
                }
                break;
            case 24:
                // Shore button
                final BufferedImage shorepowerImage = KlokkenBuffer.getInstance().getIcon("icon-shorepower.png", (int) (0.8 * digitBackH), skinColors.colorMenuFrontReleased1);
                final BufferedImage connectedImage = KlokkenBuffer.getInstance().getIcon("icon-shorepower.png", (int) (0.8 * digitBackH), skinColors.colorMenuFrontPressed1);
                g2d.drawImage(shorepowerImage, null, (int) (0.15 * digitBackH), (int) (0.1 * digitBackH));
                g2d.drawImage(connectedImage, null, (int) (0.15 * digitBackH), (int) ((int) digitBackH + (0.1 * digitBackH)));
                break;
            case 25:
                // Generator button
                final BufferedImage generatorImage = KlokkenBuffer.getInstance().getIcon("icon-generator.png", (int) (0.8 * digitBackH), skinColors.colorMenuFrontReleased1);
                final BufferedImage runningImage = KlokkenBuffer.getInstance().getIcon("icon-generator.png", (int) (0.8 * digitBackH), skinColors.colorMenuFrontPressed1);
                g2d.drawImage(generatorImage, null, (int) (0.15 * digitBackH), (int) (0.1 * digitBackH));
                g2d.drawImage(runningImage, null, (int) (0.15 * digitBackH), (int) ((int) digitBackH + (0.1 * digitBackH)));
                break;
        }
    }

    /**
     * Draws up to three battery rows. Each row has voltage, current and output columns at 0.38,
     * 0.65 and 0.9 of the row width. iDrawCount decides how many rows appear, and only mode 0
     * draws values.
     */
    @Override
    public void drawDigitalValueWPSupremeProSlave(Graphics2D g2d, TextDrawManager tdm,
                                                  DigitaalWPSupremeProSlave.BatteryData al1, DigitaalWPSupremeProSlave.BatteryData al2, DigitaalWPSupremeProSlave.BatteryData al3,
                                                  int drawMode, int iSpinnerButtonState, double dPowerLimit, int _w, int _h,
                                                  int system, int iDrawCount, boolean bHideCurrentLimitAdjust, boolean bShowGeneratorInfo) {
        // Screen variables
        final double xDisplay = getXDisplay(_w, _h);

        final double yDisplay = getYDisplayNoBottomOffset(_w, _h);
        final double wDisplay = getWDisplay(_w, _h);
        final double hDisplay = getHDisplayNoBottomOffset(_w, _h);
        // The rows are wider here (0.98 of the display), so three value columns fit on one line.
        final double digitBackW = 0.98 * wDisplay;
        final double digitBackH = 0.175 * wDisplay;
        final double digitBack1Y = yDisplay + 9 * 0.01 * wDisplay;
        final double digitBack2Y = yDisplay + 31 * 0.01 * wDisplay;
        final double digitBack3Y = yDisplay + 54 * 0.01 * wDisplay;
        final double digitBack1X = xDisplay + 1 * 0.01 * wDisplay;
        final double digitBack2X = xDisplay + 1 * 0.01 * wDisplay;
        final double digitBack3X = xDisplay + 1 * 0.01 * wDisplay;

        // The label is looked up once and suffixed with the row number below.
        String batteryString = LanguageManager.getInstance().getLanguage().getLabelsNavigatie().getString("lblBattery");

        if ((drawMode == KlokDataType.DRAWMODE_NORMAL) || (drawMode == KlokDataType.DRAWMODE_BACKGROUND)) {
            tdm.setColor(skinColors.colorTitleText1);
            tdm.setAlignment(TextDrawManager.ALIGNMENT_LEFT);

            tdm.drawTextOnlyAscentOnSpot(g2d, batteryString + " 1", (int) (0.03 * digitBackW), (int) digitBack1X + (int) (0.0 * digitBackW), (int) (digitBack1Y - 0.02 * digitBackW), 0);

            // Rows 2 and 3 appear only when iDrawCount exceeds 1 or 2. Values below 1 still draw
            // row 1.
            if (iDrawCount > 1)
                tdm.drawTextOnlyAscentOnSpot(g2d, batteryString + " 2", (int) (0.03 * digitBackW), (int) digitBack1X + (int) (0.0 * digitBackW), (int) (digitBack2Y - 0.02 * digitBackW), 0);

            if (iDrawCount > 2)
                tdm.drawTextOnlyAscentOnSpot(g2d, batteryString + " 3", (int) (0.03 * digitBackW), (int) digitBack3X + (int) (0.0 * digitBackW), (int) (digitBack3Y - 0.02 * digitBackW), 0);
        }

        // al1 is always read here. al2 and al3 are read only when their rows are shown, so they
        // are never touched otherwise.
        if (drawMode == KlokDataType.DRAWMODE_NORMAL) {
            tdm.setAlignment(TextDrawManager.ALIGNMENT_RIGHT);
            tdm.setFormatter(TextDrawManager.FORMAT_NODECIMALS);
            tdm.drawTextOnlyAscentOnSpot(g2d, tdm.number2Text(al1.voltage), (int) (0.3 * digitBackH), (int) (digitBack1X + 0.38 * digitBackW), (int) (digitBack1Y + 0.72 * digitBackH), 0);
            tdm.setFormatter(TextDrawManager.FORMAT_1DECIMAL);
            tdm.drawTextOnlyAscentOnSpot(g2d, tdm.number2Text(al1.current), (int) (0.3 * digitBackH), (int) (digitBack1X + 0.65 * digitBackW), (int) (digitBack1Y + 0.72 * digitBackH), 0);
            tdm.setFormatter(TextDrawManager.FORMAT_1DECIMAL);
            tdm.drawTextOnlyAscentOnSpot(g2d, tdm.number2Text(al1.output), (int) (0.3 * digitBackH), (int) (digitBack1X + 0.9 * digitBackW), (int) (digitBack1Y + 0.72 * digitBackH), 0);

            if (iDrawCount > 1) {
                tdm.setAlignment(TextDrawManager.ALIGNMENT_LEFT);
                tdm.setAlignment(TextDrawManager.ALIGNMENT_RIGHT);
                tdm.setFormatter(TextDrawManager.FORMAT_NODECIMALS);
                tdm.drawTextOnlyAscentOnSpot(g2d, tdm.number2Text(al2.voltage), (int) (0.3 * digitBackH), (int) (digitBack2X + 0.38 * digitBackW), (int) (digitBack2Y + 0.72 * digitBackH), 0);
                tdm.setFormatter(TextDrawManager.FORMAT_1DECIMAL);
                tdm.drawTextOnlyAscentOnSpot(g2d, tdm.number2Text(al2.current), (int) (0.3 * digitBackH), (int) (digitBack2X + 0.65 * digitBackW), (int) (digitBack2Y + 0.72 * digitBackH), 0);
                tdm.setFormatter(TextDrawManager.FORMAT_1DECIMAL);
                tdm.drawTextOnlyAscentOnSpot(g2d, tdm.number2Text(al2.output), (int) (0.3 * digitBackH), (int) (digitBack2X + 0.9 * digitBackW), (int) (digitBack2Y + 0.72 * digitBackH), 0);
            }

            if (iDrawCount > 2) {
                tdm.setAlignment(TextDrawManager.ALIGNMENT_LEFT);
                tdm.setAlignment(TextDrawManager.ALIGNMENT_RIGHT);
                tdm.setFormatter(TextDrawManager.FORMAT_NODECIMALS);
                tdm.drawTextOnlyAscentOnSpot(g2d, tdm.number2Text(al3.voltage), (int) (0.3 * digitBackH), (int) (digitBack3X + 0.38 * digitBackW), (int) (digitBack3Y + 0.72 * digitBackH), 0);
                tdm.setFormatter(TextDrawManager.FORMAT_1DECIMAL);
                tdm.drawTextOnlyAscentOnSpot(g2d, tdm.number2Text(al3.current), (int) (0.3 * digitBackH), (int) (digitBack3X + 0.65 * digitBackW), (int) (digitBack3Y + 0.72 * digitBackH), 0);
                tdm.setFormatter(TextDrawManager.FORMAT_1DECIMAL);
                tdm.drawTextOnlyAscentOnSpot(g2d, tdm.number2Text(al3.output), (int) (0.3 * digitBackH), (int) (digitBack3X + 0.9 * digitBackW), (int) (digitBack3Y + 0.72 * digitBackH), 0);
            }
        }

        drawMode = -1;
        switch (drawMode) {
            case 0:
                // Draw power limit
                if (!bHideCurrentLimitAdjust) {
                    final BufferedImage minusImage = KlokkenBuffer.getInstance().getIcon("button-minus.png", (int) (0.8 * digitBackH), iSpinnerButtonState < 0 ? skinColors.colorMenuFrontPressed1 : skinColors.colorMenuFrontReleased1);
                    final BufferedImage plusImage = KlokkenBuffer.getInstance().getIcon("button-plus.png", (int) (0.8 * digitBackH), iSpinnerButtonState > 0 ? skinColors.colorMenuFrontPressed1 : skinColors.colorMenuFrontReleased1);
                    g2d.drawImage(minusImage, null, (int) (digitBack2X + (0.15 * digitBackH)), (int) (digitBack2Y + 0.1 * digitBackH));
                    g2d.drawImage(plusImage, null, (int) (digitBack2X + digitBackW - (0.95 * digitBackH)), (int) (digitBack2Y + 0.1 * digitBackH));

                    tdm.setColor(skinColors.colorTitleText1);
                    tdm.setAlignment(TextDrawManager.ALIGNMENT_RIGHT);
                    tdm.setFormatter(TextDrawManager.FORMAT_NODECIMALS);
                    tdm.drawTextOnlyAscentOnSpot(g2d, tdm.number2Text(dPowerLimit) + " %", (int) (0.36 * digitBackH), (int) (digitBack2X + 0.628 * digitBackW), (int) (digitBack2Y + 0.5 * digitBackH), 0);
                }

                tdm.setColor(skinColors.colorTitleText1);
                tdm.setAlignment(TextDrawManager.ALIGNMENT_RIGHT);

                if (bShowGeneratorInfo) {
                    tdm.setFormatter(TextDrawManager.FORMAT_1DECIMAL);
                    tdm.setFormatter(TextDrawManager.FORMAT_NODECIMALS);
                }

                final double csW = 0.36 * wDisplay;
                final double csH = 0.5 * digitBackH;
                final double csY = yDisplay + 0.94 * hDisplay;
                final double csX = xDisplay + 0.65 * wDisplay;

                tdm.setColor(skinColors.colorTitleText1);
                tdm.setAlignment(TextDrawManager.ALIGNMENT_CENTER);
                break;
            case 20:
                // Spinner buttons in all three states
                for (int i = 0; i < 3; i++) {
                    iSpinnerButtonState = i - 1;
                    final BufferedImage minusImage = KlokkenBuffer.getInstance().getIcon("button-minus.png", (int) (0.8 * digitBackH), iSpinnerButtonState < 0 ? skinColors.colorMenuFrontPressed1 : skinColors.colorMenuFrontReleased1);
                    final BufferedImage plusImage = KlokkenBuffer.getInstance().getIcon("button-plus.png", (int) (0.8 * digitBackH), iSpinnerButtonState > 0 ? skinColors.colorMenuFrontPressed1 : skinColors.colorMenuFrontReleased1);
                    g2d.drawImage(minusImage, null, (int) (0.15 * digitBackH), (int) (((int) (i * digitBackH)) + 0.1 * digitBackH));
                    g2d.drawImage(plusImage, null, (int) (digitBackW - (0.95 * digitBackH)), (int) (((int) (i * digitBackH)) + 0.1 * digitBackH));
                }
                break;
            case 24:
                // Shore button
                final BufferedImage shorepowerImage = KlokkenBuffer.getInstance().getIcon("icon-shorepower.png", (int) (0.8 * digitBackH), skinColors.colorMenuFrontReleased1);
                final BufferedImage connectedImage = KlokkenBuffer.getInstance().getIcon("icon-shorepower.png", (int) (0.8 * digitBackH), skinColors.colorMenuFrontPressed1);
                g2d.drawImage(shorepowerImage, null, (int) (0.15 * digitBackH), (int) (0.1 * digitBackH));
                g2d.drawImage(connectedImage, null, (int) (0.15 * digitBackH), (int) ((int) digitBackH + (0.1 * digitBackH)));
                break;
            case 25:
                // Generator button
                final BufferedImage generatorImage = KlokkenBuffer.getInstance().getIcon("icon-generator.png", (int) (0.8 * digitBackH), skinColors.colorMenuFrontReleased1);
                final BufferedImage runningImage = KlokkenBuffer.getInstance().getIcon("icon-generator.png", (int) (0.8 * digitBackH), skinColors.colorMenuFrontPressed1);
                g2d.drawImage(generatorImage, null, (int) (0.15 * digitBackH), (int) (0.1 * digitBackH));
                g2d.drawImage(runningImage, null, (int) (0.15 * digitBackH), (int) ((int) digitBackH + (0.1 * digitBackH)));
                break;
        }
    }

/*
 * Skin whose inverter and shunt readouts are laid out as proportions of the display width.
 */
    
  /**
   * Grandeur 0 draws titles, the switch and values, 51 only the titles, and 20 only both switch
   * states as a legend.
   */
  @Override
  public void drawDigitalValueWPCInverter(Graphics2D g2, TextDrawManager stdm,ChargerInverterData cid, int iInstrumentGrandeur,int _iButtonState,int _w,int _h,int _iNrWPC, boolean _bSimpleMode,  boolean _bHideInverterSwitch){
    
        double xPos = getXDisplay(_w,_h) ;
        double yPos = getYDisplayNoBottomOffset(_w,_h);
        double sDisplay = getWDisplay(_w,_h);
        
         // Sizes scale with the display width: a width of 400 gives a 248 by 70 pixel row.
         double wDigitBack = 0.62 * sDisplay;
 	 double hDigitBack = 0.175 * sDisplay;
         
         // Rows start 0.09, 0.31 and 0.54 display widths below the top, so a width of 400 gives
         // 36, 124 and 216.
         double yDigit1 = yPos + 0.09 * sDisplay;
         double yDigit2 = yPos + 0.31 * sDisplay;
         double yDigit3 = yPos + 0.54 * sDisplay;
         
         double xDigit1 = xPos + 0.37 * sDisplay;
         double xDigit2 = xPos + 0.37 * sDisplay;
         double xDigit3 = xPos + 0.37 * sDisplay;
       
        if (iInstrumentGrandeur == 0 || iInstrumentGrandeur == 51){
            // titels
             stdm.setColor(skinColors.colorTitleText1);
	     stdm.setAlignment(TextDrawManager.ALIGNMENT_LEFT);
             if (! _bHideInverterSwitch){
                 // Each title sits 0.035 row widths above its row, so hiding the switch also hides
                 // its title.
                 stdm.drawTextOnlyAscentOnSpot(g2,LanguageManager.getInstance().getLanguage().getLabelsNavigatie().getString("lblACCubeState"),(int) (0.05 * wDigitBack),(int) xDigit2,(int) (yDigit2 - 0.035 * wDigitBack),0);
             }
             stdm.setAlignment(TextDrawManager.ALIGNMENT_LEFT); // left
	     stdm.drawTextOnlyAscentOnSpot(g2,LanguageManager.getInstance().getLanguage().getLabelsNavigatie().getString("lblACOut"),(int) (0.05 * wDigitBack),(int) xDigit1,(int) (yDigit1 - 0.035*wDigitBack),0);
             if (!_bSimpleMode){
                 stdm.drawTextOnlyAscentOnSpot(g2,LanguageManager.getInstance().getLanguage().getLabelsNavigatie().getString("lblBattery"),(int) (0.05 * wDigitBack),(int) xDigit3,(int) (yDigit3 - 0.035*wDigitBack),0);
             }
        }
        
        // AC button control
       
         // draw the "led" in its on or off state.
        if (iInstrumentGrandeur == 20){ 
            // Mode 20 overwrites the caller's button state and draws off in row 0 and on in row 1,
            // measured from the origin rather than the display.
            for (int i=0;i<2;i++){
                _iButtonState = i;
                Color cShade = (_iButtonState == 1) ? skinColors.colorMenuFrontPressed1:skinColors.colorMenuFrontReleased1;
                BufferedImage  inverterButtonImage = KlokkenBuffer.getInstance().getIcon((_iButtonState == 1) ? "button-on.png":"button-off.png", (int) (0.8*hDigitBack),  cShade);
                String sBut = (_iButtonState == 1) ? LanguageManager.getInstance().getLanguage().getLabelsNavigatie().getString("btnInverterOn").toUpperCase():LanguageManager.getInstance().getLanguage().getLabelsNavigatie().getString("btnInverterOff").toUpperCase();
                // With a row height of 70, the on icon is drawn at y = 70 + 7 = 77.
                g2.drawImage(inverterButtonImage, null, (int) (0.15 * hDigitBack), (int) ((int) (i * hDigitBack) + 0.1 *hDigitBack));
                stdm.setColor(skinColors.colorTitleText1);
                stdm.setAlignment(TextDrawManager.ALIGNMENT_LEFT);
                // The label starts one row height plus a small gap from the left edge, just right
                // of the icon.
                stdm.drawTextOnlyAscentOnSpot(g2,sBut,(int) (0.28 * hDigitBack),(int) (hDigitBack + 0.02 * wDigitBack),(int) ((int) (i * hDigitBack) + 0.5 * hDigitBack),0);
            }
        }
        else if (iInstrumentGrandeur == 0){
            if (! _bHideInverterSwitch){
                Color cShade = (_iButtonState == 1) ? skinColors.colorMenuFrontPressed1:skinColors.colorMenuFrontReleased1;
                BufferedImage  inverterButtonImage = KlokkenBuffer.getInstance().getIcon((_iButtonState == 1) ? "button-on.png":"button-off.png", (int) (0.8*hDigitBack),  cShade);
                String sBut = (_iButtonState == 1) ? LanguageManager.getInstance().getLanguage().getLabelsNavigatie().getString("btnInverterOn").toUpperCase():LanguageManager.getInstance().getLanguage().getLabelsNavigatie().getString("btnInverterOff").toUpperCase();
                g2.drawImage(inverterButtonImage, null, (int) (xDigit2 + 0.15 * hDigitBack), (int) (yDigit2 + 0.1 *hDigitBack));
                stdm.setColor(skinColors.colorTitleText1);
                stdm.setAlignment(TextDrawManager.ALIGNMENT_LEFT);
                stdm.drawTextOnlyAscentOnSpot(g2,sBut,(int) (0.28 * hDigitBack),(int) (xDigit2 + hDigitBack + 0.02 * wDigitBack),(int) (yDigit2 + 0.5 * hDigitBack),0);
            }
        }
        // Values are right-aligned at 0.84 row widths, with voltage in the upper half of a row and
        // current in the lower half.
        if (iInstrumentGrandeur == 0){
            // waarden
            stdm.setColor(skinColors.colorTitleText1);
	    stdm.setAlignment(TextDrawManager.ALIGNMENT_RIGHT); 
            stdm.setFormatter(TextDrawManager.FORMAT_NODECIMALS);
	    stdm.drawTextOnlyAscentOnSpot(g2,stdm.number2Text(cid.acOutVoltage),(int) (0.3 * hDigitBack),(int) (xDigit2 + 0.84* wDigitBack),(int) (yDigit1 + 0.28* hDigitBack),0);
            // number2Text uses the formatter most recently set, so each setFormatter call must
            // precede its value.
            stdm.setFormatter(TextDrawManager.FORMAT_1DECIMAL); stdm.drawTextOnlyAscentOnSpot(g2,stdm.number2Text(cid.acOutCurrent),(int) (0.3 * hDigitBack),(int) (xDigit2 + 0.84* wDigitBack),(int) (yDigit1 + 0.72 * hDigitBack),0);
            if (!_bSimpleMode){
                stdm.setFormatter(TextDrawManager.FORMAT_1DECIMAL); stdm.drawTextOnlyAscentOnSpot(g2,stdm.number2Text(cid.batteryVoltage),(int) (0.3 * hDigitBack),(int) (xDigit3 + 0.84 * wDigitBack),(int) (yDigit3 + 0.28 * hDigitBack),0);
                // Battery current keeps formatter 1 from the battery voltage call before it.
                stdm.drawTextOnlyAscentOnSpot(g2,stdm.number2Text(cid.batteryCurrent),(int) (0.3 * hDigitBack),(int) (xDigit3 + 0.84 *wDigitBack),(int) (yDigit3 + 0.73 * hDigitBack),0);
            }
        }
  }
    
 
   @Override
   public void drawDigitalValueShunt(Graphics2D g2, TextDrawManager stdm,ChargerInverterData cid, int iInstrumentGrandeur,int _w,int _h,int _iNrShunts,int _iSelectedShunt){
    
       double xPos = getXDisplay(_w,_h) ;
       double yPos = getYDisplayNoBottomOffset(_w,_h);
       double wPos = getWDisplay(_w,_h);
       double hPos = getHDisplayNoOffsets(_w,_h);

         double wDigitBack = 0.62 * wPos;
	 double hDigitBack = 0.175 * wPos;
         
         double yDigit1 = yPos + 0.09 * wPos;
         double yDigit2 = yPos + 0.31 * wPos;
         
         double xDigit1 = xPos + 0.37 * wPos;
         double xDigit2 = xPos + 0.37 * wPos;
       
        // titels
        if (iInstrumentGrandeur == 0 || iInstrumentGrandeur == 51){
             stdm.setColor(skinColors.colorTitleText2);
	     stdm.setAlignment(TextDrawManager.ALIGNMENT_LEFT);
            
             
             stdm.drawTextOnlyAscentOnSpot(g2,LanguageManager.getInstance().getLanguage().getLabelsNavigatie().getString("lblBattery"),(int) (0.05 * wDigitBack),(int) xDigit1,(int) (yDigit1 - 0.035*wDigitBack),0);
             stdm.drawTextOnlyAscentOnSpot(g2,LanguageManager.getInstance().getLanguage().getLabelsNavigatie().getString("lblBatteryState"),(int) (0.05 * wDigitBack),(int) xDigit2,(int) (yDigit2 - 0.035*wDigitBack),0);
             
        }
    // waarden shunt
        if (iInstrumentGrandeur == 0){
            stdm.setColor(skinColors.colorDigitText);
	    stdm.setAlignment(TextDrawManager.ALIGNMENT_RIGHT); 
            // Voltage and current share formatter 1; the state of charge switches to 0.
            stdm.setFormatter(TextDrawManager.FORMAT_1DECIMAL); stdm.drawTextOnlyAscentOnSpot(g2,stdm.number2Text(cid.batteryShuntVoltage),(int) (0.3 * hDigitBack),(int) (xDigit1 + 0.84* wDigitBack), (int) (yDigit1 + 0.28* hDigitBack),0);
            stdm.drawTextOnlyAscentOnSpot(g2,stdm.number2Text(cid.batteryShuntCurrent),(int) (0.3 * hDigitBack),(int) (xDigit1 + 0.84* wDigitBack) , (int) (yDigit1 + 0.72 * hDigitBack),0);
            stdm.setFormatter(TextDrawManager.FORMAT_NODECIMALS); stdm.drawTextOnlyAscentOnSpot(g2,stdm.number2Text(cid.batteryStateOfCharge),(int) (0.3 * hDigitBack),(int) (xDigit2 + 0.84 * wDigitBack),(int) (yDigit2 + 0.28 * hDigitBack),0);
            // Time remaining is given in minutes and converted to an hours text, so it ignores the
            // formatter.
            stdm.drawTextOnlyAscentOnSpot(g2,TextDrawManager.Minutes2HourText(cid.batteryTimeRemaining),(int) (0.3 * hDigitBack), (int) (xDigit2 + 0.84 *wDigitBack), (int) (yDigit2 + 0.72 * hDigitBack),0);
        }
        // The selected shunt number is drawn only when there are several, one-based, and at every
        // grandeur.
        if (_iNrShunts > 1){
            double wTot = 0.3*wPos;
            stdm.setColor(skinColors.colorInstrumentBackground1);
            stdm.setAlignment(TextDrawManager.ALIGNMENT_CENTER); // center
            stdm.setFormatter(TextDrawManager.FORMAT_NODECIMALS);stdm.drawTextOnlyAscentOnSpot(g2,Integer.toString(_iSelectedShunt+1),(int) (0.6 * hDigitBack),(int) (xPos + 0.55* wTot), (int) (yPos + 0.4 * hPos),0);
        }
  }

/*
 * Digital-value drawing methods for the Mastervolt Solar Charge Master 60 and
 * the WP Suntrack, which draw icons, boxes and text for each display mode.
 */

    
  
    /**
     * Draws the Solar Charge Master 60 panel for one drawMode. Modes 20, 21 and 22 draw a single
     * icon at the origin, mode 23 draws the three state buttons, and every other mode draws the
     * three boxes with their units. Titles are added only in modes 0 and 51, and live values only
     * in mode 0.
     */
    @Override
    public void drawDigitalValueMVSolarChargeMaster60(Graphics2D g2d, TextDrawManager tdm, int drawMode, int _w, int _h, DigitaalMastervoltSolarChargeMaster60 stObj)
    {
        // Any exception, such as a null CID or a failed icon load, abandons the rest of this call.
        // Whatever was drawn before the failure stays on g2d.
        try
        {
            double xDisplay = getXDisplay(_w, _h);
            double wDisplay = getWDisplay(_w, _h);
            double yDisplay = getYDisplayNoOffsets(_w, _h);
            double hDisplay = getHDisplayNoOffsets(_w, _h); 
            
            //  stellen we de afmetingen in van de box dig 1, 2 en 3
            double sMainIcon = 0.30 * wDisplay;
            // The icon is inset by a tenth of its own size and ends at 0.33 of the width. That
            // leaves a gap before the boxes, which start at 0.37 and end at 0.99.
            double xMainIcon = xDisplay + 0.1*sMainIcon;
            // Places the icon at 48% of the leftover height. With hDisplay 300 and sMainIcon 120,
            // this gives yDisplay + 86.4.
            double yMainIcon = yDisplay + 0.48*(hDisplay - sMainIcon);

            double digitBackW = 0.62 * wDisplay;
            // Box heights scale with the display width, not its height, so the column keeps its
            // proportions. With wDisplay 400, boxes are 248 by 70 and the icon is 120.
            double digitBackH  = 0.175 * wDisplay;
            // Box 2 is 1.5 times taller because it holds a third text row for the charger state.
            // With wDisplay 400 it is 105 high.
            double digitBackH2 = 0.175 * wDisplay * 1.5;
            
            double digitBack1X =  xDisplay + (0.37 * wDisplay);
            double digitBack1Y = yDisplay + (0.09 * wDisplay);    

            double digitBack2X = xDisplay + (0.37 * wDisplay);
            double digitBack2Y = yDisplay + (0.31 * wDisplay);

            double digitBack3X =  xDisplay + (0.37 * wDisplay);
            // Box 3 starts lower than in the Suntrack layout to make room for the taller box 2.
            // With wDisplay 400, box 2 ends at 124 + 105 = 229 and box 3 starts at 250.
            double digitBack3Y = yDisplay + (0.625 * wDisplay);
            
            g2d.setColor(this.skinColors.colorKaderLine2);

            switch(drawMode)
            {
                case 20:   // Zon
                    // Modes 20 to 22 render the bare icon at the origin at the main icon size, not
                    // at its panel position.
                    java.awt.image.BufferedImage shuntImage = KlokkenBuffer.getInstance().getIcon("icon-sun.png", (int) sMainIcon, this.skinColors.colorSliderBack);
                    g2d.drawImage(shuntImage, null, 0, 0);
                    break;

                case 21:   // Zon-wolk
                    shuntImage = KlokkenBuffer.getInstance().getIcon("icon-sun_cloud.png", (int) sMainIcon, this.skinColors.colorSliderBack);
                    g2d.drawImage(shuntImage, null, 0, 0);
                    break; 

                case 22:   // Maan
                    shuntImage = KlokkenBuffer.getInstance().getIcon("icon-moon.png", (int) sMainIcon, this.skinColors.colorSliderBack);
                    g2d.drawImage(shuntImage, null, 0, 0);
                    break;

                case 23:
                    //  Knoppen ON-OFF-Alarm
                    java.awt.image.BufferedImage offButtonImage = KlokkenBuffer.getInstance().getIcon("button-off.png", (int) (0.8*digitBackH), this.skinColors.colorSliderFront1);
                    g2d.drawImage(offButtonImage, null, 0, 0);
                    java.awt.image.BufferedImage onButtonImage = KlokkenBuffer.getInstance().getIcon("button-on.png", (int) (0.8*digitBackH), this.skinColors.colorSliderFront1);
                    g2d.drawImage(onButtonImage, null, 0, (int) (0.8*digitBackH));
                    java.awt.image.BufferedImage alarmButtonImage = KlokkenBuffer.getInstance().getIcon("button-alarm.png", (int) (0.8*digitBackH), this.skinColors.colorSliderFront1);
                    // The cast happens before doubling, so the alarm button sits exactly two whole
                    // button heights down. Each button is (int)(0.8 * digitBackH) high, which is
                    // 56 for wDisplay 400.
                    g2d.drawImage(alarmButtonImage, null, 0, 2*(int) (0.8*digitBackH));
                    break; 

                default:
                    //  Klok
                    ChargerInverterData cid = stObj.getCID();
 
                    // Only mode 0 shows the main icon and the state button. The other modes still
                    // draw the boxes, icons and units below.
                    if(drawMode == KlokDataType.DRAWMODE_NORMAL)
                    {
                        shuntImage = KlokkenBuffer.getInstance().getIcon("icon-sun.png", (int) sMainIcon, this.skinColors.colorSliderBack);
                        g2d.drawImage(shuntImage, null, (int) xMainIcon, (int) yMainIcon);
                        
                        java.awt.image.BufferedImage buttonImage =  null;
                        // Only deviceState 1 shows the on button. State 2 (alarm) and any unknown
                        // value show the off button.
                        if(cid.deviceState == 1)
                        {
                            // get image button-on.png
                            buttonImage = KlokkenBuffer.getInstance().getIcon("button-on.png", (int) (0.8*digitBackH), this.skinColors.colorSliderFront1);
                        }
                        else
                        {
                            //get image button-off.png
                            buttonImage = KlokkenBuffer.getInstance().getIcon("button-off.png", (int) (0.8*digitBackH), this.skinColors.colorSliderFront1);
                        }
                        // The 0.1 top inset plus the 0.8 icon height leaves 0.1 free at the
                        // bottom, so the button fits inside box 1.
                        g2d.drawImage(buttonImage, null, (int) (digitBack1X + 0.15*digitBackH), (int) (digitBack1Y + 0.1*digitBackH));
                    }
                    // All three boxes share the same X and width. Only the Y and the height of box
                    // 2 differ.
                    g2d.setStroke(STROKE_10_SQUARE);
                    g2d.setColor(this.skinColors.colorKaderLine2);
                    g2d.drawRect((int) digitBack1X, (int) digitBack1Y, (int) digitBackW, (int) digitBackH);
                    g2d.drawRect((int) digitBack2X, (int) digitBack2Y, (int) digitBackW, (int) digitBackH2);
                    g2d.drawRect((int) digitBack3X, (int) digitBack3Y, (int) digitBackW, (int) digitBackH);
                    
                    java.awt.image.BufferedImage sunImage = KlokkenBuffer.getInstance().getIcon("icon-battery2.png", (int) (0.8*digitBackH), this.skinColors.colorSliderFront1);
                    // Centres the icon vertically in the taller box 2. getHeight()/2 is integer
                    // division. For a 56-pixel icon in a 105-high box, the offset is 52.5 - 28 =
                    // 24.5, truncated to 24.
                    g2d.drawImage(sunImage, null, (int) (digitBack2X + 0.15*digitBackH), (int) (digitBack2Y + (digitBackH2/2.0 - sunImage.getHeight()/2)));

                    java.awt.image.BufferedImage powerImage = KlokkenBuffer.getInstance().getIcon("icon-sun2.png", (int) (0.8*digitBackH), this.skinColors.colorSliderFront1);
                    g2d.drawImage(powerImage, null, (int) (digitBack3X + 0.15*digitBackH), (int) (digitBack3Y + 0.1*digitBackH));

                    tdm.setColor(this.skinColors.colorUnitText);
                    tdm.setAlignment(TextDrawManager.ALIGNMENT_LEFT);
                    // V
                    tdm.setAlignment(TextDrawManager.ALIGNMENT_LEFT);
                    tdm.drawTextOnlyAscentOnSpot(g2d, "V", (int) (0.3*digitBackH),  (int) (digitBack2X + 0.87*digitBackW), (int) (digitBack2Y + 0.28*digitBackH), 0);
                    tdm.drawTextOnlyAscentOnSpot(g2d, "A", (int) (0.3*digitBackH),  (int) (digitBack2X + 0.87*digitBackW), (int) (digitBack2Y + 0.72*digitBackH), 0);
                    // V
                    tdm.setAlignment(TextDrawManager.ALIGNMENT_LEFT);
                    tdm.drawTextOnlyAscentOnSpot(g2d, "V", (int) (0.25*digitBackH),  (int) (digitBack3X + 0.8*digitBackW), (int) (digitBack3Y + 0.28*digitBackH), 0);
                    // kWh
                    tdm.drawTextOnlyAscentOnSpot(g2d, "kWh", (int) (0.25*digitBackH),  (int) (digitBack3X + 0.8*digitBackW), (int) (digitBack3Y + 0.72*digitBackH), 0);

                    // Titles sit above each box: the baseline is 0.035 * digitBackW above the top
                    // edge, at 0.05 * digitBackW size.
                    if(drawMode == KlokDataType.DRAWMODE_NORMAL || drawMode == KlokDataType.DRAWMODE_BACKGROUND)
                    {
                        tdm.setColor(this.skinColors.colorTitleText1);
                        // Status
                        tdm.setAlignment(TextDrawManager.ALIGNMENT_LEFT);
                        tdm.drawTextOnlyAscentOnSpot(g2d, LanguageManager.getInstance().getLanguage().getLabelsNavigatie().getString("lblState"), (int) (0.05 * digitBackW), (int) digitBack1X, (int) (digitBack1Y-0.035 * digitBackW), 0);
                        // Battery
                        tdm.drawTextOnlyAscentOnSpot(g2d, LanguageManager.getInstance().getLanguage().getLabelsNavigatie().getString("lblBattery"), (int) (0.05 * digitBackW), (int) digitBack1X, (int) (digitBack2Y-0.035 * digitBackW), 0);
                        // Solar
                        tdm.drawTextOnlyAscentOnSpot(g2d, LanguageManager.getInstance().getLanguage().getLabelsNavigatie().getString("lblSolar"), (int) (0.05 * digitBackW), (int) digitBack3X, (int) (digitBack3Y-0.035 * digitBackW), 0);
                      
                    }
                    
                    // Live values appear only in mode 0. deviceState outside 0 to 2 leaves the
                    // state text empty.
                    if(drawMode == KlokDataType.DRAWMODE_NORMAL)
                    {
                        tdm.setColor(this.skinColors.colorTitleText1);
                        // set device state
                        if(cid.deviceState == 0)
                        {
                            //Standby
                            tdm.drawTextOnlyAscentOnSpot(g2d, getTranslation("lblMvSolarCharge60DevStateStandby"), (int) (0.3 * digitBackH), (int) (digitBack1X + 0.35*digitBackW), (int) (digitBack1Y + 0.5*digitBackH), 0);
                        }
                        else if(cid.deviceState == 1)
                        {
                            //Charging
                            tdm.drawTextOnlyAscentOnSpot(g2d, getTranslation("lblMvSolarCharge60DevStateCharging"), (int) (0.3 * digitBackH), (int) (digitBack1X + 0.35*digitBackW), (int) (digitBack1Y + 0.5*digitBackH), 0);
                        }
                        else if(cid.deviceState == 2)
                        {
                            //Alarm
                                tdm.drawTextOnlyAscentOnSpot(g2d, getTranslation("lblMvSolarCharge60DevStateAlarm"), (int) (0.3 * digitBackH), (int) (digitBack1X + 0.35*digitBackW), (int) (digitBack1Y + 0.5*digitBackH), 0);
                        }
                        // The alignment and formatter set here persist on tdm for every later draw
                        // call in this block, including the charger state text.
                        tdm.setAlignment(TextDrawManager.ALIGNMENT_RIGHT);
                        tdm.setFormatter(TextDrawManager.FORMAT_2DECIMALS);
                        // get battery voltage        
                        tdm.drawTextOnlyAscentOnSpot(g2d, tdm.number2Text(cid.batteryVoltage), (int) (0.3 * digitBackH), (int) (digitBack2X + 0.84*digitBackW), (int) (digitBack2Y + 0.28*digitBackH), 0);
                        // get battery current
                        tdm.setFormatter(TextDrawManager.FORMAT_1DECIMAL);
                        // Formatter 1, set just above, also applies to the solar voltage and total
                        // energy that follow, so the order of these calls matters.
                        tdm.drawTextOnlyAscentOnSpot(g2d, tdm.number2Text(cid.batteryCurrent), (int) (0.3 * digitBackH), (int) (digitBack2X + 0.84*digitBackW), (int) (digitBack2Y + 0.72*digitBackH), 0);
                        // get solar panel voltage
                        tdm.drawTextOnlyAscentOnSpot(g2d, tdm.number2Text(cid.solarVoltage), (int) (0.3 * digitBackH), (int) (digitBack3X + 0.78*digitBackW), (int) (digitBack3Y + 0.28*digitBackH), 0);
                        // get total energy
                        tdm.drawTextOnlyAscentOnSpot(g2d, tdm.number2Text(cid.totalEnergy), (int) (0.3 * digitBackH), (int) (digitBack3X + 0.78*digitBackW), (int) (digitBack3Y + 0.72*digitBackH), 0);
                    
                        // The charger state goes on the third row of box 2, at 1.16 * digitBackH,
                        // below voltage at 0.28 and current at 0.72. chargerState outside 0 to 4
                        // draws nothing.
                        if(cid.chargerState == 0)
                        {
                            //Off
                            tdm.drawTextOnlyAscentOnSpot(g2d, getTranslation("lblMvSolarCharge60ChaStateOff"), (int) (0.3 * digitBackH), (int) (digitBack2X + 0.94*digitBackW), (int) (digitBack2Y + 1.16*digitBackH), 0);
                        }
                        else if(cid.chargerState == 1)
                        {
                            //Bulk
                            tdm.drawTextOnlyAscentOnSpot(g2d, getTranslation("lblMvSolarCharge60ChaStateBulk"), (int) (0.3 * digitBackH), (int) (digitBack2X + 0.94*digitBackW), (int) (digitBack2Y + 1.16*digitBackH), 0);
                        }
                        else if(cid.chargerState == 2)
                        {
                            // Absorbtion
                            tdm.drawTextOnlyAscentOnSpot(g2d, getTranslation("lblMvSolarCharge60ChaStateAbso"), (int) (0.3 * digitBackH), (int) (digitBack2X + 0.94*digitBackW), (int) (digitBack2Y + 1.16*digitBackH), 0);
                        }
                        else if(cid.chargerState == 3)
                        {
                            // Float
                            tdm.drawTextOnlyAscentOnSpot(g2d, getTranslation("lblMvSolarCharge60ChaStateFloat"), (int) (0.3 * digitBackH), (int) (digitBack2X + 0.94*digitBackW), (int) (digitBack2Y + 1.16*digitBackH), 0);
                        }
                        else if(cid.chargerState == 4)
                        {
                            // ---
                            tdm.drawTextOnlyAscentOnSpot(g2d, "---", (int) (0.3 * digitBackH), (int) (digitBack2X + 0.94*digitBackW), (int) (digitBack2Y + 1.16*digitBackH), 0);
                        }
                    }
                    break;
            }
        }
        catch(Exception e)
        {
            // The trace is only printed. The caller gets no signal and the panel may be partly
            // drawn.
            e.printStackTrace();
        }
    } 




    /**
     * Draws the WP Suntrack panel. Mode handling matches the Solar Charge Master 60 panel, except
     * there is no mode 23 and all three boxes are the same height.
     */
    @Override
    public void drawDigitalValueWPSuntrack(Graphics2D g2d, TextDrawManager tdm, int drawMode, int _w, int _h, DigitaalWPSuntrack.WPSuntrackObject stObj)
    {
        try
        {
            double xDisplay = getXDisplay(_w, _h);
            double wDisplay = getWDisplay(_w, _h);
            double yDisplay = getYDisplayNoOffsets(_w, _h);
            double hDisplay = getHDisplayNoOffsets(_w, _h);
            
            //  stellen we de afmetingen in van de box dig 1, 2 en 3
            double sMainIcon = 0.30 * wDisplay;
            double xMainIcon = xDisplay + 0.1*sMainIcon;
            // Same icon placement as the Solar Charge Master panel. With hDisplay 300 and wDisplay
            // 400, the icon is 120 square at yDisplay + 86.4.
            double yMainIcon = yDisplay + 0.48*(hDisplay - sMainIcon);

            double digitBackW = 0.62 * wDisplay;
            double digitBackH  = 0.175 * wDisplay;
            
            double digitBack1X =  xDisplay + (0.37 * wDisplay);
            double digitBack1Y = yDisplay + (0.09 * wDisplay);    

            double digitBack2X = xDisplay + (0.37 * wDisplay);
            double digitBack2Y = yDisplay + (0.31 * wDisplay);

            double digitBack3X =  xDisplay + (0.37 * wDisplay);
            // All boxes here are digitBackH high, so box 3 starts at 0.54 of the width. With
            // wDisplay 400, box 2 ends at 194 and box 3 starts at 216.
            double digitBack3Y = yDisplay + (0.54 * wDisplay);
            
            switch(drawMode)
            {
                case 20:   // Zon
                    java.awt.image.BufferedImage shuntImage = KlokkenBuffer.getInstance().getIcon("icon-sun.png", (int) sMainIcon, this.skinColors.colorSliderBack);
                    g2d.drawImage(shuntImage, null, 0, 0);
                    break;

                case 21:   // Zon-wolk
                    shuntImage = KlokkenBuffer.getInstance().getIcon("icon-sun_cloud.png", (int) sMainIcon, this.skinColors.colorSliderBack);
                    g2d.drawImage(shuntImage, null, 0, 0);
                    break; 

                case 22:   // Maan
                    shuntImage = KlokkenBuffer.getInstance().getIcon("icon-moon.png", (int) sMainIcon, this.skinColors.colorSliderBack);
                    g2d.drawImage(shuntImage, null, 0, 0);
                    break;

                default:
                    //  Klok
                    if(drawMode == KlokDataType.DRAWMODE_NORMAL)
                    {
                        // State 2 maps to the sun icon and state 1 to sun with cloud. Every other
                        // value, including unexpected ones, falls back to the moon icon.
                        if(stObj.state == 2)
                        {
                            shuntImage = KlokkenBuffer.getInstance().getIcon("icon-sun.png", (int) sMainIcon, this.skinColors.colorSliderBack);
                        }
                        else if(stObj.state == 1)
                        {
                            shuntImage = KlokkenBuffer.getInstance().getIcon("icon-sun_cloud.png", (int) sMainIcon, this.skinColors.colorSliderBack);
                        }
                        else 
                        {
                            shuntImage = KlokkenBuffer.getInstance().getIcon("icon-moon.png", (int) sMainIcon, this.skinColors.colorSliderBack);
                        }
                        g2d.drawImage(shuntImage, null, (int) xMainIcon, (int) yMainIcon);
                    }
                    // Box 1 holds battery voltage and current, box 2 solar voltage and state, and
                    // box 3 day and total production.
                    g2d.setStroke(STROKE_10_SQUARE);
                    g2d.setColor(this.skinColors.colorKaderLine2);
                    g2d.drawRect((int) digitBack1X, (int) digitBack1Y, (int) digitBackW, (int) digitBackH);
                    g2d.drawRect((int) digitBack2X, (int) digitBack2Y, (int) digitBackW, (int) digitBackH);
                    g2d.drawRect((int) digitBack3X, (int) digitBack3Y, (int) digitBackW, (int) digitBackH);
                    
                    java.awt.image.BufferedImage outletImage = KlokkenBuffer.getInstance().getIcon("icon-battery2.png", (int) (0.8*digitBackH), this.skinColors.colorSliderFront1);
                    g2d.drawImage(outletImage, null, (int) (digitBack1X + 0.15*digitBackH), (int) (digitBack1Y + 0.1*digitBackH));
                    java.awt.image.BufferedImage sunImage = KlokkenBuffer.getInstance().getIcon("icon-sun2.png", (int) (0.8*digitBackH), this.skinColors.colorSliderFront1);
                    g2d.drawImage(sunImage, null, (int) (digitBack2X + 0.15*digitBackH), (int) (digitBack2Y + 0.1*digitBackH));
                    java.awt.image.BufferedImage powerImage = KlokkenBuffer.getInstance().getIcon("icon-power2.png", (int) (0.8*digitBackH), this.skinColors.colorSliderFront1);
                    g2d.drawImage(powerImage, null, (int) (digitBack3X + 0.15*digitBackH), (int) (digitBack3Y + 0.1*digitBackH));

                    tdm.setColor(this.skinColors.colorUnitText);
                    tdm.setAlignment(TextDrawManager.ALIGNMENT_LEFT);
                    tdm.drawTextOnlyAscentOnSpot(g2d, "V", (int) (0.3*digitBackH),  (int) (digitBack1X + 0.87*digitBackW), (int) (digitBack1Y + 0.28*digitBackH), 0);
                    tdm.drawTextOnlyAscentOnSpot(g2d, "A", (int) (0.3*digitBackH),  (int) (digitBack1X + 0.87*digitBackW), (int) (digitBack1Y + 0.72*digitBackH), 0);
                    tdm.setAlignment(TextDrawManager.ALIGNMENT_LEFT);
                    tdm.drawTextOnlyAscentOnSpot(g2d, "V", (int) (0.3*digitBackH),  (int) (digitBack2X + 0.87*digitBackW), (int) (digitBack2Y + 0.28*digitBackH), 0);
                    tdm.setAlignment(TextDrawManager.ALIGNMENT_LEFT);
                    // Box 3 shows the day count in kWh and the total in MWh, each labelled with
                    // lblDay or lblTotal at 0.3 of the box width.
                    tdm.drawTextOnlyAscentOnSpot(g2d, "kWh", (int) (0.25*digitBackH),  (int) (digitBack3X + 0.8*digitBackW), (int) (digitBack3Y + 0.28*digitBackH), 0);
                    tdm.drawTextOnlyAscentOnSpot(g2d, "MWh", (int) (0.25*digitBackH),  (int) (digitBack3X + 0.8*digitBackW), (int) (digitBack3Y + 0.72*digitBackH), 0);
                    tdm.drawTextOnlyAscentOnSpot(g2d, LanguageManager.getInstance().getLanguage().getLabelsNavigatie().getString("lblDay"), (int) (0.2*digitBackH),  (int) (digitBack3X + 0.3*digitBackW), (int) (digitBack3Y + 0.26*digitBackH), 0);
                    tdm.drawTextOnlyAscentOnSpot(g2d, LanguageManager.getInstance().getLanguage().getLabelsNavigatie().getString("lblTotal"), (int) (0.2*digitBackH),  (int) (digitBack3X + 0.3*digitBackW), (int) (digitBack3Y + 0.7*digitBackH), 0);
                    
                    // All three title X values equal 0.37 * wDisplay, so any box's X yields the
                    // same position.
                    if(drawMode == KlokDataType.DRAWMODE_NORMAL || drawMode == KlokDataType.DRAWMODE_BACKGROUND)
                    {
                        tdm.setColor(this.skinColors.colorTitleText1);
                        tdm.setAlignment(TextDrawManager.ALIGNMENT_LEFT);
                        // Battery status
                        tdm.drawTextOnlyAscentOnSpot(g2d, LanguageManager.getInstance().getLanguage().getLabelsNavigatie().getString("lblBattery"), (int) (0.05 * digitBackW), (int) digitBack1X, (int) (digitBack1Y-0.035 * digitBackW), 0);
                        // Solar status
                        tdm.drawTextOnlyAscentOnSpot(g2d, LanguageManager.getInstance().getLanguage().getLabelsNavigatie().getString("lblSolar"), (int) (0.05 * digitBackW), (int) digitBack1X, (int) (digitBack2Y-0.035 * digitBackW), 0);
                        // Production status solar
                        tdm.drawTextOnlyAscentOnSpot(g2d, LanguageManager.getInstance().getLanguage().getLabelsNavigatie().getString("lblProduction"), (int) (0.05 * digitBackW), (int) digitBack3X, (int) (digitBack3Y-0.035 * digitBackW), 0);
                    }
                    
                    if(drawMode == KlokDataType.DRAWMODE_NORMAL)
                    {
                        tdm.setColor(this.skinColors.colorTitleText1);
                        // Alignment 2 and the formatter persist for the rest of this block. The
                        // solar voltage uses formatter 2; everything after the switch to 1 uses
                        // formatter 1.
                        tdm.setAlignment(TextDrawManager.ALIGNMENT_RIGHT);
                        tdm.setFormatter(TextDrawManager.FORMAT_2DECIMALS);
                        // solar voltage
                        tdm.drawTextOnlyAscentOnSpot(g2d, tdm.number2Text(stObj.pvVoltage), (int) (0.3 * digitBackH), (int) (digitBack2X + 0.84*digitBackW), (int) (digitBack2Y + 0.28*digitBackH), 0);
                        tdm.setFormatter(TextDrawManager.FORMAT_1DECIMAL);
                        // battery voltage and current
                        tdm.drawTextOnlyAscentOnSpot(g2d, tdm.number2Text(stObj.battVoltage), (int) (0.3 * digitBackH), (int) (digitBack1X + 0.84*digitBackW), (int) (digitBack1Y + 0.28*digitBackH), 0);
                        // The current goes on the lower row at 0.72 of the box height, sharing the
                        // 0.84 X with the voltage row.
                        tdm.drawTextOnlyAscentOnSpot(g2d, tdm.number2Text(stObj.battCurrent), (int) (0.3 * digitBackH), (int) (digitBack1X + 0.84*digitBackW), (int) (digitBack1Y + 0.72*digitBackH), 0);
                        // solar state
                        tdm.drawTextOnlyAscentOnSpot(g2d, stObj.pvState, (int) (0.3 * digitBackH), (int) (digitBack2X + 0.84*digitBackW), (int) (digitBack2Y + 0.72*digitBackH), 0);
                        // total power day
                        tdm.drawTextOnlyAscentOnSpot(g2d, tdm.number2Text(stObj.dayCount), (int) (0.3 * digitBackH), (int) (digitBack3X + 0.78*digitBackW), (int) (digitBack3Y + 0.28*digitBackH), 0);
                        // total power total
                        tdm.drawTextOnlyAscentOnSpot(g2d, tdm.number2Text(stObj.totalCount), (int) (0.3 * digitBackH), (int) (digitBack3X + 0.78*digitBackW), (int) (digitBack3Y + 0.72*digitBackH), 0);
                    }
                    // pvState is drawn as given, with no translation, unlike the device and
                    // charger states in the other panel.
                    break;
            }
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
    }

	// ---------------------------------------------------------------------------
	@Override
	public void drawDigitalValueWPIndicator(Graphics2D g2d, TextDrawManager tdm, int drawMode, int _w, int _h,
			DigitaalWPIndicator.WPIndicatorObject stObj) {
		try {
			double xDisplay = getXDisplay(_w, _h);
			double wDisplay = getWDisplay(_w, _h);
			double yDisplay = getYDisplayNoOffsets(_w, _h);
			double hDisplay = getHDisplayNoOffsets(_w, _h);
			double sMainIcon = 0.15 * wDisplay;
			double xMainIcon = xDisplay + 0.05 * sMainIcon;
			double yMainIcon = yDisplay + 0.58 * (hDisplay - sMainIcon);
			double digitBackW = 0.304 * wDisplay;
			double digitBackH = 0.365 * hDisplay;
			double digitBack1Y = yDisplay + 0.185 * hDisplay;
			double digitBack2Y = yDisplay + 0.65 * hDisplay;
			double digitBack1X = xDisplay + 0.182 * wDisplay;
			double digitBack2X = xDisplay + 0.182 * wDisplay;
			double digitBack3Y = yDisplay + 0.185 * hDisplay;
			double digitBack4Y = yDisplay + 0.65 * hDisplay;
			double digitBack3X = xDisplay + 0.525 * wDisplay;
			double digitBack4X = xDisplay + 0.525 * wDisplay;
			// Modes 20 to 22 draw nothing. Every other mode, including 0 and 51, draws the frame
			// and the first digit box.
			switch (drawMode) {
			case 0:
			case 51:
			default:
				g2d.setStroke(STROKE_10_SQUARE);
				g2d.setColor(skinColors.colorKaderLine2);
				g2d.drawRect((int) xDisplay, (int) yDisplay, (int) wDisplay, (int) hDisplay);
				g2d.drawRect((int) digitBack1X, (int) digitBack1Y, (int) digitBackW, (int) digitBackH);
				tdm.setColor(skinColors.colorUnitText);
				// The last setColor wins: colorTitleText1 for modes 0 and 51, colorUnitText for
				// the rest.
				if (drawMode == KlokDataType.DRAWMODE_NORMAL || drawMode == KlokDataType.DRAWMODE_BACKGROUND) {
					tdm.setColor(skinColors.colorTitleText1);
				}
				if (drawMode == KlokDataType.DRAWMODE_NORMAL) {
					tdm.setColor(skinColors.colorTitleText1);
				}

				break;

			case 20:
			case 21:
			case 22:
				break;
			}
		} catch (Exception e) {
			// Drawing errors are printed and swallowed so one failing indicator does not abort the
			// caller's paint.
			e.printStackTrace();
		}
	}

	@Override
	public void draw2StandenSchakelaar(Graphics2D g2d, int pressed, double x, double y, double w, double h) {
		// The switch body starts 20% below y because the raised rear face reaches up to kY - fo *
		// kH. With h = 100: kY = y + 20, kH = 80, fo * kH = 16, ho * kH = 8, qo * kH = -2.4.
		double kX = x, kY = y + h * 0.2, kW = w, kH = h * 0.8;
		double fo = 0.20;
		double ho = 0.50 * fo;
		double qo = -0.15 * fo;
		double ow = 0.25 * fo;
		double oh = 0.75 * fo;

		// dikke knop
		g2d.setColor(new Color(40, 40, 40));
		// The two states are mirror images: state 0 raises the right edge by fo and the left by
		// ho, state 1 the other way round. Any other value of pressed draws none of the body.
		if (pressed == 0) {
			int[] xA = { (int) (kX - qo * kH), (int) (kX + kW - ho * kH), (int) (kX + kW), (int) kX };
			int[] yA = { (int) (kY + kH - ho * kH), (int) (kY + kH - fo * kH), (int) (kY + kH), (int) (kY + kH) };
			g2d.fillPolygon(xA, yA, xA.length);
		} else if (pressed == 1) {
			int[] xA = { (int) (kX + ho * kH), (int) (kX + kW + qo * kH), (int) (kX + kW), (int) kX };
			int[] yA = { (int) (kY + kH - fo * kH), (int) (kY + kH - ho * kH), (int) (kY + kH), (int) (kY + kH) };
			g2d.fillPolygon(xA, yA, xA.length);
		}

		// rechtse zijkant
		if (pressed == 0) {
			g2d.setColor(new Color(20, 20, 20));
			int[] xA = { (int) (kX + kW - ho * kH), (int) (kX + kW), (int) (kX + kW), (int) (kX + kW - ho * kH) };
			int[] yA = { (int) (kY - fo * kH), (int) (kY), (int) (kY + kH), (int) (kY + kH - fo * kH) };
			g2d.fillPolygon(xA, yA, xA.length);

			// linkse zijkant
			g2d.setColor(new Color(120, 120, 120));
			xA = new int[] { (int) (kX), (int) (kX - qo * kH), (int) (kX - qo * kH), (int) (kX) };
			yA = new int[] { (int) (kY), (int) (kY - ho * kH), (int) (kY + kH - ho * kH), (int) (kY + kH) };
			g2d.fillPolygon(xA, yA, xA.length);
		} else if (pressed == 1) {
			g2d.setColor(new Color(120, 120, 120));
			int[] xA = { (int) (kX), (int) (kX + ho * kH), (int) (kX + ho * kH), (int) (kX) };
			int[] yA = { (int) (kY), (int) (kY - fo * kH), (int) (kY + kH - fo * kH), (int) (kY + kH) };
			g2d.fillPolygon(xA, yA, xA.length);

			// rechtse zijkant
			g2d.setColor(new Color(20, 20, 20));
			xA = new int[] { (int) (kX + kW + qo * kH), (int) (kX + kW), (int) (kX + kW), (int) (kX + kW + qo * kH) };
			yA = new int[] { (int) (kY - ho * kH), (int) (kY), (int) (kY + kH), (int) (kY + kH - ho * kH) };
			g2d.fillPolygon(xA, yA, xA.length);
		}

		// achterste knop
		if (pressed == 0) {
			GradientPaint grad = new GradientPaint((int) (kX + 0.1 * kW), (int) kY, new Color(80, 80, 80),
					(int) (kX + 0.9 * kW), (int) kY, new Color(120, 120, 120), false);
			g2d.setPaint(grad);
			int[] xA = { (int) (kX - qo * kH), (int) (kX + kW / 2.0 + kH * qo), (int) (kX + kW - ho * kH),
					(int) (kX + kW - ho * kH), (int) (kX + kW / 2.0 + kH * qo), (int) (kX - qo * kH) };
			int[] yA = { (int) (kY + kH - ho * kH), (int) (kY + kH - ho * kH), (int) (kY + kH - fo * kH),
					(int) (kY - fo * kH), (int) (kY - ho * kH), (int) (kY - ho * kH) };
			g2d.fillPolygon(xA, yA, xA.length);
		} else if (pressed == 1) {
			GradientPaint grad = new GradientPaint((int) (kX + 0.1 * kW), (int) kY, new Color(60, 60, 60),
					(int) (kX + 0.9 * kW), (int) kY, new Color(100, 100, 100), false);
			g2d.setPaint(grad);
			int[] xA = { (int) (kX + kW + qo * kH), (int) (kX + kW / 2.0 - kH * qo), (int) (kX + ho * kH),
					(int) (kX + ho * kH), (int) (kX + kW / 2.0 - kH * qo), (int) (kX + kW + qo * kH) };
			int[] yA = { (int) (kY + kH - ho * kH), (int) (kY + kH - ho * kH), (int) (kY + kH - fo * kH),
					(int) (kY - fo * kH), (int) (kY - ho * kH), (int) (kY - ho * kH) };
			g2d.fillPolygon(xA, yA, xA.length);
		}

		Color colorLeft = new Color(255, 40, 40), colorRight = new Color(40, 255, 40);
		// Scales the state symbols with the width. w = 100 gives factor 4 and a circle of about 21
		// by 22 px.
		double factor = w * 0.04;
		// Truncated, then raised by 1, so the stroke is always at least 1 px. For example, w = 100
		// gives 2 + 1 = 3.
		float lineThickness = (int) (w * 0.028) + 1;
		g2d.setStroke(new BasicStroke(lineThickness, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND));
		// State 0 lights the left circle (-0.10) and dims the right bar (-0.85); state 1 reverses
		// this.
		if (pressed == 0) {
			g2d.setColor(CommonDrawFunctions.scaleColor(colorLeft, -0.10D));
			g2d.drawOval((int) (x + w * 0.27 - 2.5 * factor), (int) (y + h * 0.5 - 2.1 * factor), (int) (5.4 * factor),
					(int) (5.5 * factor));
			g2d.setColor(CommonDrawFunctions.scaleColor(colorRight, -0.85D));
			g2d.drawLine((int) (x + w * 0.71), (int) (y + h * 0.5 - 2.2 * factor), (int) (x + w * 0.71),
					(int) (y + h * 0.5 + 2.2 * factor));
		} else if (pressed == 1) {
			g2d.setColor(CommonDrawFunctions.scaleColor(colorLeft, -0.85D));
			g2d.drawOval((int) (x + w * 0.30 - 2.4 * factor), (int) (y + h * 0.5 - 2.5 * factor), (int) (5.2 * factor),
					(int) (5.5 * factor));
			g2d.setColor(CommonDrawFunctions.scaleColor(colorRight, -0.10D));
			g2d.drawLine((int) (x + w * 0.75), (int) (y + h * 0.5 - 1.5 * factor), (int) (x + w * 0.75),
					(int) (y + h * 0.5 + 3.0 * factor));
		}

		// Leaves the stroke at STROKE_10_BUTT for whatever is drawn next; the paint is not reset.
		g2d.setStroke(STROKE_10_BUTT);
	}

	// tekent een ruitenwisserschakelaar
	// iButtonState is de actieve positie, standen het aantal posities
	// xOffsetFactor is de fractie van de breedte links en rechts als padding
	@Override
	public void drawRuitenwisserSchakelaar(Graphics2D g2d, int iButtonState, int standen, int x, int y, int w, int h,
			double xOffsetFactor) {
		// Keeps iButtonState between 0 and standen, so a negative state cannot put the knob left
		// of the first position.
		iButtonState = Math.max(0, Math.min(standen, iButtonState));
		int knobSize = 30;

		g2d.setStroke(STROKE_50_ROUND);
		
		
		// ---------------------------------------------- linie onder knopjes
		g2d.setColor(skinColors.colorSliderFront1);
		g2d.drawLine(x + 4, y + (int) (0.5 * h), x + w - 4, y + (int) (0.5 * h));

		// ---------------------------------------------- LED aanduiding van positie
		double xStandPerc = (1.0 - 2.0 * xOffsetFactor) / ((double) standen - 1.0);
		for (int i = 0; i < standen; i++) {
			double theX = x + (xOffsetFactor * w + i * xStandPerc * w);
			double theY = y + 0.5 * h;
			// The active position gets no LED; the knob drawn after the loop covers that spot.
			if (i != iButtonState) {
				Color c1 = skinColors.colorSliderFront2;

				// laad kleursetje
				switch (standen) {
				case 2:
					switch (i) {
					case 0:
						c1 = new Color(255, 0, 0);
						break;
					case 1:
						c1 = new Color(0, 255, 0);
						break;
					default:
						break;
					}
					break;
				case 3:
					switch (i) {
					case 0:
						c1 = new Color(255, 0, 0);
						break;
					case 1:
						c1 = new Color(255, 255, 0);
						break;
					default:
						c1 = new Color(0, 255, 0);
						break;
					}
					break;
				case 4:
					switch (i) {
					case 0:
						c1 = new Color(255, 0, 0);
						break;
					case 1:
						c1 = new Color(255, 128, 0);
						break;
					case 2:
						c1 = new Color(255, 255, 0);
						break;
					default:
						c1 = new Color(0, 255, 0);
						break;
					}
					break;
				case 5:
					switch (i) {
					case 0:
						c1 = new Color(255, 0, 0);
						break;
					case 1:
						c1 = new Color(255, 128, 0);
						break;
					case 2:
						c1 = new Color(255, 255, 0);
						break;
					case 3:
						c1 = new Color(170, 255, 0);
						break;
					default:
						c1 = new Color(0, 255, 0);
						break;
					}
					break;
				case 6:
					switch (i) {
					case 0:
						c1 = new Color(255, 0, 0);
						break;
					case 1:
						c1 = new Color(255, 123, 0);
						break;
					case 2:
						c1 = new Color(255, 255, 0);
						break;
					case 3:
						c1 = new Color(123, 255, 0);
						break;
					case 4:
						c1 = new Color(0, 255, 0);
						break;
					case 5:
						c1 = new Color(0, 255, 255);
						break;
					case 6:
						c1 = new Color(120, 120, 255);
						break;
					case 7:
						c1 = new Color(180, 60, 255);
						break;
					default:
						c1 = new Color(255, 255, 255);
						break;
					}
					break;
				case 7:
					switch (i) {
					case 0:
						c1 = new Color(255, 0, 0);
						break;
					case 1:
						c1 = new Color(255, 123, 0);
						break;
					case 2:
						c1 = new Color(255, 255, 0);
						break;
					case 3:
						c1 = new Color(123, 255, 0);
						break;
					case 4:
						c1 = new Color(0, 255, 0);
						break;
					case 5:
						c1 = new Color(0, 255, 255);
						break;
					case 6:
						c1 = new Color(120, 120, 255);
						break;
					case 7:
						c1 = new Color(180, 60, 255);
						break;
					default:
						c1 = new Color(255, 255, 255);
						break;
					}
					break;
				case 8:
					switch (i) {
					case 0:
						c1 = new Color(255, 0, 0);
						break;
					case 1:
						c1 = new Color(255, 123, 0);
						break;
					case 2:
						c1 = new Color(255, 255, 0);
						break;
					case 3:
						c1 = new Color(123, 255, 0);
						break;
					case 4:
						c1 = new Color(0, 255, 0);
						break;
					case 5:
						c1 = new Color(0, 255, 255);
						break;
					case 6:
						c1 = new Color(120, 120, 255);
						break;
					case 7:
						c1 = new Color(180, 60, 255);
						break;
					default:
						c1 = new Color(255, 255, 255);
						break;
					}
					break;
				case 9:
					switch (i) {
					case 0:
						c1 = new Color(255, 0, 0);
						break;
					case 1:
						c1 = new Color(255, 85, 0);
						break;
					case 2:
						c1 = new Color(255, 170, 0);
						break;
					case 3:
						c1 = new Color(255, 255, 0);
						break;
					case 4:
						c1 = new Color(170, 255, 0);
						break;
					case 5:
						c1 = new Color(85, 255, 0);
						break;
					case 6:
						c1 = new Color(0, 255, 0);
						break;
					case 7:
						c1 = new Color(0, 255, 255);
						break;
					case 8:
						c1 = new Color(0, 0, 255);
						break;
					default:
						c1 = new Color(255, 0, 255);
						break;
					}
					break;

				}

				int borderSize = 13;
				int ledSize = 7;
				g2d.setStroke(STROKE_10_BUTT);
				g2d.setColor(skinColors.colorSliderFront1);
				// Three stacked circles: a 13 px ring, a 9 px dark well, then the 7 px LED.
				// Integer halving (13 / 2 = 6, 7 / 2 = 3) shifts each circle half a pixel off
				// centre.
				g2d.fillOval((int) (theX - borderSize / 2), (int) (theY - borderSize / 2), borderSize, borderSize);
				g2d.setColor(skinColors.colorKaderFill1);
				g2d.setStroke(STROKE_20_SQUARE);
				g2d.fillOval((int) (theX - ledSize / 2 - 1.0), (int) (theY - ledSize / 2 - 1.0), ledSize + 2,
						ledSize + 2);

				Color c2 = CommonDrawFunctions.scaleColor(c1, 0.5D);
				// Gradient centre is offset from the LED centre, and its radius is 2 * ledSize =
				// 14. c1 holds solid to 4.2 px, then blends into c2 by 5.6 px, so the 7 px LED
				// shows a lit spot with a darker rim.
				radialGradient = new RadialGradientPaint(new Point2D.Double(theX - 1.4, theY + 1.8),
						(float) (2 * ledSize), new float[] { 0F, 0.3F, 0.4F, 1F },
						new Color[] { c1, c1, c2, c2 });
				g2d.setPaint(radialGradient);
				g2d.fillOval((int) (theX - ledSize / 2), (int) (theY - ledSize / 2), ledSize, ledSize);
			}
		}

		// ---------------------------------------------- naar actieve positie

		int theX = x + (int) (xOffsetFactor * w + iButtonState * xStandPerc * w);
		int theY = y + (int) (0.5 * h);
		int knobX = (int) (theX - 0.5 * knobSize);
		int knobY = (int) (theY - 0.5 * knobSize);

		g2d.setStroke(STROKE_50_BUTT);

		// Short strokes just outside the knob's 15 px radius on both sides, each fading from the
		// slider colour into the fill colour.
		gradient = new GradientPaint((theX - 21), theY, skinColors.colorSliderFront1, (theX - 11), theY,
				skinColors.colorKaderFill1);
		g2d.setPaint(gradient);
		g2d.drawLine((theX - 17), theY, (theX - 14), theY);

		gradient = new GradientPaint((theX + 10), theY, skinColors.colorKaderFill1, (theX + 20), theY,
				skinColors.colorSliderFront1);
		g2d.setPaint(gradient);
		g2d.drawLine((theX + 13), theY, (theX + 17), theY);

		// ---------------------------------------------- knop
		g2d.setColor(skinColors.colorSliderButton);
		g2d.fillOval(knobX, knobY, knobSize, knobSize);

		// arrows
		// links
		int arLX = knobX + 3;
		g2d.setColor(skinColors.colorKaderFill1);
		int[] arrowLX = { arLX, (arLX + 5), (arLX + 5), (arLX + 10), (arLX + 10), (arLX + 5), (arLX + 5), arLX };
		int[] arrowLY = { theY, (theY - 5), (theY - 2), (theY - 2), (theY + 3), (theY + 3), theY + 6, theY };
		g2d.fillPolygon(arrowLX, arrowLY, arrowLY.length);

		// rechts
		int arRX = knobX + 17;
		g2d.setColor(skinColors.colorKaderFill1);
		int[] arrowRX = { (arRX + 10), arRX + 5, (arRX + 5), (arRX), (arRX), arRX + 5, (arRX + 5), (arRX + 10) };
		int[] arrowRY = { theY, (theY - 5), (theY - 2), (theY - 2), (theY + 3), (theY + 3), theY + 6, theY };
		g2d.fillPolygon(arrowRX, arrowRY, arrowRX.length);

		// Restores STROKE_10_BUTT after the thicker strokes used above.
		g2d.setStroke(STROKE_10_BUTT);
	}

	// -------------------------------------------------------------------------
	@Override
	public void drawInverterOnlySchakelaar(Graphics2D g2d, TextDrawManager tdm, boolean inverterOnlyActive, double x,
			double y, double w, double h) {
		cdf.drawInverterOnlySchakelaar(g2d, skinColors, tdm, "inverter", "only", inverterOnlyActive, x, y, w, h);
	}

	@Override
	public void drawFunctieKlokBackground(Graphics2D g2d, boolean bButtonPressed, Color c, int w, int h,
			boolean showLed) {
		if (bButtonPressed) {
			gradient = new GradientPaint(0, 0, skinColors.colorMenuBackPressed1, 0, h, skinColors.colorMenuBackPressed2);
			g2d.setPaint(gradient);
			// Fills the whole area except a V-notch 8 px wide and 4 px deep at the centre of the
			// bottom edge. Nothing is drawn when the button is not pressed.
			int xa[] = { 0, w, w, (w / 2 + 4), w / 2, (w / 2 - 4), 0 };
			int ya[] = { 0, 0, h, h, h - 4, h, h };
			g2d.fillPolygon(xa, ya, xa.length);
		}
	}

	@Override
	public void drawFunctieKlokBackground(Graphics2D g2d, boolean bButtonPressed, Color c, boolean bTheState, int w,
			int h) {
		Color cn = skinColors.colorInstrumentPanel1;
		Color cl = CommonDrawFunctions.scaleColor(skinColors.colorInstrumentPanel1, 0.25D);
		Color cd = CommonDrawFunctions.scaleColor(skinColors.colorInstrumentPanel1, -0.25D);
		// Without a colour the panel colour is used; either way the light and dark shades are the
		// base scaled by +0.25 and -0.25.
		if (c != null) {
			cn = c;
			cl = CommonDrawFunctions.scaleColor(c, 0.25d);
			cd = CommonDrawFunctions.scaleColor(c, -0.25d);
		}

		int cx = offset;
		int cy = offset;
		int cw = w - cx * 2;
		int ch = h - cy * 2;
		// Equals 4 * edge, so edge 3 gives an arc of 12.
		int arcw = (int) (edge / 4.0 * 16.0);
		double totalOffset = offset + border + 2;

		double cx31 = cx, cy31 = cy, cw31 = cw, ch31 = ch;
		// The full rect and the smaller one drawn next use opposite shades, giving a bevel that
		// swaps light and dark when pressed so the button looks pushed in.
		if (bButtonPressed)
			g2d.setColor(cl);
		else
			g2d.setColor(cd);
		g2d.fillRoundRect((int) cx31, (int) cy31, (int) cw31, (int) ch31, arcw, arcw);

		if (bButtonPressed)
			g2d.setColor(cd);
		else
			g2d.setColor(cl);
		g2d.fillRoundRect((int) cx31, (int) cy31, (int) cw31 - edge, (int) ch31 - edge, arcw, arcw);

		// Ovals in the bottom-left and top-right corners blend the two bevel shades along the
		// diagonal where they meet.
		double cx41 = cx31, cy41 = cy31 + ch31 - arcw, cw41 = arcw, ch41 = arcw;
		gradient = new GradientPaint((int) (cx41 + cw41 * 0.3), (int) (cy41 + ch41 * 0.3), bButtonPressed ? cd : cl,
				(int) (cx41 + cw41 * 0.7), (int) (cy41 + ch41 * 0.7), bButtonPressed ? cl : cd);
		g2d.setPaint(gradient);
		g2d.fillOval((int) cx41, (int) cy41, (int) cw41, (int) ch41);

		double cx51 = cx31 + cw31 - arcw, cy51 = cy31, cw51 = arcw, ch51 = arcw;
		gradient = new GradientPaint((int) (cx51 + cw51 * 0.3), (int) (cy51 + ch51 * 0.3), bButtonPressed ? cd : cl,
				(int) (cx51 + cw51 * 0.7), (int) (cy51 + ch51 * 0.7), bButtonPressed ? cl : cd);
		g2d.setPaint(gradient);
		g2d.fillOval((int) cx51, (int) cy51, (int) cw51, (int) ch51);

		// The face colour is inset by edge on every side, so only the bevel rim stays visible.
		g2d.setColor(cn);
		g2d.fillRoundRect(cx + edge, cy + edge, cw - edge * 2, ch - edge * 2, (int) (arcw * 0.8),
				(int) (arcw * 0.8));

		// status lampjes
		int lightx = (int) (w - totalOffset - 10 + (bButtonPressed ? 1 : -1));
		int lightx2 = (int) (w - totalOffset - 18 + (bButtonPressed ? 1 : -1));
		int lighty = (int) (totalOffset + 5 + (bButtonPressed ? 1 : -1));
		int lightw = 5, lighth = 5;

		if (bButtonPressed)
			g2d.setColor(skinColors.colorGreen);
		else
			g2d.setColor(Color.GRAY);
		g2d.fillOval(lightx, lighty, lightw, lighth);

		// The left light shows bTheState in orange; the right light shows the pressed state in
		// green.
		if (bTheState)
			g2d.setColor(Color.ORANGE);
		else
			g2d.setColor(Color.GRAY);
		g2d.fillOval(lightx2, lighty, lightw, lighth);
	}


	@Override
	public void drawKlokText(Graphics2D g2d, boolean pressed, boolean bDoubleTextLines, 
			String dataScreenName, TextDrawManager tdm, int alignment,
			int w1, int h1, int fontSize)
	{
		if(dataScreenName.isEmpty()) return;

		// Inset applied on every side. E.g. offset 2, border 3, edge 1 give 6, so w1 100 leaves
		// neww 88.
		double totalOffset = offset + border + edge;

		double neww = w1 - 2 * totalOffset;
		double newh = h1 - 2 * totalOffset;

		double x = totalOffset;
		double y = totalOffset + newh * 0.1;
		double y1 = totalOffset + newh * 0.14;
		double y2 = totalOffset + newh * 0.55;
		double w = neww;
		double h1Line = newh * 0.8;
		double h2Lines = newh * 0.35;
		tdm.setColor(skinColors.colorTitleText1);
		tdm.setAlignment(alignment);

		// A height of exactly 8 always falls through to the single-line branch, even with a space
		// in the name.
		if (bDoubleTextLines && dataScreenName.contains(" ") && h1 != 8) {
			// Split at the space closest to the middle of the name
			int half = (dataScreenName.length()) / 2;
			int pos1 = dataScreenName.substring(0, half).lastIndexOf(' ');
			int pos2 = dataScreenName.indexOf(' ', half);
			String s1 = "";
			String s2 = "";
			if (pos2 != -1 && half - pos1 >= pos2 - half) {
				s1 = dataScreenName.substring(0, pos2).trim();
				s2 = dataScreenName.substring(pos2).trim();
			} else {
				s1 = dataScreenName.substring(0, pos1).trim();
				s2 = dataScreenName.substring(pos1).trim();
			}
			// fontSize 0 selects the calls that take a box width and height; any other value draws
			// at that size around an anchor point.
			if(fontSize == 0)
			{
				tdm.drawDoubleTextAscentOnly(g2d, s1, s2, alignment, (int) x, (int) y1, (int) y2, (int) w, (int) h2Lines);
			}
			else
			{
				// Alignment 1 anchors at the middle, 2 at the right inner edge; any other value
				// keeps the left inner edge in x.
				if (alignment == 1)
				{
					x = w1 / 2;
				}
				else if (alignment == 2)
				{
					x = w1 - totalOffset;
				}
				y1 = totalOffset  + newh * 0.32 ;
				y2 = totalOffset  + newh * 0.72 ;
				tdm.drawTextOnlyAscentOnSpot(g2d, s1, fontSize, (int) x, (int) y1, 0);
				tdm.drawTextOnlyAscentOnSpot(g2d, s2, fontSize, (int) x, (int) y2, 0);
			}
		} else {
			
			if(fontSize == 0)
			{
				tdm.drawTextAscentOnly(g2d, dataScreenName, (int) x, (int) y, (int) w, (int) h1Line);
			}
			else
			{
				if (alignment == 1)
				{
					x = w1 / 2;
				}
				else if (alignment == 2)
				{
					x = w1 - totalOffset;
				}
				y = h1 / 2;
				tdm.drawTextOnSpot(g2d, dataScreenName, fontSize, (int) x, (int) y, 0);
			}
		}
	}

	/**
	 * Same layout as the int variant, translated by rect.x and rect.y.
	 */
	@Override
	public void drawKlokText(Graphics2D g2d, boolean pressed, boolean bDoubleTextLines, 
			String dataScreenName, TextDrawManager tdm, int alignment,
			Rectangle rect, int fontSize)
	{
		if(dataScreenName.isEmpty()) return;

		double totalOffset = offset + border + edge;

		double neww = rect.width - 2 * totalOffset;
		double newh = rect.height - 2 * totalOffset;

		double x = rect.x + (totalOffset);
		double y = rect.y + (totalOffset + newh * 0.1);
		double y1 = rect.y + (totalOffset + newh * 0.14);
		double y2 = rect.y + (totalOffset + newh * 0.55);
		double w = neww;
		double h1Line = newh * 0.8;
		double h2Lines = newh * 0.35;
		tdm.setColor(skinColors.colorTitleText1);
		tdm.setAlignment(alignment);

		// A rect height of exactly 8 always gets one line, as in the int variant.
		if (bDoubleTextLines && dataScreenName.contains(" ") && rect.height != 8) {
			// Split at the space closest to the middle of the name
			int half = (dataScreenName.length()) / 2;
			int pos1 = dataScreenName.substring(0, half).lastIndexOf(' ');
			int pos2 = dataScreenName.indexOf(' ', half);
			String s1 = "";
			String s2 = "";
			if (pos2 != -1 && half - pos1 >= pos2 - half) {
				s1 = dataScreenName.substring(0, pos2).trim();
				s2 = dataScreenName.substring(pos2).trim();
			} else {
				s1 = dataScreenName.substring(0, pos1).trim();
				s2 = dataScreenName.substring(pos1).trim();
			}
			if(fontSize == 0)
			{
				tdm.drawDoubleTextAscentOnly(g2d, s1, s2, alignment, (int) x, (int) y1, (int) y2, (int) w, (int) h2Lines);
			}
			else
			{
				if (alignment == 1)
				{
					x = rect.x + (rect.width / 2);
				}
				else if (alignment == 2)
				{
					x = rect.x + (rect.width  - totalOffset);
				}
				y1 = rect.y + (totalOffset  + newh * 0.32);
				y2 = rect.y + (totalOffset  + newh * 0.72 );
				tdm.drawTextOnlyAscentOnSpot(g2d, s1, fontSize, (int) x, (int) y1, 0);
				tdm.drawTextOnlyAscentOnSpot(g2d, s2, fontSize, (int) x, (int) y2, 0);
			}
		} else {
			if(fontSize == 0)
			{
				tdm.drawTextAscentOnly(g2d, dataScreenName, (int) x, (int) y, (int) w, (int) h1Line);
			}
			else
			{
				if (alignment == 1)
				{
					x = rect.x + (rect.width / 2);
				}
				else if (alignment == 2)
				{
					x = rect.x + (rect.width  - totalOffset);
				}
				// Anchors at 49% of the height; the int variant uses h1 / 2.
				y = rect.y + 0.49 * rect.height;
				tdm.drawTextOnSpot(g2d, dataScreenName, fontSize, (int) x, (int) y, 0);
			}
		}
	}

	@Override
	public void drawBackgroundDatascreen(Graphics2D g2d, int w, int h) {
		g2d.setColor(skinColors.colorDatascreenBackground2);
		g2d.fillRect(0, 0, w, h);
	}

	@Override
	public void drawBackgroundInstrument(Graphics2D g2d, int w, int h) {
		g2d.setColor(skinColors.colorInstrumentBackground1);
		g2d.fillRect(0, 0, w, h);
	}

	@Override
	public void drawBackgroundWithBezel(Graphics2D g2d, int w, int h) {
		g2d.setColor(skinColors.colorDatascreenBackground2);
		g2d.fillRect(0, 0, w, h);
		g2d.setColor(CommonDrawFunctions.scaleColor(skinColors.colorDatascreenBackground2, -0.25));
		g2d.drawLine(0, 1,   w - 1, 1);
		g2d.drawLine(1, 0,   1, h - 1);
		g2d.setColor(CommonDrawFunctions.scaleColor(skinColors.colorDatascreenBackground2, 0.25));
		g2d.drawLine(w - 2, 0,   w - 2, h - 1);
		g2d.drawLine(0, h - 2,   w - 1, h - 2);
		g2d.setColor(CommonDrawFunctions.scaleColor(skinColors.colorDatascreenBackground2, -0.25));
		g2d.drawLine(w - 1, 0,   w - 1, h - 1);
		g2d.drawLine(0, h - 1,   w - 1, h - 1);
		g2d.setColor(CommonDrawFunctions.scaleColor(skinColors.colorDatascreenBackground2, 0.25));
		// The outer ring is drawn last, so it wins the corner pixels where the inner lines run to
		// the edge. Inner and outer rings get opposite shading, 25% darker or lighter than the
		// background.
		g2d.drawLine(0, 0,   w - 1, 0);
		g2d.drawLine(0, 0,   0, h - 1);
	}

	@Override
	public void drawRadarText(Graphics2D g2d, TextDrawManager tdm, String sDistance2Cursor, String sBearing2Cursor, int w, int h)
	{
		// Integer division happens before widening to double, e.g. max 650 gives 20, not 20.3125.
		double rand2 = Math.max(w, h) / 32;
		int w1 = (w - (2 * (offset + edge)));
		int h1 = (h - (2 * (offset + edge)));

		int yPosOffset1 = (int)(offset + edge + (0.25 * rand2));
		int yPosOffset2 = offset + edge;

		int xPosOffset1 = (int)(offset + edge + (0.25 * rand2));
		double textWidth = (double)w * 0.7;
		double textHeight = (double)(Math.max(w, h)) * 0.03;

		tdm.setAlignment(TextDrawManager.ALIGNMENT_LEFT);
		tdm.setColor(skinColors.colorTitleText1);
		tdm.drawText(g2d, "Radar mode: Head UP", xPosOffset1, yPosOffset1, (int)textWidth, (int)textHeight);

		double dRange = 0;
		if(NavigatieSettings.getInstance().getRadarType() == 2)
		{
			dRange = SimradRadarSettings.getInstance().GetRadarRangeNm(SimradRadarSettings.getInstance().getAB());
		}
		else
		{
			dRange = RadarUtils.GetRangeNM(RadarSettings.getInstance().getRadarRange());
		}

		// The decimal count follows the RadarSettings range index even when dRange came from the
		// Simrad settings. Ring spacing is a fifth of the range: dRange 0.125 shows "0.025" and
		// "0.125" with 4 decimals here; below, 1.5 shows "0.3" and "1.5" with 3.
		if(RadarSettings.getInstance().getRadarRange() < 1)
		{
			tdm.drawText(g2d, "Range rings: " + (Math.round(dRange * 2000.000) / 10000.000) + " nm", xPosOffset1, (int)(yPosOffset1 + (h1 * 0.03)), (int)textWidth, (int)textHeight);
			tdm.drawText(g2d, "Range: " + (Math.round(dRange * 10000.000) / 10000.000) + " nm", xPosOffset1, (int)(yPosOffset1 + (h1 * 0.06)), (int)textWidth, (int)textHeight);
		}
		else
		{
			tdm.drawText(g2d, "Range rings: " + (Math.round(dRange * 200.000) / 1000.000) + " nm", xPosOffset1, (int)(yPosOffset1 + (h1 * 0.03)), (int)textWidth, (int)textHeight);
			tdm.drawText(g2d, "Range: " + (Math.round(dRange * 1000.000) / 1000.000) + " nm", xPosOffset1, (int)(yPosOffset1 + (h1 * 0.06)), (int)textWidth, (int)textHeight);
		}
		// Bottom-anchored: the distance sits on the last line and the bearing one 3% step above.
		tdm.drawText(g2d, "Cursor distance: " + sDistance2Cursor + " nm", xPosOffset1, (int)(h - (textHeight) - yPosOffset2), (int)textWidth, (int)textHeight);
		tdm.drawText(g2d, "Cursor bearing: " + sBearing2Cursor + "\u00b0", xPosOffset1, (int)(h - (textHeight) - (yPosOffset2 + (h1 * 0.03))), (int)textWidth, (int)textHeight);
	}

	@Override
	public void drawStuurautomaatButton(Graphics2D g2d, boolean pressed, int buttonType, int colorType, TextDrawManager tdm, 
			String title, int x, int y, int w, int h, boolean bNearLeft, boolean bNearTop, int iDataServer)
	{
		Color lightColor;
		Color	normalColor;
		Color	darkColor;
		Color	textColor;

		// With iDataServer 0 the button moves 4 px away from the nearest left/top edge, and below
		// its top is raised by offset + edge.
		if(iDataServer == 0)
		{
			x += bNearLeft ? 4 : -4;
			y += bNearTop ? 4 : -4;
		}

		switch(colorType)
		{
		case 0: lightColor = skinColors.colorAutopilotButtonGrayLight; normalColor = skinColors.colorAutopilotButtonGrayNormal; darkColor = skinColors.colorAutopilotButtonGrayDark; textColor = skinColors.colorAutopilotButtonGrayText; break;
		case 1: lightColor = skinColors.colorAutopilotButtonRedLight; normalColor = skinColors.colorAutopilotButtonRedNormal; darkColor = skinColors.colorAutopilotButtonRedDark; textColor = skinColors.colorAutopilotButtonRedText; break;
		// Unknown colorType values fall back to the gray set.
		default: lightColor = skinColors.colorAutopilotButtonGrayLight; normalColor = skinColors.colorAutopilotButtonGrayNormal; darkColor = skinColors.colorAutopilotButtonGrayDark; textColor = skinColors.colorAutopilotButtonGrayText; break;
		}

		int cx = x;
		int cy = y;
		int cw = w;
		int ch = h;

		if(iDataServer == 0)
		{
			cy = y - offset - edge;
		}

		g2d.setStroke(new BasicStroke((float)(edge * 0.66)));

		if(buttonType == 0)
		{
			g2d.setColor(normalColor);
			g2d.fillRect(cx, cy, cw, ch);

			if(pressed) g2d.setColor(darkColor);
			else        g2d.setColor(lightColor);

			g2d.drawLine(cx, cy,   cx + cw, cy);
			g2d.drawLine(cx, cy,   cx, cy + ch);

			// Pressed swaps the bevel colours so the button looks sunk.
			if(pressed) g2d.setColor(lightColor);
			else        g2d.setColor(darkColor);

			g2d.drawLine(cx + cw, cy,   cx + cw, cy + ch);
			g2d.drawLine(cx, cy + ch,   cx + cw, cy + ch);
		}
		else if(buttonType == 1)
		{
			// gradient is an instance field, so the last paint built stays on the object between
			// calls. Pressed swaps the light and dark ends across the middle fifth of the button.
			if(!pressed) gradient = new GradientPaint((int)(cx + (0.4 * cw)),(int)(cy + (0.4 * ch)), lightColor, (int)(cx + (0.6 * cw)), (int)(cy + (0.6 * ch)), darkColor);
			else         gradient = new GradientPaint((int)(cx + (0.4 * cw)),(int)(cy + (0.4 * ch)), darkColor, (int)(cx + (0.6 * cw)), (int)(cy + (0.6 * ch)), lightColor);

			g2d.setPaint(gradient);
			g2d.fillOval(cx, cy, cw, ch);
			g2d.setColor(normalColor);
			g2d.fillOval(cx + edge, cy + edge, cw - (2 * edge), ch - (2 * edge));
		}
		else if(buttonType == 2)
		{
			g2d.setColor(normalColor);

			Polygon p1 = new Polygon();
			p1.addPoint(cx + cw, cy);
			p1.addPoint(cx + cw, cy + ch);
			p1.addPoint(cx, cy + (ch / 2));
			g2d.fillPolygon(p1);

			if(!pressed) g2d.setColor(darkColor);
			else         g2d.setColor(lightColor);

			g2d.drawLine(cx + cw, cy,   cx + cw, cy + ch);
			g2d.drawLine(cx, cy + (ch / 2),   cx + cw, cy + ch);

			if(!pressed) g2d.setColor(lightColor);
			else         g2d.setColor(darkColor);

			g2d.drawLine(cx, cy + (ch / 2),   cx + cw, cy);
		}
		else if(buttonType == 3)
		{
			g2d.setColor(normalColor);

			Polygon p1 = new Polygon();
			p1.addPoint(cx + cw, cy + (ch / 2));
			p1.addPoint(cx, cy + ch);
			p1.addPoint(cx, cy);
			g2d.fillPolygon(p1);

			if(!pressed) g2d.setColor(darkColor);
			else         g2d.setColor(lightColor);

			g2d.drawLine(cx + cw, cy + (ch / 2),   cx, cy + ch);

			if(!pressed) g2d.setColor(lightColor);
			else         g2d.setColor(darkColor);

			g2d.drawLine(cx, cy,   cx, cy + ch);
			g2d.drawLine(cx, cy,   cx + cw, cy + (ch / 2));
		}

		// Any buttonType other than 0-3 draws no shape, only the title.
		tdm.setColor(textColor);
		tdm.setAlignment(TextDrawManager.ALIGNMENT_CENTER);

		if(buttonType == 0)
		{
			// Text size is a quarter of the height. A pressed button shifts its label 0.2*edge
			// down-right, an unpressed one up-left, to match the bevel.
			if(!pressed) tdm.drawTextOnSpot(g2d, title, (int)(0.25 * ch), (int)(cx + (cw / 2) - (0.2 * edge)), (int)(cy + (ch / 2) - (0.2 * edge)), 0);
			else         tdm.drawTextOnSpot(g2d, title, (int)(0.25 * ch), (int)(cx + (cw / 2) + (0.2 * edge)), (int)(cy + (ch / 2) + (0.2 * edge)), 0);
		}
		else if(buttonType == 1)
		{
			if(!pressed) tdm.drawTextOnSpot(g2d, title, (int)(0.25 * ch), (int)(cx + (cw / 2) - (0.2 * edge)), (int)(cy + (ch / 2) - (0.2 * edge)), 0);
			else         tdm.drawTextOnSpot(g2d, title, (int)(0.25 * ch), (int)(cx + (cw / 2) + (0.2 * edge)), (int)(cy + (ch / 2) + (0.2 * edge)), 0);
		}
		else if(buttonType == 2)
		{
			// The left-pointing triangle is wide on the right, so the label moves 0.15*cw right;
			// type 3 moves it left.
			if(!pressed) tdm.drawTextOnSpot(g2d, title, (int)(0.25 * ch), (int)(cx + (cw / 2) - (0.2 * edge) + (0.15 * cw)), (int)(cy + (ch / 2) - (0.2 * edge)), 0);
			else         tdm.drawTextOnSpot(g2d, title, (int)(0.25 * ch), (int)(cx + (cw / 2) + (0.2 * edge) + (0.15 * cw)), (int)(cy + (ch / 2) + (0.2 * edge)), 0);
		}
		else if(buttonType == 3)
		{
			if(!pressed) tdm.drawTextOnSpot(g2d, title, (int)(0.25 * ch), (int)(cx + (cw / 2) - (0.2 * edge) - (0.15 * cw)), (int)(cy + (ch / 2) - (0.2 * edge)), 0);
			else         tdm.drawTextOnSpot(g2d, title, (int)(0.25 * ch), (int)(cx + (cw / 2) + (0.2 * edge) - (0.15 * cw)), (int)(cy + (ch / 2) + (0.2 * edge)), 0);
		}
	}

	@Override
	public void drawStuurautomaatInfo(Graphics2D g2d, TextDrawManager tdm, String text1, double value2, int iValueAlignment, int iValueFormatter, int w, int h)
	{
		int heightOffset = (int)(h * 0.075);

		int cx = offset;
		int cy = offset;
		int cw = w - (2 * cx);
		int ch = h - (2 * cy);

		int cx2 = cx + (edge + border) + edge;
		int cy2 = cy + (edge + border) + edge;
		int cw2 = (int)((cw - cx2 - (offset + (2 * edge) + border)) * 0.785);
		int ch2 = (int)((ch - cy2 - (offset + (2 * edge) + border)) * 0.735);

		tdm.setColor(skinColors.colorDigitText);
		tdm.setAlignment(iValueAlignment);
		// The label takes the top 38% of ch2 and the value the remaining 62% below it.
		tdm.drawText(g2d, text1, cx2, cy2 + heightOffset, cw2, (int)(ch2 * 0.38));

		// The formatter must be set before deg2Text, which formats value2.
		tdm.setFormatter(iValueFormatter);

		String text2 = tdm.deg2Text(value2);
		tdm.drawText(g2d, text2, cx2, cy2 + heightOffset + (int)(ch2 * 0.38), cw2, (int)(ch2 * 0.62));
	}


	@Override
	public void drawStuurautomaatTMQDisplay(Graphics2D g2d,
											TextDrawManager tdm,
											int w,
											int h,
											double ctw,
											double cts,
											double heading,
											double rudderpos,
											int drawMode) {
		// Below 64 pixels in either direction nothing is drawn.
		if (w < 64 || h < 64) {
			return;
		}

		int heightOffset = (int)(h * 0.075);
		int cx3 = offset + edge + border + edge;
		int cy3 = offset + edge + border + edge + heightOffset;
		// Width and height both derive from w; h only enters through heightOffset. Example with
		// offset 2, edge 2, border 3, w 400 and h 300: heightOffset 22, inner width 382, cw3 301,
		// ch3 290.
		int cw3 = (int)(((w - 2 * offset - 2 * (offset + edge + border)) * 0.80) - 2 * edge);
		int ch3 = (int)(((w - 2 * offset - 2 * (offset + edge + border)) * 0.885) - 2 * (edge + heightOffset));

		BufferedImage biImageOverlay;

		// drawMode 6: volledige kompasroos over het hele vlak
		if(drawMode == 6){
			biImageOverlay = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
		}else{
			// The overlay covers the lower 90% of the dial area and is drawn ch3 * 0.1 + 1 below
			// cy3, so it ends at about cy3 + ch3. A zero or negative size makes this constructor
			// throw, and it runs before the try block.
			biImageOverlay = new BufferedImage(cw3, (int)(ch3 * 0.900), BufferedImage.TYPE_INT_ARGB);
		}
		Graphics2D g2dOverlay = biImageOverlay.createGraphics();

		try {
			g2dOverlay.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
			g2dOverlay.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);

			if (Double.isNaN(heading))
				heading = 0.0;
            // --------------------------------------------
            // het kompas (analoge kompasschijf)
            // --------------------------------------------

			float oLine = (float) (w / 240.0);
			float dLine = (float) (w / 180.0);
			float vLine = (float) (w / 120.0);

			double centerArcX = cw3 * 0.5;
			double centerArcY = ch3 * 0.780;

			if(drawMode == 6){
				centerArcX = 0.5 * w;
				centerArcY = 0.5 * h;
			}

			int startAngle = 0;
			int endAngle = 180;

			double factor1 = 1.25;
			double factor2 = 1.04;
			double factor3 = 1.01;
			double factor4 = 0.880;
			double factor5 = 0.750;

			if (drawMode != 2 && drawMode != 6) {
				FillCenterArc(g2dOverlay, centerArcX, centerArcY, (cw3 * factor1), (cw3 * factor1), startAngle, endAngle / 2, skinColors.colorGreen);
				FillCenterArc(g2dOverlay, centerArcX, centerArcY, (cw3 * factor1), (cw3 * factor1), startAngle + endAngle / 2, endAngle / 2, skinColors.colorRed);
				// deze onderste ring is om de overgang af te vlakken :
				FillCenterArc(g2dOverlay, centerArcX, centerArcY, (cw3 * factor2), (cw3 * factor2), 0, 360, skinColors.colorInstrumentBackground1);
				// boog om de draw-buitenrand van het instrument te maken bij analoog :
				DrawCenterArc(g2dOverlay, centerArcX, centerArcY, (cw3 * factor1), (cw3 * factor1), startAngle, endAngle, skinColors.colorAnalogLines, dLine);
				DrawCenterArc(g2dOverlay, centerArcX, centerArcY, (cw3 * factor5), (cw3 * factor5), startAngle, endAngle, skinColors.colorAnalogLines, oLine);
			}

		    tdm.setAlignment(TextDrawManager.ALIGNMENT_CENTER);
            // The top of the dial (i = 90) must show the heading. Adding 90 here and 180 in
            // startHeading makes label j equal i plus heading plus 270, so at i = 90 j wraps to
            // the heading. Example: heading 47 gives 137, a step of 3 and startHeading 320, so i =
            // 3 carries 320 and i = 93 carries 50.
            double dHeadingAtDisplayAngle0 = (heading + 90) % 360;
            // Java's % keeps the sign, so a negative heading gives a result above -360 here. One
            // addition of 360 brings it into 0..359; for example, heading -100 gives -10 and then
            // 350.
            if (dHeadingAtDisplayAngle0 < 0)
                dHeadingAtDisplayAngle0 = 360 + dHeadingAtDisplayAngle0;
            int iHeadingAtDisplayAngle0 = (int) Math.round(dHeadingAtDisplayAngle0 + 0.005);

        // Difference tot de 10-graden :
            int iDifference2Modulo10Hdg = 10 - (iHeadingAtDisplayAngle0 % 10);
		    int startHeading = (iHeadingAtDisplayAngle0 + iDifference2Modulo10Hdg + 180) % 360 ;

		    if (drawMode == KlokDataType.DRAWMODE_NORMAL) {
                // koersmarkering (cts) als streep op de buitenrand van de schaal :
                double factorCTS1 = 0.99 * factor2;
                double factorCTS2 = 1.02 * factor5;
                for (int i = 0; i < 2; i++) {
                    double dAngle = Double.NaN;
                    switch (i) {
                        case 0: // koers
                            dAngle = Math.round(cts);
                            g2dOverlay.setColor(skinColors.colorAnalogNeedle);
                            break;
                        default:
                            break;
                    }
                    if (!Double.isNaN(dAngle)) {
                        // Puts the course at the same angle as its label on the scale. dAngle -
                        // 180 equals cts minus the rounded heading, just as each tick's angle
                        // equals its label minus that heading.
                        dAngle = (dAngle + 360.0 - iHeadingAtDisplayAngle0 + 180.0) % 360.0;
                        g2dOverlay.setStroke(new BasicStroke(vLine));
                        double cos = java.lang.Math.cos(Math.toRadians((dAngle - 180.0)));
                        double sin = java.lang.Math.sin(Math.toRadians((dAngle - 180.0)));

                        int x1 = (int) (centerArcX + ((cw3 / 2) * factorCTS1) * cos);
                        int y1 = (int) (centerArcY + ((cw3 / 2) * factorCTS1) * sin);
                        int x2 = (int) (centerArcX + ((cw3 / 2) * factorCTS2) * cos);
                        int y2 = (int) (centerArcY + ((cw3 / 2) * factorCTS2) * sin);
                        if(drawMode != KlokDataType.DRAWMODE_BACKGROUND) {
                            g2dOverlay.drawLine(x1, y1, x2, y2);
                        }
                    }
                }
            }

            int i = iDifference2Modulo10Hdg;
            int j = startHeading;
            int totalSteps = 180;
		    if(drawMode == 6){
		    	totalSteps = 360;
		    }

            // schaalstreepjes per 10 graden, met tekst bij elke 30 graden :
            while (i <= totalSteps) {
                if (j >= 360) j -= 360;
                double angle = (i - 180);
                double txtangle = (angle + 90);
                double cos = java.lang.Math.cos(Math.toRadians(angle));
                double sin = java.lang.Math.sin(Math.toRadians(angle));

                // de x/y(1)-posities zijn voor de compasschijf :
                int x1 = (int) (centerArcX + ((cw3 / 2) * (factor1 * 0.99)) * cos);
                int y1 = (int) (centerArcY + ((cw3 / 2) * (factor1 * 0.99)) * sin);
                int x2 = (int) (centerArcX + ((cw3 / 2) * (factor2 * 1.01)) * cos);
                int y2 = (int) (centerArcY + ((cw3 / 2) * (factor2 * 1.01)) * sin);
                // de x/y(3)-posities zijn het einde van de 30-graden streep :
                int x3 = (int) (centerArcX + ((cw3 / 2) * factor3) * cos);
                int y3 = (int) (centerArcY + ((cw3 / 2) * factor3) * sin);
                // de x/y(4)-posities zijn voor de teksten, verder van de buitenrand :
                int x4 = (int) (centerArcX + ((cw3 / 2) * factor4) * cos);
                int y4 = (int) (centerArcY + ((cw3 / 2) * factor4) * sin);

				if (j % 30 == 0) {
					g2dOverlay.setStroke(new BasicStroke(vLine));
					g2dOverlay.setColor(skinColors.colorAnalogLines);
					if (drawMode == KlokDataType.DRAWMODE_NORMAL || drawMode == 6) {
						g2dOverlay.drawLine(x1, y1, x3, y3);
						String s = "";
						if (j == 0) s = "N";
						else if (j == 90) s = "E";
						else if (j == 180) s = "S";
						else if (j == 270) s = "W";
						else s = "" + j;
						// teksten naar de zijkanten toe laten vervagen :
						float alpha = 0f;
						if (drawMode != 6) {
							// Labels are opaque from i = 30 to 150 and fade to 0 at both ends; for
							// example, i = 10 gives 3 - 80/30 = 0.33. AlphaComposite.getInstance
							// rejects alpha outside 0..1, and i stays within 0..180 in this
							// branch, which keeps it in range.
							alpha = (float) Math.min(1.00, (3 - Math.abs(i - 90) / 30.0));
							g2dOverlay.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, alpha));
						}

						tdm.setColor(skinColors.colorDigitText);
						tdm.drawTextOnlyAscentOnSpot(g2dOverlay, s, (int) (ch3 * 0.060), x4, y4, txtangle);
						if (drawMode != 6) {
							// Back to opaque so the following ticks and the rudder scale are not
							// drawn with the faded alpha.
							g2dOverlay.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 1));
						}
					}
				} else { // 10 graden lijnen :
					if (drawMode == KlokDataType.DRAWMODE_NORMAL || drawMode == 6) {
						g2dOverlay.setStroke(new BasicStroke(dLine));
						g2dOverlay.setColor(skinColors.colorAnalogLines);
						g2dOverlay.drawLine(x1, y1, x2, y2);
					}
				}
                i += 10;
				j += 10;
            }

			g2dOverlay.setColor(skinColors.colorInstrumentBackground1);
			if(drawMode == KlokDataType.DRAWMODE_NORMAL){
				// Covers everything below the dial centre, so only the upper half of the full ring
				// drawn above stays visible. It must run before the rudder scale, which starts at
				// that same height (ch3 * 0.78).
				g2dOverlay.fillRect(0, (int)centerArcY, biImageOverlay.getWidth(), (int)(biImageOverlay.getHeight() - centerArcY));
			}

			// Roerstand-schaal
        // --------------------------------------------
		    if (drawMode != 6) {
                double rudderStartHeight1 = (ch3 * 0.78);
                double rudderPartHeight = (ch3 * 0.03);
                double rudderStartHeight2 = (ch3 * 0.87);
                double rudderTextStartHeight = ((ch3 * 0.84) + 1);
                // A rudder position of ±40 reaches the image edges, and the ticks below cover ±30.
                // Example with cw3 = 320: rudderpos 10 gives 4 * 10 + 160 = 200.
                double theX = (cw3 / 80.0 * rudderpos) + cw3 / 2;

				if (drawMode == KlokDataType.DRAWMODE_NORMAL) {
					// Positive rudder fills green right of the centre and negative fills red to
					// the left. Zero fills nothing.
					if (rudderpos > 0){ // stuurboord
						g2dOverlay.setColor(skinColors.colorGreen);
						g2dOverlay.fillRect((cw3 / 2), (int) rudderStartHeight1, (int) (theX - (cw3 / 2.0)), (ch3 + 1));
					}else if (rudderpos < 0){ // bakboord
						g2dOverlay.setColor(skinColors.colorRed);
						g2dOverlay.fillRect((int) theX, (int) rudderStartHeight1, (int) ((cw3 / 2.0) - theX) + 1, (ch3 + 1));
					}
				}

                g2dOverlay.setColor(skinColors.colorAnalogLines);
                g2dOverlay.setStroke(new BasicStroke(dLine));
                g2dOverlay.drawLine(0, (int) rudderStartHeight1, cw3, (int) rudderStartHeight1);

                g2dOverlay.setStroke(new BasicStroke(oLine));

                if(drawMode != KlokDataType.DRAWMODE_BACKGROUND) {
                    for (int i1 = -30; i1 <= 30; i1 += 10) {
                        theX = ((cw3 / 80.0) * i1) + cw3 / 2;

                        g2dOverlay.setColor(skinColors.colorAnalogLines);
                        g2dOverlay.drawLine((int) theX, (int) rudderStartHeight1, (int) theX, (int) (rudderStartHeight1 + rudderPartHeight));
                        g2dOverlay.drawLine((int) theX, (int) rudderStartHeight2, (int) theX, (int) (rudderStartHeight2 + rudderPartHeight));

                        tdm.setColor(skinColors.colorDigitText);
                        // Both sides are labelled with the absolute value, so only the fill colour
                        // shows the side.
                        tdm.drawTextOnlyAscentOnSpot(g2dOverlay, "" + Math.abs(i1), (int) (cw3 * 0.040), (int) theX, (int) rudderTextStartHeight, 0);
                    }
                }
			}

			if(drawMode == 6){
				g2d.drawImage(biImageOverlay, null, 0, 0);
			}else {
				g2d.drawImage(biImageOverlay, null, cx3, ((int)(cy3 + (ch3 * 0.100))) + 1);
			}
			biImageOverlay.flush();
			biImageOverlay = null;

        } catch (Exception e) {
            // An exception is printed and dropped. drawImage runs last, so a failure before it
            // leaves g2d untouched.
            e.printStackTrace();
        }finally{
        	g2dOverlay.dispose();
		}

	}

	@Override
	public void drawStuurautomaatTMQInfo(	Graphics2D g2d,
											TextDrawManager tdm,
											String text1,
											String text2,
											double value2,
											int iValueAlignment,
											int iValueFormatter,
											int w,
											int h) {

		// Same geometry as the display method, so the texts line up with the dial.
		int heightOffset = (int)(h * 0.075);
		int cx3 = offset + edge + border + edge;
		int cy3 = offset + edge + border + edge + heightOffset;
		int cw3 = (int)(((w - 2 * offset - 2 * (offset + edge + border)) * 0.80) - 2 * edge);
		int ch3 = (int)(((w - 2 * offset - 2 * (offset + edge + border)) * 0.885) - 2 * (edge + heightOffset));

		// melding (in rood)
		if (!text2.isEmpty()) {
			tdm.setColor(skinColors.colorRed);
			tdm.setAlignment(TextDrawManager.ALIGNMENT_RIGHT);
			tdm.drawText(g2d, text2, cx3, (int) (cy3 + ch3 * 0.04), (int) (cw3 * 0.996), (int) (ch3 * 0.08));
		}
		// Navigatie Information (tekst op uitleesbord)
		tdm.setColor(skinColors.colorDigitText);

		tdm.setAlignment(TextDrawManager.ALIGNMENT_LEFT);
		tdm.drawText(g2d, text1, (int) (cx3 + cw3 * 0.02), (int) (cy3 + ch3 * 0.02), cw3, (int) (ch3 * 0.130));

		// magnetic kursvermelding

		tdm.setAlignment(TextDrawManager.ALIGNMENT_RIGHT);
		tdm.setFormatter(TextDrawManager.FORMAT_NODECIMALS);
		// The number box spans 0.19..0.71 of cw3, and the degree sign starts at 0.71, right after
		// it, in a smaller box.
		String deg = tdm.deg2TextNoSymbol(value2);

		tdm.drawTextAscentOnly(g2d, deg, (int)(cx3 + cw3 * 0.19),(int)(cy3 + ch3 * 0.57),(int)(cw3 * 0.52),(int)(ch3 * 0.32));

		tdm.setAlignment(TextDrawManager.ALIGNMENT_LEFT);

		String symbol = tdm.getDegSymbol();
		tdm.drawTextAscentOnly(g2d, symbol, (int)(cx3 + cw3 * 0.71),(int)(cy3 + ch3 * 0.60),(int)(cw3 * 0.08),(int)(ch3 * 0.15));

		String mag = "Mag";
		tdm.drawTextAscentOnly(g2d, mag, (int)(cx3 + cw3 * 0.71),(int)(cy3 + ch3 * 0.79),(int)(cw3 * 0.16),(int)(ch3 * 0.07));

	}

	@Override
	public BufferedImage MakeDataServerButtonTop(int w, int h, boolean pushed) {
		BufferedImage biImage = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
		Graphics2D g2d = biImage.createGraphics();
		int cx = 0;
		int cy = 0;
		int cw = w;
		int ch = h - (1 * cy);

		int border = 3;

		try {
			g2d = CommonDrawFunctions.setRenderingHints(g2d);

			int arcw = 0;

			double cx3 = cx;
			double cy3 = cy;
			double cw3 = cw;
			double ch3 = ch;

			g2d.setColor(CommonDrawFunctions.scaleColor(skinColors.colorInstrumentPanel1, -0.250));
			g2d.fillRoundRect((int) cx3, (int) cy3, (int) cw3, (int) ch3, arcw,arcw);

			// GradientPaint holds its end colours beyond its two points. The band above 0.3 * ch
			// stays the panel colour, and the end point at 1.6 * h - 3 lies outside the image, so
			// the far shade is never reached.
			gradient = new GradientPaint(cx, cy + (int)(ch * 0.30), skinColors.colorInstrumentPanel1, cx, (int) ((cy + ch) * 1.6) - border, CommonDrawFunctions.scaleColor(skinColors.colorInstrumentPanel1, -0.250));
			g2d.setPaint(gradient);
			// Stopping border pixels short leaves a 3-pixel strip of the first fill along the
			// bottom edge.
			g2d.fillRoundRect((int) cx3, (int) cy3, (int) cw3, (int) ch3 - border, arcw, arcw);

			} catch (Exception e) {
			e.printStackTrace();
		}finally{
			g2d.dispose();
		}

		return biImage;
	}

	@Override
	public BufferedImage MakeDigitalBar(int w, int h) {
		BufferedImage biImage = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
		Graphics2D g2d = biImage.createGraphics();
		int x = 2 * 1;
		int y = 2 * 1;
		// Leaves 2 pixels on the left and 4 on the right.
		int wi = (w - 3 * x);
		int he = (h - 2 * y);

		g2d.setColor(CommonDrawFunctions.scaleColor(skinColors.colorInstrumentPanel1, 0.250));

		g2d = CommonDrawFunctions.setRenderingHints(g2d);

		g2d.fillRoundRect(x, y, wi, he, 12, 12);

		g2d.setColor(skinColors.colorInstrumentPanel1);
		g2d.drawLine((int)(x + wi * 0.5), y, (int)(x + wi * 0.5), y + (he - 1));

		return biImage;
	}

	@Override
	public BufferedImage MakeDataServerButton(int w, int h, boolean pushed) {
		BufferedImage biImage = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
		Graphics2D g2d = biImage.createGraphics();
		// These locals hide the inherited offset and border. arcw still uses the inherited edge;
		// for example, edge 3 gives arcw 12.
		int offset = 2 * 1;
		int border = 1 * offset;

		try {
			g2d = CommonDrawFunctions.setRenderingHints(g2d);

			int cx = offset;
			int cy = offset;
			int cw = (w - 2 * cx) - border - 1;
			int ch = (h - 2 * cy) - 1;

			int arcw = (int)(edge / 4.0 * 16);

			double cx3 = cx;
			double cy3 = cy;
			double cw3 = cw;
			double ch3 = ch;

			// buitenste vierkant
			if (!pushed) {
				g2d.setColor(CommonDrawFunctions.scaleColor(skinColors.colorInstrumentPanel1, -0.250));
			} else {
				g2d.setColor(CommonDrawFunctions.scaleColor(skinColors.colorInstrumentPanel1, 0.250));
			}
			g2d.fillRoundRect((int) cx3, (int) cy3, (int) cw3, (int) ch3, arcw, arcw);

			// binnenste vierkant (andere kleur)
			if (!pushed) {
				g2d.setColor(CommonDrawFunctions.scaleColor(skinColors.colorInstrumentPanel1, +0.250));
			} else {
				g2d.setColor(CommonDrawFunctions.scaleColor(skinColors.colorInstrumentPanel1, -0.250));
			}
			// Shorter by border than the outer rectangle, so a 2-pixel strip of the outer shade
			// remains along the right and bottom edges. pushed swaps the two shades.
			g2d.fillRoundRect((int) cx3, (int) cy3, (int) cw3 - border, (int) ch3 - border, arcw, arcw);

			// linker-rondje met schaduw
			double cx4 = cx3;
			double cy4 = (cy3 + ch3) - arcw;
			double cw4 = arcw;
			double ch4 = arcw;
			Color color;
			Color color1;
			if (!pushed)
				color = CommonDrawFunctions.scaleColor(skinColors.colorInstrumentPanel1, +0.250);
			else
				color = CommonDrawFunctions.scaleColor(skinColors.colorInstrumentPanel1, -0.250);

			if (!pushed)
				color1 = CommonDrawFunctions.scaleColor(skinColors.colorInstrumentPanel1, -0.250);
			else
				color1 = CommonDrawFunctions.scaleColor(skinColors.colorInstrumentPanel1, +0.250);

			// The ovals sit at the bottom-left and top-right corners, where the two edge shades
			// meet, and run a diagonal gradient between them.
			gradient = new GradientPaint((int)(cx4 + cw4 * 0.30), (int)(cy4 + ch4 * 0.30), color, (int)(cx4 + cw4 * 0.70),(int)(cy4 + ch4 * 0.70),color1);
			g2d.setPaint(gradient);
			g2d.fillOval((int) cx4, (int) cy4, (int) cw4, (int) ch4);

			//-----------------------
			// rechter-rondje met schaduw
			double cx5 = (cx3 + cw3) - arcw;
			double cy5 = cy3;
			double cw5 = arcw;
			double ch5 = arcw;
			if (!pushed)
				color = CommonDrawFunctions.scaleColor(skinColors.colorInstrumentPanel1, -0.250);
			else
				color = CommonDrawFunctions.scaleColor(skinColors.colorInstrumentPanel1, +0.250);
			if (!pushed)
				color1 = CommonDrawFunctions.scaleColor(skinColors.colorInstrumentPanel1, +0.250);
			else
				color1 = CommonDrawFunctions.scaleColor(skinColors.colorInstrumentPanel1, -0.250);

			gradient = new GradientPaint((int)(cx5 + cw5 * 0.30), (int)(cy5 + ch5 * 0.30), color1, (int)(cx5 + cw5 * 0.70),(int)(cy5 + ch5 * 0.70), color);
			g2d.setPaint(gradient);
			g2d.fillOval((int) cx5, (int) cy5, (int) cw5, (int) ch5);

			// binnenste vierkant in de paneelkleur :
			g2d.setColor(skinColors.colorInstrumentPanel1);
			// Panel colour inset by border on every side, leaving only the rim shades visible.
			g2d.fillRoundRect(cx + border, cy + border,(cw - 2 * border),(ch - 2 * border), (int) (arcw * 0.80), (int) (arcw * 0.80));

		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			g2d.dispose();
		}
		return biImage;
	}

/*
 * Skin drawing for the WhisperPower and WPDSOM screens. Background methods paint static parts into
 * a new image; value methods paint the changing data on top.
 */
	@Override
	public BufferedImage drawDigitalBackgroundWhisperPower2 (TextDrawManager tdm, int id, int w, int h,
			  boolean bGenAutoStartButton,
			  EnergyLayout el,
			  boolean bSimpleMode,
			  int iDataServer) {
	// Text height is 2.5% of the image height, never under 8 px. h=600 gives 15 and a txtOffset of
	// 12; h=200 is clamped to 8.
	int txtSize = (int) Math.max(8.0, (0.025 * (double) h));
	int txtOffset = (int) (txtSize*0.8);
	// An ARGB image starts fully transparent, so anything not drawn here lets the layer beneath
	// show through.
	BufferedImage biImage = new BufferedImage (w, h, BufferedImage.TYPE_INT_ARGB);
	Graphics2D g2d = biImage.createGraphics();
	try {
	g2d = CommonDrawFunctions.setRenderingHints(g2d);
	
	// Combinatieapparaat
	BufferedImage combiImage = KlokkenBuffer.getInstance().
				getIcon("icon-omvormer-whisperpower.png", (int) el.sizeCombi, skinColors.colorSliderBack);
	
	// Shunt apparaat
	BufferedImage shuntImage = KlokkenBuffer.getInstance().
				getIcon("icon-battery1.png", (int) el.sizeShunt, skinColors.colorSliderBack);
	
	g2d.drawImage(combiImage, null, (int) el.xCombiImage, (int) el.yCombiImage);
	g2d.drawImage(shuntImage, null, (int) el.xShuntImage, (int) el.yShuntImage);

	// Output icoon.
	BufferedImage acOutIcon = KlokkenBuffer.getInstance().
			getIcon("icon-plug.png", (int) el.iconSize,
					skinColors.colorSliderFront1);
	// Icons are centred at a quarter of the panel width and half its height. With x=100, width 200
	// and iconSize 40 the left edge is 100+50-20=130.
	g2d.drawImage(acOutIcon, null, (int) (el.xACOut+0.25*el.wACOut-el.iconSize/2.0),
			(int) (el.yACOut+0.5*el.hACOut-el.iconSize/2.0));

	g2d.setStroke (STROKE_10_SQUARE);

	// Panelen.
	g2d.setColor (skinColors.colorKaderLine2);
	// drawRect covers width+1 pixels, so the -1 keeps each outline exactly inside its panel.
	g2d.drawRect(el.xACIn, el.yACIn, el.wACIn-1, el.hACIn-1);
	g2d.drawRect(el.xACOut, el.yACOut, el.wACOut-1, el.hACOut-1);
	if (bGenAutoStartButton) {
	    g2d.drawRect(el.rectGenAutoStart.x, el.rectGenAutoStart.y,
	    		el.rectGenAutoStart.width-1, el.rectGenAutoStart.height-1);
	}
	g2d.drawRect(el.xCurLim, el.yCurLim, el.wCurLim-1, el.hCurLim-1);
	g2d.drawRect(el.xSystem, el.ySystem, el.wSystem-1, el.hSystem-1);
	// Simple mode leaves out the battery panel; drawDigitalValueWhisperPower2 must be called with
	// the same flag or battery values land on an empty area.
	if (!bSimpleMode) {
        g2d.drawRect(el.xShunt, el.yShunt, el.wShunt-1, el.hShunt-1);
	}

	// Teksten.
	tdm.setAlignment(TextDrawManager.ALIGNMENT_LEFT);
	tdm.setColor(skinColors.colorDigitText);
	tdm.drawTextOnSpot (g2d,
			LanguageManager.getInstance().getLanguage().getLabelsNavigatie().
				getString("lblACIn"),
			txtSize,
			el.xACIn, el.yACIn-txtOffset, 0.0);
	
	tdm.drawTextOnSpot (g2d,
			LanguageManager.getInstance().getLanguage().getLabelsNavigatie().
				getString("lblACOut"),
			txtSize,
			el.xACOut, el.yACOut-txtOffset, 0.0);

	if (bGenAutoStartButton) {
		tdm.drawTextOnSpot (g2d,
				"Generator Auto Start",
				txtSize,
				el.rectGenAutoStart.x,
				el.rectGenAutoStart.y-txtOffset, 0.0);
	}
	
	tdm.drawTextOnSpot (g2d,
			"Current Limit",
			txtSize,
			el.xCurLim,
			el.yCurLim-txtOffset,
			0.0);
	
	tdm.drawTextOnSpot (g2d,
			LanguageManager.getInstance().getLanguage().getLabelsNavigatie().
				getString("lblSystemState"),
			txtSize,
			el.xSystem, el.ySystem-txtOffset, 0.0);

	if (!bSimpleMode) {
        	tdm.drawTextOnSpot (g2d,
        			LanguageManager.getInstance().getLanguage().getLabelsNavigatie().
        				getString("lblBattery"),
        			txtSize,
        			el.xShunt, el.yShunt-txtOffset, 0.0);

        	// Batterij-icoon tekenen.
        	BufferedImage shuntIcon = KlokkenBuffer.getInstance().
        			getIcon ("icon-battery2.png",
                            (int) el.iconSize,
                            skinColors.colorSliderFront1);
        	g2d.drawImage(shuntIcon, null,
    			(int) (el.xShunt+0.15*el.wShunt-el.iconSize/2.0),
    			(int) (el.yShunt+0.5*el.hShunt-el.iconSize/2.0));
    	
            // Icoontjes tekenen voor state-of-charge en time-remaining.
            BufferedImage chargeIcon = KlokkenBuffer.getInstance().
        			getIcon ("icon-batterypercentage1.png",
                            (int) el.chargeIconSize,
                            skinColors.colorTitleText1);
            BufferedImage timeRemainingIcon = KlokkenBuffer.getInstance().
        			getIcon ("icon-timeremaining1.png",
        					(int) el.timeIconSize,
                            skinColors.colorTitleText1);
        	g2d.drawImage (chargeIcon, null,
        			(int) (el.xShunt+0.63*el.wShunt-el.chargeIconSize/2.0),
        			(int) (el.yShunt+0.34*el.hShunt-el.chargeIconSize/2.0));
        	g2d.drawImage (timeRemainingIcon, null,
        			(int) (el.xShunt+0.63*el.wShunt-el.timeIconSize/2.0),
        			(int) (el.yShunt+0.69*el.hShunt-el.timeIconSize/2.0));
	}
	} catch (Exception e) {
		e.printStackTrace();
	} catch (Throwable e) {
		// Overige fouten worden genegeerd; het beeld wordt toch teruggegeven.
	} finally {
		// The graphics context is released even after a failure, and the possibly half-drawn image
		// is still returned.
		g2d.dispose();
	}
	return biImage;
}

/**
 * Draws live values onto the caller's graphics without disposing it. The colour, alignment and
 * formatter set on tdm stay in effect after return, and they differ with bSimpleMode.
 */
@Override
public void drawDigitalValueWhisperPower2(Graphics2D g2d, TextDrawManager tdm,
		ChargerInverterData cid, int w, int h, EnergyLayout el, boolean bSimpleMode) {
	
	// Pictogram voor ACIn
	BufferedImage acInIcon;
	// Only input 1 shows the generator icon; every other value, including unknown ones, shows
	// shore power.
	if (cid.acActiveInput == 1) {
		  acInIcon = KlokkenBuffer.getInstance().
				  getIcon("icon-generator.png", (int) el.iconSize,
						  skinColors.colorSliderFront1);
	} else {
		  acInIcon = KlokkenBuffer.getInstance().
				  getIcon("icon-shorepower.png", (int) el.iconSize,
						  skinColors.colorSliderFront1);
	}
	g2d.drawImage(acInIcon, null, (int) (el.xACIn+0.25*el.wACIn-el.iconSize/2.0),
				(int) (el.yACIn+0.5*el.hACIn-el.iconSize/2.0));
	
	// Spanning en stroom van ACIn, ACOut en de Batterij.
	tdm.setColor(skinColors.colorTitleText1);
    tdm.setAlignment(TextDrawManager.ALIGNMENT_RIGHT);
    tdm.setFormatter (0);
    // Values go in a box starting 44.5% into the panel and 50% wide, on rows at 22% and 58% of its
    // height.
    tdm.drawTextAscentOnly(g2d, tdm.number2Text(cid.acInVoltage)+" V",
		  (int) (el.xACIn+0.445*el.wACIn),
		  (int) (el.yACIn+0.22*el.hACIn),
		  (int) (0.5*el.wACIn),
		  (int) (0.22*el.hACIn));
    // The formatter is state on tdm, so it is set before every value whose format differs from the
    // previous one.
    tdm.setFormatter (1);
    tdm.drawTextAscentOnly(g2d, tdm.number2Text(cid.acInCurrent)+" A",
		  (int) (el.xACIn+0.445*el.wACIn),
		  (int) (el.yACIn+0.58*el.hACIn),
		  (int) (0.5*el.wACIn),
		  (int) (0.22*el.hACIn));
	// Current left the formatter at 1; voltage needs 0 again.
	tdm.setFormatter (0);
    tdm.drawTextAscentOnly(g2d, tdm.number2Text(cid.acOutVoltage)+" V",
	  (int) (el.xACOut+0.445*el.wACOut),
	  (int) (el.yACOut+0.22*el.hACOut),
	  (int) (0.5*el.wACOut),
	  (int) (0.22*el.hACOut));
	tdm.setFormatter (1);
    tdm.drawTextAscentOnly(g2d, tdm.number2Text(cid.acOutCurrent)+" A",
	  (int) (el.xACOut+0.445*el.wACOut),
	  (int) (el.yACOut+0.58*el.hACOut),
	  (int) (0.5*el.wACOut),
	  (int) (0.22*el.hACOut));
	if (!bSimpleMode) {
		tdm.setFormatter (1);
		tdm.drawTextAscentOnly(g2d, tdm.number2Text(cid.batteryVoltage)+" V",
			  (int) (el.xShunt+0.26*el.wShunt),
			  (int) (el.yShunt+0.22*el.hShunt),
			  (int) (0.3*el.wShunt),
			  (int) (0.22*el.hShunt));
		tdm.drawTextAscentOnly(g2d, tdm.number2Text(cid.batteryCurrent)+" A",
			  (int) (el.xShunt+0.26*el.wShunt),
			  (int) (el.yShunt+0.58*el.hShunt),
			  (int) (0.3*el.wShunt),
			  (int) (0.22*el.hShunt));
		// State of charge and time remaining use alignment 0, so from here on tdm keeps alignment
		// 0 rather than 2.
		tdm.setAlignment(TextDrawManager.ALIGNMENT_LEFT);
		tdm.setFormatter (0);
	    tdm.drawTextAscentOnly(g2d, tdm.number2Text(cid.batteryStateOfCharge)+" %",
		  (int) (el.xShunt+0.7*el.wShunt),
		  (int) (el.yShunt+0.22*el.hShunt),
		  (int) (0.3*el.wShunt),
		  (int) (0.22*el.hShunt));
	    tdm.drawTextAscentOnly(g2d, TextDrawManager.Minutes2HourText(cid.batteryTimeRemaining),
			  (int) (el.xShunt+0.7*el.wShunt),
			  (int) (el.yShunt+0.58*el.hShunt),
			  (int) (0.3*el.wShunt),
			  (int) (0.22*el.hShunt));
	}

	// LED's
	Color ledOffFill = skinColors.colorTitleText1;
	Color ledOffBorder = CommonDrawFunctions.scaleColor(ledOffFill, -0.2);
	Color ledOnFill = skinColors.colorSliderFront2;
	Color ledOnBorder = CommonDrawFunctions.scaleColor(ledOnFill, -0.2);
	double d = 0.0;
	// Five LEDs per row with one lit, the one whose index equals the state. A state outside 0 to 4
	// leaves the whole row off. Horizontal spacing is 0.021 of the width, about 25 px at w=1200.
	for (int i=0; i<5; i++) {
		Color cFill;
		Color cBorder;
		if (i == cid.acInLedState) {
			cFill = ledOnFill;
			cBorder = ledOnBorder;
		} else {
			cFill = ledOffFill;
			cBorder = ledOffBorder;
		}
		cdf.drawAnimatedLedOval(g2d,
				0.0+0.305*w+d*w,
				0.0+0.21*h,
				el.ledSize, el.ledSize,
				cBorder, cFill);
		if (i == cid.acOutLedState) {
			cFill = ledOnFill;
			cBorder = ledOnBorder;
		} else {
			cFill = ledOffFill;
			cBorder = ledOffBorder;
		}
		cdf.drawAnimatedLedOval(g2d,
				0.0+0.595*w+d*w,
				0.0+0.21*h,
				el.ledSize, el.ledSize,
				cBorder, cFill);
		if (i == cid.batteryLedState) {
			cFill = ledOnFill;
			cBorder = ledOnBorder;
		} else {
			cFill = ledOffFill;
			cBorder = ledOffBorder;
		}
		cdf.drawAnimatedLedOval(g2d,
				0.0+0.5*w-0.0075*w,
				0.0 + 0.47*h + d*(w/h)*w,
				el.ledSize, el.ledSize,
				cBorder, cFill);
		d += 0.021;
	}

}
@Override
public BufferedImage drawDigitalBackgroundWPDSOM(TextDrawManager tdm, int id, int w, int h,
		  boolean bGenAutoStartButton,
		  EnergyLayout el,
		  boolean bSimpleMode,
		  int iDataServer) {
	int fontSize = (int) Math.max(5, (0.03 * (double) h));
	int txtSize = (int) Math.max(8.0, (0.025 * (double) h));
	int txtOffset = (int) (txtSize*0.8);
	int iconSize = (int) (0.08*h);
	BufferedImage biImage = new BufferedImage (w, h, BufferedImage.TYPE_INT_ARGB);
	Graphics2D g2d = biImage.createGraphics();
	try {
		g2d = CommonDrawFunctions.setRenderingHints(g2d);
		
		double xDisplay = getXDisplay(w,h);
		double yDisplay = getYDisplay(w,h);
		double wDisplay = getWDisplay(w,h);
		double hDisplay = getHDisplayNoBottomOffset(w,h);

		// Afmetingen en posities van de achtergrondvakken.
		double sideoffsetfactorX = 0.008;
		double sideoffsetfactorY = 0.008;
		// Each column is 40% of the display less both margins. With wDisplay=1000 that is
		// 400-16=384, leaving about 20% in the middle for the large icon.
		double digitBackW = wDisplay/2.5 - 2.0*sideoffsetfactorX * wDisplay;
		// Five rows share the display height left after one text line. digitRectH is the row pitch
		// and digitBackH leaves a margin between boxes. With hDisplay=500 and txtSize=15 the pitch
		// is 97 and the box is 97-8=89.
		double digitRectH = (hDisplay - txtSize)/5.0;
		double digitBackH = digitRectH - 2.0*sideoffsetfactorY *hDisplay;

		// Row 1 starts one txtSize below the margin so the column headers, drawn txtOffset above
		// it, stay inside the display.
		int digitBackRow1Y = (int) (yDisplay + (sideoffsetfactorY*hDisplay + txtSize));
		int digitBackRow2Y = (int) (yDisplay + (sideoffsetfactorY*hDisplay + txtSize) + 1.0*digitRectH);
		int digitBackRow3Y = (int) (yDisplay + (sideoffsetfactorY*hDisplay + txtSize) + 2.0*digitRectH);
		int digitBackRow4Y = (int) (yDisplay + (sideoffsetfactorY*hDisplay + txtSize) + 3.0*digitRectH);
		int digitBackRow5Y = (int) (yDisplay + (sideoffsetfactorY*hDisplay + txtSize) + 4.0*digitRectH);
		
		double digitBackCol1X = xDisplay + sideoffsetfactorX * wDisplay;
		// The second column is aligned to the right: 1000-384-8 puts its left edge at xDisplay+608
		// and its right edge at xDisplay+992.
		double digitBackCol2X = xDisplay + (wDisplay - digitBackW) - sideoffsetfactorX * wDisplay;

		//******** Teksten *********
		tdm.setAlignment(TextDrawManager.ALIGNMENT_LEFT);
		tdm.setColor(skinColors.colorDigitText);
		tdm.drawTextOnSpot (g2d,
				"Inputs",
				txtSize,
				(int) (digitBackCol1X),
				(digitBackRow1Y-txtOffset),
				0.0);
		tdm.drawTextOnSpot (g2d,
				"Outputs",
				txtSize,
				(int) (digitBackCol2X),
				(digitBackRow1Y-txtOffset),
				0.0);

		//********************** Buttons ***********************
		KlokkenBuffer.getInstance().
				getIcon ("button_wp_off.png", iconSize, null);
		
		// Inputs
		g2d.setStroke (STROKE_10_SQUARE);
		g2d.setColor(skinColors.colorInstrumentBackground1);
		g2d.fillRect((int) (digitBackCol1X), digitBackRow1Y, (int) digitBackW, (int) digitBackH);
		g2d.setColor (skinColors.colorKaderLine2);
		g2d.drawRect((int) (digitBackCol1X), digitBackRow1Y, (int) digitBackW, (int) digitBackH);

		g2d.setColor(skinColors.colorInstrumentBackground1);
		g2d.fillRect((int) (digitBackCol1X), digitBackRow2Y, (int) digitBackW, (int) digitBackH);
		g2d.setColor (skinColors.colorKaderLine2);
		g2d.drawRect((int) (digitBackCol1X), digitBackRow2Y, (int) digitBackW, (int) digitBackH);

		// Outputs
		g2d.setColor(skinColors.colorInstrumentBackground1);
		g2d.fillRect((int) (digitBackCol2X), digitBackRow1Y, (int) digitBackW, (int) digitBackH);
		g2d.setColor (skinColors.colorKaderLine2);
		g2d.drawRect((int) (digitBackCol2X), digitBackRow1Y, (int) digitBackW, (int) digitBackH);

		g2d.setColor(skinColors.colorInstrumentBackground1);
		g2d.fillRect((int) (digitBackCol2X), digitBackRow2Y, (int) digitBackW, (int) digitBackH);
		g2d.setColor (skinColors.colorKaderLine2);
		g2d.drawRect((int) (digitBackCol2X), digitBackRow2Y, (int) digitBackW, (int) digitBackH);

		g2d.setColor(skinColors.colorInstrumentBackground1);
		g2d.fillRect((int) (digitBackCol2X), digitBackRow3Y, (int) digitBackW, (int) digitBackH);
		g2d.setColor (skinColors.colorKaderLine2);
		g2d.drawRect((int) (digitBackCol2X), digitBackRow3Y, (int) digitBackW, (int) digitBackH);

		g2d.setColor(skinColors.colorInstrumentBackground1);
		g2d.fillRect((int) (digitBackCol2X), digitBackRow4Y, (int) digitBackW, (int) digitBackH);
		g2d.setColor (skinColors.colorKaderLine2);
		g2d.drawRect((int) (digitBackCol2X), digitBackRow4Y, (int) digitBackW, (int) digitBackH);

		g2d.setColor(skinColors.colorInstrumentBackground1);
		g2d.fillRect((int) (digitBackCol2X), digitBackRow5Y, (int) digitBackW, (int) digitBackH);
		g2d.setColor (skinColors.colorKaderLine2);
		g2d.drawRect((int) (digitBackCol2X), digitBackRow5Y, (int) digitBackW, (int) digitBackH);

		// Whisperpower-icoontje.
		BufferedImage combiImage = KlokkenBuffer.getInstance().
					getIcon("icon-whisperpower-xxl.png",
						(int) digitBackCol2X - (int) (digitBackCol1X+digitBackW),
						(int) (digitBackRow5Y+digitBackH) - digitBackRow1Y,
						skinColors.colorSliderBack);
		g2d.drawImage(combiImage, null,
		(int) (digitBackCol1X+digitBackW), digitBackRow1Y-0);
	} catch (Exception e) {
		e.printStackTrace();
	} catch (Throwable e) {
		// Overige fouten worden genegeerd; het beeld wordt toch teruggegeven.
	} finally {
		g2d.dispose();
	}
	return (biImage);
}
@Override
public void drawDigitalValueWPDSOM(Graphics2D g2d, TextDrawManager tdm,
	ChargerInverterData cid, int w, int h, EnergyLayout el, boolean bSimpleMode) {
	int txtSize = (int) Math.max(8.0, (0.025 * (double) h));

	double xDisplay = getXDisplay(w,h);
	double yDisplay = getYDisplay(w,h);
	double wDisplay = getWDisplay(w,h);
	double hDisplay = getHDisplayNoBottomOffset(w,h);

	// Afmetingen en posities van de achtergrondvakken.
	double sideoffsetfactorX = 0.01;
	double sideoffsetfactorY = 0.01;
	double digitBackW = wDisplay/2.5 - 2.0*sideoffsetfactorX * wDisplay;
	double digitRectH = (hDisplay - txtSize)/5.0;
	double digitBackH = digitRectH - 2.0*sideoffsetfactorY *hDisplay;

	int digitBackRow1Y = (int) (yDisplay + (sideoffsetfactorY*hDisplay + txtSize));
	int digitBackRow2Y = (int) (yDisplay + (sideoffsetfactorY*hDisplay + txtSize) + 1.0*digitRectH);
	int digitBackRow3Y = (int) (yDisplay + (sideoffsetfactorY*hDisplay + txtSize) + 2.0*digitRectH);
	int digitBackRow4Y = (int) (yDisplay + (sideoffsetfactorY*hDisplay + txtSize) + 3.0*digitRectH);
	int digitBackRow5Y = (int) (yDisplay + (sideoffsetfactorY*hDisplay + txtSize) + 4.0*digitRectH);
	
	double digitBackCol1X = xDisplay + sideoffsetfactorX * wDisplay;
	double digitBackCol2X = xDisplay + (wDisplay - digitBackW) - sideoffsetfactorX * wDisplay;

	// Switching buttons (square) lefthalf
	int iconSize = (int) (0.5*digitBackH);
	// In the left column indicators sit at the right edge of the box; in the right column they sit
	// at the left edge.
	double button0XOffsetL = digitBackW - (double) iconSize - 2.0*sideoffsetfactorX*digitBackH;
	double button0XOffsetR = 2.0*sideoffsetfactorX*digitBackH;
	double button0YOffset = 2.0*sideoffsetfactorY * digitBackH;
	// The indicator and button states are fixed here and do not depend on cid.
	drawDigitalSwitchingIndicator(g2d, tdm, 1, digitBackCol1X + button0XOffsetL, digitBackRow1Y + button0YOffset, iconSize, 0, false);
	drawDigitalSwitchingIndicator(g2d, tdm, 0, digitBackCol1X + button0XOffsetL, digitBackRow2Y + button0YOffset, iconSize, 0, false);

	// Switching buttons (square) righthalf
	drawDigitalSwitchingIndicator(g2d, tdm, 0, digitBackCol2X + button0XOffsetR, digitBackRow1Y + button0YOffset, iconSize, 0, false);
	drawDigitalSwitchingIndicator(g2d, tdm, 0, digitBackCol2X + button0XOffsetR, digitBackRow2Y + button0YOffset, iconSize, 0, false);
	drawDigitalSwitchingIndicator(g2d, tdm, 1, digitBackCol2X + button0XOffsetR, digitBackRow3Y + button0YOffset, iconSize, 0, false);
	drawDigitalSwitchingIndicator(g2d, tdm, 0, digitBackCol2X + button0XOffsetR, digitBackRow4Y + button0YOffset, iconSize, 0, false);
	drawDigitalSwitchingIndicator(g2d, tdm, 0, digitBackCol2X + button0XOffsetR, digitBackRow5Y + button0YOffset, iconSize, 0, false);

	// Switching buttons (rectangle)
	double button1XOffset = (digitBackW - 3*(double) iconSize)*0.5;
	double button1YOffset = 0.5 * digitBackH - 2.0*sideoffsetfactorY * digitBackH;
	drawDigitalSwitchingButtons(g2d, tdm, 0, digitBackCol2X + button1XOffset, digitBackRow1Y + button1YOffset, iconSize, 0, false);
	drawDigitalSwitchingButtons(g2d, tdm, 1, digitBackCol2X + button1XOffset, digitBackRow2Y + button1YOffset, iconSize, 0, false);
	drawDigitalSwitchingButtons(g2d, tdm, -1, digitBackCol2X + button1XOffset, digitBackRow3Y + button1YOffset, iconSize, 0, false);
	drawDigitalSwitchingButtons(g2d, tdm, 0, digitBackCol2X + button1XOffset, digitBackRow4Y + button1YOffset, iconSize, 0, false);
	drawDigitalSwitchingButtons(g2d, tdm, 0, digitBackCol2X + button1XOffset, digitBackRow5Y + button1YOffset, iconSize, 0, false);
}

	@Override
	public void drawDigitalSwitchingButtons(Graphics2D g2d, TextDrawManager tdm, int onoffstatus, double x1, double y1, int width, int drawMode, boolean bSimpleMode)
	{
		// Status -1, 0 and 1 highlight the first, second and third icon. Any other value leaves
		// all three released.
		Color cAuto = (onoffstatus == -1) ? skinColors.colorMenuFrontPressed1 : skinColors.colorMenuFrontReleased1;
		BufferedImage chargeOnly = KlokkenBuffer.getInstance().getIcon("icon-interval.png", width, cAuto);
		// The icons sit side by side, each width pixels wide. For example, width 40 puts them at
		// x1, x1+40 and x1+80.
		g2d.drawImage(chargeOnly, null, ((int) x1) + 0 * width, (int)y1);

		Color cOff = (onoffstatus == 0) ? skinColors.colorMenuFrontPressed1 : skinColors.colorMenuFrontReleased1;
		BufferedImage off = KlokkenBuffer.getInstance().getIcon("button-off.png", width, cOff);
		g2d.drawImage(off, null, ((int) x1) + 1 * width, (int)y1);

		Color cOn = (onoffstatus == 1) ? skinColors.colorMenuFrontPressed1 : skinColors.colorMenuFrontReleased1;
		BufferedImage on = KlokkenBuffer.getInstance().getIcon("button-on.png", width, cOn);
		g2d.drawImage(on, null, ((int) x1) + 2 * width, (int)y1);
	}

	
	@Override
	public void drawDigitalSwitchingIndicator(Graphics2D g2d, TextDrawManager tdm, int onoffstatus, double x1, double y1, int width, int drawMode, boolean bSimpleMode)
	{
		// Only status 0 shows the off icon. Every other value, -1 included, shows the on icon,
		// drawn untinted.
		BufferedImage iconWPoff = (onoffstatus == 0) ? KlokkenBuffer.getInstance().getIcon("button_wp_off.png", width, null) : KlokkenBuffer.getInstance().getIcon("button_wp_on.png", width, null);
		g2d.drawImage(iconWPoff, null, (int) x1, (int) y1);
	}
	
	
	@Override
	public void draw3StandenSchakelaar(Graphics2D g2d, TextDrawManager tdm, int onoffstatus, double x1, double y1, double w, double h, int drawMode, EnergyLayout energyLayout, boolean bSimpleMode)
	{
		// The text height never drops below 5. For example, w=200 gives 18, while w=40 gives 3.6,
		// which becomes 5.
		int textHeight = (int)Math.max(5, 0.09 * w);
		// Buttons are centred at 0.19w, so the text starts 0.03w to the right of the button's
		// right edge.
		int xText = (int)(x1 + 0.22 * w + energyLayout.buttonSize / 2);
		
		if (bSimpleMode) 
		{
			Color cOn = (onoffstatus == 1) ? skinColors.colorMenuFrontPressed1 : skinColors.colorMenuFrontReleased1;
			// Simple mode shows a single button that swaps between the on and off icons. Status -1
			// is drawn and labelled as off.
			BufferedImage on = KlokkenBuffer.getInstance().getIcon((onoffstatus == 1) ? "button-on.png" : "button-off.png", (int)energyLayout.buttonSize, cOn);
			g2d.drawImage(on, null, (int) (x1 + 0.19 * w - energyLayout.buttonSize / 2), (int) (y1 + 0.5 * h - energyLayout.buttonSize / 2));
			
			tdm.setAlignment(TextDrawManager.ALIGNMENT_LEFT);
			tdm.setColor(skinColors.colorTitleText1);
			tdm.drawTextOnlyAscentOnSpot(g2d, "Inverter " + ((onoffstatus == 1) ? "On" : "Off"), textHeight, xText, (int)(y1 + 0.49 * h), 0);
		}
		else
		{
			// Three buttons are stacked, centred at 0.2h, 0.5h and 0.8h. Each has two label lines
			// about 0.05h above and below its centre.
			Color cOn = (onoffstatus == 1) ? skinColors.colorMenuFrontPressed1 : skinColors.colorMenuFrontReleased1;
			BufferedImage on = KlokkenBuffer.getInstance().getIcon("button-on.png", (int)energyLayout.buttonSize, cOn);
			g2d.drawImage(on, null, (int) (x1 + 0.19 * w - energyLayout.buttonSize / 2), (int) (y1 + 0.2 * h - energyLayout.buttonSize / 2));
			
			Color cOff = (onoffstatus == 0) ? skinColors.colorMenuFrontPressed1 : skinColors.colorMenuFrontReleased1;
			BufferedImage off = KlokkenBuffer.getInstance().getIcon("button-off.png", (int)energyLayout.buttonSize, cOff);
			g2d.drawImage(off, null, (int) (x1 + 0.19 * w - energyLayout.buttonSize / 2), (int) (y1 + 0.5 * h - energyLayout.buttonSize / 2));
			
			// Status -1 highlights the bottom button.
			Color cChargeOnly = (onoffstatus == -1) ? skinColors.colorMenuFrontPressed1 : skinColors.colorMenuFrontReleased1;
			BufferedImage chargeOnly = KlokkenBuffer.getInstance().getIcon("button-power.png", (int)energyLayout.buttonSize, cChargeOnly);
			g2d.drawImage(chargeOnly, null, (int) (x1 + 0.19 * w - energyLayout.buttonSize / 2), (int) (y1 + 0.8 * h - energyLayout.buttonSize / 2));
			
			tdm.setAlignment(TextDrawManager.ALIGNMENT_LEFT);
			tdm.setColor(skinColors.colorTitleText1);
			tdm.drawTextOnlyAscentOnSpot(g2d, LanguageManager.getInstance().getLanguage().getLabelsNavigatie().getString("lblCI1On"), textHeight, xText, (int)(y1 + 0.14 * h), 0);
			tdm.drawTextOnlyAscentOnSpot(g2d, LanguageManager.getInstance().getLanguage().getLabelsNavigatie().getString("lblCI2On"), textHeight, xText, (int)(y1 + 0.24 * h), 0);
			tdm.drawTextOnlyAscentOnSpot(g2d, LanguageManager.getInstance().getLanguage().getLabelsNavigatie().getString("lblCI1Off"), textHeight, xText, (int)(y1 + 0.44 * h), 0);
			tdm.drawTextOnlyAscentOnSpot(g2d, LanguageManager.getInstance().getLanguage().getLabelsNavigatie().getString("lblCI2Off"), textHeight, xText, (int)(y1 + 0.54 * h), 0);
			tdm.drawTextOnlyAscentOnSpot(g2d, LanguageManager.getInstance().getLanguage().getLabelsNavigatie().getString("lblC1Only"), textHeight, xText, (int)(y1 + 0.74 * h), 0);
			tdm.drawTextOnlyAscentOnSpot(g2d, LanguageManager.getInstance().getLanguage().getLabelsNavigatie().getString("lblC2Only"), textHeight, xText, (int)(y1 + 0.84 * h), 0);
		}
	}
	
	
	@Override
	public void drawSpinner(Graphics2D g2d, TextDrawManager tdm, boolean bPressable, boolean bToggling, int pressed, double value, String unit, double x1, double y1, double w, double h, int drawMode, EnergyLayout energyLayout, boolean bSimpleMode, boolean bHideDownButton)
	{
		// Hiding the down button hides the plus button too. The value text below is still drawn.
		if (!bHideDownButton)
		{
			Color cDown = (pressed == -1) ? skinColors.colorMenuFrontPressed1 : skinColors.colorMenuFrontReleased1; 
			Color cUp = (pressed == 1) ? skinColors.colorMenuFrontPressed1 : skinColors.colorMenuFrontReleased1; 
			BufferedImage imageDown = KlokkenBuffer.getInstance().getIcon("button-minus.png", (int)energyLayout.buttonSize, cDown);
			BufferedImage imageUp = KlokkenBuffer.getInstance().getIcon("button-plus.png", (int)energyLayout.buttonSize, cUp);
			g2d.drawImage(imageDown, null, (int)(x1 + 0.175 * w - 0.5 * energyLayout.buttonSize), (int)(y1 + 0.5 * h - 0.5 * energyLayout.buttonSize));
			g2d.drawImage(imageUp, null, (int)(x1 + 0.825 * w - 0.5 * energyLayout.buttonSize), (int)(y1 + 0.5 * h - 0.5 * energyLayout.buttonSize));
		}
		
		// The value is only drawn in draw mode 0. The buttons are drawn in every mode.
		if (drawMode == KlokDataType.DRAWMODE_NORMAL)
		{
			// Pressable takes priority over toggling when both are set.
			tdm.setColor((bPressable) ? skinColors.colorSliderFront1 : (bToggling) ? skinColors.colorTitleText2 : skinColors.colorTitleText1);
			tdm.setAlignment(TextDrawManager.ALIGNMENT_RIGHT);
			tdm.setFormatter(TextDrawManager.FORMAT_NODECIMALS);
			// A negative value is shown as "-" with the unit still appended. The text box runs
			// from 0.28w to 0.68w and from 0.32h to 0.68h.
			tdm.drawTextAscentOnly(g2d, ((value < 0) ? "-" : tdm.number2Text(value)) + " " + unit, (int)(x1 + 0.28 * w), (int)(y1 + 0.32 * h), (int)(0.4 * w), (int)(0.36 * h));
		}
	}
	
	
	/**
	 * Unlike drawSpinner, both buttons are always drawn and negative values are printed as
	 * numbers.
	 */
	public void drawSpinnerMastervoltChargeMaster(Graphics2D g2d, TextDrawManager tdm, int pressed, double value, String unit, double x1, double y1, double w, double h, int drawMode, EnergyLayout energyLayout)
	{
		Color cDown = (pressed == -1) ? skinColors.colorMenuFrontPressed1 : skinColors.colorMenuFrontReleased1; 
		Color cUp = (pressed == 1) ? skinColors.colorMenuFrontPressed1 : skinColors.colorMenuFrontReleased1; 
		BufferedImage imageDown = KlokkenBuffer.getInstance().getIcon("button-minus.png", (int)energyLayout.buttonSize, cDown);
		BufferedImage imageUp = KlokkenBuffer.getInstance().getIcon("button-plus.png", (int)energyLayout.buttonSize, cUp);
		g2d.drawImage(imageDown, null, (int)(x1 + 0.175 * w - 0.5 * energyLayout.buttonSize), (int)(y1 + 0.5 * h - 0.5 * energyLayout.buttonSize));
		g2d.drawImage(imageUp, null, (int)(x1 + 0.825 * w - 0.5 * energyLayout.buttonSize), (int)(y1 + 0.5 * h - 0.5 * energyLayout.buttonSize));

		if (drawMode == KlokDataType.DRAWMODE_NORMAL)
		{
			tdm.setColor(skinColors.colorTitleText1);
			tdm.setAlignment(TextDrawManager.ALIGNMENT_RIGHT);
			tdm.setFormatter(TextDrawManager.FORMAT_1DECIMAL);
			tdm.drawTextAscentOnly(g2d, tdm.number2Text(value) + " " + unit, (int)(x1 + 0.28 * w), (int)(y1 + 0.32 * h), (int)(0.4 * w), (int)(0.36 * h));
		}
	}
	
	
	
	@Override
	public BufferedImage drawDigitalBackgroundWPDemo_SingleLine(int id, int widthImage, int heightImage, int iDataServer)
	{
		// The image is created before the try block so there is always something to return. Pixels
		// that are not drawn stay transparent.
		BufferedImage returnImage = new BufferedImage(widthImage, heightImage, BufferedImage.TYPE_INT_ARGB);

		Graphics2D g2d = returnImage.createGraphics();
		
		try
		{
			g2d = CommonDrawFunctions.setRenderingHints(g2d);
			double x1 = getXDisplay(widthImage, heightImage);
			double y1 = getYDisplay(widthImage, heightImage);

			cdf.drawWPDemoBackground_SingleLine(id, g2d, skinColors, x1, y1);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		finally
		{
			// The graphics are released only after all drawing is done.
			g2d.dispose();
			// The image is always returned, also when drawing failed
			return returnImage;
		}
	}

	
	/**
	 * This follows the same pattern as the single-line background: draw, print any failure, always
	 * return the image.
	 */
	@Override
	public BufferedImage drawDigitalBackgroundWPDemo_ACSystem(int id, int widthImage, int heightImage, int iDataServer)
	{
		BufferedImage returnImage = new BufferedImage(widthImage, heightImage, BufferedImage.TYPE_INT_ARGB);
		
		Graphics2D g2d = returnImage.createGraphics();
		
		try
		{
			g2d = CommonDrawFunctions.setRenderingHints(g2d);
			double x1 = getXDisplay(widthImage, heightImage);
			double y1 = getYDisplay(widthImage, heightImage);

			cdf.drawWPDemoBackground_ACSystem(id, g2d, skinColors, x1, y1);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		finally
		{
			g2d.dispose();
			return returnImage;
		}
	}

	
	@Override
	public BufferedImage drawDigitalBackgroundWPDemo_DCSystem(int id, int widthImage, int heightImage, int iDataServer)
	{
		BufferedImage returnImage = new BufferedImage(widthImage, heightImage, BufferedImage.TYPE_INT_ARGB);
		
		Graphics2D g2d = returnImage.createGraphics();
		
		try
		{
			g2d = CommonDrawFunctions.setRenderingHints(g2d);
			double x1 = getXDisplay(widthImage, heightImage);
			double y1 = getYDisplay(widthImage, heightImage);

			cdf.drawWPDemoBackground_DCSystem(id, g2d, skinColors, x1, y1);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		finally
		{
			g2d.dispose();
			return returnImage;
		}
	}

	
	@Override
	public BufferedImage drawDigitalBackgroundTypeGenset(int id, int widthImage, int heightImage, double borderFactor, double randFactor, int offset_type, boolean bSimpleMode)
	{
		BufferedImage returnImage = new BufferedImage(widthImage, heightImage, BufferedImage.TYPE_INT_ARGB);
		
		Graphics2D g2d = returnImage.createGraphics();
		
		try
		{
			g2d = CommonDrawFunctions.setRenderingHints(g2d);
			double x1 = getXDisplay(widthImage, heightImage);
			double y1 = getYDisplay(widthImage, heightImage);
			double w = getWDisplay(widthImage, heightImage);
			double h = getHDisplayNoBottomOffset(widthImage, heightImage);
			
			// Both modes use the same icon sizes, so the icons are fetched before branching. The
			// generator icon is 0.74h tall and starts 0.1h above y1.
			BufferedImage genset = KlokkenBuffer.getInstance().getIcon("icon-generator-whisperpower.png", (int)(0.74 * h), skinColors.colorSliderBack);
			BufferedImage shunt = KlokkenBuffer.getInstance().getIcon("icon-battery2.png", (int)(0.16 * h), skinColors.colorSliderFront1);
			
			// Simple mode
			if (bSimpleMode)
			{
				// The generator icon is centred horizontally. For example, w=300 and h=100 give
				// x1+150-37 = x1+113.
				g2d.drawImage(genset, null, (int)(x1 + 0.5 * w - 0.5 * (0.74 * h)), (int)(y1 + -0.1 * h));	
				g2d.drawImage(shunt, null, (int)(x1 + 0.1 * w), (int)(y1 + 0.56 * h));	
			}
			else
			{
				g2d.drawImage(genset, null, (int)(x1 + 0.57 * w), (int)(y1 + -0.1 * h));
				g2d.drawImage(shunt, null, (int)(x1 + 0.54 * w), (int)(y1 + 0.56 * h));
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		finally
		{
			g2d.dispose();
			return returnImage;
		}
	}
	
	
	@Override
	public void drawDigitalValueWhisperPowerGenset(Graphics2D g2d, TextDrawManager tdm, GensetData gd, int id, int widthImage, int heightImage, boolean bDraw4Dataserver, int device, boolean bSimpleMode)
	{
		// These are the same display bounds that drawDigitalBackgroundTypeGenset uses, so the text
		// lines up with the icons of that background.
		double x1 = getXDisplay(widthImage, heightImage);
		double y1 = getYDisplay(widthImage, heightImage);
		double w = getWDisplay(widthImage, heightImage);
		double h = getHDisplayNoBottomOffset(widthImage, heightImage);

		tdm.setColor(skinColors.colorDigitText);
		
		// For example, h=200 gives label 14, unit 18 and value 20, with 14 and 18 for the runtime
		// rows.
		int textHeightText = (int)(0.07 * h);
		int textHeightUnit = (int)(0.09 * h);
		int textHeightValue = (int)(0.1 * h);
		
		int textHeightText2 = (int)(0.07 * h);
		int textHeightValue2 = (int)(0.09 * h);
		int textHeightUnit2 = textHeightText2;
		
		if (!bDraw4Dataserver)		// Nothing is drawn for the data server
		{
			if (!bSimpleMode)
			{
				tdm.setAlignment(TextDrawManager.ALIGNMENT_LEFT);
				tdm.drawTextOnlyAscentOnSpot(g2d, "Voltage", textHeightText, (int)(x1 + 0.02 * w), (int)(y1 + 0.10 * h), 0);
				tdm.drawTextOnlyAscentOnSpot(g2d, "V", textHeightUnit, (int)(x1 + 0.40 * w), (int)(y1 + 0.10 * h), 0);
				tdm.drawTextOnlyAscentOnSpot(g2d, "Current", textHeightText, (int)(x1 + 0.02 * w), (int)(y1 + 0.28 * h), 0);
				tdm.drawTextOnlyAscentOnSpot(g2d, "A", textHeightUnit, (int)(x1 + 0.40 * w), (int)(y1 + 0.28 * h), 0);
				tdm.drawTextOnlyAscentOnSpot(g2d, "Power", textHeightText, (int)(x1 + 0.02 * w), (int)(y1 + 0.46 * h), 0);
				tdm.drawTextOnlyAscentOnSpot(g2d, "kVA", textHeightUnit, (int)(x1 + 0.40 * w), (int)(y1 + 0.46 * h), 0);
				tdm.drawTextOnlyAscentOnSpot(g2d, "Frequency", textHeightText, (int)(x1 + 0.02 * w), (int)(y1 + 0.64 * h), 0);
				tdm.drawTextOnlyAscentOnSpot(g2d, "Hz", textHeightUnit, (int)(x1 + 0.40 * w), (int)(y1 + 0.64 * h), 0);
			}	
						
			// Battery
			if (bSimpleMode)
			{
				// In simple mode setAlignment(0) is never called before this line, so these labels
				// keep whatever alignment tdm already holds.
				tdm.drawTextOnlyAscentOnSpot(g2d, "Start Battery", textHeightText, (int)(x1 + 0.26 * w), (int)(y1 + 0.64 * h), 0);
				tdm.drawTextOnlyAscentOnSpot(g2d, "V", textHeightUnit, (int)(x1 + 0.84 * w), (int)(y1 + 0.64 * h), 0);
			}
			else
			{
				tdm.drawTextOnlyAscentOnSpot(g2d, "Battery", textHeightText, (int)(x1 + 0.64 * w), (int)(y1 + 0.64 * h), 0);
				tdm.drawTextOnlyAscentOnSpot(g2d, "V", textHeightUnit, (int)(x1 + 0.94 * w), (int)(y1 + 0.64 * h), 0);
			}

			// Runtime information
			tdm.drawTextOnlyAscentOnSpot(g2d, "Run time", textHeightText2, (int)(x1 + 0.02 * w), (int)(y1 + 0.83 * h), 0);
			// The runtime rows sit at 0.83h and 0.96h. Their "hh:mm" units are set slightly
			// higher, at 0.826h and 0.955h.
			tdm.drawTextOnlyAscentOnSpot(g2d, "maintenance", textHeightText2, (int)(x1 + 0.26 * w), (int)(y1 + 0.83 * h), 0);
			tdm.drawTextOnlyAscentOnSpot(g2d, "historical", textHeightText2, (int)(x1 + 0.26 * w), (int)(y1 + 0.96 * h), 0);
			tdm.drawTextOnlyAscentOnSpot(g2d, "hh:mm", textHeightUnit2, (int)(x1 + 0.84 * w), (int)(y1 + 0.826 * h), 0);
			tdm.drawTextOnlyAscentOnSpot(g2d, "hh:mm", textHeightUnit2, (int)(x1 + 0.84 * w), (int)(y1 + 0.955 * h), 0);
			
			if (!bSimpleMode)
			{
				// Values are anchored at 0.39w, just before their units at 0.40w.
				tdm.setAlignment(TextDrawManager.ALIGNMENT_RIGHT);
				tdm.setFormatter(TextDrawManager.FORMAT_1DECIMAL);
				tdm.drawTextOnlyAscentOnSpot(g2d, tdm.number2Text(gd.get_Uac()), textHeightValue, (int)(x1 + 0.39 * w), (int)(y1 + 0.10 * h), 0);
				tdm.drawTextOnlyAscentOnSpot(g2d, tdm.number2Text(gd.get_Iac()), textHeightValue, (int)(x1 + 0.39 * w), (int)(y1 + 0.28 * h), 0);
				tdm.drawTextOnlyAscentOnSpot(g2d, tdm.number2Text(gd.get_kVA()), textHeightValue, (int)(x1 + 0.39 * w), (int)(y1 + 0.46 * h), 0);
				// Frequency uses formatter 0, while the other readings use formatter 1.
				tdm.setFormatter(TextDrawManager.FORMAT_NODECIMALS);
				tdm.drawTextOnlyAscentOnSpot(g2d, tdm.number2Text(gd.get_Fac()), textHeightValue, (int)(x1 + 0.39 * w), (int)(y1 + 0.64 * h), 0);
			}
			
			// Battery voltage
			tdm.setAlignment(TextDrawManager.ALIGNMENT_RIGHT);
			// Formatter 1 is set again because the non-simple path above leaves it at 0 after the
			// frequency.
			tdm.setFormatter(TextDrawManager.FORMAT_1DECIMAL);
			if (bSimpleMode)
			{
				tdm.drawTextOnlyAscentOnSpot(g2d, tdm.number2Text(gd.get_Udc()), textHeightValue, (int)(x1 + 0.81 * w), (int)(y1 + 0.64 * h), 0);
			}
			else
			{
				tdm.drawTextOnlyAscentOnSpot(g2d, tdm.number2Text(gd.get_Udc()), textHeightValue, (int)(x1 + 0.93 * w), (int)(y1 + 0.64 * h), 0);
			}

			tdm.setAlignment(TextDrawManager.ALIGNMENT_RIGHT);
			// Runtimes are strings from gd and are drawn as given, anchored at 0.81w before the
			// "hh:mm" at 0.84w.
			tdm.drawTextOnlyAscentOnSpot(g2d, gd.get_RunTimeAfterMaintenance(), textHeightValue2, (int)(x1 + 0.81 * w), (int)(y1 + 0.83 * h), 0);
			tdm.drawTextOnlyAscentOnSpot(g2d, gd.get_RunTimeHistorical(), textHeightValue2, (int)(x1 + 0.81 * w), (int)(y1 + 0.96 * h), 0);
		}
	}



    /**********************************************************
      CUSTOM BACKGROUND SeaRecoveryAquaMatic
      */

    @Override
    public BufferedImage drawDigitalBackgroundTypeSeaRecoveryAquaMatic( int id, int w, int h, double borderFactor, double randFactor, int offset_type, boolean bSimpleMode )
    {
        BufferedImage biImage = new BufferedImage( w, h, BufferedImage.TYPE_INT_ARGB );
        Graphics2D g2d = biImage.createGraphics();
        try {
            // All later drawing and the dispose in finally use the returned Graphics2D.
            g2d = CommonDrawFunctions.setRenderingHints( g2d );

            double xDisplay = this.getXDisplay( w, h );
            double yDisplay = this.getYDisplay( w, h );
            double wDisplay = this.getWDisplay( w, h );
            double hDisplay = this.getHDisplayNoBottomOffset( w, h );

            // *** Background only
            // ------------------------------------------------------------------------

            // -- GENERATOR IMAGE
            BufferedImage generatorImage = KlokkenBuffer.getInstance().getIcon( "icon-sea-recovery-aquamatic.png", (int)(1.00 * hDisplay), skinColors.colorSliderBack );
            // Horizontal centring assumes the icon is hDisplay wide. With xDisplay 10, wDisplay
            // 400 and hDisplay 200 the icon starts at x = 10 + 200 - 100 = 110.
            g2d.drawImage( generatorImage, null, (int)(xDisplay + 0.5 * wDisplay - 0.5 * (1.00*hDisplay)), (int)(yDisplay + 0.00 * hDisplay) );

        } catch( Exception e ) {
            e.printStackTrace();

        } finally {
            // Disposed before returning. The image itself stays valid.
            g2d.dispose();
            // the image is always returned, also when drawing failed
            return biImage;
        }
    }


    @Override
    public void drawDigitalValueSeaRecoveryAquaMatic( Graphics2D g2d, TextDrawManager tdm, int id, int _w, int _h, boolean bDraw4Dataserver, int device, boolean bSimpleMode ) {

        double xDisplay = this.getXDisplay( _w, _h );
        double yDisplay = this.getYDisplay( _w, _h );
        double wDisplay = this.getWDisplay( _w, _h );
        double hDisplay = this.getHDisplayNoBottomOffset( _w, _h );

        tdm.setColor( skinColors.colorDigitText );

        // With hDisplay 200 these are 14, 18 and 20 pixels high.
        int textHeightText  = (int)(0.070 * hDisplay);
        int textHeightUnit  = (int)(0.090 * hDisplay);
        int textHeightValue = (int)(0.100 * hDisplay);
        int textHeightText2  = (int)(0.070 * hDisplay);
        int textHeightValue2  = (int)(0.090 * hDisplay);
        int textHeightUnit2 = textHeightText2;

        // For the data server nothing is drawn.
        if( !bDraw4Dataserver ) {

            if( ! bSimpleMode ) {
                tdm.setAlignment( 0 );
                tdm.drawTextOnlyAscentOnSpot( g2d, "Voltage", textHeightText, (int)(xDisplay + 0.02 * wDisplay), (int)(yDisplay + 0.10 * hDisplay), 0.0 );
                tdm.drawTextOnlyAscentOnSpot( g2d, "V", textHeightUnit,       (int)(xDisplay + 0.40 * wDisplay), (int)(yDisplay + 0.10 * hDisplay), 0.0 );

                tdm.drawTextOnlyAscentOnSpot( g2d, "Current", textHeightText, (int)(xDisplay + 0.02 * wDisplay), (int)(yDisplay + 0.28 * hDisplay), 0.0 );
                tdm.drawTextOnlyAscentOnSpot( g2d, "A", textHeightUnit,       (int)(xDisplay + 0.40 * wDisplay), (int)(yDisplay + 0.28 * hDisplay), 0.0 );

                tdm.drawTextOnlyAscentOnSpot( g2d, "Power", textHeightText,   (int)(xDisplay + 0.02 * wDisplay), (int)(yDisplay + 0.46 * hDisplay), 0.0 );
                tdm.drawTextOnlyAscentOnSpot( g2d, "kVA", textHeightUnit,     (int)(xDisplay + 0.40 * wDisplay), (int)(yDisplay + 0.46 * hDisplay), 0.0 );

                tdm.drawTextOnlyAscentOnSpot( g2d, "Frequency", textHeightText, (int)(xDisplay + 0.02 * wDisplay), (int)(yDisplay + 0.64 * hDisplay), 0.0 );
                tdm.drawTextOnlyAscentOnSpot( g2d, "Hz", textHeightUnit,        (int)(xDisplay + 0.40 * wDisplay), (int)(yDisplay + 0.64 * hDisplay), 0.0 );
            }

            if( bSimpleMode ) {
                // In simple mode no alignment is set before these labels, so they use whatever
                // alignment the text manager already holds.
                tdm.drawTextOnlyAscentOnSpot( g2d, "Start Battery", textHeightText, (int)(xDisplay + 0.26 * wDisplay), (int)(yDisplay + 0.64 * hDisplay), 0.0 );
                tdm.drawTextOnlyAscentOnSpot( g2d, "V", textHeightUnit,             (int)(xDisplay + 0.84 * wDisplay), (int)(yDisplay + 0.64 * hDisplay), 0.0 );
            } else {
                tdm.drawTextOnlyAscentOnSpot( g2d, "Battery", textHeightText,       (int)(xDisplay + 0.64 * wDisplay), (int)(yDisplay + 0.64 * hDisplay), 0.0 );
                tdm.drawTextOnlyAscentOnSpot( g2d, "V", textHeightUnit,             (int)(xDisplay + 0.94 * wDisplay), (int)(yDisplay + 0.64 * hDisplay), 0.0 );
            }

            tdm.drawTextOnlyAscentOnSpot( g2d, "Run time",    textHeightText2,   (int)(xDisplay + 0.02 * wDisplay), (int)(yDisplay + 0.83 * hDisplay), 0.0 );
            tdm.drawTextOnlyAscentOnSpot( g2d, "maintenance", textHeightText2,   (int)(xDisplay + 0.26 * wDisplay), (int)(yDisplay + 0.83 * hDisplay), 0.0 );
            tdm.drawTextOnlyAscentOnSpot( g2d, "historical",  textHeightText2,   (int)(xDisplay + 0.26 * wDisplay), (int)(yDisplay + 0.96 * hDisplay), 0.0 );
            tdm.drawTextOnlyAscentOnSpot( g2d, "hh:mm", textHeightUnit2,         (int)(xDisplay + 0.84 * wDisplay), (int)(yDisplay + 0.826 * hDisplay), 0.0 );
            tdm.drawTextOnlyAscentOnSpot( g2d, "hh:mm", textHeightUnit2,         (int)(xDisplay + 0.84 * wDisplay), (int)(yDisplay + 0.955 * hDisplay), 0.0 );

            if( ! bSimpleMode ) {
                tdm.setAlignment( 2 );
                tdm.setFormatter( 1 );
                // Values are right-aligned ending at 39% of the width, just left of the units at
                // 40%.
                tdm.drawTextOnlyAscentOnSpot( g2d, tdm.number2Text( 4.0 ), textHeightValue, (int)(xDisplay + 0.39 * wDisplay), (int)(yDisplay + 0.10 * hDisplay), 0.0 );
                tdm.drawTextOnlyAscentOnSpot( g2d, tdm.number2Text( 4.0 ), textHeightValue, (int)(xDisplay + 0.39 * wDisplay), (int)(yDisplay + 0.28 * hDisplay), 0.0 );
                tdm.drawTextOnlyAscentOnSpot( g2d, tdm.number2Text( 4.0 ), textHeightValue, (int)(xDisplay + 0.39 * wDisplay), (int)(yDisplay + 0.46 * hDisplay), 0.0 );
                tdm.setFormatter( 0 );
                tdm.drawTextOnlyAscentOnSpot( g2d, tdm.number2Text( 4.0 ), textHeightValue, (int)(xDisplay + 0.39 * wDisplay), (int)(yDisplay + 0.64 * hDisplay), 0.0 );
            }

            // Set again because simple mode skips the block above, which otherwise leaves the
            // right alignment and formatter 1 in place.
            tdm.setAlignment( 2 );
            tdm.setFormatter( 1 );
            if( bSimpleMode ) {
                tdm.drawTextOnlyAscentOnSpot( g2d, tdm.number2Text( 4.0 ), textHeightValue, (int)(xDisplay + 0.81 * wDisplay), (int)(yDisplay + 0.64 * hDisplay), 0.0 );
            } else {
                tdm.drawTextOnlyAscentOnSpot( g2d, tdm.number2Text( 4.0 ), textHeightValue, (int)(xDisplay + 0.93 * wDisplay), (int)(yDisplay + 0.64 * hDisplay), 0.0 );
            }

            tdm.setAlignment( 2 );
            // Passed as text, so the formatter set above does not apply.
            tdm.drawTextOnlyAscentOnSpot( g2d, "4", textHeightValue2, (int)(xDisplay + 0.81 * wDisplay), (int)(yDisplay + 0.83 * hDisplay), 0.0 );

            tdm.drawTextOnlyAscentOnSpot( g2d, "4", textHeightValue2, (int)(xDisplay + 0.81 * wDisplay), (int)(yDisplay + 0.96 * hDisplay), 0.0 );
        }
    }


    // ***********************************************

    @Override
    public void drawButtonTitle( Graphics2D g2d, boolean pressed, boolean bDoubleTextLines, String title, TextDrawManager tdm, int alignment, int x, int y, int w, int h, int fontSize, Color overrideColor ) {
        // title can have a split string "left submenu:right multimedia"
        String[] saTitle = title.split( ":" );
        // Only the first two parts are used. A pressed button shows the left part in the left
        // half, otherwise the right part in the right half. With w=100 the left box starts at x+2
        // and the right box at x+50, both 50 wide.
        if( saTitle.length > 1 ) {
            if( pressed ) {
                // A split title ignores the given alignment and double-line flag, and always
                // centres one line.
                this.drawButtonText( g2d, pressed, false, saTitle[0], tdm, 1, x+2, y+0, 2+(w-4)/2, h, fontSize, overrideColor );
            } else {
                this.drawButtonText( g2d, pressed, false, saTitle[1], tdm, 1, x+2+(w-4)/2, y+0, 2+(w-4)/2, h, fontSize, overrideColor );
            }
        } else {
            this.drawButtonText( g2d, pressed, bDoubleTextLines, title, tdm, alignment, x+2, y+0, w-4, h, fontSize, overrideColor );
        }
    }

    @Override
    public void drawButtonText( Graphics2D g2d, boolean pressed, boolean bDoubleTextLines, String dataScreenName, TextDrawManager tdm, int alignment, int _x, int _y, int _w, int _h, int fontSize, Color overrideColor ) {
        // An empty name draws nothing. A null name throws.
        if( !dataScreenName.isEmpty() ) {
            double neww = _w;
            double newh = _h;
            double x = _x;
            double y = _y + 0.10 * _h;
            double y1 = _y + 0.14 * newh;
            double y2 = _y + 0.55 * newh;

            double w = neww;
            double h1Line = 0.95 * newh;
            double h2Lines = 0.35 * newh;

            tdm.setColor( (overrideColor!=null) ? overrideColor : skinColors.colorTitleText1 );
            tdm.setAlignment( alignment );

            // A height of exactly 8 always takes the single-line path, as do names without a
            // space.
            if( bDoubleTextLines && dataScreenName.contains( " " ) && _h != 8 ) {
                int half = dataScreenName.length() / 2;
                // try to find last space before middle-split
                int pos1 = dataScreenName.substring(0, half).lastIndexOf( ' '  );
                // try to find first space after middle-split
                int pos2 = dataScreenName.indexOf( ' ', half );

                // check which of the two options lowers the difference with an equal half length split
                String s1 = "";
                String s2 = "";
                // Ties go to the space after the middle. For "Engine Room Temp" (half 8, pos1 6,
                // pos2 11) the gaps are 2 and 3, so the split is "Engine" / "Room Temp". pos1 is
                // never -1 when chosen: if pos2 is -1, the only spaces lie before half, and
                // otherwise half - pos1 can't be smaller than pos2 - half.
                if( pos2 == -1 || (half - pos1) < (pos2 - half) ) {
                    s1 = dataScreenName.substring( 0, pos1 ).trim();
                    s2 = dataScreenName.substring( pos1 ).trim();
                } else {
                    s1 = dataScreenName.substring( 0, pos2 ).trim();
                    s2 = dataScreenName.substring( pos2 ).trim();
                }

                // With fontSize 0 the box sizes are passed instead of a font size. Otherwise both
                // lines use the fixed size at 34% and 66% of the height.
                if( fontSize == 0 ) {
                    tdm.drawDoubleTextAscentOnly( g2d, s1, s2, alignment, (int)x, (int)y1, (int)y2, (int)w, (int)h2Lines );
                } else {
                    // draw text on fixed fontsize, pos horizontal based on alignment
                    if( alignment == 1 ) {
                        // Alignment 1 anchors at the centre and 2 at the right edge. Any other
                        // value keeps the left edge _x.
                        x = _x + _w/2;
                    } else if( alignment == 2 ) {
                        x = _x + _w;
                    }
                    y1 = _y + 0.34 * newh;
                    y2 = _y + 0.66 * newh;
                    tdm.drawTextOnlyAscentOnSpot( g2d, s1, fontSize, (int)x, (int)y1, 0.0 );
                    tdm.drawTextOnlyAscentOnSpot( g2d, s2, fontSize, (int)x, (int)y2, 0.0 );
                }
            } else {
                if( fontSize == 0 ) {
                    tdm.drawText( g2d, dataScreenName, (int)x, (int)y, (int)w, (int)h1Line );
                } else {
                    if( alignment == 1 ) {
                        x = _x + 0.50 * _w;
                    } else if( alignment == 2 ) {
                        x = _x + _w;
                    }
                    // The fixed-size single line is placed at half the height, replacing the 10%
                    // offset used for the boxed text.
                    y = _y + 0.50 * _h;
                    tdm.drawTextOnSpot( g2d, dataScreenName, fontSize, (int)x, (int)y, 0.0 );
                }
            }
        }
    }








    /**********************************************************
     CUSTOM INSTRUMENTS
     */


    @Override
    public BufferedImage drawBackgroundWebastoControl( int w, int h, boolean bUseFanSpeed, int system, boolean bDrawOnOffButton, TextDrawManager tdm, boolean bShowLogo, String title )
    {
        // This is false only when system is 3; the check for 6 never changes the result. It moves
        // the logo to the right edge and the title to the left, instead of centring both.
        boolean notHeater = system != 3 || system == 6;

        int lineThickness = 1;
        float signThickness = (float)(0.02 * h);

        BufferedImage biImage = new BufferedImage( w, h, BufferedImage.TYPE_INT_ARGB );
        Graphics2D g2d = biImage.createGraphics();
        try {
            g2d = CommonDrawFunctions.setRenderingHints( g2d );

            g2d.setColor( CommonDrawFunctions.smartScaleColor( skinColors.colorInstrumentBackground1, 0.45 ) );
            g2d.setStroke( new BasicStroke( lineThickness, BasicStroke.CAP_BUTT, BasicStroke.JOIN_BEVEL ) );

            // *** Background only
            // ------------------------------------------------------------------------

            int x = 0;
            // Origin of the drawing, so all coordinates below are relative to the image corner.
            int y = 0;

            // -- lines
            int line1X = 0, line1Y = (int)(0.43 * h) - 1;
            int line2X = 0, line2Y = (int)(0.57 * h) - 1;
            int line3X = 0, line3Y = (int)(0.74 * h) - 1;

            // With the on/off button the upper two lines are split into 2%–40% and 60%–98%,
            // leaving the middle 40%–60% free.
            if( bDrawOnOffButton ) {
                line1X = (int)(0.02 * w);
                line2X = (int)(0.02 * w);
                line3X = (int)(0.08 * w);
                int line4X = (int)(0.60 * w);
                int line5X = (int)(0.60 * w);
                // The -1 ends the left segments one pixel short. With w=200 they end at 79.
                int line1X2 = (int)(0.40 * w) - 1;
                int line2X2 = (int)(0.40 * w) - 1;
                int line3X2 = (int)(0.92 * w);
                int line4X2 = (int)(0.98 * w);
                int line5X2 = (int)(0.98 * w);

                // ON
                g2d.drawLine( x + line1X, y + line1Y, x + line1X2, y + line1Y );
                g2d.drawLine( x + line2X, y + line2Y, x + line2X2, y + line2Y );
                g2d.drawLine( x + line4X, y + line1Y, x + line4X2, y + line1Y );
                g2d.drawLine( x + line5X, y + line2Y, x + line5X2, y + line2Y );
                // MID
                g2d.drawLine( x + line3X, y + line3Y, x + line3X2, y + line3Y );
            } else {
                line1X = (int)(0.02 * w);
                line2X = (int)(0.02 * w);
                line3X = (int)(0.08 * w);
                int line1X2 = (int)(0.98 * w);
                int line2X2 = (int)(0.98 * w);
                int line3X2 = (int)(0.92 * w);

                // ON
                g2d.drawLine( x + line1X, y + line1Y, x + line1X2, y + line1Y );
                g2d.drawLine( x + line2X, y + line2Y, x + line2X2, y + line2Y );
                // MID
                g2d.drawLine( x + line3X, y + line3Y, x + line3X2, y + line3Y );
            }

            // -- signs

            g2d.setStroke( new BasicStroke( signThickness, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER ) );
            g2d.setColor( skinColors.colorUnitText );

            // Truncated to whole pixels so the centring offsets match the icon size. With w=200
            // the icons are 40 wide, so the minus button starts at x 0 and the plus button at 160,
            // touching the right edge.
            double imageSize = (int)(0.20 * w);
            BufferedImage img = KlokkenBuffer.getInstance().getIcon( "button-minus.png", (int) imageSize, skinColors.colorSliderBack );
            // getIcon can return null. Then that icon is skipped and drawing continues.
            if( img != null ) {
                g2d.drawImage( img, null, (int)(0.10 * w - 0.5 * imageSize), (int)(0.10 * h - 0.5 * imageSize) );
            }
            img = KlokkenBuffer.getInstance().getIcon( "button-plus.png", (int)imageSize, skinColors.colorSliderBack   );
            if( img != null ) {
                g2d.drawImage( img, null, (int)(0.90 * w - 0.5 * imageSize), (int)(0.10 * h - 0.5 * imageSize) );
            }

            // The lower button pair is drawn only when fan speed is used, mirroring the top pair
            // at 90% of the height.
            if( bUseFanSpeed ) {
                img = KlokkenBuffer.getInstance().getIcon( "button-minus.png", (int) imageSize, skinColors.colorSliderBack );
                if( img != null ) {
                    g2d.drawImage( img, null, (int)(0.10 * w - 0.5 * imageSize), (int)(0.90 * h - 0.5 * imageSize) );
                }
                img = KlokkenBuffer.getInstance().getIcon("button-plus.png", (int)imageSize, skinColors.colorSliderBack   );
                if( img != null ) {
                    g2d.drawImage( img, null, (int)(0.90 * w - 0.5 * imageSize), (int)(0.90 * h - 0.5 * imageSize) );
                }
            }

            // -- icons
            imageSize = 0.10 * h;
            img = KlokkenBuffer.getInstance().getIcon( "icon-heating.png", (int)imageSize, skinColors.colorSliderBack );
            if( img != null ) {
                g2d.drawImage( img, null, (int)(0.26 * w - 0.5 * imageSize), (int)(0.26 * h - 0.5 * imageSize) );
            }

            if( bUseFanSpeed ) {
                imageSize = 0.10 * h;
                img = KlokkenBuffer.getInstance().getIcon("icon-ventilation.png", (int)imageSize, skinColors.colorSliderBack );
                if( img != null ) {
                    g2d.drawImage( img, null, (int)(0.39 * w - 0.5 * imageSize), (int)(0.80 * h - 0.5 * imageSize) );
                }
            }

            // --- logo
            if( bShowLogo ) {
                // The logo is requested at 39% of the width. Placement below uses the returned
                // image's own width and height, so icons of another aspect ratio still line up.
                imageSize = 0.39 * w;
                if( system == 4 ) {
                    img = KlokkenBuffer.getInstance().getIcon( "webasto/mave.png", (int) imageSize, null );
                } else if( system == 1 || system == 6 ) {
                    img = KlokkenBuffer.getInstance().getIcon( "webasto/cruisair_logo.png", (int) imageSize, skinColors.colorTitleText1 );
                } else {
                    img = KlokkenBuffer.getInstance().getIcon( "webasto/logo.png", (int) imageSize, null );
                }
                if( img != null ) {
                    if( notHeater ) {
                        // The logo's right edge sits at 99% of the width, vertically centred.
                        // Otherwise it is centred horizontally at 65% of the height.
                        g2d.drawImage( img, null, (int)(0.99 * w - img.getWidth()), (int)(0.50 * h - 0.5 * img.getHeight()) );
                    } else {
                        g2d.drawImage( img, null, (int)(0.50 * w - 0.5 * img.getWidth()), (int)(0.65 * h - 0.5 * img.getHeight()) );
                    }
                }
            }

            // --- title
            tdm.setColor( skinColors.colorTitleText1 );
            // A null title draws no title. The colour is still set on the text manager.
            if( title != null ) {
                if( bShowLogo ) {
                    if( notHeater ) {
                        // title on the left, because the logo is in the right corner
                        tdm.setAlignment( 0 );
                        int textHeightTitle = (int) (0.08 * h);
                        tdm.drawTextOnSpot( g2d, title, textHeightTitle, (int) (x + 0.02 * w), (int) (y + 0.49 * h), 0.0 );
                    } else {
                        tdm.setAlignment( 1 );
                        int textHeightTitle = (int) (0.08 * h);
                        tdm.drawTextOnSpot( g2d, title, textHeightTitle, (int) (x + 0.50 * w), (int) (y + 0.49 * h), 0.0 );
                    }
                } else {
                    // no logo image, so place title in middle
                    tdm.setAlignment( 1 );
                    int textHeightTitle = (int) (0.08 * h);
                    tdm.drawTextOnSpot( g2d, title, textHeightTitle, (int) (x + 0.50 * w), (int) (y + 0.49 * h), 0.0 );
                }
            }

        } catch( Exception e ) {
            e.printStackTrace();

        } finally {
            // The image stays valid after its Graphics is disposed, so it can still be returned.
            g2d.dispose();
            // the image is always returned, also when drawing failed
            return biImage;
        }
    }

/*
 * Linssen skin drawing. Each method builds a new transparent w-by-h image, and positions scale
 * with w and h.
 */

    /*******************************************************
     *                  MAVE CONTROL
     *
     *******************************************************/

    @Override
    public BufferedImage drawBackgroundMaveControl(int w, int h, TextDrawManager tdm, String roomName, boolean bLogo, boolean isOn){

        // Draws the static MAVE layer: icons, slider frames, dividers, the room name with an
        // optional logo, and the plus/minus buttons. drawValuesMaveControl fills these frames.
        int lineThickness = 1;
        float signThickness = (float)(0.02*h);

        // ARGB keeps every pixel that is not painted transparent, so the background, button and
        // value images can be stacked over each other.
        BufferedImage biImage = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g2d = biImage.createGraphics();

        try{
            g2d = CommonDrawFunctions.setRenderingHints(g2d);

            g2d.setColor(cdf.smartScaleColor(skinColors.colorInstrumentBackground1, 0.45));
            g2d.setStroke(new BasicStroke(lineThickness, BasicStroke.CAP_BUTT, BasicStroke.JOIN_BEVEL));

            // tekenen lijnen
            double imageSize = (int) (0.07*w);
            BufferedImage temp = KlokkenBuffer.getInstance().getIcon("icon-heating.png", (int)imageSize, skinColors.colorSliderBack);
            BufferedImage fan = KlokkenBuffer.getInstance().getIcon("icon-ventilation.png", (int)imageSize, skinColors.colorSliderBack);
            // Both icons are centred horizontally at 0.22*w; only their top edges differ.
            g2d.drawImage(temp, null, (int)(0.22*w - 0.5*imageSize), (int)(0.04*h));
            g2d.drawImage(fan, null, (int)(0.22*w - 0.5*imageSize), (int)(0.6*h));
            
            g2d.drawRect((int) (w*0.02), (int) (h*0.2), (int) (w*0.96), (int) (h*0.03));
            g2d.drawRect((int) (w*0.02), (int) (h*0.76), (int) (w*0.96), (int) (h*0.03));
            
            // The divider lines sit one pixel above the fractional height. With h=300, line1Y =
            // 78-1 = 77.
            int line1Y = (int) (0.26*h) - 1;
            int line2Y = (int) (0.41*h) - 1;
            int line3Y = (int) (0.57*h) - 1;
            int line4Y = (int) (0.82*h) - 1;
            int line1X = (int) (0.02*w);
            int line2X = (int) (0.02*w);
            int line3X = (int) (0.02*w);
            
            int line1X2 = (int) (0.98*w);
            int line2X2 = (int) (0.98*w);
            int line3X2 = (int) (0.98*w);
            g2d.drawLine(0 + line1X, 0 + line1Y, 0 + line1X2, 0 + line1Y);
            g2d.drawLine(0 + line2X, 0 + line2Y, 0 + line2X2, 0 + line2Y);
            g2d.drawLine(0 + line3X, 0 + line3Y, 0 + line3X2, 0 + line3Y);
            // All X start and end values are equal, so this fourth line uses line3's X values and
            // spans the same width as the others.
            g2d.drawLine(0 + line3X, 0 + line4Y, 0 + line3X2, 0 + line4Y);

            
            // tekeningen
            tdm.setColor(skinColors.colorLabelText1);
            
            // The font size is kept at 10 or more so very small heights stay readable.
            int roomNameFontSize = Math.max(10, (int)(0.1*h));
            tdm.setAlignment(TextDrawManager.ALIGNMENT_CENTER);
            
            // roomname (with or without logo)
            if(bLogo){
                imageSize = 0.25*w;
                BufferedImage img = KlokkenBuffer.getInstance().getIcon("webasto/mave.png", (int)imageSize, null);
                if (img != null) {
                    g2d.drawImage(img, null, (int)(0.99*w - img.getWidth()),(int)(0.33*h - 0.5*img.getHeight()));
                }
                // If the logo icon is missing, the width is 0 and the room name centres on the
                // full width. Otherwise it centres at (w - logoWidth)/2, the middle of the space
                // left of the logo, which is placed at the right edge.
                int logoWidth = img != null ? img.getWidth() : 0;
                tdm.drawTextOnSpot(g2d, roomName, roomNameFontSize,(int)(w*0.5 - logoWidth/2),(int)(h*0.33), 0);
            }
            // roomname without logo
            else{
                tdm.drawTextOnSpot(g2d, roomName, roomNameFontSize,(int)(w*0.5),(int)(h*0.33), 0);
            }

            // plusminustekens:
            g2d.setStroke(new BasicStroke(signThickness,BasicStroke.CAP_BUTT,BasicStroke.JOIN_MITER));
            g2d.setColor(skinColors.colorUnitText);
            
            imageSize = (int) (0.15*w);
            BufferedImage img = KlokkenBuffer.getInstance().getIcon("button-minus.png", (int)imageSize, skinColors.colorMenuFrontReleased1);
            // Each button image is centred on its point by subtracting half the icon size. The
            // minus buttons are on the left at 0.1*w, the plus buttons on the right at 0.9*w, one
            // pair per slider row.
            g2d.drawImage(img, null, (int)(0.1*w - 0.5*imageSize),(int)(0.1*h - 0.5*imageSize));
            img = KlokkenBuffer.getInstance().getIcon("button-plus.png", (int)imageSize, skinColors.colorMenuFrontReleased1);
            g2d.drawImage(img, null, (int)(0.9*w - 0.5*imageSize),(int)(0.1*h - 0.5*imageSize));
            img = KlokkenBuffer.getInstance().getIcon("button-minus.png", (int)imageSize, skinColors.colorMenuFrontReleased1);
            g2d.drawImage(img, null, (int)(0.1*w - 0.5*imageSize),(int)(0.66*h - 0.5*imageSize));
            img = KlokkenBuffer.getInstance().getIcon("button-plus.png", (int)imageSize, skinColors.colorMenuFrontReleased1);
            g2d.drawImage(img, null, (int)(0.9*w - 0.5*imageSize),(int)(0.66*h - 0.5*imageSize));



        }catch(Exception e){
            e.printStackTrace();
        }finally{
            // The context is disposed on every path; the image itself stays valid after this.
            g2d.dispose();
        }

        return biImage;

    }



    /**
     * Draws the on/off button and three mode buttons, and an optional status line beneath them.
     */
    @Override
    public BufferedImage drawButtonsMaveControl(int w, int h, TextDrawManager tdm, boolean bSystemOn, boolean bCooling, boolean bHeating, boolean bDehumidifying, boolean drawText){

        BufferedImage biImage = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g2d = biImage.createGraphics();

        try{


            // create the buttons
            int onOffButtonWidth = (int) (0.33*w);
            int buttonHeight = 1*h;
            int buttonWidth = buttonHeight;
            int margin = (int) (w*0.01);
            
            // The on/off bounds are 1.1*h tall, which is taller than the image, and are only used
            // to place the icon. With w=400 and h=60, x=4, width=132 and height=66, so the icon x
            // is 4+(132-66)/2+6=43.
            Rectangle button1Bounds = new Rectangle((int) (0.01*w), 0, onOffButtonWidth, (int) (buttonHeight*1.1));
            // The three mode buttons are squares of side h, packed against the right edge with a
            // margin before each. With w=400 and h=60, margin=4 and x is 208, 272 and 336, so the
            // last button ends at 396. If 3*h nears w, these buttons overlap the on/off button or
            // get negative x.
            Rectangle button2Bounds = new Rectangle(w-3*margin-3*buttonWidth, 0, buttonWidth, buttonHeight);
            Rectangle button3Bounds = new Rectangle(w-2*margin-2*buttonWidth, 0, buttonWidth, buttonHeight);
            Rectangle button4Bounds = new Rectangle(w-1*margin-1*buttonWidth, 0, buttonWidth, buttonHeight);

            // button1: On/Off
            int buttonIconMargin = (int) (buttonHeight*0.1);
            int buttonIconSize = (int) (buttonHeight*0.8);
            BufferedImage img = KlokkenBuffer.getInstance().getIcon("icon-power3.png",buttonIconSize, bSystemOn? skinColors.colorMenuFrontPressed1 : skinColors.colorMenuFrontReleased1);
            // When the button is on, the icon is shifted one pixel right and down, matching the
            // other buttons.
            if(bSystemOn){
                g2d.drawImage(img, null, button1Bounds.x + (button1Bounds.width - button1Bounds.height)/2 + buttonIconMargin + 1, buttonIconMargin + 1);
            }
            else{
                g2d.drawImage(img, null, button1Bounds.x + (button1Bounds.width - button1Bounds.height)/2 + buttonIconMargin, buttonIconMargin);
            }

            // Button 2: Cooling
            img = KlokkenBuffer.getInstance().getIcon("webasto\\mave_cool.png",buttonIconSize, bCooling? skinColors.colorMenuFrontPressed1 : skinColors.colorMenuFrontReleased1);
            if(bCooling){
                g2d.drawImage(img, null, button2Bounds.x + buttonIconMargin + 1, buttonIconMargin + 1);
            }
            else{
                g2d.drawImage(img, null, button2Bounds.x + buttonIconMargin, buttonIconMargin);
            }

            // Button 3: Heating
            img = KlokkenBuffer.getInstance().getIcon("webasto\\mave_heat.png",buttonIconSize, bHeating? skinColors.colorMenuFrontPressed1 : skinColors.colorMenuFrontReleased1);
            if(bHeating){
                g2d.drawImage(img, null, button3Bounds.x + buttonIconMargin + 1, buttonIconMargin + 1);
            }
            else{
                g2d.drawImage(img, null, button3Bounds.x + buttonIconMargin, buttonIconMargin);
            }

            // Button 4: Vocht
            img = KlokkenBuffer.getInstance().getIcon("webasto\\mave_moist.png",buttonIconSize, bDehumidifying? skinColors.colorMenuFrontPressed1 : skinColors.colorMenuFrontReleased1);
            if(bDehumidifying){
                g2d.drawImage(img, null, button4Bounds.x + buttonIconMargin + 1, buttonIconMargin + 1);
            }
            else{
                g2d.drawImage(img, null, button4Bounds.x + buttonIconMargin, buttonIconMargin);
            }
            
            // DRAW THE TEXT
            String statusText = "";
            
            // Cooling takes priority over heating, and heating over dehumidifying. If the system
            // is on with no mode set, the text stays empty. A system that is off always shows "-".
            if(bSystemOn){
                if(bCooling){
                    statusText = LanguageManager.getInstance().getLanguage().getLabelsNavigatie().getString("maveStatusCooling");
                }
                else if(bHeating){
                    statusText = LanguageManager.getInstance().getLanguage().getLabelsNavigatie().getString("maveStatusHeating");
                }
                else if(bDehumidifying){
                    statusText = LanguageManager.getInstance().getLanguage().getLabelsNavigatie().getString("maveStatusDehumidifying");
                }
            }
            else{
                statusText = "-";
            }
            
            if(drawText){
                int fontsize = (int) (0.1*h);
                // The title area starts at the cooling button and is w wide, so it reaches past
                // the right edge of the image.
                KlokDataType.skinDrawFunctions.drawButtonTitle(g2d, true, false, statusText, tdm, 0, button2Bounds.x, (int)(h*0.91), w, (int)(h*0.10), (fontsize), null);
            }

        }catch(Exception e){
            e.printStackTrace();
        }finally{
            g2d.dispose();
        }

        return biImage;

    }
    
    
    
    



    /**
     * Draws the changing MAVE values. The slider fills must line up with the frames in
     * drawBackgroundMaveControl.
     */
    @Override
    public BufferedImage drawValuesMaveControl(int w, int h, TextDrawManager tdm, String setTemp, String sFanSpeed, String sStatus, String sAmbientTemp, String sWaterTemp, 
            boolean bFanAuto, int iMinTemp, int iMaxTemp, int iCurrentSetTemp, int iMinFan, int iMaxFan, int iCurrentSetFan){

        BufferedImage biImage = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g2d = biImage.createGraphics();

        try{ 
            g2d = CommonDrawFunctions.setRenderingHints(g2d);

            int setPointTemperatureX = (int) (w*0.50);
            int labelsY = (int) (h*0.51);
            int labelAmbientTempX = (int) (w*0.20);
            int statusX = (int) (w*0.50);
            int labelWaterTempX = (int) (w*0.80);
            
            
            // draw the slider
            double setAmbient = getPercentile(iMinTemp, iMaxTemp, iCurrentSetTemp);
            double setFan = getPercentile(iMinFan, iMaxFan, iCurrentSetFan);
            
            
            
            g2d.setColor(Color.GREEN);
            // The fill sits one pixel inside the frame that drawBackgroundMaveControl draws at the
            // same fractions, so the two images must be layered at the same size. With w=500 and a
            // fraction of 0.5, x=11 and width=(int)(480*0.5)-2=238. A fraction near 0 gives a
            // negative width, and fillRect then draws nothing.
            g2d.fillRect((int) (w*0.02) + 1, (int) (h*0.20) + 1, (int)(w*0.96*setAmbient) - 2, (int) (h*0.03) - 2);

            // In auto mode the colour is not reset, so the fan bar reuses the GREEN set above.
            // Moving or removing that earlier setColor changes this bar's colour as well.
            if(!bFanAuto){
                g2d.setColor(Color.GRAY);
            }
            g2d.fillRect((int) (w*0.02) + 1, (int) (h*0.76) + 1, (int)(w*0.96*setFan) - 2, (int) (h*0.03) - 2);

            

            tdm.setColor(skinColors.colorLabelText1);
            
            
            /*******************************************************
             *                  SETPOINT
             *
             *******************************************************/
            // temperatuur:
            int fontSize = Math.max(10, (int)(0.08*h));
            tdm.setAlignment(TextDrawManager.ALIGNMENT_CENTER);
            
            // The setpoints are drawn 1.25 times the base font. With h=300, that is 24*1.25 = 30.
            tdm.drawTextOnSpot(g2d, setTemp, (int)(fontSize*1.25), setPointTemperatureX, (int)(h*0.07), 0);
            tdm.drawTextOnSpot(g2d, sFanSpeed, (int)(fontSize*1.25), setPointTemperatureX, (int)(h*0.63), 0);
            
            // A null temperature string throws here; the catch below then returns the image with
            // only the sliders and the two setpoint texts drawn. The value "-" in any letter case
            // hides both the label and the value for that reading.
            boolean drawAmbient = !sAmbientTemp.equalsIgnoreCase("-");
            boolean drawWater = !sWaterTemp.equalsIgnoreCase("-");

            //    DRAW the texts
            int smolTextHeight = Math.max(10, (int)(0.05*h));
            if (drawAmbient) {
                tdm.drawTextOnSpot(g2d, "Ambient", smolTextHeight,(int)(w*0.2),(int)(h*0.45), 0);
            }
            if (drawWater) {
                tdm.drawTextOnSpot(g2d, "Water", smolTextHeight,(int)(w*0.8),(int)(h*0.45), 0);
            }

            /*******************************************************
             *               Buitentemperatuur
             *
             *******************************************************/
            // temperatuur:
            fontSize = Math.max(10, (int)(0.05*h));
            
            //buitentemperatuur
            if (drawAmbient) {
                tdm.drawTextOnSpot(g2d, sAmbientTemp, fontSize, labelAmbientTempX, labelsY, 0);
            }

            /*******************************************************
             *               Status
             *
             *******************************************************/
            tdm.drawTextOnSpot(g2d, sStatus, fontSize, statusX, labelsY - (int)(h*0.0225), 0);
            


            /*******************************************************
             *               Watertemperatuur
             *
             *******************************************************/
            if (drawWater) {
                tdm.drawTextOnSpot(g2d, sWaterTemp, fontSize, labelWaterTempX, labelsY, 0);
            }

            g2d.setStroke(STROKE_10_BUTT);

        }catch(Exception e){
            e.printStackTrace();
        }finally{
            g2d.dispose();
        }

        return biImage;

    }



    /*******************************************************
     *            THERMODYNAMICA CONTROL
     *
     *******************************************************/


    @Override
    public BufferedImage drawBackgroundTermodinamicaControl(int w, int h, TextDrawManager tdm, String roomName, boolean bLogo, boolean isOn){

        // Same layout as the MAVE background, but without the heating icon and logo and with a
        // smaller room-name font.
        int lineThickness = 1;
        float signThickness = (float) (0.02*h);

        BufferedImage biImage = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g2d = biImage.createGraphics();

        try{
            g2d = CommonDrawFunctions.setRenderingHints(g2d);

            g2d.setColor(cdf.smartScaleColor(skinColors.colorInstrumentBackground1, 0.45));
            g2d.setStroke(new BasicStroke(lineThickness, BasicStroke.CAP_BUTT, BasicStroke.JOIN_BEVEL));

            // tekenen lijnen
            double imageSize = (int) (0.07*w);
            BufferedImage fan = KlokkenBuffer.getInstance().getIcon("icon-ventilation.png", (int)imageSize, skinColors.colorSliderBack);
            g2d.drawImage(fan, null, (int)(0.22*w - 0.5*imageSize), (int)(0.60*h));
            
            g2d.drawRect((int) (w*0.02), (int) (h*0.2), (int) (w*0.96), (int) (h*0.03));
            g2d.drawRect((int) (w*0.02), (int) (h*0.76), (int) (w*0.96), (int) (h*0.03));
            
            int line1Y = (int) (0.26*h) - 1;
            int line2Y = (int) (0.41*h) - 1;
            int line3Y = (int) (0.57*h) - 1;
            int line4Y = (int) (0.82*h) - 1;
            int line1X = (int) (0.02*w);
            int line2X = (int) (0.02*w);
            int line3X = (int) (0.02*w);
            
            int line1X2 = (int) (0.98*w);
            int line2X2 = (int) (0.98*w);
            int line3X2 = (int) (0.98*w);
            g2d.drawLine(0 + line1X, 0 + line1Y, 0 + line1X2, 0 + line1Y);
            g2d.drawLine(0 + line2X, 0 + line2Y, 0 + line2X2, 0 + line2Y);
            g2d.drawLine(0 + line3X, 0 + line3Y, 0 + line3X2, 0 + line3Y);
            g2d.drawLine(0 + line3X, 0 + line4Y, 0 + line3X2, 0 + line4Y);

            
            // tekeningen
            tdm.setColor(skinColors.colorLabelText1);
            
            int roomNameFontSize = Math.max(10, (int)(0.08*h));
            tdm.setAlignment(TextDrawManager.ALIGNMENT_CENTER);
            
            // roomname
            tdm.drawTextOnSpot(g2d, roomName, roomNameFontSize,(int)(w*0.5),(int)(h*0.33), 0);

            // plusminustekens:
            g2d.setStroke(new BasicStroke(signThickness,BasicStroke.CAP_BUTT,BasicStroke.JOIN_MITER));
            g2d.setColor(skinColors.colorUnitText);
            
            imageSize = (int) (0.15*w);
            BufferedImage img = KlokkenBuffer.getInstance().getIcon("button-minus.png", (int)imageSize, skinColors.colorMenuFrontReleased1);
            g2d.drawImage(img, null, (int)(0.1*w - 0.5*imageSize),(int)(0.1*h - 0.5*imageSize));
            img = KlokkenBuffer.getInstance().getIcon("button-plus.png", (int)imageSize, skinColors.colorMenuFrontReleased1);
            g2d.drawImage(img, null, (int)(0.9*w - 0.5*imageSize),(int)(0.1*h - 0.5*imageSize));
            img = KlokkenBuffer.getInstance().getIcon("button-minus.png", (int)imageSize, skinColors.colorMenuFrontReleased1);
            g2d.drawImage(img, null, (int)(0.1*w - 0.5*imageSize),(int)(0.66*h - 0.5*imageSize));
            img = KlokkenBuffer.getInstance().getIcon("button-plus.png", (int)imageSize, skinColors.colorMenuFrontReleased1);
            g2d.drawImage(img, null, (int)(0.9*w - 0.5*imageSize),(int)(0.66*h - 0.5*imageSize));



        }catch(Exception e){
            e.printStackTrace();
        }finally{
            g2d.dispose();
        }

        return biImage;

    }



    /**
     * Only the on/off icon is drawn. The other button bounds only place the empty title.
     */
    @Override
    public BufferedImage drawButtonsTermodinamicaControl(int w, int h, TextDrawManager tdm, boolean bSystemOn, boolean bCooling, boolean bDehumidifying, boolean drawText){

        BufferedImage biImage = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g2d = biImage.createGraphics();

        try{

            // create the buttons
            int onOffButtonWidth = (int) (0.33*w);
            int buttonHeight = 1*h;
            int buttonWidth = buttonHeight;
            int margin = (int) (w*0.01);
            
            Rectangle button1Bounds = new Rectangle((int) (0.01*w), 0, onOffButtonWidth, (int) (buttonHeight*1.1));
            Rectangle button2Bounds = new Rectangle(w-3*margin-3*buttonWidth, 0, buttonWidth, buttonHeight);
            Rectangle button3Bounds = new Rectangle(w-2*margin-2*buttonWidth, 0, buttonWidth, buttonHeight);
            Rectangle button4Bounds = new Rectangle(w-1*margin-1*buttonWidth, 0, buttonWidth, buttonHeight);

            // button1: On/Off
            int buttonIconMargin = (int) (buttonHeight*0.1);
            int buttonIconSize = (int) (buttonHeight*0.8);
            BufferedImage img = KlokkenBuffer.getInstance().getIcon("icon-power3.png",buttonIconSize, bSystemOn? skinColors.colorMenuFrontPressed1 : skinColors.colorMenuFrontReleased1);
            if(bSystemOn){
                g2d.drawImage(img, null, button1Bounds.x + (button1Bounds.width - button1Bounds.height)/2 + buttonIconMargin + 1, buttonIconMargin + 1);
            }
            else{
                g2d.drawImage(img, null, button1Bounds.x + (button1Bounds.width - button1Bounds.height)/2 + buttonIconMargin, buttonIconMargin);
            }

         
            // DRAW THE TEXT
            String statusText = "";
            
            if(drawText){
                int fontsize = (int) (0.1*h);
                KlokDataType.skinDrawFunctions.drawButtonTitle(g2d, true, false, statusText, tdm, 0, button2Bounds.x, (int)(h*0.91), w, (int)(h*0.10), (fontsize), null);
            }

        }catch(Exception e){
            e.printStackTrace();
        }finally{
            g2d.dispose();
        }

        return biImage;

    }

/*
 * Skin drawing for the thermo control and HP watermaker screens. Every layout is a fraction of the
 * given width and height.
 */

    /**
     * Builds a new w×h image with a set-temperature bar near the top and a fan bar near the
     * bottom, each value centred above its bar. Ambient, status and water text go in the middle.
     * All positions are fractions of w and h.
     */
    @Override
    public BufferedImage drawValuesTermodinamicaControl(int w, int h, TextDrawManager tdm,
            String setTemp, String sFanSpeed, String sStatus, String sAmbientTemp, String sWaterTemp,
            boolean bFanAuto,
            int iMinTemp, int iMaxTemp, int iCurrentSetTemp, int iMinFan, int iMaxFan, int iCurrentSetFan) {
        BufferedImage biImage = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g2d = biImage.createGraphics();
        try {
            g2d = CommonDrawFunctions.setRenderingHints(g2d);

            int labelsY = (int) (h * 0.51);

            int setPointTemperatureX = (int) (w * 0.5);
            int labelAmbientTempX = (int) (w * 0.2);
            int statusX = (int) (w * 0.5);
            int labelWaterTempX = (int) (w * 0.8);

            double setAmbient = getPercentile(iMinTemp, iMaxTemp, iCurrentSetTemp);
            double setFan = getPercentile(iMinFan, iMaxFan, iCurrentSetFan);

            // top rect
            g2d.setColor(Color.GREEN);
            // The bar is inset one pixel on each side. For w = 500 and a fraction of 0.5: x = 11,
            // width (int)240 - 2 = 238. A fraction of 0, or NaN (which casts to 0), gives width
            // -2, and fillRect draws nothing for a non-positive width.
            g2d.fillRect(
                    (int) (w * 0.02)+1,
                    (int) (h * 0.2)+1,
                    (int) (w * 0.96*setAmbient)-2,
                    (int) (h * 0.03)-2
                    );

            // The colour carries over from the top bar, so the fan bar is green in auto mode and
            // gray only in manual mode.
            if(!bFanAuto){ // gray-out fan color when in manual mode
                g2d.setColor(Color.GRAY);
            }
            // Bottom rect
            g2d.fillRect(
                    (int) (w * 0.02)+1,
                    (int) (h * 0.76)+1,
                    (int) (w * 0.96*setFan)-2,
                    (int) (h * 0.03)-2
                    );

            tdm.setColor(skinColors.colorLabelText1);
            // Text heights have a floor of 10 px. For h = 100, 0.08*100 = 8 is raised to 10, so
            // the top and bottom values use (int)12.5 = 12.
            int fontSize = Math.max(10, (int)( 0.08*h ));
            tdm.setAlignment(TextDrawManager.ALIGNMENT_CENTER);
            tdm.drawTextOnSpot(g2d, setTemp, (int)(fontSize*1.25), setPointTemperatureX, (int)( h*0.07), 0); // top value
            tdm.drawTextOnSpot(g2d, sFanSpeed, (int)(fontSize*1.25), setPointTemperatureX, (int)( h*0.63), 0); // bottom value

            // A value of exactly "-" hides both the caption and the value on that side. The status
            // text is always drawn.
            boolean drawAmbient = !sAmbientTemp.equalsIgnoreCase("-");
            boolean drawWater = !sWaterTemp.equalsIgnoreCase("-");

            int smolTextHeight = Math.max(10, (int)( 0.05*h ));

            if(drawAmbient){
            	tdm.drawTextOnSpot(g2d, "Ambient", smolTextHeight, (int)(w*0.2), (int)( h*0.45), 0);
            }
            if(drawWater){
            	tdm.drawTextOnSpot(g2d, "Water", smolTextHeight, (int)(w*0.8), (int)( h*0.45), 0);
            }

            fontSize = Math.max(10, (int)( 0.05*h ));

            if(drawAmbient){
                tdm.drawTextOnSpot(g2d, sAmbientTemp, fontSize, labelAmbientTempX, labelsY, 0);
            }            
            // The status is lifted 2.25% of h above the side values.
            tdm.drawTextOnSpot(g2d, sStatus, fontSize, statusX, labelsY-(int)( h* 0.0225), 0);
            
            if(drawWater){
            	tdm.drawTextOnSpot(g2d, sWaterTemp, fontSize, labelWaterTempX, labelsY, 0);
            }
            
            g2d.setStroke(STROKE_10_BUTT);
        } catch (Exception e) {
            // A null string argument, for example, throws inside the try and ends up here, so the
            // caller gets a partly drawn image.
            e.printStackTrace();
        } finally {
            g2d.dispose();
            // the image is returned on every path, errors included
            return biImage;
        }
    }

    /**
     * Returns a fraction of the range, not a percentage: min 16, max 30, value 23 gives 7/14 =
     * 0.5. Values outside min..max give fractions below 0 or above 1. When max equals min, the
     * double division yields NaN or Infinity instead of throwing.
     */
    private double getPercentile ( int min, int max, int value ) {
        int range = max - min; // from - to
        int offsetValue = value - min; // value starting offset 0.
        return (double) offsetValue / (double) range; // percentile
    }

    /**
     * Draws the static parts of the HP watermaker screen. System 0 gets frames, dividers, titles,
     * units and button captions. System 1 gets a slider band and fixed English button names.
     */
    @Override
    public BufferedImage drawBackgroundHPWaterMaker(int w, int h, TextDrawManager tdm, int system) {
        BufferedImage biImage = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g2d = biImage.createGraphics();
        try {
            g2d = CommonDrawFunctions.setRenderingHints(g2d);
            
            // Any system other than 0 or 1 leaves the image fully transparent, since a new
            // TYPE_INT_ARGB image starts with every pixel at zero alpha.
            switch (system) {
	            case 0:
	            		
	            		// Each middle block is split at one third of its height. Titles sit at
	            		// lineoffset*0.5 (about 1/6). Values and units sit at 0.5+0.5*lineoffset
	            		// (about 2/3), the middle of the lower part.
	            		double lineoffset=0.33334;
	            		
	            		int buttonTextHeight	= (int) (0.028 * h);
	                    int titleHeight			= (int) (0.028 * h);
	                    int textHeight			= (int) (0.042 * h);
	                    
	            		// Layout must stay identical to drawDigitalValueHPWatermaker, which
	            		// repeats these formulas to place live values on top of this background,
	            		// so change both together. Block sizes and row positions scale with w
	            		// only, and text heights scale with h.
	            		int wBlock			=(int) (0.45 * w);
	                    int hTopBlock		=(int) (0.06 * w);
	                    int hMidBlock		=(int) (0.13 * w);
	                    
	                    // Rows are stacked with a gap of 2% of w. For w = 800: yRow1 42, yRow2
	                    // 42+48+16 = 106, yRow3 106+104+16 = 226, yRow4 346, yRow5 466. The
	                    // columns start at 32 and 408, and each block is 360 wide.
	                    int yRow1Block		= (int) (0.0525 * w);
	                    int yRow2Block		= (int) (0.02 * w) + yRow1Block+ hTopBlock;
						 int yRow3Block		= (int) (0.02 * w ) + yRow2Block + hMidBlock;	
						 int yRow4Block		= (int) (0.02 * w ) + yRow3Block + hMidBlock;
						 int yRow5Block		= (int) (0.02 * w ) + yRow4Block + hMidBlock;
	                    
	                    int xCol1Block		= (int) (0.04 * w);
	                    int xCol2Block		= (int) (w - (0.04 * w) - wBlock );
	                    
	                    g2d.setColor(skinColors.colorKaderLine2);
	                    

	            		// Border top
	                    g2d.drawRect(xCol1Block, yRow1Block, wBlock, hTopBlock);
	            		g2d.drawRect(xCol2Block, yRow1Block, wBlock, hTopBlock);
	            		
	            		// Blocks left
	            		g2d.drawRect(xCol1Block, yRow2Block, wBlock, hMidBlock);
	            		g2d.drawRect(xCol1Block, yRow3Block, wBlock, hMidBlock);
	            		g2d.drawRect(xCol1Block, yRow4Block, wBlock, hMidBlock);

	            		// Blocks right
	            		g2d.drawRect(xCol2Block, yRow2Block, wBlock, hMidBlock);
	            		g2d.drawRect(xCol2Block, yRow3Block, wBlock, hMidBlock);
	            		g2d.drawRect(xCol2Block, yRow4Block, wBlock, hMidBlock);
	            		
	                    
	               		// Lines left
	                    g2d.drawLine((int)(xCol1Block + (0.05*wBlock)), (int)(yRow2Block + (hMidBlock*lineoffset)), (int)(xCol1Block + (0.95*wBlock)), (int)(yRow2Block + (hMidBlock*lineoffset)));	                    
	                    g2d.drawLine((int)(xCol1Block + (0.05*wBlock)), (int)(yRow3Block + (hMidBlock*lineoffset)), (int)(xCol1Block + (0.95*wBlock)), (int)(yRow3Block + (hMidBlock*lineoffset)));
	                    g2d.drawLine((int)(xCol1Block + (0.05*wBlock)), (int)(yRow4Block + (hMidBlock*lineoffset)), (int)(xCol1Block + (0.95*wBlock)), (int)(yRow4Block + (hMidBlock*lineoffset)));

	                    // Lines right
	                    g2d.drawLine((int)(xCol2Block + (0.05*wBlock)), (int)(yRow2Block + (hMidBlock*lineoffset)), (int)(xCol2Block + (0.95*wBlock)), (int)(yRow2Block + (hMidBlock*lineoffset)));
	                    g2d.drawLine((int)(xCol2Block + (0.05*wBlock)), (int)(yRow3Block + (hMidBlock*lineoffset)), (int)(xCol2Block + (0.95*wBlock)), (int)(yRow3Block + (hMidBlock*lineoffset)));
	                    g2d.drawLine((int)(xCol2Block + (0.05*wBlock)), (int)(yRow4Block + (hMidBlock*lineoffset)), (int)(xCol2Block + (0.95*wBlock)), (int)(yRow4Block + (hMidBlock*lineoffset)));

	                    
	                    tdm.setAlignment(TextDrawManager.ALIGNMENT_LEFT);
	                    g2d.setColor(this.skinColors.colorTitleText1);
	                    
	                    tdm.drawTextOnSpot(g2d, LanguageManager.getInstance().getLanguage().getLabelsNavigatie().getString("lblAlarms").toUpperCase()+" :", textHeight, (int)(xCol1Block + (0.05*wBlock)), (int)(yRow1Block + (hTopBlock*0.5)), 0);
	                    tdm.drawTextOnSpot(g2d, LanguageManager.getInstance().getLanguage().getLabelsNavigatie().getString("lblState").toUpperCase()+" :", textHeight, (int)(xCol2Block + (0.05*wBlock)), (int)(yRow1Block + (hTopBlock*0.5)), 0);	                    
	                    
	                    
	                    tdm.setAlignment(TextDrawManager.ALIGNMENT_RIGHT);
	                    
	                    // Units go at 95% of the block width with alignment 2.
	                    // drawDigitalValueHPWatermaker puts the matching values at 5% with
	                    // alignment 0 on the same line. Row 4 has no units.
	                    tdm.drawTextOnSpot(g2d, "bar", textHeight, (int)(xCol1Block + (0.95*wBlock)), (int)(yRow2Block + (hMidBlock*(0.5+0.5*lineoffset))), 0);
	                    tdm.drawTextOnSpot(g2d, "l", textHeight, (int)(xCol2Block + (0.95*wBlock)), (int)(yRow2Block + (hMidBlock*(0.5+0.5*lineoffset))), 0);	                    
	                    
	                    tdm.drawTextOnSpot(g2d, "l/h", textHeight, (int)(xCol1Block + (0.95*wBlock)), (int)(yRow3Block + (hMidBlock*(0.5+0.5*lineoffset))), 0);
	                    tdm.drawTextOnSpot(g2d, "V", textHeight, (int)(xCol2Block + (0.95*wBlock)), (int)(yRow3Block + (hMidBlock*(0.5+0.5*lineoffset))), 0);	                    
	                    tdm.setAlignment(TextDrawManager.ALIGNMENT_LEFT);
	                    g2d.setColor(this.skinColors.colorTitleText2);	                    
	                    tdm.drawTextOnSpot(g2d, LanguageManager.getInstance().getLanguage().getLabelsNavigatie().getString("lblPressure"), titleHeight, (int)(xCol1Block + (0.05*wBlock)), (int)(yRow2Block + (hMidBlock*(lineoffset*0.5))), 0);
	                    tdm.drawTextOnSpot(g2d, LanguageManager.getInstance().getLanguage().getLabelsNavigatie().getString("lblWaterProduced"), titleHeight, (int)(xCol2Block + (0.05*wBlock)), (int)(yRow2Block + (hMidBlock*(lineoffset*0.5))), 0);	                    

	                    tdm.drawTextOnSpot(g2d, LanguageManager.getInstance().getLanguage().getLabelsNavigatie().getString("lblFreshWater"), titleHeight, (int)(xCol1Block + (0.05*wBlock)), (int)(yRow3Block + (hMidBlock*(lineoffset*0.5))), 0);	                    
	                    tdm.drawTextOnSpot(g2d, LanguageManager.getInstance().getLanguage().getLabelsNavigatie().getString("lblVoltage"), titleHeight, (int)(xCol2Block + (0.05*wBlock)), (int)(yRow3Block + (hMidBlock*(lineoffset*0.5))), 0);	                    

	                    tdm.drawTextOnSpot(g2d, LanguageManager.getInstance().getLanguage().getLabelsNavigatie().getString("lblWaterQuality"), titleHeight, (int)(xCol1Block + (0.05*wBlock)), (int)(yRow4Block + (hMidBlock*(lineoffset*0.5))), 0);	                    
	                    tdm.drawTextOnSpot(g2d, LanguageManager.getInstance().getLanguage().getLabelsNavigatie().getString("lblHourCounter"), titleHeight, (int)(xCol2Block + (0.05*wBlock)), (int)(yRow4Block + (hMidBlock*(lineoffset*0.5))), 0);	                    
	                    
						
						g2d.setColor(this.skinColors.colorTitleText1);
						
						tdm.setAlignment(TextDrawManager.ALIGNMENT_CENTER);
						// Button captions use the same x fractions of w (0.08 up to 0.92) as the
						// icon centres in drawDigitalValueHPWatermaker. They sit 1.1*hMidBlock
						// below yRow5Block, just under icons at most hMidBlock tall.
						tdm.drawTextOnSpot(g2d, LanguageManager.getInstance().getLanguage().getLabelsNavigatie().getString("lblSandFilter").toUpperCase(), buttonTextHeight, (int)(0.19*w), (int)(yRow5Block+(1.1*hMidBlock)), 0);
						tdm.drawTextOnSpot(g2d, LanguageManager.getInstance().getLanguage().getLabelsNavigatie().getString("lblReset").toUpperCase(), buttonTextHeight, (int)(0.3*w), (int)(yRow5Block+(1.1*hMidBlock)), 0);
						tdm.drawTextOnSpot(g2d, LanguageManager.getInstance().getLanguage().getLabelsNavigatie().getString("lblPrime").toUpperCase(), buttonTextHeight, (int)(0.08*w), (int)(yRow5Block+(1.1*hMidBlock)), 0);
						tdm.drawTextOnSpot(g2d, LanguageManager.getInstance().getLanguage().getLabelsNavigatie().getString("lblStart").toUpperCase(), titleHeight, (int)(0.435*w), (int)(yRow5Block+(1.1*hMidBlock)), 0);
						tdm.drawTextOnSpot(g2d, LanguageManager.getInstance().getLanguage().getLabelsNavigatie().getString("lblStop").toUpperCase(), titleHeight, (int)(0.565*w), (int)(yRow5Block+(1.1*hMidBlock)), 0);

						tdm.drawTextOnSpot(g2d, "-", buttonTextHeight, (int)(0.7*w), (int)(yRow5Block+(1.1*hMidBlock)), 0);
						tdm.drawTextOnSpot(g2d, "+", buttonTextHeight, (int)(0.81*w), (int)(yRow5Block+(1.1*hMidBlock)), 0);
						tdm.drawTextOnSpot(g2d, LanguageManager.getInstance().getLanguage().getLabelsNavigatie().getString("lblManualValve").toUpperCase(), buttonTextHeight, (int)(0.92*w), (int)(yRow5Block+(1.1*hMidBlock)), 0);

						
	                    break;
	            case 1:
	            		// The slider band is centred: for w = 500, x = 250 - 230 = 20 with width
	            		// 460. The captions below form a 4-column grid 0.22*w apart, in two rows
	            		// at 36% and 71% of h.
	            		double barWidth = w * 0.92;
	            		g2d.setColor(skinColors.colorSliderBack);
	            		g2d.fillRect(
	            				(int)((w / 2) - (barWidth / 2)),
	            				(int)(h * 0.1),
	            				(int) barWidth,
	            				(int)(h * 0.2));
	            		
	            		tdm.setColor(skinColors.colorDigitText);

	            		tdm.setAlignment(TextDrawManager.ALIGNMENT_CENTER);
	            		
	            		tdm.drawTextOnSpot(g2d, "RESET", (int)(h * 0.06), (int) (w *0.17), (int)(h*0.36), 0);
	            		tdm.drawTextOnSpot(g2d, "PRIME", (int)(h * 0.06), (int) (w *0.39), (int)(h*0.36), 0);

	            		tdm.drawTextOnSpot(g2d, "DEC_VALV", (int)(h * 0.06), (int) (w *0.61), (int)(h*0.36), 0);
	            		tdm.drawTextOnSpot(g2d, "INC_VALV", (int)(h * 0.06), (int) (w *0.83), (int)(h*0.36), 0);
	            		
	            		tdm.drawTextOnSpot(g2d, "START", (int)(h * 0.06), (int) (w *0.17), (int)(h*0.71), 0);
	            		tdm.drawTextOnSpot(g2d, "STOP", (int)(h * 0.06), (int) (w *0.39), (int)(h*0.71), 0);
	            		tdm.drawTextOnSpot(g2d, "WASH", (int)(h * 0.06), (int) (w *0.61), (int)(h*0.71), 0);
	            		tdm.drawTextOnSpot(g2d, "RPT-MAN", (int)(h * 0.06), (int) (w *0.83), (int)(h*0.71), 0);
	            		
	            		break;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return biImage;
    }

    /**
     * Draws the live values and button icons for system 0 onto the supplied graphics, over the
     * background from drawBackgroundHPWaterMaker.
     */
    @Override
    public void drawDigitalValueHPWatermaker(Graphics2D g2d, TextDrawManager tdm, int w, int h, int system, HPWatermakerData d) {
        
        // Only system 0 is handled, and any other value draws nothing. The Graphics2D belongs to
        // the caller and is not disposed here. Exceptions are not caught.
        switch (system) {
	        case 0:
	        		
	        		double lineoffset=0.33334;
	        		
	        		int buttonTextHeight	= (int) (0.028 * h);
	                int titleHeight			= (int) (0.028 * h);
	                int textHeight			= (int) (0.042 * h);
	                
	        		int wBlock			=(int) (0.45 * w);
	                int hTopBlock		=(int) (0.06 * w);
	                int hMidBlock		=(int) (0.13 * w);
	                
	                int yRow1Block		= (int) (0.0525 * w);
	                int yRow2Block		= (int) (0.02 * w) + yRow1Block+ hTopBlock;
					 int yRow3Block		= (int) (0.02 * w ) + yRow2Block + hMidBlock;	
					 int yRow4Block		= (int) (0.02 * w ) + yRow3Block + hMidBlock;
					 int yRow5Block		= (int) (0.02 * w ) + yRow4Block + hMidBlock;
	                
	                int xCol1Block		= (int) (0.04 * w);
	                int xCol2Block		= (int) (w - (0.04 * w) - wBlock );
	                
				
					tdm.setAlignment(TextDrawManager.ALIGNMENT_RIGHT);
	
					g2d.setColor(skinColors.colorTitleText1);
					
					// String concatenation turns a null field into the text "null".
					tdm.drawTextOnSpot(g2d, ""+d.iNrAlarms, textHeight, (int)(xCol1Block + (0.95*wBlock)), (int)(yRow1Block + (hTopBlock*0.5)), 0);
					tdm.drawTextOnSpot(g2d, ""+d.sStatus, textHeight, (int)(xCol2Block + (0.95*wBlock)), (int)(yRow1Block + (hTopBlock*0.5)), 0);
					
					
					tdm.setAlignment(TextDrawManager.ALIGNMENT_LEFT);
					
					tdm.drawTextOnSpot(g2d, ""+d.iPressureBar, textHeight, (int)(xCol1Block + (0.05*wBlock)), (int)(yRow2Block + (hMidBlock*(0.5+0.5*lineoffset))), 0);
					tdm.drawTextOnSpot(g2d, ""+d.iWaterProducedLiters, textHeight, (int)(xCol2Block + (0.05*wBlock)), (int)(yRow2Block + (hMidBlock*(0.5+0.5*lineoffset))), 0);	                    
	
					tdm.drawTextOnSpot(g2d, ""+d.iFreshWaterLh, textHeight, (int)(xCol1Block + (0.05*wBlock)), (int)(yRow3Block + (hMidBlock*(0.5+0.5*lineoffset))), 0);
					tdm.drawTextOnSpot(g2d, ""+d.iVoltage, textHeight, (int)(xCol2Block + (0.05*wBlock)), (int)(yRow3Block + (hMidBlock*(0.5+0.5*lineoffset))), 0);	                    

					tdm.drawTextOnSpot(g2d, ""+d.sWaterQuality, textHeight, (int)(xCol1Block + (0.05*wBlock)), (int)(yRow4Block + (hMidBlock*(0.5+0.5*lineoffset))), 0);
					tdm.drawTextOnSpot(g2d, ""+d.sTime, textHeight, (int)(xCol2Block + (0.05*wBlock)), (int)(yRow4Block + (hMidBlock*(0.5+0.5*lineoffset))), 0);	                    
		            
					tdm.setAlignment(TextDrawManager.ALIGNMENT_CENTER);
					
					BufferedImage img = null;
					img = KlokkenBuffer.getInstance().getIcon((!d.bPrimePressed ?"yc_button_up_off.png":"yc_button_down_off.png"), (int)(0.8*hMidBlock), null);
					// The x offset of -0.5+0.1 hMidBlock is half the 0.8*hMidBlock icon size. This
					// centres the smaller icon on its caption's x fraction if the icon is as wide
					// as the requested size. The icon is also lowered by 0.125*hMidBlock. Start
					// and stop icons are full hMidBlock size and use -0.5 instead.
					g2d.drawImage(img, null, (int) (0.08 * w-(0.5 * hMidBlock)+(0.1*hMidBlock)), (int)(yRow5Block+(0.125*hMidBlock)));
					img = KlokkenBuffer.getInstance().getIcon((!d.bPrimePressed ?"yc_button_up_off.png":"yc_button_down_off.png"), (int)(0.8*hMidBlock), null);
					g2d.drawImage(img, null, (int) (0.19 * w-(0.5 * hMidBlock)+(0.1*hMidBlock)), (int)(yRow5Block+(0.125*hMidBlock)));
					img = KlokkenBuffer.getInstance().getIcon((!d.bPrimePressed ?"yc_button_up_off.png":"yc_button_down_off.png"), (int)(0.8*hMidBlock), null);
					g2d.drawImage(img, null, (int) (0.3 * w-(0.5 * hMidBlock)+(0.1*hMidBlock)), (int)(yRow5Block+(0.125*hMidBlock)));
		            
					img = KlokkenBuffer.getInstance().getIcon((!d.bStartPressed ?"yc_button_up_green.png":"yc_button_down_green.png"), hMidBlock, null);
					g2d.drawImage(img, null, (int) (0.435 * w-(0.5 * hMidBlock)), yRow5Block);
					img = KlokkenBuffer.getInstance().getIcon((!d.bStopPressed ?"yc_button_up_red.png":"yc_button_down_red.png"), hMidBlock, null);
					g2d.drawImage(img, null, (int) (0.565 * w-(0.5 * hMidBlock)), yRow5Block);
					
					img = KlokkenBuffer.getInstance().getIcon((!d.bDecreasePressed ?"yc_button_up_off.png":"yc_button_down_off.png"), (int)(0.8*hMidBlock), null);
					g2d.drawImage(img, null, (int) (0.7 * w-(0.5 * hMidBlock)+(0.1*hMidBlock)), (int)(yRow5Block+(0.125*hMidBlock)));
					img = KlokkenBuffer.getInstance().getIcon((!d.bIncreasePressed ?"yc_button_up_off.png":"yc_button_down_off.png"), (int)(0.8*hMidBlock), null);
					g2d.drawImage(img, null, (int) (0.81 * w-(0.5 * hMidBlock)+(0.1*hMidBlock)), (int)(yRow5Block+(0.125*hMidBlock)));
					img = KlokkenBuffer.getInstance().getIcon((!d.bIncreasePressed ?"yc_button_up_off.png":"yc_button_down_off.png"), (int)(0.8*hMidBlock), null);
					g2d.drawImage(img, null, (int) (0.92 * w-(0.5 * hMidBlock)+(0.1*hMidBlock)), (int)(yRow5Block+(0.125*hMidBlock)));
	            
	                break;

        }
    }

  @Override
  public BufferedImage drawBackgroundHeaterControl(int w, int h, boolean bUseFanSpeed, TextDrawManager tdm, int fontsize, String title)
  {
    int lineThickness = 1;
    float signThickness = (float)(0.02 * h);

    BufferedImage biImage = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
    Graphics2D g2d = biImage.createGraphics();

    try
    {
      g2d = CommonDrawFunctions.setRenderingHints(g2d);

      g2d.setColor(cdf.smartScaleColor(skinColors.colorInstrumentBackground1, 0.45));
      g2d.setStroke(new BasicStroke(lineThickness, BasicStroke.CAP_BUTT, BasicStroke.JOIN_BEVEL));

      // Divider lines sit at 43%, 57% and 74% of the height. The bar images clear relative to the
      // same 0.43 and 0.74 fractions, so change these together.
      int line1Y = (int) (0.43 * h) - 1;
      int line2Y = (int) (0.57 * h) - 1;
      int line3Y = (int) (0.74 * h) - 1;
      int line1X = (int) (0.02 * w);
      int line2X = (int) (0.02 * w);
      int line3X = (int) (0.08 * w);

      int line1X2 = (int) (0.98 * w);
      int line2X2 = (int) (0.98 * w);
      int line3X2 = (int) (0.92 * w);

      g2d.drawLine(0 + line1X, 0 + line1Y, 0 + line1X2, 0 + line1Y);
      g2d.drawLine(0 + line2X, 0 + line2Y, 0 + line2X2, 0 + line2Y);
      g2d.drawLine(0 + line3X, 0 + line3Y, 0 + line3X2, 0 + line3Y);

      g2d.setStroke(new BasicStroke(signThickness,BasicStroke.CAP_BUTT,BasicStroke.JOIN_MITER));
      g2d.setColor(skinColors.colorUnitText);

      // Button size follows the width and is truncated to whole pixels. The icons further down are
      // sized from the height instead.
      double imageSize = (int) (0.2 * w);
      BufferedImage img = KlokkenBuffer.getInstance().getIcon("button-minus.png", (int) imageSize, skinColors.colorSliderBack);
      if (img != null) g2d.drawImage(img, null, (int) ((0.1 * w) - (0.5 * imageSize)), (int) ((0.1 * h) - (0.5 * imageSize)));
      img = KlokkenBuffer.getInstance().getIcon("button-plus.png", (int) imageSize, skinColors.colorSliderBack);
      if (img != null) g2d.drawImage(img, null, (int) ((0.9 * w) - (0.5 * imageSize)), (int) ((0.1 * h) - (0.5 * imageSize)));

      if (bUseFanSpeed)
      {
        img = KlokkenBuffer.getInstance().getIcon("button-minus.png", (int) imageSize, skinColors.colorSliderBack);
        if (img != null) g2d.drawImage(img, null, (int) ((0.1 * w) - (0.5 * imageSize)), (int) ((0.9 * h) - (0.5 * imageSize)));
        img = KlokkenBuffer.getInstance().getIcon("button-plus.png", (int) imageSize, skinColors.colorSliderBack);
        if (img != null) g2d.drawImage(img, null, (int) ((0.9 * w) - (0.5 * imageSize)), (int) ((0.9 * h) - (0.5 * imageSize)));
      }

      imageSize = 0.1 * h;
      img = KlokkenBuffer.getInstance().getIcon("icon-heating.png", (int) imageSize, skinColors.colorSliderBack);
      if (img != null) g2d.drawImage(img, null, (int) ((0.26 * w) - (0.5 * imageSize)), (int) ((0.26 * h) - (0.5 * imageSize)));
      if (bUseFanSpeed)
      {
        imageSize = 0.1 * h;
        img = KlokkenBuffer.getInstance().getIcon("icon-ventilation.png", (int) imageSize, skinColors.colorSliderBack);
        if (img != null) g2d.drawImage(img, null, (int) ((0.39 * w) - (0.5 * imageSize)), (int) ((0.8 * h) - (0.5 * imageSize)));
      }

      tdm.setColor(skinColors.colorDigitText);
      if (title != null)
      {
        tdm.setAlignment(TextDrawManager.ALIGNMENT_CENTER);
        // When fontsize is zero or negative, the title falls back to 8% of the height.
        tdm.drawTextOnlyAscentOnSpot(g2d, title, (fontsize>0 ? fontsize : (int) (0.08 * h)), (int)(0 + (0.5*w)), (int)(0 + (0.5 * h)) - 1, 0.0);
      }
    }
    catch (Exception e) {e.printStackTrace();}
    finally
    {
      g2d.dispose();
      // Returning from finally means a failure part way still yields the image, partly drawn,
      // instead of an exception.
      return biImage;
    }
  }

  @Override
  public BufferedImage drawTempBarsWebastoControl(int tempStatus, int w, int h)
  {
    // Ring geometry: the bar arc is 6 px wider per side than the cleared inner circle, so the ring
    // stays 6 px thick at any size. For w=200: arcOffset 13, arcSize 174; clearOffset 19,
    // clearSize 162.
    int arcOffset = (int) (0.08000000000000002*w) - 3;
    int arcSize = w - (2 * arcOffset);
    int clearOffset = (int) (0.08000000000000002*w) + 3;
    int clearSize = w - (2*clearOffset);
    int line1YOffset = (int) (0.43*h);
    int clearBars1YOffset = line1YOffset - (int) (0.025*h);

    BufferedImage biImage = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
    Graphics2D g2d = biImage.createGraphics();

    try
    {
      g2d = CommonDrawFunctions.setRenderingHints(g2d);
      g2d.setBackground(new Color(255, 255, 255, 0));

      // Bars are filled before the CLEAR pass below. Reversing the order would leave full pie
      // slices instead of ring segments.
      for (int i = 7; i >= 0; i--)
      {
        // The lit run starts at bar 7 and grows toward bar 0. tempStatus 0 lights only bar 7,
        // tempStatus 7 or more lights all eight, and a negative value lights none.
        if (i >= 7 - tempStatus)
        {
          int redMath = 255;
          int blueMath = i * 28;
          int greenMath = 0;
          // Color takes red, green, blue, so the second value is green. Bar 7 is (255,196,0) and
          // bar 0 is (255,0,0); i*28 stays within 0..255 for i up to 7.
          Color temperatureColor = new Color(redMath, blueMath, greenMath);
          g2d.setColor(temperatureColor);
        }
        else
        {
          g2d.setColor(skinColors.colorSliderBack);
        }
        // Each bar is 18 degrees with a 2 degree gap, starting at 11 degrees. Bar 0 covers 11..29
        // and bar 7 covers 151..169, so the bars span the top of the ring, counterclockwise from
        // the right.
        g2d.fillArc(0 + arcOffset, 0 + arcOffset, arcSize, arcSize, (i * (18+2)) + 11, 18);
      }

      Composite c = g2d.getComposite();

      // Erase the inner circle and the area below the bars so only the ring segments remain
      g2d.setComposite(AlphaComposite.getInstance(AlphaComposite.CLEAR));

      g2d.fillOval(0 + clearOffset, 0 + clearOffset, clearSize, clearSize);

      // Everything from just above the first divider line down is erased, leaving only the upper
      // bars.
      g2d.fillRect(0, 0 + clearBars1YOffset, w, h);

      // The saved composite is restored so later drawing on this context is not cleared.
      g2d.setComposite(c);
    }
    catch (Exception e) {e.printStackTrace();}
    finally
    {
      g2d.dispose();
      return biImage;
    }
  }

  @Override
  public BufferedImage drawFanBarsWebastoControl(int system, int fanStatus, int w, int h)
  {
    int startAngle = 221;
    int maxSpeeds = 5;

    int blokWidth = 18;

    int arcOffset = (int) (0.08000000000000002*w) - 3;
    int arcSize = w - (2 * arcOffset);
    int clearOffset = (int) (0.08000000000000002*w) + 3;
    int clearSize = w - (2*clearOffset);
    int line3YOffset = (int) (0.74*h);
    int clearBars2YOffset = line3YOffset + (int) (0.025*h);

    BufferedImage biImage = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
    Graphics2D g2d = biImage.createGraphics();

    try
    {
      g2d = CommonDrawFunctions.setRenderingHints(g2d);
      // clearRect fills with this fully transparent background, which is what makes the area above
      // the bars see-through.
      g2d.setBackground(new Color(255, 255, 255, 0));

      for (int i = 0; i < maxSpeeds; i++)
      {
        // Bars below fanStatus are lit, counting from bar 0. Zero or a negative value lights none,
        // and 5 or more lights all.
        if (i < fanStatus)
        {
          // Colors darken per step, from (128,192,255) for bar 0 to (44,132,255) for bar 4.
          int redMath = 128 - (i * 21);
          int greenMath = 192 - (i * 15);
          int blueMath =  255;
          Color fanColor = new Color(redMath, greenMath, blueMath);
          g2d.setColor(fanColor);
        }
        else
        {
          g2d.setColor(skinColors.colorSliderBack);
        }
        // Five 18 degree bars with 2 degree gaps run from 221 to 319 degrees across the bottom of
        // the ring.
        g2d.fillArc(0+arcOffset, 0+arcOffset, arcSize, arcSize, startAngle + (i * (blokWidth+2)), blokWidth);
      }

      Composite c = g2d.getComposite();

      // Erase the inner circle and the area above the bars so only the ring segments remain
      g2d.setComposite(AlphaComposite.getInstance(AlphaComposite.CLEAR));

      g2d.fillOval(0 + clearOffset, 0 + clearOffset, clearSize, clearSize);

      // Clears from the top down to just below the third divider line, leaving only the lower
      // bars.
      g2d.clearRect(0, 0, w, 0 + clearBars2YOffset);

      g2d.setComposite(c);
    }
    catch (Exception e) {e.printStackTrace();}
    finally
    {
      g2d.dispose();
      return biImage;
    }
  }


  @Override
  public BufferedImage drawFanBarsHeaterControl(int fanStatus, int w, int h)
  {
    // Three 30 degree bars with 2 degree gaps run from 224 to 318 degrees, the same span as the
    // five-bar variant.
    int startAngle = 224;
    int maxSpeeds = 3;

    int blokWidth = 30;

    int arcOffset = (int) (0.08000000000000002*w) - 3;
    int arcSize = w - (2 * arcOffset);
    int clearOffset = (int) (0.08000000000000002*w) + 3;
    int clearSize = w - (2*clearOffset);
    int line3YOffset = (int) (0.74*h);
    int clearBars2YOffset = line3YOffset + (int) (0.025*h);

    BufferedImage biImage = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
    Graphics2D g2d = biImage.createGraphics();

    try
    {
      g2d = CommonDrawFunctions.setRenderingHints(g2d);
      g2d.setBackground(new Color(255, 255, 255, 0));

      for (int i = 0; i < maxSpeeds; i++)
      {
        if (i < fanStatus)
        {
          // With three speeds the colors run from (128,192,255) down to (86,162,255).
          int redMath = 128 - (i * 21);
          int greenMath = 192 - (i * 15);
          int blueMath =  255;
          Color fanColor = new Color(redMath, greenMath, blueMath);
          g2d.setColor(fanColor);
        }
        else
        {
          g2d.setColor(skinColors.colorSliderBack);
        }
        g2d.fillArc(0+arcOffset, 0+arcOffset, arcSize, arcSize, startAngle + (i * (blokWidth+2)), blokWidth);
      }

      Composite c = g2d.getComposite();

      // Erase the inner circle and the area above the bars so only the ring segments remain
      g2d.setComposite(AlphaComposite.getInstance(AlphaComposite.CLEAR));

      g2d.fillOval(0 + clearOffset, 0 + clearOffset, clearSize, clearSize);

      g2d.clearRect(0, 0, w, 0 + clearBars2YOffset);

      g2d.setComposite(c);
    }
    catch (Exception e) {e.printStackTrace();}
    finally
    {
      g2d.dispose();
      return biImage;
    }
  }

  @Override
  public void drawValuesWebastoControl(Graphics2D g2d, int system, TextDrawManager tdm, boolean bShowLogo, String sErrorCodes, String sTargetTemp, String sFanSpeed, String sAirTemp, String sWaterTemp, int w, int h)
  {
    // Systems 0, 1, 2 and 6 get the two-line error layout and the ambient readouts. All other
    // systems show errors on one larger line.
    boolean notHeater = (system == 0 || system == 1 || system == 2 || system == 6);

    tdm.setColor(skinColors.colorDigitText);
    tdm.setAlignment(TextDrawManager.ALIGNMENT_CENTER);
    tdm.drawTextOnlyAscentOnSpot(g2d, sTargetTemp, (int) (0.15 * h), (int)(0 + (0.5*w)), (int)(0 + (0.3*h)), 0.0);

    tdm.setAlignment(TextDrawManager.ALIGNMENT_CENTER);
    tdm.drawTextOnlyAscentOnSpot(g2d, sFanSpeed, (int) (0.12 * h), (int)(0 + (0.5*w)), (int)(0 + (0.84*h)), 0.0);


    // sErrorCodes must not be null.
    if (!sErrorCodes.isEmpty())
    {
      if (notHeater)
      {
        // Spread the error codes over two lines
        String[] sa = sErrorCodes.split(" ");
        String s1 = "";
        String s2 = "";
        int mid = -1;
        if (sa.length > 1)
        {
          mid = sa.length/2;
          for (int i=0; i<sa.length; i++)
          {
            if (i<mid) {s1 += (sa[i] + " ");}
            else {s2 += (sa[i] + " ");}
          }
          s1 = s1.trim();
          s2 = s2.trim();
        }
        else {s1 = sErrorCodes;}

        tdm.setColor(Color.red);
        tdm.setAlignment(TextDrawManager.ALIGNMENT_CENTER);
        tdm.drawTextOnlyAscentOnSpot(g2d, s1, (int) (0.06 * h), (int)(0 + (0.5*w)), (int)(0 + (0.61*h)), 0.0);
        tdm.drawTextOnlyAscentOnSpot(g2d, s2, (int) (0.06 * h), (int)(0 + (0.5*w)), (int)(0 + (0.68*h)), 0.0);
      }
      else
      {
        tdm.setColor(Color.red);
        tdm.setAlignment(TextDrawManager.ALIGNMENT_CENTER);
        tdm.drawTextOnlyAscentOnSpot(g2d, sErrorCodes, (int) (0.1 * h), (int)(0 + (0.5*w)), (int)(0 + (0.65*h)), 0.0);
      }
    }
    else
    {
      if (notHeater)
      {
        // System 1 shows only the ambient label and air temperature. The other systems in this
        // group also show the heater label and water temperature.
        if (system == 1)
        {
          tdm.setAlignment(TextDrawManager.ALIGNMENT_LEFT);
          tdm.drawTextOnlyAscentOnSpot(g2d, LanguageManager.getInstance().getLanguage().getLabelsNavigatie().getString("heatingTextAmbient"), (int) (0.06 * h), (int)(0 + (0.3*w)), (int)(0 + (0.61*h)), 0.0);
          tdm.setAlignment(TextDrawManager.ALIGNMENT_RIGHT);
          tdm.drawTextOnlyAscentOnSpot(g2d, sAirTemp, (int) (0.09 * h), (int)(0 + (0.7*w)), (int)(0 + (0.68*h)), 0.0);
        }
        else
        {
          tdm.setAlignment(TextDrawManager.ALIGNMENT_LEFT);
          tdm.drawTextOnlyAscentOnSpot(g2d, LanguageManager.getInstance().getLanguage().getLabelsNavigatie().getString("heatingTextAmbient"), (int) (0.06 * h), (int)(0 + (0.04*w)), (int)(0 + (0.61*h)), 0.0);
          tdm.drawTextOnlyAscentOnSpot(g2d, LanguageManager.getInstance().getLanguage().getLabelsNavigatie().getString("heatingTextHeater"), (int) (0.06 * h), (int)(0 + (0.5*w)), (int)(0 + (0.61*h)), 0.0);
          tdm.setAlignment(TextDrawManager.ALIGNMENT_RIGHT);
          tdm.drawTextOnlyAscentOnSpot(g2d, sAirTemp, (int) (0.09 * h), (int)(0 + (0.45*w)), (int)(0 + (0.68*h)), 0.0);
          tdm.drawTextOnlyAscentOnSpot(g2d, sWaterTemp, (int) (0.09 * h), (int)(0 + (0.94*w)), (int)(0 + (0.68*h)), 0.0);
        }
      }
    }
  }

  @Override
  public void drawValuesHeaterControl(Graphics2D g2d, int system, TextDrawManager tdm, String sAmbientText, String sTargetTemp, String sAirTemp, String sFanSpeed, int w, int h)
  {
    tdm.setColor(skinColors.colorDigitText);
    tdm.setAlignment(TextDrawManager.ALIGNMENT_CENTER);
    tdm.drawTextOnlyAscentOnSpot(g2d, sTargetTemp, (int) (0.125 * h), (int)(0 + (0.55*w)), (int)(0 + (0.31*h)), 0.0);
    tdm.setAlignment(TextDrawManager.ALIGNMENT_CENTER);
    tdm.drawTextOnlyAscentOnSpot(g2d, sAirTemp, (int) (0.125 * h), (int)(0 + (0.55*w)), (int)(0 + (0.65*h)), 0.0);
    tdm.setAlignment(TextDrawManager.ALIGNMENT_CENTER);
    tdm.drawTextOnlyAscentOnSpot(g2d, sFanSpeed, (int) (0.125 * h), (int)(0 + (0.5*w)), (int)(0 + (0.83*h)), 0.0);
  }

  @Override
  public BufferedImage drawWebastoPowerButton(boolean pressed, Color c, int w, int h, String sFont)
  {
    // The push-switch background is built at the full size, before w and h shrink for the pressed
    // state.
    BufferedImage back = drawDrukSchakelaar(pressed, c, w, h, sFont, false, 0.15, false);
    // A pressed button is drawn one pixel smaller in each direction.
    if (pressed) {w--; h--;}

    BufferedImage biImage = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
    Graphics2D g2d = biImage.createGraphics();

    try
    {
      g2d = CommonDrawFunctions.setRenderingHints(g2d);

      if (back != null)
      {
        g2d.drawImage(back, null, 0, 0);
        back.flush();
        back = null;
      }

      int theWidth = Math.min(w,h);
      // The icon is 60% of the shorter side, never below 1 px.
      double wPBS = Math.max(1, 0.6*theWidth);
      BufferedImage biPBS = null;
      biPBS = pressed ?
          ImageFactory.getInstance().getBufferedUncodedImage("icons\\webasto\\power_on.png")
          :
          ImageFactory.getInstance().getBufferedUncodedImage("icons\\webasto\\power_off.png");
      if (biPBS != null)
      {
        biPBS = KlokDataTypeFunctionKlok.resize(biPBS, wPBS, 1);
        // The icon is centred and then moved 1 px down-right when pressed and 1 px up-left when
        // released. With w=h=50 released, wPBS 30 gives xLogo 9. Pressed, w=49 gives wPBS 29.4 and
        // xLogo 10.8, drawn at 10.
        double xLogo = (0.5*w) - (0.5*wPBS) + (pressed ? 1 : -1);
        double yLogo = (0.5*h) - (0.5*wPBS) + (pressed ? 1 : -1);
        g2d.drawImage(biPBS, null, (int) xLogo, (int) yLogo);
        biPBS.flush();
        biPBS = null;
      }
    }
    catch (Exception e) {e.printStackTrace();}
    finally
    {
      g2d.dispose();
      return biImage;
    }
  }

  @Override
  public BufferedImage drawGeneratorButton(int type, int mode, int wButton, int hButton, TextDrawManager tdm, String sFontFamily)
  {
    String s = KlokDataTypeFunctionKlok.ICON_PATH;
    // Type 1 is start/stop and type 2 is autostart; mode picks on/off and released/pressed. Any
    // other type or mode appends no file name to the path.
    switch(type)
    {
      case 1:
        switch(mode)
        {
          case 0:
            s += "generator/btn_start_released.png";
            break;
          case 1:
            s += "generator/btn_start_pressed.png";
            break;
          case 2:
            s += "generator/btn_stop_released.png";
            break;
          case 3:
            s += "generator/btn_stop_pressed.png";
            break;
        }
        break;
      case 2:
        switch(mode)
        {
          case 0:
            s += "generator/btn_autostart_on_released.png";
            break;
          case 1:
            s += "generator/btn_autostart_on_pressed.png";
            break;
          case 2:
            s += "generator/btn_autostart_off_released.png";
            break;
          case 3:
            s += "generator/btn_autostart_off_pressed.png";
            break;
        }
        break;
    }

    File f = new File(s);
    BufferedImage bi = null;
    if (f.exists())
    {
      BufferedImage img = KlokDataType.readImage(f);
      bi = drawButtonKlokIcon(wButton, hButton, false, img, null, null, false);
    }
    else
    {
      // A missing icon file gives an opaque image of the requested size, all black because new
      // pixels are zero.
      bi = new BufferedImage(wButton, hButton, BufferedImage.TYPE_INT_RGB);
    }

    return bi;
  }
}

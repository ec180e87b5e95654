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
			int step = (int) ( ((double)maxValue) / i);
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
	
			tdm.setAlignment(1);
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

			tdm.setAlignment(1);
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
		
			tdm.setAlignment(1);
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
		tdm.setAlignment(2);
		tdm.drawTextAscentOnly(g2d, tdm.number2Text(d), cx2+x, cy2+y, cw2, ch2);
	}

	@Override
	public void drawUnitDigital(Graphics2D g2d, String unit, TextDrawManager tdm, int x, int y, int w, int h) {
		int cx2 = (int) (0.74*w);
		int cy2 = (int) (14 + 0.16 * h);
		int cw2 = (int) (0.26*w) - 1*4;
		int ch2 = h - 2*cy2;
		tdm.setColor(skinColors.colorUnitText);
		tdm.setAlignment(0);
		tdm.drawTextAscentOnly(g2d, unit, cx2, cy2, cw2, ch2);
	}

	@Override
	public void drawDigitalValueTextNoAscent(Graphics2D g2d, TextDrawManager tdm, int iAlignment, String s, int w, int h) {
		// Text is inset by offset, edge and border, plus 7.5% of h top and bottom.
		double heightOffset = h*0.075;
		int cx = offset;
		int cy = offset;
		int cx2 = (int) (cx + edge + border);
		int cy2 = (int) (cy + edge + border);
		int cw2 = (int) (w - 2*cx2);
		int ch2 = (int) (h - 2*cy2);
	
		tdm.setColor(skinColors.colorDigitText);
		tdm.setAlignment(iAlignment);
		tdm.drawTextAscentOnly(g2d, s, (int) (cx2+edge), (int) (cy2+edge+heightOffset), (int) (cw2-2*edge), (int) (ch2-2*(edge+heightOffset)));
	}

	@Override
	public void drawUnit(Graphics2D g2d, String unit, TextDrawManager tdm, int x, int y, int w, int h) {
		tdm.setColor(skinColors.colorUnitText);
		tdm.setAlignment(2);
		int height = (int) Math.max(0.06*h, 14.0);
		tdm.drawText(g2d, unit, x + (int) (0.01*w), y + (int) (0.95*h) - (int) height, (int) (0.95*w), (int) height);
	}

	@Override
	public void drawUnitAnalog(Graphics2D g2d, String unit, TextDrawManager tdm, int x, int y, int w, int h) {
		int digiX = x + (int) (w*0.5);
		int digiY = y + (int) (h*0.75);
		int txtHeight = (int) (0.1*h);

		tdm.setColor(skinColors.colorUnitText);
		tdm.setAlignment(1);
		tdm.drawTextOnSpot(g2d, unit, txtHeight, digiX, digiY, 0.0);
	}

	@Override
	public void drawUnitAnalog2(Graphics2D g2d, String unit, TextDrawManager tdm, int x, int y, int w, int h) {
		int digiX = x + (int) (w*0.5);
		int digiY = y + (int) (h*0.625);
		int txtHeight = (int) (0.1*h);

		tdm.setColor(skinColors.colorUnitText);
		tdm.setAlignment(1);
		tdm.drawTextOnSpot(g2d, unit, txtHeight, digiX, digiY, 0.0);
	}

	@Override
	public void drawUnitAnalogRelWind(Graphics2D g2d, String unit, TextDrawManager tdm, int x, int y, int w, int h) {
		int digiX = x + (int) (w*0.5);
		int digiY = y + (int) (h*0.70);
		int txtHeight = (int) (0.10*h);

		tdm.setColor(skinColors.colorUnitText);
		tdm.setAlignment(1);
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
	    	tdm.setAlignment(0);
	    	tdm.drawText(g2d, buttonText, (int)offset2, (int)(offset2+height)+1, (int)(0.5*w), (int)height);
	    } else if (loc == 1) { 
	    	tdm.setAlignment(2);
	    	tdm.drawText(g2d, buttonText, (int)(0.5*w), (int)(offset2+height)+1, (int)((0.5*w)-offset2), (int)height);
	    } else if (loc == 2) {
	    	tdm.setAlignment(0);
	    	tdm.drawText(g2d, buttonText, (int)offset2, (int)(h - offset2 - height)+1, (int)(0.5*w), (int)height);
	    } else if (loc == 3) {
	    	tdm.setAlignment(2);
	    	tdm.drawText(g2d, buttonText, (int)(0.5*w), (int)(h - offset2 - height)+1, (int)((0.5*w)-offset2), (int)height);
	    }
	}
	
	@Override
	public void drawWindKlokButton(Graphics2D g2d, TextDrawManager tdm, int windType, boolean pressed, int w, int h) {
		// Delegates with the origin at 0,0.
		drawWindKlokButton(g2d, tdm, windType, pressed, 0, 0, w, h);
	}
}

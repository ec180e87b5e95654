package com.ralnemex.netwerk.service.navigatie.layers.datascherm.skin;

import com.ralnemex.netwerk.service.navigatie.layers.datascherm.TextDrawManager;
import com.ralnemex.netwerk.service.navigatie.layers.navigation.data.NavigatieSettings;
import com.ralnemex.netwerk.service.navigatie.layers.radar.RadarSettings;
import com.ralnemex.netwerk.service.navigatie.layers.radar.RadarUtils;
import com.ralnemex.netwerk.service.navigatie.layers.radar.type.simrad.SimradRadarSettings;

import java.awt.AlphaComposite;
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics2D;
import java.awt.Polygon;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;

public class SkinDrawFunctionsEMS extends SkinDrawFunctionsAbstract
{
	/**
	 * Function to draw the background of the panel as gradient
	 * 
	 * @param g2d
	 * @param w Width of the panel
	 * @param h Height of the panel
	 */
	@Override
	public void drawBackgroundInstrument(Graphics2D g2d, int w, int h)
	{
		// A vertical gradient from the top colour at y = 0 to the bottom colour at y = h. It is
		// stored in the shared gradient field.
		gradient = new GradientPaint(0, 0, skinColors.colorInstrumentBackground1, 0, h, skinColors.colorInstrumentBackground2);
		g2d.setPaint(gradient);
		g2d.fillRect(0, 0, w, h);
	}


	/**
	 * Draws the (main) data background
	 *
	 * @param g2d Graphic2D
	 * @param w Width of the panel
	 * @param h Height of the panel
	 */
	@Override
	public void drawBackgroundWithBezel(Graphics2D g2d, int w, int h)
	{

		// fill the background
		g2d.setColor(skinColors.colorDatascreenBackground2);
		g2d.fillRect(0, 0, w, h);
	}
	
	
	/**
	 * Draws the radar mode, range and cursor information text
	 *
	 * @param g2d Graphic2D
	 * @param tdm TextDrawManager for the text
	 * @param sDistance2Cursor Distance to the cursor
	 * @param sBearing2Cursor Bearing to the cursor
	 * @param w Width of the panel
	 * @param h Height of the panel
	 */	
	@Override
	public void drawRadarText(Graphics2D g2d, TextDrawManager tdm, String sDistance2Cursor, String sBearing2Cursor, int w, int h)
	{
		int yPosOffset = 0;
		int xPosOffset1 = (int) (w * 0.01);
		int xPosOffset2 = (int) (w * 0.61);
		double textWidth = w * 0.75;
		// Text height follows the larger panel dimension, while row positions below follow the
		// width only.
		double textHeight = Math.max(w, h) * 0.03;
		tdm.setAlignment(0);
		tdm.setColor(skinColors.colorTitleText1);
				
		tdm.drawText(g2d, "Radar mode: Head UP",  xPosOffset1, (int) (yPosOffset + w * 0.02), (int) textWidth, (int) textHeight);
		double dRange;
		if(NavigatieSettings.getInstance().getRadarType() == 2) // 2 = simrad
		{
			dRange = SimradRadarSettings.getInstance().GetRadarRangeNm(SimradRadarSettings.getInstance().getAB());
		}
		else
		{
			dRange = RadarUtils.GetRangeNM(RadarSettings.getInstance().getRadarRange());
		}
		// This tests RadarSettings' range even when the Simrad range is shown.
		if(RadarSettings.getInstance().getRadarRange() < 1)
		{
			// Ring spacing is a fifth of the range, to 4 decimals. For example, 0.125 nm gives
			// 0.025 nm.
			tdm.drawText(g2d, "Range Rings: "+(Math.round(dRange * 2000.0) / 10000.0)+" nm",  xPosOffset1, (int) (yPosOffset + w * 0.06), (int) textWidth, (int) textHeight);
			tdm.drawText(g2d, "Range: "+(Math.round(dRange * 10000 * 1/1.0) / 10000.0)+" nm",  xPosOffset1, (int) (yPosOffset + w * 0.10), (int) textWidth, (int) textHeight);
		}
		else
		{
			// A fifth of the range to 3 decimals. For example, 1.5 nm gives 0.3 nm.
			tdm.drawText(g2d, "Range Rings: "+(Math.round(dRange * 200 * 1/1.0) / 1000.0)+" nm",  xPosOffset1, (int) (yPosOffset + w * 0.06), (int) textWidth, (int) textHeight);
			tdm.drawText(g2d, "Range: "+(Math.round(dRange * 1000 * 1/1.0) / 1000.0)+" nm",  xPosOffset1, (int) (yPosOffset + w * 0.10), (int) textWidth, (int) textHeight);
		}
		  
		tdm.drawText(g2d, "Cursor distance: "+sDistance2Cursor+" nm",  xPosOffset2, (int) (yPosOffset + w * 0.02), (int) textWidth, (int) textHeight);
		tdm.drawText(g2d, "Cursor bearing: "+sBearing2Cursor+"°",  xPosOffset2, (int) (yPosOffset + w * 0.06), (int) textWidth, (int) textHeight);
	}

	
	/**
	 * Draw an autopilot button
	 * 
	 * @param g2d Graphics2D of the canvas
	 * @param pressed True if the button is pressed else false
	 * @param buttonType The type of the button (0=square  1=circle  2=triangle pointing left  3=triangle pointing right)
	 * @param colorType Color (0=GRAY  1=RED)
	 * @param tdm TextDrawManager for the text
	 * @param title The title to draw on the button
	 * @param x top left x-coord of the panel
	 * @param y top left y-coord of the panel
	 * @param w Width of the panel
	 * @param h Height of the panel
	 * @param bNearLeft True=is near left edge of the screen
	 * @param bNearTop True=is near top edge of the screen
	 * @param iDataServer The data server (0 shifts the button upwards)
	 */
	@Override
	public void drawStuurautomaatButton(Graphics2D g2d, boolean pressed, int buttonType, int colorType, TextDrawManager tdm, String title, int x, int y, int w, int h, boolean bNearLeft, boolean bNearTop, int iDataServer)
	{
		Color lightColor;
		Color normalColor;
		Color darkColor;
		Color textColor;		
		switch (colorType)
		{
			case 0:
				lightColor = SkinColors.colorAutopilotButtonGrayLight;
				normalColor = SkinColors.colorAutopilotButtonGrayNormal;
				darkColor = SkinColors.colorAutopilotButtonGrayDark;
				textColor = SkinColors.colorAutopilotButtonGrayText;
				break;
			case 1:
				lightColor = SkinColors.colorAutopilotButtonRedLight;
				normalColor = SkinColors.colorAutopilotButtonRedNormal;
				darkColor = SkinColors.colorAutopilotButtonRedDark;
				textColor = SkinColors.colorAutopilotButtonRedText;
				break;
			// Unknown colour types fall back to gray.
			default:
				lightColor = SkinColors.colorAutopilotButtonGrayLight;
				normalColor = SkinColors.colorAutopilotButtonGrayNormal;
				darkColor = SkinColors.colorAutopilotButtonGrayDark;
				textColor = SkinColors.colorAutopilotButtonGrayText;
		}
		
		int cx = x;
		int cy = y;
		int cw = w;
		int ch = h;
		if(iDataServer == 0)
		{
			// Only the y position moves, by offset plus edge. Width, height and x stay as passed.
			cy = y - this.offset - this.edge;
		}
		g2d.setStroke(new BasicStroke((float) (this.edge * 0.66)));
		
		if (buttonType == 0) // edge square
		{
			g2d.setColor(normalColor);
			g2d.fillRect(cx, cy, cw, ch);
			// A light top/left edge and dark bottom/right edge look raised. Swapping them when
			// pressed makes the button look sunken.
			if (pressed)
				g2d.setColor(darkColor);
			else
				g2d.setColor(lightColor);
			g2d.drawLine(cx, cy, cx + cw, cy);
			g2d.drawLine(cx, cy, cx, cy + ch);
			if (pressed)
				g2d.setColor(lightColor);
			else	
				g2d.setColor(darkColor);
			g2d.drawLine(cx + cw, cy, cx + cw, cy + ch);
			g2d.drawLine(cx, cy + ch, cx + cw, cy + ch);				
		}
		else if (buttonType == 1)// circle
		{			
			if(!pressed)
				gradient = new GradientPaint((int)(cx + cw * 0.4), (int)(cy + ch * 0.4), lightColor, (int)(cx + cw * 0.6), (int)(cy + ch * 0.6), darkColor);
			else
				gradient = new GradientPaint((int)(cx + cw * 0.4), (int)(cy + ch * 0.4), darkColor, (int)(cx + cw * 0.6), (int)(cy + ch * 0.6), lightColor);
			g2d.setPaint(gradient);			
			g2d.fillOval(cx, cy, cw, ch);
			
			g2d.setColor(normalColor);
			// The inset of edge on every side leaves a gradient ring of width edge around the flat
			// centre.
			g2d.fillOval(cx + this.edge, cy + this.edge, cw - 2 * this.edge, ch - 2 * this.edge);
		}
		else if (buttonType == 2)// triangle
		{
			g2d.setColor(normalColor);
			
			Polygon p1 = new Polygon();
			p1.addPoint(cx + cw, cy); // right top 
			p1.addPoint(cx + cw, cy + ch); // right bottom
			p1.addPoint(cx, cy + ch / 2); // left middle
			g2d.fillPolygon(p1);			

			if(!pressed)
				g2d.setColor(darkColor);
			else
				g2d.setColor(lightColor);
			g2d.drawLine(cx + cw, cy, cx + cw, cy + ch); // right
			g2d.drawLine(cx, cy + ch / 2, cx + cw, cy + ch);
			if(!pressed)
				g2d.setColor(lightColor);
			else
				g2d.setColor(darkColor);
			g2d.drawLine(cx, cy + ch / 2, cx + cw, cy);
		}
		else if (buttonType == 3)// arrow
		{
			g2d.setColor(normalColor);
			
			Polygon p1 = new Polygon();
			p1.addPoint(cx + cw, cy + ch / 2); // right middle
			p1.addPoint(cx, cy + ch); // left bottom
			p1.addPoint(cx, cy); // left top
			g2d.fillPolygon(p1);			

			
			if(!pressed)
				g2d.setColor(darkColor);
			else
				g2d.setColor(lightColor);
			g2d.drawLine(cx + cw, cy + ch / 2, cx, cy + ch);
			if(!pressed)
				g2d.setColor(lightColor);
			else
				g2d.setColor(darkColor);
			g2d.drawLine(cx, cy, cx, cy + ch); // left
			g2d.drawLine(cx, cy, cx + cw, cy + ch / 2);
		}
		
		tdm.setColor(textColor);
		tdm.setAlignment(1);
		if (buttonType == 0) // square
		{
			if(!pressed)
			{
				tdm.drawTextOnSpot(g2d, title, (int)(0.25 * ch), cx + cw / 2, cy + ch / 2, 0.0);
			}
			else
			{
				tdm.drawTextOnSpot(g2d, title, (int)(0.25 * ch), cx + cw / 2, cy + ch / 2, 0.0);
			}
		}
		else if (buttonType == 1) // circle
		{
			if(!pressed)
			{
				// Text moves a quarter edge up-left when released and down-right when pressed,
				// following the bevel.
				tdm.drawTextOnSpot(g2d, title, (int)(0.20 * ch), (int)(cx + cw / 2 - 0.25 * this.edge), (int)(cy + ch / 2 - 0.25 * this.edge), 0.0);
			}
			else
			{
				tdm.drawTextOnSpot(g2d, title, (int)(0.20 * ch), (int)(cx + cw / 2 + 0.25 * this.edge), (int)(cy + ch / 2 + 0.25 * this.edge), 0.0);
			}
		}
		else if (buttonType == 2) // triangle
		{
			if(!pressed)
			{
				// Text is pushed 0.15 * cw towards the wide right side of the left-pointing
				// triangle.
				tdm.drawTextOnSpot(g2d, title, (int)(0.25 * ch), (int)(cx + cw / 2 - 0.25 * this.edge + 0.15 * cw), (int)(cy + ch / 2 - 0.25 * this.edge), 0.0);
			}
			else
			{
				tdm.drawTextOnSpot(g2d, title, (int)(0.25 * ch), (int)(cx + cw / 2 + 0.25 * this.edge + 0.15 * cw), (int)(cy + ch / 2 + 0.25 * this.edge), 0.0);
			}
		}
		else if (buttonType == 3) // arrow
		{
			if(!pressed)
			{
				// Text is pushed 0.15 * cw towards the wide left side of the right-pointing arrow.
				tdm.drawTextOnSpot(g2d, title, (int)(0.25 * ch), (int)(cx + cw / 2 - 0.25 * this.edge - 0.15 * cw), (int)(cy + ch / 2 - 0.25 * this.edge), 0.0);
			}
			else
			{
				tdm.drawTextOnSpot(g2d, title, (int)(0.25 * ch), (int)(cx + cw / 2 + 0.25 * this.edge - 0.15 * cw), (int)(cy + ch / 2 + 0.25 * this.edge), 0.0);
			}
		}
	}
	
	
	/**
	 * Draws the stuurautomaat information
	 *
	 * @param g2d Graphic2D
	 * @param tdm TextDrawManager for the text
	 * @param text1 The title text to draw
	 * @param value2 The value to draw
	 * @param iValueAlignment The alignment
	 * @param iValueFormatter The formatting
	 * @param w Width of the panel
	 * @param h Height of the panel
	 */	
	@Override
	public void drawStuurautomaatInfo(Graphics2D g2d, TextDrawManager tdm, String text1, double value2, int iValueAlignment, int iValueFormatter, int w, int h)
	{
		int offset=0;
		int rand = 0;
		int border = 0;
		
		int heightOffset = (int)(h*0.1);
		int cx = (int)(0.1*w);
		// The top inset is also derived from the width, like cx.
		int cy = (int)(0.1*w);
		int cw = w-2*cx;
		int ch = h-2*cy;

		int cx2 = cx+border+rand;
		int cy2 = cy+border+rand;	
		// With offset, border and rand at 0, w = 200 gives cx = 20, cw = 160 and cw2 = 140 * 0.85
		// = 119.
		int cw2 = (int) ((cw-cx2-(offset+border+rand))*0.850);
		int ch2 = (int) ((ch-cy2-(offset+border+rand))*0.734);
		
		// draw values
		tdm.setColor(skinColors.colorDigitText);
		tdm.setAlignment(iValueAlignment);
		// The title takes the top 38% of ch2 and the value takes the remaining 62% directly below
		// it.
		tdm.drawText(g2d,text1,cx2,cy2+heightOffset,cw2,(int)(ch2*0.38));
		// The formatter must be set before deg2Text, which formats with it.
		tdm.setFormatter(iValueFormatter);
		String text2 = tdm.deg2Text(value2);
	  tdm.drawText(g2d,text2,cx2,cy2+heightOffset+(int)(ch2*0.38),cw2,(int)(ch2*0.62));
	}	
	
	
	/**
	 * Draws the stuurautomaat compass arc with course needle and the rudder position
	 *
	 * @param g2d Graphic2D
	 * @param tdm TextDrawManager for the text
	 * @param w Width of the panel
	 * @param h Height of the panel
	 * @param ctw Not drawn by this skin
   * @param cts Course drawn as needle on the compass arc
	 * @param heading Heading
	 * @param rudderpos Rudder position in degrees
	 * @param drawMode Draw mode (not used by this skin)
	 */	
	@Override
	public void drawStuurautomaatTMQDisplay(Graphics2D g2d, TextDrawManager tdm, int w, int h, double ctw, double cts, double heading, double rudderpos, int drawMode)
	{
		// skip if too small
		if(w < 64 || h < 64)
			return;
		
		// setup outer frame
		double cx3 = w*0.1+1;
		double cy3 = h*0.2+2;
		// With the 64-pixel minimum, w = 64 gives cw3 = 36 and h = 64 gives an image height of 26.
		// The BufferedImage sizes therefore stay positive.
		double cw3 = (w-cx3*2)*0.75;
		double ch3 = (h-cy3*2)*0.85;
		
		// create and clear image to draw on
		BufferedImage biImageOverlay = new BufferedImage((int)cw3, (int)(ch3*0.9), BufferedImage.TYPE_INT_ARGB);
		Graphics2D g2dOverlay = biImageOverlay.createGraphics();

    try
    {	
    	// Antialiasing is set only on the overlay. The panel's Graphics2D keeps its own hints.
    	g2dOverlay.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
    	g2dOverlay.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
    	
    	// check if heading is defined
			if(Double.isNaN(heading))
				heading = 0.0;
      
   	  // Line widths scale with the panel width. For example, w = 240 gives 1, 1.33 and 2 pixels.
   	  float thinLine = (float) (w/240.0);
      float normalLine = (float) (w/180.0);
      float thickLine = (float) (w/120.0);
      
			double centerArcX = cw3*0.5;
			double centerArcY = ch3*0.78;
			int startAngle = 0;
			int endAngle = 180;
   	  double factor1 = 1.25;
   	  double factor2 = 1.04;
   	  double factor3 = 1.01;
   	  double factor4 = 0.88;
   	  double factor5 = 0.75;

   	  
   	  // draw instrument background
   	  FillCenterArc( g2dOverlay, centerArcX, centerArcY, cw3 * factor1, cw3 * factor1, startAngle, endAngle / 2, skinColors.colorGreen);
   	  // Order matters: the background fill drawn next paints over the inner part of these coloured
   	  // fills, leaving only a coloured band.
   	  FillCenterArc( g2dOverlay, centerArcX, centerArcY, cw3 * factor1, cw3 * factor1, startAngle + endAngle / 2, endAngle / 2, skinColors.colorRed);
   	  FillCenterArc( g2dOverlay, centerArcX, centerArcY, cw3*factor2, cw3*factor2, 0, 360, skinColors.colorInstrumentBackground1);   	  

   	  // draw circle 
      DrawCenterArc( g2dOverlay, centerArcX, centerArcY, cw3*factor1, cw3*factor1, startAngle, endAngle, skinColors.colorAnalogLines, normalLine);

   	  // draw circle 
      DrawCenterArc( g2dOverlay, centerArcX, centerArcY, cw3*factor5, cw3*factor5, startAngle, endAngle, skinColors.colorAnalogLines, thinLine);
      
   	  // calculate angle shift
   	  double dHeadingAtDisplayAngle0 = (heading + 90.0) % 360.0;
   	  if(dHeadingAtDisplayAngle0 < 0.0)
   	  {
   	  	dHeadingAtDisplayAngle0 = 360.0 + dHeadingAtDisplayAngle0;
   	  }   	  
   	  // Java's % keeps the sign of the dividend, so a negative heading gives a negative remainder
   	  // here. For example, heading -100 gives -10, which this maps to 350. One addition of 360 is
   	  // enough because the remainder lies in (-360, 360). The rounded value can reach 360, for
   	  // example from 359.6.
   	  int iHeadingAtDisplayAngle0 = (int) (Math.round(dHeadingAtDisplayAngle0 + 0.005)); // rounded heading value at 0 degrees of display
   	  
   	  // calculate display angle of first number
   	  int iDifference2Modulo10Hdg = 10 - (iHeadingAtDisplayAngle0 % 10);   	  
   	  // The first tick lies 1 to 10 degrees from the left end of the arc, never at display angle
   	  // 0. Worked example: heading 0 gives iHeadingAtDisplayAngle0 = 90, a difference of 10 and
   	  // startHeading 280. Display angle 90 (the top) is then labelled 0 (N), so the current
   	  // heading sits at the top.
   	  int startHeading = (int) ((iHeadingAtDisplayAngle0 + iDifference2Modulo10Hdg + 180) % 360);   	  
   	  
      // draw the course needle
      double factorCTS1 = 0.99  * factor2; // start position inside arc
      double factorCTS2 = 1.02 * factor5; // end position inside arc
			double cos;
			double sin;
			for(int i2=0; i2<2; ++i2)
			{
				// Math.round(NaN) returns 0, so a NaN cts still draws a needle at 0. Only the ctw
				// pass leaves dAngle as NaN and skips drawing.
				double dAngle=Double.NaN;
				switch(i2)
				{
					case 0:
						dAngle = Math.round( cts );
				    g2dOverlay.setColor( skinColors.colorAnalogNeedle );
						break;
					case 1:
						// ctw is not drawn
						break;
				}   
				if (!Double.isNaN(dAngle))
				{
					
					// Maps the course onto the display angle relative to the heading. Worked
					// example: cts = heading = 0 gives (0 + 360 - 90 + 180) % 360 = 90, which is
					// the top of the arc.
					dAngle = (dAngle + 360.0 - iHeadingAtDisplayAngle0 + 180.0) % 360.0;
					
					g2dOverlay.setStroke(new BasicStroke(thickLine));
					// The 180 degree shift puts display angle 0 at the left (cos = -1) and 90 at
					// the top (sin = -1 with screen y pointing down).
					cos = Math.cos(Math.toRadians(dAngle - 180));
					sin = Math.sin(Math.toRadians(dAngle - 180));
					
					int x1 = (int) (centerArcX + (cw3/2.0) * factorCTS1 * cos);
					int y1 = (int) (centerArcY + (cw3/2.0) * factorCTS1 * sin);
					int x2 = (int) (centerArcX + (cw3/2.0) * factorCTS2 * cos);
					int y2 = (int) (centerArcY + (cw3/2.0) * factorCTS2 * sin);
					g2dOverlay.drawLine(x1, y1, x2, y2);
				}  
			}			      
      
			
	    // draw every 10 deg
			for(int i = iDifference2Modulo10Hdg, j = startHeading; i <= 180; i+=10, j+=10)
			{
				// startHeading is below 360 and j only grows by 10, so a single subtraction keeps
				// it in 0..359.
				if(j >= 360)
				{
					j = j - 360;
				}

				
				cos = Math.cos(Math.toRadians(i-180));
				sin = Math.sin(Math.toRadians(i-180));

				int x1 = (int) (centerArcX + (cw3/2.0) * (factor1*0.99) * cos);
				int y1 = (int) (centerArcY + (cw3/2.0) * (factor1*0.99)* sin);
				int x2 = (int) (centerArcX + (cw3/2.0) * (factor2*1.01) * cos);
				int y2 = (int) (centerArcY + (cw3/2.0) * (factor2*1.01)* sin);
				int x3 = (int) (centerArcX + (cw3/2.0) * factor3 * cos);
				int y3 = (int) (centerArcY + (cw3/2.0) * factor3* sin);
				int x4 = (int) (centerArcX + (cw3/2.0) * factor4 * cos);
				int y4 = (int) (centerArcY + (cw3/2.0) * factor4* sin);
				
				// Every third tick (multiples of 30) is long and labelled. The others are short.
				if(j % 30==0)
				{				
					g2dOverlay.setStroke(new BasicStroke(thickLine));
					g2dOverlay.setColor(skinColors.colorAnalogLines);
					
					g2dOverlay.drawLine(x1,y1,x3,y3);
					
					// draw the text N, E, S, W or the heading number
					String s="";
					if(j == 0)
						s="N";
					else if(j == 90)
						s="E";
					else if(j == 180)
						s="S";
					else if(j == 270)
						s="W";
					else
						s=""+j;
						
					// draw letter, fading out towards the ends of the arc
					float alpha = (float)Math.min( 1.0, 3 - Math.abs(i-90)/30.0);
					g2dOverlay.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, alpha));					
					
		  	  tdm.setColor(skinColors.colorDigitText);
		  	  tdm.drawTextOnlyAscentOnSpot(g2dOverlay, s, (int) (ch3*0.06), x4, y4, 0.0);
					
		  	  // Restores full opacity, otherwise later ticks and the rudder scale would be drawn
		  	  // faded.
		  	  g2dOverlay.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 1.0f));					
				}
				else
				{
					g2dOverlay.setStroke(new BasicStroke(normalLine));
					g2dOverlay.setColor(skinColors.colorAnalogLines);

					g2dOverlay.drawLine(x1,y1,x2,y2);					
				}
			} 

			g2dOverlay.setColor(skinColors.colorInstrumentBackground1);
			// Paints over everything below the arc centre so only the upper half of the
			// full-circle fill and the arcs remains. The rudder bar is drawn after this so it is
			// not covered.
			g2dOverlay.fillRect(0, (int) (centerArcY), (int) (biImageOverlay.getWidth()), (int) (biImageOverlay.getHeight() - centerArcY));		
			
			// draw rudder position
			double rudderStartHeight1 = ch3*0.78;
			double rudderPartHeight = ch3*0.03;
			double rudderStartHeight2 = ch3*0.87;
			double rudderTextStartHeight = ch3*0.84 + 1;
			// The scale is cw3/80 pixels per degree, so plus or minus 40 degrees reaches the image
			// edges. For example, cw3 = 400 with rudderpos 10 gives theX = 250. Positive positions
			// draw a green bar to the right of the centre, negative ones a red bar to the left.
			double theX = cw3 / 80.0 * rudderpos + cw3/2.0;
			if (rudderpos > 0)
			{
				g2dOverlay.setColor(skinColors.colorGreen);
				// The height ch3 + 1 runs past the bottom of the overlay and is clipped by the
				// image.
				g2dOverlay.fillRect((int) (cw3 / 2.0), (int) (rudderStartHeight1), (int) (theX - cw3/2.0), (int) (ch3 + 1));
			}
			else if (rudderpos < 0)
			{
				g2dOverlay.setColor(skinColors.colorRed);
				g2dOverlay.fillRect((int) (theX), (int) (rudderStartHeight1), (int) (cw3 / 2.0 - theX) + 1, (int) (ch3 + 1));
			}			
			
			// draw underline
			g2dOverlay.setColor(skinColors.colorAnalogLines);
			g2dOverlay.setStroke(new BasicStroke(normalLine));
			g2dOverlay.drawLine(0, (int) (rudderStartHeight1), (int) (cw3), (int) (rudderStartHeight1));
			g2dOverlay.setStroke(new BasicStroke(thinLine));
			
			// draw the rudder scale
			for(int i2 = -30; i2 <= 30; i2 += 10)
			{
				theX = cw3 / 80.0 * i2 + cw3/2.0;
				// draw every 10 deg
    	  g2dOverlay.setColor(skinColors.colorAnalogLines);
			  g2dOverlay.drawLine((int) theX, (int) (rudderStartHeight1), (int) theX, (int) (rudderStartHeight1 + rudderPartHeight));
				g2dOverlay.drawLine((int) theX, (int) (rudderStartHeight2), (int) theX, (int) (rudderStartHeight2 + rudderPartHeight));
				// draw text
	  	  tdm.setColor(skinColors.colorDigitText);
	  	  // Labels use the absolute value, so both sides read 30, 20, 10 and the centre reads 0.
	  	  tdm.drawTextOnlyAscentOnSpot(g2dOverlay, ""+Math.abs(i2), (int) (cw3*0.04), (int) theX, (int) (rudderTextStartHeight), 0.0);
			}	

			// draw the overlay image onto the panel
			g2d.drawImage(biImageOverlay, null, (int) cx3, (int) (cy3 + ch3*0.1) + 1);	
			
  	  biImageOverlay.flush();
  	  biImageOverlay = null;
    }
    catch(Exception e)
    {
    	e.printStackTrace();
    }
    finally
    {
    	// Runs even after an exception. Exceptions are only printed, so the panel can be left
    	// without the overlay.
    	g2dOverlay.dispose();
    }			
	}
}

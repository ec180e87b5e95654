package com.ralnemex.netwerk.service.navigatie.layers.datascherm.skin;

import com.ralnemex.netwerk.service.navigatie.layers.datascherm.TextDrawManager;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.EnergyLayout;
import com.ralnemex.netwerk.service.navigatie.layers.navigation.data.NavigatieSettings;
import com.ralnemex.netwerk.service.navigatie.layers.radar.RadarSettings;
import com.ralnemex.netwerk.service.navigatie.layers.radar.RadarUtils;
import com.ralnemex.netwerk.service.navigatie.layers.radar.type.simrad.SimradRadarSettings;
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics2D;
import java.awt.Rectangle;

/**
 * Skin that draws instrument backgrounds, a 3D push key, key labels and radar status text from
 * skinColors.
 */
public class SkinDrawFunctionsOriginal extends SkinDrawFunctionsAbstract
{		
    /**
     * Only drawMode 0 draws the value. A pressed value of -1 highlights "<" and 1 highlights ">";
     * any other value highlights neither.
     */
    @Override
  	public void drawSpinner(Graphics2D g2d, TextDrawManager tdm, boolean bActive, boolean bToggle, int pressed, double value, String unit, double x, double y, double w, double h, int drawMode, EnergyLayout el, boolean bSimpleMode, boolean bHideButtons)
	{    			
    	if (drawMode == 0)
    	{
	    	tdm.setColor(skinColors.colorDigitText);
	  		tdm.setAlignment(1);
	  		tdm.setFormatter(0);
	  		tdm.drawTextAscentOnly(g2d, tdm.number2Text(value) + " " + unit, (int)x, (int)(y + (0.025*h)), (int)w, (int)(0.45*h));
    	}	    	

    	// The buttons share the lower half of the area, each 45% of the width.
    	if (!bHideButtons)
    	{    		
	    	cdf.drawDrukSchakelaar(g2d, skinColors, tdm, "<", pressed == -1, x + (0.025*w), y + (0.5*h), 0.45*w, 0.45*h);
	    	cdf.drawDrukSchakelaar(g2d, skinColors, tdm, ">", pressed ==  1, x + (0.525*w), y + (0.5*h), 0.45*w, 0.45*h);
	
	  		g2d.setStroke(STROKE_10_SQUARE);
    	}
	}
    
    @Override
	public void drawInverterOnlySchakelaar(Graphics2D g2d, TextDrawManager tdm, boolean inverterOnlyActive, double x, double y, double w, double h)
    {
    	cdf.drawInverterOnlySchakelaar(g2d, skinColors, tdm, "inverter", "only", inverterOnlyActive, x, y, w, h);
	}
	
    @Override
    public void drawFunctieKlokBackground(Graphics2D g2d, boolean bButtonPressed, Color c, int w, int h, boolean showLed)
    {
    	// Integer division first, so w 250 gives 4 and any w below 100 gives 2.
    	float lineThickness = (w / 100) + 2;
		double halfLineThickness = lineThickness / 2;		
		double kX = w * 0.25;
		double kY = h * 0.4;
		double kW = w * 0.5;
		double kH = h * 0.32;	
		
		g2d.setColor(skinColors.colorInstrumentPanel1); 
		g2d.setStroke(new BasicStroke(lineThickness));
    	// The rectangle grows by half the stroke on every side, so the stroke's inner edge lies on
    	// the key outline and does not cover the key.
    	g2d.drawRect((int)(kX-halfLineThickness), (int)(kY-halfLineThickness), (int)(kW+lineThickness), (int)(kH+lineThickness));
    	g2d.setStroke(STROKE_10_SQUARE); //reset naar default
    	
    	// Depth offsets are fractions of kH. Unpressed, the face rises by fo*kH; pressed, it rises
    	// only by ho*kH, so the face appears to sink. With h 100, kH is 32, giving 6.4 px
    	// unpressed and 3.2 px pressed.
    	double fo = 0.2;   //offset     	
    	double ho = 0.5*fo;
    	double qo = -0.15*fo;     	
    	
    	int[] xA;
    	int[] yA;
    	
    	//full button bottom
    	g2d.setColor(new Color(40, 40, 40));    		
       	if (!bButtonPressed)
       	{       		
       		int[] xA1 = 	{(int)(kX-qo*kH), 
       						 (int)(kX+kW-ho*kH), 
       						 (int)(kX+kW), 
       						 (int)(kX)};
       		int[] yA1 = 	{(int)(kY+kH-fo*kH), 
       						 (int)(kY+kH-fo*kH), 
       						 (int)(kY+kH), 
       						 (int)(kY+kH)};
       		g2d.fillPolygon(xA1, yA1, xA1.length);       		
       	}
       	else
       	{
       		xA = 	new int[]{(int)(kX+kW+qo*kH), 
       						  (int)(kX+ho*kH), 
       						  (int)(kX), 
       						  (int)(kX+kW)};
       		yA = 	new int[]{(int)(kY+kH-ho*kH), 
       						  (int)(kY+kH-fo*kH), 
       						  (int)(kY+kH), 
       						  (int)(kY+kH)};
       		g2d.fillPolygon(xA, yA, xA.length);
		}
       	
    	//left and right pekstuk
       	if (!bButtonPressed)
       	{
	       	g2d.setColor(new Color(20, 20, 20));
	    	xA = new int[]{(int)(kX+kW-ho*kH), 
	       				   (int)(kX+kW), 
	       				   (int)(kX+kW), 
	       				   (int)(kX+kW-ho*kH)};
	    	yA = new int[]{(int)(kY-fo*kH), 
	       				   (int)kY, 
	       				   (int)(kY+kH), 
	       				   (int)(kY+kH-fo*kH)};
	    	g2d.fillPolygon(xA, yA, xA.length);
	    	
	       	g2d.setColor(new Color(120, 120, 120));
	    	xA = new int[]{(int)kX, 
	       				   (int)(kX+ho*kH), 
	       				   (int)(kX+ho*kH), 
	       				   (int)kX};
	    	yA = new int[]{(int)kY, 
	       				   (int)(kY-fo*kH), 
	       				   (int)(kY+kH-fo*kH), 
	       				   (int)(kY+kH)};
	    	g2d.fillPolygon(xA, yA, xA.length);
       	}
       	else
       	{
	       	g2d.setColor(new Color(120, 120, 120));
	    	xA = new int[]{(int)kX, 
	       				   (int)(kX+ho*kH), 
	       				   (int)(kX+ho*kH), 
	       				   (int)kX};
	    	yA = new int[]{(int)kY, 
	       				   (int)(kY-ho*kH), 
	       				   (int)(kY+kH-ho*kH), 
	       				   (int)(kY+kH)};
	    	g2d.fillPolygon(xA, yA, xA.length);
	       	
	    	g2d.setColor(new Color(20, 20, 20));
	    	xA = new int[]{(int)(kX+kW-ho*kH), 
	       				   (int)(kX+kW), 
	       				   (int)(kX+kW), 
	       				   (int)(kX+kW-ho*kH)};
	    	yA = new int[]{(int)(kY-ho*kH), 
	       				   (int)kY, 
	       				   (int)(kY+kH), 
	       				   (int)(kY+kH-ho*kH)};
	    	g2d.fillPolygon(xA, yA, xA.length);
       	}
       	
       	
       	// The face is drawn last so it covers the inner edges of the side polygons. The cyclic
       	// horizontal gradient runs from kX to kX+kW.
       	GradientPaint grad = new GradientPaint((int)kX, (int)kY, new Color(80, 80, 80), (int)(kX+kW), (int)kY, new Color(120, 120, 120), true);
		g2d.setPaint(grad);
		
		if (!bButtonPressed)
		{
			int[] xA2 = 	{(int)(kX+ho*kH), 
							 (int)(kX+kW-ho*kH), 
							 (int)(kX+kW-ho*kH), 
							 (int)(kX+ho*kH)};
			int[] yA2 = 	{(int)(kY+kH-fo*kH), 
							 (int)(kY+kH-fo*kH), 
							 (int)(kY-fo*kH), 
							 (int)(kY-fo*kH)};
			g2d.fillPolygon(xA2, yA2, xA2.length);
		}
		else
		{
			xA = new int[]{(int)(kX+ho*kH), 
						   (int)(kX+kW-ho*kH), 
						   (int)(kX+kW-ho*kH), 
						   (int)(kX+ho*kH)};
			yA = new int[]{(int)(kY+kH-ho*kH), 
						   (int)(kY+kH-ho*kH), 
						   (int)(kY-ho*kH), 
						   (int)(kY-ho*kH)};
			g2d.fillPolygon(xA, yA, xA.length);
		}
		
    	g2d.setStroke(STROKE_10_SQUARE); //reset naar default					
    }

    @Override
	public void drawFunctieKlokBackground(Graphics2D g2d, boolean bButtonPressed, Color c, boolean bTheState, int w, int h)
	{
		// Delegates with showLed fixed to true.
		drawFunctieKlokBackground(g2d, bButtonPressed, c, w, h, true);    	
	}

    @Override
	public void drawKlokText(Graphics2D g2d, boolean pressed, boolean bDoubleTextLines, String dataScreenName, TextDrawManager tdm, int alignment, int w1, int h1, int fontSize)
	{
		if (!dataScreenName.isEmpty())
		{  				
			int x, y, y1, y2, w, h;
			// Pressed text moves 1 px right and down, and unpressed text moves 1 px up, so the
			// label follows the key face.
			x =  (int)(w1 * 0.15) + (pressed ? 1 : 0);
			y =  (int)(h1 * 0.15) + (pressed ? 1 : -1);
			y1 = (int)(h1 * 0.14) + (pressed ? 1 : -1);
			y2 = (int)(h1 * 0.55) + (pressed ? 1 : -1);	
		
			w  = (int)(w1 * 0.7);
			h  = (int)(h1 * 0.35);
			
			tdm.setColor(skinColors.colorTitleText1);
			tdm.setAlignment(alignment);
			
			if ((bDoubleTextLines) && (dataScreenName.contains(" ")) && (h1 != 8))
				{
					// Break at the space nearest the middle. pos1 is the last space before half
					// and pos2 the first at or after it; a tie goes to pos1. For "Water Temp Out",
					// half is 7, pos1 is 5 and pos2 is 10, so the lines become "Water" and "Temp
					// Out". If no space lies before half, pos1 is -1 but can never win, because
					// half + 1 always exceeds pos2 - half.
					int half = dataScreenName.length() / 2;
					int pos1 = dataScreenName.substring(0, half).lastIndexOf(' ');
					int pos2 = dataScreenName.indexOf(' ', half);
					String s1="", s2="";
					if ((pos2 == -1) || (half - pos1 <= pos2 - half)){
						s1 = dataScreenName.substring(0, pos1).trim();			
						s2 = dataScreenName.substring(pos1).trim();		
					} else {
						s1 = dataScreenName.substring(0, pos2).trim();			
						s2 = dataScreenName.substring(pos2).trim();		
					}				
					
					if (fontSize == 0) { 
						tdm.drawDoubleTextAscentOnly(g2d, s1, s2, alignment, x, y1, y2, w, h);
					} else {
						// Fixed-size text is anchored per alignment: 1 at the centre, 2 at 85% of
						// the width. Any other value keeps the left anchor at 15%.
						if (alignment == 1) {
							x =  (int)(w1 * 0.5) + (pressed ? 1 : -1);
						} else if (alignment == 2) {
							x =  (int)(w1 * 0.85) + (pressed ? 1 : -1);
						}
						y1 =  (int)(h1 * 0.32) + (pressed ? 1 : -1);
						y2 =  (int)(h1 * 0.72) + (pressed ? 1 : -1);
						tdm.drawTextOnlyAscentOnSpot(g2d, s1, fontSize, x, y1, 0);
						tdm.drawTextOnlyAscentOnSpot(g2d, s2, fontSize, x, y2, 0);
					}	
				} else {
					//TEXT ONLY
					if (fontSize == 0)	{						
						if (alignment == 1) {
							x =  (int)(w1 * 0.5) + (pressed ? 1 : -1);
						} else if (alignment == 2) {
							x =  (int)(w1 * 0.85) + (pressed ? 1 : -1);
						}
						y = h1 / 2;
						tdm.drawTextAscentOnly(g2d, dataScreenName, x, y, w, h);
					}				
				else 
					{		
						tdm.drawTextOnSpot(g2d, dataScreenName, fontSize, x, y, 0);
					}
			}			
		}
    }

    @SuppressWarnings("unused")
	@Override
	public void drawKlokText(Graphics2D g2d, boolean pressed,boolean bDoubleTextLines,String dataScreenName,TextDrawManager tdm,int alignment,Rectangle rect, int fontSize)
	{
    	if (!dataScreenName.isEmpty())
		{
    		// The text area is the rectangle inset by totalOffset on each side. Fixed-size text is
    		// placed from rect.x and rect.y.
    		double totalOffset = (offset + border + edge);
			double neww = rect.width-2d*totalOffset, newh = rect.height-2d*totalOffset;			
			double  x,  y, y1, y2, w , h1Line, h2Lines;			
			
			x =  (int)(rect.width  * 0.15) + (pressed ? 1 : 0);
			y =  (int)(rect.height * 0.15) + (pressed ? 1 : -1);
			y1 = (int)(rect.height * 0.14) + (pressed ? 1 : -1);
			y2 = (int)(rect.height * 0.55) + (pressed ? 1 : -1);
			w = neww; 
			h1Line = newh * 0.8;
			h2Lines = newh * 0.35;	
			
			tdm.setColor(skinColors.colorTitleText1);			
			tdm.setAlignment(alignment);
			
			if ((bDoubleTextLines) && (dataScreenName.contains(" ")) && (rect.height != 8))
				{
					// Same split as the pixel-size overload, except that a tie goes to pos2 here
					// because the test uses a strict less-than.
					int half = dataScreenName.length() / 2;
					int pos1 = dataScreenName.substring(0, half).lastIndexOf(' ');
					int pos2 = dataScreenName.indexOf(' ', half);
					String s1="", s2="";
					if ((pos2 == -1) || (half - pos1 < pos2 - half)){
						s1 = dataScreenName.substring(0, pos1).trim();			
						s2 = dataScreenName.substring(pos1).trim();		
					} else {
						s1 = dataScreenName.substring(0, pos2).trim();			
						s2 = dataScreenName.substring(pos2).trim();		
					}				
					
					if (fontSize == 0) { 
						tdm.drawDoubleTextAscentOnly(g2d, s1, s2, alignment, (int)x, (int)y1, (int)y2, (int)w, (int)h2Lines);
					} else {
						if (alignment == 1) {
							x = rect.x + (rect.width/2 + (pressed ? 1 : -1));
						} else if (alignment == 2) {
							x = rect.x + (rect.width  - totalOffset + (pressed ? 1 : -1));
						}
						y1 =  rect.y + (totalOffset + (newh * 0.32) + (pressed ? 1 : -1));
						y2 =  rect.y + (totalOffset + (newh * 0.72) + (pressed ? 1 : -1));
						tdm.drawTextOnlyAscentOnSpot(g2d, s1, fontSize, (int)x,(int)y1, 0);
						tdm.drawTextOnlyAscentOnSpot(g2d, s2, fontSize, (int)x,(int)y2, 0);
					}	
				} else {
					//TEXT ONLY
					if (fontSize == 0)	{						
						tdm.drawTextAscentOnly(g2d, dataScreenName, (int)x, (int)y, (int)w, (int)h1Line);
					}				
				else 
					{		
						if (alignment == 1) {
							x = rect.x + (rect.width/2 + (pressed ? 1 : -1));
						} else if (alignment == 2) {
							x = rect.x + (rect.width  - totalOffset + (pressed ? 1 : -1));
						}
						y = rect.y + (0.49*rect.height + (pressed ? 1 : -1)); 
						tdm.drawTextOnSpot(g2d, dataScreenName, fontSize, (int)x,(int)y, 0);
					}
			}			
		}		
	}
    
    @Override
    public void drawBackgroundDatascreen(Graphics2D g2d, int w, int h)
	{	
    	g2d.setColor(skinColors.colorDatascreenBackground2);
    	g2d.fillRect(0, 0, w, h);  
	}
    
    @Override
	public void drawBackgroundInstrument(Graphics2D g2d, int w, int h)
	{
		// Vertical gradient from the top to the bottom edge.
		gradient = new GradientPaint(0, 0, skinColors.colorInstrumentBackground1, 0, h, skinColors.colorInstrumentBackground2);
		g2d.setPaint(gradient);
		g2d.fillRect(0, 0, w, h);	
	}

    @Override
	public void drawBackgroundWithBezel(Graphics2D g2d, int w, int h)
	{
    	//background    			
    	g2d.setColor(skinColors.colorDatascreenBackground2); 
    	g2d.fillRect(0, 0, w, h);      	    
	}
    
	
    @Override
	public void drawRadarText(Graphics2D g2d, TextDrawManager tdm, String sDistance2Cursor, String sBearing2Cursor, int w, int h)
	{
		final int yPosOffset = 0, xPosOffset1 = (int)(0.01 * w), xPosOffset2 = (int)(0.61 * w);		
		double textWidth = w * 0.75;
		// Text height is 3% of the larger dimension. Rows sit at 2%, 6% and 10% of the width, and
		// the second column starts at 61%.
		double textHeight = Math.max(w, h) * 0.03;
    	tdm.setAlignment(0);
  		tdm.setColor(skinColors.colorTitleText1); 
  		
  		String sGyroMode = "Head UP";
  		tdm.drawText(g2d, "Radar mode: " + sGyroMode, xPosOffset1, yPosOffset + 	(int)(w * 0.02), (int)textWidth, (int)textHeight);

  		double dRange;
  		// Radar type 2 takes its range from the Simrad settings for the current getAB() selection.
  		if (NavigatieSettings.getInstance().getRadarType() == 2)  	
  			dRange = SimradRadarSettings.getInstance().GetRadarRangeNm(SimradRadarSettings.getInstance().getAB());
  		else
  			dRange = RadarUtils.GetRangeNM(RadarSettings.getInstance().getRadarRange());  		
  		
  		// Precision follows the RadarSettings range index even when the range itself comes from
  		// the Simrad settings. Rings are one fifth of the range: dRange 0.125 shows rings 0.025
  		// and range 0.125 to four decimals, and dRange 3 shows 0.6 and 3.0 to three decimals.
  		if (RadarSettings.getInstance().getRadarRange() < 1)
  		{
  			tdm.drawText(g2d, "Range Rings: " + (Math.round(dRange*2000) / 10000.0) + " nm", xPosOffset1, yPosOffset +  (int)(w * 0.06), (int)textWidth, (int)textHeight);
  			tdm.drawText(g2d, "Range: " + (Math.round(dRange*10000) / 10000.0) + " nm", xPosOffset1, yPosOffset +  (int)(w * 0.1), (int)textWidth, (int)textHeight);
  		}
  		else
  		{
	  		tdm.drawText(g2d, "Range Rings: " + (Math.round(dRange*200) / 1000.0) + " nm", xPosOffset1, yPosOffset +  (int)(w * 0.06), (int)textWidth, (int)textHeight);
	  		tdm.drawText(g2d, "Range: " + (Math.round(dRange*1000) / 1000.0) + " nm", xPosOffset1, yPosOffset +  (int)(w * 0.1), (int)textWidth, (int)textHeight);
  		}  		  		
  		
  		tdm.drawText(g2d, "Cursor distance: " + sDistance2Cursor + " nm", xPosOffset2, yPosOffset +                (int)(w * 0.02), (int)textWidth, (int)textHeight);
  		tdm.drawText(g2d, "Cursor bearing: "  + sBearing2Cursor + "°", xPosOffset2, yPosOffset +                (int)(w * 0.06), (int)textWidth, (int)textHeight);		  		
	}
    
}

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
import java.awt.RenderingHints;
import java.awt.geom.Point2D;
import java.awt.image.BufferedImage;

public class SkinDrawFunctionsEMS extends SkinDrawFunctionsAbstract {

	/* ======================================		SLIDERS		  ====================================== */	
	
	/**
	 * w = width of slider, h = height of slider
	 * val = 0 to 100
	 */
	@Override
	public void drawSliderValue(Graphics2D g2d,int button_type,int x,int y,int w, int h, double val) {
		    		
		    try {
		    	double theX = 0;
		    	double theY	= 0;	
		    	double theButtonX = 0;
		    	double theButtonY = 0;
				double imageSize = Math.max(8,Math.min(0.5*w,0.5*h));
				try {
					// NaN or exactly 101 draws no knob. Other values are not clamped, so values
					// outside 0..100 land beyond the track.
					if(Double.isNaN(val) || val == 101) {
						return;
					}
				}catch(Exception ex) {}
				
				
				if(w>h) {
					theY = 0.5 * h;					
				
					// The track is inset by the icon size plus 15 px at each end. w=200, h=40
					// gives imageSize 20 and a track from 35 to 165, and val 50 puts the knob
					// centre at x 100.
					theButtonX = imageSize + 15;
					double theWidth = w-2*theButtonX;
					theX = theButtonX + (val/100) * theWidth; 
					theButtonX = theX - 10;
					theButtonY = theY - 10;
					g2d.setStroke(STROKE_40_BUTT);
					g2d.setColor(skinColors.colorSliderFront1);
					drawSliderButton(g2d,button_type,(int)(x + theX),(int)(y + theY),(int)(x + theButtonX),(int)(y+theButtonY));
				}else {
					theX = 0.5 * w;					

					theButtonY = imageSize + 15;
					double theHeight = h-2*theButtonY;
					// Vertical sliders grow upward: val 100 sits at the top inset, val 0 at the
					// bottom one.
					theY = theButtonY + theHeight - (val/100) * theHeight; 
					theButtonX = theX - 10;
					theButtonY = theY - 10;
					g2d.setStroke(STROKE_40_BUTT);
					g2d.setColor(skinColors.colorSliderFront1);
					drawSliderButton(g2d,button_type,(int)(x + theX),(int)(y + theY),(int)(x + theButtonX),(int)(y+theButtonY));
				}					
				g2d.setStroke(STROKE_10_BUTT);																	
		     }catch(Exception e) {}
	}
	
  @Override
  public void drawSliderButton(Graphics2D g2d, int button_type,int xCenter,int yCenter,int xLeft,int yTop) {
		if(button_type==0){
			Color cTransp = new Color(0,0,0,0);
			// The gradient is solid black out to a third of its 13 px radius and transparent at 13
			// px. Beyond that the last colour is kept, so the 40x40 oval only shows a soft disc
			// around the centre. This also overwrites the shared radialGradient field.
			radialGradient = new RadialGradientPaint(new Point2D.Double(xCenter,yCenter), 13.0f, new float[]{0.0f,0.33f,1.0f}, new Color[]{Color.BLACK,Color.BLACK,cTransp});
			g2d.setPaint(radialGradient);
			g2d.fillOval(xCenter-20,yCenter-20,40,40);
			g2d.setColor(skinColors.colorSliderButton); 
			// The knob is drawn after the shadow so it sits on top. xLeft/yTop are its top-left
			// corner, 10 px up and left of the centre.
			g2d.fillOval(xLeft,yTop,20,20);		
		}else {
			g2d.setColor(skinColors.colorSliderFront1);
			g2d.fillRect(xCenter-3,yTop,6,20);
		}
  }
		
  @Override
  public void drawIndicator(Graphics2D g2d,int x, int y, int w, int h, int state,Color c) {
		int r=0;
    int g=0;
    int b=0;
    double multiply = 1.0;
		if(state>0) {
			// Brightness factor rises 0.6/255 per state step. State 1 gives about 0.375, which is
			// raised to the 0.4 floor, and state 100 gives 155/255 ≈ 0.61. From state 267 up the
			// factor passes 1 and the clamps below cap each channel at 255.
			multiply = (95.0 + state * 0.6) / 255.0;
			if(multiply<0.4){
        multiply = 0.4;
      }
			r = (int)(c.getRed() * multiply);
			g = (int)(c.getGreen() * multiply);
			b = (int)(c.getBlue() * multiply);
		}else {
			r = c.getRed();
			g = c.getGreen();
			b = c.getBlue();
			r += 230;
			g += 230;
			b += 230;	
		}
			
		if (r > 255) {
			r = 255;
		}
		if (g > 255) {
			g = 255;
		}
		if (b > 255) {
			b = 255;
		}
		if(state==0) {
			r -= 190;
			g -= 190;
			b -= 190;	
			if(r<0) {
				r=0;
			}
			if(g<0) {
				g=0;
			}
			if(b<0) {
				b=0;
			}			
		}			
		g2d.setColor(new Color(r,g,b));
		g2d.fillOval(x,y,w,h);
  }
  

  
  
  @Override
  public void drawCapi2Error(Graphics2D g2d,int w, int h,String sFont) {
     
    int yOffset = (int)(-0.05 * h);
    
    int[] xPoints = {
      (int)(w * 0.2),
      (int)(w * 0.8),
      (int)(w * 0.5)      
    };
    
    int[] yPoints = {
      (int)(h * 0.8) + yOffset,
      (int)(h * 0.8) + yOffset,
      (int)(h * 0.25) + yOffset
    };
    
    // The thick dark outline goes down before the fill, so the fill hides its inner half and only
    // an outer rim remains. The thin black outline is then drawn on top. w/40 is 0 below 40 px,
    // which gives the thinnest line.
    g2d.setStroke(new BasicStroke(4 + w/ 40));
    g2d.setColor(new Color(40,40,40));
    g2d.drawPolygon(xPoints,yPoints,xPoints.length);
    g2d.setStroke(SkinDrawFunctionsAbstract.STROKE_10_BUTT);
    g2d.setColor(skinColors.colorYellow);
    g2d.fillPolygon(xPoints,yPoints,xPoints.length);
    g2d.setStroke(new BasicStroke(0 + w/ 40));
    g2d.setColor(Color.BLACK);
    g2d.drawPolygon(xPoints,yPoints,xPoints.length);
    
    String sToDraw = "!";
    Font font = new Font(sFont, Font.BOLD, (int)(h/2.2));
    g2d.setFont(font);
    FontMetrics metrics = g2d.getFontMetrics();
    int height = metrics.getHeight();
    int width = metrics.stringWidth(sToDraw);
    g2d.setColor(Color.BLACK);
    // Putting the baseline at the centre plus 0.39 of the line height roughly centres the glyph
    // vertically.
    g2d.drawString(sToDraw,(int)(w * 0.5 - (width/2)),(int)(h * 0.5 + height * 0.39) + yOffset);
    
  }
  
  
  @Override
  public void drawValueError(Graphics2D g2d,int w, int h,boolean bShowRect,String sFont) {
        
    if(bShowRect) {
      g2d.setStroke(STROKE_20_BUTT);
      g2d.setColor(skinColors.colorRed);
      g2d.drawRect(1,1,w-4,h-4);
      g2d.setStroke(SkinDrawFunctionsAbstract.STROKE_10_BUTT);
    }
        
    int defaultSize = 48;
    // The triangle is drawn in a fixed box at the origin. The box is 48 px only when both sides
    // exceed 48, otherwise it is 8 px with a 3 pt font.
    int errorSize = (w > defaultSize && h > defaultSize)?defaultSize:8;
    int yOffset = (int)(-0.05 * errorSize);
    
    int[] xPoints = {
      (int)(errorSize * 0.2),
      (int)(errorSize * 0.8),
      (int)(errorSize * 0.5)      
    };
    
    int[] yPoints = {
      (int)(errorSize * 0.8) + yOffset,
      (int)(errorSize * 0.8) + yOffset,
      (int)(errorSize * 0.25) + yOffset
    };
    
    g2d.setStroke(new BasicStroke(4 + errorSize / 40));
    g2d.setColor(new Color(40,40,40));
    g2d.drawPolygon(xPoints,yPoints,xPoints.length);
    
    g2d.setStroke(SkinDrawFunctionsAbstract.STROKE_10_BUTT);
    g2d.setColor(skinColors.colorYellow);
    g2d.fillPolygon(xPoints,yPoints,xPoints.length);
    g2d.setStroke(new BasicStroke(0 + errorSize / 40));
    g2d.setColor(Color.BLACK);
    g2d.drawPolygon(xPoints,yPoints,xPoints.length);
    g2d.setStroke(SkinDrawFunctionsAbstract.STROKE_10_BUTT);
    
    String sToDraw = "!";
    Font font = new Font(sFont, Font.BOLD, (int)(errorSize/2.2));
    g2d.setFont(font);
    FontMetrics metrics = g2d.getFontMetrics();
    int height = metrics.getHeight();
    int width = metrics.stringWidth(sToDraw);
    g2d.setColor(Color.BLACK);
    g2d.drawString(sToDraw,(int)(errorSize * 0.5 - (width/2)),(int)(errorSize * 0.5 + height * 0.39) + yOffset);
    
  }  
  
  
  @Override
  public BufferedImage drawRadarOverlayType1(int w,int h, TextDrawManager tdm, boolean bIsBlackBackground) {
     
    BufferedImage biImage = new BufferedImage(w,h,BufferedImage.TYPE_INT_ARGB);
    Graphics2D g2d = biImage.createGraphics();	    

    try {
      // The layout uses only w, so the rings are round only in a square image. The 9% margin
      // leaves room for labels outside the outer ring: w=200 gives clockXY 18 and a 164 px clock.
      int clockXY = (int)(w*0.09);
      int clockWH = w - 2 * clockXY;

      g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING,RenderingHints.VALUE_ANTIALIAS_ON);
      g2d.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING,RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
      
      g2d.setColor(bIsBlackBackground?Color.WHITE:skinColors.colorAnalogLines);
      // This line from the top of the outer ring to the centre marks 0 degrees, which is why the
      // loop skips the tick at i 0.
      g2d.drawLine(clockXY + clockWH/2,clockXY,clockXY + clockWH/2,clockXY + clockWH/2);
      
      int ringXY = (int)(clockXY + clockWH * 0.1);
      int ringWH = w - 2 * ringXY;
      g2d.drawOval(ringXY,ringXY,ringWH,ringWH);
      
      ringXY = (int)(clockXY + clockWH * 0.2);
      ringWH = w - 2 * ringXY;
      g2d.drawOval(ringXY,ringXY,ringWH,ringWH);

      ringXY = (int)(clockXY + clockWH * 0.3);
      ringWH = w - 2 * ringXY;
      g2d.drawOval(ringXY,ringXY,ringWH,ringWH);    
      
      ringXY = (int)(clockXY + clockWH * 0.4);
      ringWH = w - 2 * ringXY;
      g2d.drawOval(ringXY,ringXY,ringWH,ringWH);
      
      ringXY = clockXY;
      ringWH = w - 2 * ringXY;
      g2d.drawOval(ringXY,ringXY,ringWH,ringWH);  
      
      
      int x1,x2,x3,y1,y2,y3;
      FontMetrics metrics = g2d.getFontMetrics();
      int textHeight = metrics.getHeight();
      for(int i = 0; i < 360; i += 30) {
         
        // Subtracting 90 puts 0 at the top, and with y pointing down the angles run clockwise.
        double cos = Math.cos(Math.toRadians(i -90));
        double sin = Math.sin(Math.toRadians(i -90));
        double center = (clockXY + clockWH/2);
        
        // Ticks run from about 95% of the radius out to the ring. Labels sit roughly 10% outside
        // it horizontally and 7% vertically.
        x1=(int)(center + clockWH / 2.1 * cos);
        y1=(int)(center + clockWH / 2.1 * sin);
        x2=(int)(center + clockWH / 2 * cos);
        y2=(int)(center + clockWH / 2 * sin);
        x3=(int)(center + clockWH / 1.81 * cos);
        y3=(int)(center + clockWH / 1.87 * sin);
        
        if(i != 0) {
          g2d.drawLine(x1,y1,x2,y2);
        }
        
        tdm.setAlignment(1);
        tdm.setFormatter(0);
        tdm.drawNumberOnSpot(g2d,i,textHeight,x3,y3,0.0);
        
      }     
    } 
    catch (Exception e) 
    {e.printStackTrace();}
    finally 
    {g2d.dispose();}

    return biImage;
  }
  
  
  @Override  
  public BufferedImage drawStaafBackgroundType1(int w,int h, int majorDivisions, BufferedImage iconLeft,BufferedImage iconRight,Color cOverride1,Color cOverride2) {
   
      BufferedImage biImage = new BufferedImage(w,h,BufferedImage.TYPE_INT_ARGB);
      Graphics2D g2d = biImage.createGraphics();	
      
      try {
        drawDigitalBackground(g2d,w,h,0.1,0.125);
        
        double x1 = w * 0.175;
        double y1 = h * 0.15;
        double w1 = w - x1*2;
        double h1 = h - y1*2;
        
        g2d.setColor(Color.BLACK);
        // The panel is inset 17.5% of the width and 15% of the height on each side and shifted 1
        // px up and left. Its border uses the panel colour passed through scaleColor with -0.25.
        g2d.fillRect((int)x1-1,(int)y1-1,(int)w1,(int)h1);
        g2d.setColor(CommonDrawFunctions.scaleColor(skinColors.colorInstrumentPanel1,-0.25));
        g2d.drawRect((int)x1-1,(int)y1-1,(int)w1,(int)h1);
        
      } catch (Exception e) {
        e.printStackTrace();
      } finally {
        g2d.dispose();
      }      
      
      return biImage;
  }
  
  
  @Override
  public BufferedImage drawEcoModeBackgroundType1(int w,int h,double[][]barValues,double minValue,double maxValue,BufferedImage iconLeft,BufferedImage iconRight) {
            
    BufferedImage biImage = new BufferedImage(w,h,BufferedImage.TYPE_INT_ARGB);
    Graphics2D g2d = biImage.createGraphics();	    
    try {
      // The returned context replaces g2d, and that is the one the finally block disposes.
      g2d = CommonDrawFunctions.setRenderingHints(g2d);      
      if(w>h) {
        
        int theY = (int)(0.5 * h);    
        
        int imageWidth = (int)Math.max(8,0.54*h);
        int theButtonX = imageWidth;
        theButtonX+=4;
        
        if(iconLeft!=null) {
          g2d.drawImage(KlokDataTypeFunctionKlok.resizeIntoChangeColor(iconLeft,imageWidth,imageWidth,1.0,skinColors.colorSliderBack),null,2 + (int)(imageWidth * 0.175),theY - (int)(imageWidth * 0.35));
        }
        if(iconRight!=null) {
          g2d.drawImage(KlokDataTypeFunctionKlok.resizeIntoChangeColor(iconRight,imageWidth,imageWidth,1.0,skinColors.colorSliderBack),null,(int)(w - imageWidth - 2),theY - (int)(imageWidth * 0.35));
        }
        
        double hl=2*Math.max(2.5,h*0.05);
        
        int xDrawToLeft=theButtonX;
        int xDrawToRight=w-theButtonX;
        
        // The eight points chamfer both ends, 1 px in and 2 px down at each corner. h=60 gives
        // imageWidth 32, a bar from x 36 to w-36, and hl 6, so y runs from theY-3 to theY+3.
        int[] xa = new int[8];
        xa[0]=(int)(xDrawToLeft);
        xa[1]=(int)(xDrawToLeft+1);
        xa[2]=(int)(xDrawToRight-1);
        xa[3]=(int)(xDrawToRight);
        xa[4]=(int)(xDrawToRight);
        xa[5]=(int)(xDrawToRight-1);
        xa[6]=(int)(xDrawToLeft+1);
        xa[7]=(int)(xDrawToLeft);
        
        int[] ya = new int[8];
        ya[0]=(int)(theY-0.5*hl+2);    //bovenkant
        ya[1]=(int)(theY-0.5*hl);    //bovenkant
        ya[2]=(int)(theY-0.5*hl);    //bovenkant
        ya[3]=(int)(theY-0.5*hl+2);    //bovenkant
        
        ya[4]=(int)(theY+0.5*hl-2);    //ONDERKANT
        ya[5]=(int)(theY+0.5*hl);    //ONDERKANT
        ya[6]=(int)(theY+0.5*hl);    //ONDERKANT
        ya[7]=(int)(theY+0.5*hl-2);    //ONDERKANT
        
        g2d.setColor(skinColors.colorSliderBack);
        g2d.fillPolygon(xa,ya,xa.length);
        
          
      }else {

        int theX = (int)(0.3 * w);
        int yTop=20;
        int yBottom = h - yTop;
        double hl=5;
        float fGap=4;
        
        
        
        
        // An h of exactly 40 leaves a zero-length bar, so the empty image is returned, and the
        // finally block still disposes the context. An h of 39 is collapsed to a single row.
        if(yBottom == yTop) {
          return biImage;
        }else if(yBottom == yTop-1) {
          yTop = yBottom;
        }
        
        g2d.setColor(skinColors.colorSliderBack);
        
        int[] xa = new int[8];
        xa[0]=(int)(theX-0.5*hl+2);    //linker kant
        xa[1]=(int)(theX-0.5*hl);      //linker kant
        xa[2]=(int)(theX-0.5*hl);      //linker kant
        xa[3]=(int)(theX-0.5*hl+2);    //linker kant
        xa[4]=(int)(theX+0.5*hl-2);    //Rechter kant
        xa[5]=(int)(theX+0.5*hl);      //Rechter kant
        xa[6]=(int)(theX+0.5*hl);      //Rechter kant
        xa[7]=(int)(theX+0.5*hl-2);    //Rechter kant
        
        int[] ya = new int[8];
        ya[0]=yBottom;    //ONDERKANT
        ya[1]=yBottom-1;    //ONDERKANT
        ya[2]=yTop+1;    //bovenkant
        ya[3]=yTop;    //bovenkant            
        ya[4]=yTop;    //bovenkant
        ya[5]=yTop+1;    //bovenkant
        ya[6]=yBottom-1;    //ONDERKANT
        ya[7]=yBottom;    //ONDERKANT
                                         
        g2d.fillPolygon(xa,ya,xa.length);
        
        
        // clear two gaps across the bar
        Composite c = g2d.getComposite();
        // CLEAR makes the covered pixels fully transparent, cutting two 4 px gaps through the bar
        // across the whole width. The saved composite is put back afterwards.
        g2d.setComposite(AlphaComposite.getInstance(AlphaComposite.CLEAR));
                                
        int i = 0;
        // The integer division happens before the conversion to double. h=140 gives a span of 100,
        // step 33, and gaps starting at y 52 and 85.
        double step = (yBottom - yTop)/3;       
        while(i<2) {
          g2d.fillRect(0,(int)(yTop + (i+1)*step - 0.2*hl),w,(int)fGap);
          i++;
        }
        g2d.setComposite(c);
      }
      
    } catch (Exception e) {
      e.printStackTrace();
    } finally {
      g2d.dispose();
    }	      
    return biImage;
  }
  
 

	/**
	 * w = width were we have to draw, h = height were we have to draw
	 */
	@Override
	public void drawNeedleEcoMeter(Graphics2D g2d,int w, int h,Color c1,Color c2,double value,boolean bRender,boolean bAlternativeMethod) {
		    		
		    try {
				if(w>h) {
					int theY = (int)(0.6 * h);    			
					
					int imageWidth = (int)Math.max(8,0.64*h);
					int theButtonX = imageWidth;
					theButtonX+=8;
					
					double hl=Math.max(4,Math.min(32,h*0.25));
					
					int xDrawToLeft=theButtonX;
					int xDrawToRight=w-12;
					
					// value maps 0..100 linearly from theButtonX to w-12, without clamping. h=40,
					// w=200 gives hl 10 and a range from 33 to 188, and value 50 puts the needle
					// at x 110.5.
					double xDraw=(value/100) * (xDrawToRight-xDrawToLeft) + xDrawToLeft;
			    
					// Two triangles point toward the bar from below and above, with apexes half hl
					// from theY, joined by a line.
					int[] xa = {(int)(xDraw-hl*0.35),(int)xDraw,(int)(xDraw+hl*0.35)};
					int[] ya = {(int)(theY+1*hl),(int)(theY+0.5*hl),(int)(theY+1*hl)};
					
					int[] xb = {(int)(xDraw-hl*0.35),(int)xDraw,(int)(xDraw+hl*0.35)};
					int[] yb = {(int)(theY-1*hl),(int)(theY-0.5*hl),(int)(theY-1*hl)};
										
					g2d.setStroke(STROKE_10_BUTT);
					g2d.setColor((c1==null)?skinColors.colorSliderBack:c1);
					g2d.fillPolygon(xa,ya,xa.length);
					g2d.fillPolygon(xb,yb,xb.length);
					
					g2d.setColor((c2==null)?skinColors.colorAnalogLines:c2);
					g2d.drawPolygon(xa,ya,xa.length);
					g2d.drawPolygon(xb,yb,xb.length);
					g2d.drawLine((int)(xDraw),(int)(theY-0.5*hl),(int)(xDraw),(int)(theY+0.5*hl));
					
				}else {
					int imageWidth = (int)Math.max(8,0.64*w);
					int theButtonY = h - imageWidth -2;
					
					
					 						    			
					double wl=Math.max(4,Math.min(32,w*0.25));					
					int yDrawToTop=(int)(0.08*h);
					int yDrawToBot=(int)(theButtonY-8);					
					// The vertical needle moves upward: value 0 sits 8 px above the icon area,
					// value 100 at 8% of h.
					double yDraw=(value/100) * (yDrawToTop-yDrawToBot) + yDrawToBot;
					
					int[] xa = {(int)(0.5*w-1 * wl),(int)(0.5*w-0.5 * wl),(int)(0.5*w-1*wl)};
					int[] ya = {(int)(yDraw-wl*0.35),(int)(yDraw),(int)(yDraw+wl*0.35)};
					
					int[] xb = {(int)(0.5*w+1*wl),(int)(0.5*w+0.5*wl),(int)(0.5*w+1*wl)};
					int[] yb = {(int)(yDraw-wl*0.4),(int)yDraw,(int)(yDraw+wl*0.4)};
										
					g2d.setStroke(STROKE_10_BUTT);
					g2d.setColor((c1==null)?skinColors.colorSliderBack:c1);
					g2d.fillPolygon(xa,ya,xa.length);
					g2d.fillPolygon(xb,yb,xb.length);
					
					g2d.setColor((c2==null)?skinColors.colorAnalogLines:c2);
					g2d.drawPolygon(xa,ya,xa.length);
					g2d.drawPolygon(xb,yb,xb.length);
					g2d.drawLine((int)(0.5*w-0.5*wl),(int)yDraw,(int)(0.5*w+0.5*wl),(int)yDraw);				
				}		
			} catch (Exception e) {
				System.err.println("23 error @ KlokkenDrawFunctions: " + e.getMessage());
				e.printStackTrace();		
			}
	}
	
}

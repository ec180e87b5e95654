package com.ralnemex.netwerk.service.navigatie.layers.datascherm.skin;

import com.ralnemex.netwerk.service.navigatie.layers.datascherm.TextDrawManager;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.KlokkenBuffer;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

/**
 * Draws the data-screen skin directly with Graphics2D and TextDrawManager, using fixed fractions
 * of the display area for all positions and sizes.
 */
public class SkinDrawFunctionsOriginal extends SkinDrawFunctionsAbstract {

    @Override
    public BufferedImage drawDigitalBackgroundTypeSeaRecoveryAquaMatic(int id, int w, int h, double borderFactor, double randFactor, int offset_type, boolean bSimpleMode) {
    	BufferedImage biImage = new BufferedImage( w, h, BufferedImage.TYPE_INT_ARGB);
    	Graphics2D g2d = biImage.createGraphics();
        try {
           	// Keep the returned Graphics2D, because that is the one disposed in finally.
           	g2d = CommonDrawFunctions.setRenderingHints(g2d);

            double xDisplay = getXDisplay(w, h);
    		double yDisplay = getYDisplay(w, h);
    		double wDisplay = getWDisplay(w, h);
    		double hDisplay = getHDisplayNoBottomOffset(w, h);
            
            // plaats generator icon

            BufferedImage generatorImage = KlokkenBuffer.getInstance().getIcon( "icon-generator-whisperpower.png", (int)(0.74*hDisplay), skinColors.colorSliderBack);
            BufferedImage shuntIcon = KlokkenBuffer.getInstance().getIcon( "icon-battery2.png", (int)(0.16*hDisplay), skinColors.colorSliderFront1);

            if( bSimpleMode) {
            	// generator-icon 
	            g2d.drawImage( generatorImage, null, (int) (xDisplay+0.5*wDisplay - 0.5*(0.74*hDisplay)), (int)(yDisplay+-0.1*hDisplay));
	            // shunt-icon 
	            g2d.drawImage( shuntIcon, null, (int)(xDisplay+0.1*wDisplay), (int)(yDisplay+0.56*hDisplay));
            } else {
	            // generator-icon 
	            g2d.drawImage( generatorImage, null, (int)(xDisplay+0.57*wDisplay), (int)(yDisplay+-0.1*hDisplay));
	            // shunt-icon 
	            g2d.drawImage( shuntIcon, null, (int)(xDisplay+0.54*wDisplay), (int)(yDisplay+0.56*hDisplay));
            }
	
        }
        catch(Exception e) {
            e.printStackTrace();
        }
    	finally {
           	// Returning from finally also hides any Error thrown in try, not just the caught
           	// Exceptions.
           	g2d.dispose();
           	// the image is always returned, also after an error
           	return biImage;
    	}
    }
	
	
    @Override
	public void drawDigitalValueSeaRecoveryAquaMatic(Graphics2D g2d, TextDrawManager tdm, int id, int _w, int _h, boolean bDraw4Dataserver, 
			int device, boolean bSimpleMode) {

	    	double xDisplay = getXDisplay( _w, _h);
	    	double yDisplay = getYDisplay( _w, _h);
	    	double wDisplay = getWDisplay( _w, _h);
	    	double hDisplay = getHDisplayNoBottomOffset( _w, _h);
	    	
	    	
	    	tdm.setColor( skinColors.colorDigitText);
	
    		int textHeightText = (int)(0.06*hDisplay);
    		int textHeightUnit = (int)(0.08*hDisplay);
    		int textHeightValue = (int)(0.10*hDisplay);
    		
    		int textHeightText2 = (int)(0.06*hDisplay);
    		int textHeightValue2 = (int)(0.08*hDisplay);
    		int textHeightUnit2 = textHeightText2;

    		
			if( !bDraw4Dataserver) {
				if( !bSimpleMode) {
					// Voltage
		    		tdm.setAlignment( 0);
		    		// Labels are left aligned at 2% of the width. Rows step by 0.18*hDisplay, from
		    		// 0.1 down to 0.64.
		    		tdm.drawTextOnlyAscentOnSpot( g2d, "Voltage", textHeightText, (int) (xDisplay + 0.02 * wDisplay), (int) (yDisplay + 0.1 * hDisplay), 0.0);		
		    		tdm.drawTextOnlyAscentOnSpot( g2d, "V", textHeightUnit, (int) (xDisplay + 0.4 * wDisplay), (int) (yDisplay + 0.1 * hDisplay), 0.0);		
	
	        		// Current
		    		tdm.drawTextOnlyAscentOnSpot( g2d, "Current", textHeightText, (int) (xDisplay + 0.02 * wDisplay), (int) (yDisplay + 0.28 * hDisplay), 0.0);		
		    		tdm.drawTextOnlyAscentOnSpot( g2d, "A", textHeightUnit, (int) (xDisplay + 0.4 * wDisplay), (int) (yDisplay + 0.28 * hDisplay), 0.0);		
	
	        		// Power
		    		tdm.drawTextOnlyAscentOnSpot( g2d, "Power", textHeightText, (int) (xDisplay + 0.02 * wDisplay), (int) (yDisplay + 0.46 * hDisplay), 0.0);		
		    		tdm.drawTextOnlyAscentOnSpot( g2d, "kVA", textHeightUnit, (int) (xDisplay + 0.4 * wDisplay), (int) (yDisplay + 0.46 * hDisplay), 0.0);		
	
		    		// Frequency
		    		tdm.drawTextOnlyAscentOnSpot( g2d, "Frequency", textHeightText, (int) (xDisplay + 0.02 * wDisplay), (int) (yDisplay + 0.64 * hDisplay), 0.0);		
		    		tdm.drawTextOnlyAscentOnSpot( g2d, "Hz", textHeightUnit, (int) (xDisplay + 0.4 * wDisplay), (int) (yDisplay + 0.64 * hDisplay), 0.0);		
				}
	    		
	    		// Battery shunt
				if( bSimpleMode) {
		    		tdm.drawTextOnlyAscentOnSpot( g2d, "Battery", textHeightText, (int) (xDisplay + 0.26 * wDisplay), (int) (yDisplay + 0.64 * hDisplay), 0.0);		
		    		tdm.drawTextOnlyAscentOnSpot( g2d, "V", textHeightUnit, (int) (xDisplay + 0.84 * wDisplay), (int) (yDisplay + 0.64 * hDisplay), 0.0);			
				} else {
		    		tdm.drawTextOnlyAscentOnSpot( g2d, "Battery", textHeightText, (int) (xDisplay + 0.64 * wDisplay), (int) (yDisplay + 0.64 * hDisplay), 0.0);		
		    		tdm.drawTextOnlyAscentOnSpot( g2d, "V", textHeightUnit, (int) (xDisplay + 0.94 * wDisplay), (int) (yDisplay + 0.64 * hDisplay), 0.0);			
				}
					
				// Battery runtime
	    		tdm.drawTextOnlyAscentOnSpot( g2d, "Run time", textHeightText2, (int) (xDisplay + 0.02 * wDisplay), (int) (yDisplay + 0.83 * hDisplay), 0.0);		
	    		tdm.drawTextOnlyAscentOnSpot( g2d, "maintenance", textHeightText2, (int) (xDisplay + 0.26 * wDisplay), (int) (yDisplay + 0.83 * hDisplay), 0.0);		
	    		tdm.drawTextOnlyAscentOnSpot( g2d, "historical", textHeightText2, (int) (xDisplay + 0.26 * wDisplay), (int) (yDisplay + 0.96 * hDisplay), 0.0);		
				
				// Unit
	    		tdm.drawTextOnlyAscentOnSpot( g2d, "hh:mm", textHeightUnit2, (int) (xDisplay + 0.84 * wDisplay), (int) (yDisplay + 0.83 * hDisplay), 0.0);		
	    		tdm.drawTextOnlyAscentOnSpot( g2d, "hh:mm", textHeightUnit2, (int) (xDisplay + 0.84 * wDisplay), (int) (yDisplay + 0.96 * hDisplay), 0.0);		

				if( !bSimpleMode) {
					// Values are right aligned at 0.39, ending just left of their unit at 0.4.
					tdm.setAlignment( 2);
		    		tdm.setFormatter( 1);
		    		tdm.drawTextOnlyAscentOnSpot(g2d, tdm.number2Text(4.0), textHeightValue, (int) (xDisplay + 0.39 * wDisplay), (int) (yDisplay + 0.1 * hDisplay), 0.0);		// voltage
		    		tdm.drawTextOnlyAscentOnSpot(g2d, tdm.number2Text(4.0), textHeightValue, (int) (xDisplay + 0.39 * wDisplay), (int) (yDisplay + 0.28 * hDisplay), 0.0);	// current
		    		tdm.drawTextOnlyAscentOnSpot(g2d, tdm.number2Text(4.0), textHeightValue, (int) (xDisplay + 0.39 * wDisplay), (int) (yDisplay + 0.46 * hDisplay), 0.0);	// power
	
					// Frequency uses formatter 0, so formatter 1 is set again before the battery
					// value below.
					tdm.setFormatter( 0);
		    		tdm.drawTextOnlyAscentOnSpot(g2d, tdm.number2Text(4.0), textHeightValue, (int) (xDisplay + 0.39 * wDisplay), (int) (yDisplay + 0.64 * hDisplay), 0.0);	// frequency
				}
				
				// Battery shunt
	    		tdm.setAlignment( 2);
	    		tdm.setFormatter( 1);
				if( bSimpleMode) {
					tdm.drawTextOnlyAscentOnSpot(g2d, tdm.number2Text(4.0), textHeightValue, (int) (xDisplay + 0.81 * wDisplay), (int) (yDisplay + 0.64 * hDisplay), 0.0);	// battery voltage
				} else {
					tdm.drawTextOnlyAscentOnSpot(g2d, tdm.number2Text(4.0), textHeightValue, (int) (xDisplay + 0.93 * wDisplay), (int) (yDisplay + 0.64 * hDisplay), 0.0);	// battery voltage
				}
					
				// Battery runtime
	    		tdm.setAlignment( 2);
	    		tdm.drawTextOnlyAscentOnSpot(g2d, "4", textHeightValue2, (int) (xDisplay + 0.81 * wDisplay), (int) (yDisplay + 0.83 * hDisplay), 0.0);	

	    		tdm.drawTextOnlyAscentOnSpot(g2d, "4", textHeightValue2, (int) (xDisplay + 0.81 * wDisplay), (int) (yDisplay + 0.96 * hDisplay), 0.0);	
			}
	}
	
	
	@Override
	public void drawButtonTitle( Graphics2D g2d, boolean pressed, boolean bDoubleTextLines, String dataScreenName, 
			TextDrawManager tdm, int alignment, int _x, int _y, int width, int height, int fontSize, Color overrideColor) {

		if( !dataScreenName.isEmpty()) {
			int x,y,w,h;
			
			int half, pos1, pos2;
			String s1, s2;

			
			// A non-zero fontSize draws at a fixed size on an anchor point that depends on
			// alignment. Zero fits the text into the box w by h instead.
			if( fontSize != 0) {
				// we need to align
				if( alignment == 0) x = (int)(_x + width*0.005);
				else if( alignment == 2) x = (int)(_x + width*0.99);
				else x = (int)(_x + width*0.5);
			} else {
				x = (int)(_x + width*0.01);
			}

			w = (int)(width*0.99);
			h = (int)(height*0.2);
			
			
			tdm.setColor( skinColors.colorTitleText1);
			tdm.setAlignment( alignment);
			// A height of exactly 8 always gets a single line.
			if( bDoubleTextLines && dataScreenName.contains(" ") && height != 8) {
				// pos1 is the last space before half and pos2 the first at or after it. With pos2
				// found, pos1 = -1 is never chosen, because half+1 always exceeds pos2-half.
				// Without pos2, contains(" ") guarantees pos1 >= 0.
				half = dataScreenName.length() / 2;
				pos1 =  dataScreenName.substring(0, half).lastIndexOf( (int)' ');
				pos2 =  dataScreenName.indexOf( (int)' ', half);
	
				s1 = s2 = "";
				// Ties go to the earlier space. "a bcd e" (half 3, pos1 1, pos2 5) gives "a" and
				// "bcd e".
				if( pos2 == -1 || (half-pos1) <= (pos2-half)) {
					s1 = dataScreenName.substring(0, pos1).trim();
					s2 = dataScreenName.substring(pos1).trim();
				} else {
					s1 = dataScreenName.substring(0, pos2).trim();
					s2 = dataScreenName.substring(pos2).trim();
				}
				
				if( fontSize == 0) {
					x = (int)(_x + width*0.01);
					y = (int)(_y + height*0.005);
					tdm.drawDoubleTextAscentOnly( g2d, s1, s2, alignment, x, y, (int)(_y+height*0.775), w, h);
				} else {
					// Each line is pulled in by half the font size from the top or bottom edge.
					y = (int)(_y + height*0.005 + fontSize*0.5);
					tdm.drawTextOnlyAscentOnSpot( g2d, s1, fontSize, x, y, 0.0);
					y = (int)(_y + height*0.99 - fontSize*0.5);
					tdm.drawTextOnlyAscentOnSpot( g2d, s2, fontSize, x, y, 0.0);
				}
			} else {
				if( fontSize == 0) {
					x = (int)(_x + width*0.01);
					y = (int)(_y + height*0.005);
					tdm.drawTextAscentOnly( g2d, dataScreenName, x, y, w, h);
				} else {
					y = (int)(_y + height*0.005 + fontSize*0.5);
					tdm.drawTextOnlyAscentOnSpot( g2d, dataScreenName, fontSize, x, y, 0.0);
				}
			}
		}
	}
	

	@Override
	public void drawButtonText( Graphics2D g2d, boolean pressed, boolean bDoubleTextLines, String title, 
			TextDrawManager tdm, int alignment, int _x, int _y, int _w, int _h, int fontSize, Color overrideColor) {

		if( !title.isEmpty()) {
			
			int half, pos1, pos2;
			String s1, s2;
	
			// With _w 100 and totalOffset 5, the inner width is 90.
			double totalOffset = offset + border + edge;
			double neww = _w - 2.0*totalOffset;
			double newh = _h - 2.0*totalOffset;
			double x = _x + (totalOffset + (pressed ? 1 : -1));
			double y = _y + (totalOffset + (newh*0.1) + (pressed ? 1 : -1));
			double y1 = _y + (totalOffset + (newh*0.14) + (pressed ? 1 : -1));
			double y2 = _y + (totalOffset + (newh*0.55) + (pressed ? 1 : -1));
			double w = neww;
			double h1Line = newh*0.80;
			double h2Lines = newh*0.35;
			
			tdm.setColor( ( overrideColor != null) ? overrideColor: skinColors.colorTitleText1);
			tdm.setAlignment( alignment);
			if( bDoubleTextLines && title.contains(" ") && _h != 8) {
				half = title.length() / 2;
				pos1 =  title.substring(0, half).lastIndexOf( (int)' ');
				pos2 =  title.indexOf( (int)' ', half);
	
				s1 = s2 = "";
				// Here ties go to the later space. "a bcd e" gives "a bcd" and "e".
				if( pos2 != -1 && (half-pos1) >= (pos2-half)) {
					s1 = title.substring(0, pos2).trim();
					s2 = title.substring(pos2).trim();
				} else {
					s1 = title.substring(0, pos1).trim();
					s2 = title.substring(pos1).trim();
				}
				
				if( fontSize == 0) {
					tdm.drawDoubleTextAscentOnly( g2d, s1, s2, alignment, 
							(int) x, (int) y1, (int) y2, (int) w, (int) h2Lines);
				} else {
					// We need to calculate y1 and y2 so that the texts are equally spaced around the
					// center of the button according to font-size.
					
					if( alignment == 1) {
						// Alignment 0 keeps the left inner edge from x above. Alignment 1 anchors
						// on the centre and 2 on the right inner edge.
						x = _x + (_w/2 + (pressed ? 1 : -1));
					} else if( alignment == 2) {
						x = _x + (_w - totalOffset + (pressed ? 1 : -1));
					} 
					
				    y1 = _y + (totalOffset + (newh*0.32) + (pressed ? 1 : -1));
				    y2 = _y + (totalOffset + (newh*0.72) + (pressed ? 1 : -1));
					tdm.drawTextOnlyAscentOnSpot(g2d, s1, fontSize, (int) x, (int) y1, 0.0);  
					tdm.drawTextOnlyAscentOnSpot(g2d, s2, fontSize, (int) x, (int) y2, 0.0);  
				}
			} else {
				if( fontSize == 0) {
					tdm.drawTextAscentOnly( g2d, title, (int) x, (int) y, (int) w, (int) h1Line);
				} else {
					// To draw it, we need the center 
					if( alignment == 1) {
						x = _x + (_w/2 + (pressed ? 1 : -1));
					} else if( alignment == 2) {
						x = _x + (_w - totalOffset + (pressed ? 1 : -1));
					} 
					
					// drawTextOnSpot is used here, not the ascent-only call, anchored just above
					// the vertical middle.
					y = _y + (0.49*_h + (pressed ? 1 : -1));
					tdm.drawTextOnSpot(g2d, title, fontSize, (int) x, (int) y, 0.0);  
					
				}
			}
		}
	}
    
    @Override
	public BufferedImage drawDigitalBackgroundWPDemo_SingleLine(int id, int w, int h, int iDataServer) {
    	System.err.println("Not supported yet.");
		return new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
    	
    }
    
    @Override
	public BufferedImage drawDigitalBackgroundWPDemo_ACSystem(int id, int w, int h, int iDataServer) {
    	System.err.println("Not supported yet.");
		return new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
    	
    }

    @Override
	public BufferedImage drawDigitalBackgroundWPDemo_DCSystem(int id, int w, int h, int iDataServer) {
    	System.err.println("Not supported yet.");
		return new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
    	
    }
}

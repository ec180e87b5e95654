package com.ralnemex.netwerk.service.navigatie.layers.datascherm.skin;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.TextDrawManager;

import java.awt.AlphaComposite;
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics2D;
import java.awt.Polygon;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;

/**
 * Draws the autopilot buttons and compass displays for this skin. The fields offset, edge, border,
 * gradient and skinColors are inherited, and all geometry below is derived from them.
 */
public class SkinDrawFunctionsYachtcontrol extends SkinDrawFunctionsAbstract {

	// draws a button on g2d
	// pressed: indicates whether button is pressed so that button needs to be drawn differently
	// buttonType: 0=square, 1=round, 2=right pointer, 3=left pointer
	// colorType: color of button, 0=gray, 1=red
	// text: Text to be drawn on button
	// x, y: x, y-pos of button
	// w, h: w, h of button
	// bNearLeft, bNearTop indicate whether button is at left, top of screen respectively
	@Override
	public void drawStuurautomaatButton(Graphics2D g2d, boolean pressed, int buttonType, int colorType, 
			TextDrawManager tdm, String text, int x, int y, int w,int h, boolean bNearLeft, boolean bNearTop, int iDataServer) {

		// if iDataServer==0 -> adjust x,y based on position of button (left or right, top or bottom)
		if (iDataServer==0) {
			// Moves the button 4 px away from the screen edge it is near, e.g. near left and top
			// gives x+4, y+4. This only happens for iDataServer 0.
			x += bNearLeft==true?+4:-4;
			y += bNearTop==true?+4:-4;
		}
		
		// set colors depending on colorType (gray or red)
		// define colors of button
		Color colorButtonLight;		// light-colored part of button 
		Color colorButtonNormal;	// normal-dark colored part of button
		Color colorButtonDark;		// dark-colored part of button
		Color colorTitle;			// color of title text on button
		
		switch (colorType) {
		// Any colorType other than 1 falls through to the gray colours.
		default:
		case 0:
			colorButtonLight=skinColors.colorAutopilotButtonGrayLight;
			colorButtonNormal=skinColors.colorAutopilotButtonGrayNormal;
			colorButtonDark=skinColors.colorAutopilotButtonGrayDark;
			colorTitle=skinColors.colorAutopilotButtonGrayText;
			break;
		case 1:
			colorButtonLight=skinColors.colorAutopilotButtonRedLight;
			colorButtonNormal=skinColors.colorAutopilotButtonRedNormal;
			colorButtonDark=skinColors.colorAutopilotButtonRedDark;
			colorTitle=skinColors.colorAutopilotButtonRedText;
			break;
		}
		
		int cx = x;
		int cy = y;
		int cw = w;
		int ch = h;
		
		// if iDataserver==0: y needs to be adjusted 
		if (iDataServer==0) {
			// Only the drawing y is lifted, by offset+edge. This comes on top of the 4 px shift
			// above.
			cy = y - offset - edge;
		}
		
		// The stroke is two thirds of edge, e.g. edge 6 gives a 3.96 px line.
		g2d.setStroke(new BasicStroke((float) (edge*0.66)));
		
		// now draw the button
		// button type = 0 -> square
		if (buttonType==0) {
			g2d.setColor(colorButtonNormal);
			g2d.fillRect(cx,cy,cw,ch);
			if (pressed==true) {
				g2d.setColor(colorButtonDark);
			} else {
				g2d.setColor(colorButtonLight);
			}
			// When not pressed, the top and left edges are light and the bottom and right are
			// dark, so the button looks raised. Pressing swaps the colours so it looks sunken.
			g2d.drawLine(cx,cy,cx+cw,cy);
			g2d.drawLine(cx,cy,cx,cy+ch);
			if (pressed==true) {
				g2d.setColor(colorButtonLight);
			} else {
				g2d.setColor(colorButtonDark);
			}
			g2d.drawLine(cx+cw,cy,cx+cw,cy+ch);
			g2d.drawLine(cx,cy+ch,cx+cw,cy+ch);
		} else

		// button type = 1 -> round
		if (buttonType==1) {
			
			// draw round part
			if (pressed==false) {
				// The diagonal gradient changes colour between 40% and 60% of the box. The inset
				// oval drawn next covers the centre, so only a rim of width edge shows the
				// gradient.
				gradient = new GradientPaint((int) (cx+cw*0.40),(int) (cy+ch*0.40),colorButtonLight,(int) (cx+cw*0.60),(int) (cy+ch*0.60),colorButtonDark);
			} else {
				gradient = new GradientPaint((int) (cx+cw*0.40),(int) (cy+ch*0.40),colorButtonDark,(int) (cx+cw*0.60),(int) (cy+ch*0.60),colorButtonLight);
			}
			g2d.setPaint(gradient);
			g2d.fillOval(cx,cy,cw,ch);
			// draw normal part
			g2d.setColor(colorButtonNormal);
			// The inset oval must be drawn after the gradient oval, or it would be hidden.
			g2d.fillOval(cx+edge,cy+edge,cw-2*edge,ch-2*edge);
			
		} else 
			
		// button type = 2 -> right pointer
		if (buttonType==2) {

			// draw triangle shaped button
			g2d.setColor(colorButtonNormal);
			Polygon p1 = new Polygon();
			p1.addPoint(cx+cw, cy);
			p1.addPoint(cx+cw, cy+ch);
			// The tip is at the left middle and the vertical side is on the right.
			p1.addPoint(cx, cy+ch/2);
			g2d.fillPolygon(p1);
		
			// now 3D effect
			if (pressed==false) {
				g2d.setColor(colorButtonDark);
			} else {
				g2d.setColor(colorButtonLight);
			}
			g2d.drawLine(cx+cw, cy, cx+cw, cy+ch);
			g2d.drawLine(cx, cy+ch/2, cx+cw, cy+ch);
			if (pressed==false) {
				g2d.setColor(colorButtonLight);
			} else {
				g2d.setColor(colorButtonDark);
			}
			g2d.drawLine(cx, cy+ch/2, cx+cw, cy);
			
		} else 

		// button type = 3 -> left pointer
		if (buttonType==3) {

			// draw triangle shaped button
			g2d.setColor(colorButtonNormal);
			Polygon p1 = new Polygon();
			// The tip is at the right middle and the vertical side is on the left.
			p1.addPoint(cx+cw, cy+ch/2);
			p1.addPoint(cx, cy+ch);
			p1.addPoint(cx, cy);
			g2d.fillPolygon(p1);
		
			// now 3D effect
			if (pressed==false) {
				g2d.setColor(colorButtonDark);
			} else {
				g2d.setColor(colorButtonLight);
			}
			g2d.drawLine(cx+cw, cy+ch/2, cx, cy+ch);
			if (pressed==false) {
				g2d.setColor(colorButtonLight);
			} else {
				g2d.setColor(colorButtonDark);
			}
			g2d.drawLine(cx, cy, cx, cy+ch);
			g2d.drawLine(cx, cy, cx+cw, cy+ch/2);
			
		}
			
		// draw text in the button
		tdm.setColor(colorTitle);
		tdm.setAlignment(1);	// center aligned
		if (buttonType==0) {
			if (pressed==false) {
				// The text height is 25% of ch, e.g. ch 80 gives 20. The text shifts 0.2*edge
				// up-left when released and down-right when pressed, so the label follows the 3D
				// effect.
				tdm.drawTextOnSpot(g2d, text, (int) (0.25*ch), (int) (cx + cw/2 - 0.2*edge), (int) (cy + ch/2 - 0.2*edge), 0);
			} else {
				tdm.drawTextOnSpot(g2d, text, (int) (0.25*ch), (int) (cx + cw/2 + 0.2*edge), (int) (cy + ch/2 + 0.2*edge), 0);
			}
		} else if (buttonType==1) {
			if (pressed==false) {
				tdm.drawTextOnSpot(g2d, text, (int) (0.25*ch), (int) (cx + cw/2 - 0.2*edge), (int) (cy + ch/2 - 0.2*edge), 0);
			} else {
				tdm.drawTextOnSpot(g2d, text, (int) (0.25*ch), (int) (cx + cw/2 + 0.2*edge), (int) (cy + ch/2 + 0.2*edge), 0);
			}
		} else if (buttonType==2) {
			if (pressed==false) {
				// An extra 15% of cw to the right places the text in the wide part of the
				// triangle. Type 3 shifts it left instead.
				tdm.drawTextOnSpot(g2d, text, (int) (0.25*ch), (int) (cx + cw/2 - 0.2*edge + 0.15*cw), (int) (cy + ch/2 - 0.2*edge), 0);
			} else {
				tdm.drawTextOnSpot(g2d, text, (int) (0.25*ch), (int) (cx + cw/2 + 0.2*edge + 0.15*cw), (int) (cy + ch/2 + 0.2*edge), 0);
			}
		} else if (buttonType==3) {
			if (pressed==false) {
				tdm.drawTextOnSpot(g2d, text, (int) (0.25*ch), (int) (cx + cw/2 - 0.2*edge - 0.15*cw), (int) (cy + ch/2 - 0.2*edge), 0);
			} else {
				tdm.drawTextOnSpot(g2d, text, (int) (0.25*ch), (int) (cx + cw/2 + 0.2*edge - 0.15*cw), (int) (cy + ch/2 + 0.2*edge), 0);
			}
		}
	}
	
	// draws navigation info on g2d
	// text1: e.g. HDG for "Heading" 
	// number2: heading value
	// iValueFormatter: formatter used for the value
	// w, h: w, h of the area
	@Override
	public void drawStuurautomaatInfo(Graphics2D g2d, TextDrawManager tdm, String text1, double number2, int iValueAlignment, int iValueFormatter, int w, int h) {
		
		// For example, h 200 gives 15 px.
		int heightOffset = (int) (h * 0.075);
		
		int cx = offset;
		int cy = offset;
		int cw = w-2*cx;
		int ch = h-2*cy;

		int cx2;
		int cy2;
		int cw2;
		int ch2;
		
		cx2 = cx+(edge+border)+edge;
		cy2 = cy+(edge+border)+edge;
		
		cw2 = cw-cx2;
		cw2-=offset+2*edge+border;
		// The compound assignment truncates to int. For example, w 200, offset 5, edge 4, border 2
		// gives cx2 15, then 175-15=160, then 160*0.785=125.
		cw2 *= 0.785;
		
		ch2 = ch-cy2;
		ch2-=offset+2*edge+border;
		ch2 *= 0.735;
		
		// put "Heading" on top half
		tdm.setColor(skinColors.colorDigitText);
		tdm.setAlignment(iValueAlignment);
        // The label gets the top 38% of ch2, and the value fills the remaining 62% directly below
        // it.
        tdm.drawText(g2d,text1,cx2,cy2+heightOffset,cw2,(int) (ch2*0.38));
        
        // put heading value on bottom half
        tdm.setFormatter(iValueFormatter);
        String text2 = tdm.deg2Text(number2);
        tdm.drawText(g2d,text2,cx2,cy2+heightOffset+(int) (ch2*0.38),cw2,(int) (ch2*0.62));
	}
	
	
	/**
	 * draws the TMQ compass display in g2d
	 * - unless drawMode is 2 or 6, green/red areas and the outer and inner ring are drawn
	 * - the compass ring is rotated according to the heading
	 * - if drawMode is 0, the CTS (Course To Steer) line is drawn
	 * - unless drawMode is 6, the rudder position is shown below the compass (positive in green, negative in red when drawMode is 0)
	 * @param g2d - the graphics object to paint the display in
	 * @param tdm - the text draw manager object for adding text to the display
	 * @param w - the width of the area that should be used for drawing the display
	 * @param h - the height of the area that should be used for drawing the display
	 * @param ctw - the Course To Waypoint in degrees
	 * @param cts - the Course To Steer in degrees
	 * @param heading - the heading in degrees
	 * @param rudderpos - the rudder position (towards port or stbd side)
	 * @param drawMode 6 = full compass over the entire area, 51 = no CTS line and no rudder scale
	 */
	@Override
	public void drawStuurautomaatTMQDisplay(Graphics2D g2d, TextDrawManager tdm, int w, int h, 
	        double ctw, double cts, double heading, double rudderpos, int drawMode) {

		// return immediately if size argument w, h is too small
        if (w<64 || h<64) return;

		// Same layout formulas as drawStuurautomaatTMQInfo. Keep both in step, or the text will
		// not line up with the compass.
		int heightOffset = (int) (h * 0.075);
		int cx3;
		int cy3;
		int cw3;
		int ch3;

		cx3 = offset+edge+border+edge;
		cy3 = offset+edge+border+edge+heightOffset;
		
		// Both cw3 and ch3 are derived from w; only heightOffset depends on h. For example, w 300,
		// h 200, offset 5, edge 4, border 2 gives 268*0.8-8 = 206 for cw3, and 268*0.885-38 = 199
		// for ch3.
		cw3 = (int) ((w-(2*offset)-(2*(offset+edge+border)))*0.8-(2*(edge)));

		// based on w, like cw3
		ch3 = (int) ((w-(2*offset)-(2*(offset+edge+border)))*0.885-(2*(edge+heightOffset)));
		
		// draw in a separate BufferedImage object
		BufferedImage biImageOverlay;
		if (drawMode==6) {
			biImageOverlay = new BufferedImage(w,h,BufferedImage.TYPE_INT_ARGB);
		} else {
			// Only 90% of ch3 is kept, so anything drawn below that is clipped. BufferedImage
			// rejects a zero or negative size. This is outside the try, so that exception reaches
			// the caller.
			biImageOverlay = new BufferedImage(cw3, (int) (ch3*0.9), BufferedImage.TYPE_INT_ARGB);
		}
		Graphics2D g2dOverlay = biImageOverlay.createGraphics();

		// anti aliasing
		try {
    		// Any exception while drawing is printed and the overlay is then not drawn. The
    		// finally block still disposes the graphics.
    		g2dOverlay.setRenderingHint(RenderingHints.KEY_ANTIALIASING,RenderingHints.VALUE_ANTIALIAS_ON);
    		g2dOverlay.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING,RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
            
            // avoid NaN heading issue
            if (Double.isNaN(heading)) {
                // A NaN heading is drawn as heading 0.
                heading=0;
            }
            
            // Line widths scale with w: at w 240 they are 1, 1.33 and 2 px.
            float thinLine = (float) (w/240.0);
            float normalLine = (float) (w/180.0);
            float thickLine = (float) (w/120.0);
                        
            // define center of graphic
            double centerArcX = cw3*0.5;
            double centerArcY = ch3*0.78;

            // except if drawing for mode 6 -> centered in the full area
            if (drawMode==6) {
	            centerArcX = 0.5*w;
	            centerArcY = 0.5*h;
            }
            
            // define start-angle, end angle, inner and outer circle elements (= circle factors)
            int startAngle=0;		// start angle
            int endAngle=180;		// end angle
            double factor1 = 1.25;	// outer ring
            double factor2 = 1.04;	// middle ring
            double factor3 = 1.01;	// bearing lines factor (lines under middle line)
            double factor4 = 0.88;	// bearing numbers factor
            double factor5 = 0.75;	// inner ring
    
            // fill/paint the red/green areas
            if (drawMode!=2 && drawMode!=6) {
                // paint green/red areas
                FillCenterArc(g2dOverlay, centerArcX, centerArcY, (cw3)*factor1, (cw3)*factor1, startAngle, endAngle/2, skinColors.colorGreen);    
                // Green covers the first 90 degrees and red the next 90. The full circle that
                // follows is filled in background colour up to factor2, so only the band between
                // factor2 and factor1 stays coloured.
                FillCenterArc(g2dOverlay, centerArcX, centerArcY, (cw3)*factor1, (cw3)*factor1, startAngle+endAngle/2, endAngle/2, skinColors.colorRed);  
                
                // mask in the middle so only the outer band stays green/red
                FillCenterArc(g2dOverlay, centerArcX, centerArcY, (cw3)
                        *factor2, (cw3)*factor2, 0,
                        360, skinColors.colorInstrumentBackground1);

                // draw outer and inner circle border
                DrawCenterArc(g2dOverlay, centerArcX, centerArcY, (cw3)*factor1, (cw3)*factor1, startAngle, endAngle, skinColors.colorAnalogLines, normalLine);
                DrawCenterArc(g2dOverlay, centerArcX, centerArcY, (cw3)*factor5, (cw3)*factor5, startAngle, endAngle, skinColors.colorAnalogLines, thinLine);    
            }
            
            // initialize variables for compass presentation
			int iDisplayAngle0Interval=10;
			int iDifference2Modulo10Hdg;
			int startHeading;
            tdm.setAlignment(1);	// center align text
            
            // first calculate the heading at display angle 0 (0-360)
            double dHeadingAtDisplayAngle0 = (heading+90.0)%360.0; // +90: up=0 instead of right=0
            // Java % keeps the sign of the dividend. For example, heading -100 gives -10, which
            // becomes 350.
            if (dHeadingAtDisplayAngle0<0) {
            	dHeadingAtDisplayAngle0=360.0+dHeadingAtDisplayAngle0;	
            }
            // take care of rounding up
            int iHeadingAtDisplayAngle0 = (int) Math.round(dHeadingAtDisplayAngle0+0.005);

            // calculate distance to the next multiple of 10 for display angle 0
            iDifference2Modulo10Hdg=iDisplayAngle0Interval-(int)(iHeadingAtDisplayAngle0%iDisplayAngle0Interval);
            // For example, heading 47 gives 137 at display angle 0, a step of 3 and a start label
            // of 320. The label at display angle 90 is then 47, the heading at the top. When the
            // value is already a multiple of 10 the step is 10, not 0.
            startHeading=(iHeadingAtDisplayAngle0+iDifference2Modulo10Hdg+180)%360;
									
            // draw CTS indicator
            if (drawMode==0) {
            	
        		// The CTS line runs across the band between the inner ring and the middle ring.
        		double factorCTS3 = factor2*0.99;
        		double factorCTS4 = factor5*1.02;

        		// only the first cycle (CTS) draws a line
        		for (int k=0; k<2; k=k+1) {
        			// Only k 0 sets a value, so the NaN check skips drawing on the second cycle.
        			double theX = Double.NaN;

        			// depending on cycle, use different variable and set colors
        			switch (k) {
        			case 0:
        				theX = Math.round(cts);
        				g2dOverlay.setColor(skinColors.colorAnalogNeedle);
        				break;
        				
        			default:
    					break;
        			}
        			
        			if (!Double.isNaN(theX)) {
	        			// move 0 degrees to bow of boat
        				theX = (theX+360.0-iHeadingAtDisplayAngle0+180.0)%360.0; 
		            	g2dOverlay.setStroke(new BasicStroke(thickLine));
	                    // Same mapping as the bearing loop: cts equal to the heading gives theX
	                    // 90, an angle of -90, and a line pointing straight up.
	                    double cos = Math.cos(Math.toRadians(theX-180));       
	                    double sin = Math.sin(Math.toRadians(theX-180));       
	                    int x1 = (int) (centerArcX + (cw3/2)*factorCTS3 * cos);
	                    int y1 = (int) (centerArcY + (cw3/2)*factorCTS3 * sin);
	                    int x2 = (int) (centerArcX + (cw3/2)*factorCTS4 *cos);
	                    int y2 = (int) (centerArcY +  (cw3/2)*factorCTS4 *sin);
	                    if (drawMode!=51) {
	                    	g2dOverlay.drawLine(x1, y1, x2, y2);
	                    }
        			}
        		}
            }
                        
            // paint all relevant bearings numbers/lines depending on drawMode
            int maxAngle=(drawMode==6?360:180);
            // i is the display angle and j is the bearing label at that angle. Both advance in
            // steps of 10.
            for (int i = iDifference2Modulo10Hdg,j=startHeading; i<=maxAngle; i=i+iDisplayAngle0Interval,j+=iDisplayAngle0Interval) {
            	// A single subtraction is enough because j grows by only 10 per step.
            	if (j>=360) {
            		j=j-360;
            	}

                // Display angle 0 is left, 90 is up (screen y grows downward) and 180 is right.
                double angle=i-180;
                double txtangle=angle+90;
                
                // calculate x, y positions on the rings
                double cos = Math.cos(Math.toRadians(angle));       
                double sin = Math.sin(Math.toRadians(angle));       
                int x1 = (int) (centerArcX + (cw3/2)*(factor1*0.99)*cos);
                int y1 = (int) (centerArcY + (cw3/2)*(factor1*0.99)*sin);
                int x2 = (int) (centerArcX + (cw3/2)*(factor2*1.01)*cos);
                int y2 = (int) (centerArcY + (cw3/2)*(factor2*1.01)*sin);
                int x3 = (int) (centerArcX + (cw3/2)*factor3*cos);
                int y3 = (int) (centerArcY + (cw3/2)*factor3*sin);
                int x4 = (int) (centerArcX + (cw3/2)*factor4*cos);
                int y4 = (int) (centerArcY + (cw3/2)*factor4*sin);
                
                // Every 30 degrees there is a long tick and a label. Other multiples of 10 get a
                // short tick. Modes other than 0 and 6 draw neither.
                if (j%30==0) {
                    g2dOverlay.setStroke(new BasicStroke(thickLine));
                    g2dOverlay.setColor(skinColors.colorAnalogLines);
                    if (drawMode==0 || drawMode==6) {
	                    g2dOverlay.drawLine(x1,y1,x3,y3);
	                    String s="";
	                    switch (j) {
	                        case 0: s="N"; break;
	                        case 90: s="E"; break;
	                        case 180: s="S"; break;
	                        case 270: s="W"; break;
	                        default: s=""+j; break;
	                    }
	                    // set fade level for text further away from the bow
	                    float alpha=0;
	                    if (drawMode!=6) {
	                    	// Labels are opaque within 60 degrees of the top and fade to 0 at i 0
	                    	// and 180, e.g. i 15 gives 0.5. Because i never exceeds 180 here,
	                    	// alpha stays within the 0..1 range that AlphaComposite requires.
	                    	alpha = (float) Math.min(1, 3-(Math.abs(i-90)/30.0));

		                    // draw faded letters/numbers if alpha less than 1
	                    	g2dOverlay.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, alpha));
	                    }
	                    tdm.setColor(skinColors.colorDigitText);
	                    tdm.drawTextOnlyAscentOnSpot(g2dOverlay, s, (int) (ch3*0.06), x4, y4, txtangle);
	                    if (drawMode!=6) {
	                    	// Restores the opaque composite so later drawing is not faded.
	                    	g2dOverlay.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 1));
	                    }
                    }
                } else {
                	if ((drawMode==0 || drawMode==6)) {
                		g2dOverlay.setStroke(new BasicStroke(normalLine));
                		g2dOverlay.setColor(skinColors.colorAnalogLines);
                		g2dOverlay.drawLine(x1, y1, x2, y2);
                	}
                }
            }
            
            // paint background color below the center when drawMode is 0
            g2dOverlay.setColor(skinColors.colorInstrumentBackground1);
            
            if (drawMode==0) {
	            // In mode 0 everything below the centre is blanked, hiding the lower half of the
	            // rings before the rudder scale is drawn.
	            g2dOverlay.fillRect(0, (int) (centerArcY), biImageOverlay.getWidth(), (int) (biImageOverlay.getHeight()-centerArcY));
            }
            
            // now draw rudder position (positive = green, negative = red)
            if (drawMode!=6) {
	            double rudderStartHeight1=ch3*0.78;
	            double rudderPartHeight=ch3*0.03;
	            double rudderStartHeight2=ch3*0.87;
	            double rudderTextStartHeight=ch3*0.84+1;
	            
	            // The scale is cw3/80 px per unit, so ±40 spans the full width. For example, cw3
	            // 200 and rudderpos 10 give 125.
	            double theX = cw3/80.0*rudderpos+(cw3/2);
	            
	            if (drawMode==0) {
		            if (rudderpos>0) {
		            	g2dOverlay.setColor(skinColors.colorGreen);
		            	// The bar runs from the centre to theX. Its height of ch3+1 extends past
		            	// the image and is clipped.
		            	g2dOverlay.fillRect(cw3/2, (int) rudderStartHeight1, (int) (theX-cw3/2.0), ch3+1);
		            } else if (rudderpos<0) {
		            	g2dOverlay.setColor(skinColors.colorRed);
		            	g2dOverlay.fillRect((int) theX, (int) rudderStartHeight1, (int) ((cw3/2.0)-theX)+1, ch3+1);
		            } 
	           	}

	            g2dOverlay.setColor(skinColors.colorAnalogLines);
	            g2dOverlay.setStroke(new BasicStroke(normalLine));
	            g2dOverlay.drawLine(0, (int) (rudderStartHeight1), cw3, (int) (rudderStartHeight1));
	            g2dOverlay.setStroke(new BasicStroke(thinLine));
	            if (drawMode!=51) {
		            // Ticks run from -30 to 30 in steps of 10. The labels show absolute values, so
		            // both sides read positive.
		            for (int i = -30; i<=+30; i=i+10) {
		                theX = (cw3/80.0)*i+(cw3/2);
		                g2dOverlay.setColor(skinColors.colorAnalogLines);
		                g2dOverlay.drawLine((int) theX, (int) (rudderStartHeight1), (int) theX, (int) (rudderStartHeight1+rudderPartHeight));
		                g2dOverlay.drawLine((int)theX, (int) (rudderStartHeight2), (int) theX, (int) (rudderStartHeight2+rudderPartHeight));
		                tdm.setColor(skinColors.colorDigitText);
		                tdm.drawTextOnlyAscentOnSpot(g2dOverlay, ""+Math.abs(i), (int) (cw3*0.04), (int) theX, (int) rudderTextStartHeight, 0);
		            }
	            }
            }
            
        	if (drawMode==6) {
        		// draw image to g2d
	        	g2d.drawImage(biImageOverlay, null, 0, 0);          
        	} else {
        		// draw image to g2d -> slightly lower than drawn
        		g2d.drawImage(biImageOverlay, null, cx3, (int) (cy3+ch3*0.1)+1);        
        	}
        	// Releases the image's cached resources after it has been copied to g2d.
        	biImageOverlay.flush();
        	biImageOverlay = null;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
        	g2dOverlay.dispose();
        }   
	}	
	
     // draw info on top of TMQ display on g2d:
     // - waypointName in red at the top right of the display (if not empty)
	 // - ctw text at the top left
	 // - heading value, degree symbol and "Mag"
     // w, h: w, h of the area
	@Override
	public void drawStuurautomaatTMQInfo(Graphics2D g2d, TextDrawManager tdm, String ctw, String waypointName, double heading, int iValueAlignment, int iValueFormatter, int w, int h) {

		int heightOffset = (int) (h * 0.075);
		int cx3;
		int cy3;
		int cw3;
		int ch3;

		cx3 = offset+edge+border+edge;
		cy3 = offset+edge+border+edge+heightOffset;		
		
		cw3 = (int) ((w-(2*offset)-(2*(offset+edge+border)))*0.8-(2*(edge)));

		// Must match the formulas in drawStuurautomaatTMQDisplay so the text lands on the compass.
		ch3 = (int) ((w-(2*offset)-(2*(offset+edge+border)))*0.885-(2*(edge+heightOffset)));
		
        // waypointName must not be null, since isEmpty is called on it directly.
        if (!waypointName.isEmpty()) {
            // put "WP Name" on top of compass screen
            tdm.setColor(skinColors.colorRed);
            tdm.setAlignment(2);	// right align
            tdm.drawText(g2d,waypointName,cx3,(int) (cy3+ch3*0.04),(int) (cw3*0.996),(int) (ch3*0.08));
		}

        // put "ctw" on top left part of compass screen
        tdm.setColor(skinColors.colorDigitText);
        tdm.setAlignment(0);
        tdm.drawText(g2d,ctw,(int) (cx3+cw3*0.02),(int) (cy3+ch3*0.02),cw3,(int) (ch3*0.13));

        // put "heading" in the middle of compass screen
        tdm.setAlignment(2);	// right-align
        tdm.setFormatter(0);
        String text = tdm.deg2TextNoSymbol(heading);
        // The value is right-aligned and ends at 0.19+0.52 = 0.71 of cw3, which is where the
        // degree symbol and "Mag" start, left-aligned.
        tdm.drawTextAscentOnly(g2d,text,(int) (cx3+cw3*0.19),(int) (cy3+ch3*0.57),(int) (cw3*0.52),(int) (ch3*0.32));
        tdm.setAlignment(0);
        text = tdm.getDegSymbol();
        tdm.drawTextAscentOnly(g2d, text, (int) (cx3+cw3*0.71), (int) (cy3+ch3*0.6), (int) (cw3*0.08), (int) (ch3*0.15));
        text="Mag";
        tdm.drawTextAscentOnly(g2d, text, (int) (cx3+cw3*0.71), (int) (cy3+ch3*0.79), (int) (cw3*0.16), (int) (ch3*0.07));
	}
        
}

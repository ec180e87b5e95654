package com.ralnemex.netwerk.service.navigatie.layers.datascherm.skin;

import com.ralnemex.netwerk.service.navigatie.layers.datascherm.TextDrawManager;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.EnergyLayout;
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics2D;
import java.awt.Rectangle;

/**
 * Draw functions of the EMS skin.
 */
public class SkinDrawFunctionsEMS extends SkinDrawFunctionsAbstract {
	
	/**
	 * Draws a three-position switch for state -1, 0 or 1. Any other state draws nothing but still
	 * changes the stroke, which is reset at the end.
	 */
	@Override
	public void draw3StandenSchakelaar(Graphics2D g2d, TextDrawManager tdm, int state, double x, double y, double w, double h,
			int drawMode, EnergyLayout el, boolean bSimpleMode) {
		
		// Symbol sizes scale with the width. For example, w = 75 gives faktor 2, so the oval is
		// 9.6 by 10 pixels.
		double faktor = w / 37.5;
		// The cast applies to w before the division, so this is integer division. For example, w =
		// 75 gives 2 and any w below 50 gives 1.
		float linedikte = (int) w / 50 + 1;
		
		// buitenrand
		
		double kx = x; double ky = y + h * 0.2; double kw = w; double kh = h * 0.8;
		// The knob body fills the lower 80% of h, and its top face leans up by as much as v * kh.
		// With h = 50, kh is 40 and the face rises 8 px above ky = y + 10, so it stays inside the
		// box. The other offsets are fractions of v: with kh = 40, vh is 4 px, vs is -1.2 px, vs2
		// is 2 px and vs3 is 6 px.
		double v = 0.2;
		double vh = 0.5 * v;
		double vs = -0.15 * v;
		double vs2 = 0.25 * v;
		double vs3 = 0.75 * v;
		
		// The parts are painted back to front (base, then sides, then top face), so the later
		// polygons cover the earlier ones. Changing this order changes which surface shows.
		g2d.setColor(new Color(40, 40, 40));
		if (state == -1) {
			int px[] = {(int) (kx - vs * kh), (int) (kx + kw - vh * kh), (int) (kx + kw), (int) kx};
			int py[] = {(int) (ky + kh - vh * kh), (int) (ky + kh - v * kh), (int) (ky + kh), (int) (ky + kh)};
			g2d.fillPolygon(px, py, px.length);			
		} else if (state == 0) {
			int px[] = {(int) (kx + vs2 * kh), (int) (kx + kw - vs2 * kh), (int) (kx + kw), (int) kx};
			int py[] = {(int) (ky + kh - vs3 * kh), (int) (ky + kh - vs3 * kh), (int) (ky + kh), (int) (ky + kh)};
			g2d.fillPolygon(px, py, px.length);					
		} else if (state == 1) {
			int px[] = {(int) (kx + vh * kh), (int) (kx + kw + vs * kh), (int) (kx + kw), (int) kx};
			int py[] = {(int) (ky + kh - v * kh), (int) (ky + kh - vh * kh), (int) (ky + kh), (int) (ky + kh)};
			g2d.fillPolygon(px, py, px.length);			
		}
		
		// zijkanten
		
		if (state == -1) {
			g2d.setColor(new Color(20, 20, 20));
			int px[] = {(int) (kx + kw - vh * kh), (int) (kx + kw), (int) (kx + kw), (int) (kx + kw - vh * kh)};
			int py[] = {(int) (ky - v * kh), (int) ky, (int) (ky + kh), (int) (ky + kh - v * kh)};
			g2d.fillPolygon(px, py, px.length);
			
			g2d.setColor(new Color(120, 120, 120));
			int px2[] = {(int) kx, (int) (kx - vs * kh), (int) (kx - vs * kh), (int) kx};
			int py2[] = {(int) ky, (int) (ky - vh * kh), (int) (ky + kh - vh * kh), (int) (ky + kh)};
			g2d.fillPolygon(px2, py2, px2.length);
		} else if (state == 0) {
			g2d.setColor(new Color(120, 120, 120));
			int px[] = {(int) kx, (int) (kx + vs2 * kh), (int) (kx + vs2 * kh), (int) kx};
			int py[] = {(int) ky, (int) (ky - vs3 * kh), (int) (ky + kh - vs3 * kh), (int) (ky + kh)};
			g2d.fillPolygon(px, py, px.length);
			
			g2d.setColor(new Color(20, 20, 20));
			int px2[] = {(int) (kx + kw - vs2 * kh), (int) (kx + kw), (int) (kx + kw), (int) (kx + kw - vs2 * kh)};
			int py2[] = {(int) (ky - vs3 * kh), (int) ky, (int) (ky + kh), (int) (ky + kh - vs3 * kh)};
			g2d.fillPolygon(px2, py2, px2.length);			
		} else if (state == 1) {
			g2d.setColor(new Color(120, 120, 120));
			int px[] = {(int) kx, (int) (kx + vh * kh), (int) (kx + vh * kh), (int) kx};
			int py[] = {(int) ky, (int) (ky - v * kh), (int) (ky + kh - v * kh), (int) (ky + kh)};
			g2d.fillPolygon(px, py, px.length);			
		
			g2d.setColor(new Color(20, 20, 20));
			int px2[] = {(int) (kx + kw + vs * kh), (int) (kx + kw), (int) (kx + kw), (int) (kx + kw + vs * kh)};
			int py2[] = {(int) (ky - vh * kh), (int) ky, (int) (ky + kh), (int) (ky + kh - vh * kh)};
			g2d.fillPolygon(px2, py2, px2.length);
		}
		
		// midden
		if (state == -1) {
			// States -1 and 1 mirror each other's geometry. Each state gets a slightly darker
			// gradient, from 80..120 for -1 down to 60..100 for 1.
			GradientPaint gradient = new GradientPaint((int) (kx + 0.1 * kw), (int) ky, new Color(80, 80, 80), (int) (kx + 0.9 * kw), (int) ky, new Color(120, 120, 120), false);
			g2d.setPaint(gradient);		
		
			int px[] = {(int) (kx - vs * kh), (int) (kx + kw / 2 + kh * vs), (int) (kx + kw - vh * kh), (int) (kx + kw - vh * kh), (int) (kx + kw / 2 + kh * vs), (int) (kx - vs * kh)};
			int py[] = {(int) (ky + kh - vh * kh), (int) (ky + kh - vh * kh), (int) (ky + kh - v * kh), (int) (ky - v * kh), (int) (ky - vh * kh), (int) (ky - vh * kh)};
			g2d.fillPolygon(px, py, px.length);
		} else if (state == 0) {
			GradientPaint gradient = new GradientPaint((int) (kx + 0.1 * kw), (int) ky, new Color(70, 70, 70), (int) (kx + 0.9 * kw), (int) ky, new Color(110, 110, 110), false);
			g2d.setPaint(gradient);		
			
			int px[] = {(int) (kx + kw - vs2 * kh), (int) (kx + kw / 2 - kh * vs2), (int) (kx + vs2 * kh),(int) (kx + vs2 * kh ),(int) (kx + kw / 2 - kh * vs2), (int) (kx + kw - vs2 * kh)};
			int py[] = {(int) (ky + kh - vs3 * kh), (int) (ky + kh - vh * kh), (int) (ky + kh - vs3 * kh), (int) (ky - vs3 * kh), (int) (ky - vh * kh), (int) (ky - vs3 * kh)};
			g2d.fillPolygon(px, py, px.length);
			
		} else if (state == 1) {
			GradientPaint gradient = new GradientPaint((int) (kx + 0.1 * kw), (int) ky, new Color(60, 60, 60), (int) (kx + 0.9 * kw), (int) ky, new Color(100, 100, 100), false);
			g2d.setPaint(gradient);
			
			int px[] = {(int) (kx + kw + vs * kh), (int) (kx + kw / 2-kh * vs), (int) (kx + vh * kh), (int) (kx + vh * kh), (int) (kx + kw / 2-kh * vs), (int) (kx + kw + vs * kh)};
			int py[] = {(int) (ky + kh - vh * kh), (int) (ky + kh - vh * kh), (int) (ky + kh - v * kh), (int) (ky - v * kh), (int) (ky - vh * kh), (int) (ky - vh * kh)}; 
			g2d.fillPolygon(px, py, px.length);			
		}
		
		// standsymbolen
		
		Color kleur1 = new Color(255, 132, 40);
		Color kleur2 = new Color(255, 40, 40);
		Color kleur3 = new Color(40, 255, 40);
		
		// Round caps and joins apply only to the symbols below.
		g2d.setStroke(new BasicStroke(linedikte, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND));
		
		// Only the symbol for the current state is lit (scaled by -0.1); the other two are dimmed
		// (scaled by -0.85). Their x and y shift per state so they follow the tilted face.
		if (state == -1) {
			g2d.setColor(CommonDrawFunctions.scaleColor(kleur1, -0.1));
			// The arc starts at 130 degrees and spans 280, so it ends at 50 degrees. That leaves
			// an 80-degree gap centred on the top, where the vertical line passes through.
			g2d.drawArc((int) (x + w * 0.22-2.45 * faktor), (int) (y + h * 0.5-1.6 * faktor), (int) (4.9 * faktor), (int) (5.0 * faktor), 130, 280);
			g2d.drawLine((int) (x + w * 0.22 - 1), (int) (y + h * 0.35), (int) (x + w * 0.22 - 1), (int) (y + h * 0.5));
			
			g2d.setColor(CommonDrawFunctions.scaleColor(kleur2, -0.85));
			g2d.drawOval((int) (x + w * 0.5075-2.4 * faktor), (int) (y + h * 0.5-1.6 * faktor), (int) (4.8 * faktor), (int) (5.0 * faktor));
			  			  
			g2d.setColor(CommonDrawFunctions.scaleColor(kleur3, -0.85));  
			g2d.drawLine((int) (x + w * 0.75), (int) (y + h * 0.5-2.1 * faktor), (int) (x + w * 0.75), (int) (y + h * 0.5 + 2.1 * faktor));
		} else if (state == 0) {
			g2d.setColor(CommonDrawFunctions.scaleColor(kleur1, -0.85));
			g2d.drawArc((int) (x + w * 0.235 - 2.425 * faktor), (int) (y + h * 0.5-1.9 * faktor), (int) (4.85 * faktor), (int) (5.0 * faktor), 130, 280);
			g2d.drawLine((int) (x + w * 0.235 - 1), (int) (y + h * 0.35), (int) (x + w * 0.235 - 1), (int) (y + h * 0.49));
			
			g2d.setColor(CommonDrawFunctions.scaleColor(kleur2, -0.1));
			g2d.drawOval((int) (x + w * 0.51 - 2.45 * faktor), (int) (y + h * 0.5 - 1.6 * faktor), (int) (4.9 * faktor), (int) (5.0 * faktor));
						  			  
			g2d.setColor(CommonDrawFunctions.scaleColor(kleur3, -0.85));  
			g2d.drawLine((int) (x + w * 0.765), (int) (y + h * 0.5 - 1.55 * faktor), (int) (x + w * 0.765), (int) (y + h * 0.5 + 2.65 * faktor));			
		} else if (state == 1) {
			g2d.setColor(CommonDrawFunctions.scaleColor(kleur1, -0.85));
			g2d.drawArc((int) (x + w * 0.25 - 2.4 * faktor), (int) (y + h * 0.5 - 2.2 * faktor), (int) (4.8 * faktor), (int) (5.0 * faktor), 130, 280);
			g2d.drawLine((int) (x + w * 0.25 - 1), (int) (y + h * 0.35), (int) (x + w * 0.25-1), (int) (y + h * 0.48));
			
			g2d.setColor(CommonDrawFunctions.scaleColor(kleur2, -0.85));
			g2d.drawOval((int) (x + w * 0.5225 - 2.4 * faktor), (int) (y + h * 0.5 - 1.6 * faktor), (int) (4.8 * faktor), (int) (5.0 * faktor));
						  			  
			g2d.setColor(CommonDrawFunctions.scaleColor(kleur3, -0.1));  
			g2d.drawLine((int) (x + w * 0.78), (int) (y + h * 0.5 - 1.0 * faktor), (int) (x + w * 0.78), (int) (y + h * 0.5 + 3.2 * faktor));						
		}		
		
		// Leaves the context with the skin's default stroke instead of the round-capped one.
		g2d.setStroke(STROKE_10_BUTT);		
	}
	
	/**
	 * The value text fills the top 45% of the box, and only when drawMode is 0. The two direction
	 * buttons share the lower half. The "<" button shows pressed only for flowDirection -1 and ">"
	 * only for 1, so 0 shows neither.
	 */
	@Override
	public void drawSpinner(Graphics2D g2d, TextDrawManager tdm, boolean groupActive, boolean thisGroupActive,
			int flowDirection, double flow, String unit, double x, double y, double w, double h, int drawMode, EnergyLayout el,
			boolean bSimpleMode, boolean disableSwitches) {
		if (drawMode == 0) {
			tdm.setColor(skinColors.colorDigitText);
			tdm.setAlignment(1);
			tdm.setFormatter(0);
			tdm.drawTextAscentOnly(g2d, tdm.number2Text(flow)+" "+unit, (int) x, (int) (y+ 0.025 * h), (int) w, (int) (0.45*h));
		}			
		if (!disableSwitches) {
			
			cdf.drawDrukSchakelaar(g2d, skinColors, tdm, "<", flowDirection == -1,      x + 0.025 * w, y + 0.5 * h, 0.45 * w, 0.45 * h);
			cdf.drawDrukSchakelaar(g2d, skinColors, tdm, ">", flowDirection == 1, x + 0.525 * w, y + 0.5 * h, 0.45 * w, 0.45 * h);
			
			// Whatever stroke the button drawing set, this leaves STROKE_10_BUTT.
			g2d.setStroke(STROKE_10_BUTT);
		}
	}
	
	
	@Override
	public void drawInverterOnlySchakelaar(Graphics2D g2d, TextDrawManager tdm, boolean state, double x, double y, double w, double h) {
			// not used in this skin		
	}
	
	/**
	 * Draw background around functie-klok
	 * @param g2d Reference to Graphics2D object
	 * @param bButtonPressed state of button, pressed or not
	 * @param w width of box to draw
	 * @param h height of box to draw
	 */
	@Override
	public void drawFunctieKlokBackground(Graphics2D g2d, boolean bButtonPressed, Color c, int w, int h, boolean showLed) {
		// Uses the same offset on both axes.
		drawFunctieKlokBackground(g2d, bButtonPressed, c, w, h, showLed, offset, offset);
	}
	
	/**
	 * Draw background around functie-klok
	 * @param g2d Reference to Graphics2D object
	 * @param bButtonPressed state of button, pressed or not
	 * @param w width of box to draw
	 * @param h height of box to draw
	 * @param offsetX the x offset of the button on draw canvas
	 * @param offsetY the y offset of the button on draw canvas
	 */
	public void drawFunctieKlokBackground(Graphics2D g2d, boolean bButtonPressed, Color c, int w, int h, boolean showLed, int offsetX, int offsetY) {
		Color kleur1 = skinColors.colorInstrumentPanel1;
		Color kleur2 = cdf.scaleColor(skinColors.colorInstrumentPanel1, 0.25);
		Color kleur3 = cdf.scaleColor(skinColors.colorInstrumentPanel1, -0.25);		
		if (bButtonPressed) {
			kleur1 = skinColors.colorAnalogNeedle;
			kleur2 = cdf.scaleColor(kleur1, 0.25);
			kleur3 = cdf.scaleColor(kleur1, -0.25);
		} 

		//Draw background
		int cx = offsetX; int cy = offsetY;
		// There are three nested ovals. The outer one is inset by the offset, the gradient ring by
		// offset + border, and the face another 2 px inside that, which leaves a 2 px gradient
		// rim. For example, w = 100, offset = 5 and border = 5 give ovals of 90, 80 and 76 px.
		int cw = w - 2 * cx; int ch = h - 2 * cy;
		int cx2 = cx + border; int cy2 = cy + border;
		int cw2 = w - 2 * cx2; int ch2 = h - 2 * cy2; 
		
		// The gradient runs diagonally through the centre from the lighter top-left to the darker
		// bottom-right. With cw = ch = 90 the offset is 27 px each way.
		int gradientoffset = (int) ((ch + cw) * 0.15);
		
		g2d.setColor(skinColors.colorInstrumentPanel1);
		g2d.fillOval(cx, cy, cw, ch);
		gradient = new GradientPaint((int) (cx2 + cw2 * .5 - gradientoffset), (int) (cy2 + ch2 * .5 - gradientoffset), kleur2, (int) (cx2 + cw2 * .5 + gradientoffset), (int) (cy2 + ch2 * .5 + gradientoffset), kleur3);		
		g2d.setPaint(gradient);
		g2d.fillOval(cx2, cy2, cw2, ch2);
		g2d.setColor(kleur1);
		g2d.fillOval(cx2+2, cy2+2, cw2-4, ch2-4);
		
	}
	
	/**
	 * Draw background on solid area around functie-klok
	 * @param g2d Reference to Graphics2D object
	 * @param bButtonPressed state of button, pressed or not
	 * @param c (button) color
	 * @param w width of box to draw
	 * @param h height of box to draw
	 */
	@Override
	public void drawFunctieKlokBackground(Graphics2D g2d, boolean bButtonPressed, Color c, boolean bTheState, int w, int h) {
		
		Color kleur1 = skinColors.colorInstrumentPanel1;
		Color kleur2 = cdf.scaleColor(skinColors.colorInstrumentPanel1, 0.25);
		Color kleur3 = cdf.scaleColor(skinColors.colorInstrumentPanel1, -0.25);		
		// A pressed button takes c only when c is given. With a null c it keeps the panel colours
		// even when pressed.
		if (c != null) {
			if (bButtonPressed) {
				kleur1 = c;
				kleur2 = cdf.scaleColor(c, 0.25);
				kleur3 = cdf.scaleColor(c, -0.25);	
			}
		}

		//Draw background
		int cx = offset; int cy = offset;
		int cw = w - 2 * cx; int ch = h - 2 * cy;
		int cx2 = cx + border; int cy2 = cy + border;
		int cw2 = w - 2 * cx2; int ch2 = h - 2 * cy2;
		
		int gradientoffset = (int) ((ch + cw) * 0.15);
		
		g2d.setColor(skinColors.colorInstrumentPanel1);
		g2d.fillOval(cx, cy, cw, ch);
		gradient = new GradientPaint((int) (cx2 + cw2 * .5 - gradientoffset), (int) (cy2 + ch2 * .5 - gradientoffset), kleur2, (int) (cx2 + cw2 * .5 + gradientoffset), (int) (cy2 + ch2 * .5 + gradientoffset), kleur3);		
		g2d.setPaint(gradient);
		g2d.fillOval(cx2, cy2, cw2, ch2);
		g2d.setColor(kleur1);
		g2d.fillOval(cx2+2, cy2+2, cw2-4, ch2-4);
		
	}
	
	/**
	 * Draw the name text of the functie-klok
	 * @param g2d Reference to Graphics2D object
	 * @param bButtonPressed True if button is pressed
	 * @param dataScreenName String to display
	 * @param tdm Text Draw Manager
	 * @param alignment The alignment of the text in the canvas
	 * @param w1 width of the canvas
	 * @param h1 height of the canvas
	 * 
	 */
	@Override
	public void drawKlokText(Graphics2D g2d, boolean bButtonPressed, boolean bDoubleTextLines, String dataScreenName, TextDrawManager tdm, int alignment, int w1, int h1, int fontSize) {
		// dataScreenName must not be null, because isEmpty is called on it. An empty name draws
		// nothing.
		if (!dataScreenName.isEmpty()) {
			//Process text		
			int x = (int) (w1*0.15) + (bButtonPressed ? 1 : 0);
			// Pressed text moves down 1 px and unpressed text moves up 1 px, which gives a
			// pressed-in look.
			int y = (int) (h1*0.15) + (bButtonPressed ? 1 : -1);
			int y1 = (int) (h1*0.14) + (bButtonPressed ? 1 : -1);
			int y2 = (int) (h1*0.55) + (bButtonPressed ? 1 : -1);
			int w = (int) (w1*0.7);
			int h = (int) (h1*0.35);			
			
			//Draw text
				tdm.setColor(skinColors.colorTitleText1);
				tdm.setAlignment(alignment);
				
				if (bDoubleTextLines) {					
					// Splitting needs a space. A height of exactly 8 always falls through to the
					// single-line path.
					if ((dataScreenName.indexOf(" ")!=-1) && (h1 != 8)) { // split the text over two lines at the space nearest to the middle
						// mid = (int) (length / 2). pos1 is the last space before mid and pos2 is
						// the first space at or after mid. For example, "Zon Energie Totaal" has
						// length 18, so mid is 9, pos1 is 3 and pos2 is 11. Since 9 - 3 > 11 - 9,
						// it splits into "Zon Energie" and "Totaal".
						int pos1 = dataScreenName.substring(0, (int) (dataScreenName.length()/2f)).lastIndexOf(' ');
						int pos2 = dataScreenName.indexOf(' ', (int) (dataScreenName.length()/2f));
						String s1 = "";
						String s2 = "";						
						// A tie between the two spaces goes to the earlier space (pos1) here. If
						// pos1 is -1, this test is always true, so substring never gets -1.
						if ((pos2 != -1) && ((int) (dataScreenName.length()/2f) - pos1 > pos2 - (int) (dataScreenName.length()/2f))) {
							s1 = dataScreenName.substring(0, pos2).trim();
							s2 = dataScreenName.substring(pos2).trim();
						} else {
							s1 = dataScreenName.substring(0, pos1).trim();
							s2 = dataScreenName.substring(pos1).trim();
						}
						if (fontSize == 0) {
							tdm.drawDoubleTextAscentOnly(g2d, s1, s2, alignment, x, y1, y2, w, h);
							
						} else {
			                // Alignment 1 anchors x at the middle and 2 at the right edge of the
			                // 15%..85% band. Any other value keeps the left edge from above.
			                if (alignment == 1) {
								x = (int) (w1*0.5) + (bButtonPressed ? 1 : -1); 
							} else if (alignment == 2) {
								x = (int) (w1*0.85) + (bButtonPressed ? 1 : -1);
							}
							y1 = (int) (h1*0.32) + (bButtonPressed ? 1 : -1);
							y2 = (int) (h1*0.72) + (bButtonPressed ? 1 : -1);
			                tdm.drawTextOnlyAscentOnSpot(g2d, s1, fontSize, x, y1, 0);
			                tdm.drawTextOnlyAscentOnSpot(g2d, s2, fontSize, x, y2, 0);
						}
					} else { // draw one text line
						if (fontSize == 0) {
							if (alignment == 1) {
								x = (int) (w1*0.5) + (bButtonPressed ? 1 : -1); 
							} else if (alignment == 2) {
								x = (int) (w1*0.85) + (bButtonPressed ? 1 : -1);
							}					
							y = (int) h1 / 2;
							tdm.drawTextAscentOnly(g2d, dataScreenName, x, y, w, h);
						} else {
							tdm.drawTextOnSpot(g2d, dataScreenName, fontSize, x, y, 0);
						}
					}
				} else { // one line
					if (fontSize == 0) {
						if (alignment == 1) {
							x = (int) (w1*0.5) + (bButtonPressed ? 1 : -1); 
						} else if (alignment == 2) {
							x = (int) (w1*0.85) + (bButtonPressed ? 1 : -1);
						}										
						y = (int) h1 / 2;
						tdm.drawTextAscentOnly(g2d, dataScreenName, x, y, w, h);
					} else {
						tdm.drawTextOnSpot(g2d, dataScreenName, fontSize, x, y, 0);
					}
				}
						
		}
	}
	
	@Override
	public void drawKlokText(Graphics2D g2d, boolean bButtonPressed, boolean bDoubleTextLines, String dataScreenName, TextDrawManager tdm, int alignment, Rectangle r, int fontSize) {
		if (!dataScreenName.isEmpty()) {
			//Process text					
			double neww = r.width - 2.0 * (offset + border + edge);
			double newh = r.height - 2.0 * (offset + border + edge);
			
			double x = (int) (r.width*0.15) + (bButtonPressed ? 1 : 0);
			double y = (int) (r.height*0.15) + (bButtonPressed ? 1 : -1);
			double y1 = (int) (r.height*0.14) + (bButtonPressed ? 1 : -1);
			double y2 = (int) (r.height*0.55) + (bButtonPressed ? 1 : -1);
			double w = neww;
			double h1 = newh * 0.8;
			double h2 = newh * 0.35;			
			
			//Draw text
				tdm.setColor(skinColors.colorTitleText1);
				tdm.setAlignment(alignment);
				
				if (bDoubleTextLines) {					
					if ((dataScreenName.indexOf(" ")!=-1) && (r.height != 8)) { // split the text over two lines at the space nearest to the middle
						int pos1 = dataScreenName.substring(0, (int) (dataScreenName.length()/2f)).lastIndexOf(' ');
						int pos2 = dataScreenName.indexOf(' ', (int) (dataScreenName.length()/2f));
						String s1 = "";
						String s2 = "";						
						// Unlike the width/height overload, a tie here goes to the later space
						// (pos2). When pos1 is -1 this test always holds, so substring never gets
						// -1.
						if ((pos2 != -1) && ((int) (dataScreenName.length()/2f) - pos1 >= pos2 - (int) (dataScreenName.length()/2f))) {
							s1 = dataScreenName.substring(0, pos2).trim();
							s2 = dataScreenName.substring(pos2).trim();
						} else {
							s1 = dataScreenName.substring(0, pos1).trim();
							s2 = dataScreenName.substring(pos1).trim();
						}
						if (fontSize == 0) {
							tdm.drawDoubleTextAscentOnly(g2d, s1, s2, alignment, (int) x, (int) y1, (int) y2, (int) w, (int) h2);
							
						} else {
			                if (alignment == 1) {
								x = (int) (r.x + (r.width / 2 + (bButtonPressed ? 1 : -1))); 
							} else if (alignment == 2) {
								x = (int) (r.x + (r.width - (offset + border + edge) + (bButtonPressed ? 1 : -1)));
							}
							y1 = (int) (r.y + ((offset + border + edge) + (newh * 0.32) + (bButtonPressed ? 1 : -1)));
							y2 = (int) (r.y + ((offset + border + edge) + (newh * 0.72) +  (bButtonPressed ? 1 : -1)));							
			                tdm.drawTextOnlyAscentOnSpot(g2d, s1, fontSize, (int) x, (int) y1, 0);
			                tdm.drawTextOnlyAscentOnSpot(g2d, s2, fontSize, (int) x, (int) y2, 0);
						}
					} else { // draw one text line
						if (fontSize == 0) {
							tdm.drawTextAscentOnly(g2d, dataScreenName, (int) x, (int) y, (int) w, (int) h1);
						} else {
							if (alignment == 1) {
								x = (int) (r.x + (r.width / 2 + (bButtonPressed ? 1 : -1))); 
							} else if (alignment == 2) {
								x = (int) (r.x + (r.width - (offset + border + edge) + (bButtonPressed ? 1 : -1)));
							}
							// Text drawn at a fixed font size is placed just above the vertical
							// centre of r, in absolute coordinates.
							y = (int) (r.y + (0.49 * r.height + (bButtonPressed ? 1 : -1)));
							tdm.drawTextOnSpot(g2d, dataScreenName, fontSize, (int) x, (int) y, 0);
						}
					}
				} else { // one line
					if (fontSize == 0) {
						tdm.drawTextAscentOnly(g2d, dataScreenName, (int) x, (int) y, (int) w, (int) h1);
					} else {
						if (alignment == 1) {
							x = (int) (r.x + (r.width / 2 + (bButtonPressed ? 1 : -1))); 
						} else if (alignment == 2) {
							x = (int) (r.x + (r.width - (offset + border + edge) + (bButtonPressed ? 1 : -1)));
						}								
						y = (int) (r.y + (0.49 * r.height + (bButtonPressed ? 1 : -1)));
						tdm.drawTextOnSpot(g2d, dataScreenName, fontSize, (int) x, (int) y, 0);
					}
				}
						
		}
	}
		
	/**
	 * Draw background Datascreen
	 * @param g2d Reference to Graphics2D object
	 * @param w Width of box to draw
	 * @param h Height of box to draw
	 */
	@Override
	public void drawBackgroundDatascreen(Graphics2D g2d, int w, int h) {
		g2d.setColor(skinColors.colorDatascreenBackground2);
		g2d.fillRect(0, 0, w, h);
	}

}

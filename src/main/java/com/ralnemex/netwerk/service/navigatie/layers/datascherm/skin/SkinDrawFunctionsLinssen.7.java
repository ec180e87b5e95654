package com.ralnemex.netwerk.service.navigatie.layers.datascherm.skin;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

public class SkinDrawFunctionsLinssen extends SkinDrawFunctionsAbstract {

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
			g2d.fillRoundRect((int)cx, (int)cy, (int)cw, (int)ch, arcw, arcw);
			g2d.setColor(CommonDrawFunctions.scaleColor(skinColors.colorInstrumentPanel1,0.25));
			g2d.fillRoundRect((int)cx, (int)cy, (int)cw-edge, (int)ch-edge, arcw, arcw);

			// This gradient oval softens the corner where the light and dark rims meet, at the
			// bottom left. The one below does the same at the top right.
			gradient = new GradientPaint((int)(cx+arcw*0.3), (int)(cy+(ch-arcw)+arcw*0.3), CommonDrawFunctions.scaleColor(skinColors.colorInstrumentPanel1,0.25), (int)(cx+arcw*0.7), (int)(cy+(ch-arcw)+arcw*0.7), CommonDrawFunctions.scaleColor(skinColors.colorInstrumentPanel1,-0.25));
			g2d.setPaint(gradient);
			g2d.fillOval((int)cx, (int)(cy+(ch-arcw)), (int)arcw, (int)arcw);

			gradient = new GradientPaint((int)(cx+(cw-arcw)+arcw*0.3), (int)(cy+arcw*0.3), CommonDrawFunctions.scaleColor(skinColors.colorInstrumentPanel1,0.25), (int)(cx+(cw-arcw)+arcw*0.7), (int)(cy+arcw*0.7), CommonDrawFunctions.scaleColor(skinColors.colorInstrumentPanel1,-0.25));
			g2d.setPaint(gradient);
			g2d.fillOval((int)(cx+(cw-arcw)), (int)cy, (int)arcw, (int)arcw);

			g2d.setColor(skinColors.colorInstrumentPanel1);
			g2d.fillRoundRect(cx+edge, cy+edge, cw-2*edge, ch-2*edge, (int)(arcw*0.8),  (int)(arcw*0.8) );

			g2d.setColor(CommonDrawFunctions.scaleColor(skinColors.colorInstrumentPanel1,0.25));
			// The inner recess reverses the order, light then dark, so the rims are swapped from
			// the outer panel. Its corner gradients run dark to light to match.
			g2d.fillRoundRect((int)cx2, (int)(cy2+harray), cw2, ch2-2*harray, (int)(arcw*0.6), (int)(arcw*0.6));
			g2d.setColor(CommonDrawFunctions.scaleColor(skinColors.colorInstrumentPanel1,-0.25));
			g2d.fillRoundRect((int)cx2, (int)(cy2+harray), (int)cw2-edge, (int)ch2-2*harray-edge, (int)(arcw*0.6), (int)(arcw*0.6));

			// boven/onder schaduw
			gradient = new GradientPaint((int)(cx2+arcw*0.6*0.4), (int)(cy2+harray+(ch2-2*harray-arcw*0.6)+arcw*0.6*0.4), CommonDrawFunctions.scaleColor(skinColors.colorInstrumentPanel1,-0.25), (int)(cx2+arcw*0.6*0.6), (int)(cy2+harray+(ch2-2*harray-arcw*0.6)+arcw*0.6*0.6), CommonDrawFunctions.scaleColor(skinColors.colorInstrumentPanel1,0.25));
			g2d.setPaint(gradient);
			g2d.fillOval((int)cx2, (int)(cy2+harray+(ch2-2*harray-arcw*0.6)), (int)(arcw*0.6), (int)(arcw*0.6));


			gradient = new GradientPaint((int)(cx2+(cw2-arcw*0.6)+arcw*0.6*0.4), (int)(cy2+harray+arcw*0.6*0.4), CommonDrawFunctions.scaleColor(skinColors.colorInstrumentPanel1,-0.25), (int)(cx2+(cw2-arcw*0.6)+arcw*0.6*0.6), (int)(cy2+harray+arcw*0.6*0.6), CommonDrawFunctions.scaleColor(skinColors.colorInstrumentPanel1,0.25));
			g2d.setPaint(gradient);
			g2d.fillOval((int)(cx2+(cw2-arcw*0.6)), (int)(cy2+harray), (int)(arcw*0.6), (int)(arcw*0.6));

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
			g2d.fillRoundRect((int)cx, (int)cy, (int)cw, (int)ch, arcw, arcw);
			g2d.setColor(CommonDrawFunctions.scaleColor(skinColors.colorInstrumentPanel1,0.25));
			g2d.fillRoundRect((int)cx, (int)cy, (int)cw-edge, (int)ch-edge, arcw, arcw);

			gradient = new GradientPaint((int)(cx+arcw*0.3), (int)(cy+(ch-arcw)+arcw*0.3), CommonDrawFunctions.scaleColor(skinColors.colorInstrumentPanel1,0.25), (int)(cx+arcw*0.7), (int)(cy+(ch-arcw)+arcw*0.7), CommonDrawFunctions.scaleColor(skinColors.colorInstrumentPanel1,-0.25));
			g2d.setPaint(gradient);
			g2d.fillOval((int)cx, (int)(cy+(ch-arcw)), (int)arcw, (int)arcw);

			gradient = new GradientPaint((int)(cx+(cw-arcw)+arcw*0.3), (int)(cy+arcw*0.3), CommonDrawFunctions.scaleColor(skinColors.colorInstrumentPanel1,0.25), (int)(cx+(cw-arcw)+arcw*0.7), (int)(cy+arcw*0.7), CommonDrawFunctions.scaleColor(skinColors.colorInstrumentPanel1,-0.25));
			g2d.setPaint(gradient);
			g2d.fillOval((int)(cx+(cw-arcw)), (int)cy, (int)arcw, (int)arcw);


			g2d.setColor(skinColors.colorInstrumentPanel1);
			g2d.fillRoundRect(cx+edge, cy+edge, cw-2*edge, ch-2*edge, (int)(arcw*0.8),  (int)(arcw*0.8) );

			g2d.setColor(CommonDrawFunctions.scaleColor(skinColors.colorInstrumentPanel1,0.25));
			g2d.fillRoundRect((int)cx2, (int)(cy2+harray), cw2, ch2-2*harray, (int)(arcw*0.6), (int)(arcw*0.6));
			g2d.setColor(CommonDrawFunctions.scaleColor(skinColors.colorInstrumentPanel1,-0.25));
			g2d.fillRoundRect((int)cx2, (int)(cy2+harray), (int)cw2-edge, (int)ch2-2*harray-edge, (int)(arcw*0.6), (int)(arcw*0.6));

			// boven/onder schaduw
			gradient = new GradientPaint((int)(cx2+arcw*0.6*0.4), (int)(cy2+harray+(ch2-2*harray-arcw*0.6)+arcw*0.6*0.4), CommonDrawFunctions.scaleColor(skinColors.colorInstrumentPanel1,-0.25), (int)(cx2+arcw*0.6*0.6), (int)(cy2+harray+(ch2-2*harray-arcw*0.6)+arcw*0.6*0.6), CommonDrawFunctions.scaleColor(skinColors.colorInstrumentPanel1,0.25));
			g2d.setPaint(gradient);
			g2d.fillOval((int)cx2, (int)(cy2+harray+(ch2-2*harray-arcw*0.6)), (int)(arcw*0.6), (int)(arcw*0.6));


			gradient = new GradientPaint((int)(cx2+(cw2-arcw*0.6)+arcw*0.6*0.4), (int)(cy2+harray+arcw*0.6*0.4), CommonDrawFunctions.scaleColor(skinColors.colorInstrumentPanel1,-0.25), (int)(cx2+(cw2-arcw*0.6)+arcw*0.6*0.6), (int)(cy2+harray+arcw*0.6*0.6), CommonDrawFunctions.scaleColor(skinColors.colorInstrumentPanel1,0.25));
			g2d.setPaint(gradient);
			g2d.fillOval((int)(cx2+(cw2-arcw*0.6)), (int)(cy2+harray), (int)(arcw*0.6), (int)(arcw*0.6));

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
			g2d.fillRoundRect((int)cx2, (int)cy2, (int)cw2, (int)ch2, (int)(arcw*0.4), (int)(arcw*0.4 ));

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

}

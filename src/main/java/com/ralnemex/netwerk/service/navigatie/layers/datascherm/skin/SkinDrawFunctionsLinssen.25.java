package com.ralnemex.netwerk.service.navigatie.layers.datascherm.skin;

import com.ralnemex.netwerk.service.navigatie.layers.datascherm.TextDrawManager;

import java.awt.AlphaComposite;
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;

public class SkinDrawFunctionsLinssen extends SkinDrawFunctionsAbstract {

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

		    tdm.setAlignment(1);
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

		    if (drawMode == 0) {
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
                        if(drawMode != 51) {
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
					if (drawMode == 0 || drawMode == 6) {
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
					if (drawMode == 0 || drawMode == 6) {
						g2dOverlay.setStroke(new BasicStroke(dLine));
						g2dOverlay.setColor(skinColors.colorAnalogLines);
						g2dOverlay.drawLine(x1, y1, x2, y2);
					}
				}
                i += 10;
				j += 10;
            }

			g2dOverlay.setColor(skinColors.colorInstrumentBackground1);
			if(drawMode == 0){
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

				if (drawMode == 0) {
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

                if(drawMode != 51) {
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
			tdm.setAlignment(2);
			tdm.drawText(g2d, text2, (int) (cx3), (int) (cy3 + ch3 * 0.04), (int) (cw3 * 0.996), (int) (ch3 * 0.08));
		}
		// Navigatie Information (tekst op uitleesbord)
		tdm.setColor(skinColors.colorDigitText);

		tdm.setAlignment(0);
		tdm.drawText(g2d, text1, (int) (cx3 + cw3 * 0.02), (int) (cy3 + ch3 * 0.02), (int) (cw3), (int) (ch3 * 0.130));

		// magnetic kursvermelding

		tdm.setAlignment(2);
		tdm.setFormatter(0);
		// The number box spans 0.19..0.71 of cw3, and the degree sign starts at 0.71, right after
		// it, in a smaller box.
		String deg = tdm.deg2TextNoSymbol(value2);

		tdm.drawTextAscentOnly(g2d, deg, (int)(cx3 + cw3 * 0.19),(int)(cy3 + ch3 * 0.57),(int)(cw3 * 0.52),(int)(ch3 * 0.32));

		tdm.setAlignment(0);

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
			g2d.fillRoundRect((int) (cx + border), (int) (cy + border),(cw - 2 * border),(ch - 2 * border), (int) (arcw * 0.80), (int) (arcw * 0.80));

		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			g2d.dispose();
		}
		return biImage;
	}


}

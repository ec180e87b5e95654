package com.ralnemex.netwerk.service.navigatie.layers.datascherm.skin;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.TextDrawManager;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.EnergyLayout;
import com.ralnemex.netwerk.service.navigatie.layers.radar.RadarSettings;
import com.ralnemex.netwerk.service.navigatie.layers.radar.RadarUtils;
import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics2D;
import java.awt.Rectangle;

/**
 * Yachtcontrol skin. It draws spinners, clock tiles, their titles, datascreen backgrounds and the
 * radar text with the colours in skinColors and the sizes offset, border and edge.
 */
public class SkinDrawFunctionsYachtcontrol extends SkinDrawFunctionsAbstract {

    @Override
    public void drawSpinner(
            Graphics2D g2d,
            TextDrawManager tdm,
            boolean bActive,
            boolean bToggle,
            int pressed,
            double value,
            String unit,
            double x,
            double y,
            double w,
            double h,
            int drawMode,
            EnergyLayout el,
            boolean bSimpleMode,
            boolean bHideButtons) {

        // waarde met eenheid
        if (drawMode == 0) {
            tdm.setColor(skinColors.colorDigitText);
            tdm.setAlignment(1);
            tdm.setFormatter(0);
            // Only drawMode 0 shows the value. It fills the top 45% of the box and starts 2.5%
            // down.
            tdm.drawTextAscentOnly(g2d, tdm.number2Text(value) + " " + unit, (int) x, (int) (y + 0.025 * h), (int) w, (int) (0.45 * h));
        }

        // knoppen
        if (!bHideButtons) {
            // The buttons take the lower half, each 45% wide with 2.5% margins. pressed -1 marks
            // "<" as down and 1 marks ">".
            cdf.drawDrukSchakelaar(g2d, skinColors, tdm, "<", (pressed == -1), x + 0.025 * w, y + 0.5 * h, 0.45 * w, 0.45 * h);
            cdf.drawDrukSchakelaar(g2d, skinColors, tdm, ">", (pressed == 1), x + 0.525 * w, y + 0.5 * h, 0.45 * w, 0.45 * h);
            // This leaves g2d with STROKE_10_BUTT after the buttons. When the buttons are hidden,
            // the caller's stroke is left as it was.
            g2d.setStroke(STROKE_10_BUTT);
        }
    }

    @Override
    public void drawInverterOnlySchakelaar(Graphics2D g2d, TextDrawManager tdm, boolean inverterOnlyActive,
            double x, double y, double w, double h) {
        cdf.drawInverterOnlySchakelaar(g2d, skinColors, tdm, "inverter", "only", inverterOnlyActive, x, y, w, h);
    }

    @Override
    public void drawFunctieKlokBackground(Graphics2D g2d, boolean bButtonPressed, Color c, int w, int h, boolean showLed) {
        Color cn = skinColors.colorInstrumentPanel1;
        Color cl = CommonDrawFunctions.scaleColor(skinColors.colorInstrumentPanel1, 0.25);
        Color cd = CommonDrawFunctions.scaleColor(skinColors.colorInstrumentPanel1, -0.25);

        if (c != null) {
            cn = c;
            cl = CommonDrawFunctions.scaleColor(c, 0.25);
            cd = CommonDrawFunctions.scaleColor(c, -0.25);
        }

        int cx = offset;
        int cy = offset;
        int cw = w - 2 * cx;
        int ch = h - 2 * cy;
        // Corner arc is 4 times edge, for example edge 3 gives arcw 12.
        int arcw = (int) (edge / 4. * 16.);

        double totalOffset = offset + border + 2;

        double cxOuter = cx;
        double cyOuter = cy;
        double cwOuter = cw;
        double chOuter = ch;

        // rand
        if (bButtonPressed) {
            g2d.setColor(cl);
        } else {
            g2d.setColor(cd);
        }
        // The whole tile is filled in one shade first. The second fill, narrowed by edge on the
        // right and bottom, leaves an L-shaped strip in this first shade. Pressed swaps the two
        // shades, so the tile looks sunk instead of raised.
        g2d.fillRoundRect((int) cxOuter, (int) cyOuter, (int) cwOuter, (int) chOuter, arcw, arcw);
        if (bButtonPressed) {
            g2d.setColor(cd);
        } else {
            g2d.setColor(cl);
        }
        g2d.fillRoundRect((int) cxOuter, (int) cyOuter, (int) cwOuter - edge, (int) chOuter - edge, arcw, arcw);

        // linkerhoek onder
        double cxBottomLeft = cxOuter;
        double cyBottomLeft = cyOuter + chOuter - arcw;
        double cwBottomLeft = arcw;
        double chBottomLeft = arcw;
        // An oval is drawn at each corner where the two shades meet. The diagonal gradient runs
        // from 30% to 70% of the arc box to blend them. It must come after both round rects and
        // before the fill, which covers its inner part.
        gradient = new GradientPaint(
                (int) (cxBottomLeft + cwBottomLeft * 0.3), (int) (cyBottomLeft + chBottomLeft * 0.3), (bButtonPressed ? cd : cl),
                (int) (cxBottomLeft + cwBottomLeft * 0.7), (int) (cyBottomLeft + chBottomLeft * 0.7), (bButtonPressed ? cl : cd));
        g2d.setPaint(gradient);
        g2d.fillOval((int) cxBottomLeft, (int) cyBottomLeft, (int) cwBottomLeft, (int) chBottomLeft);

        // rechterhoek boven
        double cxTopRight = cxOuter + cwOuter - arcw;
        double cyTopRight = cyOuter;
        double cwTopRight = arcw;
        double chTopRight = arcw;
        gradient = new GradientPaint(
                (int) (cxTopRight + cwTopRight * 0.3), (int) (cyTopRight + chTopRight * 0.3), (bButtonPressed ? cd : cl),
                (int) (cxTopRight + cwTopRight * 0.7), (int) (cyTopRight + chTopRight * 0.7), (bButtonPressed ? cl : cd));
        g2d.setPaint(gradient);
        g2d.fillOval((int) cxTopRight, (int) cyTopRight, (int) cwTopRight, (int) chTopRight);

        // vulling
        g2d.setColor(cn);
        // The fill is inset by edge on every side and uses 0.8 of the outer arc, so only the
        // shaded rim stays visible.
        g2d.fillRoundRect(cx + edge, cy + edge, cw - 2 * edge, ch - 2 * edge, (int) (arcw * 0.8), (int) (arcw * 0.8));

        // led
        if (showLed) {
            int size = 8;
            // This 8 px LED sits in the top-right corner, inset by totalOffset. The extra -1 keeps
            // it inside the last pixel column.
            int lightx = (int) (w - 1 - totalOffset - size + (bButtonPressed ? 1 : -1));
            int lighty = (int) (totalOffset + 1 + (bButtonPressed ? 1 : -1));
            int lightw = size;
            int lighth = size;
            if (bButtonPressed) {
                g2d.setColor(skinColors.colorYellow);
            } else {
                g2d.setColor(Color.GRAY);
            }
            g2d.fillOval(lightx, lighty, lightw, lighth);
        }
    }

    @Override
    public void drawFunctieKlokBackground(Graphics2D g2d, boolean bButtonPressed, Color c, boolean bTheState,
            int w, int h) {
        Color cn = skinColors.colorInstrumentPanel1;
        Color cl = CommonDrawFunctions.scaleColor(skinColors.colorInstrumentPanel1, 0.25);
        Color cd = CommonDrawFunctions.scaleColor(skinColors.colorInstrumentPanel1, -0.25);

        if (c != null) {
            cn = c;
            cl = CommonDrawFunctions.scaleColor(c, 0.25);
            cd = CommonDrawFunctions.scaleColor(c, -0.25);
        }

        int cx = offset;
        int cy = offset;
        int cw = w - 2 * cx;
        int ch = h - 2 * cy;
        int arcw = (int) (edge / 4. * 16.);

        double totalOffset = offset + border + 2;

        double cxOuter = cx;
        double cyOuter = cy;
        double cwOuter = cw;
        double chOuter = ch;

        // rand
        if (bButtonPressed) {
            g2d.setColor(cl);
        } else {
            g2d.setColor(cd);
        }
        g2d.fillRoundRect((int) cxOuter, (int) cyOuter, (int) cwOuter, (int) chOuter, arcw, arcw);
        if (bButtonPressed) {
            g2d.setColor(cd);
        } else {
            g2d.setColor(cl);
        }
        g2d.fillRoundRect((int) cxOuter, (int) cyOuter, (int) cwOuter - edge, (int) chOuter - edge, arcw, arcw);

        // linkerhoek onder
        double cxBottomLeft = cxOuter;
        double cyBottomLeft = cyOuter + chOuter - arcw;
        double cwBottomLeft = arcw;
        double chBottomLeft = arcw;
        gradient = new GradientPaint(
                (int) (cxBottomLeft + cwBottomLeft * 0.3), (int) (cyBottomLeft + chBottomLeft * 0.3), (bButtonPressed ? cd : cl),
                (int) (cxBottomLeft + cwBottomLeft * 0.7), (int) (cyBottomLeft + chBottomLeft * 0.7), (bButtonPressed ? cl : cd));
        g2d.setPaint(gradient);
        g2d.fillOval((int) cxBottomLeft, (int) cyBottomLeft, (int) cwBottomLeft, (int) chBottomLeft);

        // rechterhoek boven
        double cxTopRight = cxOuter + cwOuter - arcw;
        double cyTopRight = cyOuter;
        double cwTopRight = arcw;
        double chTopRight = arcw;
        gradient = new GradientPaint(
                (int) (cxTopRight + cwTopRight * 0.3), (int) (cyTopRight + chTopRight * 0.3), (bButtonPressed ? cd : cl),
                (int) (cxTopRight + cwTopRight * 0.7), (int) (cyTopRight + chTopRight * 0.7), (bButtonPressed ? cl : cd));
        g2d.setPaint(gradient);
        g2d.fillOval((int) cxTopRight, (int) cyTopRight, (int) cwTopRight, (int) chTopRight);

        // vulling
        g2d.setColor(cn);
        g2d.fillRoundRect(cx + edge, cy + edge, cw - 2 * edge, ch - 2 * edge, (int) (arcw * 0.8), (int) (arcw * 0.8));

        // led
        int lightx = (int) (w - totalOffset - 10 + (bButtonPressed ? 1 : -1));
        int lightx2 = (int) (w - totalOffset - 18 + (bButtonPressed ? 1 : -1));
        int lighty = (int) (totalOffset + 5 + (bButtonPressed ? 1 : -1));
        int lightw = 5;
        int lighth = 5;

        if (bButtonPressed) {
            g2d.setColor(skinColors.colorGreen);
        } else {
            g2d.setColor(Color.GRAY);
        }
        g2d.fillOval(lightx, lighty, lightw, lighth);

        if (bTheState) {
            g2d.setColor(Color.ORANGE);
        } else {
            g2d.setColor(Color.GRAY);
        }
        g2d.fillOval(lightx2, lighty, lightw, lighth);
    }

    @Override
    public void drawKlokText(Graphics2D g2d, boolean pressed, boolean bDoubleTextLines,
            String dataScreenName, TextDrawManager tdm, int alignment, int w1, int h1, int fontSize) {
        // dataScreenName must not be null. An empty name draws nothing.
        if (!dataScreenName.isEmpty()) {
            double totalOffset = offset + border + edge;

            double neww = w1 - 2. * totalOffset;
            double newh = h1 - 2. * totalOffset;

            // Pressed moves the text one pixel right and down, unpressed one pixel left and up, so
            // a press shifts it 2 pixels. The LEDs below use the same offset.
            double x = totalOffset + (pressed ? 1 : -1);
            double y = totalOffset + newh * .1 + (pressed ? 1 : -1);
            double y1 = totalOffset + newh * .14 + (pressed ? 1 : -1);
            double y2 = totalOffset + newh * .55 + (pressed ? 1 : -1);
            double w = neww;
            double h1Line = newh * 0.8;
            double h2Lines = newh * 0.35;

            tdm.setColor(skinColors.colorTitleText1);
            tdm.setAlignment(alignment);
            // Text is split into two lines only when asked, when it has a space and when h1 is not
            // 8. Otherwise the whole name goes on one line.
            if ((!bDoubleTextLines) || (dataScreenName.contains(" ") == false) || ((h1 == 8))) {
                if (fontSize == 0) {
                    tdm.drawTextAscentOnly(g2d, dataScreenName, (int) x, (int) y, (int) w, (int) h1Line);
                } else {
                    if (alignment == 1) {
                        // w1 / 2 is integer division, so an odd width rounds the centre down.
                        x = (w1 / 2) + (pressed ? 1 : -1);
                    } else if (alignment == 2) {
                        x = w1 - totalOffset + (pressed ? 1 : -1);
                    }
                    y = h1 / 2;
                    tdm.drawTextOnSpot(g2d, dataScreenName, fontSize, (int) x, (int) y, 0.);
                }
            } else {
                // divide text over two lines at the space nearest to the middle of the string
                int half = dataScreenName.length() / 2;
                // The else branch below is reached only when pos2 is -1 or pos1 is nearer. Because
                // the name holds a space, pos1 is then at least 0, so substring(0, pos1) gets a
                // valid index.
                int pos1 = dataScreenName.substring(0, half).lastIndexOf(' ');
                int pos2 = dataScreenName.indexOf(' ', half);
                String s1 = "";
                String s2 = "";
                // Example: "Accu spanning boord" has half 9, pos1 4 and pos2 13. Then 9-4=5 >=
                // 13-9=4, so it breaks at 13 into "Accu spanning" and "boord". A tie goes to the
                // later space. With no space in the first half, pos1 is -1 and the later space
                // always wins.
                if ((pos2 != -1) && (half - pos1 >= pos2 - half)) {
                    s1 = dataScreenName.substring(0, pos2).trim();
                    s2 = dataScreenName.substring(pos2).trim();
                } else {
                    // no space in the second half, or the space in the first half is nearer: break there
                    s1 = dataScreenName.substring(0, pos1).trim();
                    s2 = dataScreenName.substring(pos1).trim();
                }
                if (fontSize == 0) {
                    tdm.drawDoubleTextAscentOnly(g2d, s1, s2, alignment, (int) x, (int) y1, (int) y2, (int) w, (int) h2Lines);
                } else {
                    if (alignment == 1) {
                        x = (w1 / 2) + (pressed ? 1 : -1);
                    } else if (alignment == 2) {
                        x = w1 - totalOffset + (pressed ? 1 : -1);
                    }
                    // With a fixed font size, the two lines are placed at 32% and 72% of the inner
                    // height instead of y1 and y2 above.
                    y1 = totalOffset + newh * .32 + (pressed ? 1 : -1);
                    y2 = totalOffset + newh * .72 + (pressed ? 1 : -1);
                    tdm.drawTextOnlyAscentOnSpot(g2d, s1, fontSize, (int) x, (int) y1, 0.);
                    tdm.drawTextOnlyAscentOnSpot(g2d, s2, fontSize, (int) x, (int) y2, 0.);
                }
            }
        }
    }

    @Override
    public void drawKlokText(Graphics2D g2d, boolean pressed,
            boolean bDoubleTextLines, String dataScreenName, TextDrawManager tdm, int alignment, Rectangle rect, int fontSize) {
        if (!dataScreenName.isEmpty()) {
            double totalOffset = offset + border + edge;

            double neww = rect.width - 2. * totalOffset;
            double newh = rect.height - 2. * totalOffset;

            double x = rect.x + (totalOffset + (pressed ? 1 : -1) );
            double y = rect.y + (totalOffset + newh * .1 + (pressed ? 1 : -1) );
            double y1 = rect.y + (totalOffset + newh * .14 + (pressed ? 1 : -1) );
            double y2 = rect.y + (totalOffset + newh * .55 + (pressed ? 1 : -1) );
            double w = neww;
            double h1Line = newh * 0.8;
            double h2Lines = newh * 0.35;

            tdm.setColor(skinColors.colorTitleText1);
            tdm.setAlignment(alignment);
            if ((!bDoubleTextLines) || (dataScreenName.contains(" ") == false) || ((rect.height == 8))) {
                if (fontSize == 0) {
                    tdm.drawTextAscentOnly(g2d, dataScreenName, (int) x, (int) y, (int) w, (int) h1Line);
                } else {
                    if (alignment == 1) {
                        x = (rect.x + (rect.width / 2) + (pressed ? 1 : -1) );
                    } else if (alignment == 2) {
                        x = (rect.x + (rect.width - totalOffset + (pressed ? 1 : -1) ));
                    }
                    // The single-line spot text is centred at 49% of the rect height, with the
                    // press offset.
                    y = (rect.y + (0.49 * rect.height + (pressed ? 1 : -1) ));
                    tdm.drawTextOnSpot(g2d, dataScreenName, fontSize, (int) x, (int) y, 0.);
                }
            } else {
                // divide text over two lines at the space nearest to the middle of the string
                int half = dataScreenName.length() / 2;
                int pos1 = dataScreenName.substring(0, half).lastIndexOf(' ');
                int pos2 = dataScreenName.indexOf(' ', half);
                String s1 = "";
                String s2 = "";
                // Same rule as the other overload: the nearer space wins, and a tie goes to the
                // space at or after half.
                if ((pos2 != -1) && (half - pos1 >= pos2 - half)) {
                    s1 = dataScreenName.substring(0, pos2).trim();
                    s2 = dataScreenName.substring(pos2).trim();
                } else {
                    // no space in the second half, or the space in the first half is nearer: break there
                    s1 = dataScreenName.substring(0, pos1).trim();
                    s2 = dataScreenName.substring(pos1).trim();
                }
                if (fontSize == 0) {
                    tdm.drawDoubleTextAscentOnly(g2d, s1, s2, alignment, (int) x, (int) y1, (int) y2, (int) w, (int) h2Lines);
                } else {
                    if (alignment == 1) {
                        x = (rect.x + (rect.width / 2) + (pressed ? 1 : -1) );
                    } else if (alignment == 2) {
                        x = (rect.x + (rect.width - totalOffset + (pressed ? 1 : -1) ));
                    }
                    y1 = (rect.y + (totalOffset + newh * .32 + (pressed ? 1 : -1) ));
                    y2 = (rect.y + (totalOffset + newh * .72 + (pressed ? 1 : -1) ));
                    tdm.drawTextOnlyAscentOnSpot(g2d, s1, fontSize, (int) x, (int) y1, 0.);
                    tdm.drawTextOnlyAscentOnSpot(g2d, s2, fontSize, (int) x, (int) y2, 0.);
                }
            }
        }
    }

    @Override
    public void drawBackgroundDatascreen(Graphics2D g2d, int w, int h) {
        // volledig scherm achtergrond
        g2d.setColor(skinColors.colorDatascreenBackground2);
        g2d.fillRect(0, 0, w, h);
    }

    @Override
    public void drawBackgroundInstrument(Graphics2D g2d, int w, int h) {
        // The vertical gradient runs from the top edge to h, and is the same across the width.
        gradient = new GradientPaint(0,
                0, skinColors.colorInstrumentBackground1,
                0, h, skinColors.colorInstrumentBackground2);
        g2d.setPaint(gradient);
        g2d.fillRect(0, 0, w, h);
    }

    @Override
    public void drawBackgroundWithBezel(Graphics2D g2d, int w, int h) {
        // volledig scherm achtergrond
        g2d.setColor(skinColors.colorDatascreenBackground2);
        g2d.fillRect(0, 0, w, h);

        g2d.setColor(CommonDrawFunctions.scaleColor(skinColors.colorDatascreenBackground2, -0.25));
        // The inner ring (rows and columns 1 and size-2) is dark top-left and light bottom-right.
        // The outer ring drawn after it is the reverse. Drawing the outer ring last makes its
        // colours win at the shared corners.
        g2d.drawLine(0, 1, w - 1, 1);
        g2d.drawLine(1, 0, 1, h - 1);
        g2d.setColor(CommonDrawFunctions.scaleColor(skinColors.colorDatascreenBackground2, 0.25));
        g2d.drawLine(w - 2, 0, w - 2, h - 1);
        g2d.drawLine(0, h - 2, w - 1, h - 2);

        g2d.setColor(CommonDrawFunctions.scaleColor(skinColors.colorDatascreenBackground2, -0.25));
        g2d.drawLine(w - 1, 0, w - 1, h - 1);
        g2d.drawLine(0, h - 1, w - 1, h - 1);
        g2d.setColor(CommonDrawFunctions.scaleColor(skinColors.colorDatascreenBackground2, 0.25));
        g2d.drawLine(0, 0, w - 1, 0);
        g2d.drawLine(0, 0, 0, h - 1);
    }

    @Override
    public void drawRadarText(Graphics2D g2d, TextDrawManager tdm, String sDistance2Cursor, String sBearing2Cursor,
            int w, int h) {
        // radar tekst
        double rand2 = Math.max(w, h) / 32;
        int w1 = w - 2 * (offset + edge);
        int h1 = h - 2 * (offset + edge);

        int yPosOffset1 = (int) (offset + edge + 0.25 * rand2);
        int yPosOffset2 = offset + edge;
        int xPosOffset1 = (int) (offset + edge + 0.25 * rand2); // extra left-margin

        double textWidth = w * 0.7;
        double textHeight = Math.max(w, h) * 0.03;

        tdm.setAlignment(0);
        tdm.setColor(skinColors.colorTitleText1);
        tdm.drawText(g2d, "Radar mode: Head UP", xPosOffset1, yPosOffset1, (int) textWidth, (int) textHeight);
        if (RadarSettings.getInstance().getRadarRange() < 1) {
            // When the range setting is below 1, values get four decimals, otherwise three. Rings
            // are one fifth of the range: 0.125 nm gives "Range rings: 0.025 nm", and 1.5 nm gives
            // "Range rings: 0.3 nm".
            tdm.drawText(g2d, "Range rings: " + Math.round(RadarUtils.GetRangeNM(RadarSettings.getInstance().getRadarRange()) * 2000.0) / 10000. + " nm", xPosOffset1, (int) (yPosOffset1 + h1 * 0.03), (int) textWidth, (int) textHeight);
            tdm.drawText(g2d, "Range: " + Math.round(RadarUtils.GetRangeNM(RadarSettings.getInstance().getRadarRange()) * 10000.0) / 10000. + " nm", xPosOffset1, (int) (yPosOffset1 + h1 * 0.06), (int) textWidth, (int) textHeight);
        } else {
            tdm.drawText(g2d, "Range rings: " + Math.round(RadarUtils.GetRangeNM(RadarSettings.getInstance().getRadarRange()) * 200.0) / 1000. + " nm", xPosOffset1, (int) (yPosOffset1 + h1 * 0.03), (int) textWidth, (int) textHeight);
            tdm.drawText(g2d, "Range: " + Math.round(RadarUtils.GetRangeNM(RadarSettings.getInstance().getRadarRange()) * 1000.0) / 1000. + " nm", xPosOffset1, (int) (yPosOffset1 + h1 * 0.06), (int) textWidth, (int) textHeight);
        }
        // These two lines are anchored to the bottom. The bearing line sits h1 * 0.03 above the
        // distance line.
        tdm.drawText(g2d, "Cursor distance: " + sDistance2Cursor + " nm", xPosOffset1, (int) (h - textHeight - yPosOffset2), (int) textWidth, (int) textHeight);
        tdm.drawText(g2d, "Cursor bearing: " + sBearing2Cursor + "\u00B0", xPosOffset1, (int) (h - textHeight - (yPosOffset2 + h1 * 0.03)), (int) textWidth, (int) textHeight);
    }
}

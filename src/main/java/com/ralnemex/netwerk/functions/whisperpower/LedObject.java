/*
 * Animates and paints a row of LEDs held in line, which must be filled before use and not used
 * after dispose clears it. Each AnimateLeds call steps a shared counter and assigns every LED a
 * colour index from 0 to 3, and DrawLeds paints each LED with a nonzero index in its shape on a
 * Graphics2D. Both methods do nothing when their flag is false.
 */
package com.ralnemex.netwerk.functions.whisperpower;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Polygon;

public class LedObject {
    /**
     * DrawLeds never paints with index 0; indexes 1 to 3 go from dim to bright.
     */
    private Color ledColors[] = {new Color(32, 32, 0), new Color(128, 128, 0), new Color(192, 192, 0), new Color(255, 255, 0)};
    public boolean linefilled = false;
    public LedData line[];
    int counter = 0;

    public void dispose() {
        line = null;
    }

    public void AnimateLeds(boolean bOn) {
        if (!bOn) return;
        // Adding 7 before the modulo keeps the counter in 0 to 6: from 0 it goes to 6, then 5.
        counter = (counter - 1 + 7) % 7;
        for (int i = 0; i < line.length; i++) {
            int sameColorIndex = line[i].sameColorAs;
            if (sameColorIndex == -1) {
                // Values 4 to 6 become 0, so three lit steps follow three dark ones and the
                // pattern moves one LED toward higher indexes per call; with counter 6, LEDs 0 to
                // 4 get 0, 1, 2, 3, 0.
                int c = (i + 1 + counter) % 7;
                c = c > 3 ? 0 : c;
                line[i].setColorIndex(c);
            } else {
                // The copy reads the source's colour at this point in the loop, so a source with a
                // higher index gives its colour from the previous call.
                int c = line[sameColorIndex].getColorIndex();
                line[i].setColorIndex(c);
            }
        }
    }


    public void DrawLeds(Graphics2D g2d, boolean isOn) {
        if (!isOn) return;
        g2d.setStroke(new BasicStroke(1.0f));
        for (int i = 0; i < line.length; i++) {
            // A null entry only prints its index, and the loop goes on with the next LED.
            try {
                int c = line[i].getColorIndex();
                int t = line[i].getArrowType();
                int xx = line[i].getX();
                int yy = line[i].getY();
                if (c != 0) {
                    switch (t) {
                        case LedData.TYPE_ARROW_NORTH:
                            // Upward arrow with base at yy+9 and tip at yy-4, spanning x from xx-2
                            // to xx+11.
                            int[] xaN = {xx, xx + 9, xx + 9, xx + 11, xx + 5, xx + 4, xx - 2, xx};
                            int[] yaN = {yy + 9, yy + 9, yy - 6 + 9, yy - 6 + 9, yy - 13 + 9, yy - 13 + 9, yy - 6 + 9, yy - 6 + 9};
                            Polygon pArrowN = new Polygon(xaN, yaN, xaN.length);
                            g2d.setColor(ledColors[c]);
                            g2d.fillPolygon(pArrowN);
                            g2d.setColor(Color.BLACK);
                            g2d.drawPolygon(pArrowN);
                            break;
                        case LedData.TYPE_ARROW_EAST:
                            int[] xaE = {xx, xx + 6, xx + 6, xx + 13, xx + 13, xx + 6, xx + 6, xx};
                            int[] yaE = {yy, yy, yy - 2, yy + 4, yy + 5, yy + 11, yy + 9, yy + 9};
                            Polygon pArrowE = new Polygon(xaE, yaE, xaE.length);
                            g2d.setColor(ledColors[c]);
                            g2d.fillPolygon(pArrowE);
                            g2d.setColor(Color.BLACK);
                            g2d.drawPolygon(pArrowE);
                            break;
                        case LedData.TYPE_ARROW_SOUTH:
                            int[] xaS = {xx, xx + 9, xx + 9, xx + 11, xx + 5, xx + 4, xx - 2, xx};
                            int[] yaS = {yy, yy, yy + 6, yy + 6, yy + 13, yy + 13, yy + 6, yy + 6};
                            Polygon pArrowS = new Polygon(xaS, yaS, xaS.length);
                            g2d.setColor(ledColors[c]);
                            g2d.fillPolygon(pArrowS);
                            g2d.setColor(Color.BLACK);
                            g2d.drawPolygon(pArrowS);
                            break;
                        case LedData.TYPE_ARROW_WEST:
                            break;
                        case LedData.TYPE_SQUARE:
                        default:
                            g2d.setColor(ledColors[c]);
                            // An 8 by 8 fill sits inside a 9 by 9 outline drawn from xx,yy.
                            g2d.fillRect(xx + 1, yy + 1, 8, 8);
                            g2d.setColor(Color.BLACK);
                            g2d.drawRect(xx, yy, 9, 9);
                            break;

                    }
                }
            } catch (NullPointerException npe) {
                System.err.println("nullpointer on i: " + i);
            }
        }
    }
}

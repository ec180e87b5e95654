package com.ralnemex.netwerk.service.navigatie.layers.datascherm.skin;

import com.ralnemex.netwerk.gui.YCFormatter;
import com.ralnemex.netwerk.service.navigatie.gui.ConicalGradientPaint;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.TextDrawManager;
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.Point2D;
import java.awt.image.BufferedImage;
import java.text.NumberFormat;

/**
 * Skin drawing functions for analog dials, needles and digital readouts. All dial arcs share one
 * circle centred in the target area.
 */
public class SkinDrawFunctionsLinssen extends SkinDrawFunctionsAbstract {

    ////////////////////////////////////////////////////////////////////////////
    // Analoog scherm
    ////////////////////////////////////////////////////////////////////////////

    @Override
    public BufferedImage drawAnalogOverlayType1(final TextDrawManager tdm, final double w, final double h, final double minValue, final double maxValue, final int minorDivisions, final int majorDivisions,
            final double startAngle, double endAngle, final double[][] barValues, NumberFormat format, boolean isAbs) {
        final BufferedImage biImage = new BufferedImage((int) w, (int) h, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g2d = biImage.createGraphics();
        g2d = CommonDrawFunctions.setRenderingHints(g2d);

        try {
            // Every dial part uses 0.84 of the smaller side as the arc diameter, so arcs, bars and
            // pips line up. Changing it in only one method misaligns them.
            final double dFactor = 0.84;
            final double size = dFactor * Math.min(w, h);
            // Scales reaching 100 or more are labelled without decimals, whatever format was
            // passed.
            if (maxValue >= 100) {
                format = YCFormatter.getInstance().getFormatterDecimals(0);
            }
            // An end at or before the start means the scale wraps past 0, so the end is lifted by
            // 360. Example: start 225 and end 135 become 225..495, so diffAngle is 270.
            if (endAngle <= startAngle) {
                endAngle = endAngle + 360;
            }
            final double diffAngle = (endAngle - startAngle);
            final double diffValue = (maxValue - minValue);
            if (barValues != null && barValues.length > 0) {
                // The column count is taken from row 0, and every row is read at [0] and [1]. Each
                // row needs at least two values.
                double[][] aDeg = new double[barValues.length][barValues[0].length];
                for (int i = 0; i < barValues.length; i++) {
                    // Rows with equal endpoints get a span of 0, and the bar drawer skips spans of
                    // 0, so such bands are not drawn.
                    if (barValues[i][0] == 0 && barValues[i][1] == 0 || barValues[i][0] == barValues[i][1]) {
                        aDeg[i][0] = 0;
                        aDeg[i][1] = 0;
                    } else {
                        // Row i becomes {start degree, span in degrees}, not {start, end}.
                        // Example: scale 0..100 over 270 degrees from 225, bar 20..40, gives start
                        // 279 and span 54.
                        aDeg[i][0] = (barValues[i][0] - minValue) * diffAngle / diffValue + startAngle;
                        aDeg[i][1] = (barValues[i][1] - minValue) * diffAngle / diffValue + startAngle - aDeg[i][0];
                    }
                }
                // Bar colours are picked by row index, so at most five bar rows can be drawn. A
                // sixth row throws an exception, and the catch below ends the drawing there.
                final Color[] aColors = { skinColors.colorRed, skinColors.colorYellow, skinColors.colorGreen, skinColors.colorYellow, skinColors.colorRed };
                // Shifts the dial angle back by 90 degrees and folds it into 0..359. Example:
                // start 225 and end 495 give offsets 135 and 45, so realRange = (45 + 360 - 135) %
                // 360 = 270. A sweep of exactly 360 folds to a range of 0.
                final float realOffsetStart = (float) ((startAngle + 360 - 90) % 360);
                final float realOffsetEnd = (float) ((endAngle + 360 - 90) % 360);
                final float realRange = (realOffsetEnd + 360 - realOffsetStart) % 360;

                g2d.setStroke(new BasicStroke(5f, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND));
                g2d.setColor(skinColors.colorSliderBack);
                // Java2D arcs start at 3 o'clock and run counter-clockwise for positive extents,
                // so the start is mirrored from 270 and the extent is negative to sweep clockwise.
                // The arc is widened by 2 degrees at each end. Example: offset 135 and range 270
                // give start 137 and extent -274.
                g2d.drawArc((int) (0.5 * (w - size)), (int) (0.5 * (h - size)), (int) size, (int) size, 270 - (int) (realOffsetStart - 2f), -(int) (realRange + 4));
                // Bars are drawn after the background arc so they lie on top of it.
                drawAnalogBarsType1(g2d, w, h, 5f, aDeg, aColors, null);
            }

            // teken lijnen en getallen
            drawAnalogLinesAndValues(g2d, tdm, w, h, format, isAbs, startAngle, endAngle, minValue, maxValue, minorDivisions, majorDivisions, w / 20, w / 120, w / 15, 6);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            g2d.dispose();
            // Returning from finally hands back the image even when drawing threw, so callers may
            // get a partly drawn overlay.
            return biImage;
        }
    }

    @Override
    public BufferedImage drawAnalogOverlayType3(final TextDrawManager tdm, final double w, final double h, final double minValue, final double maxValue, final int minorDivisions, final int majorDivisions,
            final double startAngle, double endAngle, final double[][] barValues, NumberFormat format, boolean isAbs) {
        final BufferedImage biImage = new BufferedImage((int) w, (int) h, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g2d = biImage.createGraphics();
        g2d = CommonDrawFunctions.setRenderingHints(g2d);

        try {
            final double dFactor = 0.84;
            final double size = dFactor * Math.min(w, h);
            if (maxValue >= 100) {
                format = YCFormatter.getInstance().getFormatterDecimals(0);
            }
            if (endAngle <= startAngle) {
                endAngle = endAngle + 360;
            }
            final double diffAngle = (endAngle - startAngle);
            final double diffValue = (maxValue - minValue);
            if (barValues != null && barValues.length > 0) {
                double[][] aDeg = new double[barValues.length][barValues[0].length];
                for (int i = 0; i < barValues.length; i++) {
                    if (barValues[i][0] == 0 && barValues[i][1] == 0 || barValues[i][0] == barValues[i][1]) {
                        aDeg[i][0] = 0;
                        aDeg[i][1] = 0;
                    } else {
                        aDeg[i][0] = (barValues[i][0] - minValue) * diffAngle / diffValue + startAngle;
                        aDeg[i][1] = (barValues[i][1] - minValue) * diffAngle / diffValue + startAngle - aDeg[i][0];
                    }
                }
                final float thickness = (float) (h / 34);
                final float realOffsetStart = (float) ((startAngle + 360 - 90) % 360);
                final float realOffsetEnd = (float) ((endAngle + 360 - 90) % 360);
                final float realRange = (realOffsetEnd + 360 - realOffsetStart) % 360;
                g2d.setStroke(new BasicStroke(thickness, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND));
                g2d.setColor(skinColors.colorSliderBack);
                g2d.drawArc((int) (0.5 * (w - size)), (int) (0.5 * (h - size)), (int) size, (int) size, 270 - (int) (realOffsetStart - 2f), -(int) (realRange + 4));
            }
            // teken lijnen en getallen
            drawAnalogLinesAndValues3(g2d, tdm, w, h, format, isAbs, startAngle, endAngle, minValue, maxValue, minorDivisions, majorDivisions, w / 20, w / 120, w / 15, 6);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            g2d.dispose();
            return biImage;
        }
    }

    @Override
    public BufferedImage drawAnalogBarsType1(final Graphics2D g2d, final double w, final double h, final float lt, final double[][] aDeg, final Color[] aColors, final Color _colorPanelCenter) {
        if (aDeg == null)
            return null;
        final double dFactor = 0.84;
        final double size = dFactor * Math.min(w, h);
        // arcs
        g2d.setStroke(new BasicStroke(lt, BasicStroke.CAP_BUTT, BasicStroke.JOIN_BEVEL));
        for (int lus = 0; lus < aDeg.length; lus++) {
            if (aDeg[lus][1] != 0.0d) {
                g2d.setColor(aColors[lus]);
                // Converts the clockwise start and span into Java2D's counter-clockwise angle and
                // adds one degree at each side. Example: start 279 and span 54 give start 27 and
                // extent 56.
                g2d.drawArc((int) (0.5 * (w - size)), (int) (0.5 * (h - size)), (int) size, (int) size, (int) (360 - aDeg[lus][0] - aDeg[lus][1]) - 1, (int) (aDeg[lus][1]) + 2);
            }
        }
        return null;
    }

    @Override
    public BufferedImage drawAnalogBarsType2(final Graphics2D g2d, final double w, final double h, final float thickness, final double[][] aDeg, final Color[] aColors, final Color _colorPanelCenter) {
        return null;
    }

    @Override
    public void drawNeedleAnaloog(final Graphics2D g2d, final Rectangle box, double value, final double minValue, final double maxValue, final double startAngle, final double endAngle, final boolean bRender, final boolean bDrawPip) {
        try {
            final float fGap = 4;

            // voorkom grappige uitschieters (bv by windkracht: 999 Beau)
            if (Double.isNaN(value)) {
                value = minValue;
            } else {
                value = Math.min(Math.max(value, minValue), maxValue);
            }

            // teken boog tot waarde_slider
            final double dFactor = 0.84;
            double size = dFactor * Math.min(box.width, box.height);

            final double range = maxValue - minValue;
            final float realOffsetStart = (float) ((startAngle + 360 - 90) % 360);
            final float realOffsetEnd = (float) ((endAngle - 360 - 90) % 360);
            final float realRange = (realOffsetEnd + 360 - realOffsetStart) % 360;
            // Linear position within realRange. Example: value 50 on 0..100, range 270 and offset
            // 135 give angle 270.
            final float angle = (float) ((value - minValue) * realRange / range) + realOffsetStart;

            final Point2D center = new Point2D.Double(box.x + 0.5 * box.width, box.y + 0.5 * box.height);

            if (!bRender) {
                // sliderbar segment
                final float fakeAngle = angle - 1.5f;

                g2d.setStroke(new BasicStroke(6f, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND));
                conicalGradient = new ConicalGradientPaint(true, center, -(realOffsetStart + 90), new float[] { 0.0f, fakeAngle }, new Color[] { skinColors.colorSliderFront1, skinColors.colorSliderFront2 });
                g2d.setStroke(new BasicStroke(6f, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND));
                g2d.setPaint(conicalGradient);

                // Sweeps clockwise from 2 degrees before the start offset up to fakeAngle.
                // Example: offset 135 and angle 270 give fakeAngle 268.5, start 137 and extent
                // -266.
                g2d.drawArc(box.x + (int) (0.5 * (box.width - size)), box.y + (int) (0.5 * (box.height - size)), (int) size, (int) size, 270 - (int) (realOffsetStart - 2f), (int) (-fakeAngle + (realOffsetStart - 2f)));
            }
            if (bDrawPip) {
                // naaldje;
                g2d.setStroke(new BasicStroke(fGap, BasicStroke.CAP_SQUARE, BasicStroke.JOIN_MITER));
                // The 90 removed from the offsets is added back. In screen coordinates y grows
                // downward, so cosine and sine place the pip on the arc. The pip spans radius
                // size/2 - 5 to size/2 + 5, a 10 pixel tick across the arc.
                final double rad = Math.toRadians(angle + 90);
                final double xOffset = Math.cos(rad);
                final double yOffset = Math.sin(rad);
                g2d.setColor(skinColors.colorAnalogLines);
                g2d.drawLine((int) (center.getX() + (size / 2 - 5) * xOffset), (int) (center.getY() + (size / 2 - 5) * yOffset), (int) (center.getX() + (size / 2 + 5) * xOffset), (int) (center.getY() + (size / 2 + 5) * yOffset));
            }
        } catch (Exception e) {
            System.err.println("13 error @ KlokkenDrawFunctions: " + e.getMessage());
            e.printStackTrace();
        }
    }

    @Override
    public void drawNeedleAnaloog2(final Graphics2D g2d, final Rectangle box, double value, final double minValue, final double maxValue, final double startAngle, double endAngle, final boolean bRender,
            final boolean bDrawPip) {
        try {
            if (endAngle <= startAngle)
                endAngle = endAngle + 360;
            double angle = startAngle;
            // Out-of-range values are parked one degree beyond either end of the scale instead of
            // being clamped. NaN fails both tests and goes through the interpolation.
            if (value < minValue) {
                angle = startAngle - 1;
            } else if (value > maxValue) {
                angle = endAngle + 1;
            } else {
                double valRange = maxValue - minValue;
                double degRange = endAngle - startAngle;
                double diffValue = value - minValue;
                angle = diffValue * degRange / valRange + startAngle;
            }
            drawNeedle(g2d, angle, box, bRender);
        } catch (Exception e) {
            System.err.println("13 error @ KlokkenDrawFunctions: " + e.getMessage());
            e.printStackTrace();
        }
    }

    @Override
    public void drawNeedleAnaloog3(final Graphics2D g2d, final Rectangle box, double value, final double minValue, final double maxValue, final double startValue, final double startAngle,
            final double endAngle, Color c) {
        try {
            // voorkom grappige uitschieters (bv by windkracht: 999 Beau)
            if (Double.isNaN(value)) {
                value = minValue;
            } else {
                value = Math.min(Math.max(value, minValue), maxValue);
            }
            float thickness = (float) (box.height / 34f);
            final double dFactor = 0.84;
            final double size = dFactor * Math.min(box.width, box.height);
            // The span always adds 360, so this expects an end angle given below the start.
            // Example: start 225 and end 135 give 270.
            double range = endAngle + 360 - startAngle;
            double fromPerc = (startValue - minValue) / (maxValue - minValue);
            double toPerc = (value - minValue) / (maxValue - minValue);
            double angleFromDeg = (startAngle + fromPerc * range) % 360;
            // Negative, so the arc runs clockwise from startValue to value, and backwards when
            // value is below startValue.
            double angleDiff = -1 * (toPerc - fromPerc) * range;
            g2d.setStroke(new BasicStroke(thickness * 1.05f, BasicStroke.CAP_BUTT, BasicStroke.JOIN_BEVEL));
            g2d.setColor(c == null ? skinColors.colorSliderFront1 : c);
            // Mirrors the clockwise degree into Java2D's counter-clockwise start angle.
            g2d.drawArc(box.x + (int) (0.5 * (box.width - size)), box.y + (int) (0.5 * (box.height - size)), (int) size, (int) size, (int) (360 - angleFromDeg), (int) angleDiff);
        } catch (Exception e) {
            System.err.println("13 error @ KlokkenDrawFunctions: " + e.getMessage());
            e.printStackTrace();
        }
    }

    @Override
    public void drawNeedleWindDir(final Graphics2D g2d, final double angle, final Rectangle box, final boolean bRender) {
        try {

            final float fGap = 4;

            final double dFactor = 0.84;
            double size = dFactor * Math.min(box.width, box.height);

            final Point2D center = new Point2D.Double(box.x + 0.5 * box.width, box.y + 0.5 * box.height);
            // teken naaldje;
            g2d.setStroke(new BasicStroke(fGap, BasicStroke.CAP_SQUARE, BasicStroke.JOIN_MITER));
            // Adding 270 turns 0 degrees to point up (sine -1 is up on screen), with headings
            // running clockwise.
            final double rad = Math.toRadians(angle + 0.005 + 270);
            final double xOffset = Math.cos(rad);
            final double yOffset = Math.sin(rad);
            g2d.setColor(skinColors.colorAnalogLines);
            g2d.drawLine((int) (center.getX() + (0.5 * size - 5) * xOffset), (int) (center.getY() + (0.5 * size - 5) * yOffset), (int) (center.getX() + (0.5 * size + 5) * xOffset),
                    (int) (center.getY() + (0.5 * size + 5) * yOffset));
        } catch (Exception e) {
            System.err.println("13 error @ KlokkenDrawFunctions: " + e.getMessage());
            e.printStackTrace();
        }
    }

    @Override
    public BufferedImage drawAnalogBarsRelWindDir(final Graphics2D g2d, final double w, final double h, final float lt, final int[][] aDeg, final Color[] aColors, final Color _colorPanelCenter) {
        if (aDeg == null) {
            return null;
        }
        final double dFactor = 0.84;
        final double size = dFactor * Math.min(w, h);

        // arcs
        g2d.setStroke(new BasicStroke(lt, BasicStroke.CAP_BUTT, BasicStroke.JOIN_BEVEL));
        for (int lus = 0; lus < aDeg.length; lus++) {
            if (aDeg[lus][1] != 0) {
                g2d.setColor(aColors[lus]);
                // Here each row holds {start, end} in Java2D degrees rather than {start, span}.
                // The extent is end minus start, widened by one degree on each side.
                g2d.drawArc((int) (0.5 * (w - size)), (int) (0.5 * (h - size)), (int) size, (int) size, aDeg[lus][0] - 1, aDeg[lus][1] - aDeg[lus][0] + 2);
            }
        }
        return null;
    }

    @Override
    public BufferedImage drawAnalogLinesType1(final double w, final double h, final double length, final double thickness, double startAngle, double endAngle, final double steps, final Color lineColor) {
        final BufferedImage biImage = new BufferedImage((int) w, (int) h, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g2d = biImage.createGraphics();
        try {
            g2d = CommonDrawFunctions.setRenderingHints(g2d);

            if (endAngle <= startAngle) {
                endAngle = endAngle + 360;
            }
            // The scale is split into steps intervals, and the loop includes both ends, so up to
            // steps + 1 ticks are drawn. Example: 0..270 with steps 9 gives ticks every 30
            // degrees. Floating point accumulation can drop the last tick.
            final double degSteps = (endAngle - startAngle) / (steps);
            final double halfThickness = thickness / 2d;

            g2d.setColor(lineColor);
            // Ticks run inward from half a thickness inside the image edge over the given length.
            // Separate x and y radii make the ticks follow an ellipse on non-square images.
            final double startFromCenterX = w / 2d - length + halfThickness;
            final double startFromCenterY = h / 2d - length + halfThickness;
            final double endFromCenterX = w / 2d - halfThickness;
            final double endFromCenterY = h / 2d - halfThickness;
            final double centerX = w / 2d;
            final double centerY = h / 2d;
            // The stroke width is truncated to whole pixels.
            g2d.setStroke(new BasicStroke((int) thickness));
            for (double angle = startAngle; angle <= endAngle; angle += degSteps) {
                final double rad = Math.toRadians(angle);
                final double xOffset = Math.cos(rad);
                final double yOffset = Math.sin(rad);
                g2d.drawLine((int) (centerX + startFromCenterX * xOffset), (int) (centerY + startFromCenterY * yOffset), (int) (centerX + endFromCenterX * xOffset),
                        (int) (centerY + endFromCenterY * yOffset));
            }
            g2d.setStroke(STROKE_10_SQUARE);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            g2d.dispose();
            return biImage;
        }
    }

    @Override
    public BufferedImage drawAnalogRudderLinesAndValues(final Graphics2D g2d, final double w, final double h, final String sFont, final NumberFormat format, final double tekstSize, final double startAngle,
            final double endAngle, final double minValue, final double maxValue, final double minorDivisions, final double majorDivisions, final double minorLength, final double minorThickness,
            final double majorLength, final double majorThickness, final Color lineColor) {
        return null;
    }

    @Override
    public void drawNeedleCompass(Graphics2D g2d, double angle, Rectangle box, boolean bRender) {
        try {
            double clockX = 15;
            // A 15 pixel margin on each side.
            double clockWidth = (int) (box.width - (2 * clockX));
            double centerX = box.x + box.width / 2;
            double centerY = box.y + box.height / 2;
            double length1 = 0.375 * clockWidth;
            double length2 = 0.06 * clockWidth;

            // Adding 720 keeps the sum positive for headings down to -630, and subtracting 90
            // makes heading 0 point up.
            angle = (angle + 720 - 90) % 360;
            double radNeedleMid1 = Math.toRadians(angle);
            double radNeedleMid2 = Math.toRadians(angle + 180);
            double radbaseLB = Math.toRadians(angle + 90);
            double radbaseRB = Math.toRadians(angle + 270);

            int xNeedleMidPoint1 = (int) (centerX + Math.cos(radNeedleMid1) * (length1));
            int yNeedleMidPoint1 = (int) (centerY + Math.sin(radNeedleMid1) * (length1));
            int xNeedleMidPoint2 = (int) (centerX + Math.cos(radNeedleMid2) * (length1));
            int yNeedleMidPoint2 = (int) (centerY + Math.sin(radNeedleMid2) * (length1));
            int xbaseRBPoint = (int) (centerX + Math.cos(radbaseRB) * length2);
            int ybaseRBPoint = (int) (centerY + Math.sin(radbaseRB) * length2);
            int xbaseLBPoint = (int) (centerX + Math.cos(radbaseLB) * length2);
            int ybaseLBPoint = (int) (centerY + Math.sin(radbaseLB) * length2);

            // The red triangle points toward the heading and the grey one the opposite way. They
            // share a base of 2 × length2 across the centre.
            int[] xPoints1 = { xNeedleMidPoint1, xbaseLBPoint, xbaseRBPoint };
            int[] yPoints1 = { yNeedleMidPoint1, ybaseLBPoint, ybaseRBPoint };
            int[] xPoints2 = { xbaseLBPoint, xNeedleMidPoint2, xbaseRBPoint };
            int[] yPoints2 = { ybaseLBPoint, yNeedleMidPoint2, ybaseRBPoint };

            g2d.setColor(skinColors.colorRed);
            g2d.fillPolygon(xPoints1, yPoints1, xPoints1.length); // Teken naald

            g2d.setColor(Color.GRAY);
            g2d.fillPolygon(xPoints2, yPoints2, xPoints2.length); // Teken naald
        } catch (Exception e) {
            System.err.println("124 error @ KlokkenDrawFunctions: " + e.getMessage());
            e.printStackTrace();
        }
    }

    @Override
    public void drawDoubleDigital(final Graphics2D g2d, final double y, final int w, final int h, final String sTekst, final String sTekst2, final String sUnit, final String sUnit2,
            final String sSegoeSB, final int style) {

        try {
            final Rectangle klok = new Rectangle(w * 1 / 10, h * 1 / 4, w * 4 / 5, h * 1 / 2);
            Font font;
            double width, width2;
            double fontHeight = 0;
            // Longer readouts get a smaller font so they fit. An empty text falls into the
            // three-or-fewer branch.
            if (sTekst.length() >= 5) {
                fontHeight = klok.height / 2.35;
            } else if (sTekst.length() == 4) {
                fontHeight = klok.height / 2.15;
            } else if (sTekst.length() <= 3) {
                fontHeight = klok.height / 2.05;
            }

            font = new java.awt.Font(sSegoeSB, style, (int) fontHeight);
            g2d.setFont(font);
            FontMetrics metrics = g2d.getFontMetrics();
            metrics.getLineMetrics(sTekst, g2d);
            double high = metrics.getAscent();
            double low = metrics.getDescent();
            double height = high - low;

            width = metrics.stringWidth(sTekst);
            width2 = metrics.stringWidth(sTekst2);
            font = new java.awt.Font(sSegoeSB, style, (int) fontHeight);
            g2d.setColor(Color.WHITE);

            final int klokHeight = klok.height;
            // The baseline is klok.height - klok.y + ascent - descent. Example: h 200 gives y 50
            // and height 100, so the baseline is 50 plus the cap height. The second line sits
            // klok.y lower.
            final double basishoogte = klokHeight - (klok.y - height);
            // Values are right-aligned at 80% of the box width, and the units start at that same
            // x.
            g2d.drawString(sTekst, klok.x + (int) (klok.width * 8 / 10 - width), (int) basishoogte);

            g2d.drawString(sTekst2, klok.x + (int) (klok.width * 8 / 10 - width2), (int) basishoogte + klok.y);

            // Units longer than two characters use half the font size.
            if (sUnit.length() > 2) {
                fontHeight = klok.y * 0.2;
                font = new java.awt.Font(sSegoeSB, style, (int) fontHeight);
                g2d.setFont(font);
                g2d.drawString(sUnit, klok.x + klok.width * 8 / 10, (int) basishoogte);
            } else {
                fontHeight = klok.y * 0.4;
                font = new java.awt.Font(sSegoeSB, style, (int) fontHeight);
                g2d.setFont(font);
                g2d.drawString(sUnit, klok.x + klok.width * 8 / 10, (int) basishoogte);
            }

            if (sUnit.length() > 2) {
                fontHeight = klok.y * 0.2;
                font = new java.awt.Font(sSegoeSB, style, (int) fontHeight);
                g2d.setFont(font);
                g2d.drawString(sUnit2, klok.x + klok.width * 8 / 10, (int) basishoogte + klok.y);
            } else {
                fontHeight = klok.y * 0.4;
                font = new java.awt.Font(sSegoeSB, style, (int) fontHeight);
                g2d.setFont(font);
                g2d.drawString(sUnit2, klok.x + klok.width * 8 / 10, (int) basishoogte + klok.y);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void drawDigitalPosition(final Graphics2D g2d, final double y, final int w, final int h, final String sTekst, final String sSegoeSB, final int style) {
        try {
            final double percMax = 0.89 * (w);
            double dFontSize = (w) * 0.125;
            Font fSegoeSB = new Font(sSegoeSB, Font.PLAIN, (int) dFontSize);
            g2d.setFont(fSegoeSB);
            FontMetrics metrics = g2d.getFontMetrics();
            int textWidth = metrics.stringWidth(sTekst);
            int textHeight = metrics.getHeight();
            g2d.setColor(Color.WHITE);
            // Right-aligned at 89% of the width. The baseline is pushed down by a quarter of the
            // line height, truncated by integer division.
            g2d.drawString(sTekst, (int) (percMax - textWidth), (int) (y + textHeight / 4));
        } catch (Exception e) {
            System.err.println("5 error @ KlokkenDrawFunctions: " + e.getMessage());
            e.printStackTrace();
        }
    }

}

package com.ralnemex.netwerk.service.navigatie.layers.datascherm.skin;

import com.ralnemex.netwerk.gui.YCFormatter;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.TextDrawManager;
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.text.NumberFormat;

public class SkinDrawFunctionsEMS extends SkinDrawFunctionsAbstract {

    @Override
    public BufferedImage drawAnalogOverlayType1(TextDrawManager tdm, double w, double h, double minValue, double maxValue, int minorDivisions, int majorDivisions, double startAngle, double endAngle, double barValues[][], NumberFormat format, boolean isAbs) {
        // The result is transparent ARGB for the caller to composite. If an exception is caught,
        // the partly drawn image is still returned.
        BufferedImage biImage = new BufferedImage((int) w, (int) h, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g2d = biImage.createGraphics();
        try {
            // Scales reaching 100 or more are labelled without decimals, whatever format was
            // passed in.
            if (maxValue >= 100) {
                format = YCFormatter.getInstance().getFormatterDecimals(0);
            }

            double offset = 0.15;
            // The inset is truncated to whole pixels. Example: w 200 gives newx 30 and neww 140.
            double newx = (int) (w * offset);
            double newy = (int) (h * offset);
            double neww = w - (newx * 2);
            double newh = h - (newy * 2);

            // Wraps the end past the start so the span is always positive. Example: start 135, end
            // 45 becomes 405, span 270.
            if (endAngle <= startAngle) {
                endAngle += 360;
            }
            double diffAngle = endAngle - startAngle;
            double diffValue = maxValue - minValue;

            if (barValues != null && barValues.length > 0) {
                // Every row is sized from the first row and must hold at least a lower and an
                // upper bound.
                double aDeg[][] = new double[barValues.length][barValues[0].length];
                for (int i = 0; i < barValues.length; i++) {
                    // A band whose upper bound is 0 gets a zero sweep, and the bar drawers skip
                    // zero sweeps, so it is not painted.
                    if (barValues[i][1] == 0) {
                        aDeg[i][0] = 0;
                        aDeg[i][1] = 0;
                    } else {
                        // Maps a value onto the dial. Example: min 0, max 100, start 135, end 405
                        // (span 270): the band 20 to 40 starts at 135 + 54 = 189° and sweeps 54°.
                        aDeg[i][0] = ((barValues[i][0] - minValue) * diffAngle / diffValue) + startAngle;
                        aDeg[i][1] = (((barValues[i][1] - minValue) * diffAngle / diffValue) + startAngle) - aDeg[i][0];
                    }
                }
                // Colours are picked by row index in the bar drawer, so at most five bands can be
                // coloured. A sixth row throws inside the bar drawer's try block, and its image is
                // returned part-drawn.
                Color aColors[] = new Color[]{skinColors.colorRed, skinColors.colorYellow, skinColors.colorGreen, skinColors.colorYellow, skinColors.colorRed};
                float thickness = (float) (neww / 20.0);
                // Bars are drawn before the scale so that ticks and labels lie on top of them.
                BufferedImage bars = drawAnalogBarsType1(null, neww, newh, thickness, aDeg, aColors, skinColors.colorInstrumentBackground1);
                g2d.drawImage(bars, (int) newx, (int) newy, null);
                bars.flush();
            }
            // Tick lengths and widths scale with the full width w, not the inset neww.
            BufferedImage analog = drawAnalogLinesAndValues(g2d, tdm, neww, newh, format, isAbs, startAngle, endAngle, minValue, maxValue, minorDivisions, majorDivisions, w / 20.0, w / 120.0, w / 15.0, w / 60.0);
            g2d.drawImage(analog, (int) newx, (int) newy, null);
            analog.flush();

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            g2d.dispose();
        }
        return biImage;
    }

    @Override
    public BufferedImage drawAnalogOverlayType2(TextDrawManager tdm, double w, double h, double minValue, double maxValue, int minorDivisions, int majorDivisions, double startAngle, double endAngle, double barValues[][], NumberFormat format) {
        BufferedImage biImage = new BufferedImage((int) w, (int) h, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g2d = biImage.createGraphics();
        try {
            if (maxValue >= 100) {
                format = YCFormatter.getInstance().getFormatterDecimals(0);
            }

            double offset = 0.15;
            double newx = (int) (w * offset);
            double newy = (int) (h * offset);
            double neww = w - (newx * 2);
            double newh = h - (newy * 2);

            if (endAngle <= startAngle) {
                endAngle += 360;
            }
            double diffAngle = endAngle - startAngle;
            double diffValue = maxValue - minValue;

            if (barValues != null && barValues.length > 0) {
                double aDeg[][] = new double[barValues.length][barValues[0].length];
                for (int i = 0; i < barValues.length; i++) {
                    if (barValues[i][1] == 0) {
                        aDeg[i][0] = 0;
                        aDeg[i][1] = 0;
                    } else {
                        aDeg[i][0] = ((barValues[i][0] - minValue) * diffAngle / diffValue) + startAngle;
                        aDeg[i][1] = (((barValues[i][1] - minValue) * diffAngle / diffValue) + startAngle) - aDeg[i][0];
                    }
                }
                Color aColors[] = new Color[]{skinColors.colorRed, skinColors.colorYellow, skinColors.colorGreen, skinColors.colorYellow, skinColors.colorRed};
                float thickness = (float) (neww / 20.0);
                BufferedImage bars = drawAnalogBarsType2(null, neww, newh, thickness, aDeg, aColors, skinColors.colorInstrumentBackground1);
                g2d.drawImage(bars, (int) newx, (int) newy, null);
                bars.flush();
            }
            // Type2 always passes false for the absolute-label flag.
            BufferedImage analog = drawAnalogLinesAndValues(g2d, tdm, neww, newh, format, false, startAngle, endAngle, minValue, maxValue, minorDivisions, majorDivisions, w / 20.0, w / 120.0, w / 15.0, w / 60.0);
            g2d.drawImage(analog, (int) newx, (int) newy, null);
            analog.flush();

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            g2d.dispose();
        }

        return biImage;

    }

    @Override
    public BufferedImage drawAnalogOverlayType3(TextDrawManager tdm, double w, double h, double minValue, double maxValue, int minorDivisions, int majorDivisions, double startAngle, double endAngle, double barValues[][], NumberFormat format, boolean isAbs) {
        BufferedImage biImage = new BufferedImage((int) w, (int) h, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g2d = biImage.createGraphics();
        try {
            if (maxValue >= 100) {
                format = YCFormatter.getInstance().getFormatterDecimals(0);
            }

            double size = Math.min(w, h);

            // Type3 insets by the inherited offset, border and twice edge, plus 1.2% of the
            // shorter side (2.4 px at size 200), instead of a 15% margin.
            double offset1 = offset + border + (edge * 2) + (0.012 * size);
            double newx = offset1;
            double newy = offset1;
            double neww = w - (newx * 2);
            double newh = h - (newy * 2);

            if (endAngle <= startAngle) {
                endAngle += 360;
            }
            double diffAngle = endAngle - startAngle;
            double diffValue = maxValue - minValue;

            if (barValues != null && barValues.length > 0) {
                double aDeg[][] = new double[barValues.length][barValues[0].length];
                for (int i = 0; i < barValues.length; i++) {
                    if (barValues[i][1] == 0) {
                        aDeg[i][0] = 0;
                        aDeg[i][1] = 0;
                    } else {
                        aDeg[i][0] = ((barValues[i][0] - minValue) * diffAngle / diffValue) + startAngle;
                        aDeg[i][1] = (((barValues[i][1] - minValue) * diffAngle / diffValue) + startAngle) - aDeg[i][0];
                    }
                }
                Color aColors[] = new Color[]{skinColors.colorRed, skinColors.colorYellow, skinColors.colorGreen, skinColors.colorYellow, skinColors.colorRed};
                // The ring is twice as thick as in Type1 and Type2.
                float thickness = (float) (neww / 10.0);
                {
                    BufferedImage bars = drawAnalogBarsType1(null, neww, newh, thickness, aDeg, aColors, skinColors.colorInstrumentBackground1);
                    g2d.drawImage(bars, (int) newx, (int) newy, null);
                    bars.flush();
                }
            }

            BufferedImage analog = drawAnalogLinesAndValues3(g2d, tdm, neww, newh, format, isAbs, startAngle, endAngle, minValue, maxValue, minorDivisions, majorDivisions, w / 20.0, w / 120.0, w / 15.0, w / 60.0);
            g2d.drawImage(analog, (int) newx, (int) newy, null);
            analog.flush();

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            g2d.dispose();
        }

        return biImage;

    }

    @Override
    public BufferedImage drawAnalogRelWindDirOverlayType1(TextDrawManager tdm, double w, double h, String sFont, NumberFormat nf) {
        BufferedImage biImage = new BufferedImage((int) w, (int) h, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g2d = biImage.createGraphics();
        try {
            double offset = 0.15;
            double newx = w * offset;
            double newy = h * offset;
            double neww = w - (newx * 2);
            double newh = h - (newy * 2);

            g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
            g2d.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);

            // These pairs go straight to fillArc as counter-clockwise start and extent: red covers
            // 110° to 150°, green covers 30° to 70°.
            int aDeg[][] = new int[][]{{110, 40}, {30, 40}};
            Color aColor[] = new Color[]{Color.red, Color.green};
            float thickness = (float) neww / 20;
            BufferedImage bars = drawAnalogBarsRelWindDir(g2d, neww, newh, thickness, aDeg, aColor, skinColors.colorInstrumentBackground1);
            g2d.drawImage(bars, (int) newx, (int) newy, null);
            bars.flush();

            // 36 steps over 360° gives a tick every 10°, and 12 steps gives one every 30°. The
            // loop includes its end, so the 360° tick is drawn over the 0° tick.
            BufferedImage lines2 = drawAnalogLinesType1(neww, newh, (neww / 20), (neww / 120), 0, 360, 36, skinColors.colorAnalogLines);
            g2d.drawImage(lines2, (int) newx, (int) newy, null);
            lines2.flush();
            BufferedImage lines1 = drawAnalogLinesType1(neww, newh, (neww / 15), (neww / 60), 0, 360, 12, skinColors.colorAnalogLines);
            g2d.drawImage(lines1, (int) newx, (int) newy, null);
            lines1.flush();

            BufferedImage values = drawAnalogValuesWind(neww, newh, (newh * 0.08), sFont, nf);
            g2d.drawImage(values, (int) newx, (int) newy, null);
            values.flush();

            BufferedImage outline = drawShipOutline((int) (neww * 0.85), (int) (newh * 0.85));
            // An outline at 85% of the face is centred by offsetting it (1 - 0.85) / 2 = 7.5% on
            // each side.
            g2d.drawImage(outline, (int) (newx + (neww * 0.075)), (int) (newy + (newh * 0.075)), null);
            outline.flush();

            bars.flush();
            lines1.flush();
            lines2.flush();
            values.flush();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            g2d.dispose();
        }
        return biImage;

    }

    /**
     * This draws onto the caller's graphics and does not dispose it.
     */
    @Override
    public void drawCompassOverlayType1(Graphics2D g2d, double angle, Rectangle box, TextDrawManager tdm) {
        try {

            double offset = 0.15;
            double newx = box.x + (box.width * offset);
            double newy = box.y + (box.height * offset);
            double neww = box.width - (newx * 2);
            double newh = box.height - (newy * 2);

            // The scale is shifted by -angle so it turns against the heading. Example: angle 90
            // draws from 270° to 630°.
            BufferedImage lines2 = drawAnalogLinesType1(neww, newh, (neww / 30), (neww / 120), 360 - angle, 720 - angle, 36, skinColors.colorAnalogLines);
            g2d.drawImage(lines2, (int) newx, (int) newy, null);
            lines2.flush();

            BufferedImage lines1 = drawAnalogLinesType1(neww, newh, (neww / 25), (neww / 60), 360 - angle, 720 - angle, 12, skinColors.colorAnalogLines);
            g2d.drawImage(lines1, (int) newx, (int) newy, null);
            lines1.flush();
            cdf.drawCompassTexts(g2d, angle, 0.96, newx, newy, neww, newh, skinColors, tdm);

            lines1.flush();
            lines2.flush();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public BufferedImage drawAnalogValuesWind(double w, double h, double size, String sFont, NumberFormat nf) {
        BufferedImage biImage = new BufferedImage((int) w, (int) h, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g2d = biImage.createGraphics();
        try {
            g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
            g2d.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
            g2d.setColor(skinColors.colorAnalogLines);

            // Define fonts
            Font fSegoeSBunit = new Font(sFont, Font.PLAIN, (int) size);
            g2d.setFont(fSegoeSBunit);

            double centerX = w / 2;
            double centerY = h / 2;
            // Labels sit on an ellipse: 65% of the half-width across and 69% of the half-height
            // down.
            double lengthX = 0.65 * centerX;
            double lengthY = 0.69 * centerY;
            String s = "360";
            FontMetrics metrics = g2d.getFontMetrics();
            int textWidth, textHeight = metrics.getHeight();
            double rad, xOffset, yOffset;

            // Twelve labels every 30° from -180 to 150. Math.abs makes both halves read 0 to 180,
            // and -180 sits at the bottom labelled 180.
            for (int angle = -180; angle < 180; angle += 30) {
                // Subtracting 90 puts 0 at the top. With y pointing down, positive angles move
                // clockwise, so 90 lands on the right.
                rad = Math.toRadians((angle) - 90);
                xOffset = Math.cos(rad);
                yOffset = Math.sin(rad);

                s = nf.format(Math.abs(angle));
                metrics = g2d.getFontMetrics();
                textWidth = metrics.stringWidth(s);
                // Half the text width centres each label horizontally. A quarter of the font
                // height lowers the baseline so the text sits roughly on the label point.
                g2d.drawString(s, (int) (centerX + (lengthX * xOffset)) - (textWidth / 2), (int) (centerY + (lengthY * yOffset)) + (textHeight / 4));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            g2d.dispose();
        }
        return biImage;
    }

    @Override
    public BufferedImage drawAnalogBarsType1(Graphics2D _g2dtemp, double w, double h, float thickness, double aDeg[][], Color[] aColors, Color _colorPanelCenter) {
        BufferedImage biImage = new BufferedImage((int) w, (int) h, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g2d = biImage.createGraphics();
        try {
            if (aDeg == null) {
                // The return still runs the finally block, so the graphics are disposed and an
                // empty transparent image is returned.
                return biImage;
            }

            g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
            g2d.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);

            for (int lus = 0; lus < aDeg.length; lus++) {
                if (aDeg[lus][1] != 0) {
                    g2d.setColor(aColors[lus]);
                    // fillArc measures counter-clockwise from 3 o'clock, while aDeg runs
                    // clockwise, so the start is mirrored as 360 - start - sweep. Example:
                    // clockwise 189° with sweep 54° becomes start 117°, extent 54°, covering the
                    // same 189° to 243° span.
                    g2d.fillArc(0, 0, (int) w, (int) h, (int) (360 - aDeg[lus][0] - aDeg[lus][1]), (int) aDeg[lus][1]);
                }
            }
            g2d.setColor(_colorPanelCenter);
            // The centre disc is inset by thickness, which leaves the coloured bars as a ring of
            // that width.
            g2d.fillOval((int) (0 + thickness), (int) (0 + thickness), (int) (w - (2 * thickness)), (int) (h - (2 * thickness)));
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            g2d.dispose();
        }
        return biImage;
    }

    @Override
    public BufferedImage drawAnalogBarsType2(Graphics2D _g2dtemp, double w, double h, float thickness, double aDeg[][], Color[] aColors, Color _colorPanelCenter) {
        BufferedImage biImage = new BufferedImage((int) w, (int) h, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g2d = biImage.createGraphics();
        try {
            if (aDeg == null) {
                return biImage;
            }

            g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
            g2d.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);

            for (int lus = 0; lus < aDeg.length; lus++) {
                if (aDeg[lus][1] != 0) {
                    g2d.setColor(aColors[lus]);
                    g2d.fillArc(0, 0, (int) w, (int) h, (int) (360 - aDeg[lus][0] - aDeg[lus][1]), (int) aDeg[lus][1]);
                }
            }
            g2d.setColor(_colorPanelCenter);
            // Only the counter-clockwise arc from 335° through the top to 205° is cleared. Between
            // 205° and 335°, around the bottom, the coloured wedges reach the centre.
            g2d.fillArc((int) (0 + thickness), (int) (0 + thickness), (int) (w - (2 * thickness)), (int) (h - (2 * thickness)), 335, 230);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            g2d.dispose();
        }
        return biImage;
    }

    @Override
    public BufferedImage drawAnalogBarsRelWindDir(Graphics2D _g2d, double w, double h, float thickness, int aDeg[][], Color[] aColors, Color _colorPanelCenter) {
        BufferedImage biImage = new BufferedImage((int) w, (int) h, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g2d = biImage.createGraphics();
        try {
            g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
            g2d.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);

            for (int lus = 0; lus < aDeg.length; lus++) {
                g2d.setColor(aColors[lus]);
                g2d.fillArc(0, 0, (int) w, (int) h, aDeg[lus][0], aDeg[lus][1]);
            }
            g2d.setColor(_colorPanelCenter);
            g2d.fillOval((int) (0 + thickness), (int) (0 + thickness), (int) (w - (2 * thickness)), (int) (h - (2 * thickness)));
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            g2d.dispose();
        }
        return biImage;
    }

    @Override
    public BufferedImage drawAnalogLinesType1(double w, double h, double length, double thickness, double startAngle, double endAngle, double steps, Color lineColor) {
        BufferedImage biImage = new BufferedImage((int) w, (int) h, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g2d = biImage.createGraphics();
        try {
            g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
            g2d.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);

            if (endAngle <= startAngle) {
                endAngle += 360;
            }
            double degSteps = (endAngle - startAngle) / steps;
            double halfThickness = thickness / 2;

            g2d.setColor(lineColor);
            // Each tick runs from radius w/2 - length + half a stroke to w/2 - half a stroke, so
            // it ends inside the image edge. Example: w 140, length 7, thickness 1.17 gives radii
            // 63.6 to 69.4.
            double startFromCenterX = ((w) / 2) - length + halfThickness;
            double startFromCenterY = ((h) / 2) - length + halfThickness;
            double endFromCenterX = ((w) / 2) - halfThickness;
            double endFromCenterY = ((h) / 2) - halfThickness;
            double centerX = w / 2;
            double centerY = h / 2;
            double rad, xOffset, yOffset;

            // The stroke width is truncated to int. A thickness below 1 gives width 0, which
            // Java2D draws as the thinnest line the device can show.
            g2d.setStroke(new BasicStroke((int) thickness));
            for (double angle = startAngle; angle <= endAngle; angle += degSteps) {
                rad = Math.toRadians(angle);

                xOffset = Math.cos(rad);
                yOffset = Math.sin(rad);
                g2d.drawLine((int) (centerX + (startFromCenterX * xOffset)), (int) (centerY + (startFromCenterY * yOffset)), (int) (centerX + (endFromCenterX * xOffset)), (int) (centerY + (endFromCenterY * yOffset)));
            }
            g2d.setStroke(STROKE_10_BUTT);

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            g2d.dispose();
        }
        return biImage;
    }

}

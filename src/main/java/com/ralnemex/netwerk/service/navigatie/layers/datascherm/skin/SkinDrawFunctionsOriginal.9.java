package com.ralnemex.netwerk.service.navigatie.layers.datascherm.skin;
import com.ralnemex.netwerk.gui.YCFormatter;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.TextDrawManager;
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.text.NumberFormat;

/**
 * original Radarscherm colors / style
 * 
 */
public class SkinDrawFunctionsOriginal extends SkinDrawFunctionsAbstract
{

    /**
     * @see com.ralnemex.netwerk.service.navigatie.layers.datascherm.skin.SkinDrawFunctionsAbstract#drawAnalogBackgroundType2(int, int, java.awt.Rectangle, java.lang.String)
     */
    @Override
    public BufferedImage drawAnalogBackgroundType2(int w, int h, Rectangle r, String dataFunction)
    {
        // Draws the round instrument face: a filled oval with a 10% margin on each side, then a
        // gradient circle inside it. For w = 200 the oval starts at x = 20 and is 160 wide. Any
        // exception is printed, and the image is still returned, possibly only partly painted.
        BufferedImage biImage = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);

        Graphics2D g2d = biImage.createGraphics();
        try
        {
            g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
            g2d.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);

            int cbWidth1 = border;
            int cbWidth2 = edge;

            int clockX = (int) (w * 0.10);
            int clockY = (int) (h * 0.10);
            int clockWidth = w - 2 * clockX;
            int clockHeight = h - 2 * clockY;

            g2d.setColor(skinColors.colorInstrumentPanel1);
            g2d.fillOval(clockX, clockY, clockWidth, clockHeight);
                        
            Color colorInstrumentBackground1 = skinColors.colorInstrumentBackground1; 
            // The edge and center colors are the panel color scaled by -0.25 and +0.25, so the
            // gradient runs between two shades of the panel color.
            Color colorEdge = cdf.scaleColor(skinColors.colorInstrumentPanel1, -0.25);
                        
            Color colorCenter = cdf.scaleColor(skinColors.colorInstrumentPanel1, 0.25); 
            // The gradient circle sits cbWidth1 inside the oval on every side, so the filled oval
            // shows as a ring of that width around it.
            drawGradientCircleType1(g2d, clockX + cbWidth1, clockY + cbWidth1, clockWidth - 2 * cbWidth1, clockHeight - 2 * cbWidth1, cbWidth2, colorInstrumentBackground1, colorEdge, colorCenter);
        }
        catch (Exception e)
        {

            e.printStackTrace();
        }
        finally
        {
            // Disposing here frees the graphics context on every path. The return in this finally
            // block also discards any throwable that the catch above does not take.
            g2d.dispose();
            return biImage;
        }
    }

    /**
     * @see com.ralnemex.netwerk.service.navigatie.layers.datascherm.skin.SkinDrawFunctionsAbstract#drawRadarBackground(int, int, boolean)
     */
    @Override
    public BufferedImage drawRadarBackground(int w, int h, boolean bDrawBlackBackground)
    {
        // A new ARGB image starts fully transparent, so this background paints nothing.
        BufferedImage biImage = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
        return biImage;
    }

    /**
     * Fills a vertical bar that grows upward from endHeight in proportion to value. The value is
     * clamped to minValue..maxValue first, so the bar never leaves its track. If minValue equals
     * maxValue, the division yields NaN or infinity rather than an exception.
     */
    @Override
    public void drawNeedleStaaf(Graphics2D g2d, double w, double h, Color c, double value, double minValue, double maxValue, boolean bRender)
    {
        try
        {
            // gauge is shown centered in total image

            double clockX = (double) (int) (w * 0.14);
            double clockY = (double) (int) (h * 0.09);
            double clockWidth = (int) ((double) w - 2.0 * clockX);
            double clockHeight = (int) ((double) h - 2.0 * clockY);

            if (value < minValue)
            {
                value = minValue;
            }
            else if (value > maxValue)
            {
                value = maxValue;
            }

            // The track spans the middle 75% of the gauge height. For h = 200, clockY is 18 and
            // clockHeight is 164, which gives startHeight 38.5 and endHeight 161.5.
            double startHeight = clockHeight * 0.125 + clockY;
            double endHeight = clockHeight * 0.875 + clockY;

            double x1 = clockWidth * 0.1 + clockX;
            double x2 = clockWidth * 0.5 + clockX;

            double diffHeight = endHeight - startHeight;
            double diffValue = maxValue - minValue;

            // valueH is the filled height in pixels. For a range of 0..100, a value of 25 on a 123
            // pixel track gives 30.75.
            double valueH = (value - minValue) * diffHeight / diffValue;

            // The cyclic gradient repeats every 0.3 * w from x1, shading from the color scaled by
            // -0.25 to the given color.
            gradient = new GradientPaint((int) x1, (int) (h / 2.0), cdf.scaleColor(c, -0.25), (int) (x1 + w * 0.3), (int) (h / 2.0), c, true);
            g2d.setPaint(gradient);

            // The top edge is pushed down by the unfilled part, and the height reduces to valueH.
            // The extra pixel on width and height covers the truncation to int.
            g2d.fillRect(
                    (int) x1,
                    (int) (startHeight + (diffHeight - valueH)),
                    (int) (x2 - x1) + 1,
                    (int) (diffHeight - (diffHeight - valueH)) + 1);

        }
        catch (Exception e)
        {
            System.err.println("23 error @ KlokkenDrawFunctions: " + e.getMessage());
            e.printStackTrace();
        }

    }

    /**
     * Draws two block bars, port on the left in red and starboard on the right in green, with a
     * percentage readout under each. Modes 17 and 18 repaint a single bar. Mode 52 repaints the
     * empty scale with its marks. Only mode 0 also draws the numeric readouts.
     */
    @Override
    public void drawDigitalTrimTabValue(Graphics2D g2d, int drawMode, TextDrawManager tdm, int w, int h, double valuePort, double valueStbd, double minValue, double maxValue)
    {
        // gauge is shown centered in total image
        // drawmode 0  = paint full
        // drawmode 52 = repaint background
        // drawmode 17 = repaint bar 1
        // drawmode 18 = repaint bar 2

        double xDisplay = (double) (w * 0.07);
        double yDisplay = (double) (h * 0.2);
        double wDisplay = w - xDisplay * 2.0;
        double hDisplay = h - yDisplay * 2.0;

        if (drawMode == 52) // repaint background
        {
            // With both values at minValue, every block gets the blank color when minValue is 0 or
            // below.
            valuePort = minValue;
            valueStbd = minValue;
        }
        else
        {
            if (drawMode == 17) // repaint left bar only
            {
                // In mode 17 the port bar is painted as if at maxValue. The starboard bar is not
                // drawn in this mode.
                valuePort = maxValue;
            }
            else
            {
                // The value is clamped to minValue..maxValue, but the block count below still
                // treats it as a percentage of 100.
                valuePort = Math.min(maxValue, Math.max(minValue, valuePort));
            }

            if (drawMode == 18) // repaint right bar only
            {
                valueStbd = maxValue;
            }
            else
            {
                valueStbd = Math.min(maxValue, Math.max(minValue, valueStbd));
            }
        }

        double wBar = 0.3 * wDisplay;
        double xBar1 = xDisplay + 0.05 * wDisplay;
        double xBar2 = xDisplay + 0.65 * wDisplay;
        double hBar = 0.75 * hDisplay;
        double yBar = yDisplay + 0.048 * hDisplay;
        double wDigit = 0.5 * wDisplay;
        double xDigit1 = xDisplay + 0.0 * wDisplay;
        double xDigit2 = xDisplay + 0.5 * wDisplay;
        double hDigit = 0.15 * hDisplay;
        double yDigit = yDisplay + 0.82 * hDisplay;

        double x1line1 = xDisplay + 0.36 * wDisplay;
        double x2line1 = xDisplay + 0.4 * wDisplay;
        double x1line2 = xDisplay + 0.6 * wDisplay;
        double x2line2 = xDisplay + 0.64 * wDisplay;

        double arcw = (hBar / 32.0);

        double maxNrBlocks = 20; // blocks for display
        // The block count assumes a 0..100 scale, whatever minValue and maxValue are. For example,
        // 37 gives 7.4, so blocks 0 to 7 (eight blocks) are lit, because i < 7.4 holds for i = 7.
        // Lit blocks start at the top row, i = 0.
        double nrBlocks1 = valuePort / 100.0 * maxNrBlocks;
        double nrBlocks2 = valueStbd / 100.0 * maxNrBlocks;

        int textHeight = (int) (hBar / 10.0);
        float lineWidth = Math.max(1.0f, (float) (hBar / 100.0));

        // For hBar 150 this is 7.5 + 0.005, which rounds to 8. Twenty blocks then take 160 pixels
        // and can run past hBar.
        int blockHeight = (int) Math.round(hBar / maxNrBlocks + 0.005);

        int gapHeight1 = 0;
        int gapHeight2 = 0;
        // Gaps grow with the image height and are zero below 128. gapHeight1 moves each block down
        // and gapHeight2 shortens it. At h = 300 (gaps 1 and 2), a block of 8 rows is painted on
        // rows 1 to 6, leaving one empty row at the top and one at the bottom.
        if (h >= 320)
        {
            gapHeight1 = 2;
            gapHeight2 = 2;
        }
        else if (h >= 256)
        {
            gapHeight1 = 1;
            gapHeight2 = 2;
        }
        else if (h >= 192)
        {
            gapHeight1 = 1;
            gapHeight2 = 1;
        }
        else if (h >= 128)
        {
            gapHeight1 = 0;
            gapHeight2 = 1;
        }

        Color blankBars = cdf.scaleColor(skinColors.colorInstrumentBackground1, -0.25);

        // factor is lowered before use, so it runs from 0.399 at i = 0 down to about 0 at i = 19.
        // The inset is therefore about 0.4 * wBar on the top block and near zero on the bottom
        // one, which tapers the bars.
        double factor = 0.42;
        for (int i = 0; i < maxNrBlocks; i++)
        {
            factor -= 0.021;
            int widthOffset = (int) ((1.0 - (double) i / maxNrBlocks) * factor * wBar);
            if (i < nrBlocks1)
            {
                g2d.setColor(skinColors.colorRed);
            }
            else
            {
                g2d.setColor(blankBars);
            }
            if (drawMode != 18) // not repaint right bar only
            {
                // The port bar is shifted right by the inset, so its right edge stays fixed. The
                // starboard bar keeps its left edge fixed instead.
                g2d.fillRoundRect((int) (xBar1 + widthOffset), (int) (yBar + i * blockHeight + gapHeight1), (int) (wBar - widthOffset), blockHeight - gapHeight2, (int) arcw, (int) arcw);
            }

            if (i < nrBlocks2)
            {
                g2d.setColor(skinColors.colorGreen);
            }
            else
            {
                g2d.setColor(blankBars);
            }
            if (drawMode != 17) // not repaint left bar only
            {
                g2d.fillRoundRect((int) xBar2, (int) (yBar + i * blockHeight + gapHeight1), (int) (wBar - widthOffset), blockHeight - gapHeight2, (int) arcw, (int) arcw);
            }

            // Marks sit on blocks 1, 10 and 19 and are drawn only in modes 0 and 52. maxNrBlocks
            // is a double, so i is compared with 10.0 and 19.0.
            if ((drawMode == 0 || drawMode == 52) && (i == 1 || i == maxNrBlocks / 2.0 || i == maxNrBlocks - 1))
            {
                // scale marks with 0%, 50% and 100% labels

                g2d.setColor(skinColors.colorAnalogLines);
                g2d.setStroke(new BasicStroke(lineWidth));
                g2d.drawLine((int) (x1line1), (int) (yBar + i * blockHeight), (int) (x2line1), (int) (yBar + i * blockHeight));
                g2d.drawLine((int) (x1line2), (int) (yBar + i * blockHeight), (int) (x2line2), (int) (yBar + i * blockHeight));
                // Restores the shared square stroke after the mark stroke.
                g2d.setStroke(STROKE_20_SQUARE);

                tdm.setColor(skinColors.colorDigitText);
                tdm.setAlignment(1);
                String txt = "";
                if (i == 1)
                {
                    txt = "0%";
                }
                else if (i == maxNrBlocks - 1)
                {
                    txt = "100%";
                }
                else
                {
                    txt = "50%";
                }
                // Labels are placed at the horizontal center of the display, between the two bars
                // and their mark lines.
                tdm.drawTextOnlyAscentOnSpot(g2d, txt, textHeight, (int) (xDisplay + 0.5 * wDisplay), (int) (yBar + i * blockHeight), 0.0);

            }

        }

        if (drawMode == 0) // paint full
        {

            tdm.setColor(skinColors.colorDigitText);
            tdm.setAlignment(1);
            tdm.setFormatter(0);

            // The readouts show the clamped values, using formatter 0 selected just above.
            tdm.drawTextAscentOnly(g2d, tdm.number2Text(valuePort) + "%", (int) xDigit1, (int) (yDigit), (int) wDigit, (int) hDigit);
            tdm.drawTextAscentOnly(g2d, tdm.number2Text(valueStbd) + "%", (int) xDigit2, (int) (yDigit), (int) wDigit, (int) hDigit);

        }

    }

    /**
     * Paints the base line, the vertical scale line and the scale values on a transparent image.
     * Any exception is printed, and the possibly partial image is still returned.
     */
    @Override
    public BufferedImage drawStaafOverlayType1(int w, int h, double minValue, double maxValue, int majorDivisions, TextDrawManager tdm, int iFormatter)
    {
        // paint base lines and scale values on a transparent image
        BufferedImage biImage = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);

        Graphics2D g2d = biImage.createGraphics();
        try
        {
            // Ranges reaching 100 or more select formatter 0 on tdm.
            if (maxValue >= 100)
            {
                tdm.setFormatter(0);
            }

            // gauge is shown centered in total image

            double startHeight = (double) h * 0.125;
            double endHeight = (double) h - startHeight;

            double x1 = w * 0.1;
            double x2 = w * 0.5;

            g2d.setColor(skinColors.colorAnalogLines);
            // Line thickness is h / 80 truncated to a whole number. h = 240 gives 3, and any h
            // below 80 gives 0, the thinnest line BasicStroke draws.
            double majorThickness = (int) ((double) h / 80);
            g2d.setStroke(new BasicStroke((int) majorThickness));
            g2d.drawLine((int) x1, (int) endHeight, (int) x2, (int) endHeight);
            g2d.drawLine((int) x2, (int) startHeight, (int) x2, (int) endHeight);

            // The square stroke is restored before the scale lines are drawn into their own image.
            g2d.setStroke(STROKE_20_SQUARE);
            BufferedImage staaflinesvalues = this.drawStaafLinesAndValues(
                    w,
                    h,
                    tdm,
                    iFormatter,
                    h * 0.08,
                    startHeight,
                    endHeight,
                    minValue,
                    maxValue,
                    majorDivisions,
                    h / 20,
                    majorThickness,
                    Color.WHITE);
            g2d.drawImage(staaflinesvalues, 0, 0, null);
            staaflinesvalues.flush();
        }
        catch (Exception e)
        {

            e.printStackTrace();
        }
        finally
        {
            g2d.dispose();
            return biImage;
        }
    }

    /**
     * Paints the rudder scale inside a 15% margin: optional colored arc bars, then tick lines with
     * values, then a ship outline. Any exception is printed, and the possibly partial image is
     * still returned.
     */
    @Override
    public BufferedImage drawRudderOverlay(
            TextDrawManager tdm,
            double w,
            double h,
            double minValue,
            double maxValue,
            int minorDivisions,
            int majorDivisions,
            double startAngle,
            double endAngle,
            double[][] barValues,
            String sFont,
            NumberFormat format)
    {

        // paint ANALOG LINES and VALUES and SHIP OUTLINE over bars

        BufferedImage biImage = new BufferedImage((int) w, (int) h, BufferedImage.TYPE_INT_ARGB);

        Graphics2D g2d = biImage.createGraphics();
        try
        {
            // Ranges reaching 100 or more always use a formatter with no decimals, replacing the
            // one passed in.
            if (maxValue >= 100)
            {
                // steeds zonder decimalen
                format = YCFormatter.getInstance().getFormatterDecimals(0);
            }

            int x = (int) (w * 0.15);
            int y = (int) (h * 0.15);
            // From here w and h hold the inner size, and bar thickness and tick sizes scale from
            // it. For example, w = 200 gives x = 30 and an inner width of 140.
            w = (int) (w - 2 * x);
            h = (int) (h - 2 * y);

            // Keeps the sweep positive when the scale crosses 0 degrees: start 300 and end 60
            // become end 420, a 120 degree sweep. Equal angles give a full 360 degree sweep.
            if (endAngle <= startAngle)
            {
                endAngle += 360;
            }
            double diffAngle = endAngle - startAngle;
            double diffValue = maxValue - minValue;

            // paint also analog bars if necessary
            if (barValues != null && barValues.length > 0)
            {
                // Each row holds a start value and an end value. A row whose end value is exactly
                // 0 becomes a zero degree arc, even when 0 lies inside the range. The width of
                // aDeg follows row 0 only, and every row needs at least two entries.
                double[][] aDeg = new double[barValues.length][barValues[0].length];
                for (int i = 0; i < barValues.length; i++)
                {
                    if (barValues[i][1] == 0)
                    {
                        aDeg[i][0] = 0;
                        aDeg[i][1] = 0;
                    }
                    else
                    {
                        aDeg[i][0] = (barValues[i][0] - minValue) * diffAngle / diffValue + startAngle;
                        // aDeg[i][1] is an angular extent, not an end angle. With a range of
                        // 0..100 over 0..270 degrees, each unit is 2.7 degrees, so a bar from 20
                        // to 50 starts at 54 and extends 81 degrees.
                        aDeg[i][1] = (barValues[i][1] - minValue) * diffAngle / diffValue + startAngle - aDeg[i][0];
                    }
                }

                // PAINT BAR(S)
                Color[] aColors =
                {
                    skinColors.colorRed, skinColors.colorYellow, skinColors.colorGreen,
                    skinColors.colorYellow, skinColors.colorRed
                };
                float thickness = (float) (w / 20.0);

                BufferedImage bars = drawAnalogBarsType1(null, w, h, thickness, aDeg, aColors, skinColors.colorInstrumentBackground1);
                g2d.drawImage(bars, x, y, null);
                bars.flush();

            }

            BufferedImage analog = this.drawAnalogRudderLinesAndValues(
                    g2d,
                    w,
                    h,
                    sFont,
                    format,
                    h * 0.08,
                    startAngle,
                    endAngle,
                    minValue,
                    maxValue,
                    minorDivisions,
                    majorDivisions,
                    w / 20.0,
                    w / 120.0,
                    w / 15.0,
                    w / 60.0,
                    skinColors.colorAnalogLines);
            
            g2d.drawImage(analog, x, y, null);
            analog.flush();

            // The outline is drawn last, so it stays on top of the bars and the scale.
            BufferedImage outline = this.drawShipOutline((int) w, (int) h);
            g2d.drawImage(outline, x, y, null);
            outline.flush();

        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        finally
        {
            g2d.dispose();
            return biImage;
        }
    }

    /**
     * Uses the same layout as the rudder overlay without the outline: a 15% margin, bars neww / 20
     * thick, then lines and values. Tick sizes here scale from the full w, not from neww.
     */
    @Override
    public BufferedImage drawAnalogOverlayType1(
            TextDrawManager tdm,
            double w,
            double h,
            double minValue,
            double maxValue,
            int minorDivisions,
            int majorDivisions,
            double startAngle,
            double endAngle,
            double[][] barValues,
            NumberFormat format,
            boolean isAbs)
    {
        // paint ANALOG LINES and VALUES over bars
        BufferedImage biImage = new BufferedImage((int) w, (int) h, BufferedImage.TYPE_INT_ARGB);

        Graphics2D g2d = biImage.createGraphics();
        try
        {
            if (maxValue >= 100)
            {
                // steeds zonder decimalen
                format = YCFormatter.getInstance().getFormatterDecimals(0);
            }

            // The margins are whole pixels, so the (int) casts in drawImage lose nothing.
            double newx = (int) (w * 0.15);
            double newy = (int) (h * 0.15);
            double neww = w - 2.0 * newx;
            double newh = h - 2.0 * newy;

            if (endAngle <= startAngle)
            {
                endAngle += 360;
            }
            double diffAngle = endAngle - startAngle;
            double diffValue = maxValue - minValue;

            // paint also analog bars if necessary
            if (barValues != null && barValues.length > 0)
            {
                double[][] aDeg = new double[barValues.length][barValues[0].length];
                for (int i = 0; i < barValues.length; i++)
                {
                    if (barValues[i][1] == 0)
                    {
                        aDeg[i][0] = 0;
                        aDeg[i][1] = 0;
                    }
                    else
                    {
                        aDeg[i][0] = (barValues[i][0] - minValue) * diffAngle / diffValue + startAngle;
                        aDeg[i][1] = (barValues[i][1] - minValue) * diffAngle / diffValue + startAngle - aDeg[i][0];
                    }
                }

                // PAINT BAR(S)
                Color[] aColors =
                {
                    skinColors.colorRed, skinColors.colorYellow, skinColors.colorGreen,
                    skinColors.colorYellow, skinColors.colorRed
                };
                float thickness = (float) (neww / 20.0);

                BufferedImage bars = drawAnalogBarsType1(null, neww, newh, thickness, aDeg, aColors, skinColors.colorInstrumentBackground1);
                g2d.drawImage(bars, (int) newx, (int) newy, null);
                bars.flush();

            }

            BufferedImage analog = this.drawAnalogLinesAndValues(
                    g2d,
                    tdm,
                    neww,
                    newh,
                    format,
                    isAbs,
                    startAngle,
                    endAngle,
                    minValue,
                    maxValue,
                    minorDivisions,
                    majorDivisions,
                    w / 20.0,
                    w / 120.0,
                    w / 15.0,
                    w / 60.0
            );
            g2d.drawImage(analog, (int) newx, (int) newy, null);
            analog.flush();

        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        finally
        {
            g2d.dispose();
            return biImage;
        }
    }

    /**
     * Same as drawAnalogOverlayType1, except that it uses drawAnalogBarsType2 and always passes
     * isAbs as false.
     */
    @Override
    public BufferedImage drawAnalogOverlayType2(
            TextDrawManager tdm,
            double w,
            double h,
            double minValue,
            double maxValue,
            int minorDivisions,
            int majorDivisions,
            double startAngle,
            double endAngle,
            double[][] barValues,
            NumberFormat format)
    {
        // paint ANALOG LINES and VALUES over bars
        BufferedImage biImage = new BufferedImage((int) w, (int) h, BufferedImage.TYPE_INT_ARGB);

        Graphics2D g2d = biImage.createGraphics();
        try
        {
            if (maxValue >= 100)
            {
                // steeds zonder decimalen
                format = YCFormatter.getInstance().getFormatterDecimals(0);
            }

            double newx = (int) (w * 0.15);
            double newy = (int) (h * 0.15);
            double neww = w - 2.0 * newx;
            double newh = h - 2.0 * newy;

            if (endAngle <= startAngle)
            {
                endAngle += 360;
            }
            double diffAngle = endAngle - startAngle;
            double diffValue = maxValue - minValue;

            // paint also analog bars if necessary
            if (barValues != null && barValues.length > 0)
            {
                double[][] aDeg = new double[barValues.length][barValues[0].length];
                for (int i = 0; i < barValues.length; i++)
                {
                    if (barValues[i][1] == 0)
                    {
                        aDeg[i][0] = 0;
                        aDeg[i][1] = 0;
                    }
                    else
                    {
                        aDeg[i][0] = (barValues[i][0] - minValue) * diffAngle / diffValue + startAngle;
                        aDeg[i][1] = (barValues[i][1] - minValue) * diffAngle / diffValue + startAngle - aDeg[i][0];
                    }
                }

                // PAINT BAR(S)
                Color[] aColors =
                {
                    skinColors.colorRed, skinColors.colorYellow, skinColors.colorGreen,
                    skinColors.colorYellow, skinColors.colorRed
                };
                float thickness = (float) (neww / 20.0);

                BufferedImage bars = drawAnalogBarsType2(null, neww, newh, thickness, aDeg, aColors, skinColors.colorInstrumentBackground1);
                g2d.drawImage(bars, (int) newx, (int) newy, null);
                bars.flush();
            }

            BufferedImage analog = this.drawAnalogLinesAndValues(
                    g2d,
                    tdm,
                    neww,
                    newh,
                    format,
                    false,
                    startAngle,
                    endAngle,
                    minValue,
                    maxValue,
                    minorDivisions,
                    majorDivisions,
                    w / 20.0,
                    w / 120.0,
                    w / 15.0,
                    w / 60.0
            );
            g2d.drawImage(analog, (int) newx, (int) newy, null);
            analog.flush();

        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        finally
        {
            g2d.dispose();
            return biImage;
        }
    }

    /**
     * Like drawAnalogOverlayType1, but the inset follows offset, border and edge plus 1.2% of the
     * smaller side. The bars are twice as thick (neww / 10), and drawAnalogLinesAndValues3 draws
     * the scale.
     */
    @Override
    public BufferedImage drawAnalogOverlayType3(
            TextDrawManager tdm, double w, double h, double minValue, double maxValue, int minorDivisions, int majorDivisions, double startAngle, double endAngle, double[][] barValues, NumberFormat format, boolean isAbs)
    {
        // paint ANALOG LINES and VALUES over bars

        BufferedImage biImage = new BufferedImage((int) w, (int) h, BufferedImage.TYPE_INT_ARGB);

        Graphics2D g2d = biImage.createGraphics();
        try
        {
            if (maxValue >= 100)
            {
                // steeds zonder decimalen
                format = YCFormatter.getInstance().getFormatterDecimals(0);
            }

            double size = Math.min(w, h);
            // For example, offset 4, border 6, edge 3 and a 250 pixel side give 4 + 6 + 6 + 3 = 19
            // pixels. The inset is not truncated, so drawImage places the parts at (int) newx.
            double totalOffset = (double) offset + (double) border + 2.0 * (double) edge + 0.012 * size;

            double newx = totalOffset; // used for correct align analog bars and gradient circle 
            double newy = totalOffset;
            double neww = w - 2.0 * newx;
            double newh = h - 2.0 * newy;

            if (endAngle <= startAngle)
            {
                endAngle += 360;
            }
            double diffAngle = endAngle - startAngle;
            double diffValue = maxValue - minValue;

            // paint also analog bars if necessary
            if (barValues != null && barValues.length > 0)
            {
                double[][] aDeg = new double[barValues.length][barValues[0].length];
                for (int i = 0; i < barValues.length; i++)
                {
                    if (barValues[i][1] == 0)
                    {
                        aDeg[i][0] = 0;
                        aDeg[i][1] = 0;
                    }
                    else
                    {
                        aDeg[i][0] = (barValues[i][0] - minValue) * diffAngle / diffValue + startAngle;
                        aDeg[i][1] = (barValues[i][1] - minValue) * diffAngle / diffValue + startAngle - aDeg[i][0];
                    }
                }

                // PAINT BAR(S)
                Color[] aColors =
                {
                    skinColors.colorRed, skinColors.colorYellow, skinColors.colorGreen,
                    skinColors.colorYellow, skinColors.colorRed
                };
                float thickness = (float) (neww / 10.0);

                BufferedImage bars = drawAnalogBarsType1(null, neww, newh, thickness, aDeg, aColors, skinColors.colorInstrumentBackground1);
                g2d.drawImage(bars, (int) newx, (int) newy, null);
                bars.flush();

            }

            BufferedImage analog = this.drawAnalogLinesAndValues3(
                    g2d,
                    tdm,
                    neww,
                    newh,
                    format,
                    isAbs,
                    startAngle,
                    endAngle,
                    minValue,
                    maxValue,
                    minorDivisions,
                    majorDivisions,
                    w / 20.0,
                    w / 120.0,
                    w / 15.0,
                    w / 60.0
            );

            g2d.drawImage(analog, (int) newx, (int) newy, null);
            analog.flush();

        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        finally
        {
            g2d.dispose();
            return biImage;
        }
    }
            
}

package com.ralnemex.netwerk.service.navigatie.layers.datascherm.skin;

import com.ralnemex.netwerk.data.watermaker.HPWatermakerData;
import com.ralnemex.netwerk.general.ImageFactory;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.TextDrawManager;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.functieklok.KlokDataTypeFunctionKlok;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.KlokkenBuffer;
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;

/**
 * Draws the watermaker digital screen and the heater-control layers: a static background plus
 * transparent temperature-bar and fan-bar overlays that share its geometry.
 */
public class SkinDrawFunctionsOriginal extends SkinDrawFunctionsAbstract {

    @Override
    public void drawDigitalValueHPWatermaker(Graphics2D g2d, TextDrawManager tdm, int w, int h, int system, HPWatermakerData d) {
        // Only system 0 has a layout; any other value draws nothing.
        switch (system) {
            case 0:
                double lineoffset = 0.33334;
                int buttonTextHeight = (int) (0.028 * h);
                int titleHeight = (int) (0.028 * h);
                int textHeight = (int) (0.042 * h);
                // Block sizes scale with w and text heights with h. For w = 1000: wBlock 450,
                // hTopBlock 60, hMidBlock 130. Rows start at y 52, 132, 282, 432 and 582. Columns
                // start at x 40 and 510.
                int wBlock = (int) (0.45 * w);
                int hTopBlock = (int) (0.06 * w);
                int hMidBlock = (int) (0.13 * w);
                int yRow1Block = (int) (0.0525 * w);
                int yRow2Block = (int) (0.02 * w) + yRow1Block + hTopBlock;
                int yRow3Block = (int) (0.02 * w) + yRow2Block + hMidBlock;
                int yRow4Block = (int) (0.02 * w) + yRow3Block + hMidBlock;
                int yRow5Block = (int) (0.02 * w) + yRow4Block + hMidBlock;
                int xCol1Block = (int) (0.04 * w);
                int xCol2Block = (int) (w - (0.04 * w) - wBlock);
                // 0 left, 1:center, 2:right
                //draw alarmen en status
                tdm.setAlignment(2);
                g2d.setColor(skinColors.colorTitleText1);
                // String concatenation turns a null String field into the text "null" rather than
                // throwing.
                tdm.drawTextOnSpot(g2d, d.iNrAlarms + "", textHeight, (int) (xCol1Block + (0.95 * wBlock)), (int) (yRow1Block + (0.5 * hTopBlock)), 0);
                tdm.drawTextOnSpot(g2d, d.sStatus + "", textHeight, (int) (xCol2Block + (0.95 * wBlock)), (int) (yRow1Block + (0.5 * hTopBlock)), 0);
                //draw units bar, l, l/h, V
                tdm.drawTextOnSpot(g2d, "bar", textHeight, (int) (xCol1Block + (0.95 * wBlock)), (int) (yRow2Block + (0.50 + 0.50 * lineoffset) * hMidBlock), 0);
                tdm.drawTextOnSpot(g2d, "l", textHeight, (int) (xCol2Block + (0.95 * wBlock)), (int) (yRow2Block + (0.50 + 0.50 * lineoffset) * hMidBlock), 0);
                tdm.drawTextOnSpot(g2d, "l/h", textHeight, (int) (xCol1Block + (0.95 * wBlock)), (int) (yRow3Block + (0.50 + 0.50 * lineoffset) * hMidBlock), 0);
                tdm.drawTextOnSpot(g2d, "V", textHeight, (int) (xCol2Block + (0.95 * wBlock)), (int) (yRow3Block + (0.50 + 0.50 * lineoffset) * hMidBlock), 0);
                //draw numbers bar, l, l/h, V
                tdm.setAlignment(0);
                tdm.drawTextOnSpot(g2d, d.iPressureBar + "", textHeight, (int) (xCol1Block + (0.05 * wBlock)), (int) (yRow2Block + (0.50 + 0.50 * lineoffset) * hMidBlock), 0);
                tdm.drawTextOnSpot(g2d, d.iWaterProducedLiters + "", textHeight, (int) (xCol2Block + (0.05 * wBlock)), (int) (yRow2Block + (0.50 + 0.50 * lineoffset) * hMidBlock), 0);
                tdm.drawTextOnSpot(g2d, d.iFreshWaterLh + "", textHeight, (int) (xCol1Block + (0.05 * wBlock)), (int) (yRow3Block + (0.50 + 0.50 * lineoffset) * hMidBlock), 0);
                tdm.drawTextOnSpot(g2d, d.iVoltage + "", textHeight, (int) (xCol2Block + (0.05 * wBlock)), (int) (yRow3Block + (0.50 + 0.50 * lineoffset) * hMidBlock), 0);
                //draw measured values
                tdm.drawTextOnSpot(g2d, d.sWaterQuality + "", textHeight, (int) (xCol1Block + (0.05 * wBlock)), (int) (yRow4Block + (0.50 + 0.50 * lineoffset) * hMidBlock), 0);
                tdm.drawTextOnSpot(g2d, d.sTime + "", textHeight, (int) (xCol2Block + (0.05 * wBlock)), (int) (yRow4Block + (0.50 + 0.50 * lineoffset) * hMidBlock), 0);
                //buttons
                tdm.setAlignment(1);
                // The pressed flag selects the "down" image, otherwise the "up" image.
                BufferedImage img = KlokkenBuffer.getInstance().getIcon((!d.bPrimePressed ? "yc_button_up_off.png" : "yc_button_down_off.png"), (int) (0.8 * hMidBlock), null);
                // Small buttons are 0.8*hMidBlock wide. Shifting by -0.5 + 0.1 hMidBlock, that is
                // -0.4, centres the icon on the label's x position.
                g2d.drawImage(img, null, (int) ((0.08 * w) - (0.5 * hMidBlock) + (0.1 * hMidBlock)), (int) (yRow5Block + (0.125 * hMidBlock)));
                // The label sits at 1.1*hMidBlock from the row top, below the icon, and is centred
                // by the alignment set above.
                tdm.drawTextOnSpot(g2d, "PRIME", buttonTextHeight, (int) (0.08 * w), (int) (yRow5Block + (1.1 * hMidBlock)), 0);

                img = KlokkenBuffer.getInstance().getIcon((!d.bPrimePressed ? "yc_button_up_off.png" : "yc_button_down_off.png"), (int) (0.8 * hMidBlock), null);
                g2d.drawImage(img, null, (int) ((0.19 * w) - (0.5 * hMidBlock) + (0.1 * hMidBlock)), (int) (yRow5Block + (0.125 * hMidBlock)));
                tdm.drawTextOnSpot(g2d, "S-F", buttonTextHeight, (int) (0.19 * w), (int) (yRow5Block + (1.1 * hMidBlock)), 0);

                img = KlokkenBuffer.getInstance().getIcon((!d.bPrimePressed ? "yc_button_up_off.png" : "yc_button_down_off.png"), (int) (0.8 * hMidBlock), null);
                g2d.drawImage(img, null, (int) ((0.3 * w) - (0.5 * hMidBlock) + (0.1 * hMidBlock)), (int) (yRow5Block + (0.125 * hMidBlock)));
                tdm.drawTextOnSpot(g2d, "RESET", buttonTextHeight, (int) (0.3 * w), (int) (yRow5Block + (1.1 * hMidBlock)), 0);

                img = KlokkenBuffer.getInstance().getIcon((!d.bStartPressed ? "yc_button_up_green.png" : "yc_button_down_green.png"), (int) (hMidBlock), null);
                // START and STOP use full-size hMidBlock icons, so only -0.5*hMidBlock is needed
                // to centre them. Their labels use titleHeight.
                g2d.drawImage(img, null, (int) ((0.435 * w) - (0.5 * hMidBlock)), yRow5Block);
                tdm.drawTextOnSpot(g2d, "START", titleHeight, (int) (0.435 * w), (int) (yRow5Block + (1.1 * hMidBlock)), 0);

                img = KlokkenBuffer.getInstance().getIcon((!d.bStopPressed ? "yc_button_up_red.png" : "yc_button_down_red.png"), (int) (hMidBlock), null);
                g2d.drawImage(img, null, (int) ((0.565 * w) - (0.5 * hMidBlock)), yRow5Block);
                tdm.drawTextOnSpot(g2d, "STOP", titleHeight, (int) (0.565 * w), (int) (yRow5Block + (1.1 * hMidBlock)), 0);

                img = KlokkenBuffer.getInstance().getIcon((!d.bDecreasePressed ? "yc_button_up_off.png" : "yc_button_down_off.png"), (int) (0.8 * hMidBlock), null);
                g2d.drawImage(img, null, (int) ((0.7 * w) - (0.5 * hMidBlock) + (0.1 * hMidBlock)), (int) (yRow5Block + (0.125 * hMidBlock)));
                tdm.drawTextOnSpot(g2d, "-", buttonTextHeight, (int) (0.7 * w), (int) (yRow5Block + (1.1 * hMidBlock)), 0);

                img = KlokkenBuffer.getInstance().getIcon((!d.bIncreasePressed ? "yc_button_up_off.png" : "yc_button_down_off.png"), (int) (0.8 * hMidBlock), null);
                g2d.drawImage(img, null, (int) ((0.81 * w) - (0.5 * hMidBlock) + (0.1 * hMidBlock)), (int) (yRow5Block + (0.125 * hMidBlock)));
                tdm.drawTextOnSpot(g2d, "+", buttonTextHeight, (int) (0.81 * w), (int) (yRow5Block + (1.1 * hMidBlock)), 0);

                img = KlokkenBuffer.getInstance().getIcon((!d.bIncreasePressed ? "yc_button_up_off.png" : "yc_button_down_off.png"), (int) (0.8 * hMidBlock), null);
                g2d.drawImage(img, null, (int) ((0.92 * w) - (0.5 * hMidBlock) + (0.1 * hMidBlock)), (int) (yRow5Block + (0.125 * hMidBlock)));
                tdm.drawTextOnSpot(g2d, "MAN VALVE", buttonTextHeight, (int) (0.92 * w), (int) (yRow5Block + (1.1 * hMidBlock)), 0);
                break;
        }
    }

    /**
     * Builds the static layer: three separator lines, the +/- signs, the thermometer icon, an
     * optional fan row and an optional title. When bUseFanSpeed is false, the lower signs and the
     * fan icon are skipped.
     */
    @Override
    public BufferedImage drawBackgroundHeaterControl(int _w, int _h, boolean bUseFanSpeed, TextDrawManager tdm, int fontsize, String title) {
        double xDisplay = getXDisplay(_w, _h);
        double yDisplay = getYDisplayNoOffsets(_w, _h);
        double wDisplay = getWDisplay(_w, _h);
        double hDisplay = getHDisplayNoOffsets(_w, _h);

        int lineThickness = 1;
        float signThickness = (float) (0.02 * hDisplay);

        BufferedImage biImage = new BufferedImage(_w, _h, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g2d = biImage.createGraphics();

        try {
            g2d = CommonDrawFunctions.setRenderingHints(g2d);
            //draw the 3 lines
            g2d.setColor(cdf.smartScaleColor(skinColors.colorInstrumentBackground1, 0.45));
            g2d.setStroke(new BasicStroke(lineThickness, BasicStroke.CAP_BUTT, BasicStroke.JOIN_BEVEL));
            // The separator lines sit one pixel above 43%, 57% and 74% of the display height. The
            // bar layers clear relative to the 0.43 and 0.74 positions.
            int line1Y = (int) (0.43 * hDisplay) - 1;
            int line2Y = (int) (0.57 * hDisplay) - 1;
            int line3Y = (int) (0.74 * hDisplay) - 1;
            int line1X = (int) (0.02 * wDisplay);
            int line2X = (int) (0.02 * wDisplay);
            int line3X = (int) (0.08 * wDisplay);
            int line1X2 = (int) (0.98 * wDisplay);
            int line2X2 = (int) (0.98 * wDisplay);
            int line3X2 = (int) (0.92 * wDisplay);
            g2d.drawLine((int) xDisplay + line1X, (int) yDisplay + line1Y, (int) xDisplay + line1X2, (int) yDisplay + line1Y);
            g2d.drawLine((int) xDisplay + line2X, (int) yDisplay + line2Y, (int) xDisplay + line2X2, (int) yDisplay + line2Y);
            g2d.drawLine((int) xDisplay + line3X, (int) yDisplay + line3Y, (int) xDisplay + line3X2, (int) yDisplay + line3Y);
            //draw +/- for thermometer and fan on 4 corners
            double low = 0.03;
            double high = 0.11;
            // With low 0.03 and high 0.11, mid is 0.07. Each minus is a stroke from 3% to 11% of
            // the display width at 7% height. The plus adds a vertical stroke at 93% width.
            double mid = (high - low) / 2 + low;
            g2d.setStroke(new BasicStroke(signThickness, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER));
            g2d.setColor(skinColors.colorUnitText);
            //minus left, plus right
            g2d.drawLine((int) (xDisplay + (low * wDisplay)), (int) (yDisplay + (mid * hDisplay)), (int) (xDisplay + (high * wDisplay)), (int) (yDisplay + (mid * hDisplay)));
            g2d.drawLine((int) (xDisplay + ((1 - high) * wDisplay)), (int) (yDisplay + (mid * hDisplay)), (int) (xDisplay + ((1 - low) * wDisplay)), (int) (yDisplay + (mid * hDisplay)));
            g2d.drawLine((int) (xDisplay + ((1 - mid) * wDisplay)), (int) (yDisplay + (low * hDisplay)), (int) (xDisplay + ((1 - mid) * wDisplay)), (int) (yDisplay + (high * hDisplay)));
            // The bottom pair mirrors the top pair at 93% height and is drawn only when fan speed
            // is used.
            if (bUseFanSpeed) {
                g2d.drawLine((int) (xDisplay + (low * wDisplay)), (int) (yDisplay + ((1 - mid) * hDisplay)), (int) (xDisplay + (high * wDisplay)), (int) (yDisplay + ((1 - mid) * hDisplay)));
                g2d.drawLine((int) (xDisplay + ((1 - high) * wDisplay)), (int) (yDisplay + ((1 - mid) * hDisplay)), (int) (xDisplay + ((1 - low) * wDisplay)), (int) (yDisplay + ((1 - mid) * hDisplay)));
                g2d.drawLine((int) (xDisplay + ((1 - mid) * wDisplay)), (int) (yDisplay + ((1 - high) * hDisplay)), (int) (xDisplay + ((1 - mid) * wDisplay)), (int) (yDisplay + ((1 - low) * hDisplay)));
            }
            double hTherm = 0.1 * hDisplay;
            double hFan = 0.1 * hDisplay;

            //draw icons thermometer and fan
            BufferedImage biImageThermometer = null;
            // Only the red channel decides the variant: a background with red below 128 gets the
            // white icon, otherwise the black one.
            if (skinColors.colorInstrumentBackground1.getRed() < 128) {
                biImageThermometer = ImageFactory.getInstance().getBufferedUncodedImage("icons\\webasto\\thermometer_white.png");
            } else {
                biImageThermometer = ImageFactory.getInstance().getBufferedUncodedImage("icons\\webasto\\thermometer_black.png");
            }
            if (biImageThermometer != null) {
                biImageThermometer = KlokDataTypeFunctionKlok.resize(biImageThermometer, hTherm, BufferedImage.TYPE_INT_ARGB);
                double xTherm = xDisplay + (0.28 * wDisplay) - (0.5 * biImageThermometer.getWidth());
                double yTherm = yDisplay + (0.25 * hDisplay) - (0.5 * biImageThermometer.getHeight());
                g2d.drawImage(biImageThermometer, null, (int) xTherm, (int) yTherm);
                // Flushes only the resized copy used here, after it has been drawn.
                biImageThermometer.flush();
            }
            biImageThermometer = null;
            if (bUseFanSpeed) {
                BufferedImage biImageFan = null;
                if (skinColors.colorInstrumentBackground1.getRed() < 128) {
                    biImageFan = ImageFactory.getInstance().getBufferedUncodedImage("icons\\webasto\\fan_white.png");
                } else {
                    biImageFan = ImageFactory.getInstance().getBufferedUncodedImage("icons\\webasto\\fan_black.png");
                }
                if (biImageFan != null) {
                    biImageFan = KlokDataTypeFunctionKlok.resize(biImageFan, hFan, BufferedImage.TYPE_INT_ARGB);
                    double xFan = xDisplay + (0.38 * wDisplay) - (0.5 * biImageFan.getWidth());
                    double yFan = yDisplay + (0.81 * hDisplay) - (0.5 * biImageFan.getHeight());
                    g2d.drawImage(biImageFan, null, (int) xFan, (int) yFan);
                    biImageFan.flush();
                }
                biImageFan = null;
            }

            tdm.setColor(skinColors.colorDigitText);
            //draw title
            if (title != null) {
                tdm.setAlignment(1);
                // A positive fontsize is used as given; zero or negative falls back to 9% of the
                // display height.
                tdm.drawTextOnlyAscentOnSpot(g2d, title, (int) (fontsize > 0 ? fontsize : 0.09 * hDisplay), (int) (xDisplay + (0.5 * wDisplay)), (int) (yDisplay + (0.5 * hDisplay)), 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            g2d.dispose();
            // Returning from finally means the caller always gets the image, possibly partly
            // drawn. Any exception, including ones not caught above, is discarded.
            return biImage;
        }
    }

    /**
     * Returns a transparent overlay with only the temperature ring above the first separator line.
     * The thermometer area is left empty.
     */
    @Override
    public BufferedImage drawTempBarsWebastoControl(int tempStatus, int _w, int _h) {
        double xDisplay = getXDisplay(_w, _h);
        double yDisplay = getYDisplayNoOffsets(_w, _h);
        double wDisplay = getWDisplay(_w, _h);
        double hDisplay = getHDisplayNoOffsets(_w, _h);

        int arcOffset = (int) (0.0175 * wDisplay);
        int arcSize = (int) (wDisplay - (2 * arcOffset));
        int clearOffset = (int) (0.095 * wDisplay);
        int clearSize = (int) (wDisplay - (2 * clearOffset));
        int line1YOffset = (int) (0.43 * hDisplay);
        int clearBars1YOffset = line1YOffset - (int) (0.025 * hDisplay);

        BufferedImage biImage = new BufferedImage(_w, _h, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g2d = biImage.createGraphics();

        try {
            g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
            g2d.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);

            // clearRect fills with this background colour, so it must be set before the clearRect
            // calls below for them to leave transparent pixels instead of white.
            g2d.setBackground(new Color(255, 255, 255, 0));
            //on temp, draw 8 bars
            for (int i = 7; i >= 0; i--) {
                if (i >= (7 - tempStatus)) {
                    int redMath = 255;
                    // This value is the green argument of Color(r, g, b), so colours run from pure
                    // red at i = 0 to (255, 196, 0) at i = 7, which stays within 0..255.
                    int blueMath = (int) (i * 28);
                    int greenMath = 0;
                    Color temperatureColor1 = new Color(redMath, blueMath, greenMath);
                    g2d.setColor(temperatureColor1);
                } else {
                    //otherwise near background color
                    g2d.setColor(cdf.smartScaleColor(skinColors.colorInstrumentBackground1, 0.15));
                }
                // Each bar starts at 11 + 20*i degrees and spans 18, leaving 2-degree gaps: bar 0
                // covers 11 to 29 and bar 7 covers 151 to 169. Java arc angles run
                // counterclockwise from 3 o'clock, so the bars sweep the upper half.
                g2d.fillArc((int) (xDisplay) + arcOffset, (int) (yDisplay) + arcOffset, arcSize, arcSize, (int) (11 + i * 20), (int) (18));
            }
            //clear background color from inside of arc
            g2d.setColor(skinColors.colorInstrumentBackground1);
            // The bars were drawn as filled pie wedges. Covering the middle with the instrument
            // background leaves only an outer ring, so this must come after the bar loop.
            g2d.fillOval((int) (xDisplay + clearOffset - 0.03 * wDisplay), (int) (yDisplay + clearOffset - 0.0 * hDisplay), clearSize, clearSize);
            //remove the lower part of arc sat around the line
            g2d.clearRect(0, (int) yDisplay + clearBars1YOffset, _w, (int) _h);
            //clear the center image
            double hTherm = 0.1 * hDisplay;
            double xTherm = xDisplay + (0.28 * wDisplay) - (0.5 * hTherm);
            double yTherm = yDisplay + (0.25 * hDisplay) - (0.5 * hTherm);
            // Same centre (0.28, 0.25) as the thermometer icon in drawBackgroundHeaterControl, so
            // the icon underneath shows through when this layer is drawn on top.
            g2d.clearRect((int) xTherm, (int) yTherm, (int) hTherm, (int) hTherm);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            g2d.dispose();
            return biImage;
        }
    }

    /**
     * Returns a transparent overlay with only the fan ring below the third separator line. The
     * fan-icon area is left empty.
     */
    @Override
    public BufferedImage drawFanBarsWebastoControl(int system, int fanStatus, int _w, int _h) {
        int startAngle = 221;
        int maxSpeeds = 5;
        int blokWidth = 18;
        if (system == 1) {
            startAngle = 220;
            maxSpeeds = 6;
            blokWidth = 15;
        }
        double xDisplay = getXDisplay(_w, _h);
        double yDisplay = getYDisplayNoOffsets(_w, _h);
        double wDisplay = getWDisplay(_w, _h);
        double hDisplay = getHDisplayNoOffsets(_w, _h);

        int arcOffset = (int) (0.0175 * wDisplay);
        int arcSize = (int) (wDisplay - (2 * arcOffset));
        int clearOffset = (int) (0.095 * wDisplay);
        int clearSize = (int) (wDisplay - (2 * clearOffset));
        int line3YOffset = (int) (0.74 * hDisplay);
        int clearBars2YOffset = line3YOffset + (int) (0.025 * hDisplay);

        BufferedImage biImage = new BufferedImage(_w, _h, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g2d = biImage.createGraphics();

        try {
            g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
            g2d.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
            //on fanspeed, draw x bars
            g2d.setBackground(new Color(255, 255, 255, 0));
            for (int i = 0; i < maxSpeeds; i++) {
                // fanStatus at or above maxSpeeds lights every bar, and 0 or below lights none.
                if (i < (fanStatus)) {
                    // The highest index is 5 (system 1), giving red 23 and green 117, so neither
                    // component goes below 0.
                    int redMath = 128 - (int) (i * 21);
                    int greenMath = 192 - (int) (i * 15);
                    int blueMath = 255;
                    Color fanColor1 = new Color(redMath, greenMath, blueMath);
                    g2d.setColor(fanColor1);
                } else {
                    //otherwise near background color
                    g2d.setColor(cdf.smartScaleColor(skinColors.colorInstrumentBackground1, 0.15));
                }
                // Default: five 18-degree bars stepped by 20, from 221 to 319 degrees. System 1:
                // six 15-degree bars stepped by 17, from 220 to 320. Both span the lower half of
                // the same circle.
                g2d.fillArc((int) (xDisplay) + arcOffset, (int) (yDisplay) + arcOffset, arcSize, arcSize, (int) (startAngle + i * (blokWidth + 2)), (int) (blokWidth));
            }

            //clear background color from inside of arc
            g2d.setColor(skinColors.colorInstrumentBackground1);
            g2d.fillOval((int) (xDisplay + clearOffset - 0.03 * wDisplay), (int) (yDisplay + clearOffset + 0.02 * hDisplay), clearSize, clearSize);
            //remove the upper part of arc sat around the line
            g2d.clearRect(0, 0, _w, (int) (yDisplay + clearBars2YOffset));
            //clear the center image
            double hFan = 0.1 * hDisplay;
            double xFan = xDisplay + (0.38 * wDisplay) - (0.5 * hFan);
            double yFan = yDisplay + (0.81 * hDisplay) - (0.5 * hFan);
            // Same centre (0.38, 0.81) as the fan icon in drawBackgroundHeaterControl.
            g2d.clearRect((int) xFan, (int) yFan, (int) hFan, (int) hFan);

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            g2d.dispose();
            return biImage;
        }
    }

}

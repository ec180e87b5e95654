/*
 * Models a PTZ slider, a background track with a movable knob laid out horizontally or vertically,
 * mapping between pixel positions and a value inside configurable limits. setBounds must run
 * before hit testing or drawing, because it derives the inner track rectangle that both
 * determineValueAtMousePressed and draw rely on. A press on the track becomes a value cut to two
 * decimals, with presses near either end snapped to it. draw places the knob at the current
 * value's share of the track, and vertical sliders grow upward.
 */
package com.ralnemex.netwerk.gui.axiscamera;

import com.ralnemex.netwerk.gui.ImagesBuffer;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.TextDrawManager;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.skin.SkinColors;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.skin.SkinManager;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

public class AxisPTZSlider {

    public static final int HORIZONTAL = 0;
    public static final int VERTICAL = 1;

    private int alignment = HORIZONTAL;
    private SkinColors skinColors;
    private String title;
    private String[] rangeLabels;
    private double minValue = 0.0d;
    private double maxValue = 100.0d;
    private double currentValue = 0.0d;

    double sliderX = 0.0d;
    double sliderY = 0.0d;
    double sliderW = 0.0d;
    double sliderH = 0.0d;
    /**
     * Pixel coordinate of the knob centre along the slider axis, recomputed on each draw.
     */
    double sliderValuePos = 0.0d;

    double x = 0.0d;
    double y = 0.0d;
    double w = 100.0d;
    double h = 100.0d;

    double parentWidth = 100.0d;
    double parentHeight = 100.0d;

    public AxisPTZSlider(final String _title, final int _alignment) {
        title = _title;
        alignment = _alignment;
    }

    public void setLimits(final double _minValue, final double _maxValue) {
        minValue = _minValue;
        maxValue = _maxValue;
    }

    public void setValue(final double _value) {
        currentValue = _value;
    }

    public void setBounds(final double _parentWidth, final double _parentHeight, final double _x, final double _y, final double _width, final double _height) {

        parentWidth = _parentWidth;
        parentHeight = _parentHeight;

        x = _x;
        y = _y;
        w = _width;
        h = _height;

        // bereken slider bounds
        switch (alignment) {

            // The track is inset by 10% of the length at each end. For example x=0, w=200 gives
            // sliderX=20 and sliderW=160, so the knob's end positions lie inside the control.
            case HORIZONTAL:
                sliderX = x + 0.1d * w;
                sliderY = y;
                sliderW = w - 0.2d * w;
                sliderH = h;
                break;

            case VERTICAL:
                sliderX = x;
                sliderY = y + 0.1d * h;
                sliderW = w;
                sliderH = h - 0.2d * h;
                break;
        }
    }

    public double determineValueAtMousePressed(final int _eventX, final int _eventY) {

        double d = Double.NaN;

        // The hit test uses the track rather than the whole control, widened by 2 pixels on each
        // side. Presses slightly outside the track therefore give a share just below 0 or above 1.
        if (!(_eventX >= sliderX - 2 && _eventX <= sliderX + sliderW + 2 && _eventY >= sliderY - 2 && _eventY <= sliderY + sliderH + 2)) {
            return d;
        }

        double percClicked = -1;

        switch (alignment) {

            case HORIZONTAL:
                percClicked = (_eventX - sliderX) / sliderW;
                break;

            case VERTICAL:
                // Inverted so that the top of a vertical track is the maximum.
                percClicked = 1.0d - (_eventY - sliderY) / sliderH;
                break;
        }

        // Shares within 4% of an end snap to that end, so the limits can be reached exactly. With
        // the track above, a press at x=25 gives 5/160 = 0.031 and therefore 0.
        if (percClicked < 0.04d) {
            percClicked = 0d;
        } else if (percClicked > 0.96d) {
            percClicked = 1d;
        }

        if (percClicked != -1) {
            // Example: with limits 0 and 100, a press at x=100 on that track gives 80/160 = 0.5
            // and so 50.0. The int cast cuts the result to two decimals.
            d = ((int) (100 * (minValue + percClicked * (maxValue - minValue)))) / 100d;
        }

        return d;
    }

    public void draw(final int id, final Graphics2D g2d, final TextDrawManager tdm, final boolean drawSliderButton) {
        // Mode 51 is the default and is the only mode that also draws the background.
        draw(id, g2d, tdm, drawSliderButton, 51);
    }

    public void draw(final int id, final Graphics2D g2d, final TextDrawManager tdm, final boolean drawSliderButton, final int drawingMode) {

        skinColors = SkinManager.getInstance().getActiveSkinColors();
        // When the limits are equal and the value sits on them, this is 0/0, which gives NaN, and
        // the knob is then skipped below.
        final double percValue = (currentValue - minValue) / (maxValue - minValue);

        // Any other drawing mode skips the background, so only the knob is drawn.
        if (drawingMode == 51) {
            switch (alignment) {

                case HORIZONTAL:
                    drawPTZSliderHorizontalBackgroundImage(id, g2d, (int) x, (int) y, (int) w, (int) h);
                    break;

                case VERTICAL:
                    drawPTZSliderVerticalBackgroundImage(id, g2d, (int) x, (int) y, (int) w, (int) h);
                    break;
            }
        }

        if (drawSliderButton) {
            if (!Double.isNaN(percValue)) {

                switch (alignment) {

                    case HORIZONTAL:
                        sliderValuePos = percValue * sliderW + sliderX;
                        drawPTZSliderHorizontalButtonImage(id, g2d, (int) x, (int) y, (int) w, (int) h, (int) sliderValuePos);
                        break;

                    case VERTICAL:
                        // Measured from the bottom: a share of 0 puts the knob at sliderY +
                        // sliderH, and a share of 1 puts it at sliderY.
                        sliderValuePos = sliderH - percValue * sliderH + sliderY;
                        drawPTZSliderVerticalButtonImage(id, g2d, (int) x, (int) y, (int) w, (int) h, (int) sliderValuePos);
                        break;
                }
            }
        }
    }

    private void drawPTZSliderHorizontalBackgroundImage(final int id, final Graphics2D g2d, final int x, final int y, int w, int h) {

        // Sizes below 1 are raised to 1 before the image request.
        if (w < 1) {
            w = 1;
        }
        if (h < 1) {
            h = 1;
        }

        BufferedImage bi = ImagesBuffer.getInstance().getPTZSliderHorizontalBackground(id, w, h);

        if (bi != null) {
            g2d.drawImage(bi, null, x, y);
            bi.flush();
        }

        bi = null;
    }

    private void drawPTZSliderVerticalBackgroundImage(final int id, final Graphics2D g2d, final int x, final int y, int w, int h) {

        if (w < 1) {
            w = 1;
        }
        if (h < 1) {
            h = 1;
        }

        BufferedImage bi = ImagesBuffer.getInstance().getPTZSliderVerticalBackground(id, w, h);

        if (bi != null) {
            g2d.drawImage(bi, null, x, y);
            bi.flush();
        }

        bi = null;
    }

    private void drawPTZSliderHorizontalButtonImage(final int id, final Graphics2D g2d, final int x, final int y, int w, int h, final int pos) {

        if (w < 1) {
            w = 1;
        }
        if (h < 1) {
            h = 1;
        }

        BufferedImage bi = ImagesBuffer.getInstance().getPTZSliderHorizontalButton(id, w, h);

        if (bi != null) {
            // The knob image is centred horizontally on pos and drawn at the control's top.
            g2d.drawImage(bi, null, (int) (pos - 0.5d * bi.getWidth()), y);
            bi.flush();
        }

        bi = null;
    }

    private void drawPTZSliderVerticalButtonImage(final int id, final Graphics2D g2d, final int x, final int y, int w, int h, final int pos) {

        if (w < 1) {
            w = 1;
        }
        if (h < 1) {
            h = 1;
        }

        BufferedImage bi = ImagesBuffer.getInstance().getPTZSliderVerticalButton(id, w, h);

        if (bi != null) {
            // The knob image is centred vertically on pos and drawn at the control's left edge.
            g2d.drawImage(bi, null, x, (int) (pos - 0.5d * bi.getHeight()));
            bi.flush();
        }

        bi = null;
    }
}

/*
 * Models a strip of three equal PTZ buttons (minus, plus and auto), laid out side by side or
 * stacked, and both draws them and turns a click into a value change. setBounds stores the strip's
 * rectangle; draw splits it into thirds, and determineValueAtMouseEvent splits it the same way to
 * find which button was hit. A click on plus or minus yields one step of the configured range, and
 * a click on auto yields 0. The pressed flag changes only how the auto button is drawn.
 */
package com.ralnemex.netwerk.gui.axiscamera;

import com.ralnemex.netwerk.gui.ImagesBuffer;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.TextDrawManager;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

public class AxisPTZButtons {

    public static final int HORIZONTAL = 0;
    public static final int VERTICAL = 1;

    private int alignment = HORIZONTAL;
    private String title;
    private double minValue = 0;
    private double maxValue = 100.0d;

    private boolean pressed = false;

    double x = 0.0d;
    double y = 0.0d;
    double w = 100.0d;
    double h = 100.0d;

    /**
     * Step size as a fraction of the range: each plus or minus click moves by 1/200 of (max -
     * min).
     */
    private double stepPerc = 1.0d / 200.0d;

    public AxisPTZButtons(final String _title, final int _alignment) {
        title = _title;
        alignment = _alignment;
    }

    public void setLimits(final double _minValue, final double _maxValue) {
        minValue = _minValue;
        maxValue = _maxValue;
    }

    public void setValue(final boolean _value) {
        pressed = _value;
    }

    /**
     * Only the strip rectangle is kept; the parent dimensions have no effect in this class.
     */
    public void setBounds(final double _parentWidth, final double _parentHeight, final double _x, final double _y, final double _width, final double _height) {
        x = _x;
        y = _y;
        w = _width;
        h = _height;
    }

    public double determineValueAtMouseEvent(final int _eventX, final int _eventY) {

        // NaN means that no button was hit.
        Double d = Double.NaN;

        if (!(_eventX >= x && _eventX <= x + w && _eventY >= y && _eventY <= y + h)) {
            return d;
        }

        int buttonClicked = -1;
        switch (alignment) {

            case HORIZONTAL:
                // Example: x=0, w=300, a click at 150 gives 3*150/300 = 1, the middle (plus)
                // button. A click exactly on the right edge gives 3, which matches no branch and
                // returns NaN.
                buttonClicked = (int) (3 * (_eventX - x) / w);
                if (buttonClicked == 0) {
                    // With limits 0 and 100 this is -(100/200) = -0.5. The int cast cuts it to two
                    // decimals toward zero, so a range of 9 gives -0.045 and then -0.04.
                    d = -(maxValue - minValue) * stepPerc;
                    d = ((int) (d * 100d)) / 100d;
                } else if (buttonClicked == 1) {
                    d = (maxValue - minValue) * stepPerc;
                    d = ((int) (d * 100d)) / 100d;
                } else if (buttonClicked == 2) {
                    // The auto button reports no change.
                    d = 0d;
                }
                break;

            case VERTICAL:
                // The stacked order is plus on top, minus in the middle and auto at the bottom,
                // matching drawPTZVerticalButtons.
                buttonClicked = (int) (3 * (_eventY - y) / h);
                if (buttonClicked == 0) {
                    d = (maxValue - minValue) * stepPerc;
                    d = ((int) (d * 100d)) / 100d;
                } else if (buttonClicked == 1) {
                    d = -(maxValue - minValue) * stepPerc;
                    d = ((int) (d * 100d)) / 100d;
                } else if (buttonClicked == 2) {
                    d = 0d;
                }
                break;
        }

        return d;
    }

    public void draw(final int _id, final Graphics2D _g2d, final TextDrawManager tdm) {

        switch (alignment) {

            case HORIZONTAL:
                // Each button gets a third of the width; the integer w/3 can leave a few pixels
                // unused at the far end.
                drawPTZHorizontalButtons(_id, _g2d, (int) x, (int) y, (int) (w / 3), (int) h);
                break;

            case VERTICAL:
                drawPTZVerticalButtons(_id, _g2d, (int) x, (int) y, (int) w, (int) (h / 3));
                break;
        }
    }

    private void drawPTZHorizontalButtons(final int id, final Graphics2D g2d, final int x, final int y, int w, int h) {

        // Sizes below 1 are raised so the image request never asks for an empty image.
        if (w < 1 || h < 1) {
            w = 1;
            h = 1;
        }

        BufferedImage biMinus = ImagesBuffer.getInstance().getPTZButtonMinus(id, w, h, false);
        BufferedImage biPlus = ImagesBuffer.getInstance().getPTZButtonPlus(id, w, h, false);
        // Only the auto image reflects the pressed state.
        BufferedImage biAuto = ImagesBuffer.getInstance().getPTZButtonAuto(id, w, h, pressed);

        // If any of the three images comes back null, none of them is drawn.
        if (biMinus != null && biPlus != null && biAuto != null) {
            g2d.drawImage(biMinus, null, x, y);
            g2d.drawImage(biPlus, null, x + w, y);
            g2d.drawImage(biAuto, null, x + 2 * w, y);

            biMinus.flush();
            biPlus.flush();
            biAuto.flush();

            biMinus = null;
            biPlus = null;
            biAuto = null;
        }
    }

    private void drawPTZVerticalButtons(final int id, final Graphics2D g2d, final int x, final int y, int w, int h) {

        if (w < 1 || h < 1) {
            w = 1;
            h = 1;
        }

        BufferedImage biMinus = ImagesBuffer.getInstance().getPTZButtonMinus(id, w, h, false);
        BufferedImage biPlus = ImagesBuffer.getInstance().getPTZButtonPlus(id, w, h, false);
        BufferedImage biAuto = ImagesBuffer.getInstance().getPTZButtonAuto(id, w, h, pressed);

        if (biMinus != null && biPlus != null && biAuto != null) {
            g2d.drawImage(biPlus, null, x, y);
            g2d.drawImage(biMinus, null, x, y + h);
            g2d.drawImage(biAuto, null, x, y + 2 * h);

            biMinus.flush();
            biPlus.flush();
            biAuto.flush();

            biMinus = null;
            biPlus = null;
            biAuto = null;
        }
    }
}

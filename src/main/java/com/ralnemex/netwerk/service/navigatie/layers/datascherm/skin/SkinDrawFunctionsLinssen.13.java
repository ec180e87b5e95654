package com.ralnemex.netwerk.service.navigatie.layers.datascherm.skin;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.TextDrawManager;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.functieklok.KlokDataTypeFunctionKlok;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.KlokDataType;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.io.File;
import java.text.NumberFormat;

public class SkinDrawFunctionsLinssen extends SkinDrawFunctionsAbstract {

    @Override
    public void drawDigitalETA(Graphics2D g2d, double y, int w, int h, String sTekst, String sSegoeSB, int style) {
        try {
            // The text is right-aligned against a point at 89% of the width. For w = 300 it ends
            // at x = 267, and longer text extends further left, past 0 if needed.
            double percMax = .89 * w;
            double dFontSize = h;
            Font fSegoeSB = new Font(sSegoeSB, Font.PLAIN, (int) dFontSize);
            g2d.setFont(fSegoeSB);
            FontMetrics metrics = g2d.getFontMetrics();
            int textWidth = metrics.stringWidth(sTekst);
            int textHeight = metrics.getHeight();
            g2d.setColor(Color.WHITE);
            // The baseline is y plus a quarter of the font's line height, using integer division.
            g2d.drawString(sTekst, (int) (percMax - textWidth), (int) (y + textHeight / 4));
        } catch (Exception e) {
            System.err.println("5 error @ KlokkenDrawFunctions: " + e.getMessage());
            e.printStackTrace();
        }
    }

    @Override
    public void drawAnaloogDigitalValueType1(Graphics2D g2d, int w, int h, int x, int y, TextDrawManager tdm,
            double value) {
        try {
            // Type 1 anchors its value at the horizontal centre, 61% down, with text 14% of h
            // tall.
            int digiX = x + (int) (w * 0.50);
            int digiY = y + (int) (h * 0.61);

            int txtHeight = (int) (0.14 * h);

            tdm.setColor(skinColors.colorDigitText);
            tdm.setAlignment(1);
            tdm.drawTextOnSpot(g2d, tdm.number2Text(value), txtHeight, digiX, digiY, 0.0);
        } catch (Exception e) {
            System.err.println("888 error @ KlokkenDrawFunctions: " + e.getMessage());
            e.printStackTrace();
        }
    }

    // Not the same as type1
    @Override
    public void drawAnaloogDigitalValueType3(Graphics2D g2d, int w, int h, int x, int y, TextDrawManager tdm,
            double value, String unit) {
        try {
            // Type 3 sits higher, at 35% of h, uses taller text at 16% of h, and appends the unit
            // directly with no space.
            int digiX = x + (int) (w * 0.50);
            int digiY = y + (int) (h * 0.35);

            int txtHeight = (int) (0.16 * h);

            tdm.setColor(skinColors.colorDigitText);
            tdm.setAlignment(1);
            tdm.drawTextOnSpot(g2d, tdm.number2Text(value) + unit, txtHeight, digiX, digiY, 0.0);
        } catch (Exception e) {
            System.err.println("888 error @ KlokkenDrawFunctions: " + e.getMessage());
            e.printStackTrace();
        }
    }

    @Override
    public void drawDigitalValueRelWind(Graphics2D g2d, int w, int h, TextDrawManager tdm, double value) {
        try {
            // The number box is sized from the smaller side, so it stays proportional in
            // non-square areas. For w = 400 and h = 300 the box is 120 x 42 at (140, 141), centred
            // horizontally and slightly below the vertical middle.
            int size = Math.min(w, h);
            int digiWidth = (int) (size * 0.40);
            int digiHeight = (int) (size * 0.14);
            int digiX = (int) (0.5 * (w - digiWidth));
            int digiY = (int) (0.55 * (h - digiHeight));

            tdm.setColor(skinColors.colorDigitText);
            tdm.drawNumber(g2d, value, digiX, digiY, digiWidth, digiHeight);

        } catch (Exception e) {
            System.err.println("888 error @ KlokkenDrawFunctions: " + e.getMessage());
            e.printStackTrace();
        }
    }

    @Override
    public void drawTekstValueType(Graphics2D g2d, int w, int h, double dFontSize, NumberFormat format, String value, double minValue, double maxValue, String sFont, int style) {
        try {
            Font font = new Font(sFont, Font.PLAIN, (int) dFontSize);
            g2d.setFont(font);
            FontMetrics metrics = g2d.getFontMetrics();
            int width = metrics.stringWidth(value);
            String toDraw;

            toDraw = value;

            g2d.setColor(skinColors.colorDigitText);
            // The text is centred horizontally with its baseline at two thirds of h; only value is
            // drawn.
            g2d.drawString(toDraw, (w / 2) - (width / 2), (int) (h * .6666));

        } catch (Exception e) {
            System.err.println("0 error @ KlokkenDrawFunctions: " + e.getMessage());
            e.printStackTrace();
        }
    }

    @Override
    public void drawNeedleWithOutline(Graphics2D g2d, double angleNeedle, Rectangle box, Color cFill, Color cOutline, boolean bRender) {
        try {
            double centerX = (box.width / 2.0d) + box.x;
            double centerY = (box.height / 2.0d) + box.y;
            // The tip sits 25% of the box width from the centre, and each base corner sits 2% from
            // it. For a box 200 wide that is a 50 px tip and a base 8 px across; the hub radius is
            // 1.6 * 4 = 6.4 px, and the oval is drawn 12 px wide after int truncation.
            double length1 = 0.25 * box.width;
            double length2 = 0.02 * box.width;

            // Java's % keeps the sign of the dividend, so this maps to [0, 360) only for angles of
            // -360 or more. For example, -400 becomes -40. That still draws correctly, because cos
            // and sin are periodic.
            angleNeedle = ((angleNeedle + 360) % 360);
            double radNeedle = Math.toRadians(angleNeedle);
            // calculate start (make triangle smaller)
            double radbaseRB = Math.toRadians(angleNeedle + 90);
            double radbaseLB = Math.toRadians(angleNeedle - 90);

            final int xNeedlePoint;
            final int yNeedlePoint;
            xNeedlePoint = (int) (centerX + Math.cos(radNeedle) * length1);
            yNeedlePoint = (int) (centerY + Math.sin(radNeedle) * length1);

            final int xbaseRBPoint;
            final int ybaseRBPoint;

            xbaseRBPoint = (int) (centerX + (Math.cos(radbaseRB) * length2));
            ybaseRBPoint = (int) (centerY + (Math.sin(radbaseRB) * length2));

            final int xbaseLBPoint;
            final int ybaseLBPoint;

            xbaseLBPoint = (int) (centerX + (Math.cos(radbaseLB) * length2));
            ybaseLBPoint = (int) (centerY + (Math.sin(radbaseLB) * length2));

            // create triangle xpoints
            int[] xPoints = {xNeedlePoint, xbaseRBPoint, xbaseLBPoint};
            int[] yPoints = {yNeedlePoint, ybaseRBPoint, ybaseLBPoint};

            // The stroke and the last colour stay set on the caller's g2d after this method
            // returns.
            g2d.setStroke(STROKE_20_SQUARE);

            g2d.setColor(cFill);
            g2d.fillPolygon(xPoints, yPoints, xPoints.length);

            g2d.setColor(cOutline);
            g2d.drawPolygon(xPoints, yPoints, xPoints.length);

            g2d.setColor(cFill);
            // The hub circle is drawn after the triangle, so it covers the triangle's base and the
            // needle appears to pivot on the centre.
            g2d.fillOval((int) (centerX - 1.60d * length2), (int) (centerY - 1.60d * length2), (int) (length2 * 1.60d * 2),
                    (int) (length2 * 1.60d * 2));
            g2d.setColor(cOutline);
            g2d.drawOval((int) (centerX - 1.60d * length2), (int) (centerY - 1.60d * length2), (int) (length2 * 1.60d * 2),
                    (int) (length2 * 1.60d * 2));

        } catch (Exception e) {
            System.err.println("12 error @ KlokkenDrawFunctions: " + e.getMessage());
            e.printStackTrace();
        }
    }

    @Override
    public void drawNeedle(Graphics2D g2d, double angleNeedle, Rectangle box, boolean bRender) {
        try {
            double centerX = (box.width / 2.0d) + box.x;
            double centerY = (box.height / 2.0d) + box.y;
            double length1 = 0.25 * box.width;
            double length2 = 0.02 * box.width;

            angleNeedle = ((angleNeedle + 360) % 360);
            double radNeedle = Math.toRadians(angleNeedle);
            // calculate start (make triangle smaller)
            double radbaseRB = Math.toRadians(angleNeedle + 90);
            double radbaseLB = Math.toRadians(angleNeedle - 90);

            final int xNeedlePoint;
            final int yNeedlePoint;
            xNeedlePoint = (int) (centerX + Math.cos(radNeedle) * length1);
            yNeedlePoint = (int) (centerY + Math.sin(radNeedle) * length1);

            final int xbaseRBPoint;
            final int ybaseRBPoint;

            xbaseRBPoint = (int) (centerX + (Math.cos(radbaseRB) * length2));
            ybaseRBPoint = (int) (centerY + (Math.sin(radbaseRB) * length2));

            final int xbaseLBPoint;
            final int ybaseLBPoint;

            xbaseLBPoint = (int) (centerX + (Math.cos(radbaseLB) * length2));
            ybaseLBPoint = (int) (centerY + (Math.sin(radbaseLB) * length2));

            // create triangle xpoints
            int[] xPoints = {xNeedlePoint, xbaseRBPoint, xbaseLBPoint};
            int[] yPoints = {yNeedlePoint, ybaseRBPoint, ybaseLBPoint};

            // Fill and outline use the same colour here, so the stroke only thickens the needle
            // shape and adds no visible border.
            g2d.setStroke(STROKE_20_SQUARE);

            g2d.setColor(skinColors.colorAnalogNeedle);
            g2d.fillPolygon(xPoints, yPoints, xPoints.length);

            g2d.drawPolygon(xPoints, yPoints, xPoints.length);

            g2d.fillOval((int) (centerX - 1.60d * length2), (int) (centerY - 1.60d * length2), (int) (length2 * 1.60d * 2),
                    (int) (length2 * 1.60d * 2));
            g2d.drawOval((int) (centerX - 1.60d * length2), (int) (centerY - 1.60d * length2), (int) (length2 * 1.60d * 2),
                    (int) (length2 * 1.60d * 2));

        } catch (Exception e) {
            System.err.println("12 error @ KlokkenDrawFunctions: " + e.getMessage());
            e.printStackTrace();
        }
    }

    @Override
    public BufferedImage drawIndicatorKlokIcon(int w, int h, int state, BufferedImage icon, Color c, boolean useSkinColors) {
        // The result is always a new transparent w by h image. If anything inside the try fails,
        // the caller gets whatever was drawn before the failure. A width or height of 0 or less
        // makes the BufferedImage constructor throw before the try is entered.
        BufferedImage biImage = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g2d = biImage.createGraphics();
        try {
            g2d = CommonDrawFunctions.setRenderingHints(g2d);

            Color c1;
            // A state of 0 or less always uses the released skin colour. A positive state with no
            // colour given uses the pressed skin colour.
            if (state > 0) {
                if (c == null) {
                    c1 = this.skinColors.colorMenuFrontPressed1;
                } else {
                    int r = 0;
                    int g = 0;
                    int b = 0;
                    // The brightness factor grows with state: state 1 gives 95.6/255 ≈ 0.375,
                    // state 100 gives 155/255 ≈ 0.61, and it reaches 1.0 only at state 267. States
                    // 1 to 11 fall below 0.40 and are raised to that floor.
                    double multiply = (95 + (state * 0.6)) / 255;

                    if (multiply < 0.40d) {
                        multiply = 0.40d;
                    }

                    r = (int) (c.getRed() * multiply);
                    g = (int) (c.getGreen() * multiply);
                    b = (int) (c.getBlue() * multiply);
                    // Clamping matters only at the top end. Above state 267 the factor exceeds 1.0
                    // and a channel of 200 would become more than 255, which the Color constructor
                    // rejects. The low end cannot go negative, since the factor is at least 0.40.
                    r = Math.min(255, Math.max(0, r));
                    g = Math.min(255, Math.max(0, g));
                    b = Math.min(255, Math.max(0, b));
                    c1 = new Color(r, g, b);
                }
            } else {
                c1 = this.skinColors.colorMenuFrontReleased1;
            }
            if (icon != null) {
                BufferedImage bi;
                if (useSkinColors) {
                    // The icon is resized with factor 5/6 (about 0.833), while the NoScale variant
                    // passes 1.00.
                    bi = KlokDataTypeFunctionKlok.resizeIntoChangeColor(icon, w, h, (float) ((float) 5 / (float) 6), c1);
                } else {
                    bi = KlokDataTypeFunctionKlok.resizeInto(icon, w, h, (float) ((float) 5 / (float) 6));
                }
                // Integer halving centres the icon, so an odd size difference can leave it one
                // pixel off centre.
                g2d.drawImage(bi, null, (w / 2) - (bi.getWidth() / 2), (h / 2) - (bi.getHeight() / 2));
                bi.flush();
                bi = null;
            }

        } catch (Exception e) {
            System.err.println("Exception in drawIndicatorKlokIcon");
        }
        return biImage;
    }

    @Override
    public BufferedImage drawIndicatorKlokIconNoScale(int w, int h, int state, BufferedImage icon, Color c, boolean useSkinColors) {
        BufferedImage biImage = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g2d = biImage.createGraphics();
        try {
            g2d = CommonDrawFunctions.setRenderingHints(g2d);

            Color c1;
            if (state > 0) {
                if (c == null) {
                    c1 = this.skinColors.colorMenuFrontPressed1;
                } else {
                    c1 = c;
                }
            } else {
                c1 = this.skinColors.colorMenuFrontReleased1;
            }
            if (icon != null) {
                BufferedImage bi;
                if (useSkinColors) {
                    bi = KlokDataTypeFunctionKlok.resizeIntoChangeColor(icon, w, h, 1.00f, c1);
                } else {
                    bi = KlokDataTypeFunctionKlok.resizeInto(icon, w, h, 1.00f);
                }
                g2d.drawImage(bi, null, (w / 2) - (bi.getWidth() / 2), (h / 2) - (bi.getHeight() / 2));
                bi.flush();
                bi = null;
            }

        } catch (Exception e) {
            System.err.println("Exception in drawIndicatorKlokIcon");
        }
        return biImage;
    }

    @Override
    public void drawFunctieKlokLines(Graphics2D g2d, boolean pressed, int w, int h) {
        {
            Color black = java.awt.Color.black;
            // The box is drawn with black and the panel colour scaled by -25% and +25%; pressed
            // does not change the result.
            drawGradientBoxTypeFunctionKlok(g2d, 0, (double) 0, (double) w, (double) h, 2d,
                    black,
                    CommonDrawFunctions.scaleColor(skinColors.colorInstrumentPanel1, -0.25d),
                    CommonDrawFunctions.scaleColor(skinColors.colorInstrumentPanel1, +0.25d));
        }
    }

    @Override
    public BufferedImage drawFunctieKlokIcon(int w, int h, boolean pressed, BufferedImage icon, boolean useSkinColors) {
        BufferedImage biImage = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g2d = biImage.createGraphics();
        try {
            g2d = CommonDrawFunctions.setRenderingHints(g2d);

            if (useSkinColors) {
                Color c1 = (pressed ? this.skinColors.colorMenuFrontPressed1 : this.skinColors.colorMenuFrontReleased1);
                Color c2 = (pressed ? this.skinColors.colorMenuFrontPressed2 : this.skinColors.colorMenuFrontReleased2);
                BufferedImage bi = KlokDataTypeFunctionKlok.resizeIntoChangeColor(icon, w, h, (float) ((float) 5 / (float) 6), c1, c2);
                g2d.drawImage(bi, null, (int) (0.5 * (w - bi.getWidth())), (int) (0.5 * (h - bi.getHeight())));
                bi.flush();
                bi = null;
            } else {
                BufferedImage bi = KlokDataTypeFunctionKlok.resizeInto(icon, w, h, (float) ((float) 5 / (float) 6));
                g2d.drawImage(bi, null, (int) (0.5 * (w - bi.getWidth())), (int) (0.5 * (h - bi.getHeight())));
                bi.flush();
                bi = null;
            }

        } catch (Exception e) {
            System.err.println("Exception in drawFunctieKlokIcon");
        }
        return biImage;
    }

    @Override
    public BufferedImage drawNavFunctieKlokIcon(int w, int h, boolean pressed, BufferedImage icon, boolean useSkinColors) {
        BufferedImage biImage = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g2d = biImage.createGraphics();
        try {
            g2d = CommonDrawFunctions.setRenderingHints(g2d);

            if (useSkinColors) {
                Color c1 = (pressed ? this.skinColors.colorMenuFrontPressed1 : this.skinColors.colorMenuFrontReleased1);
                Color c2 = (pressed ? this.skinColors.colorMenuFrontPressed2 : this.skinColors.colorMenuFrontReleased2);
                BufferedImage bi = KlokDataTypeFunctionKlok.resizeIntoChangeColor(icon, w, h, (float) ((float) 5 / (float) 6), c1, c2);
                g2d.drawImage(bi, null, (int) (0.5 * (w - bi.getWidth())), (int) (0.5 * (h - bi.getHeight())));
                bi.flush();
                bi = null;
            } else {
                BufferedImage bi = KlokDataTypeFunctionKlok.resizeInto(icon, w, h, (float) ((float) 5 / (float) 6));
                g2d.drawImage(bi, null, (int) (0.5 * (w - bi.getWidth())), (int) (0.5 * (h - bi.getHeight())));
                bi.flush();
                bi = null;
            }

        } catch (Exception e) {
            System.err.println("Exception in drawFunctieKlokIcon");
        }
        return biImage;
    }

    @Override
    public BufferedImage drawButtonKlokIcon(int w, int h, boolean pressed, BufferedImage icon, Color c1, Color c2, boolean useSkinColors) {
        BufferedImage biImage = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g2d = biImage.createGraphics();

        try {
            g2d = CommonDrawFunctions.setRenderingHints(g2d);

            if (useSkinColors) {
                // When pressed, c2 is used, and when released, c1, each falling back to the skin
                // colour when null. Neither is used when useSkinColors is false.
                Color cNew = (pressed ? (c2 == null ? this.skinColors.colorMenuFrontPressed1 : c2) : (c1 == null ? this.skinColors.colorMenuFrontReleased1 : c1));
                BufferedImage bi = KlokDataTypeFunctionKlok.resizeIntoChangeColor(icon, w, h, (float) ((float) 5 / (float) 6), cNew);
                g2d.drawImage(bi, null, (w / 2) - (bi.getWidth() / 2), (h / 2) - (bi.getHeight() / 2));
            } else {
                BufferedImage bi = KlokDataTypeFunctionKlok.resizeInto(icon, w, h, (float) ((float) 5 / (float) 6));
                g2d.drawImage(bi, null, (w / 2) - (bi.getWidth() / 2), (h / 2) - (bi.getHeight() / 2));
            }
        } catch (Exception e) {
            e.printStackTrace();
            System.err.println("Exception in drawButtonKlokIcon");
        }
        return biImage;
    }

    @Override
    public BufferedImage drawIndicatorBattery(int w, int h, int isCharging, int chargeState, Color c1, Color c2) {
        BufferedImage biImage = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g2d = biImage.createGraphics();

        try {

            // 0 = no indicator
            // 1 = less than 25 %;
            // 2 = less than 50 %
            // 3 = less than 75 %
            // 4 = more than 75 %

            BufferedImage biScaledState = null;
            // Only chargeState values 1 to 4 pick a level icon; 0 or any other value leaves the
            // level area empty. A missing icon file is skipped without notice, and the rest is
            // still drawn.
            switch (chargeState) {
                case 1: {
                    File file25 = new File(KlokDataTypeFunctionKlok.ICON_PATH + "energy/charge_status-25.png");
                    if (file25.exists()) {
                        BufferedImage bi25 = KlokDataType.readImage(file25);
                        biScaledState = KlokDataTypeFunctionKlok.resizeIntoChangeColor(bi25, w, h, 1.00f, this.skinColors.colorRed);
                    }
                    break;
                }
                case 2: {
                    File file50 = new File(KlokDataTypeFunctionKlok.ICON_PATH + "energy/charge_status-50.png");
                    if (file50.exists()) {
                        BufferedImage bi50 = KlokDataType.readImage(file50);
                        biScaledState = KlokDataTypeFunctionKlok.resizeIntoChangeColor(bi50, w, h, 1.00f, this.skinColors.colorYellow);
                    }
                    break;
                }
                case 3: {
                    File file75 = new File(KlokDataTypeFunctionKlok.ICON_PATH + "energy/charge_status-75.png");
                    if (file75.exists()) {
                        BufferedImage bi75 = KlokDataType.readImage(file75);
                        biScaledState = KlokDataTypeFunctionKlok.resizeIntoChangeColor(bi75, w, h, 1.00f, this.skinColors.colorGreen);
                    }
                    break;
                }
                case 4: {
                    File file100 = new File(KlokDataTypeFunctionKlok.ICON_PATH + "energy/charge_status-100.png");
                    if (file100.exists()) {
                        BufferedImage bi100 = KlokDataType.readImage(file100);
                        biScaledState = KlokDataTypeFunctionKlok.resizeIntoChangeColor(bi100, w, h, 1.00f, this.skinColors.colorGreen);
                    }
                    break;
                }
            }
            if (biScaledState != null) {
                g2d.drawImage(biScaledState, null, (int) (0.5 * (w - biScaledState.getWidth())), (int) (0.5 * (h - biScaledState.getHeight())));
            }
            // isCharging -1 draws only the level icon. 0 adds the battery frame on top of the
            // level. Any value above 0 also cuts out the outline and draws the plug. The order is
            // level, frame, cut-out, plug, and each step works on the pixels left by the one
            // before.
            if (isCharging > -1) {
                //charge_status-battery.png
                File fileBack = new File(KlokDataTypeFunctionKlok.ICON_PATH + "energy/charge_status-battery.png");
                if (fileBack.exists()) {
                    BufferedImage biBack = KlokDataType.readImage(fileBack);
                    BufferedImage biScaledBack = KlokDataTypeFunctionKlok.resizeIntoChangeColor(biBack, w, h, 1.00f, (c1 == null ? this.skinColors.colorMenuFrontReleased1 : c1));
                    g2d.drawImage(biScaledBack, null, (int) (0.5 * (w - biScaledBack.getWidth())), (int) (0.5 * (h - biScaledBack.getHeight())));
                }
                //Draw dstOut then charging
                if (isCharging > 0) {
                    File fileOutline = new File(KlokDataTypeFunctionKlok.ICON_PATH + "energy/charge_status-active_background.png");
                    if (fileOutline.exists()) {
                        BufferedImage biOutline = KlokDataType.readImage(fileOutline);
                        BufferedImage biScaledOutline = KlokDataTypeFunctionKlok.resizeInto(biOutline, w, h, 1.00f);
                        // DstOut keeps the destination only where the source is transparent: the
                        // resulting alpha is Ad * (1 - As). The opaque parts of the outline image
                        // cut a hole through the level and battery frame already drawn, which
                        // leaves room for the plug.
                        g2d.setComposite(java.awt.AlphaComposite.DstOut);
                        g2d.drawImage(biScaledOutline, null, (int) (0.5 * (w - biScaledOutline.getWidth())), (int) (0.5 * (h - biScaledOutline.getHeight())));
                        // The composite must be back to SrcOver before the plug is drawn.
                        // Otherwise the plug would erase pixels instead of painting them.
                        g2d.setComposite(AlphaComposite.SrcOver);
                    }
                    // now draw plug on top;

                    File fileCharging = new File(KlokDataTypeFunctionKlok.ICON_PATH + "energy/charge_status-active.png");
                    if (fileCharging.exists()) {
                        BufferedImage biCharging = KlokDataType.readImage(fileCharging);
                        BufferedImage biScaledCharging = KlokDataTypeFunctionKlok.resizeIntoChangeColor(biCharging, w, h, 1.00f, (c1 == null ? this.skinColors.colorMenuFrontReleased1 : c1));
                        g2d.drawImage(biScaledCharging, null, (int) (0.5 * (w - biScaledCharging.getWidth())), (int) (0.5 * (h - biScaledCharging.getHeight())));
                    }
                }
            }

        } catch (Exception e) {
            System.err.println("Exception in drawIndicatorBattery");
        }
        return biImage;
    }

    @Override
    public void drawDigitalValueText(Graphics2D g2d, TextDrawManager tdm, int iAlignment, String s, int w, int h) {
        // heightOffset trims 7.5% of h from both top and bottom; for h = 80 that is 6.0 px each.
        // The horizontal inset counts edge twice, and the vertical inset counts it once.
        double heightOffset = h * 0.075d;
        int cx = offset;
        int cy = offset;
        int cx2 = cx + (2 * edge) + border;
        int cy2 = cy + edge + border;
        int cw2 = (w - (2 * cx2));
        int ch2 = (h - (2 * cy2));
        tdm.setColor(this.skinColors.colorDigitText);
        tdm.setAlignment(iAlignment);
        tdm.drawTextAscentOnly(g2d, s, cx2, (int) (cy2 + edge + heightOffset), cw2, (int) (ch2 - (2 * (edge + heightOffset))));
    }

    @Override
    public void drawDigitalValueDoubleNumber(Graphics2D g2d, TextDrawManager tdm, int iAlignment, int iFormatter, double d1, double d2, int iPairAlignment, int w, int h) {
        double heightOffset = h * 0.075d;
        // Unlike drawDigitalValueText, the insets are the same on both axes here.
        int cx2 = offset + edge + border;
        int cy2 = offset + edge + border;
        int cw2 = (w - (2 * cx2));
        int ch2 = (h - (2 * cy2));
        double x = cx2;
        double width = cw2;
        // Pair alignment 0 uses the left 67% of the width, and 2 uses the right 33%. Any other
        // value keeps the full width.
        if (iPairAlignment == 0) { //left
            width = cw2 * 0.67d;
        } else if (iPairAlignment == 2) { //right
            x = cx2 + (cw2 * 0.67d);
            width = cw2 * 0.33d;
        }
        tdm.setColor(this.skinColors.colorDigitText);
        // The two numbers are stacked as rows of half the usable height each. The second row
        // starts where the first ends. The x position is shifted by edge, but the width is not
        // reduced by it.
        tdm.drawDoubleNumber(g2d, d1, d2, iAlignment, iFormatter, (int) (x + edge), (int) (cy2 + edge + heightOffset), (int) (cy2 + edge + heightOffset) + (int) ((ch2 - (2 * (edge + heightOffset))) * 0.5d), (int) (width),
                (int) ((ch2 - (2 * (edge + heightOffset))) * 0.5d));
    }
}

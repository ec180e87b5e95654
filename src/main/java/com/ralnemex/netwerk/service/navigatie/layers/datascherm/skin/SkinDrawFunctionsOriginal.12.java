package com.ralnemex.netwerk.service.navigatie.layers.datascherm.skin;
import com.ralnemex.netwerk.data.nmea2000.ChargerInverterData;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.TextDrawManager;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.functieklok.KlokDataTypeFunctionKlok;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.KlokDataType;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.File;

/**
 * Skin that draws indicator icons, battery state and digital readouts. Every icon is centred in
 * its w x h box, and colours come from skinColors unless the caller passes its own.
 */
public class SkinDrawFunctionsOriginal extends SkinDrawFunctionsAbstract {

    @Override
    public BufferedImage drawIndicatorKlokIcon(int w, int h, int state, BufferedImage icon, Color c, boolean useSkinColors) {
        BufferedImage biImage = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g2d = biImage.createGraphics();

        try {
            g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
            g2d.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);

            Color c1;
            if (state > 0) {
                if (c == null) {
                    c1 = skinColors.colorMenuFrontPressed2;
                } else {
                    int r, g, b;
                    // Brightness factor for a pressed state with a caller colour. For example,
                    // state 100 gives (95 + 60) / 255 ≈ 0.61, and state 255 gives 248 / 255 ≈
                    // 0.97. Below state 12 the result drops under 0.4 (state 1 gives ≈ 0.375), so
                    // the floor holds every state from 1 to 11 at 0.4.
                    double multiply = (double) (95.0 + state * 0.6) / 255.0;
                    if (multiply < 0.4) {
                        multiply = 0.4;
                    }
                    r = (int) ((double) c.getRed() * multiply);
                    g = (int) ((double) c.getGreen() * multiply);
                    b = (int) ((double) c.getBlue() * multiply);

                    // The factor goes above 1.0 once state exceeds about 266, and a bright channel
                    // would then pass 255. Color(int, int, int) throws on values outside 0..255,
                    // so this clamp is what keeps large states drawable.
                    r = Math.min(255, Math.max(0, r));
                    g = Math.min(255, Math.max(0, g));
                    b = Math.min(255, Math.max(0, b));
                    c1 = new Color(r, g, b);
                }
            } else {
                c1 = skinColors.colorMenuFrontReleased2;
            }

            if (icon != null) {

                BufferedImage bi;
                if (useSkinColors) {
                    // The recoloured icon fills 80 % of the box. The plain icon and the NoScale
                    // recoloured icon use the full box.
                    bi = KlokDataTypeFunctionKlok.resizeIntoChangeColor(icon, w, h, 0.8, c1);
                } else {
                    bi = KlokDataTypeFunctionKlok.resizeInto(icon, w, h, 1.0);
                }
                // Integer centring. An image larger than w or h gets a negative offset and is
                // clipped evenly on both sides.
                g2d.drawImage(bi, null, (w / 2) - (bi.getWidth() / 2), (h / 2) - (bi.getHeight() / 2));
                bi.flush();
                bi = null;
            }
        } catch (Exception ex) {
            // Any failure still returns a w x h ARGB image, holding whatever had been drawn before
            // the exception.
            System.err.println("Exception in drawIndicatorKlokIcon");
        }
        return biImage;
    }

    @Override
    public BufferedImage drawIndicatorKlokIconNoScale(int w, int h, int state, BufferedImage icon, Color c, boolean useSkinColors) {
        BufferedImage biImage = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g2d = biImage.createGraphics();

        try {
            g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
            g2d.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);

            Color c1;
            if (state > 0) {
                if (c == null) {
                    c1 = skinColors.colorMenuFrontPressed2;
                } else {
                    int r, g, b;
                    double multiply = (double) (95.0 + state * 0.6) / 255.0;
                    if (multiply < 0.4) {
                        multiply = 0.4;
                    }
                    r = (int) ((double) c.getRed() * multiply);
                    g = (int) ((double) c.getGreen() * multiply);
                    b = (int) ((double) c.getBlue() * multiply);

                    r = Math.min(255, Math.max(0, r));
                    g = Math.min(255, Math.max(0, g));
                    b = Math.min(255, Math.max(0, b));
                    c1 = new Color(r, g, b);
                }
            } else {
                c1 = skinColors.colorMenuFrontReleased2;
            }

            if (icon != null) {

                BufferedImage bi;
                if (useSkinColors) {
                    // The scale here is 1.0, which is the only difference from
                    // drawIndicatorKlokIcon.
                    bi = KlokDataTypeFunctionKlok.resizeIntoChangeColor(icon, w, h, 1.0, c1);
                } else {
                    bi = KlokDataTypeFunctionKlok.resizeInto(icon, w, h, 1.0);
                }
                g2d.drawImage(bi, null, (w / 2) - (bi.getWidth() / 2), (h / 2) - (bi.getHeight() / 2));
                bi.flush();
                bi = null;
            }
        } catch (Exception ex) {
            System.err.println("Exception in drawIndicatorKlokIcon");
        }
        return biImage;
    }

    @Override
    public void drawFunctieKlokLines(Graphics2D g2d, boolean pressed, int w, int h) {
        drawGradientBoxTypeFunctionKlok(g2d, 0.0, 0.0, w, h, 2.0,
                Color.black,
                CommonDrawFunctions.scaleColor(skinColors.colorInstrumentPanel1, -0.25),
                CommonDrawFunctions.scaleColor(skinColors.colorInstrumentPanel1, 0.25));
    }

    @Override
    public BufferedImage drawFunctieKlokIcon(int w, int h, boolean pressed, BufferedImage icon, boolean useSkinColor) {
        BufferedImage biImage = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g2d = biImage.createGraphics();

        try {
            // If resizing fails, the caller gets a fully transparent w x h image, because nothing
            // is drawn before this step.
            BufferedImage bi = KlokDataTypeFunctionKlok.resizeInto(icon, w, h, 0.8);
            g2d.drawImage(bi, null, (w / 2) - (bi.getWidth() / 2), (h / 2) - (bi.getHeight() / 2));
            bi.flush();
            bi = null;
        } catch (Exception ex) {
            System.err.println("Exception in drawFunctieKlokIcon");
        }
        return biImage;
    }

    @Override
    public BufferedImage drawNavFunctieKlokIcon(int w, int h, boolean pressed, BufferedImage icon, boolean useSkinColor) {
        BufferedImage biImage = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g2d = biImage.createGraphics();

        try {
            BufferedImage bi = KlokDataTypeFunctionKlok.resizeInto(icon, w, h, 0.9);
            g2d.drawImage(bi, null, (w / 2) - (bi.getWidth() / 2), (h / 2) - (bi.getHeight() / 2));
            bi.flush();
            bi = null;
        } catch (Exception ex) {
            System.err.println("Exception in drawFunctieKlokIcon");
        }
        return biImage;
    }

    @Override
    public BufferedImage drawButtonKlokIcon(int w, int h, boolean pressed, BufferedImage icon, Color c1, Color c2, boolean useSkinColors) {
        BufferedImage biImage = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g2d = biImage.createGraphics();

        try {
            BufferedImage bi = KlokDataTypeFunctionKlok.resizeInto(icon, w, h, 0.8);
            g2d.drawImage(bi, null, (w / 2) - (bi.getWidth() / 2), (h / 2) - (bi.getHeight() / 2));
            bi.flush();
            bi = null;
        } catch (Exception ex) {
            System.err.println("Exception in drawButtonKlokIcon");
        }
        return biImage;
    }

    @Override
    public BufferedImage drawIndicatorBattery(int w, int h, int isCharging, int chargeState, Color c1, Color c2) {
        BufferedImage biImage = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g2d = biImage.createGraphics();

        try {
            BufferedImage biScaledState = null;
            // Only chargeState 1 to 4 draw a level: 25 % in red, 50 % in yellow, and 75 % or 100 %
            // in green. Any other value leaves the body empty. The level is drawn first so the
            // battery body drawn afterwards lies on top of it.
            switch (chargeState) {
                case 1: {
                    // Icons are read from disk on every call. A missing file is skipped without
                    // any message, so that layer simply does not appear.
                    File file25 = new File(KlokDataTypeFunctionKlok.ICON_PATH + "energy/charge_status-25.png");
                    if (file25.exists()) {
                        BufferedImage bi25 = KlokDataType.readImage(file25);
                        biScaledState = KlokDataTypeFunctionKlok.resizeIntoChangeColor(bi25, w, h, 1.0, skinColors.colorRed);
                    }
                    break;
                }
                case 2: {
                    File file50 = new File(KlokDataTypeFunctionKlok.ICON_PATH + "energy/charge_status-50.png");
                    if (file50.exists()) {
                        BufferedImage bi50 = KlokDataType.readImage(file50);
                        biScaledState = KlokDataTypeFunctionKlok.resizeIntoChangeColor(bi50, w, h, 1.0, skinColors.colorYellow);
                    }
                    break;
                }
                case 3: {
                    File file75 = new File(KlokDataTypeFunctionKlok.ICON_PATH + "energy/charge_status-75.png");
                    if (file75.exists()) {
                        BufferedImage bi75 = KlokDataType.readImage(file75);
                        biScaledState = KlokDataTypeFunctionKlok.resizeIntoChangeColor(bi75, w, h, 1.0, skinColors.colorGreen);
                    }
                    break;
                }
                case 4: {
                    File file100 = new File(KlokDataTypeFunctionKlok.ICON_PATH + "energy/charge_status-100.png");
                    if (file100.exists()) {
                        BufferedImage bi100 = KlokDataType.readImage(file100);
                        biScaledState = KlokDataTypeFunctionKlok.resizeIntoChangeColor(bi100, w, h, 1.0, skinColors.colorGreen);
                    }
                    break;
                }
                default: {
                    break;
                }
            }
            if (biScaledState != null) {
                // Centring uses 0.5 * difference cast to int, so odd differences round toward
                // zero.
                g2d.drawImage(biScaledState, null, (int) (0.5 * (w - biScaledState.getWidth())), (int) (0.5 * (h - biScaledState.getHeight())));
            }

            // -1 or lower draws only the level fill, with no battery body and no charging symbol.
            // 0 adds the battery body, and above 0 also adds the charging cut-out and symbol.
            if (isCharging > -1) {
                File fileBack = new File(KlokDataTypeFunctionKlok.ICON_PATH + "energy/charge_status-battery.png");
                if (fileBack.exists()) {
                    BufferedImage biBack = KlokDataType.readImage(fileBack);

                    BufferedImage biScaledBack = KlokDataTypeFunctionKlok.resizeIntoChangeColor(biBack, w, h, 1.0, c1 == null ? skinColors.colorMenuFrontReleased1 : c1);
                    g2d.drawImage(biScaledBack, null, (int) (0.5 * (w - biScaledBack.getWidth())), (int) (0.5 * (h - biScaledBack.getHeight())));

                }

                // charging
                if (isCharging > 0) {
                    // cut out room for the charging symbol
                    File fileOutline = new File(KlokDataTypeFunctionKlok.ICON_PATH + "energy/charge_status-active_background.png");
                    if (fileOutline.exists()) {
                        BufferedImage biOutline = KlokDataType.readImage(fileOutline);
                        BufferedImage biScaledOutline = KlokDataTypeFunctionKlok.resizeInto(biOutline, w, h, 1.0);

                        // DstOut keeps the destination only where the source is transparent. The
                        // opaque area of this mask therefore erases the level fill and the battery
                        // body already drawn beneath it, leaving a hole for the charging symbol.
                        g2d.setComposite(AlphaComposite.DstOut);
                        g2d.drawImage(biScaledOutline, null, (int) (0.5 * (w - biScaledOutline.getWidth())), (int) (0.5 * (h - biScaledOutline.getHeight())));
                        // The composite must go back to SrcOver before the charging symbol is
                        // drawn. Otherwise the symbol would also erase pixels instead of painting
                        // them.
                        g2d.setComposite(AlphaComposite.SrcOver);
                    }

                    File fileCharging = new File(KlokDataTypeFunctionKlok.ICON_PATH + "energy/charge_status-active.png");
                    if (fileCharging.exists()) {
                        BufferedImage biCharging = KlokDataType.readImage(fileCharging);

                        BufferedImage biScaledCharging = KlokDataTypeFunctionKlok.resizeIntoChangeColor(biCharging, w, h, 1.0, c2 == null ? skinColors.colorMenuFrontReleased1 : c2);
                        g2d.drawImage(biScaledCharging, null, (int) (0.5 * (w - biScaledCharging.getWidth())), (int) (0.5 * (h - biScaledCharging.getHeight())));

                    }
                }
            }
        } catch (Exception ex) {
            System.err.println("Exception in drawButtonKlokIcon");
        }

        return biImage;
    }

    @Override
    public void drawDigitalValueNumber(Graphics2D g2d, TextDrawManager tdm, int iAlignment, int iFormatter, double d, int x, int y, int w, int h, Color cColorOverride) {
        // will only use a portion of the display
        double x1 = w * 0.1;
        // The box covers 10 %..90 % of the width and 30 %..70 % of the height. For 200 x 100 that
        // is x = 20, y = 30, 160 x 40.
        double y1 = h * 0.3;
        double w1 = w * 0.8;
        double h1 = h * 0.4;
        tdm.setColor(cColorOverride != null ? cColorOverride : skinColors.colorDigitText);
        tdm.setFormatter(iFormatter);
        tdm.setAlignment(iAlignment);
        // Only this variant shifts the box by x and y. The text variants place it relative to the
        // origin of g2d.
        tdm.drawNumber(g2d, d, (int) (x + x1), (int) (y + y1), (int) w1, (int) h1);
    }

    @Override
    public void drawDigitalValueText(Graphics2D g2d, TextDrawManager tdm, int iAlignment, String s, int w, int h) {
        // will only use a portion of the display
        double x1 = w * 0.1;
        double y1 = h * 0.3;
        double w1 = w * 0.8;
        double h1 = h * 0.4;
        tdm.setColor(skinColors.colorDigitText);
        tdm.setAlignment(iAlignment);
        tdm.drawText(g2d, s, (int) x1, (int) y1, (int) w1, (int) h1);
    }

    @Override
    public void drawDigitalValueTextNoAscent(Graphics2D g2d, TextDrawManager tdm, int iAlignment, String s, int w, int h) {
        // will only use a portion of the display
        double x1 = w * 0.1;
        double y1 = h * 0.3;
        double w1 = w * 0.8;
        double h1 = h * 0.4;
        tdm.setColor(skinColors.colorDigitText);
        tdm.setAlignment(iAlignment);
        tdm.drawTextAscentOnly(g2d, s, (int) x1, (int) y1, (int) w1, (int) h1);
    }

    @Override
    public void drawDigitalValueDoubleNumber(Graphics2D g2d, TextDrawManager tdm, int iAlignment,
            int iFormatter, double d1, double d2, int iPairAlignment, int w, int h) {

        // The two values share rows starting at 25 % and 50 % of h, each row being h12 = 25 %
        // tall, so together they fill the middle half.
        double y1 = h * 0.25;
        double y2 = h * 0.50;

        // pair alignment: 0 = left, 1 = middle, 2 = right
        double x = 0;
        double width = w;
        // The pair is placed by column. With w = 200, left gives x = 20 and width 120, right gives
        // x = 140 and width 40, and middle gives x = 20 and width 160. Any other value uses the
        // full width from x = 0.
        if (iPairAlignment == 0) {
            x = w * 0.1;
            width = w * 0.6;
        } else if (iPairAlignment == 2) {
            x = w * 0.7;
            width = w * 0.2;
        } else if (iPairAlignment == 1) {
            x = w * 0.1;
            width = w * 0.8;
        }

        double h12 = (h * 0.25);
        tdm.setColor(skinColors.colorDigitText);
        tdm.drawDoubleNumber(g2d, d1, d2, iAlignment, iFormatter, (int) x, (int) y1, (int) y2, (int) width, (int) h12);

    }

    @Override
    public void drawDigitalValueDoubleText(Graphics2D g2d, TextDrawManager tdm, int iAlignment, String s1, String s2, int iPairAlignment, int w, int h) {

        double y1 = h * 0.25;
        double y2 = h * 0.50;

        double x = 0;
        double width = w;
        if (iPairAlignment == 0) {
            x = w * 0.1;
            width = w * 0.6;
        } else if (iPairAlignment == 2) {
            x = w * 0.7;
            width = w * 0.2;
        } else if (iPairAlignment == 1) {
            x = w * 0.1;
            width = w * 0.8;
        }

        double h12 = (h * 0.25);
        tdm.setColor(skinColors.colorDigitText);
        tdm.drawDoubleText(g2d, s1, s2, iAlignment, (int) x, (int) y1, (int) y2, (int) width, (int) h12);

    }

    @Override
    public void drawDigitalValueDoubleTextNoAscent(Graphics2D g2d, TextDrawManager tdm, int iAlignment, String s1, String s2, int iPairAlignment, int w, int h) {

        double y1 = h * 0.25;
        double y2 = h * 0.50;

        double x = 0;
        double width = w;
        // Same placement as the number and text pair variants. An unknown value falls through to
        // the full width from x = 0.
        switch (iPairAlignment) {
            case 0:
                x = w * 0.1;
                width = w * 0.6;
                break;
            case 1:
                x = w * 0.1;
                width = w * 0.8;
                break;
            case 2:
                x = w * 0.7;
                width = w * 0.2;
                break;
            default:
                break;
        }

        double h12 = (h * 0.25);
        tdm.setColor(skinColors.colorDigitText);
        tdm.drawDoubleTextAscentOnly(g2d, s1, s2, iAlignment, (int) x, (int) y1, (int) y2, (int) width, (int) h12);

    }

    private final static String[] sArrayCharger = {"mains on", "bulk", "absorption", "float"};
    private final static String[] sArrayInverter = {"inverter on", "overload", "low battery", "high temp"};

    @Override
    public void drawDigitalValueMultiControl(Graphics2D g2d, TextDrawManager tdm, boolean toggle, ChargerInverterData cid, int w, int h, int iDataServer) {
        double cx2 = w * 0.05;
        double cy2 = h * 0.1;
        double cw2 = w - cx2 * 2d;
        double ch2 = h - cy2 * 2d;
        double xstart1 = cx2 + cw2 * 0.02;
        double xstart2 = cx2 + cw2 * 0.52;
        // Five equal row slots: the header row plus the four status rows per column. With w = 400
        // and h = 300 the inner box is 360 x 240, so yoffset = 48 and ystart = 78.
        double yoffset = ch2 / 5d;
        double ystart = cy2 + yoffset;
        double ycounter = ystart;

        tdm.setColor(skinColors.colorTitleText1);
        tdm.setAlignment(0);
        // The headers sit half a slot below the top margin. With the numbers above that is y =
        // 102, with a height of 36.
        tdm.drawTextAscentOnly(g2d, "charger", (int) (xstart1 + cw2 / 40d), (int) (cy2 + 1.5 * yoffset), (int) (cw2 / 2d), (int) (cw2 / 10d));
        tdm.drawTextAscentOnly(g2d, "inverter", (int) (xstart2 + cw2 / 40d), (int) (cy2 + 1.5 * yoffset), (int) (cw2 / 2d), (int) (cw2 / 10d));

        double textheight = cw2 / 18d;
        double ledheight = cw2 / 14d;
        // LEDs are taller than the text, so each LED is raised by half the difference to centre it
        // on its text row. With cw2 = 360, the text is 20 high and the LED about 25.7, which gives
        // diff ≈ 2.9.
        double diff = (ledheight - textheight) / 2d;

        // cid must be non-null, and cid.bChargerArray and cid.bInverterArray must each hold at
        // least four entries. Nothing here catches an out-of-range index.
        for (int i = 0; i < sArrayCharger.length; i++) {
            ycounter += yoffset;

            // mains on: green led, state 255 or 0
            if (i == 0) {
                if (isVictronLedOn(cid.bChargerArray[i], toggle)) {
                    drawIndicator(g2d, (int) (xstart1 + cw2 / 40d), (int) (ycounter - (diff)), (int) ledheight, (int) ledheight, 255, skinColors.colorGreen);
                } else {
                    drawIndicator(g2d, (int) (xstart1 + cw2 / 40d), (int) (ycounter - (diff)), (int) ledheight, (int) ledheight, 0, skinColors.colorGreen);
                }
            } // other charger states: yellow led
            else {
                if (isVictronLedOn(cid.bChargerArray[i], toggle)) {
                    drawIndicator(g2d, (int) (xstart1 + cw2 / 40d), (int) (ycounter - (diff)), (int) ledheight, (int) ledheight, 255, skinColors.colorYellow);
                } else {
                    drawIndicator(g2d, (int) (xstart1 + cw2 / 40d), (int) (ycounter - (diff)), (int) ledheight, (int) ledheight, 0, skinColors.colorYellow);
                }
            }

            tdm.setColor(skinColors.colorTitleText1);
            tdm.drawTextAscentOnly(g2d, sArrayCharger[i], (int) (xstart1 + cw2 / 10d), (int) ycounter, (int) (cw2 / 2d), (int) textheight);
            if (i == 0) {
                // Extra separator above the first row only. The gap (yoffset - textheight) / 2
                // puts the line midway between rows.
                g2d.drawLine((int) (xstart1 + cw2 / 40d), (int) (ycounter - ((yoffset - textheight) / 2d)), (int) (xstart1 + cw2 / 40d + (int) (cw2 * 0.4)), (int) (ycounter - ((yoffset - textheight) / 2d)));
            }
            // Separator below every row, midway into the gap before the next row. Each line spans
            // 40 % of the inner width.
            g2d.drawLine((int) (xstart1 + cw2 / 40d), (int) (ycounter + textheight + ((yoffset - textheight) / 2d)), (int) (xstart1 + cw2 / 40d + (int) (cw2 * 0.4)), (int) (ycounter + textheight + ((yoffset - textheight) / 2d)));
        }
        // Restarting from ystart keeps the inverter rows level with the charger rows.
        ycounter = ystart;
        for (int i = 0; i < sArrayInverter.length; i++) {
            ycounter += yoffset;

            // inverter on: green led, state 255 or 0
            if (i == 0) {
                if (isVictronLedOn(cid.bInverterArray[i], toggle)) {
                    drawIndicator(g2d, (int) (xstart2 + cw2 / 40d), (int) (ycounter - (diff)), (int) ledheight, (int) ledheight, 255, skinColors.colorGreen);
                } else {
                    drawIndicator(g2d, (int) (xstart2 + cw2 / 40d), (int) (ycounter - (diff)), (int) ledheight, (int) ledheight, 0, skinColors.colorGreen);
                }
            } // inverter warnings: red led
            else {
                if (isVictronLedOn(cid.bInverterArray[i], toggle)) {
                    drawIndicator(g2d, (int) (xstart2 + cw2 / 40d), (int) (ycounter - (diff)), (int) ledheight, (int) ledheight, 255, skinColors.colorRed);
                } else {
                    drawIndicator(g2d, (int) (xstart2 + cw2 / 40d), (int) (ycounter - (diff)), (int) ledheight, (int) ledheight, 0, skinColors.colorRed);
                }
            }
            // No setColor here. The text keeps colorTitleText1 from the charger loop, so that loop
            // has to run first.
            tdm.drawTextAscentOnly(g2d, sArrayInverter[i], (int) (xstart2 + cw2 / 10d), (int) ycounter, (int) (cw2 / 2d), (int) textheight);
            if (i == 0) {
                g2d.drawLine((int) (xstart2 + cw2 / 40d), (int) (ycounter - ((yoffset - textheight) / 2d)), (int) (xstart2 + cw2 / 40d + (int) (cw2 * 0.4)), (int) (ycounter - ((yoffset - textheight) / 2d)));
            }
            g2d.drawLine((int) (xstart2 + cw2 / 40d), (int) (ycounter + textheight + ((yoffset - textheight) / 2d)), (int) (xstart2 + cw2 / 40d + (int) (cw2 * 0.4)), (int) (ycounter + textheight + ((yoffset - textheight) / 2d)));
        }
    }

}

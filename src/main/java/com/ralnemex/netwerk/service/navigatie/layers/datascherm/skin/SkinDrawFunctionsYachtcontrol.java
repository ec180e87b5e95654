package com.ralnemex.netwerk.service.navigatie.layers.datascherm.skin;

import com.ralnemex.netwerk.service.navigatie.layers.datascherm.TextDrawManager;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.EnergyLayout;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

/**
 * Draws the skin elements for the yacht control display: titles, units, button labels and digital backgrounds.
 */
public class SkinDrawFunctionsYachtcontrol extends SkinDrawFunctionsAbstract {

    @Override
    public void init() {
        super.init();

        // This is assigned after super.init() so it is the value kept, whatever the base init
        // sets.
        this.heightOffsetFactor = 0.075;
    }

    @Override
    public void drawTitleDigital(Graphics2D g2d,
                                 String title,
                                 TextDrawManager tdm,
                                 int iTitleAlignment,
                                 int x,
                                 int y,
                                 int w,
                                 int h,
                                 int iTitleColor) {
        // drawTitleDigital and drawTitleAnalog1 share drawTitleAnalog's layout.
        drawTitleAnalog(g2d, title, tdm, iTitleAlignment, x, y, w, h, iTitleColor);
    }

    @Override
    public void drawTitleAnalog(Graphics2D g2d, String title, TextDrawManager tdm, int iTitleAlignment, int x, int y, int w, int h, int iTitleColor) {

        tdm.setAlignment(iTitleAlignment);
        tdm.setColor(
                iTitleColor == 1
                        ? skinColors.colorTitleText1
                        : skinColors.colorTitleText2);

        // The title height is 7.5 % of h, capped at 26 px: h 200 gives 15, h 400 gives 26.
        double titleTextHeight = Math.min(26, h * 0.075);
        // The same inset applies to the left, the top and the right. For example, offset 2, edge 4
        // and border 6 give 9, so the title starts 9 px in and is w − 18 wide.
        double xOffset = offset + edge + border * 0.5;

        tdm.drawText(g2d, title, x + (int) xOffset, y + (int) xOffset, (int)(w - 2 * xOffset), (int)titleTextHeight);
    }

    @Override
    public void drawTitleAnalog1(Graphics2D g2d, String title, TextDrawManager tdm, int iTitleAlignment, int x, int y, int w, int h, int iTitleColor) {
        drawTitleAnalog(g2d, title, tdm, iTitleAlignment, x, y, w, h, iTitleColor);
    }

    @Override
    public void drawTitleAnalog2(Graphics2D g2d, String title, TextDrawManager tdm, int iTitleAlignment, int x, int y, int w, int h, int iTitleColor) {
        tdm.setAlignment(iTitleAlignment);
        tdm.setColor(
                iTitleColor == 1
                        ? skinColors.colorTitleText1
                        : skinColors.colorTitleText2);

        // The text height is 12 % of the shorter side, and the title sits 85 % down the inset
        // area. For example, w 300, h 200 and inset 9 give a height of 24 with its top at y + 163.
        double titleTextHeight = Math.min(w, h) * 0.12;
        double xOffset = offset + edge + border * 0.5;

        tdm.drawText(g2d, title, x + (int) xOffset, y + (int) (xOffset + (h - 2.0 * xOffset) * 0.85), (int)(w - 2 * xOffset), (int)titleTextHeight);
    }

    @Override
    public void drawUnit(Graphics2D g2d, String unit, TextDrawManager tdm, int x, int y, int w, int h) {
        tdm.setAlignment(2);
        tdm.setColor(skinColors.colorUnitText);

        double unitTextHeight = getHeightOffset(h);
        // This inset uses 0.525 of the border, compared with 0.5 for titles.
        double xOffset = offset + edge + border * (0.25 + 0.275);

        // The text box fills the right half and ends at x + w − xOffset. The +1 moves the text one
        // pixel below its computed bottom inset.
        tdm.drawText(g2d, unit,
                x + (int) (w * 0.5 - xOffset),
                y + (int) (h - xOffset - unitTextHeight) + 1,
                (int) (w * 0.5),
                (int) unitTextHeight);
    }

    @Override
    public void drawUnitDigital(Graphics2D g2d, String unit, TextDrawManager tdm, int x, int y, int w, int h) {
        // drawUnitAnalog and drawUnitAnalogRelWind both route through here, so overriding this
        // method or drawUnit changes all of them.
        drawUnit(g2d, unit, tdm, x, y, w, h);
    }

    @Override
    public void drawUnitAnalog(Graphics2D g2d, String unit, TextDrawManager tdm, int x, int y, int w, int h) {
        drawUnitDigital(g2d, unit, tdm, x, y, w, h);
    }

    @Override
    public void drawUnitAnalog2(Graphics2D g2d, String unit, TextDrawManager tdm, int x, int y, int w, int h) {
        tdm.setAlignment(1);
        tdm.setColor(skinColors.colorUnitText);

        // The text spans the full inset width and sits 70 % down the inset area. Its height is 10
        // % of the shorter side.
        double unitTextHeight = Math.min(w, h) * 0.1;
        double xOffset = offset + edge + border * (0.25 + 0.275);

        tdm.drawText(g2d, unit,
                x + (int) xOffset,
                y + (int) (xOffset + (h - 2 * xOffset) * 0.7),
                (int)(w-2*xOffset),
                (int)unitTextHeight);
    }

    @Override
    public void drawUnitAnalogRelWind(Graphics2D g2d, String unit, TextDrawManager tdm, int x, int y, int w, int h) {
        drawUnitAnalog(g2d, unit, tdm, x, y, w, h);
    }

    // loc: 0 = top left, 1 = top right, 2 = bottom left, 3 = bottom right
    @Override
    public void drawCustomKlokButton(Graphics2D g2d, TextDrawManager tdm,  String buttonText, int w, int h, int loc) {
        // Positions are measured from the graphics origin, not from an x,y. A loc outside 0–3
        // draws nothing, but the colour is still set on tdm.
        tdm.setColor(skinColors.colorUnitText);

        double unitTextHeight = getHeightOffset(h);
        double xOffset = offset + edge + border * (0.25 + 0.275);


        if (loc == 0) {
            tdm.setAlignment(0);
            tdm.drawText(g2d, buttonText, (int)(xOffset), (int) (xOffset+unitTextHeight)+1, (int)(w*0.5), (int)unitTextHeight);
        } else if (loc == 1) {
            tdm.setAlignment(2);
            // Right-side labels start at the centre and end at w − xOffset, matching the left
            // labels' inset from the edge.
            tdm.drawText(g2d, buttonText,(int)(0.5*w),(int)(xOffset+unitTextHeight)+1,(int)(w*0.5-xOffset), (int)unitTextHeight);
        } else if (loc == 2) {
            tdm.setAlignment(0);
            tdm.drawText(g2d, buttonText, (int)(xOffset),(int)(h-xOffset-unitTextHeight)+1 ,(int)(w*0.5),(int)unitTextHeight);
        } else if (loc == 3) {
            tdm.setAlignment(2);
            tdm.drawText(g2d, buttonText,(int)(0.5*w),(int)(h-xOffset-unitTextHeight)+1,(int)(w*0.5-xOffset), (int)unitTextHeight);
        }
    }

    @Override
    public void drawWindKlokButton(Graphics2D g2d, TextDrawManager tdm,  int iWindType, boolean pressed, int w, int h) {
        // Passing zero offsets makes this the origin-anchored form of the overload below.
        drawWindKlokButton(g2d, tdm, iWindType, pressed, 0,0,w,h);
    }

    @Override
    public void drawWindKlokButton(Graphics2D g2d, TextDrawManager tdm,  int iWindType, boolean pressed, int offsetX, int offsetY, int w, int h) {


        // An unknown iWindType still draws, with empty text.
        String buttonText = "";
        switch (iWindType){
            case 1: buttonText = "app";break;
            case 2: buttonText = "true";break;
            case 3: buttonText = "magn";break;
            default: break;
        }

        tdm.setAlignment(0);
        tdm.setColor(skinColors.colorUnitText);

        double unitTextHeight = getHeightOffset(h);
        double xOffset = offset + edge + border * (0.25 + 0.275);

        tdm.drawText(g2d, buttonText, (int)(xOffset)+offsetX, (int)(h-xOffset-unitTextHeight)+offsetY, (int)(w*0.5), (int)unitTextHeight);
    }

    @Override
    public void drawCompassKlokButton(Graphics2D g2d, TextDrawManager tdm,  int iCompassType, int offsetX, int offsetY, int w, int h) {


        // Only 0 and 1 have labels; any other type draws empty text.
        String comptext = "";
        switch (iCompassType){
                case 0: comptext = "North Up";break;
                case 1: comptext = "Head Up";break;
                default: break;
        }

        tdm.setAlignment(0);
        tdm.setColor(skinColors.colorUnitText);

        double unitTextHeight = getHeightOffset(h);
        double xOffset = offset + edge + border * (0.25 + 0.275);

        tdm.drawText(g2d, comptext, (int)(xOffset)+offsetX, (int)(h-xOffset-unitTextHeight)+offsetY, (int)(w*0.5), (int)unitTextHeight);
    }


    @Override
    public BufferedImage drawDigitalBackgroundType1(int w, int h) {
        BufferedImage biImage = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g2d = biImage.createGraphics();

        try {
            g2d = CommonDrawFunctions.setRenderingHints(g2d);
            // The top and bottom offsets are both the height offset for h.
            SkinDrawFunctionsCommonYachtcontrol.drawTotalBorder(g2d, skinColors, cdf, w, h, offset, edge, border, (int) getHeightOffset(h), (int) getHeightOffset(h));
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The graphics are released in finally even when drawing throws. The image is then
            // returned as far as it was drawn.
            g2d.dispose();
        }
        return biImage;
    }

    @Override
    public BufferedImage drawDigitalPolarBackgroundType1(int w, int h) {
        BufferedImage biImage = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g2d = biImage.createGraphics();

        try {
            g2d = CommonDrawFunctions.setRenderingHints(g2d);
            // The border is the same as in drawDigitalBackgroundType1.
            SkinDrawFunctionsCommonYachtcontrol.drawTotalBorder(g2d, skinColors, cdf, w, h, offset, edge, border, (int) getHeightOffset(h), (int) getHeightOffset(h));
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            g2d.dispose();
        }
        return biImage;
    }

    @Override
    public BufferedImage drawDigitalBackgroundType2(int w, int h) {

        // Type2 uses Type1's look.
        return drawDigitalBackgroundType1( w, h);
    }


    @Override
    public BufferedImage drawDigitalBackground(int w, int h,
                                               double borderFactor, double randFactor, int offset_type) {
        BufferedImage biImage = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g2d = biImage.createGraphics();

        try {
            g2d = CommonDrawFunctions.setRenderingHints(g2d);

            // Any offset_type other than 1, 2 or 3 leaves both offsets at 0, so the border gets no
            // top or bottom band.
            double offsetTop = 0, offsetBottom = 0;

            // 3: offset at top and bottom, 1: top only, 2: bottom only
            if (offset_type == 3) {
                offsetTop = getHeightOffset(h);
                offsetBottom = getHeightOffset(h);
            } else if (offset_type == 1) {
                offsetTop = getHeightOffset(h);
            } else if (offset_type == 2) {
                offsetBottom = getHeightOffset(h);
            }
            // Edge and border are scaled by the two factors and truncated to int. Factors of 1
            // give the same sizes the other backgrounds use.
            SkinDrawFunctionsCommonYachtcontrol.drawTotalBorder(g2d, skinColors, cdf, w, h, offset, (int) (borderFactor * edge), (int) (randFactor * border), (int) offsetTop, (int) offsetBottom);

            // The display box grows 2 px on each side: x moves left by 2 and the width gains 4.
            // The y inset reuses the x inset, and the height subtracts it at top and bottom, so
            // the box stays vertically symmetric.
            double xDisplay = getXDisplay(w, h) - 2;
            double yDisplay = xDisplay;
            double wDisplay = getWDisplay(w, h) + 4;
            double hDisplay = h - 2 * yDisplay;

            // The corner diameter follows the unscaled edge, not borderFactor * edge: edge 4 gives
            // 16, edge 6 gives 24.
            double arcw = (int) (edge / 4.0 * 16);
            g2d.setStroke(STROKE_10_BUTT);
            g2d.setColor(skinColors.getDigitBack());
            g2d.fillRoundRect((int) xDisplay, (int) yDisplay, (int) wDisplay, (int) hDisplay, (int) arcw, (int) arcw);


        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            g2d.dispose();
        }
        return biImage;
    }


    @Override
    public BufferedImage drawDigitalBackgroundMultiControl(TextDrawManager tdm, int w, int h, int iDataServer, EnergyLayout el, boolean bSimpleMode,
                                                           boolean bHideCurrentLimitAdjust1,
                                                           boolean bHideCurrentLimitAdjust2) {


        BufferedImage biImage = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g2d = biImage.createGraphics();
        try {
            g2d = CommonDrawFunctions.setRenderingHints(g2d);
            SkinDrawFunctionsCommonYachtcontrol.drawOuterBorder(g2d, skinColors, cdf, w, h, offset, edge, border);

            double xDisplay = getXDisplay(w, h);
            double yDisplay = getYDisplay(w, h);
            double wDisplay = getWDisplay(w, h);
            double hDisplay = getHDisplay(w, h);

            // The corner size scales with the full image width: edge 4 and w 400 give 10.
            double arcw = edge / 4.0 * 0.025 * w;


            double digitBackW, digitBackH;
            double buttonBorderX, buttonBorderY, spinnerBorderX, spinnerBorderY;

            digitBackW = 0.40 * wDisplay;
            digitBackH = 0.26 * hDisplay;

            // Both boxes start 81.5 % down the display and are 40 % wide. The left box starts at 5
            // % and the right box at 55 %, leaving a 10 % gap between them and a 5 % margin on
            // each side.
            buttonBorderX = xDisplay + 0.55 * wDisplay;
            buttonBorderY = yDisplay + 0.815 * hDisplay;
            spinnerBorderX = xDisplay + 0.05 * wDisplay;
            spinnerBorderY = buttonBorderY;


            // Adjust1 hides only the outline and Adjust2 only the inner fill, so either can be
            // shown without the other.
            if (!bHideCurrentLimitAdjust1) {
                g2d.setColor(skinColors.getButtonBack2());
                g2d.drawRoundRect((int) buttonBorderX, (int) buttonBorderY, (int) digitBackW, (int) digitBackH, (int) arcw, (int) arcw);
                g2d.drawRoundRect((int) spinnerBorderX, (int) spinnerBorderY, (int) digitBackW, (int) digitBackH, (int) arcw, (int) arcw);
            }
            if (!bHideCurrentLimitAdjust2) {
                g2d.setColor(skinColors.getButtonBack2());
                // The fill starts 3 px inside and is 5 px smaller, so it leaves 3 px on the left
                // and top and 2 px on the right and bottom. Its corners are 0.8 of the outline's.
                g2d.fillRoundRect((int) (buttonBorderX + 3), (int) (buttonBorderY + 3), (int) (digitBackW - 5), (int) (digitBackH - 5), (int) (0.8 * arcw), (int) (0.8 * arcw));
                g2d.fillRoundRect((int) (spinnerBorderX + 3), (int) (spinnerBorderY + 3), (int) (digitBackW - 5), (int) (digitBackH - 5), (int) (0.8 * arcw), (int) (0.8 * arcw));
            }


        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            g2d.dispose();
        }

        return biImage;
    }


    @Override
    public BufferedImage drawDigitalBackgroundMultiControl2(TextDrawManager tdm, int w, int h, String title, int iDataServer, EnergyLayout el, boolean bSimpleMode,
                                                            boolean bHideSystemStateAdjust,
                                                            boolean bHideCurrentLimitAdjust,
                                                            boolean bHideCurrentLimitAdjust1,
                                                            boolean bHideCurrentLimitAdjust2) {


        BufferedImage biImage = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g2d = biImage.createGraphics();
        try {
            g2d = CommonDrawFunctions.setRenderingHints(g2d);

            SkinDrawFunctionsCommonYachtcontrol.drawTotalBorder(g2d, skinColors, cdf, w, h, offset, edge, border, (int) getHeightOffset(h), (int) getHeightOffset(h));

            double xDisplay = getXDisplay(w, h);
            double yDisplay = getYDisplay(w, h);
            double wDisplay = getWDisplay(w, h);
            double hDisplay = getHDisplay(w, h);

            // The corner size here scales with the display width. The other multi-control
            // backgrounds scale it with the full image width w.
            double arcw = edge / 4.0 * 0.025 * wDisplay;

            double sideoffsetfactorX = 0.008;
            double sideoffsetfactorY = 0.01;

            double digitBackW, digitBackH;
            double digitBackSchakelaarsW, digitBackSchakelaarsH;
            double digitBack1X, digitBack1Y, digitBack2X, digitBack2Y, digitBack3X, digitBack3Y, digitBack4X, digitBack4Y;
            double buttonBorderX, buttonBorderY, spinnerBorderX, spinnerBorderY;

            digitBackW = 0.28 * wDisplay;
            digitBackH = 0.25 * hDisplay;
            digitBackSchakelaarsW = 0.28 * wDisplay;
            digitBackSchakelaarsH = 0.25 * hDisplay;

            digitBack1X = xDisplay + sideoffsetfactorX * wDisplay;
            digitBack1Y = yDisplay + sideoffsetfactorY * hDisplay;

            digitBack2X = xDisplay + (wDisplay - digitBackW - sideoffsetfactorX * wDisplay);
            digitBack2Y = yDisplay + sideoffsetfactorY * hDisplay;

            digitBack3X = xDisplay + sideoffsetfactorX * wDisplay;
            digitBack3Y = yDisplay + (hDisplay - digitBackH - sideoffsetfactorY * hDisplay);

            digitBack4X = xDisplay + (wDisplay - digitBackW - sideoffsetfactorX * wDisplay);
            digitBack4Y = yDisplay + (hDisplay - digitBackH - sideoffsetfactorY * hDisplay);


            // The two middle boxes are centred vertically and line up with the left and right
            // corner columns. For example, hDisplay 200 gives a box height of 50. The corners then
            // span 2–52 and 148–198 and the middle pair 75–125, so the rows do not overlap.
            buttonBorderX = xDisplay + sideoffsetfactorX * wDisplay;
            buttonBorderY = yDisplay + 0.5 * hDisplay - 0.5 * digitBackSchakelaarsH;

            spinnerBorderX = xDisplay + (wDisplay - digitBackSchakelaarsW - sideoffsetfactorX * wDisplay);
            spinnerBorderY = yDisplay + 0.5 * hDisplay - 0.5 * digitBackSchakelaarsH;

            g2d.setStroke(STROKE_10_BUTT);
            g2d.setColor(skinColors.getDigitBack());
            g2d.fillRoundRect((int) digitBack1X, (int) digitBack1Y, (int) digitBackW, (int) digitBackH, (int) arcw, (int) arcw);
            g2d.fillRoundRect((int) digitBack2X, (int) digitBack2Y, (int) digitBackW, (int) digitBackH, (int) arcw, (int) arcw);
            g2d.fillRoundRect((int) digitBack3X, (int) digitBack3Y, (int) digitBackW, (int) digitBackH, (int) arcw, (int) arcw);
            g2d.fillRoundRect((int) digitBack4X, (int) digitBack4Y, (int) digitBackW, (int) digitBackH, (int) arcw, (int) arcw);

            // This flag hides both the outline and the fill. The two inner flags only apply while
            // it is false, and each one hides a single layer on its own.
            if (bHideCurrentLimitAdjust == false) {
                if (!bHideCurrentLimitAdjust1) {
                    g2d.setColor(skinColors.getButtonBack2());
                    g2d.drawRoundRect((int) buttonBorderX, (int) buttonBorderY, (int) digitBackSchakelaarsW, (int) digitBackSchakelaarsH, (int) arcw, (int) arcw);
                    g2d.drawRoundRect((int) spinnerBorderX, (int) spinnerBorderY, (int) digitBackSchakelaarsW, (int) digitBackSchakelaarsH, (int) arcw, (int) arcw);
                }
                if (!bHideCurrentLimitAdjust2) {
                    g2d.setColor(skinColors.getButtonBack2());
                    g2d.fillRoundRect((int) (buttonBorderX + 3), (int) (buttonBorderY + 3), (int) (digitBackSchakelaarsW - 5), (int) (digitBackSchakelaarsH - 5), (int) (0.8 * arcw), (int) (0.8 * arcw));
                    g2d.fillRoundRect((int) (spinnerBorderX + 3), (int) (spinnerBorderY + 3), (int) (digitBackSchakelaarsW - 5), (int) (digitBackSchakelaarsH - 5), (int) (0.8 * arcw), (int) (0.8 * arcw));
                }
            }

            // These overlays are drawn after the boxes so they sit on top of them.
            cdf.drawVictron(g2d, skinColors, xDisplay, yDisplay, wDisplay, hDisplay, iDataServer);
            cdf.drawBattery(g2d, xDisplay, yDisplay, wDisplay, hDisplay, iDataServer);


        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            g2d.dispose();
        }

        return biImage;
    }

    @Override
    public BufferedImage drawDigitalBackgroundMastervoltMultiControl(int w, int h, EnergyLayout el, boolean bSimpleMode) {

        BufferedImage biImage = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g2d = biImage.createGraphics();
        try {
            g2d = CommonDrawFunctions.setRenderingHints(g2d);
            SkinDrawFunctionsCommonYachtcontrol.drawOuterBorder(g2d, skinColors, cdf, w, h, offset, edge, border);

            double xDisplay = getXDisplay(w, h);
            double yDisplay = getYDisplay(w, h);
            double wDisplay = getWDisplay(w, h);
            double hDisplay = getHDisplay(w, h);

            double arcw = edge / 4.0 * 0.025 * w;


            double digitBackW, digitBackH;
            double buttonBorderX, buttonBorderY, spinnerBorderX, spinnerBorderY;

            digitBackW = 0.40 * wDisplay;
            digitBackH = 0.26 * hDisplay;

            buttonBorderX = xDisplay + 0.55 * wDisplay;
            buttonBorderY = yDisplay + 0.815 * hDisplay;
            spinnerBorderX = xDisplay + 0.05 * wDisplay;
            spinnerBorderY = buttonBorderY;

            // This uses the same layout as drawDigitalBackgroundMultiControl, but the outline and
            // fill are always drawn, with no flags to hide them.
            g2d.setColor(skinColors.getButtonBack2());
            g2d.drawRoundRect((int) buttonBorderX, (int) buttonBorderY, (int) digitBackW, (int) digitBackH, (int) arcw, (int) arcw);
            g2d.drawRoundRect((int) spinnerBorderX, (int) spinnerBorderY, (int) digitBackW, (int) digitBackH, (int) arcw, (int) arcw);

            g2d.setColor(skinColors.getButtonBack2());
            g2d.fillRoundRect((int) (buttonBorderX + 3), (int) (buttonBorderY + 3), (int) (digitBackW - 5), (int) (digitBackH - 5), (int) (0.8 * arcw), (int) (0.8 * arcw));
            g2d.fillRoundRect((int) (spinnerBorderX + 3), (int) (spinnerBorderY + 3), (int) (digitBackW - 5), (int) (digitBackH - 5), (int) (0.8 * arcw), (int) (0.8 * arcw));


        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            g2d.dispose();
        }

        return biImage;
    }
}

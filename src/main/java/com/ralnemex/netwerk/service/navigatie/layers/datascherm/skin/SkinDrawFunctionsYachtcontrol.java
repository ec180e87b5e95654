package com.ralnemex.netwerk.service.navigatie.layers.datascherm.skin;

import com.ralnemex.netwerk.service.navigatie.layers.datascherm.TextDrawManager;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.EnergyLayout;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.KlokkenBuffer;
import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.GradientPaint;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.functieklok.KlokDataTypeFunctionKlok;
import java.awt.BasicStroke;
import java.awt.RadialGradientPaint;
import java.awt.geom.Point2D;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Composite;
import java.awt.Rectangle;
import com.ralnemex.netwerk.gui.YCFormatter;
import java.text.NumberFormat;
import com.ralnemex.netwerk.data.nmea2000.ChargerInverterData;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.KlokDataType;
import java.io.File;
import com.ralnemex.netwerk.language.LanguageManager;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.DigitaalWPSupremeProSlave;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.DigitaalMastervoltSolarChargeMaster60;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.DigitaalWPIndicator;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.DigitaalWPSuntrack;
import com.ralnemex.netwerk.service.navigatie.layers.radar.RadarSettings;
import com.ralnemex.netwerk.service.navigatie.layers.radar.RadarUtils;
import java.awt.Polygon;
import java.awt.RenderingHints;
import com.ralnemex.netwerk.data.genset.GensetData;
import com.ralnemex.netwerk.general.ImageFactory;
import com.ralnemex.netwerk.data.watermaker.HPWatermakerData;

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
        tdm.setAlignment(TextDrawManager.ALIGNMENT_RIGHT);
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
        tdm.setAlignment(TextDrawManager.ALIGNMENT_CENTER);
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
            tdm.setAlignment(TextDrawManager.ALIGNMENT_LEFT);
            tdm.drawText(g2d, buttonText, (int)(xOffset), (int) (xOffset+unitTextHeight)+1, (int)(w*0.5), (int)unitTextHeight);
        } else if (loc == 1) {
            tdm.setAlignment(TextDrawManager.ALIGNMENT_RIGHT);
            // Right-side labels start at the centre and end at w − xOffset, matching the left
            // labels' inset from the edge.
            tdm.drawText(g2d, buttonText,(int)(0.5*w),(int)(xOffset+unitTextHeight)+1,(int)(w*0.5-xOffset), (int)unitTextHeight);
        } else if (loc == 2) {
            tdm.setAlignment(TextDrawManager.ALIGNMENT_LEFT);
            tdm.drawText(g2d, buttonText, (int)(xOffset),(int)(h-xOffset-unitTextHeight)+1 ,(int)(w*0.5),(int)unitTextHeight);
        } else if (loc == 3) {
            tdm.setAlignment(TextDrawManager.ALIGNMENT_RIGHT);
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

        tdm.setAlignment(TextDrawManager.ALIGNMENT_LEFT);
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

        tdm.setAlignment(TextDrawManager.ALIGNMENT_LEFT);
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

/*
 * Skin that draws the static background images for the energy screens. All four overrides below
 * produce the same layout: a total border, four corner digit panels, and two framed side panels
 * centred vertically.
 */

    @Override
    public BufferedImage drawDigitalBackgroundMastervoltMultiControl2(TextDrawManager tdm, int w, int h, int iDataServer, EnergyLayout el, boolean bSimpleMode) {

        // A new ARGB image starts fully transparent, so every pixel not painted below stays
        // see-through.
        BufferedImage biImage = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g2d = biImage.createGraphics();
        try
        {
            g2d = CommonDrawFunctions.setRenderingHints(g2d);

            // The total border is drawn first, so every later shape paints over it.
            SkinDrawFunctionsCommonYachtcontrol.drawTotalBorder(g2d, skinColors, cdf, w, h, offset, edge, border, (int) getHeightOffset(h), (int) getHeightOffset(h));

            // omzetten van % naar waardes binnen schermen:
            double xDisplay = getXDisplay(w, h);
            double yDisplay = getYDisplay(w, h);
            double wDisplay = getWDisplay(w, h);
            double hDisplay = getHDisplay(w, h);

            // Corner radius scales with both the skin's edge value and the display width. For
            // example, edge 4 and wDisplay 800 give 4/4 * 0.025 * 800 = 20 px.
            double arcw = (edge / 4d) * 2.5/100 * wDisplay; // buitenrand afronding

            double sideoffsetfactorX   = 0.008;
            double sideoffsetfactorY   = 0.01;
            // Each panel takes 28% of the display width and 25% of its height. For example, a 1000
            // x 600 display gives panels of 280 x 150. They are inset 8 px (0.8%) horizontally and
            // 6 px (1%) vertically.
            double digitBackW        = (0.28 * wDisplay);
            double digitBackH        = (0.25 * hDisplay);
            double digitBackSchakelaarsW = (0.28 * wDisplay);
            double digitBackSchakelaarsH = (0.25 * hDisplay);
            
            double digitBack1X = (xDisplay + sideoffsetfactorX * wDisplay);
            double digitBack1Y = (yDisplay + sideoffsetfactorY * hDisplay);
            // Right-hand panels are aligned by their right edge, so the insets mirror the left
            // side. With the numbers above, x = xDisplay + 1000 - 280 - 8 = xDisplay + 712.
            double digitBack2X = (xDisplay + (wDisplay - digitBackW - sideoffsetfactorX * wDisplay));
            double digitBack2Y = (yDisplay + sideoffsetfactorY * hDisplay);
            double digitBack3X = (xDisplay + sideoffsetfactorX * wDisplay);
            // Bottom panels are aligned by their bottom edge: 600 - 150 - 6 gives yDisplay + 444,
            // ending 6 px above the display bottom.
            double digitBack3Y = (yDisplay + (hDisplay - digitBackH - sideoffsetfactorY * hDisplay));
            double digitBack4X = (xDisplay + (wDisplay - digitBackW - sideoffsetfactorX * wDisplay));
            double digitBack4Y = (yDisplay + (hDisplay - digitBackH - sideoffsetfactorY * hDisplay));

            double buttonBorderX = xDisplay + sideoffsetfactorX * wDisplay;
            // The side frames are centred vertically: 300 - 75 gives yDisplay + 225 to 375. That
            // sits between the top panels (6 to 156) and the bottom panels (444 to 594), so they
            // do not overlap. The frames share the x positions of the left and right columns.
            double buttonBorderY = yDisplay + 0.5 * hDisplay - 0.5 * digitBackSchakelaarsH;
            double spinnerBorderX = xDisplay + (wDisplay - digitBackSchakelaarsW - sideoffsetfactorX * wDisplay);
            double spinnerBorderY = yDisplay + 0.5 * hDisplay - 0.5 * digitBackSchakelaarsH;
            
            // background for digits:
            g2d.setStroke(STROKE_10_BUTT);
            g2d.setColor(skinColors.getDigitBack());
            // Each value is truncated to int on its own, so the right and bottom edges can land
            // one pixel off from position plus size.
            g2d.fillRoundRect((int)digitBack1X, (int)digitBack1Y, (int)digitBackW, (int)digitBackH, (int) arcw, (int) arcw);
            g2d.fillRoundRect((int)digitBack2X, (int)digitBack2Y, (int)digitBackW, (int)digitBackH, (int) arcw, (int) arcw);
            g2d.fillRoundRect((int)digitBack3X, (int)digitBack3Y, (int)digitBackW, (int)digitBackH, (int) arcw, (int) arcw);
            g2d.fillRoundRect((int)digitBack4X, (int)digitBack4Y, (int)digitBackW, (int)digitBackH, (int) arcw, (int) arcw);

            // Borders
            g2d.setColor( skinColors.getButtonBack2() );
            // The outline is drawn with the stroke set above. The fill below, in the same colour,
            // is painted afterwards and covers the inner part of the outline.
            g2d.drawRoundRect((int)buttonBorderX, (int)buttonBorderY, (int) digitBackSchakelaarsW, (int) digitBackSchakelaarsH, (int) arcw, (int) arcw);
            g2d.drawRoundRect((int)spinnerBorderX, (int)spinnerBorderY, (int) digitBackSchakelaarsW, (int) digitBackSchakelaarsH, (int) arcw, (int) arcw);
            g2d.setColor( skinColors.getButtonBack2() );
            // The fill is moved 3 px in and made 5 px smaller, leaving a 3 px margin top-left and
            // 2 px bottom-right. Its smaller radius (80% of arcw) keeps the corners inside the
            // outline's curve.
            g2d.fillRoundRect((int)(buttonBorderX+3), (int)(buttonBorderY+3), (int) (digitBackSchakelaarsW-5), (int) (digitBackSchakelaarsH-5), (int)(0.8 * arcw), (int)(0.8 * arcw));
            g2d.fillRoundRect((int)(spinnerBorderX+3), (int)(spinnerBorderY+3), (int) (digitBackSchakelaarsW-5), (int) (digitBackSchakelaarsH-5), (int)(0.8 * arcw), (int)(0.8 * arcw));
            
            //   Mastervolt logo
            cdf.drawMastervolt(g2d, skinColors, xDisplay, yDisplay, wDisplay, hDisplay, iDataServer);

            // The logo and battery are drawn last, so they appear on top of the panels and frames.
            cdf.drawBattery(g2d, xDisplay, yDisplay, wDisplay, hDisplay, iDataServer);
        } catch (Exception e) {
            // A failure in any step is only printed. The image keeps whatever was drawn up to that
            // point.
            e.printStackTrace();
        } finally {
            g2d.dispose();
            // Returning from finally means the caller always gets an image, even a partly drawn
            // one, and no exception ever leaves this method. dispose runs before the return.
            return biImage;
        }
    }

    @Override
    public BufferedImage drawDigitalBackgroundMastervoltMassCombi(TextDrawManager tdm, int w, int h, int iDataServer, EnergyLayout el, boolean bSimpleMode) {

        BufferedImage biImage = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g2d = biImage.createGraphics();
        try
        {
            g2d = CommonDrawFunctions.setRenderingHints(g2d);

            SkinDrawFunctionsCommonYachtcontrol.drawTotalBorder(g2d, skinColors, cdf, w, h, offset, edge, border, (int) getHeightOffset(h), (int) getHeightOffset(h));

            // omzetten van % naar waardes binnen schermen:
            double xDisplay = getXDisplay(w, h);
            double yDisplay = getYDisplay(w, h);
            double wDisplay = getWDisplay(w, h);
            double hDisplay = getHDisplay(w, h);

            // Same radius formula as above: edge 4 and wDisplay 800 give 20 px.
            double arcw = (edge / 4d) * 2.5/100 * wDisplay; // buitenrand afronding

            double sideoffsetfactorX   = 0.008;
            double sideoffsetfactorY   = 0.01;
            double digitBackW        = (0.28 * wDisplay);
            double digitBackH        = (0.25 * hDisplay);
            double digitBackSchakelaarsW = (0.28 * wDisplay);
            double digitBackSchakelaarsH = (0.25 * hDisplay);
            
            double digitBack1X = (xDisplay + sideoffsetfactorX * wDisplay);
            double digitBack1Y = (yDisplay + sideoffsetfactorY * hDisplay);
            double digitBack2X = (xDisplay + (wDisplay - digitBackW - sideoffsetfactorX * wDisplay));
            double digitBack2Y = (yDisplay + sideoffsetfactorY * hDisplay);
            double digitBack3X = (xDisplay + sideoffsetfactorX * wDisplay);
            double digitBack3Y = (yDisplay + (hDisplay - digitBackH - sideoffsetfactorY * hDisplay));
            double digitBack4X = (xDisplay + (wDisplay - digitBackW - sideoffsetfactorX * wDisplay));
            double digitBack4Y = (yDisplay + (hDisplay - digitBackH - sideoffsetfactorY * hDisplay));

            double buttonBorderX = xDisplay + sideoffsetfactorX * wDisplay;
            // Vertically centred between the top and bottom panel rows, as in the first method.
            double buttonBorderY = yDisplay + 0.5 * hDisplay - 0.5 * digitBackSchakelaarsH;
            double spinnerBorderX = xDisplay + (wDisplay - digitBackSchakelaarsW - sideoffsetfactorX * wDisplay);
            double spinnerBorderY = yDisplay + 0.5 * hDisplay - 0.5 * digitBackSchakelaarsH;
            
            // background for digits:
            g2d.setStroke(STROKE_10_BUTT);
            g2d.setColor(skinColors.getDigitBack());
            g2d.fillRoundRect((int)digitBack1X, (int)digitBack1Y, (int)digitBackW, (int)digitBackH, (int) arcw, (int) arcw);
            g2d.fillRoundRect((int)digitBack2X, (int)digitBack2Y, (int)digitBackW, (int)digitBackH, (int) arcw, (int) arcw);
            g2d.fillRoundRect((int)digitBack3X, (int)digitBack3Y, (int)digitBackW, (int)digitBackH, (int) arcw, (int) arcw);
            g2d.fillRoundRect((int)digitBack4X, (int)digitBack4Y, (int)digitBackW, (int)digitBackH, (int) arcw, (int) arcw);

            // Borders
            g2d.setColor( skinColors.getButtonBack2() );
            g2d.drawRoundRect((int)buttonBorderX, (int)buttonBorderY, (int) digitBackSchakelaarsW, (int) digitBackSchakelaarsH, (int) arcw, (int) arcw);
            g2d.drawRoundRect((int)spinnerBorderX, (int)spinnerBorderY, (int) digitBackSchakelaarsW, (int) digitBackSchakelaarsH, (int) arcw, (int) arcw);
            g2d.setColor( skinColors.getButtonBack2() );
            g2d.fillRoundRect((int)(buttonBorderX+3), (int)(buttonBorderY+3), (int) (digitBackSchakelaarsW-5), (int) (digitBackSchakelaarsH-5), (int)(0.8 * arcw), (int)(0.8 * arcw));
            g2d.fillRoundRect((int)(spinnerBorderX+3), (int)(spinnerBorderY+3), (int) (digitBackSchakelaarsW-5), (int) (digitBackSchakelaarsH-5), (int)(0.8 * arcw), (int)(0.8 * arcw));
            
            //   Mastervolt logo
            cdf.drawMastervolt(g2d, skinColors, xDisplay, yDisplay, wDisplay, hDisplay, iDataServer);

            cdf.drawBattery(g2d, xDisplay, yDisplay, wDisplay, hDisplay, iDataServer);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            g2d.dispose();
            // Always returns the image, partly drawn if a step threw.
            return biImage;
        }
    }

    @Override
    public BufferedImage drawDigitalBackgroundMastervoltMassCombiPro(TextDrawManager tdm, int w, int h, int iDataServer, EnergyLayout el, boolean bSimpleMode) {

        BufferedImage biImage = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g2d = biImage.createGraphics();
        try
        {
            g2d = CommonDrawFunctions.setRenderingHints(g2d);

            SkinDrawFunctionsCommonYachtcontrol.drawTotalBorder(g2d, skinColors, cdf, w, h, offset, edge, border, (int) getHeightOffset(h), (int) getHeightOffset(h));

            // omzetten van % naar waardes binnen schermen:
            double xDisplay = getXDisplay(w, h);
            double yDisplay = getYDisplay(w, h);
            double wDisplay = getWDisplay(w, h);
            double hDisplay = getHDisplay(w, h);

            // Corner radius: edge/4 * 2.5% of wDisplay, so 20 px for edge 4 and width 800.
            double arcw = (edge / 4d) * 2.5/100 * wDisplay; // buitenrand afronding

            double sideoffsetfactorX   = 0.008;
            double sideoffsetfactorY   = 0.01;
            double digitBackW        = (0.28 * wDisplay);
            double digitBackH        = (0.25 * hDisplay);
            double digitBackSchakelaarsW = (0.28 * wDisplay);
            double digitBackSchakelaarsH = (0.25 * hDisplay);
            
            double digitBack1X = (xDisplay + sideoffsetfactorX * wDisplay);
            double digitBack1Y = (yDisplay + sideoffsetfactorY * hDisplay);
            double digitBack2X = (xDisplay + (wDisplay - digitBackW - sideoffsetfactorX * wDisplay));
            double digitBack2Y = (yDisplay + sideoffsetfactorY * hDisplay);
            double digitBack3X = (xDisplay + sideoffsetfactorX * wDisplay);
            double digitBack3Y = (yDisplay + (hDisplay - digitBackH - sideoffsetfactorY * hDisplay));
            double digitBack4X = (xDisplay + (wDisplay - digitBackW - sideoffsetfactorX * wDisplay));
            double digitBack4Y = (yDisplay + (hDisplay - digitBackH - sideoffsetfactorY * hDisplay));

            double buttonBorderX = xDisplay + sideoffsetfactorX * wDisplay;
            double buttonBorderY = yDisplay + 0.5 * hDisplay - 0.5 * digitBackSchakelaarsH;
            double spinnerBorderX = xDisplay + (wDisplay - digitBackSchakelaarsW - sideoffsetfactorX * wDisplay);
            double spinnerBorderY = yDisplay + 0.5 * hDisplay - 0.5 * digitBackSchakelaarsH;
            
            // background for digits:
            g2d.setStroke(STROKE_10_BUTT);
            g2d.setColor(skinColors.getDigitBack());
            g2d.fillRoundRect((int)digitBack1X, (int)digitBack1Y, (int)digitBackW, (int)digitBackH, (int) arcw, (int) arcw);
            g2d.fillRoundRect((int)digitBack2X, (int)digitBack2Y, (int)digitBackW, (int)digitBackH, (int) arcw, (int) arcw);
            g2d.fillRoundRect((int)digitBack3X, (int)digitBack3Y, (int)digitBackW, (int)digitBackH, (int) arcw, (int) arcw);
            g2d.fillRoundRect((int)digitBack4X, (int)digitBack4Y, (int)digitBackW, (int)digitBackH, (int) arcw, (int) arcw);

            // Borders
            g2d.setColor( skinColors.getButtonBack2() );
            g2d.drawRoundRect((int)buttonBorderX, (int)buttonBorderY, (int) digitBackSchakelaarsW, (int) digitBackSchakelaarsH, (int) arcw, (int) arcw);
            g2d.drawRoundRect((int)spinnerBorderX, (int)spinnerBorderY, (int) digitBackSchakelaarsW, (int) digitBackSchakelaarsH, (int) arcw, (int) arcw);
            g2d.setColor( skinColors.getButtonBack2() );
            g2d.fillRoundRect((int)(buttonBorderX+3), (int)(buttonBorderY+3), (int) (digitBackSchakelaarsW-5), (int) (digitBackSchakelaarsH-5), (int)(0.8 * arcw), (int)(0.8 * arcw));
            g2d.fillRoundRect((int)(spinnerBorderX+3), (int)(spinnerBorderY+3), (int) (digitBackSchakelaarsW-5), (int) (digitBackSchakelaarsH-5), (int)(0.8 * arcw), (int)(0.8 * arcw));
            
            //   Mastervolt logo
            cdf.drawMastervolt(g2d, skinColors, xDisplay, yDisplay, wDisplay, hDisplay, iDataServer);

            cdf.drawBattery(g2d, xDisplay, yDisplay, wDisplay, hDisplay, iDataServer);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            g2d.dispose();
            // Always returns the image, partly drawn if a step threw.
            return biImage;
        }
    }

    @Override
    public BufferedImage drawDigitalBackgroundMastervoltMassCombiUltra(TextDrawManager tdm, int w, int h, int iDataServer, EnergyLayout el, boolean bSimpleMode) {

        BufferedImage biImage = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g2d = biImage.createGraphics();
        try
        {
            g2d = CommonDrawFunctions.setRenderingHints(g2d);

            SkinDrawFunctionsCommonYachtcontrol.drawTotalBorder(g2d, skinColors, cdf, w, h, offset, edge, border, (int) getHeightOffset(h), (int) getHeightOffset(h));

            // omzetten van % naar waardes binnen schermen:
            double xDisplay = getXDisplay(w, h);
            double yDisplay = getYDisplay(w, h);
            double wDisplay = getWDisplay(w, h);
            double hDisplay = getHDisplay(w, h);

            // Corner radius: edge/4 * 2.5% of wDisplay, so 20 px for edge 4 and width 800.
            double arcw = (edge / 4d) * 2.5/100 * wDisplay; // buitenrand afronding

            double sideoffsetfactorX   = 0.008;
            double sideoffsetfactorY   = 0.01;
            double digitBackW        = (0.28 * wDisplay);
            double digitBackH        = (0.25 * hDisplay);
            double digitBackSchakelaarsW = (0.28 * wDisplay);
            double digitBackSchakelaarsH = (0.25 * hDisplay);
            
            double digitBack1X = (xDisplay + sideoffsetfactorX * wDisplay);
            double digitBack1Y = (yDisplay + sideoffsetfactorY * hDisplay);
            double digitBack2X = (xDisplay + (wDisplay - digitBackW - sideoffsetfactorX * wDisplay));
            double digitBack2Y = (yDisplay + sideoffsetfactorY * hDisplay);
            double digitBack3X = (xDisplay + sideoffsetfactorX * wDisplay);
            double digitBack3Y = (yDisplay + (hDisplay - digitBackH - sideoffsetfactorY * hDisplay));
            double digitBack4X = (xDisplay + (wDisplay - digitBackW - sideoffsetfactorX * wDisplay));
            double digitBack4Y = (yDisplay + (hDisplay - digitBackH - sideoffsetfactorY * hDisplay));

            double buttonBorderX = xDisplay + sideoffsetfactorX * wDisplay;
            double buttonBorderY = yDisplay + 0.5 * hDisplay - 0.5 * digitBackSchakelaarsH;
            double spinnerBorderX = xDisplay + (wDisplay - digitBackSchakelaarsW - sideoffsetfactorX * wDisplay);
            double spinnerBorderY = yDisplay + 0.5 * hDisplay - 0.5 * digitBackSchakelaarsH;
            
            // background for digits:
            g2d.setStroke(STROKE_10_BUTT);
            g2d.setColor(skinColors.getDigitBack());
            g2d.fillRoundRect((int)digitBack1X, (int)digitBack1Y, (int)digitBackW, (int)digitBackH, (int) arcw, (int) arcw);
            g2d.fillRoundRect((int)digitBack2X, (int)digitBack2Y, (int)digitBackW, (int)digitBackH, (int) arcw, (int) arcw);
            g2d.fillRoundRect((int)digitBack3X, (int)digitBack3Y, (int)digitBackW, (int)digitBackH, (int) arcw, (int) arcw);
            g2d.fillRoundRect((int)digitBack4X, (int)digitBack4Y, (int)digitBackW, (int)digitBackH, (int) arcw, (int) arcw);

            // Borders
            g2d.setColor( skinColors.getButtonBack2() );
            g2d.drawRoundRect((int)buttonBorderX, (int)buttonBorderY, (int) digitBackSchakelaarsW, (int) digitBackSchakelaarsH, (int) arcw, (int) arcw);
            g2d.drawRoundRect((int)spinnerBorderX, (int)spinnerBorderY, (int) digitBackSchakelaarsW, (int) digitBackSchakelaarsH, (int) arcw, (int) arcw);
            g2d.setColor( skinColors.getButtonBack2() );
            g2d.fillRoundRect((int)(buttonBorderX+3), (int)(buttonBorderY+3), (int) (digitBackSchakelaarsW-5), (int) (digitBackSchakelaarsH-5), (int)(0.8 * arcw), (int)(0.8 * arcw));
            g2d.fillRoundRect((int)(spinnerBorderX+3), (int)(spinnerBorderY+3), (int) (digitBackSchakelaarsW-5), (int) (digitBackSchakelaarsH-5), (int)(0.8 * arcw), (int)(0.8 * arcw));
            
            //   Mastervolt logo
            cdf.drawMastervolt(g2d, skinColors, xDisplay, yDisplay, wDisplay, hDisplay, iDataServer);

            cdf.drawBattery(g2d, xDisplay, yDisplay, wDisplay, hDisplay, iDataServer);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            g2d.dispose();
            // Always returns the image, partly drawn if a step threw.
            return biImage;
        }
    }

/*
 * Overrides that paint digital display backgrounds and their icons and labels for the Yachtcontrol skin.
 */


	@Override
	public BufferedImage drawDigitalBackgroundMastervoltShunt(int _w, int _h) {
		// This sits outside the try, so a zero or negative _w or _h throws
		// IllegalArgumentException to the caller instead of being caught. With ARGB, anything not
		// painted stays transparent.
		BufferedImage biImage=new BufferedImage(_w,_h, BufferedImage.TYPE_INT_ARGB);
		Graphics2D g2d=biImage.createGraphics();
		try {
			g2d = CommonDrawFunctions.setRenderingHints(g2d);
			SkinDrawFunctionsCommonYachtcontrol.drawTotalBorder(g2d, skinColors, cdf, _w, _h, offset, edge, border,(int) getHeightOffset(_h),(int) getHeightOffset(_h));
			double xDisplay=getXDisplay(_w,_h);
			double yDisplay=getYDisplay(_w,_h);
			double wDisplay=getWDisplay(_w,_h);
			double hDisplay=getHDisplay(_w,_h);
			// edge/4.0 forces floating-point division. With edge=4 and wDisplay=400, the corner
			// arc is 10 px.
			double arcw=(edge/4.0)*0.025*wDisplay;
			double sideoffsetfactorX=0.008,sideoffsetfactorY=0.01;
			// Two columns of 0.45*wDisplay with a 0.008*wDisplay side margin, plus a full-width
			// bottom row of 0.99*wDisplay. With wDisplay=500 and hDisplay=200: columns at x+4 and
			// x+271, each 225 wide. Rows are 60 high at y+2, y+70 (centred) and y+138.
			double digitBackW2=wDisplay*0.99,digitBackW=wDisplay*0.45,digitBackH=hDisplay*0.3,digitBack1X=xDisplay+sideoffsetfactorX*wDisplay,digitBack1Y=yDisplay+sideoffsetfactorY*hDisplay,digitBack2X=xDisplay+(wDisplay-digitBackW-sideoffsetfactorX*wDisplay),digitBack2Y=yDisplay+sideoffsetfactorY*hDisplay,digitBack3X=xDisplay+sideoffsetfactorX*wDisplay,digitBack3Y=yDisplay+(hDisplay/2.0-digitBackH/2.0),digitBack4X=xDisplay+(wDisplay-digitBackW-sideoffsetfactorX*wDisplay),digitBack4Y=yDisplay+((hDisplay/2.0)-digitBackH/2.0),digitBack5X=xDisplay+sideoffsetfactorX*wDisplay,digitBack5Y=yDisplay+(hDisplay-digitBackH-sideoffsetfactorY*hDisplay);
			//digitale achtergronden
			g2d.setStroke(STROKE_10_BUTT);   
			g2d.setColor(skinColors.getDigitBack());
			// Each value is truncated to int separately, so box edges can be off by one pixel from
			// the exact layout.
			g2d.fillRoundRect((int)digitBack1X,(int)digitBack1Y,(int)digitBackW,(int)digitBackH,(int)arcw,(int)arcw);
			g2d.fillRoundRect((int)digitBack2X,(int)digitBack2Y,(int)digitBackW,(int)digitBackH,(int)arcw,(int)arcw);
			g2d.fillRoundRect((int)digitBack3X,(int)digitBack3Y,(int)digitBackW,(int)digitBackH,(int)arcw,(int)arcw);
			g2d.fillRoundRect((int)digitBack4X,(int)digitBack4Y,(int)digitBackW,(int)digitBackH,(int)arcw,(int)arcw);
			g2d.fillRoundRect((int)digitBack5X,(int)digitBack5Y,(int)digitBackW2,(int)digitBackH,(int)arcw,(int)arcw);
		} catch (Exception e) {
			e.printStackTrace();
		}finally {
			g2d.dispose();
			// Returning from finally means this method never throws after the image exists: any
			// Throwable from the drawing, even one that is not an Exception, is discarded and the
			// partly painted image is still returned.
			return biImage;
		}
	}


	@Override
	public BufferedImage drawDigitalBackgroundMastervoltMasterShunt500(int _w, int _h) {
		BufferedImage biImage=new BufferedImage(_w,_h, BufferedImage.TYPE_INT_ARGB);
		Graphics2D g2d=biImage.createGraphics();
		try {
			g2d = CommonDrawFunctions.setRenderingHints(g2d);
			SkinDrawFunctionsCommonYachtcontrol.drawTotalBorder(g2d, skinColors, cdf, _w, _h, offset, edge, border,(int) getHeightOffset(_h),(int) getHeightOffset(_h));
			double xDisplay=getXDisplay(_w,_h);
			double yDisplay=getYDisplay(_w,_h);
			double wDisplay=getWDisplay(_w,_h);
			double hDisplay=getHDisplay(_w,_h);
			double arcw=(edge/4.0)*0.025*wDisplay;
			double sideoffsetfactorX=0.008,sideoffsetfactorY=0.01;
			double digitBackW2=wDisplay*0.99,digitBackW=wDisplay*0.45,digitBackH=hDisplay*0.3,digitBack1X=xDisplay+sideoffsetfactorX*wDisplay,digitBack1Y=yDisplay+sideoffsetfactorY*hDisplay,digitBack2X=xDisplay+(wDisplay-digitBackW-sideoffsetfactorX*wDisplay),digitBack2Y=yDisplay+sideoffsetfactorY*hDisplay,digitBack3X=xDisplay+sideoffsetfactorX*wDisplay,digitBack3Y=yDisplay+(hDisplay/2.0-digitBackH/2.0),digitBack4X=xDisplay+(wDisplay-digitBackW-sideoffsetfactorX*wDisplay),digitBack4Y=yDisplay+((hDisplay/2.0)-digitBackH/2.0),digitBack5X=xDisplay+sideoffsetfactorX*wDisplay,digitBack5Y=yDisplay+(hDisplay-digitBackH-sideoffsetfactorY*hDisplay);
			//digitale achtergronden
			g2d.setStroke(STROKE_10_BUTT);   
			g2d.setColor(skinColors.getDigitBack());
			g2d.fillRoundRect((int)digitBack1X,(int)digitBack1Y,(int)digitBackW,(int)digitBackH,(int)arcw,(int)arcw);
			g2d.fillRoundRect((int)digitBack2X,(int)digitBack2Y,(int)digitBackW,(int)digitBackH,(int)arcw,(int)arcw);
			g2d.fillRoundRect((int)digitBack3X,(int)digitBack3Y,(int)digitBackW,(int)digitBackH,(int)arcw,(int)arcw);
			g2d.fillRoundRect((int)digitBack4X,(int)digitBack4Y,(int)digitBackW,(int)digitBackH,(int)arcw,(int)arcw);
			g2d.fillRoundRect((int)digitBack5X,(int)digitBack5Y,(int)digitBackW2,(int)digitBackH,(int)arcw,(int)arcw);
		} catch (Exception e) {
			e.printStackTrace();
		}finally {
			g2d.dispose();
			return biImage;
		}
	}


	@Override
	public BufferedImage drawDigitalBackgroundMastervoltAlphaProII(TextDrawManager tdm, int _w, int _h) {
		return new BufferedImage(_w,_h, BufferedImage.TYPE_INT_ARGB);
	}


	@Override
	public BufferedImage drawDigitalBackgroundMastervoltACPowerAnalyser(TextDrawManager tdm,int _w, int _h) {
		return new BufferedImage(_w,_h, BufferedImage.TYPE_INT_ARGB);
	}


	@Override
	public BufferedImage drawDigitalBackgroundWPACPowerCube(TextDrawManager tdm, int _w, int _h, boolean bSimpleMode, boolean bHideInverterButton) {
		BufferedImage biImage=new BufferedImage(_w,_h, BufferedImage.TYPE_INT_ARGB);
		Graphics2D g2d=biImage.createGraphics();
		try {
			g2d = CommonDrawFunctions.setRenderingHints(g2d);
			double xDisplay=getXDisplay(_w,_h);
			// No total border is drawn here, so y and height use the no-offset variants, while x
			// and width use the regular ones.
			double yDisplay=getYDisplayNoOffsets(_w,_h);
			double wDisplay=getWDisplay(_w,_h);
			double hDisplay=getHDisplayNoOffsets(_w,_h);
			// The cube image is a square of 0.6*wDisplay and is shifted left by 0.22 of its own
			// size, so part of it falls outside the display area. With wDisplay=500: side 300, x =
			// xDisplay-66, and vertically it sits at 0.48 of the spare height.
			double sPowerCube = 0.6*wDisplay, xPowerCube=xDisplay-0.22*sPowerCube, yPowerCube=yDisplay+0.48*(hDisplay-sPowerCube);
			// Row heights and positions scale with wDisplay, not hDisplay, so boxes keep their
			// shape. Row 3 ends at 0.715*wDisplay below yDisplay. With wDisplay=500, the boxes are
			// 310x87 at x = xDisplay+185.
			double digitBackW=wDisplay*0.62,digitBackH=wDisplay*0.175,digitBack1Y=yDisplay+wDisplay*0.09,digitBack2Y=yDisplay+wDisplay*0.31,digitBack3Y=yDisplay+wDisplay*0.54,digitBack1X=xDisplay+0.37*wDisplay,digitBack2X=xDisplay+0.37*wDisplay,digitBack3X=xDisplay+0.37*wDisplay;
			//PowerCube plaatje
			BufferedImage powercubeImage=KlokkenBuffer.getInstance().getIcon("icon-powercube-whisperpower.png", (int)sPowerCube, skinColors.colorSliderBack);
			g2d.drawImage(powercubeImage, null, (int)xPowerCube, (int)yPowerCube);
			g2d.setStroke(STROKE_10_SQUARE);
			g2d.setColor(skinColors.colorKaderLine2);
			g2d.drawRect((int)digitBack1X, (int)digitBack1Y, (int)digitBackW, (int)digitBackH);
			// The second box is only outlined here; no icon or unit text is drawn for it.
			if(!bHideInverterButton) {
				g2d.drawRect((int)digitBack2X, (int)digitBack2Y, (int)digitBackW, (int)digitBackH);
			}
			if(!bSimpleMode) {
				g2d.drawRect((int)digitBack3X, (int)digitBack3Y, (int)digitBackW, (int)digitBackH);
			}
			// The icon is 0.8 of the box height and offset 0.1 from the top, so it is vertically
			// centred with a 0.1 margin each side.
			BufferedImage outletImage = KlokkenBuffer.getInstance().getIcon("icon-outlet.png",(int)(0.8*digitBackH), skinColors.colorSliderFront1);
			g2d.drawImage(outletImage, null, (int)(digitBack1X+0.15*digitBackH), (int)(digitBack1Y+0.1*digitBackH));	
			// Om eventuele 2e Batterij weer te geven
			if(!bSimpleMode) {
				BufferedImage battery2Image = KlokkenBuffer.getInstance().getIcon("icon-battery2.png",(int)(0.8*digitBackH), skinColors.colorSliderFront1);
				g2d.drawImage(battery2Image, null, (int)(digitBack3X+0.15*digitBackH), (int)(digitBack3Y+0.1*digitBackH));	
			}
			//teksten
			tdm.setColor(skinColors.colorUnitText);
			tdm.setAlignment(TextDrawManager.ALIGNMENT_LEFT);
			// Units are 0.3 of the box height, at 0.87 of its width. They are placed at 0.28
			// (upper value) and 0.72 (lower value) of its height.
			tdm.drawTextOnlyAscentOnSpot(g2d, "V", (int)(0.3*digitBackH), (int)(digitBack1X+0.87*digitBackW), (int)(digitBack1Y+0.28*digitBackH), 0);
			tdm.drawTextOnlyAscentOnSpot(g2d, "A", (int)(0.3*digitBackH), (int)(digitBack1X+0.87*digitBackW), (int)(digitBack1Y+0.72*digitBackH), 0);
			if(!bSimpleMode) {
				tdm.drawTextOnlyAscentOnSpot(g2d, "V", (int)(0.3*digitBackH), (int)(digitBack3X+0.87*digitBackW), (int)(digitBack3Y+0.28*digitBackH), 0);
			}	
		} catch (Exception e) {
			e.printStackTrace();
		}finally {
			g2d.dispose();
			return biImage;
		}
	}


	@Override
	public BufferedImage drawDigitalBackgroundWPDCPowerCube(TextDrawManager tdm, int _w, int _h, boolean bSimpleMode, boolean bShowGeneratorInfo) {
		BufferedImage biImage=new BufferedImage(_w,_h, BufferedImage.TYPE_INT_ARGB);
		Graphics2D g2d=biImage.createGraphics();
		try {
			g2d = CommonDrawFunctions.setRenderingHints(g2d);
			double xDisplay=getXDisplay(_w,_h);
			double yDisplay=getYDisplayNoOffsets(_w,_h);
			double wDisplay=getWDisplay(_w,_h);
			double hDisplay=getHDisplayNoOffsets(_w,_h);
			// This mirrors the AC layout: the cube's right edge is at xDisplay+wDisplay+0.22*side,
			// so it now overhangs the right side.
			double sPowerCube = 0.6*wDisplay, xPowerCube=xDisplay+wDisplay-0.78*sPowerCube, yPowerCube=yDisplay+0.48*(hDisplay-sPowerCube);
			double digitBackW=wDisplay*0.62,digitBackH=wDisplay*0.175,digitBack1Y=yDisplay+wDisplay*0.09,digitBack2Y=yDisplay+wDisplay*0.31,digitBack3Y=yDisplay+wDisplay*0.54,digitBack1X=xDisplay+0.01*wDisplay,digitBack2X=xDisplay+0.01*wDisplay,digitBack3X=xDisplay+0.01*wDisplay;
			//PowerCube plaatje
			BufferedImage powercubeImage=KlokkenBuffer.getInstance().getIcon("icon-powercube-whisperpower.png", (int)sPowerCube, skinColors.colorSliderBack);
			// The image is drawn before the boxes, so box outlines paint over any part where they
			// overlap.
			g2d.drawImage(powercubeImage, null, (int)xPowerCube, (int)yPowerCube);
			g2d.setStroke(STROKE_10_SQUARE);
			g2d.setColor(skinColors.colorKaderLine2);
			g2d.drawRect((int)digitBack1X, (int)digitBack1Y, (int)digitBackW, (int)digitBackH);
			g2d.drawRect((int)digitBack2X, (int)digitBack2Y, (int)digitBackW, (int)digitBackH);
			// The third box is drawn unless the mode is simple and generator info is off.
			if(bShowGeneratorInfo) {
				g2d.drawRect((int)digitBack3X, (int)digitBack3Y, (int)digitBackW, (int)digitBackH);
			}
			else if(!bSimpleMode) {
				g2d.drawRect((int)digitBack3X, (int)digitBack3Y, (int)digitBackW, (int)digitBackH);
			}
			// Om eventuele batterij weer te geven
			if(!bSimpleMode && !bShowGeneratorInfo) {
				BufferedImage battery2Image = KlokkenBuffer.getInstance().getIcon("icon-battery2.png",(int)(0.8*digitBackH), skinColors.colorSliderFront1);
				g2d.drawImage(battery2Image, null, (int)(digitBack3X+0.15*digitBackH), (int)(digitBack3Y+0.1*digitBackH));	
			}else if(bSimpleMode && bShowGeneratorInfo) {
				BufferedImage battery2Image = KlokkenBuffer.getInstance().getIcon("icon-generator.png",(int)(0.8*digitBackH), skinColors.colorSliderFront1);
				g2d.drawImage(battery2Image, null, (int)(digitBack3X+0.15*digitBackH), (int)(digitBack3Y+0.1*digitBackH));	
			}
			//teksten
			tdm.setColor(skinColors.colorUnitText);
			tdm.setAlignment(TextDrawManager.ALIGNMENT_LEFT);
			tdm.drawTextOnlyAscentOnSpot(g2d, "V", (int)(0.3*digitBackH), (int)(digitBack1X+0.87*digitBackW), (int)(digitBack1Y+0.28*digitBackH), 0);
			tdm.drawTextOnlyAscentOnSpot(g2d, "A", (int)(0.3*digitBackH), (int)(digitBack1X+0.87*digitBackW), (int)(digitBack1Y+0.72*digitBackH), 0);
			if(!bSimpleMode && !bShowGeneratorInfo) {
				tdm.drawTextOnlyAscentOnSpot(g2d, "V", (int)(0.3*digitBackH), (int)(digitBack3X+0.87*digitBackW), (int)(digitBack3Y+0.28*digitBackH), 0);
				tdm.drawTextOnlyAscentOnSpot(g2d, "A", (int)(0.3*digitBackH), (int)(digitBack3X+0.87*digitBackW), (int)(digitBack3Y+0.72*digitBackH), 0);
			}else if(bSimpleMode && bShowGeneratorInfo) {
				tdm.drawTextOnlyAscentOnSpot(g2d, "%", (int)(0.3*digitBackH), (int)(digitBack3X+0.87*digitBackW), (int)(digitBack3Y+0.28*digitBackH), 0);
				// RPM starts at 0.75 instead of 0.87 so the wider label still fits inside the box.
				tdm.drawTextOnlyAscentOnSpot(g2d, "RPM", (int)(0.3*digitBackH), (int)(digitBack3X+0.75*digitBackW), (int)(digitBack3Y+0.72*digitBackH), 0);
			}else if(!bSimpleMode && bShowGeneratorInfo) {
				// With both voltage/current and generator values in row 3, V/A move to 0.35 of the
				// width and %/RPM stay at the right.
				tdm.drawTextOnlyAscentOnSpot(g2d, "V", (int)(0.3*digitBackH), (int)(digitBack3X+0.35*digitBackW), (int)(digitBack3Y+0.28*digitBackH), 0);
				tdm.drawTextOnlyAscentOnSpot(g2d, "A", (int)(0.3*digitBackH), (int)(digitBack3X+0.35*digitBackW), (int)(digitBack3Y+0.72*digitBackH), 0);
				tdm.drawTextOnlyAscentOnSpot(g2d, "%", (int)(0.3*digitBackH), (int)(digitBack3X+0.87*digitBackW), (int)(digitBack3Y+0.28*digitBackH), 0);
				tdm.drawTextOnlyAscentOnSpot(g2d, "RPM", (int)(0.3*digitBackH), (int)(digitBack3X+0.75*digitBackW), (int)(digitBack3Y+0.72*digitBackH), 0);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}finally {
			g2d.dispose();
			return biImage;
		}
	}


	@Override
	public BufferedImage drawDigitalBackgroundVictronSkylla(TextDrawManager tdm, int _w, int _h, boolean bHideCurrentLimitAdjust, boolean bHideSystemStateAdjust) {
		BufferedImage biImage=new BufferedImage(_w,_h, BufferedImage.TYPE_INT_ARGB);
		Graphics2D g2d=biImage.createGraphics();
		try {
			g2d = CommonDrawFunctions.setRenderingHints(g2d);
			double xDisplay=getXDisplay(_w,_h);
			double yDisplay=getYDisplayNoOffsets(_w,_h);
			double wDisplay=getWDisplay(_w,_h);
			double hDisplay=getHDisplayNoOffsets(_w,_h);

			double digitBackW=wDisplay*0.62,digitBackH=wDisplay*0.175,digitBack1Y=yDisplay+wDisplay*0.09,digitBack2Y=yDisplay+wDisplay*0.31,digitBack3Y=yDisplay+wDisplay*0.54,digitBack1X=xDisplay+0.01*wDisplay,digitBack2X=xDisplay+0.01*wDisplay,digitBack3X=xDisplay+0.01*wDisplay;
			// The size comes from the whole image width _w, not wDisplay, and x works out to
			// exactly digitBackW, so the image spans from digitBackW to the right edge of the
			// image. With _w=600 and wDisplay=500: digitBackW=310, so the image is 290 px wide at
			// x=310.
			double sVictronSkylla = _w - digitBackW, xVictronSkylla=_w-sVictronSkylla, yVictronSkylla=yDisplay+0.48*(hDisplay-sVictronSkylla);

			// Om eventuele batterij weer te geven
			BufferedImage battery2Image = KlokkenBuffer.getInstance().getIcon("icon-battery2.png",(int)(0.8*digitBackH), skinColors.colorSliderFront1);
			//Omvormer Victron
			BufferedImage powercubeImage=KlokkenBuffer.getInstance().getIcon("icon-omvormer-victron.png", (int)sVictronSkylla, skinColors.colorSliderBack);
			g2d.drawImage(powercubeImage, null, (int)xVictronSkylla, (int)yVictronSkylla);
			g2d.setStroke(STROKE_10_SQUARE);
			g2d.setColor(skinColors.colorKaderLine2);
			g2d.drawRect((int)digitBack1X, (int)digitBack1Y, (int)digitBackW, (int)digitBackH);
			g2d.drawRect((int)digitBack2X, (int)digitBack2Y, (int)digitBackW, (int)digitBackH);
			// When the current limit row is hidden, the battery icon and its V/A labels move up
			// into row 2.
			if(!bHideCurrentLimitAdjust) {
				g2d.drawRect((int)digitBack3X, (int)digitBack3Y, (int)digitBackW, (int)digitBackH);
				g2d.drawImage(battery2Image, null, (int)(digitBack3X+0.15*digitBackH), (int)(digitBack3Y+0.1*digitBackH));	
			}
			else {
				g2d.drawImage(battery2Image, null, (int)(digitBack2X+0.15*digitBackH), (int)(digitBack2Y+0.1*digitBackH));	
			}
			//teksten
			tdm.setColor(skinColors.colorUnitText);
			tdm.setAlignment(TextDrawManager.ALIGNMENT_LEFT);
			// Row 1 carries only an "A" unit, in the lower half.
			tdm.drawTextOnlyAscentOnSpot(g2d, "A", (int)(0.3*digitBackH), (int)(digitBack1X+0.87*digitBackW), (int)(digitBack1Y+0.72*digitBackH), 0);
			if(!bHideCurrentLimitAdjust) {
				tdm.drawTextOnlyAscentOnSpot(g2d, "V", (int)(0.3*digitBackH), (int)(digitBack3X+0.87*digitBackW), (int)(digitBack3Y+0.28*digitBackH), 0);
				tdm.drawTextOnlyAscentOnSpot(g2d, "A", (int)(0.3*digitBackH), (int)(digitBack3X+0.87*digitBackW), (int)(digitBack3Y+0.72*digitBackH), 0);
			}
			else {
				tdm.drawTextOnlyAscentOnSpot(g2d, "V", (int)(0.3*digitBackH), (int)(digitBack2X+0.87*digitBackW), (int)(digitBack2Y+0.28*digitBackH), 0);
				tdm.drawTextOnlyAscentOnSpot(g2d, "A", (int)(0.3*digitBackH), (int)(digitBack2X+0.87*digitBackW), (int)(digitBack2Y+0.72*digitBackH), 0);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}finally {
			g2d.dispose();
			return biImage;
		}
	}

/*
 * Overrides that paint the digital display backgrounds for several yacht
 * control skin layouts, drawing panels, icons and captions onto an image.
 */
	
	// **********************************************************************************
	// DRAW FUNCTIONS Digital Yachtcontrol
	// **********************************************************************************

	@Override
	public BufferedImage drawDigitalBackgroundWPBCSupremePro(TextDrawManager tdm, int _w, int _h, boolean bSimpleMode, boolean bShowGeneratorInfo, boolean bHideCurrentLimitAdjust)
	{
		// Paints only the static parts of a three-box layout: frames, icons and unit captions,
		// with no values. Box 1 always shows. Box 2 shows unless bHideCurrentLimitAdjust is set.
		// Box 3 shows when bShowGeneratorInfo is set or when bSimpleMode is off.
		BufferedImage biImage = new BufferedImage(_w, _h, BufferedImage.TYPE_INT_ARGB);
		Graphics2D g2d = biImage.createGraphics();
		try
		{
			g2d = CommonDrawFunctions.setRenderingHints(g2d);
			double xDisplay = getXDisplay(_w, _h);
			double yDisplay = getYDisplayNoOffsets(_w, _h);
			double wDisplay = getWDisplay(_w, _h);
			double hDisplay = getHDisplayNoOffsets(_w, _h);
			// Powercube icoon
			double sPowerCube = 0.60*wDisplay;
			// The icon starts 0.78 of its size left of the display's right edge, so 22% of it
			// extends past that edge. With wDisplay 200 the size is 120 and the left edge is at
			// xDisplay+106.4.
			double xPowerCube = xDisplay+wDisplay-0.78*sPowerCube;
			// The icon sits at 48% of the free height, just above the vertical centre.
			double yPowerCube = yDisplay+0.48*(hDisplay-sPowerCube);
			// width en height digitale backgrounds
			double digitBackW = 0.62*wDisplay;
			// Box height and all box y offsets scale with wDisplay, not hDisplay, so the layout
			// keeps its proportions as the width changes. With wDisplay 200 the boxes are 124 by
			// 35, their tops are at 18, 62 and 108, and the gaps between them are 9 to 11 px.
			double digitBackH = 0.175*wDisplay;
			// y1, y2 en y3
			double digitBack1Y = yDisplay+0.09*wDisplay;
			double digitBack2Y = yDisplay+0.31*wDisplay;
			double digitBack3Y = yDisplay+0.54*wDisplay;
			// x1, x2 en x3 digitale displays
			double digitBack1X = xDisplay+0.01*wDisplay; // positie buitenkant digitaal display een
			double digitBack2X = xDisplay+0.01*wDisplay;
			double digitBack3X = xDisplay+0.01*wDisplay;
			
			// The icon is painted before the frames so that the frames land on top where they
			// overlap. With wDisplay 200 the icon starts at xDisplay+106 and box 1 reaches
			// xDisplay+126.
			BufferedImage powercubeImage = KlokkenBuffer.getInstance().getIcon("icon-powercube-whisperpower.png", (int)sPowerCube, skinColors.colorSliderBack);
			g2d.drawImage(powercubeImage, null, (int)xPowerCube, (int)yPowerCube);
			// Kleine achtergrond displays
			g2d.setStroke(STROKE_10_SQUARE);
			g2d.setColor(skinColors.colorKaderLine2);
			// Coordinates are truncated to int pixels, not rounded.
			g2d.drawRect((int)digitBack1X, (int)digitBack1Y, (int)digitBackW, (int)digitBackH);
			// Only the frame of box 2 is drawn here; it gets no icon or captions in this method.
			if (bHideCurrentLimitAdjust == false)
			{
				g2d.drawRect((int)digitBack2X, (int)digitBack2Y, (int)digitBackW, (int)digitBackH);
			}
			// Box 3 serves either generator info or the separate battery. The frame is the same in
			// both cases; only its icon and captions differ.
			if (bShowGeneratorInfo)
			{
				g2d.drawRect((int)digitBack3X, (int)digitBack3Y, (int)digitBackW, (int)digitBackH);
			}
			else if (bSimpleMode == false)
			{
				// aparte batterij
				g2d.drawRect((int)digitBack3X, (int)digitBack3Y, (int)digitBackW, (int)digitBackH);
			}
			// Kleine iconen
			BufferedImage shoreImage = KlokkenBuffer.getInstance().getIcon("icon-shorepower.png", (int)(0.80*digitBackH), skinColors.colorSliderFront1);
			g2d.drawImage(shoreImage, null, (int)(digitBack1X+0.15*digitBackH), (int)(digitBack1Y+0.10*digitBackH));
			// The battery icon belongs only to the separate-battery use of box 3. Generator info
			// and simple mode leave box 3 without an icon.
			if (bShowGeneratorInfo || bSimpleMode)
			{
			}
			else
			{
				BufferedImage battery2Image = KlokkenBuffer.getInstance().getIcon("icon-battery2.png", (int)(0.80*digitBackH), skinColors.colorSliderFront1);
				g2d.drawImage(battery2Image, null, (int)(digitBack3X+0.15*digitBackH), (int)(digitBack3Y+0.10*digitBackH));
			}
			// teksten
			tdm.setColor(skinColors.colorUnitText);
			// Captions are 30% of the box height. The two rows sit at 28% and 72% of the box
			// height, at 87% of its width.
			tdm.setAlignment(TextDrawManager.ALIGNMENT_LEFT);
			// V
			tdm.drawTextOnlyAscentOnSpot(g2d, "V", (int)(0.30*digitBackH), (int)(digitBack1X+0.87*digitBackW), (int)(digitBack1Y+0.28*digitBackH), 0.0);
			// A
			tdm.drawTextOnlyAscentOnSpot(g2d, "A", (int)(0.30*digitBackH), (int)(digitBack1X+0.87*digitBackW), (int)(digitBack1Y+0.72*digitBackH), 0.0);
			if (bShowGeneratorInfo)
			{
				// % en RPM
				tdm.drawTextOnlyAscentOnSpot(g2d, "%", (int)(0.30*digitBackH), (int)(digitBack3X+0.87*digitBackW), (int)(digitBack3Y+0.28*digitBackH), 0.0);
				// "RPM" is wider than a single letter, so it starts further left, at 75% of the
				// box width.
				tdm.drawTextOnlyAscentOnSpot(g2d, "RPM", (int)(0.30*digitBackH), (int)(digitBack3X+0.75*digitBackW), (int)(digitBack3Y+0.72*digitBackH), 0.0);
			}
			else if (bSimpleMode)
			{
			}
			else
			{
				// V
				tdm.drawTextOnlyAscentOnSpot(g2d, "V", (int)(0.30*digitBackH), (int)(digitBack3X+0.87*digitBackW), (int)(digitBack3Y+0.28*digitBackH), 0.0);
				// A
				tdm.drawTextOnlyAscentOnSpot(g2d, "A", (int)(0.30*digitBackH), (int)(digitBack3X+0.87*digitBackW), (int)(digitBack3Y+0.72*digitBackH), 0.0);
			}
		}
		catch (Exception e)
		{
			// Drawing errors are only printed; the partly painted image is still returned.
			e.printStackTrace();
		}
		finally
		{
			// The graphics context is released before returning; the image itself stays usable.
			g2d.dispose();
			// Returning from finally always hands back the image. It also discards any exception
			// thrown in the try block, including ones the catch above does not handle.
			return biImage;
		}
	}

	/**
	 * Paints up to three full-width boxes, each with a battery icon, the titles Voltage, Current
	 * and Output, and the units V, A and %. An iDrawCount of 1 or less draws only the first box; 3
	 * or more draws all three.
	 */
	@Override
	public BufferedImage drawDigitalBackgroundWPSupremeProSlave(TextDrawManager tdm, int _w, int _h, int iDrawCount, boolean bShowGeneratorInfo, boolean bHideCurrentLimitAdjust)
	{
		BufferedImage biImage = new BufferedImage(_w, _h, BufferedImage.TYPE_INT_ARGB);
		Graphics2D g2d = biImage.createGraphics();
		try
		{
			g2d = CommonDrawFunctions.setRenderingHints(g2d);
			double xDisplay = getXDisplay(_w, _h);
			double yDisplay = getYDisplayNoOffsets(_w, _h);
			double wDisplay = getWDisplay(_w, _h);
			getHDisplayNoOffsets(_w, _h);

			// width en height digitale backgrounds
			double digitBackW = 0.98*wDisplay;
			// At 0.98 of wDisplay the boxes fill the width, so this layout has no large icon.
			double digitBackH = 0.175*wDisplay;
			double digitBack1Y = yDisplay+0.09*wDisplay;
			double digitBack2Y = yDisplay+0.31*wDisplay;
			double digitBack3Y = yDisplay+0.54*wDisplay;
			// x1, x2 en x3 digitale displays
			double digitBack1X = xDisplay+0.01*wDisplay; // positie buitenkant digitaal display een
			double digitBack2X = xDisplay+0.01*wDisplay;
			double digitBack3X = xDisplay+0.01*wDisplay;

			// The icon is loaded once and reused for every box.
			BufferedImage battery2Image = KlokkenBuffer.getInstance().getIcon("icon-battery2.png", (int)(0.80*digitBackH), skinColors.colorSliderFront1);
			// Kleine achtergrond displays
			g2d.setStroke(STROKE_10_SQUARE);
			g2d.setColor(skinColors.colorKaderLine2);
			g2d.drawRect((int)digitBack1X, (int)digitBack1Y, (int)digitBackW, (int)digitBackH);
			// Kleine iconen
			g2d.drawImage(battery2Image, null, (int)(digitBack1X+0.15*digitBackH), (int)(digitBack1Y+0.10*digitBackH));
			// teksten
			tdm.setColor(skinColors.colorTitleText1);
			// Titles are 25% of the box height on the upper row, and units are 30% on the lower
			// row. Title columns sit at 27, 54 and 81% of the box width, with units at 40, 67 and
			// 92%.
			tdm.setAlignment(TextDrawManager.ALIGNMENT_LEFT);
			// Voltage, Current en Output
			tdm.drawTextOnlyAscentOnSpot(g2d, "Voltage", (int)(0.25*digitBackH), (int)(digitBack1X+0.27*digitBackW), (int)(digitBack1Y+0.28*digitBackH), 0.0);
			tdm.drawTextOnlyAscentOnSpot(g2d, "Current", (int)(0.25*digitBackH), (int)(digitBack1X+0.54*digitBackW), (int)(digitBack1Y+0.28*digitBackH), 0.0);
			tdm.drawTextOnlyAscentOnSpot(g2d, "Output", (int)(0.25*digitBackH), (int)(digitBack1X+0.81*digitBackW), (int)(digitBack1Y+0.28*digitBackH), 0.0);
			// V
			tdm.setColor(skinColors.colorUnitText);
			tdm.setAlignment(TextDrawManager.ALIGNMENT_LEFT);
			tdm.drawTextOnlyAscentOnSpot(g2d, "V", (int)(0.30*digitBackH), (int)(digitBack1X+0.40*digitBackW), (int)(digitBack1Y+0.72*digitBackH), 0.0);
			// A
			tdm.setAlignment(TextDrawManager.ALIGNMENT_LEFT);
			tdm.drawTextOnlyAscentOnSpot(g2d, "A", (int)(0.30*digitBackH), (int)(digitBack1X+0.67*digitBackW), (int)(digitBack1Y+0.72*digitBackH), 0.0);
			// %
			tdm.setAlignment(TextDrawManager.ALIGNMENT_LEFT);
			tdm.drawTextOnlyAscentOnSpot(g2d, "%", (int)(0.30*digitBackH), (int)(digitBack1X+0.92*digitBackW), (int)(digitBack1Y+0.72*digitBackH), 0.0);

			// volgende 2 blokken
			if (iDrawCount > 1)
			{
				// Kleine achtergrond displays
				g2d.setStroke(STROKE_10_SQUARE);
				g2d.setColor(skinColors.colorKaderLine2);
				g2d.drawRect((int)digitBack2X, (int)digitBack2Y, (int)digitBackW, (int)digitBackH);
				// Kleine iconen
				g2d.drawImage(battery2Image, null, (int)(digitBack2X+0.15*digitBackH), (int)(digitBack2Y+0.10*digitBackH));
				// teksten
				tdm.setColor(skinColors.colorTitleText1);
				tdm.setAlignment(TextDrawManager.ALIGNMENT_LEFT);
				// Voltage, Current en Output
				tdm.drawTextOnlyAscentOnSpot(g2d, "Voltage", (int)(0.25*digitBackH), (int)(digitBack2X+0.27*digitBackW), (int)(digitBack2Y+0.28*digitBackH), 0.0);
				tdm.drawTextOnlyAscentOnSpot(g2d, "Current", (int)(0.25*digitBackH), (int)(digitBack2X+0.54*digitBackW), (int)(digitBack2Y+0.28*digitBackH), 0.0);
				tdm.drawTextOnlyAscentOnSpot(g2d, "Output", (int)(0.25*digitBackH), (int)(digitBack2X+0.81*digitBackW), (int)(digitBack2Y+0.28*digitBackH), 0.0);
				// V
				tdm.setColor(skinColors.colorUnitText);
				tdm.setAlignment(TextDrawManager.ALIGNMENT_LEFT);
				tdm.drawTextOnlyAscentOnSpot(g2d, "V", (int)(0.30*digitBackH), (int)(digitBack2X+0.40*digitBackW), (int)(digitBack2Y+0.72*digitBackH), 0.0);
				// A
				tdm.drawTextOnlyAscentOnSpot(g2d, "A", (int)(0.30*digitBackH), (int)(digitBack2X+0.67*digitBackW), (int)(digitBack2Y+0.72*digitBackH), 0.0);
				// %
				tdm.drawTextOnlyAscentOnSpot(g2d, "%", (int)(0.30*digitBackH), (int)(digitBack2X+0.92*digitBackW), (int)(digitBack2Y+0.72*digitBackH), 0.0);
			}
			if (iDrawCount > 2)
			{
				// Kleine achtergrond displays
				g2d.setStroke(STROKE_10_SQUARE);
				g2d.setColor(skinColors.colorKaderLine2);
				g2d.drawRect((int)digitBack3X, (int)digitBack3Y, (int)digitBackW, (int)digitBackH);
				// Kleine iconen
				g2d.drawImage(battery2Image, null, (int)(digitBack3X+0.15*digitBackH), (int)(digitBack3Y+0.10*digitBackH));
				// teksten
				tdm.setColor(skinColors.colorTitleText1);
				tdm.setAlignment(TextDrawManager.ALIGNMENT_LEFT);
				// Voltage, Current en Output
				tdm.drawTextOnlyAscentOnSpot(g2d, "Voltage", (int)(0.25*digitBackH), (int)(digitBack3X+0.27*digitBackW), (int)(digitBack3Y+0.28*digitBackH), 0.0);
				tdm.drawTextOnlyAscentOnSpot(g2d, "Current", (int)(0.25*digitBackH), (int)(digitBack3X+0.54*digitBackW), (int)(digitBack3Y+0.28*digitBackH), 0.0);
				tdm.drawTextOnlyAscentOnSpot(g2d, "Output", (int)(0.25*digitBackH), (int)(digitBack3X+0.81*digitBackW), (int)(digitBack3Y+0.28*digitBackH), 0.0);
				// V
				tdm.setColor(skinColors.colorUnitText);
				tdm.setAlignment(TextDrawManager.ALIGNMENT_LEFT);
				tdm.drawTextOnlyAscentOnSpot(g2d, "V", (int)(0.30*digitBackH), (int)(digitBack3X+0.40*digitBackW), (int)(digitBack3Y+0.72*digitBackH), 0.0);
				// A
				tdm.drawTextOnlyAscentOnSpot(g2d, "A", (int)(0.30*digitBackH), (int)(digitBack3X+0.67*digitBackW), (int)(digitBack3Y+0.72*digitBackH), 0.0);
				// %
				tdm.drawTextOnlyAscentOnSpot(g2d, "%", (int)(0.30*digitBackH), (int)(digitBack3X+0.92*digitBackW), (int)(digitBack3Y+0.72*digitBackH), 0.0);
			}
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
	 * This mirrors the Supreme Pro layout, with the icon on the left and the boxes moved to 0.37
	 * of wDisplay. Box 2 is hidden by bHideInverterButton. Box 3, the separate battery, appears
	 * only when bSimpleMode is off.
	 */
	@Override
	public BufferedImage drawDigitalBackgroundWPCInverter(TextDrawManager tdm, int _w, int _h, boolean bSimpleMode, boolean bHideInverterButton)
	{
		BufferedImage biImage = new BufferedImage(_w, _h, BufferedImage.TYPE_INT_ARGB);
		Graphics2D g2d = biImage.createGraphics();
		try
		{
			g2d = CommonDrawFunctions.setRenderingHints(g2d);
			double xDisplay = getXDisplay(_w, _h);
			double yDisplay = getYDisplayNoOffsets(_w, _h);
			double wDisplay = getWDisplay(_w, _h);
			double hDisplay = getHDisplayNoOffsets(_w, _h);
			// Powercube icoon
			double sPowerCube = 0.60*wDisplay;
			// The icon starts 22% of its size left of the display, so that part extends past the
			// left edge. With wDisplay 200 its left edge is at xDisplay-26.4.
			double xPowerCube = xDisplay-0.22*sPowerCube;
			double yPowerCube = yDisplay+0.48*(hDisplay-sPowerCube);
			// width en height digitale backgrounds
			double digitBackW = 0.62*wDisplay;
			double digitBackH = 0.175*wDisplay;
			// y1, y2 en y3
			double digitBack1Y = yDisplay+0.09*wDisplay;
			double digitBack2Y = yDisplay+0.31*wDisplay;
			double digitBack3Y = yDisplay+0.54*wDisplay;
			// x1, x2 en x3 digitale displays
			double digitBack1X = xDisplay+0.37*wDisplay;							// positie buitenkant digitaal display een
			double digitBack2X = xDisplay+0.37*wDisplay;
			double digitBack3X = xDisplay+0.37*wDisplay;
			// The icon is drawn before the frames so the frames lie on top. With wDisplay 200 the
			// icon reaches xDisplay+93.6, while the boxes start at xDisplay+74.
			BufferedImage powercubeImage = KlokkenBuffer.getInstance().getIcon("icon-powercube-whisperpower.png", (int)sPowerCube, skinColors.colorSliderBack);
			g2d.drawImage(powercubeImage, null, (int)xPowerCube, (int)yPowerCube);
			// Kleine achtergrond displays
			g2d.setStroke(STROKE_10_SQUARE);
			g2d.setColor(skinColors.colorKaderLine2);
			g2d.drawRect((int)digitBack1X, (int)digitBack1Y, (int)digitBackW, (int)digitBackH);
			if (bHideInverterButton == false)
			{
				g2d.drawRect((int)digitBack2X, (int)digitBack2Y, (int)digitBackW, (int)digitBackH);
			}
			if (bSimpleMode == false)
			{
				// aparte batterij
				g2d.drawRect((int)digitBack3X, (int)digitBack3Y, (int)digitBackW, (int)digitBackH);
			}
			// Kleine iconen
			BufferedImage outletImage = KlokkenBuffer.getInstance().getIcon("icon-outlet.png", (int)(0.80*digitBackH), skinColors.colorSliderFront1);
			g2d.drawImage(outletImage, null, (int)(digitBack1X+0.15*digitBackH), (int)(digitBack1Y+0.10*digitBackH));
			if (bSimpleMode)
			{
			}
			else
			{
				BufferedImage battery2Image = KlokkenBuffer.getInstance().getIcon("icon-battery2.png", (int)(0.80*digitBackH), skinColors.colorSliderFront1);
				g2d.drawImage(battery2Image, null, (int)(digitBack3X+0.15*digitBackH), (int)(digitBack3Y+0.10*digitBackH));
			}
			// teksten
			tdm.setColor(skinColors.colorUnitText);
			tdm.setAlignment(TextDrawManager.ALIGNMENT_LEFT);
			// V
			tdm.drawTextOnlyAscentOnSpot(g2d, "V", (int)(0.30*digitBackH), (int)(digitBack1X+0.87*digitBackW), (int)(digitBack1Y+0.28*digitBackH), 0.0);
			// A
			tdm.drawTextOnlyAscentOnSpot(g2d, "A", (int)(0.30*digitBackH), (int)(digitBack1X+0.87*digitBackW), (int)(digitBack1Y+0.72*digitBackH), 0.0);
			if (bSimpleMode)
			{
			}
			else
			{
				// V
				tdm.drawTextOnlyAscentOnSpot(g2d, "V", (int)(0.30*digitBackH), (int)(digitBack3X+0.87*digitBackW), (int)(digitBack3Y+0.28*digitBackH), 0.0);
				// A
				tdm.drawTextOnlyAscentOnSpot(g2d, "A", (int)(0.30*digitBackH), (int)(digitBack3X+0.87*digitBackW), (int)(digitBack3Y+0.73*digitBackH), 0.0);
			}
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
	 * Two-box layout. Box 1 holds voltage and current, and box 2 holds percent and hours. A
	 * battery icon of 30% of wDisplay sits at the top left.
	 */
	@Override
	public BufferedImage drawDigitalBackgroundShunt(TextDrawManager tdm, int _w, int _h)
	{
		BufferedImage biImage = new BufferedImage(_w, _h, BufferedImage.TYPE_INT_ARGB);
		Graphics2D g2d = biImage.createGraphics();
		try
		{
			g2d = CommonDrawFunctions.setRenderingHints(g2d);
			double xDisplay = getXDisplay(_w, _h);
			double yDisplay = getYDisplayNoOffsets(_w, _h);
			double wDisplay = getWDisplay(_w, _h);
			double hDisplay = getHDisplayNoOffsets(_w, _h);
			// Shunt icoon
			double sShunt = 0.30*wDisplay;
			double xShunt = xDisplay + 0.04*sShunt;
			double yShunt = yDisplay + 0.0*hDisplay;
			// width en height digitale backgrounds
			double digitBackW = 0.62*wDisplay;
			double digitBackH = 0.175*wDisplay;
			// y1 en y2
			double digitBack1Y = yDisplay+0.09*wDisplay;
			double digitBack2Y = yDisplay+0.31*wDisplay;
			// x1 en x2 digitale displays
			double digitBack1X = xDisplay+0.37*wDisplay;							// positie buitenkant digitaal display een
			double digitBack2X = xDisplay+0.37*wDisplay;
			BufferedImage shuntImage = KlokkenBuffer.getInstance().getIcon("icon-battery1.png", (int)sShunt, skinColors.colorSliderBack);
			g2d.drawImage(shuntImage, null, (int)xShunt, (int)yShunt);
			// Kleine achtergrond displays
			g2d.setStroke(STROKE_10_SQUARE);
			g2d.setColor(skinColors.colorKaderLine2);
			g2d.drawRect((int)digitBack1X, (int)digitBack1Y, (int)digitBackW, (int)digitBackH);
			g2d.drawRect((int)digitBack2X, (int)digitBack2Y, (int)digitBackW, (int)digitBackH);
			// Kleine iconen
			BufferedImage outletImage = KlokkenBuffer.getInstance().getIcon("icon-battery2.png", (int)(0.80*digitBackH), skinColors.colorSliderFront1);
			g2d.drawImage(outletImage, null, (int)(digitBack1X+0.15*digitBackH), (int)(digitBack1Y+0.10*digitBackH));
			BufferedImage battery2Image = KlokkenBuffer.getInstance().getIcon("icon-timeremaining2.png", (int)(0.80*digitBackH), skinColors.colorSliderFront1);
			g2d.drawImage(battery2Image, null, (int)(digitBack2X+0.15*digitBackH), (int)(digitBack2Y+0.10*digitBackH));
			// teksten
			tdm.setColor(skinColors.colorUnitText);
			tdm.setAlignment(TextDrawManager.ALIGNMENT_LEFT);
			// V
			tdm.drawTextOnlyAscentOnSpot(g2d, "V", (int)(0.30*digitBackH), (int)(digitBack1X+0.87*digitBackW), (int)(digitBack1Y+0.28*digitBackH), 0.0);
			// A
			tdm.drawTextOnlyAscentOnSpot(g2d, "A", (int)(0.30*digitBackH), (int)(digitBack1X+0.87*digitBackW), (int)(digitBack1Y+0.72*digitBackH), 0.0);
			tdm.setAlignment(TextDrawManager.ALIGNMENT_LEFT);
			// %
			tdm.drawTextOnlyAscentOnSpot(g2d, "%", (int)(0.30*digitBackH), (int)(digitBack2X+0.87*digitBackW), (int)(digitBack2Y+0.28*digitBackH), 0.0);
			// h
			tdm.drawTextOnlyAscentOnSpot(g2d, "h", (int)(0.30*digitBackH), (int)(digitBack2X+0.87*digitBackW), (int)(digitBack2Y+0.72*digitBackH), 0.0);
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

/*
 * Yachtcontrol skin: panels get a light and dark bevel built from stacked rounded rectangles.
 */
	
	@Override
	public BufferedImage drawStuurautomaatBackgroundType1(int w, int h) {
		// The image is created before the try, so a w or h of zero or less throws straight to the
		// caller instead of being caught below.
		BufferedImage biImage= new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
		Graphics2D g2d = biImage.createGraphics();		

		try {
			g2d = CommonDrawFunctions.setRenderingHints(g2d);
			
			// Taken off the top and bottom of the inner window only, e.g. h 200 gives 15.
			int heightOffset = (int) ((double) h * 0.075);
			int cx = offset;
			int cy = offset;
			int cw = w - 2 * cx;
			int ch = h - 2 * cy;
			// Equals four times edge, e.g. edge 5 gives an arc of 20.
			int arcw = (int)(((double)edge / 4)*16);
			int cx2 = cx + edge + border;
			int cy2 = cy + edge + border;
			// The inner window is a fixed fraction of the space left inside the rim. For example,
			// w 200, offset 5, edge 5 and border 3 give cw 190, cx2 13 and cw2 (190 - 26) * 0.788
			// = 129.
			int cw2 = (int)((cw - cx2 * 2)*0.788);
			int ch2 = (int)((ch - cy2 * 2)*0.89);
						
			//Schaduw aan de bovenkant
			g2d.setColor(cdf.scaleColor(skinColors.colorInstrumentPanel1, -.25));
			g2d.fillRoundRect(cx, cy, cw, ch, arcw, arcw);
			g2d.setColor(cdf.scaleColor(skinColors.colorInstrumentPanel1, .25));
			// The light fill is edge shorter on the right and bottom, leaving a dark strip there
			// from the fill above, so these two fills must stay in this order.
			g2d.fillRoundRect(cx, cy, cw-edge, ch-edge, arcw, arcw);
			
			//om de schaduw bovenan te versterken, gradient links en rechetsonder
			gradient = new GradientPaint((int) (cx + arcw*.3), (int) (cy + ch - arcw + arcw*.3), cdf.scaleColor(skinColors.colorInstrumentPanel1, .25), 
					(int) (cx + arcw*.7), (int) (cy + ch - arcw + arcw*.7), cdf.scaleColor(skinColors.colorInstrumentPanel1, -.25));			
			// The gradient runs diagonally from 30% to 70% across the corner circle and keeps its
			// end colours outside that span, softening where the light and dark edges meet in this
			// corner.
			g2d.setPaint(gradient);
			g2d.fillOval(cx, cy + ch-arcw, arcw,arcw);
			gradient = new GradientPaint((int) (cx + cw - arcw + arcw*.3), (int) (cy + arcw*.3), cdf.scaleColor(skinColors.colorInstrumentPanel1, .25), 
					(int) (cx + cw - arcw + arcw*.7), (int) (cy + arcw*.7), cdf.scaleColor(skinColors.colorInstrumentPanel1, -.25));	
			g2d.setPaint(gradient);
			g2d.fillOval(cx + cw-arcw, cy, arcw,arcw);
			
			//paneel zelf
			g2d.setColor(skinColors.colorInstrumentPanel1);
			// Inset by edge, so only an edge wide rim of the shadow layers stays visible.
			g2d.fillRoundRect(cx + edge, cy + edge, cw - 2 * edge, ch - 2 * edge, (int) (arcw * .8), (int) (arcw * .8));

			cx = cx2;
			cy = cy2 + heightOffset;
			cw = cw2;
			ch = ch2 - 2 * heightOffset;			
			
			//Schaduw aan de bovenkant
			g2d.setColor(cdf.scaleColor(skinColors.colorInstrumentPanel1, .25));
			// Light and dark are swapped compared with the outer frame, so the strip on the right
			// and bottom is light here.
			g2d.fillRoundRect(cx, cy, cw, ch, (int)(arcw*.6), (int)(arcw*.6));
			g2d.setColor(cdf.scaleColor(skinColors.colorInstrumentPanel1, -.25));
			g2d.fillRoundRect(cx, cy, cw-edge, ch-edge, (int)(arcw*.6), (int)(arcw*.6));
			
			//om de schaduw bovenan te versterken, gradient links en rechetsonder
			gradient = new GradientPaint((int) (cx + arcw*.6*.4), (int) (cy + ch - arcw*.6 + arcw*.6*.4), cdf.scaleColor(skinColors.colorInstrumentPanel1, -.25), 
					(int) (cx + arcw*.6*.6), (int) (cy + ch - arcw*.6 + arcw*.6*.6), cdf.scaleColor(skinColors.colorInstrumentPanel1, .25));			
			g2d.setPaint(gradient);
			g2d.fillOval(cx, (int)(cy + ch-arcw*.6), (int)(arcw*.6),(int)(arcw*.6));
			gradient = new GradientPaint((int) (cx + cw - arcw*.6 + arcw*.6*.4), (int) (cy + arcw*.6*.4), cdf.scaleColor(skinColors.colorInstrumentPanel1, -.25), 
					(int) (cx + cw - arcw*.6 + arcw*.6*.6), (int) (cy + arcw*.6*.6), cdf.scaleColor(skinColors.colorInstrumentPanel1, .25));	
			g2d.setPaint(gradient);
			g2d.fillOval((int)(cx + cw-arcw*.6), cy, (int)(arcw*.6), (int)(arcw*.6));			
			
			//paneel zelf
			g2d.setColor(skinColors.colorInstrumentBackground1);
			// Same box as the shadow layers above, inset by edge; ch2 - 2 * (edge + heightOffset)
			// equals ch - 2 * edge.
			g2d.fillRoundRect(cx2 + edge, cy2 + edge + heightOffset, cw2 - 2 * edge, ch2 - 2 * (edge + heightOffset), (int) (arcw * .4), (int) (arcw * .4));
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			g2d.dispose();
			// Returning from finally discards any exception from the drawing, so the caller always
			// gets an image, possibly only partly painted.
			return biImage;
		}
	}	

	@Override
	public BufferedImage drawStuurautomaatBackgroundType2(int w, int h, boolean bTransparent) {
		BufferedImage biImage= new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
		Graphics2D g2d = biImage.createGraphics();		

		try {
			g2d = CommonDrawFunctions.setRenderingHints(g2d);
			
			int heightOffset = (int) ((double) h * 0.075);
			int cx = offset;
			int cy = offset;
			int cw = w - 2 * cx;
			int ch = h - 2 * cy;
			int arcw = (int)(((double)edge / 4)*16);
			int cx2 = cx + edge + border;
			int cy2 = cy + edge + border;
			int cw2 = (int)((cw - cx2 * 2)*.8);
			int ch2 = (int)((ch - cy2 * 2)*.885);
						
			//Schaduw aan de bovenkant
			g2d.setColor(cdf.scaleColor(skinColors.colorInstrumentPanel1, -.25));
			g2d.fillRoundRect(cx, cy, cw, ch, arcw, arcw);
			g2d.setColor(cdf.scaleColor(skinColors.colorInstrumentPanel1, .25));
			g2d.fillRoundRect(cx, cy, cw-edge, ch-edge, arcw, arcw);
			//om de schaduw bovenan te versterken, gradient links en rechetsonder
			gradient = new GradientPaint((int) (cx + arcw*.3), (int) (cy + ch - arcw + arcw*.3), cdf.scaleColor(skinColors.colorInstrumentPanel1, .25), 
					(int) (cx + arcw*.7), (int) (cy + ch - arcw + arcw*.7), cdf.scaleColor(skinColors.colorInstrumentPanel1, -.25));			
			g2d.setPaint(gradient);
			g2d.fillOval(cx, cy + ch-arcw, arcw,arcw);
			gradient = new GradientPaint((int) (cx + cw - arcw + arcw*.3), (int) (cy + arcw*.3), cdf.scaleColor(skinColors.colorInstrumentPanel1, .25), 
					(int) (cx + cw - arcw + arcw*.7), (int) (cy + arcw*.7), cdf.scaleColor(skinColors.colorInstrumentPanel1, -.25));	
			g2d.setPaint(gradient);
			g2d.fillOval(cx + cw-arcw, cy, arcw,arcw);
			
			//paneel zelf
			g2d.setColor(skinColors.colorInstrumentPanel1);
			g2d.fillRoundRect(cx + edge, cy + edge, cw - 2 * edge, ch - 2 * edge, (int) (arcw * .8), (int) (arcw * .8));
			
			cx = cx2;
			cy = cy2 + heightOffset;
			cw = cw2;
			ch = ch2 - 2 * heightOffset;
			//Schaduw aan de bovenkant
			g2d.setColor(cdf.scaleColor(skinColors.colorInstrumentPanel1, .25));
			g2d.fillRoundRect(cx, cy, cw, ch, (int)(arcw*.6), (int)(arcw*.6));
			g2d.setColor(cdf.scaleColor(skinColors.colorInstrumentPanel1, -.25));
			g2d.fillRoundRect(cx, cy, cw-edge, ch-edge, (int)(arcw*.6), (int)(arcw*.6));
			//omd e schaduw bovenan te versterken, gradient links en rechetsonder
			gradient = new GradientPaint((int) (cx + arcw*.6*.4), (int) (cy + ch - arcw*.6 + arcw*.6*.4), cdf.scaleColor(skinColors.colorInstrumentPanel1, -.25), 
					(int) (cx + arcw*.6*.6), (int) (cy + ch - arcw*.6 + arcw*.6*.6), cdf.scaleColor(skinColors.colorInstrumentPanel1, .25));			
			g2d.setPaint(gradient);
			g2d.fillOval(cx, (int)(cy + ch-arcw*.6), (int)(arcw*.6),(int)(arcw*.6));
			gradient = new GradientPaint((int) (cx + cw - arcw*.6 + arcw*.6*.4), (int) (cy + arcw*.6*.4), cdf.scaleColor(skinColors.colorInstrumentPanel1, -.25), 
					(int) (cx + cw - arcw*.6 + arcw*.6*.6), (int) (cy + arcw*.6*.6), cdf.scaleColor(skinColors.colorInstrumentPanel1, .25));	
			g2d.setPaint(gradient);
			g2d.fillOval((int)(cx + cw-arcw*.6), cy, (int)(arcw*.6), (int)(arcw*.6));
			
			// Same inner panel box as in type 1.
			cx = cx2 + edge;
			cy = cy2 + edge + heightOffset;
			cw = cw2 - 2 * edge;
			ch = ch2 - 2 * ( edge + heightOffset);
			g2d.setColor(skinColors.colorInstrumentBackground1);			
			if (bTransparent) {	
				//CLEAR wist het paneel zodat het doorzichtig wordt
				System.err.println("btransparent" + bTransparent);
				// With CLEAR the fill makes every covered pixel fully transparent, also wiping the
				// shadow drawn there, so whatever lies behind shows through; the colour set above
				// has no effect.
				g2d.setComposite (AlphaComposite.getInstance(AlphaComposite.CLEAR, 1f));				
			} else {
				g2d.setColor(skinColors.colorInstrumentBackground1);
			}
			
			//paneel zelf
			g2d.fillRoundRect(cx, cy, cw, ch, (int) (arcw * .4), (int) (arcw * .4));			
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			g2d.dispose();
			return biImage;
		}
	}
	
	
	@Override
	public BufferedImage drawGrafiekBackgroundType1(int w, int h) {
		// The graph background is the same as the digital background.
		return drawDigitalBackgroundType1(w, h);	
	}
	
	@Override
	public BufferedImage drawWipSchakelaar(boolean pressed, Color c, int w, int h, String sFont, boolean bAltStyle) {
		if (pressed) {
			w -= 1;
			h -= 1;
		}
		BufferedImage biImage= new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
		Graphics2D g2d = biImage.createGraphics();		

		try {
			g2d = CommonDrawFunctions.setRenderingHints(g2d);
			drawFunctieKlokBackground(g2d, pressed, c, w, h, true);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			g2d.dispose();
			return biImage;
		}
	}
	
	private BufferedImage drawDrukSchakelaar(boolean bButtonPressed, Color c, int w, int h, String sFont,
			boolean showLed, double colorOffset, boolean bAltStyle) {
		// A pressed button is drawn one pixel smaller in each direction; a w or h of 1 then
		// becomes 0 and the image constructor throws.
		if (bButtonPressed) {
			w -= 1;
			h -= 1;
		}
		BufferedImage biImage= new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
		Graphics2D g2d = biImage.createGraphics();		

		try {
			g2d = CommonDrawFunctions.setRenderingHints(g2d);
			Color cn = skinColors.colorInstrumentPanel1;							//normal
			Color cl = cdf.scaleColor(skinColors.colorInstrumentPanel1, colorOffset);			//light
			Color cd = cdf.scaleColor(skinColors.colorInstrumentPanel1, -1.0 * colorOffset);	//dark
			// A given colour replaces the skin colour, and its light and dark shades then always
			// use 0.25, not colorOffset.
			if (c!= null) {
				cn = c;
				cl = cdf.scaleColor(c, 0.25);
				cd = cdf.scaleColor(c, -0.25);
			}
			int cx = offset;
			int cy = offset;
			int cw = w - 2 * cx;
			int ch = h - 2 * cy;
			int arcw = (int)(((double)edge / 4)*16);
			double totalOffset = (double)offset + (double)border + 2; 
			
			double cx3 = cx;
			double cy3 = cy;
			double cw3 = cw;
			double ch3 = ch;
			
			//zwarte schaduw
			if (bButtonPressed) {
				g2d.setColor(cl);
			} else {
				g2d.setColor(cd);
			}
			// When pressed, light and dark trade places, so the rim strip and the corner gradients
			// are inverted.
			g2d.fillRoundRect((int)cx3, (int)cy3, (int)cw3, (int)ch3, arcw, arcw);
			//witte schaduw
			if (bButtonPressed) {
				g2d.setColor(cd);
			} else {
				g2d.setColor(cl);
			}
			g2d.fillRoundRect((int)cx3, (int)cy3, (int)(cw3-edge), (int)(ch3-edge), arcw, arcw);	
			//rondjes links en rechts onder om de schaduw te versterken.
			double cx4 = cx3;
			double cy4 = cy3+ch3-arcw;
			double cw4 = arcw;
			double ch4 = arcw;
			gradient = new GradientPaint((int) (cx4 + cw4*.3), (int) (cy4 + ch4*.3), bButtonPressed ? cd : cl, (int) (cx4 + cw4*.7), (int) (cy4 + ch4*.7), bButtonPressed ? cl : cd);			
			g2d.setPaint(gradient);
			g2d.fillOval((int)cx4, (int)cy4,  (int)cw4, (int)ch4);
			cx4 = cx3+cw3 - arcw;
			cy4 = cy3;
			cw4 = arcw;
			ch4 = arcw;
			gradient = new GradientPaint((int) (cx4 + cw4*.3), (int) (cy4 + ch4*.3), bButtonPressed ? cd : cl, (int) (cx4 + cw4*.7), (int) (cy4 + ch4*.7), bButtonPressed ? cl : cd);
			g2d.setPaint(gradient);
			g2d.fillOval((int)cx4, (int)cy4,  (int)cw4, (int)ch4);
			//uiteindelijke grijze ondergrond
			g2d.setColor(cn);
			g2d.fillRoundRect(cx + edge, cy + edge, cw - 2 * edge, ch - 2 * edge, (int) (arcw * .8), (int) (arcw * .8));
			
			//Als je een aan/uit schakelaar maakt voeg dan ook het lampjes toe, zo ja, druk je positie berekenen
			if (showLed) {
				// The lamp sits near the top right corner and shifts one pixel right and two down
				// when pressed. For example, offset 5, border 3 and width 100 give totalOffset 10,
				// x 79 and y 14 unpressed, and x 80 (from w 99) and y 16 pressed.
				int lightx = (int) (w-totalOffset-10.0 +(bButtonPressed ? 1 : -1)); 	//Lamp ander positie als je hem bedient
				int lighty = (int) (totalOffset +5.0 +(bButtonPressed ? 1 : -1));		//lamp op de andere plaats
				int lightw = 5;
				int lighth = 5;
				if (bButtonPressed) {
					g2d.setColor(skinColors.colorGreen);
				} else {
					g2d.setColor(Color.GRAY);
				}
				g2d.fillOval(lightx, lighty, lightw, lighth);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			g2d.dispose();
			return biImage;
		}
	}
	
	@Override
	public BufferedImage drawDrukSchakelaar(boolean bButtonPressed, Color c, int w,
			int h, String sFont, boolean showLed, boolean bAltStyle) {
		// Uses a shade offset of 0.2 for the skin colour.
		return drawDrukSchakelaar(bButtonPressed, c, w, h, sFont, showLed, 0.2, bAltStyle);
	}
	
//Timer/een kant op
	@Override
	public BufferedImage drawTimerSchakelaar(boolean pressed, Color c, boolean thestate, int w, int h, String sFont) {
		if (pressed) {
			w -= 1;
			h -= 1;
		}
		BufferedImage biImage= new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
		Graphics2D g2d = biImage.createGraphics();		

		try {
			g2d = CommonDrawFunctions.setRenderingHints(g2d);
			drawFunctieKlokBackground(g2d, pressed, c, thestate, w, h);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			g2d.dispose();
			return biImage;
		}
	}	


	// Draw the rounded background of the capi panel.
	@Override
	public BufferedImage drawCapi2Background(int w, int h) {
		boolean bButtonPressed = false;
		// Get graphic context.
		BufferedImage biImage = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
		Graphics2D g2d = biImage.createGraphics();
		try {
			// Prepare graphic context.
			g2d = this.cdf.setRenderingHints(g2d);
			// Draw panel layers.
			int cx = offset;
			int cy = offset;
			int cw = w - 2 * offset;
			int ch = h - 2 * offset;
			// Equals edge * 4, for example edge 5 gives an arc of 20.
			int arcw = (int) (edge / 4D * 16D);
			double totalOffset = offset + border + 2;
			// Draw layer 1.
			if (!bButtonPressed)
				gradient = new GradientPaint(cx + (int) (cw * 0.475), cy + (int) (ch * 0.475), this.cdf.scaleColor(this.skinColors.colorInstrumentPanel1, 0.25), cx + (int) (cw * 0.525), cy
			            + (int) (ch * 0.525), this.cdf.scaleColor(this.skinColors.colorInstrumentPanel1, -0.25));
			else
				gradient = new GradientPaint(cx + (int) (cw * 0.475), cy + (int) (ch * 0.475), this.cdf.scaleColor(this.skinColors.colorInstrumentPanel1, -0.25), cx + (int) (cw * 0.525), cy
			            + (int) (ch * 0.525), this.cdf.scaleColor(this.skinColors.colorInstrumentPanel1, 0.25));
			g2d.setPaint(gradient);
			g2d.fillRoundRect(cx, cy, cw, ch, arcw, arcw);
			// Draw layer 2.
			g2d.setColor(this.skinColors.colorInstrumentPanel1);
			// The inner layer is inset by edge on every side, leaving a gradient rim of width
			// edge. Its arc is scaled to 0.8 to follow the smaller shape.
			g2d.fillRoundRect(cx + edge, cy + edge, cw - 2 * edge, ch - 2 * edge, (int) (arcw * 0.8), (int) (arcw * 0.8));
		} catch (Exception ex) {
			// On any exception the image is still returned, with whatever was drawn before the
			// failure.
			ex.printStackTrace();
		} finally {
			// Free resources.
			g2d.dispose();
		}
		return biImage;
	}
	
	// Draw the fan speed with two images.
	@Override
	public BufferedImage drawFanSpeedBackGround(int w, int h, double[] pos,
			BufferedImage iconLeft, BufferedImage iconRight,
			TextDrawManager tdm, String title, int titleAlignment,
			int fontSize) {
		// Get graphic context.
		BufferedImage biImage = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
		Graphics2D g2d = biImage.createGraphics();
		try {
			// Prepare graphic context.
			g2d = this.cdf.setRenderingHints(g2d);
			int theY = (int) (h * 0.60);
			// The icon is at least 8 pixels even for very low panels. The track starts 15 pixels
			// past it on each side.
			int imageWidth = (int) Math.max(8, h * 0.5);
			int theButtonX = imageWidth;
			int theLineX = imageWidth;
			theButtonX += 15;
			theLineX += 15;
			int theWidth = w - 2 * theButtonX;
			// First draw images left and right.
			if (iconLeft != null) {
				// The left icon is scaled to 75% of imageWidth, while the right one keeps the full
				// size.
				g2d.drawImage(KlokDataTypeFunctionKlok.resizeIntoChangeColor(iconLeft, (int) (imageWidth * 0.75),
						(int) (imageWidth * 0.75), 1, this.skinColors.colorSliderBack), null, 2 + (int) (imageWidth * 0.175),
						theY - (int) (imageWidth * 0.35));
			}
			if (iconRight != null)
				g2d.drawImage(KlokDataTypeFunctionKlok.resizeIntoChangeColor(iconRight, imageWidth, imageWidth, 1,
						this.skinColors.colorSliderBack), null, w - imageWidth - 2, theY - (imageWidth / 2));
			// Prepare title font.
			tdm.setColor(this.skinColors.colorLabelText1);
			tdm.setAlignment(titleAlignment);
			// A fontSize of 0 or less means automatic: 20% of the height, but never below 10.
			if (fontSize <= 0)
				fontSize = Math.max(10, (int) (h * 0.20));
			int textHeight = (int) (h * 0.225);
			// Alignment 2 anchors the title at 98% of the width, 1 at the centre, and anything
			// else at 2%.
			if (titleAlignment == 2)
				tdm.drawTextOnSpot(g2d, title, fontSize, (int) (w * 0.98), textHeight, 0);
			else if (titleAlignment == 1)
				tdm.drawTextOnSpot(g2d, title, fontSize, (int) (w * 0.50), textHeight, 0);
			else
				tdm.drawTextOnSpot(g2d, title, fontSize, (int) (w * 0.02), textHeight, 0);
			// Second draw control.
			g2d.setStroke(STROKE_20_ROUND);
			g2d.setColor(this.skinColors.colorSliderBack);
			g2d.drawLine(theLineX, theY, w - theLineX, theY);
			// Draw markings (only lines, no values at the markings).
			for (int i = 0; i < pos.length; i++) {
				// Each marking is a fraction of the track: 0 is at theButtonX and 1 at theButtonX
				// + theWidth. With theWidth 210, a marking of 0.5 lands at theButtonX + 105.
				int theX = (int) (theButtonX + pos[i] * theWidth);
				g2d.setStroke(STROKE_20_SQUARE);
				g2d.drawLine(theX, theY - 5, theX, theY + 5);
			}
			// Reset the stroke.
			g2d.setStroke(STROKE_10_BUTT);
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			// Free graphics resources.
			g2d.dispose();
		}
		return biImage;
	}
	
	// Draw the RGBW background: a ring of hue lines and a saturation arc.
	@Override
	public BufferedImage drawRGBWControl1BackGround(int w, int h,
			TextDrawManager tdm,
			String title, int titleAlignment, int fontSize,
			int activeType, int activeMode) {
		// Get graphic context.
		BufferedImage biImage = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
		Graphics2D g2d = biImage.createGraphics();
		try {
			// Prepare graphic context.
			g2d = this.cdf.setRenderingHints(g2d);
			// The smallest is the size of a square.
			int size = Math.min(w, h);
			int h4Text = h - size;
			// Draw title.
			if ((title != null) && (!title.isEmpty()) && (h4Text > 0)) {
				tdm.setColor(this.skinColors.colorLabelText1);
				tdm.setAlignment(titleAlignment);
				// A fontSize of 0 or less means automatic: three quarters of the title band, but
				// never below 10.
				if (fontSize <= 0)
					fontSize = Math.max(10, (int) (h4Text * 0.75));
				int textHeight = (int) (h4Text * 0.62);
				switch (titleAlignment) {
				case 1:
					tdm.drawTextOnSpot(g2d, title, fontSize, (int) (w * 0.50), textHeight, 0);
					break;
				case 2:
					tdm.drawTextOnSpot(g2d, title, fontSize, (int) (w * 0.98), textHeight, 0);
					break;
				default:
					tdm.drawTextOnSpot(g2d, title, fontSize, (int) (w * 0.02), textHeight, 0);
					break;
				}
			}
			// Make a circle of lines.
			// Draw the range.
			double offsetX = 0.5D * w;
			// The circle sits at the bottom of the area, and the h - size pixels above it are kept
			// for the title. This centre must match drawRGBWControl1Value so the knobs land on the
			// ring.
			double offsetY = h - 0.5D * (double) size;
			g2d.setStroke(STROKE_10_BUTT);
			g2d = this.cdf.setRenderingHints(g2d);
			// With a 0.01 degree step, about 36000 thin lines fill the ring with a continuous hue
			// sweep. Hue 0 starts at the right.
			for (float i = 0.0f; i < 360.0f; i = (float) (i + 0.01D)) {
				double x1 = Math.cos(Math.toRadians(-1F * i)) * (size * 0.39D) + offsetX;
				double y1 = Math.sin(Math.toRadians(-1F * i)) * (size * 0.39D) + offsetY;
				double x2 = Math.cos(Math.toRadians(-1F * i)) * (size * 0.47D) + offsetX;
				double y2 = Math.sin(Math.toRadians(-1F * i)) * (size * 0.47D) + offsetY;
				int rgb = Color.HSBtoRGB(i / (float)360, (float) 1.0, (float) 1.0);
				Color c = new Color(rgb);
				g2d.setColor(c);
				g2d.drawLine((int) x1 ,(int) y1,(int) x2,(int) y2);
			}
			// Draw black lines.
			g2d.setStroke(new BasicStroke(Math.max(1.0F, (float) (size * 0.006D)),
					BasicStroke.CAP_ROUND,
					BasicStroke.JOIN_ROUND
					));
			// Base ring.
			g2d.setColor(Color.BLACK);
			// The inner outline is pulled in by one pixel and the outer one widened by one, so
			// both black rings sit on the edges of the hue band.
			g2d.drawOval((int) (offsetX - 0.39D * size) + 1,
					(int) (offsetY - 0.39D * size) + 1,
					(int) (0.39D * size * 2) - 1,
					(int) (0.39D * size * 2) - 1);
			// Top ring.
			g2d.drawOval((int) (offsetX - 0.47D * size),
					(int) (offsetY - 0.47D * size),
					(int) (0.47D * size * 2) + 1,
					(int) (0.47D * size * 2) + 1);			
			// Saturation.
			g2d.setStroke(new BasicStroke(Math.max(1.0F, (float) (size * 0.016D)),
					BasicStroke.CAP_ROUND,
					BasicStroke.JOIN_ROUND));
			g2d.setColor(this.skinColors.colorSliderBack);
			g2d.drawArc((int) (offsetX - 0.31D * size),
					(int) (offsetY - 0.31D * size),
					(int) (0.31D * size * 2),
					(int) (0.31D * size * 2),
					30, 120
					);						
			// Reset the stroke.
			g2d.setStroke(STROKE_10_BUTT);
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			// Free resources.
			g2d.dispose();
		}
		return biImage;
	}

	@Override
	public void drawRGBWControl1Value(Graphics2D g2d, int x, int y, int w,
			int h, int hue, int saturation, int temperature, int activeType,
			int activeMode, Color cColor) {
		try {
			// The smallest is the size of a square.
			int size = Math.min(w, h);
			// Draw the range.
			double offsetX = 0.5D * w;
			double offsetY = h - 0.5D * (double) size;
			if (hue != -1) {
				// Knob size: ring width times 1.5.
				int hhue = (int) (0.07999999999999996D * size * 1.5D);
				// The angle is negated because screen y points down; this makes hue run
				// counter-clockwise, as in the background ring. The 0.43 radius is the middle of
				// the hue band, which spans 0.39 to 0.47 of size.
				double xhue = Math.cos(Math.toRadians((double) (-1 * hue)))
						* ((double) size * 0.43D) + offsetX;
				double yhue = Math.sin(Math.toRadians((double) (-1 * hue)))
						* ((double) size * 0.43D) + offsetY;
				g2d.setColor(new Color(Color.HSBtoRGB(hue / (float) 360, (float) 1.0, (float) 1.0)));
				g2d.fillOval((int) (xhue - 0.5D * hhue), (int) (yhue - 0.5D * hhue), hhue, hhue);
				g2d.setStroke(new BasicStroke(Math.max(1.0F, (float) (size * 0.006D)), BasicStroke.CAP_ROUND,
						BasicStroke.JOIN_ROUND));
				g2d.setColor(Color.BLACK);
				g2d.drawOval((int) (xhue - 0.5D * hhue), (int) (yhue - 0.5D * hhue), hhue, hhue);
			}
			if (saturation != -1) {
				int hsat = (int) (size * 0.08D);
				// Saturation 0..100 maps onto the same 120 degrees as the arc drawn by the
				// background. Adding 210 turns the arc's 30..150 into screen angles, where y
				// points down. Saturation 0 lands at 210 (upper left), 50 at 270 (straight above
				// the centre) and 100 at 330 (upper right).
				double angleForSlider = ((double) saturation / (double) 100) * 120D;
				angleForSlider += 180D + 30D;
				double xsat = Math.cos(Math.toRadians(angleForSlider)) * ((double) size * 0.31D) + offsetX;
				double ysat = Math.sin(Math.toRadians(angleForSlider)) * ((double) size * 0.31D) + offsetY;
				// The saturation knob is filled with the colour it selects, at full brightness.
				g2d.setColor(new Color(Color.HSBtoRGB(hue / (float) 360, (float)saturation / (float)100, (float) 1.0)));
				g2d.fillOval((int) (xsat - 0.5D * hsat), (int) (ysat - 0.5D * hsat), hsat, hsat);
				g2d.setStroke(new BasicStroke(Math.max(1.0F, (float) (size * 0.006D)), BasicStroke.CAP_ROUND,
						BasicStroke.JOIN_ROUND));
				g2d.setColor(Color.BLACK);
				g2d.drawOval((int) (xsat - 0.5D * hsat), (int) (ysat - 0.5D * hsat), hsat, hsat);
			}
			// The caller owns g2d, so it is not disposed here. Only the stroke is reset; the
			// colour is left black.
			g2d.setStroke(STROKE_10_BUTT);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	// Draw the background of a dimmer using two images.
	@Override
	public BufferedImage drawDimmerBackGround(double[] markings, int w, int h,
			BufferedImage iconDark, BufferedImage iconLight, TextDrawManager tdm,
			String title,
			int titleAlignment, int fontSize) {
		// Get graphic context.
		BufferedImage biImage = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
		Graphics2D g2d = biImage.createGraphics();
		try {
			// Prepare graphic context.
			g2d = this.cdf.setRenderingHints(g2d);
			int theY = (int) (h * 0.60);
			int imageWidth = (int) Math.max(8, h * 0.5);
			int theButtonX = imageWidth;
			int theLineX = imageWidth;
			theButtonX += 15;
			theLineX += 15;
			int theWidth = w - 2 * theButtonX;
			// First draw images left and right.
			if (iconDark != null) {
				g2d.drawImage(KlokDataTypeFunctionKlok.resizeInto(iconDark, imageWidth, imageWidth, 1), null, 2,
						theY - (imageWidth / 2));
			}
			if (iconLight != null)
				g2d.drawImage(KlokDataTypeFunctionKlok.resizeInto(iconLight, imageWidth, imageWidth, 1), null, w - imageWidth - 2,
						theY - (imageWidth / 2));
			// Prepare title font.
			tdm.setColor(this.skinColors.colorTitleText1);
			tdm.setAlignment(titleAlignment);
			if (fontSize <= 0)
				fontSize = Math.max(10, (int) (h / 4.8));
			int textHeight = (int) (h * 0.225);
			if (titleAlignment == 2)
				tdm.drawTextOnSpot(g2d, title, fontSize, (int) (w * 0.98), textHeight, 0);
			else if (titleAlignment == 1)
				tdm.drawTextOnSpot(g2d, title, fontSize, (int) (w * 0.50), textHeight, 0);
			else
				tdm.drawTextOnSpot(g2d, title, fontSize, (int) (w * 0.02), textHeight, 0);
			// Second draw control.
			g2d.setStroke(STROKE_20_ROUND);
			g2d.setColor(this.skinColors.colorButtonFrontReleased1);
			g2d.drawLine(theLineX, theY, w - theLineX, theY);
			// Draw markings (only lines, no values at the markings).
			for (int i = 0; i < markings.length; i++) {
				int theX = (int) (theButtonX + markings[i] * theWidth);
				g2d.setStroke(STROKE_20_SQUARE);
				g2d.drawLine(theX, theY - 5, theX, theY + 5);
			}
			// Reset the stroke.
			g2d.setStroke(STROKE_10_BUTT);
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			// Free graphics resources.
			g2d.dispose();
		}
		return biImage;
	}

	// Draw the value of the dimmer.
	@Override
	public void drawDimmerValue(Graphics2D g2d, boolean trail, int button_type, int x, int y, int w,
			int h, double iState) {
		try {
			int theY = (int) (h * 0.60);
			int imageWidth = (int) Math.max(8, h * 0.5);
			int theButtonX = imageWidth;
			int theLineX = imageWidth;
			theButtonX += 15;
			theLineX += 15;
			// This layout repeats drawDimmerBackGround exactly, so the knob and fill line up with
			// its markings; change both together. Example: h = 60, w = 300 gives imageWidth 30,
			// theButtonX 45, theWidth 210 and theY 36.
			int theWidth = w - 2 * theButtonX;
			// iState is a percentage: 0 puts the knob at theButtonX, 100 at theButtonX + theWidth,
			// and 50 at 150 in the example above.
			int theX = (int) (theButtonX + (iState / 100) * theWidth);
			int knobX = theX - 10;
			int knobY = theY - 10;
			g2d.setStroke(new BasicStroke(4f, BasicStroke.CAP_BUTT, BasicStroke.JOIN_BEVEL));
			g2d.setColor(skinColors.colorSliderFront1);
			// A value of exactly 101 draws only a line across theWidth and no knob.
			if (iState == 101.0)
				g2d.drawLine(x, y + theY, x + theWidth, y + theY);
			else {
				g2d.drawLine(x + theLineX, y + theY, x + theX, y + theY);
				// Draw button.
				this.drawDimmerButton(g2d, button_type, x + theX, y + theY, x + knobX, y + knobY);
			}
			// Reset the stroke.
			g2d.setStroke(STROKE_10_BUTT);
		} catch (Exception ex) {
		}
	}

	// Draw the button of the dimmer.
	@Override
	public void drawDimmerButton(Graphics2D g2d, int button_type, int xCenter, int yCenter, int xLeft,
			int yTop) {
		Color cTransp = new Color(0, 0, 0, 0);
		// Draw a button with shadow.
		radialGradient = new RadialGradientPaint(new Point2D.Double(xCenter, yCenter), 15,
				new float[] { 0f, +0.33f, 1f }, new Color[] { Color.BLACK, Color.BLACK, cTransp });
		g2d.setPaint(radialGradient);
		g2d.fillOval(xCenter - 20, yCenter - 20, 40, 40);
		g2d.setColor(skinColors.colorButtonBackPressed1);
		// The knob is a fixed 20-pixel circle, so callers pass xLeft and yTop as the centre minus
		// 10.
		g2d.fillOval(xLeft, yTop, 20, 20);
	}

	// Draw the shadow of the dimmer button.
	@Override
	public void drawDimmerButton2(Graphics2D g2d, int xCenter, int yCenter, int xLeft, int yTop) {
		Color cTransp = new Color(0, 0, 0, 0);
		// Draw a shadow only.
		radialGradient = new RadialGradientPaint(new Point2D.Double(xCenter, yCenter), 13,
				new float[] { 0f, +0.33f, 1f }, new Color[] { Color.BLACK, Color.BLACK, cTransp });
		g2d.setPaint(radialGradient);
		g2d.fillOval(xCenter - 20, yCenter - 20, 40, 40);
	}

	// Draw the background using two images.
	@Override
	public BufferedImage drawSliderBackGround(int w, int h, BufferedImage iconLeft,
			BufferedImage iconRight, TextDrawManager tdm, String title, int titleAlignment, int fontSize) {
		// Get graphic context.
		BufferedImage biImage = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
		Graphics2D g2d = biImage.createGraphics();
		try {
			// Prepare graphic context.
			g2d = this.cdf.setRenderingHints(g2d);
			// Draw the slider itself.
			// -----------------------
			// Calculate the location of the slider and the size
			// of the images to be placed on either end.
			double theY = 0.5 * h;
			double imageSize = Math.max(8, Math.min(0.5 * w, 0.5 * h));
			g2d.setStroke(new BasicStroke(2, BasicStroke.CAP_BUTT, BasicStroke.JOIN_BEVEL));
			g2d.setColor(skinColors.colorSliderBack);
			// Only a strictly wider area gets a horizontal slider; a square one is drawn
			// vertically.
			if (w > h) {
				// Calculate the X coordinates of the
				// 0% and 100% points of the slider.
				double theButtonX = imageSize + 15;
				double theLineX = imageSize + 15;
				double theWidth = w - 2 * theButtonX;
				g2d.drawLine((int)theLineX, (int)theY, (int)(w - theLineX), (int)theY);
				for (int i = 0; i <= 1; i++) {
					int theX = (int) (theButtonX + i * theWidth);
					g2d.setStroke(new BasicStroke(2, BasicStroke.CAP_BUTT, BasicStroke.JOIN_BEVEL));
					g2d.drawLine(theX, (int)(theY - 6), theX, (int)(theY + 6));
				}
				// Draw the images at the end of the slider, in the correct scale and color.
				if (iconLeft != null)
					g2d.drawImage(KlokDataTypeFunctionKlok.resizeIntoChangeColor(iconLeft, (int) imageSize,
							(int) imageSize, 1, this.skinColors.colorSliderBack), null, (int) (2 + imageSize * 0.1), (int) (theY - imageSize * 0.5));
				if (iconRight != null)
					g2d.drawImage(KlokDataTypeFunctionKlok.resizeIntoChangeColor(iconRight, (int) imageSize,
							(int) imageSize, 1, this.skinColors.colorSliderBack), null, (int) (w - imageSize - 4),
							(int) (theY - imageSize * 0.5));
			}
			else {
				// Calculate the Y coordinates of the
				// 0% and 100% points of the slider.
				double theX = 0.5 * w;
				double theButtonY = imageSize + 15;
				double theLineY = imageSize + 15;
				double theHeight = h - 2 * theButtonY;
				g2d.drawLine((int)theX, (int)theLineY, (int)theX, (int)(h - theLineY));
				for (int i = 0; i <= 1; i++) {
					int theY2 = (int) (theButtonY + i * theHeight);
					g2d.setStroke(new BasicStroke(2, BasicStroke.CAP_BUTT, BasicStroke.JOIN_BEVEL));
					g2d.drawLine((int)(theX - 6), theY2, (int)(theX + 6), theY2);
				}
				// Draw the images at the end of the slider, in the correct scale and color.
				if (iconLeft != null)
					g2d.drawImage(KlokDataTypeFunctionKlok.resizeIntoChangeColor(iconLeft, (int) imageSize,
							(int) imageSize, 1, this.skinColors.colorSliderBack), null, (int) (theX - imageSize * 0.5), (int) (h - imageSize - 4));
				if (iconRight != null)
					g2d.drawImage(KlokDataTypeFunctionKlok.resizeIntoChangeColor(iconRight, (int) imageSize,
							(int) imageSize, 1, this.skinColors.colorSliderBack), null,
							(int) (theX - imageSize * 0.5),
							(int) (2 + imageSize * 0.1));
			}
			// Reset the stroke.
			g2d.setStroke(STROKE_10_BUTT);
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			// Free graphics resources.
			g2d.dispose();
		}
		return biImage;
	}

	// Draw the value into an image when the slider is in default-mode.
	@Override
	public void drawSliderValue(Graphics2D g2d, int button_type, int x, int y, int w, int h, double val) {
		// NaN and exactly 101 draw no knob at all.
		if (Double.isNaN(val) || (val == 101.0))
			return;
		try {
			double imageSize = Math.max(8, Math.min(0.5 * w, 0.5 * h));
			// This must use the same orientation test and sizes as drawSliderBackGround so the
			// knob sits on the drawn track.
			if (w > h) {
				// Calculate the X coordinates of the 0% and 100% points of the slider.
				double theY = 0.5 * h;
				double theButtonX = imageSize + 15;
				double theWidth = w - 2 * theButtonX;
				// Position of the knob for the value.
				double theX = theButtonX + (val / 100) * theWidth;
				double knobX = theX - 10;
				double knobY = theY - 10;
				g2d.setStroke(STROKE_40_BUTT);
				g2d.setColor(skinColors.colorSliderFront1);
				drawSliderButton(g2d, button_type, (int)(x + theX), (int)(y + theY), (int)(x + knobX), (int)(y + knobY));
			}
			else {
				// Calculate the Y coordinates of the 0% and 100% points of the slider.
				double theX = 0.5 * w;
				double theButtonY = imageSize + 15;
				double theHeight = h - 2 * theButtonY;
				// Position of the knob for the value.
				double theY = theButtonY + theHeight - (val / 100) * theHeight;
				double knobX = theX - 10;
				double knobY = theY - 10;
				g2d.setStroke(STROKE_40_BUTT);
				g2d.setColor(skinColors.colorSliderFront1);
				drawSliderButton(g2d, button_type, (int)(x + theX), (int)(y + theY), (int)(x + knobX), (int)(y + knobY));
			}
			// Reset the stroke.
			g2d.setStroke(STROKE_10_BUTT);
		} catch (Exception ex) {
		}
	}


	@Override
	public void drawSliderButton(Graphics2D g2d, int button_type, int xM, int yM, int xS, int yS) {
		// button_type 0 draws a round button with a shadow, any other type a small bar
		if (button_type == 0) {
			final Color cTransp = new Color(0,0,0,0);
			// Solid black to a third of the 13 px radius, then fading. Beyond 13 px the 40x40 oval
			// takes the last, transparent color.
			radialGradient = new RadialGradientPaint(new Point2D.Double(xM, yM), (float)13, new float[] {
					0f, .33f, 1f }, new Color[] { Color.BLACK, Color.BLACK, cTransp });
			g2d.setPaint(radialGradient);
			g2d.fillOval(xM - 20, yM - 20, 40, 40);
			g2d.setColor(skinColors.colorSliderButton);
			// The knob is placed by its top-left corner, not by the shadow center.
			g2d.fillOval(xS, yS, 20, 20);
		} else {
			g2d.setColor(skinColors.colorSliderFront1);
			g2d.fillRect(xM-3, yS, 6, 20);
		}
	}

	@Override
	public void drawIndicator(Graphics2D g2d,  int x, int y, int w, int h, int c_state, Color cBase) {
		try {
			double kX = x, kY = y, kW = w, kH = h;

			kX = w * 0.1;		kY = h * 0.125;
			kW = w * 0.8;	kH = h * 0.8;

			double fo = 0.2;
			double ho = fo * 0.5;	// vertical offset of the light
			double qo = fo * 0.25;	// vertical offset of the light's background


			// draw outer rim
			float lineThickness = (w / 100)+2;
			// Integer division makes the rim grow in whole pixels: w=250 gives 4, half 2. The oval
			// is enlarged by the full thickness so the stroke lies outside the face.
			double halfLineThickness = lineThickness / 2.0f;
			g2d.setColor( CommonDrawFunctions.scaleColor(skinColors.colorInstrumentPanel1, .25) );
			g2d.setStroke(new BasicStroke(lineThickness));
			g2d.drawOval((int) (kX - halfLineThickness) + x, (int) (kY - halfLineThickness) + y, (int) (kW + lineThickness), (int) (kH + lineThickness));
			g2d.setStroke(STROKE_10_BUTT);
			GradientPaint gradient2 = new GradientPaint((int) kX, (int) kY, new Color(120, 120, 120), (int) (kX + kW), (int) kY, new Color(20, 20, 20), false);
			g2d.setPaint(gradient2);
			g2d.fillOval((int) kX + x, (int) kY + 1 + y, (int) kW + 1, (int) kH);

			// normal color
			int r = 0;
			int g = 0;
			int b = 0;

			// enabled: scale the base color by the state
			if (c_state > 0) {
				// Lit brightness grows with c_state: 100 gives (95+60)/255 ≈ 0.61. The 0.4 floor
				// applies to states 1 to 11. From 267 up the factor passes 1, so the clamps below
				// are needed.
				double multiply = (95.0 + (c_state * 0.6)) / 255.0;
				if (multiply < 0.4) {
					multiply = 0.4;
				}
				r = (int) (cBase.getRed() * multiply);
				g = (int) (cBase.getGreen() * multiply);
				b = (int) (cBase.getBlue() * multiply);
			} else {
				r = cBase.getRed();
				g = cBase.getGreen();
				b = cBase.getBlue();

				r += 230;
				g += 230;
				b += 230;
			}

			if (r > 255) {
				r = 255;
			}
			if (g > 255) {
				g = 255;
			}
			if (b > 255) {
				b = 255;
			}

			// Only state 0 is darkened. Off components end at 40 plus base for a base under 25,
			// else at 65 (200 gives 430, clamped to 255, minus 190). Negative states keep the +230
			// result.
			if (c_state == 0) {
				r -= 190;
				g -= 190;
				b -= 190;
				if (r < 0) {
					r = 0;
				}
				if (g < 0) {
					g = 0;
				}
				if (b < 0) {
					b = 0;
				}
			}

			int r3 = r + 10;
			int g3 = g + 10;
			int b3 = b + 10;

			if (c_state > 0) {
				r3 += 70;
				g3 += 70;
				b3 += 70;
			}

			if (r3 > 255) {
				r3 = 255;
			}
			if (g3 > 255) {
				g3 = 255;
			}
			if (b3 > 255) {
				b3 = 255;
			}

			// Every component is within 0..255 here. Color would throw IllegalArgumentException
			// otherwise, which the catch below does not handle.
			Color c1 = new Color(r, g, b);
			Color c2 = new Color((int) (r * .8), (int) (g * .8), (int) (b * .8));
			Color c3 = new Color(r3, g3, b3);
			Color c4 = new Color((int) (r * .9), (int) (g * .9), (int) (b * .9));

			// draw background (of soon to be LED)
			g2d.setColor(c4);
			// The background is raised by qo*kH and the light by ho*kH, so a 0.05*kH sliver of the
			// darker c4 shows below the light.
			g2d.fillOval((int) kX + x, (int) (kY - (qo * kH)) + 1 + y, (int) kW + 1, (int) kH);

			Point2D center = new Point2D.Float((float)(kX + x + (kW / 2.0))-1, (float)(kY + y - (ho * kH) + (kH / 2.0))-1);
			float radius = (float) (kH / 2.0);
			// RadialGradientPaint rejects a radius of zero or less. The radius is 0.4*h, so an h
			// of 0 skips the light.
			if (radius > 0) {
				// fraction points
				float[] dist = { 0.0f, 0.84f, 0.88f, 0.94f, 1.0f };
				Color[] colors = { c3, c1, c1, c2, c2 };
				RadialGradientPaint p = new RadialGradientPaint(center, radius, dist, colors);
				g2d.setPaint(p);
				g2d.fillOval((int) kX + x, (int) (kY - (ho * kH)) + y, (int) kW + 1, (int) kH);
			}

		} catch (NullPointerException npe) {
			System.err.println("npe in drawindicator");
		}
	}

	@Override
	public void drawCapi2Error(Graphics2D g2d, int w, int h, String sFont) {
		int yOffset = (int)(-0.05 * h);

		// draw some "caution"
		int[] xPoints = new int[3];
		int[] yPoints = new int[3];

		xPoints[0] = (int) (w * 0.2);
		xPoints[1] = (int) (w * 0.8);
		xPoints[2] = (int) (w * 0.5);
		yPoints[0] = (int) (h * 0.8) + yOffset;
		yPoints[1] = (int) (h * 0.8) + yOffset;
		yPoints[2] = (int) (h * 0.25) + yOffset;

		// The wide dark stroke goes first so the yellow fill covers its inner half, leaving a dark
		// outer border. The thin black line then goes on top.
		g2d.setStroke(new BasicStroke(4 + (w / 40)));
		g2d.setColor(new Color(40, 40, 40));
		g2d.drawPolygon(xPoints, yPoints, xPoints.length);

		g2d.setStroke(STROKE_10_BUTT);
		g2d.setColor(skinColors.colorYellow);
		g2d.fillPolygon(xPoints, yPoints, xPoints.length);
		// w/40 is integer division, so under 40 it gives width 0, the thinnest line the device
		// draws.
		g2d.setStroke(new BasicStroke(0 + (w / 40)));
		g2d.setColor(Color.black);
		g2d.drawPolygon(xPoints, yPoints, xPoints.length);

		// next bangExclamation
		g2d.setStroke(STROKE_10_BUTT);
		String sToDraw = "!";
		Font font = new Font(sFont, Font.BOLD, (int) (h / 2.2));
		g2d.setFont(font);
		FontMetrics metrics = g2d.getFontMetrics();
		int height = metrics.getHeight();
		int width = metrics.stringWidth(sToDraw);

		g2d.setColor(Color.black);
		// Adding 0.39 of the line height to the middle sets the baseline so the glyph sits near
		// the center.
		g2d.drawString(sToDraw, (int) ((w * 0.5) - (width / 2)), (int) ((h * 0.5) + (height * 0.39)) + yOffset);
	}

	@Override
	public void drawValueError(Graphics2D g2d, int w, int h, boolean bShowRect, String sFont) {
		if (bShowRect) {
			g2d.setStroke(STROKE_20_BUTT);
			g2d.setColor(skinColors.colorRed);
			g2d.drawRect(1, 1, w - 4, h - 4);
			g2d.setStroke(STROKE_10_BUTT);
		}

		// a small symbol when the widget is not larger than the default size
		int defaultSize = 48;
		// The 48 px symbol is drawn only when both sides exceed 48, else an 8 px one. At 8,
		// yOffset rounds to 0, the font to size 3 and the outline to width 0.
		int errorSize = (w > defaultSize && h > defaultSize)?defaultSize:8;
		int yOffset = (int)(-0.05 * errorSize);

		// draw some "caution"
		int[] xPoints = new int[3];
		int[] yPoints = new int[3];

		xPoints[0] = (int) (errorSize * 0.2);
		xPoints[1] = (int) (errorSize * 0.8);
		xPoints[2] = (int) (errorSize * 0.5);
		yPoints[0] = (int) (errorSize * 0.8) + yOffset;
		yPoints[1] = (int) (errorSize * 0.8) + yOffset;
		yPoints[2] = (int) (errorSize * 0.25) + yOffset;

		g2d.setStroke(new BasicStroke(4 + (errorSize / 40)));
		g2d.setColor(new Color(40, 40, 40));
		g2d.drawPolygon(xPoints, yPoints, xPoints.length);
		g2d.setStroke(STROKE_10_BUTT);
		g2d.setColor(skinColors.colorYellow);
		g2d.fillPolygon(xPoints, yPoints, xPoints.length);
		g2d.setStroke(new BasicStroke(0 + (errorSize / 40)));
		g2d.setColor(Color.black);
		g2d.drawPolygon(xPoints, yPoints, xPoints.length);

		// next bangExclamation
		g2d.setStroke(STROKE_10_BUTT);
		String sToDraw = "!";
		Font font = new Font(sFont, Font.BOLD, (int) (errorSize / 2.2));
		g2d.setFont(font);
		FontMetrics metrics = g2d.getFontMetrics();
		int height = metrics.getHeight();
		int width = metrics.stringWidth(sToDraw);

		g2d.setColor(Color.black);
		g2d.drawString(sToDraw, (int) ((errorSize * 0.5) - (width / 2)), (int) ((errorSize * 0.5) + (height * 0.39)) + yOffset);
	}

	@Override
	public BufferedImage drawRadarOverlayType1(int w, int h, TextDrawManager tdm, boolean bIsBlackBackground) {
		BufferedImage biImage = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
		Graphics2D g2d = biImage.createGraphics();

		try {
			int clockXY, clockWH;

			// Every size derives from w, so the dial fills the top-left w by w square and h only
			// sizes the image. For w=200, clockXY is 18 and clockWH is 164.
			clockXY = (int)(w * 0.09);
			clockWH = w - (2*clockXY);

			// rendering hints
			g2d = CommonDrawFunctions.setRenderingHints(g2d);

			g2d.setColor(bIsBlackBackground ? Color.WHITE : skinColors.colorAnalogLines);

			// line from the top of the outer ring to the center
			g2d.drawLine(clockXY+(clockWH/2), clockXY, clockXY+(clockWH/2), clockXY+(clockWH/2));

			// circles...
			int ringXY=(int)(clockXY+(clockWH*0.1));
			// Sizing a ring as w minus twice its inset keeps all rings centered at w/2. At 0.1
			// with w=200 this gives inset 34 and size 132.
			int ringWH=w-(2*ringXY);
			g2d.drawOval(ringXY, ringXY, ringWH, ringWH);

			ringXY=(int)(clockXY+(clockWH*0.2));
			ringWH=w-(2*ringXY);
			g2d.drawOval(ringXY, ringXY, ringWH, ringWH);

			ringXY=(int)(clockXY+(clockWH*0.3));
			ringWH=w-(2*ringXY);
			g2d.drawOval(ringXY, ringXY, ringWH, ringWH);

			ringXY=(int)(clockXY+(clockWH*0.4));
			ringWH=w-(2*ringXY);
			g2d.drawOval(ringXY, ringXY, ringWH, ringWH);

			ringXY=clockXY;
			ringWH=w-(2*ringXY);
			g2d.drawOval(ringXY, ringXY, ringWH, ringWH);

			// lines..
			tdm.setColor(bIsBlackBackground ? Color.WHITE : skinColors.colorAnalogLines);
			tdm.setFormatter(TextDrawManager.FORMAT_NODECIMALS);
			for (int i=0; i<360; i += 30) {
				// 0 degrees is at 12 o'clock, clockwise
				double cos = Math.cos(Math.toRadians(i-90));
				double sin = Math.sin(Math.toRadians(i-90));

				double center = clockXY + (clockWH/2);
				// tick mark just inside the outer ring
				int x1 = (int)(center + (clockWH/2.1 * cos));
				int y1 = (int)(center + (clockWH/2.1 * sin));
				int x2 = (int)(center + (clockWH/2 * cos));
				int y2 = (int)(center + (clockWH/2 * sin));

				// label position just outside the outer ring
				int x3 = (int)(center + (clockWH/1.95 * cos));
				int y3 = (int)(center + (clockWH/1.9 * sin));

				// No tick at 0, where the line from the top to the center already runs.
				if (i != 0)  g2d.drawLine(x1,y1,x2,y2);

				if (i != 0 && i != 180) {
					// Alignment 0 on the right half, 2 on the left, 1 at top and bottom.
					tdm.setAlignment(i < 180 ? 0 : 2);
				} else {
					tdm.setAlignment(TextDrawManager.ALIGNMENT_CENTER);
				}
				// The label is the angle in degrees.
				tdm.drawNumberOnSpot(g2d, i, clockWH/32, x3, y3 , 0);
			}

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			g2d.dispose();
			return biImage;
		}
	}

	/**
	 * Draws frame for strip panel and alarm analogs.
	 *
	 * @param w width of the image
	 * @param h height of the image
	 * @return the drawn frame
	 */
	@Override
	public BufferedImage drawStaafBackgroundType1(int w, int h, int majorDivisions, BufferedImage biImageLeft, BufferedImage biImageRight,
			Color cOverride1, Color cOverride2) {
		BufferedImage biImage = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
		Graphics2D g2d = biImage.createGraphics();

		try {
			g2d = CommonDrawFunctions.setRenderingHints(g2d);

			int heightOffset = (int) (h * 0.075);

			int cx = offset, cy = offset;
			int cw = w - offset*2, ch = h - offset*2;
			// This is four times edge, e.g. edge 3 gives 12.
			int arcw = (int)((double)edge / 4.0 * 16.0);

			// outer
			int cx2 = cx+edge+border, cy2 = cy+edge+border;
			int cw2 = w - (offset+edge+border)*2, ch2 = h - (offset+edge+border)*2;

			double cx31 = cx, cy31 = cy, cw31 = cw, ch31 = ch;
			g2d.setColor(CommonDrawFunctions.scaleColor(skinColors.colorInstrumentPanel1, -.25));
			g2d.fillRoundRect((int)cx31, (int)cy31, (int)cw31, (int)ch31, arcw, arcw);
			g2d.setColor(CommonDrawFunctions.scaleColor(skinColors.colorInstrumentPanel1, .25));
			// The lighter rect is edge shorter at right and bottom, so the darker one shows there
			// as a raised bevel.
			g2d.fillRoundRect((int)cx31, (int)cy31, (int)cw31-edge, (int)ch31-edge, arcw, arcw);

			// A gradient disc blends the bottom-left corner where light and dark sides meet. The
			// next one does the top-right.
			double cx41 = cx31, cy41 = cy31+ch31-arcw, cw41 = arcw, ch41 = arcw;
			gradient = new GradientPaint((int)(cx41+(cw41*.3)), (int)(cy41+(ch41*.3)), CommonDrawFunctions.scaleColor(skinColors.colorInstrumentPanel1, .25), (int)(cx41+(cw41*.7)), (int)(cy41+(ch41*.7)), CommonDrawFunctions.scaleColor(skinColors.colorInstrumentPanel1, -.25));
			g2d.setPaint(gradient);
			g2d.fillOval((int)cx41, (int)cy41, (int)cw41, (int)ch41);

			double cx51 = cx31+cw31-arcw, cy51 = cy31, cw51 = arcw, ch51 = arcw;
			gradient = new GradientPaint((int)(cx51+(cw51*.3)), (int)(cy51+(ch51*.3)), CommonDrawFunctions.scaleColor(skinColors.colorInstrumentPanel1, .25), (int)(cx51+(cw51*.7)), (int)(cy51+(ch51*.7)), CommonDrawFunctions.scaleColor(skinColors.colorInstrumentPanel1, -.25));
			g2d.setPaint(gradient);
			g2d.fillOval((int)cx51, (int)cy51, (int)cw51, (int)ch51);

			// top edge
			g2d.setColor(skinColors.colorInstrumentPanel1);
			g2d.fillRoundRect(cx+edge, cy+edge, cw-(2*edge), ch-(2*edge), (int)(arcw*.8), (int)(arcw*.8));

			// The recess is inset by edge+border and shrunk by heightOffset (7.5% of h) at top and
			// bottom.
			double cx32 = cx2, cy32 = cy2+heightOffset, cw32 = cw2, ch32 = ch2-(2*heightOffset);
			g2d.setColor(CommonDrawFunctions.scaleColor(skinColors.colorInstrumentPanel1, .25));
			g2d.fillRoundRect((int)cx32, (int)cy32, (int)cw32, (int)ch32, (int)(arcw*.6), (int)(arcw*.6));
			g2d.setColor(CommonDrawFunctions.scaleColor(skinColors.colorInstrumentPanel1, -.25));
			// Dark over light, the reverse of the frame, so the recess looks sunken.
			g2d.fillRoundRect((int)cx32, (int)cy32, (int)cw32-edge, (int)ch32-edge, (int)(arcw*.6), (int)(arcw*.6));

			double cx42 = cx32, cy42 = cy32+ch32-arcw*.6, cw42 = arcw*.6, ch42 = arcw*.6;
			gradient = new GradientPaint((int)(cx42+(cw42*.4)), (int)(cy42+(ch42*.4)), CommonDrawFunctions.scaleColor(skinColors.colorInstrumentPanel1, -.25), (int)(cx42+(cw42*.6)), (int)(cy42+(ch42*.6)), CommonDrawFunctions.scaleColor(skinColors.colorInstrumentPanel1, .25));
			g2d.setPaint(gradient);
			g2d.fillOval((int)cx42, (int)cy42, (int)cw42, (int)ch42);

			double cx52 = cx32+cw32-arcw*.6, cy52 = cy32, cw52 = arcw*.6, ch52 = arcw*.6;
			gradient = new GradientPaint((int)(cx52+(cw52*.4)), (int)(cy52+(ch52*.4)), CommonDrawFunctions.scaleColor(skinColors.colorInstrumentPanel1, -.25), (int)(cx52+(cw52*.6)), (int)(cy52+(ch52*.6)), CommonDrawFunctions.scaleColor(skinColors.colorInstrumentPanel1, .25));
			g2d.setPaint(gradient);
			g2d.fillOval((int)cx52, (int)cy52, (int)cw52, (int)ch52);

			// inner background
			g2d.setColor(skinColors.colorInstrumentBackground1);
			g2d.fillRoundRect(cx2+edge, cy2+edge+heightOffset, cw2-(2*edge), ch2-(2*(edge+heightOffset)), (int)(arcw*.4), (int)(arcw*.4));

			// draw some indents.. smaller triangle shapes
			g2d.setColor(CommonDrawFunctions.scaleColor(skinColors.colorInstrumentPanel1, -.25));
			// Notches at mid-height on both sides, dark above the middle and light below.
			int[] xpoints = {cx+edge, cx+edge+border, cx+edge+border+edge, cx};
			int[] ypoints = {cy+(ch/2)-edge, cy+(ch/2)-edge, cy+(ch/2), cy+(ch/2)};
			g2d.fillPolygon(xpoints, ypoints, xpoints.length);

			xpoints = new int[] {cx+cw-edge, cx+cw-edge-border, cx+cw-edge-border-edge, cx+cw};
			ypoints = new int[] {cy+(ch/2)-edge, cy+(ch/2)-edge, cy+(ch/2), cy+(ch/2)};
			g2d.fillPolygon(xpoints, ypoints, xpoints.length);

			g2d.setColor(CommonDrawFunctions.scaleColor(skinColors.colorInstrumentPanel1, .25));
			xpoints = new int[] {cx+edge, cx+edge+border, cx+edge+border+edge, cx};
			ypoints = new int[] {cy+(ch/2)+edge, cy+(ch/2)+edge, cy+(ch/2), cy+(ch/2)};
			g2d.fillPolygon(xpoints, ypoints, xpoints.length);

			xpoints = new int[] {cx+cw-edge, cx+cw-edge-border, cx+cw-edge-border-edge, cx+cw};
			ypoints = new int[] {cy+(ch/2)+edge, cy+(ch/2)+edge, cy+(ch/2), cy+(ch/2)};
			g2d.fillPolygon(xpoints, ypoints, xpoints.length);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			g2d.dispose();
			return biImage;
		}
	}


	@Override
	public BufferedImage drawEcoModeBackgroundType1(int w, int h, double[][] barValues, double minValue, double maxValue, BufferedImage iconLeft, BufferedImage iconRight) {
		
		BufferedImage biImage = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
		Graphics2D g2d = biImage.createGraphics();
		
		try {
			
			g2d = CommonDrawFunctions.setRenderingHints(g2d);
			
			// Only strictly wider images get the horizontal bar; a square one takes the vertical
			// branch.
			if(w > h) {
				/**
				 * Liggende balk met aan beide zijden een icoon.
				 */
				int theY = (int)(0.5 * h);
				// The icon side is 54% of the height, at least 8 px. For h=50 the icon is 27 px,
				// and the bar then runs from x=31 to w-31.
				int imageWidth = (int)Math.max(8, 0.54d * h);
				int theButtonX = imageWidth;
				theButtonX += 4;
				if(iconLeft != null) {
					g2d.drawImage(KlokDataTypeFunctionKlok.resizeIntoChangeColor(iconLeft, imageWidth, imageWidth, 1.0d, skinColors.colorSliderBack),null,  2 + (int)(imageWidth * 0.175), theY - (int)(imageWidth * 0.35));
				}
				if(iconRight != null) {
					g2d.drawImage(KlokDataTypeFunctionKlok.resizeIntoChangeColor(iconRight, imageWidth, imageWidth, 1.0d, skinColors.colorSliderBack),null, w - imageWidth - 2, theY - (int)(imageWidth * 0.35));
				}
				// The bar is twice max(2.5, 5% of h) thick. For h=100 that is 10 px.
				double hl = 2.0d * Math.max(2.5, h * 0.05);
				
				int xDrawToLeft = theButtonX;
				int xDrawToRight = w - theButtonX;			
				
				// This is an octagon whose corners are cut 1 px horizontally and 2 px vertically.
				int[] xa = new int[]{xDrawToLeft, xDrawToLeft + 1, xDrawToRight - 1, xDrawToRight, xDrawToRight, xDrawToRight - 1, xDrawToLeft + 1, xDrawToLeft};
				int[] ya = new int[]{(int)(theY - 0.5 * hl + 2.0), (int)(theY - 0.5 * hl), (int)(theY - 0.5 * hl), (int)(theY - 0.5 * hl + 2.0), (int)(theY + 0.5 * hl - 2.0), (int)(theY + 0.5 * hl),  (int)(theY + 0.5 * hl), (int)(theY + 0.5 * hl - 2.0)};

				g2d.setColor(skinColors.colorSliderBack);
				g2d.fillPolygon(xa, ya, xa.length);
				
			} else {
				int theX = (int)(0.3d * w);
				int yTop = 20;
				int yBottom = h - 20;
				
				double hl = 5.0d;
				float fGap = 4.0f;
				
				// geen hoogte om te tekenen
				if(yBottom == yTop) {
					return biImage;
				} else if(yBottom == yTop - 1) {
					yTop = yBottom;
				}
				
				g2d.setColor(skinColors.colorSliderBack);
				int[] xa = new int[]{(int)(theX - 0.5 * hl + 2.0), (int)(theX - 0.5 * hl), (int)(theX - 0.5 * hl), (int)(theX - 0.5 * hl + 2.0), (int)(theX + 0.5 * hl - 2.0), (int)(theX + 0.5 * hl),  (int)(theX + 0.5 * hl), (int)(theX + 0.5 * hl - 2.0)};
				int[] ya = new int[]{yBottom, yBottom - 1, yTop + 1, yTop, yTop, yTop + 1, yBottom - 1, yBottom};
				g2d.fillPolygon(xa, ya, xa.length);
				
				// balk in drie delen knippen
				Composite c = g2d.getComposite();
				// CLEAR wipes pixels to full transparency, so the two 4 px strips cut the bar into
				// three segments. The old composite must be restored at 78, or later drawing on
				// this context would erase too. With h=200: yTop=20, yBottom=180, and step=53
				// because the division is on ints. The cuts then start at y=72 and y=125.
				g2d.setComposite(AlphaComposite.getInstance(AlphaComposite.CLEAR));
				double step = (yBottom - yTop) / 3;
				for(int i = 0; i < 2; i++) {
					g2d.fillRect(0, (int)(yTop + (i + 1) * step - 0.2 * hl), w, (int)(fGap));
				}
				g2d.setComposite(c);
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			g2d.dispose();
			// Returning from finally hands back the image even when drawing threw, so the caller
			// may get a partly drawn or empty image.
			return biImage;
		}
	}
	
	
	@Override
	public void drawNeedleEcoMeter(Graphics2D g2d, int w, int h, Color c1, Color c2, double value, boolean bRender, boolean bAlternativeMethod) {
		try {
			 
			if(w > h) {
				/**
				 * We hebben een liggende eco-meter.
				 */
				int theY = (int)(0.6 * h);
				int imageWidth = (int)Math.max(8, 0.64d * h);
				int theButtonX = imageWidth;
				theButtonX += 8;
				// The marker size is 25% of the height, clamped to 4..32 px.
				double hl = Math.max(4.0d, Math.min(32d, h * 0.25d));
				
				
				int xDrawToLeft = theButtonX;
				int xDrawToRight = w - 12;
				// value is a percentage 0..100 mapped linearly along the bar. For h=50 and w=240
				// the bar runs from 40 to 228, so 50 lands at x=134.
				double xDraw = (value / 100.0d) * ((double)(xDrawToRight - xDrawToLeft)) + xDrawToLeft;
				
				// There are two triangles, one below and one above, whose tips point at the bar at
				// ±0.5*hl. The line at 123 joins the tips.
				int[] xa = new int[]{(int)(xDraw - hl * 0.35), (int)(xDraw), (int)(xDraw + hl * 0.35)}; 
				int[] ya = new int[]{(int)(theY + 1 * hl), (int)(theY + 0.5 * hl), (int)(theY + 1 * hl)};
				int[] xb = new int[]{(int)(xDraw - hl * 0.35), (int)(xDraw), (int)(xDraw + hl * 0.35)}; 
				int[] yb = new int[]{(int)(theY - 1 * hl), (int)(theY - 0.5 * hl), (int)(theY - 1 * hl)};

				g2d.setStroke(STROKE_10_BUTT);
	        	g2d.setColor(c1 == null ? skinColors.colorSliderBack : c1);
	        	g2d.fillPolygon(xa, ya, xa.length);
	        	g2d.fillPolygon(xb, yb, xb.length);

	        	g2d.setColor(c2 == null ? skinColors.colorAnalogLines : c2);
	        	g2d.drawPolygon(xa, ya, xa.length);
	        	g2d.drawPolygon(xb, yb, xb.length);
	        	
	        	g2d.drawLine((int)(xDraw), (int)(theY - 0.5 * hl), (int)(xDraw), (int)(theY + 0.5 * hl));
				
			} else {
				/**
				 * We hebbne een staande eco-meter.
				 */
				int imageWidth = (int)Math.max(8, 0.64d * w);
				int theButtonY = h - imageWidth - 2;
				double wl = Math.max(4.0d, Math.min(32d, w * 0.25d));
				
				
				int yDrawToTop = (int)(0.08 * h);
				int yDrawToBot = theButtonY - 8;
				// yDrawToTop is the smaller y, so 0 sits at the bottom and 100 at the top.
				double yDraw = (value / 100.0d) * ((double)(yDrawToTop - yDrawToBot)) + yDrawToBot;

				int[] xa = new int[]{(int)(0.5 * w - 1 * wl), (int)(0.5 * w- 0.5 * wl), (int)(0.5 * w - 1 * wl)}; 
				int[] ya = new int[]{(int)(yDraw - wl * 0.35), (int)(yDraw), (int)(yDraw + wl * 0.35)};
				int[] xb = new int[]{(int)(0.5 * w + 1 * wl), (int)(0.5 * w + 0.5 * wl), (int)(0.5 * w + 1 * wl)}; 
				int[] yb = new int[]{(int)(yDraw - wl * 0.4), (int)(yDraw), (int)(yDraw + wl * 0.4)};

				g2d.setStroke(STROKE_10_BUTT);
	        	g2d.setColor(c1 == null ? skinColors.colorSliderBack : c1);
	        	g2d.fillPolygon(xa, ya, xa.length);
	        	g2d.fillPolygon(xb, yb, xb.length);

	        	g2d.setColor(c2 == null ? skinColors.colorAnalogLines : c2);
	        	g2d.drawPolygon(xa, ya, xa.length);
	        	g2d.drawPolygon(xb, yb, xb.length);
	        	
	        	g2d.drawLine((int)(0.5 * w - 0.5 * wl), (int)(yDraw), (int)(0.5 * w + 0.5 * wl), (int)(yDraw));
	        	
	        	
			}
				
			
		} catch (Exception e) {
			// Errors are only logged. The g2d belongs to the caller and is not disposed here.
			System.err.println("23 error @ KlokkenDrawFunctions: " + e.getMessage());
			e.printStackTrace();
		}
	}			
	
	
	
	@Override
	public void drawGrafiekType1(Graphics2D g2d, int w, int h, int minorDivisions, int majorDivisions, double[] dataArray, int graphDurationSeconds, int MAXVALUES, double minValue, double maxValue, TextDrawManager tdm, int iFormatter) {
		double xOffset = offset + 2 * edge + 1 * border;
		double yOffset = offset + 2 * edge + 1 * border + getHeightOffset(h);
		
		// grafiekgebied
		double x1 = 3.0d * xOffset;
		double y1 = 1.5d * yOffset;
		double w1 = 0.8d * (w - 2.0d * x1);
		double h1 = 0.9d * (h - 2.0d * y1);
		
		double x1Diff = w1 / MAXVALUES;
		// Vertical pixels per unit. maxValue must differ from minValue, or this divides by zero.
		double y1Diff = h1 / (maxValue - minValue);
		
		/**
		 * [1] We tonen alleen het verloop.
		 */
		// tijdsverloop bepalen
		String sAdd = "";
		double timeTot = 1d;
		double timeDiv = 0;
		// Durations of 7200 s or more are shown in hours and from 120 s in minutes, using int
		// division. For example, 9000 s gives timeTot 2.
		if(graphDurationSeconds >= 7200) {
			timeTot = (double)(graphDurationSeconds / 3600);
			timeDiv = timeTot / minorDivisions;
			sAdd = "h";
		} else if(graphDurationSeconds >= 120){
			timeTot = (double)(graphDurationSeconds / 60);
			timeDiv = timeTot / minorDivisions;
			sAdd = "m";
		} else {
			timeTot = (double)(graphDurationSeconds);
			// In seconds mode the step is also whole seconds, so 90 s over 4 divisions gives 22
			// per step.
			timeDiv = (double)(graphDurationSeconds / minorDivisions);
			sAdd = "s";
		}
		
		// A time label is 40% of one column's width high.
		int textHeightTime = (int)(0.4d * (w1 / minorDivisions));
		int textHeightValue = (int)(0.5d * (h1 / majorDivisions));
		
		// grid tekenen en nummers tekenen
		tdm.setFormatter(TextDrawManager.FORMAT_NODECIMALS);
		tdm.setAlignment(TextDrawManager.ALIGNMENT_CENTER);
		for(int xLine = 0; xLine < minorDivisions + 1; xLine++) {

			// lijn
			g2d.setColor(CommonDrawFunctions.scaleColor(skinColors.colorInstrumentPanel1, 0.25d));
			double xStep = w1 / minorDivisions;
			g2d.drawLine((int)(xStep * xLine + x1), (int)(y1), (int)(xStep * xLine + x1), (int)(y1 + h1));
			
			// getal
			double tickX = xStep * xLine + x1;
			tdm.setColor(skinColors.colorAnalogLines);
			// Labels count down from timeTot at the left edge to 0 at the right. For 3600 s and 6
			// divisions they read 60m, 50m, down to 0m.
			tdm.drawTextOnSpot(g2d, (String.valueOf((int)(timeTot - xLine * timeDiv)) + sAdd), textHeightTime, (int)tickX, (int)(y1 + h1 + 1.25d * textHeightTime), 0.0d);
			
		}
		tdm.setFormatter(iFormatter);
		tdm.setAlignment(TextDrawManager.ALIGNMENT_LEFT);
		for(int yLine = 0; yLine <= majorDivisions; yLine++) {

			// lijn
			g2d.setColor(CommonDrawFunctions.scaleColor(skinColors.colorInstrumentPanel1, 0.25d));
			double yStep = h1 / majorDivisions;
			g2d.drawLine((int)(x1), (int)(yStep * yLine + y1), (int)(x1 + w1), (int)(yStep * yLine + y1));

			// getal
			double tickY = yStep * yLine + y1;
			tdm.setColor(skinColors.colorAnalogLines);
			// The top line is labelled maxValue and the bottom line minValue, in equal steps.
			tdm.drawNumberOnSpot(g2d, (maxValue - ((maxValue - minValue) / majorDivisions) * yLine), textHeightValue, (int)(x1 * 1.1d + w1), (int)tickY, 0.0d);
			
		}	
		
		// arraylus tekenen
		g2d.setColor(new Color(255, 0, 0));		
		double prevValue = Double.NEGATIVE_INFINITY;
		for(int lus = 0; lus < MAXVALUES; lus++) {
			// The array is read back to front, so index MAXVALUES-1 is plotted first, at the left.
			// dataArray must hold at least MAXVALUES entries.
			double value = dataArray[MAXVALUES - (lus) - 1] - minValue;
			// NEGATIVE_INFINITY marks "no previous sample", so the first pass only stores its
			// value. Each later pass draws one segment from the previous sample to this one, and
			// the last segment ends at x1 + w1.
			if(lus != 0 && prevValue != Double.NEGATIVE_INFINITY) {
				int prevDrawValue = (int)(y1 + h1 - prevValue * y1Diff);
				int drawValue = (int)(y1 + h1 - value * y1Diff);
				g2d.drawLine((int)(x1 + x1Diff * (lus + 0 - 0)), prevDrawValue, (int)(x1 + x1Diff * (lus + 1)), drawValue);
			} 
			prevValue = value;
		}
		
	}
	
	/**
	 * This returns the largest square centred in w x h. For 200 x 100 it is (50, 0, 100, 100).
	 */
	private Rectangle getActualRectangle(int w, int h) {
		int x = w;
		int offsetX = 0;
		int offsetY = 0;
		
		if(w > h) {
			x = h;
			offsetX = (int)((w - h) / 2.0d);
		} else if(h > w) {
			x = w;
			offsetY = (int)((h - w) / 2.0d);
		}
		
		return new Rectangle(offsetX, offsetY, x, x);
	}
	
	@Override
	public BufferedImage drawRudderBackground(int w, int h) {
		// The rudder reuses the analog background with no data function.
		return drawAnalogBackgroundType1(w, h, null);
	}
	
	@Override
	public BufferedImage drawAnalogBackgroundType1(int w, int h, String sDataFunction) {
		return drawAnalogBackgroundType1(w, h, getActualRectangle(w, h), sDataFunction);
	}
	
	@Override
	public BufferedImage drawAnalogBackgroundType1(int w, int h, Rectangle r, String sDataFunction) {
	
		BufferedImage biImage = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
		Graphics2D g2d = biImage.createGraphics();
		
		//Create Local Variables
		int 	cx, cy, cw, ch, cx2, cy2, cw2, ch2;
		int 	arcw;
		double outerX, outerY, outerW, outerH;
						
		try {
			
			g2d = CommonDrawFunctions.setRenderingHints(g2d);
		
			cx = offset;
			cy = offset;
			cw = w - (2 * cx);
			ch = h - (2 * cy);
			// The corner arc is four times edge, so edge 3 gives 12.
			arcw = (int)((edge / 4.0d) * 16);
			
			cx2 = cx + edge + border;
			cy2 = cy + edge + border;
			cw2 = w - (2 * cx2);
			ch2 = h - (2 * cy2);
		
			//background
			outerX = cx;
			outerY = cy;
			outerW = cw;
			outerH = ch;
		
			g2d.setColor(CommonDrawFunctions.scaleColor(skinColors.colorInstrumentPanel1, -0.25d));
			g2d.fillRoundRect((int)outerX, (int)outerY, (int)outerW, (int)outerH, arcw, arcw);
		
			g2d.setColor(CommonDrawFunctions.scaleColor(skinColors.colorInstrumentPanel1, 0.25d));
			// The lighter fill stops edge px short on the right and bottom, leaving the darker
			// fill as a shadow strip.
			g2d.fillRoundRect((int)outerX, (int)outerY, (int)outerW - edge, (int)outerH - edge, arcw, arcw);
		
			//gradient bottom left
			double blX, blY, blW, blH;
			blX = outerX;
			blY = outerY + outerH - arcw;
			blW = arcw;
			blH = arcw;
		
			// The inherited gradient field is overwritten on each use.
			gradient =
				new GradientPaint
					((int)(blX + blW * 0.3d), (int)(blY + blH * 0.3d), CommonDrawFunctions.scaleColor(skinColors.colorInstrumentPanel1, 0.25d),
					 (int)(blX + blW * 0.7d), (int)(blY + blH * 0.7d), CommonDrawFunctions.scaleColor(skinColors.colorInstrumentPanel1, -0.25));
			g2d.setPaint(gradient);
			g2d.fillOval((int)blX, (int)blY, (int)blW, (int)blH);
		
			//gradient top right
			double trX, trY, trW, trH;
			trX = outerX + outerW - arcw;
			trY = outerY;
			trW = arcw;
			trH = arcw;
		
			gradient =
				new GradientPaint
					((int)(trX + trW * 0.3d), (int)(trY + trH * 0.3d), CommonDrawFunctions.scaleColor(skinColors.colorInstrumentPanel1, 0.25d),
					 (int)(trX + trW * 0.7d), (int)(trY + trH * 0.7d), CommonDrawFunctions.scaleColor(skinColors.colorInstrumentPanel1, -0.25d));
			g2d.setPaint(gradient);
			g2d.fillOval((int)trX, (int)trY, (int)trW, (int)trH);
		
			//fill rect inner part of border no content
			g2d.setColor(skinColors.colorInstrumentPanel1);
			g2d.fillRoundRect
			(cx + edge, cy + edge, cw - (2 * edge), ch - (2 * edge), (int)(arcw * 0.75d), (int)(arcw * 0.75d));
		
		
			int trueWidth = w;
			int trueHeight = h;
			
			// From here w, h, cx and cy describe the dial square r. trueWidth and trueHeight keep
			// the full image size for the notches below.
			w = r.width;
			h = r.height;
			cx = r.x;
			cy = r.y;
			
			
			// create circle area
			cw = w - (2 * offset) + cx;
			ch = h - (2 * offset) + cy;
			cx2 = offset + edge + border;
			cy2 = offset + edge + border;
			cw2 = w - (2 * cx2);
			ch2 = h - (2 * cy2);
			// Sizes are computed first, then the inner circle is shifted into the square.
			cx2 += cx;
			cy2 += cy;
			

			// draw circle
			gradient = new GradientPaint(
					cx + (int)(cw * 0.4d),             cy + (int)(ch * 0.4d),
					CommonDrawFunctions.scaleColor(skinColors.colorInstrumentPanel1, -0.25d),
					cx + (int)(cw * 0.6d),             cy + (int)(ch * 0.6d),
					CommonDrawFunctions.scaleColor(skinColors.colorInstrumentPanel1, 0.25d));
			g2d.setPaint(gradient);
			g2d.fillOval(cx2, cy2, cw2, ch2);


			
			g2d.setColor(skinColors.colorInstrumentBackground1);
			g2d.fillOval(cx2 + edge, cy2 + edge, cw2 - (2 * edge), ch2 - (2 * edge));
			
					
			// A square image is both tall and broad, so it gets both pairs of notches. The
			// temporary cx++ moves them 1 px and is undone at 404.
			if(isTall(trueWidth, trueHeight)) { 
				cx++;
				g2d.setColor(CommonDrawFunctions.scaleColor(skinColors.colorInstrumentPanel1, -0.25));
				
				int[] xpoints = {cx           + edge,              cx  + edge + border, cx  + edge + border + edge, cx};
				int[] ypoints = {(trueHeight / 2) - edge, (trueHeight / 2) - edge,   (trueHeight / 2),        (trueHeight / 2)};
				g2d.fillPolygon(xpoints, ypoints, xpoints.length);
				
				xpoints 	= new int[]{cx  + cw  - edge, cx  + cw  - edge - border, cx  + cw  - edge - border - edge, cx + cw};
				ypoints 	= new int[]{(trueHeight / 2) - edge, (trueHeight / 2) - edge,   (trueHeight / 2),        (trueHeight / 2)};
				g2d.fillPolygon(xpoints, ypoints, xpoints.length);			
				
				g2d.setColor(CommonDrawFunctions.scaleColor(skinColors.colorInstrumentPanel1, 0.25d));
				xpoints 	= new int[]{cx           + edge,              cx  + edge + border, cx  + edge + border + edge, cx};
				ypoints 	= new int[]{(trueHeight / 2) + edge, (trueHeight / 2) + edge,   (trueHeight / 2),        (trueHeight / 2)};
				g2d.fillPolygon(xpoints, ypoints, xpoints.length);
				
				xpoints 	= new int[]{cx  + cw  - edge, cx  + cw  - edge - border, cx  + cw  - edge - border - edge, cx + cw};
				ypoints 	= new int[]{(trueHeight / 2) + edge, (trueHeight / 2) + edge,   (trueHeight / 2),        (trueHeight / 2)};
				g2d.fillPolygon(xpoints, ypoints, xpoints.length);
				cx--;
			}
					
			if(isBroad(trueWidth, trueHeight)) {
				cy++;
				g2d.setColor(CommonDrawFunctions.scaleColor(skinColors.colorInstrumentPanel1, -0.25));
				
				int[] xpoints    = {(trueWidth / 2),                  (trueWidth / 2),            (trueWidth / 2) - edge,             (trueWidth  / 2) - edge};
				int[] ypoints    = {cy,                cy  + edge + border + edge, cy  + border + edge, cy           + edge};
				
				g2d.fillPolygon(xpoints, ypoints, xpoints.length);
				
				xpoints 	= new int[]{(trueWidth / 2),                   (trueWidth / 2),            (trueWidth / 2) - edge,              (trueWidth  / 2) - edge};
				ypoints 	= new int[]{cy + ch,           cy  + ch - edge - border - edge, cy  + ch - border - edge, cy + ch - edge};		
		
				g2d.fillPolygon(xpoints, ypoints, xpoints.length);
				
				g2d.setColor(CommonDrawFunctions.scaleColor(skinColors.colorInstrumentPanel1, 0.25d));
				xpoints 	= new int[]{(trueWidth / 2),                   (trueWidth / 2),            (trueWidth / 2) + edge,              (trueWidth  / 2) + edge};
				ypoints 	= new int[]{cy,                cy  + edge + border + edge, cy  + border + edge, cy            + edge};		
		
				g2d.fillPolygon(xpoints, ypoints, xpoints.length);
				
				xpoints 	= new int[]{(trueWidth / 2),                   (trueWidth / 2),            (trueWidth / 2) + edge,             (trueWidth  / 2) + edge};
				ypoints 	= new int[]{(cy + ch),          cy  + ch - edge - border - edge, cy  + ch - border - edge, cy + ch - edge};
				g2d.fillPolygon(xpoints, ypoints, xpoints.length);				
				cy--;
			}		
					     					
		} catch (Exception e) {
			e.printStackTrace();
		}	finally {
			g2d.dispose();
			return biImage;
		}
	}	
	
	private boolean isTall(int w, int h) {
		return h >= w;
	}
	
	private boolean isBroad(int w, int h) {
		return w >= h;
	}	
	
	@Override
	public BufferedImage drawAnalogBackgroundType2(int w, int h, String sDataFunction) {
		return drawAnalogBackgroundType1(w, h, getActualRectangle(w, h), sDataFunction);
	}


    /**
     * Builds the analog background: a bevelled panel, then a top arc with two side flanks,
     * hollowed to the background colour. The image is returned even if a step fails.
     */
    @Override
    public BufferedImage drawAnalogBackgroundType2(int w, int h, Rectangle r, String sDataFunction) {
        double yFactor = 0.575;
        BufferedImage biImage = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g2d = biImage.createGraphics();

        try {
            g2d = CommonDrawFunctions.setRenderingHints(g2d);

            int cx = offset;
            int cy = offset;
            int cw = w - 2 * cx;
            int ch = h - 2 * cy;
            // The corner arc is four times edge; edge = 5 gives arcw = 20. The inner ring uses
            // 0.75 of it.
            int arcw = (int) ((edge / 4.0) * 16);
            int cx2 = cx + edge + border;
            int cy2 = cy + edge + border;
            int cw2 = w - 2 * cx2;
            int ch2 = h - 2 * cy2;

            // 3de achtergrond als basis onder plaatje
            g2d.setColor(CommonDrawFunctions.scaleColor(skinColors.colorInstrumentPanel1, -0.25));
            // The dark fill comes first and the light one is drawn over it, short by edge on the
            // right and bottom. Only a dark strip of width edge stays visible there, which gives
            // the bevel.
            g2d.fillRoundRect(cx, cy, cw, ch, arcw, arcw);

            g2d.setColor(CommonDrawFunctions.scaleColor(skinColors.colorInstrumentPanel1, +0.25));
            g2d.fillRoundRect(cx, cy, cw - edge, ch - edge, arcw, arcw);

            // onderkant links
            g2d.setPaint(gradient = new GradientPaint((int) (cx + ((double) arcw * 0.30)),
                    (int) (cy + ch - arcw + ((double) arcw * 0.30)),
                    CommonDrawFunctions.scaleColor(skinColors.colorInstrumentPanel1, +0.25),
                    (int) (cx + ((double) arcw * 0.70)),
                    (int) (cy + ch - arcw + ((double) arcw * 0.70)), CommonDrawFunctions
                            .scaleColor(skinColors.colorInstrumentPanel1, -0.25)));
            // This circle blends light into dark in the bottom-left corner, where the two shades
            // meet. The top-right circle below does the same.
            g2d.fillOval(cx, (cy + ch - arcw), arcw, arcw);

            // bovenkant rechts
            g2d.setPaint(gradient = new GradientPaint((int) (cx + cw - arcw + ((double) arcw * 0.30)),
                    (int) (cy + ((double) arcw * 0.30)), CommonDrawFunctions.scaleColor(
                            skinColors.colorInstrumentPanel1, +0.25),
                    (int) (cx + cw - arcw + ((double) arcw * 0.70)),
                    (int) (cy + ((double) arcw * 0.70)), CommonDrawFunctions
                            .scaleColor(skinColors.colorInstrumentPanel1, -0.25)));
            g2d.fillOval((cx + cw - arcw), cy, arcw, arcw);

            // 4de ring
            g2d.setColor(skinColors.colorInstrumentPanel1);
            g2d.fillRoundRect(cx + edge, cy + edge, cw - 2 * edge, ch - 2 * edge,	(int) (arcw * 0.75), (int) (arcw * 0.75));

            // 1ee ring
            cx = offset + r.x;
            cy = offset + r.y;
            cw = w - 2 * cx;
            ch = h - 2 * cy;
            cx2 = cx + edge + border;
            cy2 = cy + edge + border;
            cw2 = w - 2 * cx2;
            ch2 = h - 2 * cy2;

            // dSize is the diameter of the inner arc filled last, so the points below lie on its
            // rim.
            double dSize = (double) (cw2 - (2 * edge));

            // grijze zirkel
            int xrechtsbottom = w / 2 + (int) (Math.cos(Math.toRadians(25.0)) * 0.5 * dSize);
            int yrechtsbottom = h / 2 + (int) (Math.sin(Math.toRadians(25.0)) * 0.5 * dSize) + edge;
            int xlinksbottom = w / 2 + (int) (Math.cos(Math.toRadians(155.0)) * 0.5 * dSize);
            int ylinksbottom = h / 2 + (int) (Math.sin(Math.toRadians(155.0)) * 0.5 * dSize) + edge;

            int xrechtstop = w / 2 + (int) (Math.cos(Math.toRadians(25.0)) * 0.5 * dSize);
            int yrechtstop = h / 2 + (int) (Math.sin(Math.toRadians(25.0)) * 0.5 * dSize);
            int xlinkstop = w / 2 + (int) (Math.cos(Math.toRadians(155.0)) * 0.5 * dSize);
            int ylinkstop = h / 2 + (int) (Math.sin(Math.toRadians(155.0)) * 0.5 * dSize);

            // drawoval midden grijze wereld
            g2d.setColor(CommonDrawFunctions.scaleColor(skinColors.colorInstrumentPanel1, -0.25));
            g2d.fillOval(xlinkstop - edge, ylinkstop - edge, 2 * edge, 2 * edge);
            g2d.setColor(CommonDrawFunctions.scaleColor(skinColors.colorInstrumentPanel1, +0.25));
            g2d.fillOval(xrechtstop - edge, yrechtstop - edge, 2 * edge, 2 * edge);

            g2d.setPaint(gradient = new GradientPaint(
                    (int) (cx + ((double) cw * 0.40)),
                    (int) (cy + ((double) ch * 0.40)),
                    CommonDrawFunctions.scaleColor(skinColors.colorInstrumentPanel1, -0.25),
                    (int) (cx + ((double) cw * 0.60)),
                    (int) (cy + ((double) ch * 0.60)),
                    CommonDrawFunctions.scaleColor(skinColors.colorInstrumentPanel1, +0.25)));

            // Java2D arc angles run counter-clockwise. Starting at 335 (-25) and sweeping 230 ends
            // at 205, so the arc spans the top between the two 25-degree points computed above.
            g2d.fillArc(cx2, cy2, cw2, ch2, 335, 230);

            g2d.setColor(skinColors.colorInstrumentBackground1);
            // The pie fill reaches the centre. This rectangle repaints the part below the centre
            // line between the left and right points.
            g2d.fillRect(xlinkstop, h / 2, xrechtstop - xlinkstop, ylinkstop - (h / 2));

            // teken een grijze driehoek en een donkergrijze driehoek op
            // links en rechtsonder
            h = r.height;
            g2d.setColor(skinColors.colorInstrumentPanel1);

            // The flank tips sit at 0.575 of r.height plus r.y; r.height = 200 puts them at 115 +
            // r.y.
            int xpoints[] = { w / 2, w / 2, xrechtsbottom };
            int ypoints[] = { (int) (h * yFactor) + edge - 2 + r.y,
                    (int) (h * yFactor) + edge + yrechtstop - (h / 2), yrechtsbottom };
            g2d.fillPolygon(xpoints, ypoints, xpoints.length);
            xpoints = new int[] { w / 2, w / 2, xlinksbottom };
            ypoints = new int[] { (int) (h * yFactor) + edge - 2 + r.y,
                    (int) (h * yFactor) + edge + ylinkstop - (h / 2), ylinksbottom };
            g2d.fillPolygon(xpoints, ypoints, xpoints.length);

            g2d.setColor(CommonDrawFunctions.scaleColor(
                    skinColors.colorInstrumentPanel1, -0.25));

            xpoints = new int[] { w / 2, w / 2, xrechtsbottom, xrechtstop };
            ypoints = new int[] { (int) (h * yFactor) + r.y,
                    (int) (h * yFactor) + edge + r.y, yrechtsbottom, yrechtstop };
            g2d.fillPolygon(xpoints, ypoints, xpoints.length);

            g2d.setColor(CommonDrawFunctions.scaleColor(
                    skinColors.colorInstrumentPanel1, +0.25));

            xpoints = new int[] { w / 2, w / 2, xlinksbottom, xlinkstop };
            ypoints = new int[] { (int) (h * yFactor) + r.y,
                    (int) (h * yFactor) + edge + r.y, ylinksbottom, ylinkstop };
            g2d.fillPolygon(xpoints, ypoints, xpoints.length);

            g2d.setColor(skinColors.colorInstrumentBackground1);
            // This must come after the flanks: it covers their parts inside the inner arc, and
            // only the rim stays visible.
            g2d.fillArc((cx2 + edge), (cy2 + edge), cw2 - 2 * edge, ch2 - 2 * edge, 335, 230);

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            g2d.dispose();
            // Returning from finally always hands back the image, partly drawn if a step threw,
            // and no exception reaches the caller.
            return biImage;
        }
    }

	/**
	 * Builds the radar background: a bevelled panel, a gradient disc with a black face, and
	 * markers at the vertical and horizontal centres.
	 */
	@Override
	public BufferedImage drawRadarBackground(int w, int h, boolean bDrawBlackBackground) {
		BufferedImage biImage = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
		Graphics2D g2d = biImage.createGraphics();

		try {
			g2d = CommonDrawFunctions.setRenderingHints(g2d);


			int cx = offset;
			int cy = offset;
			int cw = w - 2 * cx;
			int ch = h - 2 * cy;
			int arcw = (int) ((edge / 4.0) * 16);
			int cx2 = cx + edge + border;
			int cy2 = cy + edge + border;
			int cw2 = w - 2 * cx2;
			int ch2 = h - 2 * cy2;

			// 3de achtergrond als basis onder plaatje
			g2d.setColor(CommonDrawFunctions.scaleColor(skinColors.colorInstrumentPanel1, -0.25));
			g2d.fillRoundRect(cx, cy, cw, ch, arcw, arcw);

			g2d.setColor(CommonDrawFunctions.scaleColor(skinColors.colorInstrumentPanel1, +0.25));
			g2d.fillRoundRect(cx, cy, cw - edge, ch - edge, arcw, arcw);

			// onderkant links
			g2d.setPaint(gradient = new GradientPaint((int) (cx + ((double) arcw * 0.30)),
					(int) (cy + ch - arcw + ((double) arcw * 0.30)),
					CommonDrawFunctions.scaleColor(skinColors.colorInstrumentPanel1, +0.25),
					(int) (cx + ((double) arcw * 0.70)),
					(int) (cy + ch - arcw + ((double) arcw * 0.70)), CommonDrawFunctions
							.scaleColor(skinColors.colorInstrumentPanel1, -0.25)));
			g2d.fillOval(cx, (cy + ch - arcw), arcw, arcw);

			// bovenkant rechts
			g2d.setPaint(gradient = new GradientPaint((int) (cx + cw - arcw + ((double) arcw * 0.30)),
					(int) (cy + ((double) arcw * 0.30)), CommonDrawFunctions.scaleColor(
							skinColors.colorInstrumentPanel1, +0.25),
					(int) (cx + cw - arcw + ((double) arcw * 0.70)),
					(int) (cy + ((double) arcw * 0.70)), CommonDrawFunctions
							.scaleColor(skinColors.colorInstrumentPanel1, -0.25)));
			g2d.fillOval((cx + cw - arcw), cy, arcw, arcw);

			// 2dde ring
			g2d.setColor(skinColors.colorInstrumentPanel1);
			g2d.fillRoundRect(cx + edge, cy + edge, cw - 2 * edge, ch - 2 * edge, (int) (arcw * 0.75),
							  (int) (arcw * 0.75));

			// Copies of w and h kept for the aspect checks and the centre lines.
			int trueWidth = w; int trueHeight = h;

			// With cx and cy at 0, cx2 is offset + edge + border and cw2 is w - 2 * cx2, so the
			// disc is centred on w/2, h/2.
			cy = 0;
			cx = 0;

			cw = w - 2 * offset + cx;
			ch = h - 2 * offset + cy;
			cx2 = offset + edge + border;
			cy2 = offset + edge + border;
			cw2 = w - 2 * cx2;
			ch2 = h - 2 * cy2;

			cx2 += cx;
			cy2 += cy;

			// drawoval midden grijze wereld
			g2d.setPaint(
					gradient = new GradientPaint(
							cx + (int) ((double) cw * 0.40),
							cy + (int) ((double) ch * 0.40),
							CommonDrawFunctions.scaleColor(skinColors.colorInstrumentPanel1, -0.25),
							cx + (int) ((double) cw * 0.60),
							cy + (int) ((double) ch * 0.60),
							CommonDrawFunctions.scaleColor(skinColors.colorInstrumentPanel1, +0.25)
					)
			);

			g2d.fillOval(cx2, cy2, cw2, ch2);

			// 3de ring
			g2d.setColor(Color.BLACK);

			g2d.fillOval((cx2 + edge), (cy2 + edge), cw2 - 2 * edge, ch2
					- 2 * edge);

			// isTall and isBroad are tested separately, so both marker pairs can be drawn. While
			// the tall markers are drawn, cx is moved one pixel right and restored afterwards.
			if (isTall(trueWidth, trueHeight)) {
				// teken links en rechts een donkergrijze driehoek boven en een lichtgrijze onder het midden
				cx+=1;
				g2d.setColor(CommonDrawFunctions.scaleColor(skinColors.colorInstrumentPanel1, -0.25));

				int xpoints[] = { cx + edge, cx + edge + border, cx + edge + border + edge, cx };
				int ypoints[] = { trueHeight / 2 - edge, trueHeight / 2 - edge, trueHeight / 2, trueHeight / 2};

				g2d.fillPolygon(xpoints, ypoints, xpoints.length);

				xpoints = new int[] { cx + cw - edge, cx + cw - edge - border, cx + cw - edge - border - edge, cx + cw };
				ypoints = new int[] { trueHeight / 2 - edge, trueHeight / 2 - edge, trueHeight / 2, trueHeight / 2 };

				g2d.fillPolygon(xpoints, ypoints, xpoints.length);

				g2d.setColor(CommonDrawFunctions.scaleColor(skinColors.colorInstrumentPanel1, +0.25));

				xpoints = new int[] { cx + edge, cx + edge + border, cx + edge + border + edge, cx };
				ypoints = new int[] { trueHeight / 2 + edge, trueHeight / 2 + edge, trueHeight / 2, trueHeight / 2 };

				g2d.fillPolygon(xpoints, ypoints, xpoints.length);

				xpoints = new int[] {cx + cw - edge, cx + cw - edge - border, cx + cw - edge - border - edge, cx + cw };
				ypoints = new int[] {trueHeight / 2 + edge, trueHeight / 2 + edge, trueHeight / 2, trueHeight / 2 };

				g2d.fillPolygon(xpoints, ypoints, xpoints.length);
				cx-=1;
			}

			// cy is moved one pixel down for these markers and restored afterwards.
			if (isBroad(trueWidth, trueHeight)) {
				// teken boven en onder een donkergrijze driehoek links en een lichtgrijze
				// driehoek rechts van het midden
				cy+=1;
				g2d.setColor(CommonDrawFunctions.scaleColor(skinColors.colorInstrumentPanel1, -0.25));

				int xpoints[] = { trueWidth / 2, trueWidth / 2, trueWidth / 2 - edge, trueWidth / 2 - edge };
				int ypoints[] = { cy, cy + edge + border + edge, cy + border + edge, cy + edge };

				g2d.fillPolygon(xpoints, ypoints, xpoints.length);

				xpoints = new int[] { trueWidth / 2, trueWidth / 2, trueWidth / 2 - edge, trueWidth / 2 - edge };
				ypoints = new int[] { cy + ch, cy + ch - edge	- border - edge, cy + ch - border - edge, cy + ch - edge };

				g2d.fillPolygon(xpoints, ypoints, xpoints.length);

				g2d.setColor(CommonDrawFunctions
						.scaleColor(skinColors.colorInstrumentPanel1, +0.25));

				xpoints = new int[] { trueWidth / 2, trueWidth / 2, trueWidth / 2 + edge, trueWidth / 2 + edge };
				ypoints = new int[] { cy, cy + edge + border + edge, cy + border	+ edge, cy + edge };

				g2d.fillPolygon(xpoints, ypoints, xpoints.length);

				xpoints = new int[] {	trueWidth / 2, trueWidth / 2, trueWidth / 2 + edge, trueWidth / 2 + edge };
				ypoints = new int[] { cy + ch, cy + ch - edge - border - edge, cy + ch - border - edge, cy + ch - edge };
				g2d.fillPolygon(xpoints, ypoints, xpoints.length);
				cy-=1;
			}

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			g2d.dispose();
			return biImage;
		}
	}

	/**
	 * Draws a vertical bar rising from the bottom of the clock area, its height proportional to
	 * value.
	 */
	@Override
	public void drawNeedleStaaf(Graphics2D g2d, double w, double h, Color c, double value, double minValue, double maxValue, boolean bRender) {

		try {
			// The margins are truncated to whole pixels: w = 100 gives clockX = 14.
			double clockX = (int) (w * .14);
			double clockY = (int) (h * .09);
			double clockWidth = (int) (w - 2 * clockX);
			double clockHeight = (int) (h - 2 * clockY);

			double startHeight;
			double endHeight;
			double x1;
			double x2;
			double diffHeight;
			double diffValue;
			double valueH;

			// The value is clamped to the range, so the bar never leaves its track.
			if (value < minValue)
				value = minValue;
			else if (value > maxValue)
				value = maxValue;

			// The track spans 12.5% to 87.5% of the clock height. h = 200 gives clockY = 18, start
			// 38.5, end 161.5 and diffHeight 123.
			startHeight = (clockHeight * .125) + clockY;
			endHeight = (clockHeight * .875) + clockY;
			x1 = (clockWidth * .1) + clockX;
			x2 = (clockWidth * .5) + clockX;
			diffHeight = (endHeight - startHeight);
			diffValue = (maxValue - minValue);
			// With the example above, a value halfway gives valueH = 61.5 and a top edge at 100.
			// If maxValue equals minValue the quotient is NaN, and the int casts below turn it
			// into 0.
			valueH = ((value - minValue) * (diffHeight)) / diffValue;

			// A cyclic gradient, dark to c over 0.3 of w, repeats across the bar.
			g2d.setPaint(gradient = new GradientPaint(
					(int) x1,
					(int) (h / 2.0),
					CommonDrawFunctions.scaleColor(c, -0.25),
					(int) (x1 + (w * 0.3)),
					(int) (h / 2.0),
					c, true));

			// Each size gets one extra pixel, so at minValue the bar is still 1 pixel high.
			g2d.fillRect((int) x1, (int) (startHeight + (diffHeight - valueH)), (int) (x2 - x1) + 1, (int)(diffHeight - (diffHeight - valueH)) + 1);

		} catch (Exception e) {
			System.err.println("23 error @ KlokkenDrawFunctions: " + e.getMessage());
			e.printStackTrace();
		}
	}


	@Override
	public void drawDigitalTrimTabValue(Graphics2D g2d, int drawMode, TextDrawManager tdm, int w, int h, double valuePort, double valueStbd, double minValue, double maxValue) {
		double xDisplay = getXDisplay(w,h);
		double yDisplay = getYDisplay(w,h);
		double wDisplay = getWDisplay(w,h);
		double hDisplay = getHDisplay(w,h);

		// Mode 52 pins both values to minValue. Mode 17 pins only port to maxValue, and mode 18
		// pins only starboard. All other modes clamp the values into [minValue, maxValue] first,
		// which keeps the block count at 20 or fewer when maxValue is 100 or less.
		if (drawMode==KlokDataType.DRAWMODE_BACKGROUND_2) valuePort = minValue;
		else if (drawMode==KlokDataType.DRAWMODE_TRIMTAB_PORT) valuePort = maxValue;
		else valuePort = Math.min(maxValue, Math.max(minValue, valuePort));

		if (drawMode==KlokDataType.DRAWMODE_BACKGROUND_2) valueStbd = minValue;
		else if (drawMode==KlokDataType.DRAWMODE_TRIMTAB_STBD) valueStbd = maxValue;
		else valueStbd = Math.min(maxValue, Math.max(minValue, valueStbd));

		//yacht specifieke maten
 		double wBar = 0.30 * wDisplay;
		double xBar1 = xDisplay + 0.05*wDisplay;
		double xBar2 = xDisplay + 0.65*wDisplay;
 		double hBar = 0.75*hDisplay;
		double yBar = yDisplay + 0.048*hDisplay;
 		double wDigit = 0.5*wDisplay;
		double xDigit1 = xDisplay + 0.0*wDisplay;
		double xDigit2 = xDisplay + 0.5 * wDisplay;
		double hDigit = 0.15*hDisplay;
		double yDigit = yDisplay + 0.82*hDisplay;
		double x1line1 = xDisplay + 0.36*wDisplay;
		double x2line1 = xDisplay + 0.40*wDisplay;
		double x1line2 = xDisplay + 0.60*wDisplay;
		double x2line2 = xDisplay + 0.64*wDisplay;

		// ronding hoeken
 		double arcw =  (edge/4.0) * (hBar/32.0);
 		// aantal blokken en stroke
		double maxNrBlocks = 20;
		// The fill count assumes a 0 to 100 scale, whatever minValue and maxValue are, and any
		// fraction adds a block. For example, 35 gives 7.0 and fills blocks 0 to 6, but 35.5 gives
		// 7.1 and, because i < 7.1 also holds for i = 7, fills 8 blocks.
		double nrBlocks1 = (valuePort/100.0) * maxNrBlocks;
		double nrBlocks2 = (valueStbd/100.0) * maxNrBlocks;
 		int textHeight = (int) (hBar / 10.0);
		// The line width is kept at 1 pixel or more so that ticks stay visible on small displays.
		float lineWidth = Math.max(1,(float) (hBar / 100.0));
 		// Rounding keeps 20 blocks close to hBar. For example, hBar 150 gives 7.5, which becomes
 		// 8, so the column is 160 high.
 		int blockHeight = (int) Math.round(hBar / maxNrBlocks + 0.005);
		int gapHeight1 = 0;
		int gapHeight2 = 0;
		// ruimte tussen de blokken afhankelijk van de hoogte
		if (h >= 320) {
			gapHeight1 = 2;
			gapHeight2 = 2;
		} else if (h >= 256) {
			gapHeight1 = 1;
			gapHeight2 = 2;
		} else if (h >= 192) {
			gapHeight1 = 1;
			gapHeight2 = 1;
		} else if (h >= 128) {
			gapHeight1 = 0;
			gapHeight2 = 1;
		}

		// lege kleur
		Color blankBars = CommonDrawFunctions.scaleColor(this.skinColors.colorInstrumentBackground1, -0.25);
 		CommonDrawFunctions cdf =  this.cdf;
		double factor = 0.42;
		// alle blokken
		for (int i = 0; i < maxNrBlocks; i++) {
			// The factor is decreased before its first use, so block 0 uses 0.399 and block 19
			// uses about 0. With wBar = 90, block 0 gets an offset of 35 and a width of 55, and
			// block 19 gets the full 90. The bars therefore widen from the top row down.
			factor -= 0.021;
			int widthOffset = (int) ((1 - i / maxNrBlocks) * factor * wBar);

			// poort blokken
			if (i < nrBlocks1) g2d.setColor(this.skinColors .colorRed);
			else g2d.setColor(blankBars);

			// Mode 18 draws only the starboard column and mode 17 draws only the port column. The
			// pinned value is still computed for the hidden side.
			if (drawMode!=KlokDataType.DRAWMODE_TRIMTAB_STBD)  {
				// The port bar is shifted right by the offset, so it stays right-aligned toward
				// the centre. The starboard bar keeps xBar2 and narrows on its right side.
				g2d.fillRoundRect(	(int) (xBar1 + widthOffset),
						(int) (yBar + i * blockHeight + gapHeight1),
						(int) (wBar - widthOffset),
						blockHeight - gapHeight2, (int) arcw, (int) arcw);
			}

			// stbd blokken
			if (i < nrBlocks2) g2d.setColor(this.skinColors.colorGreen);
			else g2d.setColor(blankBars);

			if (drawMode!=KlokDataType.DRAWMODE_TRIMTAB_PORT)  {
				g2d.fillRoundRect(	(int) xBar2, (int) (yBar + i * blockHeight + gapHeight1),
						(int) (wBar - widthOffset), blockHeight - gapHeight2, (int) arcw, (int) arcw);
			}

			// tekst niveaus
			if ( (drawMode==KlokDataType.DRAWMODE_NORMAL || drawMode==KlokDataType.DRAWMODE_BACKGROUND_2) && (i == 1 || i == maxNrBlocks/2.0 || i == (maxNrBlocks-1))) {
        		g2d.setColor(this.skinColors.colorAnalogLines);
 				g2d.setStroke(new BasicStroke(lineWidth));
				g2d.drawLine( (int)x1line1,(int) (yBar + i * blockHeight), (int)x2line1, (int) (yBar + i * blockHeight));
				g2d.drawLine( (int)x1line2,(int) (yBar + i * blockHeight), (int)x2line2, (int) (yBar + i * blockHeight));
				// The previous stroke is restored so that the next block fill does not inherit the
				// tick line width.
				g2d.setStroke(STROKE_10_BUTT);
 
				tdm.setColor(	this.skinColors.colorDigitText );
				tdm.setAlignment(TextDrawManager.ALIGNMENT_CENTER);
				String txt = "";
				if (i == 1) txt = "0%";
				else if (i == maxNrBlocks-1) txt = "100%";
				else txt = "50%";
				tdm.drawTextOnlyAscentOnSpot(g2d,txt, textHeight, (int) (xDisplay + 0.5 * wDisplay), (int) (yBar + i * blockHeight),
						0);

			}
		}

		// Digits are shown only in mode 0 and show the clamped values, so out-of-range input is
		// displayed as the limit.
		if (drawMode==KlokDataType.DRAWMODE_NORMAL) {
			tdm.setColor(	this.skinColors.colorDigitText );
			tdm.setAlignment(TextDrawManager.ALIGNMENT_CENTER);
			tdm.setFormatter(TextDrawManager.FORMAT_NODECIMALS);

			tdm.drawTextAscentOnly(g2d,tdm.number2Text(valuePort) + "%", (int) xDigit1, (int) yDigit, (int) wDigit, (int) hDigit);
			tdm.drawTextAscentOnly(g2d,tdm.number2Text(valueStbd) + "%",(int) xDigit2, (int) yDigit, (int) wDigit, (int) hDigit);
		}
	}

	@Override
	public BufferedImage drawStaafOverlayType1( int w, int h, double minValue, double maxValue, int majorDivisions, TextDrawManager tdm, int iFormatter) {

		BufferedImage biImage = new  BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
		Graphics2D g2d = biImage.createGraphics();

		try {
			// A maxValue of 100 or more switches the passed tdm to formatter 0 before any labels
			// are drawn.
			if (maxValue >= 100) tdm.setFormatter(TextDrawManager.FORMAT_NODECIMALS);

 			g2d = CommonDrawFunctions.setRenderingHints(g2d);

			// vergrootte marge
			int x = (int) (0.14*w);
			int y = (int) (0.09*h);
			// The margins are removed from both sides. For example, w = 200 gives x = 28 and
			// leaves 144, so the scale image is built small and then drawn at (x, y).
			w -= 2 * x;
			h -= 2 * y;
			double startHeight = 0.125 * h;
			double endHeight = h - startHeight;
			double x1 = 0.1 * w;
			double x2 = 0.5 * w;

			// rechte lijn
			// analoge lijn
			g2d.setColor(skinColors.colorAnalogLines);
			// dikkere lijn
			double majorThickness = h / 80;
			g2d.setStroke(new BasicStroke( (int) majorThickness));
			g2d.drawLine( (int) (x + x1), (int) (y + endHeight),(int) (x + x2), (int) (y + endHeight) );
			g2d.drawLine( (int) (x2+x), (int) (y+startHeight),(int) (x2+x), (int) (y + endHeight));
			g2d.setStroke(STROKE_10_BUTT);

			BufferedImage staaflinesvalues = drawStaafLinesAndValues(w, h, tdm, iFormatter,
					0.08*h, startHeight, endHeight, minValue, maxValue, majorDivisions,h/20, majorThickness, 	Color.WHITE );
			g2d.drawImage(staaflinesvalues, x, y, null);
			staaflinesvalues.flush();
		}
		catch (Exception e) { e.printStackTrace(); }
		catch (Throwable t) { /* overige fouten: het tot nu toe getekende beeld teruggeven */ }
		finally { g2d.dispose(); }
		return biImage;
	}

	@Override
	public BufferedImage drawRudderOverlay(TextDrawManager tdm, double w, double h,
                                           double minValue, double maxValue, int minorDivisions, int majorDivisions,
                                           double startAngle, double endAngle, double[][] barValues, String sFont, NumberFormat format) {
		BufferedImage biImage = new  BufferedImage((int)w, (int)h, BufferedImage.TYPE_INT_ARGB);
		Graphics2D g2d = biImage.createGraphics();

		try {
			// A maxValue of 100 or more replaces the passed format with a zero-decimal one.
			if (maxValue >= 100) format = YCFormatter.getInstance().getFormatterDecimals(0);

			g2d = CommonDrawFunctions.setRenderingHints(g2d);

			// An end angle at or before the start wraps one turn. For example, 300 to 60 becomes
			// 300 to 420, which is a 120 degree span.
			if (endAngle <= startAngle) endAngle += 360.0;

			double size = Math.min(w, h);
			
 			// The inset combines the inherited offset, border and two edges with 1.2% of the
 			// smaller side.
 			double totalOffset = offset + border + 2*edge + 0.012*size;
 
			// Only the rudder overlay centres a square of side min(w, h). For example, w = 300 and
			// h = 200 gives newx = 50 + totalOffset. The other dials inset the full rectangle and
			// keep its aspect ratio.
			double newx = 0.5*(w - size) + totalOffset;
			double newy = 0.5*(h - size) + totalOffset;
			double neww = size - totalOffset * 2;
			double newh = size - totalOffset * 2;
 
			double diffAngle = endAngle - startAngle;
			double diffValue = maxValue - minValue;

			// barValues draaihoeken bepalen
			if (barValues != null && barValues.length > 0) {
				double[][] aDeg =  new double[barValues.length][barValues[0].length];
				for (int i=0; i<barValues.length; i++) {
					// geen range
					if (barValues[i][1] == 0) {
						aDeg[i][0] = 0; aDeg[i][1] = 0;
					}
					else {
						// start
						aDeg[i][0] = (((barValues[i][0] - minValue) * diffAngle) / diffValue) + startAngle;
						// hoek
						aDeg[i][1] = (((barValues[i][1] - minValue) * diffAngle) / diffValue) + startAngle - aDeg[i][0];
					}
				}
				Color[] aColors = {this.skinColors.colorRed, this.skinColors.colorYellow, this.skinColors.colorGreen, this.skinColors.colorYellow,this.skinColors.colorRed};
				// The rudder bar thickness follows size, whereas the other dials use neww.
				float thickness = (float) (size/20.0);

				BufferedImage bars = drawAnalogBarsType1( null, neww, newh, thickness, aDeg, aColors, this.skinColors.colorInstrumentBackground1);
				g2d.drawImage(bars, (int)newx, (int)newy, null);
				bars.flush();
			}

			BufferedImage analog = drawAnalogRudderLinesAndValues(g2d, neww, newh, sFont, format,
					size * 0.08, startAngle, endAngle, minValue, maxValue, minorDivisions, majorDivisions,
					size/20.0, size/120.0, size/15.0,size/60.0, skinColors.colorAnalogLines);
			g2d.drawImage(analog, (int)newx, (int)newy, null);
			analog.flush();

 			// ook bij Yachtcontrol wel voor roer overlay!!!
			BufferedImage outline = drawShipOutline(((int)(neww)), ((int)(newh)));
			g2d.drawImage(outline, (int)newx, (int)newy, null);
			outline.flush();

		}
		catch (Exception e) { e.printStackTrace(); }
		catch (Throwable t) { /* overige fouten: het tot nu toe getekende beeld teruggeven */ }
		finally { g2d.dispose(); }

		return biImage;
	}

	@Override
	public BufferedImage drawAnalogOverlayType1(TextDrawManager tdm, double w, double h, double minValue, double maxValue,
			int minorDivisions, int majorDivisions,  double startAngle, double endAngle, double[][] barValues, NumberFormat format, boolean isAbs) {
		BufferedImage biImage = new  BufferedImage((int)w, (int)h, BufferedImage.TYPE_INT_ARGB);
		Graphics2D g2d = biImage.createGraphics();

		try {
			if (maxValue >= 100) format = YCFormatter.getInstance().getFormatterDecimals(0);

			double size = Math.min(w, h);

 			double totalOffset = offset + border + 2*edge + 0.012*size;

			double newx = totalOffset;
			double newy = totalOffset;
			double neww = w - newx*2;
			double newh = h - newy*2;

			// degrees
			if (endAngle <= startAngle) endAngle += 360.0;
			double diffAngle = endAngle - startAngle;
			double diffValue = maxValue - minValue;
			// barValues
			if (barValues != null && barValues.length > 0) {
				double[][] aDeg =  new double[barValues.length][barValues[0].length];
				for (int i=0; i<barValues.length; i++) {
					// geen range
					if (barValues[i][1] == 0) {
						aDeg[i][0] = 0; aDeg[i][1] = 0;
					}
					else {
						// start
						aDeg[i][0] = (((barValues[i][0] - minValue) * diffAngle) / diffValue) + startAngle;
						// hoek
						aDeg[i][1] = (((barValues[i][1] - minValue) * diffAngle) / diffValue) + startAngle - aDeg[i][0];
					}
				}
				Color[] aColors = {this.skinColors.colorRed, this.skinColors.colorYellow, this.skinColors.colorGreen, this.skinColors.colorYellow,this.skinColors.colorRed};
				float thickness = (float) (neww/20.0);

				BufferedImage bars = drawAnalogBarsType1( null, neww, newh, thickness, aDeg, aColors, this.skinColors.colorInstrumentBackground1);

				g2d.drawImage(bars, (int)newx, (int)newy, null);
				bars.flush();
			}

			BufferedImage analog = drawAnalogLinesAndValues( g2d, tdm, neww, newh, format, isAbs,
					startAngle, endAngle, minValue, maxValue,
					minorDivisions, majorDivisions, w/20.0, w/120.0,  w/15.0, w/60.0);

			g2d.drawImage(analog, (int)newx, (int)newy, null);
			analog.flush();

		}
		catch (Exception e) { e.printStackTrace(); }
		catch (Throwable t) { /* overige fouten: het tot nu toe getekende beeld teruggeven */ }
		finally { g2d.dispose(); }

		return biImage;
	}

	@Override
	public BufferedImage drawAnalogOverlayType2(TextDrawManager tdm, double w, double h, double minValue,
			double maxValue, int minorDivisions, int majorDivisions,
			double startAngle, double endAngle, double[][] barValues, NumberFormat format) {
		BufferedImage biImage = new  BufferedImage((int)w, (int)h, BufferedImage.TYPE_INT_ARGB);
		Graphics2D g2d = biImage.createGraphics();

		try {
			if (maxValue >= 100) format = YCFormatter.getInstance().getFormatterDecimals(0);

			double size = Math.min(w, h);
			
 			double totalOffset = offset + border + 2*edge + 0.012*size;
 
			double newx = totalOffset;
			double newy = totalOffset;
			double neww = w - newx*2;
			double newh = h - newy*2;

			if (endAngle <= startAngle) endAngle += 360.0;
			double diffAngle = endAngle - startAngle;
			double diffValue = maxValue - minValue;

			// barValues
			if (barValues != null && barValues.length > 0) {
				double[][] aDeg =  new double[barValues.length][barValues[0].length];
				for (int i=0; i<barValues.length; i++) {
					// geen range
					if (barValues[i][1] == 0) {
						aDeg[i][0] = 0; aDeg[i][1] = 0;
					}
					else {
						// start
						aDeg[i][0] = (((barValues[i][0] - minValue) * diffAngle) / diffValue) + startAngle;
						double startAngleCur = aDeg[i][0];
						// hoek
						aDeg[i][1] = (((barValues[i][1] - minValue) * diffAngle) / diffValue) + startAngle - startAngleCur;
					}
				}
				Color[] aColors = {this.skinColors.colorRed, this.skinColors.colorYellow, this.skinColors.colorGreen, this.skinColors.colorYellow, this.skinColors.colorRed};
				float thickness = (float) (neww/20.0);

				BufferedImage bars = drawAnalogBarsType2( null, neww, newh, thickness, aDeg, aColors, this.skinColors.colorInstrumentBackground1);

				g2d.drawImage(bars, (int)newx, (int)newy, null);
				bars.flush();
			}

			BufferedImage analog = drawAnalogLinesAndValues( g2d, tdm, neww, newh, format, false,
					startAngle, endAngle, minValue, maxValue,
					minorDivisions, majorDivisions, w/20.0, w/120.0,  w/15.0, w/60.0);

			g2d.drawImage(analog, (int)newx, (int)newy, null);
			analog.flush();

		}
		catch (Exception e) { e.printStackTrace(); }
		catch (Throwable t) { /* overige fouten: het tot nu toe getekende beeld teruggeven */ }
		finally { g2d.dispose(); }

		return biImage;
	}

	@Override
	public BufferedImage drawAnalogOverlayType3(TextDrawManager tdm, double w, double h, double minValue,
			double maxValue, int minorDivisions, int majorDivisions,
			double startAngle, double endAngle, double[][] barValues, NumberFormat format, boolean isAbs) {
		BufferedImage biImage = new  BufferedImage((int)w, (int)h, BufferedImage.TYPE_INT_ARGB);
		Graphics2D g2d = biImage.createGraphics();

		try {
			if (maxValue >= 100) format = YCFormatter.getInstance().getFormatterDecimals(0);

			double size = Math.min(w, h);
 			double totalOffset = offset + border + 2*edge + 0.012*size;

			double newx = totalOffset;
			double newy = totalOffset;
			double neww = w - newx*2;
			double newh = h - newy*2;

			if (endAngle <= startAngle) endAngle += 360.0;
			double diffAngle = endAngle - startAngle;
			double diffValue = maxValue - minValue;

			// barValues
			if (barValues != null && barValues.length > 0) {
				double[][] aDeg =  new double[barValues.length][barValues[0].length];
				for (int i=0; i<barValues.length; i++) {
					// geen range
					if (barValues[i][1] == 0) {
						aDeg[i][0] = 0; aDeg[i][1] = 0;
					}
					else {
						// start
						aDeg[i][0] = (((barValues[i][0] - minValue) * diffAngle) / diffValue) + startAngle;
						double startAngleCur = aDeg[i][0];
						// hoek
						aDeg[i][1] = (((barValues[i][1] - minValue) * diffAngle) / diffValue) + startAngle - startAngleCur;
					}
				}
				Color[] aColors = {this.skinColors.colorRed, this.skinColors.colorYellow, this.skinColors.colorGreen, this.skinColors.colorYellow, this.skinColors.colorRed};
				// This bar is twice as thick as in types 1 and 2.
				float thickness = (float) (neww/10.0);

				BufferedImage bars = drawAnalogBarsType1( null, neww, newh, thickness, aDeg, aColors, this.skinColors.colorInstrumentBackground1);

				g2d.drawImage(bars, (int)newx, (int)newy, null);
				bars.flush();
			}

			BufferedImage analog = drawAnalogLinesAndValues3( g2d, tdm,
					neww, newh, format, isAbs, startAngle, endAngle, minValue, maxValue,
					minorDivisions, majorDivisions, w/20.0, w/120.0,  w/15.0, w/60.0);

			g2d.drawImage(analog, (int)newx, (int)newy, null);
			analog.flush();

		}
		catch (Exception e) { e.printStackTrace(); }
		catch (Throwable t) { /* overige fouten: het tot nu toe getekende beeld teruggeven */ }
		finally { g2d.dispose(); }

		return biImage;
	}

	@Override
	public BufferedImage drawAnalogRelWindDirOverlayType1(TextDrawManager tdm, double w, double h,
                                                          String sFont, NumberFormat nf) {
		BufferedImage biImage = new  BufferedImage((int)w, (int)h, BufferedImage.TYPE_INT_ARGB);
		Graphics2D g2d = biImage.createGraphics();

		try {
			double size = Math.min(w, h);
			
 			double totalOffset = offset + border + 2*edge + 0.012*size;

			double newx = totalOffset;
			double newy = totalOffset;
			double neww = w - newx*2;
			double newh = h - newy*2;

 			g2d = CommonDrawFunctions.setRenderingHints(g2d);

			// barValues
			int[][] aDeg =  {{110,40},{30,40}};
			Color[] aColor = {this.skinColors.colorRed, this.skinColors.colorGreen};
			float thickness =  (float)(neww)/20;

			BufferedImage bars = drawAnalogBarsRelWindDir( g2d, neww, newh, thickness, aDeg, aColor, this.skinColors.colorInstrumentBackground1);
			g2d.drawImage(bars, (int)newx, (int)newy, null);
			bars.flush();

			BufferedImage lines2 = drawAnalogLinesType1(neww, newh, neww/20.0, neww/120.0, 0, 360, 36, skinColors.colorAnalogLines);
			g2d.drawImage(lines2, (int)newx, (int)newy, null);
			lines2.flush();

			// The thicker ticks are drawn after the thinner set so that they paint over it where
			// they coincide.
			BufferedImage lines1 = drawAnalogLinesType1(neww, newh, neww/15.0, neww/60.0, 0, 360, 12, skinColors.colorAnalogLines);
			g2d.drawImage(lines1, (int)newx, (int)newy, null);
			lines1.flush();

			BufferedImage values = drawAnalogValuesWind(neww, newh, newh * 0.08, sFont, nf);
			g2d.drawImage(values, (int)newx, (int)newy, null);
			values.flush();

			// At 85% size with a 7.5% shift on each side, 0.075 + 0.85 + 0.075 = 1, so the outline
			// stays centred in the dial.
			BufferedImage outline = drawShipOutline(((int)(neww*0.85)), ((int)(newh*0.85)));
			g2d.drawImage(outline, (int)(newx + (neww * 0.075)), (int)(newy + (newh * 0.075)), null);
			outline.flush();

			bars.flush();
			lines1.flush();
			lines2.flush();
			values.flush();
		}
		catch (Exception e) { e.printStackTrace(); }
		catch (Throwable t) { /* overige fouten: het tot nu toe getekende beeld teruggeven */ }
		finally { g2d.dispose(); }

		return biImage;
	}

/*
 * Drawing methods for compass overlays, analog dials, bar gauges, scale lines
 * with their values, and needles.
 */
	@Override
	public void drawCompassOverlayType1(Graphics2D g2d, double angle, Rectangle box, TextDrawManager tdm)
	{
		try
		{
			// begin opmaat en bereken waarden ivm positioneren compasring
			int size = Math.min(box.width, box.height);
			// Rounds the heading to the nearest whole degree and wraps it into 0..359 for any
			// angle above -360.5; for example -10.4 gives 350 and 359.6 gives 0.
			int iAngle = (int) (360.0 + angle + 0.5) % 360;
			
			// Inset applied on every side of the box. For a size of 200, the 0.012 term adds 2.4
			// pixels.
			double totalOffset = offset + border + 2 * edge + 0.012 * size;
			double newx = box.x + totalOffset; // offset en centreren compasring op analoog instrument
			double newy = box.y + totalOffset; // offset en centreren compasring op analoog instrument
			// Subtracting the inset twice keeps the ring centred in the box.
			double neww = box.width - 2.0 * totalOffset;
			double newh = box.height - 2.0 * totalOffset;
			
			// compasring: kleine striepen
			BufferedImage lines2 = drawAnalogLinesType1(
				neww, newh, 
				neww / 30.0, neww / 120,
				360 - iAngle, 720 - iAngle, 36, skinColors.colorAnalogLines);
			// Both rings sweep a full 360 degrees starting at 360 - iAngle, so they turn against
			// the heading. Here 36 steps put a tick every 10 degrees, and 12 steps one every 30.
			g2d.drawImage(lines2, (int) newx, (int) newy, null);
			// The image is only needed for this one draw, so its resources are released straight
			// away.
			lines2.flush();
			// compasring: grote striepen
			BufferedImage lines1 = drawAnalogLinesType1(
				neww, newh, 
				neww / 25.0, neww / 60,
				360 - iAngle, 720 - iAngle, 12, skinColors.colorAnalogLines);
			g2d.drawImage(lines1, (int) newx, (int) newy, null);
			lines1.flush();

			// compasring: teksten
			cdf.drawCompassTexts(g2d, iAngle, 1.0, newx, newy, neww, newh, skinColors, tdm);

		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	
	@Override
	public BufferedImage drawAnalogValuesWind(double w, double h, double size, String sFont, NumberFormat nf)
	{
		// A width or height that truncates below 1 makes this constructor throw outside the try,
		// so the exception reaches the caller. The same holds for every image built in this class.
		BufferedImage biImage = new BufferedImage((int) w, (int) h, BufferedImage.TYPE_INT_ARGB);
		Graphics2D	g2d = biImage.createGraphics();
		try
		{
			g2d = CommonDrawFunctions.setRenderingHints(g2d);
			
			g2d.setColor(skinColors.colorAnalogLines);
			Font fSegoeSBunit = new Font(sFont, Font.PLAIN, (int)size);
			g2d.setFont(fSegoeSBunit);
	
			// losse meet-task variabelen
			double	lengthX, lengthY, rad, xOff, yOff, centerX, centerY;
		
			centerX = w / 2.0;
			centerY = h / 2.0;
			lengthX = centerX * 0.65; // lengte horizontaal
	        lengthY = centerY * 0.69; // lengte verticaal
	        String s = "360";
	        FontMetrics fontMetrics = g2d.getFontMetrics();
	        int textHeight = fontMetrics.getHeight();
	        int textWidth;
	        
	        // Labels every 30 degrees. The -90 puts 0 at the top, and absolute values make both
	        // sides read 30, 60, 90. The bottom label comes from -180, so 180 is never drawn
	        // twice.
	        for (int angle = -180; angle < 180; angle += 30)
	        {
	            rad = Math.toRadians(angle - 90);
	            xOff = Math.cos(rad);
	            yOff = Math.sin(rad);
	            s = nf.format(Math.abs(angle));  
				fontMetrics = g2d.getFontMetrics();
				textWidth = fontMetrics.stringWidth(s);
	            // Adding a quarter of the text height roughly centres the digits vertically on
	            // their spot.
	            g2d.drawString(s, (int) (centerX + lengthX * xOff) - textWidth / 2, (int) (centerY + lengthY * yOff) + textHeight / 4);
	        }
		}
	    catch (Exception e) 
	    {
		    e.printStackTrace();
	    }
	    finally 
	    {
		    g2d.dispose();
	    }
	    return biImage;
	}
	
	/**
	 * Each aDeg row is {start, extent} in degrees, measured clockwise from three o'clock. Java2D
	 * counts counterclockwise, so the start becomes 360 - start - extent. For example {30, 60}
	 * fills from 270 to 330, which is 30..90 clockwise. Zero extents are skipped, aColors needs at
	 * least aDeg.length entries, and fractional degrees are truncated.
	 */
	@Override
	public BufferedImage drawAnalogBarsType1(
		Graphics2D _g2dtemp, 
		double w, 
		double h, 
		float thickness,
		double[][] aDeg, 
		Color[] aColors,
		Color _colorPanelCenter) 
	{
		BufferedImage biImage = new BufferedImage((int) w, (int) h, BufferedImage.TYPE_INT_ARGB);
		Graphics2D	g2d = biImage.createGraphics();
		try
		{
			// A null array still returns a blank transparent image, and the finally block still
			// disposes the graphics.
			if (aDeg == null)
				return biImage;

			g2d = CommonDrawFunctions.setRenderingHints(g2d);
	
			for (int lus = 0; lus < aDeg.length; lus++)
			{
				if (aDeg[lus][1] == 0.0)
					continue;

				g2d.setColor(aColors[lus]);
				g2d.fillArc(0, 0, (int) w, (int) h, (int) (360.0 - aDeg[lus][0] - aDeg[lus][1]), (int) aDeg[lus][1]);
			}
			g2d.setColor(_colorPanelCenter);
			g2d.fillOval((int) (0.0f + thickness), (int) (0.0f + thickness), (int) (w - 2.0f * thickness), (int) (h - 2.0f * thickness));
		}
	    catch (Exception e) 
	    {
		    e.printStackTrace();
	    }
	    finally 
	    {
		    g2d.dispose();
	    }
	    return biImage;
	}

	/**
	 * Same bars as Type1. The centre is covered only by a 230 degree arc from -25 to 205 plus a
	 * square, so the lower wedge between 205 and 335 stays filled almost to the middle.
	 */
	@Override
	public BufferedImage drawAnalogBarsType2(
		Graphics2D _g2dtemp, 
		double w, 
		double h, 
		float thickness,
		double[][] aDeg, 
		Color[] aColors,
		Color _colorPanelCenter) 
	{
		BufferedImage biImage = new BufferedImage((int) w, (int) h, BufferedImage.TYPE_INT_ARGB);
		Graphics2D	g2d = biImage.createGraphics();
		try
		{
			if (aDeg == null)
				return biImage;

			g2d = CommonDrawFunctions.setRenderingHints(g2d);
	
			for (int lus = 0; lus < aDeg.length; lus++)
			{
				if (aDeg[lus][1] == 0.0)
					continue;

				g2d.setColor(aColors[lus]);
				g2d.fillArc(0, 0, (int) w, (int) h, (int) (360.0 - aDeg[lus][0] - aDeg[lus][1]), (int) aDeg[lus][1]);
			}
			g2d.setColor(_colorPanelCenter);
			g2d.fillArc((int) (0.0f + thickness), (int) (0.0f + thickness), (int) (w - 2.0f * thickness), (int) (h - 2.0f * thickness), -25, 230);
			// The square has a side of 15% of w and is centred on (w/2, w/2). For example w = 200
			// gives a 30 pixel square from 85 to 115.
			g2d.fillRect((int) ((0.5 * w) - (0.5 * (w * 0.15))), (int) ((0.5 * w) - (0.5 * (w * 0.15))), (int) (w * 0.15), (int) (w * 0.15));
		}
	    catch (Exception e) 
	    {
		    e.printStackTrace();
	    }
	    finally 
	    {
		    g2d.dispose();
	    }
	    return biImage;
	}
	
	/**
	 * Unlike the Type bars, these int rows are passed to fillArc unchanged. They are
	 * counterclockwise from three o'clock, with no null check and no skipping of zero extents.
	 */
	@Override
	public BufferedImage drawAnalogBarsRelWindDir(
		Graphics2D _g2d, 
		double w, 
		double h, 
		float thickness,
		int[][] aDeg, 
		Color[] aColors,
		Color _colorPanelCenter) 
	{
		BufferedImage biImage = new BufferedImage((int) w, (int) h, BufferedImage.TYPE_INT_ARGB);
		Graphics2D	g2d = biImage.createGraphics();
		try
		{
			g2d = CommonDrawFunctions.setRenderingHints(g2d);
	
			for (int lus = 0; lus < aDeg.length; lus++)
			{
				g2d.setColor(aColors[lus]);
				g2d.fillArc(0, 0, (int) w, (int) h, aDeg[lus][0], aDeg[lus][1]);
			}
			g2d.setColor(_colorPanelCenter);
			g2d.fillOval((int) (0.0f + thickness), (int) (0.0f + thickness), (int) (w - 2.0f * thickness), (int) (h - 2.0f * thickness));
		}
	    catch (Exception e) 
	    {
		    e.printStackTrace();
	    }
	    finally 
	    {
		    g2d.dispose();
	    }
	    return biImage;
	}
	
	/**
	 * Draws steps + 1 ticks because the loop includes endAngle. On a full circle the first and
	 * last ticks coincide. Angles grow clockwise on screen because y points down.
	 */
	@Override
	public BufferedImage drawAnalogLinesType1(
		double w, 
		double h, 
		double length, 
		double thickness,
		double startAngle, 
		double endAngle, 
		double steps,
		Color lineColor) 
	{
		BufferedImage biImage = new BufferedImage((int) w, (int) h, BufferedImage.TYPE_INT_ARGB);
		Graphics2D	g2d = biImage.createGraphics();
		try
		{
			g2d = CommonDrawFunctions.setRenderingHints(g2d);
			
			// losse meet-task variabelen
			double degSteps, rad;
			// Equal start and end angles give a full 360 degree sweep.
			if (endAngle <= startAngle)
				endAngle = endAngle + 360.0;
			degSteps = (endAngle - startAngle) / steps;
			
			double halfThickness = thickness / 2.0;
			
			g2d.setColor(lineColor);
		
			// Ticks run inward from the rim over the given length. Both ends are inset by half the
			// stroke width so the stroke stays inside the image.
			double startFromCenterX = (w / 2.0) - (length) + halfThickness; // straal horizontaal
			double startFromCenterY = (h / 2.0) - (length) + halfThickness; // straal verticaal
			double endFromCenterX = (w / 2.0) - (halfThickness); // straal horizontaal
			double endFromCenterY = (h / 2.0) - (halfThickness); // straal verticaal
	        double xOff, yOff;
			double centerX = w / 2.0;
			double centerY = h / 2.0;
			
			// The width is truncated to whole pixels, so a thickness below 1 becomes a zero-width
			// stroke.
			g2d.setStroke(new BasicStroke((int)thickness));
			
	        for (double angle = startAngle; angle <= endAngle; angle += degSteps)
	        {
	            rad = Math.toRadians(angle);
	            xOff = Math.cos(rad);
	            yOff = Math.sin(rad);
	            g2d.drawLine((int) (centerX + startFromCenterX * xOff), (int) (centerY + startFromCenterY * yOff), (int) (centerX + endFromCenterX * xOff), (int) (centerY + endFromCenterY * yOff));
	        }
			g2d.setStroke(STROKE_10_BUTT);
		}
	    catch (Exception e) 
	    {
		    e.printStackTrace();
	    }
	    finally 
	    {
		    g2d.dispose();
	    }
	    return biImage;
	}

	/**
	 * Draws major ticks with a value label and minorDivisions - 1 minor ticks between each pair.
	 * For example start 135, end 45 (becomes 405), 5 major, 2 minor, 0..10 gives a 27 degree step
	 * and labels 0, 2, 4, 6, 8, 10 every 54 degrees.
	 */
	@Override
	public BufferedImage drawAnalogLinesAndValues(Graphics2D g2d1, TextDrawManager tdm, double w, double h, NumberFormat format, boolean isAbs,
			double startAngle, double endAngle, double minValue, double maxValue, double minorDivisions, double majorDivisions,
			double minorLength, double minorThickness, double majorLength, double majorThickness)
	{
		double size = Math.min(w, h);
		int txtSize = (int) Math.max(8, 0.08 * size);
		
		BufferedImage biImage = new BufferedImage((int) w, (int) h, BufferedImage.TYPE_INT_ARGB);
		Graphics2D	g2d = biImage.createGraphics();
		try
		{
			g2d = CommonDrawFunctions.setRenderingHints(g2d);
			
			g2d.setColor(skinColors.colorAnalogLines);
			
			// losse meet-task variabelen
			double halfThickness, degStep, rad, xOff, yOff, valueStep, centerX, centerY, value;
			double startFromCenterX, startFromCenterY, endFromCenterX, endFromCenterY;
			// A zero division count is treated as one, so the step divisions below never divide by
			// zero.
			if (minorDivisions == 0)
				minorDivisions = 1;
			if (majorDivisions == 0)
				majorDivisions = 1;
			if (endAngle <= startAngle)
				endAngle = endAngle + 360.0;
			degStep = (endAngle - startAngle) / (majorDivisions * minorDivisions);
			valueStep = (maxValue - minValue) / (majorDivisions * minorDivisions);
			
			centerX = w / 2.0;
			centerY = h / 2.0;
			double lengthX = centerX * 0.665; // lengte horizontaal
			double lengthY = centerY * 0.665; // lengte verticaal
			
	        String s = "360";
	        value = minValue;
	        
	        // The 0.001 margin keeps the last major tick at endAngle when the summed steps land
	        // just above it.
	        for (double angle = startAngle; angle <= endAngle + 0.001; angle += degStep)
	        {
	        	// plaats major line
				halfThickness = majorThickness / 2.0;
	        	
				startFromCenterX = centerX - majorLength + halfThickness; // straal horizontaal
				startFromCenterY = centerY - majorLength + halfThickness; // straal verticaal
				endFromCenterX = centerX - halfThickness; // straal horizontaal
				endFromCenterY = centerY - halfThickness; // straal verticaal
	        	
	            rad = Math.toRadians(angle);
	            xOff = Math.cos(rad);
	            yOff = Math.sin(rad);
				
				g2d.setStroke(new BasicStroke((int)majorThickness));
				
	            g2d.drawLine((int) (centerX + startFromCenterX * xOff), (int) (centerY + startFromCenterY * yOff), (int) (centerX + endFromCenterX * xOff), (int) (centerY + endFromCenterY * yOff));
	            
	        	// plaats value
	            s = format.format(isAbs ? Math.abs(value) : value);
	        	// This also turns grouping separators into points, so 1,000 is shown as 1.000.
	        	s = s.replace(",", "."); // komma vervangen door punt
	        	tdm.setAlignment(TextDrawManager.ALIGNMENT_CENTER); // gecentreerd
	        	tdm.setColor(skinColors.colorDigitText);
	        	tdm.drawTextOnlyAscentOnSpot(g2d, s, txtSize, (int) (centerX + lengthX * xOff), (int) (centerY + lengthY * yOff), 0);

	            // plaats minor lines
		        if (angle + 0.001 < endAngle)
		        for (int i = 1; i < minorDivisions; i++)
		        {
		        	// The minor loop advances angle and value itself. The loop header and line 367
		        	// then add the step that reaches the next major tick.
		        	angle += degStep;
		        	value += valueStep;
		        	
		        	// plaats minor line
					halfThickness = minorThickness / 2.0;
					
					startFromCenterX = centerX - minorLength + halfThickness; // straal horizontaal
					startFromCenterY = centerY - minorLength + halfThickness; // straal verticaal
					endFromCenterX = centerX - halfThickness; // straal horizontaal
					endFromCenterY = centerY - halfThickness; // straal verticaal
		        	
		            rad = Math.toRadians(angle);
		            xOff = Math.cos(rad);
		            yOff = Math.sin(rad);
					
					g2d.setStroke(new BasicStroke((int)minorThickness));
					
		            g2d.drawLine((int) (centerX + startFromCenterX * xOff), (int) (centerY + startFromCenterY * yOff), (int) (centerX + endFromCenterX * xOff), (int) (centerY + endFromCenterY * yOff));
		        }
		        
		        value += valueStep;
	        }
			g2d.setStroke(STROKE_10_BUTT);
		}
	    catch (Exception e) 
	    {
		    e.printStackTrace();
	    }
	    finally 
	    {
		    g2d.dispose();
	    }
	    return biImage;
	}

	@Override
	public BufferedImage drawAnalogLinesAndValues3(Graphics2D g2d, TextDrawManager tdm, double w, double h, NumberFormat format, boolean isAbs,
			double startAngle, double endAngle, double minValue, double maxValue, double minorDivisions, double majorDivisions,
			double minorLength, double minorThickness, double majorLength, double majorThickness)
	{
		return drawAnalogLinesAndValues(g2d, tdm, w, h, format, isAbs, startAngle, endAngle, minValue, maxValue, minorDivisions, majorDivisions, minorLength,
				minorThickness, majorLength, majorThickness);
	}
	
	/**
	 * Labels are whole absolute values, truncated. All of them are centred using the width of
	 * |maxValue|, measured once.
	 */
	@Override
	public BufferedImage drawAnalogRudderLinesAndValues(
		Graphics2D _g2d, 
		double w, 
		double h,
		String sFont,
		NumberFormat format,
		double textSize,
		double startAngle, 
		double endAngle, 
		double minValue, 
		double maxValue, 
		double minorDivisions, 
		double majorDivisions, 
		double minorLength,
		double minorThickness, 
		double majorLength, 
		double majorThickness,
		Color lineColor)
	{
		BufferedImage biImage = new BufferedImage((int) w, (int) h, BufferedImage.TYPE_INT_ARGB);
		Graphics2D	g2d = biImage.createGraphics();
		try
		{
			g2d = CommonDrawFunctions.setRenderingHints(g2d);
			
			// losse meet-task variabelen
			double halfThickness, degStep, rad, xOff, yOff, valueStep, centerX, centerY, value;
			double startFromCenterX, startFromCenterY, endFromCenterX, endFromCenterY;
			if (minorDivisions == 0)
				minorDivisions = 1;
			if (majorDivisions == 0)
				majorDivisions = 1;
			if (endAngle <= startAngle)
				endAngle = endAngle + 360.0;
			degStep = (endAngle - startAngle) / (majorDivisions * minorDivisions);
			valueStep = (maxValue - minValue) / (majorDivisions * minorDivisions);
			
			g2d.setColor(lineColor);
			
			centerX = w / 2.0;
			centerY = h / 2.0;
			Font fSegoeSBunit = new Font(sFont, Font.PLAIN, (int)textSize);
			g2d.setFont(fSegoeSBunit);
	
			double lengthX = centerX * 0.65;
			double lengthY = centerY * 0.7;
			
	        String s;
	        s = String.valueOf((int) Math.abs(maxValue));  
	        int textHeight = g2d.getFontMetrics().getHeight();
	        int textWidth = g2d.getFontMetrics().stringWidth(s);
	        
	        value = minValue;
	        
	        // Uses a 0.1 degree margin for the final major tick, where the other scale uses 0.001.
	        for (double angle = startAngle; angle <= endAngle + 0.1; angle += degStep)
	        {
	        	// plaats major line
				halfThickness = majorThickness / 2.0;
	        	
				startFromCenterX = centerX - majorLength + halfThickness; // straal horizontaal
				startFromCenterY = centerY - majorLength + halfThickness; // straal verticaal
				endFromCenterX = centerX - halfThickness; // straal horizontaal
				endFromCenterY = centerY - halfThickness; // straal verticaal
	        	
	            rad = Math.toRadians(angle);
	            xOff = Math.cos(rad);
	            yOff = Math.sin(rad);
				
				g2d.setStroke(new BasicStroke((int)majorThickness));
				
	            g2d.drawLine((int) (centerX + startFromCenterX * xOff), (int) (centerY + startFromCenterY * yOff), (int) (centerX + endFromCenterX * xOff), (int) (centerY + endFromCenterY * yOff));
	
		        s = String.valueOf((int) Math.abs(value));  
		        g2d.drawString(s, (int) (centerX + lengthX * xOff) - textWidth / 2, (int) (centerY + lengthY * yOff) + textHeight / 4);
	
	            // plaats minor lines
		        if (angle < endAngle)
		        for (int i = 1; i < minorDivisions; i++)
		        {
		        	angle += degStep;
		        	value += valueStep;
		        	
		        	// plaats minor line
					halfThickness = minorThickness / 2.0;
					
					startFromCenterX = centerX - minorLength + halfThickness; // straal horizontaal
					startFromCenterY = centerY - minorLength + halfThickness; // straal verticaal
					endFromCenterX = centerX - halfThickness; // straal horizontaal
					endFromCenterY = centerY - halfThickness; // straal verticaal
		        	
		            rad = Math.toRadians(angle);
		            xOff = Math.cos(rad);
		            yOff = Math.sin(rad);
					
					g2d.setStroke(new BasicStroke((int)minorThickness));
					
		            g2d.drawLine((int) (centerX + startFromCenterX * xOff), (int) (centerY + startFromCenterY * yOff), (int) (centerX + endFromCenterX * xOff), (int) (centerY + endFromCenterY * yOff));
		        }
		        
		        value += valueStep;
	        }
			g2d.setStroke(STROKE_10_BUTT);
		}
	    catch (Exception e) 
	    {
		    e.printStackTrace();
	    }
	    finally 
	    {
		    g2d.dispose();
	    }
	    return biImage;
	}

	/**
	 * Vertical scale measured upward from the bottom edge. For example start 0, end 100 and 4
	 * divisions give ticks 25, 50, 75 and 100 pixels up. Nothing is drawn when tdm is null.
	 */
	@Override
	public BufferedImage drawStaafLinesAndValues(
		double w, 
		double h, 
		TextDrawManager tdm,
		int iFormatter,
		double tekstSize,
		double startHeight, 
		double endHeight, 
		double minValue, 
		double maxValue, 
		double majorDivisions, 
		double majorLength, 
		double majorThickness,
		Color lineColor)
	{
		BufferedImage biImage = new BufferedImage((int) w, (int) h, BufferedImage.TYPE_INT_ARGB);
		Graphics2D	g2d = biImage.createGraphics();
		try
		{
			g2d = CommonDrawFunctions.setRenderingHints(g2d);
			
			// losse meet-task variabelen
			if (majorDivisions == 0)
				majorDivisions = 1;
			double degStep = (endHeight - startHeight) / majorDivisions;
			double valueStep = (maxValue - minValue) / majorDivisions;
			
			g2d.setColor(skinColors.colorAnalogLines);
		
			if (tdm != null)
			{
				tdm.setAlignment(TextDrawManager.ALIGNMENT_LEFT); // links uitgelijnd
				tdm.setFormatter(iFormatter);
		        
		        // Label height follows the image width, not the scale length.
		        int textHeight = (int) (0.15 * w);
		        double value = minValue;
		        
		        for (double height = startHeight; height <= endHeight + 0.1; height += degStep)
		        {
		        	// The baseline value gets a label but no tick.
		        	if (height != startHeight)
		        	{
						g2d.setColor(skinColors.colorAnalogLines);
						g2d.setStroke(new BasicStroke((int)majorThickness));
						g2d.drawLine(
							(int) (w * 0.4), 
							(int) (h - height), 
							(int) (w * 0.5 - majorThickness/2), 
							(int) (h - height));
		        	}
		        	
		        	tdm.setColor(skinColors.colorDigitText);
		        	tdm.drawNumberOnSpot(g2d, value, textHeight, (int) (w * 0.54), (int) (h - height), 0);
			        
			        value += valueStep;
		        }
				g2d.setStroke(STROKE_10_BUTT);
			}
		}
	    catch (Exception e) 
	    {
		    e.printStackTrace();
	    }
	    finally 
	    {
		    g2d.dispose();
	    }
	    return biImage;
	}

	@Override
	public void drawNeedleAnaloog(Graphics2D g2d, Rectangle box, double value, double minValue, double maxValue, double startAngle, double endAngle, boolean bRender, boolean bDrawPip)
	{
		drawNeedleAnaloog2(g2d, box, value, minValue, maxValue, startAngle, endAngle, bRender, bDrawPip);
	}

	@Override
	public void drawNeedleAnaloog2(Graphics2D g2d, Rectangle box, double value, double minValue, double maxValue, double startAngle, double endAngle, boolean bRender, boolean bDrawPip)
	{
        try
        {
        	double valRange, degRange, diffValue, angle;
        	
        	// Out-of-range values park the needle one degree past either end, so they are visibly
        	// off the scale.
        	if (endAngle <= startAngle)
        		endAngle = endAngle + 360.0;
        	
        	angle = startAngle;
        	
        	if (value < minValue)
        	{
        		angle = startAngle - 1.0;
        	}
        	else if (value > maxValue)
        	{
        		angle = endAngle + 1.0;
        	}
        	else
        	{
	            valRange = maxValue - minValue;
	            degRange = endAngle - startAngle;
	            diffValue = value - minValue;
	            // Linear map from value to angle. For example 0..100 over 135..405 puts 25 at
	            // 202.5 degrees.
	            angle = diffValue * degRange / valRange + startAngle;
        	}
            drawNeedle(g2d, angle, box, bRender);
        }
        catch (Exception e) {
            System.err.println("13 error @ KlokkenDrawFunctions: " + e.getMessage());
            e.printStackTrace();
        }
	}

	@Override
	public void drawNeedleAnaloog3(Graphics2D g2d, Rectangle box, double value, double minValue, double maxValue, double startValue, double startAngle,
			double endAngle, Color c)
	{
		// startValue en kleur c worden hier niet gebruikt
		drawNeedleAnaloog2(g2d, box, value, minValue, maxValue, startAngle, endAngle, false, false);
	}

	/**
	 * The heading is wrapped into 0..360 for any angle above -630. A heading of 0 becomes 270,
	 * which points up in screen coordinates.
	 */
	@Override
	public void drawNeedleWindDir(Graphics2D g2d, double angle, Rectangle box, boolean bRender)
	{
        try
        {
        	// windrichting 90 graden terugdraaien naar het 0 graden punt
        	angle = (angle + 360.0 + 360.0 - 90.0) % 360.0;
            drawNeedle(g2d, angle, box, bRender);
        }
        catch (Exception e) {
            System.err.println("124 error @ KlokkenDrawFunctions: " + e.getMessage());
            e.printStackTrace();
        }
	}


    @Override
    public void drawNeedleCompass(Graphics2D g2d, double angle, Rectangle box, boolean bRender) {

        try {
            double clockX = 15;
            double clockWidth = (int) (box.width - 2 * clockX);

            // centerX and centerY use integer division on box size. clockWidth is based on the
            // width alone, so a tall narrow box keeps its width-based needle.
            double centerX = box.x + (box.width / 2);
            double centerY = box.y + (box.height / 2);

            // Example: box.width 230 gives clockWidth 200, a 60 px tip, 50 px base corners, a 30
            // px notch and a 10 px hub radius.
            double length1 /*needle*/ = 0.30 * clockWidth;
            double length2 /*baseRB*/ = 0.25 * clockWidth;
            double length3 /*baseMid*/= 0.15 * clockWidth;
            double length4 /*center*/ = 0.05 * clockWidth;

            // Adding 720 keeps the modulo non-negative for inputs down to -630°, and subtracting
            // 90 turns Java2D's 0° (east, y down) into 12 o'clock. Input 0 becomes 270°, where cos
            // is 0 and sin is -1, so the tip points straight up.
            angle = (angle + 720 - 90) % 360;    //-90 fix
            // angle + 90 gives back the unshifted heading (range 90..449), so this is true from
            // 315° through 0° to 135°. Across that half circle the two needle halves swap their
            // light and dark shades.
            boolean bColorType=(angle +90 <135 || angle +90 >315);

            double radNeedleMid = Math.toRadians(angle);      //naald op 12 uur
            // The base corners sit at ±150° from the tip and the middle point at 180° on a shorter
            // radius, so the back of the needle has a notch.
            double radbaseRB = Math.toRadians(angle + 150);
            double radbaseMid = Math.toRadians(angle + 180);
            double radbaseLB = Math.toRadians(angle + 210);

            int xNeedleMidPoint = (int) (centerX + (Math.cos(radNeedleMid) * length1));
            int yNeedleMidPoint = (int) (centerY + (Math.sin(radNeedleMid) * length1));

            int xbaseRBPoint = (int) (centerX + (Math.cos(radbaseRB) * length2));
            int ybaseRBPoint = (int) (centerY + (Math.sin(radbaseRB) * length2));
            int xbaseMidPoint = (int) (centerX + (Math.cos(radbaseMid) * length3));
            int ybaseMidPoint = (int) (centerY + (Math.sin(radbaseMid) * length3));
            int xbaseLBPoint = (int) (centerX + (Math.cos(radbaseLB) * length2));
            int ybaseLBPoint = (int) (centerY + (Math.sin(radbaseLB) * length2));

            int[] xPoints1 = {xNeedleMidPoint, xbaseRBPoint, xbaseMidPoint, xbaseLBPoint};
            int[] yPoints1 = {yNeedleMidPoint, ybaseRBPoint, ybaseMidPoint, ybaseLBPoint};
            int[] xPoints2 = {xNeedleMidPoint, xbaseRBPoint, xbaseMidPoint};
            int[] yPoints2 = {yNeedleMidPoint, ybaseRBPoint, ybaseMidPoint};

            // The hub is drawn before the polygons so the needle covers it.
            g2d.setColor(skinColors.colorAnalogNeedle);
            g2d.fillOval((int) (centerX - length4),
                    (int) (centerY - length4),
                    (int) (length4 * 2),
                    (int) (length4 * 2));

            if (bColorType){
                g2d.setColor(CommonDrawFunctions.scaleColor(skinColors.colorAnalogNeedle,0.10));
            }else{
                g2d.setColor(CommonDrawFunctions.scaleColor(skinColors.colorAnalogNeedle,-0.10));
            }
            // The full four-point needle is filled first. The right half (tip, right base, notch)
            // is then painted over it in the opposite shade.
            g2d.fillPolygon(xPoints1, yPoints1, xPoints1.length);
            if (bColorType){
                g2d.setColor(CommonDrawFunctions.scaleColor(skinColors.colorAnalogNeedle,-0.1));
                }
                else
                {
                    g2d.setColor(CommonDrawFunctions.scaleColor(skinColors.colorAnalogNeedle,0.1));
                }
                g2d.fillPolygon(xPoints2, yPoints2, xPoints2.length);


        } catch (Exception e) {
            System.err.println("124 error @ KlokkenDrawFunctions: " + e.getMessage());
            e.printStackTrace();
        }
    }

    @Override
    public void drawNeedleRudder(Graphics2D g2d, double angle,double maxValue, Rectangle box, boolean bRender) {

        if (bRender) {
            // When rendering, the box becomes a square of the shorter side anchored at 0,0, so the
            // caller's x and y are dropped.
            int minSize = Math.min(box.width, box.height);
            box = new Rectangle(0, 0, minSize, minSize);
        }
        try {
            // Rudder deflection is doubled for display, and the +90 makes 0 point straight down,
            // because Java2D's 90° is south. Example: 10 becomes 110°. Results below 0 are wrapped
            // by drawNeedle only down to -360.
            angle=(angle*2+90)%360;
            drawNeedle(g2d,  angle, box, bRender );


        } catch (Exception e) {
            System.err.println("12 error @ KlokkenDrawFunctions: " + e.getMessage());
            e.printStackTrace();
        }
    }

    @Override
    public void drawDoubleDigital(Graphics2D g2d, double y, int w, int h, String sTekst,String sTekst2,String sUnit,String sUnit2, String sSegoeSB, int style) {

        try {
            Rectangle klok = new Rectangle(w * 1 / 10, h * 1 / 4, w * 4 / 5, h*2/4);   //determine clock size based upon instrument size

            double fontHeight = 0;
            // Longer values get a smaller font so they still fit left of the unit column. An empty
            // string falls into the <= 3 branch.
            if (sTekst.length() >= 5) {
                fontHeight = klok.height / 2.35;
            } else if (sTekst.length() == 4) {
                fontHeight = klok.height / 2.15;
            } else if (sTekst.length() <= 3) {
                fontHeight = klok.height / 2.05;
            }

            Font font = new Font(sSegoeSB, style, (int) (fontHeight));
            g2d.setFont(font);
            FontMetrics metrics = g2d.getFontMetrics();
            metrics.getLineMetrics(sTekst, g2d);

            double high = metrics.getAscent();
            double low = metrics.getDescent();
            double height = high - low;

            double width = metrics.stringWidth(sTekst);
            double width2 = metrics.stringWidth(sTekst2);

            font = new Font(sSegoeSB, style, (int) (fontHeight));
            g2d.setColor(Color.white);

            int klokHeight= klok.height;
            // Reduces to klok.height - klok.y + (ascent - descent). Example: h = 200 gives klok.y
            // = 50 and klok.height = 100, so a 60 px text height puts the baseline at 110. The
            // second line sits klok.y lower.
            double basishoogte = klokHeight - (klok.y - height);

            // Both values are right-aligned to 80% of the box width, and the units start at that
            // same x. Both values must be drawn before the font is switched to the unit size
            // below.
            g2d.drawString(sTekst, klok.x + (int) (klok.width*8/10 - width), (int) basishoogte);
            g2d.drawString(sTekst2, klok.x + (int) (klok.width*8/10 - width2), (int) basishoogte+klok.y);

            /*display unit*/
            if (sUnit.length() > 2) {
                // Unit font size is derived from klok.y (a quarter of h). Units longer than two
                // characters get half the size.
                fontHeight = klok.y * 0.2;
                font = new Font(sSegoeSB, style, (int) (fontHeight));
                g2d.setFont(font);
                g2d.drawString(sUnit, klok.x + (klok.width*8/10), (int) basishoogte);
            } else {
                fontHeight = klok.y * 0.4;
                font = new Font(sSegoeSB, style, (int) (fontHeight));
                g2d.setFont(font);
                g2d.drawString(sUnit, klok.x + (klok.width*8/10), (int) basishoogte);
            }
            
            /*display unit*/
            if (sUnit.length() > 2) {
                fontHeight = klok.y * 0.2;
                font = new Font(sSegoeSB, style, (int) (fontHeight));
                g2d.setFont(font);
                g2d.drawString(sUnit2, klok.x + (klok.width*8/10), (int) basishoogte+klok.y);
            } else {
                fontHeight = klok.y * 0.4;
                font = new Font(sSegoeSB, style, (int) (fontHeight));
                g2d.setFont(font);
                g2d.drawString(sUnit2, klok.x + (klok.width*8/10), (int) basishoogte+klok.y);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }//end drawDigital

    @Override
    public void drawDigitalPosition(Graphics2D g2d, double y, int w, int h, String sTekst, String sSegoeSB, int style) {

        try {

            double percMax = 0.89 * w;
            double dFontSize = 0.125 * w;

            Font fSegoeSB = new Font(sSegoeSB, Font.PLAIN, (int) dFontSize);

            g2d.setFont(fSegoeSB);
            FontMetrics metrics = g2d.getFontMetrics();
            int textWidth = metrics.stringWidth(sTekst);
            int textHeight = metrics.getHeight();

            g2d.setColor(Color.white);
            // Right-aligned to 89% of w. textHeight / 4 is integer division and drops the
            // remainder.
            g2d.drawString(sTekst, (int) (percMax - textWidth), (int) (y + textHeight / 4));

        } catch (Exception e) {
            System.err.println("5 error @ KlokkenDrawFunctions: " + e.getMessage());
            e.printStackTrace();
        }
    }//end drawDigital

    @Override
    public void drawDigitalETA(Graphics2D g2d, double y, int w, int h, String sTekst, String sSegoeSB, int style) {

        
        try {

            double percMax = 0.89 * w;
            // The font size equals the full height h.
            double dFontSize = h;

            Font fSegoeSB = new Font(sSegoeSB, Font.PLAIN, (int) dFontSize);

            g2d.setFont(fSegoeSB);
            FontMetrics metrics = g2d.getFontMetrics();
            int textWidth = metrics.stringWidth(sTekst);
            int textHeight = metrics.getHeight();

            g2d.setColor(Color.white);
            g2d.drawString(sTekst, (int) (percMax - textWidth), (int) (y + textHeight / 4));

        } catch (Exception e) {
            System.err.println("5 error @ KlokkenDrawFunctions: " + e.getMessage());
            e.printStackTrace();
        }
    }//end drawDigital

    @Override
    public void drawAnaloogDigitalValueType1(Graphics2D g2d, int w, int h, int offsetX, int offsetY, TextDrawManager tdm, double value) {
        try {
            int digiX=(int)(w*0.36);
            int digiY=(int)(h*0.66);
            // Width is taken before the offsets are added, so the field stays centred. Example: w
            // = 200 gives x 72 and width 56.
            int digiWidth= w-digiX*2;
            int digiHeight=(int)(h*0.14);
            digiX+=offsetX;
            digiY+=offsetY;

            tdm.setColor(skinColors.colorDigitText);
            tdm.drawNumber(g2d, value, digiX, digiY, digiWidth, digiHeight);

        } catch (Exception e) {
            System.err.println("888 error @ KlokkenDrawFunctions: " + e.getMessage());
            e.printStackTrace();
        }

    }//end draw

    @Override
    public void drawAnaloogDigitalValueType3(Graphics2D g2d, int w, int h, int offsetX, int offsetY, TextDrawManager tdm, double value,String unit) {
        try {
            int digiX=(int)(w*0.36);
            int digiY=(int)(h*0.66);
            int digiWidth= w-digiX*2;
            int digiHeight=(int)(h*0.14);
            digiX+=offsetX;
            digiY+=offsetY;

            tdm.setColor(skinColors.colorDigitText);
            tdm.drawNumber(g2d, value, digiX, digiY, digiWidth, digiHeight);

        } catch (Exception e) {
            System.err.println("888 error @ KlokkenDrawFunctions: " + e.getMessage());
            e.printStackTrace();
        }

    }//end draw


    @Override
    public void drawDigitalValueRelWind(Graphics2D g2d, int w, int h,  TextDrawManager tdm, double value) {
        try {
            
            // The dial is the largest square that fits, centred in w by h. Example: 300 by 200
            // gives size 200, offsetX 50, and a field at 114,108 of 72 by 28.
            int size=Math.min(w, h);
            double offsetX=(w-size)*0.5;
            double offsetY=(h-size)*0.5;
            int digiX=(int)(offsetX+size*0.32);
            int digiY=(int)(offsetY+size*0.54);
            int digiWidth=(int)  (size*0.36);
            int digiHeight=(int) (size*0.14);
            
            tdm.setColor(skinColors.colorDigitText);
            tdm.drawNumber(g2d, value, digiX, digiY, digiWidth, digiHeight);


        } catch (Exception e) {
            System.err.println("888 error @ KlokkenDrawFunctions: " + e.getMessage());
            e.printStackTrace();
        }

    }//end draw

    @Override
    public void drawTekstValueType(Graphics2D g2d, int w, int h, double dFontSize,NumberFormat format, String value,double minValue,double maxValue, String sSegoeSB, int style) {

        try {
            int offsetX=10;
            Font font = new Font(sSegoeSB, Font.PLAIN, (int) dFontSize);

            g2d.setFont(font);
            FontMetrics metrics = g2d.getFontMetrics();
            
            int width = metrics.stringWidth(value);

            String toDraw=value;

            g2d.setColor(skinColors.colorDigitText);

            // Centred horizontally with the baseline at two thirds of h.
            g2d.drawString(toDraw, w / 2 - width/2, (int) (h*0.6666));


        } catch (Exception e) {
            System.err.println("0 error @ KlokkenDrawFunctions: " + e.getMessage());
            e.printStackTrace();
        }
    }



    @Override
    public void drawNeedleWithOutline(Graphics2D g2d, double angleNeedle, Rectangle box,Color cFill, Color cOutline, boolean bRender) {

        try {

            double centerX = box.width / 2.0 + box.x;
            double centerY = box.height / 2.0 + box.y;
            // The tip reaches 25% of box width. The base half-width is 2%, at right angles to the
            // tip.
            double length1 = 0.25 * box.width;
            double length2 = 0.02 * box.width;
            angleNeedle = (angleNeedle + 360) % 360; //0 to 360

            double radNeedle = Math.toRadians(angleNeedle);
            double radbaseRB = Math.toRadians(angleNeedle + 90);
            double radbaseLB = Math.toRadians(angleNeedle - 90);

            int xNeedlePoint = (int) (centerX + (Math.cos(radNeedle) * length1));
            int yNeedlePoint = (int) (centerY + (Math.sin(radNeedle) * length1));

            int xbaseRBPoint = (int) (centerX + (Math.cos(radbaseRB) * length2));
            int ybaseRBPoint = (int) (centerY + (Math.sin(radbaseRB) * length2));
            int xbaseLBPoint = (int) (centerX + (Math.cos(radbaseLB) * length2));
            int ybaseLBPoint = (int) (centerY + (Math.sin(radbaseLB) * length2));

            int[] xPoints = {xNeedlePoint, xbaseRBPoint, xbaseLBPoint};
            int[] yPoints = {yNeedlePoint, ybaseRBPoint, ybaseLBPoint};

            // This stroke stays set on the caller's Graphics2D after return.
            g2d.setStroke(STROKE_20_SQUARE);
            g2d.setColor(cFill);
            g2d.fillPolygon(xPoints, yPoints, xPoints.length);
            g2d.setColor(cOutline);
            g2d.drawPolygon(xPoints, yPoints, xPoints.length);

            // The hub circle has a diameter of 3.2 * length2 (6.4% of width) and is drawn after
            // the outline so it hides the base edges.
            g2d.setColor(cFill);
            g2d.fillOval((int) (centerX - 1.6 * length2),
                    (int) (centerY - 1.6 * length2),
                    (int) (length2 * 3.2),
                    (int) (length2 * 3.2));
            g2d.setColor(cOutline);
            g2d.drawOval((int) (centerX - 1.6 * length2),
                    (int) (centerY - 1.6 * length2),
                    (int) (length2 * 3.2),
                    (int) (length2 * 3.20));

        } catch (Exception e) {
            System.err.println("12 error @ KlokkenDrawFunctions: " + e.getMessage());
            e.printStackTrace();
        }
    }//end drawNeedleWithOutline


    
    @Override
    public void drawNeedle(Graphics2D g2d, double angleNeedle, Rectangle box, boolean bRender) {

        try {

            double clockOffset = 15;
            // Uses the shorter side, less a 15 px margin on each side, truncated to whole pixels.
            double clockWidth = ((box.width < box.height) ? box.width : box.height);
            clockWidth -= 2*clockOffset;
            clockWidth = (int)clockWidth;
            double centerX = (box.width / 2) + box.x;
            double centerY = (box.height / 2) + box.y;
            // This works out to 0.435 * clockWidth + 3.2 px: a fixed 3.2 px is added on top of the
            // proportional length. Example: clockWidth 200 gives (0.87 + 0.032) * 100 = 90.2 px to
            // the tip.
            double length1 /*needleL&R*/ = (0.87+0.2*(32.0/clockWidth))*(clockWidth/2.0);
            double length2 /*baseRightBack*/ = 0.05*(clockWidth/2.0);

            // Maps inputs from -360 upward into 0..360. Lower values stay negative, which the trig
            // calls still accept.
            angleNeedle = (angleNeedle + 360) % 360;    //0 to 360

            // The tip is two points 0.5° either side of the heading, so the needle keeps a small
            // width at its end instead of a single pixel.
            double radNeedleL = Math.toRadians(angleNeedle-0.5);
            double radNeedleR = Math.toRadians(angleNeedle+0.5);
            double radbaseRB = Math.toRadians(angleNeedle + 90);
            double radbaseLB = Math.toRadians(angleNeedle - 90);

            int xNeedleLPoint = (int) (centerX + (Math.cos(radNeedleL) * length1));
            int yNeedleLPoint = (int) (centerY + (Math.sin(radNeedleL) * length1));
 
            
            int xNeedleRPoint = (int) (centerX + (Math.cos(radNeedleR) * length1));
            int yNeedleRPoint = (int) (centerY + (Math.sin(radNeedleR) * length1));

            int xbaseRBPoint = (int) (centerX + (Math.cos(radbaseRB) * length2));
            int ybaseRBPoint = (int) (centerY + (Math.sin(radbaseRB) * length2));
            int xbaseLBPoint = (int) (centerX + (Math.cos(radbaseLB) * length2));
            int ybaseLBPoint = (int) (centerY + (Math.sin(radbaseLB) * length2));


            int[] xPoints = {xNeedleLPoint,xNeedleRPoint, xbaseRBPoint, xbaseLBPoint};
            int[] yPoints = {yNeedleLPoint, yNeedleRPoint, ybaseRBPoint, ybaseLBPoint};

            g2d.setColor(skinColors.colorAnalogNeedle);
            
            g2d.fillPolygon(xPoints, yPoints, xPoints.length);
            // The hub is drawn after the polygon in the same colour and covers the base corners.
            g2d.fillOval((int) (centerX - length2),
                         (int) (centerY - length2),
                     (int) (length2 * 2),
                     (int) (length2 * 2));
            
        } catch (Exception e) {
            System.err.println("12 error @ KlokkenDrawFunctions: " + e.getMessage());
            e.printStackTrace();
        }
    }//end drawNeedle


    @Override
    public BufferedImage drawIndicatorKlokIcon(int w, int h, int state, BufferedImage icon, Color c,boolean useSkinColors) {

        BufferedImage biImage = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g2d = biImage.createGraphics();
        
        try{
        g2d = CommonDrawFunctions.setRenderingHints(g2d);
        Color c1;
            if (state>0){
                if (c==null){c1=skinColors.colorMenuFrontPressed2;} else
                {
                    // darken the given colour depending on the state
                    int r = 0;
                    int g = 0;
                    int b = 0;
                    double multiply = 0;
                    // Darkening grows weaker as state rises. State 100 gives 155 / 255 ≈ 0.61, so
                    // red 200 becomes 121. Every state from 1 to 11 falls below the 0.4 floor.
                    multiply = (95.0 + ((double) state) * 0.6) / 255.0;
                    if (multiply < 0.4) {
                        multiply = 0.4;
                    }
                    r = (int) ((double) (c.getRed()) * multiply);
                    g = (int) ((double) (c.getGreen()) * multiply);
                    b = (int) ((double) (c.getBlue()) * multiply);

                    // Above state 266 the multiplier exceeds 1, so channels can pass 255 and must
                    // be clamped before building the Color.
                    r = Math.min(255, Math.max(0, r));
                    g = Math.min(255, Math.max(0, g));
                    b = Math.min(255, Math.max(0, b));

                    c1=new Color(r,g,b);
                }
            }
            else{
                c1=skinColors.colorMenuFrontReleased2;
            }

            if (icon != null) {

                BufferedImage bi;
                // With skin colours the icon is fitted to 80% of the box and recoloured to c1.
                // Without them it keeps its own colours at full size.
                if (useSkinColors){bi = KlokDataTypeFunctionKlok.resizeIntoChangeColor(icon, w, h, 0.80,c1);}
                else{bi= KlokDataTypeFunctionKlok.resizeInto(icon, w, h, 1.0 );}
                g2d.drawImage(bi, null, ((w / 2) - (bi.getWidth() / 2)), ((h / 2) - (bi.getHeight() / 2)));
                bi.flush();
                bi = null;
            }
        }
        catch (Exception ex){
            // On failure only a message is printed, and the image is still returned, possibly
            // blank or half drawn.
            System.err.println("Exception in drawIndicatorKlokIcon");
        }
                
        return biImage;

    }


    @Override
    public BufferedImage drawIndicatorKlokIconNoScale(int w, int h, int state, BufferedImage icon, Color c,boolean useSkinColors) {

        BufferedImage biImage = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g2d = biImage.createGraphics();
        
        try{
        g2d = CommonDrawFunctions.setRenderingHints(g2d);
        Color c1;
            if (state>0){
                if (c==null){c1=skinColors.colorMenuFrontPressed2;} else
                {
                    int r = 0;
                    int g = 0;
                    int b = 0;
                    double multiply = 0;
                    multiply = (95.0 + ((double) state) * 0.6) / 255.0;
                    if (multiply < 0.4) {
                        multiply = 0.4;
                    }
                    r = (int) ((double) (c.getRed()) * multiply);
                    g = (int) ((double) (c.getGreen()) * multiply);
                    b = (int) ((double) (c.getBlue()) * multiply);

                    r = Math.min(255, Math.max(0, r));
                    g = Math.min(255, Math.max(0, g));
                    b = Math.min(255, Math.max(0, b));

                    c1=new Color(r,g,b);
                }
            }
            else{
                c1=skinColors.colorMenuFrontReleased2;
            }

            if (icon != null) {

                BufferedImage bi;
                // Same as drawIndicatorKlokIcon, except the recoloured icon fills the whole box
                // instead of 80% of it.
                if (useSkinColors){bi = KlokDataTypeFunctionKlok.resizeIntoChangeColor(icon, w, h, 1.0,c1);}
                else{bi= KlokDataTypeFunctionKlok.resizeInto(icon, w, h, 1.0 );}
                g2d.drawImage(bi, null, ((w / 2) - (bi.getWidth() / 2)), ((h / 2) - (bi.getHeight() / 2)));
                bi.flush();
                bi = null;
            }
        }
        catch (Exception ex){
            System.err.println("Exception in drawIndicatorKlokIcon");
        }
                
        return biImage;

    }

    
    
    @Override
    public void drawFunctieKlokLines(Graphics2D g2d, boolean pressed, int w, int h) {

        // The gradient runs from the panel colour scaled by -0.25 to the same colour scaled by
        // +0.25.
        drawGradientBoxTypeFunctionKlok(g2d, 0, 0, w, h, 2, Color.black,
                CommonDrawFunctions.scaleColor(skinColors.colorInstrumentPanel1, -0.25),
                CommonDrawFunctions.scaleColor(skinColors.colorInstrumentPanel1, 0.25));
    }

    @Override
    public BufferedImage drawFunctieKlokIcon(int w, int h, boolean pressed, BufferedImage icon,boolean useSkinColor) {

        BufferedImage biImage = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g2d = biImage.createGraphics();
        
        
        g2d = CommonDrawFunctions.setRenderingHints(g2d);

        
        try{

            // The icon is fitted to 80% of the box and centred.
            BufferedImage bi = KlokDataTypeFunctionKlok.resizeInto(icon, w, h, 0.80 );           

            g2d.drawImage(bi, null, ((w / 2) - (bi.getWidth() / 2)), ((h / 2) - (bi.getHeight() / 2)));
            bi.flush();
            bi = null;
        }
        catch (Exception ex){
            System.err.println("Exception in drawFunctieKlokIcon");
        }

        return biImage;
    }//end drawFunctionKlok
    
    @Override
    public BufferedImage drawNavFunctieKlokIcon(int w, int h, boolean pressed, BufferedImage icon,boolean useSkinColor) {

        BufferedImage biImage = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g2d = biImage.createGraphics();
        
        
        g2d = CommonDrawFunctions.setRenderingHints(g2d);

        
        try{

            // Same as drawFunctieKlokIcon but fitted to 90% of the box.
            BufferedImage bi = KlokDataTypeFunctionKlok.resizeInto(icon, w, h, 0.90 );           

            g2d.drawImage(bi, null, ((w / 2) - (bi.getWidth() / 2)), ((h / 2) - (bi.getHeight() / 2)));
            bi.flush();
            bi = null;
        }
        catch (Exception ex){
            System.err.println("Exception in drawFunctieKlokIcon");
        }

        return biImage;
    }//end drawNav

/*
 * Yachtcontrol skin. It builds menu and indicator images from the PNG icons under ICON_PATH and
 * lays out text inside the framed digital value area.
 */

    /*
     * Menu icon draw routines
     */
    
    @Override
    public BufferedImage drawButtonKlokIcon(final int w, final int h, final boolean pressed, final BufferedImage icon, final Color c1, final Color c2, final boolean useSkinColors) {
        // ARGB keeps every pixel the icon does not cover transparent.
        BufferedImage biImage = new BufferedImage(w,h, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g2d = biImage.createGraphics();
        g2d = CommonDrawFunctions.setRenderingHints(g2d);

        // On any exception, the image is returned as far as it was drawn. If nothing was drawn, it
        // stays fully transparent.
        try {
            // The icon is scaled to fit 0.8 of the box and then centred.
            BufferedImage bi = KlokDataTypeFunctionKlok.resizeInto(icon, w, h, 0.8);
            g2d.drawImage(bi, null, (w/2-bi.getWidth()/2), (h/2-bi.getHeight()/2));
            bi.flush();
            bi = null;
        }
        catch(Exception ex) {
            System.err.println("Exception in drawButtonKlokIcon");
        }
        return biImage;
    }    
    
    /*
     * Indicator draw routines
     */
    
    @Override
    public BufferedImage drawIndicatorBattery(final int w, final int h, final int isCharging, final int chargeState, final Color c1, final Color c2) {
        BufferedImage biImage = new BufferedImage(w,h, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g2d = biImage.createGraphics();
        
        try {
            BufferedImage biScaledState = null;
            BufferedImage biScaledBack = null;

            // first draw the battery fill
            switch(chargeState) {
                case 1: { // low
                    File file25 = new File(KlokDataTypeFunctionKlok.ICON_PATH+"energy/charge_status-25.png");
                    // If the icon file is missing, biScaledState stays null and the fill is
                    // skipped.
                    if(file25.exists()) { BufferedImage bi25 = KlokDataType.readImage(file25);
                    biScaledState = KlokDataTypeFunctionKlok.resizeIntoChangeColor(bi25, w, h, 1.0, skinColors.colorRed); }
                    }; break;
                case 2: { // middle
                    File file50 = new File(KlokDataTypeFunctionKlok.ICON_PATH+"energy/charge_status-50.png");
                    if(file50.exists()) { BufferedImage bi50 = KlokDataType.readImage(file50);
                    biScaledState = KlokDataTypeFunctionKlok.resizeIntoChangeColor(bi50, w, h, 1.0, skinColors.colorYellow); }
                    }; break;
                case 3: { // normal
                    File file75 = new File(KlokDataTypeFunctionKlok.ICON_PATH+"energy/charge_status-75.png");
                    if(file75.exists()) { BufferedImage bi75 = KlokDataType.readImage(file75);
                    biScaledState = KlokDataTypeFunctionKlok.resizeIntoChangeColor(bi75, w, h, 1.0, skinColors.colorGreen); }
                    }; break;
                case 4: { // full
                    File file100 = new File(KlokDataTypeFunctionKlok.ICON_PATH+"energy/charge_status-100.png");
                    if(file100.exists()) { BufferedImage bi100 = KlokDataType.readImage(file100);
                    biScaledState = KlokDataTypeFunctionKlok.resizeIntoChangeColor(bi100, w, h, 1.0, skinColors.colorGreen); }
                    }; break;
                default:
                    break;
            }
            if(biScaledState != null)
                g2d.drawImage(biScaledState, null, (int)(0.5*((double)(w-biScaledState.getWidth()))), (int)(0.5*((double)(h-biScaledState.getHeight()))));
            
            // isCharging selects the layers. -1 draws only the fill, 0 adds the battery outline,
            // and any positive value also adds the cutout and the bolt.
            if(isCharging > -1) {
                
                // second draw the normal battery outline
                File fileBack = new File(KlokDataTypeFunctionKlok.ICON_PATH+"energy/charge_status-battery.png");
                if(fileBack.exists()) { BufferedImage biBack = KlokDataType.readImage(fileBack);
                    biScaledBack = KlokDataTypeFunctionKlok.resizeIntoChangeColor(biBack, w, h, 1.0, c1 == null ? skinColors.colorMenuFrontReleased1 : c1);
                    g2d.drawImage(biScaledBack, null, (int)(0.5*((double)(w-biScaledBack.getWidth()))), (int)(0.5*((double)(h-biScaledBack.getHeight()))));
                }

                if(isCharging > 0) {
                    
                    // third draw the outline to make inside transparent
                    File fileOutline = new File(KlokDataTypeFunctionKlok.ICON_PATH+"energy/charge_status-active_background.png");
                    if(fileOutline.exists()) { BufferedImage biOutline = KlokDataType.readImage(fileOutline);
                        BufferedImage biScaledOutline = KlokDataTypeFunctionKlok.resizeInto(biOutline, w, h, 1.0);
                        // DstOut clears the destination wherever the outline image is opaque. This
                        // cuts a transparent hole in the fill and battery drawn before it, so this
                        // step must come after them and before the bolt.
                        g2d.setComposite(AlphaComposite.DstOut);
                        g2d.drawImage(biScaledOutline, null, (int)(0.5*((double)(w-biScaledOutline.getWidth()))), (int)(0.5*((double)(h-biScaledOutline.getHeight()))));
                        // Restore normal blending here. Otherwise the bolt drawn next would also
                        // erase pixels instead of painting them.
                        g2d.setComposite(AlphaComposite.SrcOver);
                    }

                    // fourth draw the lightning bolt
                    File fileCharging = new File(KlokDataTypeFunctionKlok.ICON_PATH+"energy/charge_status-active.png");
                    if(fileCharging.exists()) { BufferedImage biCharging = KlokDataType.readImage(fileCharging);
                        BufferedImage biScaledCharging = KlokDataTypeFunctionKlok.resizeIntoChangeColor(biCharging, w, h, 1.0, c2 == null ? skinColors.colorMenuFrontReleased1 : c2);
                        g2d.drawImage(biScaledCharging, null, (int)(0.5*((double)(w-biScaledCharging.getWidth()))), (int)(0.5*((double)(h-biScaledCharging.getHeight()))));
                    }
                }
            }
        }
        catch(Exception ex) {
            System.err.println("Exception in drawButtonKlokIcon");
        }
        return biImage;
    }

    
    
    
    /*
     * Digital value draw routines
     */

    @Override
    public void drawDigitalValueNumber(final Graphics2D g2d, final TextDrawManager tdm, final int iAlignment, final int iFormatter, final double d, final int x, final int y, final int w, final int h, final Color cColorOverride) {
        // Reserve 7.5% of the height above and below the text. For example, h=200 gives 15 px on
        // each side.
        double heightOffset = h * 0.075;
        
        int cx = offset;
        int cy = offset;
        
        int cx2 = cx + edge + border;
        int cy2 = cy + edge + border;
        
        // cw2 and ch2 go negative when the box is smaller than twice the inset.
        int cw2 = w-2*cx2;
        int ch2 = h-2*cy2;
        
        tdm.setColor(cColorOverride != null ? cColorOverride : skinColors.colorDigitText);
        tdm.setFormatter(iFormatter);
        tdm.setAlignment(iAlignment);
        // Only this method adds the caller's x and y. The text variants draw relative to the
        // graphics origin.
        tdm.drawNumber(g2d, d, x+cx2+edge, (int)(y+cy2+edge+heightOffset), cw2-2*edge, (int)(ch2-2.0*(edge+heightOffset)));
    }

    @Override
    public void drawDigitalValueText(final Graphics2D g2d, final TextDrawManager tdm, final int iAlignment, final String s, final int w, final int h) {
        double heightOffset = h * 0.075;
        
        int cx = offset;
        int cy = offset;
        
        // The horizontal inset here is two edges. The text box starts at cx2 with no extra edge.
        int cx2 = cx + 2*edge + border;
        int cy2 = cy + edge + border;
        
        int cw2 = w-2*cx2;
        int ch2 = h-2*cy2;
        
        tdm.setColor(skinColors.colorDigitText);
        tdm.setAlignment(iAlignment);
        tdm.drawTextAscentOnly(g2d, s, cx2, (int)(cy2+edge+heightOffset), cw2, (int)(ch2-2.0*(edge+heightOffset)));
    }

    @Override
    public void drawDigitalValueTextNoAscent(final Graphics2D g2d, final TextDrawManager tdm, final int iAlignment, final String s, final int w, final int h) {
        double heightOffset = h * 0.075;
        
        int cx = offset;
        int cy = offset;
        
        int cx2 = cx + edge + border;
        int cy2 = cy + edge + border;
        
        int cw2 = w-2*cx2;
        int ch2 = h-2*cy2;
        
        tdm.setColor(skinColors.colorDigitText);
        tdm.setAlignment(iAlignment);
        tdm.drawTextAscentOnly(g2d, s, cx2+edge, (int)(cy2+edge+heightOffset), cw2-2*edge, (int)(ch2-2.0*(edge+heightOffset)));
    }

    @Override
    public void drawDigitalValueDoubleNumber(final Graphics2D g2d, final TextDrawManager tdm, final int iAlignment, final int iFormatter, final double d1, final double d2, final int iPairAlignment, final int w, final int h) {
        double heightOffset = h * 0.075;
        
        int cx2 = offset + edge + border;
        int cy2 = offset + edge + border;
        
        int cw2 = w-2*cx2;
        int ch2 = h-2*cy2;

        double x = cx2;
        double width = cw2;
        
        // 0: pair on the left, 2: pair on the right
        if(iPairAlignment == 0) {
            width = cw2*0.67;
        }
        else if(iPairAlignment == 2) {
            x = cx2+cw2*0.67;
            width = cw2*0.33;
        }
        
        tdm.setColor(skinColors.colorDigitText);
        // The content height is split into two equal rows, and the second row's top is the first
        // row's top plus half. For example, ch2=170, edge=5 and heightOffset=15 give rows 65 px
        // high.
        tdm.drawDoubleNumber(g2d, d1, d2, iAlignment, iFormatter, (int)(x+edge), (int)(cy2+edge+heightOffset), (int)(cy2+edge+heightOffset)+(int)((ch2-2.0*(edge+heightOffset))*0.5), (int)width, (int)((ch2-2.0*(edge+heightOffset))*0.5));
    }

    @Override
    public void drawDigitalValueDoubleText(final Graphics2D g2d, final TextDrawManager tdm, final int iAlignment, final String s1, final String s2, final int iPairAlignment, final int w, final int h) {
        double heightOffset = h * 0.075;
        
        int cx2 = offset + edge + border;
        int cy2 = offset + edge + border;
        
        int cw2 = w-2*cx2;
        int ch2 = h-2*cy2;
        
        double x = cx2;
        double width = cw2;
        
        if(iPairAlignment == 0) {
            width = cw2*0.67;
        }
        else if(iPairAlignment == 2) {
            x = cx2+cw2*0.67;
            width = cw2*0.33;
        }
        
        tdm.setColor(skinColors.colorDigitText);
        tdm.drawDoubleText(g2d, s1, s2, iAlignment, (int)(x+edge), (int)(cy2+edge+heightOffset), (int)(cy2+edge+heightOffset)+(int)((ch2-2.0*(edge+heightOffset))*0.5), (int)width, (int)((ch2-2.0*(edge+heightOffset))*0.5));
    }

    @Override
    public void drawDigitalValueDoubleTextNoAscent(final Graphics2D g2d, final TextDrawManager tdm, final int iAlignment, final String s1, final String s2, final int iPairAlignment, final int w, final int h) {
        double heightOffset = h * 0.075;
        
        int cx2 = offset + edge + border;
        int cy2 = offset + edge + border;
        
        int cw2 = w-2*cx2;
        int ch2 = h-2*cy2;
        
        double x = cx2;
        double width = cw2;
        
        if(iPairAlignment == 0) {
            width = cw2*0.67;
        }
        else if(iPairAlignment == 2) {
            x = cx2+cw2*0.67;
            width = cw2*0.33;
        }
        
        tdm.setColor(skinColors.colorDigitText);
        // Unlike the text variant, this width is reduced by two edges.
        tdm.drawDoubleTextAscentOnly(g2d, s1, s2, iAlignment, (int)(x+edge), (int)(cy2+edge+heightOffset), (int)(cy2+edge+heightOffset)+(int)((ch2-2.0*(edge+heightOffset))*0.5), (int)(width-2*edge), (int)((ch2-2.0*(edge+heightOffset))*0.5));
    }
    
    /*
     * Special digital values
     */
    
    private static final String sArrayCharger[] = { "mains on", "bulk", "absorption", "float"};
    private static final String sArrayInverter[] = { "inverter on", "overload", "low battery", "high temp"};
    
    @Override
    public void drawDigitalValueMultiControl( final Graphics2D g2d,  final TextDrawManager tdm,  final boolean toggle, final ChargerInverterData cid, final int w, final int h, final int iDataServer) {
        double cx2 = offset + edge + border;
        double cy2 = offset + edge + border;
        
        // The cast truncates the size to whole pixels before it is stored as a double.
        double cw2 = (int)(w-2.0*cx2);
        double ch2 = (int)(h-2.0*cy2);

        double xstart1 = cx2+cw2*0.02;
        double xstart2 = cx2+cw2*0.52;
        
        // The height is divided into nine row pitches. The titles sit at one pitch, and rows one
        // to four start at 2.5 to 5.5 pitches.
        double yoffset = ch2/9.0;
        double ystart = cy2+1.5*yoffset;
        double ycounter = ystart;
        
        tdm.setColor(skinColors.colorTitleText1);
        tdm.setAlignment(TextDrawManager.ALIGNMENT_LEFT);
        tdm.drawTextAscentOnly(g2d, "charger", (int)(xstart1+cw2/40.0), (int)(cy2+1.0*yoffset), (int)(cw2/2.0), (int)(cw2/10.0));
        tdm.drawTextAscentOnly(g2d, "inverter", (int)(xstart2+cw2/40.0), (int)(cy2+1.0*yoffset), (int)(cw2/2.0), (int)(cw2/10.0));
        
        double textheight = cw2/18.0;
        double ledheight = cw2/14.0;
        // This raises the LED by half the extra height it has over the text, which centres it on
        // the text row. For example, cw2=252 gives an LED of 18, text of 14 and an offset of 2.
        double diff = (ledheight-textheight)/2.0;
        for(int i = 0; i < sArrayCharger.length ; i++) {
            ycounter+=yoffset;
            
            // With no data, the LEDs are skipped but the labels and separator lines are still
            // drawn.
            if(cid != null && cid.bChargerArray != null) {
                if(i==0) {
                    // The first LED in each column is green and the others are yellow. The "on"
                    // state passes 255 to drawIndicator and "off" passes 0.
                    if (isVictronLedOn(cid.bChargerArray[i], toggle)) {
                        drawIndicator(g2d, (int)(xstart1+cw2/40.0), (int)(ycounter-diff), (int)ledheight, (int)ledheight, 255, skinColors.colorGreen);
                    } else {
                        drawIndicator(g2d, (int)(xstart1+cw2/40.0), (int)(ycounter-diff), (int)ledheight, (int)ledheight, 0, skinColors.colorGreen);
                    }
                }
                else {
                    if (isVictronLedOn(cid.bChargerArray[i], toggle)) {
                        drawIndicator(g2d, (int)(xstart1+cw2/40.0), (int)(ycounter-diff), (int)ledheight, (int)ledheight, 255, skinColors.colorYellow);
                    } else {
                        drawIndicator(g2d, (int)(xstart1+cw2/40.0), (int)(ycounter-diff), (int)ledheight, (int)ledheight, 0, skinColors.colorYellow);
                    }
                }
            }
            
            // The inverter loop never sets the text colour. Its labels keep the colour set here.
            tdm.setColor(skinColors.colorTitleText1);
            
            // debug output of the text layout for data server 1
            if(iDataServer == 1) {
                System.err.println("drawing "+sArrayCharger[i]+" using color "+skinColors.colorTitleText1.toString());
                System.err.println("x="+(int)(xstart1+cw2/10.0));
                System.err.println("y="+(int)(ycounter));
                System.err.println("width="+(int)(cw2/2.0));
                System.err.println("textheight="+(int)textheight);
            }
            
            tdm.drawTextAscentOnly(g2d, sArrayCharger[i], (int)(xstart1+cw2/10.0), (int)(ycounter), (int)(cw2/2.0), (int)(textheight));
            // Only the first row gets a line above it, and every row gets one below. The lines sit
            // midway in the gap between the text and the row edge, so they separate the rows.
            if(i==0) g2d.drawLine((int)(xstart1+cw2/40.0), (int)(ycounter-(yoffset-textheight)/2.0), (int)(xstart1+cw2/40.0+(int)(cw2*0.4)), (int)(ycounter-(yoffset-textheight)/2.0));
            g2d.drawLine((int)(xstart1+cw2/40.0), (int)(ycounter+textheight+(yoffset-textheight)/2.0), (int)(xstart1+cw2/40.0+(int)(cw2*0.4)), (int)(ycounter+textheight+(yoffset-textheight)/2.0));
        }
        
        // Start again from the same y so the inverter rows line up with the charger rows.
        ycounter = ystart;
        for(int i = 0; i < sArrayInverter.length ; i++) {
            ycounter+=yoffset;
            
            if(cid != null && cid.bInverterArray != null) {
                if(i==0) {
                    if (isVictronLedOn(cid.bInverterArray[i], toggle)) {
                        drawIndicator(g2d, (int)(xstart2+cw2/40.0), (int)(ycounter-diff), (int)ledheight, (int)ledheight, 255, skinColors.colorGreen);
                    } else {
                        drawIndicator(g2d, (int)(xstart2+cw2/40.0), (int)(ycounter-diff), (int)ledheight, (int)ledheight, 0, skinColors.colorGreen);
                    }
                }
                else {
                    // In the inverter column, the LEDs after the first are red.
                    if (isVictronLedOn(cid.bInverterArray[i], toggle)) {
                        drawIndicator(g2d, (int)(xstart2+cw2/40.0), (int)(ycounter-diff), (int)ledheight, (int)ledheight, 255, skinColors.colorRed);
                    } else {
                        drawIndicator(g2d, (int)(xstart2+cw2/40.0), (int)(ycounter-diff), (int)ledheight, (int)ledheight, 0, skinColors.colorRed);
                    }
                }
            }
            tdm.drawTextAscentOnly(g2d, sArrayInverter[i], (int)(xstart2+cw2/10.0), (int)(ycounter), (int)(cw2/2.0), (int)(textheight));
            if(i==0) g2d.drawLine((int)(xstart2+cw2/40.0), (int)(ycounter-(yoffset-textheight)/2.0), (int)(xstart2+cw2/40.0+(int)(cw2*0.4)), (int)(ycounter-(yoffset-textheight)/2.0));
            g2d.drawLine((int)(xstart2+cw2/40.0), (int)(ycounter+textheight+(yoffset-textheight)/2.0), (int)(xstart2+cw2/40.0+(int)(cw2*0.4)), (int)(ycounter+textheight+(yoffset-textheight)/2.0));
        }
    }

/*
 * Charger/inverter panels for this skin. Sizes scale with the given panel size or the display box,
 * so the layout follows any window size.
 */

  @Override
  public void drawDigitalValueMastervoltMultiControl(Graphics2D g2d, TextDrawManager tdm, boolean toggle, int[] ledstatus, int[] ledstatus2, int w,
                                                     int h, int iDataServer) {

    double cx2 = (offset + edge + border);
    double cy2 = (offset + edge + border);
    // The inner width and height are truncated to whole pixels, so every size derived from them
    // rounds down.
    double cw2 = (int) (w - 2 * cx2);
    double ch2 = (int) (h - 2 * cy2);

    double xstart1 = cx2 + cw2 * 0.02;
    double xstart2 = cx2 + cw2 * 0.52;

    // The inner height is split into nine row slots. With ch2 = 450, yoffset is 50, the titles sit
    // at cy2 + 50 and the first row at cy2 + 125.
    double yoffset = ch2 / 9.0;
    double ystart = cy2 + 1.5 * yoffset;
    double ycounter = ystart;

    tdm.setColor(skinColors.colorTitleText1);
    tdm.setAlignment(TextDrawManager.ALIGNMENT_LEFT);

    tdm.drawTextAscentOnly(g2d, "charger", (int) (xstart1 + cw2 / 40), (int) (cy2 + 1.0 * yoffset), (int) (cw2 / 2.0), (int) (cw2 / 10.0));
    tdm.drawTextAscentOnly(g2d, "inverter", (int) (xstart2 + cw2 / 40), (int) (cy2 + 1.0 * yoffset), (int) (cw2 / 2.0), (int) (cw2 / 10.0));

    double textheight = (cw2) / 18.0;
    double ledheight = (cw2) / 14.0;

    // The LED is taller than the text, so it is raised by half the difference to centre it on the
    // row. With cw2 = 360: text 20, LED about 25.7, diff about 2.9.
    double diff = (ledheight - textheight) / 2.0;

    // When ledstatus is not null it must hold at least four entries, one per charger row. When it
    // is null only the labels and lines are drawn.
    for (int i = 0; i < sArrayCharger.length; i++) {
      ycounter += yoffset;

      if (ledstatus != null) {
        // The first row gets a green LED and the other charger rows yellow.
        if (i == 0) {
          if (isVictronLedOn(ledstatus[i], toggle)) drawIndicator(g2d, (int) (xstart1 + cw2 / 40), (int) (ycounter - diff), (int) ledheight, (int) ledheight, 255, skinColors.colorGreen);
          else drawIndicator(g2d, (int) (xstart1 + cw2 / 40), (int) (ycounter - diff), (int) ledheight, (int) ledheight, 0, skinColors.colorGreen);
        } else {
          if (isVictronLedOn(ledstatus[i], toggle)) drawIndicator(g2d, (int) (xstart1 + cw2 / 40), (int) (ycounter - diff), (int) ledheight, (int) ledheight, 255, skinColors.colorYellow);
          else drawIndicator(g2d, (int) (xstart1 + cw2 / 40), (int) (ycounter - diff), (int) ledheight, (int) ledheight, 0, skinColors.colorYellow);
        }
      }
      tdm.drawTextAscentOnly(g2d, sArrayCharger[i], (int) (xstart1 + cw2 / 10), (int) ycounter, (int) (cw2 / 2.0), (int) (textheight));
      // A line goes above the first row only and below every row. Each line sits halfway into the
      // gap left between the text and the next slot.
      if (i == 0)
        g2d.drawLine((int) (xstart1 + cw2 / 40), (int) (ycounter - (yoffset - textheight) / 2.0), (int) (xstart1 + cw2 / 40 + (int) (cw2 * 0.4)), (int) (ycounter - (yoffset - textheight) / 2.0));
      g2d.drawLine((int) (xstart1 + cw2 / 40), (int) (ycounter + textheight + (yoffset - textheight) / 2.0), (int) (xstart1 + cw2 / 40 + (int) (cw2 * 0.4)),
          (int) (ycounter + textheight + (yoffset - textheight) / 2.0));
    }

    // Reset so the inverter rows line up with the charger rows.
    ycounter = ystart;

    // This loop draws three rows, so ledstatus2 needs at least three entries when it is not null.
    for (int i = 0; i < sArrayInverter.length - 1; i++) {
      ycounter += yoffset;

      if (ledstatus2 != null) {
        // The first row gets a green LED and the other inverter rows red.
        if (i == 0) {
          if (isVictronLedOn(ledstatus2[i], toggle)) drawIndicator(g2d, (int) (xstart2 + cw2 / 40), (int) (ycounter - diff), (int) ledheight, (int) ledheight, 255, skinColors.colorGreen);
          else drawIndicator(g2d, (int) (xstart2 + cw2 / 40), (int) (ycounter - diff), (int) ledheight, (int) ledheight, 0, skinColors.colorGreen);
        } else {
          if (isVictronLedOn(ledstatus2[i], toggle)) drawIndicator(g2d, (int) (xstart2 + cw2 / 40), (int) (ycounter - diff), (int) ledheight, (int) ledheight, 255, skinColors.colorRed);
          else drawIndicator(g2d, (int) (xstart2 + cw2 / 40), (int) (ycounter - diff), (int) ledheight, (int) ledheight, 0, skinColors.colorRed);
        }
      }
      tdm.drawTextAscentOnly(g2d, sArrayInverter[i], (int) (xstart2 + cw2 / 10), (int) ycounter, (int) (cw2 / 2.0), (int) (textheight));
      if (i == 0)
        g2d.drawLine((int) (xstart2 + cw2 / 40), (int) (ycounter - (yoffset - textheight) / 2.0), (int) (xstart2 + cw2 / 40 + (int) (cw2 * 0.4)), (int) (ycounter - (yoffset - textheight) / 2.0));
      g2d.drawLine((int) (xstart2 + cw2 / 40), (int) (ycounter + textheight + (yoffset - textheight) / 2.0), (int) (xstart2 + cw2 / 40 + (int) (cw2 * 0.4)),
          (int) (ycounter + textheight + (yoffset - textheight) / 2.0));
    }
  }

  @Override
  public void drawDigitalValueMultiControl2(Graphics2D g2d, TextDrawManager tdm, ChargerInverterData cid, boolean bACinWattsIn, boolean bACinWattsOut,
                                            int _w, int _h, int iDataServer, boolean vasourceshunt, EnergyLayout el, boolean bSimpleMode, boolean bOneACinput) {

    double xDisplay = getXDisplay(_w, _h);
    double yDisplay = getYDisplay(_w, _h);
    double wDisplay = getWDisplay(_w, _h);
    double hDisplay = getHDisplay(_w, _h);

    double sideoffsetfactorX = 0.008;
    double sideoffsetfactorY = 0.01;

    // the digital panels are 28% of the display width and 25% of its height
    double digitBackW = 0.28 * wDisplay;
    double digitBackH = 0.25 * hDisplay;

    double digitBack1X = xDisplay + sideoffsetfactorX * wDisplay;
    double digitBack1Y = yDisplay + sideoffsetfactorY * hDisplay;

    // The right-hand panels mirror the left ones with the same side margin.
    double digitBack2X = xDisplay + (wDisplay - digitBackW - sideoffsetfactorX * wDisplay);
    double digitBack2Y = yDisplay + sideoffsetfactorY * hDisplay;

    double digitBack3X = xDisplay + sideoffsetfactorX * wDisplay;
    double digitBack3Y = yDisplay + (hDisplay - digitBackH - sideoffsetfactorY * hDisplay);

    double digitBack4X = xDisplay + (wDisplay - digitBackW - sideoffsetfactorX * wDisplay);
    double digitBack4Y = yDisplay + (hDisplay - digitBackH - sideoffsetfactorY * hDisplay);

    // The In/Out labels are drawn only for data server 0.
    if (iDataServer == 0) {

      tdm.setColor(skinColors.colorDigitText);
      tdm.setAlignment(TextDrawManager.ALIGNMENT_LEFT);

      // The active input number is appended only when it is non-zero, so 0 shows a plain "In".
      String sIn = "In" + (cid.acActiveInput != 0 ? (" " + cid.acActiveInput) : "");
      tdm.drawTextOnSpot(g2d, sIn, (int) (0.06 * hDisplay), (int) (digitBack1X + 1.04 * digitBackW), (int) (digitBack1Y + 0.25 * digitBackH), 0.0);
      tdm.setAlignment(TextDrawManager.ALIGNMENT_RIGHT);
      tdm.drawTextOnSpot(g2d, "Out", (int) (0.06 * hDisplay), (int) (digitBack2X - 0.04 * digitBackW), (int) (digitBack2Y + 0.25 * digitBackH), 0.0);

    }
    // Values and LEDs are skipped when drawing for a data server.
    if (!cid.bDraw4DataServer) {
      Color led1Off = CommonDrawFunctions.scaleColor(SkinColors.victronBlueLed, -0.7);
      Color led2Off = CommonDrawFunctions.scaleColor(SkinColors.victronBlueLed, -0.7);
      Color led3Off = CommonDrawFunctions.scaleColor(SkinColors.victronGreenLed, -0.7);

      Color led1Border = CommonDrawFunctions.scaleColor(SkinColors.victronBlueLed, -0.8);
      ;
      Color led2Border = CommonDrawFunctions.scaleColor(SkinColors.victronBlueLed, -0.8);
      ;
      Color led3Border = CommonDrawFunctions.scaleColor(SkinColors.victronGreenLed, -0.8);

      // four LEDs per row; the one matching the state is lit
      double d = 0;
      Color c;
      for (int i = 0; i < 4; i++) {

        // Only the LED whose index equals the state is lit. A state outside 0..3 lights none.
        if (i == cid.acInLedState) c = SkinColors.victronBlueLed;
        else c = led1Off;

        cdf.drawAnimatedLed(g2d, xDisplay + 0.30 * wDisplay + d * wDisplay, digitBack1Y + 0.47 * digitBackH, 0.06 * digitBackW, 0.06 * digitBackW, led1Border, c);

        if (i == cid.acOutLedState) c = SkinColors.victronBlueLed;
        else c = led2Off;

        cdf.drawAnimatedLed(g2d, xDisplay + 0.59 * wDisplay + d * wDisplay, digitBack1Y + 0.47 * digitBackH, 0.06 * digitBackW, 0.06 * digitBackW, led2Border, c);

        if (i == cid.batteryLedState) c = SkinColors.victronGreenLed;
        else c = led3Off;

        // The battery LEDs run downward. d * (wDisplay / hDisplay) * hDisplay equals d * wDisplay,
        // so the vertical step matches the horizontal one. With wDisplay = 800 that is 24.8 px.
        cdf.drawAnimatedLed(g2d, xDisplay + 0.5 * wDisplay - 0.03 * digitBackW, yDisplay + 0.42 * hDisplay + d * (wDisplay / hDisplay) * hDisplay, 0.06 * digitBackW,
            0.06 * digitBackW, led3Border, c);
        // The LED spacing is 3.1% of the display width. The LED itself is 0.06 * 0.28, about 1.7%
        // of the width, so neighbours do not overlap.
        d += 0.031;
      }

      tdm.setAlignment(TextDrawManager.ALIGNMENT_RIGHT);
      // The formatter is state kept on tdm, so each value sets the one it needs before it is
      // drawn.
      tdm.setFormatter(TextDrawManager.FORMAT_NODECIMALS);
      tdm.drawTextAscentOnly(g2d, tdm.number2Text(cid.acInVoltage) + " V", (int) digitBack1X, (int) (digitBack1Y + 0.05 * digitBackH), (int) (0.95 * digitBackW),
          (int) (0.4 * digitBackH));
      tdm.setFormatter(TextDrawManager.FORMAT_1DECIMAL);
      tdm.drawTextAscentOnly(g2d, tdm.number2Text(cid.acInCurrent) + " A", (int) digitBack1X, (int) (digitBack1Y + 0.55 * digitBackH), (int) (0.95 * digitBackW),
          (int) (0.4 * digitBackH));

      tdm.setFormatter(TextDrawManager.FORMAT_NODECIMALS);
      tdm.drawTextAscentOnly(g2d, tdm.number2Text(cid.acOutVoltage) + " V", (int) digitBack2X, (int) (digitBack2Y + 0.05 * digitBackH), (int) (0.95 * digitBackW),
          (int) (0.4 * digitBackH));
      tdm.setFormatter(TextDrawManager.FORMAT_1DECIMAL);
      tdm.drawTextAscentOnly(g2d, tdm.number2Text(cid.acOutCurrent) + " A", (int) digitBack2X, (int) (digitBack2Y + 0.55 * digitBackH), (int) (0.95 * digitBackW),
          (int) (0.4 * digitBackH));

      tdm.setFormatter(TextDrawManager.FORMAT_1DECIMAL);
      // vasourceshunt selects the shunt readings instead of the battery readings for the
      // lower-left panel.
      if (vasourceshunt) {
        tdm.drawTextAscentOnly(g2d, tdm.number2Text(cid.batteryShuntVoltage) + " V", (int) digitBack3X, (int) (digitBack3Y + 0.05 * digitBackH), (int) (0.95 * digitBackW),
            (int) (0.4 * digitBackH));
        tdm.drawTextAscentOnly(g2d, tdm.number2Text(cid.batteryShuntCurrent) + " A", (int) digitBack3X, (int) (digitBack3Y + 0.55 * digitBackH), (int) (0.95 * digitBackW),
            (int) (0.4 * digitBackH));
      } else {
        tdm.drawTextAscentOnly(g2d, tdm.number2Text(cid.batteryVoltage) + " V", (int) digitBack3X, (int) (digitBack3Y + 0.05 * digitBackH), (int) (0.95 * digitBackW),
            (int) (0.4 * digitBackH));
        tdm.drawTextAscentOnly(g2d, tdm.number2Text(cid.batteryCurrent) + " A", (int) digitBack3X, (int) (digitBack3Y + 0.55 * digitBackH), (int) (0.95 * digitBackW),
            (int) (0.4 * digitBackH));
      }

      // The state-of-charge panel uses alignment 1 and the full panel width, unlike the 95% used
      // by the others.
      tdm.setAlignment(TextDrawManager.ALIGNMENT_CENTER);
      tdm.setFormatter(TextDrawManager.FORMAT_NODECIMALS);
      tdm.drawTextAscentOnly(g2d, tdm.number2Text(cid.batteryStateOfCharge) + " %", (int) digitBack4X, (int) (digitBack4Y + 0.05 * digitBackH), (int) digitBackW,
          (int) (0.4 * digitBackH));
      tdm.drawTextAscentOnly(g2d, TextDrawManager.Minutes2HourText(cid.batteryTimeRemaining), (int) digitBack4X, (int) (digitBack4Y + 0.55 * digitBackH),
          (int) digitBackW, (int) (0.4 * digitBackH));
    }
  }

  @Override
  public void drawDigitalValueMastervoltMultiControl2(Graphics2D g2d, TextDrawManager tdm, ChargerInverterData cid, int _w, int _h, int iDataServer, EnergyLayout el,
                                                      boolean bSimpleMode) {

    double xDisplay = getXDisplay(_w, _h);
    double yDisplay = getYDisplay(_w, _h);
    double wDisplay = getWDisplay(_w, _h);
    double hDisplay = getHDisplay(_w, _h);

    double arcw = (edge / 4.0) * 0.025 * wDisplay;

    double sideoffsetfactorX = 0.008;
    double sideoffsetfactorY = 0.01;

    // the digital panels are 28% of the display width and 25% of its height
    double digitBackW = 0.28 * wDisplay;
    double digitBackH = 0.25 * hDisplay;

    double digitBack1X = xDisplay + sideoffsetfactorX * wDisplay;
    double digitBack1Y = yDisplay + sideoffsetfactorY * hDisplay;

    double digitBack2X = xDisplay + (wDisplay - digitBackW - sideoffsetfactorX * wDisplay);
    double digitBack2Y = yDisplay + sideoffsetfactorY * hDisplay;

    double digitBack3X = xDisplay + sideoffsetfactorX * wDisplay;
    double digitBack3Y = yDisplay + (hDisplay - digitBackH - sideoffsetfactorY * hDisplay);


    tdm.setColor(skinColors.colorDigitText);
    tdm.setAlignment(TextDrawManager.ALIGNMENT_LEFT);

     // Here the labels are drawn for every data server, and "In" never carries an input number.
     tdm.drawTextOnSpot(g2d, "In", (int) (0.06 * hDisplay), (int) (digitBack1X + 1.04 * digitBackW), (int) (digitBack1Y + 0.25 * digitBackH), 0.0);
     tdm.setAlignment(TextDrawManager.ALIGNMENT_RIGHT);
     tdm.drawTextOnSpot(g2d, "Out", (int) (0.06 * hDisplay), (int) (digitBack2X - 0.04 * digitBackW), (int) (digitBack2Y + 0.25 * digitBackH), 0.0);


    // As above, values and LEDs are skipped when drawing for a data server.
    if (!cid.bDraw4DataServer) {
      Color led1Off = CommonDrawFunctions.scaleColor(SkinColors.victronBlueLed, -0.7);
      Color led2Off = CommonDrawFunctions.scaleColor(SkinColors.victronBlueLed, -0.7);
      Color led3Off = CommonDrawFunctions.scaleColor(SkinColors.victronGreenLed, -0.7);

      Color led1Border = CommonDrawFunctions.scaleColor(SkinColors.victronBlueLed, -0.8);
      ;
      Color led2Border = CommonDrawFunctions.scaleColor(SkinColors.victronBlueLed, -0.8);
      ;
      Color led3Border = CommonDrawFunctions.scaleColor(SkinColors.victronGreenLed, -0.8);

      // four LEDs per row; the one matching the state is lit
      double d = 0;
      Color c;
      for (int i = 0; i < 4; i++) {

        if (i == cid.acInLedState) c = SkinColors.victronBlueLed;
        else c = led1Off;

        cdf.drawAnimatedLed(g2d, xDisplay + 0.30 * wDisplay + d * wDisplay, digitBack1Y + 0.47 * digitBackH, 0.06 * digitBackW, 0.06 * digitBackW, led1Border, c);

        if (i == cid.acOutLedState) c = SkinColors.victronBlueLed;
        else c = led2Off;

        cdf.drawAnimatedLed(g2d, xDisplay + 0.59 * wDisplay + d * wDisplay, digitBack1Y + 0.47 * digitBackH, 0.06 * digitBackW, 0.06 * digitBackW, led2Border, c);

        if (i == cid.batteryLedState) c = SkinColors.victronGreenLed;
        else c = led3Off;

        cdf.drawAnimatedLed(g2d, xDisplay + 0.5 * wDisplay - 0.03 * digitBackW, yDisplay + 0.42 * hDisplay + d * (wDisplay / hDisplay) * hDisplay, 0.06 * digitBackW,
            0.06 * digitBackW, led3Border, c);
        d += 0.031;
      }

      tdm.setAlignment(TextDrawManager.ALIGNMENT_RIGHT);
      tdm.setFormatter(TextDrawManager.FORMAT_NODECIMALS);
      tdm.drawTextAscentOnly(g2d, tdm.number2Text(cid.acInVoltage) + " V", (int) digitBack1X, (int) (digitBack1Y + 0.05 * digitBackH), (int) (0.95 * digitBackW),
          (int) (0.4 * digitBackH));
      tdm.setFormatter(TextDrawManager.FORMAT_1DECIMAL);
      tdm.drawTextAscentOnly(g2d, tdm.number2Text(cid.acInCurrent) + " A", (int) digitBack1X, (int) (digitBack1Y + 0.55 * digitBackH), (int) (0.95 * digitBackW),
          (int) (0.4 * digitBackH));

      tdm.setFormatter(TextDrawManager.FORMAT_NODECIMALS);
      tdm.drawTextAscentOnly(g2d, tdm.number2Text(cid.acOutVoltage) + " V", (int) digitBack2X, (int) (digitBack2Y + 0.05 * digitBackH), (int) (0.95 * digitBackW),
          (int) (0.4 * digitBackH));
      tdm.setFormatter(TextDrawManager.FORMAT_1DECIMAL);
      tdm.drawTextAscentOnly(g2d, tdm.number2Text(cid.acOutCurrent) + " A", (int) digitBack2X, (int) (digitBack2Y + 0.55 * digitBackH), (int) (0.95 * digitBackW),
          (int) (0.4 * digitBackH));

      tdm.setFormatter(TextDrawManager.FORMAT_1DECIMAL);

      // The lower-left panel always shows the battery readings here, with no shunt option.
      tdm.drawTextAscentOnly(g2d, tdm.number2Text(cid.batteryVoltage) + " V", (int) digitBack3X, (int) (digitBack3Y + 0.05 * digitBackH), (int) (0.95 * digitBackW),
          (int) (0.4 * digitBackH));
      tdm.drawTextAscentOnly(g2d, tdm.number2Text(cid.batteryCurrent) + " A", (int) digitBack3X, (int) (digitBack3Y + 0.55 * digitBackH), (int) (0.95 * digitBackW),
          (int) (0.4 * digitBackH));
    }
  }

/*
 * Skin whose combi pages all share one layout: an AC-in box top-left, an AC-out box top-right and
 * a battery box bottom-left, with a row of LEDs per group.
 */
	   @Override
	   public void drawDigitalValueMastervoltMassCombi(java.awt.Graphics2D g2d, TextDrawManager tdm,
			   									ChargerInverterData cid, int _w, int _h,
			   									
			   									int iDataServer, EnergyLayout el, boolean bSimpleMode)
	   {
	       	double xDisplay	=	this.getXDisplay(_w,_h);
	    	double yDisplay	=	this.getYDisplay(_w,_h);
	    	double wDisplay	=	this.getWDisplay(_w,_h);
	    	double hDisplay	=	this.getHDisplay(_w,_h);
	    	double arcw = edge/4.0*0.025*wDisplay;
	    	double sideoffsetfactorX = 0.008;
	    	double sideoffsetfactorY = 0.01;
	    	
	    	// Each value box is 28% of the display wide and 25% high. Boxes 1 and 2 share the top
	    	// row, and box 3 sits bottom-left.
	    	double digitBackW 	= 0.28*wDisplay;
	    	double digitBackH 	= 0.25*hDisplay;
	    	double digitBack1X 	= xDisplay+sideoffsetfactorX*wDisplay;
	    	double digitBack1Y 	= yDisplay+sideoffsetfactorY*hDisplay;
	    	// Box 2 is right-aligned with the same side margin as box 1. With wDisplay 1000 it
	    	// starts at xDisplay + 1000 - 280 - 8 = xDisplay + 712.
	    	double digitBack2X 	= xDisplay+(wDisplay-digitBackW-sideoffsetfactorX*wDisplay);
	    	double digitBack2Y 	= yDisplay+sideoffsetfactorY*hDisplay;
	    	double digitBack3X 	= xDisplay+sideoffsetfactorX*wDisplay;
	    	// Box 3 is pinned to the bottom edge. With hDisplay 500 it starts at yDisplay + 500 -
	    	// 125 - 5 = yDisplay + 370.
	    	double digitBack3Y 	= yDisplay+(hDisplay-digitBackH-sideoffsetfactorY*hDisplay);
	    		    	    	
	        // This colour stays set in tdm and is reused for the labels and every value drawn
	        // later in this method.
	        tdm.setColor(skinColors.colorDigitText);
	    	tdm.setAlignment(TextDrawManager.ALIGNMENT_LEFT);
			// Labels are drawn even when the data-server flag skips the LEDs and values below.
			// "In" starts just right of box 1, 4% of a box width past its edge.
			tdm.drawTextOnSpot(g2d,"In",(int)(0.06*hDisplay),
							(int)(digitBack1X+1.04*digitBackW),(int)(digitBack1Y+0.25*digitBackH),0);
	    	tdm.setAlignment(TextDrawManager.ALIGNMENT_RIGHT);
			// "Out" ends 4% of a box width left of box 2, mirroring "In".
			tdm.drawTextOnSpot(g2d,"Out",(int)(0.06*hDisplay),
							(int)(digitBack2X-(0.04*digitBackW)),(int)(digitBack2Y+0.25*digitBackH),0);
	    	
	    	// draw 'leds'
			if (!cid.bDraw4DataServer)
			{
	    		

				// Borders are darker (-0.8) than off LEDs (-0.7), so unlit LEDs still show an
				// outline.
				Color ledBorderbsw = CommonDrawFunctions.scaleColor(SkinColors.victronBlueLed,-0.8);
				Color ledOnbsw = SkinColors.victronBlueLed;
				Color ledBorderacc = CommonDrawFunctions.scaleColor(SkinColors.victronBlueLed,-0.8);
				Color ledOnacc = SkinColors.victronBlueLed;
				Color ledBorderalt = CommonDrawFunctions.scaleColor(SkinColors.victronGreenLed,-0.8);
				Color ledOnalt = SkinColors.victronGreenLed;
	
				Color ledOffbsw = CommonDrawFunctions.scaleColor(SkinColors.victronBlueLed,-0.7);
				Color ledOffacc = CommonDrawFunctions.scaleColor(SkinColors.victronBlueLed,-0.7);
				Color ledOffalt = CommonDrawFunctions.scaleColor(SkinColors.victronGreenLed,-0.7);
				
				double ledOfffs = 0.0;
		    	double ledSize = 0.06;

		        // Four LEDs per group. Only the one whose index equals the matching state field is
		        // drawn lit, so a state outside 0..3 leaves the whole group dark.
		        for (int i=0;i<4;i++)
		        {
		        	Color ledColor;
					ledColor = (i == cid.acInLedState) ? ledOnbsw : ledOffbsw;
					// AC-in LEDs start at 30% of the display width, level with the middle of box
					// 1.
					cdf.drawAnimatedLed(g2d,xDisplay+0.30*wDisplay+ledOfffs*wDisplay, 		digitBack1Y+0.47*digitBackH, ledSize*digitBackW, ledSize*digitBackW,
			    					ledBorderbsw, ledColor);				
		       		
					ledColor = (i == cid.acOutLedState) ? ledOnacc : ledOffacc;
					// AC-out LEDs start at 59% of the display width, on the same height as the
					// AC-in row.
					cdf.drawAnimatedLed(g2d,xDisplay+0.59*wDisplay+ledOfffs*wDisplay, 	digitBack1Y+0.47*digitBackH, ledSize*digitBackW, ledSize*digitBackW,
			    					ledBorderacc, ledColor);
		
					ledColor = (i == cid.batteryLedState) ? ledOnalt : ledOffalt;
					// The vertical step is ledOfffs*(wDisplay/hDisplay)*hDisplay, which equals
					// ledOfffs*wDisplay, so the battery column is spaced by the same pixels as the
					// AC rows are horizontally. hDisplay must be nonzero, or the ratio makes this
					// coordinate NaN.
					cdf.drawAnimatedLed(g2d,xDisplay+0.50*wDisplay-0.03*digitBackW,	yDisplay+0.42*hDisplay+ledOfffs*(wDisplay/hDisplay)*hDisplay, ledSize*digitBackW, ledSize*digitBackW,
			    					ledBorderalt, ledColor);
					// Steps are 0, 0.031, 0.062 and 0.093 of wDisplay. With wDisplay 1000 the LEDs
					// sit 31 px apart and are 0.06*0.28*1000 = 16.8 px wide, so they never
					// overlap.
					ledOfffs=ledOfffs+0.031;
		       	}
				
		    	// draw  Digit-values
		        tdm.setAlignment(TextDrawManager.ALIGNMENT_RIGHT);  	
		        //AC in
		        tdm.setFormatter(TextDrawManager.FORMAT_NODECIMALS);
		    	// Each box has two text slots: the upper one at 5%-45% of its height for voltage,
		    	// the lower one at 55%-95% for current, both 95% of the box wide.
		    	tdm.drawTextAscentOnly(g2d,tdm.number2Text(cid.acInVoltage)+ " V", (int)digitBack1X,(int)(digitBack1Y+0.05*digitBackH), (int)(0.95*digitBackW),(int)(0.4*digitBackH));
		        tdm.setFormatter(TextDrawManager.FORMAT_1DECIMAL);  	
		    	// The formatter persists in tdm, so every value must set its own formatter first.
		    	// Moving a draw call reorders which format it gets.
		    	tdm.drawTextAscentOnly(g2d,tdm.number2Text(cid.acInCurrent)+ " A", (int)digitBack1X,(int)(digitBack1Y+0.55*digitBackH), (int)(0.95*digitBackW),(int)(0.4*digitBackH));
		    	//AC out
		        tdm.setFormatter(TextDrawManager.FORMAT_NODECIMALS);
		    	tdm.drawTextAscentOnly(g2d,tdm.number2Text(cid.acOutVoltage)+ " V", (int)digitBack2X,(int)(digitBack2Y+0.05*digitBackH), (int)(0.95*digitBackW),(int)(0.4*digitBackH));
		        tdm.setFormatter(TextDrawManager.FORMAT_1DECIMAL);  	
		    	tdm.drawTextAscentOnly(g2d,tdm.number2Text(cid.acOutCurrent)+ " A", (int)digitBack2X,(int)(digitBack2Y+0.55*digitBackH), (int)(0.95*digitBackW),(int)(0.4*digitBackH));
		    	//battery
		        tdm.setFormatter(TextDrawManager.FORMAT_1DECIMAL);
		    	tdm.drawTextAscentOnly(g2d,tdm.number2Text(cid.batteryVoltage)+ " V", (int)digitBack3X,(int)(digitBack3Y+0.05*digitBackH), (int)(0.95*digitBackW),(int)(0.4*digitBackH));
		    	// No setFormatter here. Battery current relies on formatter 1 still being set from
		    	// the battery voltage line above.
		    	tdm.drawTextAscentOnly(g2d,tdm.number2Text(cid.batteryCurrent)+ " A", (int)digitBack3X,(int)(digitBack3Y+0.55*digitBackH), (int)(0.95*digitBackW),(int)(0.4*digitBackH));
				
			}
	   }   

	   /**
	    * Same layout and data fields as the plain combi method. Keep the three methods in step
	    * when changing coordinates.
	    */
	   @Override
	   public void drawDigitalValueMastervoltMassCombiPro(java.awt.Graphics2D g2d, TextDrawManager tdm, 
			   									ChargerInverterData cid, int _w, int _h,
												
			   									int iDataServer, EnergyLayout el, boolean bSimpleMode)
	   {
	       	double xDisplay	=	this.getXDisplay(_w,_h);
	    	double yDisplay	=	this.getYDisplay(_w,_h);
	    	double wDisplay	=	this.getWDisplay(_w,_h);
	    	double hDisplay	=	this.getHDisplay(_w,_h);
	    	double arcw = edge/4.0*0.025*wDisplay;
	    	double sideoffsetfactorX = 0.008;
	    	double sideoffsetfactorY = 0.01;
	    	
	    	double digitBackW 	= 0.28*wDisplay;
	    	double digitBackH 	= 0.25*hDisplay;
	    	double digitBack1X 	= xDisplay+sideoffsetfactorX*wDisplay;
	    	double digitBack1Y 	= yDisplay+sideoffsetfactorY*hDisplay;
	    	double digitBack2X 	= xDisplay+(wDisplay-digitBackW-sideoffsetfactorX*wDisplay);
	    	double digitBack2Y 	= yDisplay+sideoffsetfactorY*hDisplay;
	    	double digitBack3X 	= xDisplay+sideoffsetfactorX*wDisplay;
	    	double digitBack3Y 	= yDisplay+(hDisplay-digitBackH-sideoffsetfactorY*hDisplay);
	    		    	    	
	        tdm.setColor(skinColors.colorDigitText);
	    	tdm.setAlignment(TextDrawManager.ALIGNMENT_LEFT);
			tdm.drawTextOnSpot(g2d,"In",(int)(0.06*hDisplay),
							(int)(digitBack1X+1.04*digitBackW),(int)(digitBack1Y+0.25*digitBackH),0);
	    	tdm.setAlignment(TextDrawManager.ALIGNMENT_RIGHT);
			tdm.drawTextOnSpot(g2d,"Out",(int)(0.06*hDisplay),
							(int)(digitBack2X-(0.04*digitBackW)),(int)(digitBack2Y+0.25*digitBackH),0);
	    	
	    	// draw 'leds'
			if (!cid.bDraw4DataServer)
			{
	    		

				Color ledBorderbsw = CommonDrawFunctions.scaleColor(SkinColors.victronBlueLed,-0.8);
				Color ledOnbsw = SkinColors.victronBlueLed;
				Color ledBorderacc = CommonDrawFunctions.scaleColor(SkinColors.victronBlueLed,-0.8);
				Color ledOnacc = SkinColors.victronBlueLed;
				Color ledBorderalt = CommonDrawFunctions.scaleColor(SkinColors.victronGreenLed,-0.8);
				Color ledOnalt = SkinColors.victronGreenLed;
	
				Color ledOffbsw = CommonDrawFunctions.scaleColor(SkinColors.victronBlueLed,-0.7);
				Color ledOffacc = CommonDrawFunctions.scaleColor(SkinColors.victronBlueLed,-0.7);
				Color ledOffalt = CommonDrawFunctions.scaleColor(SkinColors.victronGreenLed,-0.7);
				
				double ledOfffs = 0.0;
		    	double ledSize = 0.06;

		        for (int i=0;i<4;i++)
		        {
		        	Color ledColor;
					ledColor = (i == cid.acInLedState) ? ledOnbsw : ledOffbsw;
					cdf.drawAnimatedLed(g2d,xDisplay+0.30*wDisplay+ledOfffs*wDisplay, 		digitBack1Y+0.47*digitBackH, ledSize*digitBackW, ledSize*digitBackW,
			    					ledBorderbsw, ledColor);				
		       		
					ledColor = (i == cid.acOutLedState) ? ledOnacc : ledOffacc;
					cdf.drawAnimatedLed(g2d,xDisplay+0.59*wDisplay+ledOfffs*wDisplay, 	digitBack1Y+0.47*digitBackH, ledSize*digitBackW, ledSize*digitBackW,
			    					ledBorderacc, ledColor);
		
					ledColor = (i == cid.batteryLedState) ? ledOnalt : ledOffalt;
					cdf.drawAnimatedLed(g2d,xDisplay+0.50*wDisplay-0.03*digitBackW,	yDisplay+0.42*hDisplay+ledOfffs*(wDisplay/hDisplay)*hDisplay, ledSize*digitBackW, ledSize*digitBackW,
			    					ledBorderalt, ledColor);
					ledOfffs=ledOfffs+0.031;
		       	}
				
		    	// draw  Digit-values
		        tdm.setAlignment(TextDrawManager.ALIGNMENT_RIGHT);  	
		        //AC in
		        tdm.setFormatter(TextDrawManager.FORMAT_NODECIMALS);
		    	tdm.drawTextAscentOnly(g2d,tdm.number2Text(cid.acInVoltage)+ " V", (int)digitBack1X,(int)(digitBack1Y+0.05*digitBackH), (int)(0.95*digitBackW),(int)(0.4*digitBackH));
		        tdm.setFormatter(TextDrawManager.FORMAT_1DECIMAL);  	
		    	tdm.drawTextAscentOnly(g2d,tdm.number2Text(cid.acInCurrent)+ " A", (int)digitBack1X,(int)(digitBack1Y+0.55*digitBackH), (int)(0.95*digitBackW),(int)(0.4*digitBackH));
		    	//AC out
		        tdm.setFormatter(TextDrawManager.FORMAT_NODECIMALS);
		    	tdm.drawTextAscentOnly(g2d,tdm.number2Text(cid.acOutVoltage)+ " V", (int)digitBack2X,(int)(digitBack2Y+0.05*digitBackH), (int)(0.95*digitBackW),(int)(0.4*digitBackH));
		        tdm.setFormatter(TextDrawManager.FORMAT_1DECIMAL);  	
		    	tdm.drawTextAscentOnly(g2d,tdm.number2Text(cid.acOutCurrent)+ " A", (int)digitBack2X,(int)(digitBack2Y+0.55*digitBackH), (int)(0.95*digitBackW),(int)(0.4*digitBackH));
		    	//battery
		        tdm.setFormatter(TextDrawManager.FORMAT_1DECIMAL);
		    	tdm.drawTextAscentOnly(g2d,tdm.number2Text(cid.batteryVoltage)+ " V", (int)digitBack3X,(int)(digitBack3Y+0.05*digitBackH), (int)(0.95*digitBackW),(int)(0.4*digitBackH));
		    	tdm.drawTextAscentOnly(g2d,tdm.number2Text(cid.batteryCurrent)+ " A", (int)digitBack3X,(int)(digitBack3Y+0.55*digitBackH), (int)(0.95*digitBackW),(int)(0.4*digitBackH));
				
			}
	   }   

	   /**
	    * Same layout and data fields as the plain combi method. Keep the three methods in step
	    * when changing coordinates.
	    */
	   @Override
	   public void drawDigitalValueMastervoltMassCombiUltra(java.awt.Graphics2D g2d, TextDrawManager tdm, 
			   									ChargerInverterData cid, int _w, int _h,
												
			   									int iDataServer, EnergyLayout el, boolean bSimpleMode)
	   {
	       	double xDisplay	=	this.getXDisplay(_w,_h);
	    	double yDisplay	=	this.getYDisplay(_w,_h);
	    	double wDisplay	=	this.getWDisplay(_w,_h);
	    	double hDisplay	=	this.getHDisplay(_w,_h);
	    	double arcw = edge/4.0*0.025*wDisplay;
	    	double sideoffsetfactorX = 0.008;
	    	double sideoffsetfactorY = 0.01;
	    	
	    	double digitBackW 	= 0.28*wDisplay;
	    	double digitBackH 	= 0.25*hDisplay;
	    	double digitBack1X 	= xDisplay+sideoffsetfactorX*wDisplay;
	    	double digitBack1Y 	= yDisplay+sideoffsetfactorY*hDisplay;
	    	double digitBack2X 	= xDisplay+(wDisplay-digitBackW-sideoffsetfactorX*wDisplay);
	    	double digitBack2Y 	= yDisplay+sideoffsetfactorY*hDisplay;
	    	double digitBack3X 	= xDisplay+sideoffsetfactorX*wDisplay;
	    	double digitBack3Y 	= yDisplay+(hDisplay-digitBackH-sideoffsetfactorY*hDisplay);
	    		    	    	
	        tdm.setColor(skinColors.colorDigitText);
	    	tdm.setAlignment(TextDrawManager.ALIGNMENT_LEFT);
			tdm.drawTextOnSpot(g2d,"In",(int)(0.06*hDisplay),
							(int)(digitBack1X+1.04*digitBackW),(int)(digitBack1Y+0.25*digitBackH),0);
	    	tdm.setAlignment(TextDrawManager.ALIGNMENT_RIGHT);
			tdm.drawTextOnSpot(g2d,"Out",(int)(0.06*hDisplay),
							(int)(digitBack2X-(0.04*digitBackW)),(int)(digitBack2Y+0.25*digitBackH),0);
	    	
	    	// draw 'leds'
			if (!cid.bDraw4DataServer)
			{
	    		

				Color ledBorderbsw = CommonDrawFunctions.scaleColor(SkinColors.victronBlueLed,-0.8);
				Color ledOnbsw = SkinColors.victronBlueLed;
				Color ledBorderacc = CommonDrawFunctions.scaleColor(SkinColors.victronBlueLed,-0.8);
				Color ledOnacc = SkinColors.victronBlueLed;
				Color ledBorderalt = CommonDrawFunctions.scaleColor(SkinColors.victronGreenLed,-0.8);
				Color ledOnalt = SkinColors.victronGreenLed;
	
				Color ledOffbsw = CommonDrawFunctions.scaleColor(SkinColors.victronBlueLed,-0.7);
				Color ledOffacc = CommonDrawFunctions.scaleColor(SkinColors.victronBlueLed,-0.7);
				Color ledOffalt = CommonDrawFunctions.scaleColor(SkinColors.victronGreenLed,-0.7);
				
				double ledOfffs = 0.0;
		    	double ledSize = 0.06;

		        for (int i=0;i<4;i++)
		        {
		        	Color ledColor;
					ledColor = (i == cid.acInLedState) ? ledOnbsw : ledOffbsw;
					cdf.drawAnimatedLed(g2d,xDisplay+0.30*wDisplay+ledOfffs*wDisplay, 		digitBack1Y+0.47*digitBackH, ledSize*digitBackW, ledSize*digitBackW,
			    					ledBorderbsw, ledColor);				
		       		
					ledColor = (i == cid.acOutLedState) ? ledOnacc : ledOffacc;
					cdf.drawAnimatedLed(g2d,xDisplay+0.59*wDisplay+ledOfffs*wDisplay, 	digitBack1Y+0.47*digitBackH, ledSize*digitBackW, ledSize*digitBackW,
			    					ledBorderacc, ledColor);
		
					ledColor = (i == cid.batteryLedState) ? ledOnalt : ledOffalt;
					cdf.drawAnimatedLed(g2d,xDisplay+0.50*wDisplay-0.03*digitBackW,	yDisplay+0.42*hDisplay+ledOfffs*(wDisplay/hDisplay)*hDisplay, ledSize*digitBackW, ledSize*digitBackW,
			    					ledBorderalt, ledColor);
					ledOfffs=ledOfffs+0.031;
		       	}
				
		    	// draw  Digit-values
		        tdm.setAlignment(TextDrawManager.ALIGNMENT_RIGHT);  	
		        //AC in
		        tdm.setFormatter(TextDrawManager.FORMAT_NODECIMALS);
		    	tdm.drawTextAscentOnly(g2d,tdm.number2Text(cid.acInVoltage)+ " V", (int)digitBack1X,(int)(digitBack1Y+0.05*digitBackH), (int)(0.95*digitBackW),(int)(0.4*digitBackH));
		        tdm.setFormatter(TextDrawManager.FORMAT_1DECIMAL);  	
		    	tdm.drawTextAscentOnly(g2d,tdm.number2Text(cid.acInCurrent)+ " A", (int)digitBack1X,(int)(digitBack1Y+0.55*digitBackH), (int)(0.95*digitBackW),(int)(0.4*digitBackH));
		    	//AC out
		        tdm.setFormatter(TextDrawManager.FORMAT_NODECIMALS);
		    	tdm.drawTextAscentOnly(g2d,tdm.number2Text(cid.acOutVoltage)+ " V", (int)digitBack2X,(int)(digitBack2Y+0.05*digitBackH), (int)(0.95*digitBackW),(int)(0.4*digitBackH));
		        tdm.setFormatter(TextDrawManager.FORMAT_1DECIMAL);  	
		    	tdm.drawTextAscentOnly(g2d,tdm.number2Text(cid.acOutCurrent)+ " A", (int)digitBack2X,(int)(digitBack2Y+0.55*digitBackH), (int)(0.95*digitBackW),(int)(0.4*digitBackH));
		    	//battery
		        tdm.setFormatter(TextDrawManager.FORMAT_1DECIMAL);
		    	tdm.drawTextAscentOnly(g2d,tdm.number2Text(cid.batteryVoltage)+ " V", (int)digitBack3X,(int)(digitBack3Y+0.05*digitBackH), (int)(0.95*digitBackW),(int)(0.4*digitBackH));
		    	tdm.drawTextAscentOnly(g2d,tdm.number2Text(cid.batteryCurrent)+ " A", (int)digitBack3X,(int)(digitBack3Y+0.55*digitBackH), (int)(0.95*digitBackW),(int)(0.4*digitBackH));
				
			}
	   }

/*
 * Skin that draws the Mastervolt device readouts. Every box and text position is a fraction of the
 * display rectangle from getXDisplay/getYDisplay/getWDisplay/getHDisplay, so the layout scales
 * with w and h.
 */

	/**
	 * Draws a status box across the top, Voltage and Current boxes side by side in the middle row,
	 * and two outlined boxes in the bottom row. The boxes and labels are always drawn; the values
	 * are drawn only when cid.bDraw4DataServer is false.
	 */
	@Override
	public void drawDigitalValueMastervoltMassCharger(Graphics2D g2d, TextDrawManager tdm, String sDeviceStatus, String sChargerStatus,
		ChargerInverterData cid,
		int w, int h, int iDataServer) {

		double xDisplay = getXDisplay(w, h);
		double yDisplay = getYDisplay(w, h);
		double wDisplay = getWDisplay(w, h);
		double hDisplay = getHDisplay(w, h);
		// The corner arc grows with edge and display width. With edge 4 and wDisplay 800, it is 1
		// * 0.025 * 800 = 20 px.
		double arcw = (edge / 4.0) * 0.025 * wDisplay;

		double sideoffsetfactorX = 0.01;
		double sideoffsetfactorY = 0.015;
		double digitBack0W      = 0.98 * wDisplay;
		double digitBack0H      = 0.30 * hDisplay;
		double digitBack1W      = 0.45 * wDisplay;
		double digitBack1H      = 0.30 * hDisplay;
		double digitBack2W      = 0.45 * wDisplay;
		double digitBack2H      = 0.30 * hDisplay;
		double digitBack3W      = 0.45 * wDisplay;
		double digitBack3H      = 0.30 * hDisplay;
		double digitBack4W      = 0.45 * wDisplay;
		double digitBack4H      = 0.30 * hDisplay;
		double digitBack0X      = xDisplay + sideoffsetfactorX * wDisplay;
		double digitBack0Y      = yDisplay + sideoffsetfactorY * hDisplay;
		double digitBack1X      = xDisplay + sideoffsetfactorX * wDisplay;
		// This centres the box vertically: y + 0.5h - 0.15h = y + 0.35h. With hDisplay 400, the
		// top is at y + 140.
		double digitBack1Y      = yDisplay + (0.5 * hDisplay) - (0.5 * digitBack1H);
		// This right-aligns the box with the same side margin as the left column: x + w - 0.45w -
		// 0.01w = x + 0.54w.
		double digitBack2X      = xDisplay + (wDisplay - digitBack2W - sideoffsetfactorX * wDisplay);
		double digitBack2Y      = yDisplay + (0.5 * hDisplay) - (0.5 * digitBack2H);
		double digitBack3X      = xDisplay + sideoffsetfactorX * wDisplay;
		// This places the bottom row with a 1.5% bottom margin: y + h - 0.30h - 0.015h = y +
		// 0.685h.
		double digitBack3Y      = yDisplay + (hDisplay - digitBack3H - sideoffsetfactorY * hDisplay);
		double digitBack4X      = xDisplay + (wDisplay - digitBack4W - sideoffsetfactorX * wDisplay);
		double digitBack4Y      = yDisplay + (hDisplay - digitBack4H - sideoffsetfactorY * hDisplay);

		g2d.setStroke(STROKE_10_BUTT);

		g2d.setColor(skinColors.getDigitBack());
		// The int casts truncate, so a box can come out up to a pixel smaller than its computed
		// size.
		g2d.fillRoundRect((int) digitBack0X, (int) digitBack0Y, (int) digitBack0W, (int) digitBack0H, (int) arcw, (int) arcw);
		g2d.fillRoundRect((int) digitBack1X, (int) digitBack1Y, (int) digitBack1W, (int) digitBack1H, (int) arcw, (int) arcw);
		g2d.fillRoundRect((int) digitBack2X, (int) digitBack2Y, (int) digitBack2W, (int) digitBack2H, (int) arcw, (int) arcw);

		g2d.setColor(skinColors.getButtonBack2());
		// These drawRoundRect outlines use the stroke set above.
		g2d.drawRoundRect((int) digitBack3X, (int) digitBack3Y, (int) digitBack3W, (int) digitBack3H, (int) arcw, (int) arcw);
		g2d.drawRoundRect((int) digitBack4X, (int) digitBack4Y, (int) digitBack4W, (int) digitBack4H, (int) arcw, (int) arcw);
		g2d.setColor(skinColors.getButtonBack2());
		// The inner fill starts 3 px in from the top-left and ends 2 px inside the right and
		// bottom edges. Its arc is shrunk to 80% so the corners stay inside the outline.
		g2d.fillRoundRect((int) (digitBack3X + 3), (int) (digitBack3Y + 3), (int) (digitBack3W - 5), (int) (digitBack3H - 5), (int) (0.8 * arcw), (int) (0.8 * arcw));
		g2d.fillRoundRect((int) (digitBack4X + 3), (int) (digitBack4Y + 3), (int) (digitBack4W - 5), (int) (digitBack4H - 5), (int) (0.8 * arcw), (int) (0.8 * arcw));

		tdm.setColor(skinColors.colorDigitText);
		// tdm keeps the alignment and formatter between calls, so each block sets them before
		// drawing.
		tdm.setAlignment(TextDrawManager.ALIGNMENT_LEFT);
		// The labels sit at 2% of the box width with a font of 20% of the box height. The values
		// below share the same rows (24% and 68%) at 42%, with a font of 26%.
		tdm.drawTextOnSpot(g2d, "device status:", (int) (digitBack0H * 0.20), (int) (digitBack0X + 0.02 * digitBack0W), (int) (digitBack0Y + 0.24 * digitBack0H), 0.0);
		tdm.drawTextOnSpot(g2d, "charger status:", (int) (digitBack0H * 0.20), (int) (digitBack0X + 0.02 * digitBack0W), (int) (digitBack0Y + 0.68 * digitBack0H), 0.0);
		tdm.drawTextOnSpot(g2d, "Voltage", (int) (digitBack1H * 0.28), (int) (digitBack1X + 0.05 * digitBack1W), (int) (digitBack1Y + 0.20 * digitBack1H), 0.0);
		tdm.drawTextOnSpot(g2d, "Current", (int) (digitBack2H * 0.28), (int) (digitBack2X + 0.05 * digitBack2W), (int) (digitBack2Y + 0.20 * digitBack2H), 0.0);

		// values are only drawn when not rendering for the data server
		if (!cid.bDraw4DataServer) {
			tdm.drawTextOnSpot(g2d, sDeviceStatus, (int) (digitBack0H * 0.26), (int) (digitBack0X + 0.42 * digitBack0W), (int) (digitBack0Y + 0.24 * digitBack0H), 0.0);
			tdm.drawTextOnSpot(g2d, sChargerStatus, (int) (digitBack0H * 0.26), (int) (digitBack0X + 0.42 * digitBack0W), (int) (digitBack0Y + 0.68 * digitBack0H), 0.0);

			tdm.setAlignment(TextDrawManager.ALIGNMENT_RIGHT);
			tdm.setFormatter(TextDrawManager.FORMAT_1DECIMAL);
			// The value text is limited to 95% of the box width and 40% of its height, starting at
			// the vertical middle of the box.
			tdm.drawTextAscentOnly(g2d, tdm.number2Text(cid.batteryVoltage) + " V", (int) digitBack1X, (int) (digitBack1Y + 0.5 * digitBack1H), (int) (0.95 * digitBack1W), (int) (0.4 * digitBack1H));
			tdm.drawTextAscentOnly(g2d, tdm.number2Text(cid.batteryCurrent) + " A", (int) digitBack2X, (int) (digitBack2Y + 0.5 * digitBack2H), (int) (0.95 * digitBack2W), (int) (0.4 * digitBack2H));
		}
	}

	@Override
	public void drawDigitalValueMastervoltChargeMaster(Graphics2D g2d, TextDrawManager tdm, String sDeviceStatus, String sChargerStatus,
		ChargerInverterData cid, int activeOutputs, int drawMode,
	    EnergyLayout el, boolean bSimpleMode,
	    int iButtonState, int iSpinnerState, double dCurrentLimit,
	    int w, int h) {
		// nothing is drawn for this device in this skin
	}

	/**
	 * Draws a full-width status box and a single outlined box centred below it. The status text is
	 * skipped when cid.bDraw4DataServer is set.
	 */
	@Override
	public void drawDigitalValueMastervoltMassSineInverter(Graphics2D g2d, TextDrawManager tdm, String sDeviceStatus,
		ChargerInverterData cid, int w, int h, int iDataServer) {

		double xDisplay = getXDisplay(w, h);
		double yDisplay = getYDisplay(w, h);
		double wDisplay = getWDisplay(w, h);
		double hDisplay = getHDisplay(w, h);
		double arcw = (edge / 4.0) * 0.025 * wDisplay;

		double sideoffsetfactorX = 0.01;
		double sideoffsetfactorY = 0.015;
		double digitBack0W      = 0.98 * wDisplay;
		double digitBack0H      = 0.30 * hDisplay;
		double digitBack4W      = 0.45 * wDisplay;
		double digitBack4H      = 0.30 * hDisplay;
		double digitBack0X      = xDisplay + sideoffsetfactorX * wDisplay;
		double digitBack0Y      = yDisplay + sideoffsetfactorY * hDisplay;
		// This centres the box horizontally: x + 0.5w - 0.225w = x + 0.275w.
		double digitBack4X      = xDisplay + (0.5 * wDisplay - 0.5 * digitBack4W);
		// The box starts at 57% of the display height and, at 30% tall, ends at 87%.
		double digitBack4Y      = yDisplay + 0.57 * hDisplay;

		g2d.setStroke(STROKE_10_BUTT);

		g2d.setColor(skinColors.getDigitBack());
		g2d.fillRoundRect((int) digitBack0X, (int) digitBack0Y, (int) digitBack0W, (int) digitBack0H, (int) arcw, (int) arcw);

		g2d.setColor(skinColors.getButtonBack2());
		g2d.drawRoundRect((int) digitBack4X, (int) digitBack4Y, (int) digitBack4W, (int) digitBack4H, (int) arcw, (int) arcw);
		g2d.setColor(skinColors.getButtonBack2());
		g2d.fillRoundRect((int) (digitBack4X + 3), (int) (digitBack4Y + 3), (int) (digitBack4W - 5), (int) (digitBack4H - 5), (int) (0.8 * arcw), (int) (0.8 * arcw));

		tdm.setColor(skinColors.colorDigitText);
		// The label and the status use the same x at the box middle, one above the other.
		tdm.setAlignment(TextDrawManager.ALIGNMENT_CENTER);
		tdm.drawTextOnSpot(g2d, "device status:", (int) (digitBack0H * 0.20), (int) (digitBack0X + 0.5 * digitBack0W), (int) (digitBack0Y + 0.24 * digitBack0H), 0.0);

		if (!cid.bDraw4DataServer) {
			tdm.drawTextOnSpot(g2d, sDeviceStatus, (int) (digitBack0H * 0.26), (int) (digitBack0X + 0.5 * digitBack0W), (int) (digitBack0Y + 0.62 * digitBack0H), 0.0);
		}
	}

	/**
	 * Five readouts in a two-column grid with Time Remaining on the bottom row. Only text is drawn
	 * here, with no background boxes.
	 */
	@Override
	public void drawDigitalValueMastervoltShunt(Graphics2D g2d, TextDrawManager tdm, ChargerInverterData cid, int w, int h, int system) {

		double xDisplay = getXDisplay(w, h);
		double yDisplay = getYDisplay(w, h);
		double wDisplay = getWDisplay(w, h);
		double hDisplay = getHDisplay(w, h);

		double sideoffsetfactorX = 0.008;
		double sideoffsetfactorY = 0.01;
		// This width is used only for the Time Remaining text, so a long duration can span almost
		// the full display.
		double digitBackW2 = 0.99 * wDisplay;
		double digitBackW = 0.45 * wDisplay;
		double digitBackH = 0.30 * hDisplay;
		double digitBack1X = xDisplay + sideoffsetfactorX * wDisplay;
		double digitBack1Y = yDisplay + sideoffsetfactorY * hDisplay;
		// Right column: x + w - 0.45w - 0.008w = x + 0.542w.
		double digitBack2X = xDisplay + (wDisplay - digitBackW - sideoffsetfactorX * wDisplay);
		double digitBack2Y = yDisplay + sideoffsetfactorY * hDisplay;
		double digitBack3X = xDisplay + sideoffsetfactorX * wDisplay;
		double digitBack3Y = yDisplay + (hDisplay / 2.0 - digitBackH / 2.0);
		double digitBack4X = xDisplay + (wDisplay - digitBackW - sideoffsetfactorX * wDisplay);
		double digitBack4Y = yDisplay + (hDisplay / 2.0 - digitBackH / 2.0);
		double digitBack5X = xDisplay + sideoffsetfactorX * wDisplay;
		double digitBack5Y = yDisplay + (hDisplay - digitBackH - sideoffsetfactorY * hDisplay);

		tdm.setColor(skinColors.colorDigitText);
		tdm.setAlignment(TextDrawManager.ALIGNMENT_LEFT);
		tdm.drawTextOnSpot(g2d, "Voltage", (int) (digitBackH * 0.28), (int) (digitBack1X + 0.05 * digitBackW), (int) (digitBack1Y + 0.15 * digitBackH), 0.0);
		tdm.drawTextOnSpot(g2d, "Current", (int) (digitBackH * 0.28), (int) (digitBack2X + 0.05 * digitBackW), (int) (digitBack2Y + 0.15 * digitBackH), 0.0);
		tdm.drawTextOnSpot(g2d, "Charge", (int) (digitBackH * 0.28), (int) (digitBack3X + 0.05 * digitBackW), (int) (digitBack3Y + 0.15 * digitBackH), 0.0);
		tdm.drawTextOnSpot(g2d, "Usage", (int) (digitBackH * 0.28), (int) (digitBack4X + 0.05 * digitBackW), (int) (digitBack4Y + 0.15 * digitBackH), 0.0);
		tdm.drawTextOnSpot(g2d, "Time Remaining", (int) (digitBackH * 0.28), (int) (digitBack5X + 0.05 * digitBackW), (int) (digitBack5Y + 0.15 * digitBackH), 0.0);

		if (! cid.bDraw4DataServer) {
			tdm.setAlignment(TextDrawManager.ALIGNMENT_RIGHT);
			tdm.setFormatter(TextDrawManager.FORMAT_1DECIMAL);
			tdm.drawTextAscentOnly(g2d, tdm.number2Text(cid.batteryShuntVoltage) + " V", (int) digitBack1X, (int) (digitBack1Y + 0.55 * digitBackH), (int) (0.95 * digitBackW), (int) (0.4 * digitBackH));
			tdm.drawTextAscentOnly(g2d, tdm.number2Text(cid.batteryShuntCurrent) + " A", (int) digitBack2X, (int) (digitBack2Y + 0.55 * digitBackH), (int) (0.95 * digitBackW), (int) (0.4 * digitBackH));
			tdm.drawTextAscentOnly(g2d, tdm.number2Text(cid.batteryUsage) + " Ah", (int) digitBack4X, (int) (digitBack4Y + 0.55 * digitBackH), (int) (0.95 * digitBackW), (int) (0.4 * digitBackH));

			// State of charge uses formatter 0 and the full box width, unlike the 95% width used
			// for the values above.
			tdm.setAlignment(TextDrawManager.ALIGNMENT_CENTER);
			tdm.setFormatter(TextDrawManager.FORMAT_NODECIMALS);
			tdm.drawTextAscentOnly(g2d, tdm.number2Text(cid.batteryStateOfCharge) + " %", (int) digitBack3X, (int) (digitBack3Y + 0.55 * digitBackH), (int) digitBackW, (int) (0.4 * digitBackH));
			// system 1 gives the remaining time in minutes, otherwise in hours
			tdm.drawTextAscentOnly(g2d, system == 1 ? TextDrawManager.Minutes2HourText(cid.batteryTimeRemaining) : TextDrawManager.Hours2DaysHoursText(cid.batteryTimeRemaining),
			    (int) digitBack5X, (int) (digitBack5Y + 0.55 * digitBackH), (int) digitBackW2, (int) (0.4 * digitBackH));
		}
	}

	/**
	 * This uses the same layout, labels and value rules as drawDigitalValueMastervoltShunt, so a
	 * change to one likely belongs in both.
	 */
	@Override
	public void drawDigitalValueMastervoltMasterShunt500(Graphics2D g2d, TextDrawManager tdm, ChargerInverterData cid, int w, int h, int system) {

		double xDisplay = getXDisplay(w, h);
		double yDisplay = getYDisplay(w, h);
		double wDisplay = getWDisplay(w, h);
		double hDisplay = getHDisplay(w, h);

		double sideoffsetfactorX = 0.008;
		double sideoffsetfactorY = 0.01;
		double digitBackW2 = 0.99 * wDisplay;
		double digitBackW = 0.45 * wDisplay;
		double digitBackH = 0.30 * hDisplay;
		double digitBack1X = xDisplay + sideoffsetfactorX * wDisplay;
		double digitBack1Y = yDisplay + sideoffsetfactorY * hDisplay;
		double digitBack2X = xDisplay + (wDisplay - digitBackW - sideoffsetfactorX * wDisplay);
		double digitBack2Y = yDisplay + sideoffsetfactorY * hDisplay;
		double digitBack3X = xDisplay + sideoffsetfactorX * wDisplay;
		double digitBack3Y = yDisplay + (hDisplay / 2.0 - digitBackH / 2.0);
		double digitBack4X = xDisplay + (wDisplay - digitBackW - sideoffsetfactorX * wDisplay);
		double digitBack4Y = yDisplay + (hDisplay / 2.0 - digitBackH / 2.0);
		double digitBack5X = xDisplay + sideoffsetfactorX * wDisplay;
		double digitBack5Y = yDisplay + (hDisplay - digitBackH - sideoffsetfactorY * hDisplay);

		tdm.setColor(skinColors.colorDigitText);
		tdm.setAlignment(TextDrawManager.ALIGNMENT_LEFT);
		tdm.drawTextOnSpot(g2d, "Voltage", (int) (digitBackH * 0.28), (int) (digitBack1X + 0.05 * digitBackW), (int) (digitBack1Y + 0.15 * digitBackH), 0.0);
		tdm.drawTextOnSpot(g2d, "Current", (int) (digitBackH * 0.28), (int) (digitBack2X + 0.05 * digitBackW), (int) (digitBack2Y + 0.15 * digitBackH), 0.0);
		tdm.drawTextOnSpot(g2d, "Charge", (int) (digitBackH * 0.28), (int) (digitBack3X + 0.05 * digitBackW), (int) (digitBack3Y + 0.15 * digitBackH), 0.0);
		tdm.drawTextOnSpot(g2d, "Usage", (int) (digitBackH * 0.28), (int) (digitBack4X + 0.05 * digitBackW), (int) (digitBack4Y + 0.15 * digitBackH), 0.0);
		tdm.drawTextOnSpot(g2d, "Time Remaining", (int) (digitBackH * 0.28), (int) (digitBack5X + 0.05 * digitBackW), (int) (digitBack5Y + 0.15 * digitBackH), 0.0);

		if (!cid.bDraw4DataServer) {
			tdm.setAlignment(TextDrawManager.ALIGNMENT_RIGHT);
			tdm.setFormatter(TextDrawManager.FORMAT_1DECIMAL);
			tdm.drawTextAscentOnly(g2d, tdm.number2Text(cid.batteryShuntVoltage) + " V", (int) digitBack1X, (int) (digitBack1Y + 0.55 * digitBackH), (int) (0.95 * digitBackW), (int) (0.4 * digitBackH));
			tdm.drawTextAscentOnly(g2d, tdm.number2Text(cid.batteryShuntCurrent) + " A", (int) digitBack2X, (int) (digitBack2Y + 0.55 * digitBackH), (int) (0.95 * digitBackW), (int) (0.4 * digitBackH));
			tdm.drawTextAscentOnly(g2d, tdm.number2Text(cid.batteryUsage) + " Ah", (int) digitBack4X, (int) (digitBack4Y + 0.55 * digitBackH), (int) (0.95 * digitBackW), (int) (0.4 * digitBackH));

			tdm.setAlignment(TextDrawManager.ALIGNMENT_CENTER);
			tdm.setFormatter(TextDrawManager.FORMAT_NODECIMALS);
			tdm.drawTextAscentOnly(g2d, tdm.number2Text(cid.batteryStateOfCharge) + " %", (int) digitBack3X, (int) (digitBack3Y + 0.55 * digitBackH), (int) digitBackW, (int) (0.4 * digitBackH));
			tdm.drawTextAscentOnly(g2d, system == 1 ? TextDrawManager.Minutes2HourText(cid.batteryTimeRemaining) : TextDrawManager.Hours2DaysHoursText(cid.batteryTimeRemaining),
				(int) digitBack5X, (int) (digitBack5Y + 0.55 * digitBackH), (int) digitBackW2, (int) (0.4 * digitBackH));
		}
	}

/*
 * Each method derives its layout from the display rectangle returned by the inherited getters, so
 * all positions scale with _w and _h.
 */

	/*
	drawmode:
	0 = alles
	20 = toggle buttons
	*/

	@Override
	public void drawDigitalValueMastervoltAlphaProII(Graphics2D g2d,
			TextDrawManager tdm, ChargerInverterData cid, 
			int _w, int _h, int system)
	{
		double xDisplay = getXDisplay(_w, _h);
		double yDisplay = getYDisplay(_w, _h);
		double wDisplay = getWDisplay(_w, _h);
		double hDisplay = getHDisplay(_w, _h);

		double sideoffsetfactorX = 0.008;
		double sideoffsetfactorY = 0.01;

		double digitBackW2 = 0.99 * wDisplay;
		double digitBackW = 0.45 * wDisplay;
		double digitBackH = 0.3 * hDisplay;

		double digitBack1X = xDisplay + sideoffsetfactorX * wDisplay;
		double digitBack1Y = yDisplay + sideoffsetfactorY * hDisplay;

		// The right column is placed from the display's right edge so that its margin mirrors the
		// left one. For example, with wDisplay 1000 the box is 450 wide and the margin is 8, so
		// the box starts at x+542 and ends at x+992.
		double digitBack2X = xDisplay +(wDisplay - digitBackW - sideoffsetfactorX * wDisplay);
		double digitBack2Y = yDisplay + sideoffsetfactorY * hDisplay;

		double digitBack3X = xDisplay + sideoffsetfactorX * wDisplay;
		// The middle row is centred vertically. With hDisplay 600 the box is 180 high and starts
		// at y+210, and row 5 below starts at y+600-180-6 = y+414.
		double digitBack3Y = yDisplay +((hDisplay / 2.0) - (digitBackH / 2.0));

		double digitBack4X = xDisplay +(wDisplay - digitBackW - sideoffsetfactorX * wDisplay);
		double digitBack4Y = yDisplay +((hDisplay / 2.0) - (digitBackH / 2.0));

		double digitBack5X = xDisplay + sideoffsetfactorX * wDisplay;
		double digitBack5Y = yDisplay +(hDisplay -digitBackH -sideoffsetfactorY * hDisplay);
		
		
		tdm.setColor(skinColors.colorDigitText);		
		tdm.setAlignment(TextDrawManager.ALIGNMENT_LEFT);
		
		
		// Captions are sized at 28% of the box height and placed 5% of the box width and 15% of
		// the box height inside it. With digitBackH 180 the size is 50.
		tdm.drawTextOnSpot(g2d,"Voltage",
				(int)(digitBackH * 0.28), 
				(int)(digitBack1X + 0.05 * digitBackW), 
				(int)(digitBack1Y + 0.15 * digitBackH),0
				);

		tdm.drawTextOnSpot(g2d,"Current",
				(int)(digitBackH * 0.28), 
				(int)(digitBack2X + 0.05 * digitBackW), 
				(int)(digitBack2Y + 0.15 * digitBackH),0
				);

		tdm.drawTextOnSpot(g2d,"Charge",
				(int)(digitBackH * 0.28), 
				(int)(digitBack3X + 0.05 * digitBackW), 
				(int)(digitBack3Y + 0.15 * digitBackH),0
				);

		tdm.drawTextOnSpot(g2d,"Usage",
				(int)(digitBackH * 0.28), 
				(int)(digitBack4X + 0.05 * digitBackW), 
				(int)(digitBack4Y + 0.15 * digitBackH),0
				);

		tdm.drawTextOnSpot(g2d,"Time Remaining", 
				(int)(digitBackH * 0.28), 
				(int)(digitBack5X + 0.05 * digitBackW), 
				(int)(digitBack5Y + 0.15 * digitBackH),0
				);
		
		// When bDraw4DataServer is set, only the five captions are drawn and every value is left
		// out, so the boxes stay empty.
		if (!cid.bDraw4DataServer)
		{
			tdm.setAlignment(TextDrawManager.ALIGNMENT_RIGHT);
			tdm.setFormatter(TextDrawManager.FORMAT_1DECIMAL);
			tdm.drawTextAscentOnly(g2d,tdm.number2Text(cid.batteryShuntVoltage) + " V", (int)digitBack1X,
					(int)(digitBack1Y + 0.55 * digitBackH), (int)(0.95 * digitBackW),
					(int)(0.4 * digitBackH));
			tdm.drawTextAscentOnly(g2d,tdm.number2Text(cid.batteryShuntCurrent) + " A", (int)digitBack2X,
					(int)(digitBack2Y + 0.55 * digitBackH), (int)(0.95 * digitBackW),
					(int)(0.4 * digitBackH));
			tdm.drawTextAscentOnly(g2d,tdm.number2Text(cid.batteryUsage) + " Ah", (int)digitBack4X,
					(int)(digitBack4Y + 0.55 * digitBackH), (int)(0.95 * digitBackW),
					(int)(0.4 * digitBackH));
						
			// Alignment and formatter stay set on tdm, so they carry over to the calls that
			// follow. After this method returns, tdm is left at alignment 1 and formatter 0.
			tdm.setAlignment(TextDrawManager.ALIGNMENT_CENTER);
			tdm.setFormatter(TextDrawManager.FORMAT_NODECIMALS);
			tdm.drawTextAscentOnly(g2d,tdm.number2Text(cid.batteryStateOfCharge) + " %", (int)digitBack3X,
					(int)(digitBack3Y + 0.55 * digitBackH), (int)(digitBackW),
					(int)(0.4 * digitBackH));
			// With system 1, batteryTimeRemaining is formatted as minutes, and otherwise as hours.
			// It gets digitBackW2 as its width, which is the full display width, so a long text is
			// not squeezed into a half-width box.
			tdm.drawTextAscentOnly(g2d,(system == 1 ? TextDrawManager.Minutes2HourText(cid.batteryTimeRemaining) : TextDrawManager.Hours2DaysHoursText(cid.batteryTimeRemaining)), 
					(int)digitBack5X,
					(int)(digitBack5Y + 0.55 * digitBackH), (int)(digitBackW2),
					(int)(0.4 * digitBackH));
		}		
			
	}	
	
	/**
	 * The layout and the fields read are the same as in drawDigitalValueMastervoltAlphaProII, so a
	 * change to one method does not carry over to the other.
	 */
	@Override
	public void drawDigitalValueMastervoltACPowerAnalyser(Graphics2D g2d,
			TextDrawManager tdm, ChargerInverterData cid, 
			int _w, int _h, int system)
	{
		double xDisplay = getXDisplay(_w, _h);
		double yDisplay = getYDisplay(_w, _h);
		double wDisplay = getWDisplay(_w, _h);
		double hDisplay = getHDisplay(_w, _h);

		double sideoffsetfactorX = 0.008;
		double sideoffsetfactorY = 0.01;

		double digitBackW2 = 0.99 * wDisplay;
		double digitBackW = 0.45 * wDisplay;
		double digitBackH = 0.3 * hDisplay;

		double digitBack1X = xDisplay + sideoffsetfactorX * wDisplay;
		double digitBack1Y = yDisplay + sideoffsetfactorY * hDisplay;

		double digitBack2X = xDisplay +(wDisplay - digitBackW - sideoffsetfactorX * wDisplay);
		double digitBack2Y = yDisplay + sideoffsetfactorY * hDisplay;

		double digitBack3X = xDisplay + sideoffsetfactorX * wDisplay;
		double digitBack3Y = yDisplay +((hDisplay / 2.0) - (digitBackH / 2.0));

		double digitBack4X = xDisplay +(wDisplay - digitBackW - sideoffsetfactorX * wDisplay);
		double digitBack4Y = yDisplay +((hDisplay / 2.0) - (digitBackH / 2.0));

		double digitBack5X = xDisplay + sideoffsetfactorX * wDisplay;
		double digitBack5Y = yDisplay +(hDisplay -digitBackH -sideoffsetfactorY * hDisplay);
		
		
		tdm.setColor(skinColors.colorDigitText);		
		tdm.setAlignment(TextDrawManager.ALIGNMENT_LEFT);
		
		
		tdm.drawTextOnSpot(g2d,"Voltage",
				(int)(digitBackH * 0.28), 
				(int)(digitBack1X + 0.05 * digitBackW), 
				(int)(digitBack1Y + 0.15 * digitBackH),0
				);

		tdm.drawTextOnSpot(g2d,"Current",
				(int)(digitBackH * 0.28), 
				(int)(digitBack2X + 0.05 * digitBackW), 
				(int)(digitBack2Y + 0.15 * digitBackH),0
				);

		tdm.drawTextOnSpot(g2d,"Charge",
				(int)(digitBackH * 0.28), 
				(int)(digitBack3X + 0.05 * digitBackW), 
				(int)(digitBack3Y + 0.15 * digitBackH),0
				);

		tdm.drawTextOnSpot(g2d,"Usage",
				(int)(digitBackH * 0.28), 
				(int)(digitBack4X + 0.05 * digitBackW), 
				(int)(digitBack4Y + 0.15 * digitBackH),0
				);

		tdm.drawTextOnSpot(g2d,"Time Remaining", 
				(int)(digitBackH * 0.28), 
				(int)(digitBack5X + 0.05 * digitBackW), 
				(int)(digitBack5Y + 0.15 * digitBackH),0
				);
		
		if (!cid.bDraw4DataServer)
		{
			tdm.setAlignment(TextDrawManager.ALIGNMENT_RIGHT);
			tdm.setFormatter(TextDrawManager.FORMAT_1DECIMAL);
			tdm.drawTextAscentOnly(g2d,tdm.number2Text(cid.batteryShuntVoltage) + " V", (int)digitBack1X,
					(int)(digitBack1Y + 0.55 * digitBackH), (int)(0.95 * digitBackW),
					(int)(0.4 * digitBackH));
			tdm.drawTextAscentOnly(g2d,tdm.number2Text(cid.batteryShuntCurrent) + " A", (int)digitBack2X,
					(int)(digitBack2Y + 0.55 * digitBackH), (int)(0.95 * digitBackW),
					(int)(0.4 * digitBackH));
			tdm.drawTextAscentOnly(g2d,tdm.number2Text(cid.batteryUsage) + " Ah", (int)digitBack4X,
					(int)(digitBack4Y + 0.55 * digitBackH), (int)(0.95 * digitBackW),
					(int)(0.4 * digitBackH));
						
			tdm.setAlignment(TextDrawManager.ALIGNMENT_CENTER);
			tdm.setFormatter(TextDrawManager.FORMAT_NODECIMALS);
			tdm.drawTextAscentOnly(g2d,tdm.number2Text(cid.batteryStateOfCharge) + " %", (int)digitBack3X,
					(int)(digitBack3Y + 0.55 * digitBackH), (int)(digitBackW),
					(int)(0.4 * digitBackH));
			tdm.drawTextAscentOnly(g2d,(system == 1 ? TextDrawManager.Minutes2HourText(cid.batteryTimeRemaining) : TextDrawManager.Hours2DaysHoursText(cid.batteryTimeRemaining)), 
					(int)digitBack5X,
					(int)(digitBack5Y + 0.55 * digitBackH), (int)(digitBackW2),
					(int)(0.4 * digitBackH));
		}		
			
	}	
		
	/**
	 * Every size here comes from wDisplay alone, including the height. With wDisplay 400 the box
	 * is 248 by 70, the rows start at y+36, y+124 and y+216, and all columns start at x+148.
	 */
	@Override
	public void drawDigitalValueWPACPowerCube(Graphics2D g2d,
			TextDrawManager tdm, ChargerInverterData cid, int drawMode, int iButtonState,
			int _w, int _h, int system, boolean bSimpleMode, boolean bHideInverterButton)
	{
		double xDisplay = getXDisplay(_w, _h);
		double yDisplay = getYDisplayNoBottomOffset(_w, _h);
		double wDisplay = getWDisplay(_w, _h);
		double digitBackW = 0.62 * wDisplay;
		double digitBackH = 0.175 * wDisplay;
				
		double digitBack1Y = yDisplay + 0.09 * wDisplay;
		double digitBack2Y = yDisplay + 0.31 * wDisplay;
		double digitBack3Y = yDisplay + 0.54 * wDisplay;

		double digitBack1X = xDisplay +(0.37 * wDisplay);
		double digitBack2X = xDisplay +(0.37 * wDisplay);
		double digitBack3X = xDisplay +(0.37 * wDisplay);
		
		// Mode 51 draws only the captions. Mode 0 draws the captions and, further down, the button
		// and the values.
		if ((drawMode == KlokDataType.DRAWMODE_NORMAL) || (drawMode == KlokDataType.DRAWMODE_BACKGROUND))
		{
		
			tdm.setColor(skinColors.colorTitleText1);		
			tdm.setAlignment(TextDrawManager.ALIGNMENT_LEFT);
			// The state caption is shown only together with the inverter button, so both are
			// hidden by the same flag.
			if (!bHideInverterButton)tdm.drawTextOnlyAscentOnSpot(g2d,
				LanguageManager.getInstance().getLanguage().getLabelsNavigatie().getString("lblACCubeState"), (int)(0.05 * digitBackW), (int)digitBack2X ,
				(int)(digitBack2Y - 0.035 *digitBackW),0);	
			tdm.drawTextOnlyAscentOnSpot(g2d,
					LanguageManager.getInstance().getLanguage().getLabelsNavigatie().getString("lblACOut"), (int)(0.05 * digitBackW), (int)digitBack1X ,
					(int)(digitBack1Y - 0.035 *digitBackW),0);				
			// The battery caption is skipped in simple mode, and the battery voltage value below
			// is skipped in the same way.
			if (!bSimpleMode) tdm.drawTextOnlyAscentOnSpot(g2d,
					LanguageManager.getInstance().getLanguage().getLabelsNavigatie().getString("lblBattery"), (int)(0.05 * digitBackW), (int)digitBack3X ,
					(int)(digitBack3Y - 0.035 *digitBackW),0);		
		}
		
		// The icons and text here ignore xDisplay and yDisplay, so they are placed from the image
		// origin. The iButtonState passed in is overwritten, so row 0 is always off and row 1, at
		// y = digitBackH, is always on.
		if (drawMode == 20)
		{
			// both button states (off, on) are drawn below each other
			for (int i=0;i < 2;i++)
			{
				iButtonState = i;
			    Color cOn = (iButtonState == 1 ? skinColors.colorMenuFrontPressed1 : 
			    								 skinColors.colorMenuFrontReleased1);
			    BufferedImage icon = KlokkenBuffer.getInstance().getIcon((iButtonState == 1 ? "button-on.png" : "button-off.png"), 
			    					(int)(0.80 * digitBackH), cOn);
			    
			    String inverterText = (iButtonState == 1 ? LanguageManager.getInstance().getLanguage().getLabelsNavigatie().getString("btnInverterOn").toUpperCase() 
						   : LanguageManager.getInstance().getLanguage().getLabelsNavigatie().getString("btnInverterOff").toUpperCase());
	
			    // The row top is truncated to an int before the 10% inset is added. For example,
			    // with digitBackH 70.5, row 1 starts at 70 + 7.05 = 77.
			    g2d.drawImage(icon, null, (int)(0.15 * digitBackH), (int)((int)(i * digitBackH) + 0.10 * digitBackH));
			    tdm.setColor(skinColors.colorTitleText1); 
			    tdm.setAlignment(TextDrawManager.ALIGNMENT_LEFT);
			    tdm.drawTextOnlyAscentOnSpot(g2d,inverterText, 
			    	(int)(0.28 * digitBackH), (int)(digitBackH + 0.02 * digitBackW),(int)((int)(i * digitBackH) + 0.5 * digitBackH),0);
			}
		}
		else
			if (drawMode == KlokDataType.DRAWMODE_NORMAL)
			{
		    //B. Invertersimpleitem  ---------------------------------------------
		    if (!bHideInverterButton)
		    {
			    Color cOn = (iButtonState == 1 ? skinColors.colorMenuFrontPressed1 : 
			    								 skinColors.colorMenuFrontReleased1);
			    BufferedImage icon = KlokkenBuffer.getInstance().getIcon((iButtonState == 1 ? "button-on.png" : "button-off.png"), 
				    					(int)(0.80 * digitBackH), cOn);
			    
			    String inverterText = (iButtonState == 1 ? LanguageManager.getInstance().getLanguage().getLabelsNavigatie().getString("btnInverterOn").toUpperCase() 
									   : LanguageManager.getInstance().getLanguage().getLabelsNavigatie().getString("btnInverterOff").toUpperCase());
			    g2d.drawImage(icon, null, (int)(digitBack2X + 0.15 * digitBackH), (int)(digitBack2Y + 0.10 * digitBackH));
			    tdm.setColor(skinColors.colorTitleText1); 
			    tdm.setAlignment(TextDrawManager.ALIGNMENT_LEFT);
			    tdm.drawTextOnlyAscentOnSpot(g2d,inverterText, 
			    	(int)(0.28 * digitBackH), (int)(digitBack2X + digitBackH + 0.02 * digitBackW),(int)(digitBack2Y + 0.5 * digitBackH),0);
		    }
		    // E. Invertersimpleitem ---------------------------------------------
		    
				// F. Acvalues------------------------------------------
			    tdm.setColor(skinColors.colorTitleText1);		
			    tdm.setAlignment(TextDrawManager.ALIGNMENT_RIGHT);
			    tdm.setFormatter(TextDrawManager.FORMAT_NODECIMALS);
			    // Voltage and current share the top box. Voltage sits at 28% of the box height
			    // with formatter 0, and current sits at 72% with formatter 1.
			    tdm.drawTextOnlyAscentOnSpot(g2d,tdm.number2Text(cid.acOutVoltage), 
			    (int)(0.30 * digitBackH), (int)(digitBack2X + 0.84 * digitBackW), (int)(digitBack1Y + 0.28 * digitBackH),0);
			    tdm.setFormatter(TextDrawManager.FORMAT_1DECIMAL);
			    tdm.drawTextOnlyAscentOnSpot(g2d,tdm.number2Text(cid.acOutCurrent), 
			    (int)(0.30 * digitBackH), (int)(digitBack2X + 0.84 * digitBackW), (int)(digitBack1Y + 0.72 * digitBackH),0);
				// E. Acvalues------------------------------------------
			    // G. BattValue1------------------------------------------
				if (!bSimpleMode)
				{
				    tdm.setFormatter(TextDrawManager.FORMAT_1DECIMAL);
			    	tdm.drawTextOnlyAscentOnSpot(g2d,tdm.number2Text(cid.batteryVoltage), 
						    (int)(0.30 * digitBackH), (int)(digitBack3X + 0.84 * digitBackW), (int)(digitBack3Y + 0.28 * digitBackH),0);
				}
			} 			
	}

/*
 * Yachtcontrol skin for charger/inverter panels. Each panel is drawn as three stacked value rows
 * on the left of the display area.
 */

    /**
     * drawMode 0 draws labels and live values, and 51 draws labels only. Modes 20, 24 and 25 draw
     * button or icon strips at the image origin rather than inside the display area. Any other
     * mode draws nothing.
     */
    @Override
    public void drawDigitalValueWPDCPowerCube(Graphics2D g2d, TextDrawManager tdm, ChargerInverterData cid, int drawMode, int iSpinnerButtonState, double dCurrentLimit, int _w, int _h, int system, boolean bSimpleMode, boolean bHideCurrentLimitAdjust, boolean bShowGeneratorInfo) {

        double xDisplay = getXDisplay(_w, _h);
        double yDisplay = getYDisplayNoBottomOffset(_w, _h);
        double wDisplay = getWDisplay(_w, _h);
        double hDisplay = getHDisplayNoBottomOffset(_w, _h);

        // Row sizes and offsets all scale with wDisplay, including the heights, so the panel keeps
        // its proportions when only the width changes. With wDisplay = 500: digitBackW = 310,
        // digitBackH = 87.5, and the rows start 45, 155 and 270 below yDisplay.
        double digitBackW = 0.62 * wDisplay;
        double digitBackH = 0.175 * wDisplay;
        double digitBack1Y = yDisplay + 0.09 * wDisplay;
        double digitBack2Y = yDisplay + 0.31 * wDisplay;
        double digitBack3Y = yDisplay + 0.54 * wDisplay;
        double digitBack1X = xDisplay + 0.01 * wDisplay;
        double digitBack2X = xDisplay + 0.01 * wDisplay;
        double digitBack3X = xDisplay + 0.01 * wDisplay;

        if (drawMode == KlokDataType.DRAWMODE_NORMAL || drawMode == KlokDataType.DRAWMODE_BACKGROUND) {
            tdm.setColor(skinColors.colorTitleText1);

            tdm.setAlignment(TextDrawManager.ALIGNMENT_LEFT);
            // Labels use a font of 5% of the row width. They sit 3.5% of the row width above their
            // row, so they never overlap the row's values.
            tdm.drawTextOnlyAscentOnSpot(g2d, LanguageManager.getInstance().getLanguage().getLabelsNavigatie().getString("lblCurrentLimit"),
                    (int) (0.05 * digitBackW), (int) digitBack2X, (int) (digitBack2Y - 0.035 * digitBackW), 0);

            tdm.drawTextOnlyAscentOnSpot(g2d, LanguageManager.getInstance().getLanguage().getLabelsNavigatie().getString("lblACIn"),
                    (int) (0.05 * digitBackW), (int) digitBack1X, (int) (digitBack1Y - 0.035 * digitBackW), 0);

            // What the third row holds depends on both flags. Simple mode without generator info
            // leaves that row empty, both here and in the value section.
            if (!bSimpleMode && !bShowGeneratorInfo) {
                tdm.setAlignment(TextDrawManager.ALIGNMENT_LEFT);
                tdm.drawTextOnlyAscentOnSpot(g2d, LanguageManager.getInstance().getLanguage().getLabelsNavigatie().getString("lblBattery"),
                        (int) (0.05 * digitBackW), (int) digitBack3X, (int) (digitBack3Y - 0.035 * digitBackW), 0);
            } else if (bSimpleMode && bShowGeneratorInfo) {
                tdm.setAlignment(TextDrawManager.ALIGNMENT_LEFT);
                tdm.drawTextOnlyAscentOnSpot(g2d, LanguageManager.getInstance().getLanguage().getLabelsNavigatie().getString("WHISPERPOWER_GENSET"),
                        (int) (0.05 * digitBackW), (int) digitBack3X, (int) (digitBack3Y - 0.035 * digitBackW), 0);

            } else if (!bSimpleMode && bShowGeneratorInfo) {
                tdm.setAlignment(TextDrawManager.ALIGNMENT_LEFT);
                tdm.drawTextOnlyAscentOnSpot(g2d, LanguageManager.getInstance().getLanguage().getLabelsNavigatie().getString("lblBattery"),
                        (int) (0.05 * digitBackW), (int) digitBack3X, (int) (digitBack3Y - 0.035 * digitBackW), 0);

                // The genset label is anchored at the right end of the row, sharing it with the
                // battery label on the left.
                tdm.setAlignment(TextDrawManager.ALIGNMENT_RIGHT);
                tdm.drawTextOnlyAscentOnSpot(g2d, LanguageManager.getInstance().getLanguage().getLabelsNavigatie().getString("WHISPERPOWER_GENSET"),
                        (int) (0.05 * digitBackW), (int) (digitBack3X + digitBackW), (int) (digitBack3Y - 0.035 * digitBackW), 0);
            }
        }

        switch (drawMode) {
            case 0: {

                // The minus button is inset 0.15 row heights from the left. The plus button at
                // digitBackW - 0.95 * digitBackH is 0.8 row heights wide, so its right edge is
                // also 0.15 row heights from the row end. A top offset of 0.1 with a size of 0.8
                // centres both vertically.
                if (!bHideCurrentLimitAdjust) {
                    //Current limit buttons
                    BufferedImage minus = KlokkenBuffer.getInstance().getIcon("button-minus.png", (int) (0.8 * digitBackH), (iSpinnerButtonState < 0) ? skinColors.colorMenuFrontPressed1 : skinColors.colorMenuFrontReleased1);
                    BufferedImage plus = KlokkenBuffer.getInstance().getIcon("button-plus.png", (int) (0.8 * digitBackH), (iSpinnerButtonState > 0) ? skinColors.colorMenuFrontPressed1 : skinColors.colorMenuFrontReleased1);
                    g2d.drawImage(minus, null, (int) (digitBack2X + 0.15 * digitBackH), (int) (digitBack2Y + 0.1 * digitBackH));
                    g2d.drawImage(plus, null, (int) (digitBack2X + digitBackW - 0.95 * digitBackH), (int) (digitBack2Y + 0.1 * digitBackH));
                }

                //Current limit
                tdm.setColor(skinColors.colorTitleText1);
                tdm.setAlignment(TextDrawManager.ALIGNMENT_RIGHT);
                // tdm keeps colour, alignment and formatter between calls. Every later draw
                // depends on the last setter called before it, so reordering these calls changes
                // the output.
                tdm.setFormatter(TextDrawManager.FORMAT_NODECIMALS);
                tdm.drawTextOnlyAscentOnSpot(g2d, tdm.number2Text(dCurrentLimit) + " A", (int) (0.36 * digitBackH),
                        (int) (digitBack2X + 0.628 * digitBackW), (int) (digitBack2Y + 0.5 * digitBackH), 0);

                //Measured Voltage in
                tdm.setColor(skinColors.colorTitleText1);
                tdm.setAlignment(TextDrawManager.ALIGNMENT_RIGHT);
                tdm.setFormatter(TextDrawManager.FORMAT_NODECIMALS);
                tdm.drawTextOnlyAscentOnSpot(g2d, tdm.number2Text(cid.acInVoltage), (int) (0.3 * digitBackH),
                        (int) (digitBack1X + 0.84 * digitBackW), (int) (digitBack1Y + 0.28 * digitBackH), 0);

                //Measured Current in
                tdm.setFormatter(TextDrawManager.FORMAT_1DECIMAL);
                // Formatter 1 applies from here on, unlike the voltage line above.
                tdm.drawTextOnlyAscentOnSpot(g2d, tdm.number2Text(cid.acInCurrent), (int) (0.3 * digitBackH),
                        (int) (digitBack1X + 0.84 * digitBackW), (int) (digitBack1Y + 0.72 * digitBackH), 0);

                if (!bSimpleMode && !bShowGeneratorInfo) {
                    //Measured battery voltage
                    tdm.setFormatter(TextDrawManager.FORMAT_1DECIMAL);
                    tdm.drawTextOnlyAscentOnSpot(g2d, tdm.number2Text(cid.batteryVoltage), (int) (0.3 * digitBackH),
                            (int) (digitBack3X + 0.84 * digitBackW), (int) (digitBack3Y + 0.28 * digitBackH), 0);

                    //Measured battery current
                    tdm.drawTextOnlyAscentOnSpot(g2d, tdm.number2Text(cid.batteryCurrent), (int) (0.3 * digitBackH),
                            (int) (digitBack3X + 0.84 * digitBackW), (int) (digitBack3Y + 0.72 * digitBackH), 0);
                } else if (bSimpleMode && bShowGeneratorInfo) {
                    //Generator load
                    tdm.setFormatter(TextDrawManager.FORMAT_NODECIMALS);
                    // Formatter 0, set just above, also applies to the RPM value below.
                    tdm.drawTextOnlyAscentOnSpot(g2d, tdm.number2Text(cid.generatorLoad), (int) (0.3 * digitBackH),
                            (int) (digitBack3X + 0.84 * digitBackW), (int) (digitBack3Y + 0.28 * digitBackH), 0);

                    //Generator RPM
                    tdm.drawTextOnlyAscentOnSpot(g2d, tdm.number2Text(cid.generatorRPM), (int) (0.3 * digitBackH),
                            (int) (digitBack3X + 0.72 * digitBackW), (int) (digitBack3Y + 0.72 * digitBackH), 0);

                } else if (!bSimpleMode && bShowGeneratorInfo) {
                    //Measured battery voltage
                    tdm.setFormatter(TextDrawManager.FORMAT_1DECIMAL);
                    // Battery values move to 0.32 of the row width, leaving the right side free
                    // for the generator values drawn next.
                    tdm.drawTextOnlyAscentOnSpot(g2d, tdm.number2Text(cid.batteryVoltage), (int) (0.3 * digitBackH),
                            (int) (digitBack3X + 0.32 * digitBackW), (int) (digitBack3Y + 0.28 * digitBackH), 0);

                    //Measured battery current
                    tdm.drawTextOnlyAscentOnSpot(g2d, tdm.number2Text(cid.batteryCurrent), (int) (0.3 * digitBackH),
                            (int) (digitBack3X + 0.32 * digitBackW), (int) (digitBack3Y + 0.72 * digitBackH), 0);

                    //Generator load
                    tdm.setFormatter(TextDrawManager.FORMAT_NODECIMALS);
                    // Formatter 0 is set again here, because the battery values above left it at
                    // 1.
                    tdm.drawTextOnlyAscentOnSpot(g2d, tdm.number2Text(cid.generatorLoad), (int) (0.3 * digitBackH),
                            (int) (digitBack3X + 0.84 * digitBackW), (int) (digitBack3Y + 0.28 * digitBackH), 0);

                    //Generator RPM
                    tdm.drawTextOnlyAscentOnSpot(g2d, tdm.number2Text(cid.generatorRPM), (int) (0.3 * digitBackH),
                            (int) (digitBack3X + 0.72 * digitBackW), (int) (digitBack3Y + 0.72 * digitBackH), 0);
                }

                //State text area
                double csW = 0.36 * wDisplay;
                double csH = 0.5 * digitBackH;
                // This is the only use of hDisplay. The state text sits 94% of the way down the
                // display, whatever the width-based rows do. With wDisplay = 500, csX = xDisplay +
                // 325, csW = 180, and the text is anchored 415 right of xDisplay.
                double csY = yDisplay + 0.94 * hDisplay;
                double csX = xDisplay + 0.65 * wDisplay;

                //Draw state
                tdm.setColor(skinColors.colorTitleText1);
                tdm.setAlignment(TextDrawManager.ALIGNMENT_CENTER);
                tdm.drawTextOnlyAscentOnSpot(g2d, cid.sChargerState, (int) (0.45 * csH),
                        (int) (csX + 0.5 * csW), (int) (csY + 0.5 * csH), 0);
                break;
            }
            case 20: {

                //Current limit buttons
                for (int i = 0; i < 3; i++) {

                    // Reassigning the parameter affects only this loop. Row 0 shows minus pressed,
                    // row 1 shows both released, and row 2 shows plus pressed, which gives one
                    // strip row per spinner state.
                    iSpinnerButtonState = i - 1;

                    BufferedImage minus = KlokkenBuffer.getInstance().getIcon("button-minus.png", (int) (0.8 * digitBackH), (iSpinnerButtonState < 0) ? skinColors.colorMenuFrontPressed1 : skinColors.colorMenuFrontReleased1);
                    BufferedImage plus = KlokkenBuffer.getInstance().getIcon("button-plus.png", (int) (0.8 * digitBackH), (iSpinnerButtonState > 0) ? skinColors.colorMenuFrontPressed1 : skinColors.colorMenuFrontReleased1);
                    // Truncating i * digitBackH before adding the offset keeps each row top on a
                    // whole pixel. With digitBackH = 87.5 the rows start at 0, 87 and 175.
                    g2d.drawImage(minus, null, (int) (0.15 * digitBackH), (int) ((int) (i * digitBackH) + 0.1 * digitBackH));
                    g2d.drawImage(plus, null, (int) (digitBackW - 0.95 * digitBackH), (int) ((int) (i * digitBackH) + 0.1 * digitBackH));
                }

                break;
            }
            case 24: {

                //Shore power icons
                BufferedImage up = KlokkenBuffer.getInstance().getIcon("icon-shorepower.png", (int) (0.8 * digitBackH), skinColors.colorMenuFrontReleased1);
                BufferedImage dwn = KlokkenBuffer.getInstance().getIcon("icon-shorepower.png", (int) (0.8 * digitBackH), skinColors.colorMenuFrontPressed1);
                // The released icon is drawn in the first row at the origin and the pressed icon
                // in the row below.
                g2d.drawImage(up, null, (int) (0.15 * digitBackH), (int) (0.1 * digitBackH));
                g2d.drawImage(dwn, null, (int) (0.15 * digitBackH), (int) ((int) digitBackH + 0.1 * digitBackH));
                break;
            }
            case 25: {

                //Generator icons
                BufferedImage up = KlokkenBuffer.getInstance().getIcon("icon-generator.png", (int) (0.8 * digitBackH), skinColors.colorMenuFrontReleased1);
                BufferedImage dwn = KlokkenBuffer.getInstance().getIcon("icon-generator.png", (int) (0.8 * digitBackH), skinColors.colorMenuFrontPressed1);
                // Same two-row layout as the shore power strip: released on top, pressed beneath.
                g2d.drawImage(up, null, (int) (0.15 * digitBackH), (int) (0.1 * digitBackH));
                g2d.drawImage(dwn, null, (int) (0.15 * digitBackH), (int) ((int) digitBackH + 0.1 * digitBackH));
                break;
            }
        }

    }

    /**
     * Row 1 holds the state and the on/off button, row 2 the current limit, and row 3 the battery.
     * If the current limit adjustment is hidden, the battery values move up into row 2 and row 3
     * stays empty.
     */
    @Override
    public void drawDigitalValueVictronSkylla(Graphics2D g2d, TextDrawManager tdm, ChargerInverterData cid, int drawMode, int iSpinnerButtonState, double dCurrentLimit, int _w, int _h, int iButtonState, boolean bSimpleMode, boolean bHideCurrentLimitAdjust, boolean bHideSystemStateAdjust) {

        double xDisplay = getXDisplay(_w, _h);
        double yDisplay = getYDisplayNoBottomOffset(_w, _h);
        double wDisplay = getWDisplay(_w, _h);

        double digitBackW = 0.62 * wDisplay;
        double digitBackH = 0.175 * wDisplay;
        double digitBack1Y = yDisplay + 0.09 * wDisplay;
        double digitBack2Y = yDisplay + 0.31 * wDisplay;
        double digitBack3Y = yDisplay + 0.54 * wDisplay;
        double digitBack1X = xDisplay + 0.01 * wDisplay;
        double digitBack2X = xDisplay + 0.01 * wDisplay;
        double digitBack3X = xDisplay + 0.01 * wDisplay;

        if (drawMode == KlokDataType.DRAWMODE_NORMAL || drawMode == KlokDataType.DRAWMODE_BACKGROUND) {
            tdm.setColor(skinColors.colorTitleText1);

            tdm.setAlignment(TextDrawManager.ALIGNMENT_LEFT);
            tdm.drawTextOnlyAscentOnSpot(g2d, LanguageManager.getInstance().getLanguage().getLabelsNavigatie().getString("lblState"),
                    (int) (0.05 * digitBackW), (int) digitBack1X, (int) (digitBack1Y - 0.035 * digitBackW), 0);

            // The label positions here follow the same shift as the battery values further down,
            // so labels and values stay on the same row.
            if (!bHideCurrentLimitAdjust) {
                tdm.drawTextOnlyAscentOnSpot(g2d, LanguageManager.getInstance().getLanguage().getLabelsNavigatie().getString("lblCurrentLimit"),
                        (int) (0.05 * digitBackW), (int) digitBack2X, (int) (digitBack2Y - 0.035 * digitBackW), 0);

                tdm.drawTextOnlyAscentOnSpot(g2d, LanguageManager.getInstance().getLanguage().getLabelsNavigatie().getString("lblBattery"),
                        (int) (0.05 * digitBackW), (int) digitBack3X, (int) (digitBack3Y - 0.035 * digitBackW), 0);
            } else {
                tdm.drawTextOnlyAscentOnSpot(g2d, LanguageManager.getInstance().getLanguage().getLabelsNavigatie().getString("lblBattery"),
                        (int) (0.05 * digitBackW), (int) digitBack2X, (int) (digitBack2Y - 0.035 * digitBackW), 0);
            }

        }

        switch (drawMode) {
            case 0: {

                // The on/off button sits at the left of row 1, using the same inset and size as
                // the spinner buttons.
                if (!bHideSystemStateAdjust) {
                    if (iButtonState == 4) { // button state 4: show the off button
                        BufferedImage plus = KlokkenBuffer.getInstance().getIcon("button-off.png", (int) (0.8 * digitBackH), (iButtonState < 0) ? skinColors.colorMenuFrontPressed1 : skinColors.colorMenuFrontReleased1);
                        g2d.drawImage(plus, null, (int) (digitBack1X + 0.15 * digitBackH), (int) (digitBack1Y + 0.1 * digitBackH));
                    } else { // otherwise show the on button
                        // Drawn in the pressed colour whenever iButtonState is positive.
                        BufferedImage minus = KlokkenBuffer.getInstance().getIcon("button-on.png", (int) (0.8 * digitBackH), (iButtonState > 0) ? skinColors.colorMenuFrontPressed1 : skinColors.colorMenuFrontReleased1);
                        g2d.drawImage(minus, null, (int) (digitBack1X + 0.15 * digitBackH), (int) (digitBack1Y + 0.1 * digitBackH));
                    }
                }

                if (!bHideCurrentLimitAdjust) {
                    //Current limit buttons
                    BufferedImage minus = KlokkenBuffer.getInstance().getIcon("button-minus.png", (int) (0.8 * digitBackH), (iSpinnerButtonState < 0) ? skinColors.colorMenuFrontPressed1 : skinColors.colorMenuFrontReleased1);
                    BufferedImage plus = KlokkenBuffer.getInstance().getIcon("button-plus.png", (int) (0.8 * digitBackH), (iSpinnerButtonState > 0) ? skinColors.colorMenuFrontPressed1 : skinColors.colorMenuFrontReleased1);
                    g2d.drawImage(minus, null, (int) (digitBack2X + 0.15 * digitBackH), (int) (digitBack2Y + 0.1 * digitBackH));
                    g2d.drawImage(plus, null, (int) (digitBack2X + digitBackW - 0.95 * digitBackH), (int) (digitBack2Y + 0.1 * digitBackH));
                }

                if (!bHideCurrentLimitAdjust) {
                    //Current limit
                    tdm.setColor(skinColors.colorTitleText1);
                    tdm.setAlignment(TextDrawManager.ALIGNMENT_RIGHT);
                    tdm.setFormatter(TextDrawManager.FORMAT_NODECIMALS);
                    tdm.drawTextOnlyAscentOnSpot(g2d, tdm.number2Text(dCurrentLimit) + " A", (int) (0.36 * digitBackH),
                            (int) (digitBack2X + 0.628 * digitBackW), (int) (digitBack2Y + 0.5 * digitBackH), 0);
                }

                //Victron Skylla state
                tdm.setColor(skinColors.colorTitleText1);
                tdm.setAlignment(TextDrawManager.ALIGNMENT_RIGHT);
                tdm.setFormatter(TextDrawManager.FORMAT_NODECIMALS);
                // The state text is anchored at 0.95 of the row width, further right than the
                // numeric values at 0.84. Alignment 2, set above, also carries over to the current
                // value below.
                tdm.drawTextOnlyAscentOnSpot(g2d, cid.sChargerState, (int) (0.3 * digitBackH),
                        (int) (digitBack1X + 0.95 * digitBackW), (int) (digitBack1Y + 0.28 * digitBackH), 0);

                //Measured Current in
                tdm.setFormatter(TextDrawManager.FORMAT_1DECIMAL);
                // This skin shows only AC input current in row 1. The second line of the row is
                // used, and the first line holds the state text.
                tdm.drawTextOnlyAscentOnSpot(g2d, tdm.number2Text(cid.acInCurrent), (int) (0.3 * digitBackH),
                        (int) (digitBack1X + 0.84 * digitBackW), (int) (digitBack1Y + 0.72 * digitBackH), 0);
                //Measured battery voltage
                tdm.setColor(skinColors.colorTitleText1);
                tdm.setFormatter(TextDrawManager.FORMAT_1DECIMAL);
                // The color and formatter set just above apply in both branches. Only the target
                // row differs.
                if (!bHideCurrentLimitAdjust) {
                    tdm.drawTextOnlyAscentOnSpot(g2d, tdm.number2Text(cid.batteryVoltage), (int) (0.3 * digitBackH),
                            (int) (digitBack3X + 0.84 * digitBackW), (int) (digitBack3Y + 0.28 * digitBackH), 0);

                    //Measured battery current
                    tdm.drawTextOnlyAscentOnSpot(g2d, tdm.number2Text(cid.batteryCurrent), (int) (0.3 * digitBackH),
                            (int) (digitBack3X + 0.84 * digitBackW), (int) (digitBack3Y + 0.72 * digitBackH), 0);
                } else {
                    tdm.drawTextOnlyAscentOnSpot(g2d, tdm.number2Text(cid.batteryVoltage), (int) (0.3 * digitBackH),
                            (int) (digitBack2X + 0.84 * digitBackW), (int) (digitBack2Y + 0.28 * digitBackH), 0);

                    //Measured battery current
                    tdm.drawTextOnlyAscentOnSpot(g2d, tdm.number2Text(cid.batteryCurrent), (int) (0.3 * digitBackH),
                            (int) (digitBack2X + 0.84 * digitBackW), (int) (digitBack2Y + 0.72 * digitBackH), 0);

                }
                break;
            }
            case 20: {

                //Current limit buttons
                for (int i = 0; i < 3; i++) {

                    // Same strip as the charger panel: minus pressed, then both released, then
                    // plus pressed.
                    iSpinnerButtonState = i - 1;

                    BufferedImage minus = KlokkenBuffer.getInstance().getIcon("button-minus.png", (int) (0.8 * digitBackH), (iSpinnerButtonState < 0) ? skinColors.colorMenuFrontPressed1 : skinColors.colorMenuFrontReleased1);
                    BufferedImage plus = KlokkenBuffer.getInstance().getIcon("button-plus.png", (int) (0.8 * digitBackH), (iSpinnerButtonState > 0) ? skinColors.colorMenuFrontPressed1 : skinColors.colorMenuFrontReleased1);
                    g2d.drawImage(minus, null, (int) (0.15 * digitBackH), (int) ((int) (i * digitBackH) + 0.1 * digitBackH));
                    g2d.drawImage(plus, null, (int) (digitBackW - 0.95 * digitBackH), (int) ((int) (i * digitBackH) + 0.1 * digitBackH));
                }

                break;
            }
            case 21: {

                //Victron Skylla on off buttons
                BufferedImage up = KlokkenBuffer.getInstance().getIcon("button-off.png", (int) (0.8 * digitBackH), skinColors.colorMenuFrontReleased1);
                // The off button is drawn released on top, and the on button pressed in the row
                // beneath it.
                BufferedImage dwn = KlokkenBuffer.getInstance().getIcon("button-on.png", (int) (0.8 * digitBackH), skinColors.colorMenuFrontPressed1);
                g2d.drawImage(up, null, (int) (0.15 * digitBackH), (int) (0.1 * digitBackH));
                g2d.drawImage(dwn, null, (int) (0.15 * digitBackH), (int) ((int) digitBackH + 0.1 * digitBackH));

                break;
            }
        }

    }



    @Override
    public void drawDigitalValueWPBCSupremePro(Graphics2D g2d, TextDrawManager tdm, ChargerInverterData cid, int drawMode, int iSpinnerButtonState, double dPowerLimit, int _w, int _h, int system, boolean bSimpleMode,boolean bHideCurrentLimitAdjust,boolean bShowGeneratorInfo) {
        // All layout values scale with the display width, including vertical offsets, so the three
        // rows keep their proportions whatever the height. Only the charger state line further
        // down uses hDisplay.
        double xDisplay = getXDisplay(_w,_h);
        double yDisplay = getYDisplayNoBottomOffset(_w,_h);
        double wDisplay = getWDisplay(_w,_h);
        double hDisplay = getHDisplayNoBottomOffset(_w,_h);
        
        double digitBackW = 0.62 * wDisplay;
        // Worked example: wDisplay 500 gives rows 310 wide and 87.5 high, starting at yDisplay
        // plus 45, 155 and 270. The 0.22 and 0.23 steps leave a gap of about 0.05 width between
        // rows.
        double digitBackH = 0.175 * wDisplay;
        
        
        double digitBack1Y = yDisplay + 0.09 * wDisplay;
        double digitBack2Y = yDisplay + 0.31 * wDisplay;
        double digitBack3Y = yDisplay + 0.54 * wDisplay;

        double digitBack1X = xDisplay + 0.01*wDisplay;
        double digitBack2X = xDisplay + 0.01*wDisplay;
        double digitBack3X = xDisplay + 0.01*wDisplay;
        
        // Mode 51 draws only the row captions. Mode 0 draws the same captions and then the values
        // further down. Only mode 0 reads cid.
        if (drawMode == KlokDataType.DRAWMODE_NORMAL || drawMode == KlokDataType.DRAWMODE_BACKGROUND) {
            tdm.setColor(skinColors.colorTitleText1);
            if(!bHideCurrentLimitAdjust)
            {
                // The caption sits above its row: the baseline is 0.035 row width above the row
                // top, in a font of 0.05 row width.
                tdm.drawTextOnlyAscentOnSpot(g2d,LanguageManager.getInstance().getLanguage().getLabelsNavigatie().getString("lblPowerLimit"), (int) ((0.05 * digitBackW)), (int) (digitBack2X), (int) (digitBack2Y - 0.035 * digitBackW), 0);    
            }
            tdm.drawTextOnlyAscentOnSpot(g2d,LanguageManager.getInstance().getLanguage().getLabelsNavigatie().getString("lblACIn"), (int) ((0.05 * digitBackW)), (int) (digitBack1X), (int) (digitBack1Y - 0.035 * digitBackW), 0);    
           // Only two of the four flag combinations label the third row. With just one of the two
           // flags set, the battery row stays empty.
           if (!bSimpleMode && !bShowGeneratorInfo) {
                tdm.setAlignment(TextDrawManager.ALIGNMENT_LEFT);
                tdm.drawTextOnlyAscentOnSpot(g2d,LanguageManager.getInstance().getLanguage().getLabelsNavigatie().getString("lblBattery"), (int) ((0.05 * digitBackW)), (int) (digitBack3X), (int) (digitBack3Y - 0.035 * digitBackW), 0);    
            } else if (bSimpleMode && bShowGeneratorInfo) {
                tdm.setAlignment(TextDrawManager.ALIGNMENT_LEFT);
                tdm.drawTextOnlyAscentOnSpot(g2d,LanguageManager.getInstance().getLanguage().getLabelsNavigatie().getString("lblBattery"), (int) ((0.05 * digitBackW)), (int) (digitBack3X), (int) (digitBack3Y - 0.035 * digitBackW), 0); 

                // Right alignment at the row's right edge keeps the generator caption clear of the
                // left-aligned battery caption on the same line.
                tdm.setAlignment(TextDrawManager.ALIGNMENT_RIGHT);
                tdm.drawTextOnlyAscentOnSpot(g2d,LanguageManager.getInstance().getLanguage().getLabelsNavigatie().getString("WHISPERPOWER_GENSET"), (int) ((0.05 * digitBackW)), (int) (digitBack3X+digitBackW), (int) (digitBack3Y - 0.035 * digitBackW), 0);     

            }
        }
        if (drawMode == 20) {
            // Draws three spinner rows in local coordinates, without the display offsets, each one
            // row height below the last.
            for (int i = 0; i < 3; i++) {
                // The row index sets the spinner state, so the caller's value is not used in this
                // mode. Row 0 shows minus pressed, row 1 both released, row 2 plus pressed.
                iSpinnerButtonState = i - 1;
                BufferedImage minusImage = KlokkenBuffer.getInstance().getIcon("button-minus.png", (int) (0.8 * digitBackH), (iSpinnerButtonState < 0 ? skinColors.colorMenuFrontPressed1 : skinColors.colorMenuFrontReleased1));
                BufferedImage plusImage = KlokkenBuffer.getInstance().getIcon("button-plus.png", (int) (0.8 * digitBackH), (iSpinnerButtonState > 0 ? skinColors.colorMenuFrontPressed1 : skinColors.colorMenuFrontReleased1));

                g2d.drawImage(minusImage, null, (int) (0.15 * digitBackH), (int) ((((int) ((i * digitBackH)) + 0.1*digitBackH))));
                g2d.drawImage(plusImage, null, (int) (digitBackW - 0.95 * digitBackH), (int) ((((int) ((i * digitBackH)) + 0.1*digitBackH))));
            
            }
        }else if (drawMode == 24) {
            // Two copies of one icon stacked in local coordinates: the released colour in the
            // first row, the pressed colour in the second.
            BufferedImage shorepowerImage = KlokkenBuffer.getInstance().getIcon("icon-shorepower.png", (int) (0.8 * digitBackH), skinColors.colorMenuFrontReleased1);
            BufferedImage connectedImage= KlokkenBuffer.getInstance().getIcon("icon-shorepower.png", (int) (0.8 * digitBackH), skinColors.colorMenuFrontPressed1);
            
            g2d.drawImage(shorepowerImage, null, (int) (0.15 * digitBackH),(int) ((0.1*digitBackH)));
            g2d.drawImage(connectedImage, null, (int) (0.15 * digitBackH),(int) (((int) ((1 * digitBackH)) + 0.1*digitBackH)));
        } else if (drawMode == 25) {
            // The same two-row released/pressed layout as mode 24, using the generator icon.
            BufferedImage batteryImage = KlokkenBuffer.getInstance().getIcon("icon-generator.png", (int) (0.8 * digitBackH), skinColors.colorMenuFrontReleased1);
            BufferedImage runningImage = KlokkenBuffer.getInstance().getIcon("icon-generator.png", (int) (0.8 * digitBackH), skinColors.colorMenuFrontPressed1);
            
            g2d.drawImage(batteryImage, null, (int) (0.15 * digitBackH), (int) ((0.1*digitBackH)));
            g2d.drawImage(runningImage, null, (int) (0.15 * digitBackH),(int) (((int) ((1 * digitBackH)) + 0.1*digitBackH)));
        }


          if (drawMode == KlokDataType.DRAWMODE_NORMAL) {
            if (!bHideCurrentLimitAdjust) {
                // The button icons are 0.8 row height. The plus x of digitBackW - 0.95*digitBackH
                // leaves the same 0.15 row height margin on the right as the minus inset on the
                // left.
                BufferedImage minusImage = KlokkenBuffer.getInstance().getIcon("button-minus.png", (int) (0.8 * digitBackH), (iSpinnerButtonState < 0 ? skinColors.colorMenuFrontPressed1 : skinColors.colorMenuFrontReleased1));
                BufferedImage plusImage = KlokkenBuffer.getInstance().getIcon("button-plus.png", (int) (0.8 * digitBackH), (iSpinnerButtonState > 0 ? skinColors.colorMenuFrontPressed1 : skinColors.colorMenuFrontReleased1));

                g2d.drawImage(minusImage, null, (int) (digitBack2X + 0.15 * digitBackH), (int) (digitBack2Y + 0.1*digitBackH));
                g2d.drawImage(plusImage, null, (int) (digitBack2X + digitBackW - 0.95 * digitBackH), (int) (digitBack2Y + 0.1*digitBackH));

            
                tdm.setColor(skinColors.colorTitleText1);
                tdm.setAlignment(TextDrawManager.ALIGNMENT_RIGHT);
                // The formatter and alignment stay set on tdm between calls, so each block sets
                // the ones it needs before drawing.
                tdm.setFormatter(TextDrawManager.FORMAT_NODECIMALS);
                // The limit is right-aligned at 0.628 of the row width, between the two spinner
                // buttons.
                tdm.drawTextOnlyAscentOnSpot(g2d, tdm.number2Text( dPowerLimit) + " %", (int) (0.36 * digitBackH), (int) (digitBack2X + (0.628) * digitBackW), (int) (digitBack2Y + 0.5 * digitBackH), 0);
            }

            tdm.setColor(skinColors.colorTitleText1);
            tdm.setAlignment(TextDrawManager.ALIGNMENT_RIGHT);
            tdm.setFormatter(TextDrawManager.FORMAT_NODECIMALS);
            // Voltage uses formatter 0 and current formatter 1. Both are right-aligned at 0.84 of
            // the row width, at 0.28 and 0.72 of the row height.
            tdm.drawTextOnlyAscentOnSpot(g2d, tdm.number2Text( cid.acInVoltage), (int) (0.3 * digitBackH), (int) (digitBack1X + (0.84) * digitBackW), (int) (digitBack1Y + 0.28 * digitBackH), 0);
            tdm.setFormatter(TextDrawManager.FORMAT_1DECIMAL);
            tdm.drawTextOnlyAscentOnSpot(g2d, tdm.number2Text( cid.acInCurrent), (int) (0.3 * digitBackH), (int) (digitBack1X + (0.84) * digitBackW), (int) (digitBack1Y + 0.72 * digitBackH), 0);

           if (!bSimpleMode && !bShowGeneratorInfo) {
                tdm.setFormatter(TextDrawManager.FORMAT_1DECIMAL);
                tdm.drawTextOnlyAscentOnSpot(g2d, tdm.number2Text( cid.batteryVoltage), (int) (0.3 * digitBackH), (int) (digitBack3X + (0.84) * digitBackW), (int) (digitBack3Y + 0.28 * digitBackH), 0);
                tdm.drawTextOnlyAscentOnSpot(g2d, tdm.number2Text( cid.batteryCurrent), (int) (0.3 * digitBackH), (int) (digitBack3X + (0.84) * digitBackW), (int) (digitBack3Y + 0.72 * digitBackH), 0);
            } else if (bSimpleMode && bShowGeneratorInfo) {
                tdm.setFormatter(TextDrawManager.FORMAT_1DECIMAL);
                // With generator info shown, the battery values move left to 0.4 of the row width.
                // This leaves the right part of the row for the generator load and RPM.
                tdm.drawTextOnlyAscentOnSpot(g2d, tdm.number2Text( cid.batteryVoltage), (int) (0.3 * digitBackH), (int) (digitBack3X + (0.4) * digitBackW), (int) (digitBack3Y + 0.28 * digitBackH), 0);
                tdm.drawTextOnlyAscentOnSpot(g2d, tdm.number2Text( cid.batteryCurrent), (int) (0.3 * digitBackH), (int) (digitBack3X + (0.4) * digitBackW), (int) (digitBack3Y + 0.72 * digitBackH), 0);
                tdm.setFormatter(TextDrawManager.FORMAT_NODECIMALS);
                tdm.drawTextOnlyAscentOnSpot(g2d, tdm.number2Text( cid.generatorLoad), (int) (0.3 * digitBackH), (int) (digitBack3X + (0.84) * digitBackW), (int) (digitBack3Y + 0.28 * digitBackH), 0);
                tdm.drawTextOnlyAscentOnSpot(g2d, tdm.number2Text( cid.generatorRPM), (int) (0.3 * digitBackH), (int) (digitBack3X + (0.72) * digitBackW), (int) (digitBack3Y + 0.72 * digitBackH), 0);

            }


            double csW = 0.36*wDisplay;
            double csH = (0.5*digitBackH);

            // Anchored to the display height, not the width, so the state text stays near the
            // bottom. It is centred at xDisplay + 0.83 * wDisplay.
            double csY = yDisplay + 0.94 * hDisplay;
            double csX = xDisplay + 0.65*wDisplay;

            tdm.setColor(skinColors.colorTitleText1);
            tdm.setAlignment(TextDrawManager.ALIGNMENT_CENTER);

            // The charger state text is drawn as given, in a font of 0.225 row height.
            tdm.drawTextOnlyAscentOnSpot(g2d, cid.sChargerState, (int)(csH * 0.45), (int) (csX + 0.5 * csW), (int) (csY + 0.5 * csH), 0);
        }
          
    }

    
    /**
     * Slave view: up to three battery rows, each with voltage, current and output columns. Only
     * battery1 is always read in mode 0. battery2 and battery3 are read only when iDrawCount
     * exceeds 1 and 2.
     */
    @Override
    public void drawDigitalValueWPSupremeProSlave(Graphics2D g2d, TextDrawManager tdm, DigitaalWPSupremeProSlave.BatteryData battery1, DigitaalWPSupremeProSlave.BatteryData battery2, DigitaalWPSupremeProSlave.BatteryData battery3, int drawMode,int iSpinnerButtonState, double dPowerLimit, int _w, int _h, int system, int iDrawCount,boolean bHideCurrentLimitAdjust,boolean bShowGeneratorInfo) { 
        double xDisplay = getXDisplay(_w,_h);
        double yDisplay = getYDisplayNoBottomOffset(_w,_h);
        double wDisplay = getWDisplay(_w,_h);
        double hDisplay = getHDisplayNoBottomOffset(_w,_h);
        
        // The rows take nearly the full width because no spinner column sits beside them. A
        // caption font of 0.03 of this width (0.0294 display width) almost matches the 0.031 of
        // the master view.
        double digitBackW = 0.98 * wDisplay;
        double digitBackH = 0.175 * wDisplay;
        
        
        double digitBack1Y = yDisplay + 0.09 * wDisplay;
        double digitBack2Y = yDisplay + 0.31 * wDisplay;
        double digitBack3Y = yDisplay + 0.54 * wDisplay;

        double digitBack1X = xDisplay + 0.01*wDisplay;
        double digitBack2X = xDisplay + 0.01*wDisplay;
        double digitBack3X = xDisplay + 0.01*wDisplay;
        
        String batteryString = LanguageManager.getInstance().getLanguage().getLabelsNavigatie().getString("lblBattery");
        // Captions are drawn in modes 0 and 51. Values are drawn only in mode 0.
        if (drawMode == KlokDataType.DRAWMODE_NORMAL || drawMode == KlokDataType.DRAWMODE_BACKGROUND) {
            tdm.setColor(skinColors.colorTitleText1);
            tdm.setAlignment(TextDrawManager.ALIGNMENT_LEFT);
            tdm.drawTextOnlyAscentOnSpot(g2d,batteryString+" 1", (int) ((0.03 * digitBackW)), (int) (digitBack1X), (int) (digitBack1Y - 0.02 * digitBackW), 0);
            // Captions for rows 2 and 3 follow the same iDrawCount limit as their values, so
            // unused rows stay blank.
            if(iDrawCount > 1)tdm.drawTextOnlyAscentOnSpot(g2d,batteryString+" 2", (int) ((0.03 * digitBackW)), (int) (digitBack1X), (int) (digitBack2Y - 0.02 * digitBackW), 0);
            if(iDrawCount > 2)tdm.drawTextOnlyAscentOnSpot(g2d,batteryString+" 3", (int) ((0.03 * digitBackW)), (int) (digitBack3X), (int) (digitBack3Y - 0.02 * digitBackW), 0);
            if (drawMode == KlokDataType.DRAWMODE_NORMAL) {

                tdm.setAlignment(TextDrawManager.ALIGNMENT_RIGHT);
                tdm.setFormatter(TextDrawManager.FORMAT_NODECIMALS);
                // Three right-aligned columns at 0.38, 0.65 and 0.9 of the row width, all on the
                // row's lower baseline. Voltage uses formatter 0, current and output formatter 1.
                tdm.drawTextOnlyAscentOnSpot(g2d, tdm.number2Text(battery1.voltage), (int) (0.3 * digitBackH), (int) (digitBack1X + (0.38) * digitBackW), (int) (digitBack1Y + 0.72 * digitBackH), 0);

                tdm.setFormatter(TextDrawManager.FORMAT_1DECIMAL);
                tdm.drawTextOnlyAscentOnSpot(g2d, tdm.number2Text(battery1.current), (int) (0.3 * digitBackH), (int) (digitBack1X + (0.65) * digitBackW), (int) (digitBack1Y + 0.72 * digitBackH), 0);
                tdm.setFormatter(TextDrawManager.FORMAT_1DECIMAL);
                tdm.drawTextOnlyAscentOnSpot(g2d, tdm.number2Text(battery1.output), (int) (0.3 * digitBackH), (int) (digitBack1X + (0.9) * digitBackW), (int) (digitBack1Y + 0.72 * digitBackH), 0);

                if (iDrawCount > 1) {
                    tdm.setAlignment(TextDrawManager.ALIGNMENT_LEFT);
                    tdm.setAlignment(TextDrawManager.ALIGNMENT_RIGHT);
                    tdm.setFormatter(TextDrawManager.FORMAT_NODECIMALS);
                    tdm.drawTextOnlyAscentOnSpot(g2d, tdm.number2Text(battery2.voltage), (int) (0.3 * digitBackH), (int) (digitBack2X + (0.38) * digitBackW), (int) (digitBack2Y + 0.72 * digitBackH), 0);

                    tdm.setFormatter(TextDrawManager.FORMAT_1DECIMAL);
                    tdm.drawTextOnlyAscentOnSpot(g2d, tdm.number2Text(battery2.current), (int) (0.3 * digitBackH), (int) (digitBack2X + (0.65) * digitBackW), (int) (digitBack2Y + 0.72 * digitBackH), 0);
                    tdm.setFormatter(TextDrawManager.FORMAT_1DECIMAL);
                    tdm.drawTextOnlyAscentOnSpot(g2d, tdm.number2Text(battery2.output), (int) (0.3 * digitBackH), (int) (digitBack2X + (0.9) * digitBackW), (int) (digitBack2Y + 0.72 * digitBackH), 0);
                }
                if (iDrawCount > 2) {
                    tdm.setAlignment(TextDrawManager.ALIGNMENT_LEFT);
                    tdm.setAlignment(TextDrawManager.ALIGNMENT_RIGHT);
                    tdm.setFormatter(TextDrawManager.FORMAT_NODECIMALS);
                    tdm.drawTextOnlyAscentOnSpot(g2d, tdm.number2Text(battery3.voltage), (int) (0.3 * digitBackH), (int) (digitBack3X + (0.38) * digitBackW), (int) (digitBack3Y + 0.72 * digitBackH), 0);

                    tdm.setFormatter(TextDrawManager.FORMAT_1DECIMAL);
                    tdm.drawTextOnlyAscentOnSpot(g2d, tdm.number2Text(battery3.current), (int) (0.3 * digitBackH), (int) (digitBack3X + (0.65) * digitBackW), (int) (digitBack3Y + 0.72 * digitBackH), 0);
                    tdm.setFormatter(TextDrawManager.FORMAT_1DECIMAL);
                    tdm.drawTextOnlyAscentOnSpot(g2d, tdm.number2Text(battery3.output), (int) (0.3 * digitBackH), (int) (digitBack3X + (0.9) * digitBackW), (int) (digitBack3Y + 0.72 * digitBackH), 0);
                }


            }
        }
        
        // the panels below are switched off for this display
        drawMode=-1;
        
        if (drawMode == 20) {
            for (int i = 0; i < 3; i++) {
                iSpinnerButtonState = i - 1;
                BufferedImage minusImage = KlokkenBuffer.getInstance().getIcon("button-minus.png", (int) (0.8 * digitBackH), (iSpinnerButtonState < 0 ? skinColors.colorMenuFrontPressed1 : skinColors.colorMenuFrontReleased1));
                BufferedImage plusImage = KlokkenBuffer.getInstance().getIcon("button-plus.png", (int) (0.8 * digitBackH), (iSpinnerButtonState > 0 ? skinColors.colorMenuFrontPressed1 : skinColors.colorMenuFrontReleased1));

                g2d.drawImage(minusImage, null, (int) (0.15 * digitBackH), (int) ((((int) ((i * digitBackH)) + 0.1*digitBackH))));
                g2d.drawImage(plusImage, null, (int) (digitBackW - 0.95 * digitBackH), (int) ((((int) ((i * digitBackH)) + 0.1*digitBackH))));

            }
        }else if (drawMode == 24) {
            BufferedImage shorepowerImage = KlokkenBuffer.getInstance().getIcon("icon-shorepower.png", (int) (0.8 * digitBackH), skinColors.colorMenuFrontReleased1);
            BufferedImage connectedImage= KlokkenBuffer.getInstance().getIcon("icon-shorepower.png", (int) (0.8 * digitBackH), skinColors.colorMenuFrontPressed1);
            
            g2d.drawImage(shorepowerImage, null, (int) (0.15 * digitBackH),(int) ((0.1*digitBackH)));
            g2d.drawImage(connectedImage, null, (int) (0.15 * digitBackH),(int) (((int) ((1 * digitBackH)) + 0.1*digitBackH)));
        } else if (drawMode == 25) {
            BufferedImage batteryImage = KlokkenBuffer.getInstance().getIcon("icon-generator.png", (int) (0.8 * digitBackH), skinColors.colorMenuFrontReleased1);
            BufferedImage runningImage = KlokkenBuffer.getInstance().getIcon("icon-generator.png", (int) (0.8 * digitBackH), skinColors.colorMenuFrontPressed1);
            
            g2d.drawImage(batteryImage, null, (int) (0.15 * digitBackH), (int) ((0.1*digitBackH)));
            g2d.drawImage(runningImage, null, (int) (0.15 * digitBackH),(int) (((int) ((1 * digitBackH)) + 0.1*digitBackH)));
        }


          if (drawMode == KlokDataType.DRAWMODE_NORMAL) {
            if (!bHideCurrentLimitAdjust) {
                BufferedImage minusImage = KlokkenBuffer.getInstance().getIcon("button-minus.png", (int) (0.8 * digitBackH), (iSpinnerButtonState < 0 ? skinColors.colorMenuFrontPressed1 : skinColors.colorMenuFrontReleased1));
                BufferedImage plusImage = KlokkenBuffer.getInstance().getIcon("button-plus.png", (int) (0.8 * digitBackH), (iSpinnerButtonState > 0 ? skinColors.colorMenuFrontPressed1 : skinColors.colorMenuFrontReleased1));

                g2d.drawImage(minusImage, null, (int) (digitBack2X + 0.15 * digitBackH), (int) (digitBack2Y + 0.1*digitBackH));
                g2d.drawImage(plusImage, null, (int) (digitBack2X + digitBackW - 0.95 * digitBackH), (int) (digitBack2Y + 0.1*digitBackH));

            
                tdm.setColor(skinColors.colorTitleText1);
                tdm.setAlignment(TextDrawManager.ALIGNMENT_RIGHT);
                tdm.setFormatter(TextDrawManager.FORMAT_NODECIMALS);
                tdm.drawTextOnlyAscentOnSpot(g2d, tdm.number2Text( dPowerLimit) + " %", (int) (0.36 * digitBackH), (int) (digitBack2X + (0.628) * digitBackW), (int) (digitBack2Y + 0.5 * digitBackH), 0);
            }

            tdm.setColor(skinColors.colorTitleText1);
            tdm.setAlignment(TextDrawManager.ALIGNMENT_RIGHT);
            if (bShowGeneratorInfo) {
                tdm.setFormatter(TextDrawManager.FORMAT_1DECIMAL);
                tdm.setFormatter(TextDrawManager.FORMAT_NODECIMALS);
            }

            double csW = 0.36*wDisplay;
            double csH = (0.5*digitBackH);

            double csY = yDisplay + 0.94 * hDisplay;
            double csX = xDisplay + 0.65*wDisplay;

            tdm.setColor(skinColors.colorTitleText1);
            tdm.setAlignment(TextDrawManager.ALIGNMENT_CENTER);
        }
          
    }

/*
 * Skin drawing functions. Draws the digital value panels for inverters, shunts
 * and solar charge controllers.
 */

	@Override
	public void drawDigitalValueWPCInverter(Graphics2D g2d, TextDrawManager tdm, ChargerInverterData cid, int drawMode, int iButtonState, int _w, int _h, int system, boolean bSimpleMode, boolean bHideInverterButton) {
		final double xDisplay = getXDisplay(_w, _h);
		final double yDisplay = getYDisplayNoBottomOffset(_w, _h);
		final double wDisplay = getWDisplay(_w, _h);

		// All sizes scale with wDisplay only. With wDisplay 400 the box is 248 by 70, and rows 1
		// to 3 start at 36, 124 and 216 below yDisplay.
		final double digitBackW = 0.62 * wDisplay;
		final double digitBackH = 0.175 * wDisplay;

		double digitBack1Y = yDisplay + 0.09 * wDisplay;
		double digitBack2Y = yDisplay + 0.31 * wDisplay;
		double digitBack3Y = yDisplay + 0.54 * wDisplay;

		// All rows share the same X, so the value columns line up. The value calls mix the row X
		// variables, so changing one X moves values from other rows too.
		double digitBack1X = xDisplay + 0.37 * wDisplay;
		double digitBack2X = xDisplay + 0.37 * wDisplay;
		double digitBack3X = xDisplay + 0.37 * wDisplay;

		// Labels are drawn for modes 0 and 51, but values only for mode 0. Label size is 0.05 of
		// digitBackW, about 12 at width 248, and sits 0.035 of digitBackW, about 8.7, above its
		// box.
		if ((drawMode == KlokDataType.DRAWMODE_NORMAL) || (drawMode == KlokDataType.DRAWMODE_BACKGROUND)) {
			tdm.setColor(skinColors.colorTitleText1);
			tdm.setAlignment(TextDrawManager.ALIGNMENT_LEFT);
			if (!bHideInverterButton) {
				tdm.drawTextOnlyAscentOnSpot(g2d, LanguageManager.getInstance().getLanguage().getLabelsNavigatie().getString("lblACCubeState"), (int) (0.05 * digitBackW), (int) digitBack2X, (int) (digitBack2Y - 0.035 * digitBackW), 0);
			}
			tdm.drawTextOnlyAscentOnSpot(g2d, LanguageManager.getInstance().getLanguage().getLabelsNavigatie().getString("lblACOut"), (int) (0.05 * digitBackW), (int) digitBack1X, (int) (digitBack1Y - 0.035 * digitBackW), 0);
			if (!bSimpleMode) {
				tdm.drawTextOnlyAscentOnSpot(g2d, LanguageManager.getInstance().getLanguage().getLabelsNavigatie().getString("lblBattery"), (int) (0.05 * digitBackW), (int) digitBack3X, (int) (digitBack3Y - 0.035 * digitBackW), 0);
			}
		}
		if (drawMode == 20) {
			// Mode 20 ignores the passed iButtonState and draws both states. Off goes in the top
			// row at the origin and on goes one digitBackH below it.
			for (int i = 0; i < 2; i++) {
				iButtonState = i;
				Color cOn = (iButtonState == 1) ? skinColors.colorMenuFrontPressed1 : skinColors.colorMenuFrontReleased1;
				final BufferedImage icon = KlokkenBuffer.getInstance().getIcon((iButtonState == 1) ? "button-on.png" : "button-off.png", (int) (0.8 * digitBackH), cOn);
				String inverterText = (iButtonState == 1) ? LanguageManager.getInstance().getLanguage().getLabelsNavigatie().getString("btnInverterOn").toUpperCase() : LanguageManager.getInstance().getLanguage().getLabelsNavigatie().getString("btnInverterOff").toUpperCase();

				// i * digitBackH is truncated before the 0.1 offset is added, so the rounding is
				// done in two steps.
				g2d.drawImage(icon, null, (int) (0.15 * digitBackH), (int) ((int) (i * digitBackH) + 0.1 * digitBackH));
				tdm.setColor(skinColors.colorTitleText1);
				tdm.setAlignment(TextDrawManager.ALIGNMENT_LEFT);
				tdm.drawTextOnlyAscentOnSpot(g2d, inverterText, (int) (0.28 * digitBackH), (int) (digitBackH + 0.02 * digitBackW), (int) ((int) (i * digitBackH) + 0.5 * digitBackH), 0);
			}
		} else if (drawMode == KlokDataType.DRAWMODE_NORMAL) {
			// The state label for the button row is hidden by the same flag, so the whole row 2 is
			// blank when the button is hidden.
			if (!bHideInverterButton) {
				Color cOn = (iButtonState == 1) ? skinColors.colorMenuFrontPressed1 : skinColors.colorMenuFrontReleased1;
				final BufferedImage icon = KlokkenBuffer.getInstance().getIcon((iButtonState == 1) ? "button-on.png" : "button-off.png", (int) (0.8 * digitBackH), cOn);
				String inverterText = (iButtonState == 1) ? LanguageManager.getInstance().getLanguage().getLabelsNavigatie().getString("btnInverterOn").toUpperCase() : LanguageManager.getInstance().getLanguage().getLabelsNavigatie().getString("btnInverterOff").toUpperCase();

				g2d.drawImage(icon, null, (int) (digitBack2X + 0.15 * digitBackH), (int) (digitBack2Y + 0.1 * digitBackH));
				tdm.setColor(skinColors.colorTitleText1);
				tdm.setAlignment(TextDrawManager.ALIGNMENT_LEFT);
				tdm.drawTextOnlyAscentOnSpot(g2d, inverterText, (int) (0.28 * digitBackH), (int) (digitBack2X + digitBackH + 0.02 * digitBackW), (int) (digitBack2Y + 0.5 * digitBackH), 0);
			}
			tdm.setColor(skinColors.colorTitleText1);
			tdm.setAlignment(TextDrawManager.ALIGNMENT_RIGHT);
			// The formatter stays set on tdm for later calls, so it must be set before each value
			// that needs a different format.
			tdm.setFormatter(TextDrawManager.FORMAT_NODECIMALS);
			tdm.drawTextOnlyAscentOnSpot(g2d, tdm.number2Text(cid.acOutVoltage), (int) (0.3 * digitBackH), (int) (digitBack2X + 0.84 * digitBackW), (int) (digitBack1Y + 0.28 * digitBackH), 0);
			tdm.setFormatter(TextDrawManager.FORMAT_1DECIMAL);
			tdm.drawTextOnlyAscentOnSpot(g2d, tdm.number2Text(cid.acOutCurrent), (int) (0.3 * digitBackH), (int) (digitBack2X + 0.84 * digitBackW), (int) (digitBack1Y + 0.72 * digitBackH), 0);
			// In simple mode the battery label and battery values are both left out, so row 3
			// stays empty.
			if (!bSimpleMode) {
				tdm.setFormatter(TextDrawManager.FORMAT_1DECIMAL);
				tdm.drawTextOnlyAscentOnSpot(g2d, tdm.number2Text(cid.batteryVoltage), (int) (0.3 * digitBackH), (int) (digitBack3X + 0.84 * digitBackW), (int) (digitBack3Y + 0.28 * digitBackH), 0);
				tdm.drawTextOnlyAscentOnSpot(g2d, tdm.number2Text(cid.batteryCurrent), (int) (0.3 * digitBackH), (int) (digitBack3X + 0.84 * digitBackW), (int) (digitBack3Y + 0.73 * digitBackH), 0);
			}
		}
	}

	@Override
	public void drawDigitalValueShunt(Graphics2D g2d, TextDrawManager tdm, ChargerInverterData cid, int drawMode, int _w, int _h, int iNrShunts, int iActiveShunt) {
		final double xDisplay = getXDisplay(_w, _h);
		final double yDisplay = getYDisplayNoBottomOffset(_w, _h);
		final double wDisplay = getWDisplay(_w, _h);

		final double digitBackW = 0.62 * wDisplay;
		final double digitBackH = 0.175 * wDisplay;

		double digitBack1Y = yDisplay + 0.09 * wDisplay;
		double digitBack2Y = yDisplay + 0.31 * wDisplay;

		double digitBack1X = xDisplay + 0.37 * wDisplay;
		double digitBack2X = xDisplay + 0.37 * wDisplay;
		
		// Labels are drawn for modes 0 and 51. Values follow only for mode 0.
		if ((drawMode == KlokDataType.DRAWMODE_NORMAL) || (drawMode == KlokDataType.DRAWMODE_BACKGROUND)) {
			tdm.setColor(skinColors.colorTitleText1);
			tdm.setAlignment(TextDrawManager.ALIGNMENT_LEFT);
			tdm.drawTextOnlyAscentOnSpot(g2d, LanguageManager.getInstance().getLanguage().getLabelsNavigatie().getString("lblBattery"), (int) (0.05 * digitBackW), (int) digitBack1X, (int) (digitBack1Y - 0.035 * digitBackW), 0);
			tdm.drawTextOnlyAscentOnSpot(g2d, LanguageManager.getInstance().getLanguage().getLabelsNavigatie().getString("lblBatteryState"), (int) (0.05 * digitBackW), (int) digitBack2X, (int) (digitBack2Y - 0.035 * digitBackW), 0);
		}
		if (drawMode == KlokDataType.DRAWMODE_NORMAL) {
			tdm.setColor(skinColors.colorTitleText1);
			tdm.setAlignment(TextDrawManager.ALIGNMENT_CENTER);
			tdm.setColor(skinColors.colorTitleText1);
			tdm.setAlignment(TextDrawManager.ALIGNMENT_RIGHT);
			tdm.setFormatter(TextDrawManager.FORMAT_1DECIMAL);
			tdm.drawTextOnlyAscentOnSpot(g2d, tdm.number2Text(cid.batteryShuntVoltage), (int) (0.3 * digitBackH), (int) (digitBack1X + 0.84 * digitBackW), (int) (digitBack1Y + 0.28 * digitBackH), 0);
			tdm.drawTextOnlyAscentOnSpot(g2d, tdm.number2Text(cid.batteryShuntCurrent), (int) (0.3 * digitBackH), (int) (digitBack1X + 0.84 * digitBackW), (int) (digitBack1Y + 0.72 * digitBackH), 0);
			tdm.setFormatter(TextDrawManager.FORMAT_NODECIMALS);
			tdm.drawTextOnlyAscentOnSpot(g2d, tdm.number2Text(cid.batteryStateOfCharge), (int) (0.3 * digitBackH), (int) (digitBack2X + 0.84 * digitBackW), (int) (digitBack2Y + 0.28 * digitBackH), 0);
			// Remaining time goes through the static Minutes2HourText, not number2Text.
			tdm.drawTextOnlyAscentOnSpot(g2d, TextDrawManager.Minutes2HourText(cid.batteryTimeRemaining), (int) (0.3 * digitBackH), (int) (digitBack2X + 0.84 * digitBackW), (int) (digitBack2Y + 0.72 * digitBackH), 0);

		}

	}

	@Override
	public void drawDigitalValueMVSolarChargeMaster60(Graphics2D g2d, TextDrawManager tdm, int drawMode, int _w, int _h, DigitaalMastervoltSolarChargeMaster60 stObj) {
		// Any exception thrown while drawing, for example a NullPointerException from a null CID,
		// is only printed. The rest of the frame is skipped, and whatever was drawn before it
		// stays on g2d.
		try {
			
			final double xDisplay = getXDisplay(_w, _h);
			final double wDisplay = getWDisplay(_w, _h);
			final double yDisplay = getYDisplayNoOffsets(_w, _h);
			final double hDisplay = getHDisplayNoOffsets(_w, _h);

			// The main icon is 0.3 of wDisplay wide. It sits 0.1 of its own size in from the left
			// and at 0.48 of the free height. With wDisplay 400 and hDisplay 300 it is 120 wide,
			// at yDisplay + 86.4.
			final double sMainIcon = 0.3 * (wDisplay);
			final double xMainIcon = xDisplay + 0.1 * sMainIcon;
			final double yMainIcon = yDisplay + 0.48 * (hDisplay - sMainIcon);
			final double digitBackW = 0.62 * wDisplay;
			final double digitBackH = 0.175 * wDisplay;
			// Row 2 is 1.5 times the normal height so there is room for a third line, the charger
			// state.
			final double digitBackH2 = 0.175 * wDisplay * 1.5;

			final double digitBack1X = xDisplay + 0.37 * wDisplay;
			final double digitBack1Y = yDisplay + 0.09 * wDisplay;
			final double digitBack2X = xDisplay + 0.37 * wDisplay;
			final double digitBack2Y = yDisplay + 0.31 * wDisplay;
			final double digitBack3X = xDisplay + 0.37 * wDisplay;
			// Row 3 starts lower than in the other panels because row 2 is 1.5 times as tall. Row
			// 2 spans 0.31 to 0.5725 of wDisplay, which leaves 0.0525 of wDisplay for the row 3
			// label.
			final double digitBack3Y = yDisplay + 0.625 * wDisplay;

			// kader rond digitalen
			g2d.setColor(skinColors.colorKaderLine2);

			// Modes 20 to 23 draw only icons at the origin and never read stObj, so stObj is only
			// needed in the default branch.
			switch (drawMode) {

			case (20): {
				final BufferedImage shuntImage = KlokkenBuffer.getInstance().getIcon("icon-sun.png", (int) (sMainIcon), skinColors.colorSliderBack);
				g2d.drawImage(shuntImage, null, 0,0 );
				break;
			}

			case (21): {
				final BufferedImage shuntImage = KlokkenBuffer.getInstance().getIcon("icon-sun_cloud.png", (int) (sMainIcon), skinColors.colorSliderBack);
				g2d.drawImage(shuntImage, null, 0,0 );
				break;
			}

			case (22): {
				final BufferedImage shuntImage = KlokkenBuffer.getInstance().getIcon("icon-moon.png", (int) (sMainIcon), skinColors.colorSliderBack);
				g2d.drawImage(shuntImage, null, 0,0 );
				break;
			}

			case (23): {

				final BufferedImage offButtonImage = KlokkenBuffer.getInstance().getIcon("button-off.png", (int) (0.8 * digitBackH), skinColors.colorSliderFront1);
				// Draws the off, on and alarm buttons stacked at the origin, one icon height
				// apart, with no display offset.
				g2d.drawImage(offButtonImage, null, 0,0);
				final BufferedImage onButtonImage = KlokkenBuffer.getInstance().getIcon("button-on.png", (int) (0.8 * digitBackH), skinColors.colorSliderFront1);
				g2d.drawImage(onButtonImage, null, 0,(int) (0.8 * digitBackH));
				final BufferedImage alarmButtonImage = KlokkenBuffer.getInstance().getIcon("button-alarm.png", (int) (0.8 * digitBackH), skinColors.colorSliderFront1);
				// The cast comes before the doubling, so the third row starts at exactly twice the
				// truncated icon size. With digitBackH 70 the rows are at y 0, 56 and 112.
				g2d.drawImage(alarmButtonImage, null, 0,2*(int) (0.8 * digitBackH));

				break;
			}

			// Frames, icons and unit texts are drawn for every mode not handled above, including
			// 51. Labels are added for 0 and 51, and live values only for 0.
			default: {
				final ChargerInverterData cid = stObj.getCID();
				
				if (drawMode == KlokDataType.DRAWMODE_NORMAL) {

					final BufferedImage shuntImage = KlokkenBuffer.getInstance().getIcon("icon-sun.png", (int) (sMainIcon), skinColors.colorSliderBack);
					g2d.drawImage(shuntImage, null, (int) (xMainIcon),(int) (yMainIcon) );

					BufferedImage buttonImage = null;
					// deviceState is compared as an exact double. Only 1.0 shows the on button;
					// every other value shows off.
					if (cid.deviceState == 1.0) {
						buttonImage = KlokkenBuffer.getInstance().getIcon("button-on.png", (int) (0.8 * digitBackH), skinColors.colorSliderFront1);
					} else {
						buttonImage = KlokkenBuffer.getInstance().getIcon("button-off.png", (int) (0.8 * digitBackH), skinColors.colorSliderFront1);
					}
					g2d.drawImage(buttonImage, null, (int) (digitBack1X + 0.15 * digitBackH), (int) (digitBack1Y + 0.1 * digitBackH));
				}

				// achtergrond digitale waaarden
				g2d.setStroke(STROKE_10_SQUARE);
				g2d.setColor(skinColors.colorKaderLine2);
				g2d.drawRect((int) digitBack1X, (int) digitBack1Y, (int) digitBackW, (int) digitBackH);
				g2d.drawRect((int) digitBack2X, (int) digitBack2Y, (int) digitBackW, (int) digitBackH2);
				g2d.drawRect((int) digitBack3X, (int) digitBack3Y, (int) digitBackW, (int) digitBackH);

				final BufferedImage sunImage = KlokkenBuffer.getInstance().getIcon("icon-battery2.png", (int) (0.8 * digitBackH), skinColors.colorSliderFront1);
				// Centres the battery icon vertically in the taller row 2 box. With digitBackH 70,
				// the box is 105 high and the icon 56, so the offset is 52.5 - 28 = 24.5.
				// getHeight()/2 is integer division.
				g2d.drawImage(sunImage, null, (int) (digitBack2X + 0.15 * digitBackH), (int) (digitBack2Y + (digitBackH2/2 - (sunImage.getHeight()/2))));

				final BufferedImage powerImage = KlokkenBuffer.getInstance().getIcon("icon-sun2.png", (int) (0.8 * digitBackH), skinColors.colorSliderFront1);
				g2d.drawImage(powerImage, null, (int) (digitBack3X + 0.15 * digitBackH), (int) (digitBack3Y + 0.1 * digitBackH));

				tdm.setColor(skinColors.colorUnitText);
				tdm.setAlignment(TextDrawManager.ALIGNMENT_LEFT);
				tdm.setAlignment(TextDrawManager.ALIGNMENT_LEFT);
				// Unit texts are drawn in every non-icon mode. Only the numbers depend on mode 0.
				tdm.drawTextOnlyAscentOnSpot(g2d, "V", (int) (0.3 * digitBackH), (int) (digitBack2X + 0.87 * digitBackW), (int) (digitBack2Y + 0.28 * digitBackH), 0);
				tdm.drawTextOnlyAscentOnSpot(g2d, "A", (int) (0.3 * digitBackH), (int) (digitBack2X + 0.87 * digitBackW), (int) (digitBack2Y + 0.72 * digitBackH), 0);
				
				tdm.setAlignment(TextDrawManager.ALIGNMENT_LEFT);
				tdm.drawTextOnlyAscentOnSpot(g2d, "V", (int) (0.25 * digitBackH), (int) (digitBack3X + 0.8 * digitBackW), (int) (digitBack3Y + 0.28 * digitBackH), 0);
				tdm.drawTextOnlyAscentOnSpot(g2d, "kWh", (int) (0.25 * digitBackH), (int) (digitBack3X + 0.8 * digitBackW), (int) (digitBack3Y + 0.72 * digitBackH), 0);

				if ((drawMode == KlokDataType.DRAWMODE_NORMAL) || (drawMode == KlokDataType.DRAWMODE_BACKGROUND)) {

					tdm.setColor(skinColors.colorTitleText1);
					tdm.setAlignment(TextDrawManager.ALIGNMENT_LEFT);
					tdm.drawTextOnlyAscentOnSpot(g2d, LanguageManager.getInstance().getLanguage().getLabelsNavigatie().getString("lblState"), (int) (0.05 * digitBackW), (int) digitBack1X, (int) (digitBack1Y - 0.035 * digitBackW), 0);
					tdm.drawTextOnlyAscentOnSpot(g2d, LanguageManager.getInstance().getLanguage().getLabelsNavigatie().getString("lblBattery"), (int) (0.05 * digitBackW), (int) digitBack1X, (int) (digitBack2Y - 0.035 * digitBackW), 0);
					tdm.drawTextOnlyAscentOnSpot(g2d, LanguageManager.getInstance().getLanguage().getLabelsNavigatie().getString("lblSolar"), (int) (0.05 * digitBackW), (int) digitBack3X, (int) (digitBack3Y - 0.035 * digitBackW), 0);

				}

				if (drawMode == KlokDataType.DRAWMODE_NORMAL) {

					tdm.setColor(skinColors.colorTitleText1);

					// If deviceState is not exactly 0, 1 or 2, no state text is drawn.
					if (cid.deviceState == 0.0) {
						tdm.drawTextOnlyAscentOnSpot(g2d, getTranslation("lblMvSolarCharge60DevStateStandby"), (int) (0.3 * digitBackH), (int) (digitBack1X + 0.35 * digitBackW), (int) (digitBack1Y + 0.5 * digitBackH), 0);
					} else if (cid.deviceState == 1.0) {
						tdm.drawTextOnlyAscentOnSpot(g2d, getTranslation("lblMvSolarCharge60DevStateCharging"), (int) (0.3 * digitBackH), (int) (digitBack1X + 0.35 * digitBackW), (int) (digitBack1Y + 0.5 * digitBackH), 0);
					} else if (cid.deviceState == 2.0) {
						tdm.drawTextOnlyAscentOnSpot(g2d, getTranslation("lblMvSolarCharge60DevStateAlarm"), (int) (0.3 * digitBackH), (int) (digitBack1X + 0.35 * digitBackW), (int) (digitBack1Y + 0.5 * digitBackH), 0);
					}

					// Values in row 3 end at 0.78 of the width, left of the units at 0.8. Row 2
					// values end at 0.84, left of the units at 0.87.
					tdm.setAlignment(TextDrawManager.ALIGNMENT_RIGHT);
					tdm.setFormatter(TextDrawManager.FORMAT_2DECIMALS);
					tdm.drawTextOnlyAscentOnSpot(g2d, tdm.number2Text(cid.batteryVoltage), (int) (0.3 * digitBackH), (int) (digitBack2X + 0.84 * digitBackW), (int) (digitBack2Y + 0.28 * digitBackH), 0);
					tdm.setFormatter(TextDrawManager.FORMAT_1DECIMAL);
					tdm.drawTextOnlyAscentOnSpot(g2d, tdm.number2Text(cid.batteryCurrent), (int) (0.3 * digitBackH), (int) (digitBack2X + 0.84 * digitBackW), (int) (digitBack2Y + 0.72 * digitBackH), 0);
					tdm.drawTextOnlyAscentOnSpot(g2d, tdm.number2Text(cid.solarVoltage), (int) (0.3 * digitBackH), (int) (digitBack3X + 0.78 * digitBackW), (int) (digitBack3Y + 0.28 * digitBackH), 0);
					tdm.drawTextOnlyAscentOnSpot(g2d, tdm.number2Text(cid.totalEnergy), (int) (0.3 * digitBackH), (int) (digitBack3X + 0.78 * digitBackW), (int) (digitBack3Y + 0.72 * digitBackH), 0);

					// If chargerState is not 0 to 4, no charger state text is drawn. The text sits
					// at 1.16 digitBackH, inside the lower part of the 1.5 high row 2 box.
					if (cid.chargerState == 0.0) {
						// OFF
						tdm.drawTextOnlyAscentOnSpot(g2d, getTranslation("lblMvSolarCharge60ChaStateOff"), (int) (0.3 * digitBackH), (int) (digitBack2X + 0.94 * digitBackW), (int) (digitBack2Y + 1.16 * digitBackH), 0);
					} else if (cid.chargerState == 1.0) {
						// BULK 
						tdm.drawTextOnlyAscentOnSpot(g2d, getTranslation("lblMvSolarCharge60ChaStateBulk"), (int) (0.3 * digitBackH), (int) (digitBack2X + 0.94 * digitBackW), (int) (digitBack2Y + 1.16 * digitBackH), 0);
					} else if (cid.chargerState == 2.0) {
						// ABSO
						tdm.drawTextOnlyAscentOnSpot(g2d, getTranslation("lblMvSolarCharge60ChaStateAbso"), (int) (0.3 * digitBackH), (int) (digitBack2X + 0.94 * digitBackW), (int) (digitBack2Y + 1.16 * digitBackH), 0);
					} else if (cid.chargerState == 3.0) {
						// FLOAT
						tdm.drawTextOnlyAscentOnSpot(g2d, getTranslation("lblMvSolarCharge60ChaStateFloat"), (int) (0.3 * digitBackH), (int) (digitBack2X + 0.94 * digitBackW), (int) (digitBack2Y + 1.16 * digitBackH), 0);
					} else if (cid.chargerState == 4.0) {
						// ---
						tdm.drawTextOnlyAscentOnSpot(g2d, "---", (int) (0.3 * digitBackH), (int) (digitBack2X + 0.94 * digitBackW), (int) (digitBack2Y + 1.16 * digitBackH), 0);
					}
				}
				break;
			}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

	}


    @Override
    public void drawDigitalValueWPSuntrack(Graphics2D g2d, TextDrawManager tdm, int drawMode, int panelW, int panelH, DigitaalWPSuntrack.WPSuntrackObject stObj) {
        try {
            // Layout is relative to the display area. With wDisplay 1000 and hDisplay 400 the icon
            // is 150 px square, boxes 1 and 2 are 304 by 146 at x 182, and boxes 3 and 4 are 425
            // wide at x 525.
            final double xDisplay = getXDisplay(panelW, panelH);
            final double wDisplay = getWDisplay(panelW, panelH);
            final double yDisplay = getYDisplayNoOffsets(panelW, panelH);
            final double hDisplay = getHDisplayNoOffsets(panelW, panelH);

            //  hoofd indicator icoon
            final double sMainIcon = wDisplay * 0.15;
            final double xMainIcon = xDisplay + 0.05 * sMainIcon;
            // 0.58 of the height left over by the icon, e.g. 0.58 * (400 - 150) = 145 px below
            // yDisplay.
            final double yMainIcon = yDisplay + 0.58 * (hDisplay - sMainIcon);

            //  proporties van de 4 waardekaderjes
            final double digitBackW = wDisplay * 0.304;
            // Top boxes end at 0.185 + 0.365 = 0.55 of hDisplay, leaving a gap before the lower
            // row at 0.65 for the lower titles.
            final double digitBackH = hDisplay * 0.365;
            final double digitBack2W = wDisplay * 0.425;
            final double digitBack1Y = yDisplay + 0.185 * hDisplay;
            final double digitBack2Y = yDisplay + 0.65 * hDisplay;
            final double digitBack1X = xDisplay + 0.182 * wDisplay;
            final double digitBack2X = xDisplay + 0.182 * wDisplay;
            final double digitBack3Y = yDisplay + 0.185 * hDisplay;
            final double digitBack4Y = yDisplay + 0.65 * hDisplay;
            final double digitBack3X = xDisplay + 0.525 * wDisplay;
            final double digitBack4X = xDisplay + 0.525 * wDisplay;

            // Drawing goes from back to front: status icon, frames, symbols, units, titles,
            // values. Later steps paint over earlier ones.
            switch(drawMode) {
                case 20: {
                    final BufferedImage shuntImage = KlokkenBuffer.getInstance().getIcon("indicator_gray.png", (int) sMainIcon, skinColors.colorSliderBack);
                    g2d.drawImage(shuntImage, null, 0, 0);
                    break;
                }
                case 21: {
                    final BufferedImage shuntImage = KlokkenBuffer.getInstance().getIcon("indicator_green.png", (int) sMainIcon, skinColors.colorSliderBack);
                    g2d.drawImage(shuntImage, null, 0, 0);
                    break;
                }
                case 22: {
                    final BufferedImage shuntImage = KlokkenBuffer.getInstance().getIcon("icon-sun.png", (int) sMainIcon, skinColors.colorSliderBack);
                    g2d.drawImage(shuntImage, null, 0, 0);
                    break;
                }
                default: {
                    //  eerst grafisch het status icoon
                    if (drawMode == KlokDataType.DRAWMODE_NORMAL) {
                        // State 2 selects the sun, 1 the sun with cloud, and any other value,
                        // including 0 or negative, the moon.
                        final BufferedImage shuntImage = KlokkenBuffer.getInstance().getIcon((stObj.state == 2 ? "icon-sun.png" : stObj.state == 1 ? "icon-sun_cloud.png" : "icon-moon.png"), (int) sMainIcon, skinColors.colorSliderBack);
                        g2d.drawImage(shuntImage, null, (int) xMainIcon, (int) yMainIcon);
                    }
                    //  dan teken de 4 waardekaderjes
                    g2d.setStroke(STROKE_10_SQUARE);
                    g2d.setColor(skinColors.colorKaderLine2);
                    g2d.drawRect((int) digitBack1X, (int) digitBack1Y, (int) digitBackW, (int) digitBackH);
                    g2d.drawRect((int) digitBack2X, (int) digitBack2Y, (int) digitBackW, (int) digitBackH);
                    g2d.drawRect((int) digitBack3X, (int) digitBack3Y, (int) digitBack2W, (int) digitBackH);
                    g2d.drawRect((int) digitBack4X, (int) digitBack4Y, (int) digitBack2W, (int) digitBackH);
                    //  daarna 4 symbolen in die waardekaderjes
                    final BufferedImage shuntInImage = KlokkenBuffer.getInstance().getIcon("icon-battery2.png", (int) (0.8 * digitBackH), skinColors.colorSliderFront1);
                    g2d.drawImage(shuntInImage, null, (int) (digitBack1X + 0.150 * digitBackH), (int) (digitBack1Y + 0.1 * digitBackH));
                    final BufferedImage shuntOutImage = KlokkenBuffer.getInstance().getIcon("icon-sun2.png", (int) (0.8 * digitBackH), skinColors.colorSliderFront1);
                    g2d.drawImage(shuntOutImage, null, (int) (digitBack2X + 0.150 * digitBackH), (int) (digitBack2Y + 0.1 * digitBackH));
                    final BufferedImage shuntSpeedImage = KlokkenBuffer.getInstance().getIcon("icon-power2.png", (int) (0.8 * digitBackH), skinColors.colorSliderFront1);
                    g2d.drawImage(shuntSpeedImage, null, (int) (digitBack3X + 0.150 * digitBackH), (int) (digitBack3Y + 0.1 * digitBackH));
                    // Box 4 reuses the power icon fetched for box 3, so both energy boxes show the
                    // same symbol.
                    g2d.drawImage(shuntSpeedImage, null, (int) (digitBack4X + 0.150 * digitBackH), (int) (digitBack4Y + 0.1 * digitBackH));
                    //  daarna in die 4 kaderjes, de units(rechts naast de waarden)
                    tdm.setColor(skinColors.colorUnitText);
                    tdm.setAlignment(TextDrawManager.ALIGNMENT_LEFT);
                    // Units sit at 0.87 of the box width, just right of the values at 0.84. The
                    // two rows sit at 0.28 and 0.72 of the box height.
                    tdm.drawTextOnlyAscentOnSpot(g2d, "V", (int) (0.3 * digitBackH), (int) (digitBack1X + 0.87 * digitBackW), (int) (digitBack1Y + 0.28 * digitBackH), 0);
                    tdm.drawTextOnlyAscentOnSpot(g2d, "A", (int) (0.3 * digitBackH), (int) (digitBack1X + 0.87 * digitBackW), (int) (digitBack1Y + 0.72 * digitBackH), 0);
                    tdm.setAlignment(TextDrawManager.ALIGNMENT_LEFT);
                    tdm.drawTextOnlyAscentOnSpot(g2d, "V", (int) (0.3 * digitBackH), (int) (digitBack2X + 0.87 * digitBackW), (int) (digitBack2Y + 0.28 * digitBackH), 0);
                    tdm.setAlignment(TextDrawManager.ALIGNMENT_LEFT);
                    tdm.drawTextOnlyAscentOnSpot(g2d, "kWh", (int) (0.3 * digitBackH), (int) (digitBack3X + 0.740 * digitBack2W), (int) (digitBack3Y + 0.50 * digitBackH), 0);
                    tdm.setAlignment(TextDrawManager.ALIGNMENT_LEFT);
                    tdm.drawTextOnlyAscentOnSpot(g2d, "MWh", (int) (0.3 * digitBackH), (int) (digitBack4X + 0.740 * digitBack2W), (int) (digitBack4Y + 0.50 * digitBackH), 0);
                    //  daarna boven die 4 kaderjes, de titel
                    if (drawMode == KlokDataType.DRAWMODE_NORMAL || drawMode == KlokDataType.DRAWMODE_BACKGROUND) {
                        tdm.setColor(skinColors.colorTitleText1);
                        tdm.setAlignment(TextDrawManager.ALIGNMENT_LEFT);
                        // Title size and lift scale with the box width, e.g. 304 px gives 15 px
                        // text about 10 px above the box top.
                        tdm.drawTextOnlyAscentOnSpot(g2d, LanguageManager.getInstance().getLanguage().getLabelsNavigatie().getString("lblBattery"), (int) (0.05 * digitBackW), (int) (digitBack1X), (int) (digitBack1Y - 0.035 * digitBackW), 0);
                        tdm.drawTextOnlyAscentOnSpot(g2d, LanguageManager.getInstance().getLanguage().getLabelsNavigatie().getString("lblSolar"), (int) (0.05 * digitBackW), (int) (digitBack1X), (int) (digitBack2Y - 0.035 * digitBackW), 0);
                        tdm.drawTextOnlyAscentOnSpot(g2d, LanguageManager.getInstance().getLanguage().getLabelsNavigatie().getString("lblDay"), (int) (0.05 * digitBackW), (int) (digitBack3X), (int) (digitBack3Y - 0.035 * digitBackW), 0);
                        tdm.drawTextOnlyAscentOnSpot(g2d, LanguageManager.getInstance().getLanguage().getLabelsNavigatie().getString("lblTotal"), (int) (0.05 * digitBackW), (int) (digitBack4X), (int) (digitBack4Y - 0.035 * digitBackW), 0);
                    }
                    //  daarna in die 4 kaderjes, de waardes
                    if (drawMode == KlokDataType.DRAWMODE_NORMAL) {
                        tdm.setColor(skinColors.colorTitleText1);
                        tdm.setAlignment(TextDrawManager.ALIGNMENT_RIGHT);
                        // The formatter stays set on tdm, so PV voltage must be drawn before it is
                        // switched to 1 for all later numbers.
                        tdm.setFormatter(TextDrawManager.FORMAT_2DECIMALS);
                        tdm.drawTextOnlyAscentOnSpot(g2d, tdm.number2Text(stObj.pvVoltage), (int) (0.3 * digitBackH), (int) (digitBack2X + 0.84 * digitBackW), (int) (digitBack2Y + 0.28 * digitBackH), 0);
                        tdm.setFormatter(TextDrawManager.FORMAT_1DECIMAL);
                        tdm.drawTextOnlyAscentOnSpot(g2d, tdm.number2Text(stObj.battVoltage), (int) (0.3 * digitBackH), (int) (digitBack1X + 0.84 * digitBackW), (int) (digitBack1Y + 0.28 * digitBackH), 0);
                        tdm.drawTextOnlyAscentOnSpot(g2d, tdm.number2Text(stObj.battCurrent), (int) (0.3 * digitBackH), (int) (digitBack1X + 0.84 * digitBackW), (int) (digitBack1Y + 0.72 * digitBackH), 0);
                        // pvState is already text and goes through no number formatter.
                        tdm.drawTextOnlyAscentOnSpot(g2d, stObj.pvState, (int) (0.3 * digitBackH), (int) (digitBack2X + 0.84 * digitBackW), (int) (digitBack2Y + 0.72 * digitBackH), 0);
                        tdm.drawTextOnlyAscentOnSpot(g2d, tdm.number2Text(stObj.dayCount), (int) (0.3 * digitBackH), (int) (digitBack3X + 0.710 * digitBack2W), (int) (digitBack3Y + 0.50 * digitBackH), 0);
                        tdm.drawTextOnlyAscentOnSpot(g2d, tdm.number2Text(stObj.totalCount), (int) (0.3 * digitBackH), (int) (digitBack4X + 0.710 * digitBack2W), (int) (digitBack4Y + 0.50 * digitBackH), 0);
                    }
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void drawDigitalValueWPIndicator(Graphics2D g2d, TextDrawManager tdm, int drawMode, int panelW, int panelH, DigitaalWPIndicator.WPIndicatorObject stObj) {
        try {
            final double xDisplay = getXDisplay(panelW, panelH);
            final double wDisplay = getWDisplay(panelW, panelH);
            final double yDisplay = getYDisplayNoOffsets(panelW, panelH);
            final double hDisplay = getHDisplayNoOffsets(panelW, panelH);

            //  hoofd indicator icoon
            final double sMainIcon = wDisplay * 0.15;
            final double xMainIcon = xDisplay + 0.05 * sMainIcon;
            final double yMainIcon = yDisplay + 0.58 * (hDisplay - sMainIcon);

            //  proporties van de waardekaderjes
            final double digitBackW = wDisplay * 0.304;
            final double digitBackH = hDisplay * 0.365;
            final double digitBack1Y = yDisplay + 0.185 * hDisplay;
            final double digitBack2Y = yDisplay + 0.65 * hDisplay;
            final double digitBack1X = xDisplay + 0.182 * wDisplay;
            final double digitBack2X = xDisplay + 0.182 * wDisplay;
            final double digitBack3Y = yDisplay + 0.185 * hDisplay;
            final double digitBack4Y = yDisplay + 0.65 * hDisplay;
            final double digitBack3X = xDisplay + 0.525 * wDisplay;
            final double digitBack4X = xDisplay + 0.525 * wDisplay;

            // Modes 20 to 22 draw nothing for this indicator.
            switch(drawMode) {
                case 20: break;
                case 21: break;
                case 22: break;
                default: {
                    //  teken het kader om het hele panel en het eerste waardekaderje
                    g2d.setStroke(STROKE_10_SQUARE);
                    g2d.setColor(skinColors.colorKaderLine2);
                    // The outer frame uses the full display rectangle, unlike the Suntrack layout.
                    g2d.drawRect((int) xDisplay, (int) yDisplay, (int) wDisplay, (int) hDisplay);
                    g2d.drawRect((int) digitBack1X, (int) digitBack1Y, (int) digitBackW, (int) digitBackH);

                    tdm.setColor(skinColors.colorUnitText);
                    if (drawMode == KlokDataType.DRAWMODE_NORMAL || drawMode == KlokDataType.DRAWMODE_BACKGROUND) {
                        tdm.setColor(skinColors.colorTitleText1);
                    }
                    if (drawMode == KlokDataType.DRAWMODE_NORMAL) {
                        tdm.setColor(skinColors.colorTitleText1);
                    }
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void draw2StandenSchakelaar(Graphics2D g2d, int pressed, double x, double y, double w, double h) {
        final double kX = x;
        // The top 20% of h is kept free because the raised end of the rocker rises above kY by
        // unit * kH. With h = 100 that is 16 px, so its top stays at y + 4.
        final double kY = y + 0.2 * h;
        final double kW = w;
        final double kH = 0.8 * h;

        // All offsets are fractions of kH: the raised end rises by unit, the middle ridge by half,
        // and shift pulls the ridge ends inward. With kH = 80 these are 16, 8 and 2.4 px.
        final double unit = 0.2;

        final double half = 0.5 * unit;
        final double shift = -0.15 * unit;

        final double unitW = 0.25 * unit;
        final double unitH = 0.75 * unit;

        //  eerst basis schaduw, dan vlakken.
        g2d.setColor(new Color(40, 40, 40));
        if (pressed == 0) {
            int[] xA = new int[]{(int) (kX - shift * kH), (int) (kX + kW - half * kH), (int) (kX + kW), (int) kX};
            int[] yA = new int[]{(int) (kY + kH - half * kH), (int) (kY + kH - unit * kH), (int) (kY + kH), (int) (kY + kH)};
            g2d.fillPolygon(xA, yA, xA.length);
        } else
        if (pressed == 1) {
            int[] xA = new int[]{(int) (kX + half * kH), (int) (kX + kW + shift * kH), (int) (kX + kW), (int) kX};
            int[] yA = new int[]{(int) (kY + kH - unit * kH), (int) (kY + kH - half * kH), (int) (kY + kH), (int) (kY + kH)};
            g2d.fillPolygon(xA, yA, xA.length);
        }

        //  daarna schaduwbasis weg.
        if (pressed == 0) {
            g2d.setColor(new Color(20, 20, 20));
            int[] xA = new int[]{(int) (kX + kW - half * kH), (int) (kX + kW), (int) (kX + kW), (int) (kX + kW - half * kH)};
            int[] yA = new int[]{(int) (kY - unit * kH), (int) (kY), (int) (kY + kH), (int) (kY + kH - unit * kH)};
            g2d.fillPolygon(xA, yA, xA.length);
            //  zij
            g2d.setColor(new Color(120, 120, 120));
            xA = new int[]{(int) (kX), (int) (kX - shift * kH), (int) (kX - shift * kH), (int) (kX)};
            yA = new int[]{(int) (kY), (int) (kY - half * kH), (int) (kY + kH - half * kH), (int) (kY + kH)};
            g2d.fillPolygon(xA, yA, xA.length);
        } else
        if (pressed == 1) {
            g2d.setColor(new Color(120, 120, 120));
            int[] xA = new int[]{(int) (kX), (int) (kX + half * kH), (int) (kX + half * kH), (int) (kX)};
            int[] yA = new int[]{(int) (kY), (int) (kY - unit * kH), (int) (kY + kH - unit * kH), (int) (kY + kH)};
            g2d.fillPolygon(xA, yA, xA.length);
            //  zij
            g2d.setColor(new Color(20, 20, 20));
            xA = new int[]{(int) (kX + kW + shift * kH), (int) (kX + kW), (int) (kX + kW), (int) (kX + kW + shift * kH)};
            yA = new int[]{(int) (kY - half * kH), (int) (kY), (int) (kY + kH), (int) (kY + kH - half * kH)};
            g2d.fillPolygon(xA, yA, xA.length);
        }
        //  zie altijd onder vooraan : de grijze basis
        if (pressed == 0) {
            // Non-cyclic gradient from 10% to 90% of kW; outside that span the end colours are
            // held. Position 1 uses darker shades.
            GradientPaint grad = new GradientPaint((int) (kX + 0.100 * kW), (int) (kY), new Color(80, 80, 80), (int) (kX + 0.900 * kW), (int) (kY), new Color(120, 120, 120), false);
            g2d.setPaint(grad);
            int xA[] = new int[]{(int) (kX - shift * kH), (int) (kX + kW / 2.0 + kH * shift), (int) (kX + kW - half * kH), (int) (kX + kW - half * kH), (int) (kX + kW / 2.0 + kH * shift), (int) (kX - shift * kH)};
            int yA[] = new int[]{(int) (kY + kH - half * kH), (int) (kY + kH - half * kH), (int) (kY + kH - unit * kH), (int) (kY - unit * kH), (int) (kY - half * kH), (int) (kY - half * kH)};
            g2d.fillPolygon(xA, yA, xA.length);
        } else
        if (pressed == 1) {
            GradientPaint grad = new GradientPaint((int) (kX + 0.100 * kW), (int) (kY), new Color(60, 60, 60), (int) (kX + 0.900 * kW), (int) (kY), new Color(100, 100, 100), false);
            g2d.setPaint(grad);
            int xA[] = new int[]{(int) (kX + kW + shift * kH), (int) (kX + kW / 2.0 - kH * shift), (int) (kX + half * kH), (int) (kX + half * kH), (int) (kX + kW / 2.0 - kH * shift), (int) (kX + kW + shift * kH)};
            int yA[] = new int[]{(int) (kY + kH - half * kH), (int) (kY + kH - half * kH), (int) (kY + kH - unit * kH), (int) (kY - unit * kH), (int) (kY - half * kH), (int) (kY - half * kH)};
            g2d.fillPolygon(xA, yA, xA.length);
        }

        //  en dan tenslotte de indicators: links een rood ovaaltje, rechts een groen streepje
        final Color colorLeft = new Color(255,40,40);
        final Color colorRight = new Color(40,255,40);
        // Indicator geometry scales with w, e.g. w = 100 gives factor 4 and an oval of about 21 by
        // 22 px.
        final double factor = w * 0.040;
        // Truncation plus 1 keeps the stroke at least 1 px wide, e.g. w = 100 gives 2 + 1 = 3.
        float lineThickness = (int) (w * 0.028)+1;
        g2d.setStroke(new BasicStroke(lineThickness, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND));
        if (pressed == 0) {
            g2d.setColor(CommonDrawFunctions.scaleColor(colorLeft, -0.10));
            g2d.drawOval((int) (x + w * 0.270 - 2.5 * factor), (int) (y + h * 0.50 - 2.1 * factor), (int) (5.4 * factor), (int) (5.5 * factor));
            g2d.setColor(CommonDrawFunctions.scaleColor(colorRight, -0.85));
            g2d.drawLine((int) (x + w * 0.710), (int) (y + h * 0.500 - 2.2 * factor), (int) (x + w * 0.710), (int) (y + h * 0.500 + 2.2 * factor));
        } else
        if (pressed == 1) {
            g2d.setColor(CommonDrawFunctions.scaleColor(colorLeft, -0.85));
            g2d.drawOval((int) (x + w*0.300 - 2.4 * factor), (int) (y + h*0.500 - 2.5 * factor), (int) (5.2 * factor), (int) (5.5 * factor));
            g2d.setColor(CommonDrawFunctions.scaleColor(colorRight, -0.10));
            g2d.drawLine((int) (x + w*0.750), (int) (y + h*0.500 - 1.5 * factor), (int) (x + w*0.750), (int) (y + h*0.500 + 3.0 * factor));
        }
        // Resets the stroke so later drawing on this Graphics2D does not inherit the round
        // indicator stroke.
        g2d.setStroke(STROKE_10_BUTT);
    }

// Switch drawing for the yacht control skin: a wiper switch and a three-position switch.
	@Override
	public void drawRuitenwisserSchakelaar(final Graphics2D g2d, int iButtonState, final int max, final int x, final int y, final int w, final int h, final double xOffsetFactor) {
		// This prints a line to standard error on every call, so it runs once per redraw.
		System.err.println("drawRuitenwisserSchakelaarYC");
		
		// clamp to the three switch positions 0..2
		iButtonState = Math.min(2, Math.max(0, iButtonState));
		
		// Symbol sizes and offsets scale with `w`. For example, w=75 gives factor 2.0, so an oval
		// width of 4.8 * factor becomes 9 px after the int cast.
		double factor = w / 37.5;
	    
		// `w` is an int, so `w / 50` is integer division. For example, w=75 gives 1 + 1 = 2 and
		// w=49 gives 0 + 1 = 1, so the stroke is never thinner than 1.
		float lineThickness = w / 50 + 1;
	    
		
	    final double kX = x;
	    // The top 20% of `h` is kept free because the raised edges reach up to `kY - fo * kH`. For
	    // example, with h=50, kH=40 and kY=y+10, the highest point is y+10-8 = y+2, still inside
	    // the box.
	    final double kY = y + 0.2 * h;
	    final double kW = w;
	    final double kH = 0.8 * h;
	    // All four offsets are fractions of `kH`: ho=0.1, qo=-0.03, ow=0.05, oh=0.15. Because `qo`
	    // is negative, `kX - qo * kH` moves right and `kX + kW + qo * kH` moves left.
	    final double fo = 0.2;

	    final double ho = 0.5 * fo;
	    final double qo = -0.15 * fo;
	    final double ow = 0.25 * fo;
	    final double oh = 0.75 * fo;
	    g2d.setColor(new Color(40, 40, 40));
	    // Each position is drawn in four passes: dark base, side faces, gradient top face, then
	    // symbols. Later passes cover earlier ones, so reordering them hides parts of the switch.
	    if (iButtonState == 0) {
	        int[] xA = new int[] {(int) (kX - qo * kH), (int) (kX + kW - ho * kH), (int) (kX + kW), (int) (kX)};
	        int[] yA = new int[] {(int) (kY + kH - ho * kH), (int) (kY + kH - fo * kH), (int) (kY + kH), (int) (kY + kH)};
	        g2d.fillPolygon(xA, yA, xA.length);
	    } else if (iButtonState == 1) {
	        int[] xA = new int[] {(int) (kX + ow * kH), (int) (kX + kW - ow * kH), (int) (kX + kW), (int) (kX)};
	        int[] yA = new int[] {(int) (kY + kH - oh * kH), (int) (kY + kH - oh * kH), (int) (kY + kH), (int) (kY + kH)};
	        g2d.fillPolygon(xA, yA, xA.length);
	    } else if (iButtonState == 2) {
	        int[] xA = new int[] {(int) (kX + ho * kH), (int) (kX + kW + qo * kH), (int) (kX + kW), (int) (kX)};
	        int[] yA = new int[] {(int) (kY + kH - fo * kH), (int) (kY + kH - ho * kH), (int) (kY + kH), (int) (kY + kH)};
	        g2d.fillPolygon(xA, yA, xA.length);
	    }
	    
	    // Position 0 draws a wide dark face on the right and a narrow light face on the left.
	    // Position 2 mirrors this, and position 1 uses equal `ow` widths on both sides.
	    if (iButtonState == 0) {
	        g2d.setColor(new Color(20, 20, 20));
	        int[] xA = new int[] {(int) (kX + kW - ho * kH), (int) (kX + kW), (int) (kX + kW), (int) (kX + kW - ho * kH)};
	        int[] yA = new int[] {(int) (kY - fo * kH), (int) (kY), (int) (kY + kH), (int) (kY + kH - fo * kH)};
	        g2d.fillPolygon(xA, yA, xA.length);
	        
	        g2d.setColor(new Color(120, 120, 120));
	        xA = new int[] {(int) (kX), (int) (kX - qo * kH), (int) (kX - qo * kH), (int) (kX)};
	        yA = new int[] {(int) (kY), (int) (kY - ho * kH), (int) (kY + kH - ho * kH), (int) (kY + kH)};
	        g2d.fillPolygon(xA, yA, xA.length);
	    } else if (iButtonState == 1) {
	        g2d.setColor(new Color(120, 120, 120));
	        int[] xA = new int[] {(int) (kX), (int) (kX + ow * kH), (int) (kX + ow * kH), (int) (kX)};
	        int[] yA = new int[] {(int) (kY), (int) (kY - oh * kH), (int) (kY + kH - oh * kH), (int) (kY + kH)};
	        g2d.fillPolygon(xA, yA, xA.length);
	        
	        g2d.setColor(new Color(20, 20, 20));
	        xA = new int[] {(int) (kX + kW - ow * kH), (int) (kX + kW), (int) (kX + kW), (int) (kX + kW - ow * kH)};
	        yA = new int[] {(int) (kY - oh * kH), (int) (kY), (int) (kY + kH), (int) (kY + kH - oh * kH)};
	        g2d.fillPolygon(xA, yA, xA.length);
	    } else if (iButtonState == 2) {
	        g2d.setColor(new Color(120, 120, 120));
	        int[] xA = new int[] {(int) (kX), (int) (kX + ho * kH), (int) (kX + ho * kH), (int) (kX)};
	        int[] yA = new int[] {(int) (kY), (int) (kY - fo * kH), (int) (kY + kH - fo * kH), (int) (kY + kH)};
	        g2d.fillPolygon(xA, yA, xA.length);
	        
	        g2d.setColor(new Color(20, 20, 20));
	        xA = new int[] {(int) (kX + kW + qo * kH), (int) (kX + kW), (int) (kX + kW), (int) (kX + kW + qo * kH)};
	        yA = new int[] {(int) (kY - ho * kH), (int) (kY), (int) (kY + kH), (int) (kY + kH - ho * kH)};
	        g2d.fillPolygon(xA, yA, xA.length);
	    }
	    
	    if (iButtonState == 0) {
	        // The gradient is horizontal, from 0.1 * kW to 0.9 * kW at one y. Because it is
	        // acyclic, the end colours hold outside that span. Its base colour steps 80, 70, 60
	        // across the three positions.
	        GradientPaint grad = new GradientPaint((int) (kX + 0.1 * kW), (int) (kY), new Color(80, 80, 80), (int) (kX + 0.9 * kW), (int) (kY), new Color(120, 120, 120), false);
	        g2d.setPaint(grad);
	        
	        // With kH=40 in position 0, the left edge sits at kX+1 and the right edge at kX+kW-4.
	        // The right end rises to kY-8 while the left stays at kY-4, so the top face tilts
	        // toward the right.
	        int[] xA = new int[] {(int) (kX - qo * kH), (int) (kX + kW / 2.0 + kH * qo), (int) (kX + kW - ho * kH), (int) (kX + kW - ho * kH), (int) (kX + kW / 2.0 + kH * qo), (int) (kX - qo * kH)};
	        int[] yA = new int[] {(int) (kY + kH - ho * kH), (int) (kY + kH - ho * kH), (int) (kY + kH - fo * kH), (int) (kY - fo * kH), (int) (kY - ho * kH), (int) (kY - ho * kH)};
	        g2d.fillPolygon(xA, yA, xA.length);
	    } else if (iButtonState == 1) {
	        GradientPaint grad = new GradientPaint((int) (kX + 0.1 * kW), (int) (kY), new Color(70, 70, 70), (int) (kX + 0.9 * kW), (int) (kY), new Color(110, 110, 110), false);
	        g2d.setPaint(grad);
	        
	        int[] xA = new int[] {(int) (kX + kW - ow * kH), (int) (kX + kW / 2.0 - kH * ow), (int) (kX + ow * kH), (int) (kX + ow * kH), (int) (kX + kW / 2.0 - kH * ow), (int) (kX + kW - ow * kH)};
	        int[] yA = new int[] {(int) (kY + kH - oh * kH), (int) (kY + kH - ho * kH), (int) (kY + kH - oh * kH), (int) (kY - oh * kH), (int) (kY - ho * kH), (int) (kY - oh * kH)};
	        g2d.fillPolygon(xA, yA, xA.length);
	    } else if (iButtonState == 2) {
	        GradientPaint grad = new GradientPaint((int) (kX + 0.1 * kW), (int) (kY), new Color(60, 60, 60), (int) (kX + 0.9 * kW), (int) (kY), new Color(100, 100, 100), false);
	        g2d.setPaint(grad);
	        
	        int[] xA = new int[] {(int) (kX + kW + qo * kH), (int) (kX + kW / 2.0 - kH * qo), (int) (kX + ho * kH), (int) (kX + ho * kH), (int) (kX + kW / 2.0 - kH * qo), (int) (kX + kW + qo * kH)};
	        int[] yA = new int[] {(int) (kY + kH - ho * kH), (int) (kY + kH - ho * kH), (int) (kY + kH - fo * kH), (int) (kY - fo * kH), (int) (kY - ho * kH), (int) (kY - ho * kH)};
	        g2d.fillPolygon(xA, yA, xA.length);
	    }
	    
	    final Color colorLeft = new Color(255, 40, 40);
	    final Color colorMid = new Color(40, 255, 40);
	    final Color colorRight = new Color(40, 255, 40);
	    
	    g2d.setStroke(new BasicStroke(lineThickness, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND));
	    // The symbol for the current position is scaled by -0.1 and the other symbols by -0.85, so
	    // only the selected one differs from the rest.
	    if (iButtonState == 0) {
	        g2d.setColor(CommonDrawFunctions.scaleColor(colorLeft, -0.1));
	        g2d.drawOval((int) (x + w * 0.22 - 2.4 * factor), (int) (y + h * 0.5 - 1.8 * factor), (int) (4.8 * factor), (int) (5 * factor));
	        
	        g2d.setColor(CommonDrawFunctions.scaleColor(colorMid, -0.85));
	        g2d.drawLine((int) (x + w * 0.49), (int) (y + h * 0.5 - 1.55 * factor), (int) (x + w * 0.49), (int) (y + h * 0.5 + 2.65 * factor));
	        
	        g2d.setColor(CommonDrawFunctions.scaleColor(colorRight, -0.85));
	        g2d.drawLine((int) (x + w * 0.72), (int) (y + h * 0.5 - 2.45 * factor), (int) (x + w * 0.72), (int) (y + h * 0.5 + 1.75 * factor));
	        g2d.drawLine((int) (x + w * 0.78), (int) (y + h * 0.5 - 2.85 * factor), (int) (x + w * 0.78), (int) (y + h * 0.5 + 1.35 * factor));
	    } else if (iButtonState == 1) {
	        g2d.setColor(CommonDrawFunctions.scaleColor(colorLeft, -0.85));
	        g2d.drawOval((int) (x + w * 0.23 - 2.4 * factor), (int) (y + h * 0.5 - 2.3 * factor), (int) (4.9 * factor), (int) (5 * factor));
	        
	        g2d.setColor(CommonDrawFunctions.scaleColor(colorMid, -0.1));
	        g2d.drawLine((int) (x + w * 0.5), (int) (y + h * 0.5 - 1.55 * factor), (int) (x + w * 0.5), (int) (y + h * 0.5 + 2.65 * factor));
	        
	        g2d.setColor(CommonDrawFunctions.scaleColor(colorRight, -0.85));
	        g2d.drawLine((int) (x + w * 0.74), (int) (y + h * 0.5 - 1.9 * factor), (int) (x + w * 0.74), (int) (y + h * 0.5 + 2.3 * factor));
	        g2d.drawLine((int) (x + w * 0.8), (int) (y + h * 0.5 - 2.05 * factor), (int) (x + w * 0.8), (int) (y + h * 0.5 + 2.15 * factor));
	    } else if (iButtonState == 2) {
	        g2d.setColor(CommonDrawFunctions.scaleColor(colorLeft, -0.85));
	        g2d.drawOval((int) (x + w * 0.25 - 2.4 * factor), (int) (y + h * 0.5 - 3 * factor), (int) (4.8 * factor), (int) (5 * factor));
	        
	        g2d.setColor(CommonDrawFunctions.scaleColor(colorMid, -0.85));
	        g2d.drawLine((int) (x + w * 0.51), (int) (y + h * 0.5 - 1.55 * factor), (int) (x + w * 0.51), (int) (y + h * 0.5 + 2.65 * factor));
	        
	        g2d.setColor(CommonDrawFunctions.scaleColor(colorRight, -0.1));
	        g2d.drawLine((int) (x + w * 0.75), (int) (y + h * 0.5 - 1.55 * factor), (int) (x + w * 0.75), (int) (y + h * 0.5 + 2.65 * factor));
	        g2d.drawLine((int) (x + w * 0.81), (int) (y + h * 0.5 - 1.55 * factor), (int) (x + w * 0.81), (int) (y + h * 0.5 + 2.65 * factor));
	    }
	    
	    
	    
	    // Only the stroke is put back to `STROKE_10_BUTT`. The colour and paint stay as set here,
	    // so later drawing must set its own.
	    g2d.setStroke(STROKE_10_BUTT);
	}
	
	@Override
	public void draw3StandenSchakelaar(final Graphics2D g2d, final TextDrawManager tdm, final int pressed, final double x, final double y, final double w, final double h, final int drawMode, final EnergyLayout el, final boolean bSimpleMode) {
		double factor = w / 37.5;
		
		// The cast binds to `w` before the division, so the fraction is dropped first. For
		// example, w=74.9 gives 74 / 50 + 1 = 2.
		float lineThickness = (int) w / 50 + 1;
		
	    final double kX = x;
	    final double kY = y + 0.2 * h;
	    final double kW = w;
	    final double kH = 0.8 * h;
	    final double fo = 0.2;

	    final double ho = 0.5 * fo;
	    final double qo = -0.15 * fo;
	    final double ow = 0.25 * fo;
	    final double oh = 0.75 * fo;
	    // The same four-pass order as the wiper switch applies here: base, side faces, top face,
	    // symbols.
	    g2d.setColor(new Color(40, 40, 40));
	    // Only -1, 0 and 1 draw anything. Unlike the wiper switch there is no clamp, so any other
	    // value leaves the switch body and symbols undrawn and only changes colour and stroke.
	    if (pressed == -1) {
	        int[] xA = new int[] {(int) (kX - qo * kH), (int) (kX + kW - ho * kH), (int) (kX + kW), (int) (kX)};
	        int[] yA = new int[] {(int) (kY + kH - ho * kH), (int) (kY + kH - fo * kH), (int) (kY + kH), (int) (kY + kH)};
	        g2d.fillPolygon(xA, yA, xA.length);
	    } else if (pressed == 0) {
	        int[] xA = new int[] {(int) (kX + ow * kH), (int) (kX + kW - ow * kH), (int) (kX + kW), (int) (kX)};
	        int[] yA = new int[] {(int) (kY + kH - oh * kH), (int) (kY + kH - oh * kH), (int) (kY + kH), (int) (kY + kH)};
	        g2d.fillPolygon(xA, yA, xA.length);
	    } else if (pressed == 1) {
	        int[] xA = new int[] {(int) (kX + ho * kH), (int) (kX + kW + qo * kH), (int) (kX + kW), (int) (kX)};
	        int[] yA = new int[] {(int) (kY + kH - fo * kH), (int) (kY + kH - ho * kH), (int) (kY + kH), (int) (kY + kH)};
	        g2d.fillPolygon(xA, yA, xA.length);
	    }
	    
	    if (pressed == -1) {
	        g2d.setColor(new Color(20, 20, 20));
	        int[] xA = new int[] {(int) (kX + kW - ho * kH), (int) (kX + kW), (int) (kX + kW), (int) (kX + kW - ho * kH)};
	        int[] yA = new int[] {(int) (kY - fo * kH), (int) (kY), (int) (kY + kH), (int) (kY + kH - fo * kH)};
	        g2d.fillPolygon(xA, yA, xA.length);
	        
	        g2d.setColor(new Color(120, 120, 120));
	        xA = new int[] {(int) (kX), (int) (kX - qo * kH), (int) (kX - qo * kH), (int) (kX)};
	        yA = new int[] {(int) (kY), (int) (kY - ho * kH), (int) (kY + kH - ho * kH), (int) (kY + kH)};
	        g2d.fillPolygon(xA, yA, xA.length);
	    } else if (pressed == 0) {
	        g2d.setColor(new Color(120, 120, 120));
	        int[] xA = new int[] {(int) (kX), (int) (kX + ow * kH), (int) (kX + ow * kH), (int) (kX)};
	        int[] yA = new int[] {(int) (kY), (int) (kY - oh * kH), (int) (kY + kH - oh * kH), (int) (kY + kH)};
	        g2d.fillPolygon(xA, yA, xA.length);
	        
	        g2d.setColor(new Color(20, 20, 20));
	        xA = new int[] {(int) (kX + kW - ow * kH), (int) (kX + kW), (int) (kX + kW), (int) (kX + kW - ow * kH)};
	        yA = new int[] {(int) (kY - oh * kH), (int) (kY), (int) (kY + kH), (int) (kY + kH - oh * kH)};
	        g2d.fillPolygon(xA, yA, xA.length);
	    } else if (pressed == 1) {
	        g2d.setColor(new Color(120, 120, 120));
	        int[] xA = new int[] {(int) (kX), (int) (kX + ho * kH), (int) (kX + ho * kH), (int) (kX)};
	        int[] yA = new int[] {(int) (kY), (int) (kY - fo * kH), (int) (kY + kH - fo * kH), (int) (kY + kH)};
	        g2d.fillPolygon(xA, yA, xA.length);
	        
	        g2d.setColor(new Color(20, 20, 20));
	        xA = new int[] {(int) (kX + kW + qo * kH), (int) (kX + kW), (int) (kX + kW), (int) (kX + kW + qo * kH)};
	        yA = new int[] {(int) (kY - ho * kH), (int) (kY), (int) (kY + kH), (int) (kY + kH - ho * kH)};
	        g2d.fillPolygon(xA, yA, xA.length);
	    }
	    
	    if (pressed == -1) {
	        GradientPaint grad = new GradientPaint((int) (kX + 0.1 * kW), (int) (kY), new Color(80, 80, 80), (int) (kX + 0.9 * kW), (int) (kY), new Color(120, 120, 120), false);
	        g2d.setPaint(grad);
	        
	        int[] xA = new int[] {(int) (kX - qo * kH), (int) (kX + kW / 2.0 + kH * qo), (int) (kX + kW - ho * kH), (int) (kX + kW - ho * kH), (int) (kX + kW / 2.0 + kH * qo), (int) (kX - qo * kH)};
	        int[] yA = new int[] {(int) (kY + kH - ho * kH), (int) (kY + kH - ho * kH), (int) (kY + kH - fo * kH), (int) (kY - fo * kH), (int) (kY - ho * kH), (int) (kY - ho * kH)};
	        g2d.fillPolygon(xA, yA, xA.length);
	    } else if (pressed == 0) {
	        GradientPaint grad = new GradientPaint((int) (kX + 0.1 * kW), (int) (kY), new Color(70, 70, 70), (int) (kX + 0.9 * kW), (int) (kY), new Color(110, 110, 110), false);
	        g2d.setPaint(grad);
	        
	        int[] xA = new int[] {(int) (kX + kW - ow * kH), (int) (kX + kW / 2.0 - kH * ow), (int) (kX + ow * kH), (int) (kX + ow * kH), (int) (kX + kW / 2.0 - kH * ow), (int) (kX + kW - ow * kH)};
	        int[] yA = new int[] {(int) (kY + kH - oh * kH), (int) (kY + kH - ho * kH), (int) (kY + kH - oh * kH), (int) (kY - oh * kH), (int) (kY - ho * kH), (int) (kY - oh * kH)};
	        g2d.fillPolygon(xA, yA, xA.length);
	    } else if (pressed == 1) {
	        GradientPaint grad = new GradientPaint((int) (kX + 0.1 * kW), (int) (kY), new Color(60, 60, 60), (int) (kX + 0.9 * kW), (int) (kY), new Color(100, 100, 100), false);
	        g2d.setPaint(grad);
	        
	        int[] xA = new int[] {(int) (kX + kW + qo * kH), (int) (kX + kW / 2.0 - kH * qo), (int) (kX + ho * kH), (int) (kX + ho * kH), (int) (kX + kW / 2.0 - kH * qo), (int) (kX + kW + qo * kH)};
	        int[] yA = new int[] {(int) (kY + kH - ho * kH), (int) (kY + kH - ho * kH), (int) (kY + kH - fo * kH), (int) (kY - fo * kH), (int) (kY - ho * kH), (int) (kY - ho * kH)};
	        g2d.fillPolygon(xA, yA, xA.length);
	    }
	    
	    final Color colorLeft = new Color(255, 132, 40);
	    final Color colorMid = new Color(255, 40, 40);
	    final Color colorRight = new Color(40, 255, 40);
	    
	    g2d.setStroke(new BasicStroke(lineThickness, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND));
	    if (pressed == -1) {
	        g2d.setColor(CommonDrawFunctions.scaleColor(colorLeft, -0.1));
	        // Java 2D angles start at 3 o'clock and run counter-clockwise. An arc from 130° over
	        // 280° ends at 410°, or 50°, leaving an 80° gap centred on the top.
	        g2d.drawArc((int) (x + w * 0.22 - 2.45 * factor), (int) (y + h * 0.5 - 1.6 * factor), (int) (4.9 * factor), (int) (5 * factor), 130, 280);
	        // This vertical stroke passes through the arc's top gap. The arc is centred at x + w *
	        // 0.22, since the 2.45 * factor offset and half the 4.9 * factor width cancel, and the
	        // line sits 1 px left of that centre.
	        g2d.drawLine((int) (x + w * 0.22 - 1), (int) (y + h * 0.35), (int) (x + w * 0.22 - 1), (int) (y + h * 0.5));
	        
	        g2d.setColor(CommonDrawFunctions.scaleColor(colorMid, -0.85));
	        g2d.drawOval((int) (x + w * 0.5075 - 2.4 * factor), (int) (y + h * 0.5 - 1.6 * factor), (int) (4.8 * factor), (int) (5 * factor));
	        
	        g2d.setColor(CommonDrawFunctions.scaleColor(colorRight, -0.85));
	        g2d.drawLine((int) (x + w * 0.75), (int) (y + h * 0.5 - 2.1 * factor), (int) (x + w * 0.75), (int) (y + h * 0.5 + 2.1 * factor));
	    } else if (pressed == 0) {
	        g2d.setColor(CommonDrawFunctions.scaleColor(colorLeft, -0.85));
	        g2d.drawArc((int) (x + w * 0.235 - 2.425 * factor), (int) (y + h * 0.5 - 1.9 * factor), (int) (4.85 * factor), (int) (5 * factor), 130, 280);
	        // The stroke's lower end moves from 0.5h to 0.49h to 0.48h across the positions,
	        // following the arc as it rises.
	        g2d.drawLine((int) (x + w * 0.235 - 1), (int) (y + h * 0.35), (int) (x + w * 0.235 - 1), (int) (y + h * 0.49));
	        
	        g2d.setColor(CommonDrawFunctions.scaleColor(colorMid, -0.1));
	        g2d.drawOval((int) (x + w * 0.51 - 2.45 * factor), (int) (y + h * 0.5 - 1.6 * factor), (int) (4.9 * factor), (int) (5 * factor));
	        
	        g2d.setColor(CommonDrawFunctions.scaleColor(colorRight, -0.85));
	        g2d.drawLine((int) (x + w * 0.765), (int) (y + h * 0.5 - 1.55 * factor), (int) (x + w * 0.765), (int) (y + h * 0.5 + 2.65 * factor));
	    } else if (pressed == 1) {
	        g2d.setColor(CommonDrawFunctions.scaleColor(colorLeft, -0.85));
	        g2d.drawArc((int) (x + w * 0.25 - 2.4 * factor), (int) (y + h * 0.5 - 2.2 * factor), (int) (4.8 * factor), (int) (5 * factor), 130, 280);
	        g2d.drawLine((int) (x + w * 0.25 - 1), (int) (y + h * 0.35), (int) (x + w * 0.25 - 1), (int) (y + h * 0.48));
	        
	        g2d.setColor(CommonDrawFunctions.scaleColor(colorMid, -0.85));
	        g2d.drawOval((int) (x + w * 0.5225 - 2.4 * factor), (int) (y + h * 0.5 - 1.6 * factor), (int) (4.8 * factor), (int) (5 * factor));
	        
	        g2d.setColor(CommonDrawFunctions.scaleColor(colorRight, -0.1));
	        g2d.drawLine((int) (x + w * 0.78), (int) (y + h * 0.5 - 1.0 * factor), (int) (x + w * 0.78), (int) (y + h * 0.5 + 3.2 * factor));
	    }
	    
	    
	    
	    g2d.setStroke(STROKE_10_BUTT);
	}

/*
 * Yachtcontrol skin. It draws spinners, clock tiles, their titles, datascreen backgrounds and the
 * radar text with the colours in skinColors and the sizes offset, border and edge.
 */

    @Override
    public void drawSpinner(
            Graphics2D g2d,
            TextDrawManager tdm,
            boolean bActive,
            boolean bToggle,
            int pressed,
            double value,
            String unit,
            double x,
            double y,
            double w,
            double h,
            int drawMode,
            EnergyLayout el,
            boolean bSimpleMode,
            boolean bHideButtons) {

        // waarde met eenheid
        if (drawMode == KlokDataType.DRAWMODE_NORMAL) {
            tdm.setColor(skinColors.colorDigitText);
            tdm.setAlignment(TextDrawManager.ALIGNMENT_CENTER);
            tdm.setFormatter(TextDrawManager.FORMAT_NODECIMALS);
            // Only drawMode 0 shows the value. It fills the top 45% of the box and starts 2.5%
            // down.
            tdm.drawTextAscentOnly(g2d, tdm.number2Text(value) + " " + unit, (int) x, (int) (y + 0.025 * h), (int) w, (int) (0.45 * h));
        }

        // knoppen
        if (!bHideButtons) {
            // The buttons take the lower half, each 45% wide with 2.5% margins. pressed -1 marks
            // "<" as down and 1 marks ">".
            cdf.drawDrukSchakelaar(g2d, skinColors, tdm, "<", (pressed == -1), x + 0.025 * w, y + 0.5 * h, 0.45 * w, 0.45 * h);
            cdf.drawDrukSchakelaar(g2d, skinColors, tdm, ">", (pressed == 1), x + 0.525 * w, y + 0.5 * h, 0.45 * w, 0.45 * h);
            // This leaves g2d with STROKE_10_BUTT after the buttons. When the buttons are hidden,
            // the caller's stroke is left as it was.
            g2d.setStroke(STROKE_10_BUTT);
        }
    }

    @Override
    public void drawInverterOnlySchakelaar(Graphics2D g2d, TextDrawManager tdm, boolean inverterOnlyActive,
            double x, double y, double w, double h) {
        cdf.drawInverterOnlySchakelaar(g2d, skinColors, tdm, "inverter", "only", inverterOnlyActive, x, y, w, h);
    }

    @Override
    public void drawFunctieKlokBackground(Graphics2D g2d, boolean bButtonPressed, Color c, int w, int h, boolean showLed) {
        Color cn = skinColors.colorInstrumentPanel1;
        Color cl = CommonDrawFunctions.scaleColor(skinColors.colorInstrumentPanel1, 0.25);
        Color cd = CommonDrawFunctions.scaleColor(skinColors.colorInstrumentPanel1, -0.25);

        if (c != null) {
            cn = c;
            cl = CommonDrawFunctions.scaleColor(c, 0.25);
            cd = CommonDrawFunctions.scaleColor(c, -0.25);
        }

        int cx = offset;
        int cy = offset;
        int cw = w - 2 * cx;
        int ch = h - 2 * cy;
        // Corner arc is 4 times edge, for example edge 3 gives arcw 12.
        int arcw = (int) (edge / 4. * 16.);

        double totalOffset = offset + border + 2;

        double cxOuter = cx;
        double cyOuter = cy;
        double cwOuter = cw;
        double chOuter = ch;

        // rand
        if (bButtonPressed) {
            g2d.setColor(cl);
        } else {
            g2d.setColor(cd);
        }
        // The whole tile is filled in one shade first. The second fill, narrowed by edge on the
        // right and bottom, leaves an L-shaped strip in this first shade. Pressed swaps the two
        // shades, so the tile looks sunk instead of raised.
        g2d.fillRoundRect((int) cxOuter, (int) cyOuter, (int) cwOuter, (int) chOuter, arcw, arcw);
        if (bButtonPressed) {
            g2d.setColor(cd);
        } else {
            g2d.setColor(cl);
        }
        g2d.fillRoundRect((int) cxOuter, (int) cyOuter, (int) cwOuter - edge, (int) chOuter - edge, arcw, arcw);

        // linkerhoek onder
        double cxBottomLeft = cxOuter;
        double cyBottomLeft = cyOuter + chOuter - arcw;
        double cwBottomLeft = arcw;
        double chBottomLeft = arcw;
        // An oval is drawn at each corner where the two shades meet. The diagonal gradient runs
        // from 30% to 70% of the arc box to blend them. It must come after both round rects and
        // before the fill, which covers its inner part.
        gradient = new GradientPaint(
                (int) (cxBottomLeft + cwBottomLeft * 0.3), (int) (cyBottomLeft + chBottomLeft * 0.3), (bButtonPressed ? cd : cl),
                (int) (cxBottomLeft + cwBottomLeft * 0.7), (int) (cyBottomLeft + chBottomLeft * 0.7), (bButtonPressed ? cl : cd));
        g2d.setPaint(gradient);
        g2d.fillOval((int) cxBottomLeft, (int) cyBottomLeft, (int) cwBottomLeft, (int) chBottomLeft);

        // rechterhoek boven
        double cxTopRight = cxOuter + cwOuter - arcw;
        double cyTopRight = cyOuter;
        double cwTopRight = arcw;
        double chTopRight = arcw;
        gradient = new GradientPaint(
                (int) (cxTopRight + cwTopRight * 0.3), (int) (cyTopRight + chTopRight * 0.3), (bButtonPressed ? cd : cl),
                (int) (cxTopRight + cwTopRight * 0.7), (int) (cyTopRight + chTopRight * 0.7), (bButtonPressed ? cl : cd));
        g2d.setPaint(gradient);
        g2d.fillOval((int) cxTopRight, (int) cyTopRight, (int) cwTopRight, (int) chTopRight);

        // vulling
        g2d.setColor(cn);
        // The fill is inset by edge on every side and uses 0.8 of the outer arc, so only the
        // shaded rim stays visible.
        g2d.fillRoundRect(cx + edge, cy + edge, cw - 2 * edge, ch - 2 * edge, (int) (arcw * 0.8), (int) (arcw * 0.8));

        // led
        if (showLed) {
            int size = 8;
            // This 8 px LED sits in the top-right corner, inset by totalOffset. The extra -1 keeps
            // it inside the last pixel column.
            int lightx = (int) (w - 1 - totalOffset - size + (bButtonPressed ? 1 : -1));
            int lighty = (int) (totalOffset + 1 + (bButtonPressed ? 1 : -1));
            int lightw = size;
            int lighth = size;
            if (bButtonPressed) {
                g2d.setColor(skinColors.colorYellow);
            } else {
                g2d.setColor(Color.GRAY);
            }
            g2d.fillOval(lightx, lighty, lightw, lighth);
        }
    }

    @Override
    public void drawFunctieKlokBackground(Graphics2D g2d, boolean bButtonPressed, Color c, boolean bTheState,
            int w, int h) {
        Color cn = skinColors.colorInstrumentPanel1;
        Color cl = CommonDrawFunctions.scaleColor(skinColors.colorInstrumentPanel1, 0.25);
        Color cd = CommonDrawFunctions.scaleColor(skinColors.colorInstrumentPanel1, -0.25);

        if (c != null) {
            cn = c;
            cl = CommonDrawFunctions.scaleColor(c, 0.25);
            cd = CommonDrawFunctions.scaleColor(c, -0.25);
        }

        int cx = offset;
        int cy = offset;
        int cw = w - 2 * cx;
        int ch = h - 2 * cy;
        int arcw = (int) (edge / 4. * 16.);

        double totalOffset = offset + border + 2;

        double cxOuter = cx;
        double cyOuter = cy;
        double cwOuter = cw;
        double chOuter = ch;

        // rand
        if (bButtonPressed) {
            g2d.setColor(cl);
        } else {
            g2d.setColor(cd);
        }
        g2d.fillRoundRect((int) cxOuter, (int) cyOuter, (int) cwOuter, (int) chOuter, arcw, arcw);
        if (bButtonPressed) {
            g2d.setColor(cd);
        } else {
            g2d.setColor(cl);
        }
        g2d.fillRoundRect((int) cxOuter, (int) cyOuter, (int) cwOuter - edge, (int) chOuter - edge, arcw, arcw);

        // linkerhoek onder
        double cxBottomLeft = cxOuter;
        double cyBottomLeft = cyOuter + chOuter - arcw;
        double cwBottomLeft = arcw;
        double chBottomLeft = arcw;
        gradient = new GradientPaint(
                (int) (cxBottomLeft + cwBottomLeft * 0.3), (int) (cyBottomLeft + chBottomLeft * 0.3), (bButtonPressed ? cd : cl),
                (int) (cxBottomLeft + cwBottomLeft * 0.7), (int) (cyBottomLeft + chBottomLeft * 0.7), (bButtonPressed ? cl : cd));
        g2d.setPaint(gradient);
        g2d.fillOval((int) cxBottomLeft, (int) cyBottomLeft, (int) cwBottomLeft, (int) chBottomLeft);

        // rechterhoek boven
        double cxTopRight = cxOuter + cwOuter - arcw;
        double cyTopRight = cyOuter;
        double cwTopRight = arcw;
        double chTopRight = arcw;
        gradient = new GradientPaint(
                (int) (cxTopRight + cwTopRight * 0.3), (int) (cyTopRight + chTopRight * 0.3), (bButtonPressed ? cd : cl),
                (int) (cxTopRight + cwTopRight * 0.7), (int) (cyTopRight + chTopRight * 0.7), (bButtonPressed ? cl : cd));
        g2d.setPaint(gradient);
        g2d.fillOval((int) cxTopRight, (int) cyTopRight, (int) cwTopRight, (int) chTopRight);

        // vulling
        g2d.setColor(cn);
        g2d.fillRoundRect(cx + edge, cy + edge, cw - 2 * edge, ch - 2 * edge, (int) (arcw * 0.8), (int) (arcw * 0.8));

        // led
        int lightx = (int) (w - totalOffset - 10 + (bButtonPressed ? 1 : -1));
        int lightx2 = (int) (w - totalOffset - 18 + (bButtonPressed ? 1 : -1));
        int lighty = (int) (totalOffset + 5 + (bButtonPressed ? 1 : -1));
        int lightw = 5;
        int lighth = 5;

        if (bButtonPressed) {
            g2d.setColor(skinColors.colorGreen);
        } else {
            g2d.setColor(Color.GRAY);
        }
        g2d.fillOval(lightx, lighty, lightw, lighth);

        if (bTheState) {
            g2d.setColor(Color.ORANGE);
        } else {
            g2d.setColor(Color.GRAY);
        }
        g2d.fillOval(lightx2, lighty, lightw, lighth);
    }

    @Override
    public void drawKlokText(Graphics2D g2d, boolean pressed, boolean bDoubleTextLines,
            String dataScreenName, TextDrawManager tdm, int alignment, int w1, int h1, int fontSize) {
        // dataScreenName must not be null. An empty name draws nothing.
        if (!dataScreenName.isEmpty()) {
            double totalOffset = offset + border + edge;

            double neww = w1 - 2. * totalOffset;
            double newh = h1 - 2. * totalOffset;

            // Pressed moves the text one pixel right and down, unpressed one pixel left and up, so
            // a press shifts it 2 pixels. The LEDs below use the same offset.
            double x = totalOffset + (pressed ? 1 : -1);
            double y = totalOffset + newh * .1 + (pressed ? 1 : -1);
            double y1 = totalOffset + newh * .14 + (pressed ? 1 : -1);
            double y2 = totalOffset + newh * .55 + (pressed ? 1 : -1);
            double w = neww;
            double h1Line = newh * 0.8;
            double h2Lines = newh * 0.35;

            tdm.setColor(skinColors.colorTitleText1);
            tdm.setAlignment(alignment);
            // Text is split into two lines only when asked, when it has a space and when h1 is not
            // 8. Otherwise the whole name goes on one line.
            if ((!bDoubleTextLines) || (dataScreenName.contains(" ") == false) || ((h1 == 8))) {
                if (fontSize == 0) {
                    tdm.drawTextAscentOnly(g2d, dataScreenName, (int) x, (int) y, (int) w, (int) h1Line);
                } else {
                    if (alignment == 1) {
                        // w1 / 2 is integer division, so an odd width rounds the centre down.
                        x = (w1 / 2) + (pressed ? 1 : -1);
                    } else if (alignment == 2) {
                        x = w1 - totalOffset + (pressed ? 1 : -1);
                    }
                    y = h1 / 2;
                    tdm.drawTextOnSpot(g2d, dataScreenName, fontSize, (int) x, (int) y, 0.);
                }
            } else {
                // divide text over two lines at the space nearest to the middle of the string
                int half = dataScreenName.length() / 2;
                // The else branch below is reached only when pos2 is -1 or pos1 is nearer. Because
                // the name holds a space, pos1 is then at least 0, so substring(0, pos1) gets a
                // valid index.
                int pos1 = dataScreenName.substring(0, half).lastIndexOf(' ');
                int pos2 = dataScreenName.indexOf(' ', half);
                String s1 = "";
                String s2 = "";
                // Example: "Accu spanning boord" has half 9, pos1 4 and pos2 13. Then 9-4=5 >=
                // 13-9=4, so it breaks at 13 into "Accu spanning" and "boord". A tie goes to the
                // later space. With no space in the first half, pos1 is -1 and the later space
                // always wins.
                if ((pos2 != -1) && (half - pos1 >= pos2 - half)) {
                    s1 = dataScreenName.substring(0, pos2).trim();
                    s2 = dataScreenName.substring(pos2).trim();
                } else {
                    // no space in the second half, or the space in the first half is nearer: break there
                    s1 = dataScreenName.substring(0, pos1).trim();
                    s2 = dataScreenName.substring(pos1).trim();
                }
                if (fontSize == 0) {
                    tdm.drawDoubleTextAscentOnly(g2d, s1, s2, alignment, (int) x, (int) y1, (int) y2, (int) w, (int) h2Lines);
                } else {
                    if (alignment == 1) {
                        x = (w1 / 2) + (pressed ? 1 : -1);
                    } else if (alignment == 2) {
                        x = w1 - totalOffset + (pressed ? 1 : -1);
                    }
                    // With a fixed font size, the two lines are placed at 32% and 72% of the inner
                    // height instead of y1 and y2 above.
                    y1 = totalOffset + newh * .32 + (pressed ? 1 : -1);
                    y2 = totalOffset + newh * .72 + (pressed ? 1 : -1);
                    tdm.drawTextOnlyAscentOnSpot(g2d, s1, fontSize, (int) x, (int) y1, 0.);
                    tdm.drawTextOnlyAscentOnSpot(g2d, s2, fontSize, (int) x, (int) y2, 0.);
                }
            }
        }
    }

    @Override
    public void drawKlokText(Graphics2D g2d, boolean pressed,
            boolean bDoubleTextLines, String dataScreenName, TextDrawManager tdm, int alignment, Rectangle rect, int fontSize) {
        if (!dataScreenName.isEmpty()) {
            double totalOffset = offset + border + edge;

            double neww = rect.width - 2. * totalOffset;
            double newh = rect.height - 2. * totalOffset;

            double x = rect.x + (totalOffset + (pressed ? 1 : -1) );
            double y = rect.y + (totalOffset + newh * .1 + (pressed ? 1 : -1) );
            double y1 = rect.y + (totalOffset + newh * .14 + (pressed ? 1 : -1) );
            double y2 = rect.y + (totalOffset + newh * .55 + (pressed ? 1 : -1) );
            double w = neww;
            double h1Line = newh * 0.8;
            double h2Lines = newh * 0.35;

            tdm.setColor(skinColors.colorTitleText1);
            tdm.setAlignment(alignment);
            if ((!bDoubleTextLines) || (dataScreenName.contains(" ") == false) || ((rect.height == 8))) {
                if (fontSize == 0) {
                    tdm.drawTextAscentOnly(g2d, dataScreenName, (int) x, (int) y, (int) w, (int) h1Line);
                } else {
                    if (alignment == 1) {
                        x = (rect.x + (rect.width / 2) + (pressed ? 1 : -1) );
                    } else if (alignment == 2) {
                        x = (rect.x + (rect.width - totalOffset + (pressed ? 1 : -1) ));
                    }
                    // The single-line spot text is centred at 49% of the rect height, with the
                    // press offset.
                    y = (rect.y + (0.49 * rect.height + (pressed ? 1 : -1) ));
                    tdm.drawTextOnSpot(g2d, dataScreenName, fontSize, (int) x, (int) y, 0.);
                }
            } else {
                // divide text over two lines at the space nearest to the middle of the string
                int half = dataScreenName.length() / 2;
                int pos1 = dataScreenName.substring(0, half).lastIndexOf(' ');
                int pos2 = dataScreenName.indexOf(' ', half);
                String s1 = "";
                String s2 = "";
                // Same rule as the other overload: the nearer space wins, and a tie goes to the
                // space at or after half.
                if ((pos2 != -1) && (half - pos1 >= pos2 - half)) {
                    s1 = dataScreenName.substring(0, pos2).trim();
                    s2 = dataScreenName.substring(pos2).trim();
                } else {
                    // no space in the second half, or the space in the first half is nearer: break there
                    s1 = dataScreenName.substring(0, pos1).trim();
                    s2 = dataScreenName.substring(pos1).trim();
                }
                if (fontSize == 0) {
                    tdm.drawDoubleTextAscentOnly(g2d, s1, s2, alignment, (int) x, (int) y1, (int) y2, (int) w, (int) h2Lines);
                } else {
                    if (alignment == 1) {
                        x = (rect.x + (rect.width / 2) + (pressed ? 1 : -1) );
                    } else if (alignment == 2) {
                        x = (rect.x + (rect.width - totalOffset + (pressed ? 1 : -1) ));
                    }
                    y1 = (rect.y + (totalOffset + newh * .32 + (pressed ? 1 : -1) ));
                    y2 = (rect.y + (totalOffset + newh * .72 + (pressed ? 1 : -1) ));
                    tdm.drawTextOnlyAscentOnSpot(g2d, s1, fontSize, (int) x, (int) y1, 0.);
                    tdm.drawTextOnlyAscentOnSpot(g2d, s2, fontSize, (int) x, (int) y2, 0.);
                }
            }
        }
    }

    @Override
    public void drawBackgroundDatascreen(Graphics2D g2d, int w, int h) {
        // volledig scherm achtergrond
        g2d.setColor(skinColors.colorDatascreenBackground2);
        g2d.fillRect(0, 0, w, h);
    }

    @Override
    public void drawBackgroundInstrument(Graphics2D g2d, int w, int h) {
        // The vertical gradient runs from the top edge to h, and is the same across the width.
        gradient = new GradientPaint(0,
                0, skinColors.colorInstrumentBackground1,
                0, h, skinColors.colorInstrumentBackground2);
        g2d.setPaint(gradient);
        g2d.fillRect(0, 0, w, h);
    }

    @Override
    public void drawBackgroundWithBezel(Graphics2D g2d, int w, int h) {
        // volledig scherm achtergrond
        g2d.setColor(skinColors.colorDatascreenBackground2);
        g2d.fillRect(0, 0, w, h);

        g2d.setColor(CommonDrawFunctions.scaleColor(skinColors.colorDatascreenBackground2, -0.25));
        // The inner ring (rows and columns 1 and size-2) is dark top-left and light bottom-right.
        // The outer ring drawn after it is the reverse. Drawing the outer ring last makes its
        // colours win at the shared corners.
        g2d.drawLine(0, 1, w - 1, 1);
        g2d.drawLine(1, 0, 1, h - 1);
        g2d.setColor(CommonDrawFunctions.scaleColor(skinColors.colorDatascreenBackground2, 0.25));
        g2d.drawLine(w - 2, 0, w - 2, h - 1);
        g2d.drawLine(0, h - 2, w - 1, h - 2);

        g2d.setColor(CommonDrawFunctions.scaleColor(skinColors.colorDatascreenBackground2, -0.25));
        g2d.drawLine(w - 1, 0, w - 1, h - 1);
        g2d.drawLine(0, h - 1, w - 1, h - 1);
        g2d.setColor(CommonDrawFunctions.scaleColor(skinColors.colorDatascreenBackground2, 0.25));
        g2d.drawLine(0, 0, w - 1, 0);
        g2d.drawLine(0, 0, 0, h - 1);
    }

    @Override
    public void drawRadarText(Graphics2D g2d, TextDrawManager tdm, String sDistance2Cursor, String sBearing2Cursor,
            int w, int h) {
        // radar tekst
        double rand2 = Math.max(w, h) / 32;
        int w1 = w - 2 * (offset + edge);
        int h1 = h - 2 * (offset + edge);

        int yPosOffset1 = (int) (offset + edge + 0.25 * rand2);
        int yPosOffset2 = offset + edge;
        int xPosOffset1 = (int) (offset + edge + 0.25 * rand2); // extra left-margin

        double textWidth = w * 0.7;
        double textHeight = Math.max(w, h) * 0.03;

        tdm.setAlignment(TextDrawManager.ALIGNMENT_LEFT);
        tdm.setColor(skinColors.colorTitleText1);
        tdm.drawText(g2d, "Radar mode: Head UP", xPosOffset1, yPosOffset1, (int) textWidth, (int) textHeight);
        if (RadarSettings.getInstance().getRadarRange() < 1) {
            // When the range setting is below 1, values get four decimals, otherwise three. Rings
            // are one fifth of the range: 0.125 nm gives "Range rings: 0.025 nm", and 1.5 nm gives
            // "Range rings: 0.3 nm".
            tdm.drawText(g2d, "Range rings: " + Math.round(RadarUtils.GetRangeNM(RadarSettings.getInstance().getRadarRange()) * 2000.0) / 10000. + " nm", xPosOffset1, (int) (yPosOffset1 + h1 * 0.03), (int) textWidth, (int) textHeight);
            tdm.drawText(g2d, "Range: " + Math.round(RadarUtils.GetRangeNM(RadarSettings.getInstance().getRadarRange()) * 10000.0) / 10000. + " nm", xPosOffset1, (int) (yPosOffset1 + h1 * 0.06), (int) textWidth, (int) textHeight);
        } else {
            tdm.drawText(g2d, "Range rings: " + Math.round(RadarUtils.GetRangeNM(RadarSettings.getInstance().getRadarRange()) * 200.0) / 1000. + " nm", xPosOffset1, (int) (yPosOffset1 + h1 * 0.03), (int) textWidth, (int) textHeight);
            tdm.drawText(g2d, "Range: " + Math.round(RadarUtils.GetRangeNM(RadarSettings.getInstance().getRadarRange()) * 1000.0) / 1000. + " nm", xPosOffset1, (int) (yPosOffset1 + h1 * 0.06), (int) textWidth, (int) textHeight);
        }
        // These two lines are anchored to the bottom. The bearing line sits h1 * 0.03 above the
        // distance line.
        tdm.drawText(g2d, "Cursor distance: " + sDistance2Cursor + " nm", xPosOffset1, (int) (h - textHeight - yPosOffset2), (int) textWidth, (int) textHeight);
        tdm.drawText(g2d, "Cursor bearing: " + sBearing2Cursor + "\u00B0", xPosOffset1, (int) (h - textHeight - (yPosOffset2 + h1 * 0.03)), (int) textWidth, (int) textHeight);
    }

/*
 * Draws the autopilot buttons and compass displays for this skin. The fields offset, edge, border,
 * gradient and skinColors are inherited, and all geometry below is derived from them.
 */

	// draws a button on g2d
	// pressed: indicates whether button is pressed so that button needs to be drawn differently
	// buttonType: 0=square, 1=round, 2=right pointer, 3=left pointer
	// colorType: color of button, 0=gray, 1=red
	// text: Text to be drawn on button
	// x, y: x, y-pos of button
	// w, h: w, h of button
	// bNearLeft, bNearTop indicate whether button is at left, top of screen respectively
	@Override
	public void drawStuurautomaatButton(Graphics2D g2d, boolean pressed, int buttonType, int colorType, 
			TextDrawManager tdm, String text, int x, int y, int w,int h, boolean bNearLeft, boolean bNearTop, int iDataServer) {

		// if iDataServer==0 -> adjust x,y based on position of button (left or right, top or bottom)
		if (iDataServer==0) {
			// Moves the button 4 px away from the screen edge it is near, e.g. near left and top
			// gives x+4, y+4. This only happens for iDataServer 0.
			x += bNearLeft==true?+4:-4;
			y += bNearTop==true?+4:-4;
		}
		
		// set colors depending on colorType (gray or red)
		// define colors of button
		Color colorButtonLight;		// light-colored part of button 
		Color colorButtonNormal;	// normal-dark colored part of button
		Color colorButtonDark;		// dark-colored part of button
		Color colorTitle;			// color of title text on button
		
		switch (colorType) {
		// Any colorType other than 1 falls through to the gray colours.
		default:
		case 0:
			colorButtonLight=skinColors.colorAutopilotButtonGrayLight;
			colorButtonNormal=skinColors.colorAutopilotButtonGrayNormal;
			colorButtonDark=skinColors.colorAutopilotButtonGrayDark;
			colorTitle=skinColors.colorAutopilotButtonGrayText;
			break;
		case 1:
			colorButtonLight=skinColors.colorAutopilotButtonRedLight;
			colorButtonNormal=skinColors.colorAutopilotButtonRedNormal;
			colorButtonDark=skinColors.colorAutopilotButtonRedDark;
			colorTitle=skinColors.colorAutopilotButtonRedText;
			break;
		}
		
		int cx = x;
		int cy = y;
		int cw = w;
		int ch = h;
		
		// if iDataserver==0: y needs to be adjusted 
		if (iDataServer==0) {
			// Only the drawing y is lifted, by offset+edge. This comes on top of the 4 px shift
			// above.
			cy = y - offset - edge;
		}
		
		// The stroke is two thirds of edge, e.g. edge 6 gives a 3.96 px line.
		g2d.setStroke(new BasicStroke((float) (edge*0.66)));
		
		// now draw the button
		// button type = 0 -> square
		if (buttonType==0) {
			g2d.setColor(colorButtonNormal);
			g2d.fillRect(cx,cy,cw,ch);
			if (pressed==true) {
				g2d.setColor(colorButtonDark);
			} else {
				g2d.setColor(colorButtonLight);
			}
			// When not pressed, the top and left edges are light and the bottom and right are
			// dark, so the button looks raised. Pressing swaps the colours so it looks sunken.
			g2d.drawLine(cx,cy,cx+cw,cy);
			g2d.drawLine(cx,cy,cx,cy+ch);
			if (pressed==true) {
				g2d.setColor(colorButtonLight);
			} else {
				g2d.setColor(colorButtonDark);
			}
			g2d.drawLine(cx+cw,cy,cx+cw,cy+ch);
			g2d.drawLine(cx,cy+ch,cx+cw,cy+ch);
		} else

		// button type = 1 -> round
		if (buttonType==1) {
			
			// draw round part
			if (pressed==false) {
				// The diagonal gradient changes colour between 40% and 60% of the box. The inset
				// oval drawn next covers the centre, so only a rim of width edge shows the
				// gradient.
				gradient = new GradientPaint((int) (cx+cw*0.40),(int) (cy+ch*0.40),colorButtonLight,(int) (cx+cw*0.60),(int) (cy+ch*0.60),colorButtonDark);
			} else {
				gradient = new GradientPaint((int) (cx+cw*0.40),(int) (cy+ch*0.40),colorButtonDark,(int) (cx+cw*0.60),(int) (cy+ch*0.60),colorButtonLight);
			}
			g2d.setPaint(gradient);
			g2d.fillOval(cx,cy,cw,ch);
			// draw normal part
			g2d.setColor(colorButtonNormal);
			// The inset oval must be drawn after the gradient oval, or it would be hidden.
			g2d.fillOval(cx+edge,cy+edge,cw-2*edge,ch-2*edge);
			
		} else 
			
		// button type = 2 -> right pointer
		if (buttonType==2) {

			// draw triangle shaped button
			g2d.setColor(colorButtonNormal);
			Polygon p1 = new Polygon();
			p1.addPoint(cx+cw, cy);
			p1.addPoint(cx+cw, cy+ch);
			// The tip is at the left middle and the vertical side is on the right.
			p1.addPoint(cx, cy+ch/2);
			g2d.fillPolygon(p1);
		
			// now 3D effect
			if (pressed==false) {
				g2d.setColor(colorButtonDark);
			} else {
				g2d.setColor(colorButtonLight);
			}
			g2d.drawLine(cx+cw, cy, cx+cw, cy+ch);
			g2d.drawLine(cx, cy+ch/2, cx+cw, cy+ch);
			if (pressed==false) {
				g2d.setColor(colorButtonLight);
			} else {
				g2d.setColor(colorButtonDark);
			}
			g2d.drawLine(cx, cy+ch/2, cx+cw, cy);
			
		} else 

		// button type = 3 -> left pointer
		if (buttonType==3) {

			// draw triangle shaped button
			g2d.setColor(colorButtonNormal);
			Polygon p1 = new Polygon();
			// The tip is at the right middle and the vertical side is on the left.
			p1.addPoint(cx+cw, cy+ch/2);
			p1.addPoint(cx, cy+ch);
			p1.addPoint(cx, cy);
			g2d.fillPolygon(p1);
		
			// now 3D effect
			if (pressed==false) {
				g2d.setColor(colorButtonDark);
			} else {
				g2d.setColor(colorButtonLight);
			}
			g2d.drawLine(cx+cw, cy+ch/2, cx, cy+ch);
			if (pressed==false) {
				g2d.setColor(colorButtonLight);
			} else {
				g2d.setColor(colorButtonDark);
			}
			g2d.drawLine(cx, cy, cx, cy+ch);
			g2d.drawLine(cx, cy, cx+cw, cy+ch/2);
			
		}
			
		// draw text in the button
		tdm.setColor(colorTitle);
		tdm.setAlignment(TextDrawManager.ALIGNMENT_CENTER);	// center aligned
		if (buttonType==0) {
			if (pressed==false) {
				// The text height is 25% of ch, e.g. ch 80 gives 20. The text shifts 0.2*edge
				// up-left when released and down-right when pressed, so the label follows the 3D
				// effect.
				tdm.drawTextOnSpot(g2d, text, (int) (0.25*ch), (int) (cx + cw/2 - 0.2*edge), (int) (cy + ch/2 - 0.2*edge), 0);
			} else {
				tdm.drawTextOnSpot(g2d, text, (int) (0.25*ch), (int) (cx + cw/2 + 0.2*edge), (int) (cy + ch/2 + 0.2*edge), 0);
			}
		} else if (buttonType==1) {
			if (pressed==false) {
				tdm.drawTextOnSpot(g2d, text, (int) (0.25*ch), (int) (cx + cw/2 - 0.2*edge), (int) (cy + ch/2 - 0.2*edge), 0);
			} else {
				tdm.drawTextOnSpot(g2d, text, (int) (0.25*ch), (int) (cx + cw/2 + 0.2*edge), (int) (cy + ch/2 + 0.2*edge), 0);
			}
		} else if (buttonType==2) {
			if (pressed==false) {
				// An extra 15% of cw to the right places the text in the wide part of the
				// triangle. Type 3 shifts it left instead.
				tdm.drawTextOnSpot(g2d, text, (int) (0.25*ch), (int) (cx + cw/2 - 0.2*edge + 0.15*cw), (int) (cy + ch/2 - 0.2*edge), 0);
			} else {
				tdm.drawTextOnSpot(g2d, text, (int) (0.25*ch), (int) (cx + cw/2 + 0.2*edge + 0.15*cw), (int) (cy + ch/2 + 0.2*edge), 0);
			}
		} else if (buttonType==3) {
			if (pressed==false) {
				tdm.drawTextOnSpot(g2d, text, (int) (0.25*ch), (int) (cx + cw/2 - 0.2*edge - 0.15*cw), (int) (cy + ch/2 - 0.2*edge), 0);
			} else {
				tdm.drawTextOnSpot(g2d, text, (int) (0.25*ch), (int) (cx + cw/2 + 0.2*edge - 0.15*cw), (int) (cy + ch/2 + 0.2*edge), 0);
			}
		}
	}
	
	// draws navigation info on g2d
	// text1: e.g. HDG for "Heading" 
	// number2: heading value
	// iValueFormatter: formatter used for the value
	// w, h: w, h of the area
	@Override
	public void drawStuurautomaatInfo(Graphics2D g2d, TextDrawManager tdm, String text1, double number2, int iValueAlignment, int iValueFormatter, int w, int h) {
		
		// For example, h 200 gives 15 px.
		int heightOffset = (int) (h * 0.075);
		
		int cx = offset;
		int cy = offset;
		int cw = w-2*cx;
		int ch = h-2*cy;

		int cx2;
		int cy2;
		int cw2;
		int ch2;
		
		cx2 = cx+(edge+border)+edge;
		cy2 = cy+(edge+border)+edge;
		
		cw2 = cw-cx2;
		cw2-=offset+2*edge+border;
		// The compound assignment truncates to int. For example, w 200, offset 5, edge 4, border 2
		// gives cx2 15, then 175-15=160, then 160*0.785=125.
		cw2 *= 0.785;
		
		ch2 = ch-cy2;
		ch2-=offset+2*edge+border;
		ch2 *= 0.735;
		
		// put "Heading" on top half
		tdm.setColor(skinColors.colorDigitText);
		tdm.setAlignment(iValueAlignment);
        // The label gets the top 38% of ch2, and the value fills the remaining 62% directly below
        // it.
        tdm.drawText(g2d,text1,cx2,cy2+heightOffset,cw2,(int) (ch2*0.38));
        
        // put heading value on bottom half
        tdm.setFormatter(iValueFormatter);
        String text2 = tdm.deg2Text(number2);
        tdm.drawText(g2d,text2,cx2,cy2+heightOffset+(int) (ch2*0.38),cw2,(int) (ch2*0.62));
	}
	
	
	/**
	 * draws the TMQ compass display in g2d
	 * - unless drawMode is 2 or 6, green/red areas and the outer and inner ring are drawn
	 * - the compass ring is rotated according to the heading
	 * - if drawMode is 0, the CTS (Course To Steer) line is drawn
	 * - unless drawMode is 6, the rudder position is shown below the compass (positive in green, negative in red when drawMode is 0)
	 * @param g2d - the graphics object to paint the display in
	 * @param tdm - the text draw manager object for adding text to the display
	 * @param w - the width of the area that should be used for drawing the display
	 * @param h - the height of the area that should be used for drawing the display
	 * @param ctw - the Course To Waypoint in degrees
	 * @param cts - the Course To Steer in degrees
	 * @param heading - the heading in degrees
	 * @param rudderpos - the rudder position (towards port or stbd side)
	 * @param drawMode 6 = full compass over the entire area, 51 = no CTS line and no rudder scale
	 */
	@Override
	public void drawStuurautomaatTMQDisplay(Graphics2D g2d, TextDrawManager tdm, int w, int h, 
	        double ctw, double cts, double heading, double rudderpos, int drawMode) {

		// return immediately if size argument w, h is too small
        if (w<64 || h<64) return;

		// Same layout formulas as drawStuurautomaatTMQInfo. Keep both in step, or the text will
		// not line up with the compass.
		int heightOffset = (int) (h * 0.075);
		int cx3;
		int cy3;
		int cw3;
		int ch3;

		cx3 = offset+edge+border+edge;
		cy3 = offset+edge+border+edge+heightOffset;
		
		// Both cw3 and ch3 are derived from w; only heightOffset depends on h. For example, w 300,
		// h 200, offset 5, edge 4, border 2 gives 268*0.8-8 = 206 for cw3, and 268*0.885-38 = 199
		// for ch3.
		cw3 = (int) ((w-(2*offset)-(2*(offset+edge+border)))*0.8-(2*(edge)));

		// based on w, like cw3
		ch3 = (int) ((w-(2*offset)-(2*(offset+edge+border)))*0.885-(2*(edge+heightOffset)));
		
		// draw in a separate BufferedImage object
		BufferedImage biImageOverlay;
		if (drawMode==6) {
			biImageOverlay = new BufferedImage(w,h,BufferedImage.TYPE_INT_ARGB);
		} else {
			// Only 90% of ch3 is kept, so anything drawn below that is clipped. BufferedImage
			// rejects a zero or negative size. This is outside the try, so that exception reaches
			// the caller.
			biImageOverlay = new BufferedImage(cw3, (int) (ch3*0.9), BufferedImage.TYPE_INT_ARGB);
		}
		Graphics2D g2dOverlay = biImageOverlay.createGraphics();

		// anti aliasing
		try {
    		// Any exception while drawing is printed and the overlay is then not drawn. The
    		// finally block still disposes the graphics.
    		g2dOverlay.setRenderingHint(RenderingHints.KEY_ANTIALIASING,RenderingHints.VALUE_ANTIALIAS_ON);
    		g2dOverlay.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING,RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
            
            // avoid NaN heading issue
            if (Double.isNaN(heading)) {
                // A NaN heading is drawn as heading 0.
                heading=0;
            }
            
            // Line widths scale with w: at w 240 they are 1, 1.33 and 2 px.
            float thinLine = (float) (w/240.0);
            float normalLine = (float) (w/180.0);
            float thickLine = (float) (w/120.0);
                        
            // define center of graphic
            double centerArcX = cw3*0.5;
            double centerArcY = ch3*0.78;

            // except if drawing for mode 6 -> centered in the full area
            if (drawMode==6) {
	            centerArcX = 0.5*w;
	            centerArcY = 0.5*h;
            }
            
            // define start-angle, end angle, inner and outer circle elements (= circle factors)
            int startAngle=0;		// start angle
            int endAngle=180;		// end angle
            double factor1 = 1.25;	// outer ring
            double factor2 = 1.04;	// middle ring
            double factor3 = 1.01;	// bearing lines factor (lines under middle line)
            double factor4 = 0.88;	// bearing numbers factor
            double factor5 = 0.75;	// inner ring
    
            // fill/paint the red/green areas
            if (drawMode!=2 && drawMode!=6) {
                // paint green/red areas
                FillCenterArc(g2dOverlay, centerArcX, centerArcY, (cw3)*factor1, (cw3)*factor1, startAngle, endAngle/2, skinColors.colorGreen);    
                // Green covers the first 90 degrees and red the next 90. The full circle that
                // follows is filled in background colour up to factor2, so only the band between
                // factor2 and factor1 stays coloured.
                FillCenterArc(g2dOverlay, centerArcX, centerArcY, (cw3)*factor1, (cw3)*factor1, startAngle+endAngle/2, endAngle/2, skinColors.colorRed);  
                
                // mask in the middle so only the outer band stays green/red
                FillCenterArc(g2dOverlay, centerArcX, centerArcY, (cw3)
                        *factor2, (cw3)*factor2, 0,
                        360, skinColors.colorInstrumentBackground1);

                // draw outer and inner circle border
                DrawCenterArc(g2dOverlay, centerArcX, centerArcY, (cw3)*factor1, (cw3)*factor1, startAngle, endAngle, skinColors.colorAnalogLines, normalLine);
                DrawCenterArc(g2dOverlay, centerArcX, centerArcY, (cw3)*factor5, (cw3)*factor5, startAngle, endAngle, skinColors.colorAnalogLines, thinLine);    
            }
            
            // initialize variables for compass presentation
			int iDisplayAngle0Interval=10;
			int iDifference2Modulo10Hdg;
			int startHeading;
            tdm.setAlignment(TextDrawManager.ALIGNMENT_CENTER);	// center align text
            
            // first calculate the heading at display angle 0 (0-360)
            double dHeadingAtDisplayAngle0 = (heading+90.0)%360.0; // +90: up=0 instead of right=0
            // Java % keeps the sign of the dividend. For example, heading -100 gives -10, which
            // becomes 350.
            if (dHeadingAtDisplayAngle0<0) {
            	dHeadingAtDisplayAngle0=360.0+dHeadingAtDisplayAngle0;	
            }
            // take care of rounding up
            int iHeadingAtDisplayAngle0 = (int) Math.round(dHeadingAtDisplayAngle0+0.005);

            // calculate distance to the next multiple of 10 for display angle 0
            iDifference2Modulo10Hdg=iDisplayAngle0Interval-(iHeadingAtDisplayAngle0%iDisplayAngle0Interval);
            // For example, heading 47 gives 137 at display angle 0, a step of 3 and a start label
            // of 320. The label at display angle 90 is then 47, the heading at the top. When the
            // value is already a multiple of 10 the step is 10, not 0.
            startHeading=(iHeadingAtDisplayAngle0+iDifference2Modulo10Hdg+180)%360;
									
            // draw CTS indicator
            if (drawMode==KlokDataType.DRAWMODE_NORMAL) {
            	
        		// The CTS line runs across the band between the inner ring and the middle ring.
        		double factorCTS3 = factor2*0.99;
        		double factorCTS4 = factor5*1.02;

        		// only the first cycle (CTS) draws a line
        		for (int k=0; k<2; k=k+1) {
        			// Only k 0 sets a value, so the NaN check skips drawing on the second cycle.
        			double theX = Double.NaN;

        			// depending on cycle, use different variable and set colors
        			switch (k) {
        			case 0:
        				theX = Math.round(cts);
        				g2dOverlay.setColor(skinColors.colorAnalogNeedle);
        				break;
        				
        			default:
    					break;
        			}
        			
        			if (!Double.isNaN(theX)) {
	        			// move 0 degrees to bow of boat
        				theX = (theX+360.0-iHeadingAtDisplayAngle0+180.0)%360.0; 
		            	g2dOverlay.setStroke(new BasicStroke(thickLine));
	                    // Same mapping as the bearing loop: cts equal to the heading gives theX
	                    // 90, an angle of -90, and a line pointing straight up.
	                    double cos = Math.cos(Math.toRadians(theX-180));       
	                    double sin = Math.sin(Math.toRadians(theX-180));       
	                    int x1 = (int) (centerArcX + (cw3/2)*factorCTS3 * cos);
	                    int y1 = (int) (centerArcY + (cw3/2)*factorCTS3 * sin);
	                    int x2 = (int) (centerArcX + (cw3/2)*factorCTS4 *cos);
	                    int y2 = (int) (centerArcY +  (cw3/2)*factorCTS4 *sin);
	                    if (drawMode!=KlokDataType.DRAWMODE_BACKGROUND) {
	                    	g2dOverlay.drawLine(x1, y1, x2, y2);
	                    }
        			}
        		}
            }
                        
            // paint all relevant bearings numbers/lines depending on drawMode
            int maxAngle=(drawMode==6?360:180);
            // i is the display angle and j is the bearing label at that angle. Both advance in
            // steps of 10.
            for (int i = iDifference2Modulo10Hdg,j=startHeading; i<=maxAngle; i=i+iDisplayAngle0Interval,j+=iDisplayAngle0Interval) {
            	// A single subtraction is enough because j grows by only 10 per step.
            	if (j>=360) {
            		j=j-360;
            	}

                // Display angle 0 is left, 90 is up (screen y grows downward) and 180 is right.
                double angle=i-180;
                double txtangle=angle+90;
                
                // calculate x, y positions on the rings
                double cos = Math.cos(Math.toRadians(angle));       
                double sin = Math.sin(Math.toRadians(angle));       
                int x1 = (int) (centerArcX + (cw3/2)*(factor1*0.99)*cos);
                int y1 = (int) (centerArcY + (cw3/2)*(factor1*0.99)*sin);
                int x2 = (int) (centerArcX + (cw3/2)*(factor2*1.01)*cos);
                int y2 = (int) (centerArcY + (cw3/2)*(factor2*1.01)*sin);
                int x3 = (int) (centerArcX + (cw3/2)*factor3*cos);
                int y3 = (int) (centerArcY + (cw3/2)*factor3*sin);
                int x4 = (int) (centerArcX + (cw3/2)*factor4*cos);
                int y4 = (int) (centerArcY + (cw3/2)*factor4*sin);
                
                // Every 30 degrees there is a long tick and a label. Other multiples of 10 get a
                // short tick. Modes other than 0 and 6 draw neither.
                if (j%30==0) {
                    g2dOverlay.setStroke(new BasicStroke(thickLine));
                    g2dOverlay.setColor(skinColors.colorAnalogLines);
                    if (drawMode==KlokDataType.DRAWMODE_NORMAL || drawMode==6) {
	                    g2dOverlay.drawLine(x1,y1,x3,y3);
	                    String s="";
	                    switch (j) {
	                        case 0: s="N"; break;
	                        case 90: s="E"; break;
	                        case 180: s="S"; break;
	                        case 270: s="W"; break;
	                        default: s=""+j; break;
	                    }
	                    // set fade level for text further away from the bow
	                    float alpha=0;
	                    if (drawMode!=6) {
	                    	// Labels are opaque within 60 degrees of the top and fade to 0 at i 0
	                    	// and 180, e.g. i 15 gives 0.5. Because i never exceeds 180 here,
	                    	// alpha stays within the 0..1 range that AlphaComposite requires.
	                    	alpha = (float) Math.min(1, 3-(Math.abs(i-90)/30.0));

		                    // draw faded letters/numbers if alpha less than 1
	                    	g2dOverlay.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, alpha));
	                    }
	                    tdm.setColor(skinColors.colorDigitText);
	                    tdm.drawTextOnlyAscentOnSpot(g2dOverlay, s, (int) (ch3*0.06), x4, y4, txtangle);
	                    if (drawMode!=6) {
	                    	// Restores the opaque composite so later drawing is not faded.
	                    	g2dOverlay.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 1));
	                    }
                    }
                } else {
                	if ((drawMode==KlokDataType.DRAWMODE_NORMAL || drawMode==6)) {
                		g2dOverlay.setStroke(new BasicStroke(normalLine));
                		g2dOverlay.setColor(skinColors.colorAnalogLines);
                		g2dOverlay.drawLine(x1, y1, x2, y2);
                	}
                }
            }
            
            // paint background color below the center when drawMode is 0
            g2dOverlay.setColor(skinColors.colorInstrumentBackground1);
            
            if (drawMode==KlokDataType.DRAWMODE_NORMAL) {
	            // In mode 0 everything below the centre is blanked, hiding the lower half of the
	            // rings before the rudder scale is drawn.
	            g2dOverlay.fillRect(0, (int) (centerArcY), biImageOverlay.getWidth(), (int) (biImageOverlay.getHeight()-centerArcY));
            }
            
            // now draw rudder position (positive = green, negative = red)
            if (drawMode!=6) {
	            double rudderStartHeight1=ch3*0.78;
	            double rudderPartHeight=ch3*0.03;
	            double rudderStartHeight2=ch3*0.87;
	            double rudderTextStartHeight=ch3*0.84+1;
	            
	            // The scale is cw3/80 px per unit, so ±40 spans the full width. For example, cw3
	            // 200 and rudderpos 10 give 125.
	            double theX = cw3/80.0*rudderpos+(cw3/2);
	            
	            if (drawMode==KlokDataType.DRAWMODE_NORMAL) {
		            if (rudderpos>0) {
		            	g2dOverlay.setColor(skinColors.colorGreen);
		            	// The bar runs from the centre to theX. Its height of ch3+1 extends past
		            	// the image and is clipped.
		            	g2dOverlay.fillRect(cw3/2, (int) rudderStartHeight1, (int) (theX-cw3/2.0), ch3+1);
		            } else if (rudderpos<0) {
		            	g2dOverlay.setColor(skinColors.colorRed);
		            	g2dOverlay.fillRect((int) theX, (int) rudderStartHeight1, (int) ((cw3/2.0)-theX)+1, ch3+1);
		            } 
	           	}

	            g2dOverlay.setColor(skinColors.colorAnalogLines);
	            g2dOverlay.setStroke(new BasicStroke(normalLine));
	            g2dOverlay.drawLine(0, (int) (rudderStartHeight1), cw3, (int) (rudderStartHeight1));
	            g2dOverlay.setStroke(new BasicStroke(thinLine));
	            if (drawMode!=KlokDataType.DRAWMODE_BACKGROUND) {
		            // Ticks run from -30 to 30 in steps of 10. The labels show absolute values, so
		            // both sides read positive.
		            for (int i = -30; i<=+30; i=i+10) {
		                theX = (cw3/80.0)*i+(cw3/2);
		                g2dOverlay.setColor(skinColors.colorAnalogLines);
		                g2dOverlay.drawLine((int) theX, (int) (rudderStartHeight1), (int) theX, (int) (rudderStartHeight1+rudderPartHeight));
		                g2dOverlay.drawLine((int)theX, (int) (rudderStartHeight2), (int) theX, (int) (rudderStartHeight2+rudderPartHeight));
		                tdm.setColor(skinColors.colorDigitText);
		                tdm.drawTextOnlyAscentOnSpot(g2dOverlay, ""+Math.abs(i), (int) (cw3*0.04), (int) theX, (int) rudderTextStartHeight, 0);
		            }
	            }
            }
            
        	if (drawMode==6) {
        		// draw image to g2d
	        	g2d.drawImage(biImageOverlay, null, 0, 0);          
        	} else {
        		// draw image to g2d -> slightly lower than drawn
        		g2d.drawImage(biImageOverlay, null, cx3, (int) (cy3+ch3*0.1)+1);        
        	}
        	// Releases the image's cached resources after it has been copied to g2d.
        	biImageOverlay.flush();
        	biImageOverlay = null;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
        	g2dOverlay.dispose();
        }   
	}	
	
     // draw info on top of TMQ display on g2d:
     // - waypointName in red at the top right of the display (if not empty)
	 // - ctw text at the top left
	 // - heading value, degree symbol and "Mag"
     // w, h: w, h of the area
	@Override
	public void drawStuurautomaatTMQInfo(Graphics2D g2d, TextDrawManager tdm, String ctw, String waypointName, double heading, int iValueAlignment, int iValueFormatter, int w, int h) {

		int heightOffset = (int) (h * 0.075);
		int cx3;
		int cy3;
		int cw3;
		int ch3;

		cx3 = offset+edge+border+edge;
		cy3 = offset+edge+border+edge+heightOffset;		
		
		cw3 = (int) ((w-(2*offset)-(2*(offset+edge+border)))*0.8-(2*(edge)));

		// Must match the formulas in drawStuurautomaatTMQDisplay so the text lands on the compass.
		ch3 = (int) ((w-(2*offset)-(2*(offset+edge+border)))*0.885-(2*(edge+heightOffset)));
		
        // waypointName must not be null, since isEmpty is called on it directly.
        if (!waypointName.isEmpty()) {
            // put "WP Name" on top of compass screen
            tdm.setColor(skinColors.colorRed);
            tdm.setAlignment(TextDrawManager.ALIGNMENT_RIGHT);	// right align
            tdm.drawText(g2d,waypointName,cx3,(int) (cy3+ch3*0.04),(int) (cw3*0.996),(int) (ch3*0.08));
		}

        // put "ctw" on top left part of compass screen
        tdm.setColor(skinColors.colorDigitText);
        tdm.setAlignment(TextDrawManager.ALIGNMENT_LEFT);
        tdm.drawText(g2d,ctw,(int) (cx3+cw3*0.02),(int) (cy3+ch3*0.02),cw3,(int) (ch3*0.13));

        // put "heading" in the middle of compass screen
        tdm.setAlignment(TextDrawManager.ALIGNMENT_RIGHT);	// right-align
        tdm.setFormatter(TextDrawManager.FORMAT_NODECIMALS);
        String text = tdm.deg2TextNoSymbol(heading);
        // The value is right-aligned and ends at 0.19+0.52 = 0.71 of cw3, which is where the
        // degree symbol and "Mag" start, left-aligned.
        tdm.drawTextAscentOnly(g2d,text,(int) (cx3+cw3*0.19),(int) (cy3+ch3*0.57),(int) (cw3*0.52),(int) (ch3*0.32));
        tdm.setAlignment(TextDrawManager.ALIGNMENT_LEFT);
        text = tdm.getDegSymbol();
        tdm.drawTextAscentOnly(g2d, text, (int) (cx3+cw3*0.71), (int) (cy3+ch3*0.6), (int) (cw3*0.08), (int) (ch3*0.15));
        text="Mag";
        tdm.drawTextAscentOnly(g2d, text, (int) (cx3+cw3*0.71), (int) (cy3+ch3*0.79), (int) (cw3*0.16), (int) (ch3*0.07));
	}

/*
 * Vormgeving van alle achtergronden van het datascherm voor de stijl 'YachtControl'.
 * Extensie van abstracte superklasse 'SkinDrawFunctionsAbstract'.
 **/

	// #.#.# #############################
	// buttons voor hoofdscherm
	// ###################################

	@Override
	public BufferedImage MakeDataServerButtonTop( int w, int h, boolean pushed ) {
		// ARGB keeps every pixel that is not painted transparent.
		BufferedImage biImage = new BufferedImage( w, h, BufferedImage.TYPE_INT_ARGB );
		Graphics2D g2d = biImage.createGraphics();

		int border	= 3;
		final int offset	= 0;
		int verticalOffset = 0;

		double cx, cy, cw, ch, arcw, arch;

		try {
			g2d = CommonDrawFunctions.setRenderingHints( g2d );

			cx	= offset;
			cy = offset;
			cw	= w;
			ch = h - 1*verticalOffset;
			arcw = 0;
			arch = 0;

			g2d.setColor( cdf.scaleColor(skinColors.colorInstrumentPanel1, -0.25) );
			g2d.fillRoundRect( (int)cx, (int)cy, (int)cw, (int)ch, (int)arcw, (int)arch );

			// The gradient runs from 30% of the height to 1.6 times the height, past the image.
			// With h=50 it goes from y=15 to y=77, so the bottom never reaches the full dark
			// colour.
			gradient = new GradientPaint( (float)cx, (int)(cy+0.30*ch),  skinColors.colorInstrumentPanel1, (float)cx, (int)(1.6*(cy+ch))-border,  cdf.scaleColor(skinColors.colorInstrumentPanel1, -0.25) );
			g2d.setPaint( gradient );
			// This fill stops border pixels short, leaving the darker first fill visible as a 3 px
			// bottom edge.
			g2d.fillRoundRect( (int)cx, (int)cy, (int)cw, (int)ch-border, (int)arcw, (int)arch );

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			g2d.dispose();
			// Returning from finally always hands back the image and drops any exception, so a
			// failed draw yields a partly drawn or empty transparent image.
			return biImage;
		}
	}

	@Override
	public BufferedImage MakeDigitalBar( int w, int h ) {
		BufferedImage biImage = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
		Graphics2D g2d = biImage.createGraphics();

		final int x = 2;
		final int y = 2;
		// The bar is inset 2 px at left and top and 4 px at right, e.g. w=100 gives a 94 px wide
		// bar.
		final int wi = w - 3 * x;
		final int he = h - 2 * y;

		g2d.setColor( cdf.scaleColor( skinColors.colorInstrumentPanel1, 0.25 ) );
		g2d = CommonDrawFunctions.setRenderingHints(g2d);
		g2d.fillRoundRect( x, y, wi, he,	12, 12 );

		g2d.setColor( skinColors.colorInstrumentPanel1 );
		// A single divider line splits the bar into two halves.
		g2d.drawLine( (int)(x+0.5*wi), y, (int)(x+0.5*wi), y+(he-1) );

		return biImage;
	}

	@Override
	public BufferedImage MakeDataServerButton( int w, int h, boolean pushed ) {
		BufferedImage biImage = new BufferedImage( w, h, BufferedImage.TYPE_INT_ARGB );
		Graphics2D g2d = biImage.createGraphics();

		final int offset = 2;
		final int border = 2;
		double cx, cy, cw, ch, arcw, arch;
		double ovalX, ovalY, ovalW, ovalH;

		try {
			g2d = CommonDrawFunctions.setRenderingHints( g2d );

			cx	= offset;
			cy	= offset;
			// With offset 2: cw = w-7 and ch = h-5, e.g. 100x40 gives 93x35.
			cw	= w - 2*cx - 3;
			ch	= h - 2*cy - 1;
			// The corner arc is four times edge, truncated to whole pixels.
			arcw = (int)((edge/4.0)*16);
			arch = arcw;

			// Pushed swaps light and dark, so the bevel appears pressed in instead of raised.
			if (!pushed) {
				g2d.setColor( cdf.scaleColor(skinColors.colorInstrumentPanel1, -0.25) );
			} else {
				g2d.setColor( cdf.scaleColor(skinColors.colorInstrumentPanel1,  0.25) );
			}
			g2d.fillRoundRect( (int)cx, (int)cy, (int)cw, (int)ch, (int)arcw, (int)arch );

			if (!pushed) {
				g2d.setColor( cdf.scaleColor(skinColors.colorInstrumentPanel1,  0.25) );
			} else {
				g2d.setColor( cdf.scaleColor(skinColors.colorInstrumentPanel1, -0.25) );
			}
			// This fill is border pixels smaller, so the first colour shows only as a 2 px edge
			// along the right and bottom.
			g2d.fillRoundRect( (int)cx, (int)cy, (int)cw-border, (int)ch-border, (int)arcw, (int)arch );

			// ondere linkerhoek de ronding los laten lopen
			ovalX = cx;
			// The oval covers the bottom-left corner. Its gradient runs over the middle 30%-70% of
			// its diagonal, blending the two bevel colours.
			ovalY = cy + (ch - arcw);
			ovalW = (int)(arcw*1.0);
			ovalH = (int)(arch*1.0);

			gradient = new GradientPaint( (int)(ovalX+0.3*ovalW), (int)(ovalY+0.3*ovalH), (!pushed ? cdf.scaleColor(skinColors.colorInstrumentPanel1,  0.25) : cdf.scaleColor(skinColors.colorInstrumentPanel1, -0.25)),
										  (int)(ovalX+0.7*ovalW), (int)(ovalY+0.7*ovalH), (!pushed ? cdf.scaleColor(skinColors.colorInstrumentPanel1, -0.25) : cdf.scaleColor(skinColors.colorInstrumentPanel1,  0.25)) );
			g2d.setPaint( gradient );
			g2d.fillOval( (int)ovalX, (int)ovalY, (int)ovalW, (int)ovalH );

			// rechterboven juist de ronding meegeven
			ovalX = cx + cw - arcw;
			ovalY = cy;
			ovalW = (int)(arcw*1.0);
			ovalH = (int)(arch*1.0);

			gradient = new GradientPaint( (int)(ovalX+0.3*ovalW), (int)(ovalY+0.3*ovalH), (!pushed ? cdf.scaleColor(skinColors.colorInstrumentPanel1,  0.25) : cdf.scaleColor(skinColors.colorInstrumentPanel1, -0.25)),
										  (int)(ovalX+0.7*ovalW), (int)(ovalY+0.7*ovalH), (!pushed ? cdf.scaleColor(skinColors.colorInstrumentPanel1, -0.25) : cdf.scaleColor(skinColors.colorInstrumentPanel1,  0.25)) );
			g2d.setPaint( gradient );
			g2d.fillOval( (int)ovalX, (int)ovalY, (int)ovalW, (int)ovalH );

			g2d.setColor( skinColors.colorInstrumentPanel1 );
			// The face is inset border pixels on every side with a tighter arc (0.8), so the bevel
			// stays visible around it.
			g2d.fillRoundRect( (int)cx+border, (int)cy+border, (int)(cw-2*border), (int)(ch-2*border), (int)(0.8*arcw), (int)(0.8*arch) );

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			g2d.dispose();
			return biImage;
		}
	}

	// #.#.# #####################################
	// background voor Digitaal Detail scherm bv WhisperPower
	// ###########################################

	@Override
	public BufferedImage drawDigitalBackgroundWhisperPower2( TextDrawManager tdm, int id, int w, int h,
														     boolean bGenAutoStartButton, EnergyLayout el, boolean bSimpleMode, int iDataServer ) {

		// The font is at least 8 px, e.g. h=600 gives 15 px, with labels placed 12 px above each
		// frame.
		int txtSize = (int)Math.max(8.0, 0.025*h);				// bepaal een passende font-size
		int txtOffset = (int)(0.8*txtSize);

		// maak de buffer voor de achtergrond aan
		BufferedImage biImage = new BufferedImage( w, h, BufferedImage.TYPE_INT_ARGB );
		Graphics2D g2d = biImage.createGraphics();

		try {
			g2d = CommonDrawFunctions.setRenderingHints( g2d );

			// teken de achtergrond-iconen op hun posities
			BufferedImage combiImage = KlokkenBuffer.getInstance().getIcon( "icon-omvormer-whisperpower.png",   (int)el.sizeCombi, skinColors.colorSliderBack );
			BufferedImage shuntImage = KlokkenBuffer.getInstance().getIcon( "icon-battery1.png",  (int)el.sizeShunt, skinColors.colorSliderBack );

			g2d.drawImage( combiImage, null,  (int)el.xCombiImage,  (int)el.yCombiImage );
			g2d.drawImage( shuntImage, null,  (int)el.xShuntImage,  (int)el.yShuntImage );

			BufferedImage acOutIcon = KlokkenBuffer.getInstance().getIcon( "icon-plug.png", (int)el.iconSize, skinColors.colorSliderFront1 );
			// The icon is centred at a quarter of the box width and half its height.
			g2d.drawImage( acOutIcon, null, (int)(el.xACOut+0.25*el.wACOut-el.iconSize/2.0), (int)(el.yACOut+0.5*el.hACOut-el.iconSize/2.0) );

			// -----------------------------------------
			// teken de kaders
			// -----------------------------------------
			g2d.setStroke( STROKE_10_SQUARE );
			g2d.setColor( skinColors.colorKaderLine2 );

			// drawRect covers width+1 pixels, so subtracting 1 keeps the frame inside the layout
			// box.
			g2d.drawRect( el.xACIn,  el.yACIn,  el.wACIn-1,  el.hACIn-1 );
			g2d.drawRect( el.xACOut, el.yACOut, el.wACOut-1, el.hACOut-1 );
			if (bGenAutoStartButton) {
				g2d.drawRect( (int)el.rectGenAutoStart.getX(),  (int)el.rectGenAutoStart.getY(), (int)el.rectGenAutoStart.getWidth()-1,  (int)el.rectGenAutoStart.getHeight()-1 );
			}
			g2d.drawRect( el.xCurLim,  el.yCurLim,  el.wCurLim-1,  el.hCurLim-1 );
			g2d.drawRect( el.xSystem,  el.ySystem,  el.wSystem-1,  el.hSystem-1 );
			// The battery frame, label and icons exist only outside simple mode, matching the
			// values skipped in drawDigitalValueWhisperPower2.
			if (!bSimpleMode) {
				g2d.drawRect( el.xShunt,  el.yShunt,  el.wShunt-1,  el.hShunt-1 );
			}

			tdm.setAlignment( 0 );
			tdm.setColor( skinColors.colorDigitText );

			tdm.drawTextOnSpot( g2d, LanguageManager.getInstance().getLanguage().getLabelsNavigatie().getString("lblACIn"),     txtSize, el.xACIn, el.yACIn - txtOffset, 0.0);
			tdm.drawTextOnSpot( g2d, LanguageManager.getInstance().getLanguage().getLabelsNavigatie().getString("lblACOut"),    txtSize, el.xACOut, el.yACOut - txtOffset, 0.0);
			if (bGenAutoStartButton) {
				tdm.drawTextOnSpot( g2d, "Generator Auto Start", txtSize, (int)el.rectGenAutoStart.getX(), (int)el.rectGenAutoStart.getY()  - txtOffset, 0.0);
			}
			tdm.drawTextOnSpot( g2d, "Current Limit", txtSize, el.xCurLim, el.yCurLim - txtOffset, 0.0);
			tdm.drawTextOnSpot( g2d, LanguageManager.getInstance().getLanguage().getLabelsNavigatie().getString("lblSystemState"), txtSize, el.xSystem, el.ySystem - txtOffset, 0.0);
			if (!bSimpleMode) {
				tdm.drawTextOnSpot( g2d, LanguageManager.getInstance().getLanguage().getLabelsNavigatie().getString("lblBattery"), txtSize, el.xShunt, el.yShunt - txtOffset, 0.0);
				BufferedImage shuntIcon = KlokkenBuffer.getInstance().getIcon( "icon-battery2.png", (int)el.iconSize, skinColors.colorSliderFront1 );
				g2d.drawImage( shuntIcon, null, (int)(el.xShunt+0.15*el.wShunt-el.iconSize/2.0), (int)(el.yShunt+0.5*el.hShunt-el.iconSize/2.0) );

				BufferedImage chargeIcon = KlokkenBuffer.getInstance().getIcon( "icon-batterypercentage1.png",   (int)el.chargeIconSize, skinColors.colorTitleText1 );
				BufferedImage timeRemainingIcon = KlokkenBuffer.getInstance().getIcon( "icon-timeremaining1.png",   (int)el.timeIconSize, skinColors.colorTitleText1 );
				g2d.drawImage( chargeIcon, null, (int)(el.xShunt+0.63*el.wShunt-el.chargeIconSize/2.0), (int)(el.yShunt+0.34*el.hShunt-el.chargeIconSize/2.0) );
				g2d.drawImage( timeRemainingIcon, null, (int)(el.xShunt+0.63*el.wShunt-el.timeIconSize/2.0), (int)(el.yShunt+0.69*el.hShunt-el.timeIconSize/2.0) );
			}

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			g2d.dispose();
			return biImage;
		}
	}

	// #.#.# #############################
	// teken van de actuele waardes voor grootheden bij digitaal detail scherm voor WhisperPower
	// ###################################
	@Override
	public void drawDigitalValueWhisperPower2( Graphics2D g2d, TextDrawManager tdm, ChargerInverterData cid, int w, int h, EnergyLayout el, boolean bSimpleMode ) {
		final double x0 = 0.0;
		final double y0 = 0.0;
		int offset = 0;
		BufferedImage acInIcon;
		// Only input 1 shows the generator icon; any other value shows shore power.
		if (cid.acActiveInput == 1) {
			acInIcon = KlokkenBuffer.getInstance().getIcon( "icon-generator.png", (int)el.iconSize, skinColors.colorSliderFront1 );
		} else {
			acInIcon = KlokkenBuffer.getInstance().getIcon( "icon-shorepower.png", (int)el.iconSize, skinColors.colorSliderFront1 );
		}

		g2d.drawImage( acInIcon, null, (int)(el.xACIn+0.25*el.wACIn-el.iconSize/2.0), (int)(el.yACIn+0.5*el.hACIn-el.iconSize/2.0) );

		tdm.setColor( skinColors.colorTitleText1 );

		// Values are right-aligned in a box starting at 44.5% of the frame width and half the
		// frame wide. Voltage and current sit at 22% and 58% of its height.
		tdm.setAlignment( 2 );  // rechts-uitgelijnd
		tdm.setFormatter( 0 );
		tdm.drawTextAscentOnly( g2d, tdm.number2Text( cid.acInVoltage ) + " V", offset+(int)(el.xACIn+0.445*el.wACIn), offset+(int)(el.yACIn+0.22*el.hACIn), offset+(int)(0.5*el.wACIn), offset+(int)(0.22*el.hACIn)  );
		tdm.setFormatter( 1 );
		tdm.drawTextAscentOnly( g2d, tdm.number2Text( cid.acInCurrent ) + " A", offset+(int)(el.xACIn+0.445*el.wACIn), offset+(int)(el.yACIn+0.58*el.hACIn), offset+(int)(0.5*el.wACIn), offset+(int)(0.22*el.hACIn) );
		tdm.setFormatter( 0 );
		tdm.drawTextAscentOnly( g2d, tdm.number2Text( cid.acOutVoltage ) + " V", offset+(int)(el.xACOut+0.445*el.wACOut), offset+(int)(el.yACOut+0.22*el.hACOut), offset+(int)(0.5*el.wACOut), offset+(int)(0.22*el.hACOut)  );
		tdm.setFormatter( 1 );
		tdm.drawTextAscentOnly( g2d, tdm.number2Text( cid.acOutCurrent ) + " A", offset+(int)(el.xACOut+0.445*el.wACOut), offset+(int)(el.yACOut+0.58*el.hACOut), offset+(int)(0.5*el.wACOut), offset+(int)(0.22*el.hACOut) );

		if (!bSimpleMode) {
			tdm.setFormatter( 1 );
			tdm.drawTextAscentOnly( g2d, tdm.number2Text( cid.batteryVoltage ) + " V",   (int)(el.xShunt+0.26*el.wShunt), (int)(el.yShunt+0.22*el.hShunt), (int)(0.3*el.wShunt), (int)(0.22*el.hShunt) );
			tdm.drawTextAscentOnly( g2d, tdm.number2Text( cid.batteryCurrent ) + " A",   (int)(el.xShunt+0.26*el.wShunt), (int)(el.yShunt+0.58*el.hShunt), (int)(0.3*el.wShunt), (int)(0.22*el.hShunt) );

			// State of charge and time remaining are left-aligned from 70% of the battery frame
			// width, beside their icons at 63%.
			tdm.setAlignment( 0 );  // links-uitgelijnd
			tdm.setFormatter( 0 );
			tdm.drawTextAscentOnly( g2d, tdm.number2Text( cid.batteryStateOfCharge ) + " %",   (int)(el.xShunt+0.7*el.wShunt), (int)(el.yShunt+0.22*el.hShunt), (int)(0.3*el.wShunt), (int)(0.22*el.hShunt) );
			tdm.drawTextAscentOnly( g2d, TextDrawManager.Minutes2HourText( cid.batteryTimeRemaining ),   (int)(el.xShunt+0.7*el.wShunt), (int)(el.yShunt+0.58*el.hShunt), (int)(0.3*el.wShunt), (int)(0.22*el.hShunt) );
		}

		// tekenen leds voor remote panelen
		double xOffset = 0, yOffset = 0;
		Color	cFill;
		// Unlit LEDs use the title text colour and lit ones the slider colour, each with a border
		// 20% darker.
		Color	ledOffFill	= skinColors.colorTitleText1;
		Color	ledOffBorder = cdf.scaleColor(ledOffFill, -0.20);
		Color	ledOnFill	= skinColors.colorSliderFront1;
		Color	ledOnBorder = cdf.scaleColor(ledOnFill, -0.20);
		Color	cBorder;

		// leds voor AC IN
		for (int i=0; i<5; i++) {
			if (i == cid.acInLedState) {cFill = ledOnFill;   cBorder = ledOnBorder;} else {cFill = ledOffFill;   cBorder = ledOffBorder;}
			cdf.drawAnimatedLedOval( g2d, x0+0.305*w+xOffset*w,  y0+0.210*h, el.ledSize, el.ledSize, cBorder, cFill );
			// leds voor AC OUT
			if (i == cid.acOutLedState) {cFill = ledOnFill;   cBorder = ledOnBorder;} else {cFill = ledOffFill;   cBorder = ledOffBorder;}
			cdf.drawAnimatedLedOval( g2d, x0+0.595*w+xOffset*w,  y0+0.210*h, el.ledSize, el.ledSize, cBorder, cFill );
			// leds voor Battery
			if (i == cid.batteryLedState) {cFill = ledOnFill;   cBorder = ledOnBorder;} else {cFill = ledOffFill;   cBorder = ledOffBorder;}
			// w/h is integer division, so the battery column's step depends on the whole-number
			// aspect ratio. For w=800, h=600 the factor is 1 and each LED sits 0.021*800 ≈ 16.8 px
			// below the previous one.
			cdf.drawAnimatedLedOval( g2d, x0+0.500*w-0.0075*w,  y0+0.470*h+yOffset*(w/h)*w, el.ledSize, el.ledSize, cBorder, cFill );
			// Each step adds 2.1% of the width. The AC IN and AC OUT rows run right from 0.305w
			// and 0.595w, and the battery LEDs run down from 0.470h.
			xOffset += 0.021;
			yOffset += 0.021;
		}
	}

/*
 * Draw functions for the yacht control skin.
 */

	@Override
	public BufferedImage drawDigitalBackgroundWPDSOM(TextDrawManager tdm, int id, int w,
			int h, boolean bGenAutoStartButton, EnergyLayout el, boolean bSimpleMode, int iDataServer) {
		
		int fontSize = (int)Math.max(5, 0.03 * h);
		// Never below 8 px; below h = 320 the 2.5% share would be smaller.
		int txtSize = (int)Math.max(8, 0.025 * h);
		int txtOffset = (int)(0.8 * txtSize);
		int iconSize = (int)(0.08 * h);
		
		// A new TYPE_INT_ARGB image starts fully transparent, so everything outside the drawn
		// shapes stays see-through.
		BufferedImage biImage = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
		
		Graphics2D g2d = biImage.createGraphics();
		
		try {
			// The context returned here replaces g2d, and that is the one disposed in finally.
			g2d = CommonDrawFunctions.setRenderingHints(g2d);
			double xDisplay = getXDisplay(w, h);
			double yDisplay = getYDisplay(w, h);
			double wDisplay = getWDisplay(w, h);
			double hDisplay = getHDisplayNoBottomOffset(w, h);
			
			double sideoffsetfactorX = 0.008;
			double sideoffsetfactorY = 0.008;
			// Each column is 40% of the display width minus a side margin on both sides. With
			// wDisplay 1000 and factor 0.008 that gives 400 - 16 = 384, which leaves about the
			// middle 20% for the icon drawn last.
			double digitBackW = (wDisplay / 2.5) - 2* (sideoffsetfactorX * wDisplay);
			// The height below the label strip is split into five equal rows. With hDisplay 500
			// and txtSize 20, each row is 96 high and each box is 96 - 8 = 88 high, so
			// neighbouring boxes keep a gap.
			double digitRectH = (hDisplay - txtSize) / 5.0;
			double digitBackH = digitRectH - (2* (sideoffsetfactorY * hDisplay));

			// Row 1 starts one margin plus txtSize below the display top, which leaves a strip for
			// the Inputs and Outputs labels drawn txtOffset above it.
			int digitBackRow1Y = (int)(yDisplay + (sideoffsetfactorY * hDisplay + txtSize));
			int digitBackRow2Y = (int)(yDisplay + (sideoffsetfactorY * hDisplay + txtSize) + digitRectH * 1.0);
			int digitBackRow3Y = (int)(yDisplay + (sideoffsetfactorY * hDisplay + txtSize) + digitRectH * 2.0);
			int digitBackRow4Y = (int)(yDisplay + (sideoffsetfactorY * hDisplay + txtSize) + digitRectH * 3.0);
			int digitBackRow5Y = (int)(yDisplay + (sideoffsetfactorY * hDisplay + txtSize) + digitRectH * 4.0);
			double digitBackCol1X = xDisplay + (sideoffsetfactorX * wDisplay);	
			// The right column is flush with the right margin: x + 1000 - 384 - 8 = x + 608 in the
			// example above.
			double digitBackCol2X = xDisplay + (wDisplay - digitBackW) - (sideoffsetfactorX * wDisplay);

			tdm.setAlignment(TextDrawManager.ALIGNMENT_LEFT);
			tdm.setColor(skinColors.colorDigitText);
			tdm.drawTextOnSpot(g2d, "Inputs", txtSize, (int) digitBackCol1X, digitBackRow1Y - txtOffset, 0D);
			tdm.drawTextOnSpot(g2d, "Outputs", txtSize, (int) digitBackCol2X, digitBackRow1Y - txtOffset, 0D);

			KlokkenBuffer.getInstance().getIcon("button_wp_off.png", iconSize, null);

			g2d.setStroke(STROKE_10_SQUARE);
			
			// Fill first and outline second, so the frame is painted over the box edge; the
			// reverse order would cover the inner part of the outline.
			g2d.setColor(skinColors.colorInstrumentBackground1);
			g2d.fillRect((int)digitBackCol1X, digitBackRow1Y, (int)digitBackW, (int)digitBackH);
			g2d.setColor(skinColors.colorKaderLine2);
			g2d.drawRect((int)digitBackCol1X, digitBackRow1Y, (int)digitBackW, (int)digitBackH);
	
			g2d.setColor(skinColors.colorInstrumentBackground1);
			g2d.fillRect((int)digitBackCol1X, digitBackRow2Y, (int)digitBackW, (int)digitBackH);
			g2d.setColor(skinColors.colorKaderLine2);
			g2d.drawRect((int)digitBackCol1X, digitBackRow2Y, (int)digitBackW, (int)digitBackH);
			
			g2d.setColor(skinColors.colorInstrumentBackground1);
			g2d.fillRect((int)digitBackCol2X, digitBackRow1Y, (int)digitBackW, (int)digitBackH);
			g2d.setColor(skinColors.colorKaderLine2);
			g2d.drawRect((int)digitBackCol2X, digitBackRow1Y, (int)digitBackW, (int)digitBackH);
			
			g2d.setColor(skinColors.colorInstrumentBackground1);
			g2d.fillRect((int)digitBackCol2X, digitBackRow2Y, (int)digitBackW, (int)digitBackH);
			g2d.setColor(skinColors.colorKaderLine2);
			g2d.drawRect((int)digitBackCol2X, digitBackRow2Y, (int)digitBackW, (int)digitBackH);
			
			g2d.setColor(skinColors.colorInstrumentBackground1);
			g2d.fillRect((int)digitBackCol2X, digitBackRow3Y, (int)digitBackW, (int)digitBackH);
			g2d.setColor(skinColors.colorKaderLine2);
			g2d.drawRect((int)digitBackCol2X, digitBackRow3Y, (int)digitBackW, (int)digitBackH);

			g2d.setColor(skinColors.colorInstrumentBackground1);
			g2d.fillRect((int)digitBackCol2X, digitBackRow4Y, (int)digitBackW, (int)digitBackH);
			g2d.setColor(skinColors.colorKaderLine2);
			g2d.drawRect((int)digitBackCol2X, digitBackRow4Y, (int)digitBackW, (int)digitBackH);

			g2d.setColor(skinColors.colorInstrumentBackground1);
			g2d.fillRect((int)digitBackCol2X, digitBackRow5Y, (int)digitBackW, (int)digitBackH);
			g2d.setColor(skinColors.colorKaderLine2);
			g2d.drawRect((int)digitBackCol2X, digitBackRow5Y, (int)digitBackW, (int)digitBackH);

			// The icon fills the gap between the two columns and spans from the top of row 1 to
			// the bottom of row 5. With wDisplay 1000, the gap runs from x + 392 to x + 608, so
			// the icon is 216 wide.
			BufferedImage combiImage = KlokkenBuffer.getInstance().getIcon("icon-whisperpower-xxl.png", (int)digitBackCol2X - (int)(digitBackCol1X + digitBackW) , ((int)(digitBackRow5Y + digitBackH)) - digitBackRow1Y, skinColors.colorSliderBack);
			g2d.drawImage(combiImage, null, (int)(digitBackCol1X + digitBackW), digitBackRow1Y);
			
		} catch(Exception e) {
			e.printStackTrace();
		} catch(Throwable t) {
		} finally {
			// Disposed in finally so the context is released on every path; after an exception or
			// error the partly drawn image is still returned.
			g2d.dispose();
		}
		return biImage;
	}

	@Override
	public void drawDigitalValueWPDSOM(Graphics2D g2d, TextDrawManager tdm,
			ChargerInverterData cid, int w, int h, EnergyLayout el, boolean bSimpleMode) {
		
		int txtSize = (int)Math.max(8, 0.025 * h);
		
		double xDisplay = getXDisplay(w, h);
		double yDisplay = getYDisplay(w, h);
		double wDisplay = getWDisplay(w, h);
		double hDisplay = getHDisplayNoBottomOffset(w, h);
		
		// The grid is rebuilt from the same formulas as drawDigitalBackgroundWPDSOM, but the side
		// offset factor here is 0.01 rather than 0.008. Changing either one moves the indicators
		// relative to the drawn boxes.
		double sideoffsetfactorX    = 0.01;
		double sideoffsetfactorY    = 0.01;
		double digitBackW    = (wDisplay / 2.5) - 2* (sideoffsetfactorX * wDisplay);
		double digitRectH = (hDisplay - txtSize) / 5.0;
		double digitBackH = digitRectH - (2* (sideoffsetfactorY * hDisplay));
	
		int digitBackRow1Y = (int)(yDisplay + (sideoffsetfactorY * hDisplay + txtSize));
		int digitBackRow2Y = (int)(yDisplay + (sideoffsetfactorY * hDisplay + txtSize) + digitRectH * 1.0);
		int digitBackRow3Y = (int)(yDisplay + (sideoffsetfactorY * hDisplay + txtSize) + digitRectH * 2.0);
		int digitBackRow4Y = (int)(yDisplay + (sideoffsetfactorY * hDisplay + txtSize) + digitRectH * 3.0);
		int digitBackRow5Y = (int)(yDisplay + (sideoffsetfactorY * hDisplay + txtSize) + digitRectH * 4.0);
		double digitBackCol1X = xDisplay + (sideoffsetfactorX * wDisplay);	
		double digitBackCol2X = xDisplay + (wDisplay - digitBackW) - (sideoffsetfactorX * wDisplay);

		// Icons are half a box high, so a row of three buttons needs 1.5 box heights of width.
		int iconSize = (int) (0.5 * digitBackH);
		
		// inputs
		double button0XOffsetL = digitBackW - iconSize - (2.0 * (sideoffsetfactorX * digitBackH));
		// Input indicators sit at the right end of their left-column box, and output indicators at
		// the left end of the right-column box. The small inset is taken from the box height, not
		// its width.
		double button0XOffsetR = (2.0 * (sideoffsetfactorX * digitBackH));
		double button0YOffset = (2.0 * (sideoffsetfactorY * digitBackH));
		drawDigitalSwitchingIndicator(g2d, tdm, 1, digitBackCol1X + button0XOffsetL, digitBackRow1Y + button0YOffset, iconSize, 0, false);
		drawDigitalSwitchingIndicator(g2d, tdm, 0, digitBackCol1X + button0XOffsetL, digitBackRow2Y + button0YOffset, iconSize, 0, false);
		// outputs
		drawDigitalSwitchingIndicator(g2d, tdm, 0, digitBackCol2X + button0XOffsetR, digitBackRow1Y + button0YOffset, iconSize, 0, false);
		drawDigitalSwitchingIndicator(g2d, tdm, 0, digitBackCol2X + button0XOffsetR, digitBackRow2Y + button0YOffset, iconSize, 0, false);
		drawDigitalSwitchingIndicator(g2d, tdm, 1, digitBackCol2X + button0XOffsetR, digitBackRow3Y + button0YOffset, iconSize, 0, false);
		drawDigitalSwitchingIndicator(g2d, tdm, 0, digitBackCol2X + button0XOffsetR, digitBackRow4Y + button0YOffset, iconSize, 0, false);
		drawDigitalSwitchingIndicator(g2d, tdm, 0, digitBackCol2X + button0XOffsetR, digitBackRow5Y + button0YOffset, iconSize, 0, false);
		
		// Centres the row of three buttons horizontally. With digitBackW 384 and iconSize 44, the
		// row starts 126 in.
		double button1XOffset = (digitBackW - (3 * iconSize)) * 0.5;
		// Buttons go in the lower half of the box. Their top is at 0.48 of the box height and,
		// being 0.5 high, they end at 0.98, just inside the box.
		double button1YOffset = (0.5 * digitBackH) - (2.0 * (sideoffsetfactorY * digitBackH));
		drawDigitalSwitchingButtons(g2d, tdm, 0, digitBackCol2X + button1XOffset, digitBackRow1Y + button1YOffset, iconSize, 0, false);
		drawDigitalSwitchingButtons(g2d, tdm, 1, digitBackCol2X + button1XOffset, digitBackRow2Y + button1YOffset, iconSize, 0, false);
		drawDigitalSwitchingButtons(g2d, tdm, -1, digitBackCol2X + button1XOffset, digitBackRow3Y + button1YOffset, iconSize, 0, false);
		drawDigitalSwitchingButtons(g2d, tdm, 0, digitBackCol2X + button1XOffset, digitBackRow4Y + button1YOffset, iconSize, 0, false);
		drawDigitalSwitchingButtons(g2d, tdm, 0, digitBackCol2X + button1XOffset, digitBackRow5Y + button1YOffset, iconSize, 0, false);
	}

	@Override
	public void drawDigitalSwitchingButtons(Graphics2D g2d, TextDrawManager tdm, int pressed, double x, double y, int iconSize, int drawMode, boolean bSimpleMode) {
		// FOTOKNOPPEN TEKENEN
		Color cAuto = pressed == -1 ? skinColors.colorMenuFrontPressed1 : skinColors.colorMenuFrontReleased1;
		// pressed selects the highlighted icon: -1 the first, 0 the off icon and 1 the on icon.
		// Any other value leaves all three released.
		BufferedImage chargeOnlyIcon = KlokkenBuffer.getInstance().getIcon("icon-interval.png", iconSize, cAuto);
		// Icons are laid left to right at x, x + iconSize and x + 2 * iconSize, so the caller must
		// leave 3 * iconSize of width.
		g2d.drawImage(chargeOnlyIcon, null, (int)x + 0 * iconSize, (int)y);

		Color cOff = pressed == 0 ? skinColors.colorMenuFrontPressed1 : skinColors.colorMenuFrontReleased1;
		BufferedImage offIcon = KlokkenBuffer.getInstance().getIcon("button-off.png", iconSize, cOff);
		g2d.drawImage(offIcon, null, (int)x + 1 * iconSize, (int)y);
		
		Color cOn = pressed == 1 ? skinColors.colorMenuFrontPressed1 : skinColors.colorMenuFrontReleased1;
		BufferedImage onIcon = KlokkenBuffer.getInstance().getIcon("button-on.png", iconSize, cOn);
		g2d.drawImage(onIcon, null, (int)x + 2 * iconSize, (int)y);
	}

	@Override
	public void drawDigitalSwitchingIndicator(Graphics2D g2d, TextDrawManager tdm, int onoffstatus, double x, double y, int iconSize, int drawMode, boolean bSimpleMode) {
		// FOTOKNOPPEN TEKENEN
		BufferedImage iconWPoff;
		// Only 0 shows the off icon; every other value, negatives included, shows the on icon.
		if (onoffstatus == 0) {
			iconWPoff = KlokkenBuffer.getInstance().getIcon("button_wp_off.png", iconSize, null);
		}
		else {
			iconWPoff = KlokkenBuffer.getInstance().getIcon("button_wp_on.png", iconSize, null);
		}
		g2d.drawImage(iconWPoff, null, (int)x, (int)y);
	}	
	
	@Override
	public BufferedImage drawDigitalBackgroundWPDemo_SingleLine(int id, int w, int h, int iDataServer) {
		
		BufferedImage biImage = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
		Graphics2D g2d = biImage.createGraphics();
		
		try {
			g2d = CommonDrawFunctions.setRenderingHints(g2d);
			SkinDrawFunctionsCommonYachtcontrol.drawTotalBorder(g2d, skinColors, cdf, w, h, offset, edge, border, (int)getHeightOffset(h), 0);
			
			double xDisplay = getXDisplay(w, h);
			double yDisplay = getYDisplay(w, h);
			
			cdf.drawWPDemoBackground_SingleLine(id, g2d, skinColors, xDisplay, yDisplay);

		} catch(Exception e) {
			e.printStackTrace();
		} catch(Throwable t) {
		} finally {
			g2d.dispose();
		}
		return biImage;
	}
	
	@Override
	public BufferedImage drawDigitalBackgroundWPDemo_ACSystem(int id, int w, int h, int iDataServer) {
		BufferedImage biImage = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
		Graphics2D g2d = biImage.createGraphics();
		
		try {
			g2d = CommonDrawFunctions.setRenderingHints(g2d);
			SkinDrawFunctionsCommonYachtcontrol.drawTotalBorder(g2d, skinColors, cdf, w, h, offset, edge, border, (int)getHeightOffset(h), 0);
			
			double xDisplay = getXDisplay(w, h);
			double yDisplay = getYDisplay(w, h);
			
			cdf.drawWPDemoBackground_ACSystem(id, g2d, skinColors, xDisplay, yDisplay);

		} catch(Exception e) {
			e.printStackTrace();
		} catch(Throwable t) {
		} finally {
			g2d.dispose();
		}
		return biImage;
	}	

	@Override
	public BufferedImage drawDigitalBackgroundWPDemo_DCSystem(int id, int w, int h, int iDataServer) {
		BufferedImage biImage = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
		Graphics2D g2d = biImage.createGraphics();
		
		try {
			g2d = CommonDrawFunctions.setRenderingHints(g2d);
			SkinDrawFunctionsCommonYachtcontrol.drawTotalBorder(g2d, skinColors, cdf, w, h, offset, edge, border, (int)getHeightOffset(h), 0);
			
			double xDisplay = getXDisplay(w, h);
			double yDisplay = getYDisplay(w, h);
			
			cdf.drawWPDemoBackground_DCSystem(id, g2d, skinColors, xDisplay, yDisplay);

		} catch(Exception e) {
			e.printStackTrace();
		} catch(Throwable t) {
		} finally {
			g2d.dispose();
		}
		return biImage;
	}

	@Override
	public BufferedImage drawDigitalBackgroundTypeGenset(int id, int w, int h, double borderFactor, double randFactor, int offset_type, boolean bSimpleMode) {
		
		BufferedImage biImage = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
		
		Graphics2D g2d = biImage.createGraphics();
		
		try {
			g2d = CommonDrawFunctions.setRenderingHints(g2d);
			SkinDrawFunctionsCommonYachtcontrol.drawTotalBorder(g2d, skinColors, cdf, w, h, offset, edge, border, (int)getHeightOffset(h), (int)getHeightOffset(h));
			
			double xDisplay = getXDisplay(w, h);
			double yDisplay = getYDisplay(w, h);
			double wDisplay = getWDisplay(w, h);
			double hDisplay = getHDisplayNoBottomOffset(w, h);
			
			// generator
			BufferedImage generatorImage = KlokkenBuffer.getInstance().getIcon("icon-generator-whisperpower.png", (int)(0.74 * hDisplay), skinColors.colorSliderBack);
			// accu
			BufferedImage shuntIcon = KlokkenBuffer.getInstance().getIcon("icon-battery2.png", (int)(0.14 * hDisplay), skinColors.colorSliderFront1);
			// In simple mode the generator is centred horizontally (half the width minus half its
			// requested size) and the battery moves to the left. Otherwise both sit in the right
			// half. The negative y lets the generator start above the display top.
			if(bSimpleMode) {
				g2d.drawImage(generatorImage, null, (int)(xDisplay + 0.50 * wDisplay - 0.5 * (0.74 * hDisplay)), (int)(yDisplay + -0.09 * hDisplay));
				g2d.drawImage(shuntIcon, null, (int)(xDisplay + 0.10 * wDisplay), (int)(yDisplay + 0.52 * hDisplay));
			} else {
				g2d.drawImage(generatorImage, null, (int)(xDisplay + 0.565 * wDisplay), (int)(yDisplay + -0.09 * hDisplay));
				g2d.drawImage(shuntIcon, null, (int)(xDisplay + 0.54 * wDisplay), (int)(yDisplay + 0.52 * hDisplay));
			}

		} catch(Exception e) {
			e.printStackTrace();
		} catch(Throwable t) {
		} finally {
			g2d.dispose();
		}
		return biImage;
	}


    /**
     * Draws nothing when bDraw4Dataserver is set. The text manager keeps its colour, alignment and
     * formatter between calls, so each block sets what it needs before drawing.
     */
    @Override
    public void drawDigitalValueWhisperPowerGenset(Graphics2D g2d, TextDrawManager tdm, GensetData gd, int id, int _w, int _h, boolean bDraw4Dataserver, int device, boolean bSimpleMode)
    {
        double xDisplay = getXDisplay(_w, _h);
        double yDisplay = getYDisplay(_w, _h);
        double wDisplay = getWDisplay(_w, _h);
        double hDisplay = getHDisplayNoBottomOffset(_w, _h);

        tdm.setColor(skinColors.colorDigitText);

        // Heights scale with the display. Example: hDisplay 200 gives 12 px labels, 16 px units
        // and 20 px values.
        int textHeightText = (int)(0.06 * hDisplay);
        int textHeightUnit = (int)(0.08 * hDisplay);
        int textHeightValue = (int)(0.10 * hDisplay);
        int textHeightText2 = (int)(0.06 * hDisplay);
        int textHeightValue2 = (int)(0.08 * hDisplay);
        int textHeightUnit2 = textHeightText2;

        if (!bDraw4Dataserver)
        {
            if (!bSimpleMode)
            {
                // 1st row
                tdm.setAlignment(TextDrawManager.ALIGNMENT_LEFT);
                tdm.drawTextOnlyAscentOnSpot(g2d, "Voltage", textHeightText, (int)(xDisplay + 0.02*wDisplay), (int)(yDisplay + 0.10*hDisplay), 0.0);
                tdm.drawTextOnlyAscentOnSpot(g2d, "V", textHeightUnit, (int)(xDisplay + 0.40*wDisplay), (int)(yDisplay + 0.10*hDisplay), 0.0);

                // 2nd row
                tdm.drawTextOnlyAscentOnSpot(g2d, "Current", textHeightText, (int)(xDisplay + 0.02*wDisplay), (int)(yDisplay + 0.26*hDisplay), 0.0);
                tdm.drawTextOnlyAscentOnSpot(g2d, "A", textHeightUnit, (int)(xDisplay + 0.40*wDisplay), (int)(yDisplay + 0.26*hDisplay), 0.0);

                // 3rd row
                tdm.drawTextOnlyAscentOnSpot(g2d, "Power", textHeightText, (int)(xDisplay + 0.02*wDisplay), (int)(yDisplay + 0.42*hDisplay), 0.0);
                tdm.drawTextOnlyAscentOnSpot(g2d, "kVA", textHeightUnit, (int)(xDisplay + 0.40*wDisplay), (int)(yDisplay + 0.42*hDisplay), 0.0);

                // 4th row
                tdm.drawTextOnlyAscentOnSpot(g2d, "Frequency", textHeightText, (int)(xDisplay + 0.02*wDisplay), (int)(yDisplay + 0.58*hDisplay), 0.0);
                tdm.drawTextOnlyAscentOnSpot(g2d, "Hz", textHeightUnit, (int)(xDisplay + 0.40*wDisplay), (int)(yDisplay + 0.58*hDisplay), 0.0);
            }

            // 6th row
            if (bSimpleMode)
            {
                tdm.drawTextOnlyAscentOnSpot(g2d, "Battery", textHeightText, (int)(xDisplay + 0.26*wDisplay), (int)(yDisplay + 0.58*hDisplay), 0.0);
                tdm.drawTextOnlyAscentOnSpot(g2d, "V", textHeightUnit, (int)(xDisplay + 0.84*wDisplay), (int)(yDisplay + 0.58*hDisplay), 0.0);
            }
            else
            {
                tdm.drawTextOnlyAscentOnSpot(g2d, "Battery", textHeightText, (int)(xDisplay + 0.64*wDisplay), (int)(yDisplay + 0.58*hDisplay), 0.0);
                tdm.drawTextOnlyAscentOnSpot(g2d, "V", textHeightUnit, (int)(xDisplay + 0.90*wDisplay), (int)(yDisplay + 0.58*hDisplay), 0.0);
            }

            // 7th row
            tdm.drawTextOnlyAscentOnSpot(g2d, "Run time", textHeightText2, (int)(xDisplay + 0.02*wDisplay), (int)(yDisplay + 0.72*hDisplay), 0.0);
            tdm.drawTextOnlyAscentOnSpot(g2d, "maintenance", textHeightText2, (int)(xDisplay + 0.26*wDisplay), (int)(yDisplay + 0.72*hDisplay), 0.0);

            // 8th row
            tdm.drawTextOnlyAscentOnSpot(g2d, "historical", textHeightText2, (int)(xDisplay + 0.26*wDisplay), (int)(yDisplay + 0.84*hDisplay), 0.0);

            tdm.drawTextOnlyAscentOnSpot(g2d, "hh:mm", textHeightUnit2, (int)(xDisplay + 0.84*wDisplay), (int)(yDisplay + 0.72*hDisplay), 0.0);
            tdm.drawTextOnlyAscentOnSpot(g2d, "hh:mm", textHeightUnit2, (int)(xDisplay + 0.84*wDisplay), (int)(yDisplay + 0.84*hDisplay), 0.0);


            // Values

            if (!bSimpleMode)
            {
                // First row
                tdm.setAlignment(TextDrawManager.ALIGNMENT_RIGHT);
                tdm.setFormatter(TextDrawManager.FORMAT_1DECIMAL);
                // Values are right-aligned at 0.39 of the width, so each one ends just left of its
                // unit at 0.40.
                tdm.drawTextOnlyAscentOnSpot(g2d, tdm.number2Text(gd.get_Uac()), textHeightValue, (int)(xDisplay + 0.39*wDisplay), (int)(yDisplay + 0.10*hDisplay), 0.0);

                // Second row
                tdm.drawTextOnlyAscentOnSpot(g2d, tdm.number2Text(gd.get_Iac()), textHeightValue, (int)(xDisplay + 0.39*wDisplay), (int)(yDisplay + 0.26*hDisplay), 0.0);

                // Third row
                tdm.drawTextOnlyAscentOnSpot(g2d, tdm.number2Text(gd.get_kVA()), textHeightValue, (int)(xDisplay + 0.39*wDisplay), (int)(yDisplay + 0.42*hDisplay), 0.0);

                // Fourth row
                tdm.setFormatter(TextDrawManager.FORMAT_NODECIMALS);
                // Frequency uses formatter 0, while voltage, current and power use formatter 1.
                tdm.drawTextOnlyAscentOnSpot(g2d, tdm.number2Text(gd.get_Fac()), textHeightValue, (int)(xDisplay + 0.39*wDisplay), (int)(yDisplay + 0.58*hDisplay), 0.0);
            }

            // 6th row
            tdm.setAlignment(TextDrawManager.ALIGNMENT_RIGHT);
            // Restores formatter 1, which the frequency row changed to 0. In simple mode the block
            // above is skipped, so these two settings are the first ones to apply there.
            tdm.setFormatter(TextDrawManager.FORMAT_1DECIMAL);
            if (bSimpleMode)
            {
                tdm.drawTextOnlyAscentOnSpot(g2d, tdm.number2Text(gd.get_Udc()), textHeightValue, (int)(xDisplay + 0.81*wDisplay), (int)(yDisplay + 0.58*hDisplay), 0.0);
            }
            else
            {
                tdm.drawTextOnlyAscentOnSpot(g2d, tdm.number2Text(gd.get_Udc()), textHeightValue, (int)(xDisplay + 0.89*wDisplay), (int)(yDisplay + 0.58*hDisplay), 0.0);
            }

            // 7th + 8ste row
            tdm.setAlignment(TextDrawManager.ALIGNMENT_RIGHT);
            // Run times are drawn as supplied strings, so the formatter does not affect them.
            tdm.drawTextOnlyAscentOnSpot(g2d, gd.get_RunTimeAfterMaintenance(), textHeightValue2, (int)(xDisplay + 0.81*wDisplay), (int)(yDisplay + 0.72*hDisplay), 0.0);
            tdm.drawTextOnlyAscentOnSpot(g2d, gd.get_RunTimeHistorical(), textHeightValue2, (int)(xDisplay + 0.81*wDisplay), (int)(yDisplay + 0.84*hDisplay), 0.0);
        }
    }

    /**
     * The returned image is always w by h ARGB, even when drawing stops part way.
     */
    @Override
    public BufferedImage drawDigitalBackgroundTypeSeaRecoveryAquaMatic(int id, int w, int h, double borderFactor, double randFactor, int offset_type, boolean bSimpleMode)
    {
        BufferedImage biImage = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g2d = biImage.createGraphics();
        try
        {
            // The hinted context returned here is the one that is used and later disposed.
            g2d = CommonDrawFunctions.setRenderingHints(g2d);
            SkinDrawFunctionsCommonYachtcontrol.drawTotalBorder(g2d, skinColors, cdf, w, h, offset, edge, border, (int)getHeightOffset(h), (int)getHeightOffset(h));

            double xDisplay = getXDisplay(w, h);
            double yDisplay = getYDisplay(w, h);
            double wDisplay = getWDisplay(w, h);
            double hDisplay = getHDisplayNoBottomOffset(w, h);

            // Draw Whisperpower icon
            BufferedImage generatorImage = KlokkenBuffer.getInstance().getIcon("icon-generator-whisperpower.png", (int)(0.74*hDisplay), skinColors.colorSliderBack);
            BufferedImage shuntIcon = KlokkenBuffer.getInstance().getIcon("icon-battery2.png", (int)(0.14*hDisplay), skinColors.colorSliderFront1);

            if (bSimpleMode)
            {
                // Subtracting half the requested icon size, 0.74*hDisplay, centres the generator
                // on the display's middle. The negative y offset starts it above the display area.
                // Example: hDisplay 200 gives a 148 px icon with its top at yDisplay-18.
                g2d.drawImage(generatorImage, null, (int)(xDisplay + 0.50*wDisplay - 0.5*(0.74 * hDisplay)), (int)(yDisplay +-0.09*hDisplay));
                g2d.drawImage(shuntIcon, null, (int)(xDisplay + 0.10*wDisplay), (int)(yDisplay + 0.52*hDisplay));
            }
            else
            {
                g2d.drawImage(generatorImage, null, (int)(xDisplay + 0.565*wDisplay), (int)(yDisplay +-0.09*hDisplay));
                g2d.drawImage(shuntIcon, null, (int)(xDisplay + 0.54*wDisplay), (int)(yDisplay + 0.52*hDisplay));
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        finally
        {
            // Because the finally block returns, any Throwable from the try block is discarded as
            // well, not only the Exceptions printed above.
            g2d.dispose();
            // the image is always returned, also when drawing failed
            return biImage;
        }
    }

    /**
     * Uses the same label layout as the genset value screen and draws nothing when
     * bDraw4Dataserver is set. The values drawn here are fixed constants.
     */
    @Override
    public void drawDigitalValueSeaRecoveryAquaMatic(Graphics2D g2d, TextDrawManager tdm, int id, int _w, int _h, boolean bDraw4Dataserver, int device, boolean bSimpleMode)
    {
        double xDisplay = getXDisplay(_w, _h);
        double yDisplay = getYDisplay(_w, _h);
        double wDisplay = getWDisplay(_w, _h);
        double hDisplay = getHDisplayNoBottomOffset(_w, _h);

        tdm.setColor(skinColors.colorDigitText);

        int textHeightText = (int)(0.06 * hDisplay);
        int textHeightUnit = (int)(0.08 * hDisplay);
        int textHeightValue = (int)(0.10 * hDisplay);
        int textHeightText2 = (int)(0.06 * hDisplay);
        int textHeightValue2 = (int)(0.08 * hDisplay);
        int textHeightUnit2 = textHeightText2;

        if (!bDraw4Dataserver)
        {
            if (!bSimpleMode)
            {
                // 1st row
                tdm.setAlignment(TextDrawManager.ALIGNMENT_LEFT);
                tdm.drawTextOnlyAscentOnSpot(g2d, "Voltage", textHeightText, (int)(xDisplay + 0.02*wDisplay), (int)(yDisplay + 0.10*hDisplay), 0.0);
                tdm.drawTextOnlyAscentOnSpot(g2d, "V", textHeightUnit, (int)(xDisplay + 0.40*wDisplay), (int)(yDisplay + 0.10*hDisplay), 0.0);

                // 2nd row
                tdm.drawTextOnlyAscentOnSpot(g2d, "Current", textHeightText, (int)(xDisplay + 0.02*wDisplay), (int)(yDisplay + 0.26*hDisplay), 0.0);
                tdm.drawTextOnlyAscentOnSpot(g2d, "A", textHeightUnit, (int)(xDisplay + 0.40*wDisplay), (int)(yDisplay + 0.26*hDisplay), 0.0);

                // 3rd row
                tdm.drawTextOnlyAscentOnSpot(g2d, "Power", textHeightText, (int)(xDisplay + 0.02*wDisplay), (int)(yDisplay + 0.42*hDisplay), 0.0);
                tdm.drawTextOnlyAscentOnSpot(g2d, "kVA", textHeightUnit, (int)(xDisplay + 0.40*wDisplay), (int)(yDisplay + 0.42*hDisplay), 0.0);

                // 4th row
                tdm.drawTextOnlyAscentOnSpot(g2d, "Frequency", textHeightText, (int)(xDisplay + 0.02*wDisplay), (int)(yDisplay + 0.58*hDisplay), 0.0);
                tdm.drawTextOnlyAscentOnSpot(g2d, "Hz", textHeightUnit, (int)(xDisplay + 0.40*wDisplay), (int)(yDisplay + 0.58*hDisplay), 0.0);
            }

            // 6th row
            if (bSimpleMode)
            {
                tdm.drawTextOnlyAscentOnSpot(g2d, "Battery", textHeightText, (int)(xDisplay + 0.26*wDisplay), (int)(yDisplay + 0.58*hDisplay), 0.0);
                tdm.drawTextOnlyAscentOnSpot(g2d, "V", textHeightUnit, (int)(xDisplay + 0.84*wDisplay), (int)(yDisplay + 0.58*hDisplay), 0.0);
            }
            else
            {
                tdm.drawTextOnlyAscentOnSpot(g2d, "Battery", textHeightText, (int)(xDisplay + 0.64*wDisplay), (int)(yDisplay + 0.58*hDisplay), 0.0);
                tdm.drawTextOnlyAscentOnSpot(g2d, "V", textHeightUnit, (int)(xDisplay + 0.90*wDisplay), (int)(yDisplay + 0.58*hDisplay), 0.0);
            }

            // 7th row
            tdm.drawTextOnlyAscentOnSpot(g2d, "Run time", textHeightText2, (int)(xDisplay + 0.02*wDisplay), (int)(yDisplay + 0.72*hDisplay), 0.0);
            tdm.drawTextOnlyAscentOnSpot(g2d, "maintenance", textHeightText2, (int)(xDisplay + 0.26*wDisplay), (int)(yDisplay + 0.72*hDisplay), 0.0);

            // 8th row
            tdm.drawTextOnlyAscentOnSpot(g2d, "historical", textHeightText2, (int)(xDisplay + 0.26*wDisplay), (int)(yDisplay + 0.84*hDisplay), 0.0);

            tdm.drawTextOnlyAscentOnSpot(g2d, "hh:mm", textHeightUnit2, (int)(xDisplay + 0.84*wDisplay), (int)(yDisplay + 0.72*hDisplay), 0.0);
            tdm.drawTextOnlyAscentOnSpot(g2d, "hh:mm", textHeightUnit2, (int)(xDisplay + 0.84*wDisplay), (int)(yDisplay + 0.84*hDisplay), 0.0);


            // Values

            if (!bSimpleMode)
            {
                // First row
                tdm.setAlignment(TextDrawManager.ALIGNMENT_RIGHT);
                tdm.setFormatter(TextDrawManager.FORMAT_1DECIMAL);
                tdm.drawTextOnlyAscentOnSpot(g2d, tdm.number2Text(4.0), textHeightValue, (int)(xDisplay + 0.39*wDisplay), (int)(yDisplay + 0.10*hDisplay), 0.0);

                // Second row
                tdm.drawTextOnlyAscentOnSpot(g2d, tdm.number2Text(4.0), textHeightValue, (int)(xDisplay + 0.39*wDisplay), (int)(yDisplay + 0.28*hDisplay), 0.0);

                // Third row
                tdm.drawTextOnlyAscentOnSpot(g2d, tdm.number2Text(4.0), textHeightValue, (int)(xDisplay + 0.39*wDisplay), (int)(yDisplay + 0.46*hDisplay), 0.0);

                // Fourth row
                tdm.setFormatter(TextDrawManager.FORMAT_NODECIMALS);
                tdm.drawTextOnlyAscentOnSpot(g2d, tdm.number2Text(4.0), textHeightValue, (int)(xDisplay + 0.39*wDisplay), (int)(yDisplay + 0.64*hDisplay), 0.0);
            }

            // 6th row
            tdm.setAlignment(TextDrawManager.ALIGNMENT_RIGHT);
            tdm.setFormatter(TextDrawManager.FORMAT_1DECIMAL);
            if (bSimpleMode)
            {
                tdm.drawTextOnlyAscentOnSpot(g2d, tdm.number2Text(4.0), textHeightValue, (int)(xDisplay + 0.81*wDisplay), (int)(yDisplay + 0.64*hDisplay), 0.0);
            }
            else
            {
                tdm.drawTextOnlyAscentOnSpot(g2d, tdm.number2Text(4.0), textHeightValue, (int)(xDisplay + 0.93*wDisplay), (int)(yDisplay + 0.64*hDisplay), 0.0);
            }

            // 7th + 8ste row
            tdm.setAlignment(TextDrawManager.ALIGNMENT_RIGHT);
            tdm.drawTextOnlyAscentOnSpot(g2d, "4", textHeightValue2, (int)(xDisplay + 0.81*wDisplay), (int)(yDisplay + 0.83*hDisplay), 0.0);
            tdm.drawTextOnlyAscentOnSpot(g2d, "4", textHeightValue2, (int)(xDisplay + 0.81*wDisplay), (int)(yDisplay + 0.96*hDisplay), 0.0);
        }
    }

    /**
     * A name of the form "pressed:released" shows its first part when pressed and its second part
     * when released, always on one centred line; parts after the second are ignored. A trailing
     * colon, as in "Off:", leaves one part after String.split drops the empty tail, so the whole
     * name including the colon goes to the normal path.
     */
    @Override
    public void drawButtonTitle(Graphics2D g2d, boolean pressed, boolean bDoubleTextLines, String dataScreenName, TextDrawManager tdm, int alignment, int x, int y, int w, int h, int fontSize, Color overrideColor)
    {
        String[] saTitle = dataScreenName.split(":");
        if (saTitle.length > 1)
        {
            if (pressed)
            {
                drawButtonText(g2d, pressed, false, saTitle[0], tdm, 1, x, y, w, h, fontSize);
            }
            else
            {
                drawButtonText(g2d, pressed, false, saTitle[1], tdm, 1, x, y, w, h, fontSize);
            }
        }
        else
        {
            drawButtonText(g2d, pressed, bDoubleTextLines, dataScreenName, tdm, alignment, x, y, w, h, fontSize);
        }
    }

    @Override
    public void drawButtonText(Graphics2D g2d, boolean pressed, boolean bDoubleTextLines, String dataScreenName, TextDrawManager tdm, int alignment, int _x, int _y, int _w, int _h, int fontSize, Color overrideColor)
    {
        if (!dataScreenName.isEmpty())
        {
            // The inset applies on every side, so the inner box loses twice this amount. Example:
            // offset+border+edge of 5 turns a 100 px wide button into a 90 px text area.
            double totalOffset = offset + border + edge;
            double neww = _w - (2 * totalOffset);
            double newh = _h - (2 * totalOffset);
            // Pressed text moves one pixel right and down, released text one pixel left and up.
            // The two states therefore differ by 2 px, which gives the press effect.
            double x = _x + (totalOffset + ((pressed) ? 1 : -1));
            double y = _y + (totalOffset + (newh * 0.1) + ((pressed) ? 1 : -1));
            double y1 = _y + (totalOffset + (newh * 0.14) + ((pressed) ? 1 : -1));
            double y2 = _y + (totalOffset + (newh * 0.55) + ((pressed) ? 1 : -1));
            double w = neww;
            double h1Line = newh*0.95;
            double h2Lines = newh*0.35;

            tdm.setColor((overrideColor != null) ? overrideColor : skinColors.colorTitleText1);
            tdm.setAlignment(alignment);

            // Splits the name at the space nearest its middle. Example: "Engine room temp" has
            // length 16 and half 8; the nearest space before is at 6 and the one after is at 11,
            // so the lines become "Engine" and "room temp".
            if (bDoubleTextLines && dataScreenName.contains(" ") && _h != 8)
            {
                // Integer division, so for odd lengths the middle rounds down: length 17 gives
                // half 8.
                int half = dataScreenName.length() / 2;
                int pos1 = dataScreenName.substring(0, half).lastIndexOf(' ');
                int pos2 = dataScreenName.indexOf(' ', half);
                String s1 = "";
                String s2 = "";
                // pos1 can be -1 only when every space lies at or after half, and then pos2 is
                // always found and always wins this comparison. So substring(0, pos1) never
                // receives -1. On a tie the later space is used.
                if (pos2 == -1 || (half - pos1 < pos2 - half))
                {
                    s1 = dataScreenName.substring(0, pos1).trim(); // the two text lines
                    s2 = dataScreenName.substring(pos1).trim();    // the two text lines
                }
                else
                {
                    s1 = dataScreenName.substring(0, pos2).trim(); // the two text lines
                    s2 = dataScreenName.substring(pos2).trim();    // the two text lines
                }

                if (fontSize == 0) // auto scale fontSize
                {
                    tdm.drawDoubleTextAscentOnly(g2d, s1, s2, alignment, (int)x, (int)y1, (int)y2, (int)w, (int)h2Lines);
                }
                else
                {
                    // With a fixed font size the anchor x depends on the alignment. Alignment 1
                    // uses the centre of the full button width and 2 uses its right edge minus the
                    // inset. Any other value keeps the left inset from above.
                    if (alignment == 1)
                    {
                        // _w / 2 is integer division, so an odd width rounds down: 101 gives 50.
                        x = _x + (_w / 2) + ((pressed) ? 1 : -1);
                    }
                    else if (alignment == 2)
                    {
                        x = _x + (_w - totalOffset + ((pressed) ? 1 : -1));
                    }
                    // Fixed-size text cannot be fitted by the text manager, so the two lines are
                    // placed at 32% and 72% of the inner height instead of the auto-scale
                    // positions.
                    y1 = _y + (totalOffset + (newh * 0.32) + ((pressed) ? 1 : -1));
                    y2 = _y + (totalOffset + (newh * 0.72) + ((pressed) ? 1 : -1));

                    tdm.drawTextOnlyAscentOnSpot(g2d, s1, fontSize, (int)x, (int)y1, 0.0);
                    tdm.drawTextOnlyAscentOnSpot(g2d, s2, fontSize, (int)x, (int)y2, 0.0);
                }
            }
            else
            {
                if (fontSize == 0) // auto scale fontSize
                {
                    tdm.drawText(g2d, dataScreenName, (int)x, (int)y, (int)w, (int)h1Line);
                }
                else
                {
                    if (alignment == 1)
                    {
                        x = _x + ((0.5 * _w) + ((pressed) ? 1 : -1));
                    }
                    else if (alignment == 2)
                    {
                        x = _x + (_w - totalOffset + ((pressed) ? 1 : -1));
                    }
                    y = _y + ((0.5 * _h) + ((pressed) ? 1 : -1));
                    tdm.drawTextOnSpot(g2d, dataScreenName, fontSize, (int)x, (int)y, 0.0);
                }
            }
        }
    }

/*
 * Skin drawing for this control family. Each method returns a new ARGB image of exactly the
 * requested size. Any exception is printed and the partly drawn image is still returned.
 */


	//////////////// webasto_control /////////////////

	@Override
	public BufferedImage drawBackgroundWebastoControl(int _w,int _h, boolean bUseFanSpeed, int system, boolean bDrawOnOffButton, TextDrawManager tdm, boolean bShowLogo, String title) {

		// Systems 0, 1, 2 and 6 count as notHeater. Together with bUseFanSpeed this decides
		// whether logo and title share one row or stack centred.
		boolean notHeater =  (system==0||system==1||system==2||system==6)? true:false;
		
		
		// Everything below is placed as fractions of this display rectangle, not of _w/_h. Moving
		// a fraction moves that element only.
		double xDisplay=getXDisplay(_w, _h);
		double yDisplay=getYDisplayNoOffsets(_w, _h);
		double wDisplay=getWDisplay(_w, _h);
		double hDisplay=getHDisplayNoOffsets(_w, _h);


		int iBorder = 1;
		
		// The sign stroke scales with height, e.g. hDisplay 200 gives a 4 px stroke.
		float signSize=(float)(0.02*hDisplay);


		BufferedImage biImage = new BufferedImage(_w, _h, BufferedImage.TYPE_INT_ARGB);
		Graphics2D g2d = biImage.createGraphics();
		try {
			g2d = CommonDrawFunctions.setRenderingHints(g2d);

			g2d.setColor(cdf.smartScaleColor(skinColors.colorInstrumentBackground1, 0.45));
			g2d.setStroke(new BasicStroke(iBorder, BasicStroke.CAP_BUTT, BasicStroke.JOIN_BEVEL));


			// Three separator rows at 43%, 57% and 74% of display height, each pulled up one
			// pixel. Both branches below share them.
			int l1Y1=(int) (.43 * hDisplay) -1;
			int l2Y1=(int) (.57 * hDisplay) -1;
			int l3Y1=(int) (.74 * hDisplay) -1;


			// With the on/off button, the two upper rows are split into 2%–40% and 60%–98% of the
			// width, leaving the middle fifth open. The lowest row is always 8%–92%.
			if(bDrawOnOffButton){

				int l1X1=(int) (.02 * wDisplay);
				int l2X1=(int) (.02 * wDisplay);
				int l3X1=(int) (.08 * wDisplay);


				int l4X1=(int) (.6 * wDisplay);
				int l5X1=(int) (.6 * wDisplay);


				int l1X2=(int) (.4 * wDisplay) -1;
				int l2X2=(int) (.4 * wDisplay) -1;
				int l3X2=(int) (.92 * wDisplay);


				int l4X2=(int) (.98 * wDisplay);
				int l5X2=(int) (.98 * wDisplay);

				g2d.drawLine((int)xDisplay + l1X1, (int)yDisplay+ l1Y1, (int)xDisplay + l1X2, (int)yDisplay+ l1Y1);//- alles //1
				g2d.drawLine((int)xDisplay + l2X1, (int)yDisplay+ l2Y1, (int)xDisplay + l2X2, (int)yDisplay+ l2Y1);//- alles //2
				g2d.drawLine((int)xDisplay + l4X1, (int)yDisplay+ l1Y1, (int)xDisplay + l4X2, (int)yDisplay+ l1Y1);//- alles //3
				g2d.drawLine((int)xDisplay + l5X1, (int)yDisplay+ l2Y1, (int)xDisplay + l5X2, (int)yDisplay+ l2Y1);//- alles //4
				g2d.drawLine((int)xDisplay + l3X1, (int)yDisplay+ l3Y1, (int)xDisplay + l3X2, (int)yDisplay+ l3Y1);//- alles //5;

			} else {

				int l1X1=(int) (.02 * wDisplay);
				int l2X1=(int) (.02 * wDisplay);
				int l3X1=(int) (.08 * wDisplay);


				int l1X2=(int) (.98 * wDisplay);
				int l2X2=(int) (.98 * wDisplay);
				int l3X2=(int) (.92 * wDisplay);

				g2d.drawLine((int)xDisplay + l1X1, (int)yDisplay+ l1Y1, (int)xDisplay + l1X2, (int)yDisplay+ l1Y1);//- alles //1
				g2d.drawLine((int)xDisplay + l2X1, (int)yDisplay+ l2Y1, (int)xDisplay + l2X2, (int)yDisplay+ l2Y1);//- alles //2
				g2d.drawLine((int)xDisplay + l3X1, (int)yDisplay+ l3Y1, (int)xDisplay + l3X2, (int)yDisplay+ l3Y1);//- alles //5;

			}


			/*temp signs*/
			double xPlusL=0.03;
			double xPlusR=0.11;
			double yPlusT=0.11;
			double yPlusB=0.03;

			// Midpoints of the sign box: (0.11-0.03)/2+0.03 = 0.07 for x. yPlusC also works out to
			// 0.07, because the top/bottom values are swapped.
			double xPlusC = ((xPlusR -xPlusL)/2)+xPlusL;
			double yPlusC = ((yPlusB -yPlusT)/2)+yPlusT;

			g2d.setStroke(new BasicStroke(signSize, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER));
			g2d.setColor(skinColors.colorUnitText);
			g2d.drawLine((int)(xDisplay+xPlusL*wDisplay), (int)(yDisplay+yPlusC*hDisplay), (int)(xDisplay+xPlusR*wDisplay), (int)(yDisplay+yPlusC*hDisplay));/*minus*/
			// The plus is the minus mirrored with 1-x, so it spans 89%–97% of the width. Its
			// vertical bar sits at 1-0.07 = 93%.
			g2d.drawLine((int)(xDisplay+(1-xPlusR)*wDisplay), (int)(yDisplay+yPlusC*hDisplay), (int)(xDisplay+(1-xPlusL)*wDisplay), (int)(yDisplay+yPlusC*hDisplay));/*horizontal plus*/

			g2d.drawLine((int)(xDisplay+(1-xPlusC)*wDisplay), (int)(yDisplay+yPlusB*hDisplay), (int)(xDisplay+ (1-xPlusC)*wDisplay), (int)(yDisplay+yPlusT*hDisplay));/*vertical plus*/

			/*fan signs*/
			if(bUseFanSpeed){
				// The fan signs mirror the temperature signs vertically with 1-y, putting them at
				// 93% of height.
				g2d.drawLine((int)(xDisplay+xPlusL*wDisplay), (int)(yDisplay+(1-yPlusC)*hDisplay), (int)(xDisplay+xPlusR*wDisplay), (int)(yDisplay+(1-yPlusC)*hDisplay));/*minus*/
				g2d.drawLine((int)(xDisplay+(1-xPlusR)*wDisplay), (int)(yDisplay+(1-yPlusC)*hDisplay), (int)(xDisplay+(1-xPlusL)*wDisplay), (int)(yDisplay+(1-yPlusC)*hDisplay));/*horizontal plus*/

				g2d.drawLine((int)(xDisplay+(1-xPlusC)*wDisplay), (int)(yDisplay+(1-yPlusT)*hDisplay), (int)(xDisplay+ (1-xPlusC)*wDisplay), (int)(yDisplay+(1-yPlusB)*hDisplay));/*vertical plus*/
			}



			//work with Logo of thermometer and fan
			double wLogo = 0.39 * wDisplay;
			double hLogo = 0.10 * hDisplay;


			double hThermometer = hLogo;
			double hFan = hLogo;

			BufferedImage biThermometer=null;


			// Only the red channel of the background picks the icon variant. Below 128 counts as
			// dark and gets the white icon.
			if(skinColors.colorInstrumentBackground1.getRed()<128){
				biThermometer=ImageFactory.getInstance().getBufferedUncodedImage("icons\\webasto\\thermometer_white.png");
			} else {
				biThermometer=ImageFactory.getInstance().getBufferedUncodedImage("icons\\webasto\\thermometer_black.png");
			}		


			if(biThermometer!=null){

				biThermometer=KlokDataTypeFunctionKlok.resize(biThermometer,hThermometer,BufferedImage.TYPE_INT_ARGB);
				// Subtracting half the resized size centres the icon on 26% width, 25% height.
				// This stays correct whatever size resize returns.
				double x=xDisplay+0.26*wDisplay - 0.5*biThermometer.getWidth();
				double y=yDisplay+0.25*hDisplay - 0.5*biThermometer.getHeight();
				g2d.drawImage(biThermometer, null, (int)x, (int)y);
				biThermometer.flush();//no longer need this
				biThermometer=null;
			}


			BufferedImage biFan=null;
			if(bUseFanSpeed){

				if(skinColors.colorInstrumentBackground1.getRed()<128){
					biFan=ImageFactory.getInstance().getBufferedUncodedImage("icons\\webasto\\fan_white.png");
				} else {
					biFan=ImageFactory.getInstance().getBufferedUncodedImage("icons\\webasto\\fan_black.png");
				}
				if(biFan!=null){
					biFan=KlokDataTypeFunctionKlok.resize(biFan,hFan,BufferedImage.TYPE_INT_ARGB);
					double x=xDisplay+0.38*wDisplay - 0.5*biFan.getWidth();
					double y=yDisplay+0.81*hDisplay- 0.5*biFan.getHeight();
					g2d.drawImage(biFan, null, (int)x, (int)y);
					biFan.flush();//no longer need this
				}
				biFan=null;//remove Memory link
			}

			if(bShowLogo){
				//		load Logo

				BufferedImage biLogo =null;
				/*only cruisair has own logo*/
				if(system==1 || system==6){
					biLogo=ImageFactory.getInstance().getBufferedUncodedImage("icons\\webasto\\cruisair_logo.png");


				} else {
					biLogo=ImageFactory.getInstance().getBufferedUncodedImage("icons\\webasto\\logo.png");
				}

				// Unlike the icons, the logo has no null check. A missing file throws here, which
				// skips the rest of the try block, including the title.
				biLogo=KlokDataTypeFunctionKlok.resize(biLogo,wLogo,BufferedImage.TYPE_INT_RGB);



				double x=0;
				// The logo is right-aligned at 99% so the title can take the left half of the same
				// row (line 205). Otherwise the logo is centred and the title drops to 65%.
				if(notHeater && bUseFanSpeed){
					x=xDisplay+0.99*wDisplay - biLogo.getWidth();
				} else {
					x=xDisplay+(0.50)*wDisplay - 0.5*biLogo.getWidth();	
				}
				double y=yDisplay+0.5*hDisplay - 0.5*biLogo.getHeight();
				g2d.drawImage(biLogo, null, (int)x, (int)y);
				biLogo.flush();//no longer need this
				biLogo=null;//remove Memory link
			}

			/*Title of Control*/
			tdm.setColor(skinColors.colorDigitText);

			// A null title draws no text, but the colour on tdm is already changed.
			if(title!=null){

				if(bShowLogo){


					if(notHeater && bUseFanSpeed){
						tdm.setAlignment(TextDrawManager.ALIGNMENT_LEFT);
						tdm.drawTextOnlyAscentOnSpot(g2d, title, (int)(hDisplay* 0.09), (int)(xDisplay + (.02  *wDisplay)), (int)(yDisplay + (.5  *hDisplay)), 0);
					} else {
						tdm.setAlignment(TextDrawManager.ALIGNMENT_CENTER);
						tdm.drawTextOnlyAscentOnSpot(g2d, title, (int)(hDisplay* 0.09), (int)(xDisplay + (.5  *wDisplay)), (int)(yDisplay + (.65  *hDisplay)), 0);
					}
				} else {

					tdm.setAlignment(TextDrawManager.ALIGNMENT_CENTER);
					tdm.drawTextOnlyAscentOnSpot(g2d, title, (int)(hDisplay* 0.09), (int)(xDisplay + (.5  *wDisplay)), (int)(yDisplay + (.5  *hDisplay)), 0);

				}



			}



		} catch(Exception e){
			e.printStackTrace();
		}finally {
			// Disposal happens in finally, so the graphics context is released even when drawing
			// fails part way.
			g2d.dispose();
		}

		return biImage;
	}

	//////////////// Mave Control /////////////////

	@Override
	public BufferedImage drawBackgroundMaveControl(int w, int h, TextDrawManager tdm, String roomName, boolean bLogo, boolean isOn){

		BufferedImage biImage = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
		Graphics2D g2d = biImage.createGraphics();
		try{

			g2d = CommonDrawFunctions.setRenderingHints(g2d);
			// The size is truncated to whole pixels before use, e.g. w 305 gives 30.0.
			double imageSize = (int)(0.1*w);

			BufferedImage fan1=KlokkenBuffer.getInstance().getIcon("icon-ventilation.png", (int)imageSize, skinColors.colorSliderBack);
			BufferedImage fan2=KlokkenBuffer.getInstance().getIcon("icon-ventilation-outline.png", (int)imageSize, skinColors.colorSliderBack);
			BufferedImage temp1=KlokkenBuffer.getInstance().getIcon("icon-airco.png", (int)imageSize, skinColors.colorSliderBack);
			BufferedImage temp2=KlokkenBuffer.getInstance().getIcon("icon-heating.png", (int)imageSize, skinColors.colorSliderBack);
			//icon positions
			int temp1x = (int)(imageSize*0.1);
			// Right-hand icons end 0.1*imageSize from the right edge, mirroring the left inset.
			// For example, w 300 and size 30 gives x 267, ending at 297, with the left icon at x
			// 3.
			int temp2x = (int)(w - (imageSize*1.1));

			int fan1x = (int)(imageSize*0.1);
			int fan2x = (int)(w - (imageSize*1.1));

			//text positions
			int tempNamex = (int)(w*0.5);
			int tempNamey = (int)(h*0.35);
			int ambientx = (int)(w*0.25);
			int waterx = (int)(w*0.675);
			int labelsy = (int)(h*0.55);

			//icon heights
			int tempy = (int)(h*0.25-imageSize/2);
			int fany = (int)(h*0.75-imageSize/2);

			//icons
			g2d.drawImage(KlokDataTypeFunctionKlok.resizeIntoChangeColor(temp1, (int)imageSize, (int)imageSize, 1.0, skinColors.colorSliderBack), null, temp1x, tempy);
			g2d.drawImage(KlokDataTypeFunctionKlok.resizeIntoChangeColor(temp2, (int)imageSize, (int)imageSize, 1.0, skinColors.colorSliderBack), null, temp2x, tempy);
			g2d.drawImage(KlokDataTypeFunctionKlok.resizeIntoChangeColor(fan1, (int)imageSize, (int)imageSize, 1.0, skinColors.colorSliderBack), null, fan1x, fany);
			g2d.drawImage(KlokDataTypeFunctionKlok.resizeIntoChangeColor(fan2, (int)imageSize, (int)imageSize, 1.0, skinColors.colorSliderBack), null, fan2x, fany);

			tdm.setColor(skinColors.colorLabelText1);

			// The font is floored at 10 px for small controls, so labels are never below 7 px
			// (10*0.75).
			int fontSize = Math.max(10, (int)(0.1*h));

			//name
			tdm.setAlignment(TextDrawManager.ALIGNMENT_CENTER);
			tdm.drawTextOnSpot(g2d, roomName, fontSize, tempNamex, tempNamey, 0);
			//labels
			tdm.setAlignment(TextDrawManager.ALIGNMENT_LEFT);
			tdm.drawTextOnSpot(g2d, "Ambient", (int) (fontSize*0.75), ambientx, labelsy, 0);

			tdm.drawTextOnSpot(g2d, "Water", (int) (fontSize*0.75), waterx, labelsy, 0);

			//separator lines
			g2d.setStroke(new BasicStroke(2, BasicStroke.CAP_BUTT, BasicStroke.JOIN_BEVEL));
			g2d.setColor(skinColors.colorSliderBack);
			g2d.drawLine((int)(w*0.15), (int)(h*0.25), (int)(w*0.85), (int)(h*0.25));
			g2d.drawLine((int)(w*0.15), (int)(h*0.75), (int)(w*0.85), (int)(h*0.75));

			g2d.setStroke(STROKE_10_BUTT);

		} catch(Exception e){
			e.printStackTrace();
		}finally {
			g2d.dispose();
		}

		return biImage;

	}

	@Override
	public BufferedImage drawButtonsMaveControl(int w, int h, TextDrawManager tdm, boolean bSystemOn, boolean bCooling, boolean bHeating, boolean bDehumidifying, boolean drawText){

		BufferedImage biImage = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
		Graphics2D g2d = biImage.createGraphics();
		try{

			int onOffButtonWidth=(int) (0.33*w);

			int buttonHeight = 1*h ;
			// Mode buttons are squares as tall as the whole image.
			int buttonWidth = 1*buttonHeight;

			int margin = (int) (0.01 * w);

			// A 10% inset plus 80% icon plus 10% inset fills the square button exactly. The icon y
			// equals the inset because the buttons start at y 0.
			int buttonIconMargin = (int) (0.1 * buttonHeight);
			int buttonIconSize = (int) (0.8 * buttonHeight);

			Rectangle bounds1 = new Rectangle ((int)(0.01*w), 0, onOffButtonWidth, buttonHeight); // START/STOP
			// Three squares packed from the right edge, one margin apart. With w 600 and h 100
			// they start at 282, 388 and 494, and the last ends 6 px from the edge. They stay
			// clear of the on/off button only while h is at most about 0.21*w.
			Rectangle bounds2 = new Rectangle (w - 3*margin - 3*buttonWidth, 0, buttonWidth, buttonHeight); // COOL
			Rectangle bounds3 = new Rectangle (w - 2*margin - 2*buttonWidth, 0, buttonWidth, buttonHeight); // HEAT
			Rectangle bounds4 = new Rectangle (w -   margin   - buttonWidth, 0, buttonWidth, buttonHeight); // DeHumidify

			//onoff
			BufferedImage bi2=KlokkenBuffer.getInstance().getWipSchakelaar(-2, 1, bSystemOn, null, bounds1.width, bounds1.height, "on:off",false);
			g2d.drawImage(bi2, null, bounds1.x,bounds1.y);
			//cool
			BufferedImage bi3=KlokkenBuffer.getInstance().getWipSchakelaar(-2, 1, bCooling, null, bounds2.width, bounds2.height, "",false);
			g2d.drawImage(bi3, null, bounds2.x,bounds2.y);
			BufferedImage img = KlokkenBuffer.getInstance().getIcon("webasto\\mave_cool.png", buttonIconSize, skinColors.colorSliderBack);
			g2d.drawImage(img, null, bounds2.x+buttonIconMargin, buttonIconMargin);
			//heat
			BufferedImage bi4=KlokkenBuffer.getInstance().getWipSchakelaar(-2, 1, bHeating, null, bounds3.width, bounds3.height, "",false);
			g2d.drawImage(bi4, null, bounds3.x,bounds3.y);
			img = KlokkenBuffer.getInstance().getIcon("webasto\\mave_heat.png", buttonIconSize, skinColors.colorSliderBack);
			g2d.drawImage(img, null, bounds3.x+buttonIconMargin, buttonIconMargin);
			//moist
			BufferedImage bi5=KlokkenBuffer.getInstance().getWipSchakelaar(-2, 1, bDehumidifying, null, bounds4.width, bounds4.height, "",false);
			g2d.drawImage(bi5, null, bounds4.x,bounds4.y);
			img = KlokkenBuffer.getInstance().getIcon("webasto\\mave_moist.png", buttonIconSize, skinColors.colorSliderBack);
			g2d.drawImage(img, null, bounds4.x+buttonIconMargin, buttonIconMargin);


			// Cooling wins over heating, and heating over dehumidifying. When on with no mode set,
			// the text stays empty.
			String statusText = "";
			if(bSystemOn){
				if(bCooling){
					statusText = LanguageManager.getInstance().getLanguage().getLabelsNavigatie().getString("maveStatusCooling");
				}else if(bHeating){
					statusText = LanguageManager.getInstance().getLanguage().getLabelsNavigatie().getString("maveStatusHeating");
				}else if(bDehumidifying){
					statusText = LanguageManager.getInstance().getLanguage().getLabelsNavigatie().getString("maveStatusDehumidifying");
				}			
			}else{
				statusText = LanguageManager.getInstance().getLanguage().getLabelsNavigatie().getString("maveStatusOff");
			}

			if(drawText){
				int fontsize = (int) (0.1*h);

				KlokDataType.skinDrawFunctions.drawButtonTitle(g2d, true, false, 
						statusText,
						tdm, 0, bounds2.x,(int) (h*0.91), w, (int) (h*0.1), fontsize, null);
			}

		} catch(Exception e){
			e.printStackTrace();
		}finally {
			g2d.dispose();
		}

		return biImage;
	}

	@Override
	public BufferedImage drawValuesMaveControl(int w, int h, TextDrawManager tdm, String setTemp, String sFanSpeed, String sStatus, String sAmbientTemp, String sWaterTemp, boolean bFanAuto, int iMinTemp, int iMaxTemp, int iCurrentSetTemp, int iMinFan, int iMaxFan, int iCurrentSetFan){

		BufferedImage biImage = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
		Graphics2D g2d = biImage.createGraphics();
		try{

			g2d = CommonDrawFunctions.setRenderingHints(g2d);

			//text positions
			int startTempx = (int)(w*0.5);
			int startTempy = (int)(h*0.15);
			// Same x and y fractions as the Ambient/Water labels in drawBackgroundMaveControl, so
			// values line up with their labels when the images are stacked.
			int ambientx = (int)(w*0.25);
			int waterx = (int)(w*0.675);
			int tempy = (int)(h*0.55);

			tdm.setColor(skinColors.colorLabelText1);

			// Same floor as the background labels. The set temperature is drawn 1.25 times larger.
			int fontSize = Math.max(10, (int)(0.1*h));

			//temp
			tdm.setAlignment(TextDrawManager.ALIGNMENT_CENTER);
			tdm.drawTextOnSpot(g2d, setTemp, (int) (fontSize*1.25), startTempx, startTempy, 0);

			tdm.setAlignment(TextDrawManager.ALIGNMENT_RIGHT);
			tdm.drawTextOnSpot(g2d, sAmbientTemp, fontSize, ambientx, tempy, 0);

			tdm.drawTextOnSpot(g2d, sWaterTemp, fontSize, waterx, tempy, 0);

			g2d.setStroke(STROKE_10_BUTT);

		} catch(Exception e){
			e.printStackTrace();
		}finally {
			g2d.dispose();
		}

		return biImage;
	}


	@Override
	public BufferedImage drawBackgroundTermodinamicaControl(int w, int h, TextDrawManager tdm, String roomName, boolean bLogo,
			boolean isOn) {
		BufferedImage biImage = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
		Graphics2D g2d = biImage.createGraphics();
		try {
			g2d = CommonDrawFunctions.setRenderingHints(g2d);
			// The width is truncated to whole pixels before use, so the icons are drawn at an
			// exact integer size. With w = 500 this gives 50.
			double imageSize = (int) (0.10 * w);
			BufferedImage fan1 = KlokkenBuffer.getInstance().getIcon("icon-ventilation.png", (int) (imageSize),
					skinColors.colorSliderBack);
			BufferedImage fan2 = KlokkenBuffer.getInstance().getIcon("icon-ventilation-outline.png", (int) (imageSize),
					skinColors.colorSliderBack);
			BufferedImage temp1 = KlokkenBuffer.getInstance().getIcon("icon-airco.png", (int) (imageSize),
					skinColors.colorSliderBack);
			int temp1x = (int) (0.0 + imageSize * 0.1);
			int temp2x = (int) (w - imageSize * 1.1);
			int fan1x = (int) (0.0 + imageSize * 0.1);
			int fan2x = (int) (w - imageSize * 1.1);
			int roomNameX = (int) (w * 0.50);
			int roomNameY = (int) (h * 0.35);
			int labelAmbientTempX = (int) (w * 0.25);
			int labelWaterTempX = (int) (w * 0.675);
			int labelsY = (int) (h * 0.55);
			// Centres each icon on its horizontal rule. With h = 200 and imageSize 50, tempy = 25,
			// so the icon spans 25 to 75 around the rule at y = 50.
			int tempy = (int) (h * 0.25 - imageSize / 2);
			int fany = (int) (h * 0.75 - imageSize / 2);
			g2d.drawImage(KlokDataTypeFunctionKlok.resizeIntoChangeColor(temp1, (int) imageSize, (int) imageSize, 1.0,
					skinColors.colorSliderBack), null, temp1x, tempy);
			g2d.drawImage(KlokDataTypeFunctionKlok.resizeIntoChangeColor(fan1, (int) imageSize, (int) imageSize, 1.0,
					skinColors.colorSliderBack), null, fan1x, fany);
			g2d.drawImage(KlokDataTypeFunctionKlok.resizeIntoChangeColor(fan2, (int) imageSize, (int) imageSize, 1.0,
					skinColors.colorSliderBack), null, fan2x, fany);

			tdm.setColor(skinColors.colorLabelText1);
			// Floor of 10 keeps the room name readable on small tiles. With h = 100, 0.08*h is 8,
			// so 10 is used and the labels get 7.
			int fontSize = Math.max(10, (int) (0.08 * h));
			tdm.setAlignment(TextDrawManager.ALIGNMENT_CENTER);
			int smolTextHeight = (int) (fontSize * 0.75);
			tdm.drawTextOnSpot(g2d, roomName, fontSize, roomNameX, roomNameY, 0.0);
			tdm.setAlignment(TextDrawManager.ALIGNMENT_LEFT);
			tdm.drawTextOnSpot(g2d, "Ambient", smolTextHeight, labelAmbientTempX, labelsY, 0.0);
			tdm.drawTextOnSpot(g2d, "Water", smolTextHeight, labelWaterTempX, labelsY, 0.0);

			g2d.setStroke(new BasicStroke(2, BasicStroke.CAP_BUTT, BasicStroke.JOIN_BEVEL));
			g2d.setColor(skinColors.colorSliderBack);
			g2d.drawLine((int) (w * 0.15), (int) (h * 0.25), (int) (w * 0.85), (int) (h * 0.25));
			g2d.drawLine((int) (w * 0.15), (int) (h * 0.75), (int) (w * 0.85), (int) (h * 0.75));

			g2d.setStroke(STROKE_10_BUTT);
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			g2d.dispose();
			return biImage;
		}
	}

	@Override
	public BufferedImage drawButtonsTermodinamicaControl(int w, int h, TextDrawManager tdm, boolean bSystemOn,
			boolean bCooling, boolean bDehumidifying, boolean drawText) {
		BufferedImage biImage = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
		Graphics2D g2d = biImage.createGraphics();
		try {
			int onOffButtonWidth = (int) (0.33 * w);
			int buttonHeight = 1 * h;
			int buttonWidth = buttonHeight;
			int margin = (int) (w * 0.01);
			int buttonIconMargin = (int) (buttonHeight * 0.1);
			int buttonIconSize = (int) (buttonHeight * 0.80);
			Rectangle button1Bounds = new Rectangle((int) (0.01 * w), 0, onOffButtonWidth, buttonHeight);
			// Square buttons are packed against the right edge with one margin after each. With w
			// = 1000 and h = 100: margin 10, width 100, so x = 670, 780 and 890, and the last one
			// ends at 990.
			Rectangle button2Bounds = new Rectangle(w - (3 * margin) - (3 * buttonWidth), 0, buttonWidth, buttonHeight);
			Rectangle button3Bounds = new Rectangle(w - (2 * margin) - (2 * buttonWidth), 0, buttonWidth, buttonHeight);
			Rectangle button4Bounds = new Rectangle(w - (margin) - (buttonWidth), 0, buttonWidth, buttonHeight);
			BufferedImage bi2 = KlokkenBuffer.getInstance().getWipSchakelaar(-2, 1, bSystemOn, null, button1Bounds.width,
					button1Bounds.height, "on:off", false);
			g2d.drawImage(bi2, null, button1Bounds.x, button1Bounds.y);

			String statusText = "";
			// Cooling takes precedence over dehumidifying. When the system is on but neither flag
			// is set, the status stays empty.
			if (bSystemOn) {
				if (bCooling) {
					statusText = LanguageManager.getInstance().getLanguage().getLabelsNavigatie()
							.getString("maveStatusCooling");
				} else if (bDehumidifying) {
					statusText = LanguageManager.getInstance().getLanguage().getLabelsNavigatie()
							.getString("maveStatusDehumidifying");
				} 
			} else {
				statusText = LanguageManager.getInstance().getLanguage().getLabelsNavigatie().getString("maveStatusOff");
			}
			if (drawText) {
				// status rect
				int fontsize = (int) (0.10 * h);
				// The status line starts at the left edge of the first square button and fills the
				// bottom tenth of the image.
				KlokDataType.skinDrawFunctions.drawButtonTitle(g2d, true, false, statusText, tdm, 0, button2Bounds.x,
						(int) (h * 0.91), w, (int) (h * 0.1), fontsize, null);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			g2d.dispose();
			return biImage;
		}
	}

	@Override
	public BufferedImage drawValuesTermodinamicaControl(int w, int h, TextDrawManager tdm, String setTemp,
			String sFanSpeed, String sStatus, String sAmbientTemp, String sWaterTemp, boolean bFanAuto, int iMinTemp,
			int iMaxTemp, int iCurrentSetTemp, int iMinFan, int iMaxFan, int iCurrentSetFan) {
		BufferedImage biImage = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
		Graphics2D g2d = biImage.createGraphics();
		try {
			g2d = CommonDrawFunctions.setRenderingHints(g2d);
			int setPointTemperatureX = (int) (w * 0.50);
			int setPointTemperatureY = (int) (h * 0.15);
			// Same fractions as the labels in drawBackgroundTermodinamicaControl, so each value
			// sits on its label when both images have the same size.
			int labelAmbientTempX = (int) (w * 0.25);
			int labelWaterTempX = (int) (w * 0.675);
			int labelsY = (int) (h * 0.55);
			tdm.setColor(skinColors.colorLabelText1);
			int fontSize = Math.max(10, (int) (0.10 * h));
			tdm.setAlignment(TextDrawManager.ALIGNMENT_CENTER);
			int smolTextHeight = (int) (fontSize * 0.75);
			// The set point is drawn 25% larger than the other values.
			tdm.drawTextOnSpot(g2d, setTemp, (int) (fontSize*1.25), setPointTemperatureX, setPointTemperatureY, 0.0);
			tdm.setAlignment(TextDrawManager.ALIGNMENT_RIGHT);
			tdm.drawTextOnSpot(g2d, sAmbientTemp, fontSize, labelAmbientTempX, labelsY, 0.0);
			tdm.drawTextOnSpot(g2d, sWaterTemp, fontSize, labelWaterTempX, labelsY, 0.0);

			g2d.setStroke(STROKE_10_BUTT);
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			g2d.dispose();
			return biImage;
		}
	}
	
	@Override
	public BufferedImage drawBackgroundHPWaterMaker(int w, int h, TextDrawManager tdm, int system) {
		BufferedImage biImage = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
		Graphics2D g2d = biImage.createGraphics();
		try {
			g2d = CommonDrawFunctions.setRenderingHints(g2d);
			// Only 0 (panel grid) and 1 (bar and command labels) draw anything; any other value
			// returns a blank transparent image of w by h.
			switch(system) {
			case 0:
				double lineoffset = 0.33334;
				int titleHeight = (int)(0.028*h);
				int textHeight = (int)(0.044*h);
				int wBlock = (int)(0.45*w);
				// Block heights and row positions scale with w, not h. With w = 1000: wBlock 450,
				// hTopBlock 70, hMidBlock 132, rows at y 52, 142, 294 and 446, so the bottom edge
				// is 578 whatever h is.
				int hTopBlock = (int)(0.070*w);
				int hMidBlock = (int)(0.132*w);
				int yRow1Block = (int)(0.0525*w);
				int yRow2Block  = (int)(0.02*w)+yRow1Block+hTopBlock;
				int yRow3Block= (int)(0.02*w)+yRow2Block+hMidBlock;
				int yRow4Block= (int)(0.02*w)+yRow3Block+hMidBlock;
				int xCol1Block = (int)(0.04*w);
				// Mirrors column 1 so both columns keep a 0.04*w outer margin. With w = 1000,
				// column 2 starts at 510 and the gap between the columns is 20.
				int xCol2Block = (int)(w - (0.04*w) - wBlock);
				g2d.setColor(skinColors.colorKaderLine2);
				
				//Blocks
				g2d.drawRect(xCol1Block,yRow1Block,wBlock,hTopBlock); //Block 1
				g2d.drawRect(xCol2Block,yRow1Block,wBlock,hTopBlock); //Block 2
				g2d.drawRect(xCol1Block,yRow2Block,wBlock,hMidBlock); //Block 3
				g2d.drawRect(xCol2Block,yRow2Block,wBlock,hMidBlock); //Block 4
				g2d.drawRect(xCol1Block,yRow3Block,wBlock,hMidBlock); //Block 5
				g2d.drawRect(xCol2Block,yRow3Block,wBlock,hMidBlock); //Block 6
				g2d.drawRect(xCol1Block,yRow4Block,wBlock,hMidBlock); //Block 7
				g2d.drawRect(xCol2Block,yRow4Block,wBlock,hMidBlock); //Block 8
				
				//lines
				g2d.drawLine((int)(xCol1Block+ 0.05*wBlock),(int)(yRow2Block+lineoffset*hMidBlock), (int)(xCol1Block+ 0.95*wBlock),(int)(yRow2Block+lineoffset*hMidBlock)); //line 1
				g2d.drawLine((int)(xCol2Block+ 0.05*wBlock),(int)(yRow2Block+lineoffset*hMidBlock), (int)(xCol2Block+ 0.95*wBlock),(int)(yRow2Block+lineoffset*hMidBlock)); //line 2
				g2d.drawLine((int)(xCol1Block+ 0.05*wBlock),(int)(yRow3Block+lineoffset*hMidBlock), (int)(xCol1Block+ 0.95*wBlock),(int)(yRow3Block+lineoffset*hMidBlock)); //line 3
				g2d.drawLine((int)(xCol2Block+ 0.05*wBlock),(int)(yRow3Block+lineoffset*hMidBlock), (int)(xCol2Block+ 0.95*wBlock),(int)(yRow3Block+lineoffset*hMidBlock)); //line 4
				g2d.drawLine((int)(xCol1Block+ 0.05*wBlock),(int)(yRow4Block+lineoffset*hMidBlock), (int)(xCol1Block+ 0.95*wBlock),(int)(yRow4Block+lineoffset*hMidBlock)); //line 5
				g2d.drawLine((int)(xCol2Block+ 0.05*wBlock),(int)(yRow4Block+lineoffset*hMidBlock), (int)(xCol2Block+ 0.95*wBlock),(int)(yRow4Block+lineoffset*hMidBlock)); //line 6
				
				//title block
				tdm.setAlignment(TextDrawManager.ALIGNMENT_LEFT);
				g2d.setColor(skinColors.colorTitleText1);
				tdm.drawTextOnSpot(g2d, "ALARMS :", textHeight, (int)(xCol1Block+0.05*wBlock), (int)(yRow1Block+0.5*hTopBlock), 0.0);//Alarms
				tdm.drawTextOnSpot(g2d, "STATUS :", textHeight, (int)(xCol2Block+0.05*wBlock), (int)(yRow1Block+0.5*hTopBlock), 0.0);//Status
				g2d.setColor(skinColors.colorTitleText2);
				// Each title is centred in the top third of its block, above the divider drawn at
				// lineoffset*hMidBlock.
				tdm.drawTextOnSpot(g2d, "Pressure", titleHeight, (int)(xCol1Block+0.05*wBlock), (int)(yRow2Block+lineoffset*0.5*hMidBlock), 0.0); //pressure
				tdm.drawTextOnSpot(g2d, "Water Produced", titleHeight, (int)(xCol2Block+0.05*wBlock), (int)(yRow2Block+lineoffset*0.5*hMidBlock), 0.0); //water produced
				tdm.drawTextOnSpot(g2d, "Fresh Water", titleHeight, (int)(xCol1Block+0.05*wBlock), (int)(yRow3Block+lineoffset*0.5*hMidBlock), 0.0); // fresh water
				tdm.drawTextOnSpot(g2d, "Voltage", titleHeight, (int)(xCol2Block+0.05*wBlock), (int)(yRow3Block+lineoffset*0.5*hMidBlock), 0.0); //voltage
				tdm.drawTextOnSpot(g2d, "Water Quality", titleHeight, (int)(xCol1Block+0.05*wBlock), (int)(yRow4Block+lineoffset*0.5*hMidBlock), 0.0); //water quality
				tdm.drawTextOnSpot(g2d, "Hour Counter", titleHeight, (int)(xCol2Block+0.05*wBlock), (int)(yRow4Block+lineoffset*0.5*hMidBlock), 0.0); //hour counter
				break;
			case 1:
				double barWidth = w*0.92;
				g2d.setColor(skinColors.colorSliderBack);
				// The bar is centred horizontally. With w = 1000 it is 920 wide and starts at x =
				// 40.
				g2d.fillRect((int)((w/2)-(barWidth/2)),(int)(h*0.1),(int)(barWidth),(int)(h*0.2)); //slider 1
				tdm.setColor(skinColors.colorDigitText);
				tdm.setAlignment(TextDrawManager.ALIGNMENT_CENTER);
				// Label x positions step by 0.22*w, giving four evenly spaced columns in each of
				// the two rows.
				tdm.drawTextOnSpot(g2d, "RESET", (int) (h * 0.06), (int) (w * 0.17), (int) (h * 0.36), 0.0);
				tdm.drawTextOnSpot(g2d, "PRIME", (int) (h * 0.06), (int) (w * 0.39), (int) (h * 0.36), 0.0);
				tdm.drawTextOnSpot(g2d, "DEC_VALV", (int) (h * 0.06), (int) (w * 0.61), (int) (h * 0.36), 0.0);
				tdm.drawTextOnSpot(g2d, "INC_VALV", (int) (h * 0.06), (int) (w * 0.83), (int) (h * 0.36), 0.0);
				tdm.drawTextOnSpot(g2d, "START", (int) (h * 0.06), (int) (w * 0.17), (int) (h * 0.71), 0.0);
				tdm.drawTextOnSpot(g2d, "STOP", (int) (h * 0.06), (int) (w * 0.39), (int) (h * 0.71), 0.0);
				tdm.drawTextOnSpot(g2d, "WASH", (int) (h * 0.06), (int) (w * 0.61), (int) (h * 0.71), 0.0);
				tdm.drawTextOnSpot(g2d, "RPT-MAN", (int) (h * 0.06), (int) (w * 0.83), (int) (h * 0.71), 0.0);	
				
				break;
			default:
				break;
			}
			
		}catch(Exception ex){
			
		}
		return biImage;
	}


	// DIGITAL VALUE DISPLAYS ************************************************************************************************
	/**
	 * draws  the value for the HP Watermaker without a graph as resource intensive digital values
	 * @param system	0=YachControl
	 */
	@Override
	public void drawDigitalValueHPWatermaker(Graphics2D g2d, TextDrawManager tdm, int w, int h, int system, HPWatermakerData d){
		// Only system 0 draws anything; any other value leaves the graphics untouched.
		switch (system){
			// YACHTCONTROL ==============================================================================
			case 0:{
				// Text sits at (0.5+0.5*0.33334) of the block height, about two thirds down. For
				// hMidBlock=130 that is 86 px below the row top.
				double lineoffset=0.33334;
				int buttonTextHeight=(int) (0.028 * h);
				int titleHeight=(int) (0.028 * h);
				int textHeight=(int) (0.042 * h);
				
				int wBlock=(int) (0.45*w);
				int hTopBlock=(int) (0.06*w);
				int hMidBlock=(int) (0.13*w);
				int yRow1Block=(int) (0.0525*w);
				// Rows are spaced by 0.02*w. For w=1000 the rows start at 52, 132, 282, 432 and
				// 582.
				int yRow2Block=(int) (0.02*w)+yRow1Block+hTopBlock;
				int yRow3Block=(int) (0.02*w)+yRow2Block+hMidBlock;
				int yRow4Block=(int) (0.02*w)+yRow3Block+hMidBlock;
				int yRow5Block=(int) (0.02*w)+yRow4Block+hMidBlock;
				int xCol1Block=(int) (0.04*w);
				// For w=1000 the columns start at 40 and 510, are both 450 wide, and leave a 20 px
				// gap between them.
				int xCol2Block=(int) (w-0.04*w-wBlock);
				
				// PRODUCTION -------------------------------------------------------------------------------------------
				tdm.setAlignment(TextDrawManager.ALIGNMENT_RIGHT);
				// Row 1
				g2d.setColor(skinColors.colorTitleText1);
				tdm.drawTextOnSpot(g2d, "" + d.iNrAlarms, textHeight, (int) (xCol1Block+0.95*wBlock), (int) (yRow1Block+0.5*hTopBlock),0);
				// A null sStatus prints as the text "null".
				tdm.drawTextOnSpot(g2d, "" + d.sStatus, textHeight, (int) (xCol2Block+0.95*wBlock), (int) (yRow1Block+0.5*hTopBlock),0);
				// Row 2
				tdm.drawTextOnSpot(g2d, "bar", textHeight, (int) (xCol1Block+0.95*wBlock), (int) (yRow2Block+(0.5+0.5*lineoffset)*hMidBlock),0);
				tdm.drawTextOnSpot(g2d, "l", textHeight, (int) (xCol2Block+0.95*wBlock), (int) (yRow2Block+(0.5+0.5*lineoffset)*hMidBlock),0);
				// Row 3
				tdm.drawTextOnSpot(g2d, "l/h", textHeight, (int) (xCol1Block+0.95*wBlock), (int) (yRow3Block+(0.5+0.5*lineoffset)*hMidBlock),0);
				tdm.drawTextOnSpot(g2d, "V", textHeight, (int) (xCol2Block+0.95*wBlock), (int) (yRow3Block+(0.5+0.5*lineoffset)*hMidBlock),0);
				// Values
				tdm.setAlignment(TextDrawManager.ALIGNMENT_LEFT);
				// Row 2
				tdm.drawTextOnSpot(g2d, "" + d.iPressureBar, textHeight, (int) (xCol1Block+0.05*wBlock), (int) (yRow2Block+(0.5+0.5*lineoffset)*hMidBlock),0);
				tdm.drawTextOnSpot(g2d, "" + d.iWaterProducedLiters, textHeight, (int) (xCol2Block+0.05*wBlock), (int) (yRow2Block+(0.5+0.5*lineoffset)*hMidBlock),0);
				// Row 3
				tdm.drawTextOnSpot(g2d, "" + d.iFreshWaterLh, textHeight, (int) (xCol1Block+0.05*wBlock), (int) (yRow3Block+(0.5+0.5*lineoffset)*hMidBlock),0);
				tdm.drawTextOnSpot(g2d, "" + d.iVoltage, textHeight, (int) (xCol2Block+0.05*wBlock), (int) (yRow3Block+(0.5+0.5*lineoffset)*hMidBlock),0);
				// Row 4
				tdm.drawTextOnSpot(g2d, "" + d.sWaterQuality, textHeight, (int) (xCol1Block+0.05*wBlock), (int) (yRow4Block+(0.5+0.5*lineoffset)*hMidBlock),0);
				tdm.drawTextOnSpot(g2d, "" + d.sTime, textHeight, (int) (xCol2Block+0.05*wBlock), (int) (yRow4Block+(0.5+0.5*lineoffset)*hMidBlock),0);
				
				// Row 5 - buttons - ================================================================================
				tdm.setAlignment(TextDrawManager.ALIGNMENT_CENTER);
				
				// PRIME, S-F and RESET
				BufferedImage img = KlokkenBuffer.getInstance().getIcon(!d.bPrimePressed ? "yc_button_up_off.png" : "yc_button_down_off.png", (int) (0.8*hMidBlock), null);
				// The icon is 0.8*hMidBlock wide, so subtracting 0.4*hMidBlock centres it on the
				// label's x.
				g2d.drawImage(img, null,(int) (0.08*w-0.5*hMidBlock+0.1*hMidBlock),(int) (yRow5Block+0.125*hMidBlock));
				tdm.drawTextOnSpot(g2d, "PRIME", buttonTextHeight, (int) (0.08*w),(int) (yRow5Block+1.1*hMidBlock),0);
				
				img = KlokkenBuffer.getInstance().getIcon(!d.bPrimePressed ? "yc_button_up_off.png" : "yc_button_down_off.png", (int) (0.8*hMidBlock), null);
				g2d.drawImage(img, null,(int) (0.19*w-0.5*hMidBlock+0.1*hMidBlock),(int) (yRow5Block+0.125*hMidBlock));
				tdm.drawTextOnSpot(g2d, "S-F", buttonTextHeight, (int) (0.19*w),(int) (yRow5Block+1.1*hMidBlock),0);

				img = KlokkenBuffer.getInstance().getIcon(!d.bPrimePressed ? "yc_button_up_off.png" : "yc_button_down_off.png", (int) (0.8*hMidBlock), null);
				g2d.drawImage(img, null,(int) (0.3*w-0.5*hMidBlock+0.1*hMidBlock),(int) (yRow5Block+0.125*hMidBlock));
				tdm.drawTextOnSpot(g2d, "RESET", buttonTextHeight, (int) (0.3*w),(int) (yRow5Block+1.1*hMidBlock),0);

				// STOP and START
				img = KlokkenBuffer.getInstance().getIcon(!d.bStartPressed ? "yc_button_up_green.png" : "yc_button_down_green.png", hMidBlock, null);
				// START and STOP are centred at 0.435*w and 0.565*w, mirrored around the middle.
				g2d.drawImage(img, null,(int) (0.435*w-0.5*hMidBlock),yRow5Block);
				tdm.drawTextOnSpot(g2d, "START", titleHeight, (int) (0.435*w),(int) (yRow5Block+1.1*hMidBlock),0);
				
				img = KlokkenBuffer.getInstance().getIcon(!d.bStopPressed ? "yc_button_up_red.png" : "yc_button_down_red.png", hMidBlock, null);
				g2d.drawImage(img, null,(int) (0.565*w-0.5*hMidBlock),yRow5Block);
				tdm.drawTextOnSpot(g2d, "STOP", titleHeight, (int) (0.565*w),(int) (yRow5Block+1.1*hMidBlock),0);

				// VALVE CHANGE
				img = KlokkenBuffer.getInstance().getIcon(!d.bDecreasePressed ? "yc_button_up_off.png" : "yc_button_down_off.png", (int) (0.8*hMidBlock), null);
				g2d.drawImage(img, null,(int) (0.7*w-0.5*hMidBlock+0.1*hMidBlock),(int) (yRow5Block+0.125*hMidBlock));
				tdm.drawTextOnSpot(g2d, "-", buttonTextHeight, (int) (0.7*w),(int) (yRow5Block+1.1*hMidBlock),0);

				img = KlokkenBuffer.getInstance().getIcon(!d.bIncreasePressed ? "yc_button_up_off.png" : "yc_button_down_off.png", (int) (0.8*hMidBlock), null);
				g2d.drawImage(img, null,(int) (0.81*w-0.5*hMidBlock+0.1*hMidBlock),(int) (yRow5Block+0.125*hMidBlock));
				tdm.drawTextOnSpot(g2d, "+", buttonTextHeight, (int) (0.81*w),(int) (yRow5Block+1.1*hMidBlock),0);

				// MAN VALVE
				img = KlokkenBuffer.getInstance().getIcon(!d.bIncreasePressed ? "yc_button_up_off.png" : "yc_button_down_off.png", (int) (0.8*hMidBlock), null);
				g2d.drawImage(img, null,(int) (0.92*w-0.5*hMidBlock+0.1*hMidBlock),(int) (yRow5Block+0.125*hMidBlock));
				tdm.drawTextOnSpot(g2d, "MAN VALVE", buttonTextHeight, (int) (0.92*w),(int) (yRow5Block+1.1*hMidBlock),0);
				
				break;
			}
		} // End switch
	} // END drawDigitalValueHPWatermaker


// WEBASTO HEATER CONTROL *************************************************************************************************
	/**
	 * Webasto background
	 */
	@Override
	public BufferedImage drawBackgroundHeaterControl(int _w, int _h, boolean bUseFanSpeed, TextDrawManager tdm, int fontsize, String title){
		double xDisplay=getXDisplay(_w,_h);
		double yDisplay=getYDisplayNoOffsets(_w,_h);
		double wDisplay=getWDisplay(_w,_h);
		double hDisplay=getHDisplayNoOffsets(_w,_h);
		int lineThickness=1;
		float signThickness=(float) (0.02*hDisplay);
		
		BufferedImage biImage=new BufferedImage(_w, _h, BufferedImage.TYPE_INT_ARGB);
		Graphics2D g2d=biImage.createGraphics();
		try{
			g2d=CommonDrawFunctions.setRenderingHints(g2d);
			g2d.setColor(cdf.smartScaleColor(skinColors.colorInstrumentBackground1, 0.45));
			g2d.setStroke(new BasicStroke(lineThickness, BasicStroke.CAP_BUTT, BasicStroke.JOIN_BEVEL));
			// Line 1 at 0.43 and line 3 at 0.74 are the same heights the temperature and fan bar
			// layers cut at. Change them together.
			int line1Y=(int) (0.43*hDisplay)-1;
			int line2Y=(int) (0.57*hDisplay)-1;
			int line3Y=(int) (0.74*hDisplay)-1;
			int line1X=(int) (0.02*wDisplay);
			int line2X=(int) (0.02*wDisplay);
			int line3X=(int) (0.08*wDisplay);
			int line1X2=(int) (0.98*wDisplay);
			int line2X2=(int) (0.98*wDisplay);
			int line3X2=(int) (0.92*wDisplay);
			g2d.drawLine((int) xDisplay+line1X, (int) yDisplay+line1Y, (int) xDisplay+line1X2, (int) yDisplay+line1Y);
			g2d.drawLine((int) xDisplay+line2X, (int) yDisplay+line2Y, (int) xDisplay+line2X2, (int) yDisplay+line2Y);
			g2d.drawLine((int) xDisplay+line3X, (int) yDisplay+line3Y, (int) xDisplay+line3X2, (int) yDisplay+line3Y);
			
			// Bordje
			double low=0.03;
			double high=0.11;
			// With low 0.03 and high 0.11, mid is 0.07. The signs are drawn at 3..11% of the
			// display and centred on 7%.
			double mid=((high-low)/2.0)+low;
			g2d.setStroke(new BasicStroke(signThickness, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER));
			g2d.setColor(skinColors.colorUnitText);
			g2d.drawLine((int) (xDisplay+low*wDisplay),(int) (yDisplay+mid*hDisplay),(int) (xDisplay+high*wDisplay),(int) (yDisplay+mid*hDisplay));
			g2d.drawLine((int) (xDisplay+(1.0-high)*wDisplay),(int) (yDisplay+mid*hDisplay),(int) (xDisplay+(1.0-low)*wDisplay),(int) (yDisplay+mid*hDisplay));
			// The vertical stroke through the right-hand horizontal makes a plus; the left one
			// stays a minus.
			g2d.drawLine((int) (xDisplay+(1.0-mid)*wDisplay),(int) (yDisplay+low*hDisplay),(int) (xDisplay+(1.0-mid)*wDisplay),(int) (yDisplay+high*hDisplay));
			if (bUseFanSpeed){
				g2d.drawLine((int) (xDisplay+low*wDisplay),(int) (yDisplay+(1.0-mid)*hDisplay),(int) (xDisplay+(high)*wDisplay),(int) (yDisplay+(1.0-mid)*hDisplay));
				g2d.drawLine((int) (xDisplay+(1.0-high)*wDisplay),(int) (yDisplay+(1.0-mid)*hDisplay),(int) (xDisplay+(1.0-low)*wDisplay),(int) (yDisplay+(1.0-mid)*hDisplay));
				g2d.drawLine((int) (xDisplay+(1.0-mid)*wDisplay),(int) (yDisplay+(1.0-high)*hDisplay),(int) (xDisplay+(1.0-mid)*wDisplay),(int) (yDisplay+(1.0-low)*hDisplay));
			}
			
			// Bitmap
			double hTherm=0.1*hDisplay;
			double hFan=0.1*hDisplay;
			BufferedImage biThermometer=null;
			// A red channel below 128 is treated as a dark background, so the white icon is used.
			if (skinColors.colorInstrumentBackground1.getRed()<128){
				biThermometer=ImageFactory.getInstance().getBufferedUncodedImage("icons\\webasto\\thermometer_white.png");
			}else{
				biThermometer=ImageFactory.getInstance().getBufferedUncodedImage("icons\\webasto\\thermometer_black.png");
			}
			if (biThermometer!=null){
				biThermometer=KlokDataTypeFunctionKlok.resize(biThermometer, hTherm, 2);
				double xTherm=xDisplay+0.26*wDisplay-0.5*biThermometer.getWidth();
				double yTherm=yDisplay+0.25*hDisplay-0.5*biThermometer.getHeight();
				g2d.drawImage(biThermometer,null,(int)xTherm,(int)yTherm);
				biThermometer.flush();
			}
			biThermometer=null;
			// Bitmap
			if (bUseFanSpeed){
				BufferedImage biFan = null;
				if (skinColors.colorInstrumentBackground1.getRed() < 128) {
					biFan = ImageFactory.getInstance().getBufferedUncodedImage("icons\\webasto\\fan_white.png");
				} else {
					biFan = ImageFactory.getInstance().getBufferedUncodedImage("icons\\webasto\\fan_black.png");
				}
				if (biFan != null) {
					biFan = KlokDataTypeFunctionKlok.resize(biFan, hFan, 2);
					double xFan = xDisplay + 0.38 * wDisplay - 0.5 * biFan.getWidth();
					double yFan = yDisplay + 0.81 * hDisplay - 0.5 * biFan.getHeight();
					g2d.drawImage(biFan, null, (int) xFan, (int) yFan);
					biFan.flush();
				}
				biFan = null;
			}
			// Tekst
			tdm.setColor(skinColors.colorDigitText);
			if (title != null){
				tdm.setAlignment(TextDrawManager.ALIGNMENT_CENTER);
				// A fontsize of zero or less falls back to 8% of the display height. A null title
				// draws no text.
				tdm.drawTextOnlyAscentOnSpot(g2d,title, fontsize>0 ? fontsize : (int)(0.08*hDisplay), (int) (xDisplay+0.5*wDisplay),(int) (yDisplay+0.5*hDisplay),0);
			}
		}catch (Exception e){
			e.printStackTrace();
		}finally{
			g2d.dispose();
			// The image is returned even when drawing fails part way, and any exception is dropped
			// here.
			return biImage;
		}
	}

	/**
	 * Draws 8 bars as arcs in different colors to indicate the temperature
	 */
	@Override
	public BufferedImage drawTempBarsWebastoControl(int tempStatus, int _w, int _h){
		double xDisplay=getXDisplay(_w,_h);
		double yDisplay=getYDisplayNoOffsets(_w,_h);
		double wDisplay=getWDisplay(_w,_h);
		double hDisplay=getHDisplayNoOffsets(_w,_h);
		int arcOffset=(int) (0.0175*wDisplay);
		int arcSize=(int) (wDisplay-2*arcOffset);
		int clearOffset=(int) (0.095*wDisplay);
		int clearSize=(int) (wDisplay-2*clearOffset);
		int line1YOffset=(int) (0.43*hDisplay);
		int clearBars1YOffset=line1YOffset-(int) (0.025*hDisplay);
		
		BufferedImage biImage=new BufferedImage(_w, _h, BufferedImage.TYPE_INT_ARGB);
		Graphics2D g2d=biImage.createGraphics();
		try{
			g2d=CommonDrawFunctions.setRenderingHints(g2d);
			g2d.setBackground(new Color(255,255,255,0));
			// Bars are drawn from i=7 down to i=0. Each bar starts at i*20+11 degrees and spans
			// 18, so they cover 11..29 through 151..169 with 2-degree gaps. Java 2D counts angles
			// counter-clockwise from 3 o'clock, so all eight lie in the upper half and i=7 is the
			// leftmost.
			for (int i=7;i>=0;i--){
				// Bar color
				if (i>=7-tempStatus){
					int redMath=255;
					// This value goes in as the second Color argument, which is green. Lit bars
					// run from red 255/green 196 at i=7 to pure red at i=0, and 7*28=196 stays
					// within 0..255.
					int blueMath=i*28;
					int greenMath=0;
					Color temperatureColor=new Color(redMath,blueMath,greenMath);
					g2d.setColor(temperatureColor);
				}else{
					g2d.setColor(cdf.smartScaleColor(skinColors.colorInstrumentBackground1, 0.15));
				}
				g2d.fillArc((int) xDisplay+arcOffset, (int) yDisplay+arcOffset, arcSize, arcSize, i*20+11, 18);
			}
			
			g2d.setColor(skinColors.colorInstrumentBackground1);
			// Clear top circle
			g2d.fillOval((int) (xDisplay+clearOffset-0.03*wDisplay), (int) (yDisplay+clearOffset-0.00*hDisplay), clearSize, clearSize);
			// Clears everything from 0.405 of the display height down to transparent, which keeps
			// only the upper bars. A height of _h past the image edge is clipped.
			g2d.clearRect(0, (int) yDisplay+clearBars1YOffset, _w, _h);

			// Bitmap
			double hTherm=0.1*hDisplay;
			double xTherm=xDisplay+0.28*wDisplay-0.5*hTherm;
			double yTherm=yDisplay+0.25*hDisplay-0.5*hTherm;
			// Cuts a transparent square where the thermometer icon of the background sits, so the
			// icon shows through this layer.
			g2d.clearRect((int) xTherm, (int) yTherm, (int)(hTherm), (int)(hTherm));
		}catch (Exception e){
			e.printStackTrace();
		}finally{
			g2d.dispose();
			return biImage;
		}
	}
	
	/**
	 * Draws up to 6 blocks of the fan status in the correct color.
	 * @param system	1=six narrower blocks, otherwise five blocks
	 */
	@Override
	public BufferedImage drawFanBarsWebastoControl(int system, int fanStatus, int _w, int _h){
		// System 1 uses six narrower blocks; any other value uses five.
		int startAngle=221;
		int maxSpeeds=5;
		int blokWidth=18;
		if (system==1){
			startAngle=220;
			maxSpeeds=6;
			blokWidth=15;
		}
		double xDisplay=getXDisplay(_w,_h);
		double yDisplay=getYDisplayNoOffsets(_w,_h);
		double wDisplay=getWDisplay(_w,_h);
		double hDisplay=getHDisplayNoOffsets(_w,_h);
		int arcOffset=(int) (0.0175*wDisplay);
		int arcSize=(int) (wDisplay-2*arcOffset);
		int clearOffset=(int) (0.095*wDisplay);
		int clearSize=(int) (wDisplay-2*clearOffset);
		int line3YOffset=(int) (0.74*hDisplay);
		int clearBars2YOffset=line3YOffset+(int) (0.025*hDisplay);
		
		BufferedImage biImage=new BufferedImage(_w, _h, BufferedImage.TYPE_INT_ARGB);
		Graphics2D g2d=biImage.createGraphics();
		try{
			g2d=CommonDrawFunctions.setRenderingHints(g2d);
			g2d.setBackground(new Color(255,255,255,0));
			
			for (int i=0;i<maxSpeeds;i++){
				// The first fanStatus blocks are lit. A value above maxSpeeds lights all of them
				// and zero or less lights none.
				if (i<fanStatus){
				// Bar color
					int redMath=128-i*21;
					int greenMath=192-i*15;
					int blueMath=255;
					Color fanColor=new Color(redMath,greenMath,blueMath);
					g2d.setColor(fanColor);
				}else{
					g2d.setColor(cdf.smartScaleColor(skinColors.colorInstrumentBackground1, 0.15));
				}
				// Blocks step by blokWidth+2, leaving 2-degree gaps. Five blocks cover 221..319
				// degrees and six cover 220..320, so both layouts fill the same lower arc.
				g2d.fillArc((int) xDisplay+arcOffset, (int) yDisplay+arcOffset, arcSize, arcSize, startAngle+i*(blokWidth+2), blokWidth);
			}
			g2d.setColor(skinColors.colorInstrumentBackground1);
			// Clear bottom circle
			g2d.fillOval((int) (xDisplay+clearOffset-0.03*wDisplay), (int) (yDisplay+clearOffset+0.02*hDisplay), clearSize, clearSize);
			// Clears everything above 0.765 of the display height, which keeps only the lower fan
			// blocks.
			g2d.clearRect(0, 0, _w, (int) (yDisplay+clearBars2YOffset));

			double hFan=0.1*hDisplay;
			double xFan=xDisplay+0.38*wDisplay-0.5*hFan;
			double yFan=yDisplay+0.81*hDisplay-0.5*hFan;
			// Leaves a transparent hole over the fan icon drawn in the background.
			g2d.clearRect((int) xFan, (int) yFan, (int)(hFan), (int)(hFan));
			
		}catch (Exception e){
			e.printStackTrace();
		}finally{
			g2d.dispose();
			return biImage;
		}
	}

	@Override
	public BufferedImage drawFanBarsHeaterControl(int fanStatus, int _w, int _h)
	{
		// Three 30° segments with 2° gaps, counterclockwise from 224°: 224–254, 256–286 and
		// 288–318.
		int startAngle = 224;
		int maxSpeeds = 3;
		int blokWidth = 30;

		double xDisplay = getXDisplay(_w, _h);
		double yDisplay = getYDisplayNoOffsets(_w, _h);
		double wDisplay = getWDisplay(_w, _h);
		double hDisplay = getHDisplayNoOffsets(_w, _h);

		int arcOffset = (int)(0.0175 * wDisplay);
		int arcSize = (int)(wDisplay - 2.0 * arcOffset);

		int clearOffset = (int)(0.095 * wDisplay);
		int clearSize = (int)(wDisplay - 2.0 * clearOffset);

		int line3YOffset = (int)(0.74 * hDisplay);
		int clearBars2YOffset = line3YOffset + (int)(0.025 * hDisplay);
		
		// Starts fully transparent; the segments are drawn first, and the oval and clears below
		// then remove everything but the lower ring.
		BufferedImage biImage = new BufferedImage (_w, _h, BufferedImage.TYPE_INT_ARGB);
		Graphics2D g2d = biImage.createGraphics();
		
		try
		{
			g2d = CommonDrawFunctions.setRenderingHints(g2d);
			// Transparent background, so the clearRect calls below leave transparent pixels. It
			// must be set before them.
			g2d.setBackground(new Color(0xff, 0xff, 0xff, 0x0));
		
			Color fanColor1; 
			for (int i = 0; i < maxSpeeds; i++)
			{
				// Lights the first fanStatus segments. 0 or less leaves all dim, and 3 or more
				// lights all three.
				if (i < fanStatus)
				{
					// Each higher segment is darker: i=0 gives (0x80,0xC0,0xFF), i=1
					// (0x6B,0xB1,0xFF), i=2 (0x56,0xA2,0xFF).
					int redMath = 0x80 - i * 0x15;
					int greenMath = 0xC0 - i * 0xF;
					int blueMath = 0xff;
					fanColor1 = new Color(redMath, greenMath, blueMath);
					g2d.setColor(fanColor1);
				}
				else
				{
					g2d.setColor(cdf.smartScaleColor(skinColors.colorInstrumentBackground1, 0.15));
				}
				g2d.fillArc((int)(xDisplay) + arcOffset, (int)(yDisplay) + arcOffset, arcSize, arcSize, startAngle + i * (blokWidth + 2), blokWidth);
			}
			g2d.setColor(skinColors.colorInstrumentBackground1);	
			// Covers the inner part of the arcs so only a ring of the segments stays visible.
			g2d.fillOval((int)(xDisplay + clearOffset - 0.03 * wDisplay), (int)(yDisplay + clearOffset + 0.02 * hDisplay), clearSize, clearSize); // Is onafhankelijk van de positie van de layer
	
			// Clear boven 3e streepje 2e regel
			g2d.clearRect(0, 0, _w, (int)(yDisplay + clearBars2YOffset));
			
			// Clear icoontje
			{
				double hFan = 0.1 * hDisplay;
				double xFan = xDisplay + 0.38 * wDisplay - 0.5 * hFan;
				double yFan = yDisplay + 0.81 * hDisplay - 0.5 * hFan;
				
				// Cut out the fan icon area so an icon underneath shows through.
				g2d.clearRect((int)xFan, (int)yFan, (int)hFan, (int)hFan);
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
			return biImage;
		}
		finally
		{
			// free up the resources used by the graphics context
			g2d.dispose();
			// The image is returned even if drawing failed part way, so callers may get a partly
			// drawn image.
			return biImage;
		}
	}

	
	@Override
	public void drawValuesWebastoControl(Graphics2D g2d, int system, TextDrawManager tdm, boolean bShowLogo, String sErrorCodes, String sTargetTemp, String sFanSpeed, String sAirTemp, String sWaterTemp, int _w, int _h)
	{
		// Only systems 0, 1, 2 and 6 show ambient or temperature texts. Any other system shows
		// only target temperature, fan speed and error codes.
		boolean notHeater = (system == 0 ||
				system == 1 ||
				system == 2 ||
				system == 6);
		double xDisplay = getXDisplay(_w, _h);
		double yDisplay = getYDisplayNoOffsets(_w, _h);
		double wDisplay = getWDisplay(_w, _h);
		double hDisplay = getHDisplayNoOffsets(_w, _h);
		
		tdm.setColor(skinColors.colorDigitText);
		
		tdm.setAlignment(TextDrawManager.ALIGNMENT_CENTER);
		tdm.drawTextOnlyAscentOnSpot(g2d, sTargetTemp, (int)(0.15 * hDisplay), (int)(xDisplay + 0.5 * wDisplay), (int)(yDisplay + 0.3 * hDisplay), 0.0);
		
		tdm.setAlignment(TextDrawManager.ALIGNMENT_CENTER);
		tdm.drawTextOnlyAscentOnSpot(g2d, sFanSpeed, (int)(0.12 * hDisplay), (int)(xDisplay + 0.5 * wDisplay), (int)(yDisplay + 0.84 * hDisplay), 0.0);

		if (sErrorCodes.isEmpty())
		{
			if (notHeater)
			{
				if (system == 1)
				{
    				tdm.setAlignment(TextDrawManager.ALIGNMENT_LEFT);
    	    		tdm.drawTextOnlyAscentOnSpot(g2d, LanguageManager.getInstance().getLanguage().getLabelsNavigatie().getString("heatingTextAmbient"), (int)(0.06 * hDisplay), (int)(xDisplay + 0.3 * wDisplay), (int)(yDisplay + 0.61 * hDisplay), 0.0);
    
    				tdm.setAlignment(TextDrawManager.ALIGNMENT_RIGHT);
    				tdm.drawTextOnlyAscentOnSpot(g2d, sAirTemp, (int)(0.09 * hDisplay), (int)(xDisplay + 0.7 * wDisplay), (int)(yDisplay + 0.68 * hDisplay), 0.0);
				}
				else
				{
        			tdm.setAlignment(TextDrawManager.ALIGNMENT_LEFT);
    	    		tdm.drawTextOnlyAscentOnSpot(g2d, LanguageManager.getInstance().getLanguage().getLabelsNavigatie().getString("heatingTextAmbient"), (int)(0.06 * hDisplay), (int)(xDisplay + 0.04 * wDisplay), (int)(yDisplay + 0.61 * hDisplay), 0.0);
        			tdm.drawTextOnlyAscentOnSpot(g2d, LanguageManager.getInstance().getLanguage().getLabelsNavigatie().getString("heatingTextHeater"), (int)(0.06 * hDisplay), (int)(xDisplay + 0.5 * wDisplay), (int)(yDisplay + 0.61 * hDisplay), 0.0);
        
        				tdm.setAlignment(TextDrawManager.ALIGNMENT_RIGHT);
        				tdm.drawTextOnlyAscentOnSpot(g2d, sAirTemp, (int)(0.09 * hDisplay), (int)(xDisplay + 0.45 * wDisplay), (int)(yDisplay + 0.68 * hDisplay), 0.0);
        				tdm.drawTextOnlyAscentOnSpot(g2d, sWaterTemp, (int)(0.09 * hDisplay), (int)(xDisplay + 0.94 * wDisplay), (int)(yDisplay + 0.68 * hDisplay), 0.0);
				}
			}
		}
		else
		{
			// Splits on single spaces, so double spaces yield empty tokens. Example: "E1 E2 E3"
			// gives mid=1, s1="E1", s2="E2 E3".
			String[] sa = sErrorCodes.split(" ");
			
			String s1 = "";
			String s2 = "";
			
			int mid = -1;
			if (sa.length > 1)
			{
				mid = sa.length / 2;
				
				for (int i = 0; i < sa.length; i++)
				{
					if (i < mid)
						s1+=sa[i] + " ";
					else
						s2+=sa[i] + " ";
				}
				s1 = s1.trim();
				s2 = s2.trim();
			}
			else
			{
				// A single code goes on the first line, and s2 stays empty.
				s1 = sErrorCodes;
			}
			
			tdm.setColor(skinColors.colorRed);
			
			tdm.setAlignment(TextDrawManager.ALIGNMENT_CENTER);
			tdm.drawTextOnlyAscentOnSpot(g2d, s1, (int)(0.06 * hDisplay), (int)(xDisplay + 0.5 * wDisplay), (int)(yDisplay + 0.61 * hDisplay), 0.0);
			tdm.drawTextOnlyAscentOnSpot(g2d, s2, (int)(0.06 * hDisplay), (int)(xDisplay + 0.5 * wDisplay), (int)(yDisplay + 0.68 * hDisplay), 0.0);
		}
	}

	@Override
	public void drawValuesHeaterControl(Graphics2D g2d, int system, TextDrawManager tdm, String sAmbientText, String sTargetTemp, String sAirTemp, String sFanSpeed, int _w, int _h)
	{
		double xDisplay = getXDisplay(_w, _h);
		double yDisplay = getYDisplayNoOffsets(_w, _h);
		double wDisplay = getWDisplay(_w, _h);
		double hDisplay = getHDisplayNoOffsets(_w, _h);
		
		tdm.setColor(skinColors.colorDigitText);
		
		tdm.setAlignment(TextDrawManager.ALIGNMENT_CENTER);
		tdm.drawTextOnlyAscentOnSpot(g2d, sTargetTemp, (int)(0.14 * hDisplay), (int)(xDisplay + 0.5 * wDisplay), (int)(yDisplay + 0.3 * hDisplay), 0.0);
		
		tdm.setAlignment(TextDrawManager.ALIGNMENT_CENTER);
		tdm.drawTextOnlyAscentOnSpot(g2d, sFanSpeed, (int)(0.12 * hDisplay), (int)(xDisplay + 0.5 * wDisplay), (int)(yDisplay + 0.84 * hDisplay), 0.0);

		if (system == 1)
		{
			tdm.setAlignment(TextDrawManager.ALIGNMENT_LEFT);
    		tdm.drawTextOnlyAscentOnSpot(g2d, sAmbientText, (int)(0.06 * hDisplay), (int)(xDisplay + 0.30 * wDisplay), (int)(yDisplay + 0.61 * hDisplay), 0.0);

			tdm.setAlignment(TextDrawManager.ALIGNMENT_RIGHT);
			tdm.drawTextOnlyAscentOnSpot(g2d, sAirTemp, (int)(0.08 * hDisplay), (int)(xDisplay + 0.70 * wDisplay), (int)(yDisplay + 0.68 * hDisplay), 0.0);
		}
		else
		{
			tdm.setAlignment(TextDrawManager.ALIGNMENT_LEFT);
    		tdm.drawTextOnlyAscentOnSpot(g2d, sAmbientText, (int)(0.06 * hDisplay), (int)(xDisplay + 0.20 * wDisplay), (int)(yDisplay + 0.61 * hDisplay), 0.0);
			tdm.setAlignment(TextDrawManager.ALIGNMENT_RIGHT);
			tdm.drawTextOnlyAscentOnSpot(g2d, sAirTemp, (int)(0.08 * hDisplay), (int)(xDisplay + 0.80 * wDisplay), (int)(yDisplay + 0.68 * hDisplay), 0.0);
		}
	}

	@Override
	public BufferedImage drawWebastoPowerButton(boolean pressed, Color c, int w, int h, String sFont)
	{
		BufferedImage back = drawDrukSchakelaar(pressed, c, w, h, sFont, false, 0.15, false);
		
		// The pressed image is one pixel smaller in both directions.
		if (pressed) { w--; h--; }
		BufferedImage biImage  = new BufferedImage (w, h, BufferedImage.TYPE_INT_ARGB);	
		Graphics2D g2d = biImage.createGraphics();
		
		try
		{
			g2d = CommonDrawFunctions.setRenderingHints(g2d);

			if (back != null) 
			{
				g2d.drawImage(back, null, 0, 0);
				back.flush(); back = null;
			}

			int theWidth = Math.min(w, h);

			// Logo icoon 1
			{
				// Clamped to at least 1 so the resize never gets a zero or negative size.
				double wPBS = Math.max(1, theWidth - 2 * (offset + edge + border));
				
				BufferedImage biPBS = null;
				if (pressed)
				{
					biPBS = ImageFactory.getInstance().getBufferedUncodedImage("icons\\webasto\\power_on.png");
				}
				else
				{
					biPBS = ImageFactory.getInstance().getBufferedUncodedImage("icons\\webasto\\power_off.png");
				}
					
				if (biPBS != null)
				{
					biPBS = KlokDataTypeFunctionKlok.resize(biPBS, wPBS, 1);
					// The icon moves one pixel down-right when pressed and up-left when not.
					double xLogo = 0.5 * w - 0.5 * wPBS + (pressed ? 1 : -1);
					double yLogo = 0.5 * h - 0.5 * wPBS + (pressed ? 1 : -1);

					g2d.drawImage(biPBS, null, (int)xLogo, (int)yLogo);
					biPBS.flush(); biPBS = null;
				}
				
			}	
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		finally
		{
			// free up the resources used by the graphics context
			g2d.dispose();
			return biImage;
		}
	}

	@Override
	public BufferedImage drawGeneratorButton(int type, int mode, int w, int h, TextDrawManager tdm, String sFontFamily)
	{
		BufferedImage biImage  = new BufferedImage (w, h, BufferedImage.TYPE_INT_ARGB);
		Graphics2D g2d = biImage.createGraphics();
		
		try
		{
			// Modes 1 and 3 draw the pressed state. Modes 0 and 2 draw the released state.
			boolean pressed =  mode == 3 || mode == 1;

			String sTxt = "";

			// Modes 0/1 label the start action and 2/3 the stop action. Type 1 uses START/STOP,
			// any other type AUTO ON/AUTO OFF. Other modes draw an empty label.
			switch (mode)
			{
				case 0:
				case 1:
					sTxt = (type == 1 ? "START" : "AUTO ON");
					break;

				case 2:
				case 3:
					sTxt = (type == 1 ? "STOP" : "AUTO OFF");
					break;

				default:
					break;
			}
			
			BufferedImage bi = drawDrukSchakelaar(pressed, null, w, h, sFontFamily, false, false);
			g2d.drawImage(bi, null, 0, 0);
			
			// Text height is 40% of the button height.
			drawKlokText(g2d, pressed, false, sTxt, tdm, 1, new Rectangle(0, 0, w, h), (int)(0.4 * h));
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		finally
		{
			// free up the resources used by the graphics context
			g2d.dispose();
			return biImage;
		}
	}
}

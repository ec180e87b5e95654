package com.ralnemex.netwerk.service.navigatie.layers.datascherm.skin;

import com.ralnemex.netwerk.service.navigatie.layers.datascherm.TextDrawManager;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.EnergyLayout;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

/**
 * Skin that draws the static background images for the energy screens. All four overrides below
 * produce the same layout: a total border, four corner digit panels, and two framed side panels
 * centred vertically.
 */
public class SkinDrawFunctionsYachtcontrol extends SkinDrawFunctionsAbstract {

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

}

package com.ralnemex.netwerk.service.navigatie.layers.datascherm.skin;

import com.ralnemex.netwerk.data.nmea2000.ChargerInverterData;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.TextDrawManager;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.functieklok.KlokDataTypeFunctionKlok;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.KlokDataType;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;

/**
 * Yachtcontrol skin. It builds menu and indicator images from the PNG icons under ICON_PATH and
 * lays out text inside the framed digital value area.
 */
public class SkinDrawFunctionsYachtcontrol extends SkinDrawFunctionsAbstract {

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
                    if(file25.exists()) { BufferedImage bi25 = (BufferedImage) KlokDataType.readImage(file25);
                    biScaledState = KlokDataTypeFunctionKlok.resizeIntoChangeColor(bi25, w, h, 1.0, skinColors.colorRed); }
                    }; break;
                case 2: { // middle
                    File file50 = new File(KlokDataTypeFunctionKlok.ICON_PATH+"energy/charge_status-50.png");
                    if(file50.exists()) { BufferedImage bi50 = (BufferedImage) KlokDataType.readImage(file50);
                    biScaledState = KlokDataTypeFunctionKlok.resizeIntoChangeColor(bi50, w, h, 1.0, skinColors.colorYellow); }
                    }; break;
                case 3: { // normal
                    File file75 = new File(KlokDataTypeFunctionKlok.ICON_PATH+"energy/charge_status-75.png");
                    if(file75.exists()) { BufferedImage bi75 = (BufferedImage) KlokDataType.readImage(file75);
                    biScaledState = KlokDataTypeFunctionKlok.resizeIntoChangeColor(bi75, w, h, 1.0, skinColors.colorGreen); }
                    }; break;
                case 4: { // full
                    File file100 = new File(KlokDataTypeFunctionKlok.ICON_PATH+"energy/charge_status-100.png");
                    if(file100.exists()) { BufferedImage bi100 = (BufferedImage) KlokDataType.readImage(file100);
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
                if(fileBack.exists()) { BufferedImage biBack = (BufferedImage) KlokDataType.readImage(fileBack);
                    biScaledBack = KlokDataTypeFunctionKlok.resizeIntoChangeColor(biBack, w, h, 1.0, c1 == null ? skinColors.colorMenuFrontReleased1 : c1);
                    g2d.drawImage(biScaledBack, null, (int)(0.5*((double)(w-biScaledBack.getWidth()))), (int)(0.5*((double)(h-biScaledBack.getHeight()))));
                }

                if(isCharging > 0) {
                    
                    // third draw the outline to make inside transparent
                    File fileOutline = new File(KlokDataTypeFunctionKlok.ICON_PATH+"energy/charge_status-active_background.png");
                    if(fileOutline.exists()) { BufferedImage biOutline = (BufferedImage) KlokDataType.readImage(fileOutline);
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
                    if(fileCharging.exists()) { BufferedImage biCharging = (BufferedImage) KlokDataType.readImage(fileCharging);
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
        tdm.setAlignment(0);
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
}

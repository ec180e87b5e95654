package com.ralnemex.netwerk.service.navigatie.layers.datascherm.skin;

import com.ralnemex.netwerk.data.genset.GensetData;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.TextDrawManager;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.KlokkenBuffer;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

/**
 * Skin drawing for the digital data-screen widgets. Every position and text height is a fraction
 * of the display rectangle returned by getXDisplay, getYDisplay, getWDisplay and
 * getHDisplayNoBottomOffset, so layouts scale with the widget size.
 */
public class SkinDrawFunctionsEMS extends SkinDrawFunctionsAbstract{

    /**
     * Draws the live genset values over the background from the matching background method. When
     * bDraw4Dataserver is true, only the colour is set and nothing is drawn.
     */
    @Override
    public void drawDigitalValueWhisperPowerGenset(Graphics2D g2d, TextDrawManager tdm, GensetData genData, int id, 
                                                   int _w, int _h, boolean bDraw4Dataserver, int device, boolean bSingleLine) 
    {
        double xDisplay = getXDisplay(_w, _h);
        double yDisplay = getYDisplay(_w, _h);
        double wDisplay = getWDisplay(_w, _h);
        double hDisplay = getHDisplayNoBottomOffset(_w, _h);

        tdm.setColor(skinColors.colorDigitText);
        // With hDisplay 200 these give text 12, unit 16 and value 20 pixels.
        int textHeightText  = (int) (0.06*hDisplay);
        int textHeightUnit  = (int) (0.08*hDisplay);
        int textHeightValue = (int) (0.10*hDisplay);   

        int textHeightText2  = (int) (0.06*hDisplay);
        int textHeightValue2 = (int) (0.08*hDisplay);   
        int textHeightUnit2  = textHeightText2;
        
        if(!bDraw4Dataserver){

            if(!bSingleLine){
                double xOffsetText  = 0.02*wDisplay;
                double xOffsetUnit  = 0.40*wDisplay;
                // Rows are 0.18 of hDisplay apart, so with hDisplay 200 they sit at 20, 56, 92 and
                // 128 below yDisplay.
                double yOffsetLine1 = 0.10*hDisplay;
                double yOffsetLine2 = 0.28*hDisplay;
                double yOffsetLine3 = 0.46*hDisplay;
                double yOffsetLine4 = 0.64*hDisplay;

                // Labels are drawn left-aligned. This alignment is set only in multi-line mode; in
                // single-line mode the labels use whatever alignment tdm already holds.
                tdm.setAlignment(0);
                tdm.drawTextOnlyAscentOnSpot(g2d, "Voltage",   textHeightText, (int) (xDisplay + 1.0*xOffsetText), (int) (yDisplay + yOffsetLine1), 0.0);
                tdm.drawTextOnlyAscentOnSpot(g2d, "V",         textHeightUnit, (int) (xDisplay + 1.0*xOffsetUnit), (int) (yDisplay + yOffsetLine1), 0.0);
                tdm.drawTextOnlyAscentOnSpot(g2d, "Current",   textHeightText, (int) (xDisplay + 1.0*xOffsetText), (int) (yDisplay + yOffsetLine2), 0.0);
                tdm.drawTextOnlyAscentOnSpot(g2d, "A",         textHeightUnit, (int) (xDisplay + 1.0*xOffsetUnit), (int) (yDisplay + yOffsetLine2), 0.0);         
                tdm.drawTextOnlyAscentOnSpot(g2d, "Power",     textHeightText, (int) (xDisplay + 1.0*xOffsetText), (int) (yDisplay + yOffsetLine3), 0.0);
                tdm.drawTextOnlyAscentOnSpot(g2d, "kVA",       textHeightUnit, (int) (xDisplay + 1.0*xOffsetUnit), (int) (yDisplay + yOffsetLine3), 0.0);         
                tdm.drawTextOnlyAscentOnSpot(g2d, "Frequency", textHeightText, (int) (xDisplay + 1.0*xOffsetText), (int) (yDisplay + yOffsetLine4), 0.0);
                tdm.drawTextOnlyAscentOnSpot(g2d, "Hz",        textHeightUnit, (int) (xDisplay + 1.0*xOffsetUnit), (int) (yDisplay + yOffsetLine4), 0.0);         
            }

            if(bSingleLine){
                tdm.drawTextOnlyAscentOnSpot(g2d, "Battery", textHeightText, (int) (xDisplay + 0.26*wDisplay), (int) (yDisplay + 0.64*hDisplay), 0.0);
                tdm.drawTextOnlyAscentOnSpot(g2d, "V",       textHeightUnit, (int) (xDisplay + 0.84*wDisplay), (int) (yDisplay + 0.64*hDisplay), 0.0);            
            } else {
                tdm.drawTextOnlyAscentOnSpot(g2d, "Battery", textHeightText, (int) (xDisplay + 0.64*wDisplay), (int) (yDisplay + 0.64*hDisplay), 0.0);
                tdm.drawTextOnlyAscentOnSpot(g2d, "V",       textHeightUnit, (int) (xDisplay + 0.94*wDisplay), (int) (yDisplay + 0.64*hDisplay), 0.0);   
            }
            tdm.drawTextOnlyAscentOnSpot(g2d, "Run time",  textHeightText2, (int) (xDisplay + 0.02*wDisplay), (int) (yDisplay + 0.83*hDisplay), 0.0);
            tdm.drawTextOnlyAscentOnSpot(g2d, "maintenance", textHeightText2, (int) (xDisplay + 0.26*wDisplay), (int) (yDisplay + 0.83*hDisplay), 0.0);
            tdm.drawTextOnlyAscentOnSpot(g2d, "historical",  textHeightText2, (int) (xDisplay + 0.26*wDisplay), (int) (yDisplay + 0.96*hDisplay), 0.0);
            tdm.drawTextOnlyAscentOnSpot(g2d, "hh:mm",  textHeightUnit2, (int) (xDisplay + 0.84*wDisplay), (int) (yDisplay + 0.83*hDisplay), 0.0);
            tdm.drawTextOnlyAscentOnSpot(g2d, "hh:mm",  textHeightUnit2, (int) (xDisplay + 0.84*wDisplay), (int) (yDisplay + 0.96*hDisplay), 0.0);

            if(!bSingleLine){
                // Values are right-aligned with their right edge at 0.39, just left of the unit
                // column at 0.40. The same row offsets as the labels keep each value level with
                // its label.
                tdm.setAlignment(2);
                tdm.setFormatter(1);
                tdm.drawTextOnlyAscentOnSpot(g2d, tdm.number2Text(genData.get_Uac()), textHeightValue, (int) (xDisplay + 0.39*wDisplay), (int) (yDisplay + 0.10*hDisplay), 0.0);
                tdm.drawTextOnlyAscentOnSpot(g2d, tdm.number2Text(genData.get_Iac()), textHeightValue, (int) (xDisplay + 0.39*wDisplay), (int) (yDisplay + 0.28*hDisplay), 0.0);
                tdm.drawTextOnlyAscentOnSpot(g2d, tdm.number2Text(genData.get_kVA()), textHeightValue, (int) (xDisplay + 0.39*wDisplay), (int) (yDisplay + 0.46*hDisplay), 0.0);
                // Frequency uses formatter 0 while the other three values use formatter 1. The
                // formatter stays set on tdm, so it must be switched back before the next value.
                tdm.setFormatter(0);
                tdm.drawTextOnlyAscentOnSpot(g2d, tdm.number2Text(genData.get_Fac()), textHeightValue, (int) (xDisplay + 0.39*wDisplay), (int) (yDisplay + 0.64*hDisplay), 0.0);
            }
            // This must be set again here, because in single-line mode the block above did not run
            // and tdm still holds the earlier state.
            tdm.setAlignment(2);
            tdm.setFormatter(1);
            if(bSingleLine){
                tdm.drawTextOnlyAscentOnSpot(g2d, tdm.number2Text(genData.get_Udc()), textHeightValue, (int) (xDisplay + 0.81*wDisplay), (int) (yDisplay + 0.64*hDisplay), 0.0);
            } else {
                tdm.drawTextOnlyAscentOnSpot(g2d, tdm.number2Text(genData.get_Udc()), textHeightValue, (int) (xDisplay + 0.93*wDisplay), (int) (yDisplay + 0.64*hDisplay), 0.0);   
            }
            tdm.setAlignment(2);
            // Run times are drawn as returned strings, with no number2Text formatting.
            tdm.drawTextOnlyAscentOnSpot(g2d, genData.get_RunTimeAfterMaintenance(), textHeightValue2, (int) (xDisplay + 0.81*wDisplay), (int) (yDisplay + 0.83*hDisplay), 0.0);
            tdm.drawTextOnlyAscentOnSpot(g2d, genData.get_RunTimeHistorical(), textHeightValue2, (int) (xDisplay + 0.81*wDisplay), (int) (yDisplay + 0.96*hDisplay), 0.0);       
        }
    }

    /**
     * Builds the static background image: a genset icon 0.74*hDisplay tall and a battery icon
     * 0.16*hDisplay tall.
     */
    @Override
    public BufferedImage drawDigitalBackgroundTypeSeaRecoveryAquaMatic(int id, int w, int h, double borderFactor, double randFactor, 
                                                                int offset_type, boolean bSingleLine)
    {   
        BufferedImage biImage = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);    
        Graphics2D g2d = biImage.createGraphics();     

        try{
            g2d = CommonDrawFunctions.setRenderingHints(g2d);

            double xDisplay = getXDisplay(w, h);
            double yDisplay = getYDisplay(w, h);
            double wDisplay = getWDisplay(w, h);
            double hDisplay = getHDisplayNoBottomOffset(w, h);

            BufferedImage biGenset   = KlokkenBuffer.getInstance().getIcon("icon-generator-whisperpower.png", (int) (0.74*hDisplay), skinColors.colorSliderBack);
            BufferedImage biBattery = KlokkenBuffer.getInstance().getIcon("icon-battery2.png", (int) (0.16*hDisplay), skinColors.colorSliderFront1);

            if(bSingleLine){            
                // The icon's left edge is moved back by half of the requested 0.74*hDisplay size,
                // which centres it when the icon comes back that wide. It starts 0.10*hDisplay
                // above yDisplay.
                g2d.drawImage(biGenset,  null, (int) (xDisplay + 0.5*wDisplay - 0.5*(0.74*hDisplay)), (int) (yDisplay + -0.10*hDisplay));
                g2d.drawImage(biBattery, null, (int) (xDisplay + 0.10*wDisplay), (int) (yDisplay +  0.56*hDisplay));
            } else { 
                g2d.drawImage(biGenset,   null, (int) (xDisplay + 0.57*wDisplay), (int) (yDisplay + -0.10*hDisplay));
                g2d.drawImage(biBattery,  null, (int) (xDisplay + 0.54*wDisplay),  (int) (yDisplay + 0.56*hDisplay));
            }


        }
        catch(Exception e){ 
            e.printStackTrace();
        }finally {
            // the image is always returned, even when drawing failed
            g2d.dispose();
            return biImage; 
        }
    }

    /**
     * Same layout as the genset value method, but every field shows the fixed sample value instead
     * of live data.
     */
    @Override
    public void drawDigitalValueSeaRecoveryAquaMatic(Graphics2D g2d, TextDrawManager tdm, int id, int _w, int _h, 
                                                        boolean bDraw4Dataserver, int device, boolean bSingleLine) 
    {
        double xDisplay = getXDisplay(_w, _h);
        double yDisplay = getYDisplay(_w, _h);
        double wDisplay = getWDisplay(_w, _h);
        double hDisplay = getHDisplayNoBottomOffset(_w, _h);

        tdm.setColor(skinColors.colorDigitText);
        int textHeightText  = (int) (0.06*hDisplay);
        int textHeightUnit  = (int) (0.08*hDisplay);
        int textHeightValue = (int) (0.10*hDisplay);   

        int textHeightText2  = (int) (0.06*hDisplay);
        int textHeightValue2 = (int) (0.08*hDisplay);   
        int textHeightUnit2  = textHeightText2;
        
        if(!bDraw4Dataserver){

            if(!bSingleLine){
                double xOffsetText  = 0.02*wDisplay;
                double xOffsetUnit  = 0.40*wDisplay;
                double yOffsetLine1 = 0.10*hDisplay;
                double yOffsetLine2 = 0.28*hDisplay;
                double yOffsetLine3 = 0.46*hDisplay;
                double yOffsetLine4 = 0.64*hDisplay;

                tdm.setAlignment(0);
                tdm.drawTextOnlyAscentOnSpot(g2d, "Voltage",   textHeightText, (int) (xDisplay + 1.0*xOffsetText), (int) (yDisplay + yOffsetLine1), 0.0);
                tdm.drawTextOnlyAscentOnSpot(g2d, "V",         textHeightUnit, (int) (xDisplay + 1.0*xOffsetUnit), (int) (yDisplay + yOffsetLine1), 0.0);
                tdm.drawTextOnlyAscentOnSpot(g2d, "Current",   textHeightText, (int) (xDisplay + 1.0*xOffsetText), (int) (yDisplay + yOffsetLine2), 0.0);
                tdm.drawTextOnlyAscentOnSpot(g2d, "A",         textHeightUnit, (int) (xDisplay + 1.0*xOffsetUnit), (int) (yDisplay + yOffsetLine2), 0.0);         
                tdm.drawTextOnlyAscentOnSpot(g2d, "Power",     textHeightText, (int) (xDisplay + 1.0*xOffsetText), (int) (yDisplay + yOffsetLine3), 0.0);
                tdm.drawTextOnlyAscentOnSpot(g2d, "kVA",       textHeightUnit, (int) (xDisplay + 1.0*xOffsetUnit), (int) (yDisplay + yOffsetLine3), 0.0);         
                tdm.drawTextOnlyAscentOnSpot(g2d, "Frequency", textHeightText, (int) (xDisplay + 1.0*xOffsetText), (int) (yDisplay + yOffsetLine4), 0.0);
                tdm.drawTextOnlyAscentOnSpot(g2d, "Hz",        textHeightUnit, (int) (xDisplay + 1.0*xOffsetUnit), (int) (yDisplay + yOffsetLine4), 0.0);         
            }

            if(bSingleLine){
                tdm.drawTextOnlyAscentOnSpot(g2d, "Battery", textHeightText, (int) (xDisplay + 0.26*wDisplay), (int) (yDisplay + 0.64*hDisplay), 0.0);
                tdm.drawTextOnlyAscentOnSpot(g2d, "V",       textHeightUnit, (int) (xDisplay + 0.84*wDisplay), (int) (yDisplay + 0.64*hDisplay), 0.0);            
            } else {
                tdm.drawTextOnlyAscentOnSpot(g2d, "Battery", textHeightText, (int) (xDisplay + 0.64*wDisplay), (int) (yDisplay + 0.64*hDisplay), 0.0);
                tdm.drawTextOnlyAscentOnSpot(g2d, "V",       textHeightUnit, (int) (xDisplay + 0.94*wDisplay), (int) (yDisplay + 0.64*hDisplay), 0.0);   
            }
            tdm.drawTextOnlyAscentOnSpot(g2d, "Run time",  textHeightText2, (int) (xDisplay + 0.02*wDisplay), (int) (yDisplay + 0.83*hDisplay), 0.0);
            tdm.drawTextOnlyAscentOnSpot(g2d, "maintenance", textHeightText2, (int) (xDisplay + 0.26*wDisplay), (int) (yDisplay + 0.83*hDisplay), 0.0);
            tdm.drawTextOnlyAscentOnSpot(g2d, "historical",  textHeightText2, (int) (xDisplay + 0.26*wDisplay), (int) (yDisplay + 0.96*hDisplay), 0.0);
            tdm.drawTextOnlyAscentOnSpot(g2d, "hh:mm",  textHeightUnit2, (int) (xDisplay + 0.84*wDisplay), (int) (yDisplay + 0.83*hDisplay), 0.0);
            tdm.drawTextOnlyAscentOnSpot(g2d, "hh:mm",  textHeightUnit2, (int) (xDisplay + 0.84*wDisplay), (int) (yDisplay + 0.96*hDisplay), 0.0);

            // fixed sample value shown in every field
            double factor = 4.0;
            if(!bSingleLine){                
                tdm.setAlignment(2);
                tdm.setFormatter(1);
                tdm.drawTextOnlyAscentOnSpot(g2d, tdm.number2Text(factor), textHeightValue, (int) (xDisplay + 0.39*wDisplay), (int) (yDisplay + 0.10*hDisplay), 0.0);
                tdm.drawTextOnlyAscentOnSpot(g2d, tdm.number2Text(factor), textHeightValue, (int) (xDisplay + 0.39*wDisplay), (int) (yDisplay + 0.28*hDisplay), 0.0);
                tdm.drawTextOnlyAscentOnSpot(g2d, tdm.number2Text(factor), textHeightValue, (int) (xDisplay + 0.39*wDisplay), (int) (yDisplay + 0.46*hDisplay), 0.0);
                tdm.setFormatter(0);
                tdm.drawTextOnlyAscentOnSpot(g2d, tdm.number2Text(factor), textHeightValue, (int) (xDisplay + 0.39*wDisplay), (int) (yDisplay + 0.64*hDisplay), 0.0);
            }
            tdm.setAlignment(2);
            tdm.setFormatter(1);
            if(bSingleLine){
                tdm.drawTextOnlyAscentOnSpot(g2d, tdm.number2Text(factor), textHeightValue, (int) (xDisplay + 0.81*wDisplay), (int) (yDisplay + 0.64*hDisplay), 0.0);
            } else {
                tdm.drawTextOnlyAscentOnSpot(g2d, tdm.number2Text(factor), textHeightValue, (int) (xDisplay + 0.93*wDisplay), (int) (yDisplay + 0.64*hDisplay), 0.0);   
            }
            tdm.setAlignment(2);
            // The run-time fields take strings, so the sample is given as text here rather than
            // through number2Text.
            tdm.drawTextOnlyAscentOnSpot(g2d, "4", textHeightValue2, (int) (xDisplay + 0.81*wDisplay), (int) (yDisplay + 0.83*hDisplay), 0.0);
            tdm.drawTextOnlyAscentOnSpot(g2d, "4", textHeightValue2, (int) (xDisplay + 0.81*wDisplay), (int) (yDisplay + 0.96*hDisplay), 0.0);       
        }
    }

    /**
     * Insets the text box by 10% on each side, so the text gets 80% of w and h. For example, w 200
     * and x 0 give x 20 and width 160.
     */
    @Override
    public void drawButtonTitle(Graphics2D g2d, boolean pressed, boolean bDoubleTextLines, String dataScreenName, TextDrawManager tdm, 
                                int alignment, int x, int y, int w,  int h, int fontSize, Color overrideColor) 
    {
        double fontOffsetX = 0.10;
        double fontOffsetY = 0.10;
        drawButtonText(g2d, pressed, bDoubleTextLines, dataScreenName, tdm, alignment, 
                       (int) (x+fontOffsetX*w), 
                       (int) (y+fontOffsetY*h), 
                       (int) ((1.0-fontOffsetX-fontOffsetX)*w), 
                       (int) ((1.0-fontOffsetY-fontOffsetY)*h),
                       fontSize, overrideColor); 
    }

    /**
     * title must not be null. An empty title draws nothing.
     */
    @Override
    public void drawButtonText(Graphics2D g2d, boolean pressed, boolean bDoubleTextLines, String title, TextDrawManager tdm, 
                               int alignment, int _x, int _y, int _w, int _h, int fontSize, Color overrideColor)
    {
        // Draw the button text.  
        if(!title.isEmpty()){

            // offset, border and edge are subtracted on every side. With totals of 6 and _w 100,
            // the text width is 88.
            double totalOffset = ((double) offset) + ((double) border) + ((double) edge);
            double neww = ((double) _w) - 2.0*totalOffset;
            double newh = ((double) _h) - 2.0*totalOffset;         

            double x = ((double) _x) + totalOffset;
            double y   = ((double) _y) + (totalOffset + 0.10*newh);
            double y1  = ((double) _y) + (totalOffset + 0.14*newh); 
            double y2 = ((double) _y) + (totalOffset + 0.55*newh);
            double w = neww; 
            double h1Line = 0.80*newh;
            double h2Lines = 0.35*newh;
                        
            tdm.setColor(overrideColor!=null?overrideColor: skinColors.colorTitleText1);
            tdm.setAlignment(alignment);
            int idx1 = -1, idx2 = -1;
            // Two lines are used only when requested and the title has a space. A height of
            // exactly 8 always draws on one line.
            boolean bDoNotdoubleLine = (bDoubleTextLines==false) || !(title.contains(" ")) || _h == 8;
            if(bDoNotdoubleLine){
                // fontSize 0 lets tdm fit the text into the inset box. Otherwise the given size is
                // drawn at a point.
                if(fontSize==0){
                    tdm.drawTextAscentOnly(g2d, title, (int) x, (int) y, (int) w, (int) h1Line);
                }else{
                    if(alignment == 1){
                        // For alignment 1 the anchor is the centre of the whole box (using integer
                        // _w/2). For alignment 2 it is the right edge less the inset. Alignment 0
                        // keeps the inset x.
                        x =  _x+(_w/2);
                    } else if(alignment == 2){
                        x = _x + (_w-totalOffset);
                    } 
                    // The vertical anchor comes from the full height _h, not the inset height.
                    y = _y + 0.49*_h ;
                    tdm.drawTextOnSpot(g2d, title, fontSize, (int) x, (int) y, 0.0);
                }
            } else {  
                String line1 = "";
                String line2 = "";
                int half = title.length()/2;
                // Returns -1 when the first half has no space.
                idx1 = title.substring(0, half).lastIndexOf(' ');    //last space in the first half of the string
                idx2 = title.indexOf(' ', half);    //first space from the middle of the string on

                // split at whichever space lies nearer to the middle
                if(idx2==-1 || (((half-idx1) < (idx2-half)))){
                    line1 = title.substring(0, idx1).trim();
                    // The substring starts at the space itself, and trim removes it.
                    line2 = title.substring(idx1).trim();
                } else {
                    line1 = title.substring(0, idx2).trim();
                    line2 = title.substring(idx2).trim();
                }

                if(fontSize==0){
                    tdm.drawDoubleTextAscentOnly(g2d, line1, line2, alignment, (int) x, (int) y1, (int) y2, (int) w, (int) h2Lines );
                }else{
                    if(alignment == 1){
                        x =  _x+(_w/2);
                    } else if(alignment == 2){
                        x = _x + (_w-totalOffset);
                    } 
                    // Fixed-size lines are placed at 32% and 72% of the inset height, in place of
                    // y1 and y2 computed for the fitted case.
                    y1 = _y + (totalOffset + 0.32*newh);
                    y2 = _y + (totalOffset + 0.72*newh);
                    tdm.drawTextOnlyAscentOnSpot(g2d, line1, fontSize, (int) x, (int) y1, 0.0);
                    tdm.drawTextOnlyAscentOnSpot(g2d, line2, fontSize, (int) x, (int) y2, 0.0);
                }
            }
        }
    }
  
    /**
     * Returns a fully transparent w by h image, since a new TYPE_INT_ARGB image has all pixels
     * transparent. It prints a notice to stderr on each call.
     */
    @Override
    public BufferedImage drawDigitalBackgroundWPDemo_SingleLine(int id, int w, int h, int iDataServer) {
        System.err.println("Not supported yet.");
        BufferedImage biImage = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);    
        return biImage;
    }

    @Override
    public BufferedImage drawDigitalBackgroundWPDemo_ACSystem(int id, int w, int h, int iDataServer) {
        System.err.println("Not supported yet.");
        BufferedImage biImage = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);    
        return biImage;
    }

    @Override
    public BufferedImage drawDigitalBackgroundWPDemo_DCSystem(int id, int w, int h, int iDataServer) {
        System.err.println("Not supported yet.");
        BufferedImage biImage = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);    
        return biImage;
    }

}

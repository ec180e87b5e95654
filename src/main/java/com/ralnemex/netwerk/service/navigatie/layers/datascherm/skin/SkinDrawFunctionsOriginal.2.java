package com.ralnemex.netwerk.service.navigatie.layers.datascherm.skin;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.TextDrawManager;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.KlokkenBuffer;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

/**
 * Each method paints box frames, icons and unit labels onto a new transparent _w by _h image and
 * returns it. All positions scale with the display width, so the layout keeps its proportions at
 * any size.
 */
public class SkinDrawFunctionsOriginal extends SkinDrawFunctionsAbstract {
    @Override
    public BufferedImage drawDigitalBackgroundVictronSkylla(TextDrawManager tdm, int _w, int _h, boolean bHideCurrentLimitAdjust, boolean bHideSystemStateAdjust){
        // A TYPE_INT_ARGB image starts fully transparent, so anything not drawn here stays
        // see-through. A zero or negative _w or _h makes this constructor throw before the try, so
        // the exception reaches the caller.
        BufferedImage biImage = new BufferedImage(_w,_h,BufferedImage.TYPE_INT_ARGB);
        Graphics2D g2d = biImage.createGraphics();

        // Exceptions are printed and Errors are swallowed. Either way the finally disposes the
        // graphics and the partly drawn image is still returned.
        try{
            try{
                g2d = CommonDrawFunctions.setRenderingHints(g2d);

                double xDisplay = getXDisplay(_w,_h);		// xPos of bottom display over full width
                double yDisplay = getYDisplayNoOffsets(_w,_h);		// yPos of bottom display over full width
                double wDisplay = getWDisplay(_w,_h);				// Width of bottom display over full width
                double hDisplay = getHDisplayNoOffsets(_w,_h);

                // Boxes are placed from wDisplay, not hDisplay. With wDisplay 400, each box is 248
                // by 70 at offsets 36, 124 and 216, leaving gaps of 18 and 22 between the rows.
                double digitBackW = wDisplay*0.62;
                double digitBackH = wDisplay*0.175;
                double digitBack1Y = yDisplay+wDisplay*0.09;
                double digitBack2Y = yDisplay+wDisplay*0.31;
                double digitBack3Y = yDisplay+wDisplay*0.54;

                double digitBack1X = xDisplay+wDisplay*0.01;
                double digitBack2X = xDisplay+wDisplay*0.01;
                double digitBack3X = xDisplay+wDisplay*0.01;

                // The icon is a square that fills the width right of the boxes. With _w 400 and
                // digitBackW 248, the side is 152.
                double sVictronSkylla = _w-digitBackW;
                // This works out to digitBackW measured from x 0, not from xDisplay, so the icon's
                // right edge always meets _w.
                double xVictronSkylla = _w-sVictronSkylla;
                // The 0.48 factor puts the icon slightly above vertical centre. If the side
                // exceeds hDisplay, the offset is negative and the icon starts above yDisplay.
                double yVictronSkylla = yDisplay+(hDisplay-sVictronSkylla)*0.48;

                // The icon is 0.8 of the box height. Placed 0.1 below the box top, it leaves 0.1
                // above and below.
                BufferedImage battery2Image = KlokkenBuffer.getInstance().getIcon("icon-battery2.png",(int)(0.8*digitBackH),skinColors.colorSliderFront1);

                BufferedImage powercubeImage = KlokkenBuffer.getInstance().getIcon("icon-omvormer-victron.png",(int)sVictronSkylla,skinColors.colorSliderBack);
                // The icon is drawn before the frames so that frames and labels paint over any
                // overlap.
                g2d.drawImage(powercubeImage,null,(int)xVictronSkylla,(int)yVictronSkylla);

                //////////// Powercube Achtergrond / Kader Draw Kader ////////////////////
                g2d.setStroke(STROKE_10_SQUARE);
                g2d.setColor(skinColors.colorKaderLine2);
                // Boxes 1 and 2 are always drawn in this skin. Only the third depends on the flag.
                g2d.drawRect((int)digitBack1X,(int)digitBack1Y,(int)digitBackW,(int)digitBackH);
                g2d.drawRect((int)digitBack2X,(int)digitBack2Y,(int)digitBackW,(int)digitBackH);
                if(!bHideCurrentLimitAdjust){
                    g2d.drawRect((int)digitBack3X,(int)digitBack3Y,(int)digitBackW,(int)digitBackH);		// Third box only when the current limit can be adjusted
                    g2d.drawImage(battery2Image,null,(int)(digitBack3X+0.15*digitBackH),(int)(digitBack3Y+0.1*digitBackH));
                } else {
                    // Without the third box, the battery icon and its V/A units move into box 2.
                    g2d.drawImage(battery2Image,null,(int)(digitBack2X+0.15*digitBackH),(int)(digitBack2Y+0.1*digitBackH));
                }

                tdm.setColor(skinColors.colorUnitText);
                tdm.setAlignment(0);
                // Box 1 gets only a current unit, in its lower half. Unit labels use 0.28 of the
                // height for the upper half and 0.72 for the lower.
                tdm.drawTextOnlyAscentOnSpot(g2d,"A",(int)(0.3*digitBackH),(int)(digitBack1X+0.87*digitBackW),(int)(digitBack1Y+0.72*digitBackH),0);

                if(!bHideCurrentLimitAdjust){
                    tdm.drawTextOnlyAscentOnSpot(g2d,"V",(int)(0.3*digitBackH),(int)(digitBack3X+0.87*digitBackW),(int)(digitBack3Y+0.28*digitBackH),0);
                    tdm.drawTextOnlyAscentOnSpot(g2d,"A",(int)(0.3*digitBackH),(int)(digitBack3X+0.87*digitBackW),(int)(digitBack3Y+0.72*digitBackH),0);
                } else {
                    tdm.drawTextOnlyAscentOnSpot(g2d,"V",(int)(0.3*digitBackH),(int)(digitBack2X+0.87*digitBackW),(int)(digitBack2Y+0.28*digitBackH),0);
                    tdm.drawTextOnlyAscentOnSpot(g2d,"A",(int)(0.3*digitBackH),(int)(digitBack2X+0.87*digitBackW),(int)(digitBack2Y+0.72*digitBackH),0);
                }

            } catch (Exception exx){
                exx.printStackTrace();
            }
        } catch (Throwable t){
            // Any other failure still returns the image drawn so far
        } finally {
            g2d.dispose();
        }

        return biImage;
    }

    @Override
    public BufferedImage drawDigitalBackgroundWPBCSupremePro(TextDrawManager tdm, int _w, int _h, boolean bSimpleMode, boolean bShowGeneratorInfo, boolean bHideCurrentLimitAdjust){
        BufferedImage biImage = new BufferedImage(_w,_h,BufferedImage.TYPE_INT_ARGB);
        Graphics2D g2d = biImage.createGraphics();

        try{
            try{
                g2d = CommonDrawFunctions.setRenderingHints(g2d);

                double xDisplay = getXDisplay(_w,_h);		// xPos of bottom display over full width
                double yDisplay = getYDisplayNoOffsets(_w,_h);		// yPos of bottom display over full width
                double wDisplay = getWDisplay(_w,_h);				// Width of bottom display over full width
                double hDisplay = getHDisplayNoOffsets(_w,_h);

                double sPowerCube = wDisplay*0.6;
                // The icon's left edge is 0.78 of its side from the display's right edge, so 0.22
                // of it extends past the display. With wDisplay 400, the side is 240 and about 53
                // pixels overhang.
                double xPowerCube = xDisplay+wDisplay-sPowerCube*0.78;
                double yPowerCube = yDisplay+(hDisplay-sPowerCube)*0.48;

                double digitBackW = wDisplay*0.62;
                double digitBackH = wDisplay*0.175;
                double digitBack1Y = yDisplay+wDisplay*0.09;
                double digitBack2Y = yDisplay+wDisplay*0.31;
                double digitBack3Y = yDisplay+wDisplay*0.54;

                double digitBack1X = xDisplay+wDisplay*0.01;
                double digitBack2X = xDisplay+wDisplay*0.01;
                double digitBack3X = xDisplay+wDisplay*0.01;

                BufferedImage powercubeImage = KlokkenBuffer.getInstance().getIcon("icon-powercube-whisperpower.png",(int)sPowerCube,skinColors.colorSliderBack);
                // It is drawn first because box 1 reaches 0.63 of the width and overlaps the
                // icon's left part.
                g2d.drawImage(powercubeImage,null,(int)xPowerCube,(int)yPowerCube);

                //////////// Powercube Achtergrond / Kader Draw Kader ////////////////////
                g2d.setStroke(STROKE_10_SQUARE);
                g2d.setColor(skinColors.colorKaderLine2);
                g2d.drawRect((int)digitBack1X,(int)digitBack1Y,(int)digitBackW,(int)digitBackH);		// First box is always drawn
                // Box 2 gets a frame only. No icon or units are drawn into it here.
                if(!bHideCurrentLimitAdjust) g2d.drawRect((int)digitBack2X,(int)digitBack2Y,(int)digitBackW,(int)digitBackH);	// Second box only when the current limit can be adjusted
                // Box 3 is drawn in both branches, but holds generator values in one and battery
                // values in the other. In simple mode without a generator there is no third box.
                if(bShowGeneratorInfo) {			// Generator Installed?
                    g2d.drawRect((int)digitBack3X,(int)digitBack3Y,(int)digitBackW,(int)digitBackH);
                } else if(!bSimpleMode) g2d.drawRect((int)digitBack3X,(int)digitBack3Y,(int)digitBackW,(int)digitBackH);

                BufferedImage shoreImage = KlokkenBuffer.getInstance().getIcon("icon-shorepower.png",(int)(0.8*digitBackH),skinColors.colorSliderFront1);
                g2d.drawImage(shoreImage,null,(int)(digitBack1X+0.15*digitBackH),(int)(digitBack1Y+0.1*digitBackH));

                // This must stay the exact complement of the generator branch below, or the
                // battery icon would sit under the % and RPM labels.
                if(!bShowGeneratorInfo && !bSimpleMode) {
                    BufferedImage battery2Image = KlokkenBuffer.getInstance().getIcon("icon-battery2.png",(int)(0.8*digitBackH),skinColors.colorSliderFront1);
                    g2d.drawImage(battery2Image,null,(int)(digitBack3X+0.15*digitBackH),(int)(digitBack3Y+0.1*digitBackH));
                }

                tdm.setColor(skinColors.colorUnitText);
                tdm.setAlignment(0);
                tdm.drawTextOnlyAscentOnSpot(g2d,"V",(int)(0.3*digitBackH),(int)(digitBack1X+0.87*digitBackW),(int)(digitBack1Y+0.28*digitBackH),0);
                tdm.drawTextOnlyAscentOnSpot(g2d,"A",(int)(0.3*digitBackH),(int)(digitBack1X+0.87*digitBackW),(int)(digitBack1Y+0.72*digitBackH),0);

                if(bShowGeneratorInfo) {			// Generator Installed?
                    tdm.drawTextOnlyAscentOnSpot(g2d,"%",(int)(0.3*digitBackH),(int)(digitBack3X+0.87*digitBackW),(int)(digitBack3Y+0.28*digitBackH),0);
                    // RPM starts at 0.75 of the box width, left of the 0.87 used for
                    // single-character units.
                    tdm.drawTextOnlyAscentOnSpot(g2d,"RPM",(int)(0.3*digitBackH),(int)(digitBack3X+0.75*digitBackW),(int)(digitBack3Y+0.72*digitBackH),0);
                } else if(!bSimpleMode) {
                    tdm.drawTextOnlyAscentOnSpot(g2d,"V",(int)(0.3*digitBackH),(int)(digitBack3X+0.87*digitBackW),(int)(digitBack3Y+0.28*digitBackH),0);
                    tdm.drawTextOnlyAscentOnSpot(g2d,"A",(int)(0.3*digitBackH),(int)(digitBack3X+0.87*digitBackW),(int)(digitBack3Y+0.72*digitBackH),0);
                }
            } catch (Exception exx){
                exx.printStackTrace();
            }
        } catch (Throwable t){
            // Any other failure still returns the image drawn so far
        } finally {
            g2d.dispose();
        }

        return biImage;
    }

    @Override
    public BufferedImage drawDigitalBackgroundWPSupremeProSlave(TextDrawManager tdm, int _w, int _h, int iDrawCount, boolean bShowGeneratorInfo, boolean bHideCurrentLimitAdjust){
        BufferedImage biImage = new BufferedImage(_w,_h,BufferedImage.TYPE_INT_ARGB);
        Graphics2D g2d = biImage.createGraphics();

        try{
            try{
                g2d = CommonDrawFunctions.setRenderingHints(g2d);

                double xDisplay = getXDisplay(_w,_h);		// xPos of bottom display over full width
                double yDisplay = getYDisplayNoOffsets(_w,_h);		// yPos of bottom display over full width
                double wDisplay = getWDisplay(_w,_h);				// Width of bottom display over full width
                getHDisplayNoOffsets(_w,_h);

                // DrawCount = How many Boxes do we need to Draw?

                double digitBackW = wDisplay*0.98;
                double digitBackH = wDisplay*0.175;
                double digitBack1Y = yDisplay+wDisplay*0.09;
                double digitBack2Y = yDisplay+wDisplay*0.31;
                double digitBack3Y = yDisplay+wDisplay*0.54;

                double digitBack1X = xDisplay+wDisplay*0.01;
                double digitBack2X = xDisplay+wDisplay*0.01;
                double digitBack3X = xDisplay+wDisplay*0.01;

                // One scaled icon is reused for every box drawn below.
                BufferedImage battery2Image = KlokkenBuffer.getInstance().getIcon("icon-battery2.png",(int)(0.8*digitBackH),skinColors.colorSliderFront1);

                g2d.setStroke(STROKE_10_SQUARE);
                g2d.setColor(skinColors.colorKaderLine2);
                g2d.drawRect((int)(digitBack1X),(int)digitBack1Y,(int)digitBackW,(int)digitBackH);		// First box is always drawn
                g2d.drawImage(battery2Image,null,(int)(digitBack1X+0.15*digitBackH),(int)(digitBack1Y+0.1*digitBackH));

                tdm.setColor(skinColors.colorTitleText1);
                tdm.setAlignment(0);
                // Title columns sit at 0.27, 0.54 and 0.81 of the box width. Their units follow at
                // 0.4, 0.67 and 0.92.
                tdm.drawTextOnlyAscentOnSpot(g2d,"Voltage",(int)(0.25*digitBackH),(int) (digitBack1X+0.27*digitBackW),(int)(digitBack1Y+0.28*digitBackH),0);
                tdm.drawTextOnlyAscentOnSpot(g2d,"Current",(int)(0.25*digitBackH),(int) (digitBack1X+0.54*digitBackW),(int)(digitBack1Y+0.28*digitBackH),0);
                tdm.drawTextOnlyAscentOnSpot(g2d,"Output",(int)(0.25*digitBackH),(int) (digitBack1X+0.81*digitBackW),(int)(digitBack1Y+0.28*digitBackH),0);

                tdm.setColor(skinColors.colorUnitText);
                tdm.setAlignment(0);
                tdm.drawTextOnlyAscentOnSpot(g2d,"V",(int)(0.3*digitBackH),(int) (digitBack1X+0.4*digitBackW),(int)(digitBack1Y+0.72*digitBackH),0);
                tdm.setAlignment(0);
                tdm.drawTextOnlyAscentOnSpot(g2d,"A",(int)(0.3*digitBackH),(int) (digitBack1X+0.67*digitBackW),(int)(digitBack1Y+0.72*digitBackH),0);
                tdm.setAlignment(0);
                tdm.drawTextOnlyAscentOnSpot(g2d,"%",(int)(0.3*digitBackH),(int) (digitBack1X+0.92*digitBackW),(int)(digitBack1Y+0.72*digitBackH),0);

                // A count of 1 or less, including zero or negative, still draws box 1. Any count
                // above 3 draws the same as 3.
                if(iDrawCount>1){		// Two WP Supreme Pro's Connected?

                    // Stroke and colour are set again here because text colour was switched for
                    // the labels above.
                    g2d.setStroke(STROKE_10_SQUARE);
                    g2d.setColor(skinColors.colorKaderLine2);
                    g2d.drawRect((int)(digitBack2X),(int)digitBack2Y,(int)digitBackW,(int)digitBackH);
                    g2d.drawImage(battery2Image,null,(int)(digitBack2X+0.15*digitBackH),(int)(digitBack2Y+0.1*digitBackH));

                    tdm.setColor(skinColors.colorTitleText1);
                    tdm.setAlignment(0);
                    tdm.drawTextOnlyAscentOnSpot(g2d,"Voltage",(int)(0.25*digitBackH),(int) (digitBack2X+0.27*digitBackW),(int)(digitBack2Y+0.28*digitBackH),0);
                    tdm.drawTextOnlyAscentOnSpot(g2d,"Current",(int)(0.25*digitBackH),(int) (digitBack2X+0.54*digitBackW),(int)(digitBack2Y+0.28*digitBackH),0);
                    tdm.drawTextOnlyAscentOnSpot(g2d,"Output",(int)(0.25*digitBackH),(int) (digitBack2X+0.81*digitBackW),(int)(digitBack2Y+0.28*digitBackH),0);

                    tdm.setColor(skinColors.colorUnitText);
                    tdm.setAlignment(0);
                    tdm.drawTextOnlyAscentOnSpot(g2d,"V",(int)(0.3*digitBackH),(int) (digitBack2X+0.4*digitBackW),(int)(digitBack2Y+0.72*digitBackH),0);
                    tdm.drawTextOnlyAscentOnSpot(g2d,"A",(int)(0.3*digitBackH),(int) (digitBack2X+0.67*digitBackW),(int)(digitBack2Y+0.72*digitBackH),0);
                    tdm.drawTextOnlyAscentOnSpot(g2d,"%",(int)(0.3*digitBackH),(int) (digitBack2X+0.92*digitBackW),(int)(digitBack2Y+0.72*digitBackH),0);
                }

                if(iDrawCount>2){		// Three WP Supreme Pro's Connected?

                    g2d.setStroke(STROKE_10_SQUARE);
                    g2d.setColor(skinColors.colorKaderLine2);
                    g2d.drawRect((int)(digitBack3X),(int)digitBack3Y,(int)digitBackW,(int)digitBackH);
                    g2d.drawImage(battery2Image,null,(int)(digitBack3X+0.15*digitBackH),(int)(digitBack3Y+0.1*digitBackH));

                    tdm.setColor(skinColors.colorTitleText1);
                    tdm.setAlignment(0);
                    tdm.drawTextOnlyAscentOnSpot(g2d,"Voltage",(int)(0.25*digitBackH),(int) (digitBack3X+0.27*digitBackW),(int)(digitBack3Y+0.28*digitBackH),0);
                    tdm.drawTextOnlyAscentOnSpot(g2d,"Current",(int)(0.25*digitBackH),(int) (digitBack3X+0.54*digitBackW),(int)(digitBack3Y+0.28*digitBackH),0);
                    tdm.drawTextOnlyAscentOnSpot(g2d,"Output",(int)(0.25*digitBackH),(int) (digitBack3X+0.81*digitBackW),(int)(digitBack3Y+0.28*digitBackH),0);

                    tdm.setColor(skinColors.colorUnitText);
                    tdm.setAlignment(0);
                    tdm.drawTextOnlyAscentOnSpot(g2d,"V",(int)(0.3*digitBackH),(int) (digitBack3X+0.4*digitBackW),(int)(digitBack3Y+0.72*digitBackH),0);
                    tdm.drawTextOnlyAscentOnSpot(g2d,"A",(int)(0.3*digitBackH),(int) (digitBack3X+0.67*digitBackW),(int)(digitBack3Y+0.72*digitBackH),0);
                    tdm.drawTextOnlyAscentOnSpot(g2d,"%",(int)(0.3*digitBackH),(int) (digitBack3X+0.92*digitBackW),(int)(digitBack3Y+0.72*digitBackH),0);
                }

            } catch (Exception exx){
                exx.printStackTrace();
            }
        } catch (Throwable t){
            // Any other failure still returns the image drawn so far
        } finally {
            g2d.dispose();
        }

        return biImage;
    }

}

/*
 * Draws parts of a data-screen skin with Java 2D: compass labels, two kinds of push-button switch,
 * small device pictures, a battery with terminals, LEDs and resized icons, plus colour helpers
 * used by the rest. Each drawing method takes a target box (x, y, w, h) and places its shapes at
 * fixed fractions of it, so one picture scales with the panel. Shading comes from scaleColor,
 * which shifts a base colour lighter or darker. Methods change the colour and paint of the given
 * Graphics2D, and the colour and alignment of the given TextDrawManager, and do not restore them,
 * so callers must set their own state before drawing further. Bitmap devices and backgrounds come
 * from the KlokkenBuffer and ImageFactory singletons.
 */
package com.ralnemex.netwerk.service.navigatie.layers.datascherm.skin;

import com.ralnemex.netwerk.general.ImageFactory;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.TextDrawManager;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.functieklok.KlokDataTypeFunctionKlok;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.KlokkenBuffer;

import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;

/**
 * Has no fields, so instances share no state; the instance methods need an object only to be
 * called, and the static helpers need none.
 */
public class CommonDrawFunctions
{
    /**
     * Turns on quality rendering, antialiasing, bicubic interpolation, fractional metrics and pure
     * stroke control, and turns dithering off, on the given context. It returns that same object
     * so the call can be chained; a later setRenderingHint by the caller overrides any of these.
     */
    public static Graphics2D setRenderingHints(Graphics2D g2d)
    {
        g2d.setRenderingHint(RenderingHints.KEY_ALPHA_INTERPOLATION,        RenderingHints.VALUE_ALPHA_INTERPOLATION_QUALITY);
        
        g2d.setRenderingHint(RenderingHints.KEY_COLOR_RENDERING,    RenderingHints.VALUE_COLOR_RENDER_QUALITY);
        g2d.setRenderingHint(RenderingHints.KEY_RENDERING,          RenderingHints.VALUE_RENDER_QUALITY);
        g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING,       RenderingHints.VALUE_ANTIALIAS_ON);
        g2d.setRenderingHint(RenderingHints.KEY_DITHERING,          RenderingHints.VALUE_DITHER_DISABLE);
        
        g2d.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING,  RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
        g2d.setRenderingHint(RenderingHints.KEY_FRACTIONALMETRICS,  RenderingHints.VALUE_FRACTIONALMETRICS_ON);
        g2d.setRenderingHint(RenderingHints.KEY_INTERPOLATION,      RenderingHints.VALUE_INTERPOLATION_BICUBIC);
        
        g2d.setRenderingHint(RenderingHints.KEY_STROKE_CONTROL,     RenderingHints.VALUE_STROKE_PURE);
        
        return g2d;
    }
    
    /**
     * Shifts each RGB component by 128 * scale, clamped to 0..255.
     * @param in
     * @param scale
     * @return 
     */
    public static Color scaleColor(Color in, double scale)
    {
        // The input's alpha is dropped, because the three-argument constructor gives an opaque
        // colour. Example: red 200 with scale -0.2 gives 200 - 25.6 = 174.4, truncated to 174;
        // green 250 with scale 0.1 gives 262.8, clamped to 255.
        return new Color
        (
            (int) (Math.min(Math.max(in.getRed()   + (128.0 * scale), 0.0), 255.0)), 
            (int) (Math.min(Math.max(in.getGreen() + (128.0 * scale), 0.0), 255.0)), 
            (int) (Math.min(Math.max(in.getBlue()  + (128.0 * scale), 0.0), 255.0))
        );
    }
    
    /**
     * Picks the direction from the red channel only: red above 128 darkens and anything else
     * lightens, so a colour with low red but bright green and blue is still lightened. Example:
     * red 200 with scale 0.1 becomes scale -0.1, a shift of -12.8 per channel; red exactly 128
     * keeps the sign positive.
     */
    public static Color smartScaleColor(Color c, double scale)
    {
        int sign = 1;
        if(c.getRed() > 128) sign = -1;
        return scaleColor(c, sign * scale);
    }
    
    /**
     * Places twelve labels, one every 30 degrees, on an ellipse around the centre of the (x, y, w,
     * h) box, and turns the whole ring by the heading angle in degrees. Any exception while
     * drawing is printed and the labels not yet drawn are skipped.
     */
    public void drawCompassTexts(Graphics2D       g2d,
                                double           angle,
                                double           sizefactor,
                                double           x, 
                                double           y, 
                                double           w, 
                                double           h,
                                SkinColors       sc,
                                TextDrawManager  tdm)
    {
        try
        {
            // This colour and the centre alignment stay set on the shared TextDrawManager after
            // the method returns.
            tdm.setColor(sc.colorAnalogLines);
            tdm.setAlignment(TextDrawManager.ALIGNMENT_CENTER);

            String s = "";
            double centerX = 0.5 * w;
            double centerY = 0.5 * h;

            // i is the screen slot before the heading is applied: 0 points along +x, which is to
            // the right on screen.
            for(int i=0; i<360; i+=30)
            {
                // Adding 450 (360 + 90) maps each slot to a compass bearing with screen-right as
                // east: i = 0 gives 90 "E", i = 90 gives 180 "S", i = 180 gives 270 "W" and i =
                // 270 gives 0 "N". "N" lands at the top because sin(270°) is -1 and screen y grows
                // downward.
                int newRealAngle = (i + 360 + 90) % 360;
                double distFactor = sizefactor * 0.38;
                int fontSize = (int) (w * 0.14);

                // The four cardinal bearings get a large letter at 0.38 of the size factor. The
                // other eight show the bearing as digits ("30", "60" and so on) in a smaller font
                // at 0.40.
                switch(newRealAngle)
                {
                    case   0 : s = "N";distFactor = sizefactor * 0.38;fontSize = (int) (w * 0.14);break;
                    case  90 : s = "E";distFactor = sizefactor * 0.38;fontSize = (int) (w * 0.14);break;
                    case 180 : s = "S";distFactor = sizefactor * 0.38;fontSize = (int) (w * 0.14);break;
                    case 270 : s = "W";distFactor = sizefactor * 0.38;fontSize = (int) (w * 0.14);break;
                    default:s = Integer.toString(newRealAngle);
                             fontSize = (int) (w * 0.08);
                             distFactor = sizefactor * 0.4;
                }

                // Subtracting the heading turns the ring the other way: with angle 30, slot i =
                // 270 ("N") is drawn at 240 degrees. The +360 keeps the value positive for
                // headings up to 360. The value is not reduced modulo 360, and cos and sin do not
                // need it to be.
                double newDrawAngle = (i + 360 - (angle));

                double rad = Math.toRadians(newDrawAngle);
                // The offsets scale by w and h separately, so a box that is not square gives an
                // ellipse. Example: w = h = 200, sizefactor 1, "N" at draw angle 270: yOffset =
                // 0.38 * 200 * -1 = -76, so the label sits 76 px above the centre (100, 100).
                double xOffset = distFactor * (w) * Math.cos(rad);
                double yOffset = distFactor * (h) * Math.sin(rad);

                // The spot is the box origin plus the centre plus the offset, truncated to int.
                // The rotation passed is the draw angle plus 90, so the label drawn at 270 gets
                // 360.
                tdm.drawTextOnlyAscentOnSpot(g2d, s, fontSize, (int) (x + ((centerX) + xOffset)), (int) (y + ((centerY) + yOffset)), newDrawAngle + 90.0);
            }
        }
        catch(Exception e)
        {
            // The exception is only printed; the colour and alignment set above remain.
            e.printStackTrace();
        } 
    }  
    
    /**
     * Draws a raised push button with one label inside the given box. When pressed, the face is
     * drawn lower, the side walls are shallower and the label turns to the skin's green. The box
     * is first narrowed to its lower part; fo, ho and qo are then fractions of the new height for
     * the face lift when up, the face lift when pressed and the slant of the base shadow.
     */
    public void drawDrukSchakelaar(Graphics2D g2d, SkinColors skinColors, TextDrawManager tdm, String txt, boolean pressed, double kX, double kY, double kW, double kH)
    {
        // Moves the top down by 0.18 and keeps 0.75 of the height, so the button spans 0.18 to
        // 0.93 of the original box. The face, lifted by up to 0.2 of the new height, still stays
        // inside it. Example: kY 0, kH 100 becomes kY 18, kH 75, and the raised face top is 18 -
        // 15 = 3.
        kY = kY + (0.18 * kH);
        kH = 0.75 * kH;
        // With kH 75, fo gives 15 px (lift when up), ho gives 7.5 px (lift when pressed and the
        // inset of the face) and qo gives -2.25 px (shadow slant).
        double fo = 0.2;
        double ho = 0.5 * fo;
        double qo = -0.15 * fo;
        
        // The dark base shadow is drawn first so the side walls and face paint over it.
        g2d.setColor(new Color(40, 40, 40));
        int[] xA;
        int[] yA;
        
        if(pressed == false)
        {
            // Up: the shadow runs from the face's raised lower edge down to the box bottom; kX -
            // qo*kH moves its top-left corner 2.25 px right of kX when kH is 75.
            int[] xA1 = new int[]{(int)(kX-(qo*kH)), (int)((kX+kW)-(ho*kH)), (int)(kX+kW), (int)kX};
            int[] yA1 = new int[]{(int)((kY+kH)-(fo*kH)),   (int)((kY+kH)-(fo*kH)),   (int)(kY+kH), (int)(kY+kH)};
            g2d.fillPolygon(xA1, yA1, xA1.length);   
        }
        else
        {    
            // Pressed: the shadow is shallower, ho high on the right and fo on the left, and its
            // slanted edge is mirrored.
            xA = new int[]{(int)((kX+kW)+(qo*kH)), (int)(kX+(ho*kH)),      (int)kX,     (int)(kX+kW)};
            yA = new int[]{(int)((kY+kH)-(ho*kH)), (int)((kY+kH)-(fo*kH)), (int)(kY+kH), (int)(kY+kH)};
            g2d.fillPolygon(xA, yA, xA.length);        
        }
        
        if(pressed == false)
        {
            // The right wall is dark gray (20) and the left wall light gray (120). Each wall meets
            // the face edge, which is lifted by fo when up and by ho when pressed.
            g2d.setColor(new Color(20, 20, 20));
            xA = new int[]{(int)((kX+kW)-(ho*kH)), (int)(kX+kW),   (int)(kX+kW),   (int)((kX+kW)-(ho*kH))};
            yA = new int[]{(int)(kY-(fo*kH)),      (int)(kY),      (int)(kY+kH),   (int)((kY+kH)-(fo*kH))};
            g2d.fillPolygon(xA, yA, xA.length);        

            g2d.setColor(new Color(120, 120, 120));
            xA = new int[]{(int)kX,   (int)(kX+(ho*kH)), (int)(kX+(ho*kH)), (int)kX};
            yA = new int[]{(int)kY, (int)(kY-(fo*kH)), (int)((kY+kH)-(fo*kH)), (int)(kY+kH)};
            g2d.fillPolygon(xA, yA, xA.length);        
        }
        else
        {
            g2d.setColor(new Color(120, 120, 120));
            xA = new int[]{(int)kX, (int)(kX+(ho*kH)), (int)(kX+(ho*kH)), (int)kX};
            yA = new int[]{(int)kY, (int)(kY-(ho*kH)), (int)((kY+kH)-(ho*kH)), (int)(kY+kH)};
            g2d.fillPolygon(xA, yA, xA.length);        

            g2d.setColor(new Color(20, 20, 20));
            xA = new int[]{(int)((kX+kW)-(ho*kH)), (int)(kX+kW),   (int)(kX+kW),   (int)((kX+kW)-(ho*kH))};
            yA = new int[]{(int)(kY-(ho*kH)),      (int)(kY),      (int)(kY+kH),   (int)((kY+kH)-(ho*kH))};
            g2d.fillPolygon(xA, yA, xA.length);        
        }
        
        // A cyclic horizontal gradient from gray 80 at the left edge to 120 at the right. This
        // method does not reset it on g2d.
        GradientPaint grad = new GradientPaint((int)kX,         (int)kY, new Color(80, 80, 80), 
                                               (int)(kX + kW),  (int)kY, new Color(120, 120,120), true);
        g2d.setPaint(grad);
        
        if(pressed == false)
        {
            // The face is a rectangle inset ho*kH from both sides and raised by fo*kH. When
            // pressed it is raised only by ho*kH, so it sinks by (fo - ho) * kH, which is 7.5 px
            // at kH 75.
            xA = new int[]{(int)(kX+(ho*kH)), (int)((kX+kW)-(ho*kH)), (int)((kX+kW)-(ho*kH)), (int)(kX+(ho*kH))};
            yA = new int[]{(int)((kY+kH)-(fo*kH)),  (int)((kY+kH) -(fo*kH)),    (int)(kY-(fo*kH)), (int)(kY-(fo*kH))};
            g2d.fillPolygon(xA, yA, xA.length);        
        }
        else
        {    
            xA = new int[]{(int)(kX+(ho*kH)), (int)((kX+kW)-(ho*kH)), (int)((kX+kW)-(ho*kH)), (int)(kX+(ho*kH))};
            yA = new int[]{(int)((kY+kH)-(ho*kH)),  (int)((kY+kH)-(ho*kH)),    (int)(kY-(ho*kH)), (int)(kY-(ho*kH))};
            g2d.fillPolygon(xA, yA, xA.length);        
        }
        
        tdm.setAlignment(TextDrawManager.ALIGNMENT_CENTER);
        // 0x110000 is a near-black dark red for the idle label.
        if(pressed == false) tdm.setColor(new Color(0x110000));
        else tdm.setColor(skinColors.colorGreen);
        
        // The top of the label box moves from kY - 0.2*kH to kY - 0.1*kH when pressed. That is the
        // same 0.1*kH drop as the face, so the text moves with it.
        if(pressed == false) tdm.drawTextAscentOnly(g2d, txt, (int) kX, (int)(kY-(0.2 * kH)), (int) kW, (int)(0.9 * kH));
        else tdm.drawTextAscentOnly(g2d, txt, (int) kX, (int)(kY-(0.1 * kH)), (int) kW, (int)(0.9 * kH));
    }
    
    /**
     * Builds the same button body as drawDrukSchakelaar, but with two label lines instead of one.
     * The body code is repeated here, so a change in one method's geometry does not reach the
     * other. Both lines use the skin's green, strongly darkened when up and slightly lightened
     * when pressed.
     */
    public void drawInverterOnlySchakelaar(Graphics2D g2d, SkinColors skinColors, TextDrawManager tdm, String txt1, String txt2, boolean pressed, double kX, double kY, double kW, double kH)
    {
        kY = kY + (0.18 * kH);
        kH = 0.75 * kH;
        double fo = 0.2;
        double ho = 0.5 * fo;
        double qo = -0.15 * fo;
        
        g2d.setColor(new Color(40, 40, 40));
        int[] xA;
        int[] yA;
        
        if(pressed == false)
        {
            int[] xA1 = new int[]{(int)(kX-(qo*kH)), (int)((kX+kW)-(ho*kH)), (int)(kX+kW), (int)kX};
            int[] yA1 = new int[]{(int)((kY+kH)-(fo*kH)),   (int)((kY+kH)-(fo*kH)),   (int)(kY+kH), (int)(kY+kH)};
            g2d.fillPolygon(xA1, yA1, xA1.length);   
        }
        else
        {    
            xA = new int[]{(int)((kX+kW)+(qo*kH)), (int)(kX+(ho*kH)),      (int)kX,     (int)(kX+kW)};
            yA = new int[]{(int)((kY+kH)-(ho*kH)), (int)((kY+kH)-(fo*kH)), (int)(kY+kH), (int)(kY+kH)};
            g2d.fillPolygon(xA, yA, xA.length);        
        }
        
        if(pressed == false)
        {
            g2d.setColor(new Color(20, 20, 20));
            xA = new int[]{(int)((kX+kW)-(ho*kH)), (int)(kX+kW),   (int)(kX+kW),   (int)((kX+kW)-(ho*kH))};
            yA = new int[]{(int)(kY-(fo*kH)),      (int)(kY),      (int)(kY+kH),   (int)((kY+kH)-(fo*kH))};
            g2d.fillPolygon(xA, yA, xA.length);        

            g2d.setColor(new Color(120, 120, 120));
            xA = new int[]{(int)kX,   (int)(kX+(ho*kH)), (int)(kX+(ho*kH)), (int)kX};
            yA = new int[]{(int)kY, (int)(kY-(fo*kH)), (int)((kY+kH)-(fo*kH)), (int)(kY+kH)};
            g2d.fillPolygon(xA, yA, xA.length);        
        }
        else
        {
            g2d.setColor(new Color(120, 120, 120));
            xA = new int[]{(int)kX, (int)(kX+(ho*kH)), (int)(kX+(ho*kH)), (int)kX};
            yA = new int[]{(int)kY, (int)(kY-(ho*kH)), (int)((kY+kH)-(ho*kH)), (int)(kY+kH)};
            g2d.fillPolygon(xA, yA, xA.length);        

            g2d.setColor(new Color(20, 20, 20));
            xA = new int[]{(int)((kX+kW)-(ho*kH)), (int)(kX+kW),   (int)(kX+kW),   (int)((kX+kW)-(ho*kH))};
            yA = new int[]{(int)(kY-(ho*kH)),      (int)(kY),      (int)(kY+kH),   (int)((kY+kH)-(ho*kH))};
            g2d.fillPolygon(xA, yA, xA.length);        
        }
        
        GradientPaint grad = new GradientPaint((int)kX,         (int)kY, new Color(80, 80, 80), 
                                               (int)(kX + kW),  (int)kY, new Color(120, 120,120), true);
        g2d.setPaint(grad);
        
        if(pressed == false)
        {
            xA = new int[]{(int)(kX+(ho*kH)), (int)((kX+kW)-(ho*kH)), (int)((kX+kW)-(ho*kH)), (int)(kX+(ho*kH))};
            yA = new int[]{(int)((kY+kH)-(fo*kH)),  (int)((kY+kH) -(fo*kH)),    (int)(kY-(fo*kH)), (int)(kY-(fo*kH))};
            g2d.fillPolygon(xA, yA, xA.length);        
        }
        else
        {    
            xA = new int[]{(int)(kX+(ho*kH)), (int)((kX+kW)-(ho*kH)), (int)((kX+kW)-(ho*kH)), (int)(kX+(ho*kH))};
            yA = new int[]{(int)((kY+kH)-(ho*kH)),  (int)((kY+kH)-(ho*kH)),    (int)(kY-(ho*kH)), (int)(kY-(ho*kH))};
            g2d.fillPolygon(xA, yA, xA.length);        
        }
        
        tdm.setAlignment(TextDrawManager.ALIGNMENT_CENTER);
        // Scale -0.9 subtracts 115.2 from each channel, so a green of (0, 200, 0) becomes (0, 84,
        // 0). Scale 0.2 adds 25.6, so the same green becomes (25, 225, 25).
        if(pressed == false) tdm.setColor(CommonDrawFunctions.scaleColor(skinColors.colorGreen, -0.9));
        else tdm.setColor(CommonDrawFunctions.scaleColor(skinColors.colorGreen, 0.2));
        
        if(pressed == false) 
        {
            // Each line gets 0.9 of the width, inset 0.05 from the left, and 0.4 of the height;
            // the second line starts 0.45*kH below the first. When pressed, both move down 0.1*kH,
            // matching the face.
            tdm.drawTextAscentOnly(g2d, txt1, (int) (kX + 0.05 * kW), (int)(kY-(0.15 * kH)), (int) (0.9 * kW), (int)(0.4 * kH));
            tdm.drawTextAscentOnly(g2d, txt2, (int) (kX + 0.05 * kW), (int)(kY+(0.30 * kH)), (int) (0.9 * kW), (int)(0.4 * kH));
        }
        else 
        {
            tdm.drawTextAscentOnly(g2d, txt1, (int) (kX + 0.05 * kW), (int)(kY-(0.05 * kH)), (int) (0.9 * kW), (int)(0.4 * kH));
            tdm.drawTextAscentOnly(g2d, txt2, (int) (kX + 0.05 * kW), (int)(kY+(0.40 * kH)), (int) (0.9 * kW), (int)(0.4 * kH));
        }
    }
    
    /**
     * Draws a box-shaped device in SkinColors.victronBlue shades with a victronOrange band. It is
     * sized from the panel box, centred horizontally, and its middle sits at a quarter of the
     * height. With iDataServer 1 the height shrinks to 0.75 of normal. Example: w 200, h 300 gives
     * vW 30 and vH 102 (76.5 for data server 1), with vX = x + 85.
     */
    public void drawVictron(Graphics2D g2d, SkinColors skinColors, double x, double y, double w, double h, int iDataServer)
    {
        double vW = 0.15 * w;
        double vH = 0.34 * h;
        
        if(iDataServer == 1) vH *= 0.75;
        
        double vX = x + (0.5 * w) - (0.5 * vW);
        double vY = y + (0.25 * h) - (0.5 * vH);
        
        double vTopOffsetX = 0.06 * vW;
        double vTopOffsetY1 = 0.08 * vH;
        double vTopOffsetY2 = 0.20 * vH;
        
        double vOrangeStripeOffsetY1 = 0.30 * vH;
        double vOrangeStripeOffsetY2 = 0.36 * vH;
        
        double vBottomOffsetY = 0.1 * vH;
        double vFootOffsetX = 0.064 * vW;
        double vFootWidth = 0.032 * vW;
                
        // The top bevel is a trapezoid from the top edge down to 0.08 vH, inset 0.06 vW at its
        // upper corners.
        int[] vTopX = {(int)vX, 
                       (int)(vX + vTopOffsetX), 
                       (int)((vX + vW) - (vTopOffsetX)), 
                       (int)(vX + vW)};

        int[] vTopY = {(int)(vY + vTopOffsetY1), 
                        (int)vY, 
                        (int)vY, 
                        (int)(vY + vTopOffsetY1)};

        int[] vBody1X = {(int)(vX), 
                         (int)(vX), 
                         (int)(vX + vW), 
                         (int)(vX + vW),};

        // A band across the full width between 0.08 and 0.20 vH.
        int[] vBody1Y = {(int)(vY + vTopOffsetY1), 
                         (int)(vY + vTopOffsetY2), 
                         (int)(vY + vTopOffsetY2),
                         (int)(vY + vTopOffsetY1)};

        // A 14-point outline of the rest of the body, from 0.20 vH to the bottom, with small steps
        // near both bottom corners; vFootWidth is derived from vW but is also used as a vertical
        // step.
        int[] vBody2X = {(int)vX, (int)vX, (int)(vX + vW), (int)(vX + vW), (int)(vX + vW), 
                         (int)((vX + vW) - vFootOffsetX), (int)((vX + vW) - vFootOffsetX), (int)((vX + vW) - vFootWidth), (int)((vX + vW) - vFootWidth), 
                         (int)(vX + vFootWidth), (int)(vX + vFootWidth), (int)(vX + vFootOffsetX), (int)(vX + vFootOffsetX), (int)(vX)};

        int[] vBody2Y = {(int)((vY + vH) - vBottomOffsetY), (int)(vY + vTopOffsetY2), (int)(vY + vTopOffsetY2), (int)((vY + vH) - vBottomOffsetY), (int)(vY + vH), 
                         (int)(vY + vH), (int)((vY + vH) - vFootWidth), (int)((vY + vH) - vFootWidth), (int)((vY + vH) - vBottomOffsetY), (int)((vY + vH) - vBottomOffsetY),  
                         (int)((vY + vH) - vFootWidth), (int)((vY + vH) - vFootWidth), (int)(vY + vH), (int)(vY + vH)};

        // The stripe is inset 2 px on the left and 1 px on the right of the body edges.
        int[] vStripeX = {(int)(vX)+2, (int)((vX + vW)-1), (int)((vX + vW)-1), (int)(vX)+2};

        int[] vStripeY = {(int)(vY + vOrangeStripeOffsetY1), (int)(vY + vOrangeStripeOffsetY1), (int)(vY + vOrangeStripeOffsetY2), (int)(vY + vOrangeStripeOffsetY2)};
        
        // Fills are drawn before outlines so the outlines lie on top. The ±0.025 shifts (±3.2 per
        // channel) set the top and the band slightly apart from the body.
        g2d.setColor(CommonDrawFunctions.scaleColor(SkinColors.victronBlue, -0.025));
        g2d.fillPolygon(vTopX, vTopY, 4);
        g2d.setColor(CommonDrawFunctions.scaleColor(SkinColors.victronBlue, 0.025));
        g2d.fillPolygon(vBody1X, vBody1Y, 4);
        g2d.setColor(CommonDrawFunctions.scaleColor(SkinColors.victronBlue, 0.0));
        g2d.fillPolygon(vBody2X, vBody2Y, 14);
        g2d.setColor(SkinColors.victronOrange);
        g2d.fillPolygon(vStripeX, vStripeY, 4);
        
        g2d.setColor(CommonDrawFunctions.scaleColor(SkinColors.victronBlue, -0.2));
        g2d.drawPolygon(vTopX, vTopY, 4);
        g2d.setColor(CommonDrawFunctions.scaleColor(SkinColors.victronBlue, -0.3));
        g2d.drawPolygon(vBody1X, vBody1Y, 4);
        g2d.drawPolygon(vBody2X, vBody2Y, 14);
    }
    
    /**
     * Draws a device with the same size rules as drawVictron, but with its middle at 0.21 of the
     * height. It consists of a body, a darker inner panel, seven stripes and a green block at the
     * upper right. All offsets are truncated to int, so small sizes collapse: with vW 10, factor
     * is (int) 0.9 = 0, every stripe starts at dX and the stripe width (int) 0.7 is 0.
     */
    public void drawMastervolt(Graphics2D g2d, SkinColors skinColors, double x, double y, double w, double h, int iDataServer)
    {
        double vW = 0.15 * w;
        double vH = 0.34 * h;
        
        if(iDataServer == 1) vH *= 0.75;
        
        double dX = x + (0.5 * w) - (0.5 * vW);
        double dY = y + (0.21 * h) - (0.5 * vH);

        // Example with vW 30: stripe width (int) 2.1 = 2, body top offset (int) 1.5 = 1 and factor
        // (int) 2.7 = 2. The stripes therefore start at 2, 4 … 14 px from dX and abut one another,
        // and the seventh, twice as wide, covers 14 to 18.
        int dStripeW =  (int)(0.07 * vW);
        int dBodyOffsetY = (int)(0.05 * vW);
        
        int dGrayPartOffsetY = (int)(0.67 * vH);
        int dGrayPartOffsetX = dStripeW;
        
        // The green block spans from 0.67 vW to the right edge minus one stripe width, which is
        // offsets 20 to 28 when vW is 30. Vertically it runs from dY, above the body top, down to
        // 0.67 vH.
        int dGreenPartOffsetX1 = (int)(0.67 * vW); 
        int dGreenPartOffsetX2 = dStripeW;
        
        int factor = (int)(0.09 * vW);
        int dStripe1X = 1 * factor;
        int dStripe2X = 2 * factor;
        int dStripe3X = 3 * factor;
        int dStripe4X = 4 * factor;
        int dStripe5X = 5 * factor;
        int dStripe6X = 6 * factor;
        int dStripe7X = 7 * factor;
        
        int[] vBodyX = {(int)dX, (int)(dX + vW), (int)(dX + vW), (int)dX};
        int[] vBodyY = {(int)(dY + dBodyOffsetY), (int)(dY + dBodyOffsetY), (int)(dY + vH), (int)(dY + vH)};
        
        int[] vGrayPartX = {(int)(dX + dGrayPartOffsetX), (int)((dX + vW) - dGrayPartOffsetX), (int)((dX + vW) - dGrayPartOffsetX), (int)(dX + dGrayPartOffsetX)};
        int[] vGrayPartY = {(int)(dY + dBodyOffsetY), (int)(dY + dBodyOffsetY), (int)(dY + vH), (int)(dY + vH)};
        
        int[] vStripe1X = {(int)(dX + dStripe1X), (int)(dX + dStripe1X + dStripeW), (int)(dX + dStripe1X + dStripeW), (int)(dX + dStripe1X)};
        int[] vStripe1Y = {(int)(dY + dBodyOffsetY), (int)(dY + dBodyOffsetY), (int)(dY + dGrayPartOffsetY), (int)(dY + dGrayPartOffsetY)};
        
        int[] vStripe2X = {(int)(dX + dStripe2X), (int)(dX + dStripe2X + dStripeW), (int)(dX + dStripe2X + dStripeW), (int)(dX + dStripe2X)};
        int[] vStripe2Y = {(int)(dY + dBodyOffsetY), (int)(dY + dBodyOffsetY), (int)(dY + dGrayPartOffsetY), (int)(dY + dGrayPartOffsetY)};
        
        int[] vStripe3X = {(int)(dX + dStripe3X), (int)(dX + dStripe3X + dStripeW), (int)(dX + dStripe3X + dStripeW), (int)(dX + dStripe3X)};
        int[] vStripe3Y = {(int)(dY + dBodyOffsetY), (int)(dY + dBodyOffsetY), (int)(dY + dGrayPartOffsetY), (int)(dY + dGrayPartOffsetY)};
        
        int[] vStripe4X = {(int)(dX + dStripe4X), (int)(dX + dStripe4X + dStripeW), (int)(dX + dStripe4X + dStripeW), (int)(dX + dStripe4X)};
        int[] vStripe4Y = {(int)(dY + dBodyOffsetY), (int)(dY + dBodyOffsetY), (int)(dY + dGrayPartOffsetY), (int)(dY + dGrayPartOffsetY)};
        
        int[] vStripe5X = {(int)(dX + dStripe5X), (int)(dX + dStripe5X + dStripeW), (int)(dX + dStripe5X + dStripeW), (int)(dX + dStripe5X)};
        int[] vStripe5Y = {(int)(dY + dBodyOffsetY), (int)(dY + dBodyOffsetY), (int)(dY + dGrayPartOffsetY), (int)(dY + dGrayPartOffsetY)};
        
        int[] vStripe6X = {(int)(dX + dStripe6X), (int)(dX + dStripe6X + dStripeW), (int)(dX + dStripe6X + dStripeW), (int)(dX + dStripe6X)};
        int[] vStripe6Y = {(int)(dY + dBodyOffsetY), (int)(dY + dBodyOffsetY), (int)(dY + dGrayPartOffsetY), (int)(dY + dGrayPartOffsetY)};
        
        int[] vStripe7X = {(int)(dX + dStripe7X), (int)(dX + dStripe7X + (2 * dStripeW)), (int)(dX + dStripe7X + (2 * dStripeW)), (int)(dX + dStripe7X)};
        int[] vStripe7Y = {(int)(dY + dBodyOffsetY), (int)(dY + dBodyOffsetY), (int)(dY + dGrayPartOffsetY), (int)(dY + dGrayPartOffsetY)};
        
        int[] vGreenPartX = {(int)(dX + dGreenPartOffsetX1), (int)((dX + vW) - dGreenPartOffsetX2), (int)((dX + vW) - dGreenPartOffsetX2), (int)(dX + dGreenPartOffsetX1)};
        int[] vGreenPartY = {(int)dY, (int)dY, (int)(dY + dGrayPartOffsetY), (int)(dY + dGrayPartOffsetY)};

        // Draw order is body, inner panel, stripes, their outlines, then the green block and its
        // outline last, so the block covers whatever lies under it.
        g2d.setColor(SkinColors.mastervoltGrayNormal);
        g2d.fillPolygon(vBodyX, vBodyY, 4);

        g2d.setColor(SkinColors.mastervoltGrayDark);
        g2d.fillPolygon(vGrayPartX, vGrayPartY, 4);

        g2d.setColor(SkinColors.mastervoltGrayNormal);
        g2d.fillPolygon(vStripe1X , vStripe1Y , 4);
        g2d.fillPolygon(vStripe2X , vStripe2Y , 4);
        g2d.fillPolygon(vStripe3X , vStripe3Y , 4);
        g2d.fillPolygon(vStripe4X , vStripe4Y , 4);
        g2d.fillPolygon(vStripe5X , vStripe5Y , 4);
        g2d.fillPolygon(vStripe6X , vStripe6Y , 4);
        g2d.fillPolygon(vStripe7X , vStripe7Y , 4);

        g2d.setColor(CommonDrawFunctions.scaleColor(SkinColors.mastervoltGrayDark, -0.2));
        g2d.drawPolygon(vBodyX, vBodyY, 4);

        g2d.drawPolygon(vGrayPartX, vGrayPartY, 4);
        g2d.drawPolygon(vGrayPartX, vGrayPartY, 4);
        g2d.drawPolygon(vStripe1X , vStripe1Y , 4);
        g2d.drawPolygon(vStripe2X , vStripe2Y , 4);
        g2d.drawPolygon(vStripe3X , vStripe3Y , 4);
        g2d.drawPolygon(vStripe4X , vStripe4Y , 4);
        g2d.drawPolygon(vStripe5X , vStripe5Y , 4);
        g2d.drawPolygon(vStripe6X , vStripe6Y , 4);
        g2d.drawPolygon(vStripe7X , vStripe7Y , 4);

        g2d.setColor(SkinColors.mastervoltGreen);
        g2d.fillPolygon(vGreenPartX, vGreenPartY, 4);

        g2d.setColor(CommonDrawFunctions.scaleColor(SkinColors.mastervoltGreen, -0.2));
        g2d.drawPolygon(vGreenPartX, vGreenPartY, 4);
    }
    //--------------------------------------------------------------------------------
    public void drawWhisperPower(int id, Graphics2D g2d, SkinColors skinColors, double x, double y, double w, double h)
    {
        double vW = 0.16 * w;
        double vH = 1.55 * vW;

        double dX = x + (0.5 * w) - (0.5 * vW);
        double dY = y + (0.21 * h) - (0.5 * vH);
        
        // Keeps the requested image at 1 x 1 or larger. The position above was computed from the
        // sizes before this clamp.
        if(vW < 1) vW = 1;
        if(vH < 1) vH = 1;
        
        BufferedImage bi = KlokkenBuffer.getInstance().getWhisperPowerDevice(id, (int) vW, (int) vH);
        
        g2d.drawImage(bi, null, (int) dX, (int) dY);
        // The null check guards only flush; the local reference is then cleared.
        if(bi != null) bi.flush();
        bi = null;
    }
    
    /**
     * Same steps as drawWhisperPower, with a landscape image 0.38 w wide and 0.75 of that high,
     * centred at 0.765 w and 0.485 h. Example: w 200 gives 76 x 57, with the left edge at x + 153
     * - 38 = x + 115.
     */
    public void drawWhisperPowerGenset(int id, Graphics2D g2d, SkinColors skinColors, double x, double y, double w, double h)
    {
        double vW = 0.38 * w;
        double vH = 0.75 * vW; 

        double dX =     x + (0.765 * w) - (0.5 * vW);
        double dY =     y + (0.485 * h) - (0.5 * vH);

        if(vW < 1) vW = 1;
        if(vH < 1) vH = 1;
        
        BufferedImage bi = KlokkenBuffer.getInstance().getWhisperPowerGensetDevice(id, (int) vW, (int) vH);
        g2d.drawImage(bi, null, (int) dX, (int) dY);
        if(bi != null) bi.flush();
        bi = null;
    }

    /**
     * Draws one filled rectangle in whisperPowerDevice colour with an outline 25.6 darker per
     * channel. Size and placement match drawMastervolt.
     */
    public void drawWhisperPower2(Graphics2D g2d, SkinColors skinColors, double x, double y, double w, double h, int iDataServer)
    {
        double vW = 0.15 * w;
        double vH = 0.34 * h;
        
        if(iDataServer == 1) vH *= 0.75;
        double dX = x + (0.5 * w) - (0.5 * vW);
        double dY = y + (0.21 * h) - (0.5 * vH);

        int dBodyOffsetY = (int)(0.05 * vW);

        int[] vBodyX = {(int)dX, (int)(dX + vW), (int)(dX + vW), (int)dX};
        int[] vBodyY = {(int)(dY + dBodyOffsetY), (int)(dY + dBodyOffsetY), (int)(dY + vH), (int)(dY + vH)};

        g2d.setColor(SkinColors.whisperPowerDevice);
        g2d.fillPolygon(vBodyX, vBodyY, 4);

        g2d.setColor(CommonDrawFunctions.scaleColor(SkinColors.whisperPowerDevice, -0.2));
        g2d.drawPolygon(vBodyX, vBodyY, 4);
    }    
    //--------------------------------------------------------------------------------
    public void drawWPDemoBackground_SingleLine(int id, Graphics2D g2d, SkinColors skinColors, double xDisplay, double yDisplay)
    {
        BufferedImage bi = ImageFactory.getInstance().getBufferedUncodedImage("images\\wpdemo_singleline_background.png");
        g2d.drawImage(bi, null, (int) xDisplay + 16, (int) yDisplay + 16);
        if(bi != null) bi.flush();
        bi = null;
    }
    /**
     * Same steps as the single-line background, using the AC system image.
     */
    public void drawWPDemoBackground_ACSystem(int id, Graphics2D g2d, SkinColors skinColors, double xDisplay, double yDisplay)
    {
        BufferedImage bi = ImageFactory.getInstance().getBufferedUncodedImage("images\\wpdemo_acsystem_background.png");
        g2d.drawImage(bi, null, (int) xDisplay + 16, (int) yDisplay + 16);
        if(bi != null) bi.flush();
        bi = null;
    }
    /**
     * Same steps as the single-line background, using the DC system image.
     */
    public void drawWPDemoBackground_DCSystem(int id, Graphics2D g2d, SkinColors skinColors, double xDisplay, double yDisplay)
    {
        BufferedImage bi = ImageFactory.getInstance().getBufferedUncodedImage("images\\wpdemo_dcsystem_background.png");
        g2d.drawImage(bi, null, (int) xDisplay + 16, (int) yDisplay + 16);
        if(bi != null) bi.flush();
        bi = null;
    }
    //--------------------------------------------------------------------------------
    public void drawBattery(Graphics2D g2d, double x, double y, double w, double h, int iDataServer)
    {
        Color batteryLine = new Color(0x141414);
        Color batteryPlus = new Color(0xE02020);
        Color batteryMin = new Color(0x2020E0);
        // 0x141414 is 20 per channel; scale 0.05 adds 6.4, giving 26 per channel for the top
        // bevel.
        Color batteryTop = CommonDrawFunctions.scaleColor(batteryLine, 0.05);
        Color batteryBody = new Color(0x999999);
        
        double bW = 0.22 * w;
        double bH = 0.22 * h;

        if(iDataServer == 1) bH *= 0.75;

        double bX = x + (0.5 * w) - (0.5 * bW);
        double bY = y + (0.735 * h) - (0.5 * bH);

        double bTopOffsetX = 0.05 * bW;
        double bTopOffsetY1 = 0.14 * bH;
        double bTopOffsetY2 = 0.18 * bH;

        // The top bevel is a trapezoid from the top edge down to 0.14 bH, inset 0.05 bW at its
        // upper corners.
        int[] bTopX = {(int)bX, 
                       (int)(bX + bTopOffsetX), 
                       (int)((bX + bW) - (bTopOffsetX)), 
                       (int)(bX + bW)};

        int[] bTopY = {(int)(bY + bTopOffsetY1),
                        (int)bY, 
                        (int)bY, 
                        (int)(bY + bTopOffsetY1)};

        // A dark band lies between 0.14 and 0.18 bH, and the gray body runs from 0.18 bH to the
        // bottom.
        int[] bBody1X = {(int)(bX), 
                         (int)(bX), 
                         (int)(bX + bW), 
                         (int)(bX + bW),};

        int[] bBody1Y = {(int)(bY + bTopOffsetY1), 
                         (int)(bY + bTopOffsetY2), 
                         (int)(bY + bTopOffsetY2),
                         (int)(bY + bTopOffsetY1)};

        int[] bBody2X = {(int)bX,
                         (int)bX, 
                         (int)(bX + bW), 
                         (int)(bX + bW)};

        int[] bBody2Y = {(int)(bY + bH),
                         (int)(bY + bTopOffsetY2), 
                         (int)(bY + bTopOffsetY2), 
                         (int)(bY + bH)};
        
        g2d.setColor(batteryTop);
        g2d.fillPolygon(bTopX, bTopY, 4);
        
        g2d.setColor(batteryLine);
        g2d.fillPolygon(bBody1X, bBody1Y, 4);
        
        g2d.setColor(batteryBody);
        g2d.fillPolygon(bBody2X, bBody2Y, 4);

        g2d.setColor(batteryLine);
        g2d.drawPolygon(bTopX, bTopY, 4);

        g2d.drawPolygon(bBody1X, bBody1Y, 4);

        g2d.setColor(batteryLine);
        g2d.drawPolygon(bBody2X, bBody2Y, 4);
        
        //Plus
        drawDoppie(g2d, bX, bY, bW, bH, bTopOffsetY1, batteryPlus, 0.13);
        //Min
        drawDoppie(g2d, bX, bY, bW, bH, bTopOffsetY1, batteryMin, 0.76);
    }
    
    /**
     * Draws one terminal on the battery top. It has a post 0.093 bW wide, starting at
     * doppieXFactor of the width and reaching from the top edge down 0.528 of the bevel height. A
     * lower half ellipse sits partly inside the post, and a full ellipse cap starts 0.2 of the
     * bevel height above the top. The cap is drawn last, so it covers the post's upper end.
     * Example: with bW 44 and an integer bX, factor 0.13 puts the post from bX + 5 to bX + 8.
     */
    private void drawDoppie(Graphics2D g2d, double bX, double bY, double bW, double bH, double bTopOffsetY1, Color doppieColor, double doppieXFactor)
    {
        int[] bPlusX = {(int)(bX + (doppieXFactor * bW)), 
                        (int)(bX + ((doppieXFactor + 0.093) * bW)) - 1, 
                        (int)(bX + ((doppieXFactor + 0.093) * bW)) - 1, 
                        (int)(bX + (doppieXFactor * bW))};

        int[] bPlusY = {(int)(bY + (0.000 * bTopOffsetY1)), 
                        (int)(bY + (0.000 * bTopOffsetY1)), 
                        (int)(bY + (0.528 * bTopOffsetY1)), 
                        (int)(bY + (0.528 * bTopOffsetY1))};

        // A horizontal gradient across the post, from 12.8 lighter to 25.6 darker than the
        // terminal colour; being acyclic, it stays at the end colours beyond the post.
        GradientPaint gradientRed = new GradientPaint(bPlusX[0], bPlusY[0], CommonDrawFunctions.scaleColor(doppieColor, 0.1),
                                                              bPlusX[1], bPlusY[0], CommonDrawFunctions.scaleColor(doppieColor, -0.2));
        g2d.setPaint(gradientRed);
        
        g2d.fillPolygon(bPlusX, bPlusY, 4);
        g2d.setColor(CommonDrawFunctions.scaleColor(doppieColor, -0.1));
        g2d.drawPolygon(bPlusX, bPlusY, 4);
        

        // The gradient is set again because setColor above replaced it. An arc starting at 180
        // with extent 180 is the lower half of the ellipse.
        g2d.setPaint(gradientRed);
        g2d.fillArc((int)(bX + (doppieXFactor * bW)), 
                    (int)(bY + (0.250 * bTopOffsetY1)), 
                    (int)(0.090 * bW), 
                    (int)(0.070 * bH), 180, 180);
        
        g2d.setColor(CommonDrawFunctions.scaleColor(doppieColor, -0.1));
        g2d.drawArc((int)(bX + (doppieXFactor * bW)), 
                    (int)(bY + (0.248 * bTopOffsetY1)), 
                    (int)(0.090 * bW), 
                    (int)(0.070 * bH), 180, 180);


        g2d.setColor(doppieColor);
        // The cap is a full ellipse 0.09 bW wide and 0.07 bH tall in the plain terminal colour,
        // followed by an outline 25.6 darker per channel.
        g2d.fillArc((int)(bX + (doppieXFactor * bW)), 
                    (int)(bY + (-0.200 * bTopOffsetY1)), 
                    (int)(0.090 * bW), 
                    (int)(0.070 * bH), 0, 360);
        
        g2d.setColor(CommonDrawFunctions.scaleColor(doppieColor, -0.2));
        g2d.drawArc((int)(bX + (doppieXFactor * bW)), 
                    (int)(bY + (-0.200 * bTopOffsetY1)), 
                    (int)(0.090 * bW), 
                    (int)(0.070 * bH), 0, 360);
    }
                          
    /**
     * Fills the rectangle with the LED colour, then outlines it in the border colour. drawRect
     * covers one pixel more than its width and height, so w - 1 and h - 1 put the border on the
     * filled area's last column and row. Sizes are truncated to int.
     */
    public void drawAnimatedLed(Graphics2D g2d, double x, double y, double w, double h, Color led1Border, Color c)
    {
        g2d.setColor(c);
        g2d.fillRect((int) x, (int) y, (int) w, (int) h); 
        g2d.setColor(led1Border);
        g2d.drawRect((int) x, (int) y, (int) w - 1, (int) h - 1);
    }
    
    /**
     * Oval form of drawAnimatedLed; the -1 keeps the outline within the filled oval's bounds.
     */
    public void drawAnimatedLedOval(Graphics2D g2d, double x, double y, double w, double h, Color led1Border, Color c)
    {
        g2d.setColor(c);
        g2d.fillOval((int) x, (int) y, (int) w, (int) h); 
        g2d.setColor(led1Border);
        g2d.drawOval((int) x, (int) y, (int) w - 1, (int) h - 1);
    }
    
    /**
     * Returns a new transparent size x size ARGB image with the icon resized into it by
     * KlokDataTypeFunctionKlok, recoloured to c when c is given. The result is centred with
     * integer division, so a 30 x 20 result in a 32 canvas lands at (1, 6). A size of 0 or less
     * makes the BufferedImage constructor throw before the try. Any exception inside the try is
     * only reported, and the possibly blank canvas is still returned; the Graphics2D is disposed
     * in every case.
     */
    public static BufferedImage drawIcon(BufferedImage icon, int size, Color c)
    {
        BufferedImage biImage;
        biImage = new BufferedImage(size, size, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g2d = biImage.createGraphics(); 
            try
            {
                g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING,       RenderingHints.VALUE_ANTIALIAS_ON);
                g2d.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING,  RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
                BufferedImage bi;
                if(c != null) bi = KlokDataTypeFunctionKlok.resizeIntoChangeColor(icon, size, size, 1.0, c, c);
                else bi = KlokDataTypeFunctionKlok.resizeInto(icon, size, size, 1.0);
                g2d.drawImage(bi, null, (size / 2) - (bi.getWidth() / 2), (size / 2) - (bi.getHeight() / 2));
                bi.flush();
                bi = null;
            }
            catch(Exception ex){System.err.println("Exception in drawIcon");}
            finally{g2d.dispose();}
        return biImage;
    }
    
    /**
     * Same steps as the square overload, with separate width and height; for example, a 30 x 20
     * result in a 40 x 20 canvas is drawn at (5, 0).
     */
    public static BufferedImage drawIcon(BufferedImage icon, int w, int h, Color c)
    {
        BufferedImage biImage;
        biImage = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g2d = biImage.createGraphics(); 
            try
            {
                g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING,       RenderingHints.VALUE_ANTIALIAS_ON);
                g2d.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING,  RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
                BufferedImage bi;
                if(c != null) bi = KlokDataTypeFunctionKlok.resizeIntoChangeColor(icon, w, h, 1.0, c, c);
                else bi = KlokDataTypeFunctionKlok.resizeInto(icon, w, h, 1.0);
                g2d.drawImage(bi, null, (w / 2) - (bi.getWidth() / 2), (h / 2) - (bi.getHeight() / 2));
                bi.flush();
                bi = null;
            }
            catch(Exception ex){System.err.println("Exception in drawIcon");}
            finally{g2d.dispose();}
        return biImage;
    }

    
}

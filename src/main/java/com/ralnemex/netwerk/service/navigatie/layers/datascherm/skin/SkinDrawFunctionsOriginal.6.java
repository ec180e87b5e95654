package com.ralnemex.netwerk.service.navigatie.layers.datascherm.skin;

import com.ralnemex.netwerk.service.navigatie.layers.datascherm.TextDrawManager;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.functieklok.KlokDataTypeFunctionKlok;
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.GradientPaint;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;

/*
 * Draws skin graphics for the display: button labels, switch images and a
 * fan-speed background.
 */
public class SkinDrawFunctionsOriginal extends SkinDrawFunctionsAbstract {

    @Override
    public void drawWindKlokButton(Graphics2D g2d, TextDrawManager tdm, int windType, boolean pressed,  int w, int h) {
        
        // Same drawing with no offset, anchored at the component's top-left.
        drawWindKlokButton(g2d, tdm, windType, pressed, 0, 0, w, h);
        
    }
    
    @Override
    public void drawWindKlokButton(Graphics2D g2d, TextDrawManager tdm, int windType, boolean pressed, int offsetX, int offsetY, int w, int h) {
        // An unlisted windType draws an empty label.
        String buttonText = "";
        switch(windType) {
            case 1:
                buttonText = "app";
                break;
            case 2:
                buttonText = "true";
                break;
            case 3:
                buttonText = "magn";
                break;
        }    
        tdm.setColor(skinColors.colorUnitText);
        tdm.setAlignment(0);
        // The label box spans 0.5% to 99.5% of the width in a band starting at 85% of the height,
        // 10% of the height tall.
        tdm.drawText(g2d, buttonText, (int) (w * 0.005) + offsetX, (int) (h * 0.85) + offsetY, (int) (w * 0.99), (int) (h * 0.1));
    }
    
    @Override
    public void drawCompassKlokButton(Graphics2D g2d, TextDrawManager tdm, int iCompassType, int x, int y, int w, int h) {
        // An unlisted compass type draws an empty label.
        String buttonText = "";
        switch(iCompassType) {
            case 0:
                buttonText = "North Up";
                break;
            case 1:
                buttonText = "Head Up";
                break;
        }        
        tdm.setAlignment(0);
        tdm.setColor(skinColors.colorUnitText);
        
        double height = getHeightOffset(h);
        // The text box bottom sits offset2 above the lower edge. The box is getHeightOffset(h)
        // high and half the width wide.
        double offset2 = offset + edge + 0.525 * border;
        tdm.drawText(g2d, buttonText, (int) offset2 + x, (int) (h - offset2 - height) + y, (int) (w * 0.5), (int) height);
    }
    
    @Override
    public void drawCustomKlokButton(Graphics2D g2d, TextDrawManager tdm, String buttonText, int w, int h, int loc) {
        tdm.setColor(skinColors.colorUnitText);
        // Locations 0 and 1 use a band at 5% of the height, and 2 and 3 a band at 85%. Locations 1
        // and 3 use only the right half, from 50% to 99% of the width. Any other value draws
        // nothing.
        if(loc == 0) {
            tdm.setAlignment(0);
            tdm.drawText(g2d, buttonText, (int) (w * 0.005), (int) (h * 0.05), (int) (w * 0.99), (int) (h * 0.1));
        }
        else if(loc == 1) {
            tdm.setAlignment(2);
            tdm.drawText(g2d, buttonText, (int) (w * 0.5), (int) (h * 0.05), (int) (w * 0.49), (int) (h * 0.1));
        }
        else if(loc == 2) {
            tdm.setAlignment(0);
            tdm.drawText(g2d, buttonText, (int) (w * 0.005), (int) (h * 0.85), (int) (w * 0.99), (int) (h * 0.1));
        }
        else if(loc == 3) {
            tdm.setAlignment(2);
            tdm.drawText(g2d, buttonText, (int) (w * 0.5), (int) (h * 0.85), (int) (w * 0.49), (int) (h * 0.1));
        }
    }

    @Override
    public BufferedImage drawWipSchakelaar(boolean pressed, Color c, int w, int h, String sFont, boolean bAltStyle) {
        // a pressed switch is drawn one pixel smaller
        if(pressed) {
            // This runs before the image is created and outside the try block. A pressed switch
            // therefore needs w and h of at least 2, or the BufferedImage constructor throws to
            // the caller.
            w--;
            h--;
        }
        BufferedImage biImage = new BufferedImage(w,h,BufferedImage.TYPE_INT_ARGB);
        Graphics2D g2d = biImage.createGraphics();
        try {
            g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING,RenderingHints.VALUE_ANTIALIAS_ON);
            g2d.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
            // All sizes scale with width against a base of 37.5 px. For example, w=75 gives factor
            // 2 and a 12-point font.
            double factor = ((double)w / (double)37.5);
            Font f = new Font(sFont, Font.PLAIN, (int) (6.0 * factor));
            g2d.setFont(f);
            // The integer division happens before the float conversion, so the thickness grows in
            // whole steps. For example, w=99 gives 2 and w=150 gives 3.
            float lineThickness = (w / 100)+2;
            double halfLineThickness = (double) lineThickness / 2.0f;
            double kX = (double) w * 0.14;
            double kY = (double) h * 0.40;
            double kW = (double) w * 0.72;
            double kH = (double) h * 0.32;
            g2d.setColor(skinColors.colorInstrumentPanel1);
            g2d.setStroke(new BasicStroke(lineThickness));
            // The rectangle is widened by half a stroke on every side, so the outline lies just
            // outside the key area. With lineThickness 3, it starts 1.5 px left of and above kX,
            // kY.
            g2d.drawRect((int) (kX - halfLineThickness), (int)(kY - halfLineThickness), (int) (kW + lineThickness), (int) (kH + lineThickness));
            g2d.setStroke(STROKE_10_SQUARE);
            double fo = 0.2;
            double ho = 0.5 * fo;
            // qo is negative (-0.03), so kX - qo*kH lies slightly right of kX. ho is 0.1 and fo is
            // 0.2 of the key height.
            double qo = -0.15 * fo;
            g2d.setColor(new Color(40,40,40));
            int xA[] = null;
            int yA[] = null;
            
            // The pressed state uses mirrored side and top polygons, so the lever appears tilted
            // the other way.
            if(!pressed) {
                xA = new int[]{(int)(kX - qo * kH),(int)(kX + kW - ho * kH), (int)(kX + kW), (int)kX};
                yA = new int[] {(int)(kY + kH - ho*kH), (int)(kY + kH - fo*kH),(int)(kY +kH),(int)(kY+kH)};
                g2d.fillPolygon(xA,yA,xA.length);
            }
            else {
                xA = new int[]{(int)(kX + kW + qo * kH),(int)(kX + ho * kH), (int)(kX), (int)(kX + kW)};
                yA = new int[] {(int)(kY + kH - ho*kH), (int)(kY + kH - fo*kH),(int)(kY +kH),(int)(kY+kH)};
                g2d.fillPolygon(xA,yA,xA.length);
            }
            
            if(!pressed) {
                g2d.setColor(new Color(20,20,20));
                xA = new int[]{(int)(kX + kW - ho*kH),(int)(kX + kW), (int)(kX + kW),(int)(kX + kW - ho*kH)};
                yA = new int[] {(int)(kY - fo*kH),(int)(kY),(int)(kY+kH),(int)(kY+kH-fo*kH)};
                g2d.fillPolygon(xA,yA,xA.length);
                
                g2d.setColor(new Color(120,120,120));
                xA = new int[]{(int)kX, (int)(kX - qo*kH),(int)(kX - qo*kH),(int)(kX)};
                yA = new int[] {(int)(kY),(int)(kY - ho * kH),(int)(kY + kH - ho*kH),(int)(kY+kH)};
                g2d.fillPolygon(xA,yA,xA.length);
            }
            else {
                g2d.setColor(new Color(120,120,120));
                xA = new int[]{(int)kX, (int)(kX + ho*kH),(int)(kX + ho*kH),(int)(kX)};
                yA = new int[] {(int)(kY),(int)(kY - fo * kH),(int)(kY + kH - fo*kH),(int)(kY+kH)};
                g2d.fillPolygon(xA,yA,xA.length);
                
                g2d.setColor(new Color(20,20,20));
                xA = new int[]{(int)(kX + kW + qo*kH),(int)(kX + kW), (int)(kX + kW),(int)(kX + kW + qo*kH)};
                yA = new int[] {(int)(kY - ho*kH),(int)(kY),(int)(kY+kH),(int)(kY+kH-ho*kH)};
                g2d.fillPolygon(xA,yA,xA.length);
            }
            
            if(!pressed) {
                // Cyclic is false, so points left of 10% or right of 90% of the key take the end
                // colours.
                GradientPaint grad = new GradientPaint((int) (kX + 0.1*kW), (int) kY, new Color(80,80,80), (int) (kX + 0.9*kW), (int) kY, new Color(120,120,120),false);
                g2d.setPaint(grad);
                xA = new int[]{(int)(kX - qo*kH),(int) (kX + kW/2 + kH * qo), (int)(kX + kW - ho * kH), (int)(kX + kW - ho * kH),(int) (kX + kW/2 + kH * qo),(int)(kX - qo*kH)};
                yA = new int[] {(int)(kY + kH - ho * kH),(int)(kY + kH - ho*kH), (int)(kY + kH - fo*kH), (int)(kY - fo*kH), (int)(kY - ho*kH),(int)(kY - ho*kH)};
                g2d.fillPolygon(xA,yA,xA.length);
            }
            else {
                GradientPaint grad = new GradientPaint((int) (kX + 0.1*kW), (int) kY, new Color(60,60,60), (int) (kX + 0.9*kW), (int) kY, new Color(100,100,100),false);
                g2d.setPaint(grad);
                xA = new int[]{(int)(kX + kW + qo*kH),(int) (kX + kW/2 - kH * qo), (int)(kX + ho*kH), (int)(kX + ho*kH),(int) (kX + kW/2 - kH * qo),(int)(kX + kW + qo*kH)};
                yA = new int[] {(int)(kY + kH - ho * kH),(int)(kY + kH - ho*kH), (int)(kY + kH - fo*kH), (int)(kY - fo*kH), (int)(kY - ho*kH),(int)(kY - ho*kH)};
                g2d.fillPolygon(xA,yA,xA.length);
            }
            
            
            g2d.setStroke(new BasicStroke(lineThickness));
            if(!pressed) {
                g2d.setColor(new Color(255,40,40));
                // The two marks swap emphasis between states: unpressed shows the circle in red,
                // and pressed shows the bar in green.
                g2d.drawOval((int)(w*0.3 - 2.45*factor), (int)(h*0.5 - 1.6 * factor), (int)(4.9*factor), (int) (5.0*factor));
                g2d.setColor(new Color(130,150,130));
                g2d.drawLine((int)(w*0.67),(int)(h*0.5 - 2.1 * factor), (int)(w*0.67),(int)(h*0.5+2.1*factor));
            }
            else {
                g2d.setColor(new Color(150,130,130));
                g2d.drawOval((int)(w*0.33 - 2.4*factor), (int)(h*0.5 - 2.2 * factor), (int)(4.8*factor), (int) (5.0*factor));
                g2d.setColor(new Color(40,255,40));
                g2d.drawLine((int)(w*0.70),(int)(h*0.5 - 1.0 * factor), (int)(w*0.70),(int)(h*0.5+3.2*factor));          
            }
            g2d.setStroke(STROKE_10_SQUARE);
        }
        catch (Exception e) {
             e.printStackTrace();
        }
        finally {
            // The graphics context is always released, including when drawing fails.
            g2d.dispose();
            // Returning from finally hands back the image even when drawing throws. Any exception
            // or error from the try block is discarded, and the caller gets whatever was drawn
            // before the failure.
            return biImage;
        }
    }
    
    
    @Override
    public BufferedImage drawDrukSchakelaar(boolean pressed, Color c, int w, int h, String sFont, boolean useLed, boolean bAltStyle) {
        // a pressed switch is drawn one pixel smaller
        if(pressed) {
            w--;
            h--;
        }
        BufferedImage biImage = new BufferedImage(w,h,BufferedImage.TYPE_INT_ARGB);
        Graphics2D g2d = biImage.createGraphics();
        try {
            g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING,RenderingHints.VALUE_ANTIALIAS_ON);
            g2d.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
            double factor = ((double)w / (double)37.5);
            Font f = new Font(sFont, Font.PLAIN, (int) (6.0 * factor));
            g2d.setFont(f);
            float lineThickness = (w / 100)+2;
            double halfLineThickness = (double) lineThickness / 2.0f;
            double kX = (double) w * 0.25;
            double kY = (double) h * 0.40;
            double kW = (double) w * 0.50;
            double kH = (double) h * 0.32;
            g2d.setColor(skinColors.colorInstrumentPanel1);
            g2d.setStroke(new BasicStroke(lineThickness));
            g2d.drawRect((int) (kX - halfLineThickness), (int)(kY - halfLineThickness), (int) (kW + lineThickness), (int) (kH + lineThickness));
            g2d.setStroke(STROKE_10_SQUARE);
            double fo = 0.2;
            double ho = 0.5 * fo;
            double qo = -0.15 * fo;
            g2d.setColor(new Color(40,40,40));
            int xA[] = null;
            int yA[] = null;
            
            if(!pressed) {
                xA = new int[]{(int)(kX - qo * kH),(int)(kX + kW - ho * kH), (int)(kX + kW), (int)kX};
                yA = new int[] {(int)(kY + kH - fo * kH), (int)(kY + kH - fo*kH),(int)(kY +kH),(int)(kY+kH)};
                g2d.fillPolygon(xA,yA,xA.length);
            }
            else {
                xA = new int[]{(int)(kX + kW + qo * kH),(int)(kX + ho * kH), (int)(kX), (int)(kX + kW)};
                yA = new int[] {(int)(kY + kH - ho*kH), (int)(kY + kH - fo*kH),(int)(kY +kH),(int)(kY+kH)};
                g2d.fillPolygon(xA,yA,xA.length);
            }
            
            if(!pressed) {
                g2d.setColor(new Color(20,20,20));
                xA = new int[]{(int)(kX + kW - ho*kH),(int)(kX + kW), (int)(kX + kW),(int)(kX + kW - ho*kH)};
                yA = new int[] {(int)(kY - fo*kH),(int)(kY),(int)(kY+kH),(int)(kY+kH-fo*kH)};
                g2d.fillPolygon(xA,yA,xA.length);
                
                g2d.setColor(new Color(120,120,120));
                xA = new int[]{(int)kX, (int)(kX + ho*kH),(int)(kX + ho*kH),(int)(kX)};
                yA = new int[] {(int)(kY),(int)(kY - fo * kH),(int)(kY + kH - fo*kH),(int)(kY+kH)};
                g2d.fillPolygon(xA,yA,xA.length);
            }
            else {
                g2d.setColor(new Color(120,120,120));
                xA = new int[]{(int)kX, (int)(kX + ho*kH),(int)(kX + ho*kH),(int)(kX)};
                yA = new int[] {(int)(kY),(int)(kY - ho * kH),(int)(kY + kH - ho*kH),(int)(kY+kH)};
                g2d.fillPolygon(xA,yA,xA.length);
                
                g2d.setColor(new Color(20,20,20));
                xA = new int[]{(int)(kX + kW - ho*kH),(int)(kX + kW), (int)(kX + kW),(int)(kX + kW - ho*kH)};
                yA = new int[] {(int)(kY - ho*kH),(int)(kY),(int)(kY+kH),(int)(kY+kH-ho*kH)};
                g2d.fillPolygon(xA,yA,xA.length);
            }
            
            // Cyclic is true, so the shading repeats outside kX..kX+kW instead of clamping to the
            // end colours.
            GradientPaint grad = new GradientPaint((int) (kX), (int) kY, new Color(80,80,80), (int) (kX + kW), (int) kY, new Color(120,120,120),true);
            g2d.setPaint(grad);
            if(!pressed) {
                xA = new int[]{(int)(kX + ho*kH),(int) (kX + kW - ho*kH), (int)(kX + kW - ho*kH), (int)(kX + ho*kH) };
                yA = new int[] {(int)(kY + kH - fo * kH),(int)(kY + kH - fo*kH), (int)(kY - fo*kH), (int)(kY - fo*kH)};
                g2d.fillPolygon(xA,yA,xA.length);
            }
            else {
                xA = new int[]{(int)(kX + ho*kH),(int) (kX + kW - ho*kH), (int)(kX + kW - ho*kH), (int)(kX + ho*kH) };
                yA = new int[] {(int)(kY + kH - ho * kH),(int)(kY + kH - ho*kH), (int)(kY - ho*kH), (int)(kY - ho*kH)};
                g2d.fillPolygon(xA,yA,xA.length);
            }
                        
            g2d.setStroke(STROKE_10_SQUARE);
        }
        catch (Exception e) {
             e.printStackTrace();
        }
        finally {
            g2d.dispose();
            return biImage;
        }
    }
    
    @Override
    public BufferedImage drawTimerSchakelaar(boolean pressed, Color c, boolean thestate, int w, int h, String sFont) {
        // A timer switch looks exactly like a toggle switch drawn with bAltStyle false.
        return drawWipSchakelaar(pressed, c, w, h, sFont, false);
    }
    
    @Override
    public BufferedImage drawFanSpeedBackGround(int w, int h, double[] pos, BufferedImage iconLeft, BufferedImage iconRight, TextDrawManager tdm, String title, int titleAlignment, int fontSize) {
        
        BufferedImage biImage = new BufferedImage(w,h,BufferedImage.TYPE_INT_ARGB);
        Graphics2D g2d = biImage.createGraphics();
        try {
            g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
            g2d.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
            
            int theY = (int) (0.6 * h);
            // The icon box is half the height but never below 8 px. The slider keeps 15 px of
            // extra margin beyond it on each side.
            int imageWidth = (int) Math.max(8, 0.5 * h);
            int theButtonX = (int) imageWidth;
            int theLineX = (int) imageWidth;
            theButtonX += 15;
            theLineX += 15;
            // Tick positions map pos 0..1 onto the slider line. For example, h=40 and w=200 give
            // imageWidth 20, theButtonX 35 and theWidth 130, so ticks fall between x=35 and x=165,
            // the same span as the line.
            int theWidth = w - 2 * theButtonX;
            
            if(iconLeft != null) {
                // The left icon is drawn at 75% of the icon box size, shifted inward to sit within
                // the box.
                g2d.drawImage(KlokDataTypeFunctionKlok.resizeIntoChangeColor(iconLeft, (int) (imageWidth * 0.75), (int) (imageWidth * 0.75), 1.0, skinColors.colorSliderBack), null, 2 + (int) (imageWidth * 0.175), theY - (int) (imageWidth * 0.35));
            }
            if(iconRight != null) {
                // imageWidth / 2 is integer division, so an odd width centres the icon half a
                // pixel high.
                g2d.drawImage(KlokDataTypeFunctionKlok.resizeIntoChangeColor(iconRight, imageWidth, imageWidth, 1.0, skinColors.colorSliderBack), null, w - imageWidth - 2, (int) (theY - imageWidth / 2));
            }
            
            tdm.setColor(skinColors.colorLabelText1);
            tdm.setAlignment(titleAlignment);
            // A size of zero or less means automatic: 20% of the height, but at least 10. For
            // example, h=40 gives 10.
            if(fontSize <= 0) {
                fontSize = Math.max(10, (int) (0.20 * h));
            }
            int textHeight = (int) (0.225 * h);
            // Alignment 2 anchors the title at 98% of the width and 1 at the centre. Any other
            // value anchors it at 2%.
            if(titleAlignment == 2) {
                tdm.drawTextOnSpot(g2d, title, fontSize, (int)(0.98 * w), textHeight, 0.0);
            }
            else if(titleAlignment == 1) {
                tdm.drawTextOnSpot(g2d, title, fontSize, (int)(0.5 * w),  textHeight, 0.0);
            }
            else {
                tdm.drawTextOnSpot(g2d, title, fontSize, (int)(0.02 * w), textHeight, 0.0);
            }
            
            g2d.setStroke(new BasicStroke(2.0f, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND));
            g2d.setColor(skinColors.colorSliderBack);
            g2d.drawLine(theLineX, theY, w - theLineX, theY);
            // A null pos throws here. The title and line are already drawn, and the finally block
            // still returns the image without ticks. An empty array draws no ticks.
            for(int i = 0; i < pos.length; i++) {
                int theX = (int) (theButtonX + pos[i] * theWidth);
                g2d.setStroke(STROKE_20_SQUARE);                
                // Each tick extends 5 px above and below the slider line.
                g2d.drawLine(theX, theY - 5, theX, theY + 5);
            }
            g2d.setStroke(STROKE_10_SQUARE);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        finally {
            g2d.dispose();
            return biImage;
        }
    }
    
    
}

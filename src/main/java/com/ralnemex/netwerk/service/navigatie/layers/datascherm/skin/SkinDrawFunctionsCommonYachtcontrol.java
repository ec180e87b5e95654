/*
 * Paints a beveled instrument frame with Graphics2D from the panel and background colors of a
 * SkinColors. The outer border is drawn raised: light on the top and left, dark on the bottom and
 * right. The inner border is drawn sunken with the same two shades swapped. In each border, two
 * gradient-filled circles soften the corners where the light and dark areas meet. drawTotalBorder
 * draws the outer border and then the inner one, so the inner area is painted over the outer fill.
 * All shades come from scaleColor with ±0.25, or the plain panel and background colors.
 */
package com.ralnemex.netwerk.service.navigatie.layers.datascherm.skin;

import java.awt.GradientPaint;
import java.awt.Graphics2D;

/**
 * Contains some drawing functions that are similar to all of the skin to draw.<br>
 * Gradient paint is used for the rounded corners.
 */
public class SkinDrawFunctionsCommonYachtcontrol
{
    /**
     * Shared by all calls and reassigned just before each corner is filled.
     */
    private static GradientPaint gradient;
    
    /**
     * Draws the raised outer frame inset by offset. The edge argument sets both the bevel width
     * and the corner arc.
     */
    public static void drawOuterBorder(Graphics2D g2d, SkinColors skinColors, CommonDrawFunctions cdf, 
        int w, int h, int offset, int edge, int border)
    {
        // offsets and border sizes
        int cx, cy, cw, ch, arcw; // outside corner radius
        
        // main border
        cx = offset;
        cy = offset;
        cw = w - 2*cx;
        ch = h - 2*cy;
        // Equals edge*4, e.g. edge 5 gives a 20-pixel arc.
        arcw = (int)(edge/4.0 * 16.0);
        
        double cx3 = cx, cy3 = cy, cw3 = cw, ch3 = ch;
        
        // background border
        g2d.setColor(CommonDrawFunctions.scaleColor(skinColors.colorInstrumentPanel1, -0.25));
        g2d.fillRoundRect((int)cx3, (int)cy3, (int)cw3, (int)ch3, arcw, arcw);

        // outer edge - bright
        g2d.setColor(CommonDrawFunctions.scaleColor(skinColors.colorInstrumentPanel1, 0.25));
        // The light rectangle is edge pixels shorter on the right and bottom, so the dark fill
        // below shows there as a strip.
        g2d.fillRoundRect((int)cx3, (int)cy3, (int)cw3-edge, (int)ch3-edge, arcw, arcw);
        
        double cx4 = cx3, cy4 = cy3+ch3-arcw, cw4 = arcw, ch4 = arcw;
        // This is an acyclic GradientPaint, so the circle is fully light before the 30% point of
        // its diagonal, fully dark after the 70% point, and blends in between. It covers the
        // bottom-left corner, where the two shades meet.
        gradient = new GradientPaint((int)(cx4+cw4*0.3), (int)(cy4+ch4*0.3),
            CommonDrawFunctions.scaleColor(skinColors.colorInstrumentPanel1, 0.25),
            (int)(cx4+cw4*0.7), (int)(cy4+ch4*0.7),
            CommonDrawFunctions.scaleColor(skinColors.colorInstrumentPanel1, -0.25));
        g2d.setPaint(gradient);
        g2d.fillOval((int)cx4, (int)cy4, (int)cw4, (int)ch4);

        // The same kind of circle, placed at the top-right corner.
        double cx5 = cx3+cw3-arcw, cy5 = cy3, cw5 = arcw, ch5 = arcw;
        gradient = new GradientPaint((int)(cx5+cw5*0.3), (int)(cy5+ch5*0.3),
            CommonDrawFunctions.scaleColor(skinColors.colorInstrumentPanel1, 0.25),
            (int)(cx5+cw5*0.7), (int)(cy5 + ch5*0.7),
            CommonDrawFunctions.scaleColor(skinColors.colorInstrumentPanel1, -0.25));
        g2d.setPaint(gradient);
        g2d.fillOval((int)cx5, (int)cy5, (int)cw5, (int)ch5);
        
        // background color
        g2d.setColor(skinColors.colorInstrumentPanel1);        
        // Fills the face inside the bevel with a smaller arc (0.8 of arcw), so the bevel stays
        // visible at the rounded corners.
        g2d.fillRoundRect(cx+edge, cy+edge, cw-2*edge, ch-2*edge, (int)(arcw*0.8), (int)(arcw*0.8));

    }
    
    /**
     * Draws the sunken inner frame and fills its middle with colorInstrumentBackground1. The frame
     * is inset by offset+edge+border and shortened by topOffset at the top and bottomOffset at the
     * bottom.
     */
    public static void drawInnerBorderSquare(Graphics2D g2d, SkinColors skinColors, CommonDrawFunctions cdf, 
        int w, int h, int offset, int edge, int border, int topOffset, int bottomOffset)
    {
        // offsets and border sizes
        int arcw; // inside arc width
        int cx2, cy2, cw2, ch2; // inside area    
        int cx, cy, cw, ch;


        // main border
        cx = offset;
        cy = offset;
        cw = w - 2*cx;
        ch = h - 2*cy;
        arcw = (int)(edge/4.0 * 16.0);

        // border area
        cx2 = cx+edge+border;
        cy2 = cy+edge+border;
        cw2 = w-2*cx2;
        // E.g. w 200, offset 2, edge 5 and border 8 give cx2 15 and cw2 170.
        ch2 = h-2*cy2;

        double cx3 = cx2, cy3 = cy2+topOffset, cw3 = cw2, ch3 = ch2-topOffset-bottomOffset;
        // background border
        g2d.setColor(CommonDrawFunctions.scaleColor(skinColors.colorInstrumentPanel1, 0.25));
        g2d.fillRoundRect((int)cx3, (int)cy3, (int)cw3, (int)ch3, (int)(arcw*0.6), (int)(arcw*0.6));

        // outer edge - dark
        g2d.setColor(CommonDrawFunctions.scaleColor(skinColors.colorInstrumentPanel1, -0.25));
        // These shades are the reverse of drawOuterBorder's: light shows on the bottom and right,
        // dark on the top and left, which makes the frame look sunken.
        g2d.fillRoundRect((int)cx3, (int)cy3, (int)cw3-edge, (int)ch3-edge, (int)(arcw*0.6), (int)(arcw*0.6));

        // rounded corner, left
        double cx4 = cx3, cy4 = cy3+ch3-arcw*0.6, cw4 = arcw*0.6, ch4 = arcw*0.6;
        // The gradient goes from dark to light and uses a narrower 40% to 60% blend.
        gradient = new GradientPaint((int)(cx4+cw4*0.4), (int)(cy4+ch4*0.4),
            CommonDrawFunctions.scaleColor(skinColors.colorInstrumentPanel1, -0.25),
            (int)(cx4+cw4*0.6), (int)(cy4+ch4*0.6),
            CommonDrawFunctions.scaleColor(skinColors.colorInstrumentPanel1, 0.25));
        g2d.setPaint(gradient);
        g2d.fillOval((int)cx4, (int)cy4, (int)cw4, (int)ch4);

        // rounded corner, right
        double cx5 = cx3+cw3-arcw*0.6, cy5 = cy3, cw5 = arcw*0.6, ch5 = arcw*0.6;
        gradient = new GradientPaint((int)(cx5+cw5*0.4), (int)(cy5+ch5*0.4),
            CommonDrawFunctions.scaleColor(skinColors.colorInstrumentPanel1, -0.25),
            (int)(cx5+cw5*0.6), (int)(cy5 + ch5*0.6),
            CommonDrawFunctions.scaleColor(skinColors.colorInstrumentPanel1, 0.25));
        g2d.setPaint(gradient);
        g2d.fillOval((int)cx5, (int)cy5, (int)cw5, (int)ch5);

        // fill middle area with color
        g2d.setColor(skinColors.colorInstrumentBackground1);
        // The middle area is inset by a further edge pixels and also shortened by topOffset and
        // bottomOffset.
        g2d.fillRoundRect(cx2+edge, cy2+edge+topOffset, cw2-2*edge, ch2-(2*edge+topOffset+bottomOffset), (int)(arcw*0.4), (int)(arcw*0.4));

        // fill connecting areas
        g2d.setColor(CommonDrawFunctions.scaleColor(skinColors.colorInstrumentPanel1, -0.25));

        // These small four-sided shapes join the outer and inner frames at half of the outer
        // height ch, on the left and on the right. The dark ones lie above that line.
        int[] xpoints = {cx+edge, cx+edge+border, cx+edge+border+edge, cx};
        int[] ypoints = {cy+ch/2-edge, cy+ch/2-edge, cy+ch/2, cy+ch/2};
        g2d.fillPolygon(xpoints, ypoints, xpoints.length);

        xpoints = new int[]{cx+cw-edge, cx+cw-edge-border, cx+cw-edge-border-edge, cx+cw};
        ypoints = new int[]{cy+ch/2-edge, cy+ch/2-edge, cy+ch/2, cy+ch/2};
        g2d.fillPolygon(xpoints, ypoints, xpoints.length);

        // The light ones mirror the dark shapes below the same line.
        g2d.setColor(CommonDrawFunctions.scaleColor(skinColors.colorInstrumentPanel1, 0.25));
        xpoints = new int[]{cx+edge, cx+edge+border, cx+edge+border+edge, cx};
        ypoints = new int[]{cy+ch/2+edge, cy+ch/2+edge, cy+ch/2, cy+ch/2};
        g2d.fillPolygon(xpoints, ypoints, xpoints.length);

        xpoints = new int[]{cx+cw-edge, cx+cw-edge-border, cx+cw-edge-border-edge, cx+cw};
        ypoints = new int[]{cy+ch/2+edge, cy+ch/2+edge, cy+ch/2, cy+ch/2};
        g2d.fillPolygon(xpoints, ypoints, xpoints.length);
    }
    
    /**
     * Here the border argument becomes edge and rand becomes border in both calls.
     */
    public static void drawTotalBorder(Graphics2D g2d, SkinColors skinColors, CommonDrawFunctions cdf, 
        int w, int h, int offset, int border, int rand, int topOffset, int bottomOffset)
    {
        // The outer frame must be drawn first, because its face fill would otherwise cover the
        // inner frame.
        drawOuterBorder(g2d, skinColors, cdf, w, h, offset, border, rand);
        drawInnerBorderSquare(g2d, skinColors, cdf, w, h, offset, border, rand, topOffset, bottomOffset);
    }
}

/*
 * Reads one circle's colour, alpha and dash attributes and its comma-separated bounds child from
 * an XML DOM node, then paints it as an ellipse on a Graphics2D. The constructor parses at once
 * through fromXML. drawCircle later maps the stored bounds into screen space with ScaleCoordinates
 * and paints a filled oval, then an outline, each under its own SRC_OVER alpha composite. The
 * composite and stroke set here remain on the Graphics2D after drawCircle returns, so the caller
 * must restore them.
 */
package com.ralnemex.netwerk.service.navigatie.layers.datascherm.background;

import com.ralnemex.netwerk.general.Utils;

import java.awt.AlphaComposite;
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;

import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

class CircleObject
{
    /**
     * Both strokes use this 2-pixel width; only the outline draws with a stroke, because fillOval
     * ignores it.
     */
    private final float lineThickness = 2f;
    private final float[] dashes = {10f};
    /**
     * The dash array {10} draws 10 units and skips 10, repeating; dashes[0] is reused as the miter
     * limit, which BasicStroke requires to be at least 1.
     */
    private final BasicStroke dashedStroke = new BasicStroke(lineThickness, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, dashes[0], dashes, 0f);
    private final BasicStroke normalStroke = new BasicStroke(lineThickness);
    
    private Color outlinecolor = Color.BLACK;
    private Color fillcolor = Color.BLACK;
    /**
     * These go to AlphaComposite.getInstance, which accepts only 0..1; a value of 0 or below makes
     * drawCircle skip that layer.
     */
    private float fillalpha = 0.5f,outlinealpha=0.75f;

    /**
     * Holds x, y, width and height from the bounds child; it stays null if that child is absent or
     * parsing stops first.
     */
    private int[] bounds;
    private int[] scaledbounds;
   
    private boolean outlinedashed;
            
    public CircleObject(Node node){
        fromXML(node);
    }
    
    public void fromXML(Node node)
    {
        try
        {
                            // Every attribute and the bounds child are read inside one try, so the
                            // first malformed value ends parsing: fields after it keep their
                            // defaults and bounds may stay null.
                            NamedNodeMap titleAttributes = node.getAttributes();
            
                            outlinealpha = Float.parseFloat(Utils.getValue(titleAttributes.getNamedItem("outlinealpha")));
                            // Color.decode accepts decimal, 0x or # hex, or leading-zero octal,
                            // such as "#FF8000"; other text throws NumberFormatException.
                            outlinecolor = Color.decode(Utils.getValue(titleAttributes.getNamedItem("outlinecolor")));
                            outlinedashed = Boolean.parseBoolean(Utils.getValue(titleAttributes.getNamedItem("outlinedashed")));
            
                            fillalpha = Float.parseFloat(Utils.getValue(titleAttributes.getNamedItem("fillalpha")));
                            fillcolor =Color.decode(Utils.getValue(titleAttributes.getNamedItem("fillcolor")));
                            
                            System.err.println("outlinealpha: " + outlinealpha);
                            System.err.println("outlinecolor: " + outlinecolor);
            
            NodeList children = node.getChildNodes();
            
            for (int j = 0; j < children.getLength(); j++)
            {
                Node child = children.item(j);
                
                // Matched case-insensitively; if there are several bounds children, the last one
                // wins.
                if (child.getNodeName().equalsIgnoreCase("bounds"))
                {
                    bounds = String2IntArray(Utils.getValue(child));
                }
            }

        }
        catch (NumberFormatException nfe)
        {
            nfe.printStackTrace();
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }

    /**
     * Splits on commas without trimming, so "10,20,30,40" gives {10,20,30,40}, while "10, 20" or
     * an empty string throws NumberFormatException into the caller's catch.
     */
    private int[] String2IntArray(String text)
    {
        String[] parts = text.split(",");
        
        int[] result = new int [parts.length];
        
        for(int i=0; i<result.length; i++)
        {
             result[i]=Integer.parseInt(parts[i],10);
        }
        
        return result;
    }    
    
    // bounds are x, y, width, height; only the position gets the offset
    private int[] ScaleCoordinates(int[] coords,int xOffset,int yOffset,double wScale, double hScale)
    {
        int[] scaled = new int[4];
        
        // Example: bounds {10,20,30,40}, offsets 5 and 7, and scales 2.0 and 0.5 give
        // {25,17,60,20}; the int cast truncates toward zero.
        scaled[0] =(int)( coords[0]* wScale + xOffset);
        scaled[1] = (int)(coords[1] * hScale + yOffset);
        scaled[2] = (int)((coords[2])* wScale);
        scaled[3] = (int)((coords[3]) * hScale);
        
        return scaled;
    }
    
    public void drawCircle(Graphics2D g2d,int xOffset,int yOffset,double wScale, double hScale)
    {
            // bounds must hold at least four values; if they were never parsed nothing is drawn.
            if (bounds == null)
            {
                return;
            }
            scaledbounds = ScaleCoordinates(bounds, xOffset, yOffset, wScale, hScale);
            
    
            // The fill is painted before the outline so the outline stays visible on top of it.
            if(fillalpha>0f)
            {
                g2d.setColor(fillcolor);
                 g2d.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, fillalpha));
                 g2d.fillOval(scaledbounds[0], scaledbounds[1], scaledbounds[2], scaledbounds[3]);                
            }
            
            if(outlinealpha>0f)
            {
                if(outlinedashed)
                {
                    g2d.setStroke(dashedStroke);
                }
                else
                {
                    g2d.setStroke(normalStroke);
                }


                g2d.setColor(outlinecolor);
                 g2d.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, outlinealpha));
                 g2d.drawOval(scaledbounds[0], scaledbounds[1], scaledbounds[2], scaledbounds[3]);
            }

    }         
}

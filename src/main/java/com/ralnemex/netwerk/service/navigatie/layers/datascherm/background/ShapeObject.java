/*
 * Reads a polygon's colour, alpha and dash attributes and its xpos and ypos coordinate lists from
 * an XML DOM node, then paints the polygon on a Graphics2D. Parsing happens in the constructor
 * through fromXML. drawShape scales and offsets each axis separately, then fills and outlines the
 * polygon, each under its own SRC_OVER alpha composite. Like CircleObject, it leaves the composite
 * and stroke changed on the Graphics2D.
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

class ShapeObject
{
    private final float lineThickness = 2f;
    private final float[] dashes = {10f};
    /**
     * This is the same stroke setup as CircleObject: 2-pixel width, dashes of 10 drawn and 10
     * skipped, and dashes[0] reused as the miter limit.
     */
    private final BasicStroke dashedStroke = new BasicStroke(lineThickness, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, dashes[0], dashes, 0f);
    private final BasicStroke normalStroke = new BasicStroke(lineThickness);
    
    private Color outlinecolor = Color.BLACK;
    private Color fillcolor = Color.BLACK;
    private float fillalpha = 0.5f,outlinealpha=0.75f;

    /**
     * Parallel vertex arrays in which xpos[i] and ypos[i] form point i; either one stays null if
     * its child is missing or parsing stops first.
     */
    private int[] xpos;
    private int[] ypos;
    private int[] scaledxpos;
    private int[] scaledypos;
    
    private boolean outlinedashed;
            
    public ShapeObject(Node node){
        fromXML(node);
    }
    
    public void fromXML(Node node)
    {
        try
        {
                            // One try covers every attribute and child, so the first missing or
                            // malformed value ends parsing and leaves the later fields at their
                            // defaults.
                            NamedNodeMap titleAttributes = node.getAttributes();
            
                            outlinealpha = Float.parseFloat(Utils.getValue(titleAttributes.getNamedItem("outlinealpha")));
                            outlinecolor = Color.decode(Utils.getValue(titleAttributes.getNamedItem("outlinecolor")));
                            outlinedashed = Boolean.parseBoolean(Utils.getValue(titleAttributes.getNamedItem("outlinedashed")));
            
                            fillalpha = Float.parseFloat(Utils.getValue(titleAttributes.getNamedItem("fillalpha")));
                            fillcolor =Color.decode(Utils.getValue(titleAttributes.getNamedItem("fillcolor")));
            
            NodeList children = node.getChildNodes();
            
            for (int j = 0; j < children.getLength(); j++)
            {
                Node child = children.item(j);
                
                // Child names match case-insensitively; a repeated xpos or ypos child replaces the
                // earlier array.
                if (child.getNodeName().equalsIgnoreCase("xpos"))
                {
                    xpos = String2IntArray(Utils.getValue(child));
                }
                else if (child.getNodeName().equalsIgnoreCase("ypos"))
                {
                    ypos = String2IntArray(Utils.getValue(child));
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
     * Parses comma-separated base-10 integers with no trimming, so "0,50,50" gives {0,50,50},
     * while spaces or empty parts throw NumberFormatException.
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
    
    /**
     * Applies one scale and one offset to every value, so it is called once per axis; for example,
     * xpos {0,10,10} with scale 1.5 and offset 100 gives {100,115,115}.
     */
    private int[] ScaleCoordinates(int[] coords,int offset,double scale)
    {
        int[] scaled = new int[coords.length];
        
        for(int i=0; i<coords.length;i++)
        {
            scaled[i] = (int)(coords[i] * scale + offset);
        }
        
        return scaled;
    }
    
    public void drawShape(Graphics2D g2d,int xOffset,int yOffset,double wScale, double hScale)
    {
            // Nothing is drawn if xpos or ypos was never parsed.
            if (xpos == null || ypos == null)
            {
                return;
            }
            scaledxpos = ScaleCoordinates(xpos, xOffset, wScale);
            scaledypos = ScaleCoordinates(ypos, yOffset, hScale);
            
    
            if(fillalpha>0f)
            {
                g2d.setColor(fillcolor);
                 g2d.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, fillalpha));
                // The vertex count comes from xpos alone, so ypos is expected to hold at least as
                // many values.
                g2d.fillPolygon(scaledxpos, scaledypos, xpos.length);
            }
            
            // The outline is drawn after the fill so it sits on top; outlinealpha must lie in 0..1
            // for AlphaComposite.getInstance.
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
                 g2d.drawPolygon(scaledxpos, scaledypos, xpos.length);
            }

    }         
}

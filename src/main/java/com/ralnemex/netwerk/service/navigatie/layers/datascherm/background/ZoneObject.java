/*
 * Builds a zone from an XML DOM node. A zone has a type and an active flag, any number of shape
 * and circle children, a title with colour, shadow and centre point, and system, device, instance
 * and id numbers. drawZone paints the circles, then the shapes, then the optional title, all
 * scaled and offset the same way, and it restores the Graphics2D composite that the children
 * change. The four numbers default to 0, -1, -1 and 1 when their children are absent, and the
 * getters and setters read or replace them.
 */
package com.ralnemex.netwerk.service.navigatie.layers.datascherm.background;

import com.ralnemex.netwerk.general.Utils;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.TextDrawManager;

import java.awt.Color;
import java.awt.Composite;
import java.awt.Graphics2D;
import java.util.ArrayList;

import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class ZoneObject implements Cloneable
{

    private String type = "";
    
    private boolean active = false;   
    
    private ArrayList<ShapeObject> vShapeObjects;
    private ArrayList<CircleObject> vCircleObjects;

    private String title = "";
    private boolean titleshow = false;
    private Color titlecolor = Color.WHITE;
    private boolean titleshadow = false;
    /**
     * The title anchor uses the same unscaled coordinate space as the shape and circle points.
     */
    private int centerx;
    private int centery;
    private int iSystem = 0;
    private int iDevice = -1;
    private int iInstance = -1;
    private int iId = 1;
   
    public ZoneObject(Node node){
        // The lists must exist before fromXML runs, because parsing adds to them; they are never
        // reassigned afterwards.
        vShapeObjects = new ArrayList<ShapeObject>();
        vCircleObjects = new ArrayList<CircleObject>();
        fromXML(node);
    }
    
    public void fromXML(Node node)
    {
        try
        {
            // Everything runs in one try, so an exception on one child, such as a malformed number
            // or colour, stops the loop: earlier children are kept, later ones are skipped, and
            // the remaining fields keep their defaults.
            NamedNodeMap zoneAttributes = node.getAttributes();
            
            type = Utils.getValue(zoneAttributes.getNamedItem("type"));
            active = Boolean.parseBoolean(Utils.getValue(zoneAttributes.getNamedItem("active")));
            
            NodeList children = node.getChildNodes();
            
            for (int j = 0; j < children.getLength(); j++)
            {
                Node child = children.item(j);
                
                // Names match case-insensitively. Each shape or circle child adds one object,
                // while a repeated title, system, device, instance or id child overwrites the
                // earlier value.
                if (child.getNodeName().equalsIgnoreCase("shape"))
                {
                    vShapeObjects.add(new ShapeObject(child));
                }
                else if (child.getNodeName().equalsIgnoreCase("circle"))
                {
                    vCircleObjects.add(new CircleObject(child));
                }
                else if (child.getNodeName().equalsIgnoreCase("title"))
                {
                    // The title text is the element's own value; its attributes set visibility,
                    // shadow, colour and the unscaled centre point.
                    title =  Utils.getValue(child);
                    NamedNodeMap titleAttributes = child.getAttributes();
                    titleshow = Boolean.parseBoolean(Utils.getValue(titleAttributes.getNamedItem("show")));
                    titleshadow = Boolean.parseBoolean(Utils.getValue(titleAttributes.getNamedItem("shadow")));
                    titlecolor =Color.decode(Utils.getValue(titleAttributes.getNamedItem("color")));
                    
                    centerx = Integer.parseInt(Utils.getValue(titleAttributes.getNamedItem("centerx")));
                    centery = Integer.parseInt(Utils.getValue(titleAttributes.getNamedItem("centery")));
                }
                else if (child.getNodeName().equalsIgnoreCase("system"))
                {
                    iSystem = Integer.parseInt(Utils.getValue(child));
                }
                else if (child.getNodeName().equalsIgnoreCase("device"))
                {
                    iDevice = Integer.parseInt(Utils.getValue(child));
                }
                else if (child.getNodeName().equalsIgnoreCase("instance"))
                {
                    iInstance = Integer.parseInt(Utils.getValue(child));
                }
                else if (child.getNodeName().equalsIgnoreCase("id"))
                {
                    iId = Integer.parseInt(Utils.getValue(child));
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
    
    public int getSystem()
    {
        return iSystem;
    }
    
    /**
     * The setters only change the stored numbers; nothing is read again from XML.
     */
    public void setSystem(int iSystem)
    {
        this.iSystem = iSystem;
    }
    
    public int getDevice()
    {
        return iDevice;
    }
    
    public void setDevice(int iDevice)
    {
        this.iDevice = iDevice;
    }
    
    public int getInstance()
    {
        return iInstance;
    }
    
    public void setInstance(int iInstance)
    {
        this.iInstance = iInstance;
    }    
    
    public int getId()
    {
        return iId;
    }
    
    public void setId(int iId)
    {
        this.iId = iId;
    }   
    
    public void drawZone(Graphics2D g2d,TextDrawManager tdm,int xOffset,int yOffset,double wScale, double hScale)
    {
        // A zone draws nothing unless it is active and has at least one shape; circles alone are
        // not enough.
        if(active && vShapeObjects!=null && !vShapeObjects.isEmpty())
        {
            // The children set their own alpha composites, so the incoming composite is saved here
            // and put back before the title is drawn.
            final Composite cPrev = g2d.getComposite();
            // Circles are painted first, so shapes cover them where the two overlap.
            for(CircleObject co:vCircleObjects)
            {
                co.drawCircle(g2d,xOffset,yOffset,wScale,hScale);
                
            }
            
            for(ShapeObject so:  vShapeObjects)
            {
                so.drawShape(g2d,xOffset,yOffset,wScale,hScale);
            }
            
            g2d.setComposite(cPrev);
            
            if(titleshow)
            {
                // Example: centerx 100, wScale 0.5 and xOffset 20 give x = 70, the same mapping
                // used for shape and circle points.
                final int x=(int)(centerx*wScale+xOffset);
                final int y=(int)(centery*hScale+yOffset);
                
                tdm.setAlignment(TextDrawManager.ALIGNMENT_CENTER);
                // When shadow is on, the title is first drawn in black one pixel right and down,
                // then drawn again in titlecolor on top, both with centre alignment.
                if(titleshadow)
                {
                    tdm.setColor(Color.BLACK);
                    tdm.drawTextOnlyAscentOnSpot(g2d, title,12, x+1, y+1,0.0);
                }
                tdm.setColor(titlecolor);
                tdm.drawTextOnlyAscentOnSpot(g2d, title,12, x, y,0.0);
                
            }
        }
    }
}

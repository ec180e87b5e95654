/*
 * Draws a push button on the data screen that calls Utils.shutdown when the mouse is released over
 * it, or when a webserver action arrives. visit repaints only while bChanged is set. It copies the
 * inherited mouse-down flag into bButtonPressed, draws the matching background and icon, then
 * clears the press and asks for another pass. postInit sets the two icon names and reloads them,
 * and fromXML calls it once the child nodes are read. toXml and CollectWebserverData write the
 * icon names and the pressed state out as text.
 */
package com.ralnemex.netwerk.service.navigatie.layers.datascherm.functieklok;

import com.ralnemex.netwerk.general.Utils;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.KlokkenBuffer;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class NavigateShutdown extends KlokDataTypeFunctionKlok
{
    public NavigateShutdown()
    {
        iUpdateSpeed = 100;
    }
    
    /**
     * Worked pass with the mouse held: bButtonPressed becomes true, the down icon is drawn, then
     * it is reset with bChanged raised, so the next pass checks the mouse again. After release the
     * up icon is drawn, bChanged stays false, and repainting stops.
     */
    @Override
    public void visit(final int drawMode)
    {
        // Controleren of het plaatje veranderd is...
        if (bChanged && getWidth() >= 1 && getHeight() >= 1)
        {
            bChanged = false;
            // MouseDown-status tot mouseUp bijwerken:
            if (bMouseButtonPressed)
                bButtonPressed = true;
            
            int w = getWidth();
            int h = getHeight();
            
            g2d = getGraphics2D(drawMode);
            
            if (bDrawBackground)
            {
                if (drawMode == DRAWMODE_NORMAL)
                    skinDrawFunctions.drawFunctieKlokBackground(g2d, bButtonPressed, bUseCustomColor1.booleanValue() ? customColor1 : null, w, h, true);
                else if (drawMode == DRAWMODE_BUTTON_UP)
                    skinDrawFunctions.drawFunctieKlokBackground(g2d, false, bUseCustomColor1.booleanValue() ? customColor1 : null, w, h, true);
                else if (drawMode == DRAWMODE_BUTTON_DOWN)
                    skinDrawFunctions.drawFunctieKlokBackground(g2d, true, bUseCustomColor1.booleanValue() ? customColor1 : null, w, h, true);
            }
            // The down icon is used when its name is non-empty and the mode is DOWN, or NORMAL
            // while pressed. The up icon follows the same rule for UP, or NORMAL while released.
            // Every other case, including an empty name or another mode, draws the title text
            // instead.
            if (!sIconDown.isEmpty() && ((drawMode == DRAWMODE_BUTTON_DOWN) || ((drawMode == DRAWMODE_NORMAL) && bButtonPressed)))
            {
                g2d.drawImage(KlokkenBuffer.getInstance().getNavFunctieKlokIcon(sIconDown, w, h, true, false), null, 0, 0);
            }
            else if (!sIconUp.isEmpty() && ((drawMode == DRAWMODE_BUTTON_UP) || ((drawMode == DRAWMODE_NORMAL) && !bButtonPressed)))
            {
                g2d.drawImage(KlokkenBuffer.getInstance().getNavFunctieKlokIcon(sIconUp, w, h, false, false), null, 0, 0);
            }
            else
            {
                skinDrawFunctions.drawButtonTitle(g2d, bButtonPressed, bDoubleTextLines, getTitle(), tdm, iTitleAlignment, 0, 0, w, h,
                                                  getDesignRatioFontSize(), null);
            }
            // Draw resize and option lines
            if (!bLocked && (drawMode == DRAWMODE_NORMAL))
                drawResizeAndOptionLines(g2d);
            
            g2d.dispose();
            
            if (bButtonPressed)
            {
                bButtonPressed = false;
                bChanged = true;
            }
        }
    }
    
    @Override
    protected void doMousePressedActions()
    {
    }
    
    /**
     * The shutdown runs on release, not on press, so only a completed click triggers it.
     */
    @Override
    protected void doMouseReleasedActions()
    {
        Utils.shutdown();
    }
    
    @Override
    public String toXml()
    {
        String xml = "";
        xml += "<klok>\r\n";
        {
            xml += addCommonToXMLLines();
            
            // Speciaal voor deze klok extra code:
            xml += "<iconDown>" + sIconDown + "</iconDown>\r\n";
            xml += "<iconUp>" + sIconUp + "</iconUp>\r\n";
        }
        xml += "</klok>\r\n";
        return xml;
    }
    
    @Override
    public void fromXML(final Node node)
    {
        try
        {
            final NodeList nl = node.getChildNodes();
            for (int j = 0; j < nl.getLength(); j++)
            {
                final Node n = nl.item(j);
                if (!checkCommonFromXMLLines(n))
                {
                    // Speciaal voor deze klok extra code:
                    if (n.getNodeName().equalsIgnoreCase("iconDown"))
                        sIconDown = Utils.getValue(n);
                    else if (n.getNodeName().equalsIgnoreCase("iconUp"))
                        sIconUp = Utils.getValue(n);
                }
            }
            // This is reached only if the loop finishes. An exception is printed to stderr and
            // skips postInit, so the icons are not reloaded.
            postInit();
        }
        catch (Exception e)
        {
            System.err.println("Foutmelding: " + e.getMessage());
            e.printStackTrace();
        }
    }
    
    @Override
    public void postInit()
    {
        super.postInit();
        
        // Afhankelijke settings na laden XML of Setup data.
        sIconUp   = "../button-power.png";
        sIconDown = "../button-power-wit.png";
        // The icons are loaded after both names are assigned, and bChanged then makes the next
        // visit repaint with them.
        loadIcons();
        bChanged = true;
    }
    
    @Override
    public String getType()
    {
        return("functieshutdowntype");
    }
    
    @Override
    public void DoActionsAndCollectData()
    {
    }
    
    @Override
    public String CollectWebserverData()
    {
        return("<div id=\"state\">"   + bButtonPressed + "</div>");
    }
    
    /**
     * Neither argument is read, so every call runs the shutdown and DoUpdateForActions and then
     * returns an empty string.
     */
    @Override
    public String DoWebserverAction(final String actionName, final String actionValue)
    {
        Utils.shutdown();
        DoUpdateForActions();
        return("");
    }
}

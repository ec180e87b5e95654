/*
 * Draws a push button that clicks the manual add item of the waypoints menu when released, and
 * does the same for a webserver action. Each visit with bChanged set picks up the inherited
 * mouse-down flag, paints the background and the up or down icon, and clears the press while
 * asking for one more pass. fromXML reads the common and icon child nodes, then postInit fixes the
 * icon names, reloads them and flags a repaint. toXml writes the state back out, and
 * CollectWebserverData reports whether the button is pressed.
 */
package com.ralnemex.netwerk.service.navigatie.layers.datascherm.functieklok;

import com.ralnemex.netwerk.general.Utils;
import com.ralnemex.netwerk.service.navigatie.gui.PnlMenuBar;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.KlokkenBuffer;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class NavigateWaypoint extends KlokDataTypeFunctionKlok
{
    public NavigateWaypoint()
    {
        iUpdateSpeed = 100;
    }
    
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
                // In NORMAL mode the background follows the latched press. UP forces the released
                // look and DOWN the pressed look, and any other mode draws no background. The
                // custom colour is passed only when bUseCustomColor1 is true, otherwise null.
                if (drawMode == DRAWMODE_NORMAL)
                    skinDrawFunctions.drawFunctieKlokBackground(g2d, bButtonPressed, bUseCustomColor1.booleanValue() ? customColor1 : null, w, h, true);
                else if (drawMode == DRAWMODE_BUTTON_UP)
                    skinDrawFunctions.drawFunctieKlokBackground(g2d, false, bUseCustomColor1.booleanValue() ? customColor1 : null, w, h, true);
                else if (drawMode == DRAWMODE_BUTTON_DOWN)
                    skinDrawFunctions.drawFunctieKlokBackground(g2d, true, bUseCustomColor1.booleanValue() ? customColor1 : null, w, h, true);
            }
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
            
            // Clearing a drawn press and raising bChanged makes visit run again. That pass redraws
            // pressed if the mouse is still down, or draws the up state once and stops.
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
     * The action goes through the menu item's doClick, so it behaves as if that item had been
     * chosen in the menu bar.
     */
    @Override
    protected void doMouseReleasedActions()
    {
        PnlMenuBar.getInstance().waypointsMenuItemAddManual.doClick();
    }
    
    /**
     * Builds a <klok> element: the base class's common lines first, then iconDown and iconUp, each
     * ending in CRLF. The icon names are inserted as they stand, without escaping.
     */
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
                // Nodes the common check accepts are left to it. The rest are matched by name
                // ignoring case, and unknown names are skipped.
                if (!checkCommonFromXMLLines(n))
                {
                    // Speciaal voor deze klok extra code:
                    if (n.getNodeName().equalsIgnoreCase("iconDown"))
                        sIconDown = Utils.getValue(n);
                    else if (n.getNodeName().equalsIgnoreCase("iconUp"))
                        sIconUp = Utils.getValue(n);
                }
            }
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
        sIconUp   = "yc_wp_released.png";
        sIconDown = "yc_wp_active.png";
        loadIcons();
        bChanged = true;
    }
    
    @Override
    public String getType()
    {
        return("functiewaypointtype");
    }
    
    @Override
    public void DoActionsAndCollectData()
    {
    }
    
    @Override
    public String CollectWebserverData()
    {
        // Yields for example <div id="state">false</div>, with the boolean printed as true or
        // false.
        return("<div id=\"state\">"   + bButtonPressed + "</div>");
    }
    
    @Override
    public String DoWebserverAction(final String actionName, final String actionValue)
    {
        PnlMenuBar.getInstance().waypointsMenuItemAddManual.doClick();
        DoUpdateForActions();
        return("");
    }
}

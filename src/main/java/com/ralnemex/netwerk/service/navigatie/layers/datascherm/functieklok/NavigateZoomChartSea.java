/*
 * Draws a push button that clicks the sea zoom item of the navigation menu on mouse press, and
 * again when a webserver action comes in. visit repaints only while bChanged is set. It copies the
 * inherited mouse flag into bButtonPressed, paints the background and icon for the chosen draw
 * mode, and clears the press with a request for another pass. fromXML hands common nodes to the
 * base class, picks up the icon names, then calls postInit, which fixes those names, loads the
 * icons and flags a repaint. toXml and CollectWebserverData write the same state as text.
 */
package com.ralnemex.netwerk.service.navigatie.layers.datascherm.functieklok;

import com.ralnemex.netwerk.general.Utils;
import com.ralnemex.netwerk.service.navigatie.gui.PnlMenuBar;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.KlokkenBuffer;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class NavigateZoomChartSea extends KlokDataTypeFunctionKlok
{
    public NavigateZoomChartSea()
    {
        iUpdateSpeed = 100;
    }
    
    /**
     * Trace with the mouse held for two passes: each pass sets bButtonPressed, draws the down icon
     * and resets with bChanged true. On the third pass the mouse is up, so the up icon is drawn
     * and no further repaint is asked for.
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
                // Only NORMAL mode uses the latched press for the background. UP and DOWN fix the
                // look, and other modes leave the background undrawn. The colour argument is null
                // unless bUseCustomColor1 is true.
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
            
            // A press that has been drawn is cleared and another pass is requested, so the
            // released look is painted once the mouse flag drops.
            if (bButtonPressed)
            {
                bButtonPressed = false;
                bChanged = true;
            }
        }
    }
    
    @Override
    public String toXml()
    {
        // A <klok> element holding the common lines, then iconDown and iconUp, all ending in CRLF.
        // The names are copied without escaping.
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
            postInit();
        }
        catch (Exception e)
        {
            System.err.println("Foutmelding: " + e.getMessage());
            e.printStackTrace();
        }
    }
    
    /**
     * Runs after the base class's postInit and assigns fixed icon names. loadIcons comes after
     * those names so it uses them, and bChanged triggers the repaint.
     */
    @Override
    public void postInit()
    {
        super.postInit();
        
        // Afhankelijke settings na laden XML of Setup data.
        sIconUp   = "yc_zoom_sea_released.png";
        sIconDown = "yc_zoom_sea_pressed.png";
        loadIcons();
        bChanged = true;
    }
    
    @Override
    public String getType()
    {
        return("functiezoomchartseatype");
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
    
    @Override
    public String DoWebserverAction(final String actionName, final String actionValue)
    {
        PnlMenuBar.getInstance().navigationMenuItemZoomSea.doClick();
        DoUpdateForActions();
        return("");
    }

    /**
     * The zoom is triggered on mouse press, and release does nothing.
     */
    @Override
    protected void doMousePressedActions()
    {
        PnlMenuBar.getInstance().navigationMenuItemZoomSea.doClick();
    }
    
    @Override
    protected void doMouseReleasedActions()
    {
    }
}

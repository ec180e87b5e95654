/*
 * Draws a push button that clicks the port zoom item of the navigation menu as soon as the mouse
 * goes down, and also on a webserver action. visit runs only when bChanged is set and the size is
 * at least 1 by 1. It latches the inherited mouse-down flag, draws the background and icon, and
 * re-arms itself while a press is shown. Loading goes through fromXML, which reads the child nodes
 * and then calls postInit to fix the icon names and reload the images. toXml and
 * CollectWebserverData turn the settings and the pressed state into text.
 */
package com.ralnemex.netwerk.service.navigatie.layers.datascherm.functieklok;

import com.ralnemex.netwerk.general.Utils;
import com.ralnemex.netwerk.service.navigatie.gui.PnlMenuBar;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.KlokkenBuffer;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class NavigateZoomChartPort extends KlokDataTypeFunctionKlok
{
    public NavigateZoomChartPort()
    {
        iUpdateSpeed = 100;
    }
    
    @Override
    public void visit(final int drawMode)
    {
        // Controleren of het plaatje veranderd is...
        if (bChanged && getWidth() >= 1 && getHeight() >= 1)
        {
            // Cleared before drawing. The reset at the end raises it again whenever a press was
            // drawn.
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
            // Icon choice: the down image for DOWN mode, or NORMAL while pressed; the up image for
            // UP mode, or NORMAL while released. An empty icon name or any other mode falls
            // through to the title text.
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
            
            // g2d is fetched again at the start of each pass, so after this dispose it must not be
            // drawn on until then.
            g2d.dispose();
            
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
                // A false result means the common check did not take the node, so only then are
                // the icon names compared, ignoring case.
                if (!checkCommonFromXMLLines(n))
                {
                    // Speciaal voor deze klok extra code:
                    if (n.getNodeName().equalsIgnoreCase("iconDown"))
                        sIconDown = Utils.getValue(n);
                    else if (n.getNodeName().equalsIgnoreCase("iconUp"))
                        sIconUp = Utils.getValue(n);
                }
            }
            // Runs only when every child was processed. Any exception is printed to stderr and
            // leaves postInit uncalled.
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
        sIconUp   = "yc_zoom_port_released.png";
        sIconDown = "yc_zoom_port_pressed.png";
        loadIcons();
        bChanged = true;
    }
    
    @Override
    public String getType()
    {
        return("functiezoomchartporttype");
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
     * The action name and value are not read, so each call clicks the port zoom item, runs
     * DoUpdateForActions and returns an empty string.
     */
    @Override
    public String DoWebserverAction(final String actionName, final String actionValue)
    {
        PnlMenuBar.getInstance().navigationMenuItemZoomPort.doClick();
        DoUpdateForActions();
        return("");
    }
    
    /**
     * The zoom fires on press rather than on release, so holding the button down does not delay
     * it.
     */
    @Override
    protected void doMousePressedActions()
    {
        PnlMenuBar.getInstance().navigationMenuItemZoomPort.doClick();
    }
    
    @Override
    protected void doMouseReleasedActions()
    {
    }
}

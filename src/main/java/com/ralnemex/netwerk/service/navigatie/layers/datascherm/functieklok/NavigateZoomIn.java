/*
 * Draws a push button that clicks the zoom-in item of the navigation menu on mouse press, and also
 * for any webserver action. Each visit with bChanged set latches the inherited mouse-down flag
 * into bButtonPressed. It then paints the background and the up or down icon, or the title when no
 * icon applies, and finally clears the press while requesting another pass. fromXML reads common
 * and icon child nodes and then runs postInit, which sets the icon names, reloads them and flags a
 * repaint. toXml and CollectWebserverData give the settings and the pressed state as text.
 */
package com.ralnemex.netwerk.service.navigatie.layers.datascherm.functieklok;

import com.ralnemex.netwerk.general.Utils;
import com.ralnemex.netwerk.service.navigatie.gui.PnlMenuBar;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.KlokkenBuffer;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Also registered as a PropertyChangeListener. Its handler body is empty, so incoming events
 * change no state here.
 */
public class NavigateZoomIn extends KlokDataTypeFunctionKlok implements PropertyChangeListener
{
    public NavigateZoomIn()
    {
        iUpdateSpeed = 100;
    }
    
    @Override
    public void visit(final int drawMode)
    {
        // Controleren of het plaatje veranderd is...
        if (bChanged && getWidth() >= 1 && getHeight() >= 1)
        {
            // Cleared first. The closing block raises it again after a drawn press, so the button
            // keeps repainting while it is held.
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
            // The down icon needs a non-empty name and either DOWN mode or NORMAL while pressed.
            // The up icon needs a non-empty name and UP mode or NORMAL while released. Otherwise
            // the title is drawn with the design-ratio font size.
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
            
            // Released after drawing. g2d is obtained fresh at the start of every pass.
            g2d.dispose();
            
            if (bButtonPressed)
            {
                bButtonPressed = false;
                bChanged = true;
            }
        }
    }
    
    /**
     * The zoom happens on press, and release does nothing for this button.
     */
    @Override
    protected void doMousePressedActions()
    {
        PnlMenuBar.getInstance().navigationMenuItemZoomIn.doClick();
    }
    
    @Override
    protected void doMouseReleasedActions()
    {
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
            // Every child node is examined. Those the common check does not accept are compared
            // with iconDown and iconUp ignoring case, and other names are ignored.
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
            // Called only after the whole loop succeeds. An exception is printed to stderr
            // instead, and postInit is skipped.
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
        sIconUp   = "yc_zoom_in_released.png";
        sIconDown = "yc_zoom_in_pressed.png";
        loadIcons();
        bChanged = true;
    }
    
    @Override
    public String getType()
    {
        return("functiezoomintype");
    }
    
    /**
     * The body is empty, so property-change events leave both the icons and bChanged untouched.
     */
    @Override
    public void propertyChange(final PropertyChangeEvent evt)
    {
    }
    
    @Override
    public void DoActionsAndCollectData()
    {
    }
    
    @Override
    public String CollectWebserverData()
    {
        // Gives for example <div id="state">false</div>, where the pressed flag prints as true or
        // false.
        return("<div id=\"state\">"   + bButtonPressed + "</div>");
    }
    
    /**
     * Both arguments are ignored. Each call clicks the zoom-in item, runs DoUpdateForActions and
     * returns an empty string.
     */
    @Override
    public String DoWebserverAction(final String actionName, final String actionValue)
    {
        PnlMenuBar.getInstance().navigationMenuItemZoomIn.doClick();
        DoUpdateForActions();
        return("");
    }
}

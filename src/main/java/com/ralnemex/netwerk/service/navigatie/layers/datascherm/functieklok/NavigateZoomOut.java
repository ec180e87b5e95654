/*
 * A clickable function tile that fires the menu bar's zoom-out item when it is pressed with the
 * mouse or triggered through its web action, and draws itself as a button with a pressed or
 * released icon. visit repaints only while bChanged is set, and a press is shown for a single
 * frame and then cleared, which queues one more repaint in the released look. Icon names are
 * written to and read from a small XML block, and fromXML ends in postInit, which then sets the
 * two fixed zoom-out icon names and loads them.
 */
package com.ralnemex.netwerk.service.navigatie.layers.datascherm.functieklok;

import com.ralnemex.netwerk.general.Utils;
import com.ralnemex.netwerk.service.navigatie.gui.PnlMenuBar;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.KlokkenBuffer;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class NavigateZoomOut extends KlokDataTypeFunctionKlok  implements PropertyChangeListener {
    public NavigateZoomOut()
    {
        iUpdateSpeed = 100;
    }

    /**
     * afbeelding opbouw.
     */
    @Override
    public void visit(int drawMode) {

        // Does nothing when the tile is unchanged or has no area yet, so a zero-sized tile is
        // never drawn.
        if ((!bChanged)||(getWidth()<1)||(getHeight()<1)) return;
        bChanged = false;
        // A held mouse button latches the pressed look for this frame only, because it is cleared
        // again at the end of visit.
        if (bMouseButtonPressed) bButtonPressed = true;

        int w = getWidth();
        int h = getHeight();

        g2d = getGraphics2D(drawMode);

        if (bDrawBackground) {
            if (drawMode == DRAWMODE_NORMAL)
                skinDrawFunctions.drawFunctieKlokBackground(g2d, bButtonPressed,bUseCustomColor1 ? customColor1 : null,w,h,true);

            else

                if (drawMode == DRAWMODE_BUTTON_UP)
                    skinDrawFunctions.drawFunctieKlokBackground(g2d, false,bUseCustomColor1 ? customColor1 : null,w,h,true);
                else
                if (drawMode == DRAWMODE_BUTTON_DOWN)
                    skinDrawFunctions.drawFunctieKlokBackground(g2d, true,bUseCustomColor1 ? customColor1 : null,w,h,true);


        }

        // Picks the image: the down icon for a pressed state, else the up icon for a released
        // state, and the text title when the matching icon name is empty; a normal-mode press with
        // an empty sIconDown, for example, falls through to the title.
        if (!sIconDown.isEmpty()&&((drawMode==DRAWMODE_BUTTON_DOWN)||((drawMode==DRAWMODE_NORMAL)&&bButtonPressed))) {
            g2d.drawImage(KlokkenBuffer.getInstance().getNavFunctieKlokIcon(sIconDown, w, h, true, false), null, 0, 0);
        } else
        if (!sIconUp.isEmpty()&&((drawMode==DRAWMODE_BUTTON_UP)||((drawMode==DRAWMODE_NORMAL)&&!bButtonPressed)))
        {
            g2d.drawImage(KlokkenBuffer.getInstance().getNavFunctieKlokIcon(sIconUp, w, h, false, false), null, 0, 0);
        } else
        {
            skinDrawFunctions.drawButtonTitle(g2d, bButtonPressed, bDoubleTextLines, getTitle(), tdm, iTitleAlignment, 0, 0, w, h, getDesignRatioFontSize(),null);
        }




        // Edit handles are drawn only on an unlocked tile in normal mode, never in the button-up
        // or button-down renderings.
        if ((!bLocked)&&(drawMode == DRAWMODE_NORMAL)) {
            drawResizeAndOptionLines(g2d);
        }


        g2d.dispose();

        // Turns a press into a one-frame flash: after drawing the pressed look, the flag is reset
        // and bChanged makes the next visit draw the released look.
        if (bButtonPressed) {
            bButtonPressed = false;
            bChanged = true;
        }
    }

    /**
     * acties uitvoeren bij pressen muisknop
     */
    protected void doMousePressedActions()
    {
        // The zoom fires on press rather than on release, so it happens as soon as the button goes
        // down.
        PnlMenuBar.getInstance().navigationMenuItemZoomOut.doClick();
    }

    /**
     * acties uitvoeren bij los laten muisknop
     */
    protected void doMouseReleasedActions()
    {

    }

    /**
     * genereer een xml map met klok specifieke data
     */
    public String toXml()
    {
        String xml = "";
        xml += "<klok>\r\n";
        xml += addCommonToXMLLines();

        xml += "<iconDown>"+sIconDown+"</iconDown>\r\n";
        xml += "<iconUp>"+sIconUp+"</iconUp>\r\n";

        xml +="</klok>\r\n";
        return xml;
    }

    /**
     * laad klok specifieke data uit xml bestand
     */
    public void fromXML(Node node)
    {
        try {


            NodeList nl = node.getChildNodes();
            for (int j = 0; j < nl.getLength(); j++) {
                Node n = nl.item(j);
                {
                    // The base class consumes the shared clock fields first, and only children it
                    // does not claim are matched here by name, ignoring case.
                    if (!checkCommonFromXMLLines(n)) {
                        if (n.getNodeName().equalsIgnoreCase("iconDown")) {
                            sIconDown = Utils.getValue(n);
                        } else
                        if (n.getNodeName().equalsIgnoreCase("iconUp")) {
                            sIconUp = Utils.getValue(n);

                        }

                    }
                }

            }

            // Reached only if the whole loop succeeded; an exception skips postInit and is only
            // printed.
            postInit();
        }
        catch (Exception ex) {
            System.err.println("Foutmelding: " + ex.getMessage());
            ex.printStackTrace();
        }
    }


    public void postInit()
    {
        super.postInit();
        // These fixed names replace any iconUp and iconDown values just read from the XML.
        sIconUp = "yc_zoom_out_released.png";
        sIconDown = "yc_zoom_out_pressed.png";
        loadIcons();

        bChanged = true;
    }

    public String getType()
    {
        return "functiezoomouttype";
    }

    public void propertyChange(PropertyChangeEvent evt)
    {
    }

    public void DoActionsAndCollectData()
    {
    }

    public String CollectWebserverData()
    {
        // Reports the current pressed flag, for example <div id="state">false</div> while idle.
        return "<div id=\"state\">"+(bButtonPressed)+"</div>";
    }

    public String DoWebserverAction(String actionName,String actionValue)
    {
        // Both arguments are ignored, so every web action zooms out exactly once.
        PnlMenuBar.getInstance().navigationMenuItemZoomOut.doClick();
        DoUpdateForActions();
        return "";
    }




}

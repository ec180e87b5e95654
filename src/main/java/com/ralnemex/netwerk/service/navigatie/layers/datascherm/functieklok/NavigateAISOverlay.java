/*
 * Provides a clock-panel button that mirrors and toggles the AIS item of the tools menu in
 * PnlMenuBar. Each visit copies the item's selected state into bButtonPressed through
 * DoActionsAndCollectData and flags a redraw when it changed. While the mouse is held, the button
 * is drawn pressed regardless. A locked press and any web action both call doClick on the item, so
 * the menu's own handling does the work. postInit fixes both icon names, and toXml and fromXML
 * persist the common fields plus those names.
 */
package com.ralnemex.netwerk.service.navigatie.layers.datascherm.functieklok;

import com.ralnemex.netwerk.general.Utils;
import com.ralnemex.netwerk.service.navigatie.gui.PnlMenuBar;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.KlokkenBuffer;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class NavigateAISOverlay extends KlokDataTypeFunctionKlok {

    public NavigateAISOverlay() {
        iUpdateSpeed = 100;
    }

    /**
     * Tekent de knop.
     *
     * @param drawMode tekenmodus
     */
    @Override
    public void visit(int drawMode) {
        DoActionsAndCollectData();
        if (!bChanged || getWidth() < 1 || getHeight() < 1) {
            return;
        }
        bChanged = false;

        // A held mouse forces the pressed look for this draw only. The next
        // DoActionsAndCollectData restores the menu state and, if that differs, asks for another
        // redraw.
        if (bMouseButtonPressed) {
            bButtonPressed = true;
        }

        int w = getWidth();
        int h = getHeight();

        g2d = getGraphics2D(drawMode);

        if (bDrawBackground) {
            if (drawMode == DRAWMODE_NORMAL) {
                skinDrawFunctions.drawFunctieKlokBackground(g2d, bButtonPressed, bUseCustomColor1 ? customColor1 : null, w, h, true);
            } else if (drawMode == DRAWMODE_BUTTON_UP) {
                skinDrawFunctions.drawFunctieKlokBackground(g2d, false, bUseCustomColor1 ? customColor1 : null, w, h, true);
            } else if (drawMode == DRAWMODE_BUTTON_DOWN) {
                skinDrawFunctions.drawFunctieKlokBackground(g2d, true, bUseCustomColor1 ? customColor1 : null, w, h, true);
            }
        }

        // The down icon is used for forced down, or pressed in normal mode, and the up icon for
        // forced up, or released. If the chosen icon name is empty, the title text is drawn
        // instead.
        if (!sIconDown.isEmpty() && (drawMode == DRAWMODE_BUTTON_DOWN || (drawMode == DRAWMODE_NORMAL && (bButtonPressed)))) {
            g2d.drawImage(KlokkenBuffer.getInstance().getNavFunctieKlokIcon(sIconDown, w, h, true, false), null, 0, 0);
        } else if (!sIconUp.isEmpty() && (drawMode == DRAWMODE_BUTTON_UP || (drawMode == DRAWMODE_NORMAL && !(bButtonPressed)))) {
            g2d.drawImage(KlokkenBuffer.getInstance().getNavFunctieKlokIcon(sIconUp, w, h, false, false), null, 0, 0);
        } else {
            skinDrawFunctions.drawButtonTitle(g2d, bButtonPressed, bDoubleTextLines, getTitle(), tdm, iTitleAlignment, 0, 0, w, h, getDesignRatioFontSize(), null);
        }

        if (!bLocked && drawMode == DRAWMODE_NORMAL) {
            drawResizeAndOptionLines(g2d);
        }

        g2d.dispose();

    }

    @Override
    protected void doMousePressedActions() {
        // Clicking the menu item runs its normal handling. The new selection reaches this button
        // on the next DoActionsAndCollectData.
        PnlMenuBar.getInstance().toolsMenuAIS.doClick();
    }

    @Override
    protected void doMouseReleasedActions() {
    }

    @Override
    public String toXml() {
        String xml = "";
        xml += "<klok>\r\n";
        xml += addCommonToXMLLines();
        xml += "<iconDown>" + sIconDown + "</iconDown>\r\n";
        xml += "<iconUp>" + sIconUp + "</iconUp>\r\n";
        xml += "</klok>\r\n";

        return xml;
    }

    @Override
    public void fromXML(Node node) {
        try {
            NodeList nl = node.getChildNodes();
            for (int j = 0; j < nl.getLength(); ++j) {
                Node n = nl.item(j);
                // Common fields are consumed first, and only the remaining nodes are matched,
                // case-insensitively, against the icon tags.
                if (!checkCommonFromXMLLines(n)) {
                    if (n.getNodeName().equalsIgnoreCase("iconDown")) {
                        sIconDown = Utils.getValue(n);
                    } else if (n.getNodeName().equalsIgnoreCase("iconUp")) {
                        sIconUp = Utils.getValue(n);
                    }
                }
            }
            // postInit overwrites both icon names with the fixed file, so the values read above
            // are replaced.
            postInit();
        } catch (Exception e) {
            System.err.println("Foutmelding: " + e.getMessage());
            e.printStackTrace();
        }
    }

    @Override
    public void postInit() {
        super.postInit();
        sIconUp = "yc_ais_overlay.png";
        sIconDown = "yc_ais_overlay.png";
        loadIcons();

        // bButtonPressed is left as it is here. The first visit aligns it with the menu item and
        // draws, because bChanged is set.
        bChanged = true;
    }

    @Override
    public String getType() {
        return "functieaisoverlaytype";
    }

    @Override
    public void DoActionsAndCollectData() {
        // The menu item's selected state is the single source for the button's state.
        boolean bCompare = PnlMenuBar.getInstance().toolsMenuAIS.isSelected();

        if (bButtonPressed != bCompare) {
            bChanged = true;
        }
        bButtonPressed = bCompare;
    }

    @Override
    public String CollectWebserverData() {
        return "<div id=\"state\">" + bButtonPressed + "</div>";
    }

    @Override
    public String DoWebserverAction(String actionName, String actionValue) {
        // Any web action, whatever its name or value, clicks the menu item once.
        PnlMenuBar.getInstance().toolsMenuAIS.doClick();

        DoUpdateForActions();

        return "";
    }

}

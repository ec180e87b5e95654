/*
 * Shows the time-to-go and estimated arrival for the active waypoint as two text lines on a
 * digital gauge, or "-" for both when no waypoint is active. Each visit reads fresh strings and
 * repaints only when either text changes or bChanged is set. XML holds only the shared settings
 * plus units and range, and the web server gets the two strings unchanged.
 */
package com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken;

import com.ralnemex.netwerk.data.DataFactory;
import com.ralnemex.netwerk.general.Utils;
import com.ralnemex.netwerk.service.navigatie.layers.navigation.data.RouteManager2;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class DigitaalTtgEta extends KlokDataType {

    /**
     * Both display strings start as "-", so a gauge drawn before any route data shows dashes.
     */
    private String toDrawTTG = "-";
    private String toDrawETA = "-";

    /**
     * These start empty, unlike the display strings, so the first visit always sees a difference
     * and paints.
     */
    private String prevTTG = "";
    private String prevETA = "";

    public DigitaalTtgEta() {
        iUpdateSpeed = 500;
    }


    @Override
    public void visit(int drawMode) {

        if (getWidth() <= 0)    return;
        if (getHeight() <= 0)   return;

        DoActionsAndCollectData();

        boolean forceDraw = bChanged;
        // Change detection compares strings, so the ETA text alone moving is enough to cause a
        // repaint.
        if (toDrawTTG.equals(prevTTG) && toDrawETA.equals(prevETA) && !forceDraw)
            return;

        prevTTG = toDrawTTG;
        prevETA = toDrawETA;
        bChanged = false;

        g2d = getGraphics2D(drawMode);

        int w = getWidth();
        int h = getHeight();

        g2d.drawImage(KlokkenBuffer.getInstance().getDigitalBackgroundType2(id, w, h), 0, 0, null);

        // The two text lines are drawn only in normal mode, while the background and title are
        // drawn in every mode.
        if (drawMode == DRAWMODE_NORMAL)
            skinDrawFunctions.drawDigitalValueDoubleTextNoAscent(g2d, tdm, iValueAlignment, toDrawTTG, toDrawETA, 1, w, h);

        skinDrawFunctions.drawTitleDigital(g2d, getTitle(), tdm, iTitleAlignment, 0, 0, w, h, iLabelColor);

        if (!bLocked && drawMode == DRAWMODE_NORMAL) drawResizeAndOptionLines(g2d);

        g2d.dispose();
    }


    @Override
    public String toXml() {
        // <klok>.........</klok>

        String xml = "";
        xml += "<klok>\n";

        xml += addCommonToXMLLines();

        xml += "<units>" + unit + "</units>\n";
        xml += "<minvalue>" + minValue + "</minvalue>\n";
        xml += "<maxvalue>" + maxValue + "</maxvalue>\n";

        xml += "</klok>\n";

        return xml;

    }


    @Override
    public void fromXML(Node node) {
        try {
            NodeList nl = node.getChildNodes();
            for (int j = 0; j < nl.getLength(); j++) {
                Node n = nl.item(j);

                if (checkCommonFromXMLLines(n)) continue;

                // Unknown tags are ignored, and a parse error in one tag ends the whole load,
                // leaving later tags unread.
                if (n.getNodeName().equalsIgnoreCase("units"))
                    unit = Utils.getValue(n);
                else if (n.getNodeName().equalsIgnoreCase("minvalue"))
                    minValue = Double.parseDouble(Utils.getValue(n));
                else if (n.getNodeName().equalsIgnoreCase("maxvalue"))
                    maxValue = Double.parseDouble(Utils.getValue(n));
            }
        } catch (Exception e) {
            System.err.println("Foutmelding: " + e.getMessage());
            e.printStackTrace();
        }
    }


    @Override
    public String getType() {
        return "ttgetatype";
    }

    @Override
    public void DoActionsAndCollectData() {
        // The waypoint check uses RouteManager2, but the strings come from DataFactory's
        // active-waypoint info, so both must agree on which waypoint is active.
        if (RouteManager2.getInstance().getActiveWayPoint() != null) {
            toDrawTTG = DataFactory.getInstance().getActiveWaypointInfo().getTTG();
            toDrawETA = DataFactory.getInstance().getActiveWaypointInfo().getETA();
        } else {
            toDrawTTG = "-";
            toDrawETA = "-";
        }
    }

    @Override
    public String CollectWebserverData() {

        tdm.setFormatter(iValueFormatter);

        // The strings go out as stored; the formatter set above does not touch them.
        String val1 = "<div id=\"value1\">" + toDrawTTG + "</div>";
        String val2 = "<div id=\"value2\">" + toDrawETA + "</div>";

        return val1 + val2;
    }

    @Override
    public String DoWebserverAction(String actionName, String actionValue) {
        // Web actions are not supported and always fail.
        return "failed";
    }


}

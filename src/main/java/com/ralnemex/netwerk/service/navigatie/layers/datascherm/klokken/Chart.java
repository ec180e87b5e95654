/*
 * Provides a chart widget for the data screen. Its drawing adds only the resize and option lines
 * when unlocked. Its saved form holds only the settings shared by all widgets. postInit() fits an
 * embedded OpenGL canvas and a display, when set, inside a 16-pixel margin before the base setup
 * runs.
 */
package com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken;

import com.ralnemex.netwerk.service.navigatie.chart.LayerController;
import com.ralnemex.netwerk.service.navigatie.gui.multimonitor.DisplayGeneric;

import java.awt.Dimension;
import java.awt.image.BufferedImage;

import javax.media.opengl.GLCanvas;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class Chart extends KlokDataType {

    private LayerController lc;
    private BufferedImage chart;
    private GLCanvas openglCanvas = null;
    private DisplayGeneric dataschermChart;

    boolean oneshot = true;

    public Chart() {

        iUpdateSpeed = 1000;
    }

    public void visit(int drawMode) {
        if ((getWidth() <= 0) || (getHeight() <= 0)) {
            return;
        }

        DoActionsAndCollectData();

        int w = getWidth();
        int h = getHeight();

        g2d = getGraphics2D(drawMode);


        // Only normal mode with an unlocked layout draws anything here.
        if (!bLocked && drawMode == DRAWMODE_NORMAL) {
            drawResizeAndOptionLines(g2d);
        }

        g2d.dispose();
    }

    public String toXml() {

        String xml = "";
        xml = xml + "<klok>\n";

        xml = xml + addCommonToXMLLines();

        xml = xml + "</klok>\n";

        return xml;
    }

    

    public void fromXML(Node node) {
        try {
            // determine child elements
            NodeList nl = node.getChildNodes();
            for (int j = 0; j < nl.getLength(); j++) {
                Node n = nl.item(j);


                // Only the shared settings are read; all other tags are ignored.
                if (!checkCommonFromXMLLines(n)) {

                }
            }
        } catch (Exception e) {
            System.err.println("Foutmelding: " + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Example: a 400x300 widget places the canvas at 16,16 with size 368x268, and the display gets
     * the same 368x268.
     */
    public void postInit() {
        int w = getWidth();
        int h = getHeight();


        if (openglCanvas != null) {
            openglCanvas.setBounds(16, 16, w-32, h-32);
        }

        if (dataschermChart != null) {
            dataschermChart.setDisplaySize(new Dimension(w -32, h-32));
        }

        super.postInit();
    }

    public String getType() {
        return "Chart";
    }

    
    
    /**
     * Does nothing; the chart reads no data source here.
     */
    public void DoActionsAndCollectData() {
    }

    public String CollectWebserverData() {
        return "";
    }

    public String DoWebserverAction(String actionName, String actionValue) {
        return ("not implemented");
    }
}

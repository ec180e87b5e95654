/*
 * Draws a digital trim-tab gauge showing two values, taken from NMEA 2000 data under keys suffixed
 * "_Port" and "_Starboard", or from capi2State under CAPI2. The gauge saves and loads its settings
 * as XML and reports its values to the web server. Each call to visit first refreshes the data
 * through DoActionsAndCollectData, then repaints only when a value moved or bChanged was set. The
 * bar limits in barValues are rebuilt whole on load, and postInit runs after the XML is read.
 */
package com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken;

import com.ralnemex.netwerk.general.Utils;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.TextDrawManager;

public class DigitaalTrimTab extends KlokDataTypeExtended {

    public DigitaalTrimTab() {
        // Sets the refresh interval this gauge asks for; the trim tab uses the fastest of the
        // three gauges here.
        iUpdateSpeed = 100;
    }


    @Override
    public void visit(int drawMode) {

        // A zero or negative size means the gauge is not laid out yet, so nothing is drawn and no
        // data is collected.
        if (getWidth() <= 0)    return;
        if (getHeight() <= 0)   return;

        DoActionsAndCollectData();

        // bChanged forces one repaint after a settings change even when both values are equal to
        // the last drawn ones; it is cleared below so the next unchanged call returns early.
        boolean forceDraw = bChanged;
        if ((value1 == prevValue1) && (value2 == prevValue2) && !forceDraw) return;

        // The previous values are stored before drawing, so the next call compares against what is
        // now on screen.
        prevValue1 = value1;
        prevValue2 = value2;

        bChanged = false;

        int w = getWidth();
        int h = getHeight();

        g2d = getGraphics2D(drawMode);


        // The background and title are painted only in normal mode or the second background mode,
        // while the value layer below is painted in every mode.
        if(drawMode == DRAWMODE_NORMAL || drawMode == DRAWMODE_BACKGROUND_2) {

            g2d.drawImage(KlokkenBuffer.getInstance().getDigitalBackgroundType2(id, w, h), 0, 0, null);

            skinDrawFunctions.drawTitleDigital(g2d, getTitle(), tdm, iTitleAlignment, 0, 0, w, h, iLabelColor);
        }

        skinDrawFunctions.drawDigitalTrimTabValue(g2d, drawMode, tdm, w, h, value1, value2, minValue, maxValue);

        // Resize and option handles appear only while the gauge is unlocked and being drawn
        // normally.
        if (!bLocked && drawMode == DRAWMODE_NORMAL) drawResizeAndOptionLines(g2d);

        g2d.dispose();
    }


    @Override
    public String toXml() {
        // <klok>.........</klok>

        String xml = "";
        xml += "<klok>\n";

        xml += addCommonToXMLLines();

        xml += "<mindiv>" + minorDivisions + "</mindiv>\n";
        xml += "<majdiv>" + majorDivisions + "</majdiv>\n";

        xml += "<units>" + unit + "</units>\n";
        xml += "<minvalue>" + minValue + "</minvalue>\n";
        xml += "<maxvalue>" + maxValue + "</maxvalue>\n";

        // The colour-band block is written only when at least one of the ten band limits is
        // non-zero; an all-zero table is left out and reloads as zeros anyway.
        boolean bColors = false;
        for(int i=0; i<5; i++) {
            for(int j=0; j<2; j++) {
                if( barValues[i][j] != 0) bColors = true;
            }
        }

        if(bColors) {
            xml += "<clrs>\n";

            // Row order is fixed: 0 low red, 1 low yellow, 2 green, 3 high yellow, 4 high red,
            // with column 0 the minimum and column 1 the maximum; fromXML reads the tags back into
            // the same slots.
            xml += "<lrmin>" +doubleToString(barValues[0][0])+ "</lrmin>\n";
            xml += "<lrmax>" +doubleToString(barValues[0][1])+ "</lrmax>\n";
            xml += "<lymin>" +doubleToString(barValues[1][0])+ "</lymin>\n";
            xml += "<lymax>" +doubleToString(barValues[1][1])+ "</lymax>\n";
            xml += "<gmin>" +doubleToString(barValues[2][0])+ "</gmin>\n";
            xml += "<gmax>" +doubleToString(barValues[2][1])+ "</gmax>\n";
            xml += "<hymin>" +doubleToString(barValues[3][0])+ "</hymin>\n";
            xml += "<hymax>" +doubleToString(barValues[3][1])+ "</hymax>\n";
            xml += "<hrmin>" +doubleToString(barValues[4][0])+ "</hrmin>\n";
            xml += "<hrmax>" +doubleToString(barValues[4][1])+ "</hrmax>\n";

            xml += "</clrs>\n";
        }

        xml += "</klok>\n";

        return xml;

    }


    @Override
    public void fromXML(Node node) {
        try {
            NodeList nl = node.getChildNodes();
            for (int j = 0; j < nl.getLength(); j++) {
                Node n = nl.item(j);

                // Shared tags are handled by the base class first, and a handled node skips the
                // gauge-specific checks.
                if (checkCommonFromXMLLines(n))   continue;

                else if (n.getNodeName().equalsIgnoreCase("mindiv") || n.getNodeName().equalsIgnoreCase("minordivisions")) {
                    minorDivisions = Integer.parseInt(Utils.getValue(n));
                    // Division counts are capped at 50, so a stored 80 loads as 50; negative
                    // values are not raised.
                    minorDivisions = Math.min(minorDivisions, 50);
                }
                else if (n.getNodeName().equalsIgnoreCase("majdiv") || n.getNodeName().equalsIgnoreCase("majordivisions")) { majorDivisions = Integer.parseInt(Utils.getValue(n));
                    majorDivisions = Math.min(majorDivisions, 50);
                }
                else if (n.getNodeName().equalsIgnoreCase("units"))
                    unit = Utils.getValue(n);
                else if (n.getNodeName().equalsIgnoreCase("minvalue"))
                    minValue = Double.parseDouble(Utils.getValue(n));
                else if (n.getNodeName().equalsIgnoreCase("maxvalue"))
                    maxValue = Double.parseDouble(Utils.getValue(n));

                else if (n.getNodeName().equalsIgnoreCase("clrs") || n.getNodeName().equalsIgnoreCase("kleuren")) {

                    // A fresh table is filled and swapped in whole, so any band tag missing from
                    // the block becomes 0 rather than keeping its old value.
                    double[][] colorValues = new double[5][2];
                    NodeList nodL = n.getChildNodes();
                    for (int z = 0; z < nodL.getLength(); z++) {
                        Node X = nodL.item(z);

                        // A bad number in one band tag is reported and only that tag is skipped;
                        // the other bands still load.
                        try {

                            if (X.getNodeName().equalsIgnoreCase("lrmin") || X.getNodeName().equalsIgnoreCase("lowredmin"))
                                colorValues[0][0] = Double.parseDouble(Utils.getValue(X));
                            else if (X.getNodeName().equalsIgnoreCase("lrmax") || X.getNodeName().equalsIgnoreCase("lowredmax"))
                                colorValues[0][1] = Double.parseDouble(Utils.getValue(X));

                            else if (X.getNodeName().equalsIgnoreCase("lymin") || X.getNodeName().equalsIgnoreCase("lowyellowmin"))
                                colorValues[1][0] = Double.parseDouble(Utils.getValue(X));
                            else if (X.getNodeName().equalsIgnoreCase("lymax") || X.getNodeName().equalsIgnoreCase("lowyellowmax"))
                                colorValues[1][1] = Double.parseDouble(Utils.getValue(X));

                            else if (X.getNodeName().equalsIgnoreCase("gmin") || X.getNodeName().equalsIgnoreCase("greenmin"))
                                colorValues[2][0] = Double.parseDouble(Utils.getValue(X));
                            else if (X.getNodeName().equalsIgnoreCase("gmax") || X.getNodeName().equalsIgnoreCase("greenmax"))
                                colorValues[2][1] = Double.parseDouble(Utils.getValue(X));

                            else if (X.getNodeName().equalsIgnoreCase("hymin") || X.getNodeName().equalsIgnoreCase("highyellowmin"))
                                colorValues[3][0] = Double.parseDouble(Utils.getValue(X));
                            else if (X.getNodeName().equalsIgnoreCase("hymax") || X.getNodeName().equalsIgnoreCase("highyellowmax"))
                                colorValues[3][1] = Double.parseDouble(Utils.getValue(X));

                            else if (X.getNodeName().equalsIgnoreCase("hrmin") || X.getNodeName().equalsIgnoreCase("highredmin"))
                                colorValues[4][0] = Double.parseDouble(Utils.getValue(X));
                            else if (X.getNodeName().equalsIgnoreCase("hrmax") || X.getNodeName().equalsIgnoreCase("highredmax"))
                                colorValues[4][1] = Double.parseDouble(Utils.getValue(X));

                        } catch (Exception err) {
                            System.err.println("foutje! " + err.getMessage());
                            err.printStackTrace();
                        }

                    }

                    barValues = colorValues;
                }
            }

            // Runs once all child nodes are read; an exception earlier in the loop skips it.
            postInit();
        }
        catch (Exception e) {
            System.err.println("Foutmelding: " + e.getMessage());
            e.printStackTrace();
        }
    }



    @Override
    public String getType() {
        return "trimtabtype";
    }

    @Override
    public void DoActionsAndCollectData() {
        if (system == SYSTEM_NMEA2000) {
            // Port and starboard use one function name with a suffix, for example dataFunction
            // "Trim" reads "Trim_Port" and "Trim_Starboard"; data types other than "double" leave
            // both values unchanged.
            if (dataType.equalsIgnoreCase("double")) {
                value1 = getData(dataSource, dataFunction + "_" + "Port");
                value2 = getData(dataSource, dataFunction + "_" + "Starboard");
            }
        } else if(system == SYSTEM_CAPI2) {
            // Under CAPI2 only value1 is updated, so value2 keeps whatever it last held.
            value1 = capi2State;
        }
    }


    @Override
    public String CollectWebserverData() {
        // The web output rounds both values to whole numbers, so 12.6 is sent as 13.
        tdm.setFormatter(TextDrawManager.FORMAT_NODECIMALS);
        return "<div id=\"value_port\">" + tdm.number2Text(value1) + "</div>" +
                "<div id=\"value_stbd\">" + tdm.number2Text(value2) + "</div>";
    }

    @Override
    public String DoWebserverAction(String actionName, String actionValue) {
        // The gauge accepts no web actions, and every request is answered with "failed".
        return "failed";
    }


}

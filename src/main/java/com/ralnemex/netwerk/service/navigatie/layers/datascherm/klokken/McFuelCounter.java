/*
 * Shows a four-field fuel display: fuel use per distance, tank level, time to go and distance to
 * go. Each visit first calls DoActionsAndCollectData. On an NMEA2000 gauge with double data type,
 * that step reads the tank volume from the MCFuelSettings singleton and sums the fuel rate over up
 * to four engine device/instance pairs. It then combines them with speed over ground into
 * formatted strings. visit compares those strings with the copies from the last repaint and draws
 * only on a change or when bChanged is set; in locked mode, mouse presses reset the counter or
 * open a popup that sets a volume in MCFuelSettings.
 */
package com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken;

import com.ralnemex.netwerk.data.DataFactory;
import com.ralnemex.netwerk.general.Utils;
import com.ralnemex.netwerk.gui.FrmMain;
import com.ralnemex.netwerk.service.navigatie.gui.popups.McFuelPopup;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.skin.SkinManager;
import com.ralnemex.netwerk.service.navigatie.layers.navigation.data.MCFuelSettings;
import com.ralnemex.netwerk.service.navigatie.layers.navigation.data.NavigatieSettings;

import java.awt.Point;
import java.awt.event.MouseEvent;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.TextDrawManager;

public class McFuelCounter extends KlokDataTypeExtended {

    /**
     * Formatted texts produced by DoActionsAndCollectData; "-" and "--:--" stand for values that
     * cannot be computed from the current readings.
     */
    private String sCurrentVolume = "", sFuelRateDist = "", sDistance2Go = "", sTime2Go = "";
    /**
     * Texts as they were at the last repaint; visit skips drawing while all four still match the
     * current ones and bChanged is false.
     */
    private String sPrevCurrentVolume = "", sPrevFuelRateDist = "", sPrevDistance2Go = "", sPrevTime2Go = "";

    public McFuelCounter() {
        super();
        iUpdateSpeed = 1000;
        bAllowVisitWhenHidden = true;
        System.err.println("todo: make calculate values a seperate function also to be called when panel is invisible");
    }

    /**
     * The data step runs before the size check below, so the texts are refreshed even while the
     * component has zero width or height.
     */
    public void visit(int drawMode) {
        DoActionsAndCollectData();

        // check first if we really have to redraw, it is very time consuming once all panels are also active
        // bChanged is set whenever the klok-element parameters changed and we have been editing (selected, moved or resized)
        // the klok-element.
        if (sPrevCurrentVolume.equals(sCurrentVolume)
                && sPrevFuelRateDist.equals(sFuelRateDist)
                && sPrevDistance2Go.equals(sDistance2Go)
                && sPrevTime2Go.equals(sTime2Go)
                && !bChanged) {
            return;
        }

        // The snapshots are stored before any drawing, so if drawing throws, the next visit does
        // not retry until a value changes or bChanged is set again.
        sPrevFuelRateDist = sFuelRateDist;
        sPrevCurrentVolume = sCurrentVolume;
        sPrevDistance2Go = sDistance2Go;
        sPrevTime2Go = sTime2Go;
        bChanged = false;

        if (getWidth() > 0 && getHeight() > 0) {
            try {
                this.g2d = getGraphics2D(drawMode);

                int w = getWidth();
                int h = getHeight();

                // The background is drawn in every draw mode; which text layers follow depends on
                // the mode.
                g2d.drawImage(KlokkenBuffer.getInstance().getDigitalBackgroundType1(this.id, w, h), 0, 0, null);

                // Values go in a 2x2 grid of right-aligned boxes 35% of the width wide: left
                // column at 2% of the width, right column at 51%, top row at 22% of the height,
                // bottom row at 62%. For a 200x100 gauge the tank level box starts at x=102, y=22
                // and is 70x25.
                if (drawMode == DRAWMODE_NORMAL) {
                    tdm.setColor(SkinManager.getInstance().getActiveSkinColors().colorDigitText);
                    tdm.setAlignment(TextDrawManager.ALIGNMENT_RIGHT);
                    tdm.drawTextAscentOnly(g2d, sFuelRateDist, (int) (0.02 * w), (int) (0.22 * h), (int) (0.35 * w), (int) (0.25 * h));
                    tdm.drawTextAscentOnly(g2d, sCurrentVolume, (int) (0.51 * w), (int) (0.22 * h), (int) (0.35 * w), (int) (0.25 * h));
                    tdm.drawTextAscentOnly(g2d, sTime2Go, (int) (0.02 * w), (int) (0.62 * h), (int) (0.35 * w), (int) (0.25 * h));
                    tdm.drawTextAscentOnly(g2d, sDistance2Go, (int) (0.51 * w), (int) (0.62 * h), (int) (0.35 * w), (int) (0.25 * h));
                }

                // Titles sit just above each value row, at 14% and 54% of the height. Units sit
                // right of each value box, at 38% and 87% of the width, and use the units
                // currently selected in NavigatieSettings.
                if ((drawMode == DRAWMODE_NORMAL || drawMode == DRAWMODE_BACKGROUND_2)) {
                    tdm.setAlignment(TextDrawManager.ALIGNMENT_LEFT);
                    tdm.setColor(SkinManager.getInstance().getActiveSkinColors().colorTitleText1);
                    tdm.drawTextAscentOnly(g2d, "Fuel Rate", (int) (0.02 * w), (int) (0.14 * h), (int) (0.45 * w), (int) (0.05 * h));
                    tdm.drawTextAscentOnly(g2d, "Tank Level", (int) (0.51 * w), (int) (0.14 * h), (int) (0.45 * w), (int) (0.05 * h));
                    tdm.drawTextAscentOnly(g2d, "Time 2 Go", (int) (0.02 * w), (int) (0.54 * h), (int) (0.45 * w), (int) (0.05 * h));
                    tdm.drawTextAscentOnly(g2d, "Distance 2 Go", (int) (0.51 * w), (int) (0.54 * h), (int) (0.45 * w), (int) (0.05 * h));

                    tdm.setColor(SkinManager.getInstance().getActiveSkinColors().colorUnitText);
                    tdm.drawTextAscentOnly(g2d, NavigatieSettings.getInstance().getSelectedFuelUsePerDistUnit(), (int) (0.38 * w), (int) (0.29 * h), (int) (0.12 * w), (int) (0.11 * h));
                    tdm.drawTextAscentOnly(g2d, NavigatieSettings.getInstance().getSelectedVolumeUnit(), (int) (0.87 * w), (int) (0.29 * h), (int) (0.12 * w), (int) (0.11 * h));
                    tdm.drawTextAscentOnly(g2d, NavigatieSettings.getInstance().getSelectedHHMMUnit(), (int) (0.38 * w), (int) (0.69 * h), (int) (0.12 * w), (int) (0.11 * h));
                    tdm.drawTextAscentOnly(g2d, NavigatieSettings.getInstance().getSelectedDistanceUnit(), (int) (0.87 * w), (int) (0.69 * h), (int) (0.12 * w), (int) (0.11 * h));

                    skinDrawFunctions.drawTitleDigital(g2d, this.getTitle(), tdm, iTitleAlignment, 0, 0, w, h, this.iLabelColor);
                }

                // The two action buttons are drawn only in normal mode.
                if (drawMode == DRAWMODE_NORMAL) {
                    skinDrawFunctions.drawCustomKlokButton(g2d, tdm, "reset counter", w, h, 2);
                    skinDrawFunctions.drawCustomKlokButton(g2d, tdm, "set volume", w, h, 3);
                }

                // Resize and option lines are shown only while the gauge is unlocked and drawn in
                // normal mode.
                if (drawMode == DRAWMODE_NORMAL && !this.bLocked) {
                    drawResizeAndOptionLines(g2d);
                }

                drawValueErrors(g2d, w, h);
                g2d.dispose();
            } catch (Exception e) {
                System.err.println("error! " + e.getMessage() + " - printing stacktrace: ");
                e.printStackTrace();
            }
        }
    }

    /**
     * Writes the common fields plus the gauge settings as a klok element; fromXML reads the same
     * tags back.
     */
    public String toXml() {
        String xml = "";

        xml += "<klok>\n";
        xml += addCommonToXMLLines();
        // gauge settings

        xml += "<mindiv>" + minorDivisions + "</mindiv>\n";
        xml += "<majdiv>" + majorDivisions + "</majdiv>\n";
        xml += "<units>" + unit + "</units>\n";
        xml += "<minvalue>" + minValue + "</minvalue>\n";
        xml += "<maxvalue>" + maxValue + "</maxvalue>\n";

        xml += "<typevalue>" + typeValue + "</typevalue>\n";

        xml += "</klok>\n";

        return xml;
    }

    /**
     * Reads the tags written by toXml and also accepts minordivisions and majordivisions as names.
     * Division counts are capped at 50 with no lower bound. A parse failure in any child jumps to
     * the catch, so later children are not read and postInit is not called.
     */
    public void fromXML(Node node) {
        try {
            NodeList nl = node.getChildNodes();
            for (int j = 0; j < nl.getLength(); j++) {
                Node n = nl.item(j);

                if (!checkCommonFromXMLLines(n)) // check if the line is not already processed in parent class
                {
                    if (n.getNodeName().equalsIgnoreCase("mindiv") || n.getNodeName().equalsIgnoreCase("minordivisions")) {
                        minorDivisions = Integer.parseInt(Utils.getValue(n));
                        minorDivisions = Math.min(minorDivisions, 50);
                    } else if (n.getNodeName().equalsIgnoreCase("majdiv") || n.getNodeName().equalsIgnoreCase("majordivisions")) {
                        majorDivisions = Integer.parseInt(Utils.getValue(n));
                        majorDivisions = Math.min(majorDivisions, 50);
                    } else if (n.getNodeName().equalsIgnoreCase("units")) {
                        unit = Utils.getValue(n);
                    } else if (n.getNodeName().equalsIgnoreCase("minvalue")) {
                        minValue = Double.parseDouble(Utils.getValue(n));
                    } else if (n.getNodeName().equalsIgnoreCase("maxvalue")) {
                        maxValue = Double.parseDouble(Utils.getValue(n));
                    } else if (n.getNodeName().equalsIgnoreCase("typevalue")) {
                        typeValue = Integer.parseInt(Utils.getValue(n));
                    }
                }
            }
            // initialise some settings
            postInit();
        } catch (Exception e) {
            System.err.println("Foutmelding: " + e.getMessage());
            e.printStackTrace();
        }
    }

    @Override
    public void postInit() {
        super.postInit();
    }

    public String getType() {
        return "mcfuel";
    }

    /**
     * Runs only for a double data type on NMEA2000; otherwise all four texts keep their previous
     * values.
     */
    public void DoActionsAndCollectData() {
        if (dataType.equalsIgnoreCase("double") && system == SYSTEM_NMEA2000) {
            tdm.setFormatter(TextDrawManager.FORMAT_2DECIMALS);

            double currentVolume = MCFuelSettings.getInstance().getCurrentVolume();
            sCurrentVolume = tdm.number2Text(currentVolume);

            // device[0] is always read, while slots 1 to 3 are added only when their device id is
            // not -1. A single NaN reading makes the sum NaN, which turns every derived field into
            // "-" or "--:--".
            double fuelrate = getEngineDataDouble("EngineData", "getFuelRate", this.device[0], this.instance[0]);

            if (this.device[1] != -1) {
                fuelrate += getEngineDataDouble("EngineData", "getFuelRate", this.device[1], this.instance[1]);
            }

            if (this.device[2] != -1) {
                fuelrate += getEngineDataDouble("EngineData", "getFuelRate", this.device[2], this.instance[2]);
            }

            if (this.device[3] != -1) {
                fuelrate += getEngineDataDouble("EngineData", "getFuelRate", this.device[3], this.instance[3]);
            }

            MCFuelSettings.getInstance().setCurrentVolume(fuelrate);

            // A zero, negative or NaN rate gives no time estimate.
            if (Double.isNaN(fuelrate) || fuelrate <= 0) {
                sTime2Go = "--:--";
            } else {
                // Example: a volume of 100 at a rate of 40 gives 2.5 hours, shown as "2:30".
                // Minutes are truncated, not rounded; 2.1 hours gives 6 minutes, padded to "2:06".
                double hours2go = currentVolume / fuelrate;
                int hours2go_hours = (int) hours2go;
                int minutes2go_minutes = (int) (60 * (hours2go - hours2go_hours));
                sTime2Go = hours2go_hours + ":" + ((minutes2go_minutes < 10) ? "0" + minutes2go_minutes : minutes2go_minutes);
            }
            double sog = DataFactory.getInstance().getNMEA().getSOG();

            // Without a usable speed, neither per-distance value can be formed; only zero and NaN
            // speeds are excluded here.
            if (Double.isNaN(sog) || sog == 0 || Double.isNaN(fuelrate)) {
                sFuelRateDist = "-";
                sDistance2Go = "-";
            } else {
                // Fuel per distance is rate divided by speed, and distance to go is volume divided
                // by that. Rate 20, speed 5 and volume 100 give 4 and 25. A rate of zero or below
                // still yields a per-distance text but a distance of "-".
                sFuelRateDist = tdm.number2Text(fuelrate / sog);
                sDistance2Go = (fuelrate <= 0) ? "-" : tdm.number2Text(currentVolume / (fuelrate / sog));
            }
        }
    }

    /**
     * Reports value1 with the configured formatter, not any of the four fuel texts.
     */
    public String CollectWebserverData() {
        tdm.setFormatter(iValueFormatter);
        return "<div id=\"value1\">" + tdm.number2Text(value1) + "</div>";
    }

    @Override
    public String DoWebserverAction(String actionName, String actionValue) {
        // No webserver actions are handled; every call returns "failed".
        return "failed";
    }

    @Override
    public void mousePressed(MouseEvent e) {
        super.mousePressed(e);

        // Button handling applies only when locked; unlocked presses go only to the parent
        // handler.
        if (bLocked) {
            if (isMouseOverBottomLeftButton(e)) {
                MCFuelSettings.getInstance().resetCurrentVolume();
            } else if (isMouseOverBottomRightButton(e)) {
                // The popup is centred on the screen, and its success flag and text field are read
                // as soon as setVisible returns.
                McFuelPopup popup = new McFuelPopup((FrmMain) DataFactory.getInstance().getParentFrame());
                Point p = Utils.centerFrame(popup.getSize());
                popup.setLocation(p.x, p.y);
                popup.setVisible(true);

                try {
                    if (popup.success) {
                        // Commas become dots, so "12,5" parses as 12.5; unparsable input is caught
                        // below and leaves the set volume unchanged.
                        double volume = Double.parseDouble(popup.jTextFieldVolume.getText().replace(",", "."));
                        MCFuelSettings.getInstance().setSetVolume(volume);
                    }
                } catch (java.lang.NumberFormatException ex) {
                    System.err.println("wrong input");
                }

            }
        }

    }

    @Override
    public void mouseReleased(MouseEvent e) {
        super.mouseReleased(e);
    }

}

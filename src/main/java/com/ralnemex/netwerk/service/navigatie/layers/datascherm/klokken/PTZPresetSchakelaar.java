/*
 * Implements a push button that drives server presets on an Axis PTZ camera over HTTP, using the
 * gauge title as the preset name. A locked press inside the inner area sets buttonState and
 * records lastTimeSwitchOn. While the button is held, doAlways waits until PRESET_SAVE_TIME has
 * passed, then saves the current position under the preset name and sets presetSaved. On release,
 * a press that did not save moves the camera to that preset instead. visit repaints the button
 * only when buttonState changed or bChanged is set, and the connection settings and credentials
 * are stored in the gauge XML.
 */
package com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken;

import com.ralnemex.netwerk.functions.URLFunctions;
import com.ralnemex.netwerk.general.Utils;

import java.awt.Color;
import java.awt.event.MouseEvent;
import java.net.URLEncoder;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class PTZPresetSchakelaar extends KlokDataTypeExtended
{

    /**
     * Public constant choice lists; this class does not read them itself.
     */
    public static final String[] saSystems = {"Axis"};
    public static final String[] saAxisPTZCamIds = {"cam 1", "cam 2", "cam 3", "cam 4"};
    private String sUsername = "", sPassword = "", sIP = "0.0.0.0";
    private String sCamId = "single";
    /**
     * Sent as the camera parameter of each preset request; nothing in this class changes it from
     * 1.
     */
    private int channel = 1;
    /**
     * iPTZPort is the port used for preset requests, while iVideoPort is what the port tag,
     * getPort and setPort handle; iLatency is only stored and loaded here.
     */
    private int iLatency = 1250, iVideoPort = 554, iPTZPort = 80;
    /**
     * A hold time of 4750, measured from a System.currentTimeMillis timestamp, after which a hold
     * saves a preset.
     */
    private int PRESET_SAVE_TIME = 4500 + 250;
    /**
     * Set by doAlways once a hold has saved a preset, telling mouseReleased to skip the goto;
     * cleared on every locked release.
     */
    private boolean presetSaved;

    public PTZPresetSchakelaar() {
        this.customColor1 = Color.DARK_GRAY;
    }

    public void visit(int drawMode) {
        if (getWidth() == 0 || getHeight() == 0) {
        } else {
            DoActionsAndCollectData();

            // check first if we really have to redraw, it is very time consuming once all panels are also active
            // bChanged is set whenever the klok-element parameters changed and we have been editing (selected, moved or resized)
            // the klok-element.
            if (this.buttonState == prevButtonState && !bChanged) {
                return;
            }
            // prevButtonState is recorded before draw modes 5 and 4 force buttonState. The forced
            // state is drawn now, and if it differs from the stored one, the next visit repaints
            // again.
            prevButtonState = this.buttonState;
            bChanged = false;

            if (drawMode == 5) {
                this.buttonState = true;
            } else if (drawMode == 4) {
                this.buttonState = false;
            }

            int w = this.getWidth();
            int h = this.getHeight();

            this.g2d = getGraphics2D(drawMode);

            // The button image comes from KlokkenBuffer; the custom colour is passed only when
            // bUseCustomColor1 is set, otherwise null.
            g2d.drawImage(KlokkenBuffer.getInstance().getDrukSchakelaar(this.id, 1, this.buttonState, false, bUseCustomColor1 ? customColor1 : null, w, h, this.sFontFamily, true, false), 0, 0, null);
            // The error display depends on the system: value errors for NMEA2000, and for CAPI2 an
            // overlay only when checkErrors reports one.
            if (system == SYSTEM_NMEA2000) {
                drawValueErrors(g2d, w, h);
            } else if (system == SYSTEM_CAPI2) {
                if (checkErrors()) {
                    skinDrawFunctions.drawCapi2Error(g2d, w, h, sFontFamily);
                }
            }

            skinDrawFunctions.drawButtonTitle(g2d, this.buttonState, bDoubleTextLines, this.getTitle(), tdm, iTitleAlignment, 0, 0, w, h, this.getDesignRatioFontSize(), null);

            if (drawMode == DRAWMODE_NORMAL && !this.bLocked) {
                drawResizeAndOptionLines(g2d);
            }

            g2d.dispose();
        }
    }

    @Override
    public void mousePressed(MouseEvent e) {
        super.mousePressed(e);

        if (bLocked) {
            // Any mouse button except BUTTON3 counts as a press.
            if (e.getButton() != MouseEvent.BUTTON3) {
                int eX = e.getPoint().x;
                int eY = e.getPoint().y;
                double offset = 0.05;
                double w = this.getBounds().getWidth();
                double h = this.getBounds().getHeight();

                // Presses within a 5% margin of any edge are ignored; for a width of 200, x must
                // be above 10 and below 190.
                if (!(eX <= w * offset || eX >= w - (w * offset) || eY <= h * offset || eY >= h - (h * offset))) {
                    lastTimeSwitchOn = System.currentTimeMillis();
                    this.buttonState = true;
                    this.bChanged = true;
                }
            }
        }
    }

    @Override
    public void mouseReleased(MouseEvent e) {

        if (bLocked) {
            // Read before clearing, because buttonState is still true only if the press was
            // accepted and doAlways has not yet used it up by saving a preset.
            boolean pressAccepted = this.buttonState;
            this.buttonState = false;
            this.bChanged = true;

            // A short press moves to the preset; a long press has already saved it in doAlways, so
            // nothing is sent here.
            if (pressAccepted && !this.presetSaved) {
                gotoPresetPosition();
            }
            presetSaved = false;
        }

        super.mouseReleased(e);
    }

    public String getType() {
        return "ptzpresetswitchtype";
    }

    public void DoActionsAndCollectData() {
    }

    public String CollectWebserverData() {
        return "<div id=\"state\">" + this.buttonState + "</div>";
    }

    public String DoWebserverAction(String actionName, String actionValue) {
        // Any value other than "true", in any case, releases the button. The timestamp is taken
        // only on a rising edge, so repeated "true" calls do not restart the hold timer. No goto
        // is sent from here.
        boolean tempButtonState = actionValue.equalsIgnoreCase("true");
        if (tempButtonState && !this.buttonState) {
            lastTimeSwitchOn = System.currentTimeMillis();
        }
        this.buttonState = tempButtonState;

        this.DoUpdateForActions();

        return "";
    }

    /**
     * Writes the gauge settings and connection fields; username and password pass through
     * Utils.escapeXml.
     */
    public String toXml() {
        String xml = "";

        xml += "<klok>\n";
        xml += addCommonToXMLLines();
        xml += "<mindiv>" + minorDivisions + "</mindiv>\n";
        xml += "<majdiv>" + majorDivisions + "</majdiv>\n";
        xml += "<units>" + unit + "</units>\n";
        xml += "<minvalue>" + minValue + "</minvalue>\n";
        xml += "<maxvalue>" + maxValue + "</maxvalue>\n";

        xml += "<latency>" + iLatency + "</latency>\n";
        xml += "<port>" + iVideoPort + "</port>\n";
        xml += "<camid>" + sCamId + "</camid>\n";
        xml += "<ip>" + sIP + "</ip>\n";
        xml += "<username>" + Utils.escapeXml(sUsername) + "</username>\n";
        xml += "<password>" + Utils.escapeXml(sPassword) + "</password>\n";

        xml += "</klok>\n";

        return xml;
    }

    /**
     * Reads the tags written by toXml, accepting minordivisions and majordivisions as names and
     * capping divisions at 50. A parse failure skips the remaining children and postInit.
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
                    } else if (n.getNodeName().equalsIgnoreCase("latency")) {
                        iLatency = Integer.parseInt(Utils.getValue(n));
                    } else if (n.getNodeName().equalsIgnoreCase("port")) {
                        iVideoPort = Integer.parseInt(Utils.getValue(n));
                    } else if (n.getNodeName().equalsIgnoreCase("ip")) {
                        sIP = Utils.getValue(n);
                    } else if (n.getNodeName().equalsIgnoreCase("username")) {
                        sUsername = Utils.getValue(n);
                    } else if (n.getNodeName().equalsIgnoreCase("password")) {
                        sPassword = Utils.getValue(n);
                    } else if (n.getNodeName().equalsIgnoreCase("camid")) {
                        sCamId = Utils.getValue(n);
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
    public void doAlways() {
        // holding the button long enough saves the current position as a preset
        if (this.buttonState) {
            // Fires once Utils.counterExpired reports that PRESET_SAVE_TIME has passed since
            // lastTimeSwitchOn.
            if (Utils.counterExpired(this.lastTimeSwitchOn, PRESET_SAVE_TIME)) {
                savePresetPosition();
                this.presetSaved = true;
                // Releasing the state makes the button repaint as up and stops this branch from
                // saving again while the button is still held.
                this.buttonState = false;
                bChanged = true;
            }
        }
    }

    /**
     * Sends a setserverpresetname request for the current channel; sends nothing if no preset name
     * could be built.
     */
    public void savePresetPosition() {
        String command = "";
        String presetName = makePresetName();

        if (presetName == null) {
            return;
        }

        // For a title "Bow Cam" this gives
        // "axis-cgi/com/ptz.cgi?camera=1&setserverpresetname=Bow_Cam".
        command = "axis-cgi/com/ptz.cgi?camera=" + this.channel + "&setserverpresetname=" + presetName;

        if (!command.isEmpty()) {
            HandleCommand(command);
        }
    }
    
    public void gotoPresetPosition() {

        String command = "";
        String presetName = makePresetName();

        if (presetName == null) {
            return;
        }

        // Same request form as the save, but with gotoserverpresetname to move the camera to the
        // stored position.
        command = "axis-cgi/com/ptz.cgi?camera=" + this.channel + "&gotoserverpresetname=" + presetName;

        if (!command.isEmpty()) {
            HandleCommand(command);
        }
    }
    
    private void HandleCommand(String command) {
        // The relative command is sent through URLFunctions to sIP on iPTZPort with the stored
        // username and password.
        URLFunctions.runPasswordAuthenticatedUrl(this.sIP, this.iPTZPort, this.sUsername, this.sPassword, command);
    }

    /**
     * Example: "Bow Cam 1 " becomes "Bow_Cam_1", then is URL-encoded as UTF-8 so other reserved
     * characters are escaped. If anything here throws, the method returns null and both callers
     * send nothing.
     */
    private String makePresetName() {
        // preset name is the URL escaped title with spaces replaced by underscores
        try {
            return URLEncoder.encode(this.getTitle().trim().replace(" ", "_"), "UTF-8");
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return null;
    }

    @Override
    public void postInit() {
        super.postInit();
    }

    public String getUsername() {
        return sUsername;
    }

    public void setUsername(String sUsername) {
        this.sUsername = sUsername;
    }

    public String getIP() {
        return sIP;
    }

    public void setIP(String sIP) {
        this.sIP = sIP;
    }

    public String getPassword() {
        return sPassword;
    }

    public void setPassword(String sPassword) {
        this.sPassword = sPassword;
    }

    public int getLatency() {
        return iLatency;
    }

    public void setLatency(int iLatency) {
        this.iLatency = iLatency;
    }

    public String getCamId() {
        return sCamId;
    }

    public void setCamId(String sCamId) {
        this.sCamId = sCamId;
    }

    public int getPort() {
        return iVideoPort;
    }

    public void setPort(int iPort) {
        this.iVideoPort = iPort;
    }
}

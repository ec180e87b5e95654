/*
 * Runs a heater control gauge: it reads the air temperature, the target setpoint and the fan state
 * from the network, draws them in layered passes, and turns clicks in the gauge corners or web
 * server requests into setpoint and fan changes. A change is applied to the local data at once and
 * recorded as a pending action. doAction, called on each data pass, sends it over NMEA 2000 after
 * a 2000 ms settle time and then holds a 4000 ms wait. Until that wait clears, network reads for
 * the pending kind of value are skipped, so the display is not reset by stale values. All reading
 * and changing happens only when system is 0.
 */
package com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken;

import com.ralnemex.netwerk.connection.nmea2000.N2kOutManager;
import com.ralnemex.netwerk.data.nmea2000.ManProprietarySFAddressedYachtcontrol;
import com.ralnemex.netwerk.data.nmea2000.TemperatureData;
import com.ralnemex.netwerk.general.Utils;
import com.ralnemex.netwerk.gui.YCFormatter;
import com.ralnemex.netwerk.language.Language;
import com.ralnemex.netwerk.language.LanguageManager;

import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.TextDrawManager;

public class HeaterControl extends KlokDataType {

    {
        iUpdateSpeed = 500;
    }
    public int counter = 0;
    private static final String STRING_TEMP_UNIT_C = "°C";

    double dTargetTemp = 0;
    /**
     * Bar index for the setpoint, 0 to 8 from setTargetTemp, or -1 when no setpoint data exists.
     */
    int iTargetTempBarStatus = 0;
    String sTargetTemp = "-";
    String sAirTemp = "-";
    public boolean bUseFanSpeed = true;
    /**
     * Fan mode, where -1 means automatic and 0 to 3 are fixed speeds; it starts at -1 until
     * network data arrives.
     */
    int iFanMode = -1;
    int iFanBarStatus = 0;
    /**
     * Text shown for the fan, "A" in automatic mode or otherwise the speed digit.
     */
    String sFanSpeed = "A";
    private final static int ACTION_TARGET_TEMP = 1;
    private final static int ACTION_FAN_MODE = 2;
    /**
     * Time the last user change was queued; 0 means nothing is pending.
     */
    protected long lastActionTime = 0;
    /**
     * Start of the post-send wait; 0 while no wait is running, which lets doAction send a queued
     * action.
     */
    protected long lastWaitAfterActionTime = 0;
    protected int lastActionType = 0;
    protected double lastActionVal = 0;
    /**
     * When set, visit skips DoActionsAndCollectData, so drawing uses whatever state was collected
     * elsewhere.
     */
    public boolean bDraw4DataServer = false;

    @Override
    public void visit(int drawMode) {
        int w = getWidth();
        int h = getHeight();
        if (w == 0 || h == 0)
            return;
        // Data is collected before drawing so that every layer below uses the same current values.
        if (!bDraw4DataServer) {
            DoActionsAndCollectData();
        }

        g2d = getGraphics2D(drawMode);
        if (drawMode == DRAWMODE_BACKGROUND) {
            BufferedImage bi = skinDrawFunctions.drawAnalogBackgroundType1(w, h, null);
            if (bi != null) {
                g2d.drawImage(bi, 0, 0, null);
            }

            // The part of the title before ":" is used as the heading; the part after it becomes
            // sAmbientText.
            bi = skinDrawFunctions.drawBackgroundHeaterControl(w, h, bUseFanSpeed, tdm, getFontSize(), getTitle().split(":")[0]);
            if (bi != null) {
                g2d.drawImage(bi, 0, 0, null);
            }

        } else if (drawMode == DRAWMODE_BACKGROUND_2) {
            // The second background layer holds only the setpoint bars, so a setpoint change only
            // needs this layer redrawn.
            BufferedImage bi = skinDrawFunctions.drawTempBarsWebastoControl(iTargetTempBarStatus, w, h);
            if (bi != null) {
                g2d.drawImage(bi, 0, 0, null);
                bi.flush();
                bi = null;
            }
        } else if (drawMode == DRAWMODE_BACKGROUND_3) {

            if (bUseFanSpeed == true) {
                BufferedImage bi = skinDrawFunctions.drawFanBarsHeaterControl(iFanBarStatus, w, h);
                if (bi != null) {
                    g2d.drawImage(bi, 0, 0, null);
                    bi.flush();
                    bi = null;
                }
            }

        } else if (drawMode == DRAWMODE_NORMAL) {
            // Normal mode draws everything in one pass: the buffered background, the setpoint
            // bars, the fan bars if enabled, the heater overlay, then the text values.
            g2d.drawImage(KlokkenBuffer.getInstance().getAnalogBackgroundType1(id, getWidth(), getHeight(), dataFunction), 0, 0, null);
            BufferedImage temp = skinDrawFunctions.drawTempBarsWebastoControl(iTargetTempBarStatus, w, h);
            if (temp != null) {
                g2d.drawImage(temp, 0, 0, null);
                temp.flush();
                temp = null;
            }
            if (bUseFanSpeed == true) {
                temp = skinDrawFunctions.drawFanBarsHeaterControl(iFanBarStatus, w, h);
                if (temp != null) {
                    g2d.drawImage(temp, 0, 0, null);
                    temp.flush();
                    temp = null;
                }
            }

            g2d.drawImage(KlokkenBuffer.getInstance().getBackgroundHeaterControl(id, w, h, bUseFanSpeed, tdm, (int) (designRatio * getFontSize()), getTitle().split(":")[0]), 0, 0, null);
            // The fan text is passed as an empty string when fan speed is disabled, so no fan
            // value appears.
            skinDrawFunctions.drawValuesHeaterControl(g2d, system, tdm, sAmbientText, sTargetTemp, sAirTemp, bUseFanSpeed ? sFanSpeed : "", w, h);
        }
        if (drawMode == DRAWMODE_NORMAL && !bLocked) {
            drawResizeAndOptionLines(g2d);
        }
        g2d.dispose();
    }

    @Override
    public void mousePressed(MouseEvent e) {
        super.mousePressed(e);
        // Clicks adjust the heater only while the gauge is locked; the right button and unlocked
        // clicks go through the normal gauge handling.
        if (bLocked == true && e.getButton() != MouseEvent.BUTTON3) {
            int eX = e.getPoint().x;
            int eY = e.getPoint().y;
            int w = getWidth();
            int h = getHeight();
            // Each corner is a hit area from 2% to 22% of the size from its edges. For example, on
            // a 200x200 gauge, a click at (20, 20) lowers the temperature and a click at (180,
            // 180) raises the fan mode. The bottom corners respond only when fan speed is enabled.
            if (eX > 0.02 * w && eX < 0.22 * w && eY > 0.02 * h && eY < 0.22 * h) {
                lowerTemperature();
            } else if (eX > 0.78 * w && eX < 0.98 * w && eY > 0.02 * h && eY < 0.22 * h) {
                raiseTemperature();
            } else if (bUseFanSpeed && eX > 0.02 * w && eX < 0.22 * w && eY > 0.78 * h && eY < 0.98 * h) {
                lowerFanMode();
            } else if (bUseFanSpeed && eX > 0.78 * w && eX < 0.98 * w && eY > 0.78 * h && eY < 0.98 * h) {
                raiseFanMode();
            }
            DoUpdateForActions();
        }
    }

    @Override
    public void mouseReleased(MouseEvent e) {
        if (bLocked == true && e.getButton() != MouseEvent.BUTTON3) {
            // While locked, a release only marks the gauge as changed, so the superclass release
            // handling is not run.
            bChanged = true;
        } else {
            super.mouseReleased(e);
        }
    }

    @Override
    public String getType() {
        return "heatercontroltype";
    }

    @Override
    public void postInit() {
    }

    @Override
    public String CollectWebserverData() {
        String sReturn = "";
        try {
            // The setpoint bar index is sent one higher, so the -1 "no data" value arrives as 0.
            sReturn += "<div id=\"sTempUnit\">&deg;C</div>"
                    + "<div id=\"iTargetTempBarStatus\">" + (iTargetTempBarStatus + 1) + "</div>"
                    + "<div id=\"iFanMode\">" + iFanMode + "</div>"
                    + "<div id=\"iFanBarStatus\">" + iFanBarStatus + "</div>";
            // The shared tdm formatter is set here because DoActionsAndCollectData leaves it at
            // one decimal for the air temperature.
            tdm.setFormatter(iSetPointFormatter);
            sReturn += "<div id=\"dTargetTemp\">" + tdm.number2Text(dTargetTemp) + "</div>";
            // The air text contains the degree sign, so it is URL-encoded as UTF-8.
            sReturn += "<div id=\"sAmbientHeater\">" + URLEncoder.encode(sAirTemp, "UTF-8") + "</div>";
        } catch (UnsupportedEncodingException ex) {
        }
        return sReturn;
    }

    @Override
    public String DoWebserverAction(String actionName, String actionValue) {//actie uitvoeren vanuit webserver
        try {
            // A value that is not a number returns "failed" before any update. An unknown action
            // name changes nothing but still returns "success".
            if (actionName.equals("targettemp")) {
                changeTemperature(Double.parseDouble(actionValue));
            } else if (actionName.equals("fanmode")) {
                changeFanMode(Integer.parseInt(actionValue));
            }
            DoUpdateForActions();
            return "success";
        } catch (NumberFormatException nfe) {
            System.err.println("NumberFormatException WebastoControl doKlokAction");
            return "failed";
        }
    }
    private String sAmbientText = "";
    private int iSetPointFormatter=0;
    @Override
    public void DoActionsAndCollectData() {
        doAction();
        // With a title such as "Heater:Cabin", the label becomes "Cabin"; without a colon, the
        // translated default label is used.
        sAmbientText = getTitle().contains(":") ? getTitle().split(":", -1)[1] : LanguageManager.getInstance().getLanguage().getLabelsNavigatie().getString("heatingTextTemperature");
        // The setpoint gets one decimal when the step size is below 1 (for example 0.5) and none
        // otherwise.
        iSetPointFormatter = (dValueFactor<1) ?1 : 0;
        if (system == 0) {
            TemperatureData tempData = TemperatureData.getInstance(device[0], instance[0], identifier[0]);
            if (tempData != null) {
                tdm.setFormatter(TextDrawManager.FORMAT_1DECIMAL);
                sAirTemp = tdm.number2Text(tempData.getTemperatureValue());
            } else {
                sAirTemp = "-";
            }
            sAirTemp += STRING_TEMP_UNIT_C;

            // While a setpoint change is pending, the network value is not read, so the value the
            // user chose stays on screen until the wait in doAction clears.
            if (lastActionType != ACTION_TARGET_TEMP) {
                tempData = TemperatureData.getInstance(device[1], instance[1], identifier[1]);
                if (tempData != null) {
                    setTargetTemp(tempData.getTemperatureValue());
                } else {
                    // With no setpoint source, the setpoint falls back to minValue and the bars
                    // are hidden with -1.
                    dTargetTemp = minValue;
                    iTargetTempBarStatus = -1;
                    sTargetTemp = "-";
                }
            }

            if (lastActionType != ACTION_FAN_MODE) {
                ManProprietarySFAddressedYachtcontrol prop = ManProprietarySFAddressedYachtcontrol.getInstance(device[1], instance[1], 20);
                if (prop != null) {
                    // The byte casts turn a raw 255 into -1, which setFanMode shows as automatic
                    // ("A"). false keeps this read from being queued as a user action.
                    setFanMode((byte) prop.getData1(), (byte) prop.getData2(), false);
                }
            }
        }
    }

    private void doAction() {
        // This fires only once per action: setting lastWaitAfterActionTime below blocks it until
        // the wait clears.
        if (lastActionTime != 0 && lastWaitAfterActionTime == 0 && Utils.counterExpired(lastActionTime, 2000)) {//wacht tot de ingestelde wachttijd verstreken is 
            switch (lastActionType) {
                case ACTION_TARGET_TEMP:
                    // The setpoint is truncated and then moved 0.1 away from zero before sending.
                    // For example, 21.5 is sent as 21.1, and -3.7 gives (int) -3 and is sent as
                    // -3.1. A setpoint of exactly 0 is sent as -0.1.
                    double val = lastActionVal > 0 ? ((int) lastActionVal) + .1 : ((int) lastActionVal) - .1;
                    N2kOutManager.getInstance().SendTemperatureCelcius(instance[2], identifier[2], val, val);
                    break;
                case ACTION_FAN_MODE:
                    // The fan value is clamped to the range -1 to 3 before sending.
                    int fanVal = (int) Math.min(3, Math.max(-1, lastActionVal));
                    N2kOutManager.getInstance().SendManProprietarySFAdressedYC(device[1], instance[1], 18, 20, fanVal, 255, 255, 255);
                    break;
            }
            //Make sure we wait before starting next action
            lastWaitAfterActionTime = System.currentTimeMillis();
        }
        // This clears all action state, so lastActionType 0 means no pending action and network
        // reads resume. An action queued during the wait is kept so it is sent next.
        if (lastWaitAfterActionTime != 0 && Utils.counterExpired(lastWaitAfterActionTime, 4000)) {//wacht tot de ingestelde wachttijd verstreken is 
            // An action queued during the wait has a later timestamp than the wait start. Keeping
            // its state lets the first block send it on a following call.
            boolean bNewAction = lastActionTime > lastWaitAfterActionTime;
            lastWaitAfterActionTime = 0;
            if (!bNewAction) {
                lastActionTime = 0;
                lastActionType = 0;
                lastActionVal = 0;
            }
        }

    }

    private void changeTemperature(double newTargetTemp) {
        if (system == 0) {
            // Web values are clamped to the configured range. With minValue 10 and maxValue 30, a
            // request for 35 becomes 30.
            double temp = Math.max(Math.min(newTargetTemp, maxValue), minValue);
            TemperatureData tempData = TemperatureData.getInstance(device[1], instance[1], identifier[1]);
            if (tempData != null) {
                lastActionTime = System.currentTimeMillis();
                lastActionType = ACTION_TARGET_TEMP;
                lastActionVal = temp;
                setTargetTemp(temp);
                // The local temperature record is updated at once, so other readers see the new
                // setpoint before it is sent.
                tempData.setTemperatureActualValueCelcius(temp);
            }
        }
    }

    private void lowerTemperature() {
        if (system == 0) {
            //Send change to network
            double temp = Math.max(dTargetTemp - getValueFactor(), minValue);
            TemperatureData tempData = TemperatureData.getInstance(device[1], instance[1], identifier[1]);
            if (tempData != null) {
                lastActionTime = System.currentTimeMillis();
                lastActionType = ACTION_TARGET_TEMP;
                lastActionVal = temp;
                setTargetTemp(temp);
                tempData.setTemperatureActualValueCelcius(temp);
            }
        }
    }

    private void raiseTemperature() {
        if (system == 0) {
            // The setpoint is raised by one step of getValueFactor and capped at maxValue.
            double temp = Math.min(dTargetTemp + getValueFactor(), maxValue);
            TemperatureData tempData = TemperatureData.getInstance(device[1], instance[1], identifier[1]);
            if (tempData != null) {
                lastActionTime = System.currentTimeMillis();
                lastActionType = ACTION_TARGET_TEMP;
                lastActionVal = temp;
                setTargetTemp(temp);
                tempData.setTemperatureActualValueCelcius(temp);
            }
        }
    }

    private void changeFanMode(int fanMode) {
        if (system == 0) {
            // Mode and speed are clamped separately. For example, an input of -1 gives mode -1
            // with speed 0, which is automatic, and an input of 5 gives 3 for both.
            int fanModeValue = Math.max(Math.min(fanMode, 3), -1);
            int fanSpeedValue = Math.max(Math.min(fanMode, 3), 0);
            setFanMode(fanModeValue, fanSpeedValue, true);
        }
    }

    private void lowerFanMode() {
        if (system == 0) {
            // Stepping down from 0 reaches -1 (automatic), and lowering again stays at -1. The
            // speed is never less than 0.
            int fanModeValue = Math.max(iFanMode - 1, -1);
            int fanSpeedValue = Math.max(iFanMode - 1, 0);
            setFanMode(fanModeValue, fanSpeedValue, true);
        }
    }

    private void raiseFanMode() {
        if (system == 0) {
            // Starting from automatic (-1), a raise gives speed 0, so repeated clicks cycle
            // through A, 0, 1, 2, 3.
            int fanModeValue = Math.min(iFanMode + 1, 3);
            int fanSpeedValue = Math.min(iFanMode + 1, 3);
            setFanMode(fanModeValue, fanSpeedValue, true);
        }
    }

    public void setTargetTemp(double tempVal) {
        if (system == 0) {
            // The value is clamped first, so the bar index runs from 0 to 8. With minValue 10 and
            // maxValue 30, a setpoint of 20 gives (10 * 8 / 20) = bar 4.
            dTargetTemp = Math.max(minValue, Math.min(maxValue, tempVal));
            // iSetPointFormatter is passed as the number of decimals. It is set in
            // DoActionsAndCollectData, so before the first data pass it is 0.
            sTargetTemp = YCFormatter.getInstance().formatDecimals(dTargetTemp , iSetPointFormatter)+ STRING_TEMP_UNIT_C;
            double range = maxValue - minValue;
            double offset = dTargetTemp - minValue;
            iTargetTempBarStatus = (int) (offset * 8 / range);
        }
    }

    public void setFanMode(int fanmode, int fanspeed, boolean bUserAction) {
        if (system == 0) {
            iFanMode = fanmode;
            // Negative speeds are shown as an empty bar (0).
            iFanBarStatus = Math.max(0, fanspeed);
            sFanSpeed = fanmode == -1 ? "A" : "" + fanspeed;
        }
        // Only user changes are queued for sending. They are queued only if the fan record exists,
        // and its data1 is updated locally to match.
        if (bUserAction) {
            ManProprietarySFAddressedYachtcontrol prop = ManProprietarySFAddressedYachtcontrol.getInstance(device[1], instance[1], 20);
            if (prop != null) {
                lastActionTime = System.currentTimeMillis();
                lastActionType = ACTION_FAN_MODE;
                lastActionVal = fanmode;
                System.err.println("queueing fanmode: " + lastActionVal);
                prop.setData1(fanmode);
            }
        }
    }

    public void setTargetTempBarStatus(int targetTempBarStatus) {
        iTargetTempBarStatus = targetTempBarStatus;
    }

    public void setFanBarStatus(int fanBarStatus) {
        iFanBarStatus = fanBarStatus;
    }

    @Override
    public String toXml() {
        String xml = "";
        xml += ("<klok>\n");
        try {
            // The common gauge settings come first, followed by this gauge's own fields.
            xml += (addCommonToXMLLines());
            xml += ("<usefanspeed>" + bUseFanSpeed + "</usefanspeed>\n");
            xml += "<minvalue>" + minValue + "</minvalue>\n";
            xml += "<maxvalue>" + maxValue + "</maxvalue>\n";
            // One ambient title element is written per language, each using that language's
            // default label.
            for (int i = 0; i < LanguageManager.getInstance().getLanguages().size(); i++) {
                Language l = LanguageManager.getInstance().getLanguages().get(i);
                xml += ("<ambient_title_" + l.getLanguageId() + ">" + l.getLabelsNavigatie().getString("heatingTextTemperature") + "</ambient_title_" + l.getLanguageId() + ">\n");
            }
        } catch (Exception ex) {
            System.err.println("Exception in HeaterControl.toXml");
            ex.printStackTrace();
        }
        xml += ("</klok>\n");
        return xml;
    }

    @Override
    public void fromXML(Node node) {
        try {
            NodeList nl = node.getChildNodes();
            for (int j = 0; j < nl.getLength(); j++) {
                Node n = nl.item(j);
                // Nodes handled by the common settings are skipped; the rest are matched by name,
                // ignoring case.
                if (!checkCommonFromXMLLines(n)) {
                    if (n.getNodeName().equalsIgnoreCase("usefanspeed")) {
                        bUseFanSpeed = Boolean.parseBoolean(Utils.getValue(n));
                    } else if (n.getNodeName().equalsIgnoreCase("minvalue")) {
                        minValue = Double.parseDouble(Utils.getValue(n));
                    } else if (n.getNodeName().equalsIgnoreCase("maxvalue")) {
                        maxValue = Double.parseDouble(Utils.getValue(n));
                    }

                }
            }
            // postInit runs only if every node parsed. A parse error in any node is printed, and
            // the remaining nodes are left unread.
            postInit();
        } catch (Exception e) {
            System.err.println("Foutmelding: " + e.getMessage());
            e.printStackTrace();
        }
    }

}

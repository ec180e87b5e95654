/*
 * Draws a digital gauge for battery shunt readings and serves the same readings to a web page.
 * visit first pulls fresh data through DoActionsAndCollectData and then paints onto the Graphics2D
 * for the requested draw mode. It paints a cached background sized to the component, then the
 * shunt values and the title, and in normal mode also the resize handles. CollectWebserverData
 * formats the same cid fields as HTML div fragments through the shared tdm formatter.
 */
package com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken;

import com.ralnemex.netwerk.service.navigatie.layers.datascherm.TextDrawManager;

public class DigitaalMasterVoltMasterShunt500 extends KlokDataTypeMultiControl {

    //Constructor
    public DigitaalMasterVoltMasterShunt500(){
        super();
        // The inherited update interval is set to 500 before any drawing takes place.
        iUpdateSpeed = 500;
    }

    public int counter = 0;

    //VISUEEL
    public void visit(int drawMode){
        // A zero-size component skips data collection and drawing altogether.
        if ((getWidth() != 0) && (getHeight() != 0)) {
            DoActionsAndCollectData();

            // bChanged is cleared right after the data pull and before painting.
            bChanged = false;

            g2d = getGraphics2D(drawMode);
            int w = getWidth();
            int h = getHeight();

            g2d.drawImage(KlokkenBuffer.getInstance().getDigitalBackgroundMastervoltShunt(id, w, h), 0, 0, null);

            if (drawMode == DRAWMODE_BACKGROUND) {
                // bDraw4DataServer is true only for this one background-mode value draw and is
                // reset straight after it.
                cid.bDraw4DataServer = true;
                skinDrawFunctions.drawDigitalValueMastervoltShunt(g2d, tdm, cid, w, h, system);
                cid.bDraw4DataServer = false;
            }

            skinDrawFunctions.drawTitleDigital(g2d, getTitle(), tdm, iTitleAlignment, 0, 0, w, h, iLabelColor);

            if (drawMode == DRAWMODE_NORMAL){
                skinDrawFunctions.drawDigitalValueMastervoltShunt(g2d, tdm, cid, w, h, system);
                //kanten en punten tekenen als hij niet vergrendeld is
                if (!bLocked) {
                    drawResizeAndOptionLines(g2d);
                }
            }
            // The Graphics2D obtained for this pass is disposed once all drawing is done.
            g2d.dispose();
        }
    }


    //COMMUNICATIE
    public String getType(){
        return "MVMasterShunt500type"; //MasterVolt MasterShunt 500
    }

    public void DoActionsAndCollectData(){
        //pull
        CollectMastervoltShuntData();
    }

    //Webserver
    public String CollectWebserverData(){
        String result = "";

        // In NMEA2000 mode the remaining time is formatted from minutes into hours; any other
        // system formats it from hours into days and hours.
        result = result + "<div id=\"batteryTimeRemaining\">" + ((system == SYSTEM_NMEA2000) ?
                TextDrawManager.Minutes2HourText(cid.batteryTimeRemaining) : TextDrawManager.Hours2DaysHoursText(cid.batteryTimeRemaining)) + "</div>";

        tdm.setFormatter(TextDrawManager.FORMAT_1DECIMAL);
        result = result + "<div id=\"batteryShuntVoltage\">" + tdm.number2Text(cid.batteryShuntVoltage) + " V</div>";

        tdm.setFormatter(TextDrawManager.FORMAT_1DECIMAL);
        result = result + "<div id=\"batteryShuntCurrent\">" + tdm.number2Text(cid.batteryShuntCurrent) + " A</div>";

        // The formatter is shared state on tdm, so usage reuses the one-decimal format set for
        // current.
        result = result + "<div id=\"batteryUsage\">" + tdm.number2Text(cid.batteryUsage) + " Ah</div>";

        // The no-decimals format stays set on tdm after this method returns.
        tdm.setFormatter(TextDrawManager.FORMAT_NODECIMALS);
        result = result + "<div id=\"batteryStateOfCharge\">" + tdm.number2Text(cid.batteryStateOfCharge) + " %</div>";

        return result;
    }

    //Webserver
    public String DoWebserverAction(String actionName, String actionValue){
        return "no action defined";
    }
}

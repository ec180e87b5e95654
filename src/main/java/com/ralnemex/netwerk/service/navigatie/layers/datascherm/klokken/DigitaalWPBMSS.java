/*
 * Shows battery monitor values for one shunt at a time, cycling through up to six shunts, and
 * offers no user or web actions. postInit counts the shunts from the configured devices, and each
 * visit collects data for the active shunt before drawing, moving to the next shunt every eighth
 * collection.
 */
package com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken;

import com.ralnemex.netwerk.service.navigatie.layers.datascherm.TextDrawManager;

public class DigitaalWPBMSS extends KlokDataTypeMultiControl{

    {iUpdateSpeed = 500;    }

    /**
     * Number of shunts, 1 to 6 after postInit; the first shunt is always counted.
     */
    private int iNrShunts = 1; // at least 1 shunt is there
    /**
     * Index of the shunt shown, kept below iNrShunts by the modulo in DoActionsAndCollectData.
     */
    private int iActiveShunt = 0;
    private int counter = 0;
        
    @Override
    public void visit(int drawMode) {
        if (getWidth() == 0 || getHeight() == 0) {
            return;
        }
        this.DoActionsAndCollectData();
        bChanged = false;
        g2d = getGraphics2D(drawMode);
        int w = getWidth();
        int h = getHeight();

        if (drawMode == DRAWMODE_BACKGROUND || drawMode == DRAWMODE_NORMAL) {
            g2d.drawImage(KlokkenBuffer.getInstance().getDigitalBackgroundShunt(tdm, id, w, h), 0, 0, null);
        }
        
        skinDrawFunctions.drawDigitalValueShunt(g2d, tdm, cid, drawMode, w, h,  iNrShunts, iActiveShunt);

        if (drawMode == DRAWMODE_NORMAL || drawMode == DRAWMODE_BACKGROUND) 
            skinDrawFunctions.drawTitleDigital(g2d, getTitle(), tdm, iTitleAlignment, 0,0, w, (int) (0.8*w), iLabelColor);

        if (drawMode == DRAWMODE_NORMAL && !bLocked) {
            drawResizeAndOptionLines(g2d);
        }
        
        g2d.dispose();
    }
    
    @Override
    public String getType() {
        return "WPBMSStype";
    }
    
    @Override
    public void postInit() {
        super.postInit();
        // Reset before counting, so a repeated postInit does not add to an old count.
        iNrShunts = 1; 
        iActiveShunt = 0;
        // Device slots 1 to 5 each add a shunt when their device is not -1.
        for (int i = 1; i < 6; i++) {
            if (getDevice(i) != -1)
                iNrShunts++;
        }
    }
    
    @Override
    public void DoActionsAndCollectData() {
        // The active shunt is collected before advancing, so a switch shows on the next call.
        CollectWPBatteryMonitorData(iActiveShunt);
        if (iNrShunts >1) {
            // With 3 shunts the index goes 0, 1, 2, 0, each kept for 8 calls; with one shunt the
            // counter never moves.
            if ((++counter % 8) == 0) {      // count 8 times, then switch active shunt
                counter = 0;
                iActiveShunt = (iActiveShunt + 1) % iNrShunts;
            }
        }
    }

    @Override
    public String CollectWebserverData() {
        String result = "";
        tdm.setFormatter(TextDrawManager.FORMAT_1DECIMAL);
        result += "<div id=\"batteryShuntVoltage\">" + tdm.number2Text(cid.batteryShuntVoltage) + "</div>";
        result += "<div id=\"batteryShuntCurrent\">" + tdm.number2Text(cid.batteryShuntCurrent) + "</div>";
        tdm.setFormatter(TextDrawManager.FORMAT_NODECIMALS);
        result += "<div id=\"batteryStateOfCharge\">" + tdm.number2Text(cid.batteryStateOfCharge) + "</div>";
        // Remaining time is turned from minutes into hour text.
        result += "<div id=\"batteryTimeRemaining\">" + TextDrawManager.Minutes2HourText(cid.batteryTimeRemaining) + "</div>";
        return result;
    }
    
    @Override
    public String DoWebserverAction(String actionName, String actionValue) {
        return "no action defined";
    }

}

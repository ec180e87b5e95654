/*
 * Shows an inverter gauge with AC output voltage and current, battery voltage and current, and an
 * on/off inverter button whose state the user or the web server can change. A locked click on the
 * button box or an inverterState web action goes through queueButtonState, which clamps the state,
 * shows it at once and stamps it as action type 3. Each visit calls DoActionsAndCollectData, where
 * DoActions sends the state once 2000 ms have passed and calls endActionWait 4000 ms after that.
 * Data is only collected while lastActionType is 0.
 */
package com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken;

import com.ralnemex.netwerk.general.Utils;

import java.awt.event.MouseEvent;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.TextDrawManager;

public class DigitaalWPACPowerCube extends KlokDataTypeMultiControl{

    {iUpdateSpeed = 500;    }

    public int counter = 0;

    @Override
    public void visit(int drawMode) {
        // A component with no width or height is neither drawn nor polled.
        if (getWidth() == 0 || getHeight() == 0) {
            return;
        }
        // Pending actions run and data is refreshed before drawing, so the repaint shows the
        // newest values.
        this.DoActionsAndCollectData();
        bChanged = false;
        g2d = getGraphics2D(drawMode);
        int w = getWidth();
        int h = getHeight();

        // The cached background image is drawn only in background and normal modes, while the
        // value layer below is drawn in every mode.
        if (drawMode == DRAWMODE_BACKGROUND || drawMode == DRAWMODE_NORMAL) {
            g2d.drawImage(KlokkenBuffer.getInstance().getDigitalBackgroundWPACPowerCube(tdm, id, w, h, bSimpleMode, bHideInverterButton), 0, 0, null);
        }

        skinDrawFunctions.drawDigitalValueWPACPowerCube(g2d, tdm, cid, drawMode, iButtonState, w, h,  system, bSimpleMode, bHideInverterButton);

        if (drawMode == DRAWMODE_BACKGROUND || drawMode == DRAWMODE_NORMAL) 
            skinDrawFunctions.drawTitleDigital(g2d, getTitle(), tdm, iTitleAlignment, 0,0, w, (int) (0.8*w), iLabelColor);

        // Resize and option handles appear only in normal mode while the gauge is unlocked.
        if (drawMode == DRAWMODE_NORMAL && !bLocked) {
            drawResizeAndOptionLines(g2d);
        }

        // Releases the Graphics2D obtained for this drawing pass.
        g2d.dispose();
    }

    @Override
    public void mousePressed(MouseEvent e) {
        super.mousePressed(e); 

        // With the inverter button hidden, clicks never change the state.
        if (bHideInverterButton)
            return;
        
        // Locked, so flip between on and off...
        if (bLocked && e.getButton() != MouseEvent.BUTTON3) {
            int eX = e.getPoint().x;
            int eY = e.getPoint().y;
            int _w = this.getWidth();
            int _h = this.getHeight();
            double xDisplay = skinDrawFunctions.getXDisplay(_w, _h);
            double yDisplay = skinDrawFunctions.getYDisplayNoBottomOffset(_w, _h);
            double wDisplay = skinDrawFunctions.getWDisplay(_w, _h);
            // The button box is scaled from the display width; e.g. wDisplay 200 gives a 124 by 35
            // box starting 2 right of xDisplay and 62 below yDisplay.
            double digitBackW = 0.62 * wDisplay;
            double digitBackH = 0.175 * wDisplay;
            double digitBack2Y = yDisplay + 0.31 * wDisplay;
            double digitBack2X = xDisplay + 0.01 * wDisplay;
            int tempState = iButtonState;
            // Inside the box, off (-1) or unknown (0) becomes on (1) and on becomes off, so a
            // click never yields 0. Outside the box tempState stays equal and nothing is queued.
            if (eX >= digitBack2X && eX <= digitBack2X + digitBackW && eY >= digitBack2Y && eY <= digitBack2Y + digitBackH) {
                if (iButtonState == -1 || iButtonState == 0) 
                    tempState = 1;
                else if (iButtonState == 1) 
                    tempState = -1;
            } 
                   
            if (iButtonState != tempState) queueButtonState(tempState); 
        }
    } 
    
    @Override
    public String DoWebserverAction(String actionName, String actionValue) {
        if (bHideInverterButton)
            return "skipped";
        
        String s = "";
        try {
            // Any other action name still sets bChanged and returns success; a value that is not
            // an integer string makes parseInt throw and the result is failed.
            if (actionName.equals("inverterState"))  
                queueButtonState(Integer.parseInt(actionValue));
            bChanged = true;
            return "success";
        } catch (NumberFormatException nfe) {
            System.err.println("NumberFormatException DigitaalMultiControl doKlokAction");
            s = "failed";
        } catch (Throwable e) {
            s = "failed";
        }
        
        return s;
    }
    
    public void queueButtonState(int newButtonState) {
        // Clamps into -1..1, e.g. 5 becomes 1 and -3 becomes -1, then stamps the time so DoActions
        // sends it later.
        iButtonState = Math.min(1, Math.max(-1, newButtonState));
        lastActionTime = System.currentTimeMillis();
        lastActionType = 3; 
        lastActionVal = iButtonState;
        DoUpdateForActions();
    }

    @Override
    public String getType() {
        return "WPACPowerCubetype";
    }
    
    @Override
    public void DoActionsAndCollectData() {
        DoActions();
        // Collection is skipped while an action is recorded in lastActionType.
        if (lastActionType == 0)
            CollectWPACPowerCubeData();
    }
    
    @Override
    public String CollectWebserverData() {
        String result = "";
        tdm.setFormatter(TextDrawManager.FORMAT_NODECIMALS);
        result += "<div id=\"acOutVoltage\">" + tdm.number2Text(cid.acOutVoltage) + "</div>";
        tdm.setFormatter(TextDrawManager.FORMAT_1DECIMAL);
        result += "<div id=\"acOutCurrent\">" + tdm.number2Text(cid.acOutCurrent) + "</div>";
        result += "<div id=\"batteryVoltage\">" + tdm.number2Text(cid.batteryVoltage) + "</div>";
        result += "<div id=\"batteryCurrent\">" + tdm.number2Text(cid.batteryCurrent) + "</div>";
        result += "<div id=\"inverterState\">" + iButtonState + "</div>";
        return result;
    }
    
    private void DoActions() {
        // The queued state is sent once 2000 ms have passed since the last queueButtonState;
        // another press before then restamps lastActionTime and delays the send. Setting
        // lastWaitAfterActionTime keeps the same action from being sent again.
        if (lastActionTime != 0 && lastWaitAfterActionTime == 0 && Utils.counterExpired(lastActionTime, 2000)) {
            switch (lastActionType) {
                case 3: SetWhisperPowertACCubeInverterState((int) lastActionVal);
                        break;
            }
            lastWaitAfterActionTime = System.currentTimeMillis();
        }
        // 4000 ms after the send, endActionWait closes the action.
        if (lastWaitAfterActionTime != 0 && Utils.counterExpired(lastWaitAfterActionTime, 4000)) {
            endActionWait();
        }
    }
    

}

/*
 * Shows a charger gauge with AC input and battery values, the charger state and a power limit that
 * the user can step or the web server can set. A locked click on the left or right half of the
 * spinner box, or a currentLimit web action, goes through queueCurrentLimit, which clamps the
 * value into dPowerLimitMin..dPowerLimitMax, puts it in dPowerLimit and stamps it as action type
 * 1. Each visit calls DoActionsAndCollectData: DoActions sends the limit after 2000 ms and calls
 * endActionWait 4000 ms later, and only while lastActionType is 0 is data collected and
 * dPowerLimit read back from the device.
 */
package com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken;

import com.ralnemex.netwerk.data.nmea2000.ManProprietarySFAddressedYachtcontrol;
import com.ralnemex.netwerk.general.Utils;

import java.awt.event.MouseEvent;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.TextDrawManager;

public class DigitaalWPBCSupremePro extends KlokDataTypeMultiControl{

    {iUpdateSpeed = 500;    }

    public int counter = 0;

    @Override
    public void visit(int drawMode) {
        // A component with no width or height is neither drawn nor polled.
        if (getWidth() == 0 || getHeight() == 0) {
            return;
        }
        // Actions and collection run first, so the drawn limit reflects any queued or read-back
        // value.
        this.DoActionsAndCollectData();
        bChanged = false;
        g2d = getGraphics2D(drawMode);
        int w = getWidth();
        int h = getHeight();

        if (drawMode == DRAWMODE_BACKGROUND || drawMode == DRAWMODE_NORMAL) {
            g2d.drawImage(KlokkenBuffer.getInstance().getDigitalBackgroundWPBCSupremePro(tdm, id, w, h, bSimpleMode, bHideCurrentLimitAdjust, bShowGeneratorInfo), 0, 0, null);
        }
       
        // iSpinnerButtonState tells the draw code which spinner half is pressed: -1 for left, 1
        // for right, 0 after release.
        skinDrawFunctions.drawDigitalValueWPBCSupremePro(g2d, tdm, cid, drawMode, iSpinnerButtonState, dPowerLimit.getValue(), w, h,  system, bSimpleMode, bHideCurrentLimitAdjust, bShowGeneratorInfo);

        if (drawMode == DRAWMODE_BACKGROUND || drawMode == DRAWMODE_NORMAL) 
            skinDrawFunctions.drawTitleDigital(g2d, getTitle(), tdm, iTitleAlignment, 0,0, w, (int) (0.8*w), iLabelColor);

        // Resize and option handles appear only in normal mode while unlocked.
        if (drawMode == DRAWMODE_NORMAL && !bLocked) {
            drawResizeAndOptionLines(g2d);
        }

        g2d.dispose();
    }

    @Override
    public void mousePressed(MouseEvent e) {
        super.mousePressed(e); 

        // Locked, so step the power limit down (left half) or up (right half)
        if (bLocked && e.getButton() != MouseEvent.BUTTON3) {
            int eX = e.getPoint().x;
            int eY = e.getPoint().y;
            int _w = this.getWidth();
            int _h = this.getHeight();
            double xDisplay = skinDrawFunctions.getXDisplay(_w, _h);
            double yDisplay = skinDrawFunctions.getYDisplayNoBottomOffset(_w, _h);
            double wDisplay = skinDrawFunctions.getWDisplay(_w, _h);
            // The box is scaled from the display width; e.g. wDisplay 200 gives a 124 by 35 box
            // from xDisplay+2 to xDisplay+126 and 62 to 97 below yDisplay.
            double digitBackW = 0.62 * wDisplay;
            double digitBackH = 0.175 * wDisplay;
            double digitBack2Y = yDisplay + 0.31 * wDisplay;
            double digitBack2X = xDisplay + 0.01 * wDisplay;
            int tempSpinner = 0;
            // In that example a click at xDisplay+64 sits on the midpoint and counts as the left
            // half, because this first test includes the midpoint.
            if (eX >= digitBack2X && eX <= digitBack2X + digitBackW * 0.5 && eY >= digitBack2Y && eY <= digitBack2Y + digitBackH) {
                tempSpinner--;
                iSpinnerButtonState = tempSpinner;
            }
            else if (eX >= digitBack2X + digitBackW * 0.5 && eX <= digitBack2X + digitBackW && eY >= digitBack2Y && eY <= digitBack2Y + digitBackH) {
                tempSpinner++; 
                iSpinnerButtonState = tempSpinner;
            }
            
            // Each step is 10, so a limit of 50 becomes 60 from the right half and 40 from the
            // left; a click outside the box leaves tempSpinner 0 and queues nothing.
            if (tempSpinner !=0) {
                iSpinnerChange = tempSpinner * 10;
                double newCurrentLimit = dPowerLimit.getValue() + iSpinnerChange;
                queueCurrentLimit(newCurrentLimit);
            }
        }
    } 

    @Override
    public void mouseReleased(MouseEvent e) {
        super.mouseReleased(e);
        // Clears the pressed-half highlight whichever button was released.
        iSpinnerButtonState = 0;
    }  
    
    @Override
    public String DoWebserverAction(String actionName, String actionValue) {
        String s = "";
        try {
            if (actionName.equals("currentLimit")) {
                // A web value is absolute, so the spinner step is cleared; it must be an integer
                // string such as 75, or parseInt throws and failed is returned. Other action names
                // still return success.
                iSpinnerChange= 0;
                double newCurrentLimit = Integer.parseInt(actionValue);
                queueCurrentLimit(newCurrentLimit);
            }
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
    
    public void queueCurrentLimit(double newPowerLimit) {
        // Out-of-range values are clamped, e.g. with a maximum of 100 a request of 120 becomes
        // 100.
        if (newPowerLimit > dPowerLimitMax) {
            newPowerLimit = dPowerLimitMax;
        } else if (newPowerLimit < dPowerLimitMin) {
            newPowerLimit = dPowerLimitMin;
        }
        // Setting dPowerLimit here shows the new limit before it is sent.
        dPowerLimit.setValue(newPowerLimit);
        lastActionTime = System.currentTimeMillis();
        lastActionType = 1; 
        lastActionVal = newPowerLimit;
        DoUpdateForActions();
    }

    @Override
    public String getType() {
        return "WPBCSupremeProtype";
    }
    
    @Override
    public void DoActionsAndCollectData() {
        DoActions();
        // While an action is pending the device read-back is skipped, so the queued limit stays on
        // screen instead of the older device value.
        if (lastActionType == 0) {
            CollectWPBCSupremeProData();
            // Reads the proprietary message with code 0xA1 for the first device and instance; when
            // none is found the last limit is kept.
            ManProprietarySFAddressedYachtcontrol _PropWhisperPower0xA1 = ManProprietarySFAddressedYachtcontrol.getInstance(device[0], instance[0], 0xA1);
            if (_PropWhisperPower0xA1 != null) {
                dPowerLimit.setValue(_PropWhisperPower0xA1.getData1());
            }
        }
    }
    
    @Override
    public String CollectWebserverData() {
        String result = "";
        tdm.setFormatter(TextDrawManager.FORMAT_NODECIMALS);
        result += "<div id=\"powerLimitValue\">" + tdm.number2Text(dPowerLimit.getValue()) + "</div>";
        // The same limit is written twice, once as a bare number and once with a percent sign.
        result += "<div id=\"powerLimitText\">" + tdm.number2Text(dPowerLimit.getValue()) + "%</div>";
        tdm.setFormatter(TextDrawManager.FORMAT_NODECIMALS);
        result += "<div id=\"acInVoltage\">" + tdm.number2Text(cid.acInVoltage) + "</div>";
        tdm.setFormatter(TextDrawManager.FORMAT_1DECIMAL);
        result += "<div id=\"acInCurrent\">" + tdm.number2Text(cid.acInCurrent) + "</div>";
        result += "<div id=\"batteryVoltage\">" + tdm.number2Text(cid.batteryVoltage) + "</div>";
        result += "<div id=\"batteryCurrent\">" + tdm.number2Text(cid.batteryCurrent) + "</div>";
        result += "<div id=\"chargerState\">" + cid.sChargerState + "</div>";
        return result;
    }
    
    private void DoActions() {
        // The limit is sent once 2000 ms after the last queueCurrentLimit; each further step
        // restamps lastActionTime and pushes the send back, so a quick run of clicks sends only
        // the final value.
        if (lastActionTime != 0 && lastWaitAfterActionTime == 0 && Utils.counterExpired(lastActionTime, 2000)) {
            switch (lastActionType) {
                case 1: SetWhisperPowerSupremeProPowerLimit(lastActionVal);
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

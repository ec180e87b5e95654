/*
 * Displays and controls a Victron Skylla charger: the current limit and on/off system state can be
 * changed by clicking the gauge or through web actions. Each change is queued with a timestamp,
 * and DoActions sends it over NMEA 2000 only once 2 seconds pass without a newer change. After
 * sending, reading charger data pauses for 4 seconds so fresh values do not overwrite the one just
 * set. The queue state in lastActionType, lastActionTime, lastActionVal and
 * lastWaitAfterActionTime is shared by the mouse handler, the web handler and the per-visit data
 * refresh.
 */
package com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken;

import com.ralnemex.netwerk.connection.nmea2000.N2kOutManager;
import com.ralnemex.netwerk.data.nmea2000.ManProprietarySFAddressed;
import com.ralnemex.netwerk.general.Utils;

import java.awt.event.MouseEvent;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.TextDrawManager;

public class DigitaalVictronSkylla extends KlokDataTypeMultiControl {

    public DigitaalVictronSkylla() {
        iUpdateSpeed = 500;
    }


    public int counter = 0;

    @Override
    public void visit(int drawMode) {

        // Unlike the other gauges, there is no check for unchanged values, so every visit
        // repaints.
        if (getWidth() == 0 || getHeight() == 0)   return;

        DoActionsAndCollectData();

        bChanged = false;

        g2d = getGraphics2D(drawMode);
        int w = getWidth(); int h = getHeight();

        if(drawMode == DRAWMODE_BACKGROUND || drawMode == DRAWMODE_NORMAL) {
            g2d.drawImage(KlokkenBuffer.getInstance().getDigitalBackgroundVictronSkylla(tdm, id, w, h,
                            bHideCurrentLimitAdjust, bHideSystemStateAdjust), 0, 0, null);
        }

        skinDrawFunctions.drawDigitalValueVictronSkylla(g2d, tdm, cid, drawMode, iSpinnerButtonState, dCurrentLimit.getValue(), w, h, iButtonState, bSimpleMode, bHideCurrentLimitAdjust, bHideSystemStateAdjust);
        if(drawMode == DRAWMODE_BACKGROUND || drawMode == DRAWMODE_NORMAL) {
            // The title box is given a height of 0.8 times the width, not the full height.
            skinDrawFunctions.drawTitleDigital(g2d, getTitle(), tdm, iTitleAlignment, 0, 0, w, (int)(0.8*w), iLabelColor);
        }

        if (drawMode == DRAWMODE_NORMAL && !bLocked) drawResizeAndOptionLines(g2d);

        g2d.dispose();
    }


    @Override
    public void mousePressed( MouseEvent e )  {
        super.mousePressed(e);

        // Clicks change settings only while the gauge is locked, so an unlocked gauge can be moved
        // without sending commands; the right button is left to the base class.
        if(bLocked) {
            if( e.getButton() != MouseEvent.BUTTON3 ) {

                int eX = e.getPoint().x; 			int eY = e.getPoint().y;
                int _w = getWidth(); 				int _h = getHeight();

                double xDisplay = skinDrawFunctions.getXDisplay(_w, _h);
                double yDisplay = skinDrawFunctions.getYDisplayNoBottomOffset(_w, _h);
                double wDisplay = skinDrawFunctions.getWDisplay(_w, _h);

                // Hit areas scale with the display width, for example a display width of 200 gives
                // buttons 124 wide and 35 high, with row one 18 and row two 62 below the display
                // top.
                double digitBackW 	= 0.62*wDisplay;
                double digitBackH 	= 0.175*wDisplay;

                double digitBack1Y 	= yDisplay + 0.09*wDisplay;
                double digitBack2Y 	= yDisplay + 0.31*wDisplay;

                double digitBack1X 	= xDisplay + 0.01*wDisplay;
                double digitBack2X 	= xDisplay + 0.01*wDisplay;


                int tempSpinner = 0; int tempButtonState = -1;

                // system state toggle: 4 <-> 1
                if(eX >= digitBack1X && eX <= digitBack1X+0.5*digitBackW && eY >= digitBack1Y && eY <= digitBack1Y+digitBackH) {
                    if(!bHideSystemStateAdjust) {
                        // Toggles between state 4 and state 1; any state other than 4 becomes 4.
                        switch (iButtonState) {
                            case 4:
                                tempButtonState = 1;
                                break;
                            default:
                                tempButtonState = 4;
                                break;
                        }
                    }
                }
                else if(eX >= digitBack2X && eX <= digitBack2X+0.5*digitBackW && eY >= digitBack2Y && eY <= digitBack2Y+digitBackH) {
                    if(!bHideCurrentLimitAdjust) {
                        // The left half of the second row lowers the limit by one amp and the
                        // right half raises it by one; iSpinnerButtonState tells the drawing code
                        // which half to show as pressed.
                        tempSpinner--;
                        iSpinnerButtonState = tempSpinner;
                    }
                }
                else if(eX >= digitBack2X+0.5*digitBackW && eX <= digitBack2X+digitBackW && eY >= digitBack2Y && eY <= digitBack2Y+digitBackH)  {
                    if(!bHideCurrentLimitAdjust) {
                        tempSpinner++;
                        iSpinnerButtonState = tempSpinner;
                    }
                }


                // At most one region matches a click, so either the state or the current limit is
                // queued, never both.
                if(tempButtonState > -1) {
                    iButtonState = tempButtonState;
                    queueSystemState(tempButtonState);
                } else if(tempSpinner != 0) {
                    iSpinnerChange = tempSpinner;

                    double newCurrentLimit = dCurrentLimit.getValue() + iSpinnerChange;
                    queueCurrentLimit(newCurrentLimit);
                }
            }
        }
    }

    @Override
    public void mouseReleased(MouseEvent e) {
        super.mouseReleased(e);

        // Clears the pressed look of the spinner once the button is let go.
        iSpinnerButtonState = 0;
    }



    @Override
    public String DoWebserverAction(String actionName, String actionValue) {

        try {
            try {

                if(actionName.equals("systemState")) {
                    // A value of 0 selects state 4 and any other number selects state 1, the
                    // reverse of the buttonState value reported by CollectWebserverData.
                    int newSystemState =  Integer.parseInt(actionValue)==0 ? 4 : 1;
                    queueSystemState(newSystemState);
                }
                else if(actionName.equals("currentLimit")) {
                    iSpinnerChange = 0;
                    double newCurrentLimit = Integer.parseInt(actionValue);
                    queueCurrentLimit(newCurrentLimit);
                }

                bChanged = true;

                return "success";

            } catch (NumberFormatException nfe) {
                System.err.println("NumberFormatException DigitaalMultiControl doKlokAction");
                return "failed";
            }
        } catch (Throwable e) {
            return "failed";
        }
    }


    public void queueCurrentLimit(double newCurrentLimit) {
        // The limit is clamped to 0 to 20 amps before it is shown or queued, so a web request of
        // 35 is stored as 20.
        if(newCurrentLimit > 20) newCurrentLimit = 20;
        else if(newCurrentLimit < 0) newCurrentLimit = 0;

        dCurrentLimit.setValue(newCurrentLimit);

        // Each new request resets the timestamp, so clicks in quick succession restart the
        // 2-second wait and only the last value is sent.
        lastActionTime = System.currentTimeMillis();

        lastActionType = 1;
        lastActionVal = newCurrentLimit;

        DoUpdateForActions();
    }

    public void queueSystemState(int newSystemState) {
        system = newSystemState;

        lastActionTime = System.currentTimeMillis();

        lastActionType = 3;
        lastActionVal = newSystemState;

        DoUpdateForActions();
    }


    @Override
    public String getType() {
        return "VictronSkyllatype";
    }

    @Override
    public void DoActionsAndCollectData() {

        DoActions();

        // Charger data is read only when no action is pending and the post-send pause has ended,
        // so the screen keeps the user's value until the device can report it.
        if(lastActionType == 0 && lastWaitAfterActionTime == 0L) {
            CollectVictronSkyllaData();
        }
    }

    @Override
    public String CollectWebserverData() {
        String result = "";

        result += "<div id=\"chargerState\">" + cid.sChargerState + "</div>";

        tdm.setFormatter(TextDrawManager.FORMAT_NODECIMALS);

        // Reports 0 when the system state is 4 and 1 otherwise, matching the systemState action's
        // input.
        result += "<div id=\"buttonState\">" + (iButtonState==4?0:1) + "</div>";
        result += "<div id=\"currentLimitValue\">" + tdm.number2Text(dCurrentLimit.getValue()) + "</div>";
        result += "<div id=\"currentLimitText\">" + tdm.number2Text(dCurrentLimit.getValue()) + " A</div>";

        tdm.setFormatter(TextDrawManager.FORMAT_1DECIMAL);

        result += "<div id=\"acInCurrent\">" + tdm.number2Text(cid.acInCurrent) + "</div>";
        result += "<div id=\"batteryVoltage\">" + tdm.number2Text(cid.batteryVoltage) + "</div>";
        result += "<div id=\"batteryCurrent\">" + tdm.number2Text(cid.batteryCurrent) + "</div>";

        return result;
    }






    private void DoActions()
    {
        // A negative device number in the first slot is raised to 0 before addressing the charger.
        int _device = Math.max(0, device[0]);

        // send a queued action once it has been stable for 2 seconds
        if(lastActionTime != 0 && Utils.counterExpired(lastActionTime, 2000)) {

            switch (lastActionType) {

                case 1:
                    // Rounds to whole amps, clamps to 0 to 20 and scales by ten, so 12.6 amps is
                    // sent as 130.
                    int d = (int) (lastActionVal + 0.5);
                    d = Math.max(0, Math.min(20, d));
                    d *= 10;

                    ManProprietarySFAddressed.setValue(_device, 39270, 528, d);

                    N2kOutManager.getInstance().VictronSkyllaSetCurrentLimit(_device, d);
                    break;
                case 3:
                    int i = (int) lastActionVal;

                    ManProprietarySFAddressed.setValue(_device, 39270, 528, i);

                    N2kOutManager.getInstance().VictronSetDeviceMode(_device, i);
                    break;
            }

            // Clearing the queue after sending means the same action is sent only once, and the
            // 4-second pause starts from this moment.
            lastActionType = 0;
            lastActionTime = 0L;
            lastActionVal = 0;

            lastWaitAfterActionTime = System.currentTimeMillis();
        }

        // suspend data collection for 4 seconds after sending
        if(lastWaitAfterActionTime != 0 && Utils.counterExpired(lastWaitAfterActionTime, 4000)) {
            lastWaitAfterActionTime = 0L;
        }
    }



}

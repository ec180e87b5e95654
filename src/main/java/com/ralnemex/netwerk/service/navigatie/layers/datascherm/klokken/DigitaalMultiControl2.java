/*
 * Displays and controls a device with a three-position system-state switch and two AC-input
 * current-limit spinners, and draws live AC and battery readings next to them. Mouse clicks and
 * web-server actions both go through queueButtonState or queueCurrentLimit. These update local
 * state, set a proprietary message value and record lastActionType, lastActionTime and
 * lastActionVal. Each visit first runs DoActions, which sends the recorded action once 2000 ms
 * have passed since the last queue call and then holds a 6000 ms wait. Device data is collected
 * only while lastActionType is 0. bChanged is set by the input handlers and cleared in visit, and
 * it marks that the display needs redrawing.
 */
package com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken;

import com.ralnemex.netwerk.connection.nmea2000.N2kOutManager;
import com.ralnemex.netwerk.data.nmea2000.ManProprietarySFAddressed;
import com.ralnemex.netwerk.general.Utils;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.TextDrawManager;

import java.awt.event.MouseEvent;

// 3 position schakelaar 2
public class DigitaalMultiControl2  extends KlokDataTypeMultiControl {
    /**
     * Frame counter cycling 0, 1, 2, 3 on each visit. A spinner blinks when iCount > 1, so it is
     * lit on two of every four frames.
     */
    private int iCount =0;
    public int counter = 0;

    /**
     * All state comes from field initialisers and the superclass; nothing extra is set up here.
     */
    public DigitaalMultiControl2( ) {
        super();
    }

    @Override
    public void visit(int drawMode) {
        // A zero or negative size has nothing to draw on, so the method returns before running
        // actions or collecting data.
        if (getWidth() <= 0 || getHeight() <= 0) {
            return;
        }

        // Runs on every redraw, so the 2000 ms send delay and the 6000 ms wait only move forward
        // while the component keeps being visited.
        DoActionsAndCollectData();

        // Each LED state is an index from 0 to 4 that moves one step per frame: forward for
        // positive current, backward for negative, and -1 for zero. Adding 5 before subtracting
        // keeps the backward step non-negative, so 0 goes to 4. From -1, a positive current gives
        // 0 and a negative one gives (−1+4)%5 = 3.
        if (cid.acInCurrent > 0) {
            cid.acInLedState = (cid.acInLedState + 1) % 5;
        } else if (cid.acInCurrent < 0) {
            cid.acInLedState = (cid.acInLedState + 5 - 1) % 5;
        } else {
            cid.acInLedState = -1;
        }

        if (cid.acOutCurrent > 0) {
            cid.acOutLedState = (cid.acOutLedState + 1) % 5;
        } else if (cid.acOutCurrent < 0) {
            cid.acOutLedState = (cid.acOutLedState + 5 - 1) % 5;
        } else {
            cid.acOutLedState = -1;
        }

        // The third test is written as == 0 rather than a plain else. A value that fails all three
        // tests leaves the battery state unchanged.
        if (cid.batteryCurrent > 0) {
            cid.batteryLedState = (cid.batteryLedState + 1) % 5;
        } else if (cid.batteryCurrent < 0) {
            cid.batteryLedState = (cid.batteryLedState + 5 - 1) % 5;
        } else if (cid.batteryCurrent == 0) {
            cid.batteryLedState = -1;
        }

        iCount = (iCount + 1) % 4;
        // Cleared here so that only input arriving after this redraw marks the display as changed
        // again.
        bChanged = false;
        g2d = getGraphics2D(drawMode);
        int w = getWidth();
        int h = getHeight();

        // The layout must be calculated before the background, values and buttons are drawn, and
        // before mousePressed hit-tests against the same energyLayout rectangles.
        energyLayout.calculate(w,h,skinName,this);

        if (drawMode == DRAWMODE_NORMAL) {
            // Normal mode draws the cached background and then the live values on top. Background
            // mode draws only the cached background.
            g2d.drawImage(KlokkenBuffer.getInstance().getDigitalBackgroundMultiControl2(tdm, id, w, h, getTitle(), energyLayout, bSimpleMode, bHideSystemStateAdjust, bHideCurrentLimitAdjust, bHideCurrentLimitAdjust1, bHideCurrentLimitAdjust2), 0, 0, null);

            skinDrawFunctions.drawDigitalValueMultiControl2(g2d, tdm, cid, bACinWattsIn, bACinWattsOut, w, h, 0, bVAsourceShunt, energyLayout, bSimpleMode, bShorePowerOnly);
        } else if (drawMode == DRAWMODE_BACKGROUND) {
            g2d.drawImage(KlokkenBuffer.getInstance().getDigitalBackgroundMultiControl2(tdm, id, w, h, getTitle(), energyLayout, bSimpleMode, bHideSystemStateAdjust, bHideCurrentLimitAdjust, bHideCurrentLimitAdjust1, bHideCurrentLimitAdjust2), 0, 0, null);
        }

        switch (drawMode) {
            case DRAWMODE_NORMAL:
                // draw buttons on top of display
                if (!bHideSystemStateAdjust) {
                    skinDrawFunctions.draw3StandenSchakelaar(g2d, tdm, iButtonState, energyLayout.xSystem, energyLayout.ySystem, energyLayout.wSystem, energyLayout.hSystem, drawMode, energyLayout, bSimpleMode);
                }
                if (!bHideCurrentLimitAdjust) {
                    if (!bHideCurrentLimitAdjust1) {
                        // A spinner is highlighted when its input is the active one. It blinks
                        // when a limit was set for an input that is not active, because
                        // queueCurrentLimit sets bAC1Blink or bAC2Blink in that case.
                        skinDrawFunctions.drawSpinner(g2d, tdm, cid.acActiveInput == 1, iCount > 1 && bAC1Blink, iSpinnerButtonState, calcInCurrent(dCurrentLimitAC1), "A", energyLayout.xCurLim, energyLayout.yCurLim, energyLayout.wCurLim, energyLayout.hCurLim, drawMode, energyLayout, bSimpleMode, bHideCurrentLimitButtons1);
                    }
                    if (!bHideCurrentLimitAdjust2) {
                        skinDrawFunctions.drawSpinner(g2d, tdm, cid.acActiveInput == 2, iCount > 1 && bAC2Blink, iSpinnerButtonState2, calcInCurrent(dCurrentLimitAC2), "A", energyLayout.xCurLim2, energyLayout.yCurLim2, energyLayout.wCurLim2, energyLayout.hCurLim2, drawMode, energyLayout, bSimpleMode, bHideCurrentLimitButtons2);
                    }
                }

                break;
            // Mode 20 renders the switch in all three positions (−1, 0, 1) from the origin. Flat
            // UI places them side by side at x = 0, w and 2w. Other skins stack them at y = 0, h
            // and 2h.
            case 20:
                if (!bHideSystemStateAdjust) {
                    if (skinName.equals("Flat UI")) {
                        skinDrawFunctions.draw3StandenSchakelaar(g2d, tdm, -1, 0*energyLayout.wSystem, 0, energyLayout.wSystem, energyLayout.hSystem, drawMode, energyLayout, bSimpleMode);
                        skinDrawFunctions.draw3StandenSchakelaar(g2d, tdm, 0, 1 * energyLayout.wSystem, 0, energyLayout.wSystem, energyLayout.hSystem, drawMode, energyLayout, bSimpleMode);
                        skinDrawFunctions.draw3StandenSchakelaar(g2d, tdm, 1, 2 * energyLayout.wSystem, 0, energyLayout.wSystem, energyLayout.hSystem, drawMode, energyLayout, bSimpleMode);
                    } else {
                        skinDrawFunctions.draw3StandenSchakelaar(g2d, tdm, -1, 0, 0, energyLayout.wSystem, energyLayout.hSystem, drawMode, energyLayout, bSimpleMode);
                        skinDrawFunctions.draw3StandenSchakelaar(g2d, tdm, 0, 0, 1 * energyLayout.hSystem, energyLayout.wSystem, energyLayout.hSystem, drawMode, energyLayout, bSimpleMode);
                        skinDrawFunctions.draw3StandenSchakelaar(g2d, tdm, 1, 0, 2 * energyLayout.hSystem, energyLayout.wSystem, energyLayout.hSystem, drawMode, energyLayout, bSimpleMode);
                    }
                }
                break;
            // Mode 21 renders the spinner with button states −1, 0 and 1, stacked at y offsets of
            // 0, h and 2h, with value 0 and no highlight or blink.
            case 21:
                if (!bHideCurrentLimitAdjust) {
                    skinDrawFunctions.drawSpinner(g2d, tdm, false, false, -1, 0, "A", 0, 0, energyLayout.wCurLim, energyLayout.hCurLim, drawMode, energyLayout, bSimpleMode,false);
                    skinDrawFunctions.drawSpinner(g2d, tdm, false, false, 0, 0, "A", 0, 1*energyLayout.hCurLim, energyLayout.wCurLim,energyLayout. hCurLim, drawMode, energyLayout, bSimpleMode, false);
                    skinDrawFunctions.drawSpinner(g2d, tdm, false, false, 1, 0, "A", 0, 2*energyLayout.hCurLim, energyLayout.wCurLim, energyLayout.hCurLim, drawMode, energyLayout, bSimpleMode, false);
                }
                break;
            default:
                break;
        }

        // draw title in top left corner
        if (drawMode == DRAWMODE_NORMAL || drawMode == DRAWMODE_BACKGROUND) {
            // Only the text before the first colon is drawn, so a title "Multi:2" shows as
            // "Multi".
            skinDrawFunctions.drawTitleDigital(g2d, getTitle().split(":")[0], tdm, iTitleAlignment, 0, 0, w, h, iLabelColor);
        }

        // Resize and option lines appear only while the widget is unlocked and in normal mode.
        if (drawMode == DRAWMODE_NORMAL && !bLocked) {
            drawResizeAndOptionLines(g2d);
        }

        // The graphics context obtained from getGraphics2D is released at the end of each visit.
        g2d.dispose();
    }

    // handle mouseclicks
    @Override
    public void mousePressed(MouseEvent e) {
        super.mousePressed(e);

        // Clicks act on the controls only while the widget is locked and the button is not
        // BUTTON3. The superclass handler always runs first.
        if (bLocked && e.getButton() != MouseEvent.BUTTON3) {
            int eX = e.getPoint().x;
            int eY = e.getPoint().y;
            int tempState = iButtonState;

            if (!bHideSystemStateAdjust) {
                // Each hit box extends a quarter of the control's width or height beyond its
                // edges. Flat UI splits the switch area vertically: the top third gives 1, the
                // middle 0 and the bottom −1. Other skins split it horizontally: the left third
                // gives −1, the middle 0 and the right 1.
                if (skinName.equals("Flat UI")) {
                    if (eX >= (energyLayout.xSystem - 0.25 * energyLayout.wSystem) && eX < (energyLayout.xSystem + 1*1.25 * energyLayout.wSystem) && eY >= (energyLayout.ySystem - 0.25 * energyLayout.hSystem) && eY < (energyLayout.ySystem + 0.33 * energyLayout.hSystem)) {
                        tempState = 1;
                    } else if (eX >= (energyLayout.xSystem - 0.25 * energyLayout.wSystem) && eX < (energyLayout.xSystem + 1*1.25 * energyLayout.wSystem) && eY >= (energyLayout.ySystem + 0.33 * energyLayout.hSystem) && eY < (energyLayout.ySystem + 0.66 * energyLayout.hSystem)) {
                        tempState = 0;
                    } else if (eX >= (energyLayout.xSystem - 0.25 * energyLayout.wSystem) && eX < (energyLayout.xSystem + 1*1.25 * energyLayout.wSystem) && eY >= (energyLayout.ySystem + 0.66 * energyLayout.hSystem) && eY < (energyLayout.ySystem + 1.25 * energyLayout.hSystem)) {
                        tempState = -1;
                    }
                } else {
                    if (eX >= (energyLayout.xSystem - 0.25 * energyLayout.wSystem) && eX < (energyLayout.xSystem + energyLayout.wSystem * 0.33) && eY >= (energyLayout.ySystem - 0.25 * energyLayout.hSystem) && eY < (energyLayout.ySystem + 1.25 * energyLayout.hSystem)) {
                        tempState = -1;
                    } else if (eX >= (energyLayout.xSystem + energyLayout.wSystem * 0.33) && eX < (energyLayout.xSystem + 0.66 * energyLayout.wSystem) && eY >= (energyLayout.ySystem - 0.25 * energyLayout.hSystem) && eY < (energyLayout.ySystem + 1.25 * energyLayout.hSystem)) {
                        tempState = 0;
                    } else if (eX >= (energyLayout.xSystem + energyLayout.wSystem * 0.66) && eX < (energyLayout.xSystem + 1.25 * energyLayout.wSystem) && eY >= (energyLayout.ySystem - 0.25 * energyLayout.hSystem) && eY < (energyLayout.ySystem + 1.25 * energyLayout.hSystem)) {
                        tempState = 1;
                    }
                }
            }

            // The left half of a spinner steps down and the right half steps up. Spinner 1 is
            // tested before spinner 2, and only the first matching region counts, so a single
            // click changes at most one counter by one.
            if (!bHideCurrentLimitAdjust) {
                if (eX >= (energyLayout.xCurLim - 0.25 * energyLayout.wCurLim) && eX < (energyLayout.xCurLim + energyLayout.wCurLim * 0.5) && eY >= (energyLayout.yCurLim - 0.25 * energyLayout.hCurLim) && eY < (energyLayout.yCurLim + energyLayout.hCurLim * 1.25)) {
                    iSpinnerChange--;
                } else if (eX >= (energyLayout.xCurLim + energyLayout.wCurLim * 0.5) && eX < (energyLayout.xCurLim + 1*1.25 * energyLayout.wCurLim) && eY >= (energyLayout.yCurLim - 0.25 * energyLayout.hCurLim) && eY < (energyLayout.yCurLim + energyLayout.hCurLim * 1.25)) {
                    iSpinnerChange++;
                } else if (eX >= (energyLayout.xCurLim2 - 0.25 * energyLayout.wCurLim2) && eX < (energyLayout.xCurLim2 + energyLayout.wCurLim2 * 0.5) && eY >= (energyLayout.yCurLim2 - 0.25 * energyLayout.hCurLim2) && eY < (energyLayout.yCurLim2 + energyLayout.hCurLim2 * 1.25)) {
                    iSpinnerChange2--;
                } else if (eX >= (energyLayout.xCurLim2 + energyLayout.wCurLim2 * 0.5) && eX < (energyLayout.xCurLim2 + 1*1.25 * energyLayout.wCurLim2) && eY >= (energyLayout.yCurLim2 - 0.25 * energyLayout.hCurLim2) && eY < (energyLayout.yCurLim2 + energyLayout.hCurLim2 * 1.25)) {
                    iSpinnerChange2++;
                }
            }

            // no change in system state, and no change in spinner1 or spinner2 -> exit
            if (iButtonState == tempState && iSpinnerChange == 0 && iSpinnerChange2 == 0) {
                return;
            }

            // Only a real change of position is queued. Clicking the position already selected
            // sends nothing.
            if (iButtonState != tempState) {
                iButtonState = tempState;
                queueButtonState(iButtonState);
            }
            if (iSpinnerChange != 0) {
                // The step value doubles as the pressed-button indicator. mouseReleased and
                // DoActions reset it to 0.
                iSpinnerButtonState = iSpinnerChange;
                queueCurrentLimitSpinnerChange(1, iSpinnerChange);
            }
            if (iSpinnerChange2 != 0) {
                iSpinnerButtonState2 = iSpinnerChange2;
                queueCurrentLimitSpinnerChange(2, iSpinnerChange2);
            }
            bChanged = true; // triggers showing the buttons as pressed
        }
    }

    // handle mouse button release
    @Override
    public void mouseReleased(MouseEvent e) {
        // When locked and not using BUTTON3, release clears the spinner steps and pressed
        // indicators and does not pass the event to the superclass. Otherwise the superclass
        // handles it.
        if (bLocked && e.getButton() != MouseEvent.BUTTON3) {
            iSpinnerButtonState = 0;
            iSpinnerChange = 0;
            iSpinnerButtonState2 = 0;
            iSpinnerChange2 = 0;
            bChanged = true; // triggers removing the 'pressed'symbol for the buttons
            return;
        }
        super.mouseReleased(e);
    }

    @Override
    public String getType() {
        // Type key that identifies this widget kind.
        return "multicontrol2type";
    }

    @Override
    public void DoActionsAndCollectData() {
        DoActions();

        // While an action is queued or in its wait period, lastActionType is nonzero, so fresh
        // device data does not overwrite the locally set switch state or limit until the wait
        // ends.
        if (lastActionType == 0) {
            CollectVictronDataAll();
        }
    }

    @Override
    public String CollectWebserverData() {
        // Builds HTML div fragments keyed by id. tdm's formatter is shared state and is set before
        // each group of numbers, so moving a line can change how its value is formatted.
        String result = "";
        result += "<div id=\"acInWattsIn\">" + Boolean.toString(bACinWattsIn) + "</div>";
        result += "<div id=\"acInWattsOut\">" + Boolean.toString(bACinWattsOut) + "</div>";

        if (bACinWattsIn) {
            tdm.setFormatter(TextDrawManager.FORMAT_1DECIMAL);
            // Negative power is shown as zero, so −0.3 becomes "0.0 kW".
            result += "<div id=\"acInRealPower\">" + tdm.number2Text(Math.max(0, cid.acInRealPower)) + " kW</div>";
        } else {
            tdm.setFormatter(TextDrawManager.FORMAT_NODECIMALS);
            result += "<div id=\"acInVoltage\">" + tdm.number2Text(cid.acInVoltage) + " V</div>";
            tdm.setFormatter(TextDrawManager.FORMAT_1DECIMAL);
            result += "<div id=\"acInCurrent\">" + tdm.number2Text(cid.acInCurrent) + " A</div>";
        }

        if (bACinWattsOut) {
            tdm.setFormatter(TextDrawManager.FORMAT_1DECIMAL);
            result += "<div id=\"acOutRealPower\">" + tdm.number2Text(Math.max(0, cid.acOutRealPower)) + " kW</div>";
        } else {
            tdm.setFormatter(TextDrawManager.FORMAT_NODECIMALS);
            result += "<div id=\"acOutVoltage\">" + tdm.number2Text(cid.acOutVoltage) + " V</div>";
            tdm.setFormatter(TextDrawManager.FORMAT_1DECIMAL);
            result += "<div id=\"acOutCurrent\">" + tdm.number2Text(cid.acOutCurrent) + " A</div>";
        }

        tdm.setFormatter(TextDrawManager.FORMAT_1DECIMAL);
        result += "<div id=\"batteryVEBusVoltage\">" + tdm.number2Text(cid.batteryVoltage) + " V</div>";
        result += "<div id=\"batteryVEBusCurrent\">" + tdm.number2Text(cid.batteryCurrent) + " A</div>";
        tdm.setFormatter(TextDrawManager.FORMAT_NODECIMALS);
        result += "<div id=\"batteryStateOfCharge\">" + tdm.number2Text(cid.batteryStateOfCharge) + " %</div>";
        // Remaining time is formatted by the static Minutes2HourText and does not depend on the
        // formatter set above.
        result += "<div id=\"batteryTimeRemaining\">" + TextDrawManager.Minutes2HourText(cid.batteryTimeRemaining) + "</div>";
        tdm.setFormatter(TextDrawManager.FORMAT_NODECIMALS);
        result += "<div id=\"activeinput\">" + cid.acActiveInput + "</div>";
        result += "<div id=\"curlimfactor\">" + calcInCurrent(1) + "</div>";
        result += "<div id=\"blinking\">" + (bAC1Blink? "1":"0") + "</div>";
        result += "<div id=\"blinking2\">" + (bAC2Blink? "1":"0") + "</div>";
        // The limits are formatted with no decimals (the formatter set two lines up), and a limit
        // that is not yet known is sent as -1.
        result += "<div id=\"currentlimit\">" + (Double.isNaN(dCurrentLimitAC1) ? -1 : tdm.number2Text(dCurrentLimitAC1)) + "</div>"; // for spinner
        result += "<div id=\"currentlimit2\">" + (Double.isNaN(dCurrentLimitAC2) ? -1 : tdm.number2Text(dCurrentLimitAC2)) + "</div>"; // for spinner
        // These LED entries carry the raw current values, not the rotating index computed in
        // visit.
        result += "<div id=\"acinledstate\">" + cid.acInCurrent + "</div>";
        result += "<div id=\"acoutledstate\">" + cid.acOutCurrent + "</div>";
        result += "<div id=\"batteryledstate\">" + cid.batteryCurrent + "</div>";
        result += "<div id=\"buttonstate\">" + iButtonState + "</div>";
        // Gives "In" when no input is active, otherwise "In 1" or "In 2".
        result += "<div id=\"acInText\">In" + ((cid.acActiveInput != 0) ? " " + cid.acActiveInput : "") + "</div>";
        result += "<div id=\"acOutText\">Out" + "</div>";

        return result;
    }

    @Override
    public String DoWebserverAction(String actionName, String actionValue) {
        try {
            try {
        // "3s" carries the switch state as an integer. "spinner" and "spinner2" carry an absolute
        // limit in whole amps, not a step. A parse failure returns "failed", every other path
        // "success".
        if (actionName.equals("3s")) {
            // an action from a 3pos switch has arrived
            if (!bHideSystemStateAdjust) {
                // The parsed value is stored and queued as given. queueButtonState sets message
                // data only for −1, 0 and 1, but it records the action for any value.
                iButtonState = Integer.parseInt(actionValue);
                queueButtonState(iButtonState);
            }
        } else if (actionName.equals("spinner")) {
            // a new current limit for input1
            if (!bHideCurrentLimitAdjust) {
                // The absolute value goes straight to queueCurrentLimit, which clamps it to the
                // same limits that apply to spinner clicks.
                double newCurrentLimit = Integer.parseInt(actionValue);
                queueCurrentLimit(1, newCurrentLimit);
            }
        } else if (actionName.equals("spinner2")) {
            if (!bHideCurrentLimitAdjust) {
                double newCurrentLimit = Integer.parseInt(actionValue);
                queueCurrentLimit(2, newCurrentLimit);
            }
        }
                bChanged = true;
                return "success";
            } catch (NumberFormatException nfe) {
                System.err.println("NumberFormatException DigitaalMultiControl doKlokAction");
                return "failed";
             }
        } catch (Throwable t) {
            return "success";
        }
    }

    public void queueButtonState(int i) {
        // Looks up the proprietary message instance for this device. If it is null, no data is
        // set, but the action is still recorded and later sent by DoActions.
        ManProprietarySFAddressed _PropVictronButtonStatus = ManProprietarySFAddressed.getInstance(DeviceInstanceDC, 39270, 512);
        if (_PropVictronButtonStatus != null) {
            // Maps switch positions to data values: −1 to 1, 0 to 4 and 1 to 3. Other values leave
            // the data untouched.
            switch (i) {
                case -1:
                    _PropVictronButtonStatus.setData1(1D);
                    break;
                case 0:
                    _PropVictronButtonStatus.setData1(4D);
                    break;
                case 1:
                    _PropVictronButtonStatus.setData1(3D);
                    break;
            }
        }
        // Recording the time restarts the 2000 ms delay in DoActions, so only the last of several
        // quick changes is sent.
        lastActionTime = System.currentTimeMillis();
        lastActionType = 3;
        lastActionVal = i;
    }

    public void queueCurrentLimitSpinnerChange(int input, int spinnerchange) {
        // Converts a ±1 step into an absolute limit. If the stored limit is NaN, the sum is NaN
        // and queueCurrentLimit rejects it. Inputs other than 1 and 2 are ignored.
        if (input == 1) {
            queueCurrentLimit(input, dCurrentLimitAC1 + spinnerchange);
        } else if (input == 2) {
            queueCurrentLimit(input, dCurrentLimitAC2 + spinnerchange);
        }
    }

    public void queueCurrentLimit(int input, double currentlimitvalue) {
        // With no active AC input, nothing is stored or queued, and bChanged and
        // DoUpdateForActions are skipped too.
        if (cid.acActiveInput == 0) {
            return; // no active AC input
        }
        if (input == 1) {
            // A limit is accepted only once a known, non-negative limit exists for that input.
            // Example: a limit of 16 plus a step of 1 gives 17. This is clamped into
            // [dCurrentLimitMin, dCurrentLimitMax], truncated to an int, capped by
            // iCurrentLimitMaxInput1 when that is positive, and written as 170.
            if ((!Double.isNaN(dCurrentLimitAC1)) && (dCurrentLimitAC1 >= 0)) {
                dCurrentLimitAC1 = (int) Math.min(dCurrentLimitMax, Math.max(dCurrentLimitMin, currentlimitvalue));
                if (iCurrentLimitMaxInput1 > 0) {
                    dCurrentLimitAC1 = (int) Math.min(dCurrentLimitAC1, iCurrentLimitMaxInput1);
                }

                // The int cast applies before the multiplication, so the value is sent in tenths
                // of an amp.
                ManProprietarySFAddressed.setValue(DeviceInstanceDC, 39270, 532, (int) dCurrentLimitAC1 * 10);
                // For the active input, the change is recorded for DoActions to send after the
                // delay. For the inactive input, it is only stored locally and the spinner starts
                // blinking, and collecting data is not paused.
                if (cid.acActiveInput == 1) {
                    lastActionType = 1;
                    lastActionTime = System.currentTimeMillis();
                    lastActionVal = (int) dCurrentLimitAC1 * 10;
                    bChanged = true; // draw changes
                } else {
                    bAC1Set = true;
                    bAC1Blink = true;
                }
            }
        } else if (input == 2) {
            if ((!Double.isNaN(dCurrentLimitAC2)) && (dCurrentLimitAC2 >= 0)) {
                // Same clamping as input 1, using the input-2 bounds and cap. The value is written
                // under the 548 field.
                dCurrentLimitAC2 = (int) Math.min(dCurrentLimitMax2, Math.max(dCurrentLimitMin2, currentlimitvalue));
                if (iCurrentLimitMaxInput2 > 0) {
                    dCurrentLimitAC2 = (int) Math.min(dCurrentLimitAC2, iCurrentLimitMaxInput2);
                }
                ManProprietarySFAddressed.setValue(DeviceInstanceDC, 39270, 548, (int) dCurrentLimitAC2 * 10);

                if (cid.acActiveInput == 2) {
                    lastActionType = 2;
                    lastActionTime = System.currentTimeMillis();
                    lastActionVal = (int) dCurrentLimitAC2 * 10;
                    bChanged = true; // draw changes
                } else {
                    bAC2Set = true;
                    bAC2Blink = true;
                }
            }
        }
        bChanged = true;
        // Runs after every accepted or rejected change to an active-input limit, so the display
        // updates at once rather than at the next send.
        DoUpdateForActions();
    }

    /**
     * Two-stage timer. A queued action is sent once Utils.counterExpired reports 2000 ms past
     * lastActionTime, and only while no wait period is running. Each new queue call resets
     * lastActionTime, so quick repeated clicks send a single action with the last value. After the
     * send, a 6000 ms wait starts, and then the action fields return to 0 unless a new action was
     * queued during the wait.
     */
    private void DoActions() {
        // Requires a recorded action, no wait in progress and 2000 ms since the last queue call.
        // Because the wait time must be 0, nothing is sent again until endActionWait clears it.
        if (lastActionTime != 0 && lastWaitAfterActionTime == 0 && Utils.counterExpired(lastActionTime, 2000)) {
            iSpinnerButtonState = 0; // makes sure the pressed effect is removed after action
            iSpinnerButtonState2 = 0;

            // Types 1 and 2 send the stored limit in tenths for input 1 or 2. Type 3 sends the
            // switch position. Any other type sends nothing, but the wait still starts.
            switch (lastActionType) {
                case 1:
                    N2kOutManager.getInstance().VictronSetCurrentLimit(DeviceInstanceDC, 1, (int) lastActionVal);
                    break;
                case 2:
                    N2kOutManager.getInstance().VictronSetCurrentLimit(DeviceInstanceDC, 2, (int) lastActionVal);
                    break;
                case 3:
                    SetVictronState(DeviceInstanceDC, (int) lastActionVal);
                    break;
            }
            // Starting the wait blocks the send branch above for the next 6000 ms.
            lastWaitAfterActionTime = System.currentTimeMillis();
        }

        // Once the wait has run for 6000 ms, endActionWait ends it, and data collection resumes
        // once lastActionType is back to 0.
        if (lastWaitAfterActionTime != 0 && Utils.counterExpired(lastWaitAfterActionTime, 6000)) {
            endActionWait();
        }
    }
}

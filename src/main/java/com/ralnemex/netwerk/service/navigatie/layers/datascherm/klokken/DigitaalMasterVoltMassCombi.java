/*
 * Renders a digital panel for a combined inverter/charger: AC input and output current with
 * animated LED states, battery figures, a three-position switch and a current-limit spinner. Each
 * visit first runs queued actions and collects fresh data, then lays out and paints according to
 * the draw mode. Mouse presses and webserver actions do not send commands directly; they record an
 * action in the shared lastAction fields. DoActions sends that action once 2000 ms have passed and
 * then holds for 4000 ms before the next one can go out.
 */
package com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken;

import com.ralnemex.netwerk.general.Utils;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.TextDrawManager;

import java.awt.event.MouseEvent;

public class DigitaalMasterVoltMassCombi extends KlokDataTypeMultiControl {

    public int counter = 0;

    @Override
    public void visit(final int drawMode) {
        // A zero or negative size leaves nothing to lay out, so the visit stops before collecting
        // data or advancing any LED state.
        if (getWidth() <= 0 || getHeight() <= 0) {
            return;
        }

        // Runs before the LED updates so the currents tested below are the ones just collected.
        DoActionsAndCollectData();

        // Currents within ±0.05 A count as idle and switch the LED off with -1. Otherwise the
        // state steps through 0..4. Positive current steps forward, so 4 wraps to 0. Negative
        // current steps back, where adding 5 keeps the modulo non-negative, so 0 goes to 4. From
        // -1, forward gives 0 and backward gives 3.
        if (cid.acInCurrent > 0.05d) {
            cid.acInLedState = (cid.acInLedState + 1) % 5;
        } else if (cid.acInCurrent < -0.05d) {
            cid.acInLedState = (cid.acInLedState + 5 - 1) % 5;
        } else {
            cid.acInLedState = -1;
        }
        if (cid.acOutCurrent > 0.05d) {
            cid.acOutLedState = (cid.acOutLedState + 1) % 5;
        } else if (cid.acOutCurrent < -0.05d) {
            cid.acOutLedState = (cid.acOutLedState + 5 - 1) % 5;
        } else {
            cid.acOutLedState = -1;
        }
        // The battery uses no dead band. A NaN current fails all three tests, so the battery LED
        // state is left unchanged.
        if (cid.batteryCurrent > 0.0d) {
            cid.batteryLedState = (cid.batteryLedState + 1) % 5;
        } else if (cid.batteryCurrent < 0.0d) {
            cid.batteryLedState = (cid.batteryLedState + 5 - 1) % 5;
        } else if (cid.batteryCurrent == 0.0d) {
            cid.batteryLedState = -1;
        }

        // Cleared on every visit; mouseReleased and DoWebserverAction set it back to true.
        bChanged = false;
        g2d = getGraphics2D(drawMode);
        int w = getWidth();
        int h = getHeight();
        // Must run before any drawing. mousePressed also hit-tests against these coordinates, so
        // clicks use the layout from the most recent visit.
        energyLayout.calculate(w, h, skinName, this);

        // Normal mode paints the cached background and then the live values. Background mode
        // paints only the background.
        if (drawMode == DRAWMODE_NORMAL) {
            g2d.drawImage(KlokkenBuffer.getInstance().getDigitalBackgroundMastervoltMassCombi(tdm, id, w, h, energyLayout, bSimpleMode), 0, 0, null);
            skinDrawFunctions.drawDigitalValueMastervoltMultiControl2(g2d, tdm, cid, w, h, 0, energyLayout, bSimpleMode);
        } else if (drawMode == DRAWMODE_BACKGROUND) {
            g2d.drawImage(KlokkenBuffer.getInstance().getDigitalBackgroundMastervoltMassCombi(tdm, id, w, h, energyLayout, bSimpleMode), 0, 0, null);
        }

        if (drawMode == DRAWMODE_NORMAL) {
            if (skinName.equals("Flat UI") && isSimpleMode()) {
                skinDrawFunctions.draw3StandenSchakelaar(g2d, tdm, iButtonState, energyLayout.xSystemSimple, energyLayout.ySystemSimple, energyLayout.wSystemSimple, energyLayout.hSystemSimple, drawMode, energyLayout, bSimpleMode);
            } else {
                skinDrawFunctions.draw3StandenSchakelaar(g2d, tdm, iButtonState, energyLayout.xSystem, energyLayout.ySystem, energyLayout.wSystem, energyLayout.hSystem, drawMode, energyLayout, bSimpleMode);
            }
            skinDrawFunctions.drawSpinner(g2d, tdm, false, false, iSpinnerButtonState, dCurrentLimit.getValue(), "A", energyLayout.xCurLim, energyLayout.yCurLim, energyLayout.wCurLim, energyLayout.hCurLim, drawMode, energyLayout, bSimpleMode, false);
        } else if (drawMode == 20) {
            if (skinName.equals("Flat UI")) {
                if (isSimpleMode()) {
                    skinDrawFunctions.draw3StandenSchakelaar(g2d, tdm, -1, 0 * energyLayout.wSystemSimple, 0, energyLayout.wSystemSimple, energyLayout.hSystemSimple, drawMode, energyLayout, bSimpleMode);
                    skinDrawFunctions.draw3StandenSchakelaar(g2d, tdm, 0, 1 * energyLayout.wSystemSimple, 0, energyLayout.wSystemSimple, energyLayout.hSystemSimple, drawMode, energyLayout, bSimpleMode);
                    skinDrawFunctions.draw3StandenSchakelaar(g2d, tdm, 1, 2 * energyLayout.wSystemSimple, 0, energyLayout.wSystemSimple, energyLayout.hSystemSimple, drawMode, energyLayout, bSimpleMode);
                } else {
                    skinDrawFunctions.draw3StandenSchakelaar(g2d, tdm, -1, 0 * energyLayout.wSystem, 0, energyLayout.wSystem, energyLayout.hSystem, drawMode, energyLayout, bSimpleMode);
                    skinDrawFunctions.draw3StandenSchakelaar(g2d, tdm, 0, 1 * energyLayout.wSystem, 0, energyLayout.wSystem, energyLayout.hSystem, drawMode, energyLayout, bSimpleMode);
                    skinDrawFunctions.draw3StandenSchakelaar(g2d, tdm, 1, 2 * energyLayout.wSystem, 0, energyLayout.wSystem, energyLayout.hSystem, drawMode, energyLayout, bSimpleMode);
                }
            } else {
                skinDrawFunctions.draw3StandenSchakelaar(g2d, tdm, -1, 0, 0, energyLayout.wSystem, energyLayout.hSystem, drawMode, energyLayout, bSimpleMode);
                skinDrawFunctions.draw3StandenSchakelaar(g2d, tdm, 0, 0, 1 * energyLayout.hSystem, energyLayout.wSystem, energyLayout.hSystem, drawMode, energyLayout, bSimpleMode);
                skinDrawFunctions.draw3StandenSchakelaar(g2d, tdm, 1, 0, 2 * energyLayout.hSystem, energyLayout.wSystem, energyLayout.hSystem, drawMode, energyLayout, bSimpleMode);
            }
        } else if (drawMode == 21) {
            // Mode 21 stacks the spinner in its three button states -1, 0 and 1, each one
            // spinner-height lower than the last.
            skinDrawFunctions.drawSpinner(g2d, tdm, false, false, -1, 0.0d, "A", 0, 0, energyLayout.wCurLim, energyLayout.hCurLim, drawMode, energyLayout, bSimpleMode, false);
            skinDrawFunctions.drawSpinner(g2d, tdm, false, false, 0, 0.0d, "A", 0, 1 * energyLayout.hCurLim, energyLayout.wCurLim, energyLayout.hCurLim, drawMode, energyLayout, bSimpleMode, false);
            skinDrawFunctions.drawSpinner(g2d, tdm, false, false, 1, 0.0d, "A", 0, 2 * energyLayout.hCurLim, energyLayout.wCurLim, energyLayout.hCurLim, drawMode, energyLayout, bSimpleMode, false);
        }

        if (drawMode == DRAWMODE_NORMAL || drawMode == DRAWMODE_BACKGROUND) {
            skinDrawFunctions.drawTitleDigital(g2d, getTitle(), tdm, iTitleAlignment, 0, 0, w, h, iLabelColor);
        }

        // Resize and option lines appear only while the panel is unlocked.
        if (drawMode == DRAWMODE_NORMAL && !bLocked) {
            drawResizeAndOptionLines(g2d);
        }

        g2d.dispose();
    }

    @Override
    public void mousePressed(MouseEvent e) {
        super.mousePressed(e);

        // Clicks control the panel only when it is locked and the button is not the right one. All
        // other presses are left to the superclass alone.
        if (!bLocked || e.getButton() == MouseEvent.BUTTON3) {
            return;
        }

        int eX = e.getPoint().x;
        int eY = e.getPoint().y;
        // Starts from the current state, so a click that misses every switch region leaves it
        // unchanged.
        int tempState = iButtonState;

        if (skinName.equals("Flat UI")) {
            if (isSimpleMode()) {
                // Toggle between on and off
                if (eX >= energyLayout.xSystemSimple - 0.25 * energyLayout.wSystemSimple && eX < energyLayout.xSystemSimple + 1.25 * energyLayout.wSystemSimple
                        && eY >= energyLayout.ySystemSimple - 0.25 * energyLayout.hSystemSimple && eY < energyLayout.ySystemSimple + 1.25 * energyLayout.hSystemSimple) {
                    // In simple mode the switch toggles: -1 or 0 goes to 1, and 1 goes to -1. The
                    // hit box extends a quarter of the size beyond each edge; with x 100 and width
                    // 40 it spans 90 to 150.
                    if (iButtonState == -1 || iButtonState == 0) {
                        tempState = 1;
                    } else if (iButtonState == 1) {
                        tempState = -1;
                    }
                }
            } else if (eX >= energyLayout.xSystem - 0.25 * energyLayout.wSystem && eX < energyLayout.xSystem + 1.25 * energyLayout.wSystem
                    && eY >= energyLayout.ySystem - 0.25 * energyLayout.hSystem && eY < energyLayout.ySystem + 0.33 * energyLayout.hSystem) {
                // Flat UI without simple mode splits the switch into vertical thirds: top gives 1,
                // middle gives 0, bottom gives -1.
                tempState = 1;
            } else if (eX >= energyLayout.xSystem - 0.25 * energyLayout.wSystem && eX < energyLayout.xSystem + 1.25 * energyLayout.wSystem
                    && eY >= energyLayout.ySystem + 0.33 * energyLayout.hSystem && eY < energyLayout.ySystem + 0.66 * energyLayout.hSystem) {
                tempState = 0;
            } else if (eX >= energyLayout.xSystem - 0.25 * energyLayout.wSystem && eX < energyLayout.xSystem + 1.25 * energyLayout.wSystem
                    && eY >= energyLayout.ySystem + 0.66 * energyLayout.hSystem && eY < energyLayout.ySystem + 1.25 * energyLayout.hSystem) {
                tempState = -1;
            }
        } else {
            // State -1
            if (eX >= energyLayout.xSystem - 0.25 * energyLayout.wSystem && eX < energyLayout.xSystem + energyLayout.wSystem * 0.33
                    && eY >= energyLayout.ySystem - 0.25 * energyLayout.hSystem && eY < energyLayout.ySystem + 1.25 * energyLayout.hSystem) {
                // Other skins split the switch into horizontal thirds instead: left gives -1,
                // middle gives 0, right gives 1.
                tempState = -1;
            } // State 0
            else if (eX >= energyLayout.xSystem + energyLayout.wSystem * 0.33 && eX < energyLayout.xSystem + 0.66 * energyLayout.wSystem
                    && eY >= energyLayout.ySystem - 0.25 * energyLayout.hSystem && eY < energyLayout.ySystem + 1.25 * energyLayout.hSystem) {
                tempState = 0;
            } // State 1
            else if (eX >= energyLayout.xSystem + energyLayout.wSystem * 0.66 && eX < energyLayout.xSystem + 1.25 * energyLayout.wSystem
                    && eY >= energyLayout.ySystem - 0.25 * energyLayout.hSystem && eY < energyLayout.ySystem + 1.25 * energyLayout.hSystem) {
                tempState = 1;
            }
        }

        // Current limit
        if (eX >= energyLayout.xCurLim - 0.25 * energyLayout.wCurLim && eX < energyLayout.xCurLim + 0.5d * energyLayout.wCurLim
                && eY >= energyLayout.yCurLim - 0.25 * energyLayout.hCurLim && eY < energyLayout.yCurLim + 1.25 * energyLayout.hCurLim) {
            // The left half of the spinner lowers the limit and the right half raises it.
            // iSpinnerChange adds up until mouseReleased resets it.
            iSpinnerChange -= 1;
        } else if (eX >= energyLayout.xCurLim + 0.5d * energyLayout.wCurLim && eX < energyLayout.xCurLim + 1.25 * energyLayout.wCurLim && eY >= energyLayout.yCurLim - 0.25 * energyLayout.hCurLim
                && eY < energyLayout.yCurLim + 1.25 * energyLayout.hCurLim) {
            iSpinnerChange += 1;
        }

        // Nothing is queued when the click changed neither the switch nor the spinner.
        if (iButtonState == tempState && iSpinnerChange == 0) {
            return;
        }
        if (iButtonState != tempState) {
            queueButtonState(tempState);
        }

        if (iSpinnerChange != 0) {
            // The step is added to the shown limit; for example 16 with a change of +1 queues 17.
            final double newCurrentLimit = dCurrentLimit.getValue() + iSpinnerChange;
            iSpinnerButtonState = iSpinnerChange;
            queueCurrentLimit(newCurrentLimit);
        }

        DoUpdateForActions();
    }

    @Override
    public void mouseReleased(MouseEvent e) {
        if (!bLocked || e.getButton() == MouseEvent.BUTTON3) {
            // The locked case does not call the superclass, so the press handled above keeps full
            // control of the release.
            super.mouseReleased(e);
            return;
        }

        // Releasing clears the spinner highlight and the pending step.
        iSpinnerButtonState = 0;
        iSpinnerChange = 0;
        bChanged = true;
    }

    @Override
    public String getType() {
        return "MVMassCombitype";
    }

    @Override
    public String CollectWebserverData() {
        String result = "";
        // The formatter is shared state, so it is set before each value. FORMAT_NODECIMALS stays
        // active after this method returns.
        tdm.setFormatter(TextDrawManager.FORMAT_NODECIMALS);
        result += "<div id=\"acInVoltage\">" + tdm.number2Text(cid.acInVoltage) + " V</div>";
        tdm.setFormatter(TextDrawManager.FORMAT_1DECIMAL);
        result += "<div id=\"acInCurrent\">" + tdm.number2Text(cid.acInCurrent) + " A</div>";
        tdm.setFormatter(TextDrawManager.FORMAT_NODECIMALS);
        result += "<div id=\"acOutVoltage\">" + tdm.number2Text(cid.acOutVoltage) + " V</div>";
        tdm.setFormatter(TextDrawManager.FORMAT_1DECIMAL);
        result += "<div id=\"acOutCurrent\">" + tdm.number2Text(cid.acOutCurrent) + " A</div>";
        tdm.setFormatter(TextDrawManager.FORMAT_1DECIMAL);
        result += "<div id=\"batteryVEBusVoltage\">" + tdm.number2Text(cid.batteryVoltage) + " V</div>";
        result += "<div id=\"batteryVEBusCurrent\">" + tdm.number2Text(cid.batteryCurrent) + " A</div>";
        tdm.setFormatter(TextDrawManager.FORMAT_NODECIMALS);
        result += "<div id=\"batteryStateOfCharge\">" + tdm.number2Text(cid.batteryStateOfCharge) + " %</div>";
        result += "<div id=\"batteryTimeRemaining\">" + TextDrawManager.Minutes2HourText(cid.batteryTimeRemaining) + "</div>";

        tdm.setFormatter(TextDrawManager.FORMAT_NODECIMALS);
        result += "<div id=\"activeinput\">" + cid.acActiveInput + "</div>";

        result += "<div id=\"currentlimitvalue\">" + tdm.number2Text(dCurrentLimit.getValue()) + "</div>";
        result += "<div id=\"currentlimittext\">" + tdm.number2Text(dCurrentLimit.getValue()) + " A</div>";
        result += "<div id=\"acinledstate\">" + cid.acInCurrent + "</div>";
        result += "<div id=\"acoutledstate\">" + cid.acOutCurrent + "</div>";
        result += "<div id=\"batteryledstate\">" + cid.batteryCurrent + "</div>";
        result += "<div id=\"buttonstate\">" + iButtonState + "</div>";
        // Appends the active input number when it is nonzero; 2 gives "In 2" and 0 gives "In".
        result += "<div id=\"acInText\">In" + (cid.acActiveInput != 0 ? " " + cid.acActiveInput : "") + "</div>";
        result += "<div id=\"acOutText\">Out</div>";
        return result;
    }

    @Override
    public String DoWebserverAction(final String actionName, final String actionValue) {
        try {
            // "3s" sets the switch state, clamped by queueButtonState. "spinner" sets the limit
            // absolutely from integer text, so "16" gives 16.0.
            if (actionName.equals("3s")) {
                queueButtonState(Integer.parseInt(actionValue));
            } else if (actionName.equals("spinner")) {
                iSpinnerChange = 0;
                // Text that is not an integer, such as "16.5", throws NumberFormatException, and
                // the method returns "failed".
                final double newCurrentLimit = Integer.parseInt(actionValue);
                queueCurrentLimit(newCurrentLimit);
            }
            // Unknown action names still mark the panel changed and return "success".
            bChanged = true;
        } catch(NumberFormatException nfe) {
            System.err.println("NumberFormatException DigitaalMultiControl doKlokAction");
            return "failed";
        } catch (Throwable t) {
            // Other errors are ignored
        }
        return "success";

    }

    public void queueButtonState(final int newButtonState) {
        // Clamps to the range -1..1; 5 becomes 1 and -3 becomes -1.
        iButtonState = Math.min(1, Math.max(-1, newButtonState));
        // Each queue call overwrites the time, type and value. Repeated clicks therefore restart
        // the wait, and only the latest action is sent, even if a switch change and a limit change
        // were both queued within the window.
        lastActionTime = System.currentTimeMillis();
        lastActionType = 3;
        lastActionVal = iButtonState;
        DoUpdateForActions();
    }

    public void queueCurrentLimit(final double newCurrentLimit) {
        // The shown value changes at once, while the device command waits in DoActions. There the
        // value is cast to int, so 16.7 is sent as 16.
        dCurrentLimit.setValue(newCurrentLimit);
        lastActionTime = System.currentTimeMillis();
        lastActionType = 1;
        lastActionVal = newCurrentLimit;
        DoUpdateForActions();
    }

    @Override
    public void DoActionsAndCollectData() {
        // Pending actions are sent before data is collected.
        DoActions();
        CollectMastervoltDataAll();
    }

    private void DoActions() {
        // Sends only when an action has been recorded and no post-send hold is running.
        if (lastActionTime != 0 && lastWaitAfterActionTime == 0) {
            // Waits with a 2000 ms span from the last queue call before sending.
            if (Utils.counterExpired(lastActionTime, 2000)) {
                // Clears the spinner highlight so the pressed look ends when the command goes out.
                iSpinnerButtonState = 0;
                switch (lastActionType) {
                    case 1:
                        SetMastervoltMultiCurrentLimit((int) lastActionVal);
                        break;
                    case 3:
                        SetMastervoltMultiState((int) lastActionVal);
                        break;
                }
                // Starts a 4000 ms hold; the check above blocks any further send until it ends.
                lastWaitAfterActionTime = System.currentTimeMillis();
            }
        }

        // When the hold ends, the action fields go back to 0 unless an action was queued during the
        // hold, and the next queued action starts a fresh cycle.
        if (lastWaitAfterActionTime != 0 && Utils.counterExpired(lastWaitAfterActionTime, 4000)) {
            endActionWait();
        }
    }
}

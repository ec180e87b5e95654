/*
 * Draws a control panel with charger and inverter indicator arrays, a three-position switch and a
 * current-limit spinner, and turns input into commands. visit pulls data and then calls
 * energyLayout.calculate, which sets the switch and spinner rectangles. mousePressed reads those
 * same energyLayout fields for hit testing, so the hit areas follow the most recent paint. On a
 * locked press, the switch state and spinner step go out through SetMastervoltMultiState and
 * SetMastervoltMultiCurrentLimit. DoWebserverAction applies the same changes from strings.
 * iButtonState, iSpinnerChange and iSpinnerButtonState are shared between painting, mouse handling
 * and web actions.
 */
package com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken;

import java.awt.event.MouseEvent;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.TextDrawManager;

public class DigitaalMasterVoltMultiControl extends KlokDataTypeMultiControl {
    /**
     * These fractions of the skin's display rectangle give the spinner hit area in mousePressed.
     */
    private static final double xSpinnerButtonPerc = 0.07;
    private static final double ySpinnerButtonPerc = 0.84;
    private static final double wSpinnerButtonPerc = 0.36;
    private static final double hSpinnerButtonPerc = 0.22;
    private static final double x3sButtonPerc = 0.58;
    private static final double y3sButtonPerc = 0.85;
    private static final double w3sButtonPerc = 0.34;
    private static final double h3sButtonPerc = 0.2;

    /**
     * This flag flips on every visit and is passed to the value drawing, so consecutive passes can
     * alternate their look.
     */
    private boolean bToggle = false;

    //paint
    public void visit(int drawMode){
        // A component with zero or negative size skips data collection and drawing.
        if ((getWidth() > 0) && (getHeight() > 0)) {
            bToggle = !bToggle;

            DoActionsAndCollectData();

            bChanged = false;

            g2d = getGraphics2D(drawMode);

            final int w = getWidth();
            final int h = getHeight();

            // The layout is recomputed on every pass from the size, the skin and this panel.
            energyLayout.calculate(w, h, skinName, this);

            //drawMode bepaalt wat er getekend wordt
            if (drawMode == DRAWMODE_NORMAL) {
                g2d.drawImage(KlokkenBuffer.getInstance().getDigitalBackgroundMastervoltMultiControl(id, w, h, energyLayout, bSimpleMode), 0, 0, null);
                // Normal mode passes the live charger and inverter arrays with a last argument of
                // 0. Background mode passes null arrays with 1.
                skinDrawFunctions.drawDigitalValueMastervoltMultiControl(g2d, tdm, bToggle, cid.bChargerArray, cid.bInverterArray, w, h, 0);

            } else if (drawMode == DRAWMODE_BACKGROUND) {
                g2d.drawImage(KlokkenBuffer.getInstance().getDigitalBackgroundMastervoltMultiControl(id, w, h, energyLayout, bSimpleMode), 0, 0, null);
                skinDrawFunctions.drawDigitalValueMastervoltMultiControl(g2d, tdm, bToggle, null, null, w, h, 1);
            }

            if (drawMode == DRAWMODE_NORMAL) {
                //tekenen
                skinDrawFunctions.draw3StandenSchakelaar(g2d, tdm, iButtonState, energyLayout.xSystem, energyLayout.ySystem, energyLayout.wSystem, energyLayout.hSystem, drawMode, energyLayout, bSimpleMode);

                //spinner
                skinDrawFunctions.drawSpinner(g2d, tdm, false, false, iSpinnerButtonState, dCurrentLimit.getValue(), "A", energyLayout.xCurLim, energyLayout.yCurLim, energyLayout.wCurLim, energyLayout.hCurLim, drawMode, energyLayout, bSimpleMode, false);

            } else if (drawMode == 20) {
                // Mode 20 draws the switch once for each state -1, 0 and 1. Flat UI places them
                // side by side at x offsets 0, wSystem and 2·wSystem, so wSystem 40 gives 0, 40
                // and 80. Other skins stack them at y offsets 0, hSystem and 2·hSystem.
                if (skinName.equals("Flat UI")) {
                    //hor.
                    skinDrawFunctions.draw3StandenSchakelaar(g2d, tdm, -1, 0 * energyLayout.wSystem, 0, energyLayout.wSystem, energyLayout.hSystem, drawMode, energyLayout, bSimpleMode);
                    skinDrawFunctions.draw3StandenSchakelaar(g2d, tdm, 0, 1 * energyLayout.wSystem, 0, energyLayout.wSystem, energyLayout.hSystem, drawMode, energyLayout, bSimpleMode);
                    skinDrawFunctions.draw3StandenSchakelaar(g2d, tdm, 1, 2 * energyLayout.wSystem, 0, energyLayout.wSystem, energyLayout.hSystem, drawMode, energyLayout, bSimpleMode);
                } else {
                    //ver
                    skinDrawFunctions.draw3StandenSchakelaar(g2d, tdm, -1, 0, 0, energyLayout.wSystem, energyLayout.hSystem, drawMode, energyLayout, bSimpleMode);
                    skinDrawFunctions.draw3StandenSchakelaar(g2d, tdm, 0, 0, 1 * energyLayout.hSystem, energyLayout.wSystem, energyLayout.hSystem, drawMode, energyLayout, bSimpleMode);
                    skinDrawFunctions.draw3StandenSchakelaar(g2d, tdm, 1, 0, 2 * energyLayout.hSystem, energyLayout.wSystem, energyLayout.hSystem, drawMode, energyLayout, bSimpleMode);
                }

            } else if (drawMode == 21) {
                // Mode 21 stacks the three spinner states -1, 0 and 1 vertically at y offsets 0,
                // hCurLim and 2·hCurLim.
                skinDrawFunctions.drawSpinner(g2d, tdm, false, false, -1, 0, "A", 0, 0, energyLayout.wCurLim, energyLayout.hCurLim, drawMode, energyLayout, bSimpleMode, false);

                skinDrawFunctions.drawSpinner(g2d, tdm, false, false, 0, 0, "A", 0, 1 * energyLayout.hCurLim, energyLayout.wCurLim, energyLayout.hCurLim, drawMode, energyLayout, bSimpleMode, false);

                skinDrawFunctions.drawSpinner(g2d, tdm, false, false, 1, 0, "A", 0, 2 * energyLayout.hCurLim, energyLayout.wCurLim, energyLayout.hCurLim, drawMode, energyLayout, bSimpleMode, false);
            }

            //Altijd resetten aan het eind voor incrementen/decrementen etc.
            iSpinnerButtonState = 0;

            //titel
            if (drawMode == DRAWMODE_NORMAL || drawMode == DRAWMODE_BACKGROUND_2) {
                // iSpinnerButtonState was reset to 0 just above, so a pressed spinner look lasts
                // only one pass. The title is drawn only in normal and second-background modes.
                skinDrawFunctions.drawTitleDigital(g2d, getTitle(), tdm, iTitleAlignment, 0, 0, w, h, iLabelColor);
            }

            if (drawMode == DRAWMODE_NORMAL){
                //kanten en punten tekenen als hij niet vergrendeld is
                if (!bLocked) {
                    drawResizeAndOptionLines(g2d);
                }
            }

            // The Graphics2D for this pass is disposed after all drawing.
            g2d.dispose();
        }
    }

    //sepcial input
    public void mousePressed(MouseEvent e) {
        // The superclass handles every press first, whatever the lock state or button.
        super.mousePressed(e);

        // Only locked panels react to presses that are not right-clicks. Unlocked presses are left
        // to the superclass.
        if (bLocked && e.getButton() != MouseEvent.BUTTON3) {
            //loc
            int eX = e.getPoint().x;
            int eY = e.getPoint().y;

            //co
            double xDisplay = skinDrawFunctions.getXDisplay(getWidth(), getHeight());
            // The display rectangle comes from the skin for the current size and is used only for
            // the spinner hit area.
            double yDisplay = skinDrawFunctions.getYDisplay(getWidth(), getHeight());
            double wDisplay = skinDrawFunctions.getWDisplay(getWidth(), getHeight());
            double hDisplay = skinDrawFunctions.getHDisplay(getWidth(), getHeight());


            //buttons
            double xSpinner = xDisplay + xSpinnerButtonPerc * wDisplay;
            // Example with a display of 0, 0, 200, 100: the spinner spans x 14 to 86 and y 84 to
            // 106. x from -4 up to 50 steps down, and x from 50 up to 86 steps up.
            double ySpinner = yDisplay + ySpinnerButtonPerc * hDisplay;
            double wSpinner = wDisplay * wSpinnerButtonPerc;
            double hSpinner = hDisplay * hSpinnerButtonPerc;

            //menu actions
            int tempState = iButtonState;

            // Flat UI splits the switch into vertical bands, widened by a quarter of wSystem on
            // each side. With ySystem 100 and hSystem 60, y 85 to 119.8 gives 1, up to 139.6 gives
            // 0, and up to 175 gives -1. Other skins use horizontal thirds: left gives -1, middle
            // gives 0, right gives 1. A press outside every band keeps the current state.
            if (skinName.equals("Flat UI")) {
                if (eX >= energyLayout.xSystem - (0.25 * energyLayout.wSystem) && eX < energyLayout.xSystem + (1.25 * energyLayout.wSystem) && eY >= energyLayout.ySystem - (0.25 * energyLayout.hSystem)
                        && eY < energyLayout.ySystem + (0.33 * energyLayout.hSystem)) {
                    tempState = 1;
                } else if (eX >= energyLayout.xSystem - (0.25 * energyLayout.wSystem) && eX < energyLayout.xSystem + (1.25 * energyLayout.wSystem) && eY >= energyLayout.ySystem + (0.33 * energyLayout.hSystem)
                        && eY < energyLayout.ySystem + (0.66 * energyLayout.hSystem)) {
                    tempState = 0;
                } else if (eX >= energyLayout.xSystem - (0.25 * energyLayout.wSystem) && eX < energyLayout.xSystem + (1.25 * energyLayout.wSystem) && eY >= energyLayout.ySystem + (0.66 * energyLayout.hSystem)
                        && eY < energyLayout.ySystem + (1.25 * energyLayout.hSystem)) {
                    tempState = -1;
                }
            } else {
                if (eX >= energyLayout.xSystem - (0.25 * energyLayout.wSystem) && eX < energyLayout.xSystem + (energyLayout.wSystem * 0.33) && eY >= energyLayout.ySystem - (0.25 * energyLayout.hSystem)
                        && eY < energyLayout.ySystem + (1.25 * energyLayout.hSystem)) {
                    tempState = -1;
                } else if (eX >= energyLayout.xSystem + (energyLayout.wSystem * 0.33) && eX < energyLayout.xSystem + (0.66 * energyLayout.wSystem) && eY >= energyLayout.ySystem - (0.25 * energyLayout.hSystem)
                        && eY < energyLayout.ySystem + (1.25 * energyLayout.hSystem)) {
                    tempState = 0;
                } else if (eX >= energyLayout.xSystem + (energyLayout.wSystem * 0.66) && eX < energyLayout.xSystem + (1.25 * energyLayout.wSystem) && eY >= energyLayout.ySystem - (0.25 * energyLayout.hSystem)
                        && eY < energyLayout.ySystem + (1.25 * energyLayout.hSystem)) {
                    tempState = 1;
                }
            }

            //spinner actions
            if (eX >= xSpinner - (0.25 * wSpinner) && eX < xSpinner + (wSpinner * 0.50) && eY >= ySpinner
                    && eY < ySpinner + hSpinner) {
                //laag
                iSpinnerChange = -1;
            } else if (eX >= xSpinner + (wSpinner * 0.50) && eX < xSpinner + wSpinner && eY >= ySpinner && eY < ySpinner
                    + hSpinner) {
                //hoog
                iSpinnerChange = 1;
            }


            //niets veranderd
            if (iButtonState == tempState && iSpinnerChange == 0) {
                // Nothing is sent and no update runs when neither the switch state nor the spinner
                // step changed.
                return;
            }

            //Acties
            if (iButtonState != tempState) {
                iButtonState = tempState;
                // The state is sent only when it differs from the stored one.
                SetMastervoltMultiState(iButtonState);
            }

            if (iSpinnerChange != 0) {
                // The spinner moves the limit by exactly one step. For example, 16 with a step of
                // +1 gives 17, which is cast to int before sending.
                double newCurrentLimit = dCurrentLimit.getValue() + iSpinnerChange;

                // This value lets the next paint show which spinner half is pressed.
                iSpinnerButtonState = iSpinnerChange;
                SetMastervoltMultiCurrentLimit((int) newCurrentLimit);
            }

            // The update runs once after the switch change, the spinner change, or both.
            DoUpdateForActions();
        }
    }

    public void mouseReleased(MouseEvent e) {
        if (bLocked && e.getButton() != MouseEvent.BUTTON3) {
            // A locked release clears both spinner fields, so the next press starts with no
            // pending step. Unlike mousePressed, a locked release does not call the superclass.
            iSpinnerButtonState = 0;

            iSpinnerChange = 0;

            DoUpdateForActions();
        } else {
            super.mouseReleased(e);
        }
    }

    //COMMUNICATIE
    public String getType() {
        return "multicontrol3type";
    }

    //pull
    public void DoActionsAndCollectData() {
        CollectMastervoltDataAll();
    }

    //Webserver pull
    public String CollectWebserverData() {
        String result = "";

        // Indexes 0 to 3 of each array are read, so both arrays must hold at least four entries.
        // led0 to led3 come from the charger array and led4 to led7 from the inverter array.
        result = result + "<div id=\"led0\">" + cid.bChargerArray[0] + "</div>";
        result = result + "<div id=\"led1\">" + cid.bChargerArray[1] + "</div>";
        result = result + "<div id=\"led2\">" + cid.bChargerArray[2] + "</div>";
        result = result + "<div id=\"led3\">" + cid.bChargerArray[3] + "</div>";

        result = result + "<div id=\"led4\">" + cid.bInverterArray[0] + "</div>";
        result = result + "<div id=\"led5\">" + cid.bInverterArray[1] + "</div>";
        result = result + "<div id=\"led6\">" + cid.bInverterArray[2] + "</div>";
        result = result + "<div id=\"led7\">" + cid.bInverterArray[3] + "</div>";

        // The no-decimals format applies to both current-limit divs. The active input is
        // concatenated as-is.
        tdm.setFormatter(TextDrawManager.FORMAT_NODECIMALS);
        result = result + "<div id=\"activeinput\">" + cid.acActiveInput + "</div>";

        result = result + "<div id=\"currentlimitvalue\">" + tdm.number2Text(dCurrentLimit.getValue()) + "</div>";
        result = result + "<div id=\"currentlimittext\">" + tdm.number2Text(dCurrentLimit.getValue()) + " A</div>";

        result = result + "<div id=\"buttonstate\">" + iButtonState + "</div>";
        return result;
    }

    //webserver push
    public String DoWebserverAction(String actionName, String actionValue) {
        // A non-numeric value is logged and returns "failed". Every other path returns "success";
        // the outer catch ignores anything else. bChanged is set for any actionName that parses.
        try {
            try {
                // For "3s", the parsed integer becomes the new switch state and is sent.
                if (actionName.equals("3s")) {
                    //Assume INteger
                    iButtonState = Integer.parseInt(actionValue);
                    SetMastervoltMultiState(iButtonState);
                } else if (actionName.equals("spinner")) {
                    // The direction comes from comparing the new value with the current limit. For
                    // example, 20 against 16 gives +1 and 12 against 16 gives -1. An equal value
                    // also gives +1.
                    iSpinnerChange = ((Integer.parseInt(actionValue) - dCurrentLimit.getValue()) < 0 ? -1 : 1);

                    //Assume INteger
                    double newCurrentLimit = Integer.parseInt(actionValue);

                    iSpinnerButtonState = iSpinnerChange;
                    // The direction is copied into iSpinnerButtonState for the pressed look, and
                    // then iSpinnerChange is cleared so no step stays pending for the mouse
                    // handlers.
                    iSpinnerChange = 0;

                    SetMastervoltMultiCurrentLimit((int) newCurrentLimit);
                }

                bChanged = true;
                return "success";
            } catch (NumberFormatException nfe) {
                System.err.println("NumberFormatException DigitaalMultiControl doKlokAction");
                return "failed";
            }
        } catch (Throwable e) {
            //fouten worden genegeerd
        }

        // This line is reached only when the outer catch has swallowed a throwable.
        return "success";
    }
}

/*
 * Draws and operates a power-system control panel: AC input, AC output and battery readings with
 * animated flow LEDs, a three-position system switch, a current-limit spinner and an optional
 * generator auto-start switch. Each visit cycle first runs any pending action and collects fresh
 * data, then updates the LED phases and paints according to drawMode. Mouse presses and web
 * actions never send commands directly; the queue methods store one pending action (time, type,
 * value), and DoActions sends it once two seconds have passed since the last change, then waits
 * four seconds before the hold ends. cid, iButtonState, dCurrentLimit and the lastAction fields
 * are shared by all these paths.
 */
package com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken;

import com.ralnemex.netwerk.data.wpcbus.WPCBusDataHandler;
import com.ralnemex.netwerk.general.Utils;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.TextDrawManager;

import java.awt.event.MouseEvent;

public class DigitaalWhisperPower2 extends KlokDataTypeMultiControl
{
    /**
     * The current limit is bounded to 2..50 A and starts at the lower bound; queueCurrentLimit
     * clamps every new value to these bounds.
     */
    public DigitaalWhisperPower2()
    {
        dCurrentLimitMin = 2.0; dCurrentLimitMax = 50.0;
        dCurrentLimit.setValue(dCurrentLimitMin);
    }
    
    public int counter = 0;
    
    @Override
    public void visit(int drawMode)
    {
        // Don't try to draw data when component size is 0
        if (this.getWidth() == 0 || this.getHeight() == 0)
            return;
        
        // bChanged is cleared every cycle and set again by mouseReleased or DoWebserverAction.
        // Each LED state below is a 0..4 animation phase that moves forward for positive current,
        // backward for negative current and becomes -1 (off) near zero. For example, phase 4 going
        // forward gives (4+1)%5 = 0, and phase 0 going backward gives (0+5-1)%5 = 4. The AC LEDs
        // ignore currents within ±0.05 A, but the battery LED reacts to any nonzero current.
        bChanged = false;
        
        // *** Do actions and collect new data every cycle
        DoActionsAndCollectData();
        
        // *** Set 'on' status of leds
        cid.acInConnected = (cid.acInVoltage > 10.0);
        
        // *** Set LED ACIN
        if (cid.acInCurrent > 0.05)
            cid.acInLedState = (cid.acInLedState + 1) % 5;
        else if (cid.acInCurrent < -0.05)
            cid.acInLedState = (cid.acInLedState + 5 - 1) % 5;
        else cid.acInLedState = -1;
        
        // *** Set LED ACOUT
        if (cid.acOutCurrent > 0.05)
            cid.acOutLedState = (cid.acOutLedState + 1) % 5;
        else if (cid.acOutCurrent < -0.05)
            cid.acOutLedState = (cid.acOutLedState + 5 - 1) % 5;
        else cid.acOutLedState = -1;
        
        // *** Set LED BATTERY
        if (cid.batteryCurrent > 0.0)
            cid.batteryLedState = (cid.batteryLedState + 1) % 5;
        else if (cid.batteryCurrent < 0.0)
            cid.batteryLedState = (cid.batteryLedState + 5 - 1) % 5;
        else if (cid.batteryCurrent == 0) 
            cid.batteryLedState = -1;
        
        // The Graphics2D from getGraphics2D is used by every draw call below and by
        // drawAutoStartButton, and is disposed at the end of visit.
        g2d = getGraphics2D(drawMode);
                       
        int w = getWidth();
        int h = getHeight();
        
        // *** Calculate the subbounds once
        energyLayout.calculate(w, h, skinName, this);
        
        // The last argument to the background call selects variant 0 for normal drawing and
        // variant 1 for background-only drawing.
        if (drawMode == DRAWMODE_NORMAL)
        {               
            // *** Draw background and values
            g2d.drawImage(KlokkenBuffer.getInstance().getDigitalBackgroundWhisperPower2(tdm, id, w, h, bGenAutoStartButton, energyLayout, bSimpleMode, 0), 0, 0, null);
            // Live values are painted over the cached background, so only this part changes
            // between cycles.
            skinDrawFunctions.drawDigitalValueWhisperPower2(g2d, tdm, cid, w, h, energyLayout, bSimpleMode);
        }
        else if (drawMode == DRAWMODE_BACKGROUND)
            g2d.drawImage(KlokkenBuffer.getInstance().getDigitalBackgroundWhisperPower2(tdm, id, w, h, bGenAutoStartButton, energyLayout, bSimpleMode, 1), 0, 0, null);

        // *** Draw 3Standenschakelaar
        if (drawMode == DRAWMODE_NORMAL)
        {
            if (bGenAutoStartButton)
                drawAutoStartButton(drawMode, 0);
            
            // The switch is drawn at the position held in iButtonState (-1, 0 or 1).
            skinDrawFunctions.draw3StandenSchakelaar(
                    g2d, tdm, iButtonState,
                    energyLayout.xSystem, energyLayout.ySystem, 
                    energyLayout.wSystem, energyLayout.hSystem,
                    drawMode, energyLayout, false); 
            // The spinner shows dCurrentLimit with an "A" unit; iSpinnerButtonState marks the
            // pressed half as -1, 0 or 1.
            skinDrawFunctions.drawSpinner(g2d, tdm, false, false, iSpinnerButtonState, dCurrentLimit.getValue(), "A", energyLayout.xCurLim, energyLayout.yCurLim, energyLayout.wCurLim, energyLayout.hCurLim, drawMode, energyLayout, bSimpleMode, false);
        }
        
        // *** Draw 3Standenschakelaar (configbutton)
        else if (drawMode == 20)
        {
            // Modes 20 to 22 draw strips of every visual state for a control, starting at the
            // origin. For Flat UI the three switch states sit side by side; other skins stack them
            // vertically, which matches the hit-test orientation in mousePressed.
            if (skinName.equals("Flat UI"))
            {
                skinDrawFunctions.draw3StandenSchakelaar(g2d, tdm, -1, 0*energyLayout.wSystem, 0.0, energyLayout.wSystem, energyLayout.hSystem, drawMode, energyLayout, false);
                skinDrawFunctions.draw3StandenSchakelaar(g2d, tdm, 0, 1*energyLayout.wSystem, 0.0, energyLayout.wSystem, energyLayout.hSystem, drawMode, energyLayout, false);
                skinDrawFunctions.draw3StandenSchakelaar(g2d, tdm, 1, 2*energyLayout.wSystem, 0.0, energyLayout.wSystem, energyLayout.hSystem, drawMode, energyLayout, false);
            }
            else
            {
                skinDrawFunctions.draw3StandenSchakelaar(g2d, tdm, -1, 0.0, 0.0, energyLayout.wSystem, energyLayout.hSystem, drawMode, energyLayout, false);
                skinDrawFunctions.draw3StandenSchakelaar(g2d, tdm, 0, 0.0, 1*energyLayout.hSystem, energyLayout.wSystem, energyLayout.hSystem, drawMode, energyLayout, false);            
                skinDrawFunctions.draw3StandenSchakelaar(g2d, tdm, 1, 0.0, 2*energyLayout.hSystem, energyLayout.wSystem, energyLayout.hSystem, drawMode, energyLayout, false);
            }
        }
        
        // *** Draw Spinner (configbutton)
        else if (drawMode == 21)
        {
            // The spinner strip stacks the unpressed, minus-pressed and plus-pressed looks at
            // multiples of hCurLim.
            skinDrawFunctions.drawSpinner(g2d, tdm, false, false, -1, 0.0, "A", 0.0, 0.0, energyLayout.wCurLim, energyLayout.hCurLim, drawMode, energyLayout, bSimpleMode, false);
            skinDrawFunctions.drawSpinner(g2d, tdm, false, false, 0, 0.0, "A", 0.0, 1*energyLayout.hCurLim, energyLayout.wCurLim, energyLayout.hCurLim, drawMode, energyLayout, bSimpleMode, false);
            skinDrawFunctions.drawSpinner(g2d, tdm, false, false, 1, 0.0, "A", 0.0, 2*energyLayout.hCurLim, energyLayout.wCurLim, energyLayout.hCurLim, drawMode, energyLayout, bSimpleMode, false);            
        }
        
        // *** Draw auto start button (configbutton)
        else if (drawMode == 22)
        {
            if (bGenAutoStartButton)
            {
                // Count 0 draws the off look at y = 0 and count 1 draws the on look one button
                // height lower.
                drawAutoStartButton(drawMode, 0);
                drawAutoStartButton(drawMode, 1);
            }
        }
                        
        // *** Draw title
        if (drawMode == DRAWMODE_NORMAL || drawMode == DRAWMODE_BACKGROUND)
            skinDrawFunctions.drawTitleDigital(g2d, getTitle(), tdm, iTitleAlignment, 0, 0, w, h, iLabelColor);
        // Resize and option lines appear only while the panel is unlocked; mousePressed handles
        // controls only while it is locked.
        if (drawMode == DRAWMODE_NORMAL && !bLocked)
            drawResizeAndOptionLines(g2d);
        
        g2d.dispose();
    }

    /**
     * Draws the on/off switch image and its label inside rectGenAutoStart, using 60% of its width
     * and 96% of its height, offset by 20% and 2%. For a 100×50 rect, that is a 60×48 image at
     * x+20, y+1 and a label font of max(10, 15) = 15.
     */
    private void drawAutoStartButton(int drawMode, int count)
    {
        int x = energyLayout.rectGenAutoStart.x;
        int y = energyLayout.rectGenAutoStart.y;
        boolean state = cid.stateGeneratorAutoStart;
        
        // In strip mode the real position and state are replaced, so count selects a row and the
        // state (count 1 means on).
        if (drawMode == 22)
        {
            x = 0;
            y = count * energyLayout.rectGenAutoStart.height;
            state = count == 1;
        }
        
        g2d.drawImage(KlokkenBuffer.getInstance().getWipSchakelaar(
                    id, 1, state,
                    bUseCustomColor1 ? customColor1 : null,
                    (int)(0.6 * energyLayout.rectGenAutoStart.width), (int)(0.96 * energyLayout.rectGenAutoStart.height), 
                    "On:Off", false), 
                (int)(x + 0.2 * energyLayout.rectGenAutoStart.width), 
                (int)(y + 0.02 * energyLayout.rectGenAutoStart.height), 
                null);
        skinDrawFunctions.drawButtonTitle(g2d, state, bDoubleTextLines, "On:Off", tdm, iTitleAlignment, 
                (int)(x + 0.2 * energyLayout.rectGenAutoStart.width), 
                (int)(y + 0.02 * energyLayout.rectGenAutoStart.height), 
                (int)(0.6 * energyLayout.rectGenAutoStart.width), (int)(0.96 * energyLayout.rectGenAutoStart.height), 
                (int) Math.max(10, (0.3 * energyLayout.rectGenAutoStart.height)), null);
    }
    
    @Override
    public void mousePressed(MouseEvent e)
    {
        // The superclass handles the press first. Control handling then runs only when the panel
        // is locked and the button is not the right mouse button.
        super.mousePressed(e);
        
        if (!bLocked || e.getButton() == MouseEvent.BUTTON3)
            return;
        
        int eX = e.getPoint().x;
        int eY = e.getPoint().y;
        
        // Candidate values start from the current state. Only a difference from the current state,
        // checked below, queues an action.
        int tempState = iButtonState;
        int tempSpinner = 0;
        boolean tempStateGeneratorAutoStart = cid.stateGeneratorAutoStart;
        
        // *** System button pressed ***
        if (skinName.equals("Flat UI"))
        {
            // Every hit zone reaches 25% beyond its control on the outer sides. For Flat UI the
            // switch is split into vertical thirds: top gives 1, middle gives 0 and bottom gives
            // -1.
            if (eX >= energyLayout.xSystem - 0.25 * energyLayout.wSystem
                    && eX < energyLayout.xSystem + 1.25 * energyLayout.wSystem
                    && eY >= energyLayout.ySystem - 0.25 * energyLayout.hSystem
                    && eY < energyLayout.ySystem + 0.33 * energyLayout.hSystem)
                tempState = 1;    
            
            else if (eX >= energyLayout.xSystem - 0.25 * energyLayout.wSystem
                    && eX < energyLayout.xSystem + 1.25 * energyLayout.wSystem
                    && eY >= energyLayout.ySystem + 0.33 * energyLayout.hSystem
                    && eY < energyLayout.ySystem + 0.66 * energyLayout.hSystem)
                tempState = 0;    
            
            else if (eX >= energyLayout.xSystem - 0.25 * energyLayout.wSystem
                    && eX < energyLayout.xSystem + 1.25 * energyLayout.wSystem
                    && eY >= energyLayout.ySystem + 0.66 * energyLayout.hSystem
                    && eY < energyLayout.ySystem + 1.25 * energyLayout.hSystem)
                tempState = -1;
        }
        else
        {
            // Other skins split the switch into horizontal thirds: left gives -1, middle gives 0
            // and right gives 1.
            if (eX >= energyLayout.xSystem - 0.25 * energyLayout.wSystem
                    && eX < energyLayout.xSystem + 0.33 * energyLayout.wSystem
                    && eY >= energyLayout.ySystem - 0.25 * energyLayout.hSystem
                    && eY < energyLayout.ySystem + 1.25 * energyLayout.hSystem)
                tempState = -1;    
            
            else if (eX >= energyLayout.xSystem + 0.33 * energyLayout.wSystem
                    && eX < energyLayout.xSystem + 0.66 * energyLayout.wSystem
                    && eY >= energyLayout.ySystem - 0.25 * energyLayout.hSystem
                    && eY < energyLayout.ySystem + 1.25 * energyLayout.hSystem)
                tempState = 0;    
            
            else if (eX >= energyLayout.xSystem + 0.66 * energyLayout.wSystem
                    && eX < energyLayout.xSystem + 1.25 * energyLayout.wSystem
                    && eY >= energyLayout.ySystem - 0.25 * energyLayout.hSystem
                    && eY < energyLayout.ySystem + 1.25 * energyLayout.hSystem)
                tempState = 1;
        }
        
        // *** Spinner pressed ***
        if (eX >= energyLayout.xCurLim - 0.25 * energyLayout.wCurLim
                && eX < energyLayout.xCurLim + 0.5 * energyLayout.wCurLim
                && eY >= energyLayout.yCurLim - 0.25 * energyLayout.hCurLim
                && eY < energyLayout.yCurLim + 1.25 * energyLayout.hCurLim)
        {
            // The left half of the spinner lowers the limit by one. The pressed look stays until
            // mouseReleased or DoActions resets iSpinnerButtonState.
            tempSpinner--;
            iSpinnerButtonState = tempSpinner;
        }
        
        else if (eX >= energyLayout.xCurLim + 0.5 * energyLayout.wCurLim
                && eX < energyLayout.xCurLim + 1.25 * energyLayout.wCurLim
                && eY >= energyLayout.yCurLim - 0.25 * energyLayout.hCurLim
                && eY < energyLayout.yCurLim + 1.25 * energyLayout.hCurLim)
        {
            tempSpinner++;
            iSpinnerButtonState = tempSpinner;
        }
        
        // *** Switch button pressed ***
        else if (eX >= energyLayout.rectGenAutoStart.x - 0.25 * energyLayout.rectGenAutoStart.width
                && eX < energyLayout.rectGenAutoStart.x + 1.25 * energyLayout.rectGenAutoStart.width
                && eY >= energyLayout.rectGenAutoStart.y - 0.25 * energyLayout.rectGenAutoStart.height
                && eY < energyLayout.rectGenAutoStart.y + 1.25 * energyLayout.rectGenAutoStart.height)
        {
            // The auto-start zone is only tested when neither spinner half was hit, so a press
            // over the spinner never toggles it.
            tempStateGeneratorAutoStart = !tempStateGeneratorAutoStart;
        }
              
        // At most one action is queued per press, in this priority: auto-start change, then switch
        // position, then spinner step.
        if (cid.stateGeneratorAutoStart != tempStateGeneratorAutoStart)
        {
            queueGeneratorAutoStartState(tempStateGeneratorAutoStart);
        }
        else if (iButtonState != tempState)
        {
            queueButtonState(tempState);
        }
        else if (tempSpinner != 0)
        {
            iSpinnerChange = tempSpinner;
            // The step is one amp from the current value. For example, pressing minus at 2 A asks
            // for 1 A, which queueCurrentLimit clamps back to 2 A.
            double newCurrentLimit = dCurrentLimit.getValue() + iSpinnerChange;
            queueCurrentLimit(newCurrentLimit);
        }
    }
    
    @Override
    public void mouseReleased(MouseEvent e)
    {
        // Releasing clears the spinner's pressed look and flags a redraw. The superclass release
        // runs after that.
        if (iSpinnerButtonState != 0)
        {
            iSpinnerButtonState = 0;
            bChanged = true;
        }
        
        super.mouseReleased(e);
    }
    
    @Override
    public String getType()
    {
        return "multicontrol7type";
    }
    
    // **** Overriding methods *****
    @Override
    public void DoActionsAndCollectData()
    {
        // Pending actions run first. Data is collected only while lastActionType is 0, and every
        // queue method sets it to 1, 3 or 4, so collection pauses from queueing until the type is
        // reset.
        DoActions();
        
        if (lastActionType == 0)
            CollectWhisperPowerDataAll();
    }
    
    @Override
    public void postInit()
    {
        // Read requests for iWPCAddress are registered with the bus handler only when system is
        // zero or negative.
        if (system <= 0)
            WPCBusDataHandler.getInstance().addReadRequests(iWPCAddress);
    }
    
    @Override
    public String CollectWebserverData()
    {
        String result = "";
        // The formatter setting carries over to later lines. The battery current uses the
        // 1-decimal format set for battery voltage, and both current-limit entries use the
        // no-decimals format set before activeinput.
        tdm.setFormatter(TextDrawManager.FORMAT_NODECIMALS); result += "<div id=\"acInVoltage\">" + tdm.number2Text(cid.acInVoltage) + " V</div>";
        tdm.setFormatter(TextDrawManager.FORMAT_1DECIMAL); result += "<div id=\"acInCurrent\">" + tdm.number2Text(cid.acInCurrent) + " A</div>";
        tdm.setFormatter(TextDrawManager.FORMAT_NODECIMALS); result += "<div id=\"acOutVoltage\">" + tdm.number2Text(cid.acOutVoltage) + " V</div>";
        tdm.setFormatter(TextDrawManager.FORMAT_1DECIMAL); result += "<div id=\"acOutCurrent\">" + tdm.number2Text(cid.acOutCurrent) + " A</div>";
        tdm.setFormatter(TextDrawManager.FORMAT_1DECIMAL); result += "<div id=\"batteryVEBusVoltage\">" + tdm.number2Text(cid.batteryVoltage) + " V</div>";
               result += "<div id=\"batteryVEBusCurrent\">" + tdm.number2Text(cid.batteryCurrent) + " A</div>";
        tdm.setFormatter(TextDrawManager.FORMAT_NODECIMALS); result += "<div id=\"batteryStateOfCharge\">" + tdm.number2Text(cid.batteryStateOfCharge) + " %</div>";
               // The remaining battery time is given in minutes and converted to hour text.
               result += "<div id=\"batteryTimeRemaining\">" + TextDrawManager.Minutes2HourText(cid.batteryTimeRemaining) + "</div>";
        tdm.setFormatter(TextDrawManager.FORMAT_NODECIMALS); result += "<div id=\"activeinput\">" + cid.acActiveInput + "</div>";
                result += "<div id=\"genautostart\">" + Boolean.toString(cid.stateGeneratorAutoStart) + "</div>";
                result += "<div id=\"currentlimitvalue\">" + tdm.number2Text(dCurrentLimit.getValue()) + "</div>";
                result += "<div id=\"currentlimittext\">" + tdm.number2Text(dCurrentLimit.getValue()) + " A</div>";
                result += "<div id=\"acinledstate\">" + cid.acInCurrent + "</div>";
                result += "<div id=\"acoutledstate\">" + cid.acOutCurrent + "</div>";
                result += "<div id=\"batteryledstate\">" + cid.batteryCurrent + "</div>";
                result += "<div id=\"buttonstate\">" + iButtonState + "</div>";
                // The input label shows the active input number only when it is nonzero; for
                // example, input 2 gives "In 2" and input 0 gives "In".
                result += "<div id=\"acInText\">In" + (cid.acActiveInput != 0 ? " " + cid.acActiveInput : "") + "</div>";
                result += "<div id=\"chargerstate\">" + cid.sChargerState + "</div>";
                result += "<div id=\"acOutText\">Out</div>";
                
        return result;
    }
    
    @Override
    public String DoWebserverAction(String actionName, String actionValue)
    {
        try 
        {
            // "3s" sets the switch position, which is clamped to -1..1. "spinner" carries an
            // absolute limit rather than a step, so iSpinnerChange is zeroed.
            if (actionName.equals("3s"))
            {
                queueButtonState(Integer.parseInt(actionValue));
            }
            else if (actionName.equals("spinner"))
            {
                iSpinnerChange = 0;
                double newCurrentLimit = Integer.parseInt(actionValue);
                queueCurrentLimit(newCurrentLimit);
            }
            // Any action name that parses without error flags a redraw, including names that match
            // neither branch.
            bChanged = true;
        }
        catch (NumberFormatException nfe)
        {
            // A value that is not an integer returns "failed" before bChanged is set. Every other
            // throwable is swallowed, and "success" is returned.
            System.err.println(("NumberFormatException DigitaalMultiControl doKlokAction"));
            return "failed";
        }
        catch (Throwable e) {} // Catch all other exceptions
        return "success";
    }
    
    // **** Other methods ****
    public void queueGeneratorAutoStartState(boolean state)
    {        
        // The new state is shown at once in cid, before the command is sent. Queueing again
        // restarts the two-second delay, because lastActionTime is overwritten.
        cid.stateGeneratorAutoStart = state;
        this.lastActionTime = System.currentTimeMillis();
        this.lastActionType = 4;
        this.lastActionVal = state ? 1 : 0;
        this.DoUpdateForActions();
    }
    
    public void queueButtonState(int newButtonState)
    {
        // Out-of-range positions are clamped; for example, 5 becomes 1 and -3 becomes -1.
        this.iButtonState = Math.min(1, Math.max(-1, newButtonState));
        this.lastActionTime = System.currentTimeMillis();
        this.lastActionType = 3;
        this.lastActionVal = iButtonState;
        this.DoUpdateForActions();
    }
    
    public void queueCurrentLimit(double newCurrentLimit)
    {
        // Values outside the constructor's bounds are clamped; for example, 51 becomes 50 and 0
        // becomes 2.
        if (newCurrentLimit > dCurrentLimitMax)
            newCurrentLimit = dCurrentLimitMax;
        else if (newCurrentLimit < dCurrentLimitMin)
            newCurrentLimit = dCurrentLimitMin;

        dCurrentLimit.setValue(newCurrentLimit);

        this.lastActionTime = System.currentTimeMillis();
        this.lastActionType = 1;
        this.lastActionVal = newCurrentLimit;
        this.DoUpdateForActions();
    }
    
    /**
     * Runs on each visit cycle. A queued action fires once it is older than 2000 ms and no
     * post-action wait is running. Only the last queued action is kept, so rapid presses within
     * two seconds send just the final value.
     */
    private void DoActions()
    {
        // *** Only when an action was queued ***
        if (this.lastActionTime != 0 && this.lastWaitAfterActionTime == 0 && Utils.counterExpired(this.lastActionTime, 2000))
        {   
            // The spinner's pressed look is cleared when the command goes out, even if the mouse
            // is still held down.
            iSpinnerButtonState = 0;

            // 1 = current limit, 3 = button state, 4 = generator auto start
            switch (this.lastActionType)
            {
                // Each command is sent twice with a 200 ms pause between sends. The pause runs on
                // the thread calling visit, so that draw cycle takes at least 200 ms longer.
                case 1:
                    SetWhisperPowerCurrentLimit(lastActionVal);
                    Utils.sleep(200);
                    SetWhisperPowerCurrentLimit(lastActionVal);
                    break;
                case 3:
                    // lastActionVal is a double; the switch position and auto-start flag are cast
                    // back to int before sending.
                    SetWhisperPowerState((int)lastActionVal);
                    Utils.sleep(200);
                    SetWhisperPowerState((int)lastActionVal);
                    break;
                case 4:
                    SetWhisperPowerStateGeneratorAutoStart((int)lastActionVal);
                    Utils.sleep(200);
                    SetWhisperPowerStateGeneratorAutoStart((int)lastActionVal);
                    break;
            }            

            // Starting the wait stops the first block from sending again until endActionWait runs.
            this.lastWaitAfterActionTime = System.currentTimeMillis();
        }

        // The hold ends 4000 ms after the command was sent.
        if (this.lastWaitAfterActionTime != 0 && Utils.counterExpired(this.lastWaitAfterActionTime, 4000))
        {
            // An action queued during the hold stays pending and is sent on a later cycle.
            endActionWait();
        }
    }
}

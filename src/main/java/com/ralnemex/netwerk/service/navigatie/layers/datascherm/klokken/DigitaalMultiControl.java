/*
 * Draws and operates a digital control panel for a charger/inverter: a three-position mode switch
 * and up to two current-limit spinners, one per AC input. Mouse presses (while locked) and
 * webserver actions only queue work by updating iButtonState, dCurrentLimitAC1/2, lastActionType,
 * lastActionTime and lastActionVal. Each visit first runs DoActionsAndCollectData, whose DoActions
 * sends the queued action once 2000 ms have passed since it was queued, then holds new sends for a
 * 6000 ms wait. Draw modes 20 and 21 render all three states of the switch or spinner at fixed
 * offsets instead of the live control.
 */
package com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken;

import com.ralnemex.netwerk.connection.nmea2000.N2kOutManager;
import com.ralnemex.netwerk.data.nmea2000.ManProprietarySFAddressed;
import com.ralnemex.netwerk.general.Utils;

import java.awt.event.MouseEvent;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.TextDrawManager;

public class DigitaalMultiControl extends KlokDataTypeMultiControl{

    /**
     * Frame counter cycling 0..3 in visit; iCount>1 holds on two of every four visits, which gives
     * the blink phase for the value display and for spinners flagged by bAC1Blink/bAC2Blink.
     */
    private int iCount = 0;
    
    @Override
    public void visit(int drawMode) {

        // With zero width or height nothing runs, not even the sending of queued actions in
        // DoActions.
        if( getWidth() > 0 && getHeight() > 0 ) {
            iCount = (iCount + 1) % 4;
            
            // Runs before drawing so the frame shows freshly collected data; bChanged is cleared
            // after this step, so anything flagged so far counts as drawn by this frame.
            DoActionsAndCollectData();
            bChanged = false;

            g2d = super.getGraphics2D(drawMode);

            final int w = getWidth();
            final int h = getHeight();

            // Fills the energyLayout positions and sizes that the drawing below and the hit tests
            // in mousePressed both read, so clicks are matched against the layout of the last
            // visit.
            energyLayout.calculate(w,h, skinName, this);

            //bottom layer
            if( drawMode == DRAWMODE_NORMAL) {
                g2d.drawImage( KlokkenBuffer.getInstance().getDigitalBackgroundMultiControl( tdm, id, w, h, energyLayout, bSimpleMode, bHideCurrentLimitAdjust1, bHideCurrentLimitAdjust2 ), 0, 0, null);

                // Live value drawing passes the blink phase and cid data with a last argument of
                // 0; the background branch below passes no blink and no cid, with 1 instead.
                skinDrawFunctions.drawDigitalValueMultiControl( g2d, tdm, (iCount>1), cid, w, h, 0 );
            }
            else if( drawMode == DRAWMODE_BACKGROUND){
                System.err.println("teken achtergrond");
                g2d.drawImage( KlokkenBuffer.getInstance().getDigitalBackgroundMultiControl( tdm, id, w, h, energyLayout, bSimpleMode, bHideCurrentLimitAdjust1, bHideCurrentLimitAdjust2 ), 0, 0, null);
                System.err.println("hier ook nog");
                skinDrawFunctions.drawDigitalValueMultiControl( g2d, tdm, false, null, w, h, 1 );
            }

            //systeem draaien
            switch( drawMode ){
                case DRAWMODE_NORMAL:
                    // The switch and each spinner are drawn only when not hidden; a spinner is
                    // highlighted when its input is cid.acActiveInput and blinks only during the
                    // blink phase while its limit was set on the inactive input.
                    if( !bHideSystemStateAdjust ) {
                        skinDrawFunctions.draw3StandenSchakelaar( g2d, tdm, iButtonState, energyLayout.xSystem, energyLayout.ySystem, energyLayout.wSystem, energyLayout.hSystem, drawMode, energyLayout, bSimpleMode);
                    }
                    if( !bHideCurrentLimitAdjust ) {
                        //stroom instellen input 1
                        if( !bHideCurrentLimitAdjust1 ) {
                            skinDrawFunctions.drawSpinner(g2d, tdm, (cid.acActiveInput == 1), iCount>1 && bAC1Blink, iSpinnerButtonState, calcInCurrent(dCurrentLimitAC1), "A", energyLayout.xCurLim, energyLayout.yCurLim, energyLayout.wCurLim, energyLayout.hCurLim, drawMode, energyLayout, bSimpleMode, bHideCurrentLimitButtons1);
                        }
                        //stroom instellen input 2
                        if( !bHideCurrentLimitAdjust2 ) {
                            skinDrawFunctions.drawSpinner(g2d, tdm, (cid.acActiveInput == 2), iCount>1 && bAC2Blink, iSpinnerButtonState2, calcInCurrent(dCurrentLimitAC2), "A", energyLayout.xCurLim2, energyLayout.yCurLim2, energyLayout.wCurLim2, energyLayout.hCurLim2, drawMode, energyLayout, bSimpleMode, bHideCurrentLimitButtons2);
                        }
                    }
                    break;
                // Mode 20 draws switch states -1, 0 and 1: Flat UI places them left to right one
                // wSystem apart, other skins stack them one hSystem apart.
                case 20:
                    if( skinName.equals("Flat UI") ) {
                        skinDrawFunctions.draw3StandenSchakelaar(g2d, tdm, -1, 0 * energyLayout.wSystem, 0, energyLayout.wSystem, energyLayout.hSystem, drawMode, energyLayout, bSimpleMode);
                        skinDrawFunctions.draw3StandenSchakelaar(g2d, tdm, 0, 1 * energyLayout.wSystem, 0, energyLayout.wSystem, energyLayout.hSystem, drawMode, energyLayout, bSimpleMode);
                        skinDrawFunctions.draw3StandenSchakelaar(g2d, tdm, 1, 2 * energyLayout.wSystem, 0, energyLayout.wSystem, energyLayout.hSystem, drawMode, energyLayout, bSimpleMode);
                    }
                    else {
                        skinDrawFunctions.draw3StandenSchakelaar(g2d, tdm, -1, 0, 0, energyLayout.wSystem, energyLayout.hSystem, drawMode, energyLayout, bSimpleMode);
                        skinDrawFunctions.draw3StandenSchakelaar(g2d, tdm, 0, 0, 1 * energyLayout.hSystem, energyLayout.wSystem, energyLayout.hSystem, drawMode, energyLayout, bSimpleMode);
                        skinDrawFunctions.draw3StandenSchakelaar(g2d, tdm, 1, 0, 2 * energyLayout.hSystem, energyLayout.wSystem, energyLayout.hSystem, drawMode, energyLayout, bSimpleMode);
                    }
                    break;
                // Mode 21 draws spinner button states -1, 0 and 1 stacked one hCurLim apart, with
                // value 0, no active highlight and no blink.
                case 21:
                    if( !bHideCurrentLimitAdjust ) {
                        skinDrawFunctions.drawSpinner(g2d, tdm, false, false, -1, 0, "A", 0, 0, energyLayout.wCurLim, energyLayout.hCurLim, drawMode, energyLayout, bSimpleMode, false);
                        skinDrawFunctions.drawSpinner(g2d, tdm, false, false, 0, 0, "A", 0, 1 * energyLayout.hCurLim, energyLayout.wCurLim, energyLayout.hCurLim, drawMode, energyLayout, bSimpleMode, false);
                        skinDrawFunctions.drawSpinner(g2d, tdm, false, false, 1, 0, "A", 0, 2 * energyLayout.hCurLim, energyLayout.wCurLim, energyLayout.hCurLim, drawMode, energyLayout, bSimpleMode, false);
                    }
                    break;
                default:
                    break;
            }

            // The spinner 1 press highlight therefore lasts one frame; iSpinnerButtonState2 is
            // cleared only by mouseReleased.
            iSpinnerButtonState = 0;
            
            //titel tekenen
            if( drawMode == DRAWMODE_NORMAL || drawMode == DRAWMODE_BACKGROUND_2){
                skinDrawFunctions.drawTitleDigital(g2d, getTitle(), tdm, iTitleAlignment, 0, 0, w, h, iLabelColor );
            }

            // Resize and option lines appear only while the control is unlocked.
            if( drawMode == DRAWMODE_NORMAL && !bLocked) {
                drawResizeAndOptionLines(g2d);
            }

            g2d.dispose();
        }
    }

    @Override
    public void mousePressed(MouseEvent e) {
        // The superclass sees every press first; this control reacts only while locked and not to
        // the right button.
        super.mousePressed(e);

        if (bLocked && e.getButton() != MouseEvent.BUTTON3) {

            final int eX = e.getPoint().x;
            final int eY = e.getPoint().y;

            // Starting from the current state means a click outside every switch zone leaves the
            // state as it is.
            int tempState = iButtonState;

            //systeem aan-uit met spinner voor stroom
            if( skinName.equals("Flat UI")) {
                if (eX >= (energyLayout.xSystem - (0.25 * energyLayout.wSystem)) && eX < (energyLayout.xSystem + (1.25 * energyLayout.wSystem)) && eY >= (energyLayout.ySystem - (0.25 * energyLayout.hSystem)) && eY < (energyLayout.ySystem + (0.33 * energyLayout.hSystem))) {
                    tempState = 1;
                }
                else if (eX >= (energyLayout.xSystem - (0.25 * energyLayout.wSystem)) && eX < (energyLayout.xSystem + (1.25 * energyLayout.wSystem)) && eY >= (energyLayout.ySystem + (0.33 * energyLayout.hSystem)) && eY < (energyLayout.ySystem + (0.66 * energyLayout.hSystem))) {
                    tempState = 0;
                }
                else if (eX >= (energyLayout.xSystem - (0.25 * energyLayout.wSystem)) && eX < (energyLayout.xSystem + (1.25 * energyLayout.wSystem)) && eY >= (energyLayout.ySystem + (0.66 * energyLayout.hSystem)) && eY < (energyLayout.ySystem + (1.25 * energyLayout.hSystem))) {
                    tempState = -1;
                }
            }
            else {
                if (eX >= (energyLayout.xSystem - (0.25 * energyLayout.wSystem)) && eX < (energyLayout.xSystem + (energyLayout.wSystem * 0.33)) && eY >= (energyLayout.ySystem - (0.25 * energyLayout.hSystem)) && eY < (energyLayout.ySystem + (1.25 * energyLayout.hSystem))) {
                    tempState = -1;
                }
                else if (eX >= (energyLayout.xSystem + (energyLayout.wSystem * 0.33)) && eX < (energyLayout.xSystem + (0.66 * energyLayout.wSystem)) && eY >= (energyLayout.ySystem - (0.25 * energyLayout.hSystem)) && eY < (energyLayout.ySystem + (1.25 * energyLayout.hSystem))) {
                    tempState = 0;
                }
                else if (eX >= (energyLayout.xSystem + (energyLayout.wSystem * 0.66)) && eX < (energyLayout.xSystem + (1.25 * energyLayout.wSystem)) && eY >= (energyLayout.ySystem - (0.25 * energyLayout.hSystem)) && eY < (energyLayout.ySystem + (1.25 * energyLayout.hSystem))) {
                    tempState = 1;
                }
            }

            // Left half of a spinner steps down, right half steps up, with the same 25% margin;
            // spinner 2 is tested only when the click missed spinner 1. The step counts are not
            // reset here but by mouseReleased.
            if (!bHideCurrentLimitAdjust) {
                if (eX >= (energyLayout.xCurLim - (0.25 * energyLayout.wCurLim)) && eX < (energyLayout.xCurLim + (energyLayout.wCurLim * 0.5)) && eY >= (energyLayout.yCurLim - (0.25 * energyLayout.hCurLim)) && eY < (energyLayout.yCurLim + (1.25 * energyLayout.hCurLim))) {
                    iSpinnerChange--;
                } else if (eX >= (energyLayout.xCurLim + (energyLayout.wCurLim * 0.5)) && eX < (energyLayout.xCurLim + (1.25 * energyLayout.wCurLim)) && eY >= (energyLayout.yCurLim - (0.25 * energyLayout.hCurLim)) && eY < (energyLayout.yCurLim + (1.25 * energyLayout.hCurLim))) {
                    iSpinnerChange++;
                }
                else if (eX >= (energyLayout.xCurLim2 - (0.25 * energyLayout.wCurLim2)) && eX < (energyLayout.xCurLim2 + (energyLayout.wCurLim2 * 0.5)) && eY >= (energyLayout.yCurLim2 - (0.25 * energyLayout.hCurLim2)) && eY < (energyLayout.yCurLim2 + (1.25 * energyLayout.hCurLim2))) {
                    iSpinnerChange2--;
                } else if (eX >= (energyLayout.xCurLim2 + (energyLayout.wCurLim2 * 0.5)) && eX < (energyLayout.xCurLim2 + (1.25 * energyLayout.wCurLim2)) && eY >= (energyLayout.yCurLim2 - (0.25 * energyLayout.hCurLim2)) && eY < (energyLayout.yCurLim2 + (1.25 * energyLayout.hCurLim2))) {
                    iSpinnerChange2++;
                }
            }

            // A click that changed neither the switch nor a spinner queues nothing and leaves
            // bChanged alone.
            if( iButtonState == tempState && iSpinnerChange == 0 && iSpinnerChange2 == 0){

            }
            else {
                if( iButtonState != tempState ){
                    iButtonState = tempState;
                    queueButtonState( iButtonState );
                }
                if( iSpinnerChange != 0 ){
                    // The step is relative to the stored limit: a limit of 16 and a step of -1
                    // queues 15.
                    iSpinnerButtonState = iSpinnerChange;
                    queueCurrentLimitSpinnerChange(1, iSpinnerChange);
                }
                if( iSpinnerChange2 != 0 ){
                    iSpinnerButtonState2 = iSpinnerChange2;
                    queueCurrentLimitSpinnerChange(2, iSpinnerChange2);
                }
                bChanged = true;
            }
        }
    }

    @Override
    public void mouseReleased(MouseEvent e) {
        // Releasing clears both spinner highlights and step counts so the next press starts again
        // at ±1; unlocked or right-button releases go to the superclass instead.
        if (bLocked && e.getButton() != MouseEvent.BUTTON3) {
            iSpinnerButtonState = 0;
            iSpinnerChange = 0;
            iSpinnerButtonState2 = 0;
            iSpinnerChange2 = 0;
            bChanged = true;

        }
        else {
            super.mouseReleased(e);
        }
    }

    @Override
    public String getType() {
        return ("multicontroltype");
    }

    @Override
    public void DoActionsAndCollectData() {
      DoActions();
      if( lastActionType == 0 ) { //niet op volgende data wachten, als we een actie verzonden hebben
        CollectVictronDataAll();
      }
    }
    
    /**
     * Builds an HTML fragment of div elements by id: led0–led3 carry the first four charger flags
     * and led4–led7 the first four inverter flags.
     */
    @Override
    public String CollectWebserverData() {
        String result = "";
        result += "<div id=\"led0\">"+cid.bChargerArray[0]+"</div>";
        result += "<div id=\"led1\">"+cid.bChargerArray[1]+"</div>";
        result += "<div id=\"led2\">"+cid.bChargerArray[2]+"</div>";
        result += "<div id=\"led3\">"+cid.bChargerArray[3]+"</div>";
        result += "<div id=\"led4\">"+cid.bInverterArray[0]+"</div>";
        result += "<div id=\"led5\">"+cid.bInverterArray[1]+"</div>";
        result += "<div id=\"led6\">"+cid.bInverterArray[2]+"</div>";
        result += "<div id=\"led7\">"+cid.bInverterArray[3]+"</div>";
        // The no-decimals formatter is set before number2Text formats the limits below.
        tdm.setFormatter(TextDrawManager.FORMAT_NODECIMALS);
        result += "<div id=\"activeinput\">"+cid.acActiveInput+"</div>";
        // curlimfactor is calcInCurrent applied to 1.0, the same conversion visit applies to the
        // limits it displays.
        result += "<div id=\"curlimfactor\">"+calcInCurrent(1.0)+"</div>";
        result += "<div id=\"blinking\">"+(bAC1Blink ? 1 : 0)+"</div>";
        result += "<div id=\"blinking2\">"+(bAC2Blink ? 1 : 0)+"</div>";
        // An unknown (NaN) limit is reported as -1.
        result += "<div id=\"currentlimit\">"+(Double.isNaN(dCurrentLimitAC1)?-1:tdm.number2Text(dCurrentLimitAC1))+"</div>";
        result += "<div id=\"currentlimit2\">"+(Double.isNaN(dCurrentLimitAC2)?-1:tdm.number2Text(dCurrentLimitAC2))+"</div>";
        // A button state of 2 is reported as 1.
        result += "<div id=\"buttonstate\">"+(iButtonState == 2 ? 1 : iButtonState)+"</div>";
        
        return result;
    }    

    /**
     * "3s" sets the switch state and "spinner"/"spinner2" set an absolute limit for input 1/2,
     * each from integer text. Non-integer text returns "failed"; any other Throwable is swallowed
     * and "success" returned; unknown action names still set bChanged and return "success".
     */
    @Override
    public String DoWebserverAction(String actionName, String actionValue) {
        try {
            try {
                if (actionName.equals("3s")) {
                    iButtonState = Integer.parseInt(actionValue);
                    queueButtonState(iButtonState);
                } else if (actionName.equals("spinner")) {
                    double newCurrentLimit = Integer.parseInt(actionValue);
                    queueCurrentLimit(1, newCurrentLimit);
                } else if (actionName.equals("spinner2")) {
                    double newCurrentLimit = Integer.parseInt(actionValue);
                    queueCurrentLimit(2, newCurrentLimit);
                }
                
                bChanged = true;

            } catch (NumberFormatException nfe) {
                System.err.println("NumberFormatException DigitaalMultiControl doKlokAction");
                return "failed";
            }


        } catch (Throwable t) {
            // other errors are ignored
        }
        return "success";
        
    }
    
    public void queueButtonState(int buttonState){
        // Maps switch state -1, 0, 1 to data1 values 1.0, 4.0 and 3.0; other states write nothing.
        // The action is recorded even when no instance is found, so DoActions still sends the
        // state after 2000 ms.
        ManProprietarySFAddressed _PropVictronButtonStatus = ManProprietarySFAddressed.getInstance( DeviceInstanceDC, 39270, 512 );
        if( _PropVictronButtonStatus != null ) { 
          switch ( buttonState ) {
              case -1:
                  _PropVictronButtonStatus.setData1( 1.0 );
                  break;
              case 0:
                  _PropVictronButtonStatus.setData1( 4.0 );
                  break;
              case 1:
                  _PropVictronButtonStatus.setData1( 3.0 );
                  break;
              default:
                  break;
          }
        }
        
        lastActionTime = System.currentTimeMillis();
        lastActionType = 3;
        lastActionVal = (double) buttonState;     
    }
    
    /**
     * Adds the step to the stored limit of the given input; inputs other than 1 and 2 are ignored.
     */
    public void queueCurrentLimitSpinnerChange(int input, int spinnerchange) {
        if (input == 1) {
            queueCurrentLimit( input, dCurrentLimitAC1+spinnerchange);
        }
        else if( input == 2 ) {
            queueCurrentLimit( input, dCurrentLimitAC2+spinnerchange);
        }
    }
    
    public void queueCurrentLimit(int input, double currentlimitvalue) {
      // With no active input the call does nothing, not even setting bChanged or calling
      // DoUpdateForActions.
      if( cid.acActiveInput == 0 ) {
        return;
      }
      if (input == 1) {
          // An unknown (NaN) or negative stored limit blocks any change. Otherwise the value is
          // clamped to [dCurrentLimitMin, dCurrentLimitMax], truncated, capped by
          // iCurrentLimitMaxInput1 when that is positive, and written times ten; the int cast
          // binds before *10. With min 0, max 50 and 16.7 requested, the limit becomes 16 and 160
          // is written; with iCurrentLimitMaxInput1=10 it becomes 10 and 100.
          if( !Double.isNaN(dCurrentLimitAC1) ) {

              if( dCurrentLimitAC1 >= 0 ) {
                dCurrentLimitAC1 = (int) Math.min(dCurrentLimitMax, Math.max(dCurrentLimitMin,currentlimitvalue));
                if( iCurrentLimitMaxInput1 > 0 ) {
                    dCurrentLimitAC1 = (int) Math.min(dCurrentLimitAC1, iCurrentLimitMaxInput1);
                }

                ManProprietarySFAddressed.setValue(DeviceInstanceDC, 39270, 532, (int) dCurrentLimitAC1 * 10);

                // On the active input the limit is queued for sending, and each call restarts the
                // 2000 ms timer, so quick repeated clicks send only the last value. On the
                // inactive input it is only written and flagged so visit blinks that spinner.
                if (cid.acActiveInput == 1) { // actieve input
                    lastActionType = 1;
                    lastActionTime = System.currentTimeMillis();
                    lastActionVal = (int) dCurrentLimitAC1 * 10;
                    bChanged = true;
                    } else {
                    bAC1Set = true;
                    bAC1Blink = true;
                }

            }
          }
       } else if( input == 2 ) {
          // Same rules as input 1, using the Min2/Max2 bounds, iCurrentLimitMaxInput2 and index
          // 548.
          if( !Double.isNaN(dCurrentLimitAC2) ) {
                if( dCurrentLimitAC2 >= 0 ) {
                dCurrentLimitAC2 = (int) Math.min(dCurrentLimitMax2,Math.max(dCurrentLimitMin2,currentlimitvalue));
                if( iCurrentLimitMaxInput2 > 0 ) {
                    dCurrentLimitAC2 = (int) Math.min(dCurrentLimitAC2, iCurrentLimitMaxInput2);
                }
                ManProprietarySFAddressed.setValue(DeviceInstanceDC, 39270, 548, (int) dCurrentLimitAC2 * 10);
                if (cid.acActiveInput == 2) { //actieve input
                    lastActionType = 2;
                    lastActionTime = System.currentTimeMillis();
                    lastActionVal = (int) dCurrentLimitAC2 * 10;
                    bChanged = true;
                    } else {
                    bAC2Set = true;
                    bAC2Blink = true;
                  }
                }
            }
        }

        bChanged = true;
        DoUpdateForActions();
    }

    /**
     * Two-stage timer. Stage one fires once lastActionTime is 2000 ms old and no wait is running:
     * it sends the action chosen by lastActionType (1 and 2 carry the limit times ten, 3 the
     * switch state) and starts the wait. Stage two calls endActionWait once the wait is 6000 ms
     * old; until then stage one is blocked.
     */
    private void DoActions() {
        if( lastActionTime != 0 && lastWaitAfterActionTime == 0 ){
            if( Utils.counterExpired(lastActionTime, 2000)){   

                // The spinner 1 highlight is cleared when the queued action goes out.
                iSpinnerButtonState=0;
                switch( lastActionType ) {
                    case 1: //AC1 ->stroomlimiet versturen naar Victron
                        N2kOutManager.getInstance().VictronSetCurrentLimit(DeviceInstanceDC, 1, (int) ((Double)lastActionVal).doubleValue() );
                        break;
                    case 2: //AC2 ->stroomlimiet versturen naar Victron
                        N2kOutManager.getInstance().VictronSetCurrentLimit(DeviceInstanceDC, 2, (int) ((Double)lastActionVal).doubleValue() );
                        break;
                    case 3: //state is veranderd
                        SetVictronState( DeviceInstanceDC, (int) ((Double)lastActionVal).doubleValue() );
                        break;
                    default:
                        break;
               }      
               lastWaitAfterActionTime = System.currentTimeMillis();
            }
        }

        if( lastWaitAfterActionTime != 0 ){
            if( Utils.counterExpired(lastWaitAfterActionTime, 6000) ){    
                // An action queued during the hold stays pending and is sent next.
                endActionWait();
            }
        }
    }
    
}

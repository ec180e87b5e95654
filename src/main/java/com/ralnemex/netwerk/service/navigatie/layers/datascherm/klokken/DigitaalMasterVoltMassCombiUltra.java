/*
 * Draws a panel with AC input, AC output and battery readings, a three-position mode switch and a
 * current-limit spinner, and turns clicks and web requests into device commands. Each visit first
 * runs any pending action and polls data. It then moves the LED animation states and draws for the
 * given drawMode. Switch and limit changes are not sent at once: the queue methods store the value
 * with a timestamp and a type. DoActions sends it after a quiet period and then waits a further
 * settle period before ending the action. No device data is polled while an action type is set.
 */
package com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken;

import com.ralnemex.netwerk.general.Utils;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.TextDrawManager;

import java.awt.event.MouseEvent;

public class DigitaalMasterVoltMassCombiUltra extends KlokDataTypeMultiControl {
	public int counter = 0;

	public DigitaalMasterVoltMassCombiUltra() {
	}

	/**
	 * Renders one frame. DRAWMODE_NORMAL draws live values and controls, DRAWMODE_BACKGROUND draws
	 * only the background and title, and modes 20 and 21 draw the three switch or spinner states
	 * as strips.
	 */
	public void visit(int drawMode) {
		// A panel without a positive size is skipped entirely, so no actions run and no data is
		// collected until it has been laid out.
		if ( getWidth() <= 0 || getHeight() <= 0 )
			return;

		// This runs before the LED update so that the currents tested below are the newly
		// collected ones.
		DoActionsAndCollectData();

		// Each LED state steps through 0..4: forward while the current is above +0.05 A, backward
		// below -0.05 A, and -1 inside that band. For example, state 4 forward gives (4+1)%5 = 0,
		// state 0 backward gives (0+5-1)%5 = 4, and stepping forward from -1 restarts the cycle at
		// 0.
		if ( cid.acInCurrent > 0.05 )
			cid.acInLedState =  ( cid.acInLedState + 1 ) % 5;
		else
			if ( cid.acInCurrent < -0.05 )
				cid.acInLedState =  ( cid.acInLedState + 5 - 1 ) % 5;
			else
				cid.acInLedState = -1;

		if ( cid.acOutCurrent > 0.05 )
			cid.acOutLedState =  ( cid.acOutLedState + 1 ) % 5;
		else
			if ( cid.acOutCurrent < -0.05 )
				cid.acOutLedState =  ( cid.acOutLedState + 5 - 1 ) % 5;
			else
				cid.acOutLedState = -1;

		// The battery has no dead band, so any nonzero current animates it. A NaN current matches
		// none of the three tests and leaves the state unchanged.
		if ( cid.batteryCurrent > 0 )
			cid.batteryLedState =  ( cid.batteryLedState + 1 ) % 5;
		else
			if ( cid.batteryCurrent < 0 )
				cid.batteryLedState =  ( cid.batteryLedState + 5 - 1 ) % 5;
			else
				if ( cid.batteryCurrent == 0 )
					cid.batteryLedState = -1;

		bChanged = false;

		g2d = getGraphics2D( drawMode );
		int w = getWidth();
		int h = getHeight();

		// This must run before drawing and before any click is tested, because every control
		// rectangle used here and in mousePressed comes from energyLayout.
		energyLayout.calculate( w, h, skinName, this );

		// Background
		if ( drawMode == DRAWMODE_NORMAL ) {
			// Normal mode paints the buffered background first and then draws the live values on
			// top of it.
			g2d.drawImage( KlokkenBuffer.getInstance().getDigitalBackgroundMastervoltMassCombiUltra( tdm, id, w, h, energyLayout, bSimpleMode ), 0, 0, null );

			skinDrawFunctions.drawDigitalValueMastervoltMassCombiUltra( g2d, tdm, cid, w, h, 0, energyLayout, bSimpleMode );
		}
		else if ( drawMode == DRAWMODE_BACKGROUND )
			g2d.drawImage( KlokkenBuffer.getInstance().getDigitalBackgroundMastervoltMassCombiUltra( tdm, id, w, h, energyLayout, bSimpleMode ), 0, 0, null );

		// Modus button
		if ( drawMode == DRAWMODE_NORMAL ) {
			// Flat UI in simple mode uses the separate simple-mode switch rectangle; every other
			// case uses the regular one.
			if ( skinName.equals("Flat UI") && isSimpleMode() )
				skinDrawFunctions.draw3StandenSchakelaar( g2d, tdm, iButtonState, energyLayout.xSystemSimple, energyLayout.ySystemSimple, energyLayout.wSystemSimple, energyLayout.hSystemSimple, drawMode, energyLayout, bSimpleMode );
			else
				skinDrawFunctions.draw3StandenSchakelaar( g2d, tdm, iButtonState, energyLayout.xSystem, energyLayout.ySystem, energyLayout.wSystem, energyLayout.hSystem, drawMode, energyLayout, bSimpleMode );

			skinDrawFunctions.drawSpinner( g2d, tdm, false, false, iSpinnerButtonState, dCurrentLimit.getValue(), "A", energyLayout.xCurLim, energyLayout.yCurLim, energyLayout.wCurLim, energyLayout.hCurLim, drawMode, energyLayout, bSimpleMode, false );
		}
		else if ( drawMode == 20 ) {
			if ( skinName.equals("Flat UI") ) {
				if ( isSimpleMode() ) { 
					skinDrawFunctions.draw3StandenSchakelaar( g2d, tdm, -1, 0*energyLayout.wSystemSimple, 0, energyLayout.wSystemSimple, energyLayout.hSystemSimple, drawMode, energyLayout, bSimpleMode );
					skinDrawFunctions.draw3StandenSchakelaar( g2d, tdm, 0, 1*energyLayout.wSystemSimple, 0, energyLayout.wSystemSimple, energyLayout.hSystemSimple, drawMode, energyLayout, bSimpleMode );
					skinDrawFunctions.draw3StandenSchakelaar( g2d, tdm, 1, 2*energyLayout.wSystemSimple, 0, energyLayout.wSystemSimple, energyLayout.hSystemSimple, drawMode, energyLayout, bSimpleMode );
				}
				else {
					skinDrawFunctions.draw3StandenSchakelaar( g2d, tdm, -1, 0*energyLayout.wSystem, 0, energyLayout.wSystem, energyLayout.hSystem, drawMode, energyLayout, bSimpleMode );
					skinDrawFunctions.draw3StandenSchakelaar( g2d, tdm, 0, 1*energyLayout.wSystem, 0, energyLayout.wSystem, energyLayout.hSystem, drawMode, energyLayout, bSimpleMode );
					skinDrawFunctions.draw3StandenSchakelaar( g2d, tdm, 1, 2*energyLayout.wSystem, 0, energyLayout.wSystem, energyLayout.hSystem, drawMode, energyLayout, bSimpleMode );
				}
			} else {
				skinDrawFunctions.draw3StandenSchakelaar( g2d, tdm, -1, 0, 0, energyLayout.wSystem, energyLayout.hSystem, drawMode, energyLayout, bSimpleMode );
				skinDrawFunctions.draw3StandenSchakelaar( g2d, tdm, 0, 0, 1*energyLayout.hSystem, energyLayout.wSystem, energyLayout.hSystem, drawMode, energyLayout, bSimpleMode );
				skinDrawFunctions.draw3StandenSchakelaar( g2d, tdm, 1, 0, 2*energyLayout.hSystem, energyLayout.wSystem, energyLayout.hSystem, drawMode, energyLayout, bSimpleMode );
			}
		} 
		else if ( drawMode == 21 ) {
			// Mode 21 stacks the spinner in states -1, 0 and 1 vertically, each showing the value
			// 0.
			skinDrawFunctions.drawSpinner( g2d, tdm, false, false, -1, 0, "A", 0,                         0,                           energyLayout.wCurLim, energyLayout.hCurLim, drawMode, energyLayout, bSimpleMode, false );
			skinDrawFunctions.drawSpinner( g2d, tdm, false, false,  0, 0, "A", 0,  1*energyLayout.hCurLim, energyLayout.wCurLim, energyLayout.hCurLim, drawMode, energyLayout, bSimpleMode, false );
			skinDrawFunctions.drawSpinner( g2d, tdm, false, false,  1, 0, "A", 0,  2*energyLayout.hCurLim, energyLayout.wCurLim, energyLayout.hCurLim, drawMode, energyLayout, bSimpleMode, false );
		}

		// Title
		if ( drawMode == DRAWMODE_NORMAL || drawMode == DRAWMODE_BACKGROUND ) 
			skinDrawFunctions.drawTitleDigital( g2d, getTitle(), tdm, iTitleAlignment, 0, 0, w, h, iLabelColor );

		// Resizeline and settings
		if ( drawMode == DRAWMODE_NORMAL && !bLocked )
			drawResizeAndOptionLines( g2d );

		// Releases the graphics context obtained for this frame.
		g2d.dispose();    
	}

	public void mousePressed(MouseEvent e) {
		super.mousePressed(e);

		// Only non-right-button presses on a locked panel count as control input. Unlocked panels
		// and right clicks get only the superclass handling above.
		if ( !bLocked || e.getButton() == MouseEvent.BUTTON3 )
			return;

		int eX = e.getPoint().x;
		int eY = e.getPoint().y;

		// tempState starts as the current state, so a press outside every switch region leaves the
		// state as it is.
		int tempState = iButtonState;

		// Onderstaande niet schalen en juiste setting knoppen gebruiken!!!
		if ( skinName.equals("Flat UI") ) {
			if ( isSimpleMode() ) {
				// In simple mode the whole switch, widened outward by a quarter of its size, acts
				// as one toggle: -1 or 0 goes to 1, and 1 goes to -1. A click therefore never
				// selects 0 here.
				if ( eX >= energyLayout.xSystemSimple - 0.25*energyLayout.wSystemSimple && 
						eX < energyLayout.xSystemSimple + 1.25*energyLayout.wSystemSimple &&
						eY >= energyLayout.ySystemSimple - 0.25*energyLayout.hSystemSimple && 
						eY < energyLayout.ySystemSimple + 1.25*energyLayout.hSystemSimple ) { 
					if ( iButtonState == -1 || iButtonState == 0 )
						tempState = 1;
					else if ( iButtonState == 1 )
						tempState = -1;				
				}
			} 
			else {
				// Without simple mode, Flat UI splits the switch vertically: top third selects 1,
				// middle 0, bottom -1. For example, with ySystem 100 and hSystem 60, y in [85,
				// 119.8) gives 1, [119.8, 139.6) gives 0, and [139.6, 175) gives -1.
				if ( eX >= energyLayout.xSystem - 0.25*energyLayout.wSystem && 
						eX < energyLayout.xSystem + 1.25*energyLayout.wSystem &&
						eY >= energyLayout.ySystem - 0.25*energyLayout.hSystem && 
						eY < energyLayout.ySystem + 0.33*energyLayout.hSystem ) 
					tempState = 1;
				else
					if ( eX >= energyLayout.xSystem - 0.25*energyLayout.wSystem && 
							eX < energyLayout.xSystem + 1.25*energyLayout.wSystem &&
							eY >= energyLayout.ySystem + 0.33*energyLayout.hSystem && 
							eY < energyLayout.ySystem + 0.66*energyLayout.hSystem )
						tempState = 0;
					else
						if ( eX >= energyLayout.xSystem - 0.25*energyLayout.wSystem && 
								eX < energyLayout.xSystem + 1.25*energyLayout.wSystem &&
								eY >= energyLayout.ySystem + 0.66*energyLayout.hSystem && 
								eY < energyLayout.ySystem + 1.25*energyLayout.hSystem )
							tempState = -1;
			}
		} 
		else {
			// Other skins split the switch horizontally: the left third selects -1, the middle 0
			// and the right third 1. The outer edges keep the same quarter-size margin.
			if ( eX >= energyLayout.xSystem - 0.25*energyLayout.wSystem && 
					eX < energyLayout.xSystem + energyLayout.wSystem * 0.33 &&
					eY >= energyLayout.ySystem - 0.25*energyLayout.hSystem && 
					eY < energyLayout.ySystem + 1.25*energyLayout.hSystem )
				tempState = -1;
			else
				if ( eX >= energyLayout.xSystem + energyLayout.wSystem * 0.33 && 
					eX < energyLayout.xSystem + 0.66 * energyLayout.wSystem &&
					eY >= energyLayout.ySystem - 0.25*energyLayout.hSystem && 
					eY < energyLayout.ySystem + 1.25*energyLayout.hSystem )
					tempState = 0;
				else
					if ( eX >= energyLayout.xSystem + energyLayout.wSystem * 0.66 && 
						eX < energyLayout.xSystem + 1.25 * energyLayout.wSystem &&
						eY >= energyLayout.ySystem - 0.25*energyLayout.hSystem && 
						eY < energyLayout.ySystem + 1.25*energyLayout.hSystem )
						tempState = 1;
		}

		// The left half of the current-limit spinner steps iSpinnerChange down and the right half
		// steps it up. mouseReleased clears it, so one press gives a step of -1 or +1.
		if ( eX >= energyLayout.xCurLim - 0.25*energyLayout.wCurLim && eX < energyLayout.xCurLim + energyLayout.wCurLim*0.5 && eY >= energyLayout.yCurLim - 0.25*energyLayout.hCurLim && eY < energyLayout.yCurLim + energyLayout.hCurLim*1.25 ) 
			iSpinnerChange = iSpinnerChange - 1;
		else if ( eX >= energyLayout.xCurLim + energyLayout.wCurLim*0.5 && eX < energyLayout.xCurLim + energyLayout.wCurLim*1.25 && eY >= energyLayout.yCurLim - 0.25*energyLayout.hCurLim && eY < energyLayout.yCurLim + energyLayout.hCurLim*1.25 ) 
			iSpinnerChange = iSpinnerChange + 1;

		// Nothing to do when the press hit no new switch position and neither spinner half.
		if ( iButtonState == tempState && iSpinnerChange == 0 )
			return;

		if ( iButtonState != tempState )
			queueButtonState( tempState );

		if ( iSpinnerChange != 0 ) {
			// The new limit is the present value plus the step; for example, 16 A and a right-half
			// press give 17 A. iSpinnerButtonState keeps the pressed side for drawing until
			// DoActions or the release resets it.
			double newCurrentLimit = dCurrentLimit.getValue() + iSpinnerChange;
			iSpinnerButtonState = iSpinnerChange;
			
			queueCurrentLimit( newCurrentLimit );
		}
		
		DoUpdateForActions();
	}

	public void mouseReleased(MouseEvent e) {
		// On a locked panel a non-right release ends the spinner press and requests a redraw
		// without passing the event on; every other release goes to the superclass.
		if ( bLocked && e.getButton() != MouseEvent.BUTTON3 ) {
			iSpinnerButtonState = 0;
			iSpinnerChange = 0;
			bChanged = true;

			return;
		}

		super.mouseReleased(e);
	}

	public String getType() {
		return "MVMassCombiUltratype";
	}

	/**
	 * Builds HTML div fragments, keyed by id, for the web view. The tdm formatter is set again
	 * before values that need a different number of decimals, because number2Text formats with
	 * whatever was set last.
	 */
	public String CollectWebserverData() {
		String result = "";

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
		result += "<div id=\"batteryTimeRemaining\">" + TextDrawManager.Minutes2HourText( cid.batteryTimeRemaining ) +  "</div>";
		tdm.setFormatter(TextDrawManager.FORMAT_NODECIMALS);
		result += "<div id=\"activeinput\">" + cid.acActiveInput + "</div>";
		result += "<div id=\"currentlimitvalue\">" + tdm.number2Text(dCurrentLimit.getValue()) + "</div>";
		result += "<div id=\"currentlimittext\">" + tdm.number2Text(dCurrentLimit.getValue()) + " A</div>";
		result += "<div id=\"acinledstate\">" + cid.acInCurrent + "</div>";
		result += "<div id=\"acoutledstate\">" + cid.acOutCurrent + "</div>";
		result += "<div id=\"batteryledstate\">" + cid.batteryCurrent + "</div>";
		result += "<div id=\"buttonstate\">" + iButtonState + "</div>";
		// The text is "In" followed by the active input number unless that number is 0; for
		// example, input 2 gives "In 2".
		result += "<div id=\"acInText\">In" + ( cid.acActiveInput != 0 ? (" " + cid.acActiveInput) : "" ) + "</div>";
		result += "<div id=\"acOutText\">Out</div>";

		return result;
	}

	/**
	 * "3s" queues a switch state, clamped to -1..1. "spinner" queues an absolute current limit
	 * given as an integer and clears any click step. A non-integer value returns "failed". Any
	 * other action name changes nothing but still marks the panel changed and returns "success".
	 */
	public String DoWebserverAction( String actionName, String actionValue ) {
		try {
			try {
				if ( actionName.equals( "3s" ) )
					queueButtonState( Integer.parseInt(actionValue) );
				else
					if ( actionName.equals( "spinner" ) ) {
						iSpinnerChange = 0;

						double newCurrentLimit = Integer.parseInt(actionValue);
						queueCurrentLimit( newCurrentLimit );
					}
			} catch( java.lang.NumberFormatException nfe ) {
				System.err.println("NumberFormatException DigitaalMultiControl doKlokAction");
				return "failed";
			}
			
			bChanged = true;
			return "success";
		}
		catch( Throwable t ) {
			return "success";
		}
	}
	
	public void queueButtonState( int newButtonState ) {
		// Clamps the value to -1..1 (5 becomes 1, -3 becomes -1) and shows it locally at once.
		iButtonState = Math.min(1, Math.max( -1, newButtonState ));
		
		lastActionTime = System.currentTimeMillis();
		// Action type 3 with a fresh timestamp means DoActions sends the device command later
		// instead of now.
		lastActionType = 3;
		lastActionVal = iButtonState;
		
		DoUpdateForActions();
	}
	
	public void queueCurrentLimit( double newCurrentLimit ) {
		// Shows the new limit at once and records it as action type 1. Each call restarts the
		// timestamp, so fast repeated clicks delay the send and only the last value is sent.
		dCurrentLimit.setValue(newCurrentLimit);
		
		lastActionTime = System.currentTimeMillis();
		lastActionType = 1;
		lastActionVal = newCurrentLimit;
		
		DoUpdateForActions();
	}
	
	public void DoActionsAndCollectData() {
		DoActions();

		// Polling is skipped whenever lastActionType is nonzero.
		if ( lastActionType == 0 )
			CollectMastervoltDataAll();
	}
	
	private void DoActions() {
		// First phase: an action is queued but not yet sent. It waits until 2000 ms after the last
		// queue call, then sends by type (1 for current limit, 3 for switch state). The value is
		// truncated to int, so 16.7 becomes 16.
		if ( lastActionTime != 0 && lastWaitAfterActionTime == 0 ) {		
			if ( !Utils.counterExpired(lastActionTime, 2000) )
				return;
			
			// Clears the spinner highlight when the command goes out.
			iSpinnerButtonState = 0;
			
			switch ( lastActionType ) {
				case 1 :
					SetMastervoltMultiCurrentLimit(  (int) lastActionVal );
					break;
				case 3 :
					SetMastervoltMultiState( (int) lastActionVal);
					break;
			}
			
			// Setting the settle timer also keeps this first phase from sending the same action
			// again.
			lastWaitAfterActionTime = System.currentTimeMillis();
		} 
		
		// Second phase: the action is closed with endActionWait only 4000 ms after it was sent.
		if ( lastWaitAfterActionTime != 0 ) {				
			if ( !Utils.counterExpired(lastWaitAfterActionTime, 4000) )
				return;
			
			// An action queued during the settle period stays pending and is sent next.
			endActionWait();
		}	
	}
}

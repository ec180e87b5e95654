/*
 * Renders a multi-control panel with AC in, AC out and battery readings, a three-position switch
 * and a current-limit spinner, and forwards user changes as delayed device commands. Each visit
 * first runs DoActionsAndCollectData, then steps the three LED animation states from the measured
 * currents, lays out the panel with energyLayout and draws it. Mouse presses and web actions both
 * call queueButtonState or queueCurrentLimit. These record a single pending action in
 * lastActionTime, lastActionType and lastActionVal, and DoActions sends it later, holding off data
 * collection until the wait ends. Press hit tests use the coordinates from the last
 * energyLayout.calculate in visit, so visit must run before clicks map correctly.
 */
package com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken;

import com.ralnemex.netwerk.general.Utils;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.TextDrawManager;

import java.awt.event.MouseEvent;

public class DigitaalMasterVoltMultiControl2 extends KlokDataTypeMultiControl
{
	public int counter = 0;

	@Override
	public void visit(int drawMode)
	{
		// Nothing is drawn or collected for a zero or negative size, so no data is fetched for a
		// hidden panel either.
		if (getWidth() <= 0 || getHeight() <= 0) return;

		// Data is refreshed before the LED states so they step from the newest currents.
		DoActionsAndCollectData();
		// Each AC LED state walks 0..4 forward for current above 0.05 A, backward below -0.05 A,
		// and is -1 in the dead band; from -1 a forward step gives (-1+1)%5 = 0 and a backward
		// step gives (-1+4)%5 = 3, so the value never leaves -1..4.
		if (cid.acInCurrent > 0.05)
		{
			cid.acInLedState = (cid.acInLedState + 1) % 5;
		}
		else if (cid.acInCurrent < -0.05)
		{
			// Adding 5 before subtracting keeps the modulo non-negative, e.g. 0 becomes (0+5-1)%5
			// = 4 instead of -1.
			cid.acInLedState = (cid.acInLedState + 5 - 1) % 5;
		}
		else
		{
			cid.acInLedState = -1;
		}

		if (cid.acOutCurrent > 0.05)
		{
			cid.acOutLedState = (cid.acOutLedState + 1) % 5;
		}
		else if (cid.acOutCurrent < -0.05)
		{
			cid.acOutLedState = (cid.acOutLedState + 5 - 1) % 5;
		}
		else
		{
			cid.acOutLedState = -1;
		}

		// The battery LED has no dead band, so any nonzero current animates it; a NaN current
		// matches no branch and leaves the state as it was.
		if (cid.batteryCurrent > 0.0)
		{
			cid.batteryLedState = (cid.batteryLedState + 1) % 5;
		}
		else if (cid.batteryCurrent < 0.0)
		{
			cid.batteryLedState = (cid.batteryLedState + 5 - 1) % 5;
		}
		else if (cid.batteryCurrent == 0.0)
		{
			cid.batteryLedState = -1;
		}

		// Cleared before drawing; mouse release and web actions set it again to request the next
		// redraw.
		bChanged = false;

		g2d = getGraphics2D(drawMode);
		int w = getWidth();
		int h = getHeight();
		
		// Recomputes all control rectangles for the current size; mousePressed reads these same
		// fields.
		energyLayout.calculate(w, h, skinName, this);

		if (drawMode == DRAWMODE_NORMAL)
		{
			g2d.drawImage(KlokkenBuffer.getInstance().getDigitalBackgroundMastervoltMultiControl2(tdm, id, w, h, energyLayout, bSimpleMode), 0, 0, null);
			skinDrawFunctions.drawDigitalValueMastervoltMultiControl2(g2d, tdm, cid, w, h, 0, energyLayout, bSimpleMode);
		}
		else if (drawMode == DRAWMODE_BACKGROUND)
		{
			g2d.drawImage(KlokkenBuffer.getInstance().getDigitalBackgroundMastervoltMultiControl2(tdm, id, w, h, energyLayout, bSimpleMode), 0, 0, null);
		}

		// In normal mode the switch uses the simple-mode rectangle only for the Flat UI skin in
		// simple mode; the spinner shows the stored current limit, including one that
		// queueCurrentLimit has stored but not yet sent.
		if (drawMode == DRAWMODE_NORMAL)
		{
			if (skinName.equals("Flat UI") && isSimpleMode()) {
				skinDrawFunctions.draw3StandenSchakelaar
				(g2d, tdm, iButtonState
						, energyLayout.xSystemSimple
						,energyLayout.ySystemSimple, energyLayout.wSystemSimple,  energyLayout.hSystemSimple, drawMode, energyLayout, bSimpleMode
						);				
			}
			else		
			{
				skinDrawFunctions.draw3StandenSchakelaar
				(g2d, tdm, iButtonState
						,  energyLayout.xSystem
						,  energyLayout.ySystem, energyLayout.wSystem,  energyLayout.hSystem, drawMode, energyLayout, bSimpleMode);
				
			}
			skinDrawFunctions.drawSpinner(g2d, tdm, false, false, iSpinnerButtonState,dCurrentLimit.getValue(), "A", energyLayout.xCurLim,  energyLayout.yCurLim, energyLayout.wCurLim, energyLayout.hCurLim, drawMode, energyLayout, bSimpleMode, false);
		}
		else if (drawMode == 20)
		{
			if (skinName.equals("Flat UI") )
			{
				if (isSimpleMode())
				{		
					skinDrawFunctions.draw3StandenSchakelaar(g2d, tdm, -1, 0*(energyLayout.wSystemSimple), 0.0, energyLayout.wSystemSimple, energyLayout.hSystemSimple, drawMode, energyLayout, bSimpleMode);
					skinDrawFunctions.draw3StandenSchakelaar(g2d, tdm, 0, 1*(energyLayout.wSystemSimple), 0.0, energyLayout.wSystemSimple, energyLayout.hSystemSimple, drawMode, energyLayout, bSimpleMode);
					skinDrawFunctions.draw3StandenSchakelaar(g2d, tdm, 1, 2*(energyLayout.wSystemSimple), 0.0, energyLayout.wSystemSimple, energyLayout.hSystemSimple, drawMode, energyLayout, bSimpleMode);
				}
				else
				{
					skinDrawFunctions.draw3StandenSchakelaar(g2d, tdm, -1, 0*(energyLayout.wSystem), 0.0, energyLayout.wSystem, energyLayout.hSystem, drawMode, energyLayout, bSimpleMode);
					skinDrawFunctions.draw3StandenSchakelaar(g2d, tdm, 0, 1*(energyLayout.wSystem), 0.0, energyLayout.wSystem, energyLayout.hSystem, drawMode, energyLayout, bSimpleMode);
					skinDrawFunctions.draw3StandenSchakelaar(g2d, tdm, 1, 2*(energyLayout.wSystem), 0.0, energyLayout.wSystem, energyLayout.hSystem, drawMode, energyLayout, bSimpleMode);				
				}
			}
			else
			{
				skinDrawFunctions.draw3StandenSchakelaar(g2d, tdm, -1, 0.0, 0.0, energyLayout.wSystem, energyLayout.hSystem, drawMode, energyLayout, bSimpleMode);
				skinDrawFunctions.draw3StandenSchakelaar(g2d, tdm, 0, 0.0, 1*(energyLayout.hSystem), energyLayout.wSystem, energyLayout.hSystem, drawMode, energyLayout, bSimpleMode);
				skinDrawFunctions.draw3StandenSchakelaar(g2d, tdm, 1, 0.0, 2*(energyLayout.hSystem), energyLayout.wSystem, energyLayout.hSystem, drawMode, energyLayout, bSimpleMode);				
			}
		}
		else if (drawMode == 21)
		{
			skinDrawFunctions.drawSpinner(g2d, tdm, false, false, -1,0.0, "A", 0.0, 0.0, energyLayout.wCurLim, energyLayout.hCurLim, drawMode, energyLayout, bSimpleMode, false);					
			skinDrawFunctions.drawSpinner(g2d, tdm, false, false,  0,0.0, "A", 0.0,  1*(energyLayout.hCurLim), energyLayout.wCurLim, energyLayout.hCurLim, drawMode, energyLayout, bSimpleMode, false);					
			skinDrawFunctions.drawSpinner(g2d, tdm, false, false,  1,0.0, "A", 0.0,  2*(energyLayout.hCurLim), energyLayout.wCurLim, energyLayout.hCurLim, drawMode, energyLayout, bSimpleMode, false);					
		}
		
		if (drawMode == DRAWMODE_NORMAL || drawMode == DRAWMODE_BACKGROUND)
			skinDrawFunctions.drawTitleDigital(g2d, getTitle(), tdm, iTitleAlignment, 0, 0, w, h, iLabelColor);

		// Resize and option lines appear only while the panel is unlocked, while mousePressed only
		// handles control clicks when locked.
		if (drawMode == DRAWMODE_NORMAL && !bLocked)
		{
			drawResizeAndOptionLines(g2d);
		}

		// The graphics context from getGraphics2D is released at the end of every drawn visit.
		g2d.dispose();
	}

	@Override
	public void mousePressed(MouseEvent e)
	{
		// super handles the press first; the control logic below runs only when the panel is
		// locked and the button is not the right button.
		super.mousePressed(e);

		if (bLocked && e.getButton() != MouseEvent.BUTTON3)
		{
			int eX = e.getPoint().x;
			int eY = e.getPoint().y;

			// tempState starts as the current state so a click outside every switch zone leaves it
			// unchanged.
			int tempState = iButtonState;

			if (skinName.equals("Flat UI"))
			{
				if ( isSimpleMode())
				{
					// Every hit box is widened by a quarter of its size on each side; in simple
					// Flat UI mode any hit toggles, with -1 or 0 going to 1 and 1 going to -1.
					if (eX >= energyLayout.xSystemSimple - 0.25 * energyLayout.wSystemSimple && eX < energyLayout.xSystemSimple + 1.25 * energyLayout.wSystemSimple
						&& eY >= energyLayout.ySystemSimple - 0.25 * energyLayout.hSystemSimple && eY < energyLayout.ySystemSimple + 1.25 * energyLayout.hSystemSimple)
					{
						if (iButtonState == -1 || iButtonState == 0) tempState = 1;
						else if (iButtonState == 1) tempState = -1;
					}
				}
				else
				{
					// The non-simple Flat UI switch is split into vertical thirds: top gives 1,
					// middle 0, bottom -1.
					if (eX >= energyLayout.xSystem - 0.25 * energyLayout.wSystem && eX < energyLayout.xSystem + 1.25 * energyLayout.wSystem && eY >= energyLayout.ySystem - 0.25 * energyLayout.hSystem
						&& eY < energyLayout.ySystem + 0.33 * energyLayout.hSystem) tempState = 1;
					else if (eX >= energyLayout.xSystem - 0.25 * energyLayout.wSystem && eX < energyLayout.xSystem + 1.25 * energyLayout.wSystem && eY >= energyLayout.ySystem + 0.33 * energyLayout.hSystem
						&& eY < energyLayout.ySystem + 0.66 * energyLayout.hSystem) tempState = 0;
					else if (eX >= energyLayout.xSystem - 0.25 * energyLayout.wSystem && eX < energyLayout.xSystem + 1.25 * energyLayout.wSystem && eY >= energyLayout.ySystem + 0.66 * energyLayout.hSystem
						&& eY < energyLayout.ySystem + 1.25 * energyLayout.hSystem) tempState = -1;
				}					
			}
			else
			{
				// Other skins split the switch into horizontal thirds: left gives -1, middle 0,
				// right 1; with xSystem 100 and wSystem 40, x from 90 up to 113.2 selects -1 and x
				// from 126.4 up to 150 selects 1.
				if (eX >= energyLayout.xSystem - 0.25 * energyLayout.wSystem && eX < energyLayout.xSystem + energyLayout.wSystem * 0.33 && eY >= energyLayout.ySystem - 0.25 * energyLayout.hSystem
					&& eY < energyLayout.ySystem + 1.25 * energyLayout.hSystem) tempState = -1;
				else if (eX >= energyLayout.xSystem + energyLayout.wSystem * 0.33 && eX < energyLayout.xSystem + 0.66 * energyLayout.wSystem && eY >= energyLayout.ySystem - 0.25 * energyLayout.hSystem
					&& eY < energyLayout.ySystem + 1.25 * energyLayout.hSystem) tempState = 0;
				else if (eX >= energyLayout.xSystem + energyLayout.wSystem * 0.66 && eX < energyLayout.xSystem + 1.25 * energyLayout.wSystem && eY >= energyLayout.ySystem - 0.25 * energyLayout.hSystem
					&& eY < energyLayout.ySystem + 1.25 * energyLayout.hSystem) tempState = 1;
			}			

			// The left half of the spinner lowers the step and the right half raises it; the step
			// is reset on release, so one click normally changes the limit by 1 A, e.g. 16 to 17.
			if (eX >= energyLayout.xCurLim - 0.25 * energyLayout.wCurLim && eX < energyLayout.xCurLim + energyLayout.wCurLim * 0.5 && eY >= energyLayout.yCurLim - 0.25 * energyLayout.hCurLim
				&& eY < energyLayout.yCurLim + energyLayout.hCurLim * 1.25) iSpinnerChange--;
			else if (eX >= energyLayout.xCurLim + energyLayout.wCurLim * 0.5 && eX < energyLayout.xCurLim + 1.25 * energyLayout.wCurLim && eY >= energyLayout.yCurLim - 0.25 * energyLayout.hCurLim
			&& eY < energyLayout.yCurLim + energyLayout.hCurLim * 1.25) iSpinnerChange++;

			// A press that hits nothing changes no state and triggers no update.
			if (iButtonState == tempState && iSpinnerChange == 0) return;

			if (iButtonState != tempState) queueButtonState(tempState);

			if (iSpinnerChange != 0)
			{
				// The new limit is relative to the stored value, which may already be a queued,
				// unsent limit.
				double newCurrentLimit = dCurrentLimit.getValue() + iSpinnerChange;
				// Shows the pressed spinner side until release or until DoActions sends the
				// action.
				iSpinnerButtonState = iSpinnerChange;
				queueCurrentLimit(newCurrentLimit);
			}

			DoUpdateForActions();
		}
	}

	@Override
	public void mouseReleased(MouseEvent e)
	{
		// Locked releases from any button but the right one are consumed here without super,
		// clearing the spinner highlight and step and forcing a redraw.
		if (bLocked && e.getButton() != MouseEvent.BUTTON3)
		{
			iSpinnerButtonState = 0;
			iSpinnerChange = 0;
			bChanged = true;
			return;
		}

		super.mouseReleased(e);
	}

	@Override
	public String getType()
	{
		return "multicontrol4type";
	}

	@Override
	public String CollectWebserverData()
	{
	    // Builds HTML div fragments keyed by id for the web page. The formatter is shared state on
	    // tdm and persists between calls, so each number relies on the last setFormatter before
	    // it; batteryVEBusCurrent, for instance, uses the one-decimal format set for the battery
	    // voltage.
	    String result = "";
        
	    tdm.setFormatter(TextDrawManager.FORMAT_NODECIMALS);    	    
		result = result + "<div id=\"acInVoltage\">" + tdm.number2Text(cid.acInVoltage) + " V</div>";

		tdm.setFormatter(TextDrawManager.FORMAT_1DECIMAL);    			    
        result = result + "<div id=\"acInCurrent\">" + tdm.number2Text(cid.acInCurrent) + " A</div>";
                				    
		tdm.setFormatter(TextDrawManager.FORMAT_NODECIMALS);    	    
		result = result + "<div id=\"acOutVoltage\">" + tdm.number2Text(cid.acOutVoltage) + " V</div>";

		tdm.setFormatter(TextDrawManager.FORMAT_1DECIMAL);    			    
        result = result + "<div id=\"acOutCurrent\">" + tdm.number2Text(cid.acOutCurrent) + " A</div>";
       				    
		tdm.setFormatter(TextDrawManager.FORMAT_1DECIMAL);    			    
		result = result + "<div id=\"batteryVEBusVoltage\">" + tdm.number2Text(cid.batteryVoltage) + " V</div>";

		result = result + "<div id=\"batteryVEBusCurrent\">" + tdm.number2Text(cid.batteryCurrent) + " A</div>";
				
		tdm.setFormatter(TextDrawManager.FORMAT_NODECIMALS);    			    
		result = result + "<div id=\"batteryStateOfCharge\">" + tdm.number2Text(cid.batteryStateOfCharge) + " %</div>";
		result = result + "<div id=\"batteryTimeRemaining\">" + TextDrawManager.Minutes2HourText(cid.batteryTimeRemaining) + "</div>";

		tdm.setFormatter(TextDrawManager.FORMAT_NODECIMALS);    
		result = result + "<div id=\"activeinput\">" + cid.acActiveInput + "</div>";
		result = result + "<div id=\"currentlimitvalue\">" + tdm.number2Text(dCurrentLimit.getValue()) + "</div>";
		result = result + "<div id=\"currentlimittext\">" + tdm.number2Text(dCurrentLimit.getValue()) + " A" + "</div>";

		// These three LED entries send the raw current values.
		result = result + "<div id=\"acinledstate\">" + cid.acInCurrent + "</div>";
		result = result + "<div id=\"acoutledstate\">" + cid.acOutCurrent + "</div>";
		result = result + "<div id=\"batteryledstate\">" + cid.batteryCurrent + "</div>";
		result = result + "<div id=\"buttonstate\">" + iButtonState + "</div>";
        // The active input number is appended only when nonzero, e.g. input 2 gives "In 2" and
        // input 0 gives "In".
        result = result + "<div id=\"acInText\">In" + ( cid.acActiveInput != 0 ? (" " + cid.acActiveInput) : "") + "</div>";
        result = result + "<div id=\"acOutText\">Out" + "</div>";

		return result;
	}

	@Override
	public String DoWebserverAction(String actionName, String actionValue)
	{

		try
		{                              			
			try
			{
				// Action "3s" sets the switch state, clamped by queueButtonState; "spinner" sets
				// an absolute limit from an integer string and clears any click step. Any other
				// name changes nothing but still requests a redraw and returns success.
				if (actionName.equals("3s"))
				{
					queueButtonState( Integer.parseInt(actionValue));
				}                               	
				else if (actionName.equals("spinner"))
				{
					iSpinnerChange = 0;

					double newCurrentLimit = Integer.parseInt(actionValue); 
					queueCurrentLimit(newCurrentLimit );
				}
			}
			catch (NumberFormatException nfe)
			{
				System.err.println("NumberFormatException DigitaalMultiControl doKlokAction");
				return "failed";
			}

			this.bChanged = true;
		}
		catch (Throwable e)
		{
			return "success";
		}

		return "success";
	}      

	public void queueButtonState( int newButtonState)
	{
        // Clamps to -1..1, e.g. 5 becomes 1 and -3 becomes -1. The three action fields hold only
        // one pending action, so a later queue call of either type replaces an unsent one.
        iButtonState = Math.min(1, Math.max(-1, newButtonState));
        lastActionTime = System.currentTimeMillis();
        lastActionType = 3;
        lastActionVal = iButtonState;
        
        DoUpdateForActions();
   }

    

	public void queueCurrentLimit( double newCurrentLimit)
	{
	    // The value is stored at once so the display shows it while the command waits; no range
	    // check is made here.
	    dCurrentLimit.setValue( newCurrentLimit);
       
        lastActionTime = System.currentTimeMillis();
        lastActionType = 1;
        lastActionVal = newCurrentLimit;

		DoUpdateForActions();
	}
	
    @Override
    public void DoActionsAndCollectData()
    {
        DoActions();
        // Collection runs only when lastActionType is 0; queueing sets it to 1 or 3.
        if (lastActionType == 0)
        {
            CollectMastervoltDataAll();
        }
    }
    
    // A queued action is sent 2 s after it was made; data collection resumes 4 s after sending.
    private void DoActions()
    {
        // The zero check on lastWaitAfterActionTime makes each action go out once; the int casts
        // truncate, so a limit of 16.7 is sent as 16.
        if (lastActionTime != 0 && lastWaitAfterActionTime == 0 && Utils.counterExpired( lastActionTime, 2000))
        {               
            // Clears the spinner highlight once the action goes out.
            iSpinnerButtonState = 0;

            switch ( lastActionType)
            {
                case 3:
                    SetMastervoltMultiState( (int) lastActionVal);
                    break;
                   
                case 1:
                    SetMastervoltMultiCurrentLimit( (int) lastActionVal);
                    break;
            }             
            
            // The 4 s wait starts even for an action type the switch does not handle.
            lastWaitAfterActionTime = System.currentTimeMillis();
       }
        
        if (lastWaitAfterActionTime != 0 && Utils.counterExpired( lastWaitAfterActionTime, 4000))
        {
            // An action queued during the wait stays pending and is sent next.
            endActionWait();
       }
        
    }
}

/*
 * Draws a digital panel with AC input, AC output and battery readings, a three-position switch and
 * a current-limit spinner, and turns mouse clicks and web actions into control commands. visit
 * refreshes data through DoActionsAndCollectData, steps the LED animation counters, then paints
 * what drawMode asks for. Clicks and web actions change iButtonState or dCurrentLimit at once and
 * record lastActionTime, lastActionType and lastActionVal. DoActions sends that pending command 2
 * seconds later, then waits 4 more seconds before calling endActionWait. Readings are collected
 * only while lastActionType is 0.
 */
package com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken;

import com.ralnemex.netwerk.general.Utils;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.TextDrawManager;

import java.awt.event.MouseEvent;

public class DigitaalMasterVoltMassCombiPro extends KlokDataTypeMultiControl
{	
	public int counter = 0;
	
	public void visit(int drawMode)
	{
		// A zero or negative size returns before any data is collected, so nothing is refreshed or
		// animated while the panel has no area.
		if ((this.getWidth() <= 0) || (this.getHeight() <= 0))
		{
			return;
		}

		DoActionsAndCollectData();
		
		// determine led states
		if (cid.acInCurrent > 0.05)
		{
			// Positive current steps the LED state forward through 0..4, wrapping 4 to 0; a state
			// of -1 steps to 0.
			cid.acInLedState = (cid.acInLedState + 1) % 5;
		}
		else if	(cid.acInCurrent < -0.05)
		{
			// Adding 5 before the modulo keeps the operand non-negative, so 0 steps back to 4 and
			// -1 becomes 3.
			cid.acInLedState = (cid.acInLedState + 5 - 1) % 5;
		}
		else
		{
			// Currents within the ±0.05 dead band store -1, outside the 0..4 cycle.
			cid.acInLedState = -1;
		}

		if (cid.acOutCurrent > 0.05)
		{
			cid.acOutLedState = (cid.acOutLedState + 1) % 5;
		}
		else if	(cid.acOutCurrent < -0.05)
		{
			cid.acOutLedState = (cid.acOutLedState + 5 - 1) % 5;
		}
		else
		{
			cid.acOutLedState = -1;
		}

		// The battery has no dead band, so any nonzero current animates.
		if (cid.batteryCurrent > 0.0)
		{
			cid.batteryLedState = (cid.batteryLedState + 1) % 5;
		}
		else if	(cid.batteryCurrent < 0.0)
		{
			cid.batteryLedState = (cid.batteryLedState + 5 - 1) % 5;
		}
		else if (cid.batteryCurrent == 0.0)
		{
			cid.batteryLedState = -1;
		}
		
		// Clears the flag that mouseReleased and DoWebserverAction set.
		bChanged = false;
		g2d = getGraphics2D(drawMode);
		
		int w = this.getWidth();
		int h = this.getHeight();

		// The layout is recomputed on every visit, and mousePressed hit-tests against these
		// rectangles, so clicks use the geometry of the most recent paint.
		energyLayout.calculate(w, h, skinName, this);

		// Normal mode paints the background and the values; background mode paints the background
		// only.
		if (drawMode == DRAWMODE_NORMAL)
		{
			
			// draw the grey background
			g2d.drawImage(KlokkenBuffer.getInstance().getDigitalBackgroundMastervoltMassCombiPro(tdm, id, w, h, energyLayout, this.bSimpleMode), 0, 0, null);

			// draw the electriciy values
			skinDrawFunctions.drawDigitalValueMastervoltMultiControl2(g2d, tdm, cid, w, h, 0, energyLayout, this.bSimpleMode);
		}
		
		else if (drawMode == DRAWMODE_BACKGROUND)
		{
			// draw the grey background
			g2d.drawImage(KlokkenBuffer.getInstance().getDigitalBackgroundMastervoltMassCombiPro(tdm, id, w, h, energyLayout, this.bSimpleMode), 0, 0, null);			
		}

		if (drawMode == DRAWMODE_NORMAL)
		{
			// next draw the dials, at position
	
			if   (skinName.equals("Flat UI") && this.isSimpleMode())
			{
				skinDrawFunctions.draw3StandenSchakelaar(g2d, tdm, iButtonState, energyLayout.xSystemSimple,   energyLayout.ySystemSimple,   energyLayout.wSystemSimple,   energyLayout.hSystemSimple,   drawMode, energyLayout, this.bSimpleMode);
			}
			else
			{
				skinDrawFunctions.draw3StandenSchakelaar(g2d, tdm, iButtonState, energyLayout.xSystem,   energyLayout.ySystem,   energyLayout.wSystem,   energyLayout.hSystem,   drawMode, energyLayout, this.bSimpleMode);
			}
			
			skinDrawFunctions.drawSpinner(g2d, tdm, false, false, iSpinnerButtonState, dCurrentLimit.getValue(), "A", energyLayout.xCurLim,   energyLayout.yCurLim,   energyLayout.wCurLim,   energyLayout.hCurLim,   drawMode, energyLayout, this.bSimpleMode, false);
		}
		else if (drawMode == 20)
		{
			if   (skinName.equals("Flat UI"))
			{
				if   (this.isSimpleMode())
				{
					skinDrawFunctions.draw3StandenSchakelaar(g2d, tdm, -1, 0*energyLayout.wSystemSimple,   0.0,   energyLayout.wSystemSimple,   energyLayout.hSystemSimple,   drawMode, energyLayout, this.bSimpleMode);
					skinDrawFunctions.draw3StandenSchakelaar(g2d, tdm, 0,  1*energyLayout.wSystemSimple,   0.0,   energyLayout.wSystemSimple,   energyLayout.hSystemSimple,   drawMode, energyLayout, this.bSimpleMode);
					skinDrawFunctions.draw3StandenSchakelaar(g2d, tdm, 1,  2*energyLayout.wSystemSimple,   0.0,   energyLayout.wSystemSimple,   energyLayout.hSystemSimple,   drawMode, energyLayout, this.bSimpleMode);
				}
				else
				{				
					skinDrawFunctions.draw3StandenSchakelaar(g2d, tdm, -1, 0*energyLayout.wSystem,   0.0,   energyLayout.wSystem,   energyLayout.hSystem,   drawMode, energyLayout, this.bSimpleMode);
					skinDrawFunctions.draw3StandenSchakelaar(g2d, tdm, 0,  1*energyLayout.wSystem,   0.0,   energyLayout.wSystem,   energyLayout.hSystem,   drawMode, energyLayout, this.bSimpleMode);
					skinDrawFunctions.draw3StandenSchakelaar(g2d, tdm, 1,  2*energyLayout.wSystem,   0.0,   energyLayout.wSystem,   energyLayout.hSystem,   drawMode, energyLayout, this.bSimpleMode);
				}
			}
			else
			{
				skinDrawFunctions.draw3StandenSchakelaar(g2d, tdm, -1, 0.0,   0.0,                          energyLayout.wSystem,   energyLayout.hSystem,   drawMode, energyLayout, this.bSimpleMode);
				skinDrawFunctions.draw3StandenSchakelaar(g2d, tdm, 0,  0.0,   1*energyLayout.hSystem,   energyLayout.wSystem,   energyLayout.hSystem,   drawMode, energyLayout, this.bSimpleMode);
				skinDrawFunctions.draw3StandenSchakelaar(g2d, tdm, 1,  0.0,   2*energyLayout.hSystem,   energyLayout.wSystem,   energyLayout.hSystem,   drawMode, energyLayout, this.bSimpleMode);
			}
		}
		else if (drawMode == 21)
		{
			// Mode 21 renders the spinner in states -1, 0 and 1 stacked vertically, each with
			// value 0.
			skinDrawFunctions.drawSpinner(g2d, tdm, false, false, -1, 0.0, "A",   0.0,   0.0,                          energyLayout.wCurLim,   energyLayout.hCurLim,   drawMode, energyLayout, this.bSimpleMode, false);
			skinDrawFunctions.drawSpinner(g2d, tdm, false, false, 0,  0.0, "A",   0.0,   1*energyLayout.hCurLim,   energyLayout.wCurLim,   energyLayout.hCurLim,   drawMode, energyLayout, this.bSimpleMode, false);
			skinDrawFunctions.drawSpinner(g2d, tdm, false, false, 1,  0.0, "A",   0.0,   2*energyLayout.hCurLim,   energyLayout.wCurLim,   energyLayout.hCurLim,   drawMode, energyLayout, this.bSimpleMode, false);
		}

		
		// draw the title
		if (drawMode == DRAWMODE_NORMAL || drawMode == DRAWMODE_BACKGROUND)
		{
			// The title appears in normal and background modes but not in the strip modes 20 and
			// 21.
			skinDrawFunctions.drawTitleDigital(g2d, this.getTitle(), tdm, this.iTitleAlignment, 0, 0, w, h, this.iLabelColor);
		}
		
		
		if (drawMode == DRAWMODE_NORMAL)
		{
			// draw a focus rectangle to indicate that this instrument is selected for editing
			if (!bLocked)
			{
				drawResizeAndOptionLines(g2d);
			}	
		}
		
		// Releases the graphics context obtained from getGraphics2D.
		g2d.dispose();
	}

	
	public void mousePressed(MouseEvent e) 
	{
		super.mousePressed(e);
			
		// The superclass always sees the press; switch and spinner clicks are handled only when
		// locked and not made with the right button.
		if (bLocked && e.getButton() != MouseEvent.BUTTON3) 
		{
			int eX = e.getPoint().x;
			int eY = e.getPoint().y;
			
			// check on button states		
			int tempState = iButtonState;

		
			if   (skinName.equals("Flat UI"))
			{
				if   (this.isSimpleMode())
				{
					// Simple mode has one hit area, extended by a quarter of the size on every
					// side, which toggles the switch: -1 or 0 goes to 1, and 1 goes to -1.
					if   (eX >= energyLayout.xSystemSimple - 0.25*energyLayout.wSystemSimple && eX < energyLayout.xSystemSimple + 1.25*energyLayout.wSystemSimple && eY >= energyLayout.ySystemSimple - 0.25*energyLayout.hSystemSimple && eY < energyLayout.ySystemSimple + 1.25*energyLayout.hSystemSimple)
					{	// the mouse is inside the button area
						if   (iButtonState == -1 ||  iButtonState == 0)
						{
							tempState = 1;
						}			
						else if (iButtonState == 1)
						{
							tempState = -1;
						}
					}
				}
				else
				{
					// Non-simple Flat UI splits the area into vertical thirds: the top gives 1,
					// the middle 0 and the bottom -1.
					if   (eX >= energyLayout.xSystem - 0.25*energyLayout.wSystem && eX < energyLayout.xSystem + 1.25*energyLayout.wSystem && eY >= energyLayout.ySystem - 0.25*energyLayout.hSystem && eY < energyLayout.ySystem + 0.33*energyLayout.hSystem)
					{	// the mouse is inside the button area
						tempState = 1;
					}
					else if (eX >= energyLayout.xSystem - 0.25*energyLayout.wSystem && eX < energyLayout.xSystem + 1.25*energyLayout.wSystem && eY >= energyLayout.ySystem + 0.33*energyLayout.hSystem && eY < energyLayout.ySystem + 0.66*energyLayout.hSystem)
					{	// the mouse is inside the button area
						tempState = 0;
					}
					else if (eX >= energyLayout.xSystem - 0.25*energyLayout.wSystem && eX < energyLayout.xSystem + 1.25*energyLayout.wSystem && eY >= energyLayout.ySystem + 0.66*energyLayout.hSystem && eY < energyLayout.ySystem + 1.25*energyLayout.hSystem)
					{	// the mouse is inside the button area
						tempState = -1;
					}
				}
			}
			else
			{
				// Other skins split horizontally: the left third gives -1, the middle 0 and the
				// right 1. With xSystem 100 and wSystem 60, left covers x 85 to 119.8, middle
				// 119.8 to 139.6, and right 139.6 to 175.
				if   (eX >= energyLayout.xSystem - 0.25*energyLayout.wSystem && eX < energyLayout.xSystem + energyLayout.wSystem * 0.33 && eY >= energyLayout.ySystem - 0.25*energyLayout.hSystem && eY < energyLayout.ySystem + 1.25*energyLayout.hSystem)
				{	// the mouse is inside the button area
					tempState = -1;
				}
				else if (eX >= energyLayout.xSystem + energyLayout.wSystem * 0.33 && eX < energyLayout.xSystem + 0.66 * energyLayout.wSystem && eY >= energyLayout.ySystem - 0.25*energyLayout.hSystem && eY < energyLayout.ySystem + 1.25*energyLayout.hSystem)
				{	// the mouse is inside the button area
					tempState = 0;
				}
				else if (eX >= energyLayout.xSystem + energyLayout.wSystem * 0.66 && eX < energyLayout.xSystem + 1.25*energyLayout.wSystem && eY >= energyLayout.ySystem - 0.25*energyLayout.hSystem && eY < energyLayout.ySystem + 1.25*energyLayout.hSystem)
				{	// the mouse is inside the button area
					tempState = 1;
				}
			}
			
			// check on the min/plus buttons of current limiting
			if (eX >= energyLayout.xCurLim - 0.25*energyLayout.wCurLim && eX < energyLayout.xCurLim + energyLayout.wCurLim*0.5 && eY >= energyLayout.yCurLim - 0.25*energyLayout.hCurLim && eY < energyLayout.yCurLim + energyLayout.hCurLim*1.25)
			{
				// The left half of the spinner decrements and the right half increments; the count
				// builds up until mouseReleased clears it.
				iSpinnerChange--;
			}
			else if (eX >= energyLayout.xCurLim + energyLayout.wCurLim * 0.5 && eX < energyLayout.xCurLim + 1.25*energyLayout.wCurLim && eY >= energyLayout.yCurLim - 0.25*energyLayout.hCurLim && eY < energyLayout.yCurLim + energyLayout.hCurLim*1.25)
			{
				iSpinnerChange++;
			}
			
			// nothing changed, so nothing to send
			if (iButtonState == tempState && iSpinnerChange == 0)
			{
				return;
			}
			
			if (iButtonState != tempState)
			{
				queueButtonState(tempState);
			}
			
			if (iSpinnerChange != 0)
			{
				// The change is added to the current value, so a limit of 16 with one minus click
				// becomes 15.
				double newCurrentLimit = dCurrentLimit.getValue() + iSpinnerChange;
				// Records the direction so the spinner can be drawn pressed; mouseReleased and the
				// firing of DoActions reset it to 0.
				iSpinnerButtonState = iSpinnerChange;
				
				queueCurrentLimit(newCurrentLimit);
			}
			
			
			DoUpdateForActions();
		}
	}
	

	public void mouseReleased(MouseEvent e) 
	{
		// A locked left or middle release clears the spinner press and sets bChanged; other
		// releases go to the superclass.
		if (bLocked && e.getButton() != MouseEvent.BUTTON3) 
		{
			iSpinnerButtonState = 0;
			iSpinnerChange = 0;
			bChanged = true;
		}
		else
		{
			super.mouseReleased(e);
		}
	}

	
	public String getType() 
	{
		return("MVMassCombiProtype");
	}
	
	
	/**
	 * Builds a string of div elements keyed by id for the web page. The shared tdm formatter is
	 * switched before each group of values and stays at FORMAT_NODECIMALS afterwards.
	 */
	public String CollectWebserverData()
	{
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
		
		// The remaining battery time is formatted by a static helper, so the formatter setting
		// does not apply to it.
		result = result + "<div id=\"batteryTimeRemaining\">" + TextDrawManager.Minutes2HourText(cid.batteryTimeRemaining) + "</div>";
		
		tdm.setFormatter(TextDrawManager.FORMAT_NODECIMALS);
		result = result + "<div id=\"activeinput\">" + cid.acActiveInput + "</div>";		
		result = result + "<div id=\"currentlimitvalue\">" + tdm.number2Text(dCurrentLimit.getValue()) + "</div>";
		result = result + "<div id=\"currentlimittext\">" + tdm.number2Text(dCurrentLimit.getValue()) + " A</div>";
		result = result + "<div id=\"acinledstate\">" + cid.acInCurrent + "</div>";
		result = result + "<div id=\"acoutledstate\">" + cid.acOutCurrent + "</div>";
		result = result + "<div id=\"batteryledstate\">" + cid.batteryCurrent + "</div>";
		result = result + "<div id=\"buttonstate\">" + iButtonState + "</div>";
		// Gives plain "In" when the active input is 0, and otherwise appends the number, such as
		// "In 2".
		result = result + "<div id=\"acInText\">In" + ((cid.acActiveInput != 0) ? " " + cid.acActiveInput : "") + "</div>";
		result = result + "<div id=\"acOutText\">Out</div>";

		return(result);
	}
	
	
	/**
	 * Every path returns "success", except when the value does not parse. Only a parsed action sets
	 * bChanged.
	 */
	public String DoWebserverAction(String actionName, String actionValue)
	{
		try
		{
			try
			{
				if   (actionName.equals("3s"))
				{
					// Out-of-range switch values are clamped by queueButtonState, so "7" sets 1.
					queueButtonState(Integer.parseInt(actionValue));
				}
				else if   (actionName.equals("spinner"))
				{
					// The spinner action sets an absolute limit, so any click count still building
					// up is dropped.
					iSpinnerChange = 0;
					
					// Only whole numbers parse; "15.5" throws NumberFormatException and returns
					// "failed".
					double newCurrentLimit = Integer.parseInt(actionValue);
					queueCurrentLimit(newCurrentLimit);
				}
				
				// An unknown action name falls through here and still returns "success".
				bChanged = true;	
				
				return("success");	
			}
			catch (NumberFormatException nfe)
			{	
				System.err.println("NumberFormatException DigitaalMultiControl doKlokAction");		
				return "failed";
			}
		}
		catch(Throwable te)
		{
			return("success");
		}
	}
	
	

	public void queueButtonState(int newButtonState)
	{
		// Clamps to -1..1, so 5 becomes 1 and -3 becomes -1.
		iButtonState = Math.min(1, Math.max(-1, newButtonState));
		
		// There is one pending-action slot, so a newer action replaces an unsent one and restarts
		// the 2-second delay.
		lastActionTime = System.currentTimeMillis();
		lastActionType = 3;
		lastActionVal = iButtonState;
		
		DoUpdateForActions();
	}

	
	public void queueCurrentLimit(double newCurrentLimit)
	{
		// The limit is stored unclamped.
		dCurrentLimit.setValue(newCurrentLimit);
		
		lastActionTime = System.currentTimeMillis();
		lastActionType = 1;
		lastActionVal = newCurrentLimit;
		
		DoUpdateForActions();
	}

	
	public void DoActionsAndCollectData()
	{
		DoActions();
		
		// Queueing sets lastActionType to 3 or 1, which stops data collection while that type
		// stays nonzero.
		if   (lastActionType == 0)
		{
			CollectMastervoltDataAll();
		}
	}

	
	private void DoActions()
	{
		// do the actual action
		if 		(lastActionTime != 0 && lastWaitAfterActionTime == 0 && Utils.counterExpired(lastActionTime, 2000)) // give it 2sec time
		{
			iSpinnerButtonState = 0;
			
			switch (lastActionType)
			{			
				case 3:
				SetMastervoltMultiState((int) lastActionVal);
				break;
			
				case 1:
				// The cast truncates the limit, so 15.7 is sent as 15.
				SetMastervoltMultiCurrentLimit((int) lastActionVal);
				break;
				
				default:
				break;
			}
			
			// Starts the 4-second wait, which also keeps the branch above from firing again.
			lastWaitAfterActionTime = System.currentTimeMillis();
		}
		
		// reset the lastaction time to 0 so collecting of data restarts
		if   (lastWaitAfterActionTime != 0 && Utils.counterExpired(lastWaitAfterActionTime, 4000)) // wait another 4 seconds
		{
			endActionWait();
		}
	}
}

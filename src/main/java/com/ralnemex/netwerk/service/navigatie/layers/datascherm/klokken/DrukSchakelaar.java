/*
 * A push-switch gauge that derives a pressed state and an "active" state from the selected bus
 * system, draws them as an icon or a skinned button with a title, and sends switch actions. Each
 * visit first refreshes state through DoActionsAndCollectData and redraws only when that state or
 * bChanged differs from the last drawn pass. When bLocked, mouse press and release call doPressed
 * and doReleased, which call doSwitchAction, and webserver requests call it too; doAlways polls
 * the auto-on and auto-off expressions for NMEA2000. The four expression strings are saved
 * URL-encoded by toXml, decoded by fromXML and compiled in postInit, so postInit must run after
 * any change to them.
 */
package com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken;

import com.ralnemex.netwerk.functions.expressionparser.ExpressionParser;
import com.ralnemex.netwerk.general.Utils;

import java.awt.Color;
import java.awt.event.MouseEvent;
import java.net.URLDecoder;
import java.net.URLEncoder;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class DrukSchakelaar extends KlokDataTypeExtended 
{
	/**
	 * Compiled from the matching expression strings in postInit; the manual parsers gate presses
	 * and releases on NMEA2000, and the auto parsers are polled in doAlways.
	 */
	private ExpressionParser expressionParserManualOn = new ExpressionParser();
	private ExpressionParser expressionParserManualOff = new ExpressionParser();
	private ExpressionParser expressionParserAutoOn = new ExpressionParser();
	private ExpressionParser expressionParserAutoOff = new ExpressionParser();
	
	/**
	 * Each flag enables its expression; while a flag is false its parser is never consulted.
	 */
	public boolean bSWManualOnActive = false;
	public boolean bSWManualOffActive = false;
	public boolean bSWAutoOnActive = false;
	public boolean bSWAutoOffActive = false;

	/**
	 * Expression sources; editing these has no effect on switching until postInit rebuilds the
	 * parsers.
	 */
	public String sSWManualOnExpression = "";
	public String sSWManualOffExpression = "";
	public String sSWAutoOnExpression = "";
	public String sSWAutoOffExpression = "";

	/**
	 * Passed unchanged to every doSwitchAction call; delayOn is also the pulse length tested by
	 * checkPulseExpired in doAlways.
	 */
	public double delayOn = 0;
	public double delayOff = 0;

	/**
	 * Set by doPressed and cleared by doReleased, so mouseExited can release a switch still held
	 * down when the pointer leaves in locked mode.
	 */
	private boolean mPressed = false;
	/**
	 * Recomputed on every redraw from the live or forced state.
	 */
	private Color textColor;

	//Override visit methods
	//----------------------------------------------------------------------------------------------------------------------
    @Override
	public void visit(int drawMode) 
	{
		// At zero size nothing is collected or drawn, so state is not refreshed from the bus until
		// the gauge has a size.
		if ((getWidth() == 0) || (getHeight() == 0)) return;

	    // State is refreshed before the change test so a new bus value is drawn in the same pass.
	    DoActionsAndCollectData();

	    // Redraws only when the state differs from the last drawn one or bChanged is set by a
	    // mouse event or switch action.
	    if ((buttonState != prevButtonState) || (activeIconState != prevActiveIconState) || bChanged)
	    {
    		// The previous values record the live state before any forced override, so restoring
    		// the live state afterwards does not trigger another redraw.
    		prevButtonState = buttonState;
    		prevActiveIconState = activeIconState;
    		bChanged = false;

    		int width = getWidth();
    		int height = getHeight();
    		
		    g2d = getGraphics2D(drawMode);

			// The live state is saved because drawModes 9 to 12 overwrite it to draw a fixed
			// appearance.
			boolean liveButtonState = buttonState;
			boolean liveActiveIconState = activeIconState;
			if (drawMode != DRAWMODE_NORMAL)
			{
				// Resetting prevValue1 makes the next DoActionsAndCollectData re-derive the state
				// from value1 even if the value is unchanged.
				prevValue1 = -1;

				// Determine button state
				switch (drawMode)
				{
				case 9 : // up
		    		buttonState = false; 
		    		activeIconState = false; 
		    		break;
		    		
				case 10 : // up, active
		    		buttonState = false; 
		    		activeIconState = true; 
		    		break;
		    		
				case 11 : // down
		    		buttonState = true; 
		    		activeIconState = false; 
		    		break;
		    		
				case 12 : // down, active
		    		buttonState = true; 
		    		activeIconState = true; 
		    		break;
				}
		    }

		    //Set textcolor (important to replace the settings from the skin with the current)
			textColor = (buttonState && bUseCustomColor2) ? customColor2: ((!buttonState && bUseCustomColor1) ? customColor1 : ((iLabelColor == 1) ? skinDrawFunctions.skinColors.colorTitleText1 : skinDrawFunctions.skinColors.colorTitleText2)); 

		    // The title holds the pressed text before a colon and the released text after it: with
		    // "ON:OFF", titles[0] "ON" is used when buttonState is true and titles[1] "OFF"
		    // otherwise. Without a colon there is one entry and the whole title is used.
		    String[] titles = getTitle().split(":");
		    
		    //When we have icons, show only one icon.
		    if (!sIconUp.isEmpty() && !buttonState && !activeIconState) 		//Up icon
		    {
    			// With two titles the icon shares space with text; with one title the icon fills
    			// the whole area and no text is drawn.
    			if (titles.length > 1)
    			{
    				// Centered: the icon takes the top 80% of the height and text gets a band from
    				// 71% down, 28% tall, so for height 100 the icon spans 0 to 80 and the text 71
    				// to 99, overlapping.
    				if (iTitleAlignment == 1) // Centered 
    				{
    					g2d.drawImage(KlokkenBuffer.getInstance().getButtonKlokIcon(sIconUp, width, (int)(0.8 * height), false, bUseCustomColor1? customColor1 : null, bUseCustomColor2? customColor2 : null, bUseSkinColorsIconUp), null, 0, 0);
            			skinDrawFunctions.drawButtonText(g2d, false, bDoubleTextLines, titles[1], tdm, iTitleAlignment, 0, (int)(0.71 * height), width, (int)(0.28 * height), getDesignRatioFontSize(), textColor);
    				}
                    else if (iTitleAlignment == 0) // Icon on right 
    				{
    					g2d.drawImage(KlokkenBuffer.getInstance().getButtonKlokIcon(sIconUp, height, height, false, bUseCustomColor1? customColor1 : null, bUseCustomColor2? customColor2 : null, bUseSkinColorsIconUp), null, width-height, 0);
            			skinDrawFunctions.drawButtonText(g2d, false, bDoubleTextLines, titles[1], tdm, 2, 0, 0, (int)(1.01*Math.max(16, width-height)), height, getDesignRatioFontSize(), textColor);
    				}
                    else if (iTitleAlignment == 2) // Icon on left
    				{
    					g2d.drawImage(KlokkenBuffer.getInstance().getButtonKlokIcon(sIconUp, height, height, false, bUseCustomColor1? customColor1 : null, bUseCustomColor2? customColor2 : null, bUseSkinColorsIconUp), null, 0, 0);
            			skinDrawFunctions.drawButtonText(g2d, false, bDoubleTextLines, titles[1], tdm, 0, width-(int)(1.01*Math.max(16, width-height)), 0, (int)(1.01*Math.max(16, width-height)), height, getDesignRatioFontSize(), textColor);
    				}
    			}
    			else
					g2d.drawImage(KlokkenBuffer.getInstance().getButtonKlokIcon(sIconUp, width, height, false, bUseCustomColor1? customColor1 : null, bUseCustomColor2? customColor2 : null, bUseSkinColorsIconUp), null, 0, 0);
		    }
		    else if (!sIconDown.isEmpty() && buttonState && !activeIconState)	//Down icon
    		{
    			// Same three layouts as the up icon, but with the pressed flag true and the
    			// pressed text titles[0].
    			if (titles.length > 1)
    			{
    				if (iTitleAlignment == 1) // Centered 
    				{
    					g2d.drawImage(KlokkenBuffer.getInstance().getButtonKlokIcon(sIconDown, width, (int)(0.8 * height), true, bUseCustomColor1? customColor1 : null, bUseCustomColor2? customColor2 : null, bUseSkinColorsIconDown), null, 0, 0);
            			skinDrawFunctions.drawButtonText(g2d, true, bDoubleTextLines, titles[0], tdm, iTitleAlignment, 0, (int)(0.71 * height), width, (int)(0.28 * height), getDesignRatioFontSize(), textColor);
    				}
                    else if (iTitleAlignment == 0) // Icon on right 
    				{
    					g2d.drawImage(KlokkenBuffer.getInstance().getButtonKlokIcon(sIconDown, height, height, true, bUseCustomColor1? customColor1 : null, bUseCustomColor2? customColor2 : null, bUseSkinColorsIconDown), null, width-height, 0);
            			skinDrawFunctions.drawButtonText(g2d, true, bDoubleTextLines, titles[0], tdm, 2, 0, 0, (int)(1.01*Math.max(16, width-height)), height, getDesignRatioFontSize(), textColor);
    				}
                    else if (iTitleAlignment == 2) // Icon on left 
    				{
    					g2d.drawImage(KlokkenBuffer.getInstance().getButtonKlokIcon(sIconDown, height, height, true, bUseCustomColor1? customColor1 : null, bUseCustomColor2? customColor2 : null, bUseSkinColorsIconDown), null, 0, 0);
            			skinDrawFunctions.drawButtonText(g2d, true, bDoubleTextLines, titles[0], tdm, 0, width-(int)(1.01*Math.max(16, width-height)), 0, (int)(1.01*Math.max(16, width-height)), height, getDesignRatioFontSize(), textColor);
    				}
    			}
    			else
    				g2d.drawImage(KlokkenBuffer.getInstance().getButtonKlokIcon(sIconDown, width, height, true, bUseCustomColor1? customColor1 : null, bUseCustomColor2? customColor2 : null, bUseSkinColorsIconDown), null, 0, 0);
    		}
		    else if (!sIconUpActive.isEmpty() && !buttonState && activeIconState) 	//Up icon active
		    {
    			// Released active state: released flag and titles[1], with the active icon and its
    			// skin-colour flag.
    			if (titles.length > 1)
    			{
    				if (iTitleAlignment == 1) // Centered 
    				{
    					g2d.drawImage(KlokkenBuffer.getInstance().getButtonKlokIcon(sIconUpActive, width, (int)(0.8 * height), false, bUseCustomColor1? customColor1 : null, bUseCustomColor2? customColor2 : null, bUseSkinColorsIconUpActive), null, 0, 0);
            			skinDrawFunctions.drawButtonText(g2d, false, bDoubleTextLines, titles[1], tdm, iTitleAlignment, 0, (int)(0.71 * height), width, (int)(0.28 * height), getDesignRatioFontSize(), textColor);
    				}
                    else if (iTitleAlignment == 0) // Icon on right 
    				{
    					g2d.drawImage(KlokkenBuffer.getInstance().getButtonKlokIcon(sIconUpActive, height, height, false, bUseCustomColor1? customColor1 : null, bUseCustomColor2? customColor2 : null, bUseSkinColorsIconUpActive), null, width-height, 0);
            			skinDrawFunctions.drawButtonText(g2d, false, bDoubleTextLines, titles[1], tdm, 2, 0, 0, (int)(1.01*Math.max(16, width-height)), height, getDesignRatioFontSize(), textColor);
    				}
                    else if (iTitleAlignment == 2) // Icon on left
    				{
    					g2d.drawImage(KlokkenBuffer.getInstance().getButtonKlokIcon(sIconUpActive, height, height, false, bUseCustomColor1? customColor1 : null, bUseCustomColor2? customColor2 : null, bUseSkinColorsIconUpActive), null, 0, 0);
            			skinDrawFunctions.drawButtonText(g2d, false, bDoubleTextLines, titles[1], tdm, 0, width-(int)(1.01*Math.max(16, width-height)), 0, (int)(1.01*Math.max(16, width-height)), height, getDesignRatioFontSize(), textColor);
    				}
    			}
    			else
					g2d.drawImage(KlokkenBuffer.getInstance().getButtonKlokIcon(sIconUpActive, width, height, false, bUseCustomColor1? customColor1 : null, bUseCustomColor2? customColor2 : null, bUseSkinColorsIconUpActive), null, 0, 0);
		    }
		    else if (!sIconDownActive.isEmpty() && buttonState && activeIconState)	//Down icon active
    		{
    			// Pressed active state: pressed flag and titles[0], with the active-down icon.
    			if (titles.length > 1)
    			{
    				if (iTitleAlignment == 1) // Centered 
    				{
    					g2d.drawImage(KlokkenBuffer.getInstance().getButtonKlokIcon(sIconDownActive, width, (int)(0.8 * height), true, bUseCustomColor1? customColor1 : null, bUseCustomColor2? customColor2 : null, bUseSkinColorsIconDownActive), null, 0, 0);
            			skinDrawFunctions.drawButtonText(g2d, true, bDoubleTextLines, titles[0], tdm, iTitleAlignment, 0, (int)(0.71 * height), width, (int)(0.28 * height), getDesignRatioFontSize(), textColor);
    				}
                    else if (iTitleAlignment == 0) // Icon on right 
    				{
    					g2d.drawImage(KlokkenBuffer.getInstance().getButtonKlokIcon(sIconDownActive, height, height, true, bUseCustomColor1? customColor1 : null, bUseCustomColor2? customColor2 : null, bUseSkinColorsIconDownActive), null, width-height, 0);
            			skinDrawFunctions.drawButtonText(g2d, true, bDoubleTextLines, titles[0], tdm, 2, 0, 0, (int)(1.01*Math.max(16, width-height)), height, getDesignRatioFontSize(), textColor);
    				}
                    else if (iTitleAlignment == 2) // Icon on left 
    				{
    					g2d.drawImage(KlokkenBuffer.getInstance().getButtonKlokIcon(sIconDownActive, height, height, true, bUseCustomColor1? customColor1 : null, bUseCustomColor2? customColor2 : null, bUseSkinColorsIconDownActive), null, 0, 0);
            			skinDrawFunctions.drawButtonText(g2d, true, bDoubleTextLines, titles[0], tdm, 0, width-(int)(1.01*Math.max(16, width-height)), 0, (int)(1.01*Math.max(16, width-height)), height, getDesignRatioFontSize(), textColor);
    				}
    			}
    			else
    				g2d.drawImage(KlokkenBuffer.getInstance().getButtonKlokIcon(sIconDownActive, width, height, true, bUseCustomColor1? customColor1 : null, bUseCustomColor2? customColor2 : null, bUseSkinColorsIconDownActive), null, 0, 0);
    		}
		    else
		    {
				// Fallback when no icon matches: the skinned button image is drawn only if
				// bDrawBackground is set, while the title is drawn either way.
				if (bDrawBackground) 
				{
					// Modes 9 and 10 draw released and 11 and 12 draw pressed, both with active
					// false and customColor1. Normal mode uses the live state, with customColor1
					// when released and customColor2 when pressed if enabled.
					if ((drawMode == 9) || (drawMode == 10))
						g2d.drawImage(KlokkenBuffer.getInstance().getDrukSchakelaar(id, 1, false, false, (bUseCustomColor1 ? customColor1 : null), width, height, getTitle(), false, isAlternativeStyle()), 0, 0, null);
					else if ((drawMode == 11) || (drawMode == 12))
						g2d.drawImage(KlokkenBuffer.getInstance().getDrukSchakelaar(id, 1, true, false, (bUseCustomColor1 ? customColor1 : null), width, height, getTitle(), false, isAlternativeStyle()), 0, 0, null);
					else
						g2d.drawImage(KlokkenBuffer.getInstance().getDrukSchakelaar(id, 1, buttonState, activeIconState, (!buttonState ? (bUseCustomColor1? customColor1 : null) : (buttonState ? (bUseCustomColor2 ? customColor2 : null) : null)), width, height, getTitle(), false, isAlternativeStyle()), 0, 0, null);
				}


		    	// In normal mode the title follows the live state; in the forced modes it is
		    	// fixed. Any other non-normal drawMode draws no title.
		    	if (titles.length > 1)
		    	{
		    		if (drawMode == DRAWMODE_NORMAL)
		    			skinDrawFunctions.drawButtonTitle(g2d, buttonState, bDoubleTextLines, (buttonState ? titles[0] : titles[1]), tdm, iTitleAlignment, 0, 0, width, height, getDesignRatioFontSize(), textColor);
		    		else if ((drawMode == 9) || (drawMode == 10))
    					skinDrawFunctions.drawButtonTitle(g2d, false, bDoubleTextLines, titles[1], tdm, iTitleAlignment, 0, 0, width, height, getDesignRatioFontSize(), textColor);
		    		else if ((drawMode == 11) || (drawMode == 12))
	    				skinDrawFunctions.drawButtonTitle(g2d, true, bDoubleTextLines, titles[0], tdm, iTitleAlignment, 0, 0, width, height, getDesignRatioFontSize(), textColor);
		    	}
		    	else
		    	{
		    		if (drawMode == DRAWMODE_NORMAL)
		    			skinDrawFunctions.drawButtonTitle(g2d, buttonState, bDoubleTextLines, getTitle(), tdm, iTitleAlignment, 0, 0, width, height, getDesignRatioFontSize(), textColor);
		    		else if ((drawMode == 9) || (drawMode == 10))
    					skinDrawFunctions.drawButtonTitle(g2d, false, bDoubleTextLines, getTitle(), tdm, iTitleAlignment, 0, 0, width, height, getDesignRatioFontSize(), textColor);
		    		else if ((drawMode == 11) || (drawMode == 12))
	    				skinDrawFunctions.drawButtonTitle(g2d, true, bDoubleTextLines, getTitle(), tdm, iTitleAlignment, 0, 0, width, height, getDesignRatioFontSize(), textColor);
		    	}
		    }

		    // Error overlays depend on the system; CAPI2 shows one only when checkErrors reports
		    // an error.
		    if (system == SYSTEM_NMEA2000)
		    	drawValueErrors(g2d, width, height);
		    else if ((system == SYSTEM_CAPI2) && checkErrors())
		    	skinDrawFunctions.drawCapi2Error(g2d, width, height, sFontFamily);

			//Option lines
			if ((DRAWMODE_NORMAL == drawMode) && !bLocked)
				drawResizeAndOptionLines(g2d);
		    
		    // Disposed after all drawing, including the option lines.
		    g2d.dispose();

		    // A forced state applies to this draw only; the live state is put back afterwards.
		    if (drawMode != DRAWMODE_NORMAL)
		    {
		    	buttonState = liveButtonState;
		    	activeIconState = liveActiveIconState;
		    }
	    }
	}

    @Override
    public void doAlways()
    {
    	// Base per-tick work runs before the auto-switch checks.
    	super.doAlways();

		// Check autoOn / autoOff
		if (system == SYSTEM_NMEA2000 && !dataSource.equalsIgnoreCase("PropEBPswitch") && !dataSource.equalsIgnoreCase("PropEBPswitch2"))
		{
			// For NMEA2000, except the two PropEBPswitch sources, switching off wins: an expired
			// pulse or a true auto-off expression switches off, and auto-on is checked only when
			// neither holds, so if both expressions are true the switch stays off.
			if (checkPulseExpired(delayOn) || (bSWAutoOffActive && expressionParserAutoOff.checkNoDebug()))
			{
				// Acts only on a real state change, so doSwitchAction is not resent on every tick
				// while the condition holds.
				if (buttonState)
				{
					buttonState = false;
					bChanged = doSwitchAction(false, delayOn, delayOff);
				}
			}
			else
			{
				if (bSWAutoOnActive && expressionParserAutoOn.checkNoDebug())
				{
					if (!buttonState)
					{
						buttonState = true;
						bChanged = doSwitchAction(true, delayOn, delayOff);
					}
				}
			}
		}
    }

	//Methods
	//----------------------------------------------------------------------------------------------------------------------
    private void doPressed()
    {
    	// Marked pressed even if the manual-on expression then blocks the action, so a later exit
    	// still calls doReleased.
    	mPressed = true;

		switch (system)
		{
			case SYSTEM_NMEA2000:
				// With the manual-on gate enabled, a false expression ignores the press: the state
				// stays the same and no action is sent.
				if (bSWManualOnActive && !expressionParserManualOn.check())  break;
				buttonState = true;
				bChanged = doSwitchAction(true, delayOn, delayOff);
				break;
			// Jetten sends the action without setting buttonState locally; the new state arrives
			// through GetJettenButtonState on a later collect.
			case SYSTEM_JETTEN:
				bChanged = doSwitchAction(true, delayOn, delayOff);
				break;
			default:
				buttonState = true;
				bChanged = doSwitchAction(true, delayOn, delayOff);
				break;
		}
    }

    private void doReleased()
    {
    	mPressed = false;

		switch (system)
		{
			case SYSTEM_NMEA2000:
				// With the manual-off gate enabled, a false expression ignores the release,
				// leaving the switch on.
				if (bSWManualOffActive && !expressionParserManualOff.check()) break;
				buttonState = false;
				bChanged = doSwitchAction(false, delayOn, delayOff);
				break;
			case SYSTEM_JETTEN:
				bChanged = doSwitchAction(false, delayOn, delayOff);
				break;
			default:
				buttonState = false;
				bChanged = doSwitchAction(false, delayOn, delayOff);
				break;
		}
    }

    //Override mouse methods
	//----------------------------------------------------------------------------------------------------------------------
    @Override
	public void mousePressed(MouseEvent event) 
	{ 
		// The right button always goes to the superclass, even when locked, and does not set
		// bChanged.
		if(event.getButton() ==  MouseEvent.BUTTON3)
		{
			super.mousePressed(event);
			return; 
		}

		// Any other button event forces a redraw on the next visit.
		bChanged = true;

		// Only when bLocked does a press operate the switch; otherwise the event goes to the
		// superclass handling.
		if (!bLocked)
			super.mousePressed(event);
		else
			doPressed(); //press the button
	}

    @Override
	public void mouseReleased(MouseEvent event) 
	{ 
		if(event.getButton() ==  MouseEvent.BUTTON3)
		{
			super.mouseReleased(event);
			return; 
		}

		bChanged = true;

		// A locked release switches off through doReleased, subject to the NMEA2000 manual-off
		// gate.
		if (!bLocked)
			super.mouseReleased(event);
		else
			doReleased();
	}

    @Override
	public void mouseClicked(MouseEvent event) 
	{ 
		if(event.getButton() ==  MouseEvent.BUTTON3)
		{
			super.mouseClicked(event);
			return; 
		}

		bChanged = true;

		// Clicks never switch; pressing and releasing already did.
		if (!bLocked)
			super.mouseClicked(event);
	}

    @Override
	public void mouseEntered(MouseEvent event) 
	{ 
		if(event.getButton() ==  MouseEvent.BUTTON3)
			return; 

		bChanged = true;

		if (!bLocked)
			super.mouseEntered(event);
	}

    @Override
	public void mouseExited(MouseEvent event) 
	{ 
		if(event.getButton() ==  MouseEvent.BUTTON3)
			return; 

		bChanged = true;

		// When locked, leaving the gauge while pressed releases it, so a press dragged off the
		// button does not stay on.
		if (!bLocked)
			super.mouseExited(event);
		else if (mPressed) doReleased();
	}

    @Override
	public void mouseMoved(MouseEvent event) 
	{ 
		if(event.getButton() ==  MouseEvent.BUTTON3)
			return; 

		bChanged = true;

		if (!bLocked)
			super.mouseMoved(event);
	}

    @Override
	public void mouseDragged(MouseEvent event) 
	{ 
		if(event.getButton() ==  MouseEvent.BUTTON3)
			return; 

		bChanged = true;

		if (!bLocked)
			super.mouseDragged(event);
	}

    @Override
	public String DoWebserverAction(String actionName, String actionValue) 
    {
		// Any value other than "false" in any case switches on, so "true", "1" and an empty value
		// all turn it on; actionName is not used.
		boolean newButtonState = !actionValue.equalsIgnoreCase("false");

		// As with mouse presses, Jetten leaves buttonState to be read back from the device.
		if(system == SYSTEM_JETTEN)
			bChanged = doSwitchAction(newButtonState, delayOn, delayOff);
		else 
		{
			buttonState = newButtonState;
			bChanged = doSwitchAction(buttonState, delayOn, delayOff);
		}

		// Runs after the switch action and before the empty reply.
		DoUpdateForActions();

		return "";
	}	

	//Methods
	//----------------------------------------------------------------------------------------------------------------------
    @Override
	public String getType() {return "drukschakelaartype";}

    @Override
    public void DoActionsAndCollectData() 
    {
	    // Phoenix returns here, so its case in the second switch is never reached from this
	    // method.
	    if (system == SYSTEM_PHOENIX) 
	    	return;

		switch (system)
		{
			case SYSTEM_NMEA2000: 
		    	// Only a "double" data type reads value1; for other types value1 keeps its old
		    	// value and the state does not change.
		    	if (dataType.equalsIgnoreCase("double")) 
		    		value1 = getData(dataSource, dataFunction);
				break;
			case SYSTEM_CZONE: 
				GetCZONEButtonState(); 
				break;
			case SYSTEM_JETTEN: 
				GetJettenButtonState(); 
				break;
			case SYSTEM_OMRON: 
				GetOmronButtonState(); 
				break;
			default:
				break;
		}

		switch (system)
		{
			case SYSTEM_NMEA2000: 
				// bit 0: button state, bit 1: active icon state
		    	if (prevValue1 != value1) 
		    	{
		    		// value1 3.0 gives pressed and active, 2.0 released and active, 1.0 pressed
		    		// only; the int cast truncates first, so 1.9 counts as 1.
		    		buttonState        = ((((int)value1 >> 0) & 1) == 1);
		    		activeIconState    = ((((int)value1 >> 1) & 1) == 1);

		    		prevValue1 = value1;
		    	}
				break;
				
			case SYSTEM_CAPI2:
    			if ((prevCapi2State != capi2State) || (prevCapi2On != capi2On))
    			{
    				// On when capi2On is set or capi2State is positive; the previous values keep
    				// it from being recomputed while nothing changed.
    				buttonState = capi2On || (capi2State > 0);
    				prevCapi2State = capi2State;
    				prevCapi2On = capi2On;
    			}
    			break;
				
			case SYSTEM_PHOENIX:
			case SYSTEM_OMRON:
			case SYSTEM_JETTEN:
			case SYSTEM_CZONE:
		    	if (prevValue1 != value1) 
		    	{
		    		// Any positive value counts as pressed; zero or negative counts as released.
		    		buttonState = value1 > 0; 
		    		prevValue1 = value1;
		    	}
				break;
				
			default:
				break;
		}
    }

    @Override
	public String CollectWebserverData() 
	{ 
		// Reports the same two-bit layout as the NMEA2000 value: 0 released, 1 pressed, 2 released
		// and active, 3 pressed and active.
		return "<div id=\"state\">" + (2*(activeIconState ? 1 : 0) + (buttonState ? 1 : 0)) + "</div>"; 
	}

	//XML methods
	//------------------------------------------------------------------------------------------------------------------
    @Override
	public String toXml() 
	{
		// Fields are appended as plain element text; only the expressions are URL-encoded, so
		// characters such as < or & in them cannot break the markup.
		String xml = "";
		
        xml += "<klok>\n";
        xml += addCommonToXMLLines();

        xml += "<mindiv>" + minorDivisions + "</mindiv>\n";
        xml += "<majdiv>" + majorDivisions + "</majdiv>\n";
        
		xml += "<delayon>" + delayOn + "</delayon>\n"; 
		xml += "<delayoff>" + delayOff + "</delayoff>\n";
		
		xml += "<units>" + unit + "</units>\n";
        xml += "<minvalue>" + Double.valueOf(minValue) + "</minvalue>\n";
        xml += "<maxvalue>" + Double.valueOf(maxValue) + "</maxvalue>\n";
        
        xml += "<bSWManualOnActive>" + Boolean.valueOf(bSWManualOnActive) + "</bSWManualOnActive>\n";
        xml += "<bSWManualOffActive>" + Boolean.valueOf(bSWManualOffActive) + "</bSWManualOffActive>\n";
        xml += "<bSWAutoOnActive>" + Boolean.valueOf(bSWAutoOnActive) + "</bSWAutoOnActive>\n";
        xml += "<bSWAutoOffActive>" + Boolean.valueOf(bSWAutoOffActive) + "</bSWAutoOffActive>\n";
        
        try
        {
            // If encoding throws, the remaining expression elements are skipped but the closing
            // element is still written.
            xml += "<sSWManualOnExpression>" + URLEncoder.encode(sSWManualOnExpression, "UTF-8") + "</sSWManualOnExpression>\n";
            xml += "<sSWManualOffExpression>" + URLEncoder.encode(sSWManualOffExpression, "UTF-8") + "</sSWManualOffExpression>\n";
            xml += "<sSWAutoOnExpression>" + URLEncoder.encode(sSWAutoOnExpression, "UTF-8") + "</sSWAutoOnExpression>\n";
            xml += "<sSWAutoOffExpression>" + URLEncoder.encode(sSWAutoOffExpression, "UTF-8") + "</sSWAutoOffExpression>\n";
        }
        catch (Exception ex){ex.printStackTrace();}
        
		xml += "</klok>\n";
    	
    	return xml;
	}	

    @Override
	public void fromXML(Node pNode)
	{
		try
		{
			NodeList paramList = pNode.getChildNodes();
			for (int p = 0; p < paramList.getLength(); ++p) 
			{
				Node lNode = paramList.item(p);
				// Shared elements are consumed by checkCommonFromXMLLines first; only elements it
				// does not recognise are matched here, case-insensitively, and unknown names are
				// ignored.
				if (!checkCommonFromXMLLines(lNode))
				{
					// Both short and long element names are accepted for the division counts.
					if (lNode.getNodeName().equalsIgnoreCase("mindiv") || lNode.getNodeName().equalsIgnoreCase("minordivisions"))
					{
						minorDivisions = Integer.parseInt(Utils.getValue(lNode));
						// Division counts are capped at 50; there is no lower bound, so a negative
						// count is kept.
						minorDivisions = Math.min(minorDivisions, 50);
					}
					else if (lNode.getNodeName().equalsIgnoreCase("majdiv") || lNode.getNodeName().equalsIgnoreCase("majordivisions"))
					{
						majorDivisions = Integer.parseInt(Utils.getValue(lNode));
						majorDivisions = Math.min(majorDivisions, 50);
					}		
					else if (lNode.getNodeName().equalsIgnoreCase("units"))
						unit = Utils.getValue(lNode); 
					else if (lNode.getNodeName().equalsIgnoreCase("altstyle"))
						setAlternativeStyle(Boolean.parseBoolean(Utils.getValue(lNode)));
					else if (lNode.getNodeName().equalsIgnoreCase("minvalue"))
						minValue = Double.parseDouble(Utils.getValue(lNode)); 
					else if (lNode.getNodeName().equalsIgnoreCase("maxvalue"))
						maxValue = Double.parseDouble(Utils.getValue(lNode)); 
					else if (lNode.getNodeName().equalsIgnoreCase("delayon"))
						delayOn = Double.parseDouble(Utils.getValue(lNode)); 
					else if (lNode.getNodeName().equalsIgnoreCase("delayoff"))
						delayOff = Double.parseDouble(Utils.getValue(lNode)); 

					else if (lNode.getNodeName().equalsIgnoreCase("bSWManualOnActive"))
						bSWManualOnActive = Boolean.valueOf(Utils.getValue(lNode)); 
					else if (lNode.getNodeName().equalsIgnoreCase("bSWManualOffActive"))
						bSWManualOffActive = Boolean.valueOf(Utils.getValue(lNode));

					else if (lNode.getNodeName().equalsIgnoreCase("bSWAutoOnActive"))
						bSWAutoOnActive = Boolean.valueOf(Utils.getValue(lNode));
					else if (lNode.getNodeName().equalsIgnoreCase("bSWAutoOffActive"))
						bSWAutoOffActive = Boolean.valueOf(Utils.getValue(lNode));

					else if (lNode.getNodeName().equalsIgnoreCase("sSWManualOnExpression"))
						sSWManualOnExpression = URLDecoder.decode(Utils.getValue(lNode), "UTF-8");
					else if (lNode.getNodeName().equalsIgnoreCase("sSWManualOffExpression"))
						sSWManualOffExpression = URLDecoder.decode(Utils.getValue(lNode), "UTF-8"); 
					else if (lNode.getNodeName().equalsIgnoreCase("sSWAutoOnExpression"))
						sSWAutoOnExpression  = URLDecoder.decode(Utils.getValue(lNode), "UTF-8");
					else if (lNode.getNodeName().equalsIgnoreCase("sSWAutoOffExpression"))
						sSWAutoOffExpression = URLDecoder.decode(Utils.getValue(lNode), "UTF-8");
				}
			}

			// Parsers are rebuilt only after every element is read, so they use the loaded
			// expressions. A parse exception on any element ends the loop and skips this call.
			postInit();
		}
		catch (Exception ex) 
		{
			// Load errors are logged, and fields read before the failing element keep their new
			// values.
			System.err.println("Foutmelding: " +ex.getMessage());
			ex.printStackTrace();
		}
	}	

    @Override
	public void postInit()
	{
		// Base setup runs first, then all four parsers are rebuilt from the current strings; call
		// this again whenever an expression string changes.
		super.postInit();

		// build the expression parsers from the current expressions
		expressionParserManualOn.build(sSWManualOnExpression);
		expressionParserManualOff.build(sSWManualOffExpression);
		expressionParserAutoOn.build(sSWAutoOnExpression);
		expressionParserAutoOff.build(sSWAutoOffExpression);
	}
}

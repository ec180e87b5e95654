/*
 * Runs a dashboard switch widget that, while its timer mode is on, alternates a switch output
 * between on and off using two durations given in seconds. Outside timer mode it follows the
 * switch state read from the configured bus system. visit is the per-frame entry point: it
 * advances the timer, pulls external state through DoActionsAndCollectData, and redraws only when
 * the button state changed or bChanged is set. A click on a locked widget or a web server action
 * flips timerSwitchOn, restarts lastTime and sends the new state through doSwitchAction. toXml and
 * fromXML store the delays next to the inherited common and scale settings.
 */
package com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken;

import com.ralnemex.netwerk.general.Utils;

import java.awt.Color;
import java.awt.event.MouseEvent;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class TimerSchakelaar extends KlokDataTypeExtended
{
	/**
	 * Seconds the output stays on before switching off; together with delayOff it must be non-zero
	 * for the timer to run.
	 */
	public double delayOn = 0;
	public double delayOff = 0;

	/**
	 * Millisecond timestamp of the last toggle, click or web action; each timer phase is measured
	 * from here.
	 */
	private long lastTime = 0;

	public TimerSchakelaar()
	{
		customColor1 = Color.DARK_GRAY;
	}

	public void visit(int drawMode)
	{
		if (getWidth() < 1 || getHeight() < 1) return;

		// while the timer switch is on, toggle the button after the off and on delays
		if (delayOn != 0 && delayOff != 0 && timerSwitchOn)
		{
			// The off phase is checked against lastTime with the delay in milliseconds, e.g.
			// delayOff 2.5 gives 2500. Each toggle resets lastTime, so the output cycles off for
			// delayOff and on for delayOn seconds.
			if (buttonState == false && Utils.counterExpired(lastTime, (int) (delayOff * 1000)))
			{
				buttonState = true;
				lastTime = System.currentTimeMillis();

				doSwitchAction(buttonState);
				bChanged = true;
			}
			else if (buttonState == true && Utils.counterExpired(lastTime, (int) (delayOn * 1000)))
			{
				buttonState = false;
				lastTime = System.currentTimeMillis();

				doSwitchAction(buttonState);
				bChanged = true;
			}
		}

		// Runs after the timer step. It only overwrites buttonState when the external value
		// changed, so an unchanged bus value does not undo the toggle just made.
		DoActionsAndCollectData();

		if (prevButtonState != buttonState || bChanged)
		{
			prevButtonState = buttonState;
			prevTimerSwitchOn = timerSwitchOn;
			bChanged = false;

			int w = getWidth();
			int h = getHeight();

			g2d = getGraphics2D(drawMode);

			// Normal mode draws the live state. Mode 11 draws timer on with button off, 12 timer
			// on with button on, and 4 timer off with button off, whatever the current state is.
			if (drawMode == DRAWMODE_NORMAL) g2d.drawImage(skinDrawFunctions.drawTimerSchakelaar(timerSwitchOn, bUseCustomColor1 ? customColor1 : null, buttonState, w, h, sFontFamily), 0, 0, null);
			else if (drawMode == 11) g2d.drawImage(skinDrawFunctions.drawTimerSchakelaar(true, bUseCustomColor1 ? customColor1 : null, false, w, h, sFontFamily), 0, 0, null);
			else if (drawMode == 12) g2d.drawImage(skinDrawFunctions.drawTimerSchakelaar(true, bUseCustomColor1 ? customColor1 : null, true, w, h, sFontFamily), 0, 0, null);
			else if (drawMode == 4) g2d.drawImage(skinDrawFunctions.drawTimerSchakelaar(false, bUseCustomColor1 ? customColor1 : null, false, w, h, sFontFamily), 0, 0, null);

			if (system == SYSTEM_NMEA2000) drawValueErrors(g2d, w, h);
			else if (system == SYSTEM_CAPI2)
			{
				if (checkErrors()) skinDrawFunctions.drawCapi2Error(g2d, w, h, sFontFamily);
			}

			skinDrawFunctions.drawButtonTitle(g2d, timerSwitchOn, bDoubleTextLines, getTitle(), tdm, iTitleAlignment, 0, 0, w, h, getDesignRatioFontSize(), null);

			if (drawMode == DRAWMODE_NORMAL && !bLocked) drawResizeAndOptionLines(g2d);

			g2d.dispose();
		}
	}

	public void mousePressed(MouseEvent e)
	{
		super.mousePressed(e);
		// Only a locked widget reacts, and a right-button press (BUTTON3) is left to the inherited
		// handling.
		if (bLocked && e.getButton() != MouseEvent.BUTTON3)
		{
			int eX = e.getPoint().x;
			int eY = e.getPoint().y;

			double offset = 0.05;

			double w = this.getBounds().getWidth();
			double h = this.getBounds().getHeight();

			// The press must fall inside a 5% margin on every side; for a 200 by 100 widget, x
			// must be between 10 and 190 and y between 5 and 95.
			if (eX > offset * w && eX < w - offset * w && eY > offset * h && eY < h - offset * h)
			{
				// Starting or stopping the timer also sets the output to match, and restarting
				// lastTime makes the first on phase last a full delayOn.
				buttonState = !timerSwitchOn;
				timerSwitchOn = buttonState;
				lastTime = System.currentTimeMillis();

				doSwitchAction(buttonState);
				DoUpdateForActions();
			}
			// Reached for every locked non-right press, inside the margin or not, and clears the
			// drag and resize state so the widget does not move.
			propChangeHandler.firePropertyChange("begin_drag", this, null);
			pressLocation = null;
			resizing = false;
			return;
		}
	}

	public String getType()
	{
		return("timerschakelaartype");
	}

	public void DoActionsAndCollectData()
	{
		switch(system)
		{
			case SYSTEM_NMEA2000:
				if (dataType.equalsIgnoreCase("double")) value1 = getData(dataSource, dataFunction);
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
		}

		if (system == SYSTEM_NMEA2000 || system == SYSTEM_CZONE || system == SYSTEM_JETTEN || system == SYSTEM_OMRON)
		{
			// The new value is applied only when it differs from the last one seen, so timer
			// toggles survive until the source really changes; any value above 0 counts as on.
			if (prevValue1 != value1)
			{
				buttonState = (value1 > 0);
				prevValue1 = value1;
			}
		}
		else if (system == SYSTEM_CAPI2)
		{
			if (prevCapi2State != capi2State || prevCapi2On != capi2On)
			{
				// Capi2 counts as on if either the on flag is set or the state is positive, and it
				// too is applied only on change.
				buttonState = capi2On || capi2State > 0;
				prevCapi2State = capi2State;
				prevCapi2On = capi2On;
			}
		}
	}

	public String CollectWebserverData()
	{
		String s = "<div id=\"state1\">" + timerSwitchOn + "</div>";
		s += "<div id=\"state2\">" + buttonState + "</div>";
		return(s);
	}

	public String DoWebserverAction(String actionName, String actionValue)
	{
		// actionName is ignored; any value other than "true", in any letter case, turns the timer
		// and the output off.
		timerSwitchOn = actionValue.equalsIgnoreCase("true") ? true : false;
		buttonState = timerSwitchOn;

		lastTime = System.currentTimeMillis();

		doSwitchAction(timerSwitchOn);
		DoUpdateForActions();

		return("");
	}

	public String toXml()
	{
		String xml = "";
		xml += "<klok>\r\n";
		xml += addCommonToXMLLines();
		xml += "<mindiv>" + minorDivisions + "</mindiv>\n";
		xml += "<majdiv>" + majorDivisions + "</majdiv>\n";
		xml += "<delayon>" + delayOn + "</delayon>\r\n";
		xml += "<delayoff>" + delayOff + "</delayoff>\r\n";
		xml += "<units>" + unit + "</units>\r\n";
		xml += "<minvalue>" + minValue + "</minvalue>\r\n";
		xml += "<maxvalue>" + maxValue + "</maxvalue>\r\n";
		xml += "</klok>\n";
		return(xml);
	}

	public void fromXML(Node node)
	{
		try
		{
			NodeList nl = node.getChildNodes();
			for (int j = 0; j < nl.getLength(); j++)
			{
				Node n = nl.item(j);
				if (!checkCommonFromXMLLines(n))
				{
					if ((n.getNodeName().equalsIgnoreCase("mindiv")) || (n.getNodeName().equalsIgnoreCase("minordivisions")))
					{
						// Division counts are capped at 50 but have no lower bound.
						minorDivisions = Integer.parseInt(Utils.getValue(n));
						minorDivisions = Math.min(minorDivisions, 50);
					}
					else if ((n.getNodeName().equalsIgnoreCase("majdiv")) || (n.getNodeName().equalsIgnoreCase("majordivisions")))
					{
						majorDivisions = Integer.parseInt(Utils.getValue(n));
						majorDivisions = Math.min(majorDivisions, 50);
					}
					else if (n.getNodeName().equalsIgnoreCase("units"))
					{
						unit = Utils.getValue(n);
					}
					else if (n.getNodeName().equalsIgnoreCase("minvalue"))
					{
						minValue = Double.parseDouble(Utils.getValue(n));
					}
					else if (n.getNodeName().equalsIgnoreCase("maxvalue"))
					{
						maxValue = Double.parseDouble(Utils.getValue(n));
					}
					else if (n.getNodeName().equalsIgnoreCase("delayon"))
					{
						delayOn = Double.parseDouble(Utils.getValue(n));
					}
					else if (n.getNodeName().equalsIgnoreCase("delayoff"))
					{
						delayOff = Double.parseDouble(Utils.getValue(n));
					}
				}
			}
			postInit();
		}
		catch(Exception e)
		{
			// A value that fails to parse ends the loop, so later elements are skipped and
			// postInit does not run.
			System.err.println("Foutmelding: " + e.getMessage());
		    e.printStackTrace();
		}
	}
}

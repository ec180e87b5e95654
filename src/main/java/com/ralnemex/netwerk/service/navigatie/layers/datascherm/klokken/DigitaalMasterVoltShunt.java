/*
 * Displays battery shunt readings: each visit collects shunt data and draws the buffered
 * background, the values and the title, while the web methods export the same readings and accept
 * no actions.
 */
package com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken;

import com.ralnemex.netwerk.service.navigatie.layers.datascherm.TextDrawManager;

public class DigitaalMasterVoltShunt extends KlokDataTypeMultiControl
{
	public int counter = 0;

	public DigitaalMasterVoltShunt ()
	{
		iUpdateSpeed = 500;
	}

	@Override
	public void visit(int drawMode)
	{
		// Only an exact zero size stops the visit here.
		if (getWidth() == 0 || getHeight() == 0) return;

		DoActionsAndCollectData();
		
		bChanged = false;

		g2d = getGraphics2D(drawMode);
		int w = getWidth();
		int h = getHeight();
		
		g2d.drawImage(KlokkenBuffer.getInstance().getDigitalBackgroundMastervoltShunt(id, w, h), 0, 0, null);
										
		if (drawMode == DRAWMODE_BACKGROUND)
		{
			// In background mode the values are drawn with cid.bDraw4DataServer set, and the flag
			// is cleared right after so normal draws see it false.
			cid.bDraw4DataServer = true;			
			skinDrawFunctions.drawDigitalValueMastervoltShunt(g2d, tdm, cid, w, h, system);
			cid.bDraw4DataServer = false;			
		}
		
		// The title is drawn in every draw mode.
		skinDrawFunctions.drawTitleDigital(g2d, getTitle(), tdm, iTitleAlignment, 0, 0, w, h, iLabelColor);
		
		if (drawMode == DRAWMODE_NORMAL)
		{
			skinDrawFunctions.drawDigitalValueMastervoltShunt(g2d, tdm, cid, w, h, system);
		
			if (!bLocked)
			{
				drawResizeAndOptionLines(g2d);
			}
		
			
		}

		g2d.dispose();
	}

	@Override
	public String getType()
	{
		return "multicontrol5type";
	}

	@Override
	public void DoActionsAndCollectData()
	{
		// No actions are queued here, so every call collects fresh shunt data.
		CollectMastervoltShuntData();
	}
		
	@Override
	public String CollectWebserverData()
	{
		String result = "";

		// Time remaining is formatted as minutes when system is SYSTEM_NMEA2000 and as hours
		// otherwise.
		result = result + "<div id=\"batteryTimeRemaining\">" + ( system == SYSTEM_NMEA2000 ? TextDrawManager.Minutes2HourText(cid.batteryTimeRemaining) : TextDrawManager.Hours2DaysHoursText ( cid.batteryTimeRemaining) ) + "</div>";

		tdm.setFormatter(TextDrawManager.FORMAT_1DECIMAL);
		result = result + "<div id=\"batteryShuntVoltage\">" + tdm.number2Text(cid.batteryShuntVoltage) + " V</div>";

		tdm.setFormatter(TextDrawManager.FORMAT_1DECIMAL);
		result = result + "<div id=\"batteryShuntCurrent\">" + tdm.number2Text(cid.batteryShuntCurrent) + " A</div>";

		// Usage reuses the one-decimal format set for the current.
		result = result + "<div id=\"batteryUsage\">" + tdm.number2Text(cid.batteryUsage) + " Ah</div>";
		tdm.setFormatter(TextDrawManager.FORMAT_NODECIMALS);
		result = result + "<div id=\"batteryStateOfCharge\">" + tdm.number2Text(cid.batteryStateOfCharge) + " %</div>";

		return result;
	}

	@Override
	public String DoWebserverAction(String actionName, String actionValue)
	{
		// nop
		return "no action defined";
	}      

}

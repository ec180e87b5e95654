/*
 * Shows wind speed and wind direction as two digital numbers in one panel, read from the NMEA data
 * for the first configured device and the current wind type. Each visit polls both values and
 * repaints only when one of them changed or a redraw was already requested. The repaint draws the
 * background, numbers, unit labels, title and a wind-type button. A locked press and release on
 * the bottom-left button toggles the wind type, queues a settings save and forces the next
 * repaint. Settings go to and from a small XML block holding units, minvalue and maxvalue.
 */
package com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken;

import com.ralnemex.netwerk.data.DataFactory;
import com.ralnemex.netwerk.general.Utils;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.KlokPanelManager;
import com.ralnemex.netwerk.service.navigatie.layers.navigation.data.NavigatieSettings;

import java.awt.event.MouseEvent;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class DigitaalWindSpeedDir extends KlokDataType
{
	/**
	 * Set only by a locked press over the bottom-left button, so a release toggles the wind type
	 * only if the press started there too; every release clears it.
	 */
	private boolean mouseDownOnMode = false;
	
	public DigitaalWindSpeedDir()
	{
		iUpdateSpeed = 500;		
		// Formatter used for the speed when the selected unit differs from the first wind speed
		// unit, and always for the web output.
		iValueFormatter = 3;
	}
	
	@Override
	public void visit(int pMode)
	{
		if (getWidth() <= 0 || getHeight() <= 0) {return;}
		
		DoActionsAndCollectData();

		// Values are compared with the last visit; bChanged may already be true from a wind-type
		// toggle, so either source leads to a repaint.
		if (value1 != prevValue1 || value2 != prevValue2)
		{
			bChanged = true;
			prevValue1 = value1;
			prevValue2 = value2;
		}

		if (!bChanged) {return;}
		// Reset before drawing so the next visit paints again only after a new change.
		bChanged = false;
		
		g2d = this.getGraphics2D(pMode);
		
		int w = this.getWidth();
		int h = this.getHeight();
		
		//image:
		g2d.drawImage(KlokkenBuffer.getInstance().getDigitalBackgroundType2(id, w, h), 0, 0, null);

		String unit1 = NavigatieSettings.getInstance().getSelectedWindSpeedUnit();
		String unit2 = "°";
		
		// When the selected speed unit equals the first configured one, formatter 0 replaces
		// iValueFormatter for the numbers.
		boolean vertical = (unit1.equals(NavigatieSettings.getInstance().getWindSpeedUnit(1)));	
		if (vertical)
		{
			if (pMode == DRAWMODE_NORMAL) {skinDrawFunctions.drawDigitalValueDoubleNumber(g2d, tdm, iValueAlignment, 0, value1, value2, 0, w, h);}
		}
		else
		{
			if (pMode == DRAWMODE_NORMAL) {skinDrawFunctions.drawDigitalValueDoubleNumber(g2d, tdm, iValueAlignment, iValueFormatter, value1, value2, 0, w, h);}
		}
		
		// The numbers appear only in normal draw mode, but unit labels, title and button are drawn
		// in every mode.
		skinDrawFunctions.drawDigitalValueDoubleTextNoAscent(g2d, tdm, 0, unit1, unit2, 2, w, h);
		skinDrawFunctions.drawTitleDigital(g2d, getTitle(), tdm, iTitleAlignment, 0, 0, w, h, iLabelColor);
		skinDrawFunctions.drawWindKlokButton(g2d, tdm, windType, windButtonPressed, w, h);
		
		//lijnen:
		if (!bLocked && pMode == DRAWMODE_NORMAL) {drawResizeAndOptionLines(g2d);}				
		
		g2d.dispose();		
	}

	@Override
	public String toXml()
	{
		String xml = "";

		xml += "<klok>\n";
		xml += addCommonToXMLLines();
		xml += "<units>" + unit + "</units>\n";
		xml += "<minvalue>" + minValue + "</minvalue>\n";
		xml += "<maxvalue>" + maxValue + "</maxvalue>\n";
		
		xml += "</klok>\n";

		return xml;
	}
	
	@Override
	public void fromXML(Node in)
	{
		try {
	    	NodeList nl = in.getChildNodes();
	    	for (int j = 0; j < nl.getLength(); j++)
	    	{
	    		Node n = nl.item(j);
	    		if (!checkCommonFromXMLLines(n))
	    		{
		    		if (n.getNodeName().equalsIgnoreCase("units")) {unit = Utils.getValue(n);}
		    		else if (n.getNodeName().equalsIgnoreCase("minvalue")) {minValue = Double.parseDouble(Utils.getValue(n));}
		    		else if (n.getNodeName().equalsIgnoreCase("maxvalue")) {maxValue = Double.parseDouble(Utils.getValue(n));}
	    		}
	    	}
	    }
	    catch (Exception e) {
	    	System.err.println("Foutmelding: " + e.getMessage());
	    	e.printStackTrace();
	    }
	}	
	
	@Override
	public String getType()
	{
		return "winddatadigi";
	}
	
	@Override
	public void DoActionsAndCollectData()
	{
		value1 = DataFactory.getInstance().getNMEA().getWindSpeed(device[0], windType);
		value2 = DataFactory.getInstance().getNMEA().getWindDir(device[0], windType);		
	}

	@Override
	public String CollectWebserverData()
	{
		tdm.setFormatter(iValueFormatter);
		// The formatter is set on the shared tdm first, so both values use iValueFormatter
		// whatever unit rule visit applies.
		String val1 = "<div id=\"value1\">" + tdm.number2Text(value1) + "</div>";
		String val2 = "<div id=\"value2\">" + tdm.number2Text(value2) + "</div>";
		return val1 + val2;
	}

	@Override
	public String DoWebserverAction(String actionName, String actionValue)
	{
		// No web actions exist for this panel; every call reports failure.
		return "failed";
	}
	
	@Override
	public void mousePressed(MouseEvent e)
	{
		super.mousePressed(e);

		if (bLocked && isMouseOverBottomLeftButton(e)) {mouseDownOnMode = true;}		
	}
	
	@Override
	public void mouseReleased(MouseEvent e)
	{
		super.mouseReleased(e);
		
		// A windType of -1 blocks toggling; otherwise 1 becomes 2 and any other value becomes 1.
		if (windType != -1 && bLocked && isMouseOverBottomLeftButton(e) && mouseDownOnMode)
		{
			windType = (windType == 1) ? 2 : 1;
			// The save is queued so the new wind type persists, and bChanged makes the next visit
			// repaint even if the values stayed the same.
			KlokPanelManager.getInstance().queuedSave();
			bChanged = true;
		}
		
		mouseDownOnMode = false;
	}
}

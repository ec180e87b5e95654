/*
 * Shows cross-track error and course over ground as two digital numbers in one panel. Each visit
 * reads XTE from the active waypoint info, or 0 when no waypoint is active, and COG from the NMEA
 * data, then repaints only when a value changed or bChanged was set elsewhere. Labels use the
 * selected distance unit and a degree sign, and settings round-trip through an XML block with
 * units and min and max values.
 */
package com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken;

import com.ralnemex.netwerk.data.DataFactory;
import com.ralnemex.netwerk.general.Utils;
import com.ralnemex.netwerk.service.navigatie.layers.navigation.data.NavigatieSettings;
import com.ralnemex.netwerk.service.navigatie.layers.navigation.data.RouteManager2;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class DigitaalXteCog extends KlokDataType
{
	public DigitaalXteCog()
	{
		iUpdateSpeed = 500;
	}
	
	@Override
	public void visit(int pMode)
	{
		if (getWidth() <= 0 || getHeight() <= 0) {return;}
		
		DoActionsAndCollectData();

		// A pending bChanged forces a repaint even when both values are unchanged; the previous
		// values are stored on every repaint.
		if (value1 == prevValue1 && value2 == prevValue2 && !bChanged) {return;}
		
		prevValue1 = value1;
		prevValue2 = value2;
		bChanged = false;
		
		g2d = this.getGraphics2D(pMode);
		
		int w = this.getWidth();
		int h = this.getHeight();
		
		//image:
		g2d.drawImage(KlokkenBuffer.getInstance().getDigitalBackgroundType2(id, w, h), 0, 0, null);

		String unit1 = NavigatieSettings.getInstance().getSelectedDistanceUnit(); 
		String unit2 = "°";
		
		// Numbers are drawn only in normal draw mode; labels and title in every mode.
		if (pMode == DRAWMODE_NORMAL) {skinDrawFunctions.drawDigitalValueDoubleNumber(g2d, tdm, iValueAlignment, iValueFormatter, value1, value2, 0, w, h);}
				
		skinDrawFunctions.drawDigitalValueDoubleTextNoAscent(g2d, tdm, 0, unit1, unit2, 2, w, h);
		skinDrawFunctions.drawTitleDigital(g2d, getTitle(), tdm, iTitleAlignment, 0, 0, w, h, iLabelColor);
		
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
		// Any exception, such as a non-numeric minvalue, ends reading at that node; fields parsed
		// before it keep their new values and the error is only printed.
		try {
	    	NodeList nl = in.getChildNodes();
	    	for (int j = 0; j < nl.getLength(); j++)
	    	{
	    		Node n = nl.item(j);
	    		if (!checkCommonFromXMLLines(n))
	    		{
		    		// Nodes already handled by checkCommonFromXMLLines are skipped here, and tag
		    		// names match without regard to case.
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
		return "xtecogtype";
	}
	
	@Override
	public void DoActionsAndCollectData()
	{
		//XTE
		if (RouteManager2.getInstance().getActiveWayPoint() != null)
		{
			// Read only while a waypoint is active; without one the XTE shows 0.
			value1 = DataFactory.getInstance().getActiveWaypointInfo().getXTE();
		}
		else {value1 = 0;}
		
		//COG
		value2 = DataFactory.getInstance().getNMEA().getCOG();
	}

	@Override
	public String CollectWebserverData()
	{
		tdm.setFormatter(iValueFormatter);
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
}

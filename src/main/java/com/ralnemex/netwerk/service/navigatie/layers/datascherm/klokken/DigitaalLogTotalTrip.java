package com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken;

import com.ralnemex.netwerk.data.DataFactory;
import com.ralnemex.netwerk.general.Utils;
import com.ralnemex.netwerk.service.navigatie.layers.navigation.data.NavigatieSettings;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/*************************************************************************************************
 *	DigitaalLogTotalTrip
 *************************************************************************************************/

public class DigitaalLogTotalTrip extends KlokDataType {
	public DigitaalLogTotalTrip() {
		super();
				
		// Refresh interval value for this dial, set after the base constructor so it overrides the
		// base default.
		iUpdateSpeed=500;
	}
	
	/*********************************************************************
	 * visit
	 *********************************************************************/
	// tekent de klok
	public void visit(int drawMode) {
		int w=0, h=0;
		
		// A zero or negative size returns before any data is collected, so nothing is read or
		// drawn for a hidden dial.
		if(getWidth()<=0||getHeight()<=0)
			return;
		
		DoActionsAndCollectData();

		// Redraws only when trip or log changed or bChanged forces it. The previous values are
		// stored before drawing, so the next call with the same values returns early.
		if(value1!=prevValue1||value2!=prevValue2||bChanged) {
			prevValue1=value1;
			prevValue2=value2;
			bChanged=false;
		}
		else
			return;		

		g2d=getGraphics2D(drawMode);
		
		w=getWidth();
		h=getHeight();

        g2d.drawImage(KlokkenBuffer.getInstance().getDigitalBackgroundType2(id, w, h), 0, 0, null);  // achtergrond
		
		String unit1=NavigatieSettings.getInstance().getSelectedDistanceUnit();
		
		// The numbers are drawn only in drawMode 0. Other modes get the background, the unit
		// labels and the title.
		if(drawMode==DRAWMODE_NORMAL) {
			// waarde 1 en 2
			skinDrawFunctions.drawDigitalValueDoubleNumber(g2d, tdm, iValueAlignment, iValueFormatter, value1, value2, 0, w, h);
		}
		
		// Both values use the one selected distance unit, so the same string is passed for each.
		skinDrawFunctions.drawDigitalValueDoubleTextNoAscent(g2d, tdm, 0, unit1, unit1, 2, w, h);  // units voor waarde 1
			
		skinDrawFunctions.drawTitleDigital(g2d, getTitle(), tdm, iTitleAlignment, 0, 0, w, h, this.iLabelColor);              // klokomschrijving
		
		if( !bLocked && drawMode==DRAWMODE_NORMAL)
			drawResizeAndOptionLines(g2d);
		
        g2d.dispose();
	}
	
	/*********************************************************************
	 * toXML()
	 * return de opbouw van de waardemeter als XML-data
	 *********************************************************************/
	public String toXml() {

		// This writes the unit field, not the selected distance unit that visit() shows.
		String xml="";
		
		xml+="<klok>\n";
		xml+=addCommonToXMLLines();
		xml+="<units>"+unit+"</units>\n";
		// The cast writes the limits in decimal form, for example 0 becomes "0.0".
		xml+="<minvalue>"+minValue+"</minvalue>\n";
		xml+="<maxvalue>"+maxValue+"</maxvalue>\n";
		xml+="</klok>\n";

		return xml;
	}

	/*********************************************************************
	 * fromXML()
	 * maak de waardemeter aan vanuit XML data
	 *********************************************************************/
	public void fromXML(Node node) {

		String s;
		Node n;

		try {
			NodeList nl=node.getChildNodes();
	
			for(int j=0;j<nl.getLength();j++) {
				n=nl.item(j);
				
				// Common elements are handled by the base class. The empty branch keeps them from
				// being tested against the dial's own tags.
				if(checkCommonFromXMLLines(n)) {
				}
				else if(n.getNodeName().equalsIgnoreCase("units"))
					unit=Utils.getValue(n);
				else if(n.getNodeName().equalsIgnoreCase("minvalue")) {
					s=Utils.getValue(n);
					// A parse failure stops the loop. Elements read before it keep their new
					// values, and the rest stay unchanged.
					minValue=Double.parseDouble(s);
				}
				else if(n.getNodeName().equalsIgnoreCase("maxvalue")) {
					s=Utils.getValue(n);
					maxValue=Double.parseDouble(s);
				}

			}
		} catch (Exception e) {
			System.err.println("Foutmelding: "+e.getMessage());
			e.printStackTrace();
		}

	}
	

	/*********************************************************************
	 * methode die de klokinhoud bepaalt. Elke klok krijgt een type toegewezen
	 * dit geeft een string terug die de inhoud beschrijft
	 *********************************************************************/
	public String getType() {

		return "logdatatype";
	}
	
	/*********************************************************************
	 * doet de berekening en haalt alle data op die nodig zijn voor het tonen van de klok
	 *********************************************************************/
	public void DoActionsAndCollectData() {
		
		// value1 holds the trip, value2 the log. CollectWebserverData uses the same order.
		value1=DataFactory.getInstance().getNMEA().getTrip();
		value2=DataFactory.getInstance().getNMEA().getLog();
		
	}

	
	/*********************************************************************
	 * collectWebserverData()
	 * formatteer de interne data naar een string. Hoe de data geformatteerd word hangt af van het type klok
	 *********************************************************************/
	public String CollectWebserverData() {
		
		// tdm is shared, so the formatter is set before both numbers are formatted.
		tdm.setFormatter(iValueFormatter);
		
		String val1 = "<div id=\"value1\">"+ tdm.number2Text(value1) + "</div>";
		String val2 = "<div id=\"value2\">"+ tdm.number2Text(value2) + "</div>";
		
		return val1+val2;
	}
	
	
	/*********************************************************************
	 * doWebserverAction()
	 * voert een command (action) door op de klok. hoe het command word uitgevoerd hangt af van de klok en het commando
	 *********************************************************************/
	public String DoWebserverAction(String actionName, String actionValue) {
		// This dial supports no actions, so it always answers "failed".
		return "failed";
	}

}

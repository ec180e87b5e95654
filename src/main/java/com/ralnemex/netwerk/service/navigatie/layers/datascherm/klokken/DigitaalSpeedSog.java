/*
 * Shows speed through water above speed over ground, both labelled with the speed unit chosen in
 * NavigatieSettings. visit collects both values from the shared NMEA data and repaints only when
 * one of them or bChanged differs from the last paint. toXml and fromXML keep units, minvalue and
 * maxvalue, and CollectWebserverData returns the last values as two HTML divs.
 */
package com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken;

import com.ralnemex.netwerk.data.DataFactory;
import com.ralnemex.netwerk.general.Utils;
import com.ralnemex.netwerk.service.navigatie.layers.navigation.data.NavigatieSettings;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class DigitaalSpeedSog extends KlokDataType {
	
	public DigitaalSpeedSog() {
		super.iUpdateSpeed = 500;
	}

	@Override
	public void visit(int drawMode) {
		if (getWidth() > 0 && getHeight() > 0) {
			DoActionsAndCollectData();
			
			if (value1 != prevValue1 || value2 != prevValue2 || bChanged) {
				prevValue1 = value1;
				prevValue2 = value2;
				bChanged = false;
				
				int w = super.getWidth();
				int h = super.getHeight();
				
				g2d = getGraphics2D(drawMode);
				
				g2d.drawImage(KlokkenBuffer.getInstance().getDigitalBackgroundType2(id, w, h), 0, 0, null);
				
				String unit1 = NavigatieSettings.getInstance().getSelectedSpeedUnit();
				
				// Unlike the other digital readouts shown, numbers are skipped only in the two
				// background modes, so any other mode draws them.
				if (drawMode != DRAWMODE_BACKGROUND && drawMode != DRAWMODE_BACKGROUND_2) {
					skinDrawFunctions.drawDigitalValueDoubleNumber(g2d, tdm, iValueAlignment, iValueFormatter, value1, value2, 0, w, h);	
				}
				
				// The same unit is passed for both rows because both speeds use the selected speed
				// unit.
				skinDrawFunctions.drawDigitalValueDoubleTextNoAscent(g2d, tdm, 0, unit1, unit1, 2, w, h);
				
				// The title is drawn only in normal and second background mode, while the unit
				// labels above are drawn in every mode.
				if (drawMode == DRAWMODE_NORMAL || drawMode == DRAWMODE_BACKGROUND_2) {
					skinDrawFunctions.drawTitleDigital(g2d, getTitle(), tdm, iTitleAlignment, 0, 0, w, h, iLabelColor);
				}
				
				if (!bLocked && drawMode == DRAWMODE_NORMAL) {
					drawResizeAndOptionLines(g2d);
				}

				g2d.dispose();
			}
		}
	}
	
	
	@Override
	public String toXml() {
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
	public void fromXML(Node node) {
		try {
			NodeList nl = node.getChildNodes();
			for (int j = 0; j < nl.getLength(); j++) {
				Node n = nl.item(j);
				// Children claimed by checkCommonFromXMLLines are skipped; a number that fails to
				// parse aborts the loop, leaving later children unread.
				if (!checkCommonFromXMLLines(n)) {
					if (n.getNodeName().equalsIgnoreCase("units")) {
						this.unit = Utils.getValue(n);
					} else if (n.getNodeName().equalsIgnoreCase("minvalue")) {
						this.minValue = Double.parseDouble(Utils.getValue(n));
					} else if (n.getNodeName().equalsIgnoreCase("maxvalue")) {
						this.maxValue = Double.parseDouble(Utils.getValue(n));
					}
				}
			}
		} catch (Exception e) {
			System.err.println("Foutmelding: " + e.getMessage());
			e.printStackTrace();
		}
	}

	@Override
	public String getType() {
		return "speedtype";
	}


	@Override
	public void DoActionsAndCollectData() {
		value1 = DataFactory.getInstance().getNMEA().getSTW();
		value2 = DataFactory.getInstance().getNMEA().getSOG();
	}


	@Override
	public String CollectWebserverData() {
		// The formatter is set before converting so the web text uses the same number format as
		// the on-screen value.
		tdm.setFormatter(iValueFormatter);
		
		String val1 = "<div id=\"value1\">" + tdm.number2Text(value1) + "</div>";
		String val2 = "<div id=\"value2\">" + tdm.number2Text(value2) + "</div>";
		
		return val1 + val2;
	}
	
	@Override
	public String DoWebserverAction(String actionName, String actionValue) {
		return "failed";
		
	}

	
}

/*
 * Draws a two-value digital gauge from the EngineData for device[0] and instance[0]: value1 is the
 * coolant pressure and value2 the engine temperature, labelled with fixed units. Each visit reads
 * both values and redraws when either one, or bChanged, has changed. The XML keeps only the unit,
 * min and max, and the web output gives two divs that share one formatter.
 */
package com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken;

import com.ralnemex.netwerk.data.nmea2000.EngineData;
import com.ralnemex.netwerk.general.Utils;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class DigitaalCoolantTempPres extends KlokDataType {

	@Override
	public void visit (int drawMode) {
		if(getWidth() > 0 && getHeight() > 0) {
			DoActionsAndCollectData();
			// Either value changing triggers a full redraw; a NaN in either one redraws every
			// time.
			if(value1 != prevValue1 || value2 != prevValue2 || bChanged) {
				prevValue1 = value1;
				prevValue2 = value2;
				bChanged = false;
				g2d = getGraphics2D(drawMode);

				final int w = getWidth();
				final int h = getHeight();
				/* Background */
				g2d.drawImage(KlokkenBuffer.getInstance().getDigitalBackgroundType2(id, w, h), 0, 0, null);
				// The labels are fixed and do not use the unit field that is stored in the XML.
				final String unit1 = "bar";
				final String unit2 = "\u00b0C";

				// Numbers are drawn only in normal mode, while the unit labels and title appear in
				// every mode.
				if((drawMode == DRAWMODE_NORMAL))
					skinDrawFunctions.drawDigitalValueDoubleNumber(g2d, tdm, iValueAlignment, iValueFormatter, value1, value2, 0, w, h);

				skinDrawFunctions.drawDigitalValueDoubleTextNoAscent(g2d, tdm, 0, unit1, unit2, 2, w, h);

				skinDrawFunctions.drawTitleDigital(g2d, getTitle(), tdm, iTitleAlignment, 0, 0, w, h, iLabelColor);
				if(!bLocked && (drawMode == DRAWMODE_NORMAL)) { /* Show resize-lines when unlocked */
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
		xml += "<minvalue>"+Double.valueOf(minValue)+"</minvalue>\n";
		xml += "<maxvalue>"+Double.valueOf(maxValue)+"</maxvalue>\n";

		xml += "</klok>\n";
		return xml;
	}

	@Override
	public void fromXML(Node node) {
		try {
			NodeList nl = node.getChildNodes();
			for(int j = 0; j < nl.getLength(); j++) {
				Node n = nl.item(j);

				// Shared tags are consumed first; a parse error in minvalue or maxvalue stops the
				// remaining children.
				if(!checkCommonFromXMLLines(n)) {
					if(n.getNodeName().equalsIgnoreCase("units")) {
						unit = Utils.getValue(n);
					}
					else if(n.getNodeName().equalsIgnoreCase("minvalue")) {
						minValue = Double.parseDouble(Utils.getValue(n));
					}
					else if(n.getNodeName().equalsIgnoreCase("maxvalue")) {
						maxValue = Double.parseDouble(Utils.getValue(n));
					}
				}
			}
		} catch (Exception e) {
			System.err.println("Foutmelding: " +e.getMessage());
			e.printStackTrace();
		}
	}

	@Override
	public String getType() {
		return "watertype";
	}

	@Override
	public void DoActionsAndCollectData() {
		EngineData ed = EngineData.getInstance(device[0], instance[0]);
		// With no EngineData, both values keep their last readings, so the display stays as it
		// was.
		if(ed != null) {
			value1 = ed.getEngCoolantPres_();
			value2 = ed.getEngTemp(); 
		}
	}

	@Override
	public String CollectWebserverData() {
		tdm.setFormatter(iValueFormatter);
		String val1 = "<div id=\"value1\">"+tdm.number2Text(value1)+"</div>";
		String val2 = "<div id=\"value2\">"+tdm.number2Text(value2)+"</div>";
		return val1+val2;
	}

	@Override
	public String DoWebserverAction(String actionName, String actionValue) {
		return "failed";
	}
}

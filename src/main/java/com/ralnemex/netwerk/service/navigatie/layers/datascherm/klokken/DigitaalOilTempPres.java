/*
 * Shows engine oil pressure and oil temperature as two stacked digital readouts, labelled bar and
 * °C, for the engine picked by device[0] and instance[0]. visit pulls fresh values through
 * DoActionsAndCollectData and repaints only when either value or bChanged differs from the last
 * paint. toXml and fromXML round-trip the units, minvalue and maxvalue settings, and
 * CollectWebserverData serves the last collected values as two HTML divs.
 */
package com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken;

import com.ralnemex.netwerk.data.nmea2000.EngineData;
import com.ralnemex.netwerk.general.Utils;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class DigitaalOilTempPres extends KlokDataType {
	
	public DigitaalOilTempPres() {
		super.iUpdateSpeed = 500;
	}

	@Override
	public void visit(int drawMode) {
		if (getWidth() > 0 && getHeight() > 0) {
			DoActionsAndCollectData();
			
			// Values are compared with !=, so a NaN reading never equals its previous self and
			// forces a repaint on every visit.
			if (value1 != prevValue1 || value2 != prevValue2 || bChanged) {
				prevValue1 = value1;
				prevValue2 = value2;
				bChanged = false;
				
				g2d = getGraphics2D(drawMode);
				
				int w = super.getWidth();
				int h = super.getHeight();
				
				g2d.drawImage(KlokkenBuffer.getInstance().getDigitalBackgroundType2(id, w, h), 0, 0, null);
				
				String unit1 = "bar";
				String unit2 = "°C";
				
				if (drawMode == DRAWMODE_NORMAL) {
					// Numbers are drawn only in normal mode, while the unit labels and title below
					// are drawn in every mode.
					skinDrawFunctions.drawDigitalValueDoubleNumber(g2d, tdm, iValueAlignment, iValueFormatter, value1, value2, 0, w, h);	
				}
				
				skinDrawFunctions.drawDigitalValueDoubleTextNoAscent(g2d, tdm, 0, unit1, unit2, 2, w, h);
				skinDrawFunctions.drawTitleDigital(g2d, getTitle(), tdm, iTitleAlignment, 0, 0, w, h, iLabelColor);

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
				// Children claimed by checkCommonFromXMLLines are skipped here; a bad number in
				// minvalue or maxvalue throws out of the loop, so later children stay unread while
				// fields already set keep their values.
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
		return "oiltype";
	}


	@Override
	public void DoActionsAndCollectData() {

		EngineData ed = EngineData.getInstance(device[0], instance[0]);
		
		// With no engine data for this device and instance, value1 and value2 keep what they held
		// before.
		if (ed != null) {
			value1 = ed.getEngOilPress_();
			value2 = ed.getEngOilTemp();
		}
	}


	@Override
	public String CollectWebserverData() {
		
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

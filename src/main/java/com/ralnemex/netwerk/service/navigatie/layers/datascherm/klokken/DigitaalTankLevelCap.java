/*
 * Shows a tank's fluid level above a second value set to the configured maxValue, with litre or
 * percent labels chosen by typeValue. DoActionsAndCollectData reads the tank matching device[0],
 * instance[0] and identifier[0] and, for the absolute types, maps the level onto the min-to-max
 * range; visit repaints only on a change. toXml and fromXML also round-trip typevalue, which
 * decides both the scaling and the first unit label.
 */
package com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken;

import com.ralnemex.netwerk.data.nmea2000.TankData;
import com.ralnemex.netwerk.general.Utils;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class DigitaalTankLevelCap extends KlokDataType {

	
	public DigitaalTankLevelCap() {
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
				
				g2d = getGraphics2D(drawMode);
				
				int w = super.getWidth();
				int h = super.getHeight();
				
				g2d.drawImage(KlokkenBuffer.getInstance().getDigitalBackgroundType2(id, w, h), 0, 0, null);
				
				// The litre labels carry trailing spaces; the percentage types get % for the level
				// row, and the second row is labelled in litres whatever the type.
				String unit1 = typeValue == TYPE_TANK_LEVEL_VALUE_PERCENTAGE || typeValue == 22 ? "%" : "l   ";
				String unit2 = "l   ";
				
				if (drawMode == DRAWMODE_NORMAL) {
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
		xml += "<typevalue>" + typeValue + "</typevalue>\n";
		xml += "</klok>\n";
		return xml;
	}
	
	
	@Override
	public void fromXML(Node node) {
		try {
			NodeList nl = node.getChildNodes();
			for (int j = 0; j < nl.getLength(); j++) {
				Node n = nl.item(j);
				if (!checkCommonFromXMLLines(n)) {
					if (n.getNodeName().equalsIgnoreCase("units")) {
						this.unit = Utils.getValue(n);
					} else if (n.getNodeName().equalsIgnoreCase("minvalue")) {
						this.minValue = Double.parseDouble(Utils.getValue(n));
					} else if (n.getNodeName().equalsIgnoreCase("maxvalue")) {
						this.maxValue = Double.parseDouble(Utils.getValue(n));
					} else if (n.getNodeName().equalsIgnoreCase("typevalue")) {
						// Integer.parseInt throws on a non-integer, which ends the loop and skips
						// the remaining children.
						this.typeValue = Integer.parseInt(Utils.getValue(n));						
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
		return "tanktype";
	}


	@Override
	public void DoActionsAndCollectData() {

		TankData td = TankData.getInstance(device[0], instance[0], identifier[0]);
		
		// If no tank data matches, value1 and value2 keep their previous values.
		if (td != null) {
			
			// The second row shows maxValue regardless of typeValue.
			value2 = maxValue;
			
			// Only the absolute types scale; for example, minValue 0, maxValue 200 and a level of
			// 40 give 0 + 0.01 × 40 × 200 = 80. Every other type shows the raw fluid level.
			if (typeValue == TYPE_VALUE_NORMAL) {
				value1 = td.getFluidLevel();
			} else if (typeValue == TYPE_TANK_LEVEL_VALUE_ABSOLUTE || typeValue == 11) {
				// percentage scaled onto the configured min/max range
				value1 = minValue + (0.01 * td.getFluidLevel() * (maxValue - minValue));
			} else if (typeValue == TYPE_TANK_LEVEL_VALUE_PERCENTAGE || typeValue == 22) {
				value1 = td.getFluidLevel();
			} else {
				value1 = td.getFluidLevel();
			}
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

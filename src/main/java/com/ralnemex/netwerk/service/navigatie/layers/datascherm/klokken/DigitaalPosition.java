/*
 * Shows the vessel position as latitude above longitude in degrees and decimal minutes, read from
 * the shared NMEA data on each visit. visit repaints only when a coordinate or bChanged differs
 * from the previous paint, converting each value through GeoUtils with 1 for latitude and 2 for
 * longitude; CollectWebserverData formats them the same way for HTML. toXml and fromXML store
 * units, minvalue and maxvalue in a klok element.
 */
package com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken;

import com.ralnemex.netwerk.data.DataFactory;
import com.ralnemex.netwerk.general.GeoUtils;
import com.ralnemex.netwerk.general.Utils;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class DigitaalPosition extends KlokDataType {
	
	public DigitaalPosition() {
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
				
				if (drawMode == DRAWMODE_NORMAL) {
					// Coordinate text is drawn only in normal mode, while the optional unit and
					// the title are drawn in every mode.
					skinDrawFunctions.drawDigitalValueDoubleTextNoAscent(g2d, tdm, iValueAlignment, GeoUtils.convertLatLonFromDecimalToDDMM_MMMDecorated(value1, 1), GeoUtils.convertLatLonFromDecimalToDDMM_MMMDecorated(value2, 2), 1, w, h);	
				}
				
				if (showUnit) {
					skinDrawFunctions.drawUnit(g2d, unit, tdm, 0, 0, w, h);
				}
				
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
				// Children handled by checkCommonFromXMLLines are skipped; a parse failure ends
				// the loop early and leaves the remaining children unread.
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
		return "latlontype";
	}


	@Override
	public void DoActionsAndCollectData() {
		// Both coordinates are replaced on every call, with no fallback to earlier values.
		value1 = DataFactory.getInstance().getNMEA().getLat();
		value2 = DataFactory.getInstance().getNMEA().getLon();
	}


	@Override
	public String CollectWebserverData() {
		// The degree sign is swapped for the &deg; entity so the HTML page shows it without
		// depending on the page encoding.
		return "<div id=\"value1\">" + GeoUtils.convertLatLonFromDecimalToDDMM_MMMDecorated(value1, 1).replace("°", "&deg;") + "</div>" + 
			   "<div id=\"value2\">" + GeoUtils.convertLatLonFromDecimalToDDMM_MMMDecorated(value2, 2).replace("°", "&deg;") + "</div>";
	}
	
	@Override
	public String DoWebserverAction(String actionName, String actionValue) {
		return "failed";
		
	}

	
}

/*
 * Shows the latitude and longitude of the route's active waypoint as a two-line digital readout
 * and serves the same pair to the web server. DoActionsAndCollectData reads the waypoint into
 * value1 and value2, and visit draws them only when they differ from the last drawn pair or
 * bChanged is set. toXml and fromXML save and restore the unit and the min and max values.
 */
package com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken;

import com.ralnemex.netwerk.general.GeoUtils;
import com.ralnemex.netwerk.general.Utils;
import com.ralnemex.netwerk.service.navigatie.layers.navigation.data.RouteManager2;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class DigitaalWPPosition extends KlokDataType {
	
	public DigitaalWPPosition() {
		super();
		iUpdateSpeed = 500;
	}
	
	public void visit(int drawMode) {
		 if(getWidth()<=0 || getHeight()<=0 ) return;
		 DoActionsAndCollectData();
		 // Returns without repainting when the waypoint has not moved; setting bChanged forces one
		 // redraw even with identical values.
		 if (value1 == prevValue1 && value2 == prevValue2 && !bChanged) return;
		 prevValue1 = value1;
		 prevValue2 = value2;
		 bChanged=false;
		  g2d = getGraphics2D(drawMode);
		  int w = getWidth();
		  int h = getHeight();
		  // The background is drawn first so the coordinate text, unit and title are painted over
		  // it.
		  g2d.drawImage(KlokkenBuffer.getInstance().getDigitalBackgroundType2(id,w,h), 0, 0, null);

		  if (drawMode == DRAWMODE_NORMAL) {
			  // Both coordinates are formatted with the same calls as in CollectWebserverData, so
			  // the screen and the web page show the same text.
			  skinDrawFunctions.drawDigitalValueDoubleTextNoAscent(g2d,tdm,iValueAlignment,
					  GeoUtils.convertLatLonFromDecimalToDDMM_MMMDecorated(value1,1),GeoUtils.convertLatLonFromDecimalToDDMM_MMMDecorated(value2,2),1,w,h);
		  }
		  if (showUnit) skinDrawFunctions.drawUnit(g2d,unit,tdm,0,0,w,h);
		  skinDrawFunctions.drawTitleDigital(g2d,getTitle(),tdm,iTitleAlignment,0,0,w,h,iLabelColor);
		  if (!bLocked && drawMode == DRAWMODE_NORMAL) drawResizeAndOptionLines(g2d);
		  g2d.dispose();          

	}

	public String toXml() {
		String xml = "";
		xml += "<klok>\n";
		xml += addCommonToXMLLines();
		xml += "<units>" + unit + "</units>\n"; 
		xml += "<minvalue>" + Double.valueOf(minValue) + "</minvalue>\n"; 
		xml += "<maxvalue>" + Double.valueOf(maxValue) + "</maxvalue>\n"; 
		
		xml += "</klok>\n";
		return xml;
	}

	public void fromXML(Node node) {
		// A parse error in any child jumps to the catch, so the children after it are not read,
		// while values already set before it are kept.
		try {
			Node n;
			NodeList nl;
			nl = node.getChildNodes();
			for (int j = 0; j < nl.getLength(); j++) {
				n = nl.item(j);
				// Shared tags are tested first, so a common field never reaches the branches
				// below.
				if (checkCommonFromXMLLines(n))
				{
					// al verwerkt door de gemeenschappelijke velden
				} else if (n.getNodeName().equalsIgnoreCase("valuealignment")) {
					iValueAlignment = Integer.parseInt(Utils.getValue(n));
				} else if (n.getNodeName().equalsIgnoreCase("units")) {
					unit = Utils.getValue(n); 
				} else if (n.getNodeName().equalsIgnoreCase("minvalue")) {
					minValue = Double.parseDouble(Utils.getValue(n)); 
				} else if (n.getNodeName().equalsIgnoreCase("maxvalue")) {
					maxValue = Double.parseDouble(Utils.getValue(n)); 
				}
			}
		} catch (Exception e) {
			System.err.println("Foutmelding: " + e.getMessage());
			e.printStackTrace();
		}
	}

	public String getType(){
		return "wplatlontype";
	}

	@Override
	public void DoActionsAndCollectData() {
		// Reset on every call, so with no active waypoint the readout shows 0,0 instead of the
		// last waypoint's position.
		value1 = 0.0d;
		value2 = 0.0d;
		if (RouteManager2.getInstance().getActiveWayPoint() != null) {
			value1 = RouteManager2.getInstance().getActiveWayPoint().getLocation().getLat();
			value2 = RouteManager2.getInstance().getActiveWayPoint().getLocation().getLon();
		}
	}

	@Override
	public String CollectWebserverData() {
		// The degree sign is replaced by its HTML entity so it survives inside the HTML fragment.
		return "<div id=\"value1\">" + GeoUtils.convertLatLonFromDecimalToDDMM_MMMDecorated(value1,1).replace("°", "&deg;") + "</div>" +
			   "<div id=\"value2\">" + GeoUtils.convertLatLonFromDecimalToDDMM_MMMDecorated(value2,2).replace("°", "&deg;") + "</div>";
	}

	@Override
	public String DoWebserverAction(String actionName, String actionValue) {
		// No web actions exist for this readout, so every request reports failure.
		return "failed";
	}

}

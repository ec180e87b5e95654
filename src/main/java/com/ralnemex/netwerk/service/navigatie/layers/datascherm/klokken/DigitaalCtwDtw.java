/*
 * Draws a two-value digital gauge for the active waypoint: value1 is CTW in degrees and value2 is
 * DTW in the selected distance unit. Each visit reads both values from DataFactory's active
 * waypoint info and redraws when either one, or bChanged, has changed. The XML keeps only the
 * unit, min and max, and the web output gives two divs that share one formatter.
 */
package com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken;

import com.ralnemex.netwerk.data.DataFactory;
import com.ralnemex.netwerk.general.Utils;
import com.ralnemex.netwerk.service.navigatie.layers.navigation.data.NavigatieSettings;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class DigitaalCtwDtw extends KlokDataType {

	public DigitaalCtwDtw() {
		super();
		iUpdateSpeed = 500;
	}

	@Override
	public void visit (int drawMode) {
		if(getWidth() > 0 && getHeight() > 0) {
			DoActionsAndCollectData();
			// A NaN in either value never equals itself, so it redraws on every visit.
			if(value1 != prevValue1 || value2 != prevValue2 || bChanged) {
				prevValue1 = value1;
				prevValue2 = value2;
				bChanged = false;

				g2d = getGraphics2D(drawMode);

				final int w = getWidth();
				final int h = getHeight();
				/* Background */
				g2d.drawImage(KlokkenBuffer.getInstance().getDigitalBackgroundType2(id, w, h), 0, 0, null);
				final String unit1 = "\u00B0"; /* Degree */
				// The distance unit is read only while redrawing, so a changed unit setting
				// appears only after a value change or bChanged.
				final String unit2 = NavigatieSettings.getInstance().getSelectedDistanceUnit(); /* depends on selected distance unit */

				// The numbers are drawn only in normal mode, while the unit labels and title are
				// drawn in every mode.
				if((drawMode == DRAWMODE_NORMAL))
					skinDrawFunctions.drawDigitalValueDoubleNumber(g2d, tdm, iValueAlignment, iValueFormatter, value1, value2, 0, w, h);

				skinDrawFunctions.drawDigitalValueDoubleTextNoAscent(g2d, tdm, 0, unit1, unit2, 2, w, h);

				skinDrawFunctions.drawTitleDigital(g2d, getTitle(), tdm, iTitleAlignment, 0, 0, w, h, iLabelColor);

				if(!bLocked && (drawMode == DRAWMODE_NORMAL)) { // Show resize-lines when unlocked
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
		return "wpdatatype";
	}

	@Override
	public void DoActionsAndCollectData() {
		// Both values are read fresh on every visit, with no smoothing, factor or offset.
		value1 = DataFactory.getInstance().getActiveWaypointInfo().getCTW();  /* CTW */
		value2 =  DataFactory.getInstance().getActiveWaypointInfo().getDTW();  /* DTW */
	}

	@Override
	public String CollectWebserverData() {
		// CTW and DTW are formatted with the same iValueFormatter.
		tdm.setFormatter(iValueFormatter);
		String val1 = "<div id=\"value1\">"+tdm.number2Text(value1)+"</div>";
		String val2 = "<div id=\"value2\">"+tdm.number2Text(value2)+"</div>";
		return val1+val2;
	}

	@Override
	public String DoWebserverAction(String actionName, String actionValue) {
		// No web actions are supported, so this always reports failure.
		return "failed";
	}
}

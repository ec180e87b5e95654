/*
 * Draws a one-value digital gauge that shows either a number or a text, and saves and loads its
 * settings as XML. Each visit reads fresh data through DoActionsAndCollectData, then redraws only
 * when the number, the text or the bChanged flag differs from what was last drawn.
 * DoActionsAndCollectData picks the source from the system and typeValue, then smooths the number
 * over a moving window and applies factor and offset. toXml and fromXML round-trip divisions,
 * units, range, typeValue and five min/max band pairs, and fromXML ends with postInit. When the
 * gauge is locked, a press on the bottom-left button toggles the wind type or resets the fuel
 * counter.
 */
package com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken;

import com.ralnemex.netwerk.data.DataFactory;
import com.ralnemex.netwerk.data.phoenix.PhoenixData;
import com.ralnemex.netwerk.general.Utils;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.KlokPanelManager;
import com.ralnemex.netwerk.service.navigatie.layers.navigation.data.NavigatieSettings;
import com.ralnemex.netwerk.service.navigatie.layers.navigation.data.YCMotorVerbruik;

import java.awt.event.MouseEvent;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.TextDrawManager;

public class Digitaal extends KlokDataTypeExtended {

	/**
	 * Last text drawn; visit compares it with str_Value so that a change to the text alone still
	 * causes a redraw.
	 */
	private String prevStringValue = "";

	public Digitaal() {
		super();
		iUpdateSpeed = 500;
	}

	@Override
	public void visit(int drawMode) {
		// A zero-sized gauge is skipped entirely, including the data read.
		if(getWidth() > 0 && getHeight() > 0) {
			// The data is read before the change test, so the averaging window advances on every
			// visit even when nothing is redrawn.
			DoActionsAndCollectData();
			// A NaN value1 never equals itself, so a NaN reading redraws on every visit.
			if((value1 != prevValue1) || !str_Value.equals(prevStringValue) || bChanged) {
				// The previous values are stored before drawing, so if drawing throws, the same
				// state is not retried until something changes again.
				prevValue1 = value1;
				prevStringValue = str_Value;
				bChanged = false;

				try {
					g2d = getGraphics2D(drawMode);

					final int w = getWidth();
					final int h = getHeight();
					/* Background */
					g2d.drawImage(KlokkenBuffer.getInstance().getDigitalBackgroundType1(id, w, h), 0, 0, null);

					// The number, text and unit are drawn only in DRAWMODE_NORMAL; other modes
					// draw at most the background, the title and the buttons.
					if((drawMode == DRAWMODE_NORMAL) && dataType.equalsIgnoreCase("double")) {
						// The custom colour is passed only when bUseCustomColor1 is set; otherwise
						// null goes to the skin.
						if(dataFunction.startsWith("getWind") && NavigatieSettings.getInstance().getSelectedWindSpeedUnit().equals((NavigatieSettings.getInstance().getWindSpeedUnit(1)))) /* Wind speed in this unit is shown without decimals */
							skinDrawFunctions.drawDigitalValueNumber(g2d, tdm, iValueAlignment, 0, value1, 0, 0, w, h, bUseCustomColor1 ? customColor1 : null);
						else
							skinDrawFunctions.drawDigitalValueNumber(g2d, tdm, iValueAlignment, iValueFormatter, value1, 0, 0, w, h, bUseCustomColor1 ? customColor1 : null);
					}
					else if ((drawMode == DRAWMODE_NORMAL) && dataType.equalsIgnoreCase("string")) { 
						// Text always uses alignment 1 and ignores iValueAlignment.
						skinDrawFunctions.drawDigitalValueTextNoAscent(g2d, tdm, 1, str_Value, w, h);
					}

					if((drawMode == DRAWMODE_NORMAL) && showUnit) {
						// Numbers use the digital unit layout, and text uses the plain unit
						// layout.
						if(dataType.equalsIgnoreCase("double"))
							skinDrawFunctions.drawUnitDigital(g2d, getUnitString(), tdm, 0, 0, w, h);
						else if(dataType.equalsIgnoreCase("string")) 
							skinDrawFunctions.drawUnit(g2d, getUnitString(), tdm, 0, 0, w, h);
					}

					// The title is also drawn in DRAWMODE_BACKGROUND_2, not only in normal mode.
					if((drawMode == DRAWMODE_NORMAL) || (drawMode == DRAWMODE_BACKGROUND_2)) {
						skinDrawFunctions.drawTitleDigital(g2d, getTitle(), tdm, iTitleAlignment, 0, 0, w, h, iLabelColor);
					}

					// The wind button is drawn in every mode, but the fuel reset button only in
					// normal mode; these are the two actions handled in mousePressed.
					if(isWindKlok())
						skinDrawFunctions.drawWindKlokButton(g2d, tdm, windType, windButtonPressed, w, h);
					else if(dataFunction.equals("getFuelRate_Counter") && (drawMode == DRAWMODE_NORMAL))
						skinDrawFunctions.drawCustomKlokButton(g2d, tdm, "reset", w, h, 2);

					if((drawMode == DRAWMODE_NORMAL) && !bLocked) { /* Show resize-lines when unlocked */
						drawResizeAndOptionLines(g2d);
					}

					// Value errors are drawn last so that they sit on top of everything else.
					drawValueErrors(g2d, w, h);
					g2d.dispose();
				}
				catch (Exception e) {
					// The error is only logged; the gauge waits for the next change before trying
					// again.
					System.err.println("error! " + e.getMessage() + " - printing stacktrace: ");
					e.printStackTrace();
				} 
			}
		}
	}

	@Override
	public String toXml() {
		String xml = "";
		xml += "<klok>\n";

		xml += addCommonToXMLLines();

		xml += "<mindiv>" + minorDivisions + "</mindiv>\n";
		xml += "<majdiv>" + majorDivisions + "</majdiv>\n";
		xml += "<units>" + unit + "</units>\n";
		xml += "<minvalue>"+Double.valueOf(minValue)+"</minvalue>\n";
		xml += "<maxvalue>"+Double.valueOf(maxValue)+"</maxvalue>\n";
		xml += "<typevalue>"+Integer.valueOf(typeValue)+"</typevalue>\n";

		// The colour block is written only if at least one of the ten band bounds is non-zero.
		boolean bColors = false;
		for(int i = 0; i < 5; i++) {
			for(int j = 0; j < 2; j++) {
				if(barValues[i][j] != 0.0d)
					bColors = true;
			}
		}

		// When <clrs> is left out, fromXML keeps whatever barValues already holds.
		if(bColors) {
			xml += "<clrs>\n";
			// Rows 0 to 4 are written as lr, ly, g, hy, hr; fromXML maps both these short tags and
			// the long names back to the same rows.
			xml += "<lrmin>"+doubleToString(barValues[0][0])+"</lrmin>\n";
			xml += "<lrmax>"+doubleToString(barValues[0][1])+"</lrmax>\n";

			xml += "<lymin>"+doubleToString(barValues[1][0])+"</lymin>\n";
			xml += "<lymax>"+doubleToString(barValues[1][1])+"</lymax>\n";

			xml += "<gmin>"+doubleToString(barValues[2][0])+"</gmin>\n";
			xml += "<gmax>"+doubleToString(barValues[2][1])+"</gmax>\n";

			xml += "<hymin>"+doubleToString(barValues[3][0])+"</hymin>\n";
			xml += "<hymax>"+doubleToString(barValues[3][1])+"</hymax>\n";

			xml += "<hrmin>"+doubleToString(barValues[4][0])+"</hrmin>\n";
			xml += "<hrmax>"+doubleToString(barValues[4][1])+"</hrmax>\n";

			xml += "</clrs>\n";
		}

		xml += "</klok>\n";
		return xml;
	}
	@Override
	public void fromXML(Node node) {
		try {
			NodeList nl = node.getChildNodes();
			for(int j = 0; j < nl.getLength(); j++) {
				Node n = nl.item(j);

				// Shared tags are handled by checkCommonFromXMLLines; only nodes it does not claim
				// are checked here.
				if(!checkCommonFromXMLLines(n)) {
					if(n.getNodeName().equalsIgnoreCase("mindiv") || n.getNodeName().equalsIgnoreCase("minordivisions")) {
						minorDivisions = Integer.parseInt(Utils.getValue(n));
						// Divisions are capped at 50, with no lower bound.
						minorDivisions = Math.min(minorDivisions, 50);
					}
					else if(n.getNodeName().equalsIgnoreCase("majdiv") || n.getNodeName().equalsIgnoreCase("majordivisions")) {
						majorDivisions = Integer.parseInt(Utils.getValue(n));
						majorDivisions = Math.min(majorDivisions, 50);
					}
					else if(n.getNodeName().equalsIgnoreCase("units")) {
						unit = Utils.getValue(n);
					}
					else if(n.getNodeName().equalsIgnoreCase("minvalue")) {
						minValue = Double.parseDouble(Utils.getValue(n));
					}
					else if(n.getNodeName().equalsIgnoreCase("maxvalue")) {
						maxValue = Double.parseDouble(Utils.getValue(n));
					}
					else if(n.getNodeName().equalsIgnoreCase("typevalue")) {
						typeValue = Integer.parseInt(Utils.getValue(n));
					}
					else if(n.getNodeName().equalsIgnoreCase("clrs") || n.getNodeName().equalsIgnoreCase("kleuren")) {
						// A fresh array is used, so any bound missing from <clrs> becomes 0
						// instead of keeping its old value.
						double[][] colorValues = new double[5][2];
						
						NodeList nodL = n.getChildNodes();
						for(int z = 0; z < nodL.getLength(); z++) {
							Node X = nodL.item(z);
							// Each entry has its own try, so a bad number leaves just that bound
							// at 0 and parsing goes on.
							try {
								if(X.getNodeName().equalsIgnoreCase("lrmin") || X.getNodeName().equalsIgnoreCase("lowredmin"))
									colorValues[0][0] = Double.parseDouble(Utils.getValue(X));
								else if(X.getNodeName().equalsIgnoreCase("lrmax") || X.getNodeName().equalsIgnoreCase("lowredmax"))
									colorValues[0][1] = Double.parseDouble(Utils.getValue(X));
								else if(X.getNodeName().equalsIgnoreCase("lymin") || X.getNodeName().equalsIgnoreCase("lowyellowmin"))
									colorValues[1][0] = Double.parseDouble(Utils.getValue(X));
								else if(X.getNodeName().equalsIgnoreCase("lymax") || X.getNodeName().equalsIgnoreCase("lowyellowmax"))
									colorValues[1][1] = Double.parseDouble(Utils.getValue(X));
								else if(X.getNodeName().equalsIgnoreCase("gmin") || X.getNodeName().equalsIgnoreCase("greenmin"))
									colorValues[2][0] = Double.parseDouble(Utils.getValue(X));
								else if(X.getNodeName().equalsIgnoreCase("gmax") || X.getNodeName().equalsIgnoreCase("greenmax"))
									colorValues[2][1] = Double.parseDouble(Utils.getValue(X));
								else if(X.getNodeName().equalsIgnoreCase("hymin") || X.getNodeName().equalsIgnoreCase("highyellowmin"))
									colorValues[3][0] = Double.parseDouble(Utils.getValue(X));
								else if(X.getNodeName().equalsIgnoreCase("hymax") || X.getNodeName().equalsIgnoreCase("highyellowmax"))
									colorValues[3][1] = Double.parseDouble(Utils.getValue(X));
								else if(X.getNodeName().equalsIgnoreCase("hrmin") || X.getNodeName().equalsIgnoreCase("highredmin"))
									colorValues[4][0] = Double.parseDouble(Utils.getValue(X));
								else if(X.getNodeName().equalsIgnoreCase("hrmax") || X.getNodeName().equalsIgnoreCase("highredmax"))
									colorValues[4][1] = Double.parseDouble(Utils.getValue(X));
							} catch (Exception err) {
								System.err.println("foutje! " + err.getMessage());
								err.printStackTrace();
							}
						}

						// The whole array is replaced at once, after all entries are read.
						barValues = colorValues;
					}
				}
			}
			// postInit runs only if every top-level child parsed without throwing; a bad number in
			// mindiv, for example, skips the remaining tags and postInit.
			postInit();
		} catch (Exception e) {
			System.err.println("Foutmelding: " +e.getMessage());
			e.printStackTrace();
		}
	}
	@Override
	public void postInit() {
		super.postInit();
	}
	@Override
	public String getType() {
		return "Digitaal";
	}

	@Override
	public void DoActionsAndCollectData() {
		if(dataType.equalsIgnoreCase("double")) {
			if(system == SYSTEM_NMEA2000) { /* NMEA */
				// The reading is treated as a percentage of the range: with min 0, max 200 and a
				// reading of 25, the value is 25*0.01*200+0 = 50. A typeValue of 11 is handled the
				// same way.
				if(typeValue == TYPE_TANK_LEVEL_VALUE_ABSOLUTE || typeValue == 11)	{
					value1 = getData(dataSource,dataFunction)*0.01*(maxValue-minValue)+minValue;
				}
				else if(typeValue == TYPE_TANK_LEVEL_VALUE_PERCENTAGE || typeValue == 22) {
					value1 = getData(dataSource,dataFunction);
				}
				else if(isWindKlok()) {
					if(dataFunction.equalsIgnoreCase("getWindDir"))
						value1 = DataFactory.getInstance().getNMEA().getWindDir(device[0], windType);
					else if(dataFunction.equalsIgnoreCase("getWindSpeedBft"))
						value1 = DataFactory.getInstance().getNMEA().getWindSpeedBft(device[0], windType);
					else if(dataFunction.equalsIgnoreCase("getWindSpeed"))
						value1 = DataFactory.getInstance().getNMEA().getWindSpeed(device[0], windType);
					else
						value1 = getData(dataSource,dataFunction);
				}
				else
					value1 = getData(dataSource,dataFunction);
			}
			else if(system == SYSTEM_CAPI2) /* CAPI2 */
				value1 = capi2State;
			else if(system == SYSTEM_CURTIS) /* Curtis */
				value1 = getCurtisData(dataSource, dataFunction);
			else if(system == SYSTEM_PHOENIX) /* PHOENIX */
				value1 = PhoenixData.getInstance().get2ByteValue(device[0], instance[0]);
			
		}
		else if(dataType.equalsIgnoreCase("string")) {
			// The string path sets only str_Value; value1 keeps its old value but still goes
			// through the averaging below.
			str_Value = getStringData(dataSource,dataFunction);
		}
		
		// Each call shifts the window one slot left and puts value1 last; with a count of 3,
		// [a,b,c] becomes [b,c,v].
		if(averageValuesCount > 1) { /* Moving average over the last averageValuesCount values */
			// A reallocated array starts at 0.0, and those zeros count toward the mean: with a
			// count of 3 and a first reading of 9, the window [0,0,9] gives 3.
			if(averageValues.length < averageValuesCount)
				averageValues = new double[averageValuesCount];

			double value = 0.0d;
			double count = 0.0d;
			for(int i = 0; i < averageValuesCount; i++) {
				if(i < averageValuesCount-1)
					averageValues[i] = averageValues[i+1];
				else
					averageValues[i] = value1;

				// NaN slots are left out of both the sum and the count.
				if(!Double.isNaN(averageValues[i])) {
					value += averageValues[i];
					count++;
				}
			}

			// If every slot is NaN, value1 keeps the latest raw reading, which is NaN.
			if(count != 0.0d)
				value1 = value/count;
		}
		
		// Factor and offset are applied after averaging, so the window holds unscaled values. With
		// factor 2 and offset 1, a mean of 6 becomes 13. This runs only when value1 was read above.
		if(dataType.equalsIgnoreCase("double") && (system == SYSTEM_NMEA2000 || system == SYSTEM_CAPI2 || system == SYSTEM_CURTIS || system == SYSTEM_PHOENIX)) {
			value1 *= dValueFactor;
			value1 += dValueOffset;
		}
	}
	@Override
	public String CollectWebserverData() {
		if(dataType.equalsIgnoreCase("double")) {
			// The same no-decimals rule as in visit; the formatter is set on the shared tdm right
			// before number2Text.
			if(dataFunction.startsWith("getWind") && NavigatieSettings.getInstance().getSelectedWindSpeedUnit().equals((NavigatieSettings.getInstance().getWindSpeedUnit(1)))) /* Wind speed in this unit is shown without decimals */
				tdm.setFormatter(TextDrawManager.FORMAT_NODECIMALS);
			else
				tdm.setFormatter(iValueFormatter);

			return "<div id=\"value1\">"+tdm.number2Text(value1)+"</div>";
		}
		else {
			// Only the text value is XML-escaped; numeric output comes straight from number2Text.
			return "<div id=\"value1\">"+Utils.escapeXml(str_Value)+"</div>";
		}
	}
	@Override
	public String DoWebserverAction(String actionName, String actionValue) {
		// No web actions are supported, so this always reports failure.
		return "failed"; 
	}

	@Override
	public void mousePressed(MouseEvent e) {
		super.mousePressed(e);
		// The super handler always runs first; the buttons act only when the gauge is locked, and
		// a fuel reset sets no bChanged, so it shows at the next value change.
		if(bLocked && isMouseOverBottomLeftButton(e)) {
			if(dataFunction.startsWith("getWind") && isWindKlok()) {
				// This toggles between 1 and 2; any other stored value becomes 1.
				windType = windType == 1 ? 2 : 1;
				// The new wind type is saved, and bChanged forces a redraw because value1 may not
				// change.
				KlokPanelManager.getInstance().queuedSave();
				bChanged = true;
			}
			else if(dataFunction.equals("getFuelRate_Counter"))
				YCMotorVerbruik.resetFuelCounter(device[0], instance[0]);
		}
	}

	@Override
	public void mouseReleased(MouseEvent e) {
		super.mouseReleased(e);
	}
}

/*
 * Draws an analog dial gauge: each visit collects a fresh numeric value, optionally smooths and
 * scales it, converts it to a needle angle, and redraws only when the value changed or a redraw
 * was forced. Which layers are painted (cached background and scale, digital readout, unit, needle
 * or bar, title, buttons, edit lines) depends on the draw mode. toXml and fromXML store the
 * division counts, units, value range, value type and a five-band colour table, and fromXML
 * finishes with postInit. A mouse press on the bottom-left button of a locked gauge either
 * switches the wind type or resets the fuel counter.
 */
package com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken;

import com.ralnemex.netwerk.connection.nmea2000.N2kSettings;
import com.ralnemex.netwerk.data.DataFactory;
import com.ralnemex.netwerk.data.phoenix.PhoenixData;
import com.ralnemex.netwerk.general.Utils;
import com.ralnemex.netwerk.gui.YCFormatter;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.KlokPanelManager;
import com.ralnemex.netwerk.service.navigatie.layers.navigation.data.NavigatieSettings;
import com.ralnemex.netwerk.service.navigatie.layers.navigation.data.YCMotorVerbruik;

import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.TextDrawManager;

public class Analoog extends KlokDataTypeExtended {
	
	/**
	 * Needle offset in degrees from the dial's start angle, recomputed on every data collection: 0
	 * below minValue and the full sweep above maxValue.
	 */
	double angle1 = 0;
	
	public Analoog() {
		iUpdateSpeed = 500;
	}
	
	@Override
	public Point getPoint() {
		return new Point(x,y);
	}

	@Override
	public void visit(int drawMode) {		
		try{
			if (getWidth() <=0 || getHeight() <= 0)
				return; 
		
			// Data is collected on every visit, even when nothing is redrawn, so the averaging
			// window advances on each call.
			DoActionsAndCollectData();
			
			// Because NaN never equals itself, a NaN value passes this test on every visit and
			// causes a redraw each time.
			if (value1 != prevValue1 || bChanged){
				
				boolean isRateOfTurn = dataFunction.equalsIgnoreCase("getROT_DEG_MIN"); 
				
				// Both flags are reset before drawing, so if drawing throws, the gauge is not
				// redrawn until the value changes again.
				bChanged = false;
				prevValue1 = value1;
				
				Rectangle drawCanvas = getDrawCanvas();
				
				// Mode 3 draws into an image the size of the canvas, which is why its needle
				// further down uses a rectangle at origin 0,0.
				if(drawMode == 3)
					g2d = getGraphics2D(drawCanvas.width, drawCanvas.height);
				else 
					g2d = getGraphics2D(drawMode);

				// The background and the scale overlay come from KlokkenBuffer, and the overlay is
				// placed at the canvas offset inside the gauge.
				if (drawMode == DRAWMODE_BACKGROUND || drawMode == DRAWMODE_BACKGROUND_2 || drawMode == DRAWMODE_NORMAL) {
						// get image from buffer
						g2d.drawImage(KlokkenBuffer.getInstance().getAnalogBackgroundType1(id, getWidth(), getHeight(), drawCanvas, dataFunction), 0, 0, null);
						g2d.drawImage(KlokkenBuffer.getInstance().getAnalogOverlayType1(tdm,id,drawCanvas.width, drawCanvas.height, minValue, maxValue, minorDivisions, majorDivisions, skinDrawFunctions.analog1StartAngle, skinDrawFunctions.analog1EndAngle, barValues, YCFormatter.getInstance().getFormatterDecimals(0), isRateOfTurn), drawCanvas.x, drawCanvas.y, null);
				}

				
				// digital value
				if( dataFunction.startsWith("getWind") && NavigatieSettings.getInstance().getSelectedWindSpeedUnit().equals(NavigatieSettings.getInstance().getWindSpeedUnit(1)) )
					tdm.setFormatter(TextDrawManager.FORMAT_NODECIMALS);
				else
					tdm.setFormatter(iValueFormatter);
				
				tdm.setAlignment(iValueAlignment);
				if( bShowDigitalValue && drawMode == DRAWMODE_NORMAL){
					// For rate of turn the readout shows the magnitude only, so turning either way
					// reads the same positive number.
					if( isRateOfTurn ){
						skinDrawFunctions.drawAnaloogDigitalValueType1(g2d, drawCanvas.width, drawCanvas.height, drawCanvas.x, drawCanvas.y, tdm, Math.abs(value1) );
					}
					else
						skinDrawFunctions.drawAnaloogDigitalValueType1(g2d, drawCanvas.width, drawCanvas.height, drawCanvas.x, drawCanvas.y, tdm, value1 );
				}
				
				// unit
				if ((drawMode == DRAWMODE_NORMAL || drawMode == DRAWMODE_BACKGROUND_2) && showUnit){
					skinDrawFunctions.drawUnitAnalog(g2d, getUnitString(), tdm, drawCanvas.x, drawCanvas.y, drawCanvas.width, drawCanvas.height);
				}
				
				// pointer
				if (iNeedleType == NEEDLE_TYPE_NEEDLE) {
					// In normal mode a NaN value draws no needle at all, while mode 3 always draws
					// the needle at 0.0.
					if (drawMode == DRAWMODE_NORMAL){
						if(!Double.isNaN(value1))
							skinDrawFunctions.drawNeedleAnaloog2(g2d, drawCanvas, value1, minValue, maxValue, skinDrawFunctions.analog1StartAngle, skinDrawFunctions.analog1EndAngle, false, true);
					}
					else if (drawMode == 3)
						skinDrawFunctions.drawNeedleAnaloog2(g2d, new Rectangle(0, 0, drawCanvas.width, drawCanvas.height), 0.0, minValue, maxValue, skinDrawFunctions.analog1StartAngle, skinDrawFunctions.analog1EndAngle, true, true);
				}
				else if (iNeedleType == NEEDLE_TYPE_BAR) {
					if (drawMode == DRAWMODE_NORMAL){
						if(!Double.isNaN(value1))
							skinDrawFunctions.drawNeedleAnaloog(g2d, drawCanvas, value1, minValue, maxValue, skinDrawFunctions.analog1StartAngle, skinDrawFunctions.analog1EndAngle, false, true);
					}
					else if (drawMode == 3)
						skinDrawFunctions.drawNeedleAnaloog(g2d, new Rectangle(0, 0, drawCanvas.width, drawCanvas.height), 0.0, minValue, maxValue, skinDrawFunctions.analog1StartAngle, skinDrawFunctions.analog1EndAngle, true, true);
				}

				// title
				if (drawMode == DRAWMODE_BACKGROUND_2 || drawMode == DRAWMODE_NORMAL){
					skinDrawFunctions.drawTitleAnalog1(g2d, getTitle(), tdm, iTitleAlignment, 0, 0, getWidth(), getHeight(), iLabelColor);
				}
				
				
				// klok buttons (e.g. windklokken)
				if (drawMode == DRAWMODE_BACKGROUND || drawMode == DRAWMODE_BACKGROUND_2 || drawMode == DRAWMODE_NORMAL) {
					// Wind gauges get their button in all three modes, but the fuel counter reset
					// button appears only in normal mode.
					if( isWindKlok() )
						skinDrawFunctions.drawWindKlokButton(g2d, tdm, windType, windButtonPressed, drawCanvas.x, drawCanvas.y, drawCanvas.width, drawCanvas.height);
					else if( dataFunction.equals("getFuelRate_Counter") && drawMode == DRAWMODE_NORMAL)
						skinDrawFunctions.drawCustomKlokButton(g2d, tdm, "reset", drawCanvas.width, drawCanvas.height, 2);
				}

				if(drawMode == DRAWMODE_NORMAL){
					// Resize and option lines are shown only while the gauge is unlocked; value
					// errors are drawn in normal mode either way.
					if(!bLocked)
						drawResizeAndOptionLines(g2d);
					drawValueErrors(g2d, drawCanvas.width, drawCanvas.height);
				}

				g2d.dispose();
			}
		}
		catch( Exception e){
			// Any exception abandons the rest of this frame; it is only printed.
			System.err.println("error @ KlokkenDrawFunctions: " + e.getMessage());
			e.printStackTrace();
		}
	}
	
	@Override
	public String toXml() {
		String xml = "";

		xml +=  "<klok>\n"; 
		xml += addCommonToXMLLines();
		xml += "<mindiv>" + minorDivisions + "</mindiv>\n";
		xml += "<majdiv>" + majorDivisions + "</majdiv>\n";
		xml += "<units>" + unit + "</units>\n";
		xml += "<minvalue>" + minValue + "</minvalue>\n";
		xml += "<maxvalue>" + maxValue + "</maxvalue>\n";
		xml += "<typevalue>" + typeValue + "</typevalue>\n";

		// colors
		boolean bColors =false;
		// The colour block is written only when at least one of the ten band bounds is non-zero,
		// so an all-zero table is left out of the XML.
		for( int i = 0; i < 5; i++){
			for( int j = 0; j < 2; j++){
				if( barValues[i][j] != 0 )
					bColors = true;
			}
		}
		if( bColors ){
			xml += "<clrs>\n";
			// Rows follow the order low red, low yellow, green, high yellow, high red, with column
			// 0 holding the band minimum and column 1 the maximum.
			xml += "<lrmin>" + doubleToString(barValues[0][0]) + "</lrmin>\n";
			xml += "<lrmax>" + doubleToString(barValues[0][1]) + "</lrmax>\n";
			xml += "<lymin>" + doubleToString(barValues[1][0]) + "</lymin>\n";
			xml += "<lymax>" + doubleToString(barValues[1][1]) + "</lymax>\n";
			xml += "<gmin>" + doubleToString(barValues[2][0]) + "</gmin>\n";
			xml += "<gmax>" + doubleToString(barValues[2][1]) + "</gmax>\n";
			xml += "<hymin>" + doubleToString(barValues[3][0]) + "</hymin>\n";
			xml += "<hymax>" + doubleToString(barValues[3][1]) + "</hymax>\n";
			xml += "<hrmin>" + doubleToString(barValues[4][0]) + "</hrmin>\n";
			xml += "<hrmax>" + doubleToString(barValues[4][1]) + "</hrmax>\n";
			xml += "</clrs>\n";
		}
		xml += "</klok>\n";
		
		return xml;
	}

	@Override
	public void fromXML(Node node) {
		try {
			NodeList nl = node.getChildNodes();
			for (int j = 0; j < nl.getLength(); j++) {
				Node n = nl.item(j);
				
				// check if common values
				if( checkCommonFromXMLLines(n)){
					// value found
				}
				else if (n.getNodeName().equalsIgnoreCase("mindiv") || n.getNodeName().equalsIgnoreCase("minordivisions")) {
					minorDivisions = Integer.parseInt(Utils.getValue(n));
					// Division counts are capped at 50 but have no lower bound.
					minorDivisions = Math.min(minorDivisions, 50);
				}
				else if (n.getNodeName().equalsIgnoreCase("majdiv") || n.getNodeName().equalsIgnoreCase("majordivisions")) {
					majorDivisions = Integer.parseInt(Utils.getValue(n));
					majorDivisions = Math.min(majorDivisions, 50);
				}
				else if (n.getNodeName().equalsIgnoreCase("units")) {
					unit = Utils.getValue(n);
				}
				else if (n.getNodeName().equalsIgnoreCase("minvalue")) {
					minValue = Double.parseDouble(Utils.getValue(n));
				}
				else if (n.getNodeName().equalsIgnoreCase("maxvalue")) {
					maxValue = Double.parseDouble(Utils.getValue(n));
				}
				else if (n.getNodeName().equalsIgnoreCase("typevalue")) {
					typeValue = Integer.parseInt(Utils.getValue(n));
				}

				else if (n.getNodeName().equalsIgnoreCase("clrs")  || n.getNodeName().equalsIgnoreCase("kleuren")) {
					// A fresh array is used, so any band bound missing from the XML becomes 0
					// instead of keeping its previous value.
					double[][] colorValues = new double[5][2];
					NodeList nodL = n.getChildNodes();
					for (int z = 0; z < nodL.getLength(); z++) {
						Node X = nodL.item(z);

					
					// Each bound is parsed inside its own try, so one malformed number loses only
					// that bound and not the whole colour table.
					try{
						if (X.getNodeName().equalsIgnoreCase("lrmin") || X.getNodeName().equalsIgnoreCase("lowredmin"))
							colorValues[0][0] = Double.parseDouble(Utils.getValue(X));
						else if (X.getNodeName().equalsIgnoreCase("lrmax") || X.getNodeName().equalsIgnoreCase("lowredmax"))
							colorValues[0][1] = Double.parseDouble(Utils.getValue(X));
						else if (X.getNodeName().equalsIgnoreCase("lymin") || X.getNodeName().equalsIgnoreCase("lowyellowmin"))
							colorValues[1][0] = Double.parseDouble(Utils.getValue(X));
						else if (X.getNodeName().equalsIgnoreCase("lymax") || X.getNodeName().equalsIgnoreCase("lowyellowmax"))
							colorValues[1][1] = Double.parseDouble(Utils.getValue(X));
						else if (X.getNodeName().equalsIgnoreCase("gmin") || X.getNodeName().equalsIgnoreCase("greenmin"))
							colorValues[2][0] = Double.parseDouble(Utils.getValue(X));
						else if (X.getNodeName().equalsIgnoreCase("gmax") || X.getNodeName().equalsIgnoreCase("greenmax"))
							colorValues[2][1] = Double.parseDouble(Utils.getValue(X));
						else if (X.getNodeName().equalsIgnoreCase("hymin") || X.getNodeName().equalsIgnoreCase("highyellowmin"))
							colorValues[3][0] = Double.parseDouble(Utils.getValue(X));
						else if (X.getNodeName().equalsIgnoreCase("hymax") || X.getNodeName().equalsIgnoreCase("highyellowmax"))
							colorValues[3][1] = Double.parseDouble(Utils.getValue(X));
						else if (X.getNodeName().equalsIgnoreCase("hrmin") || X.getNodeName().equalsIgnoreCase("highredmin"))
							colorValues[4][0] = Double.parseDouble(Utils.getValue(X));
						else if (X.getNodeName().equalsIgnoreCase("hrmax") || X.getNodeName().equalsIgnoreCase("highredmax"))
							colorValues[4][1] = Double.parseDouble(Utils.getValue(X));
						} catch (Exception err){
							System.err.println("foutje! " + err.getMessage() );
							err.printStackTrace();
						}
					}
					barValues = colorValues;
				}
			}
			
			//post init after all settings are set
			postInit();
		} catch (Exception e) {
			System.err.println("Foutmelding: " + e.getMessage());
			e.printStackTrace();
		}
	}

	
	@Override
	public void postInit(){
		super.postInit();		
	}
	
	@Override
	public String getType() {
		return "Analoog";
	}
	
	@Override
	public void DoActionsAndCollectData(){

		// get the data
		if (dataType.equalsIgnoreCase("double")) {
			if (system == SYSTEM_NMEA2000) { /* nmea */
				// An absolute tank level maps the percentage onto the min..max range: 40 with min
				// 0 and max 200 gives 40 * 0.01 * 200 + 0 = 80.
				if (typeValue == TYPE_TANK_LEVEL_VALUE_ABSOLUTE || typeValue == 11) {
					// 111, 11		
					// percentage displayed between min and max
					value1 = getData(dataSource, dataFunction) * 0.01 * (maxValue - minValue) + minValue;
				}
				else if (typeValue == TYPE_TANK_LEVEL_VALUE_PERCENTAGE || typeValue == 22) {
					value1 = getData(dataSource, dataFunction);
				}
				else if(isWindKlok()){
					if (dataFunction.equalsIgnoreCase("getWindDir")) {
						// Wind values are read from the wind device selected in the NMEA 2000
						// settings, using the gauge's current windType.
						value1 = DataFactory.getInstance().getNMEA().getWindDir(N2kSettings.getInstance().GetSelectedDeviceWind(), windType);
					}
					else if (dataFunction.equalsIgnoreCase("getWindSpeedBft")) {
						value1 = DataFactory.getInstance().getNMEA().getWindSpeedBft(N2kSettings.getInstance().GetSelectedDeviceWind(), windType);
					}
					else if (dataFunction.equalsIgnoreCase("getWindSpeed")) {
						value1 = DataFactory.getInstance().getNMEA().getWindSpeed(N2kSettings.getInstance().GetSelectedDeviceWind(), windType);
					}
					else{
						value1 = getData(dataSource, dataFunction);
					}
				}
				else{
					value1 = getData(dataSource, dataFunction);
				}
			}
			else if (system == SYSTEM_CAPI2) { /* capi2 */
				value1 = capi2State;
			}
			else if (system == SYSTEM_CURTIS) { /* curtis */
				value1 = getCurtisData(dataSource, dataFunction);
			}
			else if (system == SYSTEM_PHOENIX) { /* phoenix */
				// Phoenix values come from the first configured device and instance only.
				value1 = PhoenixData.getInstance().get2ByteValue(device[0],instance[0]);
			}
		}
		else if (dataType.equalsIgnoreCase("time") && dataSource.equalsIgnoreCase("NMEAData")) {
			str_Value = getNMEADataTime(dataSource, dataFunction);
		}
		else if (dataType.equalsIgnoreCase("string")) {
			str_Value = getStringData(dataSource, dataFunction);
		}
		
		//avereging
		if(averageValuesCount > 1){
			// smooth values
			if( averageValues.length < averageValuesCount){
				// A newly allocated window starts filled with 0.0, and those zeros count in the
				// average until real values replace them.
				averageValues = new double[averageValuesCount];	
			}

			double value = 0.0;
			double count = 0.0;
			for( int i = 0; i < averageValuesCount; i++){
				if(i < averageValuesCount-1){
					averageValues[i] = averageValues[i+1];
				}
				else{
					averageValues[i] = value1;
				}
				
				if(!Double.isNaN(averageValues[i])){
					value += averageValues[i];
					count++;
				}
			}
			
			// If every entry is NaN, value1 keeps the raw NaN it just received.
			if( count != 0.0)
				value1 = value / count;
		}
		
		// Factor and offset are applied after averaging, so they act on the smoothed value.
		value1 *= dValueFactor;
		value1 += dValueOffset; 
		
		
		// An end angle not past the start angle is wrapped by adding 360: start 225 and end 135
		// become 225 to 495, a 270-degree sweep. This changes the shared skinDrawFunctions field
		// itself.
		if (skinDrawFunctions.analog1EndAngle <= skinDrawFunctions.analog1StartAngle)
			skinDrawFunctions.analog1EndAngle += 360;
		
		// Linear mapping: with min 0, max 100 and a 270-degree sweep, value 25 gives 25 * 270 /
		// 100 = 67.5 degrees. A NaN value fails both comparisons and yields a NaN angle.
		if (value1 < minValue) {
			angle1 = 0;
		} else if (value1 > maxValue) {
			angle1 = skinDrawFunctions.analog1EndAngle - skinDrawFunctions.analog1StartAngle;
		} else {
			double valRange = maxValue - minValue;
			double degRange = skinDrawFunctions.analog1EndAngle - skinDrawFunctions.analog1StartAngle;
			double diffValue = value1 - minValue;
			
			angle1 = (diffValue * degRange) / valRange;
		}
	}

	@Override
	public String CollectWebserverData(){
		
		// Uses the same formatter choice as visit, but reports the last collected value1 without
		// collecting new data.
		tdm.setAlignment(iValueAlignment);
		if( dataFunction.startsWith("getWind") && NavigatieSettings.getInstance().getSelectedWindSpeedUnit().equals(NavigatieSettings.getInstance().getWindSpeedUnit(1)) )
			tdm.setFormatter(TextDrawManager.FORMAT_NODECIMALS);
		else
			tdm.setFormatter(iValueFormatter);
		
		return "<div id=\"value1\">" + tdm.number2Text(value1) + "</div>";
	}
	
	@Override
	public String DoWebserverAction(String actionName, String actionValue){
		// This gauge supports no web actions, so every request reports failure.
		return "failed";
	}
	
	@Override 
	public void mousePressed(MouseEvent e){
		super.mousePressed(e);
		
		// Buttons react only when the gauge is locked, the state in which the edit lines are
		// hidden.
		if( bLocked && isMouseOverBottomLeftButton(e)){
			if( dataFunction.startsWith("getWind") && isWindKlok() ){
				// Toggles between wind types 1 and 2, and any other value becomes 1. The save is
				// queued and bChanged forces the next visit to redraw.
				windType = windType == 1 ? 2 : 1;
				KlokPanelManager.getInstance().queuedSave();
		        bChanged = true;
			}
			else if( dataFunction.equals("getFuelRate_Counter")){
				// Resets the fuel counter for the first configured device and instance.
				YCMotorVerbruik.resetFuelCounter(device[0], instance[0]);
			}
		}
	}
	
	@Override 
	public void mouseReleased(MouseEvent e){
		super.mouseReleased(e);
	}

}

/*
 * Shows a state either as the skin's indicator graphic or as one of four icons, selected by an
 * indicatorState of 0, 85, 175 or 255. DoActionsAndCollectData reads value1 from the configured
 * system and maps it to indicatorState; for Curtis it also tracks a fault code and a mode text.
 * visit calls it first and returns without drawing when the state, Curtis mode and error are
 * unchanged and bChanged is clear. Any change that must appear on screen therefore has to set
 * bChanged. While the widget is locked, pressing inside it sets a test state that overrides the
 * mapped state until release.
 */
package com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken;

import com.ralnemex.netwerk.data.curtis.CurtisControllerData;
import com.ralnemex.netwerk.data.curtis.CurtisErrorData;
import com.ralnemex.netwerk.data.phoenix.PhoenixData;
import com.ralnemex.netwerk.general.Utils;

import java.awt.Color;
import java.awt.event.MouseEvent;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Indicator
 * Shows a state with the skin indicator or with up to four icons:
 * up, down, up active, down active
 */
public class Indicator extends KlokDataTypeExtended {
	// private bollean
	private boolean bTestState = false;
	
	/**
	 * Fault code read on each Curtis update. A change against prevCurtisError forces a redraw.
	 */
	private int curtisError = 0;
	private int prevCurtisError = 0;
	/**
	 * 0 when the indicator is off, 1 while a fault is shown, 2 for normal and 3 for eco. Compared
	 * with prevCurtisMode to decide on redraws.
	 */
	private int curtisMode = 0;
	private int prevCurtisMode = 0;
	private String curtisText = "";
	/**
	 * Selects which part of the fault text getErrorString returns. It flips while a fault
	 * persists.
	 */
	private boolean curtisErrorToggle = false;
	private long lastCurtisErrorPartTime = System.currentTimeMillis();
	/**
	 * Milliseconds between flips of the Curtis fault text part.
	 */
	private static final int PART_MAX_TIME = 2000;
		
	
	/**
	 * to draw in DM mode
	 */
	@Override
	public void visit(int iDrawMode) {
		if ((getWidth() > 0) && (getHeight() > 0)) {
	 		// actions & data
	 		DoActionsAndCollectData();

	 		// early exit, nothing to draw?
	 		if ((prevIndicatorState == indicatorState) && (prevCurtisMode == curtisMode)  && (prevCurtisError == curtisError) &&  (bChanged == false)) {
	 			// Skips all drawing, including the error overlays and the edit-mode lines.
	 			return;
	 		}
	 		prevIndicatorState = indicatorState;
	 		prevCurtisMode = curtisMode;
	 		prevCurtisError = curtisError; 
			
	 		// Cleared before drawing, so the next unchanged update returns early.
	 		bChanged = false; // reset, drawing now
	 		
			int w = getWidth();
			int h = getHeight();
			
			g2d = getGraphics2D(iDrawMode);		
			
			// Icons get customColor1 only when bUseCustomColor1 is set, while the skin indicator
			// below always receives customColor1.
			Color fgColor = (bUseCustomColor1) ? customColor1 : null;			
			if (iDrawMode != DRAWMODE_NORMAL) {
				prevValue1 = -1; // force redraw
				// fixed state for the state draw modes
				switch (iDrawMode) {
				// Draw modes 9 to 12 force states 0, 85, 255 and 175, so each look can be drawn
				// regardless of the data. indicatorState keeps the forced value after the call.
				case 9: {
					indicatorState = 0;
					break;
				} case 10: {
					indicatorState = 85;
					break;
				} case 11: {
					indicatorState = 255;
					break;
				} case 12: {
					indicatorState = 175;
					break;
				} default: {
					break;
				}
				}
			} // if
			// The skin indicator is used only when all four icon names are empty. Otherwise the
			// icon matching indicatorState is drawn, and a state whose icon name is empty draws
			// nothing.
			if ((sIconUp.isEmpty()) && (sIconDown.isEmpty()) && (sIconUpActive.isEmpty()) && (sIconDownActive.isEmpty())) {
				int minWH = Math.min(getWidth(), getHeight());
				int xOffset = (int) ((getWidth() - minWH) * 0.5);
				// Centers a square of the shorter side: a 100x60 widget gives minWH 60, xOffset 20
				// and yOffset 0.
				int yOffset = (int) ((getHeight() - minWH) * 0.5);
				switch (iDrawMode) {
					case 9: {
						skinDrawFunctions.drawIndicator(g2d, xOffset, yOffset, minWH, minWH, 0, customColor1);
						break;
					} case 10: {
						skinDrawFunctions.drawIndicator(g2d, xOffset, yOffset, minWH, minWH, 85, customColor1);
						break;
					} case 11: {
						skinDrawFunctions.drawIndicator(g2d, xOffset, yOffset, minWH, minWH, 255, customColor1);
						break;
					} case 12: {
						skinDrawFunctions.drawIndicator(g2d, xOffset, yOffset, minWH, minWH, 175, customColor1);
						break;
					} default: {
						skinDrawFunctions.drawIndicator(g2d, xOffset, yOffset, minWH, minWH, indicatorState, customColor1);
						break;
					}
				} // switch							
			} else {
				if ((!sIconUp.isEmpty()) && (indicatorState == 0)) {
					g2d.drawImage(KlokkenBuffer.getInstance().getIndicatorKlokIconNoScale(sIconUp, w, h, 0, fgColor, bUseSkinColorsIconUp), null, 0, 0);
				} else if ((!sIconDown.isEmpty()) && (indicatorState == 255)) {
					g2d.drawImage(KlokkenBuffer.getInstance().getIndicatorKlokIconNoScale(sIconDown, w, h, 1, fgColor, bUseSkinColorsIconDown), null, 0, 0);
				} else if ((!sIconUpActive.isEmpty()) && (indicatorState == 85)) {
					g2d.drawImage(KlokkenBuffer.getInstance().getIndicatorKlokIconNoScale(sIconUpActive, w, h, 2, fgColor, bUseSkinColorsIconUpActive), null, 0, 0);
				} else if ((!sIconDownActive.isEmpty()) && (indicatorState == 175)) {
					g2d.drawImage(KlokkenBuffer.getInstance().getIndicatorKlokIconNoScale(sIconDownActive, w, h, 3, fgColor, bUseSkinColorsIconDownActive), null, 0, 0);
				} else {
				}
			} // if
			
			//////////////////////////////////////////////////////////////////////////////////////////////////////
			// error codes
			// 0: Values System -> ERROR CODES
			if (system == SYSTEM_NMEA2000) {
				// Error overlays go on top of the indicator, always for NMEA2000 and for CAPI2
				// only when checkErrors reports one.
				drawValueErrors(g2d, getWidth(), getHeight());			
			} else if (system == SYSTEM_CAPI2) { // CAPI2
				if (checkErrors()) {
					skinDrawFunctions.drawCapi2Error(g2d, getWidth(), getHeight(), sFontFamily);			
				}
			}
			//////////////////////////////////////////////////////////////////////////////////////////////////////
			
			// border and name at the end -> edit mode when selected
			if ((iDrawMode == DRAWMODE_NORMAL) && (bLocked == false)) {
				drawResizeAndOptionLines(g2d);
			}

			// drawing code at end
			g2d.dispose();
		} // if()
	}

	/**
	 * Sets the custom foreground color
	 */
	@Override
	public void setColor1(Color color) {
		// bChanged makes the next visit redraw even though the state is unchanged.
		customColor1 = color;
		bChanged = true;
	}
	
	/**
	 * Returns textcolor
	 */
	public Color getFgColor() {
		return (customColor1);
	}	

	/////////////////////////////////////////////////////////////////////////////////
	// MOUSE ACTIONS

	/**
	 * MouseListener
	 */
	@Override
	public void mousePressed(MouseEvent ev) {		
		// let parent handle the default stuff
		super.mousePressed(ev);
		if ((bLocked) && (ev.getButton() != MouseEvent.BUTTON3)) {
			// custom stuff after here
			double w = getBounds().getWidth();
			double h = getBounds().getHeight();
			int eX = ev.getPoint().x;
			int eY = ev.getPoint().y;
			
			// test							
			double offsetX = 0;
			double offsetY = 0;
			// With both offsets at 0, the hit area is the whole widget except its edge pixels,
			// because the comparisons are strict.
			if ((eX > offsetX*w) && (eX < w-(offsetX*w))
				&& (eY > offsetY*h) && (eY < (h-(offsetY*h)))) {
				if (!bTestState) {
					bTestState = true;
					bChanged = true;
				} // if
			} // if
		} 	
	}

	/**
	 * Fired when releasing the mouse button
	 */
	@Override
	public void mouseReleased(MouseEvent ev) {
		// On a locked widget, a release with any button ends the test state before the parent
		// handles it.
		if (bLocked == false) {
			// let parent handle the default stuff
			super.mouseReleased(ev);
		}  else {
			// deactivate test
			if (bTestState) {
				bTestState = false;
				bChanged = true;
			} 
			super.mouseReleased(ev);			
		}		
	}

	/////////////////////////////////////////////////////////////////////////////////
	// DEFAULT METHODS
	
	/**
	 * toXML
	 */
	@Override
	public String toXml() {
		String xml="";
		xml+=("<klok>\n");
		xml+=(addCommonToXMLLines());
		xml+=("<mindiv>"+minorDivisions+"</mindiv>\n");
		xml+=("<majdiv>"+majorDivisions+"</majdiv>\n");
		xml+=("<units>"+unit+"</units>\n");
		xml+=("<minvalue>"+this.minValue+"</minvalue>\n");
		xml+=("<maxvalue>"+this.maxValue+"</maxvalue>\n");
		xml+=("</klok>\n");
		return(xml);		
	} // toXML

	/**
	 * read from xml
	 */
	@Override
	public void fromXML(Node node) {
		try {
			NodeList nl = node.getChildNodes();
			for (int j=0; j<nl.getLength(); j++) {
				Node n = nl.item(j);
				if (!checkCommonFromXMLLines(n)) {				
					if ((n.getNodeName().equalsIgnoreCase("mindiv")) ||
					    (n.getNodeName().equalsIgnoreCase("minordivisions"))) {
						minorDivisions=Integer.parseInt(Utils.getValue(n));
						// Division counts above 50 are capped at 50. Both the short and the long
						// element names are accepted.
						minorDivisions=Math.min(minorDivisions, 50);												
					} else if ((n.getNodeName().equalsIgnoreCase("majdiv")) ||
							    (n.getNodeName().equalsIgnoreCase("majordivisions"))) {
						majorDivisions=Integer.parseInt(Utils.getValue(n));
						majorDivisions=Math.min(majorDivisions, 50);						
					} else if (n.getNodeName().equalsIgnoreCase("units")) {
						unit=Utils.getValue(n);
					}  else if (n.getNodeName().equalsIgnoreCase("minvalue")) {
						minValue=Double.parseDouble(Utils.getValue(n));
					}  else if (n.getNodeName().equalsIgnoreCase("maxvalue")) {
						maxValue=Double.parseDouble(Utils.getValue(n));					
					} 
					}// if checkCommonFromXMLLines
				} // for
			// Runs only if every element parsed; a failure such as a non-numeric minvalue jumps to
			// the catch and skips it.
			postInit();
		} catch (Exception e) {
			System.err.println("Foutmelding: "+e.getMessage());
			e.printStackTrace();
		}
	}	


	/////////////////////////////////////////////////////////////////////////////////
	// DEFAULT METHODS
	
	/**
	 * Returns type
	 */
	@Override
	public String getType() {
		return ("indicatortype");
	}

	/**
	 * Do actions and collect data
	 */
	@Override
	public void DoActionsAndCollectData() {
		
		if (system == SYSTEM_NMEA2000) { // metervalues
			// For NMEA2000, value1 is refreshed only when dataType is "double". bInvertValue
			// stores 1 minus the data instead, so 0 becomes 1.
			if (dataType.equalsIgnoreCase("double")) {
				if (bInvertValue) {
					value1 = 1 - getData(dataSource, dataFunction);
				} else {
					value1 = getData(dataSource, dataFunction);
				}
			}
		// 2: CZONE
		} else if (system == SYSTEM_CZONE) {						
			GetCZONEButtonState();
		// 3: GPIO
		} else if (system == SYSTEM_JETTEN) {
			GetJettenButtonState();
		// 4: CURTIS
		} else if (system == SYSTEM_CURTIS) {
			value1 = getCurtisData(dataSource, dataFunction);
			
		// 5: OMRON
		} else if (system == SYSTEM_OMRON) {
			GetOmronButtonState();
			
		// 6: PHOENIX
		} else if (system == SYSTEM_PHOENIX) {
			// Reads a single bit using the first configured device, instance and identifier.
			value1 = PhoenixData.getInstance().getBitValue(device[0], instance[0], identifier[0]);
		}				
		
		switch(system) {
			case SYSTEM_NMEA2000:
				// map 4 values
				switch((int) value1) {
					case 0: {
						indicatorState = 0;
						break;
					} case 1: {
						indicatorState = 255;
						break;
					} case 2: {
						indicatorState = 85;
						break;
					} case 3: {
						indicatorState = 175;
						break;
					} default: {
						break;
					}
				} // switch()

				// capi2On forces state 255 whatever the mapped value.
				if (capi2On) {
					indicatorState = 255;
				}
				break;
				
			// 1: CAPI2
			case SYSTEM_CAPI2: {
				indicatorState = capi2State;
				// The CAPI2 state is used directly, except that 0 is raised to 255 when capi2On is
				// set.
				if ((capi2State == 0) && (capi2On)) indicatorState = 255;
				break;
			} case SYSTEM_CZONE:
			  case SYSTEM_JETTEN: 
			  case SYSTEM_OMRON:
			  case SYSTEM_PHOENIX: {
				  // on/off only
				  indicatorState = (value1 == 1) ? 255 : 0;
				if (capi2On) {
					indicatorState = 255;
				}
				break;
			  }			
			// 4: Curtis
			case SYSTEM_CURTIS: { // Curtis
				// map from 0 - 1, to 0 - 255
				indicatorState = (int) ( value1 *255);
				// The line above scales value1 from 0..1 to 0..255 with truncation, so 0.5 gives
				// 127. The fault code comes from the static faultCode rather than from the device
				// instance fetched next.
				curtisError = (int) CurtisControllerData.faultCode.getValue();
				CurtisControllerData ccd = CurtisControllerData.getInstance(device[0]);
				
				
				// Branch order matters: an off indicator clears text and mode even during a fault,
				// and a fault takes precedence over eco mode.
				if (indicatorState == 0) {
					curtisText = "";
				    curtisMode = 0;
				} else if (curtisError > 0) {
					curtisText = CurtisErrorData.getInstance().getErrorString(curtisError, curtisErrorToggle);
					// alternate the parts of the error text
					if (Utils.counterExpired(lastCurtisErrorPartTime, PART_MAX_TIME)) {
						lastCurtisErrorPartTime = System.currentTimeMillis();
						curtisErrorToggle = !curtisErrorToggle;
						// bChanged is needed because the toggle alone changes neither curtisMode
						// nor curtisError, which are what the early exit in visit compares.
						bChanged = true;
					} // if
					curtisMode = 1;
				} else if ((ccd != null) && (ccd.getEcoMode() > 0.0)) {
					curtisText = "ECO Mode";
					curtisMode = 3;
				} else {
					curtisText = "Normal Mode";
					curtisMode = 2;
				}
				break;
			} // case 4
		} // switch()
		
		// override if testbutton is pressed (during design)
		if (bTestState) {
			// The override runs after the mapping, so it always wins. Without inversion, a value1
			// above 1 shows 85 and anything else shows 255. Setting bChanged on each call makes
			// visit redraw on every update while the press is held.
			if (bInvertValue) {
				indicatorState = 0;
			} else {
				indicatorState = (value1 > 1) ? 85 : 255;
			}
			bChanged = true;
		} // if
	}

	/**
	 * collect runtime data, called by webserver thread
	 */
	@Override
	public String CollectWebserverData() {
		String sResult="";		
		if (system == SYSTEM_CURTIS) {
			// A Curtis fault is reported as state 999 instead of the indicator state. Other
			// systems report value1 truncated to an int.
			int iState = (curtisError > 0) ? 999 : indicatorState;
			sResult += "<div id=\"state\">" + iState + "</div>";		
		} else {
			sResult += "<div id=\"state\">" + (int)value1 + "</div>";
		}
		return (sResult); 
	} // collectWebServerData

	/**
	 * webserver action, nothing to do
	 */
	@Override
	public String DoWebserverAction(String action, String value) {
		return (""); 
	} // DoWebServerAction
}

/*
 * Runs a charger control clock. Each visit collects charger data into cid, maps the device and
 * charger codes to status strings, and draws the values, title and edit lines. A mouse press on a
 * locked clock toggles on/off or steps the current limit up or down. The webserver reads the same
 * values and can set on/off or the limit. iButtonState, iSpinnerButtonState, iSpinnerChange,
 * dCurrentLimit, bChanged and lastSwitchChanged are shared by the mouse, drawing and webserver
 * paths.
 */
package com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken;

import com.ralnemex.netwerk.data.nmea2000.ChargerInverterData;
import com.ralnemex.netwerk.gui.YCFormatter;

import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.TextDrawManager;

public class DigitaalMasterVoltChargeMaster extends KlokDataTypeMultiControl {

	public static final double xSpinnerButtonPerc = 0.01;
	public static final double ySpinnerButtonPerc = 0.825;
	public static final double wSpinnerButtonPerc = 0.475;
	public static final double hSpinnerButtonPerc = 0.28;
	public static final double xButtonPerc = 0.585;
	public static final double yButtonPerc = 0.825;
	public static final double wButtonPerc = 0.475;
	public static final double hButtonPerc = 0.175;
	
	
	/**
	 * Filled by DoActionsAndCollectData from cid's codes and read by visit and
	 * CollectWebserverData, so they stay empty until the first collect.
	 */
	String sDeviceStatus = "";
	String sChargerStatus = "";
	
	public int counter=0;

	/*********************************************************************
	 * visit
	 *********************************************************************/
	// tekent de klok
	public void visit(int drawMode) {
		int w=0, h=0;
		
			if(getWidth()==0||getHeight()==0)
				return;
			
			// Data is collected before drawing, so the status strings passed to the draw call
			// match the current cid values.
			DoActionsAndCollectData();
			bChanged=false;
			
			g2d=getGraphics2D(drawMode);
			
			w=getWidth();
			h=getHeight();
			
			// The layout is computed before either drawing branch, because both branches pass
			// energyLayout to the value drawing call.
			energyLayout.calculate(w, h, skinName, this);	
			
			if(drawMode==DRAWMODE_NORMAL) {
				// Voor scherm
				g2d.drawImage(KlokkenBuffer.getInstance().getDigitalBackgroundType1(id, w, h), 0, 0, null);
		        skinDrawFunctions.drawDigitalValueMastervoltChargeMaster(g2d, tdm, sDeviceStatus, sChargerStatus, cid, activeOutputs, drawMode, energyLayout, bSimpleMode, iButtonState, iSpinnerButtonState, dCurrentLimit.getValue(), w, h);
			}
			else {
			    // NIET voor scherm
				ChargerInverterData cidtemp = new ChargerInverterData();  
				cidtemp.bDraw4DataServer = true;    // zet tekst statisch
				if(drawMode==DRAWMODE_BACKGROUND) {
       			    BufferedImage bi = skinDrawFunctions.drawDigitalBackgroundType1(w, h);
       			    g2d.drawImage(bi, 0, 0, null);
       			}
			    skinDrawFunctions.drawDigitalValueMastervoltChargeMaster(g2d, tdm, sDeviceStatus, sChargerStatus, cidtemp, activeOutputs, drawMode, energyLayout, bSimpleMode, iButtonState, iSpinnerButtonState, dCurrentLimit.getValue(), w, h);
			    
			}
			// Other draw modes get only the background and values, with no title and no resize or
			// option lines.
			if(drawMode==DRAWMODE_NORMAL || drawMode==DRAWMODE_BACKGROUND) {
		        skinDrawFunctions.drawTitleDigital(g2d, getTitle(), tdm, iTitleAlignment, 0, 0, w, h, this.iLabelColor);              // klokomschrijving
				if(!bLocked)
			    	drawResizeAndOptionLines(g2d);	
			}

			// The spinner press highlight is drawn at most once, and the next visit shows the
			// spinner unpressed.
			iSpinnerButtonState = 0;
			g2d.dispose();
	}

	
	/*********************************************************************
	 * mousePressed()
	 *********************************************************************/
	 public void mousePressed(MouseEvent e) {

		super.mousePressed(e);
		// super always handles the press first. The on/off and spinner hit tests run only on a
		// locked clock and ignore the right button.
		if(bLocked && e.getButton()!=MouseEvent.BUTTON3) {		
		    
			int eX = e.getPoint().x;
			int eY = e.getPoint().y;
			double xDisplay = skinDrawFunctions.getXDisplay(getWidth(), getHeight());
			double yDisplay = skinDrawFunctions.getYDisplay(getWidth(), getHeight());
			double wDisplay = skinDrawFunctions.getWDisplay(getWidth(), getHeight());
			double hDisplay = skinDrawFunctions.getHDisplay(getWidth(), getHeight());
			
			//
			// spinner en onoff button abs. co ords
			//
	        double digitBackCurLimW = 0.54 * wDisplay;
	        double digitBackCurLimH = 0.25 * hDisplay;
	        double digitBackCurLimX = xDisplay;
	        double digitBackCurLimY = yDisplay + 0.27 * hDisplay;
	        
	        double digitBackOnOffW = 0.44 * wDisplay;
	        double digitBackOnOffH = 0.25 * hDisplay;
	        double digitBackOnOffX = xDisplay + 0.56 * wDisplay;
	        double digitBackOnOffY = yDisplay + 0.27 * hDisplay;
	        
			int tempState1 = iButtonState;
			
			// zoek onoff button klik
			if(eX >= digitBackOnOffX && eX < digitBackOnOffX + 1.25*digitBackOnOffW && eY >= digitBackOnOffY - 0.25*digitBackOnOffH && eY < digitBackOnOffY + 1.25*digitBackOnOffH) {
				// Only 0 becomes 1; any other stored state becomes 0.
				tempState1 = (iButtonState == 0) ? 1 : 0;
			}
			// zoek spinner button 1
			else if(eX >= digitBackCurLimX - 0.25*digitBackCurLimW && eX < digitBackCurLimX + 0.5*digitBackCurLimW && eY >= digitBackCurLimY - 0.25*digitBackCurLimH && eY < digitBackCurLimY + 1.25*digitBackCurLimH) {
				iSpinnerChange = -1;
			}
			// zoek spinner button 2
			else if(eX >= digitBackCurLimX + 0.5*digitBackCurLimW && eX < digitBackCurLimX + digitBackCurLimW && eY >= digitBackCurLimY - 0.25*digitBackCurLimH && eY < digitBackCurLimY + 1.25*digitBackCurLimH) {
				iSpinnerChange = 1;
			}
			if(iButtonState!=tempState1 || iSpinnerChange!=0) {
				lastSwitchChanged = System.currentTimeMillis();
				if(iButtonState!=tempState1) {
					iButtonState = tempState1;
					SetMastervoltOnOffChargeMaster(iButtonState);
				}
				if(iSpinnerChange!=0) {
					iSpinnerButtonState = (iSpinnerChange>0) ? 1 : -1;
					// Example: a limit of 7.8 plus 0.5 gives 8.3, which is clamped to 8 and sent
					// as 80 tenths.
					double newCurrentLimit = makeChargeMasterCurrentLimit(dCurrentLimit.getValue(), iSpinnerChange);
					dCurrentLimit.setValue(newCurrentLimit);
					SetMastervoltCurrentLimitChargeMaster((int)(newCurrentLimit*10));
				}
				
				DoUpdateForActions();
			}
		}
	}
		
	public void mouseReleased(MouseEvent e) {
		// A locked release clears the spinner press and forces a redraw through bChanged, and
		// returns without calling super.
		if(bLocked && e.getButton()!=MouseEvent.BUTTON3) {		
			iSpinnerButtonState = 0;
			iSpinnerChange = 0;
			bChanged = true;
			return;
		}
		super.mouseReleased(e);
	}

	/*********************************************************************
	 * methode die de klokinhoud bepaalt. Elke klok krijgt een type toegewezen
	 * dit geeft een string terug die de inhoud beschrijft
	 *********************************************************************/
	public String getType() {
		
		return "MVChargeMastertype";
	}
	
	/*********************************************************************
	 * doet de berekening en haalt alle data op die nodig zijn voor het tonen van de klok
	 *********************************************************************/
	public void DoActionsAndCollectData() {
		
		// cid must be filled before the switches below read deviceState and chargerState.
		CollectMastervoltDataChargeMaster();
		
		switch((int)cid.deviceState) {
			case 0:		sDeviceStatus = "Off"; break;
			case 1: 	sDeviceStatus = "Charging"; break;
			case 2: 	sDeviceStatus = "Alarm"; break;
			case 3: 	sDeviceStatus = "Stand-By"; break;
			default: 	sDeviceStatus = "No Data";
		}
		
		// Codes 9 to 12, any code above 15 and any negative code fall to the default "Fault".
		switch((int)cid.chargerState) {
			case 0:		sChargerStatus = "Not Charging"; break;
			case 1:		sChargerStatus = "Bulk"; break;
			case 2: 	sChargerStatus = "Absorption"; break;
			case 3:	 	sChargerStatus = "Overcharge"; break;
			case 4:	 	sChargerStatus = "Equalize"; break;
			case 5: 	sChargerStatus = "Float"; break;
			case 6: 	sChargerStatus = "No Float"; break;
			case 7: 	sChargerStatus = "Constant VI"; break;
			case 8: 	sChargerStatus = "Disabled"; break;
			case 13: 	sChargerStatus = "Reserved"; break;
			case 14: 	sChargerStatus = "Error"; break;
			case 15: 	sChargerStatus = "No Data"; break;
			default: 	sChargerStatus = "Fault";
		}

	}
	
	
	/*********************************************************************
	 * collectWebserverData()
	 * formatteer de interne data naar een string. Hoe de data geformatteerd word hangt af van het type klok
	 *********************************************************************/
	public String CollectWebserverData() {

		String result = "";
		
	    // The three output voltage fields all show cid.batteryVoltage, formatted with one decimal
	    // like the charge current.
	    tdm.setFormatter(TextDrawManager.FORMAT_1DECIMAL);
		result += "<div id=\"chargeCurrent\">"+ tdm.number2Text(cid.batteryCurrent) + " A</div>";
		result += "<div id=\"output1Voltage\">"+ tdm.number2Text(cid.batteryVoltage) + " V</div>";
		result += "<div id=\"output2Voltage\">"+ tdm.number2Text(cid.batteryVoltage) + " V</div>";
		result += "<div id=\"output3Voltage\">"+ tdm.number2Text(cid.batteryVoltage) + " V</div>";
		tdm.setFormatter(TextDrawManager.FORMAT_NODECIMALS);
		result += "<div id=\"deviceState\">"+ sDeviceStatus + "</div>";
		result += "<div id=\"chargeState\">"+ sChargerStatus + "</div>";
		result += "<div id=\"currentlimitvalue\">"+ YCFormatter.getInstance().formatDecimalsNaNEmpty(dCurrentLimit.getValue(),1) + "</div>";
		result += "<div id=\"currentlimittext\">"+ YCFormatter.getInstance().formatDecimals(dCurrentLimit.getValue(),1) + " A</div>";
		result += "<div id=\"buttonstate\">"+iButtonState + "</div>";

		return result;
	}
	
	
	/*********************************************************************
	 * doWebserverAction()
	 * voert een command (action) door op de klok. hoe het command word uitgevoerd hangt af van de klok en het commando
	 *********************************************************************/
	public String DoWebserverAction(String actionName, String actionValue) {
		// The timestamp is set before parsing, so it also changes for unknown actions and for
		// values that fail to parse.
		lastSwitchChanged = System.currentTimeMillis();
		
		try {
			// zet on off
    	 	if (actionName.equals("onoff")) {
				// The parsed value is stored and sent as given, with no check that it is 0 or 1.
				iButtonState = Integer.parseInt(actionValue);
				SetMastervoltOnOffChargeMaster(iButtonState);
    	 	}
    	 	// zet stroom limiet
    	 	else if (actionName.equals("spinner")) {
    	 		// dir 0 only clamps, so "12" becomes 8. The clamped whole number is sent as tenths.
    	 		int newCurrentLimit = (int)makeChargeMasterCurrentLimit(Integer.parseInt(actionValue), 0);
    	 		// Example: a request of 8 with a current limit of 5.5 gives 8 minus 5, so
    	 		// iSpinnerChange is 3. A decimal value such as "5.5" makes parseInt throw, and the
    	 		// method returns "failed".
    	 		iSpinnerChange = newCurrentLimit - (int)dCurrentLimit.getValue();
    	 		iSpinnerButtonState = (iSpinnerChange>0) ? 1 : -1;
    	 		dCurrentLimit.setValue(newCurrentLimit);
				SetMastervoltCurrentLimitChargeMaster(newCurrentLimit*10);
				// Both spinner fields are reset here, so a webserver change leaves no
				// pressed-button state for visit to draw.
				iSpinnerButtonState = 0;
				iSpinnerChange = 0;
    	 	}

			// Any action name without a parse error, including an unknown one, marks the clock
			// changed and returns "success".
			bChanged = true;
			
    	}
    	catch (NumberFormatException nfe) {
    		System.err.println("NumberFormatException DigitaalMultiControl2 doKlokAction");
    		return "failed";
    	}
		
		return "success";
	}	


    /*********************************************************************
	 * makeChargeMasterCurrentLimit()
	 *********************************************************************/
	 private double makeChargeMasterCurrentLimit(double currentLimit, int dir) {

		 // Each step of dir is half an amp, and the result is clamped to 0 to 8. For example, 0.3
		 // with dir -1 gives -0.2, which becomes 0.
		 currentLimit += 0.5 * dir;

		 if(currentLimit<0)
			 currentLimit=0;
		 if(currentLimit>8)
			 currentLimit=8;

	    return currentLimit;
	 }

}

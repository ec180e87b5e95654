/*
 * Shows battery shunt voltage, current, state of charge and time remaining, rotating through all
 * configured shunts. postInit counts the shunts from the device slots, and each
 * DoActionsAndCollectData call loads the active shunt's values into cid and advances to the next
 * shunt every eighth call. visit and CollectWebserverData both present cid, and the web output
 * also reports the shunt count and index.
 */
package com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken;

import com.ralnemex.netwerk.service.navigatie.layers.datascherm.TextDrawManager;

public class DigitaalWPWIB extends KlokDataTypeMultiControl {

	private int iNrShunts = 1;
	private int iActiveShunt = 0;
	private int counter = 0;
	
	public DigitaalWPWIB() {
		super();
		iUpdateSpeed = 500;
	}
	
	public void visit(int drawMode) {
		 if(getWidth()==0 || getHeight()==0 ) return;
		 DoActionsAndCollectData();
		 bChanged=false;
		  g2d = getGraphics2D(drawMode);
		  int w = getWidth();
		  int h = getHeight();

		  if (drawMode == DRAWMODE_BACKGROUND || drawMode == DRAWMODE_NORMAL) {
			  g2d.drawImage(KlokkenBuffer.getInstance().getDigitalBackgroundShunt(tdm,id,w,h), 0, 0, null);
		  }
		  skinDrawFunctions.drawDigitalValueShunt(g2d, tdm, cid, drawMode, w, h, iNrShunts, iActiveShunt);
		  if (drawMode == DRAWMODE_NORMAL || drawMode == DRAWMODE_BACKGROUND)	skinDrawFunctions.drawTitleDigital(g2d,getTitle(),tdm,iTitleAlignment,0,0,w,(int)(.8*w),iLabelColor);
		  if (drawMode == DRAWMODE_NORMAL && !bLocked) drawResizeAndOptionLines(g2d);
		  g2d.dispose();          

	}

	public String getType(){
		return "WPWIBtype";
	}

	public void postInit() {
		super.postInit();
		// Reset before recounting, so calling postInit again does not add to an old count.
		iNrShunts = 1;
		iActiveShunt = 0;
		// Slots 1 to 5 are checked, and each slot other than -1 adds one to the always-present
		// shunt 0.
		for (int i = 1; i < 6; i++) {
			if (getDevice(i) != -1) iNrShunts++;
		}
	}

	public void DoActionsAndCollectData() {
		CollectWPBatteryMonitorData(iActiveShunt);
		// The counter is reset when it fires, so with 2 shunts the display switches on calls 8, 16
		// and so on, alternating 0 and 1.
		if (iNrShunts > 1 && ++counter % 8 == 0) {
			counter = 0;
			iActiveShunt = (iActiveShunt + 1) % iNrShunts;
		}
	}


	@Override
	public String CollectWebserverData() {
		String result = "";

		result += "<div id=\"nrShunts\">" + iNrShunts + "</div>";
		// With a single shunt, only nrShunts is sent and the activeShunt div is left out.
		if (iNrShunts > 1) result += "<div id=\"activeShunt\">" + iActiveShunt + "</div>";

		tdm.setFormatter(TextDrawManager.FORMAT_1DECIMAL);
		result += "<div id=\"batteryShuntVoltage\">" + tdm.number2Text(cid.batteryShuntVoltage) + "</div>";
		result += "<div id=\"batteryShuntCurrent\">" + tdm.number2Text(cid.batteryShuntCurrent) + "</div>";

		tdm.setFormatter(TextDrawManager.FORMAT_NODECIMALS);
		result += "<div id=\"batteryStateOfCharge\">" + tdm.number2Text(cid.batteryStateOfCharge) + "</div>";
		// Time remaining is stored in minutes and is sent as hour text rather than as a number.
		result += "<div id=\"batteryTimeRemaining\">" + TextDrawManager.Minutes2HourText(cid.batteryTimeRemaining) + "</div>";
		return result;
	}

	@Override
	public String DoWebserverAction(String actionName, String actionValue) {
		return "no action defined";
	}

}

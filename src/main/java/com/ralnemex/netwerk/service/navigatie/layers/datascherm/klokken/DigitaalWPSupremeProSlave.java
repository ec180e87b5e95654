/*
 * Shows voltage, current and output load for up to three charger outputs on an NMEA 2000 network
 * and lets a web client set the current limit. DoActionsAndCollectData first runs any pending
 * action and then, when none is pending, fills the three BatteryData entries from battery status
 * messages for device slots 0 to 2, plus output percentages from a proprietary message. A current
 * limit request is clamped, stored and applied after a delay by DoActions, and data collection
 * pauses in the meantime. visit draws the stored values, and CollectWebserverData formats them as
 * HTML divs.
 */
package com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken;

import com.ralnemex.netwerk.data.nmea2000.BatteryStatusData;
import com.ralnemex.netwerk.data.nmea2000.ManProprietarySFAddressedYachtcontrol;
import com.ralnemex.netwerk.general.Utils;

import java.awt.event.MouseEvent;
import java.util.ArrayList;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.TextDrawManager;

public class DigitaalWPSupremeProSlave extends KlokDataTypeMultiControl {
	public class BatteryData {
		/**
		 * NaN means no reading yet; an entry keeps NaN until a battery status message arrives for
		 * its slot.
		 */
		public double voltage = Double.NaN;
		public double current = Double.NaN;
		public double output = Double.NaN;
	}
	private ArrayList<BatteryData> al;
	
	public DigitaalWPSupremeProSlave() {
		super();
		iUpdateSpeed = 500;
		// Exactly three entries are created; indexes 0 to 2 match the device and instance slots,
		// and get(1) and get(2) are used unconditionally elsewhere.
		al = new ArrayList<BatteryData>();
		al.add(0,new BatteryData());
		al.add(1,new BatteryData());
		al.add(2,new BatteryData());
	}

	public int counter = 0;
	public void visit(int drawMode) {
		 if(getWidth()==0 || getHeight()==0 ) return;
		 DoActionsAndCollectData();
		 bChanged=false;
		  g2d = getGraphics2D(drawMode);
		  int w = getWidth();
		  int h = getHeight();
		  int iDrawCount = getActiveOutputs(); 

		  if (drawMode == DRAWMODE_BACKGROUND || drawMode == DRAWMODE_NORMAL) {
			  g2d.drawImage(KlokkenBuffer.getInstance().getDigitalBackgroundWPSupremeProSlave(tdm,id,w,h,iDrawCount,bHideCurrentLimitAdjust,bShowGeneratorInfo), 0, 0, null);
		  }
		  skinDrawFunctions.drawDigitalValueWPSupremeProSlave(g2d, tdm,al.get(0),al.get(1),al.get(2),drawMode,iSpinnerButtonState, dPowerLimit.getValue(), w, h, system, iDrawCount, bHideCurrentLimitAdjust,bShowGeneratorInfo);
		  if (drawMode == DRAWMODE_BACKGROUND || drawMode == DRAWMODE_NORMAL)	skinDrawFunctions.drawTitleDigital(g2d,getTitle(),tdm,iTitleAlignment,0,0,w,(int)(.8*w),iLabelColor);
		  if (drawMode == DRAWMODE_NORMAL && !bLocked) drawResizeAndOptionLines(g2d);
		  g2d.dispose();          

	}

	private int getDrawCount() {
		  int iDrawCount = 1;
		  // A value of -1 marks an unused slot. For example, device[1]=5 and device[2]=-1 give 2,
		  // while device[1]=-1 gives 1 even if device[2] is set.
		  if (device[1] > -1 && device[2] > -1) iDrawCount = 3;
		  else if (device[1] > -1) iDrawCount = 2;
		  return iDrawCount;
	}
	
	public void mousePressed(MouseEvent e) {
		super.mousePressed(e);
		if (bLocked && e.getButton()!=MouseEvent.BUTTON3) return;
	}
	
	public void mouseReleased(MouseEvent e) {
		super.mouseReleased(e);
	}

	public String DoWebserverAction(String actionName, String actionValue) {
		try {
			try {
				if (actionName.equals("currentLimit")) {
					iSpinnerChange = 0;
					// The value is parsed as an integer, so "16" becomes 16.0 and "16.5" throws
					// NumberFormatException, which returns "failed" without changing the limit.
					double newCurrentLimit = Integer.parseInt(actionValue);
					queueCurrentLimit(newCurrentLimit);
				}
	
				// Set for any action name, including unknown ones, which then also return
				// "success".
				bChanged = true;
			}
			catch (NumberFormatException nfe) {
				System.err.println("NumberFormatException DigitaalMultiControl doKlokAction");
				return "failed";
			}
		}
		catch (Throwable t) {
			return "failed";
		}
		return "success";
	}

	public void queueCurrentLimit(double newPowerLimit) {
		// Clamped into the allowed range; for example, with a maximum of 30, a request of 40 is
		// stored as 30.
		if (newPowerLimit > dPowerLimitMax) {
			newPowerLimit = dPowerLimitMax;
		}
		else if (newPowerLimit < dPowerLimitMin) {
			newPowerLimit = dPowerLimitMin;
		}
		dPowerLimit.setValue(newPowerLimit);
		// Starts the 2-second delay that DoActions waits before sending; type 1 marks a pending
		// current limit.
		lastActionTime = System.currentTimeMillis();
		lastActionType = 1;
		lastActionVal = newPowerLimit;
		DoUpdateForActions();
	}
	public String getType(){
		return "WPSupremeProSlavetype";
	}

	@Override
	public void DoActionsAndCollectData() {
		DoActions();
		// Readings are refreshed only when no action is pending, so while a current limit is
		// waiting or settling the previous values stay on screen.
		if (lastActionType == 0) {
			CollectWPBCSupremeProData();
			double dLoadPercentageOutput1 = 0.0d;
			double dLoadPercentageOutput2 = 0.0d;
			double dLoadPercentageOutput3 = 0.0d;
	
			ManProprietarySFAddressedYachtcontrol propWhisperPower = ManProprietarySFAddressedYachtcontrol.getInstance(device[0], instance[0], 160);
			// The load percentages stay 0 when no proprietary message is available for slot 0.
			if (propWhisperPower != null ) {
				dLoadPercentageOutput1 = propWhisperPower.getData2();
				dLoadPercentageOutput2 = propWhisperPower.getData3();
				dLoadPercentageOutput3 = propWhisperPower.getData4();
			}
			BatteryStatusData bsd = BatteryStatusData.getInstance(device[0],instance[0]);
			if (bsd != null) {
				al.get(0).voltage = bsd.getBatteryStatusPotential();
				al.get(0).current = bsd.getBatteryStatusCurrent();
				al.get(0).output = dLoadPercentageOutput1;
			}
			// Slot 2 is read only when slot 1 is in use, matching the rule in getDrawCount.
			if (device[1] != -1) {
				bsd = BatteryStatusData.getInstance(device[1],instance[1]);
				if (bsd != null) {
					al.get(1).voltage = bsd.getBatteryStatusPotential();
					al.get(1).current = bsd.getBatteryStatusCurrent();
					al.get(1).output = dLoadPercentageOutput2;
				}
				if (device[2] != -1) {
					bsd = BatteryStatusData.getInstance(device[2],instance[2]);
					if (bsd != null) {
						al.get(2).voltage = bsd.getBatteryStatusPotential();
						al.get(2).current = bsd.getBatteryStatusCurrent();
						al.get(2).output = dLoadPercentageOutput3;
					}
				}
			}
		}
	}

	@Override
	public String CollectWebserverData() {
		String result = "";

		result += "<div id=\"drawCount\">" + getDrawCount() + "</div>";

		// The shared formatter is switched per field, with no decimals for voltage and one decimal
		// for current and output; the last setting stays on tdm after this method returns.
		tdm.setFormatter(TextDrawManager.FORMAT_NODECIMALS);
		result += "<div id=\"voltage_01\">" + tdm.number2Text(al.get(0).voltage) + "</div>";
		tdm.setFormatter(TextDrawManager.FORMAT_1DECIMAL);
		result += "<div id=\"current_01\">" + tdm.number2Text(al.get(0).current) + "</div>";
		result += "<div id=\"output_01\">" + tdm.number2Text(al.get(0).output) + "</div>";


		tdm.setFormatter(TextDrawManager.FORMAT_NODECIMALS);
		result += "<div id=\"voltage_02\">" + tdm.number2Text(al.get(1).voltage) + "</div>";
		tdm.setFormatter(TextDrawManager.FORMAT_1DECIMAL);
		result += "<div id=\"current_02\">" + tdm.number2Text(al.get(1).current) + "</div>";
		result += "<div id=\"output_02\">" + tdm.number2Text(al.get(1).output) + "</div>";

		tdm.setFormatter(TextDrawManager.FORMAT_NODECIMALS);
		result += "<div id=\"voltage_03\">" + tdm.number2Text(al.get(2).voltage) + "</div>";
		tdm.setFormatter(TextDrawManager.FORMAT_1DECIMAL);
		result += "<div id=\"current_03\">" + tdm.number2Text(al.get(2).current) + "</div>";
		result += "<div id=\"output_03\">" + tdm.number2Text(al.get(2).output) + "</div>";

		return result;
	}


	private void DoActions() {
		// The command is sent once, at least 2000 ms after the last queued request, and a non-zero
		// lastWaitAfterActionTime prevents a resend. A new request within those 2000 ms restarts
		// the delay because lastActionTime is overwritten.
		if (lastActionTime != 0 && lastWaitAfterActionTime == 0 && Utils.counterExpired(lastActionTime, 2000)) {
			switch (lastActionType) {
			case 1:
				SetWhisperPowerCurrentLimit(lastActionVal);
				break;
			}
			lastWaitAfterActionTime  = System.currentTimeMillis();
		}
		// Example: a request queued at t=0 is sent on the first call after t=2000, say at 2500,
		// and the wait ends on the first call after 6500.
		if (lastWaitAfterActionTime != 0 && Utils.counterExpired(lastWaitAfterActionTime, 4000)) {
			endActionWait();
		}
	}

}

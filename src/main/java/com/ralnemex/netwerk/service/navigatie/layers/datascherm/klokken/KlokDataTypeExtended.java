/*
 * Base for switch-like tiles that drive outputs on several bus systems and follow CAPI2 status.
 * The constructor registers the tile with the shared Capi2Parser, and dispose must be called to
 * unregister it. propertyChange splits each event value on commas and, for a matching instance,
 * updates the on flag, the fault flags and capi2State, then sets bChanged so the tile redraws.
 * doSwitchAction records the switch time and sends the command for the configured system. The
 * Get*ButtonState methods read the current state back into value1.
 */
package com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken;

import com.ralnemex.netwerk.connection.Capi2.Capi2Functions;
import com.ralnemex.netwerk.connection.Capi2.Capi2Interface;
import com.ralnemex.netwerk.connection.Capi2.Capi2Parser;
import com.ralnemex.netwerk.connection.nmea2000.N2kOutManager;
import com.ralnemex.netwerk.connection.omron.OmronIO;
import com.ralnemex.netwerk.data.jetten.JettenData;
import com.ralnemex.netwerk.data.jetten.JettenEnum;
import com.ralnemex.netwerk.data.nmea2000.BinarySwitchBankStatusData;
import com.ralnemex.netwerk.data.nmea2000.CZONEData;
import com.ralnemex.netwerk.data.nmea2000.SwitchBankControlData;
import com.ralnemex.netwerk.data.phoenix.PhoenixData;
import com.ralnemex.netwerk.general.Utils;
import com.ralnemex.netwerk.service.navigatie.layers.nmea.NMEAInterface;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

public abstract class KlokDataTypeExtended extends KlokDataType implements PropertyChangeListener {

	/**
	 * Each prev* twin holds the earlier value of its field, for subclasses that compare old and
	 * new state.
	 */
	protected int capi2State = 0, prevCapi2State = 0;
	protected int indicatorState = 0, prevIndicatorState = 0;
	protected boolean capi2On = false, prevCapi2On = false;
	protected boolean buttonState = false, prevButtonState = false;
	protected boolean activeIconState = false, prevActiveIconState = false;
	protected boolean timerSwitchOn = false, prevTimerSwitchOn = false;
	protected boolean bShortCircuited = false, bOutputOpen = false, bOverloaded = false, bHot = false, bCurrentHigh = false, bSwitchOpen = false;
	protected long lastTimeSwitchOn = 0;
	protected long lastTimeSwitchOff = 0;

	public KlokDataTypeExtended(){
		iUpdateSpeed = 100;
		Capi2Parser.getInstance().addPropertyChangeListener(this);
	}

	@Override
	public void dispose() {
		Capi2Parser.getInstance().removePropertyChangeListener(this);
		super.dispose();
	}
	
	public void propertyChange(PropertyChangeEvent evt) {
		if(system == SYSTEM_CAPI2){
			// Tiles of type sysresetschakelaartype ignore every CAPI2 event.
			if(!getType().equalsIgnoreCase("sysresetschakelaartype")){
	            String[] evtProperties = ((String)evt.getNewValue()).split(",");
	            int[] modeAndInstance = Capi2Functions.convertInstance(instance[0]);
	    		// An event is applied only when its first field equals element 0 of the converted
	    		// instance; element 1 then decides which event names apply, 0 for keyboard events
	    		// and 1 for the others.
	    		if(Integer.valueOf(evtProperties[0]).intValue() != modeAndInstance[0]){
	    			return;
	    		}
				if(evt.getPropertyName().equalsIgnoreCase("TYPE_LBKEYBOARD") && modeAndInstance[1] == 0){
					if(Integer.valueOf(evtProperties[1]).intValue() == 1){
						capi2On = true;
					}
					else{
						capi2On = false;
					}
					bChanged = true;
				}
				else if(evt.getPropertyName().equalsIgnoreCase("TYPE_LBSLAVESTATUS") && modeAndInstance[1] == 1){
					// The status fields are applied only when field 8 is 0, but bChanged is set
					// either way.
					if(Integer.valueOf(evtProperties[8]).intValue() == 0){
						capi2On = (Integer.valueOf(evtProperties[4]).intValue() == 1);
						bShortCircuited = (Integer.valueOf(evtProperties[2]).intValue() == 1);
						bOutputOpen = (Integer.valueOf(evtProperties[3]).intValue() == 1);
						bOverloaded = (Integer.valueOf(evtProperties[1]).intValue() == 1);
						bHot = (Integer.valueOf(evtProperties[5]).intValue() == 1);
						bCurrentHigh = (Integer.valueOf(evtProperties[6]).intValue() == 1);
						bSwitchOpen = (Integer.valueOf(evtProperties[7]).intValue() == 1);
						// Overload, short circuit, open output or high current force the tile off
						// with state 0; the hot and switch-open flags do not.
						if(checkErrors()){
							capi2On = false;
							capi2State = 0;
						}
					}
					bChanged = true;
				}
				
				else if(evt.getPropertyName().equalsIgnoreCase("TYPE_LBPOWERCONTROL") && modeAndInstance[1] == 1){
					capi2State = Integer.valueOf(evtProperties[1]);
					bChanged = true;
				}
				else if(evt.getPropertyName().equalsIgnoreCase("TYPE_LBANALOGRESPONSE") && modeAndInstance[1] == 1){
					capi2State = Integer.valueOf(evtProperties[2]);
					bChanged = true;
				}
			}
		}
	}
	
	public void postInit(){
		super.postInit();
	}
	
	protected boolean checkErrors(){
		return bOverloaded || bShortCircuited || bOutputOpen || bCurrentHigh;
	}
	
	protected boolean doSwitchAction(boolean onoff){
		return doSwitchAction(onoff,0.,0.,true);
	}
	
	protected boolean doSwitchAction(boolean onoff, boolean setDataObjectAlso){
		return doSwitchAction(onoff,0.,0.,setDataObjectAlso);
	}

	protected boolean doSwitchAction(boolean onoff, double delayOn, double delayOff){
		return doSwitchAction(onoff,delayOn,delayOff,true);
	}
	
	/**
	 * Returns true once a command has been issued, except for Jetten, which always returns false,
	 * and for an unknown system.
	 */
	protected boolean doSwitchAction(boolean onoff, double delayOn, double delayOff, boolean setDataObjectAlso){
		if(onoff){
			lastTimeSwitchOn = System.currentTimeMillis();
		}
		else{
			lastTimeSwitchOff = System.currentTimeMillis();
		}
		switch(system){
			case SYSTEM_NMEA2000://NMEA2000
				if(dataSource.equalsIgnoreCase("PropEBPswitch")){
					if(onoff){
						// Only the on action sends for this source, with -1 in each data byte.
						N2kOutManager.getInstance().SendEmpirBusPGN65280Bytes(instance[0], identifier[0], -1, -1, -1, -1);
					}
				}
				else if(dataSource.equalsIgnoreCase("PropEBPswitch2")){
					// Uses the third instance and identifier entry when device[2] is configured
					// and the button is currently on; otherwise it uses the first.
					int index = 0;
					if(device[2] >= 0){
						if(buttonState){
							index = 2;
						}
					}
					// The identifier is split into byte and bit; for identifier 13, that gives
					// byte 1 and bit 5, so 32 is sent in the second byte and 0 elsewhere. A
					// negative identifier is treated as 0, and a byte index of 5 or more leaves
					// all bytes 0.
					int iByte = Math.max(0,identifier[index])/8;
					int iBit = Math.max(0,identifier[index])%8;
					int iVal = 1<<iBit;
					if(onoff){
						N2kOutManager.getInstance().SendEmpirBusPGN65280Bytes(Math.max(0,instance[index]), iByte == 0?iVal:0, iByte == 1?iVal:0, iByte == 2?iVal:0, iByte == 3?iVal:0, iByte == 4?iVal:0);
					}
					else{
						N2kOutManager.getInstance().SendEmpirBusPGN65280Bytes(Math.max(0,instance[index]), 0, 0, 0, 0, 0);
					}
				}
				else{
					// When asked, the local status and control objects are set to 1 or 0 before
					// the message goes out.
					if(setDataObjectAlso){
						BinarySwitchBankStatusData bsbsd = BinarySwitchBankStatusData.getInstance(device[0], instance[0]);
						if(bsbsd != null){
							bsbsd.setBinarySwitchBankStatusValue(identifier[0], onoff?1.:0.);
						}
						SwitchBankControlData sbcd = SwitchBankControlData.getInstance(instance[0]);
						if(sbcd != null){
							sbcd.setSwitchBankControlStatusValue(identifier[0], onoff?1.:0.);
						}
					}
					N2kOutManager.getInstance().SendSwitchBankCtrlMessage(instance[0], identifier[0], onoff);
				}
				return true;
			case SYSTEM_CAPI2://CAPI2
				if(onoff){
					Capi2Interface.getInstance().output(onoff,delayOn,instance[0]);
				}
				else{
					Capi2Interface.getInstance().output(onoff,delayOff,instance[0]);
				}
				return true;
			case SYSTEM_CZONE://C-Zone
				if(onoff){
					value1 = 1;
					// Field 6 carries the command, 1 for on and 2 for off; fields 2 to 5 are
					// parsed as hex keys for the data lookup below.
					sPropMsgArray[6] = "1";
				}
				else{
					value1 = 0;
					sPropMsgArray[6] = "2";
				}
				N2kOutManager.getInstance().SendCZONECommandMessage(sPropMsgArray);
				if(setDataObjectAlso){
					CZONEData czd = CZONEData.getInstance(39207, Integer.parseInt(sPropMsgArray[2], 16), Integer.parseInt(sPropMsgArray[3], 16),
							Integer.parseInt(sPropMsgArray[4], 16), Integer.parseInt(sPropMsgArray[5], 16));
					if(czd != null){
						czd.setData5(Integer.parseInt(sPropMsgArray[6], 16));
					}
					else{
						CZONEData.setManufacturerId(39207);
						CZONEData.setLastData1(Integer.parseInt(sPropMsgArray[2], 16));
						CZONEData.setLastData2(Integer.parseInt(sPropMsgArray[3], 16));
						CZONEData.setLastData3(Integer.parseInt(sPropMsgArray[4], 16));
						CZONEData.setLastData4(Integer.parseInt(sPropMsgArray[5], 16));
						CZONEData.getInstanceForDataSetting().setData5(Integer.parseInt(sPropMsgArray[6], 16));
					}
				}
				return true;
			case SYSTEM_JETTEN://Jetten
				// Identifiers are 1-based indexes into JettenEnum, so 0 or less sends nothing.
				if(identifier[0] <= 0) return false;
				if(onoff){
					int press = JettenEnum.values()[identifier[0]-1].getPressed();
					byte[] ba2SendPress = JettenData.makeJettenPressMessage(press);
					if(ba2SendPress != null){
						NMEAInterface.getInstance().sendJettenData(ba2SendPress);
					}
				}
				else{
					int release = JettenEnum.values()[identifier[0]-1].getReleased();
					byte[] ba2SendRelease = JettenData.makeJettenPressMessage(release);
					if(ba2SendRelease != null){
						NMEAInterface.getInstance().sendJettenData(ba2SendRelease);
					}
				}
				// After the press or release is sent, the stored state for this key is reset to 0.
				JettenData.getInstance().setValue(JettenEnum.values()[identifier[0]-1].getState(), (byte)0);
				return false;
			case SYSTEM_OMRON://OMRON
				if(onoff){
					value1 = 1;
				}
				else{
					value1 = 0;
				}
				// Writes the output bit at identifier minus 1 in the same area that
				// GetOmronButtonState reads.
				OmronIO.WriteIOBit(0x0c80, identifier[0]-1, (int)value1);
				return true;
			case SYSTEM_PHOENIX://phoenix
				PhoenixData.getInstance().sendBitValue(device[0], instance[0], identifier[0], onoff);
				return true;
		}
		return false;
	}
	
	protected void GetOmronButtonState(){
		OmronIO.ReadIOBit(0x0c80, identifier[0]-1);
	}


	protected void GetCZONEButtonState(){
		CZONEData czd = CZONEData.getInstance(39207, Integer.parseInt(sPropMsgArray[2], 16), Integer.parseInt(sPropMsgArray[3], 16),
				Integer.parseInt(sPropMsgArray[4], 16), Integer.parseInt(sPropMsgArray[5], 16));
		if(czd != null){
			try{
				// Only the low four bits count: 0x21 gives 1, which sets value1 to 1; 2 sets it to
				// 0, and any other value leaves value1 unchanged.
				int value = czd.getData5() & 0x0f;
				if(value == 1){
					value1 = 1;
				}
				else if(value == 2){
					value1 = 0;
				}
			}
			catch(NumberFormatException nfe){
				nfe.printStackTrace();
			}
		}
	}
	
	protected void GetJettenButtonState(){
		if(identifier[0] <= 0) return;
		int state = JettenEnum.values()[identifier[0]-1].getState();
		value1 = JettenData.getInstance().getValue(state);
	}
	
	protected boolean checkPulseExpired(double delayOn){
		// True only for a nonzero delay while the button is on; a delayOn of 1.5 is checked as
		// 1500 against lastTimeSwitchOn, which doSwitchAction sets in milliseconds.
		return delayOn != 0. && buttonState && Utils.counterExpired(lastTimeSwitchOn, (int)(delayOn*1000.));
	}
	    
}

/*
 * Keeps up to two managers, numbered 1 and 2, each wrapping its own DigitaalMultiControl. It
 * forwards device instance choices, current limit, button state and data collection requests to
 * that control. The manager adds no state of its own; all values live in the wrapped control.
 */
package com.ralnemex.netwerk.data.dataserver;

import com.ralnemex.netwerk.data.nmea2000.ChargerInverterData;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.DigitaalMultiControl;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.KlokDataTypeMultiControl;

public class EnergieManager{
	
	/**
	 * Slot i-1 holds manager i, so getInstance accepts only 1 and 2; any other number throws
	 * ArrayIndexOutOfBoundsException.
	 */
	private static EnergieManager[] _instance = new EnergieManager[2];
	
	KlokDataTypeMultiControl multicontrol = new DigitaalMultiControl();
	
	private EnergieManager()
	{
		// A new manager starts with its AC in, AC out and DC instances all at -1.
		multicontrol.setDataServerInstances(-1, -1, -1);
	}
	
	public static EnergieManager getInstance(int i)
	{
		if(_instance[i-1] == null)
			_instance[i-1] = new EnergieManager();
		return _instance[i-1];
	}
	
	public void setInstances(int acIn, int acOut, int dc)
	{
		multicontrol.setDataServerInstances(acIn, acOut, dc);
	}
	
	public void setACInInstance(int i)
	{
		multicontrol.setDeviceInstanceACIn(i);
	}
	
	public int getACInInstance()
	{
		return multicontrol.getDeviceInstanceACIn();
	}
	
	public void setACOutInstance(int i)
	{
		multicontrol.setDeviceInstanceACOut(i);
	}
	
	public int getACOutInstance()
	{
		return multicontrol.getDeviceInstanceACOut();
	}
	
	/**
	 * One number serves as both the DC and the shunt device instance; the getter reports the DC
	 * one.
	 */
	public void setDCShuntInstance(int i)
	{
		multicontrol.setDeviceInstanceDC(i);
		multicontrol.setDeviceInstanceShunt(i);
	}
	
	public int getDCShuntInstance()
	{
		return multicontrol.getDeviceInstanceDC();
	}
	
	public void changeCurrentLimit(int instance, int theChange)
	{
		// Example: a limit of 16 changed by -2 gives 14, which is stored and then sent along with
		// the change of -2. A fractional result is cut toward zero by the int casts.
		double newCurrentLimit = multicontrol.getCurrentLimit() + theChange;
		setCurrentLimit(instance,newCurrentLimit);
		
		multicontrol.SetVictronCurrentLimit(instance, (int)newCurrentLimit, theChange);
	}
	
	public double getCurrentLimit(int instance)
	{
		return multicontrol.getCurrentLimit();
	}
	
	public void setCurrentLimit(int instance, double value)
	{
		multicontrol.setCurrentLimit((int)value);
	}
	
	public int getButtonState(int instance)
	{
		return multicontrol.getButtonState();
	}
	
	/**
	 * Passes the state on to SetVictronState instead of storing it here; getButtonState reads what
	 * the control reports.
	 */
	public void setButtonState(int instance, int state)
	{
		multicontrol.SetVictronState(instance, state);
	}
	
	public ChargerInverterData getChargerInverterData(){
		return multicontrol.getChargerInverterData();
	}
	
	public void CollectACInData(int DeviceInstanceACIn, int ACInPhase)
	{
		multicontrol.CollectACInData(DeviceInstanceACIn, ACInPhase);
	}
	
	public void CollectACOutData(int DeviceInstanceACOut, int ACOutPhase)
	{
		multicontrol.CollectACOutData(DeviceInstanceACOut, ACOutPhase);
	}
	
	public void CollectBatteryData(int DeviceInstanceDC, int PGNInstanceDCBattery)
	{
		multicontrol.CollectBatteryData(DeviceInstanceDC, PGNInstanceDCBattery);
	}
	
	public void CollectShuntData(int DeviceInstanceShunt, int PGNInstanceShuntBattery, int PGNInstanceShuntDCStatus)
	{
		multicontrol.CollectShuntData(DeviceInstanceShunt, PGNInstanceShuntBattery, PGNInstanceShuntDCStatus);
	}
	
	public void CollectVictronData(int DeviceInstanceDC, int PGNInstanceDCSwitchBank)
	{
		multicontrol.CollectVictronData(DeviceInstanceDC, PGNInstanceDCSwitchBank);
	}
}

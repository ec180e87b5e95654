/*
 * Keeps one record of controller readings per device instance in a static list, each reading held
 * in a NavData. setInstances selects a device instance and creates its record if none exists yet.
 * getInstanceForDataSetting then returns that selected record to whoever fills in values, while
 * getInstance looks a record up by any instance number. Each record links its RPM value to an RPM
 * alarm when built, and initAlarmObjectConnections repeats that link for every record. The getMSG
 * methods join groups of readings into key:value text separated by bars.
 */
package com.ralnemex.netwerk.data.curtis;

import com.ralnemex.netwerk.data.NavData;
import com.ralnemex.netwerk.data.alarm.AlarmItem;
import com.ralnemex.netwerk.data.alarm.AlarmObject;

import java.util.ArrayList;

public class CurtisControllerData {

	/**
	 * Expiry passed to every NavData here except TotalHours, which is built without one.
	 */
	private static int EXPIRE_TIME = 4;
	public static NavData faultCode = new NavData(0, EXPIRE_TIME);
	
	/**
	 * Entries are only added, one per distinct device instance, and never removed.
	 */
	private static ArrayList<CurtisControllerData> controllerData = new ArrayList<CurtisControllerData>();

	private void initAlarmObjects()
	{
		// Attaches an RPM alarm carrying this record's device instance to the RPM value.
		EngineRPM.checkAndSetNavDataAlarm(new AlarmObject(AlarmItem.RPM, 4, CurtisDeviceInstance, 0));
	}
	/**
	 * Re-attaches the RPM alarm on every record created so far, holding the class lock while it
	 * walks the list.
	 */
	public static synchronized void initAlarmObjectConnections(){
		for(CurtisControllerData ccd:controllerData){
			ccd.initAlarmObjects();
		}
	}
	
	/**
	 * Device instance chosen by the latest setInstances call, read by getInstanceForDataSetting.
	 */
	private static int lastSetCurtisDeviceInstance = 0;
	private int CurtisDeviceInstance = 0;
	
	private NavData EngineRPM = new NavData(Double.NaN, EXPIRE_TIME);
	private NavData BatteryCurrent = new NavData(Double.NaN, EXPIRE_TIME);
	private NavData BatteryChargePercentage = new NavData(Double.NaN, EXPIRE_TIME);
	private NavData EcoMeterOutput = new NavData(Double.NaN, EXPIRE_TIME);
	/**
	 * EcoMode starts at -1 while the other readings start at NaN.
	 */
	private NavData EcoMode = new NavData(-1, EXPIRE_TIME);
	private NavData EngineTemp = new NavData(Double.NaN, EXPIRE_TIME);
	private NavData ControllerTemp = new NavData(Double.NaN, EXPIRE_TIME);
	private NavData MotorPowerKW = new NavData(Double.NaN, EXPIRE_TIME);
	private NavData KeySwitchVoltage = new NavData(Double.NaN, EXPIRE_TIME);
	private NavData Time2Sail = new NavData(Double.NaN, EXPIRE_TIME);
	private NavData TotalHours = new NavData(Double.NaN);
		
	
	private CurtisControllerData(int _deviceInstance){
		this.CurtisDeviceInstance = _deviceInstance;
		initAlarmObjects();
	}
	
	/**
	 * Example: calling setInstances(3) twice creates one record for instance 3 and leaves it as
	 * the target of getInstanceForDataSetting.
	 */
	public static void setInstances(int _deviceInstance){
		lastSetCurtisDeviceInstance = _deviceInstance;
		if(getInstanceForDataSetting() == null)
			controllerData.add(new CurtisControllerData(lastSetCurtisDeviceInstance));
	}
	
	/**
	 * Gives null before any setInstances call, since the list is then empty; once setInstances has
	 * run, a matching record exists.
	 */
	public static CurtisControllerData getInstanceForDataSetting()
	{
		for(CurtisControllerData d:controllerData){
			if(d.getDeviceInstance() == lastSetCurtisDeviceInstance)
				return d;
		}
		return null;
	}
	
	public static CurtisControllerData getInstance(int _deviceInstance){
		// -1 is treated as instance 0, so getInstance(-1) and getInstance(0) return the same
		// record; an instance with no record gives null.
		if(_deviceInstance == -1)
			_deviceInstance = 0;
		for(CurtisControllerData d:controllerData){
			if(d.getDeviceInstance() == _deviceInstance)
				return d;
		}
		return null;
	}
	
	
	public int getDeviceInstance(){
		return this.CurtisDeviceInstance;
	}
	
	public double getRPM(){
		return this.EngineRPM.getValue();
	}
	
	public void setRPM(double d) {
		this.EngineRPM.setValue(d);
	}

	public double getBatteryCurrent(){
		return this.BatteryCurrent.getValue();
	}
	
	public void setBatteryCurrent(double d) {
		this.BatteryCurrent.setValue(d);
	}
	
	public double getBatteryChargePercentage(){
		return this.BatteryChargePercentage.getValue();
	}
	
	public void setBatteryChargePercentage(double d) {
		this.BatteryChargePercentage.setValue(d);
	}
	public double getEcoMeterOutput(){
		return this.EcoMeterOutput.getValue();
	}
	
	public void setEcoMeterOutput(double d) {
		this.EcoMeterOutput.setValue(d);
	}
	
	public double getEcoMode(){
		return this.EcoMode.getValue();
	}
	
	public void setEcoMode(double d) {
		this.EcoMode.setValue(d);
	}
	public double getEngineTemp(){
		return this.EngineTemp.getValue();
	}
	
	public void setEngineTemp(double d) {
		this.EngineTemp.setValue(d);
	}
	
	public double getControllerTemp(){
		return this.ControllerTemp.getValue();
	}
	
	public void setControllerTemp(double d) {
		this.ControllerTemp.setValue(d);
	}
	
	public double getMotorPowerKW(){
		return this.MotorPowerKW.getValue();
	}
	
	public void setMotorPowerKW(double d) {
		this.MotorPowerKW.setValue(d);
	}
	
	public double getKeySwitchVoltage(){
		return this.KeySwitchVoltage.getValue();
	}
	
	public void setKeySwitchVoltage(double d) {
		this.KeySwitchVoltage.setValue(d);
	}
	
	public double getTime2Sail(){
		return this.Time2Sail.getValue();
	}
	
	public void setTime2Sail(double d) {
		this.Time2Sail.setValue(d);
	}
	
	public double getTotalHours(){
		return this.TotalHours.getValue();
	}
	
	public void setTotalHours(double d) {
		this.TotalHours.setValue(d);
	}
	
	/**
	 * Each double is printed by Java's default conversion, so an RPM of 1500 appears as
	 * rpm:1500.0.
	 */
	public String getMSG200DataAsString(){
		return "rpm:"+getRPM()+"|battcurr:"+getBatteryCurrent()+"|battperc:"+getBatteryChargePercentage()+"|ecometer:"+getEcoMeterOutput()+"|ecomode:"+getEcoMode();			
	}
	public String getMSG300DataAsString(){
		return "engtemp:"+getEngineTemp()+"|conttemp:"+getControllerTemp() + "|motorpow:"+getMotorPowerKW()+"|keyswitchvolts:"+getKeySwitchVoltage()+"|time2sail:"+getTime2Sail();
	}
	public String getMSG400DataAsString(){
		return "totalhours:"+getTotalHours();
	}
}

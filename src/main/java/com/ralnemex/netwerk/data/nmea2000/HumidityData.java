/*
 * Stores humidity readings in a static list, one object per pair of device instance and humidity
 * instance. setInstances records the pair and creates the object if needed. After that,
 * getInstanceForDataSetting returns it for writing the value and source, and getInstance finds it
 * for readers. When each object is created, its reading is linked to a humidity alarm keyed by the
 * same two instances.
 */
package com.ralnemex.netwerk.data.nmea2000;

import com.ralnemex.netwerk.data.NavData;
import com.ralnemex.netwerk.data.alarm.AlarmItem;
import com.ralnemex.netwerk.data.alarm.AlarmObject;

import java.util.ArrayList;

public class HumidityData {
	
	/**
	 * Created objects in insertion order; none are removed here.
	 */
	private static ArrayList<HumidityData> HumidityInstances = new ArrayList<HumidityData>();

	private static int lastSetDeviceInstance = 0;
	private int DeviceInstance = 0;

	private static int lastSetHumidityInstance = 0;

	private int HumidityInstance = 0;
	private int HumiditySource = 0;
	private NavData HumidityValue = new NavData();
		
	/**
	 * Attaches an alarm to the reading through checkAndSetNavDataAlarm, identified by
	 * AlarmItem.HUMIDITY with the device and humidity instances. It runs from the constructor and
	 * again from initAlarmObjectConnections.
	 */
	private void initAlarmObjects(){

		HumidityValue.checkAndSetNavDataAlarm(new AlarmObject(	
				AlarmItem.HUMIDITY, 
				0, 
				DeviceInstance, 
				HumidityInstance));
	}
	
	public static synchronized void initAlarmObjectConnections(){
		for (HumidityData data : HumidityInstances){
			data.initAlarmObjects();
		}
	}

	
		// Construct an Humidity object things get set later
	private HumidityData(int _deviceInstance, int _instance) {
		this.DeviceInstance = _deviceInstance;
		this.HumidityInstance = _instance;
		initAlarmObjects();
	}

	// Set Humidity object instances based on actual Humidity data instances
	public static void setInstances(int _deviceInstance, double _instance) {
		lastSetDeviceInstance = _deviceInstance;
		// The instance arrives as a double and is truncated, so 2.9 becomes 2. The source is not
		// part of the key.
		lastSetHumidityInstance = (int) _instance;
		if (getInstanceForDataSetting() == null)
			HumidityInstances.add(new HumidityData(lastSetDeviceInstance, lastSetHumidityInstance));
	}

	// Find the Humidity object matching the last set instances
	public static HumidityData getInstanceForDataSetting() {
		for (HumidityData d : HumidityInstances)
			if (d.getDeviceInstance() == lastSetDeviceInstance && d.getHumidityInstance() == lastSetHumidityInstance)
				return d;
		return null;
	}

	// Get Humidity object based on actual known Humidity data instances
	public static HumidityData getInstance(int _deviceInstance, int _pgnInstance) {
		// Both instances map -1 to 0 before the search. Returns null when no object has that pair.
		if ( _deviceInstance == -1 )
			_deviceInstance = 0;
		if ( _pgnInstance == -1 )
			_pgnInstance = 0;
		for (HumidityData d : HumidityInstances)
			if (d.getDeviceInstance() == _deviceInstance && d.getHumidityInstance() == _pgnInstance)
				return d;
		return null;
	}

	// Instance getters/setters
	public int getDeviceInstance() {
		return DeviceInstance;
	}

	public int getHumidityInstance() {
		return HumidityInstance;
	}

	/**
	 * Truncates to int, in the same way as the instance.
	 */
	public void setHumiditySource(double d) {
		HumiditySource = (int) d;
	}
	public int getHumiditySource() {
		return HumiditySource;
	}

	public double getHumidityValue(){
		return HumidityValue.getValue();
	}
	
	public void setHumidityValue(double d){
		HumidityValue.setValue(d);
	}


	
}

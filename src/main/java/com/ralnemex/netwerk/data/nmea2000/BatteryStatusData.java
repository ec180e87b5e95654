/*
 * Keeps a registry of battery status records, one per pair of device instance and battery
 * instance, each holding voltage, current and case temperature as NavData that start as NaN with
 * the long expiry time. setInstances stores the key of the latest message and creates a record
 * when none has it, then the setters act on the record from getInstanceForDataSetting. Each value
 * is tied to an alarm object built from its alarm item and both instances, when the record is
 * created and again whenever initAlarmObjectConnections runs over all records.
 */
package com.ralnemex.netwerk.data.nmea2000;

import com.ralnemex.netwerk.data.NavData;
import com.ralnemex.netwerk.data.alarm.AlarmItem;
import com.ralnemex.netwerk.data.alarm.AlarmObject;

import java.util.ArrayList;

public class BatteryStatusData {
	private static ArrayList<BatteryStatusData> BatteryStatusInstances = new ArrayList<>();

	private static int lastSetBatteryInstance = 0;
	private int BatteryInstance = 0;
	private static int lastSetDeviceInstance = 0;
	private int DeviceInstance = 0;

	private NavData BatteryStatusPotential = new NavData(Double.NaN, NavData.EXPIRE_TIME_SECONDS_LONG);
	private NavData BatteryStatusCurrent = new NavData(Double.NaN, NavData.EXPIRE_TIME_SECONDS_LONG);
	private NavData BatteryStatusCaseTemp = new NavData(Double.NaN, NavData.EXPIRE_TIME_SECONDS_LONG);

	/**
	 * -1 until setDeviceAddress is called.
	 */
	private int deviceAddress = -1;

	/**
	 * Builds a new alarm object for each of the three values from this record's device and battery
	 * instance and hands it to that value's checkAndSetNavDataAlarm.
	 */
	private void initAlarmObjects() {
		AlarmObject o = new AlarmObject(AlarmItem.BATTERY_VOLTAGE, 0, DeviceInstance, BatteryInstance);
		BatteryStatusPotential.checkAndSetNavDataAlarm(o);
		o = new AlarmObject(AlarmItem.BATTERY_AMPERES, 0, DeviceInstance, BatteryInstance);
		BatteryStatusCurrent.checkAndSetNavDataAlarm(o);
		o = new AlarmObject(AlarmItem.BATTERY_TEMP, 0, DeviceInstance, BatteryInstance);
		BatteryStatusCaseTemp.checkAndSetNavDataAlarm(o);
	}

	public static synchronized void initAlarmObjectConnections() {
		for (BatteryStatusData b : BatteryStatusInstances) {
			b.initAlarmObjects();
		}
	}

	private BatteryStatusData(int _deviceInstance, int _batteryInstance) {
		DeviceInstance = _deviceInstance;
		BatteryInstance = _batteryInstance;
		initAlarmObjects();
	}

	/**
	 * The battery instance arrives as a double and is truncated by the cast, e.g. 1.0 becomes 1.
	 */
	public static void setInstances(int _deviceInstance, double _batteryInstance) {
		lastSetDeviceInstance = _deviceInstance;
		lastSetBatteryInstance = (int)_batteryInstance;

		if (getInstanceForDataSetting() == null) {
			BatteryStatusData.BatteryStatusInstances.add(new BatteryStatusData(lastSetDeviceInstance, lastSetBatteryInstance));
		}
	}

	/**
	 * Linear scan for the pair from the last setInstances call; null if no record has it.
	 */
	public static BatteryStatusData getInstanceForDataSetting() {
		for (BatteryStatusData d : BatteryStatusData.BatteryStatusInstances) {
			if (d.getDeviceInstance() == lastSetDeviceInstance &&
				d.getBatteryInstance() == lastSetBatteryInstance)
				return d;
		}
		return null;
	}

	/**
	 * Returns null when no record has the resulting pair.
	 */
	public static BatteryStatusData getInstance(int _deviceInstance, int _batteryInstance) {
		// -1 means unspecified: fall back to instance 0
		if (_deviceInstance == -1) _deviceInstance = 0;
		if (_batteryInstance == -1) _batteryInstance = 0;
		for (BatteryStatusData d : BatteryStatusData.BatteryStatusInstances) {
			if (d.getDeviceInstance() == _deviceInstance &&
				d.getBatteryInstance() == _batteryInstance)
				return d;
		}
		return null;
	}

	public void setDeviceAddress(int _address) { deviceAddress = _address; }
	public int getDeviceAddress() { return deviceAddress; }

	public int getDeviceInstance() { return DeviceInstance; }
	public int getBatteryInstance() { return BatteryInstance; }

	public double getBatteryStatusPotential() { return BatteryStatusPotential.getValue(); }
	public void setBatteryStatusPotential(double d) { BatteryStatusPotential.setValue(d); }

	public double getBatteryStatusCurrent() { return BatteryStatusCurrent.getValue(); }
	public void setBatteryStatusCurrent(double d) { BatteryStatusCurrent.setValue(d); }

	public double getBatteryStatusCaseTemp() { return BatteryStatusCaseTemp.getValue(); }
	public void setBatteryStatusCaseTemp(double d) { BatteryStatusCaseTemp.setValue(d); }
}

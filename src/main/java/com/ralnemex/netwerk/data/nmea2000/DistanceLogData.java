/*
 * Keeps one distance log record per device instance in a static list, each holding total
 * cumulative distance and distance since last reset as NaN-initialised NavData values with the
 * long expiry. setInstances selects the device, creating the record if needed.
 * getInstanceForDataSetting returns that record to writers, and getInstance serves readers.
 */
package com.ralnemex.netwerk.data.nmea2000;

import com.ralnemex.netwerk.data.NavData;

import java.util.ArrayList;

public class DistanceLogData {
	/**
	 * Records are kept in creation order, with at most one per device instance because
	 * setInstances adds only when no match is found.
	 */
	private static ArrayList<DistanceLogData> Instances = new ArrayList<DistanceLogData>();
	private static int lastSetDeviceInstance = 0;
	
	private int DeviceInstance = 0;
	private int deviceAddress = -1;

	private NavData TotalCumulativeDistance;
	private NavData DistanceSinceLastReset;
	
	private void initObjects() {
		this.TotalCumulativeDistance = new NavData(Double.NaN, NavData.EXPIRE_TIME_SECONDS_LONG);
		this.DistanceSinceLastReset = new NavData(Double.NaN, NavData.EXPIRE_TIME_SECONDS_LONG);
	}

	private DistanceLogData(int _deviceInstance) {
		this.DeviceInstance = _deviceInstance;
		initObjects();
	}

	/**
	 * For example, setInstances(3) creates the record for device 3 on the first call only; later
	 * calls just make it the target of getInstanceForDataSetting.
	 */
	public static void setInstances(int _deviceInstance) {
		lastSetDeviceInstance = _deviceInstance;
		if( getInstanceForDataSetting() == null ) {
			DistanceLogData.Instances.add( new DistanceLogData(lastSetDeviceInstance) );
		}
	}

	public static DistanceLogData getInstanceForDataSetting() {
		for(DistanceLogData d : DistanceLogData.Instances) {
			if( d.getDeviceInstance() == lastSetDeviceInstance )
				return d;
		}
		return null;
	}

	/**
	 * An argument of -1 is read as device 0. The method returns null when no record exists, so
	 * callers must check.
	 */
	public static DistanceLogData getInstance(int _deviceInstance) {
		if( _deviceInstance == -1 ) _deviceInstance = 0;
		for(int i = 0; i < DistanceLogData.Instances.size(); i++) {
			DistanceLogData d = Instances.get(i);
			if( d.getDeviceInstance() == _deviceInstance ) {
				return d;
			}
		}
		return null;
	}

	public int getDeviceInstance() { return this.DeviceInstance; }
	public double getTotalCumulativeDistance() { return this.TotalCumulativeDistance.getValue(); }
	public double getDistanceSinceLastReset() { return this.DistanceSinceLastReset.getValue(); }
	
	public void setTotalCumulativeDistance(double d) { this.TotalCumulativeDistance.setValue(d); }
	public void setDistanceSinceLastReset(double d)  { this.DistanceSinceLastReset.setValue(d); }
}

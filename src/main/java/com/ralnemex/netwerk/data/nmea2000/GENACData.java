/*
 * Holds generator AC measurements in a static list, one object per pair of device instance and
 * phase. A decoder calls setInstances with the device and phase, which adds an object for that
 * pair if needed. It then fetches the object through getInstanceForDataSetting and writes the
 * power, voltage, frequency and current values. Readers fetch by explicit device and phase through
 * getInstance. Setting the static debug flag echoes every write to standard error.
 */
package com.ralnemex.netwerk.data.nmea2000;

import com.ralnemex.netwerk.data.NavData;

import java.util.ArrayList;

public class GENACData {

	/**
	 * Phase codes used as the type key. Each value is also the index of its label in getAllPhases;
	 * for example, PHASEC (2) maps to "PhaseC".
	 */
	public final static int PHASEA = 0;
	public final static int PHASEB = 1;
	public final static int PHASEC = 2;
	public final static int ALLPHASES = 3;

	/**
	 * Builds a new array on each call, so a caller can change it without affecting others.
	 */
	public static String[] getAllPhases() {
		return new String[] { "PhaseA", "PhaseB", "PhaseC", "AllPhases" };
	}

	/**
	 * All objects created so far, in creation order. Entries are never removed here.
	 */
	private static ArrayList<GENACData> GENACDataInstances = new ArrayList<GENACData>();

	/**
	 * Key from the most recent setInstances call, shared by all callers and read by
	 * getInstanceForDataSetting.
	 */
	private static int lastSetDeviceInstance = 0;
	private static int lastSetPhaseType = ALLPHASES;

	private int DeviceInstance = 0;
	private int phaseType = ALLPHASES;
	private NavData RealPower = new NavData();
	private NavData ApparentPower = new NavData();
	private NavData LineLineACRMSVoltage = new NavData();
	private NavData LineNeutralACRMSVoltage = new NavData();
	private NavData ACFrequency = new NavData();
	private NavData ACRMSCurrent = new NavData();

	private static boolean debug = false;

	private void initAlarmObjects() {
	}

	public static synchronized void initAlarmObjectConnections() {
		for (GENACData data : GENACDataInstances) {
			data.initAlarmObjects();
		}
	}

	// Construct an GENAC object things get set later
	private GENACData(int _deviceInstance, int type) {
		this.DeviceInstance = _deviceInstance;
		this.phaseType = type;
		initAlarmObjects();
	}

	// Set GENAC object instances based on actual GENAC data instances
	public static void setInstances(int _instance, int type) {
		lastSetDeviceInstance = _instance;
		lastSetPhaseType = type;

		// Both keys are stored before this lookup, so the search and any new object use the same
		// pair. Calling again with the same pair adds nothing.
		if (getInstanceForDataSetting() == null)
			GENACDataInstances.add(new GENACData(lastSetDeviceInstance, lastSetPhaseType));
		if(debug)
			System.err.println("setGENACDataInstance: " + _instance + " , type: " + type);
	}

	// Find the GENAC object matching the last set instances
	public static GENACData getInstanceForDataSetting() {
		for (GENACData d : GENACDataInstances)
			if (d.getDeviceInstance() == lastSetDeviceInstance && d.getPhaseType() == lastSetPhaseType)
				return d;
		return null;
	}

	// Get GENAC object based on actual known GENAC data instances
	public static GENACData getInstance(int _deviceInstance, int type) {
		// Only a device instance of -1 is mapped to 0. The phase type is matched as given, so a
		// type outside 0..3 finds nothing and returns null.
		if ( _deviceInstance == -1 )
			_deviceInstance = 0;
		for (GENACData d : GENACDataInstances)
			if (d.getDeviceInstance() == _deviceInstance && d.getPhaseType() == type)
				return d;
		return null;
	}

	// Instance getters
	public int getDeviceInstance() {
		return DeviceInstance;
	}

	public int getPhaseType() {
		return phaseType;
	}


	public void setRealPower(double d) {
		RealPower.setValue(d);
		if(debug)
			System.err.println("setRealPower: " + RealPower.getValue());
	}
	public void setApparentPower(double d) {
		ApparentPower.setValue(d);
		if(debug)
			System.err.println("setApparentPower: " + ApparentPower.getValue());
	}
	public void setLineLineACRMSVoltage(double d) {
		LineLineACRMSVoltage.setValue(d);
		if(debug)
			System.err.println("setLineLineACRMSVoltage: " + LineLineACRMSVoltage.getValue());
	}
	public void setLineNeutralACRMSVoltage(double d) {
		LineNeutralACRMSVoltage.setValue(d);
		if(debug)
			System.err.println("setLineNeutralACRMSVoltage: " + LineNeutralACRMSVoltage.getValue());
	}
	public void setACFrequency(double d) {
		ACFrequency.setValue(d);
		if(debug)
			System.err.println("setACFrequency: " + ACFrequency.getValue());
	}
	public void setACRMSCurrent(double d) {
		ACRMSCurrent.setValue(d);
		if(debug)
			System.err.println("setACRMSCurrent: " + ACRMSCurrent.getValue());
	}


	public double getRealPower() {
		return RealPower.getValue();
	}
	public double getApparentPower() {
		return ApparentPower.getValue();
	}
	public double getLineLineACRMSVoltage() {
		return LineLineACRMSVoltage.getValue();
	}
	public double getLineNeutralACRMSVoltage() {
		return LineNeutralACRMSVoltage.getValue();
	}
	public double getACFrequency() {
		return ACFrequency.getValue();
	}
	public double getACRMSCurrent() {
		return ACRMSCurrent.getValue();
	}

}

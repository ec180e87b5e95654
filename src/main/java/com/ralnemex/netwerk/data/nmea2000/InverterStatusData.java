/*
 * Keeps inverter status in a static list for each combination of device, inverter, AC and DC
 * instance. The keys arrive in steps: setInstances for device and inverter, then setACInstance,
 * then setDCInstance. Only setDCInstance creates an object for the full key, so the DC instance
 * must be set last. getInstanceForDataSetting then returns that object for writing the operating
 * state and enable flag. getInstance looks objects up by two or four keys, and getNrACDCInstances
 * counts them.
 */
package com.ralnemex.netwerk.data.nmea2000;

import com.ralnemex.netwerk.data.NavData;

import java.util.ArrayList;

public class InverterStatusData {

	private static ArrayList<InverterStatusData> 	InverterStatusInstances 		= new ArrayList<InverterStatusData>();

	/**
	 * Partial key built up by the static setters and compared in full by
	 * getInstanceForDataSetting; shared by all callers.
	 */
	private static int 	lastSetDeviceInstance 			= 0;
	private static int	lastSetInverterStatusInstance	= 0;
	private static int 	lastSetACInstance				= 0;
	private static int 	lastSetDCInstance				= 0;


	private int DeviceInstance = 0;
	private int InverterStatusInstance = 0;
	private int InverterStatusACInstance = 0;
	private int InverterStatusDCInstance = 0;
	
	/**
	 * The operating state starts at 15 and the enable flag at 0 until data arrives.
	 */
	private NavData InverterStatusOperatingState = new NavData(15.0);
	private NavData InverterStatusInverterEnableDisable = new NavData(0.0);
		
	private void initAlarmObjects() {
	}

	public static synchronized void initAlarmObjectConnections() {
		for (InverterStatusData data : InverterStatusInstances) {
			data.initAlarmObjects();
		}
	}	
	
	// Construct an InverterStatus object things get set later
	private InverterStatusData(int _deviceInstance, int _inverterInstance, int _acInstance, int _dcInstance) {
		this.DeviceInstance = _deviceInstance;
		this.InverterStatusInstance = _inverterInstance;
		this.InverterStatusACInstance = _acInstance;
		this.InverterStatusDCInstance = _dcInstance;		
		initAlarmObjects();
	}

	// Set InverterStatus object instances based on actual InverterStatus data instances
	public static void setInstances(int _deviceInstance, double _instance) {
		lastSetDeviceInstance = _deviceInstance;
		// Truncated from a double, so 1.0 becomes 1. Nothing is created here.
		lastSetInverterStatusInstance = (int) _instance;
	}
	
	public static void setACInstance(double _instance) {
		lastSetACInstance = (int) _instance;
	}
	
	/**
	 * Completes the four-part key and adds an object when none matches. It uses whatever AC
	 * instance was last stored, including one from an earlier call if setACInstance was not called
	 * since.
	 */
	public static void setDCInstance(double _instance) {
		lastSetDCInstance = (int) _instance;
		if (getInstanceForDataSetting() == null)
			InverterStatusInstances.add(new InverterStatusData(lastSetDeviceInstance, lastSetInverterStatusInstance, lastSetACInstance, lastSetDCInstance));
	}

	// Instance getters
	private int getDeviceInstance() {
		return DeviceInstance;
	}
	
	private int getInverterInstance() {
		return InverterStatusInstance;
	}
	
	private int getACInstance() {
		return InverterStatusACInstance;
	}
	
	private int getDCInstance() {
		return InverterStatusDCInstance;
	}

	// Find the InverterStatus object matching the last set instances
	public static InverterStatusData getInstanceForDataSetting() {
		for (InverterStatusData d : InverterStatusInstances)
			if (	d.getDeviceInstance() == lastSetDeviceInstance && 
					d.getInverterInstance() == lastSetInverterStatusInstance &&
					d.getACInstance() == lastSetACInstance &&
					d.getDCInstance() == lastSetDCInstance)
				return d;
		return null;
	}

	// Get InverterStatus object based on actual known InverterStatus data instances
	public static InverterStatusData getInstance(int _deviceInstance, int _inverterInstance) {
		// Matches on device and inverter only and returns the first match in insertion order. If
		// one inverter has several AC/DC pairs, this gives the earliest created. A -1 for either
		// key is read as 0.
		if ( _deviceInstance == -1)
			_deviceInstance = 0;
		if ( _inverterInstance == -1)
			_inverterInstance = 0;
		for (InverterStatusData d : InverterStatusInstances)
			if (d.getDeviceInstance() == _deviceInstance && d.getInverterInstance() == _inverterInstance )
				return d;
		return null;
	}

	/**
	 * Every -1 key is read as 0 before all four are matched.
	 */
	public static InverterStatusData getInstance(int _deviceInstance, int _inverterInstance, int _acInstance, int _dcInstance) {
		if ( _deviceInstance == -1)
			_deviceInstance = 0;
		if ( _inverterInstance == -1)
			_inverterInstance = 0;
		if ( _acInstance == -1)
			_acInstance = 0;
		if ( _dcInstance == -1)
			_dcInstance = 0;
		for (InverterStatusData d : InverterStatusInstances)
			if (d.getDeviceInstance() == _deviceInstance && 
					d.getInverterInstance() == _inverterInstance &&
					d.getACInstance() == _acInstance &&
					d.getDCInstance() == _dcInstance )
				return d;
		return null;
	}	
	
	/**
	 * Counts objects for this device and inverter whose AC or DC instance lies in 0..254. For
	 * example, AC 0 with DC 255 counts, while AC 255 with DC 255 does not. An inverter instance of
	 * -1 is read as 0, but the device instance is compared as given.
	 */
	public static int getNrACDCInstances(int _deviceInstance, int _inverterInstance) {
		if ( _inverterInstance == -1)
			_inverterInstance = 0;
		int count = 0;
		for (InverterStatusData d : InverterStatusInstances)
			if (d.getDeviceInstance() == _deviceInstance && 
				d.getInverterInstance() == _inverterInstance && 
				((d.getACInstance() > -1 && d.getACInstance() < 255) || (d.getDCInstance() > -1 && d.getDCInstance() < 255)))
				count++;
		return count;
	}
	
	/**
	 * Truncates first, so 3.7 is stored as 3.
	 */
	public void setOperatingState(double d) {
		int i = (int) d;
		InverterStatusOperatingState.setValue(i);
	}
	
	public double getOperatingState() {
		return this.InverterStatusOperatingState.getValue();
	}
	
	public void setInverterEnableDisable(double d) {
		InverterStatusInverterEnableDisable.setValue(d);
	}
		
	public double getInverterEnableDisable() {
		return this.InverterStatusInverterEnableDisable.getValue();
	}
	
}

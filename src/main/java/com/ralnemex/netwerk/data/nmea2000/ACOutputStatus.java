/*
 * Keeps a registry of AC output status records, one per combination of device instance, PGN
 * instance and line, each holding its readings as NavData values. setInstances stores the key of
 * the latest message and creates a record when none has that key, after which the value setters
 * are applied to the record returned by getInstanceForDataSetting. getInstance finds records for
 * readers. No alarm objects are attached to these values.
 */
package com.ralnemex.netwerk.data.nmea2000;

import com.ralnemex.netwerk.data.NavData;

import java.util.ArrayList;

public class ACOutputStatus {

	/**
	 * Key parts from the latest setInstances call, matched by getInstanceForDataSetting.
	 */
	private static int lastSetPGNInstance = 0;
	private int PGNInstance = 0;
	private static int lastSetDeviceInstance = 0;
	private int DeviceInstance = 0;
	private static int lastSetLine = 0;
	private int line = 0;

	private static ArrayList<ACOutputStatus> list = new ArrayList<>();

	/**
	 * Fixed line count; setNumberOfLines leaves it unchanged.
	 */
	public static final int NumberOfLines = 3;

	private NavData Waveform;

	private NavData Voltage;
	private NavData Current;
	private NavData Frequency;
	private NavData BreakerSize;
	private NavData RealPower;
	private NavData ReactivePower;

	private void init() {
		Waveform = new NavData();

		Voltage = new NavData();
		Current = new NavData();
		Frequency = new NavData();
		BreakerSize = new NavData();
		RealPower = new NavData();
		ReactivePower = new NavData();
	}

	private void initAlarmObjects() {
		// no alarms for this
	}

	public static synchronized void initAlarmObjectConnections() {
		for (ACOutputStatus n : list) {
			// no alarms for this
		}
	}

	/**
	 * Each record gets its own fresh NavData objects through init.
	 */
	private ACOutputStatus(int _deviceInstance, int _pgnInstance, int _line) {
		DeviceInstance = _deviceInstance;
		PGNInstance = _pgnInstance;
		line = _line;
		init();
		initAlarmObjects();
	}

	public static void setInstances(int _deviceInstance, int _pgnInstance, int _line) {
		lastSetDeviceInstance = _deviceInstance;
		lastSetPGNInstance = _pgnInstance;
		lastSetLine = _line;

		if (getInstanceForDataSetting() == null) {
			ACOutputStatus.list.add(new ACOutputStatus(lastSetDeviceInstance, lastSetPGNInstance, lastSetLine));
		}
	}

	public static ACOutputStatus getInstanceForDataSetting() {
		for (ACOutputStatus i : list) {
			if (i.getDeviceInstance() == lastSetDeviceInstance &&
				i.getPGNInstance() == lastSetPGNInstance &&
				i.getLine() == lastSetLine)
				return i;
		}
		return null;
	}

	/**
	 * Only device and PGN instance fall back from -1 to 0; the line is compared as given, and null
	 * is returned when nothing matches.
	 */
	public static ACOutputStatus getInstance(int _deviceInstance, int _pgnInstance, int _line) {
		// -1 means unspecified: fall back to instance 0
		if (_deviceInstance == -1) _deviceInstance = 0;
		if (_pgnInstance == -1) _pgnInstance = 0;
		for (ACOutputStatus d : list) {
			if (d.getDeviceInstance() == _deviceInstance &&
				d.getPGNInstance() == _pgnInstance &&
				d.getLine() == _line)
				return d;
		}
		return null;
	}

	public int getPGNInstance() { return PGNInstance; }
	public int getDeviceInstance() { return DeviceInstance; }
	public int getNumberOfLines() { return NumberOfLines; }
	public void setNumberOfLines(double d) { /* NumberOfLines is a constant in the present implementation */ }

	public int getLine() { return line; }
	/**
	 * The line is part of the lookup key, so after this the record is found only under the new
	 * line, and a setInstances call with the old key creates another record. The cast drops any
	 * fraction.
	 */
	public void setLine(double d) { line = (int)d; }

	public double getWaveform() { return Waveform.getValue(); }
	public void setWaveform(double d) { Waveform.setValue(d); }
	public void setReserveBits(double d) { /* Not used */ }

	public double getVoltage() { return Voltage.getValue(); }
	public void setVoltage(double d) { Voltage.setValue(d); }

	public double getCurrent() { return Current.getValue(); }
	public void setCurrent(double d) { Current.setValue(d); }

	public double getFrequency() { return Frequency.getValue(); }
	public void setFrequency(double d) { Frequency.setValue(d); }

	public double getBreakerSize() { return BreakerSize.getValue(); }
	public void setBreakerSize(double d) { BreakerSize.setValue(d); }

	public double getRealPower() { return RealPower.getValue(); }
	public void setRealPower(double d) { RealPower.setValue(d); }

	public double getReactivePower() { return ReactivePower.getValue(); }
	public void setReactivePower(double d) { ReactivePower.setValue(d); }
}

/*
 * Keeps one DC source status record for each pair of device instance and PGN instance, in a static
 * list. Each record holds state of charge, state of health, time remaining, ripple voltage and amp
 * hours as NavData values that start as NaN with the long expiry. A writer first calls
 * setInstances to select the pair, which creates the record if it is missing. It then gets that
 * record from getInstanceForDataSetting and calls the setters, while readers use getInstance. The
 * selected pair is shared static state, so setInstances must run right before the setters it is
 * meant for.
 */
package com.ralnemex.netwerk.data.nmea2000;

import com.ralnemex.netwerk.data.NavData;
import com.ralnemex.netwerk.data.alarm.AlarmItem;
import com.ralnemex.netwerk.data.alarm.AlarmObject;

import java.util.ArrayList;

public class DCDetailedStatusData {
	
	/**
	 * Type codes for the DC source; setDCType stores the truncated received number without
	 * checking it against these codes.
	 */
	public static final int DC_TYPE_BATTERY     = 0;
	public static final int DC_TYPE_ALTERNATOR  = 1;
	public static final int DC_TYPE_CONVERTOR   = 2;
	public static final int DC_TYPE_SOLAR_CELL  = 3;
	public static final int DC_TYPE_GENERATOR   = 4;
	public static final int DC_TYPE_RESERVED    = 5;
	public static final int DC_TYPE_ERROR       = 254;
	public static final int DC_TYPE_DATA_NOT_AVAILABLE = 255;
	
	/**
	 * Records are kept in creation order, and lookups scan this list and return the first match.
	 * setInstances adds a record only when no match exists, so each pair appears at most once.
	 */
	private static ArrayList<DCDetailedStatusData> DCDetailedStatusInstances = new ArrayList<DCDetailedStatusData>();
	
	/**
	 * The pair chosen by the last setInstances call; getInstanceForDataSetting compares against
	 * these two fields, not against arguments.
	 */
	private static int lastSetDeviceInstance = 0;
	private static int lastSetPGNInstance = 0;
	
	private int DeviceInstance = 0;
	private int PGNInstance = 0;
	
	private int DCType = 0;
	private NavData StateOfCharge;
	private NavData StateOfHealth;
	private NavData TimeRemaining;
	private NavData RippleVoltage;
	private NavData AmpHours;
	
	/**
	 * Links the state of charge value to a battery charge alarm object keyed on this record's
	 * device and PGN instance. The constructor calls it, and so does initAlarmObjectConnections
	 * for every existing record.
	 */
	private void initAlarmObjects() {
		StateOfCharge.checkAndSetNavDataAlarm(new AlarmObject(AlarmItem.BATTERY_STATE_OF_CHARGE, 0, DeviceInstance, PGNInstance));
	}
	
	/**
	 * Builds fresh alarm objects for every record in the list, in creation order.
	 */
	public static synchronized void initAlarmObjectConnections() {
		for (DCDetailedStatusData i : DCDetailedStatusInstances) {
			i.initAlarmObjects();
		}
	}
	
	private DCDetailedStatusData(int _systemInstance, int _PGNInstance) {
		this.StateOfCharge  = new NavData(Double.NaN, NavData.EXPIRE_TIME_SECONDS_LONG);
		this.StateOfHealth  = new NavData(Double.NaN, NavData.EXPIRE_TIME_SECONDS_LONG);
		this.TimeRemaining  = new NavData(Double.NaN, NavData.EXPIRE_TIME_SECONDS_LONG);
		this.RippleVoltage  = new NavData(Double.NaN, NavData.EXPIRE_TIME_SECONDS_LONG);
		this.AmpHours       = new NavData(Double.NaN, NavData.EXPIRE_TIME_SECONDS_LONG);

		this.DeviceInstance = _systemInstance;
		this.PGNInstance =    _PGNInstance;
		initAlarmObjects();
	}
	
	/**
	 * The pair is stored before the lookup because getInstanceForDataSetting reads these static
	 * fields. For example, setInstances(1, 2) called twice creates one record, and the second call
	 * only reselects it.
	 */
	public static void setInstances(int _systemInstance, int _PGNInstance) {
		lastSetDeviceInstance = _systemInstance;
		lastSetPGNInstance =    _PGNInstance;
		if( getInstanceForDataSetting() == null ) {			
			DCDetailedStatusInstances.add( new DCDetailedStatusData(lastSetDeviceInstance, lastSetPGNInstance) );
		}
		if( debug )
			System.err.println("setInstances( device: "+ lastSetDeviceInstance +", battery: "+ lastSetPGNInstance +" )");
	}
	
	public static DCDetailedStatusData getInstanceForDataSetting() {
		for(DCDetailedStatusData d : DCDetailedStatusInstances) {
			if( d.getDeviceInstance() == lastSetDeviceInstance && d.getPGNInstance() == lastSetPGNInstance )
				return d;
		}
		return null;
	}
	
	/**
	 * An argument of -1 is read as instance 0, so getInstance(-1, -1) returns the record for pair
	 * (0, 0). The method returns null when no record exists for the pair.
	 */
	public static DCDetailedStatusData getInstance(int _systemInstance, int _PGNInstance) {
		if( _systemInstance == -1 )
			_systemInstance = 0;
		if( _PGNInstance == -1 )
			_PGNInstance = 0;
		
		for(DCDetailedStatusData d : DCDetailedStatusInstances) {
			if( d.getDeviceInstance() == _systemInstance && d.getPGNInstance() == _PGNInstance )
				return d;
		}
		return null;
	}
	
	public int getDeviceInstance() { return this.DeviceInstance; }
	public int getPGNInstance() { return this.PGNInstance; }
	
	/**
	 * The double is truncated toward zero, so 3.9 is stored as 3, which matches
	 * DC_TYPE_SOLAR_CELL.
	 */
	public void setDCType(double d) { this.DCType = (int) d; if(debug) System.err.println("setDCType: "+DCType); }
	public void setStateOfCharge(double d) { this.StateOfCharge.setValue(d); if(debug) System.err.println("setStateOfCharge: "+ this.StateOfCharge.getValue()); }
	public void setStateOfHealth(double d) { this.StateOfHealth.setValue(d); if(debug) System.err.println("setStateOfHealth: "+ this.StateOfHealth.getValue()); }
	public void setTimeRemaining(double d) { this.TimeRemaining.setValue(d); if(debug) System.err.println("setTimeRemaining: "+ this.TimeRemaining.getValue()); }
	public void setRippleVoltage(double d) { this.RippleVoltage.setValue(d); if(debug) System.err.println("setRippleVoltage: "+ this.RippleVoltage.getValue()); }
	public void setAmpHours(double d)      { this.AmpHours.setValue(d); if(debug) System.err.println("setAmpHours: "+ this.AmpHours.getValue()); }

	public int    getDCType() { return this.DCType; }
	public double getStateOfCharge() { return this.StateOfCharge.getValue(); }
	public double getStateOfHealth() { return this.StateOfHealth.getValue(); }
	public double getTimeRemaining() { return this.TimeRemaining.getValue(); }
	public double getRippleVoltage() { return this.RippleVoltage.getValue(); }
	public double getAmpHours()      { return this.AmpHours.getValue(); }
	
	private static boolean debug = false;
}

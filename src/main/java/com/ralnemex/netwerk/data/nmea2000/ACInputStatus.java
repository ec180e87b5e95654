/*
 * Holds inverter/charger AC input readings, one record per combination of device instance, PGN
 * instance and line, in a static list. A parser first calls setInstances with the key from a
 * message header, which remembers that key and appends a record when none matches.
 * getInstanceForDataSetting then returns the record for that remembered key, so the setters can
 * fill it. Readers look records up with getInstance, which returns null for an unknown key.
 */
package com.ralnemex.netwerk.data.nmea2000;

import com.ralnemex.netwerk.data.NavData;

import java.util.ArrayList;

public class ACInputStatus {
/*

	Name/Manufacturer's Model ID: Inverter/Charger Status
	Repetition rate: 2,000 mSec
	Pgn: 127507
	Data Length: 8 bytes, Registered
	
	0	0	B	8	6201120740000000			DC Active Acceptability, PGN 6, Source device 27 
	1	0	B	8	6201148040080000
	2	0  	B	8	6201180040020000
	3	0  	B	8	62011A8000000000
	4	0	B	8	6201948000000000			DC Passive Acceptability, PGN 4, Source device 27 
	5	0  	B	8	6201978000000000
	6	0  	B	8	620199BE1F000000
	*/

	private static int lastSetPGNInstance = 0;
	/**
	 * Each instance field holds this record's key, and each static lastSet field holds the key
	 * from the latest setInstances call.
	 */
	private        int PGNInstance = 0;
    private static int lastSetDeviceInstance = 0;
    private        int DeviceInstance = 0;
    private static int lastSetLine = 0;
    private        int line = 0;
    /**
     * The list is shared by all callers and is searched linearly, and no records are removed here.
     */
    private static ArrayList<ACInputStatus> list = new ArrayList<ACInputStatus>();

	/**
	 * A fixed count: getNumberOfLines returns it whatever setNumberOfLines receives.
	 */
	public static final int NumberOfLines 			= 3;

	/**
	 * Acceptability starts at 0, while the other readings use the no-argument NavData constructor.
	 */
	private NavData Acceptability 					= new NavData( (double) 0			);
	private NavData Voltage 						= new NavData(                      );
	private NavData Current 						= new NavData(                      );
	private NavData Frequency 						= new NavData(                      );
	private NavData BreakerSize 					= new NavData(                      );
	private NavData RealPower 						= new NavData(                      );
	private NavData ReactivePower 					= new NavData(                      );

	private void init()
	/*------------------------------*/
	{

	}

	private void initAlarmObjects()
	/*----------------------------*/
    {
    }
    /**
     * Runs initAlarmObjects on each record already in the list, so records added later need
     * another call.
     */
    public static synchronized  void initAlarmObjectConnections()
    /*----------------------------------------------------------------------------*/
    {
		for (ACInputStatus i:list) {
 			i.initAlarmObjects();
	    }
    } /* initAlarmObjectConnections */

	private ACInputStatus(int _DeviceInstance, int _PGNInstance, int _line){
		DeviceInstance = _DeviceInstance;
		PGNInstance    = _PGNInstance;
		line           = _line;
		init();
		initAlarmObjects();
	}

	public static void setInstances(int _DeviceInstance, int _PGNInstance, int _line)
	/*------------------------------------------------------*/
	{   // these settings are used when instances from headers are set
	    lastSetDeviceInstance = _DeviceInstance;
		lastSetPGNInstance    = _PGNInstance; 
		lastSetLine           = _line; 
	    // Appends only when no record has the key just stored, so repeated headers reuse one
	    // record.
	    if(getInstanceForDataSetting() == null){
	        list.add(new ACInputStatus(lastSetDeviceInstance, lastSetPGNInstance, lastSetLine)); 
	    }
	}

	/**
	 * Returns null only while no record exists for the remembered key; after setInstances it finds
	 * the record just matched or added.
	 */
	public static ACInputStatus getInstanceForDataSetting()
	/*---------------------------------------------------*/
	{ // voor het setten v/d data
	 for(ACInputStatus i : list){
	     if(i.getDeviceInstance() == lastSetDeviceInstance &&
				i.getPGNInstance() == lastSetPGNInstance &&
				i.getLine() == lastSetLine
				){
	         return i;
	     }
	 }
	 return null;
	}

	public static ACInputStatus getInstance(int _DeviceInstance, int _PGNInstance, int _line )
	/*---------------------------------------------------*/
	{
		// A -1 for the device or PGN instance is looked up as 0, but the line is matched as given;
		// for example, getInstance(-1, -1, 2) finds the record stored under 0, 0, 2.
		if(_DeviceInstance == -1) 
 				_DeviceInstance = 0;
		if(_PGNInstance == -1)
				_PGNInstance = 0;
		for(ACInputStatus d : list){
		    if(     d.getDeviceInstance() == _DeviceInstance &&
					d.getPGNInstance() == _PGNInstance &&
					d.getLine() == _line ){
		        return d;
		    }
		}
		return null;
	}

	public int getPGNInstance(){
			 return PGNInstance;
	}

	public int getDeviceInstance(){
			 return DeviceInstance;
	}

	public int getNumberOfLines(){
			 return NumberOfLines;
	}
	public void setNumberOfLines(double d){
		// d not used
	}

	public int getLine(){
			 return line;
	}

	public void setLine(double d){
			 line = (int)d;
	}

	public double getAcceptability(){
			 return Acceptability.getValue();
	}

	public void setAcceptability(double type){

			 Acceptability.setValue(type);
	}
	public void setReserveBits(double d){
		// d not used
	}

	public double getVoltage(){

			 return Voltage.getValue();
	}

	public void setVoltage(double voltage){

			 Voltage.setValue(voltage);
	}
	
	public double getCurrent(){
			 return Current.getValue();
	}

	public void setCurrent(double amps)
	/*------------------------------*/
	{
			 Current.setValue(amps);
	}

	public double getFrequency(){
			 return Frequency.getValue();
	}

	public void setFrequency(double frequency){

			 Frequency.setValue(frequency);
	}
	public double getBreakerSize(){
			 return BreakerSize.getValue();
	}
	public void setBreakerSize(double amps){

			 BreakerSize.setValue(amps);
	}

	public double getRealPower(){
			 return RealPower.getValue();
	}

	public void setRealPower(double watts){

			 RealPower.setValue(watts);
	}

	public double getReactivePower(){
			 return ReactivePower.getValue();
	}

	public void setReactivePower(double vars){

			 ReactivePower.setValue(vars);
	}

}

/*
 * Keeps one attitude record per device instance number in a shared static list, and stores each
 * record's yaw, pitch and roll as expiring NavData values. setInstances records which instance is
 * current and adds a record for it if none exists yet. getInstanceForDataSetting then returns the
 * record for that current number, so setInstances must run first. getInstance looks up any record
 * by number. Values are stored as given and read back converted to degrees.
 */
package com.ralnemex.netwerk.data.nmea2000;

import com.ralnemex.netwerk.data.NavData;

import java.util.ArrayList;

public class AttitudeData
{
	private static ArrayList<AttitudeData> Instances 	= new ArrayList<AttitudeData>(); // Array list
	
	/**
	 * Shared by all records. It stays 0 until setInstances runs, so a lookup before that searches
	 * for instance 0.
	 */
	private static int lastSetDeviceInstance 			= 0;//instanceNumber
	private int DeviceInstance 							= 0;
	
	private int deviceAddress							= -1;

	// CATEGORY: YAW_PITCH_ROLL
	public static double tempHeadingSensorReading		= Double.NaN;

	// Init objects
	private void initObjects()
	{
		// Each value starts as NaN, so each getter returns NaN until a setter runs.
		YAW = new NavData(Double.NaN, NavData.EXPIRE_TIME_SECONDS_LONG);
		PITCH = new NavData(Double.NaN, NavData.EXPIRE_TIME_SECONDS_LONG);
		ROLL = new NavData(Double.NaN, NavData.EXPIRE_TIME_SECONDS_LONG);
	}
	
	////////////////////////////////////////////////
	private AttitudeData(int deviceInstance)
	{
		DeviceInstance = deviceInstance;
		
		// Objects init
		initObjects();
	}	

	public static void setInstances(int deviceInstance)
	{
		lastSetDeviceInstance = deviceInstance;
		
		// The lookup uses the number just stored, so a repeated call with the same number finds
		// the existing record and adds no duplicate.
		if(getInstanceForDataSetting() == null)
		{
			Instances.add(new AttitudeData(lastSetDeviceInstance));
		}
	}

	////////////////////////////////////////////////////////
	public static AttitudeData getInstanceForDataSetting()
	{
		AttitudeData selected = null;
		
		for(AttitudeData nextInstance : Instances)
		{
			if(nextInstance.getDeviceInstance()	== lastSetDeviceInstance)
			{
				selected = nextInstance;
				break;
			}
		}
		return selected;
	}
	
	
	////////////////////////////////////////////////////////////////////
	public static AttitudeData getInstance(int deviceInstance)
	{
		AttitudeData selected = null;

		// Instance -1 is treated as instance 0
		if(deviceInstance == -1) deviceInstance = 0;

		// Returns the first record whose number matches, or null if none exists.
		for(int i = 0; i < Instances.size(); i++)
		{
			AttitudeData nextInstance = Instances.get(i);
			if(nextInstance.getDeviceInstance()	== deviceInstance)
			{
				selected = nextInstance;
				break;
			}
		}
		return selected;
	}

	////////////////////////////////////////////////////////////////////
	// ****************************************************************************************************
	//	RX *************RX *************RX *************RX *************RX *************RX *************RX 
	//	setters and getters
	// **************************************************************************************************
	
	//////////////////////////////////////////////
	public int getDeviceInstance()
	{
		return DeviceInstance;
	}

	// NavData objects
	// CATEGORY: YAW_PITCH_ROLL
	private NavData YAW;
	/**
	 * For example, a stored 1.5708 reads back as about 90.0.
	 */
	public double getYaw()
	{
		// Stored value is in radians, returned in degrees
		return Double.isNaN(YAW.getValue()) ? Double.NaN : (YAW.getValue() * 180 / Math.PI);
	}
	
	private NavData PITCH;
	public double getPitch()
	{
		return Double.isNaN(PITCH.getValue()) ? Double.NaN : (PITCH.getValue() * 180 / Math.PI);
	}
	
	private NavData ROLL;
	public double getRoll()
	{
		return Double.isNaN(ROLL.getValue()) ? Double.NaN : (ROLL.getValue() * 180 / Math.PI);
	}

	/**
	 * Stores the value unchanged, with no conversion; the getters convert to degrees on read.
	 */
	public void setYaw(double aval)
	{
		YAW.setValue(aval);
	}	
	
	public void setPitch(double aval)
	{
		PITCH.setValue(aval);
	}	
	
	public void setRoll(double aval)
	{
		ROLL.setValue(aval);

	}	
}

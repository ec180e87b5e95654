/*
 * Groups seven NavData readings, each created at 0.0 with NavData's default expiry time, with a
 * name, an x position and a previous connected value. The class has no methods beyond its
 * constructor, so other code reads and writes the public fields directly.
 */
package com.ralnemex.netwerk.data.exalto;

import com.ralnemex.netwerk.data.NavData;

public class ExaltoData
{
	public int prevSettingConnected;
	public NavData settingConnected;
	public NavData dataActive;
	public NavData dataError;
	public NavData settingSynchronize;
	public NavData settingWashpump;
	public NavData settingRainsensor;
	public NavData settingCurrent;
	public String name;
	public double xPos;
	
	public ExaltoData()
	{
		// Starts at -1, which differs from the 0.0 that settingConnected holds at creation.
		prevSettingConnected = -1;
		settingConnected = new NavData(0.0, NavData.EXPIRE_TIME_SECONDS_DEFAULT);
		dataActive = new NavData(0.0, NavData.EXPIRE_TIME_SECONDS_DEFAULT);
		dataError = new NavData(0.0, NavData.EXPIRE_TIME_SECONDS_DEFAULT);
		settingSynchronize = new NavData(0.0, NavData.EXPIRE_TIME_SECONDS_DEFAULT);
		settingWashpump = new NavData(0.0, NavData.EXPIRE_TIME_SECONDS_DEFAULT);
		settingRainsensor = new NavData(0.0, NavData.EXPIRE_TIME_SECONDS_DEFAULT);
		settingCurrent = new NavData(0.0, NavData.EXPIRE_TIME_SECONDS_DEFAULT);
		name = "";
		// Starts at -1.0, and name starts empty, until callers assign them.
		xPos = -1.0;
	}
}

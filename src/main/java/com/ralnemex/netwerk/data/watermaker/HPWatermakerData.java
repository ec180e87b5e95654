/*
 * Plain holder of one watermaker's state: status texts, counts and readings as ints, and
 * button-press flags. It has no methods, so callers read and write the public fields directly.
 */
package com.ralnemex.netwerk.data.watermaker;

public class HPWatermakerData {

	public String sStatus = "";
	public String sWaterQuality = "";
	public String sTime = "";
	
	public int iNrAlarms = 0;
	public int iPressureBar = 0;
	public int iWaterProducedLiters = 0;
	public int iFreshWaterLh = 0;
	public int iVoltage = 0;
	
	public boolean bPrimePressed = false;
	public boolean bResetPressed = false;
	public boolean bSFPressed = false;
	public boolean bStartPressed = false;
	public boolean bStopPressed = false;
	public boolean bDecreasePressed = false;
	public boolean bIncreasePressed = false;
	public boolean bRPTManPressed = false;
	
}

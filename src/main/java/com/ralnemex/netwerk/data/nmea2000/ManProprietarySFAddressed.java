/*
 * Stores up to four data values per combination of device instance, manufacturer id and register
 * id, all in one static list. Keys are set through setDeviceInstance, setManufacturerId and then
 * setRegId. setRegId is the only setter that adds an object for the full key, so the register id
 * must come last; setInstances stores all three keys without creating anything.
 * getInstanceForDataSetting returns the object for the last keys, and getInstance finds one by
 * explicit keys. setValue writes a value split into its two low bytes, cleanUp empties the list,
 * and the print methods write entries to standard error.
 */
package com.ralnemex.netwerk.data.nmea2000;

import com.ralnemex.netwerk.data.NavData;
import com.ralnemex.netwerk.functions.BinaryFunctions;

import java.util.ArrayList;

public class ManProprietarySFAddressed {

	/**
	 * Every object created since the last cleanUp, in creation order.
	 */
	private static ArrayList<ManProprietarySFAddressed> vManProprietarySFAddressed = new ArrayList<ManProprietarySFAddressed>();

	/**
	 * Public, so other code can read or set the current key directly. getInstanceForDataSetting
	 * and printLast compare against these three values.
	 */
	public static int lastSetDeviceInstance = 0;
	private int DeviceInstance = 0;

	public static int lastSetManufacturerId = 0;
	private int ManufacturerId = 0;

	public static int lastSetRegId = 0;
	private int RegId = 0;

	/**
	 * Each data slot starts from NaN with the long expiry constant. The checkData methods report
	 * whether a slot still holds NaN.
	 */
	private NavData data1 = new NavData(Double.NaN, NavData.EXPIRE_TIME_SECONDS_LONG);
	private NavData data2 = new NavData(Double.NaN, NavData.EXPIRE_TIME_SECONDS_LONG);
	private NavData data3 = new NavData(Double.NaN, NavData.EXPIRE_TIME_SECONDS_LONG);
	private NavData data4 = new NavData(Double.NaN, NavData.EXPIRE_TIME_SECONDS_LONG);


	/**
	 * Stays -1 until setSrcAddress is called; it is not part of the lookup key.
	 */
	private int srcAddress = -1;

	static boolean debug = false;

	private void initAlarmObjects() {}

	public static synchronized void initAlarmObjectConnections() {
		for (ManProprietarySFAddressed data : vManProprietarySFAddressed) {
			data.initAlarmObjects();
		}
	}	
	
	// Construct an ManProprietary object things get set later
	private ManProprietarySFAddressed(int _deviceInstance, int _manFactId, int _RegId) {
		this.DeviceInstance = _deviceInstance;
		this.ManufacturerId = _manFactId;
		this.RegId = _RegId;

		initAlarmObjects();
	}

	public static void setDeviceInstance(int _deviceInstance) {
		lastSetDeviceInstance = _deviceInstance;
		if(debug)
			System.err.println("lastSetDeviceInstance: " + lastSetDeviceInstance);
	}

	public static void setManufacturerId(double d) {
		lastSetManufacturerId = (int) d;
		if(debug)
			System.err.println("lastSetManufacturerId: " + BinaryFunctions.int2HexString(lastSetManufacturerId, 16));
	}

	/**
	 * Truncates the id (12.0 becomes 12), completes the key and adds an object when none matches.
	 * A second call with the same three keys adds nothing.
	 */
	public static void setRegId(double d) {
		lastSetRegId = (int) d;
		if (getInstanceForDataSetting() == null)
			vManProprietarySFAddressed.add(new ManProprietarySFAddressed(
					lastSetDeviceInstance, 
					lastSetManufacturerId,
					lastSetRegId));
		if(debug)
			System.err.println("lastSetRegId: " + lastSetRegId);
	}
	
	/**
	 * Stores all three keys but never creates an object. getInstanceForDataSetting therefore
	 * returns null afterwards unless setRegId has already created an object for these keys.
	 */
	public static void setInstances(int _deviceInstance, double _manFactId, double _RegId) {
		lastSetDeviceInstance = _deviceInstance;
		lastSetManufacturerId = (int) _manFactId;
		lastSetRegId = (int) _RegId;
		if(debug){
			System.err.println("--------");
			System.err.println("lastSetDeviceInstance: " + lastSetDeviceInstance);
			System.err.println("lastSetManufacturerId: " + BinaryFunctions.int2HexString(lastSetManufacturerId, 16));
			System.err.println("lastSetRegId: " + lastSetRegId);
		}
	}

	public void setSrcAddress(int _address) {
		this.srcAddress = _address;
	}

	public int getSrcAddress() {
		return this.srcAddress;
	}

	private int getDeviceInstance() {
		return DeviceInstance;
	}

	private int getManufacturerId() {
		return this.ManufacturerId;
	}

	private int getRegId() {
		return this.RegId;
	}

	public static ManProprietarySFAddressed getInstanceForDataSetting() {
		for (ManProprietarySFAddressed d : vManProprietarySFAddressed){
			if (d.getDeviceInstance() == lastSetDeviceInstance && 
					d.getManufacturerId() == lastSetManufacturerId &&
					d.getRegId() == lastSetRegId){
				return d;
			}
		}
		return null;
	}

	public static ManProprietarySFAddressed getInstance(
			int _deviceInstance, 
			int _manFactId, 
			int _regId) {

		// A device instance of -1 is read as 0. Manufacturer and register ids are matched as
		// given.
		if ( _deviceInstance == -1 ) { _deviceInstance = 0; }
		for (ManProprietarySFAddressed d : vManProprietarySFAddressed){
			if (d.getDeviceInstance() == _deviceInstance && 
					d.getManufacturerId() == _manFactId &&
					d.getRegId() == _regId){
				return d;
			}
		}
		return null;
	}

	/**
	 * Writes into every object whose keys match, reading a device of -1 as 0, and does nothing
	 * when none matches. Only the low 16 bits of the value are used: 0x1234 stores 0x34 in data1
	 * and 0x12 in data2. data3 and data4 keep their values.
	 */
	public static void setValue(
			int _deviceInstance, 
			int _manFactId, 
			int _regId, 
			int value){

		if ( _deviceInstance == -1 ) { _deviceInstance = 0; }
		for (ManProprietarySFAddressed d : vManProprietarySFAddressed){
			if (d.getDeviceInstance() == _deviceInstance && 
					d.getManufacturerId() == _manFactId &&
					d.getRegId() == _regId){

				int b1 = (value) & 0xFF;
				int b2 = (value >> 8) & 0xFF;

				d.setData1(b1);
				d.setData2(b2);

			}
		}
	}

	/**
	 * Removes every object, but the last-set keys stay as they were, so the next setRegId
	 * recreates an object from them.
	 */
	public static synchronized void cleanUp() {
		vManProprietarySFAddressed.clear();
	}

	public void setData1(double d) {
		data1.setValue(d);
	}

	/**
	 * Casts to int, so a NaN slot reads as 0 and a fractional value is truncated. Call checkData1
	 * first to tell an unset slot from a real 0.
	 */
	public int getData1() {
		return (int) data1.getValue();
	}

	public boolean checkData1(){
		return !Double.isNaN(data1.getValue());
	}

	public void setData2(double d) {
		data2.setValue(d);
	}

	public int getData2() {
		return (int) data2.getValue();
	}

	public boolean checkData2(){
		return !Double.isNaN(data2.getValue());
	}

	public void setData3(double d) {
		data3.setValue(d);
	}

	public int getData3() {
		return (int) data3.getValue();
	}

	public boolean checkData3(){
		return !Double.isNaN(data3.getValue());
	}

	public void setData4(double d) {
		data4.setValue(d);
	}

	public int getData4() {
		return (int) data4.getValue();
	}

	public boolean checkData4(){
		return !Double.isNaN(data4.getValue());
	}

	/**
	 * Prints only objects that match the last-set keys and whose source address is 130. Nothing
	 * prints until setSrcAddress has given one of them that value.
	 */
	public static void printLast() {
		for (ManProprietarySFAddressed d : vManProprietarySFAddressed)
		{
			if (	d.getDeviceInstance() == lastSetDeviceInstance &&
					d.getManufacturerId() == lastSetManufacturerId &&
					d.getRegId() == lastSetRegId &&
					d.getSrcAddress() == 130)
			{
				System.err.println("manufacturer:   " + d.getManufacturerId() + ", "
						+ "regid:          " + BinaryFunctions.int2HexString(d.getRegId(), 16));
			}
		}
	}

	/**
	 * Prints the register id twice, in decimal and in hex, followed by the four data slots in hex.
	 * Unset slots print as 0 because the getters cast NaN to int.
	 */
	public void print() {
		System.err.println("src:" + this.getSrcAddress() + ", "
				+ "dev: " + this.getDeviceInstance() + ", "
				+ "man: " + this.getManufacturerId() + ", "
				+ "regid: " + this.getRegId() + ", "
				+ "hex=0x" + BinaryFunctions.int2HexString(this.getRegId(), 16) + ", "
				+ "data: " + BinaryFunctions.int2HexString(this.getData1(), 8)
				+ " " + BinaryFunctions.int2HexString(this.getData2(), 8)
				+ " " + BinaryFunctions.int2HexString(this.getData3(), 8)
				+ " " + BinaryFunctions.int2HexString(this.getData4(), 8));
	}

	public static void printAll() {
		for (ManProprietarySFAddressed d : vManProprietarySFAddressed)
			d.print();
	}





}

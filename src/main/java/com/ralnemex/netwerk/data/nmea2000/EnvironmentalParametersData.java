/*
 * Keeps one temperature record in a static list for each combination of device instance,
 * temperature instance and temperature source. Callers first record the three keys through
 * setInstances or setInstanceTemperatureSource. Either of these creates a record for that key when
 * none exists. The caller then fetches the record with getInstanceForDataSetting and writes the
 * reading into it. Readers look a record up with getInstance using explicit keys. Each reading is
 * stored once, in Celsius, and the Kelvin and converted views are computed from it on each call.
 */
package com.ralnemex.netwerk.data.nmea2000;

import com.ralnemex.netwerk.data.NavData;
import com.ralnemex.netwerk.service.navigatie.layers.nmea.NMEAFunctions;

import java.util.ArrayList;

public class EnvironmentalParametersData {

	/**
	 * Registry of every record created so far. Entries are only added, never removed here, and
	 * lookups scan it in insertion order.
	 */
	private static ArrayList<EnvironmentalParametersData> theList = new ArrayList<>();

	/**
	 * Key recorded by the most recent setter call. getInstanceForDataSetting matches against these
	 * three values, so they are shared by all callers until the next setter call.
	 */
	private static int lastSetDeviceInstance = 0;
	private static int lastSetTemperatureInstance = 0;
	private static TemperatureSource lastSetTemperatureSource = TemperatureSource.ERROR;

	private int deviceInstance;
	private int temperatureInstance;
	private TemperatureSource temperatureSource;	
	private NavData temperatureActualValueCelcius; 

	private void initAlarmObjects() {
	}
	
	public static synchronized void initAlarmObjectConnections(){
		for (EnvironmentalParametersData data : theList){
			data.initAlarmObjects();
		}
	}

	/**
	 * The reading starts from NaN with the long expiry constant, before any data arrives for this
	 * key.
	 */
	private EnvironmentalParametersData(int _deviceInstance, int _instance, TemperatureSource _source) {
		this.deviceInstance = 0;
		this.temperatureInstance = 0;
		this.temperatureSource = TemperatureSource.ERROR;
		this.temperatureActualValueCelcius = new NavData(Double.NaN, NavData.EXPIRE_TIME_SECONDS_LONG);
		this.deviceInstance = _deviceInstance;
		this.temperatureInstance = _instance;
		this.temperatureSource = _source;
		initAlarmObjects();
	}
	
	/**
	 * Integer overload that converts the source id through TemperatureSource.getById and then
	 * behaves like the typed overload.
	 */
	public static void setInstances(int _deviceInstance, int _instance, int _source){
		setInstances(_deviceInstance, _instance, TemperatureSource.getById(_source));
	}

	/**
	 * Records all three keys and creates the matching record if it is absent, so a later
	 * getInstanceForDataSetting call finds a record for exactly these keys. Repeated calls with
	 * the same keys add nothing.
	 */
	public static void setInstances(int _deviceInstance, int _instance, TemperatureSource _source) {
		lastSetDeviceInstance = _deviceInstance;
		lastSetTemperatureInstance = _instance;
		lastSetTemperatureSource = _source;
		if (getInstanceForDataSetting() == null){
			theList.add(new EnvironmentalParametersData(lastSetDeviceInstance, lastSetTemperatureInstance, lastSetTemperatureSource));
		}
	}
	
	/**
	 * Updates only the device and temperature instances and creates nothing. A record for them
	 * appears once setInstanceTemperatureSource supplies the source, so that call must come
	 * afterwards.
	 */
	public static void setInstances(int _deviceInstance, int _instance){
		lastSetDeviceInstance = _deviceInstance;
		lastSetTemperatureInstance = _instance;
	}
	
	public static void setInstanceTemperatureSource(int _source){
		setInstanceTemperatureSource(TemperatureSource.getById(_source));
	}

	/**
	 * Completes the key with the source and creates a record for the current device and
	 * temperature instances when none matches.
	 */
	public static void setInstanceTemperatureSource(TemperatureSource _source){
		lastSetTemperatureSource = _source;
		if (getInstanceForDataSetting() == null){
			theList.add(new EnvironmentalParametersData(lastSetDeviceInstance, lastSetTemperatureInstance, lastSetTemperatureSource));
		}
	}

	/**
	 * Returns the record for the last recorded keys, or null when no setter has created one for
	 * that combination. Sources are compared with ==.
	 */
	public static EnvironmentalParametersData getInstanceForDataSetting() {
		for (EnvironmentalParametersData td : theList) {
			if (td.getDeviceInstance() == lastSetDeviceInstance && 
					td.getTemperatureInstance() == lastSetTemperatureInstance &&
					td.getTemperatureSource() == lastSetTemperatureSource) {
				return td;
			}
		}
		return null;
	}
	
	public static EnvironmentalParametersData getInstance(int _deviceInstance, int _tempInstance, int _source) {
		return getInstance(_deviceInstance, _tempInstance, TemperatureSource.getById(_source));
	}

	/**
	 * Negative instances are raised to 0 before the search. For example, (-1, 3, src) looks for
	 * device 0 with temperature instance 3. Returns null when no record matches.
	 */
	public static EnvironmentalParametersData getInstance(int _deviceInstance, int _tempInstance, TemperatureSource _source) {
		_deviceInstance = Math.max(0, _deviceInstance);
		_tempInstance = Math.max(0, _tempInstance);
		for (EnvironmentalParametersData td : theList) {
			if (td.getDeviceInstance() == _deviceInstance && td.getTemperatureInstance() == _tempInstance && 
					td.getTemperatureSource() == _source) {
				return td;
			}
		}
		return null;
	}

	public int getDeviceInstance() {
		return deviceInstance;
	}

	public int getTemperatureInstance() {
		return temperatureInstance;
	}
	
	public void setTemperatureSource(int tempSrc){
		temperatureSource = TemperatureSource.getById(tempSrc);
	}
	
	public void setTemperatureSource(TemperatureSource tempSrc){
		temperatureSource = tempSrc;
	}

	public TemperatureSource getTemperatureSource() {
		return temperatureSource;
	}
	
	public double getTemperatureValue(){
		return getTemperatureActualValue();
	}

	/**
	 * Passes the stored Celsius value through NMEAFunctions.getTempCalc, so the returned value
	 * depends on that function. getTemperatureValue returns the same result.
	 */
	public double getTemperatureActualValue(){
		return NMEAFunctions.getTempCalc(temperatureActualValueCelcius.getValue());
	}
	
	public double getTemperatureActualValueCelcius(){
		return temperatureActualValueCelcius.getValue();
	}
	
	/**
	 * Derived on each call; a stored 20 °C gives 293.15.
	 */
	public double getTemperatureActualValueKelvin(){
		return temperatureActualValueCelcius.getValue() + 273.15;
	}
	
	/**
	 * Converts to Celsius before storing, so 300 K is kept as 26.85.
	 */
	public void setTemperatureActualValueKelvin(double kelvin){
		temperatureActualValueCelcius.setValue(kelvin - 273.15);
	}

	public void setTemperatureActualValueCelcius(double celcius){
		temperatureActualValueCelcius.setValue(celcius);
	}


}

/*
 * Tracks fuel use per engine, keyed by device and engine instance. Objects are created on first
 * request and kept in a static list. Each engine has two day-long buffers of 5-second slots, one
 * for fuel rate and one for fuel per nautical mile; the static getters return their running
 * averages. Each engine also has a counter that integrates the fuel rate over time. Every getter
 * updates this state from its argument before returning, so calling the getters regularly is what
 * feeds the data.
 */
package com.ralnemex.netwerk.service.navigatie.layers.navigation.data;

import com.ralnemex.netwerk.general.Utils;

import java.util.ArrayList;

public class YCMotorVerbruik {
	
	private static ArrayList<YCMotorVerbruik> fuelUsageInstances = new ArrayList<YCMotorVerbruik>(); 
	
	private int _instance = 0;
	private int _device = 0;
	
	// 24H : 5 seconds interval = 17280 
	private double[] dataLast24HPer5Seconds = new double[17280];
	private double[] dataLast24HPer5Seconds_L_Nm = new double[17280];
	
	private double dFuelCounter = 0;
	/**
	 * Start time for the first counter step. resetFuelCounter moves it to now, so no earlier time
	 * is counted.
	 */
	private long lastFuelCounterTime = System.currentTimeMillis();

	private static final int FUEL_COUNT_TIME = 1000;

	

	
	private YCMotorVerbruik(int _deviceInstance, int _EngInstance) {
		_device = _deviceInstance;
		_instance = _EngInstance;
		resetArray(dataLast24HPer5Seconds);
		resetArray(dataLast24HPer5Seconds_L_Nm);
	}
	
	public static double getAverageLast24H(int _device, int _instance, double fuelRate) {
	    return getInstance(_device, _instance).getFuelRateLast24H(fuelRate);
	}
	
	public static double getAverageLast24H_L_NM(int _device, int _instance, double fuelRate_l_nm) {
		return getInstance(_device, _instance).getFuelRateLast24H_L_Nm(fuelRate_l_nm);
	}

	public static double getFuelRateCounter_L(int _device, int _instance,	double fuelRate_l_nm) {
		return getInstance(_device, _instance).getFuelRateCounter_L(fuelRate_l_nm);
	}

	public static void resetFuelCounter(int _device, int _instance) {
		getInstance(_device, _instance).resetFuelCounter();
	}
	
	/**
	 * Scans the list linearly. A device or instance of -1 is treated as 0, so both forms share one
	 * object.
	 */
	private static YCMotorVerbruik getInstance(int _device, int _instance) {
		if (_device == -1) {_device = 0;}
		if (_instance == -1) {_instance = 0;}
		
		YCMotorVerbruik ycmv = null;
		for (YCMotorVerbruik instance : YCMotorVerbruik.fuelUsageInstances) {
			if (instance.getDevice() == _device && instance.getInstance() == _instance) {
				ycmv = instance;
			}
		}
		if (ycmv == null) {
			ycmv = new YCMotorVerbruik(_device, _instance);
			YCMotorVerbruik.fuelUsageInstances.add(ycmv);
		}
		return ycmv;
	}
	
	public int getDevice() {
		return this._device;
	}
	
	public int getInstance() {
		return this._instance;
	}

	private double getFuelRateLast24H(double fuelRate) {
		long now = System.currentTimeMillis();
	    // The slot is the 5-second period of the current UTC day, so 43207000 ms past midnight
	    // gives slot 8641. Calls within the same period overwrite one slot, and a slot keeps its
	    // value until the same time the next day.
	    int this24H5thSecond = (int)(now % (3600L * 24L * 1000L) / 5000);
	    dataLast24HPer5Seconds[this24H5thSecond] = fuelRate;
	    return getAverageFromArray(dataLast24HPer5Seconds);
	}
	
	private double getFuelRateLast24H_L_Nm(double fuelRate_L_Nm) {
		long now = System.currentTimeMillis();
	    int this24H5Seconds_L_Nm = (int)(now % (24L * 3600L * 1000L) / 5000L);
	    dataLast24HPer5Seconds_L_Nm[this24H5Seconds_L_Nm] = fuelRate_L_Nm;
	    return getAverageFromArray(dataLast24HPer5Seconds_L_Nm);
	}
	
	private double getFuelRateCounter_L(double dFuelRate_L_Nm) {
		if (Utils.counterExpired(lastFuelCounterTime, FUEL_COUNT_TIME)) { // elke seconde fuel tellen
			long now = System.currentTimeMillis();
			double diffTimeSec = (double)(now - lastFuelCounterTime) / 1000.0;
			// Treats the rate as per hour. For example, a rate of 30 with 2 seconds elapsed adds
			// 30 * 2 / 3600, which is about 0.0167.
			double fuelSinceLastTime = dFuelRate_L_Nm * diffTimeSec / 3600.0;
			dFuelCounter += fuelSinceLastTime;
			lastFuelCounterTime = now;
		}
		return dFuelCounter;
	}
	
	private void resetFuelCounter() {
		lastFuelCounterTime = System.currentTimeMillis();
		dFuelCounter = 0;
	}

	private double getAverageFromArray(double[] array) {
		double cumulatief = 0;
		double counter = 0.0;
		for (int i = 0; i < array.length; i++) {
			if (!Double.isNaN(array[i])) {
				cumulatief += array[i];
				counter++;
			}
		}
		// NaN slots, which have not been written since construction, are skipped. If no slot has
		// been written, the average is NaN.
		if (counter == 0) {return Double.NaN;}
		else {return cumulatief / counter;}
	}

	private void resetArray(double[] array) {
		for (int i = 0; i < array.length; i++) {
			array[i] = Double.NaN;
		}
	}

}

/*
 * Keeps a persistent log total and trip total in nautical miles as a lazily loaded singleton.
 * getInstance loads the object from the settings file through YCFileManager. Each setter and each
 * reset writes the whole object back immediately.
 */
package com.ralnemex.netwerk.service.navigatie.layers.navigation.data;

import com.ralnemex.netwerk.general.YCFileManager;
import com.ralnemex.netwerk.service.navigatie.ServiceImpl;

import java.io.Serializable;

import javax.swing.JComponent;

public class YCLogTripSettings extends JComponent implements Serializable {
	
	private static YCLogTripSettings _instance = null;

	private double logNm;
	private double tripNm;

	private YCLogTripSettings(){
		logNm = 0;
		tripNm = 0;
	}
	
	public static synchronized YCLogTripSettings getInstance() {
		if (_instance == null) {
			load();
		}
		return _instance;
	}
	
	public static void save() {
		YCFileManager.getInstance().saveSerializableObject(_instance, ServiceImpl.YCLOGTRIP_SETTINGS_FILE);
	}
	
	private static void load() {
		YCFileManager.getInstance();
		_instance = (YCLogTripSettings) YCFileManager.loadSerializableObject(ServiceImpl.YCLOGTRIP_SETTINGS_FILE);
		// When loading yields null, zeroed totals are created and written to the file at once.
		if (_instance == null) {
			_instance = new YCLogTripSettings();
			YCLogTripSettings.save();
		}
	}
	
	public double getLogNm() {
		return logNm;
	}
	
	public double getTripNm() {
		return tripNm;
	}

	public void ResetTrip(){
		tripNm = 0;
		save();
	}
	
	public void ResetLog(){
		logNm = 0;
		save();
	}
	
	public void setTripNm(double d){
		tripNm = d;
		save();
	}

	public void setLogNm(double d){
		logNm = d;
		save();
	}
	
	/**
	 * Adds the distance to both totals without saving, so the new values reach the file only at
	 * the next save call.
	 */
	public void addDistanceNm(double d) {

		tripNm = tripNm + d;	
		logNm = logNm + d;
		
	}

}

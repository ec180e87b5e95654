/*
 * Stores running time in milliseconds for 256 engine slots, together with an on/off switch, as a
 * singleton persisted through YCFileManager. getInstance loads it from the settings file on first
 * use. If loading yields null, it creates and saves a zeroed object instead. Every mutator saves
 * the whole object right after changing it.
 */
package com.ralnemex.netwerk.service.navigatie.layers.navigation.data;

import com.ralnemex.netwerk.general.YCFileManager;
import com.ralnemex.netwerk.service.navigatie.ServiceImpl;

import java.io.Serializable;

import javax.swing.JComponent;

public class YCMotorUrenSettings extends JComponent implements Serializable {

	private static YCMotorUrenSettings _instance = null;
	
	private long[] laMotorMillis = new long[256];
	private boolean bActive;

	private YCMotorUrenSettings() {
		super();
		for (int i = 0; i < laMotorMillis.length; i++) {
			laMotorMillis[i] = 0;
		}
	}
	
	public static synchronized YCMotorUrenSettings getInstance() {
		if (_instance == null) {
			load();
		}
		return _instance;
	}
	
	public static void save() {
		YCFileManager.getInstance().saveSerializableObject(_instance, ServiceImpl.MOTOR_UREN_SETTINGS_FILE);
	}
	
	private static void load() {
		YCFileManager.getInstance();
		_instance = (YCMotorUrenSettings) YCFileManager.loadSerializableObject(ServiceImpl.MOTOR_UREN_SETTINGS_FILE);
		if (_instance == null) {
			_instance = new YCMotorUrenSettings();
			YCMotorUrenSettings.save();
		}
	}

	public double getMotorUren(int _inst) {
		// Converts milliseconds to hours, so 5400000 ms gives 1.5 hours.
		double motorUren = ((double)laMotorMillis[_inst]) / 3600000.0;
		return motorUren;
	}

	public void resetMotorUren() {
		for (int i = 0; i < laMotorMillis.length; i++) {
			laMotorMillis[i] = 0;
		}
		save();
	}

	/**
	 * Writes the same value into every slot. For example, 2.5 hours becomes 9000000 ms in each
	 * slot, truncated toward zero by the long cast.
	 */
	public void setMotorUren(double hrs) {
		for (int i = 0; i < laMotorMillis.length; i++) {
			laMotorMillis[i] = (long) (hrs * 3600000.0);
		}
		save();
	}

	public void setMotorUren(int inst, double hrs) {
		laMotorMillis[inst] = (long) (hrs * 3600000.0);
		save();
	}
	
	public void addMotorUrenMillis(int i, long l) {
		laMotorMillis[i] += l;
		save();
	}
	
	public void setUseMotorUren(boolean selected) {
		bActive = selected;
		save();
	}

	public boolean useMotorUren() {
		return bActive;
	}

}

/*
 * Keeps one record per (device instance, instance, index) triple in a static list.
 * setDeviceInstance and setInstance only store values, while setIndex stores the index and then
 * creates the record for the current triple if absent, so setIndex must be called last.
 * setInstances sets all three and creates the record in one call. getInstanceForDataSetting
 * returns the current record so data1 to data4 can be stored, and getInstance looks one up by an
 * explicit triple.
 */
package com.ralnemex.netwerk.data.nmea2000;

import com.ralnemex.netwerk.data.NavData;

import java.util.ArrayList;
import java.util.ResourceBundle;

import javax.swing.JComboBox;

/*
##	NMEA 2000 input handling of a proprietary single frame non-addressed Yachtcontrol message
*/

public class ManProprietarySFNonAddressedYachtcontrol {
	/**
	 * Emptied only by cleanUp. Each add through setIndex or setInstances is preceded by a triple
	 * lookup, which keeps one entry per triple.
	 */
	private static ArrayList<ManProprietarySFNonAddressedYachtcontrol> propList = new ArrayList<ManProprietarySFNonAddressedYachtcontrol>();
	
	public static int lastSetDeviceInstance=0;
	private int DeviceInstance = 0;
	public static int lastSetInstance=0;
	private int instance = 0;
	/**
	 * Third key part, used alongside device instance and instance in every lookup.
	 */
	public static int lastSetIndex=0;
	private int index = 0;

	/**
	 * Values start as NaN, and the getters return the raw double, so NaN reaches callers unchanged
	 * until a value is set.
	 */
	private NavData data1 = new NavData(Double.NaN,NavData.EXPIRE_TIME_SECONDS_LONG); 
	private NavData data2 = new NavData(Double.NaN,NavData.EXPIRE_TIME_SECONDS_LONG); 
	private NavData data3 = new NavData(Double.NaN,NavData.EXPIRE_TIME_SECONDS_LONG); 
	private NavData data4 = new NavData(Double.NaN,NavData.EXPIRE_TIME_SECONDS_LONG); 

	
	/**
	 * Stays -1 until setSrcAddress is called.
	 */
	private int srcAddress = -1;
	
	static boolean debug = false;

	private ManProprietarySFNonAddressedYachtcontrol(int _deviceInstance, int _instance, int _index) {
		DeviceInstance = _deviceInstance;
		instance = _instance;
		index = _index;
	}
	
	/*
	* method to set the current detected device instance for further data
	*/
	public static void setDeviceInstance(int _deviceInstance) {
		// Stores the value only. The record is created by a later setIndex.
		lastSetDeviceInstance = _deviceInstance;
		if (debug) {
			System.err.println("lastSetDeviceInstance: " + lastSetDeviceInstance);
		}
	}
	
	/*
	* method to set the current detected instance for further data
	*/
	public static void setInstance(int _instance) {
		// Stores the value only. A later setIndex creates the record.
		lastSetInstance = _instance;
		if (debug) {
			System.err.println("lastSetInstance: " + lastSetInstance);
		}
	}
	
	/*
	* method to set the current detected register index for further data
	*/
	public static void setIndex(int _index) {
		// After setDeviceInstance(1), setInstance(0) and setIndex(4), record (1,0,4) is added.
		// Calling setIndex(4) again finds it and adds nothing.
		lastSetIndex = _index;
		
		// add new object
		if (ManProprietarySFNonAddressedYachtcontrol.getInstanceForDataSetting()==null) {
			propList.add(new ManProprietarySFNonAddressedYachtcontrol(lastSetDeviceInstance,lastSetInstance,lastSetIndex));
		}
		if (debug) {
			System.err.println("lastSetIndex: " + lastSetIndex);
		}
	}
	
	
	/*
	* just to set all 3 parts
	*/
	public static void setInstances(int _deviceInstance, int _instance, int _index) {
		// Values are stored as given, without the clamping to 0 that getInstance applies.
		lastSetDeviceInstance = _deviceInstance;
		lastSetInstance = _instance;
		lastSetIndex = _index;
		
		// add new object
		if (ManProprietarySFNonAddressedYachtcontrol.getInstanceForDataSetting()==null) {
			propList.add(new ManProprietarySFNonAddressedYachtcontrol(lastSetDeviceInstance,lastSetInstance,lastSetIndex));
		}
		if (debug) {
			System.err.println("lastSetDeviceInstance: " + lastSetDeviceInstance);
			System.err.println("lastSetInstance: " + lastSetInstance);
			System.err.println("lastSetIndex: " + lastSetIndex);
		}
	}
	
	/*
	* source address of the sender
	*/
	public void setSrcAddress(int _address) {
		srcAddress = _address;
	}
	
	public int getSrcAddress() {
		return srcAddress;
	}
	
	/*
	* getters
	*/
	
	private int getDeviceInstance() {
		return DeviceInstance;
	}
	
	private int getInstance() {
		return instance;
	}
	
	private int getIndex() {
		return index;
	}
	
	
	/*
	* to get the current matched object, used for setting data
	*/
	public static ManProprietarySFNonAddressedYachtcontrol getInstanceForDataSetting() {
		// Returns the first record matching all three last-set values, or null when none has been
		// created yet.
		for (ManProprietarySFNonAddressedYachtcontrol d: propList) {
			if (d.getDeviceInstance()==lastSetDeviceInstance && d.getInstance()==lastSetInstance && d.getIndex()==lastSetIndex) {
				return d;
			}
		}
		return null;
	}
	
	/*
	* to get the correct matched object by a set of parameters
	*/
	public static ManProprietarySFNonAddressedYachtcontrol getInstance(int _deviceInstance, int _instance, int _index) {
	    // Negative parts are looked up as 0, so getInstance(-2, 1, 3) searches for (0,1,3).
	    _deviceInstance = Math.max(0, _deviceInstance);
        _instance = Math.max(0, _instance);
        _index = Math.max(0, _index);
		for (ManProprietarySFNonAddressedYachtcontrol d: propList) {
			if (d.getDeviceInstance()==_deviceInstance && d.getInstance()==_instance && d.getIndex()==_index) {
				return d;
			}
		}
		return null;
	}
	
	/**
	 * Removes all records and keeps the last-set fields. getInstanceForDataSetting returns null
	 * until setIndex or setInstances adds again.
	 */
	public static synchronized void cleanUp() {
		propList.clear();
	}
	
	/*
	* getters and setters
	*/
    public void setData1(double d) {
        this.data1.setValue(d);
    }

    /** Return the measured data. */
    public double getData1() {
        return this.data1.getValue();
    }

    public void setData2(double d) {
        this.data2.setValue(d);
    }

    /** Return the measured data. */
    public double getData2() {
        return this.data2.getValue();
    }

    public void setData3(double d) {
        this.data3.setValue(d);
    }

    /** Return the measured data. */
    public double getData3() {
        return this.data3.getValue();
    }

    public void setData4(double d) {
        this.data4.setValue(d);
    }

    /** Return the measured data. */
    public double getData4() {
        return this.data4.getValue();
    }
	
	/**
	 * Prints raw doubles, so values never set appear as NaN.
	 */
	public static void printAll() {
		for (ManProprietarySFNonAddressedYachtcontrol d: propList) {
			System.err.println("/=====src:" + d.getSrcAddress() + "======/");
			System.err.println("device:         " + d.getDeviceInstance() );
			System.err.println("instance:       " + d.getInstance() );
			System.err.println("index:          " + d.getIndex() );
			System.err.println("data1:          " + d.getData1() );
			System.err.println("data2:          " + d.getData2() );
			System.err.println("data3:          " + d.getData3() );
			System.err.println("data4:          " + d.getData4() );
			System.err.println("/=====end=====/");
		}
	}

	/**
	 * identifier is 1-based: 2 selects "Word 2", 0 or less selects "Word 1", and values above 7
	 * select "Byte 5", the last of the seven entries.
	 */
	public static void initComboBoxId(ResourceBundle labels, JComboBox jComboBox, int identifier) {
		jComboBox.removeAllItems();
		jComboBox.addItem("Word 1");
		jComboBox.addItem("Word 2");
		jComboBox.addItem("Byte 1");
		jComboBox.addItem("Byte 2");
		jComboBox.addItem("Byte 3");
		jComboBox.addItem("Byte 4");
		jComboBox.addItem("Byte 5");
		// default values set here
		jComboBox.setSelectedIndex(Math.max(0, Math.min(jComboBox.getItemCount()-1, (identifier-1))));
	}
}

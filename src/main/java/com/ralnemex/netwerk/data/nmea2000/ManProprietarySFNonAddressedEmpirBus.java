/*
 * Keeps one record per (device instance, instance) pair in a static list, created on demand while
 * a decoder reports which pair the following data belongs to. setDeviceInstance then setInstance,
 * or setInstances alone, store the pair in the public static "last set" fields and append a record
 * when none matches. getInstanceForDataSetting then returns that record so data2 to data6 can be
 * stored. getInstance finds a record by an explicit pair for readers. cleanUp empties the list,
 * and initComboBoxId fills a selector with word and byte choices.
 */
package com.ralnemex.netwerk.data.nmea2000;

import com.ralnemex.netwerk.data.NavData;

import java.util.ArrayList;
import java.util.ResourceBundle;

import javax.swing.JComboBox;

/*
##	NMEA 2000 input handling of a proprietary single frame non-addressed EmpirBus message
*/

public class ManProprietarySFNonAddressedEmpirBus {
	/**
	 * Shared by all callers and emptied only by cleanUp. Each add is preceded by a pair lookup, so
	 * additions through setInstance or setInstances keep at most one entry per pair.
	 */
	private static ArrayList<ManProprietarySFNonAddressedEmpirBus> vEmpirBus65280List = new ArrayList<ManProprietarySFNonAddressedEmpirBus>();
	
	/**
	 * The pair currently being decoded. getInstanceForDataSetting reads it, so changing it sends
	 * later data to another record.
	 */
	public static int lastSetDeviceInstance=0;
	private int DeviceInstance = 0;
	public static int lastSetInstance=0;
	private int instance = 0;

	/**
	 * Each value starts as NaN, so the double getters report NaN until a value is set, while the
	 * getIntData getters report 0.
	 */
	private NavData data2 = new NavData(Double.NaN,NavData.EXPIRE_TIME_SECONDS_LONG); 
	private NavData data3 = new NavData(Double.NaN,NavData.EXPIRE_TIME_SECONDS_LONG); 
	private NavData data4 = new NavData(Double.NaN,NavData.EXPIRE_TIME_SECONDS_LONG); 
	private NavData data5 = new NavData(Double.NaN,NavData.EXPIRE_TIME_SECONDS_LONG);
	private NavData data6 = new NavData(Double.NaN,NavData.EXPIRE_TIME_SECONDS_LONG);
	
	/**
	 * Stays -1 until setSrcAddress is called on the record.
	 */
	private int srcAddress = -1;
	
	static boolean debug = false;

	private ManProprietarySFNonAddressedEmpirBus(int _deviceInstance, int _instance) {
		DeviceInstance = _deviceInstance;
		instance = _instance;
	}
	
	/*
	* method to set the current detected device instance for further data
	*/
	public static void setDeviceInstance(int _deviceInstance) {
		// Only stores the value and creates no record, so setInstance or setInstances must follow
		// before data is stored.
		lastSetDeviceInstance = _deviceInstance;
		if (debug) {
			System.err.println("lastSetDeviceInstance: " + lastSetDeviceInstance);
		}
	}
	
	/*
	* method to set the current detected instance for further data
	*/
	public static void setInstance(int _instance) {
		// Uses whatever device instance is already stored. After setDeviceInstance(2) and
		// setInstance(5), record (2,5) is added once, and a repeated setInstance(5) reuses it.
		lastSetInstance = _instance;
		
		// add new object
		if (ManProprietarySFNonAddressedEmpirBus.getInstanceForDataSetting()==null) {
			vEmpirBus65280List.add(new ManProprietarySFNonAddressedEmpirBus(lastSetDeviceInstance,lastSetInstance));
		}
		if (debug) {
			System.err.println("lastSetInstance: " + lastSetInstance);
		}
	}
	
	/*
	* just to set both parts
	*/
	public static void setInstances(int _deviceInstance, int _instance) {
	    // Negatives are clamped to 0, as in getInstance, so setInstances(-1, 3) creates record
	    // (0,3) and getInstance(-1, 3) finds it. setDeviceInstance and setInstance store values as
	    // given.
	    _deviceInstance = Math.max(0, _deviceInstance);
        _instance = Math.max(0, _instance);
		lastSetDeviceInstance = _deviceInstance;
		lastSetInstance = _instance;
		
		// add new object
		if (ManProprietarySFNonAddressedEmpirBus.getInstanceForDataSetting()==null) {
			vEmpirBus65280List.add(new ManProprietarySFNonAddressedEmpirBus(lastSetDeviceInstance,lastSetInstance));
		}
		
		if (debug) {
			System.err.println("--------");
			System.err.println("lastSetDeviceInstance: " + lastSetDeviceInstance);
			System.err.println("lastSetRegId: " + lastSetInstance);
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
	
	
	/*
	* to get the current matched object, used for setting data
	*/
	public static ManProprietarySFNonAddressedEmpirBus getInstanceForDataSetting() {
		// Linear search returning the first match. It returns null when no record exists for the
		// current pair, for example before any setInstance call or after cleanUp.
		for (ManProprietarySFNonAddressedEmpirBus d: vEmpirBus65280List) {
			if (d.getDeviceInstance()==lastSetDeviceInstance && d.getInstance()==lastSetInstance) {
				return d;
			}
		}
		return null;
	}
	
	/*
	* to get the correct matched object by a set of parameters
	*/
	public static ManProprietarySFNonAddressedEmpirBus getInstance(int _deviceInstance, int _instance) {
	    // Negative arguments are looked up as 0, so getInstance(-4, 2) searches for (0,2).
	    _deviceInstance = Math.max(0, _deviceInstance);
        _instance = Math.max(0, _instance);
		for (ManProprietarySFNonAddressedEmpirBus d: vEmpirBus65280List) {
			if (d.getDeviceInstance()==_deviceInstance && d.getInstance()==_instance) {
				return d;
			}
		}
		return null;
	}
	
	/**
	 * Removes every record but leaves the last-set fields as they are. getInstanceForDataSetting
	 * returns null until setInstance or setInstances adds a record again.
	 */
	public static synchronized void cleanUp() {
		vEmpirBus65280List.clear();
	}
	
	
	
		
    
	
	/*
	* getters and setters
	*/
	
    public void setData2(double d) {
        this.data2.setValue(d);
    }

    /** Return the measured data. */
    public int getIntData2() {
        // The cast truncates toward zero and turns NaN into 0, so an unset value reads as 0 here
        // and as NaN from getData2.
        return (int) this.data2.getValue();
    }

	public double getData2() {
		return this.data2.getValue();
	}
	
	public double getData2Signed() {
		// Reads the value as a signed byte: 200 gives -56 and 255 gives -1. Values below 128 are
		// unchanged, and NaN is returned as NaN.
		return (this.data2.getValue() >= 128) ? this.data2.getValue()-256 : this.data2.getValue();
	}


    public void setData3(double d) {
        this.data3.setValue(d);
    }

    /** Return the measured data. */
    public int getIntData3() {
        return (int) this.data3.getValue();
    }
	
	public double getData3() {
		return this.data3.getValue();
	}
	
	public double getData3Signed() {
		 // Same signed-byte reading as getData2Signed: 130 gives -126.
		 return (this.data3.getValue() >= 128) ? this.data3.getValue()-256 : this.data3.getValue();
	}

	public void setData4(double d) {
        this.data4.setValue(d);
    }

 	/** Return the measured data. */
	public int getIntData4() {
        return (int) this.data4.getValue();
    }

	public double getData4() {
		return this.data4.getValue();
	}
	
	public double getData4Signed() {
	     return (this.data4.getValue() >= 128) ? this.data4.getValue()-256 : this.data4.getValue();
	}


	public void setData5(double d) {
        this.data5.setValue(d);
    }


    /** Return the measured data. */
    public int getIntData5() {
        return (int) this.data5.getValue();
    }
	
	public double getData5() {
		return this.data5.getValue();
	}
	
	public double getData5Signed() {
	     return (this.data5.getValue() >= 128) ? this.data5.getValue()-256 : this.data5.getValue();
	}


	public void setData6(double d) {
        this.data6.setValue(d);
    }


    /** Return the measured data. */
    public int getIntData6() {
        return (int) this.data6.getValue();
    }

	public double getData6() {
		return this.data6.getValue();
	}

	public double getData6Signed() {
	     return (this.data6.getValue() >= 128) ? this.data6.getValue()-256 : this.data6.getValue();
	}
	

	/**
	 * Prints the integer views, so values never set appear as 0.
	 */
	public static void printAll() {
		for (ManProprietarySFNonAddressedEmpirBus d: vEmpirBus65280List) {
			System.err.println("/=====src:" + d.getSrcAddress() + "======/");
			System.err.println("device:         " + d.getDeviceInstance() );
			System.err.println("instance:       " + d.getInstance() );
			System.err.println("data2:          " + d.getIntData2() );
			System.err.println("data3:          " + d.getIntData3() );
			System.err.println("data4:          " + d.getIntData4() );
			System.err.println("data5:          " + d.getIntData5() );
			System.err.println("data6:          " + d.getIntData6() );
			System.err.println("/=====end=====/");
		}
	}

	/**
	 * identifier is 1-based: 1 selects "Word 1", 3 selects "Byte 1", anything below 1 selects
	 * index 0, and 10 is capped at index 6, "Byte 5".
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

package com.ralnemex.netwerk.data.nmea2000;

import com.ralnemex.netwerk.data.NavData;

import java.util.ArrayList;

/*
##	NMEA 2000 input handling of a proprietary single frame addressed Yachtcontrol message
*/

public class ManProprietarySFAddressedYachtcontrol {
	/**
	 * All objects received so far, one per (device, instance, register) combination. Entries are
	 * added only through createNew and removed only all at once by cleanUp.
	 */
	private static ArrayList<ManProprietarySFAddressedYachtcontrol> propList = new ArrayList<ManProprietarySFAddressedYachtcontrol>();
	
	/**
	 * The three lastSet values form the key for the next data. Set all three before createNew or
	 * getInstanceForDataSetting, or the lookup uses a stale part.
	 */
	public static int lastSetDevice=0;
	private int device = 0;
	public static int lastSetRegister=0;
	private int register = 0;
	public static int lastSetInstance=0;
	private int instance = 0;
	
    /**
     * NaN marks a value that has not been received yet.
     */
    private NavData data1 = new NavData(Double.NaN,NavData.EXPIRE_TIME_SECONDS_LONG); 
    private NavData data2 = new NavData(Double.NaN,NavData.EXPIRE_TIME_SECONDS_LONG); 
    private NavData data3 = new NavData(Double.NaN,NavData.EXPIRE_TIME_SECONDS_LONG); 
    private NavData data4 = new NavData(Double.NaN,NavData.EXPIRE_TIME_SECONDS_LONG); 

	
	/**
	 * -1 means no sender address has been assigned.
	 */
	private int srcAddress = -1;
	
	static boolean debug = false;

	private void initAlarmObjects() {
	}
	/*
	* re-initializes the alarm object connections of all objects
	*/
	public static synchronized void initAlarmObjectConnections() {
		for (ManProprietarySFAddressedYachtcontrol data: propList) {
			data.initAlarmObjects();
		}
	}
	
	private ManProprietarySFAddressedYachtcontrol(int _deviceInstance, int _instance, int _register) {
        device = _deviceInstance;
        register = _register;
        instance = _instance;
        initAlarmObjects(); // init the sensor/alarm connections
	}
	
	/*
	* method to set the current detected device instance for further data
	*/
	public static void setDeviceInstance(int _device) {
		lastSetDevice = _device;
		if (debug) {
			System.err.println("YC lastSetDevice: " + lastSetDevice);
		}
	}
	
	/*
	* method to set the current detected register instance for further data
	*/
	public static void setRegister(int _register) {
		lastSetRegister = _register;
		if (debug) {
			System.err.println("YC lastSetRegister: " + lastSetRegister);
		}
	}
	
	/*
	* method to set the current detected instance for further data
	*/
	public static void setInstance(double d) {
		// The cast truncates toward zero, so 2.9 becomes 2, and NaN becomes 0.
		lastSetInstance = (int) d;
		if (debug) {
			System.err.println("YC lastSetInstance: " + lastSetInstance);
		}
	}
	
	
	/*
	* create a new object if it does not exist
	*/
	public static void createNew() {
		// Unlike the non-addressed classes, no setter here creates an object, so createNew must be
		// called once the key is complete. The null check keeps each key unique.
		if (getInstanceForDataSetting()==null) {
			propList.add(new ManProprietarySFAddressedYachtcontrol(lastSetDevice, lastSetInstance, lastSetRegister));
		}
	}
	
	/*
	* just to set all three parts
	*/
	public static void setInstances(int _device, int _instance, int _register) {
		lastSetDevice = _device;
		lastSetInstance = _instance;
		lastSetRegister = _register;
		if (debug) {
			System.err.println("--------");
			System.err.println("YC lastSetDevice: " + lastSetDevice);
			System.err.println("YC lastSetInstance: " + lastSetInstance);
			System.err.println("YC lastSetRegister: " + lastSetRegister);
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
	
	public int getDevice() {
		return device;
	}
	
	public int getInstance() {
		return instance;
	}
	
	public int getRegister() {
		return register;
	}
	
	/*
	* to get the current matched object, used for setting data
	*/
	public static ManProprietarySFAddressedYachtcontrol getInstanceForDataSetting() {
		for (ManProprietarySFAddressedYachtcontrol d: propList) {
			// The first match is returned. Because createNew refuses duplicates, it is also the
			// only match.
			if (d.getDevice()==lastSetDevice && d.getInstance()==lastSetInstance && d.getRegister()==lastSetRegister) {
				return d;
			}
		}
		return null;
	}
	
	/*
	* to get the correct matched object by a set of parameters
	*/
	public static ManProprietarySFAddressedYachtcontrol getInstance(int _device, int _instance, int _register) {
	    // Negative device and instance values are clamped to 0 before matching. The register is
	    // compared exactly as passed.
	    _device = Math.max(_device, 0);
        _instance = Math.max(_instance, 0);
		for (ManProprietarySFAddressedYachtcontrol d: propList) {
			if (d.getDevice()==_device && d.getInstance()==_instance && d.getRegister()==_register) {
				return d;
			}
		}
		return null;
	}
	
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
    public int getData1() {
        // The cast truncates, and a value never received (NaN) reads as 0.
        return (int) this.data1.getValue();
    }

    public void setData2(double d) {
        this.data2.setValue(d);
    }

    /** Return the measured data. */
    public int getData2() {
        return (int) this.data2.getValue();
    }

    public void setData3(double d) {
        this.data3.setValue(d);
    }

    /** Return the measured data. */
    public int getData3() {
        return (int) this.data3.getValue();
    }

    public void setData4(double d) {
        this.data4.setValue(d);
    }

    /** Return the measured data. */
    public int getData4() {
        return (int) this.data4.getValue();
    }
    
	public void printInfo(String s) {
		System.err.println(s+" dev="+device+" inst="+instance+" reg="+register+" d1="+this.data1.getValue()+" d2="+this.data2.getValue()+" d3="+this.data3.getValue()+" d4="+this.data4.getValue());
	} 
}

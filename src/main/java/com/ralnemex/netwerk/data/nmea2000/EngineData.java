/*
 * Holds live and static values for each engine, one record per pair of device instance and engine
 * instance. Records are created on demand by setInstances, selected for writing through
 * getInstanceForDataSetting, and read through getInstance. Some setters convert what they receive:
 * fuel rate is multiplied by 1000 and engine hours are divided by 3600. The RPM setter can also
 * smooth speed over a ring buffer sized from the navigation settings. Temperature, coolant
 * pressure and fuel pressure getters return 0 when a shared setting is on and speed is 0. Eight
 * values are linked to alarm objects keyed on the instance pair.
 */
package com.ralnemex.netwerk.data.nmea2000;

import com.ralnemex.netwerk.connection.nmea2000.N2kSettings;
import com.ralnemex.netwerk.data.NavData;
import com.ralnemex.netwerk.data.alarm.AlarmItem;
import com.ralnemex.netwerk.data.alarm.AlarmObject;
import com.ralnemex.netwerk.service.navigatie.layers.navigation.data.NavigatieSettings;
import com.ralnemex.netwerk.service.navigatie.layers.navigation.data.YCMotorUrenManager;
import com.ralnemex.netwerk.service.navigatie.layers.nmea.NMEAFunctions;

import java.util.ArrayList;
import java.util.Arrays;

public class EngineData {

	/**
	 * Records are kept in creation order, with at most one per instance pair because setInstances
	 * adds only when no match is found.
	 */
	private static ArrayList<EngineData> engineList = new ArrayList<EngineData>();
	
	/**
	 * The engine instance chosen by the last setInstances call. It is static and shared with
	 * lastSetDeviceInstance, so each setInstances call must directly precede the
	 * getInstanceForDataSetting it targets.
	 */
	private static int lastSetEngineInstance = 0;
	private int EngInstance = 0; //+0 ... +n

	private static int lastSetDeviceInstance = 0;
	private int DeviceInstance = 0; //+0 ... +n
	
	
	// --- Engine dynamic parameters ---
	private NavData EngOilPress = new NavData();         //Pa
	private NavData engineOilTempCelcius = new NavData();
	private NavData engineTempCelcius = new NavData();
	private NavData AltPotential = new NavData();        //Volts
	private NavData FuelRate = new NavData();            //L/h
	private NavData TotalEngHours = new NavData();       //h
	private NavData EngCoolantPres = new NavData();      //Pa
	private NavData FuelPress = new NavData();           //Pa
	private NavData EngDiscreteStatus1 = new NavData();
	private NavData EngDiscreteStatus2 = new NavData();
	private NavData PercentEngLoad = new NavData();      //%
	private NavData PercentEngTorque = new NavData();    //%
	private NavData EngSpeed = new NavData();            //rpm
	private NavData EngBoostPress = new NavData();       //Pa
	private NavData EngTilt_Trim = new NavData();

	// --- Engine static parameters ---
	private NavData RatedEngSpeed = new NavData();
	/**
	 * Kept as a plain double, so unlike the NavData fields it has no expiry.
	 */
	private double VIN = 0.0;

	/**
	 * Each call builds new alarm objects for eight values, each keyed on this record's device and
	 * engine instance with 0 as the second argument.
	 */
	private void initAlarmObjects() {
		EngOilPress.checkAndSetNavDataAlarm(new AlarmObject(AlarmItem.OLIEDRUK, 0, DeviceInstance, EngInstance));
		engineOilTempCelcius.checkAndSetNavDataAlarm(new AlarmObject(AlarmItem.OLIETEMP, 0, DeviceInstance, EngInstance));
		engineTempCelcius.checkAndSetNavDataAlarm(new AlarmObject(AlarmItem.MOTORWATERTEMP, 0, DeviceInstance, EngInstance));
		AltPotential.checkAndSetNavDataAlarm(new AlarmObject(AlarmItem.ENGINE_VOLTAGE, 0, DeviceInstance, EngInstance));
		FuelRate.checkAndSetNavDataAlarm(new AlarmObject(AlarmItem.FUELUSE, 0, DeviceInstance, EngInstance));
		TotalEngHours.checkAndSetNavDataAlarm(new AlarmObject(AlarmItem.TOTENGHOURS, 0, DeviceInstance, EngInstance));
		EngCoolantPres.checkAndSetNavDataAlarm(new AlarmObject(AlarmItem.MOTORWATERDRUK, 0, DeviceInstance, EngInstance));
		EngSpeed.checkAndSetNavDataAlarm(new AlarmObject(AlarmItem.RPM, 0, DeviceInstance, EngInstance));
	}
	
	public static synchronized void initAlarmObjectConnections() {
		for (EngineData i : engineList) {
			i.initAlarmObjects();
		}
	}

	private EngineData(int _deviceInstance, int _EngInstance) { 
		this.DeviceInstance = _deviceInstance;
		this.EngInstance = _EngInstance;
		initAlarmObjects();
	}

	/**
	 * The engine instance arrives as a double and is truncated, so 1.0 becomes 1. A record is
	 * created only when none exists for the pair.
	 */
	public static void setInstances(int _deviceInstance, double _EngInstance) {
		lastSetDeviceInstance = _deviceInstance;
		lastSetEngineInstance = (int) _EngInstance;
		if( getInstanceForDataSetting() == null ) {
			engineList.add( new EngineData(lastSetDeviceInstance, lastSetEngineInstance) );
		}
	}

	/**
	 * An argument of -1 is read as instance 0 for either argument, and the method returns null
	 * when the pair has no record.
	 */
	public static EngineData getInstance(int _deviceInstance, int _engInstance) {
		if( _deviceInstance == -1 ) _deviceInstance = 0;
		if( _engInstance == -1 )    _engInstance = 0;
		for(EngineData e: engineList) {
			if( e.getDeviceInstance() == _deviceInstance && e.getEngInstance() == _engInstance )
				return e;
		}
		return null;
	}

	public static EngineData getInstanceForDataSetting() {
		for(EngineData e: engineList) {
			if( e.getDeviceInstance() == lastSetDeviceInstance && e.getEngInstance() == lastSetEngineInstance )
				return e;
		}
		return null;
	}

	public int getDeviceInstance() { return DeviceInstance; }
	
	public int getEngInstance() { return EngInstance; }

	/**
	 * The stored value is passed through NMEAFunctions.getPressCalc on every read; the setter
	 * stores the number unchanged.
	 */
	public double getEngOilPress_() {
		return NMEAFunctions.getPressCalc(EngOilPress.getValue());
	}

	public void setEngOilPress_(double engOilPress) {
		this.EngOilPress.setValue( engOilPress );
	}
	
	public double getEngOilTemp() {
		// When the setting is on and the speed is exactly 0.0, the method returns 0 instead of the
		// last temperature. A NaN speed is not equal to 0.0, so in that case the stored value
		// still comes through.
		if( N2kSettings.getInstance().isNoTempOnNoRPM() && EngSpeed.getValue() == 0.0 ) {
			return 0.0;
		}
		return NMEAFunctions.getTempCalc( engineOilTempCelcius.getValue() );
	}

	public double getEngOilTempCelcius() {
		// Uses the same zero rule as getEngOilTemp but returns the stored Celsius value without
		// getTempCalc.
		if( N2kSettings.getInstance().isNoTempOnNoRPM() && EngSpeed.getValue() == 0.0 ) {
			return 0.0;
		}
		return engineOilTempCelcius.getValue();
	}

	public void setEngOilTemp(double _engOilTempCelcius) {
		this.engineOilTempCelcius.setValue( _engOilTempCelcius );
	}
	
	public double getEngTemp() {
		if( N2kSettings.getInstance().isNoTempOnNoRPM() && EngSpeed.getValue() == 0.0 ) {
			return 0.0;
		}
		return NMEAFunctions.getTempCalc(engineTempCelcius.getValue());
	}

	public double getEngTempCelcius() {
		// Uses the same zero rule as getEngTemp but returns the stored Celsius value without
		// getTempCalc.
		if( N2kSettings.getInstance().isNoTempOnNoRPM() && EngSpeed.getValue() == 0.0 ) {
			return 0.0;
		}
		return engineTempCelcius.getValue();
	}

	public void setEngTemp(double _engTempCelcius) {
		this.engineTempCelcius.setValue( _engTempCelcius );
	}
	
	public double getAltPotential() {
		return AltPotential.getValue();
	}
	public void setAltPotential(double AltPotential) {
		this.AltPotential.setValue(AltPotential);
	}

	public double getFuelRate() {
		return FuelRate.getValue();
	}

	public void setFuelRate(double FuelRate) {
		// The incoming number is multiplied by 1000 before storing, so getFuelRate returns the
		// scaled value; for example, 0.0125 is stored as 12.5.
		double liter_per_hour = FuelRate * 1000.0;
		this.FuelRate.setValue(liter_per_hour);
	}
	
	public double getTotalEngHours() {
		// Use the user's own engine hours when enabled
		if( YCMotorUrenManager.getInstance().useMotorUren() ) {
			// In this case the value stored by setTotalEngHours is ignored and the manager is
			// asked for this engine's device and engine instance.
			return YCMotorUrenManager.getInstance().getMotorUren(DeviceInstance, EngInstance);
		} else {
			return this.TotalEngHours.getValue();
		}
	}

	public void setTotalEngHours(double d) {
		// The incoming number is divided by 3600 before storing, so 7200 is read back as 2.0.
		this.TotalEngHours.setValue( d / 3600.0 );
	}

	public double getEngCoolantPres_() {
		// Coolant pressure follows the same zero-on-zero-speed rule as the temperatures, which
		// getEngOilPress_ does not.
		if( N2kSettings.getInstance().isNoTempOnNoRPM() && EngSpeed.getValue() == 0.0 ) {
			return 0.0;
		}
		return NMEAFunctions.getPressCalc(EngCoolantPres.getValue());
	}

	public void setEngCoolantPres_(double EngCoolantPres) {
		this.EngCoolantPres.setValue(EngCoolantPres);
	}
	
	public double getFuelPress() {
		if( N2kSettings.getInstance().isNoTempOnNoRPM() && EngSpeed.getValue() == 0.0 ) {
			return 0.0;
		}
		return NMEAFunctions.getPressCalc(FuelPress.getValue());
	}

	public void setFuelPress(double FuelPress) {
		this.FuelPress.setValue(FuelPress);
	}
	
	public void setEngDiscreteStatus1(double EngDiscreteStatus1) {
		this.EngDiscreteStatus1.setValue(EngDiscreteStatus1);
	}

	public void setEngDiscreteStatus2(double EngDiscreteStatus2) {
		this.EngDiscreteStatus2.setValue(EngDiscreteStatus2);
	}

	public long getEngDiscreteStatus() {
		// Status 2 forms the upper part, multiplied by 65536, and status 1 the lower part. For
		// example, status 2 = 1 and status 1 = 4 give 65540. A NaN half casts to 0.
		return (long) (EngDiscreteStatus2.getValue() * 65536.0) + (long)EngDiscreteStatus1.getValue();
	}

	public double getPercentEngLoad() {
		return this.PercentEngLoad.getValue();
	}

	public void setPercentEngLoad(double PercentEngLoad) {
		this.PercentEngLoad.setValue(PercentEngLoad);
	}
	
	public double getPercentEngTorque() {
		return this.PercentEngTorque.getValue();
	}

	public void setPercentEngTorque(double PercentEngTorque) {
		this.PercentEngTorque.setValue(PercentEngTorque);
	}
	
	public double getEngSpeed_() {
		return EngSpeed.getValue();
	}

	public double getEngBoostPress() {
		return NMEAFunctions.getPressCalc(EngBoostPress.getValue());
	}
	public void setEngBoostPress(double d) {
		EngBoostPress.setValue(d);
	}

	public double getEngTilt_Trim() {
		return EngTilt_Trim.getValue();
	}
	public void setEngTilt_Trim(double tilttrim) {
		EngTilt_Trim.setValue(tilttrim);
	}

	public double getRatedEngSpeed() {
		return this.RatedEngSpeed.getValue();
	}

	public void setRatedEngSpeed(double RatedEngSpeed) {
		this.RatedEngSpeed.setValue(RatedEngSpeed);
	}
	
	public double getVIN() {
		return this.VIN;
	}
	
    public void setVIN(double VIN) {
    	this.VIN = VIN;
    }
 
    /**
     * Each engine whose speed is above 0 is encoded as device * 16 + engine, so device 1 engine 2
     * gives 18. NaN speeds fail the test and are left out, and the order follows engineList.
     */
    public static ArrayList<Integer> getActiveEngines() {
    	ArrayList<Integer> vActiveInstances = new ArrayList<Integer>();
 
    	for(EngineData e: engineList) {
			if( e.getEngSpeed_() > 0.0 ) {
				vActiveInstances.add( e.getDeviceInstance() * 16 + e.EngInstance );
			}
		}
    	return vActiveInstances;
    }
    
    /**
     * A value of -1 means the speed buffer must be rebuilt on the next sample; resetMaxAverageRPM
     * sets it back to -1.
     */
    private int maxAverageRPM = -1;
    private double[] averageRPMarray;
    private int averageRPMcounter = 0;
    /**
     * The averaging switch is read from the settings on each call, but the delay only when
     * maxAverageRPM is -1. A changed delay therefore takes effect only after resetMaxAverageRPM.
     */
    public void setEngSpeed_(double engSpeed) {
		if( !NavigatieSettings.getInstance().bAverageRPM ) {
			EngSpeed.setValue( engSpeed );
		} else {
			if( maxAverageRPM == -1 ) {
				maxAverageRPM = NavigatieSettings.getInstance().iAverageRPMDelay;
				// iAverageRPMDelay must be at least 1. The new buffer starts as NaN, meaning empty.
				averageRPMarray = new double[maxAverageRPM];
				Arrays.fill(averageRPMarray, Double.NaN);
				averageRPMcounter = 0;
			}
			// Once the buffer is full this overwrites the oldest sample. The mean covers only the
			// non-NaN slots, so with a delay of 3, samples 1000 and 1200 give 1100 before the
			// third sample arrives.
			averageRPMarray[averageRPMcounter] = engSpeed;
			double averageRPM = 0;
			int averageRPMsamples = 0;
			for(double i : averageRPMarray) {
				if( !Double.isNaN(i) ) { averageRPM += i; averageRPMsamples++; }
			}
			// Divides by the number of samples held, so a buffer still filling averages only
			// the samples received so far.
			averageRPM /= (double)averageRPMsamples;
			EngSpeed.setValue( averageRPM );
			// The write index wraps around, so with a delay of 3 it runs 0, 1, 2, 0.
			averageRPMcounter = ( averageRPMcounter + 1 ) % maxAverageRPM;
		}
	}
    /**
     * The next speed sample builds an empty buffer from the current delay, so earlier samples no
     * longer count toward the average.
     */
    public void resetMaxAverageRPM() {
    	System.err.println("resetMaxAverageRPM for engine: "+ EngInstance);
    	maxAverageRPM = -1;
    }

    public static void ResetAllMaxAverageRPM() {
    	for(EngineData e: engineList) {
    		// Every engine is reset, so a stopped engine also picks up the new buffer size.
			e.resetMaxAverageRPM();
        }
    }
    
	/**
	 * Engine status codes: ids 0 to 23 are named, 24 to 32 are reserved, and UNKNOWN with id -1 is
	 * the fallback for lookups.
	 */
	public enum EngineStatus {
		UNKNOWN(-1, "Unknown"),
		STATE_0 (0, "Check Engine"),
		STATE_1 (1, "Over Temperature"),
		STATE_2 (2, "Low Oil Pressure"),
		STATE_3 (3, "Low Oil Level"),
		STATE_4 (4, "Low Fuel Pressure"),
		STATE_5 (5, "Low System Voltage"),
		STATE_6 (6, "Low Coolant Level"),
		STATE_7 (7, "Water Flow"),
		STATE_8 (8, "Water In Fuel"),
		STATE_9 (9, "Charge Indicator"),
		STATE_10(10,"Preheat Indicator"),
		STATE_11(11,"High Boost Pressure"),
		STATE_12(12,"Rev Limit Exceeded"),
		STATE_13(13,"EGR System"),
		STATE_14(14,"Throttle Position Sensor"),
		STATE_15(15,"Engine Emergency Stop Mode"),
		STATE_16(16,"Warning Level 1"),
		STATE_17(17,"Warning Level 2"),
		STATE_18(18,"Power Reduction"),
		STATE_19(19,"Maintenance Needed"),
		STATE_20(20, "Engine Comm Error"),
		STATE_21(21, "Sub or Secondary Throttle"),
		STATE_22(22, "Neutral Start Protect"),
		STATE_23(23, "Engine Shutting Down"),
		STATE_24(24, "Reserved"),
		STATE_25(25, "Reserved"),
		STATE_26(26, "Reserved"),
		STATE_27(27, "Reserved"),
		STATE_28(28, "Reserved"),
		STATE_29(29, "Reserved"),
		STATE_30(30, "Reserved"),
		STATE_31(31, "Reserved"),		
		STATE_32(32, "Reserved");
				
	   private int id;
	   private String desc;
	   EngineStatus(int id, String desc) {
	      this.id = id;
	      this.desc = desc;
	   }
	   public int getId() { return id; }
	   public String getDesc() { return desc; }
	   /**
	    * Scans values() linearly, calling it on each step, and returns the first matching
	    * description; an id with no entry, such as 40, gives "Unknown".
	    */
	   public static String getDescByID(int id) {
		   for( int i = 0; i < EngineStatus.values().length; i++) {
			   if( EngineStatus.values()[i].getId() == id ) {
				   return EngineStatus.values()[i].getDesc();
			   }
		   }
		   return EngineStatus.UNKNOWN.getDesc(); 
	   }
	}
}

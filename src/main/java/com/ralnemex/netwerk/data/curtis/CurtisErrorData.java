/*
 * Translates controller fault codes into short texts from a fixed table. A text longer than 12
 * characters is returned as one half, chosen by a toggle, so a caller can show it in two parts.
 * Codes absent from the table come back as Error followed by the number.
 */
package com.ralnemex.netwerk.data.curtis;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

public class CurtisErrorData {
	
	/**
	 * Filled once when the class loads; codes not listed, such as 19 or 50, fall back to the
	 * generic text.
	 */
	private static final ConcurrentMap<Integer, String> errorHashMap = new ConcurrentHashMap<Integer, String>(){{
		//ERROR CODES
		put(12, "Controller Overcurrent");
		put(13, "Current Sensor Fault");
		put(14, "Precharge Failed");
		put(15, "Controller Severe Undertmp");
		put(16, "Controller Severe Overtmp");
		put(17, "Severe Undervoltage");
		put(18, "Severe Overvoltage");
		put(21, "Controller Undertmp Cutbck");
		put(22, "Controller Overtmp Cutbck");
		put(23, "Undervoltage Cutback");
		put(24, "Overvoltage Cutback");
		put(25, "+5V Supply Failure");
		put(26, "Digital Out 6 Overcurrent");
		put(27, "Digital Out 7 Overcurrent");
		put(28, "Motor Temp Hot Cutback");
		put(29, "Motor Temp Sensor Fault");
		put(31, "Coil1 Driver Open/Short");
		put(32, "Coil2 Driver Open/Short");
		put(33, "Coil3 Driver Open/Short");
		put(34, "Coil4 Driver Open/Short");
		put(35, "PD Open/Short");
		put(36, "Encoder Fault");
		put(37, "Motor Open");
		put(38, "Main Contactor Welded");
		put(39, "Main Contactor Not Closed");
		put(41, "Throttle Wiper High");
		put(42, "Throttle Wiper Low");
		put(43, "Brake Wiper High");
		put(44, "Brake Wiper Low");
		put(45, "Pot Low Overcurrent");
		put(46, "EEPROM Failure");
		put(47, "HPD/Sequencing Fault");
		put(49, "Parameter Change Fault");
		put(51, "error 51, OEM Faults");
		put(52, "error 52, OEM Faults");
		put(53, "error 53, OEM Faults");
		put(54, "error 54, OEM Faults");
		put(55, "error 55, OEM Faults");
		put(56, "error 56, OEM Faults");
		put(57, "error 57, OEM Faults");
		put(58, "error 58, OEM Faults");
		put(59, "error 59, OEM Faults");
		put(60, "error 60, OEM Faults");
		put(61, "error 61, OEM Faults");
		put(62, "error 62, OEM Faults");
		put(63, "error 63, OEM Faults");
		put(64, "error 64, OEM Faults");
		put(65, "error 65, OEM Faults");
		put(66, "error 66, OEM Faults");
		put(67, "error 67, OEM Faults");
		put(68, "VLC Runtime Error");
		put(69, "Ext. Supply Out of Range");
		put(71, "OS General");
		put(72, "PDO Timeout");
		put(73, "Stall Detect");
		put(87, "Motor Characterize Fault");
		put(88, "Enc. Characterize Fault");
		put(89, "Motor Type Fault");
		put(92, "EM Brake Failed to Set");
		put(93, "Lim Operating Strategy");
		put(94, "Emer Rev Timeout");
	}};

	/**
	 * Created on the first getInstance call and reused after that.
	 */
	private static CurtisErrorData _instance;
	public static CurtisErrorData getInstance()
	{
		if(_instance == null)
			_instance = new CurtisErrorData();
		return _instance;
	}
	private CurtisErrorData(){}
	private final int max = 12;
	public String getErrorString(int errorId, boolean toggle)
	{
		if(errorHashMap.containsKey(errorId)){
			String error = errorHashMap.get(errorId);
			// Only texts over 12 characters are split; Motor Open, at 10 characters, is returned
			// as it is.
			if(error.length() > 12){
				int indexBegin = 0;
				int indexEnd = 0;
				// The split is at length/2. Controller Overcurrent, 22 characters, gives
				// Controller with its trailing space when toggle is false and Overcurrent when
				// true. For an odd length such as Encoder Fault, 13 characters, the second half is
				// one character longer.
				if(toggle == false) { indexBegin = 0 ; indexEnd = error.length()/2; }
				else {indexBegin = error.length()/2; indexEnd = error.length();}
				try{
					error = error.substring(indexBegin,indexEnd); 
				} catch(Exception ex){
					ex.printStackTrace();
				}
			}
			return error;
		}
		// An unknown code such as 99 gives Error 99.
		return "Error " + errorId;
	}
	
}

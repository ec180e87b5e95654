/*
 * Turns the four generator status bytes into a single alarm message. Each byte gets eight
 * constants listed from bit 0 to bit 7, so a constant's ordinal is byteIndex * 8 + bit. The flag
 * on each constant marks whether a set bit counts as an alarm. getAlarmText reads the bytes from
 * GensetData and returns the text of the first flagged bit it finds.
 */
package com.ralnemex.netwerk.data.genset;

/**
 * The declaration order is the lookup table, so inserting, removing or reordering constants shifts
 * every bit mapping.
 */
public enum GeneratorStatusBits {
	//Status Byte 1
	GenAlarm_A_0(false, "OVERALL ALARM"), 
	GenAlarm_A_1(true, "COOLANT TEMPERATURE"), 
	GenAlarm_A_2(false, "NOT IN USE"), 
	GenAlarm_A_3(true, "OIL PRESSURE"), 
	GenAlarm_A_4(true, "EXHAUST TEMPERATURE"), 
	GenAlarm_A_5(true, "AC-1 VOLTAGE"), 
	GenAlarm_A_6(true, "AC-1 CURRENT"), 
	GenAlarm_A_7(true, "FREQUENCY"),
	
	//Status Byte 2
	GenAlarm_B_0(true, "AC-2 VOLTAGE"), 
	GenAlarm_B_1(true, "AC-2 CURRENT"), 
	GenAlarm_B_2(true, "LOW START BATTERY VOLTAGE"), 
	GenAlarm_B_3(true, "HIGH START BATTERY VOLTAGE"), 
	GenAlarm_B_4(true, "START"), 
	GenAlarm_B_5(false, "RUN SIGNAL"), 
	GenAlarm_B_6(true, "ALTERNATOR CHARGE"),
	GenAlarm_B_7(false, "START BY OPERATION UNIT"),
	
	//Status Byte 3
	GenAlarm_C_0(false, "NOT IN USE"),
	GenAlarm_C_1(false, "NOT IN USE"),
	GenAlarm_C_2(false, "50HZ DETECTION"),
	GenAlarm_C_3(false, "60HZ DETECTION"),
	GenAlarm_C_4(false, "3-PHASE DETECTION"),
	GenAlarm_C_5(false, "MOBILE DETECTION"),
	GenAlarm_C_6(false, "NOT IN USE"),
	GenAlarm_C_7(false, "NOT IN USE"),	
	
	//Status Byte 4
	GenAlarm_D_0(true, "AC-3 VOLTAGE"),
	GenAlarm_D_1(true, "AC-3 CURRENT"),
	GenAlarm_D_2(true, "3-PHASE COMMUNICATION"),	
	GenAlarm_D_3(false, "NOT IN USE"),
	GenAlarm_D_4(false, "NOT IN USE"),
	GenAlarm_D_5(false, "NOT IN USE"),
	GenAlarm_D_6(false, "NOT IN USE"),
	GenAlarm_D_7(false, "NOT IN USE");	

	private boolean	bIsAlarm	= false;
	private String 	sAlarm		= "Unknown Status";
	
	GeneratorStatusBits(boolean _isAlarm, String _alarm) {
		bIsAlarm	= _isAlarm;
		sAlarm		= _alarm;
	}

	/**
	 * Scans status bytes 0 to 3 and, within each byte, bits from low to high, so the earliest
	 * flagged bit wins. For example, byte 0 = 0x09 sets bits 0 and 3; bit 0 (OVERALL ALARM) is not
	 * flagged, so it returns "OIL PRESSURE". If no flagged bit is set it returns "".
	 */
	public static String getAlarmText(GensetData gensetData) {
		for (int _index = 0; _index < 4; _index++) {
			int _byte  = gensetData.getStatusBits(_index);
			
			int _index2=0;
			// i walks the ordinals of this byte's eight constants while _index2 counts the bit
			// position from 0 to 7 alongside it.
			for (int i = _index * 8; i < (_index + 1) * 8; i++, _index2++) {			
				if (((_byte >> _index2) & 1) == 1) {
					if (GeneratorStatusBits.values()[i].bIsAlarm)
						return GeneratorStatusBits.values()[i].sAlarm;
				}
			}
		}
		
		return "";
	}
}

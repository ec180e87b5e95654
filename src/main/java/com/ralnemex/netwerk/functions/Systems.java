/*
 * Lists the supported bus and protocol systems, each with a display name and a numeric id; both
 * lookups fall back to NMEA when no id matches.
 */
package com.ralnemex.netwerk.functions;

public enum Systems {
	NMEA("NMEA (0183/2000)",0),
	CAPI2("CAPI2",1),
	CZONE("CZONE",2),
	JBUS("JBUS",3),
	CURTIS("CURTIS",4),
	OMRON("OMRON",5),
	PHOENIX("PHOENIX",6),
	WPCIRS232("WPC-RS232-I",7);

	public static String getNameOfId(int id) {
		for (Systems s : values()) {
			if (s.id == id) return s.getName();
		}
		// Returns "NMEA", not the display name "NMEA (0183/2000)".
		return "NMEA";
	}
	
	public static Systems getSystem(int id) {
		for (Systems s : values()) {
			if (s.id == id) return s;
		}
		return NMEA;
	}
	
	private String name = "";
	private int id = -1;
	Systems(String _name, int _id) {
		name = _name;
		id = _id;
	}
	
	public String getName() {
		return name;
	}
	
	public int getId() {
		return id;
	}
}

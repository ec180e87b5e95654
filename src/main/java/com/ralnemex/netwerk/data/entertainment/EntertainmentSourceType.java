/*
 * Lists the known source types, each with the numeric id used on the wire and a display name.
 * getSourceTypeByID maps a numeric id back to its constant.
 */
package com.ralnemex.netwerk.data.entertainment;

public enum EntertainmentSourceType {

	NC(-2, ""), //0xFFFE
	Unknown(-1, ""), //0xFFFF
	AM(0, "AM"), // 0x0000
	FM(1, "FM"), // 0x0001
	Aux(2, "Aux"), //0x0002
	Sirius(3, "Sirius"), //0x0003
	iPod(4, "iPod"), //0x0004
	Storage(5, "Storage"), //0x0005
	DVD(6, "DVD"), //0x0006
	VHF(7, "VHF"), //0x0007
	Invalid(8, "Invalid"), //0x0008
	MTP(9, "MTP"), //0x0009
	Bluetooth(10, "Bluetooth"), //0x000A
	ARC(11, "ARC"), //0x000B
	Media_App(12, "Media App"), //0x000C
	Android_Audio(13, "Android Audio"), // 0x000D
	DAB(14, "DAB"); // 0x000E

	// Id and display name of the source type
	// which are given by the constructor
	private int id = -1;
	private String name = "Unknown";

	private EntertainmentSourceType(int id, String name){
		this.id = id;
		this.name = name;
	}

	/**
	 * Scans the constants in declaration order and returns the one whose id matches. Any id not in
	 * the table, for example 15, gives Unknown, never Invalid (8) or NC (-2).
	 */
	public static EntertainmentSourceType getSourceTypeByID(int id) {
		for (int i = 0; i < EntertainmentSourceType.values().length; i++) {
			if (EntertainmentSourceType.values()[i].id == id) {
				return EntertainmentSourceType.values()[i];
			}
		}
		return EntertainmentSourceType.Unknown;
	}

	public String getName() {
		return name;
	}

}

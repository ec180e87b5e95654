/*
 * Lists the source types with their numeric ids and display names, and looks a type up by id.
 */
package com.ralnemex.netwerk.data.fusion;

public enum FUSIONSourceType {

	NC(-2, ""),
	Unknown(-1, ""),
	AM(0, "AM"),
	FM(1, "FM"),
	Aux(2, "Aux"),
	Sirius(3, "Sirius"),
	iPod(4, "iPod"),
	Storage(5, "Storage"),
	DVD(6, "DVD"),
	VHF(7, "VHF"),
	Invalid(8, "Invalid"),
	MTP(9, "MTP"),
	Bluetooth(10, "Bluetooth"),
	ARC(11, "ARC"),
	Media_App(12, "Media App"),
	Android_Audio(13, "Android Audio"),
	DAB(14, "DAB"),
	;

	 private int id = -1;
	 private String name = "Unknown";

	 private FUSIONSourceType(int id, String name) {
	   this.id = id;
	   this.name = name;
	 }

	 /**
	  * Scans every constant in order and returns the first with this id; ids not listed, such as
	  * 15, give Unknown rather than null.
	  */
	 public static FUSIONSourceType getSourceTypeByID(int _id) {
	   for (int i=0; i < FUSIONSourceType.values().length; i++) {
	     if (FUSIONSourceType.values()[i].id == _id) return FUSIONSourceType.values()[i];
	   } return Unknown;
	 }

	 public String getName() {
	   return this.name;
	 }

}

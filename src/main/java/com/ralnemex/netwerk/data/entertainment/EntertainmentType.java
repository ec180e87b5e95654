/*
 * Lists the entertainment systems a data screen can show, each with the numeric id stored in the
 * data screen XML, a display name and the logo name (an empty logo draws none).
 */
package com.ralnemex.netwerk.data.entertainment;

public enum EntertainmentType {

	UNKNOWN(0, "-", ""),
	HERTZ(1, "Hertz", "");

	private int id = 0;
	private String name = "";
	private String logo = "";

	private EntertainmentType(int id, String name, String logo) {
		this.id = id;
		this.name = name;
		this.logo = logo;
	}

	/**
	 * The type with this id; UNKNOWN for an id no type has.
	 */
	public static EntertainmentType fromId(int id) {
		for (EntertainmentType type : EntertainmentType.values()) {
			if (type.id == id) {
				return type;
			}
		}
		return UNKNOWN;
	}

	public int getID() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getLogo() {
		return logo;
	}

	@Override
	public String toString() {
		return name;
	}
}

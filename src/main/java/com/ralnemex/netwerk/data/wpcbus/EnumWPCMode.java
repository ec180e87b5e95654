package com.ralnemex.netwerk.data.wpcbus;

/**
 * User level from which a bus object may be changed; MODE_VIEW_ONLY objects are only read.
 */
public enum EnumWPCMode {
	MODE_VIEW_ONLY	(0x00, "View only"),
	MODE_BASIC		(0x10, "Basic"),
	MODE_EXPERT		(0x20, "Expert"),
	MODE_INSTALLER	(0x30, "Installer");

	private final int iId;
	private final String sName;

	private EnumWPCMode(int _iId, String _sName) {
		iId = _iId;
		sName = _sName;
	}

	public int getId() {
		return iId;
	}

	public String getName() {
		return sName;
	}

	@Override
	public String toString() {
		return sName;
	}
}

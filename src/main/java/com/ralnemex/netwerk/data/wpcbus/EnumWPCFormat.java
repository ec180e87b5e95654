package com.ralnemex.netwerk.data.wpcbus;

/**
 * Value format of a bus object. The name is what the data server reports as an object's type and
 * reads back in a set request ("bool", "float").
 */
public enum EnumWPCFormat {
	BOOL	(1, "bool"),
	ENUM	(3, "enum"),
	INT32	(5, "int32"),
	FLOAT	(6, "float"),
	BUTTON	(9, "button");

	private final int iId;
	private final String sName;

	private EnumWPCFormat(int _iId, String _sName) {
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

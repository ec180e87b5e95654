package com.ralnemex.netwerk.data.wpcbus;

import com.ralnemex.netwerk.functions.BinaryFunctions;

/**
 * Property of an object addressed by a bus frame: two bytes, little-endian, after the object id
 * (see WPCBusFrame). VALUE belongs to system states; the QSP properties (value, minimum, maximum)
 * to parameters.
 */
public enum EnumWPCPropertyId {
	VALUE		(0x0001, "Value", 		EnumWPCObjectType.SYS_STATE),
	VALUE_QSP	(0x0005, "Value QSP", 	EnumWPCObjectType.PARAMETER),
	MIN_QSP		(0x0006, "Min QSP", 	EnumWPCObjectType.PARAMETER),
	MAX_QSP		(0x0007, "Max QSP", 	EnumWPCObjectType.PARAMETER);

	public static final int LENGTH = 2;

	private final int iId;
	private final String sName;
	private final EnumWPCObjectType objType;
	private final byte[] baId;

	private EnumWPCPropertyId(int _iId, String _sName, EnumWPCObjectType _objType) {
		iId = _iId;
		sName = _sName;
		objType = _objType;
		baId = BinaryFunctions.int2ByteArray(_iId, LENGTH);
	}

	public static EnumWPCPropertyId find(byte[] ba, int startIndex) {
		int iFindId = BinaryFunctions.byteArray2IntLittleEndian(ba, startIndex, startIndex + LENGTH);
		for (EnumWPCPropertyId e : values()) {
			if (e.iId == iFindId) return e;
		}
		return null;
	}

	public int getId() {
		return iId;
	}

	public String getName() {
		return sName;
	}

	public EnumWPCObjectType getObjectType() {
		return objType;
	}

	public byte[] getBytes() {
		return baId;
	}

	@Override
	public String toString() {
		return sName;
	}
}

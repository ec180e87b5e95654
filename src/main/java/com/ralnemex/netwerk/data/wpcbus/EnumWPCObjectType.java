package com.ralnemex.netwerk.data.wpcbus;

import com.ralnemex.netwerk.functions.BinaryFunctions;

/**
 * Type of the object addressed by a bus frame: two bytes, little-endian, after the service id (see
 * WPCBusFrame). SYS_STATE objects are read-only device states, PARAMETER objects are settings.
 */
public enum EnumWPCObjectType {
	SYS_STATE	(0x0001, "System state"),
	PARAMETER	(0x0002, "Parameter");

	public static final int LENGTH = 2;

	private final int iId;
	private final String sName;
	private final byte[] baId;

	private EnumWPCObjectType(int _iId, String _sName) {
		iId = _iId;
		sName = _sName;
		baId = BinaryFunctions.int2ByteArray(_iId, LENGTH);
	}

	public static EnumWPCObjectType find(byte[] ba, int startIndex) {
		int iFindId = BinaryFunctions.byteArray2IntLittleEndian(ba, startIndex, startIndex + LENGTH);
		for (EnumWPCObjectType e : values()) {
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

	public byte[] getBytes() {
		return baId;
	}

	@Override
	public String toString() {
		return sName;
	}
}

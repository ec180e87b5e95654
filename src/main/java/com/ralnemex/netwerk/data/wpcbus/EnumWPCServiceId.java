/*
 * Maps the one-byte service field between its number and READ or WRITE: getBytes gives the byte
 * written into a frame, and find reads it from received bytes.
 */
package com.ralnemex.netwerk.data.wpcbus;

import com.ralnemex.netwerk.functions.BinaryFunctions;

/**
 * Service of a bus frame: one byte right after the data flags (see WPCBusFrame).
 */
public enum EnumWPCServiceId {
	READ	(0x01, "Read"),
	WRITE	(0x02, "Write");

	public static final int LENGTH = 1;

	private final int iId;
	private final String sName;
	private final byte[] baId;

	private EnumWPCServiceId(int _iId, String _sName) {
		iId = _iId;
		sName = _sName;
		baId = BinaryFunctions.int2ByteArray(_iId, LENGTH);
	}

	/**
	 * Reads LENGTH bytes from startIndex. A value neither service has, such as 0x03, gives null.
	 */
	public static EnumWPCServiceId find(byte[] ba, int startIndex) {
		int iFindId = BinaryFunctions.byteArray2IntLittleEndian(ba, startIndex, startIndex + LENGTH);
		for (EnumWPCServiceId e : values()) {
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

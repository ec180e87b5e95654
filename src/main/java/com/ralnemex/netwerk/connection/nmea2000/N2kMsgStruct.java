/*
 * Plain mutable holder for one message's header and payload.
 */
package com.ralnemex.netwerk.connection.nmea2000;

/**
 * Message defintion.
 *
 */
public class N2kMsgStruct {
	
	private static final int N2K_MAXLEN_TP = 1785;
	public int Timestamp = 0;
	public int PGN = 0;
	public byte Priority = 0;
	public byte SrcAddr = 0;
	public byte DestAddr = 0;
	public int Length = 0;
	/**
	 * Payload buffer preallocated to N2K_MAXLEN_TP, 1785 bytes, the same limit that N2kMsg.update
	 * enforces.
	 */
	public byte[] Data = new byte[N2K_MAXLEN_TP];
	
	public N2kMsgStruct() {
		
	}

}

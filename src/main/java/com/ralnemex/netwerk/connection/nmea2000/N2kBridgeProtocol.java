/*
 * Parses pipe-separated receive records from an NMEA 2000 bridge into N2kMsgStruct values. It also
 * builds a display label from a hex-encoded identity reply, returning the caller's fallback name
 * when the reply matches none of the known layouts.
 */
package com.ralnemex.netwerk.connection.nmea2000;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.HexFormat;

public final class N2kBridgeProtocol {
	private N2kBridgeProtocol() {
	}

	public static N2kMsgStruct parseReceived(String line) {
		// Expects RX|pgn|timestamp|priority|src|dst|hex. The -1 limit keeps a trailing empty hex
		// field, so a record with no data still has seven parts. Number format errors are
		// IllegalArgumentException subclasses, so every rejection surfaces as that type.
		String[] parts = line.split("\\|", -1);
		// A limit of 3570 hex characters caps the payload at 1785 bytes.
		if (parts.length != 7 || !parts[0].equals("RX") || parts[6].length() > 3570)
			throw new IllegalArgumentException("Invalid receive record");

		int pgn = Integer.parseInt(parts[1]), priority = Integer.parseInt(parts[3]);
		int src = Integer.parseInt(parts[4]), dst = Integer.parseInt(parts[5]);
		long timestamp = Long.parseLong(parts[2]);
		if (pgn < 0 || pgn > 0x3FFFF || timestamp < 0 || timestamp > 0xFFFFFFFFL || priority < 0 || priority > 7
				|| src < 0 || src > 255 || dst < 0 || dst > 255)
			throw new IllegalArgumentException("Receive metadata out of range");

		N2kMsgStruct msg = new N2kMsgStruct();
		msg.PGN = pgn;
		// Timestamps up to 0xFFFFFFFF keep their 32-bit pattern, so 4294967295 is stored as -1. A
		// src or dst of 255 likewise becomes byte -1.
		msg.Timestamp = (int) timestamp;
		msg.Priority = (byte) priority;
		msg.SrcAddr = (byte) src;
		msg.DestAddr = (byte) dst;
		msg.Data = HexFormat.of().parseHex(parts[6]);
		msg.Length = msg.Data.length;
		return msg;
	}

	public static String identity(String hex, String fallback) {
		if (hex.length() > 1024)
			throw new IllegalArgumentException("Identity too long");
		byte[] raw = HexFormat.of().parseHex(hex);
		// A reply shorter than 15 bytes or with a different header returns fallback rather than
		// throwing. Only bad hex or an over-long string throws.
		if (raw.length < 15 || raw[0] != (byte) 0xa0 || raw[2] != 0x41 || ByteBuffer.wrap(raw, 10, 4)
				.order(ByteOrder.LITTLE_ENDIAN).getInt() != 0)
			return fallback;
		// A 47-byte reply gives 32, which is exactly one text field read from offset 14.
		int dataLength = raw.length - 15;
		int type = raw[3] & 255;
		if (dataLength >= 138 && ByteBuffer.wrap(raw, 14, 4).order(ByteOrder.LITTLE_ENDIAN).getInt() == 17)
			return text(raw, 22) + " | FW " + text(raw, 54) + " | " + fallback;
		if (dataLength == 32 && type == 2)
			return text(raw, 14) + " | " + fallback;
		if (dataLength == 32 && type == 3)
			return fallback + " | FW " + text(raw, 14);
		return fallback;
	}

	private static String text(byte[] raw, int offset) {
		int end = offset;
		// Reads at most 32 bytes and stops early at a 0 or 0xFF byte. The length checks in
		// identity keep every offset plus 32 inside raw.
		while (end < offset + 32 && raw[end] != 0 && raw[end] != (byte) 0xff)
			end += 1;
		return new String(raw, offset, end - offset, StandardCharsets.US_ASCII).trim();
	}
}

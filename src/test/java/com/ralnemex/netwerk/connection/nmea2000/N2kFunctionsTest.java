package com.ralnemex.netwerk.connection.nmea2000;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

/**
 * The bit-field rule every NMEA2000 signal is decoded with: fields of any width and position,
 * unsigned or two's complement, scaled by factor and offset.
 */
public class N2kFunctionsTest {

	private static final byte[] DATA = { (byte) 0x80, (byte) 0xFD, (byte) 0xAB, (byte) 0xCD, (byte) 0xFF, (byte) 0xFF, (byte) 0xFF, (byte) 0xFF };

	@Test
	public void fieldsOfAnyWidthAndPosition() {
		// the most negative 8-bit value
		assertEquals(-128, N2kFunctions.getDoubleFromMessage(DATA, 0, 8, 0, 1, 1));
		// a 2-bit reference at the bottom of the second byte (COG reference 1 = magnetic)
		assertEquals(1, N2kFunctions.getDoubleFromMessage(DATA, 8, 2, 0, 1, 0));
		// 12 bits across two bytes: high nibble of 0xAB below 0xCD
		assertEquals(0xCDA, N2kFunctions.getDoubleFromMessage(DATA, 20, 12, 0, 1, 0));
		// 32 bits of all ones: -1, scaled and offset
		assertEquals(-0.1 + 273.15, N2kFunctions.getDoubleFromMessage(DATA, 32, 32, 273.15, 0.1, 1), 1e-9);
	}
}

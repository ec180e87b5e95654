/*
 * Checks both directions of the WPC bus exchange. WPCBusDataHandler builds read requests as
 * WPCBusFrame objects, and the reply bytes given to its parseResponseFrame end up in the
 * per-device WPCBusData that getWPCBusData returns. The reply helper builds frames in the same
 * layout the handler emits, so a test can compare a request byte for byte or feed in hand-made
 * replies. All tests share the handler singleton and the bytes it holds back between calls.
 */
package com.ralnemex.netwerk.data.wpcbus;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ralnemex.netwerk.functions.BinaryFunctions;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

import org.junit.jupiter.api.Test;

/**
 * A read of one bus object built by WPCBusFrame, and the device's reply parsed by
 * WPCBusDataHandler into WPCBusData.
 */
public class WPCBusFrameTest {

	/** A reply as a device sends it: header, header checksum, data, data checksum. */
	private static byte[] reply(int src, int dest, int dataFlags, EnumWPCObjectId object, EnumWPCPropertyId property, byte[] value) {
		// The data part is built first because its length goes into the header. It holds the flags
		// byte, the READ service id, the object type, the object id, the property id, and then the
		// value, which is empty in a request.
		ByteArrayOutputStream data = new ByteArrayOutputStream();
		data.write(dataFlags);
		data.writeBytes(EnumWPCServiceId.READ.getBytes());
		data.writeBytes(object.getObjectType().getBytes());
		data.writeBytes(object.getBytes());
		data.writeBytes(property.getBytes());
		data.writeBytes(value);
		byte[] baData = data.toByteArray();

		// The header is a 0x00 byte, then the source and destination addresses in 4 bytes each,
		// then the data length in 2 bytes: 11 bytes in all.
		ByteArrayOutputStream header = new ByteArrayOutputStream();
		header.write(0x00);
		header.writeBytes(BinaryFunctions.int2ByteArray(src, 4));
		header.writeBytes(BinaryFunctions.int2ByteArray(dest, 4));
		header.writeBytes(BinaryFunctions.int2ByteArray(baData.length, 2));
		byte[] baHeader = header.toByteArray();

		// The frame opens with the 0xAA start byte, and the header and the data each carry their
		// own makeWPCChecksum, so a test can spoil one checksum without touching the other.
		ByteArrayOutputStream frame = new ByteArrayOutputStream();
		frame.write(0xAA);
		frame.writeBytes(baHeader);
		frame.writeBytes(BinaryFunctions.makeWPCChecksum(baHeader));
		frame.writeBytes(baData);
		frame.writeBytes(BinaryFunctions.makeWPCChecksum(baData));
		return frame.toByteArray();
	}

	@Test
	public void readRequestAndReplyReachWPCBusData() {
		// addToReadFrame appends to the list it is given; get(0) takes the first frame it added
		// for the one object.
		ArrayList<WPCBusFrame> requests = new ArrayList<WPCBusFrame>();
		WPCBusDataHandler.addToReadFrame(1, requests, EnumWPCDevice.WPC_1.getId(), EnumWPCObjectId.WPC_INPUT_VOLTAGE);
		byte[] request = requests.get(0).getFrame();

		// the request is the reply's layout without a value, from this program to the device
		assertArrayEquals(reply(EnumWPCDevice.RS232.getId(), EnumWPCDevice.WPC_1.getId(), 0x00,
				EnumWPCObjectId.WPC_INPUT_VOLTAGE, EnumWPCPropertyId.VALUE, new byte[0]), request);
		// Parsing the request bytes back shows that WPCBusFrame reads the service, the object type
		// and the object id out of the layout built above.
		WPCBusFrame parsed = new WPCBusFrame(request);
		assertEquals(EnumWPCServiceId.READ, parsed.getService_id());
		assertEquals(EnumWPCObjectType.SYS_STATE, parsed.getObjectType());
		assertEquals(EnumWPCObjectId.WPC_INPUT_VOLTAGE, parsed.getObject_id());

		// The reply goes the other way, from WPC_1 to RS232, with flags 0x02; the drop test uses
		// 0x03 instead. The value is the IEEE 754 bytes of 230.5f.
		WPCBusDataHandler.getInstance().parseResponseFrame(reply(EnumWPCDevice.WPC_1.getId(), EnumWPCDevice.RS232.getId(), 0x02,
				EnumWPCObjectId.WPC_INPUT_VOLTAGE, EnumWPCPropertyId.VALUE, BinaryFunctions.IEEE754Float2Binary(230.5f)));

		WPCBusData data = WPCBusDataHandler.getInstance().getWPCBusData(EnumWPCDevice.WPC_1.getId());
		// 230.5 is exact as a float, so the tolerance only covers the widening to double.
		assertEquals(230.5, data.wpc_input_voltage.getValue(), 1e-6);
	}

	@Test
	public void replyInPiecesAfterNoiseIsJoined() {
		byte[] frame = reply(EnumWPCDevice.WPC_2.getId(), EnumWPCDevice.RS232.getId(), 0x02,
				EnumWPCObjectId.WPC_OUTPUT_CURRENT, EnumWPCPropertyId.VALUE, BinaryFunctions.IEEE754Float2Binary(12.25f));
		// first holds one noise byte and the first 9 frame bytes: the start byte and 8 of the 11
		// header bytes. The header is therefore cut in two, and the handler has to keep its part
		// until rest arrives.
		byte[] first = new byte[10];
		first[0] = 0x13; // noise before the start byte
		System.arraycopy(frame, 0, first, 1, 9);
		// rest starts at frame index 9, so together the two arrays hold every frame byte exactly
		// once.
		byte[] rest = new byte[frame.length - 9];
		System.arraycopy(frame, 9, rest, 0, rest.length);

		WPCBusDataHandler.getInstance().parseResponseFrame(first);
		WPCBusDataHandler.getInstance().parseResponseFrame(rest);

		assertEquals(12.25, WPCBusDataHandler.getInstance().getWPCBusData(EnumWPCDevice.WPC_2.getId()).wpc_output_current.getValue(), 1e-6);
	}

	@Test
	public void replyWithBadChecksumOrErrorFlagIsDropped() {
		byte[] frame = reply(EnumWPCDevice.WPC_3.getId(), EnumWPCDevice.RS232.getId(), 0x02,
				EnumWPCObjectId.WPC_OUTPUT_VOLTAGE, EnumWPCPropertyId.VALUE, BinaryFunctions.IEEE754Float2Binary(5f));
		// The XOR with 0x55 changes the last byte, which belongs to the data checksum, while the
		// header and its checksum stay valid.
		frame[frame.length - 1] ^= 0x55;
		WPCBusDataHandler.getInstance().parseResponseFrame(frame);
		WPCBusDataHandler.getInstance().parseResponseFrame(reply(EnumWPCDevice.WPC_3.getId(), EnumWPCDevice.RS232.getId(), 0x03,
				EnumWPCObjectId.WPC_OUTPUT_VOLTAGE, EnumWPCPropertyId.VALUE, BinaryFunctions.IEEE754Float2Binary(6f)));

		// No other test here uses WPC_3, so null shows that neither reply created data for it.
		assertNull(WPCBusDataHandler.getInstance().getWPCBusData(EnumWPCDevice.WPC_3.getId()));
	}

	@Test
	public void framesAfterARejectedOrAReadFrameAreKept() {
		int bsp = EnumWPCDevice.BSP.getId();
		// Both real frames carry this value, so the parser must not treat a 0xAA inside accepted
		// data as a new frame start.
		byte[] value = BinaryFunctions.IEEE754Float2Binary(21.25f); // 00 00 AA 41, a start byte inside the data
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		// This 0xAA and the 13 bytes after it look like the start of a frame but fail the header
		// checksum. The handler has to move past them without swallowing the real frames that
		// follow.
		bytes.write(0xAA); // a start byte whose header checksum fails
		bytes.writeBytes(new byte[] {1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13});
		bytes.writeBytes(reply(bsp, EnumWPCDevice.RS232.getId(), 0x02, EnumWPCObjectId.WPC_INPUT_CURRENT, EnumWPCPropertyId.VALUE, value));
		bytes.writeBytes(reply(bsp, EnumWPCDevice.RS232.getId(), 0x02, EnumWPCObjectId.WPC_INPUT_VOLTAGE, EnumWPCPropertyId.VALUE, value));

		// one frame at most per call, the rest waits for the next bytes
		WPCBusDataHandler.getInstance().parseResponseFrame(bytes.toByteArray());
		// Each empty call gives the handler one more turn to take the next frame from the bytes it
		// holds back.
		WPCBusDataHandler.getInstance().parseResponseFrame(new byte[0]);
		WPCBusDataHandler.getInstance().parseResponseFrame(new byte[0]);

		WPCBusData data = WPCBusDataHandler.getInstance().getWPCBusData(bsp);
		assertEquals(21.25, data.wpc_input_current.getValue(), 1e-6);
		assertEquals(21.25, data.wpc_input_voltage.getValue(), 1e-6);
	}

	@Test
	public void parameterLimitsReachTheRequestSoReadingMovesOn() {
		int address = EnumWPCDevice.WPC_1.getId();
		WPCBusDataHandler.getInstance().addReadRequests(address);
		WPCBusFrame request = null;
		// The loop keeps the last matching request. If none matches, request stays null and the
		// NaN check throws.
		for (WPCBusFrame f : WPCBusDataHandler.getInstance().getRequestMessages()) {
			if (f.getDest_addr() == address && f.getObject_id() == EnumWPCObjectId.WPC_MAX_AC_CURRENT) request = f;
		}
		// No limit has been read yet, so the request's minimum starts as NaN.
		assertTrue(Double.isNaN(request.getValueMin()));

		// The MIN_QSP and VALUE_QSP replies have to land in the pending request object itself, as
		// well as in WPCBusData.
		WPCBusDataHandler.getInstance().parseResponseFrame(reply(address, EnumWPCDevice.RS232.getId(), 0x02,
				EnumWPCObjectId.WPC_MAX_AC_CURRENT, EnumWPCPropertyId.MIN_QSP, BinaryFunctions.IEEE754Float2Binary(2f)));
		WPCBusDataHandler.getInstance().parseResponseFrame(reply(address, EnumWPCDevice.RS232.getId(), 0x02,
				EnumWPCObjectId.WPC_MAX_AC_CURRENT, EnumWPCPropertyId.VALUE_QSP, BinaryFunctions.IEEE754Float2Binary(16f)));

		assertEquals(2.0, request.getValueMin(), 1e-6);
		assertEquals(16.0, request.getValue(), 1e-6);
		assertEquals(16.0, WPCBusDataHandler.getInstance().getWPCBusData(address).wpc_max_input_current.getValue(), 1e-6);
	}

	@Test
	public void userCountersResetIsItsOwnObjectOnTheBus() {
		// a frame for "Reset of User Counters" must not carry the battery-history reset
		WPCBusFrame frame = new WPCBusFrame(reply(EnumWPCDevice.BSP.getId(), EnumWPCDevice.RS232.getId(), 0x02,
				EnumWPCObjectId.BSP_RESET_OF_USER_COUNTERS, EnumWPCPropertyId.VALUE_QSP, new byte[] {1, 0, 0, 0}));
		assertEquals(EnumWPCObjectId.BSP_RESET_OF_USER_COUNTERS, frame.getObject_id());
	}
}

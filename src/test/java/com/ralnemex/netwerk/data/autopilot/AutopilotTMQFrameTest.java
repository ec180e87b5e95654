package com.ralnemex.netwerk.data.autopilot;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;

import org.junit.jupiter.api.Test;

import com.ralnemex.netwerk.data.DataFactory;
import com.ralnemex.netwerk.service.navigatie.layers.nmea.NMEACommPort;
import com.ralnemex.netwerk.service.navigatie.layers.nmea.NMEAInterface;
import com.ralnemex.netwerk.testsupport.PseudoTerminal;

/**
 * A TMQ autopilot command frame carries raw bytes; one above 0x7F must still give the two-digit
 * XOR checksum the autopilot checks, on the bytes written to the serial port.
 */
class AutopilotTMQFrameTest {

	@Test
	void frameWithHighByteCarriesTwoDigitXorChecksum() throws Exception {
		PseudoTerminal pty = PseudoTerminal.open("tmq");
		String port = pty.port;
		File device = pty.device;
		try {
			DataFactory.getInstance();
			assertTrue(NMEAInterface.getInstance().startNMEA("TYPE_NMEA", port, "4800", NMEACommPort.READWRITE));
			try (InputStream in = new FileInputStream(device)) {
				// alarm timer of 200: the value byte is 0xC8
				AutopilotTMQ.getInstance().SetTimerValues(AutopilotTMQ.TIMER_ALARM_TIMER, 200);
				ByteArrayOutputStream got = new ByteArrayOutputStream();
				long end = System.currentTimeMillis() + 5000;
				while (got.size() < 16 && System.currentTimeMillis() < end) {
					if (in.available() > 0) got.write(in.read()); else Thread.sleep(20);
				}
				// "PTMQH," XOR 8 XOR 1 XOR 0xC8 = 0xBD
				byte[] frame = { '$', 'P', 'T', 'M', 'Q', 'H', ',', 8, 1, (byte) 0xC8, 0, '*', 'B', 'D', 0x0a, 0x0d };
				assertArrayEquals(frame, got.toByteArray());
			}
		} finally {
			NMEAInterface.getInstance().stopNMEA(port);
			pty.close();
		}
	}
}

package com.ralnemex.netwerk.service.navigatie.layers.nmea;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ralnemex.netwerk.data.DataFactory;
import com.ralnemex.netwerk.testsupport.PseudoTerminal;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

import org.junit.jupiter.api.Test;

/**
 * An NMEA0183 sentence written to one end of a pseudo-terminal pair reaches NMEAParser through
 * NMEACommPort on the other end, and its values are read back from DataFactory.
 */
public class NMEACommPortPtyTest {

	@Test
	public void sentenceOnSerialPortReachesDataFactory() throws Exception {
		PseudoTerminal pty = PseudoTerminal.open("nmea-pty");
		String port = pty.port;
		File device = pty.device;
		try {

			// the program makes its DataFactory at start, before any port is open
			NMEAData nmea = DataFactory.getInstance().getNmeaReal();
			assertTrue(NMEAInterface.getInstance().startNMEA("TYPE_NMEA", port, "4800", NMEACommPort.READWRITE));
			try (OutputStream out = new FileOutputStream(device)) {
				// the sentence arrives in two pieces, as from a slow serial line
				out.write("$GPRMC,123519,A,4807.038,N,01131.000,E,02".getBytes(StandardCharsets.US_ASCII));
				out.flush();
				Thread.sleep(200);
				out.write("2.4,084.4,230394,003.1,W*6A\r\n".getBytes(StandardCharsets.US_ASCII));
				out.flush();
			}
			for (int i = 0; i < 100 && nmea.getSOGKts() != 22.4; i++) Thread.sleep(100);

			assertEquals(22.4, nmea.getSOGKts(), 1e-9);
			assertEquals(48 + 7.038 / 60, nmea.getLat(), 1e-6);
			assertEquals(11 + 31.0 / 60, nmea.getLon(), 1e-6);
		} finally {
			NMEAInterface.getInstance().stopNMEA(port);
			pty.close();
		}
	}
}

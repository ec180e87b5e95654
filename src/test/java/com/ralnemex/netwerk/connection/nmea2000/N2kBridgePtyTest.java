package com.ralnemex.netwerk.connection.nmea2000;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assumptions.assumeTrue;

import com.ralnemex.netwerk.data.DataFactory;
import com.ralnemex.netwerk.general.Utils;
import com.ralnemex.netwerk.service.navigatie.layers.navigation.data.NavigatieSettings;
import com.ralnemex.netwerk.service.navigatie.layers.nmea.NMEAData;
import com.ralnemex.netwerk.testsupport.PseudoTerminal;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.HexFormat;

import org.junit.jupiter.api.Test;

/**
 * The bridge stand-in under stubs/nmea2000 between N2kManager and an Actisense NGT-1 frame stream on
 * a pseudo-terminal, which it lists through a /dev/ttyS link as the javax.comm stand-in does.
 */
public class N2kBridgePtyTest {

	/** An Actisense frame: DLE STX, command, length, data, checksum with DLE doubled, DLE ETX. */
	private static byte[] frame(int command, String hex) {
		byte[] data = HexFormat.of().parseHex(hex);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		out.write(0x10); out.write(0x02);
		int sum = command + data.length;
		byte[] body = new byte[data.length + 3];
		body[0] = (byte) command; body[1] = (byte) data.length;
		System.arraycopy(data, 0, body, 2, data.length);
		for (byte b : data) sum += b & 0xFF;
		body[body.length - 1] = (byte) -sum;
		for (byte b : body) {
			out.write(b);
			if (b == 0x10) out.write(0x10);
		}
		out.write(0x10); out.write(0x03);
		return out.toByteArray();
	}

	@Test
	public void framesOfThePortReachTheProgramAndCommandsGoOut() throws Exception {
		Path dev = Path.of("/dev");
		assumeTrue(Files.isWritable(dev), "the pseudo-terminal is listed through a /dev/ttyS link");
		assumeTrue(new File("/usr/bin/python3").canExecute(), "the bridge stand-in is a python3 script");
		PseudoTerminal pty = PseudoTerminal.open("n2k-pty");
		Path link = Files.createSymbolicLink(dev.resolve("ttyS-n2k-" + ProcessHandle.current().pid()), Path.of(pty.port));
		File definitions = new File(Utils.getUserProfilePath(), "service_data/n2kdata.yml");
		definitions.getParentFile().mkdirs();
		Files.writeString(definitions.toPath(), N2kReceiveTest.DEFINITIONS);
		System.setProperty("yc.nmea2000.backend", "helper");
		System.setProperty("yc.nmea2000.bridge", new File("stubs/nmea2000/Yachtcontrol.NmeaBridge.exe").getAbsolutePath());
		NMEAData nmea = DataFactory.getInstance().getNmeaReal();
		N2kSettings.getInstance().SetSelectedDeviceGPS(256);
		N2kSettings.getInstance().SetSelectedDeviceDepth(256);
		ByteArrayOutputStream written = new ByteArrayOutputStream();
		try {
			N2kManager manager = N2kManager.getInstance();
			N2kPortStruct port = Arrays.stream(manager.getComPortInfo())
					.filter(p -> p.portName.contains(link.toString())).findFirst().orElseThrow();
			assertTrue(port.portName.contains("Actisense"), "the NMEA 2000 tab keeps only Actisense ports");
			InputStream in = new FileInputStream(pty.device);
			Thread reader = new Thread(() -> {
				try {
					for (int b; (b = in.read()) != -1; ) written.write(b);
				} catch (Exception e) {
					// the port closes at the end
				}
			});
			reader.setDaemon(true);
			reader.start();
			assertEquals(0, manager.initialize(port.portNumber, 500), manager.getLastError());

			// position and depth (N2K messages 0x93) from address 35 to all; the timestamp 0x1010
			// is DLE-stuffed on the line
			try (OutputStream out = new FileOutputStream(pty.device)) {
				out.write(frame(0x93, "02" + "01F801" + "FF23" + "10100000" + "08" + "7FAB361FFF5D54FD"));
				out.write(frame(0x93, "03" + "0BF501" + "FF23" + "20100000" + "08" + "07D20400000CFEFF"));
			}
			// transducer depth plus its offset; the depth frame comes last
			double depth = 12.34 - 0.5 + NavigatieSettings.getInstance().getDepthOffset();
			for (int i = 0; i < 100 && Math.abs(nmea.getDepthMeters() - depth) > 1e-9; i++) Thread.sleep(50);
			assertEquals(52.3676543, nmea.getLat(), 1e-9);
			assertEquals(-4.4802561, nmea.getLon(), 1e-9);
			assertEquals(depth, nmea.getDepthMeters(), 1e-9);

			// switch bank 16 control (PGN 127502) to all, priority 3, leaves as an 0x94 frame
			N2kMsgStruct control = new N2kMsgStruct();
			control.PGN = 127502; control.DestAddr = (byte) 255; control.Priority = 3;
			control.Data = HexFormat.of().parseHex("10FFF7FFFFFFFFFF"); control.Length = 8;
			N2kManager.write(control);
			String sent = HexFormat.of().formatHex(frame(0x94, "03" + "0EF201" + "FF" + "08" + "10FFF7FFFFFFFFFF"));
			for (int i = 0; i < 100 && !HexFormat.of().formatHex(written.toByteArray()).contains(sent); i++) Thread.sleep(50);
			assertTrue(HexFormat.of().formatHex(written.toByteArray()).contains(sent), "0x94 frame on the port");
			assertEquals(1, manager.getSentCount());

			manager.deinitialize();
			assertEquals("Disconnected", manager.getStatus());
			// with the pseudo-terminal gone the link is listed but cannot be opened: the connect
			// attempt ends with the bridge's FAIL
			pty.close();
			for (int i = 0; i < 50 && Files.exists(link); i++) Thread.sleep(100);
			long start = System.currentTimeMillis();
			assertEquals(N2kManager.ERROR_OPENING_PORT, manager.initialize(port.portNumber, 500));
			assertTrue(manager.getLastError().startsWith("Cannot open COM" + port.portNumber), manager.getLastError());
			assertTrue(System.currentTimeMillis() - start < 5000, "no wait for the connect timeout");
		} finally {
			N2kManager.getInstance().deinitialize();
			Files.deleteIfExists(link);
			pty.close();
			definitions.delete();
		}
	}
}

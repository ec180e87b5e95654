package com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assumptions.assumeTrue;

import com.ralnemex.netwerk.connection.fusion.FusionManager;
import com.ralnemex.netwerk.connection.nmea2000.N2kManager;
import com.ralnemex.netwerk.connection.nmea2000.N2kMsgStruct;
import com.ralnemex.netwerk.data.entertainment.EntertainmentData;
import com.ralnemex.netwerk.data.fusion.FUSIONData;
import com.ralnemex.netwerk.data.nmea2000.ManProprietarySFAddressedYachtcontrol;
import com.ralnemex.netwerk.general.Utils;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.DataKlok;

import java.awt.event.MouseEvent;
import java.io.File;
import java.io.StringReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.attribute.PosixFilePermissions;
import java.util.HexFormat;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.xml.sax.InputSource;

/**
 * Presses on the switch klokken of a data screen, and the state requests of the Fusion data,
 * travel through N2kOutManager to the NMEA2000 adapter bridge, which records the TX lines it
 * is handed.
 */
public class SwitchControlsOutTest {

	private static Path sent;

	/** Product information (PGN 126996) of a stereo with serial number FUS123. */
	private static String productInfo() {
		byte[] data = new byte[134];
		java.util.Arrays.fill(data, (byte) 0xFF);
		data[0] = 0x08; data[1] = 0x08; data[2] = 0x01; data[3] = 0x00;
		byte[] serial = "FUS123".getBytes(StandardCharsets.US_ASCII);
		System.arraycopy(serial, 0, data, 100, serial.length);
		data[132] = 1; data[133] = 1;
		return HexFormat.of().withUpperCase().formatHex(data);
	}

	private static String signal(String name, int startbit, int length) {
		return "<signal name=\"" + name + "\" startbit=\"" + startbit + "\" length=\"" + length + "\" order=\"0\" valuetype=\"0\">"
				+ "<factor>1</factor><unit>0</unit><offset>0</offset><minimum>0</minimum><maximum>65535</maximum></signal>";
	}

	@BeforeAll
	static void connectBridge() throws Exception {
		assumeTrue(new File("/bin/sh").canExecute(), "the bridge stand-in is a shell script");
		File definitions = new File(Utils.getUserProfilePath(), "service_data/n2kdata.yml");
		definitions.getParentFile().mkdirs();
		Files.writeString(definitions.toPath(), "<pgns><pgn id=\"61184\" name=\"ManualProprietarySFAddressed\">"
				+ signal("Manufacturer", 0, 16) + signal("RegId", 16, 16) + signal("Data1", 32, 8)
				+ signal("Data2", 40, 8) + signal("Data3", 48, 8) + signal("Data4", 56, 8) + "</pgn></pgns>");
		Path dir = Files.createTempDirectory("n2k-bridge");
		sent = dir.resolve("sent.txt");
		// the adapter bridge (an outside program): acknowledges the connect, hands on what a
		// stereo at address 10 tells (serial number, zone 1 with volume and limit, volume limit 24,
		// volume 10) and what a heater at address 20 tells (register 20 of instance 1: off), then
		// records every command line it is given until STOP
		Path bridge = dir.resolve("bridge.sh");
		Files.writeString(bridge, "#!/bin/sh\n"
				+ "echo 'READY|115200|NGT-1|1|2'\n"
				+ "echo 'RX|126996|1000|6|10|255|" + productInfo() + "'\n"
				+ "echo 'RX|130820|1010|7|10|255|A3991E8003000000000000000000'\n"
				+ "echo 'RX|130820|1020|7|10|255|A3991C8018000000'\n"
				+ "echo 'RX|130820|1030|7|10|255|A3991D800A000000'\n"
				+ "echo 'RX|61184|1040|7|20|255|479A1401FFFFFF00'\n"
				+ "while read line; do echo \"$line\" >> '" + sent + "'; [ \"$line\" = STOP ] && break; done\n"
				+ "echo 'CLOSED'\n", StandardCharsets.US_ASCII);
		Files.setPosixFilePermissions(bridge, PosixFilePermissions.fromString("rwx------"));
		System.setProperty("yc.nmea2000.backend", "helper");
		System.setProperty("yc.nmea2000.bridge", bridge.toString());
		System.setProperty("yc.nmea2000.diagnostics", dir.toString());
		assertEquals(0, N2kManager.getInstance().initialize(3, 500), N2kManager.getInstance().getLastError());
	}

	@AfterAll
	static void disconnect() {
		N2kManager.getInstance().deinitialize();
		new File(Utils.getUserProfilePath(), "service_data/n2kdata.yml").delete();
	}

	/** A klok of a data screen, as DataKlok makes it from its saved settings, placed and locked. */
	private static KlokDataType klok(String type, String settings, int w, int h) throws Exception {
		DataKlok dk = new DataKlok();
		dk.fromXML(type, DocumentBuilderFactory.newInstance().newDocumentBuilder()
				.parse(new InputSource(new StringReader("<klok>" + settings + "</klok>"))).getDocumentElement());
		KlokDataType klok = dk.getKlokDataType();
		klok.setBounds(0, 0, w, h);
		klok.setLocked(true);
		return klok;
	}

	private static void press(KlokDataType klok, int x, int y) {
		klok.mousePressed(new MouseEvent(klok, MouseEvent.MOUSE_PRESSED, System.currentTimeMillis(), 0, x, y, 1, false, MouseEvent.BUTTON1));
	}

	/** Waits for a TX line of the given PGN and returns the last one. */
	private static String lastSent(String prefix) throws Exception {
		String last = null;
		for (int i = 0; i < 100 && last == null; i++) {
			if (Files.exists(sent)) {
				List<String> lines = Files.readAllLines(sent);
				for (String l : lines) if (l.startsWith(prefix)) last = l;
			}
			if (last == null) Thread.sleep(50);
		}
		return last;
	}

	@Test
	public void pressOnTheSwitchSendsSwitchBankControl() throws Exception {
		// NMEA2000 switch 6 of switch bank 2
		KlokDataType wip = klok("wipschakelaartype", "<sys>0</sys><di_1>0</di_1><pi_1>2</pi_1><id_1>6</id_1>", 200, 100);
		press(wip, 100, 50);
		// to all (255), priority 3: bank 2, switch 6 (second field of the second byte) on, every
		// other switch 3 (no change)
		assertEquals("TX|127502|255|3|02FFF7FFFFFFFFFF", lastSent("TX|127502|"));
	}

	@Test
	public void volumeUpOnTheFusionKlokSendsTheZoneVolume() throws Exception {
		FUSIONLinkVolume volume = (FUSIONLinkVolume) klok("fusionlinkvolumecontroltype", "<serial>FUS123</serial>", 300, 100);
		for (int i = 0; i < 100; i++) {
			FUSIONData fd = FusionManager.getInstance().getFusionData("FUS123");
			if (fd != null && fd.zoneCount == 1 && fd.getZones()[0].getVolume() == 10) break;
			Thread.sleep(50);
		}
		// as the data screen does on each visit, then two presses on volume up (the first after a
		// quiet spell only wakes the control)
		volume.DoActionsAndCollectData();
		assertTrue(volume.getFD() != null && volume.getFD().isActive(), "the stereo is known by its serial number");
		press(volume, 240, 50);
		press(volume, 240, 50);
		// to the stereo (10), priority 7: Fusion 0x0018, zone 0, volume 11
		String sent11 = lastSent("TX|126720|10|7|A39918");
		assertEquals("TX|126720|10|7|A3991800000B", sent11);
		// in relative mode, on a zone without the volume limit capability, the next press steps it to 12
		volume.getFD().getZones()[0].setVolumeLimitCap(false);
		KlokDataTypeFusion.volumeMode = KlokDataTypeFusion.FUSIONVolumeMode.VOLUME_RELATIVE;
		try {
			press(volume, 240, 50);
		} finally {
			KlokDataTypeFusion.volumeMode = KlokDataTypeFusion.FUSIONVolumeMode.VOLUME_ABSOLUTE;
		}
		String next = sent11;
		for (int i = 0; i < 100 && next.equals(sent11); i++) {
			Thread.sleep(50);
			next = lastSent("TX|126720|10|7|A39918");
		}
		assertEquals("TX|126720|10|7|A3991800000C", next);
	}

	@Test
	public void volumeUpInRelativeModeStepsAZoneWithoutVolumeLimit() throws Exception {
		// a stereo at 30 whose one zone has volume 10 and no volume limit
		EntertainmentVolume volume = new EntertainmentVolume();
		volume.entertainmentData = new EntertainmentData(30);
		volume.entertainmentData.zoneCount = 1;
		volume.entertainmentData.getZones()[0].setZoneCapabilities(0x01);
		volume.entertainmentData.getZones()[0].setVolume(10);
		KlokDataTypeEntertainment.volumeMode = KlokDataTypeEntertainment.EntertainmentVolumeMode.VOLUME_RELATIVE;
		try {
			// as from the webserver: the first step after a quiet spell only wakes the control
			volume.doVolumeAll(volume.button_volume_up, 1, true);
			volume.doVolumeAll(volume.button_volume_up, 1, true);
		} finally {
			KlokDataTypeEntertainment.volumeMode = KlokDataTypeEntertainment.EntertainmentVolumeMode.VOLUME_ABSOLUTE;
		}
		// to the stereo (30), priority 7: 0x0018, zone 0, volume 11
		assertEquals("TX|126720|30|7|609C1800000B", lastSent("TX|126720|30|7|609C18"));
	}

	@Test
	public void pressOnTheHeaterPowerButtonSendsOnToTheHeater() throws Exception {
		// Webasto heater on NMEA2000 (system 3), instance 1
		WebastoPowerButton power = (WebastoPowerButton) klok("webastopowerbuttontype", "<sys>3</sys><di_1>0</di_1><pi_1>1</pi_1>", 100, 100);
		for (int i = 0; i < 100 && ManProprietarySFAddressedYachtcontrol.getInstance(0, 1, 20) == null; i++) Thread.sleep(50);
		power.DoActionsAndCollectData();
		press(power, 50, 50);
		// the command goes out on the first data collection 1.5 s after the press
		Thread.sleep(1600);
		power.DoActionsAndCollectData();
		// to the heater (20), priority 7: register 20 of instance 1, only the on/off field set (1)
		assertEquals("TX|61184|20|7|479A1401FFFFFF01", lastSent("TX|61184|"));
	}

	/** A Fusion power state report (0x8020) from the stereo at 40, then a visit of its klok. */
	private static void powerReport(FUSIONData fd, int state) {
		N2kMsgStruct msg = new N2kMsgStruct();
		msg.PGN = 130820;
		msg.SrcAddr = 40;
		msg.Data = HexFormat.of().parseHex(String.format("A3992080%02X", state));
		msg.Length = msg.Data.length;
		fd.parseMessage(msg);
		fd.isActive();
	}

	@Test
	public void powerReportOfTheStereoIsKeptAndAsksStateOnce() throws Exception {
		FUSIONData fd = new FUSIONData(40);
		powerReport(fd, 1);
		assertTrue(fd.power, "on as the stereo reports");
		powerReport(fd, 1);
		powerReport(fd, 2);
		assertFalse(fd.power, "off as the stereo reports");
		// mute on, after everything above in the bridge's record
		fd.fapiSetMute(true);
		lastSent("TX|126720|40|7|A399110001");
		// one get-state request (Fusion 0x0001) to the stereo
		assertEquals(1, Files.readAllLines(sent).stream().filter("TX|126720|40|7|A3990100"::equals).count());
	}
}

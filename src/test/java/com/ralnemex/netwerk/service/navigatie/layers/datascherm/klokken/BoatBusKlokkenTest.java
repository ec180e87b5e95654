package com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ralnemex.netwerk.connection.pcan.PCANParser;
import com.ralnemex.netwerk.data.DataFactory;
import com.ralnemex.netwerk.gui.YCFormatter;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.DataKlok;
import com.ralnemex.netwerk.service.navigatie.layers.nmea.NMEACommPort;
import com.ralnemex.netwerk.service.navigatie.layers.nmea.NMEAData;
import com.ralnemex.netwerk.service.navigatie.layers.nmea.NMEAInterface;
import com.ralnemex.netwerk.service.navigatie.layers.nmea.NMEAOut;
import com.ralnemex.netwerk.testsupport.PseudoTerminal;

import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.io.StringReader;

import javax.swing.SwingUtilities;
import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.jupiter.api.Test;
import org.xml.sax.InputSource;

import peak.can.basic.TPCANIdentifier;
import peak.can.basic.TPCANMsg;

/**
 * Frames of the boat's device buses (CAPI2 and a genset on serial ports, Curtis and Webasto on the
 * CAN adapter) travel through the program's parsers into the klokken that show them.
 */
public class BoatBusKlokkenTest {

	/** A klok of a data screen, as DataKlok makes it from its saved settings. */
	static KlokDataType klok(String type, String settings) throws Exception {
		DataKlok dk = new DataKlok();
		dk.fromXML(type, DocumentBuilderFactory.newInstance().newDocumentBuilder()
				.parse(new InputSource(new StringReader("<klok>" + settings + "</klok>"))).getDocumentElement());
		assertEquals(type, dk.getKlokDataType().getType());
		return dk.getKlokDataType();
	}

	/** Opens a port of the given type on one end of a pseudo-terminal pair and writes the bytes to the other end. */
	private static void sendOnSerialPort(String portType, byte[] frame, Runnable awaitValue) throws Exception {
		PseudoTerminal pty = PseudoTerminal.open("bus-pty");
		String port = pty.port;
		File device = pty.device;
		try {
			assertTrue(NMEAInterface.getInstance().startNMEA(portType, port, "9600", NMEACommPort.READWRITE));
			try (OutputStream out = new FileOutputStream(device)) {
				out.write(frame);
				out.flush();
			}
			awaitValue.run();
		} finally {
			NMEAInterface.getInstance().stopNMEA(port);
			pty.close();
		}
	}

	private static void await(java.util.function.BooleanSupplier done) {
		try {
			for (int i = 0; i < 100 && !done.getAsBoolean(); i++) Thread.sleep(50);
		} catch (InterruptedException e) {
			throw new RuntimeException(e);
		}
	}

	@Test
	public void capi2PowerControlReachesTheDimmerKlok() throws Exception {
		// output 5 is system number 3 in the power-control form
		KlokDataType dimmer = klok("Digitaal", "<sys>1</sys><pi_1>5</pi_1><dst>double</dst>");
		// address 0x17, id type 1, system 3, intensity 200, time 0, checksum, space
		sendOnSerialPort("TYPE_CAPI2", "170103C80010 ".getBytes(), () -> await(() -> {
			dimmer.DoActionsAndCollectData();
			return dimmer.value1 == 200;
		}));
		assertEquals(200, dimmer.value1, 1e-9);
	}

	@Test
	public void capi2FrameAfterAStraySpaceStillReachesTheDimmerKlok() throws Exception {
		KlokDataType dimmer = klok("Digitaal", "<sys>1</sys><pi_1>5</pi_1><dst>double</dst>");
		// a lone space on the bus before the frame (intensity 100)
		sendOnSerialPort("TYPE_CAPI2", " 170103640010 ".getBytes(), () -> await(() -> {
			dimmer.DoActionsAndCollectData();
			return dimmer.value1 == 100;
		}));
		assertEquals(100, dimmer.value1, 1e-9);
	}

	@Test
	public void gensetFrameReachesTheGensetKlok() throws Exception {
		DigitaalWhisperPowerGenset genset = (DigitaalWhisperPowerGenset) klok("whisperpowergensettype", "<sys>0</sys><di_1>0</di_1>");
		// to the monitor panels (0x81) from the fixed-speed controller (0x80), command 0x01:
		// 230.50 V and 10.0 A on phase 1, then the checksum
		byte[] frame = {(byte) 0x81, 0x00, (byte) 0x80, 0x00, 0x01, 50, (byte) 230, 0, 0, 0, 0, 0x64, 0x00, 0, 0, 0};
		int sum = 0;
		for (int i = 0; i < 15; i++) sum += frame[i];
		frame[15] = (byte) sum;
		sendOnSerialPort("TYPE_GENSET", frame, () -> await(() -> {
			genset.DoActionsAndCollectData();
			return genset.gensetData.get_Uac() == 230.5;
		}));
		assertEquals(230.5, genset.gensetData.get_Uac(), 1e-9);
		assertEquals(10.0, genset.gensetData.get_Iac(), 1e-9);
		assertEquals(2.305, genset.gensetData.get_kVA(), 1e-9);
	}

	@Test
	public void curtisFrameOnTheCanAdapterReachesTheMotorKlok() throws Exception {
		KlokDataType rpm = klok("Digitaal", "<sys>4</sys><di_1>123</di_1><dst>double</dst><dss>curtiscontrollerdata</dss><dsf>getEngineRPM</dsf>");
		KlokDataType current = klok("Digitaal", "<sys>4</sys><di_1>123</di_1><dst>double</dst><dss>curtiscontrollerdata</dss><dsf>getBatteryCurrent</dsf>");
		// PDO 0x200 of node 123: 1500 rpm, 12.5 A, 80 %, eco meter 0, eco mode 1 (low byte first)
		byte[] data = {(byte) 0xDC, 0x05, 0x7D, 0x00, 80, 0, 0, 1};
		PCANParser.parse(TPCANIdentifier.PCAN_CURTIS, new TPCANMsg(0x27B, (byte) 0, (byte) 8, data));
		rpm.DoActionsAndCollectData();
		current.DoActionsAndCollectData();
		assertEquals(1500, rpm.value1, 1e-9);
		assertEquals(12.5, current.value1, 1e-9);
	}

	@Test
	public void heaterKlokTitledWithATrailingColonStillCollectsItsData() throws Exception {
		HeaterControl heater = (HeaterControl) klok("heatercontroltype", "<sys>0</sys><title>Heater%3A</title>");
		assertEquals("Heater:", heater.getTitle());
		heater.DoActionsAndCollectData();
		assertEquals("-°C", heater.sAirTemp);
	}

	@Test
	public void webastoRegisterOnTheCanAdapterReachesTheHeaterKlok() throws Exception {
		WebastoControl heater = (WebastoControl) klok("webastocontroltype", "<sys>0</sys><di_1>33</di_1>");
		// register 0x05 (air temperature) of heater 33 to this program (address 100): raw 650 is 25.0
		byte[] data = {0x05, (byte) 0x8A, 0x02};
		PCANParser.parse(TPCANIdentifier.PCAN_WEBASTO, new TPCANMsg(0x0CEB0000 | (100 << 8) | 33, (byte) 2, (byte) 3, data));
		heater.DoActionsAndCollectData();
		assertEquals(YCFormatter.getInstance().formatDecimals(25.0, 1) + "°C", heater.sAirTemp);
	}

	@Test
	public void statusKlokKeepsItsValueOverPollsWhereItReadsNoNumber() throws Exception {
		// a text source on NMEA and a CZONE source: neither gives the status klok a number to scale
		KlokDataType text = klok("Status", "<sys>0</sys><dst>string</dst><vo>1.0</vo><vf>2.0</vf>");
		KlokDataType czone = klok("Status", "<sys>2</sys><dst>double</dst><vo>1.0</vo><vf>2.0</vf>");
		for (KlokDataType status : new KlokDataType[] {text, czone}) {
			status.DoActionsAndCollectData();
			double first = status.value1;
			status.DoActionsAndCollectData();
			status.DoActionsAndCollectData();
			assertEquals(first, status.value1, 1e-9);
		}
	}

	@Test
	public void autopilotOutputStopsWhenAutoFallsBackToStandby() throws Exception {
		KlokDataType pilot = klok("stuurautomaattype", "");
		pilot.setBounds(0, 0, 200, 160);
		SwingUtilities.invokeAndWait(pilot::DoUpdateForGUIChanged);
		MouseEvent auto = new MouseEvent(pilot, MouseEvent.MOUSE_PRESSED, 0,
				InputEvent.BUTTON1_DOWN_MASK, 176, 43, 1, false, MouseEvent.BUTTON1);
		NMEAData nmea = DataFactory.getInstance().getNMEA();
		nmea.setLatDecimal(53.0);
		nmea.setLonDecimal(4.0);
		nmea.setCOG(90);
		try {
			// Auto on the course over ground steers through the NMEA output
			pilot.mousePressed(auto);
			pilot.mouseReleased(auto);
			assertTrue(NMEAOut.getInstance().isSendingNMEAOut());
			// the course is lost and Auto, pressed again, falls back to standby: the output stops
			nmea.setCOG(Double.NaN);
			pilot.mousePressed(auto);
			assertFalse(NMEAOut.getInstance().isSendingNMEAOut());
		} finally {
			NMEAOut.getInstance().stopNMEAOut();
		}
	}
}

/*
 * Drives NMEA 2000 reception end to end and through the data factory alone. The first test writes
 * signal definitions under the user profile, starts a shell script as the adapter bridge through
 * system properties, waits until the last PGN is decoded and then checks position, depth and
 * attitude. The other tests call N2kDataFactory setters in the order the signal definitions would
 * and read the results back from DataFactory. The tests work on shared singletons, so values one
 * test sets stay for the tests after it.
 */
package com.ralnemex.netwerk.connection.nmea2000;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assumptions.assumeTrue;

import com.ralnemex.netwerk.data.DataFactory;
import com.ralnemex.netwerk.data.nmea2000.AttitudeData;
import com.ralnemex.netwerk.general.Utils;
import com.ralnemex.netwerk.service.navigatie.layers.navigation.data.NavigatieSettings;
import com.ralnemex.netwerk.service.navigatie.layers.nmea.NMEAData;
import com.ralnemex.netwerk.service.navigatie.layers.nmea.ais.AISData;
import com.ralnemex.netwerk.service.navigatie.layers.nmea.ais.datacontainers.AISStaticAndVoyageData;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.attribute.PosixFilePermissions;
import java.time.LocalDate;

import org.junit.jupiter.api.Test;

/**
 * PGNs as the adapter bridge hands them on (RX records) travel through N2kManager, N2kStore, the
 * signal definitions and N2kDataFactory into the values the program reads.
 */
public class N2kReceiveTest {

	/**
	 * Package-visible so N2kBridgePtyTest writes the same definitions; valuetype 1 marks the two's
	 * complement fields, such as longitude, the depth offset and the attitude angles, which can
	 * come out negative.
	 */
	static final String DEFINITIONS = "<pgns>"
			+ "<pgn id=\"129025\" name=\"PosRapidUpdate\">"
			+ signal("Latitude_", 0, 32, 1, "0.0000001", -90, 90)
			+ signal("Longitude_", 32, 32, 1, "0.0000001", -180, 180) + "</pgn>"
			+ "<pgn id=\"128267\" name=\"WaterDepth\">"
			+ signal("SID", 0, 8, 0, "1", 0, 255)
			+ signal("WaterDepthTransducer", 8, 32, 0, "0.01", 0, 42949672)
			+ signal("Offset", 40, 16, 1, "0.001", -32.768, 32.767) + "</pgn>"
			+ "<pgn id=\"127257\" name=\"Attitude\">"
			+ signal("SID", 0, 8, 0, "1", 0, 255)
			+ signal("Yaw", 8, 16, 1, "0.0001", -3.2767, 3.2767)
			+ signal("Pitch_", 24, 16, 1, "0.0001", -3.2767, 3.2767)
			+ signal("Roll", 40, 16, 1, "0.0001", -3.2767, 3.2767) + "</pgn>"
			+ "</pgns>";

	/**
	 * Builds one signal element; factor is passed as a string so it appears in the XML exactly as
	 * written, while unit and offset are always 0.
	 */
	private static String signal(String name, int startbit, int length, int valuetype, String factor, double min, double max) {
		return "<signal name=\"" + name + "\" startbit=\"" + startbit + "\" length=\"" + length + "\" order=\"0\" valuetype=\""
				+ valuetype + "\"><factor>" + factor + "</factor><unit>0</unit><offset>0</offset><minimum>" + min
				+ "</minimum><maximum>" + max + "</maximum></signal>";
	}

	@Test
	public void receivedPGNsReachTheProgramValues() throws Exception {
		assumeTrue(new File("/bin/sh").canExecute(), "the bridge stand-in is a shell script");
		File definitions = new File(Utils.getUserProfilePath(), "service_data/n2kdata.yml");
		definitions.getParentFile().mkdirs();
		Files.writeString(definitions.toPath(), DEFINITIONS);
		Path dir = Files.createTempDirectory("n2k-bridge");
		// the adapter bridge (an outside program): acknowledges the connect, sends three PGNs from
		// address 35 to all and waits for STOP
		Path bridge = dir.resolve("bridge.sh");
		// The script prints READY first, then three RX records, and keeps reading standard input
		// until STOP, so the connection stays open while the assertions run.
		Files.writeString(bridge, "#!/bin/sh\n"
				+ "echo 'READY|115200|NGT-1|1|2'\n"
				+ "echo 'RX|129025|1000|2|35|255|7FAB361FFF5D54FD'\n"
				+ "echo 'RX|128267|1010|3|35|255|07D20400000CFEFF'\n"
				+ "echo 'RX|127257|1020|3|35|255|07640014002FF9FF'\n"
				+ "while read line; do [ \"$line\" = STOP ] && break; done\n"
				+ "echo 'CLOSED'\n", StandardCharsets.US_ASCII);
		// Needs a POSIX file system; elsewhere setPosixFilePermissions throws
		// UnsupportedOperationException.
		Files.setPosixFilePermissions(bridge, PosixFilePermissions.fromString("rwx------"));
		// Set before the first initialize call, the point from which the test expects the manager
		// to use them.
		System.setProperty("yc.nmea2000.backend", "helper");
		System.setProperty("yc.nmea2000.bridge", bridge.toString());
		System.setProperty("yc.nmea2000.diagnostics", dir.toString());

		NMEAData nmea = DataFactory.getInstance().getNmeaReal();
		N2kSettings.getInstance().SetSelectedDeviceGPS(256);
		N2kSettings.getInstance().SetSelectedDeviceDepth(256);
		try {
			// Success is 0; on failure getLastError becomes the assertion message.
			assertEquals(0, N2kManager.getInstance().initialize(3, 500), N2kManager.getInstance().getLastError());
			// the attitude frame comes last
			for (int i = 0; i < 100 && (AttitudeData.getInstance(0) == null || Double.isNaN(AttitudeData.getInstance(0).getRoll())); i++) Thread.sleep(50);

			// With factor 0.0000001 one raw unit is 1e-7, larger than the 1e-9 tolerance, so the
			// decoded raw integer must be exact.
			assertEquals(52.3676543, nmea.getLat(), 1e-9);
			// a western longitude is a negative 32-bit field
			assertEquals(-4.4802561, nmea.getLon(), 1e-9);
			// transducer depth plus its (negative) offset
			assertEquals(12.34 - 0.5 + NavigatieSettings.getInstance().getDepthOffset(), nmea.getDepthMeters(), 1e-9);
			assertNotNull(AttitudeData.getInstance(0), "attitude is kept for the data screen");
			// Roll arrives in radians at factor 0.0001; -0.1745 rad is about -10.0 degrees, the
			// unit AttitudeData returns.
			assertEquals(Math.toDegrees(-0.1745), AttitudeData.getInstance(0).getRoll(), 1e-9);
		} finally {
			// In finally so the connection is closed even when an assertion fails.
			N2kManager.getInstance().deinitialize();
			// Removes the definitions file so later tests and runs don't read it.
			definitions.delete();
		}
	}

	@Test
	public void extendedClassBReportReachesTheVessel() {
		// fields of one extended Class B report as the signal definitions hand them on, the name last
		N2kDataFactory n2k = N2kDataFactory.getInstance();
		// Message ID 19 is the AIS Class B extended position report.
		n2k.setAISClassBExtendedPositionReport_MessageID(19);
		n2k.setAISClassBExtendedPositionReport_RepeatIndicator(0);
		n2k.setAISClassBExtendedPositionReport_UserID(244123456);
		n2k.setAISClassBExtendedPositionReport_Latitude(52.5);
		n2k.setAISClassBExtendedPositionReport_ShipLength(12.5);
		n2k.setAISClassBExtendedPositionReport_Name("SEA BREEZE@@@");

		// The vessel is found by the UserID set above.
		AISData vessel = DataFactory.getAISData(244123456);
		assertNotNull(vessel.getClassBPosition(), "the position is kept");
		assertEquals(52.5, vessel.getClassBPosition().getLatitude(), 1e-9);
		assertEquals(12.5, vessel.getStaticData2().getLength(), 1e-9);
		// Trailing '@' characters, the AIS text padding, are dropped from the name.
		assertEquals("SEA BREEZE", vessel.getObjectName());
	}

	@Test
	public void staticReportArrivalDateGivesMonthAndDay() {
		// the arrival date comes as days since 1970-01-01
		N2kDataFactory n2k = N2kDataFactory.getInstance();
		// Message ID 5 is the AIS Class A static and voyage related report.
		n2k.setAISClassAStaticandVoyageRelatedData_MessageID(5);
		n2k.setAISClassAStaticandVoyageRelatedData_UserID(244654321);
		n2k.setAISClassAStaticandVoyageRelatedData_EstimatedDateofArrival(LocalDate.of(2025, 3, 14).toEpochDay());
		n2k.setAISClassAStaticandVoyageRelatedData_AISTransceiverInformation(0);

		AISStaticAndVoyageData voyage = DataFactory.getAISData(244654321).getStaticAndVoyageData();
		// The day count is turned back into a calendar month and day; the year is not checked.
		assertEquals(3, voyage.getEtaMonth());
		assertEquals(14, voyage.getEtaDay());
	}

	@Test
	public void rateOfTurnOfTheCompassIsShownInDegreesPerMinute() {
		// PGN 127251 gives radians per second
		N2kSettings.getInstance().SetSelectedDeviceCompass(256);
		N2kDataFactory.getInstance().setRateOfTurn_RateOfTurn(0.01);

		// 0.01 rad/s is about 0.573 degrees per second, so about 34.4 degrees per minute.
		assertEquals(Math.toDegrees(0.01) * 60, DataFactory.getInstance().getNmeaReal().getROT_DEG_MIN(), 1e-9);
	}
}

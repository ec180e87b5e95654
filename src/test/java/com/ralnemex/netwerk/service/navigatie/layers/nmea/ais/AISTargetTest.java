/*
 * Feeds raw AIVDM sentences and one GPRMC line to an NMEAParser and checks the targets that appear
 * in the DataFactory singleton. The cases are a single position report, a two-part static report
 * that is joined only when its last fragment arrives, and a lost fragment superseded by a newer
 * one with the same sequence id. The tests also check the AIS list's speed column in another unit,
 * and the CPA and TCPA that an AISThread works out. Targets stay in DataFactory across tests, so
 * tests that need MMSI 371798000 receive POSITION again instead of relying on test order.
 */
package com.ralnemex.netwerk.service.navigatie.layers.nmea.ais;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ralnemex.netwerk.data.DataFactory;
import com.ralnemex.netwerk.service.navigatie.layers.navigation.data.NavigatieSettings;
import com.ralnemex.netwerk.service.navigatie.layers.nmea.NMEACommPort;
import com.ralnemex.netwerk.service.navigatie.layers.nmea.NMEAParser;
import com.ralnemex.netwerk.service.navigatie.layers.nmea.ais.datacontainers.AISStaticAndVoyageData;
import com.ralnemex.netwerk.service.navigatie.threads.AISThread;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.time.LocalTime;
import java.util.TimeZone;

import javax.swing.JTable;
import javax.swing.table.TableModel;

import org.junit.jupiter.api.Test;

/**
 * AIS sentences handed to NMEAParser the way NMEAInterface hands on what a port received, read
 * back as targets from DataFactory.
 */
public class AISTargetTest {

	/**
	 * A position report shared by several tests; the asserts below expect it to give MMSI
	 * 371798000, class A, 12.3 kn at 224 degrees.
	 */
	private static final String POSITION = "!AIVDM,1,1,,A,15RTgt0PAso;90TKcjM8h6g208CQ,0*4A";

	private final NMEAParser parser = new NMEAParser();
	/**
	 * The port object is only handed to processNMEAString as the source of each sentence.
	 */
	private final NMEACommPort port = new NMEACommPort("TYPE_NMEA", "ais-test", "38400", null, 0);

	private void receive(String sentence) {
		// CR LF is appended so that each sentence ends the way a received line does.
		parser.processNMEAString((sentence + "\r\n").getBytes(StandardCharsets.US_ASCII), port);
	}

	@Test
	public void positionReportBecomesTarget() {
		receive(POSITION);

		AISData target = DataFactory.getInstance().getAISData(371798000);
		assertNotNull(target);
		assertTrue(target.isClassA());
		// Y of the object location is latitude and X is longitude.
		assertEquals(48.38163333, target.getObjectLocation().getY(), 1e-6);
		assertEquals(-123.39538333, target.getObjectLocation().getX(), 1e-6);
		assertEquals(12.3, target.getObjectSpeedKts(), 1e-9);
		assertEquals(224.0, target.getObjectAngle(), 1e-9);
	}

	@Test
	public void twoPartStaticReportIsJoinedWhenComplete() {
		receive("!AIVDM,2,1,1,A,55?MbV02;H;s<HtKR20EHE:0@T4@Dn2222222216L961O5Gf0NSQEp6ClRp8,0*1C");
		// another ship's report arrives between the two fragments
		receive(POSITION);
		// The first fragment alone must not create the target, even with another report arriving
		// between the fragments.
		assertNull(DataFactory.getInstance().getAISData(351759000));
		receive("!AIVDM,2,2,1,A,88888888880,2*25");

		AISData target = DataFactory.getInstance().getAISData(351759000);
		assertNotNull(target);
		assertEquals("EVER DIADEM", target.getObjectName().trim());
		AISStaticAndVoyageData voyage = target.getStaticAndVoyageData();
		assertEquals("3FOF8", voyage.getCallsign().trim());
		assertEquals("NEW YORK", voyage.getDest().trim());
		assertEquals(9134270, voyage.getIMO());
		assertEquals(12.2, voyage.getDraught(), 1e-9);
		assertEquals(5, voyage.getEtaMonth());
		assertEquals(15, voyage.getEtaDay());
		assertEquals(14, voyage.getEtaHour());
		assertEquals(0, voyage.getEtaMinute());
	}

	@Test
	public void firstFragmentWithoutItsRestIsNotJoinedToTheNextReport() {
		// the second part of one static report is lost, and the next report reuses sequence id 1
		receive("!AIVDM,2,1,1,A,53`l7@02;H;s<HtKR20EHE:0@T4@Dn2222222216L961O5Gf0NSQEp6ClRp8,0*27");
		receive("!AIVDM,2,1,1,A,53aDPt@2;H;s<HtKR20EHE:0@T4@Dn2222222216L961O5Gf0NSQEp6ClRp8,0*2D");
		receive("!AIVDM,2,2,1,A,88888888880,2*25");

		// The orphaned first fragment gives no target; the final fragment completes only the newer
		// report.
		assertNull(DataFactory.getInstance().getAISData(244123456));
		AISData target = DataFactory.getInstance().getAISData(244654321);
		assertNotNull(target);
		assertEquals("EVER DIADEM", target.getObjectName().trim());
	}

	@Test
	public void aisListShowsSpeedInTheChosenUnit() throws Exception {
		receive(POSITION);
		int units = NavigatieSettings.getInstance().getSpeedUnits();
		NavigatieSettings.getInstance().setSpeedUnits(1);
		try {
			// Tools > AIS list with speeds in km/h: 12.3 kn is 22.8 km/h
			AISLijst list = new AISLijst(null, false, null, DataFactory.getInstance().getAllAISData());
			// The table is a private field of AISLijst and is read by reflection; column 2 holds
			// the MMSI as text and column 5 the speed.
			Field table = AISLijst.class.getDeclaredField("jTableAISList");
			table.setAccessible(true);
			TableModel rows = ((JTable) table.get(list)).getModel();
			String speed = null;
			for (int r = 0; r < rows.getRowCount(); r++) {
				if (rows.getValueAt(r, 2).equals("371798000")) speed = (String) rows.getValueAt(r, 5);
			}
			list.dispose();
			assertEquals("22.8", speed);
		} finally {
			// Restores the speed unit, since the other tests share NavigatieSettings.
			NavigatieSettings.getInstance().setSpeedUnits(units);
		}
	}

	@Test
	public void threadWorksOutCPAAndTCPA() throws Exception {
		// own ship 6 kn due north; the target (12.3 kn, 224) passes 0.86 NM off in 58 minutes
		receive("$GPRMC,120000,A,4808.0481,N,12335.0446,W,006.0,000.0,171226,,*02");
		receive(POSITION);
		AISData target = DataFactory.getInstance().getAISData(371798000);

		AISThread thread = new AISThread();
		thread.setDaemon(true);
		thread.start();
		// Polls up to 100 times at 100 ms, about 10 s in all, until the thread has given the
		// target a positive TCPA.
		for (int i = 0; i < 100 && target.getTCPA() <= 0; i++) Thread.sleep(100);

		// 3497 s is 58 min 17 s, the 58 minutes of the comment above, within 40 s.
		assertEquals(3497, target.getTCPA(), 40);
		assertEquals(0.858, target.getCPA(), 0.03);

		// Tools > AIS list shows the TCPA as a duration, whatever the machine's time zone
		TimeZone.setDefault(TimeZone.getTimeZone("America/New_York"));
		AISLijst list = new AISLijst(null, false, null, DataFactory.getInstance().getAllAISData());
		Field table = AISLijst.class.getDeclaredField("jTableAISList");
		table.setAccessible(true);
		TableModel rows = ((JTable) table.get(list)).getModel();
		String tcpa = null;
		for (int r = 0; r < rows.getRowCount(); r++) {
			if (rows.getValueAt(r, 2).equals("371798000")) tcpa = (String) rows.getValueAt(r, 4);
		}
		list.dispose();
		// The cell is parsed as a time of day, so 3497 s must read as 00:58:17; a time-zone offset
		// applied to it would shift it by hours and fail this check.
		assertEquals(target.getTCPA(), LocalTime.parse(tcpa).toSecondOfDay(), 40);
	}
}

package com.ralnemex.netwerk.service.navigatie.layers.nmea;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.function.Predicate;

import org.junit.jupiter.api.Test;

import com.ralnemex.netwerk.data.DataFactory;
import com.ralnemex.netwerk.general.GeoLocation;
import com.ralnemex.netwerk.service.navigatie.gui.settings.SettingsPanelNMEA;
import com.ralnemex.netwerk.service.navigatie.layers.navigation.LayerNavigation;
import com.ralnemex.netwerk.service.navigatie.layers.navigation.data.NavigatieSettings;
import com.ralnemex.netwerk.service.navigatie.layers.navigation.data.Route2;
import com.ralnemex.netwerk.service.navigatie.layers.navigation.data.RouteManager2;
import com.ralnemex.netwerk.service.navigatie.layers.navigation.data.WayPoint2;
import com.ralnemex.netwerk.testsupport.PseudoTerminal;

/**
 * A route waypoint made active while own ship positions come in: the NMEA0183 sentences NMEAOut
 * builds toward it (the settings tab's default device, plus the GPS lines) are written through
 * NMEACommPort to one end of a pseudo-terminal pair and read, fields and checksums, from the other;
 * after a waypoint switch one output thread runs, and at the end of the route one RMB reports the
 * arrival.
 */
class NMEAOutPtyTest {

	private final List<String> lines = new ArrayList<>();

	private static String rmc(double lat, double lon, double sogKts, double cog) {
		String body = String.format(Locale.US, "GPRMC,120000,A,%09.4f,N,%010.4f,W,%.1f,%.1f,171226,,",
				ddmm(lat), ddmm(-lon), sogKts, cog);
		return "$" + body + "*" + NMEAFunctions.makeChecksumString(body) + "\r\n";
	}

	private static double ddmm(double deg) {
		int d = (int) deg;
		return d * 100 + (deg - d) * 60;
	}

	/** The fields of the newest sentence of the type that passes the check; line end and checksum checked. */
	private String[] waitFor(String type, Predicate<String[]> check) throws InterruptedException {
		long end = System.currentTimeMillis() + 10000;
		while (System.currentTimeMillis() < end) {
			synchronized (lines) {
				for (int i = lines.size() - 1; i >= 0; i--) {
					String line = lines.get(i);
					if (line.startsWith("$GP" + type + ",")) {
						assertTrue(line.endsWith("\r"), "CR LF ends " + line);
						line = line.substring(0, line.length() - 1);
						int star = line.indexOf('*');
						assertEquals(line.length() - 3, star, line);
						String body = line.substring(1, star);
						int sum = 0;
						for (char c : body.toCharArray()) sum ^= c;
						assertEquals(String.format("%02X", sum), line.substring(star + 1), "checksum of " + line);
						String[] f = body.split(",", -1);
						if (check.test(f)) return f;
					}
				}
			}
			Thread.sleep(100);
		}
		return null;
	}

	@Test
	void sentencesTowardActiveWaypointReachTheSerialPort() throws Exception {
		PseudoTerminal pty = PseudoTerminal.open("nmea-out");
		String port = pty.port;
		File device = pty.device;
		try {
			DataFactory.getInstance();
			// NMEA 0183 only and the GPS lines on, as the configuration and NMEA tabs set them;
			// the NMEA tab picks the default output device when none is stored
			NavigatieSettings.getInstance().setNmeaOutMode(NavigatieSettings.NMEAOUTMODE_NMEA0183);
			NavigatieSettings.getInstance().setGPSLineOutActive(true);
			new SettingsPanelNMEA(ResourceBundle.getBundle("language_navigatie"));
			assertEquals("Algemeen", NavigatieSettings.getInstance().getNmeaOutDevice());
			assertTrue(NMEAInterface.getInstance().startNMEA("TYPE_NMEA", port, "4800", NMEACommPort.READWRITE));

			InputStream in = new FileInputStream(device);
			Thread reader = new Thread(() -> {
				ByteArrayOutputStream buf = new ByteArrayOutputStream();
				try {
					int b;
					while ((b = in.read()) != -1) {
						if (b == '\n') {
							synchronized (lines) { lines.add(buf.toString(StandardCharsets.US_ASCII.name())); }
							buf.reset();
						} else {
							buf.write(b);
						}
					}
				} catch (Exception e) {
					// port closed at the end
				}
			});
			reader.setDaemon(true);
			reader.start();

			// own ship off Rhode Island (variation west) at the first waypoint of a route due north;
			// the switch to its last waypoint leaves one output thread running
			NMEAInterface.getInstance().parseMessageNoOutput(rmc(41.10, -71.20, 6.0, 0.0));
			RouteManager2 rm = RouteManager2.getInstance();
			rm.addRouteAsCurrent(new Route2());
			rm.addWayPoint(new WayPoint2(new GeoLocation(41.10, -71.20), WayPoint2.TYPE_ROUTE), true);
			rm.addWayPoint(new WayPoint2(new GeoLocation(41.20, -71.20), WayPoint2.TYPE_ROUTE), true);
			WayPoint2 wp = rm.getCurrentRoute().getWayPoint(1);
			LayerNavigation.doSelectWp(rm.getCurrentRoute().getWayPoint(0));
			rm.makeNextWpInRouteActive();
			assertEquals(wp, rm.getActiveWayPoint());
			assertEquals(1, Thread.getAllStackTraces().keySet().stream().filter(t -> t.getName().equals("NMEAOut Thread")).count());

			// the ship drifts west of the leg
			NMEAInterface.getInstance().parseMessageNoOutput(rmc(41.15, -71.25, 6.0, 0.0));
			double offNm = 0.05 * 60 * Math.cos(Math.toRadians(41.15));
			double trueBrg = Math.toDegrees(Math.atan2(offNm, 3.0)); // the waypoint lies north-east
			String wpId = wp.getName().replace(" ", "");
			wpId = wpId.substring(0, Math.min(4, wpId.length()));

			String[] rmb = waitFor("RMB", f -> f.length > 2 && !f[2].isEmpty() && Double.parseDouble(f[2]) > 1);
			assertNotNull(rmb, "RMB after the drift, lines: " + lines);
			assertEquals(14, rmb.length, String.join(",", rmb));
			assertEquals("A", rmb[1]);
			assertEquals(offNm, Double.parseDouble(rmb[2]), 0.02);
			assertEquals("R", rmb[3]); // left of the leg: steer right
			assertEquals("ORI", rmb[4]);
			assertEquals(wpId, rmb[5]);
			assertEquals("4112.0000", rmb[6]);
			assertEquals("N", rmb[7]);
			assertEquals("07112.0000", rmb[8]);
			assertEquals("W", rmb[9]);
			assertEquals(Math.hypot(3.0, offNm), Double.parseDouble(rmb[10]), 0.02);
			assertEquals(trueBrg, Double.parseDouble(rmb[11]), 0.3);
			assertEquals("V", rmb[13]);

			String[] bwc = waitFor("BWC", f -> f.length > 6 && Math.abs(Double.parseDouble(f[6]) - trueBrg) < 0.3);
			assertNotNull(bwc, "BWC, lines: " + lines);
			double variation = MagneticVariation.getInstance().getMagneticVariation(41.15, -71.25);
			assertTrue(variation < -10, "variation " + variation);
			assertEquals("120000", bwc[1]);
			assertEquals("4112.0000", bwc[2]);
			assertEquals("W", bwc[5]);
			assertEquals("T", bwc[7]);
			assertEquals(trueBrg - variation, Double.parseDouble(bwc[8]), 0.3);
			assertEquals("M", bwc[9]);
			assertEquals("N", bwc[11]);
			assertEquals(wpId, bwc[12]);

			String[] xte = waitFor("XTE", f -> f.length > 3 && Double.parseDouble(f[3]) > 1);
			assertNotNull(xte, "XTE, lines: " + lines);
			assertEquals("A,A," + rmb[2] + ",R,N", String.join(",", xte).substring(6));

			// the GPS line: own position and the model's variation, west
			String[] gpsRmc = waitFor("RMC", f -> f.length > 3 && f[3].startsWith("4109"));
			assertNotNull(gpsRmc, "RMC, lines: " + lines);
			assertEquals("N", gpsRmc[4]);
			assertEquals("07115.000", gpsRmc[5]);
			assertEquals("W", gpsRmc[6]);
			assertEquals(String.format(Locale.US, "%05.1f", Math.abs(variation)), gpsRmc[10]);
			assertEquals("W", gpsRmc[11]);

			// at the last waypoint the route ends: one last RMB reports the arrival
			NMEAInterface.getInstance().parseMessageNoOutput(rmc(41.1995, -71.20, 6.0, 0.0));
			rm.makeNextWpInRouteActive();
			final String lastId = wpId;
			assertNotNull(waitFor("RMB", f -> f.length > 13 && f[13].equals("A") && f[5].equals(lastId)), "arrival RMB, lines: " + lines);
			Thread.sleep(1000);
			synchronized (lines) {
				assertEquals(1, lines.stream().filter(l -> l.startsWith("$GPRMB,") && l.contains("," + lastId + ",") && l.contains(",A*")).count(), "lines: " + lines);
			}
		} finally {
			NMEAInterface.getInstance().stopNMEA(port);
			pty.close();
		}
	}
}

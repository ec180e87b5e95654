/*
 * Round-trips routes and single waypoints through GPXParser.toGPX and fromGPX, using files in a
 * JUnit temporary directory, and checks how fromGPX fills the lists it is given. The cases are:
 * ids, names with XML special characters, visibility and the MOB type read back as written; the
 * same route imported into lists that already hold it, where ids must be renumbered; a plain GPX
 * 1.1 file without the program's own data; and missing or malformed files, which must throw and
 * leave the lists empty.
 */
package com.ralnemex.netwerk.service.navigatie.layers.navigation.data;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ralnemex.netwerk.general.GeoLocation;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class GPXParserTest {

	@TempDir
	Path dir;

	/**
	 * The second waypoint name holds an ampersand and angle brackets, so the written GPX has to
	 * escape them for the name to come back unchanged. Route id 3 and waypoint ids 11 and 12 are
	 * checked after reading.
	 */
	private static Route2 twoWayPointRoute() {
		Route2 r = new Route2(3, "IJmuiden - Scheveningen");
		r.addWayPoint(new WayPoint2(11, "IJM", new GeoLocation(52.4642, 4.5575), WayPoint2.TYPE_ROUTE));
		r.addWayPoint(new WayPoint2(12, "SCH & <Haven>", new GeoLocation(52.1025, 4.2610), WayPoint2.TYPE_ROUTE));
		r.setVisible(true);
		return r;
	}

	/**
	 * Writes the text as UTF-8 under the temporary directory, which JUnit clears after each test.
	 */
	private File write(String name, String text) throws Exception {
		File f = dir.resolve(name).toFile();
		Files.write(f.toPath(), text.getBytes("UTF-8"));
		return f;
	}

	@Test
	void routeWithTwoWayPointsReadsBackAsWritten() throws Exception {
		ArrayList<Route2> routes = new ArrayList<Route2>();
		routes.add(twoWayPointRoute());
		ArrayList<WayPoint2> singles = new ArrayList<WayPoint2>();
		singles.add(new WayPoint2(20, "MOB20", new GeoLocation(-33.5, -70.25), WayPoint2.TYPE_MOB));
		File f = write("rt.gpx", GPXParser.toGPX(routes, singles, 0));

		ArrayList<Route2> routesRead = new ArrayList<Route2>();
		ArrayList<WayPoint2> singlesRead = new ArrayList<WayPoint2>();
		// fromGPX returns 0 for this import into empty lists. The import into filled lists below
		// returns 1.
		assertEquals(0, GPXParser.fromGPX(f, false, routesRead, singlesRead));

		assertEquals(1, routesRead.size());
		Route2 r = routesRead.get(0);
		assertEquals(3, r.getId());
		assertEquals("IJmuiden - Scheveningen", r.getName());
		assertTrue(r.isVisible());
		assertEquals(2, r.getWaypoints().size());
		WayPoint2 wp = r.getWaypoints().get(1);
		assertEquals(12, wp.getId());
		assertEquals("SCH & <Haven>", wp.getName());
		assertEquals(52.1025, wp.getLocation().getLat(), 1e-9);
		assertEquals(4.2610, wp.getLocation().getLon(), 1e-9);
		assertTrue(wp.isRoute());
		// Each route waypoint read back carries its route's id in routeID.
		assertEquals(3, wp.routeID);
		assertEquals(1, singlesRead.size());
		assertTrue(singlesRead.get(0).isMob());
		assertEquals(-70.25, singlesRead.get(0).getLocation().getLon(), 1e-9);
	}

	@Test
	void importIntoFilledListsKeepsIdsUniqueAndPointsAtTheImportedRoute() throws Exception {
		ArrayList<Route2> routes = new ArrayList<Route2>();
		routes.add(twoWayPointRoute());
		File f = write("rt.gpx", GPXParser.toGPX(routes, new ArrayList<WayPoint2>(), 0));

		ArrayList<WayPoint2> singles = new ArrayList<WayPoint2>();
		// The file holds the route already in the list, so the imported copy is appended as a
		// second route with a new id. Its waypoints get ids above the existing 12 and point at the
		// new route's id.
		assertEquals(1, GPXParser.fromGPX(f, false, routes, singles));
		assertEquals(2, routes.size());
		assertNotEquals(routes.get(0).getId(), routes.get(1).getId());
		for (WayPoint2 wp : routes.get(1).getWaypoints()) {
			assertTrue(wp.getId() > 12);
			assertEquals(routes.get(1).getId(), wp.routeID);
		}
	}

	@Test
	void foreignGpxWithoutExtensionsLoads() throws Exception {
		// A GPX 1.1 file without the program's ids or visibility flags: one standalone wpt and one
		// rte of two unnamed points. The parser must give every point a distinct id and make both
		// the waypoint and the route visible.
		File f = write("other.gpx", "<?xml version=\"1.0\"?>\n"
				+ "<gpx version=\"1.1\" creator=\"x\" xmlns=\"http://www.topografix.com/GPX/1/1\">\n"
				+ " <wpt lat=\"51.5\" lon=\"-0.12\"><name>London</name></wpt>\n"
				+ " <rte><rtept lat=\"50.1\" lon=\"1.2\"/><rtept lat=\"50.2\" lon=\"1.3\"><time>2020-05-01T10:00:00Z</time></rtept></rte>\n"
				+ "</gpx>\n");
		ArrayList<Route2> routes = new ArrayList<Route2>();
		ArrayList<WayPoint2> singles = new ArrayList<WayPoint2>();
		assertEquals(0, GPXParser.fromGPX(f, false, routes, singles));
		assertEquals("London", singles.get(0).getName());
		assertTrue(singles.get(0).isVisible());
		assertEquals(2, routes.get(0).getWaypoints().size());
		assertTrue(routes.get(0).isVisible());
		assertNotEquals(routes.get(0).getWaypoints().get(0).getId(), routes.get(0).getWaypoints().get(1).getId());
		assertFalse(singles.get(0).getId() == routes.get(0).getWaypoints().get(0).getId());
		// The second route point's time element is read into its date as epoch milliseconds in
		// UTC.
		assertEquals(1588327200000L, routes.get(0).getWaypoints().get(1).getDatum().getTime());
	}

	@Test
	void missingOrBrokenFileThrowsSoTheManagerCanFallBack() throws Exception {
		ArrayList<Route2> routes = new ArrayList<Route2>();
		ArrayList<WayPoint2> singles = new ArrayList<WayPoint2>();
		// Both a file that does not exist and one cut off inside an unclosed rte must throw, and
		// neither call may leave anything in the lists.
		assertThrows(Exception.class, () -> GPXParser.fromGPX(dir.resolve("none.gpx").toFile(), false, routes, singles));
		File broken = write("broken.gpx", "<gpx><rte>");
		assertThrows(Exception.class, () -> GPXParser.fromGPX(broken, false, routes, singles));
		assertTrue(routes.isEmpty() && singles.isEmpty());
	}
}

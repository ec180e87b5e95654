/*
 * Round-trip tests for the Track singleton's files. Points added one at a time are written with
 * save, the live track is emptied with reset, and load puts the file's points into the track that
 * getSaved returns. An old XML track is converted to GPX before it is loaded. A load that cannot
 * read its file leaves getSaved returning the same object. All tests share one Track, so the first
 * test resets it before adding points.
 */
package com.ralnemex.netwerk.service.navigatie.layers.navigation.data;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.geom.Point2D;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class TrackTest {

	@TempDir
	Path dir;

	/**
	 * Builds a point whose x is longitude and y is latitude, as the asserts on getPoint below read
	 * them.
	 */
	private static TrackPoint point(double lon, double lat, long time) {
		TrackPoint tp = new TrackPoint(new Point2D.Double(lon, lat));
		tp.setTime(time);
		return tp;
	}

	@Test
	void trackRecordedPointByPointIsSavedAsGpxAndLoadedAgain() throws Exception {
		Track track = Track.getInstance();
		track.reset();
		assertNull(track.getLastPoint());
		for (int i = 0; i < 3; i++) {
			// For i = 2 this gives 4.02, 52.04 and 1700000000000 + 120000 = 1700000120000, with
			// SOG 5.5 + 2 = 7.5: the values checked on the loaded last point.
			TrackPoint tp = point(4.0 + i * 0.01, 52.0 + i * 0.02, 1700000000000L + i * 60000);
			tp.setSog(5.5 + i);
			tp.setDepthInFeet(30);
			track.addPoint(tp);
		}
		// The angle brackets and the ampersand check that the log text passes through the GPX
		// markup unchanged.
		track.getLastPoint().setLogboek("Anchored near <buoy> & waited");
		File f = dir.resolve("trip.gpx").toFile();
		track.save(f);
		assertTrue(Files.readString(f.toPath()).contains("<trkpt"));

		track.reset();
		assertFalse(track.hasPoints());
		track.load(f);
		ArrayList<TrackPoint> loaded = track.getSaved().getPoints();
		assertEquals(3, loaded.size());
		TrackPoint last = loaded.get(2);
		assertEquals(4.02, last.getPoint().getX(), 1e-9);
		assertEquals(52.04, last.getPoint().getY(), 1e-9);
		assertEquals(1700000120000L, last.getTime());
		assertEquals(7.5, last.getSog(), 1e-9);
		assertEquals(30, last.getDepthInFeet(), 1e-9);
		// COG is never set on any point, so it must come back as NaN.
		assertTrue(Double.isNaN(last.getCog()));
		assertEquals("Anchored near <buoy> & waited", last.getLogboek());
		assertFalse(loaded.get(0).hasLogboek());
	}

	@Test
	void oldXmlTrackLoadsAndConvertsToGpx() throws Exception {
		File xml = dir.resolve("old.xml").toFile();
		Files.writeString(xml.toPath(), "<track><trackpoint lat=\"53.1\" lon=\"5.2\" time=\"1000\" sog=\"4\"/>"
				+ "<trackpoint lat=\"53.2\" lon=\"5.3\" time=\"2000\">Harlingen</trackpoint></track>");
		File gpx = dir.resolve("old.gpx").toFile();
		Track.getInstance().convertXML2GPX(xml, gpx);
		Track.getInstance().load(gpx);
		ArrayList<TrackPoint> points = Track.getInstance().getSaved().getPoints();
		assertEquals(2, points.size());
		assertEquals(4, points.get(0).getSog(), 1e-9);
		assertEquals("Harlingen", points.get(1).getLogboek());
		assertEquals(5.3, points.get(1).getPoint().getX(), 1e-9);

		// a file that does not read leaves the saved track as it was
		Track saved = Track.getInstance().getSaved();
		Track.getInstance().load(dir.resolve("missing.gpx").toFile());
		assertSame(saved, Track.getInstance().getSaved());
	}
}

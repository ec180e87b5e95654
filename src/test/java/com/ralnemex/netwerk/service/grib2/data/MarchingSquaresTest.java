package com.ralnemex.netwerk.service.grib2.data;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.bbn.openmap.LatLonPoint;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.junit.jupiter.api.Test;

class MarchingSquaresTest {

	private static double[][] peak() {
		double[][] grid = new double[5][5];
		grid[2][2] = 10;
		return grid;
	}

	@Test
	void isolineAroundSinglePeakIsClosedRingHalfwayToNeighbours() {
		MarchingSquares ms = new MarchingSquares(peak(), 5f, new LatLonPoint(50.0, 4.0));
		ArrayList<LatLonPoint> path = ms.getPath();
		// four cells touch the peak, each cut once: four segments, eight ends
		assertEquals(8, path.size());
		Map<String, Integer> ends = new HashMap<String, Integer>();
		for (LatLonPoint p : path) {
			double dLat = p.getLatitude() - 52.0;
			double dLon = p.getLongitude() - 6.0;
			// level 5 lies halfway between 10 and 0, on the lines to the four neighbours
			assertEquals(0.5, Math.abs(dLat) + Math.abs(dLon), 1e-4);
			assertTrue(Math.abs(dLat) < 1e-4 || Math.abs(dLon) < 1e-4);
			ends.merge(String.format("%.3f,%.3f", dLat, dLon), 1, Integer::sum);
		}
		// a closed ring: every end is shared by two segments
		assertEquals(4, ends.size());
		for (int n : ends.values()) {
			assertEquals(2, n);
		}
	}

	@Test
	void levelsOutsideTheValuesAndNaNCellsGiveNoLine() {
		assertTrue(new MarchingSquares(peak(), 11f, new LatLonPoint(0.0, 0.0)).getPath().isEmpty());
		double[][] grid = peak();
		grid[2][2] = Double.NaN;
		assertTrue(MarchingSquares.segments(grid, 5).isEmpty());
	}

	@Test
	void saddleFollowsTheCellCentre() {
		// high top-left and bottom-right corners, centre 5 >= level: the high diagonal stays joined,
		// so the lines cut off the low top-right and bottom-left corners
		ArrayList<double[]> s = MarchingSquares.segments(new double[][] { { 10, 0 }, { 0, 10 } }, 5);
		assertEquals(2, s.size());
		assertArrayEquals(new double[] { 0.5, 0, 1, 0.5 }, s.get(0));
		assertArrayEquals(new double[] { 0.5, 1, 0, 0.5 }, s.get(1));
		// centre below the level: the lines cut off the high corners instead
		s = MarchingSquares.segments(new double[][] { { 10, 0 }, { 0, 10 } }, 6);
		assertEquals(2, s.size());
		assertArrayEquals(new double[] { 0.4, 0, 0, 0.4 }, s.get(0));
		assertArrayEquals(new double[] { 1, 0.6, 0.6, 1 }, s.get(1));
	}

	private static void assertArrayEquals(double[] expected, double[] actual) {
		org.junit.jupiter.api.Assertions.assertArrayEquals(expected, actual, 1e-9);
	}
}

package com.ralnemex.netwerk.service.navigatie.layers.nmea;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

/**
 * The cross-track error that NMEAOut hands to the active waypoint: its size in NM, its sign by the
 * side of the leg the ship is on, and the direction to steer back that follows from the sign.
 */
class CrossTrackErrorTest {

	private static NMEALocation loc(double lat, double lon) {
		return new NMEALocation(NMEALocation.DECIMAL, lat, lon);
	}

	@Test
	void crossTrackErrorSignGivesSideOfLegAndDirectionToSteer() {
		NMEALocation from = loc(52.0, 5.0);
		NMEALocation north = loc(53.0, 5.0);
		double offNm = 0.1 * 60 * Math.cos(Math.toRadians(52.5));

		// east of a leg to the north: right of track, steer left
		double xte = NMEAFunctions.calculateCrossTrackErrorNM(from, loc(52.5, 5.1), north);
		assertEquals(offNm, xte, 0.05);
		assertEquals("L", NMEAFunctions.calculateDirection2Steer(xte));

		// west of it: left of track, steer right
		xte = NMEAFunctions.calculateCrossTrackErrorNM(from, loc(52.5, 4.9), north);
		assertEquals(-offNm, xte, 0.05);
		assertEquals("R", NMEAFunctions.calculateDirection2Steer(xte));

		// north of a leg to the east is left of it
		xte = NMEAFunctions.calculateCrossTrackErrorNM(from, loc(52.05, 5.5), loc(52.0, 6.0));
		assertEquals(-3.0, xte, 0.1);
		assertEquals("R", NMEAFunctions.calculateDirection2Steer(xte));
	}
}

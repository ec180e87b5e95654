/*
 * Checks the coordinate conversions in NMEALocation, GeoUtils and Location: south and west as
 * negative numbers, NMEA text with hemisphere letters and zero padding, DDMMSS strings, and the
 * fallback to plain decimals.
 */
package com.ralnemex.netwerk.general;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ralnemex.netwerk.data.Location;
import com.ralnemex.netwerk.service.navigatie.layers.nmea.NMEALocation;

import org.junit.jupiter.api.Test;

class GeoUtilsTest {

	@Test
	void nmeaPositionConvertsBothWaysSouthAndWest() {
		// Sydney, 33°52.128' S 151°12.5' E, and a western longitude
		NMEALocation loc = new NMEALocation(NMEALocation.DDMM_MMMM, -3352.128, -412.5);
		// -3352.128 is 33 degrees and 52.128 minutes; 52.128 / 60 = 0.8688 gives -33.8688.
		// Likewise 4 + 12.5 / 60 gives -4.208333.
		assertEquals(-33.8688, loc.getLatDM(), 1e-6);
		assertEquals(-4.208333, loc.getLonDM(), 1e-6);
		assertEquals(-3352.128, loc.getLatDMS(), 1e-6);
		assertEquals(-412.5, loc.getLonDMS(), 1e-6);
		// The NMEA text drops the sign, pads longitude degrees to three digits and writes four
		// decimals.
		assertEquals("3352.1280", loc.getNMEAOutLatitude());
		assertEquals("00412.5000", loc.getNMEAOutLongitude());
	}

	@Test
	void textFormsCarryHemisphereAndPadding() {
		// In these tests the second argument 1 yields N or S and 2 yields E or W; the degrees are
		// padded to 2 or 3 digits to match.
		assertEquals("3352.128S", GeoUtils.convertLatLonFromDecimalToDDMM_MMM(-33.8688, 1));
		assertEquals("00412.500W", GeoUtils.convertLatLonFromDecimalToDDMM_MMM(-4.208333333, 2));
		assertEquals("5230.000,N", GeoUtils.convertLatLonFromDecimalToDDMM_MMM_SIGN(52.5, 1));
		assertEquals("15112.500,E", GeoUtils.convertLatLonFromDecimalToDDMM_MMM_SIGN(151.208333333, 2));
		assertEquals("004° 30.000' W", GeoUtils.convertLatLonFromDecimalToDDMM_MMMDecorated(-4.5, 2));
		// minutes that round up to 60 carry into the degrees
		assertEquals("53° 00.000' N", GeoUtils.convertLatLonFromDecimalToDDMM_MMMDecorated(52.9999999, 1));
	}

	@Test
	void locationReadsDdmmssAndFallsBackToDecimal() {
		Location ddmmss = new Location("1", "335208S", "1511230W", "a", "", "city", null, null);
		// 33 + 52 / 60 + 8 / 3600 = 33.868889, negative because of the S. 151 + 12 / 60 + 30 /
		// 3600 = 151.208333.
		assertEquals(-33.868889, ddmmss.getFLat(), 1e-5);
		assertEquals(-151.208333, ddmmss.getFLon(), 1e-5);
		Location decimal = new Location("2", "52.37", "-4.89", "b", "", "city", null, null);
		assertEquals(52.37f, decimal.getFLat(), 1e-6);
		assertEquals(-4.89f, decimal.getFLon(), 1e-6);
		// minutes or seconds of 60 or more are no DDMMSS value
		assertTrue(Double.isNaN(GeoUtils.convertLatLonFromDDMMSSToDecimal("527034N")));
		// 4 + 53 / 60 + 30 / 3600 = 4.891667, negative for W. A string with a sign and a point is
		// read as a decimal instead.
		assertEquals(-4.891667f, GeoUtils.convertLatLonToDecimalAsFloat("0045330W"), 1e-5);
		assertEquals(-4.89f, GeoUtils.convertLatLonToDecimalAsFloat("-4.89"), 1e-6);
	}
}

/*
 * Checks that MagneticVariation agrees with reference values to within one degree at three places,
 * with east variation positive and west negative.
 */
package com.ralnemex.netwerk.service.navigatie.layers.nmea;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class MagneticVariationTest {

	@Test
	void variationIsEastPositiveAndNearChartValues() {
		MagneticVariation mv = MagneticVariation.getInstance();
		// published declinations for 2025: IJmuiden about 2.5 E, New York about 12.7 W,
		// Sydney about 12.8 E
		assertEquals(2.5, mv.getMagneticVariation(52.46, 4.56, 2025.0), 1.0);
		assertEquals(-12.7, mv.getMagneticVariation(40.7, -74.0, 2025.0), 1.0);
		assertEquals(12.8, mv.getMagneticVariation(-33.9, 151.2, 2025.0), 1.0);
		// The two-argument overload, which takes no year, returns NaN for a NaN latitude.
		assertTrue(Double.isNaN(mv.getMagneticVariation(Double.NaN, 4.0)));
	}
}

/*
 * Checks that RTTYData gives the lower-case wind direction ene, its sixth constructor argument,
 * back as upper-case ENE.
 */
package com.ralnemex.netwerk.service.navigatie.layers.rtty;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class RTTYDataTest {

	@Test
	void eastNorthEastStaysAsItIs() {
		RTTYData row = new RTTYData("1", "10", "MONDAY", "01-06", "12", "ene", "6", "1.5", "4", "regen", "");
		assertEquals("ENE", row.getWindRichting());
	}
}

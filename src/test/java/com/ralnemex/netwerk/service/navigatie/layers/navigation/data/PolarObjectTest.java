package com.ralnemex.netwerk.service.navigatie.layers.navigation.data;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class PolarObjectTest {

	@Test
	void polarSavedWithAnAmpersandAndAccentIsLoadedAgain() {
		// a polar as picked in the polar manager, its name as the polar list gives it
		PolarObject po = new PolarObject();
		po.setShipname("Zeeën & Wind");
		po.setTws_ua_6kt(42.5);
		po.toXml();

		PolarObject loaded = PolarObject.fromXml();
		assertEquals("Zeeën & Wind", loaded.getShipName());
		assertEquals(42.5, loaded.getTws_ua_6kt());
	}
}

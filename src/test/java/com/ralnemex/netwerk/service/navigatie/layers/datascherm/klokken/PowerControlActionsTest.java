package com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

/**
 * A charger klok of a data screen holds a set limit for 2 s of further clicks, sends it, and then
 * waits 4 s for the charger to settle before it reads the charger again.
 */
public class PowerControlActionsTest {

	@Test
	public void limitSetWhileTheChargerSettlesIsStillSent() throws Exception {
		DigitaalWPDCPowerCube cube = (DigitaalWPDCPowerCube) BoatBusKlokkenTest.klok("WPDCPowerCubetype",
				"<sys>1</sys><di_1>0</di_1><pi_1>7</pi_1>");
		// 20 A, then no click for 2 s: it goes out and the 4 s settling starts
		cube.queueCurrentLimit(20);
		cube.lastActionTime -= 2001;
		cube.DoActionsAndCollectData();
		// 25 A while the charger settles, then the settling ends
		cube.queueCurrentLimit(25);
		cube.lastWaitAfterActionTime -= 4001;
		cube.DoActionsAndCollectData();
		// 25 A is still to be sent
		assertEquals(25, cube.lastActionVal, 1e-9);
	}
}

package com.ralnemex.netwerk.service.hirlam.data;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.time.Instant;

import org.junit.jupiter.api.Test;

class HirlamDatasetTest {

	/**
	 * A record of 54N..52N, 2E..6E at 1 degree with base time yyMMddHH 26121700 (GMT+1), whose
	 * bounds are calculated, copied, and the copy's bounds calculated as the copy requires.
	 */
	@Test
	void aCopyOfACalculatedSetKeepsItsBaseTime() {
		float[] inventory = { 54f, 2f, 52f, 6f, 1f, 1f, 3f, 5f, 0f, 11, 0f, 26121700f, 6 };
		HirlamDataset record = new HirlamDataset(inventory);
		record.calculateBounds();
		HirlamDataset copy = new HirlamDataset(record);
		copy.calculateBounds();

		assertEquals(Instant.parse("2026-12-16T23:00:00Z").toEpochMilli(), copy.getBasetime());
	}
}

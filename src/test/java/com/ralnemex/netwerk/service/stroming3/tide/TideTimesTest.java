package com.ralnemex.netwerk.service.stroming3.tide;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.ArrayList;

import org.junit.jupiter.api.Test;

class TideTimesTest {

	/**
	 * A double high water (20 h and 24 h, with a stand at 22 h) keeps only its higher peak, and the
	 * extremes within 12 h of either end of the 96 h range are dropped.
	 */
	@Test
	void fakeExtremesAreErased() {
		double[][] samples = { // time, height, slope
				{ 0, 1.0, 1 }, { 6, 3.0, -1 }, { 14, 1.0, 1 }, { 20, 2.8, -1 }, { 22, 2.5, 1 },
				{ 24, 3.0, -1 }, { 31, 1.1, 1 }, { 37, 3.1, -1 }, { 44, 1.0, 1 }, { 90, 3.0, -1 } };
		TideTimes tt = new TideTimes();
		for (double[] s : samples) {
			tt.checkAndAddValue(s[0], s[1], s[2]);
		}
		tt.eraseFakeTides(0., 96);

		ArrayList<TideTimesObject> left = tt.getTideTimes();
		double[] times = new double[left.size()];
		int[] types = new int[left.size()];
		for (int i = 0; i < times.length; i++) {
			times[i] = left.get(i).dTime;
			types[i] = left.get(i).iType;
		}
		assertArrayEquals(new double[] { 14, 24, 31, 37, 44 }, times);
		assertArrayEquals(new int[] { -1, 1, -1, 1, -1 }, types);
		assertEquals(3.0, left.get(1).dValue);
	}
}

/*
 * Tests whether a point lies strictly inside the box given by upper-left and lower-right corners.
 */
package com.ralnemex.netwerk.layers;

import com.ralnemex.netwerk.general.GeoLocation;

public class LayerGeoUtils {

	/*
	 * Return whether point is located within screen rectangle
	 */
	public static boolean fitsInRectangle(final GeoLocation point, final GeoLocation ul, final GeoLocation lr) {
		// Points on the border count as outside, and a box where ul longitude exceeds lr longitude
		// contains no point.
		return ((point.getLatitude() < ul.getLatitude()) && (point.getLatitude() > lr.getLatitude())
				&& (point.getLongitude() > ul.getLongitude()) && (point.getLongitude() < lr.getLongitude()));

	}
}

/*
 * Spherical helpers for the projection: great-circle distance in nautical miles, the horizontal
 * and vertical extent of a box between two corners, and the box's center, including boxes that
 * cross ±180° longitude.
 */
package com.ralnemex.netwerk.service.navigatie.layers.navionics;

import com.ralnemex.netwerk.general.GeoLocation;

public class ProjectionCalculations {
	/**
	 * Measures the east–west extent along the mean latitude of the two points, so the same
	 * longitude span gives fewer miles nearer the poles.
	 */
	public static double getRangeHorizontalNM(GeoLocation A, GeoLocation B) {
		double lat = ((A.getLatitude() + B.getLatitude()) / 2);
		GeoLocation a = new GeoLocation(lat, A.getLongitude()); 
		GeoLocation b = new GeoLocation(lat, B.getLongitude());
		return distanceNM(a, b);
	}
	
	/**
	 * Measures the north–south extent along the mean longitude. With radius 3443.9, one degree of
	 * latitude comes to about 60.1 NM.
	 */
	public static double getRangeVerticalNM(GeoLocation A, GeoLocation B) {
		double lon = ((A.getLongitude() + B.getLongitude()) / 2);
		GeoLocation a = new GeoLocation(A.getLatitude(), lon); 
		GeoLocation b = new GeoLocation(B.getLatitude(), lon); 
		return distanceNM(a, b);
	}
	
	/**
	 * When UL lies east of LR, the box crosses ±180°, so 360 is added before averaging and
	 * subtracted after. For example, UL 170 and LR -170 give (0 + 360) / 2 - 360 = -180.
	 */
	public static GeoLocation getCenterPoint(GeoLocation UL, GeoLocation LR) {
		double lat	= 0.000000;
		double lon	= 0.000000;
		
		// Lon:
		// rechthoek over de 180-graden grens heen
		if (UL.getLongitude() > LR.getLongitude())	{ lon = (((UL.getLongitude() + LR.getLongitude())+360) / 2) - 360; }
		else										{ lon = ((UL.getLongitude() + LR.getLongitude()) / 2); }
		
		// Lat:
		if (UL.getLatitude() < LR.getLatitude())	{ lat = ((UL.getLatitude()  + LR.getLatitude()) / 2); }
		else										{ lat = ((UL.getLatitude()  + LR.getLatitude()) / 2); }
		
		return new GeoLocation(lat, lon);
	}
	
	public static double distanceNM(GeoLocation A, GeoLocation B) {
		return distance(A, B, 'N');
	}
	
	/**
	 * The sum is the dot product of the two unit vectors built from latitude and longitude. acos
	 * of it gives the central angle, which is scaled by the radius: nautical miles by default, 'M'
	 * for statute miles, 'K' for kilometers.
	 */
	private static double distance(GeoLocation A, GeoLocation B, char unit) {
		double radius = 3443.9;	// distance nautical mile
		if (unit == 'M')		{ radius = 3963.1; } // "statute" miles
		else if (unit == 'K')	{ radius = 6378; } // kilometers
		
		double lat1		= deg2rad(A.getLatitude());
		double lon1		= deg2rad(A.getLongitude());
		double lat2		= deg2rad(B.getLatitude());
		double lon2		= deg2rad(B.getLongitude());
		double dist		= 0;

		dist = Math.acos(
				Math.cos(lat1) * Math.cos(lon1) * Math.cos(lat2) * Math.cos(lon2) + 
				Math.cos(lat1) * Math.sin(lon1) * Math.cos(lat2) * Math.sin(lon2) + 
				Math.sin(lat1) * Math.sin(lat2)
			   ) * radius;
		return dist;
	}
	
	private static double deg2rad(double deg) {
		return (deg * Math.PI / 180.0);
	}
	
	private static double rad2deg(double rad) {
		return (rad * 180.0 / Math.PI);
	}
}

/*
 * Holds minimum and maximum values for pan, tilt, zoom, iris, focus, field angle and brightness,
 * each starting at 0.
 */
package com.ralnemex.netwerk.data.axiscamera;

public class axislimits {

	public double MinPan = 0;
	public double MaxPan = 0;
	public double MinTilt = 0;
	public double MaxTilt = 0;
	public double MinZoom = 0;
	public double MaxZoom = 0;
	public double MinIris = 0;
	public double MaxIris = 0;
	public double MinFocus = 0;
	public double MaxFocus = 0;
	public double MinFieldAngle = 0;
	public double MaxFieldAngle = 0;
	public double MinBrightness = 0;
	public double MaxBrightness = 0;
	
}

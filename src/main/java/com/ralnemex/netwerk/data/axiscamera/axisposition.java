/*
 * Holds pan, tilt, zoom, iris and focus, all starting at 0, with auto focus and auto iris on.
 */
package com.ralnemex.netwerk.data.axiscamera;

public class axisposition {

	public double pan = 0;
	public double tilt = 0;
	public double zoom = 0;
	public double iris = 0;
	public double focus = 0;
	public boolean autofocus = true;
	public boolean autoiris = true;
	
	
}

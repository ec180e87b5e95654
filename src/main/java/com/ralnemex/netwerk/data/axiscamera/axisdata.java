/*
 * Groups one camera's limits, position and speed; only speed starts non-null.
 */
package com.ralnemex.netwerk.data.axiscamera;

public class axisdata {

	public axislimits limits;
	public axisposition position;
	public axisspeed speed = new axisspeed();
	
}

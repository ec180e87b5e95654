/*
 * Holds one speed value, which starts at 100.
 */
package com.ralnemex.netwerk.data.axiscamera;

public class axisspeed {

	public double speed = 100;
	
}

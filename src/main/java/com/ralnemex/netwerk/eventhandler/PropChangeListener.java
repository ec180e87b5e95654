/*
 * Callback that receives a PropChangeEvent for each property change fired.
 */
package com.ralnemex.netwerk.eventhandler;

public interface PropChangeListener {
	public void propChange(PropChangeEvent evt);
}

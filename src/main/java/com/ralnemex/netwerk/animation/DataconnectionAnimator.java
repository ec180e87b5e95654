/*
 * Supplies one lazily created Animator whose tick thread is named DataconnectionAnimator.
 */
package com.ralnemex.netwerk.animation;

/**
 * animator for the dataconnection
 *
 */
public class DataconnectionAnimator extends Animator
{
	private static DataconnectionAnimator _instance;
	
	private DataconnectionAnimator()
	{
		super("DataconnectionAnimator");
	}
	
	
	public static DataconnectionAnimator getInstance()
	{
		if ( _instance==null ){
			// The Animator constructor starts the tick thread here, on the first call.
			_instance = new DataconnectionAnimator();
		}
		return _instance;
	}
	
}

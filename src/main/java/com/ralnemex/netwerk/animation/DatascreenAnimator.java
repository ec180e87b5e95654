/*
 * Supplies one lazily created Animator whose tick thread is named DatascreenAnimator.
 */
package com.ralnemex.netwerk.animation;

/**
 * animator for the datascreen
 *
 */
public class DatascreenAnimator extends Animator
{
	private static DatascreenAnimator _instance;
	
	private DatascreenAnimator()
	{
		super("DatascreenAnimator");
	}
	
	
	public static DatascreenAnimator getInstance()
	{
		if ( _instance==null ){
			// The superclass constructor launches the tick thread at this point.
			_instance = new DatascreenAnimator();
		}
		return _instance;
	}
	
}

/*
 * Supplies one lazily created Animator whose tick thread is named AlarmAnimator.
 */
package com.ralnemex.netwerk.animation;

/**
 * animator for alarms
 *
 */
public class AlarmAnimator extends Animator
{
	private static AlarmAnimator _instance;
	
	private AlarmAnimator()
	{
		super("AlarmAnimator");
	}
	
	
	public static AlarmAnimator getInstance()
	{
		if ( _instance==null ){
			// Building the instance also starts its tick thread.
			_instance = new AlarmAnimator();
		}
		return _instance;
	}
	

}

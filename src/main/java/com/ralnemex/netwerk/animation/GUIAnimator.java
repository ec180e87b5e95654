/*
 * Supplies one lazily created Animator whose tick thread is named GUIAnimator.
 */
package com.ralnemex.netwerk.animation;

/**
 * animator for the GUI
 *
 */
public class GUIAnimator extends Animator
{
	private static GUIAnimator _instance;
	
	private GUIAnimator()
	{
		super("GUIAnimator");
	}
	
	
	public static GUIAnimator getInstance()
	{
		if ( _instance==null ){
			// Building the instance starts its tick thread.
			_instance = new GUIAnimator();
		}
		return _instance;
	}
	
	
}

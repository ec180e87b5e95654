package com.ralnemex.netwerk.animation;

/**
 * 
 * The Class PTZControlAnimator.
 *
 */
public class PTZControlAnimator extends Animator
{
	private static PTZControlAnimator _instance;
	
	/**
	 * Instantiates a new PTZ control animator.
	 */
	private PTZControlAnimator() {
		super("PTZControlAnimator");
	}
	
	/**
	 * Gets the single instance of PTZControlAnimator.
	 *
	 * @return single instance of PTZControlAnimator
	 */
	public static PTZControlAnimator getInstance() {
		// Created on first call without locking. Creating it starts a named timer thread that
		// keeps running until stopRunning.
		if ( _instance==null ){
			_instance = new PTZControlAnimator();
		}
		return _instance;
	}
}

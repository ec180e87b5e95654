/*
 * Supplies one lazily created Animator whose tick thread is named GeneralAnimator.
 */
package com.ralnemex.netwerk.animation;

/**
 * animator for measurements etc.
 *
 */
public class GeneralAnimator extends Animator
{
	
	private static GeneralAnimator _instance = null;
	
	private GeneralAnimator() {
		super("GeneralAnimator");
	}
	
	public static GeneralAnimator getInstance() {
		// The first call builds the instance, which also starts its tick thread.
		if (_instance == null) _instance = new GeneralAnimator();
		return _instance;		
	}
	
}

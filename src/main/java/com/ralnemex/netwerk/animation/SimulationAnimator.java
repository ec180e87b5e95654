/*
 * Supplies one lazily created Animator whose tick thread is named SimulationAnimator.
 */
package com.ralnemex.netwerk.animation;

/**
 * animator voor de simulatie
 *
 */
public class SimulationAnimator extends Animator
{
	private static SimulationAnimator _instance;
	
	private SimulationAnimator()
	{
		super("SimulationAnimator");
	}
	
	
	public static SimulationAnimator getInstance()
	{
		if ( _instance==null ){
			// Creating the instance starts the tick thread that fires this animator's events.
			_instance = new SimulationAnimator();
		}
		return _instance;
	}
	

}

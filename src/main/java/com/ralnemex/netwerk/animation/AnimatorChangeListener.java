package com.ralnemex.netwerk.animation;

/**
 * listener interface for all classes that must listen to animator events
 *
 */
public interface AnimatorChangeListener
{
	/**
	 * called on an animator event
	 * @param animatorEvent		animation event
	 */
	public void animatorChange(int animatorEvent);
}

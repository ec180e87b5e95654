package com.ralnemex.netwerk.animation;

/**
 * class containing functions for Animator
 *
 */
public class AnimatorFunctions
{
	/**
	 * AnimatorFunctions values
	 */
	private static final String EVT_50MS   = "animation_50ms";		// speciale case
	private static final String EVT_100MS  = "animation_100ms";
	private static final String EVT_500MS  = "animation_500ms";
	private static final String EVT_1000MS = "animation_1000ms";
	private static final String EVT_5000MS = "animation_5000ms";
	
	/**
	 * method to convert an animator event (int) to a String
	 *  
	 * @param iAnimator2Event	the animator event
	 * @return					the converted animator event String
	 */
	public static String animatorEventInt2String(int iAnimator2Event)
	{		
		// specifieke case voor de EVT_50ms, wordt als 100ms behandeld
		if ( iAnimator2Event==50 ) iAnimator2Event = Animator.EVT_100MS;
		// 50 was turned into 100 above. 2500 has no string and falls to the default of 100 ms.
		switch (iAnimator2Event){
		case Animator.EVT_100MS:	return EVT_100MS;
		case Animator.EVT_500MS:	return EVT_500MS;
		case Animator.EVT_1000MS:	return EVT_1000MS;
		case Animator.EVT_5000MS:	return EVT_5000MS;
		default:					return EVT_100MS;
		}
	}
	
	/**
	 * method to convert a String to an animator event (int)
	 *  
	 * @param sAnimatorEvent	the animator event
	 * @return					the converted animator event int
	 */
	public static int animatorEventString2Int(String sAnimatorEvent)
	{
		// There is no 50 ms tick, so this string maps to 100 ms.
		if ( sAnimatorEvent.equals(EVT_50MS) ) 	return Animator.EVT_100MS;
		if ( sAnimatorEvent.equals(EVT_100MS) ) return Animator.EVT_100MS;
		if ( sAnimatorEvent.equals(EVT_500MS) ) return Animator.EVT_500MS;
		if ( sAnimatorEvent.equals(EVT_1000MS) ) return Animator.EVT_1000MS;
		if ( sAnimatorEvent.equals(EVT_5000MS) ) return Animator.EVT_5000MS;
		// An unknown string gives 500 ms, while an unknown int above gives 100 ms. The argument
		// must not be null.
		return Animator.EVT_500MS;
	}

	
}

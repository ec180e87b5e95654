// Stand-in for the Windows dial-up (RAS) library jdialup: dial state texts.
package jdialup;

public class JDState {
	/** error reported when dialling: no dial-up networking on this system */
	public static final int ERROR_UNAVAILABLE = 1;

	public static String getStateString(int state) {
		return "state " + state;
	}
}

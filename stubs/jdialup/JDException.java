// Stand-in for the Windows dial-up (RAS) library jdialup.
package jdialup;

public class JDException extends Exception {
	public JDException(String message) {
		super(message);
	}
}

// Stand-in for the Flash player library jflashplayer.
package jflashplayer;

public class JFlashLibraryLoadFailedException extends Exception {
	public JFlashLibraryLoadFailedException(String message) {
		super(message);
	}
}

// Stand-in for the Flash player library jflashplayer.
package jflashplayer;

public class JFlashInvalidFlashException extends Exception {
	public JFlashInvalidFlashException(String message) {
		super(message);
	}
}

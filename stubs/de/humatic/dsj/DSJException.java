// Stand-in for DirectShow for Java's DSJException (plain stand-in: DirectShow exists only on Windows).
package de.humatic.dsj;

/**
 * Raised when a capture device cannot be opened.
 */
public class DSJException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	public DSJException(String message) {
		super(message);
	}
}

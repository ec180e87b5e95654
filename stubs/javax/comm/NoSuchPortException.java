// Stand-in for Sun's CommAPI exception (javax.comm).
package javax.comm;

public class NoSuchPortException extends Exception {
	public NoSuchPortException() {
		super();
	}

	public NoSuchPortException(String message) {
		super(message);
	}
}

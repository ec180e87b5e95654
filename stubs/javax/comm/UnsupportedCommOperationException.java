// Stand-in for Sun's CommAPI exception (javax.comm).
package javax.comm;

public class UnsupportedCommOperationException extends Exception {
	public UnsupportedCommOperationException() {
		super();
	}

	public UnsupportedCommOperationException(String message) {
		super(message);
	}
}

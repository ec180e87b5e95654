// Stand-in for Sun's CommAPI exception (javax.comm).
package javax.comm;

public class PortInUseException extends Exception {
	public PortInUseException() {
		super();
	}

	public PortInUseException(String message) {
		super(message);
	}
}

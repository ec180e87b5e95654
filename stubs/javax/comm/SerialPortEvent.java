// Stand-in for Sun's CommAPI serial port event (javax.comm).
package javax.comm;

import java.util.EventObject;

public class SerialPortEvent extends EventObject {
	/**
	 * Only two event types here; javax.comm also has CTS, DSR, RI and more.
	 */
	public static final int DATA_AVAILABLE = 1;
	public static final int OUTPUT_BUFFER_EMPTY = 2;

	private final int eventType;
	private final boolean oldValue;
	private final boolean newValue;

	public SerialPortEvent(SerialPort srcport, int eventtype, boolean oldvalue, boolean newvalue) {
		super(srcport);
		eventType = eventtype;
		oldValue = oldvalue;
		newValue = newvalue;
	}

	public int getEventType() {
		return eventType;
	}

	public boolean getOldValue() {
		return oldValue;
	}

	public boolean getNewValue() {
		return newValue;
	}
}

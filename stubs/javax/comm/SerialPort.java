// Stand-in for Sun's CommAPI serial port (javax.comm): hands on to an open jSerialComm port.
package javax.comm;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.TooManyListenersException;

import com.fazecast.jSerialComm.SerialPortDataListener;

public class SerialPort extends CommPort {
	public static final int DATABITS_5 = 5;
	public static final int DATABITS_6 = 6;
	public static final int DATABITS_7 = 7;
	public static final int DATABITS_8 = 8;
	public static final int STOPBITS_1 = 1;
	public static final int STOPBITS_2 = 2;
	public static final int STOPBITS_1_5 = 3;
	public static final int PARITY_NONE = 0;
	public static final int PARITY_ODD = 1;
	public static final int PARITY_EVEN = 2;
	public static final int PARITY_MARK = 3;
	public static final int PARITY_SPACE = 4;
	public static final int FLOWCONTROL_NONE = 0;
	public static final int FLOWCONTROL_RTSCTS_IN = 1;
	public static final int FLOWCONTROL_RTSCTS_OUT = 2;
	public static final int FLOWCONTROL_XONXOFF_IN = 4;
	public static final int FLOWCONTROL_XONXOFF_OUT = 8;

	private final com.fazecast.jSerialComm.SerialPort port;
	private SerialPortEventListener listener;
	private volatile boolean notifyOnDataAvailable = false;

	SerialPort(String name, com.fazecast.jSerialComm.SerialPort port) {
		this.name = name;
		this.port = port;
		// reads wait for at least one byte, as CommAPI's do without a receive timeout
		port.setComPortTimeouts(com.fazecast.jSerialComm.SerialPort.TIMEOUT_READ_SEMI_BLOCKING, 0, 0);
	}

	public void setSerialPortParams(int baudrate, int dataBits, int stopBits, int parity) throws UnsupportedCommOperationException {
		int jscStopBits = (stopBits == STOPBITS_2) ? com.fazecast.jSerialComm.SerialPort.TWO_STOP_BITS
				: (stopBits == STOPBITS_1_5) ? com.fazecast.jSerialComm.SerialPort.ONE_POINT_FIVE_STOP_BITS
				: com.fazecast.jSerialComm.SerialPort.ONE_STOP_BIT;
		// CommAPI and jSerialComm number the parities alike
		if (!port.setComPortParameters(baudrate, dataBits, jscStopBits, parity)) {
			throw new UnsupportedCommOperationException("setSerialPortParams " + baudrate + "," + dataBits + "," + stopBits + "," + parity);
		}
	}

	public void setFlowControlMode(int flowcontrol) throws UnsupportedCommOperationException {
		int jsc = com.fazecast.jSerialComm.SerialPort.FLOW_CONTROL_DISABLED;
		if ((flowcontrol & FLOWCONTROL_RTSCTS_IN) != 0) jsc |= com.fazecast.jSerialComm.SerialPort.FLOW_CONTROL_RTS_ENABLED;
		if ((flowcontrol & FLOWCONTROL_RTSCTS_OUT) != 0) jsc |= com.fazecast.jSerialComm.SerialPort.FLOW_CONTROL_CTS_ENABLED;
		if ((flowcontrol & FLOWCONTROL_XONXOFF_IN) != 0) jsc |= com.fazecast.jSerialComm.SerialPort.FLOW_CONTROL_XONXOFF_IN_ENABLED;
		if ((flowcontrol & FLOWCONTROL_XONXOFF_OUT) != 0) jsc |= com.fazecast.jSerialComm.SerialPort.FLOW_CONTROL_XONXOFF_OUT_ENABLED;
		if (!port.setFlowControl(jsc)) throw new UnsupportedCommOperationException("setFlowControlMode " + flowcontrol);
	}

	/** the driver keeps its own buffer: a hint only */
	public void setInputBufferSize(int size) {
	}

	/** receive framing is not offered by the driver: a hint only */
	public void enableReceiveFraming(int framingByte) throws UnsupportedCommOperationException {
	}

	/**
	 * This stub does nothing here, unlike CommAPI, which turns off a receive threshold set
	 * earlier; the constructor already sets reads to return once at least one byte has arrived,
	 * with no threshold to turn off.
	 */
	public void disableReceiveThreshold() {
	}

	public void notifyOnDataAvailable(boolean enable) {
		notifyOnDataAvailable = enable;
	}

	public synchronized void addEventListener(SerialPortEventListener lsnr) throws TooManyListenersException {
		if (listener != null) throw new TooManyListenersException();
		listener = lsnr;
		final SerialPort source = this;
		port.addDataListener(new SerialPortDataListener() {
			@Override
			public int getListeningEvents() {
				// Only data-available events are requested from jSerialComm, so a listener here
				// never gets the other event types CommAPI can report, such as
				// OUTPUT_BUFFER_EMPTY.
				return com.fazecast.jSerialComm.SerialPort.LISTENING_EVENT_DATA_AVAILABLE;
			}

			@Override
			public void serialEvent(com.fazecast.jSerialComm.SerialPortEvent event) {
				SerialPortEventListener l = listener;
				if (l != null && notifyOnDataAvailable) {
					l.serialEvent(new SerialPortEvent(source, SerialPortEvent.DATA_AVAILABLE, false, true));
				}
			}
		});
	}

	public synchronized void removeEventListener() {
		listener = null;
		port.removeDataListener();
	}

	@Override
	public InputStream getInputStream() throws IOException {
		return port.getInputStream();
	}

	@Override
	public OutputStream getOutputStream() throws IOException {
		return port.getOutputStream();
	}

	@Override
	public void close() {
		removeEventListener();
		port.closePort();
		CommPortIdentifier.release(port);
	}
}

// Stand-in for Sun's CommAPI port identifier (javax.comm): lists and opens serial ports through jSerialComm.
package javax.comm;

import java.util.Enumeration;
import java.util.HashSet;
import java.util.Set;
import java.util.Vector;

import com.fazecast.jSerialComm.SerialPortInvalidPortException;

public class CommPortIdentifier {
	public static final int PORT_SERIAL = 1;
	public static final int PORT_PARALLEL = 2;

	/** names of the ports this program holds open */
	private static final Set<String> owned = new HashSet<String>();

	private final String name;
	private final com.fazecast.jSerialComm.SerialPort port;

	private CommPortIdentifier(String name, com.fazecast.jSerialComm.SerialPort port) {
		this.name = name;
		this.port = port;
	}

	/**
	 * The serial ports of this machine (on Linux also pseudo-terminals linked as /dev/tty*).
	 */
	public static Enumeration getPortIdentifiers() {
		Vector<CommPortIdentifier> ports = new Vector<CommPortIdentifier>();
		for (com.fazecast.jSerialComm.SerialPort p : com.fazecast.jSerialComm.SerialPort.getCommPorts()) {
			ports.add(new CommPortIdentifier(p.getSystemPortName(), p));
		}
		return ports.elements();
	}

	/**
	 * A port by name: a listed name ("COM3", "ttyS0") or a device path ("/dev/pts/4").
	 */
	public static CommPortIdentifier getPortIdentifier(String portName) throws NoSuchPortException {
		if (portName == null) throw new NoSuchPortException();
		try {
			return new CommPortIdentifier(portName, com.fazecast.jSerialComm.SerialPort.getCommPort(portName));
		} catch (SerialPortInvalidPortException ex) {
			throw new NoSuchPortException(portName);
		}
	}

	public String getName() {
		return name;
	}

	public int getPortType() {
		return PORT_SERIAL;
	}

	public boolean isCurrentlyOwned() {
		synchronized (owned) {
			return owned.contains(port.getSystemPortPath());
		}
	}

	/**
	 * Opens the port for appname. A port this program already holds, or one the system will not
	 * open, is in use.
	 */
	public CommPort open(String appname, int timeout) throws PortInUseException {
		synchronized (owned) {
			if (owned.contains(port.getSystemPortPath())) throw new PortInUseException(appname);
			if (!port.openPort()) throw new PortInUseException(name);
			owned.add(port.getSystemPortPath());
		}
		return new SerialPort(name, port);
	}

	static void release(com.fazecast.jSerialComm.SerialPort port) {
		synchronized (owned) {
			owned.remove(port.getSystemPortPath());
		}
	}
}

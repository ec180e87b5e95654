// Stand-in for Sun's CommAPI serial port listener (javax.comm).
package javax.comm;

import java.util.EventListener;

public interface SerialPortEventListener extends EventListener {
	void serialEvent(SerialPortEvent ev);
}

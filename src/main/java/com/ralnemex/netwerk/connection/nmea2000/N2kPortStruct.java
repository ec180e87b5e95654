/*
 * Describes one serial port for display, shown as COM plus the port number and the port name.
 */
package com.ralnemex.netwerk.connection.nmea2000;

import java.util.Arrays;
import java.util.List;

public class N2kPortStruct {
	
	public int portNumber = 0;
	public int portStatus = 0;
	public String portName;
	
	@Override
	public String toString() {
		return "COM" + portNumber + " - " + portName;
	}
	
	/**
	 * Returns the three field names in their declaration order.
	 */
	protected List getFieldOrder() {
	     return Arrays.asList("portNumber", "portStatus", "portName");
	}

}

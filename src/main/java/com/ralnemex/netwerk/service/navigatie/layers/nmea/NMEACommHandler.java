/*
 * Keeps a list of open serial ports (NMEACommPort), each tagged with a type string and a
 * read/write mode, and sends outgoing data to every open port whose type matches and whose mode
 * allows writing. Ports are opened either directly or by an auto scan: the scan opens each port at
 * each baud rate, listens for two seconds for property-change events from those trial ports,
 * closes them, then reopens each port/baud pair reported in those events. While the scan listens,
 * listen4NMEA sends incoming events into the scan list. Otherwise, events whose name contains
 * "RAW" are passed on to this component's own listeners.
 */
package com.ralnemex.netwerk.service.navigatie.layers.nmea;

import com.ralnemex.netwerk.functions.BinaryFunctions;
import com.ralnemex.netwerk.service.navigatie.layers.navigation.NavAlarm;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;

import javax.comm.CommDriver;
import javax.comm.CommPortIdentifier;
import javax.swing.JComponent;

public class NMEACommHandler extends JComponent implements PropertyChangeListener{
	/**
	 * Static, so setBaudList changes the list for every handler; an auto scan tries the rates in
	 * this order.
	 */
	public static String[] baudrates = { "4800", "38400", "9600", "2400", "19200", "57600", "115200" };

	/**
	 * True only during the listening phase of autoFindNMEACommPort; it decides what propertyChange
	 * does with an event.
	 */
	private boolean listen4NMEA = false;
	/**
	 * Holds "port,baud" strings taken from event old values; autoFindNMEACommPort splits them on
	 * the comma when it reopens them.
	 */
	private ArrayList<String> vNMEACommPortScanList = new ArrayList<String>();
	ArrayList<NMEACommPort> vNMEACommPorts = new ArrayList<NMEACommPort>();

	public NMEACommHandler() {
		super();
	}

	public void setBaudList(String[] sBaudList) {
		baudrates = sBaudList;
	}

	public String[] getBaudList() {
		return baudrates;
	}

	/**
	 * Returns true only when both port and baud are concrete and the port opens; the handler
	 * registers itself as listener and keeps the port only then. If either is "auto", it runs the
	 * scan and returns false even when the scan reopens ports.
	 */
	public synchronized boolean OpenNMEACommPort(String _sType, String _sCommPort, String _sCommBaud, int _rwMode,
			HashMap _filter) {

		if (!_sCommPort.equalsIgnoreCase("auto") && !_sCommBaud.equalsIgnoreCase("auto")) {
			int _gensetDeviceIndex = createGensetDeviceIndex(_sType);
			
			NMEACommPort portToOpen = new NMEACommPort(_sType, _sCommPort, _sCommBaud, _filter, _gensetDeviceIndex);
			if (portToOpen.OpenNMEACommPort(_rwMode)) {
				portToOpen.addPropertyChangeListener(this);
				this.vNMEACommPorts.add(portToOpen);
				return true;
			} else {
				return false;
			}
		} else {
			autoFindNMEACommPort(_sType, _sCommPort, _sCommBaud);
			return false;
		}
	}

	/**
	 * Gives -1 for non-genset types; a genset port gets the number of genset ports already open,
	 * so the first gets 0 and the second 1.
	 */
	private int createGensetDeviceIndex(String _sType) {
		if(!_sType.equals("TYPE_GENSET")) return -1;
		
		int counter = 0;
		for(NMEACommPort port : vNMEACommPorts){
			if(port.getType().equals("TYPE_GENSET")){
				counter++;
			}
		}
		return counter;
	}
	
	
	/**
	 * If several open ports share the name, only the last match is closed and removed per call.
	 * The listener is removed before closing, so the handler stops getting that port's events.
	 */
	public synchronized void CloseNMEACommPort(String _sCommPort) {
		System.err.println("Closing port: " + _sCommPort);
		NMEACommPort portToClose = null;
		for (NMEACommPort commPort : this.vNMEACommPorts) {
			if (commPort.getCommPort().equals(_sCommPort)) {
				portToClose = commPort;
			}
		}
		if (portToClose == null) {
			System.err.println("portToClose == null");
			return;
		}
		System.err.println("Found comport to close: " + portToClose.getCommPort());
		portToClose.removePropertyChangeListener(this);
		portToClose.CloseNMEACommPort();
		this.vNMEACommPorts.remove(portToClose);
		this.vNMEACommPorts.trimToSize();
	}

	public synchronized void CloseAllNMEACommPorts() {
		for (NMEACommPort commPort : this.vNMEACommPorts) {

			commPort.CloseNMEACommPort();
		}
		// Clearing the list after closing means later sends reach no port until one is opened
		// again.
		this.vNMEACommPorts.clear();
		this.vNMEACommPorts.trimToSize();
	}

	/**
	 * Raw bytes go only to NMEA ports in READWRITE or WRITEONLY mode; read-only ports are skipped.
	 */
	public synchronized void sendRawNMEAData(byte[] ba) {
		for (NMEACommPort commPort : this.vNMEACommPorts) {
			if (commPort.getType().equals("TYPE_NMEA")
					&& (commPort.getReadWriteMode() == NMEACommPort.READWRITE || commPort.getReadWriteMode() == NMEACommPort.WRITEONLY)) {
				commPort.sendRawData(ba);
			}
		}
	}

	/**
	 * Not synchronized and does no check, so it writes to the given port whatever its type or
	 * mode.
	 */
	public void sendNMEAData(String sToSend, NMEACommPort portToSend) {
		portToSend.sendData(sToSend);
	}
	

	public synchronized void sendNMEAData(String sToSend) {
		for (NMEACommPort commPort : this.vNMEACommPorts) {
			if (commPort.getType().equals("TYPE_NMEA")
					&& (commPort.getReadWriteMode() == NMEACommPort.READWRITE || commPort.getReadWriteMode() == NMEACommPort.WRITEONLY)) {
				sendNMEAData(sToSend, commPort);		
			
								}
		}
	}
	
	public void sendModBusData(String s2Send, NMEACommPort portToSend) {
		portToSend.sendModBusData(s2Send);
	}

	public void sendModBusData(byte[] ba2Send, NMEACommPort portToSend) {
		portToSend.sendModBusData(ba2Send);
	}
	
	public void sendJettenData(byte[] ba2Send, NMEACommPort portToSend) {
		portToSend.sendJettenData(ba2Send);
	}

	public synchronized void sendModBusData(String s2Send) {
		for (NMEACommPort commPort : this.vNMEACommPorts) {
			if (commPort.getType().equals("TYPE_MODBUS")
					&& (commPort.getReadWriteMode() == NMEACommPort.READWRITE || commPort.getReadWriteMode() == NMEACommPort.WRITEONLY)) {
				sendModBusData(s2Send, commPort);
			}
		}
	}

	public synchronized void sendModBusData(byte[] ba2Send) {
		for (NMEACommPort commPort : this.vNMEACommPorts) {
			if (commPort.getType().equals("TYPE_MODBUS")
					&& (commPort.getReadWriteMode() == NMEACommPort.READWRITE || commPort.getReadWriteMode() == NMEACommPort.WRITEONLY)) {
				sendModBusData(ba2Send, commPort);
			}
		}
	}
	// Send Jetten Data
	
	public synchronized void sendJettenData(byte[] ba2Send) {
		for (NMEACommPort commPort : this.vNMEACommPorts) {
			if (commPort.getType().equals("TYPE_JETTEN")
					&& (commPort.getReadWriteMode() == NMEACommPort.READWRITE || commPort.getReadWriteMode() == NMEACommPort.WRITEONLY)) {
				sendJettenData(ba2Send, commPort);
			}
		}
	}
	
	
	/**
	 * Unlike the NMEA and ModBus sends, WPCBus and genset sends ignore the port's read/write mode.
	 */
	public synchronized void sendWPCBusData(byte[] ba2Send) {
		for (NMEACommPort commPort : this.vNMEACommPorts) {
			if (commPort.getType().equals("TYPE_WPCBUS")) {
				commPort.sendWPCBusData(ba2Send);
			}
		}
	}
	
	public synchronized void sendGensetData(byte[] ba2Send) {
		for (NMEACommPort commPort : this.vNMEACommPorts) {
			if (commPort.getType().equals("TYPE_GENSET")) {
				commPort.sendGensetData(ba2Send);
			}
		}
	}
	
	/**
	 * A null port name returns silently. The name must match exactly, unlike sendChar, which
	 * ignores case.
	 */
	public synchronized void sendNMEADataToPort(String sPort, String sToSend) {
		if (this.vNMEACommPorts == null || sPort == null) {
			return;
		}

		for (NMEACommPort commPort : this.vNMEACommPorts) {
			if (commPort.getCommPort().equals(sPort) && commPort.getType().equals("TYPE_NMEA")
					&& (commPort.getReadWriteMode() == NMEACommPort.READWRITE || commPort.getReadWriteMode() == NMEACommPort.WRITEONLY)) {
				sendNMEAData(sToSend, commPort);
			}
		}
	}
	
	/**
	 * CAPI2 ports reuse the NMEA string send path.
	 */
	public synchronized void sendCapi2Data(String sToSend) {
		for (NMEACommPort commPort : this.vNMEACommPorts) {
			if (commPort.getType().equals("TYPE_CAPI2")
					&& (commPort.getReadWriteMode() == NMEACommPort.READWRITE || commPort.getReadWriteMode() == NMEACommPort.WRITEONLY)) {
				sendNMEAData(sToSend, commPort);
			}
		}
	}

	/**
	 * Builds one frame and sends it to every writable MK2 port. For "AB": l = 3, frame = [3, 0xFF,
	 * 0x41, 0x42, checksum].
	 */
	public synchronized void sendMK2Data(String sToSend) {
		// <LENGTH> <DEVICEADRESS> <DATA*N> <CHECKSUM>
		int l = sToSend.length() + 1;
		// l counts the address byte plus the data, so the frame adds the length byte and the
		// checksum byte. A length over 255 keeps only its low byte.
		byte ba[] = new byte[l + 2];
		ba[0] = (byte) (l & 0xFF);
		ba[1] = (byte) (0xFF); // broadcast
		int sum = l + 0xFF;
		for (int i = 0; i < sToSend.length(); i++) {
			// Each char is cut to its low 8 bits.
			int j = sToSend.charAt(i) & 0xFF;
			ba[i + 2] = (byte) (j & 0xFF); // ASCII value
			sum += j;
		}
		// The checksum makes all frame bytes sum to 0 mod 256. For "AB": sum = 3+255+65+66 = 389,
		// and (256-389) & 0xFF = 123.
		ba[l + 1] = (byte) (((0xFF + 1) - sum) & 0xFF & 0xFF);
		// Debug dump of each byte as number and char, then as hex, to stderr.
		String s = "sending: ";
		for (int i = 0; i < ba.length; i++) {
			s += ba[i] + "," + (char) ba[i] + " ";
		}
		System.err.println("sendingI: " + s);
		System.err.println("sendingH: " + BinaryFunctions.byteArray2HexString(ba));
		for (NMEACommPort commPort : this.vNMEACommPorts) {
			if (commPort.getType().equals("TYPE_MK2")
					&& (commPort.getReadWriteMode() == NMEACommPort.READWRITE || commPort.getReadWriteMode() == NMEACommPort.WRITEONLY)) {
				commPort.sendMK2Data(ba);
			}
		}
	}

	public synchronized void sendNMEAChar(char c) {
		for (NMEACommPort commPort : this.vNMEACommPorts) {
			if (commPort.getType().equals("TYPE_NMEA")
					&& (commPort.getReadWriteMode() == NMEACommPort.READWRITE || commPort.getReadWriteMode() == NMEACommPort.WRITEONLY)) {
				commPort.sendChar(c);
			}
		}
	}

	public synchronized void sendCapi2Char(char c) {
		for (NMEACommPort commPort : this.vNMEACommPorts) {
			if (commPort.getType().equals("TYPE_CAPI2")
					&& (commPort.getReadWriteMode() == NMEACommPort.READWRITE || commPort.getReadWriteMode() == NMEACommPort.WRITEONLY)) {
				commPort.sendChar(c);
			}
		}
	}

	/**
	 * Package-private. It matches the port name ignoring case and sends to any writable port of
	 * any type.
	 */
	synchronized void sendChar(char c, String string) {
		for (NMEACommPort commPort : this.vNMEACommPorts) {

			if ((commPort.getReadWriteMode() == NMEACommPort.READWRITE || commPort.getReadWriteMode() == NMEACommPort.WRITEONLY)
					&& commPort.getCommPort().equalsIgnoreCase(string)) {
				commPort.sendChar(c);
			}
		}

	}

	/**
	 * Runs the scan on the calling thread, which blocks about two seconds per baud rate. Each
	 * nested OpenNMEACommPort call re-enters the same lock.
	 */
	private void autoFindNMEACommPort(String _sType, String selectedCommPort, String selectedCommBaud) {
		ArrayList<String> ports = new ArrayList<String>();
		try {
			int iCurrentCheck = 0;
			NavAlarm.getInstance();
            NavAlarm.resetBoatPosUpdateTimer();

			this.listen4NMEA = true;
			ArrayList<String> rates = new ArrayList<String>();
			if (selectedCommPort.equalsIgnoreCase("AUTO")) {
				ports = searchAvailableCommports();
			} else {
				ports.add(selectedCommPort);
			}
			if (selectedCommBaud.equalsIgnoreCase("AUTO")) {
				for (String s : this.baudrates)
					rates.add(s);
			} else {
				rates.add(selectedCommBaud);
			}
			// The maximum is the number of port/baud pairs plus one. getPortsToScan returns the
			// same count without the plus one.
			firePropertyChange("MaxProgress", 0, rates.size() * ports.size() + 1);
			for (String rate : rates) {
				for (String port : ports) {
					// The third field counts trials across all rates, starting at 0.
					firePropertyChange("CurrentProgress", null, new NMEASearchPortInfo(ports, rate, iCurrentCheck++));
					// Every port is tried at this rate before the listening window opens; ports
					// that fail to open are not kept.
					OpenNMEACommPort(_sType, port, rate, 1, null);
				}
				NavAlarm.getInstance();
                NavAlarm.resetBoatPosUpdateTimer();

				long lTimeOutMilliSeconds = 2000;
				long lStartTime = System.currentTimeMillis();
				// Sleeps in 100 ms steps for two seconds while events from the trial ports fill
				// the scan list.
				while (System.currentTimeMillis() - lStartTime < lTimeOutMilliSeconds) {
					Thread.sleep(100);
				}
				// Closes the trial ports before the next rate, so the same port can be opened
				// again at another baud.
				for (String sPort : ports) {
					CloseNMEACommPort(sPort);
				}
			}
			// Must be cleared before reopening, so that events from the reopened ports are
			// forwarded as RAW and not added to the scan list.
			this.listen4NMEA = false;
			for (String sCommPort : vNMEACommPortScanList) {
				String[] saCommPort = sCommPort.split(",");
				OpenNMEACommPort(_sType, saCommPort[0].trim(), saCommPort[1].trim(), 3, null);
			}
			vNMEACommPortScanList.clear();
		} catch (Exception e) {
			e.printStackTrace();
			if (this.listen4NMEA) {
				this.listen4NMEA = false;
				for (String sPort : ports) {
					CloseNMEACommPort(sPort);
				}
			}
		}
	}

	@Override
	public void propertyChange(PropertyChangeEvent evt) {
		// During a scan each event's old value is stored once, whatever the property name;
		// duplicates are dropped.
		if (this.listen4NMEA) {
			String value = String.valueOf(evt.getOldValue());
			if (!this.vNMEACommPortScanList.contains(value)) { // enkel toevoegen als nog niet bestaat
				this.vNMEACommPortScanList.add(String.valueOf(evt.getOldValue()));
			}
		} else if (evt.getPropertyName().contains("RAW")) {
			firePropertyChange(evt.getPropertyName(), evt.getOldValue(), evt.getNewValue());
		}
	}

	/**
	 * With "auto" for either argument, the count uses the current number of free serial ports or
	 * the length of the baud list. Otherwise that factor is 1.
	 */
	public int getPortsToScan(String a_commport, String a_baudrate) {
		int countComm = 1;
		if (a_commport.equalsIgnoreCase("auto"))
			countComm = searchAvailableCommports().size();
		int countBaud = 1;
		if (a_baudrate.equalsIgnoreCase("auto"))
			countBaud = NMEACommHandler.baudrates.length;
		return countComm * countBaud;
	}

	/**
	 * Lists serial ports not owned at the moment. On an exception it prints the error and returns
	 * the ports found so far.
	 */
	public static ArrayList<String> searchAvailableCommports() {
		Enumeration portList = CommPortIdentifier.getPortIdentifiers();
		ArrayList<String> vPorts = new ArrayList();
		try {
			while (portList.hasMoreElements()) {
				CommPortIdentifier portIDtemp = (CommPortIdentifier) portList.nextElement();
				if (portIDtemp.getPortType() == CommPortIdentifier.PORT_SERIAL) {
					if (portIDtemp.isCurrentlyOwned()) {
					} else {
						vPorts.add(portIDtemp.getName());
					}
				}
			}
		} catch (Exception ex) {
			System.err.println("Error in getCommPortList");
			ex.printStackTrace();
		}
		return vPorts;
	}

	/**
	 * Loads the driver class by name and initializes it; any failure is passed to the caller.
	 */
	public void reloadCommDriver() throws Exception {
		String driverName = "com.sun.comm.Win32Driver";
		CommDriver commdriver = (CommDriver) Class.forName(driverName).newInstance();
		commdriver.initialize();
	}
	
	/**
	 * Sets the private static port list of CommPortIdentifier to null and calls its private loader
	 * with the properties path, so the port list is built again. Errors are printed to stdout and
	 * not rethrown.
	 */
	public void reloadCommDriver2() throws Exception{
		try{
		  Field masterIdList_Field = CommPortIdentifier.class.getDeclaredField("masterIdList");
		  masterIdList_Field.setAccessible(true);
		  masterIdList_Field.set(null,null);
		  

		  //the Java serial driver is loaded from library file javax.comm.properties
		  //this file resides in directory java.home/lib
		  //lets reload that file
		  String temp_string = System.getProperty("java.home") +
		     File.separator + "lib" + File.separator + "javax.comm.properties";
		  Method loadDriver_Method = CommPortIdentifier.class.getDeclaredMethod("loadDriver", new Class[] { String.class });
		  loadDriver_Method.setAccessible(true);
		  loadDriver_Method.invoke(null, new Object[] { temp_string } );
		}
		catch(Exception e){
		System.out.println(e);
		}

	}
}

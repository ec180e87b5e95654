/*
 * Drives one named serial port for line-based commands. The constructor finds the port,
 * openSerialPort opens it through a SerialOpener thread and configures it, and sendATCommand
 * writes a line on a worker thread (run) and waits for serialEvent to collect the reply. Calls
 * must come in that order, because sendATCommand sends only when portFound is true and portstatus
 * is PORT_STATUS_OPENED. The reply crosses threads through comInput and the volatile
 * resultFromCom. Port scan state and the static port listing share static fields across all
 * instances.
 */
package com.ralnemex.netwerk.connection.serialcommunication;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.TooManyListenersException;

import javax.comm.CommPortIdentifier;
import javax.comm.SerialPort;
import javax.comm.SerialPortEvent;
import javax.comm.SerialPortEventListener;
import javax.comm.UnsupportedCommOperationException;
import javax.swing.JComponent;

public class SerialCommunication extends JComponent implements SerialPortEventListener, Runnable {
	public static final int PORT_STATUS_IN_USE = 0;
	public static final int PORT_STATUS_OPENED = 1;

	protected static CommPortIdentifier portId = null;
	private CommPortIdentifier selectedPortId = null;
	protected static Enumeration portList = null;

	private InputStream inputStream;
	private OutputStream outputStream;
	private SerialPort serialPort;



	private StringBuffer strbufInput;
	private String comInput;
	private boolean bSerialPortOpened;
	private boolean threadRunning = false;

	private String comPort;
	private static ArrayList<String> availableComports;

	private String strATCommand;

	/**
	 * Volatile because serialEvent sets it on the port event thread while sendATCommand polls it
	 * on the caller's thread.
	 */
	private volatile boolean resultFromCom;

	private boolean portFound = false;

	/**
	 * Defaults to 0, which equals PORT_STATUS_IN_USE, until openSerialPort sets it; an open that
	 * times out leaves -1.
	 */
	private int portstatus;


	public SerialCommunication(final String comPort) {
		System.out.println("SerialCommunication: SerialCommunication() new instance!!");
		this.comPort = comPort;
		portFound = getPort();
	}


	/**
	 * Stops at the first port whose name matches comPort, ignoring case, and keeps it in
	 * selectedPortId for openSerialPort. It also resets availableComports to an empty list.
	 */
	private boolean getPort() {
		boolean result = false;
		availableComports = new ArrayList<String>();
		portList = CommPortIdentifier.getPortIdentifiers();
		while (portList.hasMoreElements() && !result) {
			portId = (CommPortIdentifier) portList.nextElement();
			if (portId.getName().equalsIgnoreCase(comPort)) {
				selectedPortId = portId;
				result = true;
			}
		}
		return result;
	}


	/**
	 * Keeps only serial-type port names. The previous list is cleared before it is replaced, so a
	 * caller still holding it sees it empty.
	 */
	public static ArrayList<String> getAvailableComports() {
        if (availableComports != null) { availableComports.clear(); }
		availableComports = new ArrayList<String>();
		portList = enumerateComPorts();
		while (portList.hasMoreElements()) {
			portId = (CommPortIdentifier) portList.nextElement();
			if (portId.getPortType() == CommPortIdentifier.PORT_SERIAL) {
				availableComports.add(portId.getName());
                                System.out.println("port found: "+portId.getName());
			}
		}
		return availableComports;
	}


	public static Enumeration enumerateComPorts() {
		try {
			// Nulling the private masterIdList and invoking the private loadDriver with
			// java.home/lib/javax.comm.properties makes getPortIdentifiers rebuild its list, so
			// newly attached ports can appear. Any failure is printed, and the current identifiers
			// are returned anyway.
			Field masterIdList_Field = CommPortIdentifier.class.getDeclaredField("masterIdList");
			masterIdList_Field.setAccessible(true);
			masterIdList_Field.set(null, null);
			String temp_string = System.getProperty("java.home") + File.separator + "lib" + File.separator
					+ "javax.comm.properties";
			Method loadDriver_Method = CommPortIdentifier.class.getDeclaredMethod("loadDriver", String.class);
			loadDriver_Method.setAccessible(true);
			loadDriver_Method.invoke(null, temp_string);
		} catch (Exception e) {
			System.out.println(e);
		}
		return CommPortIdentifier.getPortIdentifiers();
	}


	public String sendATCommand(String strCommand, int iTimeOut) {
		System.out.println("SerComm.sendATCommand port status: " + portstatus);
		if (portFound && portstatus == PORT_STATUS_OPENED) {
			// Reset before writing, so a flag left true by an earlier reply can't end this wait at
			// once.
			resultFromCom = false;
			System.out.println("SerialCommunication.sendATCommand() :: " + strCommand);
			if (!strCommand.endsWith("\r\n")) {
				strATCommand = strCommand + "\r\n";
			} else {
				strATCommand = strCommand;
			}

			Thread t = new Thread(this, "SerialCommunication");
			t.start();

			long startTime = System.currentTimeMillis();

			// Polls in 100 ms steps. With iTimeOut 250 the checks fall near 0, 100, 200 and 300
			// ms, so the wait ends after about 300 ms; a timeout of 0 or less skips waiting.
			while (!resultFromCom && System.currentTimeMillis() - (startTime) < iTimeOut) {
				this.pause(100);
			}
			if (resultFromCom) {
				return comInput;
			} else {
				return "HWHAP_1";
			}
		}

		return "HWHAP_2";
	}


	public int openSerialPort(int iBaudrate) {

		if (portFound) {
			// Opening runs on its own thread, so this call can give up after 10000 ms while the
			// status stays -1. The resulting status is 1, 0 or -1.
			SerialOpener so = new SerialOpener(selectedPortId);
			so.startOpening();
			int iTimeOut = 10000;
			long lPreviousTime = System.currentTimeMillis();
			while (so.getStatus() == -1 && System.currentTimeMillis() - (lPreviousTime) < iTimeOut) {
				this.pause(100);
			}
			portstatus = so.getStatus();
			if (portstatus == PORT_STATUS_OPENED) {
				serialPort = so.getSerialPort();

				System.out.println("Port opened");

				// Each setup step below closes the port and returns PORT_STATUS_IN_USE on failure,
				// so a half-configured port is never reported as open.
				try {
					inputStream = serialPort.getInputStream();
					outputStream = serialPort.getOutputStream();
					System.out.println("Streams created");
				} catch (IOException e) {
					e.printStackTrace();

					serialPort.close();
					portstatus = PORT_STATUS_IN_USE;
					return portstatus;
				}
				try {
					serialPort.addEventListener(this);
				} catch (TooManyListenersException e) {
					e.printStackTrace();
					serialPort.close();
					portstatus = PORT_STATUS_IN_USE;
					return portstatus;
				}

				try {
					serialPort.setSerialPortParams(iBaudrate, SerialPort.DATABITS_8, SerialPort.STOPBITS_1,
							SerialPort.PARITY_NONE);
					serialPort.setInputBufferSize(8192);
				} catch (UnsupportedCommOperationException e) {
					e.printStackTrace();
					serialPort.close();
					portstatus = PORT_STATUS_IN_USE;
					return portstatus;
				}
				try {
					serialPort.notifyOnDataAvailable(true);
					serialPort.enableReceiveFraming(1);
					serialPort.disableReceiveThreshold();
					bSerialPortOpened = true;
					return PORT_STATUS_OPENED;
				} catch (Exception e) {
					e.printStackTrace();
					serialPort.close();
					portstatus = PORT_STATUS_IN_USE;
					return portstatus;
				}
			} else {
				return portstatus;
			}
		} else {
			return portstatus;
		}

	}


	public void serialEvent(SerialPortEvent event) {
		// Each event starts a fresh buffer and keeps reading, blocking if needed, until a final
		// line arrives, so one event can consume a reply spread over several chunks.
		strbufInput = new StringBuffer();
		int newData = 0;

		int iComResult = -1;

		switch (event.getEventType()) {

		case SerialPortEvent.DATA_AVAILABLE:
			try {
				// read until a complete OK, ERROR or +CME ERROR response has arrived
				while (iComResult == -1) {
                     newData = inputStream.read();
					strbufInput.append((char) newData);

					// The whole buffer is rechecked after every byte, so "AT\r\r\nOK\r\n" stops on
					// its last byte. A "+CME ERROR:" line ends only once a CRLF follows it.
					if (strbufInput.indexOf("OK\r\n")>-1) {
						iComResult = 0;
					} else if (strbufInput.indexOf("ERROR\r\n")>-1 ) {
						iComResult = 1;
					} else if (strbufInput.indexOf("+CME ERROR:")>-1 && strbufInput.lastIndexOf("\r\n")>strbufInput.indexOf("+CME ERROR:")) {
						iComResult = 2;
					}
				}
				
				// Written before resultFromCom, so the polling thread sees this text once it sees
				// the flag.
				comInput = new String(strbufInput);				
				resultFromCom = true;

			} catch (IOException e) {
				System.err.println(e);
				return;
			}

		}
	}


	@Override
	public void run() {
		threadRunning = true;
		try {
			// A failed write is only printed, so sendATCommand then runs into its timeout.
			outputStream.write(strATCommand.getBytes());
		} catch (Exception e) {
			e.printStackTrace();
		}
		threadRunning = false;
	}


	private void pause(int iTimeout) {
		try {
			// An interrupt ends the sleep early and is ignored, so polling loops simply check
			// their condition again.
			Thread.sleep(iTimeout);
		} catch (InterruptedException ie) {

		}
	}


	public void closeCommunication() {
		if (serialPort != null) {
			serialPort.close();
		}
	}

}

/*
 * Opens one port on its own thread, so a caller can poll getStatus and stop waiting. The status
 * stays -1 until open succeeds (PORT_STATUS_OPENED) or the port is in use (PORT_STATUS_IN_USE),
 * and any other failure leaves it at -1. After a successful open, the thread idles in 100 ms
 * sleeps until stopOpening is called.
 */
package com.ralnemex.netwerk.connection.serialcommunication;

import javax.comm.PortInUseException;

public class SerialOpener implements Runnable {

	private javax.comm.SerialPort sp;
	private javax.comm.CommPortIdentifier portId;
	private int finished = -1;
	private boolean running = true;
	private Thread openThread = new Thread(this, "SerialOpener");

	public SerialOpener(javax.comm.CommPortIdentifier portId) {
		this.portId = portId;
	}

	public int getStatus() {
		return finished;
	}

	public javax.comm.SerialPort getSerialPort() {
		return sp;
	}

	public void stopOpening() {
		running = false;
	}

	public void startOpening() {
		openThread.start();
	}

	public void run() {

		try {
			// open waits up to 2000 ms for the port.
			sp = (javax.comm.SerialPort) portId.open("Yachtcontrol", 2000);
			finished = SerialCommunication.PORT_STATUS_OPENED;
			while (running) {
				Thread.sleep(100);
			}
		} catch (NullPointerException ie) {
			System.out.println("npe in serialopener:");
		} catch (InterruptedException ie) {
			System.out.println("ie in serialopener:");
		} catch (PortInUseException piue) {
			finished = SerialCommunication.PORT_STATUS_IN_USE;
			System.out.println("piue in serialopener:");
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
}

package com.ralnemex.netwerk.connection.modbus;

import com.ralnemex.netwerk.data.modbus.ModBusMastervoltData;
import com.ralnemex.netwerk.general.Utils;
import com.ralnemex.netwerk.service.navigatie.layers.nmea.NMEAInterface;

import java.util.ArrayList;

/**
 * Singleton that owns one background thread, which keeps sending requests for every entry in the
 * ModBusMastervoltData list.
 */
public class ModBusMastervoltManager {

	private static ModBusMastervoltManager _instance = null; // The ModBusMastervolt object instance
	private volatile boolean running  = true;		// true=running / false=not running
	private Thread tWPCBus; 		// Working thread reference
	ModBusThread wpcBusThread;		// Working thread object
	/**
	 * Setting this to true ends the current pass over the list early; the thread resets it to
	 * false after the pass.
	 */
	public volatile boolean bSendMessage = false;	// true=send this message
	/**
	 * While true, SendModBusMessage waits before sending.
	 */
	public volatile boolean bIsReading = false;	// true=reading message from TCP (and not send this message)
	private volatile long lastResponseTime = System.currentTimeMillis();

	/**
	 * Constructor class
	 */
	private ModBusMastervoltManager() {
	}

	/**
	 * Get the ModBusMastervolt object instance
	 * @return	The ModBusMastervolt object instance
	 */
	public static ModBusMastervoltManager getInstance() {
		if (_instance == null) {
			_instance = new ModBusMastervoltManager();
		}
		return _instance;
	}

	/**
	 * Start the ModBusMastervolt thread
	 */
	public void start() {
		running = true;
		// A Thread can be started only once, so a finished tWPCBus is replaced; a start() while it
		// still runs throws IllegalThreadStateException.
		if ((wpcBusThread == null) || (tWPCBus == null) || !tWPCBus.isAlive()) {
			wpcBusThread = new ModBusThread();
			tWPCBus = new Thread(wpcBusThread, "ModBus Control Thread");
		}
		tWPCBus.start();
	}

	/**
	 * Stop the ModBusMastervolt thread
	 */
	public void stop() {
		// join blocks until the thread notices running is false, which can take a full pass over
		// the list including its waits.
		running = false;
		try {
			if (tWPCBus != null)
				tWPCBus.join();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	// Working thread class
	private class ModBusThread implements Runnable {

		private static final int WAIT_4_RESPONSE_TIMEOUT = 250;

		@Override
		public void run() {
			while (running) {
				// The clone is a shallow snapshot: list changes during a pass are not seen, but
				// setReading() still changes the shared entries.
				ArrayList<ModBusMastervoltData> mvDataList = ((ArrayList<ModBusMastervoltData>) ModBusMastervoltData.getInstance().getMasterVoltDataList().clone());
				if (mvDataList != null && !mvDataList.isEmpty()) {
					for (int i = 0; i < mvDataList.size() && !bSendMessage; i++) {
						// send the data to the ModBus network
						SendModBusMessage(mvDataList.get(i));

						// if this data is a write
						if (mvDataList.get(i).isWriting()) {
							// give the device some time to process the write
							Utils.sleep(WAIT_4_RESPONSE_TIMEOUT);
							// set the read status
							mvDataList.get(i).setReading();
							// send the data again to the ModBus network as a read
							SendModBusMessage(mvDataList.get(i));
						}
						Utils.sleep(WAIT_4_RESPONSE_TIMEOUT);
					}
					bSendMessage = false;
				} else {
					// With an empty list it waits 10 x 1000 ms before checking again, testing
					// running every second so stop() returns within about a second.
					for (int i = 0; i < 10; i++) {
						if (!running) { break; }
						Utils.sleep(1000);
					}
				}
			}
		}

		/**
		 * Send ModBus message to the network
		 * 
		 * @param mvData			data object
		 */
		private void SendModBusMessage(ModBusMastervoltData mvData) {
			long sendRequestTime = System.currentTimeMillis();
			byte[] ba2Send = mvData.makeRequest23Message();
			// wait for reading the TCP buffer
			while (bIsReading) {
				Utils.sleep(5);
			}
			// send the message
			NMEAInterface.getInstance().sendModBusData(ba2Send);

			// wait for the response message
			boolean response_detected, timeout;
			do {
				Utils.sleep(50);
				// A response counts only if setLastResponseTime() ran after this request started.
				// It polls every 50 ms for at most 250 ms.
				response_detected = lastResponseTime > sendRequestTime;
				timeout = Utils.counterExpired(sendRequestTime, WAIT_4_RESPONSE_TIMEOUT);
			} while (!response_detected && !timeout);
		}
	}
	
	/**
	 * Set the last response time
	 */
	public void setLastResponseTime() {
		// If this is never called, every request waits the full 250 ms timeout.
		lastResponseTime = System.currentTimeMillis();
	}
}

/*
 * Sends start, stop and keep-alive commands to a generator for each device index as checksummed
 * byte frames over the NMEA interface. startGenerator and stopGenerator only set a counter. A
 * worker thread created by start polls every 200 ms and sends one command per tick until the
 * counter runs out, and pending starts take priority over stops. The generator type reported by
 * GensetDataHandler picks the fixed- or variable-speed command set.
 */
package com.ralnemex.netwerk.connection.genset;

import com.ralnemex.netwerk.data.genset.GensetDataHandler;
import com.ralnemex.netwerk.functions.BinaryFunctions;
import com.ralnemex.netwerk.general.Utils;
import com.ralnemex.netwerk.service.navigatie.layers.nmea.NMEAInterface;

public class GensetManager {
	/**
	 * One manager per device index from 0 to 9; any other index makes getInstance throw
	 * ArrayIndexOutOfBoundsException.
	 */
	private static GensetManager[] _instances = new GensetManager[10];
	private final static int MAX_COMMANDS = 3;
	
	GensetThread gensetThread;		
	private Thread t;
	private volatile boolean running = true;
	private int startCounter = 0;
	private int stopCounter = 0;
	private int device = 0;
	private boolean bSoftwareSaysRun = false;
	

	public static GensetManager getInstance(int i) {
		if(_instances[i] == null) {
			_instances[i] = new GensetManager(i);
		}
		return _instances[i];
	}
	
	private GensetManager(int i) {
		device = i;
	}
	
	/**
	 * Appends the checksum from makeGensetChecksum as one extra byte, so a 4-byte message goes out
	 * as 5 bytes.
	 */
	public void sendData(byte[] ba) {
		byte checksum = BinaryFunctions.makeGensetChecksum(ba, false);
		byte[] toSend = new byte[ba.length + 1];
		System.arraycopy(ba, 0, toSend, 0, ba.length);
		toSend[toSend.length-1] = checksum;
		NMEAInterface.getInstance().sendGensetData(toSend);
	}

	/**
	 * Reuses the existing thread object unless there is none or it has terminated. Calling this
	 * while the worker is still alive makes Thread.start throw IllegalThreadStateException.
	 */
	public void start() {
		running = true;
		if(gensetThread == null || t == null || t.getState() == Thread.State.TERMINATED) {
			gensetThread = new GensetThread();		
			t = new Thread(gensetThread, "Genset Control Thread");
		}
		t.start();
	}

	/**
	 * Blocks until the worker loop sees the cleared flag, which can take up to one 200 ms sleep.
	 */
	public void stop() {
		this.running = false;
		try {
			if (t != null)
				t.join();
		} catch (Exception ex) {ex.printStackTrace();}
	}

	private class GensetThread implements Runnable {
		@Override
		public void run() {
			while (running) {
				// Post-decrement: after startGenerator sets 3, ticks one to three each send a
				// start, leaving the counter at 2, 1 and 0. Later ticks drive it negative, so
				// stops are checked only once starts run out. Every tick that falls through here
				// also decrements stopCounter.
				if(startCounter-- > 0) {
					System.err.println("startCounter: " +startCounter);
					sendStartGenerator();
				}
				else if(stopCounter-- > 0) {
					System.err.println("stopCounter: " + stopCounter);
					sendStopGenerator();
				}
				Utils.sleep(200);
			}
		}
	}
	
	/**
	 * Resets to three sends even if an earlier start is still pending, and also turns on
	 * keep-alive sending.
	 */
	public void startGenerator() {
		bSoftwareSaysRun = true;
		startCounter = MAX_COMMANDS;			
	}
	
	public void stopGenerator() {
		bSoftwareSaysRun = false;
		stopCounter = MAX_COMMANDS;
	}
	
	public void stopSendingKeepAliveMessages() {
		bSoftwareSaysRun  = false;
	}
	
	private void sendStartGenerator() {
		if(GensetDataHandler.getInstance(device).typeOfGenerator == 0x01) {
			System.err.println("Starting fixed speed generator");
			getInstance(device).sendData(GensetDataHandler.GENSET_FIX_START);	
		}
		else if(GensetDataHandler.getInstance(device).typeOfGenerator == 0x02 ) {		
			System.err.println("Starting variable speed generator");
			getInstance(device).sendData(GensetDataHandler.GENSET_VAR_START);
		}
		else {
			System.err.println("Cannot start generator, type unknown");
		}	
	}
	private void sendStopGenerator() {
		if(GensetDataHandler.getInstance(device).typeOfGenerator == 0x01) {
			System.err.println("Stopping fixed speed generator");
			getInstance(device).sendData(GensetDataHandler.GENSET_FIX_STOP);	
		}
		else if(GensetDataHandler.getInstance(device).typeOfGenerator == 0x02 ) {		
			System.err.println("Stopping variable speed generator");
			getInstance(device).sendData(GensetDataHandler.GENSET_VAR_STOP);
		}
		else {
			System.err.println("Cannot stop generator, type unknown");
		}
	}
	
	/**
	 * Sends nothing unless the last of these calls was startGenerator, since stopGenerator and
	 * stopSendingKeepAliveMessages clear the flag. An unknown generator type sends and logs
	 * nothing.
	 */
	public void sendKeepAlive() {
		if(bSoftwareSaysRun) {
			if(GensetDataHandler.getInstance(device).typeOfGenerator == 0x01) {
				getInstance(device).sendData(GensetDataHandler.GENSET_FIX_KEEPALIVE);	
			}
			else if(GensetDataHandler.getInstance(device).typeOfGenerator == 0x02 ) {		
				getInstance(device).sendData(GensetDataHandler.GENSET_VAR_KEEPALIVE);
			}		
		}
	}
}

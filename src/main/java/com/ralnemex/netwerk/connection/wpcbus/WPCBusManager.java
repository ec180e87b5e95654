/*
 * Sends frames on the WPC bus through the NMEA interface, one at a time. A background thread polls
 * the request list held by WPCBusDataHandler. Each pass sends every data frame, then up to four
 * setting frames continuing from where the last pass stopped, then pauses 100 ms; an empty list
 * gives a wait of about five seconds. Each send waits for 20 ms without received traffic, then
 * blocks until a frame arrives or a second passes, so callers on any thread are paced by the bus.
 */
package com.ralnemex.netwerk.connection.wpcbus;

import com.ralnemex.netwerk.data.wpcbus.EnumWPCDevice;
import com.ralnemex.netwerk.data.wpcbus.EnumWPCObjectId;
import com.ralnemex.netwerk.data.wpcbus.EnumWPCObjectType;
import com.ralnemex.netwerk.data.wpcbus.EnumWPCPropertyId;
import com.ralnemex.netwerk.data.wpcbus.EnumWPCServiceId;
import com.ralnemex.netwerk.data.wpcbus.WPCBusDataHandler;
import com.ralnemex.netwerk.data.wpcbus.WPCBusFrame;
import com.ralnemex.netwerk.functions.BinaryFunctions;
import com.ralnemex.netwerk.general.Utils;
import com.ralnemex.netwerk.service.navigatie.layers.nmea.NMEAInterface;

import java.util.ArrayList;

public class WPCBusManager {
    private static WPCBusManager _instance = null;
	WPCBusThread wpcBusThread;
	private Thread tWPCBus;
	/**
	 * Volatile so the worker sees the value written by stop and leaves its loop.
	 */
	private volatile boolean running = true;	
	/**
	 * Length field for a frame without property data; writes replace it with 10 plus the number of
	 * value bytes.
	 */
	private static final byte[] DEFAULT_DATA_LENGTH = new byte[]{(byte) 0x0A, (byte) 0x00};
	private static final byte[] DEFAULT_PROPERTY_DATA = new byte[0];
	public boolean bIsReading = false;
	
	private WPCBusManager() {
		
	}

	public static WPCBusManager getInstance() {
		if (_instance == null) {
			_instance = new WPCBusManager();
		}

		return _instance;
	}

	public void start() {
		running = true;		
		// A thread is created only when none exists or the last one has ended, so start during a
		// run only sets the flag.
		if(tWPCBus == null || !tWPCBus.isAlive()){
			wpcBusThread = new WPCBusThread();
			tWPCBus = new Thread(wpcBusThread,"WPCBus Control Thread");
			tWPCBus.start();
		}
	}

	public void stop() {
		running = false;
		try{
			// Returns after the current pass finishes; since each send may wait up to a second,
			// this can take several seconds.
			if(tWPCBus != null)tWPCBus.join();
		} catch(Exception ex) {
			ex.printStackTrace();
		}
	}		

	private class WPCBusThread implements Runnable {		

		@Override
		public void run() {
			// Kept across passes so setting frames take turns instead of always starting from the
			// list head.
			int settingIndex = -1;
			
			while (running) {				
				ArrayList<WPCBusFrame> requestMessages = WPCBusDataHandler.getInstance().getRequestMessages();

				if (requestMessages != null && !requestMessages.isEmpty()) {					
					for(int i=0;i<requestMessages.size() && running;i++){		
						// send every type 1 request
						if( requestMessages.get(i).getType() == WPCBusFrame.TYPE_DATA ){
							WPCBusManager._instance.sendWPCBusData(requestMessages.get(i));
						}
					}
					// send four type 2 requests, continuing round-robin from the last one sent
					for( int iSentMsgs=0, checked=0;iSentMsgs<4 && checked<4*requestMessages.size();checked++ ){
						// Pre-increment then modulo wraps the index: with 3 frames, index 2 moves
						// to 0. The checked limit ends the loop after four rounds of the list if
						// it holds fewer than four setting frames.
						settingIndex = ++settingIndex % requestMessages.size();
														
						if( requestMessages.get(settingIndex).getType() == WPCBusFrame.TYPE_SETTING ){
							WPCBusManager._instance.sendWPCBusData(requestMessages.get(settingIndex));
							iSentMsgs++;
						}
					}
					Utils.sleep(100);

				} else {
					// Checking running each second lets stop return within about a second when
					// idle.
					for (int i = 0; i < 5 && running; i++) {
						Utils.sleep(1000);
					}
				}
			}
		}
	}
	
	private long lastWaitTime = 0;	
	public void sendWPCBusData(WPCBusFrame frame) {
		// Parameter reads fetch what the frame still lacks: the minimum while it is NaN, then the
		// maximum, and only then the value. The property is set on the frame itself, so it remains
		// after the send.
		if ((frame.getService_id() == EnumWPCServiceId.READ) && (frame.getObjectType() == EnumWPCObjectType.PARAMETER)) {
			if (Double.isNaN(frame.getValueMin())) {
				frame.setProperty_id(EnumWPCPropertyId.MIN_QSP);
				sendTheData(frame);
			} else if (Double.isNaN(frame.getValueMax())) {
				frame.setProperty_id(EnumWPCPropertyId.MAX_QSP);
				sendTheData(frame);
			} else {
				if (frame.getProperty_id() != EnumWPCPropertyId.VALUE_QSP) {
					frame.setProperty_id(EnumWPCPropertyId.VALUE_QSP);
				}
				sendTheData(frame);
			}
		}		
		else {
			sendTheData(frame);
		}
	}

	/**
	 * Sends the frame data through the NMEA interface and waits up to a second for a frame to be received
	 * @param frame 
	 */
	private void sendTheData(WPCBusFrame frame) {
		// Holds the request back until 20 ms have passed since the last received message.
		while (!Utils.counterExpired(WPCBusDataHandler.last_message_received, 20)) {
			Utils.sleep(10);
		}
		// The flag is cleared just before sending, so a frame that arrived earlier cannot end the reply
		// wait.
		WPCBusDataHandler.received_a_frame = false;
		
		NMEAInterface.getInstance().sendWPCBusData(frame.getFrame());
		lastWaitTime = System.currentTimeMillis(); // start of the wait for a received frame
		// Any received frame ends the wait, whatever its source; after 1000 ms it returns without
		// a reply.
		while (!WPCBusDataHandler.received_a_frame && !Utils.counterExpired(lastWaitTime, 1000)) {
			Utils.sleep(10);
		}
	}

	public void sendWPCBusMessage(EnumWPCDevice destDevice, EnumWPCServiceId service_id, EnumWPCObjectType obect_type, EnumWPCObjectId object_id, EnumWPCPropertyId property_id, boolean value) {
		sendWPCBusMessage(destDevice, service_id, obect_type, object_id, property_id, BinaryFunctions.int2ByteArray(value ? 1 : 0, 1));
	}

	public void sendWPCBusMessage(EnumWPCDevice destDevice, EnumWPCServiceId service_id, EnumWPCObjectType obect_type, EnumWPCObjectId object_id, EnumWPCPropertyId property_id, float value) {
		sendWPCBusMessage(destDevice, service_id, obect_type, object_id, property_id, BinaryFunctions.IEEE754Float2Binary(value));
	}

	public void sendWPCBusMessage(EnumWPCDevice destDevice, EnumWPCServiceId service_id, EnumWPCObjectType object_type, EnumWPCObjectId object_id, EnumWPCPropertyId property_id, byte[] value) {
		try {
			byte start_byte = (byte) 0xAA;
			byte frame_flags = (byte) 0x00;
			byte[] src_addr = BinaryFunctions.int2ByteArray(EnumWPCDevice.RS232.getId(), 4);
			byte[] dest_addr = BinaryFunctions.int2ByteArray(destDevice.getId(), 4);
			byte flags = 0x00;
			byte[] property_data = DEFAULT_PROPERTY_DATA;
			byte[] data_length = DEFAULT_DATA_LENGTH;

			// Only writes carry property data; other services send an empty payload with the
			// default length.
			if (service_id == EnumWPCServiceId.WRITE) {
				// property data holds the value bytes in reversed order
				property_data = new byte[value.length];
				for (int i = 0; i < value.length; i++) {
					// A value 01 02 03 04 becomes 04 03 02 01, and the length field becomes 14.
					property_data[i] = value[value.length - i - 1];
				}
				data_length = BinaryFunctions.int2ByteArray(10 + property_data.length, 2);
			}

			WPCBusFrame frame = new WPCBusFrame(start_byte, frame_flags, src_addr, dest_addr, data_length, flags,
							service_id, object_type, object_id, property_id, property_data);
			// Going through sendWPCBusData gives these frames the same parameter handling and
			// reply wait as polled ones.
			WPCBusManager.getInstance().sendWPCBusData(frame);
		} catch(Exception ex) {
			ex.printStackTrace();
		}
	}

}

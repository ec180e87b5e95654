package com.ralnemex.netwerk.data.wpcbus;

import com.ralnemex.netwerk.functions.BinaryFunctions;
import com.ralnemex.netwerk.service.navigatie.layers.navigation.data.NavigatieSettings;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

public class WPCBusDataHandler {

	public final static boolean DEBUG = false;
	
	private ByteArrayOutputStream baosWPCBus = new ByteArrayOutputStream();
	
	private final static int WPCBUS_STATE_FINDSTART = 0;
	private final static int WPCBUS_STATE_READHEADER = 1;
	private final static int WPCBUS_STATE_READDATA = 2;
		
	// state of processing the receive buffer
	private int wpcbus_state = WPCBUS_STATE_FINDSTART;
	
	private int wpcbus_datasize = 0;

	// in msec
	public final static int RESPONSE_WAIT_TIMEOUT = 1000;
	public final static int SEND_DELAY_TIMEOUT = 20;
		
	public static boolean received_a_frame = false;
	public static long last_message_received = 0L;

	private static WPCBusDataHandler _instance;
	
	public static WPCBusDataHandler getInstance() {
		if(_instance == null) {
			_instance = new WPCBusDataHandler();
		}
		
		return _instance;
	}
	
	private static ArrayList<WPCBusFrame> requestMessages = new ArrayList<WPCBusFrame>();
	private ConcurrentMap<Integer, WPCBusData> wpRealDataMap = new ConcurrentHashMap<Integer, WPCBusData>();
	
	/**
	 * requestMessages is static, but it is filled here, so the BSI and BSP requests exist only
	 * after the first getInstance call.
	 */
	private WPCBusDataHandler() {
		// only to ensure that the battery parameters are called, we add them
		if(NavigatieSettings.getInstance().getWPCBusBatteryInfoFromMode() == 222) {
			// Batterie aan de hand van de BSI
			addToReadFrame(1, requestMessages, EnumWPCDevice.BSI.getId(), EnumWPCObjectId.BSI_BATTERY_VOLTAGE);
			addToReadFrame(1, requestMessages, EnumWPCDevice.BSI.getId(), EnumWPCObjectId.BSI_BATTERY_CURRENT);
		}
		addToReadFrame(1, requestMessages, EnumWPCDevice.BSI.getId(), EnumWPCObjectId.BSI_STATE_OF_CHARGE);
		addToReadFrame(1, requestMessages, EnumWPCDevice.BSI.getId(), EnumWPCObjectId.BSI_REMAINING_AUTONOMY);
	
		addToReadFrame(2, requestMessages, EnumWPCDevice.BSP.getId(), EnumWPCObjectId.BSP_ACTIVATE_EOC_SYNC);
		addToReadFrame(2, requestMessages, EnumWPCDevice.BSP.getId(), EnumWPCObjectId.BSP_NOMINAL_CAPACITY);
	}
	
	/**
	 * Calling this again for the same address adds nothing, because addToReadFrame skips existing
	 * entries.
	 */
	public void addReadRequests(int dest_addr){
		addToReadFrame(1, requestMessages, dest_addr, EnumWPCObjectId.WPC_STATE_OF_SYSTEM);
		addToReadFrame(1, requestMessages, dest_addr, EnumWPCObjectId.WPC_INPUT_VOLTAGE);
		addToReadFrame(1, requestMessages, dest_addr, EnumWPCObjectId.WPC_INPUT_CURRENT);
		addToReadFrame(1, requestMessages, dest_addr, EnumWPCObjectId.WPC_OUTPUT_VOLTAGE);
		addToReadFrame(1, requestMessages, dest_addr, EnumWPCObjectId.WPC_OUTPUT_CURRENT);
		addToReadFrame(1, requestMessages, dest_addr, EnumWPCObjectId.WPC_MAX_AC_CURRENT);
		
		addToReadFrame(1, requestMessages, dest_addr, EnumWPCObjectId.WPC_INVERTER_ALLOWED);
		addToReadFrame(1, requestMessages, dest_addr, EnumWPCObjectId.WPC_CHARGER_ALLOWED);
		addToReadFrame(1, requestMessages, dest_addr, EnumWPCObjectId.WPC_BATTERY_CYCLE_PHASE);
		
		// The WPC battery voltage and current are requested only in mode 111. The constructor
		// requests the BSI values only in mode 222.
		if(NavigatieSettings.getInstance().getWPCBusBatteryInfoFromMode() == 111) {
			// Batterie aan de hand van de WPU
			addToReadFrame(1, requestMessages, dest_addr, EnumWPCObjectId.WPC_BATTERY_VOLTAGE);
			addToReadFrame(1, requestMessages, dest_addr, EnumWPCObjectId.WPC_BATTERY_CURRENT);
		}
		
		addToReadFrame(1, requestMessages, dest_addr, EnumWPCObjectId.WPC_CONTACT_ACTIVATED_SOC_1);

		addToReadFrame(2, requestMessages, dest_addr, EnumWPCObjectId.WPC_BATTERY_CHARGE_CURRENT);
		// Secondary input
		addToReadFrame(2, requestMessages, dest_addr, EnumWPCObjectId.WPC_USE_ALT_MAX_INPUT_CURRENT);
		addToReadFrame(2, requestMessages, dest_addr, EnumWPCObjectId.WPC_SECOND_MAX_AC_CURRENT);
		
		addToReadFrame(2, requestMessages, dest_addr, EnumWPCObjectId.WPC_MAX_LIMIT_AC_IN_VOLTAGE);
		addToReadFrame(2, requestMessages, dest_addr, EnumWPCObjectId.WPC_AC_IN_CURRENT_ACTIVE_FILTERING);
		addToReadFrame(2, requestMessages, dest_addr, EnumWPCObjectId.WPC_USE_DYNAMIC_COMP_OF_BATT_VOLT);
		
		// LB first syncpoint
		addToReadFrame(2, requestMessages, dest_addr, EnumWPCObjectId.WPC_AUX1_BATT_VOLT_1_ACTIVATED);
		addToReadFrame(2, requestMessages, dest_addr, EnumWPCObjectId.WPC_AUX1_BATT_VOLT_1);
		addToReadFrame(2, requestMessages, dest_addr, EnumWPCObjectId.WPC_AUX1_DELAY_1);
		
		// LB second syncpoint
		addToReadFrame(2, requestMessages, dest_addr, EnumWPCObjectId.WPC_AUX1_BATT_VOLT_2_ACTIVATED);
		addToReadFrame(2, requestMessages, dest_addr, EnumWPCObjectId.WPC_AUX1_BATT_VOLT_2);
		addToReadFrame(2, requestMessages, dest_addr, EnumWPCObjectId.WPC_AUX1_DELAY_2);
		
		// LB third syncpoint
		addToReadFrame(2, requestMessages, dest_addr, EnumWPCObjectId.WPC_AUX1_BATT_VOLT_3_ACTIVATED);
		addToReadFrame(2, requestMessages, dest_addr, EnumWPCObjectId.WPC_AUX1_BATT_VOLT_3);
		addToReadFrame(2, requestMessages, dest_addr, EnumWPCObjectId.WPC_AUX1_DELAY_3);
		
		// LB deactivate
		addToReadFrame(2, requestMessages, dest_addr, EnumWPCObjectId.WPC_BATTERY_VOLTAGE_TO_DEACTIVATE);
		addToReadFrame(2, requestMessages, dest_addr, EnumWPCObjectId.WPC_LB_DELAY_TO_DEACTIVATE);
		addToReadFrame(2, requestMessages, dest_addr, EnumWPCObjectId.WPC_LB_DEACTIVATE_IF_BATTERY_IN_FLOAT);
		
		// Power LEvel points 
		addToReadFrame(2, requestMessages, dest_addr, EnumWPCObjectId.WPC_INVERTER_POWER_LEVEL_1_ACTIVATE);
		addToReadFrame(2, requestMessages, dest_addr, EnumWPCObjectId.WPC_POWER_LEVEL_1);
		addToReadFrame(2, requestMessages, dest_addr, EnumWPCObjectId.WPC_TIME_DELAY_1);
		
		addToReadFrame(2, requestMessages, dest_addr, EnumWPCObjectId.WPC_INVERTER_POWER_LEVEL_2_ACTIVATE);
		addToReadFrame(2, requestMessages, dest_addr, EnumWPCObjectId.WPC_POWER_LEVEL_2);
		addToReadFrame(2, requestMessages, dest_addr, EnumWPCObjectId.WPC_TIME_DELAY_2);
		
		addToReadFrame(2, requestMessages, dest_addr, EnumWPCObjectId.WPC_INVERTER_POWER_LEVEL_3_ACTIVATE);
		addToReadFrame(2, requestMessages, dest_addr, EnumWPCObjectId.WPC_POWER_LEVEL_3);
		addToReadFrame(2, requestMessages, dest_addr, EnumWPCObjectId.WPC_TIME_DELAY_3);
		
		// Invertor deactivation levels
		addToReadFrame(2, requestMessages, dest_addr, EnumWPCObjectId.WPC_POWER_LEVEL_TO_DEACTIVATE);
		addToReadFrame(2, requestMessages, dest_addr, EnumWPCObjectId.WPC_TIME_DELAY_TO_DEACTIVATE);
		
		// AUX1 operating mode
		addToReadFrame(2, requestMessages, dest_addr, EnumWPCObjectId.WPC_AUX1_OPERATING_MODE);
		
		// SCont points
		addToReadFrame(2, requestMessages, dest_addr, EnumWPCObjectId.WPC_CONTACT_ACTIVATED_BELOW_SOC_1);
		addToReadFrame(2, requestMessages, dest_addr, EnumWPCObjectId.WPC_DELAY_1);
		
		addToReadFrame(2, requestMessages, dest_addr, EnumWPCObjectId.WPC_CONTACT_ACTIVATED_SOC_2);
		addToReadFrame(2, requestMessages, dest_addr, EnumWPCObjectId.WPC_CONTACT_ACTIVATED_BELOW_SOC_2);
		addToReadFrame(2, requestMessages, dest_addr, EnumWPCObjectId.WPC_DELAY_2);
		
		addToReadFrame(2, requestMessages, dest_addr, EnumWPCObjectId.WPC_CONTACT_ACTIVATED_SOC_3);
		addToReadFrame(2, requestMessages, dest_addr, EnumWPCObjectId.WPC_CONTACT_ACTIVATED_BELOW_SOC_3);
		addToReadFrame(2, requestMessages, dest_addr, EnumWPCObjectId.WPC_DELAY_3);
		
		addToReadFrame(2, requestMessages, dest_addr, EnumWPCObjectId.WPC_CONTACT_DEACTIVATED_OVER_SOC);
		addToReadFrame(2, requestMessages, dest_addr, EnumWPCObjectId.WPC_DELAY_TO_DEACTIVATE);
		addToReadFrame(2, requestMessages, dest_addr, EnumWPCObjectId.WPC_DEACTIVATE_IF_BATTERY_IN_FLOAT);
		addToReadFrame(2, requestMessages, dest_addr, EnumWPCObjectId.WPC_TRANSFER_RELAY_ON);
	}
	
	/**
	 * Duplicates are detected by dest_addr and object_id only. type is not compared, so the first
	 * added entry keeps its type. Object ids of a type other than PARAMETER or SYS_STATE are never
	 * added.
	 */
	public static void addToReadFrame(int type, ArrayList<WPCBusFrame> wpcBusFrameList, int dest_addr, EnumWPCObjectId object_id) {
		for (int i = 0; i < wpcBusFrameList.size(); i++) {
			WPCBusFrame frame = wpcBusFrameList.get(i);
			if(frame.getDest_addr() == dest_addr && frame.getObject_id() == object_id) {
				return;
			}
		}

		// Parameters are read with VALUE_QSP, and system states are read with VALUE.
		if(object_id.getObjectType() == EnumWPCObjectType.PARAMETER) {
		    wpcBusFrameList.add(new WPCBusFrame(type, dest_addr, EnumWPCServiceId.READ, EnumWPCObjectType.PARAMETER, object_id, EnumWPCPropertyId.VALUE_QSP, null));
		} else if(object_id.getObjectType() == EnumWPCObjectType.SYS_STATE) {
			wpcBusFrameList.add(new WPCBusFrame(type, dest_addr, EnumWPCServiceId.READ, EnumWPCObjectType.SYS_STATE, object_id, EnumWPCPropertyId.VALUE, null));
		}
		
	}
	
	public static WPCBusFrame getParameterWriteFrameInteger(int dest_addr, EnumWPCObjectId object_id, int value, int nrbytes) {
	    // This always builds a type 1 WRITE frame for a parameter, with nrbytes passed to
	    // int2ByteArray unchanged.
	    return new WPCBusFrame(1, dest_addr, EnumWPCServiceId.WRITE, EnumWPCObjectType.PARAMETER, object_id, EnumWPCPropertyId.VALUE_QSP, BinaryFunctions.int2ByteArray(value, nrbytes));
	}
	
	public static WPCBusFrame getParameterWriteFrameFloat(int dest_addr, EnumWPCObjectId object_id, float f) {
		return new WPCBusFrame(1, dest_addr, EnumWPCServiceId.WRITE, EnumWPCObjectType.PARAMETER, object_id, EnumWPCPropertyId.VALUE_QSP, BinaryFunctions.IEEE754Float2Binary(f));
	}

    public ConcurrentMap<Integer, WPCBusData> getWPRealDataMap() {
		return wpRealDataMap;
	}
	
    /**
     * This returns the shared list itself, so changes made by the caller affect all later
     * requests.
     */
    public ArrayList<WPCBusFrame> getRequestMessages() {
		return requestMessages;
	}
	
    /**
     * Returns null for a source address from which no readable value frame has been received.
     */
    public WPCBusData getWPCBusData(int src_addr) {
    	return wpRealDataMap.get(src_addr);
    }
    
    private static boolean stillParsing = false;
    
    public void parseResponseFrame(byte[] ba) {
    	// This is set as soon as any bytes arrive, even when they never form a valid frame.
    	received_a_frame = true;
    	try {
    		baosWPCBus.write(ba);
    	} catch (IOException ex) {
    		System.err.println("IOException in WPCBusDataHandler.parseResponseFrame, baosWPCBus.write(ba)");
            // After a failed write, parsing restarts by searching for a start byte.
            wpcbus_state = WPCBUS_STATE_FINDSTART;
    	}
    	
    	// A call that arrives while another is inside getCompleteFrame only buffers its bytes.
    	// Those bytes are parsed on a later call, not by the call already running.
    	if(stillParsing) {
    	    // the method is still executing; the received bytes are already buffered and will be handled later
    	    return;
    	} else {
    		stillParsing = true;
    	}
    	
    	byte[] baFrame = null;
    	try {
    		// An exception here leaves baFrame null and leaves wpcbus_state as it was. The
    		// buffered bytes are kept.
    		baFrame = getCompleteFrame();
    	} catch(Exception ex) {
    		System.err.println("Exception in WPCBusDataHandler.parseResponseFrame, getCompleteFrame()");
    	}
    	
    	stillParsing = false;
    	
    	if(baFrame == null) return;
    	
    	WPCBusFrame frame = new WPCBusFrame(baFrame);

        // only responses addressed to the RS232 interface are processed
        if(frame.getDest_addr() != EnumWPCDevice.RS232.getId() || !frame.isResponse()) {
            return;	
        }
        
    	// Error responses are dropped without any report.
    	if(frame.isError()) return;
    	
    	// process the results
    	if(frame.isReading()) {
    	    
    	    // Read responses without a value do not create an entry in wpRealDataMap.
    	    if(frame.containsValue()) {
    		    parseFrameDataAndAdd2List(frame);
    	    }
	        
    	} else if(frame.isWriting()) {
    		// write responses are not processed
    	}
	}

	// returns a complete WPCBus frame if present in the baosWPCBus, otherwise null 
	private byte[] getCompleteFrame() {
		byte[] completeFrame = null;
		
		byte[] ba = baosWPCBus.toByteArray();
		
		// The cases fall through on purpose: FINDSTART continues into READHEADER, and a valid
		// header continues into READDATA. At most one frame is returned per call, so bytes left in
		// the buffer wait for the next parseResponseFrame call.
		switch(wpcbus_state) {
		case WPCBUS_STATE_FINDSTART:
			// just look for the begin of a possible WPCBus frame
			int startbytepos = -1;
			for(int j=0; j<ba.length; j++) {
				// 0xAA = -86
				if(ba[j] == (byte)0xaa) {
					startbytepos = j;
					// Setting j to ba.length ends the loop at the first start byte.
					j = ba.length;
				}
			}
			
			if(startbytepos >= 0) {
				wpcbus_state = WPCBUS_STATE_READHEADER;
				
				// make sure the index of the ByteArrayOutputStream starts with the start byte
				if(startbytepos > 0) {
					// Leading bytes before the start byte are dropped, and ba is re-read, so every
					// index below counts from the start byte at 0.
					baosWPCBus.reset();
					baosWPCBus.write(ba, startbytepos, (ba.length-startbytepos));
					
					ba = baosWPCBus.toByteArray();
				}
			} else {
				// Without a start byte the buffer is kept as it is, and nothing is returned.
				break;
			}
			// continue with reading the header
			
		case WPCBUS_STATE_READHEADER:
			// there should be enough bytes to read the header
			if(ba.length < 14) {
				// wait for more bytes since the buffer contains less than a header + checksum
				break;
			}
			
			// copy the header into a new byte array

			// header part is with the startbyte, the 11 bytes following and the 2 checksum bytes
			byte[] baHeader = new byte[11];
			// The header checksum covers bytes 1 to 11 only. The start byte is excluded, and bytes
			// 12 and 13 hold the checksum itself.
			System.arraycopy(ba, 1, baHeader, 0, 11);
			
			// determine the header checksum
			byte[] baHeaderChecksum = BinaryFunctions.makeWPCChecksum(baHeader);
			
			// verify if the checksum matches
			if(ba[12] != baHeaderChecksum[0] || ba[13] != baHeaderChecksum[1]) {
				System.err.println("WPCBus header checksum invalid! " + BinaryFunctions.byteArray2HexString(baHeaderChecksum) + " " + BinaryFunctions.byteArray2HexString(ba));
			    
			    // set the bytearrayouputstream to the next possible start byte and continue with this buffer
			    getLastStartByteAndReset(ba);

			    wpcbus_state = WPCBUS_STATE_FINDSTART;
			    
			    // skip this frame since it's invalid
				break;
			}
			
			// the length bytes start from the 11th byte
			wpcbus_datasize = (ba[10] & 0xff) + (ba[11] & 0xff)*256;
			
			// header successfully parsed, go to the data part
			wpcbus_state = WPCBUS_STATE_READDATA;
			
		// If fewer than framelength bytes are buffered, the state stays READDATA and
		// wpcbus_datasize is kept, so the next call resumes here without re-checking the header.
		// For example, a data size of 4 gives 14 + 4 + 2 = 20 bytes, with the data checksum at
		// indexes 18 and 19.
		case WPCBUS_STATE_READDATA:
			// header with checksum, data part and data checksum
			int framelength = 14 + wpcbus_datasize + 2;
					
			// if enough data to possibly contain a valid frame is received
			if(ba.length >= framelength) {
				
				// copy the data part
				byte[] baData = new byte[wpcbus_datasize];
				System.arraycopy(ba, 14, baData, 0, wpcbus_datasize);
				
				// determine the data checksum
				byte[] baDataChecksum = BinaryFunctions.makeWPCChecksum(baData);

				// verify if the checksum matches
				if(ba[framelength-2] == baDataChecksum[0] && ba[framelength-1] == baDataChecksum[1]) {
					if(ba.length > framelength) {
						// set the bytearrayouputstream to the bytes following this frame and continue with this buffer
						baosWPCBus.reset();
						baosWPCBus.write(ba, framelength, ba.length - framelength);
					} else {
						// new buffering can start.... 
						baosWPCBus.reset();
					}
					
					// The copy is taken from the local snapshot, so it is still valid after the
					// stream has been reset or trimmed above.
					completeFrame = new byte[framelength];
					System.arraycopy(ba, 0, completeFrame, 0, framelength);

				} else {
					System.err.println("WPCBus data checksum invalid! " + BinaryFunctions.byteArray2HexString(baDataChecksum) + " " + BinaryFunctions.byteArray2HexString(ba));
					
					// set the bytearrayouputstream to the next possible start byte and continue with this buffer
					getLastStartByteAndReset(ba);
				}
			    
				// The state goes back to FINDSTART whether the data checksum matched or not.
				wpcbus_state = WPCBUS_STATE_FINDSTART;
			}
			break;
		}
		
		return completeFrame;
	}

	// process the frame data and add the data to the wpRealDataMap
	private synchronized void parseFrameDataAndAdd2List(WPCBusFrame frame) {
        // get the source address, we will use the source_address as an identification code for the frame sources
        int src_addr = frame.getSrc_addr();
        
        WPCBusData wpcBusData = wpRealDataMap.get(src_addr);
        if(wpcBusData == null) {
        	// a new identifier, this frame is coming from a new source/address on the bus
        	wpcBusData = new WPCBusData();
        	wpRealDataMap.put(src_addr, wpcBusData);
        }

		// let the data parse the frame
		wpcBusData.parseFrame(frame);
	}

	private void getLastStartByteAndReset(byte[] ba) {
		baosWPCBus.reset();
		
		// The loop starts at p = 1, so the start byte at index 0 is never kept again. This
		// guarantees the buffer moves past a rejected frame. If no later 0xAA exists, the buffer
		// stays empty.
		for(int p=1; p<ba.length; p++) {
			if(ba[p] == (byte)0xaa) {
				baosWPCBus.write(ba, p, ba.length-p);
				return;
			}
		}
	}


}

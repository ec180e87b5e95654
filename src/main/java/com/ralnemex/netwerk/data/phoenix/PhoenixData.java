/*
 * Stores the latest payloads from Phoenix devices, decodes single bits or 16-bit words from them,
 * and sends single-bit commands back over PCAN. setValue must be given the device number plus
 * OFFSET_READ as its key, because the getters add that offset when they look a payload up.
 * Outgoing frames use the device number plus OFFSET_WRITE as their CAN id. They go out on the
 * first configured channel whose id is PCAN_PHOENIX. If there is no such channel, nothing is sent.
 */
package com.ralnemex.netwerk.data.phoenix;

import com.ralnemex.netwerk.connection.pcan.PCANManager;
import com.ralnemex.netwerk.connection.pcan.PCANSettings;
import com.ralnemex.netwerk.functions.BinaryFunctions;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

import peak.can.ChannelItem;
import peak.can.basic.TPCANHandle;
import peak.can.basic.TPCANIdentifier;
import peak.can.basic.TPCANMsg;

public class PhoenixData {
	
	public static final int OFFSET_READ = 1964;
	public static final int OFFSET_WRITE = 1664;
	
	private ConcurrentMap<Integer, byte[]> data = new ConcurrentHashMap<Integer, byte[]>();
	private static PhoenixData _instance = null;
	
	public static PhoenixData getInstance(){
		if(_instance == null){
			_instance = new PhoenixData();
		}
		return _instance;
	}
	
	private PhoenixData(){
		
	}
	
	public void setValue(int _key, byte[] _value){
		data.put(_key, _value);
	}
	
	private byte[] getValue(int _key){
		if(data.containsKey(_key)){
			return data.get(_key);
		}
		return null;
	}

	/**
	 * Returns bit `identifier` of byte `_instance`, or 0 when there is no payload or the index is
	 * past its end. Example: byte 0x24 with identifier 2 gives (36 >> 2) & 1 = 1.
	 */
	public int getBitValue(int _device, int _instance, int identifier){
		try{
			int val = 0;
			byte[] buffer = getValue(_device + OFFSET_READ);
			if(buffer != null && _instance < buffer.length){
				val = (((int)buffer[_instance]) & 0xFF);
				val = (val >> identifier) & 1; 
			}
			return val;
		}catch(Exception ex){
			ex.printStackTrace();
			return 0;
		}catch(Throwable t){
			return 0;
		}
	}

	/**
	 * Reads two bytes big-endian as an unsigned value from 0 to 65535; for example 0x01, 0x2C
	 * gives 256 + 44 = 300. A missing or too-short payload also returns 0.
	 */
	public int get2ByteValue(int _device, int _instance){
		try{
			int val = 0;
			byte[] buffer = getValue(_device + OFFSET_READ);
			if(buffer != null && _instance + 1 < buffer.length){
				val = (((int)buffer[_instance]) & 0xFF) * 256;
				val += (((int)buffer[_instance+1]) & 0xFF);
			}
			return val;
		}catch(Exception ex){
			ex.printStackTrace();
			return 0;
		}catch(Throwable t){
			return 0;
		}
	}
	
	public void sendBitValue(int _id, int _byte, int _bit, boolean onoff){
		for(int i = 0; i < PCANSettings.getInstance().getChannelItems().size(); i++){
			ChannelItem ci = PCANSettings.getInstance().getChannelItems().get(i);
			if(ci != null && ci.getId() == TPCANIdentifier.PCAN_PHOENIX){
				sentBitValue(ci.getHandle(), _id, _byte, _bit, onoff);
				return;
			}
		}
		
	}
	
	/**
	 * Sets only bit `_bit` of byte `_byte` when onoff is true and sends all zeros when it is
	 * false; for example byte 1, bit 3 sends 00 08 00 00 00 00 00 00. A `_byte` outside 0–7 throws
	 * an exception that is not caught here.
	 */
	private void sentBitValue(TPCANHandle handle, int _id, int _byte, int _bit, boolean onoff){
		TPCANMsg msgToSend = new TPCANMsg();
		msgToSend.setID(_id + OFFSET_WRITE);
		
		byte[] data = {0, 0, 0, 0, 0, 0, 0, 0}; 
		if(onoff){
			byte b = (byte)((1 << _bit) & 0xFF);
			System.err.println("b: " + b);
			data[_byte] = b;
		}
		
		msgToSend.setType((byte)0);
		msgToSend.setData(data, (byte) data.length);
		
		System.err.println("send phoenix data = " + BinaryFunctions.byteArray2HexString(data));
		
		PCANManager.getInstance();
		PCANManager.pcanBasic.Write(handle, msgToSend);
	}
}

/*
 * Builds command frames as hex text and checks received ones. The make methods turn an instance
 * number and values into hex digits, addChecksum uppercases such a string and appends a one-byte
 * checksum plus a space terminator, and checkChecksum verifies a received byte sequence.
 * convertInstance splits an instance into the number sent and a selector for the frame layout.
 */
package com.ralnemex.netwerk.connection.victron;

import com.ralnemex.netwerk.functions.BinaryFunctions;

import java.util.ArrayList;

public class MK2Functions {
	
	private static String TERMINATOR = " ";
	
	public static String makeOutputString(boolean onOff, int _instance) {
		if(onOff) return makeOutputString(0xFF, 0.0d, _instance);
		else return makeOutputString(0x00, 0.0d, _instance);
	}
	
	public static String makeOutputString(boolean onOff, double delay, int _instance) {
		if(onOff) return makeOutputString(0xFF, delay, _instance);
		else return makeOutputString(0x00, delay, _instance);		
	}
	
	public static String makeOutputString(int power, int _instance) {
		return makeOutputString(power, 0.0d, _instance);
	}
	
	public static String makeOutputString(int power, double delay, int _instance) {
		
		String sSend = "";
		// Instance 2 gives {2, 0} and the short "08" form, where power 0 sets the top bit (2 + 128
		// = 130). Instance 3 gives {2, 1} and the "1701" form. Instance -3 gives {0, -1}, which
		// matches neither form, so "" is returned.
		int[] modeAndInstance = convertInstance(_instance);		
		
		if (modeAndInstance[1] == 0) {
			sSend = "08";
			int data = modeAndInstance[0];
			if(power == 0) data = data + 128;
			sSend += BinaryFunctions.byte2HexString((byte)data);			
		} else if (modeAndInstance[1] == 1) {
			 sSend = "1701";
			int data = modeAndInstance[0];
			sSend += BinaryFunctions.byte2HexString((byte)data);
			sSend += BinaryFunctions.byte2HexString((byte)power);
			// The delay is sent in tenths, truncated and cut to one byte: 2.5 gives 25, and 30.0
			// gives 300 & 0xFF = 44.
			sSend += BinaryFunctions.byte2HexString((byte)((int)(delay * 10) & 0xFF));
		}		
		return sSend;
		
	}
	
	static String makeSysRes(boolean b) {

		String sSend = "00";
		sSend = sSend+((b ? "7A" : "A7"));			
		return sSend;
	}
	
	static String makeBeepWarning(int ontime, int offtime)
	{
		String sSend = "21";
		sSend += BinaryFunctions.byte2HexString((byte)(ontime & 0xFF));
		sSend += BinaryFunctions.byte2HexString((byte)(offtime & 0xFF));			
		return sSend;
	}
	
	static String makeReqMS(int _instance) {
		int[] modeAndInstance = convertInstance(_instance);		
		String sSend = "0c";		
		int data = modeAndInstance[0];
		sSend += BinaryFunctions.byte2HexString((byte)data);
		return sSend;
	}
	
	static String makeAnalogRequest(int _instance) {
		
		int[] modeAndInstance = convertInstance(_instance);		
		String sSend = "1d";		
		int data = modeAndInstance[0];
		sSend += BinaryFunctions.byte2HexString((byte)data);
		sSend += BinaryFunctions.byte2HexString((byte)5);
		return sSend;
	}
	
	public static int[] convertInstance(int _instance) {
		return new int[]{(_instance + 2) / 2, (_instance + 2) % 2};
	}
	
	public static String addChecksum(String s) {
		
		s = s.toUpperCase();
		
		int iCheckSum = calculateChecksum(s);
		String sCheckSum = BinaryFunctions.byte2HexString((byte)iCheckSum).toUpperCase();

		return s + "" + sCheckSum + "" + TERMINATOR;
	}
	

	
	private static int calculateChecksum(String s) {

		int iChecksum = 0x00;

		byte[] byteArray = BinaryFunctions.hexString2Bytes(s);
		

		for (int lus = 0; lus < byteArray.length; lus++) {
			iChecksum += byteArray[lus];
		}

		// Bytes are summed as signed values, which gives the same low byte as unsigned after the
		// final mask. The added term depends on text length, for example 6 for the four-character
		// "0801".
		iChecksum += 4 + (s.length() - 2);

		iChecksum = 0xFF - iChecksum;
		iChecksum &= 0xff;

		return iChecksum;
	}
	
	public static String checksum2Chars(int i) {
		String s = Integer.toHexString(i).toUpperCase();
		// Keeps the last four hex digits or left-pads to four: 0x1A gives "001A", and 0x12345
		// gives "2345".
		if(s.length() > 4) {
			return s.substring(s.length() - 4, s.length());
		}
		while(s.length() < 4)
			s = "0" + s;
		return s;
	}
	

	
	public static boolean checkChecksum(ArrayList<Integer> arrayList) {
		
		int sum = 0;
				
		for(int i = 0; i < arrayList.size(); i++) {
			sum = sum + arrayList.get(i);
		}
		
		// A sequence is valid when the low byte of the total is zero, for example 0x08 + 0xF8 =
		// 0x100.
		return ((sum & 0xff) == 0) ? true : false;		
	}
	
}

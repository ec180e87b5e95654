package com.ralnemex.netwerk.connection.Capi2;

import com.ralnemex.netwerk.functions.BinaryFunctions;

/**
 * class with some functions for the capi2
 *
 */
public class Capi2Functions {
	
	/**
	 * Appended after the checksum to end every message sent.
	 */
	private static String TERMINATOR = " ";

	/**
	 * calculates the capi2 string to switch the specified instance, either
	 * on or off
	 * @param onOff	true is device must be on else off
	 * @param inst		instance number
	 * @return			the capi2 switch string
	 */
	public static String makeOutputString(boolean onOff, int inst) {
		// On means full power 255 and off means 0, both without delay.
		if (onOff) return makeOutputString(255, 0.0, inst);
		else return makeOutputString(0, 0.0, inst);
	}
	
	/**
	 * calculates the capi2 string to switch the specified instance, either
	 * on or off
	 * @param onOff	true is device must be on else off
	 * @param delay		the delay 
	 * @param inst		instance number
	 * @return			the capi2 switch string
	 */
	public static String makeOutputString(boolean onOff, double delay, int inst) {
		if (onOff) return makeOutputString(255, delay, inst);
		else return makeOutputString(0, delay, inst);
	}
	
	/**
	 * calculates the capi2 string to switch the specified instance, either
	 * on or off
	 * @param power	the power (0-255)
	 * @param inst		instance number
	 * @return			the capi2 switch string
	 */
	public static String makeOutputString(int power, int inst) {
		return makeOutputString(power, 0.0, inst);
	}
	
	/**
	 * calculates the capi2 string to switch the specified instance, either
	 * on or off
	 * @param power	the power (0-255)
	 * @param delay		the delay 
	 * @param inst		instance number
	 * @return			the capi2 switch string
	 */
	public static String makeOutputString(int power, double delay, int inst) {
		int[] modeAndInstance = convertInstance(inst);
		String sSend = "";
		// Even instances use the "08" form, which has no power level. Any nonzero power switches
		// on, and 0x80 marks off. Example: inst 4 gives number 3, and off gives data 0x83.
		if (modeAndInstance[1] == 0) {
			sSend = "08";
			int data = modeAndInstance[0];
			if (power==0) data += 0x80;
			sSend += BinaryFunctions.byte2HexString((byte)data);
		} else if (modeAndInstance[1] == 1) {
			sSend = "1701";
			int data = modeAndInstance[0];
			sSend += BinaryFunctions.byte2HexString((byte)data);
			sSend += BinaryFunctions.byte2HexString((byte)power);
			sSend += BinaryFunctions.byte2HexString((byte)((int)(delay*10) & 0xff));
		}		
		// For an odd negative inst below -1 the remainder is -1, and the result is an empty
		// string.
		return sSend;
	}
	
	/**
	 * makes the system reset or emmergency stop command
	 */
	static String makeSysRes(boolean b) {
		String sSend = "00";
		// true sends "7A" and false sends "A7" after "00".
		sSend += b ? "7A":"A7";
		return sSend;
	}
	
	/**
	 * beepwarning message so the interne Capi2 buzzer sounds
	 * @param ontime	time that the buzzer is ON
	 * @param offtime	time that the buzzer is OFF
	 * @return	string
	 */
	static String makeBeepWarning(int ontime, int offtime) {
		String sSend = "21";
		// Each time is cut to one byte, so 256 sends as 0.
		sSend += BinaryFunctions.byte2HexString((byte)(ontime & 0xff));
		sSend += BinaryFunctions.byte2HexString((byte)(offtime & 0xff));
		return sSend;
	}
	
	/**
	 * function to make a request 
	 */
	static String makeReqMS(int inst) {
		int[] modeAndInstance = convertInstance(inst);
		String sSend = "0c";
		int data = modeAndInstance[0];
		sSend += BinaryFunctions.byte2HexString((byte)data);
		return sSend;
	}
	
	/**
	 * makes an analog request
	 */
	static String makeAnalogRequest(int inst) {
		int[] modeAndInstance = convertInstance(inst);
		String sSend = "1d";
		int data = modeAndInstance[0];
		sSend += BinaryFunctions.byte2HexString((byte)data);
		sSend += BinaryFunctions.byte2HexString((byte)5);		
		return sSend;
	}

	/**
	 * converts the instance number to the required capi2 instance number
	 */
	public static int[] convertInstance(int inst) {
		// Two instances share one number, and the parity picks the message form. Examples: 0 gives
		// {1,0}, 1 gives {1,1}, 2 gives {2,0}, 3 gives {2,1}.
		return new int[]{(inst+2)/2, (inst+2)%2};
	}
	
	/**
	 * adds the checksumto the capi2 string and makes it ready to send
	 * @param s		the capi2 string to expand with checksum and terminator		
	 * @return		adds checksum and terminator to the string, returns the string	
	 */
	public static String addChecksum(String s) {
		// Upper-cased first so the message and the appended checksum are sent in capitals.
		s = s.toUpperCase();
		int iCheckSum = calculateChecksum(s);
		String sCheckSum = BinaryFunctions.byte2HexString((byte)iCheckSum).toUpperCase();
		return s + "" + sCheckSum + "" + TERMINATOR;
	}
	
	
	/**
	 * computes the checksum
	 * @param s		the string from which the checksum must be computed
	 * @return		the checksum
	 */
	private static int calculateChecksum(String s){
		int iChecksum = 0;
		byte[] byteArray = BinaryFunctions.hexString2Bytes(s);
		for ( int lus=0 ; lus<byteArray.length ; lus++){
			// Java bytes are signed, so 0x80..0xFF add negative values. The final & 0xff still
			// gives the same low byte as an unsigned sum.
			iChecksum += byteArray[lus];
		}
		// Adds 4 plus the character count minus 2. Example for "0803": 8+3+4+2 = 17, and 255-17 =
		// 238, giving checksum EE.
		iChecksum += (4 + (s.length()-2));
		iChecksum = 255 - iChecksum;		
		// A sum above 255 goes negative here. For example, 300 gives -45, and & 0xff turns it into
		// 211.
		iChecksum = iChecksum & 0xff;
		return iChecksum;
	}
	
	
	/**
	 * converts the last 4 chars of a checksum integer value into a string
	 * @param i		the checksum value
	 * @return		the last 4 values of the checksum
	 */
	public static String checksum2Chars(int i) {
		// A negative i gives eight hex digits in two's complement, so only the last four are kept.
		// Examples: 0x1A gives "001A", 0x12345 gives "2345".
		String s = Integer.toHexString(i).toUpperCase();		
		if (s.length()>4) { // okay, if  value is longer than 4 positions, only the last 4 chars
			return s.substring(s.length()-4, s.length());
		} else {
			while (s.length()<4) {
				s = "0" + s;
			}
		}		
		return s;
	}
	
	
}

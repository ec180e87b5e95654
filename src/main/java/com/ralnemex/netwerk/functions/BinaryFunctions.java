/*
 * Converts between hex text, byte arrays, ints, floats and byte-encoded strings, and computes a
 * Modbus CRC-16 and two byte checksums. All methods are static and keep no state. Multi-byte
 * conversions put the least significant byte first unless, like byteArray2Int, they read
 * big-endian. Bad input usually yields null, 0, -1 or empty text rather than an exception.
 */
package com.ralnemex.netwerk.functions;

import java.io.UnsupportedEncodingException;

public class BinaryFunctions {

	/**
	 * Returns null for more than two digits per allowed byte; shorter text yields fewer than
	 * iNrBytes bytes.
	 */
	public static byte[] hexString2Bytes(String s, int iNrBytes) {
		if (s.length() > iNrBytes*2) return null;
		return hexString2Bytes(s);
	}

	// if length is uneven then a leading zero is added
	public static byte[] hexString2Bytes(String s) {
		// Left-padding keeps digit pairs aligned from the end: "ABC" becomes "0ABC", giving {0x0A,
		// 0xBC}.
		if (s.length()%2==1) s = "0" + s;
		try {
			byte[] bts = new byte[s.length()/2];
			for (int i=0; i<bts.length;i++) {
				// Any non-hex pair makes the whole call return null; "FF" narrows to the byte -1.
				bts[i] = (byte)Integer.parseInt(s.substring(2*i, 2*i+2), 16);
			}
			return bts;
		} catch (NumberFormatException nfe) {
			return null;
		}
	}

	public static byte hexString2Byte(String s) {
		if (s.length()==1) s = "0" + s;
		try {
			return (byte)Integer.parseInt(s,16);
		} catch (NumberFormatException nfe) {
			nfe.printStackTrace();
			// Parse failures return -1, the same byte that "FF" yields.
			return -1;
		}
	}
	
	public static String byte2HexString(byte b) {
		return int2HexString(b, 8);
	}

	public static String int2HexString(int i, int iNrBits) {
		int iMask;

		// n<=0 lever '0'
		if (iNrBits<=0) {
			return "0";
		}


		iMask = -1;
		// n<32 pas de masker aan
		if (iNrBits<32) {
			iMask = (int)Math.pow(2, iNrBits)-1;
		}
		// Keeps the low n bits (all bits when n is 32 or more) and pads to ceil(n/4) digits: 0x5
		// with n=12 gives "005", and -1 with n=8 gives "FF".
		String s = Integer.toHexString(i&iMask).toUpperCase();
		while (s.length()<(iNrBits+3)/4) s = "0"+s;
		return s;
	}

	
	public static int hexString2Int(String s, int iNrChars) throws NumberFormatException {
		// Only the first iNrChars characters are parsed: "12345" with 2 gives 0x12 = 18; non-hex
		// text throws.
		if (s.length()>iNrChars) { s = s.substring(0, iNrChars); }
		return Integer.parseInt(s, 16);
	}

	public static String byteArray2HexString(byte[] ba) {
		String s = "";
		for (byte b : ba) {
			s = s + byte2HexString(b);
		}
		return s;
	}
	
	public static String byteArray2HexString(byte[] ba, int iLength) {
		String s = "";
		int iCount = 0;
		for (byte b : ba) {
			s = s + byte2HexString(b);
			iCount++;
			// The check follows the increment, so an iLength of zero or less converts the whole
			// array.
			if (iCount==iLength) break;
		}
		return s;
	}
	
	public static String byteArray2String(byte[] ba, int iStartByte, int iLength) {
		StringBuilder buf = new StringBuilder();
		for (int i = iStartByte; i < ba.length; i++) {
			if (i >= (iStartByte + iLength)) break;
			// Bytes become chars without charset decoding; a 0xFF byte ends the string by pushing
			// i past the loop bound.
			if (ba[i] != (byte)0xFF) buf.append((char)ba[i]);
			else i = ba.length;
		}
		return buf.toString().trim();
	}
	
	public static String byteArray2StringLengthInFirstByte(byte[] ba, int iStartByte, int iMaxLength) {
		int l = ba[iStartByte] & 0xFF;
		if (l > iMaxLength) {
			// Overwrites the caller's prefix byte with the cap: prefix 40 with max 20 returns 20
			// bytes of text plus "...".
			ba[iStartByte] = (byte) (iMaxLength & 0xFF);
			return byteArray2StringLengthInFirstByte(ba,iStartByte) + "...";
		}
		else return byteArray2StringLengthInFirstByte(ba,iStartByte);
	}
	
	public static String byteArray2StringLengthInFirstByte(byte[] ba, int iStartByte) {
		// The unsigned first byte gives the UTF-8 byte count of the text that follows; a prefix of
		// 0 yields empty text.
		byte[] ba2 = new byte[ba[iStartByte] & 0xFF];
		
		int i = 0;
		int j = iStartByte + 1;
		while (i < ba2.length) {
			ba2[i] = ba[j];
			i++;
			j++;
		}
		
		String s = "";
		
		try {
			s = new String(ba2, "UTF-8"); 
		} catch (UnsupportedEncodingException ex) {
			ex.printStackTrace();
		}
		
		return s;
	}
	
	public static String byteArray2StringLengthAndControlByte(byte[] ba, int iStartByte) {
		String s = "";
		try {
			int start = iStartByte+2;
			// The length byte counts itself and the control byte, so 7 means 5 text bytes from
			// iStartByte+2; below 2 the negative length throws an exception that this catch does
			// not handle.
			int len = (ba[iStartByte] & 0xFF)-2;
			int type = ba[iStartByte+1];
			s = new String(ba, start, len, type==0?"UTF-16":"UTF-8"); 
		} catch (UnsupportedEncodingException ex) {
			ex.printStackTrace();
		}
		
		return s;
		
	}
	
	/**
	 * Returns the IEEE 754 bit pattern least significant byte first, e.g. 1.0f (0x3F800000) gives
	 * {0x00, 0x00, 0x80, 0x3F}.
	 */
	public static byte[] IEEE754Float2Binary(float f) {

		// Convert the float to ieee754 bits
		int i = Float.floatToIntBits(f);

		// now create the byte array (little-endian).
		return int2ByteArray(i);
	}
	
	public static float binary2IEEE754Float(byte[] ba) {
		return binary2IEEE754Float(ba,0);
	}
	
	/**
	 * The lowest address is the least significant byte, making this the inverse of
	 * IEEE754Float2Binary.
	 */
	public static float binary2IEEE754Float(byte[] ba, int iStartByte) {
		// convert the 4 bytes (little-endian) to a single float.
		return Float.intBitsToFloat(((ba[iStartByte+3] & 0xFF) << 24) +
				((ba[iStartByte+2] & 0xFF) << 16) +
				((ba[iStartByte+1] & 0xFF) << 8) +
				((ba[iStartByte] & 0xFF)));
	}

	/**
	 * b3 lands in bits 0 to 7 and b0 in bits 24 to 31 of the float's bit pattern.
	 */
	public static float binary2IEEE754Float(byte b3, byte b2, byte b1, byte b0) {
		// convert the 4 bytes (first argument is the least significant byte) to a single float.
		return Float.intBitsToFloat(((b0 & 0xFF) << 24) +
				((b1 & 0xFF) << 16) +
				((b2 & 0xFF) << 8) +
				((b3 & 0xFF)));
	}

	public static byte[] int2ByteArray(int iVal) {
		byte[] ba = new byte[4];
		for (int i = 0; i < 4; i++) {
			int offset = i * 8;
			ba[i] = (byte) ((iVal >> offset) & 0xFF);
		}
		return ba;
	}
	
	public static byte[] int2ByteArray(int iVal, int iNrBytes) {
		byte[] ba = new byte[iNrBytes];
		for (int i = 0; i < iNrBytes; i++) {
			int offset = i * 8;
			ba[i] = (byte) ((iVal >> offset) & 0xFF);
		}
		return ba;
	}
	
	public static byte int2Byte(int iByte) {
		return (byte) (iByte & 0xFF);
	}
	
	public static int byteArrayToIntLittleEndian(byte[] b) {
		int len = b.length;
		int value = 0;
		int shift;
		for (int i = 0; i < len; i++) {
			shift = (len - 1 - i) * 8;
			value += (b[len - 1 - i] & 0x000000FF) << shift;
		}
		return value;
	}

	
	/**
	 * Big-endian over the half-open range [startbyte, endbyte): bytes {0x12, 0x34} with 0 and 2
	 * give 0x1234.
	 */
	public static int byteArray2Int(byte[] ba, int startbyte, int endbyte) {
		int iNrBytes = (endbyte-startbyte);
		// A range over four bytes prints a message and returns 0; an empty or reversed range also
		// gives 0.
		if (iNrBytes > 4) {
			System.err.println("byteArray2Int (endbit-startbit) > 4 !!!");
			return 0;
		}
		
		int iResult = 0;
		int iCurByte;
		int shift;
		for (int i = startbyte; i < endbyte; i++) {
			iCurByte = (ba[i] & 0xFF);
			shift = (endbyte - 1 - i) * 8;
			iResult = iResult + (iCurByte << shift);
		}
		
		return iResult;
	}
	
	public static int byteArray2IntLittleEndian(byte[] ba, int startbyte, int endbyte) {
		int iNrBytes = (endbyte-startbyte);
		if (iNrBytes > 4) {
			System.err.println("byteArray2IntLittleEndian (endbit-startbit) > 4 !!!");
			return 0;
		}
		
		int iResult = 0;
		int iCurByte;
		int shift;
		for (int i = startbyte; i < endbyte; i++) {
			iCurByte = (ba[i] & 0xFF);
			shift = (i-startbyte) * 8;
			iResult = iResult + (iCurByte << shift);
		}
		
		return iResult;
	}
	
	public static int byte2UnsignedInt(byte b) {
		return (b & 0xFF);
	}
	
	/**
	 * CRC-16/Modbus: start at 0xFFFF, XOR in each byte, then shift right eight times, XOR-ing
	 * 0xA001 whenever a 1 bit drops out.
	 */
	public static int byteArray2ModBusCRC(byte[] message, int length) {
		int CRC = 0xFFFF;
		
		for (int i = 0; i < length; i++) {
			CRC = (message[i] & 0xFF) ^ CRC;
			
			for (int j = 0; j < 8; j++) {
				if ((CRC & 0x0001)==0x0001) {
					CRC = CRC >> 1;
					CRC = CRC ^ 0xA001;
				} else {
					CRC = CRC >> 1;
				}
			}
		}

		return CRC;
	}
	
	public static int intArray2ModBusCRC(int[] message, int length) {
		int CRC = 0xFFFF;
		
		for (int i = 0; i < length; i++) {
			// Entries are not masked, so each must already be in 0..255.
			CRC = (message[i]) ^ CRC;
			
			for (int j = 0; j < 8; j++) {
				if ((CRC & 0x0001)==0x0001) {
					CRC = CRC >> 1;
					CRC = CRC ^ 0xA001;
				} else {
					CRC = CRC >> 1;
				}
			}
		}

		return CRC;
	}

	public static int calculateCRC(String message){
        // A trailing odd character is dropped; "0103" becomes {0x01, 0x03}.
        int length = message.length() / 2;
 
        int[] data = new int[length];
 
        for(int i=0; i<length; i++){
            String buffer = "" + message.charAt(i*2) + message.charAt(i*2+1);
            data[i] = Integer.parseInt(buffer, 16);
        }
 
        return intArray2ModBusCRC(data,length);
    }
  
    public static String appendModBusCRC(String message, boolean hasHardwareBug){
    	String value = Integer.toHexString(calculateCRC(message)).toUpperCase();
      
        while(value.length() < 4){
        	value = "0" + value;
        }
 
        if(hasHardwareBug){
        	// Swaps the two bytes of text, so CRC 0x1234 is appended as "3412" instead of "1234".
        	String tmp = value.substring(2) + value.substring(0, 2);
        	value = tmp;
        }
 
        return message + value;
    }
	public static byte[] makeWPCChecksum(byte[] ba) {

		byte A = (byte) 255;
		byte B1 = (byte) 0;
		for (int i = 0; i < ba.length; i++) {
			// Only the low eight bits survive each cast, so A is (255 + byte sum) mod 256 and B1
			// sums each A; {0x02} gives {0x01, 0x01}.
			A = (byte) ((A + ba[i]) % 256);
			B1 = (byte) ((B1 + A) % 256);
		}
		return new byte[] { (byte) (A & 0xFF), (byte) (B1 & 0xFF) };
	}
	
	/**
	 * 
	 * @param message - the messagebytes
	 * @param bChecksumAlreadyIncluded - true: The checksum is already included in the message and may be skipped.
	 * 								   false: The checksum is not included in the message and have to be calculated over all bytes.
	 * @return The checksum upon the given message bytes
	 */
	public static byte makeGensetChecksum(byte[] message, boolean bChecksumAlreadyIncluded) {
		int checksum = 0;
		int i3=0;
		int iBytes = message.length;
		if (bChecksumAlreadyIncluded) iBytes--; // the checksum is already included in the message and will be skipped
		while (i3<iBytes) {
			// Adds signed bytes, whose low eight bits match an unsigned sum, so {0x10, 0x20, 0x30}
			// gives 0x60, or 0x30 when the last byte is skipped.
			checksum += message[i3++];
		}
		return (byte)(checksum&0xFF); // we request byte ...
	}
	
	// don't use the HexString .. to be confident we've got the bytes we want 
	public static int[] byteArray2IntAray(byte[] data) {
		int[] i = new int[data.length];
		for (int j=0; j<data.length; j++) {
			i[j] = data[j]&0xFF;
		}
		return i;
	}

	public static int getValueInByte(int iVal, int iStart, int iNrBits) {
		if ((iNrBits<1) || (iStart<0) || (iNrBits>8)) return 0;
		
		int iReturn = 0;
		for (int i=0; i<iNrBits; i++) {
			// Copies bit i+iStart to bit i: 0xB4 (10110100) with start 2 and 3 bits takes bits
			// 4..2 = 101, giving 5.
			iReturn += ((iVal>>(i+iStart))&0x01)<<i;
		}
		return iReturn;
	}
	
	/** iPos: 0 es LSB, 7 MSB
	 * 
	 * @param iVal
	 * @param iPos
	 * @return 
	 */
	public static boolean checkBit(int iVal, int iPos) {
		return (((iVal>>iPos)&0x01)!=0);
	}

	public static int setBit(int iVal, int iPos, boolean bValue) {
		if (bValue) return iVal| (1<<iPos); 
		return iVal & ~(1<<iPos);
	}

	public static int toggleBit(int iVal, int iPos) {
		if (!(checkBit(iVal, iPos))) return iVal| (1<<iPos);
		return iVal & ~(1<<iPos);
	}

}

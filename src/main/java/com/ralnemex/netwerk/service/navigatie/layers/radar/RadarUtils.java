package com.ralnemex.netwerk.service.navigatie.layers.radar;

public class RadarUtils
{

	/**
	 * Converts a byte to a two character hex string.
	 * 
	 */
	public static String byte2TwoChars(byte value)
	{
		// toHexString sign-extends negative bytes, e.g. (byte)0xAB gives "ffffffab", so only the
		// last two characters are kept. A single digit is padded: 5 gives "05".
		String s = "";

		s = Integer.toHexString(value);
		if (s.length() > 2)
		{
			s = s.substring(s.length() - 2, s.length());
		}
		else if (s.length() == 1)
		{
			s = "0" + s;
		}
		return s;
	}

	/**
	 * Converts the first bytes of an array to a hex string, with a line break
	 * after every 50 bytes.
	 * 
	 * @param ba
	 *            bytes used for conversion
	 * @param length
	 *            number of bytes to convert
	 * @return Hex string of the bytes
	 */
	public static String byte2HexString(byte[] ba, int length)
	{
		String s = "";
		String sTemp = "";
		// length must not exceed ba.length, or an ArrayIndexOutOfBoundsException is thrown. A line
		// break follows every 50th byte, so 50 bytes give 100 characters and then "\r\n".
		for (int lus = 0; lus < length; lus++)
		{
			sTemp = RadarUtils.byte2TwoChars(ba[lus]);
			s += sTemp;

			if ((lus + 1) % 50 == 0)
				s += "\r\n";
		}
		return s;
	}

	/**
	 * Converts the first bytes of an array to a hex string buffer, with a line
	 * break after every 50 bytes.
	 * 
	 * @param ba
	 *            bytes used for conversion
	 * @param length
	 *            number of bytes to convert
	 * @return Hex string of the bytes
	 */
	public static StringBuffer byte2HexStringBuffer(byte[] ba, int length)
	{
		StringBuffer sb = new StringBuffer();

		String sTemp = "";
		for (int lus = 0; lus < length; lus++)
		{
			sTemp = RadarUtils.byte2TwoChars(ba[lus]);
			sb.append(sTemp);

			if ((lus + 1) % 50 == 0)
				sb.append("\r\n");
		}
		return sb;
	}

	public static byte[] hexString2Bytes(String hex)
	{
		// An odd-length string drops its last character: "abc" gives one byte. "ff" gives -1, and
		// non-hex characters throw NumberFormatException.
		byte[] bts = new byte[hex.length() / 2];
		for (int i = 0; i < bts.length; i++)
		{
			bts[i] = (byte) Integer.parseInt(
				hex.substring(2 * i, 2 * i + 2), 16);
		}
		return bts;
	}

	/**
	 * Delivers a string that represents the binary form of the specified byte,
	 * i.e. a byte of 01101001 will result in a string "1101001". Conversely, a
	 * byte of 00000101 will result in a string "101".
	 * 
	 * @param b
	 *            byte to convert
	 * @return String of binary representation of a byte
	 */
	public static String byte2BinaryString(byte b)
	{
		// Negative bytes sign-extend to 32 bits and are trimmed to the last 8: -1 gives
		// "11111111".
		String s = Integer.toBinaryString((int) b);
		if (s.length() > 8)
		{
			s = s.substring(s.length() - 8, s.length());
		}
		return s;
	}

	public static int byteToInt(byte b)
	{
		int myInteger = b;
		// The mask maps the signed byte to 0..255: (byte)-1 gives 255.
		myInteger = myInteger & 0xff;
		return myInteger;
	}

	/**
	 * Accepts indices 0x00 to 0x13, the same set as GetRangeNM. Any other value returns an empty
	 * string.
	 */
	public static String GetHexRange(int value)
	{
		String sRange = "";
		switch (value) {
		case 0:
			sRange = "000e7";
			break;
		case 0x01:
			sRange = "001cf";
			break;
		case 0x02:
			sRange = "0039e";
			break;
		case 0x03:
			sRange = "0056d";
			break;
		case 0x04:
			sRange = "0073c";
			break;
		case 0x05:
			sRange = "00ada";
			break;
		case 0x06:
			sRange = "00e78";
			break;
		case 0x07:
			sRange = "015b4";
			break;
		case 0x08:
			sRange = "01cf0";
			break;
		case 0x09:
			sRange = "02b68";
			break;
		case 0x0a:
			sRange = "039e0";
			break;
		case 0x0b:
			sRange = "056d0";
			break;
		case 0x0c:
			sRange = "073c0";
			break;
		case 0x0d:
			sRange = "0ada0";
			break;
		case 0x0e:
			sRange = "0e780";
			break;
		case 0x0f:
			sRange = "10470";
			break;
		case 0x10:
			sRange = "15b40";
			break;
		case 0x11:
			sRange = "1cf00";
			break;
		case 0x12:
			sRange = "208e0";
			break;
		case 0x13:
			sRange = "2b680";
			break;
		default:
			break;
		}
		return sRange;
	}

	/**
	 * Accepts indices 0x00 to 0x13. Any other value falls back to 0.125, the same as index 0.
	 */
	public static double GetRangeNM(int value)
	{
		double dRange = 0.125;
		switch (value){
		case 0x00:
			dRange = 0.125;
			break;
		case 0x01:
			dRange = 0.25;
			break;
		case 0x02:
			dRange = 0.5;
			break;
		case 0x03:
			dRange = 0.75;
			break;
		case 0x04:
			dRange = 1.0;
			break;
		case 0x05:
			dRange = 1.5;
			break;
		case 0x06:
			dRange = 2.0;
			break;
		case 0x07:
			dRange = 3.0;
			break;
		case 0x08:
			dRange = 4.0;
			break;
		case 0x09:
			dRange = 6.0;
			break;
		case 0x0a:
			dRange = 8.0;
			break;
		case 0x0b:
			dRange = 12.0;
			break;
		case 0x0c:
			dRange = 16.0;
			break;
		case 0x0d:
			dRange = 24.0;
			break;
		case 0x0e:
			dRange = 32.0;
			break;
		case 0x0f:
			dRange = 36.0;
			break;
		case 0x10:
			dRange = 48.0;
			break;
		case 0x11:
			dRange = 64.0;
			break;
		case 0x12:
			dRange = 72.0;
			break;
		case 0x13:
			dRange = 96.0;
			break;
		default:
			break;
		}
		return dRange;
	}

}

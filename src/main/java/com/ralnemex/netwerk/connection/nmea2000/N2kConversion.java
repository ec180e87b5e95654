/*
 * Converts NMEA 2000 payload bytes to binary or hex text and parses hex text back into bytes.
 */
package com.ralnemex.netwerk.connection.nmea2000;

public class N2kConversion {
    public N2kConversion(){
        
    }
    
    /**
     * Each byte is written least significant bit first and followed by a space, so 0x01 becomes
     * "10000000 " and 0x06 becomes "01100000 ".
     */
    public static String getBinaryString(byte[] data)
    {
        String result = "";
        for(int i = 0; i<data.length;i++)
        {
            byte a = data[i];
            String subString = "";
           for (int s = 0; s < 8; s++) {
                if (((a & 0xFF) >> s) % 2 > 0) {
                  subString += '1';
                } else {
                  subString += '0';
                }
              if((s+1)%8 == 0)
              {
                subString += " ";
              }
           }
           result += subString;
        }
        
        return result;   
    }
	public static String getHexString(byte []b) {
        return getHexString(b, b.length);
    }
	
	/*
	ex. getHexString({0x0A,0x00,(byte)0xFF})
        output -> 0a00ff
	*/
    public static  String getHexString(byte []b, int length) {
	  String result = "";
	  for (int i=0; i < length; i++) {
	    String str = Integer.toString((b[i] & 0xFF), 16);
	
	    if(str.length() == 1){
	        str = "0"+str;
	    }
	
	    result = result + str;
	  }
	  return result;
    }
    
    /**
     * Each pair of characters becomes one byte, so "0aff" gives {0x0A, (byte)0xFF}. Non-hex
     * characters make parseInt throw NumberFormatException.
     */
    public static byte[] fromHexString(String hexString) {
        if (hexString.length() % 2 != 0) {
            throw new IllegalArgumentException(
                    "Input string must contain an even number of characters");
        }
        final byte result[] = new byte[hexString.length()/2];
        final char enc[] = hexString.toCharArray();
        for (int i = 0; i < enc.length; i += 2) {
            StringBuilder curr = new StringBuilder(2);
            curr.append(enc[i]).append(enc[i + 1]);
            result[i/2] = (byte) Integer.parseInt(curr.toString(), 16);
        }
        return result;
    }
}

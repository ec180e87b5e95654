/*
 * Wraps one received NMEA sentence with its creation time in milliseconds and an optional matching
 * NMEASyntax; a non-null syntax is what makes the sentence count as recognised. The static
 * isValidNMEAString checks the framing, and optionally the hex checksum, on raw text before a
 * sentence is built. Instances sort by their raw text.
 */
package com.ralnemex.netwerk.service.navigatie.layers.nmea;

public class NMEAString extends NMEASkeleton implements Comparable {
  private NMEASyntax    mySyntax = null;
  private long          timeStamp = -1;

  public NMEAString(String data) {
    super(data);
    timeStamp = System.currentTimeMillis();
  }

  public void updateTimeStamp() {
    timeStamp = System.currentTimeMillis();
  }

  /**
   * Compares the first six characters, so raw text shorter than six throws from substring.
   */
  public boolean isTMQString() {
	if (rawString.substring(0, 6).equals("$PTMQA"))
      return true;
	return false;
  }

  static public boolean isValidNMEAString(String rawnmea, boolean bCheckChecksum) {
    if (rawnmea == null)
      return false;
    int length = rawnmea.length();
    if (length == 0)
      return false;
    if ((rawnmea.charAt(0) != '$') && (rawnmea.charAt(0) != '!')) 
      return false;
    // A valid sentence must end with CR then LF, in that order.
    if (rawnmea.charAt(length-2) != '\r')
      return false;
    if (rawnmea.charAt(length-1) != '\n')
      return false;    
    if (!bCheckChecksum) {
      return true;
    } else {
      try {
    	int iChecksumPos = rawnmea.indexOf("*");
      if (iChecksumPos == -1)
    	return false;
    	// The checksum is read as hex between '*' and the CR, so "*4F\r\n" gives 79; a missing CR
    	// or bad hex throws into the catch and returns false.
    	int checksum1 = Integer.valueOf(rawnmea.substring(iChecksumPos+1,rawnmea.indexOf((char)13)), 16);
        int checksum2 = NMEAFunctions.calculateChecksum(rawnmea);
        if (checksum1 != checksum2) 
          return false;
        else 
          return true;        
      } catch (Exception ex) {
        return false;
      }    
    }
  }

  public boolean isEncapsulatedAIS() {
    // A leading '!' rather than '$' marks an encapsulated sentence.
    return ((rawString != null) && (rawString.charAt(0) == '!'));
  }

  public void setSyntax(NMEASyntax syntax) {
    mySyntax = syntax;
  }

  public NMEASyntax getSyntax() {
    return mySyntax;
  }

  public boolean isRecognised() {
    return (mySyntax != null);
  }

  @Override
  public String getDebugInfo() {
    // Drops the two-character CR LF terminator for display.
    if (rawString.length() < 2)
      return "empty";
    return rawString.substring(0 , rawString.length()-2);
  }

  public long getTimeStamp() {
    return timeStamp;
  }

  @Override
  public int compareTo(Object other) {
    // The argument is cast, so comparing with anything other than an NMEAString throws
    // ClassCastException.
    return getRawString().compareTo(((NMEAString)other).getRawString());
  }

}

/*
 * Holds one raw NMEA sentence and derives its three-character type and its comma count from it
 * once, in the constructor; subclasses read the protected fields directly. setRawString replaces
 * only the text, so the type and count keep their values from construction.
 */
package com.ralnemex.netwerk.service.navigatie.layers.nmea;

public class NMEASkeleton {
  protected String rawString = null;
  protected int    myParamCount = 0;
  protected String myType = null;

  public NMEASkeleton(String data) {
    rawString = data;
    myType = getNMEAType(rawString);
    myParamCount = getParamCount(rawString);
  }

  /**
   * Takes characters 3 to 5, after the start character and two-character talker prefix, so
   * "$GPGGA,..." gives "GGA"; strings shorter than six characters give null.
   */
  static public String getNMEAType(String rawnmea) {
    if (rawnmea.length() < 6)
      return null;
    return rawnmea.substring(3, 6);
  }

  /**
   * Counts separators, not fields, so "$GPGGA,1,2" gives 2.
   */
  public static int getParamCount(String rawnmea) {
    int count = 0;
    for(int i=0,l=rawnmea.length();i<l;i++) 
      if (rawnmea.charAt(i) == ',') 
        count++;
    return count;
  }

  public String getDebugInfo() {
    return "nmeastring: myParamCount=" + myParamCount + " myType=" + myType;
  }

  public String getRawString() {
    return rawString;
  }

  public int getMyParamCount() {
    return myParamCount;
  }

  public String getMyType() {
    return myType;
  }

  public void setRawString(String raw) {
    rawString = raw;
  }

}

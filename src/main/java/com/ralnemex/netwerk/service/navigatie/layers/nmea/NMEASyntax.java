/*
 * Parses a syntax template sentence whose text ends in the literal characters "<CR><LF>",
 * splitting everything after the first comma into an array of data type names.
 */
package com.ralnemex.netwerk.service.navigatie.layers.nmea;

public class NMEASyntax extends NMEASkeleton {
  private String[] myDataTypes; 

  public NMEASyntax(String data) {
    super(data);
    extractDataTypes();
  }

  private void extractDataTypes() {
    String syntaxData = rawString.substring(rawString.indexOf(',')+1 , rawString.length()-8); // 8 = length of the trailing "<CR><LF>"
    // String.split drops trailing empty strings, so a template ending in empty fields gives fewer
    // types than its comma count.
    myDataTypes = syntaxData.split(",");
  }

  public String[] getDataTypes() {
    return myDataTypes;
  }

  /**
   * A null argument throws rather than returning false.
   */
  static public boolean isValidNMEASyntax(String rawnmea) {
    if (rawnmea.length() <= 0)
      return false;
    if (((rawnmea.charAt(0) == '!') || (rawnmea.charAt(0) == '$')) && (rawnmea.endsWith("<CR><LF>")))
      return true;
    else
      return false;
  }

}

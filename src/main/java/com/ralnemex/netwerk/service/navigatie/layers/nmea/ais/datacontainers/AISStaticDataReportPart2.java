/*
 * Holds the second part of a static data report: ship type, vendor ID, callsign and the four
 * distances that give hull length and width. The fields are either cut from bit positions 41 to
 * 170 of a decoded message or passed in and set directly. getAISData renders the callsign, type,
 * length and width as localized tab-separated lines. It prefers a stored length or width over the
 * dimension sums. systemOutputMessage prints the decoded fields to standard output.
 */
package com.ralnemex.netwerk.service.navigatie.layers.nmea.ais.datacontainers;

import com.ralnemex.netwerk.general.Settings;
import com.ralnemex.netwerk.service.navigatie.layers.nmea.ais.AISFunctions;

import java.util.BitSet;
import java.util.Locale;
import java.util.ResourceBundle;

public class AISStaticDataReportPart2 {

  private int ship_type;
  private String vendorID;
  private String callSign;
  private int dim_bow = 0;
  private int dim_stern  = 0;
  private int dim_port  = 0;
  private int dim_starboard  = 0;
  private int spare;
  private int flag;
  private double length = 0;
  private double width = 0;
  /**
   * Resolved when each instance is created, in the language Settings gives at that moment, before
   * any constructor body runs.
   */
  private ResourceBundle labels = ResourceBundle.getBundle("language_navigatie", new Locale(Settings.getInstance().getResourceLanguage()));

  public AISStaticDataReportPart2() {
      super();
  }

  /**
   * vendorID, spare and flag are not set here, so vendorID stays null and systemOutputMessage
   * prints it as "null".
   */
  public AISStaticDataReportPart2(int _shipType, String _callsign, int _dim_bow, int _dim_stern, int _dim_port, int _dim_starboard) {
    super();
    ship_type = _shipType;
    callSign  = _callsign;
    dim_bow = _dim_bow;
    dim_stern = _dim_stern;
    dim_port = _dim_port;
    dim_starboard = _dim_starboard;
  }

  /**
   * Each field uses a fixed position range. length and width are not part of the message and stay
   * 0, so getAISData falls back to the dimension sums.
   */
  public AISStaticDataReportPart2(BitSet bsAIS) {
    ship_type = AISFunctions.getUnsignedIntFromBitSet(bsAIS, 41, 48);
    vendorID = AISFunctions.getStringFromBitSet(bsAIS, 49, 90);
    callSign = AISFunctions.getStringFromBitSet(bsAIS, 91, 132);
    dim_bow = AISFunctions.getUnsignedIntFromBitSet(bsAIS, 133, 141);
    dim_stern  = AISFunctions.getUnsignedIntFromBitSet(bsAIS, 142, 150);
    dim_port  = AISFunctions.getUnsignedIntFromBitSet(bsAIS, 151, 156);
    dim_starboard  = AISFunctions.getUnsignedIntFromBitSet(bsAIS, 157, 162);
    spare = AISFunctions.getUnsignedIntFromBitSet(bsAIS, 163, 168);
    flag = AISFunctions.getUnsignedIntFromBitSet(bsAIS, 169, 170);
    
  }
  
  /**
   * String concatenation shows a null callsign, as left by the no-argument constructor, as the
   * text "null".
   */
  public String getAISData(){
    String s ="";
    s = s +labels.getString("callsign")+"\t"+getCallSign()+"\r\n"; 
    s = s +labels.getString("shiptype")+"\t"+AISFunctions.getShipTypeString(getShip_type())+"\r\n";
    // With no stored length, bow 120 plus stern 30 gives a line ending in 150m; a stored 149.5 is
    // shown as 149.5m instead.
    if(Double.isNaN(length)||length==0){
      int l = dim_bow + dim_stern;
      s = s +labels.getString("length")+"\t"+ l + "m\r\n";
    }
    else{
      s = s +labels.getString("length")+"\t"+ length + "m\r\n";
    }
    // Width follows the same rule: port 10 plus starboard 12 gives 22m.
    if(Double.isNaN(width)||width==0){
      int w = dim_port + dim_starboard;
      s = s +labels.getString("width")+"\t"+ w + "m\r\n";
    }
    else{
      s = s +labels.getString("width")+"\t"+ width + "m\r\n";
    }

    
    return s;
  }

  public void systemOutputMessage() {
    System.out.println("shipType " + getShipType());
    System.out.println("vendorID " + getVendorID());
    System.out.println("callSign " + getCallSign());
    System.out.println("dim_bow " + getDim_bow());
    System.out.println("dim_stern " + getDim_stern());
    System.out.println("dim_port " + getDim_port());
    System.out.println("dim_starboard " + getDim_starboard());
    System.out.println("spare " + getSpare());
    System.out.println("flag " + getFlag());
  }
  
  public int getShipType() {
    return getShip_type();
  }

  public String getVendorID() {
    return vendorID;
  }

  public String getCallSign() {
    return callSign;
  }

  public int getDim_bow() {
    return dim_bow;
  }

  public int getDim_stern() {
    return dim_stern;
  }

  public int getDim_port() {
    return dim_port;
  }

  public int getDim_starboard() {
    return dim_starboard;
  }

  public int getSpare() {
    return spare;
  }

  public int getFlag() {
    return flag;
  }

  public int getShip_type() {
    return ship_type;
  }

  public void setShip_type(int ship_type) {
    this.ship_type = ship_type;
  }
  
  public void setVendorID(String vendorID) {
    this.vendorID = vendorID;
  }

  public void setCallSign(String callSign) {
    this.callSign = callSign;
  }
  
  public void setDim_bow(int dim_bow) {
    this.dim_bow = dim_bow;
  }
  
  public void setDim_stern(int dim_stern) {
    this.dim_stern = dim_stern;
  }
  
  public void setDim_port(int dim_port) {
    this.dim_port = dim_port;
  }
  
  public void setDim_starboard(int dim_starboard) {
    this.dim_starboard = dim_starboard;
  }
  
  public void setSpare(int spare) {
    this.spare = spare;
  }
  
  public void setFlag(int flag) {
    this.flag = flag;
  }
  
  /**
   * A value other than 0 or NaN here replaces the bow-plus-stern sum in getAISData; setWidth does
   * the same for port plus starboard.
   */
  public void setLength(double d) {
    length = d;
  }

  public void setWidth(double d) {
    width = d;
  }

  public double getLength() {
    return length;
  }
  
  public double getWidth() {
    return width;
  }
}

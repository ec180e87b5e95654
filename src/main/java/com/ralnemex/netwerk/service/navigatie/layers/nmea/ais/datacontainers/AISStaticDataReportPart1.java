/*
 * Holds the ship name from the first part of a static data report, either decoded from bit
 * positions 41 to 160 or set directly, and formats it as a two-line localized text.
 */
package com.ralnemex.netwerk.service.navigatie.layers.nmea.ais.datacontainers;

import com.ralnemex.netwerk.general.Settings;
import com.ralnemex.netwerk.service.navigatie.layers.nmea.ais.AISFunctions;

import java.util.BitSet;
import java.util.Locale;
import java.util.ResourceBundle;

public class AISStaticDataReportPart1 {
  
  private String name = "";
  /**
   * Only setFlag writes this; the bit-set constructor reads the name alone.
   */
  private int flag;
  /**
   * Resolved when each instance is created, in the language Settings reports at that moment;
   * getBundle throws MissingResourceException if no matching bundle exists.
   */
  private ResourceBundle labels = ResourceBundle.getBundle("language_navigatie", new Locale(Settings.getInstance().getResourceLanguage()));

  public AISStaticDataReportPart1() {
      super();
  }

  public AISStaticDataReportPart1(String shipName) {
      super();
      this.name = shipName;
  }

  
  public AISStaticDataReportPart1(BitSet bsAIS) {

    name = AISFunctions.getStringFromBitSet(bsAIS, 41, 160);
  }

  public String getAISData(){
    String s ="";
    s = s +labels.getString("classbstaticreport") +":\r\n";
    s = s +labels.getString("name")+"\t"+getShipName()+"\r\n"; 
    return s;
  }
  
  public void systemOutputMessage() {
    System.err.println("shipName " + getShipName());
  }
  
  public String getShipName() {
    return name;
  }

  public void setShipName(String shipName) {
    this.name = shipName;
  }

  public int getFlag() {
    return flag;
  }

  public void setFlag(int flag) {
    this.flag = flag;
  }
}

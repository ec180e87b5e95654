/*
 * Lists wind reference types, each with a numeric id, an English name and a label key. The static
 * helpers translate between a selection index, which is the declaration order, and the id; both
 * fall back to 0 when there is no match.
 */
package com.ralnemex.netwerk.service.navigatie.layers.nmea;

public enum WindType {
  WIND_TYPE_NORTH_TRUE(5,"North True","lblWindTypeNorthTrue"),
  WIND_TYPE_NORTH_MAGN(6,"North Magnetic","lblWindTypeNorthMagnetic"),
  WIND_TYPE_VESSEL_APPARENT(1,"Vessel Apparent","lblWindTypeVesselApparent"),
  WIND_TYPE_VESSEL_TRUE(2,"Vessel True","lblWindTypeVesselTrue");
  
  int     id = 0;
  String  nameEnglish = "";
  String  label = ""; 
  
  WindType(int id, String nameEnglish, String label) {
    this.id = id;
    this.nameEnglish = nameEnglish;
    this.label = label;
  }

  /**
   * index is the declaration position, not the id: getWindType(0) is WIND_TYPE_NORTH_TRUE, and an
   * out-of-range index throws.
   */
  static public WindType getWindType(int index) {
    return WindType.values()[index];
  }
  
  static public String[] enumsToStringArray() {
    String[] results = new String[values().length];
    int count = 0;
    for (WindType each : values()) {
      results[count] = each.nameEnglish;
      count++;
    }
    return results;
  }

  /**
   * For example, id 1 gives index 2; an unknown id also gives index 0, the north-true entry.
   */
  static public int id2Index(int windOverlayReference) {
    for (int i=0 ; i < values().length ; i++)
      if (values()[i].id == windOverlayReference)
        return i;
    return 0;
  }

  static public int index2Id(int selectedIndex) {
    if ((selectedIndex >= 0) && (selectedIndex < values().length))
      return values()[selectedIndex].id;
    return 0;
  }

}

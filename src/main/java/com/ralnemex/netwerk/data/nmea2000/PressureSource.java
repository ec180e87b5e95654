/*
 * Lists the pressure source kinds, each with a numeric id and a display description; getById turns
 * a received id back into a constant.
 */
package com.ralnemex.netwerk.data.nmea2000;

public enum PressureSource {
  // @formatter:off
  ATM_PRESSURE                      (0, "Atmospheric Pressure"),
  WATER_PRESSURE                    (1, "Water Pressure"),
  STEAM_PRESSURE                    (2, "Steam Pressure"),
  COMPR_AIR_PRESSURE                (3, "Compressed Air Pressure"),
  HYDRAULIC_PRESSURE                (4, "Hydraulic Pressure"),
  FILTER_PRESSURE                   (5, "Filter Pressure"),
  ALTIMITER_SETTING                 (6, "Altimiter Setting"),
  OIL_PRESSURE                      (7, "Oil Pressure"),
  FUEL_PRESSURE                     (8, "Fuel Pressure"),
  RESERVED                         (253, "Reserved"),
  ERROR                            (254, "Error");
  // @formatter:on

  int id = 0;
  String description = "";

  PressureSource(int id, String s1) {
    this.id = id;
    description = s1;
  }

  /**
   * Searches all constants in turn; any id without a match, such as 9 or -1, yields ERROR rather
   * than null.
   */
  public static PressureSource getById(int id) {
    for (PressureSource ps : PressureSource.values()) {
      if (ps.getId() == id) {
        return ps;
      }
    }
    return ERROR;
  }

  public int getId() {
    return this.id;
  }

  public String getDescription() {
    return description;
  }

  @Override
  public String toString() {
    // Combines both fields, e.g. "Oil Pressure (7)"; combo boxes that hold these constants display
    // this text.
    return this.getDescription() + " (" + this.id + ")";
  }

}

/*
 * Holds fixed values for a Marvair unit: the allowed target temperature range in Fahrenheit,
 * numeric action codes, and the functional modes with their display texts.
 */
package com.ralnemex.netwerk.data.marvair;

public class MarvairConstants {

    public static final int TARGET_TEMP_F_MIN = 55;
    public static final int TARGET_TEMP_F_MAX = 85;


    public static final int ACTION_ONOFF               = 1;
    public static final int ACTION_TARGET_TEMP         = 2;
    public static final int ACTION_AIR_BLOWER_SPEED    = 3;
    public static final int ACTION_FUNCTION_MODE           = 4;

    /**
     * Lookups match func_id, not the ordinal or the constant name. The ids run 1 to 5 in
     * declaration order, so getDisplayMessage(5) returns "Cooling" from F2 and getDescription(2)
     * returns "Moisture/Dehumidify Mode" from F3.
     */
    public static enum FUNCTIONAL_MODE{
        F1(1, "Off", "Off/Fan Only Mode"),
        F3(2, "M/D", "Moisture/Dehumidify Mode"),
        F4(3, "Auto", "Auto Mode"),
        F5(4, "Heating", "Heat Only Mode"),
        F2(5, "Cooling", "Cool Only Mode");
        int func_id;
        String display_message;
        String description;

        FUNCTIONAL_MODE(int func_id, String display_message, String description) {
            this.func_id = func_id;
            this.display_message = display_message;
            this.description = description;
        }

        public static String getDisplayMessage(int func_id){
            for (FUNCTIONAL_MODE fm: FUNCTIONAL_MODE.values()){
                if (fm.func_id == func_id) return fm.display_message;
            }
            // An id outside 1 to 5 gives an empty string, not null.
            return "";
        }

        public static String getDescription(int func_id){
            for (FUNCTIONAL_MODE fm: FUNCTIONAL_MODE.values()){
                if (fm.func_id == func_id) return fm.description;
            }
            return "";
        }


    }



}

/*
 * Lists the measured values an alarm can watch, and maps a stored or transmitted number back to
 * its constant by declaration position, so the order of the constants is the numbering.
 */
package com.ralnemex.netwerk.data.alarm;

public enum AlarmItem {
    INDICATOR,              //0
    SHOREPOWER,             //1
    BATTERY_STATE_OF_CHARGE,//2
    BATTERY_VOLTAGE,        //3
    BATTERY_AMPERES,        //4
    BATTERY_TEMP,           //5
    TANKLEVEL,              //6
    RPM,                    //7
    OLIEDRUK,               //8
    OLIETEMP,               //9
    MOTORWATERDRUK,         //10
    MOTORWATERTEMP,         //11
    ENGINE_VOLTAGE,         //12
    FUELUSE,                //13
    TOTENGHOURS,            //14
    TRIMTAB,                //15
    DEPTH,                  //16
    RUDDERPOSITION,         //17
    WATER_TEMP,             //18
    TEMPERATURE,            //19
    PRESSURE,               //20
    /**
     * AIRPRESSURE sits at position 21.
     */
    AIRPRESSURE,
    HUMIDITY,               //22
    LOGTOT,                 //23
    LOGTRIP,                //24
    SOG,                    //25
    SPEED,                  //26
    WPCACINPUT,             //27
    WPCDCVOLTAGE,           //28
    BSISTATEOFCHARGE;       //29

    /**
     * get the AlarmItem at number position
     */
    public static AlarmItem getAlarmItem(int number) {
        // values() returns the constants in declaration order, as a fresh array on each call.
        AlarmItem[] alarmItems = AlarmItem.values();
        // For example, 7 returns RPM. A negative number or one above 29 throws
        // ArrayIndexOutOfBoundsException.
        return alarmItems[number];
    }
}

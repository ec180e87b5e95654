/*
 * Keeps charger status records keyed by device instance, charger instance and battery instance,
 * each holding five NavData status values. Decoding is staged: setInstances records the device and
 * charger keys without creating anything. setBatteryInstance then records the battery key and adds
 * a record if none matches all three. After that, getInstanceForDataSetting returns the record to
 * write into. Readers use getInstance with two or three keys, where -1 means 0. getNrBatteries
 * counts how many battery records exist for one charger. The nested enum turns a numeric operating
 * state into display text.
 */
package com.ralnemex.netwerk.data.nmea2000;

import com.ralnemex.netwerk.data.NavData;

import java.util.ArrayList;

public class ChargerStatusData
{
    /**
     * Each constant pairs a numeric code from 0 to 15 with a display label.
     */
    public enum EnumOperatingState
    {
        INVALID_VALUE(0,"Not Charging"),
        BULK(1,"Bulk"),
        ABSORPTION(2,"Absorption"),
        EQUALIZE(3,"Overcharge"),
        FLOATING(4,"Equalize"),
        REV_FLOATING(5,"Float"),
        PER_ABS(6,"No Float"),
        MIXING(7,"Constant VI"),
        FORMING(8,"Disabled"),
        FAULT09(9,"Fault"),
        FAULT10(10,"Fault"),
        FAULT11(11,"Fault"),
        FAULT12(12,"Fault"),
        FAULT13(13,"Fault"),
        FAULT14(14,"Error"),
        FAULT15(15,"");

        int ix;
        String s;

        EnumOperatingState(int _ix, String _s) { ix = _ix; s = _s; }

        /**
         * Returns the label, not the constant name.
         */
        public String toString() { return s; }

        /**
         * Linear search on the numeric code, so getName(1) returns BULK's label.
         */
        public static String getName(int _ix)
        {
            for (int i = 0; i < EnumOperatingState.values().length; i++)
                if (EnumOperatingState.values()[i].ix == _ix) return EnumOperatingState.values()[i].toString();
            // Any code from outside 0 to 15 returns FAULT15's label.
            return FAULT15.toString();
        }
    }

    /**
     * Registry shared by all static methods; entries are never removed.
     */
    private static ArrayList<ChargerStatusData> ChargerStatusInstances = new ArrayList<>();

    private static int lastSetDeviceInstance = 0;
    private        int DeviceInstance        = 0;

    private static int lastSetChargerStatusInstance = 0;
    private        int ChargerStatusInstance     = 0;

    /**
     * The battery instance is part of the key, so one charger can have several records, one per
     * battery.
     */
    private static int lastSetBatteryInstance = 0;
    private    int batteryInstance = 0;


    int deviceAddress = -1;

    /**
     * Operating state and charge mode start at 15.0, which getName maps to FAULT15's label; the
     * other values start at 0.0.
     */
    private NavData ChargerStatusOperatingState              = new NavData(15.0);
    private NavData ChargerStatusChargeMode                 = new NavData(15.0);
    private NavData ChargerStatusChargerEnableDisable       = new NavData(0.0);
    private NavData ChargerStatusEqualizationPending        = new NavData(0.0);
    private NavData ChargerStatusEqualizationTimeRemaining  = new NavData(0.0);

    private void initAlarmObjects()
    {
    }

    public synchronized static void initAlarmObjectConnections()
    {
        for (ChargerStatusData data : ChargerStatusInstances) data.initAlarmObjects();
    }

    private static boolean debug = false;


    private ChargerStatusData(int _deviceInstance, int _chargerInstance, int _batteryInstance)
    {
        DeviceInstance          = _deviceInstance;
        ChargerStatusInstance = _chargerInstance;
        batteryInstance = _batteryInstance;
        initAlarmObjects();
    }

    /**
     * Only stages the keys; the charger instance is truncated, so 2.6 becomes 2.
     */
    public static void setInstances(int _deviceInstance, double _chargerInstance)
    {
        lastSetDeviceInstance = _deviceInstance;
        lastSetChargerStatusInstance = (int)_chargerInstance;
        if (debug)
        {
            System.err.println("lastSetDeviceInstance: "  + lastSetDeviceInstance);
            System.err.println("lastSetChargerStatusInstance: " + lastSetChargerStatusInstance);
        }
    }
    /**
     * Must come after setInstances, since it completes the three-part key and creates the record.
     */
    public static void setBatteryInstance(double _batteryInstance)
    {
        lastSetBatteryInstance = (int)_batteryInstance;

        // A record is created only when no record matches all three staged keys.
        if (getInstanceForDataSetting() == null)
            ChargerStatusInstances.add(new ChargerStatusData(lastSetDeviceInstance, lastSetChargerStatusInstance, lastSetBatteryInstance));

        if (debug)System.err.println("lastSetBatteryInstance: " + lastSetBatteryInstance);
    }

    public void setDeviceAddress(int _address) { deviceAddress = _address; }
    public int  getDeviceAddress() { return deviceAddress; }

    private int getDeviceInstance()          { return DeviceInstance;        }
    private int getChargerStatusInstance() { return ChargerStatusInstance; }
    private int getBatteryInstance()         { return batteryInstance;       }

    /**
     * Null when nothing matches all three staged keys, for example before the first
     * setBatteryInstance call.
     */
    public static ChargerStatusData getInstanceForDataSetting()
    {
        for (ChargerStatusData d : ChargerStatusInstances)
            if (   d.getDeviceInstance() == lastSetDeviceInstance
                && d.getChargerStatusInstance() == lastSetChargerStatusInstance
                && d.getBatteryInstance() == lastSetBatteryInstance) return d;
        return null;
    }

    /**
     * Ignores the battery key and returns the first record in registry order for this device and
     * charger.
     */
    public static ChargerStatusData getInstance(int _deviceInstance, int _chargerInstance)
    {
        if (_deviceInstance   == -1) _deviceInstance   = 0;
        if (_chargerInstance == -1) _chargerInstance = 0;
        for (ChargerStatusData d : ChargerStatusInstances) if (   d.getDeviceInstance() == _deviceInstance
                                                               && d.getChargerStatusInstance() == _chargerInstance) return d;
        return null;
    }

    /**
     * A -1 in any key is treated as 0 before the search.
     */
    public static ChargerStatusData getInstance(int _deviceInstance, int _chargerInstance, int _batteryInstance)
    {
        if (_deviceInstance  == -1) _deviceInstance  = 0;
        if (_chargerInstance == -1) _chargerInstance = 0;
        if (_batteryInstance == -1) _batteryInstance = 0;
        for (ChargerStatusData d : ChargerStatusInstances)
            if (   d.getDeviceInstance() == _deviceInstance
                && d.getChargerStatusInstance() == _chargerInstance
                && d.getBatteryInstance() == _batteryInstance) return d;
        return null;
    }

    /**
     * Counts records for this device and charger whose battery instance is from 0 to 254; for
     * batteries 0, 1 and 255 the result is 2.
     */
    public static int getNrBatteries(int _deviceInstance, int _chargerInstance)
    {
        if (_deviceInstance   == -1) _deviceInstance   = 0;
        if (_chargerInstance == -1) _chargerInstance = 0;

        int count = 0;

        for (ChargerStatusData d : ChargerStatusInstances)
        {
            if (   d.getDeviceInstance() == _deviceInstance
                && d.getChargerStatusInstance() == _chargerInstance
                && d.getBatteryInstance() > -1
                && d.getBatteryInstance() < 255) count++;
        }
        return count;
    }


    /**
     * Each status value is stored in and read from its own NavData, with no conversion.
     */
    public void   setOperatingState(double value) { ChargerStatusOperatingState.setValue(value); }
    public double getOperatingState() { return ChargerStatusOperatingState.getValue();   }

    public void   setChargeMode(double value) { ChargerStatusChargeMode.setValue(value); }
    public double getChargeMode() { return ChargerStatusChargeMode.getValue();   }

    public void   setChargerEnableDisable(double value) { ChargerStatusChargerEnableDisable.setValue(value); }
    public double getChargerEnableDisable() { return ChargerStatusChargerEnableDisable.getValue();   }

    public void   setEqualizationPending(double value) { ChargerStatusEqualizationPending.setValue(value); }
    public double getEqualizationPending() { return ChargerStatusEqualizationPending.getValue();   }

    public void   setEqualizationTimeRemaining(double value) { ChargerStatusEqualizationTimeRemaining.setValue(value); }
    public double getEqualizationTimeRemaining() { return ChargerStatusEqualizationTimeRemaining.getValue();   }

}

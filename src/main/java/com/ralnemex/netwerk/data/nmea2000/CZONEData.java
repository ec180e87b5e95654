/*
 * Keeps records identified by a manufacturer id and four data values, each also carrying two
 * payload values. Decoding is staged through static setters: setManufacturerId and setLastData1 to
 * setLastData3 only record values. setLastData4 records the last value and creates a record if no
 * existing one matches all five. getInstanceForDataSetting then returns the record for the staged
 * values, and getInstance finds one from explicit values. CleanUp empties the registry, and
 * printLast and printAll dump records to standard error.
 */
package com.ralnemex.netwerk.data.nmea2000;

import java.util.ArrayList;

public class CZONEData
{
    /**
     * Registry shared by all static methods; entries are removed only by CleanUp.
     */
    private static ArrayList<CZONEData> vCZONEData = new ArrayList<>();

    /**
     * Staged values, public and static, shared by every caller; they are overwritten by the next
     * message.
     */
    public static int lastSetDeviceInstance = 0;
    private        int DeviceInstance       = 0;

    public static int lastSetManufacturerId = 0;
    private        int ManufacturerId       = 0;
    public static int lastSetData1 = 0;
    public static int lastSetData2 = 0;
    public static int lastSetData3 = 0;
    public static int lastSetData4 = 0;
    /**
     * data1 to data4, together with ManufacturerId, form a record's key; data5 and data6 are
     * payload only.
     */
    private int data1 = 0;
    private int data2 = 0;
    private int data3 = 0;
    private int data4 = 0;
    private int data5 = 0;
    private int data6 = 0;

    private static int lastSetSrcAddress = -1;
    int srcAddress    = -1;

    /**
     * When true, setDeviceInstance and setManufacturerId print the staged value to standard error.
     */
    static boolean debug = false;

    private void initAlarmObjects()
    {
    }

    /**
     * Runs initAlarmObjects on every registered record.
     */
    public synchronized static void initAlarmObjectConnections()
    {
        for (CZONEData data : vCZONEData) data.initAlarmObjects();
    }

    /**
     * Device instance and payload values are not set here and keep their field defaults.
     */
    private CZONEData(int _manFactId, int _d1, int _d2, int _d3, int _d4)
    {
        ManufacturerId = _manFactId;
        data1 = _d1;
        data2 = _d2;
        data3 = _d3;
        data4 = _d4;
        initAlarmObjects();
    }

    public static void setSrcAddress(int _address)
    {
        lastSetSrcAddress = _address;
    }

    public static void setDeviceInstance(int _deviceInstance)
    {
        lastSetDeviceInstance = _deviceInstance;
        if (debug)System.err.println("lastSetDeviceInstance: "+lastSetDeviceInstance);
    }

    public static  void setManufacturerId(double value)
    {
        // The cast truncates, so 12.9 becomes 12.
        lastSetManufacturerId = (int)value;
        if (debug)System.err.println("lastSetManufacturerId: "+lastSetManufacturerId);
    }
    public static void setLastData1(double value) { lastSetData1 = (int)value; }
    public static void setLastData2(double value) { lastSetData2 = (int)value; }
    public static void setLastData3(double value) { lastSetData3 = (int)value; }
    /**
     * Must be the last staging call, since it uses the four other staged values to decide whether
     * a record already exists.
     */
    public static void setLastData4(double value)
    {
        lastSetData4 = (int)value;
        // A record is added only when no record matches all five staged values, so a repeated
        // message reuses the same record.
        if (getInstanceForDataSetting() == null) vCZONEData.add(new CZONEData(lastSetManufacturerId, lastSetData1, lastSetData2, lastSetData3, lastSetData4));
    }

    public int getDeviceAddress(){ return srcAddress; }

    private int getDeviceInstance()  { return DeviceInstance;  }
    private int getManufacturerId() { return ManufacturerId; }

    /**
     * Linear search over every record; null when nothing matches all five staged values.
     */
    public static CZONEData getInstanceForDataSetting()
    {
        for (CZONEData czd : vCZONEData) if (   czd.getManufacturerId() == lastSetManufacturerId
                                             && czd.getData1() == lastSetData1
                                             && czd.getData2() == lastSetData2
                                             && czd.getData3() == lastSetData3
                                             && czd.getData4() == lastSetData4) return czd;
        return null;
    }

    /**
     * Same match as getInstanceForDataSetting but with explicit values.
     */
    public static CZONEData getInstance(int _manFactId, int _d1, int _d2, int _d3, int _d4)
    {
        for (CZONEData czd : vCZONEData) if (   czd.getManufacturerId() == _manFactId
                                             && czd.getData1() == _d1
                                             && czd.getData2() == _d2
                                             && czd.getData3() == _d3
                                             && czd.getData4() == _d4) return czd;
        return null;
    }

    /**
     * Synchronized like initAlarmObjectConnections, so clearing cannot overlap that loop.
     */
    public static synchronized void CleanUp()
    {
        vCZONEData.clear();
    }

    /**
     * Changing data1 to data4 changes the record's key, so lookups with the old values no longer
     * find it.
     */
    public void   setData1(double value)   { data1 = (int)value; }
    public int getData1() { return data1; }

    public void   setData2(double value)   { data2 = (int)value; }
    public int getData2() { return data2; }

    public void   setData3(double value)   { data3 = (int)value; }
    public int getData3() { return data3; }

    public void   setData4(double value)   { data4 = (int)value; }
    public int getData4() { return data4; }

    public void   setData5(double value)
    {
        int intValue = (int)value;
        if (intValue == 64) return; // 64 is ignored and keeps the previous value

        data5 = intValue;
    }
    public int getData5() { return data5; }

    public void   setData6(double value)   { data6 = (int)value; }
    public int getData6() { return data6; }


    /**
     * Prints only records whose device instance and manufacturer id equal the staged values; every
     * match also prints the registry size.
     */
    public static void printLast()
    {
        for (CZONEData d : vCZONEData)
        {
            if (   d.getDeviceInstance() == lastSetDeviceInstance
                && d.getManufacturerId() == lastSetManufacturerId )
            {
                System.err.println("/=====src:"+d.getDeviceAddress()+"======/");
                System.err.println("device:         "+  d.getDeviceInstance());
                System.err.println("manufacturer:   "+  d.getManufacturerId());
                System.err.println("data1:          "+  d.getData1());
                System.err.println("data2:          "+  d.getData2());
                System.err.println("data3:          "+  d.getData3());
                System.err.println("data4:          "+  d.getData4());
                System.err.println("data5:          "+  d.getData5());
                System.err.println("data6:          "+  d.getData6());
                System.err.println("/=end, size: "+vCZONEData.size()+" =/");
            }
        }
    }

    /**
     * Dumps every record in registry order, without filtering.
     */
    public static void printAll()
    {
        for (CZONEData d : vCZONEData)
        {
            System.err.println("/=====src:"+d.getDeviceAddress()+"======/");
            System.err.println("device:         "+  d.getDeviceInstance());
            System.err.println("manufacturer:   "+  d.getManufacturerId());
            System.err.println("data1:          "+  d.getData1());
            System.err.println("data2:          "+  d.getData2());
            System.err.println("data3:          "+  d.getData3());
            System.err.println("data4:          "+  d.getData4());
            System.err.println("data5:          "+  d.getData5());
            System.err.println("data6:          "+  d.getData6());
            System.err.println("/=====end=====/");
        }
    }
}

/*
 * Keeps one record per pair of device instance and switch bank instance, each holding 28 switch
 * status channels as NavData values. A decoder first calls setInstances, which records the pair as
 * the current key and creates a record if none matches. It then fetches that record with
 * getInstanceForDataSetting and writes channel values into it. Readers look records up with
 * getInstance, where -1 for either key means 0. Channels are numbered 1 to 28 in every public
 * method.
 */
package com.ralnemex.netwerk.data.nmea2000;

import com.ralnemex.netwerk.data.NavData;
import com.ralnemex.netwerk.data.alarm.AlarmItem;
import com.ralnemex.netwerk.data.alarm.AlarmObject;

import java.util.ArrayList;

public class BinarySwitchBankStatusData
{
    /**
     * Registry shared by all static methods; it only grows, with one entry per distinct key pair.
     */
    private static ArrayList<BinarySwitchBankStatusData> BinarySwitchBankStatusInstances = new ArrayList<>();

    /**
     * Current key written by setInstances and matched by getInstanceForDataSetting, so the two
     * calls must be made in that order.
     */
    private static int lastSetDeviceInstance = 0;
    private static int lastSetBinarySwitchBankStatusInstance = 0;
    private              int DeviceInstance                  = 0;
    private              int SwitchBankInstance              = 0;

    private   int                     deviceAddress                 = -1;
    /**
     * Slot i holds channel i+1.
     */
    private NavData[] BinarySwitchBankStatusValue = new NavData[28];

    private void initObjects()
    {
        // Each channel starts at 0.0 with the long expiry time.
        for (int i = 0; i < 28; i++) BinarySwitchBankStatusValue[i] = new NavData(0.0, NavData.EXPIRE_TIME_SECONDS_LONG);
    }

    private void initAlarmObjects()
    {
        // Channel number i+1 goes into the alarm object so alarms match the 1-based index used by
        // the getter and setter.
        for (int i = 0; i < 28; i++) BinarySwitchBankStatusValue[i].checkAndSetNavDataAlarm(new AlarmObject(AlarmItem.INDICATOR, 0, DeviceInstance, SwitchBankInstance, i+1));
    }

    public synchronized static void initAlarmObjectConnections()
    {
        for (BinarySwitchBankStatusData data : BinarySwitchBankStatusInstances) data.initAlarmObjects();
    }

    private BinarySwitchBankStatusData(int _deviceInstance, int _instance)
    {
        DeviceInstance    = _deviceInstance;
        SwitchBankInstance = _instance;
        initObjects();
        initAlarmObjects();
    }

    /**
     * The instance number is truncated, so 3.7 becomes bank 3; after this call
     * getInstanceForDataSetting returns a non-null record for the new key.
     */
    public static void setInstances(int _deviceInstance, double _instance)
    {
        lastSetDeviceInstance    = _deviceInstance;
        lastSetBinarySwitchBankStatusInstance = (int) _instance;
        if (getInstanceForDataSetting() == null)
            BinarySwitchBankStatusInstances.add(new BinarySwitchBankStatusData(lastSetDeviceInstance, lastSetBinarySwitchBankStatusInstance));
    }

    public static BinarySwitchBankStatusData getInstanceForDataSetting()
    {
        for (BinarySwitchBankStatusData d : BinarySwitchBankStatusInstances)
            if (   d.getDeviceInstance() == lastSetDeviceInstance
                && d.getSwitchBankInstance() == lastSetBinarySwitchBankStatusInstance) return d;
        return null;
    }

    public static BinarySwitchBankStatusData getInstance(int _deviceInstance, int _switchbankInstance)
    {
        // A -1 key is treated as 0, so getInstance(-1, 2) returns the same record as
        // getInstance(0, 2); null if no record matches.
        if (_deviceInstance       == -1) _deviceInstance       = 0;
        if (_switchbankInstance == -1) _switchbankInstance = 0;
        for (int i = 0; i < BinarySwitchBankStatusInstances.size(); i++)
        {
            BinarySwitchBankStatusData d = BinarySwitchBankStatusInstances.get(i);
            if (   d.getDeviceInstance() == _deviceInstance
                && d.getSwitchBankInstance() == _switchbankInstance) return d;
        }
        return null;
    }

    public int getDeviceInstance() {return DeviceInstance;}

    public int getSwitchBankInstance() { return SwitchBankInstance;    }

    /**
     * Index 1 reads slot 0; an index of 0 or above 28 throws ArrayIndexOutOfBoundsException.
     */
    public double getBinarySwitchBankStatusValue(int index) {return BinarySwitchBankStatusValue[index-1].getValue();}

    public void setBinarySwitchBankStatusValue(int index, double value)
    {
        // NaN is stored as 0, and the cast truncates, so 1.9 is stored as 1.
        if (Double.isNaN(value)) value = 0;
        BinarySwitchBankStatusValue[index-1].setValue((int) value);
    }

    /**
     * Stays -1 until setSrcAddress is called.
     */
    private int srcAddress = -1;
    public  void setSrcAddress(int src){ srcAddress = src; }
    public  int  getSrcAddress() { return srcAddress; }

}

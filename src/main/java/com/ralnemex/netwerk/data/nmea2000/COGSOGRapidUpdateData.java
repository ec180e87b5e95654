/*
 * Holds course and speed values per device, in a registry keyed by device number. A decoder calls
 * setInstances with the device, then writes values into the record returned by
 * getInstanceForDataSetting. The current COG reference decides which of the two course fields
 * setCOG fills, so setCOGReference must be called before setCOG for each message. Readers use
 * getInstance, where -1 means device 0.
 */
package com.ralnemex.netwerk.data.nmea2000;

import com.ralnemex.netwerk.data.NavData;
import com.ralnemex.netwerk.service.navigatie.layers.nmea.NMEAFunctions;

import java.util.ArrayList;

public class COGSOGRapidUpdateData
{
    /**
     * Registry shared by all static methods; one entry per device, never removed.
     */
    private static ArrayList<COGSOGRapidUpdateData> Instances = new ArrayList<>();

    /**
     * Device key from the last setInstances call.
     */
    private static int lastSetDevice = 0;
    private int                     device                 = 0;
    private   int                     address                = -1;
    /**
     * 0 selects the true course and 1 the magnetic course; this field is read by setCOG.
     */
    private int COGReference = 0;

    private NavData COG_T;
    private NavData COG_M;
    private NavData SOG_kts;

    private void initObjects()
    {
        // Values start as NaN, so getters return NaN until a value is written.
        COG_T     = new NavData(Double.NaN, NavData.EXPIRE_TIME_SECONDS_LONG);
        COG_M     = new NavData(Double.NaN, NavData.EXPIRE_TIME_SECONDS_LONG);
        SOG_kts   = new NavData(Double.NaN, NavData.EXPIRE_TIME_SECONDS_LONG);
    }


    private COGSOGRapidUpdateData(int _deviceInstance)
    {
        device    = _deviceInstance;
        initObjects();
    }


    /**
     * Creates a record only when none exists for this device, so repeated calls reuse it.
     */
    public static void setInstances(int _device)
    {
        lastSetDevice = _device;
        if (getInstanceForDataSetting() == null)
            Instances.add(new COGSOGRapidUpdateData(lastSetDevice));
    }


    public static COGSOGRapidUpdateData getInstanceForDataSetting()
    {
        for (COGSOGRapidUpdateData d : Instances)
            if (d.getDevice() == lastSetDevice) return d;
        return null;
    }

    public static COGSOGRapidUpdateData getInstance(int _device)
    {
        // Null is returned if no record matches.
        if (_device == -1) _device = 0;
        for (int i = 0; i < Instances.size(); i++)
        {
            COGSOGRapidUpdateData d = Instances.get(i);
            if (d.getDevice() == _device) return d;
        }
        return null;
    }


    public int getDevice() { return device; }
    public int getCOGReference() { return COGReference; }

    public void setCOGReference(int reference) { COGReference = reference; }


    public double getCOG_T  () { return COG_T.getValue(); }
    public double getCOG_M  () { return COG_M.getValue(); }
    public double getSOG_kts() { return SOG_kts.getValue(); }

    public void setCOG(double value)
    {
        // Any reference other than 0 or 1 drops the value, leaving both course fields unchanged.
        switch (COGReference)
        {
            case 0:
                // The value goes through NMEAFunctions.doModulo360 before it is stored.
                COG_T.setValue(NMEAFunctions.doModulo360(value));
                break;
            case 1:
                COG_M.setValue(NMEAFunctions.doModulo360(value));
                break;
        }
    }

    public void setSOG_kts(double value) { SOG_kts.setValue(value); }
}

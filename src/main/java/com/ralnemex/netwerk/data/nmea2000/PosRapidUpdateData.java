/*
 * Keeps latitude and longitude per device instance in a static registry of records, with one
 * record per device instance, created on demand. A writer calls setInstances to select an instance
 * and create its record if needed. It then fetches that record with getInstanceForDataSetting and
 * stores values through setLAT and setLON. Readers look records up by instance with getInstance,
 * and both coordinates hold NaN until a value is set.
 */
package com.ralnemex.netwerk.data.nmea2000;

import com.ralnemex.netwerk.data.NavData;

import java.util.ArrayList;

public class PosRapidUpdateData {

    // for saving all instances. We are going to need these if multiple instances of PosRapidUpdateData are being used
    private static ArrayList<PosRapidUpdateData> Instances = new ArrayList<PosRapidUpdateData>();

    // device instance selected for data setting, related to setInstances
    private static int lastSetDeviceInstance = 0;

    // instance Data
    private int DeviceInstance = 0;
    private int deviceAddress = -1;

    /**
     * Called from the constructor; LAT and LON are declared further down and stay null until
     * assigned here, so any getter or setter run before this would throw a NullPointerException.
     */
    private void initObjects() {
        this.LAT = new NavData(Double.NaN, NavData.EXPIRE_TIME_SECONDS_LONG);
        this.LON = new NavData(Double.NaN, NavData.EXPIRE_TIME_SECONDS_LONG);
    }

    private PosRapidUpdateData(int _deviceInstance) {
        this.DeviceInstance = _deviceInstance;
        this.initObjects();
    }

    // -- Set position instances --
    public static void setInstances(int _deviceInstance) {
        PosRapidUpdateData.lastSetDeviceInstance = _deviceInstance;

        // The private constructor is only reached from here, after this lookup misses, so repeated
        // calls with the same instance reuse a single record.
        if (PosRapidUpdateData.getInstanceForDataSetting() == null) {
            PosRapidUpdateData.Instances.add(new PosRapidUpdateData(PosRapidUpdateData.lastSetDeviceInstance));
        }
    }

    public static PosRapidUpdateData getInstanceForDataSetting() {
        for (PosRapidUpdateData d : PosRapidUpdateData.Instances) {
            if (d.getDeviceInstance() == PosRapidUpdateData.lastSetDeviceInstance) {
                return d;
            }
        }
        return null;
    }

    // -- get instances getters
    public static PosRapidUpdateData getInstance(int _deviceInstance) {
        // A -1 instance is treated as instance 0; any other unregistered instance returns null, so
        // callers must check before reading.
        if (_deviceInstance == -1) {
            _deviceInstance = 0;
        }

        for (int i = 0; i < PosRapidUpdateData.Instances.size(); i++) {
            PosRapidUpdateData d = PosRapidUpdateData.Instances.get(i);

            if (d.getDeviceInstance() == _deviceInstance) {
                return d;
            }
        }

        return null;
    }

    public int getDeviceInstance() {
        return this.DeviceInstance;
    }

    /**
     * Latitude model data
     */
    private NavData LAT;

    /**
     * Longitude model data
     */
    private NavData LON;

    public double getLAT() {
        return this.LAT.getValue();
    }

    public double getLON() {
        return this.LON.getValue();
    }

    public void setLAT(double value) {
        this.LAT.setValue(value);
    }

    public void setLON(double value) {
        this.LON.setValue(value);
    }

}

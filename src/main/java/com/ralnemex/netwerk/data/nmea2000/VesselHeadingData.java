/*
 * Keeps true and magnetic heading for each device instance in a static list. A writer selects a
 * device with setInstances, which creates a record if needed. It then puts the raw reading in the
 * shared static tempHeadingSensorReading and calls setHDG, with the reference type, on the record
 * from getInstanceForDataSetting. Readers fetch a record by device through getInstance.
 */
package com.ralnemex.netwerk.data.nmea2000;

import com.ralnemex.netwerk.data.NavData;

import java.util.ArrayList;

public class VesselHeadingData {

    private static ArrayList<VesselHeadingData> Instances = new ArrayList<>();

    private static int lastSetDeviceInstance = 0;

    // device identifiers
    private int DeviceInstance = 0;
    private int deviceAddress = -1;

    // heading data
    private NavData HDG_T;
    private NavData HDG_M;

    // auxiliary variables for processing raw data
    public static double tempHeadingSensorReading = Double.NaN;
    private void initObjects() {
        // Both headings start as NaN, with NavData's long expiry time.
        HDG_T = new NavData(Double.NaN, NavData.EXPIRE_TIME_SECONDS_LONG);
        HDG_M = new NavData(Double.NaN, NavData.EXPIRE_TIME_SECONDS_LONG);
    }

    private VesselHeadingData(final int _deviceInstance)
    {
        this.initObjects();

        this.DeviceInstance = _deviceInstance;
    }

    public static void setInstances(final int _deviceInstance) {
        VesselHeadingData.lastSetDeviceInstance = _deviceInstance;
        // Adds a record only if none has this device instance, so repeated calls keep one record
        // per device.
        if (VesselHeadingData.getInstanceForDataSetting() == null) {
            VesselHeadingData.Instances.add(new VesselHeadingData(VesselHeadingData.lastSetDeviceInstance));
        }
    }

    public static VesselHeadingData getInstanceForDataSetting() {
        for (VesselHeadingData d: VesselHeadingData.Instances) {
            if (d.getDeviceInstance() == VesselHeadingData.lastSetDeviceInstance) {
                return d;
            }
        }
        return null;
    }

    public static VesselHeadingData getInstance(final int _deviceInstance) {
        int val = _deviceInstance;
        // -1 is treated as device 0. Returns null when no record matches.
        if (val == -1) {
            val = 0;
        }
        for (int i=0; i<Instances.size(); i++) {
            VesselHeadingData d = Instances.get(i);
            if (d.getDeviceInstance() == val) {
                return d;
            }
        }
        return null;
    }

    public int getDeviceInstance()
    {
        return this.DeviceInstance;
    }

    public double getHDG_T()
    {
        return this.HDG_T.getValue();
    }
    public double getHDG_M()
    {
        return this.HDG_M.getValue();
    }
    // ref: 0 = true, 1 = magnetic
    public void setHDG(int ref) {
        // Copies the shared static reading into the true heading for ref 0 or the magnetic heading
        // for ref 1. Any other ref changes nothing. The reading is one static shared by every
        // record, so it must be set just before this call, or an older value is stored.
        switch (ref) {
            case 0:
                this.HDG_T.setValue(VesselHeadingData.tempHeadingSensorReading);
                break;
            case 1:
                this.HDG_M.setValue(VesselHeadingData.tempHeadingSensorReading);
                break;
            default:
                break;
        }
    }
}

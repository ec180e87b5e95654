package com.ralnemex.netwerk.data.nmea2000;

import com.ralnemex.netwerk.data.NavData;

import java.util.ArrayList;

/**
 * One speed-through-water value per device, created by setInstances and never removed.
 */
public class SpeedData {

    // for saving all instances. We are going to need these if multiple instances of SpeedData are being used
    private static ArrayList<SpeedData> Instances = new ArrayList<SpeedData>();

    // device selected for data setting, related to setInstances
    private static int lastSetDevice = 0;

    // instance Data
    private int device = 0;
    private int address = -1;

    private void initObjects() {
        this.STW_kts = new NavData(Double.NaN, NavData.EXPIRE_TIME_SECONDS_LONG);
    }
    private SpeedData(int _device) {
        this.device = _device;
        this.initObjects();
    }

    // -- Set instances --
    public static void setInstances(int _device) {
        // The device stays selected for getInstanceForDataSetting until the next call.
        SpeedData.lastSetDevice = _device;

        if (SpeedData.getInstanceForDataSetting() == null) {
            SpeedData.Instances.add(new SpeedData(SpeedData.lastSetDevice));
        }
    }

    public static SpeedData getInstanceForDataSetting() {
        for (SpeedData d : SpeedData.Instances) {
            if (d.getDevice() == SpeedData.lastSetDevice) {
                return d;
            }
        }
        return null;
    }

    // -- get instances getters --
    public static SpeedData getInstance(int _device) {
        // -1 is looked up as device 0. Returns null when that device was never set.
        if (_device == -1) {
            _device = 0;
        }

        for (int i = 0; i < SpeedData.Instances.size(); i++) {
            SpeedData d = SpeedData.Instances.get(i);

            if (d.getDevice() == _device) {
                return d;
            }
        }

        return null;
    }

    public int getDevice() {
        return this.device;
    }

    /**
     * Speed through water in knots
     */
    private NavData STW_kts;

    public double getSTW_kts() {
        return this.STW_kts.getValue();
    }

    public void setSTW_kts(double value) {
        this.STW_kts.setValue(value);
    }

}

/*
 * Stores rudder position per pair of device and instance in a static registry, with one record per
 * pair. setInstances selects a pair and creates its record if missing. getInstanceForDataSetting
 * then returns that record for setPos, while getInstance finds any pair for reading. The position
 * holds NaN until set.
 */
package com.ralnemex.netwerk.data.nmea2000;

import com.ralnemex.netwerk.data.NavData;

import java.util.ArrayList;

public class RudderData {

    // for saving all instances. We are going to need these if multiple instances of RudderData are being used
    private static ArrayList<RudderData> Instances = new ArrayList<RudderData>();

    // device and instance selected for data setting, related to setInstances
    private static int lastSetDevice = 0;
    private static int lastSetInstance = 0;

    // instance Data
    private int Instance = 0;
    private int Device = 0;

    private void initObjects() {
        // Runs from the constructor; Pos is declared below and would stay null without this
        // assignment.
        this.Pos = new NavData(Double.NaN, NavData.EXPIRE_TIME_SECONDS_LONG);
    }
    private RudderData(int _device, int _instance) {
        this.Device = _device;
        this.Instance = _instance;
        this.initObjects();
    }

    // -- Set instances --
    public static void setInstances(int _device, int _instance) {
        RudderData.lastSetDevice = _device;
        RudderData.lastSetInstance = _instance;

        // The private constructor is only reached here after a failed lookup, so a pair such as
        // device 1, instance 0 is added once, however often it is selected.
        if (RudderData.getInstanceForDataSetting() == null) {
            RudderData.Instances.add(new RudderData(RudderData.lastSetDevice, RudderData.lastSetInstance));
        }
    }

    /**
     * Both values must match, so device 1 instance 0 and device 1 instance 1 are separate records.
     */
    public static RudderData getInstanceForDataSetting() {
        for (RudderData d : RudderData.Instances) {
            if ((d.getDevice() == RudderData.lastSetDevice) &&
                    (d.getInstance() == RudderData.lastSetInstance)) {
                return d;
            }
        }
        return null;
    }

    // -- get instances --
    public static RudderData getInstance(int _device, int _instance) {
        // Each -1 is mapped to 0 independently, so (-1, 2) searches for device 0, instance 2; a
        // miss returns null.
        if (_device == -1) {
            _device = 0;
        }
        if (_instance == -1) {
            _instance = 0;
        }

        for (int i = 0; i < RudderData.Instances.size(); i++) {
            RudderData d = RudderData.Instances.get(i);

            if ((d.getDevice() == _device) &&
                    (d.getInstance() == _instance)) {
                return d;
            }
        }

        return null;
    }

    // -- Getters and setters --
    public int getDevice() { return this.Device; }

    public int getInstance() { return this.Instance; }

    /**
     * rudder pos
     */
    private NavData Pos;
    public void setPos(double deg) {
        this.Pos.setValue(deg);
    }

    public double getPos() {
        return this.Pos.getValue();
    }
}

/*
 * Keeps one rate-of-turn value per device instance in a static registry of records, created on
 * demand. setInstances selects an instance and creates its record if missing.
 * getInstanceForDataSetting returns the selected record for setRateOfTurn, and getInstance lets
 * readers look up any instance. Values hold NaN until set.
 */
package com.ralnemex.netwerk.data.nmea2000;

import com.ralnemex.netwerk.data.NavData;

import java.util.ArrayList;

public class RateOfTurnData {

    // for saving all instances. We are going to need these if multiple instances of RateOfTurnData are being used
    private static ArrayList<RateOfTurnData> Instances = new ArrayList<RateOfTurnData>();

    // device instance selected for data setting, related to setInstances
    private static int lastSetDeviceInstance = 0;

    // instance Data
    private int DeviceInstance = 0;
    private int deviceAddress = -1;

    /**
     * Runs from the constructor; RateOfTurn is declared below and stays null until assigned here,
     * so the getter and setter depend on this call.
     */
    private void initObjects() {
        this.RateOfTurn = new NavData(Double.NaN, NavData.EXPIRE_TIME_SECONDS_LONG);
    }
    private RateOfTurnData(int _deviceInstance) {
        this.DeviceInstance = _deviceInstance;
        this.initObjects();
    }

    // -- Set rate of turn instances --
    public static void setInstances(int _deviceInstance) {
        RateOfTurnData.lastSetDeviceInstance = _deviceInstance;

        // This is the only path to the private constructor, guarded by the lookup, so each device
        // instance gets at most one record however often it is selected.
        if (RateOfTurnData.getInstanceForDataSetting() == null) {
            RateOfTurnData.Instances.add(new RateOfTurnData(RateOfTurnData.lastSetDeviceInstance));
        }
    }

    public static RateOfTurnData getInstanceForDataSetting() {
        for (RateOfTurnData d : RateOfTurnData.Instances) {
            if (d.getDeviceInstance() == RateOfTurnData.lastSetDeviceInstance) {
                return d;
            }
        }
        return null;
    }

    // -- get instances getters
    public static RateOfTurnData getInstance(int _deviceInstance) {
        // A -1 instance means instance 0; any other unregistered instance yields null, so check
        // the result before calling getRateOfTurn.
        if (_deviceInstance == -1) {
            _deviceInstance = 0;
        }

        for (int i = 0; i < RateOfTurnData.Instances.size(); i++) {
            RateOfTurnData d = RateOfTurnData.Instances.get(i);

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
     * RateOfTurn data
     */
    private NavData RateOfTurn;

    public double getRateOfTurn() {
        return this.RateOfTurn.getValue();
    }

    public void setRateOfTurn(double value) { this.RateOfTurn.setValue(value); }

}

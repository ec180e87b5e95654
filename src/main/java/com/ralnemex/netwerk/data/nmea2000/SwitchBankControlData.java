package com.ralnemex.netwerk.data.nmea2000;

import com.ralnemex.netwerk.data.NavData;

import java.util.ArrayList;

/**
 * Holds 28 status slots per switch bank instance, each starting at 0.0.
 */
public class SwitchBankControlData {

    // for saving all instances. We are going to need these if multiple instances of SwitchBankControl are being used
    private static ArrayList<SwitchBankControlData> BinarySwitchBankStatusInstances = new ArrayList<SwitchBankControlData>();

    // for setting a certain instance
    private static int lastSetSwitchBankControlInstance = 0;

    // instance Data
    private int SwitchBankInstance = 0;

    /**
     * Array with the switch bank control status values. There are 28 status data.
     */
    private NavData[] SwitchBankControlStatusValue = new NavData[28];

    /**
     * Add alarm objects to object. Switch bank control has no alarms.
     */
    private void initAlarmObjects() {

    }

    /**
     * Calls the empty initAlarmObjects for each bank, so it changes no state.
     */
    public static synchronized void initAlarmObjectConnections() {
        for (SwitchBankControlData data : BinarySwitchBankStatusInstances) {
            data.initAlarmObjects();
        }
    }

    private SwitchBankControlData(int _instance) {
        this.SwitchBankInstance = _instance;
        this.initObjects();
        this.initAlarmObjects();
    }

    private void initObjects() {
        for (int i = 0; i < 28; i++) {
            SwitchBankControlStatusValue[i] = new NavData(0.0);
        }
    }

    // -- Set instances --
    public static void setInstances(double _instance) {
        // The cast truncates, so 2.9 selects bank 2.
        SwitchBankControlData.lastSetSwitchBankControlInstance = (int) _instance;

        if (SwitchBankControlData.getInstanceForDataSetting() == null) {
            SwitchBankControlData.BinarySwitchBankStatusInstances.add(
                    new SwitchBankControlData(SwitchBankControlData.lastSetSwitchBankControlInstance));
        }
    }

    public static SwitchBankControlData getInstanceForDataSetting() {
        for (SwitchBankControlData d : SwitchBankControlData.BinarySwitchBankStatusInstances) {
            if (d.getSwitchBankInstance() == SwitchBankControlData.lastSetSwitchBankControlInstance) {
                return d;
            }
        }
        return null;
    }

    // -- get instances getters --
    public static SwitchBankControlData getInstance(int _switchbankInstance) {
        // -1 is looked up as bank 0; other negative values are matched as given.
        if (_switchbankInstance == -1) {
            _switchbankInstance = 0;
        }

        for (SwitchBankControlData d : BinarySwitchBankStatusInstances) {
            if (d.getSwitchBankInstance() == _switchbankInstance) {
                return d;
            }
        }
        return null;
    }

    public int getSwitchBankInstance() {
        return this.SwitchBankInstance;
    }

    // -- Switch status data, indices are 1-based --
    public double getSwitchBankControlStatusValue(int i) {
        // i runs from 1 to 28. Passing 0 or 29 throws ArrayIndexOutOfBoundsException.
        return SwitchBankControlStatusValue[i - 1].getValue();
    }

    public void setSwitchBankControlStatusValue(int i, double d) {
        // NaN and values of 3 or more are dropped, and the slot keeps its previous value. Negative
        // values pass this check.
        if (!Double.isNaN(d) && d < 3) {
            SwitchBankControlStatusValue[i - 1].setValue(d);
        }
    }
}

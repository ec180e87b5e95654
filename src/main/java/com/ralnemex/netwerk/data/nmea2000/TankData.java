/*
 * Tracks tank fluid level and capacity per combination of device instance, fluid instance and
 * fluid type, in a static registry of records that each carry a tank-level alarm. Writers select a
 * combination in two steps: setInstances for device and fluid instance, then setFluidType, which
 * creates the record if it is new. getInstanceForDataSetting then returns the record for the
 * setters. setFluidLevel can smooth readings with a running average whose window comes from
 * NavigatieSettings, and the combo box helpers fill selectors from the FluidTypes list.
 */
package com.ralnemex.netwerk.data.nmea2000;

import com.ralnemex.netwerk.data.NavData;
import com.ralnemex.netwerk.data.alarm.AlarmItem;
import com.ralnemex.netwerk.data.alarm.AlarmObject;
import com.ralnemex.netwerk.service.navigatie.layers.navigation.data.NavigatieSettings;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.ResourceBundle;

import javax.swing.JComboBox;

public class TankData {

    // Fluid type enum.
    public enum FluidTypes {
        /**
         * Each constant carries a resource bundle key that initComboBox uses to look up its
         * translated label.
         */
        FUEL("lblFuel"),
        FRESH_WATER("lblFreshWater"),
        WASTE_WATER("lblWasteWater"),
        LIVE_WELL("lblLiveWell"),
        OIL("lblOil"),
        BLACK_WATER("lblBlackWater");

        public String fluidTypeName = "";

        FluidTypes(String name) {
            this.fluidTypeName = name;
        }
    }

    // for saving all instances. We are going to need these if multiple instances of TankData are being used
    private static ArrayList<TankData> fluidInstances = new ArrayList<TankData>();

    // device instance selected for data setting, related to setInstances
    private static int lastSetDeviceInstance = 0;

    // instance Data
    private int deviceInstance = 0;

    // fluid instance and type selected for data setting, related to setInstances and setFluidType
    private static int lastSetFluidInstance = 0; // by default 0
    private int fluidInstance = 0;
    private static int lastSetFluidType = 0;
    private int fluidType = 0; // default fuel

    // TankData instance data
    private NavData FluidLevel = new NavData();
    private NavData TankCapacity = new NavData();

    /**
     * The alarm object is keyed by the device instance, fluid instance and fluid type captured
     * when the record was built.
     */
    private void initAlarmObjects() {
        this.FluidLevel.checkAndSetNavDataAlarm(
                new AlarmObject(AlarmItem.TANKLEVEL, 0, this.deviceInstance, this.fluidInstance, this.fluidType));
    }

    public static synchronized void initAlarmObjectConnections() {
        for (TankData data : fluidInstances) {
            data.initAlarmObjects();
        }
    }

    private TankData(int _deviceInstance, int _fluidInstance, int _fluidType) {
        this.deviceInstance = _deviceInstance;
        this.fluidInstance = _fluidInstance;
        this.fluidType = _fluidType;
        this.initAlarmObjects();
    }

    // -- get instances getters --
    public static TankData getInstance(int _deviceInstance, int _instanceNumber, int _fluidType) {
        // Only -1 is mapped to 0, for device and fluid instance; the fluid type must match
        // exactly, and a miss returns null.
        if (_deviceInstance == -1) _deviceInstance = 0;
        if (_instanceNumber == -1) _instanceNumber = 0;

        for (TankData t : fluidInstances) {
            if ((t.getDeviceInstance() == _deviceInstance) &&
                    (t.getFluidInstance() == _instanceNumber) &&
                    (t.getFluidType() == _fluidType)) {
                return t;
            }
        }
        return null;
    }

    public static TankData getInstanceForDataSetting() {
        for (TankData t : fluidInstances) {
            if ((t.getDeviceInstance() == lastSetDeviceInstance) &&
                    (t.getFluidInstance() == lastSetFluidInstance) &&
                    (t.getFluidType() == lastSetFluidType)) {
                return t;
            }
        }
        return null;
    }

    public int getDeviceInstance() {
        return this.deviceInstance;
    }

    public int getFluidInstance() {
        return this.fluidInstance;
    }

    // -- Set instances --
    public static void setInstances(int _deviceInstance, double aFluidInstance) {
        TankData.lastSetDeviceInstance = _deviceInstance;
        // The cast truncates, so 2.9 selects fluid instance 2. No record is created until
        // setFluidType completes the selection.
        TankData.lastSetFluidInstance = (int) aFluidInstance;
    }

    // -- Set fluid type --
    public static void setFluidType(double fluidType) {
        TankData.lastSetFluidType = (int) fluidType;

        // Uses the device and fluid instance from the last setInstances call, so that call must
        // come first.
        if (TankData.getInstanceForDataSetting() == null) {
            TankData.fluidInstances.add(new TankData(
                    lastSetDeviceInstance, lastSetFluidInstance, lastSetFluidType));
        }
    }

    public int getFluidType() {
        return this.fluidType;
    }

    // -- Getters and setters --
    public double getFluidLevel() {
        return this.FluidLevel.getValue();
    }

    private int maxAverage = -1;
    private double[] averageArray;
    private int averageCounter = 0;

    public void setFluidLevel(double FluidLevel) {
        // The averaging flag is checked on every call; when it is off, the raw value is stored and
        // the buffer is left untouched.
        if (!NavigatieSettings.getInstance().bAverageTank) {
            this.FluidLevel.setValue(FluidLevel);
            return;
        }

        // The buffer is sized from iAverageTankDelay only when maxAverage is -1, that is on first
        // use or after resetMaxAverages, so later changes to the setting apply only after a reset.
        if (this.maxAverage == -1) {
            this.maxAverage = NavigatieSettings.getInstance().iAverageTankDelay;
            this.averageArray = new double[this.maxAverage];
            Arrays.fill(this.averageArray, Double.NaN);
            this.averageCounter = 0;
        }
        // The buffer works as a ring: with a window of 3, inputs 10, 20 and 30 give averages of
        // 10, 15 and 20, and a fourth input of 40 overwrites the first slot for an average of 30.
        this.averageArray[averageCounter] = FluidLevel;

        double average = 0.0;
        int filled = 0;

        // Slots still holding NaN are skipped, so until the buffer fills, the average covers only
        // the readings received so far.
        for (double i : averageArray) {
            if (!Double.isNaN(i)) {
                average += i;
                filled++;
            }
        }

        average = average / filled;

        this.FluidLevel.setValue(average);

        averageCounter = (averageCounter + 1) % maxAverage;
    }

    public double getTankCapacity() {
        return this.TankCapacity.getValue();
    }

    public void setTankCapacity(double TankCapacity) {
        // The given capacity is multiplied by 1000 before it is stored, e.g. 1.5 is stored as
        // 1500.
        this.TankCapacity.setValue(TankCapacity * 1000);
    }

    public static void initComboBox(ResourceBundle labels, JComboBox jComboBox, int identifier) {
        jComboBox.removeAllItems();

        for (int i = 0; i < FluidTypes.values().length; i++) {
            // The labels are added in FluidTypes order, so the identifier is a position in that
            // order.
            jComboBox.addItem(labels.getString(FluidTypes.values()[i].fluidTypeName));
        }

        jComboBox.setSelectedIndex(identifier);
    }

    public void resetMaxAverages() {
        System.err.println("resetMaxAverageRPM for engine: " + this.deviceInstance);

        // Setting -1 makes the next averaged setFluidLevel call rebuild the buffer from the
        // current settings, discarding the earlier readings.
        this.maxAverage = -1;
    }

    public static void ResetAllMaxAverages() {
        // reset averages for every tank with a positive level
        for (TankData e : TankData.fluidInstances) {
            // Only tanks whose current level is above 0 are reset; NaN or zero levels fail the
            // comparison and keep their buffer.
            if (e.getFluidLevel() > 0) {
                e.resetMaxAverages();
            }
        }
    }

    /**
     * Initializes a combo box for fluid type selection.
     *
     * @param labels        ResourceBundle for translations (unused)
     * @param jComboBox     Combobox to initialize
     * @param identifier    Index of the selected fluid type
     */
    public static void initComboBoxId(ResourceBundle labels, JComboBox jComboBox, int identifier) {
        jComboBox.removeAllItems();

        for (int i = 0; i < FluidTypes.values().length; i++) {
            // Adds the constants themselves, which display their constant names because FluidTypes
            // does not override toString.
            jComboBox.addItem(FluidTypes.values()[i]);
        }

        // The identifier is clamped to a valid index: with six fluid types, 9 selects index 5 and
        // -2 selects index 0.
        jComboBox.setSelectedIndex(
                Math.max(0, Math.min(jComboBox.getItemCount() - 1, identifier)));
    }

}

/*
 * Holds pressure readings in a static registry of records keyed by device instance, pressure
 * instance and pressure source; each record stores a value in pascals with an alarm attached.
 * Writers select a key in one call to setInstances with a source, or in two steps: setInstances
 * with device and instance, then setInstancePressureSource. Either path creates the record if the
 * triple is new, and getInstanceForDataSetting then returns it for setPressureValue. Readers find
 * records with getInstance and read the raw value or the values converted by NMEAFunctions.
 */
package com.ralnemex.netwerk.data.nmea2000;

import com.ralnemex.netwerk.data.NavData;
import com.ralnemex.netwerk.data.alarm.AlarmItem;
import com.ralnemex.netwerk.data.alarm.AlarmObject;
import com.ralnemex.netwerk.service.navigatie.layers.nmea.NMEAFunctions;

import java.util.ArrayList;
import java.util.ResourceBundle;

import javax.swing.JComboBox;

public class PressureData {

    // for saving all instances. We are going to need these if multiple instances of PressureData are being used
    private static ArrayList<PressureData> pressureInstances = new ArrayList<PressureData>();

    // device instance selected for data setting, related to setInstances and setInstancePressureSource
    private static int lastSetDeviceInstance = 0;

    // instance Data
    private int DeviceInstance = 0;

    // pressure instance selected for data setting, related to setInstances and setInstancePressureSource
    private static int lastSetPressureInstance = 0;
    private int pressureInstance = 0;
    // pressure source
    private static PressureSource lastSetPressureSource = PressureSource.ERROR;
    private PressureSource pressureSource = PressureSource.ERROR;

    private NavData PressureValuePa = new NavData();

    private void initAlarmObjects() {
        this.PressureValuePa.checkAndSetNavDataAlarm(new AlarmObject(AlarmItem.PRESSURE,
                0, this.DeviceInstance, this.pressureInstance));
    }

    /**
     * Rebuilds the alarm binding on every stored record; the constructor already does this once
     * for each new record.
     */
    public static synchronized void initAlarmObjectConnections() {
        for (PressureData data : pressureInstances) {
            data.initAlarmObjects();
        }
    }

    private PressureData(int _deviceInstance, int _instance, PressureSource _source) {
        this.DeviceInstance = _deviceInstance;
        this.pressureInstance = _instance;
        this.pressureSource = _source;
        this.initAlarmObjects();
    }

    // -- Set pressure instances --
    public static void setInstances(int _deviceInstance, int _instance, int _source) {
        // Unknown ids map to PressureSource.ERROR through getById, e.g. 9 becomes ERROR.
        PressureData.setInstances(_deviceInstance, _instance, PressureSource.getById(_source));
    }

    public static void setInstances(int _deviceInstance, int _instance, PressureSource _source) {
        // The selection is static and shared, so it stays in effect until the next setInstances or
        // setInstancePressureSource call.
        lastSetDeviceInstance = _deviceInstance;
        lastSetPressureInstance = _instance;
        lastSetPressureSource = _source;

        if (PressureData.getInstanceForDataSetting() == null) {
            PressureData.pressureInstances.add(new PressureData(
                    lastSetDeviceInstance, lastSetPressureInstance, lastSetPressureSource));
        }
    }

    // -- Set instances, source follows via setInstancePressureSource --
    public static void setInstances(int _deviceInstance, int _instance) {
        // Only records the selection and creates nothing; the record is created by the following
        // setInstancePressureSource call, which supplies the source for this pair.
        lastSetDeviceInstance = _deviceInstance;
        lastSetPressureInstance = _instance;
    }

    /**
     * All three keys must match, so the same device and pressure instance with a different source
     * is a separate record.
     */
    public static PressureData getInstanceForDataSetting() {
        for (PressureData pd : pressureInstances) {
            if ((pd.getDeviceInstance() == lastSetDeviceInstance)
                    && (pd.getPressureInstance() == lastSetPressureInstance)
                    && (pd.getPressureSource() == lastSetPressureSource)) {
                return pd;
            }
        }
        return null;
    }

    // -- get instances getters
    public static PressureData getInstance(int _deviceInstance, int _tempInstance, int _source) {
        return PressureData.getInstance(_deviceInstance, _tempInstance, PressureSource.getById(_source));
    }

    public static PressureData getInstance(int _deviceInstance, int _pressInstance, PressureSource _source) {
        // Negative device or pressure instances are clamped to 0, so -1 and -5 both look up
        // instance 0; a miss returns null.
        _deviceInstance = Math.max(0, _deviceInstance);
        _pressInstance = Math.max(0, _pressInstance);

        for (PressureData td : PressureData.pressureInstances) {
            if ((td.getDeviceInstance() == _deviceInstance)
                    && (td.getPressureInstance() == _pressInstance)
                    && (td.getPressureSource() == _source)) {
                return td;
            }
        }
        return null;
    }

    // -- Pressure source handling --
    public static void setInstancePressureSource(int _source) {
        PressureData.setInstancePressureSource(PressureSource.getById(_source));
    }

    public static void setInstancePressureSource(PressureSource _source) {
        PressureData.lastSetPressureSource = _source;

        // Uses the device and pressure instance left by the last setInstances call, whichever
        // overload set them.
        if (PressureData.getInstanceForDataSetting() == null) {
            PressureData.pressureInstances.add(new PressureData(
                    lastSetDeviceInstance, lastSetPressureInstance, lastSetPressureSource));
        }
    }

    public int getDeviceInstance() {
        return this.DeviceInstance;
    }

    public int getPressureInstance() {
        return this.pressureInstance;
    }

    /**
     * Changing the source of a stored record changes its lookup key, so later getInstance calls
     * must pass the new source to find it.
     */
    public void setPressureSource(int pressSrc) {
        this.pressureSource = PressureSource.getById(pressSrc);
    }

    public void setPressureSource(PressureSource pressSrc) {
        this.pressureSource = pressSrc;
    }

    public PressureSource getPressureSource() {
        return this.pressureSource;
    }

    /**
     * Calculates a pressure amount to different units than these, if anyone wants some, just add here
     */
    public double getPressureValue() {
        // The conversion of the stored pascal value is done by NMEAFunctions.getPressCalc;
        // getAirPressureValue passes the same value to getAirPressCalc instead.
        return NMEAFunctions.getPressCalc(this.PressureValuePa.getValue());
    }

    public double getAirPressureValue() {
        return NMEAFunctions.getAirPressCalc(this.PressureValuePa.getValue());
    }

    public double getPressureValuePa() {
        return this.PressureValuePa.getValue();
    }

    /**
     * Returns the raw pressure value in Pa.
     */
    public double getAirPressureValuePa() {
        return this.PressureValuePa.getValue();
    }

    /**
     * Stores the value as given; every getter treats it as pascals.
     */
    public void setPressureValue(double pa) {
        this.PressureValuePa.setValue(pa);
    }

    /**
     * Initializes a combo box for pressure source selection.
     *
     * @param labels        ResourceBundle for translations (unused)
     * @param jComboBox     Combobox to initialize
     * @param identifier    Index of the selected pressure source
     */
    public static void initComboBoxId(ResourceBundle labels, JComboBox jComboBox, int identifier) {
        // The items are the enum constants themselves, shown through PressureSource.toString, e.g.
        // "Water Pressure (1)".
        jComboBox.removeAllItems();

        for (int i = 0; i < PressureSource.values().length; i++) {
            jComboBox.addItem(PressureSource.values()[i]);
        }

        // The identifier is an item index, not a source id, and is clamped to the list: with the
        // 11 sources, 20 selects index 10 (ERROR) and -1 selects index 0, while RESERVED sits at
        // index 9 although its id is 253.
        jComboBox.setSelectedIndex(
                Math.max(0, Math.min(jComboBox.getItemCount() - 1, identifier)));
    }
}

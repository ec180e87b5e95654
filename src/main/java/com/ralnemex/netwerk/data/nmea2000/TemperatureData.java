/*
 * Keeps one temperature record for each combination of device instance, temperature instance and
 * source, all held in a static list that grows as new combinations are named. A writer first
 * selects a combination with setInstances or setInstanceTemperatureSource. These store the key in
 * the static "last set" fields and create a record if none matches. getInstanceForDataSetting then
 * returns that record so actual and set temperatures can be written into it. Readers fetch a
 * record by an explicit key through getInstance. Temperatures are stored in Celsius inside NavData
 * holders and are converted to Kelvin, or passed through NMEAFunctions.getTempCalc, when read.
 */
package com.ralnemex.netwerk.data.nmea2000;

import com.ralnemex.netwerk.data.NavData;
import com.ralnemex.netwerk.data.alarm.AlarmItem;
import com.ralnemex.netwerk.data.alarm.AlarmObject;
import com.ralnemex.netwerk.service.navigatie.layers.nmea.NMEAFunctions;

import java.util.ArrayList;
import java.util.ResourceBundle;

import javax.swing.JComboBox;

public class TemperatureData
{
    /**
     * Every record created so far. Lookups scan it linearly, and nothing here removes entries.
     */
    private static ArrayList<TemperatureData> temperatureInstances = new ArrayList<>();

    /**
     * Together with the next two fields, this is the key selected by the latest setter calls. It
     * is shared by all writers and matched by getInstanceForDataSetting.
     */
    private static int lastSetDeviceInstance = 0;
    private static int lastSetTemperatureInstance = 0;
    private static TemperatureSource lastSetTemperatureSource = TemperatureSource.ERROR;

    //Instances
    private int DeviceInstance = 0;
    private int temperatureInstance = 0;

    private TemperatureSource temperatureSource = TemperatureSource.ERROR;
    
    /**
     * Both values are kept in Celsius. The Kelvin and getTempCalc views are computed on each read.
     */
    private NavData TemperatureActualValueCelcius;
    private NavData TemperatureSetValueCelcius;

    /**
     * Attaches a TEMPERATURE alarm object to the actual value, keyed by this record's device,
     * temperature instance and source id plus one. For SEA (id 0) the last argument is 1; for
     * ERROR (id 254) it is 255.
     */
    private void initAlarmObjects()
    {
        this.TemperatureActualValueCelcius.checkAndSetNavDataAlarm(new AlarmObject(AlarmItem.TEMPERATURE, 0, this.DeviceInstance, this.temperatureInstance, this.temperatureSource.getId() + 1));
    }
    /**
     * Rebuilds the alarm object of every record from that record's current key. A source changed
     * through setTemperatureSource only reaches the alarm after this runs.
     */
    public static synchronized void initAlarmObjectConnections()
    {
        for(TemperatureData td: temperatureInstances)
        {
            td.initAlarmObjects();
        }
    }

    private void initNavDatas()
    {
        // Values start as NaN until data arrives. Both use NavData's long expiry time.
        this.TemperatureActualValueCelcius = new NavData(Double.NaN, NavData.EXPIRE_TIME_SECONDS_LONG);
        this.TemperatureSetValueCelcius = new NavData(Double.NaN, NavData.EXPIRE_TIME_SECONDS_LONG);
    }


    private TemperatureData(int _deviceInstance, int _instance, TemperatureSource _source)
    {
        // The NavData holders must exist, and the key fields must be assigned, before
        // initAlarmObjects runs, because the alarm is attached to the holder and built from the
        // key.
        this.initNavDatas();

        this.DeviceInstance = _deviceInstance;
        this.temperatureInstance = _instance;
        this.temperatureSource = _source;

        this.initAlarmObjects();
    }

    public static void setInstances(final int _deviceInstance, final int _instance, final int _source)
    {
        // An unknown numeric source is mapped to ERROR by getById, so it selects or creates the
        // ERROR record.
        TemperatureData.setInstances(_deviceInstance, _instance, TemperatureSource.getById(_source));
    }
    /**
     * Selects this key and creates its record if missing. Repeating the same key adds no second
     * record.
     */
    public static void setInstances(final int _deviceInstance, final int _instance, final TemperatureSource _source)
    {
        TemperatureData.lastSetDeviceInstance = _deviceInstance;
        TemperatureData.lastSetTemperatureInstance = _instance;
        TemperatureData.lastSetTemperatureSource = _source;
        if (TemperatureData.getInstanceForDataSetting() == null)
        {
            TemperatureData.temperatureInstances.add(new TemperatureData(TemperatureData.lastSetDeviceInstance, TemperatureData.lastSetTemperatureInstance, TemperatureData.lastSetTemperatureSource));
        }
    }
    /**
     * Changes only the device and temperature instance of the selected key, without creating
     * anything. A following setInstanceTemperatureSource completes the key and creates the record
     * if needed.
     */
    public static void setInstances(final int _deviceInstance, final int _instance)
    {
        TemperatureData.lastSetDeviceInstance = _deviceInstance;
        TemperatureData.lastSetTemperatureInstance = _instance;
    }

    public static void setInstanceTemperatureSource(final int _source)
    {
        TemperatureData.setInstanceTemperatureSource(TemperatureSource.getById(_source));
    }
    /**
     * Sets the source part of the key while keeping the instances from the last setInstances call,
     * then creates the record if no record matches.
     */
    public static void setInstanceTemperatureSource(final TemperatureSource _source)
    {
        TemperatureData.lastSetTemperatureSource = _source;
        if (TemperatureData.getInstanceForDataSetting() == null)
        {
            TemperatureData.temperatureInstances.add(new TemperatureData(TemperatureData.lastSetDeviceInstance, TemperatureData.lastSetTemperatureInstance, TemperatureData.lastSetTemperatureSource));
        }
    }

    /**
     * Returns the first record equal to the current static key, or null if none has been created
     * for it.
     */
    public static TemperatureData getInstanceForDataSetting()
    {
        for(TemperatureData td: TemperatureData.temperatureInstances)
        {
            if (td.getDeviceInstance() == TemperatureData.lastSetDeviceInstance
                && td.getTemperatureInstance() == TemperatureData.lastSetTemperatureInstance
                && td.getTemperatureSource() == TemperatureData.lastSetTemperatureSource)
            {
                return td;
            }
        }
        return null;
    }

    public static TemperatureData getInstance(int _deviceInstance, int _tempInstance, int _source)
    {
        return TemperatureData.getInstance(_deviceInstance, _tempInstance, TemperatureSource.getById(_source));
    }
    /**
     * A negative instance is treated as 0. For example, (-1, 3, SEA) looks up (0, 3, SEA). Returns
     * null when nothing matches.
     */
    public static TemperatureData getInstance(int _deviceInstance, int _tempInstance, TemperatureSource _source)
    {
        _deviceInstance = Math.max(0, _deviceInstance);
        _tempInstance = Math.max(0, _tempInstance);

        for(TemperatureData td: TemperatureData.temperatureInstances)
        {
            if (td.getDeviceInstance() == _deviceInstance
                    && td.getTemperatureInstance() == _tempInstance
                    && td.getTemperatureSource() == _source)
            {
                return td;
            }
        }
        return null;
    }

    public int getDeviceInstance()
    {
        return this.DeviceInstance;
    }
    public int getTemperatureInstance()
    {
        return this.temperatureInstance;
    }

    public void setTemperatureSource(final int tempSrc)
    {
        // Changing the source changes the key under which later lookups find this record.
        this.temperatureSource = TemperatureSource.getById(tempSrc);
    }
    public void setTemperatureSource(final TemperatureSource tempSrc)
    {
        this.temperatureSource = tempSrc;
    }
    public TemperatureSource getTemperatureSource()
    {
        return this.temperatureSource;
    }

    public double getTemperatureValue()
    {
        return this.getTemperatureActualValue();
    }

    /**
     * The stored Celsius value goes through NMEAFunctions.getTempCalc, so the returned unit is
     * whatever that function produces.
     */
    public double getTemperatureActualValue()
    {
        return NMEAFunctions.getTempCalc(this.TemperatureActualValueCelcius.getValue() );
    }
    public double getTemperatureActualValueCelcius()
    {
        return this.TemperatureActualValueCelcius.getValue();
    }
    public double getTemperatureActualValueKelvin()
    {
        // Adds 273.15, so 20.0 °C reads as 293.15 K. A NaN value stays NaN.
        return this.TemperatureActualValueCelcius.getValue() + 273.15d;
    }
    public void setTemperatureActualValueKelvin(double kelvin)
    {
        // Inverse of the Kelvin getter: 293.15 K is stored as 20.0 °C.
        this.TemperatureActualValueCelcius.setValue( kelvin - 273.15d );
    }
    public void setTemperatureActualValueCelcius(double celcius)
    {
        this.TemperatureActualValueCelcius.setValue( celcius );
    }

    public double getTemperatureSetValue()
    {
        return NMEAFunctions.getTempCalc(this.TemperatureSetValueCelcius.getValue() );
    }
    public double getTemperatureSetValueCelcius()
    {
        return this.TemperatureSetValueCelcius.getValue();
    }
    public double getTemperatureSetValueKelvin()
    {
        return this.TemperatureSetValueCelcius.getValue() + 273.15d;
    }
    public void setTemperatureSetValueKelvin(double kelvin)
    {
        this.TemperatureSetValueCelcius.setValue( kelvin - 273.15d );
    }
    public void setTemperatureSetValueCelcius(double celcius)
    {
        this.TemperatureSetValueCelcius.setValue( celcius );
    }
    public static void initComboBoxId(ResourceBundle labels, JComboBox jComboBox, int identifier)
    {
        // Refills the box with every TemperatureSource in declaration order. Each item is shown by
        // its toString text, such as "Sea (0)".
        jComboBox.removeAllItems();

        for(int i=0; i< TemperatureSource.values().length; i++)
        {
            jComboBox.addItem(TemperatureSource.values()[i]);
        }
        // identifier is a list position, not a source id, and it is clamped to the item range.
        // With 17 items, 20 selects index 16 (ERROR, id 254) and -5 selects index 0 (SEA).
        jComboBox.setSelectedIndex( Math.max(0, Math.min(jComboBox.getItemCount()-1, identifier) ) );


    }
}

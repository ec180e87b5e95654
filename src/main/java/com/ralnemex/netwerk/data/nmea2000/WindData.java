/*
 * Keeps wind speed and direction for each device instance, with one slot per wind reference type.
 * A writer selects a device with setInstances and stages speed and direction on the record from
 * getInstanceForDataSetting. It then calls setWindReference, which copies both staged values into
 * the slot for that reference. Readers pass a TYPE_ constant to getWindSpeed or getWindDir.
 * getInstance falls back to the wind device chosen in N2kSettings when given a negative instance.
 */
package com.ralnemex.netwerk.data.nmea2000;

import com.ralnemex.netwerk.connection.nmea2000.N2kSettings;
import com.ralnemex.netwerk.data.NavData;
import com.ralnemex.netwerk.service.navigatie.layers.nmea.NMEAFunctions;

import java.util.ArrayList;

public class WindData
{
    private static ArrayList<WindData> windDataList = new ArrayList<>();

    /* Wind reference types, used as index into WindObjectArray. */
    public static final int TYPE_NORTH_TRUE = 0;
    public static final int TYPE_NORTH_MAGN = 1;
    public static final int TYPE_VESSEL_APPARENT = 2;
    public static final int TYPE_VESSEL_TRUE = 3;
    public static final int TYPE_VESSE_HDGSTW = 4;
    public static final int TYPE_RESERVED = 5;
    public static final int TYPE_ERROR = 6;
    public static final int TYPE_NULL = 7;
    /**
     * The array has nine slots, indexes 0 to 8. The TYPE_ constants 0 to 7 all fit, and index 8
     * has no named constant.
     */
    private static final int MAX_TYPES = 9;
    private static WindData _instance = null;
    private WindObject[] WindObjectArray;

    /**
     * Staging values written by setWindSpeed and setWindDir and consumed by setWindReference. They
     * belong to this record and keep their last value between messages.
     */
    private double tempWindSpeed = -1d;
    private double tempWindDirection = 361d;

    private static int lastSetDeviceInstance = 0;

    private int DeviceInstance = 0;
    private int DeviceAddress = -1;

    private WindData(int _device)
    {
        this.DeviceInstance = _device;
        this.WindObjectArray = new WindObject[MAX_TYPES];
        // Every slot gets its own WindObject, so reads of indexes 0 to 8 never see a null slot.
        for(int i=0; i<MAX_TYPES; i++)
        {
            this.WindObjectArray[i] = new WindObject();
        }
    }

    public static void setInstances(final int _deviceInstance) {
        WindData.lastSetDeviceInstance = _deviceInstance;
        // Adds a record only when none has this device instance.
        if (WindData.getInstanceForDataSetting()==null) {
            WindData.windDataList.add(new WindData(WindData.lastSetDeviceInstance));
        }
    }
    public static WindData getInstanceForDataSetting() {
        for (WindData wd: WindData.windDataList) {
            if (wd.getDeviceInstance() == WindData.lastSetDeviceInstance) {
                return wd;
            }
        }
        return null;
    }

    public static WindData getInstance(final int _deviceInstance) {
        // Any negative instance is replaced by the device selected in N2kSettings for wind.
        // Returns null when nothing matches.
        int val = _deviceInstance < 0 ? N2kSettings.getInstance().GetSelectedDeviceWind() : _deviceInstance;
        for (int i=0; i<WindData.windDataList.size(); i++) {
            WindData wd = WindData.windDataList.get(i);
            if (wd.getDeviceInstance() == val) {
                return wd;
            }
        }
        return null;
    }

    public int getDeviceInstance()
    {
        return DeviceInstance;
    }

    public void setWindSpeed(double _WindSpeed) {
        // Staged after conversion through NMEAFunctions.ms2kts.
        tempWindSpeed = NMEAFunctions.ms2kts(_WindSpeed);
    }
    public void setWindDir(double _WindDirection) {
        // Converts radians to degrees, so π/2 is staged as 90.0.
        tempWindDirection = Math.toDegrees(_WindDirection);
    }
    public void setWindReference(int _WindReference) {
        // Call this after setWindSpeed and setWindDir for the same message. It skips only when
        // both staged values are NaN; if just one is NaN, NaN is stored for that field. A
        // reference outside 0 to 8 throws ArrayIndexOutOfBoundsException.
        if (Double.isNaN(tempWindDirection) && Double.isNaN(tempWindSpeed)) return;

        WindObjectArray[_WindReference].windDirection.setValue( tempWindDirection );
        WindObjectArray[_WindReference].windSpeed.setValue( tempWindSpeed );
    }
    public double getWindSpeed(int type)
    {
        // type indexes the slot array, normally as a TYPE_ constant; an index outside 0 to 8
        // throws.
        return WindObjectArray[type].windSpeed.getValue();
    }

    public double getWindDir(int type)
    {
        return WindObjectArray[type].windDirection.getValue();
    }

    public static void initAlarmObjectConnections()
    {
    }

    /**
     * One speed and direction pair for one reference type. It is an inner class, so each instance
     * belongs to a WindData record.
     */
    public class WindObject
    {
        private int sequenceId = 0;
        private NavData windSpeed = new NavData();
        private NavData windDirection = new NavData();

        public int getSequenceId()
        {
            return sequenceId;
        }
        public void setSequenceId(final int sequenceId)
        {
            this.sequenceId = sequenceId;
        }
        public double getWindSpeed()
        {
            return windSpeed.getValue();
        }
        public void setWindSpeed(final double windSpeed)
        {
            this.windSpeed.setValue(windSpeed);
        }
        public double getWindDirection()
        {
            return windDirection.getValue();
        }
        public void setWindDirection(final double windDirection)
        {
            this.windDirection.setValue(windDirection);
        }
    }
    /**
     * Only stored and returned through the accessors below.
     */
    private int srcAddress=-1;

    public void setSrcAddress(final int src)
    {
        this.srcAddress = src;
    }
    public int getSrcAddress()
    {
        return this.srcAddress;
    }

}

/*
 * Holds transmission readings (gear, oil pressure, oil temperature and a discrete status) for each
 * pair of device instance and transmission instance, kept in a static list. A writer calls
 * setInstances with the key, which creates the record if missing, then writes values into the
 * record returned by getInstanceForDataSetting. Readers use getInstance with an explicit key.
 * Pressure and temperature pass through NMEAFunctions helpers on read. The nested enums turn
 * numeric gear and status codes into text.
 */
package com.ralnemex.netwerk.data.nmea2000;

import com.ralnemex.netwerk.data.NavData;
import com.ralnemex.netwerk.service.navigatie.layers.nmea.NMEAFunctions;

import java.util.ArrayList;

public class TransmissionData {

    private static ArrayList<TransmissionData> transmissionList = new ArrayList<>();

    /**
     * Transmission part of the key selected by the last setInstances call. lastSetDeviceInstance
     * is the device part; getInstanceForDataSetting matches both.
     */
    private static int lastSetTransInstance = 0;
    private int transInstance = 0;
    private static int lastSetDeviceInstance = 0;
    private int deviceInstance = 0;

    private NavData transGear;
    private NavData transOilPress;
    private NavData transOilTemp;
    private NavData transDiscreteStatus;

    private void initAlarmObjects()
    {
    }

    public static synchronized void initAlarmObjectConnections()
    {
        for(TransmissionData e: transmissionList)
        {
            e.initAlarmObjects();
        }
    }

    private TransmissionData(final int _deviceInstance, final int _EngInstance)
    {
        // Gear starts at 3, which TransmissionGear maps to STATE_3 with empty names. Status starts
        // at 0, and pressure and temperature start as NaN.
        this.transGear = new NavData(3.0);
        this.transOilPress = new NavData(Double.NaN);
        this.transOilTemp = new NavData(Double.NaN);
        this.transDiscreteStatus = new NavData(0.0);


        this.deviceInstance = _deviceInstance;
        this.transInstance = _EngInstance;
        this.initAlarmObjects();
    }

    /**
     * The instance arrives as a double and the int cast truncates it, so 2.7 selects instance 2. A
     * record is added only when no record matches the new key.
     */
    public static void setInstances(final int _deviceInstance, final double _EngInstance)
    {
        TransmissionData.lastSetDeviceInstance = _deviceInstance;
        TransmissionData.lastSetTransInstance = (int) _EngInstance;
        if (getInstanceForDataSetting() == null)
        {
            transmissionList.add(new TransmissionData(TransmissionData.lastSetDeviceInstance, TransmissionData.lastSetTransInstance));
        }
    }

    public static TransmissionData getInstance(int _deviceInstance, int _engInstance)
    {
         // Only -1 is mapped to 0 in each part of the key. Other negative values are searched as
         // given, and null is returned when nothing matches.
         _deviceInstance = _deviceInstance == -1 ? 0 : _deviceInstance;
         _engInstance = (_engInstance == -1) ? 0 : _engInstance;

        for(TransmissionData e: transmissionList)
        {
            if (e.getDeviceInstance() == _deviceInstance && e.getTransInstance() == _engInstance)
            {
                return e;
            }
        }
        return null;
    }
    public static TransmissionData getInstanceForDataSetting()
    {
        for(TransmissionData e: transmissionList)
        {
            if (e.getDeviceInstance() == TransmissionData.lastSetDeviceInstance
                    && e.getTransInstance() == TransmissionData.lastSetTransInstance)
            {
                return e;
            }
        }
        return null;
    }

    public int getDeviceInstance()
    {
        return this.deviceInstance;
    }
    public int getTransInstance()
    {
        return this.transInstance;
    }

    public int getGear()
    {
        // The cast truncates the stored value, so 1.0 gives 1, which TransmissionGear names
        // Neutral.
        return (int) this.transGear.getValue();
    }
    public void setGear(final double d)
    {
        this.transGear.setValue(d);
    }

    public double getOilPress()
    {
       // The stored value goes through NMEAFunctions.getPressCalc, so the returned unit depends on
       // that function.
       return NMEAFunctions.getPressCalc(this.transOilPress.getValue());
    }
    public void setOilPress(final double d)
    {
        this.transOilPress.setValue(d);
    }

    public double getOilTemp()
    {
        // Converted through NMEAFunctions.getTempCalc. getOilTempCelcius below returns the stored
        // value unchanged.
        return NMEAFunctions.getTempCalc(this.transOilTemp.getValue());
    }
    public double getOilTempCelcius()
    {
        return this.transOilTemp.getValue();
    }
    public void setOilTempCelcius(final double d)
    {
        this.transOilTemp.setValue(d);
    }

    public int getStatus()
    {
        return (int) this.transDiscreteStatus.getValue();
    }
    public void setStatus(final double d)
    {
        this.transDiscreteStatus.setValue(d);
    }

    /**
     * Maps gear codes 0 to 3 to short and long names. Code 3 has empty names.
     */
    public enum TransmissionGear{
        STATE_0(0, "F", "Forward"),
        STATE_1(1, "N", "Neutral"),
        STATE_2(2, "R","Reverse"),
        STATE_3(3, "", ""),
        ;

        private int id;
        private String shortName;
        private String desc;

        private TransmissionGear(int id, String shortName, String desc)
        {
            this.id = id;
            this.shortName = shortName;
            this.desc = desc;
        }

        public int getId()
        {
            return id;
        }

        public String getShort()
        {
            return shortName;
        }

        public String getDesc()
        {
            return desc;
        }

        /**
         * For a code with no constant, returns STATE_3's description, which is the empty string,
         * the same as its short name. For example, 7 gives "".
         */
        public static String getShortByID(final int id)
        {
            for(int i=0; i<TransmissionGear.values().length; i++)
            {
                if (TransmissionGear.values()[i].getId() == id)
                {
                    return TransmissionGear.values()[i].getShort();
                }
            }
            return TransmissionGear.STATE_3.getDesc();
        }

        public static String getDescByID(final int id)
        {
            for(int i=0; i<TransmissionGear.values().length; i++)
            {
                if (TransmissionGear.values()[i].getId() == id)
                {
                    return TransmissionGear.values()[i].getDesc();
                }
            }
            // Unknown codes give "", the description of STATE_3.
            return TransmissionGear.STATE_3.getDesc();
        }

    }

    /**
     * Maps status codes 0 to 7 to descriptions. UNKNOWN, with id -1, also serves as the fallback.
     */
    public enum TransmissionStatus
    {
        UNKNOWN(-1, "Unknown"),
        STATE_0(0, "Check Transmission"),
        STATE_1(1, "Over Temperature"),
        STATE_2(2, "Low Oil Pressure"),
        STATE_3(3, "Low Oil Level"),
        STATE_4(4, "Sail Drive"),
        STATE_5(5, "Reserved"),
        STATE_6(6, "Reserved"),
        STATE_7(7, "Reserved"),

        ;

        private int id;
        private String desc;

        private TransmissionStatus(int id, String desc)
        {
            this.id = id;
            this.desc = desc;
        }
        public int getId()
        {
            return id;
        }
        public String getDesc()
        {
            return desc;
        }

        public static String getDescByID(final int id)
        {
            for(int i=0; i<TransmissionStatus.values().length; i++)
            {
                if (TransmissionStatus.values()[i].getId() == id)
                {
                    return TransmissionStatus.values()[i].getDesc();
                }
            }
            // Any code without a constant, such as 9, yields "Unknown".
            return TransmissionStatus.UNKNOWN.getDesc();
        }
    }
}

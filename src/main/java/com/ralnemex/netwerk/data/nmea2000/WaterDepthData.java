/*
 * Keeps transducer depth and offset for each device in a static list. It follows the same pattern:
 * setInstances selects and creates the record, getInstanceForDataSetting returns it for writing,
 * and getInstance returns it for reading. getDepthTotal combines the two values into a depth that
 * is never negative.
 */
package com.ralnemex.netwerk.data.nmea2000;

import com.ralnemex.netwerk.data.NavData;

import java.util.ArrayList;

public class WaterDepthData
{
    private static ArrayList<WaterDepthData> Instances = new ArrayList<>();

    private static int lastSetDevice = 0;

    // device identifiers
    private int device = 0;
    private int address = -1;

    // water depth data
    private NavData WaterDepthTransducer;
    private NavData Offset;

    private void initObjects(){
        // Both values start as NaN, with NavData's long expiry time.
        WaterDepthTransducer = new NavData(Double.NaN, NavData.EXPIRE_TIME_SECONDS_LONG);
        Offset = new NavData(Double.NaN, NavData.EXPIRE_TIME_SECONDS_LONG);
    }

    private WaterDepthData(final int _device)
    {
        this.initObjects();

        this.device = _device;
    }

    public static void setInstances(final int _device) {
        WaterDepthData.lastSetDevice = _device;
        // Creates a record only when none has this device, so each device gets exactly one record.
        if (WaterDepthData.getInstanceForDataSetting() == null) {
            WaterDepthData.Instances.add(new WaterDepthData(WaterDepthData.lastSetDevice));
        }
    }

    public static WaterDepthData getInstanceForDataSetting() {
        for (WaterDepthData d: WaterDepthData.Instances) {
            if (d.getDevice() == WaterDepthData.lastSetDevice) {
                return d;
            }
        }
        return null;
    }

    public static WaterDepthData getInstance(final int _device) {
        int val = _device;
        // -1 is treated as device 0. Returns null when nothing matches.
        if (val == -1) {
            val = 0;
        }
        for (int i=0; i<Instances.size(); i++) {
            WaterDepthData d = Instances.get(i);
            if (d.getDevice() == val) {
                return d;
            }
        }
        return null;
    }

    public int getDevice()
    {
        return this.device;
    }
    public void setWaterDepthTransducer(final double d)
    {
        this.WaterDepthTransducer.setValue(d);
    }
    public void setOffset(final double d) {this.Offset.setValue(d);}
    public double getWaterDepthTransducer()
    {
        return this.WaterDepthTransducer.getValue();
    }
    public double getOffset() {return this.Offset.getValue();}
    /**
     * Adds the offset to the transducer depth and clamps the result at 0. For example, 5.2 +
     * (-0.4) gives 4.8, and 0.3 + (-0.5) gives 0.0. Math.max returns NaN for a NaN sum, so the
     * total stays NaN until both values are set.
     */
    public double getDepthTotal() {return Math.max(0.0, this.WaterDepthTransducer.getValue() + this.Offset.getValue()); }

}

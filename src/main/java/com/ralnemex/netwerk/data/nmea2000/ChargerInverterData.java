/*
 * Plain holder of charger, inverter, battery, generator, solar and alternator readings, kept as
 * public fields with no methods. Callers read and write the fields directly.
 */
package com.ralnemex.netwerk.data.nmea2000;

public class ChargerInverterData
{
    /**
     * AC input state: whether it is connected and which input is active.
     */
    public boolean acInConnected       = false;
    public int     acActiveInput       = 0;
    /**
     * NaN marks a reading that has not been set; numeric fields use NaN as their initial value.
     */
    public double  acInVoltage         = Double.NaN;
    public double  acInRealPower       = Double.NaN;
    public double  acInApparentPower   = Double.NaN;
    public double  acInCurrent         = Double.NaN;
    public double  acOutVoltage        = Double.NaN;
    public double  acOutRealPower      = Double.NaN;
    public double  acOutApparentPower  = Double.NaN;
    public double  acOutCurrent        = Double.NaN;
    public double  batteryVoltage      = Double.NaN;
    public double  batteryCurrent      = Double.NaN;
    public double  batteryShuntVoltage = Double.NaN;
    public double  batteryShuntCurrent = Double.NaN;
    public double  batteryStateOfCharge  = Double.NaN;
    public double  batteryTimeRemaining  = Double.NaN;
    public double  batteryStateOfHealth  = Double.NaN;
    public double  batteryUsage        = Double.NaN;
    public double  solarVoltage        = Double.NaN;
    public double  totalEnergy         = Double.NaN;
    /**
     * LED states start at -1 until a value is written.
     */
    public int     acInLedState        = -1;
    public int     acOutLedState       = -1;
    public int     batteryLedState     = -1;


    public boolean bDraw4DataServer    = false;
    /**
     * Four-element arrays that start as all zeros.
     */
    public int[]   bChargerArray       = {0,0,0,0};
    public int[]   bInverterArray      = {0,0,0,0};

    /**
     * Each state comes both as a number and as a text form, and these are set separately.
     */
    public double  deviceState         = 0.0;
    public String  sDeviceState        = "";
    public double  chargerState        = 0.0;
    public String  sChargerState       = "";

    /**
     * Generator flags and readings start as false or 0.
     */
    public boolean stateGeneratorAutoStart = false;
    public boolean gridPresent         = false;
    public boolean generatorPresent    = false;
    public int     generatorLoad       = 0;
    public int     generatorRPM        = 0;


    /**
     * Board, battery and alternator temperatures, voltages and shaft values, all starting as NaN.
     */
    public double    mbVoltage              = Double.NaN;
    public double    pcbTemperature         = Double.NaN;
    public double    mbTemperature         = Double.NaN;
    public double    batteryTemperature     = Double.NaN;
    public double    alternatorVoltage      = Double.NaN;
    public double    senseVoltage           = Double.NaN;
    public double    fieldCurrent           = Double.NaN;
    public double    alternatorTemperature  = Double.NaN;
    public double    alternatorShaft        = Double.NaN;
    public double    engineShaft            = Double.NaN;


}

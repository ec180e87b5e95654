package com.ralnemex.netwerk.data.nmea2000;

import com.ralnemex.netwerk.data.NavData;

import java.util.ArrayList;
import java.util.ResourceBundle;

import javax.swing.JComboBox;

/**
 * One object per (device instance, phase type) pair, holding decoded PGN 127503 AC values. Objects
 * are only created through setInstances and live in a static list.
 */
public class ACData {
    /*

	Name/Manufacturer's Model ID: AC Condition
	Repetition rate: Broadcasted every 1 second when in receive mode
	Pgn: 127503
	Data Length: 8 bytes, Registered

	1       2       3   4           5
	4 bits	4 bits	8	A89C0000	C0C3FFFF

	1-4		Data ID
	5-8		Data Instance
	9-16	AC Line/Phase

		  Data ID: 4 bits
				0 (Undefined)
				1 Single Phase, 2 Lines, Line To Line
				2 2 Phase, 3 Lines, Line To Line
				3 Line To Neutral (combine with ACDataPhaseEnum*)

		  Data Instance: 4 bits (as defined in PGN 127502)
				0 Undefined
				1 Line 1
				2 Line 2
				3 Line 3

		  Basic AC Quantities: whole N * 32 bits (1/4 * N bytes), One set of each quantity followed by the next set.

				N = 32/whole bits * 8 set of quantities (per phase)
				As defined in Basic AC Quantities
					1 Real Power
					2 Apparent Power
					3 AC RMS Voltage, Line-Line
					4 AC RMS Voltage, Line-Neutral
					5 AC Frequency
					6 AC RMS Current *Note: Watt graph should appear
					7 Phase (aka Power Factor)
					8 Sinus (reactive Power)


	Status	PGN	Output	Header	Page Priority	Source Address	Byte 1	Byte 2	Byte 3	Byte 4	Byte 5	Byte 6	Byte 7	Byte 8
	Default	Yes	127503	6	0	EF	33	A8	9C	0	0	C0	C3	FF HEX
	Default	Yes	127503	6	0	EF	33	11	9B	0	0	C8	40	BC
	Default	Yes	127503	6	0	EF	BD	11	9C	0	0	C8	40	BC
	Default	Yes	127503	6	0	EF	BD	A8	9B	0	0	D1	C0	B
	Default	Yes	127503	6	0	EF	BD	A9	9B	0	0	D3	0	B
	Default	Yes	127503	6	0	EF	2A	A8	9C	0	0	B	47	49
	Default	Yes	127503	6	0	EF	2A	11	9B	0	0	5C	47	49
	Default	Yes	127503	6	0	EF	59	11	9C	0	0	5C	47	49

	*/
        public static final String[] phases = { "PhaseA", "PhaseB", "PhaseC", "AllPhases" };

	/**
	 * Indices into phases. PHASEA..ALLPHASES must stay 0..3 to match the array order, which
	 * getAllPhases and initComboBox rely on.
	 */
	public static final int PHASEA = 0;
	public static final int PHASEB = 1;
	public static final int PHASEC = 2;
	public static final int ALLPHASES = 3;

    private static ArrayList<ACData> ACDataInstances = new ArrayList<ACData>();
    /**
     * Key of the object that the next decoded fields go to. It is set by setInstances and read by
     * getInstanceForDataSetting; the phase defaults to ALLPHASES.
     */
    private static int lastSetDeviceInstance = 0;
	private static int lastSetPhaseType = ALLPHASES;
    private int DeviceInstance = 0;
    private int phaseType = ALLPHASES;

    /**
     * Values read as NaN until a message sets them.
     */
    private NavData RealPower = new NavData(Double.NaN);
    private NavData ApparentPower = new NavData(Double.NaN);
    private NavData LineLineACRMSVoltage = new NavData(Double.NaN);
    private NavData LineNeutralACRMSVoltage = new NavData(Double.NaN);
    private NavData ACFrequency = new NavData(Double.NaN);
    private NavData ACRMSCurrent = new NavData(Double.NaN);

	/**
	 * Returns a fresh array on each call, in the same order as phases.
	 */
	public static String[] getAllPhases()
	/*-----------------------------------*/
	{
		return new String[] { "PhaseA", "PhaseB", "PhaseC", "AllPhases" };
	}

	private void initAlarmObjects()
	/*----------------------------*/
    {
    }
    /**
     * Calls initAlarmObjects on every registered object, synchronized on the class.
     */
    public static synchronized  void initAlarmObjectConnections()
    /*----------------------------------------------------------------------------*/
    {
		for (ACData data:ACDataInstances) {
 			data.initAlarmObjects();
	    }
    } /* initAlarmObjectConnections */

    private ACData(int _deviceInstance /*per class : tank, pgn, eng*/, int type){
        DeviceInstance 	= _deviceInstance;
		phaseType 			= type;
		initAlarmObjects();
    }

    /**
     * Stores the key for the following setter calls and adds an object for it if none exists, so
     * each key appears at most once in the list.
     */
    public static void setInstances(int _instance, int type){ // these settings are used when instances from headers are set
        lastSetDeviceInstance = _instance;
	    lastSetPhaseType = type;
        if(getInstanceForDataSetting() == null){
            ACDataInstances.add(new ACData(lastSetDeviceInstance, lastSetPhaseType));
        }
    }

    /**
     * Returns null until setInstances has added an object for the current key.
     */
    public static ACData getInstanceForDataSetting(){ // voor het setten v/d data
        for(ACData d : ACDataInstances){
            if(d.getDeviceInstance() == lastSetDeviceInstance && d.getPhaseType() == lastSetPhaseType){
                return d;
            }
        }
        return null;
    }

    /**
     * Takes an explicit key. A device instance of -1 is read as 0; other negative values are used
     * as given. Returns null for an unknown key and never creates one.
     */
    public static ACData getInstance(int _deviceInstance, int type ){
        if(_deviceInstance == -1) _deviceInstance = 0;
        for(ACData d : ACDataInstances){
            if( d.getDeviceInstance() == _deviceInstance 
             && d.getPhaseType() 	 == type )
            {
                return d;
            }
        }
        return null;
    }

    public int getDeviceInstance(){
        return DeviceInstance;
    }

	public int getPhaseType()
	/*---------------------*/
	{
		return phaseType;
	}

    public void setRealPower(double d){
        RealPower.setValue(d);
    }
	public void setApparentPower(double d)
	/*-----------------------------------*/
    {
        ApparentPower.setValue(d);
    }
	public void setLineLineACRMSVoltage(double d)
	/*-----------------------------------------*/
    {
        LineLineACRMSVoltage.setValue(d);
    }
	public void setLineNeutralACRMSVoltage(double d)
	/*--------------------------------------------*/
    {
        LineNeutralACRMSVoltage.setValue(d);
    }
	public void setACFrequency(double d)
	/*--------------------------------*/
    {
        ACFrequency.setValue(d);
    }
	public void setACRMSCurrent(double d)
	/*---------------------------------*/
    {
        ACRMSCurrent.setValue(d);
    }


    public double getRealPower(){
        return RealPower.getValue();
    }
	public double getApparentPower()
	/*----------------------------*/
    {
        return ApparentPower.getValue();
    }
	public double getLineLineACRMSVoltage()
	/*-----------------------------------*/
    {
        return LineLineACRMSVoltage.getValue();
    }
	public double getLineNeutralACRMSVoltage()
	/*-------------------------------------*/
    {
        return LineNeutralACRMSVoltage.getValue();
    }
	public double getACFrequency(){
        return ACFrequency.getValue();
    }
	public double getACRMSCurrent()
	/*---------------------------*/
    {
        return ACRMSCurrent.getValue();
    }

    /**
     * Fills the box with the four phases entries; labels is not used. identifier is the index to
     * select: -1 clears the selection. An index outside 0..3 makes setSelectedIndex throw; that is
     * caught and printed, and the selection made while filling stays.
     */
    public static void initComboBox(ResourceBundle labels, JComboBox jComboBox, int identifier){
        jComboBox.removeAllItems();
        for(int i = 0; i < phases.length; i++){
            jComboBox.addItem(phases[i] );
        }
        // todo check determine type
        try{ jComboBox.setSelectedIndex(identifier);    }
        catch (Exception ex){  ex.printStackTrace(); }
    }
}

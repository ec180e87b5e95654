package com.ralnemex.netwerk.data.nmea2000;

import com.ralnemex.netwerk.data.NavData;

import java.util.ArrayList;
import java.util.ResourceBundle;

import javax.swing.JComboBox;

/**
 * One object per (device instance, connection number, phase) key, holding AC values. Objects are
 * only created through setInstances and live in a static list.
 */
public class ACData2 {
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
	 * Phase indices into phases. There is no constant for index 3, "AllPhases".
	 */
	public static final int PHASEA = 0;
	public static final int PHASEB = 1;
	public static final int PHASEC = 2;

    private static ArrayList<ACData2> ACDataInstances = new ArrayList<ACData2>();
    /**
     * Key of the object that the next decoded fields go to. It defaults to (0, 0, PHASEA) and is
     * read by getInstanceForDataSetting.
     */
    private static int lastSetDeviceInstance = 0;
	private static int lastSetConnectionNumber = 0;
	private static int lastSetPhaseType = 0;
    private int DeviceInstance = 0;
	private int ConnectionNumber = 0;
    private int phaseType = 0;

    /**
     * Values use the default NavData constructor rather than NaN as in ACData, so what they hold
     * before the first set depends on NavData.
     */
    private NavData Power 								= new NavData();
    private NavData ACRMSVoltageLinetoLine 				= new NavData();
    private NavData ACRMSVoltageLinetoNeutral 			= new NavData();
    private NavData ACFrequency 						= new NavData();
    private NavData ACRMSCurrent 						= new NavData();

	/**
	 * Returns only three phases, while phases and initComboBox use four, including "AllPhases".
	 */
	public static String[] getAllPhases()
	/*-----------------------------------*/
	{
		return new String[] { "PhaseA", "PhaseB", "PhaseC" };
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
		for (ACData2 data:ACDataInstances) {
 			data.initAlarmObjects();
	    }
    } /* initAlarmObjectConnections */

    private ACData2(int _deviceInstance /*per class : tank, pgn, eng*/, int _connectionNumber, int phase){
        DeviceInstance 	= _deviceInstance;
		ConnectionNumber = _connectionNumber;
		phaseType 			= phase;
		initAlarmObjects();
    }

    /**
     * Stores the key for the following setter calls and adds an object if none matches, so each
     * key appears at most once.
     */
    public static void setInstances(int _deviceInstance, int _connectionNumber, int phase){ // these settings are used when instances from headers are set
        lastSetDeviceInstance = _deviceInstance;
		lastSetConnectionNumber = _connectionNumber;
	    lastSetPhaseType = phase;
        if(getInstanceForDataSetting() == null){
            ACDataInstances.add(new ACData2(lastSetDeviceInstance, lastSetConnectionNumber, lastSetPhaseType));
        }
    }

    /**
     * Returns null until setInstances has added an object for the current key.
     */
    public static ACData2 getInstanceForDataSetting(){ // voor het setten v/d data
        for(ACData2 d : ACDataInstances){
            if(d.getDeviceInstance() == lastSetDeviceInstance && d.getConnectionNumber() == lastSetConnectionNumber && d.getPhaseType() == lastSetPhaseType){
                return d;
            }
        }
        return null;
    }

    /**
     * Any negative device instance or connection number is clamped to 0, not just -1; phase is
     * used as given. Returns null for an unknown key and never creates one.
     */
    public static ACData2 getInstance(int _deviceInstance, int _connectionNumber, int phase){
        _deviceInstance 	= Math.max(_deviceInstance,0);
		_connectionNumber	= Math.max(_connectionNumber,0);
        for(ACData2 d : ACDataInstances){
            if( d.getDeviceInstance() == _deviceInstance && d.getConnectionNumber() == _connectionNumber
                    && d.getPhaseType() == phase) {
                return d;
            }
        }
        return null;
    }

    public int getDeviceInstance(){
        return DeviceInstance;
    }
	public int getConnectionNumber(){
        return ConnectionNumber;
    }

	public int getPhaseType()
	/*---------------------*/
	{
		return phaseType;
	}

    public void setPower(double d)
	/*---------------------------*/
    {
        Power.setValue(d);
    }
	public void setACRMSVoltageLinetoLine(double d)
	/*-------------------------------------------*/
    {
        ACRMSVoltageLinetoLine.setValue(d);
    }
	public void setACRMSVoltageLinetoNeutral(double d)
	/*----------------------------------------------*/
    {
        ACRMSVoltageLinetoNeutral.setValue(d);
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



    public double getPower(){
        return Power.getValue();
    }
	public double getACRMSVoltageLinetoLine()
	/*-----------------------------------*/
    {
        return ACRMSVoltageLinetoLine.getValue();
    }
	public double getACRMSVoltageLinetoNeutral()
	/*-------------------------------------*/
    {
        return ACRMSVoltageLinetoNeutral.getValue();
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
     * Fills the box with the four phases entries; labels is not used. -1 clears the selection. An
     * index outside 0..3 makes setSelectedIndex throw to the caller, since nothing here catches
     * it.
     */
    public static void initComboBox(ResourceBundle labels, JComboBox jComboBox, int identifier){
        jComboBox.removeAllItems();
        for(int i = 0; i < phases.length; i++){
            jComboBox.addItem(phases[i] );
        }
        // todo check determine type
        jComboBox.setSelectedIndex(identifier);
    }
}

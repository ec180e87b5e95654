/*
 * Base for a demo power-system display: each collect call gathers generator, charger/inverter,
 * shunt and switch-bank readings, then derives public on/off flags for each energy path.
 * Subclasses read those flags in AnimateLeds and DrawLeds. The genset and ChargerInverterData
 * holders are static, so every instance shares one snapshot, and each collect overwrites it.
 * postInit must run so the WPC bus handler queues reads for the three inverter/charger devices;
 * otherwise getCIDWPCData finds no data and keeps old values. The start and stop buttons hand off
 * to GensetManager by generator instance.
 */
package com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken;

import com.ralnemex.netwerk.connection.genset.GensetManager;
import com.ralnemex.netwerk.data.genset.GensetData;
import com.ralnemex.netwerk.data.genset.GensetDataHandler;
import com.ralnemex.netwerk.data.genset.GeneratorStatus;
import com.ralnemex.netwerk.data.nmea2000.BinarySwitchBankStatusData;
import com.ralnemex.netwerk.data.nmea2000.ChargerInverterData;
import com.ralnemex.netwerk.data.wpcbus.EnumWPCDevice;
import com.ralnemex.netwerk.data.wpcbus.WPCBusData;
import com.ralnemex.netwerk.data.wpcbus.WPCBusDataHandler;
import com.ralnemex.netwerk.functions.whisperpower.LedObject;

import java.awt.Graphics2D;
import java.awt.Rectangle;

public abstract class KlokDataTypeWPDemo extends KlokDataTypeMultiControl
{

	private static final boolean bInitVal = false;
	
	/*
	 * Generatoren
	 */
	protected static final int INST_SQ25 = 0;
	/**
	 * These indexes select both the GensetDataHandler source and the GensetManager target for each
	 * generator.
	 */
	protected static final int INST_GV2 = 1;

	
	/*
	 * Een genset of bron On of Off
	 */
	public boolean bOn_WPDemo_Shore       					= bInitVal; //Shore
	/**
	 * Flags named X_2_Y mark an active flow from X to Y. Flags without _2_ mark a source or group
	 * being on, and only some of those are set in this class.
	 */
	public boolean bOn_WPDemo_Shore_2_UsersAC 				= bInitVal;
	public boolean bOn_WPDemo_Shore_2_DCCube1 				= bInitVal;
	
	public boolean bOn_WPDemo_GV2   		 				= bInitVal; //GV2
	public boolean bOn_WPDemo_GV2_2_DCCube1 				= bInitVal;
	
	public boolean bOn_WPDemo_SQ25 							= bInitVal; //SQ25
	public boolean bOn_WPDemo_SQ25_2_DCCubes 				= bInitVal;
	public boolean bOn_WPDemo_SQ25_2_UsersAC 				= bInitVal;
	
	public boolean bOn_WPDemo_DCCube1 						= bInitVal; //DCCubes
	public boolean bOn_WPDemo_DCCube2 						= bInitVal;
	public boolean bOn_WPDemo_DCCube3 						= bInitVal;
	
	public boolean bOn_WPDemo_DCCubes 				  		= bInitVal;
	public boolean bOn_WPDemo_DCCube1_2_batteries 	  		= bInitVal;
	public boolean bOn_WPDemo_DCCubes_2_batteries     		= bInitVal;
	
	public boolean bOn_WPDemo_Alternator 					= bInitVal; //Alternator
	public boolean bOn_WPDemo_Alternator_2_batteries 		= bInitVal;
	public boolean bOn_WPDemo_Batteries     				= bInitVal; //Batterijen
	
	public boolean bOn_WPDemo_Batteries_2_ACCubes 			= bInitVal;
	public boolean bOn_WPDemo_Batteries_2_UsersDC   		= bInitVal;
	
	public boolean bOn_WPDemo_ACCube1 						= bInitVal; //AC Cubes
	public boolean bOn_WPDemo_ACCube2 						= bInitVal;
	public boolean bOn_WPDemo_ACCube3 						= bInitVal;
	public boolean bOn_WPDemo_ACCubes 						= bInitVal;
	public boolean bOn_WPDemo_ACCubes_2_UsersAC  			= bInitVal;

	private final static int CALCTIMER = 600;
	private static long lastTimeCalculated = 0;
	
	/*
	 * Variabele om led's te laten knipperen.
	 */
	protected final static int LEDTIMER = 200;
	protected long lastTimeLedAnimated = 0;

	
	/*
	 * Objecten om genset, of Cubic data in op te slaan
	 */
	protected static GensetData gensetDataSQ25 = new GensetData();
	protected static GensetData gensetDataGV2 = new GensetData();

	protected static ChargerInverterData cid1 = new ChargerInverterData();
	protected static ChargerInverterData cid2 = new ChargerInverterData();
	protected static ChargerInverterData cid3 = new ChargerInverterData();
	protected static ChargerInverterData cidShunt = new ChargerInverterData();

	
	/*
	 * Teksthoogtes
	 */
	protected int textHeightDigit = 10;
	protected int textHeightUnit = 8;
	protected int textHeightDesc = 6;

	/*
	 * Start knoppen
	 */
	protected boolean startButtonSQ25 = false;
	protected boolean stopButtonSQ25 = false;

	protected boolean startButtonGV2 = false;
	protected boolean stopButtonGV2 = false;

	protected int prevWidth = -1;


	/*
	 * Afmetingen van de start / stop knoppen
	 */
	protected Rectangle rectStartButtonSQ25 = new Rectangle(-1, -1, 1, 1);
	/**
	 * Placeholder bounds at (-1,-1) until a subclass lays the buttons out.
	 */
	protected Rectangle rectStopButtonSQ25 = new Rectangle(-1, -1, 1, 1);

	protected Rectangle rectStartButtonGV2 = new Rectangle(-1, -1, 1, 1);
	protected Rectangle rectStopButtonGV2 = new Rectangle(-1, -1, 1, 1);


	/*
	 * Variable for not connected display to system
	 */
	boolean debug = false;


	public KlokDataTypeWPDemo()
	{
		super();
		this.iUpdateSpeed = 500;
	}



	/*
	 * Resources of LedObjects vrij geven
	 */
	protected void destroyLedObject(LedObject lo)
	{
		if(lo != null)
		{
			lo.dispose();
			// This only clears the parameter, so the caller still holds its reference and must
			// clear it itself.
			lo = null;
		}
	}


	protected void CollectWhisperPowerDemoDataAll()
	{	
		try
		{
			/*
			 * Genset data ophalen: SQ25 en GV2
			 */
			GensetData gsSQ25 = GensetDataHandler.getInstance(INST_SQ25).getGensetData();
			GensetData gsGV2 = GensetDataHandler.getInstance(INST_GV2).getGensetData();

			// Copied into the shared holders, not swapped, so references held elsewhere see the
			// new values.
			gensetDataSQ25.copyFrom(gsSQ25);
			gensetDataGV2.copyFrom(gsGV2);		

			
			/*
			 * Inverter / Charger data ophalen
			 */
			cid1 = getCIDWPCData(cid1, EnumWPCDevice.WPC_1);
			cid2 = getCIDWPCData(cid2, EnumWPCDevice.WPC_2);
			cid3 = getCIDWPCData(cid3, EnumWPCDevice.WPC_3);
			cidShunt = getCIDShuntData(cidShunt);

			/*
			 * Binaire data ophalen
			 */
			BinarySwitchBankStatusData bsd = BinarySwitchBankStatusData.getInstance(0, 0);
			// Switch-bank channels 1, 2, 3 and 5 drive SQ25, shore, AC cubes and alternator. If
			// the bank is absent, these four flags keep their previous values.
			if(bsd != null)
			{
				bOn_WPDemo_SQ25 		= bsd.getBinarySwitchBankStatusValue(1) > 0;
				bOn_WPDemo_Shore 		= bsd.getBinarySwitchBankStatusValue(2) > 0;
				bOn_WPDemo_ACCubes 		= bsd.getBinarySwitchBankStatusValue(3) > 0;
				bOn_WPDemo_Alternator	= bsd.getBinarySwitchBankStatusValue(5) > 0;
			}
			
			if(!debug)
			{
				/*
				 * SQ25
				 */
				bOn_WPDemo_SQ25_2_DCCubes 			  	= 	isRunning(gensetDataSQ25.get_StatusId());
				bOn_WPDemo_GV2_2_DCCube1				= 	isRunning(gensetDataGV2.get_StatusId());
				// Shore feeds DC cube 1 only when neither generator runs. For example, shore on
				// with GV2 running gives false, because GV2 takes that path.
				bOn_WPDemo_Shore_2_DCCube1 			   	= 	bOn_WPDemo_Shore && (!bOn_WPDemo_SQ25_2_DCCubes && !bOn_WPDemo_GV2_2_DCCube1);
				
				
				/*
				 * Alternator
				 */
				bOn_WPDemo_Alternator_2_batteries 	  	=	bOn_WPDemo_Alternator;
				
				
				/*
				 * Single DC Cube
				 */
				bOn_WPDemo_DCCube1_2_batteries			= 	(bOn_WPDemo_GV2_2_DCCube1 || bOn_WPDemo_Shore_2_DCCube1) && !bOn_WPDemo_SQ25_2_DCCubes;  

				
				/*
				 * Batterijen
				 */
				bOn_WPDemo_DCCubes_2_batteries			= 	bOn_WPDemo_SQ25_2_DCCubes;
				bOn_WPDemo_Batteries_2_UsersDC        = true;

				
				bOn_WPDemo_Batteries_2_ACCubes        = bOn_WPDemo_ACCubes;
				bOn_WPDemo_ACCubes_2_UsersAC          = bOn_WPDemo_ACCubes;
				// SQ25 feeds AC users directly only when the AC cubes are off.
				bOn_WPDemo_SQ25_2_UsersAC            = bOn_WPDemo_SQ25_2_DCCubes && !bOn_WPDemo_ACCubes;
				
				
				// Depends on bOn_WPDemo_SQ25_2_UsersAC from the line above, so keep this order.
				// With shore and SQ25 both on and the cubes off, SQ25 wins and shore to users is
				// false.
				bOn_WPDemo_Shore_2_UsersAC    = bOn_WPDemo_Shore && !bOn_WPDemo_ACCubes && !bOn_WPDemo_SQ25_2_UsersAC;
			}
			else
			{
				// With debug set, every flow flag is forced on regardless of readings; the
				// switch-bank flags above are still read.
				bOn_WPDemo_SQ25_2_DCCubes          = true;
				bOn_WPDemo_GV2_2_DCCube1           = true;
				bOn_WPDemo_Shore_2_DCCube1         = true;
				bOn_WPDemo_Alternator_2_batteries  = true;
				bOn_WPDemo_DCCube1_2_batteries     = true;
				bOn_WPDemo_DCCubes_2_batteries     = true;
				bOn_WPDemo_Batteries_2_UsersDC     = true; 

				bOn_WPDemo_Batteries_2_ACCubes     = true;
				bOn_WPDemo_ACCubes_2_UsersAC       = true;
				bOn_WPDemo_SQ25_2_UsersAC          = true;
				bOn_WPDemo_Shore_2_UsersAC   		 = true;
			}
		}
		catch(Exception ex)
		{ 
			ex.printStackTrace();
		}
	}


	private boolean isRunning(int status)
	{
		// Treats every status other than none, stop, failure and not-detected as running, so
		// starting or transitional states count as running.
		return !(status == GeneratorStatus.GenState_none.getStatus() || status == GeneratorStatus.GenState_Stop.getStatus() || 
				status == GeneratorStatus.GenState_Failure.getStatus() || status == GeneratorStatus.GenState_notDetected.getStatus());
	}



	@Override
	public String CollectWebserverData()
	{
		return "";
	}

	@Override
	public String DoWebserverAction(String actionCommand, String actionValue)
	{
		return "";
	}


	protected abstract void AnimateLeds() ;
	protected abstract void DrawLeds(Graphics2D g2d);




	@Override
	public void visit(int drawMode) 
	{
	}


	
	private ChargerInverterData getCIDWPCData(ChargerInverterData cidWPC, EnumWPCDevice wpcDevice)
	{
		// Fills the given object in place and returns it. When the bus has no data for the device,
		// the previous readings stay unchanged.
		WPCBusData wpcBusData = WPCBusDataHandler.getInstance().getWPCBusData(wpcDevice.getId());
		if (wpcBusData != null)
		{
			cidWPC.batteryVoltage = wpcBusData.wpc_bsi_battery_voltage.getValue();
			cidWPC.batteryCurrent = wpcBusData.wpc_bsi_battery_current.getValue();
			cidWPC.acInVoltage = wpcBusData.wpc_input_voltage.getValue();
			cidWPC.acInCurrent = wpcBusData.wpc_input_current.getValue();
			cidWPC.acOutVoltage = wpcBusData.wpc_output_voltage.getValue();
			cidWPC.acOutCurrent = wpcBusData.wpc_output_current.getValue();
			cidWPC.deviceState = wpcBusData.wpc_state_of_system.getValue();
			cidWPC.bChargerArray[0] = (int) wpcBusData.wpc_charger_allowed.getValue();
			cidWPC.bInverterArray[0] = (int) wpcBusData.wpc_inverter_allowed.getValue();
			
		}
		return cidWPC;
	}
	
	private ChargerInverterData getCIDShuntData(ChargerInverterData cidShunt)
	{
		WPCBusData wpcBusData = WPCBusDataHandler.getInstance().getWPCBusData(EnumWPCDevice.BSI.getId());
		if (wpcBusData != null)
		{
			cidShunt.batteryVoltage = wpcBusData.wpc_bsi_battery_voltage.getValue();
			cidShunt.batteryCurrent = wpcBusData.wpc_bsi_battery_current.getValue();
			cidShunt.batteryStateOfCharge = wpcBusData.bsi_state_of_charge.getValue();
			// The remaining time is stored as an absolute value, so a negative reading appears
			// positive.
			cidShunt.batteryTimeRemaining = Math.abs(wpcBusData.bsi_time_remaining.getValue());			
		}
		return cidShunt;
	}

	@Override
	public void postInit()
	{
		WPCBusDataHandler.getInstance().addReadRequests(EnumWPCDevice.WPC_1.getId());
		WPCBusDataHandler.getInstance().addReadRequests(EnumWPCDevice.WPC_2.getId());
		WPCBusDataHandler.getInstance().addReadRequests(EnumWPCDevice.WPC_3.getId());
	}
	
	protected void doStartButtonAction(int iDev)
	{
		GensetManager.getInstance(iDev).startGenerator();
	}

	protected void doStopButtonAction(int iDev)
	{
		GensetManager.getInstance(iDev).stopGenerator();
	}

}

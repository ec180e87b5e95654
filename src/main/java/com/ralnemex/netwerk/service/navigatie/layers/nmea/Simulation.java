/*
 * Drives a simulated vessel. After init registers it with the shared animator, each animatorChange
 * tick first calls doSimulate, and only when that ran does it call AISDoSimulate to move and top
 * up simulated AIS targets. doSimulate pushes fresh values into the shared data singletons for
 * position, wind, depth, tanks, engines, batteries, AC power, environment and switch banks. Most
 * of these values are random walks: fields hold the current value and a direction flag, and the
 * value bounces between fixed limits, so successive ticks form a smooth sawtooth rather than pure
 * noise. Position advances by SOG over the milliseconds since the previous pass, so the timestamps
 * must be refreshed after every pass. The DataFactory simulating flags, raised in
 * startup_StartSimulation, gate all of it.
 */
package com.ralnemex.netwerk.service.navigatie.layers.nmea;

import com.ralnemex.netwerk.animation.AnimatorChangeListener;
import com.ralnemex.netwerk.animation.SimulationAnimator;
import com.ralnemex.netwerk.connection.nmea2000.N2kOutManager;
import com.ralnemex.netwerk.connection.nmea2000.N2kSettings;
import com.ralnemex.netwerk.connection.pcan.PCANParser;
import com.ralnemex.netwerk.data.DataFactory;
import com.ralnemex.netwerk.data.curtis.CurtisControllerData;
import com.ralnemex.netwerk.data.nmea2000.ACData;
import com.ralnemex.netwerk.data.nmea2000.ACData2;
import com.ralnemex.netwerk.data.nmea2000.ACInputStatus;
import com.ralnemex.netwerk.data.nmea2000.BatteryStatusData;
import com.ralnemex.netwerk.data.nmea2000.BinarySwitchBankStatusData;
import com.ralnemex.netwerk.data.nmea2000.DCDetailedStatusData;
import com.ralnemex.netwerk.data.nmea2000.EngineData;
import com.ralnemex.netwerk.data.nmea2000.GENACData;
import com.ralnemex.netwerk.data.nmea2000.HumidityData;
import com.ralnemex.netwerk.data.nmea2000.ManProprietarySFNonAddressedEmpirBus;
import com.ralnemex.netwerk.data.nmea2000.PressureData;
import com.ralnemex.netwerk.data.nmea2000.PressureSource;
import com.ralnemex.netwerk.data.nmea2000.SwitchBankControlData;
import com.ralnemex.netwerk.data.nmea2000.TankData;
import com.ralnemex.netwerk.data.nmea2000.TemperatureData;
import com.ralnemex.netwerk.data.nmea2000.TemperatureSource;
import com.ralnemex.netwerk.data.nmea2000.TrimTabData;
import com.ralnemex.netwerk.data.webasto.WebastoData;
import com.ralnemex.netwerk.general.GeoLocation;
import com.ralnemex.netwerk.general.Settings;
import com.ralnemex.netwerk.general.Utils;
import com.ralnemex.netwerk.service.navigatie.layers.navigation.LayerNavigation;
import com.ralnemex.netwerk.service.navigatie.layers.navigation.data.NavigatieSettings;
import com.ralnemex.netwerk.service.navigatie.layers.navigation.data.RouteManager2;
import com.ralnemex.netwerk.service.navigatie.layers.navigation.data.Track;
import com.ralnemex.netwerk.service.navigatie.layers.navigation.data.WayPoint2;
import com.ralnemex.netwerk.service.navigatie.layers.nmea.ais.AISData;
import com.ralnemex.netwerk.service.navigatie.layers.nmea.ais.datacontainers.AISClassAPosition;
import com.ralnemex.netwerk.service.navigatie.layers.nmea.ais.datacontainers.AISClassBPosition;
import com.ralnemex.netwerk.service.navigatie.layers.nmea.ais.datacontainers.AISStaticAndVoyageData;
import com.ralnemex.netwerk.service.navigatie.layers.nmea.ais.datacontainers.AISStaticDataReportPart1;
import com.ralnemex.netwerk.service.navigatie.layers.nmea.ais.datacontainers.AISStaticDataReportPart2;

import peak.can.basic.TPCANMsg;

/**
 * Keeps the walk state between animator ticks, so the walks only progress when the same instance
 * receives successive animatorChange calls. A second instance would keep its own flags and
 * counters while sharing the static save timestamp.
 */
public class Simulation implements AnimatorChangeListener {
	
	public static final String ACTION_PLACE_SHIP = "LayerNavigation.ACTION_PLACE_SHIP";
	
	public static final String ACTION_CHANGE_AREA = "LayerNavigation.ACTION_CHANGE_AREA";
	
	
	/** 
	 * after this amount of miliseconds, the simulationsettings are saved so when the program shuts down, the current location is saved.
	 */
	private static final int SIMULATION_SAVE_TIME = 5 * 60 * 1000;
	
	/**
	 * Period in miliseconds of the simulated remaining-time countdown (starting again when expired).
	 */
	private static final long A_DAY = 1440000L;
	
	/**
	 * contains the system-time of the last simulation save.
	 */
	private static long lastSimulationSaveTime = 0;
	
	/**
	 * max distance in km for objects.
	 */
	private static final double AIS_SIM_MAX_OBJECT_RANGE_KM = 9.265951335223587;
	
	/**
	 * max number of AIS objects in sim mode.
	 */
	private static final int MAX_AIS_SIM_OBJECTS = 10;
	
	//--------------------------
	/**
	 * tolerance for WayPoint matching 
	 */
	public static double match_wp_treshold = 24;
	
	/** 
	 * Mouse mode for track 
	 */	
	public static final int MOUSE_MODE_ROUTE = 1;
	
	/** 
	 * Mouse mode to move a way-point 
	 */
	public static final int MOUSE_MODE_MOVE_WP = 2;
	
	/** 
	 * Mouse mode to place a way-point 
	 */
	public static final int MOUSE_MODE_WP = 3;
	
	/** 
	 * Mouse mode to insert a way-point in existing way-points path 
	 */
	public static final int MOUSE_MODE_INSERT_WP = 4;
	
	/** 
	 * Mouse mode to place a SIMULATE ship 
	 */
	public static final int MOUSE_MODE_PLACE_SIM_SCHIP = 5;
		
	//--------------------------
	/** 
	 * Track distances, points and speed range 
	 */	
	public static final int TRACK_MIN_DISTANCE 			= 5;
	public static final int TRACK_MAX_DISTANCE 			= 500;
	public static final int TRACK_MIN_POINTS 			= 1000;
	public static final int TRACK_MAX_POINTS 			= 100000;
	public static final int TRACK_MIN_SPEED 			= 1;
	public static final int TRACK_MAX_SPEED 			= 500;
	
	private double min_radius = 4;
		   
	/**
	 * Timestamps of the last AIS and own-ship updates. The difference to the current time is the
	 * elapsed time used to advance positions; both start at construction time, which keeps the
	 * first step small.
	 */
	private long lastAISTimeMilliseconds = System.currentTimeMillis();
	private long lastNMEATimeMilliseconds = System.currentTimeMillis();
	
	/**
	 * Tank capacities are written divided by 1000, so 40 becomes 0.04 and 60 becomes 0.06 in the
	 * tank records.
	 */
	private double simTankCapL0 = 40;
	private double simTankCapL1 = 60;
	
	/**
	 * Engine speed walk. It starts at the base when the stored speed is zero, NaN or negative,
	 * climbs by up to simEngSpeedDeviation per tick until it passes the max, then falls until it
	 * drops below the base.
	 */
	private double simBaseEngSpeed_ = 2500;
	private double simBaseEngMaxSpeed_ = 3500;
	private double simEngSpeedDeviation = 50;
	/**
	 * Per-engine base fuel rate. Each tick adds up to 5 and divides by 1000, so engine 0 reports
	 * 0.0275 to 0.0325.
	 */
	private double[] simEngFuelRate = new double[] {27.5, 40};
	/**
	 * Direction flags indexed by engine 0 and 1; true means the value rises on the next tick.
	 */
	private boolean[] simEngineSpeedAsc = new boolean[] {true, true};
	private boolean[] simEngineCoolantPressAsc = new boolean[] {true, true};
	private boolean[] simEngineTemperatureAsc = new boolean[] {true, true};
	private boolean[] simEngineOilPressAsc = new boolean[] {true, true};
	private boolean[] simEngineOilTempAsc = new boolean[] {true, true};
	/**
	 * Turning points for the pressure and temperature walks. A flag flips only after the value has
	 * passed one of them, so the values overshoot these limits.
	 */
	private double simEngCoolantpressMax = 4;
	private double simEngCoolantpressMin = 2;
	private double simEngOilPressMax = 6;
	private double simEngOilPressMin = 1;
	private double simEngTempBase = 80;
	private double simEngTempTop = 110;
	
	/**
	 * Depth sawtooth between these bounds in steps of 0.2; dir_depth gives the sign of the next
	 * step.
	 */
	private static final double MIN_DEPTH = 0;
	private static final double MAX_DEPTH = 10;
	private double dir_depth = 1;
	private double val_depth = MIN_DEPTH;
	
	/**
	 * Two counters bouncing between 0 and their maximum, the first in steps of 200 and the second
	 * in steps of 100. Both are split in two before being written to the proprietary record.
	 */
	private static final double MAX_PROP1 = 5000;
	private static final double MAX_PROP2 = 5000;
	private double dir_prop1 = 1;
	private double val_prop1 = 0;
	private double dir_prop2 = -1;
	private double val_prop2 = 600;
	
	/**
	 * Controller speed walk between 400 and 1200 in steps of 25 to 50.
	 */
	private boolean simCurtisEngineSpeedAsc = true;
	private double simCurtisBaseEngSpeed_ = 400;
	private double simCurtisBaseEngMaxSpeed_ = 1200; 
	private double simCurtisEngSpeedDeviation = 25;
	/**
	 * Fixed once per instance to a value between 50 and 100, then reported unchanged on every
	 * tick.
	 */
	private double simCurtisEngHours = 50 + Math.random() * 50;
	
	/**
	 * Engine total hours are reported as whole seconds elapsed since this moment.
	 */
	private long simulationStartTime = System.currentTimeMillis();
	
	/**
	 * Rudder angle walk, bouncing between -45 and 45.
	 */
	private double roerstandVal = 0;
	private boolean roerstandAsc = true;
	
	@SuppressWarnings("unused")
	private long lastBSBMessageSent = System.currentTimeMillis();    
	private static final int BSBMESSAGE_TIMER = 2500;
	
	/**
	 * Creates a new instance of Simulation 
	 */
	public Simulation() {
		super();
	}

	/**
	 * Registers this simulation with the animator.
	 * Also it starts the simulation when the {@linkplain NavigatieSettings} has set startsimulation.
	 */
	public void init() {
		// The listener is added with the value 500, and every animator callback reaches
		// animatorChange, which drives all updates here. Registration happens regardless of the
		// boot setting; while simulation is off, each callback only refreshes the own-ship
		// timestamp.
		SimulationAnimator.getInstance().addAnimatorChangeListener(500, this);
		
		// The ship is placed and the simulating flags are raised at start-up only when the
		// boot-simulate setting is set.
		if( NavigatieSettings.getInstance().getBootSimulate()) {
			startup_StartSimulation();				
		}	
	}

	/**
	 * Starts the simulation.
	 * The values for the ship that normally contains all the real values will be set to predefined values.
	 */
	private void startup_StartSimulation() {
				
		System.err.println("Starting simulation.");
		
		// The start values go into the simulated record, not the live one.
		NMEAData nmea = DataFactory.getInstance().getNmeaSimulate(); 

	    Track.getInstance().reset();
	    
	    // Fixed start position. The same coordinates go to the saved simulation centre and to the
	    // simulated record, so the map centre and the ship agree.
	    GeoLocation geoLoc = new GeoLocation(52.66, 5.45);
	    
	    // The view follows the ship, and course and heading start at 0 in both the settings and
	    // the record.
	    NavigatieSettings.getInstance().setCenterShip(true);	    
	    
	    NavigatieSettings.getInstance().setSimLatCenter(geoLoc.getLat());
        NavigatieSettings.getInstance().setSimLonCenter(geoLoc.getLon());
        NavigatieSettings.getInstance().setSimCog(0);
        NavigatieSettings.getInstance().setSimCourse(0);
        
        nmea.setCOG(0);
        nmea.setMagneticHeading(0);
        
        nmea.setLatDecimal(geoLoc.getLat());
        nmea.setLonDecimal(geoLoc.getLon());	        

        // Settings are saved immediately rather than waiting for the periodic save in doSimulate.
        NavigatieSettings.getInstance().save();
        Track.getInstance().reset();
        // Trip distance restarts at zero; doSimulate then adds to it each tick.
        DataFactory.getInstance().getNmeaSimulate().setTripNm(0);
        // From here on doSimulate no longer returns early.
        DataFactory.getInstance().setSimulating(true);

        // The route's first waypoint becomes active and is selected on the navigation layer.
        RouteManager2.getInstance().selectFirstWaypoint();
        WayPoint2 wp = RouteManager2.getInstance().getActiveWayPoint();
        LayerNavigation.doSelectWp(wp);
        
        // AIS and radar simulation are switched on after the main flag. AISDoSimulate needs both
        // this flag and the main one.
        DataFactory.getInstance().setSimulatingAIS(true);
        DataFactory.getInstance().setSimulatingRADAR(true);
	}
	
	/**
	 * Simulates the location of the ship and speeds.
	 * @return true when it has done the simulation, false when it does not simulate.
	 */
	private boolean doSimulate() {
		
		// While stopped the timestamp follows the clock, so a restart goes on from where the ship
		// stopped.
		if (!DataFactory.getInstance().isSimulating()) {
			lastNMEATimeMilliseconds = System.currentTimeMillis();
			return false;
		}
		
        // Elapsed milliseconds since the previous completed pass; this scales the distance sailed
        // further down.
        long currentTimeMillis = System.currentTimeMillis();
        long timeDifference = (currentTimeMillis - lastNMEATimeMilliseconds);
        
        NMEAData nmea = DataFactory.getInstance().getNmeaSimulate(); 
        
        // The same random amount, 0 to 0.01, is added to both log and trip, so both grow equally.
        double add = Math.random() / 100;
        nmea.setLogNm(nmea.getLogNm() + add);
        nmea.setTripNm(nmea.getTripNm() + add);

        // Instances 0x81 and 0x82 each get the same four walks. The three values set after those
        // walks are fixed on every tick.
        for( int i = 0; i < 2; i ++) {
        	int instance = 0x81 + i;
        	simulateWebasto( instance, 48, 0, 6, 1, -0.5);
        	simulateWebasto( instance, 2, 19, 23, 0.6, -0.3);
        	simulateWebasto( instance, 5, 17, 21, 0.5, -0.25);
        	simulateWebasto( instance, 6, 12, 16, 0.5, -0.25);
        	WebastoData.getInstance( instance, 3).setVal( 0.0);
        	WebastoData.getInstance( instance, 51).setVal( 3.0);
        	WebastoData.getInstance( instance, 37).setVal( 0.0);
        }
        
        // Each group below calls setInstances first and then writes through whatever
        // getInstanceForDataSetting returns. Here fluid types 0 and 1 pick the two tanks, so the
        // order of the calls matters.
        TankData.setInstances(0, 0);
        TankData.setFluidType(0);
        TankData tank = TankData.getInstanceForDataSetting();
        tank.setTankCapacity(simTankCapL0 / 1000);
        // The level drops by up to 1 per tick. NaN starts at 0, and a result below 0 wraps by
        // adding 100, e.g. 0.4 minus 0.7 gives 99.7.
        double fl = tank.getFluidLevel();
        if( Double.isNaN( fl)) fl = 0;
        fl -= 1.0 * Math.random();
        if( fl < 0) fl += 100;
        tank.setFluidLevel(fl);

        TankData.setInstances(0, 0);
        TankData.setFluidType(1);
        tank = TankData.getInstanceForDataSetting();
        tank.setTankCapacity(simTankCapL1 / 1000);
        // The second tank falls twice as fast, by up to 2 per tick, with the same wrap.
        fl = tank.getFluidLevel();
        if( Double.isNaN( fl)) fl = 0;
        fl -= 2.0 * Math.random();
        if( fl < 0) fl += 100;
        tank.setFluidLevel(fl);
        
        // The rudder moves up to 2 degrees per tick. At either clamp the direction flips, so it
        // sweeps back and forth between the limits.
        if( roerstandAsc)
        	roerstandVal += 2 * Math.random();
        else
        	roerstandVal -= 2 * Math.random();
        if( roerstandVal > 45) {
        	roerstandVal = 45;
        	roerstandAsc = false;
        }
        if( roerstandVal < -45) {
        	roerstandVal = -45;
        	roerstandAsc = true;
        }
        nmea.setRudderPosition(roerstandVal);

        CurtisControllerData.setInstances(0);
        
        // Rising phase: a zero reading is first set to the 400 base, then 25 to 50 is added. Once
        // the value passes 1200, later ticks subtract until it drops below 400.
        if (simCurtisEngineSpeedAsc) {
            if (CurtisControllerData.getInstanceForDataSetting().getRPM() == 0) {
                CurtisControllerData.getInstanceForDataSetting().setRPM(simCurtisBaseEngSpeed_);
            }
            CurtisControllerData.getInstanceForDataSetting().setRPM(CurtisControllerData.getInstanceForDataSetting().getRPM() + simCurtisEngSpeedDeviation + (Math.random() * simCurtisEngSpeedDeviation));
            if (CurtisControllerData.getInstanceForDataSetting().getRPM() > simCurtisBaseEngMaxSpeed_) {
                simCurtisEngineSpeedAsc = false;
            }
        }
        else {
            CurtisControllerData.getInstanceForDataSetting().setRPM(CurtisControllerData.getInstanceForDataSetting().getRPM() - (simCurtisEngSpeedDeviation + (Math.random() * simCurtisEngSpeedDeviation)));
            if (CurtisControllerData.getInstanceForDataSetting().getRPM() < simCurtisBaseEngSpeed_) {
                simCurtisEngineSpeedAsc = true;
            }
        }
        
        // The next values are derived from the speed just set: current is rpm/400 and power is
        // rpm/180, e.g. 800 rpm gives 2 and about 4.44.
        CurtisControllerData.getInstanceForDataSetting().setKeySwitchVoltage(47.5 + (Math.random() * 20) / 10);
        CurtisControllerData.getInstanceForDataSetting().setBatteryCurrent(CurtisControllerData.getInstanceForDataSetting().getRPM() / 400);
        CurtisControllerData.getInstanceForDataSetting().setMotorPowerKW(CurtisControllerData.getInstanceForDataSetting().getRPM() / 180);
        CurtisControllerData.getInstanceForDataSetting().setBatteryChargePercentage(75.0 + (Math.random() * 100) / 50);
        CurtisControllerData.getInstanceForDataSetting().setControllerTemp(24 + (Math.random() * 100) / 100);
        CurtisControllerData.getInstanceForDataSetting().setEngineTemp(22 + (Math.random() * 100) / 100);
        CurtisControllerData.getInstanceForDataSetting().setTotalHours(simCurtisEngHours);
        // Time2Sail is 250 minus 75 per unit of current, floored at 0. For example, current 2
        // gives 100, and any current from about 3.34 upward gives 0.
        CurtisControllerData.getInstanceForDataSetting().setTime2Sail(Math.max(0,250-(CurtisControllerData.getInstanceForDataSetting().getBatteryCurrent()*75)));
        CurtisControllerData.getInstanceForDataSetting().setEcoMode(1);
        
        for (int i = 0; i < 2; i++) {
            // Engine index i, 0 or 1, is selected before any read.
            EngineData.setInstances(0, i);
            double rpm = EngineData.getInstanceForDataSetting().getEngSpeed_();
            if( Double.isNaN( rpm)) rpm = 0;
            double rand = Math.random() * simEngSpeedDeviation;
            // Zero, NaN or negative speed restarts at the base. rand is drawn before this check,
            // so the first step from 2500 is still up to 50.
            if( rpm <= 0) {
                EngineData.getInstanceForDataSetting().setEngSpeed_( simBaseEngSpeed_);                
                rpm = EngineData.getInstanceForDataSetting().getEngSpeed_();
            }            
            // The limit test uses rpm from before the step, so the flag flips a tick late. For
            // example, 3490 rising by 40 gives 3530 with no flip; the next tick gives 3570 and
            // only then flips.
            if( simEngineSpeedAsc[i])
            {
                EngineData.getInstanceForDataSetting().setEngSpeed_( rpm + rand);
                if( rpm > simBaseEngMaxSpeed_) simEngineSpeedAsc[i] = false;
            }
            else
            {
                EngineData.getInstanceForDataSetting().setEngSpeed_( rpm - rand);
                if( rpm < simBaseEngSpeed_) simEngineSpeedAsc[i] = true;
            }
            // For the pressure walks, NaN is first turned into 0 so that the zero test on the next
            // line can seed a start value.
            if( simEngineCoolantPressAsc[i])
            {
            	if( Double.isNaN( EngineData.getInstanceForDataSetting().getEngCoolantPres_())) EngineData.getInstanceForDataSetting().setEngCoolantPres_( 0);
                if( EngineData.getInstanceForDataSetting().getEngCoolantPres_() == 0) EngineData.getInstanceForDataSetting().setEngCoolantPres_( 4 + (Math.random() * 0.2) * 100000);
                EngineData.getInstanceForDataSetting().setEngCoolantPres_( (EngineData.getInstanceForDataSetting().getEngCoolantPres_() + Math.random() * 0.2) * 100000);
                if( EngineData.getInstanceForDataSetting().getEngCoolantPres_() > simEngCoolantpressMax) simEngineCoolantPressAsc[i] = false;
            }
            else
            {
                EngineData.getInstanceForDataSetting().setEngCoolantPres_( (EngineData.getInstanceForDataSetting().getEngCoolantPres_() - Math.random() * 0.2) * 100000);
                if( EngineData.getInstanceForDataSetting().getEngCoolantPres_() < simEngCoolantpressMin) simEngineCoolantPressAsc[i] = true;
            }
            if( simEngineOilPressAsc[i])
            {
            	if( Double.isNaN( EngineData.getInstanceForDataSetting().getEngOilPress_())) EngineData.getInstanceForDataSetting().setEngOilPress_( 0);
                if( EngineData.getInstanceForDataSetting().getEngOilPress_() == 0) EngineData.getInstanceForDataSetting().setEngOilPress_( 4 + (Math.random() * 0.2) * 100000);
                EngineData.getInstanceForDataSetting().setEngOilPress_( (EngineData.getInstanceForDataSetting().getEngOilPress_() + Math.random() * 0.2) * 100000);
                if( EngineData.getInstanceForDataSetting().getEngOilPress_() > simEngOilPressMax) simEngineOilPressAsc[i] = false;
            }
            else
            {
                EngineData.getInstanceForDataSetting().setEngOilPress_( (EngineData.getInstanceForDataSetting().getEngOilPress_() - Math.random() * 0.2) * 100000);
                if( EngineData.getInstanceForDataSetting().getEngOilPress_() < simEngOilPressMin) simEngineOilPressAsc[i] = true;
            }
            // Coolant temperature walks by up to 0.5 per tick between 80 and 110. A zero or NaN
            // reading is seeded at 90 to 98.
            if( simEngineTemperatureAsc[i])
            {
            	if( Double.isNaN( EngineData.getInstanceForDataSetting().getEngTempCelcius())) EngineData.getInstanceForDataSetting().setEngTemp( 0);
                if( EngineData.getInstanceForDataSetting().getEngTempCelcius() == 0) EngineData.getInstanceForDataSetting().setEngTemp( 90 + Math.random() * 8);
                EngineData.getInstanceForDataSetting().setEngTemp( EngineData.getInstanceForDataSetting().getEngTempCelcius() + (Math.random() * 0.5));
                if( EngineData.getInstanceForDataSetting().getEngTempCelcius() > simEngTempTop) simEngineTemperatureAsc[i] = false;
            }
            else
            {
                EngineData.getInstanceForDataSetting().setEngTemp( EngineData.getInstanceForDataSetting().getEngTempCelcius() - (Math.random() * 0.5));
                if( EngineData.getInstanceForDataSetting().getEngTempCelcius() < simEngTempBase) simEngineTemperatureAsc[i] = true;
            }
            
            // Oil temperature uses the same turning points and seed range as the coolant
            // temperature.
            if( simEngineOilTempAsc[i])
            {
                if( EngineData.getInstanceForDataSetting().getEngOilTemp() == 0) EngineData.getInstanceForDataSetting().setEngOilTemp( 90 + Math.random() * 8);
                EngineData.getInstanceForDataSetting().setEngOilTemp( EngineData.getInstanceForDataSetting().getEngOilTemp() + (Math.random() * 0.5));
                if( EngineData.getInstanceForDataSetting().getEngOilTemp() > simEngTempTop) simEngineOilTempAsc[i] = false;
            }
            else
            {
                EngineData.getInstanceForDataSetting().setEngOilTemp( EngineData.getInstanceForDataSetting().getEngOilTemp() - (Math.random() * 0.5));
                if( EngineData.getInstanceForDataSetting().getEngOilTemp() < simEngTempBase) simEngineOilTempAsc[i] = true;
            }
            
            // Alternator value 12 to 14 and fuel rate per engine; the two discrete status words
            // are the same on every tick.
            EngineData.getInstanceForDataSetting().setAltPotential( (120 + Math.random() * 20) / 10);
            EngineData.getInstanceForDataSetting().setFuelRate( (simEngFuelRate[i] + Math.random() * 5) / 1000);
            EngineData.getInstanceForDataSetting().setTotalEngHours((System.currentTimeMillis() - simulationStartTime) / 1000);
            EngineData.getInstanceForDataSetting().setEngDiscreteStatus1( 0x8010);
            EngineData.getInstanceForDataSetting().setEngDiscreteStatus2( 0x88);
        }
        
        // Battery voltage 12 to 14; case temperature further down is 30 to 40.
        BatteryStatusData.setInstances(  0, 0);
        BatteryStatusData.getInstanceForDataSetting().setBatteryStatusPotential( 12.0 + Math.random() * 20 / 10);
        // Current walk kept within -20 to 20. A positive value loses 2.2 and a non-positive one
        // loses 1.8 before 0 to 4 is added, so on average it moves 0.2 toward zero, e.g. 5
        // averages 4.8 on the next tick.
        double dNew = BatteryStatusData.getInstanceForDataSetting().getBatteryStatusCurrent();
        if( Double.isNaN( dNew)) dNew = 0;
        BatteryStatusData.getInstanceForDataSetting().setBatteryStatusCurrent( Math.max( -20.0, Math.min( 20.0, dNew - (dNew > 0 ? 2.2 : 1.8) +  4 * Math.random())));
        BatteryStatusData.getInstanceForDataSetting().setBatteryStatusCaseTemp( 30 + Math.random() * 100 / 10);
        
        DCDetailedStatusData.setInstances(0, 0);
        // Ripple 2 to 2.2.
        DCDetailedStatusData.getInstanceForDataSetting().setRippleVoltage((2 + Math.random() * 2 / 10));
        
        // Counts down from A_DAY to just above zero within each A_DAY-long slice of the clock,
        // then restarts. In seconds, that is 1440 falling to 0.
        long time = A_DAY - (System.currentTimeMillis() % A_DAY);
        DCDetailedStatusData.getInstanceForDataSetting().setTimeRemaining(time / 1000);
        
        // take state of charge from datamodel, and replace with value from simulation
        int soc = (int)DCDetailedStatusData.getInstanceForDataSetting().getStateOfCharge();
        // The value returned by the send call, minus 2, becomes the new state of charge. A
        // negative result restarts it at 100.
        soc = N2kOutManager.getInstance().SendDCDetailedStatusTestMessage( 2, soc, -1, time, -1) - 2;
        if( soc < 0) soc = 100;        
        DCDetailedStatusData.getInstanceForDataSetting().setStateOfCharge(soc);
        
        // One set of readings is drawn per tick and written to ACData and both ACData2 records, so
        // all three show identical values. Line-line is 210 to 230, line-neutral 370 to 390,
        // current 20 to 30, frequency 50 to 50.5.
        double Power = 1000 + (Math.random() * 10) / 20;
        double LineLineACRMSVoltage = 220 + (Math.random() * 20 - 10);
        double LineNeutralACRMSVoltage = 380 + (Math.random() * 20 - 10);
        double ACRMSCurrent = 20 + (Math.random() * 100) / 10;
        double ACFrequency = 50 + (Math.random() * 10) / 20;

        ACData.setInstances(0, 0);
        ACData.getInstanceForDataSetting().setLineLineACRMSVoltage(LineLineACRMSVoltage);
        ACData.getInstanceForDataSetting().setLineNeutralACRMSVoltage(LineNeutralACRMSVoltage);
        ACData.getInstanceForDataSetting().setACRMSCurrent(ACRMSCurrent);
        ACData.getInstanceForDataSetting().setACFrequency(ACFrequency);
        
        ACData2.setInstances(0, 0, 0);
        ACData2.getInstanceForDataSetting().setPower(Power);
        ACData2.getInstanceForDataSetting().setACRMSVoltageLinetoLine(LineLineACRMSVoltage);
        ACData2.getInstanceForDataSetting().setACRMSVoltageLinetoNeutral(LineNeutralACRMSVoltage);
        ACData2.getInstanceForDataSetting().setACRMSCurrent(ACRMSCurrent);
        ACData2.getInstanceForDataSetting().setACFrequency(ACFrequency);
        
        ACData2.setInstances(0, 1, 0);
        ACData2.getInstanceForDataSetting().setPower(Power);
        ACData2.getInstanceForDataSetting().setACRMSVoltageLinetoLine(LineLineACRMSVoltage);
        ACData2.getInstanceForDataSetting().setACRMSVoltageLinetoNeutral(LineNeutralACRMSVoltage);
        ACData2.getInstanceForDataSetting().setACRMSCurrent(ACRMSCurrent);
        ACData2.getInstanceForDataSetting().setACFrequency(ACFrequency);
        
        // Generator readings are drawn separately: 220 to 221, 380 to 381, 20 to 30 and 50 to 51.
        GENACData.setInstances(0, 0);
        GENACData.getInstanceForDataSetting().setLineLineACRMSVoltage(220 + (Math.random() * 10) / 10);
        GENACData.getInstanceForDataSetting().setLineNeutralACRMSVoltage(380 + (Math.random() * 10) / 10);
        GENACData.getInstanceForDataSetting().setACRMSCurrent(20 + (Math.random() * 100) / 10);
        GENACData.getInstanceForDataSetting().setACFrequency(50 + (Math.random() * 10) / 10);
        
        // Input status readings are likewise separate: voltage 220 to 221, current 20 to 30,
        // frequency 50 to 51.
        ACInputStatus.setInstances(0, 0, 0);
        ACInputStatus.getInstanceForDataSetting().setVoltage(220 + (Math.random() * 10) / 10);
        ACInputStatus.getInstanceForDataSetting().setCurrent(20 + (Math.random() * 100) / 10);
        ACInputStatus.getInstanceForDataSetting().setFrequency(50 + (Math.random() * 10) / 10);
        
        // Sea temperature walk: NaN starts at 20, and each tick moves it by -1 to 1, kept within
        // 10 to 30.
        TemperatureData.setInstances(0, 0, TemperatureSource.SEA);
        double d = TemperatureData.getInstanceForDataSetting().getTemperatureActualValueCelcius();
        d = Double.isNaN(d) ? 20.0 : d;
        d = Math.min(30.0, Math.max(10.0, d + (Math.random() * 2.0 - 1.0)));
        TemperatureData.getInstanceForDataSetting().setTemperatureActualValueCelcius(d);
        
        // Trim tabs are 40 to 60, drawn independently each tick with no walk.
        TrimTabData.getInstance().setPortTrimTab(40 + Math.random() * 20);
        TrimTabData.getInstance().setStarboardTrimTab(40 + Math.random() * 20);
        
        // Pressure is 90000 to 100000 and humidity below is 40 to 60; the factor 10/10 leaves both
        // ranges unchanged.
        PressureData.setInstances(0, 0, PressureSource.ATM_PRESSURE);
        PressureData.getInstanceForDataSetting().setPressureValue(90000 + Math.random() * 10000 * 10 / 10);
                
        HumidityData.setInstances(0, 0);
        HumidityData.getInstanceForDataSetting().setHumidityValue(40 + Math.random() * 20 * 10 / 10);

        // Triangle wave: 0 climbs to 5000 in 25 ticks, then returns. The else-if tests the lower
        // bound only when the upper bound was not hit.
        val_prop1 += dir_prop1 * 200;
        if( val_prop1 > MAX_PROP1)
        {
        	val_prop1 = MAX_PROP1;
        	dir_prop1 = -1;
        }
        else
        if( val_prop1 < 0)
        {
        	val_prop1 = 0;
        	dir_prop1 = 1;
        }
        
        // The second counter starts at 600 moving down, reaches 0 after 6 ticks, then rises in
        // steps of 100.
        val_prop2 += dir_prop2 * 100;
        if( val_prop2 > MAX_PROP2)
        {
        	val_prop2 = MAX_PROP2;
        	dir_prop2 = -1;
        }
        else
        if( val_prop2 < 0)
        {
        	val_prop2 = 0;
        	dir_prop2 = 1;
        }
        
        // Each counter is split into its remainder and quotient by 256 for data fields 2 to 5. The
        // division is floating point, e.g. 600 gives 88 and 2.34375.
        ManProprietarySFNonAddressedEmpirBus.setInstances(100, 50);
        ManProprietarySFNonAddressedEmpirBus.getInstanceForDataSetting().setData2(val_prop2 % 256);
        ManProprietarySFNonAddressedEmpirBus.getInstanceForDataSetting().setData3(val_prop2 / 256);
        ManProprietarySFNonAddressedEmpirBus.getInstanceForDataSetting().setData4(val_prop1 % 256);
        ManProprietarySFNonAddressedEmpirBus.getInstanceForDataSetting().setData5(val_prop1 / 256);
        
        // For these pairs only setInstances is called; no values are written to them here.
        ManProprietarySFNonAddressedEmpirBus.setInstances(100, 42);
        ManProprietarySFNonAddressedEmpirBus.setInstances(100, 32);
        ManProprietarySFNonAddressedEmpirBus.setInstances(100, 30);
        ManProprietarySFNonAddressedEmpirBus.setInstances(220, 39);
        ManProprietarySFNonAddressedEmpirBus.setInstances(100, 26);
        ManProprietarySFNonAddressedEmpirBus.setInstances(100, 24);
        ManProprietarySFNonAddressedEmpirBus.setInstances(220, 41);
        ManProprietarySFNonAddressedEmpirBus.setInstances(100, 14);
        ManProprietarySFNonAddressedEmpirBus.setInstances(100, 12);
        ManProprietarySFNonAddressedEmpirBus.setInstances(100, 10);
        ManProprietarySFNonAddressedEmpirBus.setInstances(220, 37);
        ManProprietarySFNonAddressedEmpirBus.setInstances(100, 8);
        ManProprietarySFNonAddressedEmpirBus.setInstances(100, 6);
        ManProprietarySFNonAddressedEmpirBus.setInstances(100, 4);
        ManProprietarySFNonAddressedEmpirBus.setInstances(220, 35);
        ManProprietarySFNonAddressedEmpirBus.setInstances(100, 2);
        ManProprietarySFNonAddressedEmpirBus.setInstances(100, 0);
        
        // All 28 channels, numbered 1 to 28, independently get 0 or 1 on each tick.
        BinarySwitchBankStatusData.setInstances(0, 0);
        for( int i = 0; i < 28; i++)
        {
        	BinarySwitchBankStatusData.getInstanceForDataSetting().setBinarySwitchBankStatusValue( i + 1, Math.random() > 0.5 ? 1.0 : 0.0);
        }
        
        // The readings fetched with indexes 5, 1 and 2 for the selected wind device are set to 0
        // while still NaN, so the walks below start from a number.
        if( Double.isNaN( nmea.getWindDir( N2kSettings.getInstance().GetSelectedDeviceWind(), 5))) nmea.setWindDir( 0);
        if( Double.isNaN( nmea.getWindDir( N2kSettings.getInstance().GetSelectedDeviceWind(), 1))) nmea.setApparentWindDir( 0);
        if( Double.isNaN( nmea.getWindDir( N2kSettings.getInstance().GetSelectedDeviceWind(), 2))) nmea.setTrueWindDir( 0);

        // The offsets differ: direction moves -12 to 12, apparent -10 to 14 and true -14 to 10. On
        // average, apparent rises by 2 per tick and true falls by 2.
        nmea.setWindDir( nmea.getWindDir( N2kSettings.getInstance().GetSelectedDeviceWind(), 5) + (Math.random() * 24 - 12));
        nmea.setRelAndTrueWindSpeed(10 + Math.random() * 10);
        nmea.setWindSpeed(10 + Math.random() * 10);
        nmea.setApparentWindDir( nmea.getWindDir( N2kSettings.getInstance().GetSelectedDeviceWind(), 1) + (Math.random() * 24 - 10));
        nmea.setTrueWindDir( nmea.getWindDir( N2kSettings.getInstance().GetSelectedDeviceWind(), 2) + (Math.random() * 24 - 14));
        
        // Depth rises 0.2 per tick and reaches 10 in 50 ticks, then falls back to 0.
        val_depth += dir_depth * 0.2;
        if( val_depth > MAX_DEPTH)
        {
        	val_depth = MAX_DEPTH;
        	dir_depth = -1;
        }
        else
        if( val_depth < MIN_DEPTH)
        {
        	val_depth = MIN_DEPTH;
        	dir_depth = 1;
        }
        nmea.setDepthMeters(val_depth );
        // Water temperature 10 to 10.2.
        nmea.setWaterTempInCelcius( 10 + Math.random() * 0.2);
        
        // feed a fixed Curtis controller CAN message through the parser
        byte[] data = {-62, 69, 82, 82, 0, 47, 0, 0};
        // Identifier 635 with length byte 8, matching the eight data bytes. The same fixed frame
        // is parsed on every tick.
        TPCANMsg pm = new TPCANMsg(635, (byte) 0, (byte) 8, data);
        PCANParser.parseCurtisMessage(pm);
        
        // Example: at 6 knots over 500 ms, NM2KM(6) = 11.112, divided by 3.6e6 and multiplied by
        // 500, gives about 0.00154 km.
        double distanceKm = NMEAFunctions.NM2KM(nmea.getSOGKts()) / (3.6e6) * timeDifference;    // 3.6e6 ms per hour, SOG = knots.
        
        // Track made good is used as the bearing; NaN is treated as 0, so the ship then heads
        // north.
        double dTMG = nmea.getTMG_T();
        if( Double.isNaN( dTMG)) dTMG = 0;
        NMEALocation newSimLoc = NMEAFunctions.calculateDestination(nmea.getNMEALocation(), dTMG, distanceKm);            
        
        // A null result leaves the position unchanged for this tick.
        if( newSimLoc != null) {
        	nmea.setLatDecimal(newSimLoc.getLatDM());
        	nmea.setLonDecimal(newSimLoc.getLonDM());
        }

        // The saved centre follows the ship, so the periodic save stores the current spot.
        NavigatieSettings.getInstance().setSimLatCenter(nmea.getLat());
        NavigatieSettings.getInstance().setSimLonCenter(nmea.getLon());
        
        //Store the current state of the simulation every SIMULATION_SAVE_TIME miliseconds..
        if (Utils.counterExpired(lastSimulationSaveTime, SIMULATION_SAVE_TIME)) {
        	// lastSimulationSaveTime is static and starts at 0, and it is shared by all instances.
        	NavigatieSettings.getInstance().save(false);
            lastSimulationSaveTime = System.currentTimeMillis();
        }
        
        // The timestamp is set only after a full pass, so the next elapsed time is measured from
        // this tick.
        lastNMEATimeMilliseconds = currentTimeMillis;
        
        return true;
	}
	
	/**
	 * Simulates the AIS-mode
	 * @return true when the simulation is running, false when it does not.
	 * 
	 */
	private boolean AISDoSimulate() {
		
		// only when mode = sim
		if( !DataFactory.getInstance().isSimulatingAIS()) return false;
    	// Both flags must be set. Returning early also leaves lastAISTimeMilliseconds unchanged.
    	if( !DataFactory.getInstance().isSimulating()) return false;
    	
        long currentTimeMillis = System.currentTimeMillis();
        long timeDifference = (currentTimeMillis - lastAISTimeMilliseconds);

        // The list is fetched again on each iteration, and every existing target moves by the same
        // elapsed time.
        for (int i = 0; i < DataFactory.getInstance().getAllAISData().size(); i++ ) {
            AISData aisData = DataFactory.getInstance().getAllAISData().get(i);
            AISCalcSimObject(aisData, timeDifference);
        }
        
        // When the list is below the limit, MAX_AIS_SIM_OBJECTS additions run in one go. Each call
        // passes the list size at that moment as the number for the name.
        if( DataFactory.getInstance().getAllAISData().size() < MAX_AIS_SIM_OBJECTS) {
            for (int i = 0; i < MAX_AIS_SIM_OBJECTS; i++) {
                AISAddSimObject(DataFactory.getInstance().getAllAISData().size());
            }
        }        
        lastAISTimeMilliseconds = currentTimeMillis;
        
        return true;
	}
	
	/**
	 * Private method that calculates the location of the simulated AIS-radar object.
	 * @param aisData AISData that contains the object that has to be moved,
	 * @param timeDifference was the time between this and the last move.
	 */
	private void AISCalcSimObject(AISData aisData, long timeDifference) {
        // Class A targets keep speed, course and rate of turn; only the position moves.
        if (aisData.isClassA()) {
            // Seconds since the epoch, cast to int.
            int UTCsecs = (int) (System.currentTimeMillis() / 1000);

            AISClassAPosition positionData = aisData.getClassAPosition();
            double prevSog = positionData.getSOG();
            double prevCog = positionData.getCOG();
            double prevRot = positionData.getROT();

            // Example: 12 knots over 500 ms is 12/3.6e6*500, about 0.00167 NM, which is then
            // converted to km for calculateDestination.
            double distanceNm = prevSog / 3.6e6 * timeDifference;    // 3.6e6 ms per hour, SOG = knots.
            double distanceKm = NMEAFunctions.NM2KM(distanceNm);

            NMEALocation prevLoc = new NMEALocation(NMEALocation.DECIMAL, positionData.getLatitude(), positionData.getLongitude());
            NMEALocation newLoc = NMEAFunctions.calculateDestination(prevLoc, prevCog, distanceKm);

            double newLat = newLoc.getLatDM();
            double newLon = newLoc.getLonDM();

            double newCog = prevCog;
            // TMG is the course plus -2 to 2, truncated toward zero, e.g. 90 plus 1.7 gives 91.
            int newTmg = (int) (newCog + (Math.random() - 0.5) * 4);
            double newSog = prevSog;
            double newRot = prevRot;

            // The trailing constructor arguments are fixed values. A new position object replaces
            // the old one instead of changing it.
            AISClassAPosition newPositionData = new AISClassAPosition(0, newRot, newSog, 1, newLon, newLat, newCog, newTmg, UTCsecs,
                    1, 2, 3, 4, 5);

            aisData.setClassAPosition(newPositionData);

        }
        else { // class B position report
        	
            // Class B targets follow the same move, but without rate of turn.
            int UTCsecs = (int) (System.currentTimeMillis() / 1000);
            AISClassBPosition positionData = aisData.getClassBPosition();

            double prevSog = positionData.getSOG();
            double prevCog = positionData.getCOG();
            double distanceNm = prevSog / 3.6e6 * timeDifference;    // 3.6e6 ms per hour, SOG = knots.
            double distanceKm = NMEAFunctions.NM2KM(distanceNm);
            NMEALocation prevLoc = new NMEALocation(NMEALocation.DECIMAL, positionData.getLatitude(), positionData.getLongitude());
            NMEALocation newLoc = NMEAFunctions.calculateDestination(prevLoc, prevCog, distanceKm);
            double newLat = newLoc.getLatDM();
            double newLon = newLoc.getLonDM();
            double newCog = prevCog;
            int newTmg = (int) (newCog + (Math.random() - 0.5) * 4);
            double newSog = prevSog;
            AISClassBPosition newPositionData = new AISClassBPosition(newSog, 1, newLon, newLat, newCog, newTmg, UTCsecs, 1, 2, 3, 4, 5);

            aisData.setClassBPosition(newPositionData);
        }
	}
	
	/**
	 * Adds a new simulated AIS-object to the data-model.
	 * 
	 * @param nr completes the name of the simulated AIS-object e.g. the first should be '0'.
	 */
	private void AISAddSimObject(int nr) {
		NMEAData nmea = DataFactory.getInstance().getNmeaSimulate(); 
		
		
        // The target's course and its bearing from the own ship are independent, each 0 to 360.
        double cog = Math.random() * 360;         
        double objAngle = Math.random() * 360;
        nmea.getNMEALocation();
        
        // The target is placed at a random distance from the own ship of up to
        // AIS_SIM_MAX_OBJECT_RANGE_KM.
        NMEALocation objLoc = NMEAFunctions.calculateDestination( nmea.getNMEALocation(), objAngle, Math.random() * AIS_SIM_MAX_OBJECT_RANGE_KM);
        
        // calculate TMG
        double tmg = cog + (Math.random() - 0.5) * 4;
        
        // calculate SOG
        double sog = Math.random() * 20;
        
        // calculate IMO
        int imo = (int) (Math.random() * 10000);
        
        // calculate ROT
        int rot = (int) ((Math.random() - 0.5) * 20);
                
        // calculate ETA
        int eta = (int) (Math.random() * 300);
        
        int UTCsecs = (int) (System.currentTimeMillis() / 1000);

        // The first constructor argument is a random value from 0 to 9999.
        AISData aisData = new AISData( (int) (Math.random() * 10000), 1);
        // Rounding a value from 0 to 2 gives 0 below 0.5, 1 up to 1.5 and 2 above, so class A is
        // chosen about 75% of the time and class B 25%.
        int rnd = (int) Math.round(Math.random() * 2);
        if (rnd <= 1) {
            AISClassAPosition classAPosition = new AISClassAPosition(0, rot, sog, 1, objLoc.getLonDM(), objLoc.getLatDM(), cog, (int) tmg, UTCsecs, 1, 2, 3, 4, 5);
            // The name is the configured label followed by a space and nr, e.g. the "classaship"
            // text plus " 3".
            String classaship = Settings.getInstance().getLabel("classaship");
            String destination = Settings.getInstance().getLabel("destination");
            AISStaticAndVoyageData staticData = new AISStaticAndVoyageData(1, imo, "CA1234", classaship + " " + nr, 72, 3, 2, 4, 1, 1, eta, 2.5, destination, 33, 44);
            aisData.setClassAPosition(classAPosition);
            aisData.setStaticAndVoyageData(staticData);
        }
        else {
            AISClassBPosition classBPosition = new AISClassBPosition(sog, 1, objLoc.getLonDM(), objLoc.getLatDM(), cog, (int) tmg, UTCsecs, 1, 2, 3, 4, 5);
            String classbship = Settings.getInstance().getLabel("classbship");
            AISStaticDataReportPart1 staticData1 = new AISStaticDataReportPart1(classbship + " " + nr);
            AISStaticDataReportPart2 staticData2 = new AISStaticDataReportPart2(72, "CB1234", 4, 3, 2, 1);

            aisData.setClassBPosition(classBPosition);
            aisData.setStaticData1(staticData1);
            aisData.setStaticData2(staticData2);
        }
        // The new target joins the list that AISDoSimulate iterates and counts.
        DataFactory.getInstance().addAISSimData(aisData);
	}

	@Override
	public void animatorChange(int animatorEvent) {
        // AIS targets move only on ticks where the own-ship simulation ran.
        if (doSimulate()) {
        	AISDoSimulate();
        }	
	}
	
    /**
     * A null record is skipped. A NaN value starts at the midpoint, e.g. 19 to 23 starts at 21.
     * Each call adds random*factor + offset and clamps the result; every call in doSimulate uses
     * offset = -factor/2, so steps are symmetric, e.g. 0.6 and -0.3 give -0.3 to 0.3.
     */
    private void simulateWebasto( int instance, int i, double minvalue, double maxvalue, double factor, double offset){
        WebastoData wd = WebastoData.getInstance( instance, i);
        if( wd == null) return;
        double val = wd.getVal();
        if( Double.isNaN( val)) val = (maxvalue - minvalue) / 2.0 + minvalue;
        val += Math.random() * factor + offset;
        val = Math.min( Math.max( minvalue, val), maxvalue);
        wd.setVal( val);
    }
    
    private void CopyCtrlContent2SwitchBankStatus( int deviceInstance, int pgnInstance){
    	BinarySwitchBankStatusData bsbsd = BinarySwitchBankStatusData.getInstance( deviceInstance, pgnInstance);
    	if( bsbsd == null) {
    		BinarySwitchBankStatusData.setInstances( deviceInstance, pgnInstance);
    		bsbsd = BinarySwitchBankStatusData.getInstance( deviceInstance, pgnInstance);
    	}
    	if( bsbsd == null) {
    		System.err.println( "BSBSD IS STILL NUUUUULLLLLLLL");
    	}
    	SwitchBankControlData sbcd = SwitchBankControlData.getInstance( pgnInstance);
    	if( sbcd == null) {
    		SwitchBankControlData.setInstances( pgnInstance);
    		sbcd = SwitchBankControlData.getInstance( pgnInstance);
    	}
    	if( sbcd == null) {
    		System.err.println( "SBCD IS STILL NUUUUULLLLLLLL");
    	}
    	
    	
    	for( int i = 0; i < 28; i ++){
    		int ctrlVal = (int)sbcd.getSwitchBankControlStatusValue( i + 1);
    		if( ctrlVal <= 2) {
    			bsbsd.setBinarySwitchBankStatusValue( i + 1, ctrlVal);
    		}
    		else {
    			int statusVal = (int)bsbsd.getBinarySwitchBankStatusValue( i + 1);
    			bsbsd.setBinarySwitchBankStatusValue( i + 1, statusVal);
    		}
    	}
    }
    
}

/*
 * Holds the string identifiers for gauge and function types, along with a mutable record
 * describing one gauge: its names, value range, unit, coloured bands and data settings. It also
 * provides two static helpers. getUnit turns a numeric unit category into the name of a getter on
 * the NavigatieSettings singleton and calls that getter by reflection, so the unit text comes from
 * the settings object at call time. getDefaultDimension gives the starting pixel size for a gauge
 * type by matching its identifier against the constants, with a square fallback. The helpers share
 * no state of their own.
 */
package com.ralnemex.netwerk.service.navigatie.layers.datascherm;

import com.ralnemex.netwerk.service.navigatie.layers.navigation.data.NavigatieSettings;

import java.awt.Dimension;
import java.lang.reflect.Method;
import java.util.ArrayList;

/**
 * Each instance is a plain mutable record with public fields and no validation. Most string fields
 * start as empty strings rather than null (titel is the exception), so readers can call string
 * methods on them without null checks.
 */
public class KlokType {
	/**
	 * getDefaultDimension compares identifiers ignoring case, so these values must stay distinct
	 * when case is ignored. They mix casing styles and suffixes, so reuse the constant rather than
	 * retyping the literal.
	 */
	public static final String KLOK_FUSION_LINK = "fusionlinkcontroltype";
	public static final String KLOK_FUSION_LINK_VOLUME = "fusionlinkvolumecontroltype";
	public static final String KLOK_FUSION_LINK_LITE = "fusionlinklitecontroltype";
	public static final String KLOK_CHART = "Chart";
	public static final String KLOK_DIGITAAL = "Digitaal";
	public static final String KLOK_ANALOOG = "Analoog";
	public static final String KLOK_ANALOOG_2 = "Analoog2";
	public static final String KLOK_COMPASS = "Compass";
	public static final String KLOK_GRAFIEK = "Grafiek";
	public static final String KLOK_TABEL = "Tabel";
	public static final String KLOK_STAAF = "Staaf";
	public static final String KLOK_STATUS = "Status";
	public static final String KLOK_TEKST = "tekst";
	public static final String KLOK_ERRORLABEL = "errorlabel";
	public static final String KLOK_TIME = "Tijd";
	public static final String KLOK_NAVLIGHTS = "NavLights";
	public static final String KLOK_MCFUEL = "mcfuel";
	public static final String KLOK_ECO_METER = "ecometertype";
	public static final String KLOK_ALARMLIST = "alarmlist";
	public static final String KLOK_ALARMBOX = "alarmbox";
	public static final String KLOK_MESSAGEBOX = "messagebox";
	public static final String KLOK_DRUKSCHAKELAAR = "drukschakelaartype";
	public static final String KLOK_WIPSCHAKELAAR = "wipschakelaartype";
	public static final String KLOK_TIMERSCHAKELAAR = "timerschakelaartype";
	public static final String KLOK_DIMSCHAKELAAR = "dimschakelaartype";
	public static final String KLOK_RGBWCONTROL1 = "rgbwcontrol1type";
	public static final String KLOK_RESETSCHAKELAAR = "sysresetschakelaartype";
	public static final String KLOK_POWERSCHAKELAAR = "syspowerschakelaartype";
	public static final String KLOK_RUITENWISSERSCHAKELAAR = "ruitenwisserschakelaartype";
	public static final String KLOK_FANSPEEDSLIDER1 = "fanspeedtype1";
	public static final String KLOK_RUITENWISSERSLIDERSCHAKELAAR = "ruitenwissersliderschakelaartype";
	public static final String KLOK_RUDDERPOSITION = "rudderpositiontype";
	public static final String KLOK_INDICATOR = "indicatortype";
	public static final String KLOK_INDICATOR_NMEA2000 = "indicatornmea2000type";
	public static final String KLOK_STUURAUTOMAAT = "stuurautomaattype";
	public static final String KLOK_STUURAUTOMAAT_TMQ = "stuurautomaattmqtype";
	public static final String KLOK_ENGINESTATE = "enginestatetype";
	public static final String KLOK_TRANSMISSIONSTATE = "transmissionstatetype";
	public static final String KLOK_TRANSMISSIONGEAR = "transmissiongeartype";
	public static final String KLOK_WPPOSITION = "wplatlontype";
	public static final String KLOK_POSITION = "latlontype";
	public static final String KLOK_DATETIME = "datetimetype";
	public static final String KLOK_TANKDATA = "tanktype";
	public static final String KLOK_WATERDATA = "watertype";
	public static final String KLOK_OILDATA = "oiltype";
	public static final String KLOK_XTECOG = "xtecogtype";
	public static final String KLOK_WINDDATADIGI = "winddatadigi";
	public static final String KLOK_WINDDATA = "winddatatype";
	public static final String KLOK_LOGDATA = "logdatatype";
	public static final String KLOK_SPDNSOG = "speedtype";
	public static final String KLOK_DEPTHNTEMP = "depthwatertemptype";
	public static final String KLOK_TTGNETA = "ttgetatype";
	public static final String KLOK_ROUTE_INFO = "routeinfotype";
	public static final String KLOK_WPDATA = "wpdatatype";
	public static final String KLOK_CAMERA = "cameratype";
	public static final String KLOK_IPCAMERA = "ipcameratype";
	public static final String KLOK_DASHSTREAM = "dashstreamtype";
	public static final String KLOK_HLSSTREAM = "hlsstreamtype";
	public static final String KLOK_IPCAMERAPTZ = "ipcameraptztype";
	public static final String KLOK_IPCAMERAPTZCONTROL = "ipcameraptzcontroltype";
	public static final String KLOK_IPCAMERAZOOMCONTROL = "ipcamerazoomcontroltype";
	public static final String KLOK_PTZPRESETSCHAKELAAR = "ptzpresetswitchtype";
	public static final String KLOK_RADAR = "radartype";
	public static final String KLOK_RADARCONTROL = "radarcontroltype";
	public static final String KLOK_MULTICONTROL = "multicontroltype";
	public static final String KLOK_MULTICONTROL2 = "multicontrol2type";
	public static final String KLOK_VICTRON_SKYLLA = "VictronSkyllatype";
	public static final String KLOK_DOEN_WATERJETS = "doenwaterjetstype";
	public static final String KLOK_MV_MULTICONTROL = "multicontrol3type";
	public static final String KLOK_MV_MULTICONTROL2 = "multicontrol4type";
	public static final String KLOK_MV_SHUNT = "multicontrol5type";
	public static final String KLOK_MV_MASS_COMBI = "MVMassCombitype";
	public static final String KLOK_MV_MASS_COMBI_PRO = "MVMassCombiProtype";
	public static final String KLOK_MV_MASS_COMBI_ULTRA = "MVMassCombiUltratype";
	public static final String KLOK_MV_MASS_CHARGER = "MVMassChargertype";
	public static final String KLOK_MV_MASS_SINE_INVERTER = "MVMassSineInvertertype";
	public static final String KLOK_MV_MASTERSHUNT_500 = "MVMasterShunt500type";
	public static final String KLOK_MV_ALPHA_PRO_II = "MVAlphaProIItype";
	public static final String KLOK_MV_AC_POWER_ANALYSER = "MVACPowerAnalysertype";
	public static final String KLOK_MV_CHARGE_MASTER = "MVChargeMastertype";
	public static final String KLOK_MV_SOLAR_CHARGE_MASTER_60 = "MVSolarChargeMaster60type";
	public static final String KLOK_WHISPERPOWER_2 = "multicontrol7type";
	public static final String KLOK_WHISPERPOWER_GENSET = "whisperpowergensettype";
	public static final String KLOK_WHISPERPOWER_SINGLELINE = "whisperpowersinglelinetype";
	public static final String KLOK_WHISPERPOWER_ACSYSTEM = "whisperpoweracsystemtype";
	public static final String KLOK_WHISPERPOWER_DCSYSTEM = "whisperpowerdcsystemtype";
	public static final String KLOK_WP_AC_POWERCUBE = "WPACPowerCubetype";
	public static final String KLOK_WP_DC_POWERCUBE = "WPDCPowerCubetype";
	public static final String KLOK_WP_BC_SUPREMEPRO = "WPBCSupremeProtype";
	public static final String KLOK_WP_SUPREMEPRO_SLAVE = "WPSupremeProSlavetype";
	public static final String KLOK_WPC_INVERTER = "WPCInvertertype";
	public static final String KLOK_WP_SUNTRACK = "WPSuntracktype";
	public static final String KLOK_WP_INDICATOR = "WPIndicatortype";
	public static final String KLOK_WP_WBM = "WPWBMtype";
	public static final String KLOK_WP_BMSS = "WPBMSStype";
	public static final String KLOK_WP_DSOM = "WPDSOMtype";
	public static final String KLOK_WP_WIB = "WPWIBtype";
	public static final String KLOK_WP_WIB_RESET = "WPWIBRESETtype";
	public static final String KLOK_HEATER_CONTROL = "heatercontroltype";
	public static final String KLOK_HP_WATERMAKER = "hpwatermakertype";
	public static final String KLOK_MAVE_CONTROL = "mavecontroltype";
	public static final String KLOK_TERMODINAMICA_CONTROL = "termodinamicacontroltype";
	public static final String KLOK_WEBASTO_CONTROL = "webastocontroltype";
	public static final String KLOK_WEBASTO_FUNCTION = "webastofunctiontype";
	public static final String KLOK_WEBASTO_FUNCTION_CUSTOM = "webastofunctioncustomtype";
	public static final String KLOK_WEBASTO_FUNCTION_HEATER = "webastofunctionheatertype";
	public static final String KLOK_WEBASTO_POWERBUTTON = "webastopowerbuttontype";
	public static final String KLOK_EXALTO_CONTROL = "exaltocontroltype";
	public static final String KLOK_EXALTO_SLIDER = "exaltoslidertype";
	public static final String KLOK_MAGNUSMASTER_CONTROL_2 = "magnusmastercontrol2type";
	public static final String KLOK_MAGNUSMASTER_CONTROL_4 = "magnusmastercontrol4type";
	public static final String KLOK_SEAKEEPER_CONTROL = "seakeepercontroltype";
	public static final String KLOK_QUICK_CONTROL = "quickcontroltype";
	public static final String KLOK_SMARTGYRO_CONTROL = "smartgyrocontroltype";
	public static final String KLOK_AIS_CONTROL = "aiscontroltype";
	public static final String KLOK_INDICATOR_BATTERY = "IndicatorBatterytype";
	public static final String KLOK_INDICATOR_GENERATOR = "IndicatorGeneratortype";
	public static final String KLOK_INDICATOR_SHOREPOWER = "IndicatorShorePowertype";
	public static final String KLOK_INDICATOR_SOLAR = "IndicatorSolartype";
	public static final String KLOK_GENERATOR_STATUS = "GeneratorStatusType";
	public static final String KLOK_SEA_RECOVERY_AQUAMATIC = "searecoveryaquamatictype";
	public static final String KLOK_TRIMTAB = "trimtabtype";
	public static final String KLOK_POLARBAR = "polarbardisplay";
	public static final String KLOK_YC_TIME2SAIL = "digitaalyctime2sailtype";
	public static final String KLOK_YC_DISTANCE2SAIL = "digitaalycdistance2sailtype";
	
	/**
	 * Function identifiers share one string namespace with the gauge types above. None of them
	 * appears in getDefaultDimension, so each one gets the 128 x 128 px default size.
	 */
	public static final String FUNCTIE_TOONDATASCHERM = "functietoondataschermtype";
	public static final String FUNCTIE_RUNAPPLICATION = "functierunapplicationtype";
	public static final String FUNCTIE_ZOOM_IN = "functiezoomintype";
	public static final String FUNCTIE_ZOOM_OUT = "functiezoomouttype";
	public static final String FUNCTIE_SHIP = "functieshiptype";
	public static final String FUNCTIE_CENTER = "functiecentertype";
	public static final String FUNCTIE_DRAG = "functiedragtype";
	public static final String FUNCTIE_ROUTE = "functieroutetype";
	public static final String FUNCTIE_MOB = "functiemobtype";
	public static final String FUNCTIE_WAYPOINT = "functiewaypointtype";
	public static final String FUNCTIE_ENABLETOUCH = "functieenabletouchtype";
	public static final String FUNCTIE_ALARM = "functiealarmtype";
	public static final String FUNCTIE_MESSAGE = "functiemessagetype";
	public static final String FUNCTIE_EXIT = "functieexittype";
	public static final String FUNCTIE_SHUTDOWN = "functieshutdowntype";
	public static final String FUNCTIE_MINIMIZE = "functieminimizetype";
	public static final String FUNCTIE_RADARONOFF = "functieradaronofftype";
	public static final String FUNCTIE_RADAROVERLAY = "functieradaroverlaytype";
	public static final String FUNCTIE_AISOVERLAY = "functieaisoverlaytype";
	public static final String FUNCTIE_ZOOMCHARTPORT = "functiezoomchartporttype";
	public static final String FUNCTIE_ZOOMCHARTSEA = "functiezoomchartseatype";
	
	/**
	 * Scale tick defaults. These are plain ints with no range check, so a caller can set zero or
	 * negative values.
	 */
	public int minorDivisions = 4;
	public int majorDivisions = 5;
	
	/**
	 * lijstItem, displayName and naam are independent strings, and toString uses only displayName.
	 */
	public String lijstItem = "";
	public String displayName = "";
	public String naam = "";
	/**
	 * Range limits are kept as text, not numbers, so a caller must parse them and handle the
	 * default empty string.
	 */
	public String minimumValue = "";
	public String maximumValue = "";
	public String units = "";
	
	/**
	 * Starts empty and is exposed directly, so callers add to this list themselves.
	 */
	public ArrayList <String> klokTypes = new ArrayList <String> ();
	/**
	 * All band limits default to 0, so an untouched instance has every band collapsed to the
	 * single value 0. Nothing here checks that a min is below its max or that bands do not
	 * overlap.
	 */
	public double lowRedMin = 0;
	public double lowRedMax = 0;
	public double lowYellowMin = 0;
	public double lowYellowMax = 0;
	public double greenMin = 0;
	public double greenMax = 0;
	public double highRedMin = 0;
	public double highRedMax = 0;
	public double highYellowMin = 0;
	public double highYellowMax = 0;
	public String dataType = "";
	public String dataSource = "";
	public String dataFunction = "";
	public String titel = "removethis";
	
	public String getUnits() {
	    return this.units;
	}
	
	
	/**
	 * Maps a unit category id to the matching NavigatieSettings getter name and delegates to
	 * getUnit(String). Ids 1 to 9 are known; any other id passes an empty name and so yields an
	 * empty string. Example: id 4 calls getSelectedDepthUnit on the settings singleton and returns
	 * its toString() result.
	 */
	public static String getUnit(int id){
		switch (id)
		{
			case  1:
				return getUnit("getSelectedSpeedUnit");
			case  2:
				return getUnit("getSelectedDistanceUnit");
			case  3:
				return getUnit("getSelectedWindSpeedUnit");
			case  4:
				return getUnit("getSelectedDepthUnit");
			case  5:
				return getUnit("getSelectedTemperatureUnit");
			case  6:
				return getUnit("getSelectedPressureUnit");
			case  7:
				return getUnit("getSelectedAirPressureUnit");
			case  8:
				return getUnit("getSelectedVolumeUnit");
			case  9:
				return getUnit("getSelectedFuelUsePerDistUnit");
			// getUnit(String) returns an empty name as "" at once, without any reflection.
			default: return getUnit("");
		}
	}
	
	/**
	 * Looks up a public no-argument method with exactly this case-sensitive name on the runtime
	 * class of the settings singleton, and returns the method's result as text. A null or empty
	 * name, an unknown method, or any failure while invoking all give an empty string instead of
	 * an exception.
	 */
	public static String getUnit(String function){ 
		   if (function!=null && !function.isEmpty()) {
		    try {
		    	// The singleton is fetched on every call rather than cached in this class.
		    	NavigatieSettings methobj = NavigatieSettings.getInstance();
				// An empty parameter-type array restricts the lookup to the no-argument overload.
				Class[] parTypes = new Class[0];
				// getMethod sees only public methods, including inherited ones. An unknown name
				// throws NoSuchMethodException, which lands in the outer catch.
				Method meth = methobj.getClass().getMethod(function, parTypes);
			
				if  (meth == null)
					return "";
				try {
					Object o = meth.invoke(methobj);
					// If the getter returns null, this line throws. The inner catch prints the
					// stack trace and control falls through to the empty-string return.
					return o.toString();
				} catch (Exception ex) {
					ex.printStackTrace();
				}
		    } catch (Exception e) {
		        // Reached for lookup failures. The requested name is printed so that a misspelt
		        // getter can be found, and then the empty string below is returned.
		        System.err.println("Invocating error for function: ["+function+"]");
		    } 
		   }
		    return "";
	}


	/**
	 * Returns the initial size for a gauge type as multiples of cel. Checks run top to bottom,
	 * comparisons ignore case, and the first match wins. Anything unmatched, including unknown
	 * strings, gets 8 by 8 tiles (128 x 128 px). kloktype must not be null, because every check
	 * calls equalsIgnoreCase on it.
	 */
	public static Dimension getDefaultDimension(String kloktype) {
		int cel = 16; //tegel hogote en breeste in px
				
		// Text and error labels use 16 by 4 tiles, which is 256 x 64 px.
		if (kloktype.equalsIgnoreCase(KlokType.KLOK_TEKST) || kloktype.equalsIgnoreCase(KlokType.KLOK_ERRORLABEL) ){
			return new Dimension(cel*16,cel*4);
		}
		if (kloktype.equalsIgnoreCase(KlokType.KLOK_MAVE_CONTROL)){
			return new Dimension(cel*8,cel*8);
		}
		
		if (kloktype.equalsIgnoreCase(KlokType.KLOK_TERMODINAMICA_CONTROL)){
			return new Dimension(cel*8,cel*8);
		}
		// This type and the next two share a height of 4 tiles (64 px) but differ in width: 16, 10
		// and 12 tiles, which is 256, 160 and 192 px.
		if (kloktype.equalsIgnoreCase(KlokType.KLOK_WEBASTO_FUNCTION)){
			return new Dimension(cel*16,cel*4);
		}
		
		if (kloktype.equalsIgnoreCase(KlokType.KLOK_WEBASTO_FUNCTION_CUSTOM)){
			return new Dimension(cel*10,cel*4);
		}

		if (kloktype.equalsIgnoreCase(KlokType.KLOK_WEBASTO_FUNCTION_HEATER)){
			return new Dimension(cel*12,cel*4);
		}
		
		// 40 by 24 tiles, which is 640 x 384 px.
		if (kloktype.equalsIgnoreCase(KlokType.KLOK_FUSION_LINK)){
			return new Dimension(cel*40,cel*24);
		}
		
		if (kloktype.equalsIgnoreCase(KlokType.KLOK_FUSION_LINK_VOLUME)){
			return new Dimension(cel*24,cel*8);
		}
		
		if (kloktype.equalsIgnoreCase(KlokType.KLOK_GENERATOR_STATUS)){
			return new Dimension(cel*36,cel*8);
		}
		
		// 16 by 12 tiles, which is 256 x 192 px.
		if (kloktype.equalsIgnoreCase(KlokType.KLOK_MV_MASS_COMBI_PRO)
				|| kloktype.equalsIgnoreCase(KlokType.KLOK_MV_MASS_COMBI_ULTRA)) {
			return new Dimension(cel*16,cel*12);
		}
		// Every type in this list also gets 16 by 12 tiles, matching the previous check, so the
		// order between these two checks does not change the result.
		if (kloktype.equalsIgnoreCase(KlokType.KLOK_WHISPERPOWER_GENSET)   
				|| kloktype.equalsIgnoreCase(KlokType.KLOK_MV_MULTICONTROL2)
				|| kloktype.equalsIgnoreCase(KlokType.KLOK_WHISPERPOWER_2)
				|| kloktype.equalsIgnoreCase(KlokType.KLOK_MULTICONTROL2)
				|| kloktype.equalsIgnoreCase(KlokType.KLOK_FUSION_LINK_LITE)
				|| kloktype.equalsIgnoreCase(KlokType.KLOK_VICTRON_SKYLLA)
				|| kloktype.equalsIgnoreCase(KlokType.KLOK_WP_AC_POWERCUBE)
				|| kloktype.equalsIgnoreCase(KlokType.KLOK_WP_DC_POWERCUBE)
				|| kloktype.equalsIgnoreCase(KlokType.KLOK_WP_BC_SUPREMEPRO)
				|| kloktype.equalsIgnoreCase(KlokType.KLOK_WP_SUPREMEPRO_SLAVE)
				|| kloktype.equalsIgnoreCase(KlokType.KLOK_WPC_INVERTER)
				|| kloktype.equalsIgnoreCase(KlokType.KLOK_INDICATOR_BATTERY)
				|| kloktype.equalsIgnoreCase(KlokType.KLOK_SEA_RECOVERY_AQUAMATIC)
				|| kloktype.equalsIgnoreCase(KlokType.KLOK_WP_SUNTRACK)
				|| kloktype.equalsIgnoreCase(KlokType.KLOK_WP_DSOM)
				|| kloktype.equalsIgnoreCase(KlokType.KLOK_HP_WATERMAKER)) {
			return new Dimension(cel*16,cel*12);
		}
		// A tall, narrow layout: 8 tiles wide and 32 high, which is 128 x 512 px.
		if (kloktype.equalsIgnoreCase(KlokType.KLOK_WP_INDICATOR)){
			return new Dimension(cel*8,cel*32);
		}
		
		// 16 by 8 tiles, which is 256 x 128 px.
		if (kloktype.equalsIgnoreCase(KlokType.KLOK_IPCAMERAPTZCONTROL)
				|| kloktype.equalsIgnoreCase(KlokType.KLOK_RUITENWISSERSLIDERSCHAKELAAR) 
				|| kloktype.equalsIgnoreCase(KlokType.KLOK_WP_WBM)
				|| kloktype.equalsIgnoreCase(KlokType.KLOK_WP_WIB)
				|| kloktype.equalsIgnoreCase(KlokType.KLOK_WP_BMSS)
				|| kloktype.equalsIgnoreCase(KlokType.KLOK_AIS_CONTROL)){
			return new Dimension(cel*16,cel*8);
		}
		// 32 by 20 tiles, which is 512 x 320 px.
		if (kloktype.equalsIgnoreCase(KlokType.KLOK_WHISPERPOWER_SINGLELINE)
				|| kloktype.equalsIgnoreCase(KlokType.KLOK_WHISPERPOWER_ACSYSTEM)
				|| kloktype.equalsIgnoreCase(KlokType.KLOK_WHISPERPOWER_DCSYSTEM)
				|| kloktype.equalsIgnoreCase(KlokType.KLOK_ROUTE_INFO)){
			return new Dimension(cel*32,cel*20);
		}
		// The widest default: 80 by 16 tiles, which is 1280 x 256 px.
		if (kloktype.equalsIgnoreCase(KlokType.KLOK_RADARCONTROL)){
			
			return new Dimension(cel*80,cel*16);
		}
		
		// 10 by 5 tiles, which is 160 x 80 px. The next type differs only in height, at 10 by 8
		// tiles.
		if (kloktype.equalsIgnoreCase(KlokType.KLOK_MAGNUSMASTER_CONTROL_2)){
			
			return new Dimension(cel*10,cel*5);
		}
		if (kloktype.equalsIgnoreCase(KlokType.KLOK_MAGNUSMASTER_CONTROL_4)){
			
			return new Dimension(cel*10,cel*8);
		}
		// This type, the next one, and the two 8 by 8 checks near the top all resolve to the same
		// size as the fallback. Deleting any of these branches would therefore leave the result
		// unchanged.
		if (kloktype.equalsIgnoreCase(KlokType.KLOK_DOEN_WATERJETS)){
			
			return new Dimension(cel*8,cel*8);
		}
		if (kloktype.equalsIgnoreCase(KlokType.KLOK_SEAKEEPER_CONTROL)){
			
			return new Dimension(cel*8,cel*8);
		}
		// This type and the next both resolve to 8 by 6 tiles, which is 128 x 96 px.
		if (kloktype.equalsIgnoreCase(KlokType.KLOK_QUICK_CONTROL)){
			
			return new Dimension(cel*8,cel*6);
		}
		if (kloktype.equalsIgnoreCase(KlokType.KLOK_SMARTGYRO_CONTROL)){
			
			return new Dimension(cel*8,cel*6);
		}
		// 8 by 7 tiles, which is 128 x 112 px.
		if (kloktype.equalsIgnoreCase(KlokType.KLOK_MV_SOLAR_CHARGE_MASTER_60)){
			
			return new Dimension(cel*8,cel*7);
		}
		// Fallback for every other identifier, including all FUNCTIE_ types and gauges such as
		// KLOK_ANALOOG: 128 x 128 px.
		return new Dimension(8*cel,8*cel);
	
	}	
	
	/**
	 * Returns displayName, so Swing lists and combo boxes that render items with toString show
	 * that name. It is empty until set.
	 */
	@Override
	public String toString(){
		  return this.displayName;
	  }
	

}

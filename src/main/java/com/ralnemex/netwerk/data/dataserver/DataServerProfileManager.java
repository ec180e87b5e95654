package com.ralnemex.netwerk.data.dataserver;

import com.ralnemex.netwerk.connection.dataserver.WebServer;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.KlokDataType;
import java.util.ArrayList;

/**
 * Singleton that picks and runs the image builder for each data object's type name. Instances are
 * only made through getInstance.
 */
public class DataServerProfileManager 
{
	/**
	 * One entry per screen. It holds the render images made for that screen's schermID.
	 */
	private class RenderPanelClass implements Comparable<RenderPanelClass>
	{
		public int schermID = 0;
		public ArrayList<RenderImageClass> arrayImageList = new ArrayList<RenderImageClass>();
		
		/**
		 * Sorts panels by ascending schermID. Integer.compare gives the right order even for
		 * far-apart ids such as Integer.MIN_VALUE and 1, where subtracting would overflow.
		 */
		@Override
		public int compareTo(RenderPanelClass rc) 
		{
			return Integer.compare(schermID, rc.schermID);
		}
	}
	
	public static final int NO_ERROR = 0;
	public static final int ERROR_FILE_EXISTS = 1;
	public static final int ERROR_UNABLE_TO_CREATE = 2;
	
	/**
	 * The paths are joined as plain strings, so webServerWorkingFolder must end with a separator.
	 * For example, "w/" gives "w/root/profiles/", "w/root/render/" and "w/root/backgrounds/".
	 */
	public static final String dataServerFolder = WebServer.webServerWorkingFolder + "root/";
	public static final String dataServerProfileFolder = DataServerProfileManager.dataServerFolder + "profiles/";
	public static final String dataServerRenderFolder = DataServerProfileManager.dataServerFolder + "render/";
	public static final String dataServerBackgroundFolder = DataServerProfileManager.dataServerFolder + "backgrounds/";
	
	private static final String ext = "png";
	private static String sLanguageId = "en";
	
	/**
	 * Default profile used until setActiveProfile is called: id "_default", name "Default", sizes
	 * 320 and 480.
	 */
	private ProfileObject activeProfile = new ProfileObject("_default", "Default", 320, 480);
	
	private static DataServerProfileManager _instance = null;
	
	/**
	 * Static, so one list is shared by every instance and lives as long as the class.
	 */
	private static ArrayList<RenderPanelClass> arrayPanelList = new ArrayList<RenderPanelClass>();
	
	private DataServerProfileManager() { }
	
	/**
	 * The instance is made on the first call. Every later call returns that same object.
	 */
	public static DataServerProfileManager getInstance()
	{
		if (_instance == null)
			_instance = new DataServerProfileManager();
		return _instance;
	}
	
	/**
	 * The profile is stored as given and replaces the current one.
	 */
	public void setActiveProfile(ProfileObject po)
	{
		activeProfile = po;
	}
	
	/**
	 * Chooses one builder from the type name, matched case-insensitively. A null klok returns
	 * before anything else. dataObj and its type name must not be null, because getDataTypeName()
	 * is dereferenced. A name that matches no branch returns without making any images.
	 */
	public void MakeImagesTablet(DataObject dataObj, int schermID, KlokDataType klok)
	{
		if (klok == null)
			return;

		// The switch types are checked before the digital list and the rest of the chain. Each
		// match returns at once, so only one builder runs for an object.
		if (dataObj.getDataTypeName().equalsIgnoreCase("wipschakelaartype")) {MakeWipSchakelaarImagesTablet(dataObj, schermID, klok); return;}
		if (dataObj.getDataTypeName().equalsIgnoreCase("drukschakelaartype")) {MakeDrukSchakelaarImagesTablet(dataObj, schermID, klok); return;}
		
		if (dataObj.getDataTypeName().equalsIgnoreCase("dimschakelaartype")) {MakeDimSchakelaarImagesTablet(dataObj, schermID, klok); return;}
		if (dataObj.getDataTypeName().equalsIgnoreCase("rgbwcontrol1type")) {MakeRGBWControl1ImagesTablet(dataObj, schermID, klok); return;}
		
		// these types are all drawn as a digital clock
		if (!(dataObj.getDataTypeName().equalsIgnoreCase("Digitaal") || 
				dataObj.getDataTypeName().equalsIgnoreCase("Tijd") ||
				dataObj.getDataTypeName().equalsIgnoreCase("latlontype") || 
				dataObj.getDataTypeName().equalsIgnoreCase("xtecogtype") ||
				dataObj.getDataTypeName().equalsIgnoreCase("oiltype") ||
				dataObj.getDataTypeName().equalsIgnoreCase("depthwatertemptype") ||
				dataObj.getDataTypeName().equalsIgnoreCase("watertype") ||
				dataObj.getDataTypeName().equalsIgnoreCase("datetimetype") ||
				dataObj.getDataTypeName().equalsIgnoreCase("winddatadigi") ||
				dataObj.getDataTypeName().equalsIgnoreCase("tanktype") ||
				dataObj.getDataTypeName().equalsIgnoreCase("ttgetatype") ||
				dataObj.getDataTypeName().equalsIgnoreCase("wplatlontype") ||
				dataObj.getDataTypeName().equalsIgnoreCase("wpdatatype") ||
				dataObj.getDataTypeName().equalsIgnoreCase("logdatatype") ||
				dataObj.getDataTypeName().equalsIgnoreCase("Grafiek") ||
				dataObj.getDataTypeName().equalsIgnoreCase("Tabel") ))
		{
			// Every check from here down runs only when the name is not in the digital-clock list
			// above. Moving a name into that list sends it to MakeDigitaal instead.
			if (dataObj.getDataTypeName().equalsIgnoreCase("Analoog")) { MakeAnalogImagesTablet(dataObj, schermID, klok); return; }
			if (dataObj.getDataTypeName().equalsIgnoreCase("Analoog2")) { MakeAnalog2ImagesTablet(dataObj, schermID, klok); return; }
			if (dataObj.getDataTypeName().equalsIgnoreCase("Staaf")) { MakeStaafImagesTablet(dataObj, schermID, klok); return; }
			if (dataObj.getDataTypeName().equalsIgnoreCase("Status")) { MakeStatusImagesTablet(dataObj, schermID, klok); return; }
			if (dataObj.getDataTypeName().equalsIgnoreCase("stuurautomaattmqtype")) { MakeAutopilotTMQImagesTablet(dataObj, schermID, klok); return; }
			if (dataObj.getDataTypeName().equalsIgnoreCase("winddatatype")) { MakeWindImagesTablet(dataObj, schermID, klok); return; }
			if (dataObj.getDataTypeName().equalsIgnoreCase("Compass")) { MakeCompassImagesTablet(dataObj, schermID, klok); return; }
			if (dataObj.getDataTypeName().equalsIgnoreCase("speedtype")) {MakeSpeedImagesTablet(dataObj, schermID, klok); return;}
			if (dataObj.getDataTypeName().equalsIgnoreCase("enginestatetype")) {MakeEngineStatusKlokImagesTablet(dataObj, schermID, klok); return;}
			if (dataObj.getDataTypeName().equalsIgnoreCase("transmissionstatetype")) {MakeTransmissionStatusKlokImagesTablet(dataObj, schermID, klok); return;}
			// transmissiongeartype has no builder of its own. It is drawn with the same text-clock
			// images as "tekst".
			if (dataObj.getDataTypeName().equalsIgnoreCase("transmissiongeartype")) {MakeTekstKlokImagesTablet(dataObj, schermID, klok); return;}
			if (dataObj.getDataTypeName().equalsIgnoreCase("tekst")) {MakeTekstKlokImagesTablet(dataObj, schermID, klok); return;}
			if (dataObj.getDataTypeName().equalsIgnoreCase("errorlabel")) {MakeErrorLabelImagesTablet(dataObj, schermID, klok); return;}
			if (dataObj.getDataTypeName().equalsIgnoreCase("indicatortype")) {MakeIndicatorImagesTablet(dataObj, schermID, klok); return;}
			if (dataObj.getDataTypeName().equalsIgnoreCase("ruitenwisserschakelaartype")) {MakeRuitenwisserSchakelaarImagesTablet(dataObj, schermID, klok); return;}
			if (dataObj.getDataTypeName().equalsIgnoreCase("fanspeedtype1")) {MakeFanSpeedSlider1ImagesTablet(dataObj, schermID, klok); return;}
			if (dataObj.getDataTypeName().equalsIgnoreCase("ruitenwissersliderschakelaartype")) {MakeRuitenwisserSliderSchakelaarImagesTablet(dataObj, schermID, klok); return;}
			if (dataObj.getDataTypeName().equalsIgnoreCase("timerschakelaartype")) {MakeTimerSchakelaarImagesTablet(dataObj, schermID, klok); return;}

			// All these function button types share one builder. A new function type needs its
			// name added here, or it falls through and gets no images.
			if (dataObj.getDataTypeName().equalsIgnoreCase("functietoondataschermtype") ||
					dataObj.getDataTypeName().equalsIgnoreCase("functierunapplicationtype") ||
					dataObj.getDataTypeName().equalsIgnoreCase("functiealarmtype") ||
					dataObj.getDataTypeName().equalsIgnoreCase("functiecentertype") ||
					dataObj.getDataTypeName().equalsIgnoreCase("functiedragtype") ||
					dataObj.getDataTypeName().equalsIgnoreCase("functieenabletouchtype") ||
					dataObj.getDataTypeName().equalsIgnoreCase("functieexittype") ||
					dataObj.getDataTypeName().equalsIgnoreCase("functiemobtype") ||
					dataObj.getDataTypeName().equalsIgnoreCase("functieroutetype") ||
					dataObj.getDataTypeName().equalsIgnoreCase("functieshiptype") ||
					dataObj.getDataTypeName().equalsIgnoreCase("functieshutdowntype") ||
					dataObj.getDataTypeName().equalsIgnoreCase("functieminimizetype") ||
					dataObj.getDataTypeName().equalsIgnoreCase("functiewaypointtype") ||
					dataObj.getDataTypeName().equalsIgnoreCase("functiezoomintype") ||
					dataObj.getDataTypeName().equalsIgnoreCase("functiezoomouttype") ||
					dataObj.getDataTypeName().equalsIgnoreCase("functieaisoverlaytype") ||
					dataObj.getDataTypeName().equalsIgnoreCase("functieradaroverlaytype") ||
					dataObj.getDataTypeName().equalsIgnoreCase("functieradaronofftype") ||
					dataObj.getDataTypeName().equalsIgnoreCase("functiezoomchartporttype") ||
					dataObj.getDataTypeName().equalsIgnoreCase("functiezoomchartseatype"))
			{
				// The return keeps a function type from also being tested against the device
				// checks below.
				MakeFunctieKlokImages(dataObj, schermID, klok);
				return;
			}
			
			// multicontrol5type is handled here, before the multicontrol groups further down. It
			// never reaches the energy status or overview builders.
			if (dataObj.getDataTypeName().equalsIgnoreCase("multicontrol5type")) { MakeMasterVoltShuntImages(dataObj, schermID, klok); return; }
			if (dataObj.getDataTypeName().equalsIgnoreCase("MVAlphaProIItype")) { MakeMasterVoltAlphaProIIImages(dataObj, schermID, klok); return; }
			if (dataObj.getDataTypeName().equalsIgnoreCase("MVACPowerAnalysertype")) { MakeMasterVoltACPowerAnalyserImages(dataObj, schermID, klok); return; }
			if (dataObj.getDataTypeName().equalsIgnoreCase("MVChargeMastertype")) { MakeMasterVoltChargeMasterImages(dataObj, schermID, klok); return; }
			if (dataObj.getDataTypeName().equalsIgnoreCase("MVSolarChargeMaster60type")) { MakeMasterVoltSolarChargeMaster60(dataObj, schermID, klok); return; }
			if (dataObj.getDataTypeName().equalsIgnoreCase("MVMassCombitype")) { System.err.println("todo: MakeMasterVoltMassCombi"); return; }
			if (dataObj.getDataTypeName().equalsIgnoreCase("MVMassCombiProtype")) { System.err.println("todo: MakeMasterVoltMassCombiPro"); return; }
			if (dataObj.getDataTypeName().equalsIgnoreCase("MVMassCombiUltratype")) { System.err.println("todo: MakeMasterVoltMassCombiUltra"); return; }
			if (dataObj.getDataTypeName().equalsIgnoreCase("MVMassSineInvertertype")) { System.err.println("todo: MakeMasterVoltMassSineInverter"); return; }
			if (dataObj.getDataTypeName().equalsIgnoreCase("MVMasterShunt500type")) { System.err.println("todo: MakeMasterVoltMastershunt500"); return; }
			
			if (dataObj.getDataTypeName().equalsIgnoreCase("VictronSkyllatype")) { MakeVictronSkyllaImages(dataObj, schermID, klok); return; }
			
			if (dataObj.getDataTypeName().equalsIgnoreCase("WPACPowerCubetype")) { MakeWPACPowerCubeImages(dataObj, schermID, klok); return; }
			if (dataObj.getDataTypeName().equalsIgnoreCase("WPDCPowerCubetype")) { MakeWPDCPowerCubeImages(dataObj, schermID, klok); return; }
			if (dataObj.getDataTypeName().equalsIgnoreCase("WPBCSupremeProtype")) { MakeWPBCSupremeProImages(dataObj, schermID, klok); return; }
			if (dataObj.getDataTypeName().equalsIgnoreCase("WPSupremeProSlavetype")) { MakeWPSupremeProSlaveImages(dataObj, schermID, klok); return; }
			if (dataObj.getDataTypeName().equalsIgnoreCase("WPCInvertertype")) { MakeWPCInverterImages(dataObj, schermID, klok); return; }
			if (dataObj.getDataTypeName().equalsIgnoreCase("WPSuntracktype")) { MakeWPSuntrackImages(dataObj, schermID, klok); return; }
			if (dataObj.getDataTypeName().equalsIgnoreCase("WPIndicatortype")) { MakeWPIndicatorImages(dataObj, schermID, klok); return; }
			if (dataObj.getDataTypeName().equalsIgnoreCase("WPWBMtype")) { MakeWPWBMImages(dataObj, schermID, klok); return; }
			if (dataObj.getDataTypeName().equalsIgnoreCase("WPBMSStype")) { MakeWPBMSSImages(dataObj, schermID, klok); return; }
			if (dataObj.getDataTypeName().equalsIgnoreCase("WPDSOMtype")) { MakeWPDSOMImages(dataObj, schermID, klok); return; }
			if (dataObj.getDataTypeName().equalsIgnoreCase("WPWIBtype")) { MakeWPWIBImages(dataObj, schermID, klok); return; }
			if (dataObj.getDataTypeName().equalsIgnoreCase("WPWIBRESETtype")) { MakeWPWIBRESETImages(dataObj, schermID, klok); return; }
			
			if (dataObj.getDataTypeName().equalsIgnoreCase("GeneratorStatusType")) { MakeGeneratorStatusImages(dataObj, schermID, klok); return; }
			
			if (dataObj.getDataTypeName().equalsIgnoreCase("MVMassChargertype")) { MakeMasterVoltMassChargerImages(dataObj, schermID, klok); return; }
			if (dataObj.getDataTypeName().equalsIgnoreCase("MVMassSineInvertertype")) { MakeMasterVoltMassSineInverterImages(dataObj, schermID, klok); return; }
			
			// multicontroltype and multicontrol3type both produce energy status images.
			if (dataObj.getDataTypeName().equalsIgnoreCase("multicontroltype") || dataObj.getDataTypeName().equalsIgnoreCase("multicontrol3type")) { MakeEnergyStatusImages(dataObj, schermID, klok); return; }
			// multicontrol2type, 4type and 7type share the overview builder. This is a different
			// group from the one on the line above.
			if (dataObj.getDataTypeName().equalsIgnoreCase("multicontrol4type") || dataObj.getDataTypeName().equalsIgnoreCase("multicontrol7type") || dataObj.getDataTypeName().equalsIgnoreCase("multicontrol2type")) { MakeEnergyOverviewImages(dataObj, schermID, klok); return; }
			
			if (dataObj.getDataTypeName().equalsIgnoreCase("doenwaterjetstype")) { MakeDoenWaterjetsImages(dataObj, schermID, klok); return; }
			if (dataObj.getDataTypeName().equalsIgnoreCase("whisperpowergensettype")) { MakeWhisperPowerGensetImages(dataObj, schermID, klok); return; }
			// This is one of the few device types here that uses a tablet-specific builder name,
			// like the switch and camera types.
			if (dataObj.getDataTypeName().equalsIgnoreCase("rudderpositiontype")) { MakeRudderPositionImagesTablet(dataObj, schermID, klok); return; }
			if (dataObj.getDataTypeName().equalsIgnoreCase("trimtabtype")) { MakeDigitaalTrimTab(dataObj, schermID, klok); return; }
			if (dataObj.getDataTypeName().equalsIgnoreCase("polarbardisplay")) { MakePolarBar(dataObj, schermID, klok); return; }
			
			if (dataObj.getDataTypeName().equalsIgnoreCase("ipcameraptzcontroltype")) { MakeIPCameraPTZControlImagesTablet(dataObj, schermID, klok); return; }
			if (dataObj.getDataTypeName().equalsIgnoreCase("ipcamerazoomcontroltype")) { MakeIPCameraZoomControlImagesTablet(dataObj, schermID, klok); return; }
			if (dataObj.getDataTypeName().equalsIgnoreCase("ptzpresetswitchtype")) { MakePTZPresetSchakelaarImagesTablet(dataObj, schermID, klok); return; }
			if (dataObj.getDataTypeName().equalsIgnoreCase("heatercontroltype")) { MakeHeaterControlImages(dataObj, schermID, klok); return; }
			
			// The lower-case builder names here and below follow their own naming. They are called
			// the same way as the others.
			if (dataObj.getDataTypeName().equalsIgnoreCase("hpwatermakertype")) { makeHPWatermakerImages(dataObj, schermID, klok); return; }
			if (dataObj.getDataTypeName().equalsIgnoreCase("mavecontroltype")) { MakeMaveControlImages(dataObj, schermID, klok); return; }
			if (dataObj.getDataTypeName().equalsIgnoreCase("termodinamicacontroltype")) { MakeTermodinamicaControlImages(dataObj, schermID, klok); return; }
			if (dataObj.getDataTypeName().equalsIgnoreCase("webastocontroltype")) { MakeWebastoControlImages(dataObj, schermID, klok); return; }
			if (dataObj.getDataTypeName().equalsIgnoreCase("webastofunctiontype")) { MakeWebastoFunctionImages(dataObj, schermID, klok); return; }
			if (dataObj.getDataTypeName().equalsIgnoreCase("webastofunctioncustomtype")) { MakeWebastoFunctionImagesCustom(dataObj, schermID, klok); return; }
			if (dataObj.getDataTypeName().equalsIgnoreCase("webastofunctionheatertype")) { MakeWebastoFunctionImagesHeater(dataObj, schermID, klok); return; }
			if (dataObj.getDataTypeName().equalsIgnoreCase("webastopowerbuttontype")) { MakeWebastoPowerButtonImages(dataObj, schermID, klok); return; }
								
			if (dataObj.getDataTypeName().equalsIgnoreCase("fusionlinkcontroltype")) { MakeFUSIONLinkImagesTablet(dataObj, schermID, klok); return; }
			if (dataObj.getDataTypeName().equalsIgnoreCase("fusionlinkvolumecontroltype")) { MakeFUSIONLinkVolumeImagesTablet(dataObj, schermID, klok); return; }
			if (dataObj.getDataTypeName().equalsIgnoreCase("exaltocontroltype")) { MakeExaltoControlImagesTablet(dataObj, schermID, klok); return; }
			if (dataObj.getDataTypeName().equalsIgnoreCase("exaltoslidertype")) { MakeExaltoSliderImagesTablet(dataObj, schermID, klok); return; }
			
			// The 2- and 4-channel variants share one builder.
			if (dataObj.getDataTypeName().equalsIgnoreCase("magnusmastercontrol2type") || dataObj.getDataTypeName().equalsIgnoreCase("magnusmastercontrol4type")) { MakeMagnusMasterControlImagesTablet(dataObj, schermID, klok); return; }
			if (dataObj.getDataTypeName().equalsIgnoreCase("quickcontroltype")) { MakeQuickControlImagesTablet(dataObj, schermID, klok); return; }
			if (dataObj.getDataTypeName().equalsIgnoreCase("smartgyrocontroltype")) { MakeSmartGyroControlImagesTablet(dataObj, schermID, klok); return; }
			if (dataObj.getDataTypeName().equalsIgnoreCase("seakeepercontroltype")) { MakeSeakeeperControlImagesTablet(dataObj, schermID, klok); return; }
			if (dataObj.getDataTypeName().equalsIgnoreCase("aiscontroltype")) { MakeAisControlImagesTablet(dataObj, schermID, klok); return; }
			if (dataObj.getDataTypeName().equalsIgnoreCase("searecoveryaquamatictype")) { MakeSeaRecoveryAquaMaticImages(dataObj, schermID, klok); return; }

			if (dataObj.getDataTypeName().equalsIgnoreCase("routeinfotype")) { makeRouteInformatieImages(dataObj, schermID, klok); return; }
			
			// Each indicator type has its own builder. Only the four exact names listed here are
			// handled.
			if (dataObj.getDataTypeName().equalsIgnoreCase("IndicatorBatterytype")) { makeIndicatorBatteryImages(dataObj, schermID, klok); return; }
			if (dataObj.getDataTypeName().equalsIgnoreCase("IndicatorGeneratortype")) { makeIndicatorGeneratorImages(dataObj, schermID, klok); return; }
			if (dataObj.getDataTypeName().equalsIgnoreCase("IndicatorSolartype")) { makeIndicatorSolarImages(dataObj, schermID, klok); return; }
			if (dataObj.getDataTypeName().equalsIgnoreCase("IndicatorShorePowertype")) { makeIndicatorShorePowerImages(dataObj, schermID, klok); return; }
		}
		else
		{
			// Every name in the digital-clock list ends here, including "Grafiek" and "Tabel".
			MakeDigitaal(dataObj, schermID, klok);
			return;
		}
		
	}
}

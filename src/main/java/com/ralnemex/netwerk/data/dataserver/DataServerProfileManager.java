/*
 * Renders each klok of a data screen into PNG files for the data server, and keeps an index from
 * every requested file name to the file that actually holds its pixels. MakeImagesTablet picks a
 * maker by data type name. Most makers render the klok with DoUpdateForDataserverRender and a draw
 * mode, then take the whole image or a top-left crop, or draw into a fresh ARGB image. Single
 * images go to WriteImage; multi-state sets are first stacked vertically by WriteMultiImage. A
 * render pass runs the makers, then WriteImageXML, then clearRenderArray.
 */
package com.ralnemex.netwerk.data.dataserver;

import com.ralnemex.netwerk.connection.dataserver.WebServer;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.KlokDataType;
import java.util.ArrayList;
import com.ralnemex.netwerk.general.Utils;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.EnergyLayout;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.KlokDataTypeMultiControl;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.KlokkenBuffer;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.skin.SkinColors;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.skin.SkinDrawFunctionsAbstract;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.skin.SkinManager;
import java.awt.Color;
import java.awt.image.BufferedImage;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.HeaterControl;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.DigitaalWhisperPowerGenset;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.WebastoControl;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.WebastoFunction;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.WebastoFunctionCustom;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.WebastoFunctionHeater;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.DigitaalMasterVoltMassCharger;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.StuurautomaatTMQ;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.skin.CommonDrawFunctions;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.ExaltoControl;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.RGBWControl1;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.Staaf;
import java.awt.Dimension;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.ExaltoSlider;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.QuickControl;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.SmartgyroControl;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.KlokDataTypeDoenWaterjets;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.SeakeeperControl;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.FUSIONLinkVolume;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.KlokDataTypeMagnusMaster;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.FUSIONLink;
import com.ralnemex.netwerk.general.YCFileManager;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.TextDrawManager;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.skin.SkinObject;
import com.keypoint.PngEncoder;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.DataBuffer;
import java.awt.image.DataBufferInt;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.Collections;

/**
 * A single shared instance, reached through getInstance. The render index (arrayPanelList), the
 * language prefix and the autopilot ID counter are static, so they outlive any one render call and
 * are shared by every caller.
 */
public class DataServerProfileManager 
{
	/**
	 * Groups the image records written for one screen ID. Its ordering by screen ID lets
	 * WriteImageXML emit the panels in ascending ID order.
	 */
	private class RenderPanelClass implements Comparable<RenderPanelClass>
	{
		public int schermID = 0;
		/**
		 * Records for this screen, appended by WriteImage in the order the makers ran. They are
		 * sorted by original path only when the XML is written.
		 */
		public ArrayList<RenderImageClass> arrayImageList = new ArrayList<RenderImageClass>();
		
		@Override
		public int compareTo(RenderPanelClass rc) 
		{
			// Integer.compare returns the sign directly, so very large or negative IDs cannot
			// overflow the way a plain subtraction could.
			return Integer.compare(schermID, rc.schermID);
		}
	}
	
	/**
	 * Public result codes. Zero means success; the other two values separate an existing target
	 * from a failure to create it.
	 */
	public static final int NO_ERROR = 0;
	public static final int ERROR_FILE_EXISTS = 1;
	public static final int ERROR_UNABLE_TO_CREATE = 2;
	
	/**
	 * Each folder is built by appending to the one before it. If the web server working folder is
	 * w/, the results are w/root/, w/root/profiles/, w/root/render/ and w/root/backgrounds/.
	 * Rendered images go under render/images/ and header images under render/header/, through the
	 * two getters at the end of the class.
	 */
	public static final String dataServerFolder = WebServer.webServerWorkingFolder + "root/";
	public static final String dataServerProfileFolder = DataServerProfileManager.dataServerFolder + "profiles/";
	public static final String dataServerRenderFolder = DataServerProfileManager.dataServerFolder + "render/";
	public static final String dataServerBackgroundFolder = DataServerProfileManager.dataServerFolder + "backgrounds/";
	
	private static final String ext = "png";
	/**
	 * Language prefix at the start of every rendered image file name, for example
	 * en_12_back_Analoog.png. It is static and changed only through setLang, so a change applies
	 * to all files named after it.
	 */
	private static String sLanguageId = "en";
	
	/**
	 * Profile whose file name prefixes the header and menu images made by MakeGUIImages. This
	 * default object is used until setActiveProfile replaces it.
	 */
	private ProfileObject activeProfile = new ProfileObject("_default", "Default", 320, 480);
	
	/**
	 * Holds the single instance once getInstance has created it.
	 */
	private static DataServerProfileManager _instance = null;
	
	/**
	 * The render index shared by all rendering. WriteImage searches it for a pixel-identical image
	 * and appends a record to it; WriteImageXML sorts and prints it; clearRenderArray flushes and
	 * empties it. Its contents build up across calls until that clear.
	 */
	private static ArrayList<RenderPanelClass> arrayPanelList = new ArrayList<RenderPanelClass>();
	
	/**
	 * Private, so the only instance is the one getInstance creates.
	 */
	private DataServerProfileManager() { }
	
	/**
	 * Creates the instance on the first call and returns that same object on every later call.
	 */
	public static DataServerProfileManager getInstance()
	{
		if (_instance == null)
			_instance = new DataServerProfileManager();
		return _instance;
	}
	
	/**
	 * Stores the given reference as is. It affects the file names of the next MakeGUIImages call,
	 * not images already written.
	 */
	public void setActiveProfile(ProfileObject po)
	{
		activeProfile = po;
	}
	
	/**
	 * Dispatches on the data type name, compared case-insensitively. A null klok returns at once
	 * with nothing written. The two switch types and the dimmer and RGBW controls are checked
	 * first. Names in the digital-clock list all go to MakeDigitaal. Every other name is tried in
	 * turn against the specific names below, and the first match renders and returns. A name that
	 * matches nothing writes no file and adds no index record, so it never appears in the XML.
	 */
	public void MakeImagesTablet(DataObject dataObj, int schermID, KlokDataType klok)
	{
		if (klok == null)
			return;

		// These four types are matched before the digital-clock test so they never fall into the
		// large block below. Each call returns at once, so no later branch sees the same object.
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
			// Reached only when the name is not in the digital-clock list. The order of these
			// checks matters only where names could overlap, and none of the shown names are equal
			// ignoring case, so at most one branch fires.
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
			// The transmission gear type reuses the text maker. Like tekst, it writes an image
			// only when the klok has a non-empty sIconUp.
			if (dataObj.getDataTypeName().equalsIgnoreCase("transmissiongeartype")) {MakeTekstKlokImagesTablet(dataObj, schermID, klok); return;}
			if (dataObj.getDataTypeName().equalsIgnoreCase("tekst")) {MakeTekstKlokImagesTablet(dataObj, schermID, klok); return;}
			if (dataObj.getDataTypeName().equalsIgnoreCase("errorlabel")) {MakeErrorLabelImagesTablet(dataObj, schermID, klok); return;}
			if (dataObj.getDataTypeName().equalsIgnoreCase("indicatortype")) {MakeIndicatorImagesTablet(dataObj, schermID, klok); return;}
			if (dataObj.getDataTypeName().equalsIgnoreCase("ruitenwisserschakelaartype")) {MakeRuitenwisserSchakelaarImagesTablet(dataObj, schermID, klok); return;}
			if (dataObj.getDataTypeName().equalsIgnoreCase("fanspeedtype1")) {MakeFanSpeedSlider1ImagesTablet(dataObj, schermID, klok); return;}
			if (dataObj.getDataTypeName().equalsIgnoreCase("ruitenwissersliderschakelaartype")) {MakeRuitenwisserSliderSchakelaarImagesTablet(dataObj, schermID, klok); return;}
			if (dataObj.getDataTypeName().equalsIgnoreCase("timerschakelaartype")) {MakeTimerSchakelaarImagesTablet(dataObj, schermID, klok); return;}

			// All of these function types share one maker: a two-frame strip of draw modes 4 and
			// 5, written under a single _back_ name.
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
				MakeFunctieKlokImages(dataObj, schermID, klok);
				return;
			}
			
			// The names from here to the end of the block each map to one device-specific maker.
			// Every branch returns right after its call.
			if (dataObj.getDataTypeName().equalsIgnoreCase("multicontrol5type")) { MakeMasterVoltShuntImages(dataObj, schermID, klok); return; }
			if (dataObj.getDataTypeName().equalsIgnoreCase("MVAlphaProIItype")) { MakeMasterVoltAlphaProIIImages(dataObj, schermID, klok); return; }
			if (dataObj.getDataTypeName().equalsIgnoreCase("MVACPowerAnalysertype")) { MakeMasterVoltACPowerAnalyserImages(dataObj, schermID, klok); return; }
			if (dataObj.getDataTypeName().equalsIgnoreCase("MVChargeMastertype")) { MakeMasterVoltChargeMasterImages(dataObj, schermID, klok); return; }
			if (dataObj.getDataTypeName().equalsIgnoreCase("MVSolarChargeMaster60type")) { MakeMasterVoltSolarChargeMaster60(dataObj, schermID, klok); return; }
			if (dataObj.getDataTypeName().equalsIgnoreCase("MVMassCombitype")) { System.err.println("todo: MakeMasterVoltMassCombi"); return; }
			if (dataObj.getDataTypeName().equalsIgnoreCase("MVMassCombiProtype")) { System.err.println("todo: MakeMasterVoltMassCombiPro"); return; }
			if (dataObj.getDataTypeName().equalsIgnoreCase("MVMassCombiUltratype")) { System.err.println("todo: MakeMasterVoltMassCombiUltra"); return; }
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
			
			// Two names share the status-style energy maker and three share the overview-style
			// maker below. Both makers cast the klok to KlokDataTypeMultiControl, so these types
			// must arrive as that class.
			if (dataObj.getDataTypeName().equalsIgnoreCase("multicontroltype") || dataObj.getDataTypeName().equalsIgnoreCase("multicontrol3type")) { MakeEnergyStatusImages(dataObj, schermID, klok); return; }
			if (dataObj.getDataTypeName().equalsIgnoreCase("multicontrol4type") || dataObj.getDataTypeName().equalsIgnoreCase("multicontrol7type") || dataObj.getDataTypeName().equalsIgnoreCase("multicontrol2type")) { MakeEnergyOverviewImages(dataObj, schermID, klok); return; }
			
			if (dataObj.getDataTypeName().equalsIgnoreCase("doenwaterjetstype")) { MakeDoenWaterjetsImages(dataObj, schermID, klok); return; }
			if (dataObj.getDataTypeName().equalsIgnoreCase("whisperpowergensettype")) { MakeWhisperPowerGensetImages(dataObj, schermID, klok); return; }
			if (dataObj.getDataTypeName().equalsIgnoreCase("rudderpositiontype")) { MakeRudderPositionImagesTablet(dataObj, schermID, klok); return; }
			if (dataObj.getDataTypeName().equalsIgnoreCase("trimtabtype")) { MakeDigitaalTrimTab(dataObj, schermID, klok); return; }
			if (dataObj.getDataTypeName().equalsIgnoreCase("polarbardisplay")) { MakePolarBar(dataObj, schermID, klok); return; }
			
			if (dataObj.getDataTypeName().equalsIgnoreCase("ipcameraptzcontroltype")) { MakeIPCameraPTZControlImagesTablet(dataObj, schermID, klok); return; }
			if (dataObj.getDataTypeName().equalsIgnoreCase("ipcamerazoomcontroltype")) { MakeIPCameraZoomControlImagesTablet(dataObj, schermID, klok); return; }
			if (dataObj.getDataTypeName().equalsIgnoreCase("ptzpresetswitchtype")) { MakePTZPresetSchakelaarImagesTablet(dataObj, schermID, klok); return; }
			if (dataObj.getDataTypeName().equalsIgnoreCase("heatercontroltype")) { MakeHeaterControlImages(dataObj, schermID, klok); return; }
			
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
			
			// Both control variants go to the same maker, which casts to KlokDataTypeMagnusMaster
			// and resets its page index to 0 before rendering.
			if (dataObj.getDataTypeName().equalsIgnoreCase("magnusmastercontrol2type") || dataObj.getDataTypeName().equalsIgnoreCase("magnusmastercontrol4type")) { MakeMagnusMasterControlImagesTablet(dataObj, schermID, klok); return; }
			if (dataObj.getDataTypeName().equalsIgnoreCase("quickcontroltype")) { MakeQuickControlImagesTablet(dataObj, schermID, klok); return; }
			if (dataObj.getDataTypeName().equalsIgnoreCase("smartgyrocontroltype")) { MakeSmartGyroControlImagesTablet(dataObj, schermID, klok); return; }
			if (dataObj.getDataTypeName().equalsIgnoreCase("seakeepercontroltype")) { MakeSeakeeperControlImagesTablet(dataObj, schermID, klok); return; }
			if (dataObj.getDataTypeName().equalsIgnoreCase("aiscontroltype")) { MakeAisControlImagesTablet(dataObj, schermID, klok); return; }
			if (dataObj.getDataTypeName().equalsIgnoreCase("searecoveryaquamatictype")) { MakeSeaRecoveryAquaMaticImages(dataObj, schermID, klok); return; }

			if (dataObj.getDataTypeName().equalsIgnoreCase("routeinfotype")) { makeRouteInformatieImages(dataObj, schermID, klok); return; }
			
			if (dataObj.getDataTypeName().equalsIgnoreCase("IndicatorBatterytype")) { makeIndicatorBatteryImages(dataObj, schermID, klok); return; }
			if (dataObj.getDataTypeName().equalsIgnoreCase("IndicatorGeneratortype")) { makeIndicatorGeneratorImages(dataObj, schermID, klok); return; }
			if (dataObj.getDataTypeName().equalsIgnoreCase("IndicatorSolartype")) { makeIndicatorSolarImages(dataObj, schermID, klok); return; }
			if (dataObj.getDataTypeName().equalsIgnoreCase("IndicatorShorePowertype")) { makeIndicatorShorePowerImages(dataObj, schermID, klok); return; }
		}
		else
		{
			// Every type in the digital-clock list gets the same single background image at draw
			// mode 52. The type name keeps the files apart.
			MakeDigitaal(dataObj, schermID, klok);
			return;
		}
		
	}


    /**
     * Writes the background, six LED images, a system crop and a current-limit crop. The klok must
     * be a KlokDataTypeMultiControl, since its EnergyLayout supplies the crop sizes. The layout is
     * recalculated here for the current size and active skin, because the crops below read its
     * computed fields.
     */
    private void MakeEnergyStatusImages(DataObject dataObj, int schermID, KlokDataType klok) {
        EnergyLayout el = ((KlokDataTypeMultiControl)klok).getEnergyLayout();
        // calculate must run before el.wSystem, el.hSystem, el.wCurLim and el.hCurLim are read
        // below. Otherwise the crops would use sizes from an earlier size or skin.
        el.calculate(klok.getWidth(), klok.getHeight(), SkinManager.getInstance().getActiveSkinName(), klok);

        // Pattern used by most makers: images folder, language, underscore, klok ID, a tag such as
        // _back_, the data type name and .png. For language en, ID 7 and type multicontroltype
        // this gives en_7_back_multicontroltype.png.
        String fileNameBack = getImagesFolder() + sLanguageId + "_" + klok.getID() + "_back_" + dataObj.getDataTypeName() + "." + "png";

        String fileNameSystem = getImagesFolder() + sLanguageId + "_" + klok.getID() + "_system_" + dataObj.getDataTypeName() + "." + "png";
        String fileNameCurlim = getImagesFolder() + sLanguageId + "_" + klok.getID() + "_curlim_" + dataObj.getDataTypeName() + "." + "png";

        SkinDrawFunctionsAbstract sdf = SkinManager.getInstance().getActiveSkinDrawFunctions();

        // The background is rendered and written before any crop, so the klok image at this point
        // holds the background draw mode.
        klok.DoUpdateForDataserverRender(KlokDataType.DRAWMODE_BACKGROUND);
        WriteImage(dataObj, schermID, fileNameBack, klok.getImage());

        String fileNameGreenOff = getImagesFolder() + sLanguageId + "_" + klok.getID() + "_green_off_" + dataObj.getDataTypeName() + "." + "png";
        String fileNameGreenOn = getImagesFolder() + sLanguageId + "_" + klok.getID() + "_green_on_" + dataObj.getDataTypeName() + "." + "png";

        String fileNameYellowOff = getImagesFolder() + sLanguageId + "_" + klok.getID() + "_yellow_off_" + dataObj.getDataTypeName() + "." + "png";
        String fileNameYellowOn = getImagesFolder() + sLanguageId + "_" + klok.getID() + "_yellow_on_" + dataObj.getDataTypeName() + "." + "png";

        String fileNameRedOff = getImagesFolder() + sLanguageId + "_" + klok.getID() + "_red_off_" + dataObj.getDataTypeName() + "." + "png";
        String fileNameRedOn = getImagesFolder() + sLanguageId + "_" + klok.getID() + "_red_on_" + dataObj.getDataTypeName() + "." + "png";

        // Each of the three colors gets a state-0 file and a state-255 file. MakeEnergieStatusLed
        // scales the passed size to 7.5%, and the width is passed for both sides, so the LEDs are
        // square. A width of 400 gives 30 by 30.
        MakeEnergieStatusLed(dataObj, schermID, sdf, fileNameGreenOff, 0, Color.GREEN, klok.getWidth(), klok.getWidth());
        MakeEnergieStatusLed(dataObj, schermID, sdf, fileNameGreenOn, 255, Color.GREEN, klok.getWidth(), klok.getWidth());

        MakeEnergieStatusLed(dataObj, schermID, sdf, fileNameYellowOff, 0, Color.YELLOW, klok.getWidth(), klok.getWidth());
        MakeEnergieStatusLed(dataObj, schermID, sdf, fileNameYellowOn, 255, Color.YELLOW, klok.getWidth(), klok.getWidth());

        MakeEnergieStatusLed(dataObj, schermID, sdf, fileNameRedOff, 0, Color.RED, klok.getWidth(), klok.getWidth());
        MakeEnergieStatusLed(dataObj, schermID, sdf, fileNameRedOn, 255, Color.RED, klok.getWidth(), klok.getWidth());


        Utils.sleep(50); //geef de eerste tijd om te tekenen

        // Draw mode 20 is rendered and then cropped from the top-left corner, with a size taken
        // from the layout calculated above.
        klok.DoUpdateForDataserverRender(20);
        // Only the skin-name test decides the crop shape. With wSystem 60 and hSystem 20, the
        // named skin gives a crop three times wider (180 by 20) and every other skin one three
        // times taller (60 by 60).
        if(SkinManager.getInstance().getActiveSkinName().equals("Flat UI"))
            WriteImage(dataObj, schermID, fileNameSystem, klok.getImage().getSubimage(0, 0, 3*el.wSystem, el.hSystem));
        else
            WriteImage(dataObj, schermID, fileNameSystem, klok.getImage().getSubimage(0, 0, el.wSystem, 3*el.hSystem));


        klok.DoUpdateForDataserverRender(21);
        // Draw mode 21 is cropped at the layout's current-limit width and three times its height,
        // whatever the skin.
        WriteImage(dataObj, schermID, fileNameCurlim, klok.getImage().getSubimage(0, 0, el.wCurLim, 3*el.hCurLim));

    }


    /**
     * Writes the LED strip, background, an AC-input icon strip, and the system, current-limit and
     * generator-autostart crops. It needs a KlokDataTypeMultiControl for its EnergyLayout, which
     * is recalculated first so the LED size and crop sizes match the current size and skin.
     */
    private void MakeEnergyOverviewImages(DataObject dataObj, int schermID, KlokDataType klok) {
        EnergyLayout el = ((KlokDataTypeMultiControl)klok).getEnergyLayout();
        el.calculate(klok.getWidth(), klok.getHeight(), SkinManager.getInstance().getActiveSkinName(), klok);
        SkinColors skinColors = SkinManager.getInstance().getActiveSkinColors();

        // The LED strip is written before the background. MakeLEDs reads el.ledSize, so it must
        // come after calculate.
        MakeLEDs(el, skinColors, schermID, dataObj, klok);


        String fileNameBack = getImagesFolder() + sLanguageId + "_" + klok.getID() + "_back_" + dataObj.getDataTypeName() + "." + "png";

        String fileNameACIn = getImagesFolder() + sLanguageId + "_" + klok.getID() + "_acin_" + dataObj.getDataTypeName() + "." + "png";

        String fileNameSystem = getImagesFolder() + sLanguageId + "_" + klok.getID() + "_system_" + dataObj.getDataTypeName() + "." + "png";
        String fileNameCurlim = getImagesFolder() + sLanguageId + "_" + klok.getID() + "_curlim_" + dataObj.getDataTypeName() + "." + "png";
        String fileNameGenAutoStart = getImagesFolder() + sLanguageId + "_" + klok.getID() + "_genautostart_" + dataObj.getDataTypeName() + "." + "png";

        klok.DoUpdateForDataserverRender(KlokDataType.DRAWMODE_BACKGROUND);
        WriteImage(dataObj, schermID, fileNameBack, klok.getImage());

        ArrayList<BufferedImage> biArray = new ArrayList<>();
        // Both icons are fetched at the layout's icon size, truncated to int, and tinted with the
        // skin's colorSliderFront1. Their order of adding decides the stacking: generator frame on
        // top, shore power frame below.
        addImage(KlokkenBuffer.getInstance().getIcon("icon-generator.png" , (int) el.iconSize, skinColors.colorSliderFront1),biArray);
        addImage(KlokkenBuffer.getInstance().getIcon("icon-shorepower.png" , (int) el.iconSize, skinColors.colorSliderFront1),biArray);
        WriteMultiImage(dataObj, schermID, fileNameACIn, biArray);


        Utils.sleep(50); //geef de eerste tijd om te tekenen

        // Draw mode 20 is cropped with the same skin-dependent shape as in the status maker: three
        // times as wide for the named skin, three times as tall otherwise.
        klok.DoUpdateForDataserverRender(20);
        if(SkinManager.getInstance().getActiveSkinName().equals("Flat UI"))
            WriteImage(dataObj, schermID, fileNameSystem, klok.getImage().getSubimage(0, 0, 3*el.wSystem, el.hSystem));
        else
            WriteImage(dataObj, schermID, fileNameSystem, klok.getImage().getSubimage(0, 0, el.wSystem, 3*el.hSystem));


        klok.DoUpdateForDataserverRender(21);
        WriteImage(dataObj, schermID, fileNameCurlim, klok.getImage().getSubimage(0, 0, el.wCurLim, 3*el.hCurLim));

        klok.DoUpdateForDataserverRender(22);
        // The generator-autostart crop takes the layout rectangle's width and twice its height, so
        // a 40 by 20 rectangle yields a 40 by 40 image.
        WriteImage(dataObj, schermID, fileNameGenAutoStart, klok.getImage().getSubimage(0,  0, el.rectGenAutoStart.width, 2*el.rectGenAutoStart.height));

    }

    /**
     * Writes the background, then delegates to MakeMasterVoltMassChargerButtons, which draws its
     * switch and spinner images itself instead of cropping the klok.
     */
    private void MakeMasterVoltMassChargerImages(DataObject dataObj, int schermID, KlokDataType klok) {
        String fileNameBack = getImagesFolder() + sLanguageId + "_" + klok.getID() + "_back_" + dataObj.getDataTypeName() + "." + "png";
        klok.DoUpdateForDataserverRender(KlokDataType.DRAWMODE_BACKGROUND);
        WriteImage(dataObj, schermID, fileNameBack, klok.getImage());

        MakeMasterVoltMassChargerButtons(dataObj, schermID, klok);
    }

    /**
     * Same shape as the previous maker, but only the two switch states are added after the
     * background.
     */
    private void MakeMasterVoltMassSineInverterImages(DataObject dataObj, int schermID, KlokDataType klok) {
        String fileNameBack = getImagesFolder() + sLanguageId + "_" + klok.getID() + "_back_" + dataObj.getDataTypeName() + "." + "png";
        klok.DoUpdateForDataserverRender(KlokDataType.DRAWMODE_BACKGROUND);
        WriteImage(dataObj, schermID, fileNameBack, klok.getImage());

        MakeMasterVoltMassSineInverterButtons(dataObj, schermID, klok);
    }


    /**
     * This type and the next two only write a background image, rendered with the background draw
     * mode.
     */
    private void MakeMasterVoltShuntImages(DataObject dataObj, int schermID, KlokDataType klok) {
        String fileNameBack = getImagesFolder() + sLanguageId + "_" + klok.getID() + "_back_" + dataObj.getDataTypeName() + "." + "png";
        klok.DoUpdateForDataserverRender(KlokDataType.DRAWMODE_BACKGROUND);
        WriteImage(dataObj, schermID, fileNameBack, klok.getImage());
    }

    private void MakeMasterVoltAlphaProIIImages(DataObject dataObj, int schermID, KlokDataType klok) {
        String fileNameBack = getImagesFolder() + sLanguageId + "_" + klok.getID() + "_back_" + dataObj.getDataTypeName() + "." + "png";
        klok.DoUpdateForDataserverRender(KlokDataType.DRAWMODE_BACKGROUND);
        WriteImage(dataObj, schermID, fileNameBack, klok.getImage());
    }

    private void MakeMasterVoltACPowerAnalyserImages(DataObject dataObj, int schermID, KlokDataType klok) {
        String fileNameBack = getImagesFolder() + sLanguageId + "_" + klok.getID() + "_back_" + dataObj.getDataTypeName() + "." + "png";
        klok.DoUpdateForDataserverRender(KlokDataType.DRAWMODE_BACKGROUND);
        WriteImage(dataObj, schermID, fileNameBack, klok.getImage());
    }


    /**
     * Writes the background, three state crops (draw modes 20 to 22) and a two-frame button strip.
     * All sizes derive from the display area that the active skin reports for the klok size.
     */
    private void MakeMasterVoltSolarChargeMaster60(DataObject dataObj, int schermID, KlokDataType klok) {
        String fileNameBack = getImagesFolder() + sLanguageId + "_" + klok.getID() + "_back_" + dataObj.getDataTypeName() + "." + "png";
        klok.DoUpdateForDataserverRender(KlokDataType.DRAWMODE_BACKGROUND);
        WriteImage(dataObj, schermID, fileNameBack, klok.getImage());


        SkinDrawFunctionsAbstract sdf = SkinManager.getInstance().getActiveSkinDrawFunctions();
        // Display width and height come from the active skin's draw functions, so the same klok
        // can produce different crop sizes under another skin.
        double wDisplay = sdf.getWDisplay(klok.getWidth(), klok.getHeight());
        double hDisplay = sdf.getHDisplay(klok.getWidth(), klok.getHeight());
        double digitBackH = 0.175 * wDisplay;

        double solarStateWidth = 0.4 * wDisplay;
        double solarStateHeight = 0.2 * hDisplay;

        // With a display width of 300, digitBackH is 52.5 and the button side is 0.8 of that,
        // truncated to 42.
        int buttonSize = (int)(0.8*digitBackH);

        Utils.sleep(20); //geef de eerste tijd om te tekenen

        String button0 = getImagesFolder() + sLanguageId + "_" + klok.getID() + "_sun_" + dataObj.getDataTypeName() + "." + "png";
        klok.DoUpdateForDataserverRender(20);
        // The height is truncated to int before doubling. A display height of 203 gives 40.6, then
        // 40, so the crop is 80 tall; its width is 0.4 of the display width, for example 120.
        WriteImage(dataObj, schermID, button0, klok.getImage().getSubimage(0, 0, (int) solarStateWidth, 2*(int) solarStateHeight));

        String button1 = getImagesFolder() + sLanguageId + "_" + klok.getID() + "_suncloud_" + dataObj.getDataTypeName() + "." + "png";
        klok.DoUpdateForDataserverRender(21);
        WriteImage(dataObj, schermID, button1, klok.getImage().getSubimage(0, 0, (int) solarStateWidth,2*(int) solarStateHeight));

        String button2 = getImagesFolder() + sLanguageId + "_" + klok.getID() + "_moon_" + dataObj.getDataTypeName() + "." + "png";
        klok.DoUpdateForDataserverRender(22);
        WriteImage(dataObj, schermID, button2, klok.getImage().getSubimage(0, 0, (int) solarStateWidth,2*(int) solarStateHeight));


        String fileNameAlarm = getImagesFolder() + sLanguageId + "_" + klok.getID() + "_state_" + dataObj.getDataTypeName() + "." + "png";
        ArrayList<BufferedImage> biArray = new ArrayList<>();
        // The off icon goes on top and the on icon below, both square at buttonSize. The flags and
        // null colors are passed straight to getButtonKlokIcon.
        biArray.add(KlokkenBuffer.getInstance().getButtonKlokIcon("button-off.png", buttonSize, buttonSize, false, null, null,false));
        biArray.add(KlokkenBuffer.getInstance().getButtonKlokIcon("button-on.png", buttonSize, buttonSize, true, null, null,true));
        WriteMultiImage(dataObj, schermID, fileNameAlarm, biArray);
        for (int i = 0; i < biArray.size(); i++) {
            BufferedImage bi = biArray.get(i);
            bi.flush();
        }
        biArray.clear();

    }

    /**
     * Writes the background, then crops draw modes 20, 22 and 23 at the on/off size, and after a
     * second pause draw mode 21 at the wider current-limit size.
     */
    private void MakeMasterVoltChargeMasterImages(DataObject dataObj, int schermID, KlokDataType klok) {
        String fileNameBack = getImagesFolder() + sLanguageId + "_" + klok.getID() + "_back_" + dataObj.getDataTypeName() + "." + "png";
        klok.DoUpdateForDataserverRender(KlokDataType.DRAWMODE_BACKGROUND);
        WriteImage(dataObj, schermID, fileNameBack, klok.getImage());

        SkinDrawFunctionsAbstract sdf = SkinManager.getInstance().getActiveSkinDrawFunctions();
        double wDisplay = sdf.getWDisplay(klok.getWidth(), klok.getHeight());
        double hDisplay = sdf.getHDisplay(klok.getWidth(), klok.getHeight());

        // With a display of 300 by 200, the on/off box is 132 by 40 and the current-limit box
        // further down is 162 by 40.
        double digitBackOnOffW = 0.44 * wDisplay;
        double digitBackOnOffH = 0.2 * hDisplay;

        Utils.sleep(20); //geef de eerste tijd om te tekenen

        String fileNameSystem = getImagesFolder() + sLanguageId + "_" + klok.getID() + "_system_" + dataObj.getDataTypeName() + "." + "png";
        klok.DoUpdateForDataserverRender(20);
        // The system crop is twice the on/off height, for example 132 by 80.
        WriteImage(dataObj, schermID, fileNameSystem, klok.getImage().getSubimage(0, 0, (int) digitBackOnOffW,2*(int) digitBackOnOffH));

        String fileNameSystem2 = getImagesFolder() + sLanguageId + "_" + klok.getID() + "_2s_off_" + dataObj.getDataTypeName() + "." + "png";
        klok.DoUpdateForDataserverRender(22);
        // The two 2s images use a single on/off height, for example 132 by 40 each, written as
        // separate files rather than a strip.
        WriteImage(dataObj, schermID, fileNameSystem2, klok.getImage().getSubimage(0, 0, (int) digitBackOnOffW,(int) digitBackOnOffH));

        String fileNameSystem3 = getImagesFolder() + sLanguageId + "_" + klok.getID() + "_2s_on_" + dataObj.getDataTypeName() + "." + "png";
        klok.DoUpdateForDataserverRender(23);
        WriteImage(dataObj, schermID, fileNameSystem3, klok.getImage().getSubimage(0, 0, (int) digitBackOnOffW,(int) digitBackOnOffH));

        double digitBackCurLimW = 0.54 * wDisplay;
        double digitBackCurLimH = 0.2 * hDisplay;

        Utils.sleep(20); //geef de eerste tijd om te tekenen

        String fileNameCurlim = getImagesFolder() + sLanguageId + "_" + klok.getID() + "_curlim_" + dataObj.getDataTypeName() + "." + "png";
        klok.DoUpdateForDataserverRender(21);
        // The current-limit crop uses three times its truncated height, for example 162 by 120.
        WriteImage(dataObj, schermID, fileNameCurlim, klok.getImage().getSubimage(0, 0, (int) digitBackCurLimW,3*(int) digitBackCurLimH));

    }


    /**
     * Writes the background, a current-limit crop at draw mode 20 and a single-frame on/off strip
     * at draw mode 21. The display width comes from the static skin functions held by
     * KlokDataType, not from SkinManager.
     */
    private void MakeVictronSkyllaImages(DataObject dataObj, int schermID, KlokDataType klok) {
        String fileNameBack = getImagesFolder() + sLanguageId + "_" + klok.getID() + "_back_" + dataObj.getDataTypeName() + "." + "png";
        klok.DoUpdateForDataserverRender(KlokDataType.DRAWMODE_BACKGROUND);
        WriteImage(dataObj, schermID, fileNameBack, klok.getImage());


        //CurLim
        String fileNameCurlim = getImagesFolder() + sLanguageId + "_" + klok.getID() + "_curlim_" + dataObj.getDataTypeName() + "." + "png";
        String fileNameOnOff = getImagesFolder() + sLanguageId + "_" + klok.getID() + "_onoff_" + dataObj.getDataTypeName() + "." + "png";
        // From this width the current-limit box is 0.62 of it wide and digitBackH is 0.175 of it;
        // both sizes feed the crops below.
        double wDisplay = KlokDataType.skinDrawFunctions.getWDisplay(klok.getWidth(), klok.getHeight());
        double digitBackW = 0.62 * wDisplay;
        double digitBackH = 0.175 * wDisplay;

        Utils.sleep(50); //geef de eerste tijd om te tekenen
        klok.DoUpdateForDataserverRender(20);
        // With a display width of 300, digitBackW is 186 and digitBackH is 52.5, so the crop is
        // 186 by 157 (3 times 52.5 is 157.5, truncated).
        WriteImage(dataObj, schermID, fileNameCurlim, klok.getImage().getSubimage(0, 0, (int) digitBackW, (int) (3.0 * digitBackH)));

        // digitBackW is reused at 0.175 of the display width, so the on/off crop is square-based.
        // With width 300 it is 52 by 105.
        digitBackW = 0.175 * wDisplay;
        ArrayList<BufferedImage> shorepowerImageArray = new ArrayList<>();
        // Only one frame is added, so the on/off file holds a single crop rather than a stack.
        addImage(klok, shorepowerImageArray, 21, (int) digitBackW, (int) (2.0 * digitBackH));
        WriteMultiImage(dataObj, schermID, fileNameOnOff, shorepowerImageArray);

    }



    /**
     * Writes the background, a system crop at draw mode 20, and a settings strip with draw modes
     * 24 and 25 cropped to 32 by 32 each, stacked into a 32 by 64 image.
     */
    private void MakeWPACPowerCubeImages(DataObject dataObj, int schermID, KlokDataType klok) {
        double controlButtonsButtonsSize = 32;

        String fileNameBack = getImagesFolder() + sLanguageId + "_" + klok.getID() + "_back_" + dataObj.getDataTypeName() + "." + "png";
        klok.DoUpdateForDataserverRender(KlokDataType.DRAWMODE_BACKGROUND);
        WriteImage(dataObj, schermID, fileNameBack, klok.getImage());

        double wDisplay = KlokDataType.skinDrawFunctions.getWDisplay(klok.getWidth(), klok.getHeight());
        double digitBackW = 0.62 * wDisplay;
        double digitBackH = 0.175 * wDisplay;

        String fileNameSystem = getImagesFolder() + sLanguageId + "_" + klok.getID() + "_system_" + dataObj.getDataTypeName() + "." + "png";
        Utils.sleep(50); //geef de eerste tijd om te tekenen
        klok.DoUpdateForDataserverRender(20);
        // The system crop is 0.62 of the display width by twice 0.175 of it. A display width of
        // 300 gives 186 by 105.
        WriteImage(dataObj, schermID, fileNameSystem, klok.getImage().getSubimage(0, 0, (int) digitBackW, (int) (2.0 * digitBackH)));

        //Buttons
        String fileNameButtonConfig = getImagesFolder() + sLanguageId + "_" + klok.getID() + "_settings_" + dataObj.getDataTypeName() + "." + "png";
        ArrayList<BufferedImage> biArray = new ArrayList<>();
        addImage(klok, biArray, 24, (int) controlButtonsButtonsSize, (int) controlButtonsButtonsSize);
        addImage(klok, biArray, 25, (int) controlButtonsButtonsSize, (int) controlButtonsButtonsSize);
        WriteMultiImage(dataObj, schermID, fileNameButtonConfig, biArray);
    }


  /**
   * Writes the background, a current-limit crop at draw mode 20, and two single-frame files: shore
   * power from draw mode 24 and generator from draw mode 25. Each is cropped at 0.175 of the
   * display width by twice that.
   */
  private void MakeWPDCPowerCubeImages(DataObject dataObj, int schermID, KlokDataType klok) {
    final double controlButtonsButtonsSize = 32;
    // back
    String fileNameBack = getImagesFolder() + DataServerProfileManager.sLanguageId + "_" + klok.getID() + "_back_" + dataObj.getDataTypeName() + ".png";
    klok.DoUpdateForDataserverRender(KlokDataType.DRAWMODE_BACKGROUND);
    WriteImage(dataObj, schermID, fileNameBack, klok.getImage());
    
    // curlims
    String fileNameCurlim = getImagesFolder() + DataServerProfileManager.sLanguageId + "_" + klok.getID() + "_curlim_" + dataObj.getDataTypeName() + ".png";
    
    // generator active
    String fileNameGenerator = getImagesFolder() + DataServerProfileManager.sLanguageId + "_" + klok.getID() + "_generator_" + dataObj.getDataTypeName() + ".png";
    
    // shorepower active
    String fileNameShorepower = getImagesFolder() + DataServerProfileManager.sLanguageId + "_" + klok.getID() + "_shorepower_" + dataObj.getDataTypeName() + ".png";
    
    double wDisplay = KlokDataType.skinDrawFunctions.getWDisplay(klok.getWidth(), klok.getHeight());
    double digitBackW = 0.62 * wDisplay;
    double digitBackH = 0.175 * wDisplay;
    
    Utils.sleep(50);
    
    // draw rect for curlims
    klok.DoUpdateForDataserverRender(20);
    
    // Three times digitBackH, truncated after multiplying: a display width of 300 gives 186 by
    // 157.
    WriteImage(dataObj, schermID, fileNameCurlim, klok.getImage().getSubimage(0, 0, (int)digitBackW, (int)(3.0 * digitBackH)));
    
    // The width is reassigned before the two single-frame crops, which are 52 by 105 for a display
    // width of 300.
    digitBackW = 0.175 * wDisplay;
    // shorepower and generator
    ArrayList<BufferedImage> shorepowerImageArray = new ArrayList<BufferedImage>();
    // Shore power uses draw mode 24 and the generator uses mode 25. Each list holds one frame, so
    // each file is a single crop.
    addImage(klok, shorepowerImageArray, 24, (int)digitBackW, (int)(2.0 * digitBackH));
    WriteMultiImage(dataObj, schermID, fileNameShorepower, shorepowerImageArray);
    
    ArrayList<BufferedImage> generatorImageArray = new ArrayList<BufferedImage>();
    addImage(klok, generatorImageArray, 25, (int)digitBackW, (int)(2.0 * digitBackH));
    WriteMultiImage(dataObj, schermID, fileNameGenerator, generatorImageArray);
  }
  
  /**
   * Produces exactly the same files and sizes as the previous maker, with the data type name
   * keeping the two sets apart.
   */
  private void MakeWPBCSupremeProImages(DataObject dataObj, int schermID, KlokDataType klok) {
    final double controlButtonsButtonsSize = 32;
    // back
    String fileNameBack = getImagesFolder() + DataServerProfileManager.sLanguageId + "_" + klok.getID() + "_back_" + dataObj.getDataTypeName() + ".png";
    klok.DoUpdateForDataserverRender(KlokDataType.DRAWMODE_BACKGROUND);
    WriteImage(dataObj, schermID, fileNameBack, klok.getImage());
    
    // curlims
    String fileNameCurlim = getImagesFolder() + DataServerProfileManager.sLanguageId + "_" + klok.getID() + "_curlim_" + dataObj.getDataTypeName() + ".png";
    
    // generator active
    String fileNameGenerator = getImagesFolder() + DataServerProfileManager.sLanguageId + "_" + klok.getID() + "_generator_" + dataObj.getDataTypeName() + ".png";
    
    // shorepower active
    String fileNameShorepower = getImagesFolder() + DataServerProfileManager.sLanguageId + "_" + klok.getID() + "_shorepower_" + dataObj.getDataTypeName() + ".png";
    
    double wDisplay = KlokDataType.skinDrawFunctions.getWDisplay(klok.getWidth(), klok.getHeight());
    double digitBackW = 0.62 * wDisplay;
    double digitBackH = 0.175 * wDisplay;
    
    Utils.sleep(50);
    
    // draw rect for curlims
    klok.DoUpdateForDataserverRender(20);
    
    // Same three-times-height current-limit crop as the previous maker; a display width of 300
    // gives 186 by 157.
    WriteImage(dataObj, schermID, fileNameCurlim, klok.getImage().getSubimage(0, 0, (int)digitBackW, (int)(3.0 * digitBackH)));
    
    
    digitBackW = 0.175 * wDisplay;
    // shorepower and generator
    ArrayList<BufferedImage> shorepowerImageArray = new ArrayList<BufferedImage>();
    // Shore power comes from draw mode 24 and the generator from mode 25, each cropped to 0.175 of
    // the display width by twice that.
    addImage(klok, shorepowerImageArray, 24, (int)digitBackW, (int)(2.0 * digitBackH));
    WriteMultiImage(dataObj, schermID, fileNameShorepower, shorepowerImageArray);
    
    ArrayList<BufferedImage> generatorImageArray = new ArrayList<BufferedImage>();
    addImage(klok, generatorImageArray, 25, (int)digitBackW, (int)(2.0 * digitBackH));
    WriteMultiImage(dataObj, schermID, fileNameGenerator, generatorImageArray);
  }
  
  /**
   * Writes only the background image for this type.
   */
  private void MakeWPSupremeProSlaveImages(DataObject dataObj, int schermID, KlokDataType klok) {
    final double controlButtonsButtonsSize = 32;
    // back
    String fileNameBack = getImagesFolder() + DataServerProfileManager.sLanguageId + "_" + klok.getID() + "_back_" + dataObj.getDataTypeName() + ".png";
    klok.DoUpdateForDataserverRender(KlokDataType.DRAWMODE_BACKGROUND);
    WriteImage(dataObj, schermID, fileNameBack, klok.getImage());
  }
  
  /**
   * Writes the background, a system crop at draw mode 20 sized 0.62 by twice 0.175 of the display
   * width, and a 32-pixel settings strip from draw modes 24 and 25.
   */
  private void MakeWPCInverterImages(DataObject dataObj, int schermID, KlokDataType klok) {
    final double controlButtonsButtonsSize = 32;
    // back
    String fileNameBack = getImagesFolder() + DataServerProfileManager.sLanguageId + "_" + klok.getID() + "_back_" + dataObj.getDataTypeName() + ".png";
    klok.DoUpdateForDataserverRender(KlokDataType.DRAWMODE_BACKGROUND);
    WriteImage(dataObj, schermID, fileNameBack, klok.getImage());
    
    // system rect
    double wDisplay = KlokDataType.skinDrawFunctions.getWDisplay(klok.getWidth(), klok.getHeight());
    double digitBackW = 0.62 * wDisplay;
    double digitBackH = 0.175 * wDisplay;
    
    String fileNameSystem = getImagesFolder() + DataServerProfileManager.sLanguageId + "_" + klok.getID() + "_system_" + dataObj.getDataTypeName() + ".png";
    Utils.sleep(50);
    
    klok.DoUpdateForDataserverRender(20);
    // For a display width of 300 the crop is 186 by 105.
    WriteImage(dataObj, schermID, fileNameSystem, klok.getImage().getSubimage(0, 0, (int)digitBackW, (int)(2.0 * digitBackH)));
    
    String fileNameButtonConfig = getImagesFolder() + DataServerProfileManager.sLanguageId + "_" + klok.getID() + "_settings_" + dataObj.getDataTypeName() + ".png";
    ArrayList<BufferedImage> biArray = new ArrayList<BufferedImage>();
    // Each button frame is cropped to 32 by 32, so the stacked settings file is 32 by 64.
    addImage(klok, biArray, 24, (int)controlButtonsButtonsSize, (int)controlButtonsButtonsSize);
    addImage(klok, biArray, 25, (int)controlButtonsButtonsSize, (int)controlButtonsButtonsSize);
    WriteMultiImage(dataObj, schermID, fileNameButtonConfig, biArray);
  }
  
  /**
   * Writes the background and a three-frame solar strip from draw modes 20, 21 and 22. Each frame
   * is a square of 30% of the display width; a width of 300 gives 90 by 90 frames and a 90 by 270
   * strip.
   */
  private void MakeWPSuntrackImages(DataObject dataObj, int schermID, KlokDataType klok) {
    // back
    String fileNameBack = getImagesFolder() + DataServerProfileManager.sLanguageId + "_" + klok.getID() + "_back_" + dataObj.getDataTypeName() + ".png";
    klok.DoUpdateForDataserverRender(KlokDataType.DRAWMODE_BACKGROUND);
    WriteImage(dataObj, schermID, fileNameBack, klok.getImage());
    
    // solar config buttons
    double wDisplay = KlokDataType.skinDrawFunctions.getWDisplay(klok.getWidth(), klok.getHeight());
    final double solarIconSize = 0.30 * wDisplay;
    String fileNameButtonConfig = getImagesFolder() + DataServerProfileManager.sLanguageId + "_" + klok.getID() + "_solar_" + dataObj.getDataTypeName() + ".png";
    ArrayList<BufferedImage> biArray = new ArrayList<BufferedImage>();
    addImage(klok, biArray, 20, (int)solarIconSize, (int)solarIconSize);
    addImage(klok, biArray, 21, (int)solarIconSize, (int)solarIconSize);
    addImage(klok, biArray, 22, (int)solarIconSize, (int)solarIconSize);
    WriteMultiImage(dataObj, schermID, fileNameButtonConfig, biArray);
  }

  /**
   * Same as the previous maker but with frames of 15% of the display width. A width of 300 gives
   * 45 by 45 frames and a 45 by 135 strip.
   */
  private void MakeWPIndicatorImages(DataObject dataObj, int schermID, KlokDataType klok) {
    String fileNameBack = getImagesFolder() + DataServerProfileManager.sLanguageId + "_" + klok.getID() + "_back_" + dataObj.getDataTypeName() + ".png";
    klok.DoUpdateForDataserverRender(KlokDataType.DRAWMODE_BACKGROUND);
    WriteImage(dataObj, schermID, fileNameBack, klok.getImage());

    // solar config buttons
    double wDisplay = KlokDataType.skinDrawFunctions.getWDisplay(klok.getWidth(), klok.getHeight());
    final double solarIconSize = 0.15 * wDisplay;
    String fileNameButtonConfig = getImagesFolder() + DataServerProfileManager.sLanguageId + "_" + klok.getID() + "_solar_" + dataObj.getDataTypeName() + ".png";
    ArrayList<BufferedImage> biArray = new ArrayList<BufferedImage>();
    addImage(klok, biArray, 20, (int)solarIconSize, (int)solarIconSize);
    addImage(klok, biArray, 21, (int)solarIconSize, (int)solarIconSize);
    addImage(klok, biArray, 22, (int)solarIconSize, (int)solarIconSize);
    WriteMultiImage(dataObj, schermID, fileNameButtonConfig, biArray);

  }

  /**
   * Writes only the background image for this type.
   */
  private void MakeWPWBMImages(DataObject dataObj, int schermID, KlokDataType klok) {
    String fileNameBack = getImagesFolder() + DataServerProfileManager.sLanguageId + "_" + klok.getID() + "_back_" + dataObj.getDataTypeName() + ".png";
    klok.DoUpdateForDataserverRender(KlokDataType.DRAWMODE_BACKGROUND);
    WriteImage(dataObj, schermID, fileNameBack, klok.getImage());
  }
  
  /**
   * Writes the background and a settings strip of draw modes 24 and 25, each cropped to 32 by 32.
   */
  private void MakeWPWIBImages(DataObject dataObj, int schermID, KlokDataType klok) {
    final double controlButtonsButtonsSize = 32;
    // back
    String fileNameBack = getImagesFolder() + DataServerProfileManager.sLanguageId + "_" + klok.getID() + "_back_" + dataObj.getDataTypeName() + ".png";
    klok.DoUpdateForDataserverRender(KlokDataType.DRAWMODE_BACKGROUND);
    WriteImage(dataObj, schermID, fileNameBack, klok.getImage());
    
    // system settings buttons
    String fileNameButtonConfig = getImagesFolder() + DataServerProfileManager.sLanguageId + "_" + klok.getID() + "_settings_" + dataObj.getDataTypeName() + ".png";
    ArrayList<BufferedImage> biArray = new ArrayList<BufferedImage>();
    addImage(klok, biArray, 24, (int)controlButtonsButtonsSize, (int)controlButtonsButtonsSize);
    addImage(klok, biArray, 25, (int)controlButtonsButtonsSize, (int)controlButtonsButtonsSize);
    WriteMultiImage(dataObj, schermID, fileNameButtonConfig, biArray);
  }
  
  /**
   * No background is written. The _back_ file holds the full images of draw modes 4 and 5, stacked
   * with mode 4 on top.
   */
  private void MakeWPWIBRESETImages(DataObject dataObj, int schermID, KlokDataType klok) {
    String fileName = getImagesFolder() + DataServerProfileManager.sLanguageId + "_" + klok.getID() + "_back_" + dataObj.getDataTypeName() + ".png";
    ArrayList<BufferedImage> biArray = new ArrayList<BufferedImage>();
    addImage(klok, biArray, 4);
    addImage(klok, biArray, 5);
    WriteMultiImage(dataObj, schermID, fileName, biArray);
  }

  /**
   * Writes the background and the same 32-pixel settings strip as the two makers before it.
   */
  private void MakeWPBMSSImages(DataObject dataObj, int schermID, KlokDataType klok) {
    final double controlButtonsButtonsSize = 32;

    String fileNameBack = getImagesFolder() + DataServerProfileManager.sLanguageId + "_" + klok.getID() + "_back_" + dataObj.getDataTypeName() + ".png";
    klok.DoUpdateForDataserverRender(KlokDataType.DRAWMODE_BACKGROUND);
    WriteImage(dataObj, schermID, fileNameBack, klok.getImage());

    // system settings buttons
    String fileNameButtonConfig = getImagesFolder() + DataServerProfileManager.sLanguageId + "_" + klok.getID() + "_settings_" + dataObj.getDataTypeName() + ".png";
    ArrayList<BufferedImage> biArray = new ArrayList<BufferedImage>();
    addImage(klok, biArray, 24, (int)controlButtonsButtonsSize, (int)controlButtonsButtonsSize);
    addImage(klok, biArray, 25, (int)controlButtonsButtonsSize, (int)controlButtonsButtonsSize);
    WriteMultiImage(dataObj, schermID, fileNameButtonConfig, biArray);
  }

  /**
   * The icon size is derived from a five-row split of the display height. With a klok height of
   * 480, txtSize is max(8, 12) = 12. A display height of 400 then gives a row height of (400 - 12)
   * / 5 = 77.6, a back height of 77.6 - 8 = 69.6, and an iconSize of 34.
   */
  private void MakeWPDSOMImages(DataObject dataObj, int schermID, KlokDataType klok) {
    int txtSize = (int) Math.max(8.0, 0.025d * (double) klok.getHeight());

    double hDisplay = KlokDataType.skinDrawFunctions.getHDisplayNoBottomOffset(klok.getWidth(), klok.getHeight());

    double sideoffsetfactorY = 0.01;

    // The text height is subtracted first and the rest is split into five equal rows.
    double digitRectH = (hDisplay - txtSize) / (double) (5);
    // The margin removed is twice 1% of the display height, one for each side of the row.
    double digitBackH = digitRectH - 2.0d * sideoffsetfactorY * hDisplay;

    int iconSize = (int) (0.5 * digitBackH);

    String fileNameBack = getImagesFolder() + DataServerProfileManager.sLanguageId + "_" + klok.getID() + "_back_" + dataObj.getDataTypeName() + ".png";
    String fileNameButton0 = getImagesFolder() + DataServerProfileManager.sLanguageId + "_" + klok.getID() + "_button0_" + dataObj.getDataTypeName() + ".png";
    String fileNameButton1 = getImagesFolder() + DataServerProfileManager.sLanguageId + "_" + klok.getID() + "_button1_" + dataObj.getDataTypeName() + ".png";

    // back
    klok.DoUpdateForDataserverRender(KlokDataType.DRAWMODE_BACKGROUND);
    WriteImage(dataObj, schermID, fileNameBack, klok.getImage());

    // button0 
    klok.DoUpdateForDataserverRender(20);
    // The draw mode 20 crop is one icon wide and two icons tall, for example 34 by 68.
    WriteImage(dataObj, schermID, fileNameButton0, klok.getImage().getSubimage(0, 0, iconSize, 2 * iconSize));

    // button1
    klok.DoUpdateForDataserverRender(21);
    // The draw mode 21 crop is three icons square, for example 102 by 102.
    WriteImage(dataObj, schermID, fileNameButton1, klok.getImage().getSubimage(0, 0, 3 * iconSize, 3 * iconSize));
  }
  
  /**
   * Writes two full-size images, draw mode 20 as button-up and draw mode 21 as button-down. No
   * background file is written.
   */
  private void makeRouteInformatieImages(DataObject dataObj, int schermID, KlokDataType klok) {
    String fileNameButtonUp = getImagesFolder() + DataServerProfileManager.sLanguageId + "_" + klok.getID() + "_button-up_" + dataObj.getDataTypeName() + ".png";
    String fileNameButtonDown = getImagesFolder() + DataServerProfileManager.sLanguageId + "_" + klok.getID() + "_button-down_" + dataObj.getDataTypeName() + ".png";
    
    // button0 
    klok.DoUpdateForDataserverRender(20);
    WriteImage(dataObj, schermID, fileNameButtonUp, klok.getImage());

    // button1
    klok.DoUpdateForDataserverRender(21);
    WriteImage(dataObj, schermID, fileNameButtonDown, klok.getImage());
  }

  /**
   * Writes the background and two two-frame strips. Each frame is half the klok width by its full
   * height, so a 200 by 80 klok gives 100 by 80 frames and 100 by 160 strips.
   */
  private void MakeGeneratorStatusImages(DataObject dataObj, int schermID, KlokDataType klok) {
    // back
    String fileNameBack = getImagesFolder() + DataServerProfileManager.sLanguageId + "_" + klok.getID() + "_back_" + dataObj.getDataTypeName() + ".png";
    String fileNameStartStop = getImagesFolder() + DataServerProfileManager.sLanguageId + "_" + klok.getID() + "_startstop_" + dataObj.getDataTypeName() + ".png";
    String fileNameAutoStart = getImagesFolder() + DataServerProfileManager.sLanguageId + "_" + klok.getID() + "_autostart_" + dataObj.getDataTypeName() + ".png";

    klok.DoUpdateForDataserverRender(KlokDataType.DRAWMODE_BACKGROUND);
    WriteImage(dataObj, schermID, fileNameBack, klok.getImage());
    
    ArrayList<BufferedImage> startStopButtons = new ArrayList<BufferedImage>();
    // Start/stop uses draw modes 20 over 21; the autostart strip below uses 22 over 23.
    addImage(klok, startStopButtons, 20, klok.getWidth()/2, klok.getHeight());
    addImage(klok, startStopButtons, 21, klok.getWidth()/2, klok.getHeight());
    WriteMultiImage(dataObj, schermID, fileNameStartStop, startStopButtons);
    
    ArrayList<BufferedImage> autoStartButtons = new ArrayList<BufferedImage>();
    addImage(klok, autoStartButtons, 22, klok.getWidth()/2, klok.getHeight());
    addImage(klok, autoStartButtons, 23, klok.getWidth()/2, klok.getHeight());
    WriteMultiImage(dataObj, schermID, fileNameAutoStart, autoStartButtons);

  }
  
  /**
   * Writes the background, nine target-temperature images and four fan images, toggling
   * bDraw4DataServer around the state renders.
   */
  private void MakeHeaterControlImages(DataObject dataObj, int schermID, KlokDataType klok) {
    // back
    String fileNameBack = getImagesFolder() + DataServerProfileManager.sLanguageId + "_" + klok.getID() + "_back_" + dataObj.getDataTypeName() + ".png";
    klok.DoUpdateForDataserverRender(KlokDataType.DRAWMODE_BACKGROUND);
    WriteImage(dataObj, schermID, fileNameBack, klok.getImage());
    
    // The finally block clears bDraw4DataServer on every exit, including the early return from the
    // catch, so the klok does not stay in data-server drawing mode.
    try {
      ((HeaterControl)klok).bDraw4DataServer = true;
      
      // target temperature bar states -1..7
      for (int i = 0; i < 9; i++) {
        ((HeaterControl)klok).setTargetTempBarStatus(i-1);
        
        // The file index runs one ahead of the bar status: _temp0_ holds status -1 and _temp8_
        // holds status 7. Each is a full image at draw mode 52.
        String fileNameTemp = getImagesFolder() + DataServerProfileManager.sLanguageId + "_" + klok.getID() + "_temp" + i + "_" + dataObj.getDataTypeName() + ".png";
        klok.DoUpdateForDataserverRender(52);
        WriteImage(dataObj, schermID, fileNameTemp, klok.getImage());
      }
      ((HeaterControl)klok).setTargetTempBarStatus(0);
      
      // fan bar states 0..3
      for (int i = 0; i <= 3; i++) {
        ((HeaterControl)klok).setFanBarStatus(i);
        
        // Fan files use the status as the index directly, _fan0_ to _fan3_, each a full image at
        // draw mode 53.
        String fileNameFan = getImagesFolder() + DataServerProfileManager.sLanguageId + "_" + klok.getID() + "_fan" + i + "_" + dataObj.getDataTypeName() + ".png";
        klok.DoUpdateForDataserverRender(53);
        WriteImage(dataObj, schermID, fileNameFan, klok.getImage());
      }
      ((HeaterControl)klok).setFanBarStatus(0);
    }
    catch (Exception ex) {
      // On an exception the trace is printed and the method returns, so images after the failing
      // one are not written; the finally block still resets the flag.
      ex.printStackTrace();
      return;
    }
    finally {
      ((HeaterControl)klok).bDraw4DataServer = false;
    }
  }

/*
 * Renders the klok images for the data server,
 * writing background, button, bar, fan, temperature and function-mode pictures to files.
 */

	
	
	/**
	 * Create all Webasto Control images
	 */

	private void MakeWebastoControlImages(DataObject dataObj, int schermID, KlokDataType klok){

		// Writes power up and down images (draw modes 4 and 5), a logo chosen by system number,
		// the background, nine temperature images and a system-dependent number of fan images.
		// These two file names put _up or _down after the data type name rather than before it.
		String fileNameUp = DataServerProfileManager.this.getImagesFolder() 
				+ sLanguageId + "_" + klok.getID() +  "_power_" + dataObj.getDataTypeName() + "_up." + "png";
		
		String fileNameDown = DataServerProfileManager.this.getImagesFolder() 
				+ sLanguageId + "_" + klok.getID() +  "_power_" + dataObj.getDataTypeName() + "_down." + "png";

		klok.DoUpdateForDataserverRender(4);
		WriteImage(dataObj, schermID, fileNameUp, klok.getImage());
		klok.DoUpdateForDataserverRender(5);
		WriteImage(dataObj, schermID, fileNameDown, klok.getImage());

		//logo
		String fileNameLogo = DataServerProfileManager.this.getImagesFolder() 
				+ sLanguageId + "_" + klok.getID() +  "_logo_" + dataObj.getDataTypeName() + "." + "png";
		// The logo is a square icon of 39% of the klok width; a width of 300 gives 117.
		double imageSize = 0.39 * klok.getWidth();
		// System 4 and system 1 each select their own icon file, and system 1 alone tints it with
		// the skin's colorTitleText1. Every other system gets the default logo without tint.
		if (((WebastoControl)klok).getSystem() == 4) {
			WriteImage(dataObj, schermID, fileNameLogo, KlokkenBuffer.getInstance().getIcon("webasto/mave.png",(int)imageSize,null));			
		} else if (((WebastoControl)klok).getSystem() == 1) {	
			WriteImage(dataObj, schermID, fileNameLogo, KlokkenBuffer.getInstance().getIcon("webasto/cruisair_logo.png",(int)imageSize,KlokDataType.skinDrawFunctions.skinColors.colorTitleText1));			
		} else {	
			WriteImage(dataObj, schermID, fileNameLogo, KlokkenBuffer.getInstance().getIcon("webasto/logo.png",(int)imageSize,null));			
		} 

		//display elements
		String fileNameBack = DataServerProfileManager.this.getImagesFolder() 
				+ sLanguageId + "_" + klok.getID() +  "_back_" + dataObj.getDataTypeName() + "." + "png";
		klok.DoUpdateForDataserverRender(KlokDataType.DRAWMODE_BACKGROUND);
		WriteImage(dataObj, schermID, fileNameBack, klok.getImage());

		String fileName = "";
		// drawMode4Datascreen and a temperature unit of 0 are set before any state is rendered.
		// The finally block resets only drawMode4Datascreen.
		try {

			((WebastoControl)klok).drawMode4Datascreen = true;
			((WebastoControl)klok).setTempUnit(0);

			//target temperature
			for (int i=0; i<9; i++) {
				((WebastoControl)klok).setTargetTempBarStatus(i-1);
				// As in the heater maker, the file index is one ahead of the status: _temp0_ holds
				// status -1 and _temp8_ holds 7, all rendered at draw mode 52.
				fileName = DataServerProfileManager.this.getImagesFolder() 
						+ sLanguageId + "_" + klok.getID() +  "_temp" + i + "_" + dataObj.getDataTypeName() + "." + "png";
				klok.DoUpdateForDataserverRender(52); 
				WriteImage(dataObj, schermID, fileName, klok.getImage());
			}
			((WebastoControl)klok).setTargetTempBarStatus(0);

			//fan speed	
			int maxFanSpeed = 0;
			// Systems 0, 2, 3 and 6 use a maximum of 5, systems 1 and 4 use 6, and any other
			// system keeps 0.
			switch (klok.getSystem()) {
			case 0: maxFanSpeed = 5; break;
			case 1: maxFanSpeed = 6; break;
			case 2:
			case 3: maxFanSpeed = 5; break;
			case 4: maxFanSpeed = 6; break;
			case 6: maxFanSpeed = 5; break;
			default: break;
			}
			// The bound is inclusive, so a maximum of 5 writes _fan0_ to _fan5_ (six images), 6
			// writes seven, and 0 writes only _fan0_.
			for (int i=0; i<=maxFanSpeed; i++) {
				((WebastoControl)klok).setFanBarStatus(i);
				fileName = DataServerProfileManager.this.getImagesFolder() 
						+ sLanguageId + "_" + klok.getID() +  "_fan" + i + "_" + dataObj.getDataTypeName() + "." + "png";
				klok.DoUpdateForDataserverRender(53);
				WriteImage(dataObj, schermID, fileName, klok.getImage());
			}
			((WebastoControl)klok).setFanBarStatus(0);
		} catch(Exception ex) {				
			// An exception prints its trace and stops the remaining state images; the finally
			// block still clears drawMode4Datascreen.
			ex.printStackTrace();
		} finally {
			((WebastoControl)klok).drawMode4Datascreen = false;
		}

	}


	/**
	 * Writes the background and three two-frame icon strips sized from 13% of the klok width. No
	 * klok state is changed, so the icon strips do not depend on draw modes.
	 */
	private void makeHPWatermakerImages(DataObject dataObj, int schermID, KlokDataType klok) {

		String fileName;

		//display elements
		String background = DataServerProfileManager.this.getImagesFolder() 
				+ sLanguageId + "_" + klok.getID() +  "_back_" + dataObj.getDataTypeName() + "." + "png";
		klok.DoUpdateForDataserverRender(KlokDataType.DRAWMODE_BACKGROUND);
		WriteImage(dataObj, schermID, background, klok.getImage());

		//button
		final int hMidBlock = (int) (0.13 * klok.getWidth());

		// hMidBlock is 13% of the klok width, truncated: a width of 300 gives 39.
		fileName = DataServerProfileManager.this.getImagesFolder() 
				+ sLanguageId + "_" + klok.getID() +  "_button_" + dataObj.getDataTypeName() + "." + "png";
		ArrayList<BufferedImage> biArray1 = new ArrayList<BufferedImage>();
		// The plain pair is drawn at 80% of hMidBlock, so a width of 300 gives 31-pixel icons, up
		// frame above down frame.
		biArray1.add(KlokkenBuffer.getInstance().getIcon("yc_button_up_off.png", (int) (0.8 * hMidBlock), null));
		biArray1.add(KlokkenBuffer.getInstance().getIcon("yc_button_down_off.png", (int) (0.8 * hMidBlock), null));
		WriteMultiImage(dataObj, schermID, fileName, biArray1);

		fileName = DataServerProfileManager.this.getImagesFolder() 
				+ sLanguageId + "_" + klok.getID() +  "_button_start_" + dataObj.getDataTypeName() + "." + "png";
		ArrayList<BufferedImage> biArray2 = new ArrayList<BufferedImage>();
		// The start and stop pairs use the full hMidBlock size, for example 39 pixels.
		biArray2.add(KlokkenBuffer.getInstance().getIcon("yc_button_up_green.png", hMidBlock, null));
		biArray2.add(KlokkenBuffer.getInstance().getIcon("yc_button_down_green.png", hMidBlock, null));
		WriteMultiImage(dataObj, schermID, fileName, biArray2);

		fileName = DataServerProfileManager.this.getImagesFolder() 
				+ sLanguageId + "_" + klok.getID() +  "_button_stop_" + dataObj.getDataTypeName() + "." + "png";
		ArrayList<BufferedImage> biArray3 = new ArrayList<BufferedImage>();
		biArray3.add(KlokkenBuffer.getInstance().getIcon("yc_button_up_red.png", hMidBlock, null));
		biArray3.add(KlokkenBuffer.getInstance().getIcon("yc_button_down_red.png", hMidBlock, null));
		WriteMultiImage(dataObj, schermID, fileName, biArray3);
	}

	/**
	 * Writes three full-size images: background, draw mode 20 as buttons and draw mode 21 as the
	 * bar.
	 */
	private void MakeMaveControlImages(DataObject dataObj,int schermID, KlokDataType klok) {

		String background = DataServerProfileManager.this.getImagesFolder() 
				+ sLanguageId + "_" + klok.getID() +  "_back_" + dataObj.getDataTypeName() + "." + "png";
		String buttons = DataServerProfileManager.this.getImagesFolder() 
				+ sLanguageId + "_" + klok.getID() +  "_buttons_" + dataObj.getDataTypeName() + "." + "png";
		String progressBar = DataServerProfileManager.this.getImagesFolder() 
				+ sLanguageId + "_" + klok.getID() +  "_bar_" + dataObj.getDataTypeName() + "." + "png";

		klok.DoUpdateForDataserverRender(KlokDataType.DRAWMODE_BACKGROUND);
		WriteImage(dataObj, schermID, background, klok.getImage());
		klok.DoUpdateForDataserverRender(20);
		WriteImage(dataObj, schermID, buttons, klok.getImage());
		klok.DoUpdateForDataserverRender(21);
		WriteImage(dataObj, schermID, progressBar, klok.getImage());

	}


	/**
	 * Termodinamica control: background, buttons and progress bar images
	 */

	private void MakeTermodinamicaControlImages(DataObject dataObj,int schermID, KlokDataType klok) {

		// Mirrors the previous maker exactly. The file sets differ only through the data type
		// name.
		String background = DataServerProfileManager.this.getImagesFolder() 
				+ sLanguageId + "_" + klok.getID() +  "_back_" + dataObj.getDataTypeName() + "." + "png";
		String buttons = DataServerProfileManager.this.getImagesFolder() 
				+ sLanguageId + "_" + klok.getID() +  "_buttons_" + dataObj.getDataTypeName() + "." + "png";
		String progressBar = DataServerProfileManager.this.getImagesFolder() 
				+ sLanguageId + "_" + klok.getID() +  "_bar_" + dataObj.getDataTypeName() + "." + "png";

		klok.DoUpdateForDataserverRender(KlokDataType.DRAWMODE_BACKGROUND);		
		WriteImage(dataObj, schermID, background, klok.getImage());
		klok.DoUpdateForDataserverRender(20);
		WriteImage(dataObj, schermID, buttons, klok.getImage());
		klok.DoUpdateForDataserverRender(21);
		WriteImage(dataObj, schermID, progressBar, klok.getImage());

	}

	/*
	 * Webasto functions
	 */

	/**
	 * Webasto Function images, one per function mode
	 */

	private void MakeWebastoFunctionImages(DataObject dataObj, int schermID, KlokDataType klok) {

		// Renders six function modes, 0 to 5, each at the background draw mode, into files _f0 to
		// _f5. drawMode4Datascreen is set first, and the mode and flag are reset to 0 and false
		// only after the loop ends normally.
		String fileName = "";
		WebastoFunction klokWebastoFunction = (WebastoFunction) klok;
		klokWebastoFunction.drawMode4Datascreen = true;

		// The loop index doubles as the function mode and as the file suffix, so _f3 always holds
		// mode 3.
		for (int i=0; i<6; i++) {
			klokWebastoFunction.setFunctionMode(i);
			fileName = DataServerProfileManager.this.getImagesFolder() 
					+ sLanguageId + "_" + klok.getID() +  "_back_" + dataObj.getDataTypeName() + "_f" + i + "." + "png";
			klok.DoUpdateForDataserverRender(KlokDataType.DRAWMODE_BACKGROUND);
			WriteImage(dataObj, schermID, fileName, klok.getImage());
		}
		klokWebastoFunction.setFunctionMode(0);
		klokWebastoFunction.drawMode4Datascreen = false;

	}


	/**
	 * Writes three images when the auto button is hidden and four otherwise. Button index i-1,
	 * running from -1, is turned into a function mode by button2FunctionMode, and the frame goes
	 * to file _c0, _c1 and so on.
	 */
	private void MakeWebastoFunctionImagesCustom(DataObject dataObj, int schermID, KlokDataType klok) {

		String fileName = "";
		WebastoFunctionCustom klokWebastoFunctionSmall = (WebastoFunctionCustom) klok;
		klokWebastoFunctionSmall.drawMode4Datascreen = true;

		// The count is read before each pass; the loop body does not change the hide-auto setting,
		// so it stays at 3 or 4.
		for (int i=0; i<(klokWebastoFunctionSmall.getHideAutoButton()?3:4); i++) {
			klokWebastoFunctionSmall.setFunctionMode(klokWebastoFunctionSmall.button2FunctionMode(i-1));
			fileName = DataServerProfileManager.this.getImagesFolder() 
					+ sLanguageId + "_" + klok.getID() +  "_back_" + dataObj.getDataTypeName() + "_c" + i + "." + "png";
			klok.DoUpdateForDataserverRender(KlokDataType.DRAWMODE_BACKGROUND);
			WriteImage(dataObj, schermID, fileName, klok.getImage());
		}
		// The function mode is reset to -1 here, unlike the plain function maker, which resets to
		// 0.
		klokWebastoFunctionSmall.setFunctionMode(-1);
		klokWebastoFunctionSmall.drawMode4Datascreen = false;

	}

	/**
	 * Always five images, _c0 to _c4, for button indexes -1 to 3 passed through
	 * button2FunctionMode. The mode and flag are reset after the loop.
	 */
	private void MakeWebastoFunctionImagesHeater(DataObject dataObj, int schermID, KlokDataType klok) {

		String fileName = "";
		WebastoFunctionHeater klokWebastoFunctionSmall = (WebastoFunctionHeater) klok;
		klokWebastoFunctionSmall.drawMode4Datascreen = true;

		for (int i=0; i<5; i++) {
			klokWebastoFunctionSmall.setFunctionMode(klokWebastoFunctionSmall.button2FunctionMode(i-1));
			fileName = DataServerProfileManager.this.getImagesFolder() 
					+ sLanguageId + "_" + klok.getID() +  "_back_" + dataObj.getDataTypeName() + "_c" + i + "." + "png";
			klok.DoUpdateForDataserverRender(KlokDataType.DRAWMODE_BACKGROUND);
			WriteImage(dataObj, schermID, fileName, klok.getImage());
		}
		klokWebastoFunctionSmall.setFunctionMode(-1);
		klokWebastoFunctionSmall.drawMode4Datascreen = false;

	}


	/**
	 * Writes a single _back_ file with the full images of draw modes 4 and 5, mode 4 on top.
	 */
	private void MakeWebastoPowerButtonImages(DataObject dataObj, int schermID, KlokDataType klok) {

		String fileName = "";

		fileName = DataServerProfileManager.this.getImagesFolder() 
				+ sLanguageId + "_" + klok.getID() +  "_back_" + dataObj.getDataTypeName() + "." + "png";
		ArrayList<BufferedImage> biArray2 = new ArrayList<BufferedImage>();
		this.addImage(klok, biArray2, 4);
		this.addImage(klok, biArray2, 5);
		WriteMultiImage(dataObj, schermID, fileName, biArray2);
	}

	/**
	 * Writes the background and two button strips whose frames are 36% by 27% of the klok size. A
	 * 300 by 200 klok gives 108 by 54 frames.
	 */
	private void MakeWhisperPowerGensetImages(DataObject dataObj, int schermID, KlokDataType klok) {

		String fileNameBack = DataServerProfileManager.this.getImagesFolder() 
				+ sLanguageId + "_" + klok.getID() +  "_back_" + dataObj.getDataTypeName() + "." + "png";
		String fileNameStartStopButton, fileNameAutoStartButton;

		SkinManager.getInstance().getActiveSkinDrawFunctions();

		klok.DoUpdateForDataserverRender(KlokDataType.DRAWMODE_BACKGROUND);
		WriteImage(dataObj, schermID, fileNameBack, klok.getImage());


		int buttonWidth = (int) (0.36 * klok.getWidth());
		int buttonHeight = (int) (0.27 * klok.getHeight());

		// start button
		if (((DigitaalWhisperPowerGenset) klok).getGenAutoStartButtonEnabled()) {

			// With the autostart button enabled each strip has four frames: _bl_ uses draw modes
			// 20 to 23 and _br_ uses 24 to 27. So the same mode can land in different files
			// depending on this flag.
			fileNameStartStopButton = DataServerProfileManager.this.getImagesFolder() 
					+ sLanguageId + "_" + klok.getID() +  "_bl_" + dataObj.getDataTypeName() + "." + "png";
			ArrayList<BufferedImage> biArray1 = new ArrayList<BufferedImage>();
			this.addImage(klok, biArray1, 20, buttonWidth, buttonHeight);
			this.addImage(klok, biArray1, 21, buttonWidth, buttonHeight);
			this.addImage(klok, biArray1, 22, buttonWidth, buttonHeight);
			this.addImage(klok, biArray1, 23, buttonWidth, buttonHeight);
			WriteMultiImage(dataObj, schermID, fileNameStartStopButton, biArray1);


			fileNameAutoStartButton = DataServerProfileManager.this.getImagesFolder() 
					+ sLanguageId + "_" + klok.getID() +  "_br_" + dataObj.getDataTypeName() + "." + "png";
			ArrayList<BufferedImage> biArray2 = new ArrayList<BufferedImage>();
			this.addImage(klok, biArray2, 24, buttonWidth, buttonHeight);
			this.addImage(klok, biArray2, 25, buttonWidth, buttonHeight);
			this.addImage(klok, biArray2, 26, buttonWidth, buttonHeight);
			this.addImage(klok, biArray2, 27, buttonWidth, buttonHeight);
			WriteMultiImage(dataObj, schermID, fileNameAutoStartButton, biArray2);


		} else {

			// Without the autostart button each strip has two frames: _bl_ uses draw modes 20 and
			// 21 and _br_ uses 22 and 23.
			fileNameStartStopButton = DataServerProfileManager.this.getImagesFolder() 
					+ sLanguageId + "_" + klok.getID() +  "_bl_" + dataObj.getDataTypeName() + "." + "png";
			ArrayList<BufferedImage> biArray1 = new ArrayList<BufferedImage>();
			this.addImage(klok, biArray1, 20, buttonWidth, buttonHeight);
			this.addImage(klok, biArray1, 21, buttonWidth, buttonHeight);
			WriteMultiImage(dataObj, schermID, fileNameStartStopButton, biArray1);

			fileNameAutoStartButton = DataServerProfileManager.this.getImagesFolder() 
					+ sLanguageId + "_" + klok.getID() +  "_br_" + dataObj.getDataTypeName() + "." + "png";
			ArrayList<BufferedImage> biArray2 = new ArrayList<BufferedImage>();
			this.addImage(klok, biArray2, 22, buttonWidth, buttonHeight);
			this.addImage(klok, biArray2, 23, buttonWidth, buttonHeight);
			WriteMultiImage(dataObj, schermID, fileNameAutoStartButton, biArray2);

		}



	}

	/**
	 * Writes the background, a needle crop, and two two-frame button strips with the same 36% by
	 * 27% frame size as the genset maker.
	 */
	private void MakeSeaRecoveryAquaMaticImages(DataObject dataObj, int schermID, KlokDataType klok) {

		String fileNameBack = DataServerProfileManager.this.getImagesFolder() 
				+ sLanguageId + "_" + klok.getID() +  "_back_" + dataObj.getDataTypeName() + "." + "png";
		String fileNameNeedle, fileNameStartStopButton, fileNameAutoStartButton;

		klok.DoUpdateForDataserverRender(KlokDataType.DRAWMODE_BACKGROUND);
		WriteImage(dataObj, schermID, fileNameBack, klok.getImage());

		// needle
		fileNameNeedle = DataServerProfileManager.this.getImagesFolder() 
				+ sLanguageId + "_" + klok.getID() +  "_needle_" + dataObj.getDataTypeName() + "." + "png";
		klok.DoUpdateForDataserverRender(3);
		int size = (int)(0.36*klok.getWidth());
		// The needle is a square crop of 36% of the klok width from draw mode 3. A width of 250
		// gives 90 by 90.
		WriteImage(dataObj, schermID, fileNameNeedle, klok.getImage().getSubimage(0, 0, size, size));

		int buttonWidth = (int) (0.36 * klok.getWidth());
		int buttonHeight = (int) (0.27 * klok.getHeight());

		// start button
		fileNameStartStopButton = DataServerProfileManager.this.getImagesFolder() 
				+ sLanguageId + "_" + klok.getID() +  "_bl_" + dataObj.getDataTypeName() + "." + "png";
		ArrayList<BufferedImage> biArray1 = new ArrayList<BufferedImage>();
		// Start/stop uses draw modes 20 over 21 and the autostart strip uses 22 over 23, always
		// two frames each.
		this.addImage(klok, biArray1, 20, buttonWidth, buttonHeight);
		this.addImage(klok, biArray1, 21, buttonWidth, buttonHeight);
		WriteMultiImage(dataObj, schermID, fileNameStartStopButton, biArray1);

		fileNameAutoStartButton = DataServerProfileManager.this.getImagesFolder() 
				+ sLanguageId + "_" + klok.getID() +  "_br_" + dataObj.getDataTypeName() + "." + "png";
		ArrayList<BufferedImage> biArray2 = new ArrayList<BufferedImage>();
		this.addImage(klok, biArray2, 22, buttonWidth, buttonHeight);
		this.addImage(klok, biArray2, 23, buttonWidth, buttonHeight);
		WriteMultiImage(dataObj, schermID, fileNameAutoStartButton, biArray2);

	}

	
	/**
	 * Writes the draw mode 52 image as the background and a square crop of draw mode 3 as the
	 * needle. setChanged is called after rendering and before getImage.
	 */
	private void MakeAnalogImagesTablet(DataObject dataObj, int schermID, KlokDataType klok)
		{
		String fileNameBack = this.getImagesFolder() + sLanguageId + "_"  + klok.getID() + "_back_" +
				dataObj.getDataTypeName() + "." + "png";
		String fileNameNeedle = this.getImagesFolder() + sLanguageId + "_"  +klok.getID() + "_needle_" +
				dataObj.getDataTypeName() + "." + "png";

		klok.DoUpdateForDataserverRender(52);
		klok.setChanged();
		WriteImage(dataObj, schermID, fileNameBack, klok.getImage());
		klok.DoUpdateForDataserverRender(3);
		// The needle crop is the smaller side, taken from the top-left. A 300 by 200 klok gives a
		// 200 by 200 needle.
		int size = Math.min(klok.getWidth(), klok.getHeight());
		WriteImage(dataObj, schermID, fileNameNeedle, klok.getImage().getSubimage(0, 0, size, size));
		}
	
	/**
	 * Same steps and sizes as the analog maker above, for the second analog type.
	 */
	private void MakeAnalog2ImagesTablet(DataObject dataObj, int schermID, KlokDataType klok)
		{
		String fileNameBack = this.getImagesFolder() + sLanguageId + "_"  +klok.getID() + "_back_" +
				dataObj.getDataTypeName() + "." + "png";
		String fileNameNeedle = this.getImagesFolder() + sLanguageId + "_"  +klok.getID() + "_needle_" +
				dataObj.getDataTypeName() + "." + "png";
		klok.DoUpdateForDataserverRender(52);
		klok.setChanged();
		WriteImage(dataObj, schermID, fileNameBack, klok.getImage());
		klok.DoUpdateForDataserverRender(3);
		int size = Math.min(klok.getWidth(), klok.getHeight());
		WriteImage(dataObj, schermID, fileNameNeedle, klok.getImage().getSubimage(0, 0, size, size));
		}
	
	/**
	 * Same background and needle steps as the analog makers, without the setChanged call.
	 */
	private void MakeWindImagesTablet(DataObject dataObj, int schermID, KlokDataType klok)
		{
		String fileNameBack = this.getImagesFolder() + sLanguageId + "_"  +klok.getID() + "_back_" +
				dataObj.getDataTypeName() + "." + "png";
		String fileNameNeedle = this.getImagesFolder() + sLanguageId + "_"  +klok.getID() + "_needle_" +
				dataObj.getDataTypeName() + "." + "png";

		klok.DoUpdateForDataserverRender(52);
		WriteImage(dataObj, schermID, fileNameBack, klok.getImage());
		klok.DoUpdateForDataserverRender(3);
		int size = Math.min(klok.getWidth(), klok.getHeight());
		WriteImage(dataObj, schermID, fileNameNeedle, klok.getImage().getSubimage(0, 0, size, size));
		}
	
	/**
	 * Writes three images: the background, a full-size overlay at draw mode 2, and a square needle
	 * crop at draw mode 3 whose side is the smaller of width and height.
	 */
	private void MakeCompassImagesTablet(DataObject dataObj, int schermID, KlokDataType klok)
		{
		String fileNameBack = this.getImagesFolder() + sLanguageId + "_"  +klok.getID() + "_back_" +
				dataObj.getDataTypeName() + "." + "png";
		String fileNameOverlay = this.getImagesFolder() + sLanguageId + "_"  +klok.getID() + "_overlay_" +
				dataObj.getDataTypeName() + "." + "png";
		String fileNameNeedle = this.getImagesFolder() + sLanguageId + "_"  + klok.getID() + "_needle_" +
				dataObj.getDataTypeName() + "." + "png";
	
		klok.DoUpdateForDataserverRender(KlokDataType.DRAWMODE_BACKGROUND);
		WriteImage(dataObj, schermID, fileNameBack, klok.getImage());
		klok.DoUpdateForDataserverRender(2);
		WriteImage(dataObj, schermID, fileNameOverlay, klok.getImage());
		klok.DoUpdateForDataserverRender(3);
		int size = Math.min(klok.getWidth(), klok.getHeight());
		WriteImage(dataObj, schermID, fileNameNeedle, klok.getImage().getSubimage(0, 0, size, size));
		}
	
	/**
	 * Unlike the analog makers, the needle here is the full draw mode 3 image, not a square crop.
	 */
	private void MakeRudderPositionImagesTablet(DataObject dataObj, int schermID, KlokDataType klok)
		{
		String fileNameBack = this.getImagesFolder() + sLanguageId + "_"  + klok.getID() + "_back_" +
				dataObj.getDataTypeName() + "." + "png";
		String fileNameNeedle = this.getImagesFolder() + sLanguageId + "_"  +klok.getID() + "_needle_" +
				dataObj.getDataTypeName() + "." + "png";

		klok.DoUpdateForDataserverRender(52);
		klok.setChanged();
		WriteImage(dataObj, schermID, fileNameBack, klok.getImage());
		klok.DoUpdateForDataserverRender(3);
		WriteImage(dataObj, schermID, fileNameNeedle, klok.getImage());
		}
	
	/**
	 * Writes only the background, rendered at draw mode 52.
	 */
	private void MakeSpeedImagesTablet(DataObject dataObj, int schermID, KlokDataType klok)
		{	
		String fileNameBack = this.getImagesFolder() + sLanguageId + "_"  + klok.getID() + "_back_" +
				dataObj.getDataTypeName() + "." + "png";

		klok.DoUpdateForDataserverRender(52);
		WriteImage(dataObj, schermID, fileNameBack, klok.getImage());
		}
	
	/**
	 * One _back_ file holds the full images of draw modes 13 and 14, mode 13 on top.
	 */
	private void MakeEngineStatusKlokImagesTablet(DataObject dataObj, int schermID, KlokDataType klok)
		{
		String fileName = this.getImagesFolder() + sLanguageId + "_"  + klok.getID() + "_back_" +
				dataObj.getDataTypeName() + "." + "png";
		ArrayList<BufferedImage> biArray = new ArrayList<BufferedImage>();
		addImage(klok, biArray, 13);
		addImage(klok, biArray, 14);
		WriteMultiImage(dataObj, schermID, fileName, biArray);
		}
	
	/**
	 * Same two-frame strip as the engine status maker: modes 13 over 14 in one _back_ file.
	 */
	private void MakeTransmissionStatusKlokImagesTablet(DataObject dataObj, int schermID, KlokDataType klok)
		{
		String fileName = this.getImagesFolder() + sLanguageId + "_"  + klok.getID() + "_back_" +
				dataObj.getDataTypeName() + "." + "png";
		ArrayList<BufferedImage> biArray = new ArrayList<BufferedImage>();
		addImage(klok, biArray, 13);
		addImage(klok, biArray, 14);
		WriteMultiImage(dataObj, schermID, fileName, biArray);
		}
	
	/**
	 * When sIconUp is empty nothing is written and no index record is made, so the XML has no
	 * entry for this klok.
	 */
	private void MakeTekstKlokImagesTablet(DataObject dataObj, int schermID, KlokDataType klok)
		{
		if (!klok.sIconUp.isEmpty())
			{
			String fileNameTekst = this.getImagesFolder() + sLanguageId + "_"  + klok.getID() + "_back_" +
				dataObj.getDataTypeName() + "." + "png";
			klok.DoUpdateForDataserverRender(52);
			WriteImage(dataObj, schermID, fileNameTekst, klok.getImage());
			}
		}
	
	/**
	 * Writes a single _back_ image at draw mode 52, with no condition.
	 */
	private void MakeErrorLabelImagesTablet(DataObject dataObj, int schermID, KlokDataType klok)
		{
		String fileNameTekst = this.getImagesFolder() + sLanguageId + "_"  + klok.getID() + "_back_" +
				dataObj.getDataTypeName() + "." + "png";
		klok.DoUpdateForDataserverRender(52);
		WriteImage(dataObj, schermID, fileNameTekst, klok.getImage());
		}
	
	/**
	 * The strip always starts with draw modes 9 and 11. Modes 10 and 12 follow only when a second
	 * device is present (getDevice(1) is not -1), so the file has two or four full-size frames.
	 */
	private void MakeWipSchakelaarImagesTablet(DataObject dataObj, int schermID, KlokDataType klok)
		{
		String fileName = this.getImagesFolder() + sLanguageId + "_" + klok.getID() + "_back_" +
				dataObj.getDataTypeName() + "." + "png";
		ArrayList<BufferedImage> biArray = new ArrayList<BufferedImage>();
		// Frames stack in call order, so a reader of the strip finds 9, 11, 10, 12 from top to
		// bottom.
		addImage(klok, biArray, 9);
		addImage(klok, biArray, 11);
		if (klok.getDevice(1) != -1)	// twee wips gedetecteerd
			{
			addImage(klok, biArray, 10);
			addImage(klok, biArray, 12);
			}
		WriteMultiImage(dataObj, schermID, fileName, biArray);
		// setChanged is called only after the strip is written, marking the klok changed after its
		// state renders.
		klok.setChanged();
		}
	
	/**
	 * Same rules as the rocker maker: 9 and 11 always, then 10 and 12 when a second device exists,
	 * with setChanged at the end.
	 */
	private void MakeDrukSchakelaarImagesTablet(DataObject dataObj, int schermID, KlokDataType klok)
		{	
		String fileName = this.getImagesFolder() + sLanguageId + "_" + klok.getID() + "_back_" +
				dataObj.getDataTypeName() + "." + "png";
		ArrayList<BufferedImage> biArray = new ArrayList<BufferedImage>();
		addImage(klok, biArray, 9);
		addImage(klok, biArray, 11);
		if (klok.getDevice(1) != -1)	// twee drukschakelaars gedetecteerd
			{
			addImage(klok, biArray, 10);
			addImage(klok, biArray, 12);
			}
		WriteMultiImage(dataObj, schermID, fileName, biArray);
		klok.setChanged();
		}
	
	/**
	 * Writes two separate files, the _up variant at draw mode 4 and the _down variant at mode 5,
	 * rather than a stacked strip.
	 */
	private void MakePTZPresetSchakelaarImagesTablet(DataObject dataObj, int schermID, KlokDataType klok)
		{	
		String fileNameUp = this.getImagesFolder() + sLanguageId + "_" + klok.getID() + "_back_" +
			dataObj.getDataTypeName() + "_up." +  "png";
		String fileNameDown = this.getImagesFolder() + sLanguageId + "_" + klok.getID() + "_back_" +
			dataObj.getDataTypeName() + "_down." +  "png";
		klok.DoUpdateForDataserverRender(4);
		WriteImage(dataObj, schermID, fileNameUp, klok.getImage());
		klok.DoUpdateForDataserverRender(5);
		WriteImage(dataObj, schermID, fileNameDown, klok.getImage());
		}
	
	/**
	 * Eight full-size frames, draw modes 20 to 27, are stacked into one _back_ file. A klok 60
	 * tall gives a strip 480 tall.
	 */
	private void MakeRuitenwisserSchakelaarImagesTablet(DataObject dataObj, int schermID, KlokDataType klok)
		{
		String fileName = this.getImagesFolder() + sLanguageId + "_" + klok.getID() + "_back_" +
			dataObj.getDataTypeName() + "." + "png";
		ArrayList<BufferedImage> biArray = new ArrayList<BufferedImage>();
		addImage(klok, biArray, 20);
		addImage(klok, biArray, 21);
		addImage(klok, biArray, 22);
		addImage(klok, biArray, 23);
		addImage(klok, biArray, 24);
		addImage(klok, biArray, 25);
		addImage(klok, biArray, 26);
		addImage(klok, biArray, 27);
		WriteMultiImage(dataObj, schermID, fileName, biArray);
		}
	
	/**
	 * Writes an overlay from a temporary autopilot klok, this klok's background at draw mode 52, a
	 * compass image and seven autopilot buttons drawn directly by the active skin.
	 */
	private void MakeAutopilotTMQImagesTablet(DataObject dataObj, int schermID, KlokDataType klok)
		{
		// Variabelen die beschikbaar worden gesteld:
		// Achtergrond TMQ
		// Auto knop
		// Nav Knop
		// Standby knop
		// -10, -1, +1, +10 knoppen
		SkinDrawFunctionsAbstract sdf = SkinManager.getInstance().getActiveSkinDrawFunctions();
			
		String fileNameBack = this.getImagesFolder() + sLanguageId + "_"  + klok.getID() + "_back_" +
				dataObj.getDataTypeName() + "." + "png";
		String fileName_overlay = this.getImagesFolder() + sLanguageId + "_"  + klok.getID() + "_overlay_" +
					dataObj.getDataTypeName() + "." + "png";
		
		// A fresh autopilot object is sized like this klok, locked, and given a unique ID before
		// it renders draw mode 8. The overlay file is written before the background.
		KlokDataType kdt2 = new StuurautomaatTMQ();
		SetAutopilotTMQKlokSettings(kdt2, klok.getWidth(), klok.getHeight());
		kdt2.setChanged();
		kdt2.DoUpdateForDataserverRender(8);
		WriteImage(dataObj, schermID, fileName_overlay, kdt2.getImage());
		klok.DoUpdateForDataserverRender(52);
		WriteImage(dataObj, schermID, fileNameBack, klok.getImage());
			
		// nu de knoppen
		String fileName_compass = this.getImagesFolder() + sLanguageId + "_"  + klok.getID() + "_compass_" +
				dataObj.getDataTypeName() + "." + "png";
		String fileName_auto = this.getImagesFolder() + sLanguageId + "_"  + klok.getID() + "_auto_" +
				dataObj.getDataTypeName() + "." + "png";
		String fileName_nav = this.getImagesFolder() + sLanguageId + "_"  + klok.getID() + "_nav_" +
				dataObj.getDataTypeName() + "." + "png";
		String fileName_stby = this.getImagesFolder() + sLanguageId + "_"  + klok.getID() + "_stby_" +
				dataObj.getDataTypeName() + "." + "png";
		String fileName_m10 = this.getImagesFolder() + sLanguageId + "_"  + klok.getID() + "_m10_" +
				dataObj.getDataTypeName() + "." + "png";
		String fileName_p10 = this.getImagesFolder() + sLanguageId + "_"  + klok.getID() + "_p10_" +
				dataObj.getDataTypeName() + "." + "png";
		String fileName_m1 = this.getImagesFolder() + sLanguageId + "_"  + klok.getID() + "_m1_" +
				dataObj.getDataTypeName() + "." + "png";
		String fileName_p1 = this.getImagesFolder() + sLanguageId + "_"  + klok.getID() + "_p1_" +
				dataObj.getDataTypeName() + "." + "png";
		
		// Both size arguments are the klok width, so the compass image is square even for a
		// non-square klok.
		MakeAutopilotCompass(dataObj, schermID, sdf, klok, fileName_compass, klok.getWidth(), klok.getWidth());
		// The mode buttons use factor 0.2 and buttonType 1, and only STBY uses colorType 1. The
		// step buttons use factor 0.18 and buttonType 0. With a width of 300, mode buttons are 60
		// by 120 and step buttons 54 by 108.
		MakeAutopilotButton(dataObj, schermID, sdf, klok, fileName_auto, "Auto", 1, 0, klok.getWidth(), klok.getWidth(), 0.2);
		MakeAutopilotButton(dataObj, schermID, sdf, klok, fileName_nav, "Nav", 1, 0, klok.getWidth(), klok.getWidth(), 0.2);
		MakeAutopilotButton(dataObj, schermID, sdf, klok, fileName_stby, "STBY", 1, 1, klok.getWidth(), klok.getWidth(), 0.2);
		MakeAutopilotButton(dataObj, schermID, sdf, klok, fileName_m10, "-10", 0, 0,klok.getWidth(), klok.getWidth(), 0.18);
		MakeAutopilotButton(dataObj, schermID, sdf, klok, fileName_m1, "-1", 0, 0,klok.getWidth(), klok.getWidth(), 0.18);
		MakeAutopilotButton(dataObj, schermID, sdf, klok, fileName_p1, "+1", 0, 0,klok.getWidth(), klok.getWidth(), 0.18);
		MakeAutopilotButton(dataObj, schermID, sdf, klok, fileName_p10, "+10", 0, 0,klok.getWidth(), klok.getWidth(), 0.18);
		}

	/**
	 * Draws two switch states and four spinner images straight into new images, without rendering
	 * the klok. The spinners use the text manager of a fresh charger klok, not of the one passed
	 * in.
	 */
	private void MakeMasterVoltMassChargerButtons(DataObject dataObj, int schermID, KlokDataType klok)
		{
		CommonDrawFunctions cdf = new CommonDrawFunctions();
		SkinDrawFunctionsAbstract sdf = SkinManager.getInstance().getActiveSkinDrawFunctions();
		KlokDataType kdt = new DigitaalMasterVoltMassCharger();
		String fileName2SOff = this.getImagesFolder() + sLanguageId + "_"  + klok.getID() + "_2s_off_" +
				dataObj.getDataTypeName() + "." + "png";
		String fileName2SOn = this.getImagesFolder() + sLanguageId + "_"  +  klok.getID() + "_2s_on_" +
				dataObj.getDataTypeName() + "." + "png";
		String fileNameSpinLeftOff = this.getImagesFolder() + sLanguageId + "_"  +  klok.getID() + "_spinleft_off_" +
				dataObj.getDataTypeName() + "." + "png";
		String fileNameSpinLeftOn = this.getImagesFolder() + sLanguageId + "_"  + klok.getID() + "_spinleft_on_" +
				dataObj.getDataTypeName() + "." + "png";
		String fileNameSpinRightOff = this.getImagesFolder() + sLanguageId + "_"  + klok.getID() + "_spinright_off_" +
				dataObj.getDataTypeName() + "." + "png";
		String fileNameSpinRightOn = this.getImagesFolder() + sLanguageId + "_"  +  klok.getID() + "_spinright_on_" +
				dataObj.getDataTypeName() + "." + "png";
		double wDisplay = sdf.getWDisplay(klok.getWidth(), klok.getHeight());
		double hDisplay = sdf.getHDisplay(klok.getWidth(), klok.getHeight());
		// With a 300 by 200 display, spinners are 60 by 28 and switch buttons are 108 by 44.
		double wSpinner = wDisplay * 0.5 * 0.4;
		double hSpinner = hDisplay * 0.5 * 0.28;
		double wButton = wDisplay*0.36;
		double hButton = hDisplay*0.22;
		// The true argument keeps the passed size; with false Make2SEnergySwitch would shrink it
		// first.
		Make2SEnergySwitch(dataObj, schermID, klok, sdf, fileName2SOff , 0, wButton, hButton, true);
		Make2SEnergySwitch(dataObj, schermID, klok, sdf, fileName2SOn , 1, wButton, hButton, true);
		// Left and right spinners use the texts < and >, each written in an unpressed and a
		// pressed file.
		MakeSpinnerSwitch(dataObj, schermID, sdf, kdt.tdm, "<", cdf, fileNameSpinLeftOff, false, wSpinner, hSpinner, true);
		MakeSpinnerSwitch(dataObj, schermID, sdf, kdt.tdm, "<", cdf, fileNameSpinLeftOn, true, wSpinner, hSpinner, true);
		MakeSpinnerSwitch(dataObj, schermID, sdf, kdt.tdm, ">", cdf, fileNameSpinRightOff, false, wSpinner, hSpinner, true);
		MakeSpinnerSwitch(dataObj, schermID, sdf, kdt.tdm, ">", cdf, fileNameSpinRightOn, true, wSpinner, hSpinner, true);
		}
	
	/**
	 * Writes only the two switch states, at 36% by 22% of the active skin's display size.
	 */
	private void MakeMasterVoltMassSineInverterButtons(DataObject dataObj, int schermID, KlokDataType klok)
		{
		SkinDrawFunctionsAbstract sdf = SkinManager.getInstance().getActiveSkinDrawFunctions();
		String fileName2SOff = this.getImagesFolder() + sLanguageId + "_"  + klok.getID() + "_2s_off_" +
			dataObj.getDataTypeName() + "." + "png";
		String fileName2SOn = this.getImagesFolder() + sLanguageId + "_"  +  klok.getID() + "_2s_on_" +
			dataObj.getDataTypeName() + "." + "png";
		double wDisplay = sdf.getWDisplay(klok.getWidth(), klok.getHeight());
		double hDisplay = sdf.getHDisplay(klok.getWidth(), klok.getHeight());
		double wButton = wDisplay*0.36;
		double hButton = hDisplay*0.22;
		Make2SEnergySwitch(dataObj, schermID, klok, sdf, fileName2SOff , 0, wButton, hButton, true);
		Make2SEnergySwitch(dataObj, schermID, klok, sdf, fileName2SOn , 1, wButton, hButton, true);
		}
	
	/**
	 * Shared by every digital-clock type. The draw mode 52 render is written as the background,
	 * with setChanged called between rendering and reading the image.
	 */
	private void MakeDigitaal(DataObject dataObj, int schermID, KlokDataType klok)
		{
		String fileNameBack = this.getImagesFolder() + sLanguageId + "_"  + klok.getID() + "_back_" +
				dataObj.getDataTypeName() + "." + "png";
		klok.DoUpdateForDataserverRender(52);
		klok.setChanged();
		WriteImage(dataObj, schermID, fileNameBack,  klok.getImage());
		}
	
	/**
	 * Writes three full-size images: draw mode 52 as background, 17 as port and 18 as starboard.
	 */
	private void MakeDigitaalTrimTab(DataObject dataObj, int schermID, KlokDataType klok)
		{
		String fileNameBack = this.getImagesFolder() + sLanguageId + "_"  + klok.getID() + "_back_" +
				dataObj.getDataTypeName() + "." + "png";
		String fileNamePort = this.getImagesFolder() + sLanguageId + "_"  + klok.getID() + "_port_" +
				dataObj.getDataTypeName() + "." + "png";
		String fileNameStbd = this.getImagesFolder() + sLanguageId + "_"  +  klok.getID() + "_stbd_" +
				dataObj.getDataTypeName() + "." + "png";
		klok.DoUpdateForDataserverRender(52);
		WriteImage(dataObj, schermID, fileNameBack,  klok.getImage());
		klok.DoUpdateForDataserverRender(17);
		WriteImage(dataObj, schermID, fileNamePort,  klok.getImage());
		klok.DoUpdateForDataserverRender(18);
		WriteImage(dataObj, schermID, fileNameStbd,  klok.getImage());
		}


	/**
	 * Writes the background and the full draw mode 21 image as the horizontal slider.
	 */
	private void MakeRuitenwisserSliderSchakelaarImagesTablet(DataObject dataObj, int schermID, KlokDataType klok) {

		String fileName = getImagesFolder() + sLanguageId + "_" + klok.getID() + "_back_" + dataObj.getDataTypeName() + "." + "png";
		klok.DoUpdateForDataserverRender(KlokDataType.DRAWMODE_BACKGROUND);
		WriteImage(dataObj, schermID, fileName, klok.getImage());

		String fileNameBackSliderH = getImagesFolder() + sLanguageId + "_" + klok.getID() + "_horiSlider_" + dataObj.getDataTypeName() + "." + "png";
		klok.DoUpdateForDataserverRender(21);
		WriteImage(dataObj, schermID, fileNameBackSliderH, klok.getImage());

	}

	/**
	 * Writes three full images. Draw mode 12 goes to the _down_on file before mode 11 goes to
	 * _down_off, so the file names, not the mode order, tell the states apart.
	 */
	private void MakeTimerSchakelaarImagesTablet(DataObject dataObj, int schermID, KlokDataType klok) {

		String fileNameUp = getImagesFolder() + sLanguageId + "_" + klok.getID() + "_back_" + dataObj.getDataTypeName() + "_up." + "png";
		String fileNameDownOff = getImagesFolder() + sLanguageId + "_" + klok.getID() + "_back_" + dataObj.getDataTypeName() + "_down_off." + "png";
		String fileNameDownOn = getImagesFolder() + sLanguageId + "_" + klok.getID() + "_back_" + dataObj.getDataTypeName() + "_down_on." + "png";

		klok.DoUpdateForDataserverRender(4);
		WriteImage(dataObj, schermID, fileNameUp, klok.getImage());

		klok.DoUpdateForDataserverRender(12);
		WriteImage(dataObj, schermID, fileNameDownOn, klok.getImage());

		klok.DoUpdateForDataserverRender(11);
		WriteImage(dataObj, schermID, fileNameDownOff, klok.getImage());

	}

	/**
	 * Shared by all function types: one _back_ file stacking the full images of draw modes 4 and
	 * 5.
	 */
	private void MakeFunctieKlokImages(DataObject dataObj, int schermID, KlokDataType klok) {

		String fileName = getImagesFolder() + sLanguageId + "_" + klok.getID() + "_back_" + dataObj.getDataTypeName() + "." + "png";
		ArrayList<BufferedImage> biArray = new ArrayList<>();
		addImage(klok, biArray, 4);
		addImage(klok, biArray, 5);
		WriteMultiImage(dataObj, schermID, fileName, biArray);

	}

	/**
	 * Unlike the switch makers, all four frames (9, 11, 10, 12) are always added, whatever devices
	 * are present.
	 */
	private void MakeIndicatorImagesTablet(DataObject dataObj, int schermID, KlokDataType klok) {
		String fileName = getImagesFolder() + sLanguageId + "_" + klok.getID() + "_back_" + dataObj.getDataTypeName() + "." + "png";
		ArrayList<BufferedImage> biArray = new ArrayList<>();
		addImage(klok, biArray, 9);
		addImage(klok, biArray, 11);
		addImage(klok, biArray, 10);
		addImage(klok, biArray, 12);
		WriteMultiImage(dataObj, schermID, fileName, biArray);
	}

	/**
	 * The shape decides the file set: a wider klok writes _back_ and _needle_, any other writes
	 * _back1_, _overlay1_ and _needle1_.
	 */
	private void MakeStaafImagesTablet(DataObject dataObj, int schermID, KlokDataType klok) {

		// horizontal bar: the needle is a one pixel wide column; otherwise a horizontal needle strip
		if (klok.getWidth() > klok.getHeight()) {
			String fileNameBack = getImagesFolder() + sLanguageId + "_" + klok.getID() + "_back_" + dataObj.getDataTypeName() + "." + "png";
			String fileNameNeedle = getImagesFolder() + sLanguageId + "_" + klok.getID() + "_needle_" + dataObj.getDataTypeName() + "." + "png";

			klok.DoUpdateForDataserverRender(KlokDataType.DRAWMODE_BACKGROUND);
			WriteImage(dataObj, schermID, fileNameBack, klok.getImage());

			((Staaf) klok).renderValue = 100d;
			// renderValue is set to 100 just before draw mode 3 renders, so the needle is drawn at
			// that value.
			klok.DoUpdateForDataserverRender(3);
			// The column is one pixel wide at half the width and full height. A 200 by 40 bar
			// gives a 1 by 40 crop at x = 100.
			WriteImage(dataObj, schermID, fileNameNeedle, klok.getImage().getSubimage((int) (0.5 * klok.getWidth()), 0, 1, klok.getHeight()));
		} else {

			String fileNameBack1 = getImagesFolder() + sLanguageId + "_" + klok.getID() + "_back1_" + dataObj.getDataTypeName() + "." + "png";
			String fileNameOverlay1 = getImagesFolder() + sLanguageId + "_" + klok.getID() + "_overlay1_" + dataObj.getDataTypeName() + "." + "png";
			String fileNameNeedle1 = getImagesFolder() + sLanguageId + "_" + klok.getID() + "_needle1_" + dataObj.getDataTypeName() + "." + "png";

			klok.DoUpdateForDataserverRender(KlokDataType.DRAWMODE_BACKGROUND);
			// setChanged is called after rendering the background and before it is read, in this
			// branch only.
			klok.setChanged();
			WriteImage(dataObj, schermID, fileNameBack1, klok.getImage());

			klok.DoUpdateForDataserverRender(2);
			WriteImage(dataObj, schermID, fileNameOverlay1, klok.getImage());

			((Staaf) klok).renderValue = 100d;
			klok.DoUpdateForDataserverRender(3);
			// The strip runs from y = 10 to 29 across the full width, so the klok must be at least
			// 30 pixels tall or getSubimage throws.
			WriteImage(dataObj, schermID, fileNameNeedle1, klok.getImage().getSubimage(0, 10, klok.getWidth(), 20));
		}
	}

	/**
	 * Three full-size frames from draw modes 20, 21 and 22 are stacked into one _back_ file.
	 */
	private void MakeStatusImagesTablet(DataObject dataObj, int schermID, KlokDataType klok) {
		String fileNameBack = getImagesFolder() + sLanguageId + "_" + klok.getID() + "_back_" + dataObj.getDataTypeName() + "." + "png";
		ArrayList<BufferedImage> biArray = new ArrayList<BufferedImage>();
		addImage(klok, biArray, 20, klok.getWidth(), klok.getHeight());
		addImage(klok, biArray, 21, klok.getWidth(), klok.getHeight());
		addImage(klok, biArray, 22, klok.getWidth(), klok.getHeight());
		WriteMultiImage(dataObj, schermID, fileNameBack, biArray);
	}

	/**
	 * Writes the background, a one-pixel overlay column at x = 2 from draw mode 2, and a button
	 * crop from draw mode 3. The image must be at least 30 pixels wide for the button crop.
	 */
	private void MakeFanSpeedSlider1ImagesTablet(DataObject dataObj, int schermID, KlokDataType klok) {
		String fileNameBack = getImagesFolder() + sLanguageId + "_" + klok.getID() + "_back_" + dataObj.getDataTypeName() + "." + "png";
		String fileNameOverlay = getImagesFolder() + sLanguageId + "_" + klok.getID() + "_overlay_" + dataObj.getDataTypeName() + "." + "png";
		String fileNameButton = getImagesFolder() + sLanguageId + "_" + klok.getID() + "_button_" + dataObj.getDataTypeName() + "." + "png";

		klok.DoUpdateForDataserverRender(KlokDataType.DRAWMODE_BACKGROUND);
		WriteImage(dataObj, schermID, fileNameBack, klok.getImage());

		klok.DoUpdateForDataserverRender(2);
		WriteImage(dataObj, schermID, fileNameOverlay, klok.getImage().getSubimage(2, 0, 1, klok.getHeight()));

		klok.DoUpdateForDataserverRender(3);
		// The button height is capped at 30. A 20-tall image gives 30 by 20 and a 60-tall image
		// gives 30 by 30.
		int iHeight = Math.min(klok.getImage().getHeight(), 30);
		WriteImage(dataObj, schermID, fileNameButton, klok.getImage().getSubimage(0, 0, 30, iHeight));

	}

	/**
	 * Same three files and crop sizes as the fan speed slider: background, a one-pixel column at x
	 * = 2, and a button up to 30 by 30.
	 */
	private void MakeDimSchakelaarImagesTablet(DataObject dataObj, int schermID, KlokDataType klok) {
		String fileNameBack = getImagesFolder() + sLanguageId + "_" + klok.getID() + "_back_" + dataObj.getDataTypeName() + "." + "png";
		String fileNameOverlay = getImagesFolder() + sLanguageId + "_" + klok.getID() + "_overlay_" + dataObj.getDataTypeName() + "." + "png";
		String fileNameButton = getImagesFolder() + sLanguageId + "_" + klok.getID() + "_button_" + dataObj.getDataTypeName() + "." + "png";

		klok.DoUpdateForDataserverRender(KlokDataType.DRAWMODE_BACKGROUND);
		WriteImage(dataObj, schermID, fileNameBack, klok.getImage());

		klok.DoUpdateForDataserverRender(2);
		WriteImage(dataObj, schermID, fileNameOverlay, klok.getImage().getSubimage(2, 0, 1, klok.getHeight()));

		klok.DoUpdateForDataserverRender(3);
		int iHeight = Math.min(klok.getImage().getHeight(), 30);
		WriteImage(dataObj, schermID, fileNameButton, klok.getImage().getSubimage(0, 0, 30, iHeight));

	}

	/**
	 * Writes five full images (background and draw modes 52, 53, 54 and 2) and a selected-button
	 * icon, then forces the klok to redraw.
	 */
	private void MakeRGBWControl1ImagesTablet(DataObject dataObj, int schermID, KlokDataType klok) {

		String fileNameBack = getImagesFolder() + sLanguageId + "_" + klok.getID() + "_back_" + dataObj.getDataTypeName() + "." + "png";
		klok.DoUpdateForDataserverRender(KlokDataType.DRAWMODE_BACKGROUND);
		WriteImage(dataObj, schermID, fileNameBack, klok.getImage());

		String fileNameBack2 = getImagesFolder() + sLanguageId + "_" + klok.getID() + "_back2_" + dataObj.getDataTypeName() + "." + "png";
		klok.DoUpdateForDataserverRender(52);
		WriteImage(dataObj, schermID, fileNameBack2, klok.getImage());

		String fileNameBack3 = getImagesFolder() + sLanguageId + "_" + klok.getID() + "_back3_" + dataObj.getDataTypeName() + "." + "png";
		klok.DoUpdateForDataserverRender(53);
		WriteImage(dataObj, schermID, fileNameBack3, klok.getImage());

		String fileNameBack4 = getImagesFolder() + sLanguageId + "_" + klok.getID() + "_back4_" + dataObj.getDataTypeName() + "." + "png";
		klok.DoUpdateForDataserverRender(54);
		WriteImage(dataObj, schermID, fileNameBack4, klok.getImage());

		String fileNameLight = getImagesFolder() + sLanguageId + "_" + klok.getID() + "_light_" + dataObj.getDataTypeName() + "." + "png";
		klok.DoUpdateForDataserverRender(2);
		WriteImage(dataObj, schermID, fileNameLight, klok.getImage());

		// create selected image, no widget, but required.
		int buttonSize = (int) Math.max(8, 0.16 * Math.min(klok.getWidth(), klok.getHeight()));
		// The icon side is 16% of the smaller klok side with a floor of 8. A 200 by 150 klok gives
		// 24; a 40 by 40 klok gives 6.4, raised to 8.
		String fileNameSelected = getImagesFolder() + sLanguageId + "_" + klok.getID() + "_selected_" + dataObj.getDataTypeName() + "." + "png";
		System.err.println("change:");
		WriteImage(dataObj, schermID, fileNameSelected, KlokkenBuffer.getInstance().getIcon("rgbw/button_selected.png", buttonSize, Color.BLACK));

		// force update on next display update, as we changed button image...
		((RGBWControl1) klok).setForceUpdate();
		// The klok is marked changed as well as forced, after every image has been written.
		klok.setChanged();
	}

	/**
	 * Writes two full-size images: the background and the draw mode 2 image as the overlay.
	 */
	private void MakePolarBar(DataObject dataObj, int schermID, KlokDataType klok) {

		String fileNameBack = getImagesFolder() + sLanguageId + "_" + klok.getID() + "_back_" + dataObj.getDataTypeName() + "." + "png";
		String fileNameOverlay = getImagesFolder() + sLanguageId + "_" + klok.getID() + "_overlay_" + dataObj.getDataTypeName() + "." + "png";

		klok.DoUpdateForDataserverRender(KlokDataType.DRAWMODE_BACKGROUND);
		WriteImage(dataObj, schermID, fileNameBack, klok.getImage());

		klok.DoUpdateForDataserverRender(2);
		WriteImage(dataObj, schermID, fileNameOverlay, klok.getImage());
	}

	/**
	 * Writes three full-size images: the background, draw mode 21 as the horizontal slider and
	 * mode 22 as the vertical slider.
	 */
	private void MakeIPCameraPTZControlImagesTablet(DataObject dataObj, int schermID, KlokDataType klok) {

		String fileNameBack = getImagesFolder() + sLanguageId + "_" + klok.getID() + "_back_" + dataObj.getDataTypeName() + "." + "png";
		String fileNameBackSliderH = getImagesFolder() + sLanguageId + "_" + klok.getID() + "_horiSlider_" + dataObj.getDataTypeName() + "." + "png";
		String fileNameBackSliderV = getImagesFolder() + sLanguageId + "_" + klok.getID() + "_vertSlider_" + dataObj.getDataTypeName() + "." + "png";

		klok.DoUpdateForDataserverRender(KlokDataType.DRAWMODE_BACKGROUND);
		WriteImage(dataObj, schermID, fileNameBack, klok.getImage());

		klok.DoUpdateForDataserverRender(21);
		WriteImage(dataObj, schermID, fileNameBackSliderH, klok.getImage());

		klok.DoUpdateForDataserverRender(22);
		WriteImage(dataObj, schermID, fileNameBackSliderV, klok.getImage());
	}

	/**
	 * Writes only the background image.
	 */
	private void MakeIPCameraZoomControlImagesTablet(DataObject dataObj, int schermID, KlokDataType klok) {

		String fileNameBack = getImagesFolder() + sLanguageId + "_" + klok.getID() + "_back_" + dataObj.getDataTypeName() + "." + "png";

		klok.DoUpdateForDataserverRender(KlokDataType.DRAWMODE_BACKGROUND);
		WriteImage(dataObj, schermID, fileNameBack, klok.getImage());
	}

	/**
	 * Builds twelve strips from the control's element dimension. The klok must be an
	 * ExaltoControl, and iTemp is stepped through values while the slider backgrounds render.
	 */
	private void MakeExaltoControlImagesTablet(DataObject dataObj, int schermID, KlokDataType klok) {

		ExaltoControl exaltoControl = ((ExaltoControl) klok);
		// With an element of 100 by 40, control buttons are 32 square and indicators 15 square
		// (15.2 truncated).
		Dimension elementDimension = exaltoControl.getElementDimension();

		// size of the control buttons
		double controlButtonsButtonsSize = (elementDimension.height * 0.8);

		// size of the indicators
		double indicatorSize = (elementDimension.height * 0.38);

		// enable/disable button
		String fileNameButtonOnOff = getImagesFolder() + sLanguageId + "_" + klok.getID() + "_onoff_" + dataObj.getDataTypeName() + "." + "png";
		ArrayList<BufferedImage> biArray = new ArrayList<>();
		// The on/off frames use the full element size, draw modes 4 over 5.
		addImage(klok, biArray, 4, elementDimension.width, elementDimension.height);
		addImage(klok, biArray, 5, elementDimension.width, elementDimension.height);
		WriteMultiImage(dataObj, schermID, fileNameButtonOnOff, biArray);

		// previous button
		String fileNameButtonPrev = getImagesFolder() + sLanguageId + "_" + klok.getID() + "_prev_" + dataObj.getDataTypeName() + "." + "png";
		biArray = new ArrayList<>();
		// The previous, next and config strips each stack two square frames at the control-button
		// size: modes 20 and 21, 22 and 23, 24 and 25.
		addImage(klok, biArray, 20, (int) controlButtonsButtonsSize, (int) controlButtonsButtonsSize);
		addImage(klok, biArray, 21, (int) controlButtonsButtonsSize, (int) controlButtonsButtonsSize);
		WriteMultiImage(dataObj, schermID, fileNameButtonPrev, biArray);

		// next button
		String fileNameButtonNext = getImagesFolder() + sLanguageId + "_" + klok.getID() + "_next_" + dataObj.getDataTypeName() + "." + "png";
		biArray = new ArrayList<>();
		addImage(klok, biArray, 22, (int) controlButtonsButtonsSize, (int) controlButtonsButtonsSize);
		addImage(klok, biArray, 23, (int) controlButtonsButtonsSize, (int) controlButtonsButtonsSize);
		WriteMultiImage(dataObj, schermID, fileNameButtonNext, biArray);

		// config button
		String fileNameButtonConfig = getImagesFolder() + sLanguageId + "_" + klok.getID() + "_settings_" + dataObj.getDataTypeName() + "." + "png";
		biArray = new ArrayList<>();
		addImage(klok, biArray, 24, (int) controlButtonsButtonsSize, (int) controlButtonsButtonsSize);
		addImage(klok, biArray, 25, (int) controlButtonsButtonsSize, (int) controlButtonsButtonsSize);
		WriteMultiImage(dataObj, schermID, fileNameButtonConfig, biArray);

		// force wash button
		String fileNameButtonWash = getImagesFolder() + sLanguageId + "_" + klok.getID() + "_wash_" + dataObj.getDataTypeName() + "." + "png";
		biArray = new ArrayList<>();
		// The wash strip, modes 26 over 27, again uses the full element size.
		addImage(klok, biArray, 26, elementDimension.width, elementDimension.height);
		addImage(klok, biArray, 27, elementDimension.width, elementDimension.height);
		WriteMultiImage(dataObj, schermID, fileNameButtonWash, biArray);

		// force wash button icon
		String fileNameButtonWashIcon = getImagesFolder() + sLanguageId + "_" + klok.getID() + "_washicon_" + dataObj.getDataTypeName() + "." + "png";
		biArray = new ArrayList<>();
		// A single-frame strip, mode 6, for the wash icon alone.
		addImage(klok, biArray, 6, (int) controlButtonsButtonsSize, (int) controlButtonsButtonsSize);
		WriteMultiImage(dataObj, schermID, fileNameButtonWashIcon, biArray);

		// indicators
		String fileNameIndicatorActive = getImagesFolder() + sLanguageId + "_" + klok.getID() + "_indgreen_" + dataObj.getDataTypeName() + "." + "png";
		biArray = new ArrayList<>();
		// The three indicator files reuse draw modes 13, 14 and 15 in different pairs: green is 13
		// over 15, level is 14 over 15, and red is 13 over 14.
		addImage(klok, biArray, 13, (int) indicatorSize, (int) indicatorSize);
		addImage(klok, biArray, 15, (int) indicatorSize, (int) indicatorSize);
		WriteMultiImage(dataObj, schermID, fileNameIndicatorActive, biArray);

		String fileNameIndicatorLevel = getImagesFolder() + sLanguageId + "_" + klok.getID() + "_indlevel_" + dataObj.getDataTypeName() + "." + "png";
		biArray = new ArrayList<>();
		addImage(klok, biArray, 14, (int) indicatorSize, (int) indicatorSize);
		addImage(klok, biArray, 15, (int) indicatorSize, (int) indicatorSize);
		WriteMultiImage(dataObj, schermID, fileNameIndicatorLevel, biArray);

		String fileNameIndicatorRain = getImagesFolder() + sLanguageId + "_" + klok.getID() + "_indred_" + dataObj.getDataTypeName() + "." + "png";
		biArray = new ArrayList<>();
		addImage(klok, biArray, 13, (int) indicatorSize, (int) indicatorSize);
		addImage(klok, biArray, 14, (int) indicatorSize, (int) indicatorSize);
		WriteMultiImage(dataObj, schermID, fileNameIndicatorRain, biArray);

		// renderslider for intervals
		String fileNameSliderBackInterval = getImagesFolder() + sLanguageId + "_" + klok.getID() + "_interval_" + dataObj.getDataTypeName() + "." + "png";
		biArray = new ArrayList<>();

		// Six frames at draw mode 51, with iTemp set to 0 through 5 just before each render. Each
		// frame is 90% of the klok width, so a width of 300 gives 270.
		for (int i = 0; i < 6; i++) {
			exaltoControl.iTemp = i;
			addImage(klok, biArray, 51, (int) (klok.getWidth() * (1 - 2 * 0.05)), elementDimension.height);
		}
		WriteMultiImage(dataObj, schermID, fileNameSliderBackInterval, biArray);

		// renderslider for current
		String fileNameSliderBackCurrent = getImagesFolder() + sLanguageId + "_" + klok.getID() + "_current_" + dataObj.getDataTypeName() + "." + "png";
		biArray = new ArrayList<>();
		// Three frames at draw mode 52 for iTemp 0 to 2, each 1.5 times the element width: 150 for
		// a 100-wide element.
		for (int i = 0; i < 3; i++) {
			exaltoControl.iTemp = i;
			addImage(klok, biArray, 52, (int) (1.5 * elementDimension.width), elementDimension.height);
		}
		WriteMultiImage(dataObj, schermID, fileNameSliderBackCurrent, biArray);

		// renderslider for rain
		String fileNameSliderBackRainSens = getImagesFolder() + sLanguageId + "_" + klok.getID() + "_rainsens_" + dataObj.getDataTypeName() + "." + "png";
		biArray = new ArrayList<>();
		// Eight frames at draw mode 53 for iTemp 0 to 7, each twice the element width minus the
		// indicator size. With 100 and 15.2 that is 184.8, truncated to 184. iTemp is left at 7
		// afterwards.
		for (int i = 0; i < 8; i++) {
			exaltoControl.iTemp = i;
			addImage(klok, biArray, 53, (int) (2 * elementDimension.width - indicatorSize), elementDimension.height);
		}
		WriteMultiImage(dataObj, schermID, fileNameSliderBackRainSens, biArray);

	}



	private void MakeExaltoSliderImagesTablet(DataObject dataObj, int schermID , KlokDataType klok){
		// Builds the same strips as the control maker up to and including the interval slider,
		// with the same sizes. It writes no current or rain-sensitivity strips and no background.
		ExaltoSlider exaltoSlider = (ExaltoSlider) klok;

		Dimension elementDimension = exaltoSlider.getElementDimension();

		final double fontSize = 0.8;
		// The constant named fontSize is used as a size factor: control buttons are 80% of the
		// element height, for example 32 for a 40-tall element.
		double controlButtonsButtonsSize = elementDimension.height*fontSize;
		double indicatorSize = (elementDimension.height*0.38);

		//twee ON vensters
		String fileNameButtonOnOff = getImagesFolder()+sLanguageId+"_"+klok.getID()+"_"+"onoff"+ "_" +dataObj.getDataTypeName() + "."+"png";
		ArrayList<BufferedImage> biArray = new ArrayList<BufferedImage>();
		addImage(klok, biArray, 4,  elementDimension.width, elementDimension.height);
		addImage(klok, biArray, 5, elementDimension.width, elementDimension.height);		
		WriteMultiImage (dataObj, schermID , fileNameButtonOnOff, biArray);

		//twee vensters voor PREV knop
		String fileNameButtonPrev = getImagesFolder()+sLanguageId+"_"+klok.getID()+"_"+"prev"+ "_" +dataObj.getDataTypeName() + "."+"png";
		biArray = new ArrayList<BufferedImage>();
		addImage(klok, biArray, 20,  (int) controlButtonsButtonsSize, (int)controlButtonsButtonsSize);
		addImage(klok, biArray, 21, (int) controlButtonsButtonsSize, (int)controlButtonsButtonsSize);		
		WriteMultiImage (dataObj, schermID , fileNameButtonPrev, biArray);

		//twee vensters voor NEXT knop
		String fileNameButtonNext = getImagesFolder()+sLanguageId+"_"+klok.getID()+"_"+"next"+ "_" +dataObj.getDataTypeName() + "."+"png";
		biArray = new ArrayList<BufferedImage>();
		addImage(klok, biArray, 22,  (int) controlButtonsButtonsSize, (int)controlButtonsButtonsSize);
		addImage(klok, biArray, 23, (int) controlButtonsButtonsSize, (int)controlButtonsButtonsSize);		
		WriteMultiImage (dataObj, schermID , fileNameButtonNext, biArray);

		//twee WASH vensters
		String fileNameButtonWash = getImagesFolder()+sLanguageId+"_"+klok.getID()+"_"+"wash"+ "_" +dataObj.getDataTypeName() + "."+"png";
		biArray = new ArrayList<BufferedImage>();
		addImage(klok, biArray, 26,  elementDimension.width, elementDimension.height);
		addImage(klok, biArray, 27, elementDimension.width, elementDimension.height);		
		WriteMultiImage (dataObj, schermID , fileNameButtonWash, biArray);

		//venster voor wash symbool
		String fileNameButtonWashIcon = getImagesFolder()+sLanguageId+"_"+klok.getID()+"_"+"washicon"+ "_" +dataObj.getDataTypeName() + "."+"png";
		biArray = new ArrayList<BufferedImage>();
		addImage(klok, biArray, 6,  (int) controlButtonsButtonsSize, (int) controlButtonsButtonsSize);
		WriteMultiImage (dataObj, schermID , fileNameButtonWashIcon, biArray);	

		//twee vensters voor ACTIVE indicator
		String fileNameIndicatorActive = getImagesFolder()+sLanguageId+"_"+klok.getID()+"_"+"indgreen"+ "_" +dataObj.getDataTypeName() + "."+"png";
		biArray = new ArrayList<BufferedImage>();		
		addImage(klok, biArray, 13,  (int) indicatorSize, (int) indicatorSize);
		addImage(klok, biArray, 15, (int) indicatorSize, (int) indicatorSize);		
		WriteMultiImage (dataObj, schermID , fileNameIndicatorActive, biArray);

		//Twee vensters voor LEVEL indicator
		String fileNameIndicatorLevel = getImagesFolder()+sLanguageId+"_"+klok.getID()+"_"+"indlevel"+ "_" +dataObj.getDataTypeName() + "."+"png";
		biArray = new ArrayList<BufferedImage>();		
		addImage(klok, biArray, 14,  (int) indicatorSize, (int) indicatorSize);
		addImage(klok, biArray, 15, (int) indicatorSize, (int) indicatorSize);		
		WriteMultiImage (dataObj, schermID , fileNameIndicatorLevel, biArray);

		//2 vensters voor RAIN indicator
		String fileNameIndicatorRain = getImagesFolder()+sLanguageId+"_"+klok.getID()+"_"+"indred"+ "_" +dataObj.getDataTypeName() + "."+"png";
		biArray = new ArrayList<BufferedImage>();
		addImage(klok, biArray, 13,  (int) indicatorSize, (int) indicatorSize);
		addImage(klok, biArray, 14, (int) indicatorSize, (int) indicatorSize);			
		WriteMultiImage (dataObj, schermID , fileNameIndicatorRain, biArray);

		//achtergrond slidercontrol, een venster per iTemp-stand 0..5
		String fileNameSliderBackInterval = getImagesFolder()+sLanguageId+"_"+klok.getID()+"_"+"interval"+ "_" +dataObj.getDataTypeName() + "."+"png";
		biArray = new ArrayList<BufferedImage>();
		for (int i = 0; i < 6; i++) {
			exaltoSlider.iTemp = i;
			// iTemp runs 0 to 5, one frame each at draw mode 51, 90% of the klok width; it keeps
			// the value 5 afterwards.
			addImage(klok, biArray, 51, (int) (klok.getWidth()*(1.0-2.0*0.05)),elementDimension.height);
		}			
		WriteMultiImage (dataObj, schermID , fileNameSliderBackInterval, biArray);
	}

	/** QUICKCONTROL images for HW renderers */
	private void MakeQuickControlImagesTablet(DataObject dataObj, int schermID , KlokDataType klok){

		((QuickControl)klok).iPage = 0;
		// The page index is forced to 0 beforehand, so the background and overlay always come from
		// the first page whatever page was shown.
		String fileNameBack = getImagesFolder()+sLanguageId+"_"+klok.getID()+"_"+"back"+ "_" +dataObj.getDataTypeName() + "."+"png";
		klok.DoUpdateForDataserverRender(KlokDataType.DRAWMODE_BACKGROUND);
		WriteImage (dataObj, schermID , fileNameBack, klok.getImage());

		String fileNameOverlay = getImagesFolder()+sLanguageId+"_"+klok.getID()+"_"+"overlay"+ "_" +dataObj.getDataTypeName() + "."+"png";
		// The overlay is the full draw mode 2 image, written without cropping.
		klok.DoUpdateForDataserverRender(2);	//TODO check is 2 voldoende?
		WriteImage (dataObj, schermID , fileNameOverlay, klok.getImage());

		//boven- en onderrand afgerond op veelvouden van 8 pixels
		double top = Math.max(1,(int)((QuickControl.factorTop*klok.getWidth()+0.5)/8.0))*8.0;
		// Math.max(1, ...) keeps each band at least 8 pixels. If factor times width is 30, then
		// (30 + 0.5) / 8 = 3.81, truncated to 3, gives 24.
		double bot = Math.max(1,(int)((QuickControl.factorBot*klok.getWidth()+0.5)/8.0))*8.0;
		// Body height is what remains between the bands. A 480-tall klok with bands of 24 and 40
		// leaves 416.
		double hBody = klok.getHeight()-top-bot;

		//Drie Alarm vensters, normaal, selected, active
		double buttonUwdateS = bot*0.95;
		// The round buttons are 95% of the bottom band, so a 40-pixel band gives 38-pixel icons.
		String fileNameAlarm = getImagesFolder()+sLanguageId+"_"+klok.getID()+"_"+"alarm"+ "_" +dataObj.getDataTypeName() + "."+"png";
		ArrayList<BufferedImage> biArray = new ArrayList<BufferedImage>();
		
		// The three frames use the same icon and differ only in the boolean flags and the red
		// color argument, stacked in this order.
		biArray.add(KlokkenBuffer.getInstance().getButtonKlokIcon("quick/alarm.png",(int)buttonUwdateS, (int)buttonUwdateS, false, null, null, false));
		biArray.add(KlokkenBuffer.getInstance().getButtonKlokIcon("quick/alarm.png",(int)buttonUwdateS, (int)buttonUwdateS, true, null, Color.RED, true));		
		biArray.add(KlokkenBuffer.getInstance().getButtonKlokIcon("quick/alarm.png",(int)buttonUwdateS, (int)buttonUwdateS, true, null, null, true));
		
		WriteMultiImage (dataObj, schermID , fileNameAlarm, biArray);

		for (int i =0; i < biArray.size(); i++) {
			biArray.get(i).flush();
		}
		biArray.clear();

		String fileNameSettings = getImagesFolder()+sLanguageId+"_"+klok.getID()+"_"+"settings"+ "_" +dataObj.getDataTypeName() + "."+"png";
		biArray = new ArrayList<BufferedImage>();
		// Settings and info strips each stack an unflagged frame over a flagged one, at the same
		// size as the alarm frames.
		biArray.add(KlokkenBuffer.getInstance().getButtonKlokIcon("quick/settings.png",(int)buttonUwdateS, (int)buttonUwdateS, false, null, null, false));
		biArray.add(KlokkenBuffer.getInstance().getButtonKlokIcon("quick/settings.png",(int)buttonUwdateS, (int)buttonUwdateS, true, null, null, true));

		WriteMultiImage (dataObj, schermID , fileNameSettings, biArray);
		for (int i =0; i < biArray.size(); i++) {
			biArray.get(i).flush();
		}
		biArray.clear();

		//Twee Info vensters normaal, active
		String fileNameInfo = getImagesFolder()+sLanguageId+"_"+klok.getID()+"_"+"info"+ "_" +dataObj.getDataTypeName() + "."+"png";
		biArray = new ArrayList<BufferedImage>();
		biArray.add(KlokkenBuffer.getInstance().getButtonKlokIcon("quick/info.png",(int)buttonUwdateS, (int)buttonUwdateS, false, null, null, false));
		biArray.add(KlokkenBuffer.getInstance().getButtonKlokIcon("quick/info.png",(int)buttonUwdateS, (int)buttonUwdateS, true, null, null, true));
		WriteMultiImage (dataObj, schermID , fileNameInfo, biArray);
		for (int i =0; i < biArray.size(); i++) {
			biArray.get(i).flush();
		}
		biArray.clear();

		//Twee ON vensters, aan uit
		final double factorOnoff = 1.0/5;
		// The power buttons are a fifth of the body height: a 416-pixel body gives 83.
		int buttonPowerS = (int)(hBody*factorOnoff);
		String fileNameButtonOnOff = getImagesFolder()+sLanguageId+"_"+klok.getID()+"_"+"onoff"+ "_" +dataObj.getDataTypeName() + "."+"png";
		biArray = new ArrayList<BufferedImage>();			
		// isAlternativeMethod picks the _alt icon files for both power frames and both stabilize
		// frames below.
		biArray.add(KlokkenBuffer.getInstance().getButtonKlokIcon(klok.isAlternativeMethod() ? "quick/power-off_alt.png" : "quick/power-off.png",buttonPowerS,buttonPowerS,false,null,null, false));
		biArray.add(KlokkenBuffer.getInstance().getButtonKlokIcon(klok.isAlternativeMethod() ? "quick/power-on_alt.png" : "quick/power-on.png",buttonPowerS,buttonPowerS,false,null,null, false));
		WriteMultiImage (dataObj, schermID , fileNameButtonOnOff, biArray);

		for (int i =0; i < biArray.size(); i++) {
			biArray.get(i).flush();
		}
		biArray.clear();			

		//Twee stabilize vensters, losgelaten en ingedrukt
		int buttonStabilizeW = (int)(hBody*0.36);
		// The stabilize frames are 36% by 24% of the body height, not of the width: a 416 body
		// gives 149 by 99.
		int buttonStabilizeH = (int)(hBody*0.24);
		String fileNameStabship = getImagesFolder()+sLanguageId+"_"+klok.getID()+"_"+"stabilize"+ "_" +dataObj.getDataTypeName() + "."+"png";
		biArray = new ArrayList<BufferedImage>();
		
		biArray.add(KlokkenBuffer.getInstance().getButtonKlokIcon(klok.isAlternativeMethod() ? "quick/button_lock_released_alt.png" : "quick/button_lock_released.png",buttonStabilizeW,buttonStabilizeH,false,null,null, false));
		biArray.add(KlokkenBuffer.getInstance().getButtonKlokIcon(klok.isAlternativeMethod() ? "quick/button_lock_pressed_alt.png" : "quick/button_lock_pressed.png",buttonStabilizeW,buttonStabilizeH,true,null,null, false));
		WriteMultiImage (dataObj, schermID , fileNameStabship, biArray);
		for (int i =0; i < biArray.size(); i++) {
			biArray.get(i).flush();
		}
		biArray.clear();
	}
	
	/** SMARTGYRO control images for HW renderers */
	private void MakeSmartGyroControlImagesTablet(DataObject dataObj, int schermID , KlokDataType klok){
		
		((SmartgyroControl)klok).iPage = 0;
		// Follows the quick control maker step for step. It uses its own icon folder and band
		// factors, never uses _alt icons, and adds lock and speed strips.
		String fileNameBack = getImagesFolder()+sLanguageId+"_"+klok.getID()+"_"+"back"+ "_" +dataObj.getDataTypeName() + "."+"png";
		klok.DoUpdateForDataserverRender(KlokDataType.DRAWMODE_BACKGROUND);
		WriteImage (dataObj, schermID , fileNameBack, klok.getImage());

		String fileNameOverlay = getImagesFolder()+sLanguageId+"_"+klok.getID()+"_"+"overlay"+ "_" +dataObj.getDataTypeName() + "."+"png";
		klok.DoUpdateForDataserverRender(2);	//TODO check is 2 voldoende?
		WriteImage (dataObj, schermID , fileNameOverlay, klok.getImage());

		//boven- en onderrand afgerond op veelvouden van 8 pixels
		double top = Math.max(1,(int)((SmartgyroControl.factorTop*klok.getWidth()+0.5)/8.0))*8.0;
		// The bands are computed as in the quick control maker, each at least 8 pixels, and the
		// body is the height left between them.
		double bot = Math.max(1,(int)((SmartgyroControl.factorBot*klok.getWidth()+0.5)/8.0))*8.0;
		double hBody = klok.getHeight()-top-bot;

		//Drie Alarm vensters, normaal, selected, active
		double buttonUwdateS = bot*0.95;
		String fileNameAlarm = getImagesFolder()+sLanguageId+"_"+klok.getID()+"_"+"alarm"+ "_" +dataObj.getDataTypeName() + "."+"png";
		ArrayList<BufferedImage> biArray = new ArrayList<BufferedImage>();
		
		// Three alarm frames, plain over red-tinted over flagged, at 95% of the bottom band.
		biArray.add(KlokkenBuffer.getInstance().getButtonKlokIcon("smartgyro/alarm.png",(int)buttonUwdateS, (int)buttonUwdateS, false, null, null, false));
		biArray.add(KlokkenBuffer.getInstance().getButtonKlokIcon("smartgyro/alarm.png",(int)buttonUwdateS, (int)buttonUwdateS, true, null, Color.RED, true));		
		biArray.add(KlokkenBuffer.getInstance().getButtonKlokIcon("smartgyro/alarm.png",(int)buttonUwdateS, (int)buttonUwdateS, true, null, null, true));
		
		WriteMultiImage (dataObj, schermID , fileNameAlarm, biArray);
		for (int i =0; i < biArray.size(); i++) {
			biArray.get(i).flush();
		}
		biArray.clear();

		String fileNameSettings = getImagesFolder()+sLanguageId+"_"+klok.getID()+"_"+"settings"+ "_" +dataObj.getDataTypeName() + "."+"png";
		biArray = new ArrayList<BufferedImage>();
		
		biArray.add(KlokkenBuffer.getInstance().getButtonKlokIcon("smartgyro/settings.png",(int)buttonUwdateS, (int)buttonUwdateS, false, null, null, false));
		biArray.add(KlokkenBuffer.getInstance().getButtonKlokIcon("smartgyro/settings.png",(int)buttonUwdateS, (int)buttonUwdateS, true, null, null, true));
		WriteMultiImage (dataObj, schermID , fileNameSettings, biArray);
		for (int i =0; i < biArray.size(); i++) {
			biArray.get(i).flush();
		}
		biArray.clear();

		//Twee Info vensters normaal, active
		String fileNameInfo = getImagesFolder()+sLanguageId+"_"+klok.getID()+"_"+"info"+ "_" +dataObj.getDataTypeName() + "."+"png";
		biArray = new ArrayList<BufferedImage>();
		
		biArray.add(KlokkenBuffer.getInstance().getButtonKlokIcon("smartgyro/info.png",(int)buttonUwdateS, (int)buttonUwdateS, false, null, null, false));
		biArray.add(KlokkenBuffer.getInstance().getButtonKlokIcon("smartgyro/info.png",(int)buttonUwdateS, (int)buttonUwdateS, true, null, null, true));
		WriteMultiImage (dataObj, schermID , fileNameInfo, biArray);
		for (int i =0; i < biArray.size(); i++) {
			biArray.get(i).flush();
		}
		biArray.clear();

		//Twee ON vensters, aan uit
		final double factorOnoff = 1.0/5;
		// Power, lock and speed strips each use a fifth of the body height, off frame over on
		// frame.
		int buttonPowerS = (int)(hBody*factorOnoff);
		String fileNameButtonOnOff = getImagesFolder()+sLanguageId+"_"+klok.getID()+"_"+"onoff"+ "_" +dataObj.getDataTypeName() + "."+"png";
		biArray = new ArrayList<BufferedImage>();
		
		biArray.add(KlokkenBuffer.getInstance().getButtonKlokIcon("smartgyro/power-off.png",buttonPowerS,buttonPowerS,false,null,null, false));
		biArray.add(KlokkenBuffer.getInstance().getButtonKlokIcon("smartgyro/power-on.png",buttonPowerS,buttonPowerS,false,null,null, false));
		WriteMultiImage (dataObj, schermID , fileNameButtonOnOff, biArray);
		for (int i =0; i < biArray.size(); i++) {
			biArray.get(i).flush();
		}
		biArray.clear();
		
		///////////////////////////////////////lock aan uit knoppen///////////////////////
		final double factorLockButton = 1.0/5;
		int buttonLockS = (int)(hBody*factorLockButton);
		String fileNameButtonLockOnOff = getImagesFolder()+sLanguageId+"_"+klok.getID()+"_"+"lock"+ "_" +dataObj.getDataTypeName() + "."+"png";
		biArray = new ArrayList<BufferedImage>();
		
		biArray.add(KlokkenBuffer.getInstance().getButtonKlokIcon("smartgyro/lock-off.png",buttonLockS,buttonLockS,false,null,null, false));
		biArray.add(KlokkenBuffer.getInstance().getButtonKlokIcon("smartgyro/lock-on.png",buttonLockS,buttonLockS,false,null,null, false));
		WriteMultiImage (dataObj, schermID , fileNameButtonLockOnOff, biArray);
		for (int i =0; i < biArray.size(); i++) {
			biArray.get(i).flush();
		}
		biArray.clear();
		
		///////////////////////////////////////speedButton aan uit knoppen///////////////////////
		final double factorSpeedButton = 1.0/5;
		int buttonSpeedS = (int)(hBody*factorSpeedButton);
		String fileNameButtonSpeedOnOff = getImagesFolder()+sLanguageId+"_"+klok.getID()+"_"+"speed"+ "_" +dataObj.getDataTypeName() + "."+"png";
		biArray = new ArrayList<BufferedImage>();
		
		biArray.add(KlokkenBuffer.getInstance().getButtonKlokIcon("smartgyro/speed-off.png",buttonSpeedS,buttonSpeedS,false,null,null, false));
		biArray.add(KlokkenBuffer.getInstance().getButtonKlokIcon("smartgyro/speed-on.png",buttonSpeedS,buttonSpeedS,false,null,null, false));
		WriteMultiImage (dataObj, schermID , fileNameButtonSpeedOnOff, biArray);
		for (int i =0; i < biArray.size(); i++) {
			biArray.get(i).flush();
		}
		biArray.clear();

		//Twee stabilize vensters, losgelaten en ingedrukt
		int buttonStabilizeW = (int)(hBody*0.36);
		// The stabilize pair is 36% by 24% of the body height, released frame over pressed frame.
		int buttonStabilizeH = (int)(hBody*0.24);
		String fileNameStabship = getImagesFolder()+sLanguageId+"_"+klok.getID()+"_"+"stabilize"+ "_" +dataObj.getDataTypeName() + "."+"png";
		biArray = new ArrayList<BufferedImage>();
		
		biArray.add(KlokkenBuffer.getInstance().getButtonKlokIcon("smartgyro/button_lock_released.png",buttonStabilizeW,buttonStabilizeH,false,null,null, false));
		biArray.add(KlokkenBuffer.getInstance().getButtonKlokIcon("smartgyro/button_lock_pressed.png",buttonStabilizeW,buttonStabilizeH,true,null,null, false));
		WriteMultiImage (dataObj, schermID , fileNameStabship, biArray);
		for (int i =0; i < biArray.size(); i++) {
			biArray.get(i).flush();
		}
		biArray.clear();
		
	}

/*
 * Rendert de achtergrond-, overlay- en button images van bepaalde klokken
 * en schrijft ze naar de images folder.
 */
	
	/**
	 * Maakt buttons images voor een ais control.
	 * 
	 * De volgende images worden gemaakt:
	 * - <taal>_<ID>_back_<datatype>.png (achtergrond)
	 * - <taal>_<ID>_buttonback_<datatype>.png (button achtergrond)
	 * - <taal>_<ID>_icons_<datatype>.png (icon-empty.png en de ais status iconen)
	 * @param dataObj
	 * @param schermID
	 * @param klok
	 */
	private void MakeAisControlImagesTablet(DataObject dataObj, int schermID, KlokDataType klok)
	{
		// Writes the background, a button background at draw mode 52, and one strip of seventeen
		// status icons tinted with the skin's pressed-menu color.
		String fileNameBack;
	
		// achtergrond
		fileNameBack = getImagesFolder() + sLanguageId + "_" + klok.getID() + "_" + "back_" + dataObj.getDataTypeName() + "." + "png";
		klok.DoUpdateForDataserverRender(KlokDataType.DRAWMODE_BACKGROUND);
		WriteImage(dataObj, schermID, fileNameBack, klok.getImage());
		
		fileNameBack = getImagesFolder() + sLanguageId + "_" + klok.getID() + "_" + "buttonback_" + dataObj.getDataTypeName() + "." + "png";
		klok.DoUpdateForDataserverRender(52);
		WriteImage(dataObj, schermID, fileNameBack, klok.getImage());
		
		// The icon side is 13.5% of the klok height: a height of 400 gives 54.
		int buttonPowerS = (int) (0.135 * klok.getHeight());
		
		String fileNameIcons = getImagesFolder() + sLanguageId + "_" + klok.getID() + "_" + "icons_" + dataObj.getDataTypeName() + "." + "png";
		ArrayList<BufferedImage> biArray = new ArrayList<>();
		// Frame 0 is the empty icon, and frames 1 to 16 follow in the listed order. The repeated
		// reserved icons hold their slots, so the icons after them keep fixed positions in the
		// strip.
		biArray.add(KlokkenBuffer.getInstance().getButtonKlokIcon("icon-empty.png", 				buttonPowerS, buttonPowerS, false, KlokDataType.skinDrawFunctions.skinColors.colorMenuFrontPressed1, null, true));
		biArray.add(KlokkenBuffer.getInstance().getButtonKlokIcon("ais/underway_using_engine.png", 	buttonPowerS, buttonPowerS, false, KlokDataType.skinDrawFunctions.skinColors.colorMenuFrontPressed1, null, true));
		biArray.add(KlokkenBuffer.getInstance().getButtonKlokIcon("ais/at_anchor.png", 				buttonPowerS, buttonPowerS, false, KlokDataType.skinDrawFunctions.skinColors.colorMenuFrontPressed1, null, true));
		biArray.add(KlokkenBuffer.getInstance().getButtonKlokIcon("ais/not_under_command.png", 		buttonPowerS, buttonPowerS, false, KlokDataType.skinDrawFunctions.skinColors.colorMenuFrontPressed1, null, true));
		biArray.add(KlokkenBuffer.getInstance().getButtonKlokIcon("ais/restricted_maneuverability.png", buttonPowerS, buttonPowerS, false, KlokDataType.skinDrawFunctions.skinColors.colorMenuFrontPressed1, null, true));
		biArray.add(KlokkenBuffer.getInstance().getButtonKlokIcon("ais/constrained_by_her_draught.png", buttonPowerS, buttonPowerS, false, KlokDataType.skinDrawFunctions.skinColors.colorMenuFrontPressed1, null, true));
		biArray.add(KlokkenBuffer.getInstance().getButtonKlokIcon("ais/moored.png", 					buttonPowerS, buttonPowerS, false, KlokDataType.skinDrawFunctions.skinColors.colorMenuFrontPressed1, null, true));
		biArray.add(KlokkenBuffer.getInstance().getButtonKlokIcon("ais/aground.png", 					buttonPowerS, buttonPowerS, false, KlokDataType.skinDrawFunctions.skinColors.colorMenuFrontPressed1, null, true));
		biArray.add(KlokkenBuffer.getInstance().getButtonKlokIcon("ais/engaged_in_fishing.png", 		buttonPowerS, buttonPowerS, false, KlokDataType.skinDrawFunctions.skinColors.colorMenuFrontPressed1, null, true));
		biArray.add(KlokkenBuffer.getInstance().getButtonKlokIcon("ais/underway_sailing.png", 		buttonPowerS, buttonPowerS, false, KlokDataType.skinDrawFunctions.skinColors.colorMenuFrontPressed1, null, true));
		biArray.add(KlokkenBuffer.getInstance().getButtonKlokIcon("ais/reserved.png", 				buttonPowerS, buttonPowerS, false, KlokDataType.skinDrawFunctions.skinColors.colorMenuFrontPressed1, null, true));
		biArray.add(KlokkenBuffer.getInstance().getButtonKlokIcon("ais/reserved.png", 				buttonPowerS, buttonPowerS, false, KlokDataType.skinDrawFunctions.skinColors.colorMenuFrontPressed1, null, true));
		biArray.add(KlokkenBuffer.getInstance().getButtonKlokIcon("ais/towing_astern.png", 			buttonPowerS, buttonPowerS, false, KlokDataType.skinDrawFunctions.skinColors.colorMenuFrontPressed1, null, true));
		biArray.add(KlokkenBuffer.getInstance().getButtonKlokIcon("ais/pusing_or_towing_alongside.png", buttonPowerS, buttonPowerS, false, KlokDataType.skinDrawFunctions.skinColors.colorMenuFrontPressed1, null, true));
		biArray.add(KlokkenBuffer.getInstance().getButtonKlokIcon("ais/reserved.png", 				buttonPowerS, buttonPowerS, false, KlokDataType.skinDrawFunctions.skinColors.colorMenuFrontPressed1, null, true));
		biArray.add(KlokkenBuffer.getInstance().getButtonKlokIcon("ais/reserved.png", 				buttonPowerS, buttonPowerS, false, KlokDataType.skinDrawFunctions.skinColors.colorMenuFrontPressed1, null, true));
		biArray.add(KlokkenBuffer.getInstance().getButtonKlokIcon("ais/not_defined.png", 			buttonPowerS, buttonPowerS, false, KlokDataType.skinDrawFunctions.skinColors.colorMenuFrontPressed1, null, true));
		WriteMultiImage(dataObj, schermID, fileNameIcons, biArray);
		for (int i = 0; i < biArray.size(); i++)
		{
			biArray.get(i).flush();
		}
		biArray.clear();
	}
	
	/**
	 * Maakt buttons images voor een seakeeper control.
	 * 
	 * De volgende buttons worden gemaakt:
	 * - alarm, settings en info
	 * - on/off (powerbutton)
	 * - battery_$0.png
	 * - stabilise knop en voortgang
	 * - RDI, RPM en ontgrendel schakelaar
	 * 
	 * - de details worden getekend in de <taal>_<ID>_overlay_<datatype>.png
	 * @param dataObj
	 * @param schermID
	 * @param klok
	 */
	private void MakeSeakeeperControlImagesTablet(DataObject dataObj, int schermID, KlokDataType klok)
	{
		// altijd vanaf de eerste pagina renderen
		((SeakeeperControl) klok).iPage = 0;
		
		// achtergrond overlay
		String fileNameBack;
		// Writes the background and the draw mode 2 overlay, both from page 0, which is set just
		// above.
		fileNameBack = getImagesFolder() + sLanguageId + "_" + klok.getID() + "_" + "back_" + dataObj.getDataTypeName() + "." + "png";
		klok.DoUpdateForDataserverRender(KlokDataType.DRAWMODE_BACKGROUND);
		WriteImage(dataObj, schermID, fileNameBack, klok.getImage());
		
		String fileNameOverlay;
		fileNameOverlay = getImagesFolder() + sLanguageId + "_" + klok.getID() + "_" + "overlay_" + dataObj.getDataTypeName() + "." + "png";
		klok.DoUpdateForDataserverRender(2);
		WriteImage(dataObj, schermID, fileNameOverlay, klok.getImage());
		
		// button images; hoogte van boven- en onderbalk, afgerond op een veelvoud van 8
		double hTop = Math.max(1, (int)((0.09375 * klok.getWidth()  + 0.5) / 8.0)) * 8.0;
		// For a 320-wide klok, 0.09375 × 320 = 30 gives a top band of 24, and 0.125 × 320 = 40
		// gives a bottom band of 40. A 480-tall klok then has a 416 body.
		double hBottom = Math.max(1, (int)((0.125 * klok.getWidth()  + 0.5) / 8.0)) * 8.0;
		double hBody = (klok.getHeight() - hTop - hBottom);
		double wBody = klok.getWidth();
		
		// 95% of the bottom band: a 40-pixel band gives 38-pixel alarm, settings and info icons.
		int buttonSize = (int) (0.95 * hBottom);
		String fileNameAlarm = getImagesFolder() + sLanguageId + "_" + klok.getID() + "_" + "alarm_" + dataObj.getDataTypeName() + "." + "png";
		// make buttons
		ArrayList<BufferedImage> biArray = new ArrayList<>();
		biArray.add(KlokkenBuffer.getInstance().getButtonKlokIcon("seakeeper/alarm.png", buttonSize, buttonSize, false, null, null, false));
		// Four alarm frames from one icon: plain, orange-tinted, red-tinted, and flagged without a
		// color, stacked in that order.
		biArray.add(KlokkenBuffer.getInstance().getButtonKlokIcon("seakeeper/alarm.png", buttonSize, buttonSize, true, null, Color.ORANGE, true));
		biArray.add(KlokkenBuffer.getInstance().getButtonKlokIcon("seakeeper/alarm.png", buttonSize, buttonSize, true, null, Color.RED, true));
		biArray.add(KlokkenBuffer.getInstance().getButtonKlokIcon("seakeeper/alarm.png", buttonSize, buttonSize, true, null, null, true));
		WriteMultiImage(dataObj, schermID, fileNameAlarm, biArray);
		for (int i = 0; i < biArray.size(); i++)
		{
			biArray.get(i).flush();
		}
		biArray.clear();
		
		String fileNameSettings = getImagesFolder() + sLanguageId + "_" + klok.getID() + "_" + "settings_" + dataObj.getDataTypeName() + "." + "png";
		biArray = new ArrayList<>();
		biArray.add(KlokkenBuffer.getInstance().getButtonKlokIcon("seakeeper/project-SK-settings.png", buttonSize, buttonSize, false, null, null, false));
		biArray.add(KlokkenBuffer.getInstance().getButtonKlokIcon("seakeeper/project-SK-settings.png", buttonSize, buttonSize, true, null, null, true));
		WriteMultiImage(dataObj, schermID, fileNameSettings, biArray);
		for (int i = 0; i < biArray.size(); i++)
		{
			biArray.get(i).flush();
		}
		biArray.clear();
		
		String fileNameInfo = getImagesFolder() + sLanguageId + "_" + klok.getID() + "_" + "info_" + dataObj.getDataTypeName() + "." + "png";
		biArray = new ArrayList<>();
		biArray.add(KlokkenBuffer.getInstance().getButtonKlokIcon("seakeeper/info.png", buttonSize, buttonSize, false, null, null, false));
		biArray.add(KlokkenBuffer.getInstance().getButtonKlokIcon("seakeeper/info.png", buttonSize, buttonSize, true, null, null, true));
		WriteMultiImage(dataObj, schermID, fileNameInfo, biArray);
		for (int i = 0; i < biArray.size(); i++)
		{
			biArray.get(i).flush();
		}
		biArray.clear();
		
		// Power icons are a fifth of the body height, for example 83 for a 416 body.
		int buttonPowerS = (int) (0.2 * hBody);
		
		// On/off images
		String fileNameButtonOnOff = getImagesFolder() + sLanguageId + "_" + klok.getID() + "_" + "onoff_" + dataObj.getDataTypeName() + "." + "png";
		biArray = new ArrayList<>();
		biArray.add(KlokkenBuffer.getInstance().getButtonKlokIcon("seakeeper/power-off.png", buttonPowerS, buttonPowerS, false, null, null, false));
		biArray.add(KlokkenBuffer.getInstance().getButtonKlokIcon("seakeeper/power-on.png", buttonPowerS, buttonPowerS, false, null, null, false));
		WriteMultiImage(dataObj, schermID, fileNameButtonOnOff, biArray);
		for (int i = 0; i < biArray.size(); i++)
		{
			biArray.get(i).flush();
		}
		biArray.clear();
		
		// battery images
		int buttonBatteryS = (int) (0.2 * hBody);
		String fileNameBattery = getImagesFolder() + sLanguageId + "_" + klok.getID() + "_" + "battery_" + dataObj.getDataTypeName() + "." + "png";
		biArray = new ArrayList<>();
		for (int i = 0; i < 5; i++)
		{
			// Frames battery_0 to battery_4 are stacked in index order, so frame k is the icon
			// numbered k.
			biArray.add(KlokkenBuffer.getInstance().getButtonKlokIcon("seakeeper/battery_"+i+".png", buttonBatteryS, buttonBatteryS, false, null, null, false));
		}
		WriteMultiImage(dataObj, schermID, fileNameBattery, biArray);
		for (int i = 0; i < biArray.size(); i++)
		{
			biArray.get(i).flush();
		}
		biArray.clear();
		
		// stabilise knop images
		int buttonStabilizeSize = (int) (0.3 * hBody);
		String fileNameStabship = getImagesFolder() + sLanguageId + "_" + klok.getID() + "_" + "stabilize_" + dataObj.getDataTypeName() + "." + "png";
		biArray = new ArrayList<>();
		biArray.add(KlokkenBuffer.getInstance().getButtonKlokIcon("seakeeper/project-SK-Stabilise.png", buttonStabilizeSize, buttonStabilizeSize, false, null, null, false));
		biArray.add(KlokkenBuffer.getInstance().getButtonKlokIcon("seakeeper/project-SK-Stabilise.png", buttonStabilizeSize, buttonStabilizeSize, true, null, SeakeeperControl.COLOR_SEAKEEPER, true));
		WriteMultiImage(dataObj, schermID, fileNameStabship, biArray);
		for (int i = 0; i < biArray.size(); i++)
		{
			biArray.get(i).flush();
		}
		biArray.clear();
		
		// stabilise voortgang images
		String fileNameStabilise = getImagesFolder() + sLanguageId + "_" + klok.getID() + "_" + "progress_" + dataObj.getDataTypeName() + "." + "png";
		biArray = new ArrayList<>();
		// Thirteen frames: eleven colored steps from 0 to 100 in tens, then an uncolored 100 frame
		// and finally the na frame, in that stacking order.
		biArray.add(KlokkenBuffer.getInstance().getButtonKlokIcon("seakeeper/project-SK-Stabilise-0.png", buttonStabilizeSize, buttonStabilizeSize, true, null, SeakeeperControl.COLOR_SEAKEEPER, true));
		biArray.add(KlokkenBuffer.getInstance().getButtonKlokIcon("seakeeper/project-SK-Stabilise-10.png", buttonStabilizeSize, buttonStabilizeSize, true, null, SeakeeperControl.COLOR_SEAKEEPER, true));
		biArray.add(KlokkenBuffer.getInstance().getButtonKlokIcon("seakeeper/project-SK-Stabilise-20.png", buttonStabilizeSize, buttonStabilizeSize, true, null, SeakeeperControl.COLOR_SEAKEEPER, true));
		biArray.add(KlokkenBuffer.getInstance().getButtonKlokIcon("seakeeper/project-SK-Stabilise-30.png", buttonStabilizeSize, buttonStabilizeSize, true, null, SeakeeperControl.COLOR_SEAKEEPER, true));
		biArray.add(KlokkenBuffer.getInstance().getButtonKlokIcon("seakeeper/project-SK-Stabilise-40.png", buttonStabilizeSize, buttonStabilizeSize, true, null, SeakeeperControl.COLOR_SEAKEEPER, true));
		biArray.add(KlokkenBuffer.getInstance().getButtonKlokIcon("seakeeper/project-SK-Stabilise-50.png", buttonStabilizeSize, buttonStabilizeSize, true, null, SeakeeperControl.COLOR_SEAKEEPER, true));
		biArray.add(KlokkenBuffer.getInstance().getButtonKlokIcon("seakeeper/project-SK-Stabilise-60.png", buttonStabilizeSize, buttonStabilizeSize, true, null, SeakeeperControl.COLOR_SEAKEEPER, true));
		biArray.add(KlokkenBuffer.getInstance().getButtonKlokIcon("seakeeper/project-SK-Stabilise-70.png", buttonStabilizeSize, buttonStabilizeSize, true, null, SeakeeperControl.COLOR_SEAKEEPER, true));
		biArray.add(KlokkenBuffer.getInstance().getButtonKlokIcon("seakeeper/project-SK-Stabilise-80.png", buttonStabilizeSize, buttonStabilizeSize, true, null, SeakeeperControl.COLOR_SEAKEEPER, true));
		biArray.add(KlokkenBuffer.getInstance().getButtonKlokIcon("seakeeper/project-SK-Stabilise-90.png", buttonStabilizeSize, buttonStabilizeSize, true, null, SeakeeperControl.COLOR_SEAKEEPER, true));
		biArray.add(KlokkenBuffer.getInstance().getButtonKlokIcon("seakeeper/project-SK-Stabilise-100.png", buttonStabilizeSize, buttonStabilizeSize, true, null, SeakeeperControl.COLOR_SEAKEEPER, true));
		biArray.add(KlokkenBuffer.getInstance().getButtonKlokIcon("seakeeper/project-SK-Stabilise-100.png", buttonStabilizeSize, buttonStabilizeSize, false, null, null, false));
		biArray.add(KlokkenBuffer.getInstance().getButtonKlokIcon("seakeeper/project-SK-Stabilise-na.png", buttonStabilizeSize, buttonStabilizeSize, false, null, null, false));
		WriteMultiImage(dataObj, schermID, fileNameStabilise, biArray);
		for (int i = 0; i < biArray.size(); i++)
		{
			biArray.get(i).flush();
		}
		biArray.clear();
		
		// RDI en RPM knopjes
		int wButton = (int) (0.3 * wBody);
		// The RDI and RPM buttons are 30% of the body width by 25% of its height: 96 by 104 for a
		// 320 by 416 body.
		int hButton = (int) (0.25 * hBody);
		String fileNameRDI = getImagesFolder() + sLanguageId + "_" + klok.getID() + "_" + "rdi_" + dataObj.getDataTypeName() + "." + "png";
		biArray = new ArrayList<>();
		biArray.add(KlokkenBuffer.getInstance().getButtonKlokIcon("seakeeper/settings_btn_rdi_0.png", wButton, hButton, false, null, null, false));
		biArray.add(KlokkenBuffer.getInstance().getButtonKlokIcon("seakeeper/settings_btn_rdi_1.png", wButton, hButton, false, null, null, false));
		WriteMultiImage(dataObj, schermID, fileNameRDI, biArray);
		for (int i = 0; i < biArray.size(); i++)
		{
			biArray.get(i).flush();
		}
		biArray.clear();
		
		String fileNameRPM = getImagesFolder() + sLanguageId + "_" + klok.getID() + "_" + "rpm_" + dataObj.getDataTypeName() + "." + "png";
		biArray = new ArrayList<>();
		biArray.add(KlokkenBuffer.getInstance().getButtonKlokIcon("seakeeper/settings_btn_rpm_released.png", wButton, hButton, false, null, null, false));
		biArray.add(KlokkenBuffer.getInstance().getButtonKlokIcon("seakeeper/settings_btn_rpm_pressed.png", wButton, hButton, false, null, null, false));
		WriteMultiImage(dataObj, schermID, fileNameRPM, biArray);
		for (int i = 0; i < biArray.size(); i++)
		{
			biArray.get(i).flush();
		}
		biArray.clear();
		
		// ontgrendel schakelaar
		String fileNameUnlock = getImagesFolder() + sLanguageId + "_" + klok.getID() + "_" + "unlock_" + dataObj.getDataTypeName() + "." + "png";
		
		biArray = new ArrayList<>();
		// The unlock switch is sized from the whole klok, not the body: 30% of the width by 10% of
		// the height.
		biArray.add(KlokkenBuffer.getInstance().getButtonKlokIcon("yc-2021-dark-switch-lock-off.png", (int)(0.3*klok.getWidth()), (int)(0.1*klok.getHeight()), false, null, null, false));
		biArray.add(KlokkenBuffer.getInstance().getButtonKlokIcon("yc-2021-dark-switch-lock-on.png", (int)(0.3*klok.getWidth()), (int)(0.1*klok.getHeight()), false, null, null, false));
		WriteMultiImage(dataObj, schermID, fileNameUnlock, biArray);
		for (int i = 0; i < biArray.size(); i++)
		{
			biArray.get(i).flush();
		}
		biArray.clear();
	}
	
	// Maakt de achtergrond image voor de waterjets klok
	private void MakeDoenWaterjetsImages(DataObject dataObj, int schermID, KlokDataType klok)
	{
		String fileNameBack;
		
		((KlokDataTypeDoenWaterjets) klok).iPage = 0;
		
		// The page index is reset to 0 first, so the background always shows the first page.
		fileNameBack = getImagesFolder() + sLanguageId + "_" + klok.getID() + "_" + "back_" + dataObj.getDataTypeName() + "." + "png";
		klok.DoUpdateForDataserverRender(KlokDataType.DRAWMODE_BACKGROUND);
		WriteImage(dataObj, schermID, fileNameBack, klok.getImage());
	}



	private void MakeMagnusMasterControlImagesTablet(DataObject dataObj, int schermID, KlokDataType klok)
	{
		((KlokDataTypeMagnusMaster)klok).iPage = 0;

		// Writes the background and overlay from page 0, four speed crops, a rotor icon and nine
		// button strips. All crop sizes use the klok's own factors times its width.
		String fileNameBack = getImagesFolder() + sLanguageId + "_" + klok.getID() + "_back_" + dataObj.getDataTypeName() + "." + "png";
		klok.DoUpdateForDataserverRender(KlokDataType.DRAWMODE_BACKGROUND);
		WriteImage( dataObj, schermID, fileNameBack, klok.getImage() );

		String fileNameOverlay = getImagesFolder() + sLanguageId + "_" + klok.getID() + "_overlay_" + dataObj.getDataTypeName() + "." + "png";
		klok.DoUpdateForDataserverRender(2);
		WriteImage( dataObj, schermID, fileNameOverlay, klok.getImage() );

		// Unlike the other band calculations there is no minimum of one here, so a small width can
		// round a band down to 0.
		double top = ((int)( (((KlokDataTypeMagnusMaster)klok).factorTop*klok.getWidth() + 0.5)/8.0))*8.0;
		double bot = ((int)( (((KlokDataTypeMagnusMaster)klok).factorBot*klok.getWidth() + 0.5)/8.0))*8.0;
		// Both sizes scale with the width. Factors of 0.3 and 0.2 on a 320-wide klok would give a
		// 96-wide speed crop and a 64-pixel rotor.
		double wSpeed = ((KlokDataTypeMagnusMaster)klok).factorSpeed*klok.getWidth();
		double sRotor = ((KlokDataTypeMagnusMaster)klok).factorRotor*klok.getWidth();

		String fileNameSpeedPSGray = getImagesFolder() + sLanguageId + "_" + klok.getID() + "_sppsgray_" + dataObj.getDataTypeName() + "." + "png";
		klok.DoUpdateForDataserverRender(13);
		// The four speed crops start at y = top, below the top band. Draw modes 13 to 16 go to the
		// port and starboard gray and green files in that order.
		WriteImage( dataObj, schermID, fileNameSpeedPSGray, klok.getImage().getSubimage( 0, (int)top, (int)wSpeed, (int)sRotor ) );
		String fileNameSpeedSBGray = getImagesFolder() + sLanguageId + "_" + klok.getID() + "_spsbgray_" + dataObj.getDataTypeName() + "." + "png";
		klok.DoUpdateForDataserverRender(14);
		WriteImage( dataObj, schermID, fileNameSpeedSBGray, klok.getImage().getSubimage( 0, (int)top, (int)wSpeed, (int)sRotor ) );
		String fileNameSpeedPSGreen = getImagesFolder() + sLanguageId + "_" + klok.getID() + "_sppsgreen_" + dataObj.getDataTypeName() + "." + "png";
		klok.DoUpdateForDataserverRender(15);
		WriteImage( dataObj, schermID, fileNameSpeedPSGreen, klok.getImage().getSubimage( 0, (int)top, (int)wSpeed, (int)sRotor ) );
		String fileNameSpeedSBGreen = getImagesFolder() + sLanguageId + "_" + klok.getID() + "_spsbgreen_" + dataObj.getDataTypeName() + "." + "png";
		klok.DoUpdateForDataserverRender(16);
		WriteImage( dataObj, schermID, fileNameSpeedSBGreen, klok.getImage().getSubimage( 0, (int)top, (int)wSpeed, (int)sRotor ) );

		String fileNameRotor = getImagesFolder() + sLanguageId + "_" + klok.getID() + "_rotor_" + dataObj.getDataTypeName() + "." + "png";
		// The rotor icon is half again the rotor size, for example 96 for a 64-pixel rotor.
		BufferedImage imageRotor = KlokkenBuffer.getInstance().getIcon("magnusmaster/project-MM-stabilizer.png", (int)(1.5*sRotor), null);
		WriteImage( dataObj, schermID, fileNameRotor, imageRotor );

		// Round buttons are 95% of the bottom band; the rotor buttons below are 30% of the rotor
		// size.
		int buttonSize = (int)(0.95*bot);
		String fileNameAlarm = getImagesFolder() + sLanguageId + "_" + klok.getID() + "_alarm_" + dataObj.getDataTypeName() + "." + "png";
		ArrayList<BufferedImage> biArray = new ArrayList<BufferedImage>();
			biArray.add( KlokkenBuffer.getInstance().getButtonKlokIcon("magnusmaster/project-MM-alarm.png", buttonSize, buttonSize, false, null, null, false ) );
			biArray.add( KlokkenBuffer.getInstance().getButtonKlokIcon("magnusmaster/project-MM-alarm.png", buttonSize, buttonSize, true, null, Color.RED, true ) );
			biArray.add( KlokkenBuffer.getInstance().getButtonKlokIcon("magnusmaster/project-MM-alarm.png", buttonSize, buttonSize, true, null, null, true ) );
		WriteMultiImage( dataObj, schermID, fileNameAlarm, biArray );
		for( int i=0; i<biArray.size(); i++ )
			biArray.get(i).flush();
		biArray.clear();

		int rotor_button_size = (int)(0.30*sRotor);
		String fileNameRotorButton = getImagesFolder() + sLanguageId + "_" + klok.getID() + "_rotorbutton_" + dataObj.getDataTypeName() + "." + "png";
		biArray = new ArrayList<BufferedImage>();
			biArray.add( KlokkenBuffer.getInstance().getButtonKlokIcon("magnusmaster/project-MM-rotor-unknown.png", rotor_button_size, rotor_button_size, false, null, null, false ) );
			biArray.add( KlokkenBuffer.getInstance().getButtonKlokIcon("magnusmaster/project-MM-rotor-inactive.png", rotor_button_size, rotor_button_size, false, null, null, false ) );
			biArray.add( KlokkenBuffer.getInstance().getButtonKlokIcon("magnusmaster/project-MM-rotor-active.png", rotor_button_size, rotor_button_size, false, null, null, false ) );
		WriteMultiImage( dataObj, schermID, fileNameRotorButton, biArray );
		for( int i=0; i<biArray.size(); i++ )
			biArray.get(i).flush();
		biArray.clear();

		String fileNameSettings = getImagesFolder() + sLanguageId + "_" + klok.getID() + "_settings_" + dataObj.getDataTypeName() + "." + "png";
		biArray = new ArrayList<BufferedImage>();
			biArray.add( KlokkenBuffer.getInstance().getButtonKlokIcon("magnusmaster/project-MM-settings.png", buttonSize, buttonSize, false, null, null, false ) );
			biArray.add( KlokkenBuffer.getInstance().getButtonKlokIcon("magnusmaster/project-MM-settings.png", buttonSize, buttonSize, true, null, null, true ) );
		WriteMultiImage( dataObj, schermID, fileNameSettings, biArray );
		for( int i=0; i<biArray.size(); i++ )
			biArray.get(i).flush();
		biArray.clear();

		String fileNameButtonStabilize = getImagesFolder() + sLanguageId + "_" + klok.getID() + "_stab_park_" + dataObj.getDataTypeName() + "." + "png";
		biArray = new ArrayList<BufferedImage>();
			// The stabilize/park strip is three buttons wide and holds four frames: gray, gray
			// pressed, green, green pressed.
			biArray.add( KlokkenBuffer.getInstance().getButtonKlokIcon("magnusmaster/project-MM-button-gray.png", 3*buttonSize, buttonSize, false, null, null, false ) );
			biArray.add( KlokkenBuffer.getInstance().getButtonKlokIcon("magnusmaster/project-MM-button-gray-pressed.png", 3*buttonSize, buttonSize, true, null, null, false ) );
			biArray.add( KlokkenBuffer.getInstance().getButtonKlokIcon("magnusmaster/project-MM-button-green.png", 3*buttonSize, buttonSize, false, null, null, false ) );
			biArray.add( KlokkenBuffer.getInstance().getButtonKlokIcon("magnusmaster/project-MM-button-green-pressed.png", 3*buttonSize, buttonSize, true, null, null, false ) );
		WriteMultiImage( dataObj, schermID, fileNameButtonStabilize, biArray );
		for( int i=0; i<biArray.size(); i++ )
			biArray.get(i).flush();
		biArray.clear();

		//portside
		String fileNameButtonPS = getImagesFolder() + sLanguageId + "_" + klok.getID() + "_portside_" + dataObj.getDataTypeName() + "." + "png";
		biArray = new ArrayList<BufferedImage>();
			// The port, starboard and toggle strips each hold two frames, two buttons wide by one
			// tall.
			biArray.add( KlokkenBuffer.getInstance().getButtonKlokIcon("magnusmaster/project-MM-indicator PS.png", 2*buttonSize, buttonSize, false, null, null, false ) );
			biArray.add( KlokkenBuffer.getInstance().getButtonKlokIcon("magnusmaster/project-MM-indicator-active PS.png", 2*buttonSize, buttonSize, false, null, null, false ) );
		WriteMultiImage( dataObj, schermID, fileNameButtonPS, biArray );
		for( int i=0; i<biArray.size(); i++ )
			biArray.get(i).flush();
		biArray.clear();

		//starboard
		String fileNameButtonSB = getImagesFolder() + sLanguageId + "_" + klok.getID() + "_starboard_" + dataObj.getDataTypeName() + "." + "png";
		biArray = new ArrayList<BufferedImage>();
			biArray.add( KlokkenBuffer.getInstance().getButtonKlokIcon("magnusmaster/project-MM-indicator SB.png", 2*buttonSize, buttonSize, false, null, null, false ) );
			biArray.add( KlokkenBuffer.getInstance().getButtonKlokIcon("magnusmaster/project-MM-indicator-active SB.png", 2*buttonSize, buttonSize, false, null, null, false ) );
		WriteMultiImage( dataObj, schermID, fileNameButtonSB, biArray );
		for( int i=0; i<biArray.size(); i++ )
			biArray.get(i).flush();
		biArray.clear();

		//togglebutton
		String fileNameToggleButton = getImagesFolder() + sLanguageId + "_" + klok.getID() + "_togglebutton_" + dataObj.getDataTypeName() + "." + "png";
		biArray = new ArrayList<BufferedImage>();
			biArray.add( KlokkenBuffer.getInstance().getButtonKlokIcon("magnusmaster/project-MM-cb-off.png", 2*buttonSize, buttonSize, false, null, null, false ) );
			biArray.add( KlokkenBuffer.getInstance().getButtonKlokIcon("magnusmaster/project-MM-cb-on.png", 2*buttonSize, buttonSize, false, null, null, false ) );
		WriteMultiImage( dataObj, schermID, fileNameToggleButton, biArray );
		for( int i=0; i<biArray.size(); i++ )
			biArray.get(i).flush();
		biArray.clear();

		// The minus and plus icons are tinted with the skin's released and pressed menu colors,
		// released frame on top.
		SkinColors skinColors = SkinManager.getInstance().getActiveSkinColors();
		//min
		String fileNameMin = getImagesFolder() + sLanguageId + "_" + klok.getID() + "_min_" + dataObj.getDataTypeName() + "." + "png";
		biArray = new ArrayList<BufferedImage>();
			biArray.add( KlokkenBuffer.getInstance().getButtonKlokIcon("button-minus.png", 2*buttonSize, buttonSize, false, skinColors.colorMenuFrontReleased1, null, true ) );
			biArray.add( KlokkenBuffer.getInstance().getButtonKlokIcon("button-minus.png", 2*buttonSize, buttonSize, false, skinColors.colorMenuFrontPressed1, null, true ) );
		WriteMultiImage( dataObj, schermID, fileNameMin, biArray );
		for( int i=0; i<biArray.size(); i++ )
			biArray.get(i).flush();
		biArray.clear();

		//plus
		String fileNamePlus = getImagesFolder() + sLanguageId + "_" + klok.getID() + "_plus_" + dataObj.getDataTypeName() + "." + "png";
		biArray = new ArrayList<BufferedImage>();
			biArray.add( KlokkenBuffer.getInstance().getButtonKlokIcon("button-plus.png", 2*buttonSize, buttonSize, false, skinColors.colorMenuFrontReleased1, null, true ) );
			biArray.add( KlokkenBuffer.getInstance().getButtonKlokIcon("button-plus.png", 2*buttonSize, buttonSize, false, skinColors.colorMenuFrontPressed1, null, true ) );
		WriteMultiImage( dataObj, schermID, fileNamePlus, biArray );
		for( int i=0; i<biArray.size(); i++ )
			biArray.get(i).flush();
		biArray.clear();

		//settings
		String fileNameSettingsButton = getImagesFolder() + sLanguageId + "_" + klok.getID() + "_settingsbutton_" + dataObj.getDataTypeName() + "." + "png";
		biArray = new ArrayList<BufferedImage>();
			biArray.add( KlokkenBuffer.getInstance().getButtonKlokIcon("magnusmaster/project-MM-button-small-disabled.png", 2*buttonSize, buttonSize, false, null, null, false ) );
			biArray.add( KlokkenBuffer.getInstance().getButtonKlokIcon("magnusmaster/project-MM-button-small-green.png", 2*buttonSize, buttonSize, false, null, null, false ) );
			biArray.add( KlokkenBuffer.getInstance().getButtonKlokIcon("magnusmaster/project-MM-button-small-green-pressed.png", 2*buttonSize, buttonSize, false, null, null, false ) );
		WriteMultiImage( dataObj, schermID, fileNameSettingsButton, biArray );
		for( int i=0; i<biArray.size(); i++ )
			biArray.get(i).flush();
		biArray.clear();
	}


	private void MakeFUSIONLinkVolumeImagesTablet(DataObject dataObj, int schermID, KlokDataType klok)
	{
		// The klok must be a FUSIONLinkVolume. Each button object renders its own images, with
		// false for the top frame and true for the bottom one.
		FUSIONLinkVolume fusion = (FUSIONLinkVolume)klok;

		//mute
		String fileNameMute = getImagesFolder() + sLanguageId + "_" + klok.getID() + "_mute_" + dataObj.getDataTypeName() + "." + "png";
		ArrayList<BufferedImage> biArray = new ArrayList<BufferedImage>();
			biArray.add( fusion.button_mute.getBufferedImage(klok, false) );
			biArray.add( fusion.button_mute.getBufferedImage(klok, true) );
		WriteMultiImage( dataObj, schermID, fileNameMute, biArray );
		for( int i=0; i<biArray.size(); i++ )
			biArray.get(i).flush();
		biArray.clear();

		//volume_up
		String fileNameVolUp = getImagesFolder() + sLanguageId + "_" + klok.getID() + "_vol_up_" + dataObj.getDataTypeName() + "." + "png";
		biArray = new ArrayList<BufferedImage>();
			biArray.add( fusion.button_volume_up.getBufferedImage(klok, false) );
			biArray.add( fusion.button_volume_up.getBufferedImage(klok, true) );
		WriteMultiImage( dataObj, schermID, fileNameVolUp, biArray );
		for( int i=0; i<biArray.size(); i++ )
			biArray.get(i).flush();
		biArray.clear();

		//volume_down
		String fileNameVolDown = getImagesFolder() + sLanguageId + "_" + klok.getID() + "_vol_down_" + dataObj.getDataTypeName() + "." + "png";
		biArray = new ArrayList<BufferedImage>();
			biArray.add( fusion.button_volume_down.getBufferedImage(klok, false) );
			biArray.add( fusion.button_volume_down.getBufferedImage(klok, true) );
		WriteMultiImage( dataObj, schermID, fileNameVolDown, biArray );
		for( int i=0; i<biArray.size(); i++ )
			biArray.get(i).flush();
		biArray.clear();
	}



	private void MakeFUSIONLinkImagesTablet(DataObject dataObj, int schermID, KlokDataType klok) {
        // Writes the background, single menu icons, two-frame icon strips, two-frame button strips
        // drawn by the control's button objects, and five crops from draw modes 52, 22, 53, 8 and
        // 23.
        SkinColors skinColors = SkinManager.getInstance().getActiveSkinColors();
        String fileNameBack = getImagesFolder() + sLanguageId + "_" + klok.getID() + "_back_" + dataObj.getDataTypeName() + "." + "png";
        klok.DoUpdateForDataserverRender(KlokDataType.DRAWMODE_BACKGROUND);
        WriteImage(dataObj, schermID, fileNameBack, klok.getImage());

        FUSIONLink fusion = (FUSIONLink) klok;

		// Menu icons are 8% and 5% of the klok height: 40 and 25 for a 500-tall klok.
		double menuIconSize1 = 0.08 * klok.getHeight();
		double menuIconSize2 = 0.05 * klok.getHeight();

		double iconSize1 = 0.075 * klok.getHeight();
		double iconSize2 = 0.05 * klok.getHeight();
		
		String fileName = getImagesFolder() + sLanguageId + "_" + klok.getID() + "_menu_back_" + dataObj.getDataTypeName() + "." + "png";
        BufferedImage image = KlokkenBuffer.getInstance().getIcon("audio/button-back.png", (int)menuIconSize1, skinColors.colorMenuFrontPressed1);
		WriteImage(dataObj,schermID,fileName,image);

		fileName = getImagesFolder() + sLanguageId + "_" + klok.getID() + "_menu_up_" + dataObj.getDataTypeName() + "." + "png";
        image = KlokkenBuffer.getInstance().getIcon("audio/button-up.png", (int)menuIconSize1, skinColors.colorMenuFrontPressed1);
		WriteImage(dataObj,schermID,fileName,image);
		
		fileName = getImagesFolder() + sLanguageId + "_" + klok.getID() + "_menu_down_" + dataObj.getDataTypeName() + "." + "png";
        image = KlokkenBuffer.getInstance().getIcon("audio/button-down.png", (int)menuIconSize1, skinColors.colorMenuFrontPressed1);
		WriteImage(dataObj,schermID,fileName,image);

		fileName = getImagesFolder() + sLanguageId + "_" + klok.getID() + "_menu_subdir_" + dataObj.getDataTypeName() + "." + "png";
        image = KlokkenBuffer.getInstance().getIcon("audio/button-subdir.png", (int)menuIconSize2, skinColors.colorMenuFrontPressed1);
		WriteImage(dataObj,schermID,fileName,image);

		fileName = getImagesFolder() + sLanguageId + "_" + klok.getID() + "_menu_spleft_" + dataObj.getDataTypeName() + "." + "png";
        image = KlokkenBuffer.getInstance().getIcon("audio/button-left.png", (int)menuIconSize2, skinColors.colorMenuFrontPressed1);
		WriteImage(dataObj,schermID,fileName,image);

		fileName = getImagesFolder() + sLanguageId + "_" + klok.getID() + "_menu_spright_" + dataObj.getDataTypeName() + "." + "png";
        image = KlokkenBuffer.getInstance().getIcon("audio/button-right.png", (int)menuIconSize2, skinColors.colorMenuFrontPressed1);
		WriteImage(dataObj,schermID,fileName,image);
		
		fileName = getImagesFolder() + sLanguageId + "_" + klok.getID() + "_menu_checkbox_" + dataObj.getDataTypeName() + "." + "png";
		ArrayList<BufferedImage> biArray = new ArrayList<BufferedImage>();
        // The checkbox strip stacks unchecked over checked at 5% of the height, tinted with the
        // pressed-menu color.
        biArray.add(KlokkenBuffer.getInstance().getIcon("audio/checkbox-unchecked.png", (int)(0.05 * klok.getHeight()), skinColors.colorMenuFrontPressed1));
        biArray.add(KlokkenBuffer.getInstance().getIcon("audio/checkbox-checked.png", (int)(0.05 * klok.getHeight()), skinColors.colorMenuFrontPressed1));
		WriteMultiImage(dataObj,schermID,fileName,biArray);
		for (int i = 0; i < biArray.size(); i++) biArray.get(i).flush();
		
        String fileNameZone1Enabled = getImagesFolder() + sLanguageId + "_" + klok.getID() + "_z1s_" + dataObj.getDataTypeName() + "." + "png";
		biArray = new ArrayList<BufferedImage>();
        // Each zone strip uses the same zone icon twice, the released color on top and the pressed
        // color below, at 10% of the klok height.
        biArray.add(KlokkenBuffer.getInstance().getIcon("audio/button-zone-1.png", (int)(0.1 * klok.getHeight()), skinColors.colorMenuFrontReleased1));
        biArray.add(KlokkenBuffer.getInstance().getIcon("audio/button-zone-1.png", (int)(0.1 * klok.getHeight()), skinColors.colorMenuFrontPressed1));
		WriteMultiImage(dataObj,schermID,fileNameZone1Enabled,biArray);
		for (int i = 0; i < biArray.size(); i++) biArray.get(i).flush();
		biArray.clear();

        String fileNameZone2Enabled = getImagesFolder() + sLanguageId + "_" + klok.getID() + "_z2s_" + dataObj.getDataTypeName() + "." + "png";
		biArray = new ArrayList<BufferedImage>();
        biArray.add(KlokkenBuffer.getInstance().getIcon("audio/button-zone-2.png", (int)(0.1 * klok.getHeight()), skinColors.colorMenuFrontReleased1));
        biArray.add(KlokkenBuffer.getInstance().getIcon("audio/button-zone-2.png", (int)(0.1 * klok.getHeight()), skinColors.colorMenuFrontPressed1));
		WriteMultiImage(dataObj,schermID,fileNameZone2Enabled,biArray);
		for (int i = 0; i < biArray.size(); i++) biArray.get(i).flush();
		biArray.clear();
		
        String fileNameZone3Enabled = getImagesFolder() + sLanguageId + "_" + klok.getID() + "_z3s_" + dataObj.getDataTypeName() + "." + "png";
		biArray = new ArrayList<BufferedImage>();
        biArray.add(KlokkenBuffer.getInstance().getIcon("audio/button-zone-3.png", (int)(0.1 * klok.getHeight()), skinColors.colorMenuFrontReleased1));
        biArray.add(KlokkenBuffer.getInstance().getIcon("audio/button-zone-3.png", (int)(0.1 * klok.getHeight()), skinColors.colorMenuFrontPressed1));
		WriteMultiImage(dataObj,schermID,fileNameZone3Enabled,biArray);
		for (int i = 0; i < biArray.size(); i++) biArray.get(i).flush();
		biArray.clear();
		
        String fileNameZone4Enabled = getImagesFolder() + sLanguageId + "_" + klok.getID() + "_z4s_" + dataObj.getDataTypeName() + "." + "png";
		biArray = new ArrayList<BufferedImage>();
        biArray.add(KlokkenBuffer.getInstance().getIcon("audio/button-zone-4.png", (int)(0.1 * klok.getHeight()), skinColors.colorMenuFrontReleased1));
        biArray.add(KlokkenBuffer.getInstance().getIcon("audio/button-zone-4.png", (int)(0.1 * klok.getHeight()), skinColors.colorMenuFrontPressed1));
		WriteMultiImage(dataObj,schermID,fileNameZone4Enabled,biArray);
		for (int i = 0; i < biArray.size(); i++) biArray.get(i).flush();
		biArray.clear();

        String fileNameRepeat = getImagesFolder() + sLanguageId + "_" + klok.getID() + "_repeat_" + dataObj.getDataTypeName() + "." + "png";
		biArray = new ArrayList<BufferedImage>();
        // The repeat and shuffle strips put an empty icon in the first frame and the symbol in the
        // second, so only the second frame shows the symbol.
        biArray.add(KlokkenBuffer.getInstance().getIcon("icon-empty.png", (int)(0.1 * klok.getHeight()), skinColors.colorMenuFrontReleased1));
        biArray.add(KlokkenBuffer.getInstance().getIcon("audio/icon-repeat.png", (int)(0.1 * klok.getHeight()), skinColors.colorMenuFrontPressed1));
		WriteMultiImage(dataObj,schermID,fileNameRepeat,biArray);
		for (int i = 0; i < biArray.size(); i++) biArray.get(i).flush();
		biArray.clear();

        String fileNameShuffle = getImagesFolder() + sLanguageId + "_" + klok.getID() + "_shuffle_" + dataObj.getDataTypeName() + "." + "png";
		biArray = new ArrayList<BufferedImage>();
        biArray.add(KlokkenBuffer.getInstance().getIcon("icon-empty.png", (int)(0.1 * klok.getHeight()), skinColors.colorMenuFrontReleased1));
        biArray.add(KlokkenBuffer.getInstance().getIcon("audio/icon-shuffle.png", (int)(0.1 * klok.getHeight()), skinColors.colorMenuFrontPressed1));
		WriteMultiImage(dataObj,schermID,fileNameShuffle,biArray);
		for (int i = 0; i < biArray.size(); i++) biArray.get(i).flush();
		biArray.clear();

		
		String fileNameSrc = getImagesFolder() + sLanguageId + "_" + klok.getID() + "_source_" + dataObj.getDataTypeName() + "." + "png";
		biArray = new ArrayList<BufferedImage>();
		// The source, power, settings, mute, volume, play, pause and track buttons each render
		// themselves, with false for the top frame and true for the bottom.
		biArray.add(fusion.button_source.getBufferedImage(klok, false));
		biArray.add(fusion.button_source.getBufferedImage(klok, true));
		WriteMultiImage(dataObj,schermID,fileNameSrc,biArray);
		for (int i = 0; i < biArray.size(); i++) biArray.get(i).flush();
		biArray.clear();

        String fileNamePower = getImagesFolder() + sLanguageId + "_" + klok.getID() + "_power_" + dataObj.getDataTypeName() + "." + "png";
		biArray = new ArrayList<BufferedImage>();
		biArray.add(fusion.button_power.getBufferedImage(klok, false));
		biArray.add(fusion.button_power.getBufferedImage(klok, true));
		WriteMultiImage(dataObj,schermID,fileNamePower,biArray);
		for (int i = 0; i < biArray.size(); i++) biArray.get(i).flush();
		biArray.clear();

        String fileNameSettingsMenu = getImagesFolder() + sLanguageId + "_" + klok.getID() + "_settings_menu_" + dataObj.getDataTypeName() + "." + "png";
		biArray = new ArrayList<BufferedImage>();
		biArray.add(fusion.button_settings_menu.getBufferedImage(klok, false));
		biArray.add(fusion.button_settings_menu.getBufferedImage(klok, true));
		WriteMultiImage(dataObj,schermID,fileNameSettingsMenu,biArray);
		for (int i = 0; i < biArray.size(); i++) biArray.get(i).flush();
		biArray.clear();

        String fileNameMute = getImagesFolder() + sLanguageId + "_" + klok.getID() + "_mute_" + dataObj.getDataTypeName() + "." + "png";
		biArray = new ArrayList<BufferedImage>();
		biArray.add(fusion.button_mute.getBufferedImage(klok, false));
		biArray.add(fusion.button_mute.getBufferedImage(klok, true));
		WriteMultiImage(dataObj,schermID,fileNameMute,biArray);
		for (int i = 0; i < biArray.size(); i++) biArray.get(i).flush();
		biArray.clear();

        String fileNameVolUp = getImagesFolder() + sLanguageId + "_" + klok.getID() + "_vol_up_" + dataObj.getDataTypeName() + "." + "png";
		biArray = new ArrayList<BufferedImage>();
		biArray.add(fusion.button_volume_up.getBufferedImage(klok, false));
		biArray.add(fusion.button_volume_up.getBufferedImage(klok, true));
		WriteMultiImage(dataObj,schermID,fileNameVolUp,biArray);
		for (int i = 0; i < biArray.size(); i++) biArray.get(i).flush();
		biArray.clear();
		
		String fileNameVolDown = getImagesFolder() + sLanguageId + "_" + klok.getID() + "_vol_down_" + dataObj.getDataTypeName() + "." + "png";
		biArray = new ArrayList<BufferedImage>();
		biArray.add(fusion.button_volume_down.getBufferedImage(klok, false));
		biArray.add(fusion.button_volume_down.getBufferedImage(klok, true));
		WriteMultiImage(dataObj,schermID,fileNameVolDown,biArray);
		for (int i = 0; i < biArray.size(); i++) biArray.get(i).flush();
		biArray.clear();

		String fileNamePlay = getImagesFolder() + sLanguageId + "_" + klok.getID() + "_play_" + dataObj.getDataTypeName() + "." + "png";
		biArray = new ArrayList<BufferedImage>();
		biArray.add(fusion.button_play.getBufferedImage(klok, false));
		biArray.add(fusion.button_play.getBufferedImage(klok, true));
		WriteMultiImage(dataObj,schermID,fileNamePlay,biArray);
		for (int i = 0; i < biArray.size(); i++) biArray.get(i).flush();
		biArray.clear();

		String fileNamePause = getImagesFolder() + sLanguageId + "_" + klok.getID() + "_pause_" + dataObj.getDataTypeName() + "." + "png";
		biArray = new ArrayList<BufferedImage>();
		biArray.add(fusion.button_pause.getBufferedImage(klok, false));
		biArray.add(fusion.button_pause.getBufferedImage(klok, true));
		WriteMultiImage(dataObj,schermID,fileNamePause,biArray);
		for (int i = 0; i < biArray.size(); i++) biArray.get(i).flush();
		biArray.clear();
		
		String fileNamePrev = getImagesFolder() + sLanguageId + "_" + klok.getID() + "_prev_" + dataObj.getDataTypeName() + "." + "png";
		biArray = new ArrayList<BufferedImage>();
		biArray.add(fusion.button_track_prev.getBufferedImage(klok, false));
		biArray.add(fusion.button_track_prev.getBufferedImage(klok, true));
		WriteMultiImage(dataObj,schermID,fileNamePrev,biArray);
		for (int i = 0; i < biArray.size(); i++) biArray.get(i).flush();
		biArray.clear();

		String fileNameNext = getImagesFolder() + sLanguageId + "_" + klok.getID() + "_next_" + dataObj.getDataTypeName() + "." + "png";
		biArray = new ArrayList<BufferedImage>();
		biArray.add(fusion.button_track_next.getBufferedImage(klok, false));
		biArray.add(fusion.button_track_next.getBufferedImage(klok, true));
		WriteMultiImage(dataObj,schermID,fileNameNext,biArray);
		for (int i = 0; i < biArray.size(); i++) biArray.get(i).flush();
		biArray.clear();

		String fileNameProgBack = getImagesFolder() + sLanguageId + "_" + klok.getID() + "_prog_back_" + dataObj.getDataTypeName() + "." + "png";
		klok.DoUpdateForDataserverRender(52);
		// The progress background is cropped from draw mode 52 at the fractions in progBounds[2]
		// and [3]. With 0.5 and 0.1 on a 400 by 500 klok it is 200 by 50.
		WriteImage(dataObj,schermID,fileNameProgBack,klok.getImage().getSubimage(0, 0, (int)(fusion.progBounds[2] * klok.getWidth()), (int)(fusion.progBounds[3] * klok.getHeight())));
		
		String fileNameProgButton = getImagesFolder() + sLanguageId + "_" + klok.getID() + "_prog_button_" + dataObj.getDataTypeName() + "." + "png";
		klok.DoUpdateForDataserverRender(22);
		// The progress button is a fixed 30 by 30 crop of draw mode 22, whatever the klok size.
		WriteImage(dataObj,schermID,fileNameProgButton,klok.getImage().getSubimage(0, 0, 30, 30));
		
		String fileNameVolBack = getImagesFolder() + sLanguageId + "_" + klok.getID() + "_vol_back_" + dataObj.getDataTypeName() + "." + "png";
		klok.DoUpdateForDataserverRender(53);
		// The volume background and top crops are 8 pixels wide and 15% of the height tall: 8 by
		// 75 for a 500-tall klok.
		WriteImage(dataObj,schermID,fileNameVolBack,klok.getImage().getSubimage(0, 0, 8, (int)(0.15 * klok.getHeight())));

		String fileNameVolTop = getImagesFolder() + sLanguageId + "_" + klok.getID() + "_vol_top_" + dataObj.getDataTypeName() + "." + "png";
		klok.DoUpdateForDataserverRender(8);
		WriteImage(dataObj,schermID,fileNameVolTop,klok.getImage().getSubimage(0, 0, 8, (int)(0.15 * klok.getHeight())));
		
		String fileNameVolButton = getImagesFolder() + sLanguageId + "_" + klok.getID() + "_vol_button_" + dataObj.getDataTypeName() + "." + "png";
		klok.DoUpdateForDataserverRender(23);
		// The volume button is a square crop of 15% of the height, for example 75 by 75.
		WriteImage(dataObj,schermID,fileNameVolButton,klok.getImage().getSubimage(0, 0, (int)(0.15 * klok.getHeight()), (int)(0.15 * klok.getHeight())));
	}

	/**
	 * Ten full-size frames, draw modes 20 to 29, are stacked into one _state_ file. A 40-tall klok
	 * gives a 400-tall strip.
	 */
	private void makeIndicatorBatteryImages(DataObject dataObj, int schermID, KlokDataType klok) {		
		String fileNameStates = getImagesFolder() + sLanguageId + "_" + klok.getID() + "_state_" + dataObj.getDataTypeName() + "." + "png";
		ArrayList<BufferedImage> biArray = new ArrayList<BufferedImage>();
		addImage(klok, biArray, 20, klok.getWidth(), klok.getHeight());
		addImage(klok, biArray, 21, klok.getWidth(), klok.getHeight());
		addImage(klok, biArray, 22, klok.getWidth(), klok.getHeight());
		addImage(klok, biArray, 23, klok.getWidth(), klok.getHeight());
		addImage(klok, biArray, 24, klok.getWidth(), klok.getHeight());
		addImage(klok, biArray, 25, klok.getWidth(), klok.getHeight());
		addImage(klok, biArray, 26, klok.getWidth(), klok.getHeight());
		addImage(klok, biArray, 27, klok.getWidth(), klok.getHeight());
		addImage(klok, biArray, 28, klok.getWidth(), klok.getHeight());
		addImage(klok, biArray, 29, klok.getWidth(), klok.getHeight());
		WriteMultiImage(dataObj,schermID,fileNameStates,biArray);
	}

	/**
	 * Two full-size frames, draw modes 20 over 21, in one _state_ file. The solar and shore-power
	 * makers below do exactly the same.
	 */
	private void makeIndicatorGeneratorImages(DataObject dataObj, int schermID, KlokDataType klok) {		
		String fileNameStates = getImagesFolder() + sLanguageId + "_" + klok.getID() + "_state_" + dataObj.getDataTypeName() + "." + "png";
		ArrayList<BufferedImage> biArray = new ArrayList<BufferedImage>();
		addImage(klok, biArray, 20, klok.getWidth(), klok.getHeight());
		addImage(klok, biArray, 21, klok.getWidth(), klok.getHeight());
		WriteMultiImage(dataObj,schermID,fileNameStates,biArray);
	}

	private void makeIndicatorSolarImages(DataObject dataObj, int schermID, KlokDataType klok) {		
		String fileNameStates = getImagesFolder() + sLanguageId + "_" + klok.getID() + "_state_" + dataObj.getDataTypeName() + "." + "png";
		ArrayList<BufferedImage> biArray = new ArrayList<BufferedImage>();
		addImage(klok, biArray, 20, klok.getWidth(), klok.getHeight());
		addImage(klok, biArray, 21, klok.getWidth(), klok.getHeight());
		WriteMultiImage(dataObj,schermID,fileNameStates,biArray);
	}

	private void makeIndicatorShorePowerImages(DataObject dataObj, int schermID, KlokDataType klok) {		
		String fileNameStates = getImagesFolder() + sLanguageId + "_" + klok.getID() + "_state_" + dataObj.getDataTypeName() + "." + "png";
		ArrayList<BufferedImage> biArray = new ArrayList<BufferedImage>();
		addImage(klok, biArray, 20, klok.getWidth(), klok.getHeight());
		addImage(klok, biArray, 21, klok.getWidth(), klok.getHeight());
		WriteMultiImage(dataObj,schermID,fileNameStates,biArray);
	}


  /**
   * Draws a two-frame LED image directly, without rendering the klok. Each frame is el.ledSize
   * square, so the image is ledSize wide and twice as tall, with the off LED on top.
   */
  private void MakeLEDs(EnergyLayout el, SkinColors skinColors, int schermID, DataObject dataObj, KlokDataType klok)
  {
    CommonDrawFunctions cdf = new CommonDrawFunctions();
    SkinObject activeSkin = SkinManager.getInstance().getActiveSkin();

    String fileNameLed = getImagesFolder() + sLanguageId + "_" + klok.getID() + "_" + "led" + "_" + dataObj.getDataTypeName() + "." + "png";

    // The named skin gets oval LEDs in slider colors. Every other skin gets the standard LED shape
    // in a fixed LED color constant.
    if(activeSkin.getSkinName().equals("Flat UI"))
    {
      Color ledOffFill = skinColors.colorSliderBack;
      // Each border is its fill passed through scaleColor with -0.2.
      Color ledOffBorder = CommonDrawFunctions.scaleColor(ledOffFill, -0.2);

      Color ledOnFill = skinColors.colorSliderFront2;
      Color ledOnBorder = CommonDrawFunctions.scaleColor(ledOnFill, -0.2);

      // Top half: led off, bottom half: led on
      BufferedImage biImage = new BufferedImage(el.ledSize, el.ledSize * 2, BufferedImage.TYPE_INT_ARGB);
      // Antialiasing is turned on before drawing so the LED edges blend into the transparent
      // background.
      Graphics2D g2d = biImage.createGraphics();
      try
      {
        g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g2d.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);

        // The off LED is drawn at y = 0 and the on LED at y = ledSize.
        cdf.drawAnimatedLedOval(g2d, 0.0, 0.0, el.ledSize, el.ledSize, ledOffBorder, ledOffFill);
        cdf.drawAnimatedLedOval(g2d, 0.0, el.ledSize, el.ledSize, el.ledSize, ledOnBorder, ledOnFill);

        WriteImage(dataObj, schermID, fileNameLed, biImage);
      }
      catch(Exception ex)
      {
      }
      // The local image is flushed after writing. A failed draw or write is caught silently, so in
      // that case no file or index record may exist.
      biImage.flush();
    }
    else
    {
      // The off fill is the fixed LED color scaled by -0.7, the border the same color scaled by
      // -0.8, and the on fill the color itself.
      Color ledOffFill = CommonDrawFunctions.scaleColor(SkinColors.victronBlueLed, -0.7);
      Color ledOnFill = SkinColors.victronBlueLed;
      Color ledBorder = CommonDrawFunctions.scaleColor(SkinColors.victronBlueLed, -0.8);

      BufferedImage biImage = new BufferedImage(el.ledSize, el.ledSize * 2, BufferedImage.TYPE_INT_ARGB);
      Graphics2D g2d = biImage.createGraphics();
      try
      {
        g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g2d.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);

        cdf.drawAnimatedLed(g2d, 0.0, 0.0, el.ledSize, el.ledSize, ledBorder, ledOffFill);
        cdf.drawAnimatedLed(g2d, 0.0, el.ledSize, el.ledSize, el.ledSize, ledBorder, ledOnFill);

        WriteImage(dataObj, schermID, fileNameLed, biImage);
      }
      catch(Exception ex)
      {
      }
      biImage.flush();
    }
  }

  /**
   * Renders the given draw mode and adds a width by height crop from the top-left corner. The size
   * must fit inside the rendered image, or getSubimage throws.
   */
  private void addImage(KlokDataType klok, ArrayList<BufferedImage> biArray, int drawMode, int width, int height)
  {
    klok.DoUpdateForDataserverRender(drawMode);
    biArray.add(klok.getImage().getSubimage(0, 0, width, height));
  }

  /**
   * Renders the given draw mode and adds the whole klok image, with no crop.
   */
  private void addImage(KlokDataType klok, ArrayList<BufferedImage> biArray, int drawMode)
  {
    klok.DoUpdateForDataserverRender(drawMode);
    biArray.add(klok.getImage());
  }

  /**
   * Adds an image that was already made, such as a fetched icon, so callers can mix it with
   * rendered frames.
   */
  private void addImage(BufferedImage bi, ArrayList<BufferedImage>biArray)
  {
    biArray.add(bi);
  }

  /**
   * Draws one state of a two-position switch into a new ARGB image of the given size. With bds2
   * false the size is first cut to 32% by 18%, so 108 by 44 would become 34 by 7.
   */
  private void Make2SEnergySwitch(DataObject dataObj, int schermID, KlokDataType klok, SkinDrawFunctionsAbstract sdf, String filename, int state, double w, double h, boolean bds2)
  {
    if(bds2 == false)
    {
      w = w * 0.32;
      h = h * 0.18;
    }

    BufferedImage biImage = new BufferedImage((int) w, (int) h, BufferedImage.TYPE_INT_ARGB);
    Graphics2D g2d = biImage.createGraphics();
    try
    {
      g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
      g2d.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);

      // The state chooses what the skin draws. The callers here pass 0 and 1 to files named off
      // and on.
      sdf.draw2StandenSchakelaar(g2d, state, 0.0, 0.0, w, h);

      WriteImage(dataObj, schermID, filename, biImage);
    }
    catch(Exception ex)
    {
    }
    // The image is flushed after writing. Any exception from drawing or writing is caught without
    // output.
    biImage.flush();
  }

  /**
   * Draws one pushbutton with the given text into a new ARGB image. With bds2 false the size is
   * cut to 16% by 10% first; the callers here pass true.
   */
  private void MakeSpinnerSwitch(DataObject dataObj, int schermID, SkinDrawFunctionsAbstract sdf, TextDrawManager tdm, String txt, CommonDrawFunctions cdf, String filename, boolean pressed, double w, double h, boolean bds2)
  {
    if(bds2 == false)
    {
      w = w * 0.16;
      h = h * 0.1;
    }

    BufferedImage biImage = new BufferedImage((int) w, (int) h, BufferedImage.TYPE_INT_ARGB);
    Graphics2D g2d = biImage.createGraphics();
    try
    {
      g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
      g2d.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);

      // The width and height are truncated to int for drawing, matching the image size made from
      // the same values.
      cdf.drawDrukSchakelaar(g2d, sdf.skinColors, tdm, txt, pressed, 0.0, 0.0, (int) w, (int) h);

      WriteImage(dataObj, schermID, filename, biImage);
    }
    catch(Exception ex)
    {
    }
    biImage.flush();
  }

  /**
   * The LED is always 7.5% of each passed size, so 400 by 400 becomes 30 by 30. The state and
   * color are passed straight to the skin's indicator drawing.
   */
  private void MakeEnergieStatusLed(DataObject dataObj, int schermID, SkinDrawFunctionsAbstract sdf, String filename, int state, Color c, double w, double h)
  {
    w = w * 0.075;
    h = h * 0.075;

    BufferedImage biImage = new BufferedImage((int) w, (int) h, BufferedImage.TYPE_INT_ARGB);
    Graphics2D g2d = biImage.createGraphics();
    try
    {
      g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
      g2d.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);

      sdf.drawIndicator(g2d, 0, 0, (int) w, (int) h, state, c);

      WriteImage(dataObj, schermID, filename, biImage);
    }
    catch(Exception ex)
    {
    }
    biImage.flush();
  }

  /**
   * Static, so each temporary autopilot klok across all render calls gets a different ID: the
   * first is 99000, the next 99001, and so on.
   */
  private static int counter = 0;

  /**
   * Locks the temporary klok, gives it the target size, and assigns the next ID before it renders.
   */
  private void SetAutopilotTMQKlokSettings(KlokDataType kdt, int w, int h)
  {
    kdt.setLocked(true);
    kdt.setSize(w, h);
    kdt.setID(99000 + counter);
    counter++;
  }

  /**
   * Writes header and menu button images for the active profile at two heights. It writes nothing
   * when the 32-pixel home-up file already exists.
   */
  public void MakeGUIImages(SkinDrawFunctionsAbstract sdf, int w, int h)
  {
    // Only this one file is checked. If it exists, every other header image is assumed present and
    // none is rewritten.
    File f = new File(getHeaderFolder() + activeProfile.getProfileFileName() + "_header_button_home_up_32." + "png");
    if(f.exists() == false)
    {
      String fileNameHomeUp = getHeaderFolder() + activeProfile.getProfileFileName() + "_header_button_home_up_";
      String fileNameHomeDown = getHeaderFolder() + activeProfile.getProfileFileName() + "_header_button_home_down_";
      String fileNameTitle = getHeaderFolder() + activeProfile.getProfileFileName() + "_header_title_";

      String fileNameSettingsUp = getHeaderFolder() + activeProfile.getProfileFileName() + "_header_button_settings_up_";
      String fileNameSettingsDown = getHeaderFolder() + activeProfile.getProfileFileName() + "_header_button_settings_down_";

      String fileNameMenuUp = getHeaderFolder() + activeProfile.getProfileFileName() + "_menu_button_up_";
      String fileNameMenuDown = getHeaderFolder() + activeProfile.getProfileFileName() + "_menu_button_down_";

      // Runs twice, for heights 32 and 64; the height becomes the numeric suffix of each file
      // name.
      for(int topSize = 32; topSize <= 64; topSize += 32)
      {
        // The home and settings buttons share the same 128-wide images, unpressed for up and
        // pressed for down, but are written under separate names.
        BufferedImage bi = sdf.MakeDataServerButtonTop(128, topSize, false);
        WriteGUIImage(fileNameHomeUp + "" + topSize + "." + "png", bi);

        bi = sdf.MakeDataServerButtonTop(128, topSize, true);
        WriteGUIImage(fileNameHomeDown + "" + topSize + "." + "png", bi);

        bi = sdf.MakeDataServerButtonTop(128, topSize, false);
        WriteGUIImage(fileNameSettingsUp + "" + topSize + "." + "png", bi);

        bi = sdf.MakeDataServerButtonTop(128, topSize, true);
        WriteGUIImage(fileNameSettingsDown + "" + topSize + "." + "png", bi);

        // The title fills the width left by two square buttons. A width of 480 gives 416 at height
        // 32 and 352 at height 64.
        bi = sdf.MakeDataServerButtonTop(w - (2 * topSize), topSize, false);
        WriteGUIImage(fileNameTitle + "" + topSize + "." + "png", bi);

        // Menu buttons are half the given width, for example 240 for 480, in an unpressed and a
        // pressed file.
        bi = sdf.MakeDataServerButton(w / 2, topSize, false);
        WriteGUIImage(fileNameMenuUp + "" + topSize + "." + "png", bi);

        bi = sdf.MakeDataServerButton(w / 2, topSize, true);
        WriteGUIImage(fileNameMenuDown + "" + topSize + "." + "png", bi);
      }
    }
  }

  /**
   * Draws a two-state autopilot button into one image whose halves stack vertically. The width is
   * scaled by factor and the height by twice factor, so a 300 by 300 size at 0.2 gives 60 by 120
   * with 60-pixel halves.
   */
  private void MakeAutopilotButton(DataObject dataObj, int schermID, SkinDrawFunctionsAbstract sdf, KlokDataType kdt, String filename, String text, int buttonType, int colorType, double w, double h, double factor)
  {
    w = 1.0 * factor * w;
    h = 2.0 * factor * h;

    BufferedImage biImage = new BufferedImage((int) w, (int) h, BufferedImage.TYPE_INT_ARGB);
    Graphics2D g2d = biImage.createGraphics();
    try
    {
      g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
      g2d.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
      // The call with true draws into the bottom half, starting at 0.5h. The width and height are
      // reduced by one pixel so the outline stays inside the image.
      sdf.drawStuurautomaatButton(g2d, true, buttonType, colorType, kdt.tdm, text, 0, 0 + (int) (0.5 * h), (int) w - 1, (int) (0.5 * h) - 1, true, true, 1);
      // The call with false draws into the top half at y = 0, with the same reduced size.
      sdf.drawStuurautomaatButton(g2d, false, buttonType, colorType, kdt.tdm, text, 0, 0, (int) w - 1, (int) (0.5 * h) - 1, true, true, 1);

      WriteImage(dataObj, schermID, filename, biImage);
    }
    catch(Exception ex)
    {
    }
    biImage.flush();
  }

  /**
   * Draws the autopilot display at the full given size into a new ARGB image. The constant
   * arguments are passed to the skin as they are.
   */
  private void MakeAutopilotCompass(DataObject dataObj, int schermID, SkinDrawFunctionsAbstract sdf, KlokDataType kdt, String filename, double w, double h)
  {
    BufferedImage biImage = new BufferedImage((int) w, (int) h, BufferedImage.TYPE_INT_ARGB);
    Graphics2D g2d = biImage.createGraphics();
    try
    {
      g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
      g2d.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
      sdf.drawStuurautomaatTMQDisplay(g2d, kdt.tdm, (int) w, (int) h, 0.0, 0.0, 0.0, 0.0, 6);

      WriteImage(dataObj, schermID, filename, biImage);
    }
    catch(Exception ex)
    {
    }
    biImage.flush();
  }

  /**
   * Writes the render index as XML: one element per screen ID, and inside it one element per image
   * mapping the original base name to the base name of the file that holds its pixels. Both the
   * panel list and each image list are sorted in place first.
   */
  public void WriteImageXML(String profile)
  {
    // Sorting uses RenderPanelClass.compareTo, so panels appear in ascending screen ID order.
    Collections.sort(arrayPanelList);

    // The declared encoding must match the getBytes charset used at the end, or non-ASCII names
    // would be read wrongly.
    String imageListXML = "<?xml version=\"1.0\" encoding=\"windows-1252\"?>\r\n";
    imageListXML += "<root>\r\n";

    for(int i = 0; i < arrayPanelList.size(); i++)
    {
      RenderPanelClass rpc = arrayPanelList.get(i);
      // Images within a panel are ordered by their full original path, compared as plain strings.
      Collections.sort(rpc.arrayImageList);

      imageListXML = imageListXML + "\t<panel_" + rpc.schermID + ">\r\n";

      for(int j = 0; j < rpc.arrayImageList.size(); j++)
      {
        RenderImageClass ric = rpc.arrayImageList.get(j);
        // File names without folder and extension
        String sOri = ric.fileOri.substring(ric.fileOri.lastIndexOf("/") + 1, ric.fileOri.length() - 4);
        // Removes the folder and the last four characters. For .../images/en_5_back_Analoog.png
        // this gives en_5_back_Analoog.
        String sReplace = ric.fileReplace.substring(ric.fileReplace.lastIndexOf("/") + 1, ric.fileReplace.length() - 4);
        // The element is named after the original base name. Its text is the replacement base
        // name, which equals the original unless WriteImage found an identical earlier image.
        imageListXML = imageListXML + "\t\t<" + sOri + ">" + sReplace + "</" + sOri + ">\r\n";
      }

      imageListXML = imageListXML + "\t</panel_" + rpc.schermID + ">\r\n";
    }
    imageListXML = imageListXML + "</root>\r\n";
    try
    {
      // The output goes into the render folder, for example _imagelist_boat.xml for profile boat.
      File f = new File(dataServerRenderFolder + "_imagelist_" + profile + ".xml");
      YCFileManager.getInstance().byteArray2FileForced(f, imageListXML.getBytes("windows-1252"));
    } catch(Exception ex)
    {
      // Only a fixed message is printed; the exception details are dropped.
      System.err.println("Exception in WriteImageList");
    }
  }

  /**
   * Stacks all images in the list vertically, in list order, into one ARGB image and passes it to
   * WriteImage. A null or empty list returns with nothing written and no record added.
   */
  private void WriteMultiImage(DataObject dataObj, int schermID, String file, ArrayList<BufferedImage> biArray)
  {
    if(biArray == null)
      return;

    // The result is as wide as the widest frame and as tall as all frames together. Frames of 32
    // by 32 and 40 by 20 give 40 by 52.
    int w = 0;
    int h = 0;

    if(biArray.isEmpty())
      return;

    // Stack all images vertically into one image
    for(int i = 0; i < biArray.size(); i++)
    {
      w = Math.max(w, biArray.get(i).getWidth());
      h += biArray.get(i).getHeight();
    }

    // A new ARGB image starts fully transparent, so a narrower frame leaves a transparent area to
    // its right.
    BufferedImage biImage = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
    Graphics2D g2d = biImage.createGraphics();

    g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
    g2d.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);

    int drawH = 0;
    for(int i = 0; i < biArray.size(); i++)
    {
      // Each frame is drawn at x = 0 and at the running height, so frame k starts at the sum of
      // the heights above it.
      g2d.drawImage(biArray.get(i), null, 0, drawH);
      drawH += biArray.get(i).getHeight();
      // Each source frame is flushed once drawn, and the list is cleared afterwards. The caller's
      // list is therefore empty after this call.
      biArray.get(i).flush();
    }
    biArray.clear();

    // The stacked image goes through the same duplicate check and indexing as any single image.
    WriteImage(dataObj, schermID, file, biImage);
  }

  /**
   * Records a rendered image under its requested file name. If an image of the same size with
   * identical pixel data is already recorded on any screen, no file is written and the new record
   * points at that image's file. Otherwise the PNG is written and the image is kept for later
   * comparisons.
   */
  private void WriteImage(DataObject dataObj, int schermID, String file, BufferedImage bi)
  {
    RenderImageClass foundRic = null;

    // Look for an identical, already written image so its file can be reused
    for(int i = 0; (i < arrayPanelList.size()) && (foundRic == null); i++)
    {
      // The search covers all screens, so an image can be reused across panels, and it stops at
      // the first match.
      RenderPanelClass rpc = arrayPanelList.get(i);

      for(int j = 0; (j < rpc.arrayImageList.size()) && (foundRic == null); j++)
      {
          RenderImageClass ric = rpc.arrayImageList.get(j);

          // The pixel data is compared only when both images exist and their width and height
          // match.
          if((bi != null) && (ric.bi != null))
            if((bi.getWidth() == ric.bi.getWidth()) && (bi.getHeight() == ric.bi.getHeight()))
            {
              DataBuffer dbActual = bi.getRaster().getDataBuffer();
              DataBuffer dbExpected = ric.bi.getRaster().getDataBuffer();
              // The casts require int-backed rasters, as TYPE_INT_ARGB images have.
              DataBufferInt actualDBAsDBInt = (DataBufferInt)dbActual;
              DataBufferInt expectedDBAsDBInt = (DataBufferInt)dbExpected;

              boolean bImageFound = true;
              // Every bank must be equal. One differing bank clears bImageFound, so a partial
              // match is never accepted.
              for (int bank = 0; bank < actualDBAsDBInt.getNumBanks(); bank++)
              {
                int[] actual = ((DataBufferInt) dbActual).getData(bank);
                int[] expected = ((DataBufferInt) dbExpected).getData(bank);

                if(Arrays.equals(actual, expected) == false)
                  bImageFound = false;
              }

              if(bImageFound == true)
                foundRic = ric;
            }
      }
    }

    // With no match the image is encoded at the highest compression level with its alpha channel
    // kept, and written to the requested path.
    if(foundRic == null)
    {
      PngEncoder png = new PngEncoder(bi);
      png.setCompressionLevel(9);
      png.setEncodeAlpha(true);

      OutputStream os = null;
      try
      {
        // FileOutputStream replaces any existing file at this path, so a rerun overwrites earlier
        // images of the same name.
        os = new FileOutputStream(file);
        os.write(png.pngEncode());
        os.close();
      } catch(Exception ex1)
      {
        // On failure the trace is printed and the stream closed if it was opened. The record below
        // is still added, with this path as its replacement.
        ex1.printStackTrace();
        try
        {
          if(os != null)
            os.close();
        } catch(IOException ex2)
        {
          ex2.printStackTrace();
        }
      }
    }

    RenderPanelClass rpc = null;

    // Finds the record list for this screen ID. A new screen is created and appended the first
    // time its ID appears.
    for(int i = 0; i < arrayPanelList.size(); i++)
    {
      RenderPanelClass rpc2 = arrayPanelList.get(i);
      if(rpc2.schermID == schermID)
      {
        rpc = rpc2;
        break;
      }
    }

    if(rpc == null)
    {
      rpc = new RenderPanelClass();
      rpc.schermID = schermID;
      arrayPanelList.add(rpc);
    }

    // Every call adds exactly one record, whether or not a file was written.
    RenderImageClass ric = new RenderImageClass();

    ric.dataTypeName = dataObj.getDataTypeName();

    ric.fileOri = file;
    if(foundRic != null)
    {
      // For a duplicate the new image is flushed and not kept, and the replacement is the matched
      // record's original path. Since only written images keep their pixels, later matches also
      // always point at a file that was written.
      if(bi != null)
      {
        bi.flush();
        bi = null;
      }
      ric.fileReplace = foundRic.fileOri;
    }
    else
    {
      // The image stays referenced here so later calls can compare against it, until
      // clearRenderArray flushes it.
      ric.bi = bi;
      ric.fileReplace = file;
    }

    rpc.arrayImageList.add(ric);
  }

  /**
   * Writes a PNG with the same encoder settings as WriteImage, but with no duplicate check and no
   * index record. Failures are printed and the stream is closed if it was opened.
   */
  private void WriteGUIImage(String file, BufferedImage bi)
  {
    PngEncoder png = new PngEncoder(bi);
    png.setCompressionLevel(9);
    png.setEncodeAlpha(true);
    OutputStream os = null;
    try
    {
      os = new FileOutputStream(file);
      os.write(png.pngEncode());
      os.close();
    } catch(Exception ex1)
    {
      ex1.printStackTrace();
      try
      {
        if(os != null)
          os.close();
      } catch(IOException ex2)
      {
        ex2.printStackTrace();
      }
    }
  }

  /**
   * One index entry: the requested path, the path that really holds the pixels, the data type
   * name, and the image kept for comparison, which is null for duplicates.
   */
  private class RenderImageClass implements Comparable<RenderImageClass>
  {
    /**
     * The path a maker asked for. It also names the element in the XML.
     */
    public String fileOri = "";
    /**
     * The path of the written file. It equals fileOri unless an identical image was already
     * recorded.
     */
    public String fileReplace = "";
    public String dataTypeName = "";
    /**
     * Non-null only for images actually written. WriteImage compares new images against these, and
     * clearRenderArray flushes them.
     */
    public BufferedImage bi = null;

    @Override
    public int compareTo(RenderImageClass rc) {
      // Plain string order of full paths, so en_10 sorts before en_9.
      return fileOri.compareTo(rc.fileOri);
    }
  }

  /**
   * Flushes every kept image, empties every screen's list and then the screen list, so the next
   * render pass starts with nothing to match against. Files already written on disk stay.
   */
  public void clearRenderArray()
  {
    for(int i = 0; i < arrayPanelList.size(); i++)
    {
      RenderPanelClass rpc = arrayPanelList.get(i);

      for(int j = 0; j < rpc.arrayImageList.size(); j++)
      {
        RenderImageClass ric = rpc.arrayImageList.get(j);

        if(ric.bi != null)
        {
          ric.bi.flush();
          ric.bi = null;
        }
      }

      rpc.arrayImageList.clear();
    }
    arrayPanelList.clear();

    // Called after all references are dropped, so the released images can be reclaimed.
    Utils.gc3();
  }

  /**
   * Header images live in a header subfolder of the render folder, for example
   * w/root/render/header/.
   */
  public String getHeaderFolder()
  {
    return DataServerProfileManager.dataServerRenderFolder + "header/";
  }

  /**
   * Every maker's file names begin with this folder, for example w/root/render/images/.
   */
  public String getImagesFolder()
  {
    return DataServerProfileManager.dataServerRenderFolder + "images/";
  }

  /**
   * Sets the static prefix used by every file name built after this call. Records and files
   * already made keep their old names.
   */
  public void setLang(String sLangId)
  {
    sLanguageId = sLangId;
  }
}

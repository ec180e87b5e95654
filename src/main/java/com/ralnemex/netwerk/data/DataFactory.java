/*
 * Keeps the program's shared navigation, AIS and weather data in static fields and hands it out
 * through static methods, loading each kind from local disk or a loader on first request. A
 * simulating flag chooses whether getNMEA returns real or simulated NMEA data, and a separate
 * simulatingAIS flag chooses which AIS list the lookups, updates and listings work on. GRIB, GRIB2
 * and Hirlam records come from factories run on their own threads, each with a progress dialog
 * owned by the frame set through setParentFrame. Most methods synchronize on the class, so flags
 * and lists change under one lock; the GRIB2, Hirlam and location getters do not.
 */
package com.ralnemex.netwerk.data;

import com.ralnemex.grib.WGribFactory;
import com.ralnemex.grib.WHirlamFactory;
import com.ralnemex.netwerk.general.Settings;
import com.ralnemex.netwerk.general.Utils;
import com.ralnemex.netwerk.gui.DlgProgress;
import com.ralnemex.netwerk.service.Service;
import com.ralnemex.netwerk.service.grib2.data.GribDataset;
import com.ralnemex.netwerk.service.hirlam.data.HirlamDataset;
import com.ralnemex.netwerk.service.mos.data.MOSContinent;
import com.ralnemex.netwerk.service.mos.data.MOSDataManager;
import com.ralnemex.netwerk.service.navigatie.layers.anwb.ANWBAlmanakText;
import com.ralnemex.netwerk.service.navigatie.layers.anwb.ANWBVoorzieningen;
import com.ralnemex.netwerk.service.navigatie.layers.navigation.data.NavigatieSettings;
import com.ralnemex.netwerk.service.navigatie.layers.nmea.ActiveWaypoint;
import com.ralnemex.netwerk.service.navigatie.layers.nmea.NMEAData;
import com.ralnemex.netwerk.service.navigatie.layers.nmea.NMEALocation;
import com.ralnemex.netwerk.service.navigatie.layers.nmea.ais.AISData;
import com.ralnemex.netwerk.service.navigatie.layers.rtty.RTTYData;
import com.ralnemex.netwerk.service.navigatie.layers.rtty.RTTYLocation;

import java.io.File;
import java.util.ArrayList;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.JFrame;

import org.w3c.dom.Document;

/**
 * Central factory to load all type of data stored on local disk.
 */
public class DataFactory{
    /**
     * Owner frame for the progress dialogs; stays null until setParentFrame is called.
     */
    private static JFrame parent = null;
    /**
     * Built by the constructor, or from the simulation settings by loadNMEASimData when it is
     * still null at that point.
     */
    private static NMEAData nmeaSimulate;
    private static NMEAData nmeaReal;
    private static ActiveWaypoint activeWaypointInfo;
    /**
     * Both AIS lists are null until the constructor runs, so getInstance must be called before any
     * AIS method.
     */
    private static ArrayList<AISData> aisReal;
    private static ArrayList<AISData> aisSimulate;
    /**
     * Switching this off also switches simulatingAIS off, so AIS simulation only stays on while
     * navigation simulation is on.
     */
    private static boolean simulating = false;
    private static boolean simulatingAIS = false;
    private static boolean simulatingRADAR = false;
    private static DataFactory _instance;
    private static ArrayList<RTTYLocation> rttyLocations;
    private static WGribFactory gribFactory;
    /**
     * Refreshed from the factory on every getGrib call; forecastTimes is derived from it at the
     * same time.
     */
    private static GribDataset[] sets;
    private static ArrayList<Integer> forecastTimes;
    private static WGribFactory gribFactoryGrib2;
    private static GribDataset[] setsGrib2;
    private static ArrayList<Integer> forecastTimesGrib2;
    private static WHirlamFactory gribFactoryHirlam;
    private static ArrayList<HirlamDataset> setsHirlam;
    private static ArrayList<Integer> forecastTimesHirlam;
    
    /**
     * Cached location arrays, filled on first request and replaced only on a reload.
     */
    private static Location[] havengidsLocations = null;
    private static Location[] anwbLocations = null;
    
    
        
    /**
     * Direct instantiation not possible. Use static methods.
     */
    private DataFactory(){
        // An exception here is only printed, so any field after the failing line stays null.
        try{
            nmeaSimulate = new NMEAData(true);
            nmeaReal = new NMEAData(false);
            aisReal = new ArrayList<AISData>();
            aisSimulate = new ArrayList<AISData>();
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }
    
    /**
     * Builds the single instance on first call; its constructor replaces both NMEA objects and
     * both AIS lists.
     */
    public static DataFactory getInstance(){
        if (_instance == null){
            _instance = new DataFactory();
        }
        return _instance;
    }
    
    public static void setParentFrame(JFrame frm){parent=frm;}
    public static JFrame getParentFrame(){return parent;}
    
    /**
     * Loads all stored MOS locations in memory
     */
    public static void loadMosLocations(){
        MOSDataManager.getInstance().loadLocations();
    }
    
    public static ArrayList<MOSContinent> getMosLocations(){
        return MOSDataManager.getInstance().getContinents();
    }
    
    
    /**
     * Sets simulate navigation on/off
     * @param b 
     */
    public synchronized static void setSimulating(boolean b){
        // Turning simulation off also ends AIS simulation, which clears the simulated targets;
        // turning it on leaves the AIS flag as it was.
        simulating = b;
        if (!simulating){
            if (simulatingAIS)
                setSimulatingAIS(false);
        }
    }
    
    public synchronized static boolean isSimulating(){
        return simulating;
    }
    
    
    /**
     * Removes an AIS target/contact from the simulated AIS targets
     * @param mmsiNumber 
     */
    public synchronized static void removeAISData(int mmsiNumber){
        // Only the first target with this MMSI is removed; the break also stops the for-each
        // before it runs on the changed list.
        for (AISData a : aisSimulate){
            if (a.getMmsiNr() == mmsiNumber){
                aisSimulate.remove(a);
                break;
            }
        }
    }
    
    public synchronized static void setSimulatingAIS(boolean b){
        // The simulated list is cleared on both on and off, so each switch starts with no
        // simulated targets.
        simulatingAIS = b;
        
        //clear the simulated AIS targets
        aisSimulate.clear();
        
    }
    
    public synchronized static boolean isSimulatingAIS(){
        return simulatingAIS;
    }
    
    /**
     * Sets the simulation mode for RADAR
     * @param b 
     */
    public synchronized static void setSimulatingRADAR(boolean b){
        simulatingRADAR = b;
    }
    
    
    /**
     * Indicates if radar is in simulation mode
     * @return 
     */
    public synchronized static boolean isSimulatingRADAR(){
        return simulatingRADAR;
    }
    
    /**
     * Creates the simulated NMEA data from the navigation settings when needed
     * and makes sure it has a from location.
     */
    private static synchronized void loadNMEASimData(){
        // The settings path runs only when nothing has created the object yet; position, speed,
        // course and heading all come from NavigatieSettings.
        if (nmeaSimulate == null){
            nmeaSimulate = new NMEAData(true,NavigatieSettings.getInstance().getSimLatCenter(),NavigatieSettings.getInstance().getSimLonCenter());
            nmeaSimulate.setSOG(NavigatieSettings.getInstance().getSimSog());
            nmeaSimulate.setCOG(NavigatieSettings.getInstance().getSimCog());
            nmeaSimulate.setMagneticHeading(NavigatieSettings.getInstance().getSimCourse());
        }
        
        // The current position becomes the from location once, and is not reset on later calls.
        if (nmeaSimulate.getFromLocation() == null){
            nmeaSimulate.setFromLocation(nmeaSimulate.getNMEALocation());
        }
    }
    
    
    /**
     * Global method to get NMEA data. If the application is in simulate mode, 
     * simulated data will be returned.
     * @see setSimulating(boolean b)
     * @see isSimulating()
     * @return 
     */
    public synchronized static NMEAData getNMEA(){
        // Real data is returned as stored and may be null if setNmeaReal set it so; simulated data
        // is first made sure to exist.
        if (!simulating){
            return nmeaReal;
        }else{
            loadNMEASimData();
            return nmeaSimulate;
        }
    }

    public static NMEAData getNmeaReal() {
        return nmeaReal;
    }

    public static void setNmeaReal(NMEAData aNmeaReal) {
        nmeaReal = aNmeaReal;
    }

    /**
     * Not synchronized itself, but the loadNMEASimData call it makes takes the class lock.
     */
    public static NMEAData getNmeaSimulate() {
        loadNMEASimData();
        return nmeaSimulate;
    }
    
    /**
     * A reload happens when there is no factory or it holds no records; the records are then read
     * as they stand when loadGrib returns, and forecastTimes is recomputed from them.
     */
    public static synchronized GribDataset[] getGrib(){
        if (gribFactory == null || gribFactory.getRecords() == null || gribFactory.getRecords().length == 0)
            loadGrib();
        
        sets = gribFactory.getRecords();
        forecastTimes = WGribFactory.getForecastTimes(sets);
        
        return sets;
    }
    
    /**
     * Null until getGrib has run at least once.
     */
    public static ArrayList<Integer> getForecastTimes(){
        return forecastTimes;
    }
    
    public synchronized static ArrayList<RTTYLocation> getRttyLocationList(){
        // The list is cached, and an empty list counts as missing and is loaded again.
        if (rttyLocations == null || rttyLocations.size() == 0)
            rttyLocations = LoadFactory.loadRTTYLocationList();
        
        return rttyLocations;
    }
    
    /**
     * Not cached; every call goes to LoadFactory for this location id.
     */
    public synchronized static ArrayList<RTTYData> getRttyLocation(int loc_id){
        return LoadFactory.loadRTTYLocation(loc_id);
    }
    

    /**
     * Loads the grib-data into the record buffer.
     * This method will start a new GribFactory, hence a new thread. It will 
     * exit immediatly and not wait for the thread to be completed.
     */
    public synchronized static void loadGrib(){
        System.out.println("******** loadGrib");
        // Dialog texts come from the language_grib bundle in the language chosen in Settings.
        ResourceBundle labels = ResourceBundle.getBundle("language_grib",new Locale(Settings.getInstance().getResourceLanguage()));
        final DlgProgress progress = new DlgProgress(parent, 0,3,labels);
        gribFactory = new WGribFactory(Utils.getUserProfilePath("meteo")+"grib/grib.grb");
        // The dialog follows the factory's progress through property change events.
        gribFactory.addPropertyChangeListener(progress);
        Thread t = new Thread(gribFactory,"GribFactory");
        // The factory thread is started before the dialog is shown, so loading runs alongside the
        // dialog.
        t.start();
        progress.setVisible(true);
    }
    
    /**
     * Loads the grib2-data into the record buffer.
     * This method will start a new GribFactory, hence a new thread. It will
     * exit immediatly and not wait for the thread to be completed.
     */
    public synchronized static void loadGrib2(){
        // Unlike loadGrib, a dialog is made and shown only when the GRIB2 file exists; the factory
        // thread is started either way.
        File gribFile = new File(Utils.getUserProfilePath("meteo")+"grib2/grib2.grb");
        DlgProgress progress = null;
        boolean bGrib2FileExists = gribFile.exists();
        ResourceBundle labels = ResourceBundle.getBundle("language_grib",new Locale(Settings.getInstance().getResourceLanguage()));
        if (bGrib2FileExists) {
        progress = new DlgProgress(parent, 0,3,labels);
        }
        gribFactoryGrib2 = new WGribFactory(Utils.getUserProfilePath("meteo")+"grib2/grib2.grb");
        if (bGrib2FileExists) {
        gribFactoryGrib2.addPropertyChangeListener(progress);
        }
        Thread t = new Thread(gribFactoryGrib2);
        t.start();
        if (bGrib2FileExists) {
        progress.setVisible(true);
        }
    }
    
    /**
     * Same lazy load as getGrib, but without the class lock.
     */
    public static GribDataset[] getSetsGrib2(){
        if (gribFactoryGrib2 == null || gribFactoryGrib2.getRecords() == null || gribFactoryGrib2.getRecords().length == 0)
            loadGrib2();
        
        setsGrib2 = gribFactoryGrib2.getRecords();
        forecastTimesGrib2 = WGribFactory.getForecastTimes(setsGrib2);
        
        return setsGrib2;
    }
    
    public static ArrayList<Integer> getForecastTimesGrib2(){
        return forecastTimesGrib2;
    }
    
    public synchronized static void addAISData(AISData aisd){
        aisReal.add(aisd);
    }
    
    public synchronized static void addAISSimData(AISData aisd){
        aisSimulate.add(aisd);
    }
    
    /**
     * Searches only the list chosen by simulatingAIS and returns the first target with this MMSI,
     * or null when none matches.
     */
    public synchronized static AISData getAISData(int mmsiNr){
        if (!simulatingAIS){
            for (AISData temp : aisReal){
                if (temp.getMmsiNr() == mmsiNr){
                    return temp;
                }
            }
        }else{
            for (AISData temp : aisSimulate){
                if (temp.getMmsiNr() == mmsiNr){
                    return temp;
                }
            }
        }
        
        return null;
    }
    
    /**
     * Returns the shared list itself, so callers see later additions and any change they make
     * alters the stored data.
     */
    public synchronized static ArrayList<AISData> getAllAISData(){
        if (!simulatingAIS){
            return aisReal;
        }else{
            return aisSimulate;
        }
    }
    
    /**
     * Uses only real targets whose last timestamp is under one hour (3,600,000 ms) old. The
     * counter is checked before it is raised, so the break comes after the 27th appended text.
     */
    public synchronized static String getAllAISDataTexts(){
        String s = "";
        int counter = 0;
        
        for (AISData temp : aisReal){
            if ((System.currentTimeMillis() - temp.getTimeStamp()) < 60 * 60 * 1000){
                s += temp.getTextAllAISData();
                if (counter++ > 25)
                    break;
            }
        }
        
        return s;
    }
    
    /**
     * Every target with this MMSI in the active list is updated, not only the first.
     */
    public synchronized static void setCPANMEALocations(int mmsiNumber, NMEALocation myCPA, NMEALocation hisCPA){
        if (!simulatingAIS){
            for (AISData x : aisReal){
                if (x.getMmsiNr() == mmsiNumber){
                    x.setCPALocations(myCPA, hisCPA);
                }
            }
        }else{
            for (AISData x : aisSimulate){
                if (x.getMmsiNr() == mmsiNumber){
                    x.setCPALocations(myCPA, hisCPA);
                }
            }
        }
    }
    
    public synchronized static void setline(boolean state, int mmsi){
        if (!simulatingAIS){
            for (AISData x : aisReal){
                if (x.getMmsiNr() == mmsi){
                    x.setline(state);
                }
            }
        }else{
            for (AISData x : aisSimulate){
                if (x.getMmsiNr() == mmsi){
                    x.setline(state);
                }
            }
        }
    }
    
    /**
     * The hour value is multiplied by 3600 before it is stored, so 0.5 becomes 1800; a negative
     * time leaves CPA and TCPA of the target unchanged.
     */
    public synchronized static void setCPAData(int mmsiNumber, double CPA_time_hrs, double CPA_distance){
        double CPA_time_min = CPA_time_hrs * 3600;
        if (!simulatingAIS){
            for (AISData x : aisReal){
                if (x.getMmsiNr() == mmsiNumber){
                    if (CPA_time_min >= 0){
                        x.setCPA(CPA_distance);
                        x.setTCPA(CPA_time_min);
                    }
                }
            }
        }else{
            for (AISData x : aisSimulate){
                if (x.getMmsiNr() == mmsiNumber){
                    if (CPA_time_min >= 0){
                        x.setCPA(CPA_distance);
                        x.setTCPA(CPA_time_min);
                    }
                }
            }
        }
    }
    
    /**
     * Only the real list is pruned; simulated targets are kept.
     */
    public synchronized static void cleanUpOldAISData(){
        //Removes AIS data of longer than 60 minutes old.
        int iTimeRemoveMilli = 1000 * 60 * 60;
        
        // After a removal, i-- keeps the index on the element that moved into the freed slot; with
        // entries A, B, C where A is old, A is removed at i=0, i becomes -1 and then 0, so B is
        // checked next.
        for (int i=0; i < aisReal.size(); i++){
            AISData aisData = aisReal.get(i);
            if (System.currentTimeMillis() - iTimeRemoveMilli > aisData.getTimeStamp())
                aisReal.remove(i--);
        }
        
        aisReal.trimToSize();
    }
    
    public static Location[] getHavengidsLocations(){
        return getHavengidsLocations(false);
    }
    
    /**
     * Reads the havengids_locations XML from the meteo profile folder when nothing is cached or a
     * reload is asked for; the Service object is built on every call.
     */
    public static Location[] getHavengidsLocations(boolean reloadlocations){
        Service s = new Service();
        if (havengidsLocations == null || reloadlocations){
            Document d = s.loadXml(Utils.getUserProfilePath("meteo")+"service_data\\havengids"+"\\"
                                  ,"havengids_locations");
            havengidsLocations = LocationsLoader.loadLocations(d);
        }
        return havengidsLocations;
    }
    
    public static ActiveWaypoint getActiveWaypointInfo(){
        // Created on first use and then kept for all later calls.
        if (activeWaypointInfo == null){
            activeWaypointInfo = new ActiveWaypoint();
        }
        return activeWaypointInfo;
    }
    
    public static Location[] getANWBLocations(){
        return getANWBLocations(false);
    }
    
    public static Location[] getANWBLocations(boolean forcereload){
        // A forced reload, a null array and an empty array all load the list again.
        if (forcereload || anwbLocations == null || anwbLocations.length == 0){
            anwbLocations = LoadFactory.loadANWBLocationList();
        }
        return anwbLocations;
    }
    
    public static ArrayList<ANWBAlmanakText> getANWBText(int anwbLocId){
        return LoadFactory.loadANWBAlmanakText(anwbLocId);
    }
    
    public static ANWBVoorzieningen getANWBVoorzieningen(int anwbLocId){
        return LoadFactory.loadANWBVoorzieningen(anwbLocId);
    }
    
    /**
     * Loads the hirlam/grib-data into the record buffer.
     * This method will start a new GribFactory, hence a new thread. It will
     * exit immediatly and not wait for the thread to be completed.
     */
    public synchronized static void loadHirlam(){
        // Same flow as loadGrib2 for the Hirlam file: the dialog only when the file exists, the
        // factory thread always.
        File gribFile = new File(Utils.getUserProfilePath("meteo")+"hirlam/hirlam.grb");
        DlgProgress progress = null;
        boolean bGrib2FileExists = gribFile.exists();
        ResourceBundle labels = ResourceBundle.getBundle("language_grib",new Locale(Settings.getInstance().getResourceLanguage()));
        if (bGrib2FileExists) {
        progress = new DlgProgress(parent, 0,3,labels);
        }
        gribFactoryHirlam = new WHirlamFactory(Utils.getUserProfilePath("meteo")+"hirlam/hirlam.grb");
        if (bGrib2FileExists) {
        gribFactoryHirlam.addPropertyChangeListener(progress);
        }
        Thread t = new Thread(gribFactoryHirlam);
        t.start();
        if (bGrib2FileExists) {
        progress.setVisible(true);
        }
    }
    
    /**
     * Records here are a list, so emptiness is checked with size rather than length.
     */
    public static ArrayList<HirlamDataset> getSetsHirlam(){
        if (gribFactoryHirlam == null || gribFactoryHirlam.getRecords() == null || gribFactoryHirlam.getRecords().size() == 0)
            loadHirlam();
        
        setsHirlam = gribFactoryHirlam.getRecords();
        forecastTimesHirlam = WHirlamFactory.getForecastTimes(setsHirlam);
        
        return setsHirlam;
    }
    
    public static ArrayList<Integer> getForecastTimesHirlam(){
        return forecastTimesHirlam;
    }
}

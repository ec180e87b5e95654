/*
 * Wraps the native Navionics chart SDK, reached through the JNA binding
 * NavionicsInterface.INSTANCE, in a lazily created singleton. A chart serial comes either from a
 * card reader (a multi-card reader first, then an NTAG, with a retry dialog) or from the
 * NavionicsMap entries of NavionicsMapLoader matched by id. That serial is then passed with each
 * chart file to loadChart. initHdd clears all loaded charts before loading anything, and loads the
 * Plani chart on both the success and the expired path. setDetailSettings turns a zoom level into
 * a detail band and pushes that band's layer settings to the SDK.
 */
package com.ralnemex.netwerk.service.navigatie.layers.navionics;

import com.ralnemex.netwerk.data.DataFactory;
import com.ralnemex.netwerk.general.Settings;
import com.ralnemex.netwerk.general.Utils;
import com.ralnemex.netwerk.gui.DlgOptionPane;
import com.ralnemex.netwerk.service.navigatie.layers.navigation.data.NavigatieSettings;
import com.ralnemex.netwerk.service.navigatie.layers.navionics.mapstore.CardreaderObject;
import com.ralnemex.netwerk.service.navigatie.layers.navionics.mapstore.NavionicsMap;
import com.ralnemex.netwerk.service.navigatie.layers.navionics.mapstore.NavionicsMapLoader;
import com.sun.jna.Pointer;

import java.io.File;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.JFrame;

public class NavionicsUtils {

	/**
	 * Result codes returned by initHdd.
	 */
	public static int HDD_CHART_OK      = 0;
	public static int HDD_CHART_ERROR   = 1;
	public static int HDD_CHART_EXPIRED = 2;
	/**
	 * Age limit for a map's stored time: 1000 * 60 * 60 * 24 = 86,400,000 ms, which is 24 hours.
	 * initHdd treats a map as expired once now is later than getTime() + MAXTIME.
	 */
	public static long MAXTIME 			= 1000 * 60 * 60 * 24;
	
	private static NavionicsInterface naviSDK = NavionicsInterface.INSTANCE;
	private static NavionicsUtils _instance;
	
	public static final int MCR_SUCCESS       = 1;
	public static final int MCR_DEVICE_NULL   = -1;
	public static final int MCR_ERROR         = -2;
	public static final int MCR_FAIL          = 0;
	
	public static NavionicsUtils getInstance() {
		if (_instance == null) {
			_instance = new NavionicsUtils();
		}
		return _instance;
	}
	
	private NavionicsUtils() { }
	
	/**
	 * Returns true only when the native initial_init reports exactly 1.
	 */
	public boolean initSDK() {
		int result = naviSDK.initial_init();
		
		return (result == 1);
	}
	
	public void destroySDK() {
		naviSDK = null;
	}
	
	/**
	 * Reads count doubles from offset 0 of native memory. A null pointer returns null instead of
	 * throwing.
	 */
	public double[] getJNADoubleArray(Pointer p, int count) {
		if (p == null) { return null; }
		return p.getDoubleArray(0,  count);
	}
	
	public int[] getJNAIntArray(Pointer p, int count) {
		if (p == null) { return null; }
		return p.getIntArray(0,  count);
	}
	
	/**
	 * Loads every .nv2 file in the reader's Navionic/Charts/ directory with the given serial.
	 * reader.getPath() is concatenated directly, so it must end with a path separator. When the
	 * listing returns null, the method sleeps 500 ms and recurses with attempt + 1, and it gives
	 * up once attempt reaches 3, so a first call with attempt 0 lists the directory at most four
	 * times.
	 */
	private void loadCardreaderCharts(CardreaderObject reader, String serial, int attempt) {
		Settings.printMsg("loadCardreaderCharts()");
		String fullPath = reader.getPath() + "Navionic/Charts/";

		System.err.println("fullPath="+fullPath);
		
		File f = new File(fullPath);
		if (f != null) {
			File[] fa = f.listFiles();
			if (fa != null) {
				for (File file : fa) {
					Settings.printMsg("loadCFCardCharts() :: naviSDK.loadChart: " + file + " , using serial: " + serial);
					if (file.getName().endsWith(".nv2")) {
						String fileName = fullPath + file.getName();
					
						// The native call takes the serial together with its length.
						naviSDK.loadChart(fileName, serial, serial.length());
					}
				}
			} else {
				if (attempt >= 3) {
					System.err.println("fa==null, end");
				} else {
					System.err.println("fa==null, retry");
					Utils.sleep(500);
					attempt++;
					loadCardreaderCharts(reader, serial, attempt);
				}
			}
		} else {
			if (attempt >= 3) {
				System.err.println("f==null, end");
			} else {
				System.err.println("f==null, retry");
				Utils.sleep(500);
				attempt++;
				loadCardreaderCharts(reader, serial, attempt);
			}
		}
	}
	
	/**
	 * Loads each existing file of the map with the map's serial and logs the native result per
	 * file. Missing files are skipped with a message, and a null or empty file list is only
	 * logged. map.getSerial() must be non-null here; initHdd checks this before calling.
	 */
	private void loadHddCharts(NavionicsMap map) {
		Settings.printMsg("loadHddCharts()");
		if (map.getMapFiles() != null && map.getMapFiles().size() > 0) {
			for (File f : map.getMapFiles()) {
				if (f.exists()) {
					int result = naviSDK.loadChart(f.getAbsolutePath(), map.getSerial(), map.getSerial().length());
					Settings.printMsg("loadHddCharts() :: naviSDK.loadChart: " + f.getAbsolutePath() + " result="+result);
				} else {
					Settings.printMsg(f.getAbsolutePath()+"doesn't exist");
				}
			}
		} else {
			Settings.printMsg("no maps found" + (map.getMapFiles() != null) + " && " + (map.getMapFiles() != null && map.getMapFiles().size() > 0));
		}
	}
	
	/**
	 * Loads the chart at PLANI_PATH with a fixed 20-character key instead of a card serial. The
	 * native result is only logged.
	 */
	private void loadPlaniChart() {
		String nulString = "00000000000000000000";
		int tst = naviSDK.loadPlaniChart(NavionicsInterface.PLANI_PATH, nulString, nulString.length());
		Settings.printMsg("naviSDK.loadPlaniChart: " + NavionicsInterface.PLANI_PATH + " result="+tst);
	}
	
	private int nType = 3;
	
    public int isMultiCardReader(String pathName) {
    	return naviSDK.isMultiCardReader(pathName);
    }
	
    /**
     * Tries the multi-card reader first and accepts its serial when it has at least 20 characters.
     * Otherwise, if an NTAG is present, the NTAG serial is accepted only when it has at least 20
     * characters and does not start with ERROR_. On an NTAG failure a localized dialog explains
     * the cause and offers one retry. If no serial is accepted, the current drive id is cleared
     * and saved, and an empty string is returned.
     */
    public String getSerialFromCardreader(CardreaderObject reader) {
    	String serial = "";
    	boolean bSerialOK = false;
    	
    	// get serial: Multicard Reader
    	if (reader.isMultiCardReader()) {
    		serial = NavionicsUtils.getInstance().getSerialFromMultiCardReader(reader.getPath());
    		if ((serial != null) && (serial.length() >= 20)) {
    			bSerialOK = true;
    		}
    	}
    	
    	// get serial: NTAG
    	if (!bSerialOK && reader.isNtagPresent()) {
    		serial = NavionicsUtils.getInstance().getSerialFromNTag(reader.getPath());
    		if ((serial != null) && (!serial.startsWith("ERROR_") && (serial.length()) >= 20)) {
    			bSerialOK = true;
    		}
    		if (!bSerialOK) {
    			JFrame parentFrame = DataFactory.getParentFrame();
    			ResourceBundle labels = ResourceBundle.getBundle("language_navigatie", new Locale(Settings.getInstance().getResourceLanguage()));
    			String sMessage = "";
    			
    			if (serial != null) {
        			if (serial.startsWith("ERROR_")) {
        				// The ERROR_ code forms the resource key suffix, so each code needs a
        				// matching dlgMapStoreExNTag_ entry, or ResourceBundle.getString throws
        				// MissingResourceException.
        				sMessage = labels.getString("dlgMapStoreExNTag_"+serial);
    				} else {
    					sMessage = labels.getString("dlgMapStoreExInvalidSerial") + " ["+serial+"]";
    				}
    			} else {
    				sMessage = labels.getString("dlgMapStoreExNTagError");
    			}
   				int result = DlgOptionPane.showConfirmDialog(parentFrame, sMessage, labels.getString("dlgLoadCardReaderTitle"), 5558, labels.getString("dlgMapStoreCopyUseNTagTryAgain"), labels.getString("dlgMapStoreCopyUseNTagCancel"));
   				// 6555: opnieuw proberen
   				if (result == 6555) {
   					serial = NavionicsUtils.getInstance().getSerialFromNTag(reader.getPath());
   					if (serial != null) {
   						// On retry, a serial that is too short and has no ERROR_ prefix is
   						// rejected without a message. Only ERROR_ codes and null show a dialog.
   						if ((!serial.startsWith("ERROR_") && (serial.length()) >= 20)) {
   							bSerialOK = true;
   						} else if (serial.startsWith("ERROR_")) {
   							String sMessage2 = "";
   				        	if (serial.startsWith("ERROR_")) {
   				        		sMessage2 = labels.getString("dlgMapStoreExNTag_"+serial);
   							} else {
   								sMessage2 = labels.getString("dlgMapStoreExInvalidSerial") + " ["+serial+"]";
   							}
   							DlgOptionPane.showConfirmDialog(parentFrame, sMessage2, labels.getString("dlgLoadCardReaderTitle"), 5555);
   						}
   					} else {
   						DlgOptionPane.showConfirmDialog(parentFrame, labels.getString("dlgMapStoreExNTagError"), labels.getString("dlgLoadCardReaderTitle"), 5555);
   					}
   				}
   			}
    	}
    	
    	// serial niet gevonden: drive resetten en lege serial teruggeven
		if(!bSerialOK){
			NavigatieSettings.getInstance().setCurrentDriveId(null);
			NavigatieSettings.getInstance().save();
			serial = "";
		}
		
		return serial;
    }
    
    /**
     * Passes the native NTAG result through unchanged. Callers read a value starting with ERROR_
     * as an error code, not a serial.
     */
    public String getSerialFromNTag(String drive) {
    	String serial = naviSDK.getNTagChartSerialKey(drive);
		System.err.println("getSerialFromNTag("+drive+"), serial:["+serial+"]");
		return serial;
    }
	
    public String getSerialFromMultiCardReader(String drive) {
    	String serial = "0";
    	
    	String rawSerial = naviSDK.GetSerialFromDrive(drive);
    	if (serial.length() == 20) {
    		serial = convert(rawSerial);
    	} else {
    		serial = rawSerial;
    	}
    	System.err.println("getSerialFromMultiCardReader("+drive+"), serial:[" + serial + "]");
    	return serial;
    }
    
	/**
	 * Decodes a hex string two digits per byte and builds a String with the platform default
	 * charset, so "4142" becomes the bytes 0x41 0x42, i.e. "AB". Byte.parseByte only accepts 00 to
	 * 7F, so a pair such as "80" throws. An odd length also throws, at the last substring. Either
	 * exception returns null.
	 */
	private String convert(String txt) {
	    try {
	    	byte[] txtInByte = new byte[txt.length() / 2];
	    	int j = 0;
	    	for (int i = 0; i < txt.length(); i += 2) {
	    		txtInByte[j++] = Byte.parseByte(txt.substring(i, i + 2), 16);
	    	}
	    	return new String(txtInByte);
	    } catch (Exception e) {
	    	e.printStackTrace();
	    	return null;
	    }
	}
	
    /**
     * Scans every map for a case-insensitive id match. Returns the serial of the last matching map
     * whose serial is non-empty, or "" when there is none.
     */
    public String getSerialFromHdd(String id) {
    	String rSerial = "";
		for (NavionicsMap map : NavionicsMapLoader.getInstance().getNavionicsMaps()) {
			if (map.getId().equalsIgnoreCase(id)) {
				String serial = map.getSerial();
				if ((serial != null) &&  !serial.isEmpty()) {
					rSerial = serial;
				}
			}
		}
		return rSerial;
    }
	
	/**
	 * For each map whose id matches case-insensitively, loads its files when its time is within
	 * MAXTIME of now. For example, a time 25 hours old is expired: only the Plani chart is loaded
	 * and HDD_CHART_EXPIRED is returned. A matching map with a null or empty serial returns
	 * HDD_CHART_ERROR without loading the Plani chart. With no match at all, only the Plani chart
	 * is loaded, and HDD_CHART_OK is still returned.
	 */
	public int initHdd(String id) {
		naviSDK.cleanupAllCharts();
		
    	for (NavionicsMap map : NavionicsMapLoader.getInstance().getNavionicsMaps()) {
			if (map.getId().equalsIgnoreCase(id)) {
				String serial = map.getSerial();
				if ((serial != null) &&  !serial.isEmpty()) {
					if (System.currentTimeMillis() <= (map.getTime() + MAXTIME)) {
						loadHddCharts(map);
					} else {
						loadPlaniChart();
						return HDD_CHART_EXPIRED;
					}
				} else {
					Settings.printMsg("initHdd() serial invalid: [" + serial + "] map=" + map.getId() + ".");
					return HDD_CHART_ERROR;
				}
			}
    	}
		loadPlaniChart();
		return HDD_CHART_OK;
	}
	
	/**
	 * Calls resetTime on every map whose id matches case-insensitively, not only on the first one.
	 */
	public void resetTime(String id) {
    	for (NavionicsMap map : NavionicsMapLoader.getInstance().getNavionicsMaps()) {
			if (map.getId().equalsIgnoreCase(id)) {
				map.resetTime();
			}
    	}
	}
	
	public void doPostInit() {
		System.out.println("Start :: doPostInit()");
		System.out.println("End :: doPostInit()");
	}
	
	public void setViewLayers(DetailSettings details) {
		naviSDK.setViewLayers(details);
	}
	/**
	 * Maps a zoom level onto one of three detail bands: up to 5 gives 0, 6 to 9 gives 1, and above
	 * 9 gives 2, so 7 selects band 1. That band's DetailSettings from NavionicsLayerSettings are
	 * then sent to the SDK.
	 */
	public void setDetailSettings(int zoomlevel) {
		NavionicsLayerSettings nls = NavionicsLayerSettings.getInstance();
		if (zoomlevel <= 5) {
			nls.setCurrentZoomlevel(0);
			NavionicsLayerSettings.getInstance().setCurrentZoomlevel(0);
		} else if (zoomlevel <= 9) {
			nls.setCurrentZoomlevel(1);
			NavionicsLayerSettings.getInstance().setCurrentZoomlevel(1);
		} else {
			nls.setCurrentZoomlevel(2);
			NavionicsLayerSettings.getInstance().setCurrentZoomlevel(2);
		}
		if (nls == null) {
			NavionicsInterface.INSTANCE.setViewLayers(new DetailSettings());
		} else { // Set by user
			DetailSettings ds = nls.getSettings(nls.getCurrentZoomlevel());
			NavionicsInterface.INSTANCE.setViewLayers(ds);
		}
	}
}

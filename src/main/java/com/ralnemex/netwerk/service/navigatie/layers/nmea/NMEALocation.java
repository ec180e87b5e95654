/*
 * Holds one position as decimal degrees and converts it into the other forms used for NMEA output
 * and display. The constructor accepts either DDMM.MMMM or decimal input and converts through
 * GeoUtils, and every getter derives its value from the two stored doubles.
 */
package com.ralnemex.netwerk.service.navigatie.layers.nmea;

import com.ralnemex.netwerk.general.GeoUtils;

public class NMEALocation {
	
	/**
	 * Type codes for the constructor; any other code leaves both coordinates at 0.0.
	 */
	public final static int DDMM_MMMM = 1; 
	public final static int DECIMAL  = 2; 

	
        // Format is DDMM.MMMM where MM is the whole minutes, and .MMMM is 
	// fraction of minutes multiplied by 10K (infact a fixed number of 4 decimals).
	
	
	private final int iCharsBeforeLat = 4; // DDMM: degrees and whole minutes, padded with leading zeros
	private final int iCharsBeforeLon = 5; // DDDMM: degrees and whole minutes, padded with leading zeros
	/**
	 * Four digits after the dot, matching the four-decimal rounding in the output getters.
	 */
	private final int iCharsBehindLat = 4;
	private final int iCharsBehindLon = 4; 

	private double latDecimal;
	private double lonDecimal;

	
	
	public NMEALocation(int type, double lat, double lon) {
		
		switch(type) {
			case DDMM_MMMM:	
				// object wants to calc from DDMM.MMMM to Decimal
				
				latDecimal = GeoUtils.convertLatLonFromDDMM_MMMMToDecimal(lat);
				lonDecimal = GeoUtils.convertLatLonFromDDMM_MMMMToDecimal(lon);
				break;
			case DECIMAL:	
				// object wants to use decimal as it is
				latDecimal = lat;
				lonDecimal = lon;
				break;
			default:
				break;
		}
	}

	/**
	 * Returns the stored decimal-degree value, not a converted one.
	 */
	public double getLatDM() {
		return latDecimal;
	}

	public double getLonDM() {
		return lonDecimal;
	}
	/**
	 * Converts back to DDMM.MMMM through GeoUtils on every call.
	 */
	public double getLatDMS() {
		return GeoUtils.convertLatLonFromDecimalToDDMM_MMMM(latDecimal);
	}

	public double getLonDMS() {
		return GeoUtils.convertLatLonFromDecimalToDDMM_MMMM(lonDecimal);
	}

	
	public String getNMEAOutLatitude(){
		// Math.abs drops the hemisphere, which getNMEAOutLatitudeSign reports separately; rounding
		// to 4 decimals keeps the fraction within iCharsBehindLat digits.
		String sTempLat = String.valueOf(Math.abs(NMEAFunctions.roundDouble(GeoUtils.convertLatLonFromDecimalToDDMM_MMMM(latDecimal),4)));
		sTempLat = makeString(sTempLat, iCharsBeforeLat, iCharsBehindLat);
		return sTempLat;
	}

	public String getNMEAOutLongitude(){
		String sTempLon = String.valueOf(Math.abs(NMEAFunctions.roundDouble(GeoUtils.convertLatLonFromDecimalToDDMM_MMMM(lonDecimal),4)));
		sTempLon = makeString(sTempLon, iCharsBeforeLon, iCharsBehindLon);
		return sTempLon;
	}

	/**
	 * Zero counts as north, and for longitude as east.
	 */
	public String getNMEAOutLatitudeSign(){
		if (latDecimal >= 0){
			return "N";
		}else{
			return "S";
		}
	}

	public String getNMEAOutLongitudeSign(){
		if (lonDecimal >= 0){
			return "E";
		}else{
			return "W";
		}
	}

	
	/**
	 * Pads with leading and trailing zeros; for example "512.5" with 4 before and 4 after becomes
	 * "0512.5000". It needs a '.' in s, and parts already longer than requested are left as they
	 * are.
	 */
	private String makeString(String s, int iCharsBefore, int iCharsAfter){

		int dotpos = s.indexOf(".");
		int iCurrentCharsBefore = s.substring(0, dotpos).length();
		int iCurrentCharsAfter = s.substring(dotpos + 1,s.length()).length();
		int lus;
		String sNewString;

		sNewString = "";
		for ( lus = 0; lus < (iCharsBefore-iCurrentCharsBefore); lus++){
			sNewString = sNewString + "0";
		}

		sNewString = sNewString + s;

		for ( lus = 0; lus < (iCharsAfter-iCurrentCharsAfter); lus++){
			sNewString = sNewString + "0";
		}
		return sNewString;
	}
	
	String getScreenOutputLatitude(){
		// The second argument is 1 for latitude and 2 for longitude.
		return GeoUtils.convertLatLonFromDecimalToDDMM_MMMDecorated(latDecimal, 1);
	}
	
	String getScreenOutputLongitude(){
		return GeoUtils.convertLatLonFromDecimalToDDMM_MMMDecorated(lonDecimal, 2);
	}
	
	@Override
	public NMEALocation clone() {
		// Builds a new object from the decimal values instead of using Object.clone.
		return new NMEALocation(DECIMAL, getLatDM(), getLonDM());
	}
	
	@Override
	public String toString() {
		return getScreenOutputLatitude()+" "+getScreenOutputLongitude();
	}
}

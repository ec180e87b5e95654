/*
 * Decodes the position carried in an AIS base station report from the message bit set, then
 * formats it as localised text lines or prints it to standard output. The constructor reads both
 * coordinates once; after that they change only through the setters.
 */
package com.ralnemex.netwerk.service.navigatie.layers.nmea.ais.datacontainers;

import com.ralnemex.netwerk.general.GeoUtils;
import com.ralnemex.netwerk.general.Settings;
import com.ralnemex.netwerk.service.navigatie.layers.nmea.ais.AISFunctions;

import java.util.BitSet;
import java.util.Locale;
import java.util.ResourceBundle;

public class AISBaseStationReport {
	private double longitude = 0;
	private double latitude = 0;
	/**
	 * The bundle is loaded per instance, in the language Settings reports at construction time.
	 */
	private ResourceBundle labels = ResourceBundle.getBundle("language_navigatie", new Locale(Settings.getInstance().getResourceLanguage()));
	
	public AISBaseStationReport(BitSet bsAIS){
		// AIS gives positions in 1/10000 of a minute, so dividing by 600000 gives degrees; for
		// example, a raw value of 3,120,000 becomes 5.2.
		longitude = AISFunctions.getSignedLongFromBitSet(bsAIS, 80, 107) / 600000.0;
		latitude = AISFunctions.getSignedLongFromBitSet(bsAIS, 108, 134) / 600000.0;
		
		//Stel dat er ooit een keer iets fout gaat , wit dan blijkbaar de AIS dataset corrupt is.
		if (longitude > 180  || longitude < -180 || latitude > 90 || latitude < -90){
			// Any value outside ±180 or ±90 resets both coordinates to 0, and this includes the
			// standard not-available markers 181 and 91.
			longitude = 0;
			latitude = 0;
		}
	}
	
	public String getAISData(){
		// Builds lines of the form label, tab, value, each ending in CRLF; the converter gets 1
		// for latitude and 2 for longitude.
		String s = labels.getString("aisbasisstation") + ":\r\n";

		s += labels.getString("latitude") + "\t" + GeoUtils.convertLatLonFromDecimalToDDMM_MMMDecorated(getLatitude(), 1) + "\r\n";
		s += labels.getString("longitude") + "\t" + GeoUtils.convertLatLonFromDecimalToDDMM_MMMDecorated(getLongitude(), 2)+ "\r\n";
		
		return s;
	}

	public void systemOutputMessage(){
		System.out.println("latitude " + GeoUtils.convertLatLonFromDecimalToDDMM_MMMDecorated(getLatitude(), 1));
		System.out.println("longitude " + GeoUtils.convertLatLonFromDecimalToDDMM_MMMDecorated(getLongitude(), 2));
	}
	
	public double getLongitude() {
		return longitude;
	}

	public double getLatitude() {
		return latitude;
	}
	
	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}
}

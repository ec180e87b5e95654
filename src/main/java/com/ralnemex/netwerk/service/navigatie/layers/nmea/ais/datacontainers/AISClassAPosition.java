/*
 * Holds one AIS class A position report, decoded from fixed bit ranges of the message bit set or
 * filled from explicit values. getAISData turns the fields into localised label-tab-value lines
 * for display. Values the standard marks as not available are either shown with a not-available
 * label or left out. systemOutputMessage dumps every field to standard output for debugging.
 */
package com.ralnemex.netwerk.service.navigatie.layers.nmea.ais.datacontainers;

import com.ralnemex.netwerk.general.GeoUtils;
import com.ralnemex.netwerk.general.Settings;
import com.ralnemex.netwerk.service.navigatie.layers.nmea.ais.AISFunctions;

import java.util.BitSet;

public class AISClassAPosition {
	private int navStatus;
	private double ROT = 0;
	private double SOG = 0;
	private int posAccuracy;
	private double longitude = 0;
	private double latitude = 0;
	private double COG = 0;
	private double headingTrue = 0;
	private int UTCSeconds;
	private int regional;
	private int spare;
	private int raim;
	private int commstate;
	/**
	 * Set only through setTimestamp; neither constructor assigns it.
	 */
	private int timestamp;
	
	//The commstate split in 2 easier accessible fields:
	private int commstate1;
	private int commstate2;
	
	public AISClassAPosition(){
		
	}
	
	public AISClassAPosition(BitSet bsAIS){
		// Bit ranges include both ends, as the one-bit field 61..61 shows; so bits 39..42 give
		// navStatus 4 bits, a value from 0 to 15.
		navStatus = AISFunctions.getUnsignedIntFromBitSet(bsAIS, 39, 42);
		// The signed rate-of-turn value is stored exactly as read, with no scaling.
		ROT = AISFunctions.getSignedLongFromBitSet(bsAIS, 43, 50);
		// Speed is read in tenths of a knot; a raw value of 123 gives 12.3.
		SOG = AISFunctions.getUnsignedIntFromBitSet(bsAIS, 51, 60) / 10.0;
		posAccuracy = AISFunctions.getUnsignedIntFromBitSet(bsAIS, 61, 61);
		// Longitude uses 28 signed bits and latitude 27; dividing by 600000 turns 1/10000 minutes
		// into degrees, so 3,120,000 becomes 5.2.
		longitude = AISFunctions.getSignedLongFromBitSet(bsAIS, 62, 89) / 600000.0;
		latitude = AISFunctions.getSignedLongFromBitSet(bsAIS, 90, 116) / 600000.0;
		
		//Stel dat er ooit een keer iets mis gaat , wit dan blijkbaar de AIS dataset corrupt is.
		if (longitude > 180  || longitude < -180 || latitude > 90 || latitude < -90){
			// Out-of-range values, including the not-available markers 181 and 91, reset both
			// coordinates to 0.
			longitude = 0;
			latitude = 0;
		}
		
		// Course is read in tenths of a degree; a raw 3600 gives 360.0, which getAISData shows as
		// not available.
		COG = AISFunctions.getUnsignedIntFromBitSet(bsAIS, 117, 128) / 10.0;
		// Heading is a 9-bit whole-degree value, so it can reach 511.
		headingTrue = AISFunctions.getUnsignedIntFromBitSet(bsAIS, 129, 137);
		UTCSeconds = AISFunctions.getUnsignedIntFromBitSet(bsAIS, 138, 143);
		regional = AISFunctions.getUnsignedIntFromBitSet(bsAIS, 144, 147);
		spare = AISFunctions.getUnsignedIntFromBitSet(bsAIS, 148, 148);
		raim = AISFunctions.getUnsignedIntFromBitSet(bsAIS, 149, 149);
		
		// Bit 150 and bits 151..168 together form the communication state, split into a 1-bit part
		// and an 18-bit part.
		commstate1 = AISFunctions.getUnsignedIntFromBitSet(bsAIS, 150, 150);  
		commstate2 = AISFunctions.getUnsignedIntFromBitSet(bsAIS, 151, 168); 
	}

	/**
	 * Takes values already in display units and does no range check or coordinate reset.
	 */
	public AISClassAPosition(int navStatus, double ROT, double SOG, int posAccuracy, double longitude,
							 double latitude, double COG, double headingTrue, int UTCSeconds, int regional, int spare, int raim,
							 int commstate1, int commstate2) {
		super();
		this.navStatus = navStatus;
		this.ROT = ROT;
		this.SOG = SOG;
		this.posAccuracy = posAccuracy;
		this.longitude = longitude;
		this.latitude = latitude;
		this.COG = COG;
		this.headingTrue = headingTrue;
		this.UTCSeconds = UTCSeconds;
		this.regional = regional;
		this.spare = spare;
		this.raim = raim;
		
		this.commstate1 = commstate1;
		this.commstate2 = commstate2;
	}
	
	public String getAISData(){
		String s = Settings.getInstance().getLabel("aisclassaposition") + ":\r\n";

		s += Settings.getInstance().getLabel("aisstatus") + "\t" + AISFunctions.getShipNavStatus(navStatus) + "\r\n";
		s += Settings.getInstance().getLabel("lblLatitude") + "\t" + GeoUtils.convertLatLonFromDecimalToDDMM_MMMDecorated(getLatitude(), 1) + "\r\n";
		s += Settings.getInstance().getLabel("lblLongitude") + "\t" + GeoUtils.convertLatLonFromDecimalToDDMM_MMMDecorated(getLongitude(), 2)+ "\r\n";

		// The BitSet constructor never produces NaN, so a NaN here can only come from a setter or
		// the value constructor.
		s += Settings.getInstance().getLabel("aisrateofturn") + "\t" + (Double.isNaN(getROT()) ? Settings.getInstance().getLabel("aisnotavailable") : (Math.round(getROT()) + "°")) + "\r\n";

		s += Settings.getInstance().getLabel("speedoverground") + "\t" + (Double.isNaN(getSOG()) ? Settings.getInstance().getLabel("aisnotavailable") : (Math.round(getSOG() * 10) / 10.0d)) + "\r\n";
		
		// The course is shown only while ten times its value, cut to an int, is below 3600; 123.44
		// shows "123.4°", while 360.0 shows the not-available label.
		String scog = ((!Double.isNaN(getCOG()))) && (((int)(getCOG() * 10))<3600) ? (String.valueOf(Math.round(getCOG() * 10) / 10.0d) + "°") : Settings.getInstance().getLabel("aisnotavailable");
		s += Settings.getInstance().getLabel("aiscourseoverground") + "\t" + scog + "\r\n";
		
		// The heading line is left out entirely when the value is above 360, for example 511.
		if(!Double.isNaN(headingTrue) && (headingTrue <= 360.0d)){
			String sht = String.valueOf(Math.round(headingTrue)) + "°";
			s += Settings.getInstance().getLabel("aistrueheading") + "\t" + sht + "\r\n";
		}
		
		return s;
	}
	
	public void systemOutputMessage(){
		System.out.println("navStatus " + getNavStatus());
		System.out.println("ROT " + getROT());
		System.out.println("SOG " + getSOG());
		System.out.println("posAccuracy " + getPosAccuracy());
		System.out.println("latitude " + GeoUtils.convertLatLonFromDecimalToDDMM_MMMDecorated(getLatitude(), 1));
		System.out.println("longitude " + GeoUtils.convertLatLonFromDecimalToDDMM_MMMDecorated(getLongitude(), 2));
		System.out.println("COG " + getCOG());
		System.out.println("headingTrue " + getHeadingTrue());
		System.out.println("UTCSeconds " + getUTCSeconds());
		System.out.println("regional " + Integer.toBinaryString(getRegional()) + " " + getRegional());
		System.out.println("spare " + Integer.toBinaryString(getSpare()) + " " + getSpare());
		System.out.println("raim " + Integer.toBinaryString(getRaim()) + " " + getRaim());

        //Commstate debugoutput
        System.out.println("commstate1 " + Integer.toBinaryString(getCommstate1()) + " " + getCommstate1());
        System.out.println("commstate2 " + Integer.toBinaryString(getCommstate2()) + " " + getCommstate2());
	}

	public int getNavStatus() {
		return navStatus;
	}
	
	public void setNavStatus(int i) {
		navStatus = i;
	}

	public double getLongitude() {
		return longitude;
	}

	public double getLatitude() {
		return latitude;
	}

	public int getUTCSeconds() {
		return UTCSeconds;
	}

	public int getRegional() {
		return regional;
	}

	public int getSpare() {
		return spare;
	} 

	//Commstate fields
	public void setCommstate1(int i) {
		commstate1 = i;
	}

	public void setCommstate2(int i) {
		commstate2 = i;
	}

	
	public int getCommstate1() {
		return commstate1;
	}

	public int getCommstate2() {
		return commstate2;
	}

	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}

	public void setROT(double ROT) {
		this.ROT = ROT;
	}

	public double getROT() {
		return ROT;
	}

	public double getSOG() {
		return SOG;
	}

	public void setSOG(double SOG) {
		this.SOG = SOG;
	}
	
	public void setCOG(double COG) {
		this.COG = COG;
	}
	
	public double getCOG(){
		return COG;
	}

	public void setHeadingTrue(double headingTrue){
		this.headingTrue = headingTrue;
	}

	public double getHeadingTrue(){
		return headingTrue;
	}

	public void setUTCSeconds(int UTCSeconds){
		this.UTCSeconds = UTCSeconds;
	}

	public void setPosAccuracy(int posAccuracy) {
		this.posAccuracy = posAccuracy;
	}

	public int getPosAccuracy() {
		return posAccuracy;
	}

	public void setRaim(int i){
		raim = i;
	}

	public int getRaim(){
		return raim;
	}

	public int getTimestamp() {
		return timestamp;
	}

	public void setTimestamp(int timestamp) {
		this.timestamp = timestamp;
	}
	
}

/*
 * Holds one AIS class B position report, decoded from fixed bit ranges of the message bit set or
 * filled from explicit values. Its layout is the class A one shifted: there is no navigation
 * status or rate of turn, and an 8-bit regional field comes first. getAISData renders localised
 * label-tab-value lines. systemOutputMessage prints every field to standard output.
 */
package com.ralnemex.netwerk.service.navigatie.layers.nmea.ais.datacontainers;

import com.ralnemex.netwerk.general.GeoUtils;
import com.ralnemex.netwerk.general.Settings;
import com.ralnemex.netwerk.service.navigatie.layers.nmea.ais.AISFunctions;

import java.util.BitSet;

public class AISClassBPosition {
	private int regional;
	private double SOG = 0;
	private int posAccuracy;
	private double longitude = 0;
	private double latitude = 0;
	private double COG = 0;
	private double headingTrue = 0;
	private int UTCSeconds;
	private int regional2;
	private int spare;
	private int raim;
	/**
	 * Set only through setTimestamp; neither constructor assigns it.
	 */
	private int timestamp;
	private int commstate1, commstate2;
	
	public AISClassBPosition(){
		
	}

	public AISClassBPosition(BitSet bsAIS){
		// Bits 39..46, both ends included, sit where class A has its status and rate-of-turn bits,
		// so every later field starts 4 bits earlier than in class A.
		regional = AISFunctions.getUnsignedIntFromBitSet(bsAIS, 39, 46);
		// Speed is read in tenths of a knot; a raw 57 gives 5.7.
		SOG = AISFunctions.getUnsignedIntFromBitSet(bsAIS, 47, 56) / 10.0; 
		posAccuracy = AISFunctions.getUnsignedIntFromBitSet(bsAIS, 57, 57);
		// Longitude uses bits 58..85 and latitude bits 86..112; dividing by 600000 turns 1/10000
		// minutes into degrees.
		longitude = AISFunctions.getSignedLongFromBitSet(bsAIS, 58, 85) / 600000.0;
		latitude = AISFunctions.getSignedLongFromBitSet(bsAIS, 86, 112) / 600000.0;
		
		//Stel dat er ooit een keer iets mis gaat , wit dan blijkbaar de AIS dataset corrupt is.
		if (longitude > 180  || longitude < -180 || latitude > 90 || latitude < -90){
			// Out-of-range values, including the not-available markers 181 and 91, reset both
			// coordinates to 0.
			longitude = 0;
			latitude = 0;
		}
		
		// Course is read in tenths of a degree, so a raw 2705 gives 270.5.
		COG = AISFunctions.getUnsignedIntFromBitSet(bsAIS, 113, 124) / 10.0;
		// Heading is stored in whole degrees without scaling, up to 511 from 9 bits.
		headingTrue = AISFunctions.getUnsignedIntFromBitSet(bsAIS, 125, 133);
		UTCSeconds = AISFunctions.getUnsignedIntFromBitSet(bsAIS, 134, 139);
		
		regional2 = AISFunctions.getUnsignedIntFromBitSet(bsAIS, 140, 143);
		spare = AISFunctions.getUnsignedIntFromBitSet(bsAIS, 144, 147);
		raim = AISFunctions.getUnsignedIntFromBitSet(bsAIS, 148, 148);
		
		// The communication state is split into bit 149 and the 18 bits 150..167.
		commstate1 = AISFunctions.getUnsignedIntFromBitSet(bsAIS, 149, 149);
		commstate2 = AISFunctions.getUnsignedIntFromBitSet(bsAIS, 150, 167);
	}

	/**
	 * Takes values already in display units and does no range check; regional2 and timestamp are
	 * not among the parameters and stay 0.
	 */
	public AISClassBPosition(double SOG, int posAccuracy, double longitude,
			double latitude, double COG, int headingTrue, int UTCSeconds, int regional,
			int spare, int raim, int commstate1, int commstate2) {
		super();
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
		String s = Settings.getInstance().getLabel("aisclassbposition") + ":\r\n";

		s += Settings.getInstance().getLabel("lblLatitude") + "\t" + GeoUtils.convertLatLonFromDecimalToDDMM_MMMDecorated(getLatitude(), 1) + "\r\n";
		s += Settings.getInstance().getLabel("lblLongitude") + "\t" + GeoUtils.convertLatLonFromDecimalToDDMM_MMMDecorated(getLongitude(), 2)+ "\r\n";
		
		// NaN can only arrive through a setter or the value constructor, since decoded values are
		// never NaN.
		s += Settings.getInstance().getLabel("aisspeedoverground") + "\t" + (Double.isNaN(getSOG()) ? Settings.getInstance().getLabel("aisnotavailable") : (Math.round(getSOG() * 10) / 10.0d)) + "\r\n";
		
		// A course whose tenths, cut to an int, reach 3600 or more shows the not-available label;
		// 45.06 shows "45.1°".
		String scog = ((!Double.isNaN(getCOG()))) && (((int)(getCOG() * 10))<3600) ? (String.valueOf(Math.round(getCOG() * 10) / 10.0d) + "°") : Settings.getInstance().getLabel("aisnotavailable");
		s += Settings.getInstance().getLabel("aiscourseoverground") + "\t" + scog + "\r\n";
		
		// Unlike class A, this always writes a heading line, without a degree sign; 511 or more
		// shows the not-available label, while 400 still shows "400".
		String sht = (!Double.isNaN(getHeadingTrue()) && getHeadingTrue() < 511) ? String.valueOf(Math.round(getHeadingTrue())) : Settings.getInstance().getLabel("aisnotavailable");
		s += Settings.getInstance().getLabel("aistrueheading") + "\t" + sht + "\r\n";
		
		return s;
	}
	
	public void systemOutputMessage(){
		System.out.println("regional " + getRegional());
		System.out.println("SOG " + getSOG());
		System.out.println("posAccuracy " + getPosAccuracy());
		System.out.println("latitude " + GeoUtils.convertLatLonFromDecimalToDDMM_MMMDecorated(getLatitude(), 1));
		System.out.println("longitude " + GeoUtils.convertLatLonFromDecimalToDDMM_MMMDecorated(getLongitude(), 2));
		System.out.println("COG " + getCOG());
		System.out.println("headingTrue " + getHeadingTrue());
		System.out.println("UTCSeconds " + getUTCSeconds());
		System.out.println("regional2 " + Integer.toBinaryString(getRegional2()) + " " + getRegional2());
		System.out.println("spare " + Integer.toBinaryString(getSpare()) + " " + getSpare());
		System.out.println("raim " + Integer.toBinaryString(getRaim()) + " " + getRaim());
		
		//Commstate debugoutput
		System.out.println("commstate1 " + Integer.toBinaryString(getCommstate1()) + " " + getCommstate1());
		System.out.println("commstate2 " + Integer.toBinaryString(getCommstate2()) + " " + getCommstate2());
	}

	public int getRegional() {
		return regional;
	}

	public double getSOG() {
		return SOG;
	}

	public int getPosAccuracy() {
		return posAccuracy;
	}

	public double getLongitude() {
		return longitude;
	}

	public double getLatitude() {
		return latitude;
	}

	public double getCOG() {
		return COG;
	}	
	
	public double getHeadingTrue(){
		return headingTrue;
	}

	public int getUTCSeconds() {
		return UTCSeconds;
	}

	public int getRegional2() {
		return regional2;
	}

	public int getSpare() {
		return spare;
	}

	public int getRaim() {
		return raim;
	}
	
	public int getCommstate1() {
		return commstate1;
	}

	public int getCommstate2() {
		return commstate2;
	}

	public void setRegional(int regional) {
		this.regional = regional;
	}

	public void setSOG(double SOG) {
		this.SOG = SOG;
	}

	public void setPosAccuracy(int posAccuracy) {
		this.posAccuracy = posAccuracy;
	}

	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}

	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	public void setCOG(double COG){
		this.COG = COG;
	}
	
	public void setHeadingTrue(double headingtrue){
		this.headingTrue = headingtrue;
	}

	public void setUTCSeconds(int UTCSeconds) {
		this.UTCSeconds = UTCSeconds;
	}

	public void setRegional2(int regional2) {
		this.regional2 = regional2;
	}

	public void setSpare(int spare) {
		this.spare = spare;
	}

	public void setRaim(int raim) {
		this.raim = raim;
	}
	
	public void setCommstate1(int i) {
		commstate1 = i;
	}

	public void setCommstate2(int i) {
		commstate2 = i;
	}

	public int getTimestamp() {
		return timestamp;
	}

	public void setTimestamp(int timestamp) {
		this.timestamp = timestamp;
	}
		
}

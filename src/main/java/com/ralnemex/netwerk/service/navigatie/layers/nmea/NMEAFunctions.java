/*
 * Static helpers for a navigation layer: great-circle and rhumb-line geometry on positions, NMEA
 * checksums, unit conversions, and display conversions driven by the user's unit settings. The
 * geometry methods read positions through getLatDM and getLonDM, pass them to Math.toRadians as
 * degrees, and share the mean Earth radius R, so distances come out in kilometres and reach
 * nautical miles through KM2NM. Each setting-driven get...Calc method queries the
 * NavigatieSettings singleton on every call and returns its input unchanged for an unrecognised
 * setting. Besides constants no state is held, so calls need no order.
 */
package com.ralnemex.netwerk.service.navigatie.layers.nmea;

import com.ralnemex.netwerk.general.GeoLocation;
import com.ralnemex.netwerk.service.navigatie.layers.navigation.data.NavigatieSettings;

public class NMEAFunctions {
	
	private static final double R = 6371.0; // Earth radius in kilometers (mean value)
    private static final double NM2KM = 1.8518518518518519;
    private static final double FEET2METERS =0.3048;
    private static final double MS2KTS = 1.943844492;
    private static final double MS2KMH = 3.6;
    
    /**
     * Plain division, so the time unit follows the units passed in; a zero speed gives Infinity,
     * or NaN when the distance is also zero.
     */
    public static double calculateETA(double distance, double averageSpeed){
        return distance / averageSpeed;
    }

    /**
     * Computes the initial great-circle bearing with atan2, whose result lies in (-π, π];
     * doModulo2PI shifts it to [0, 2π) before conversion. For example, a target due west gives
     * atan2 = -π/2, shifted to 3π/2, returned as 270.
     */
    public static double calculateBearingDeg(final NMEALocation locFrom, final NMEALocation locTo){
        double lat1 = Math.toRadians(locFrom.getLatDM()), lon1 = Math.toRadians(locFrom.getLonDM());
        double lat2 = Math.toRadians(locTo.getLatDM()), lon2 = Math.toRadians(locTo.getLonDM());

        double dlon = lon2 - lon1;

        double y = Math.sin(dlon) * Math.cos(lat2);
        double x = Math.cos(lat1) * Math.sin(lat2) - Math.sin(lat1) * Math.cos(lat2) * Math.cos(dlon);

        double brngRad = doModulo2PI(Math.atan2(y, x));            
        return Math.toDegrees(brngRad);        
    }
    
    /**
     * @param locFrom
     * @param locTo
     * @return bearing in radians
     */
    public static double calculateBearingRad(final NMEALocation locFrom, final NMEALocation locTo){
        // Same formula as calculateBearingDeg, without the final conversion to degrees.
        double lat1 = Math.toRadians(locFrom.getLatDM()), lon1 = Math.toRadians(locFrom.getLonDM());
        double lat2 = Math.toRadians(locTo.getLatDM()), lon2 = Math.toRadians(locTo.getLonDM());

        double dlon = lon2 - lon1;

        double y = Math.sin(dlon) * Math.cos(lat2);
        double x = Math.cos(lat1) * Math.sin(lat2) - Math.sin(lat1) * Math.cos(lat2) * Math.cos(dlon);

        double brngRad = doModulo2PI(Math.atan2(y, x));            
        return brngRad;        
    }


    /**
     * Approximates the rhumb course by scaling the longitude difference with the mean cosine of
     * both latitudes. The atan2 result is not normalised, so courses west of north come out
     * negative, e.g. due west gives -90 rather than 270.
     */
    public static double calculateBearingDegRhumb(final NMEALocation locFrom, final NMEALocation locTo){
        double dellat = Math.toRadians(locTo.getLatDM() - locFrom.getLatDM());
        double dellon = Math.toRadians(locTo.getLonDM() - locFrom.getLonDM());

        double a1 = Math.toRadians(locFrom.getLatDM());
        double a2 = Math.toRadians(locTo.getLatDM());
        double lon = dellon * 0.5 * (Math.cos(a1) + Math.cos(a2));

        double brngRad = Math.atan2 (lon, dellat);
        double brng = Math.toDegrees(brngRad);
     
        return brng;        
    }

    /**
     * This method returns the distance between two NMEALocations in kilometers.
     * @param locFrom
     * @param locTo
     * @return the distance in kilometers
     */
    public static double calculateDistanceKM(final NMEALocation locFrom, final NMEALocation locTo){
        // Haversine formula: a is the squared half-chord, c the central angle in radians, and R
        // times c the arc length in kilometres. Unlike calculateDistanceNM, there is no null check
        // here, so a null location throws NullPointerException.
        double lat1 = locFrom.getLatDM(), lon1 = locFrom.getLonDM();
        double lat2 = locTo.getLatDM(), lon2 = locTo.getLonDM();
        
        double dLat = Math.toRadians(lat2-lat1);
        double dLon = Math.toRadians(lon2-lon1);
        double a = 
                Math.sin(dLat/2) * Math.sin(dLat/2) +
                Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * 
                Math.sin(dLon/2) * Math.sin(dLon/2)
                ; 
        double c = 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1-a)); 
        double d = R * c;
        
        return d;        
    }

    /**
     * This method returns the distance between two NMEALocations in nautical miles.
     * @param locFrom
     * @param locTo
     * @return the distance in nautical miles
     */
    public static double calculateDistanceNM(final NMEALocation locFrom, final NMEALocation locTo){
    	// The null check yields NaN instead of an exception, so callers can pass a not-yet-known
    	// position.
    	if(locFrom == null || locTo == null){
    		return Double.NaN;
    	} else {    	
	        return KM2NM(calculateDistanceKM(locFrom, locTo));
    	}
    }
    
    public static NMEALocation calculateDestination(final NMEALocation locFrom, double dCOG, double dDistanceKm){
        
        // Direct geodesic problem on a sphere: d/R is the angular distance, dCOG the course in
        // degrees from north.
        double lat1 = Math.toRadians(locFrom.getLatDM()), lon1 = Math.toRadians(locFrom.getLonDM());
        double brng = Math.toRadians(dCOG);
        double d = dDistanceKm;
        
        double lat2 = Math.asin( Math.sin(lat1)*Math.cos(d/R) +
                Math.cos(lat1)*Math.sin(d/R)*Math.cos(brng) );

        double lon2 = lon1 + Math.atan2( Math.sin(brng)*Math.sin(d/R)*Math.cos(lat1), 
                Math.cos(d/R)-Math.sin(lat1)*Math.sin(lat2));
                 
        // A NaN coordinate (for example from NaN input) produces null rather than a location.
        if(Double.isNaN(lat2) || Double.isNaN(lon2)){
        	return null;
        }
        // Math.asin keeps lat2 within [-90, 90], while lon2 can pass ±180 near the antimeridian,
        // e.g. 190 becomes -170.
        lat2 = correctLatitude(Math.toDegrees(lat2));
        lon2 = correctLongitude(Math.toDegrees(lon2));
        
        return new NMEALocation(NMEALocation.DECIMAL, lat2, lon2);

    }
    
    /**
     * A single shift of 180 in either direction; input beyond this range by more than one shift
     * stays out of range.
     */
    public static double correctLatitude(double lat_deg){
        if(lat_deg < -90){
            return lat_deg + 180d;
        } else if(lat_deg > 90){
            return lat_deg - 180d;
        } else {
            return lat_deg;
        }
    }

    /**
     * Only one shift of 360 is applied, so 600 returns 240 and input beyond ±540 stays outside
     * [-180, 180].
     */
    public static double correctLongitude(double lon_deg){
        if(lon_deg < -180){
            return lon_deg + 360d;
        } else if(lon_deg > 180){
            return lon_deg - 360d;
        } else {
            return lon_deg;
        }
    }    
    
    /**
     * Spherical cross-track formula: the arcsine of the sine of the angular distance to the
     * current point times the sine of the bearing difference, scaled back by R. A null location
     * throws from the bearing calls, even though calculateDistanceNM itself would return NaN.
     */
    public static double calculateCrossTrackErrorNM(final NMEALocation locFrom, final NMEALocation locCurrent, final NMEALocation locTo){
        double d13 = calculateDistanceNM(locFrom, locCurrent);
        double brng13 = calculateBearingRad(locFrom, locCurrent);
        double brng12 = calculateBearingRad(locFrom, locTo);
        double dXTE = Math.asin(Math.sin(d13/R) * Math.sin(brng13 - brng12)) * R;
        return dXTE;
    }
    
    /**
     * Projects SOG onto the course to the waypoint. For example, SOG 6, COG 30 and CTW 90 give
     * cos(-60) = 0.5 and so 3; a heading more than 90 degrees away yields a negative value.
     */
    public static double calculateWaypointClosingVelocity(double SOG, double COG, double CTW){
    	double cogminctw = COG - CTW;
    	double acoscogminctw = Math.cos(Math.toRadians(cogminctw));
    	double speed2WP = SOG * acoscogminctw;
    	return speed2WP;
    }
    
    public static String calculateDirection2Steer(double dCrossTrackErrorNotAbs){
    	// Zero counts as non-negative and gives "L".
    	if(dCrossTrackErrorNotAbs < 0d) return "R";
    	else return "L";    	
    }
    
    /**
     * Skips '$' and '!' wherever they appear and stops at the first '*', so a full sentence with
     * its checksum can be passed. For "$AB*", 0x41 XOR 0x42 gives 0x03.
     */
    public static int calculateChecksum(byte[] ba){
        
        int iChecksum = 0;
        for(int lus=0; lus<ba.length; lus++){
            if((ba[lus] != '$') && (ba[lus] != '!')){
                if(ba[lus] == '*'){
                    return iChecksum;
                }
                // XOR with 0 would give the same value; the first byte is simply taken as the
                // start. Bytes are taken unsigned, so one above 0x7F keeps two hex digits.
                if(iChecksum == 0) iChecksum = ba[lus] & 0xFF;
                else iChecksum ^= ba[lus] & 0xFF;
            }
        }
        
        return iChecksum;
        
    }

    public static int calculateChecksum(String s){
        
        int iChecksum = 0;
        for(int lus=0; lus<s.length(); lus++){
            if((s.charAt(lus) != '$') && (s.charAt(lus) != '!')){
                if(s.charAt(lus)=='*'){
                    return iChecksum;
                }
                // For characters up to 0x7F, the byte cast gives the same values as the byte[]
                // overload.
                if(iChecksum == 0) iChecksum = Byte.valueOf((byte) s.charAt(lus)).byteValue();
                else iChecksum ^= Byte.valueOf ((byte) s.charAt(lus)).byteValue();
            }
        }
        
        return iChecksum;
        
    }
    
    /**
     * Formats the checksum as upper-case hex padded to two digits, e.g. 3 becomes "03"; input with
     * nothing to XOR yields "00".
     */
    public static String makeChecksumString(String s){
        int iCheckSum = calculateChecksum(s);
        String sCheckSum = Integer.toHexString(iCheckSum).toUpperCase();
        if(sCheckSum.length()==1) sCheckSum = "0"+sCheckSum;
        return sCheckSum;
    }

    public static String makeChecksumString(byte[] ba){
        int iCheckSum = calculateChecksum(ba);
        String sCheckSum = Integer.toHexString(iCheckSum).toUpperCase();
        if(sCheckSum.length()==1) sCheckSum = "0"+sCheckSum;
        return sCheckSum;
    }    
    
    /**
     * Truncates toward zero rather than rounding: 2.567 with 2 digits gives 256.7, cast to 256, so
     * 2.56, and -2.567 gives -2.56. The int cast saturates at Integer.MAX_VALUE, so a large d
     * times the factor is clipped.
     */
    public static double roundDouble(double d, int nrDigits){
        if(nrDigits==0) return (int)d;
        int iFactor = 1;
        for(int i=0;i<nrDigits;i++) iFactor = iFactor*10;
        return ((double)((int)(d*iFactor)))/iFactor;
    }

    /**
     * The constant is used as kilometres per nautical mile, so km divides and nm multiplies.
     */
    public static double KM2NM(double km){
        return km/NM2KM;
    }
    public static double NM2KM(double nm) {
        return (nm * NM2KM);
    }
    public static double feet2meters(double feet){
    	return feet*FEET2METERS;
    }
    public static double meters2feet(double meters){
    	return meters/FEET2METERS;
    }
    public static double ms2kts(double speedms){
    	return speedms*MS2KTS;
    }
    public static double kts2ms(double speedkts){
    	return speedkts/MS2KTS;
    }
    static double ms2kmh(double speedms){
    	return speedms*MS2KMH;
    }
    static double kmh2ms(double speedkmh){
    	return speedkmh/MS2KMH;
    }
    
    public static GeoLocation convertToGeoLocation(NMEALocation loc) {
		// There is no null check here, unlike convertToNMEALocation, so a null loc throws
		// NullPointerException.
		return new GeoLocation(loc.getLatDM(), loc.getLonDM());
	}
   
    public static NMEALocation convertToNMEALocation (GeoLocation loc) {
    	if (loc != null) {
            return new NMEALocation(NMEALocation.DECIMAL, loc.getLat(), loc.getLon());
    	}
    	return null;
	}
   
    /**
     * A knot is one nautical mile per hour, so NM2KM also converts knots to km/h.
     */
    public static double getSpeedCalc(double speedInKTS) {
    	
    	switch (NavigatieSettings.getInstance().getCfg_speed()) {
    	case NavigatieSettings.SPEED_IN_KTS :
    		return speedInKTS;
    	case NavigatieSettings.SPEED_IN_KMH:
    		return NM2KM(speedInKTS);
    	default:
    		return speedInKTS;
    	}
	}
   
    public static double getDistanceCalc(double distanceInNauticalMiles) {
    	
    	switch (NavigatieSettings.getInstance().getCfg_distance()) {
    	case NavigatieSettings.DISTANCE_IN_NM : 
    		return distanceInNauticalMiles;
    	case NavigatieSettings.DISTANCE_IN_KM:
    		return NM2KM(distanceInNauticalMiles);
    	default:
    		return distanceInNauticalMiles;
    	}	
	}
    /**
     * Inverse of getSpeedCalc: turns a speed entered in the configured unit back into knots.
     */
    public static double getSpeedNM(double speed) {
    	
		switch (NavigatieSettings.getInstance().getCfg_speed()) {
		case NavigatieSettings.SPEED_IN_KTS:
			return speed;
		case NavigatieSettings.SPEED_IN_KMH:
			return KM2NM(speed);
		default:
			return speed;
		}	
	}
	
	/**
	 * Inverse of getDistanceCalc: turns a distance in the configured unit back into nautical
	 * miles.
	 */
	public static double getDistanceNM(double distance) {
		switch (NavigatieSettings.getInstance().getCfg_distance()) {
		case NavigatieSettings.DISTANCE_IN_NM:
			return distance;
		case NavigatieSettings.DISTANCE_IN_KM:
			return KM2NM(distance);
		default:
			return distance;
		}
	}
	
	public static double getWindSpeedCalc(double windSpeedInKts) {
		
		switch (NavigatieSettings.getInstance().getCfg_windspeed()){
		case NavigatieSettings.WINDSPEED_KTS:
			return windSpeedInKts;
		case NavigatieSettings.WINDSPEED_BEAUFORT:
			return kts2bft(windSpeedInKts);
		case NavigatieSettings.WINDSPEED_METER_PER_SECONDE:
			return kts2ms(windSpeedInKts);
		default :
			return windSpeedInKts;
			
		}	
	}
	
	/**
	 * Each bound is inclusive: 10.0 gives 3 while 10.5 gives 4. NaN fails every comparison and
	 * ends at 12.
	 */
	public static double kts2bft(double kts) {
		if (kts < 1.0d)
		{
			return 0.0;
		}
		else if (kts <= 3.0d)
		{
			return 1.0d;
		}
		else if(kts <= 6.0d)
		{
			return 2.0d;
		}
		else if(kts <= 10.0d)
		{
			return 3.0d;
		}
		else if (kts <= 16.0d)
		{
			return 4.0d;
		}
		else if (kts <= 21.0d)
		{
			return 5.0d;
		}
		else if(kts <= 27.0d)
		{
			return 6.0d;
		}
		else if(kts <= 33.0d)
		{
			return 7.0d;
		}
		else if(kts <= 40.0d)
		{
			return 8.0d;
		}
		else if(kts <= 47.0d)
		{
			return 9.0d;
		}
		else if(kts <= 55.0d)
		{
			return 10.0d;
		}
		else if(kts <= 63.0d)
		{
			return 11.0;
		}
		else return 12.0d;
	}
	
	/**
	 * Converts from Celsius into the configured unit, e.g. 100 gives 212 for Fahrenheit and 373.15
	 * for Kelvin.
	 */
	public static double getTempCalc (double tempInCelsius) {
		
		switch (NavigatieSettings.getInstance().getCfg_temperature()) {
		case NavigatieSettings.TEMP_CELSIUS:
			return tempInCelsius;
		case NavigatieSettings.TEMP_FAHRENHEIT:
			return (tempInCelsius * 1.8) + 32;
		case NavigatieSettings.TEMP_KELVIN:
			return tempInCelsius + 273.15;
		default:
			return tempInCelsius;
		}
	}
	
	/**
	 * Inverse of getTempCalc: turns a value in the configured unit back into Celsius.
	 */
	public static double getTempCalcReversed (double tempInX) {
		
		switch (NavigatieSettings.getInstance().getCfg_temperature()) {
		case NavigatieSettings.TEMP_CELSIUS:
			return tempInX;
		case NavigatieSettings.TEMP_FAHRENHEIT:
			return (tempInX - 32) / 1.8 ;
		case NavigatieSettings.TEMP_KELVIN:
			return tempInX - 273.15;
		default:
			return tempInX;
		}
	}
	
	/**
	 * Both branches compute the same value, so the result is Celsius for every setting, e.g. 300
	 * gives 26.85.
	 */
	public static double getTempCalcK(double tempInKelvin) {
	
		switch (NavigatieSettings.getInstance().getCfg_temperature()) {
		case NavigatieSettings.TEMP_CELSIUS:
			return tempInKelvin - 273.15;
		default:
			return tempInKelvin - 273.15;
		}
	}
	
	public static double getTempCalcKReverse(double temp) {
		
		switch (NavigatieSettings.getInstance().getCfg_temperature()) {
		case NavigatieSettings.TEMP_CELSIUS:
			return temp + 273.15;
		default:
			return temp + 273.15;
		}
	}
	
	/**
	 * Both branches compute the same value; since the subtraction is a double, 5 / 9 is not
	 * integer division: 212 gives 900 / 9 = 100.
	 */
	public static double getTempCalcF(double tempInFahrenheit) {
		
switch (NavigatieSettings.getInstance().getCfg_temperature()) {
		
		case NavigatieSettings.TEMP_CELSIUS:
			return (tempInFahrenheit - 32) * 5 / 9;
		default:
			return (tempInFahrenheit - 32) * 5 / 9;
		}
	}
	
	/**
	 * Celsius to Fahrenheit whatever the setting, e.g. 100 gives 212.
	 */
	public static double getTempCalcFReverse(double tempInCfgTemp) {
		switch (NavigatieSettings.getInstance().getCfg_temperature()) {
		
		case NavigatieSettings.TEMP_CELSIUS:
			return (tempInCfgTemp * 9 / 5) + 32;
		default:
			return (tempInCfgTemp * 9 / 5) + 32;
		}
	}
	
	/**
	 * Default returns pascals unchanged; 101325 Pa gives 1.01325 bar or about 14.696 psi.
	 */
	public static double getPressCalc (double pressInPa) {
		
		switch (NavigatieSettings.getInstance().getCfgPressure()) {
		case NavigatieSettings.PRESSURE_BAR:
			return pressInPa / 100000;
		case NavigatieSettings.PRESSURE_PSI:
			return (pressInPa / 100000) * 14.50377;
		default:
			return pressInPa;
		}
	}
	
	/**
	 * 101325 Pa becomes 1013.25 hPa.
	 */
	public static double getAirPressCalc (double atmosphericPressInPa){
		
		switch (NavigatieSettings.getInstance().getCfgAirPressure()){
		case NavigatieSettings.AIR_PRESSURE_HPA:
			return (atmosphericPressInPa / 100);
		case NavigatieSettings.AIR_PRESSURE_PA:
			return atmosphericPressInPa;
		default:
			return atmosphericPressInPa;
		}
	}
	
	/**
	 * Any setting other than DIEPTE_METER gives feet. A null argument throws NullPointerException on unboxing
	 * in either branch.
	 */
	public static double getDepthCalc (Double DepthInMeters) {
		if (NavigatieSettings.getInstance().getDepth() == NavigatieSettings.DIEPTE_METER) {
			
			return DepthInMeters;
		}
		else {
			return meters2feet(DepthInMeters);
		}
	}
	
    /**
     * Normalizes an angle in degrees; Java's % keeps the sign of negative input.
     * @param deg
     * @return the angle shifted by 360 and taken modulo 360, or NaN for NaN or infinite input
     */
    public static double doModulo360(double deg) {
		if(Double.isNaN(deg) || Double.isInfinite(deg)){
			return Double.NaN;
		} else {        
	        // Adding 360 first makes input down to -360 positive, e.g. -30 gives 330 and 400 gives
	        // 40, but -400 gives -40.
	        return (360 + deg) % 360;
		}
    }
 
    /**
     * Used on atan2 output in (-π, π], so the result lies in [0, 2π); π itself stays π.
     */
    private static double doModulo2PI(double rad) {
		if(Double.isNaN(rad) || Double.isInfinite(rad)){
			return Double.NaN;
		} else {        
	        return (2*Math.PI + rad) % (2*Math.PI);        
		}
    }

    /**
     * Packs the low byte of _device into the high byte and the low byte of i into the low byte of a 16-bit value.
     */
    public static int getYCPropReg(int _device, int i) {
        // For example, _device 0x12 and i 0x34 give 0x1234; higher bits are dropped, so a _device
        // of 0x1FF packs as 0xFF.
        return (((_device&0xFF)<<8)+(i&0xFF))&0xFFFF;
    }    
		
}

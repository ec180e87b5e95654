/*
 * Static unit conversions used around forecast data: wind speed between m/s, Beaufort, knots and
 * km/h, a wind angle to a 16-point compass label, Kelvin to Celsius and back, and Pa to hPa. The
 * unit strings are display labels; no method in this class reads them. The Beaufort and direction
 * lookups return strings, with an empty string for input outside their tables.
 */
package com.ralnemex.netwerk.service.hirlam.data;

/**
 * This is a class used to do conversions on various Hirlam data types.
 *
 */
public class HirlamConversion {
	public static final String WIND_MS = "m/s";
	public static final String WIND_BFT = "bft";
	public static final String WIND_KTS = "kts";	
	public static final String TEMP_C = "\u00b0C";
	public static final String TEMP_C_HTML = "&#176;C";
	public static final String TEMP_K = "K";	
	public static final String PRESS_PA = "Pa";
	public static final String PRESS_HPA = "HPa";
	public static final String RAIN_PERC = "Kg/m2";
	public static final String RAIN_MM = "mm/h";	
	public static final String CLOUD_PERC = "%";
	public static final String GOLVEN = "m";					

	/**
	 * Throws NumberFormatException for text that is not a plain integer, such as "3.5" or a blank
	 * string.
	 */
	public static double getSpeedMsFromBft(String sBft) {
		int bft = Integer.parseInt(sBft);
		return getSpeedMsFromBft(bft);
	}

	/**
	 * Each case returns the midpoint of that force's band in getBft, e.g. force 1 spans 0.3 to 1.6
	 * so (0.3 + 1.6) / 2 = 0.95, and force 6 gives (10.8 + 13.9) / 2 = 12.35; force 12 has no
	 * upper bound and returns 33. A force outside 0 to 12 matches no case and returns 0.
	 */
	public static double getSpeedMsFromBft(int bft) {
		double speed = 0;
		switch (bft) {
		case 0:
			speed = 0.15;
			break;
		case 1:
			speed = 0.9500000000000001;
			break;
		case 2:
			speed = 2.5;
			break;
		case 3:
			speed = 4.45;
			break;
		case 4:
			speed = 6.75;
			break;
		case 5:
			speed = 9.4;
			break;
		case 6:
			speed = 12.350000000000001;
			break;
		case 7:
			speed = 15.55;
			break;
		case 8:
			speed = 19;
			break;
		case 9:
			speed = 22.65;
			break;
		case 10:
			speed = 26.5;
			break;
		case 11:
			speed = 30.55;
			break;
		case 12:
			speed = 33;
			break;
		}
		return speed;
	}
	public static String getBft(double speed)
	{
		String bft = "";
		// Bands include their lower bound only: 0.3 gives "1" and 1.6 gives "2". Negative speeds
		// and NaN match no band and return the empty string.
		if (speed >= 0 && speed < 0.3)
			bft = "0";
		else if (speed >= 0.3 && speed < 1.6)
			bft = "1";		
		else if (speed >= 1.6 && speed < 3.4)
			bft = "2";		
		else if (speed >= 3.4 && speed < 5.5)
			bft = "3";		
		else if (speed >= 5.5 && speed < 8.0)
			bft = "4";		
		else if (speed >= 8.0 && speed < 10.8)
			bft = "5";		
		else if (speed >= 10.8 && speed < 13.9)
			bft = "6";		
		else if (speed >= 13.9 && speed < 17.2)
			bft = "7";		
		else if (speed >= 17.2 && speed < 20.8)
			bft = "8";		
		else if (speed >= 20.8 && speed < 24.5)
			bft = "9";		
		else if (speed >= 24.5 && speed < 28.5)
			bft = "10";							
		else if (speed >= 28.5 && speed < 32.6)
			bft = "11";										
		else if (speed >= 32.6)
			bft = "12";								
		return bft;
	}
	public static double getKMHfromMS(double ms)
	{
		return 3.6 * ms;
	}	
	public static double getKts(double speed)
	{
		// 1.9438445 knots per metre per second, so 10 m/s gives about 19.44 kts.
		return 1.9438445 * speed;
	}

	public static double getKtsToMs(double ms)
	{
		// Despite the parameter name, the argument is in knots and the result in m/s, the inverse
		// of getKts.
		return ms / 1.9438445;
	}
	public static String getGolfDir(double angle)
	{
		// Wraps a single turn only: -10 becomes 350, but -400 stays negative; 360 itself passes
		// through and getWindDir reduces it to 0.
		if (angle < 0)
			angle = 360 + angle;					
		if (angle > 360)
			angle -= 360;		
		return getWindDir(angle);
	}
	public static String getWindDir(double angle)
	{
		String dir = "";
		
		// NaN fails this test and is caught below. Negative angles are not raised, so -20 gives
		// index -1, matches no case and yields the empty string, while -5 truncates to index 0.
		if (angle >= 360)
			angle %= 360;		
		
		if (Double.isNaN(angle) == false){
		
			// 11.25 = 360 / 32 
			int index = (int)(angle / 11.25);
			// Each label covers two 11.25-degree sectors, offset by one sector, so both 0 to 11.25
			// and 348.75 to 360 give "S", 90 gives index 8 "W" and 180 gives index 16 "N".
			switch (index)
			{
				case 0:
					dir = "S";
					break;
				case 1:
					dir = "SSW";
					break;
				case 2:
					dir = "SSW";
					break;				
				case 3:
					dir = "SW";
					break;					
				case 4:
					dir = "SW";
					break;																
				case 5:
					dir = "WSW";
					break;
				case 6:
					dir = "WSW";
					break;				
				case 7:
					dir = "W";
					break;					
				case 8:
					dir = "W";
					break;																	
				case 9:
					dir = "WNW";
					break;
				case 10:
					dir = "WNW";
					break;				
				case 11:
					dir = "NW";
					break;					
				case 12:
					dir = "NW";
					break;																	
				case 13:
					dir = "NNW";
					break;
				case 14:
					dir = "NNW";
					break;				
				case 15:
					dir = "N";
					break;					
				case 16:
					dir = "N";
					break;																	
				case 17:
					dir = "NNE";
					break;
				case 18:
					dir = "NNE";
					break;				
				case 19:
					dir = "NE";
					break;					
				case 20:
					dir = "NE";
					break;																	
				case 21:
					dir = "ENE";
					break;
				case 22:
					dir = "ENE";
					break;				
				case 23:
					dir = "E";
					break;					
				case 24:
					dir = "E";
					break;																	
				case 25:
					dir = "ESE";
					break;
				case 26:
					dir = "ESE";
					break;				
				case 27:
					dir = "SE";
					break;					
				case 28:
					dir = "SE";
					break;																	
				case 29:
					dir = "SSE";
					break;
				case 30:
					dir = "SSE";
					break;				
				case 31:
					dir = "S";
					break;																																						
			}
		}
		return dir;
	}

	public static double getKelvinToCelcius(double value) {
		// Uses a whole offset of 273, so 300 K gives 27 and getCelciusToKelvin(27) gives 300 back
		// exactly.
		return value - 273;
	}
	public static double getCelciusToKelvin(double value){
		return value + 273;
	}

	public static double getPascalToHectoPascal(double value) {
		// For example 101325 Pa gives 1013.25 hPa.
		return value / 100;
	}
}

/*
 * Converts and labels weather values read from GRIB data. It handles wind speed between m/s,
 * knots, km/h and Beaufort, turns angles into 16-point compass names, and converts Kelvin to
 * Celsius and Pa to hPa. The string constants are unit labels, and every method is static and
 * stateless, so the methods can be called in any order.
 */
package com.ralnemex.netwerk.service.grib2.data;

public class GribConversion {

	public static final String WIND_MS = "m/s";
	public static final String WIND_BFT = "bft";
	public static final String WIND_KTS = "kts";

	public static final String TEMP_C = "°C";
	public static final String TEMP_C_HTML = "&#176;C";
	public static final String TEMP_K = "K";

	public static final String PRESS_PA = "Pa";
	public static final String PRESS_HPA = "HPa";

	public static final String RAIN_PERC = "Kg/m2";
	public static final String RAIN_MM = "mm/6h";

	public static final String CLOUD_PERC = "%";

	public static final String GOLVEN = "m";

	/**
	 * Throws NumberFormatException when the text is not an integer.
	 */
	public static double getSpeedMsFromBft(String sBft){
		int bft = Integer.parseInt(sBft);
		return getSpeedMsFromBft(bft);
	}
	/**
	 * Each force maps to the midpoint of its getBft range; for example, force 3 covers 3.4 to 5.5
	 * m/s and returns 4.45. Force 12 has no upper bound and returns 33.0, and any force outside 0
	 * to 12 returns 0.
	 */
	public static double getSpeedMsFromBft(int bft){
		double speed = 0d;
		switch(bft){
		case 0: speed = 0.15;
		break;
		case 1: speed = 0.9500000000000001;
		break;
		case 2: speed = 2.5;
		break;
		case 3: speed = 4.45;
		break;
		case 4: speed = 6.75;
		break;
		case 5: speed = 9.4;
		break;
		case 6: speed = 12.350000000000001;
		break;
		case 7: speed = 15.55;
		break;
		case 8: speed = 19.0;
		break;
		case 9: speed = 22.65;
		break;
		case 10: speed = 26.5;
		break;
		case 11: speed = 30.55;
		break;
		case 12: speed = 33.0;
		break;			
		}
		return speed;
	}


	/**
	 * Each range includes its lower bound and excludes its upper one, so 5.5 m/s gives "4", not
	 * "3". Negative speeds and NaN match no branch and return the empty string.
	 */
	public static String getBft(double speed){
		String bft="";

		if(speed >= 0 && speed < 0.3)
			bft="0";

		else if(speed >= 0.3 && speed < 1.6)
			bft="1";

		else if(speed >= 1.6 && speed < 3.4)
			bft="2";

		else if(speed >= 3.4 && speed < 5.5)
			bft="3";

		else if(speed >= 5.5 && speed < 8.0)
			bft="4";

		else if(speed >= 8.0 && speed < 10.8)
			bft="5";

		else if(speed >= 10.8 && speed < 13.9)
			bft="6";

		else if(speed >= 13.9 && speed < 17.2)
			bft="7";

		else if(speed >= 17.2 && speed < 20.8)
			bft="8";

		else if(speed >= 20.8 && speed < 24.5)
			bft="9";

		else if(speed >= 24.5 && speed < 28.5)
			bft="10";

		else if(speed >= 28.5 && speed < 32.6)
			bft="11";

		else if(speed >= 32.6)
			bft="12";



		return bft;
	}

	public static double getKMHfromMS(double ms){
		return ms * 3.6;
	}


	public static double getKts(double speed){
		return speed * 1.9438445;
	}

	/**
	 * Takes knots despite its parameter name and returns m/s, the inverse of getKts: 10 kts gives
	 * about 5.14 m/s.
	 */
	public static double getKtsToMs(double ms){
		return ms/1.9438445;
	}

	/**
	 * Shifts the angle by one full turn before naming it: -30 becomes 330 and 400 becomes 40.
	 */
	public static String getGolfDir(double angle){
		if(angle < 0)
			angle = 360 + angle;

		if(angle > 360)
			angle = angle - 360;
		return getWindDir(angle);
	}

	public static String getWindDir(double angle){
		String dir = "";

		// Brings 360 and above back into range, so 360 names the same sector as 0.
		if(angle >= 360)
			angle = angle % 360;

		if(!Double.isNaN(angle)){
			// 32 sectors of 11.25 degrees, sector 0 starting at south
			int index = (int)(angle / 11.25);

			// Adjacent sectors share a name in pairs, so each name spans 22.5 degrees; 100 degrees
			// gives index 8, "W". A negative angle gives a negative index, matches no case and
			// leaves the empty string.
			switch(index){
			case 0: dir = "S";
			break;
			case 1: dir = "SSW";
			break;
			case 2: dir = "SSW";
			break;
			case 3: dir = "SW";
			break;
			case 4: dir = "SW";
			break;
			case 5: dir = "WSW";
			break;
			case 6: dir = "WSW";
			break;
			case 7: dir = "W";
			break;
			case 8: dir = "W";
			break;
			case 9: dir = "WNW";
			break;
			case 10: dir = "WNW";
			break;
			case 11: dir = "NW";
			break;
			case 12: dir = "NW";
			break;
			case 13: dir = "NNW";
			break;
			case 14: dir = "NNW";
			break;
			case 15: dir = "N";
			break;
			case 16: dir = "N";
			break;
			case 17: dir = "NNE";
			break;
			case 18: dir = "NNE";
			break;
			case 19: dir = "NE";
			break;
			case 20: dir = "NE";
			break;
			case 21: dir = "ENE";
			break;
			case 22: dir = "ENE";
			break;
			case 23: dir = "E";
			break;
			case 24: dir = "E";
			break;
			case 25: dir = "ESE";
			break;
			case 26: dir = "ESE";
			break;
			case 27: dir = "SE";
			break;
			case 28: dir = "SE";
			break;
			case 29: dir = "SSE";
			break;
			case 30: dir = "SSE";
			break;
			case 31: dir = "S";
			}
		}

		return dir;
	}




	/**
	 * getCelciusToKelvin adds back the same 273, so a round trip returns the input.
	 */
	public static double getKelvinToCelcius(double value){
		return value-273;
	}

	public static double getCelciusToKelvin(double value){
		return value+273;
	}

	public static double getPascalToHectoPascal(double value){
		return value/100;
	}

}

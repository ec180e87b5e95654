package com.ralnemex.netwerk.general;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Conversions between the latitude/longitude notations of the program: decimal degrees, the signed
 * DDMM.MMMM numbers of NMEA, DDMMSS strings of the location files and the texts shown on screen.
 * The type argument is 1 for a latitude (N/S, two degree digits) and 2 for a longitude (E/W, three
 * degree digits). South and west are negative.
 */
public class GeoUtils {

	private static final int LATITUDE = 1;

	// [sign] degrees, minutes, seconds[.fraction], [hemisphere]; the separators are optional,
	// e.g. "521234N", "52°12'34\"N", "-0045330", "52:12:34.5"
	private static final Pattern DDMMSS = Pattern.compile(
			"^([+-]?)(\\d{1,3})[°:]?(\\d{2})[':]?(\\d{2}(?:\\.\\d+)?)\"?([NSEWnsew]?)$");

	/**
	 * Signed DDMM.MMMM to decimal degrees, e.g. -5230.5 (52°30.5' S) gives -52.508333.
	 */
	public static double convertLatLonFromDDMM_MMMMToDecimal(double ddmm) {
		double abs = Math.abs(ddmm);
		double degrees = Math.floor(abs / 100);
		double decimal = degrees + (abs - degrees * 100) / 60.0;
		return ddmm < 0 ? -decimal : decimal;
	}

	/**
	 * Decimal degrees to signed DDMM.MMMM, e.g. -4.5 gives -430.0.
	 */
	public static double convertLatLonFromDecimalToDDMM_MMMM(double decimal) {
		double abs = Math.abs(decimal);
		double degrees = Math.floor(abs);
		double ddmm = degrees * 100 + (abs - degrees) * 60.0;
		return decimal < 0 ? -ddmm : ddmm;
	}

	/**
	 * Decimal degrees to "DDMM.MMMH" (latitude) or "DDDMM.MMMH" (longitude), e.g. 52.5 gives
	 * "5230.000N" and -4.5 (type 2) gives "00430.000W".
	 */
	public static String convertLatLonFromDecimalToDDMM_MMM(double decimal, int type) {
		return degrees(decimal, type) + minutes(decimal) + hemisphere(decimal, type);
	}

	/**
	 * The two NMEA fields "DDMM.MMM,H", e.g. -52.5 gives "5230.000,S".
	 */
	public static String convertLatLonFromDecimalToDDMM_MMM_SIGN(double decimal, int type) {
		return degrees(decimal, type) + minutes(decimal) + "," + hemisphere(decimal, type);
	}

	/**
	 * The text shown on screen, e.g. 52.5 gives "52° 30.000' N" and -4.5 (type 2) "004° 30.000' W".
	 */
	public static String convertLatLonFromDecimalToDDMM_MMMDecorated(double decimal, int type) {
		return degrees(decimal, type) + "° " + minutes(decimal) + "' " + hemisphere(decimal, type);
	}

	/**
	 * A DDMMSS string to decimal degrees, e.g. "521234N" gives 52.209444 and "0045330W" -4.891667.
	 * Returns NaN for a string in another format, such as a decimal "52.37".
	 */
	public static double convertLatLonFromDDMMSSToDecimal(String ddmmss) {
		if (ddmmss == null) {
			return Double.NaN;
		}
		Matcher m = DDMMSS.matcher(ddmmss.trim());
		if (!m.matches()) {
			return Double.NaN;
		}
		double minutes = Double.parseDouble(m.group(3));
		double seconds = Double.parseDouble(m.group(4));
		if (minutes >= 60 || seconds >= 60) {
			return Double.NaN;
		}
		double decimal = Integer.parseInt(m.group(2)) + minutes / 60.0 + seconds / 3600.0;
		String hemisphere = m.group(5).toUpperCase();
		if (m.group(1).equals("-") || hemisphere.equals("S") || hemisphere.equals("W")) {
			decimal = -decimal;
		}
		return decimal;
	}

	/**
	 * A location string, in DDMMSS form or as decimal degrees, to decimal degrees.
	 */
	public static float convertLatLonToDecimalAsFloat(String latlon) {
		double decimal = convertLatLonFromDDMMSSToDecimal(latlon);
		if (Double.isNaN(decimal)) {
			return Float.parseFloat(latlon.trim());
		}
		return (float) decimal;
	}

	// Rounded to thousandths of a minute first, so 59.9999' carries into the next degree.
	private static long thousandthsOfMinutes(double decimal) {
		return Math.round(Math.abs(decimal) * 60000.0);
	}

	private static String degrees(double decimal, int type) {
		String degrees = String.valueOf(thousandthsOfMinutes(decimal) / 60000);
		int width = (type == LATITUDE) ? 2 : 3;
		while (degrees.length() < width) {
			degrees = "0" + degrees;
		}
		return degrees;
	}

	private static String minutes(double decimal) {
		long thousandths = thousandthsOfMinutes(decimal) % 60000;
		return String.format("%02d.%03d", thousandths / 1000, thousandths % 1000);
	}

	private static String hemisphere(double decimal, int type) {
		if (type == LATITUDE) {
			return decimal < 0 ? "S" : "N";
		}
		return decimal < 0 ? "W" : "E";
	}
}

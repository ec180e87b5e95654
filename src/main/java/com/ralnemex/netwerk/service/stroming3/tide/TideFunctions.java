package com.ralnemex.netwerk.service.stroming3.tide;

/**
 *
 * TideFunctions with all the static functions for calculating tides.
 *
 * --- [NL] ---
 *
 * TideFunctions met alle statische functies voor getijden
 *
 */
public class TideFunctions {

	/**
	 * 
	 * Calculates the tide at time t
	 * 
	 * --- [NL] ---
	 * 
	 * Bereken het tij op moment t
	 * 
	 * @param H0
	 * @param H
	 * @param f
	 * @param a
	 * @param Vo_u
	 * @param K
	 * @param t
	 * @return
	 */
	public static double getTide(double H0, double H[], double f[], double a[], double Vo_u[], double K[], double t) {
		// Empty arrays give a tidal sum of 0, so the result is then just H0.
		double h = H0;
		double tidalSum = TideFunctions.TidalEquation(H, f, a, t, Vo_u, K);
		h = H0 + tidalSum;
		return h;
	}

	/**
	 * 
	 * Gets the tide derivate
	 * 
	 * --- [NL] ---
	 * 
	 * Bereeken de afgeleide van het tij
	 * 
	 * @param H
	 * @param f
	 * @param a
	 * @param Vo_u
	 * @param K
	 * @param t
	 * @return
	 */
	public static double getTideDerivate(double H[], double f[], double a[], double Vo_u[], double K[], double t) {
		double h = 0;
		h = TideFunctions.TidalEquationDerivate(H, f, a, t, Vo_u, K);
		return h;
	}

	/**
	 * 
	 * Functions calculates the tide at time t
	 * 
	 * --- [NL] ---
	 * 
	 * Bereken het tij op moment t
	 * 
	 * @param H
	 * @param f
	 * @param a
	 * @param t
	 * @param Vo_u
	 * @param K
	 * @return
	 */
	private static double TidalEquation(double[] H, double f[], double a[], double t, double Vo_u[], double K[]) {
		double returnValue = 0;
		// The loop runs over a.length, so H, f, Vo_u and K need at least as many entries. The
		// speeds in a are in degrees per unit of t and the phases Vo_u and K are in degrees; all
		// are turned into radians before the cosine.
		for (int i = 0; i < a.length; i++)
			returnValue += f[i] * H[i]
					* Math.cos((Math.toRadians(a[i]) * t) + Math.toRadians(Vo_u[i]) - Math.toRadians(K[i]));
		return returnValue;
	}

	/**
	 * 
	 * Function calculates the derivate of the tide at time t
	 * 
	 * --- [NL] ---
	 * 
	 * Bereken de afgeleide op moment t
	 * 
	 * @param H
	 * @param f
	 * @param a
	 * @param t
	 * @param Vo_u
	 * @param K
	 * @return
	 */
	private static double TidalEquationDerivate(double[] H, double f[], double a[], double t, double Vo_u[], double K[]) {
		double returnValue = 0;
		for (int i = 0; i < a.length; i++)
			returnValue += Math.toRadians(a[i]) * f[i] * H[i]
					* Math.sin((Math.toRadians(a[i]) * t) + Math.toRadians(Vo_u[i]) - Math.toRadians(K[i]));
		// d/dt of f*H*cos(w*t + phase) is -w*f*H*sin(w*t + phase), with w in radians per unit of
		// t. The minus sign is applied once to the whole sum.
		return -1.0 * returnValue;
	}

	/**
	 * 
	 * Get's the number value from the line based on the search string
	 * 
	 * --- [NL] ---
	 * 
	 * Haalt het nummer uit de regel o.b.v. de zoekstring.
	 * 
	 * @param data
	 *          string where the search must be done
	 * @param search
	 *          string to search
	 * @return
	 */
	public static double getDoubleFromLine(String data, String search) {
		// Only the first match counts. For data "H0= 1.25" and search "H0=", " 1.25" is parsed as
		// 1.25. A tail that is not a number throws NumberFormatException.
		int iStart = data.indexOf(search) + search.length();
		return Double.parseDouble((data.substring(iStart, data.length())));
	}

	/**
	 * 
	 * Get's the characters after the search string from the data string
	 * 
	 * --- [NL] ---
	 * 
	 * Haalt de tekst na de zoekstring uit een regel
	 * 
	 * @param data
	 * @return
	 */
	public static String getStringFromLine(String data, String search) {
		int iStart = data.indexOf(search) + search.length();
		// Everything after the first match is returned with surrounding whitespace removed.
		return data.substring(iStart, data.length()).trim();
	}

}

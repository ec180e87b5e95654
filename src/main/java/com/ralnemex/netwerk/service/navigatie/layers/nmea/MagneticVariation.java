package com.ralnemex.netwerk.service.navigatie.layers.nmea;

import java.util.Calendar;

/**
 * Magnetic variation (declination) from the main field of the International Geomagnetic
 * Reference Field 2020 up to degree and order 6, moved to the current year with its secular
 * variation (degrees 1 to 4). The position is taken on the mean earth sphere; the result is good
 * to about a degree away from the magnetic poles.
 */
public class MagneticVariation {

	private static final int N = 6;
	private static final double EPOCH = 2020.0;

	/** g[n][m] and h[n][m] in nT for 2020.0. */
	private static final double[][] G = {
		{ 0 },
		{ -29404.8, -1450.9 },
		{ -2499.6, 2982.0, 1677.0 },
		{ 1363.2, -2381.2, 1236.2, 525.7 },
		{ 903.0, 809.5, 86.3, -309.4, 48.0 },
		{ -234.3, 363.2, 187.8, -140.7, -151.2, 13.5 },
		{ 66.0, 65.5, 72.9, -121.5, -36.2, 13.5, -64.7 } };
	private static final double[][] H = {
		{ 0 },
		{ 0, 4652.5 },
		{ 0, -2991.6, -734.6 },
		{ 0, -82.1, 241.9, -543.4 },
		{ 0, 281.9, -158.4, 199.7, -349.7 },
		{ 0, 47.7, 208.3, -121.2, 32.3, 98.9 },
		{ 0, -19.1, 25.1, 52.8, -64.5, 8.9, 68.1 } };
	/** Secular variation in nT per year. */
	private static final double[][] GDOT = {
		{ 0 },
		{ 5.7, 7.4 },
		{ -11.0, -7.0, -2.1 },
		{ 2.2, -5.9, 3.1, -12.0 },
		{ -1.2, -1.6, -5.9, 5.2, -5.1 } };
	private static final double[][] HDOT = {
		{ 0 },
		{ 0, -25.9 },
		{ 0, -30.2, -22.4 },
		{ 0, 6.0, -1.1, 0.5 },
		{ 0, -0.1, 6.5, 3.6, -5.0 } };

	private static MagneticVariation _instance;

	private MagneticVariation() {
	}

	public static synchronized MagneticVariation getInstance() {
		if (_instance == null) {
			_instance = new MagneticVariation();
		}
		return _instance;
	}

	/**
	 * Variation in degrees at this moment, east positive; NaN for a position that is not a number.
	 */
	public double getMagneticVariation(double lat, double lon) {
		Calendar c = Calendar.getInstance();
		double year = c.get(Calendar.YEAR) + c.get(Calendar.DAY_OF_YEAR) / 365.25;
		return getMagneticVariation(lat, lon, year);
	}

	/**
	 * Variation in degrees for the decimal year, east positive.
	 */
	public double getMagneticVariation(double lat, double lon, double year) {
		if (Double.isNaN(lat) || Double.isNaN(lon)) {
			return Double.NaN;
		}
		double dt = year - EPOCH;
		double theta = Math.toRadians(90.0 - lat);
		double phi = Math.toRadians(lon);
		double cos = Math.cos(theta);
		double sin = Math.sin(theta);
		if (Math.abs(sin) < 1e-9) {
			sin = 1e-9;
		}
		// Schmidt semi-normalised Legendre functions and their derivatives to theta
		double[][] p = new double[N + 1][N + 1];
		double[][] dp = new double[N + 1][N + 1];
		p[0][0] = 1;
		for (int n = 1; n <= N; n++) {
			for (int m = 0; m <= n; m++) {
				if (n == m) {
					double k = n == 1 ? 1.0 : Math.sqrt((2.0 * n - 1) / (2.0 * n));
					p[n][n] = k * sin * p[n - 1][n - 1];
					dp[n][n] = k * (cos * p[n - 1][n - 1] + sin * dp[n - 1][n - 1]);
				} else {
					double k2 = n >= 2 && m <= n - 2 ? Math.sqrt((n - 1.0) * (n - 1.0) - m * m) : 0;
					double p2 = n >= 2 && m <= n - 2 ? p[n - 2][m] : 0;
					double dp2 = n >= 2 && m <= n - 2 ? dp[n - 2][m] : 0;
					double k = Math.sqrt((double) n * n - m * m);
					p[n][m] = ((2.0 * n - 1) * cos * p[n - 1][m] - k2 * p2) / k;
					dp[n][m] = ((2.0 * n - 1) * (cos * dp[n - 1][m] - sin * p[n - 1][m]) - k2 * dp2) / k;
				}
			}
		}
		double x = 0, y = 0;
		for (int n = 1; n <= N; n++) {
			for (int m = 0; m <= n; m++) {
				double g = G[n][m] + (n < GDOT.length ? GDOT[n][m] * dt : 0);
				double h = H[n][m] + (n < HDOT.length ? HDOT[n][m] * dt : 0);
				double cm = Math.cos(m * phi);
				double sm = Math.sin(m * phi);
				x += (g * cm + h * sm) * dp[n][m];
				y += m * (g * sm - h * cm) * p[n][m] / sin;
			}
		}
		return Math.toDegrees(Math.atan2(y, x));
	}
}

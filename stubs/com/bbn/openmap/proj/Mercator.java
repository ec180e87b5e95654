// Stand-in for OpenMap's Mercator (small working replacement written from the project's callers).
package com.bbn.openmap.proj;

import com.bbn.openmap.LatLonPoint;

/** Spherical Mercator projection centred in the view; y grows downwards. */
public class Mercator extends Proj {
    /** Latitudes are clipped here, where the Mercator y would run off to infinity. */
    public static final double MAX_LAT_RAD = Math.toRadians(85.05112878);

    public Mercator(LatLonPoint center, float scale, int width, int height) {
        super(center, scale, width, height);
    }

    private static double mercY(double latRad) {
        latRad = Math.max(-MAX_LAT_RAD, Math.min(MAX_LAT_RAD, latRad));
        return Math.log(Math.tan(Math.PI / 4 + latRad / 2));
    }

    @Override
    protected double[] forwardXY(double latRad, double lonRad) {
        double r = scaledRadius();
        double dLon = lonRad - Math.toRadians(ctrLon);
        if (dLon > Math.PI) dLon -= 2 * Math.PI;
        if (dLon < -Math.PI) dLon += 2 * Math.PI;
        double x = width / 2.0 + r * dLon;
        double y = height / 2.0 - r * (mercY(latRad) - mercY(Math.toRadians(ctrLat)));
        return new double[] { x, y };
    }

    @Override
    protected double[] inverseXY(double x, double y) {
        double r = scaledRadius();
        double lon = Math.toRadians(ctrLon) + (x - width / 2.0) / r;
        double my = mercY(Math.toRadians(ctrLat)) - (y - height / 2.0) / r;
        double lat = 2 * Math.atan(Math.exp(my)) - Math.PI / 2;
        return new double[] { lat, lon };
    }
}

// Stand-in for OpenMap's LatLonPoint (small working replacement written from the project's callers).
package com.bbn.openmap;

import java.io.Serializable;

/** A latitude/longitude pair in decimal degrees. */
public class LatLonPoint implements Serializable {
    protected float lat;
    protected float lon;

    public LatLonPoint() {
    }

    public LatLonPoint(float lat, float lon) {
        setLatLon(lat, lon);
    }

    public LatLonPoint(double lat, double lon) {
        setLatLon((float) lat, (float) lon);
    }

    public LatLonPoint(LatLonPoint llp) {
        this(llp.lat, llp.lon);
    }

    public void setLatLon(float lat, float lon) {
        this.lat = Math.max(-90f, Math.min(90f, lat));
        this.lon = wrapLongitude(lon);
    }

    public static float wrapLongitude(float lon) {
        while (lon > 180f) lon -= 360f;
        while (lon < -180f) lon += 360f;
        return lon;
    }

    public float getLatitude() {
        return lat;
    }

    public float getLongitude() {
        return lon;
    }

    public void setLatitude(float lat) {
        setLatLon(lat, this.lon);
    }

    public void setLongitude(float lon) {
        setLatLon(this.lat, lon);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof LatLonPoint && ((LatLonPoint) o).lat == lat && ((LatLonPoint) o).lon == lon;
    }

    @Override
    public int hashCode() {
        return Float.floatToIntBits(lat) * 31 + Float.floatToIntBits(lon);
    }

    @Override
    public String toString() {
        return "LatLonPoint[lat=" + lat + ",lon=" + lon + "]";
    }
}

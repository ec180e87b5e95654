// Stand-in for OpenMap's Proj (small working replacement written from the project's callers).
package com.bbn.openmap.proj;

import com.bbn.openmap.LatLonPoint;

import java.awt.Point;

/**
 * A projection with a centre, a scale (1:scale on a screen of PIXELS_PER_METER) and a view size.
 * Subclasses supply the actual forward and inverse mapping around the view centre.
 */
public abstract class Proj implements Projection, Cloneable {
    /** Screen pixels per metre used to turn the scale into pixels: a screen of 96 dots per inch. */
    public static final float PIXELS_PER_METER = 96f / 0.0254f;
    /** Equatorial radius of the earth in metres. */
    public static final double EARTH_RADIUS = 6378137.0;
    public static final float MIN_SCALE = 1f;
    public static final float MAX_SCALE = 1.0e9f;

    protected float ctrLat;
    protected float ctrLon;
    protected float scale;
    protected int width;
    protected int height;

    protected Proj(LatLonPoint center, float scale, int width, int height) {
        this.ctrLat = center.getLatitude();
        this.ctrLon = center.getLongitude();
        this.width = width;
        this.height = height;
        setScale(scale);
    }

    /** Earth radius in pixels at the current scale. */
    protected double scaledRadius() {
        return EARTH_RADIUS * PIXELS_PER_METER / scale;
    }

    protected abstract double[] forwardXY(double latRad, double lonRad);

    protected abstract double[] inverseXY(double x, double y);

    public Point forward(LatLonPoint llp) {
        return forward(llp.getLatitude(), llp.getLongitude());
    }

    public Point forward(float lat, float lon) {
        double[] xy = forwardXY(Math.toRadians(lat), Math.toRadians(lon));
        return new Point((int) Math.round(xy[0]), (int) Math.round(xy[1]));
    }

    public LatLonPoint inverse(Point p) {
        return inverse(p.x, p.y);
    }

    public LatLonPoint inverse(int x, int y) {
        double[] ll = inverseXY(x, y);
        return new LatLonPoint(Math.toDegrees(ll[0]), Math.toDegrees(ll[1]));
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public float getScale() {
        return scale;
    }

    public void setScale(float scale) {
        this.scale = Math.max(MIN_SCALE, Math.min(MAX_SCALE, scale));
    }

    public LatLonPoint getCenter() {
        return new LatLonPoint(ctrLat, ctrLon);
    }

    public void setCenter(LatLonPoint center) {
        setCenter(center.getLatitude(), center.getLongitude());
    }

    public void setCenter(float lat, float lon) {
        LatLonPoint llp = new LatLonPoint(lat, lon);
        this.ctrLat = llp.getLatitude();
        this.ctrLon = llp.getLongitude();
    }

    public LatLonPoint getUpperLeft() {
        return inverse(0, 0);
    }

    public LatLonPoint getLowerRight() {
        return inverse(width, height);
    }

    public Proj makeClone() {
        try {
            return (Proj) clone();
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "[center=" + getCenter() + ",scale=" + scale + ",size=" + width + "x" + height + "]";
    }
}

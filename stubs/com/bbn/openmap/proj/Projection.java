// Stand-in for OpenMap's Projection interface (small working replacement written from the project's callers).
package com.bbn.openmap.proj;

import com.bbn.openmap.LatLonPoint;

import java.awt.Point;

/** Translates between lat/lon and pixels of a view. */
public interface Projection {
    Point forward(LatLonPoint llp);

    Point forward(float lat, float lon);

    LatLonPoint inverse(Point p);

    LatLonPoint inverse(int x, int y);

    int getWidth();

    int getHeight();

    float getScale();

    LatLonPoint getCenter();

    LatLonPoint getUpperLeft();

    LatLonPoint getLowerRight();
}

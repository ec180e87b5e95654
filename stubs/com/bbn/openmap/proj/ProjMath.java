// Stand-in for OpenMap's ProjMath (small working replacement written from the project's callers).
package com.bbn.openmap.proj;

import com.bbn.openmap.LatLonPoint;

import java.awt.Point;

public class ProjMath {
    private ProjMath() {
    }

    /** The scale at which the rectangle between two view pixels fills the projection's view. */
    public static float getScale(Point p1, Point p2, Projection projection) {
        int dx = Math.abs(p2.x - p1.x);
        int dy = Math.abs(p2.y - p1.y);
        if (dx == 0 && dy == 0) {
            return projection.getScale();
        }
        float ratio = Math.max(dx / (float) projection.getWidth(), dy / (float) projection.getHeight());
        return projection.getScale() * ratio;
    }

    /** The scale at which the rectangle between two positions fills the projection's view. */
    public static float getScale(LatLonPoint ll1, LatLonPoint ll2, Projection projection) {
        return getScale(projection.forward(ll1), projection.forward(ll2), projection);
    }
}

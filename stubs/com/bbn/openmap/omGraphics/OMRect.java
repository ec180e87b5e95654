// Stand-in for OpenMap's OMRect (small working replacement written from the project's callers).
package com.bbn.openmap.omGraphics;

import com.bbn.openmap.proj.Projection;

import java.awt.Point;
import java.awt.Rectangle;

/** A rectangle between two lat/lon corners. */
public class OMRect extends OMGraphic {
    protected float lat1, lon1, lat2, lon2;

    public OMRect(float lat1, float lon1, float lat2, float lon2, int lineType) {
        this.lat1 = lat1;
        this.lon1 = lon1;
        this.lat2 = lat2;
        this.lon2 = lon2;
        this.lineType = lineType;
    }

    @Override
    public boolean generate(Projection proj) {
        Point a = proj.forward(lat1, lon1);
        Point b = proj.forward(lat2, lon2);
        Rectangle r = new Rectangle(a);
        r.add(b);
        shape = r;
        return true;
    }
}

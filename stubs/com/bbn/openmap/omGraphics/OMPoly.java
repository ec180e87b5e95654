// Stand-in for OpenMap's OMPoly (small working replacement written from the project's callers).
package com.bbn.openmap.omGraphics;

import com.bbn.openmap.proj.Projection;

import java.awt.Point;
import java.awt.geom.Path2D;

/** A polygon over lat,lon pairs given in decimal degrees (units 0, the only units the project passes). */
public class OMPoly extends OMGraphic {
    protected float[] llPoints;
    protected int units;
    protected int nsegs;

    public OMPoly(float[] llPoints, int units, int lineType, int nsegs) {
        this.llPoints = llPoints;
        this.units = units;
        this.lineType = lineType;
        this.nsegs = nsegs;
    }

    @Override
    public boolean generate(Projection proj) {
        Path2D.Float path = new Path2D.Float();
        for (int i = 0; i + 1 < llPoints.length; i += 2) {
            float lat = llPoints[i];
            float lon = llPoints[i + 1];
            Point p = proj.forward(lat, lon);
            if (i == 0) {
                path.moveTo(p.x, p.y);
            } else {
                path.lineTo(p.x, p.y);
            }
        }
        path.closePath();
        shape = path;
        return true;
    }
}

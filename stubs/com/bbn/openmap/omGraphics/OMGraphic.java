// Stand-in for OpenMap's OMGraphic (small working replacement written from the project's callers).
package com.bbn.openmap.omGraphics;

import com.bbn.openmap.proj.Projection;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.Shape;
import java.io.Serializable;

/** A lat/lon graphic that is turned into a screen shape by generate() and drawn by render(). */
public abstract class OMGraphic implements Serializable {
    public static final int LINETYPE_STRAIGHT = 1;

    protected int lineType = LINETYPE_STRAIGHT;
    protected transient Paint linePaint = java.awt.Color.black;
    protected transient Paint fillPaint = null;
    protected transient Shape shape;

    public void setLinePaint(Paint p) {
        linePaint = p;
    }

    public void setFillPaint(Paint p) {
        fillPaint = p;
    }

    /** Makes the screen shape for the projection; false when nothing could be made. */
    public abstract boolean generate(Projection proj);

    public void render(Graphics g) {
        if (shape == null) {
            return;
        }
        Graphics2D g2 = (Graphics2D) g;
        if (fillPaint != null) {
            g2.setPaint(fillPaint);
            g2.fill(shape);
        }
        if (linePaint != null) {
            g2.setPaint(linePaint);
            g2.draw(shape);
        }
    }

    /** True when the generated screen shape holds the pixel. */
    public boolean contains(int x, int y) {
        return shape != null && shape.contains(x, y);
    }
}

// Stand-in for OpenMap's Layer (small working replacement written from the project's callers).
package com.bbn.openmap;

import com.bbn.openmap.event.ProjectionEvent;
import com.bbn.openmap.event.ProjectionListener;
import com.bbn.openmap.proj.Projection;

import java.awt.Graphics;

import javax.swing.JComponent;

/** A transparent component on a MapBean that paints itself for the map's projection. */
public abstract class Layer extends JComponent implements ProjectionListener {
    private Projection projection;

    protected Layer() {
        setOpaque(false);
    }

    public Projection getProjection() {
        return projection;
    }

    public void setProjection(Projection projection) {
        this.projection = projection;
    }

    /** Stores the event's projection; returns it when it differs from the one held before. */
    public Projection setProjection(ProjectionEvent e) {
        Projection p = e.getProjection();
        if (p != null && !p.equals(projection)) {
            projection = p;
            return p;
        }
        return null;
    }

    public abstract void projectionChanged(ProjectionEvent e);

    /** Paints this layer's data for the given projection into the given graphics. */
    public void renderDataForProjection(Projection proj, Graphics g) {
        if (proj == null) {
            return;
        }
        setProjection(proj);
        paint(g);
    }
}

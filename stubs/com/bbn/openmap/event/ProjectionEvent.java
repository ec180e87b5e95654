// Stand-in for OpenMap's ProjectionEvent (small working replacement written from the project's callers).
package com.bbn.openmap.event;

import com.bbn.openmap.proj.Projection;

import java.util.EventObject;

/** Tells a layer that the map's projection changed. */
public class ProjectionEvent extends EventObject {
    private final Projection projection;

    public ProjectionEvent(Object source, Projection projection) {
        super(source);
        this.projection = projection;
    }

    public Projection getProjection() {
        return projection;
    }
}

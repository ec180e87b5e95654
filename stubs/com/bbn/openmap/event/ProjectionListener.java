// Stand-in for OpenMap's ProjectionListener (small working replacement written from the project's callers).
package com.bbn.openmap.event;

import java.util.EventListener;

public interface ProjectionListener extends EventListener {
    void projectionChanged(ProjectionEvent e);
}

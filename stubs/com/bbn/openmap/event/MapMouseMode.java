// Stand-in for OpenMap's MapMouseMode (small working replacement written from the project's callers).
package com.bbn.openmap.event;

import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.event.MouseWheelListener;

/** A set of mouse handlers that a MouseDelegator hands the map's mouse events to. */
public interface MapMouseMode extends MouseListener, MouseMotionListener, MouseWheelListener {
    void setActive(boolean active);
}

// Stand-in for OpenMap's MouseDelegator (small working replacement written from the project's callers).
package com.bbn.openmap;

import com.bbn.openmap.event.MapMouseMode;

/** Hands the MapBean's mouse events to the one active mouse mode. */
public class MouseDelegator {
    private final MapBean map;
    private MapMouseMode activeMode;

    public MouseDelegator(MapBean map) {
        this.map = map;
    }

    public void setActiveMouseMode(MapMouseMode mode) {
        if (activeMode != null) {
            setInactive(activeMode);
        }
        activeMode = mode;
        if (mode != null) {
            map.addMouseListener(mode);
            map.addMouseMotionListener(mode);
            map.addMouseWheelListener(mode);
            mode.setActive(true);
        }
    }

    public void setActive(MapMouseMode mode) {
        if (mode != activeMode) {
            setActiveMouseMode(mode);
        }
    }

    public void setInactive(MapMouseMode mode) {
        map.removeMouseListener(mode);
        map.removeMouseMotionListener(mode);
        map.removeMouseWheelListener(mode);
        mode.setActive(false);
        if (mode == activeMode) {
            activeMode = null;
        }
    }
}

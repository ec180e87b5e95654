// Stand-in for OpenMap's ZoomEvent (small working replacement written from the project's callers).
package com.bbn.openmap.event;

import java.util.EventObject;

/** A zoom request: a RELATIVE event multiplies the scale by the amount, an ABSOLUTE one sets it. */
public class ZoomEvent extends EventObject {
    public static final int ABSOLUTE = 300;
    public static final int RELATIVE = 301;

    private final int type;
    private final float amount;

    public ZoomEvent(Object source, int type, float amount) {
        super(source);
        this.type = type;
        this.amount = amount;
    }

    public boolean isRelative() {
        return type == RELATIVE;
    }

    public boolean isAbsolute() {
        return type == ABSOLUTE;
    }

    public float getAmount() {
        return amount;
    }
}

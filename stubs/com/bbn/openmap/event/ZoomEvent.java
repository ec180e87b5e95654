// Stand-in for OpenMap's ZoomEvent (small working replacement written from the project's callers).
package com.bbn.openmap.event;

import java.util.EventObject;

/** A zoom request: a RELATIVE event (type 301, as the project passes it) multiplies the scale by the amount. */
public class ZoomEvent extends EventObject {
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

    public float getAmount() {
        return amount;
    }
}

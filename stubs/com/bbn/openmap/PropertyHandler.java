// Stand-in for OpenMap's PropertyHandler (small working replacement written from the project's callers).
package com.bbn.openmap;

/** The map settings handed to a BasicMapPanel; the project gives none, so the map keeps its defaults. */
public class PropertyHandler {
    public PropertyHandler() {
    }
}

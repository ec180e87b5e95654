/*
 * Keeps one lazily created component per process: getInstance builds it through load on the first
 * call and returns the same object afterwards. It also defines two event names, and its listener
 * compares each incoming property name to one of them ignoring case.
 */
package com.ralnemex.netwerk.service.grib2;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

import javax.swing.JComponent;

public class GribStromingKoppel extends JComponent implements Serializable, PropertyChangeListener {

    static final long serialVersionUID = -268294024699025968L;
    protected static GribStromingKoppel _instance;
    private final PropertyChangeSupport changes = new PropertyChangeSupport(this);

    /**
     * Used by ServiceImpl as the property name when it forwards a grib goto event.
     */
    public final static String EVT_GOTO_GRIB = "to_stroming";
    public final static String EVT_GOTO_CURR = "PnlCurrentButtons_goto";

    private GribStromingKoppel() {
    }

    private static void load() {
        _instance = new GribStromingKoppel();
    }

    public static GribStromingKoppel getInstance() {
        if (_instance == null) {
            load();
        }
        return _instance;
    }

    public void propertyChange(PropertyChangeEvent a_Event) {
        if (a_Event.getPropertyName().equalsIgnoreCase(EVT_GOTO_CURR)) {
        }
    }
}

// Stand-in for OpenMap's NavMouseMode (small working replacement written from the project's callers).
package com.bbn.openmap.event;

import java.awt.event.MouseEvent;
import java.awt.event.MouseWheelEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

/**
 * Navigation mouse mode: the handlers do nothing here, subclasses give them meaning. Property
 * changes reach listeners registered on the mode.
 */
public class NavMouseMode implements MapMouseMode {
    protected final PropertyChangeSupport pcs = new PropertyChangeSupport(this);
    protected boolean active = false;

    public NavMouseMode() {
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public boolean isActive() {
        return active;
    }

    public void addPropertyChangeListener(PropertyChangeListener l) {
        pcs.addPropertyChangeListener(l);
    }

    public void addPropertyChangeListener(String name, PropertyChangeListener l) {
        pcs.addPropertyChangeListener(name, l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
        pcs.removePropertyChangeListener(l);
    }

    public void removePropertyChangeListener(String name, PropertyChangeListener l) {
        pcs.removePropertyChangeListener(name, l);
    }

    public void firePropertyChange(String name, Object oldValue, Object newValue) {
        pcs.firePropertyChange(name, oldValue, newValue);
    }

    public void firePropertyChange(String name, int oldValue, int newValue) {
        pcs.firePropertyChange(name, oldValue, newValue);
    }

    /**
     * Every mouse handler is empty in this stub, so the mode never moves the map. OpenMap's
     * NavMouseMode recentres on a click and zooms to a box dragged out with the mouse.
     */
    public void mouseClicked(MouseEvent e) {
    }

    public void mousePressed(MouseEvent e) {
    }

    public void mouseReleased(MouseEvent e) {
    }

    public void mouseEntered(MouseEvent e) {
    }

    public void mouseExited(MouseEvent e) {
    }

    public void mouseDragged(MouseEvent e) {
    }

    public void mouseMoved(MouseEvent e) {
    }

    public void mouseWheelMoved(MouseWheelEvent e) {
    }
}

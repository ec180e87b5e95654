package com.ralnemex.netwerk.eventhandler;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * PropChangeHandler provides functionality for Property change listeners 
 *
 */
public class PropChangeHandler {
	
	/**
	 * Key of the list of listeners for every property. A property given this same name shares that
	 * list.
	 */
	private static final String EVT_ALL = "EVT_ALL";
	// the property change listeners for the object
	private ConcurrentMap<String, CopyOnWriteArrayList<PropChangeListener>> listeners = new ConcurrentHashMap<String, CopyOnWriteArrayList<PropChangeListener>>();
	/**
	 * Passed as the event source in every event fired by this handler.
	 */
	private Object source = null;

	/**
	 * Constructor
	 * @param source - the source object that changes properties
	 */
	public PropChangeHandler(Object source) {
		this.source = source;
	}
	
	/**
	 * add a property change listener for all properties
	 * @param listener
	 */
	public void addPropChangeListener(PropChangeListener listener) {
		if (listener == null) return;
		// The list for a key is created on first registration. A listener is kept once per key.
		// Registered both here and for a property, it is called twice for that property.
		listeners.computeIfAbsent(EVT_ALL, k -> new CopyOnWriteArrayList<PropChangeListener>()).addIfAbsent(listener);
	}

	/**
	 * add a property change listener for a specific property
	 * @param propertyName the name of the property
	 * @param listener the listener object
	 */
	public void addPropChangeListener(String propertyName, PropChangeListener listener) {
		if (listener == null) return;
		listeners.computeIfAbsent(propertyName, k -> new CopyOnWriteArrayList<PropChangeListener>()).addIfAbsent(listener);
	}

	/**
	 * remove a property change listener
	 * @param listener the listener object
	 */
	public void removeAnimatorChangeListener(PropChangeListener listener) {
		if (listener == null) return;
		// Only removes from the all-properties list. Registrations for specific properties stay.
		if (listeners.containsKey(EVT_ALL)) listeners.get(EVT_ALL).remove(listener);
	}

	/**
	 * remove a property change listener for a specific property
	 * @param propertyName the name of the property
	 * @param listener the listener object
	 */
	public void removePropChangeListener(String propertyName, PropChangeListener listener) {
		if (listener == null) return;
		if (listeners.containsKey(propertyName)) listeners.get(propertyName).remove(listener);
	}
	
	/**
	 * do fire the property change listeners
	 * @param propertyName the name of the property
	 * @param oldValue the old value of the property
	 * @param newValue the new value of the property
	 */
	public void firePropertyChange(String propertyName, Object oldValue, Object newValue) {
		// do the listeners registered for all properties
		doFirePropChange(EVT_ALL, propertyName, oldValue, newValue);
		// do the listeners registered for this specific property
		doFirePropChange(propertyName, propertyName, oldValue, newValue);
	}
	
	/**
	 * do fire of generic property changes
	 * @param propertyKey the hash key into the listeners 
	 * @param propertyName the name of the property
	 * @param oldValue the old value of the property
	 * @param newValue the new value of the property
	 */
	private void doFirePropChange(String propertyKey, String propertyName, Object oldValue, Object newValue) {
		// Nothing is fired when no listener was ever registered under this key.
		if (listeners.get(propertyKey) == null) return;
		// The size is read again on every pass, so listeners added to this key during the loop are
		// also called.
		for (int i = 0; i < listeners.get(propertyKey).size(); i++) {
			doFirePropChange(listeners.get(propertyKey).get(i), propertyName, oldValue, newValue);
		}
	}

	/**
	 * do fire a property change
	 * @param listener the listener object
	 * @param propertyName the name of the property
	 * @param oldValue the old value of the property
	 * @param newValue the new value of the property
	 */
	private synchronized void doFirePropChange(PropChangeListener listener,
			String propertyName, Object oldValue, Object newValue) {
		// A new event is made per listener. The method is synchronized on the handler, so
		// deliveries from different threads run one at a time.
		PropChangeEvent event = new PropChangeEvent(source, propertyName, oldValue, newValue);
		listener.propChange(event);
	}

}

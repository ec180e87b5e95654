/*
 * Holds one property change, set only by the constructor: its source, its property name, and its
 * values before and after.
 */
package com.ralnemex.netwerk.eventhandler;

/**
 * One change of a property, as PropChangeHandler hands it to each PropChangeListener.
 */
public class PropChangeEvent {

	private Object source;
	private String propertyName;
	private Object oldValue;
	private Object newValue;

	/**
	 * Stores each argument unchecked, so any of the four may be null when a listener reads it.
	 */
	public PropChangeEvent(Object source, String propertyName, Object oldValue, Object newValue) {
		this.source = source;
		this.propertyName = propertyName;
		this.oldValue = oldValue;
		this.newValue = newValue;
	}

	public Object getSource() {
		return source;
	}

	public String getPropertyName() {
		return propertyName;
	}

	public Object getOldValue() {
		return oldValue;
	}

	public Object getNewValue() {
		return newValue;
	}
}

package com.ralnemex.netwerk.service.hirlam;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

import javax.swing.JComponent;

/**
 * Singleton component that links the hirlam data with the currents data. It
 * holds the property change event names used between the two.
 */
public class HirlamStromingKoppel extends JComponent implements Serializable, PropertyChangeListener {

	/**
	 * Fixed so that serialized instances stay readable when the class changes.
	 */
	static final long serialVersionUID = -268294024598025968L;

	/** Singleton instance. */
	protected static HirlamStromingKoppel _instance;

	private final PropertyChangeSupport changes = new PropertyChangeSupport(this);


	/** Property change event to start the goto animation. */
	public static final String EVT_GOTO_HIRLAM = "to_hirlam";
	/** Property change event to start the goto animation. */
	public static final String EVT_GOTO_CURR = "PnlCurrentButtons_goto";


	/**
	 * Private constructor to avoid instantiating.
	 */
	private HirlamStromingKoppel() {
	}

	/**
	 * Construct the instance for the static getInstance() method.
	 */
	private static void load() {
		// Only called from getInstance() while no instance exists yet.
		_instance = new HirlamStromingKoppel();
	}

	/**
	 * Static method to get an instance of this class.
	 * 
	 * @return The singleton instance.
	 */
	public static HirlamStromingKoppel getInstance() {
		// Created on the first call. Every later call returns that same instance, so all callers
		// share one set of listeners.
		if (_instance == null) {
			load();
		}
		return _instance;
	}


	/**
	 * {@inheritDoc}
	 * 
	 * @see java.beans.PropertyChangeListener#propertyChange(java.beans.PropertyChangeEvent)
	 */
	@Override public void propertyChange(PropertyChangeEvent evt) {
		if (evt.getPropertyName().equalsIgnoreCase(EVT_GOTO_CURR)) {

		}
	}

}

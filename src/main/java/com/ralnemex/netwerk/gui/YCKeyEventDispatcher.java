/*
 * Turns each key event it is handed into a property-change notification named after the event's
 * kind, with the KeyEvent itself as the new value. It goes through one lazily created shared
 * instance, and JComponent supplies the listener bookkeeping.
 */
package com.ralnemex.netwerk.gui;

import java.awt.KeyEventDispatcher;
import java.awt.event.KeyEvent;

import javax.swing.JComponent;

public class YCKeyEventDispatcher extends JComponent implements KeyEventDispatcher {

	public static final String EVT_UNKOWN 				= "YCKeyEventDispatcher.EVT_UNKOWN";
	public static final String EVT_KEY_PRESSED 		= "YCKeyEventDispatcher.KEY_PRESSED";
	public static final String EVT_KEY_RELEASED 	= "YCKeyEventDispatcher.EVT_KEY_RELEASED";
	public static final String EVT_KEY_TYPED 			= "YCKeyEventDispatcher.EVT_KEY_TYPED";

	private static YCKeyEventDispatcher _instance = null;

	private YCKeyEventDispatcher() {

	}

	public static YCKeyEventDispatcher getInstance() {
		if (_instance == null) {
			_instance = new YCKeyEventDispatcher();
		}
		return _instance;
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		String evt = EVT_UNKOWN;
		switch (event.getID()) {
		case KeyEvent.KEY_TYPED:
			evt = EVT_KEY_TYPED;
			break;
		case KeyEvent.KEY_PRESSED:
			evt = EVT_KEY_PRESSED;
			break;
		case KeyEvent.KEY_RELEASED:
			evt = EVT_KEY_RELEASED;
			break;
		default:
		}
		// With a null old value the change is never dropped as unchanged. Returning false lets
		// normal key dispatch continue.
		firePropertyChange(evt, null, event);
		return false;
	}
}

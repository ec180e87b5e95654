package com.ralnemex.netwerk.gui.ycswingcomponents;

import javax.swing.Action;
import javax.swing.JMenu;

/**
 * YCToolbar components aim at providing a 'cleaner' implementation of components required in toucboard applications,
 * which by nature are always fullscreen (Menu, Menuitem, Checkmenuitem, Radiomenuitem etc, YCButton, YCRadioButton,
 * YCCheckbox, YCSlider, YCTextfield)
 * 
 * - Support for Touchboard and Popup implementations (larger touch buttons/menu items)
 * 
 * 
 * 
 * @see javax.swing.JMenu
 * 
 */
public class YCMenu extends JMenu {
	/**
	 * Creates a new JMenu.
	 */
	public YCMenu() {
		// Every constructor runs the shared init() after the JMenu constructor, so setup added
		// there applies whichever constructor is used.
		super();
		init();
	}

	/**
	 * Creates a new JMenu whose properties are taken from the Action supplied.
	 */
	public YCMenu(final Action a) {
		super(a);
		init();
	}

	/**
	 * Creates a JMenu with the specified text.
	 */
	public YCMenu(final String s) {
		super(s);
		init();
	}

	/**
	 * Creates a JMenu with the specified text and a mode for menu item tearoffs.
	 */
	public YCMenu(final String s, final boolean b) {
		super(s, b);
		init();
	}

	/**
	 * Common setup hook for all constructors; it currently does nothing.
	 */
	private void init() {
	}
}

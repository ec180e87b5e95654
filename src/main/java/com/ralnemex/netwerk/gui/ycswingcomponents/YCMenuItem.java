package com.ralnemex.netwerk.gui.ycswingcomponents;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JMenuItem;

/**
 * YCToolbar components aim at providing a 'cleaner' implementation of components required in toucboard applications,
 * which by nature are always fullscreen (Menu, Menuitem, Checkmenuitem, Radiomenuitem etc, YCButton, YCRadioButton,
 * YCCheckbox, YCSlider, YCTextfield)
 * 
 * - Support for Touchboard and Popup implementations (larger touch buttons/menu items)
 * 
 * 
 * 
 * @see javax.swing.JMenuItem
 * 
 */
public class YCMenuItem extends JMenuItem {
	/**
	 * Creates a JMenuItem with no text or icon.
	 */
	public YCMenuItem() {
		// Each constructor calls init() only after the JMenuItem constructor has finished, so
		// init() sees the text, icon or Action already set.
		super();
		init();
	}

	/**
	 * Creates a JMenuItem where properties are taken from the Action supplied.
	 */
	public YCMenuItem(final Action a) {
		super(a);
		init();
	}

	/**
	 * Creates a JMenuItem with an icon.
	 * 
	 * @param icon
	 *            the Icon to display on the JMenuItem
	 */
	public YCMenuItem(final Icon icon) {
		super(icon);
		init();
	}

	/**
	 * Creates a JMenuItem with text.
	 * 
	 * @param text
	 *            the text of the JMenuItem
	 */
	public YCMenuItem(final String text) {
		super(text);
		init();
	}

	/**
	 * Creates a JMenuItem with the specified text and icon.
	 * 
	 * @param text
	 *            the text of the JMenuItem
	 * @param icon
	 *            the icon of the JMenuItem
	 */
	public YCMenuItem(final String text, final Icon icon) {
		super(text, icon);
		init();
	}

	/**
	 * Creates a JMenuItem with the specified text and keyboard mnemonic.
	 * 
	 * @param text
	 *            the text of the JMenuItem
	 * @param mnemonic
	 *            the keyboard mnemonic for the JMenuItem
	 */
	public YCMenuItem(final String text, final int mnemonic) {
		super(text, mnemonic);
		init();
	}

	/**
	 * Shared setup hook for every constructor. It is empty now, but anything added here runs once
	 * per item, whichever constructor was used.
	 */
	private void init() {
	}
}

/*
 * Radio button that swaps in its own image icons for the normal and selected states and sizes
 * itself from shared GuiSettings values. Each constructor stores the type before calling init(),
 * because init() ends with updateStyle(), which reads type to choose between touch and regular
 * sizes. updateStyle() is public, so it can be called again later to reapply the sizes.
 */
package com.ralnemex.netwerk.gui.ycswingcomponents;

import com.ralnemex.netwerk.general.GuiSettings;
import com.ralnemex.netwerk.general.ImageFactory;

import javax.swing.Icon;
import javax.swing.JRadioButton;

/**
 * YCToolbar components aim at providing a 'cleaner' implementation of components required in toucboard applications,
 * which by nature are always fullscreen (Menu, Menuitem, Checkmenuitem, Radiomenuitem etc, YCButton, YCRadioButton,
 * YCCheckbox, YCSlider, YCTextfield)
 * 
 * - Support for Touchboard and Popup implementations (larger touch buttons/menu items)
 * 
 * 
 * 
 * @see javax.swing.JRadioButton
 * 
 */
public class YCRadioButton extends JRadioButton {

	public static final int TYPE_MENU = 0;

	public static final int TYPE_TOUCH = 2;

	public static final int TYPE_POPUP = 1;

	/**
	 * Starts as TYPE_MENU, but every constructor overwrites it before init() runs.
	 */
	private int type = TYPE_MENU;

	public YCRadioButton(final int _type) {
		super();
		type = _type;
		init();
	}

	public YCRadioButton(final int _type, final Icon icon) {
		super(icon);
		type = _type;
		init();
	}

	public YCRadioButton(final int _type, final Icon icon, final boolean selected) {
		super(icon, selected);
		type = _type;
		init();
	}

	public YCRadioButton(final int _type, final String text) {
		super(text);
		type = _type;
		init();
	}

	public YCRadioButton(final int _type, final String text, final boolean selected) {
		super(text, selected);
		type = _type;
		init();
	}

	public YCRadioButton(final int _type, final String text, final Icon icon, final boolean selected) {
		super(text, icon, selected);
		type = _type;
		init();
	}

	private void init() {
		// The icons passed to the icon-taking constructors are replaced here, because init() runs
		// after super().
		setIcon(ImageFactory.getInstance().getImageIcon("yc_radiobutton.png"));
		setSelectedIcon(ImageFactory.getInstance().getImageIcon("yc_radiobutton_selected.png"));
		setOpaque(false);
		setBorder(null);

		updateStyle();

	}

	/**
	 * The size chosen here is applied as the current, preferred and minimum size, and the separate
	 * maximum value is set as the maximum size; font is the same in both branches.
	 */
	public void updateStyle() {
		// touch is true for each of the three TYPE constants, so the else branch runs only when
		// type holds some other int.
		final boolean touch = (type == TYPE_TOUCH) || (type == TYPE_MENU) || (type == TYPE_POPUP);

		if (touch) {
			setFont(GuiSettings.textFontMain);
			setSize(GuiSettings.PREFERRED_BUTTON_SIZE_TOUCH);
			setPreferredSize(GuiSettings.PREFERRED_BUTTON_SIZE_TOUCH);
			setMinimumSize(GuiSettings.PREFERRED_BUTTON_SIZE_TOUCH);
			setMaximumSize(GuiSettings.MAXIMUM_BUTTON_SIZE_TOUCH);
		} else {
			setFont(GuiSettings.textFontMain);
			setSize(GuiSettings.PREFERRED_BUTTON_SIZE);
			setPreferredSize(GuiSettings.PREFERRED_BUTTON_SIZE);
			setMinimumSize(GuiSettings.PREFERRED_BUTTON_SIZE);
			setMaximumSize(GuiSettings.MAXIMUM_BUTTON_SIZE);
		}
	}
}

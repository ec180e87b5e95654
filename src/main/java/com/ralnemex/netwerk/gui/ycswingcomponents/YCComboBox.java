/*
 * Makes a JComboBox with no background fill or border, sized from GuiSettings like YCCheckBox;
 * each constructor hands its model or items to JComboBox before running init.
 */
package com.ralnemex.netwerk.gui.ycswingcomponents;

import com.ralnemex.netwerk.general.GuiSettings;

import javax.swing.ComboBoxModel;
import javax.swing.JComboBox;

public class YCComboBox extends JComboBox {

	public static final int TYPE_MENU = 0;
	public static final int TYPE_POPUP = 1;
	public static final int TYPE_TOUCH = 2;
	private int type = TYPE_MENU;

	public YCComboBox(final int type) {
		super();
		this.type = type;
		init();
	}

	public YCComboBox(final int type, final ComboBoxModel aModel) {
		super(aModel);
		this.type = type;
		init();
	}

	public YCComboBox(final int type, final Object[] items) {
		super(items);
		this.type = type;
		init();
	}

	private void init() {

		System.err.println("TODO YCCOMBOBOX");

		setOpaque(false);
		setBorder(null);
		updateStyle();
	}

	public void updateStyle() {
		// Types 0, 1 and 2 select the touch sizes and any other value selects the normal ones; the
		// minimum is pinned to the preferred size, so the box never shrinks below it.
		final boolean touch = this.type == YCButton.TYPE_TOUCH || this.type == TYPE_MENU || this.type == TYPE_POPUP;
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

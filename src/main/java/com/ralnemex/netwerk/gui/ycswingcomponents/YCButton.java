/*
 * Makes a JButton that paints no background or border and takes the main font and the touch button
 * sizes from GuiSettings; each constructor lets JButton set the text and icon first, then applies
 * the same init.
 */
package com.ralnemex.netwerk.gui.ycswingcomponents;

import com.ralnemex.netwerk.general.GuiSettings;

import javax.swing.Icon;
import javax.swing.JButton;

public class YCButton extends JButton {

	public static final int TYPE_MENU = 0;
	public static final int TYPE_POPUP = 1;
	public static final int TYPE_TOUCH = 2;
	private int type = TYPE_MENU;

	public YCButton(final int type) {
		this.type = type;
		init();
	}

	public YCButton(final int type, final String text) {
		super(text);
		this.type = type;
		init();
	}

	public YCButton(final int type, final String text, final Icon icon) {
		super(text, icon);
		this.type = type;
		init();
	}

	private void init() {

		setOpaque(false);
		setBorder(null);
		updateStyle();
	}

	/**
	 * Can be called again to reapply the current GuiSettings font and touch sizes.
	 */
	public void updateStyle() {
		setFont(GuiSettings.textFontMain);
		setSize(GuiSettings.PREFERRED_BUTTON_SIZE_TOUCH);
		setPreferredSize(GuiSettings.PREFERRED_BUTTON_SIZE_TOUCH);
		setMinimumSize(GuiSettings.MINIMUM_BUTTON_SIZE_TOUCH);
		setMaximumSize(GuiSettings.MAXIMUM_BUTTON_SIZE_TOUCH);
	}
}

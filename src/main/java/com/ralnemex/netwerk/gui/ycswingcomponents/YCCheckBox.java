/*
 * Makes a JCheckBox drawn with the application's own box images instead of the look-and-feel ones,
 * with no background or border, and sized from GuiSettings. Each constructor lets JCheckBox apply
 * its arguments first and then runs init, so an Icon passed in is replaced by the unselected box
 * image.
 */
package com.ralnemex.netwerk.gui.ycswingcomponents;

import com.ralnemex.netwerk.general.GuiSettings;
import com.ralnemex.netwerk.general.ImageFactory;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JCheckBox;

public class YCCheckBox extends JCheckBox {

	public static final int TYPE_MENU = 0;
	public static final int TYPE_POPUP = 1;
	public static final int TYPE_TOUCH = 2;
	private int type = TYPE_MENU;

	public YCCheckBox(final int type) {
		super();
		this.type = type;
		init();
	}

	public YCCheckBox(final int type, final Icon icon) {
		super(icon);
		this.type = type;
		init();
	}

	public YCCheckBox(final int type, final Action a) {
		super(a);
		this.type = type;
		init();
	}

	public YCCheckBox(final int type, final String text) {
		super(text);
		this.type = type;
		init();
	}

	public YCCheckBox(final int type, final Icon icon, final boolean selected) {
		super(icon, selected);
		this.type = type;
		init();
	}

	public YCCheckBox(final int type, final String text, final Icon icon) {
		super(text, icon);
		this.type = type;
		init();
	}

	public YCCheckBox(final int type, final String text, final boolean selected) {
		super(text, selected);
		this.type = type;
		init();
	}

	public YCCheckBox(final int type, final String text, final Icon icon, final boolean selected) {
		super(text, icon, selected);
		this.type = type;
		init();
	}

	private void init() {

		// JCheckBox shows the selected image while the box is checked and the plain one otherwise.
		setIcon(ImageFactory.getInstance().getImageIcon("yc_checkbox.png"));
		setSelectedIcon(ImageFactory.getInstance().getImageIcon("yc_checkbox_selected.png"));
		setOpaque(false);
		setBorder(null);
		updateStyle();
	}

	public void updateStyle() {
		// TYPE_MENU, TYPE_POPUP and TYPE_TOUCH (YCButton.TYPE_TOUCH has the same value 2) all take
		// the touch sizes; only other ints fall back to the normal sizes. In both branches the
		// minimum equals the preferred size, so a layout can grow the box up to the maximum but
		// never shrink it below the preferred size.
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

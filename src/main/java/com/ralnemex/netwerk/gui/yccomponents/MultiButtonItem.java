package com.ralnemex.netwerk.gui.yccomponents;

import com.ralnemex.netwerk.general.GuiSettings;

import java.util.ResourceBundle;

import javax.swing.JMenuItem;

/**
 * One choice in the popup of a MultiButton. The name goes out with EVT_MINOR_ACTION; the label is
 * a key of the button's bundle.
 */
public class MultiButtonItem {

	private final String name;
	private final String label;
	private final JMenuItem menuItem = new JMenuItem();

	public MultiButtonItem(final String name, final String label) {
		this.name = name;
		this.label = label;
		menuItem.setFont(GuiSettings.textFontMain);
	}

	public void init(final ResourceBundle bundle) {
		menuItem.setText(bundle.getString(label));
	}

	public String getName() {
		return name;
	}

	public JMenuItem getMenuItem() {
		return menuItem;
	}
}

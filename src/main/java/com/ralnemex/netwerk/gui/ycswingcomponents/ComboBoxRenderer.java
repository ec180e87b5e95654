/*
 * Renders list cells with one reused panel that holds the gradient strip and a text label, laid
 * out left to right with no gaps. JList calls getListCellRendererComponent for each cell; the
 * method copies the list colours, passes the selection to the strip, outlines selected cells in
 * black and formats the value.
 */
package com.ralnemex.netwerk.gui.ycswingcomponents;

import com.ralnemex.netwerk.general.GuiSettings;
import com.ralnemex.netwerk.general.Settings;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.ListCellRenderer;
import javax.swing.SwingConstants;

class ComboBoxRenderer extends JPanel implements ListCellRenderer {

	private SimpleDateFormat sdf = new SimpleDateFormat("EEE dd-MM-yyyy HH:mm");

	private ComboBoxJPanel pnlLeft;
	private JLabel lbl;

	public static final int TYPE_MENU = 0;
	public static final int TYPE_POPUP = 1;
	public static final int TYPE_TOUCH = 2;

	private int type = TYPE_MENU;
	private int menuheight = 22;

	public ComboBoxRenderer(final int type) {
		this.pnlLeft = new ComboBoxJPanel();
		this.lbl = new JLabel();

		setOpaque(true);
		setLayout(new FlowLayout(FlowLayout.LEFT, 0, 0));
		setBorder(null);

		// Any of the three type constants selects the touch row height from GuiSettings; only
		// other values get 22 pixels.
		final boolean touch = type == TYPE_TOUCH || type == TYPE_MENU || type == TYPE_POPUP;
		if (touch) {
			this.menuheight = GuiSettings.scrollBarWidthTouch;
		} else {
			this.menuheight = 22;
		}

		this.lbl.setHorizontalAlignment(SwingConstants.LEFT);
		this.lbl.setVerticalAlignment(SwingConstants.CENTER);
		this.pnlLeft.setPreferredSize(new Dimension(18, this.menuheight));

		add(this.pnlLeft);
		add(this.lbl);

	}

	public Component getListCellRendererComponent(final JList list, final Object value, final int index, final boolean isSelected, final boolean cellHasFocus) {

		setBackground(list.getBackground());
		setForeground(list.getForeground());
		this.pnlLeft.setSelected(isSelected);
		this.pnlLeft.setFocus(cellHasFocus);

		if (isSelected) {
			setBorder(BorderFactory.createLineBorder(Color.black));
		} else {
			setBorder(null);
		}

		// Rebuilt for each cell with the locale of the application's resource bundle, so a Date
		// shows a weekday name in that locale, then day-month-year and 24-hour time.
		this.sdf = new SimpleDateFormat("EEE dd-MM-yyyy HH:mm", Settings.getInstance().getResourceBundle().getLocale());
		if (value instanceof Date) {
			this.lbl.setText(this.sdf.format((Date) value));
		} else {
			this.lbl.setText(String.valueOf(value));
		}

		// Returns the same instance for every cell, which JList paints once per row, so all cell
		// state must be set above on each call.
		return this;
	}
}

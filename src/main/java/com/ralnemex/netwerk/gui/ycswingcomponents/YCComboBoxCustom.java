/*
 * Implements a combo box as a bordered label that shows the current choice, plus an undecorated,
 * always-on-top dialog holding a scrollable JList of the choices. Clicking the label toggles the
 * dialog just below it. Picking an item updates the label, fires CHANGE_EVENT with the value and
 * hides the dialog, and focus loss hides it too. Dates use a fixed day-date-time pattern; other
 * values use String.valueOf.
 */
package com.ralnemex.netwerk.gui.ycswingcomponents;

import com.ralnemex.netwerk.data.DataFactory;
import com.ralnemex.netwerk.general.GuiSettings;
import com.ralnemex.netwerk.general.ImageFactory;
import com.ralnemex.netwerk.gui.MouseListenerMargin;
import com.ralnemex.netwerk.gui.NightModeOverlay;
import com.ralnemex.netwerk.gui.NightModeOverlayPanel;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Polygon;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.ScrollPaneConstants;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class YCComboBoxCustom extends JLabel {

	private SimpleDateFormat sdf = new SimpleDateFormat("EEE dd-MM-yyyy HH:mm");

	public static final String CHANGE_EVENT = "MyComboBox.CHANGE_EVENT";

	JList lst = new JList();

	JDialog dlg;

	private int menuheight = 22;

	/**
	 * Size queries always answer 200 wide by the row height, whatever bounds the label is given;
	 * getWidth and getHeight still report the real bounds.
	 */
	@Override
	public Dimension getSize() {
		return new Dimension(200, this.menuheight);
	}

	@Override
	public Dimension getPreferredSize() {
		return getSize();
	}

	@Override
	public Dimension getMinimumSize() {
		return getSize();
	}

	@Override
	public Dimension getMaximumSize() {
		return getSize();
	}

	public static final int TYPE_MENU = 0;
	public static final int TYPE_POPUP = 1;
	public static final int TYPE_TOUCH = 2;

	private int type = TYPE_MENU;

	private boolean isTouch = false;

	public YCComboBoxCustom(final int type) {
		super();
		this.type = type;

		// Any of the three type constants counts as touch, which takes the row height from
		// GuiSettings and widens the scroll bar; only other ints get 22 pixels.
		this.isTouch = this.type == TYPE_TOUCH || type == TYPE_MENU || type == TYPE_POPUP;
		if (this.isTouch) {
			this.menuheight = GuiSettings.scrollBarWidthTouch;
		} else {
			this.menuheight = 22;
		}

		setText("-");
		setBackground(Color.WHITE);
		setOpaque(true);
		setBorder(BorderFactory.createLineBorder((new Color(127, 157, 185))));
		this.dlg = new JDialog(DataFactory.getParentFrame());
		this.dlg.setUndecorated(true);
		this.dlg.setResizable(false);
		this.dlg.setAlwaysOnTop(true);
		this.dlg.addFocusListener(new FocusListener() {

			public void focusGained(final FocusEvent e) {
			}

			public void focusLost(final FocusEvent e) {
				YCComboBoxCustom.this.dlg.setVisible(false);
				YCComboBoxCustom.this.dlg.dispose();
			}

		});

		this.lst.addFocusListener(new FocusListener() {

			public void focusGained(final FocusEvent e) {
			}

			public void focusLost(final FocusEvent e) {
				popupFocusLost(e);
			}

		});

		addMouseListener(new MouseListenerMargin() {

			@Override
			public void mouseClicked(final MouseEvent e) {
				if (YCComboBoxCustom.this.dlg.isShowing() || YCComboBoxCustom.this.dlg.isVisible()) {
					YCComboBoxCustom.this.dlg.setVisible(false);
				} else {
					showPopup();
				}
			}

		});

		this.lst.setCellRenderer(new ComboBoxRenderer(type));
		this.lst.setBorder(BorderFactory.createLineBorder(Color.BLACK));
		final JScrollPane scrp = new JScrollPane(this.lst);
		scrp.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
		if (this.isTouch) {
			scrp.getVerticalScrollBar().setMinimumSize(new Dimension(35, 10));
			scrp.getVerticalScrollBar().setMaximumSize(new Dimension(35, 1000));
			scrp.getVerticalScrollBar().setPreferredSize(new Dimension(35, scrp.getVerticalScrollBar().getHeight()));
			scrp.getVerticalScrollBar().setSize(new Dimension(35, scrp.getVerticalScrollBar().getHeight()));
		}
		this.dlg.getContentPane().add(scrp);

		this.lst.addListSelectionListener(new ListSelectionListener() {
			public void valueChanged(final ListSelectionEvent e) {
				if (YCComboBoxCustom.this.lst.getSelectedValue() instanceof Date) {
					YCComboBoxCustom.this.setText(YCComboBoxCustom.this.sdf.format((Date) YCComboBoxCustom.this.lst.getSelectedValue()));
				} else {
					YCComboBoxCustom.this.setText(String.valueOf(YCComboBoxCustom.this.lst.getSelectedValue()));
				}

				// With a null old value, Component.firePropertyChange sends the event for each
				// selection change.
				YCComboBoxCustom.this.firePropertyChange(CHANGE_EVENT, null, YCComboBoxCustom.this.lst.getSelectedValue());
			}

		});
		// A release or click on the list closes the dialog; the choice itself arrives through the
		// selection listener.
		this.lst.addMouseListener(new MouseListenerMargin() {

			@Override
			public void mouseClicked(final MouseEvent e) {
				YCComboBoxCustom.this.dlg.setVisible(false);
			}

			@Override
			public void mouseReleased(final MouseEvent e) {
				super.mouseReleased(e);
				YCComboBoxCustom.this.dlg.setVisible(false);
			}

		});

	}

	public void popupFocusLost(final FocusEvent e) {
		// Hides the dialog unless focus moved to this label; in that case the label's click
		// handler finds the dialog showing and hides it.
		if (e.getOppositeComponent() != this) {
			this.dlg.setVisible(false);
		}
	}

	/**
	 * The label must be showing on screen, since getLocationOnScreen throws otherwise. The dialog
	 * takes the label's width and 500 pixels of height, and its top-left is placed menuheight
	 * pixels below the label, replacing the setLocationRelativeTo placement.
	 */
	public void showPopup() {
		setFont(GuiSettings.textFontMain);
		this.dlg.setSize(getWidth(), 500);
		this.dlg.setLocationRelativeTo(this);
		this.dlg.setLocation(getLocationOnScreen().x, getLocationOnScreen().y + this.menuheight);
		this.dlg.setVisible(true);

		final NightModeOverlayPanel nightOverlayPanel = NightModeOverlay.getInstance().getPanel();
		this.dlg.setGlassPane(nightOverlayPanel);
		nightOverlayPanel.setVisible(true);

	}

	@Override
	public void paintComponent(final Graphics g) {
		super.paintComponent(g);
		final int y = 3;
		// The arrow fills a square at the right edge: for a 200 x 22 label, x = 200 - 20 - 1 =
		// 179, and the image is drawn 20 x 20 at (179, 1).
		final int x = getWidth() - (getHeight() - 2) - 1;

		final BufferedImage bim = this.isTouch ? ImageFactory.getInstance().getBufferedImage("combobox_button_icon_touch.png") : ImageFactory.getInstance()
				.getBufferedImage("combobox_button_icon.png");
		// Without an image, a black downward triangle 12 wide and 9 high is drawn from y = 3 at
		// the same x.
		if (bim == null) {
			g.setColor(Color.BLACK);
			final Polygon p = new Polygon();
			p.addPoint(x, y);
			p.addPoint(x + 12, y);
			p.addPoint(x + 6, y + 9);
			g.fillPolygon(p);
		} else {
			g.drawImage(bim, x, 1, getHeight() - 2, getHeight() - 2, null);

		}
	}

	public void setItems(final Object[] o) {
		// Null or empty input returns early and keeps the previous items and text.
		if ((o == null) || (o.length == 0)) {
			return;
		}
		this.lst.setListData(o);
		// Selecting the first item also triggers the selection listener, so CHANGE_EVENT listeners
		// receive that item.
		this.lst.setSelectedIndex(0);
		if (this.lst.getSelectedValue() instanceof Date) {
			setText(this.sdf.format((Date) this.lst.getSelectedValue()));
		} else {
			setText(String.valueOf(this.lst.getSelectedValue()));
		}
	}

	public void setSelectedIndex(final int i) {
		this.lst.setSelectedIndex(i);
	}

	public int getSelectedIndex() {
		return this.lst.getSelectedIndex();
	}

}

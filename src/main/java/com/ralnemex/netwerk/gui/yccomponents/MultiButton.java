/*
 * Builds a split button: a left label that triggers the main action and a narrow right arrow label
 * that opens a popup menu of extra items. Both labels paint skin images picked by their state
 * strings, which their mouse listeners switch between normal, over and down before each repaint.
 * Results leave as property change events: EVT_MAIN_ACTION from the left part, and
 * EVT_MINOR_ACTION carrying the item name from a menu item. init must supply the resource bundle
 * before updateLabel runs, because the caption and item texts are resolved through it.
 */
package com.ralnemex.netwerk.gui.yccomponents;

import com.ralnemex.netwerk.general.GuiSettings;
import com.ralnemex.netwerk.general.ImageFactory;
import com.ralnemex.netwerk.gui.MouseListenerMargin;
import com.ralnemex.netwerk.gui.NightModeOverlay;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.ArrayList;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.SwingConstants;

public class MultiButton extends JPanel {
	public static final String EVT_MAIN_ACTION = "MultiButton_main_action";
	public static final String EVT_MINOR_ACTION = "MultiButton_minor_action";

	// button states, used in the image file names
	public static final String BUTTON_STATE_NORMAL = "normal";
	public static final String BUTTON_STATE_OVER = "over";
	public static final String BUTTON_STATE_DOWN = "down";

	public final static int height = 30;

	/**
	 * Read at paint time to pick the image name, so "over" gives multibutton_left_over.png; a new
	 * value shows only after the next repaint.
	 */
	public String left_state = BUTTON_STATE_NORMAL;
	public String right_state = BUTTON_STATE_NORMAL;
	/**
	 * Extra status text shown after the caption in parentheses; empty means none, and updateLabel
	 * needs it to be non-null.
	 */
	private String state = "";

	/**
	 * Created as a field initializer, so it already exists when the constructor body calls the
	 * overridden setSize that resizes it.
	 */
	private final JLabel lblLeft = new JLabel() {

		@Override
		public void paint(final Graphics g) {
			final Image img = ImageFactory.getInstance().getBufferedImage("multibutton_left_" + MultiButton.this.left_state + ".png");

			// Stretches the skin to the label width and to the label height minus 5, starting 2
			// pixels down; super.paint afterwards draws the icon and text over it.
			g.drawImage(img, 0, 2, MultiButton.this.lblLeft.getWidth(), MultiButton.this.lblLeft.getHeight() - 5, null);

			super.paint(g);
		}

		@Override
		public Point getToolTipLocation(final MouseEvent event) {
			return new Point(0, -25);
		}
	};
	private JLabel lblRight = new JLabel() {
		@Override
		public void paint(final Graphics g) {
			final Image img = ImageFactory.getInstance().getBufferedImage("multibutton_right_" + MultiButton.this.right_state + ".png");
			g.drawImage(img, 0, 2, null);
			super.paint(g);
		}

		@Override
		public Point getToolTipLocation(final MouseEvent event) {
			return new Point(0, -25);
		}
	};

	private JPopupMenu popup;
	private String label;
	private String icon;
	private ArrayList<MultiButtonItem> items = new ArrayList<MultiButtonItem>();

	private ResourceBundle bundle;

	/**
	 * Places tooltips 25 pixels above the top-left corner; both labels use the same offset.
	 */
	@Override
	public Point getToolTipLocation(final MouseEvent event) {
		return new Point(0, -25);
	}

	public MultiButton(final String label, final String icon) {
		this.label = label;
		this.icon = icon;

		setOpaque(false);
		setLayout(null);
		setSize(new Dimension(103, 30));
		setMinimumSize(new Dimension(103, 30));
		setMaximumSize(new Dimension(103, 30));
		setPreferredSize(new Dimension(103, 30));

		// After the menu paints normally, the shared night-mode overlay panel paints over it with
		// the same graphics.
		this.popup = new JPopupMenu() {

			@Override
			public void paint(final Graphics g) {
				super.paint(g);
				NightModeOverlay.getInstance().getPanel().paintComponent(g);
			}
		};
		popup.setBorder(BorderFactory.createLineBorder(Color.black));
		popup.setLightWeightPopupEnabled(false);

		lblLeft.setFont(GuiSettings.textFontMain);
		lblLeft.setHorizontalAlignment(SwingConstants.CENTER);
		lblLeft.setVerticalAlignment(SwingConstants.CENTER);
		lblLeft.setSize(new Dimension(83, 30));
		lblLeft.setLocation(0, 0);
		lblLeft.setIcon(ImageFactory.getInstance().getImageIcon(icon));
		lblLeft.addMouseListener(new MouseListenerMargin() {
			@Override
			public void mouseClicked(final MouseEvent e) {
				// Swing delivers clicked after released, so a click leaves the state at down until
				// the pointer exits or is pressed again.
				MultiButton.this.left_state = BUTTON_STATE_DOWN;
				MultiButton.this.lblLeft.repaint();
				// With a null old value, Component.firePropertyChange delivers the event on every
				// click, even though the new value is always "main".
				firePropertyChange(EVT_MAIN_ACTION, null, "main");
			}

			@Override
			public void mouseEntered(final MouseEvent e) {
				MultiButton.this.left_state = BUTTON_STATE_OVER;
				MultiButton.this.lblLeft.repaint();
			}

			@Override
			public void mouseExited(final MouseEvent e) {
				MultiButton.this.left_state = BUTTON_STATE_NORMAL;
				MultiButton.this.lblLeft.repaint();
			}

			@Override
			public void mousePressed(final MouseEvent e) {
				super.mousePressed(e);
				MultiButton.this.left_state = BUTTON_STATE_DOWN;
				MultiButton.this.lblLeft.repaint();
			}

			@Override
			public void mouseReleased(final MouseEvent e) {
				super.mouseReleased(e);
				MultiButton.this.left_state = BUTTON_STATE_OVER;
				MultiButton.this.lblLeft.repaint();
			}

		});
		lblRight.setVerticalAlignment(SwingConstants.CENTER);
		lblRight.setSize(new Dimension(20, 30));
		lblRight.setLocation(83, 0);
		lblRight.setIcon(ImageFactory.getInstance().getImageIcon("arrow_down.png"));
		lblRight.addMouseListener(new MouseListenerMargin() {
			@Override
			public void mouseClicked(final MouseEvent e) {
				MultiButton.this.right_state = BUTTON_STATE_DOWN;
				MultiButton.this.lblRight.repaint();
				doShow();
			}

			@Override
			public void mouseEntered(final MouseEvent e) {
				MultiButton.this.right_state = BUTTON_STATE_OVER;
				MultiButton.this.lblRight.repaint();
			}

			@Override
			public void mouseExited(final MouseEvent e) {
				MultiButton.this.right_state = BUTTON_STATE_NORMAL;
				MultiButton.this.lblRight.repaint();
			}

			@Override
			public void mousePressed(final MouseEvent e) {
				super.mousePressed(e);
				MultiButton.this.right_state = BUTTON_STATE_DOWN;
				MultiButton.this.lblRight.repaint();
			}

			@Override
			public void mouseReleased(final MouseEvent e) {
				super.mouseReleased(e);
				MultiButton.this.right_state = BUTTON_STATE_OVER;
				MultiButton.this.lblRight.repaint();
			}
		});
		add(lblLeft);
		add(lblRight);

	}

	private void doShow() {
		// Opens the menu just below the left label, at (0, 30) in this panel with the default
		// layout.
		this.popup.show(this, lblLeft.getX(), lblLeft.getY() + lblLeft.getHeight());
	}

	/**
	 * Must run before updateLabel or setState can show text; it stores the bundle and resolves the
	 * caption and item texts at once.
	 */
	public void init(final ResourceBundle bundle) {
		this.bundle = bundle;
		updateLabel();

	}

	public void updateLabel() {
		// The label field is a bundle key: if it resolves to "Print" and the state is "busy", the
		// caption becomes "Print (busy)". A missing key makes ResourceBundle.getString throw.
		if (state.equalsIgnoreCase("")) {
			lblLeft.setText(this.bundle.getString(this.label));
		} else {
			lblLeft.setText(this.bundle.getString(this.label) + " (" + this.state + ")");
		}

		for (final MultiButtonItem i : items) {
			i.init(bundle);
		}

	}

	/**
	 * Wires one menu item into the popup: choosing it fires EVT_MINOR_ACTION with the item's name,
	 * and entering or leaving it repaints the whole popup, which repaints the overlay as well.
	 */
	public void addItem(final MultiButtonItem i) {
		items.add(i);
		i.getMenuItem().addActionListener(new ActionListener() {

			public void actionPerformed(final ActionEvent e) {
				firePropertyChange(EVT_MINOR_ACTION, null, i.getName());
			}
		});
		i.getMenuItem().addMouseListener(new MouseListener() {

			public void mouseClicked(final MouseEvent e) {
			}

			public void mouseEntered(final MouseEvent e) {
				popup.repaint();
			}

			public void mouseExited(final MouseEvent e) {
				popup.repaint();
			}

			public void mousePressed(final MouseEvent e) {
			}

			public void mouseReleased(final MouseEvent e) {
			}

		});
		this.popup.add(i.getMenuItem());
	}

	@Override
	public void setToolTipText(final String text) {
		lblLeft.setToolTipText(text);
		lblRight.setToolTipText(text);
	}

	public void setState(final String state) {
		this.state = state;
		if (this.bundle != null) {
			updateLabel();
		}
	}

	public String getState() {
		return this.state;
	}

	/**
	 * Pins minimum, maximum and preferred size to d and moves the split point to 20 pixels from
	 * the right edge; at 150 x 30 the left label becomes 130 wide and the arrow moves to x = 130,
	 * keeping its 20 x 30 size.
	 */
	@Override
	public void setSize(final Dimension d) {
		super.setSize(d);
		setMinimumSize(d);
		setMaximumSize(d);
		setPreferredSize(d);
		this.lblLeft.setSize(new Dimension(d.width - 20, d.height));
		this.lblRight.setLocation(d.width - 20, 0);
	}

}

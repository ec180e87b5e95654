package com.ralnemex.netwerk.gui;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;

import javax.swing.JButton;
import javax.swing.JMenu;
import javax.swing.JPopupMenu;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

/**
 * Lets the popup of a long menu show only a window of its items, with up and down buttons (large
 * enough to touch) and the mouse wheel to scroll. The menu keeps its own items: the buttons are
 * added while the popup is shown and taken away again when it closes, so the owner can remove
 * and add items between showings.
 */
public class YCMenuScroller {

	private static final int DEFAULT_SCROLL_COUNT = 15;
	private static final String CLIENT_PROPERTY = "YCMenuScroller";

	private final JPopupMenu popup;
	private final int scrollCount;
	private final JButton btnUp = new JButton("\u25B2");
	private final JButton btnDown = new JButton("\u25BC");
	private Component[] items = new Component[0];
	private int firstIndex = 0;

	private final PopupMenuListener popupListener = new PopupMenuListener() {
		@Override
		public void popupMenuWillBecomeVisible(PopupMenuEvent e) {
			attach();
		}

		@Override
		public void popupMenuWillBecomeInvisible(PopupMenuEvent e) {
			detach();
		}

		@Override
		public void popupMenuCanceled(PopupMenuEvent e) {
			detach();
		}
	};

	private final MouseWheelListener wheelListener = new MouseWheelListener() {
		@Override
		public void mouseWheelMoved(MouseWheelEvent e) {
			scroll(e.getWheelRotation());
			e.consume();
		}
	};

	public static void setScrollerFor(JMenu menu) {
		setScrollerFor(menu, DEFAULT_SCROLL_COUNT);
	}

	/**
	 * Shows at most scrollCount items of the menu at a time. A menu set again gets the new count.
	 */
	public static void setScrollerFor(JMenu menu, int scrollCount) {
		JPopupMenu popup = menu.getPopupMenu();
		Object old = popup.getClientProperty(CLIENT_PROPERTY);
		if (old instanceof YCMenuScroller) {
			((YCMenuScroller) old).dispose();
		}
		popup.putClientProperty(CLIENT_PROPERTY, new YCMenuScroller(popup, scrollCount));
	}

	private YCMenuScroller(JPopupMenu popup, int scrollCount) {
		this.popup = popup;
		this.scrollCount = Math.max(1, scrollCount);
		for (JButton btn : new JButton[] { btnUp, btnDown }) {
			btn.setFocusable(false);
			btn.setMaximumSize(new Dimension(Short.MAX_VALUE, btn.getPreferredSize().height));
		}
		btnUp.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				scroll(-1);
			}
		});
		btnDown.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				scroll(1);
			}
		});
		popup.addPopupMenuListener(popupListener);
		popup.addMouseWheelListener(wheelListener);
	}

	private void dispose() {
		detach();
		popup.removePopupMenuListener(popupListener);
		popup.removeMouseWheelListener(wheelListener);
	}

	private void attach() {
		detach();
		items = popup.getComponents();
		if (items.length <= scrollCount) {
			return;
		}
		firstIndex = 0;
		popup.insert(btnUp, 0);
		popup.add(btnDown);
		showWindow();
	}

	private void detach() {
		popup.remove(btnUp);
		popup.remove(btnDown);
		for (Component item : items) {
			item.setVisible(true);
		}
		items = new Component[0];
	}

	private void scroll(int rows) {
		if (items.length <= scrollCount) {
			return;
		}
		firstIndex = Math.max(0, Math.min(items.length - scrollCount, firstIndex + rows));
		showWindow();
	}

	private void showWindow() {
		for (int i = 0; i < items.length; i++) {
			items[i].setVisible(i >= firstIndex && i < firstIndex + scrollCount);
		}
		btnUp.setEnabled(firstIndex > 0);
		btnDown.setEnabled(firstIndex + scrollCount < items.length);
		popup.revalidate();
		popup.repaint();
		if (popup.isVisible()) {
			popup.pack();
		}
	}
}

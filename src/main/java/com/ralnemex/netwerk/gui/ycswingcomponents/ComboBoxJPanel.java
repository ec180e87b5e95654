/*
 * Paints the strip at the left of a list cell: when the cell is not selected it fills its bounds
 * with a gradient from blue at the right edge to its own background at the left; when selected it
 * paints nothing and, being non-opaque, shows the cell behind it.
 */
package com.ralnemex.netwerk.gui.ycswingcomponents;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.JPanel;

class ComboBoxJPanel extends JPanel {
	boolean selected = false;
	boolean focus = false;

	public ComboBoxJPanel() {
		setOpaque(false);
	}

	public void setSelected(final boolean selected) {
		this.selected = selected;
	}

	public void setFocus(final boolean focus) {
		this.focus = focus;
	}

	@Override
	public void paintComponent(final Graphics g) {
		final Graphics2D g2 = (Graphics2D) g;
		final Dimension d = getSize();
		final GradientPaint gp = new GradientPaint(d.width, 0, new Color(0, 115, 240), 0, 0, getBackground());
		if (!this.selected) {
			g2.setPaint(gp);
			g2.fillRect(0, 0, d.width, d.height);
		}
	}
}

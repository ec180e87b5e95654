/*
 * Draws its children with a fading, upside-down copy of their lowest strip beneath them. getInsets
 * and paintChildren share getReflectionHeight: the insets keep the layout out of the bottom strip,
 * and painting fills that strip with the mirror image.
 */
package com.ralnemex.netwerk.gui.yccomponents;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.image.BufferedImage;

import javax.swing.JPanel;

/**
 * A panel that shows its (lightweight) children with a fading mirror image below them. The lower
 * quarter of the panel is kept free for the reflection.
 */
public class ReflectionPanel extends JPanel {

	/**
	 * With 0.25, a 200 px panel reserves 50 px and leaves 150 px for the children.
	 */
	private static final float REFLECTION_SHARE = 0.25f;
	/**
	 * Alpha at the top edge of the reflection; it fades to 0 at the bottom.
	 */
	private static final float REFLECTION_OPACITY = 0.4f;

	private int getReflectionHeight() {
		return (int) (getHeight() * REFLECTION_SHARE);
	}

	@Override
	public Insets getInsets() {
		final Insets insets = super.getInsets();
		return new Insets(insets.top, insets.left, insets.bottom + getReflectionHeight(), insets.right);
	}

	@Override
	protected void paintChildren(final Graphics g) {
		final int width = getWidth();
		final int reflectionHeight = getReflectionHeight();
		final int contentHeight = getHeight() - reflectionHeight;
		// Falls back to plain painting when there is nothing to mirror; for example, a height of 3
		// gives a reflectionHeight of 0.
		if (width <= 0 || reflectionHeight <= 0 || contentHeight < reflectionHeight) {
			super.paintChildren(g);
			return;
		}

		final BufferedImage content = new BufferedImage(width, contentHeight, BufferedImage.TYPE_INT_ARGB);
		final Graphics2D cg = content.createGraphics();
		cg.setClip(0, 0, width, contentHeight);
		super.paintChildren(cg);
		cg.dispose();
		g.drawImage(content, 0, 0, null);

		// the lowest part of the content, upside down, fading out downwards
		final BufferedImage reflection = new BufferedImage(width, reflectionHeight, BufferedImage.TYPE_INT_ARGB);
		final Graphics2D rg = reflection.createGraphics();
		// Destination rows run from reflectionHeight down to 0, which flips the copy. At height
		// 200, source rows 100–150 become the 50 px reflection.
		rg.drawImage(content, 0, reflectionHeight, width, 0, 0, contentHeight - reflectionHeight, width, contentHeight, null);
		// DstIn keeps the copied colours and scales their alpha by the gradient, from 0.4 at the
		// top down to 0.
		rg.setComposite(AlphaComposite.DstIn);
		rg.setPaint(new GradientPaint(0, 0, new Color(1f, 1f, 1f, REFLECTION_OPACITY), 0, reflectionHeight,
				new Color(1f, 1f, 1f, 0f)));
		rg.fillRect(0, 0, width, reflectionHeight);
		rg.dispose();
		// Placed at contentHeight, inside the area the extra bottom inset keeps free.
		g.drawImage(reflection, 0, contentHeight, null);
	}
}

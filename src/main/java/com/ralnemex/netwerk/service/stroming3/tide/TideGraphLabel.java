/*
 * Shows an image and, while a marker column is set, paints over it a red vertical line plus a
 * semi-transparent white box holding three text lines. drawInfo stores the column, height and
 * texts and repaints; noLine sets the column back to -1, which hides the overlay.
 */
package com.ralnemex.netwerk.service.stroming3.tide;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

import javax.swing.ImageIcon;
import javax.swing.JLabel;

/**
 * 
 * Custom JLabel with alpha graphics for the popup on the graph
 * 
 * --- [NL] ---
 * 
 * Custom JLabel met alpha graphics voor de popup op de grafiek
 * 
 *
 */
class TideGraphLabel extends JLabel {

	RenderingHints qualityHints;

	AlphaComposite ac1 = AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 0.88f);
	AlphaComposite ac2 = AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 1.0f);

	int xLine = -1;
	int yPos = -1;

	String s1, s2, s3;

	TideGraphLabel(ImageIcon imageIcon) {
		super(imageIcon);
	}

	public void paint(Graphics g) {

		super.paint(g);

		// A column of -1 means no marker is drawn.
		if (xLine > -1) {

			Graphics2D g2D = (Graphics2D) g;
			g2D.setColor(Color.RED);
			g2D.drawLine(xLine, 0, xLine, getHeight());

			g2D.setColor(Color.WHITE);

			g2D.setComposite(ac1);
			// The 38 px box spans yPos-19 to yPos+19, so the baselines at yPos-6, +6 and +18 fall
			// inside it.
			g2D.fillRect(xLine + 1, yPos - 19, 48, 38);

			g2D.setComposite(ac2);
			g2D.setColor(Color.BLACK);
			g2D.drawString(s1, xLine + 4, yPos - 6);
			g2D.drawString(s2, xLine + 4, yPos + 6);
			g2D.drawString(s3, xLine + 4, yPos + 18);

		}

	}

	void drawInfo(int tidalArrayPos, int _yPos, String _s1, String _s2, String _s3) {
		xLine = tidalArrayPos;
		yPos = _yPos;
		s1 = _s1;
		s2 = _s2;
		s3 = _s3;

		repaint();
	}

	void noLine() {
		xLine = -1;
		repaint();
	}

}

/*
 * Displays the chart image and, on top of it, a red cursor line with a translucent box of four
 * text rows. The dialog's mouse handler fills the box through drawInfo and hides it through
 * noLine, and both trigger a repaint.
 */
package com.ralnemex.netwerk.service.stroming3.current;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

import javax.swing.ImageIcon;
import javax.swing.JLabel;

/*
* Graph image label that overlays a cursor line with an info box
* 
*/
class CurrentGraphLabel extends JLabel
{
	RenderingHints qualityHints;	
	/**
	 * The box is drawn at 88% opacity; ac2 restores full opacity for the text.
	 */
	AlphaComposite ac1 = AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 0.88f);
	AlphaComposite ac2 = AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 1.00f);
	
	int xLine = -1;
	int yPos = -1;
	
	String s1, s2, s3, s4;
	
	CurrentGraphLabel(ImageIcon imageIcon)
	{
		super(imageIcon);
	}
	
	@Override
	public void paint(Graphics g)
	{
		super.paint(g);

		// An xLine of -1 means no cursor is shown.
		if (xLine > -1)
		{
			Graphics2D g2D = (Graphics2D) g;

			g2D.setColor(Color.RED);
			g2D.drawLine(xLine, 0, xLine, getHeight());

			g2D.setColor(Color.WHITE);
			g2D.setComposite(ac1);
			// The 48x50 box sits just right of the line, centred vertically on yPos, with text
			// rows 12 px apart.
			g2D.fillRect(xLine + 1, yPos - 25, 48, 50);
			g2D.setComposite(ac2);
			g2D.setColor(Color.BLACK);
			
			g2D.drawString(s1, xLine + 4,  yPos - 14);
			g2D.drawString(s2, xLine + 4,  yPos - 2);
			g2D.drawString(s3, xLine + 4,  yPos + 10);
			g2D.drawString(s4, xLine + 4,  yPos + 22);
		}
	}
	
	/**
	 * The first argument is the pixel x where the line is drawn; the dialog passes the pointer x.
	 */
	void drawInfo(int tidalArrayPos, int _yPos, String _s1, String _s2, String _s3, String _s4)
	{
		xLine = tidalArrayPos;
		yPos = _yPos;

		s1 = _s1;
		s2 = _s2;
		s3 = _s3;
		s4 = _s4;
		
		repaint();
	}

	void noLine()
	{
		xLine = -1;
		repaint();
	}
}

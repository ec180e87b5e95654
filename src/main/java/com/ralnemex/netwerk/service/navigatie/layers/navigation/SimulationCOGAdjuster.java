/*
 * Draws a small compass with N, S, W and E marks and a red line from the centre at the simulated
 * COG held in NavigatieSettings, and turns a mouse click into a new course. A click publishes the
 * clicked bearing in whole degrees as a COGADJUSTED property event. The widget stores nothing, so
 * the line only moves once a listener writes the setting and the widget repaints.
 */
package com.ralnemex.netwerk.service.navigatie.layers.navigation;

import com.ralnemex.netwerk.gui.MouseListenerMargin;
import com.ralnemex.netwerk.service.navigatie.layers.navigation.data.NavigatieSettings;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.RenderingHints;
import java.awt.event.MouseEvent;

import javax.swing.JPanel;

@SuppressWarnings("serial")
public class SimulationCOGAdjuster extends JPanel{

	public static final String COGADJUSTED = "COGADJUSTED";
	
	public SimulationCOGAdjuster() {
		setOpaque(false);
		addMouseListener(new MyMouseListener());
	}
	
	
	@Override
	public void paintComponent(Graphics g) {
		super.paintComponent(g);
		
		Graphics2D g2d = (Graphics2D) g;
		RenderingHints hints = new RenderingHints(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		g2d.setRenderingHints(hints);
		
		
		Dimension size = getSize();
		int offset = 15;
		int centerx = size.width / 2;
		int centery = size.height / 2;
		
		g2d.setFont(new Font( "Arial", Font.PLAIN , 12));
		g2d.drawString("N", centerx - 4 , 10);
		g2d.drawString("S", centerx - 4 , size.height - 2);
		g2d.drawString("W", 3 , centery + 4);
		g2d.drawString("E", size.width - 12 , centery + 4);
		
		g2d.setStroke(new BasicStroke(1.5f));
		g2d.setColor(Color.black);
		g2d.drawOval(offset , offset, size.width - 2 * offset, size.height - 2 * offset);

		// Screen angle of the course line, with north pointing up
		double tangle = NavigatieSettings.getInstance().getSimCog() - 90d;
		// Subtracting 90 turns a compass bearing into a screen angle from the +x axis; with y
		// growing downward, COG 0 gives 270, so cos is 0 and sin is -1 and the line points up,
		// while COG 90 gives 0 and points right. The loop lifts negative values and the modulo
		// folds 360 and above.
		while (tangle < 0d){
			tangle += 360;			
		}
		tangle = tangle % 360d;

		// Radius fits inside the drawn circle; at 80x80, (80-30)/2 gives 25 pixels.
		int r = Math.min( (size.width - 2 * offset) / 2 , (size.height - 2 * offset) / 2);
		int endx = centerx + (int)(Math.cos(Math.toRadians(tangle)) * r);
		int endy = centery + (int)(Math.sin(Math.toRadians(tangle)) * r);

		g2d.setStroke(new BasicStroke(2.0f));
		g2d.setColor(Color.red);
		g2d.drawLine(centerx, centery, endx, endy);
	}
	
	class MyMouseListener extends MouseListenerMargin{
		
		public void mouseClicked(MouseEvent e){
			Point mousePos = e.getPoint();
			int centerx = SimulationCOGAdjuster.this.getSize().width / 2;
			int centery = SimulationCOGAdjuster.this.getSize().height / 2;
			
			// dy is flipped so up is positive: a click straight above the centre gives acos(1),
			// which is 0 degrees, and one straight to the right gives acos(0), which is 90.
			double dx = mousePos.x - centerx;
			double dy = centery - mousePos.y;
			double lv2 = Math.sqrt(Math.pow(dx, 2) + Math.pow(dy, 2));
			
			//the angle in radian
			double newRadAngle = Double.NaN;
			if (dx >= 0 && dy >= 0){
				//first quadrant
				newRadAngle = Math.acos(dy / lv2);
			} else if (dx >= 0 && dy < 0){
				// Lower right: dx 10 and dy -10 give π/2+π/4, which is 135 degrees; the lower-left
				// branch uses the same formula, so dx -10 and dy -10 give π/2+3π/4, which is 225.
				newRadAngle = Math.PI / 2 + Math.acos(dx / lv2);
			} else if (dx < 0 && dy < 0){
				newRadAngle = Math.PI / 2 + Math.acos(dx / lv2);
			} else if (dx < 0 && dy >= 0){
				// Upper left: dx -10 and dy 10 give 3π/2+π/4, which is 315 degrees.
				newRadAngle = 3 * Math.PI / 2 + Math.asin(dy / lv2);
			}
			
			// The int cast drops the fraction; a click on the exact centre makes lv2 zero and the
			// angle NaN, which the cast turns into 0.
			double newAngle = (int)Math.toDegrees(newRadAngle) % 360;
			// NaN as the old value never equals the new one, so the event fires even when the
			// course is unchanged.
			SimulationCOGAdjuster.this.firePropertyChange(COGADJUSTED , Double.NaN , newAngle);
			SimulationCOGAdjuster.this.repaint();
		}

		
	}
	

}

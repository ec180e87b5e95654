/*
 * Clock panel showing water depth and water temperature. update reads both from the shared NMEA
 * data and repaints, and paintComponent writes them with one decimal as labelled lines over the
 * cached clock image.
 */
package com.ralnemex.netwerk.service.navigatie.layers.navigation.nmeaclocks;

import com.ralnemex.netwerk.data.DataFactory;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.text.DecimalFormat;
import java.util.ResourceBundle;

public class PnlNMEAClockDepth extends PnlNMEAClock {

	private DecimalFormat df1 = new DecimalFormat("0.0");
	private double depth;
	private double temp;

	public PnlNMEAClockDepth(ResourceBundle labels, String title) {
		super(labels, title);
	}

	@Override
	public void paintComponent(Graphics g) {
		super.paintComponent(g);
		Graphics2D g2 = (Graphics2D) g;
		
		g2.setRenderingHints(HINTS);
		
		g2.setColor(CLR_TEXT);
		g2.setFont(FONT_SMALL_BOLD);
		// Positions are offsets from the art origin x, y set by the superclass, so the text moves
		// with the centered background.
		g2.drawString(labels.getString("tblDepth") + ":", x + 18, y + 35);
		g2.setFont(FONT_SMALL);
		g2.drawString(df1.format(depth) + "m", x + 23, y + 50);
		g2.setFont(FONT_SMALL_BOLD);
		g2.drawString(labels.getString("lbl_watertemp") + ":", x + 18, y + 65);
		g2.setFont(FONT_SMALL);
		g2.drawString(df1.format(temp) + "\u00B0" + "C", x + 23, y + 80);
	}

	public void update() {
		depth = DataFactory.getInstance().getNMEA().getDepthMeters();
		temp = DataFactory.getInstance().getNMEA().getWaterTempInCelcius();
		repaint();
	}

}

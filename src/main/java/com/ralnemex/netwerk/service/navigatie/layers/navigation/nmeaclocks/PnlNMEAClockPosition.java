/*
 * Clock panel showing the vessel position. update copies latitude and longitude from the NMEA
 * data, or takes them as arguments, and repaints. paintComponent draws both, formatted by
 * GeoUtils, as two labelled lines over the cached clock image.
 */
package com.ralnemex.netwerk.service.navigatie.layers.navigation.nmeaclocks;

import com.ralnemex.netwerk.data.DataFactory;
import com.ralnemex.netwerk.general.GeoUtils;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.util.ResourceBundle;

public class PnlNMEAClockPosition extends PnlNMEAClock {

protected double lat;
protected double lon;

	public PnlNMEAClockPosition(ResourceBundle labels, String title) {

		super(labels, title);
	}

	@Override
	public void paintComponent(Graphics g) {
		super.paintComponent(g);
		Graphics2D g2 = (Graphics2D) g;
		
		g2.setRenderingHints(HINTS);
		
		g2.setColor(CLR_TEXT);
		g2.setFont(FONT_SMALL_BOLD);
		
		g2.drawString("Latitude:", x + 18, y + 35);
		g2.setFont(FONT_SMALL);
		// The formatter gets 1 for latitude and 2 for longitude, and only the latitude line has a
		// leading space.
		g2.drawString(" " + GeoUtils.convertLatLonFromDecimalToDDMM_MMMDecorated(lat, 1), x + 23, y + 50);
		
		g2.setFont(FONT_SMALL_BOLD);
		g2.drawString("Longitude:", x  + 18, y + 65);
		g2.setFont(FONT_SMALL);
		g2.drawString(GeoUtils.convertLatLonFromDecimalToDDMM_MMMDecorated(lon, 2), x + 23, y + 80);
		

	}

	
/**
 * update to latest position from NMEA data.
 */
		public void update() {

		double lat = DataFactory.getInstance().getNMEA().getLat();
		double lon = DataFactory.getInstance().getNMEA().getLon();

		update(lat, lon);
		
	}

	public void update(double lat, double lon) {
		this.lat = lat;
		this.lon = lon;
		repaint();
	}


}

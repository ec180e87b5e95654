/*
 * Clock panel for air temperature and pressure. update(temp, press) stores the values and
 * repaints. paintComponent shows temperature converted from Kelvin to whole degrees Celsius, and
 * pressure converted from Pascal to whole hectopascal labelled mBar.
 */
package com.ralnemex.netwerk.service.navigatie.layers.navigation.nmeaclocks;

import com.ralnemex.netwerk.service.grib2.data.GribConversion;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.util.ResourceBundle;

public class PnlNMEAClockTempPress extends PnlNMEAClock {

	protected double temp;
	protected double press;

	public PnlNMEAClockTempPress(ResourceBundle labels, String title) {

		super(labels, title);
	}

	@Override
	public void paintComponent(Graphics g) {
		super.paintComponent(g);
		Graphics2D g2 = (Graphics2D) g;
		
		g2.setRenderingHints(HINTS);
		
		g2.setColor(CLR_TEXT);
		g2.setFont(FONT_SMALL_BOLD);
		g2.drawString(labels.getString("tblTemp") + ":", x + 18, y + 35);
		g2.setFont(FONT_SMALL);
		// A NaN value prints a dash instead of a converted number.
		if (Double.isNaN(temp)){
			g2.drawString("-", x + 23, y + 50);
		}
		else{
			g2.drawString(df.format(GribConversion.getKelvinToCelcius(temp)) + "\u00B0" +"C", x + 23, y + 50);
		}
		g2.setFont(FONT_SMALL_BOLD);
		g2.drawString(labels.getString("tblPress") + ":", x + 18, y + 65);
		g2.setFont(FONT_SMALL);
		if (Double.isNaN(press)){
			g2.drawString("-", x + 23, y + 80);
		}
		else{
		g2.drawString(df.format(GribConversion.getPascalToHectoPascal(press)) + "mBar", x + 23, y + 80);
		}
	}

	public void update() {
	}

	/**
	 * Values are expected in Kelvin and Pascal, since paintComponent converts from those units.
	 */
	public void update(double temp, double press) {
		this.temp = temp;
		this.press = press;
		repaint();
	}
}

/*
 * Relative wind clock. update reads wind direction and speed for the selected wind device from the
 * NMEA data, keeps the angle within ±360, converts speed to knots when needed, and repaints.
 * paintComponent draws the speed line and a dial image, then the angle as shadowed coloured text
 * whose suffix shows the side, and finally a needle rotated to the angle. The needle path is built
 * once, on the first paint with a valid angle, from the x and y current at that moment.
 */
package com.ralnemex.netwerk.service.navigatie.layers.navigation.nmeaclocks;

import com.ralnemex.netwerk.connection.nmea2000.N2kSettings;
import com.ralnemex.netwerk.data.DataFactory;
import com.ralnemex.netwerk.general.ImageFactory;
import com.ralnemex.netwerk.service.grib2.data.GribConversion;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.font.FontRenderContext;
import java.awt.font.LineMetrics;
import java.awt.geom.GeneralPath;
import java.awt.image.BufferedImage;
import java.util.ResourceBundle;

public class PnlNMEAClockNavWind extends PnlNMEAClock {

	protected double winddir;
	protected double relwinddir;
	protected double windspeed;
	protected double relwindspeed;
	private GeneralPath gp;

	public PnlNMEAClockNavWind(ResourceBundle labels, String title) {

		super(labels, title);
	}
	
	/**
	 * Draws text & Graphic images.
	 */
	@Override
	public void paintComponent(Graphics g) {
		super.paintComponent(g);
		Graphics2D g2 = (Graphics2D) g;

		g2.setRenderingHints(HINTS);
		g2.setColor(CLR_TEXT);

		int xWindClockOffset = 134;
		int yWindClockOffset = 54;
		int xRelWindDirTextOffset = 44;
		int yRelWindDirTextOffset = 48;
		int xWindSpeedTextOffset = 10;
		int yWindSpeedTextOffset = 77;
		

		double max = 48;
		double pct = relwindspeed / max;
		
		Color theColor2 = null;
		// Angles 0 to 60 colour the text green, 0 to -60 red, and anything else blue.
		if (relwinddir >= 0 && relwinddir <= 60) {
			theColor2 = Color.GREEN;
		} else if (relwinddir < 0 && relwinddir >= -60) {
			theColor2 = Color.RED;
		} else {
			theColor2 = Color.BLUE;
		}
		g2.setColor(CLR_TEXT);
		g2.setFont(FONT_SMALL);
		
		if (Double.isNaN(relwindspeed)) 
		{
			g2.drawString(labels.getString("lbl_speed") + " " + "-", x + xWindSpeedTextOffset, y + yWindSpeedTextOffset);
		}
		else
		{
			g2.drawString(labels.getString("lbl_speed") + " " + round(relwindspeed, 1) + " kts", x + xWindSpeedTextOffset, y + yWindSpeedTextOffset);
		}

	    BufferedImage bImg = ImageFactory.getInstance().getBufferedImage("yc_nav_windclock_relative.png");
	    
		g2.drawImage(bImg, x + xWindClockOffset - 36, y + yWindClockOffset - 36, null);
		
		if (Double.isNaN(relwinddir)) 
		{
			String sdir = "-";
			g2.drawString(sdir, x + xRelWindDirTextOffset, y + yRelWindDirTextOffset);
		}
		else
		{
			String sdir = "";
			if (relwinddir < 0)
			{
				// Negative angles are shown as their magnitude with suffix B and others with S;
				// for example -35.4 becomes 35º B and 12.6 becomes 13º S.
				sdir = String.valueOf(Math.round(relwinddir * -1)).toUpperCase() + "" + "\u00BA" + " B";
			}
			else
			{
				sdir = String.valueOf(Math.round(relwinddir)).toUpperCase() + "" + "\u00BA" + " S";
			}
	
			Font f = new Font("Consolas", Font.BOLD, 26);
			g2.setFont(f);
			
			FontRenderContext frc = g2.getFontRenderContext ();
		
			LineMetrics lm = f.getLineMetrics(sdir, frc);
			int sw = f.getStringBounds(sdir, frc).getBounds().width;
	
			g2.setColor(Color.BLACK);
			// Black one pixel down-right, then white one pixel up-left, then the side colour in
			// place gives an outlined look; subtracting sw / 2 centers the text on the offset.
			g2.drawString(sdir, x + 1 + xRelWindDirTextOffset - sw / 2, (int)(y + 1 +  yRelWindDirTextOffset + lm.getDescent()));
			
			g2.setColor(Color.WHITE);
			g2.drawString(sdir, x - 1 + xRelWindDirTextOffset - sw / 2, (int)(y - 1 +  yRelWindDirTextOffset + lm.getDescent()));

			
			g2.setColor(theColor2);
			g2.drawString(sdir, x + xRelWindDirTextOffset - sw / 2, (int)(y + yRelWindDirTextOffset + lm.getDescent()));

			g2.setColor(Color.RED); // red

		
			// The needle is a 2 px wide bar from 26 px above the dial center to 2 px below it, in
			// panel coordinates.
			if (gp == null)
			{
				gp = new GeneralPath();
				gp.moveTo(x + xWindClockOffset - 1, y + yWindClockOffset - 26);
				gp.lineTo(x + xWindClockOffset - 1, y + yWindClockOffset + 2);
				gp.lineTo(x + xWindClockOffset + 1, y + yWindClockOffset + 2);
				gp.lineTo(x + xWindClockOffset + 1, y + yWindClockOffset - 26);
			}
			
			// Adding 360 before the modulo maps negative angles into 0..360 (-90 becomes 270), and
			// the rotation is about the dial center.
			g2.rotate(Math.toRadians((relwinddir + 360) % 360), x + xWindClockOffset, y + yWindClockOffset);
			g2.fill(gp);
		}
	}

	 /**
	  * Rounds to dec decimals by scaling with 10^dec; round(12.345, 1) gives Math.round(123.45) =
	  * 123, then 123 / 10 = 12.3.
	  */
	 double round(double v, int dec) {
		   double power_of_ten = 1;
		   while (dec-- > 0) {
			   power_of_ten *= 10;
		   }
		   return Math.round(v * power_of_ten) / power_of_ten;
		}
	 
	public void update() {
		
		double windDir = DataFactory.getInstance().getNMEA().getWindDir(N2kSettings.getInstance().GetSelectedDeviceWind(), 1);
		double windSpeed = DataFactory.getInstance().getNMEA().getWindSpeed(N2kSettings.getInstance().GetSelectedDeviceWind(), 1);

		// Values from the NMEA data are taken as already in knots.
		update(windDir, windSpeed);
		
	}

	public void update(double relwinddir, double relwindspeed) {
		update(relwinddir, relwindspeed, true);
	}

	public void update(double relwinddir, double relwindspeed, boolean kts) {
		// Java's % keeps the sign, so 370 becomes 10 and -370 becomes -10; paintComponent relies
		// on that sign to pick the side suffix.
		this.relwinddir = relwinddir % 360;
		if (!kts)
			this.relwindspeed = GribConversion.getKts(relwindspeed);
		else
			this.relwindspeed = relwindspeed;
		repaint();
	}

}

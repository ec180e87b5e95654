/*
 * Renders a clock panel for wave data: a height line in metres, a compass-point word tinted by
 * height, and an arrow on a dial image rotated by the direction. update(double, double) stores
 * both values and calls repaint, and paintComponent later draws from those fields. update()
 * instead reads the wind direction and wind speed of the selected wind device from DataFactory and
 * passes them on unchanged. A NaN in either field shows a dash in place of that value, and a NaN
 * direction also draws no arrow.
 */
package com.ralnemex.netwerk.service.navigatie.layers.navigation.nmeaclocks;

import com.ralnemex.netwerk.connection.nmea2000.N2kSettings;
import com.ralnemex.netwerk.data.DataFactory;
import com.ralnemex.netwerk.general.ImageFactory;
import com.ralnemex.netwerk.service.grib2.data.GribConversion;
import com.ralnemex.netwerk.service.navigatie.layers.grib.LayerGrib;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.font.FontRenderContext;
import java.awt.font.LineMetrics;
import java.awt.geom.GeneralPath;
import java.awt.image.BufferedImage;
import java.text.DecimalFormat;
import java.util.ResourceBundle;

/**
 * Clock panel showing wave direction and wave height.
 */
public class PnlNMEAClockWaves extends PnlNMEAClock {

	// wave direction (degrees)
	protected double wavedir;

	// wave height (m)
	protected double wavespeed;

	// triangle arrow
	private GeneralPath gp;

	// format decimal for wave height
	protected DecimalFormat dfWaves = new DecimalFormat("0.0");

	public PnlNMEAClockWaves(ResourceBundle labels, String title) {
		super(labels, title);
	}

	/**
	 * @see javax.swing.JComponent#paintComponent(java.awt.Graphics)
	 */
	@Override
	public void paintComponent(Graphics g) {
		super.paintComponent(g);

		Graphics2D g2 = (Graphics2D) g;
		g2.setRenderingHints(HINTS);

		g2.setColor(CLR_TEXT);

		int xWindClockOffset = 129;
		int yWindClockOffset = 54;
		int xWindDirTextOffset = 45;
		int yWindDirTextOffset = 48;
		int xWindSpeedTextOffset = 12;
		int yWindSpeedTextOffset = 78;

		// for colors, to map wave height to the GRIB wave color scheme
		double max = 22;
		double pct = wavespeed / max;
		int colorIndex = Math
				.min(LayerGrib.COLOR_WAVES.length - 1,
						Math.max(0, (int) (LayerGrib.COLOR_WAVES.length * pct)));

		// scale the color over a 0-11 range instead, clamped to the scheme
		colorIndex = (int) ((wavespeed - 0) / (11 - 0) * LayerGrib.COLOR_WAVES.length);
		// Height maps linearly onto the wave colour scheme over 0 to 11 m and is clamped to its
		// ends. With a 10-entry scheme, 5.5 m gives index 5 and 14 m gives 9. A NaN height casts
		// to 0 in the line above, so it takes the first colour.
		if (colorIndex < 0)
			colorIndex = 0;
		else if (colorIndex >= LayerGrib.COLOR_WAVES.length)
			colorIndex = LayerGrib.COLOR_WAVES.length - 1;

		Color theColor2 = new Color(LayerGrib.COLOR_WAVES[colorIndex]);

		// Draw wave height
		g2.setColor(CLR_TEXT);
		g2.setFont(FONT_SMALL);
		if (Double.isNaN(this.wavespeed)) {
			g2.drawString(this.labels.getString("lbl_height") + " -",
					x + xWindSpeedTextOffset, y + yWindSpeedTextOffset);
		} else {
			g2.drawString(this.labels.getString("lbl_height") + " "
					+ dfWaves.format(this.wavespeed) + "m", x
					+ xWindSpeedTextOffset, y + yWindSpeedTextOffset);
		}

		BufferedImage bImg = ImageFactory.getInstance()
				.getBufferedImage("yc_nav_windclock.png");

		// The dial image is placed with its top-left corner 36 pixels up and left of the arrow's
		// pivot at (x+129, y+54).
		g2.drawImage(bImg, x + xWindClockOffset - 36, y + yWindClockOffset - 36,
				null);

		if (Double.isNaN(this.wavedir)) {
			// no data for wavedir, just draw small '-'
			g2.drawString("-", x + xWindDirTextOffset, y + yWindDirTextOffset);
		} else {

			// get direction as S,SSE,SW,NNW,N etc...
			String sdir = GribConversion.getWindDir(this.wavedir).toUpperCase();

			Font f = new Font("Arial", Font.BOLD, 26);
			g2.setFont(f);

			FontRenderContext frc = g2.getFontRenderContext();
			LineMetrics lm = f.getLineMetrics(sdir, frc);

			// Half the measured string width is subtracted so the word is centred horizontally on
			// x+45. The font descent is added to the baseline at y+48.
			int sw = f.getStringBounds(sdir, frc).getBounds().width;

			// The word is drawn three times: black one pixel down-right, white one pixel up-left,
			// then the height colour on top, so the coloured text sits over a dark edge and a
			// light edge.
			g2.setColor(Color.BLACK);
			g2.drawString(sdir, x + 1 + xWindDirTextOffset - (sw / 2), (int) (y
					+ 1 + yWindDirTextOffset + lm.getDescent()));

			g2.setColor(Color.WHITE);
			g2.drawString(sdir, x - 1 + xWindDirTextOffset - (sw / 2), (int) (y
					- 1 + yWindDirTextOffset + lm.getDescent()));

			g2.setColor(theColor2);
			g2.drawString(sdir, x + xWindDirTextOffset - (sw / 2), (int) (y
					+ yWindDirTextOffset + lm.getDescent()));

			// draw compass itself
			g2.setColor(CLR_TEXT);

			// The arrow path is built once, from the panel's x and y at the first paint that has a
			// direction, and every later paint reuses it.
			if (gp == null) {
				gp = new GeneralPath();

				gp.moveTo(x + xWindClockOffset, y + yWindClockOffset - 20);
				gp.lineTo(x + xWindClockOffset - 12, y + yWindClockOffset - 5);
				gp.lineTo(x + xWindClockOffset - 4, y + yWindClockOffset - 5);
				gp.lineTo(x + xWindClockOffset - 4, y + yWindClockOffset + 18);
				gp.lineTo(x + xWindClockOffset + 4, y + yWindClockOffset + 18);
				gp.lineTo(x + xWindClockOffset + 4, y + yWindClockOffset - 5);
				gp.lineTo(x + xWindClockOffset + 12, y + yWindClockOffset - 5);
				gp.lineTo(x + xWindClockOffset, y + yWindClockOffset - 20);

			}
			// Rotation turns about the pivot, with 0 degrees leaving the tip pointing up and
			// larger angles turning clockwise on screen. The transform stays on g2, so fill must
			// remain the last drawing step.
			g2.rotate(Math.toRadians(this.wavedir), x + xWindClockOffset, y
					+ yWindClockOffset);

			g2.fill(gp);

		}
	}

	/**
	 * Update using current data from DataFactory.
	 */
	public void update() {

		// reads the NMEA wind data of the selected wind device
		double windDir = DataFactory.getInstance().getNMEA()
				.getWindDir(N2kSettings.getInstance().GetSelectedDeviceWind(),1);
		double windSpeed = DataFactory
				.getInstance()
				.getNMEA()
				.getWindSpeed(N2kSettings.getInstance().GetSelectedDeviceWind(),1);

		update(windDir, windSpeed);
	}

	/**
	 * Update this panel with the given data (double values)
	 * 
	 * @param wavedir
	 * @param wavespeed
	 */
	public void update(double wavedir, double wavespeed) {

		this.wavedir = wavedir;
		this.wavespeed = wavespeed;

		// repaint only schedules a redraw, so paintComponent picks up the new fields later on the
		// Swing event thread.
		repaint();
	}

}

/*
 * Renders a clock panel for wind: speed in knots, a second line in m/s and Beaufort force, a
 * compass-point word tinted by the wind colour for that speed, and an arrow on a dial image
 * rotated by the direction. update() reads direction and speed for the selected wind device from
 * DataFactory. update(dir, speed, ktsSpeed) converts m/s to knots when asked, stores both values
 * and calls repaint, after which paintComponent draws from the stored fields. A NaN speed or
 * direction shows a dash for that part.
 */
package com.ralnemex.netwerk.service.navigatie.layers.navigation.nmeaclocks;

import com.ralnemex.netwerk.connection.nmea2000.N2kSettings;
import com.ralnemex.netwerk.data.DataFactory;
import com.ralnemex.netwerk.general.ImageFactory;
import com.ralnemex.netwerk.service.grib2.data.GribConversion;
import com.ralnemex.netwerk.service.navigatie.layers.grib.LayerGrib;
import com.ralnemex.netwerk.service.navigatie.layers.nmea.NMEAFunctions;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.font.FontRenderContext;
import java.awt.font.LineMetrics;
import java.awt.geom.GeneralPath;
import java.awt.image.BufferedImage;
import java.util.ResourceBundle;

/**
 * Clock panel showing wind direction and wind speed.
 */
public class PnlNMEAClockWind extends PnlNMEAClock {
	// measured wind direction (degrees)
	protected double winddir;

	// measured wind speed (in Kts)
	protected double windspeed;

	// triangle arrow
	private GeneralPath gp;

	public PnlNMEAClockWind(ResourceBundle labels, String title) {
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
		int yWindSpeedTextOffset = 77;

		// for colors, to map windspeed to color GRIB scheme
		double max = 48;
		double pct = this.windspeed / max;
		// Speed maps linearly onto the wind colour scheme over 0 to 48 kts and is clamped. With a
		// 12-entry scheme, 24 kts gives index 6 and 60 kts gives 11. A NaN speed casts to 0 and
		// takes the first colour.
		int i = Math.min(LayerGrib.COLOR_WIND.length - 1, Math.max(0, (int) (LayerGrib.COLOR_WIND.length * pct)));

		Color theColor2 = new Color(LayerGrib.COLOR_WIND[i]);

		g2.setColor(CLR_TEXT);
		g2.setFont(FONT_SMALL);
		if (Double.isNaN(this.windspeed)) {
			g2.drawString(this.labels.getString("lbl_speed") + " -", x
					+ xWindSpeedTextOffset, y + yWindSpeedTextOffset);
		} else {
			g2.drawString(this.labels.getString("lbl_speed") + " "
					+ this.df.format(this.windspeed) + " kts", x
					+ xWindSpeedTextOffset, y + yWindSpeedTextOffset);
			// The m/s figure divides the NM2KM result by 3.6, the km/h to m/s factor. The Beaufort
			// number comes from Kts2Beaufort on the same knot value, and the line is printed 14
			// pixels below the knots line.
			g2.drawString(this.df.format((NMEAFunctions.NM2KM(this.windspeed) / 3.6))
					+ " m/s, " + this.Kts2Beaufort(this.windspeed) + " Bft", x
					+ xWindSpeedTextOffset, y + 14 + yWindSpeedTextOffset);
		}

		BufferedImage bImg = ImageFactory.getInstance().getBufferedImage(
				"yc_nav_windclock.png");

		// The dial image is placed with its top-left corner 36 pixels up and left of the arrow's
		// pivot at (x+129, y+54).
		g2.drawImage(bImg, x + xWindClockOffset - 36, y + yWindClockOffset - 36, null);

		if (Double.isNaN(this.winddir)) {
			// no data for winddir, just draw small '-'
			g2.drawString("-", x + xWindDirTextOffset, y + yWindDirTextOffset);
		} else {

			// get windDir as S,SSE,SW,NNW,N etc...
			String sdir = GribConversion.getWindDir(this.winddir).toUpperCase();

			Font f = new Font("Consolas", Font.BOLD, 26);
			g2.setFont(f);

			FontRenderContext frc = g2.getFontRenderContext();
			LineMetrics lm = f.getLineMetrics(sdir, frc);

			// Half the measured width is subtracted to centre the word on x+45. The descent is
			// added to the baseline at y+48.
			int sw = f.getStringBounds(sdir, frc).getBounds().width;

			// The word is drawn three times: black one pixel down-right, white one pixel up-left,
			// then the speed colour on top, so the coloured text has a dark edge and a light edge.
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

			// The arrow path is built once, from x and y at the first paint that has a direction,
			// and every later paint reuses it.
			if (this.gp == null) {
				this.gp = new GeneralPath();
				this.gp.moveTo(x + xWindClockOffset, y + yWindClockOffset - 20);
				this.gp.lineTo(x + xWindClockOffset - 12, y + yWindClockOffset - 5);
				this.gp.lineTo(x + xWindClockOffset - 4, y + yWindClockOffset - 5);
				this.gp.lineTo(x + xWindClockOffset - 4, y + yWindClockOffset + 18);
				this.gp.lineTo(x + xWindClockOffset + 4, y + yWindClockOffset + 18);
				this.gp.lineTo(x + xWindClockOffset + 4, y + yWindClockOffset - 5);
				this.gp.lineTo(x + xWindClockOffset + 12, y + yWindClockOffset - 5);
				this.gp.lineTo(x + xWindClockOffset, y + yWindClockOffset - 20);
			}
			// Rotation turns clockwise on screen about the pivot, with 0 degrees leaving the tip
			// pointing up. The transform stays on g2, so fill must remain the last drawing step.
			g2.rotate(Math.toRadians(this.winddir), x + xWindClockOffset, y
					+ yWindClockOffset);
			g2.fill(this.gp);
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
	 * @param winddir
	 * @param windspeed
	 */
	public void update(double winddir, double windspeed) {
		// The speed is taken as knots.
		update(winddir, windspeed, true);
	}

	/**
	 * Update this panel with the given data (double values)
	 * 
	 * @param winddir
	 * @param windspeed
	 * @param ktsSpeed
	 */
	public void update(double winddir, double windspeed, boolean ktsSpeed) {
		this.winddir = winddir;

		// When the caller passes m/s, GribConversion.getKts turns it into knots, so the stored
		// field is in knots in both branches for painting and for the Beaufort lookup.
		if (!ktsSpeed) {
			// windspeed is in m/s
			this.windspeed = GribConversion.getKts(windspeed);
		} else {
			this.windspeed = windspeed;
		}
		
		repaint();
	}

	/**
	 * Returns the Beaufort force by checking upper bounds in rising order. Every bound is
	 * inclusive except the first, so 0.9 kts gives 0, 1 kt gives 1, 12 kts gives 4 and anything
	 * above 63 gives 12. NaN fails every comparison and also returns 12, though paintComponent
	 * only calls this for speeds that are not NaN.
	 */
	public int Kts2Beaufort(double kts) {
		if (kts < 1) {
			return (0);
		}
		if (kts <= 3) {
			return (1);
		}
		if (kts <= 6) {
			return (2);
		}
		if (kts <= 10) {
			return (3);
		}
		if (kts <= 16) {
			return (4);
		}
		if (kts <= 21) {
			return (5);
		}
		if (kts <= 27) {
			return (6);
		}
		if (kts <= 33) {
			return (7);
		}
		if (kts <= 40) {
			return (8);
		}
		if (kts <= 47) {
			return (9);
		}
		if (kts <= 55) {
			return (10);
		}
		if (kts <= 63) {
			return (11);
		}
		return (12);
	}
}

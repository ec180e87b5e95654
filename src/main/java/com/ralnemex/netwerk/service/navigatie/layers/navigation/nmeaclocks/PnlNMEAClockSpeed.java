/*
 * Clock panel with two views, switched by clicking a small button image near its top-right corner:
 * speed through water, speed over ground and course, or log and trip distances. update copies
 * these from the NMEA data, storing both speeds already turned into text with the selected unit,
 * and then repaints. paintComponent picks the title for the current view, lets the superclass
 * paint the cached clock image, and then draws that view's values and the button.
 */
package com.ralnemex.netwerk.service.navigatie.layers.navigation.nmeaclocks;

import com.ralnemex.netwerk.data.DataFactory;
import com.ralnemex.netwerk.general.ImageFactory;
import com.ralnemex.netwerk.gui.MouseListenerMargin;
import com.ralnemex.netwerk.service.navigatie.layers.navigation.data.NavigatieSettings;
import com.ralnemex.netwerk.service.navigatie.layers.nmea.NMEAData;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.text.DecimalFormat;
import java.util.ResourceBundle;

public class PnlNMEAClockSpeed extends PnlNMEAClock {

	private DecimalFormat df2 = new DecimalFormat("0.0");
	private DecimalFormat df1 = new DecimalFormat("0");
	/**
	 * Dashes are shown until the first update.
	 */
	private String speedTroughWater = "--";
	private String speedOverGround = "--";
	private double sog;
	private double course;
	private double log;
	private double trip;
	private Rectangle button;

	/**
	 * The two view states; state starts on the speed view.
	 */
	private final static int STATE_SPEED = 0;
	private final static int STATE_LOG = 1;

	private int state = STATE_SPEED;

	public PnlNMEAClockSpeed(ResourceBundle labels, String title) {
		super(labels, title);
		addMouseListener(new MouseListenerMargin() {
			@Override
			public void mouseClicked(MouseEvent e) {
				// The click flips state and repaints, so the other view appears at once.
				if (button.contains(e.getPoint())) {
					if (state == STATE_LOG) {
						state = STATE_SPEED;
					} else {
						state = STATE_LOG;
					}
					repaint();
				}
			}
		});
	}

	//draws text & Graphic images
	@Override
	public void paintComponent(Graphics g) {
		// The title has to be set before super.paintComponent, which draws it into bim only when
		// the image is built.
		if (state == STATE_SPEED) {
			title = labels.getString("lbl_speed_title");
		} else {
			title = labels.getString("lbl_trip_title");
		}
		super.paintComponent(g);
		
	
		Graphics2D g2 = (Graphics2D) g;
		
		g2.setRenderingHints(HINTS);
		
		// The button rectangle is fixed from x and y at the first paint, and the mouse listener
		// hit-tests clicks against it.
		if (button == null) {
			button = new Rectangle(x + 165, y + 2, 14, 14);
		}
		
		if (state == STATE_SPEED) {
			g2.setColor(CLR_TEXT);
			g2.setFont(FONT_SMALL_BOLD);
			g2.drawString(labels.getString("clockSpeed"), x + 18, y + 45);
			g2.setFont(FONT_BIG_BOLD);
			g2.drawString(speedTroughWater, x + 83, y + 45);
			g2.setFont(FONT_SMALL_BOLD);
			g2.drawString("SOG:", x + 18, y + 65);
			g2.setFont(FONT_SMALL);
			g2.drawString(speedOverGround, x + 23, y + 80);

			g2.setFont(FONT_SMALL_BOLD);
			g2.drawString("COG:", x + 78, y + 65);
			g2.setFont(FONT_SMALL);
			// A NaN course shows a dash; otherwise it is rounded to whole degrees, for example
			// 123.6 prints as 124°.
			if (!Double.isNaN(course)) {
				g2.drawString(df1.format(course) + "\u00B0", x + 83, y + 80);
			} else {
				g2.drawString("--", x + 83, y + 80);
			}
			
			g2.drawImage(ImageFactory.getInstance().getImageIcon("nav_knop_down.png").getImage(), 
					button.x, button.y, button.width, button.height, null);

		} else {
			g2.setColor(CLR_TEXT);
			g2.setFont(FONT_SMALL_BOLD);
			g2.drawString("Log:", x + 18, y + 35);
			g2.setFont(FONT_SMALL);
			// Log and trip use one decimal, for example 1234.56 prints as 1234.6 nm.
			g2.drawString(df2.format(log) + " nm", x + 23, y + 50);
			g2.setFont(FONT_SMALL_BOLD);
			g2.drawString(labels.getString("lbl_trip_title") + ":", x + 18, y + 65);
			g2.setFont(FONT_SMALL);
			g2.drawString(df2.format(trip) + " nm", x + 23, y + 80);
			
			g2.drawImage(ImageFactory.getInstance().getImageIcon("nav_knop_up.png").getImage(), 
					button.x, button.y, button.width, button.height, null);
	
		}
	}

	public void update() {
		NMEAData nmeaData = DataFactory.getInstance().getNMEA();
		// Speeds are stored as ready text: the raw getter value, a space and the unit name from
		// the navigation settings.
		speedTroughWater = nmeaData.getSTW() +  " " + NavigatieSettings.getInstance().getSelectedSpeedUnit();
		speedOverGround = nmeaData.getSOG() +  " " + NavigatieSettings.getInstance().getSelectedSpeedUnit();
		course = nmeaData.getCOG();
		log = nmeaData.getLogNm();
		trip = nmeaData.getTripNm();
		repaint();
	}

}

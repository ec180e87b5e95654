/*
 * Draws one zone's volume slider row on a Graphics2D and turns mouse presses on that row into
 * either a new volume or a button code. draw and checkMousePressed both place the row with
 * getVolumeButtonY, from the row's position and the number of active rows, so both must get the
 * same currentIndex, activeCount and h to agree. checkMousePressed sets a pressed flag that the
 * next draw shows in the pressed colour and then clears. Zone data is read from fd.getZones() at
 * this slider's index; for an inactive zone only the back line and the two volume icons are drawn,
 * and presses return -1.
 */
package com.ralnemex.netwerk.data.fusion;

import com.ralnemex.netwerk.service.navigatie.layers.datascherm.TextDrawManager;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.KlokDataType;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.KlokkenBuffer;

import java.awt.BasicStroke;
import java.awt.Graphics2D;

public class FUSIONSlider {

	public String iconZone = "";

	// states
	private int index = 0;
	/**
	 * Set by checkMousePressed, shown by the next draw and reset there, so a press is highlighted
	 * for one draw only.
	 */
	boolean upPressed = false;
	boolean downPressed = false;

	// default slider dimensions
	private static double xSliderLeft = 0.275;
	/**
	 * Both track ends are fractions of the width w; with w = 1000 the track runs from x 275 to
	 * 725.
	 */
	private static double xSliderRight = 0.725;

	public FUSIONSlider(int _index, String _iconZone) {
		this.index = _index;
		this.iconZone = _iconZone;
	}

	public int getIndex() {
		return index;
	}

	/**
	 * The background line spans the whole track, while the foreground line, knob, name and volume
	 * text only appear for an active zone.
	 */
	public void draw(Graphics2D g2d, KlokDataType kdt, FUSIONData fd, TextDrawManager tdm, int w, int h, int currentIndex, int activeCount) {
		double theY = getVolumeButtonY(currentIndex, activeCount, h);
		double iconSize = 0.125 * h;
		g2d.setStroke(new BasicStroke(2.0f, BasicStroke.CAP_BUTT, BasicStroke.JOIN_BEVEL));
		g2d.setColor(KlokDataType.skinDrawFunctions.skinColors.colorSliderBack);
		g2d.drawLine((int)(xSliderLeft*w), (int)theY, (int)(xSliderRight*w), (int)theY);
		g2d.setStroke(new BasicStroke(4.0f, BasicStroke.CAP_BUTT, BasicStroke.JOIN_BEVEL));
		g2d.setColor(KlokDataType.skinDrawFunctions.skinColors.colorSliderFront1);

		if (fd.getZones()[index].isZoneActive()) {
			// Example: volume 12 with limit 24 gives 0.5, so xPos = w * (0.45 * 0.5 + 0.275) =
			// 0.5w, the middle of the track.
			double dvolumevalue = (double)fd.getZones()[index].getVolume() / (double)fd.getZones()[index].getVolumeLimit();
			double xPos = (int) (w * ((xSliderRight-xSliderLeft) * dvolumevalue + xSliderLeft));
			g2d.drawLine((int) (xSliderLeft*w), (int)theY, (int)xPos, (int)theY);
			g2d.setColor(KlokDataType.skinDrawFunctions.skinColors.colorSliderButton);
			g2d.fillOval((int) (xPos - (0.25*iconSize)), (int) (theY - (0.25*iconSize)), (int) (0.5*iconSize), (int) (0.5*iconSize));

			// A null zone name falls back to a one-based label, so index 0 shows as Zone 1.
			String zoneName = (fd.getZones()[index].getZoneName() == null ? "Zone "+(index+1) : fd.getZones()[index].getZoneName());
			tdm.setColor(KlokDataType.skinDrawFunctions.skinColors.colorTitleText1);
			tdm.setAlignment(TextDrawManager.ALIGNMENT_LEFT);
			tdm.drawTextOnlyAscentOnSpot(g2d, zoneName, (int)(0.04*h), (int)(0.025*w), (int)theY, 0);
			tdm.setAlignment(TextDrawManager.ALIGNMENT_RIGHT);
			// Volume and limit are right-aligned at 0.915w and 0.965w with the slash placed
			// between them.
			tdm.drawTextOnlyAscentOnSpot(g2d, "" + fd.getZones()[index].getVolume(), (int)(0.04*h), (int)(0.915*w), (int)theY, 0);
			tdm.drawTextOnlyAscentOnSpot(g2d, "/", (int)(0.04*h), (int)(0.93*w), (int)theY, 0);
			tdm.drawTextOnlyAscentOnSpot(g2d, "" + fd.getZones()[index].getVolumeLimit(), (int)(0.04*h), (int)(0.965*w), (int)theY, 0);

		}

		g2d.drawImage(KlokkenBuffer.getInstance().getIcon("audio/icon-volume-down.png", (int) iconSize,
			this.downPressed ? KlokDataType.skinDrawFunctions.skinColors.colorMenuFrontPressed1 :
					 KlokDataType.skinDrawFunctions.skinColors.colorMenuFrontReleased1), null,
			(int)(xSliderLeft*w - 1.1*iconSize), (int)(theY - 0.5*iconSize));
		g2d.drawImage(KlokkenBuffer.getInstance().getIcon("audio/icon-volume-up.png", (int) iconSize,
			this.upPressed ? KlokDataType.skinDrawFunctions.skinColors.colorMenuFrontPressed1 :
					 KlokDataType.skinDrawFunctions.skinColors.colorMenuFrontReleased1), null,
			(int)(xSliderRight*w + 0.4*iconSize), (int)(theY - 0.5*iconSize));
		// Clearing here means a pressed icon colour lasts only until the row is drawn once.
		this.upPressed = false;
		this.downPressed = false;
	}

	public static void drawBack(Graphics2D g2d, int w, int h) {
		g2d.setStroke(new BasicStroke(2.0f, BasicStroke.CAP_BUTT, BasicStroke.JOIN_BEVEL));
		g2d.setColor(KlokDataType.skinDrawFunctions.skinColors.colorSliderBack);
		g2d.drawLine(-2, (int)(0.075*h), 10, (int)(0.075*h));
	}

	public static void drawFront(Graphics2D g2d, int w, int h) {
		g2d.setStroke(new BasicStroke(4.0f, BasicStroke.CAP_BUTT, BasicStroke.JOIN_BEVEL));
		g2d.setColor(KlokDataType.skinDrawFunctions.skinColors.colorSliderFront1);
		g2d.drawLine(-2, (int)(0.075*h), 10, (int)(0.075*h));
	}

	public static void drawButton(Graphics2D g2d, int w, int h) {
		double iconSize = 0.125 * h;
		g2d.setStroke(new BasicStroke(2.0f, BasicStroke.CAP_BUTT, BasicStroke.JOIN_BEVEL));
		g2d.setColor(KlokDataType.skinDrawFunctions.skinColors.colorSliderButton);
		g2d.fillOval((int) (0.075*h - (0.25*iconSize)), (int) (0.075*h - (0.25*iconSize)), (int) (0.5*iconSize), (int) (0.5*iconSize));
	}

	/**
	 * Returns 101 for a press left of the track, 102 for one right of it, a volume in 0..limit for
	 * a press on the track, and -1 for a press outside the row band or on an inactive zone. The
	 * band reaches 0.6 icon sizes above and below the row, and the buttons start 16 pixels beyond
	 * the track ends. Because setVolumeLimit keeps limits at most 24, the button codes cannot
	 * equal a volume.
	 */
	public int checkMousePressed(KlokDataType kdt, FUSIONData fd, int eX, int eY, int w, int h, int currentIndex, int activeCount) {
		double theY = getVolumeButtonY(currentIndex, activeCount, h);
		double iconSize = 0.125 * h;

		if (eY > theY - 0.6*iconSize && eY < theY + 0.6*iconSize) {
			System.err.println("pressed row: " + this.index + " , this row: " + this.index);
			if (fd.getZones()[index].isZoneActive()) {
				if (eX < xSliderLeft*w - 16) {
					System.err.println("volume down button pressed");
					this.downPressed = true;
					return 101;	// slider buttons
				} else if (eX > xSliderRight*w + 16) {
					System.err.println("volume up button pressed");
					this.upPressed = true;
					return 102;	// slider buttons
				} else {
					int limit = fd.getZones()[index].getVolumeLimit();
					double range = ((xSliderRight - xSliderLeft)*(double)w);
					// Adding half a step before truncating rounds to the nearest step: with w =
					// 1000 and limit 24, range is 450 and offset 9.375, so a click at x 500 gives
					// (225 + 9.375) * 100 / 450 ≈ 52.08 percent and volume (int) 12.5 = 12.
					double offset = 0.5 * (range/(double)limit);
					double clickPerc = (100 * (eX - (xSliderLeft*w) + offset) / range);
					// Clicks between the track ends and the button margins fall outside the track,
					// and clamping turns them into 0 or limit.
					clickPerc = Math.max(0, Math.min(100, clickPerc));
					int ivolumevalue = (int) (limit * clickPerc/100);
					System.err.println("click perc = " + clickPerc + " , range = " + range + " , volval = " + ivolumevalue);
					return ivolumevalue;
				}
			}
		}
		return -1;
	}

	/**
	 * Rows are spread by active zone count: one row sits at 0.48h, two at 0.355h and 0.605h, three
	 * at 0.28h, 0.48h and 0.68h, and four or more use four slots starting at 0.255h. An index with
	 * no slot falls back to the middle, 0.48h. For example h = 600 with two zones and loop 1 gives
	 * 0.605 * 600 = 363.
	 */
	private double getVolumeButtonY(int loop, int zonecount, int h) {
		double offset = 0.02;
		switch(zonecount) {
			case 1:
				return (0.5-offset) * h;
			case 2:
				switch(loop) {
					case 0:
						return (0.375-offset) * h;
					case 1:
						return (0.625-offset) * h;
					default:
						return (0.5-offset) * h;
				}
			case 3:
				switch(loop) {
					case 0:
						return (0.3-offset) * h;
					case 1:
						return (0.5-offset) * h;
					case 2:
						return (0.7-offset) * h;
					default:
						return (0.5-offset) * h;
				}
			default:
				switch(loop) {
					case 0:
						return (0.275-offset) * h;
					case 1:
						return (0.425-offset) * h;
					case 2:
						return (0.575-offset) * h;
					case 3:
						return (0.725-offset) * h;
					default:
						return (0.5-offset) * h;
				}
		}
	}

}

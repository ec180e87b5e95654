/*
 * Draws one zone's volume row and turns clicks on that row into button codes or a new volume. The
 * row has a track, a filled level with a knob, the zone name, volume/limit text and two volume
 * buttons. getVolumeButtonY places rows vertically from the row number and row count, and both
 * draw and checkMousePressed use it so hits line up with the drawing. checkMousePressed sets the
 * pressed flags, and the next draw shows them highlighted and then clears them.
 */
package com.ralnemex.netwerk.data.entertainment;

import com.ralnemex.netwerk.service.navigatie.layers.datascherm.TextDrawManager;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.KlokDataType;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.KlokkenBuffer;

import java.awt.BasicStroke;
import java.awt.Graphics2D;

public class EntertainmentSlider {

	public String iconZone = "";
	private int index = 0;
	
	/**
	 * Set by checkMousePressed and cleared at the end of every draw, so a press is highlighted for
	 * one frame only.
	 */
	boolean upPressed = false;
	boolean downPressed = false;
	
	/**
	 * The track runs from 11/40 to 29/40 of the width; at w 800 that is x 220 to 580.
	 */
	private static double xSliderLeft = 11.0/40.0;
	private static double xSliderRight = 29.0/40.0;
	
	public EntertainmentSlider(int index, String icon){
		this.index = index;
		iconZone = icon;
	}

	public int getIndex(){
		return this.index;
	}
	
	public void draw(Graphics2D g2, KlokDataType data, EntertainmentData edata, TextDrawManager stringDrawer, int w, int h, int row, int rowCount){
		double button_width = 5.0/40.0;
		double yLevel = getVolumeButtonY(row, rowCount, h);
		
		//back
		g2.setStroke(new BasicStroke(2f, BasicStroke.CAP_BUTT, BasicStroke.JOIN_BEVEL) );
		g2.setColor(KlokDataType.skinDrawFunctions.skinColors.colorSliderBack);
		g2.drawLine((int)(xSliderLeft*w), (int)yLevel, (int)(xSliderRight*w), (int)yLevel);
		
		//front
		g2.setStroke(new BasicStroke(4f, BasicStroke.CAP_BUTT, BasicStroke.JOIN_BEVEL) );
		g2.setColor(KlokDataType.skinDrawFunctions.skinColors.colorSliderFront1);
		
		// Inactive zones get only the back track and the buttons, with no level, knob or text.
		if(edata.getZones()[index].isZoneActive()){
			double ratio = (edata.getZones()[index].getVolume() / (double)edata.getZones()[index].getVolumeLimit());
			ratio = Double.isNaN(ratio) ? 0.0 : Math.max(0.0, Math.min(1.0, ratio));
			// Level end in pixels: volume 15 of limit 30 at w 800 gives 220 + 360 * 0.5 = 400.
			double sliderEnd = (double)((int)((xSliderLeft + (xSliderRight-xSliderLeft)*ratio)*w));
			g2.drawLine((int)(xSliderLeft*w), (int)yLevel, (int)sliderEnd, (int)yLevel);
			
			//button
			g2.setColor(KlokDataType.skinDrawFunctions.skinColors.colorSliderButton);
			g2.fillOval((int)(sliderEnd-0.25*(button_width*h)), (int)(yLevel-0.25*(button_width*h)), (int)(0.5*(button_width*h)), (int)(0.5*(button_width*h)));
			
			//text
			String str = ((edata.getZones()[index].getZoneName()==null) ? "Zone "+(index+1) : edata.getZones()[index].getZoneName());
			stringDrawer.setColor(KlokDataType.skinDrawFunctions.skinColors.colorTitleText1);
			// left aligned
			stringDrawer.setAlignment(TextDrawManager.ALIGNMENT_LEFT);
			stringDrawer.drawTextOnlyAscentOnSpot(g2, str, (int)(h*0.04), (int)(w*0.025), (int)yLevel, 0);
			
			// right aligned
			stringDrawer.setAlignment(TextDrawManager.ALIGNMENT_RIGHT);
			stringDrawer.drawTextOnlyAscentOnSpot(g2, ""+edata.getZones()[index].getVolume(), (int)(h*0.04), (int)(w*0.915), (int)yLevel, 0);
			stringDrawer.drawTextOnlyAscentOnSpot(g2, "/", (int)(h*0.04), (int)(w*0.93), (int)yLevel, 0);
			stringDrawer.drawTextOnlyAscentOnSpot(g2, ""+edata.getZones()[index].getVolumeLimit(), (int)(h*0.04), (int)(w*0.965), (int)yLevel, 0);
		}
		
		//draw volume buttons
		g2.drawImage(KlokkenBuffer.getInstance().getIcon("audio/icon-volume-down.png", (int)(button_width*h),
				((downPressed == true) ? (KlokDataType.skinDrawFunctions.skinColors.colorMenuFrontPressed1) : (KlokDataType.skinDrawFunctions.skinColors.colorMenuFrontReleased1))),
				null, (int)(xSliderLeft*w-1.1*(button_width*h)), (int)(yLevel-0.5*(button_width*h)));
		// The up icon starts 0.4 button widths right of the track end, while the down icon above
		// ends 0.1 button widths left of the track start.
		g2.drawImage(KlokkenBuffer.getInstance().getIcon("audio/icon-volume-up.png", (int)(button_width*h),
				((upPressed == true) ? (KlokDataType.skinDrawFunctions.skinColors.colorMenuFrontPressed1) : (KlokDataType.skinDrawFunctions.skinColors.colorMenuFrontReleased1))),
				null, (int)(xSliderRight*w+0.4*(button_width*h)), (int)(yLevel-0.5*(button_width*h)));
		
		upPressed = false;
		downPressed = false;
	}
	
	/**
	 * These static helpers draw a short fixed sample of track, level and knob at y 0.075h,
	 * spanning x -2 to 10, independent of any zone.
	 */
	public static void drawBack(Graphics2D g2, int w, int h){
		//back
		g2.setStroke(new BasicStroke(2f, BasicStroke.CAP_BUTT, BasicStroke.JOIN_BEVEL) );
		g2.setColor(KlokDataType.skinDrawFunctions.skinColors.colorSliderBack);
		g2.drawLine(-2, (int)(0.075*h), 10, (int)(0.075*h));
	}
	public static void drawFront(Graphics2D g2, int w, int h){
		//front
		g2.setStroke(new BasicStroke(4f, BasicStroke.CAP_BUTT, BasicStroke.JOIN_BEVEL) );
		g2.setColor(KlokDataType.skinDrawFunctions.skinColors.colorSliderFront1);
		g2.drawLine(-2, (int)(0.075*h), 10, (int)(0.075*h));
	}
	public static void drawButton(Graphics2D g2, int w, int h){
		double button_width = 5.0/40.0;

		//button
		g2.setStroke(new BasicStroke(2f, BasicStroke.CAP_BUTT, BasicStroke.JOIN_BEVEL) );
		g2.setColor(KlokDataType.skinDrawFunctions.skinColors.colorSliderButton);
		g2.fillOval((int)(0.075*h-0.25*(button_width*h)), (int)(0.075*h-0.25*(button_width*h)), (int)(0.5*(button_width*h)), (int)(0.5*(button_width*h)));
	}
	
	/**
	 * Returns 101 for the volume down button, 102 for the volume up button,
	 * the volume value for a click on the slider, or -1 otherwise.
	 */
	public int checkMousePressed(KlokDataType data, EntertainmentData edata, int mx, int my, int w, int h, int row, int rowCount){
		double button_width = 5.0/40.0;
		double yLevel = getVolumeButtonY(row, rowCount, h);
		
		// The hit band is ±0.075h around the row, e.g. ±36 pixels at h 480, where a button is 60
		// pixels wide.
		if(my > yLevel-0.6*(button_width*h) && my < yLevel+0.6*(button_width*h)){
			System.err.println("pressed row: "+index+" , this row: "+index);
			if(edata.getZones()[index].isZoneActive()){
				// Buttons count as anything more than 16 pixels outside the track ends; at w 800
				// that is x below 204 or above 596.
				if(mx < xSliderLeft*w-16.0){
					System.err.println("volume down button pressed");
					downPressed = true;
					return 101;
				}
				else if(mx > xSliderRight*w+16.0){
					System.err.println("volume up button pressed");
					upPressed = true;
					return 102;
				}
				else{
					//calculate volume from click position
					int vmax = edata.getZones()[index].getVolumeLimit();
					double range = (xSliderRight-xSliderLeft)*w;
					
					// Adding half a volume step turns the later truncation into rounding to the
					// nearest step: with range 360 and limit 30, x 395 gives (175 + 6) / 360 =
					// 50.3 percent and volume 15, not 14.
					double percentage = (mx-xSliderLeft*w+0.5*(range/(double)vmax)) * 100.0 / range;
					// Clicks in the 16-pixel gaps beside the track clamp to 0 or 100 percent,
					// giving volume 0 or the limit; a limit of 0 makes the step infinite, clamps
					// to 100 and returns 0.
					percentage = Math.max(0, Math.min(100, percentage));
					
					int volval = (int)(percentage * vmax / 100.0);
					System.err.println("click perc = "+percentage+" , range = "+range+" , volval = "+volval);
					
					//return volume value
					return volval;
				}
			}
		}
		
		return -1;
	}
	
	/**
	 * Spreads up to four rows evenly, each 0.02h above its nominal centre. A row count of 4 or
	 * more, or below 1, uses the four-row layout, and any unlisted row index falls back to the
	 * middle.
	 */
	private double getVolumeButtonY(int row, int rowCount, int h){
		//button
		switch(rowCount){
			case 1:
				return (0.500-0.02)*h;
			case 2:
				switch(row){
					case 0: return (0.375-0.02)*h;
					case 1: return (0.625-0.02)*h;
					default: return (0.500-0.02)*h;
				}
			case 3:
				switch(row){
					case 0: return (0.300-0.02)*h;
					case 1: return (0.500-0.02)*h;
					case 2: return (0.700-0.02)*h;
					default: return (0.500-0.02)*h;
				}
			default:
				switch(row){
					case 0: return (0.275-0.02)*h;
					case 1: return (0.425-0.02)*h;
					case 2: return (0.575-0.02)*h;
					case 3: return (0.725-0.02)*h;
					default: return (0.500-0.02)*h;
				}
		}
	}
}

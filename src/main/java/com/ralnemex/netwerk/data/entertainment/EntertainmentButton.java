/*
 * Draws a two-state icon button that is sized and placed relative to the panel, and hit-tests
 * mouse clicks against it. Position is stored as fractions of width and height, and the icon side
 * as a fraction of height. draw, getBufferedImage and checkMousePressed therefore all derive the
 * same square from w and h. setState records the up/down state that draw uses to pick the icon.
 */
package com.ralnemex.netwerk.data.entertainment;

import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.KlokDataType;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.KlokkenBuffer;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

public class EntertainmentButton {
	
	public String iconUp = "";
	public String iconDown = "";

	/**
	 * Centre of the button as fractions of the panel: locX is multiplied by w and locY by h.
	 */
	private double locX = 0;
	private double locY = 0;
	public double scale = 1.0;
	public boolean state = false;

	public EntertainmentButton(String n, String n2, double x, double y, double s){
		iconUp = n;
		iconDown = n2;
		
		locX = x;
		locY = y;
		scale = s;
	}
	
	public void draw(Graphics2D g2, KlokDataType data, int w, int h){
		// The side is truncated to whole pixels before centring; e.g. scale 0.1 and h 480 give 48,
		// so with locX 0.5 and w 800 the image is drawn at x 376.
		double icon_width = (int)(scale*h);
		
		if(state == false){
			g2.drawImage(KlokkenBuffer.getInstance().getButtonKlokIcon(iconUp, (int)icon_width, (int)icon_width, state,
					(data.bUseCustomColor1 ? data.customColor1 : null),
					(data.bUseCustomColor2 ? data.customColor2 : null),
					data.bUseSkinColorsIconUp), null, (int)(locX*w-icon_width/2.0), (int)(locY*h-icon_width/2.0));
		}
		else{
			g2.drawImage(KlokkenBuffer.getInstance().getButtonKlokIcon(iconDown, (int)icon_width, (int)icon_width, state,
					(data.bUseCustomColor1 ? data.customColor1 : null),
					(data.bUseCustomColor2 ? data.customColor2 : null),
					data.bUseSkinColorsIconDown), null, (int)(locX*w-icon_width/2.0), (int)(locY*h-icon_width/2.0));
		}
	}
	
	public BufferedImage getBufferedImage(KlokDataType data, boolean pushed, int w, int h){
		// Picks the icon from the pushed argument rather than the stored state, so either image
		// can be fetched without changing the button.
		double icon_width = (int)(scale*h);
		if(pushed == false){
			return KlokkenBuffer.getInstance().getButtonKlokIcon(iconUp, (int)icon_width, (int)icon_width, pushed,
				(data.bUseCustomColor1 ? data.customColor1 : null),
				(data.bUseCustomColor2 ? data.customColor2 : null),
				data.bUseSkinColorsIconUp);
		}
		else{
			return KlokkenBuffer.getInstance().getButtonKlokIcon(iconDown, (int)icon_width, (int)icon_width, pushed,
					(data.bUseCustomColor1 ? data.customColor1 : null),
					(data.bUseCustomColor2 ? data.customColor2 : null),
					data.bUseSkinColorsIconDown);
		}
	}

	/**
	 * oldState      newState	return
	 * 0               0			0
	 * 0 				1			1
	 * 1				0			1
	 * 1				1			0
	 */
	public boolean setState(boolean value){
		boolean update = (state != value);
		state = value;
		return update;
	}
	
	public boolean getState(){
		return state;
	}
	
	public boolean checkMousePressed(int mx, int my, KlokDataType data, int w, int h){
		double icon_width = (int)(scale*h);
		
		// Strict comparisons exclude the border: in the 48-pixel example above, only mx from 377
		// to 423 counts as a hit.
		if(mx > locX*w-icon_width/2.0 && mx < locX*w+icon_width/2.0 && my > locY*h-icon_width/2.0 && my < locY*h+icon_width/2.0)
			return true;
		
		return false;
	}
	
	public double getLocX() {
		return locX;
	}

	public void setLocX(double locX) {
		this.locX = locX;
	}

	public double getLocY() {
		return locY;
	}

	public void setLocY(double locY) {
		this.locY = locY;
	}

}

/*
 * Models a square on-screen button with one icon for the released state and one for the pressed
 * state, placed by fractions of a KlokDataType's width and height. The side length is scale times
 * the area's height, and locX and locY mark the button's centre. draw and getBufferedImage fetch
 * icons from the shared KlokkenBuffer instance and pass each custom colour only when its matching
 * flag on kdt is set. checkMousePressed tests the same square, so drawing and hit-testing line up
 * when both get the same kdt.
 */
package com.ralnemex.netwerk.data.fusion;

import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.KlokDataType;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.KlokkenBuffer;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

public class FUSIONButton
{
	public String iconUp;
	public String iconDown;
	public double scale;
	
	private double locX;
	private double locY;

	public boolean state;
	
	public FUSIONButton(String _iconUp, String _iconDown, double _locX, double _locY, double _scale)
	{
		iconUp = "";
		iconDown = "";
		
		locX = 0;
		locY = 0;
		
		scale = 1.0;

		state = false;
		
		iconUp = _iconUp;
		iconDown = _iconDown;
		
		locX = _locX;
		locY = _locY;
		
		scale = _scale;
	}

	public void draw(Graphics2D g2d, KlokDataType kdt)
	{
		// The int cast truncates the side to whole pixels; for example, scale 0.2 with height 250
		// gives 50.
		double size = (int)(scale * kdt.getHeight());
		
		if ( !state)
		{
			// The top-left corner is the centre (locX*width, locY*height) moved back by half the
			// side on each axis.
			g2d.drawImage(KlokkenBuffer.getInstance().getButtonKlokIcon(iconUp, (int)size, (int)size, state, kdt.bUseCustomColor1 ? kdt.customColor1 : null, kdt.bUseCustomColor2 ? kdt.customColor2 : null, kdt.bUseSkinColorsIconUp), null, (int)(getLocX() * kdt.getWidth() - (size / 2.0)), (int)(getLocY() * kdt.getHeight() - (size / 2.0)));
		}
		else
		{
			g2d.drawImage(KlokkenBuffer.getInstance().getButtonKlokIcon(iconDown, (int)size, (int)size, state, kdt.bUseCustomColor1 ? kdt.customColor1 : null, kdt.bUseCustomColor2 ? kdt.customColor2 : null, kdt.bUseSkinColorsIconDown), null, (int)(getLocX() * kdt.getWidth() - (size / 2.0)), (int)(getLocY() * kdt.getHeight() - (size / 2.0)));
		}
	}
	
	public BufferedImage getBufferedImage(KlokDataType kdt, boolean pressed)
	{
		BufferedImage image = null;
		
		// Unlike draw, this picks the icon from the pressed argument and not from the stored
		// state.
		double size = (int)(scale * kdt.getHeight());

		if ( !pressed)
		{
			image = KlokkenBuffer.getInstance().getButtonKlokIcon(iconUp, (int)size, (int)size, pressed, kdt.bUseCustomColor1 ? kdt.customColor1 : null, kdt.bUseCustomColor2 ? kdt.customColor2 : null, kdt.bUseSkinColorsIconUp);
		}
		else
		{
			image = KlokkenBuffer.getInstance().getButtonKlokIcon(iconDown, (int)size, (int)size, pressed, kdt.bUseCustomColor1 ? kdt.customColor1 : null, kdt.bUseCustomColor2 ? kdt.customColor2 : null, kdt.bUseSkinColorsIconDown);
		}
		return image;
	}
	
	public  boolean setState(boolean newState)
	{
		// Returns true only when newState differs from the current state.
		boolean b = state != newState;
		state = newState;
		return b;
	}
	
	public boolean getState()
	{
		return state;
	}
	
	public boolean checkMousePressed(int eX, int eY, KlokDataType kdt)
	{
		boolean b = false;
		
		double size = (int)(scale * kdt.getHeight());
		
		// Bounds are strict, so a point exactly on an edge is outside; for example, locX 0.5,
		// width 400 and side 50 accept x from 176 to 224.
		if (eX > (getLocX() * kdt.getWidth() - (size / 2.0)) && eX < (getLocX() * kdt.getWidth() + (size / 2.0)))
		{
			if (eY > (getLocY() * kdt.getHeight() - (size / 2.0)) && eY < (getLocY() * kdt.getHeight() + (size / 2.0)))
			{
				b = true;
			}
		}
		
		return b;
	}

	public double getLocX()
	{
		return locX;
	}

	public void setLocX(double locX)
	{
		this.locX = locX;
	}

	public double getLocY()
	{
		return locY;
	}

	public void setLocY(double locY)
	{
		this.locY = locY;
	}
	
}

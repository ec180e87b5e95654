package com.ralnemex.netwerk.service.navigatie.layers.datascherm.skin;

import com.ralnemex.netwerk.general.ImageFactory;
import com.ralnemex.netwerk.language.LanguageManager;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.TextDrawManager;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.functieklok.KlokDataTypeFunctionKlok;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;

public class SkinDrawFunctionsOriginal extends SkinDrawFunctionsAbstract
{

	/* (non-Javadoc)
	 * @see com.ralnemex.netwerk.service.navigatie.layers.datascherm.skin.SkinDrawFunctionsAbstract#drawFanBarsHeaterControl(int, int, int)
	 */
	@Override
	public BufferedImage drawFanBarsHeaterControl(int fanStatus, int _w, int _h)
	{
		int startAngle = 224;
		int maxSpeeds = 3;
		int blokWidth = 30;
		
		double xDisplay = getXDisplay(_w, _h);
		double yDisplay = getYDisplayNoOffsets(_w, _h);
		double wDisplay = getWDisplay(_w, _h);
		double hDisplay = getHDisplayNoOffsets(_w, _h);
		
		// For a wDisplay of 400, arcOffset is 7 and arcSize is 386, while clearOffset is 38 and
		// clearSize is 324.
		int arcOffset = (int)(0.0175 * wDisplay);
		int arcSize = (int)(wDisplay - 2 * arcOffset);
		
		int clearOffset = (int)(0.095 * wDisplay);
		int clearSize = (int)(wDisplay - 2 * clearOffset);
		
		int line3YOffset = (int)(0.74 * hDisplay);
		
		int clearBars2YOffset = line3YOffset + (int)(0.025 * hDisplay);
		
		BufferedImage biImage = new BufferedImage(_w, _h, BufferedImage.TYPE_INT_ARGB);
		Graphics2D g2d = biImage.createGraphics();
		try
		{
            g2d.setRenderingHint(java.awt.RenderingHints.KEY_ANTIALIASING, java.awt.RenderingHints.VALUE_ANTIALIAS_ON);
            g2d.setRenderingHint(java.awt.RenderingHints.KEY_TEXT_ANTIALIASING, java.awt.RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
			
			// clearRect below paints with this background, so everything it clears becomes fully
			// transparent. This call must therefore come before the clearRect calls.
			g2d.setBackground(new Color(255,255,255,0));				
			for(int i = 0; i < maxSpeeds; i++)
			{
				if(i < fanStatus)
				{
					// Lit segments darken with the index: i=0 gives (128,192,255), i=1 gives
					// (107,177,255) and i=2 gives (86,162,255). A fanStatus of 0 or less lights
					// none, and 3 or more lights all three.
					int redMath = 128 - i * 21;
					int greenMath = 192 - i * 15;
					int blueMath = 255;
					Color fanColor1 = new Color(redMath, greenMath, blueMath);
					g2d.setColor(fanColor1);
				} else 
				{
					g2d.setColor(CommonDrawFunctions.smartScaleColor(skinColors.colorInstrumentBackground1, 0.15));
				}
				// Three segments, each blokWidth degrees wide, start at 224 and step 32 degrees (a
				// 30-degree block plus a 2-degree gap). They start at 224, 256 and 288, so the
				// last one ends at 318.
				g2d.fillArc((int)xDisplay + arcOffset, (int)yDisplay + arcOffset, arcSize, arcSize, startAngle + i * (blokWidth + 2), blokWidth);
			}
			// The inner oval turns the filled arcs into a ring. The clearRect then wipes
			// everything above clearBars2YOffset, so only the lower part of the ring remains.
			g2d.setColor(skinColors.colorInstrumentBackground1);
			g2d.fillOval((int)(xDisplay + clearOffset - 0.03 * wDisplay), (int)(yDisplay + clearOffset + 0.02 * hDisplay), clearSize, clearSize); 
			g2d.clearRect(0, 0, _w, (int)(yDisplay + clearBars2YOffset));
			
			double hFan = 0.1 * hDisplay;
			double xFan = xDisplay + 0.38 * wDisplay - 0.50 * hFan;
			double yFan = yDisplay + 0.81 * hDisplay - 0.50 * hFan;
			// Punches a transparent square with a side of 0.1 * hDisplay, centred at 38% of the
			// width and 81% of the height of the display.
			g2d.clearRect((int)xFan, (int)yFan, (int)hFan, (int)hFan);
		}
		catch (Exception E)
		{
			E.printStackTrace();
		}
		finally
		{
			g2d.dispose();
			// Returning from finally discards any exception, so the caller always gets the image,
			// even if it is only partly drawn.
			return biImage;
		}
	}
	
	@Override
	public void drawValuesHeaterControl(
		Graphics2D g2d, int system, 
		TextDrawManager tdm, 
		String sAmbientText, String sTargetTemp, String sAirTemp, String sFanSpeed,
		int _w, int _h) 
	{
		double xDisplay = getXDisplay(_w, _h);
		double yDisplay = getYDisplayNoOffsets(_w, _h);
		double wDisplay = getWDisplay(_w, _h);
		double hDisplay = getHDisplayNoOffsets(_w, _h);
		
		int  bottomTexty = (int)(yDisplay + 0.61 * hDisplay);
		int bottomDigity = (int)(yDisplay + 0.68 * hDisplay);
		
		tdm.setColor(skinColors.colorDigitText);
		// target temp
		tdm.setAlignment(1);
		tdm.drawTextOnlyAscentOnSpot(g2d, sTargetTemp, (int)(0.14 * hDisplay), (int)(xDisplay + 0.50 * wDisplay), (int)(yDisplay + 0.30 * hDisplay), 0.0);

		// fan speed
		tdm.setAlignment(1);
		tdm.drawTextOnlyAscentOnSpot(g2d, sFanSpeed, (int)(0.12 * hDisplay), (int)(xDisplay + 0.50 * wDisplay), (int)(yDisplay + 0.84 * hDisplay), 0.0);
		
		// System 1 draws the label and value further in, at 30% and 70% of the width. Other
		// systems use 20% and 80%.
		if(system == 1)
		{
			tdm.setAlignment(0);
			tdm.drawTextOnlyAscentOnSpot(g2d, sAmbientText, (int)(0.06 * hDisplay), (int)(xDisplay + 0.30 * wDisplay), bottomTexty, 0.0);
			tdm.setAlignment(2);
			tdm.drawTextOnlyAscentOnSpot(g2d, sAirTemp, (int)(0.08 * hDisplay), (int)(xDisplay + 0.70 * wDisplay), bottomDigity, 0.0);
		} else
		{
			tdm.setAlignment(0);
			tdm.drawTextOnlyAscentOnSpot(g2d, sAmbientText, (int)(0.06 * hDisplay), (int)(xDisplay + 0.20 * wDisplay), bottomTexty, 0.0);
			tdm.setAlignment(2);
			tdm.drawTextOnlyAscentOnSpot(g2d, sAirTemp, (int)(0.08 * hDisplay), (int)(xDisplay + 0.80 * wDisplay), bottomDigity, 0.0);
		}
	}	

	@Override
	public void drawValuesWebastoControl(
		Graphics2D g2d, int system, 
		TextDrawManager tdm, 
		boolean bShowLogo, String sErrorCodes,
		String sTargetTemp, String sFanSpeed, String sAirTemp, String sWaterTemp,
		int _w, int _h) 
	{
		// Only these system values show the ambient and heater readouts. For any other value, only
		// the target temperature and fan speed are drawn while there are no error codes.
		final boolean notHeater = (
				(system == 0)
				||
				(system == 1)
				||
				(system == 2)
				||
				(system == 6)
									    );

		double xDisplay = getXDisplay(_w, _h);
		double yDisplay = getYDisplayNoOffsets(_w, _h);
		double wDisplay = getWDisplay(_w, _h);
		double hDisplay = getHDisplayNoOffsets(_w, _h);
		
		int bottomTexty = (int)(yDisplay + 0.61 * hDisplay);
		int bottomDigity = (int)(yDisplay + 0.68 * hDisplay);

		tdm.setColor(skinColors.colorDigitText);
		// target temp
		tdm.setAlignment(1);
		tdm.drawTextOnlyAscentOnSpot(g2d, sTargetTemp, (int)(0.15 * hDisplay), (int)(xDisplay + 0.50 * wDisplay), (int)(yDisplay + 0.30 * hDisplay), 0.0);

		// fan speed
		tdm.setAlignment(1);
		tdm.drawTextOnlyAscentOnSpot(g2d, sFanSpeed, (int)(0.12 * hDisplay), (int)(xDisplay + 0.50 * wDisplay), (int)(yDisplay + 0.84 * hDisplay), 0.0);
		
		final double midPoint = wDisplay * 0.5;

		// sErrorCodes must not be null. An empty string means there are no errors.
		if(sErrorCodes.isEmpty())
		{
			if(notHeater)
			{
				//ambient temp
				if(system == 1)
				{
					tdm.setAlignment(0);
					tdm.drawTextOnlyAscentOnSpot(g2d,
						LanguageManager.getInstance().getLanguage().getLabelsNavigatie().getString("heatingTextAmbient"),
							(int)(0.06 * hDisplay), (int)(xDisplay + 0.30 * wDisplay), bottomTexty, 0.0);
					tdm.setAlignment(2);
					tdm.drawTextOnlyAscentOnSpot(g2d,
						sAirTemp, (int)(0.09 * hDisplay), (int)(xDisplay + 0.70 * wDisplay), bottomDigity, 0.0);
				}
				else
				{
					tdm.setAlignment(0);
					tdm.drawTextOnlyAscentOnSpot(g2d,
						LanguageManager.getInstance().getLanguage().getLabelsNavigatie().getString("heatingTextAmbient"),
							(int)(0.06 * hDisplay), (int)(xDisplay + 0.04 * wDisplay), bottomTexty, 0.0);
					// heater temp
					tdm.drawTextOnlyAscentOnSpot(g2d,
						LanguageManager.getInstance().getLanguage().getLabelsNavigatie().getString("heatingTextHeater"),
							(int)(0.06 * hDisplay), (int)(xDisplay + midPoint), bottomTexty, 0.0);
					tdm.setAlignment(2);
					tdm.drawTextOnlyAscentOnSpot(g2d,
						sAirTemp, (int)(0.09 * hDisplay), (int)(xDisplay + 0.45 * wDisplay), bottomDigity, 0.0);
					// water temp
					tdm.drawTextOnlyAscentOnSpot(g2d,
						sWaterTemp, (int)(0.09 * hDisplay), (int)(xDisplay + 0.94 * wDisplay), bottomDigity, 0.0);
				}
			}
		}
		else
		{
			// With n space-separated codes, the first line gets n/2 of them (rounded down) and the
			// second line gets the rest. For example, 5 codes split into 2 and 3. A single code
			// leaves s2 empty, so the second line draws an empty string.
			String[] sa = sErrorCodes.split(" ");

			String s1 = "";
			String s2 = "";
			int mid = -1;
			if(sa.length > 1)
			{
				mid = sa.length / 2;
				for(int i = 0; i < sa.length; i++)
				{
					if(i < mid)
					{
						s1 += sa[i] + " ";
					}
					else
					{
						s2 += sa[i] + " ";
					}
				}
				s1 = s1.trim();
				s2 = s2.trim();
			}
			else
			{
				s1 = sErrorCodes;
			}
			// error codes, split over two lines
			tdm.setColor(skinColors.colorRed);
			tdm.setAlignment(1);
			tdm.drawTextOnlyAscentOnSpot(g2d, s1, (int)(0.06 * hDisplay), (int)(xDisplay + midPoint), bottomTexty, 0.0);
			tdm.drawTextOnlyAscentOnSpot(g2d, s2, (int)(0.06 * hDisplay), (int)(xDisplay + midPoint), bottomDigity, 0.0);
		}
	}	

	@Override
	public BufferedImage drawWebastoPowerButton(boolean pressed, Color c, int w, int h, String sFont)
	{
		BufferedImage back = drawDrukSchakelaar(pressed, c, w, h, sFont, false, false);

		if(pressed)
		{
			// A pressed button is one pixel smaller in each direction. The logo also shifts by +1
			// when pressed and -1 otherwise, which gives the pressed look.
			w -= 1; h -= 1;
		}
		BufferedImage biImage = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
		Graphics2D g2d = biImage.createGraphics();
		try
		{
            g2d.setRenderingHint(java.awt.RenderingHints.KEY_ANTIALIASING, java.awt.RenderingHints.VALUE_ANTIALIAS_ON);
            g2d.setRenderingHint(java.awt.RenderingHints.KEY_TEXT_ANTIALIASING, java.awt.RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
				
			if(back != null)
			{
				g2d.drawImage(back, null, 0, 0);
				back.flush();
				back = null;
			}
			
			final int theWidth = Math.min(w, h);
			// aanpassingen voor logo PBS
			final double wPBS = Math.max(1, theWidth - 2 * (offset + edge + border));
		
			BufferedImage biPBS = null;
			
			if(pressed)
			{
				biPBS = ImageFactory.getInstance().getBufferedUncodedImage("icons\\" + "webasto\\power_on.png");	
			} else 
			{
				biPBS = ImageFactory.getInstance().getBufferedUncodedImage("icons\\" + "webasto\\power_off.png");
			}
			if(biPBS != null)
			{
				biPBS = KlokDataTypeFunctionKlok.resize(biPBS, wPBS, 1);			
				// Centres the square logo with side wPBS. For example, if pressed with w=59 and
				// wPBS=40, xLogo is 29.5-20+1=10.5, which is drawn at 10.
				double xLogo = (w * 0.5f) - (wPBS * 0.5f) + (pressed ? 1 : -1);
				double yLogo = (h * 0.5f) - (wPBS * 0.5f) + (pressed ? 1 : -1);
				g2d.drawImage(biPBS, null, (int)xLogo , (int)yLogo);
				biPBS.flush();
				biPBS = null;
			}
		}
		catch (Exception E)
		{
			E.printStackTrace();
		}
		finally
		{
			g2d.dispose();
			return biImage;
		}
	}

	@Override
	public BufferedImage drawGeneratorButton(int type, int mode, int w, int h, TextDrawManager tdm, String sFontFamily)
	{
		BufferedImage biImage = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
		Graphics2D g2d = biImage.createGraphics();
		try
		{
            g2d.setRenderingHint(java.awt.RenderingHints.KEY_ANTIALIASING, java.awt.RenderingHints.VALUE_ANTIALIAS_ON);
            g2d.setRenderingHint(java.awt.RenderingHints.KEY_TEXT_ANTIALIASING, java.awt.RenderingHints.VALUE_TEXT_ANTIALIAS_ON);

            // Modes 1 and 3 draw as pressed. Modes 0 and 1 show the start labels, and modes 2 and
            // 3 show the stop labels. Any other mode leaves the text empty.
            boolean pressed = (mode == 3) || (mode == 1);
            String sTxt = "";

    		switch(mode)
    		{
    			case 0 : 
    			case 1 : sTxt = type == 1 ? "START" : "AUTOSTART ON";
    					 break;
    				
    			case 2 : 
    			case 3 : sTxt = type == 1 ? "STOP" : "AUTOSTART OFF";
    					break;
    		}

    		drawDrukSchakelaar(pressed, null, w, h, sFontFamily, false, false);
    		
    		// The text height is 45% of the button height.
    		drawKlokText(g2d, pressed, false, sTxt, tdm, 1, new Rectangle(0,0,w,h), (int)(0.45*h));
		}
		catch (Exception E)
		{
			E.printStackTrace();
		}
		finally
		{
			g2d.dispose();
			return biImage;
		}
	}
}

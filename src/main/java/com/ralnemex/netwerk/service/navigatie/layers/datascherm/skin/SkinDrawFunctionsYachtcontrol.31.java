package com.ralnemex.netwerk.service.navigatie.layers.datascherm.skin;
import com.ralnemex.netwerk.general.ImageFactory;
import com.ralnemex.netwerk.language.LanguageManager;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.TextDrawManager;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.functieklok.KlokDataTypeFunctionKlok;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;

public class SkinDrawFunctionsYachtcontrol extends SkinDrawFunctionsAbstract
{
	@Override
	public BufferedImage drawFanBarsHeaterControl(int fanStatus, int _w, int _h)
	{
		// Three 30° segments with 2° gaps, counterclockwise from 224°: 224–254, 256–286 and
		// 288–318.
		int startAngle = 224;
		int maxSpeeds = 3;
		int blokWidth = 30;

		double xDisplay = getXDisplay(_w, _h);
		double yDisplay = getYDisplayNoOffsets(_w, _h);
		double wDisplay = getWDisplay(_w, _h);
		double hDisplay = getHDisplayNoOffsets(_w, _h);

		int arcOffset = (int)(0.0175 * wDisplay);
		int arcSize = (int)(wDisplay - 2.0 * arcOffset);

		int clearOffset = (int)(0.095 * wDisplay);
		int clearSize = (int)(wDisplay - 2.0 * clearOffset);

		int line3YOffset = (int)(0.74 * hDisplay);
		int clearBars2YOffset = line3YOffset + (int)(0.025 * hDisplay);
		
		// Starts fully transparent; the segments are drawn first, and the oval and clears below
		// then remove everything but the lower ring.
		BufferedImage biImage = new BufferedImage (_w, _h, BufferedImage.TYPE_INT_ARGB);
		Graphics2D g2d = biImage.createGraphics();
		
		try
		{
			g2d = CommonDrawFunctions.setRenderingHints(g2d);
			// Transparent background, so the clearRect calls below leave transparent pixels. It
			// must be set before them.
			g2d.setBackground(new Color(0xff, 0xff, 0xff, 0x0));
		
			Color fanColor1; 
			for (int i = 0; i < maxSpeeds; i++)
			{
				// Lights the first fanStatus segments. 0 or less leaves all dim, and 3 or more
				// lights all three.
				if (i < fanStatus)
				{
					// Each higher segment is darker: i=0 gives (0x80,0xC0,0xFF), i=1
					// (0x6B,0xB1,0xFF), i=2 (0x56,0xA2,0xFF).
					int redMath = 0x80 - i * 0x15;
					int greenMath = 0xC0 - i * 0xF;
					int blueMath = 0xff;
					fanColor1 = new Color(redMath, greenMath, blueMath);
					g2d.setColor(fanColor1);
				}
				else
				{
					g2d.setColor(cdf.smartScaleColor(skinColors.colorInstrumentBackground1, 0.15));
				}
				g2d.fillArc((int)(xDisplay) + arcOffset, (int)(yDisplay) + arcOffset, arcSize, arcSize, startAngle + i * (blokWidth + 2), blokWidth);
			}
			g2d.setColor(skinColors.colorInstrumentBackground1);	
			// Covers the inner part of the arcs so only a ring of the segments stays visible.
			g2d.fillOval((int)(xDisplay + clearOffset - 0.03 * wDisplay), (int)(yDisplay + clearOffset + 0.02 * hDisplay), clearSize, clearSize); // Is onafhankelijk van de positie van de layer
	
			// Clear boven 3e streepje 2e regel
			g2d.clearRect(0, 0, _w, (int)(yDisplay + clearBars2YOffset));
			
			// Clear icoontje
			{
				double hFan = 0.1 * hDisplay;
				double xFan = xDisplay + 0.38 * wDisplay - 0.5 * hFan;
				double yFan = yDisplay + 0.81 * hDisplay - 0.5 * hFan;
				
				// Cut out the fan icon area so an icon underneath shows through.
				g2d.clearRect((int)xFan, (int)yFan, (int)hFan, (int)hFan);
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
			return biImage;
		}
		finally
		{
			// free up the resources used by the graphics context
			g2d.dispose();
			// The image is returned even if drawing failed part way, so callers may get a partly
			// drawn image.
			return biImage;
		}
	}

	
	@Override
	public void drawValuesWebastoControl(Graphics2D g2d, int system, TextDrawManager tdm, boolean bShowLogo, String sErrorCodes, String sTargetTemp, String sFanSpeed, String sAirTemp, String sWaterTemp, int _w, int _h)
	{
		// Only systems 0, 1, 2 and 6 show ambient or temperature texts. Any other system shows
		// only target temperature, fan speed and error codes.
		boolean notHeater = (system == 0 ||
				system == 1 ||
				system == 2 ||
				system == 6);
		double xDisplay = getXDisplay(_w, _h);
		double yDisplay = getYDisplayNoOffsets(_w, _h);
		double wDisplay = getWDisplay(_w, _h);
		double hDisplay = getHDisplayNoOffsets(_w, _h);
		
		tdm.setColor(skinColors.colorDigitText);
		
		tdm.setAlignment(1);
		tdm.drawTextOnlyAscentOnSpot(g2d, sTargetTemp, (int)(0.15 * hDisplay), (int)(xDisplay + 0.5 * wDisplay), (int)(yDisplay + 0.3 * hDisplay), 0.0);
		
		tdm.setAlignment(1);
		tdm.drawTextOnlyAscentOnSpot(g2d, sFanSpeed, (int)(0.12 * hDisplay), (int)(xDisplay + 0.5 * wDisplay), (int)(yDisplay + 0.84 * hDisplay), 0.0);

		if (sErrorCodes.isEmpty())
		{
			if (notHeater)
			{
				if (system == 1)
				{
    				tdm.setAlignment(0);
    	    		tdm.drawTextOnlyAscentOnSpot(g2d, LanguageManager.getInstance().getLanguage().getLabelsNavigatie().getString("heatingTextAmbient"), (int)(0.06 * hDisplay), (int)(xDisplay + 0.3 * wDisplay), (int)(yDisplay + 0.61 * hDisplay), 0.0);
    
    				tdm.setAlignment(2);
    				tdm.drawTextOnlyAscentOnSpot(g2d, sAirTemp, (int)(0.09 * hDisplay), (int)(xDisplay + 0.7 * wDisplay), (int)(yDisplay + 0.68 * hDisplay), 0.0);
				}
				else
				{
        			tdm.setAlignment(0);
    	    		tdm.drawTextOnlyAscentOnSpot(g2d, LanguageManager.getInstance().getLanguage().getLabelsNavigatie().getString("heatingTextAmbient"), (int)(0.06 * hDisplay), (int)(xDisplay + 0.04 * wDisplay), (int)(yDisplay + 0.61 * hDisplay), 0.0);
        			tdm.drawTextOnlyAscentOnSpot(g2d, LanguageManager.getInstance().getLanguage().getLabelsNavigatie().getString("heatingTextHeater"), (int)(0.06 * hDisplay), (int)(xDisplay + 0.5 * wDisplay), (int)(yDisplay + 0.61 * hDisplay), 0.0);
        
        				tdm.setAlignment(2);
        				tdm.drawTextOnlyAscentOnSpot(g2d, sAirTemp, (int)(0.09 * hDisplay), (int)(xDisplay + 0.45 * wDisplay), (int)(yDisplay + 0.68 * hDisplay), 0.0);
        				tdm.drawTextOnlyAscentOnSpot(g2d, sWaterTemp, (int)(0.09 * hDisplay), (int)(xDisplay + 0.94 * wDisplay), (int)(yDisplay + 0.68 * hDisplay), 0.0);
				}
			}
		}
		else
		{
			// Splits on single spaces, so double spaces yield empty tokens. Example: "E1 E2 E3"
			// gives mid=1, s1="E1", s2="E2 E3".
			String[] sa = sErrorCodes.split(" ");
			
			String s1 = "";
			String s2 = "";
			
			int mid = -1;
			if (sa.length > 1)
			{
				mid = sa.length / 2;
				
				for (int i = 0; i < sa.length; i++)
				{
					if (i < mid)
						s1+=sa[i] + " ";
					else
						s2+=sa[i] + " ";
				}
				s1 = s1.trim();
				s2 = s2.trim();
			}
			else
			{
				// A single code goes on the first line, and s2 stays empty.
				s1 = sErrorCodes;
			}
			
			tdm.setColor(skinColors.colorRed);
			
			tdm.setAlignment(1);
			tdm.drawTextOnlyAscentOnSpot(g2d, s1, (int)(0.06 * hDisplay), (int)(xDisplay + 0.5 * wDisplay), (int)(yDisplay + 0.61 * hDisplay), 0.0);
			tdm.drawTextOnlyAscentOnSpot(g2d, s2, (int)(0.06 * hDisplay), (int)(xDisplay + 0.5 * wDisplay), (int)(yDisplay + 0.68 * hDisplay), 0.0);
		}
	}

	@Override
	public void drawValuesHeaterControl(Graphics2D g2d, int system, TextDrawManager tdm, String sAmbientText, String sTargetTemp, String sAirTemp, String sFanSpeed, int _w, int _h)
	{
		double xDisplay = getXDisplay(_w, _h);
		double yDisplay = getYDisplayNoOffsets(_w, _h);
		double wDisplay = getWDisplay(_w, _h);
		double hDisplay = getHDisplayNoOffsets(_w, _h);
		
		tdm.setColor(skinColors.colorDigitText);
		
		tdm.setAlignment(1);
		tdm.drawTextOnlyAscentOnSpot(g2d, sTargetTemp, (int)(0.14 * hDisplay), (int)(xDisplay + 0.5 * wDisplay), (int)(yDisplay + 0.3 * hDisplay), 0.0);
		
		tdm.setAlignment(1);
		tdm.drawTextOnlyAscentOnSpot(g2d, sFanSpeed, (int)(0.12 * hDisplay), (int)(xDisplay + 0.5 * wDisplay), (int)(yDisplay + 0.84 * hDisplay), 0.0);

		if (system == 1)
		{
			tdm.setAlignment(0);
    		tdm.drawTextOnlyAscentOnSpot(g2d, sAmbientText, (int)(0.06 * hDisplay), (int)(xDisplay + 0.30 * wDisplay), (int)(yDisplay + 0.61 * hDisplay), 0.0);

			tdm.setAlignment(2);
			tdm.drawTextOnlyAscentOnSpot(g2d, sAirTemp, (int)(0.08 * hDisplay), (int)(xDisplay + 0.70 * wDisplay), (int)(yDisplay + 0.68 * hDisplay), 0.0);
		}
		else
		{
			tdm.setAlignment(0);
    		tdm.drawTextOnlyAscentOnSpot(g2d, sAmbientText, (int)(0.06 * hDisplay), (int)(xDisplay + 0.20 * wDisplay), (int)(yDisplay + 0.61 * hDisplay), 0.0);
			tdm.setAlignment(2);
			tdm.drawTextOnlyAscentOnSpot(g2d, sAirTemp, (int)(0.08 * hDisplay), (int)(xDisplay + 0.80 * wDisplay), (int)(yDisplay + 0.68 * hDisplay), 0.0);
		}
	}

	@Override
	public BufferedImage drawWebastoPowerButton(boolean pressed, Color c, int w, int h, String sFont)
	{
		BufferedImage back = drawDrukSchakelaar(pressed, c, w, h, sFont, false, 0.15, false);
		
		// The pressed image is one pixel smaller in both directions.
		if (pressed) { w--; h--; }
		BufferedImage biImage  = new BufferedImage (w, h, BufferedImage.TYPE_INT_ARGB);	
		Graphics2D g2d = biImage.createGraphics();
		
		try
		{
			g2d = CommonDrawFunctions.setRenderingHints(g2d);

			if (back != null) 
			{
				g2d.drawImage(back, null, 0, 0);
				back.flush(); back = null;
			}

			int theWidth = Math.min(w, h);

			// Logo icoon 1
			{
				// Clamped to at least 1 so the resize never gets a zero or negative size.
				double wPBS = Math.max(1, theWidth - 2 * (offset + edge + border));
				
				BufferedImage biPBS = null;
				if (pressed)
				{
					biPBS = ImageFactory.getInstance().getBufferedUncodedImage("icons\\webasto\\power_on.png");
				}
				else
				{
					biPBS = ImageFactory.getInstance().getBufferedUncodedImage("icons\\webasto\\power_off.png");
				}
					
				if (biPBS != null)
				{
					biPBS = KlokDataTypeFunctionKlok.resize(biPBS, wPBS, 1);
					// The icon moves one pixel down-right when pressed and up-left when not.
					double xLogo = 0.5 * w - 0.5 * wPBS + (pressed ? 1 : -1);
					double yLogo = 0.5 * h - 0.5 * wPBS + (pressed ? 1 : -1);

					g2d.drawImage(biPBS, null, (int)xLogo, (int)yLogo);
					biPBS.flush(); biPBS = null;
				}
				
			}	
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		finally
		{
			// free up the resources used by the graphics context
			g2d.dispose();
			return biImage;
		}
	}

	@Override
	public BufferedImage drawGeneratorButton(int type, int mode, int w, int h, TextDrawManager tdm, String sFontFamily)
	{
		BufferedImage biImage  = new BufferedImage (w, h, BufferedImage.TYPE_INT_ARGB);
		Graphics2D g2d = biImage.createGraphics();
		
		try
		{
			// Modes 1 and 3 draw the pressed state. Modes 0 and 2 draw the released state.
			boolean pressed =  mode == 3 || mode == 1;

			String sTxt = "";

			// Modes 0/1 label the start action and 2/3 the stop action. Type 1 uses START/STOP,
			// any other type AUTO ON/AUTO OFF. Other modes draw an empty label.
			switch (mode)
			{
				case 0:
				case 1:
					sTxt = (type == 1 ? "START" : "AUTO ON");
					break;

				case 2:
				case 3:
					sTxt = (type == 1 ? "STOP" : "AUTO OFF");
					break;

				default:
					break;
			}
			
			BufferedImage bi = drawDrukSchakelaar(pressed, null, w, h, sFontFamily, false, false);
			g2d.drawImage(bi, null, 0, 0);
			
			// Text height is 40% of the button height.
			drawKlokText(g2d, pressed, false, sTxt, tdm, 1, new Rectangle(0, 0, w, h), (int)(0.4 * h));
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		finally
		{
			// free up the resources used by the graphics context
			g2d.dispose();
			return biImage;
		}
	}
}

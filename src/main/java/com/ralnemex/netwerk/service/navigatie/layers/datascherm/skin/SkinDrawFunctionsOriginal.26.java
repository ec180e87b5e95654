package com.ralnemex.netwerk.service.navigatie.layers.datascherm.skin;

import com.ralnemex.netwerk.language.LanguageManager;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.TextDrawManager;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.functieklok.KlokDataTypeFunctionKlok;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.KlokDataType;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.KlokkenBuffer;
import java.awt.BasicStroke;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;

/**
 * Skin drawing functions. Each method draws into a new transparent ARGB image of w by h pixels and
 * returns it, even when drawing fails partway.
 */
public class SkinDrawFunctionsOriginal extends SkinDrawFunctionsAbstract {

	@Override
	public BufferedImage drawBackgroundTermodinamicaControl(int w, int h, TextDrawManager tdm, String roomName, boolean bLogo, boolean isOn)
	{
		// w and h must be positive. This constructor runs before the try, so an exception it
		// throws reaches the caller and no image is returned.
		final BufferedImage biImage = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
		Graphics2D g2d = biImage.createGraphics();
		try
		{
			g2d = CommonDrawFunctions.setRenderingHints(g2d);
			
			// The icon size is truncated to whole pixels before being stored as a double, e.g.
			// w=205 gives 20.0, not 20.5.
			double imageSize = (int)(0.100 * w);
			
			BufferedImage fan1		= KlokkenBuffer.getInstance().getIcon("icon-ventilation.png", (int)imageSize, skinColors.colorSliderBack);
			BufferedImage fan2		= KlokkenBuffer.getInstance().getIcon("icon-ventilation-outline.png", (int)imageSize, skinColors.colorSliderBack);
			BufferedImage temp1		= KlokkenBuffer.getInstance().getIcon("icon-airco.png", (int)imageSize, skinColors.colorSliderBack);
			
			
			int temp1x	= (int)(0 		+ 0.10 * imageSize);
			// Right-hand icons end 0.1 icon-widths before the right edge, mirroring the left
			// inset. For w=200 the icon size is 20, left icons sit at x=2 and right icons at
			// x=178, ending at 198.
			int temp2x	= (int)(w		- 1.10 * imageSize);
			int fan1x	= (int)(0		+ 0.10 * imageSize);
			int fan2x	= (int)(w		- 1.10 * imageSize);
			
			int roomNameX 				= (int)(w * 0.5);
			int roomNameY 				= (int)(h * 0.35);
			
			int labelAmbientTempX 		= (int)(w * 0.25);
			int labelWaterTempX 		= (int)(w * 0.675);
			int labelsY 				= (int)(h * 0.55);
			
			// Centres the icons on the divider lines drawn at 25% and 75% of the height. For h=100
			// and an icon size of 20, the icons start at y=15 and y=65.
			int temperatureY = (int)(h * 0.25 - imageSize/2.0);
			int fanY = (int)(h * 0.75 - imageSize/2.0);
			
			g2d.drawImage(KlokDataTypeFunctionKlok.resizeIntoChangeColor(temp1, (int)imageSize, (int)imageSize, 1,skinColors.colorSliderBack), null, temp1x, temperatureY);
			g2d.drawImage(KlokDataTypeFunctionKlok.resizeIntoChangeColor(fan1, (int)imageSize, (int)imageSize, 1,skinColors.colorSliderBack), null, fan1x, fanY);
			g2d.drawImage(KlokDataTypeFunctionKlok.resizeIntoChangeColor(fan2, (int)imageSize, (int)imageSize, 1,skinColors.colorSliderBack), null, fan2x, fanY);

			
			tdm.setColor(skinColors.colorLabelText1);
			// The font never goes below 10 px. For h=100, 8 is raised to 10 and the small labels
			// become 7.
			int fontSize = Math.max(10, (int)(0.08 * h));
			
			tdm.setAlignment(1);
			int smolTextHeight = (int)(fontSize * 0.75);
			
			tdm.drawTextOnSpot(g2d, roomName, fontSize, roomNameX, roomNameY, 0);
			
			tdm.setAlignment(0);

			
			
			tdm.drawTextOnSpot(g2d, "Ambient", smolTextHeight, labelAmbientTempX, labelsY, 0);
			tdm.drawTextOnSpot(g2d, "Water", smolTextHeight, labelWaterTempX, labelsY, 0);
			
			g2d.setStroke(new BasicStroke(2.0f, BasicStroke.CAP_BUTT, BasicStroke.JOIN_BEVEL));
			g2d.setColor(skinColors.colorSliderBack);
			// These lines run through the vertical centre of the icon rows.
			g2d.drawLine((int)(w * 0.15), (int)(h * 0.25), (int)(w * 0.85), (int)(h * 0.25));
			g2d.drawLine((int)(w * 0.15), (int)(h * 0.75), (int)(w * 0.85), (int)(h * 0.75));
			g2d.setStroke(STROKE_10_BUTT);
		}
		catch(final Exception e)
		{
			e.printStackTrace();
		}
		finally
		{
			g2d.dispose();
			// the image is always returned, also after an error
			return biImage;
		}
	}

	@Override
	public BufferedImage drawButtonsTermodinamicaControl(int w, int h, TextDrawManager tdm, boolean bSystemOn, boolean bCooling, boolean bDehumidifying, boolean drawText)
	{
		final BufferedImage biImage = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
		Graphics2D g2d = biImage.createGraphics();
		try
		{
			// The on/off switch takes a third of the width. The other buttons are squares with
			// side h, packed against the right edge with a margin before each. For w=300 and h=60
			// the switch spans x=3..102 and the squares start at 111, 174 and 237.
			int onOffButtonWidth = (int)(w*(0.33));
			
			int buttonHeight = 1*h;
			int buttonWidth = buttonHeight;
			int margin = (int)(w * 0.01);
			
			int buttonIconMargin = (int)(buttonHeight * 0.10);
			int buttonIconSize = (int)(buttonHeight * 0.80);

			Rectangle button1Bounds = new Rectangle((int)(w * 0.01), 0, onOffButtonWidth, buttonHeight);
			Rectangle button2Bounds = new Rectangle(w- 3*margin - 3 * buttonWidth, 0, buttonWidth, buttonHeight);
			Rectangle button3Bounds = new Rectangle(w- 2*margin - 2 * buttonWidth, 0, buttonWidth, buttonHeight);
			Rectangle button4Bounds = new Rectangle(w- 1*margin - 1 * buttonWidth, 0, buttonWidth, buttonHeight);


			final BufferedImage onOffSwitchImage = KlokkenBuffer.getInstance().getWipSchakelaar(-2, 1, bSystemOn, null, button1Bounds.width, button1Bounds.height, "on:off", false);

			g2d.drawImage(onOffSwitchImage, null, button1Bounds.x, button1Bounds.y);
			// Stays empty when the system is on but neither cooling nor dehumidifying. Cooling
			// wins when both flags are set.
			String statusText = "";
			if(bSystemOn == true)
			{
				if(bCooling==true)
				{
					statusText = LanguageManager.getInstance().getLanguage().getLabelsNavigatie().getString("maveStatusCooling");
				}
				else if(bDehumidifying==true) 
				{
					statusText = LanguageManager.getInstance().getLanguage().getLabelsNavigatie().getString("maveStatusDehumidifying");
				}
			}
			else
			{
				statusText = LanguageManager.getInstance().getLanguage().getLabelsNavigatie().getString("maveStatusOff");
			}
			
			if(drawText == true)
			{
				// Unlike the other methods, this size has no 10 px minimum.
				int fontsize = (int)(0.10 * h);
				KlokDataType.skinDrawFunctions.drawButtonTitle(g2d, true, false, statusText , tdm, 0, button2Bounds.x, (int)(h * 0.91),w,(int)(h * 0.10) , fontsize, null);
			}
			
		}
		catch(final Exception e)
		{
			e.printStackTrace();
		}
		finally
		{
			g2d.dispose();
			// the image is always returned, also after an error
			return biImage;
		}
	}

	@Override
	public BufferedImage drawValuesTermodinamicaControl(int w, int h, TextDrawManager tdm, String setTemp, String sFanSpeed, String sStatus, String sAmbientTemp, String  sWaterTemp, boolean bFanAuto,
			int iMinTemp, int iMaxTemp, int iCurrentSetTemp,
			int iMinFan, int iMaxFan, int iCurrentSetFan)
    {
		final BufferedImage biImage = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
		Graphics2D g2d = biImage.createGraphics();
		try
		{
			g2d = CommonDrawFunctions.setRenderingHints(g2d);
			
			int setPointTemperatureX	= (int)(w * 0.50);
			int setPointTemperatureY 	= (int)(h * 0.15);
			
			// These positions equal the label positions in drawBackgroundTermodinamicaControl, so
			// the values line up with the "Ambient" and "Water" labels. Change both together.
			int labelAmbientTempX 		= (int)(w * 0.25);
			int labelWaterTempX 		= (int)(w * 0.675);
			int labelsY 				= (int)(h * 0.55);
			
			tdm.setColor(skinColors.colorLabelText1);
			int fontSize = Math.max(10, (int)(0.10 * h));
			

			
			tdm.setAlignment(1);
			int smolTextHeight = (int)(fontSize * 0.75);
			
			// The set point is drawn 1.25 times larger, e.g. h=100 gives a font of 10 and a set
			// point of 12.
			tdm.drawTextOnSpot(g2d, setTemp, (int)(fontSize * 1.25), setPointTemperatureX, setPointTemperatureY, 0);
			
			tdm.setAlignment(2);
			tdm.drawTextOnSpot(g2d, sAmbientTemp, fontSize, labelAmbientTempX, labelsY, 0);
			tdm.drawTextOnSpot(g2d, sWaterTemp, fontSize, labelWaterTempX, labelsY, 0);
			
			g2d.setStroke(STROKE_10_BUTT);
			
		}
		catch(final Exception e)
		{
			e.printStackTrace();
		}
		finally
		{
			g2d.dispose();
			// the image is always returned, also after an error
			return biImage;
		}
	}

	@Override
	public BufferedImage drawBackgroundHPWaterMaker(int w, int h, TextDrawManager tdm, int system)
	{
		final BufferedImage biImage = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
		Graphics2D g2d = biImage.createGraphics();
		try
		{
			g2d = CommonDrawFunctions.setRenderingHints(g2d);
			// Only 0 and 1 draw anything. Any other value returns a blank image.
			switch(system)
			{
				case 0:
				{
					
					double lineoffset = 0.33334;
					int titleHeight = (int)(0.028 * h);
					int textHeight = (int)(0.044 * h);
					// Block sizes and rows follow w, not h, so the grid needs h of about 0.58*w.
					// For w=1000 the rows start at 52, 142, 294 and 446, the last block ends at
					// 578, and the second column starts at x=510.
					int wBlock 		= (int)(w * 0.45);
					int hTopBlock 	= (int)(w * 0.07);
					int hMidBlock	= (int)(w * 0.132);
					
					int yRow1Block 	= (int)(w * 0.0525);
					int yRow2Block 	= (int)(w * 0.02 ) + (int)(yRow1Block + hTopBlock );
					int yRow3Block 	= (int)(w * 0.02 ) + (int)(yRow2Block + hMidBlock );
					int yRow4Block 	= (int)(w * 0.02 ) + (int)(yRow3Block + hMidBlock );
					
					int xCol1Block	= (int)(w * 0.04 );
					int xCol2Block	= (int)(w - w * 0.04  - wBlock);

					g2d.setColor(skinColors.colorKaderLine2);
					g2d.drawRect(xCol1Block	, yRow1Block	, wBlock	, hTopBlock);
					g2d.drawRect(xCol2Block	, yRow1Block	, wBlock	, hTopBlock);
					g2d.drawRect(xCol1Block	, yRow2Block	, wBlock	, hMidBlock);
					g2d.drawRect(xCol2Block	, yRow2Block	, wBlock	, hMidBlock);
					g2d.drawRect(xCol1Block	, yRow3Block	, wBlock	, hMidBlock);
					g2d.drawRect(xCol2Block	, yRow3Block	, wBlock	, hMidBlock);
					g2d.drawRect(xCol1Block	, yRow4Block	, wBlock	, hMidBlock);
					g2d.drawRect(xCol2Block	, yRow4Block	, wBlock	, hMidBlock);
					
					// Each middle block is split at one third of its height. Its title is centred
					// in that top third, at one sixth.
					g2d.drawLine((int)(xCol1Block	+ 0.05 * wBlock), (int)(yRow2Block	 + lineoffset*hMidBlock), (int)(xCol1Block	+ 0.95 * wBlock), (int)(yRow2Block	 + lineoffset*hMidBlock));
					g2d.drawLine((int)(xCol2Block	+ 0.05 * wBlock), (int)(yRow2Block	 + lineoffset*hMidBlock), (int)(xCol2Block	+ 0.95 * wBlock), (int)(yRow2Block	 + lineoffset*hMidBlock));
					
					g2d.drawLine((int)(xCol1Block	+ 0.05 * wBlock), (int)(yRow3Block	 + lineoffset*hMidBlock), (int)(xCol1Block	+ 0.95 * wBlock), (int)(yRow3Block	 + lineoffset*hMidBlock));
					g2d.drawLine((int)(xCol2Block	+ 0.05 * wBlock), (int)(yRow3Block	 + lineoffset*hMidBlock), (int)(xCol2Block	+ 0.95 * wBlock), (int)(yRow3Block	 + lineoffset*hMidBlock));
					
					g2d.drawLine((int)(xCol1Block	+ 0.05 * wBlock), (int)(yRow4Block	 + lineoffset*hMidBlock), (int)(xCol1Block	+ 0.95 * wBlock), (int)(yRow4Block	 + lineoffset*hMidBlock));
					g2d.drawLine((int)(xCol2Block	+ 0.05 * wBlock), (int)(yRow4Block	 + lineoffset*hMidBlock), (int)(xCol2Block	+ 0.95 * wBlock), (int)(yRow4Block	 + lineoffset*hMidBlock));
					
					tdm.setAlignment(0);
					
					g2d.setColor(skinColors.colorTitleText1);
					
					tdm.drawTextOnSpot(g2d, "ALARMS :", textHeight, (int)(xCol1Block + 0.05 * wBlock), (int)(yRow1Block + 0.5 * hTopBlock), 0);
					tdm.drawTextOnSpot(g2d, "STATUS :", textHeight, (int)(xCol2Block + 0.05 * wBlock), (int)(yRow1Block + 0.5 * hTopBlock), 0);
					
					g2d.setColor(skinColors.colorTitleText2);
					
					tdm.drawTextOnSpot(g2d, "Pressure"				, titleHeight, (int)(xCol1Block + 0.05 * wBlock), (int)(yRow2Block + lineoffset*0.5 * hMidBlock), 0);
					tdm.drawTextOnSpot(g2d, "Water Produced"		, titleHeight, (int)(xCol2Block + 0.05 * wBlock), (int)(yRow2Block + lineoffset*0.5 * hMidBlock), 0);
					tdm.drawTextOnSpot(g2d, "Fresh Water"			, titleHeight, (int)(xCol1Block + 0.05 * wBlock), (int)(yRow3Block + lineoffset*0.5 * hMidBlock), 0);
					tdm.drawTextOnSpot(g2d, "Voltage"				, titleHeight, (int)(xCol2Block + 0.05 * wBlock), (int)(yRow3Block + lineoffset*0.5 * hMidBlock), 0);
					tdm.drawTextOnSpot(g2d, "Water Quality"			, titleHeight, (int)(xCol1Block + 0.05 * wBlock), (int)(yRow4Block + lineoffset*0.5 * hMidBlock), 0);
					tdm.drawTextOnSpot(g2d, "Hour Counter"			, titleHeight, (int)(xCol2Block + 0.05 * wBlock), (int)(yRow4Block + lineoffset*0.5 * hMidBlock), 0);

					break;
				}
				case 1:
				{
					double barWidth = w*0.92;

					g2d.setColor(skinColors.colorSliderBack);
					// The bar is 92% of the width, centred horizontally.
					g2d.fillRect((int)(w/2 - barWidth/2.0), (int)(h*0.1), (int)barWidth, (int)(h*0.2));
					

					tdm.setColor(skinColors.colorDigitText);
					tdm.setAlignment(1);
					
					// Labels are centred on four columns 22% apart, in two rows at 36% and 71% of
					// the height.
					tdm.drawTextOnSpot(g2d, "RESET", (int)(h * 0.06), (int)(w*0.17), (int)(h*0.36), 0);
					tdm.drawTextOnSpot(g2d, "PRIME", (int)(h * 0.06), (int)(w*0.39), (int)(h*0.36), 0);
					tdm.drawTextOnSpot(g2d, "DEC_VALV", (int)(h * 0.06), (int)(w*0.61), (int)(h*0.36), 0);
					tdm.drawTextOnSpot(g2d, "INC_VALV", (int)(h * 0.06), (int)(w*0.83), (int)(h*0.36), 0);
					
					tdm.drawTextOnSpot(g2d, "START", (int)(h * 0.06), (int)(w*0.17), (int)(h*0.71), 0);
					tdm.drawTextOnSpot(g2d, "STOP", (int)(h * 0.06), (int)(w*0.39), (int)(h*0.71), 0);
					tdm.drawTextOnSpot(g2d, "WASH", (int)(h * 0.06), (int)(w*0.61), (int)(h*0.71), 0);
					tdm.drawTextOnSpot(g2d, "RPT-MAN", (int)(h * 0.06), (int)(w*0.83), (int)(h*0.71), 0);
				}
			}
		}
		catch(final Exception e)
		{
		}
		// Exceptions are ignored here and the image is returned as far as it was drawn.
		return biImage;
	}

}

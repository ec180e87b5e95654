package com.ralnemex.netwerk.service.navigatie.layers.datascherm.skin;

import com.ralnemex.netwerk.data.genset.GensetData;
import com.ralnemex.netwerk.language.LanguageManager;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.TextDrawManager;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.EnergyLayout;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.KlokkenBuffer;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

public class SkinDrawFunctionsLinssen extends SkinDrawFunctionsAbstract
{
	@Override
	public void drawDigitalSwitchingButtons(Graphics2D g2d, TextDrawManager tdm, int onoffstatus, double x1, double y1, int width, int drawMode, boolean bSimpleMode)
	{
		// Status -1, 0 and 1 highlight the first, second and third icon. Any other value leaves
		// all three released.
		Color cAuto = (onoffstatus == -1) ? skinColors.colorMenuFrontPressed1 : skinColors.colorMenuFrontReleased1;
		BufferedImage chargeOnly = KlokkenBuffer.getInstance().getIcon("icon-interval.png", (int)width, cAuto);
		// The icons sit side by side, each width pixels wide. For example, width 40 puts them at
		// x1, x1+40 and x1+80.
		g2d.drawImage(chargeOnly, null, ((int) x1) + 0 * width, (int)y1);

		Color cOff = (onoffstatus == 0) ? skinColors.colorMenuFrontPressed1 : skinColors.colorMenuFrontReleased1;
		BufferedImage off = KlokkenBuffer.getInstance().getIcon("button-off.png", (int)width, cOff);
		g2d.drawImage(off, null, ((int) x1) + 1 * width, (int)y1);

		Color cOn = (onoffstatus == 1) ? skinColors.colorMenuFrontPressed1 : skinColors.colorMenuFrontReleased1;
		BufferedImage on = KlokkenBuffer.getInstance().getIcon("button-on.png", (int)width, cOn);
		g2d.drawImage(on, null, ((int) x1) + 2 * width, (int)y1);
	}

	
	@Override
	public void drawDigitalSwitchingIndicator(Graphics2D g2d, TextDrawManager tdm, int onoffstatus, double x1, double y1, int width, int drawMode, boolean bSimpleMode)
	{
		// Only status 0 shows the off icon. Every other value, -1 included, shows the on icon,
		// drawn untinted.
		BufferedImage iconWPoff = (onoffstatus == 0) ? KlokkenBuffer.getInstance().getIcon("button_wp_off.png", width, null) : KlokkenBuffer.getInstance().getIcon("button_wp_on.png", (int)width, null);
		g2d.drawImage(iconWPoff, null, (int) x1, (int) y1);
	}
	
	
	@Override
	public void draw3StandenSchakelaar(Graphics2D g2d, TextDrawManager tdm, int onoffstatus, double x1, double y1, double w, double h, int drawMode, EnergyLayout energyLayout, boolean bSimpleMode)
	{
		// The text height never drops below 5. For example, w=200 gives 18, while w=40 gives 3.6,
		// which becomes 5.
		int textHeight = (int)Math.max(5, 0.09 * w);
		// Buttons are centred at 0.19w, so the text starts 0.03w to the right of the button's
		// right edge.
		int xText = (int)(x1 + 0.22 * w + energyLayout.buttonSize / 2);
		
		if (bSimpleMode) 
		{
			Color cOn = (onoffstatus == 1) ? skinColors.colorMenuFrontPressed1 : skinColors.colorMenuFrontReleased1;
			// Simple mode shows a single button that swaps between the on and off icons. Status -1
			// is drawn and labelled as off.
			BufferedImage on = KlokkenBuffer.getInstance().getIcon((onoffstatus == 1) ? "button-on.png" : "button-off.png", (int)energyLayout.buttonSize, cOn);
			g2d.drawImage(on, null, (int) (x1 + 0.19 * w - energyLayout.buttonSize / 2), (int) (y1 + 0.5 * h - energyLayout.buttonSize / 2));
			
			tdm.setAlignment(0);
			tdm.setColor(skinColors.colorTitleText1);
			tdm.drawTextOnlyAscentOnSpot(g2d, "Inverter " + ((onoffstatus == 1) ? "On" : "Off"), textHeight, xText, (int)(y1 + 0.49 * h), 0);
		}
		else
		{
			// Three buttons are stacked, centred at 0.2h, 0.5h and 0.8h. Each has two label lines
			// about 0.05h above and below its centre.
			Color cOn = (onoffstatus == 1) ? skinColors.colorMenuFrontPressed1 : skinColors.colorMenuFrontReleased1;
			BufferedImage on = KlokkenBuffer.getInstance().getIcon("button-on.png", (int)energyLayout.buttonSize, cOn);
			g2d.drawImage(on, null, (int) (x1 + 0.19 * w - energyLayout.buttonSize / 2), (int) (y1 + 0.2 * h - energyLayout.buttonSize / 2));
			
			Color cOff = (onoffstatus == 0) ? skinColors.colorMenuFrontPressed1 : skinColors.colorMenuFrontReleased1;
			BufferedImage off = KlokkenBuffer.getInstance().getIcon("button-off.png", (int)energyLayout.buttonSize, cOff);
			g2d.drawImage(off, null, (int) (x1 + 0.19 * w - energyLayout.buttonSize / 2), (int) (y1 + 0.5 * h - energyLayout.buttonSize / 2));
			
			// Status -1 highlights the bottom button.
			Color cChargeOnly = (onoffstatus == -1) ? skinColors.colorMenuFrontPressed1 : skinColors.colorMenuFrontReleased1;
			BufferedImage chargeOnly = KlokkenBuffer.getInstance().getIcon("button-power.png", (int)energyLayout.buttonSize, cChargeOnly);
			g2d.drawImage(chargeOnly, null, (int) (x1 + 0.19 * w - energyLayout.buttonSize / 2), (int) (y1 + 0.8 * h - energyLayout.buttonSize / 2));
			
			tdm.setAlignment(0);
			tdm.setColor(skinColors.colorTitleText1);
			tdm.drawTextOnlyAscentOnSpot(g2d, LanguageManager.getInstance().getLanguage().getLabelsNavigatie().getString("lblCI1On"), textHeight, xText, (int)(y1 + 0.14 * h), 0);
			tdm.drawTextOnlyAscentOnSpot(g2d, LanguageManager.getInstance().getLanguage().getLabelsNavigatie().getString("lblCI2On"), textHeight, xText, (int)(y1 + 0.24 * h), 0);
			tdm.drawTextOnlyAscentOnSpot(g2d, LanguageManager.getInstance().getLanguage().getLabelsNavigatie().getString("lblCI1Off"), textHeight, xText, (int)(y1 + 0.44 * h), 0);
			tdm.drawTextOnlyAscentOnSpot(g2d, LanguageManager.getInstance().getLanguage().getLabelsNavigatie().getString("lblCI2Off"), textHeight, xText, (int)(y1 + 0.54 * h), 0);
			tdm.drawTextOnlyAscentOnSpot(g2d, LanguageManager.getInstance().getLanguage().getLabelsNavigatie().getString("lblC1Only"), textHeight, xText, (int)(y1 + 0.74 * h), 0);
			tdm.drawTextOnlyAscentOnSpot(g2d, LanguageManager.getInstance().getLanguage().getLabelsNavigatie().getString("lblC2Only"), textHeight, xText, (int)(y1 + 0.84 * h), 0);
		}
	}
	
	
	@Override
	public void drawSpinner(Graphics2D g2d, TextDrawManager tdm, boolean bPressable, boolean bToggling, int pressed, double value, String unit, double x1, double y1, double w, double h, int drawMode, EnergyLayout energyLayout, boolean bSimpleMode, boolean bHideDownButton)
	{
		// Hiding the down button hides the plus button too. The value text below is still drawn.
		if (!bHideDownButton)
		{
			Color cDown = (pressed == -1) ? skinColors.colorMenuFrontPressed1 : skinColors.colorMenuFrontReleased1; 
			Color cUp = (pressed == 1) ? skinColors.colorMenuFrontPressed1 : skinColors.colorMenuFrontReleased1; 
			BufferedImage imageDown = KlokkenBuffer.getInstance().getIcon("button-minus.png", (int)energyLayout.buttonSize, cDown);
			BufferedImage imageUp = KlokkenBuffer.getInstance().getIcon("button-plus.png", (int)energyLayout.buttonSize, cUp);
			g2d.drawImage(imageDown, null, (int)(x1 + 0.175 * w - 0.5 * energyLayout.buttonSize), (int)(y1 + 0.5 * h - 0.5 * energyLayout.buttonSize));
			g2d.drawImage(imageUp, null, (int)(x1 + 0.825 * w - 0.5 * energyLayout.buttonSize), (int)(y1 + 0.5 * h - 0.5 * energyLayout.buttonSize));
		}
		
		// The value is only drawn in draw mode 0. The buttons are drawn in every mode.
		if (drawMode == 0)
		{
			// Pressable takes priority over toggling when both are set.
			tdm.setColor((bPressable) ? skinColors.colorSliderFront1 : (bToggling) ? skinColors.colorTitleText2 : skinColors.colorTitleText1);
			tdm.setAlignment(2);
			tdm.setFormatter(0);
			// A negative value is shown as "-" with the unit still appended. The text box runs
			// from 0.28w to 0.68w and from 0.32h to 0.68h.
			tdm.drawTextAscentOnly(g2d, ((value < 0) ? "-" : tdm.number2Text(value)) + " " + unit, (int)(x1 + 0.28 * w), (int)(y1 + 0.32 * h), (int)(0.4 * w), (int)(0.36 * h));
		}
	}
	
	
	/**
	 * Unlike drawSpinner, both buttons are always drawn and negative values are printed as
	 * numbers.
	 */
	public void drawSpinnerMastervoltChargeMaster(Graphics2D g2d, TextDrawManager tdm, int pressed, double value, String unit, double x1, double y1, double w, double h, int drawMode, EnergyLayout energyLayout)
	{
		Color cDown = (pressed == -1) ? skinColors.colorMenuFrontPressed1 : skinColors.colorMenuFrontReleased1; 
		Color cUp = (pressed == 1) ? skinColors.colorMenuFrontPressed1 : skinColors.colorMenuFrontReleased1; 
		BufferedImage imageDown = KlokkenBuffer.getInstance().getIcon("button-minus.png", (int)energyLayout.buttonSize, cDown);
		BufferedImage imageUp = KlokkenBuffer.getInstance().getIcon("button-plus.png", (int)energyLayout.buttonSize, cUp);
		g2d.drawImage(imageDown, null, (int)(x1 + 0.175 * w - 0.5 * energyLayout.buttonSize), (int)(y1 + 0.5 * h - 0.5 * energyLayout.buttonSize));
		g2d.drawImage(imageUp, null, (int)(x1 + 0.825 * w - 0.5 * energyLayout.buttonSize), (int)(y1 + 0.5 * h - 0.5 * energyLayout.buttonSize));

		if (drawMode == 0)
		{
			tdm.setColor(skinColors.colorTitleText1);
			tdm.setAlignment(2);
			tdm.setFormatter(1);
			tdm.drawTextAscentOnly(g2d, tdm.number2Text(value) + " " + unit, (int)(x1 + 0.28 * w), (int)(y1 + 0.32 * h), (int)(0.4 * w), (int)(0.36 * h));
		}
	}
	
	
	
	@Override
	public BufferedImage drawDigitalBackgroundWPDemo_SingleLine(int id, int widthImage, int heightImage, int iDataServer)
	{
		// The image is created before the try block so there is always something to return. Pixels
		// that are not drawn stay transparent.
		BufferedImage returnImage = new BufferedImage(widthImage, heightImage, BufferedImage.TYPE_INT_ARGB);

		Graphics2D g2d = returnImage.createGraphics();
		
		try
		{
			g2d = CommonDrawFunctions.setRenderingHints(g2d);
			double x1 = getXDisplay(widthImage, heightImage);
			double y1 = getYDisplay(widthImage, heightImage);

			cdf.drawWPDemoBackground_SingleLine(id, g2d, skinColors, x1, y1);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		finally
		{
			// The graphics are released only after all drawing is done.
			g2d.dispose();
			// The image is always returned, also when drawing failed
			return returnImage;
		}
	}

	
	/**
	 * This follows the same pattern as the single-line background: draw, print any failure, always
	 * return the image.
	 */
	@Override
	public BufferedImage drawDigitalBackgroundWPDemo_ACSystem(int id, int widthImage, int heightImage, int iDataServer)
	{
		BufferedImage returnImage = new BufferedImage(widthImage, heightImage, BufferedImage.TYPE_INT_ARGB);
		
		Graphics2D g2d = returnImage.createGraphics();
		
		try
		{
			g2d = CommonDrawFunctions.setRenderingHints(g2d);
			double x1 = getXDisplay(widthImage, heightImage);
			double y1 = getYDisplay(widthImage, heightImage);

			cdf.drawWPDemoBackground_ACSystem(id, g2d, skinColors, x1, y1);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		finally
		{
			g2d.dispose();
			return returnImage;
		}
	}

	
	@Override
	public BufferedImage drawDigitalBackgroundWPDemo_DCSystem(int id, int widthImage, int heightImage, int iDataServer)
	{
		BufferedImage returnImage = new BufferedImage(widthImage, heightImage, BufferedImage.TYPE_INT_ARGB);
		
		Graphics2D g2d = returnImage.createGraphics();
		
		try
		{
			g2d = CommonDrawFunctions.setRenderingHints(g2d);
			double x1 = getXDisplay(widthImage, heightImage);
			double y1 = getYDisplay(widthImage, heightImage);

			cdf.drawWPDemoBackground_DCSystem(id, g2d, skinColors, x1, y1);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		finally
		{
			g2d.dispose();
			return returnImage;
		}
	}

	
	@Override
	public BufferedImage drawDigitalBackgroundTypeGenset(int id, int widthImage, int heightImage, double borderFactor, double randFactor, int offset_type, boolean bSimpleMode)
	{
		BufferedImage returnImage = new BufferedImage(widthImage, heightImage, BufferedImage.TYPE_INT_ARGB);
		
		Graphics2D g2d = returnImage.createGraphics();
		
		try
		{
			g2d = CommonDrawFunctions.setRenderingHints(g2d);
			double x1 = getXDisplay(widthImage, heightImage);
			double y1 = getYDisplay(widthImage, heightImage);
			double w = getWDisplay(widthImage, heightImage);
			double h = getHDisplayNoBottomOffset(widthImage, heightImage);
			
			// Both modes use the same icon sizes, so the icons are fetched before branching. The
			// generator icon is 0.74h tall and starts 0.1h above y1.
			BufferedImage genset = KlokkenBuffer.getInstance().getIcon("icon-generator-whisperpower.png", (int)(0.74 * h), skinColors.colorSliderBack);
			BufferedImage shunt = KlokkenBuffer.getInstance().getIcon("icon-battery2.png", (int)(0.16 * h), skinColors.colorSliderFront1);
			
			// Simple mode
			if (bSimpleMode)
			{
				// The generator icon is centred horizontally. For example, w=300 and h=100 give
				// x1+150-37 = x1+113.
				g2d.drawImage(genset, null, (int)(x1 + 0.5 * w - 0.5 * (0.74 * h)), (int)(y1 + -0.1 * h));	
				g2d.drawImage(shunt, null, (int)(x1 + 0.1 * w), (int)(y1 + 0.56 * h));	
			}
			else
			{
				g2d.drawImage(genset, null, (int)(x1 + 0.57 * w), (int)(y1 + -0.1 * h));
				g2d.drawImage(shunt, null, (int)(x1 + 0.54 * w), (int)(y1 + 0.56 * h));
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		finally
		{
			g2d.dispose();
			return returnImage;
		}
	}
	
	
	@Override
	public void drawDigitalValueWhisperPowerGenset(Graphics2D g2d, TextDrawManager tdm, GensetData gd, int id, int widthImage, int heightImage, boolean bDraw4Dataserver, int device, boolean bSimpleMode)
	{
		// These are the same display bounds that drawDigitalBackgroundTypeGenset uses, so the text
		// lines up with the icons of that background.
		double x1 = getXDisplay(widthImage, heightImage);
		double y1 = getYDisplay(widthImage, heightImage);
		double w = getWDisplay(widthImage, heightImage);
		double h = getHDisplayNoBottomOffset(widthImage, heightImage);

		tdm.setColor(skinColors.colorDigitText);
		
		// For example, h=200 gives label 14, unit 18 and value 20, with 14 and 18 for the runtime
		// rows.
		int textHeightText = (int)(0.07 * h);
		int textHeightUnit = (int)(0.09 * h);
		int textHeightValue = (int)(0.1 * h);
		
		int textHeightText2 = (int)(0.07 * h);
		int textHeightValue2 = (int)(0.09 * h);
		int textHeightUnit2 = textHeightText2;
		
		if (!bDraw4Dataserver)		// Nothing is drawn for the data server
		{
			if (!bSimpleMode)
			{
				tdm.setAlignment(0);
				tdm.drawTextOnlyAscentOnSpot(g2d, "Voltage", textHeightText, (int)(x1 + 0.02 * w), (int)(y1 + 0.10 * h), 0);
				tdm.drawTextOnlyAscentOnSpot(g2d, "V", textHeightUnit, (int)(x1 + 0.40 * w), (int)(y1 + 0.10 * h), 0);
				tdm.drawTextOnlyAscentOnSpot(g2d, "Current", textHeightText, (int)(x1 + 0.02 * w), (int)(y1 + 0.28 * h), 0);
				tdm.drawTextOnlyAscentOnSpot(g2d, "A", textHeightUnit, (int)(x1 + 0.40 * w), (int)(y1 + 0.28 * h), 0);
				tdm.drawTextOnlyAscentOnSpot(g2d, "Power", textHeightText, (int)(x1 + 0.02 * w), (int)(y1 + 0.46 * h), 0);
				tdm.drawTextOnlyAscentOnSpot(g2d, "kVA", textHeightUnit, (int)(x1 + 0.40 * w), (int)(y1 + 0.46 * h), 0);
				tdm.drawTextOnlyAscentOnSpot(g2d, "Frequency", textHeightText, (int)(x1 + 0.02 * w), (int)(y1 + 0.64 * h), 0);
				tdm.drawTextOnlyAscentOnSpot(g2d, "Hz", textHeightUnit, (int)(x1 + 0.40 * w), (int)(y1 + 0.64 * h), 0);
			}	
						
			// Battery
			if (bSimpleMode)
			{
				// In simple mode setAlignment(0) is never called before this line, so these labels
				// keep whatever alignment tdm already holds.
				tdm.drawTextOnlyAscentOnSpot(g2d, "Start Battery", textHeightText, (int)(x1 + 0.26 * w), (int)(y1 + 0.64 * h), 0);
				tdm.drawTextOnlyAscentOnSpot(g2d, "V", textHeightUnit, (int)(x1 + 0.84 * w), (int)(y1 + 0.64 * h), 0);
			}
			else
			{
				tdm.drawTextOnlyAscentOnSpot(g2d, "Battery", textHeightText, (int)(x1 + 0.64 * w), (int)(y1 + 0.64 * h), 0);
				tdm.drawTextOnlyAscentOnSpot(g2d, "V", textHeightUnit, (int)(x1 + 0.94 * w), (int)(y1 + 0.64 * h), 0);
			}

			// Runtime information
			tdm.drawTextOnlyAscentOnSpot(g2d, "Run time", textHeightText2, (int)(x1 + 0.02 * w), (int)(y1 + 0.83 * h), 0);
			// The runtime rows sit at 0.83h and 0.96h. Their "hh:mm" units are set slightly
			// higher, at 0.826h and 0.955h.
			tdm.drawTextOnlyAscentOnSpot(g2d, "maintenance", textHeightText2, (int)(x1 + 0.26 * w), (int)(y1 + 0.83 * h), 0);
			tdm.drawTextOnlyAscentOnSpot(g2d, "historical", textHeightText2, (int)(x1 + 0.26 * w), (int)(y1 + 0.96 * h), 0);
			tdm.drawTextOnlyAscentOnSpot(g2d, "hh:mm", textHeightUnit2, (int)(x1 + 0.84 * w), (int)(y1 + 0.826 * h), 0);
			tdm.drawTextOnlyAscentOnSpot(g2d, "hh:mm", textHeightUnit2, (int)(x1 + 0.84 * w), (int)(y1 + 0.955 * h), 0);
			
			if (!bSimpleMode)
			{
				// Values are anchored at 0.39w, just before their units at 0.40w.
				tdm.setAlignment(2);
				tdm.setFormatter(1);
				tdm.drawTextOnlyAscentOnSpot(g2d, tdm.number2Text(gd.get_Uac()), textHeightValue, (int)(x1 + 0.39 * w), (int)(y1 + 0.10 * h), 0);
				tdm.drawTextOnlyAscentOnSpot(g2d, tdm.number2Text(gd.get_Iac()), textHeightValue, (int)(x1 + 0.39 * w), (int)(y1 + 0.28 * h), 0);
				tdm.drawTextOnlyAscentOnSpot(g2d, tdm.number2Text(gd.get_kVA()), textHeightValue, (int)(x1 + 0.39 * w), (int)(y1 + 0.46 * h), 0);
				// Frequency uses formatter 0, while the other readings use formatter 1.
				tdm.setFormatter(0);
				tdm.drawTextOnlyAscentOnSpot(g2d, tdm.number2Text(gd.get_Fac()), textHeightValue, (int)(x1 + 0.39 * w), (int)(y1 + 0.64 * h), 0);
			}
			
			// Battery voltage
			tdm.setAlignment(2);
			// Formatter 1 is set again because the non-simple path above leaves it at 0 after the
			// frequency.
			tdm.setFormatter(1);
			if (bSimpleMode)
			{
				tdm.drawTextOnlyAscentOnSpot(g2d, tdm.number2Text(gd.get_Udc()), textHeightValue, (int)(x1 + 0.81 * w), (int)(y1 + 0.64 * h), 0);
			}
			else
			{
				tdm.drawTextOnlyAscentOnSpot(g2d, tdm.number2Text(gd.get_Udc()), textHeightValue, (int)(x1 + 0.93 * w), (int)(y1 + 0.64 * h), 0);
			}

			tdm.setAlignment(2);
			// Runtimes are strings from gd and are drawn as given, anchored at 0.81w before the
			// "hh:mm" at 0.84w.
			tdm.drawTextOnlyAscentOnSpot(g2d, gd.get_RunTimeAfterMaintenance(), textHeightValue2, (int)(x1 + 0.81 * w), (int)(y1 + 0.83 * h), 0);
			tdm.drawTextOnlyAscentOnSpot(g2d, gd.get_RunTimeHistorical(), textHeightValue2, (int)(x1 + 0.81 * w), (int)(y1 + 0.96 * h), 0);
		}
	}
}

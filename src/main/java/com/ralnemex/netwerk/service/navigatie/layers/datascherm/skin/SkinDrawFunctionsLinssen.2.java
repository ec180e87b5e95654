package com.ralnemex.netwerk.service.navigatie.layers.datascherm.skin;
import com.ralnemex.netwerk.language.LanguageManager;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.TextDrawManager;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.EnergyLayout;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.KlokkenBuffer;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

public class SkinDrawFunctionsLinssen extends SkinDrawFunctionsAbstract {

	@Override
	public void drawWindKlokButton(Graphics2D g2d, TextDrawManager tdm, int windType, boolean pressed, int x, int y, int w, int h)
	{
		String buttonText = "";
		// Wind types other than 1 to 3 leave the text empty, and it is still drawn.
		switch(windType)
		{
			case 1:buttonText = "app";break;
			case 2:buttonText = "true";break;
			case 3:buttonText = "magn";break;
		}
		tdm.setAlignment(0);
		tdm.setColor(skinColors.colorUnitText);
		double height = getHeightOffset(h);
		double offset2 = offset + edge + 0.525*border;
		// The text box is anchored at the bottom-left corner, inset by offset2 on both axes, and
		// is half the button width wide.
		tdm.drawText(g2d,buttonText,(int)offset2+x ,(int)(h-offset2-height)+y,(int)(w*0.5), (int)height);
	}
	@Override
	public void drawCompassKlokButton(Graphics2D g2d, TextDrawManager tdm, int iCompassType, int x, int y, int w, int h)
	{
		String buttonText = "";
		// Compass types other than 0 and 1 leave the text empty.
		switch(iCompassType)
		{
			case 0:buttonText = "NU";break;
			case 1:buttonText = "HU";break;
		}
		tdm.setAlignment(0);
		tdm.setColor(skinColors.colorUnitText);
		double height = getHeightOffset(h);
		double offset2 = offset + edge + 0.525*border;
		tdm.drawText(g2d,buttonText,(int)offset2+x ,(int)(h-offset2-height)+y,(int)(w*0.5), (int)height);
	}

	@Override
	public BufferedImage drawDigitalBackgroundType1(int w, int h) {
		// Returns a blank, fully transparent image of the requested size.
		BufferedImage biImage = new BufferedImage(w,h, BufferedImage.TYPE_INT_ARGB);
		return biImage;
	}
	@Override
	public BufferedImage drawDigitalPolarBackgroundType1(int w, int h) {

		BufferedImage biImage = new BufferedImage(w,h, BufferedImage.TYPE_INT_ARGB);
		Graphics2D g2d = biImage.createGraphics();
		try {
			// The returned Graphics2D replaces the original, so all later drawing and the dispose
			// in the finally block use the hinted context.
			g2d = CommonDrawFunctions.setRenderingHints(g2d);

		} catch (Exception e) {
			e.printStackTrace();
		} catch (Throwable t) {
			// any other throwable is swallowed; the image is still returned
		} finally {
			g2d.dispose();
		}
		return biImage;
	}
	@Override
	public BufferedImage drawDigitalBackgroundType2(int w, int h) {
		// This skin uses the same blank background for type 2 as for type 1.
		return drawDigitalBackgroundType1(w, h);
	}
	@Override
	public BufferedImage drawDigitalBackground(int w, int h, double borderFactor, double randFactor,int offset_type) {
		// Returns a transparent image of the requested size with nothing drawn on it.
		BufferedImage biImage = new BufferedImage(w,h, BufferedImage.TYPE_INT_ARGB);
		return biImage;
	}
	@Override
	public BufferedImage drawDigitalBackgroundMultiControl(TextDrawManager tdm,int w, int h,int iDataServer,EnergyLayout el,boolean bSimpleMode,boolean bHideCurrentLimitAdjust1,boolean bHideCurrentLimitAdjust2) {
		// The label size scales with image height but never drops below 8. For example, h=600
		// gives 15 with a 12-pixel lift, and h=200 gives 8 with a 6-pixel lift.
		int txtSize = (int)Math.max(8, 0.025*h);
		int txtOffset = (int) (0.8*txtSize);
		BufferedImage biImage = new BufferedImage(w,h, BufferedImage.TYPE_INT_ARGB);
		Graphics2D g2d = biImage.createGraphics();
		try {
			g2d = CommonDrawFunctions.setRenderingHints(g2d);

				g2d.setStroke(STROKE_10_SQUARE);

			g2d.setColor(skinColors.colorKaderLine2);

			g2d.drawRect(el.xSystem, el.ySystem, el.wSystem, el.hSystem);
			if(!bHideCurrentLimitAdjust1)
			{
				g2d.drawRect(el.xCurLim, el.yCurLim, el.wCurLim, el.hCurLim);
			}
			if(!bHideCurrentLimitAdjust2)
			{
				g2d.drawRect(el.xCurLim2, el.yCurLim2, el.wCurLim2, el.hCurLim2);
			}

		}
		catch (Exception e) {
			e.printStackTrace();
		} catch (Throwable t) {
			// any other throwable is swallowed; the image is still returned
		} finally {
			// Disposing in finally releases the graphics context even when drawing fails partway;
			// the partly drawn image is still returned.
			g2d.dispose();
		}
		return biImage;
	}

@Override
public BufferedImage drawDigitalBackgroundMultiControl2(TextDrawManager tdm,int w, int h,String title,int iDataServer,EnergyLayout el,boolean bSimpleMode,boolean bHideSystemStateAdjust,boolean bHideCurrentLimitAdjust,boolean bHideCurrentLimitAdjust1,boolean bHideCurrentLimitAdjust2)
{
	int txtSize = (int)Math.max(8, 0.025*h);
	int txtOffset = (int) (0.8*txtSize);
	BufferedImage biImage = new BufferedImage(w,h, BufferedImage.TYPE_INT_ARGB);
	Graphics2D g2d = biImage.createGraphics();
	try {
		g2d = CommonDrawFunctions.setRenderingHints(g2d);
		BufferedImage combiImage = KlokkenBuffer.getInstance().getIcon("icon-omvormer-victron.png", (int)el.sizeCombi, skinColors.colorSliderBack);
		BufferedImage shuntImage = KlokkenBuffer.getInstance().getIcon("icon-battery1.png", (int)el.sizeShunt, skinColors.colorSliderBack);
		// The large combi and battery images are drawn before the frames, so the outlines paint
		// over them.
		g2d.drawImage(combiImage,null,(int)el.xCombiImage,(int)el.yCombiImage);
		g2d.drawImage(shuntImage,null,(int)el.xShuntImage,(int)el.yShuntImage);
		BufferedImage acOutIcon = KlokkenBuffer.getInstance().getIcon("icon-plug.png", (int)el.iconSize,skinColors.colorSliderFront1);
		// Centres the plug icon at a quarter of the AC-out box width and at half its height.
		g2d.drawImage(acOutIcon,null,(int)(el.xACOut+0.25*el.wACOut-el.iconSize/2),(int)(el.yACOut+0.5*el.hACOut-el.iconSize/2));


		g2d.setStroke(STROKE_10_SQUARE);
		g2d.setColor(skinColors.colorKaderLine2);

		// drawRect covers width+1 by height+1 pixels, so subtracting one keeps each outline inside
		// the w by h area from the layout.
		g2d.drawRect(el.xACIn, el.yACIn, el.wACIn - 1, el.hACIn - 1);
		g2d.drawRect(el.xACOut, el.yACOut, el.wACOut - 1, el.hACOut - 1);

		// Hiding the whole current-limit group overrides the two per-box flags, for both the
		// frames and their labels.
		if(!bHideCurrentLimitAdjust)
		{
			if(!bHideCurrentLimitAdjust1)
			{
				g2d.drawRect(el.xCurLim, el.yCurLim, el.wCurLim - 1, el.hCurLim - 1);
			}
			if(!bHideCurrentLimitAdjust2)
			{
				g2d.drawRect(el.xCurLim2, el.yCurLim2, el.wCurLim2 - 1, el.hCurLim2 - 1);
			}
		}

		if(!bHideSystemStateAdjust)
		{
			g2d.drawRect(el.xSystem, el.ySystem, el.wSystem - 1, el.hSystem - 1);
		}
		g2d.drawRect(el.xShunt, el.yShunt, el.wShunt - 1, el.hShunt - 1);

		tdm.setAlignment(0);

		tdm.setColor(skinColors.colorDigitText);
			String text = LanguageManager.getInstance().getLanguage().getLabelsNavigatie().getString("lblACIn");
			// Labels sit txtOffset pixels above the top edge of their box, so boxes need that much
			// room above them to keep labels on the image.
			tdm.drawTextOnSpot(g2d, text, txtSize, (int)el.xACIn, (int)el.yACIn-txtOffset, 0.0);
		text = LanguageManager.getInstance().getLanguage().getLabelsNavigatie().getString("lblACOut");
			tdm.drawTextOnSpot(g2d, text, txtSize, (int)el.xACOut, (int)el.yACOut-txtOffset, 0.0);
		if(!bHideCurrentLimitAdjust) {
			// Only titles that split into three or more parts on ':' supply the two current-limit
			// labels, taken from parts 1 and 2; part 0 is never shown. For example, "X:Gen:Shore"
			// labels the boxes "Gen" and "Shore". A null title throws here and is caught below,
			// leaving the image partly drawn.
			String[] sa = title.split(":");
			if(sa.length>=3) {
				if(!bHideCurrentLimitAdjust1) {
					text = sa[1];
					tdm.drawTextOnSpot(g2d, text, txtSize, (int) el.xCurLim, (int) el.yCurLim - txtOffset, 0.0);
				}
				if(!bHideCurrentLimitAdjust2) {
					text = sa[2];
					tdm.drawTextOnSpot(g2d, text, txtSize, (int) el.xCurLim2, (int) el.yCurLim2 - txtOffset, 0.0);
				}
			}
			else
			{
				if(!bHideCurrentLimitAdjust1) {
					text = "Generator Current Limit";
					tdm.drawTextOnSpot(g2d, text, txtSize, (int) el.xCurLim, (int) el.yCurLim - txtOffset, 0.0);
				}
				if(!bHideCurrentLimitAdjust2) {
					text = "Shore Current Limit";
					tdm.drawTextOnSpot(g2d, text, txtSize, (int) el.xCurLim2, (int) el.yCurLim2 - txtOffset, 0.0);
				}
			}
		}
		if(!bHideSystemStateAdjust) {
			// The charger-state label is drawn only for data server 1, independently of the
			// simple-mode choice below.
			if (iDataServer == 1) {
				text = "Charger State";
				tdm.drawTextOnSpot(g2d, text, txtSize, (int) el.xChargerState, (int) el.yChargerState - txtOffset, 0.0);
			}
			if(bSimpleMode) {
				text = LanguageManager.getInstance().getLanguage().getLabelsNavigatie().getString("lblSystemState");
				tdm.drawTextOnSpot(g2d, text, txtSize, (int) el.xSystemSimple, (int) el.ySystemSimple - txtOffset, 0.0);
			}
			else {
				text = LanguageManager.getInstance().getLanguage().getLabelsNavigatie().getString("lblSystemState");
				tdm.drawTextOnSpot(g2d, text, txtSize, (int) el.xSystem, (int) el.ySystem - txtOffset, 0.0);
			}
		}
		text = LanguageManager.getInstance().getLanguage().getLabelsNavigatie().getString("lblBattery");
		tdm.drawTextOnSpot(g2d, text, txtSize, (int)el.xShunt, (int)el.yShunt-txtOffset, 0.0);



		BufferedImage shuntIcon = KlokkenBuffer.getInstance().getIcon("icon-battery2.png", (int)el.iconSize,skinColors.colorSliderFront1);
		// Centres the battery icon at 15% of the shunt box width and at half its height.
		g2d.drawImage(shuntIcon,null,(int)(el.xShunt+0.15*el.wShunt-el.iconSize/2),(int)(el.yShunt+0.5*el.hShunt-el.iconSize/2));

		BufferedImage chargeIcon = KlokkenBuffer.getInstance().getIcon("icon-batterypercentage1.png", (int)el.chargeIconSize,skinColors.colorTitleText1);
		BufferedImage timeRemainingIcon =KlokkenBuffer.getInstance().getIcon("icon-timeremaining1.png", (int)el.timeIconSize,skinColors.colorTitleText1);
		// The charge and time icons share a column at 65% of the width and sit at 35% and 65% of
		// the height, one above the other.
		g2d.drawImage(chargeIcon,null,(int)(el.xShunt+0.65*el.wShunt-el.chargeIconSize/2),(int)(el.yShunt+0.35*el.hShunt-el.chargeIconSize/2));
		g2d.drawImage(timeRemainingIcon,null,(int)(el.xShunt+0.65*el.wShunt-el.timeIconSize/2),(int)(el.yShunt+0.65*el.hShunt-el.timeIconSize/2));


	}
	catch (Exception e) {
		e.printStackTrace();
	} catch (Throwable t) {
		// any other throwable is swallowed; the image is still returned
	} finally {
		g2d.dispose();
	}
	return biImage;
}

@Override
public BufferedImage drawDigitalBackgroundMastervoltMultiControl(int w, int h,EnergyLayout el,boolean bSimpleMode){
	BufferedImage biImage = new BufferedImage(w,h, BufferedImage.TYPE_INT_ARGB);
	Graphics2D g2d = biImage.createGraphics();
	try {
		g2d = CommonDrawFunctions.setRenderingHints(g2d);

		g2d.setStroke(STROKE_10_SQUARE);

		g2d.setColor(skinColors.colorKaderLine2);

		g2d.drawRect(el.xSystem, el.ySystem, el.wSystem, el.hSystem);
		// The current-limit frame here is drawn unconditionally, since this variant has no hide
		// flags.
		g2d.drawRect(el.xCurLim, el.yCurLim, el.wCurLim, el.hCurLim);
	}
	catch (Exception e) {
		e.printStackTrace();
	} catch (Throwable t) {
		// any other throwable is swallowed; the image is still returned
	} finally {
		g2d.dispose();
	}
	return biImage;
}

@Override
public BufferedImage drawDigitalBackgroundMastervoltMultiControl2(TextDrawManager tdm,int w, int h,int iDataServer,EnergyLayout el,boolean bSimpleMode)
{
	int txtSize = (int)Math.max(8, 0.025*h);
	int txtOffset = (int) (0.8*txtSize);
	BufferedImage biImage = new BufferedImage(w,h, BufferedImage.TYPE_INT_ARGB);
	Graphics2D g2d = biImage.createGraphics();
	try {
		g2d = CommonDrawFunctions.setRenderingHints(g2d);
		BufferedImage combiImage = KlokkenBuffer.getInstance().getIcon("icon-omvormer-mastervolt.png", (int)el.sizeCombi, skinColors.colorSliderBack);
		BufferedImage shuntImage = KlokkenBuffer.getInstance().getIcon("icon-battery1.png", (int)el.sizeShunt, skinColors.colorSliderBack);
		g2d.drawImage(combiImage,null,(int)el.xCombiImage,(int)el.yCombiImage);
		g2d.drawImage(shuntImage,null,(int)el.xShuntImage,(int)el.yShuntImage);
		BufferedImage acOutIcon = KlokkenBuffer.getInstance().getIcon("icon-plug.png", (int)el.iconSize,skinColors.colorSliderFront1);
		g2d.drawImage(acOutIcon,null,(int)(el.xACOut+0.25*el.wACOut-el.iconSize/2),(int)(el.yACOut+0.5*el.hACOut-el.iconSize/2));


		g2d.setStroke(STROKE_10_SQUARE);
		g2d.setColor(skinColors.colorKaderLine2);

		g2d.drawRect(el.xACIn, el.yACIn, el.wACIn - 1, el.hACIn - 1);
		g2d.drawRect(el.xACOut, el.yACOut, el.wACOut - 1, el.hACOut - 1);

			// Unlike the Victron variant, the current-limit frame and its "Current Limit" label
			// are always drawn.
			g2d.drawRect(el.xCurLim, el.yCurLim, el.wCurLim - 1, el.hCurLim - 1);

		// Simple mode selects a different system-state rectangle for the frame as well as for the
		// label.
		if(bSimpleMode)
		{
			g2d.drawRect(el.xSystemSimple, el.ySystemSimple, el.wSystemSimple - 1, el.hSystemSimple - 1);
		}
		else
		{
			g2d.drawRect(el.xSystem, el.ySystem, el.wSystem - 1, el.hSystem - 1);
		}
		g2d.drawRect(el.xShunt, el.yShunt, el.wShunt - 1, el.hShunt - 1);

		tdm.setAlignment(0);

		tdm.setColor(skinColors.colorDigitText);
		String text = LanguageManager.getInstance().getLanguage().getLabelsNavigatie().getString("lblACIn");
		tdm.drawTextOnSpot(g2d, text, txtSize, (int)el.xACIn, (int)el.yACIn-txtOffset, 0.0);
		text = LanguageManager.getInstance().getLanguage().getLabelsNavigatie().getString("lblACOut");
		tdm.drawTextOnSpot(g2d, text, txtSize, (int)el.xACOut, (int)el.yACOut-txtOffset, 0.0);

		text = "Current Limit";
		tdm.drawTextOnSpot(g2d, text, txtSize, (int)el.xCurLim, (int)el.yCurLim-txtOffset, 0.0);
		if (iDataServer == 1) {
			text = "Charger State";
			tdm.drawTextOnSpot(g2d, text, txtSize, (int)el.xChargerState, (int)el.yChargerState - txtOffset, 0.0);
		}
			if(bSimpleMode) {
				text = LanguageManager.getInstance().getLanguage().getLabelsNavigatie().getString("lblSystemState");
				tdm.drawTextOnSpot(g2d, text, txtSize, (int) el.xSystemSimple, (int) el.ySystemSimple - txtOffset, 0.0);
			}
			else {
				text = LanguageManager.getInstance().getLanguage().getLabelsNavigatie().getString("lblSystemState");
				tdm.drawTextOnSpot(g2d, text, txtSize, (int) el.xSystem, (int) el.ySystem - txtOffset, 0.0);
			}

		text = LanguageManager.getInstance().getLanguage().getLabelsNavigatie().getString("lblBattery");
		tdm.drawTextOnSpot(g2d, text, txtSize, (int)el.xShunt, (int)el.yShunt-txtOffset, 0.0);



		BufferedImage shuntIcon = KlokkenBuffer.getInstance().getIcon("icon-battery2.png", (int)el.iconSize,skinColors.colorSliderFront1);
		g2d.drawImage(shuntIcon,null,(int)(el.xShunt+0.15*el.wShunt-el.iconSize/2),(int)(el.yShunt+0.5*el.hShunt-el.iconSize/2));

		BufferedImage chargeIcon = KlokkenBuffer.getInstance().getIcon("icon-batterypercentage1.png", (int)el.chargeIconSize,skinColors.colorTitleText1);
		BufferedImage timeRemainingIcon =KlokkenBuffer.getInstance().getIcon("icon-timeremaining1.png", (int)el.timeIconSize,skinColors.colorTitleText1);
		g2d.drawImage(chargeIcon,null,(int)(el.xShunt+0.65*el.wShunt-el.chargeIconSize/2),(int)(el.yShunt+0.35*el.hShunt-el.chargeIconSize/2));
		g2d.drawImage(timeRemainingIcon,null,(int)(el.xShunt+0.65*el.wShunt-el.timeIconSize/2),(int)(el.yShunt+0.65*el.hShunt-el.timeIconSize/2));


	}
	catch (Exception e) {
		e.printStackTrace();
	} catch (Throwable t) {
		// any other throwable is swallowed; the image is still returned
	} finally {
		g2d.dispose();
	}
	return biImage;
}


}

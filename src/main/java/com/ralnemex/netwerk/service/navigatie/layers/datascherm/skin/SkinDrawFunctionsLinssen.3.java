package com.ralnemex.netwerk.service.navigatie.layers.datascherm.skin;
import com.ralnemex.netwerk.language.LanguageManager;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.TextDrawManager;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.EnergyLayout;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.KlokkenBuffer;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

/**
 * Skin-specific background drawing. Each method returns a new image of the requested size, holding
 * only frames, labels and icons.
 */
public class SkinDrawFunctionsLinssen extends SkinDrawFunctionsAbstract {

	/**
	 * Builds the background for the MassCombi screen: outlines for the AC in, AC out, current
	 * limit, system and battery boxes, plus their labels and fixed icons. Everything is positioned
	 * from the EnergyLayout.
	 */
	@Override
	public BufferedImage drawDigitalBackgroundMastervoltMassCombi(TextDrawManager tdm, int w, int h, int iDataServer, EnergyLayout el, boolean bSimpleMode){
		// Label size scales with image height but never drops below 8. h=600 gives 15 with an
		// offset of 12; h=240 gives 8 with an offset of 6.
		final int txtSize= (int) Math.max(8,(0.025*h));
		final int txtOffset=(int) (txtSize*0.8d);
		// A new ARGB image starts fully transparent, so only the outlines, labels and icons drawn
		// here are opaque.
		BufferedImage biImage = new BufferedImage(w,h,BufferedImage.TYPE_INT_ARGB);
		Graphics2D g2d = biImage.createGraphics();
		// The finally block returns the image, so nothing thrown here reaches the caller.
		// Exceptions are printed, errors are dropped, and the caller always gets an image,
		// possibly only partly drawn. The graphics context is always disposed before returning.
		try{
			// The context returned by setRenderingHints is the one drawn on and disposed from here
			// on.
			g2d=CommonDrawFunctions.setRenderingHints(g2d);
			BufferedImage combiImage=KlokkenBuffer.getInstance().getIcon("icon-omvormer-mastervolt.png",(int) el.sizeCombi,skinColors.colorSliderBack);
			BufferedImage shuntImage=KlokkenBuffer.getInstance().getIcon("icon-battery1.png",(int)el.sizeShunt,skinColors.colorSliderBack);

			// The background images go first so the outlines and labels drawn afterwards sit on
			// top of them.
			g2d.drawImage(combiImage,null,(int)el.xCombiImage,(int)el.yCombiImage);
			g2d.drawImage(shuntImage,null,(int)el.xShuntImage,(int)el.yShuntImage);

			BufferedImage acOutIcon=KlokkenBuffer.getInstance().getIcon("icon-plug.png",(int)el.iconSize,skinColors.colorSliderFront1);
			// Centres the plug icon a quarter of the way across and halfway down the AC-out box.
			// With xACOut=100, wACOut=200 and iconSize=40, x is 100+50-20=130.
			g2d.drawImage(acOutIcon,null,(int)(el.xACOut + 0.25*el.wACOut-el.iconSize/2.0),(int)(el.yACOut + 0.5*el.hACOut-el.iconSize/2.0));

			g2d.setStroke(STROKE_10_SQUARE);
			g2d.setColor(skinColors.colorKaderLine2);
			// Width and height are reduced by one because drawRect covers width+1 by height+1
			// pixels. This keeps each outline inside its layout box.
			g2d.drawRect(el.xACIn,el.yACIn,el.wACIn-1,el.hACIn-1);
			g2d.drawRect(el.xACOut,el.yACOut,el.wACOut-1,el.hACOut-1);
			g2d.drawRect(el.xCurLim,el.yCurLim,el.wCurLim-1,el.hCurLim-1);
			// Simple mode uses the alternate system box. The system label below uses the same
			// geometry, so both must change together.
			if(bSimpleMode)	g2d.drawRect(el.xSystemSimple,el.ySystemSimple,el.wSystemSimple-1,el.hSystemSimple-1);
			else			g2d.drawRect(el.xSystem,el.ySystem,el.wSystem-1,el.hSystem-1);
			g2d.drawRect(el.xShunt,el.yShunt,el.wShunt-1,el.hShunt-1);

			tdm.setAlignment(0);
			tdm.setColor(skinColors.colorDigitText);
			tdm.drawTextOnSpot(g2d, LanguageManager.getInstance().getLanguage().getLabelsNavigatie().getString("lblACIn"),txtSize,el.xACIn,el.yACIn-txtOffset,0d);
			tdm.drawTextOnSpot(g2d, LanguageManager.getInstance().getLanguage().getLabelsNavigatie().getString("lblACOut"),txtSize,el.xACOut,el.yACOut-txtOffset,0d);
			tdm.drawTextOnSpot(g2d, "Current Limit",txtSize,el.xCurLim,el.yCurLim-txtOffset,0d);
			// The charger state label is only drawn when iDataServer is 1, and no outline is drawn
			// for it here.
			if(iDataServer==1) tdm.drawTextOnSpot(g2d, "Charger State",txtSize,el.xChargerState,el.yChargerState-txtOffset,0d);

			if(bSimpleMode) tdm.drawTextOnSpot(g2d, LanguageManager.getInstance().getLanguage().getLabelsNavigatie().getString("lblSystemState"),txtSize,el.xSystemSimple,el.ySystemSimple-txtOffset,0d);
			else			tdm.drawTextOnSpot(g2d, LanguageManager.getInstance().getLanguage().getLabelsNavigatie().getString("lblSystemState"),txtSize,el.xSystem,el.ySystem-txtOffset,0d);

			tdm.drawTextOnSpot(g2d, LanguageManager.getInstance().getLanguage().getLabelsNavigatie().getString("lblBattery"),txtSize,el.xShunt,el.yShunt-txtOffset,0d);
			BufferedImage shuntIcon=KlokkenBuffer.getInstance().getIcon("icon-battery2.png",(int)el.iconSize,skinColors.colorSliderFront1);
			// The battery icon is centred at 15% of the shunt box width.
			g2d.drawImage(shuntIcon,null,(int)(el.xShunt + 0.15*el.wShunt-el.iconSize/2.0),(int)(el.yShunt + 0.5*el.hShunt-el.iconSize/2.0));
			BufferedImage chargeIcon=KlokkenBuffer.getInstance().getIcon("icon-batterypercentage1.png",(int)el.chargeIconSize,skinColors.colorTitleText1);
			BufferedImage timeRemainingIcon=KlokkenBuffer.getInstance().getIcon("icon-timeremaining1.png",(int) el.timeIconSize,skinColors.colorTitleText1);

			// The charge and time-remaining icons share a column at 65% of the box width, stacked
			// at 35% and 65% of its height.
			g2d.drawImage(chargeIcon,null,(int)(el.xShunt + 0.65*el.wShunt-el.chargeIconSize/2.0),(int)(el.yShunt + 0.35*el.hShunt-el.chargeIconSize/2.0));
			g2d.drawImage(timeRemainingIcon,null,(int)(el.xShunt + 0.65*el.wShunt-el.timeIconSize/2.0),(int)(el.yShunt + 0.65*el.hShunt-el.timeIconSize/2.0));
		}catch(Exception e){e.printStackTrace();}
		finally{g2d.dispose();return biImage;}
	}

	/**
	 * Draws the same background as drawDigitalBackgroundMastervoltMassCombi, step for step.
	 */
	@Override
	public BufferedImage drawDigitalBackgroundMastervoltMassCombiPro(TextDrawManager tdm, int w, int h, int iDataServer, EnergyLayout el, boolean bSimpleMode){
		final int txtSize= (int) Math.max(8,(0.025*h));
		final int txtOffset=(int) (txtSize*0.8d);
		BufferedImage biImage = new BufferedImage(w,h,BufferedImage.TYPE_INT_ARGB);
		Graphics2D g2d = biImage.createGraphics();
		try{
			g2d=CommonDrawFunctions.setRenderingHints(g2d);
			BufferedImage combiImage=KlokkenBuffer.getInstance().getIcon("icon-omvormer-mastervolt.png",(int) el.sizeCombi,skinColors.colorSliderBack);
			BufferedImage shuntImage=KlokkenBuffer.getInstance().getIcon("icon-battery1.png",(int)el.sizeShunt,skinColors.colorSliderBack);

			g2d.drawImage(combiImage,null,(int)el.xCombiImage,(int)el.yCombiImage);
			g2d.drawImage(shuntImage,null,(int)el.xShuntImage,(int)el.yShuntImage);

			BufferedImage acOutIcon=KlokkenBuffer.getInstance().getIcon("icon-plug.png",(int)el.iconSize,skinColors.colorSliderFront1);
			g2d.drawImage(acOutIcon,null,(int)(el.xACOut + 0.25*el.wACOut-el.iconSize/2.0),(int)(el.yACOut + 0.5*el.hACOut-el.iconSize/2.0));

			g2d.setStroke(STROKE_10_SQUARE);
			g2d.setColor(skinColors.colorKaderLine2);
			g2d.drawRect(el.xACIn,el.yACIn,el.wACIn-1,el.hACIn-1);
			g2d.drawRect(el.xACOut,el.yACOut,el.wACOut-1,el.hACOut-1);
			g2d.drawRect(el.xCurLim,el.yCurLim,el.wCurLim-1,el.hCurLim-1);
			if(bSimpleMode)	g2d.drawRect(el.xSystemSimple,el.ySystemSimple,el.wSystemSimple-1,el.hSystemSimple-1);
			else			g2d.drawRect(el.xSystem,el.ySystem,el.wSystem-1,el.hSystem-1);
			g2d.drawRect(el.xShunt,el.yShunt,el.wShunt-1,el.hShunt-1);

			tdm.setAlignment(0);
			tdm.setColor(skinColors.colorDigitText);
			tdm.drawTextOnSpot(g2d, LanguageManager.getInstance().getLanguage().getLabelsNavigatie().getString("lblACIn"),txtSize,el.xACIn,el.yACIn-txtOffset,0d);
			tdm.drawTextOnSpot(g2d, LanguageManager.getInstance().getLanguage().getLabelsNavigatie().getString("lblACOut"),txtSize,el.xACOut,el.yACOut-txtOffset,0d);
			tdm.drawTextOnSpot(g2d, "Current Limit",txtSize,el.xCurLim,el.yCurLim-txtOffset,0d);
			if(iDataServer==1) tdm.drawTextOnSpot(g2d, "Charger State",txtSize,el.xChargerState,el.yChargerState-txtOffset,0d);

			if(bSimpleMode) tdm.drawTextOnSpot(g2d, LanguageManager.getInstance().getLanguage().getLabelsNavigatie().getString("lblSystemState"),txtSize,el.xSystemSimple,el.ySystemSimple-txtOffset,0d);
			else			tdm.drawTextOnSpot(g2d, LanguageManager.getInstance().getLanguage().getLabelsNavigatie().getString("lblSystemState"),txtSize,el.xSystem,el.ySystem-txtOffset,0d);

			tdm.drawTextOnSpot(g2d,LanguageManager.getInstance().getLanguage().getLabelsNavigatie().getString("lblBattery"),txtSize,el.xShunt,el.yShunt-txtOffset,0d);
			BufferedImage shuntIcon=KlokkenBuffer.getInstance().getIcon("icon-battery2.png",(int)el.iconSize,skinColors.colorSliderFront1);
			g2d.drawImage(shuntIcon,null,(int)(el.xShunt + 0.15*el.wShunt-el.iconSize/2.0),(int)(el.yShunt + 0.5*el.hShunt-el.iconSize/2.0));
			BufferedImage chargeIcon=KlokkenBuffer.getInstance().getIcon("icon-batterypercentage1.png",(int)el.chargeIconSize,skinColors.colorTitleText1);
			BufferedImage timeRemainingIcon=KlokkenBuffer.getInstance().getIcon("icon-timeremaining1.png",(int) el.timeIconSize,skinColors.colorTitleText1);

			g2d.drawImage(chargeIcon,null,(int)(el.xShunt + 0.65*el.wShunt-el.chargeIconSize/2.0),(int)(el.yShunt + 0.35*el.hShunt-el.chargeIconSize/2.0));
			g2d.drawImage(timeRemainingIcon,null,(int)(el.xShunt + 0.65*el.wShunt-el.timeIconSize/2.0),(int)(el.yShunt + 0.65*el.hShunt-el.timeIconSize/2.0));
		}catch(Exception e){e.printStackTrace();}
		finally{g2d.dispose();return biImage;}
	}

	/**
	 * The Ultra layout frames the display area using getHDisplayNoBottomOffset. It computes its
	 * own AC-in, current limit and solar boxes from fractions of w and h instead of taking them
	 * from the EnergyLayout.
	 */
	@Override
	public BufferedImage drawDigitalBackgroundMastervoltMassCombiUltra(TextDrawManager tdm, int w, int h, int iDataServer, EnergyLayout el, boolean bSimpleMode){
		double xDisplay = getXDisplay(w,h);
		double yDisplay =  getYDisplay(w,h);
		double wDisplay =  getWDisplay(w,h);
		double hDisplay =  getHDisplayNoBottomOffset(w,h);
		final int txtSize= (int) Math.max(8,(0.025*h));
		final int txtOffset=(int) (txtSize*0.8d);
		BufferedImage biImage = new BufferedImage(w,h,BufferedImage.TYPE_INT_ARGB);
		Graphics2D g2d = biImage.createGraphics();

		// These frames are drawn outside the try block and before the rendering hints below are
		// applied.
		g2d.setStroke(STROKE_10_SQUARE);
		g2d.setColor(new Color(0,131,138));
		g2d.drawRect((int)xDisplay,(int)yDisplay,(int)wDisplay,(int)hDisplay);

		// Input box top-left
		int wInput = (int)(0.28*w);
		int hInput = (int)(0.18*h);
		int xInput = (int)(xDisplay);
		// Centres the box vertically at 21% of the image height; hInput/2 is integer division.
		// With h=600, hInput=108 and yInput=126-54=72.
		int yInput = (int)(0.21*h - hInput/2);
		g2d.drawRect(xInput,yInput,wInput-1,hInput-1);

		// Current limit box, middle-left
		int wLimit = (int)(0.28*w);
		int hLimit = (int)(0.14*h);
		int xLimit = (int)(xDisplay);
		int yLimit = (int)(0.41*h - hLimit/2);
		g2d.drawRect(xLimit,yLimit,wLimit-1,hLimit-1);

		// Solar box, bottom-left
		int wSolar = (int)(0.28*w);
		int hSolar = (int)(0.18*h);
		int xSolar = (int)(xDisplay);
		int ySolar = (int)(0.61*h - hSolar/2);
		g2d.drawRect(xSolar,ySolar,wSolar-1,hSolar-1);

		// Icons
		int iconSize = (int)(0.14*h);

		// As in the other methods, the return in finally means a failure here still yields the
		// partly drawn image, including the frames drawn above.
		try{
			g2d=CommonDrawFunctions.setRenderingHints(g2d);
			BufferedImage combiImage=KlokkenBuffer.getInstance().getIcon("icon-omvormer-mastervolt.png",(int) el.sizeCombi,skinColors.colorSliderBack);
			BufferedImage shuntImage=KlokkenBuffer.getInstance().getIcon("icon-battery1.png",(int)el.sizeShunt,skinColors.colorSliderBack);

			g2d.drawImage(combiImage,null,(int)el.xCombiImage,(int)el.yCombiImage);
			g2d.drawImage(shuntImage,null,(int)el.xShuntImage,(int)el.yShuntImage);

			BufferedImage acOutIcon=KlokkenBuffer.getInstance().getIcon("icon-plug.png",(int)el.iconSize,skinColors.colorSliderFront1);
			g2d.drawImage(acOutIcon,null,(int)(el.xACOut + 0.25*el.wACOut-el.iconSize/2.0),(int)(el.yACOut + 0.5*el.hACOut-el.iconSize/2.0));

			g2d.setStroke(STROKE_10_SQUARE);
			g2d.setColor(skinColors.colorKaderLine2);
			g2d.drawRect(el.xACOut,el.yACOut,el.wACOut-1,el.hACOut-1);
			if(bSimpleMode)	g2d.drawRect(el.xSystemSimple,el.ySystemSimple,el.wSystemSimple-1,el.hSystemSimple-1);
			else			g2d.drawRect(el.xSystem,el.ySystem,el.wSystem-1,el.hSystem-1);
			g2d.drawRect(el.xShunt,el.yShunt,el.wShunt-1,el.hShunt-1);

			tdm.setAlignment(0);
			tdm.setColor(skinColors.colorDigitText);
			tdm.drawTextOnSpot(g2d, LanguageManager.getInstance().getLanguage().getLabelsNavigatie().getString("lblACIn"),txtSize,xInput,yInput-txtOffset,0d);
			tdm.drawTextOnSpot(g2d, LanguageManager.getInstance().getLanguage().getLabelsNavigatie().getString("lblACOut"),txtSize,el.xACOut,el.yACOut-txtOffset,0d);
			tdm.drawTextOnSpot(g2d, "Current Limit",txtSize,xLimit,yLimit-txtOffset,0d);
			tdm.drawTextOnSpot(g2d, "Solar",txtSize,xSolar,ySolar-txtOffset,0d);

			if(iDataServer==1) tdm.drawTextOnSpot(g2d, "Charger State",txtSize,el.xChargerState,el.yChargerState-txtOffset,0d);

			if(bSimpleMode) tdm.drawTextOnSpot(g2d, LanguageManager.getInstance().getLanguage().getLabelsNavigatie().getString("lblSystemState"),txtSize,el.xSystemSimple,el.ySystemSimple-txtOffset,0d);
			else			tdm.drawTextOnSpot(g2d, LanguageManager.getInstance().getLanguage().getLabelsNavigatie().getString("lblSystemState"),txtSize,el.xSystem,el.ySystem-txtOffset,0d);

			tdm.drawTextOnSpot(g2d,LanguageManager.getInstance().getLanguage().getLabelsNavigatie().getString("lblBattery"),txtSize,el.xShunt,el.yShunt-txtOffset,0d);
			BufferedImage shuntIcon=KlokkenBuffer.getInstance().getIcon("icon-battery2.png",(int)el.iconSize,skinColors.colorSliderFront1);
			g2d.drawImage(shuntIcon,null,(int)(el.xShunt + 0.15*el.wShunt-el.iconSize/2.0),(int)(el.yShunt + 0.5*el.hShunt-el.iconSize/2.0));
			BufferedImage chargeIcon=KlokkenBuffer.getInstance().getIcon("icon-batterypercentage1.png",(int)el.chargeIconSize,skinColors.colorTitleText1);
			BufferedImage timeRemainingIcon=KlokkenBuffer.getInstance().getIcon("icon-timeremaining1.png",(int) el.timeIconSize,skinColors.colorTitleText1);

			g2d.drawImage(chargeIcon,null,(int)(el.xShunt + 0.65*el.wShunt-el.chargeIconSize/2.0),(int)(el.yShunt + 0.35*el.hShunt-el.chargeIconSize/2.0));
			g2d.drawImage(timeRemainingIcon,null,(int)(el.xShunt + 0.65*el.wShunt-el.timeIconSize/2.0),(int)(el.yShunt + 0.65*el.hShunt-el.timeIconSize/2.0));
		}catch(Exception e){e.printStackTrace();}
		finally{g2d.dispose();return biImage;}
	}

	/**
	 * Draws five outline boxes for the shunt screen: two rows of two boxes at 45% width, and one
	 * box at 99% width along the bottom. These rectangles are not reduced by one pixel, so each
	 * outline spans one pixel more than its computed size.
	 */
	@Override
	public BufferedImage drawDigitalBackgroundMastervoltShunt(int _w, int _h){
		BufferedImage biImage = new BufferedImage(_w,_h,BufferedImage.TYPE_INT_ARGB);
		Graphics2D g2d = biImage.createGraphics();
		try{
			g2d=CommonDrawFunctions.setRenderingHints(g2d);
			double xDisplay = getXDisplay(_w,_h);
			double yDisplay =  getYDisplay(_w,_h);
			double wDisplay =  getWDisplay(_w,_h);
			double hDisplay =  getHDisplay(_w,_h);
			double arcw = edge / 4.0 * 0.025 * wDisplay;

			double sideoffsetfactorX=0.008d;
			double sideoffsetfactorY=0.01d;

			double digitBackW2=0.99d*wDisplay;
			double digitBackW=0.45d*wDisplay;
			double digitBackH=0.30d*hDisplay;
			// Margins are 0.8% of the width and 1% of the height. With xDisplay=0 and
			// wDisplay=1000, the left boxes start at 8 and the right boxes at 1000-450-8=542,
			// ending 8 pixels from the right edge.
			double digitBack1X=xDisplay+sideoffsetfactorX*wDisplay;
			double digitBack1Y=yDisplay+sideoffsetfactorY*hDisplay;
			double digitBack2X=xDisplay+(wDisplay-digitBackW-sideoffsetfactorX*wDisplay);
			double digitBack2Y=yDisplay+sideoffsetfactorY*hDisplay;
			double digitBack3X=xDisplay+sideoffsetfactorX*wDisplay;
			// The middle row is centred vertically. With yDisplay=0, hDisplay=600 and a box height
			// of 180, y is 300-90=210.
			double digitBack3Y=yDisplay+(hDisplay/2d-digitBackH/2d);
			double digitBack4X=xDisplay+(wDisplay-digitBackW-sideoffsetfactorX*wDisplay);
			double digitBack4Y=yDisplay+(hDisplay/2d-digitBackH/2d);
			double digitBack5X=xDisplay+sideoffsetfactorX*wDisplay;
			double digitBack5Y=yDisplay+(hDisplay-digitBackH-sideoffsetfactorY*hDisplay);

			g2d.setStroke(STROKE_10_SQUARE);
			g2d.setColor(skinColors.colorKaderLine2);
			g2d.drawRect((int)digitBack1X,(int)digitBack1Y,(int)digitBackW,(int)digitBackH);
			g2d.drawRect((int)digitBack2X,(int)digitBack2Y,(int)digitBackW,(int)digitBackH);
			g2d.drawRect((int)digitBack3X,(int)digitBack3Y,(int)digitBackW,(int)digitBackH);
			g2d.drawRect((int)digitBack4X,(int)digitBack4Y,(int)digitBackW,(int)digitBackH);
			g2d.drawRect((int)digitBack5X,(int)digitBack5Y,(int)digitBackW2,(int)digitBackH);
		}catch(Exception e){e.printStackTrace();}
		finally{g2d.dispose();return biImage;}
	}
}

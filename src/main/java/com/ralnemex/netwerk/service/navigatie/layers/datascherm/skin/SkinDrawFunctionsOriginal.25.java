package com.ralnemex.netwerk.service.navigatie.layers.datascherm.skin;

import com.ralnemex.netwerk.general.ImageFactory;
import com.ralnemex.netwerk.language.LanguageManager;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.TextDrawManager;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.functieklok.KlokDataTypeFunctionKlok;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.KlokDataType;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.KlokkenBuffer;
import java.awt.BasicStroke;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;

public class SkinDrawFunctionsOriginal extends SkinDrawFunctionsAbstract {

	

	@Override
	public BufferedImage drawBackgroundWebastoControl(int _w, int _h, boolean bUseFanSpeed, int system, boolean bDrawOnOffButton, TextDrawManager tdm, boolean bShowLogo, String title) {
		
		// True only for system codes 0, 1, 2 and 6. This flag decides where the logo and title are
		// placed.
		boolean notHeater = system==0 || system==1 || system==2 || system==6;
			
		double xDisplay = getXDisplay(_w, _h);
		double yDisplay = getYDisplayNoOffsets(_w, _h);
		double wDisplay = getWDisplay(_w, _h);
		double hDisplay = getHDisplayNoOffsets(_w, _h);
		
		int lineThickness = 1;
		// The sign stroke scales with height, so hDisplay=200 gives 4 px. The separator lines stay
		// at 1 px.
		float signThickness = (float)(0.02 * hDisplay);

		BufferedImage biImage = new BufferedImage(_w, _h, BufferedImage.TYPE_INT_ARGB);
		Graphics2D g2d = biImage.createGraphics();
		// Any exception is only printed. The partly drawn image is still returned, and the finally
		// block always disposes of the graphics context.
		try{
			g2d = CommonDrawFunctions.setRenderingHints(g2d);
			
		// Background
		g2d.setColor(cdf.smartScaleColor(skinColors.colorInstrumentBackground1, 0.45));
		g2d.setStroke(new BasicStroke(lineThickness, BasicStroke.CAP_BUTT, BasicStroke.JOIN_BEVEL ));
		// The rows sit at fixed fractions of the display height, pulled up one pixel. For
		// hDisplay=200, line1Y = 86 - 1 = 85.
		int line1Y 		= (int)(0.43 * hDisplay)-1;
		int line2Y 		= (int)(0.57 * hDisplay)-1;
		int line3Y 		= (int)(0.74 * hDisplay)-1;
		
		// With an on/off button, the top two lines are split into 2 to 40% and 60 to 98% of the
		// width, leaving the middle fifth open. The third line is the same in both branches.
		if(bDrawOnOffButton){
			int line1X		= (int)(0.02 * wDisplay);
			int line2X		= (int)(0.02 * wDisplay);
			int line3X		= (int)(0.08 * wDisplay);
			
			int line4X		= (int)(0.60 * wDisplay);
			int line5X		= (int)(0.60 * wDisplay);
			
			
			int line1X2	= (int)(0.40 * wDisplay)-1;
			int line2X2	= (int)(0.40 * wDisplay)-1;
			int line3X2	= (int)(0.92 * wDisplay);
			
			int line4X2	= (int)(0.98 * wDisplay);
			int line5X2	= (int)(0.98 * wDisplay);
		
			g2d.drawLine((int)xDisplay + line1X, (int)yDisplay + line1Y, (int)xDisplay + line1X2, (int)yDisplay + line1Y);
			g2d.drawLine((int)xDisplay + line2X, (int)yDisplay + line2Y, (int)xDisplay + line2X2, (int)yDisplay + line2Y);
	
			g2d.drawLine((int)xDisplay + line4X, (int)yDisplay + line1Y, (int)xDisplay + line4X2, (int)yDisplay + line1Y);
			g2d.drawLine((int)xDisplay + line5X, (int)yDisplay + line2Y, (int)xDisplay + line5X2, (int)yDisplay + line2Y);
			
			g2d.drawLine((int)xDisplay + line3X, (int)yDisplay + line3Y, (int)xDisplay + line3X2, (int)yDisplay + line3Y);

		}else{
			int line1X		= (int)(0.02 * wDisplay);
			int line2X		= (int)(0.02 * wDisplay);
			int line3X		= (int)(0.08 * wDisplay);
			
			int line1X2	= (int)(0.98 * wDisplay);
			int line2X2	= (int)(0.98 * wDisplay);
			int line3X2	= (int)(0.92 * wDisplay);
		
			g2d.drawLine((int)xDisplay + line1X, (int)yDisplay + line1Y, (int)xDisplay + line1X2, (int)yDisplay + line1Y);
			g2d.drawLine((int)xDisplay + line2X, (int)yDisplay + line2Y, (int)xDisplay + line2X2, (int)yDisplay + line2Y);
			g2d.drawLine((int)xDisplay + line3X, (int)yDisplay + line3Y, (int)xDisplay + line3X2, (int)yDisplay + line3Y);		
			
		}
		
		
		
		double low = 0.03;
		double high = 0.11;
		// mid is the centre of the 0.03 to 0.11 band, so 0.07. A horizontal stroke at mid on the
		// left plus a horizontal and a vertical stroke crossing at 1-mid = 0.93 on the right give
		// a minus and a plus sign in the top corners. The next group mirrors them to the bottom
		// corners at 1-mid.
		double mid = (high-low)/2 + low;
	
		g2d.setStroke(new BasicStroke(signThickness, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER ));
		g2d.setColor(skinColors.colorUnitText);
		g2d.drawLine((int)(xDisplay + low * wDisplay), (int)(yDisplay + mid * hDisplay)
				, (int)(xDisplay + high * wDisplay), (int)(yDisplay + mid * hDisplay));
		g2d.drawLine((int)(xDisplay + (1-high) * wDisplay), (int)(yDisplay + mid * hDisplay)
				, (int)(xDisplay + (1-low) * wDisplay), (int)(yDisplay + mid * hDisplay));
		g2d.drawLine((int)(xDisplay + (1-mid) * wDisplay), (int)(yDisplay + low * hDisplay)
				, (int)(xDisplay + (1-mid) * wDisplay), (int)(yDisplay + high * hDisplay));
		
		g2d.drawLine((int)(xDisplay + low * wDisplay), (int)(yDisplay + (1-mid) * hDisplay)
				, (int)(xDisplay + high * wDisplay), (int)(yDisplay + (1-mid) * hDisplay));
		g2d.drawLine((int)(xDisplay + (1-high) * wDisplay), (int)(yDisplay + (1-mid) * hDisplay)
				, (int)(xDisplay + (1-low) * wDisplay), (int)(yDisplay + (1-mid) * hDisplay));
		g2d.drawLine((int)(xDisplay + (1-mid) * wDisplay), (int)(yDisplay + (1-high) * hDisplay)
				, (int)(xDisplay + (1-mid) * wDisplay), (int)(yDisplay + (1-low) * hDisplay));
		
		// Icons
		double wLogo = 0.39 * wDisplay;
		double hTherm = 0.1 * hDisplay;
		double hFan = 0.1 * hDisplay;
		
		BufferedImage biThermometer = null;

		// Only the red channel is tested. A background below 128 red gets the white icon, and
		// anything else gets the black one.
		if(skinColors.colorInstrumentBackground1.getRed() < 128){
			biThermometer = ImageFactory.getInstance().getBufferedUncodedImage("icons\\webasto\\thermometer_white.png");
		}else{
			biThermometer = ImageFactory.getInstance().getBufferedUncodedImage("icons\\webasto\\thermometer_black.png");
		}
		if(biThermometer != null){
			biThermometer = KlokDataTypeFunctionKlok.resize(biThermometer, hTherm, 2);
			// Subtracting half the scaled size centres the icon on the point at 28% width and 25%
			// height.
			double xTherm 	= xDisplay + 0.28 * wDisplay - 0.50 * biThermometer.getWidth();
			double yTherm 	= yDisplay + 0.25 * hDisplay - 0.50 * biThermometer.getHeight();
			g2d.drawImage(biThermometer, null, (int)xTherm, (int)yTherm);
			biThermometer.flush();
		}
		
		biThermometer = null;
		
		if(bUseFanSpeed){
			BufferedImage biFan = null;
			if(skinColors.colorInstrumentBackground1.getRed() < 128){
				biFan = ImageFactory.getInstance().getBufferedUncodedImage("icons\\webasto\\fan_white.png");
			}else{
				biFan = ImageFactory.getInstance().getBufferedUncodedImage("icons\\webasto\\fan_black.png");
			}
			
			if(biFan != null){
				biFan = KlokDataTypeFunctionKlok.resize(biFan, hFan, 2);
				
				double xFan 		= xDisplay + 0.38 * wDisplay - 0.50 * biFan.getWidth();
				double yFan 		= yDisplay + 0.81 * hDisplay - 0.50 * biFan.getHeight();
				g2d.drawImage(biFan, null, (int)xFan, (int)yFan);
				biFan.flush();
			}
			
			biFan = null;
		}
		
		
		if(bShowLogo){
			BufferedImage biLogo 	= null;
			// Codes 1 and 6 load a different logo file, and every other code gets the default
			// logo.
			if(system!=1 && system!=6){
				biLogo = ImageFactory.getInstance().getBufferedUncodedImage("icons\\webasto\\logo.png");
				
			}else{
				biLogo = ImageFactory.getInstance().getBufferedUncodedImage("icons\\webasto\\cruisair_logo.png");
			}
			
			biLogo = KlokDataTypeFunctionKlok.resize(biLogo, wLogo, 1);
			
			double xLogo = 0;
			
			
			// This condition must stay the same as the one for the title below. The logo is
			// right-aligned with a 1% margin, and the title is left-aligned at 2% so they share
			// the middle row without overlapping. Otherwise both are centred and the title moves
			// down to 65%.
			if(notHeater && bUseFanSpeed){
				xLogo 		= xDisplay + 0.99 * wDisplay - biLogo.getWidth();
			}else{
				xLogo 		= xDisplay + 0.50 * wDisplay - 0.50 * biLogo.getWidth();
			}
			double yLogo 	= yDisplay + 0.50 * hDisplay - 0.50 * biLogo.getHeight();
			g2d.drawImage(biLogo, null, (int)xLogo, (int)yLogo);
			biLogo.flush();
			biLogo = null;
		}
		
		
		
		// Text
		tdm.setColor(skinColors.colorDigitText);
		
		if(title!=null){
			
			if(bShowLogo){
				if(notHeater && bUseFanSpeed){
					tdm.setAlignment(0);
					tdm.drawTextOnlyAscentOnSpot(g2d, title, (int)(0.09 * hDisplay), (int)(xDisplay + 0.02 * wDisplay), (int)(yDisplay + 0.50 * hDisplay), 0);
				}else{
					tdm.setAlignment(1);
					tdm.drawTextOnlyAscentOnSpot(g2d, title, (int)(0.09 * hDisplay), (int)(xDisplay + 0.50 * wDisplay), (int)(yDisplay + 0.65 * hDisplay), 0);
				}
				
			}else{
				tdm.setAlignment(1);	
				tdm.drawTextOnlyAscentOnSpot(g2d, title, (int)(0.09 * hDisplay), (int)(xDisplay + 0.50 * wDisplay), (int)(yDisplay + 0.50 * hDisplay), 0);
			}
		}
		
		}catch (Exception e) {
		           e.printStackTrace();
		       } finally {
		           g2d.dispose();
		       }
		
		return biImage;
	}

	@Override
	public BufferedImage drawBackgroundMaveControl(int w, int h, TextDrawManager tdm, String roomName, boolean bLogo, boolean isOn){
		
		BufferedImage biImage = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
		Graphics2D g2d = biImage.createGraphics();
		try{
			g2d = CommonDrawFunctions.setRenderingHints(g2d);
			
			// The value is cast to int before being stored, so the icon size is always whole
			// pixels. For w=250 it is 25.
			double imageSize = (int)(0.10 * w);
			BufferedImage fan1 = KlokkenBuffer.getInstance().getIcon("icon-ventilation.png", (int)imageSize , skinColors.colorSliderBack);
			BufferedImage fan2 = KlokkenBuffer.getInstance().getIcon("icon-ventilation-outline.png", (int)imageSize , skinColors.colorSliderBack);
			
			BufferedImage temp1 = KlokkenBuffer.getInstance().getIcon("icon-airco.png", (int)imageSize , skinColors.colorSliderBack);
			BufferedImage temp2 = KlokkenBuffer.getInstance().getIcon("icon-heating.png", (int)imageSize , skinColors.colorSliderBack);

			// The left icons are inset by 10% of the icon size. The right ones start at w - 1.1 *
			// size, so they get the same inset from the right edge. For size 25 and w=250, the x
			// values are 2 and 222.
			int temp1x = (int)(0.00 * w + imageSize*0.1);
			int temp2x = (int)(w - imageSize*1.1);
			
			int fan1x = (int)(0.00 * w + imageSize*0.1);
			int fan2x = (int)(w - imageSize*1.1);
			
			int roomNameX = (int)(0.50 * w) ;
			int roomNameY = (int)(0.35 * h);
			
			// These X positions and labelsY are repeated in drawValuesMaveControl, where the
			// values are drawn right-aligned on the same spots. Change both methods together.
			int labelAmbientTempX = (int)(0.25 * w);
			int labelWaterTempX = (int)(0.675 * w);
			int labelsY = (int)(0.55 * h);
						
			// These centre the icons vertically on the 25% and 75% rows, which are the same rows
			// as the border lines drawn below.
			int tempy = (int)(0.25 * h - imageSize/2);
			int fany = (int)(0.75 * h - imageSize/2);

			g2d.drawImage(KlokDataTypeFunctionKlok.resizeIntoChangeColor(temp1, (int)imageSize, (int)imageSize, 1.0, skinColors.colorSliderBack), null, temp1x, tempy);
			g2d.drawImage(KlokDataTypeFunctionKlok.resizeIntoChangeColor(temp2, (int)imageSize, (int)imageSize, 1.0, skinColors.colorSliderBack), null,  temp2x, tempy);

			g2d.drawImage(KlokDataTypeFunctionKlok.resizeIntoChangeColor(fan1, (int)imageSize, (int)imageSize, 1.0, skinColors.colorSliderBack), null, fan1x, fany);
			g2d.drawImage(KlokDataTypeFunctionKlok.resizeIntoChangeColor(fan2, (int)imageSize, (int)imageSize, 1.0, skinColors.colorSliderBack), null, fan2x, fany);
			
			// Text
			
			tdm.setColor(skinColors.colorLabelText1);
			
			// The font never drops below 10, so h=60 still gives 10 rather than 6.
			int fontSize = Math.max(10, (int)(0.1 *h));
			
			tdm.setAlignment(1);
			int smolTextHeight=(int)(fontSize * 0.75); // To make the "ambient" etc text smaller, but position is calculated based on original font size with tweaking
			tdm.drawTextOnSpot(g2d, roomName, fontSize, roomNameX, roomNameY, 0.0);
			tdm.setAlignment(0);
			
			tdm.drawTextOnSpot(g2d, "Ambient", smolTextHeight, labelAmbientTempX, labelsY, 0.0);
			tdm.drawTextOnSpot(g2d, "Water", smolTextHeight, labelWaterTempX, labelsY, 0.0);
			
			// Line border
			g2d.setStroke(new BasicStroke(2, BasicStroke.CAP_BUTT, BasicStroke.JOIN_BEVEL ));
        	g2d.setColor(skinColors.colorSliderBack);
        	
			g2d.drawLine((int)(w*0.15), (int)(h*0.25), (int)(w*0.85), (int)(h*0.25));
			g2d.drawLine((int)(w*0.15), (int)(h*0.75), (int)(w*0.85), (int)(h*0.75));
			
			g2d.setStroke(STROKE_10_BUTT);
			
			
		}catch (Exception e) {
	           e.printStackTrace();
	       } finally {
	           g2d.dispose();
	       }
		
		return biImage;
		
	}

	@Override
	public BufferedImage drawButtonsMaveControl(int w, int h, TextDrawManager tdm, boolean bSystemOn, boolean bCooling, boolean bHeating, boolean bDehumidifying, boolean drawText) {
		
		BufferedImage biImage = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
		Graphics2D g2d = biImage.createGraphics();
		try{
			
			int onOffButtonWidth  	= (int)(w*0.33);
			int buttonHeight 		= (int)(h*1.0);
			// Mode buttons are square, with each side equal to the full image height.
			int buttonWidth 		= buttonHeight;
			int margin 				= (int)(w*0.01);
			int buttonIconMargin 	= (int)(buttonHeight * 0.1);
			int buttonIconSize = (int)(buttonHeight*0.80);

			Rectangle button1Bounds = new Rectangle((int)(w*0.01), 0, onOffButtonWidth, buttonHeight);
			// The three square buttons are packed against the right edge with one margin after
			// each. For w=400, h=80: margin 4, and x = 148, 232, 316, so the last one ends at 396.
			// When h exceeds about 0.21 * w they run into the on/off button, which ends at 34% of
			// w.
			Rectangle button2Bounds = new Rectangle(w - 3 * margin - 3 * buttonWidth, 0, buttonWidth, buttonHeight);
			Rectangle button3Bounds = new Rectangle(w - 2 * margin - 2 * buttonWidth, 0, buttonWidth, buttonHeight);
			Rectangle button4Bounds = new Rectangle(w - 1 * margin - 1 * buttonWidth, 0, buttonWidth, buttonHeight);
		
			BufferedImage bi2 = KlokkenBuffer.getInstance().getWipSchakelaar(-2, 1, bSystemOn, null, button1Bounds.width, button1Bounds.height, "on:off",  false);
			g2d.drawImage(bi2, null, (int)button1Bounds.x, (int)button1Bounds.y);
			
			BufferedImage bi3 = KlokkenBuffer.getInstance().getWipSchakelaar(-2, 1, bCooling, null, button2Bounds.width, button2Bounds.height, "",  false);
			g2d.drawImage(bi3, null, (int)button2Bounds.x, (int)button2Bounds.y);
			BufferedImage img =  KlokkenBuffer.getInstance().getIcon("webasto\\mave_cool.png",  buttonIconSize, skinColors.colorSliderBack);
			// An inset of 10% with an icon size of 80% centres the icon inside the square button.
			g2d.drawImage(img, null, button2Bounds.x + buttonIconMargin, buttonIconMargin);

			BufferedImage bi4 = KlokkenBuffer.getInstance().getWipSchakelaar(-2, 1, bHeating, null, button3Bounds.width, button3Bounds.height, "",  false);
			g2d.drawImage(bi4, null, (int)button3Bounds.x, (int)button3Bounds.y);
			img =  KlokkenBuffer.getInstance().getIcon("webasto\\mave_heat.png",  buttonIconSize, skinColors.colorSliderBack);
			g2d.drawImage(img, null, button3Bounds.x + buttonIconMargin, buttonIconMargin);
			
			BufferedImage bi5 = KlokkenBuffer.getInstance().getWipSchakelaar(-2, 1, bDehumidifying, null, button4Bounds.width, button4Bounds.height, "",  false);
			g2d.drawImage(bi5, null, (int)button4Bounds.x, (int)button4Bounds.y);
			img =  KlokkenBuffer.getInstance().getIcon("webasto\\mave_moist.png",  buttonIconSize, skinColors.colorSliderBack);
			g2d.drawImage(img, null, button4Bounds.x + buttonIconMargin, buttonIconMargin);
			
			
			
			// With the system on and no mode set, the status stays empty. When several modes are
			// set, cooling wins over heating and heating over dehumidifying.
			String statusText = "";
			
			if(bSystemOn){
				if(bCooling){
					statusText = LanguageManager.getInstance().getLanguage().getLabelsNavigatie().getString("maveStatusCooling");

				}else if (bHeating){
					statusText = LanguageManager.getInstance().getLanguage().getLabelsNavigatie().getString("maveStatusHeating");

				}else if (bDehumidifying){
					statusText = LanguageManager.getInstance().getLanguage().getLabelsNavigatie().getString("maveStatusDehumidifying");
				}
				
			}else{
				statusText = LanguageManager.getInstance().getLanguage().getLabelsNavigatie().getString("maveStatusOff");

			}
			
			if(drawText){
				// Unlike the other methods, no minimum of 10 is applied to this size.
				int fontsize = (int)(0.1 * h);
				KlokDataType.skinDrawFunctions.drawButtonTitle(g2d, true, false, statusText, tdm, 0, button2Bounds.x, (int) (h * 0.91), w, (int)(h*0.1), fontsize, null);	
			}
			
		}catch (Exception e) {
	           e.printStackTrace();
	       } finally {
	           g2d.dispose();
	       }
		
		return biImage;
	}
	
	
	@Override
	public BufferedImage drawValuesMaveControl(int w, int h, TextDrawManager tdm, String setTemp, String sFanSpeed, String sStatus, String sAmbientTemp, String sWaterTemp, boolean bFanAuto, int iMinTemp, int iMaxTemp, int iCurrentSetTemp, int iMinFan, int iMaxFan, int iCurrentSetFan){
		
		BufferedImage biImage = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
		Graphics2D g2d = biImage.createGraphics();
		
		try{
			g2d = CommonDrawFunctions.setRenderingHints(g2d);
			
			int setPointTemperatureX = (int)(0.50 * w);
			int setPointTemperatureY = (int)(0.15 * h);
			
			int labelAmbientTempX = (int)(0.25 * w);
			int labelWaterTempX = (int)(0.675 * w);
			int labelsY = (int)(0.55 * h);
			
			// Text
			tdm.setColor(skinColors.colorLabelText1);
			
			int fontSize = Math.max(10, (int)(0.1 *h));
			
			tdm.setAlignment(1);
			int smolTextHeight=(int)(fontSize * 0.75);
			// The set-point text is drawn at 1.25 times the base size.
			tdm.drawTextOnSpot(g2d, setTemp, (int)(fontSize * 1.25), setPointTemperatureX, setPointTemperatureY, 0.0);	
			
			tdm.setAlignment(2);

			tdm.drawTextOnSpot(g2d, sAmbientTemp, fontSize, labelAmbientTempX, labelsY, 0.0);
			tdm.drawTextOnSpot(g2d, sWaterTemp, fontSize, labelWaterTempX, labelsY, 0.0);
			
			g2d.setStroke(STROKE_10_BUTT);
			
			
		}catch (Exception e) {
	           e.printStackTrace();
	       } finally {
	           g2d.dispose();
	       }
		
		return biImage;
	}
}

package com.ralnemex.netwerk.service.navigatie.layers.datascherm.skin;

import com.ralnemex.netwerk.general.ImageFactory;
import com.ralnemex.netwerk.language.LanguageManager;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.TextDrawManager;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.functieklok.KlokDataTypeFunctionKlok;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;

/**
 * Drawing functions of the EMS skin for the fan, heater, Webasto and generator controls.
 */
public class SkinDrawFunctionsEMS extends SkinDrawFunctionsAbstract {

	// the image
	@Override
	public BufferedImage drawFanBarsHeaterControl (int fanStatus, int _w, int _h) {
		int startAngle = 224;
		int maxSpeeds = 3;
		int blokWidth = 30;

		double xDisplay = getXDisplay (_w, _h);
		double yDisplay = getYDisplayNoOffsets (_w, _h);
		double wDisplay = getWDisplay(_w, _h);
		double hDisplay = getHDisplayNoOffsets(_w, _h);

		// For example, wDisplay 200 gives arcOffset 3 and arcSize 194, while clearOffset 19 gives
		// clearSize 162.
		int arcOffset = (int)(0.0175 * wDisplay);
		int arcSize = (int)(wDisplay - 2 * arcOffset);
		int clearOffset = (int)(0.095 * wDisplay);
		int clearSize = (int)(wDisplay - 2 * clearOffset);

		int line3YOffset = (int)(0.740 * hDisplay);
		// The clearRect below wipes everything from the top of the image down to this row. For
		// example, hDisplay 400 gives 296 + 10 = 306 below yDisplay.
		int clearBars2YOffset = line3YOffset + (int)(0.025 * hDisplay);

		BufferedImage biImage = new BufferedImage(_w, _h, BufferedImage.TYPE_INT_ARGB);
		Graphics2D g2d = biImage.createGraphics();
		try {
			g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
			g2d.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
			
			// clearRect fills with this colour, so the areas cleared below become transparent
			// pixels. This must therefore be set before them.
			g2d.setBackground(new Color (255,255,255,0)); // gebruik transparent color voor achtergrond
	
			// draw the fan blocks
			for (int i=0;i<maxSpeeds;i++){
	        	// Only bars with index below fanStatus are lit. A fanStatus of 0 or less leaves
	        	// all three dim, and 3 or more lights all of them.
	        	if (i<fanStatus){
		        	// Each higher bar is a deeper blue. i=0 gives (128,192,255) and i=2 gives
		        	// (86,162,255).
		        	int redMath = 128 - i * 21;
		        	int greenMath = 192 - i * 15;
		        	int blueMath = 255;
					Color fanColor1 = new Color (redMath, greenMath, blueMath);
					g2d.setColor (fanColor1);
	        	} else {
					g2d.setColor (CommonDrawFunctions.smartScaleColor(skinColors.colorInstrumentBackground1, 0.15));
	        	}
				// Each bar starts 32 degrees after the previous one, which is its 30-degree width
				// plus a 2-degree gap. Counterclockwise from 224 this gives 224-254, 256-286 and
				// 288-318.
				g2d.fillArc((int)xDisplay + arcOffset, (int)yDisplay + arcOffset, arcSize, arcSize, startAngle + i * (blokWidth + 2), blokWidth);
	        }
			
			// draw the masking arc that clears the center below the bars.
			g2d.setColor (this.skinColors.colorInstrumentBackground1);
			// This oval must come after the bars so that it covers their inner part and leaves
			// only an outer ring. It is shifted left by 3% of the width and down by 2% of the
			// height.
			g2d.fillOval((int)(xDisplay + clearOffset - 0.03 * wDisplay), (int)(yDisplay + clearOffset + 0.02 * hDisplay), clearSize, clearSize);

			// clear part of the bars so numbers for text area can be added
			g2d.clearRect(0, 0, _w, (int)(yDisplay + clearBars2YOffset));
			
			// clear the bottom part of the fan iamge
			double hFan = 0.100 * hDisplay;
			// This is a square of side hFan, centred at 38% of the width and 81% of the height of
			// the display.
			double xFan = xDisplay + 0.38 * wDisplay - 0.5 * hFan;
			double yFan = yDisplay + 0.81 * hDisplay - 0.5 * hFan;
			g2d.clearRect((int)xFan, (int)yFan, (int)hFan, (int)hFan);
		} catch (Exception e){
			e.printStackTrace();
		} finally {
			g2d.dispose();
			// the image is returned whatever was thrown
			return biImage;
		}
	}
	
	// the text
	@Override
	public void drawValuesWebastoControl (Graphics2D g2d, int system, TextDrawManager tdm, boolean bShowLogo, String sErrorCodes, String sTargetTemp, String sFanSpeed, String sAirTemp, String sWaterTemp, int _w, int _h) {
		// Only systems 0, 1, 2 and 6 get temperature labels. For other systems that area stays
		// empty when there are no error codes.
		boolean notHeater = (system == 0 || system == 1 || system == 2 || system == 6);
		double xDisplay = getXDisplay (_w, _h);
		double yDisplay = getYDisplayNoOffsets (_w, _h);
		double wDisplay = getWDisplay(_w, _h);
		double hDisplay = getHDisplayNoOffsets(_w, _h);
	    
		// draw target al air temps
		tdm.setAlignment (1);
		tdm.drawTextOnlyAscentOnSpot(g2d, sTargetTemp, (int)(0.150 * hDisplay), (int)(xDisplay + 0.500 * wDisplay), (int)(yDisplay + 0.30 * hDisplay), 0);
		
	    // draw the fan speed in the right hand bottom
		tdm.setAlignment (1);
		tdm.drawTextOnlyAscentOnSpot(g2d, sFanSpeed, (int)(0.120 * hDisplay), (int)(xDisplay + 0.500 * wDisplay), (int)(yDisplay + 0.840 * hDisplay), 0);

	    // if a proper display is not possible show error codes (protect against bluetooth data jamming)
	    if (sErrorCodes.isEmpty()){ // draw the temperatures
			if (notHeater){
				if (system == 1){
					// draw capture static text
					tdm.setAlignment (0);
					tdm.drawTextOnlyAscentOnSpot(g2d, LanguageManager.getInstance().getLanguage().getLabelsNavigatie().getString("heatingTextAmbient") , (int)(0.060 * hDisplay), (int)(xDisplay + 0.300 * wDisplay), (int)(yDisplay + 0.61 * hDisplay), 0);
		
					// draw facts data
					tdm.setAlignment (2);
					tdm.drawTextOnlyAscentOnSpot(g2d, sAirTemp, (int)(0.090 * hDisplay), (int)(xDisplay + 0.700 * wDisplay), (int)(yDisplay + 0.68 * hDisplay), 0);
				} else {
					// draw capture static text
					tdm.setAlignment (0);
					tdm.drawTextOnlyAscentOnSpot(g2d, LanguageManager.getInstance().getLanguage().getLabelsNavigatie().getString("heatingTextAmbient") , (int)(0.060 * hDisplay), (int)(xDisplay + 0.04 * wDisplay), (int)(yDisplay + 0.61 * hDisplay), 0);
					tdm.drawTextOnlyAscentOnSpot(g2d, LanguageManager.getInstance().getLanguage().getLabelsNavigatie().getString("heatingTextHeater") , (int)(0.060 * hDisplay), (int)(xDisplay + 0.500 * wDisplay), (int)(yDisplay + 0.61 * hDisplay), 0);
		
					// draw facts data
					tdm.setAlignment (2);
					tdm.drawTextOnlyAscentOnSpot(g2d, sAirTemp, (int)(0.090 * hDisplay), (int)(xDisplay + 0.45 * wDisplay), (int)(yDisplay + 0.68 * hDisplay), 0);
					tdm.drawTextOnlyAscentOnSpot(g2d, sWaterTemp, (int)(0.090 * hDisplay), (int)(xDisplay + 0.94 * wDisplay), (int)(yDisplay + 0.68 * hDisplay), 0);
				}
			}
		} else {
			// The codes are split over two rows. The first row gets floor(n/2) words and the
			// second gets the rest, so "E1 E2 E3" becomes "E1" and "E2 E3". A single code goes on
			// the first row, and the second row draws an empty string.
			String[] sa = sErrorCodes.split(" ");
			String s1 = "";
			String s2 = "";
			int mid = -1;
			if (sa.length > 1){
				mid = sa.length / 2;
				for (int i=0;i<sa.length;i++){
					if (i < mid){
						s1 += sa[i] + " ";
					} else {
						s2 += sa[i] + " ";
					}
				}
				s1 = s1.trim();
				s2 = s2.trim();
			} else {
				s1 = sErrorCodes;
			}
			
			// draw the text
			tdm.setColor(this.skinColors.colorRed);
			tdm.setAlignment (1);
			tdm.drawTextOnlyAscentOnSpot(g2d, s1, (int)(0.060 * hDisplay), (int)(xDisplay + 0.500 * wDisplay), (int)(yDisplay + 0.61 * hDisplay), 0);
			tdm.drawTextOnlyAscentOnSpot(g2d, s2, (int)(0.060 * hDisplay), (int)(xDisplay + 0.500 * wDisplay), (int)(yDisplay + 0.68 * hDisplay), 0);
		}
	}
	
	// the text
	@Override
	public void drawValuesHeaterControl (Graphics2D g2d, int system, TextDrawManager tdm, String sAmbientText, String sTargetTemp, String sAirTemp, String sFanSpeed, int _w, int _h) {
		double xDisplay = getXDisplay (_w, _h);
		double yDisplay = getYDisplayNoOffsets (_w, _h);
		double wDisplay = getWDisplay(_w, _h);
		double hDisplay = getHDisplayNoOffsets(_w, _h);

		// draw target al air temps
		tdm.setColor(skinColors.colorDigitText);
		tdm.setAlignment (1);
		tdm.drawTextOnlyAscentOnSpot(g2d, sTargetTemp, (int)(0.140 * hDisplay), (int)(xDisplay + 0.500 * wDisplay), (int)(yDisplay + 0.30 * hDisplay), 0);
		
	    // draw the fan speed in the right hand bottom
		tdm.setAlignment (1);
		tdm.drawTextOnlyAscentOnSpot(g2d, sFanSpeed, (int)(0.120 * hDisplay), (int)(xDisplay + 0.500 * wDisplay), (int)(yDisplay + 0.840 * hDisplay), 0);

		// draw the temperatures
		if (system == 1){
			// draw capture static text
			tdm.setAlignment (0);
			tdm.drawTextOnlyAscentOnSpot(g2d, sAmbientText , (int)(0.060 * hDisplay), (int)(xDisplay + 0.300 * wDisplay), (int)(yDisplay + 0.61 * hDisplay), 0);

			// draw facts data
			tdm.setAlignment (2);
			tdm.drawTextOnlyAscentOnSpot(g2d, sAirTemp, (int)(0.080 * hDisplay), (int)(xDisplay + 0.700 * wDisplay), (int)(yDisplay + 0.68 * hDisplay), 0);
		} else {
			// draw capture static text in the left hand bottom
			tdm.setAlignment (0);
			tdm.drawTextOnlyAscentOnSpot(g2d, sAmbientText , (int)(0.060 * hDisplay), (int)(xDisplay + 0.200 * wDisplay), (int)(yDisplay + 0.61 * hDisplay), 0);
		
			// draw facts data
			tdm.setAlignment (2);
			tdm.drawTextOnlyAscentOnSpot(g2d, sAirTemp, (int)(0.080 * hDisplay), (int)(xDisplay + 0.800 * wDisplay), (int)(yDisplay + 0.68 * hDisplay), 0);
		}
	}
	
	@Override
	public BufferedImage drawWebastoPowerButton(boolean pressed, Color c, int w, int h, String sFont) {

		// The backing image is drawn with the original w and h, before they are reduced for a
		// pressed button.
		BufferedImage back = this.drawDrukSchakelaar(pressed, c, w, h, sFont, false, false);    	
    	if (pressed){
    		// A pressed button yields an image one pixel smaller in each direction than its
    		// backing.
    		w--;
    		h--;
    	}

    	BufferedImage biImage = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
		Graphics2D g2d = biImage.createGraphics();
		
		try {
			g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
			g2d.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
			
			// plot the back
			if (back != null){
				g2d.drawImage(back, null, 0, 0);
				back.flush();
				back = null;
			}

			// define the logo size
			int theWidth = Math.min(w, h);
			// The icon is square, sized to the shorter side minus the inherited margins on both
			// sides, and it is never below 1.
			double wPBS = Math.max(1, theWidth - 2 * (offset + edge + border));

			BufferedImage biPBS = null;
			// plot the power button icon
			if (pressed){
				biPBS = ImageFactory.getInstance().getBufferedUncodedImage("icons\\webasto\\power_on.png");
			} else {
				biPBS = ImageFactory.getInstance().getBufferedUncodedImage("icons\\webasto\\power_off.png");
			}
			if (biPBS != null){
				biPBS = KlokDataTypeFunctionKlok.resize(biPBS, wPBS, 1);
				// calculate the offsets for logo	
				double xLogo = (0.5 * w) - (0.5 * wPBS) + (pressed ? 1 : -1);
				double yLogo = (0.5 * h) - (0.5 * wPBS) + (pressed ? 1 : -1);
				g2d.drawImage(biPBS, null, (int)xLogo, (int)yLogo);
				biPBS.flush();
				biPBS = null;
			}
		} catch (Exception e){
			e.printStackTrace();
		} finally {
			g2d.dispose();
			// the image is returned whatever was thrown
			return biImage;
		}
    }
	
	@Override
	public BufferedImage drawGeneratorButton (int type, int mode, int w, int h, TextDrawManager tdm, String sFontFamily) {
		BufferedImage biImage = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
		Graphics2D g2d = biImage.createGraphics();
		
		try {
			// plot the back
			boolean pressed = ((mode == 3) || (mode == 1));
			String sTxt = "";
			switch (mode){
			case 0:
			case 1:  	sTxt = (type == 1 ? "START" : "AUTOSTART ON"); break;
			case 2:
			case 3:  	sTxt = (type == 1 ? "STOP" : "AUTOSTART OFF"); break;
			default:	break;
			}			

			this.drawDrukSchakelaar(pressed, null, w, h, sFontFamily, false, false);    	
			// plot the text
			drawKlokText(g2d, pressed, false, sTxt, tdm, 1, new Rectangle(0, 0, w, h), (int)(0.45 * h));

		} catch (Exception e){
			e.printStackTrace();
		} finally {
			g2d.dispose();
			// the image is returned whatever was thrown
			return biImage;
		}
	}
	
}

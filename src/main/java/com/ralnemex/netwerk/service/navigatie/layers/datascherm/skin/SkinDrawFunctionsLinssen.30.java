package com.ralnemex.netwerk.service.navigatie.layers.datascherm.skin;

import com.ralnemex.netwerk.data.watermaker.HPWatermakerData;
import com.ralnemex.netwerk.language.LanguageManager;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.TextDrawManager;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.KlokkenBuffer;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

/**
 * Skin drawing for the thermo control and HP watermaker screens. Every layout is a fraction of the
 * given width and height.
 */
public class SkinDrawFunctionsLinssen extends SkinDrawFunctionsAbstract {

    /**
     * Builds a new w×h image with a set-temperature bar near the top and a fan bar near the
     * bottom, each value centred above its bar. Ambient, status and water text go in the middle.
     * All positions are fractions of w and h.
     */
    @Override
    public BufferedImage drawValuesTermodinamicaControl(int w, int h, TextDrawManager tdm,
            String setTemp, String sFanSpeed, String sStatus, String sAmbientTemp, String sWaterTemp,
            boolean bFanAuto,
            int iMinTemp, int iMaxTemp, int iCurrentSetTemp, int iMinFan, int iMaxFan, int iCurrentSetFan) {
        BufferedImage biImage = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g2d = biImage.createGraphics();
        try {
            g2d = CommonDrawFunctions.setRenderingHints(g2d);

            int labelsY = (int) (h * 0.51);

            int setPointTemperatureX = (int) (w * 0.5);
            int labelAmbientTempX = (int) (w * 0.2);
            int statusX = (int) (w * 0.5);
            int labelWaterTempX = (int) (w * 0.8);

            double setAmbient = getPercentile(iMinTemp, iMaxTemp, iCurrentSetTemp);
            double setFan = getPercentile(iMinFan, iMaxFan, iCurrentSetFan);

            // top rect
            g2d.setColor(Color.GREEN);
            // The bar is inset one pixel on each side. For w = 500 and a fraction of 0.5: x = 11,
            // width (int)240 - 2 = 238. A fraction of 0, or NaN (which casts to 0), gives width
            // -2, and fillRect draws nothing for a non-positive width.
            g2d.fillRect(
                    (int) (w * 0.02)+1,
                    (int) (h * 0.2)+1,
                    (int) (w * 0.96*setAmbient)-2,
                    (int) (h * 0.03)-2
                    );

            // The colour carries over from the top bar, so the fan bar is green in auto mode and
            // gray only in manual mode.
            if(!bFanAuto){ // gray-out fan color when in manual mode
                g2d.setColor(Color.GRAY);
            }
            // Bottom rect
            g2d.fillRect(
                    (int) (w * 0.02)+1,
                    (int) (h * 0.76)+1,
                    (int) (w * 0.96*setFan)-2,
                    (int) (h * 0.03)-2
                    );

            tdm.setColor(skinColors.colorLabelText1);
            // Text heights have a floor of 10 px. For h = 100, 0.08*100 = 8 is raised to 10, so
            // the top and bottom values use (int)12.5 = 12.
            int fontSize = Math.max(10, (int)( 0.08*h ));
            tdm.setAlignment(1);
            tdm.drawTextOnSpot(g2d, setTemp, (int)(fontSize*1.25), setPointTemperatureX, (int)( h*0.07), 0); // top value
            tdm.drawTextOnSpot(g2d, sFanSpeed, (int)(fontSize*1.25), setPointTemperatureX, (int)( h*0.63), 0); // bottom value

            // A value of exactly "-" hides both the caption and the value on that side. The status
            // text is always drawn.
            boolean drawAmbient = !sAmbientTemp.equalsIgnoreCase("-");
            boolean drawWater = !sWaterTemp.equalsIgnoreCase("-");

            int smolTextHeight = Math.max(10, (int)( 0.05*h ));

            if(drawAmbient){
            	tdm.drawTextOnSpot(g2d, "Ambient", smolTextHeight, (int)(w*0.2), (int)( h*0.45), 0);
            }
            if(drawWater){
            	tdm.drawTextOnSpot(g2d, "Water", smolTextHeight, (int)(w*0.8), (int)( h*0.45), 0);
            }

            fontSize = Math.max(10, (int)( 0.05*h ));

            if(drawAmbient){
                tdm.drawTextOnSpot(g2d, sAmbientTemp, fontSize, labelAmbientTempX, labelsY, 0);
            }            
            // The status is lifted 2.25% of h above the side values.
            tdm.drawTextOnSpot(g2d, sStatus, fontSize, statusX, labelsY-(int)( h* 0.0225), 0);
            
            if(drawWater){
            	tdm.drawTextOnSpot(g2d, sWaterTemp, fontSize, labelWaterTempX, labelsY, 0);
            }
            
            g2d.setStroke(STROKE_10_BUTT);
        } catch (Exception e) {
            // A null string argument, for example, throws inside the try and ends up here, so the
            // caller gets a partly drawn image.
            e.printStackTrace();
        } finally {
            g2d.dispose();
            // the image is returned on every path, errors included
            return biImage;
        }
    }

    /**
     * Returns a fraction of the range, not a percentage: min 16, max 30, value 23 gives 7/14 =
     * 0.5. Values outside min..max give fractions below 0 or above 1. When max equals min, the
     * double division yields NaN or Infinity instead of throwing.
     */
    private double getPercentile ( int min, int max, int value ) {
        int range = max - min; // from - to
        int offsetValue = value - min; // value starting offset 0.
        return (double) offsetValue / (double) range; // percentile
    }

    /**
     * Draws the static parts of the HP watermaker screen. System 0 gets frames, dividers, titles,
     * units and button captions. System 1 gets a slider band and fixed English button names.
     */
    @Override
    public BufferedImage drawBackgroundHPWaterMaker(int w, int h, TextDrawManager tdm, int system) {
        BufferedImage biImage = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g2d = biImage.createGraphics();
        try {
            g2d = CommonDrawFunctions.setRenderingHints(g2d);
            
            // Any system other than 0 or 1 leaves the image fully transparent, since a new
            // TYPE_INT_ARGB image starts with every pixel at zero alpha.
            switch (system) {
	            case 0:
	            		
	            		// Each middle block is split at one third of its height. Titles sit at
	            		// lineoffset*0.5 (about 1/6). Values and units sit at 0.5+0.5*lineoffset
	            		// (about 2/3), the middle of the lower part.
	            		double lineoffset=0.33334;
	            		
	            		int buttonTextHeight	= (int) (0.028 * h);
	                    int titleHeight			= (int) (0.028 * h);
	                    int textHeight			= (int) (0.042 * h);
	                    
	            		// Layout must stay identical to drawDigitalValueHPWatermaker, which
	            		// repeats these formulas to place live values on top of this background,
	            		// so change both together. Block sizes and row positions scale with w
	            		// only, and text heights scale with h.
	            		int wBlock			=(int) (0.45 * w);
	                    int hTopBlock		=(int) (0.06 * w);
	                    int hMidBlock		=(int) (0.13 * w);
	                    
	                    // Rows are stacked with a gap of 2% of w. For w = 800: yRow1 42, yRow2
	                    // 42+48+16 = 106, yRow3 106+104+16 = 226, yRow4 346, yRow5 466. The
	                    // columns start at 32 and 408, and each block is 360 wide.
	                    int yRow1Block		= (int) (0.0525 * w);
	                    int yRow2Block		= (int) (0.02 * w) + yRow1Block+ hTopBlock;
						 int yRow3Block		= (int) (0.02 * w ) + yRow2Block + hMidBlock;	
						 int yRow4Block		= (int) (0.02 * w ) + yRow3Block + hMidBlock;
						 int yRow5Block		= (int) (0.02 * w ) + yRow4Block + hMidBlock;
	                    
	                    int xCol1Block		= (int) (0.04 * w);
	                    int xCol2Block		= (int) (w - (0.04 * w) - wBlock );
	                    
	                    g2d.setColor(skinColors.colorKaderLine2);
	                    

	            		// Border top
	                    g2d.drawRect(xCol1Block, yRow1Block, wBlock, hTopBlock);
	            		g2d.drawRect(xCol2Block, yRow1Block, wBlock, hTopBlock);
	            		
	            		// Blocks left
	            		g2d.drawRect(xCol1Block, yRow2Block, wBlock, hMidBlock);
	            		g2d.drawRect(xCol1Block, yRow3Block, wBlock, hMidBlock);
	            		g2d.drawRect(xCol1Block, yRow4Block, wBlock, hMidBlock);

	            		// Blocks right
	            		g2d.drawRect(xCol2Block, yRow2Block, wBlock, hMidBlock);
	            		g2d.drawRect(xCol2Block, yRow3Block, wBlock, hMidBlock);
	            		g2d.drawRect(xCol2Block, yRow4Block, wBlock, hMidBlock);
	            		
	                    
	               		// Lines left
	                    g2d.drawLine((int)(xCol1Block + (0.05*wBlock)), (int)(yRow2Block + (hMidBlock*lineoffset)), (int)(xCol1Block + (0.95*wBlock)), (int)(yRow2Block + (hMidBlock*lineoffset)));	                    
	                    g2d.drawLine((int)(xCol1Block + (0.05*wBlock)), (int)(yRow3Block + (hMidBlock*lineoffset)), (int)(xCol1Block + (0.95*wBlock)), (int)(yRow3Block + (hMidBlock*lineoffset)));
	                    g2d.drawLine((int)(xCol1Block + (0.05*wBlock)), (int)(yRow4Block + (hMidBlock*lineoffset)), (int)(xCol1Block + (0.95*wBlock)), (int)(yRow4Block + (hMidBlock*lineoffset)));

	                    // Lines right
	                    g2d.drawLine((int)(xCol2Block + (0.05*wBlock)), (int)(yRow2Block + (hMidBlock*lineoffset)), (int)(xCol2Block + (0.95*wBlock)), (int)(yRow2Block + (hMidBlock*lineoffset)));
	                    g2d.drawLine((int)(xCol2Block + (0.05*wBlock)), (int)(yRow3Block + (hMidBlock*lineoffset)), (int)(xCol2Block + (0.95*wBlock)), (int)(yRow3Block + (hMidBlock*lineoffset)));
	                    g2d.drawLine((int)(xCol2Block + (0.05*wBlock)), (int)(yRow4Block + (hMidBlock*lineoffset)), (int)(xCol2Block + (0.95*wBlock)), (int)(yRow4Block + (hMidBlock*lineoffset)));

	                    
	                    tdm.setAlignment(0);
	                    g2d.setColor(this.skinColors.colorTitleText1);
	                    
	                    tdm.drawTextOnSpot(g2d, LanguageManager.getInstance().getLanguage().getLabelsNavigatie().getString("lblAlarms").toUpperCase()+" :", textHeight, (int)(xCol1Block + (0.05*wBlock)), (int)(yRow1Block + (hTopBlock*0.5)), 0);
	                    tdm.drawTextOnSpot(g2d, LanguageManager.getInstance().getLanguage().getLabelsNavigatie().getString("lblState").toUpperCase()+" :", textHeight, (int)(xCol2Block + (0.05*wBlock)), (int)(yRow1Block + (hTopBlock*0.5)), 0);	                    
	                    
	                    
	                    tdm.setAlignment(2);
	                    
	                    // Units go at 95% of the block width with alignment 2.
	                    // drawDigitalValueHPWatermaker puts the matching values at 5% with
	                    // alignment 0 on the same line. Row 4 has no units.
	                    tdm.drawTextOnSpot(g2d, "bar", textHeight, (int)(xCol1Block + (0.95*wBlock)), (int)(yRow2Block + (hMidBlock*(0.5+0.5*lineoffset))), 0);
	                    tdm.drawTextOnSpot(g2d, "l", textHeight, (int)(xCol2Block + (0.95*wBlock)), (int)(yRow2Block + (hMidBlock*(0.5+0.5*lineoffset))), 0);	                    
	                    
	                    tdm.drawTextOnSpot(g2d, "l/h", textHeight, (int)(xCol1Block + (0.95*wBlock)), (int)(yRow3Block + (hMidBlock*(0.5+0.5*lineoffset))), 0);
	                    tdm.drawTextOnSpot(g2d, "V", textHeight, (int)(xCol2Block + (0.95*wBlock)), (int)(yRow3Block + (hMidBlock*(0.5+0.5*lineoffset))), 0);	                    
	                    tdm.setAlignment(0);
	                    g2d.setColor(this.skinColors.colorTitleText2);	                    
	                    tdm.drawTextOnSpot(g2d, LanguageManager.getInstance().getLanguage().getLabelsNavigatie().getString("lblPressure"), titleHeight, (int)(xCol1Block + (0.05*wBlock)), (int)(yRow2Block + (hMidBlock*(lineoffset*0.5))), 0);
	                    tdm.drawTextOnSpot(g2d, LanguageManager.getInstance().getLanguage().getLabelsNavigatie().getString("lblWaterProduced"), titleHeight, (int)(xCol2Block + (0.05*wBlock)), (int)(yRow2Block + (hMidBlock*(lineoffset*0.5))), 0);	                    

	                    tdm.drawTextOnSpot(g2d, LanguageManager.getInstance().getLanguage().getLabelsNavigatie().getString("lblFreshWater"), titleHeight, (int)(xCol1Block + (0.05*wBlock)), (int)(yRow3Block + (hMidBlock*(lineoffset*0.5))), 0);	                    
	                    tdm.drawTextOnSpot(g2d, LanguageManager.getInstance().getLanguage().getLabelsNavigatie().getString("lblVoltage"), titleHeight, (int)(xCol2Block + (0.05*wBlock)), (int)(yRow3Block + (hMidBlock*(lineoffset*0.5))), 0);	                    

	                    tdm.drawTextOnSpot(g2d, LanguageManager.getInstance().getLanguage().getLabelsNavigatie().getString("lblWaterQuality"), titleHeight, (int)(xCol1Block + (0.05*wBlock)), (int)(yRow4Block + (hMidBlock*(lineoffset*0.5))), 0);	                    
	                    tdm.drawTextOnSpot(g2d, LanguageManager.getInstance().getLanguage().getLabelsNavigatie().getString("lblHourCounter"), titleHeight, (int)(xCol2Block + (0.05*wBlock)), (int)(yRow4Block + (hMidBlock*(lineoffset*0.5))), 0);	                    
	                    
						
						g2d.setColor(this.skinColors.colorTitleText1);
						
						tdm.setAlignment(1);
						// Button captions use the same x fractions of w (0.08 up to 0.92) as the
						// icon centres in drawDigitalValueHPWatermaker. They sit 1.1*hMidBlock
						// below yRow5Block, just under icons at most hMidBlock tall.
						tdm.drawTextOnSpot(g2d, LanguageManager.getInstance().getLanguage().getLabelsNavigatie().getString("lblSandFilter").toUpperCase(), buttonTextHeight, (int)(0.19*w), (int)(yRow5Block+(1.1*hMidBlock)), 0);
						tdm.drawTextOnSpot(g2d, LanguageManager.getInstance().getLanguage().getLabelsNavigatie().getString("lblReset").toUpperCase(), buttonTextHeight, (int)(0.3*w), (int)(yRow5Block+(1.1*hMidBlock)), 0);
						tdm.drawTextOnSpot(g2d, LanguageManager.getInstance().getLanguage().getLabelsNavigatie().getString("lblPrime").toUpperCase(), buttonTextHeight, (int)(0.08*w), (int)(yRow5Block+(1.1*hMidBlock)), 0);
						tdm.drawTextOnSpot(g2d, LanguageManager.getInstance().getLanguage().getLabelsNavigatie().getString("lblStart").toUpperCase(), titleHeight, (int)(0.435*w), (int)(yRow5Block+(1.1*hMidBlock)), 0);
						tdm.drawTextOnSpot(g2d, LanguageManager.getInstance().getLanguage().getLabelsNavigatie().getString("lblStop").toUpperCase(), titleHeight, (int)(0.565*w), (int)(yRow5Block+(1.1*hMidBlock)), 0);

						tdm.drawTextOnSpot(g2d, "-", buttonTextHeight, (int)(0.7*w), (int)(yRow5Block+(1.1*hMidBlock)), 0);
						tdm.drawTextOnSpot(g2d, "+", buttonTextHeight, (int)(0.81*w), (int)(yRow5Block+(1.1*hMidBlock)), 0);
						tdm.drawTextOnSpot(g2d, LanguageManager.getInstance().getLanguage().getLabelsNavigatie().getString("lblManualValve").toUpperCase(), buttonTextHeight, (int)(0.92*w), (int)(yRow5Block+(1.1*hMidBlock)), 0);

						
	                    break;
	            case 1:
	            		// The slider band is centred: for w = 500, x = 250 - 230 = 20 with width
	            		// 460. The captions below form a 4-column grid 0.22*w apart, in two rows
	            		// at 36% and 71% of h.
	            		double barWidth = w * 0.92;
	            		g2d.setColor(skinColors.colorSliderBack);
	            		g2d.fillRect(
	            				(int)((w / 2) - (barWidth / 2)),
	            				(int)(h * 0.1),
	            				(int) barWidth,
	            				(int)(h * 0.2));
	            		
	            		tdm.setColor(skinColors.colorDigitText);

	            		tdm.setAlignment(1);
	            		
	            		tdm.drawTextOnSpot(g2d, "RESET", (int)(h * 0.06), (int) (w *0.17), (int)(h*0.36), 0);
	            		tdm.drawTextOnSpot(g2d, "PRIME", (int)(h * 0.06), (int) (w *0.39), (int)(h*0.36), 0);

	            		tdm.drawTextOnSpot(g2d, "DEC_VALV", (int)(h * 0.06), (int) (w *0.61), (int)(h*0.36), 0);
	            		tdm.drawTextOnSpot(g2d, "INC_VALV", (int)(h * 0.06), (int) (w *0.83), (int)(h*0.36), 0);
	            		
	            		tdm.drawTextOnSpot(g2d, "START", (int)(h * 0.06), (int) (w *0.17), (int)(h*0.71), 0);
	            		tdm.drawTextOnSpot(g2d, "STOP", (int)(h * 0.06), (int) (w *0.39), (int)(h*0.71), 0);
	            		tdm.drawTextOnSpot(g2d, "WASH", (int)(h * 0.06), (int) (w *0.61), (int)(h*0.71), 0);
	            		tdm.drawTextOnSpot(g2d, "RPT-MAN", (int)(h * 0.06), (int) (w *0.83), (int)(h*0.71), 0);
	            		
	            		break;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return biImage;
    }

    /**
     * Draws the live values and button icons for system 0 onto the supplied graphics, over the
     * background from drawBackgroundHPWaterMaker.
     */
    @Override
    public void drawDigitalValueHPWatermaker(Graphics2D g2d, TextDrawManager tdm, int w, int h, int system, HPWatermakerData d) {
        
        // Only system 0 is handled, and any other value draws nothing. The Graphics2D belongs to
        // the caller and is not disposed here. Exceptions are not caught.
        switch (system) {
	        case 0:
	        		
	        		double lineoffset=0.33334;
	        		
	        		int buttonTextHeight	= (int) (0.028 * h);
	                int titleHeight			= (int) (0.028 * h);
	                int textHeight			= (int) (0.042 * h);
	                
	        		int wBlock			=(int) (0.45 * w);
	                int hTopBlock		=(int) (0.06 * w);
	                int hMidBlock		=(int) (0.13 * w);
	                
	                int yRow1Block		= (int) (0.0525 * w);
	                int yRow2Block		= (int) (0.02 * w) + yRow1Block+ hTopBlock;
					 int yRow3Block		= (int) (0.02 * w ) + yRow2Block + hMidBlock;	
					 int yRow4Block		= (int) (0.02 * w ) + yRow3Block + hMidBlock;
					 int yRow5Block		= (int) (0.02 * w ) + yRow4Block + hMidBlock;
	                
	                int xCol1Block		= (int) (0.04 * w);
	                int xCol2Block		= (int) (w - (0.04 * w) - wBlock );
	                
				
					tdm.setAlignment(2);
	
					g2d.setColor(skinColors.colorTitleText1);
					
					// String concatenation turns a null field into the text "null".
					tdm.drawTextOnSpot(g2d, ""+d.iNrAlarms, textHeight, (int)(xCol1Block + (0.95*wBlock)), (int)(yRow1Block + (hTopBlock*0.5)), 0);
					tdm.drawTextOnSpot(g2d, ""+d.sStatus, textHeight, (int)(xCol2Block + (0.95*wBlock)), (int)(yRow1Block + (hTopBlock*0.5)), 0);
					
					
					tdm.setAlignment(0);
					
					tdm.drawTextOnSpot(g2d, ""+d.iPressureBar, textHeight, (int)(xCol1Block + (0.05*wBlock)), (int)(yRow2Block + (hMidBlock*(0.5+0.5*lineoffset))), 0);
					tdm.drawTextOnSpot(g2d, ""+d.iWaterProducedLiters, textHeight, (int)(xCol2Block + (0.05*wBlock)), (int)(yRow2Block + (hMidBlock*(0.5+0.5*lineoffset))), 0);	                    
	
					tdm.drawTextOnSpot(g2d, ""+d.iFreshWaterLh, textHeight, (int)(xCol1Block + (0.05*wBlock)), (int)(yRow3Block + (hMidBlock*(0.5+0.5*lineoffset))), 0);
					tdm.drawTextOnSpot(g2d, ""+d.iVoltage, textHeight, (int)(xCol2Block + (0.05*wBlock)), (int)(yRow3Block + (hMidBlock*(0.5+0.5*lineoffset))), 0);	                    

					tdm.drawTextOnSpot(g2d, ""+d.sWaterQuality, textHeight, (int)(xCol1Block + (0.05*wBlock)), (int)(yRow4Block + (hMidBlock*(0.5+0.5*lineoffset))), 0);
					tdm.drawTextOnSpot(g2d, ""+d.sTime, textHeight, (int)(xCol2Block + (0.05*wBlock)), (int)(yRow4Block + (hMidBlock*(0.5+0.5*lineoffset))), 0);	                    
		            
					tdm.setAlignment(1);
					
					BufferedImage img = null;
					img = KlokkenBuffer.getInstance().getIcon((!d.bPrimePressed ?"yc_button_up_off.png":"yc_button_down_off.png"), (int)(0.8*hMidBlock), null);
					// The x offset of -0.5+0.1 hMidBlock is half the 0.8*hMidBlock icon size. This
					// centres the smaller icon on its caption's x fraction if the icon is as wide
					// as the requested size. The icon is also lowered by 0.125*hMidBlock. Start
					// and stop icons are full hMidBlock size and use -0.5 instead.
					g2d.drawImage(img, null, (int) (0.08 * w-(0.5 * hMidBlock)+(0.1*hMidBlock)), (int)(yRow5Block+(0.125*hMidBlock)));
					img = KlokkenBuffer.getInstance().getIcon((!d.bPrimePressed ?"yc_button_up_off.png":"yc_button_down_off.png"), (int)(0.8*hMidBlock), null);
					g2d.drawImage(img, null, (int) (0.19 * w-(0.5 * hMidBlock)+(0.1*hMidBlock)), (int)(yRow5Block+(0.125*hMidBlock)));
					img = KlokkenBuffer.getInstance().getIcon((!d.bPrimePressed ?"yc_button_up_off.png":"yc_button_down_off.png"), (int)(0.8*hMidBlock), null);
					g2d.drawImage(img, null, (int) (0.3 * w-(0.5 * hMidBlock)+(0.1*hMidBlock)), (int)(yRow5Block+(0.125*hMidBlock)));
		            
					img = KlokkenBuffer.getInstance().getIcon((!d.bStartPressed ?"yc_button_up_green.png":"yc_button_down_green.png"), (int)(hMidBlock), null);
					g2d.drawImage(img, null, (int) (0.435 * w-(0.5 * hMidBlock)), (int)(yRow5Block));
					img = KlokkenBuffer.getInstance().getIcon((!d.bStopPressed ?"yc_button_up_red.png":"yc_button_down_red.png"), (int)(hMidBlock), null);
					g2d.drawImage(img, null, (int) (0.565 * w-(0.5 * hMidBlock)), (int)(yRow5Block));
					
					img = KlokkenBuffer.getInstance().getIcon((!d.bDecreasePressed ?"yc_button_up_off.png":"yc_button_down_off.png"), (int)(0.8*hMidBlock), null);
					g2d.drawImage(img, null, (int) (0.7 * w-(0.5 * hMidBlock)+(0.1*hMidBlock)), (int)(yRow5Block+(0.125*hMidBlock)));
					img = KlokkenBuffer.getInstance().getIcon((!d.bIncreasePressed ?"yc_button_up_off.png":"yc_button_down_off.png"), (int)(0.8*hMidBlock), null);
					g2d.drawImage(img, null, (int) (0.81 * w-(0.5 * hMidBlock)+(0.1*hMidBlock)), (int)(yRow5Block+(0.125*hMidBlock)));
					img = KlokkenBuffer.getInstance().getIcon((!d.bIncreasePressed ?"yc_button_up_off.png":"yc_button_down_off.png"), (int)(0.8*hMidBlock), null);
					g2d.drawImage(img, null, (int) (0.92 * w-(0.5 * hMidBlock)+(0.1*hMidBlock)), (int)(yRow5Block+(0.125*hMidBlock)));
	            
	                break;

        }
    }
    
}

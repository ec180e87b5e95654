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
 * Drawing methods for the EMS skin: the thermodynamic control background, buttons
 * and values, and the heat pump water maker background.
 */
public class SkinDrawFunctionsEMS extends SkinDrawFunctionsAbstract {

	/**
	 * Builds a transparent ARGB image with the air-conditioning icon at top left, fan icons at
	 * lower left and right, the room name centred, and two horizontal rules at 25% and 75% of the
	 * height.
	 */
	@Override
	public BufferedImage drawBackgroundTermodinamicaControl(int w, int h, TextDrawManager tdm, String roomName,	boolean bLogo, boolean isOn) {
		
		BufferedImage biImage = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
		Graphics2D g2d = (Graphics2D) biImage.createGraphics();
		try {
			g2d = CommonDrawFunctions.setRenderingHints(g2d);
			
			// Icon side is 10% of the width, truncated. For w=400 it is 40, so left icons start at
			// 4 px and right icons at 400-44=356, giving the same 4 px margin on both sides.
			double imageSize = (int)(0.1*w);
			
			BufferedImage fan1 = KlokkenBuffer.getInstance().getIcon("icon-ventilation.png", (int)imageSize, skinColors.colorSliderBack);
			BufferedImage fan2 = KlokkenBuffer.getInstance().getIcon("icon-ventilation-outline.png", (int)imageSize, skinColors.colorSliderBack);
			BufferedImage temp1 = KlokkenBuffer.getInstance().getIcon("icon-airco.png", (int)imageSize, skinColors.colorSliderBack);
			
			int temp1x = (int)(0 + imageSize*0.1);
			int temp2x = (int)(w - imageSize*1.1);
			int fan1x = (int)(0 + imageSize*0.1);
			int fan2x = (int)(w - imageSize*1.1);
			int roomNameX = (int) (w*0.5);
			int roomNameY = (int) (h*0.35);
			int labelAmbientTempX = (int) (w*0.25);
			int labelWaterTempX = (int) (w*0.675);
			int labelsY = (int) (h*0.55);
			// Centres each icon row on its rule. For h=200 and size 40, the rule is at y=50 and
			// the icon spans 30..70.
			int tempy = (int)(h*0.25 - imageSize/2);
			int fany = (int)(h*0.75 - imageSize/2);
			
			g2d.drawImage(KlokDataTypeFunctionKlok.resizeIntoChangeColor(temp1, (int)imageSize, (int)imageSize, 1, skinColors.colorSliderBack), null, temp1x, tempy); 
			g2d.drawImage(KlokDataTypeFunctionKlok.resizeIntoChangeColor(fan1, (int)imageSize, (int)imageSize, 1, skinColors.colorSliderBack), null, fan1x, fany); 
			g2d.drawImage(KlokDataTypeFunctionKlok.resizeIntoChangeColor(fan2, (int)imageSize, (int)imageSize, 1, skinColors.colorSliderBack), null, fan2x, fany); 
		
			tdm.setColor(skinColors.colorLabelText1);
			
			// Font is at least 10 px. The small label text is 75% of it, so h=100 gives 10 and 7.
			int fontSize = Math.max(10, (int)(0.08*h)); 
			
			tdm.setAlignment(1);
			int smolTextHeight = (int)(fontSize*0.75);
			tdm.drawTextOnSpot(g2d, roomName, fontSize, roomNameX, roomNameY, 0);
			tdm.setAlignment(0);
			tdm.drawTextOnSpot(g2d, "Ambient", smolTextHeight, labelAmbientTempX, labelsY, 0);
			tdm.drawTextOnSpot(g2d, "Water", smolTextHeight, labelWaterTempX, labelsY, 0);
			
			g2d.setStroke(new BasicStroke(2f, BasicStroke.CAP_BUTT, BasicStroke.JOIN_BEVEL));
			g2d.setColor(skinColors.colorSliderBack);
			
			// Rules run from 15% to 85% of the width. Icons occupy about 1%..11% and 89%..99%, so
			// the rules stop short of them.
			g2d.drawLine((int)(w*0.15), (int)(h*0.25), (int)(w*0.85), (int)(h*0.25));
			g2d.drawLine((int)(w*0.15), (int)(h*0.75), (int)(w*0.85), (int)(h*0.75));
			
			g2d.setStroke(STROKE_10_BUTT);
			
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Disposing in finally releases the graphics context even when drawing throws. The
			// image is returned either way, possibly only partly drawn.
			g2d.dispose();
		}
		return biImage;
	}

	@Override
	public BufferedImage drawButtonsTermodinamicaControl(int w, int h, TextDrawManager tdm, boolean bSystemOn, boolean bCooling, boolean bDehumidifying, boolean drawText) {

		BufferedImage biImage = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
		Graphics2D g2d = (Graphics2D) biImage.createGraphics();
		try {
			int onOffButtonWidth = (int)(0.33*w);
			int buttonHeight = 1*h;
			int buttonWidth = buttonHeight;
			
			int margin = (int)(w*0.01);
			int buttonIconMargin = (int)(buttonHeight*(0.1));
			int buttonIconSize = (int)(buttonHeight*(0.8));
			
			Rectangle button1Bounds =  new Rectangle((int)(w*(0.01)), 0, onOffButtonWidth, buttonHeight);
			// Buttons 2 to 4 are squares of side h, packed against the right edge with a
			// 1%-of-width gap. For w=600, h=60 the gap is 6 and x is 402, 468 and 534.
			Rectangle button2Bounds =  new Rectangle(w - 3*margin - 3*buttonWidth, 0, buttonWidth, buttonHeight);
			Rectangle button3Bounds =  new Rectangle(w - 2*margin - 2*buttonWidth, 0, buttonWidth, buttonHeight);
			Rectangle button4Bounds =  new Rectangle(w - margin - buttonWidth, 0, buttonWidth, buttonHeight);
			
			BufferedImage switchImage = KlokkenBuffer.getInstance().getWipSchakelaar(-2, 1, bSystemOn, null, button1Bounds.width, button1Bounds.height, "on:off", false);
			g2d.drawImage(switchImage, null, button1Bounds.x, button1Bounds.y);
						
			String statusText = "";
			// When off, only the off text is used. When on, cooling takes priority over
			// dehumidifying, and if neither is set the status stays an empty string.
			if (bSystemOn == true) {
				if (bCooling) {
					statusText = LanguageManager.getInstance().getLanguage().getLabelsNavigatie().getString("maveStatusCooling");
				} else if (bDehumidifying) {
					statusText = LanguageManager.getInstance().getLanguage().getLabelsNavigatie().getString("maveStatusDehumidifying");
				}
			} else {
				statusText = LanguageManager.getInstance().getLanguage().getLabelsNavigatie().getString("maveStatusOff");
			}
			
			if (drawText) {
				int fontsize = (int)(0.1*h);
				// The status title starts at the left edge of button 2 and sits in the bottom
				// tenth of the image.
				KlokDataType.skinDrawFunctions.drawButtonTitle(g2d, true, false, statusText, tdm, 0, button2Bounds.x, (int)(h*0.91), w, (int)(h*0.1), fontsize, null);
			
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			g2d.dispose();
		}
		return biImage;
	}

	@Override
	public BufferedImage drawValuesTermodinamicaControl(int w, int h, TextDrawManager tdm, String setTemp, String sFanSpeed, String sStatus, String sAmbientTemp, String sWaterTemp, boolean bFanAuto, int iMinTemp, int iMaxTemp, int iCurrentSetTemp, int iMinFan, int iMaxFan, int iCurrentSetFan) {
		
		BufferedImage biImage = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
		Graphics2D g2d = (Graphics2D) biImage.createGraphics();
		try {
			g2d = CommonDrawFunctions.setRenderingHints(g2d);
			
			int setPointTemperatureX = (int) (w*0.5);
			int setPointTemperatureY = (int) (h*0.15);
			
			// Same anchor coordinates as the "Ambient" and "Water" labels in
			// drawBackgroundTermodinamicaControl, drawn with alignment 2 instead of 0, so values
			// and labels line up when the images are stacked.
			int labelAmbientTempX = (int) (w*0.25);
			int labelWaterTempX = (int) (w*0.675);
			int labelsY = (int) (h*0.55);
			
			tdm.setColor(skinColors.colorLabelText1);
			
			// Font is at least 10 px. The set-point text is drawn 25% larger.
			int fontSize = Math.max(10, (int)(0.1*h)); 
			
			tdm.setAlignment(1);
			int smolTextHeight = (int)(fontSize*0.75);
			tdm.drawTextOnSpot(g2d, setTemp, (int)(fontSize*1.25), setPointTemperatureX, setPointTemperatureY, 0);
			tdm.setAlignment(2);
			tdm.drawTextOnSpot(g2d, sAmbientTemp, fontSize, labelAmbientTempX, labelsY, 0);
			tdm.drawTextOnSpot(g2d, sWaterTemp, fontSize, labelWaterTempX, labelsY, 0);
			
			g2d.setStroke(STROKE_10_BUTT);
			
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			g2d.dispose();
		}
		return biImage;
	}

		

	/////////////////// HEAT PUMP WATER MAKER //////////////////////
	
	@Override
	public BufferedImage drawBackgroundHPWaterMaker(int w, int h, TextDrawManager tdm, int system) { 
	    
	    BufferedImage biImage = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
		Graphics2D g2d = (Graphics2D) biImage.createGraphics();
		try {
			g2d = CommonDrawFunctions.setRenderingHints(g2d);
						
			// System 0 draws the eight-block status grid and system 1 the bar with button
			// captions. Any other value returns an empty transparent image.
			switch (system) {
				default:
	    			break;
	    			
				case 0:
					// Each middle block has a separator at one third of its height, and its title
					// is centred in that top third at one sixth.
					double lineoffset = 0.33334;
	    			
	    			int titleHeight = (int)(0.028*h);
	    			int textHeight = (int)(0.044*h);
	    			
	    			// Block sizes and rows scale with the width, not the height. For w=1000, rows
	    			// start at 52, 142, 294 and 446, and the grid ends at 578, so h must be at
	    			// least about 0.58*w for it to fit.
	    			int wBlock = (int)(0.45*w);
	    			int hTopBlock = (int)(0.07*w);
	    			int hMidBlock = (int)(0.132*w);
	    			
	    			int yRow1Block = (int)(0.0525*w);
	    			int yRow2Block = (int)(0.02*w) + yRow1Block + hTopBlock;
	    			int yRow3Block = (int)(0.02*w) + yRow2Block + hMidBlock;
	    			int yRow4Block = (int)(0.02*w) + yRow3Block + hMidBlock;
	 
	    			int xCol1Block = (int)(0.04*w);
	    			// Mirrors column 1, leaving the same 4% margin on the right.
	    			int xCol2Block = (int)(w - 0.04*w - wBlock);
	    			
	    			// blocks
					g2d.setColor(skinColors.colorKaderLine2);
					
					g2d.drawRect (xCol1Block, yRow1Block, wBlock, hTopBlock);
					g2d.drawRect (xCol2Block, yRow1Block, wBlock, hTopBlock);
					
					g2d.drawRect (xCol1Block, yRow2Block, wBlock, hMidBlock);
					g2d.drawRect (xCol2Block, yRow2Block, wBlock, hMidBlock);
					
					g2d.drawRect (xCol1Block, yRow3Block, wBlock, hMidBlock);
					g2d.drawRect (xCol2Block, yRow3Block, wBlock, hMidBlock);
					
					g2d.drawRect (xCol1Block, yRow4Block, wBlock, hMidBlock);
					g2d.drawRect (xCol2Block, yRow4Block, wBlock, hMidBlock);
					
					// lines
					g2d.drawLine ((int)(xCol1Block+0.05*wBlock), (int)(yRow2Block+lineoffset*hMidBlock), (int)(xCol1Block+0.95*wBlock), (int)(yRow2Block+lineoffset*hMidBlock));
					g2d.drawLine ((int)(xCol2Block+0.05*wBlock), (int)(yRow2Block+lineoffset*hMidBlock), (int)(xCol2Block+0.95*wBlock), (int)(yRow2Block+lineoffset*hMidBlock));
	
					g2d.drawLine ((int)(xCol1Block+0.05*wBlock), (int)(yRow3Block+lineoffset*hMidBlock), (int)(xCol1Block+0.95*wBlock), (int)(yRow3Block+lineoffset*hMidBlock));
					g2d.drawLine ((int)(xCol2Block+0.05*wBlock), (int)(yRow3Block+lineoffset*hMidBlock), (int)(xCol2Block+0.95*wBlock), (int)(yRow3Block+lineoffset*hMidBlock));
					
					g2d.drawLine ((int)(xCol1Block+0.05*wBlock), (int)(yRow4Block+lineoffset*hMidBlock), (int)(xCol1Block+0.95*wBlock), (int)(yRow4Block+lineoffset*hMidBlock));
					g2d.drawLine ((int)(xCol2Block+0.05*wBlock), (int)(yRow4Block+lineoffset*hMidBlock), (int)(xCol2Block+0.95*wBlock), (int)(yRow4Block+lineoffset*hMidBlock));
	
	    			// titles
					tdm.setAlignment(0);
	
					g2d.setColor(skinColors.colorTitleText1);
					tdm.drawTextOnSpot (g2d, "ALARMS :", textHeight, (int)(xCol1Block+0.05*wBlock), (int)(yRow1Block+0.5*hTopBlock), 0);
					tdm.drawTextOnSpot (g2d, "STATUS :", textHeight, (int)(xCol2Block+0.05*wBlock), (int)(yRow1Block+0.5*hTopBlock), 0);
	
					g2d.setColor(skinColors.colorTitleText2);
					tdm.drawTextOnSpot (g2d, "Pressure", titleHeight, (int)(xCol1Block+0.05*wBlock), (int)(yRow2Block+lineoffset*0.5*hMidBlock), 0);
					tdm.drawTextOnSpot (g2d, "Water Produced", titleHeight, (int)(xCol2Block+0.05*wBlock), (int)(yRow2Block+lineoffset*0.5*hMidBlock), 0);
	
					tdm.drawTextOnSpot (g2d, "Fresh Water", titleHeight, (int)(xCol1Block+0.05*wBlock), (int)(yRow3Block+lineoffset*0.5*hMidBlock), 0);
					tdm.drawTextOnSpot (g2d, "Voltage", titleHeight, (int)(xCol2Block+0.05*wBlock), (int)(yRow3Block+lineoffset*0.5*hMidBlock), 0);
	
					tdm.drawTextOnSpot (g2d, "Water Quality", titleHeight, (int)(xCol1Block+0.05*wBlock), (int)(yRow4Block+lineoffset*0.5*hMidBlock), 0);
					tdm.drawTextOnSpot (g2d, "Hour Counter", titleHeight, (int)(xCol2Block+0.05*wBlock), (int)(yRow4Block+lineoffset*0.5*hMidBlock), 0);
							
					break;
				case 1:
					// draw bar
	    			final double barWidth = w*0.92;
	    					    			
	    			g2d.setColor(skinColors.colorSliderBack);
	    			// The bar is centred, leaving 4% of the width on each side.
	    			g2d.fillRect( (int)(w/2-barWidth/2.0), (int)(h*0.1), (int)(barWidth), (int)(h*0.2));
	    			
	    			// draw buttons
    				tdm.setColor(skinColors.colorDigitText);
    				tdm.setAlignment(1);
    				
	    			// Captions are centred at 17%, 39%, 61% and 83% of the width (22% apart), in
	    			// two rows at 36% and 71% of the height.
	    			tdm.drawTextOnSpot(g2d, "RESET", (int)(h*0.06), (int)(w*0.17), (int)(h*0.36), 0);
	    			tdm.drawTextOnSpot(g2d, "PRIME", (int)(h*0.06), (int)(w*0.39), (int)(h*0.36), 0);
	    			tdm.drawTextOnSpot(g2d, "DEC_VALV", (int)(h*0.06), (int)(w*0.61), (int)(h*0.36), 0);
	    			tdm.drawTextOnSpot(g2d, "INC_VALV", (int)(h*0.06), (int)(w*0.83), (int)(h*0.36), 0);
		
	    			tdm.drawTextOnSpot(g2d, "START", (int)(h*0.06), (int)(w*0.17), (int)(h*0.71), 0);
	    			tdm.drawTextOnSpot(g2d, "STOP", (int)(h*0.06), (int)(w*0.39), (int)(h*0.71), 0);
	    			tdm.drawTextOnSpot(g2d, "WASH", (int)(h*0.06), (int)(w*0.61), (int)(h*0.71), 0);
	    			tdm.drawTextOnSpot(g2d, "RPT-MAN", (int)(h*0.06), (int)(w*0.83), (int)(h*0.71), 0);
		
					break;
			}
			
			
		} catch (Exception e) {
		}
		return biImage;
	}
}

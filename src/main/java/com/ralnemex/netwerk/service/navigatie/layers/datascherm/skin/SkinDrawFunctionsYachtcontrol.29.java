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

public class SkinDrawFunctionsYachtcontrol extends SkinDrawFunctionsAbstract {

	@Override
	public BufferedImage drawBackgroundTermodinamicaControl(int w, int h, TextDrawManager tdm, String roomName, boolean bLogo,
			boolean isOn) {
		BufferedImage biImage = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
		Graphics2D g2d = biImage.createGraphics();
		try {
			g2d = CommonDrawFunctions.setRenderingHints(g2d);
			// The width is truncated to whole pixels before use, so the icons are drawn at an
			// exact integer size. With w = 500 this gives 50.
			double imageSize = (int) (0.10 * w);
			BufferedImage fan1 = KlokkenBuffer.getInstance().getIcon("icon-ventilation.png", (int) (imageSize),
					skinColors.colorSliderBack);
			BufferedImage fan2 = KlokkenBuffer.getInstance().getIcon("icon-ventilation-outline.png", (int) (imageSize),
					skinColors.colorSliderBack);
			BufferedImage temp1 = KlokkenBuffer.getInstance().getIcon("icon-airco.png", (int) (imageSize),
					skinColors.colorSliderBack);
			int temp1x = (int) (0.0 + imageSize * 0.1);
			int temp2x = (int) (w - imageSize * 1.1);
			int fan1x = (int) (0.0 + imageSize * 0.1);
			int fan2x = (int) (w - imageSize * 1.1);
			int roomNameX = (int) (w * 0.50);
			int roomNameY = (int) (h * 0.35);
			int labelAmbientTempX = (int) (w * 0.25);
			int labelWaterTempX = (int) (w * 0.675);
			int labelsY = (int) (h * 0.55);
			// Centres each icon on its horizontal rule. With h = 200 and imageSize 50, tempy = 25,
			// so the icon spans 25 to 75 around the rule at y = 50.
			int tempy = (int) (h * 0.25 - imageSize / 2);
			int fany = (int) (h * 0.75 - imageSize / 2);
			g2d.drawImage(KlokDataTypeFunctionKlok.resizeIntoChangeColor(temp1, (int) imageSize, (int) imageSize, 1.0,
					skinColors.colorSliderBack), null, temp1x, tempy);
			g2d.drawImage(KlokDataTypeFunctionKlok.resizeIntoChangeColor(fan1, (int) imageSize, (int) imageSize, 1.0,
					skinColors.colorSliderBack), null, fan1x, fany);
			g2d.drawImage(KlokDataTypeFunctionKlok.resizeIntoChangeColor(fan2, (int) imageSize, (int) imageSize, 1.0,
					skinColors.colorSliderBack), null, fan2x, fany);

			tdm.setColor(skinColors.colorLabelText1);
			// Floor of 10 keeps the room name readable on small tiles. With h = 100, 0.08*h is 8,
			// so 10 is used and the labels get 7.
			int fontSize = Math.max(10, (int) (0.08 * h));
			tdm.setAlignment(1);
			int smolTextHeight = (int) (fontSize * 0.75);
			tdm.drawTextOnSpot(g2d, roomName, fontSize, roomNameX, roomNameY, 0.0);
			tdm.setAlignment(0);
			tdm.drawTextOnSpot(g2d, "Ambient", smolTextHeight, labelAmbientTempX, labelsY, 0.0);
			tdm.drawTextOnSpot(g2d, "Water", smolTextHeight, labelWaterTempX, labelsY, 0.0);

			g2d.setStroke(new BasicStroke(2, BasicStroke.CAP_BUTT, BasicStroke.JOIN_BEVEL));
			g2d.setColor(skinColors.colorSliderBack);
			g2d.drawLine((int) (w * 0.15), (int) (h * 0.25), (int) (w * 0.85), (int) (h * 0.25));
			g2d.drawLine((int) (w * 0.15), (int) (h * 0.75), (int) (w * 0.85), (int) (h * 0.75));

			g2d.setStroke(STROKE_10_BUTT);
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			g2d.dispose();
			return biImage;
		}
	}

	@Override
	public BufferedImage drawButtonsTermodinamicaControl(int w, int h, TextDrawManager tdm, boolean bSystemOn,
			boolean bCooling, boolean bDehumidifying, boolean drawText) {
		BufferedImage biImage = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
		Graphics2D g2d = biImage.createGraphics();
		try {
			int onOffButtonWidth = (int) (0.33 * w);
			int buttonHeight = (int) (1 * h);
			int buttonWidth = (int) (buttonHeight);
			int margin = (int) (w * 0.01);
			int buttonIconMargin = (int) (buttonHeight * 0.1);
			int buttonIconSize = (int) (buttonHeight * 0.80);
			Rectangle button1Bounds = new Rectangle((int) (0.01 * w), 0, onOffButtonWidth, buttonHeight);
			// Square buttons are packed against the right edge with one margin after each. With w
			// = 1000 and h = 100: margin 10, width 100, so x = 670, 780 and 890, and the last one
			// ends at 990.
			Rectangle button2Bounds = new Rectangle(w - (3 * margin) - (3 * buttonWidth), 0, buttonWidth, buttonHeight);
			Rectangle button3Bounds = new Rectangle(w - (2 * margin) - (2 * buttonWidth), 0, buttonWidth, buttonHeight);
			Rectangle button4Bounds = new Rectangle(w - (margin) - (buttonWidth), 0, buttonWidth, buttonHeight);
			BufferedImage bi2 = KlokkenBuffer.getInstance().getWipSchakelaar(-2, 1, bSystemOn, null, button1Bounds.width,
					button1Bounds.height, "on:off", false);
			g2d.drawImage(bi2, null, button1Bounds.x, button1Bounds.y);

			String statusText = "";
			// Cooling takes precedence over dehumidifying. When the system is on but neither flag
			// is set, the status stays empty.
			if (bSystemOn) {
				if (bCooling) {
					statusText = LanguageManager.getInstance().getLanguage().getLabelsNavigatie()
							.getString("maveStatusCooling");
				} else if (bDehumidifying) {
					statusText = LanguageManager.getInstance().getLanguage().getLabelsNavigatie()
							.getString("maveStatusDehumidifying");
				} 
			} else {
				statusText = LanguageManager.getInstance().getLanguage().getLabelsNavigatie().getString("maveStatusOff");
			}
			if (drawText) {
				// status rect
				int fontsize = (int) (0.10 * h);
				// The status line starts at the left edge of the first square button and fills the
				// bottom tenth of the image.
				KlokDataType.skinDrawFunctions.drawButtonTitle(g2d, true, false, statusText, tdm, 0, button2Bounds.x,
						(int) (h * 0.91), (int) (w), (int) (h * 0.1), fontsize, null);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			g2d.dispose();
			return biImage;
		}
	}

	@Override
	public BufferedImage drawValuesTermodinamicaControl(int w, int h, TextDrawManager tdm, String setTemp,
			String sFanSpeed, String sStatus, String sAmbientTemp, String sWaterTemp, boolean bFanAuto, int iMinTemp,
			int iMaxTemp, int iCurrentSetTemp, int iMinFan, int iMaxFan, int iCurrentSetFan) {
		BufferedImage biImage = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
		Graphics2D g2d = biImage.createGraphics();
		try {
			g2d = CommonDrawFunctions.setRenderingHints(g2d);
			int setPointTemperatureX = (int) (w * 0.50);
			int setPointTemperatureY = (int) (h * 0.15);
			// Same fractions as the labels in drawBackgroundTermodinamicaControl, so each value
			// sits on its label when both images have the same size.
			int labelAmbientTempX = (int) (w * 0.25);
			int labelWaterTempX = (int) (w * 0.675);
			int labelsY = (int) (h * 0.55);
			tdm.setColor(skinColors.colorLabelText1);
			int fontSize = Math.max(10, (int) (0.10 * h));
			tdm.setAlignment(1);
			int smolTextHeight = (int) (fontSize * 0.75);
			// The set point is drawn 25% larger than the other values.
			tdm.drawTextOnSpot(g2d, setTemp, (int) (fontSize*1.25), setPointTemperatureX, setPointTemperatureY, 0.0);
			tdm.setAlignment(2);
			tdm.drawTextOnSpot(g2d, sAmbientTemp, fontSize, labelAmbientTempX, labelsY, 0.0);
			tdm.drawTextOnSpot(g2d, sWaterTemp, fontSize, labelWaterTempX, labelsY, 0.0);

			g2d.setStroke(STROKE_10_BUTT);
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			g2d.dispose();
			return biImage;
		}
	}
	
	@Override
	public BufferedImage drawBackgroundHPWaterMaker(int w, int h, TextDrawManager tdm, int system) {
		BufferedImage biImage = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
		Graphics2D g2d = biImage.createGraphics();
		try {
			g2d = CommonDrawFunctions.setRenderingHints(g2d);
			// Only 0 (panel grid) and 1 (bar and command labels) draw anything; any other value
			// returns a blank transparent image of w by h.
			switch(system) {
			case 0:
				double lineoffset = 0.33334;
				int titleHeight = (int)(0.028*h);
				int textHeight = (int)(0.044*h);
				int wBlock = (int)(0.45*w);
				// Block heights and row positions scale with w, not h. With w = 1000: wBlock 450,
				// hTopBlock 70, hMidBlock 132, rows at y 52, 142, 294 and 446, so the bottom edge
				// is 578 whatever h is.
				int hTopBlock = (int)(0.070*w);
				int hMidBlock = (int)(0.132*w);
				int yRow1Block = (int)(0.0525*w);
				int yRow2Block  = (int)(0.02*w)+yRow1Block+hTopBlock;
				int yRow3Block= (int)(0.02*w)+yRow2Block+hMidBlock;
				int yRow4Block= (int)(0.02*w)+yRow3Block+hMidBlock;
				int xCol1Block = (int)(0.04*w);
				// Mirrors column 1 so both columns keep a 0.04*w outer margin. With w = 1000,
				// column 2 starts at 510 and the gap between the columns is 20.
				int xCol2Block = (int)(w - (0.04*w) - wBlock);
				g2d.setColor(skinColors.colorKaderLine2);
				
				//Blocks
				g2d.drawRect(xCol1Block,yRow1Block,wBlock,hTopBlock); //Block 1
				g2d.drawRect(xCol2Block,yRow1Block,wBlock,hTopBlock); //Block 2
				g2d.drawRect(xCol1Block,yRow2Block,wBlock,hMidBlock); //Block 3
				g2d.drawRect(xCol2Block,yRow2Block,wBlock,hMidBlock); //Block 4
				g2d.drawRect(xCol1Block,yRow3Block,wBlock,hMidBlock); //Block 5
				g2d.drawRect(xCol2Block,yRow3Block,wBlock,hMidBlock); //Block 6
				g2d.drawRect(xCol1Block,yRow4Block,wBlock,hMidBlock); //Block 7
				g2d.drawRect(xCol2Block,yRow4Block,wBlock,hMidBlock); //Block 8
				
				//lines
				g2d.drawLine((int)(xCol1Block+ 0.05*wBlock),(int)(yRow2Block+lineoffset*hMidBlock), (int)(xCol1Block+ 0.95*wBlock),(int)(yRow2Block+lineoffset*hMidBlock)); //line 1
				g2d.drawLine((int)(xCol2Block+ 0.05*wBlock),(int)(yRow2Block+lineoffset*hMidBlock), (int)(xCol2Block+ 0.95*wBlock),(int)(yRow2Block+lineoffset*hMidBlock)); //line 2
				g2d.drawLine((int)(xCol1Block+ 0.05*wBlock),(int)(yRow3Block+lineoffset*hMidBlock), (int)(xCol1Block+ 0.95*wBlock),(int)(yRow3Block+lineoffset*hMidBlock)); //line 3
				g2d.drawLine((int)(xCol2Block+ 0.05*wBlock),(int)(yRow3Block+lineoffset*hMidBlock), (int)(xCol2Block+ 0.95*wBlock),(int)(yRow3Block+lineoffset*hMidBlock)); //line 4
				g2d.drawLine((int)(xCol1Block+ 0.05*wBlock),(int)(yRow4Block+lineoffset*hMidBlock), (int)(xCol1Block+ 0.95*wBlock),(int)(yRow4Block+lineoffset*hMidBlock)); //line 5
				g2d.drawLine((int)(xCol2Block+ 0.05*wBlock),(int)(yRow4Block+lineoffset*hMidBlock), (int)(xCol2Block+ 0.95*wBlock),(int)(yRow4Block+lineoffset*hMidBlock)); //line 6
				
				//title block
				tdm.setAlignment(0);
				g2d.setColor(skinColors.colorTitleText1);
				tdm.drawTextOnSpot(g2d, "ALARMS :", textHeight, (int)(xCol1Block+0.05*wBlock), (int)(yRow1Block+0.5*hTopBlock), 0.0);//Alarms
				tdm.drawTextOnSpot(g2d, "STATUS :", textHeight, (int)(xCol2Block+0.05*wBlock), (int)(yRow1Block+0.5*hTopBlock), 0.0);//Status
				g2d.setColor(skinColors.colorTitleText2);
				// Each title is centred in the top third of its block, above the divider drawn at
				// lineoffset*hMidBlock.
				tdm.drawTextOnSpot(g2d, "Pressure", titleHeight, (int)(xCol1Block+0.05*wBlock), (int)(yRow2Block+lineoffset*0.5*hMidBlock), 0.0); //pressure
				tdm.drawTextOnSpot(g2d, "Water Produced", titleHeight, (int)(xCol2Block+0.05*wBlock), (int)(yRow2Block+lineoffset*0.5*hMidBlock), 0.0); //water produced
				tdm.drawTextOnSpot(g2d, "Fresh Water", titleHeight, (int)(xCol1Block+0.05*wBlock), (int)(yRow3Block+lineoffset*0.5*hMidBlock), 0.0); // fresh water
				tdm.drawTextOnSpot(g2d, "Voltage", titleHeight, (int)(xCol2Block+0.05*wBlock), (int)(yRow3Block+lineoffset*0.5*hMidBlock), 0.0); //voltage
				tdm.drawTextOnSpot(g2d, "Water Quality", titleHeight, (int)(xCol1Block+0.05*wBlock), (int)(yRow4Block+lineoffset*0.5*hMidBlock), 0.0); //water quality
				tdm.drawTextOnSpot(g2d, "Hour Counter", titleHeight, (int)(xCol2Block+0.05*wBlock), (int)(yRow4Block+lineoffset*0.5*hMidBlock), 0.0); //hour counter
				break;
			case 1:
				double barWidth = w*0.92;
				g2d.setColor(skinColors.colorSliderBack);
				// The bar is centred horizontally. With w = 1000 it is 920 wide and starts at x =
				// 40.
				g2d.fillRect((int)((w/2)-(barWidth/2)),(int)(h*0.1),(int)(barWidth),(int)(h*0.2)); //slider 1
				tdm.setColor(skinColors.colorDigitText);
				tdm.setAlignment(1);
				// Label x positions step by 0.22*w, giving four evenly spaced columns in each of
				// the two rows.
				tdm.drawTextOnSpot(g2d, "RESET", (int) (h * 0.06), (int) (w * 0.17), (int) (h * 0.36), 0.0);
				tdm.drawTextOnSpot(g2d, "PRIME", (int) (h * 0.06), (int) (w * 0.39), (int) (h * 0.36), 0.0);
				tdm.drawTextOnSpot(g2d, "DEC_VALV", (int) (h * 0.06), (int) (w * 0.61), (int) (h * 0.36), 0.0);
				tdm.drawTextOnSpot(g2d, "INC_VALV", (int) (h * 0.06), (int) (w * 0.83), (int) (h * 0.36), 0.0);
				tdm.drawTextOnSpot(g2d, "START", (int) (h * 0.06), (int) (w * 0.17), (int) (h * 0.71), 0.0);
				tdm.drawTextOnSpot(g2d, "STOP", (int) (h * 0.06), (int) (w * 0.39), (int) (h * 0.71), 0.0);
				tdm.drawTextOnSpot(g2d, "WASH", (int) (h * 0.06), (int) (w * 0.61), (int) (h * 0.71), 0.0);
				tdm.drawTextOnSpot(g2d, "RPT-MAN", (int) (h * 0.06), (int) (w * 0.83), (int) (h * 0.71), 0.0);	
				
				break;
			default:
				break;
			}
			
		}catch(Exception ex){
			
		}
		return biImage;
	}

}

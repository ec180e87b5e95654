package com.ralnemex.netwerk.service.navigatie.layers.datascherm.skin;
import com.ralnemex.netwerk.data.watermaker.HPWatermakerData;
import com.ralnemex.netwerk.general.ImageFactory;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.TextDrawManager;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.functieklok.KlokDataTypeFunctionKlok;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.KlokkenBuffer;
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

public class SkinDrawFunctionsYachtcontrol extends SkinDrawFunctionsAbstract{

	// DIGITAL VALUE DISPLAYS ************************************************************************************************
	/**
	 * draws  the value for the HP Watermaker without a graph as resource intensive digital values
	 * @param system	0=YachControl
	 */
	@Override
	public void drawDigitalValueHPWatermaker(Graphics2D g2d, TextDrawManager tdm, int w, int h, int system, HPWatermakerData d){
		// Only system 0 draws anything; any other value leaves the graphics untouched.
		switch (system){
			// YACHTCONTROL ==============================================================================
			case 0:{
				// Text sits at (0.5+0.5*0.33334) of the block height, about two thirds down. For
				// hMidBlock=130 that is 86 px below the row top.
				double lineoffset=0.33334;
				int buttonTextHeight=(int) (0.028 * h);
				int titleHeight=(int) (0.028 * h);
				int textHeight=(int) (0.042 * h);
				
				int wBlock=(int) (0.45*w);
				int hTopBlock=(int) (0.06*w);
				int hMidBlock=(int) (0.13*w);
				int yRow1Block=(int) (0.0525*w);
				// Rows are spaced by 0.02*w. For w=1000 the rows start at 52, 132, 282, 432 and
				// 582.
				int yRow2Block=(int) (0.02*w)+yRow1Block+hTopBlock;
				int yRow3Block=(int) (0.02*w)+yRow2Block+hMidBlock;
				int yRow4Block=(int) (0.02*w)+yRow3Block+hMidBlock;
				int yRow5Block=(int) (0.02*w)+yRow4Block+hMidBlock;
				int xCol1Block=(int) (0.04*w);
				// For w=1000 the columns start at 40 and 510, are both 450 wide, and leave a 20 px
				// gap between them.
				int xCol2Block=(int) (w-0.04*w-wBlock);
				
				// PRODUCTION -------------------------------------------------------------------------------------------
				tdm.setAlignment(2);
				// Row 1
				g2d.setColor(skinColors.colorTitleText1);
				tdm.drawTextOnSpot(g2d, "" + d.iNrAlarms, textHeight, (int) (xCol1Block+0.95*wBlock), (int) (yRow1Block+0.5*hTopBlock),0);
				// A null sStatus prints as the text "null".
				tdm.drawTextOnSpot(g2d, "" + d.sStatus, textHeight, (int) (xCol2Block+0.95*wBlock), (int) (yRow1Block+0.5*hTopBlock),0);
				// Row 2
				tdm.drawTextOnSpot(g2d, "bar", textHeight, (int) (xCol1Block+0.95*wBlock), (int) (yRow2Block+(0.5+0.5*lineoffset)*hMidBlock),0);
				tdm.drawTextOnSpot(g2d, "l", textHeight, (int) (xCol2Block+0.95*wBlock), (int) (yRow2Block+(0.5+0.5*lineoffset)*hMidBlock),0);
				// Row 3
				tdm.drawTextOnSpot(g2d, "l/h", textHeight, (int) (xCol1Block+0.95*wBlock), (int) (yRow3Block+(0.5+0.5*lineoffset)*hMidBlock),0);
				tdm.drawTextOnSpot(g2d, "V", textHeight, (int) (xCol2Block+0.95*wBlock), (int) (yRow3Block+(0.5+0.5*lineoffset)*hMidBlock),0);
				// Values
				tdm.setAlignment(0);
				// Row 2
				tdm.drawTextOnSpot(g2d, "" + d.iPressureBar, textHeight, (int) (xCol1Block+0.05*wBlock), (int) (yRow2Block+(0.5+0.5*lineoffset)*hMidBlock),0);
				tdm.drawTextOnSpot(g2d, "" + d.iWaterProducedLiters, textHeight, (int) (xCol2Block+0.05*wBlock), (int) (yRow2Block+(0.5+0.5*lineoffset)*hMidBlock),0);
				// Row 3
				tdm.drawTextOnSpot(g2d, "" + d.iFreshWaterLh, textHeight, (int) (xCol1Block+0.05*wBlock), (int) (yRow3Block+(0.5+0.5*lineoffset)*hMidBlock),0);
				tdm.drawTextOnSpot(g2d, "" + d.iVoltage, textHeight, (int) (xCol2Block+0.05*wBlock), (int) (yRow3Block+(0.5+0.5*lineoffset)*hMidBlock),0);
				// Row 4
				tdm.drawTextOnSpot(g2d, "" + d.sWaterQuality, textHeight, (int) (xCol1Block+0.05*wBlock), (int) (yRow4Block+(0.5+0.5*lineoffset)*hMidBlock),0);
				tdm.drawTextOnSpot(g2d, "" + d.sTime, textHeight, (int) (xCol2Block+0.05*wBlock), (int) (yRow4Block+(0.5+0.5*lineoffset)*hMidBlock),0);
				
				// Row 5 - buttons - ================================================================================
				tdm.setAlignment(1);
				
				// PRIME, S-F and RESET
				BufferedImage img = KlokkenBuffer.getInstance().getIcon(!d.bPrimePressed ? "yc_button_up_off.png" : "yc_button_down_off.png", (int) (0.8*hMidBlock), null);
				// The icon is 0.8*hMidBlock wide, so subtracting 0.4*hMidBlock centres it on the
				// label's x.
				g2d.drawImage(img, null,(int) (0.08*w-0.5*hMidBlock+0.1*hMidBlock),(int) (yRow5Block+0.125*hMidBlock));
				tdm.drawTextOnSpot(g2d, "PRIME", buttonTextHeight, (int) (0.08*w),(int) (yRow5Block+1.1*hMidBlock),0);
				
				img = KlokkenBuffer.getInstance().getIcon(!d.bPrimePressed ? "yc_button_up_off.png" : "yc_button_down_off.png", (int) (0.8*hMidBlock), null);
				g2d.drawImage(img, null,(int) (0.19*w-0.5*hMidBlock+0.1*hMidBlock),(int) (yRow5Block+0.125*hMidBlock));
				tdm.drawTextOnSpot(g2d, "S-F", buttonTextHeight, (int) (0.19*w),(int) (yRow5Block+1.1*hMidBlock),0);

				img = KlokkenBuffer.getInstance().getIcon(!d.bPrimePressed ? "yc_button_up_off.png" : "yc_button_down_off.png", (int) (0.8*hMidBlock), null);
				g2d.drawImage(img, null,(int) (0.3*w-0.5*hMidBlock+0.1*hMidBlock),(int) (yRow5Block+0.125*hMidBlock));
				tdm.drawTextOnSpot(g2d, "RESET", buttonTextHeight, (int) (0.3*w),(int) (yRow5Block+1.1*hMidBlock),0);

				// STOP and START
				img = KlokkenBuffer.getInstance().getIcon(!d.bStartPressed ? "yc_button_up_green.png" : "yc_button_down_green.png", hMidBlock, null);
				// START and STOP are centred at 0.435*w and 0.565*w, mirrored around the middle.
				g2d.drawImage(img, null,(int) (0.435*w-0.5*hMidBlock),yRow5Block);
				tdm.drawTextOnSpot(g2d, "START", titleHeight, (int) (0.435*w),(int) (yRow5Block+1.1*hMidBlock),0);
				
				img = KlokkenBuffer.getInstance().getIcon(!d.bStopPressed ? "yc_button_up_red.png" : "yc_button_down_red.png", hMidBlock, null);
				g2d.drawImage(img, null,(int) (0.565*w-0.5*hMidBlock),yRow5Block);
				tdm.drawTextOnSpot(g2d, "STOP", titleHeight, (int) (0.565*w),(int) (yRow5Block+1.1*hMidBlock),0);

				// VALVE CHANGE
				img = KlokkenBuffer.getInstance().getIcon(!d.bDecreasePressed ? "yc_button_up_off.png" : "yc_button_down_off.png", (int) (0.8*hMidBlock), null);
				g2d.drawImage(img, null,(int) (0.7*w-0.5*hMidBlock+0.1*hMidBlock),(int) (yRow5Block+0.125*hMidBlock));
				tdm.drawTextOnSpot(g2d, "-", buttonTextHeight, (int) (0.7*w),(int) (yRow5Block+1.1*hMidBlock),0);

				img = KlokkenBuffer.getInstance().getIcon(!d.bIncreasePressed ? "yc_button_up_off.png" : "yc_button_down_off.png", (int) (0.8*hMidBlock), null);
				g2d.drawImage(img, null,(int) (0.81*w-0.5*hMidBlock+0.1*hMidBlock),(int) (yRow5Block+0.125*hMidBlock));
				tdm.drawTextOnSpot(g2d, "+", buttonTextHeight, (int) (0.81*w),(int) (yRow5Block+1.1*hMidBlock),0);

				// MAN VALVE
				img = KlokkenBuffer.getInstance().getIcon(!d.bIncreasePressed ? "yc_button_up_off.png" : "yc_button_down_off.png", (int) (0.8*hMidBlock), null);
				g2d.drawImage(img, null,(int) (0.92*w-0.5*hMidBlock+0.1*hMidBlock),(int) (yRow5Block+0.125*hMidBlock));
				tdm.drawTextOnSpot(g2d, "MAN VALVE", buttonTextHeight, (int) (0.92*w),(int) (yRow5Block+1.1*hMidBlock),0);
				
				break;
			}
		} // End switch
	} // END drawDigitalValueHPWatermaker


// WEBASTO HEATER CONTROL *************************************************************************************************
	/**
	 * Webasto background
	 */
	@Override
	public BufferedImage drawBackgroundHeaterControl(int _w, int _h, boolean bUseFanSpeed, TextDrawManager tdm, int fontsize, String title){
		double xDisplay=getXDisplay(_w,_h);
		double yDisplay=getYDisplayNoOffsets(_w,_h);
		double wDisplay=getWDisplay(_w,_h);
		double hDisplay=getHDisplayNoOffsets(_w,_h);
		int lineThickness=1;
		float signThickness=(float) (0.02*hDisplay);
		
		BufferedImage biImage=new BufferedImage(_w, _h, BufferedImage.TYPE_INT_ARGB);
		Graphics2D g2d=biImage.createGraphics();
		try{
			g2d=CommonDrawFunctions.setRenderingHints(g2d);
			g2d.setColor(cdf.smartScaleColor(skinColors.colorInstrumentBackground1, 0.45));
			g2d.setStroke(new BasicStroke(lineThickness, BasicStroke.CAP_BUTT, BasicStroke.JOIN_BEVEL));
			// Line 1 at 0.43 and line 3 at 0.74 are the same heights the temperature and fan bar
			// layers cut at. Change them together.
			int line1Y=(int) (0.43*hDisplay)-1;
			int line2Y=(int) (0.57*hDisplay)-1;
			int line3Y=(int) (0.74*hDisplay)-1;
			int line1X=(int) (0.02*wDisplay);
			int line2X=(int) (0.02*wDisplay);
			int line3X=(int) (0.08*wDisplay);
			int line1X2=(int) (0.98*wDisplay);
			int line2X2=(int) (0.98*wDisplay);
			int line3X2=(int) (0.92*wDisplay);
			g2d.drawLine((int) xDisplay+line1X, (int) yDisplay+line1Y, (int) xDisplay+line1X2, (int) yDisplay+line1Y);
			g2d.drawLine((int) xDisplay+line2X, (int) yDisplay+line2Y, (int) xDisplay+line2X2, (int) yDisplay+line2Y);
			g2d.drawLine((int) xDisplay+line3X, (int) yDisplay+line3Y, (int) xDisplay+line3X2, (int) yDisplay+line3Y);
			
			// Bordje
			double low=0.03;
			double high=0.11;
			// With low 0.03 and high 0.11, mid is 0.07. The signs are drawn at 3..11% of the
			// display and centred on 7%.
			double mid=((high-low)/2.0)+low;
			g2d.setStroke(new BasicStroke(signThickness, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER));
			g2d.setColor(skinColors.colorUnitText);
			g2d.drawLine((int) (xDisplay+low*wDisplay),(int) (yDisplay+mid*hDisplay),(int) (xDisplay+high*wDisplay),(int) (yDisplay+mid*hDisplay));
			g2d.drawLine((int) (xDisplay+(1.0-high)*wDisplay),(int) (yDisplay+mid*hDisplay),(int) (xDisplay+(1.0-low)*wDisplay),(int) (yDisplay+mid*hDisplay));
			// The vertical stroke through the right-hand horizontal makes a plus; the left one
			// stays a minus.
			g2d.drawLine((int) (xDisplay+(1.0-mid)*wDisplay),(int) (yDisplay+low*hDisplay),(int) (xDisplay+(1.0-mid)*wDisplay),(int) (yDisplay+high*hDisplay));
			if (bUseFanSpeed){
				g2d.drawLine((int) (xDisplay+low*wDisplay),(int) (yDisplay+(1.0-mid)*hDisplay),(int) (xDisplay+(high)*wDisplay),(int) (yDisplay+(1.0-mid)*hDisplay));
				g2d.drawLine((int) (xDisplay+(1.0-high)*wDisplay),(int) (yDisplay+(1.0-mid)*hDisplay),(int) (xDisplay+(1.0-low)*wDisplay),(int) (yDisplay+(1.0-mid)*hDisplay));
				g2d.drawLine((int) (xDisplay+(1.0-mid)*wDisplay),(int) (yDisplay+(1.0-high)*hDisplay),(int) (xDisplay+(1.0-mid)*wDisplay),(int) (yDisplay+(1.0-low)*hDisplay));
			}
			
			// Bitmap
			double hTherm=0.1*hDisplay;
			double hFan=0.1*hDisplay;
			BufferedImage biThermometer=null;
			// A red channel below 128 is treated as a dark background, so the white icon is used.
			if (skinColors.colorInstrumentBackground1.getRed()<128){
				biThermometer=ImageFactory.getInstance().getBufferedUncodedImage("icons\\webasto\\thermometer_white.png");
			}else{
				biThermometer=ImageFactory.getInstance().getBufferedUncodedImage("icons\\webasto\\thermometer_black.png");
			}
			if (biThermometer!=null){
				biThermometer=KlokDataTypeFunctionKlok.resize(biThermometer, hTherm, 2);
				double xTherm=xDisplay+0.26*wDisplay-0.5*biThermometer.getWidth();
				double yTherm=yDisplay+0.25*hDisplay-0.5*biThermometer.getHeight();
				g2d.drawImage(biThermometer,null,(int)xTherm,(int)yTherm);
				biThermometer.flush();
			}
			biThermometer=null;
			// Bitmap
			if (bUseFanSpeed){
				BufferedImage biFan = null;
				if (skinColors.colorInstrumentBackground1.getRed() < 128) {
					biFan = ImageFactory.getInstance().getBufferedUncodedImage("icons\\webasto\\fan_white.png");
				} else {
					biFan = ImageFactory.getInstance().getBufferedUncodedImage("icons\\webasto\\fan_black.png");
				}
				if (biFan != null) {
					biFan = KlokDataTypeFunctionKlok.resize(biFan, hFan, 2);
					double xFan = xDisplay + 0.38 * wDisplay - 0.5 * biFan.getWidth();
					double yFan = yDisplay + 0.81 * hDisplay - 0.5 * biFan.getHeight();
					g2d.drawImage(biFan, null, (int) xFan, (int) yFan);
					biFan.flush();
				}
				biFan = null;
			}
			// Tekst
			tdm.setColor(skinColors.colorDigitText);
			if (title != null){
				tdm.setAlignment(1);
				// A fontsize of zero or less falls back to 8% of the display height. A null title
				// draws no text.
				tdm.drawTextOnlyAscentOnSpot(g2d,title, fontsize>0 ? fontsize : (int)(0.08*hDisplay), (int) (xDisplay+0.5*wDisplay),(int) (yDisplay+0.5*hDisplay),0);
			}
		}catch (Exception e){
			e.printStackTrace();
		}finally{
			g2d.dispose();
			// The image is returned even when drawing fails part way, and any exception is dropped
			// here.
			return biImage;
		}
	}

	/**
	 * Draws 8 bars as arcs in different colors to indicate the temperature
	 */
	@Override
	public BufferedImage drawTempBarsWebastoControl(int tempStatus, int _w, int _h){
		double xDisplay=getXDisplay(_w,_h);
		double yDisplay=getYDisplayNoOffsets(_w,_h);
		double wDisplay=getWDisplay(_w,_h);
		double hDisplay=getHDisplayNoOffsets(_w,_h);
		int arcOffset=(int) (0.0175*wDisplay);
		int arcSize=(int) (wDisplay-2*arcOffset);
		int clearOffset=(int) (0.095*wDisplay);
		int clearSize=(int) (wDisplay-2*clearOffset);
		int line1YOffset=(int) (0.43*hDisplay);
		int clearBars1YOffset=line1YOffset-(int) (0.025*hDisplay);
		
		BufferedImage biImage=new BufferedImage(_w, _h, BufferedImage.TYPE_INT_ARGB);
		Graphics2D g2d=biImage.createGraphics();
		try{
			g2d=CommonDrawFunctions.setRenderingHints(g2d);
			g2d.setBackground(new Color(255,255,255,0));
			// Bars are drawn from i=7 down to i=0. Each bar starts at i*20+11 degrees and spans
			// 18, so they cover 11..29 through 151..169 with 2-degree gaps. Java 2D counts angles
			// counter-clockwise from 3 o'clock, so all eight lie in the upper half and i=7 is the
			// leftmost.
			for (int i=7;i>=0;i--){
				// Bar color
				if (i>=7-tempStatus){
					int redMath=255;
					// This value goes in as the second Color argument, which is green. Lit bars
					// run from red 255/green 196 at i=7 to pure red at i=0, and 7*28=196 stays
					// within 0..255.
					int blueMath=i*28;
					int greenMath=0;
					Color temperatureColor=new Color(redMath,blueMath,greenMath);
					g2d.setColor(temperatureColor);
				}else{
					g2d.setColor(cdf.smartScaleColor(skinColors.colorInstrumentBackground1, 0.15));
				}
				g2d.fillArc((int) xDisplay+arcOffset, (int) yDisplay+arcOffset, arcSize, arcSize, i*20+11, 18);
			}
			
			g2d.setColor(skinColors.colorInstrumentBackground1);
			// Clear top circle
			g2d.fillOval((int) (xDisplay+clearOffset-0.03*wDisplay), (int) (yDisplay+clearOffset-0.00*hDisplay), clearSize, clearSize);
			// Clears everything from 0.405 of the display height down to transparent, which keeps
			// only the upper bars. A height of _h past the image edge is clipped.
			g2d.clearRect(0, (int) yDisplay+clearBars1YOffset, _w, _h);

			// Bitmap
			double hTherm=0.1*hDisplay;
			double xTherm=xDisplay+0.28*wDisplay-0.5*hTherm;
			double yTherm=yDisplay+0.25*hDisplay-0.5*hTherm;
			// Cuts a transparent square where the thermometer icon of the background sits, so the
			// icon shows through this layer.
			g2d.clearRect((int) xTherm, (int) yTherm, (int)(hTherm), (int)(hTherm));
		}catch (Exception e){
			e.printStackTrace();
		}finally{
			g2d.dispose();
			return biImage;
		}
	}
	
	/**
	 * Draws up to 6 blocks of the fan status in the correct color.
	 * @param system	1=six narrower blocks, otherwise five blocks
	 */
	@Override
	public BufferedImage drawFanBarsWebastoControl(int system, int fanStatus, int _w, int _h){
		// System 1 uses six narrower blocks; any other value uses five.
		int startAngle=221;
		int maxSpeeds=5;
		int blokWidth=18;
		if (system==1){
			startAngle=220;
			maxSpeeds=6;
			blokWidth=15;
		}
		double xDisplay=getXDisplay(_w,_h);
		double yDisplay=getYDisplayNoOffsets(_w,_h);
		double wDisplay=getWDisplay(_w,_h);
		double hDisplay=getHDisplayNoOffsets(_w,_h);
		int arcOffset=(int) (0.0175*wDisplay);
		int arcSize=(int) (wDisplay-2*arcOffset);
		int clearOffset=(int) (0.095*wDisplay);
		int clearSize=(int) (wDisplay-2*clearOffset);
		int line3YOffset=(int) (0.74*hDisplay);
		int clearBars2YOffset=line3YOffset+(int) (0.025*hDisplay);
		
		BufferedImage biImage=new BufferedImage(_w, _h, BufferedImage.TYPE_INT_ARGB);
		Graphics2D g2d=biImage.createGraphics();
		try{
			g2d=CommonDrawFunctions.setRenderingHints(g2d);
			g2d.setBackground(new Color(255,255,255,0));
			
			for (int i=0;i<maxSpeeds;i++){
				// The first fanStatus blocks are lit. A value above maxSpeeds lights all of them
				// and zero or less lights none.
				if (i<fanStatus){
				// Bar color
					int redMath=128-i*21;
					int greenMath=192-i*15;
					int blueMath=255;
					Color fanColor=new Color(redMath,greenMath,blueMath);
					g2d.setColor(fanColor);
				}else{
					g2d.setColor(cdf.smartScaleColor(skinColors.colorInstrumentBackground1, 0.15));
				}
				// Blocks step by blokWidth+2, leaving 2-degree gaps. Five blocks cover 221..319
				// degrees and six cover 220..320, so both layouts fill the same lower arc.
				g2d.fillArc((int) xDisplay+arcOffset, (int) yDisplay+arcOffset, arcSize, arcSize, startAngle+i*(blokWidth+2), blokWidth);
			}
			g2d.setColor(skinColors.colorInstrumentBackground1);
			// Clear bottom circle
			g2d.fillOval((int) (xDisplay+clearOffset-0.03*wDisplay), (int) (yDisplay+clearOffset+0.02*hDisplay), clearSize, clearSize);
			// Clears everything above 0.765 of the display height, which keeps only the lower fan
			// blocks.
			g2d.clearRect(0, 0, _w, (int) (yDisplay+clearBars2YOffset));

			double hFan=0.1*hDisplay;
			double xFan=xDisplay+0.38*wDisplay-0.5*hFan;
			double yFan=yDisplay+0.81*hDisplay-0.5*hFan;
			// Leaves a transparent hole over the fan icon drawn in the background.
			g2d.clearRect((int) xFan, (int) yFan, (int)(hFan), (int)(hFan));
			
		}catch (Exception e){
			e.printStackTrace();
		}finally{
			g2d.dispose();
			return biImage;
		}
	}

}

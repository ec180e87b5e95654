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

/**
 * Skin drawing for this control family. Each method returns a new ARGB image of exactly the
 * requested size. Any exception is printed and the partly drawn image is still returned.
 */
public class SkinDrawFunctionsYachtcontrol extends SkinDrawFunctionsAbstract{


	//////////////// webasto_control /////////////////

	@Override
	public BufferedImage drawBackgroundWebastoControl(int _w,int _h, boolean bUseFanSpeed, int system, boolean bDrawOnOffButton, TextDrawManager tdm, boolean bShowLogo, String title) {

		// Systems 0, 1, 2 and 6 count as notHeater. Together with bUseFanSpeed this decides
		// whether logo and title share one row or stack centred.
		boolean notHeater =  (system==0||system==1||system==2||system==6)? true:false;
		
		
		// Everything below is placed as fractions of this display rectangle, not of _w/_h. Moving
		// a fraction moves that element only.
		double xDisplay=getXDisplay(_w, _h);
		double yDisplay=getYDisplayNoOffsets(_w, _h);
		double wDisplay=getWDisplay(_w, _h);
		double hDisplay=getHDisplayNoOffsets(_w, _h);


		int iBorder = 1;
		
		// The sign stroke scales with height, e.g. hDisplay 200 gives a 4 px stroke.
		float signSize=(float)(0.02*hDisplay);


		BufferedImage biImage = new BufferedImage(_w, _h, BufferedImage.TYPE_INT_ARGB);
		Graphics2D g2d = biImage.createGraphics();
		try {
			g2d = CommonDrawFunctions.setRenderingHints(g2d);

			g2d.setColor(cdf.smartScaleColor(skinColors.colorInstrumentBackground1, 0.45));
			g2d.setStroke(new BasicStroke(iBorder, BasicStroke.CAP_BUTT, BasicStroke.JOIN_BEVEL));


			// Three separator rows at 43%, 57% and 74% of display height, each pulled up one
			// pixel. Both branches below share them.
			int l1Y1=(int) (.43 * hDisplay) -1;
			int l2Y1=(int) (.57 * hDisplay) -1;
			int l3Y1=(int) (.74 * hDisplay) -1;


			// With the on/off button, the two upper rows are split into 2%–40% and 60%–98% of the
			// width, leaving the middle fifth open. The lowest row is always 8%–92%.
			if(bDrawOnOffButton){

				int l1X1=(int) (.02 * wDisplay);
				int l2X1=(int) (.02 * wDisplay);
				int l3X1=(int) (.08 * wDisplay);


				int l4X1=(int) (.6 * wDisplay);
				int l5X1=(int) (.6 * wDisplay);


				int l1X2=(int) (.4 * wDisplay) -1;
				int l2X2=(int) (.4 * wDisplay) -1;
				int l3X2=(int) (.92 * wDisplay);


				int l4X2=(int) (.98 * wDisplay);
				int l5X2=(int) (.98 * wDisplay);

				g2d.drawLine((int)xDisplay + l1X1, (int)yDisplay+ l1Y1, (int)xDisplay + l1X2, (int)yDisplay+ l1Y1);//- alles //1
				g2d.drawLine((int)xDisplay + l2X1, (int)yDisplay+ l2Y1, (int)xDisplay + l2X2, (int)yDisplay+ l2Y1);//- alles //2
				g2d.drawLine((int)xDisplay + l4X1, (int)yDisplay+ l1Y1, (int)xDisplay + l4X2, (int)yDisplay+ l1Y1);//- alles //3
				g2d.drawLine((int)xDisplay + l5X1, (int)yDisplay+ l2Y1, (int)xDisplay + l5X2, (int)yDisplay+ l2Y1);//- alles //4
				g2d.drawLine((int)xDisplay + l3X1, (int)yDisplay+ l3Y1, (int)xDisplay + l3X2, (int)yDisplay+ l3Y1);//- alles //5;

			} else {

				int l1X1=(int) (.02 * wDisplay);
				int l2X1=(int) (.02 * wDisplay);
				int l3X1=(int) (.08 * wDisplay);


				int l1X2=(int) (.98 * wDisplay);
				int l2X2=(int) (.98 * wDisplay);
				int l3X2=(int) (.92 * wDisplay);

				g2d.drawLine((int)xDisplay + l1X1, (int)yDisplay+ l1Y1, (int)xDisplay + l1X2, (int)yDisplay+ l1Y1);//- alles //1
				g2d.drawLine((int)xDisplay + l2X1, (int)yDisplay+ l2Y1, (int)xDisplay + l2X2, (int)yDisplay+ l2Y1);//- alles //2
				g2d.drawLine((int)xDisplay + l3X1, (int)yDisplay+ l3Y1, (int)xDisplay + l3X2, (int)yDisplay+ l3Y1);//- alles //5;

			}


			/*temp signs*/
			double xPlusL=0.03;
			double xPlusR=0.11;
			double yPlusT=0.11;
			double yPlusB=0.03;

			// Midpoints of the sign box: (0.11-0.03)/2+0.03 = 0.07 for x. yPlusC also works out to
			// 0.07, because the top/bottom values are swapped.
			double xPlusC = ((xPlusR -xPlusL)/2)+xPlusL;
			double yPlusC = ((yPlusB -yPlusT)/2)+yPlusT;

			g2d.setStroke(new BasicStroke(signSize, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER));
			g2d.setColor(skinColors.colorUnitText);
			g2d.drawLine((int)(xDisplay+xPlusL*wDisplay), (int)(yDisplay+yPlusC*hDisplay), (int)(xDisplay+xPlusR*wDisplay), (int)(yDisplay+yPlusC*hDisplay));/*minus*/
			// The plus is the minus mirrored with 1-x, so it spans 89%–97% of the width. Its
			// vertical bar sits at 1-0.07 = 93%.
			g2d.drawLine((int)(xDisplay+(1-xPlusR)*wDisplay), (int)(yDisplay+yPlusC*hDisplay), (int)(xDisplay+(1-xPlusL)*wDisplay), (int)(yDisplay+yPlusC*hDisplay));/*horizontal plus*/

			g2d.drawLine((int)(xDisplay+(1-xPlusC)*wDisplay), (int)(yDisplay+yPlusB*hDisplay), (int)(xDisplay+ (1-xPlusC)*wDisplay), (int)(yDisplay+yPlusT*hDisplay));/*vertical plus*/

			/*fan signs*/
			if(bUseFanSpeed){
				// The fan signs mirror the temperature signs vertically with 1-y, putting them at
				// 93% of height.
				g2d.drawLine((int)(xDisplay+xPlusL*wDisplay), (int)(yDisplay+(1-yPlusC)*hDisplay), (int)(xDisplay+xPlusR*wDisplay), (int)(yDisplay+(1-yPlusC)*hDisplay));/*minus*/
				g2d.drawLine((int)(xDisplay+(1-xPlusR)*wDisplay), (int)(yDisplay+(1-yPlusC)*hDisplay), (int)(xDisplay+(1-xPlusL)*wDisplay), (int)(yDisplay+(1-yPlusC)*hDisplay));/*horizontal plus*/

				g2d.drawLine((int)(xDisplay+(1-xPlusC)*wDisplay), (int)(yDisplay+(1-yPlusT)*hDisplay), (int)(xDisplay+ (1-xPlusC)*wDisplay), (int)(yDisplay+(1-yPlusB)*hDisplay));/*vertical plus*/
			}



			//work with Logo of thermometer and fan
			double wLogo = 0.39 * wDisplay;
			double hLogo = 0.10 * hDisplay;


			double hThermometer = hLogo;
			double hFan = hLogo;

			BufferedImage biThermometer=null;


			// Only the red channel of the background picks the icon variant. Below 128 counts as
			// dark and gets the white icon.
			if(skinColors.colorInstrumentBackground1.getRed()<128){
				biThermometer=ImageFactory.getInstance().getBufferedUncodedImage("icons\\webasto\\thermometer_white.png");
			} else {
				biThermometer=ImageFactory.getInstance().getBufferedUncodedImage("icons\\webasto\\thermometer_black.png");
			}		


			if(biThermometer!=null){

				biThermometer=KlokDataTypeFunctionKlok.resize(biThermometer,hThermometer,BufferedImage.TYPE_INT_ARGB);
				// Subtracting half the resized size centres the icon on 26% width, 25% height.
				// This stays correct whatever size resize returns.
				double x=xDisplay+0.26*wDisplay - 0.5*biThermometer.getWidth();
				double y=yDisplay+0.25*hDisplay - 0.5*biThermometer.getHeight();
				g2d.drawImage(biThermometer, null, (int)x, (int)y);
				biThermometer.flush();//no longer need this
				biThermometer=null;
			}


			BufferedImage biFan=null;
			if(bUseFanSpeed){

				if(skinColors.colorInstrumentBackground1.getRed()<128){
					biFan=ImageFactory.getInstance().getBufferedUncodedImage("icons\\webasto\\fan_white.png");
				} else {
					biFan=ImageFactory.getInstance().getBufferedUncodedImage("icons\\webasto\\fan_black.png");
				}
				if(biFan!=null){
					biFan=KlokDataTypeFunctionKlok.resize(biFan,hFan,BufferedImage.TYPE_INT_ARGB);
					double x=xDisplay+0.38*wDisplay - 0.5*biFan.getWidth();
					double y=yDisplay+0.81*hDisplay- 0.5*biFan.getHeight();
					g2d.drawImage(biFan, null, (int)x, (int)y);
					biFan.flush();//no longer need this
				}
				biFan=null;//remove Memory link
			}

			if(bShowLogo){
				//		load Logo

				BufferedImage biLogo =null;
				/*only cruisair has own logo*/
				if(system==1 || system==6){
					biLogo=ImageFactory.getInstance().getBufferedUncodedImage("icons\\webasto\\cruisair_logo.png");


				} else {
					biLogo=ImageFactory.getInstance().getBufferedUncodedImage("icons\\webasto\\logo.png");
				}

				// Unlike the icons, the logo has no null check. A missing file throws here, which
				// skips the rest of the try block, including the title.
				biLogo=KlokDataTypeFunctionKlok.resize(biLogo,wLogo,BufferedImage.TYPE_INT_RGB);



				double x=0;
				// The logo is right-aligned at 99% so the title can take the left half of the same
				// row (line 205). Otherwise the logo is centred and the title drops to 65%.
				if(notHeater && bUseFanSpeed){
					x=xDisplay+0.99*wDisplay - biLogo.getWidth();
				} else {
					x=xDisplay+(0.50)*wDisplay - 0.5*biLogo.getWidth();	
				}
				double y=yDisplay+0.5*hDisplay - 0.5*biLogo.getHeight();
				g2d.drawImage(biLogo, null, (int)x, (int)y);
				biLogo.flush();//no longer need this
				biLogo=null;//remove Memory link
			}

			/*Title of Control*/
			tdm.setColor(skinColors.colorDigitText);

			// A null title draws no text, but the colour on tdm is already changed.
			if(title!=null){

				if(bShowLogo){


					if(notHeater && bUseFanSpeed){
						tdm.setAlignment(0);
						tdm.drawTextOnlyAscentOnSpot(g2d, title, (int)(hDisplay* 0.09), (int)(xDisplay + (.02  *wDisplay)), (int)(yDisplay + (.5  *hDisplay)), 0);
					} else {
						tdm.setAlignment(1);
						tdm.drawTextOnlyAscentOnSpot(g2d, title, (int)(hDisplay* 0.09), (int)(xDisplay + (.5  *wDisplay)), (int)(yDisplay + (.65  *hDisplay)), 0);
					}
				} else {

					tdm.setAlignment(1);
					tdm.drawTextOnlyAscentOnSpot(g2d, title, (int)(hDisplay* 0.09), (int)(xDisplay + (.5  *wDisplay)), (int)(yDisplay + (.5  *hDisplay)), 0);

				}



			}



		} catch(Exception e){
			e.printStackTrace();
		}finally {
			// Disposal happens in finally, so the graphics context is released even when drawing
			// fails part way.
			g2d.dispose();
		}

		return biImage;
	}

	//////////////// Mave Control /////////////////

	@Override
	public BufferedImage drawBackgroundMaveControl(int w, int h, TextDrawManager tdm, String roomName, boolean bLogo, boolean isOn){

		BufferedImage biImage = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
		Graphics2D g2d = biImage.createGraphics();
		try{

			g2d = CommonDrawFunctions.setRenderingHints(g2d);
			// The size is truncated to whole pixels before use, e.g. w 305 gives 30.0.
			double imageSize = (int)(0.1*w);

			BufferedImage fan1=KlokkenBuffer.getInstance().getIcon("icon-ventilation.png", (int)imageSize, skinColors.colorSliderBack);
			BufferedImage fan2=KlokkenBuffer.getInstance().getIcon("icon-ventilation-outline.png", (int)imageSize, skinColors.colorSliderBack);
			BufferedImage temp1=KlokkenBuffer.getInstance().getIcon("icon-airco.png", (int)imageSize, skinColors.colorSliderBack);
			BufferedImage temp2=KlokkenBuffer.getInstance().getIcon("icon-heating.png", (int)imageSize, skinColors.colorSliderBack);
			//icon positions
			int temp1x = (int)(imageSize*0.1);
			// Right-hand icons end 0.1*imageSize from the right edge, mirroring the left inset.
			// For example, w 300 and size 30 gives x 267, ending at 297, with the left icon at x
			// 3.
			int temp2x = (int)(w - (imageSize*1.1));

			int fan1x = (int)(imageSize*0.1);
			int fan2x = (int)(w - (imageSize*1.1));

			//text positions
			int tempNamex = (int)(w*0.5);
			int tempNamey = (int)(h*0.35);
			int ambientx = (int)(w*0.25);
			int waterx = (int)(w*0.675);
			int labelsy = (int)(h*0.55);

			//icon heights
			int tempy = (int)(h*0.25-imageSize/2);
			int fany = (int)(h*0.75-imageSize/2);

			//icons
			g2d.drawImage(KlokDataTypeFunctionKlok.resizeIntoChangeColor(temp1, (int)imageSize, (int)imageSize, 1.0, skinColors.colorSliderBack), null, temp1x, tempy);
			g2d.drawImage(KlokDataTypeFunctionKlok.resizeIntoChangeColor(temp2, (int)imageSize, (int)imageSize, 1.0, skinColors.colorSliderBack), null, temp2x, tempy);
			g2d.drawImage(KlokDataTypeFunctionKlok.resizeIntoChangeColor(fan1, (int)imageSize, (int)imageSize, 1.0, skinColors.colorSliderBack), null, fan1x, fany);
			g2d.drawImage(KlokDataTypeFunctionKlok.resizeIntoChangeColor(fan2, (int)imageSize, (int)imageSize, 1.0, skinColors.colorSliderBack), null, fan2x, fany);

			tdm.setColor(skinColors.colorLabelText1);

			// The font is floored at 10 px for small controls, so labels are never below 7 px
			// (10*0.75).
			int fontSize = Math.max(10, (int)(0.1*h));

			//name
			tdm.setAlignment(1);
			tdm.drawTextOnSpot(g2d, roomName, fontSize, tempNamex, tempNamey, 0);
			//labels
			tdm.setAlignment(0);
			tdm.drawTextOnSpot(g2d, "Ambient", (int) (fontSize*0.75), ambientx, labelsy, 0);

			tdm.drawTextOnSpot(g2d, "Water", (int) (fontSize*0.75), waterx, labelsy, 0);

			//separator lines
			g2d.setStroke(new BasicStroke(2, BasicStroke.CAP_BUTT, BasicStroke.JOIN_BEVEL));
			g2d.setColor(skinColors.colorSliderBack);
			g2d.drawLine((int)(w*0.15), (int)(h*0.25), (int)(w*0.85), (int)(h*0.25));
			g2d.drawLine((int)(w*0.15), (int)(h*0.75), (int)(w*0.85), (int)(h*0.75));

			g2d.setStroke(STROKE_10_BUTT);

		} catch(Exception e){
			e.printStackTrace();
		}finally {
			g2d.dispose();
		}

		return biImage;

	}

	@Override
	public BufferedImage drawButtonsMaveControl(int w, int h, TextDrawManager tdm, boolean bSystemOn, boolean bCooling, boolean bHeating, boolean bDehumidifying, boolean drawText){

		BufferedImage biImage = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
		Graphics2D g2d = biImage.createGraphics();
		try{

			int onOffButtonWidth=(int) (0.33*w);

			int buttonHeight = (int) (1*h) ;
			// Mode buttons are squares as tall as the whole image.
			int buttonWidth = (int) (1*buttonHeight);

			int margin = (int) (0.01 * w);

			// A 10% inset plus 80% icon plus 10% inset fills the square button exactly. The icon y
			// equals the inset because the buttons start at y 0.
			int buttonIconMargin = (int) (0.1 * buttonHeight);
			int buttonIconSize = (int) (0.8 * buttonHeight);

			Rectangle bounds1 = new Rectangle ((int)(0.01*w), 0, onOffButtonWidth, buttonHeight); // START/STOP
			// Three squares packed from the right edge, one margin apart. With w 600 and h 100
			// they start at 282, 388 and 494, and the last ends 6 px from the edge. They stay
			// clear of the on/off button only while h is at most about 0.21*w.
			Rectangle bounds2 = new Rectangle ((int)(w - 3*margin - 3*buttonWidth), 0, buttonWidth, buttonHeight); // COOL
			Rectangle bounds3 = new Rectangle ((int)(w - 2*margin - 2*buttonWidth), 0, buttonWidth, buttonHeight); // HEAT
			Rectangle bounds4 = new Rectangle ((int)(w -   margin   - buttonWidth), 0, buttonWidth, buttonHeight); // DeHumidify

			//onoff
			BufferedImage bi2=KlokkenBuffer.getInstance().getWipSchakelaar(-2, 1, bSystemOn, null, (int)bounds1.width, (int) bounds1.height, "on:off",false);
			g2d.drawImage(bi2, null, (int)bounds1.x,(int) bounds1.y);
			//cool
			BufferedImage bi3=KlokkenBuffer.getInstance().getWipSchakelaar(-2, 1, bCooling, null, (int)bounds2.width, (int) bounds2.height, "",false);
			g2d.drawImage(bi3, null, (int)bounds2.x,(int) bounds2.y);
			BufferedImage img = KlokkenBuffer.getInstance().getIcon("webasto\\mave_cool.png", buttonIconSize, skinColors.colorSliderBack);
			g2d.drawImage(img, null, bounds2.x+buttonIconMargin, buttonIconMargin);
			//heat
			BufferedImage bi4=KlokkenBuffer.getInstance().getWipSchakelaar(-2, 1, bHeating, null, (int)bounds3.width, (int) bounds3.height, "",false);
			g2d.drawImage(bi4, null, (int)bounds3.x,(int) bounds3.y);
			img = KlokkenBuffer.getInstance().getIcon("webasto\\mave_heat.png", buttonIconSize, skinColors.colorSliderBack);
			g2d.drawImage(img, null, bounds3.x+buttonIconMargin, buttonIconMargin);
			//moist
			BufferedImage bi5=KlokkenBuffer.getInstance().getWipSchakelaar(-2, 1, bDehumidifying, null, (int)bounds4.width, (int) bounds4.height, "",false);
			g2d.drawImage(bi5, null, (int)bounds4.x,(int) bounds4.y);
			img = KlokkenBuffer.getInstance().getIcon("webasto\\mave_moist.png", buttonIconSize, skinColors.colorSliderBack);
			g2d.drawImage(img, null, bounds4.x+buttonIconMargin, buttonIconMargin);


			// Cooling wins over heating, and heating over dehumidifying. When on with no mode set,
			// the text stays empty.
			String statusText = "";
			if(bSystemOn){
				if(bCooling){
					statusText = LanguageManager.getInstance().getLanguage().getLabelsNavigatie().getString("maveStatusCooling");
				}else if(bHeating){
					statusText = LanguageManager.getInstance().getLanguage().getLabelsNavigatie().getString("maveStatusHeating");
				}else if(bDehumidifying){
					statusText = LanguageManager.getInstance().getLanguage().getLabelsNavigatie().getString("maveStatusDehumidifying");
				}			
			}else{
				statusText = LanguageManager.getInstance().getLanguage().getLabelsNavigatie().getString("maveStatusOff");
			}

			if(drawText){
				int fontsize = (int) (0.1*h);

				KlokDataType.skinDrawFunctions.drawButtonTitle(g2d, true, false, 
						statusText,
						tdm, 0, bounds2.x,(int) (h*0.91), w, (int) (h*0.1), fontsize, null);
			}

		} catch(Exception e){
			e.printStackTrace();
		}finally {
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

			//text positions
			int startTempx = (int)(w*0.5);
			int startTempy = (int)(h*0.15);
			// Same x and y fractions as the Ambient/Water labels in drawBackgroundMaveControl, so
			// values line up with their labels when the images are stacked.
			int ambientx = (int)(w*0.25);
			int waterx = (int)(w*0.675);
			int tempy = (int)(h*0.55);

			tdm.setColor(skinColors.colorLabelText1);

			// Same floor as the background labels. The set temperature is drawn 1.25 times larger.
			int fontSize = Math.max(10, (int)(0.1*h));

			//temp
			tdm.setAlignment(1);
			tdm.drawTextOnSpot(g2d, setTemp, (int) (fontSize*1.25), startTempx, startTempy, 0);

			tdm.setAlignment(2);
			tdm.drawTextOnSpot(g2d, sAmbientTemp, (int) (fontSize), ambientx, tempy, 0);

			tdm.drawTextOnSpot(g2d, sWaterTemp, (int) (fontSize), waterx, tempy, 0);

			g2d.setStroke(STROKE_10_BUTT);

		} catch(Exception e){
			e.printStackTrace();
		}finally {
			g2d.dispose();
		}

		return biImage;
	}
}

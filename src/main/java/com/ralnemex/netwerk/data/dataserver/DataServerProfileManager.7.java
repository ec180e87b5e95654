package com.ralnemex.netwerk.data.dataserver;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.ExaltoSlider;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.KlokDataType;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.KlokkenBuffer;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.QuickControl;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.SmartgyroControl;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.image.BufferedImage;
import java.util.ArrayList;

/**
 * Renders controls to PNG files named folder + language + "_" + ID + "_" + part + "_" + data type
 * name + ".png", e.g. en_<id>_onoff_<type>.png. The control ID keeps equal part names of different
 * controls apart.
 */
public class DataServerProfileManager {

	/**
	 * Language prefix of every file name written here.
	 */
	private static String sLanguageId = "en";


	/**
	 * Writes the tablet image files of an ExaltoSlider. klok must be one, or the cast throws
	 * ClassCastException. Each file is a multi-image whose frames follow the order of the addImage
	 * calls.
	 */
	private void MakeExaltoSliderImagesTablet(DataObject dataObj, int schermID , KlokDataType klok){
		ExaltoSlider exaltoSlider = (ExaltoSlider) klok;

		Dimension elementDimension = exaltoSlider.getElementDimension();

		final double fontSize = 0.8;
		// With an element height of 50, control buttons come out 40 px square and indicators 19 px
		// after truncation.
		double controlButtonsButtonsSize = elementDimension.height*fontSize;
		double indicatorSize = (elementDimension.height*0.38);

		//twee ON vensters
		String fileNameButtonOnOff = getImagesFolder()+sLanguageId+"_"+klok.getID()+"_"+"onoff"+ "_" +dataObj.getDataTypeName() + "."+"png";
		ArrayList<BufferedImage> biArray = new ArrayList<BufferedImage>();
		addImage(klok, biArray, 4,  elementDimension.width, elementDimension.height);
		addImage(klok, biArray, 5, elementDimension.width, elementDimension.height);		
		WriteMultiImage (dataObj, schermID , fileNameButtonOnOff, biArray);

		//twee vensters voor PREV knop
		String fileNameButtonPrev = getImagesFolder()+sLanguageId+"_"+klok.getID()+"_"+"prev"+ "_" +dataObj.getDataTypeName() + "."+"png";
		biArray = new ArrayList<BufferedImage>();
		// PREV and NEXT frames are square at the control button size, truncated to whole pixels.
		addImage(klok, biArray, 20,  (int) controlButtonsButtonsSize, (int)controlButtonsButtonsSize);
		addImage(klok, biArray, 21, (int) controlButtonsButtonsSize, (int)controlButtonsButtonsSize);		
		WriteMultiImage (dataObj, schermID , fileNameButtonPrev, biArray);

		//twee vensters voor NEXT knop
		String fileNameButtonNext = getImagesFolder()+sLanguageId+"_"+klok.getID()+"_"+"next"+ "_" +dataObj.getDataTypeName() + "."+"png";
		biArray = new ArrayList<BufferedImage>();
		addImage(klok, biArray, 22,  (int) controlButtonsButtonsSize, (int)controlButtonsButtonsSize);
		addImage(klok, biArray, 23, (int) controlButtonsButtonsSize, (int)controlButtonsButtonsSize);		
		WriteMultiImage (dataObj, schermID , fileNameButtonNext, biArray);

		//twee WASH vensters
		String fileNameButtonWash = getImagesFolder()+sLanguageId+"_"+klok.getID()+"_"+"wash"+ "_" +dataObj.getDataTypeName() + "."+"png";
		biArray = new ArrayList<BufferedImage>();
		addImage(klok, biArray, 26,  elementDimension.width, elementDimension.height);
		addImage(klok, biArray, 27, elementDimension.width, elementDimension.height);		
		WriteMultiImage (dataObj, schermID , fileNameButtonWash, biArray);

		//venster voor wash symbool
		String fileNameButtonWashIcon = getImagesFolder()+sLanguageId+"_"+klok.getID()+"_"+"washicon"+ "_" +dataObj.getDataTypeName() + "."+"png";
		biArray = new ArrayList<BufferedImage>();
		addImage(klok, biArray, 6,  (int) controlButtonsButtonsSize, (int) controlButtonsButtonsSize);
		WriteMultiImage (dataObj, schermID , fileNameButtonWashIcon, biArray);	

		//twee vensters voor ACTIVE indicator
		String fileNameIndicatorActive = getImagesFolder()+sLanguageId+"_"+klok.getID()+"_"+"indgreen"+ "_" +dataObj.getDataTypeName() + "."+"png";
		biArray = new ArrayList<BufferedImage>();		
		// The indicator files combine render ids 13, 14 and 15 in different pairs. Only the list
		// order decides which one is frame 0 and which is frame 1.
		addImage(klok, biArray, 13,  (int) indicatorSize, (int) indicatorSize);
		addImage(klok, biArray, 15, (int) indicatorSize, (int) indicatorSize);		
		WriteMultiImage (dataObj, schermID , fileNameIndicatorActive, biArray);

		//Twee vensters voor LEVEL indicator
		String fileNameIndicatorLevel = getImagesFolder()+sLanguageId+"_"+klok.getID()+"_"+"indlevel"+ "_" +dataObj.getDataTypeName() + "."+"png";
		biArray = new ArrayList<BufferedImage>();		
		addImage(klok, biArray, 14,  (int) indicatorSize, (int) indicatorSize);
		addImage(klok, biArray, 15, (int) indicatorSize, (int) indicatorSize);		
		WriteMultiImage (dataObj, schermID , fileNameIndicatorLevel, biArray);

		//2 vensters voor RAIN indicator
		String fileNameIndicatorRain = getImagesFolder()+sLanguageId+"_"+klok.getID()+"_"+"indred"+ "_" +dataObj.getDataTypeName() + "."+"png";
		biArray = new ArrayList<BufferedImage>();
		addImage(klok, biArray, 13,  (int) indicatorSize, (int) indicatorSize);
		addImage(klok, biArray, 14, (int) indicatorSize, (int) indicatorSize);			
		WriteMultiImage (dataObj, schermID , fileNameIndicatorRain, biArray);

		//achtergrond slidercontrol, een venster per iTemp-stand 0..5
		String fileNameSliderBackInterval = getImagesFolder()+sLanguageId+"_"+klok.getID()+"_"+"interval"+ "_" +dataObj.getDataTypeName() + "."+"png";
		biArray = new ArrayList<BufferedImage>();
		for (int i = 0; i < 6; i++) {
			// iTemp is set before each addImage, so each frame is rendered in that state and its
			// index in the file equals iTemp. After the loop iTemp stays at 5.
			exaltoSlider.iTemp = i;
			// The width leaves a 5% margin on each side of the control: 400 px wide gives 400*0.9
			// = 360 px. The height still comes from the element dimension.
			addImage(klok, biArray, 51, (int) (klok.getWidth()*(1.0-2.0*0.05)),elementDimension.height);
		}			
		WriteMultiImage (dataObj, schermID , fileNameSliderBackInterval, biArray);
	}

	/** QUICKCONTROL images for HW renderers */
	private void MakeQuickControlImagesTablet(DataObject dataObj, int schermID , KlokDataType klok){

		((QuickControl)klok).iPage = 0;
		// iPage was just reset to 0, so the back and overlay below are rendered with page 0.
		String fileNameBack = getImagesFolder()+sLanguageId+"_"+klok.getID()+"_"+"back"+ "_" +dataObj.getDataTypeName() + "."+"png";
		// Each getImage is read right after its own render call, so keep each render call directly
		// before its write. The back must be written before the overlay render.
		klok.DoUpdateForDataserverRender(51);
		WriteImage (dataObj, schermID , fileNameBack, klok.getImage());

		String fileNameOverlay = getImagesFolder()+sLanguageId+"_"+klok.getID()+"_"+"overlay"+ "_" +dataObj.getDataTypeName() + "."+"png";
		klok.DoUpdateForDataserverRender(2);	//TODO check is 2 voldoende?
		WriteImage (dataObj, schermID , fileNameOverlay, klok.getImage());

		//boven- en onderrand afgerond op veelvouden van 8 pixels
		double top = Math.max(1,(int)((QuickControl.factorTop*klok.getWidth()+0.5)/8.0))*8.0;
		double bot = Math.max(1,(int)((QuickControl.factorBot*klok.getWidth()+0.5)/8.0))*8.0;
		// hBody is the height left between the rounded borders. It is zero or negative when the
		// height is no more than top+bot, and all button sizes below are taken from it.
		double hBody = klok.getHeight()-top-bot;

		//Drie Alarm vensters, normaal, selected, active
		double buttonUwdateS = bot*0.95;
		String fileNameAlarm = getImagesFolder()+sLanguageId+"_"+klok.getID()+"_"+"alarm"+ "_" +dataObj.getDataTypeName() + "."+"png";
		ArrayList<BufferedImage> biArray = new ArrayList<BufferedImage>();
		
		biArray.add(KlokkenBuffer.getInstance().getButtonKlokIcon("quick/alarm.png",(int)buttonUwdateS, (int)buttonUwdateS, false, null, null, false));
		// Differs from the third frame only by Color.RED.
		biArray.add(KlokkenBuffer.getInstance().getButtonKlokIcon("quick/alarm.png",(int)buttonUwdateS, (int)buttonUwdateS, true, null, Color.RED, true));		
		biArray.add(KlokkenBuffer.getInstance().getButtonKlokIcon("quick/alarm.png",(int)buttonUwdateS, (int)buttonUwdateS, true, null, null, true));
		
		WriteMultiImage (dataObj, schermID , fileNameAlarm, biArray);

		// Flush only after WriteMultiImage has written the list. The list is then cleared and a
		// new one is made for the next file.
		for (int i =0; i < biArray.size(); i++) {
			biArray.get(i).flush();
		}
		biArray.clear();

		String fileNameSettings = getImagesFolder()+sLanguageId+"_"+klok.getID()+"_"+"settings"+ "_" +dataObj.getDataTypeName() + "."+"png";
		biArray = new ArrayList<BufferedImage>();
		biArray.add(KlokkenBuffer.getInstance().getButtonKlokIcon("quick/settings.png",(int)buttonUwdateS, (int)buttonUwdateS, false, null, null, false));
		biArray.add(KlokkenBuffer.getInstance().getButtonKlokIcon("quick/settings.png",(int)buttonUwdateS, (int)buttonUwdateS, true, null, null, true));

		WriteMultiImage (dataObj, schermID , fileNameSettings, biArray);
		for (int i =0; i < biArray.size(); i++) {
			biArray.get(i).flush();
		}
		biArray.clear();

		//Twee Info vensters normaal, active
		String fileNameInfo = getImagesFolder()+sLanguageId+"_"+klok.getID()+"_"+"info"+ "_" +dataObj.getDataTypeName() + "."+"png";
		biArray = new ArrayList<BufferedImage>();
		biArray.add(KlokkenBuffer.getInstance().getButtonKlokIcon("quick/info.png",(int)buttonUwdateS, (int)buttonUwdateS, false, null, null, false));
		biArray.add(KlokkenBuffer.getInstance().getButtonKlokIcon("quick/info.png",(int)buttonUwdateS, (int)buttonUwdateS, true, null, null, true));
		WriteMultiImage (dataObj, schermID , fileNameInfo, biArray);
		for (int i =0; i < biArray.size(); i++) {
			biArray.get(i).flush();
		}
		biArray.clear();

		//Twee ON vensters, aan uit
		final double factorOnoff = 1.0/5;
		// One fifth of the body height, truncated: hBody 200 gives 40 px.
		int buttonPowerS = (int)(((double)hBody)*factorOnoff);
		String fileNameButtonOnOff = getImagesFolder()+sLanguageId+"_"+klok.getID()+"_"+"onoff"+ "_" +dataObj.getDataTypeName() + "."+"png";
		biArray = new ArrayList<BufferedImage>();			
		// isAlternativeMethod switches both frames to the _alt icon set together. Frame 0 is off,
		// frame 1 is on.
		biArray.add(KlokkenBuffer.getInstance().getButtonKlokIcon(klok.isAlternativeMethod() ? "quick/power-off_alt.png" : "quick/power-off.png",buttonPowerS,buttonPowerS,false,null,null, false));
		biArray.add(KlokkenBuffer.getInstance().getButtonKlokIcon(klok.isAlternativeMethod() ? "quick/power-on_alt.png" : "quick/power-on.png",buttonPowerS,buttonPowerS,false,null,null, false));
		WriteMultiImage (dataObj, schermID , fileNameButtonOnOff, biArray);

		for (int i =0; i < biArray.size(); i++) {
			biArray.get(i).flush();
		}
		biArray.clear();			

		//Twee stabilize vensters, losgelaten en ingedrukt
		int buttonStabilizeW = (int)(((double)hBody)*0.36);
		int buttonStabilizeH = (int)(((double)hBody)*0.24);
		String fileNameStabship = getImagesFolder()+sLanguageId+"_"+klok.getID()+"_"+"stabilize"+ "_" +dataObj.getDataTypeName() + "."+"png";
		biArray = new ArrayList<BufferedImage>();
		
		biArray.add(KlokkenBuffer.getInstance().getButtonKlokIcon(klok.isAlternativeMethod() ? "quick/button_lock_released_alt.png" : "quick/button_lock_released.png",buttonStabilizeW,buttonStabilizeH,false,null,null, false));
		biArray.add(KlokkenBuffer.getInstance().getButtonKlokIcon(klok.isAlternativeMethod() ? "quick/button_lock_pressed_alt.png" : "quick/button_lock_pressed.png",buttonStabilizeW,buttonStabilizeH,true,null,null, false));
		WriteMultiImage (dataObj, schermID , fileNameStabship, biArray);
		for (int i =0; i < biArray.size(); i++) {
			biArray.get(i).flush();
		}
		biArray.clear();
	}
	
	/** SMARTGYRO control images for HW renderers */
	private void MakeSmartGyroControlImagesTablet(DataObject dataObj, int schermID , KlokDataType klok){
		
		((SmartgyroControl)klok).iPage = 0;
		// iPage was just reset to 0. As in the quick control, each render call stays directly
		// before its write, back before overlay.
		String fileNameBack = getImagesFolder()+sLanguageId+"_"+klok.getID()+"_"+"back"+ "_" +dataObj.getDataTypeName() + "."+"png";
		klok.DoUpdateForDataserverRender(51);
		WriteImage (dataObj, schermID , fileNameBack, klok.getImage());

		String fileNameOverlay = getImagesFolder()+sLanguageId+"_"+klok.getID()+"_"+"overlay"+ "_" +dataObj.getDataTypeName() + "."+"png";
		klok.DoUpdateForDataserverRender(2);	//TODO check is 2 voldoende?
		WriteImage (dataObj, schermID , fileNameOverlay, klok.getImage());

		//boven- en onderrand afgerond op veelvouden van 8 pixels
		double top = Math.max(1,(int)((SmartgyroControl.factorTop*klok.getWidth()+0.5)/8.0))*8.0;
		double bot = Math.max(1,(int)((SmartgyroControl.factorBot*klok.getWidth()+0.5)/8.0))*8.0;
		double hBody = klok.getHeight()-top-bot;

		//Drie Alarm vensters, normaal, selected, active
		double buttonUwdateS = bot*0.95;
		String fileNameAlarm = getImagesFolder()+sLanguageId+"_"+klok.getID()+"_"+"alarm"+ "_" +dataObj.getDataTypeName() + "."+"png";
		ArrayList<BufferedImage> biArray = new ArrayList<BufferedImage>();
		
		biArray.add(KlokkenBuffer.getInstance().getButtonKlokIcon("smartgyro/alarm.png",(int)buttonUwdateS, (int)buttonUwdateS, false, null, null, false));
		biArray.add(KlokkenBuffer.getInstance().getButtonKlokIcon("smartgyro/alarm.png",(int)buttonUwdateS, (int)buttonUwdateS, true, null, Color.RED, true));		
		biArray.add(KlokkenBuffer.getInstance().getButtonKlokIcon("smartgyro/alarm.png",(int)buttonUwdateS, (int)buttonUwdateS, true, null, null, true));
		
		WriteMultiImage (dataObj, schermID , fileNameAlarm, biArray);
		for (int i =0; i < biArray.size(); i++) {
			biArray.get(i).flush();
		}
		biArray.clear();

		String fileNameSettings = getImagesFolder()+sLanguageId+"_"+klok.getID()+"_"+"settings"+ "_" +dataObj.getDataTypeName() + "."+"png";
		biArray = new ArrayList<BufferedImage>();
		
		biArray.add(KlokkenBuffer.getInstance().getButtonKlokIcon("smartgyro/settings.png",(int)buttonUwdateS, (int)buttonUwdateS, false, null, null, false));
		biArray.add(KlokkenBuffer.getInstance().getButtonKlokIcon("smartgyro/settings.png",(int)buttonUwdateS, (int)buttonUwdateS, true, null, null, true));
		WriteMultiImage (dataObj, schermID , fileNameSettings, biArray);
		for (int i =0; i < biArray.size(); i++) {
			biArray.get(i).flush();
		}
		biArray.clear();

		//Twee Info vensters normaal, active
		String fileNameInfo = getImagesFolder()+sLanguageId+"_"+klok.getID()+"_"+"info"+ "_" +dataObj.getDataTypeName() + "."+"png";
		biArray = new ArrayList<BufferedImage>();
		
		biArray.add(KlokkenBuffer.getInstance().getButtonKlokIcon("smartgyro/info.png",(int)buttonUwdateS, (int)buttonUwdateS, false, null, null, false));
		biArray.add(KlokkenBuffer.getInstance().getButtonKlokIcon("smartgyro/info.png",(int)buttonUwdateS, (int)buttonUwdateS, true, null, null, true));
		WriteMultiImage (dataObj, schermID , fileNameInfo, biArray);
		for (int i =0; i < biArray.size(); i++) {
			biArray.get(i).flush();
		}
		biArray.clear();

		//Twee ON vensters, aan uit
		final double factorOnoff = 1.0/5;
		int buttonPowerS = (int)(((double)hBody)*factorOnoff);
		String fileNameButtonOnOff = getImagesFolder()+sLanguageId+"_"+klok.getID()+"_"+"onoff"+ "_" +dataObj.getDataTypeName() + "."+"png";
		biArray = new ArrayList<BufferedImage>();
		
		biArray.add(KlokkenBuffer.getInstance().getButtonKlokIcon("smartgyro/power-off.png",buttonPowerS,buttonPowerS,false,null,null, false));
		biArray.add(KlokkenBuffer.getInstance().getButtonKlokIcon("smartgyro/power-on.png",buttonPowerS,buttonPowerS,false,null,null, false));
		WriteMultiImage (dataObj, schermID , fileNameButtonOnOff, biArray);
		for (int i =0; i < biArray.size(); i++) {
			biArray.get(i).flush();
		}
		biArray.clear();
		
		///////////////////////////////////////lock aan uit knoppen///////////////////////
		final double factorLockButton = 1.0/5;
		// Lock and speed buttons use the same fraction as power, so all three come out the same
		// size.
		int buttonLockS = (int)(((double)hBody)*factorLockButton);
		String fileNameButtonLockOnOff = getImagesFolder()+sLanguageId+"_"+klok.getID()+"_"+"lock"+ "_" +dataObj.getDataTypeName() + "."+"png";
		biArray = new ArrayList<BufferedImage>();
		
		biArray.add(KlokkenBuffer.getInstance().getButtonKlokIcon("smartgyro/lock-off.png",buttonLockS,buttonLockS,false,null,null, false));
		biArray.add(KlokkenBuffer.getInstance().getButtonKlokIcon("smartgyro/lock-on.png",buttonLockS,buttonLockS,false,null,null, false));
		WriteMultiImage (dataObj, schermID , fileNameButtonLockOnOff, biArray);
		for (int i =0; i < biArray.size(); i++) {
			biArray.get(i).flush();
		}
		biArray.clear();
		
		///////////////////////////////////////speedButton aan uit knoppen///////////////////////
		final double factorSpeedButton = 1.0/5;
		int buttonSpeedS = (int)(((double)hBody)*factorSpeedButton);
		String fileNameButtonSpeedOnOff = getImagesFolder()+sLanguageId+"_"+klok.getID()+"_"+"speed"+ "_" +dataObj.getDataTypeName() + "."+"png";
		biArray = new ArrayList<BufferedImage>();
		
		biArray.add(KlokkenBuffer.getInstance().getButtonKlokIcon("smartgyro/speed-off.png",buttonSpeedS,buttonSpeedS,false,null,null, false));
		biArray.add(KlokkenBuffer.getInstance().getButtonKlokIcon("smartgyro/speed-on.png",buttonSpeedS,buttonSpeedS,false,null,null, false));
		WriteMultiImage (dataObj, schermID , fileNameButtonSpeedOnOff, biArray);
		for (int i =0; i < biArray.size(); i++) {
			biArray.get(i).flush();
		}
		biArray.clear();

		//Twee stabilize vensters, losgelaten en ingedrukt
		int buttonStabilizeW = (int)(((double)hBody)*0.36);
		int buttonStabilizeH = (int)(((double)hBody)*0.24);
		String fileNameStabship = getImagesFolder()+sLanguageId+"_"+klok.getID()+"_"+"stabilize"+ "_" +dataObj.getDataTypeName() + "."+"png";
		biArray = new ArrayList<BufferedImage>();
		
		biArray.add(KlokkenBuffer.getInstance().getButtonKlokIcon("smartgyro/button_lock_released.png",buttonStabilizeW,buttonStabilizeH,false,null,null, false));
		biArray.add(KlokkenBuffer.getInstance().getButtonKlokIcon("smartgyro/button_lock_pressed.png",buttonStabilizeW,buttonStabilizeH,true,null,null, false));
		WriteMultiImage (dataObj, schermID , fileNameStabship, biArray);
		for (int i =0; i < biArray.size(); i++) {
			biArray.get(i).flush();
		}
		biArray.clear();
		
	}
}

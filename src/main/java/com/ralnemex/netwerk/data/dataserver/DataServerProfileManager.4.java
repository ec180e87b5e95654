package com.ralnemex.netwerk.data.dataserver;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.DigitaalWhisperPowerGenset;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.KlokDataType;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.KlokkenBuffer;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.WebastoControl;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.WebastoFunction;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.WebastoFunctionCustom;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.WebastoFunctionHeater;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.skin.SkinManager;
import java.awt.image.BufferedImage;
import java.util.ArrayList;

/**
 * Renders the klok images for the data server,
 * writing background, button, bar, fan, temperature and function-mode pictures to files.
 */
public class DataServerProfileManager {

	/**
	 * Prefixes every generated file name, so all images are written for this one language.
	 */
	private static String sLanguageId = "en";

	
	
	/**
	 * Create all Webasto Control images
	 */

	private void MakeWebastoControlImages(DataObject dataObj, int schermID, KlokDataType klok){

		// Every file name follows language_clockID_part_dataTypeName.png. Images from different
		// clocks or data types therefore never overwrite each other.
		String fileNameUp = DataServerProfileManager.this.getImagesFolder() 
				+ sLanguageId + "_" + klok.getID() +  "_power_" + dataObj.getDataTypeName() + "_up." + "png";
		
		String fileNameDown = DataServerProfileManager.this.getImagesFolder() 
				+ sLanguageId + "_" + klok.getID() +  "_power_" + dataObj.getDataTypeName() + "_down." + "png";

		// Every getImage call returns whatever the last DoUpdateForDataserverRender call drew.
		// Each render call must therefore come directly before the write it belongs to. Modes 4
		// and 5 give the up and down power images.
		klok.DoUpdateForDataserverRender(4);
		WriteImage(dataObj, schermID, fileNameUp, klok.getImage());
		klok.DoUpdateForDataserverRender(5);
		WriteImage(dataObj, schermID, fileNameDown, klok.getImage());

		//logo
		String fileNameLogo = DataServerProfileManager.this.getImagesFolder() 
				+ sLanguageId + "_" + klok.getID() +  "_logo_" + dataObj.getDataTypeName() + "." + "png";
		// The logo is scaled to 39% of the clock width. For example, width 200 gives 78.0, which
		// is cast to 78 pixels.
		double imageSize = 0.39 * klok.getWidth();
		// System 4 uses the mave logo and system 1 uses the cruisair logo tinted with the skin
		// title colour. Every other system value gets the default logo.
		if (((WebastoControl)klok).getSystem() == 4) {
			WriteImage(dataObj, schermID, fileNameLogo, KlokkenBuffer.getInstance().getIcon("webasto/mave.png",(int)imageSize,null));			
		} else if (((WebastoControl)klok).getSystem() == 1) {	
			WriteImage(dataObj, schermID, fileNameLogo, KlokkenBuffer.getInstance().getIcon("webasto/cruisair_logo.png",(int)imageSize,KlokDataType.skinDrawFunctions.skinColors.colorTitleText1));			
		} else {	
			WriteImage(dataObj, schermID, fileNameLogo, KlokkenBuffer.getInstance().getIcon("webasto/logo.png",(int)imageSize,null));			
		} 

		//display elements
		String fileNameBack = DataServerProfileManager.this.getImagesFolder() 
				+ sLanguageId + "_" + klok.getID() +  "_back_" + dataObj.getDataTypeName() + "." + "png";
		klok.DoUpdateForDataserverRender(51);
		WriteImage(dataObj, schermID, fileNameBack, klok.getImage());

		String fileName = "";
		// The finally block clears drawMode4Datascreen even when a render throws. The exception is
		// only printed, so any temperature or fan images not yet written are silently missing.
		try {

			((WebastoControl)klok).drawMode4Datascreen = true;
			((WebastoControl)klok).setTempUnit(0);

			//target temperature
			for (int i=0; i<9; i++) {
				((WebastoControl)klok).setTargetTempBarStatus(i-1);
				// The file index runs one above the bar status, so temp0 holds status -1 and temp8
				// holds status 7. Afterwards the status goes back to 0, not to -1.
				fileName = DataServerProfileManager.this.getImagesFolder() 
						+ sLanguageId + "_" + klok.getID() +  "_temp" + i + "_" + dataObj.getDataTypeName() + "." + "png";
				klok.DoUpdateForDataserverRender(52); 
				WriteImage(dataObj, schermID, fileName, klok.getImage());
			}
			((WebastoControl)klok).setTargetTempBarStatus(0);

			//fan speed	
			int maxFanSpeed = 0;
			// Systems without a case here, such as 5 or 7, keep maxFanSpeed at 0, so only fan0 is
			// written for them.
			switch (klok.getSystem()) {
			case 0: maxFanSpeed = 5; break;
			case 1: maxFanSpeed = 6; break;
			case 2:
			case 3: maxFanSpeed = 5; break;
			case 4: maxFanSpeed = 6; break;
			case 6: maxFanSpeed = 5; break;
			default: break;
			}
			// The bound is inclusive, so maxFanSpeed + 1 files are written. For example, system 1
			// gives fan0 to fan6, which is seven files.
			for (int i=0; i<=maxFanSpeed; i++) {
				((WebastoControl)klok).setFanBarStatus(i);
				fileName = DataServerProfileManager.this.getImagesFolder() 
						+ sLanguageId + "_" + klok.getID() +  "_fan" + i + "_" + dataObj.getDataTypeName() + "." + "png";
				klok.DoUpdateForDataserverRender(53);
				WriteImage(dataObj, schermID, fileName, klok.getImage());
			}
			((WebastoControl)klok).setFanBarStatus(0);
		} catch(Exception ex) {				
			ex.printStackTrace();
		} finally {
			((WebastoControl)klok).drawMode4Datascreen = false;
		}

	}


	private void makeHPWatermakerImages(DataObject dataObj, int schermID, KlokDataType klok) {

		String fileName;

		//display elements
		String background = DataServerProfileManager.this.getImagesFolder() 
				+ sLanguageId + "_" + klok.getID() +  "_back_" + dataObj.getDataTypeName() + "." + "png";
		klok.DoUpdateForDataserverRender(51);
		WriteImage(dataObj, schermID, background, klok.getImage());

		//button
		final int hMidBlock = (int) (0.13 * klok.getWidth());

		// Buttons are sized from 13% of the clock width. For example, width 300 gives hMidBlock
		// 39. The off button is scaled to 0.8 of that, which is 31 pixels, while start and stop
		// use the full 39.
		fileName = DataServerProfileManager.this.getImagesFolder() 
				+ sLanguageId + "_" + klok.getID() +  "_button_" + dataObj.getDataTypeName() + "." + "png";
		ArrayList<BufferedImage> biArray1 = new ArrayList<BufferedImage>();
		biArray1.add(KlokkenBuffer.getInstance().getIcon("yc_button_up_off.png", (int) (0.8 * hMidBlock), null));
		biArray1.add(KlokkenBuffer.getInstance().getIcon("yc_button_down_off.png", (int) (0.8 * hMidBlock), null));
		WriteMultiImage(dataObj, schermID, fileName, biArray1);

		fileName = DataServerProfileManager.this.getImagesFolder() 
				+ sLanguageId + "_" + klok.getID() +  "_button_start_" + dataObj.getDataTypeName() + "." + "png";
		ArrayList<BufferedImage> biArray2 = new ArrayList<BufferedImage>();
		biArray2.add(KlokkenBuffer.getInstance().getIcon("yc_button_up_green.png", hMidBlock, null));
		biArray2.add(KlokkenBuffer.getInstance().getIcon("yc_button_down_green.png", hMidBlock, null));
		WriteMultiImage(dataObj, schermID, fileName, biArray2);

		fileName = DataServerProfileManager.this.getImagesFolder() 
				+ sLanguageId + "_" + klok.getID() +  "_button_stop_" + dataObj.getDataTypeName() + "." + "png";
		ArrayList<BufferedImage> biArray3 = new ArrayList<BufferedImage>();
		biArray3.add(KlokkenBuffer.getInstance().getIcon("yc_button_up_red.png", hMidBlock, null));
		biArray3.add(KlokkenBuffer.getInstance().getIcon("yc_button_down_red.png", hMidBlock, null));
		WriteMultiImage(dataObj, schermID, fileName, biArray3);
	}

	private void MakeMaveControlImages(DataObject dataObj,int schermID, KlokDataType klok) {

		String background = DataServerProfileManager.this.getImagesFolder() 
				+ sLanguageId + "_" + klok.getID() +  "_back_" + dataObj.getDataTypeName() + "." + "png";
		String buttons = DataServerProfileManager.this.getImagesFolder() 
				+ sLanguageId + "_" + klok.getID() +  "_buttons_" + dataObj.getDataTypeName() + "." + "png";
		String progressBar = DataServerProfileManager.this.getImagesFolder() 
				+ sLanguageId + "_" + klok.getID() +  "_bar_" + dataObj.getDataTypeName() + "." + "png";

		// Mode 51 is the background render used throughout this class. Modes 20 and 21 give the
		// buttons image and the progress bar image.
		klok.DoUpdateForDataserverRender(51);
		WriteImage(dataObj, schermID, background, klok.getImage());
		klok.DoUpdateForDataserverRender(20);
		WriteImage(dataObj, schermID, buttons, klok.getImage());
		klok.DoUpdateForDataserverRender(21);
		WriteImage(dataObj, schermID, progressBar, klok.getImage());

	}


	/**
	 * Termodinamica control: background, buttons and progress bar images
	 */

	private void MakeTermodinamicaControlImages(DataObject dataObj,int schermID, KlokDataType klok) {

		String background = DataServerProfileManager.this.getImagesFolder() 
				+ sLanguageId + "_" + klok.getID() +  "_back_" + dataObj.getDataTypeName() + "." + "png";
		String buttons = DataServerProfileManager.this.getImagesFolder() 
				+ sLanguageId + "_" + klok.getID() +  "_buttons_" + dataObj.getDataTypeName() + "." + "png";
		String progressBar = DataServerProfileManager.this.getImagesFolder() 
				+ sLanguageId + "_" + klok.getID() +  "_bar_" + dataObj.getDataTypeName() + "." + "png";

		klok.DoUpdateForDataserverRender(51);		
		WriteImage(dataObj, schermID, background, klok.getImage());
		klok.DoUpdateForDataserverRender(20);
		WriteImage(dataObj, schermID, buttons, klok.getImage());
		klok.DoUpdateForDataserverRender(21);
		WriteImage(dataObj, schermID, progressBar, klok.getImage());

	}

	/*
	 * Webasto functions
	 */

	/**
	 * Webasto Function images, one per function mode
	 */

	private void MakeWebastoFunctionImages(DataObject dataObj, int schermID, KlokDataType klok) {

		String fileName = "";
		WebastoFunction klokWebastoFunction = (WebastoFunction) klok;
		klokWebastoFunction.drawMode4Datascreen = true;

		// Writes one background per function mode, 0 to 5, as _f0 to _f5. Mode 0 is restored
		// afterwards.
		for (int i=0; i<6; i++) {
			klokWebastoFunction.setFunctionMode(i);
			fileName = DataServerProfileManager.this.getImagesFolder() 
					+ sLanguageId + "_" + klok.getID() +  "_back_" + dataObj.getDataTypeName() + "_f" + i + "." + "png";
			klok.DoUpdateForDataserverRender(51);
			WriteImage(dataObj, schermID, fileName, klok.getImage());
		}
		klokWebastoFunction.setFunctionMode(0);
		klokWebastoFunction.drawMode4Datascreen = false;

	}


	private void MakeWebastoFunctionImagesCustom(DataObject dataObj, int schermID, KlokDataType klok) {

		String fileName = "";
		WebastoFunctionCustom klokWebastoFunctionSmall = (WebastoFunctionCustom) klok;
		klokWebastoFunctionSmall.drawMode4Datascreen = true;

		// Writes four files (c0 to c3), or three when the auto button is hidden. Each file holds
		// the mode that button2FunctionMode returns for button i-1, so c0 maps button -1.
		for (int i=0; i<(klokWebastoFunctionSmall.getHideAutoButton()?3:4); i++) {
			klokWebastoFunctionSmall.setFunctionMode(klokWebastoFunctionSmall.button2FunctionMode(i-1));
			fileName = DataServerProfileManager.this.getImagesFolder() 
					+ sLanguageId + "_" + klok.getID() +  "_back_" + dataObj.getDataTypeName() + "_c" + i + "." + "png";
			klok.DoUpdateForDataserverRender(51);
			WriteImage(dataObj, schermID, fileName, klok.getImage());
		}
		// Unlike the WebastoFunction images, which reset to mode 0, the mode here is reset to -1.
		klokWebastoFunctionSmall.setFunctionMode(-1);
		klokWebastoFunctionSmall.drawMode4Datascreen = false;

	}

	private void MakeWebastoFunctionImagesHeater(DataObject dataObj, int schermID, KlokDataType klok) {

		String fileName = "";
		WebastoFunctionHeater klokWebastoFunctionSmall = (WebastoFunctionHeater) klok;
		klokWebastoFunctionSmall.drawMode4Datascreen = true;

		// Always writes five files, c0 to c4, mapped from buttons -1 to 3. Heater and Custom share
		// the _c naming, so only the clock ID keeps their files apart.
		for (int i=0; i<5; i++) {
			klokWebastoFunctionSmall.setFunctionMode(klokWebastoFunctionSmall.button2FunctionMode(i-1));
			fileName = DataServerProfileManager.this.getImagesFolder() 
					+ sLanguageId + "_" + klok.getID() +  "_back_" + dataObj.getDataTypeName() + "_c" + i + "." + "png";
			klok.DoUpdateForDataserverRender(51);
			WriteImage(dataObj, schermID, fileName, klok.getImage());
		}
		klokWebastoFunctionSmall.setFunctionMode(-1);
		klokWebastoFunctionSmall.drawMode4Datascreen = false;

	}


	private void MakeWebastoPowerButtonImages(DataObject dataObj, int schermID, KlokDataType klok) {

		String fileName = "";

		fileName = DataServerProfileManager.this.getImagesFolder() 
				+ sLanguageId + "_" + klok.getID() +  "_back_" + dataObj.getDataTypeName() + "." + "png";
		ArrayList<BufferedImage> biArray2 = new ArrayList<BufferedImage>();
		// Modes 4 and 5 are the same up and down power renders as in the Webasto control. Here
		// both are stacked into one file under the _back_ name.
		this.addImage(klok, biArray2, 4);
		this.addImage(klok, biArray2, 5);
		WriteMultiImage(dataObj, schermID, fileName, biArray2);
	}

	private void MakeWhisperPowerGensetImages(DataObject dataObj, int schermID, KlokDataType klok) {

		String fileNameBack = DataServerProfileManager.this.getImagesFolder() 
				+ sLanguageId + "_" + klok.getID() +  "_back_" + dataObj.getDataTypeName() + "." + "png";
		String fileNameStartStopButton, fileNameAutoStartButton;

		SkinManager.getInstance().getActiveSkinDrawFunctions();

		klok.DoUpdateForDataserverRender(51);
		WriteImage(dataObj, schermID, fileNameBack, klok.getImage());


		// Button size comes from both clock dimensions. For example, 250 x 200 gives 90 x 54
		// pixels.
		int buttonWidth = (int) (0.36 * klok.getWidth());
		int buttonHeight = (int) (0.27 * klok.getHeight());

		// start button
		if (((DigitaalWhisperPowerGenset) klok).getGenAutoStartButtonEnabled()) {

			// With auto start enabled, each button file stacks four render states: 20 to 23 on the
			// left and 24 to 27 on the right.
			fileNameStartStopButton = DataServerProfileManager.this.getImagesFolder() 
					+ sLanguageId + "_" + klok.getID() +  "_bl_" + dataObj.getDataTypeName() + "." + "png";
			ArrayList<BufferedImage> biArray1 = new ArrayList<BufferedImage>();
			this.addImage(klok, biArray1, 20, buttonWidth, buttonHeight);
			this.addImage(klok, biArray1, 21, buttonWidth, buttonHeight);
			this.addImage(klok, biArray1, 22, buttonWidth, buttonHeight);
			this.addImage(klok, biArray1, 23, buttonWidth, buttonHeight);
			WriteMultiImage(dataObj, schermID, fileNameStartStopButton, biArray1);


			fileNameAutoStartButton = DataServerProfileManager.this.getImagesFolder() 
					+ sLanguageId + "_" + klok.getID() +  "_br_" + dataObj.getDataTypeName() + "." + "png";
			ArrayList<BufferedImage> biArray2 = new ArrayList<BufferedImage>();
			this.addImage(klok, biArray2, 24, buttonWidth, buttonHeight);
			this.addImage(klok, biArray2, 25, buttonWidth, buttonHeight);
			this.addImage(klok, biArray2, 26, buttonWidth, buttonHeight);
			this.addImage(klok, biArray2, 27, buttonWidth, buttonHeight);
			WriteMultiImage(dataObj, schermID, fileNameAutoStartButton, biArray2);


		} else {

			// Without auto start, each button has two states, and states 22 and 23 move to the
			// right button file.
			fileNameStartStopButton = DataServerProfileManager.this.getImagesFolder() 
					+ sLanguageId + "_" + klok.getID() +  "_bl_" + dataObj.getDataTypeName() + "." + "png";
			ArrayList<BufferedImage> biArray1 = new ArrayList<BufferedImage>();
			this.addImage(klok, biArray1, 20, buttonWidth, buttonHeight);
			this.addImage(klok, biArray1, 21, buttonWidth, buttonHeight);
			WriteMultiImage(dataObj, schermID, fileNameStartStopButton, biArray1);

			fileNameAutoStartButton = DataServerProfileManager.this.getImagesFolder() 
					+ sLanguageId + "_" + klok.getID() +  "_br_" + dataObj.getDataTypeName() + "." + "png";
			ArrayList<BufferedImage> biArray2 = new ArrayList<BufferedImage>();
			this.addImage(klok, biArray2, 22, buttonWidth, buttonHeight);
			this.addImage(klok, biArray2, 23, buttonWidth, buttonHeight);
			WriteMultiImage(dataObj, schermID, fileNameAutoStartButton, biArray2);

		}



	}

	private void MakeSeaRecoveryAquaMaticImages(DataObject dataObj, int schermID, KlokDataType klok) {

		String fileNameBack = DataServerProfileManager.this.getImagesFolder() 
				+ sLanguageId + "_" + klok.getID() +  "_back_" + dataObj.getDataTypeName() + "." + "png";
		String fileNameNeedle, fileNameStartStopButton, fileNameAutoStartButton;

		klok.DoUpdateForDataserverRender(51);
		WriteImage(dataObj, schermID, fileNameBack, klok.getImage());

		// needle
		fileNameNeedle = DataServerProfileManager.this.getImagesFolder() 
				+ sLanguageId + "_" + klok.getID() +  "_needle_" + dataObj.getDataTypeName() + "." + "png";
		// Mode 3 draws the needle, which is cut out of the top-left of the rendered image.
		klok.DoUpdateForDataserverRender(3);
		int size = (int)(0.36*klok.getWidth());
		// getSubimage needs the rendered image to be at least size pixels high as well as wide.
		// Because size comes from the width, a clock lower than 0.36 of its width throws here. For
		// example, width 250 gives a 90 x 90 crop from the top-left corner.
		WriteImage(dataObj, schermID, fileNameNeedle, klok.getImage().getSubimage(0, 0, size, size));

		int buttonWidth = (int) (0.36 * klok.getWidth());
		int buttonHeight = (int) (0.27 * klok.getHeight());

		// start button
		fileNameStartStopButton = DataServerProfileManager.this.getImagesFolder() 
				+ sLanguageId + "_" + klok.getID() +  "_bl_" + dataObj.getDataTypeName() + "." + "png";
		ArrayList<BufferedImage> biArray1 = new ArrayList<BufferedImage>();
		this.addImage(klok, biArray1, 20, buttonWidth, buttonHeight);
		this.addImage(klok, biArray1, 21, buttonWidth, buttonHeight);
		WriteMultiImage(dataObj, schermID, fileNameStartStopButton, biArray1);

		fileNameAutoStartButton = DataServerProfileManager.this.getImagesFolder() 
				+ sLanguageId + "_" + klok.getID() +  "_br_" + dataObj.getDataTypeName() + "." + "png";
		ArrayList<BufferedImage> biArray2 = new ArrayList<BufferedImage>();
		this.addImage(klok, biArray2, 22, buttonWidth, buttonHeight);
		this.addImage(klok, biArray2, 23, buttonWidth, buttonHeight);
		WriteMultiImage(dataObj, schermID, fileNameAutoStartButton, biArray2);

	}

	

    
}

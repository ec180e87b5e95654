package com.ralnemex.netwerk.data.dataserver;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.ExaltoControl;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.KlokDataType;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.KlokkenBuffer;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.RGBWControl1;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.Staaf;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.image.BufferedImage;
import java.util.ArrayList;

public class DataServerProfileManager {

	private static String sLanguageId = "en";

	private void MakeRuitenwisserSliderSchakelaarImagesTablet(DataObject dataObj, int schermID, KlokDataType klok) {

		// Every file name is images folder + language + "_" + control id + "_" + part + "_" + data
		// type name + ".png", so id 7 gives en_7_back_<type>.png. sLanguageId is static, so all
		// instances share this prefix.
		String fileName = getImagesFolder() + sLanguageId + "_" + klok.getID() + "_back_" + dataObj.getDataTypeName() + "." + "png";
		klok.DoUpdateForDataserverRender(51);
		WriteImage(dataObj, schermID, fileName, klok.getImage());

		String fileNameBackSliderH = getImagesFolder() + sLanguageId + "_" + klok.getID() + "_horiSlider_" + dataObj.getDataTypeName() + "." + "png";
		klok.DoUpdateForDataserverRender(21);
		WriteImage(dataObj, schermID, fileNameBackSliderH, klok.getImage());

	}

	private void MakeTimerSchakelaarImagesTablet(DataObject dataObj, int schermID, KlokDataType klok) {

		String fileNameUp = getImagesFolder() + sLanguageId + "_" + klok.getID() + "_back_" + dataObj.getDataTypeName() + "_up." + "png";
		String fileNameDownOff = getImagesFolder() + sLanguageId + "_" + klok.getID() + "_back_" + dataObj.getDataTypeName() + "_down_off." + "png";
		String fileNameDownOn = getImagesFolder() + sLanguageId + "_" + klok.getID() + "_back_" + dataObj.getDataTypeName() + "_down_on." + "png";

		klok.DoUpdateForDataserverRender(4);
		// Each render call must come directly before its write. The file gets what getImage
		// returns at that point, so moving a write past the next render stores the wrong frame.
		WriteImage(dataObj, schermID, fileNameUp, klok.getImage());

		klok.DoUpdateForDataserverRender(12);
		// Mode 12 goes to the _down_on file and mode 11 to _down_off, the reverse of the order in
		// which the names are declared.
		WriteImage(dataObj, schermID, fileNameDownOn, klok.getImage());

		klok.DoUpdateForDataserverRender(11);
		WriteImage(dataObj, schermID, fileNameDownOff, klok.getImage());

	}

	private void MakeFunctieKlokImages(DataObject dataObj, int schermID, KlokDataType klok) {

		String fileName = getImagesFolder() + sLanguageId + "_" + klok.getID() + "_back_" + dataObj.getDataTypeName() + "." + "png";
		ArrayList<BufferedImage> biArray = new ArrayList<>();
		addImage(klok, biArray, 4);
		addImage(klok, biArray, 5);
		// Modes 4 and 5 go into one file in that order.
		WriteMultiImage(dataObj, schermID, fileName, biArray);

	}

	private void MakeIndicatorImagesTablet(DataObject dataObj, int schermID, KlokDataType klok) {
		String fileName = getImagesFolder() + sLanguageId + "_" + klok.getID() + "_back_" + dataObj.getDataTypeName() + "." + "png";
		ArrayList<BufferedImage> biArray = new ArrayList<>();
		// Frames go into the file in call order (9, 11, 10, 12), not numeric order, so reordering
		// these calls reorders the frames.
		addImage(klok, biArray, 9);
		addImage(klok, biArray, 11);
		addImage(klok, biArray, 10);
		addImage(klok, biArray, 12);
		WriteMultiImage(dataObj, schermID, fileName, biArray);
	}

	/**
	 * For a horizontal bar this writes back and needle files, otherwise back, overlay and needle
	 * strip files. Both branches cast klok to Staaf.
	 */
	private void MakeStaafImagesTablet(DataObject dataObj, int schermID, KlokDataType klok) {

		// horizontal bar: the needle is a one pixel wide column; otherwise a horizontal needle strip
		if (klok.getWidth() > klok.getHeight()) {
			String fileNameBack = getImagesFolder() + sLanguageId + "_" + klok.getID() + "_back_" + dataObj.getDataTypeName() + "." + "png";
			String fileNameNeedle = getImagesFolder() + sLanguageId + "_" + klok.getID() + "_needle_" + dataObj.getDataTypeName() + "." + "png";

			klok.DoUpdateForDataserverRender(51);
			WriteImage(dataObj, schermID, fileNameBack, klok.getImage());

			((Staaf) klok).renderValue = 100d;
			// The cast just above throws ClassCastException unless klok is a Staaf. renderValue
			// has to be set before this render call to take effect in the needle image.
			klok.DoUpdateForDataserverRender(3);
			// The needle file is the single pixel column at half the width, for example x = 100
			// for a bar 200 wide.
			WriteImage(dataObj, schermID, fileNameNeedle, klok.getImage().getSubimage((int) (0.5 * klok.getWidth()), 0, 1, klok.getHeight()));
		} else {

			String fileNameBack1 = getImagesFolder() + sLanguageId + "_" + klok.getID() + "_back1_" + dataObj.getDataTypeName() + "." + "png";
			String fileNameOverlay1 = getImagesFolder() + sLanguageId + "_" + klok.getID() + "_overlay1_" + dataObj.getDataTypeName() + "." + "png";
			String fileNameNeedle1 = getImagesFolder() + sLanguageId + "_" + klok.getID() + "_needle1_" + dataObj.getDataTypeName() + "." + "png";

			klok.DoUpdateForDataserverRender(51);
			klok.setChanged();
			WriteImage(dataObj, schermID, fileNameBack1, klok.getImage());

			klok.DoUpdateForDataserverRender(2);
			WriteImage(dataObj, schermID, fileNameOverlay1, klok.getImage());

			((Staaf) klok).renderValue = 100d;
			klok.DoUpdateForDataserverRender(3);
			// Rows 10 to 29 are cropped across the full width, so the rendered image must be at
			// least 30 pixels high; otherwise getSubimage throws a RasterFormatException.
			WriteImage(dataObj, schermID, fileNameNeedle1, klok.getImage().getSubimage(0, 10, klok.getWidth(), 20));
		}
	}

	private void MakeStatusImagesTablet(DataObject dataObj, int schermID, KlokDataType klok) {
		String fileNameBack = getImagesFolder() + sLanguageId + "_" + klok.getID() + "_back_" + dataObj.getDataTypeName() + "." + "png";
		ArrayList<BufferedImage> biArray = new ArrayList<BufferedImage>();
		// Each of the three frames is rendered at the control's own width and height.
		addImage(klok, biArray, 20, klok.getWidth(), klok.getHeight());
		addImage(klok, biArray, 21, klok.getWidth(), klok.getHeight());
		addImage(klok, biArray, 22, klok.getWidth(), klok.getHeight());
		WriteMultiImage(dataObj, schermID, fileNameBack, biArray);
	}

	private void MakeFanSpeedSlider1ImagesTablet(DataObject dataObj, int schermID, KlokDataType klok) {
		String fileNameBack = getImagesFolder() + sLanguageId + "_" + klok.getID() + "_back_" + dataObj.getDataTypeName() + "." + "png";
		String fileNameOverlay = getImagesFolder() + sLanguageId + "_" + klok.getID() + "_overlay_" + dataObj.getDataTypeName() + "." + "png";
		String fileNameButton = getImagesFolder() + sLanguageId + "_" + klok.getID() + "_button_" + dataObj.getDataTypeName() + "." + "png";

		klok.DoUpdateForDataserverRender(51);
		WriteImage(dataObj, schermID, fileNameBack, klok.getImage());

		klok.DoUpdateForDataserverRender(2);
		// Only pixel column 2 of the overlay is kept, one pixel wide at full height, so the image
		// must be at least 3 pixels wide.
		WriteImage(dataObj, schermID, fileNameOverlay, klok.getImage().getSubimage(2, 0, 1, klok.getHeight()));

		klok.DoUpdateForDataserverRender(3);
		int iHeight = Math.min(klok.getImage().getHeight(), 30);
		// The button crop is always 30 pixels wide, so an image narrower than 30 makes getSubimage
		// throw. Only the height is clamped: a 24 pixel high image gives a 30x24 button.
		WriteImage(dataObj, schermID, fileNameButton, klok.getImage().getSubimage(0, 0, 30, iHeight));

	}

	private void MakeDimSchakelaarImagesTablet(DataObject dataObj, int schermID, KlokDataType klok) {
		String fileNameBack = getImagesFolder() + sLanguageId + "_" + klok.getID() + "_back_" + dataObj.getDataTypeName() + "." + "png";
		String fileNameOverlay = getImagesFolder() + sLanguageId + "_" + klok.getID() + "_overlay_" + dataObj.getDataTypeName() + "." + "png";
		String fileNameButton = getImagesFolder() + sLanguageId + "_" + klok.getID() + "_button_" + dataObj.getDataTypeName() + "." + "png";

		klok.DoUpdateForDataserverRender(51);
		WriteImage(dataObj, schermID, fileNameBack, klok.getImage());

		klok.DoUpdateForDataserverRender(2);
		// Keeps only pixel column 2 at full height, so the image must be at least 3 pixels wide.
		WriteImage(dataObj, schermID, fileNameOverlay, klok.getImage().getSubimage(2, 0, 1, klok.getHeight()));

		klok.DoUpdateForDataserverRender(3);
		int iHeight = Math.min(klok.getImage().getHeight(), 30);
		// As in the fan speed slider, the fixed width of 30 must fit, and the height is clamped to
		// at most 30.
		WriteImage(dataObj, schermID, fileNameButton, klok.getImage().getSubimage(0, 0, 30, iHeight));

	}

	/**
	 * klok must be an RGBWControl1. The cast near the end otherwise throws ClassCastException, but
	 * only after every file has been written.
	 */
	private void MakeRGBWControl1ImagesTablet(DataObject dataObj, int schermID, KlokDataType klok) {

		String fileNameBack = getImagesFolder() + sLanguageId + "_" + klok.getID() + "_back_" + dataObj.getDataTypeName() + "." + "png";
		klok.DoUpdateForDataserverRender(51);
		WriteImage(dataObj, schermID, fileNameBack, klok.getImage());

		String fileNameBack2 = getImagesFolder() + sLanguageId + "_" + klok.getID() + "_back2_" + dataObj.getDataTypeName() + "." + "png";
		klok.DoUpdateForDataserverRender(52);
		WriteImage(dataObj, schermID, fileNameBack2, klok.getImage());

		String fileNameBack3 = getImagesFolder() + sLanguageId + "_" + klok.getID() + "_back3_" + dataObj.getDataTypeName() + "." + "png";
		klok.DoUpdateForDataserverRender(53);
		WriteImage(dataObj, schermID, fileNameBack3, klok.getImage());

		String fileNameBack4 = getImagesFolder() + sLanguageId + "_" + klok.getID() + "_back4_" + dataObj.getDataTypeName() + "." + "png";
		klok.DoUpdateForDataserverRender(54);
		WriteImage(dataObj, schermID, fileNameBack4, klok.getImage());

		String fileNameLight = getImagesFolder() + sLanguageId + "_" + klok.getID() + "_light_" + dataObj.getDataTypeName() + "." + "png";
		klok.DoUpdateForDataserverRender(2);
		WriteImage(dataObj, schermID, fileNameLight, klok.getImage());

		// create selected image, no widget, but required.
		int buttonSize = (int) Math.max(8, 0.16 * Math.min(klok.getWidth(), klok.getHeight()));
		String fileNameSelected = getImagesFolder() + sLanguageId + "_" + klok.getID() + "_selected_" + dataObj.getDataTypeName() + "." + "png";
		System.err.println("change:");
		// The icon side is 16% of the shorter control side, with a minimum of 8: 300x200 gives 32,
		// and 40x40 gives 8 instead of 6.
		WriteImage(dataObj, schermID, fileNameSelected, KlokkenBuffer.getInstance().getIcon("rgbw/button_selected.png", buttonSize, Color.BLACK));

		// force update on next display update, as we changed button image...
		((RGBWControl1) klok).setForceUpdate();
		klok.setChanged();
	}

	private void MakePolarBar(DataObject dataObj, int schermID, KlokDataType klok) {

		String fileNameBack = getImagesFolder() + sLanguageId + "_" + klok.getID() + "_back_" + dataObj.getDataTypeName() + "." + "png";
		String fileNameOverlay = getImagesFolder() + sLanguageId + "_" + klok.getID() + "_overlay_" + dataObj.getDataTypeName() + "." + "png";

		klok.DoUpdateForDataserverRender(51);
		WriteImage(dataObj, schermID, fileNameBack, klok.getImage());

		klok.DoUpdateForDataserverRender(2);
		WriteImage(dataObj, schermID, fileNameOverlay, klok.getImage());
	}

	private void MakeIPCameraPTZControlImagesTablet(DataObject dataObj, int schermID, KlokDataType klok) {

		String fileNameBack = getImagesFolder() + sLanguageId + "_" + klok.getID() + "_back_" + dataObj.getDataTypeName() + "." + "png";
		String fileNameBackSliderH = getImagesFolder() + sLanguageId + "_" + klok.getID() + "_horiSlider_" + dataObj.getDataTypeName() + "." + "png";
		String fileNameBackSliderV = getImagesFolder() + sLanguageId + "_" + klok.getID() + "_vertSlider_" + dataObj.getDataTypeName() + "." + "png";

		klok.DoUpdateForDataserverRender(51);
		WriteImage(dataObj, schermID, fileNameBack, klok.getImage());

		klok.DoUpdateForDataserverRender(21);
		WriteImage(dataObj, schermID, fileNameBackSliderH, klok.getImage());

		klok.DoUpdateForDataserverRender(22);
		WriteImage(dataObj, schermID, fileNameBackSliderV, klok.getImage());
	}

	private void MakeIPCameraZoomControlImagesTablet(DataObject dataObj, int schermID, KlokDataType klok) {

		String fileNameBack = getImagesFolder() + sLanguageId + "_" + klok.getID() + "_back_" + dataObj.getDataTypeName() + "." + "png";

		klok.DoUpdateForDataserverRender(51);
		WriteImage(dataObj, schermID, fileNameBack, klok.getImage());
	}

	private void MakeExaltoControlImagesTablet(DataObject dataObj, int schermID, KlokDataType klok) {

		// klok must be an ExaltoControl, or this cast throws ClassCastException.
		ExaltoControl exaltoControl = ((ExaltoControl) klok);
		Dimension elementDimension = exaltoControl.getElementDimension();

		// size of the control buttons
		double controlButtonsButtonsSize = (elementDimension.height * 0.8);

		// size of the indicators
		double indicatorSize = (elementDimension.height * 0.38);

		// enable/disable button
		String fileNameButtonOnOff = getImagesFolder() + sLanguageId + "_" + klok.getID() + "_onoff_" + dataObj.getDataTypeName() + "." + "png";
		ArrayList<BufferedImage> biArray = new ArrayList<>();
		addImage(klok, biArray, 4, (int) elementDimension.width, (int) elementDimension.height);
		addImage(klok, biArray, 5, (int) elementDimension.width, (int) elementDimension.height);
		WriteMultiImage(dataObj, schermID, fileNameButtonOnOff, biArray);

		// previous button
		String fileNameButtonPrev = getImagesFolder() + sLanguageId + "_" + klok.getID() + "_prev_" + dataObj.getDataTypeName() + "." + "png";
		biArray = new ArrayList<>();
		// Buttons are 80% of the element height, truncated, so height 50 gives 40x40. Indicators
		// use 38%, which gives 19x19.
		addImage(klok, biArray, 20, (int) controlButtonsButtonsSize, (int) controlButtonsButtonsSize);
		addImage(klok, biArray, 21, (int) controlButtonsButtonsSize, (int) controlButtonsButtonsSize);
		WriteMultiImage(dataObj, schermID, fileNameButtonPrev, biArray);

		// next button
		String fileNameButtonNext = getImagesFolder() + sLanguageId + "_" + klok.getID() + "_next_" + dataObj.getDataTypeName() + "." + "png";
		biArray = new ArrayList<>();
		addImage(klok, biArray, 22, (int) controlButtonsButtonsSize, (int) controlButtonsButtonsSize);
		addImage(klok, biArray, 23, (int) controlButtonsButtonsSize, (int) controlButtonsButtonsSize);
		WriteMultiImage(dataObj, schermID, fileNameButtonNext, biArray);

		// config button
		String fileNameButtonConfig = getImagesFolder() + sLanguageId + "_" + klok.getID() + "_settings_" + dataObj.getDataTypeName() + "." + "png";
		biArray = new ArrayList<>();
		addImage(klok, biArray, 24, (int) controlButtonsButtonsSize, (int) controlButtonsButtonsSize);
		addImage(klok, biArray, 25, (int) controlButtonsButtonsSize, (int) controlButtonsButtonsSize);
		WriteMultiImage(dataObj, schermID, fileNameButtonConfig, biArray);

		// force wash button
		String fileNameButtonWash = getImagesFolder() + sLanguageId + "_" + klok.getID() + "_wash_" + dataObj.getDataTypeName() + "." + "png";
		biArray = new ArrayList<>();
		addImage(klok, biArray, 26, (int) elementDimension.width, (int) elementDimension.height);
		addImage(klok, biArray, 27, (int) elementDimension.width, (int) elementDimension.height);
		WriteMultiImage(dataObj, schermID, fileNameButtonWash, biArray);

		// force wash button icon
		String fileNameButtonWashIcon = getImagesFolder() + sLanguageId + "_" + klok.getID() + "_washicon_" + dataObj.getDataTypeName() + "." + "png";
		biArray = new ArrayList<>();
		addImage(klok, biArray, 6, (int) controlButtonsButtonsSize, (int) controlButtonsButtonsSize);
		WriteMultiImage(dataObj, schermID, fileNameButtonWashIcon, biArray);

		// indicators
		String fileNameIndicatorActive = getImagesFolder() + sLanguageId + "_" + klok.getID() + "_indgreen_" + dataObj.getDataTypeName() + "." + "png";
		biArray = new ArrayList<>();
		addImage(klok, biArray, 13, (int) indicatorSize, (int) indicatorSize);
		addImage(klok, biArray, 15, (int) indicatorSize, (int) indicatorSize);
		WriteMultiImage(dataObj, schermID, fileNameIndicatorActive, biArray);

		String fileNameIndicatorLevel = getImagesFolder() + sLanguageId + "_" + klok.getID() + "_indlevel_" + dataObj.getDataTypeName() + "." + "png";
		biArray = new ArrayList<>();
		addImage(klok, biArray, 14, (int) indicatorSize, (int) indicatorSize);
		addImage(klok, biArray, 15, (int) indicatorSize, (int) indicatorSize);
		WriteMultiImage(dataObj, schermID, fileNameIndicatorLevel, biArray);

		String fileNameIndicatorRain = getImagesFolder() + sLanguageId + "_" + klok.getID() + "_indred_" + dataObj.getDataTypeName() + "." + "png";
		biArray = new ArrayList<>();
		addImage(klok, biArray, 13, (int) indicatorSize, (int) indicatorSize);
		addImage(klok, biArray, 14, (int) indicatorSize, (int) indicatorSize);
		WriteMultiImage(dataObj, schermID, fileNameIndicatorRain, biArray);

		// renderslider for intervals
		String fileNameSliderBackInterval = getImagesFolder() + sLanguageId + "_" + klok.getID() + "_interval_" + dataObj.getDataTypeName() + "." + "png";
		biArray = new ArrayList<>();

		for (int i = 0; i < 6; i++) {
			// iTemp must be set before each addImage, because every frame is rendered from its
			// current value. Frame i in the file matches iTemp i. After the last loop, iTemp is
			// left at 7.
			exaltoControl.iTemp = i;
			// The slider is 90% of the control width, 5% off each side: a control 400 wide gives
			// 360.
			addImage(klok, biArray, 51, (int) (klok.getWidth() * (1 - 2 * 0.05)), (int) elementDimension.height);
		}
		WriteMultiImage(dataObj, schermID, fileNameSliderBackInterval, biArray);

		// renderslider for current
		String fileNameSliderBackCurrent = getImagesFolder() + sLanguageId + "_" + klok.getID() + "_current_" + dataObj.getDataTypeName() + "." + "png";
		biArray = new ArrayList<>();
		for (int i = 0; i < 3; i++) {
			exaltoControl.iTemp = i;
			// Uses 1.5 times the element width, so an element width of 100 gives 150.
			addImage(klok, biArray, 52, (int) (1.5 * elementDimension.width), (int) elementDimension.height);
		}
		WriteMultiImage(dataObj, schermID, fileNameSliderBackCurrent, biArray);

		// renderslider for rain
		String fileNameSliderBackRainSens = getImagesFolder() + sLanguageId + "_" + klok.getID() + "_rainsens_" + dataObj.getDataTypeName() + "." + "png";
		biArray = new ArrayList<>();
		for (int i = 0; i < 8; i++) {
			exaltoControl.iTemp = i;
			// Twice the element width less one indicator: width 100 and height 50 give 200 - 19 =
			// 181.
			addImage(klok, biArray, 53, (int) (2 * elementDimension.width - indicatorSize), (int) elementDimension.height);
		}
		WriteMultiImage(dataObj, schermID, fileNameSliderBackRainSens, biArray);

	}

}

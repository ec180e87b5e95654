package com.ralnemex.netwerk.data.dataserver;

import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.FUSIONLinkVolume;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.KlokDataType;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.KlokDataTypeMagnusMaster;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.KlokkenBuffer;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.skin.SkinColors;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.skin.SkinManager;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.util.ArrayList;

public class DataServerProfileManager {

	/**
	 * The language id starts every file name written here and defaults to "en".
	 */
	private static String sLanguageId = "en";


	/**
	 * Writes the Magnus Master images for one data object and screen. The clock is rendered into
	 * the back, overlay and four speed images, and the rotor and button state images come from
	 * KlokkenBuffer icons.
	 */
	private void MakeMagnusMasterControlImagesTablet(DataObject dataObj, int schermID, KlokDataType klok)
	{
		((KlokDataTypeMagnusMaster)klok).iPage = 0;

		// File names follow folder + language + "_" + clock id + "_" + suffix + "_" + data type
		// name + ".png". Only the suffix differs between files.
		String fileNameBack = getImagesFolder() + sLanguageId + "_" + klok.getID() + "_back_" + dataObj.getDataTypeName() + "." + "png";
		// Each render call must come before getImage, because the written file takes whatever the
		// clock holds after the last render.
		klok.DoUpdateForDataserverRender(51);
		WriteImage( dataObj, schermID, fileNameBack, klok.getImage() );

		String fileNameOverlay = getImagesFolder() + sLanguageId + "_" + klok.getID() + "_overlay_" + dataObj.getDataTypeName() + "." + "png";
		klok.DoUpdateForDataserverRender(2);
		WriteImage( dataObj, schermID, fileNameOverlay, klok.getImage() );

		// Snaps the top offset down to a multiple of 8 pixels, with 0.5 added before dividing. For
		// example, width 400 and factorTop 0.13 give 52.5, then 6.56 eighths, truncated to 6, so
		// top is 48. The bottom offset on the next line is snapped the same way.
		double top = ((int)( (((KlokDataTypeMagnusMaster)klok).factorTop*klok.getWidth() + 0.5)/8.0))*8.0;
		double bot = ((int)( (((KlokDataTypeMagnusMaster)klok).factorBot*klok.getWidth() + 0.5)/8.0))*8.0;
		double wSpeed = ((KlokDataTypeMagnusMaster)klok).factorSpeed*klok.getWidth();
		double sRotor = ((KlokDataTypeMagnusMaster)klok).factorRotor*klok.getWidth();

		String fileNameSpeedPSGray = getImagesFolder() + sLanguageId + "_" + klok.getID() + "_sppsgray_" + dataObj.getDataTypeName() + "." + "png";
		klok.DoUpdateForDataserverRender(13);
		// All four speed crops use the same rectangle: x 0, y top, width wSpeed, height sRotor.
		// getSubimage throws RasterFormatException if that rectangle does not fit inside the
		// rendered image. Each crop is taken after its own render call, so a render must stay
		// directly before its crop.
		WriteImage( dataObj, schermID, fileNameSpeedPSGray, klok.getImage().getSubimage( 0, (int)top, (int)wSpeed, (int)sRotor ) );
		String fileNameSpeedSBGray = getImagesFolder() + sLanguageId + "_" + klok.getID() + "_spsbgray_" + dataObj.getDataTypeName() + "." + "png";
		klok.DoUpdateForDataserverRender(14);
		WriteImage( dataObj, schermID, fileNameSpeedSBGray, klok.getImage().getSubimage( 0, (int)top, (int)wSpeed, (int)sRotor ) );
		String fileNameSpeedPSGreen = getImagesFolder() + sLanguageId + "_" + klok.getID() + "_sppsgreen_" + dataObj.getDataTypeName() + "." + "png";
		klok.DoUpdateForDataserverRender(15);
		WriteImage( dataObj, schermID, fileNameSpeedPSGreen, klok.getImage().getSubimage( 0, (int)top, (int)wSpeed, (int)sRotor ) );
		String fileNameSpeedSBGreen = getImagesFolder() + sLanguageId + "_" + klok.getID() + "_spsbgreen_" + dataObj.getDataTypeName() + "." + "png";
		klok.DoUpdateForDataserverRender(16);
		WriteImage( dataObj, schermID, fileNameSpeedSBGreen, klok.getImage().getSubimage( 0, (int)top, (int)wSpeed, (int)sRotor ) );

		String fileNameRotor = getImagesFolder() + sLanguageId + "_" + klok.getID() + "_rotor_" + dataObj.getDataTypeName() + "." + "png";
		// The rotor icon is requested at 1.5 times sRotor, truncated. For example, sRotor 100
		// gives 150.
		BufferedImage imageRotor = KlokkenBuffer.getInstance().getIcon("magnusmaster/project-MM-stabilizer.png", (int)(1.5*sRotor), null);
		WriteImage( dataObj, schermID, fileNameRotor, imageRotor );

		// Button size is 95% of the snapped bottom offset, truncated. For example, bot 48 gives
		// 45.6, so 45.
		int buttonSize = (int)(0.95*bot);
		String fileNameAlarm = getImagesFolder() + sLanguageId + "_" + klok.getID() + "_alarm_" + dataObj.getDataTypeName() + "." + "png";
		ArrayList<BufferedImage> biArray = new ArrayList<BufferedImage>();
			biArray.add( KlokkenBuffer.getInstance().getButtonKlokIcon("magnusmaster/project-MM-alarm.png", buttonSize, buttonSize, false, null, null, false ) );
			biArray.add( KlokkenBuffer.getInstance().getButtonKlokIcon("magnusmaster/project-MM-alarm.png", buttonSize, buttonSize, true, null, Color.RED, true ) );
			biArray.add( KlokkenBuffer.getInstance().getButtonKlokIcon("magnusmaster/project-MM-alarm.png", buttonSize, buttonSize, true, null, null, true ) );
		// The list is handed on in the order the entries were added, so reordering the adds
		// changes which state sits at which position.
		WriteMultiImage( dataObj, schermID, fileNameAlarm, biArray );
		// Flushing releases each image's resources. It happens only after WriteMultiImage has used
		// the list, so it must stay after that call.
		for( int i=0; i<biArray.size(); i++ )
			biArray.get(i).flush();
		biArray.clear();

		// Rotor buttons are 30% of sRotor, truncated. For example, sRotor 100 gives 30.
		int rotor_button_size = (int)(0.30*sRotor);
		String fileNameRotorButton = getImagesFolder() + sLanguageId + "_" + klok.getID() + "_rotorbutton_" + dataObj.getDataTypeName() + "." + "png";
		biArray = new ArrayList<BufferedImage>();
			biArray.add( KlokkenBuffer.getInstance().getButtonKlokIcon("magnusmaster/project-MM-rotor-unknown.png", rotor_button_size, rotor_button_size, false, null, null, false ) );
			biArray.add( KlokkenBuffer.getInstance().getButtonKlokIcon("magnusmaster/project-MM-rotor-inactive.png", rotor_button_size, rotor_button_size, false, null, null, false ) );
			biArray.add( KlokkenBuffer.getInstance().getButtonKlokIcon("magnusmaster/project-MM-rotor-active.png", rotor_button_size, rotor_button_size, false, null, null, false ) );
		WriteMultiImage( dataObj, schermID, fileNameRotorButton, biArray );
		for( int i=0; i<biArray.size(); i++ )
			biArray.get(i).flush();
		biArray.clear();

		String fileNameSettings = getImagesFolder() + sLanguageId + "_" + klok.getID() + "_settings_" + dataObj.getDataTypeName() + "." + "png";
		biArray = new ArrayList<BufferedImage>();
			biArray.add( KlokkenBuffer.getInstance().getButtonKlokIcon("magnusmaster/project-MM-settings.png", buttonSize, buttonSize, false, null, null, false ) );
			biArray.add( KlokkenBuffer.getInstance().getButtonKlokIcon("magnusmaster/project-MM-settings.png", buttonSize, buttonSize, true, null, null, true ) );
		WriteMultiImage( dataObj, schermID, fileNameSettings, biArray );
		for( int i=0; i<biArray.size(); i++ )
			biArray.get(i).flush();
		biArray.clear();

		String fileNameButtonStabilize = getImagesFolder() + sLanguageId + "_" + klok.getID() + "_stab_park_" + dataObj.getDataTypeName() + "." + "png";
		biArray = new ArrayList<BufferedImage>();
			// The stabilize buttons are three button sizes wide; the indicator, toggle, minus,
			// plus and settings buttons below are two wide.
			biArray.add( KlokkenBuffer.getInstance().getButtonKlokIcon("magnusmaster/project-MM-button-gray.png", 3*buttonSize, buttonSize, false, null, null, false ) );
			biArray.add( KlokkenBuffer.getInstance().getButtonKlokIcon("magnusmaster/project-MM-button-gray-pressed.png", 3*buttonSize, buttonSize, true, null, null, false ) );
			biArray.add( KlokkenBuffer.getInstance().getButtonKlokIcon("magnusmaster/project-MM-button-green.png", 3*buttonSize, buttonSize, false, null, null, false ) );
			biArray.add( KlokkenBuffer.getInstance().getButtonKlokIcon("magnusmaster/project-MM-button-green-pressed.png", 3*buttonSize, buttonSize, true, null, null, false ) );
		WriteMultiImage( dataObj, schermID, fileNameButtonStabilize, biArray );
		for( int i=0; i<biArray.size(); i++ )
			biArray.get(i).flush();
		biArray.clear();

		//portside
		String fileNameButtonPS = getImagesFolder() + sLanguageId + "_" + klok.getID() + "_portside_" + dataObj.getDataTypeName() + "." + "png";
		biArray = new ArrayList<BufferedImage>();
			biArray.add( KlokkenBuffer.getInstance().getButtonKlokIcon("magnusmaster/project-MM-indicator PS.png", 2*buttonSize, buttonSize, false, null, null, false ) );
			biArray.add( KlokkenBuffer.getInstance().getButtonKlokIcon("magnusmaster/project-MM-indicator-active PS.png", 2*buttonSize, buttonSize, false, null, null, false ) );
		WriteMultiImage( dataObj, schermID, fileNameButtonPS, biArray );
		for( int i=0; i<biArray.size(); i++ )
			biArray.get(i).flush();
		biArray.clear();

		//starboard
		String fileNameButtonSB = getImagesFolder() + sLanguageId + "_" + klok.getID() + "_starboard_" + dataObj.getDataTypeName() + "." + "png";
		biArray = new ArrayList<BufferedImage>();
			biArray.add( KlokkenBuffer.getInstance().getButtonKlokIcon("magnusmaster/project-MM-indicator SB.png", 2*buttonSize, buttonSize, false, null, null, false ) );
			biArray.add( KlokkenBuffer.getInstance().getButtonKlokIcon("magnusmaster/project-MM-indicator-active SB.png", 2*buttonSize, buttonSize, false, null, null, false ) );
		WriteMultiImage( dataObj, schermID, fileNameButtonSB, biArray );
		for( int i=0; i<biArray.size(); i++ )
			biArray.get(i).flush();
		biArray.clear();

		//togglebutton
		String fileNameToggleButton = getImagesFolder() + sLanguageId + "_" + klok.getID() + "_togglebutton_" + dataObj.getDataTypeName() + "." + "png";
		biArray = new ArrayList<BufferedImage>();
			biArray.add( KlokkenBuffer.getInstance().getButtonKlokIcon("magnusmaster/project-MM-cb-off.png", 2*buttonSize, buttonSize, false, null, null, false ) );
			biArray.add( KlokkenBuffer.getInstance().getButtonKlokIcon("magnusmaster/project-MM-cb-on.png", 2*buttonSize, buttonSize, false, null, null, false ) );
		WriteMultiImage( dataObj, schermID, fileNameToggleButton, biArray );
		for( int i=0; i<biArray.size(); i++ )
			biArray.get(i).flush();
		biArray.clear();

		// The skin colors are read once, so the minus and plus images both use the skin that was
		// active at this point.
		SkinColors skinColors = SkinManager.getInstance().getActiveSkinColors();
		//min
		String fileNameMin = getImagesFolder() + sLanguageId + "_" + klok.getID() + "_min_" + dataObj.getDataTypeName() + "." + "png";
		biArray = new ArrayList<BufferedImage>();
			biArray.add( KlokkenBuffer.getInstance().getButtonKlokIcon("button-minus.png", 2*buttonSize, buttonSize, false, skinColors.colorMenuFrontReleased1, null, true ) );
			biArray.add( KlokkenBuffer.getInstance().getButtonKlokIcon("button-minus.png", 2*buttonSize, buttonSize, false, skinColors.colorMenuFrontPressed1, null, true ) );
		WriteMultiImage( dataObj, schermID, fileNameMin, biArray );
		for( int i=0; i<biArray.size(); i++ )
			biArray.get(i).flush();
		biArray.clear();

		//plus
		String fileNamePlus = getImagesFolder() + sLanguageId + "_" + klok.getID() + "_plus_" + dataObj.getDataTypeName() + "." + "png";
		biArray = new ArrayList<BufferedImage>();
			biArray.add( KlokkenBuffer.getInstance().getButtonKlokIcon("button-plus.png", 2*buttonSize, buttonSize, false, skinColors.colorMenuFrontReleased1, null, true ) );
			biArray.add( KlokkenBuffer.getInstance().getButtonKlokIcon("button-plus.png", 2*buttonSize, buttonSize, false, skinColors.colorMenuFrontPressed1, null, true ) );
		WriteMultiImage( dataObj, schermID, fileNamePlus, biArray );
		for( int i=0; i<biArray.size(); i++ )
			biArray.get(i).flush();
		biArray.clear();

		//settings
		String fileNameSettingsButton = getImagesFolder() + sLanguageId + "_" + klok.getID() + "_settingsbutton_" + dataObj.getDataTypeName() + "." + "png";
		biArray = new ArrayList<BufferedImage>();
			biArray.add( KlokkenBuffer.getInstance().getButtonKlokIcon("magnusmaster/project-MM-button-small-disabled.png", 2*buttonSize, buttonSize, false, null, null, false ) );
			biArray.add( KlokkenBuffer.getInstance().getButtonKlokIcon("magnusmaster/project-MM-button-small-green.png", 2*buttonSize, buttonSize, false, null, null, false ) );
			biArray.add( KlokkenBuffer.getInstance().getButtonKlokIcon("magnusmaster/project-MM-button-small-green-pressed.png", 2*buttonSize, buttonSize, false, null, null, false ) );
		WriteMultiImage( dataObj, schermID, fileNameSettingsButton, biArray );
		for( int i=0; i<biArray.size(); i++ )
			biArray.get(i).flush();
		biArray.clear();
	}


	/**
	 * Writes the mute and volume images for one data object and screen. The cast throws
	 * ClassCastException unless klok is a FUSIONLinkVolume.
	 */
	private void MakeFUSIONLinkVolumeImagesTablet(DataObject dataObj, int schermID, KlokDataType klok)
	{
		FUSIONLinkVolume fusion = (FUSIONLinkVolume)klok;

		//mute
		String fileNameMute = getImagesFolder() + sLanguageId + "_" + klok.getID() + "_mute_" + dataObj.getDataTypeName() + "." + "png";
		ArrayList<BufferedImage> biArray = new ArrayList<BufferedImage>();
			// Each button gives two images, for false and then true, written in that order.
			biArray.add( fusion.button_mute.getBufferedImage(klok, false) );
			biArray.add( fusion.button_mute.getBufferedImage(klok, true) );
		WriteMultiImage( dataObj, schermID, fileNameMute, biArray );
		for( int i=0; i<biArray.size(); i++ )
			biArray.get(i).flush();
		biArray.clear();

		//volume_up
		String fileNameVolUp = getImagesFolder() + sLanguageId + "_" + klok.getID() + "_vol_up_" + dataObj.getDataTypeName() + "." + "png";
		biArray = new ArrayList<BufferedImage>();
			biArray.add( fusion.button_volume_up.getBufferedImage(klok, false) );
			biArray.add( fusion.button_volume_up.getBufferedImage(klok, true) );
		WriteMultiImage( dataObj, schermID, fileNameVolUp, biArray );
		for( int i=0; i<biArray.size(); i++ )
			biArray.get(i).flush();
		biArray.clear();

		//volume_down
		String fileNameVolDown = getImagesFolder() + sLanguageId + "_" + klok.getID() + "_vol_down_" + dataObj.getDataTypeName() + "." + "png";
		biArray = new ArrayList<BufferedImage>();
			biArray.add( fusion.button_volume_down.getBufferedImage(klok, false) );
			biArray.add( fusion.button_volume_down.getBufferedImage(klok, true) );
		WriteMultiImage( dataObj, schermID, fileNameVolDown, biArray );
		for( int i=0; i<biArray.size(); i++ )
			biArray.get(i).flush();
		biArray.clear();
	}

}

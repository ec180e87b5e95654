package com.ralnemex.netwerk.data.dataserver;

import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.KlokDataType;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.KlokDataTypeDoenWaterjets;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.KlokkenBuffer;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.SeakeeperControl;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.util.ArrayList;

/**
 * Rendert de achtergrond-, overlay- en button images van bepaalde klokken
 * en schrijft ze naar de images folder.
 */
public class DataServerProfileManager 
{
	// hulpje
	private static String					sLanguageId = "en";
	
	/**
	 * Maakt buttons images voor een ais control.
	 * 
	 * De volgende images worden gemaakt:
	 * - <taal>_<ID>_back_<datatype>.png (achtergrond)
	 * - <taal>_<ID>_buttonback_<datatype>.png (button achtergrond)
	 * - <taal>_<ID>_icons_<datatype>.png (icon-empty.png en de ais status iconen)
	 * @param dataObj
	 * @param schermID
	 * @param klok
	 */
	private void MakeAisControlImagesTablet(DataObject dataObj, int schermID, KlokDataType klok)
	{
		String fileNameBack;
	
		// achtergrond
		fileNameBack = getImagesFolder() + sLanguageId + "_" + klok.getID() + "_" + "back_" + dataObj.getDataTypeName() + "." + "png";
		// The render call must come before getImage, so that each file is written after its own
		// render pass with the number passed just before it.
		klok.DoUpdateForDataserverRender(51);
		WriteImage(dataObj, schermID, fileNameBack, klok.getImage());
		
		fileNameBack = getImagesFolder() + sLanguageId + "_" + klok.getID() + "_" + "buttonback_" + dataObj.getDataTypeName() + "." + "png";
		// Same klok, rendered again with another number. The buttonback file is therefore written
		// only after the back file has been written from the earlier pass.
		klok.DoUpdateForDataserverRender(52);
		WriteImage(dataObj, schermID, fileNameBack, klok.getImage());
		
		// Icon size is 13.5 percent of the klok height, truncated; height 400 gives 54 by 54.
		int buttonPowerS = (int) (0.135 * klok.getHeight());
		
		String fileNameIcons = getImagesFolder() + sLanguageId + "_" + klok.getID() + "_" + "icons_" + dataObj.getDataTypeName() + "." + "png";
		ArrayList<BufferedImage> biArray = new ArrayList<>();
		// The list order is the frame order handed to WriteMultiImage. This includes the repeated
		// reserved.png entries. Removing or moving one entry shifts every later frame in the icons
		// file. There are 17 frames, and frame 0 is the empty icon.
		biArray.add(KlokkenBuffer.getInstance().getButtonKlokIcon("icon-empty.png", 				buttonPowerS, buttonPowerS, false, KlokDataType.skinDrawFunctions.skinColors.colorMenuFrontPressed1, null, true));
		biArray.add(KlokkenBuffer.getInstance().getButtonKlokIcon("ais/underway_using_engine.png", 	buttonPowerS, buttonPowerS, false, KlokDataType.skinDrawFunctions.skinColors.colorMenuFrontPressed1, null, true));
		biArray.add(KlokkenBuffer.getInstance().getButtonKlokIcon("ais/at_anchor.png", 				buttonPowerS, buttonPowerS, false, KlokDataType.skinDrawFunctions.skinColors.colorMenuFrontPressed1, null, true));
		biArray.add(KlokkenBuffer.getInstance().getButtonKlokIcon("ais/not_under_command.png", 		buttonPowerS, buttonPowerS, false, KlokDataType.skinDrawFunctions.skinColors.colorMenuFrontPressed1, null, true));
		biArray.add(KlokkenBuffer.getInstance().getButtonKlokIcon("ais/restricted_maneuverability.png", buttonPowerS, buttonPowerS, false, KlokDataType.skinDrawFunctions.skinColors.colorMenuFrontPressed1, null, true));
		biArray.add(KlokkenBuffer.getInstance().getButtonKlokIcon("ais/constrained_by_her_draught.png", buttonPowerS, buttonPowerS, false, KlokDataType.skinDrawFunctions.skinColors.colorMenuFrontPressed1, null, true));
		biArray.add(KlokkenBuffer.getInstance().getButtonKlokIcon("ais/moored.png", 					buttonPowerS, buttonPowerS, false, KlokDataType.skinDrawFunctions.skinColors.colorMenuFrontPressed1, null, true));
		biArray.add(KlokkenBuffer.getInstance().getButtonKlokIcon("ais/aground.png", 					buttonPowerS, buttonPowerS, false, KlokDataType.skinDrawFunctions.skinColors.colorMenuFrontPressed1, null, true));
		biArray.add(KlokkenBuffer.getInstance().getButtonKlokIcon("ais/engaged_in_fishing.png", 		buttonPowerS, buttonPowerS, false, KlokDataType.skinDrawFunctions.skinColors.colorMenuFrontPressed1, null, true));
		biArray.add(KlokkenBuffer.getInstance().getButtonKlokIcon("ais/underway_sailing.png", 		buttonPowerS, buttonPowerS, false, KlokDataType.skinDrawFunctions.skinColors.colorMenuFrontPressed1, null, true));
		biArray.add(KlokkenBuffer.getInstance().getButtonKlokIcon("ais/reserved.png", 				buttonPowerS, buttonPowerS, false, KlokDataType.skinDrawFunctions.skinColors.colorMenuFrontPressed1, null, true));
		biArray.add(KlokkenBuffer.getInstance().getButtonKlokIcon("ais/reserved.png", 				buttonPowerS, buttonPowerS, false, KlokDataType.skinDrawFunctions.skinColors.colorMenuFrontPressed1, null, true));
		biArray.add(KlokkenBuffer.getInstance().getButtonKlokIcon("ais/towing_astern.png", 			buttonPowerS, buttonPowerS, false, KlokDataType.skinDrawFunctions.skinColors.colorMenuFrontPressed1, null, true));
		biArray.add(KlokkenBuffer.getInstance().getButtonKlokIcon("ais/pusing_or_towing_alongside.png", buttonPowerS, buttonPowerS, false, KlokDataType.skinDrawFunctions.skinColors.colorMenuFrontPressed1, null, true));
		biArray.add(KlokkenBuffer.getInstance().getButtonKlokIcon("ais/reserved.png", 				buttonPowerS, buttonPowerS, false, KlokDataType.skinDrawFunctions.skinColors.colorMenuFrontPressed1, null, true));
		biArray.add(KlokkenBuffer.getInstance().getButtonKlokIcon("ais/reserved.png", 				buttonPowerS, buttonPowerS, false, KlokDataType.skinDrawFunctions.skinColors.colorMenuFrontPressed1, null, true));
		biArray.add(KlokkenBuffer.getInstance().getButtonKlokIcon("ais/not_defined.png", 			buttonPowerS, buttonPowerS, false, KlokDataType.skinDrawFunctions.skinColors.colorMenuFrontPressed1, null, true));
		WriteMultiImage(dataObj, schermID, fileNameIcons, biArray);
		// Images are flushed only after WriteMultiImage has used them. flush releases their cached
		// pixel resources before the list is cleared and refilled for the next file.
		for (int i = 0; i < biArray.size(); i++)
		{
			biArray.get(i).flush();
		}
		biArray.clear();
	}
	
	/**
	 * Maakt buttons images voor een seakeeper control.
	 * 
	 * De volgende buttons worden gemaakt:
	 * - alarm, settings en info
	 * - on/off (powerbutton)
	 * - battery_$0.png
	 * - stabilise knop en voortgang
	 * - RDI, RPM en ontgrendel schakelaar
	 * 
	 * - de details worden getekend in de <taal>_<ID>_overlay_<datatype>.png
	 * @param dataObj
	 * @param schermID
	 * @param klok
	 */
	private void MakeSeakeeperControlImagesTablet(DataObject dataObj, int schermID, KlokDataType klok)
	{
		// altijd vanaf de eerste pagina renderen
		((SeakeeperControl) klok).iPage = 0;
		
		// achtergrond overlay
		String fileNameBack;
		// The cast above throws ClassCastException unless klok is a SeakeeperControl. Page 0 is
		// set before the first render call, so all files below come from that page.
		fileNameBack = getImagesFolder() + sLanguageId + "_" + klok.getID() + "_" + "back_" + dataObj.getDataTypeName() + "." + "png";
		klok.DoUpdateForDataserverRender(51);
		WriteImage(dataObj, schermID, fileNameBack, klok.getImage());
		
		String fileNameOverlay;
		fileNameOverlay = getImagesFolder() + sLanguageId + "_" + klok.getID() + "_" + "overlay_" + dataObj.getDataTypeName() + "." + "png";
		// The overlay is a separate render pass and file. Render and write stay paired, so this
		// pass must not move above the back file write.
		klok.DoUpdateForDataserverRender(2);
		WriteImage(dataObj, schermID, fileNameOverlay, klok.getImage());
		
		// button images; hoogte van boven- en onderbalk, afgerond op een veelvoud van 8
		double hTop = Math.max(1, (int)((0.09375 * klok.getWidth()  + 0.5) / 8.0)) * 8.0;
		// Both bar heights are truncated to a multiple of 8, never below 8. The 0.5 is added
		// before dividing by 8, so they round down, not to the nearest. With width 512, hTop is
		// (48 + 0.5) / 8 = 6 times 8 = 48, and hBottom is (64 + 0.5) / 8 = 8 times 8 = 64. With
		// width 100, hBottom is (12.5 + 0.5) / 8 = 1 times 8 = 8.
		double hBottom = Math.max(1, (int)((0.125 * klok.getWidth()  + 0.5) / 8.0)) * 8.0;
		// hBody is the height left between the two bars. Every size derived from hBody below
		// changes with width as well as height. With height 512 and width 512 it is 512 - 48 - 64
		// = 400.
		double hBody = (klok.getHeight() - hTop - hBottom);
		double wBody = klok.getWidth();
		
		// Top buttons are 95 percent of the bottom bar height, truncated; a 64 bar gives 60.
		int buttonSize = (int) (0.95 * hBottom);
		String fileNameAlarm = getImagesFolder() + sLanguageId + "_" + klok.getID() + "_" + "alarm_" + dataObj.getDataTypeName() + "." + "png";
		// make buttons
		ArrayList<BufferedImage> biArray = new ArrayList<>();
		biArray.add(KlokkenBuffer.getInstance().getButtonKlokIcon("seakeeper/alarm.png", buttonSize, buttonSize, false, null, null, false));
		// Four alarm frames, in this order: plain, orange, red, then the variant with no colour.
		// Their positions are fixed by this list order.
		biArray.add(KlokkenBuffer.getInstance().getButtonKlokIcon("seakeeper/alarm.png", buttonSize, buttonSize, true, null, Color.ORANGE, true));
		biArray.add(KlokkenBuffer.getInstance().getButtonKlokIcon("seakeeper/alarm.png", buttonSize, buttonSize, true, null, Color.RED, true));
		biArray.add(KlokkenBuffer.getInstance().getButtonKlokIcon("seakeeper/alarm.png", buttonSize, buttonSize, true, null, null, true));
		WriteMultiImage(dataObj, schermID, fileNameAlarm, biArray);
		for (int i = 0; i < biArray.size(); i++)
		{
			biArray.get(i).flush();
		}
		biArray.clear();
		
		String fileNameSettings = getImagesFolder() + sLanguageId + "_" + klok.getID() + "_" + "settings_" + dataObj.getDataTypeName() + "." + "png";
		biArray = new ArrayList<>();
		// Two frames per file for settings and info: the plain icon first, then the second
		// variant.
		biArray.add(KlokkenBuffer.getInstance().getButtonKlokIcon("seakeeper/project-SK-settings.png", buttonSize, buttonSize, false, null, null, false));
		biArray.add(KlokkenBuffer.getInstance().getButtonKlokIcon("seakeeper/project-SK-settings.png", buttonSize, buttonSize, true, null, null, true));
		WriteMultiImage(dataObj, schermID, fileNameSettings, biArray);
		for (int i = 0; i < biArray.size(); i++)
		{
			biArray.get(i).flush();
		}
		biArray.clear();
		
		String fileNameInfo = getImagesFolder() + sLanguageId + "_" + klok.getID() + "_" + "info_" + dataObj.getDataTypeName() + "." + "png";
		biArray = new ArrayList<>();
		biArray.add(KlokkenBuffer.getInstance().getButtonKlokIcon("seakeeper/info.png", buttonSize, buttonSize, false, null, null, false));
		biArray.add(KlokkenBuffer.getInstance().getButtonKlokIcon("seakeeper/info.png", buttonSize, buttonSize, true, null, null, true));
		WriteMultiImage(dataObj, schermID, fileNameInfo, biArray);
		for (int i = 0; i < biArray.size(); i++)
		{
			biArray.get(i).flush();
		}
		biArray.clear();
		
		// Power and battery icons share the size of 20 percent of hBody; hBody 400 gives 80.
		int buttonPowerS = (int) (0.2 * hBody);
		
		// On/off images
		String fileNameButtonOnOff = getImagesFolder() + sLanguageId + "_" + klok.getID() + "_" + "onoff_" + dataObj.getDataTypeName() + "." + "png";
		biArray = new ArrayList<>();
		// Frame 0 is the off image, frame 1 the on image.
		biArray.add(KlokkenBuffer.getInstance().getButtonKlokIcon("seakeeper/power-off.png", buttonPowerS, buttonPowerS, false, null, null, false));
		biArray.add(KlokkenBuffer.getInstance().getButtonKlokIcon("seakeeper/power-on.png", buttonPowerS, buttonPowerS, false, null, null, false));
		WriteMultiImage(dataObj, schermID, fileNameButtonOnOff, biArray);
		for (int i = 0; i < biArray.size(); i++)
		{
			biArray.get(i).flush();
		}
		biArray.clear();
		
		// battery images
		int buttonBatteryS = (int) (0.2 * hBody);
		String fileNameBattery = getImagesFolder() + sLanguageId + "_" + klok.getID() + "_" + "battery_" + dataObj.getDataTypeName() + "." + "png";
		biArray = new ArrayList<>();
		// Five battery frames, battery_0 to battery_4, written in index order.
		for (int i = 0; i < 5; i++)
		{
			biArray.add(KlokkenBuffer.getInstance().getButtonKlokIcon("seakeeper/battery_"+i+".png", buttonBatteryS, buttonBatteryS, false, null, null, false));
		}
		WriteMultiImage(dataObj, schermID, fileNameBattery, biArray);
		for (int i = 0; i < biArray.size(); i++)
		{
			biArray.get(i).flush();
		}
		biArray.clear();
		
		// stabilise knop images
		int buttonStabilizeSize = (int) (0.3 * hBody);
		String fileNameStabship = getImagesFolder() + sLanguageId + "_" + klok.getID() + "_" + "stabilize_" + dataObj.getDataTypeName() + "." + "png";
		biArray = new ArrayList<>();
		biArray.add(KlokkenBuffer.getInstance().getButtonKlokIcon("seakeeper/project-SK-Stabilise.png", buttonStabilizeSize, buttonStabilizeSize, false, null, null, false));
		biArray.add(KlokkenBuffer.getInstance().getButtonKlokIcon("seakeeper/project-SK-Stabilise.png", buttonStabilizeSize, buttonStabilizeSize, true, null, SeakeeperControl.COLOR_SEAKEEPER, true));
		WriteMultiImage(dataObj, schermID, fileNameStabship, biArray);
		for (int i = 0; i < biArray.size(); i++)
		{
			biArray.get(i).flush();
		}
		biArray.clear();
		
		// stabilise voortgang images
		String fileNameStabilise = getImagesFolder() + sLanguageId + "_" + klok.getID() + "_" + "progress_" + dataObj.getDataTypeName() + "." + "png";
		biArray = new ArrayList<>();
		// Frames 0 to 10 are the 0 to 100 steps in tens, drawn with COLOR_SEAKEEPER. Frame 11 is
		// the same 100 image without that colour, and frame 12 is the na image, 13 frames in all.
		// Adding or dropping an entry moves every frame after it.
		biArray.add(KlokkenBuffer.getInstance().getButtonKlokIcon("seakeeper/project-SK-Stabilise-0.png", buttonStabilizeSize, buttonStabilizeSize, true, null, SeakeeperControl.COLOR_SEAKEEPER, true));
		biArray.add(KlokkenBuffer.getInstance().getButtonKlokIcon("seakeeper/project-SK-Stabilise-10.png", buttonStabilizeSize, buttonStabilizeSize, true, null, SeakeeperControl.COLOR_SEAKEEPER, true));
		biArray.add(KlokkenBuffer.getInstance().getButtonKlokIcon("seakeeper/project-SK-Stabilise-20.png", buttonStabilizeSize, buttonStabilizeSize, true, null, SeakeeperControl.COLOR_SEAKEEPER, true));
		biArray.add(KlokkenBuffer.getInstance().getButtonKlokIcon("seakeeper/project-SK-Stabilise-30.png", buttonStabilizeSize, buttonStabilizeSize, true, null, SeakeeperControl.COLOR_SEAKEEPER, true));
		biArray.add(KlokkenBuffer.getInstance().getButtonKlokIcon("seakeeper/project-SK-Stabilise-40.png", buttonStabilizeSize, buttonStabilizeSize, true, null, SeakeeperControl.COLOR_SEAKEEPER, true));
		biArray.add(KlokkenBuffer.getInstance().getButtonKlokIcon("seakeeper/project-SK-Stabilise-50.png", buttonStabilizeSize, buttonStabilizeSize, true, null, SeakeeperControl.COLOR_SEAKEEPER, true));
		biArray.add(KlokkenBuffer.getInstance().getButtonKlokIcon("seakeeper/project-SK-Stabilise-60.png", buttonStabilizeSize, buttonStabilizeSize, true, null, SeakeeperControl.COLOR_SEAKEEPER, true));
		biArray.add(KlokkenBuffer.getInstance().getButtonKlokIcon("seakeeper/project-SK-Stabilise-70.png", buttonStabilizeSize, buttonStabilizeSize, true, null, SeakeeperControl.COLOR_SEAKEEPER, true));
		biArray.add(KlokkenBuffer.getInstance().getButtonKlokIcon("seakeeper/project-SK-Stabilise-80.png", buttonStabilizeSize, buttonStabilizeSize, true, null, SeakeeperControl.COLOR_SEAKEEPER, true));
		biArray.add(KlokkenBuffer.getInstance().getButtonKlokIcon("seakeeper/project-SK-Stabilise-90.png", buttonStabilizeSize, buttonStabilizeSize, true, null, SeakeeperControl.COLOR_SEAKEEPER, true));
		biArray.add(KlokkenBuffer.getInstance().getButtonKlokIcon("seakeeper/project-SK-Stabilise-100.png", buttonStabilizeSize, buttonStabilizeSize, true, null, SeakeeperControl.COLOR_SEAKEEPER, true));
		biArray.add(KlokkenBuffer.getInstance().getButtonKlokIcon("seakeeper/project-SK-Stabilise-100.png", buttonStabilizeSize, buttonStabilizeSize, false, null, null, false));
		biArray.add(KlokkenBuffer.getInstance().getButtonKlokIcon("seakeeper/project-SK-Stabilise-na.png", buttonStabilizeSize, buttonStabilizeSize, false, null, null, false));
		WriteMultiImage(dataObj, schermID, fileNameStabilise, biArray);
		for (int i = 0; i < biArray.size(); i++)
		{
			biArray.get(i).flush();
		}
		biArray.clear();
		
		// RDI en RPM knopjes
		int wButton = (int) (0.3 * wBody);
		int hButton = (int) (0.25 * hBody);
		String fileNameRDI = getImagesFolder() + sLanguageId + "_" + klok.getID() + "_" + "rdi_" + dataObj.getDataTypeName() + "." + "png";
		biArray = new ArrayList<>();
		biArray.add(KlokkenBuffer.getInstance().getButtonKlokIcon("seakeeper/settings_btn_rdi_0.png", wButton, hButton, false, null, null, false));
		biArray.add(KlokkenBuffer.getInstance().getButtonKlokIcon("seakeeper/settings_btn_rdi_1.png", wButton, hButton, false, null, null, false));
		WriteMultiImage(dataObj, schermID, fileNameRDI, biArray);
		for (int i = 0; i < biArray.size(); i++)
		{
			biArray.get(i).flush();
		}
		biArray.clear();
		
		String fileNameRPM = getImagesFolder() + sLanguageId + "_" + klok.getID() + "_" + "rpm_" + dataObj.getDataTypeName() + "." + "png";
		biArray = new ArrayList<>();
		// Frame 0 is the released image, frame 1 the pressed image.
		biArray.add(KlokkenBuffer.getInstance().getButtonKlokIcon("seakeeper/settings_btn_rpm_released.png", wButton, hButton, false, null, null, false));
		biArray.add(KlokkenBuffer.getInstance().getButtonKlokIcon("seakeeper/settings_btn_rpm_pressed.png", wButton, hButton, false, null, null, false));
		WriteMultiImage(dataObj, schermID, fileNameRPM, biArray);
		for (int i = 0; i < biArray.size(); i++)
		{
			biArray.get(i).flush();
		}
		biArray.clear();
		
		// ontgrendel schakelaar
		String fileNameUnlock = getImagesFolder() + sLanguageId + "_" + klok.getID() + "_" + "unlock_" + dataObj.getDataTypeName() + "." + "png";
		
		biArray = new ArrayList<>();
		// The switch is sized from the whole klok, not from the body: 30 percent of width and 10
		// percent of height. Frame 0 is lock off, frame 1 lock on.
		biArray.add(KlokkenBuffer.getInstance().getButtonKlokIcon("yc-2021-dark-switch-lock-off.png", (int)(0.3*klok.getWidth()), (int)(0.1*klok.getHeight()), false, null, null, false));
		biArray.add(KlokkenBuffer.getInstance().getButtonKlokIcon("yc-2021-dark-switch-lock-on.png", (int)(0.3*klok.getWidth()), (int)(0.1*klok.getHeight()), false, null, null, false));
		WriteMultiImage(dataObj, schermID, fileNameUnlock, biArray);
		for (int i = 0; i < biArray.size(); i++)
		{
			biArray.get(i).flush();
		}
		biArray.clear();
	}
	
	// Maakt de achtergrond image voor de waterjets klok
	private void MakeDoenWaterjetsImages(DataObject dataObj, int schermID, KlokDataType klok)
	{
		String fileNameBack;
		
		((KlokDataTypeDoenWaterjets) klok).iPage = 0;
		
		// The cast above throws ClassCastException unless klok is a KlokDataTypeDoenWaterjets.
		// iPage is set to 0 before rendering, so the background always shows the first page.
		fileNameBack = getImagesFolder() + sLanguageId + "_" + klok.getID() + "_" + "back_" + dataObj.getDataTypeName() + "." + "png";
		klok.DoUpdateForDataserverRender(51);
		WriteImage(dataObj, schermID, fileNameBack, klok.getImage());
	}

}

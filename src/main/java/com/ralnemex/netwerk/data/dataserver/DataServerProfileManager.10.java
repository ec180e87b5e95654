package com.ralnemex.netwerk.data.dataserver;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.FUSIONLink;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.KlokDataType;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.KlokkenBuffer;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.skin.SkinColors;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.skin.SkinManager;
import java.awt.image.BufferedImage;
import java.util.ArrayList;

public class DataServerProfileManager{
    /**
     * This language id prefixes every generated file name. It is static, so all instances share
     * it.
     */
    private static String sLanguageId = "en";


	/**
	 * This writes every image a FUSIONLink clock needs for the tablet. That covers the rendered
	 * background, single menu icons, two-frame strips for the checkbox, zones, repeat, shuffle and
	 * each fusion button, and crops of the progress and volume parts. The order of render calls
	 * matters because each crop reads the image from the render just before it.
	 */
	private void MakeFUSIONLinkImagesTablet(DataObject dataObj, int schermID, KlokDataType klok) {
        SkinColors skinColors = SkinManager.getInstance().getActiveSkinColors();
        // Every file name follows the pattern folder + language + "_" + clock id + "_" + tag + "_"
        // + data type + ".png". With language "en", id 5 and tag back this gives
        // en_5_back_<type>.png. The tag alone keeps the files of one clock and data type apart.
        String fileNameBack = getImagesFolder() + sLanguageId + "_" + klok.getID() + "_back_" + dataObj.getDataTypeName() + "." + "png";
        // Every WriteImage in this method reads klok.getImage() right after a
        // DoUpdateForDataserverRender call. Keep each call directly before its getImage, or the
        // wrong render is saved.
        klok.DoUpdateForDataserverRender(51);
        WriteImage(dataObj, schermID, fileNameBack, klok.getImage());

        // The cast throws ClassCastException unless klok is a FUSIONLink. The back image above has
        // already been written by then, so a wrong type leaves that one file behind before the
        // method fails.
        FUSIONLink fusion = (FUSIONLink) klok;

		// Menu icon sizes scale with the clock height, and the int cast truncates. A 600 px height
		// gives 48 px for back, up and down, and 30 px for subdir, left and right. A very small
		// height can truncate to 0.
		double menuIconSize1 = 0.08 * klok.getHeight();
		double menuIconSize2 = 0.05 * klok.getHeight();

		double iconSize1 = 0.075 * klok.getHeight();
		double iconSize2 = 0.05 * klok.getHeight();
		
		String fileName = getImagesFolder() + sLanguageId + "_" + klok.getID() + "_menu_back_" + dataObj.getDataTypeName() + "." + "png";
        BufferedImage image = KlokkenBuffer.getInstance().getIcon("audio/button-back.png", (int)menuIconSize1, skinColors.colorMenuFrontPressed1);
		WriteImage(dataObj,schermID,fileName,image);

		fileName = getImagesFolder() + sLanguageId + "_" + klok.getID() + "_menu_up_" + dataObj.getDataTypeName() + "." + "png";
        image = KlokkenBuffer.getInstance().getIcon("audio/button-up.png", (int)menuIconSize1, skinColors.colorMenuFrontPressed1);
		WriteImage(dataObj,schermID,fileName,image);
		
		fileName = getImagesFolder() + sLanguageId + "_" + klok.getID() + "_menu_down_" + dataObj.getDataTypeName() + "." + "png";
        image = KlokkenBuffer.getInstance().getIcon("audio/button-down.png", (int)menuIconSize1, skinColors.colorMenuFrontPressed1);
		WriteImage(dataObj,schermID,fileName,image);

		fileName = getImagesFolder() + sLanguageId + "_" + klok.getID() + "_menu_subdir_" + dataObj.getDataTypeName() + "." + "png";
        image = KlokkenBuffer.getInstance().getIcon("audio/button-subdir.png", (int)menuIconSize2, skinColors.colorMenuFrontPressed1);
		WriteImage(dataObj,schermID,fileName,image);

		fileName = getImagesFolder() + sLanguageId + "_" + klok.getID() + "_menu_spleft_" + dataObj.getDataTypeName() + "." + "png";
        image = KlokkenBuffer.getInstance().getIcon("audio/button-left.png", (int)menuIconSize2, skinColors.colorMenuFrontPressed1);
		WriteImage(dataObj,schermID,fileName,image);

		fileName = getImagesFolder() + sLanguageId + "_" + klok.getID() + "_menu_spright_" + dataObj.getDataTypeName() + "." + "png";
        image = KlokkenBuffer.getInstance().getIcon("audio/button-right.png", (int)menuIconSize2, skinColors.colorMenuFrontPressed1);
		WriteImage(dataObj,schermID,fileName,image);
		
		fileName = getImagesFolder() + sLanguageId + "_" + klok.getID() + "_menu_checkbox_" + dataObj.getDataTypeName() + "." + "png";
		// The checkbox strip has frame 0 unchecked and frame 1 checked, both at 0.05 of the clock
		// height.
		ArrayList<BufferedImage> biArray = new ArrayList<BufferedImage>();
        biArray.add(KlokkenBuffer.getInstance().getIcon("audio/checkbox-unchecked.png", (int)(0.05 * klok.getHeight()), skinColors.colorMenuFrontPressed1));
        biArray.add(KlokkenBuffer.getInstance().getIcon("audio/checkbox-checked.png", (int)(0.05 * klok.getHeight()), skinColors.colorMenuFrontPressed1));
		WriteMultiImage(dataObj,schermID,fileName,biArray);
		// Flushing the icons after they are written releases the cached resources of each
		// BufferedImage. The images can still be used afterwards.
		for (int i = 0; i < biArray.size(); i++) biArray.get(i).flush();
		
        String fileNameZone1Enabled = getImagesFolder() + sLanguageId + "_" + klok.getID() + "_z1s_" + dataObj.getDataTypeName() + "." + "png";
		biArray = new ArrayList<BufferedImage>();
        // Each zone strip holds the same icon twice: first in the released colour, then in the
        // pressed colour. Frame order follows list order.
        biArray.add(KlokkenBuffer.getInstance().getIcon("audio/button-zone-1.png", (int)(0.1 * klok.getHeight()), skinColors.colorMenuFrontReleased1));
        biArray.add(KlokkenBuffer.getInstance().getIcon("audio/button-zone-1.png", (int)(0.1 * klok.getHeight()), skinColors.colorMenuFrontPressed1));
		WriteMultiImage(dataObj,schermID,fileNameZone1Enabled,biArray);
		for (int i = 0; i < biArray.size(); i++) biArray.get(i).flush();
		biArray.clear();

        String fileNameZone2Enabled = getImagesFolder() + sLanguageId + "_" + klok.getID() + "_z2s_" + dataObj.getDataTypeName() + "." + "png";
		biArray = new ArrayList<BufferedImage>();
        biArray.add(KlokkenBuffer.getInstance().getIcon("audio/button-zone-2.png", (int)(0.1 * klok.getHeight()), skinColors.colorMenuFrontReleased1));
        biArray.add(KlokkenBuffer.getInstance().getIcon("audio/button-zone-2.png", (int)(0.1 * klok.getHeight()), skinColors.colorMenuFrontPressed1));
		WriteMultiImage(dataObj,schermID,fileNameZone2Enabled,biArray);
		for (int i = 0; i < biArray.size(); i++) biArray.get(i).flush();
		biArray.clear();
		
        String fileNameZone3Enabled = getImagesFolder() + sLanguageId + "_" + klok.getID() + "_z3s_" + dataObj.getDataTypeName() + "." + "png";
		biArray = new ArrayList<BufferedImage>();
        biArray.add(KlokkenBuffer.getInstance().getIcon("audio/button-zone-3.png", (int)(0.1 * klok.getHeight()), skinColors.colorMenuFrontReleased1));
        biArray.add(KlokkenBuffer.getInstance().getIcon("audio/button-zone-3.png", (int)(0.1 * klok.getHeight()), skinColors.colorMenuFrontPressed1));
		WriteMultiImage(dataObj,schermID,fileNameZone3Enabled,biArray);
		for (int i = 0; i < biArray.size(); i++) biArray.get(i).flush();
		biArray.clear();
		
        String fileNameZone4Enabled = getImagesFolder() + sLanguageId + "_" + klok.getID() + "_z4s_" + dataObj.getDataTypeName() + "." + "png";
		biArray = new ArrayList<BufferedImage>();
        biArray.add(KlokkenBuffer.getInstance().getIcon("audio/button-zone-4.png", (int)(0.1 * klok.getHeight()), skinColors.colorMenuFrontReleased1));
        biArray.add(KlokkenBuffer.getInstance().getIcon("audio/button-zone-4.png", (int)(0.1 * klok.getHeight()), skinColors.colorMenuFrontPressed1));
		WriteMultiImage(dataObj,schermID,fileNameZone4Enabled,biArray);
		for (int i = 0; i < biArray.size(); i++) biArray.get(i).flush();
		biArray.clear();

        String fileNameRepeat = getImagesFolder() + sLanguageId + "_" + klok.getID() + "_repeat_" + dataObj.getDataTypeName() + "." + "png";
		biArray = new ArrayList<BufferedImage>();
        // For repeat and shuffle, frame 0 is the empty icon and frame 1 is the real icon in the
        // pressed colour. The first state therefore shows nothing.
        biArray.add(KlokkenBuffer.getInstance().getIcon("icon-empty.png", (int)(0.1 * klok.getHeight()), skinColors.colorMenuFrontReleased1));
        biArray.add(KlokkenBuffer.getInstance().getIcon("audio/icon-repeat.png", (int)(0.1 * klok.getHeight()), skinColors.colorMenuFrontPressed1));
		WriteMultiImage(dataObj,schermID,fileNameRepeat,biArray);
		for (int i = 0; i < biArray.size(); i++) biArray.get(i).flush();
		biArray.clear();

        String fileNameShuffle = getImagesFolder() + sLanguageId + "_" + klok.getID() + "_shuffle_" + dataObj.getDataTypeName() + "." + "png";
		biArray = new ArrayList<BufferedImage>();
        biArray.add(KlokkenBuffer.getInstance().getIcon("icon-empty.png", (int)(0.1 * klok.getHeight()), skinColors.colorMenuFrontReleased1));
        biArray.add(KlokkenBuffer.getInstance().getIcon("audio/icon-shuffle.png", (int)(0.1 * klok.getHeight()), skinColors.colorMenuFrontPressed1));
		WriteMultiImage(dataObj,schermID,fileNameShuffle,biArray);
		for (int i = 0; i < biArray.size(); i++) biArray.get(i).flush();
		biArray.clear();

		
		String fileNameSrc = getImagesFolder() + sLanguageId + "_" + klok.getID() + "_source_" + dataObj.getDataTypeName() + "." + "png";
		biArray = new ArrayList<BufferedImage>();
		// Every button strip puts the false render before the true render. Keep that order so the
		// frame indexes stay the same across all buttons.
		biArray.add(fusion.button_source.getBufferedImage(klok, false));
		biArray.add(fusion.button_source.getBufferedImage(klok, true));
		WriteMultiImage(dataObj,schermID,fileNameSrc,biArray);
		for (int i = 0; i < biArray.size(); i++) biArray.get(i).flush();
		biArray.clear();

        String fileNamePower = getImagesFolder() + sLanguageId + "_" + klok.getID() + "_power_" + dataObj.getDataTypeName() + "." + "png";
		biArray = new ArrayList<BufferedImage>();
		biArray.add(fusion.button_power.getBufferedImage(klok, false));
		biArray.add(fusion.button_power.getBufferedImage(klok, true));
		WriteMultiImage(dataObj,schermID,fileNamePower,biArray);
		for (int i = 0; i < biArray.size(); i++) biArray.get(i).flush();
		biArray.clear();

        String fileNameSettingsMenu = getImagesFolder() + sLanguageId + "_" + klok.getID() + "_settings_menu_" + dataObj.getDataTypeName() + "." + "png";
		biArray = new ArrayList<BufferedImage>();
		biArray.add(fusion.button_settings_menu.getBufferedImage(klok, false));
		biArray.add(fusion.button_settings_menu.getBufferedImage(klok, true));
		WriteMultiImage(dataObj,schermID,fileNameSettingsMenu,biArray);
		for (int i = 0; i < biArray.size(); i++) biArray.get(i).flush();
		biArray.clear();

        String fileNameMute = getImagesFolder() + sLanguageId + "_" + klok.getID() + "_mute_" + dataObj.getDataTypeName() + "." + "png";
		biArray = new ArrayList<BufferedImage>();
		biArray.add(fusion.button_mute.getBufferedImage(klok, false));
		biArray.add(fusion.button_mute.getBufferedImage(klok, true));
		WriteMultiImage(dataObj,schermID,fileNameMute,biArray);
		for (int i = 0; i < biArray.size(); i++) biArray.get(i).flush();
		biArray.clear();

        String fileNameVolUp = getImagesFolder() + sLanguageId + "_" + klok.getID() + "_vol_up_" + dataObj.getDataTypeName() + "." + "png";
		biArray = new ArrayList<BufferedImage>();
		biArray.add(fusion.button_volume_up.getBufferedImage(klok, false));
		biArray.add(fusion.button_volume_up.getBufferedImage(klok, true));
		WriteMultiImage(dataObj,schermID,fileNameVolUp,biArray);
		for (int i = 0; i < biArray.size(); i++) biArray.get(i).flush();
		biArray.clear();
		
		String fileNameVolDown = getImagesFolder() + sLanguageId + "_" + klok.getID() + "_vol_down_" + dataObj.getDataTypeName() + "." + "png";
		biArray = new ArrayList<BufferedImage>();
		biArray.add(fusion.button_volume_down.getBufferedImage(klok, false));
		biArray.add(fusion.button_volume_down.getBufferedImage(klok, true));
		WriteMultiImage(dataObj,schermID,fileNameVolDown,biArray);
		for (int i = 0; i < biArray.size(); i++) biArray.get(i).flush();
		biArray.clear();

		String fileNamePlay = getImagesFolder() + sLanguageId + "_" + klok.getID() + "_play_" + dataObj.getDataTypeName() + "." + "png";
		biArray = new ArrayList<BufferedImage>();
		biArray.add(fusion.button_play.getBufferedImage(klok, false));
		biArray.add(fusion.button_play.getBufferedImage(klok, true));
		WriteMultiImage(dataObj,schermID,fileNamePlay,biArray);
		for (int i = 0; i < biArray.size(); i++) biArray.get(i).flush();
		biArray.clear();

		String fileNamePause = getImagesFolder() + sLanguageId + "_" + klok.getID() + "_pause_" + dataObj.getDataTypeName() + "." + "png";
		biArray = new ArrayList<BufferedImage>();
		biArray.add(fusion.button_pause.getBufferedImage(klok, false));
		biArray.add(fusion.button_pause.getBufferedImage(klok, true));
		WriteMultiImage(dataObj,schermID,fileNamePause,biArray);
		for (int i = 0; i < biArray.size(); i++) biArray.get(i).flush();
		biArray.clear();
		
		String fileNamePrev = getImagesFolder() + sLanguageId + "_" + klok.getID() + "_prev_" + dataObj.getDataTypeName() + "." + "png";
		biArray = new ArrayList<BufferedImage>();
		biArray.add(fusion.button_track_prev.getBufferedImage(klok, false));
		biArray.add(fusion.button_track_prev.getBufferedImage(klok, true));
		WriteMultiImage(dataObj,schermID,fileNamePrev,biArray);
		for (int i = 0; i < biArray.size(); i++) biArray.get(i).flush();
		biArray.clear();

		String fileNameNext = getImagesFolder() + sLanguageId + "_" + klok.getID() + "_next_" + dataObj.getDataTypeName() + "." + "png";
		biArray = new ArrayList<BufferedImage>();
		biArray.add(fusion.button_track_next.getBufferedImage(klok, false));
		biArray.add(fusion.button_track_next.getBufferedImage(klok, true));
		WriteMultiImage(dataObj,schermID,fileNameNext,biArray);
		for (int i = 0; i < biArray.size(); i++) biArray.get(i).flush();
		biArray.clear();

		String fileNameProgBack = getImagesFolder() + sLanguageId + "_" + klok.getID() + "_prog_back_" + dataObj.getDataTypeName() + "." + "png";
		klok.DoUpdateForDataserverRender(52);
		// The prog_back image is cut from the top-left corner, sized as fractions of the clock
		// from progBounds[2] and progBounds[3]. For example, 0.5 of an 800 px width gives 400 px,
		// and 0.1 of a 600 px height gives 60 px. Both fractions must keep the region inside the
		// rendered image, or getSubimage throws RasterFormatException. The subimage shares its
		// pixel data with klok's image, so it is written here, before the next render call changes
		// that image.
		WriteImage(dataObj,schermID,fileNameProgBack,klok.getImage().getSubimage(0, 0, (int)(fusion.progBounds[2] * klok.getWidth()), (int)(fusion.progBounds[3] * klok.getHeight())));
		
		String fileNameProgButton = getImagesFolder() + sLanguageId + "_" + klok.getID() + "_prog_button_" + dataObj.getDataTypeName() + "." + "png";
		klok.DoUpdateForDataserverRender(22);
		// The prog_button image is a fixed 30 x 30 crop whatever the clock size, so the rendered
		// image must be at least 30 px in each direction.
		WriteImage(dataObj,schermID,fileNameProgButton,klok.getImage().getSubimage(0, 0, 30, 30));
		
		String fileNameVolBack = getImagesFolder() + sLanguageId + "_" + klok.getID() + "_vol_back_" + dataObj.getDataTypeName() + "." + "png";
		klok.DoUpdateForDataserverRender(53);
		// vol_back and vol_top use the same crop, 8 px wide and 0.15 of the height tall. With a
		// 600 px height that is 90 px, which keeps the two images the same size.
		WriteImage(dataObj,schermID,fileNameVolBack,klok.getImage().getSubimage(0, 0, 8, (int)(0.15 * klok.getHeight())));

		String fileNameVolTop = getImagesFolder() + sLanguageId + "_" + klok.getID() + "_vol_top_" + dataObj.getDataTypeName() + "." + "png";
		klok.DoUpdateForDataserverRender(8);
		WriteImage(dataObj,schermID,fileNameVolTop,klok.getImage().getSubimage(0, 0, 8, (int)(0.15 * klok.getHeight())));
		
		String fileNameVolButton = getImagesFolder() + sLanguageId + "_" + klok.getID() + "_vol_button_" + dataObj.getDataTypeName() + "." + "png";
		klok.DoUpdateForDataserverRender(23);
		// The vol_button image is a square with each side 0.15 of the clock height.
		WriteImage(dataObj,schermID,fileNameVolButton,klok.getImage().getSubimage(0, 0, (int)(0.15 * klok.getHeight()), (int)(0.15 * klok.getHeight())));
	}

	/**
	 * The battery strip has ten frames from render modes 20 to 29 in ascending order, so frame i
	 * comes from mode 20 + i. Each frame covers the full clock width and height.
	 */
	private void makeIndicatorBatteryImages(DataObject dataObj, int schermID, KlokDataType klok) {		
		String fileNameStates = getImagesFolder() + sLanguageId + "_" + klok.getID() + "_state_" + dataObj.getDataTypeName() + "." + "png";
		ArrayList<BufferedImage> biArray = new ArrayList<BufferedImage>();
		addImage(klok, biArray, 20, klok.getWidth(), klok.getHeight());
		addImage(klok, biArray, 21, klok.getWidth(), klok.getHeight());
		addImage(klok, biArray, 22, klok.getWidth(), klok.getHeight());
		addImage(klok, biArray, 23, klok.getWidth(), klok.getHeight());
		addImage(klok, biArray, 24, klok.getWidth(), klok.getHeight());
		addImage(klok, biArray, 25, klok.getWidth(), klok.getHeight());
		addImage(klok, biArray, 26, klok.getWidth(), klok.getHeight());
		addImage(klok, biArray, 27, klok.getWidth(), klok.getHeight());
		addImage(klok, biArray, 28, klok.getWidth(), klok.getHeight());
		addImage(klok, biArray, 29, klok.getWidth(), klok.getHeight());
		WriteMultiImage(dataObj,schermID,fileNameStates,biArray);
	}

	/**
	 * Two frames come from modes 20 and 21. The file name uses the same "_state_" tag as the other
	 * indicator methods, so for the same clock id and data type they write to one file.
	 */
	private void makeIndicatorGeneratorImages(DataObject dataObj, int schermID, KlokDataType klok) {		
		String fileNameStates = getImagesFolder() + sLanguageId + "_" + klok.getID() + "_state_" + dataObj.getDataTypeName() + "." + "png";
		ArrayList<BufferedImage> biArray = new ArrayList<BufferedImage>();
		addImage(klok, biArray, 20, klok.getWidth(), klok.getHeight());
		addImage(klok, biArray, 21, klok.getWidth(), klok.getHeight());
		WriteMultiImage(dataObj,schermID,fileNameStates,biArray);
	}

	/**
	 * Two frames come from modes 20 and 21, written under the shared "_state_" file name.
	 */
	private void makeIndicatorSolarImages(DataObject dataObj, int schermID, KlokDataType klok) {		
		String fileNameStates = getImagesFolder() + sLanguageId + "_" + klok.getID() + "_state_" + dataObj.getDataTypeName() + "." + "png";
		ArrayList<BufferedImage> biArray = new ArrayList<BufferedImage>();
		addImage(klok, biArray, 20, klok.getWidth(), klok.getHeight());
		addImage(klok, biArray, 21, klok.getWidth(), klok.getHeight());
		WriteMultiImage(dataObj,schermID,fileNameStates,biArray);
	}

	/**
	 * Two frames come from modes 20 and 21, written under the shared "_state_" file name.
	 */
	private void makeIndicatorShorePowerImages(DataObject dataObj, int schermID, KlokDataType klok) {		
		String fileNameStates = getImagesFolder() + sLanguageId + "_" + klok.getID() + "_state_" + dataObj.getDataTypeName() + "." + "png";
		ArrayList<BufferedImage> biArray = new ArrayList<BufferedImage>();
		addImage(klok, biArray, 20, klok.getWidth(), klok.getHeight());
		addImage(klok, biArray, 21, klok.getWidth(), klok.getHeight());
		WriteMultiImage(dataObj,schermID,fileNameStates,biArray);
	}

}

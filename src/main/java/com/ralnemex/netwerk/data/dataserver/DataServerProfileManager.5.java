package com.ralnemex.netwerk.data.dataserver;

import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.DigitaalMasterVoltMassCharger;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.KlokDataType;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.StuurautomaatTMQ;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.skin.CommonDrawFunctions;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.skin.SkinDrawFunctionsAbstract;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.skin.SkinManager;
import java.awt.image.BufferedImage;
import java.util.ArrayList;

/**
 * Renders each kind of klok into one or more PNG files per DataObject. Each file is named folder +
 * language + "_" + klok id + "_" + role + "_" + data type name + ".png". For example, with
 * language "en", id 7, role "back" and type "Speed", the name is "en_7_back_Speed.png".
 */
public class DataServerProfileManager
{
	/**
	 * This is static, so one language prefix is shared by every instance and every file name built
	 * here.
	 */
	private static String sLanguageId = "en";
	
	private void MakeAnalogImagesTablet(DataObject dataObj, int schermID, KlokDataType klok)
		{
		// Nothing is inserted between getImagesFolder() and the language id, so any path separator
		// has to come from the folder string itself.
		String fileNameBack = this.getImagesFolder() + sLanguageId + "_"  + klok.getID() + "_back_" +
				dataObj.getDataTypeName() + "." + "png";
		String fileNameNeedle = this.getImagesFolder() + sLanguageId + "_"  +klok.getID() + "_needle_" +
				dataObj.getDataTypeName() + "." + "png";

		// Each getImage() is written straight after its own DoUpdateForDataserverRender call, so
		// the back image comes from pass 52 and the needle from pass 3. Reordering these pairs
		// would put the wrong pass in a file.
		klok.DoUpdateForDataserverRender(52);
		klok.setChanged();
		WriteImage(dataObj, schermID, fileNameBack, klok.getImage());
		klok.DoUpdateForDataserverRender(3);
		// The needle is cropped to a square from the top-left corner. A 200x120 klok gives a
		// 120x120 needle. getSubimage throws if the image is smaller than the klok's width or
		// height.
		int size = Math.min(klok.getWidth(), klok.getHeight());
		// getSubimage shares pixels with the klok image, so it is written before any later render
		// call can change it.
		WriteImage(dataObj, schermID, fileNameNeedle, klok.getImage().getSubimage(0, 0, size, size));
		}
	
	private void MakeAnalog2ImagesTablet(DataObject dataObj, int schermID, KlokDataType klok)
		{
		String fileNameBack = this.getImagesFolder() + sLanguageId + "_"  +klok.getID() + "_back_" +
				dataObj.getDataTypeName() + "." + "png";
		String fileNameNeedle = this.getImagesFolder() + sLanguageId + "_"  +klok.getID() + "_needle_" +
				dataObj.getDataTypeName() + "." + "png";
		klok.DoUpdateForDataserverRender(52);
		klok.setChanged();
		WriteImage(dataObj, schermID, fileNameBack, klok.getImage());
		klok.DoUpdateForDataserverRender(3);
		int size = Math.min(klok.getWidth(), klok.getHeight());
		WriteImage(dataObj, schermID, fileNameNeedle, klok.getImage().getSubimage(0, 0, size, size));
		}
	
	private void MakeWindImagesTablet(DataObject dataObj, int schermID, KlokDataType klok)
		{
		String fileNameBack = this.getImagesFolder() + sLanguageId + "_"  +klok.getID() + "_back_" +
				dataObj.getDataTypeName() + "." + "png";
		String fileNameNeedle = this.getImagesFolder() + sLanguageId + "_"  +klok.getID() + "_needle_" +
				dataObj.getDataTypeName() + "." + "png";

		// Unlike the analog variants, no setChanged() call comes before the back pass here.
		klok.DoUpdateForDataserverRender(52);
		WriteImage(dataObj, schermID, fileNameBack, klok.getImage());
		klok.DoUpdateForDataserverRender(3);
		int size = Math.min(klok.getWidth(), klok.getHeight());
		WriteImage(dataObj, schermID, fileNameNeedle, klok.getImage().getSubimage(0, 0, size, size));
		}
	
	private void MakeCompassImagesTablet(DataObject dataObj, int schermID, KlokDataType klok)
		{
		String fileNameBack = this.getImagesFolder() + sLanguageId + "_"  +klok.getID() + "_back_" +
				dataObj.getDataTypeName() + "." + "png";
		String fileNameOverlay = this.getImagesFolder() + sLanguageId + "_"  +klok.getID() + "_overlay_" +
				dataObj.getDataTypeName() + "." + "png";
		String fileNameNeedle = this.getImagesFolder() + sLanguageId + "_"  + klok.getID() + "_needle_" +
				dataObj.getDataTypeName() + "." + "png";
	
		// The compass writes three layers (back, overlay, needle) from passes 51, 2 and 3, in that
		// order.
		klok.DoUpdateForDataserverRender(51);
		WriteImage(dataObj, schermID, fileNameBack, klok.getImage());
		klok.DoUpdateForDataserverRender(2);
		WriteImage(dataObj, schermID, fileNameOverlay, klok.getImage());
		klok.DoUpdateForDataserverRender(3);
		int size = Math.min(klok.getWidth(), klok.getHeight());
		WriteImage(dataObj, schermID, fileNameNeedle, klok.getImage().getSubimage(0, 0, size, size));
		}
	
	private void MakeRudderPositionImagesTablet(DataObject dataObj, int schermID, KlokDataType klok)
		{
		String fileNameBack = this.getImagesFolder() + sLanguageId + "_"  + klok.getID() + "_back_" +
				dataObj.getDataTypeName() + "." + "png";
		String fileNameNeedle = this.getImagesFolder() + sLanguageId + "_"  +klok.getID() + "_needle_" +
				dataObj.getDataTypeName() + "." + "png";

		klok.DoUpdateForDataserverRender(52);
		klok.setChanged();
		WriteImage(dataObj, schermID, fileNameBack, klok.getImage());
		klok.DoUpdateForDataserverRender(3);
		// Unlike the other needle writers, this writes the full klok image without the square
		// crop.
		WriteImage(dataObj, schermID, fileNameNeedle, klok.getImage());
		}
	
	private void MakeSpeedImagesTablet(DataObject dataObj, int schermID, KlokDataType klok)
		{	
		String fileNameBack = this.getImagesFolder() + sLanguageId + "_"  + klok.getID() + "_back_" +
				dataObj.getDataTypeName() + "." + "png";

		klok.DoUpdateForDataserverRender(52);
		WriteImage(dataObj, schermID, fileNameBack, klok.getImage());
		}
	
	private void MakeEngineStatusKlokImagesTablet(DataObject dataObj, int schermID, KlokDataType klok)
		{
		String fileName = this.getImagesFolder() + sLanguageId + "_"  + klok.getID() + "_back_" +
				dataObj.getDataTypeName() + "." + "png";
		ArrayList<BufferedImage> biArray = new ArrayList<BufferedImage>();
		// Frames 13 and 14 go into one multi-image file in this order, and the file has the same
		// "_back_" name as a single image.
		addImage(klok, biArray, 13);
		addImage(klok, biArray, 14);
		WriteMultiImage(dataObj, schermID, fileName, biArray);
		}
	
	private void MakeTransmissionStatusKlokImagesTablet(DataObject dataObj, int schermID, KlokDataType klok)
		{
		String fileName = this.getImagesFolder() + sLanguageId + "_"  + klok.getID() + "_back_" +
				dataObj.getDataTypeName() + "." + "png";
		ArrayList<BufferedImage> biArray = new ArrayList<BufferedImage>();
		addImage(klok, biArray, 13);
		addImage(klok, biArray, 14);
		WriteMultiImage(dataObj, schermID, fileName, biArray);
		}
	
	private void MakeTekstKlokImagesTablet(DataObject dataObj, int schermID, KlokDataType klok)
		{
		// When sIconUp is empty, no file is written for this klok. sIconUp must not be null, or
		// isEmpty() throws.
		if (!klok.sIconUp.isEmpty())
			{
			String fileNameTekst = this.getImagesFolder() + sLanguageId + "_"  + klok.getID() + "_back_" +
				dataObj.getDataTypeName() + "." + "png";
			klok.DoUpdateForDataserverRender(52);
			WriteImage(dataObj, schermID, fileNameTekst, klok.getImage());
			}
		}
	
	private void MakeErrorLabelImagesTablet(DataObject dataObj, int schermID, KlokDataType klok)
		{
		String fileNameTekst = this.getImagesFolder() + sLanguageId + "_"  + klok.getID() + "_back_" +
				dataObj.getDataTypeName() + "." + "png";
		klok.DoUpdateForDataserverRender(52);
		WriteImage(dataObj, schermID, fileNameTekst, klok.getImage());
		}
	
	private void MakeWipSchakelaarImagesTablet(DataObject dataObj, int schermID, KlokDataType klok)
		{
		String fileName = this.getImagesFolder() + sLanguageId + "_" + klok.getID() + "_back_" +
				dataObj.getDataTypeName() + "." + "png";
		ArrayList<BufferedImage> biArray = new ArrayList<BufferedImage>();
		// With one device the file holds two frames, 9 and 11. With a second device it holds four,
		// in the order 9, 11, 10, 12, not by number.
		addImage(klok, biArray, 9);
		addImage(klok, biArray, 11);
		if (klok.getDevice(1) != -1)	// twee wips gedetecteerd
			{
			addImage(klok, biArray, 10);
			addImage(klok, biArray, 12);
			}
		WriteMultiImage(dataObj, schermID, fileName, biArray);
		// setChanged() runs only after the frames have been written.
		klok.setChanged();
		}
	
	private void MakeDrukSchakelaarImagesTablet(DataObject dataObj, int schermID, KlokDataType klok)
		{	
		String fileName = this.getImagesFolder() + sLanguageId + "_" + klok.getID() + "_back_" +
				dataObj.getDataTypeName() + "." + "png";
		ArrayList<BufferedImage> biArray = new ArrayList<BufferedImage>();
		// This uses the same frame layout as MakeWipSchakelaarImagesTablet: 9 and 11, plus 10 and
		// 12 when getDevice(1) is not -1.
		addImage(klok, biArray, 9);
		addImage(klok, biArray, 11);
		if (klok.getDevice(1) != -1)	// twee drukschakelaars gedetecteerd
			{
			addImage(klok, biArray, 10);
			addImage(klok, biArray, 12);
			}
		WriteMultiImage(dataObj, schermID, fileName, biArray);
		klok.setChanged();
		}
	
	private void MakePTZPresetSchakelaarImagesTablet(DataObject dataObj, int schermID, KlokDataType klok)
		{	
		// The "_up" and "_down" suffixes come after the type name and before ".png", unlike the
		// role-only names elsewhere.
		String fileNameUp = this.getImagesFolder() + sLanguageId + "_" + klok.getID() + "_back_" +
			dataObj.getDataTypeName() + "_up." +  "png";
		String fileNameDown = this.getImagesFolder() + sLanguageId + "_" + klok.getID() + "_back_" +
			dataObj.getDataTypeName() + "_down." +  "png";
		klok.DoUpdateForDataserverRender(4);
		WriteImage(dataObj, schermID, fileNameUp, klok.getImage());
		klok.DoUpdateForDataserverRender(5);
		WriteImage(dataObj, schermID, fileNameDown, klok.getImage());
		}
	
	private void MakeRuitenwisserSchakelaarImagesTablet(DataObject dataObj, int schermID, KlokDataType klok)
		{
		String fileName = this.getImagesFolder() + sLanguageId + "_" + klok.getID() + "_back_" +
			dataObj.getDataTypeName() + "." + "png";
		ArrayList<BufferedImage> biArray = new ArrayList<BufferedImage>();
		// Eight frames, 20 through 27, are stored in ascending order in one file.
		addImage(klok, biArray, 20);
		addImage(klok, biArray, 21);
		addImage(klok, biArray, 22);
		addImage(klok, biArray, 23);
		addImage(klok, biArray, 24);
		addImage(klok, biArray, 25);
		addImage(klok, biArray, 26);
		addImage(klok, biArray, 27);
		WriteMultiImage(dataObj, schermID, fileName, biArray);
		}
	
	private void MakeAutopilotTMQImagesTablet(DataObject dataObj, int schermID, KlokDataType klok)
		{
		// Variabelen die beschikbaar worden gesteld:
		// Achtergrond TMQ
		// Auto knop
		// Nav Knop
		// Standby knop
		// -10, -1, +1, +10 knoppen
		SkinDrawFunctionsAbstract sdf = SkinManager.getInstance().getActiveSkinDrawFunctions();
			
		String fileNameBack = this.getImagesFolder() + sLanguageId + "_"  + klok.getID() + "_back_" +
				dataObj.getDataTypeName() + "." + "png";
		String fileName_overlay = this.getImagesFolder() + sLanguageId + "_"  + klok.getID() + "_overlay_" +
					dataObj.getDataTypeName() + "." + "png";
		
		// The overlay is rendered by a separate StuurautomaatTMQ sized to this klok, not by the
		// klok itself. The klok only renders the back.
		KlokDataType kdt2 = new StuurautomaatTMQ();
		SetAutopilotTMQKlokSettings(kdt2, klok.getWidth(), klok.getHeight());
		kdt2.setChanged();
		kdt2.DoUpdateForDataserverRender(8);
		WriteImage(dataObj, schermID, fileName_overlay, kdt2.getImage());
		klok.DoUpdateForDataserverRender(52);
		WriteImage(dataObj, schermID, fileNameBack, klok.getImage());
			
		// nu de knoppen
		String fileName_compass = this.getImagesFolder() + sLanguageId + "_"  + klok.getID() + "_compass_" +
				dataObj.getDataTypeName() + "." + "png";
		String fileName_auto = this.getImagesFolder() + sLanguageId + "_"  + klok.getID() + "_auto_" +
				dataObj.getDataTypeName() + "." + "png";
		String fileName_nav = this.getImagesFolder() + sLanguageId + "_"  + klok.getID() + "_nav_" +
				dataObj.getDataTypeName() + "." + "png";
		String fileName_stby = this.getImagesFolder() + sLanguageId + "_"  + klok.getID() + "_stby_" +
				dataObj.getDataTypeName() + "." + "png";
		String fileName_m10 = this.getImagesFolder() + sLanguageId + "_"  + klok.getID() + "_m10_" +
				dataObj.getDataTypeName() + "." + "png";
		String fileName_p10 = this.getImagesFolder() + sLanguageId + "_"  + klok.getID() + "_p10_" +
				dataObj.getDataTypeName() + "." + "png";
		String fileName_m1 = this.getImagesFolder() + sLanguageId + "_"  + klok.getID() + "_m1_" +
				dataObj.getDataTypeName() + "." + "png";
		String fileName_p1 = this.getImagesFolder() + sLanguageId + "_"  + klok.getID() + "_p1_" +
				dataObj.getDataTypeName() + "." + "png";
		
		// The compass and all buttons are given the klok width for both width and height, so they
		// come out square even when the klok is not.
		MakeAutopilotCompass(dataObj, schermID, sdf, klok, fileName_compass, klok.getWidth(), klok.getWidth());
		// The three mode buttons use scale 0.2 and the four step buttons use 0.18. STBY differs
		// from Auto and Nav only in the fifth argument.
		MakeAutopilotButton(dataObj, schermID, sdf, klok, fileName_auto, "Auto", 1, 0, klok.getWidth(), klok.getWidth(), 0.2);
		MakeAutopilotButton(dataObj, schermID, sdf, klok, fileName_nav, "Nav", 1, 0, klok.getWidth(), klok.getWidth(), 0.2);
		MakeAutopilotButton(dataObj, schermID, sdf, klok, fileName_stby, "STBY", 1, 1, klok.getWidth(), klok.getWidth(), 0.2);
		MakeAutopilotButton(dataObj, schermID, sdf, klok, fileName_m10, "-10", 0, 0,klok.getWidth(), klok.getWidth(), 0.18);
		MakeAutopilotButton(dataObj, schermID, sdf, klok, fileName_m1, "-1", 0, 0,klok.getWidth(), klok.getWidth(), 0.18);
		MakeAutopilotButton(dataObj, schermID, sdf, klok, fileName_p1, "+1", 0, 0,klok.getWidth(), klok.getWidth(), 0.18);
		MakeAutopilotButton(dataObj, schermID, sdf, klok, fileName_p10, "+10", 0, 0,klok.getWidth(), klok.getWidth(), 0.18);
		}

	private void MakeMasterVoltMassChargerButtons(DataObject dataObj, int schermID, KlokDataType klok)
		{
		CommonDrawFunctions cdf = new CommonDrawFunctions();
		SkinDrawFunctionsAbstract sdf = SkinManager.getInstance().getActiveSkinDrawFunctions();
		// This instance is used only for its tdm field, which is passed to the spinner renders. It
		// is never drawn.
		KlokDataType kdt = new DigitaalMasterVoltMassCharger();
		String fileName2SOff = this.getImagesFolder() + sLanguageId + "_"  + klok.getID() + "_2s_off_" +
				dataObj.getDataTypeName() + "." + "png";
		String fileName2SOn = this.getImagesFolder() + sLanguageId + "_"  +  klok.getID() + "_2s_on_" +
				dataObj.getDataTypeName() + "." + "png";
		String fileNameSpinLeftOff = this.getImagesFolder() + sLanguageId + "_"  +  klok.getID() + "_spinleft_off_" +
				dataObj.getDataTypeName() + "." + "png";
		String fileNameSpinLeftOn = this.getImagesFolder() + sLanguageId + "_"  + klok.getID() + "_spinleft_on_" +
				dataObj.getDataTypeName() + "." + "png";
		String fileNameSpinRightOff = this.getImagesFolder() + sLanguageId + "_"  + klok.getID() + "_spinright_off_" +
				dataObj.getDataTypeName() + "." + "png";
		String fileNameSpinRightOn = this.getImagesFolder() + sLanguageId + "_"  +  klok.getID() + "_spinright_on_" +
				dataObj.getDataTypeName() + "." + "png";
		double wDisplay = sdf.getWDisplay(klok.getWidth(), klok.getHeight());
		double hDisplay = sdf.getHDisplay(klok.getWidth(), klok.getHeight());
		// The spinners are 0.2 of the display width and 0.14 of its height, and the buttons are
		// 0.36 by 0.22. For a 300x200 display, that gives 60x28 spinners and 108x44 buttons.
		double wSpinner = wDisplay * 0.5 * 0.4;
		double hSpinner = hDisplay * 0.5 * 0.28;
		double wButton = wDisplay*0.36;
		double hButton = hDisplay*0.22;
		// The off state (0) and on state (1) of the same switch are written to separate files at
		// the same size.
		Make2SEnergySwitch(dataObj, schermID, klok, sdf, fileName2SOff , 0, wButton, hButton, true);
		Make2SEnergySwitch(dataObj, schermID, klok, sdf, fileName2SOn , 1, wButton, hButton, true);
		MakeSpinnerSwitch(dataObj, schermID, sdf, kdt.tdm, "<", cdf, fileNameSpinLeftOff, false, wSpinner, hSpinner, true);
		MakeSpinnerSwitch(dataObj, schermID, sdf, kdt.tdm, "<", cdf, fileNameSpinLeftOn, true, wSpinner, hSpinner, true);
		MakeSpinnerSwitch(dataObj, schermID, sdf, kdt.tdm, ">", cdf, fileNameSpinRightOff, false, wSpinner, hSpinner, true);
		MakeSpinnerSwitch(dataObj, schermID, sdf, kdt.tdm, ">", cdf, fileNameSpinRightOn, true, wSpinner, hSpinner, true);
		}
	
	private void MakeMasterVoltMassSineInverterButtons(DataObject dataObj, int schermID, KlokDataType klok)
		{
		SkinDrawFunctionsAbstract sdf = SkinManager.getInstance().getActiveSkinDrawFunctions();
		String fileName2SOff = this.getImagesFolder() + sLanguageId + "_"  + klok.getID() + "_2s_off_" +
			dataObj.getDataTypeName() + "." + "png";
		String fileName2SOn = this.getImagesFolder() + sLanguageId + "_"  +  klok.getID() + "_2s_on_" +
			dataObj.getDataTypeName() + "." + "png";
		double wDisplay = sdf.getWDisplay(klok.getWidth(), klok.getHeight());
		double hDisplay = sdf.getHDisplay(klok.getWidth(), klok.getHeight());
		// These button factors match MakeMasterVoltMassChargerButtons, so both device types get
		// equally sized 2S switch images.
		double wButton = wDisplay*0.36;
		double hButton = hDisplay*0.22;
		Make2SEnergySwitch(dataObj, schermID, klok, sdf, fileName2SOff , 0, wButton, hButton, true);
		Make2SEnergySwitch(dataObj, schermID, klok, sdf, fileName2SOn , 1, wButton, hButton, true);
		}
	
	private void MakeDigitaal(DataObject dataObj, int schermID, KlokDataType klok)
		{
		String fileNameBack = this.getImagesFolder() + sLanguageId + "_"  + klok.getID() + "_back_" +
				dataObj.getDataTypeName() + "." + "png";
		klok.DoUpdateForDataserverRender(52);
		klok.setChanged();
		WriteImage(dataObj, schermID, fileNameBack,  klok.getImage());
		}
	
	private void MakeDigitaalTrimTab(DataObject dataObj, int schermID, KlokDataType klok)
		{
		String fileNameBack = this.getImagesFolder() + sLanguageId + "_"  + klok.getID() + "_back_" +
				dataObj.getDataTypeName() + "." + "png";
		String fileNamePort = this.getImagesFolder() + sLanguageId + "_"  + klok.getID() + "_port_" +
				dataObj.getDataTypeName() + "." + "png";
		String fileNameStbd = this.getImagesFolder() + sLanguageId + "_"  +  klok.getID() + "_stbd_" +
				dataObj.getDataTypeName() + "." + "png";
		// The trim tab writes back, port and starboard from passes 52, 17 and 18. Each write must
		// stay directly after its own render call.
		klok.DoUpdateForDataserverRender(52);
		WriteImage(dataObj, schermID, fileNameBack,  klok.getImage());
		klok.DoUpdateForDataserverRender(17);
		WriteImage(dataObj, schermID, fileNamePort,  klok.getImage());
		klok.DoUpdateForDataserverRender(18);
		WriteImage(dataObj, schermID, fileNameStbd,  klok.getImage());
		}
}

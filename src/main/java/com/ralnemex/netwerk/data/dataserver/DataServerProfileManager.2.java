package com.ralnemex.netwerk.data.dataserver;
import com.ralnemex.netwerk.general.Utils;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.EnergyLayout;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.KlokDataType;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.KlokDataTypeMultiControl;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.KlokkenBuffer;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.skin.SkinColors;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.skin.SkinDrawFunctionsAbstract;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.skin.SkinManager;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.util.ArrayList;

/**
 * Builds the PNG files the data server serves for one clock. Every name has the form folder +
 * language + "_" + clock ID + "_" + part + "_" + data type name + ".png". For example, language
 * "en", clock ID 7, part "back" and type "T" give "en_7_back_T.png". Calls with the same clock,
 * part and type write to the same path.
 */
public class DataServerProfileManager {

    /**
     * Static, so one language prefix is shared by every instance and prefixes every file name.
     */
    private static String sLanguageId = "en";

    /**
     * The clock must be a KlokDataTypeMultiControl, or the cast throws ClassCastException.
     * calculate must run before wSystem, hSystem, wCurLim or hCurLim are read below.
     */
    private void MakeEnergyStatusImages(DataObject dataObj, int schermID, KlokDataType klok) {
        EnergyLayout el = ((KlokDataTypeMultiControl)klok).getEnergyLayout();
        el.calculate(klok.getWidth(), klok.getHeight(), SkinManager.getInstance().getActiveSkinName(), klok);

        String fileNameBack = getImagesFolder() + sLanguageId + "_" + klok.getID() + "_back_" + dataObj.getDataTypeName() + "." + "png";

        String fileNameSystem = getImagesFolder() + sLanguageId + "_" + klok.getID() + "_system_" + dataObj.getDataTypeName() + "." + "png";
        String fileNameCurlim = getImagesFolder() + sLanguageId + "_" + klok.getID() + "_curlim_" + dataObj.getDataTypeName() + "." + "png";

        SkinDrawFunctionsAbstract sdf = SkinManager.getInstance().getActiveSkinDrawFunctions();

        // Each WriteImage reads klok.getImage() straight after a DoUpdateForDataserverRender call,
        // so it saves that render. Reordering these pairs saves the wrong frame under a file name.
        klok.DoUpdateForDataserverRender(51);
        WriteImage(dataObj, schermID, fileNameBack, klok.getImage());

        String fileNameGreenOff = getImagesFolder() + sLanguageId + "_" + klok.getID() + "_green_off_" + dataObj.getDataTypeName() + "." + "png";
        String fileNameGreenOn = getImagesFolder() + sLanguageId + "_" + klok.getID() + "_green_on_" + dataObj.getDataTypeName() + "." + "png";

        String fileNameYellowOff = getImagesFolder() + sLanguageId + "_" + klok.getID() + "_yellow_off_" + dataObj.getDataTypeName() + "." + "png";
        String fileNameYellowOn = getImagesFolder() + sLanguageId + "_" + klok.getID() + "_yellow_on_" + dataObj.getDataTypeName() + "." + "png";

        String fileNameRedOff = getImagesFolder() + sLanguageId + "_" + klok.getID() + "_red_off_" + dataObj.getDataTypeName() + "." + "png";
        String fileNameRedOn = getImagesFolder() + sLanguageId + "_" + klok.getID() + "_red_on_" + dataObj.getDataTypeName() + "." + "png";

        // The width is passed twice, so each LED image is square with side equal to the clock
        // width. The off and on files of one colour differ only in the 0 or 255 argument.
        MakeEnergieStatusLed(dataObj, schermID, sdf, fileNameGreenOff, 0, Color.GREEN, klok.getWidth(), klok.getWidth());
        MakeEnergieStatusLed(dataObj, schermID, sdf, fileNameGreenOn, 255, Color.GREEN, klok.getWidth(), klok.getWidth());

        MakeEnergieStatusLed(dataObj, schermID, sdf, fileNameYellowOff, 0, Color.YELLOW, klok.getWidth(), klok.getWidth());
        MakeEnergieStatusLed(dataObj, schermID, sdf, fileNameYellowOn, 255, Color.YELLOW, klok.getWidth(), klok.getWidth());

        MakeEnergieStatusLed(dataObj, schermID, sdf, fileNameRedOff, 0, Color.RED, klok.getWidth(), klok.getWidth());
        MakeEnergieStatusLed(dataObj, schermID, sdf, fileNameRedOn, 255, Color.RED, klok.getWidth(), klok.getWidth());


        Utils.sleep(50); //geef de eerste tijd om te tekenen

        klok.DoUpdateForDataserverRender(20);
        // Skin names are matched exactly and case-sensitively. "Flat UI" lays the three system
        // frames side by side; other skins stack them. With wSystem 100 and hSystem 40 that is
        // 300x40 against 100x120. getSubimage throws RasterFormatException if the region runs past
        // the rendered image.
        if(SkinManager.getInstance().getActiveSkinName().equals("Flat UI"))
            WriteImage(dataObj, schermID, fileNameSystem, klok.getImage().getSubimage(0, 0, 3*el.wSystem, el.hSystem));
        else
            WriteImage(dataObj, schermID, fileNameSystem, klok.getImage().getSubimage(0, 0, el.wSystem, 3*el.hSystem));


        klok.DoUpdateForDataserverRender(21);
        // The current-limit strip is three frames stacked, wCurLim by 3*hCurLim.
        WriteImage(dataObj, schermID, fileNameCurlim, klok.getImage().getSubimage(0, 0, el.wCurLim, 3*el.hCurLim));

    }


    private void MakeEnergyOverviewImages(DataObject dataObj, int schermID, KlokDataType klok) {
        EnergyLayout el = ((KlokDataTypeMultiControl)klok).getEnergyLayout();
        el.calculate(klok.getWidth(), klok.getHeight(), SkinManager.getInstance().getActiveSkinName(), klok);
        SkinColors skinColors = SkinManager.getInstance().getActiveSkinColors();

        // The LEDs are generated before the background render below.
        MakeLEDs(el, skinColors, schermID, dataObj, klok);


        String fileNameBack = getImagesFolder() + sLanguageId + "_" + klok.getID() + "_back_" + dataObj.getDataTypeName() + "." + "png";

        String fileNameACIn = getImagesFolder() + sLanguageId + "_" + klok.getID() + "_acin_" + dataObj.getDataTypeName() + "." + "png";

        String fileNameSystem = getImagesFolder() + sLanguageId + "_" + klok.getID() + "_system_" + dataObj.getDataTypeName() + "." + "png";
        String fileNameCurlim = getImagesFolder() + sLanguageId + "_" + klok.getID() + "_curlim_" + dataObj.getDataTypeName() + "." + "png";
        String fileNameGenAutoStart = getImagesFolder() + sLanguageId + "_" + klok.getID() + "_genautostart_" + dataObj.getDataTypeName() + "." + "png";

        klok.DoUpdateForDataserverRender(51);
        WriteImage(dataObj, schermID, fileNameBack, klok.getImage());

        ArrayList<BufferedImage> biArray = new ArrayList<>();
        // Frame order in the ACIn file is generator first, then shore power. iconSize is truncated
        // to int.
        addImage(KlokkenBuffer.getInstance().getIcon("icon-generator.png" , (int) el.iconSize, skinColors.colorSliderFront1),biArray);
        addImage(KlokkenBuffer.getInstance().getIcon("icon-shorepower.png" , (int) el.iconSize, skinColors.colorSliderFront1),biArray);
        WriteMultiImage(dataObj, schermID, fileNameACIn, biArray);


        Utils.sleep(50); //geef de eerste tijd om te tekenen

        klok.DoUpdateForDataserverRender(20);
        if(SkinManager.getInstance().getActiveSkinName().equals("Flat UI"))
            WriteImage(dataObj, schermID, fileNameSystem, klok.getImage().getSubimage(0, 0, 3*el.wSystem, el.hSystem));
        else
            WriteImage(dataObj, schermID, fileNameSystem, klok.getImage().getSubimage(0, 0, el.wSystem, 3*el.hSystem));


        klok.DoUpdateForDataserverRender(21);
        WriteImage(dataObj, schermID, fileNameCurlim, klok.getImage().getSubimage(0, 0, el.wCurLim, 3*el.hCurLim));

        klok.DoUpdateForDataserverRender(22);
        // Two auto-start frames stacked vertically.
        WriteImage(dataObj, schermID, fileNameGenAutoStart, klok.getImage().getSubimage(0,  0, el.rectGenAutoStart.width, 2*el.rectGenAutoStart.height));

    }

    private void MakeMasterVoltMassChargerImages(DataObject dataObj, int schermID, KlokDataType klok) {
        String fileNameBack = getImagesFolder() + sLanguageId + "_" + klok.getID() + "_back_" + dataObj.getDataTypeName() + "." + "png";
        klok.DoUpdateForDataserverRender(51);
        WriteImage(dataObj, schermID, fileNameBack, klok.getImage());

        MakeMasterVoltMassChargerButtons(dataObj, schermID, klok);
    }

    private void MakeMasterVoltMassSineInverterImages(DataObject dataObj, int schermID, KlokDataType klok) {
        String fileNameBack = getImagesFolder() + sLanguageId + "_" + klok.getID() + "_back_" + dataObj.getDataTypeName() + "." + "png";
        klok.DoUpdateForDataserverRender(51);
        WriteImage(dataObj, schermID, fileNameBack, klok.getImage());

        MakeMasterVoltMassSineInverterButtons(dataObj, schermID, klok);
    }


    private void MakeMasterVoltShuntImages(DataObject dataObj, int schermID, KlokDataType klok) {
        String fileNameBack = getImagesFolder() + sLanguageId + "_" + klok.getID() + "_back_" + dataObj.getDataTypeName() + "." + "png";
        klok.DoUpdateForDataserverRender(51);
        WriteImage(dataObj, schermID, fileNameBack, klok.getImage());
    }

    private void MakeMasterVoltAlphaProIIImages(DataObject dataObj, int schermID, KlokDataType klok) {
        String fileNameBack = getImagesFolder() + sLanguageId + "_" + klok.getID() + "_back_" + dataObj.getDataTypeName() + "." + "png";
        klok.DoUpdateForDataserverRender(51);
        WriteImage(dataObj, schermID, fileNameBack, klok.getImage());
    }

    private void MakeMasterVoltACPowerAnalyserImages(DataObject dataObj, int schermID, KlokDataType klok) {
        String fileNameBack = getImagesFolder() + sLanguageId + "_" + klok.getID() + "_back_" + dataObj.getDataTypeName() + "." + "png";
        klok.DoUpdateForDataserverRender(51);
        WriteImage(dataObj, schermID, fileNameBack, klok.getImage());
    }


    private void MakeMasterVoltSolarChargeMaster60(DataObject dataObj, int schermID, KlokDataType klok) {
        String fileNameBack = getImagesFolder() + sLanguageId + "_" + klok.getID() + "_back_" + dataObj.getDataTypeName() + "." + "png";
        klok.DoUpdateForDataserverRender(51);
        WriteImage(dataObj, schermID, fileNameBack, klok.getImage());


        SkinDrawFunctionsAbstract sdf = SkinManager.getInstance().getActiveSkinDrawFunctions();
        double wDisplay = sdf.getWDisplay(klok.getWidth(), klok.getHeight());
        double hDisplay = sdf.getHDisplay(klok.getWidth(), klok.getHeight());
        // Digit height is derived from the display width, not its height.
        double digitBackH = 0.175 * wDisplay;

        double solarStateWidth = 0.4 * wDisplay;
        double solarStateHeight = 0.2 * hDisplay;

        // With wDisplay 200, digitBackH is 35 and buttonSize is (int)28.0 = 28.
        int buttonSize = (int)(0.8*digitBackH);

        Utils.sleep(20); //geef de eerste tijd om te tekenen

        String button0 = getImagesFolder() + sLanguageId + "_" + klok.getID() + "_sun_" + dataObj.getDataTypeName() + "." + "png";
        klok.DoUpdateForDataserverRender(20);
        // Height is cast before doubling: with hDisplay 102.5, solarStateHeight 20.5 gives 2*20 =
        // 40, not 41. With wDisplay 200 and hDisplay 100, the crop is 80x40.
        WriteImage(dataObj, schermID, button0, klok.getImage().getSubimage(0, 0, (int) solarStateWidth, 2*(int) solarStateHeight));

        String button1 = getImagesFolder() + sLanguageId + "_" + klok.getID() + "_suncloud_" + dataObj.getDataTypeName() + "." + "png";
        klok.DoUpdateForDataserverRender(21);
        WriteImage(dataObj, schermID, button1, klok.getImage().getSubimage(0, 0, (int) solarStateWidth,2*(int) solarStateHeight));

        String button2 = getImagesFolder() + sLanguageId + "_" + klok.getID() + "_moon_" + dataObj.getDataTypeName() + "." + "png";
        klok.DoUpdateForDataserverRender(22);
        WriteImage(dataObj, schermID, button2, klok.getImage().getSubimage(0, 0, (int) solarStateWidth,2*(int) solarStateHeight));


        String fileNameAlarm = getImagesFolder() + sLanguageId + "_" + klok.getID() + "_state_" + dataObj.getDataTypeName() + "." + "png";
        ArrayList<BufferedImage> biArray = new ArrayList<>();
        // Off comes first and on second; that order is the frame index in the state file.
        biArray.add(KlokkenBuffer.getInstance().getButtonKlokIcon("button-off.png", buttonSize, buttonSize, false, null, null,false));
        biArray.add(KlokkenBuffer.getInstance().getButtonKlokIcon("button-on.png", buttonSize, buttonSize, true, null, null,true));
        WriteMultiImage(dataObj, schermID, fileNameAlarm, biArray);
        // The images are flushed only after WriteMultiImage has returned, and then the list is
        // emptied.
        for (int i = 0; i < biArray.size(); i++) {
            BufferedImage bi = biArray.get(i);
            bi.flush();
        }
        biArray.clear();

    }

    private void MakeMasterVoltChargeMasterImages(DataObject dataObj, int schermID, KlokDataType klok) {
        String fileNameBack = getImagesFolder() + sLanguageId + "_" + klok.getID() + "_back_" + dataObj.getDataTypeName() + "." + "png";
        klok.DoUpdateForDataserverRender(51);
        WriteImage(dataObj, schermID, fileNameBack, klok.getImage());

        SkinDrawFunctionsAbstract sdf = SkinManager.getInstance().getActiveSkinDrawFunctions();
        double wDisplay = sdf.getWDisplay(klok.getWidth(), klok.getHeight());
        double hDisplay = sdf.getHDisplay(klok.getWidth(), klok.getHeight());

        // The on/off strip is 0.44 of the display width. The system file below holds two such
        // frames, while the 2s_off and 2s_on files hold one each.
        double digitBackOnOffW = 0.44 * wDisplay;
        double digitBackOnOffH = 0.2 * hDisplay;

        Utils.sleep(20); //geef de eerste tijd om te tekenen

        String fileNameSystem = getImagesFolder() + sLanguageId + "_" + klok.getID() + "_system_" + dataObj.getDataTypeName() + "." + "png";
        klok.DoUpdateForDataserverRender(20);
        WriteImage(dataObj, schermID, fileNameSystem, klok.getImage().getSubimage(0, 0, (int) digitBackOnOffW,2*(int) digitBackOnOffH));

        String fileNameSystem2 = getImagesFolder() + sLanguageId + "_" + klok.getID() + "_2s_off_" + dataObj.getDataTypeName() + "." + "png";
        // Modes run 20, 22, 23, then 21 after the second pause; each crop must follow its own
        // render call.
        klok.DoUpdateForDataserverRender(22);
        WriteImage(dataObj, schermID, fileNameSystem2, klok.getImage().getSubimage(0, 0, (int) digitBackOnOffW,(int) digitBackOnOffH));

        String fileNameSystem3 = getImagesFolder() + sLanguageId + "_" + klok.getID() + "_2s_on_" + dataObj.getDataTypeName() + "." + "png";
        klok.DoUpdateForDataserverRender(23);
        WriteImage(dataObj, schermID, fileNameSystem3, klok.getImage().getSubimage(0, 0, (int) digitBackOnOffW,(int) digitBackOnOffH));

        double digitBackCurLimW = 0.54 * wDisplay;
        double digitBackCurLimH = 0.2 * hDisplay;

        Utils.sleep(20); //geef de eerste tijd om te tekenen

        String fileNameCurlim = getImagesFolder() + sLanguageId + "_" + klok.getID() + "_curlim_" + dataObj.getDataTypeName() + "." + "png";
        klok.DoUpdateForDataserverRender(21);
        // The current-limit strip is wider (0.54) and three frames high. 3*(int)H truncates before
        // tripling.
        WriteImage(dataObj, schermID, fileNameCurlim, klok.getImage().getSubimage(0, 0, (int) digitBackCurLimW,3*(int) digitBackCurLimH));

    }


    private void MakeVictronSkyllaImages(DataObject dataObj, int schermID, KlokDataType klok) {
        String fileNameBack = getImagesFolder() + sLanguageId + "_" + klok.getID() + "_back_" + dataObj.getDataTypeName() + "." + "png";
        klok.DoUpdateForDataserverRender(51);
        WriteImage(dataObj, schermID, fileNameBack, klok.getImage());


        //CurLim
        String fileNameCurlim = getImagesFolder() + sLanguageId + "_" + klok.getID() + "_curlim_" + dataObj.getDataTypeName() + "." + "png";
        String fileNameOnOff = getImagesFolder() + sLanguageId + "_" + klok.getID() + "_onoff_" + dataObj.getDataTypeName() + "." + "png";
        // Width and height here both come from the static KlokDataType.skinDrawFunctions and from
        // wDisplay alone.
        double wDisplay = KlokDataType.skinDrawFunctions.getWDisplay(klok.getWidth(), klok.getHeight());
        double digitBackW = 0.62 * wDisplay;
        double digitBackH = 0.175 * wDisplay;

        Utils.sleep(50); //geef de eerste tijd om te tekenen
        klok.DoUpdateForDataserverRender(20);
        // Three stacked frames, each 0.175*wDisplay high. With wDisplay 200 the crop is (int)124.0
        // by (int)105.0, i.e. 124x105.
        WriteImage(dataObj, schermID, fileNameCurlim, klok.getImage().getSubimage(0, 0, (int) digitBackW, (int) (3.0 * digitBackH)));

        // Only the width is reused and narrowed; digitBackH keeps its earlier value, so the on/off
        // frames are 35x70 at wDisplay 200.
        digitBackW = 0.175 * wDisplay;
        ArrayList<BufferedImage> shorepowerImageArray = new ArrayList<>();
        // This overload takes the clock and render mode 21 instead of a ready-made image.
        addImage(klok, shorepowerImageArray, 21, (int) digitBackW, (int) (2.0 * digitBackH));
        WriteMultiImage(dataObj, schermID, fileNameOnOff, shorepowerImageArray);

    }



    private void MakeWPACPowerCubeImages(DataObject dataObj, int schermID, KlokDataType klok) {
        // Button size is a fixed 32 pixels and does not scale with the clock size.
        double controlButtonsButtonsSize = 32;

        String fileNameBack = getImagesFolder() + sLanguageId + "_" + klok.getID() + "_back_" + dataObj.getDataTypeName() + "." + "png";
        klok.DoUpdateForDataserverRender(51);
        WriteImage(dataObj, schermID, fileNameBack, klok.getImage());

        double wDisplay = KlokDataType.skinDrawFunctions.getWDisplay(klok.getWidth(), klok.getHeight());
        double digitBackW = 0.62 * wDisplay;
        double digitBackH = 0.175 * wDisplay;

        String fileNameSystem = getImagesFolder() + sLanguageId + "_" + klok.getID() + "_system_" + dataObj.getDataTypeName() + "." + "png";
        Utils.sleep(50); //geef de eerste tijd om te tekenen
        klok.DoUpdateForDataserverRender(20);
        WriteImage(dataObj, schermID, fileNameSystem, klok.getImage().getSubimage(0, 0, (int) digitBackW, (int) (2.0 * digitBackH)));

        //Buttons
        String fileNameButtonConfig = getImagesFolder() + sLanguageId + "_" + klok.getID() + "_settings_" + dataObj.getDataTypeName() + "." + "png";
        ArrayList<BufferedImage> biArray = new ArrayList<>();
        // Mode 24 is frame 0 and mode 25 is frame 1 of the settings file; swapping the calls swaps
        // the frames.
        addImage(klok, biArray, 24, (int) controlButtonsButtonsSize, (int) controlButtonsButtonsSize);
        addImage(klok, biArray, 25, (int) controlButtonsButtonsSize, (int) controlButtonsButtonsSize);
        WriteMultiImage(dataObj, schermID, fileNameButtonConfig, biArray);
    }


}

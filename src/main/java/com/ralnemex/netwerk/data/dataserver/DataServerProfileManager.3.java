package com.ralnemex.netwerk.data.dataserver;

import com.ralnemex.netwerk.general.Utils;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.HeaterControl;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.KlokDataType;
import java.awt.image.BufferedImage;
import java.util.ArrayList;

/**
 * Renders each gauge type's states into PNG files, one method per type, all named as images folder
 * + language + "_" + gauge id + "_" + part + "_" + data type name + ".png".
 */
public class DataServerProfileManager {
  /**
   * Static, so one language prefix is shared by every instance and goes into every file name
   * written here.
   */
  private static String sLanguageId = "en";

  private void MakeWPDCPowerCubeImages(DataObject dataObj, int schermID, KlokDataType klok) {
    final double controlButtonsButtonsSize = 32;
    // back
    String fileNameBack = getImagesFolder() + DataServerProfileManager.sLanguageId + "_" + klok.getID() + "_back_" + dataObj.getDataTypeName() + ".png";
    // The image is read after the render call, so each render stays directly before the write that
    // uses it.
    klok.DoUpdateForDataserverRender(51);
    WriteImage(dataObj, schermID, fileNameBack, klok.getImage());
    
    // curlims
    String fileNameCurlim = getImagesFolder() + DataServerProfileManager.sLanguageId + "_" + klok.getID() + "_curlim_" + dataObj.getDataTypeName() + ".png";
    
    // generator active
    String fileNameGenerator = getImagesFolder() + DataServerProfileManager.sLanguageId + "_" + klok.getID() + "_generator_" + dataObj.getDataTypeName() + ".png";
    
    // shorepower active
    String fileNameShorepower = getImagesFolder() + DataServerProfileManager.sLanguageId + "_" + klok.getID() + "_shorepower_" + dataObj.getDataTypeName() + ".png";
    
    double wDisplay = KlokDataType.skinDrawFunctions.getWDisplay(klok.getWidth(), klok.getHeight());
    double digitBackW = 0.62 * wDisplay;
    double digitBackH = 0.175 * wDisplay;
    
    Utils.sleep(50);
    
    // draw rect for curlims
    klok.DoUpdateForDataserverRender(20);
    
    // The crop is taken from the top-left corner, so the rendered image must be at least
    // digitBackW wide and three digit heights tall; wDisplay 200 gives 124 x 105.
    WriteImage(dataObj, schermID, fileNameCurlim, klok.getImage().getSubimage(0, 0, (int)digitBackW, (int)(3.0 * digitBackH)));
    
    // Reused with a narrower width for the status frames: wDisplay 200 gives 35, so each frame is
    // 35 x 70.
    digitBackW = 0.175 * wDisplay;
    // shorepower and generator
    ArrayList<BufferedImage> shorepowerImageArray = new ArrayList<BufferedImage>();
    addImage(klok, shorepowerImageArray, 24, (int)digitBackW, (int)(2.0 * digitBackH));
    WriteMultiImage(dataObj, schermID, fileNameShorepower, shorepowerImageArray);
    
    ArrayList<BufferedImage> generatorImageArray = new ArrayList<BufferedImage>();
    addImage(klok, generatorImageArray, 25, (int)digitBackW, (int)(2.0 * digitBackH));
    WriteMultiImage(dataObj, schermID, fileNameGenerator, generatorImageArray);
  }
  
  private void MakeWPBCSupremeProImages(DataObject dataObj, int schermID, KlokDataType klok) {
    final double controlButtonsButtonsSize = 32;
    // back
    String fileNameBack = getImagesFolder() + DataServerProfileManager.sLanguageId + "_" + klok.getID() + "_back_" + dataObj.getDataTypeName() + ".png";
    klok.DoUpdateForDataserverRender(51);
    WriteImage(dataObj, schermID, fileNameBack, klok.getImage());
    
    // curlims
    String fileNameCurlim = getImagesFolder() + DataServerProfileManager.sLanguageId + "_" + klok.getID() + "_curlim_" + dataObj.getDataTypeName() + ".png";
    
    // generator active
    String fileNameGenerator = getImagesFolder() + DataServerProfileManager.sLanguageId + "_" + klok.getID() + "_generator_" + dataObj.getDataTypeName() + ".png";
    
    // shorepower active
    String fileNameShorepower = getImagesFolder() + DataServerProfileManager.sLanguageId + "_" + klok.getID() + "_shorepower_" + dataObj.getDataTypeName() + ".png";
    
    double wDisplay = KlokDataType.skinDrawFunctions.getWDisplay(klok.getWidth(), klok.getHeight());
    double digitBackW = 0.62 * wDisplay;
    double digitBackH = 0.175 * wDisplay;
    
    Utils.sleep(50);
    
    // draw rect for curlims
    klok.DoUpdateForDataserverRender(20);
    
    // The crop is taken from the top-left corner, so the rendered image must be at least
    // digitBackW wide and three digit heights tall; wDisplay 200 gives 124 x 105.
    WriteImage(dataObj, schermID, fileNameCurlim, klok.getImage().getSubimage(0, 0, (int)digitBackW, (int)(3.0 * digitBackH)));
    
    
    // Reused with a narrower width for the status frames: wDisplay 200 gives 35, so each frame is
    // 35 x 70.
    digitBackW = 0.175 * wDisplay;
    // shorepower and generator
    ArrayList<BufferedImage> shorepowerImageArray = new ArrayList<BufferedImage>();
    addImage(klok, shorepowerImageArray, 24, (int)digitBackW, (int)(2.0 * digitBackH));
    WriteMultiImage(dataObj, schermID, fileNameShorepower, shorepowerImageArray);
    
    ArrayList<BufferedImage> generatorImageArray = new ArrayList<BufferedImage>();
    addImage(klok, generatorImageArray, 25, (int)digitBackW, (int)(2.0 * digitBackH));
    WriteMultiImage(dataObj, schermID, fileNameGenerator, generatorImageArray);
  }
  
  private void MakeWPSupremeProSlaveImages(DataObject dataObj, int schermID, KlokDataType klok) {
    final double controlButtonsButtonsSize = 32;
    // back
    String fileNameBack = getImagesFolder() + DataServerProfileManager.sLanguageId + "_" + klok.getID() + "_back_" + dataObj.getDataTypeName() + ".png";
    klok.DoUpdateForDataserverRender(51);
    WriteImage(dataObj, schermID, fileNameBack, klok.getImage());
  }
  
  private void MakeWPCInverterImages(DataObject dataObj, int schermID, KlokDataType klok) {
    final double controlButtonsButtonsSize = 32;
    // back
    String fileNameBack = getImagesFolder() + DataServerProfileManager.sLanguageId + "_" + klok.getID() + "_back_" + dataObj.getDataTypeName() + ".png";
    klok.DoUpdateForDataserverRender(51);
    WriteImage(dataObj, schermID, fileNameBack, klok.getImage());
    
    // system rect
    double wDisplay = KlokDataType.skinDrawFunctions.getWDisplay(klok.getWidth(), klok.getHeight());
    double digitBackW = 0.62 * wDisplay;
    double digitBackH = 0.175 * wDisplay;
    
    String fileNameSystem = getImagesFolder() + DataServerProfileManager.sLanguageId + "_" + klok.getID() + "_system_" + dataObj.getDataTypeName() + ".png";
    Utils.sleep(50);
    
    klok.DoUpdateForDataserverRender(20);
    // Only two digit heights tall here, unlike the three used for the current limit images;
    // wDisplay 200 gives 124 x 70.
    WriteImage(dataObj, schermID, fileNameSystem, klok.getImage().getSubimage(0, 0, (int)digitBackW, (int)(2.0 * digitBackH)));
    
    String fileNameButtonConfig = getImagesFolder() + DataServerProfileManager.sLanguageId + "_" + klok.getID() + "_settings_" + dataObj.getDataTypeName() + ".png";
    ArrayList<BufferedImage> biArray = new ArrayList<BufferedImage>();
    addImage(klok, biArray, 24, (int)controlButtonsButtonsSize, (int)controlButtonsButtonsSize);
    addImage(klok, biArray, 25, (int)controlButtonsButtonsSize, (int)controlButtonsButtonsSize);
    WriteMultiImage(dataObj, schermID, fileNameButtonConfig, biArray);
  }
  
  private void MakeWPSuntrackImages(DataObject dataObj, int schermID, KlokDataType klok) {
    // back
    String fileNameBack = getImagesFolder() + DataServerProfileManager.sLanguageId + "_" + klok.getID() + "_back_" + dataObj.getDataTypeName() + ".png";
    klok.DoUpdateForDataserverRender(51);
    WriteImage(dataObj, schermID, fileNameBack, klok.getImage());
    
    // solar config buttons
    double wDisplay = KlokDataType.skinDrawFunctions.getWDisplay(klok.getWidth(), klok.getHeight());
    // Icons are square at 30% of the display width; the indicator variant uses 15%.
    final double solarIconSize = 0.30 * wDisplay;
    String fileNameButtonConfig = getImagesFolder() + DataServerProfileManager.sLanguageId + "_" + klok.getID() + "_solar_" + dataObj.getDataTypeName() + ".png";
    ArrayList<BufferedImage> biArray = new ArrayList<BufferedImage>();
    addImage(klok, biArray, 20, (int)solarIconSize, (int)solarIconSize);
    addImage(klok, biArray, 21, (int)solarIconSize, (int)solarIconSize);
    addImage(klok, biArray, 22, (int)solarIconSize, (int)solarIconSize);
    WriteMultiImage(dataObj, schermID, fileNameButtonConfig, biArray);
  }

  private void MakeWPIndicatorImages(DataObject dataObj, int schermID, KlokDataType klok) {
    String fileNameBack = getImagesFolder() + DataServerProfileManager.sLanguageId + "_" + klok.getID() + "_back_" + dataObj.getDataTypeName() + ".png";
    klok.DoUpdateForDataserverRender(51);
    WriteImage(dataObj, schermID, fileNameBack, klok.getImage());

    // solar config buttons
    double wDisplay = KlokDataType.skinDrawFunctions.getWDisplay(klok.getWidth(), klok.getHeight());
    // Half the size used by the suntrack icons, with the same three states and the same "_solar_"
    // file part.
    final double solarIconSize = 0.15 * wDisplay;
    String fileNameButtonConfig = getImagesFolder() + DataServerProfileManager.sLanguageId + "_" + klok.getID() + "_solar_" + dataObj.getDataTypeName() + ".png";
    ArrayList<BufferedImage> biArray = new ArrayList<BufferedImage>();
    addImage(klok, biArray, 20, (int)solarIconSize, (int)solarIconSize);
    addImage(klok, biArray, 21, (int)solarIconSize, (int)solarIconSize);
    addImage(klok, biArray, 22, (int)solarIconSize, (int)solarIconSize);
    WriteMultiImage(dataObj, schermID, fileNameButtonConfig, biArray);

  }

  private void MakeWPWBMImages(DataObject dataObj, int schermID, KlokDataType klok) {
    String fileNameBack = getImagesFolder() + DataServerProfileManager.sLanguageId + "_" + klok.getID() + "_back_" + dataObj.getDataTypeName() + ".png";
    klok.DoUpdateForDataserverRender(51);
    WriteImage(dataObj, schermID, fileNameBack, klok.getImage());
  }
  
  private void MakeWPWIBImages(DataObject dataObj, int schermID, KlokDataType klok) {
    final double controlButtonsButtonsSize = 32;
    // back
    String fileNameBack = getImagesFolder() + DataServerProfileManager.sLanguageId + "_" + klok.getID() + "_back_" + dataObj.getDataTypeName() + ".png";
    klok.DoUpdateForDataserverRender(51);
    WriteImage(dataObj, schermID, fileNameBack, klok.getImage());
    
    // system settings buttons
    String fileNameButtonConfig = getImagesFolder() + DataServerProfileManager.sLanguageId + "_" + klok.getID() + "_settings_" + dataObj.getDataTypeName() + ".png";
    ArrayList<BufferedImage> biArray = new ArrayList<BufferedImage>();
    addImage(klok, biArray, 24, (int)controlButtonsButtonsSize, (int)controlButtonsButtonsSize);
    addImage(klok, biArray, 25, (int)controlButtonsButtonsSize, (int)controlButtonsButtonsSize);
    WriteMultiImage(dataObj, schermID, fileNameButtonConfig, biArray);
  }
  
  private void MakeWPWIBRESETImages(DataObject dataObj, int schermID, KlokDataType klok) {
    // Unlike the other gauges, the "_back_" file here holds two frames from states 4 and 5 rather
    // than one render with 51.
    String fileName = getImagesFolder() + DataServerProfileManager.sLanguageId + "_" + klok.getID() + "_back_" + dataObj.getDataTypeName() + ".png";
    ArrayList<BufferedImage> biArray = new ArrayList<BufferedImage>();
    addImage(klok, biArray, 4);
    addImage(klok, biArray, 5);
    WriteMultiImage(dataObj, schermID, fileName, biArray);
  }

  private void MakeWPBMSSImages(DataObject dataObj, int schermID, KlokDataType klok) {
    final double controlButtonsButtonsSize = 32;

    String fileNameBack = getImagesFolder() + DataServerProfileManager.sLanguageId + "_" + klok.getID() + "_back_" + dataObj.getDataTypeName() + ".png";
    klok.DoUpdateForDataserverRender(51);
    WriteImage(dataObj, schermID, fileNameBack, klok.getImage());

    // system settings buttons
    String fileNameButtonConfig = getImagesFolder() + DataServerProfileManager.sLanguageId + "_" + klok.getID() + "_settings_" + dataObj.getDataTypeName() + ".png";
    ArrayList<BufferedImage> biArray = new ArrayList<BufferedImage>();
    addImage(klok, biArray, 24, (int)controlButtonsButtonsSize, (int)controlButtonsButtonsSize);
    addImage(klok, biArray, 25, (int)controlButtonsButtonsSize, (int)controlButtonsButtonsSize);
    WriteMultiImage(dataObj, schermID, fileNameButtonConfig, biArray);
  }

  private void MakeWPDSOMImages(DataObject dataObj, int schermID, KlokDataType klok) {
    // Text size scales with height but never drops below 8: a height of 400 gives 10, and any
    // height up to 320 gives 8.
    int txtSize = (int) Math.max(8.0, 0.025d * (double) klok.getHeight());

    double hDisplay = KlokDataType.skinDrawFunctions.getHDisplayNoBottomOffset(klok.getWidth(), klok.getHeight());

    double sideoffsetfactorY = 0.01;

    // The display height minus the text line is split into five equal rows, e.g. hDisplay 360 and
    // txtSize 10 give (360 - 10) / 5 = 70.
    double digitRectH = (hDisplay - txtSize) / (double) (5);
    // Trims a 1% margin of the display height from each side of the row: 70 - 2 * 0.01 * 360 =
    // 62.8.
    double digitBackH = digitRectH - 2.0d * sideoffsetfactorY * hDisplay;

    // Half a row, truncated: 62.8 gives 31, so button0 is cropped to 31 x 62 and button1 to 93 x
    // 93.
    int iconSize = (int) (0.5 * digitBackH);

    String fileNameBack = getImagesFolder() + DataServerProfileManager.sLanguageId + "_" + klok.getID() + "_back_" + dataObj.getDataTypeName() + ".png";
    String fileNameButton0 = getImagesFolder() + DataServerProfileManager.sLanguageId + "_" + klok.getID() + "_button0_" + dataObj.getDataTypeName() + ".png";
    String fileNameButton1 = getImagesFolder() + DataServerProfileManager.sLanguageId + "_" + klok.getID() + "_button1_" + dataObj.getDataTypeName() + ".png";

    // back
    klok.DoUpdateForDataserverRender(51);
    WriteImage(dataObj, schermID, fileNameBack, klok.getImage());

    // button0 
    klok.DoUpdateForDataserverRender(20);
    // getSubimage throws if the crop runs past the rendered image, so the image must be at least
    // iconSize wide and 2 * iconSize tall.
    WriteImage(dataObj, schermID, fileNameButton0, klok.getImage().getSubimage(0, 0, iconSize, 2 * iconSize));

    // button1
    klok.DoUpdateForDataserverRender(21);
    WriteImage(dataObj, schermID, fileNameButton1, klok.getImage().getSubimage(0, 0, 3 * iconSize, 3 * iconSize));
  }
  
  private void makeRouteInformatieImages(DataObject dataObj, int schermID, KlokDataType klok) {
    String fileNameButtonUp = getImagesFolder() + DataServerProfileManager.sLanguageId + "_" + klok.getID() + "_button-up_" + dataObj.getDataTypeName() + ".png";
    String fileNameButtonDown = getImagesFolder() + DataServerProfileManager.sLanguageId + "_" + klok.getID() + "_button-down_" + dataObj.getDataTypeName() + ".png";
    
    // button0 
    klok.DoUpdateForDataserverRender(20);
    // Both buttons are written as the whole rendered image, without cropping.
    WriteImage(dataObj, schermID, fileNameButtonUp, klok.getImage());

    // button1
    klok.DoUpdateForDataserverRender(21);
    WriteImage(dataObj, schermID, fileNameButtonDown, klok.getImage());
  }

  private void MakeGeneratorStatusImages(DataObject dataObj, int schermID, KlokDataType klok) {
    // back
    String fileNameBack = getImagesFolder() + DataServerProfileManager.sLanguageId + "_" + klok.getID() + "_back_" + dataObj.getDataTypeName() + ".png";
    String fileNameStartStop = getImagesFolder() + DataServerProfileManager.sLanguageId + "_" + klok.getID() + "_startstop_" + dataObj.getDataTypeName() + ".png";
    String fileNameAutoStart = getImagesFolder() + DataServerProfileManager.sLanguageId + "_" + klok.getID() + "_autostart_" + dataObj.getDataTypeName() + ".png";

    klok.DoUpdateForDataserverRender(51);
    WriteImage(dataObj, schermID, fileNameBack, klok.getImage());
    
    ArrayList<BufferedImage> startStopButtons = new ArrayList<BufferedImage>();
    // Each button frame is half the gauge width and its full height, so start/stop and autostart
    // each hold two such frames.
    addImage(klok, startStopButtons, 20, klok.getWidth()/2, klok.getHeight());
    addImage(klok, startStopButtons, 21, klok.getWidth()/2, klok.getHeight());
    WriteMultiImage(dataObj, schermID, fileNameStartStop, startStopButtons);
    
    ArrayList<BufferedImage> autoStartButtons = new ArrayList<BufferedImage>();
    addImage(klok, autoStartButtons, 22, klok.getWidth()/2, klok.getHeight());
    addImage(klok, autoStartButtons, 23, klok.getWidth()/2, klok.getHeight());
    WriteMultiImage(dataObj, schermID, fileNameAutoStart, autoStartButtons);

  }
  
  private void MakeHeaterControlImages(DataObject dataObj, int schermID, KlokDataType klok) {
    // back
    String fileNameBack = getImagesFolder() + DataServerProfileManager.sLanguageId + "_" + klok.getID() + "_back_" + dataObj.getDataTypeName() + ".png";
    // Written before the HeaterControl cast, so the back image is produced even when the cast
    // fails.
    klok.DoUpdateForDataserverRender(51);
    WriteImage(dataObj, schermID, fileNameBack, klok.getImage());
    
    // The back image above is already written before this block, so an exception here leaves it on
    // disk while the temp and fan files may be incomplete.
    try {
      ((HeaterControl)klok).bDraw4DataServer = true;
      
      // target temperature bar states -1..7
      for (int i = 0; i < 9; i++) {
        ((HeaterControl)klok).setTargetTempBarStatus(i-1);
        
        // File index is status + 1, so status -1 is written as temp0 and status 7 as temp8.
        String fileNameTemp = getImagesFolder() + DataServerProfileManager.sLanguageId + "_" + klok.getID() + "_temp" + i + "_" + dataObj.getDataTypeName() + ".png";
        klok.DoUpdateForDataserverRender(52);
        WriteImage(dataObj, schermID, fileNameTemp, klok.getImage());
      }
      ((HeaterControl)klok).setTargetTempBarStatus(0);
      
      // fan bar states 0..3
      for (int i = 0; i <= 3; i++) {
        ((HeaterControl)klok).setFanBarStatus(i);
        
        String fileNameFan = getImagesFolder() + DataServerProfileManager.sLanguageId + "_" + klok.getID() + "_fan" + i + "_" + dataObj.getDataTypeName() + ".png";
        klok.DoUpdateForDataserverRender(53);
        WriteImage(dataObj, schermID, fileNameFan, klok.getImage());
      }
      ((HeaterControl)klok).setFanBarStatus(0);
    }
    catch (Exception ex) {
      // Failures are only printed and the method returns; the finally block still clears
      // bDraw4DataServer before leaving.
      ex.printStackTrace();
      return;
    }
    finally {
      ((HeaterControl)klok).bDraw4DataServer = false;
    }
  }
}

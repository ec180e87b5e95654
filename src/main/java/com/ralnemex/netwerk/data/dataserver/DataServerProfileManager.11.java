package com.ralnemex.netwerk.data.dataserver;
import com.ralnemex.netwerk.general.Utils;
import com.ralnemex.netwerk.general.YCFileManager;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.TextDrawManager;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.EnergyLayout;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.KlokDataType;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.skin.CommonDrawFunctions;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.skin.SkinColors;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.skin.SkinDrawFunctionsAbstract;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.skin.SkinManager;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.skin.SkinObject;
import com.keypoint.PngEncoder;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.awt.image.DataBuffer;
import java.awt.image.DataBufferInt;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

public class DataServerProfileManager
{
  public static final String dataServerRenderFolder = DataServerProfileManager.dataServerFolder + "render/";

  /**
   * Static, so setLang changes LED file names for every instance.
   */
  private static String sLanguageId = "en";

  private static ArrayList<RenderPanelClass> arrayPanelList = new ArrayList<RenderPanelClass>();

  private ProfileObject activeProfile = new ProfileObject("_default", "Default", 320, 480);

  private void MakeLEDs(EnergyLayout el, SkinColors skinColors, int schermID, DataObject dataObj, KlokDataType klok)
  {
    CommonDrawFunctions cdf = new CommonDrawFunctions();
    SkinObject activeSkin = SkinManager.getInstance().getActiveSkin();

    // The name is built from language, clock ID, "led" and data type, so one LED image exists per
    // combination.
    String fileNameLed = getImagesFolder() + sLanguageId + "_" + klok.getID() + "_" + "led" + "_" + dataObj.getDataTypeName() + "." + "png";

    // The skin is picked by exact name; any other skin gets the drawAnimatedLed style.
    if(activeSkin.getSkinName().equals("Flat UI"))
    {
      Color ledOffFill = skinColors.colorSliderBack;
      Color ledOffBorder = CommonDrawFunctions.scaleColor(ledOffFill, -0.2);

      Color ledOnFill = skinColors.colorSliderFront2;
      Color ledOnBorder = CommonDrawFunctions.scaleColor(ledOnFill, -0.2);

      // Top half: led off, bottom half: led on
      BufferedImage biImage = new BufferedImage((int) el.ledSize, (int) el.ledSize * 2, BufferedImage.TYPE_INT_ARGB);
      Graphics2D g2d = biImage.createGraphics();
      // Any exception while drawing or writing is swallowed; the image is then neither written nor
      // recorded.
      try
      {
        g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g2d.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);

        cdf.drawAnimatedLedOval(g2d, 0.0, 0.0, el.ledSize, el.ledSize, ledOffBorder, ledOffFill);
        cdf.drawAnimatedLedOval(g2d, 0.0, el.ledSize, el.ledSize, el.ledSize, ledOnBorder, ledOnFill);

        WriteImage(dataObj, schermID, fileNameLed, biImage);
      }
      catch(Exception ex)
      {
      }
      biImage.flush();
    }
    else
    {
      Color ledOffFill = CommonDrawFunctions.scaleColor(SkinColors.victronBlueLed, -0.7);
      Color ledOnFill = SkinColors.victronBlueLed;
      Color ledBorder = CommonDrawFunctions.scaleColor(SkinColors.victronBlueLed, -0.8);

      BufferedImage biImage = new BufferedImage((int) el.ledSize, (int) el.ledSize * 2, BufferedImage.TYPE_INT_ARGB);
      Graphics2D g2d = biImage.createGraphics();
      try
      {
        g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g2d.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);

        cdf.drawAnimatedLed(g2d, 0.0, 0.0, el.ledSize, el.ledSize, ledBorder, ledOffFill);
        cdf.drawAnimatedLed(g2d, 0.0, el.ledSize, el.ledSize, el.ledSize, ledBorder, ledOnFill);

        WriteImage(dataObj, schermID, fileNameLed, biImage);
      }
      catch(Exception ex)
      {
      }
      biImage.flush();
    }
  }

  /**
   * getSubimage shares pixels with the clock's image, so it holds whatever that image holds when
   * the stack is drawn.
   */
  private void addImage(KlokDataType klok, ArrayList<BufferedImage> biArray, int drawMode, int width, int height)
  {
    klok.DoUpdateForDataserverRender(drawMode);
    biArray.add(klok.getImage().getSubimage(0, 0, width, height));
  }

  /**
   * Adds the clock's image itself, not a copy.
   */
  private void addImage(KlokDataType klok, ArrayList<BufferedImage> biArray, int drawMode)
  {
    klok.DoUpdateForDataserverRender(drawMode);
    biArray.add(klok.getImage());
  }

  private void addImage(BufferedImage bi, ArrayList<BufferedImage>biArray)
  {
    biArray.add(bi);
  }

  private void Make2SEnergySwitch(DataObject dataObj, int schermID, KlokDataType klok, SkinDrawFunctionsAbstract sdf, String filename, int state, double w, double h, boolean bds2)
  {
    // Without bds2, w and h are the full area: 320x480 gives a 102x86 switch.
    if(bds2 == false)
    {
      w = w * 0.32;
      h = h * 0.18;
    }

    BufferedImage biImage = new BufferedImage((int) w, (int) h, BufferedImage.TYPE_INT_ARGB);
    Graphics2D g2d = biImage.createGraphics();
    try
    {
      g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
      g2d.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);

      sdf.draw2StandenSchakelaar(g2d, state, 0.0, 0.0, w, h);

      WriteImage(dataObj, schermID, filename, biImage);
    }
    catch(Exception ex)
    {
    }
    biImage.flush();
  }

  private void MakeSpinnerSwitch(DataObject dataObj, int schermID, SkinDrawFunctionsAbstract sdf, TextDrawManager tdm, String txt, CommonDrawFunctions cdf, String filename, boolean pressed, double w, double h, boolean bds2)
  {
    // Without bds2, 320x480 gives a 51x48 button.
    if(bds2 == false)
    {
      w = w * 0.16;
      h = h * 0.1;
    }

    BufferedImage biImage = new BufferedImage((int) w, (int) h, BufferedImage.TYPE_INT_ARGB);
    Graphics2D g2d = biImage.createGraphics();
    try
    {
      g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
      g2d.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);

      cdf.drawDrukSchakelaar(g2d, sdf.skinColors, tdm, txt, pressed, 0.0, 0.0, (int) w, (int) h);

      WriteImage(dataObj, schermID, filename, biImage);
    }
    catch(Exception ex)
    {
    }
    biImage.flush();
  }

  private void MakeEnergieStatusLed(DataObject dataObj, int schermID, SkinDrawFunctionsAbstract sdf, String filename, int state, Color c, double w, double h)
  {
    // Always scaled: 320x480 gives a 24x36 indicator.
    w = w * 0.075;
    h = h * 0.075;

    BufferedImage biImage = new BufferedImage((int) w, (int) h, BufferedImage.TYPE_INT_ARGB);
    Graphics2D g2d = biImage.createGraphics();
    try
    {
      g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
      g2d.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);

      sdf.drawIndicator(g2d, 0, 0, (int) w, (int) h, state, c);

      WriteImage(dataObj, schermID, filename, biImage);
    }
    catch(Exception ex)
    {
    }
    biImage.flush();
  }

  /**
   * The counter is static and never reset, so IDs from 99000 up stay distinct within the process.
   */
  private static int counter = 0;

  private void SetAutopilotTMQKlokSettings(KlokDataType kdt, int w, int h)
  {
    kdt.setLocked(true);
    kdt.setSize(w, h);
    kdt.setID(99000 + counter);
    counter++;
  }

  public void MakeGUIImages(SkinDrawFunctionsAbstract sdf, int w, int h)
  {
    // The 32-pixel home-up file marks the whole set as present. If it exists nothing is
    // regenerated, even when other files are missing or the skin changed.
    File f = new File(getHeaderFolder() + activeProfile.getProfileFileName() + "_header_button_home_up_32." + "png");
    if(f.exists() == false)
    {
      String fileNameHomeUp = getHeaderFolder() + activeProfile.getProfileFileName() + "_header_button_home_up_";
      String fileNameHomeDown = getHeaderFolder() + activeProfile.getProfileFileName() + "_header_button_home_down_";
      String fileNameTitle = getHeaderFolder() + activeProfile.getProfileFileName() + "_header_title_";

      String fileNameSettingsUp = getHeaderFolder() + activeProfile.getProfileFileName() + "_header_button_settings_up_";
      String fileNameSettingsDown = getHeaderFolder() + activeProfile.getProfileFileName() + "_header_button_settings_down_";

      String fileNameMenuUp = getHeaderFolder() + activeProfile.getProfileFileName() + "_menu_button_up_";
      String fileNameMenuDown = getHeaderFolder() + activeProfile.getProfileFileName() + "_menu_button_down_";

      // Runs twice, for header heights 32 and 64.
      for(int topSize = 32; topSize <= 64; topSize += 32)
      {
        BufferedImage bi = sdf.MakeDataServerButtonTop(128, topSize, false);
        WriteGUIImage(fileNameHomeUp + "" + topSize + "." + "png", bi);

        bi = sdf.MakeDataServerButtonTop(128, topSize, true);
        WriteGUIImage(fileNameHomeDown + "" + topSize + "." + "png", bi);

        bi = sdf.MakeDataServerButtonTop(128, topSize, false);
        WriteGUIImage(fileNameSettingsUp + "" + topSize + "." + "png", bi);

        bi = sdf.MakeDataServerButtonTop(128, topSize, true);
        WriteGUIImage(fileNameSettingsDown + "" + topSize + "." + "png", bi);

        // With w = 320 the title is 256 wide at 32 and 192 wide at 64; menu buttons are w / 2 =
        // 160 wide.
        bi = sdf.MakeDataServerButtonTop(w - (2 * topSize), topSize, false);
        WriteGUIImage(fileNameTitle + "" + topSize + "." + "png", bi);

        bi = sdf.MakeDataServerButton(w / 2, topSize, false);
        WriteGUIImage(fileNameMenuUp + "" + topSize + "." + "png", bi);

        bi = sdf.MakeDataServerButton(w / 2, topSize, true);
        WriteGUIImage(fileNameMenuDown + "" + topSize + "." + "png", bi);
      }
    }
  }

  private void MakeAutopilotButton(DataObject dataObj, int schermID, SkinDrawFunctionsAbstract sdf, KlokDataType kdt, String filename, String text, int buttonType, int colorType, double w, double h, double factor)
  {
    w = 1.0 * factor * w;
    // The height is doubled to hold two states. The top half is drawn with false and the bottom
    // half with true. Each is one pixel short of its half.
    h = 2.0 * factor * h;

    BufferedImage biImage = new BufferedImage((int) w, (int) h, BufferedImage.TYPE_INT_ARGB);
    Graphics2D g2d = biImage.createGraphics();
    try
    {
      g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
      g2d.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
      sdf.drawStuurautomaatButton(g2d, true, buttonType, colorType, kdt.tdm, text, 0, 0 + (int) (0.5 * h), (int) w - 1, (int) (0.5 * h) - 1, true, true, 1);
      sdf.drawStuurautomaatButton(g2d, false, buttonType, colorType, kdt.tdm, text, 0, 0, (int) w - 1, (int) (0.5 * h) - 1, true, true, 1);

      WriteImage(dataObj, schermID, filename, biImage);
    }
    catch(Exception ex)
    {
    }
    biImage.flush();
  }

  private void MakeAutopilotCompass(DataObject dataObj, int schermID, SkinDrawFunctionsAbstract sdf, KlokDataType kdt, String filename, double w, double h)
  {
    BufferedImage biImage = new BufferedImage((int) w, (int) h, BufferedImage.TYPE_INT_ARGB);
    Graphics2D g2d = biImage.createGraphics();
    try
    {
      g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
      g2d.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
      sdf.drawStuurautomaatTMQDisplay(g2d, kdt.tdm, (int) w, (int) h, 0.0, 0.0, 0.0, 0.0, 6);

      WriteImage(dataObj, schermID, filename, biImage);
    }
    catch(Exception ex)
    {
    }
    biImage.flush();
  }

  public void WriteImageXML(String profile)
  {
    // Sorting panels by schermID and images by fileOri makes the XML order independent of render
    // order.
    Collections.sort(arrayPanelList);

    String imageListXML = "<?xml version=\"1.0\" encoding=\"windows-1252\"?>\r\n";
    imageListXML += "<root>\r\n";

    for(int i = 0; i < arrayPanelList.size(); i++)
    {
      RenderPanelClass rpc = arrayPanelList.get(i);
      Collections.sort(rpc.arrayImageList);

      imageListXML = imageListXML + "\t<panel_" + rpc.schermID + ">\r\n";

      for(int j = 0; j < rpc.arrayImageList.size(); j++)
      {
        RenderImageClass ric = rpc.arrayImageList.get(j);
        // File names without folder and extension
        String sOri = ric.fileOri.substring(ric.fileOri.lastIndexOf("/") + 1, ric.fileOri.length() - 4);
        String sReplace = ric.fileReplace.substring(ric.fileReplace.lastIndexOf("/") + 1, ric.fileReplace.length() - 4);
        imageListXML = imageListXML + "\t\t<" + sOri + ">" + sReplace + "</" + sOri + ">\r\n";
      }

      imageListXML = imageListXML + "\t</panel_" + rpc.schermID + ">\r\n";
    }
    imageListXML = imageListXML + "</root>\r\n";
    try
    {
      File f = new File(dataServerRenderFolder + "_imagelist_" + profile + ".xml");
      // The bytes use the same windows-1252 encoding the declaration names. The file holds every
      // recorded panel; the profile only picks the file name.
      YCFileManager.getInstance().byteArray2FileForced(f, imageListXML.getBytes("windows-1252"));
    } catch(Exception ex)
    {
      System.err.println("Exception in WriteImageList");
    }
  }

  /**
   * Stacks images top to bottom: width is the widest, height the sum. For example, 100x20 plus
   * 80x30 gives 100x50. The sources are flushed and the caller's list is emptied. A null or empty
   * list writes and records nothing.
   */
  private void WriteMultiImage(DataObject dataObj, int schermID, String file, ArrayList<BufferedImage> biArray)
  {
    if(biArray == null)
      return;

    int w = 0;
    int h = 0;

    if(biArray.isEmpty())
      return;

    // Stack all images vertically into one image
    for(int i = 0; i < biArray.size(); i++)
    {
      w = Math.max(w, biArray.get(i).getWidth());
      h += biArray.get(i).getHeight();
    }

    BufferedImage biImage = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
    Graphics2D g2d = biImage.createGraphics();

    g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
    g2d.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);

    int drawH = 0;
    for(int i = 0; i < biArray.size(); i++)
    {
      g2d.drawImage(biArray.get(i), null, 0, drawH);
      drawH += biArray.get(i).getHeight();
      biArray.get(i).flush();
    }
    biArray.clear();

    WriteImage(dataObj, schermID, file, biImage);
  }

  /**
   * Every image rendered for the data server passes through here. Before writing, it is compared
   * pixel for pixel with every image already recorded on any panel. On a match no file is written,
   * and the new entry points at the earlier file. Either way the entry is recorded, even if
   * writing the PNG fails.
   */
  private void WriteImage(DataObject dataObj, int schermID, String file, BufferedImage bi)
  {
    RenderImageClass foundRic = null;

    // Look for an identical, already written image so its file can be reused
    for(int i = 0; (i < arrayPanelList.size()) && (foundRic == null); i++)
    {
      RenderPanelClass rpc = arrayPanelList.get(i);

      for(int j = 0; (j < rpc.arrayImageList.size()) && (foundRic == null); j++)
      {
          RenderImageClass ric = rpc.arrayImageList.get(j);

          // Only entries that keep their bitmap can be matched, and only written entries keep one,
          // so a reused entry is never itself a match target.
          if((bi != null) && (ric.bi != null))
            if((bi.getWidth() == ric.bi.getWidth()) && (bi.getHeight() == ric.bi.getHeight()))
            {
              DataBuffer dbActual = bi.getRaster().getDataBuffer();
              DataBuffer dbExpected = ric.bi.getRaster().getDataBuffer();
              // The cast assumes an int-packed raster; every image built in this class is
              // TYPE_INT_ARGB.
              DataBufferInt actualDBAsDBInt = (DataBufferInt)dbActual;
              DataBufferInt expectedDBAsDBInt = (DataBufferInt)dbExpected;

              boolean bImageFound = true;
              for (int bank = 0; bank < actualDBAsDBInt.getNumBanks(); bank++)
              {
                int[] actual = ((DataBufferInt) dbActual).getData(bank);
                int[] expected = ((DataBufferInt) dbExpected).getData(bank);

                if(Arrays.equals(actual, expected) == false)
                  bImageFound = false;
              }

              if(bImageFound == true)
                foundRic = ric;
            }
      }
    }

    if(foundRic == null)
    {
      PngEncoder png = new PngEncoder(bi);
      png.setCompressionLevel(9);
      png.setEncodeAlpha(true);

      OutputStream os = null;
      try
      {
        os = new FileOutputStream(file);
        os.write(png.pngEncode());
        os.close();
      } catch(Exception ex1)
      {
        ex1.printStackTrace();
        try
        {
          if(os != null)
            os.close();
        } catch(IOException ex2)
        {
          ex2.printStackTrace();
        }
      }
    }

    RenderPanelClass rpc = null;

    for(int i = 0; i < arrayPanelList.size(); i++)
    {
      RenderPanelClass rpc2 = arrayPanelList.get(i);
      if(rpc2.schermID == schermID)
      {
        rpc = rpc2;
        break;
      }
    }

    if(rpc == null)
    {
      rpc = new RenderPanelClass();
      rpc.schermID = schermID;
      arrayPanelList.add(rpc);
    }

    RenderImageClass ric = new RenderImageClass();

    ric.dataTypeName = dataObj.getDataTypeName();

    ric.fileOri = file;
    // A reused image's bitmap is dropped at once. Only originals are held in memory until
    // clearRenderArray.
    if(foundRic != null)
    {
      if(bi != null)
      {
        bi.flush();
        bi = null;
      }
      ric.fileReplace = foundRic.fileOri;
    }
    else
    {
      ric.bi = bi;
      ric.fileReplace = file;
    }

    rpc.arrayImageList.add(ric);
  }

  /**
   * GUI images are always overwritten, never deduplicated and never listed in the XML.
   */
  private void WriteGUIImage(String file, BufferedImage bi)
  {
    PngEncoder png = new PngEncoder(bi);
    png.setCompressionLevel(9);
    png.setEncodeAlpha(true);
    OutputStream os = null;
    try
    {
      os = new FileOutputStream(file);
      os.write(png.pngEncode());
      os.close();
    } catch(Exception ex1)
    {
      ex1.printStackTrace();
      try
      {
        if(os != null)
          os.close();
      } catch(IOException ex2)
      {
        ex2.printStackTrace();
      }
    }
  }

  /**
   * Groups recorded images by schermID; the XML has one panel element per group.
   */
  private class RenderPanelClass implements Comparable<RenderPanelClass>
  {
    public int schermID = 0;
    public ArrayList<RenderImageClass> arrayImageList = new ArrayList<RenderImageClass>();

    @Override
    public int compareTo(RenderPanelClass rc) {
      return Integer.compare(schermID, rc.schermID);
    }
  }

  /**
   * fileReplace equals fileOri when the image was written, or names the earlier identical file; bi
   * is kept only for written images.
   */
  private class RenderImageClass implements Comparable<RenderImageClass>
  {
    public String fileOri = "";
    public String fileReplace = "";
    public String dataTypeName = "";
    public BufferedImage bi = null;

    @Override
    public int compareTo(RenderImageClass rc) {
      return fileOri.compareTo(rc.fileOri);
    }
  }

  /**
   * The panel list is static and shared by all instances. Without this, entries from an earlier
   * render stay as match targets and appear in the next XML.
   */
  public void clearRenderArray()
  {
    for(int i = 0; i < arrayPanelList.size(); i++)
    {
      RenderPanelClass rpc = arrayPanelList.get(i);

      for(int j = 0; j < rpc.arrayImageList.size(); j++)
      {
        RenderImageClass ric = rpc.arrayImageList.get(j);

        if(ric.bi != null)
        {
          ric.bi.flush();
          ric.bi = null;
        }
      }

      rpc.arrayImageList.clear();
    }
    arrayPanelList.clear();

    Utils.gc3();
  }

  public String getHeaderFolder()
  {
    return DataServerProfileManager.dataServerRenderFolder + "header/";
  }

  public String getImagesFolder()
  {
    return DataServerProfileManager.dataServerRenderFolder + "images/";
  }

  public void setLang(String sLangId)
  {
    sLanguageId = sLangId;
  }
}

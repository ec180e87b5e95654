/*
 * Finds memory-card drives that hold Navionics charts by checking file-system roots for a
 * "Navionic" directory. All four static methods apply the same test before building a
 * CardreaderObject: the root must contain that directory, and then either an "nTag.txt" file or a
 * reader type from NavionicsUtils other than MCR_MEDIA_TYPE_UNKNOWN. They differ only in what they
 * do with a match: fill a combo box, return the first, return the one with a given serial, or test
 * one given path.
 */
package com.ralnemex.netwerk.service.navigatie.layers.navionics.mapstore;

import com.ralnemex.netwerk.service.navigatie.layers.navigation.data.NavigatieSettings;
import com.ralnemex.netwerk.service.navigatie.layers.navionics.NavionicsUtils;

import java.io.File;

import javax.swing.JComboBox;

public class CardreaderFunctions {
  
  public CardreaderFunctions()
  {
    
  }
  
  /**
   * Clears the combo box and adds every qualifying root in File.listRoots order. It returns the
   * entry whose path equals the stored current drive id, ignoring case, or null when none matches;
   * selecting that entry in the box is left to the caller.
   */
  public static CardreaderObject refreshComboBox(JComboBox cbCardreaders)
  {
    String selectedDrivePath = NavigatieSettings.getInstance().getCurrentDriveId();
    CardreaderObject coSelected = null;
    
    cbCardreaders.removeAllItems();
    
    File[]paths = File.listRoots();
    for(File path:paths){
      String pathName = path.getAbsolutePath();
      
      // "Search" specified directory 
      File fNavionic = new File(pathName + "Navionic");
      
      if (fNavionic.exists())
      {
        // Navionic directory found! this must be a Cardreader...
        int readerType = NavionicsUtils.getInstance().isMultiCardReader(pathName);
        
        File ntagFile = new File(pathName + "nTag.txt");
        boolean ntagPresent = ntagFile.exists();
        
        // A root that has the Navionic directory but no nTag.txt and an unknown reader type is
        // skipped.
        if (ntagPresent || readerType != CardreaderObject.MCR_MEDIA_TYPE_UNKNOWN)
        {
          CardreaderObject thisCardreader = new CardreaderObject(pathName, readerType, ntagPresent);
          cbCardreaders.addItem(thisCardreader);

          if (selectedDrivePath != null && selectedDrivePath.equalsIgnoreCase(thisCardreader.getPath()))
          {
            coSelected = thisCardreader;
          }
        }
      }
    }
    
    return coSelected;
  }
  
  
  /**
   * Returns the first qualifying root in listRoots order, or null when no root qualifies.
   */
  public static CardreaderObject getFirstDrive()
  {
    System.err.println("getFirstDrive()");
    
    CardreaderObject thisCardreader = null;
    
    File[]paths = File.listRoots();
    for(File path:paths){
      String pathName = path.getAbsolutePath();
      
      // "Search" specified directory 
      File fNavionic = new File(pathName + "Navionic");
      
      if (fNavionic.exists())
      {
        // Navionic directory found! this must be a Cardreader...
        int readerType = NavionicsUtils.getInstance().isMultiCardReader(pathName);
        
        File ntagFile = new File(pathName + "nTag.txt");
        boolean ntagPresent = ntagFile.exists();
        
        if (ntagPresent || readerType != CardreaderObject.MCR_MEDIA_TYPE_UNKNOWN)
        {
          thisCardreader = new CardreaderObject(pathName, readerType, ntagPresent);
          return thisCardreader;
        }
      }
    }
    
    return thisCardreader;
  }
  
  /**
   * Reads the serial of each qualifying root in turn and returns the first whose serial equals
   * serialHDD exactly, or null if none matches.
   */
  public static CardreaderObject findChartWithSerial(String serialHDD)
  {
    System.err.println("getFirstDrive()");
    
    CardreaderObject thisCardreader = null;
    
    File[]paths = File.listRoots();
    for(File path:paths){
      String pathName = path.getAbsolutePath();
      
      // "Search" specified directory 
      File fNavionic = new File(pathName + "Navionic");
      
      if (fNavionic.exists())
      {
        // Navionic directory found! this must be a Cardreader...
        int readerType = NavionicsUtils.getInstance().isMultiCardReader(pathName);
        
        File ntagFile = new File(pathName + "nTag.txt");
        boolean ntagPresent = ntagFile.exists();
        
        if (ntagPresent || readerType != CardreaderObject.MCR_MEDIA_TYPE_UNKNOWN)
        {
          thisCardreader = new CardreaderObject(pathName, readerType, ntagPresent);
          String serial = NavionicsUtils.getInstance().getSerialFromCardreader(thisCardreader);
          
          if (serial.equals(serialHDD))
            return thisCardreader;
        }
      }
    }
    
    return null;
  }
  
  /**
   * The file names are appended to pathName directly, so it must end with a separator, as roots
   * from listRoots do: "E:\" gives "E:\Navionic" and "E:\nTag.txt".
   */
  public static CardreaderObject getDrive(String pathName)
  {
    if (pathName == null || pathName.isEmpty())
      return null;
    
      // "Search" specified directory 
    File fNavionic = new File(pathName + "Navionic");
      
    if (fNavionic.exists())
    {
      // Navionic directory found! this must be a Cardreader...
      int readerType = NavionicsUtils.getInstance().isMultiCardReader(pathName);
      
      File ntagFile = new File(pathName + "nTag.txt");
      boolean ntagPresent = ntagFile.exists();
      
      if (ntagPresent || readerType != CardreaderObject.MCR_MEDIA_TYPE_UNKNOWN)
      {
        return new CardreaderObject(pathName, readerType, ntagPresent);
      }
    }
    
    return null;
  }
}

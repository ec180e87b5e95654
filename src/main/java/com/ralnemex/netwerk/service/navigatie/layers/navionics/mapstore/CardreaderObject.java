/*
 * Holds one detected card drive: its root path, its reader type code and whether nTag.txt was
 * present; toString gives the text shown for it in the combo box.
 */
package com.ralnemex.netwerk.service.navigatie.layers.navionics.mapstore;

public class CardreaderObject
{
  public static final int MCR_MEDIA_TYPE_UNKNOWN = 0x3;
  public static final int MCR_MEDIA_TYPE_SD      = 0x1;
  public static final int MCR_MEDIA_TYPE_CF      = 0x2;

  private String     path;
  private int        readerType   = MCR_MEDIA_TYPE_UNKNOWN;
  private boolean    ntagPresent  = false;

  public CardreaderObject(String path, int readerType, boolean ntagPresent)
  {
    this.path = path;
    this.readerType = readerType;
    this.ntagPresent = ntagPresent;
  }

  public String toString()
  {
    return "Navionics (" + path + ")";
  }

  public String getPath()
  {
    return path;
  }

  /**
   * True for any code other than MCR_MEDIA_TYPE_UNKNOWN, including codes that are neither SD nor
   * CF.
   */
  public boolean isMultiCardReader()
  {
    return readerType != MCR_MEDIA_TYPE_UNKNOWN;
  }

  public boolean isNtagPresent()
  {
    return ntagPresent;
  }

  /**
   * Codes 1 and 2 give "SD" and "CF"; code 3 and any other value give "false".
   */
  public String getMultiCardReaderString()
  {
    switch (readerType)
    {
      case MCR_MEDIA_TYPE_SD:
        return "SD";
  
      case MCR_MEDIA_TYPE_CF:
        return "CF";

      case MCR_MEDIA_TYPE_UNKNOWN:
      default:
        return "false";
    }

  }

  public void print()
  {
    System.out.println("Drive Name:         " + path);
    System.out.println("readerType:         " + readerType);
    System.out.println("MultiChartReader:   " + getMultiCardReaderString());
    System.out.println("ntagPresent:        " + ntagPresent);
    System.out.println("");
  }
}

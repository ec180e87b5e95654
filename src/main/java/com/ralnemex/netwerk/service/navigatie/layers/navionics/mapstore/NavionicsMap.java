/*
 * Describes one chart set by id and label, and, after scanMapData, also the chart files, serial
 * and timestamp found in its folder under the user profile's maps directory. scanMapData walks
 * that folder once, collecting files whose names end in "nv2". It also reads the first line of
 * data.dat as the serial and the first line of time.dat as the time.
 */
package com.ralnemex.netwerk.service.navigatie.layers.navionics.mapstore;

import com.ralnemex.netwerk.general.Utils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.ArrayList;

public class NavionicsMap
{
  protected String         id;
  protected long           time;
  protected String         lbl;
  protected ArrayList<File> mapFiles = new ArrayList<File>();
  protected String serial = null;
  /**
   * Evaluates to false because mapFiles is set just above, so hasFiles stays false until
   * scanMapData runs.
   */
  protected boolean hasFiles = mapFiles == null;

  public NavionicsMap(String id, String lbl)
  {
    this.id = id;
    this.lbl = lbl;
  }

  public void scanMapData()
  {
    File folder = new File(Utils.getUserProfilePath()+"/maps/"+id);
    if (folder.exists())
    {
      File[] files = folder.listFiles();
      // Names are compared case-insensitively, so "DATA.DAT" also loads the serial; the suffix
      // test has no dot, so any name ending in "nv2" counts.
      for (File file : files)
      {
        String name = file.getName();
        if (name.toLowerCase().endsWith("nv2"))
        {
          mapFiles.add(file);
        }
        else if (name.toLowerCase().equalsIgnoreCase("data.dat"))
        {
          loadSerial(file);
        }
        else if (name.toLowerCase().equalsIgnoreCase("time.dat"))
        {
          loadTime(file);
        }
      }
    }
    // True only when at least one nv2 file was found.
    hasFiles = (mapFiles != null && mapFiles.size()>0);
  }
  
  protected void loadSerial(File file)
  {
    BufferedReader br = null;
    try
    {
      br = new BufferedReader(new FileReader(file));
      serial = br.readLine();
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    finally
    {
      try
      {
        if (br != null)
          br.close();
      }
      catch (Exception e)
      {
        e.printStackTrace();
      }
    }
  }
  
  protected void loadTime(File file)
  {
    BufferedReader br = null;
    try
    {
      br = new BufferedReader(new FileReader(file));
      // If the line is missing or is not a number, the exception is printed and time keeps its
      // earlier value, which is 0 for a fresh object.
      time = Long.valueOf(br.readLine());
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    finally
    {
      try
      {
        if (br != null)
          br.close();
      }
      catch (Exception e)
      {
        e.printStackTrace();
      }
    }
  }

  /**
   * @return the id
   */
  public String getId()
  {
    return id;
  }

  /**
   * @return the time
   */
  public long getTime()
  {
    return time;
  }
  
  /**
   * Sets the time in memory only; time.dat is not written here.
   */
  public void resetTime()
  {
    this.time = System.currentTimeMillis();
  }

  /**
   * @return the lbl
   */
  public String getLbl()
  {
    return lbl;
  }

  /**
   * @return the mapFiles
   */
  public ArrayList<File> getMapFiles()
  {
    return mapFiles;
  }
  
  /**
   * @return the serial
   */
  public String getSerial()
  {
    return serial;
  }
  
  public boolean hasFiles()
  {
    return hasFiles;
  }

  public String toString()
  {
    return id + " - " + lbl;
  }
}

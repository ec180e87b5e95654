/*
 * Keeps the list of chart sets declared in navionics.dat in the user profile; one shared instance
 * is built and loaded on the first getInstance call. Each line that does not start with "#" has
 * the form "id;label", e.g. "123;North Sea", and becomes a NavionicsMap that scans its own folder.
 */
package com.ralnemex.netwerk.service.navigatie.layers.navionics.mapstore;

import com.ralnemex.netwerk.general.Utils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.ArrayList;

public class NavionicsMapLoader
{
  protected ArrayList<NavionicsMap> maps = new ArrayList<NavionicsMap>(); 
  protected static NavionicsMapLoader _instance;


  private NavionicsMapLoader()
  {
    load();
  }
  
  public static NavionicsMapLoader getInstance()
  {
    if (_instance == null)
      _instance = new NavionicsMapLoader();
    return _instance;
  }
  
  public void load()
  {
    String fName = "navionics.dat";
    // A new list replaces the old one, so lists returned earlier by getNavionicsMaps keep their
    // old contents.
    maps = new ArrayList<NavionicsMap>(); 
    File file = new File(Utils.getUserProfilePath() + fName);
    BufferedReader br = null;
    try
    {
      br = new BufferedReader(new FileReader(file));
      String line = null;
      while ((line = br.readLine())!=null)
      {
        if (!line.startsWith("#"))
        {
          // A line without ";" throws on t[1], and the catch below ends the read, keeping the maps
          // added before it. A missing file leaves the list empty.
          String[] t = line.split(";");
          NavionicsMap nMap = new NavionicsMap(t[0], t[1]);
          nMap.scanMapData();
          maps.add(nMap);
        }
      }

    } catch (Exception e)
    {
      e.printStackTrace();
    } finally
    {
      try
      {
        if (br != null) br.close();
      } catch (Exception e)
      {
        e.printStackTrace();
      }
    }
  }
  
  public boolean hasValidMaps () {
    for (NavionicsMap map: maps) {
      if (map.hasFiles())
        return true;
    }
    return false;
  }
  
  public ArrayList<NavionicsMap> getNavionicsMaps()
  {
    return maps;
  }
}

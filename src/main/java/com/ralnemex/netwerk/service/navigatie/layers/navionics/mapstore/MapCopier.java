package com.ralnemex.netwerk.service.navigatie.layers.navionics.mapstore;

import com.ralnemex.netwerk.general.FileFunctions;
import com.ralnemex.netwerk.general.Utils;
import com.ralnemex.netwerk.service.navigatie.layers.navionics.NavionicsInterface;
import com.ralnemex.netwerk.service.navigatie.layers.navionics3.NavionicsManager3;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.ResourceBundle;

import javax.swing.JComponent;
import javax.swing.JFrame;

/**
 * Extends JComponent for its property-change support. Listeners get EVT_FILES_TOTAL once, then
 * EVT_FILES_CURRENT with the running byte count.
 */
public class MapCopier extends JComponent
{
  public static final String EVT_FILES_TOTAL   = "MapCopier.EVT_FILES_TOTAL";
  public static final String EVT_FILES_CURRENT = "MapCopier.EVT_FILES_CURRENT";

  protected NavionicsInterface naviSDK = NavionicsInterface.INSTANCE;

  protected long totalFileSize = 0;
  protected long currentFileSize = 0;

  public MapCopier()
  {
    
  }

  public void copyMaps(JFrame parentFrame, CardreaderObject reader, NavionicsMap map, ResourceBundle labels) throws Exception
  {
    // Chart updating is paused for the copy. It is switched back on after the try block, or in
    // the catch before the exception is rethrown, so it is re-enabled even when the copy fails.
    NavionicsManager3.getInstance().SetUpdateNavionicsCharts(false);
    Utils.sleep(1000);
    
    try
    {
      File origin = new File(reader.getPath());
      File destination = new File(Utils.getUserProfilePath() + "maps/"+map.getId());

      try
      {
        // Empties the map folder so files from an earlier copy do not remain; a missing folder is
        // ignored.
        FileFunctions.deleteRecursiveInDir(destination);
      }
      catch (FileNotFoundException fnfe)
      {
        // if file is not found, ignore.
        fnfe.printStackTrace();
      }

      // The total is summed before copying so progress can be measured against it. For example,
      // three 100-byte files give a total of 300 and progress events of 100, 200 and 300.
      totalFileSize = recursiveFileSize(origin, 0);
      // The old value of -1 never equals a size of 0 or more, so the event always fires.
      firePropertyChange(MapCopier.EVT_FILES_TOTAL, -1L, totalFileSize);
      System.err.println("size="+totalFileSize);
      
      recursiveCopy(origin, destination, 0);

    }
    catch (Exception ex)
    {
      ex.printStackTrace();
      NavionicsManager3.getInstance().SetUpdateNavionicsCharts(true);
      throw ex;
    }

    NavionicsManager3.getInstance().SetUpdateNavionicsCharts(true);
  }

  /**
   * Copy a folder recursively including all the subfolders and files.
   * 
   * @param fSource
   *          The directory and its subordinates which must be copied
   * @param fDest
   *          The parent directory of all the copied directories and files
   */
  private long recursiveCopy(File fSource, File fDest, long lCurrentFileSize)
  {
    try
    {
      if (fSource.isDirectory())
      {
        if (!fDest.exists()) // if the destination directory doesn't exist yet
          fDest.mkdirs(); // we create it

        // Copying the directory's content files
        String fList[] = fSource.list(); // Lists the files and subdirectories
                                         // in the source directory
        for (int index = 0; index < fList.length; index++)
        {
          // For each element:
          // Create handlers to make our job easier
          File dest = new File(fDest, fList[index]);
          File source = new File(fSource, fList[index]);
          // The running count is passed through the recursion so it keeps growing across
          // subdirectories.
          lCurrentFileSize = recursiveCopy(source, dest, lCurrentFileSize);
        }
      }
      else
      {
        // We have a file in our hands:
        // copy its content
        lCurrentFileSize += fSource.length();
        // Reported before the copy, so the value already includes the file being copied.
        firePropertyChange(MapCopier.EVT_FILES_CURRENT, -1L, lCurrentFileSize);

        FileInputStream fInStream = new FileInputStream(fSource);
        FileOutputStream fOutStream = null;
        try
        {
          fOutStream = new FileOutputStream(fDest);
          byte[] buffer = new byte[2048];
          int iBytesReads;

          // read returns -1 only at end of stream.
          while ((iBytesReads = fInStream.read(buffer)) >= 0)
            fOutStream.write(buffer, 0, iBytesReads); // Write on the output
        }
        finally
        {
          try
          {
            if (fInStream != null) // Close the input stream
              fInStream.close();
          }
          finally
          {
            if (fOutStream != null) // Close the output stream
              fOutStream.close();
          }
        }
      }
    }
    catch (Exception ex)
    {
      ex.printStackTrace();
      throw new RuntimeException(ex);
    }

    return lCurrentFileSize;
  }

  /**
   * Adds the lengths of all files under fSource to lCurrentFileSize. On an exception the sum
   * reached so far is returned.
   */
  private long recursiveFileSize(File fSource, long lCurrentFileSize)
  {
    try
    {
      if (fSource.isDirectory())
      {
        // Summing the directory's content files
        String fList[] = fSource.list(); // Lists the files and subdirectories
                                         // in the source directory
        for (int index = 0; index < fList.length; index++)
        {
          File source = new File(fSource, fList[index]);
          lCurrentFileSize = recursiveFileSize(source, lCurrentFileSize);
        }
      }
      else
      {
        // We have a file in our hands:
        // add its size
        lCurrentFileSize += fSource.length();
      }
    }
    catch (Exception ex)
    {
      ex.printStackTrace();
    }
    return lCurrentFileSize;
  }

}

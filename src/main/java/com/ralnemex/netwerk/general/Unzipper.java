/*
 * Extracts every entry of a zip file into a destination folder, and each file's content is written
 * only after passing through Encryptor.encryptBinary. As a JComponent it reports progress through
 * property-change events. Listeners get UNZIP_ENTRY after each entry, then UNZIP_FINISHED and
 * PROGRESS_DONE once all entries succeed. Any ZipException or IOException is rethrown, and then
 * neither final event fires.
 */
package com.ralnemex.netwerk.general;

import com.ralnemex.netwerk.general.crypt.Encryptor;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;
import java.util.zip.ZipFile;

import javax.swing.JComponent;

/**
 * Class for unzipping zip files
 * 
 *
 */
public class Unzipper extends JComponent {
	 public static final String UNZIP_ENTRY = "unzip_entry";
	  public static final String UNZIP_FINISHED = "unzip_finished";

	  public void unzip(File source, File destPath) throws
	        ZipException,
	        IOException {
	    int BUFFER = 2048;
	    BufferedInputStream is = null;
	    OutputStream dest = null;
	    ZipFile zipfile = null;
	    try {
	      // open the zip file
	      zipfile = new ZipFile(source);
	      Enumeration e = zipfile.entries();
	      while (e.hasMoreElements()) {
	        ZipEntry entry = (ZipEntry) e.nextElement();
	        // Checked before anything is created for the entry, so one entry whose name resolves
	        // outside destPath aborts the whole extraction, leaving earlier entries on disk.
	        if (!isInside(destPath, entry.getName()))
	          throw new ZipException("Entry outside of destination folder: " + entry.getName());
	        File destFile = new File(destPath.getPath() + entry.getName());
	        // java.io.File drops a trailing separator, so this check normally fails and the path
	        // is rebuilt with a separator: folder out and entry a/b.txt give out/a/b.txt.
	        if (!destFile.getPath().endsWith(File.separator))
	          destFile = new File(destPath.getPath() + File.separator + entry.getName());
	        if (entry.isDirectory()) { // if its a directory, create it
	          destFile.mkdirs();
	        }
	        else {
	          is = new BufferedInputStream(zipfile.getInputStream(entry));
	          String p = destFile.getPath().substring(0, destFile.getPath().length() -
	              destFile.getName().length());
	          new File(p).mkdirs();

	          byte data[] = new byte[BUFFER];
	          byte[] dataArray = Encryptor.getStreamContents(is);

	          // write the encrypted entry content to disk
	          dest =  new FileOutputStream(destFile);
	          dest.write(Encryptor.encryptBinary(dataArray));
	          dest.flush();
	          dest.close();
	          is.close();
	        }
	        // Fired for directory entries too; the old value -1 and new value 1 differ, so every
	        // call reaches the listeners.
	        firePropertyChange(Unzipper.UNZIP_ENTRY, -1, 1);
	      }
	      zipfile.close();
	    }
	    catch (ZipException ze) {
	      throw ze;
	    }
	    catch (IOException ioe) {
	      throw ioe;
	    }
	    finally {
	      try {
	        if (is != null)
	          is.close();
	        if (dest != null) {
	          dest.flush();
	          dest.close();
	        }
	        if (zipfile != null)
	          zipfile.close();
	      }
	      catch (Exception e) {
	      }
	    }

	    firePropertyChange(Unzipper.UNZIP_FINISHED, -1, 1);
	    firePropertyChange("PROGRESS_DONE", -1, 1);
	  }

	  private static boolean isInside(File base, String name) throws IOException {
	    String basePath = base.getCanonicalPath();
	    String target = new File(basePath, name).getCanonicalPath();
	    String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
	    // The separator suffix stops a sibling such as /data/outside from passing for base
	    // /data/out. An entry ../x resolves to /data/x and is refused.
	    return target.equals(basePath) || target.startsWith(prefix);
	  }

}

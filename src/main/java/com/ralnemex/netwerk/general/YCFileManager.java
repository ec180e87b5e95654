/*
 * Writes byte arrays to files, serializes objects to files and reads them back, all through static
 * methods; the singleton from getInstance holds no state. Every byte-array overload funnels into
 * the four-argument byteArray2File. The synchronized methods share the class lock, so their writes
 * don't overlap within one JVM. Errors are printed to stderr instead of thrown. A caller learns of
 * a failed write only from the boolean some overloads return, and of a failed read only from a
 * null result.
 */
package com.ralnemex.netwerk.general;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.SyncFailedException;

/**
 * Writes byte arrays to files and saves / loads serializable objects.
 */
public class YCFileManager {

  /**
   * The class has no instance fields, so the instance from getInstance carries no state.
   */
  private static YCFileManager _instance;
  
  private YCFileManager(){}

  public static YCFileManager getInstance()
  {
    if( _instance == null )
    {
      _instance = new YCFileManager();
    }
    return _instance;
  }

  
  public static synchronized void byteArray2File(File f, byte[] ba)
  {
  	// Truncates rather than appends and skips the disk sync; the success flag is discarded.
  	byteArray2File(f,ba,false,false);
  }
  
  public static synchronized boolean byteArray2FileForced(File f, byte[] ba)
  {
  	return byteArray2File(f,ba,false,true);
  }
  
  public static synchronized void byteArray2File(String sFileName, byte[] ba)
  {
  	byteArray2File(new File(sFileName),ba, false,false);
  }
  
  public static synchronized void byteArray2FileForced(String sFileName, byte[] ba)
  {
  	byteArray2File(new File(sFileName),ba, false,true);
  }

  /**
   * bAppend adds to the end instead of truncating. bForceWrite syncs the descriptor and forces the
   * channel. Errors are printed, never thrown, so a partly written file can remain; false tells
   * of them. The class-level lock serializes every writer in this JVM.
   */
  public static synchronized boolean byteArray2File(File f, byte[] ba, boolean bAppend, boolean bForceWrite)
  {
  	FileOutputStream out = null;
  	boolean written = false;
  	try
		{
  		out = new FileOutputStream(f, bAppend);
  		out.write(ba);
  		out.flush();
  		// Sync and force are each tried and any failure is only printed, so written still becomes
  		// true when neither reached the disk.
  		if(bForceWrite)
  		{
  			try
				{
		  		out.getFD().sync();
				}
  			catch(SyncFailedException ex)
				{
  				System.err.println("YCFileManager IOException 1 in out.getFD().sync()");
				}
			    	
			    try
						{
			    		out.getChannel().force(true);
						}
			    	catch (IOException ex) // falls back to force(false) when force(true) fails
						{
			    		try
								{
			    			out.getChannel().force(false);
								}
			    		catch(IOException ex2)
									{
			    			System.err.println("YCFileManager IOException 2 in both out.getChannel().force(true) and out.getChannel().force(false)");
									}
						}
  		}
    	out.close();
    	// Reached only when open, write, flush and close all succeeded; any IOException there
    	// leaves written false.
    	written = true;
		}
		catch (IOException ex)
		{
			System.err.println("YCFileManager IOException 3 in: " +  f.getName());
			// Pushes whatever bytes were written before the failure out to the disk, so the file
			// may hold partial content.
			try {
				if (out != null) {
					out.flush();
					out.getFD().sync(); 
				}
			}
			catch (IOException ex1) {
				System.err.println("YCFileManager IOException 4 in: " + f.getName());
			}
		}
  	try {
  		// On success the stream is already closed here, and a second close on a FileOutputStream
  		// does nothing.
  		if (out != null)
  			out.close();
  	}
  	catch (IOException ex) {
  		System.err.println("YCFileManager IOException 5 in out.close()");
  	}
  	out = null;
  	return written;
  }
  
  public static synchronized void saveSerializableObject(Object _instance, String sFolderName, String sFileName)
  {
  	// The file is resolved from sFileName alone, not inside sFolderName; the folder is only
  	// created.
  	saveSerializableObject(_instance, sFolderName, new File(sFileName));
  }
  
  public static synchronized void saveSerializableObject(Object _instance, String sFolderName, File f)
  {
  	try
		{
  		File dir = new File(sFolderName);
  		if(!dir.exists())
  		{
  			// mkdir makes just the last level and returns false when the parent is missing; that
  			// result is ignored and serialization still runs.
  			dir.mkdir();
  		}
  	}
 
  	catch (Exception ex)
		{
  		System.err.println("YCFileManager Exception in out.close()");
  	}
  	saveSerializableObject(_instance, f);
  }
  
  /**
   * Not synchronized, so direct calls don't take the class lock that the other writers share.
   */
  public static void saveSerializableObject(Object _instance, File f)
  {
    FileOutputStream fos = null;
    ObjectOutputStream oos = null;
    try
    {
      fos = new FileOutputStream(f);
      oos = new ObjectOutputStream(fos);
      // An object graph with a non-serializable member makes writeObject throw
      // NotSerializableException, an IOException, which is caught below.
      oos.writeObject(_instance);
      try {
	    	fos.getFD().sync();
			}
    	catch(SyncFailedException ex)
				{
			    System.err.println("YCFileManager IOException 6 in out.getFD().sync()");
				}
    	
	    try {
	    	fos.getChannel().force(true);
			}
		    catch (IOException ex) // falls back to force(false) when force(true) fails
					{
			    	try
								{
			    		fos.getChannel().force(false);
								}
			    		catch(IOException ex2)
										{
			    			System.err.println("YCFileManager IOException 7 in both out.getChannel().force(true) and out.getChannel().force(false)");
										}
					}
      fos.close();
    }

    catch (IOException ex)
    {
    	ex.printStackTrace();
    	System.err.println("YCFileManager IOException 8");
    }
		finally {
				try {
					if(oos != null)
    			{
						oos.flush();
    			}
					if(fos != null)
    			{
						fos.flush();
    			}
				}
    		catch (IOException ex2)
						{
    			System.err.println("YCFileManager IOException 9");
							}
			}
  	try {
  		// Closing oos also closes fos beneath it, so the close of fos that follows has no further
  		// effect.
  		if (oos != null)
  			oos.close();
  	}
  	catch (IOException ex3) {
			System.err.println("YCFileManager IOException 10 in out.close()");
  	}
  	try {
  		if (fos != null)
  			fos.close();
  		}
  	catch (IOException ex3) {
			System.err.println("YCFileManager IOException 11 in out.close()");
  	}
  	fos = null;
  	oos = null;
  }

	public static Object loadSerializableObject(File f){
       FileInputStream fis = null;
       ObjectInputStream in = null;
       Object o = null;
       try{
          // Returns null when the file is missing or unreadable, or when a class in the stream
          // can't be found.
          fis = new FileInputStream(f);
          in = new ObjectInputStream(fis);
          o = in.readObject();
          in.close();
          in = null;
       }
       catch (IOException ex)
       {
    	   System.err.println("[YCFileManager IOException in loadSerializableObject]" + ex.getMessage());
       }
       catch(ClassNotFoundException ex)
       {
    	   System.err.println("[YCFileManager ClassNotFoundException in loadSerializableObject]" + ex.getMessage());
       }
       finally {
   		try {
   	  		// Closing the ObjectInputStream also closes fis, so only one of the two is closed.
   	  		if (in != null)
   	  			in.close();
   	  		else if (fis != null)
   	  			fis.close();
   	  	}
    	   	catch (IOException ex2) {
    	   		System.err.println("[YCFileManager IOException in loadSerializableObject]" + ex2.getMessage());
    	   	}
   		catch(Throwable t){
   		}
   		// returning here also swallows any other exception from reading
   		return o;
       }
    }

}

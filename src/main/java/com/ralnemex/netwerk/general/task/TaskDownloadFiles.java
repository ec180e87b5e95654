/*
 * Downloads a list of files from the application's server, each through a temporary zip that is
 * then unpacked into a data folder. Entries are plain path strings or maps with a link and a type
 * that picks a chart or photo subfolder. For each entry it builds a request URL with credentials
 * and client details, confirms large sizes through the base class, streams to .zip.temp, copies
 * that to .zip and unpacks it, then fires the finish events. A stop request ends the loop and
 * discards the partial temp file.
 */
package com.ralnemex.netwerk.general.task;

import com.ralnemex.netwerk.general.Registry;
import com.ralnemex.netwerk.general.Settings;
import com.ralnemex.netwerk.general.Utils;
import com.ralnemex.netwerk.service.Service;

import java.io.File;
import java.io.FileNotFoundException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.HashMap;

import javax.swing.JFrame;

public class TaskDownloadFiles extends TaskDownload
{
	/**
	 * Each element is a String path or a HashMap with type and link keys.
	 */
	private ArrayList files;
	private String destPath;
	private Settings settings;
	private boolean overWriteIfExists;
	/**
	 * When positive, only the last numfiles entries are processed.
	 */
	private int numfiles;
	private boolean multipleEntryArchive;
	
	public TaskDownloadFiles(ArrayList files, String destPath, boolean overWriteIfExists, int numfiles, JFrame parent)
	{
		// Short form: encryption on and single-entry archives.
		this(files, destPath, overWriteIfExists, numfiles, true, parent, false);
	}
	
	public TaskDownloadFiles(ArrayList files, String destPath, boolean overWriteIfExists, int numfiles, boolean useEncrypt, JFrame parent)
	{
		this(files, destPath, overWriteIfExists, numfiles, useEncrypt, parent, false);
	}

	public TaskDownloadFiles(ArrayList files, String destPath, boolean overWriteIfExists, int numfiles, boolean useEncrypt, JFrame parent, boolean multipleEntryArchive)
	{
		super(parent);
		this.files = files;
		this.destPath = destPath;
		this.settings = Settings.getInstance();
		// true from construction until execute finishes.
		this.executing = true;
		this.overWriteIfExists = overWriteIfExists;
		this.numfiles = numfiles;
		this.useEncrypt = useEncrypt;
		this.multipleEntryArchive = multipleEntryArchive;
	}
	
	public void execute()
	{
		int start = 0;
		
		// Example: 10 files with numfiles 3 start at index 7, so items 7 to 9 are fetched; 0 or
		// less fetches all of them.
		if(this.numfiles > 0)
			start = this.files.size() - this.numfiles;
		
		// Reset so each run asks about large files again.
		this.okall = false;
		for(int i = start; i < files.size() && !this.stopped; i++)
		{
			String path = this.destPath;
			String s = null;

			if(this.files.get(i) instanceof HashMap)
			{
				HashMap map = (HashMap) this.files.get(i);
				String type = (String) map.get("type");
				// Any other type keeps destPath; the subfolders use a backslash separator.
				if(type.equalsIgnoreCase("chart"))
				{
					path = this.destPath+"\\chart";
				}
				else if(type.equalsIgnoreCase("photo"))
				{
					path = this.destPath+"\\photo";
				}
				s = (String) map.get("link");
			}
			else
			{
				s = (String) this.files.get(i);
			}
			
			try
			{
				Registry reg = new Registry();
				// Sent with every request as the id parameter.
				String actID = reg.getApplicationId();
                
                File f = new File(Service.DATA_PATH + path);
                // Creates the destination folder, with any missing parents, under
                // Service.DATA_PATH.
                if(!f.exists() || !f.isDirectory())
                {
                	f.mkdirs();
                }

				String fileName = Utils.getFileName(s);
				// Path of the unpacked result, used for the overwrite test below.
				f = new File(Service.DATA_PATH + path + "\\" + fileName);

				// User, password and file are URL-encoded; id, name, version and language are
				// appended as they are.
				URL url = new URL("http://" + settings.getServerUrl() + "?ycservice=download&" +
		        		          "user=" + URLEncoder.encode(settings.getUserName(), "UTF-8") +
		                          "&pass=" + URLEncoder.encode(settings.getPassWord(), "UTF-8") +
		                          "&id=" + actID +
		                          "&file=" + URLEncoder.encode(s, "UTF-8") +
		                          "&compress=true"+
		                          "&name=" + Settings.getInstance().getShortTitle() +
					            	  "&version=" + Settings.getInstance().getVersion() +
					            	  "&lang=" + Settings.getInstance().getLanguageIdentifier());

                // the password is masked in the log
                Settings.printMsg("URL :: " + url.toString().replace("&pass=" + URLEncoder.encode(settings.getPassWord(), "UTF-8"), "&pass=***"));
                
	            URLConnection conn = url.openConnection();
	            // Connects and returns -1 when the server sends no length, which never triggers
	            // the size dialog.
	            int size = conn.getContentLength();
	            
	            // Ask before downloading large files (non-demo mode)
	            if(this.checkDialogResult(size))
		        {
	            	// The old value -10 differs from any length, including -1, so listeners always
	            	// get the event.
	            	firePropertyChange(TaskDownload.DOWNLOAD_SIZE, -10, size);

	            	File zipFileTemp = new File(Service.DATA_PATH + path + "\\" + fileName + ".zip.temp");

	            	// Reduces to !overWriteIfExists && f.exists(): the entry is skipped only when
	            	// overwriting is off and the file already exists.
	            	if(!this.overWriteIfExists && (this.overWriteIfExists || f.exists()))
		            {
		                // keep the existing file
		            }
		            else
		            {
		            	// Written to .zip.temp so an interrupted transfer never leaves a partial
		            	// .zip.
		            	this.doDownload(conn, zipFileTemp);
		            	
		            	// check stopped: if interrupted => delete zipFile! 
		            	if(!this.stopped)
		            	{
				            File zipFile = new File(Service.DATA_PATH + path + "\\" + fileName + ".zip");

				            // Copied and then deleted; REPLACE_EXISTING overwrites a .zip left by
				            // an earlier run.
				            Files.copy(zipFileTemp.toPath(), zipFile.toPath(), StandardCopyOption.REPLACE_EXISTING);
	
			            	zipFileTemp.delete();
	
				            try
				            {
				            	// Multi-entry archives are unpacked into the folder by
				            	// Utils.unzip; otherwise the single entry becomes the file named
				            	// fileName.
				            	if(this.multipleEntryArchive)
				            	{
				            		Utils.unzip(zipFile, new File(Service.DATA_PATH + path + "\\"), useEncrypt);
				            	}
				            	else
				            	{
				            		this.doUnzipSingleFile(zipFile, new File(Service.DATA_PATH + path + "\\" + fileName), useEncrypt);
				            	}
				            }
					        catch(FileNotFoundException fnfe)
					        {
					            Utils.writeToLog("File not found: " + fnfe.getMessage());
					            // Ends the whole loop, so the remaining entries and this entry's
					            // finish events are skipped.
					            break;
					        }
					        catch(Exception e)
					        {
					            // Other unpack errors are logged frame by frame and the loop moves
					            // on.
					            Utils.writeToLog(e.toString());
					            for(int z = 0; z < e.getStackTrace().length; z++)
					            {
					                Utils.writeToLog(e.getStackTrace()[z].toString());
					            }
					            e.printStackTrace();
					    	}
	            		}
	            		else
	            		{
	            			zipFileTemp.delete();
	            		}
		            }
		        }
	        }
			catch(Exception e)
	        {
	            // A failure for one entry, such as a bad URL or connection error, is logged and
	            // the loop continues with the next.
	            String msg = e.getMessage() + "\n\r";
		          
				for(StackTraceElement el : e.getStackTrace())
				{
					msg += "\t" + el.toString() + " (" + el.getFileName() + " " + el.getLineNumber() + ")\n\r";
				}
				Settings.printMsg(msg);
	        }
			// Fired for every entry that does not break the loop, whether downloaded, skipped or
			// failed.
			firePropertyChange(TaskDownload.DOWNLOAD_FINISHED, -1, 1);
			firePropertyChange(TaskDownload.UNZIP_FINISHED, -1, 1);
		}
		// Also reached when the loop ended through a stop or a break.
		this.executing = false;
	}
}

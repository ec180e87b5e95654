/*
 * Downloads each URL in a list straight into one data folder, with no server parameters and no
 * unzipping. Each transfer goes to a .temp file beside the target, and only a finished transfer
 * replaces the target file. Large sizes are confirmed through the base class, and both finish
 * events fire for each URL.
 */
package com.ralnemex.netwerk.general.task;

import com.ralnemex.netwerk.general.Settings;
import com.ralnemex.netwerk.general.Utils;
import com.ralnemex.netwerk.service.Service;

import java.io.File;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;

import javax.swing.JFrame;

public class TaskDownloadFilesFromURL extends TaskDownload
{
	/**
	 * Each element must be a complete URL string; the stored file name is taken from it by
	 * Utils.getFileName.
	 */
	private ArrayList urls;
	private String destPath;
	private Settings settings;
	private boolean overWriteIfExists;
	/**
	 * When positive, only the last numfiles URLs are fetched; e.g. 5 URLs with numfiles 2 start at
	 * index 3.
	 */
	private int numfiles;
	private boolean multipleEntryArchive;
	
	public TaskDownloadFilesFromURL(ArrayList urls, String destPath, boolean overWriteIfExists, int numfiles, JFrame parent)
	{
		super(parent);
		this.urls = urls;
		this.destPath = destPath;
		this.settings = Settings.getInstance();
		this.executing = true;
		this.overWriteIfExists = overWriteIfExists;
		this.numfiles = numfiles;
		// Files are stored as received.
		this.useEncrypt = false;
	}
	
	public void execute()
	{
		int start = 0;
		
		if(this.numfiles > 0)
			start = this.urls.size() - this.numfiles;
		
		// okall is not reset here, so an OK-all from an earlier run of this object still applies.
		for(int i = start; i < urls.size() && !this.stopped; i++)
		{
			String s = (String) this.urls.get(i);
			
			try
			{
                File f = new File(Service.DATA_PATH + destPath);
                if(!f.exists() || !f.isDirectory())
                {
                	f.mkdirs();
                }

				String fileName = Utils.getFileName(s);
				f = new File(Service.DATA_PATH + destPath + "\\" + fileName);

                URL url = new URL(s);

                Settings.printMsg("URL :: " + url.toString());
                
	            URLConnection conn = url.openConnection();
	            int size = conn.getContentLength();
	            
	            // Ask before downloading large files (non-demo mode)
	            if(this.checkDialogResult(size))
		        {
	            	firePropertyChange(TaskDownload.DOWNLOAD_SIZE, -10, size);

	            	File theTempFile = new File(Service.DATA_PATH + destPath + "\\" + fileName + ".temp");

	            	// Same as !overWriteIfExists && f.exists(): an existing file is kept unless
	            	// overwriting is on.
	            	if(!this.overWriteIfExists && (this.overWriteIfExists || f.exists()))
		            {
		                System.out.println("no overwrite");
		            }
		            else
		            {
		            	if(!theTempFile.exists()) theTempFile.createNewFile();
		            	this.doDownload(conn, theTempFile);
		            	
		            	// only replace the file when the download was not interrupted
		            	if(!this.stopped)
		            	{
		            		File theFile = new File(Service.DATA_PATH + destPath + "\\" + fileName);
		            		// The old file is deleted first because File.renameTo can fail when
		            		// the target already exists.
		            		if(theFile.exists()) theFile.delete();
		            		theTempFile.renameTo(theFile);
	            		}
		            }
		        }
	        }
			catch(Exception e)
	        {
	            // Errors are printed and logged per URL and the loop carries on.
	            e.printStackTrace();
	            
	            String msg = e.getMessage() + "\n\r";
		          
				for(StackTraceElement el : e.getStackTrace())
				{
					msg += "\t" + el.toString() + " (" + el.getFileName() + " " + el.getLineNumber() + ")\n\r";
				}
				Settings.printMsg(msg);
	        }
			// Fired for every URL, skipped or failed ones included; with no unzip step
			// UNZIP_FINISHED simply follows DOWNLOAD_FINISHED.
			firePropertyChange(TaskDownload.DOWNLOAD_FINISHED, -1, 1);
			firePropertyChange(TaskDownload.UNZIP_FINISHED, -1, 1);
		}
		// Also reached when a stop ended the loop early.
		this.executing = false;
	}
}

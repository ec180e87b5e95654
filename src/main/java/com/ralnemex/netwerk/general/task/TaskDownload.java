/*
 * Provides the shared download steps for concrete tasks: a size check that may ask the user before
 * a large download, a streaming copy from a URL connection into a file, and unpacking a
 * single-entry zip, optionally through Encryptor. It extends JComponent so it can fire property
 * changes such as the byte count to listeners. Stopping only sets a flag, which doDownload checks
 * between blocks. Subclasses set executing themselves and override execute.
 */
package com.ralnemex.netwerk.general.task;

import com.ralnemex.netwerk.AppMain;
import com.ralnemex.netwerk.general.Settings;
import com.ralnemex.netwerk.general.crypt.Encryptor;
import com.ralnemex.netwerk.gui.DlgOptionPane;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URLConnection;
import java.util.zip.ZipInputStream;

import javax.swing.JComponent;
import javax.swing.JFrame;

public class TaskDownload extends JComponent implements Task
{
	protected JFrame parent;
	protected boolean useEncrypt = false;
	protected boolean paused = false;
	protected boolean stopped = false;
	protected boolean executing = false;
	/**
	 * Once the user picks OK-all, later size checks skip the dialog for the rest of the run.
	 */
	protected boolean okall = false;
	
	public TaskDownload(JFrame parent)
	{
		this.parent = parent;
	}

	protected int checkDownloadSize(int size)
	{
		int result = DlgOptionPane.OK;

		// Asks only above the limit, outside demo mode and before any OK-all; otherwise result
		// stays OK. An unknown length of -1 never exceeds the limit.
		if(size > this.getMaxDownloadSize() && !AppMain.isDemo() && !this.okall)
		{
			// Example: 1,048,576 bytes gives 1024 KB, and (1024 / 5) / 60 = 3 in the second slot,
			// with integer division throughout.
			int kbSize = size / 1024;
			
			result = DlgOptionPane.showConfirmDialog(
					Settings.getInstance().getLabel("msgLargeDownload1") + " " + kbSize + " " + 
					Settings.getInstance().getLabel("msgLargeDownload2") + " " + ((kbSize / 5) / 60) + " " +
					Settings.getInstance().getLabel("msgLargeDownload3"),

					Settings.getInstance().getLabel("msgLargeDownloadTitle"),
					DlgOptionPane.BUTTONS_OK_OKALL_CANCEL);
		}

		if(result == DlgOptionPane.OK_ALL)
		{
			System.out.println("okall = true");
			this.okall = true;
		}
		
		return(result);
	}
	
	protected int getMaxDownloadSize()
	{
		// Fallback limit in KB, used when the settings data is not an integer.
		int max = 256000;
		
		try
		{
			max = Integer.parseInt(Settings.getInstance().getData());
		}
		catch(Exception e)
		{
            Settings.printMsg(e.getMessage());
		}
		
		// KB to bytes: the fallback 256000 gives 262,144,000 bytes.
		return(max * 1024);
	}

	protected boolean checkDialogResult(int size)
	{
		// After OK-all the dialog is skipped entirely.
		if(this.okall) return(true);
		
		int result = this.checkDownloadSize(size);
		return(result == DlgOptionPane.OK || result == DlgOptionPane.OK_ALL);
	}
	
	protected void doDownload(URLConnection conn, File destFile) throws Exception
	{
		// A task stopped before this call leaves destFile untouched.
		if(this.stopped) return;

		InputStream in = conn.getInputStream();
		FileOutputStream out = new FileOutputStream(destFile);
		int bytes = 0;
		int bytesRead = 0;
		byte[] byteArray = new byte[4096];
		// The stop flag is checked once per 4096-byte block, so a stop takes effect after the
		// current read returns.
		while((bytesRead = in.read(byteArray)) != -1 && !this.stopped)
		{
			out.write(byteArray, 0, bytesRead);
        	bytes += bytesRead;
        	// Fires the running total; the old value -1 differs from any total, so listeners are
        	// notified for every block.
        	firePropertyChange(TaskDownload.DOWNLOAD_BYTE, -1, bytes);
		}
		in.close();
		out.flush();
		out.close();
		
		// A partial file is removed when the loop ended because of a stop.
		if(this.stopped)
		{
			destFile.delete();
		}
	}
	
	protected void doUnzipSingleFile(File zipFile, File destFile, boolean useEncrypt) throws Exception
	{
		InputStream in = new FileInputStream(zipFile);
		FileOutputStream out = new FileOutputStream(destFile);
		
		if(useEncrypt)
		{
			// The raw zip stream goes whole to Encryptor, which writes to out.
			Encryptor.encryptZipfileToBinaryFile(in, out);
		}
		else
		{
			ZipInputStream zin = new ZipInputStream(in);
			// Only the first entry is read; any further entries are ignored.
			zin.getNextEntry();
			byte[] zipcontent = Encryptor.getStreamContents(zin);
			out.write(zipcontent);
			zin.close();
		}

		in.close();
		out.close();
		
		// The archive is deleted only after a successful extraction; an exception leaves it in
		// place.
		zipFile.delete();
	}

	public void stopExecuting()
	{
		this.stopped = true;
	}
	
	public void pause()
	{
		this.paused = true;
	}
	
	public void unpause()
	{
		this.paused = false;
	}
	
	public boolean executing()
	{
		return(this.executing);
	}
	
	public void execute()
	{
		// Does nothing here; subclasses supply the work.
		;
	}
}

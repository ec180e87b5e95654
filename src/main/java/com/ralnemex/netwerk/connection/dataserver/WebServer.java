/*
 * Wraps an external web server process as a lazily created singleton. startServer launches it
 * through a batch file only when a profile XML exists, stopServer and killServer end it by image
 * name with taskkill, and isServerRunning checks the live process list. The isRunning flag records
 * only the outcome of the launch and stop calls, not the real process state.
 */
package com.ralnemex.netwerk.connection.dataserver;

import com.ralnemex.netwerk.data.dataserver.DataServerProfileManager;
import com.ralnemex.netwerk.general.Utils;

import java.io.File;
import java.io.FileFilter;

public class WebServer {
	//UsbWebServer program constants
	public static final String webServerWorkingFolder = Utils.getUserProfilePath() + "dataserver/";
	public static final String webServerExecutableFilename = "usbwebserver.exe";
	
	private static WebServer _instance = null; 
	private boolean isRunning = false;
	
	private WebServer() {};
	public static WebServer getInstance() {
		if (_instance == null)
			_instance = new WebServer();
		return _instance;
	}
	
	private boolean profileExists() {
		File f = new File(DataServerProfileManager.dataServerProfileFolder);
		File[] files = f.listFiles(new FileFilter() {   
	        public boolean accept(File f) {
	            if(f.getName().endsWith(".xml")) return true;	            
	            return false;
	        }
	    });
		if(files != null && files.length > 0) return true;
		return false;
	}
	
	/**
	 * When the flag is already set, returns true without relaunching; with no .xml file in the
	 * profile folder it returns false. Success means exec did not throw, not that the server came
	 * up.
	 */
	public boolean startServer() {	
		if(!isRunning()) {
			if(!profileExists()) {
				return false;
			}
			try	{	
	    		String[] commando = new String[]{
	    				"cmd.exe",
	    				"/c",
	    				"start",
	    				"/min",
	    				"start_usbwebserver.bat"};
	    		Runtime.getRuntime().exec(commando);	  
	    		isRunning = true;
	    	}
			catch(Exception ex) 	{
				System.err.println("Error starting dataserver");
				isRunning = false;
			}
		}
		return isRunning;
	}

	/**
	 * Returns true whenever the flag ends false, including when the server was never started.
	 */
	public boolean stopServer() {
		if(isRunning()) {
			try {
	    		String[] commando = new String[]{
		    				"taskkill",						
							"/im",
							webServerExecutableFilename};
		    	Runtime.getRuntime().exec(commando);	
	    		
	    		isRunning = false;
	    	}
			catch(Exception ex)	{
				System.err.println("Webserver -> error in shutting down webserver");
				isRunning = true;
			}
		}
		return !isRunning;
	}
	
	/**
	 * Compares every process name to the executable name, ignoring case, and does not read or
	 * change the flag.
	 */
	public boolean isServerRunning() {		
		boolean found = false;
		for (String s : Utils.listRunningProcesses()) 
		{
			if (s.equalsIgnoreCase(webServerExecutableFilename)) {
				System.err.println("usbwebserver.exe is running!");				
				found = true;
			}
		}
		return found;
	}
	
	/**
	 * Unlike stopServer, sends taskkill whatever the flag says and leaves the flag unchanged.
	 */
	public void killServer() {
		System.err.println("killing usbwebserver.exe!");		
		try	{
			String[] commando = new String[]{
					"taskkill",						
					"/im",
					webServerExecutableFilename};
	    	Runtime.getRuntime().exec(commando);			    		    		    				
	    }
	    catch(Exception ex)	{
	    	System.err.println("Webserver -> error in shutting down webserver");
	    }
	}
	
	public boolean isRunning() {
		return isRunning;
	}
}

package com.ralnemex.netwerk;

import javax.swing.UIManager;

/**
 * This class starts the navigation application. Main method of this class is to be started by command line or by
 * batch file.
 */
public class AppMainNavigatie{

	public static void main(String args[]){
		System.err.println("starting navigation");
		System.err.println("setting ui scaling");
		// Set before any Swing or AWT class is used, because Java2D reads the scale at startup; 1
		// turns off HiDPI scaling.
		System.setProperty("sun.java2d.uiScale", "1");
		// look and feel
		try{
			UIManager.setLookAndFeel("com.sun.java.swing.plaf.windows.WindowsLookAndFeel");
		}
		catch(Exception e){
			e.printStackTrace();
		}
		boolean bSimulate = false;
		boolean bHideMap = false;
		// Flags match case-insensitively in any order; unknown arguments are ignored.
		for (String arg : args){
			if(arg.equalsIgnoreCase("s")||arg.equalsIgnoreCase("sim")){bSimulate=true;}
			if(arg.equalsIgnoreCase("h")||arg.equalsIgnoreCase("hidemap")){bHideMap=true;}
		}
		
		try{

			boolean doDebug = false;
			boolean demo = false;

			new AppMain(doDebug, demo, bSimulate, bHideMap, 58395,"navigatie");
		}catch(Exception ex){
			ex.printStackTrace();
		}

	}

} // class AppMainNavigatie

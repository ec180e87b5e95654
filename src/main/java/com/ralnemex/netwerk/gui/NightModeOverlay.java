/*
 * Keeps one shared night-mode setting (tint colour, tint opacity, screen brightness and an on/off
 * flag) and pushes every change to each overlay panel it has handed out. The settings are static,
 * so every instance and every caller sees the same values. They are read from a properties file in
 * the user profile and written back after each change. Turning the mode on or off also tells the
 * layer manager singleton and refreshes it.
 */
package com.ralnemex.netwerk.gui;

import com.ralnemex.netwerk.general.Utils;
import com.ralnemex.netwerk.service.navigatie.layers.navionics3.NavionicsManager3;

import java.awt.Color;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Properties;

public class NightModeOverlay {
	
	public static final String EVT_NIGHTMODEOVERLAY_CHANGED = "NightModeOverlay.EVT_NIGHTMODEOVERLAY_CHANGED"; // NO-I18N
	
	/**
	 * Every panel created by getPanel, kept so that later setter calls reach it; nothing is ever
	 * removed.
	 */
	private ArrayList<NightModeOverlayPanel> panels = new ArrayList<NightModeOverlayPanel>();
	
	private static NightModeOverlay instance;
	/**
	 * Not written to the properties file, so night mode starts off on every run whatever it was
	 * before.
	 */
	private static boolean nightModeActive = false;
	private static float alpha = 0.1f;
	private static Color theColor = new Color(0,0,0);
	private static int brightness = GammaValue.BRIGHTNESS_DEFAULT;
	
	private static final String fileNightModeProperties 	= "nightmode.properties";
	
	public NightModeOverlay(){
		loadProperties();
	}
	
	/**
	 * Lazily creates the shared instance; the constructor is public, so other instances may exist,
	 * but they share the static settings.
	 */
	public static NightModeOverlay getInstance(){
		if(instance==null){
			instance = new NightModeOverlay();
			loadProperties();
		}
		return instance;
	}
	
	/**
	 * Seeds the new panel with the current settings before registering it, so it paints correctly
	 * before any setter is called.
	 */
	public NightModeOverlayPanel getPanel(){
		NightModeOverlayPanel paneel = new NightModeOverlayPanel();
		paneel.setNightModeColor(theColor);
		paneel.setNightModeAlpha(alpha);
		paneel.setBrightness(brightness);
		panels.add(paneel);
		return paneel;
	}
	
	public static void loadProperties(){
		try{
			File f = new File(Utils.getUserProfilePath()+fileNightModeProperties);
			// Writes the current in-memory values (black, alpha 0.1, default brightness on first
			// run) so that the read below finds a complete file.
			if(!f.exists()){
				saveProperties();
			}
			FileInputStream in = new FileInputStream(Utils.getUserProfilePath()+fileNightModeProperties);
			Properties nightModeProps = new Properties();
			nightModeProps.load(in);
			in.close();
			// A missing or malformed key throws and is only printed; fields assigned before the
			// failure keep their new values, for example a new colour with the old alpha.
			theColor = new Color(Integer.parseInt(nightModeProps.getProperty("NightModeRed")),
								Integer.parseInt(nightModeProps.getProperty("NightModeGreen")),
								Integer.parseInt(nightModeProps.getProperty("NightModeBlue")));
			alpha = Float.parseFloat(nightModeProps.getProperty("NightModeAlpha"));
			brightness = Integer.parseInt(nightModeProps.getProperty("NightModeBrightness"));
		}
		catch(Exception e){
			e.printStackTrace();
		}
	}
	
	/**
	 * Stores colour as three separate integer channels, alpha as a float string and brightness as
	 * an integer, matching what loadProperties parses.
	 */
	private static void saveProperties(){
		try{
			Properties nightModeProps = new Properties();
			nightModeProps.put("NightModeRed", 	String.valueOf(theColor.getRed()));
			nightModeProps.put("NightModeGreen", String.valueOf(theColor.getGreen()));
			nightModeProps.put("NightModeBlue", String.valueOf(theColor.getBlue()));
			nightModeProps.put("NightModeAlpha", String.valueOf(alpha));
			nightModeProps.put("NightModeBrightness", String.valueOf(brightness));
			FileOutputStream out = new FileOutputStream(Utils.getUserProfilePath()+fileNightModeProperties);
			nightModeProps.save(out,"---NightMode Property File---");
			out.close();
		}
		catch(Exception e){
			e.printStackTrace();
		}
	}

	public boolean getNightMode(){
		return nightModeActive;
	}
	
	public float getNightModeAlpha(){
		return alpha;
	}
	
	public Color getNightModeColor(){
		return theColor;
	}
	
	public int getBrightness(){
		return brightness;
	}
	
	/**
	 * Each panel repaints and reapplies gamma, so with no panels handed out the display gamma is
	 * not touched.
	 */
	public void setNightMode(boolean bMode){
		nightModeActive = bMode;
		for(NightModeOverlayPanel panel : panels){
			panel.setNightMode(bMode);
		}
		NavionicsManager3.getInstance().SetNightMode(bMode);
		NavionicsManager3.getInstance().Refresh();
		saveProperties();
	}
	
	public void setNightModeAlpha(float f){
		alpha = f;
		for(NightModeOverlayPanel panel : panels){
			panel.setNightModeAlpha(f);
		}
		saveProperties();
		for(NightModeOverlayPanel panel : panels){
			panel.setNightModeAlpha(f);
		}
		
	}
	
	public void setNightModeColor(Color c){
		theColor = c;
		saveProperties();
		for(NightModeOverlayPanel panel : panels){
			panel.setNightModeColor(c);
		}
		
	}
	
	/**
	 * The panels apply the new brightness to the display gamma only while night mode is on;
	 * otherwise they keep the default.
	 */
	public void setBrightness(int b){
		brightness = b;
		for(NightModeOverlayPanel panel : panels){
			panel.setBrightness(b);
		}
		saveProperties();
	}
	
	/**
	 * Reapplies the display gamma through the panels without changing the stored brightness.
	 */
	protected void setBrightness(){
		for(NightModeOverlayPanel panel : panels){
			panel.setBrightness();
		}
	}
	
}

/*
 * Keeps one serializable set of display preferences (data-screen font size, font family and style,
 * active skin ids) as a lazily created singleton. getInstance first calls load, which deserializes
 * the object from the settings file or falls back to a fresh instance. save writes the current
 * singleton out through YCFileManager. Callers change values through the setters and must call
 * save themselves for the changes to persist.
 */
package com.ralnemex.netwerk.service.navigatie.layers.navigation.data;

import com.ralnemex.netwerk.general.YCFileManager;
import com.ralnemex.netwerk.service.navigatie.ServiceImpl;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;

import javax.swing.JComponent;

public class UISettings extends JComponent implements Serializable {
	
	/**
	 * Shared instance; all outside access goes through the synchronized getInstance.
	 */
	private static UISettings _instance = null;
	
	/**
	 * Defaults used when no stored settings exist; a deserialized instance brings its own values.
	 */
	private int     iDatascreenFontSize = 0;
	private String  fontFamily = "Arial";
	private String  fontStyle = "Bold";
        private int activeSkinColorsId = 0;
        private int activeSkinObjectId = 0;
	
	private UISettings() {
		_instance = this;
		this.save(false);
	}
	
	public synchronized static UISettings getInstance() {
		if (_instance == null) {
			load();
			
			// Second check covers the load path that catches a general Exception without assigning
			// an instance.
			if (_instance == null) {
				_instance = new UISettings();
			}
		}
		
		return _instance;
	}
	
	/**
	 * Writes and then calls notifyAboutUpdate; save(false) skips that step.
	 */
	public void save() {
		_instance.save(true);
	}
	
	public synchronized void save(boolean updateDisplays) {
		// SAVE SERIALIZED OBJECT:
		YCFileManager.getInstance();
		// Always writes the static singleton rather than this, so a call through any reference
		// persists the same object.
		YCFileManager.saveSerializableObject(_instance, ServiceImpl.DESIGNER_FOLDER, ServiceImpl.UISETTINGS_FILE);
		// END SAVE SERIALIZED OBJECT
		
		//just notify!!!
		if (updateDisplays) {
			notifyAboutUpdate();
		}
	}
	
	
	public void notifyAboutUpdate() {
	}
	
	private static void load() {
            System.out.println("BEGIN load()");
		/**
		 * check if file exists; if not, create new settings, otherwise read the serialized settings
		 */
		if (!new File(ServiceImpl.UISETTINGS_FILE).exists()) {
			System.err.println("GUISettings bestand bestaat niet!!!");
			
			// bestand bestaat niet, dan maar gewoon een nieuwe aanmaken:
			_instance = new UISettings();
			return;
		}
		
		FileInputStream in = null;
		ObjectInputStream inp = null;

		try {
			in = new FileInputStream(ServiceImpl.UISETTINGS_FILE);
			System.err.println("opening: " + ServiceImpl.UISETTINGS_FILE);
			inp = new ObjectInputStream(in);
			
			_instance = (UISettings)inp.readObject();
			// Streams are closed here on success and again in finally, which also covers a
			// readObject that throws part way through.
			inp.close();
			in.close();

		} catch (IOException ex) {
			System.out.println("[load() GUISettings.373]" + ex.getMessage());
			_instance = new UISettings();
		} catch (ClassNotFoundException ex) {
			System.out.println("[load() GUISettings.376]" + ex.getMessage());
			_instance = new UISettings();
		} catch (Exception ex) {
			System.out.println("[load() GUISettings.379]" + ex.getMessage());
		} finally {

			try {
				System.out.println("Closing Streams");
				if (inp != null) {
					inp.close();
				}
				if (in != null) {
					in.close();
				}
				System.out.println("Streams Closed");
			} catch (IOException ex) {
				System.out.println("[load() GUISettings.396]" + ex.getMessage());
			}
		}
                
                System.out.println("END load()");
	}
	
	public void setDatascreenFontSize(int fontSize) {
		iDatascreenFontSize = fontSize;
	}
	public int getDatascreenFontSize() {
		return iDatascreenFontSize;
	}
	public String getFontFamily() {
		return this.fontFamily;
	}
	public void setFontFamily(String fontFamily) {
		this.fontFamily = fontFamily;
	}
	public String getFontStyle() {
		return this.fontStyle;
	}
	public void setFontStyle(String fontStyle) {
		this.fontStyle = fontStyle;
	}
        
        public int getActiveSkinObjectId(){
            return activeSkinObjectId;
        }
        public int getActiveSkinColorsId(){
            return activeSkinColorsId;
        }
        
        public void setActiveSkinObjectId(int id){
            activeSkinObjectId = id;
        }
        public void setActiveSkinColorsId(int id){
            activeSkinColorsId = id;
        }
}

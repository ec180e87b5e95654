/*
 * Holds the Hirlam layer display options as one shared instance that is read from and written to
 * ServiceImpl.SETTINGS_FILE with Java object serialization. getInstance loads the file on first
 * use. If the file cannot be read or deserialized, it falls back to an object with the field
 * defaults. Every setter stores its value, rewrites the whole object to the file and then fires
 * EVT_HIRLAMSETTINGS_CHANGED so that listening views can redraw.
 */
package com.ralnemex.netwerk.service.navigatie.layers.hirlam;

import com.ralnemex.netwerk.service.hirlam.ServiceImpl;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

import javax.swing.JComponent;

/**
 * Settings object
 *
 */
public class HirlamSettings extends JComponent implements Serializable{
	public static String EVT_HIRLAMSETTINGS_CHANGED = "HirlamSettings_changed";
	private static HirlamSettings _instance;
	private int isobarinterval = 1; // 1mbar
        private int spacing = 0;
        private int scaling = 0;
        private double windoffset = 0;
        private boolean bInterpolate = true;
	private HirlamSettings()
	{
	}
	public static HirlamSettings getInstance()
	{
		// The file is read only on the first call; later calls return the same object even if the
		// file changes.
		if (_instance == null) load();
		return _instance;
		}

	private static void load() {
		FileInputStream fis = null;
		ObjectInputStream in = null;
		try {
			fis = new FileInputStream(ServiceImpl.SETTINGS_FILE);
			in = new ObjectInputStream(fis);
			_instance = (HirlamSettings) in.readObject();
			in.close(); in = null;
		} catch (IOException ex) {
			// A missing or unreadable file yields default values, such as a 1 mbar isobar
			// interval.
			_instance = new HirlamSettings();
		} catch (ClassNotFoundException ex) {
			_instance = new HirlamSettings();
		}finally {

			// Closing the object stream also closes the file stream beneath it, so only one of the
			// two is closed here.
			try {
				if(in != null) in.close();
				else if(fis != null) fis.close();
			} catch (IOException ex) {    }

		}
	}

	private void save()
	{
		FileOutputStream fos = null;
		ObjectOutputStream out = null;
		try {
			fos = new FileOutputStream(ServiceImpl.SETTINGS_FILE);
			out = new ObjectOutputStream(fos);
			out.writeObject(this);
			out.close();
                        out=null;
		} catch (IOException ex) {
			ex.printStackTrace();
		} finally {

			try {
				if(out != null) out.close();
				else if(fos != null) fos.close();
			} catch (IOException ex) {    ex.printStackTrace();    }

		}
		// The change event is fired after the write attempt, whether or not the write succeeded.
		notifyAboutUpdate();
	}

	public void notifyAboutUpdate() {
		// JComponent drops property changes whose old and new values are equal, so -1 and 1 make
		// sure the event is always delivered.
		firePropertyChange(HirlamSettings.EVT_HIRLAMSETTINGS_CHANGED, -1, 1);
	}


	public int getIsobarinterval() {
		return isobarinterval;
	}

	public void setIsobarinterval(int isobarinterval) {
		this.isobarinterval = isobarinterval;
		save();
	}
        void setInterpolate(boolean selected) {
            bInterpolate =selected;
            save();
	}	
        boolean getInterpolate() {
            return bInterpolate;
	}
         public int getSpacing() {
		return spacing;
	}

	public void setSpacing(int s) {
		this.spacing = s;
		save();
	}
        public int getScaling() {
		return scaling;
	}

	public void setScaling(int s) {
		this.scaling = s;
		save();
	}
        public double getWindoffset() {
		return windoffset;
	}
	public void setWindoffset(double d) {
		this.windoffset = d;
                System.out.println("windoffset set to "+d);
		save();
	}
	
}

/*
 * Holds GRIB display settings as a lazily loaded singleton, persisted by Java serialization to
 * ServiceImpl.SETTINGS_FILE. getInstance loads the file on first use and falls back to defaults
 * when the file cannot be read or deserialized. Every setter stores its value, rewrites the whole
 * object to the file and then fires EVT_GRIBSETTINGS_CHANGED so that listeners can react.
 */
package com.ralnemex.netwerk.service.navigatie.layers.grib;

import com.ralnemex.netwerk.service.grib2.ServiceImpl;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

import javax.swing.JComponent;

public class GribSettings extends JComponent implements Serializable {
	public static String EVT_GRIBSETTINGS_CHANGED = "GribSettings_changed";
	
	private static GribSettings _instance;
	
	private int isobarinterval = 1;
    private int spacing = 0;
    private int scaling = 0;
    private double windoffset = 0;
    private boolean bInterpolate = true;

    private GribSettings() {
    }

    /**
     * singleton. automatische laden
     */
    public static GribSettings getInstance() {
    	// The first call loads from disk; later calls return the same object.
    	if(_instance == null) load();
        return _instance;
    }

    private static void load() {
           	FileInputStream fis = null;
        ObjectInputStream in = null;
        try {
            fis = new FileInputStream(ServiceImpl.SETTINGS_FILE);
            in = new ObjectInputStream(fis);
            // All field values come from the file, replacing the defaults set in the field
            // initializers.
            _instance = (GribSettings)in.readObject();
            in.close();
        } catch (IOException ex) { // in dit geval is het bestand nu eenmaal niet te vinden...
        	// A missing or unreadable file leaves default settings in memory; the file is written
        	// on the next setter call.
        	_instance = new GribSettings();
        } catch (ClassNotFoundException ex) {
        	_instance = new GribSettings();
        }
        finally {
            try {
                // Closing the ObjectInputStream also closes fis, so fis is closed directly only
                // when the object stream was never created.
                if (in != null) in.close(); else if (fis != null) fis.close();
            } catch (IOException ex) {
            }
        }
}

private void save() {
    FileOutputStream fos = null;
    ObjectOutputStream out = null;
    try {
        fos = new FileOutputStream(ServiceImpl.SETTINGS_FILE);
        out = new ObjectOutputStream(fos);
        out.writeObject(this);
        out.close();
    } catch (IOException ex) {
        ex.printStackTrace();
    }
    finally {
        try {
            if (out != null) out.close(); else if (fos != null) fos.close();
        } catch (IOException ex) {
        	ex.printStackTrace();
        }
    }
    // Listeners are notified even when writing failed, after the I/O error is printed.
    notifyAboutUpdate();
}

	// triggers
	public void notifyAboutUpdate() {
		// The old value -1 and the new value 1 always differ, so JComponent delivers the event on
		// every call.
		firePropertyChange(EVT_GRIBSETTINGS_CHANGED, -1, 1);
	}
	
    public int getIsobarinterval() {
        return isobarinterval;
    }
    public void setIsobarinterval(int isobarinterval) {
        this.isobarinterval = isobarinterval;
    	save();
    }

    public int getSpacing() {
        return spacing;
    }
    public void setSpacing(int spacing) {
        this.spacing = spacing;
    	save();
    }

    public int getScaling() {
        return scaling;
    }
    public void setScaling(int scaling) {
        this.scaling = scaling;
    	save();
    }

    public double getWindoffset() {
		return windoffset;
	}
	public void setWindoffset(double windoffset) {
		this.windoffset = windoffset;
		System.out.println("windoffset set to "+windoffset);
		save();
	}
	void setInterpolateGrib(boolean selected) {
		bInterpolate = selected;
    	save();
	}
	
	boolean getInterpolateGrib() {
		return bInterpolate;
	}
}

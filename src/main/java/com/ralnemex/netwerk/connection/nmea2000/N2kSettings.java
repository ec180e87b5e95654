/*
 * Holds the NMEA 2000 connection settings as a single object that is serialized to a file through
 * YCFileManager and read back on first use. getInstance loads the file once, and if nothing is
 * loaded it builds and saves a default object. Most setters write the whole object again and then
 * fire EVT_UPDATE so that listeners can refresh. The restart time, debug, no-temperature and
 * baud-rate setters change memory only, so they are stored only when a later save runs. The baud
 * rate is kept as an index, and getActisenseBaudrate maps that index back to a rate.
 */
package com.ralnemex.netwerk.connection.nmea2000;

import com.ralnemex.netwerk.general.YCFileManager;
import com.ralnemex.netwerk.service.navigatie.ServiceImpl;

import java.io.Serializable;

import javax.swing.JComponent;

public class N2kSettings extends JComponent implements Serializable
{
	public static final String EVT_UPDATE = "N2kSettings.EVT_UPDATE";
	
	private static N2kSettings _instance = null;
	/**
	 * Port of the last connection; the default is -1, and isAutoConnect treats any value of 0 or
	 * less as no port.
	 */
	private int activePort = -1;
	private int updateSliderValue = 1;

	private int selectedDeviceGPS = 0;
	private int selectedDeviceCompass = 0;
	private int selectedDeviceDepth = 0;
	private int selectedDeviceLog = 0;
	private int selectedDeviceRudder = 0;
	private int selectedInstanceRudder = 0;
	private int selectedDeviceWind = 0;
	private int selectedDeviceShunt = 0;
	private int selectedInstanceShunt = 0;
	
	private int restartTimeSeconds = 600;
	private boolean debugOutput = false;
	private boolean noTmpOnNoRPM = false;
	/**
	 * After setActisenseBaudrate this holds an index of 0 or 1, but it starts as the rate itself,
	 * which getActisenseBaudrate's fallback maps to 115200.
	 */
	private int actisenseBaudrate = 115200;

	private N2kSettings()
	{
		// _instance must be set before save, because save serializes _instance and not this;
		// otherwise the first save of defaults would write null.
		_instance = this;
		save(false);
	}
	
	public static N2kSettings getInstance()
	{
		// Only the first call reads the file, and later calls return the cached object.
		if(_instance == null)
			load();
		
		return _instance;
	}
	
	public void save(boolean notifyListeners)
	{
		YCFileManager.getInstance().saveSerializableObject(_instance, ServiceImpl.NAVIGATION_FOLDER,
														   ServiceImpl.NMEA2000_SETTINGS_FILE);
		if(notifyListeners)
		{
			notifyAboutUpdate();
		}
	}
	public void save()
	{
		save(true);
	}
	/**
	 * The old value of -1 and the new value of 1 differ, so the property change is always
	 * delivered; equal values would be suppressed.
	 */
	public void notifyAboutUpdate()
	{
		firePropertyChange(EVT_UPDATE, -1, 1);
	}

	private static void load()
	{
		_instance = (N2kSettings) YCFileManager.getInstance().loadSerializableObject(ServiceImpl.NMEA2000_SETTINGS_FILE);

		// A missing or unreadable file leaves null here, so defaults are built, and the
		// constructor writes them without notifying listeners.
		if(_instance == null)
		{
			_instance = new N2kSettings();
		}
	}

	public void setActivePort(int port)
	{
		activePort = port;
		save(true);
	}
	public int getActivePort()
	{
		return activePort;
	}

	public int getUpdateSliderValue()
	{
		return updateSliderValue;
	}

	public void setUpdateSliderValue(int updateSliderValue)
	{
		this.updateSliderValue = updateSliderValue;
		save(true);
	}

	public void SetSelectedDeviceGPS( int i )
	{
		selectedDeviceGPS = i;
		save(true);
	}

	public int GetSelectedDeviceGPS()
	{
		return selectedDeviceGPS;
	}
	
	public void SetSelectedDeviceCompass( int i )
	{
		selectedDeviceCompass = i;
		save(true);
	}

	public int GetSelectedDeviceCompass()
	{
		return selectedDeviceCompass;
	}

	public void SetSelectedDeviceDepth( int i )
	{
		selectedDeviceDepth = i;
		save(true);
	}

	public int GetSelectedDeviceDepth()
	{
		return selectedDeviceDepth;
	}

	public void SetSelectedDeviceLog( int i )
	{
		selectedDeviceLog = i;
		save(true);
	}

	public int GetSelectedDeviceLog()
	{
		return selectedDeviceLog;
	}

	public void SetSelectedDeviceRudder( int i )
	{
		selectedDeviceRudder = i;
		save(true);
	}
	
	public void SetSelectedInstanceRudder( int i )
	{
		selectedInstanceRudder = i;
		save(true);
	}

	public int GetSelectedDeviceRudder()
	{
		return selectedDeviceRudder;
	}
	
	public int GetSelectedInstanceRudder()
	{
		return selectedInstanceRudder;
	}

	public void SetSelectedDeviceWind( int i )
	{
		selectedDeviceWind = i;
		save(true);
	}

	public int GetSelectedDeviceWind()
	{
		return selectedDeviceWind;
	}

	public void SetSelectedDeviceShunt( int i )
	{
		selectedDeviceShunt = i;
		save(true);
	}
	
	public void SetSelectedInstanceShunt( int i )
	{
		selectedInstanceShunt = i;
		save(true);
	}

	public int GetSelectedDeviceShunt()
	{
		return selectedDeviceShunt;
	}

	public int GetSelectedInstanceShunt()
	{
		return selectedInstanceShunt;
	}

	public void setRestartTimeSeconds( int iSeconds )
	{
		// This does not save, so the value is lost unless another setter or save() stores the
		// object afterwards.
		this.restartTimeSeconds = iSeconds;
	}
	
	public int getRestartTimeSeconds()
	{
		return restartTimeSeconds;
	}
	
	public boolean getDebugMode()
	{
		return debugOutput;
	}

	public void setDebugMode(boolean b)
	{
		debugOutput = b;
	}
	
	public void setNoTempOnNoRPM(boolean b)
	{
		noTmpOnNoRPM = b;
	}
	public boolean isNoTempOnNoRPM()
	{
		return noTmpOnNoRPM;
	}

	public void toggleActisenseBaudrate()
	{
		// The index flips between 0 and 1; the value is not saved here.
		this.actisenseBaudrate = (this.actisenseBaudrate + 1) % 2;
	}
	
	/**
	 * Stores the rate the adapter reported, as the index getActisenseBaudrate reads: 230400 gives
	 * 1, any other rate 0 (115200).
	 */
	public void setActisenseBaudrate(int baudrate)
	{
		this.actisenseBaudrate = (baudrate == 230400) ? 1 : 0;
	}

	/**
	 * The stored port is connected again at start, as the NMEA2000 settings tab does; -1 (after
	 * a disconnect) means no.
	 */
	public boolean isAutoConnect()
	{
		return activePort > 0;
	}

	public int getActisenseBaudrate()
	{
		switch(actisenseBaudrate)
		{
			case 0: return 115200;
			case 1: return 230400;
		}
		// Any index other than 0 or 1 gives 115200; for example the field's starting value of
		// 115200 returns 115200.
		return 115200;
	}
}

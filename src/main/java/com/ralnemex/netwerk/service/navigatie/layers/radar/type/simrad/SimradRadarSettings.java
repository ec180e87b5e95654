/*
 * Keeps the last known Simrad radar values as a serialized singleton. getInstance loads it from
 * file on first use, or creates defaults and saves them without notifying. Setters for ab, gain,
 * rain, sea and their auto flags save at once and fire EVT_UPDATE. State, scanner, range,
 * interference rejection, target boost and image scale stay in memory until the next save. The
 * range array holds meters per channel and is converted to km, nautical miles or a spoke factor.
 */
package com.ralnemex.netwerk.service.navigatie.layers.radar.type.simrad;

import com.ralnemex.netwerk.general.YCFileManager;
import com.ralnemex.netwerk.service.navigatie.ServiceImpl;

import java.io.Serializable;

import javax.swing.JComponent;

/**
 * firePropertyChange comes from JComponent and delivers EVT_UPDATE to listeners.
 */
public class SimradRadarSettings extends JComponent implements Serializable
{
	public static final String EVT_UPDATE = "SimradSettings.EVT_UPDATE";
	
	private int radarState = 0;
	private int scannerState = 0;
	private int ab = 0;
	
	/**
	 * Range in meters per channel, indexed by ab; an index other than 0 or 1 throws.
	 */
	private int range[] = { 0,0 };
	
	private boolean gainAuto = false;
	private boolean seaAuto = false;
	
	private int gain = 0;
	private int rain = 0;
	private int sea = 0;
	private int interferenceRejection = 0;
	
	private int targetBoost = 0;
	
	private int imageScale = 100;

	private static SimradRadarSettings _instance;

	/***************************************************************************
	 * private constructor for the singleton pattern
	 ****************************************************************************/
	private SimradRadarSettings()
	{
		// _instance must be set before save, because save serializes _instance rather than this.
		_instance = this;
		save(false);
	}

	/***************************************************************************
	 * static method to retrieve the only instance of type SimradRadarSettings
	 ****************************************************************************/
	public static SimradRadarSettings getInstance()
	{
		if (_instance == null)
		{
			load();
		}
		return _instance;
	}
	/***************************************************************************
	 * saves the settings to file, optionally notifying the listeners
	 ****************************************************************************/
    public void  save()
	{
	    save( true );
	}
    public void  save( boolean bNotify )
    {
        YCFileManager.getInstance().saveSerializableObject(_instance, ServiceImpl.NAVIGATION_FOLDER, ServiceImpl.RADAR_SIMRAD_SETTINGS_FILE);
        if( bNotify )
        {
        	notifyAboutUpdate();
        }
    }

    public void notifyAboutUpdate()
	{
        // The old and new values differ so the change is never suppressed as equal; listeners get
        // only the event name as the signal.
        firePropertyChange(EVT_UPDATE,  -1, 1);
	}
	
	/***************************************************************************
	 * loads the settings from file, or creates new ones if none were saved
	 ****************************************************************************/
	private static void load()
	{
		_instance = (SimradRadarSettings) YCFileManager.getInstance().loadSerializableObject(
				ServiceImpl.RADAR_SIMRAD_SETTINGS_FILE);
		
		// If there is no stored object, a fresh default instance is created, and its constructor
		// writes it back to file.
		if (_instance == null)
		{
			_instance = new SimradRadarSettings();
		}
	}
	

	public void setRadarState(int _val)
	{
	    radarState = _val;
	}
	
	public int getRadarState()
	{
		return radarState;
	}
	
    public void setScannerState(int _val)
    {
        scannerState = _val;
    }
    
    public int getScannerState()
    {
        return scannerState;
    }
    
	public void setAB(int _ab)
	{
		ab = _ab;
		save();
	}
	
	public int getAB()
	{
		return ab;
	}
	
	
	/**
	 * Not saved; the range persists only when another setter triggers a save.
	 */
	public void SetRadarRange(int _ab, int _range)
	{
		range[_ab] = _range;
	}
	
	public int GetRadarRange(int _ab)
	{
		return range[_ab];
	}
	
	/**
	 * Divides spokes by meters of the entry matching the stored range in the current unit.
	 * Example: 1852 m in unit 0 gives RANGE15, 2693 / 1852 ≈ 1.454. Without a match the fallback
	 * entry is RANGE00 or RANGE03.
	 */
	public double GetRealRadarRangeFactor(int _ab )
	{
		SimradRanges sr = SimradRanges.getRangeFromMeters(range[_ab]);
		double factor = (double)sr.getSpokes() / (double)sr.getMeters() ;
		return factor;
	}

	public double GetRadarRangeKm(int _ab)
	{
		return range[_ab] / 1000.0d;
	}

	public double GetRadarRangeNm(int _ab)
	{
		// 1852 meters per nautical mile: 3704 m gives 2.0.
		return range[_ab] / 1852.0d;
	}
	
	public void setRadarGainAuto(boolean _b)
	{
		gainAuto = _b;
		save();
	}
	
	public boolean getRadarGainAuto()
	{
		return gainAuto;
	}
	
	
	public void setRadarGain(int _gain )
	{
		gain = _gain;
		save();
	}
	
	public int getRadarGain()
	{
		return gain;
	}
	
	public void setRadarRain(int _rain )
	{
		rain = _rain;
		save();
	}
	
	public int getRadarRain()
	{
		return rain;
	}
	
	public void setRadarSea(int _sea )
	{
		sea = _sea;
		save();
	}
	
	public int getRadarSea()
	{
		return sea;
	}
	
	public void setRadarSeaAuto(boolean _b)
	{
		seaAuto = _b;
		save();
	}
	
	public boolean getRadarSeaAuto()
	{
		return seaAuto;
	}
	
	public void setInterferenceRejection( int val )
	{
	    interferenceRejection = val;
	}
	
	public int getInterferenceRejection()
	{
	    return interferenceRejection;
	}
	
    public void setTargetBoost( int val )
    {
        targetBoost = val;
    }
    
    public int getTargetBoost()
    {
        return targetBoost;
    }
    
    public void setImageScale( int i)
    {
    	imageScale = i;
    }
    public int getImageScale()
    {
    	return imageScale;
    }

}

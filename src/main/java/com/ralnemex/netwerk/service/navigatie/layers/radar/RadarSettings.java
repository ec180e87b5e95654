/*
 * Holds the radar layer settings as one shared instance, persisted by Java serialization through
 * YCFileManager. getInstance loads the saved object on first use. If none is found, it constructs
 * one with the field defaults, which writes itself to disk at once. Setters only change fields,
 * except the colour setters, which also make RadarImageContainer recalculate its colours. Nothing
 * is written until save is called, which by default also fires EVT_UPDATE to property change
 * listeners through the JComponent superclass. The class also owns the optional raw-data recording
 * stream, which save keeps out of the serialized object.
 */
package com.ralnemex.netwerk.service.navigatie.layers.radar;

import com.ralnemex.netwerk.general.Utils;
import com.ralnemex.netwerk.general.YCFileManager;
import com.ralnemex.netwerk.service.navigatie.ServiceImpl;

import java.io.File;
import java.io.FileOutputStream;
import java.io.Serializable;

import javax.swing.JComponent;

/**
 * <B>RadarSettings.java</B><BR>
 * Persisted settings of the radar layer.
 * 
 */
public class RadarSettings extends JComponent implements Serializable
{
	/**
	 * notifyAboutUpdate fires this with old value -1 and new value 1; the values must differ,
	 * because firePropertyChange sends nothing when they are equal.
	 */
	public static final String EVT_UPDATE = "RadarSettings.EVT_UPDATE";

	/**
	 * These are the values for radarClutterSTC_FTC_Mode, whose default is CLUTTER_AUTO_STC_FTC_ON.
	 */
	public static final int CLUTTER_AUTO_STC_FTC_OFF = 0;
	public static final int CLUTTER_AUTO_STC_FTC_ON = 0x11;
	public static final int CLUTTER_HARBOR_STC_FTC = 0x22;

	/**
	 * Set by the constructor or by load, and returned by getInstance on every later call.
	 */
	private static RadarSettings _instance = null;

	private int alpha = 50;

	public boolean radarTuningAuto = true;
	public boolean radarGainAuto = true;
	public int radarClutterSTC_FTC_Mode = CLUTTER_AUTO_STC_FTC_ON;

	/**
	 * These defaults apply only to a newly constructed instance; a loaded one keeps its saved
	 * values.
	 */
	private int radarGain = 55;
	private int radarRange = 4;
	private int radarTuningFine = 0x08;
	private int radarTuningCoarse = 100;
	private int radarClutterSTC = 0x48;
	private int radarClutterFTC = 0x0a;
	private int radarTuningAutoPreset = 79;
	private int radarTuningManualPreset = 128;
	private int radarGainAutoPreset = 4;
	private int radarGainManualPreset = 12;
	private int radarClutterSTCAutoPreset = 12;
	private int radarClutterSTCManualPreset = 12;
	private int radarClutterSTCHarborPreset = 10;
	private int radarClutterSTCCurvePreset = 4;
	private int iRadarTriggerDelay = 154;
	public String sSendMessage = null;
	//
	private int iRadarTransmitMode = 0;
	private int iRadarUpdateSpeed = 3;
	private int iRadarColor = 0x0000FF00;
	private int iTrailColor = 0x000000FF;
	private int iHeadLineAdjust = 0;

	private boolean bFillEmptyPixels = false;

	/**
	 * Not transient, so like the other fields its value at save time is stored and then restored
	 * by load.
	 */
	private boolean bIsTransmitting = false;

	private boolean bDrawTrail = false;

	private boolean writeTestData = false;
	/**
	 * Non-null only while a recording opened by setRecord(true) is active; writeTestDataString
	 * writes to it.
	 */
	private FileOutputStream fwTestData = null;

	private int maxMBS = 300;

	private boolean bMBSState = false;

	private int iParkingPosition = 500;

	private boolean bPopupActive = false;

	private int iRotationSpeed = 0;
	
	private int iRangeUnit = 0;
	
	
	// De duur van 1 scan in sec
	public static final double RADAR_SCAN_DURATION = 2.5;
	public static final String DEFAULT_RADAR_IP = "192.168.0.1";
	private String prefRadarIP = DEFAULT_RADAR_IP; 
	private boolean bSetRadarIPWhenDomeFound = false;

	/**
	 * _instance is set first because save serializes _instance rather than this; listeners are not
	 * notified.
	 */
	private RadarSettings()
	{
		_instance = this;
		save(false);
	}

	/**
	 * The first call reads the settings file, and later calls return that same object.
	 */
	public static RadarSettings getInstance()
	{
		if (_instance == null)
			load();
		return _instance;
	}

	public void save()
	{
		save(true);
	}

	public boolean isRecord()
	{
		return writeTestData;
	}

	/**
	 * Opens or closes the radar log file.
	 * 
	 * @param record
	 */
	public synchronized void setRecord(boolean record)
	{
		// Opening creates radarlog under the user profile path if needed, then a file named
		// radar_imagelog_<seconds>.dat; two recordings started within the same second use the same
		// name, and the second truncates the first.
		if (record)
		{
			try
			{
				File dir = new File(Utils.getUserProfilePath() + "radarlog");
				if (!dir.exists())
				{
					boolean success = dir.mkdir();
					if (success)
					{
						System.out.println("Directory: " + "radarlog" + " created!");
					}
				}
				fwTestData = new FileOutputStream(Utils.getUserProfilePath()
					+ "radarlog" + "\\" + "radar_imagelog_"
					+ (System.currentTimeMillis() / 1000) + ".dat");
			}
			catch (Exception foutje)
			{
				System.err.println("Unable to OPEN RADAR_LOG writer.");
			}
		}
		else
		{
			// When no stream is open, close throws, the failure is printed and save is skipped,
			// while writeTestData is still cleared below.
			try
			{
				// store the last settings and close file when closed
				fwTestData.close();
				// The stream is cleared before save(), because FileOutputStream is not
				// Serializable. save() also holds an open stream aside while writing the settings.
				fwTestData = null;
				save();
			}
			catch (Exception foutje)
			{
				System.err.println("Unable to CLOSE RADAR_LOG writer");
			}
		}
		// Set regardless of what the branch above did, including when opening or closing failed.
		writeTestData = record;
	}

	/**
	 * Any failure, including a call with no open stream, is caught and reported on standard error,
	 * and the bytes are not kept.
	 */
	public void writeTestDataString(byte[] data)
	{
		try
		{
			fwTestData.write(data);
		}
		catch (Exception error)
		{
			System.err.println("Error writing data. attempting to print on next line...");
			System.err.println(data.toString());
		}
	}

	/**
	 * If serialization throws, the exception propagates and listeners are not notified;
	 * YCFileManager.getInstance is called ahead of its static save method.
	 */
	public void save(boolean notifyListeners)
	{
		// Opslaan
		YCFileManager.getInstance();
		// FileOutputStream is not Serializable, so an open log stream is held aside while writing.
		FileOutputStream stream = fwTestData;
		fwTestData = null;
		try
		{
			YCFileManager.saveSerializableObject(_instance,
				ServiceImpl.NAVIGATION_FOLDER,
				ServiceImpl.RADAR_KODEN_SETTINGS_FILE);
		}
		finally
		{
			// Runs even when the write fails, so an active recording keeps its stream.
			fwTestData = stream;
		}
		if (notifyListeners)
			notifyAboutUpdate();
	}

	public void notifyAboutUpdate()
	{
		firePropertyChange(EVT_UPDATE, -1, 1);
	}

	/**
	 * A null result, as when no file exists, falls back to a new instance with defaults. A loaded
	 * object is built by deserialization, so the RadarSettings constructor does not run and the
	 * object is not saved again.
	 */
	private static void load()
	{
		// Laden
		YCFileManager.getInstance();
		_instance = (RadarSettings) YCFileManager
			.loadSerializableObject(ServiceImpl.RADAR_KODEN_SETTINGS_FILE);

		// Als er geen saved file is een nieuwe creeren
		if (_instance == null)
		{
			_instance = new RadarSettings();
		}
	}

	/**
	 * Sets whether the radar is transmitting data
	 * 
	 * @param transmitting
	 */
	public void setTransmitting(boolean transmitting)
	{
		bIsTransmitting = transmitting;
	}

	public boolean getTransmitting()
	{
		return bIsTransmitting;
	}

	/**
	 * Like most setters here, this only updates the field; callers must call save to persist the
	 * value and notify listeners.
	 */
	public void setAlpha(int value)
	{
		alpha = value;
	}

	public int getAlpha()
	{
		return alpha;
	}

	public void setRadarRange(int range)
	{
		radarRange = range;
	}

	public int getRadarRange()
	{
		return radarRange;
	}

	public void setRadarGain(int gain)
	{
		radarGain = gain;
	}

	public int getRadarGain()
	{
		return radarGain;
	}

	/**
	 * @return the radarTuningAutoPreset
	 */
	public int getRadarTuningAutoPreset()
	{
		return radarTuningAutoPreset;
	}

	/**
	 * @param radarTuningAutoPreset
	 *            the radarTuningAutoPreset to set
	 */
	public void setRadarTuningAutoPreset(int radarTuningAutoPreset)
	{
		this.radarTuningAutoPreset = radarTuningAutoPreset;
	}

	/**
	 * @return the radarTuningManualPreset
	 */
	public int getRadarTuningManualPreset()
	{
		return radarTuningManualPreset;
	}

	/**
	 * @param radarTuningManualPreset
	 *            the radarTuningManualPreset to set
	 */
	public void setRadarTuningManualPreset(int radarTuningManualPreset)
	{
		this.radarTuningManualPreset = radarTuningManualPreset;
	}

	public int getRadarTuningFine()
	{
		return radarTuningFine;
	}

	public void setRadarTuningFine(int radarTuningFine)
	{
		this.radarTuningFine = radarTuningFine;
	}

	public int getRadarTuningCoarse()
	{
		return radarTuningCoarse;
	}

	public void setRadarTuningCoarse(int radarTuningCoarse)
	{
		this.radarTuningCoarse = radarTuningCoarse;
	}

	public int getRadarClutterSTC()
	{
		return radarClutterSTC;
	}

	public void setRadarClutterSTC(int radarClutterSTC)
	{
		this.radarClutterSTC = radarClutterSTC;
	}

	public int getRadarClutterFTC()
	{
		return radarClutterFTC;
	}

	public void setRadarClutterFTC(int radarClutterFTC)
	{
		this.radarClutterFTC = radarClutterFTC;
	}

	/**
	 * @return the radarClutterSTCAutoPreset
	 */
	public int getRadarClutterSTCAutoPreset()
	{
		return radarClutterSTCAutoPreset;
	}

	/**
	 * @param radarClutterSTCAutoPreset
	 *            the radarClutterSTCAutoPreset to set
	 */
	public void setRadarClutterSTCAutoPreset(int radarClutterSTCAutoPreset)
	{
		this.radarClutterSTCAutoPreset = radarClutterSTCAutoPreset;
	}

	/**
	 * @return the radarClutterSTCManualPreset
	 */
	public int getRadarClutterSTCManualPreset()
	{
		return radarClutterSTCManualPreset;
	}

	/**
	 * @param radarClutterSTCManualPreset
	 *            the radarClutterSTCManualPreset to set
	 */
	public void setRadarClutterSTCManualPreset(int radarClutterSTCManualPreset)
	{
		this.radarClutterSTCManualPreset = radarClutterSTCManualPreset;
	}

	/**
	 * @return the radarClutterSTCHarborPreset
	 */
	public int getRadarClutterSTCHarborPreset()
	{
		return radarClutterSTCHarborPreset;
	}

	/**
	 * @param radarClutterSTCHarborPreset
	 *            the radarClutterSTCHarborPreset to set
	 */
	public void setRadarClutterSTCHarborPreset(int radarClutterSTCHarborPreset)
	{
		this.radarClutterSTCHarborPreset = radarClutterSTCHarborPreset;
	}

	/**
	 * @return the radarClutterSTCCurvePreset
	 */
	public int getRadarClutterSTCCurvePreset()
	{
		return radarClutterSTCCurvePreset;
	}

	/**
	 * @param radarClutterSTCCurvePreset
	 *            the radarClutterSTCCurvePreset to set
	 */
	public void setRadarClutterSTCCurvePreset(int radarClutterSTCCurvePreset)
	{
		this.radarClutterSTCCurvePreset = radarClutterSTCCurvePreset;
	}

	/**
	 * @return the radarGainAutoPreset
	 */
	public int getRadarGainAutoPreset()
	{
		return radarGainAutoPreset;
	}

	/**
	 * @param radarGainAutoPreset
	 *            the radarGainAutoPreset to set
	 */
	public void setRadarGainAutoPreset(int radarGainAutoPreset)
	{
		this.radarGainAutoPreset = radarGainAutoPreset;
	}

	/**
	 * @return the radarGainManualPreset
	 */
	public int getRadarGainManualPreset()
	{
		return radarGainManualPreset;
	}

	/**
	 * @param radarGainManualPreset
	 *            the radarGainManualPreset to set
	 */
	public void setRadarGainManualPreset(int radarGainManualPreset)
	{
		this.radarGainManualPreset = radarGainManualPreset;
	}

	public int getiRadarTransmitMode()
	{
		return iRadarTransmitMode;
	}

	public void setiRadarTransmitMode(int iRadarMode)
	{
		this.iRadarTransmitMode = iRadarMode;
	}

	public int getiRadarUpdateSpeed()
	{
		return iRadarUpdateSpeed;
	}

	public void setiRadarUpdateSpeed(int iRadarUpdateSpeed)
	{
		this.iRadarUpdateSpeed = iRadarUpdateSpeed;
	}

	public void setRadarColor(int color)
	{
		// The new colour is stored before the recalculation, so getRadarColor() returns it during
		// it.
		iRadarColor = color;
		RadarImageContainer.getInstance().calculateColors();
	}

	public int getRadarColor()
	{
		return iRadarColor;
	}

	public int getTrailColor()
	{
		return iTrailColor;
	}

	public void setTrailColor(int color)
	{
		// The new colour is stored before the recalculation, so getTrailColor() returns it during
		// it.
		iTrailColor = color;
		RadarImageContainer.getInstance().calculateColors();
	}

	/**
	 * The Integer argument is unboxed on assignment, so passing null throws a
	 * NullPointerException.
	 */
	public void setHeadLineAdjustment(Integer adjust)
	{
		this.iHeadLineAdjust = adjust;
	}

	public int getHeadLineAdjustment()
	{
		return iHeadLineAdjust;
	}

	public int getRadarTriggerDelay()
	{
		return this.iRadarTriggerDelay;
	}

	public void setRadarTriggerDelay(int iRadarTriggerDelay)
	{
		this.iRadarTriggerDelay = iRadarTriggerDelay;
	}

	public boolean isFillEmptyPixels()
	{
		return bFillEmptyPixels;
	}

	public void setFillEmptyPixels(boolean selected)
	{
		this.bFillEmptyPixels = selected;
	}

	public boolean isDrawTrail()
	{
		return bDrawTrail;
	}

	public void setDrawTrail(boolean drawTrail)
	{
		this.bDrawTrail = drawTrail;
	}

	public String getPreferredRadarIP()
	{
		return prefRadarIP;
	}

	public void setPreferredRadarIP(String sIP)
	{
		prefRadarIP = sIP;
	}

	
	public void setSetRadarIPWhenDomeFound(boolean setWhenDomeFound)
	{
		bSetRadarIPWhenDomeFound = setWhenDomeFound; 
	}

	public boolean isSetRadarIPWhenDomeFound()
	{
		return bSetRadarIPWhenDomeFound; 
	}

	/**
	 * @return the maxMBS
	 */
	public int getMaxMBSValue()
	{
		return maxMBS;
	}

	/**
	 * @param _iMBS
	 *            the maxMBS to set
	 */
	public void setMaxMBSValue(int _iMBS)
	{
		this.maxMBS = _iMBS;
	}

	/**
	 * @return the iParkingPosition
	 */
	public int getParkingPosition()
	{
		return iParkingPosition;
	}

	/**
	 * @param iParkingPosition
	 *            the iParkingPosition to set
	 */
	public void setParkingPosition(int iParkingPosition)
	{
		this.iParkingPosition = iParkingPosition;
	}

	/**
	 * @return the bPopupActive
	 */
	public boolean isPopupActive()
	{
		return bPopupActive;
	}

	/**
	 * RadarManager.destroyRadar clears this flag and then saves.
	 */
	public void setPopupActive(boolean popupActive)
	{
		this.bPopupActive = popupActive;
	}

	public void setMBSState(boolean selected)
	{
		this.bMBSState = selected;
	}

	public boolean getMBSState()
	{
		return this.bMBSState;
	}

	public void setRotationSpeed(int speed)
	{
		this.iRotationSpeed = speed;
	}

	public int getRotationSpeed()
	{
		return this.iRotationSpeed;
	}

	public void SetRangeUnit(int unit)
	{
		this.iRangeUnit = unit; 
	}
	
	public int GetRangeUnit()
	{
		return this.iRangeUnit; 
	}
}

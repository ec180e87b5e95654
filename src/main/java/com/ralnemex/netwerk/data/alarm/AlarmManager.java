/*
 * Keeps the alarm definitions and SMS recipients in static lists, loads them from an XML settings
 * file and saves them back. It checks incoming values against each alarm's thresholds, then drives
 * the sounds, the popup, the logging and the NMEA 2000 outputs. getInstance creates the singleton
 * from the file, moving an old settings file to the new location, and registers a listener that
 * runs an inactivity alarm based on the mouse position. Data classes call getConnectedAlarmIndexes
 * to find the alarms a value belongs to, and then pass those indexes to doAlarmCheck. Each add,
 * remove or modify call writes the whole file again.
 */
package com.ralnemex.netwerk.data.alarm;

import com.ralnemex.netwerk.animation.AlarmAnimator;
import com.ralnemex.netwerk.animation.AnimatorChangeListener;
import com.ralnemex.netwerk.audio.AlarmSoundController;
import com.ralnemex.netwerk.connection.nmea2000.N2kOutManager;
import com.ralnemex.netwerk.data.DataFactory;
import com.ralnemex.netwerk.data.NavData;
import com.ralnemex.netwerk.data.nmea2000.ACData;
import com.ralnemex.netwerk.data.nmea2000.ACData2;
import com.ralnemex.netwerk.data.nmea2000.BatteryStatusData;
import com.ralnemex.netwerk.data.nmea2000.BinarySwitchBankStatusData;
import com.ralnemex.netwerk.data.nmea2000.ChargerStatusData;
import com.ralnemex.netwerk.data.nmea2000.DCDetailedStatusData;
import com.ralnemex.netwerk.data.nmea2000.EngineData;
import com.ralnemex.netwerk.data.nmea2000.HumidityData;
import com.ralnemex.netwerk.data.nmea2000.InverterStatusData;
import com.ralnemex.netwerk.data.nmea2000.ManProprietarySFAddressed;
import com.ralnemex.netwerk.data.nmea2000.PressureData;
import com.ralnemex.netwerk.data.nmea2000.TankData;
import com.ralnemex.netwerk.data.nmea2000.TemperatureData;
import com.ralnemex.netwerk.data.nmea2000.TransmissionData;
import com.ralnemex.netwerk.data.nmea2000.TrimTabData;
import com.ralnemex.netwerk.data.nmea2000.WindData;
import com.ralnemex.netwerk.general.Utils;
import com.ralnemex.netwerk.general.YCFileManager;
import com.ralnemex.netwerk.general.logger.AlarmLogger;
import com.ralnemex.netwerk.service.navigatie.ServiceImpl;
import com.ralnemex.netwerk.service.navigatie.gui.settings.alarm.SettingsPanelAlarm;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.KlokPanelManager;
import com.ralnemex.netwerk.service.navigatie.layers.navigation.data.NavigatieSettings;

import java.awt.Frame;
import java.awt.MouseInfo;
import java.awt.Point;
import java.io.File;
import java.io.FileInputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import javax.swing.JFrame;
import javax.swing.SwingWorker;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.NodeList;

public class AlarmManager
{
	/**
	 * Time of the last inactivity output; in mode 2 it limits PGN 65280 sends to one per 1000 ms.
	 */
	private static long									lastUpdateTime		= System.currentTimeMillis();
	private static AlarmManager							_instance;
	/**
	 * Alarm definitions. The list position is the index used by doAlarmCheck, AlarmMonitor and
	 * getConnectedAlarmIndexes, and getNr is kept at position plus one. The list is static, so the
	 * static DetermineStopAlarmSounds shares it.
	 */
	private static ArrayList<AlarmObject>				alAlarmObjects		= new ArrayList<>();
	/**
	 * SMS recipients, read from and written to the same XML file as the alarms.
	 */
	private static ArrayList<SMSObject>					alSMSObjects		= new ArrayList<>();
	/**
	 * Alarm popup; it stays null until ShowPopupUsingSwingWorker first creates it, so each use
	 * checks for null or catches the failure.
	 */
	private static SettingsPanelAlarm					spa;
	/**
	 * Pointer position at the last detected move; (-1, -1) makes the first tick record the real
	 * position and restart the inactivity timer.
	 */
	private static Point								pPrevMouseLoc		= new Point(-1, -1);
	/**
	 * Time of the last detected pointer move; the inactivity alarm fires once getInactivityTime
	 * seconds have passed since then.
	 */
	private static long									lLastInteraction	= System.currentTimeMillis();
	/**
	 * Inactivity result of the previous tick; mode 1 compares against it so it sends only when the
	 * state changes.
	 */
	private static boolean								bPrevAlarm			= false;
	private String										sAccountName		= "";
	/**
	 * Settings format version; loading converts version 1 data and then sets this to 2, so every
	 * save after a load writes 2.
	 */
	private int											iVersion			= 2;

	/** constructor */
	private AlarmManager()
	{
		// Migration: the old file is loaded and saved to the new location, and it is deleted only
		// if the save succeeded, so a failed write keeps the old settings. If neither file exists,
		// a file with empty lists and version 2 is written.
		if (ServiceImpl.ALARMEN_SETTINGS_FILE_OLD.exists())
		{
			loadAlarmXML(ServiceImpl.ALARMEN_SETTINGS_FILE_OLD);
			if (saveAlarmXML())
				ServiceImpl.ALARMEN_SETTINGS_FILE_OLD.delete();
		}
		else
		{
			if (KlokPanelManager.ALARMEN_SETTINGS_FILE.exists())
			{
				loadAlarmXML(KlokPanelManager.ALARMEN_SETTINGS_FILE);
			}
			else
			{
				saveAlarmXML();
			}	
		}	
	}
	
	/**
	 * Resets the lists, the version and the account name in memory only; the file is untouched
	 * until a save.
	 */
	private void clearArrays()
	{
		if (alAlarmObjects != null)
		{
			alAlarmObjects.clear();
		}
		
		if (alSMSObjects != null)
		{
			alSMSObjects.clear();
		}
		
		iVersion = 2;
		sAccountName = "";
	}
	
	/** clear arrays AND save an empty xml-file */
	public synchronized void cleanup()
	{
		try
		{
			// Memory is emptied first, so the save writes a root with version 2, an empty account
			// name and no SMS or alarm entries; errors are printed and swallowed.
			clearArrays();
			saveAlarmXML();
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
	}
	
	/** clear arrays AND reload them from the xml-file */
	public synchronized void reload()
	{
		try
		{
			// loadAlarmXML clears the lists as well, so if the file is missing the lists stay
			// empty and no error is reported.
			clearArrays();
			loadAlarmXML(KlokPanelManager.ALARMEN_SETTINGS_FILE);
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
	}
	
	
	/** get instance for singleton pattern */
	public static AlarmManager getInstance()
	{
		// The inactivity listener is registered only when the instance is created, so it is added
		// once.
		if (_instance == null)
		{
			_instance = new AlarmManager();
			
			AlarmAnimator.getInstance().addAnimatorChangeListener(1000,
																  new AnimatorChangeListener()
																  {
																	  @Override
																	public void animatorChange(int animatorEvent)
																	{
																		// is an alarm triggered because of inactivity
																		boolean isAlarm = false;
																		
																		// Settings are read again on every tick, so changes
																		// apply without registering the listener again; the
																		// instance is clamped to at least 0.
																		boolean active = NavigatieSettings.getInstance()
																										  .isInactivityAlarmActive();
																		int mode = NavigatieSettings.getInstance().getInactivityAlarmMode();
																		int instance = Math.max(0,
																								NavigatieSettings.getInstance()
																				.getInactivityAlarmInstance());
																		int identifier = NavigatieSettings.getInstance().getInactivityAlarmIdentifier();

																		if (active)
																		{
																			// If the pointer has not moved since the last tick
																			// and the inactivity time (seconds × 1000 ms) has
																			// passed since the last move, this tick is an alarm.
																			// Example: with a time of 60, a pointer still for 61
																			// s gives isAlarm true on each tick until it moves.
																			// Any move restarts the timer; with the alarm
																			// inactive, isAlarm stays false.
																			Point pNewMouseLoc = MouseInfo.getPointerInfo().getLocation();
																			
																			if (pNewMouseLoc.equals(pPrevMouseLoc))
																			{
																				if (Utils.counterExpired(lLastInteraction,
																						                 NavigatieSettings.getInstance()
																										 				  .getInactivityTime() * 1000))
																				{
																					isAlarm = true;
																				}
																			}
																			else
																			{
																				isAlarm = false;
																				lLastInteraction = System.currentTimeMillis();
																				pPrevMouseLoc = pNewMouseLoc;
																			}
																		}
																		
																		
																		// Mode 0 only starts the sound. The sound stops in
																		// DetermineStopAlarmSounds once isAlarm is false and
																		// no alarm object still needs it.
																		switch (mode)
																		{
																			case 0: // internal alarm
																					// start alarm sound when alarm, otherwise do nothing, sound will stop somewhere else
																					if (isAlarm)
																					{
																						AlarmSoundController.getInstance().setSoundActive(true);
																						AlarmSoundController.getInstance().startAlarm();
																					}
																				break;
																			case 1: // switch bank status
																					// Sends status 1 when the alarm starts and 0 when it
																					// ends, and nothing on ticks where the state is
																					// unchanged.
																					if (isAlarm != bPrevAlarm)
																					{
																						N2kOutManager.getInstance().SendBinarySwitchBankStatus(instance,
																																				identifier,	
																																				isAlarm ? 1 : 0);
																						lastUpdateTime = System.currentTimeMillis();
																					}
																				break;
																			case 2: // frame with pgn 65280 (empirbus)
																					if (isAlarm)
																					{
																						// While the alarm lasts, PGN 65280 is sent again at
																						// most once per 1000 ms; nothing is sent when the
																						// alarm ends.
																						if (Utils.counterExpired(lastUpdateTime, 1000))
																						{
																							N2kOutManager.getInstance().SendEmpirBusPGN65280Bytes(instance,
																																				  identifier,
																																				  -1, -1, -1, -1);
																							lastUpdateTime = System.currentTimeMillis();
																						}
																					}
																				break;
																			default:
																				break;
																		}
																		
																		// Passing isAlarm keeps the inactivity alarm sound
																		// running even when no alarm object needs the alarm
																		// sound.
																		DetermineStopAlarmSounds(isAlarm);
																		
																		if (spa != null && spa.isVisible())
																		{
																			UpdatePopup();
																		}
																		
																		// Stored last, so the mode 1 comparison on the next
																		// tick sees this tick's result.
																		bPrevAlarm = isAlarm;
																	  }
																  }
				                   );
		}
		
		return _instance;
	}
	
	/** load alarm settings from the given xml-file */
	private synchronized boolean loadAlarmXML(File fAlarm)
	{
		// Lists and account are cleared before the existence check, so a missing file leaves them
		// empty and returns false.
		alAlarmObjects.clear();
		alSMSObjects.clear();
		
		sAccountName = "";
		
		Document document = null;
		
		FileInputStream fis = null;
		
		if (!fAlarm.exists())
			return false;
		
		try
		{
			fis = new FileInputStream(fAlarm);
			
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			// no DOCTYPE declarations, so no external entities are resolved
			factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
			DocumentBuilder builder = factory.newDocumentBuilder();
			document = builder.parse(fis);
			
			if (document != null)
			{
				// get version
				NodeList nlVersion = document.getElementsByTagName("version");
				// Without a version element, iVersion keeps its current value.
				if (nlVersion != null)
				{
					if (nlVersion.item(0) != null)
						iVersion = Integer.parseInt(Utils.getValue(nlVersion.item(0)));
				}
				
				// get account name
				NodeList nlAccountName = document.getElementsByTagName("account_name");
				sAccountName = Utils.getValue(nlAccountName.item(0));
				
				// build sms objects
				NodeList nlSMS = document.getElementsByTagName("sms_number");
				// Every sms_number element in the document becomes an SMSObject, wherever it is
				// nested.
				for (int smsIndex = 0; smsIndex < nlSMS.getLength(); smsIndex++)
				{
					SMSObject so = new SMSObject(nlSMS.item(smsIndex));
					alSMSObjects.add(so);
				}
				
				// build alarm objects
				NodeList nlAlarm = document.getElementsByTagName("alarm");
				// Alarm elements are read in document order, and that order becomes the list index
				// used everywhere else.
				for (int alarmIndex = 0; alarmIndex < nlAlarm.getLength(); alarmIndex++)
				{
					AlarmObject ao = new AlarmObject(nlAlarm.item(alarmIndex));
					alAlarmObjects.add(ao);
				}
				
				// Version 1 indicator conversion: a min-only threshold becomes max 0, any max
				// threshold becomes max 1, and min is cleared. Example: alarm min 1 with max NaN
				// becomes min NaN, max 0, so the INDICATOR equality test in doAlarmCheck fires on
				// value 0. Warnings are converted the same way.
				if (iVersion == 1)
				{
					for (int i = 0; i < alAlarmObjects.size(); i++)
					{
						AlarmObject ao = alAlarmObjects.get(i);
						if (ao.getAlarmItem() == AlarmItem.INDICATOR)
						{
							if (!Double.isNaN(ao.getAlarmValueMin()) && Double.isNaN(ao.getAlarmValueMax()))
							{
								ao.setAlarmValueMin(Double.NaN);
								ao.setAlarmValueMax(0);
							}
							else if (!Double.isNaN(ao.getAlarmValueMax()))
							{
								ao.setAlarmValueMin(Double.NaN);
								ao.setAlarmValueMax(1);
							}
							if (!Double.isNaN(ao.getWarningValueMin()) && Double.isNaN(ao.getWarningValueMax()))
							{
								ao.setWarningValueMin(Double.NaN);
								ao.setWarningValueMax(0);
							}
							else if (!Double.isNaN(ao.getWarningValueMax()))
							{
								ao.setWarningValueMin(Double.NaN);
								ao.setWarningValueMax(1);
							}
						}
					}
				}
				
				// Marked as current after conversion, so the next save writes version 2.
				iVersion = 2;
				
				return true;
			}
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
			// Read or parse errors return false; the lists keep whatever was added before the
			// failure.
			return false;
		}
		finally
		{
			if (fis != null)
			{
				try
				{
					fis.close();
				}
				catch (Exception ex)
				{
					ex.printStackTrace();
				}
			}
		}
		
		// Reached only when parse returned no document.
		return true;
	}
	
	/** write alarm settings to the xml-file; true when the file was written */
	private boolean saveAlarmXML()
	{
		// The text is encoded as windows-1252 below, matching the encoding in this declaration;
		// lines end in CRLF.
		String alarmYML = "<?xml version=\"1.0\" encoding=\"windows-1252\"?>\r\n";
		alarmYML += "<root>\r\n";
		
		alarmYML += "\t<version>" + iVersion + "</version>\r\n";
		alarmYML += "\t<account_name>" + sAccountName + "</account_name>\r\n";
		
		alarmYML += "\t<sms_numbers>\r\n";
		for (SMSObject so : alSMSObjects)
		{
			alarmYML += so.toXML();
		}
		alarmYML += "\t</sms_numbers>\r\n";
		
		// Alarm elements go directly under root in list order, which loadAlarmXML reads back as
		// the same indexes.
		for (AlarmObject ao : alAlarmObjects)
		{
			alarmYML += ao.toXML();
		}
		
		alarmYML += "</root>\r\n";

		try
		{
			YCFileManager.getInstance();
			// a new profile has no dataserver root folder yet
			KlokPanelManager.ALARMEN_SETTINGS_FILE.getParentFile().mkdirs();
			// The result is returned to the caller; the constructor uses it to decide whether the
			// old file may be deleted.
			return YCFileManager.byteArray2FileForced(KlokPanelManager.ALARMEN_SETTINGS_FILE,
											   alarmYML.getBytes("windows-1252"));
		}
		catch (Exception ex)
		{
			System.err.println("Exception in AlarmManager.saveAlarmYML");
			return false;
		}
	}
	
	/**
	 * Returns the live list, so a caller's changes affect the checks and the next save.
	 */
	public ArrayList<AlarmObject> getAlarmList()
	{
		return alAlarmObjects;
	}
	
	/**
	 * Do alarm check and output of warnings and alarms 
	 */
	public void doAlarmCheck(ArrayList<Integer> indexes, NavData.DataType dt, double theValue)
	{
		// Checks run only while the parent frame exists and is visible, indexes are non-null and
		// the value is not NaN. Simulated data counts only while simulating and real data only
		// while not, and nothing runs while NavData.lN2kResetTime is nonzero.
		if (DataFactory.getInstance().getParentFrame() != null)
		{
			if (DataFactory.getInstance().getParentFrame().isVisible())
			{
				if (indexes != null)
				{
					if (!Double.isNaN(theValue))
					{
						if (dt == NavData.DataType.NMEASIM)
						{
							if (!DataFactory.getInstance().isSimulating())
								return;
						}
			
						if (dt == NavData.DataType.NMEAREAL)
						{
							if (DataFactory.getInstance().isSimulating())
								return;
						}
							
						if (NavData.lN2kResetTime != 0)
							return;
						
						// Indexes past the end of the list are skipped.
						for (int i : indexes)
						{
							if (i < alAlarmObjects.size())
							{
								AlarmObject ao = alAlarmObjects.get(i);
									
								boolean doWarning = false, doAlarm = false;
								boolean newLowWarningDetected = false, newHighWarningDetected = false, newLowAlarmDetected = false, newHighAlarmDetected = false;
								boolean newConditionAlarmDetected = false;
								boolean tempLowWarning = false, tempHighWarning = false, tempLowAlarm = false, tempHighAlarm = false;
								if (ao != null && ao.isActief())
								{
									// When a conditional alarm's expression is false, all
									// detections are cleared, the status goes to 0 and the delay
									// timer restarts.
									if (ao.isConditionalStatementUsed() && !ao.getExpressionParser().check())
									{
										AlarmMonitor.getInstance().setAlarmStatus(i, 0);
										
										newLowWarningDetected = ao.setLowWarningDetected(tempLowWarning = false);
										newHighWarningDetected = ao.setHighWarningDetected(tempHighWarning = false);
										newLowAlarmDetected = ao.setLowAlarmDetected(tempLowAlarm = false);
										newHighAlarmDetected = ao.setHighAlarmDetected(tempHighAlarm = false);
										
										doWarning = false;
										doAlarm = false;
										ao.setLastTimeAlarmNotDetected();
									}
									else
									{
										switch (ao.getAlarmItem())
										{
										case DEPTH:
											// For DEPTH a reading of 0 never triggers a low
											// threshold. Example: with warning min 2.0, the value
											// 1.5 gives a low warning but 0 gives none.
											tempLowWarning = !Double.isNaN(ao.getWarningValueMin()) && theValue != 0 && theValue < ao.getWarningValueMin();
											tempHighWarning = !Double.isNaN(ao.getWarningValueMax()) && theValue > ao.getWarningValueMax();
											tempLowAlarm = !Double.isNaN(ao.getAlarmValueMin()) && theValue != 0 && theValue < ao.getAlarmValueMin();
											tempHighAlarm = !Double.isNaN(ao.getAlarmValueMax()) && theValue > ao.getAlarmValueMax();
											break;
										// For INDICATOR only exact equality with the max value
										// counts, and min is ignored.
										case INDICATOR:
											tempHighWarning = !Double.isNaN(ao.getWarningValueMax()) && theValue == ao.getWarningValueMax();
											tempHighAlarm = !Double.isNaN(ao.getAlarmValueMax()) && theValue == ao.getAlarmValueMax();
											break;
										default:
											// The default case uses strict comparisons, and a NaN
											// threshold disables that side.
											tempLowWarning = !Double.isNaN(ao.getWarningValueMin()) && theValue < ao.getWarningValueMin();
											tempHighWarning = !Double.isNaN(ao.getWarningValueMax()) && theValue > ao.getWarningValueMax();
											tempLowAlarm = !Double.isNaN(ao.getAlarmValueMin()) && theValue < ao.getAlarmValueMin();
											tempHighAlarm = !Double.isNaN(ao.getAlarmValueMax()) && theValue > ao.getAlarmValueMax();
											break;
										}
									
										// no warning or alarm condition: restart the delay
										if (!tempLowAlarm && !tempHighAlarm && !tempLowWarning && !tempHighWarning)
										{
											ao.setLastTimeAlarmNotDetected();
										}
										
										// The delay is in seconds; 0 triggers at once. Otherwise
										// the condition must hold for the whole delay since the
										// last check without one. Example: with delay 5, a value
										// above max for 5 s triggers, and one value in range
										// restarts the wait.
										boolean delayCheckExpired = ao.getDelay() == 0 ? true : Utils.counterExpired(ao.getLastTimeAlarmNotDetected(), ao.getDelay() * 1000);
										
										doWarning = (tempLowWarning || tempHighWarning) && delayCheckExpired;
										doAlarm = (tempLowAlarm || tempHighAlarm) && delayCheckExpired;
										// These flags are public and getAlarmHTML reads them.
										ao.bWarningIsTriggered = doWarning;
										ao.bAlarmIsTriggered = doAlarm;
										
										// Status is 0 for nothing, 2 for an alarm and 1 for a
										// warning only, so an alarm outranks a warning.
										if (!doWarning && !doAlarm)
										{
											AlarmMonitor.getInstance().setAlarmStatus(i, 0);
										}
										else if (doAlarm)
										{
											AlarmMonitor.getInstance().setAlarmStatus(i, 2);
										}
										else
										{
											AlarmMonitor.getInstance().setAlarmStatus(i, 1);
										}
										
										// The setter results below decide whether this check is
										// logged and the popup shown.
										newLowWarningDetected = ao.setLowWarningDetected(tempLowWarning && delayCheckExpired);
										newHighWarningDetected = ao.setHighWarningDetected(tempHighWarning && delayCheckExpired);
										newLowAlarmDetected = ao.setLowAlarmDetected(tempLowAlarm && delayCheckExpired);
										newHighAlarmDetected = ao.setHighAlarmDetected(tempHighAlarm && delayCheckExpired);
									}
								}
								else
								{
									AlarmMonitor.getInstance().setAlarmStatus(i, 0);
								}
								
								// This also runs for inactive alarms, with doAlarm false, so an
								// output switch that is on gets switched off.
								DoAlarmOutput(ao, doAlarm);
									
								// Sounds are started on every check while a condition holds;
								// DetermineStopAlarmSounds stops them.
								if (doWarning && ao.isWarningSoundActive())
									AlarmSoundController.getInstance().startWarning();
								if (doAlarm && ao.isAlarmSoundActive())
									AlarmSoundController.getInstance().startAlarm();
								
								if (newConditionAlarmDetected || 
									newLowWarningDetected || newHighWarningDetected ||
									newLowAlarmDetected   || newHighAlarmDetected
								   )
								{
									// Builds one log line with the time, each triggered message,
									// the alarm number, the item and the title, then shows the
									// popup scrolled to this alarm.
									String alarm = "";
									alarm += newConditionAlarmDetected ? "new conditional alarm detected, "	+ theValue + "<" + ao.getConditionalStatement() + ":" : "";
									alarm += newLowWarningDetected    ? "new low warning detected, "		+ theValue + "<" + ao.getWarningValueMin()      + ":" : "";
									alarm += newHighWarningDetected   ? "new high warning detected, "		+ theValue + ">" + ao.getWarningValueMax()      + ":" : "";
									alarm += newLowAlarmDetected      ? "new low alarm detected, "			+ theValue + "<" + ao.getAlarmValueMin()        + ":" : "";
									alarm += newHighAlarmDetected     ? "new high alarm detected, "			+ theValue + ">" + ao.getAlarmValueMax()        + ":" : "";
									
									AlarmLogger.getInstance().write(parseDateFormatter.format(new Date()) + " - " + alarm + " - " + ao.getNr() + " - " + ao.getAlarmItem().name() + " - " + ao.getTitle());
									
									handleWarningOrAlarmPopup();
									
									// When the alarm monitor is active the popup may never have
									// been created, so the catch covers a null spa.
									try
									{
										spa.setInViewRange(ao.getNr());
									}
									catch (Exception ex)
									{
										System.err.println("Problem: " + ex.getMessage() + "\n Cause: AlarmManager.doAlarmCheck - spa.setInViewRange(ao.getNr());");
									}
								} // if new detected
							}
						}
					}
				}
			}
		}
	} // doAlarmCheck
	
	/**
	 * Shared formatter for log timestamps.
	 */
	private static SimpleDateFormat parseDateFormatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	
	public void handleWarningOrAlarmPopup()
	{
		// The popup is shown only while the AlarmMonitor is not active.
		if (!AlarmMonitor.getInstance().isAlarmMonitorActive())
			ShowPopupUsingSwingWorker();
	}
	
	/////////////////////////////////////////////////////////////////
	//methods to add, remove and modify alarm objects
	/////////////////////////////////////////////////////////////////
	
	public synchronized void addAlarmObject(AlarmObject ao)
	{
		// The number is the new position plus one, which matches the renumbering in
		// removeAlarmObject; the file is saved at once.
		ao.setNr(alAlarmObjects.size() + 1);
		alAlarmObjects.add(ao);
		
		saveAlarmXML();
	}

	//remove alarm object and renumber the remaining alarms
	public synchronized void removeAlarmObject(AlarmObject alarmObject)
	{
		// Removes by equals and renumbers from 1, so the numbers stay contiguous. Example:
		// removing nr 2 of 3 makes the old nr 3 become nr 2, and its list index drops by one.
		alAlarmObjects.remove(alarmObject);
		alAlarmObjects.trimToSize();
		
		alarmObject = null;
		
		for (int i = 0; i < alAlarmObjects.size(); i++)
		{
			alAlarmObjects.get(i).setNr(i + 1);
		}
		
		saveAlarmXML();
	}

	/**
	 * Callers edit the objects in place, so this only writes them out.
	 */
	public synchronized void modifyAlarmObject()
	{
		saveAlarmXML();
	}
	
	/** Returns the indexes of the alarms matching the given alarm, or null when there are none. */
	public ArrayList<Integer> getConnectedAlarmIndexes(AlarmObject toCheckAlarmObject)
	{
		// Returns positions in the list, and null instead of an empty list; doAlarmCheck treats
		// null as nothing to check.
		ArrayList<Integer> indexes = new ArrayList<>();
		
		for (int i = 0; i < alAlarmObjects.size(); i++)
		{
			if ((alAlarmObjects.get(i)).doesAlarmMatch(toCheckAlarmObject))
				indexes.add(i);
		}
		
		return indexes.size() > 0 ? indexes : null;
	}
	
	/** Updates the maintenance mode in the popup */
	public void updateMaintenanceMode()
	{
		if (spa != null)
			spa.updateMaintenanceMode();
	}
	
	/** shows the warning/alarm popup, made visible from a SwingWorker */
	public void ShowPopupUsingSwingWorker()
	{
		if (spa == null)
		{
			// The popup is created once; when always-on-top is set it gets no parent frame.
			Frame parent = AlarmMonitor.getInstance().getAlwaysOnTop() ? null : DataFactory.getInstance().getParentFrame();
			spa = new SettingsPanelAlarm(parent);
		}
		
		SwingWorker worker = new SwingWorker()
		{
			@Override
			protected Object doInBackground()
			{
				// The popup is made visible from the worker's background thread, and done does
				// nothing.
				spa.setVisible(true);
				
				return true;
			}
			
			@Override
			public void done()
			{
				
			}
		};
		
		worker.execute();
	}
	
	public void ReloadAlarmLines()
	{
		if (spa != null)
			spa.ReloadAlarmLines();
	}
	
	/**
	 * Static so the inactivity listener can call it.
	 */
	public static void UpdatePopup()
	{
		if (spa != null && spa.isVisible())
			spa.updateAlarmInfo();
	}
	
	/**
	 * Stops the warning and alarm sounds when no active alarm object needs them.
	 * The alarm sound is not stopped while an inactivity alarm is going on.
	 */
	public synchronized static void DetermineStopAlarmSounds(boolean isInactivityAlarm)
	{
		// The warning sound stops unless some active alarm with its warning sound on has a warning
		// detected, and the alarm sound likewise. The alarm sound also keeps running while an
		// inactivity alarm is going on.
		boolean bWarningOff = true, bAlarmOff = true;
		
		if (alAlarmObjects != null && alAlarmObjects.size() > 0)
		{
			for (AlarmObject ao:alAlarmObjects)
			{
				if (ao.isActief())
				{
					if (ao.isWarningSoundActive() && (ao.isHighWarningDetected() || ao.isLowWarningDetected()))
					{
						bWarningOff = false;
					}
					if (ao.isAlarmSoundActive() && (ao.isHighAlarmDetected() || ao.isLowAlarmDetected()))
					{
						bAlarmOff = false;
					}
				}
			}
		}
		
		if (bWarningOff)
			AlarmSoundController.getInstance().stopWarning();
		
		if (bAlarmOff && !isInactivityAlarm)    
			AlarmSoundController.getInstance().stopAlarm();
	}
	
	public void initAlarmObjectConnections()
	{
		// Asks the real and simulated NMEA sources and each NMEA 2000 data class to build their
		// connections to the alarm list.
		DataFactory.getInstance().getNmeaReal().initAlarmObjectConnections();
		DataFactory.getInstance().getNmeaSimulate().initAlarmObjectConnections();
		
		TankData.initAlarmObjectConnections();
		ACData.initAlarmObjectConnections();
		ACData2.initAlarmObjectConnections();
		BatteryStatusData.initAlarmObjectConnections();
		BinarySwitchBankStatusData.initAlarmObjectConnections();
		ChargerStatusData.initAlarmObjectConnections();
		DCDetailedStatusData.initAlarmObjectConnections();
		EngineData.initAlarmObjectConnections();
		TransmissionData.initAlarmObjectConnections();
		HumidityData.initAlarmObjectConnections();
		InverterStatusData.initAlarmObjectConnections();
		ManProprietarySFAddressed.initAlarmObjectConnections();
		PressureData.initAlarmObjectConnections();
		TemperatureData.initAlarmObjectConnections();
		TrimTabData.initAlarmObjectConnections();
		WindData.initAlarmObjectConnections();
	}
	
	//alarm output, e.g. a switch bank status
	private void DoAlarmOutput(AlarmObject ao, boolean isAlarm)
	{
		if (ao.isAlarmOutputActive())
		{
			// A device or instance of -1 becomes 0; the id is used as it is.
			int dev  = ao.getAlarmOutputDevice() != -1   ? ao.getAlarmOutputDevice(): 0;
			int inst = ao.getAlarmOutputInstance() != -1 ? ao.getAlarmOutputInstance() : 0;
			int id   = ao.getAlarmOutputId();
			
			// Only output system 0 is handled; other systems produce no output.
			switch (ao.getAlarmOutputSystem())
			{
				case 0: // nmea2000
										   BinarySwitchBankStatusData bsbsd = BinarySwitchBankStatusData.getInstance(dev, inst);
										   if (bsbsd != null)
										   {
											   // The switch changes only on a state change: off to
											   // on during an alarm and on to off otherwise. The
											   // local value is updated and a control message is
											   // sent with the instance and id; the device is used
											   // only for the lookup.
											   int status = (int) bsbsd.getBinarySwitchBankStatusValue(id);
											   
											   if (status == 0 && isAlarm)
											   {
												   bsbsd.setBinarySwitchBankStatusValue(id, 1);
												   N2kOutManager.getInstance().SendSwitchBankCtrlMessage(inst, id, 1);
											   }
											   else if (status > 0 && !isAlarm)
											   {
												   bsbsd.setBinarySwitchBankStatusValue(id, 0);
												   N2kOutManager.getInstance().SendSwitchBankCtrlMessage(inst, id, 0);
											   }
										   }
										   break;
			}
		}
	}
	
	public String getAlarmHTML()
	{
		String sReturn = "";
		for (int i = 0; i < alAlarmObjects.size(); i++)
		{
			AlarmObject ao = alAlarmObjects.get(i);
			
			// One div per alarm, with its number as id and the warning and alarm flags from the
			// last check, for example <div id="3">true;false</div>.
			sReturn += "<div id=\"" + ao.getNr() + "\">" + Boolean.toString(ao.bWarningIsTriggered) + ";" + Boolean.toString(ao.bAlarmIsTriggered) + "</div>";
		}
		
		return sReturn;
	}
}

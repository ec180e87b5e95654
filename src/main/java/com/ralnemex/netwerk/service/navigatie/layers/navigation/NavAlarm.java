package com.ralnemex.netwerk.service.navigatie.layers.navigation;

import com.ralnemex.netwerk.audio.AlarmSoundController;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Position alarm of the navigation: once positions have come in, the warning sounds when none has
 * come for POSITION_TIMEOUT_MS, and stops when they come again. The check runs once a second
 * after activateAlarm.
 */
public class NavAlarm {

	private static final long POSITION_TIMEOUT_MS = 10000;

	private static NavAlarm _instance;
	private static Timer timer;

	private volatile long lastBoatPosUpdate = 0;
	private volatile boolean gotPosition = false;
	private boolean warningOn = false;

	private NavAlarm() {
	}

	public static synchronized NavAlarm getInstance() {
		if (_instance == null) {
			_instance = new NavAlarm();
		}
		return _instance;
	}

	/**
	 * Starts the once-a-second check; later calls change nothing.
	 */
	public static synchronized void activateAlarm() {
		if (timer == null) {
			timer = new Timer("NavAlarm", true);
			timer.schedule(new TimerTask() {
				public void run() {
					getInstance().check(System.currentTimeMillis());
				}
			}, 1000, 1000);
		}
	}

	/**
	 * Restarts the waiting time, e.g. while the ports are searched for NMEA data.
	 */
	public static void resetBoatPosUpdateTimer() {
		getInstance().lastBoatPosUpdate = System.currentTimeMillis();
	}

	public void boatPosUpdated() {
		lastBoatPosUpdate = System.currentTimeMillis();
		gotPosition = true;
	}

	synchronized void check(long now) {
		boolean lost = gotPosition && now - lastBoatPosUpdate > POSITION_TIMEOUT_MS;
		if (lost) {
			// again each second: AlarmManager stops the warning when none of its alarms needs it
			warningOn = true;
			AlarmSoundController.getInstance().startWarning();
		} else if (!lost && warningOn) {
			warningOn = false;
			AlarmSoundController.getInstance().stopWarning();
		}
	}
}

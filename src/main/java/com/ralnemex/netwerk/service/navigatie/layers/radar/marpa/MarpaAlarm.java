package com.ralnemex.netwerk.service.navigatie.layers.radar.marpa;

import com.ralnemex.netwerk.audio.AlarmSoundController;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Sounds the alarm clip once, through the AlarmSoundController, for the radar targets, the guard
 * zone and the waypoint alarms. An alarm that is already sounding is left as it is.
 */
public class MarpaAlarm {

	/**
	 * Long enough for the sound loop (which looks every 500 ms) to start the clip, short enough
	 * that it does not start it a second time.
	 */
	private static final long PLAY_MS = 600;
	private static final Timer timer = new Timer("MarpaAlarm", true);

	public static synchronized void playAlarm() {
		final AlarmSoundController asc = AlarmSoundController.getInstance();
		if (asc.isAlarmSet()) {
			return;
		}
		asc.startAlarm();
		timer.schedule(new TimerTask() {
			public void run() {
				asc.stopAlarm();
			}
		}, PLAY_MS);
	}
}

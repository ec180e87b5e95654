/*
 * Holds one numeric navigation reading that falls back to its initial value (NaN unless one is
 * given) once it has not been refreshed within an expiry period. It can also tie the reading to
 * alarm checks. Writers call setValue, which stamps the current time, and readers call getValue,
 * which decides expiry anew on every read. The static lN2kResetTime is shared by every instance
 * and, while set, pauses expiry for a fixed wait. checkAndSetNavDataAlarm registers a listener
 * with AlarmAnimator so that checkAlarm passes the current value to AlarmManager each time it
 * fires.
 */
package com.ralnemex.netwerk.data;

import com.ralnemex.netwerk.animation.AlarmAnimator;
import com.ralnemex.netwerk.animation.AnimatorChangeListener;
import com.ralnemex.netwerk.data.alarm.AlarmManager;
import com.ralnemex.netwerk.data.alarm.AlarmObject;
import com.ralnemex.netwerk.general.Utils;

import java.util.ArrayList;

public class NavData {
	public enum DataType {
		NORMAL, NMEAREAL, NMEASIM
	};

	private final double DEFAULT_INITIAL_VALUE = Double.NaN;
	public static final int EXPIRE_TIME_SECONDS_DEFAULT = 10;
	public static final int EXPIRE_TIME_SECONDS_LONG = 20;
	/**
	 * Only a value of exactly -1 turns expiry off in getValue, and the seconds-based setters
	 * multiply by 1000.
	 */
	private int expireTimeMilliseconds = EXPIRE_TIME_SECONDS_DEFAULT * 1000; // 10 seconds
																				// default

	private double initialValue = DEFAULT_INITIAL_VALUE;
	private double d = initialValue;
	/**
	 * Stays 0 until the first setValue, so expiry of a never-set reading is measured from time
	 * zero.
	 */
	private long timeStamp = 0;

	private DataType dataType = DataType.NORMAL;

	/**
	 * Shared by all instances: while it is nonzero, getValue skips expiry for every reading until
	 * N2KRESETWAITTIME_MILLISECONDS have passed, then clears it back to 0.
	 */
	public static long lN2kResetTime = 0;
	public static final int N2KRESETWAITTIME_MILLISECONDS = 60000;

	private ArrayList<Integer> alarmIndexes;
	private AnimatorChangeListener aclAlarm;

	public NavData() {
		clearArrayList();
	}

	public NavData(double _initialValue) {
		initialValue = _initialValue;
		d = _initialValue;
		clearArrayList();
	}

	public NavData(double _initialValue, int customExpireTimeSeconds) {
		initialValue = _initialValue;
		d = _initialValue;
		expireTimeMilliseconds = customExpireTimeSeconds * 1000;
		clearArrayList();
	}

	public void setResetTime(int seconds) {
		expireTimeMilliseconds = seconds * 1000;
	}

	synchronized public void setValue(double _d) {
		// A NaN input stores the initial value, but the timestamp is still refreshed, so the
		// expiry period restarts.
		if (Double.isNaN(_d)) {
			_d = initialValue;
		}

		d = _d;

		timeStamp = System.currentTimeMillis();

	}
	
	synchronized public double getValue() {
		if (lN2kResetTime != 0) {
			if (Utils.counterExpired(lN2kResetTime,
					N2KRESETWAITTIME_MILLISECONDS)) {
				lN2kResetTime = 0;
			}
		} else {
			if ((expireTimeMilliseconds != -1)
					&& (Utils
							.counterExpired(timeStamp, expireTimeMilliseconds))) {
				// For NMEASIM the stale value is returned unchanged instead of being reset.
				if (dataType != DataType.NMEASIM) { //simulator should always have a value!
					resetValue();
				}
			}

		}
		return d;

	}

	public void resetValue() {
		d = initialValue;

	}

	public void setDataType(DataType dt) {
		dataType = dt;
	}

	public void checkAlarm() {
		if (alarmIndexes != null) {
			// Reads through getValue, so this check can itself expire the value before
			// AlarmManager sees it.
			if (alarmIndexes.size() > 0)
				AlarmManager.getInstance().doAlarmCheck(alarmIndexes, dataType,
						getValue());
		}
	}

	public void checkAndSetNavDataAlarm(DataType dt, AlarmObject toCheckAlarmObject) {
		dataType = dt;
		checkAndSetNavDataAlarm(toCheckAlarmObject);
	}

	public void checkAndSetNavDataAlarm(AlarmObject toCheckAlarmObject) {
		clearArrayList();

		alarmIndexes = AlarmManager.getInstance().getConnectedAlarmIndexes(
				toCheckAlarmObject);
		// The old listener is removed before a new one is added, so a previous alarm set stops
		// triggering checkAlarm; the 500 here must match the 500 used when adding.
		AlarmAnimator.getInstance().removeAnimatorChangeListener(500,
				aclAlarm);
		if (alarmIndexes != null) {
			aclAlarm = new AnimatorChangeListener() {
				@Override
				public void animatorChange(int animatorEvent) {
					checkAlarm();
				}
			};
			AlarmAnimator.getInstance().addAnimatorChangeListener(500,
					aclAlarm);
		} else {
			// With no connected alarms, no listener remains and checkAlarm is no longer driven by
			// the animator.
			aclAlarm = null;
		}
		toCheckAlarmObject = null;

	}

	private void clearArrayList() {
		if (alarmIndexes != null) {
			alarmIndexes.clear();
			alarmIndexes = null;
		}
	}

}

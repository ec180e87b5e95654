/*
 * Accumulates engine running time and offers engine-hour queries and updates over the persisted
 * YCMotorUrenSettings. start registers a listener with GeneralAnimator. On callbacks coming at
 * least CHECK_TIMESPAN_MILLIS after last_check, the listener credits the elapsed time to every
 * active engine. The static last_check is shared by the listener, the constructor and
 * setUseMotorUren. Resetting it when the switch changes keeps time that passed while counting was
 * off from being credited.
 */
package com.ralnemex.netwerk.service.navigatie.layers.navigation.data;

import com.ralnemex.netwerk.animation.AnimatorChangeListener;
import com.ralnemex.netwerk.animation.GeneralAnimator;
import com.ralnemex.netwerk.data.nmea2000.EngineData;
import com.ralnemex.netwerk.general.Utils;

public class YCMotorUrenManager {
	
	private static YCMotorUrenManager _instance = null;
	
	// minimum time between two engine-hour updates
	private static final int CHECK_TIMESPAN_MILLIS = 20000;

	private static long last_check;

	private YCMotorUrenManager() {
		last_check = System.currentTimeMillis();
	}
	
	public static synchronized YCMotorUrenManager getInstance() {
		if (_instance == null) {
			_instance = new YCMotorUrenManager();
		}
		return _instance;
	}
	
	public static void start() {
		last_check = System.currentTimeMillis();
		GeneralAnimator.getInstance().addAnimatorChangeListener(5000, new AnimatorChangeListener() {
			public void animatorChange(int evt) {
				YCMotorUrenSettings settings = YCMotorUrenSettings.getInstance();
				// Check if the check timespan has passed and motor hours are in use
				if (settings.useMotorUren() && Utils.counterExpired(last_check, CHECK_TIMESPAN_MILLIS)) {

					// Determine timediff.
					long now = System.currentTimeMillis();
					long lDiff = now - last_check;
					// Moving last_check to now makes each span count once. For example, 21000 ms
					// since the previous update adds 21000 ms to each active engine.
					last_check = now;

					// Add timediff to all active engines
					for (int activeInstance : EngineData.getActiveEngines()) {
						settings.addMotorUrenMillis(activeInstance, lDiff);
					}
					YCMotorUrenSettings.save();
				}
			}
		});
	}
	
	public double getMotorUren(int _dev, int _inst) {
		int index;
		if (_dev == -1) {_dev = 0;}
		if (_inst == -1) {_inst = 0;}
		
		// 16 engine instances per device
		index = (_dev * 16) + _inst;
		return YCMotorUrenSettings.getInstance().getMotorUren(index);
	}

	public void resetMotorUren() {
		YCMotorUrenSettings.getInstance().resetMotorUren();
		YCMotorUrenSettings.save();
	}
	
	public void setUseMotorUren(boolean b) {
		last_check = System.currentTimeMillis();
		YCMotorUrenSettings.getInstance().setUseMotorUren(b);
		YCMotorUrenSettings.save();
	}

	public void setMotorUren(double hrs) {
		YCMotorUrenSettings.getInstance().setMotorUren(hrs);
		YCMotorUrenSettings.save();
	}
	
	public void setMotorUren(int inst, double hrs) {
		YCMotorUrenSettings.getInstance().setMotorUren(inst, hrs);
		YCMotorUrenSettings.save();
	}

	public boolean useMotorUren() {
		return YCMotorUrenSettings.getInstance().useMotorUren();
	}

}

/*
 * Adds volume control for a FUSION audio system to a clock data type, working on the FUSIONData
 * object fd. None of the methods do anything until fd is set. doVolumeAll steps or mutes all
 * active zones, doVolumeSingle steps one zone, and doVolume sets one zone to a given value. Each
 * sends the change through fd's fapi calls and then stores it in the zone object. All three record
 * the time of the last adjustment, so doVolumeAll can ignore the first step after a pause.
 */
package com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken;

import com.ralnemex.netwerk.data.fusion.FUSIONButton;
import com.ralnemex.netwerk.data.fusion.FUSIONData;
import com.ralnemex.netwerk.general.Utils;

public abstract class KlokDataTypeFusion extends KlokDataType {
	protected FUSIONData fd = null;
	protected String serial = "";
	protected boolean bScanModeAuto = true; //fusion scanning mode auto yes or no
	/**
	 * Static, so the chosen mode is shared by every instance; doVolumeAll reads it on each step.
	 */
	public static FUSIONVolumeMode volumeMode = FUSIONVolumeMode.VOLUME_ABSOLUTE;
	public static enum FUSIONVolumeMode {
		VOLUME_ABSOLUTE(0, "Absolute"),
		VOLUME_RELATIVE(1, "Relative");

		int id;
		String name;

		private FUSIONVolumeMode(int id, String name) {
			this.id = id;
			this.name = name;
		}
		public String toString() {
			return name;
		}
		/**
		 * Maps a stored id back to a mode; any id other than 0 or 1 falls back to VOLUME_RELATIVE.
		 */
		public static FUSIONVolumeMode fromId(int id) {
			for (FUSIONVolumeMode f : FUSIONVolumeMode.values()) {
				if (f.id == id) {
					return f;
				}
			}
			return FUSIONVolumeMode.VOLUME_RELATIVE;
		}
	}
	protected boolean scanmodeauto = true; //is scan mode auto (false->manual)
	/**
	 * Shared by all three volume methods, each of which sets it to the current time in ms.
	 */
	protected long tsLastVolumeAdjustment = 0;
	/**
	 * Pause length in ms after which doVolumeAll ignores the next step.
	 */
	protected int VOLUMEADJUSTTIMEOUT = 5000;
	
	/**
	 * dir 0 toggles mute; any other dir is a step added to zone volumes, and steps are ignored
	 * while muted. Calls from the web server skip the button state and action refresh.
	 */
	protected void doVolumeAll(FUSIONButton button, int dir, boolean fromWebserver) {
		if (fd == null) return;
		if (dir == 0) {
			//mute
			fd.muted = !fd.muted;
			if (!fromWebserver) {
				button.setState(fd.muted);
				DoUpdateForActions();
			}
			fd.fapiSetMute(fd.muted);
			
		} else {
			if (!fd.muted) {
				if (!fromWebserver) {
					button.setState(true);
					DoUpdateForActions();
				}
				
				//after VOLUMEADJUSTTIMEOUT ms without adjustment the first step does not change the volume
				boolean bNoAdjust = false;
				if (Utils.counterExpired(tsLastVolumeAdjustment, VOLUMEADJUSTTIMEOUT)) {
					bNoAdjust = true;
				}
				// The timestamp is refreshed before returning, so the next step within the timeout
				// is applied.
				tsLastVolumeAdjustment = System.currentTimeMillis();
				if (bNoAdjust) {
					return;
				}
				
				if (volumeMode == FUSIONVolumeMode.VOLUME_RELATIVE) {
					//determine relative current
					int highestLimit = 0;
					int currentVolume = 0;
					// The active capped zone with the largest volume limit is the reference,
					// supplying both the limit and the current volume.
					for (int i = 0; i < fd.zoneCount; i++) {
						if (fd.getZones()[i].isZoneActive()) {
							if (fd.getZones()[i].isVolumeLimitCap()) {
								if (fd.getZones()[i].getVolumeLimit() > highestLimit) {
									//new highest volume limit
									highestLimit = fd.getZones()[i].getVolumeLimit();
									currentVolume = fd.getZones()[i].getVolume();
								}
							}
						}
					}
					// Example: a reference limit of 40 at volume 20 with dir +1 gives newVolume 21
					// and percentage 0.525.
					double newVolume = (double)Math.min(highestLimit, Math.max(0, currentVolume + dir));
					// With no active capped zone, highestLimit stays 0 and each active zone steps
					// by dir within its own limit.
					double percentage = (highestLimit > 0 ? newVolume/(double)highestLimit : 0.0);
					
					for (int i = 0; i < fd.zoneCount; i++) {
						if (fd.getZones()[i].isZoneActive()) {
							// Every active zone, capped or not, gets the same fraction of its own
							// limit. With percentage 0.525, a zone with limit 20 gets 10.5,
							// truncated to 10.
							int volume = highestLimit > 0 ? (int)(fd.getZones()[i].getVolumeLimit() * percentage) : Math.max(0, Math.min(fd.getZones()[i].getVolume() + dir, fd.getZones()[i].getVolumeLimit()));
							fd.fapiSetVolume(i, volume);
							fd.getZones()[i].setVolume(volume);
						}
					}
					
				} else {
					// Absolute mode adds dir to each active zone on its own and clamps the result
					// to 0..limit, so zones already at a bound stay there.
					for (int i = 0; i < fd.zoneCount; i++) {
						if (fd.getZones()[i].isZoneActive()) {
							System.err.println("zone " + (i+1) + " is active");
						}
						if (fd.getZones()[i].isZoneActive()) {
							int volume = fd.getZones()[i].getVolume() + dir;
							volume = Math.max(0, Math.min(volume, fd.getZones()[i].getVolumeLimit()));
							fd.fapiSetVolume(i, volume);
							System.err.println("setting volume " + (i+1) + " to: " + volume);
							fd.getZones()[i].setVolume(volume);
						}
					}
				}
			}
		}
	}

	/**
	 * Steps one zone by dir, clamped to 0..limit, with no pause check; index must be a valid zone
	 * index. Updating the timestamp here means a doVolumeAll step within the timeout is applied.
	 */
	protected void doVolumeSingle(int index, int dir, boolean fromWebserver) {
		if (fd == null) return;
		if (!fd.muted) {
			
			tsLastVolumeAdjustment = System.currentTimeMillis();
			if (!fromWebserver) {
				DoUpdateForActions();
			}
			// The new zone volume is sent through fapiSetVolume and then stored in memory.
			int limit = fd.getZones()[index].getVolumeLimit();
			int volume = Math.min(limit, Math.max(0, fd.getZones()[index].getVolume() + dir));
			fd.fapiSetVolume(index, volume);
			fd.getZones()[index].setVolume(volume); //update volume in memory
		}
	}
	/**
	 * Sets one zone to an absolute volume and sends nothing if the stored volume already matches;
	 * the timestamp is updated even then.
	 */
	protected void doVolume(int index, int volume, boolean fromWebserver) {
		if (fd == null) return;
		if (!fd.muted) {
			tsLastVolumeAdjustment = System.currentTimeMillis();
			if (!fromWebserver) {
				DoUpdateForActions();
			}
			if (fd.getZones()[index].getVolume() != volume) {
				fd.fapiSetVolume(index, volume);
				fd.getZones()[index].setVolume(volume);
			}
		}
	}
}

/*
 * Controls the zone volumes and mute of entertainmentData from clock-screen actions. Subclasses
 * must assign entertainmentData, because every method returns early while it is null. doVolumeAll
 * toggles mute or steps all active zones, and doVolumeSingle and doVolume act on one zone. Each
 * volume change refreshes the timestamp that gates doVolumeAll and, unless silent, calls
 * DoUpdateForActions.
 */
package com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken;

import com.ralnemex.netwerk.data.entertainment.EntertainmentButton;
import com.ralnemex.netwerk.data.entertainment.EntertainmentData;
import com.ralnemex.netwerk.data.entertainment.EntertainmentType;
import com.ralnemex.netwerk.general.Utils;

public abstract class KlokDataTypeEntertainment extends KlokDataType {

	protected EntertainmentData entertainmentData;
	protected boolean bScanModeAuto = true;
	/**
	 * Static, so switching the mode in one instance switches it for every entertainment control.
	 */
	public static EntertainmentVolumeMode volumeMode = EntertainmentVolumeMode.VOLUME_ABSOLUTE;
	protected boolean scanmodeauto = true;

	public KlokDataTypeEntertainment() {
		super();
	}



	public enum EntertainmentVolumeMode {
		VOLUME_ABSOLUTE(0,"Absolute"),
		VOLUME_RELATIVE(1,"Relative");

		int id;
		String name;
		EntertainmentVolumeMode(int id,String name) {
			this.id = id;
			this.name=name;
		}

		public int getID() {
			return id;
		}

		@Override public String toString() {
			return name;
		}
		
		/**
		 * Any id other than 0 or 1 falls back to VOLUME_RELATIVE, not to the ABSOLUTE default of
		 * the field.
		 */
		public static EntertainmentVolumeMode fromId(int id) {
		    for (EntertainmentVolumeMode type : values()) {
		        if (type.id == id) {
		            return type;
		        }
		    }
		    return VOLUME_RELATIVE;
		}

	}

	protected long tsLastVolumeAdjustment = 0;
	protected int VOLUMEADJUSTTIMEOUT = 5000;

	/**
	 * A dir of 0 toggles mute and sends it to the device; any other dir steps the volume by dir
	 * units and is ignored while muted.
	 */
	protected void doVolumeAll(EntertainmentButton ib, int dir, boolean silent) {
		if (entertainmentData==null) return;

		if (dir==0) {
			entertainmentData.muted = !entertainmentData.muted;
			if (!silent) {
				ib.setState(entertainmentData.muted);
				DoUpdateForActions();
			}
			entertainmentData.fapiSetMute(entertainmentData.muted);
		} else {
			if (entertainmentData.muted) return;
			if (!silent) {
				ib.setState(true);
				DoUpdateForActions();
			}

			// The timestamp is refreshed before the early return. A call that Utils.counterExpired
			// judges to come after VOLUMEADJUSTTIMEOUT therefore only rearms the window, and the
			// next call inside it adjusts.
			boolean exp = Utils.counterExpired(tsLastVolumeAdjustment,VOLUMEADJUSTTIMEOUT);
			tsLastVolumeAdjustment = System.currentTimeMillis();
			if (exp) return;

			// All active zones follow the fraction that the active capped zone with the highest
			// limit sets. For example, limits 40 and 20 with the first at 10 and dir 1 give n 11
			// and c 0.275, so the volumes become 11 and 5 (5.5 truncated). With no active capped
			// zone lmax stays 0, so each active zone steps by dir within its own limit.
			if (volumeMode==EntertainmentVolumeMode.VOLUME_RELATIVE) {
				// Find largest volume device
				int lmax=0;
				int loldvol=0;
				for (int z=0; z < entertainmentData.zoneCount; z++) {
					if (entertainmentData.getZones()[z].isZoneActive() && entertainmentData.getZones()[z].isVolumeLimitCap() && entertainmentData.getZones()[z].getVolumeLimit()>lmax) {
						lmax=entertainmentData.getZones()[z].getVolumeLimit();
						loldvol=entertainmentData.getZones()[z].getVolume();
					}
				}
				double n = Math.min(lmax, Math.max(0, loldvol + dir));
				double c = lmax>0? n/lmax : 0;
				for (int z=0; z < entertainmentData.zoneCount; z++) {
					if (entertainmentData.getZones()[z].isZoneActive()) {
						int vol = lmax>0? (int) (entertainmentData.getZones()[z].getVolumeLimit() * c) : Math.max(0, Math.min(entertainmentData.getZones()[z].getVolume() + dir, entertainmentData.getZones()[z].getVolumeLimit()));
						entertainmentData.fapiSetVolume(z, vol);
						entertainmentData.getZones()[z].setVolume(vol);
					}
				}
			} else {
				for (int z=0; z < entertainmentData.zoneCount; z++) {
					if (entertainmentData.getZones()[z].isZoneActive()) {
						System.err.println("zone "+(z+1)+" is active");
					}
					if (entertainmentData.getZones()[z].isZoneActive()) {
						// Each active zone moves by dir, clamped to 0..its own limit; volume 29,
						// limit 30, dir 5 gives 30.
						int vol = Math.max(0, Math.min(entertainmentData.getZones()[z].getVolume() + dir, entertainmentData.getZones()[z].getVolumeLimit()));
						entertainmentData.fapiSetVolume(z, vol);
						System.err.println("setting volume "+(z+1)+" to: "+vol);
						entertainmentData.getZones()[z].setVolume(vol);
					}
				}
			}
		}
	}

	/**
	 * The stepped zone volume is sent with fapiSetVolume and cached; zone must index into
	 * getZones().
	 */
	protected void doVolumeSingle(int zone, int l, boolean silent) {

		if (entertainmentData==null) return;
		if (!entertainmentData.muted) {
			tsLastVolumeAdjustment = System.currentTimeMillis();
			if (!silent) DoUpdateForActions();
			int vol = Math.min(entertainmentData.getZones()[zone].getVolumeLimit(), Math.max(0, entertainmentData.getZones()[zone].getVolume() + l));
			entertainmentData.fapiSetVolume(zone, vol);
			entertainmentData.getZones()[zone].setVolume(vol);
		}
	}

	protected void doVolume(int zone, int vol, boolean silent) {
		if (entertainmentData==null) return;
		if (!entertainmentData.muted) {
			tsLastVolumeAdjustment = System.currentTimeMillis();
			if (!silent) DoUpdateForActions();
			// No device call is made when the cached volume already matches.
			if (entertainmentData.getZones()[zone].getVolume()!=vol) {
				entertainmentData.fapiSetVolume(zone, vol);
				entertainmentData.getZones()[zone].setVolume(vol);
			}
		}
	}


	protected EntertainmentType entertainmentType = EntertainmentType.UNKNOWN;
	
	public EntertainmentType getEntertainmentType() {
		return entertainmentType;
	}

	public void setEntertainmentType(EntertainmentType fuelType) {
		this.entertainmentType = fuelType;
	}

}

package com.ralnemex.netwerk.openmap;

/**
 * Shared flags: when ispanning is true, a left drag pans the map instead of drawing a zoom
 * rectangle.
 */
public class MapPanningSingleton {
	private static MapPanningSingleton _instance;
	protected boolean ispanning = false;
	protected boolean savePanCrossService = false;

	private MapPanningSingleton() {
		
	}
	
	public static MapPanningSingleton getInstance() {
		// Lazy creation without locking. Calls must come from one thread, or two instances can be
		// made.
		if (_instance == null) {
			_instance = new MapPanningSingleton();
		}
		return _instance;
	}

	/**
	 * @return the ispanning
	 */
	public boolean isIspanning() {
		return ispanning;
	}

	/**
	 * @param ispanning the ispanning to set
	 */
	public void setIspanning(boolean ispanning) {
		this.ispanning = ispanning;
	}

	/**
	 * @return the savePanCrossService
	 */
	public boolean isSavePanCrossService() {
		return savePanCrossService;
	}

	/**
	 * @param savePanCrossService the savePanCrossService to set
	 */
	public void setSavePanCrossService(boolean savePanCrossService) {
		this.savePanCrossService = savePanCrossService;
	}
}

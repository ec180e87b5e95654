package com.ralnemex.netwerk.service.mos;

/**
 * Keep track of MOS data
 * 
 */
public class MOSManager {

	/**
	 * Mode values match the menu index in ServiceImpl.menuItems: 0, 1, 2. MODE_WATER has no menu
	 * entry.
	 */
	public static final int MODE_ACTUEEL = 0;
	public static final int MODE_DAG = 1;
	public static final int MODE_VERWACHTING = 2;
	public static final int MODE_WATER = 3;
	
	protected static MOSManager _instance;
	
	protected int currentMosMode = MODE_ACTUEEL;
	
	// hack: mouse events in LayerMOS go global even though we're not in the MOSservice
	public boolean bMosLayerActive = false;
	
	private MOSManager() {
	}
	
	public static MOSManager getInstance() {
		if( _instance==null ) {			
			_instance = new MOSManager();
		}
		
		return _instance;
	}

	public int getCurrentMosMode() {
		return currentMosMode;
	}

	public void setCurrentMosMode(int currentMosMode) {
		this.currentMosMode = currentMosMode;
	}

}

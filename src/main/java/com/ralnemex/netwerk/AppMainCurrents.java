package com.ralnemex.netwerk;

/**
 * This class starts the currents application. Main method of this class is to be started by command line or by batch
 * file.
 */
public class AppMainCurrents extends AppMain {

	/**
	 * Constructor of this class, not in demo mode.<br>
	 * 
	 * @param doDebug , Boolean
	 */
	public AppMainCurrents(boolean doDebug, boolean doSimulate, boolean bDatascreensOnly) {
		// Demo mode is always off through this constructor.
		this(doDebug , false, doSimulate, bDatascreensOnly);
	}

	/**
	 * Constructor of this class.<br>
	 * 
	 * @param doDebug , Boolean
	 */
	public AppMainCurrents(boolean doDebug, boolean demo, boolean doSimulate, boolean bDatascreensOnly) {
		// Own port and app id, separate from the navigation app. bDatascreensOnly is passed as the
		// hide-map flag.
		super(doDebug, demo, doSimulate, bDatascreensOnly, 56394, "stroming");
	}

	@Override
	public void initializeServicePackageNames() {
		// Two service packages, replacing the single navigation package.
		this.servicePackageNames = new String[] { "stroming", "stroming2" };
	}

	public static void main(String[] args) {
		AppMainCurrents.startApplication(args, AppMainCurrents.class);
	}

} // class AppMainCurrents

package com.ralnemex.netwerk;

import com.ralnemex.netwerk.connection.dataserver.WebServer;
import com.ralnemex.netwerk.connection.nmea2000.N2kManager;
import com.ralnemex.netwerk.connection.nmea2000.N2kOutManager;
import com.ralnemex.netwerk.data.autopilot.AutopilotTMQ;
import com.ralnemex.netwerk.general.FolderManager;
import com.ralnemex.netwerk.general.KeyboardActions;
import com.ralnemex.netwerk.general.Settings;
import com.ralnemex.netwerk.general.Utils;
import com.ralnemex.netwerk.gui.DlgOptionPane;
import com.ralnemex.netwerk.gui.FrmMain;
import com.ralnemex.netwerk.gui.SplashScreen;
import com.ralnemex.netwerk.service.IService;
import com.ralnemex.netwerk.service.Service;
import com.ralnemex.netwerk.service.navigatie.ServiceImpl;
import com.ralnemex.netwerk.service.navigatie.gui.PnlMenuBar;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.KlokPanelManager;
import com.ralnemex.netwerk.service.navigatie.layers.navigation.data.NavigatieSettings;
import com.ralnemex.netwerk.service.navigatie.layers.navigation.data.Track;
import com.ralnemex.netwerk.service.navigatie.layers.navionics3.NavionicsManager3;
import com.ralnemex.netwerk.service.navigatie.layers.radar.RadarManager;

import java.awt.Dimension;
import java.awt.DisplayMode;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.KeyStroke;

/**
 * This class creates and starts the application. It is started from the main method of a launcher class.
 */
public class AppMain {

	public static final Dimension ADD_SIZE = new Dimension(200, 1000);

	/**
	 * Static, so the frame of the most recently constructed AppMain is the one every callback and
	 * subclass sees.
	 */
	protected static FrmMain frame;
	protected SplashScreen frmSplash;
	protected IService navService;
	protected Settings settings;
	protected static boolean demo;
	protected static DisplayMode selectedDisplayMode;

	private static int width = -1;
	private static int height = -1;
	private static int bitDepth = -1;

	protected static int applicationPortNumber = -1;

	protected String[] servicePackageNames;
	protected String appId = "";
	static int simStartSet = 0;

	/**
	 * Constructor of this class.<br>
	 * 
	 * @param doDebug , Used to execute additional code for debugging purposes.
	 * @param demo
	 */

	public AppMain(boolean doDebug, boolean demo, boolean doSimulate, boolean bHideMap, int applicationPortNumber,
			String appId) {

		// Static: the demo flag is shared by all instances and read through isDemo().
		AppMain.demo = demo;
		AppMain.applicationPortNumber = applicationPortNumber;
		this.appId = appId;

		// The app id must be set before loadSettings, because SharedConfig registers this
		// application under FolderManager's app id when it is first created.
		FolderManager.getInstance().setAppId(appId);
		NavigatieSettings.getInstance().setBootSimulate(doSimulate);
		NavigatieSettings.getInstance().setHideMap(bHideMap);

		// Any exception during startup shows an error dialog and ends the process with exit code
		// -2.
		try {
			// Inladen
			loadSettings();
			Settings.getInstance().changeDebug(doDebug);
			Utils.checkApplicationAlreadyRunning(this, this.settings, applicationPortNumber);

			createSplashScreen();
			frmSplash.setVisible(true);
			frmSplash.requestFocus();
			frmSplash.requestFocusInWindow();

			// A failure in createApplication reaches the handler below.
			createApplication();
			createApplicationDone();
		} catch (Exception e) {
			e.printStackTrace();
			DlgOptionPane.showErrorDialog("Critical application error. Please contact software supplier.",
					"Critical Error", DlgOptionPane.BUTTONS_OK, DlgOptionPane.ERROR_ERROR);
			System.exit(-2);
		}
	}

	int startAttempts = 1;

	/**
	 * This method instantiates the application. This includes : <br>
	 * - Instantiation of the navigation service. <br>
	 * - Instantiation of the FrmMain (Master) GUI of the application. <br>
	 * - Starting the web server. <br>
	 * - In demo mode, showing the frame full screen; otherwise registering the close listeners. <br>
	 */
	public boolean createApplication() throws Exception {

		try {

			navService = new ServiceImpl();

			navService.updateMenuWithBackgroundInfo();

			// Initialise the frame
			frame = new FrmMain(this, this.navService);

			// Close the splash screen
			this.frmSplash.setVisible(false);
			// The splash is only closed after FrmMain has been constructed, so it stays up during
			// frame creation.
			this.frmSplash.dispose();

			// postInit runs only after the frame exists. The cast requires the service to be a
			// Service.
			Service s = (Service) navService;
			s.postInit();

			// In demo mode the frame must stay non-displayable until it is made undecorated; full
			// screen mode shows it.
			if (!AppMain.demo) {
				frame.setVisible(true);
			}

			WebServer.getInstance().startServer();
			PnlMenuBar.getInstance().updateDataschermenMenu();

			// Demo mode runs undecorated and full screen, with no title bar close button, so
			// Alt+F4 is bound directly to the shutdown routine instead of the window listeners.
			if (AppMain.this.demo) {
				// maak fullScreen bij opstarten
				final ActionListener al = new ActionListener() {
					@Override
					public void actionPerformed(ActionEvent e) {
						AppMain.this.doWhenClosing();
					}
				};
				frame.getRootPane().registerKeyboardAction(al, KeyStroke.getKeyStroke(java.awt.event.KeyEvent.VK_F4,
						java.awt.event.KeyEvent.ALT_MASK), JComponent.WHEN_IN_FOCUSED_WINDOW);
				frame.setFocusable(true);
				frame.requestFocusInWindow();
				frame.setUndecorated(true);
				GraphicsEnvironment env = GraphicsEnvironment.getLocalGraphicsEnvironment();
				GraphicsDevice device = env.getDefaultScreenDevice();
				device.setFullScreenWindow(frame);
				if (device.isDisplayChangeSupported()) {
					device.setDisplayMode(this.setBestDisplayMode(device));
				}
			} else {
				createFrmMain();
			}

		} catch (Exception e) {
			// The constructor prints the error, shows the error dialog and ends the start.
			throw e;
		}

		return true;

	}

	/**
	 * This method will finish creating the application.<br>
	 * This includes :<br>
	 * - Initialising the frame.<br>
	 * - Registering the keyboard actions.<br>
	 */
	protected void createApplicationDone() { // called by : AppMain constructor

		System.err.println("createApplicationDone");

		try {
			loggedIn();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Register keyboard actions
		System.err.println("keyboardactions disabled");
		KeyboardActions.getInstance().registerKeyboardActions(frame);
	}

	private void loggedIn() throws Exception { // called by : createApplicationDone()

		// frame is null if createApplication failed before constructing it.
		if (frame != null) {
			Utils.sleep(100);
			frame.setVisible(true);
			// initialise frame layout
			frame.initialize();
		} else {
			System.err.println("frame = null");
		}

	} // loggedIn()

	/**
	 * This method creates the splash screen, centred on the screen.<br>
	 */
	private void createSplashScreen() {
		this.frmSplash = new SplashScreen();
		this.frmSplash.setLocationRelativeTo(null);
	}

	private void createFrmMain() {

		// Non-demo mode: window closing and the "CLOSE" property both route to the shutdown
		// routine, and iconify state is forwarded to the clock panels.
		frame.addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent e) {
				AppMain.this.doWhenClosing();
			}

			@Override
			public void windowIconified(WindowEvent e) {
				KlokPanelManager.getInstance().appIconified();
			}

			@Override
			public void windowDeiconified(WindowEvent e) {
				KlokPanelManager.getInstance().appDeIconified();
			}
		});

		frame.addPropertyChangeListener("CLOSE", new PropertyChangeListener() {

			@Override
			public void propertyChange(PropertyChangeEvent evt) {
				AppMain.this.doWhenClosing();
			}
		});

	}

	/**
	 * Shutdown routine, reached from the window, from Alt+F4 in demo mode, from the "CLOSE"
	 * property and from a quit command on SocketListener's thread, so it may run off the event
	 * thread. It never returns because the process exits.
	 */
	public void doWhenClosing() {

		System.err.println("doWhenClosing()");
		// Window bounds are saved first, before any manager is shut down.
		this.frame.settings.setAppBounds(this.frame.getBounds(), this.frame.getExtendedState());

		// Keeps a further close request from disposing the window while shutdown runs.
		this.frame.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);

		// Managers stop in this order. An exception skips the remaining ones, but the exit in
		// finally still happens.
		try {
			Track.getInstance().autoSaveTrack();
			AutopilotTMQ.getInstance().ChangeMode(AutopilotTMQ.CHANGE_MODE_STANDBY);

			KlokPanelManager.getInstance().DoWhenClosing();
			N2kOutManager.getInstance().DoWhenClosing();
			N2kManager.getInstance().DoWhenClosing();
			RadarManager.getInstance().DoWhenClosing();
			NavionicsManager3.getInstance().DoWhenClosing();

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			System.exit(0);
		}
	}

	/**
	 * This method lists all the packages that hold the different applications (these are also known as services or
	 * components in this application) that have to be loaded in the application.<br>
	 */

	public void initializeServicePackageNames() {
		// Only the navigation package; subclasses replace this list.
		this.servicePackageNames = new String[] { "navigatie" };
	}

	/**
	 * This method loads the settings of the application and the shared configuration.
	 */
	private void loadSettings() {
		this.settings = Settings.getInstance();
		SharedConfig.getInstance();
	}

	/**
	 * Starts the program of the launcher class frm with the switches s/sim, h/hidemap and
	 * n/native, through its (doDebug, doSimulate, hideMap) constructor.
	 */
	public static void startApplication(String[] args, Class frm) {
		boolean bSimulate = false;
		boolean bHideMap = false;
		for (String arg : args) {
			if (arg.equalsIgnoreCase("s") || arg.equalsIgnoreCase("sim")) {
				bSimulate = true;
			}
			if (arg.equalsIgnoreCase("h") || arg.equalsIgnoreCase("hidemap")) {
				bHideMap = true;
			}
			if (arg.equalsIgnoreCase("n") || arg.equalsIgnoreCase("native")) {
				System.setProperty("sun.java2d.uiScale.enabled", "false");
				System.setProperty("sun.java2d.uiScale", "1");
			}
		}
		try {
			frm.getConstructor(boolean.class, boolean.class, boolean.class).newInstance(false, bSimulate, bHideMap);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	public static boolean isDemo() {
		return AppMain.demo;
	}

	/**
	 * Chooses an exact width, height and bit-depth match when all three are positive, else the
	 * mode with the largest width*height*bitDepth. The result is kept in the static
	 * selectedDisplayMode, so once set it is reused when no exact match is found.
	 */
	private DisplayMode setBestDisplayMode(GraphicsDevice device) {
		// get all the available display modes
		if (width > 0 && height > 0 && bitDepth > 0) {
			for (DisplayMode mode : device.getDisplayModes()) {
				// There is no break, so with several matches the last one listed wins.
				if (mode.getWidth() == width && mode.getHeight() == height && mode.getBitDepth() == bitDepth) {
					AppMain.selectedDisplayMode = mode;
				}
			}
		}
		if (AppMain.selectedDisplayMode == null) {
			// Pick the one that has the largest product of width*height*bitDepth
			long score = Long.MIN_VALUE;
			for (DisplayMode mode : device.getDisplayModes()) {
				// Example: 1920x1080 at 32 bits scores 1920*1080*32 = 66,355,200.
				long this_score = mode.getWidth() * mode.getHeight() * mode.getBitDepth();
				if (this_score > score) {
					score = this_score;
					AppMain.selectedDisplayMode = mode;
				}
			}
		}
		return AppMain.selectedDisplayMode;
	}

} // class AppMain

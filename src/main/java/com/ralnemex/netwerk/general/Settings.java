package com.ralnemex.netwerk.general;

import com.ralnemex.netwerk.language.Language;
import com.ralnemex.netwerk.language.LanguageManager;

import java.awt.Rectangle;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.Properties;
import java.util.ResourceBundle;

/**
 * Singleton of the program's own settings and labels. The login, server and internet URLs, the
 * language, the login flag, the startup method and the window bounds are kept in
 * SETTINGS_FILE in the profile folder, loaded on first use and written by saveSettings and
 * setAppBounds. Labels come from the "language" bundle of the selected language.
 */
public class Settings {

	public static boolean DEBUG = false;

	public static final String SETTINGS_FILE = "settings.properties";

	private static final String SHORT_TITLE = "Yachtcontrol";

	private static final String VERSION = "1.0";

	private static final String DEFAULT_LANGUAGE = "en";

	private static final String DEFAULT_DATA = "256000";

	/** Until the user sets others, the server and internet addresses point at this machine. */
	private static final String DEFAULT_SERVER = "127.0.0.1";

	private static final String DEFAULT_URL = "http://127.0.0.1/";

	private static Settings _instance;

	public GuiSettings guiSettings = new GuiSettings();

	private final Properties props = new Properties();

	private ResourceBundle labels;

	private Settings() {
		loadSettings();
	}

	public static synchronized Settings getInstance() {
		if (_instance == null) {
			_instance = new Settings();
		}
		return _instance;
	}

	public static void printMsg(String msg) {
		if (DEBUG) {
			System.err.println(msg);
		}
	}

	public boolean isDebug() {
		return DEBUG;
	}

	public void changeDebug(boolean debug) {
		DEBUG = debug;
	}

	/**
	 * The browser PnlHome starts with a URL.
	 */
	public static String getIEPath() {
		if (File.separatorChar == '\\') {
			return "C:\\Program Files\\Internet Explorer\\iexplore.exe";
		}
		return "xdg-open";
	}

	private File getSettingsFile() {
		return new File(FolderManager.getInstance().getUserProfileFolder(FolderManager.getInstance().getAppId()) + SETTINGS_FILE);
	}

	private void loadSettings() {
		File f = getSettingsFile();
		if (f.exists()) {
			try (InputStream in = new FileInputStream(f)) {
				props.load(in);
				DEBUG = Boolean.parseBoolean(props.getProperty("debug", "false"));
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	}

	private synchronized boolean storeSettings() {
		try (OutputStream out = new FileOutputStream(getSettingsFile())) {
			props.store(out, "settings");
			return true;
		} catch (Exception ex) {
			ex.printStackTrace();
			return false;
		}
	}

	/**
	 * Stores the login and connection settings. A null language stores the one LanguageManager
	 * has active (the configuration panel applies a chosen language there at once). The debug
	 * flag is the one the next start begins with, until changeDebug sets it.
	 */
	public boolean saveSettings(String userName, String passWord, String inetUrl, String serverUrl, String language,
			boolean useLogin, boolean debug) {
		props.setProperty("username", userName == null ? "" : userName);
		props.setProperty("password", passWord == null ? "" : passWord);
		props.setProperty("inetUrl", inetUrl == null ? "" : inetUrl);
		props.setProperty("serverUrl", serverUrl == null ? "" : serverUrl);
		setLanguage(language != null ? language : LanguageManager.getInstance().getLanguage().getLanguageId());
		props.setProperty("useLogin", String.valueOf(useLogin));
		props.setProperty("debug", String.valueOf(debug));
		return storeSettings();
	}

	public String getUserName() {
		return props.getProperty("username", "");
	}

	public String getPassWord() {
		return props.getProperty("password", "");
	}

	public String getInetUrl() {
		return props.getProperty("inetUrl", DEFAULT_URL);
	}

	/**
	 * Host and path of the update and login server, without "http://".
	 */
	public String getServerUrl() {
		return props.getProperty("serverUrl", DEFAULT_SERVER);
	}

	public boolean useLogin() {
		return Boolean.parseBoolean(props.getProperty("useLogin", "false"));
	}

	/**
	 * The largest download size in bytes, as a number string.
	 */
	public String getData() {
		return props.getProperty("data", DEFAULT_DATA);
	}

	public String getStartService() {
		return props.getProperty("startService", "navigatie");
	}

	/**
	 * True in the navigation program, where services are not updated on their own.
	 */
	public boolean getNavigation() {
		return "navigatie".equals(FolderManager.getInstance().getAppId());
	}

	public String getStartupMethod() {
		return props.getProperty("startupMethod", "navConfigMax");
	}

	public void setStartupMethod(String method) {
		props.setProperty("startupMethod", method == null ? "" : method);
		storeSettings();
	}

	/**
	 * Stores the window bounds and its extended state (JFrame.getExtendedState).
	 */
	public void setAppBounds(Rectangle bounds, int extendedState) {
		props.setProperty("appBounds", bounds.x + "," + bounds.y + "," + bounds.width + "," + bounds.height);
		props.setProperty("appState", String.valueOf(extendedState));
		storeSettings();
	}

	/**
	 * The window bounds last stored, or null when none were.
	 */
	public Rectangle getAppBounds() {
		try {
			String[] s = props.getProperty("appBounds").split(",");
			return new Rectangle(Integer.parseInt(s[0]), Integer.parseInt(s[1]), Integer.parseInt(s[2]),
					Integer.parseInt(s[3]));
		} catch (Exception ex) {
			return null;
		}
	}

	public int getAppExtendedState() {
		try {
			return Integer.parseInt(props.getProperty("appState", "0"));
		} catch (NumberFormatException ex) {
			return 0;
		}
	}

	public String getShortTitle() {
		return SHORT_TITLE;
	}

	public String getVersion() {
		return VERSION;
	}

	public String getDisclaimer() {
		return getLabel("disclaimer");
	}

	// ---------------- language ----------------

	/**
	 * The languages of languages.xml, in file order: LanguageManager's list, so an index in it is
	 * also a LanguageManager index.
	 */
	public ArrayList<Language> getLanguages() {
		return LanguageManager.getInstance().getLanguages();
	}

	/**
	 * The description of the selected language, as getLanguages lists it.
	 */
	public String getLanguage() {
		String id = getLanguageIdentifier();
		for (Language l : getLanguages()) {
			if (l.getLanguageId().equals(id)) {
				return l.getLanguageDesc();
			}
		}
		return id;
	}

	/**
	 * Selects a language by its id or its description.
	 */
	public void setLanguage(String language) {
		String id = language;
		for (Language l : getLanguages()) {
			if (l.getLanguageDesc().equalsIgnoreCase(language) || l.getLanguageLong().equals(language)) {
				id = l.getLanguageId();
			}
		}
		props.setProperty("language", id);
		labels = null;
	}

	/**
	 * The id ("en", "nl", ...) of the selected language.
	 */
	public String getLanguageIdentifier() {
		return props.getProperty("language", DEFAULT_LANGUAGE);
	}

	/**
	 * The language for the Locale of the language_* bundles.
	 */
	public String getResourceLanguage() {
		return getLanguageIdentifier();
	}

	public synchronized ResourceBundle getResourceBundle() {
		if (labels == null) {
			labels = ResourceBundle.getBundle("language", new Locale(getResourceLanguage()));
		}
		return labels;
	}

	/**
	 * The label for the key in the "language" bundle; the key itself when the bundle lacks it.
	 */
	public String getLabel(String key) {
		try {
			return getResourceBundle().getString(key);
		} catch (MissingResourceException ex) {
			printMsg("Label not found: " + key);
			return key;
		}
	}
}

package com.ralnemex.netwerk.service;

import com.ralnemex.netwerk.general.Settings;
import com.ralnemex.netwerk.general.Utils;
import com.ralnemex.netwerk.general.crypt.Encryptor;
import com.ralnemex.netwerk.general.task.TaskDownload;
import com.ralnemex.netwerk.general.task.TaskDownloadFiles;
import com.ralnemex.netwerk.general.task.TaskDownloadFilesFromURL;
import com.ralnemex.netwerk.general.task.TaskDownloadXML;
import com.ralnemex.netwerk.gui.DlgOptionPane;
import com.ralnemex.netwerk.gui.PnlBackgoundInfo;
import com.ralnemex.netwerk.gui.UpdateDlg;
import com.ralnemex.netwerk.openmap.MapPanningSingleton;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterJob;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.InputStream;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.StringTokenizer;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.NodeList;

/**
 * Base of every service: the panel the main frame shows (pnlMain in the centre, buttonPanel on
 * top of the frame), its menu items, its key=value settings file and its downloads from the
 * server through DownloadManager and the Task* classes.
 */
public class Service extends JPanel implements IService, ActionListener {

	/** Folder the download tasks write into; the destination paths are relative to it. */
	public static final String DATA_PATH = Utils.getUserProfilePath();

	/** Menu item that updateMenuWithBackgroundInfo adds for services with background info. */
	public static final String MENU_BACKGROUND_INFO = "res_view_background_info";

	protected String title = "";
	protected String version = "";
	protected String name = "";
	protected String type = "";
	protected String dataFileName = "";
	protected String titleAddition = "";
	protected String[] menuItems = new String[0];

	protected boolean update = false;
	protected boolean print = false;
	protected boolean map = false;
	protected boolean backgroundInfo = false;

	protected JPanel pnlMain = new JPanel();
	protected JPanel buttonPanel = new JPanel();
	protected JButton btnPrint = new JButton();
	protected JButton btnUpdate = new JButton();

	protected JFrame parent;
	protected Settings settings = Settings.getInstance();
	public UpdateDlg dlgUpdate;

	private ResourceBundle serviceLabels;
	private final ArrayList<DownloadManager> downloads = new ArrayList<DownloadManager>();

	public Service() {
		setLayout(new BorderLayout());
		setOpaque(false);
		pnlMain.setOpaque(false);
		add(pnlMain, BorderLayout.CENTER);

		buttonPanel.setOpaque(false);
		btnUpdate.setText(settings.getLabel("btnUpdate"));
		btnPrint.setText(settings.getLabel("btnPrint"));
		btnUpdate.addActionListener(this);
		btnPrint.addActionListener(this);
		buttonPanel.add(btnUpdate);
		buttonPanel.add(btnPrint);
	}

	/**
	 * Called once the main frame exists and has initialised this service: shows the first view.
	 */
	public void postInit() {
		if (menuItems != null && menuItems.length > 0) {
			handleMenuEvent(menuItems[0]);
		}
	}

	public String getTitle() {
		return title;
	}

	public String getType() {
		return type;
	}

	public String getVersion() {
		return version;
	}

	public String[] getMenuitems() {
		return menuItems;
	}

	public String getTitleAddition() {
		return titleAddition;
	}

	public JPanel getButtonPanel() {
		btnUpdate.setVisible(update);
		btnPrint.setVisible(print);
		return buttonPanel;
	}

	public boolean isPrint() {
		return print;
	}

	public boolean isUpdate() {
		return update;
	}

	public boolean isMap() {
		return map;
	}

	public void init() throws Exception {
	}

	public void deinit() {
	}

	public void load() {
	}

	/**
	 * The frame is the parent of this service's dialogs.
	 */
	public void setSettings(JFrame f) {
		this.parent = f;
	}

	/**
	 * Handles the menu items every service shares; returns false for the service's own ones.
	 */
	public boolean handleMenuEvent(String whichMenu) {
		if (MENU_BACKGROUND_INFO.equalsIgnoreCase(whichMenu)) {
			PnlBackgoundInfo info = new PnlBackgoundInfo();
			info.initialize(name);
			pnlMain.removeAll();
			pnlMain.setLayout(new BorderLayout());
			pnlMain.add(info, BorderLayout.CENTER);
			pnlMain.revalidate();
			pnlMain.repaint();
			return true;
		}
		return false;
	}

	public void onResize(Dimension newSize) {
	}

	public void lostFocus() {
	}

	public void zoom(int level) {
	}

	/**
	 * Switches the left drag on the charts between panning and zooming to a rectangle.
	 */
	public void togglePan() {
		MapPanningSingleton.getInstance().setIspanning(!isPanning());
	}

	public boolean isPanning() {
		return MapPanningSingleton.getInstance().isIspanning();
	}

	/**
	 * Adds the background info item to the menu items of a service that has background info.
	 */
	public void updateMenuWithBackgroundInfo() {
		if (!backgroundInfo || menuItems == null) {
			return;
		}
		for (String item : menuItems) {
			if (MENU_BACKGROUND_INFO.equalsIgnoreCase(item)) {
				return;
			}
		}
		String[] items = new String[menuItems.length + 1];
		System.arraycopy(menuItems, 0, items, 0, menuItems.length);
		items[menuItems.length] = MENU_BACKGROUND_INFO;
		menuItems = items;
	}

	public void actionPerformed(ActionEvent e) {
		if (e.getSource() == btnUpdate) {
			startUpdate();
		} else if (e.getSource() == btnPrint) {
			doPrint();
		}
	}

	// ---------------- update ----------------

	public void doUpdateAll() {
		if (update) {
			startUpdate();
		}
	}

	/**
	 * Starts an update: connected() asks the server for this service's data.
	 */
	public void startUpdate() {
		connected();
	}

	/**
	 * Called by startUpdate to start this service's downloads.
	 */
	protected void connected() {
	}

	/**
	 * Called when the service has its data; there is no dial-up line of its own to hang up.
	 */
	protected void disconnect() {
	}

	public void downloadXmlFinished() {
	}

	public void downloadFilesFinished() {
	}

	public void downloadFilesFromURLFinished() {
	}

	protected void allDownloadsFinished() {
		if (dlgUpdate != null) {
			dlgUpdate.setVisible(false);
		}
	}

	public void pauseDownload() {
		for (DownloadManager m : activeDownloads()) {
			m.pauseDownload();
		}
	}

	public void resumeDownload() {
		for (DownloadManager m : activeDownloads()) {
			m.resumeDownload();
		}
	}

	public void cancelDownload() {
		for (DownloadManager m : activeDownloads()) {
			m.cancelDownload();
		}
	}

	private synchronized ArrayList<DownloadManager> activeDownloads() {
		return new ArrayList<DownloadManager>(downloads);
	}

	/**
	 * Downloads the XML of this service (its name on the server) into fileName.
	 */
	public void loadXmlFromServer(String fileName) {
		loadXmlFromServer(name, fileName, null);
	}

	public void loadXmlFromServer(String fileName, String urlAddition) {
		loadXmlFromServer(name, fileName, urlAddition);
	}

	/**
	 * Downloads the XML of the server service serviceName into DATA_PATH + fileName + ".xml";
	 * downloadXmlFinished is called when it is done.
	 */
	public void loadXmlFromServer(String serviceName, String fileName, String urlAddition) {
		startDownload(new TaskDownloadXML(fileName, serviceName, urlAddition, parent), new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				downloadXmlFinished();
			}
		});
	}

	public void downLoadFilesFromServer(ArrayList files, String destPath, boolean overWriteIfExists, int numfiles) {
		downLoadFilesFromServer(files, destPath, overWriteIfExists, numfiles, true, false);
	}

	public void downLoadFilesFromServer(ArrayList files, String destPath, boolean overWriteIfExists, int numfiles,
			boolean useEncrypt) {
		downLoadFilesFromServer(files, destPath, overWriteIfExists, numfiles, useEncrypt, false);
	}

	/**
	 * Downloads files of the server into DATA_PATH + destPath; downloadFilesFinished is called
	 * when they are done.
	 */
	public void downLoadFilesFromServer(ArrayList files, String destPath, boolean overWriteIfExists, int numfiles,
			boolean useEncrypt, boolean multipleEntryArchive) {
		startDownload(new TaskDownloadFiles(files, destPath, overWriteIfExists, numfiles, useEncrypt, parent,
				multipleEntryArchive), new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				downloadFilesFinished();
			}
		});
	}

	/**
	 * Downloads URLs into DATA_PATH + destPath; downloadFilesFromURLFinished is called when they
	 * are done.
	 */
	public void downloadFilesFromURL(ArrayList urls, String destPath, boolean overWriteIfExists, int numfiles) {
		startDownload(new TaskDownloadFilesFromURL(urls, destPath, overWriteIfExists, numfiles, parent),
				new ActionListener() {
					public void actionPerformed(ActionEvent e) {
						downloadFilesFromURLFinished();
					}
				});
	}

	/**
	 * Runs the task on its own DownloadManager thread; the update dialog shows its progress and
	 * its cancel button stops it.
	 */
	private void startDownload(TaskDownload task, final ActionListener finished) {
		if (dlgUpdate == null) {
			dlgUpdate = new UpdateDlg(parent);
			dlgUpdate.addPropertyChangeListener("cancel", new PropertyChangeListener() {
				public void propertyChange(PropertyChangeEvent evt) {
					cancelDownload();
				}
			});
		}
		task.addPropertyChangeListener(dlgUpdate);
		final DownloadManager manager = new DownloadManager(task);
		manager.addTaskListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				synchronized (Service.this) {
					downloads.remove(manager);
				}
				finished.actionPerformed(e);
			}
		});
		synchronized (this) {
			downloads.add(manager);
		}
		manager.start();
	}

	// ---------------- XML ----------------

	/**
	 * Reads DATA_PATH + name + ".xml", as loadXmlFromServer wrote it.
	 */
	public Document loadXml(String name) {
		return loadXml(DATA_PATH, name);
	}

	/**
	 * Reads path + name + ".xml", a file the download tasks stored encrypted; null when it is
	 * missing or cannot be read.
	 */
	public Document loadXml(String path, String name) {
		File f = new File(path + name + ".xml");
		if (!f.exists()) {
			Settings.printMsg("Xml file not found: " + f.getPath());
			return null;
		}
		try (InputStream in = new FileInputStream(f)) {
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
			DocumentBuilder builder = factory.newDocumentBuilder();
			return builder.parse(Encryptor.decrypt(in));
		} catch (Exception e) {
			Settings.printMsg("Error while reading xml file " + f.getPath() + ": " + e.getMessage());
			return null;
		}
	}

	/**
	 * False, with the server's message shown, when the server answered with an error or nothing.
	 */
	public boolean checkServerError(Document doc) {
		if (doc == null) {
			DlgOptionPane.showErrorDialog(settings.getLabel("errorDownload"), settings.getLabel("errorConnection"),
					DlgOptionPane.BUTTONS_OK, DlgOptionPane.ERROR_ERROR);
			return false;
		}
		NodeList errors = doc.getElementsByTagName("error");
		if (errors.getLength() > 0) {
			DlgOptionPane.showErrorDialog(errors.item(0).getTextContent(), settings.getLabel("errorConnection"), DlgOptionPane.BUTTONS_OK,
					DlgOptionPane.ERROR_ERROR);
			return false;
		}
		return true;
	}

	/**
	 * Shows the message of the server's login element, if it sent one.
	 */
	protected void checkServerAuthorizationMessage(Document doc) {
		NodeList login = doc.getElementsByTagName("login");
		if (login.getLength() > 0) {
			String msg = Utils.getAttributeValue(login.item(0), "msg");
			if (msg != null && msg.length() > 0) {
				DlgOptionPane.showMessageDialog("<html>" + msg + "</html>", "Info", DlgOptionPane.BUTTONS_OK);
			}
		}
	}

	// ---------------- settings and labels ----------------

	private String getSettingsFileName(String configName) {
		return Utils.getUserProfilePath() + configName + ".cfg";
	}

	public String loadServiceSettings(String property) {
		return loadServiceSettings(property, name);
	}

	/**
	 * The value of the first key=value line of configName.cfg whose key matches, or null.
	 */
	public String loadServiceSettings(String property, String configName) {
		String result = null;
		try (BufferedReader input = new BufferedReader(new FileReader(getSettingsFileName(configName)))) {
			String line;
			while (result == null && (line = input.readLine()) != null) {
				StringTokenizer tokens = new StringTokenizer(line, "=");
				if (tokens.hasMoreTokens() && tokens.nextToken().equalsIgnoreCase(property)) {
					result = tokens.hasMoreTokens() ? tokens.nextToken("").substring(1) : "";
				}
			}
		} catch (Exception e) {
			Settings.printMsg("No " + configName + ".cfg found.");
		}
		return result;
	}

	public boolean saveServiceSettings(ArrayList<String> properties) {
		return saveServiceSettings(properties, name);
	}

	/**
	 * Overwrites configName.cfg with the given key=value lines.
	 */
	public boolean saveServiceSettings(ArrayList<String> properties, String configName) {
		try (Writer output = new BufferedWriter(new FileWriter(getSettingsFileName(configName)))) {
			for (String prop : properties) {
				output.write(prop + "\n");
			}
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * Loads the language_<name> bundle that getString reads.
	 */
	protected void initializeLabels() {
		serviceLabels = ResourceBundle.getBundle("language_" + name, new Locale(settings.getResourceLanguage()));
	}

	protected String getString(String key) {
		return serviceLabels.getString(key);
	}

	// ---------------- print and cleanup ----------------

	/**
	 * Prints the service panel, scaled to the page.
	 */
	public void doPrint() {
		PrinterJob job = PrinterJob.getPrinterJob();
		job.setPrintable(new Printable() {
			public int print(Graphics g, PageFormat pf, int page) {
				if (page > 0) {
					return NO_SUCH_PAGE;
				}
				Graphics2D g2 = (Graphics2D) g;
				g2.translate(pf.getImageableX(), pf.getImageableY());
				double scale = Math.min(pf.getImageableWidth() / Math.max(1, pnlMain.getWidth()),
						pf.getImageableHeight() / Math.max(1, pnlMain.getHeight()));
				g2.scale(Math.min(1, scale), Math.min(1, scale));
				pnlMain.printAll(g2);
				return PAGE_EXISTS;
			}
		});
		if (job.printDialog()) {
			try {
				job.print();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Deletes the XML file this service downloads; returns the number of bytes freed.
	 */
	public int cleanup() {
		File f = new File(DATA_PATH + dataFileName + ".xml");
		int size = (int) f.length();
		return f.delete() ? size : 0;
	}
}

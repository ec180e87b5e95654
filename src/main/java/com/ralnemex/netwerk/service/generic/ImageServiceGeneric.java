/*
 * Shows a sequence of images, optionally over a background image, inside an image panel, and keeps
 * the local copies of those images up to date. The load method works as a small state machine
 * driven by the mode field. A menu click parses the local XML list, reads the files from the user
 * profile folder on a worker thread and hands the sorted result to the panel. An update first
 * fetches a new XML list, downloads the URL entries, then the server-file entries, and only then
 * reloads. Each download-finished callback calls load again, so the mode set before a download
 * decides the next step.
 */
package com.ralnemex.netwerk.service.generic;

import com.ralnemex.netwerk.data.DataFactory;
import com.ralnemex.netwerk.general.GuiSettings;
import com.ralnemex.netwerk.general.Settings;
import com.ralnemex.netwerk.general.Utils;
import com.ralnemex.netwerk.gui.DlgProgress;
import com.ralnemex.netwerk.gui.imgpanel.ImagePanel;
import com.ralnemex.netwerk.service.IService;
import com.ralnemex.netwerk.service.Service;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.GraphicsConfiguration;
import java.awt.GraphicsEnvironment;
import java.awt.Toolkit;
import java.awt.Transparency;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.image.BufferedImage;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.ResourceBundle;

import javax.imageio.ImageIO;
import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;

import org.w3c.dom.Document;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Acts as its own listener: action events are passed on to the base service, and property changes
 * from the image panel update the window title with the valid time of the image being shown.
 */
public class ImageServiceGeneric extends Service implements IService, ActionListener, PropertyChangeListener {
	
	DlgProgress progress = null; 	
	public ResourceBundle labels = null;
	private Document doc = null;	
	private JPanel pnlNoImages = new JPanel();
	private JLabel lblNoImages = new JLabel();
	/**
	 * Name of a background image file; the worker replaces it with a saved backgroundImageFileName
	 * setting when one exists, and reads that file when the XML list holds no entry with id -1.
	 */
	protected String sBackImgFileName = "";
	
	protected ImagePanel imp = new ImagePanel(false);
	/**
	 * Either "all" or a count as text; it is stored under configName and sent as the nrimages part
	 * of the XML request.
	 */
	private String nrImages2Download = "all";
	/**
	 * Each entry becomes one radio button in the config view; entries other than "all" are parsed
	 * as numbers for the time and size hints.
	 */
	protected ArrayList<String> sNrImages = new ArrayList<String>();
	
	/**
	 * Settings group under which the image-count choice is saved and read.
	 */
	protected String configName = "isg_config";
	
	/**
	 * Entries parsed from the XML list; cleared before each parse, filled with decoded images by
	 * the worker, and sorted by numeric id before display.
	 */
	private	ArrayList<ImagePair> allImages;
	private	BufferedImage backImage;
	/**
	 * Hex RRGGBB colour made transparent when the XML header carries a colortransparent attribute.
	 */
	private String colorTransparent;
	/**
	 * Title suffix without the valid-time part, so propertyChange can rebuild the title each time
	 * another image is shown.
	 */
	private String normalTitleAddition = "";
	private String runDate = "";
	
	protected String timeFormat = "";
	/**
	 * Valid time per displayed image, in the same order as the list passed to the panel, so a
	 * panel index can be looked up here.
	 */
	private ArrayList<String> validTimes = new ArrayList<String>();
	/**
	 * Offsets read from the XML header and passed to the panel along with the images.
	 */
	private int imgOffsetX;
	private int imgOffsetY;
	
	private String sArea = "";
	private boolean flagColorReplace;
	private boolean flagDownloadBackImg = false;
	private boolean flagBackImgInXML = false;
	
	/**
	 * Step values for load(); each branch sets the next step before starting work whose finish
	 * callback calls load again.
	 */
	private final int MODE_MENU_CLICKED = 1;				// default mode
	private final int MODE_UPDATE_CLICKED = 2;			// another update
	private final int MODE_DOWNLOAD_IMAGES = 3;			// download images
	private final int MODE_DOWNLOAD_FILE_FROM_SERVER = 4;	// download additional file
	private final int MODE_LOAD_IMAGES = 5;				// call load images
	
	private int mode;
	
	/**
	 * A value of zero or less means unknown: the config view then shows a not-available text, and
	 * a non-positive interval suppresses the time and size hints.
	 */
	protected int averageFileSizeKB = -1;
	protected int intervalInMinutes = -1;
	
	/**
	 * While true, cleanupBeforeDownload returns at once and the full list of server files is
	 * downloaded.
	 */
	protected boolean deleteExistingFiles = true;
	
	/**
	 * Sets the base service fields and sizes the main panel to the screen less 180 pixels of width
	 * and 100 of height. The image panel's top bar serves as this service's button panel, and the
	 * service listens to the image panel for image changes.
	 */
	public ImageServiceGeneric() {
		allImages = new ArrayList<ImagePair>();
		colorTransparent = "000000";
		mode = MODE_MENU_CLICKED;
		
		title = "res_weerkaarten3";
		version = "1.0";
		name = "weerkaarten_bracknell";
		dataFileName = "weerkaarten_bracknell";
		menuItems = new String[] {"res_view_config"};
		map = false;
		update = true;
		print = false;
		type = "weer";
		
		Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
		
		pnlMain.setSize(new Dimension(screen.width - 180, screen.height - 100));
		
		buttonPanel = imp.pnlTop;
		
		// Null layout, so the label keeps the fixed bounds set below.
		pnlNoImages.setLayout(null);
		lblNoImages.setBounds(5, 5, 200, 20);
		pnlNoImages.add(lblNoImages);
		
		imp.addPropertyChangeListener(this);
	}
	
	public void init() throws Exception {
		lblNoImages.setText(Settings.getInstance().getLabel("lblNoImages"));
	}
	
	public void deinit() {
		
	}
	
	/**
	 * Rebuilds the main view: the image panel when there is at least one entry or a background
	 * image, otherwise the no-images label. It also restores the button panel and update flag that
	 * initConfigGui replaces, and it runs again on resize and maximize so the bounds follow the
	 * new main-panel size.
	 */
	public void initGui() {		
		pnlMain.removeAll();
		
		if ((allImages != null && allImages.size() > 0) || backImage != null) {		
			imp.setBounds(5, 5, pnlMain.getWidth() - 5, pnlMain.getHeight() - 5);
			pnlMain.add(imp);
		} else {
			pnlNoImages.setBounds(5, 5, pnlMain.getWidth() - 5, pnlMain.getHeight() - 5);
			pnlNoImages.setOpaque(false);
			pnlMain.add(pnlNoImages);
		}

		// Called after the child swap so the new content is laid out and repainted.
		pnlMain.invalidate();
		pnlMain.updateUI();
		
		buttonPanel = imp.pnlTop;
		update = true;
	}
	
	/**
	 * Replaces the main view with a config panel holding one radio button per entry of sNrImages,
	 * all in one group so only one can be selected. The button matching nrImages2Download,
	 * ignoring case, starts selected. The panel height is 100 pixels plus 20 per entry, which
	 * leaves room for the size and interval lines above the buttons.
	 */
	public void initConfigGui() {
		int panelWidth = 350;
		
		JPanel panelConfig = new JPanel();
		panelConfig.setLayout(null);
		panelConfig.setOpaque(false);
		panelConfig.setBounds(10, 10, panelWidth, sNrImages.size() * 20 + 100);
		
		Border b = BorderFactory.createLineBorder(new Color(192,192,192));				
		panelConfig.setBorder(BorderFactory.createTitledBorder(b, Settings.getInstance().getLabel("txtISGConfig"), TitledBorder.LEFT, TitledBorder.TOP, GuiSettings.textFontMain));
		panelConfig.setBackground(settings.guiSettings.getColor("BACKGROUND_COLOR"));
		
		ButtonGroup bg = new ButtonGroup();
		
		int yPos = 20;
		
		String text = Settings.getInstance().getLabel("txtISGConfigAvgSize") + " " + averageFileSizeKB + "Kb.";
		if (averageFileSizeKB <= 0) {
			text = Settings.getInstance().getLabel("txtISGConfigAvgSize") + " " + Settings.getInstance().getLabel("txtISGConfigNA");
		}
		JLabel avgSize = new JLabel(text);
		avgSize.setFont(GuiSettings.textFontMain);
		avgSize.setBounds(10, yPos, panelWidth - 20, 20);
		panelConfig.add(avgSize);
		
		// The interval line is added only when the interval is known, and yPos moves down one row
		// for it.
		if (intervalInMinutes > 0) {
			yPos += 20;
			
			text = Settings.getInstance().getLabel("txtISGConfigInterval1") + " "+ intervalInMinutes + " " + Settings.getInstance().getLabel("txtISGConfigInterval2") + ".";
			JLabel avgInterval = new JLabel(text);
			avgInterval.setFont(GuiSettings.textFontMain);
			avgInterval.setBounds(10, yPos, panelWidth - 20, 20);
			panelConfig.add(avgInterval);
		}
		
		yPos += 30;
		JRadioButton rb;
		// With intervalInMinutes 15 and averageFileSizeKB 40, the entry "6" gives interval 6 and
		// minutes 90. Since 90 is at least 60, it shows 90 / 60 = 1 hour by integer division, then
		// (~240Kb). The entry "all" fails to parse, keeps interval -1 and gets only the all-images
		// text.
		for (String s : sNrImages) {
			int interval = -1;
			if (intervalInMinutes > 0) {
				try {
					interval = Integer.parseInt(s);
				} catch (NumberFormatException ex) {
					
				}
			}
			
			int minutes = -1;
			if (interval > 0) {
				minutes = interval * intervalInMinutes;
			}
				
			
			String buttontext;
			if (s.equalsIgnoreCase("all")) {
				buttontext = Settings.getInstance().getLabel("txtISGConfigAllImages");
			} else {
				if (s.equalsIgnoreCase("1")) {
					buttontext = s + " " + Settings.getInstance().getLabel("txtISGConfigOneImage");
				} else {
					buttontext = s + " " + Settings.getInstance().getLabel("txtISGConfigMoreImages");
				}				
				
				if (minutes > 0) {
					if (minutes >= 60) {
						buttontext = buttontext + " (" + (minutes / 60) + " " + Settings.getInstance().getLabel("txtISGConfigIntervalHH") + ")";
					} else {
						buttontext = buttontext + " (" + minutes + " " + Settings.getInstance().getLabel("txtISGConfigIntervalMM") + ")";
					}					
				}
				if (interval > 0) {
					buttontext = buttontext + " (~" + (interval * averageFileSizeKB) + "Kb)";
				}
			}			
	
			rb = new JRadioButton(buttontext);			
			rb.setFont(GuiSettings.textFontMain);
			rb.setActionCommand(s);
			rb.setBounds(10, yPos, panelWidth - 20, 20);
			yPos += 20;
			rb.setOpaque(false);
			// Each click saves the button's action command, which is its entry text, right away as
			// the new image count.
			rb.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					saveSettings(e.getActionCommand());
				}
			});
			
			if (nrImages2Download.equalsIgnoreCase(s)) {
				rb.setSelected(true);
			}
			
			bg.add(rb);
			panelConfig.add(rb);
		}
		
		pnlMain.removeAll();
		pnlMain.add(panelConfig);
		
		pnlMain.invalidate();
		pnlMain.updateUI();
		
		// While the config view is shown, an empty transparent panel replaces the button bar and
		// update is turned off; initGui restores both.
		JPanel empty = new JPanel();
		empty.setOpaque(false);
		buttonPanel = empty;
		
		update = false;
	}
	
	/**
	 * Keeps the choice in memory and writes it as a single key=value property to the configName
	 * group.
	 */
	private void saveSettings(String s) {
		try {
			nrImages2Download = s;
			ArrayList<String> properties = new ArrayList<String>();
			properties.add("nrImages2Download=" + nrImages2Download);
			saveServiceSettings(properties, configName);
		} catch (NumberFormatException ex) {
			ex.printStackTrace();
		}
	}
	
	/**
	 * Reads the stored image count; when nothing is stored yet, it falls back to "all" and writes
	 * that back so later reads find a value.
	 */
	private void loadNrImagesSetting() {
		try {
			nrImages2Download = loadServiceSettings("nrImages2Download", configName);
			
			if (nrImages2Download == null) {
				nrImages2Download = "all";
				saveSettings(nrImages2Download);
			}
		} catch (NumberFormatException ex) {
			ex.printStackTrace();
		}
	}
	
	/**
	 * The first switch only logs the current step; the second acts on it.
	 */
	public void load() {
		switch(mode) {
		case MODE_MENU_CLICKED:
			System.out.println("Mode = MODE_MENU_CLICKED");
			break;
		case MODE_UPDATE_CLICKED:
			System.out.println("Mode = MODE_UPDATE_CLICKED");
			break;
		case MODE_DOWNLOAD_IMAGES:
			System.out.println("Mode = MODE_DOWNLOAD_IMAGES");
			break;
		case MODE_DOWNLOAD_FILE_FROM_SERVER:
			System.out.println("Mode = MODE_DOWNLOAD_FILE_FROM_SERVER");
			break;
		case MODE_LOAD_IMAGES:
			System.out.println("Mode = MODE_LOAD_IMAGES");
			break;
		}
		
		switch(mode) {
		// A menu click shows cached data. The next step is set to loading before the XML is
		// parsed, because loadFileUrlsFromXML calls load again at its end. The panel is emptied
		// first so stale images are not shown during loading.
		case MODE_MENU_CLICKED:
			
			mode = MODE_LOAD_IMAGES;
			allImages.clear();
			backImage = null;
			imp.update(new ArrayList(), null, 0, 0);
			loadFileUrlsFromXML();
			break;
		// After a fresh XML download, the parse is followed by downloading the URL entries.
		case MODE_UPDATE_CLICKED:
			mode = MODE_DOWNLOAD_IMAGES;
			allImages.clear();
			backImage = null;
			imp.update(new ArrayList(), null, 0, 0);
			loadFileUrlsFromXML();
			break;
		// URL entries are fetched first. If any entry is a server file, the next step downloads
		// those; otherwise the next load starts over from the menu-click step, which reparses the
		// XML and reads the images from disk.
		case MODE_DOWNLOAD_IMAGES:
			ArrayList urls = new ArrayList();
			for (ImagePair ip : allImages) {
				if (ip.isurl) {
					urls.add(ip.file);
				}
			}
			
			boolean download_file = false;
			for (ImagePair ip : allImages) {
				if (!ip.isurl) {
					download_file = true;
				}
			}
			
			if (download_file) {
				mode = MODE_DOWNLOAD_FILE_FROM_SERVER;
			} else {
				mode = MODE_MENU_CLICKED;
			}
			
			System.out.println("MODE_DOWNLOAD_IMAGES");
			downloadFilesFromURL(urls, "service_data\\" + dataFileName, true, urls.size());
			break;
		// Server-file entries that cleanupBeforeDownload leaves in the list are downloaded, and
		// the load after that reads the images.
		case MODE_DOWNLOAD_FILE_FROM_SERVER:	
			ArrayList files = new ArrayList();
			for (ImagePair ip : allImages) {
				if (!ip.isurl) {
					files.add(ip.file);
				}
			}
			
			mode = MODE_LOAD_IMAGES;
			cleanupBeforeDownload(files);
			downLoadFilesFromServer(files, "service_data\\" + dataFileName, true, files.size(), false);
			break;
		// Mode is reset first so the next menu click or update starts a new cycle. The worker
		// decodes images on its own thread and reports its progress to the dialog.
		case MODE_LOAD_IMAGES:
			mode = MODE_MENU_CLICKED;		
			DataFactory.getInstance();
			DlgProgress progressDlg = new DlgProgress(DataFactory.getParentFrame(), 0, allImages.size());
			MyWorker wrk = new MyWorker();
			wrk.addPropertyChangeListener(progressDlg);
			Thread t = new Thread(wrk);
			t.start();
			progressDlg.setVisible(true);
			
			// The sort and the copying below read the img fields set by the worker, so they rely
			// on it having finished by the time setVisible returns. Entries with id -1 are the
			// background and are left out. validTimes is built in the same order as images so that
			// a panel index maps to its valid time.
			Collections.sort(allImages);
			ArrayList images = new ArrayList();
			
			validTimes = new ArrayList<String>();
			
			for (ImagePair ip : allImages) {
				if (!ip.id.equalsIgnoreCase("-1")) {
					images.add(ip.img);
					validTimes.add(ip.valid);
				}
			}

			imp.update(images, backImage, imgOffsetX, imgOffsetY);
			initGui();
			break;
		}		
	}
	
	protected void cleanupBeforeDownload(ArrayList files) {
		cleanupBeforeDownload(files, true);
	}
	
	/**
	 * Unless deleteExistingFiles is set, trims the download list against the local folder. Each
	 * entry is reduced to the part after its last slash. A local file whose name matches one of
	 * these, ignoring case, is dropped from the list so it is not fetched again. When
	 * deleteNotMatchingFiles is true, any other local file is deleted. Example: with entries
	 * "a/x.png" and "a/y.png" and x.png already on disk, only "a/y.png" is left to download.
	 */
	protected void cleanupBeforeDownload(ArrayList files, boolean deleteNotMatchingFiles) {
		if (deleteExistingFiles) {			
			return;
		}
		
		String path = Utils.getUserProfilePath() + "service_data\\" + dataFileName + "\\";
		
		String fname = "";
		int index = 0;
		
		ArrayList<String> fnames = new ArrayList<String>();
		for (Object o : files) {
			String s = (String)o;
			fname = "";
			index = s.lastIndexOf("/");
			if (index < 0) {
				fname = s;
			} else {
				fname = s.substring(index + 1, s.length());
			}			
			fnames.add(fname);
		}
		
		// files already present locally are dropped from the download list
		File dir = new File(path);
		if (dir.isDirectory()) {
			if (dir.listFiles() != null) {
				for (File f: dir.listFiles()) {
					if (vectorContainsElement(fnames, f.getName())) {
						deleteFromArrayList(files, f.getName());
					} else {
						if (deleteNotMatchingFiles) {
							f.delete();
						}					
					}
				}
			}			
		}
	}
	
	/**
	 * Case-insensitive membership test; returns false on an empty list.
	 */
	protected boolean vectorContainsElement(ArrayList<String> vector, String element) {
		boolean ret = false;
		
		for (String s : vector) {
			if (s.equalsIgnoreCase(element)) {
				ret = true;
				break;
			}
		}
		
		return ret;
	}
	
	/**
	 * Removes at most the first entry that equals the name, ignoring case, or ends with a slash
	 * plus the name, with case counted. Leaving the loop right after remove keeps the for-each
	 * iterator from advancing over the changed list, which would throw
	 * ConcurrentModificationException.
	 */
	protected void deleteFromArrayList(ArrayList<String> vector, String element) {
		for (String s : vector) {
			if (s.equalsIgnoreCase(element) || s.endsWith("/" + element)) {
				vector.remove(s);
				break;
			}
		}
	}

	/**
	 * Parses the local XML list into allImages and then calls load, so the step set by the caller
	 * runs next. Attributes of the first images element set the transparency colour, area, base
	 * time and offsets, each falling back to a default when absent. Entries are appended rather
	 * than replacing existing ones, so callers clear allImages first.
	 */
	public void loadFileUrlsFromXML() {		
		doc = loadXml(dataFileName);
		
		// Without an XML list, load still runs as long as sBackImgFileName is non-null, which lets
		// the worker show a stored background image on its own.
		if (doc == null) {			
			if (sBackImgFileName != null) {
				load();
			} else {
				initGui();
			}				
			return;
		}
		
		NodeList allHeadersList = null;
		Node mainHeader = null;
		NodeList allFiles = null;
		Node myfile = null;
		Node nodeTemp = null;
		
		NodeList allUrls = null;
		Node url = null;
		String valid;
		
		allHeadersList = doc.getElementsByTagName("images");
		if (allHeadersList.getLength() != 0) {	
			mainHeader = allHeadersList.item(0);
			
			NamedNodeMap nnm1 = mainHeader.getAttributes();
			// The colour-replace flag depends only on whether this attribute is present, so a list
			// without it leaves the images unchanged.
			if ((nodeTemp = nnm1.getNamedItem("colortransparent")) != null) {
				colorTransparent = Utils.getValue(nodeTemp);
				flagColorReplace = true;
			} else {
				flagColorReplace = false;
			}
			if ((nodeTemp = nnm1.getNamedItem("area")) != null) {
				sArea = Utils.getValue(nodeTemp);
			} else {
				sArea = "";
			}
						
			if ((nodeTemp = nnm1.getNamedItem("basetime")) != null) {
				runDate = Utils.getValue(nodeTemp);
			} else {
				runDate = "";
			}															
			
			// On a non-numeric offset the exception is printed and the previous offset is kept.
			if ((nodeTemp = nnm1.getNamedItem("offsetx")) != null) {
				try {					
					imgOffsetX = Integer.valueOf(Utils.getValue(nodeTemp));
				} catch (NumberFormatException ex) {
					ex.printStackTrace();
				}
			} else {
				imgOffsetX = 0;
			}
			
			if ((nodeTemp = nnm1.getNamedItem("offsety")) != null) {
				try {					
					imgOffsetY = Integer.valueOf(Utils.getValue(nodeTemp));
				} catch (NumberFormatException ex) {
					ex.printStackTrace();
				}
			} else {
				imgOffsetY = 0;
			}			
		  
			// File elements become server-file entries and url elements become URL entries, in
			// that order; getElementsByTagName searches the whole document, not just the first
			// images element.
			allFiles = doc.getElementsByTagName("file");
			for(int i=0; i<allFiles.getLength(); i++) {
				myfile = allFiles.item(i);			
				
				NamedNodeMap nnm2 = myfile.getAttributes();
				valid = Utils.getValue(nnm2.getNamedItem("valid"));
				allImages.add(new ImagePair(Utils.getValue(myfile), valid, Utils.getValue(nnm2.getNamedItem("id")), false));
			}			
			
			allUrls = doc.getElementsByTagName("url");
			for(int i=0; i<allUrls.getLength(); i++) {
				url = allUrls.item(i);
				
				NamedNodeMap nnm2 = url.getAttributes();
				valid = Utils.getValue(nnm2.getNamedItem("valid"));
				allImages.add(new ImagePair(Utils.getValue(url), valid, Utils.getValue(nnm2.getNamedItem("id")), true));
			}
				
		} else {
			// With no images element nothing is added, and load still runs with the empty list.
			System.err.println("Error loading charts");
		}
			
		load();
	}
	
	/**
	 * Runnable that reads each entry's file from the local data folder; it extends JComponent to
	 * use firePropertyChange, which reports "loading" progress and a final "wgrib_done" event to
	 * its listeners.
	 */
	class MyWorker extends JComponent implements Runnable {
		public void run() {
			flagBackImgInXML = false;
			// A saved background file name overrides the field, so the last stored background is
			// used when the list has none.
			String tmp = loadServiceSettings("backgroundImageFileName");
			if (tmp != null && !tmp.isEmpty()) {
				sBackImgFileName = tmp;
			}
			
			// Each image is redrawn into a translucent image compatible with the default screen,
			// which gives it an alpha channel for makeTransparant to write.
			GraphicsConfiguration gc = GraphicsEnvironment.getLocalGraphicsEnvironment().getDefaultScreenDevice().getDefaultConfiguration();
			
			for(int i=0; i<allImages.size(); i++){
				try {
					
					String fileName = Utils.getFileName(allImages.get(i).file);
					File f = new File(Utils.getUserProfilePath() + "service_data" + "\\" + dataFileName + "\\" + fileName);
					
					BufferedImage newimg = null;
					
					try {
						if (f.exists()){
							newimg = ImageIO.read(f);
						}
					} catch (IOException e) {
						e.printStackTrace();
					}				
					if (newimg != null) {
						BufferedImage temp = gc.createCompatibleImage(newimg.getWidth(), newimg.getHeight(), Transparency.TRANSLUCENT);
						Graphics2D g2d = temp.createGraphics();
						g2d.drawImage(newimg, 0, 0, null);
						g2d.dispose();
						
						// id -1 marks the background image
						if (allImages.get(i).id.equalsIgnoreCase("-1")) {
							flagBackImgInXML = true;
							backImage = temp;
							
							// The background's file name and last-modified day are saved, and
							// connected sends that day with the next request. Month is zero-based,
							// so day 5 of the third month is stored as "05" and "03".
							ArrayList<String> properties = new ArrayList<String>();
							
							Date d = new Date(f.lastModified());
							GregorianCalendar g = new GregorianCalendar();
							g.setTime(d);
							String sDate = String.valueOf(g.get(GregorianCalendar.DAY_OF_MONTH));
							String sMonth =  String.valueOf(g.get(GregorianCalendar.MONTH) + 1);
							String sYear = String.valueOf(g.get(GregorianCalendar.YEAR));
							
							if (sDate.length() == 1) {
								sDate = "0" + sDate;
							}
							
							if (sMonth.length() == 1) {
								sMonth= "0" + sMonth;
							}
							
							properties.add("backgroundImageFileName=" + f.getName());
							properties.add("backgroundImageFileDate=" + sYear + sMonth + sDate);
							
							saveServiceSettings(properties);												
						} else {
							allImages.get(i).img = flagColorReplace ? makeTransparant(temp) : temp;
						}	
					} else {					
						// A missing or unreadable file removes its entry; i is stepped back so the
						// entry that moves into this slot is not skipped.
						allImages.remove(i);
						i--;
						System.err.println("Couldn't load image " + f.getName() + "\r\nRemoved From List!");									
					}
					
					firePropertyChange("loading", -1,"loading: " + i + "/" + allImages.size());
				} catch (Exception e) {
					e.printStackTrace();
				}				
			}
						
			// The named background is read straight from disk only when no id -1 entry was loaded.
			// This copy is neither converted nor made transparent, and a missing file clears any
			// background.
			if (flagBackImgInXML == false && sBackImgFileName != null && !sBackImgFileName.equalsIgnoreCase("")) {
				File f = new File(Utils.getUserProfilePath() + "service_data" + "\\" + dataFileName + "\\" + sBackImgFileName);
				try {
					if (f.exists()){
						System.out.println("loading backimg=" + f.toString());
						backImage = ImageIO.read(f);
					} else {
						backImage = null;
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			
			firePropertyChange("wgrib_done", -1,1);
		}
		
		// pixels within the threshold of colorTransparent are made fully transparent
		public BufferedImage makeTransparant(BufferedImage bimage) {
			// Works in place on the given image and returns it. The target colour is split from
			// its hex form into red, green and blue bytes. Each pixel whose three channels all lie
			// within 5 of the target, with alpha ignored, is set to the ARGB value 2, whose alpha
			// byte is zero. Example: with target FFFFFF, the pixel 252,255,250 matches while
			// 249,255,255 does not.
			BufferedImage bTemp = bimage;
			int color_threshold = 5;
			int rood, groen, blauw;
			int temp_rood, temp_groen, temp_blauw;
			int transparency = 2;
			
			int rgb = Integer.parseInt(colorTransparent, 16);
			
			blauw = (rgb & 255);
			rgb = rgb >> 8;
			groen = (rgb & 255);
			rgb = rgb >> 8;
			rood = (rgb & 255);
			
			int temppix;
			for(int y=0; y<bTemp.getHeight(); y++){
				for(int x=0; x<bTemp.getWidth(); x++){
					temppix = bTemp.getRGB(x,y);  
		               
					temp_blauw = (temppix & 255);
					temppix = temppix >> 8;
					temp_groen = (temppix & 255);
					temppix = temppix >> 8;
					temp_rood = (temppix & 255);

					if (temp_rood <= rood+color_threshold && temp_rood >= rood-color_threshold &&
							temp_groen <= groen+color_threshold && temp_groen >= groen-color_threshold &&
							temp_blauw <= blauw+color_threshold && temp_blauw >= blauw-color_threshold ) {
						bTemp.setRGB(x,y, transparency); 
					}
				}
			}
			
			return bTemp;
		}
	}
	
	/**
	 * Lets the base service handle its own items first. Any other item reloads the stored image
	 * count, then either shows the config view or sets the title from the item's label and runs a
	 * menu-click load. Returns true for every item it sees.
	 */
	public boolean handleMenuEvent(String menuItem) {
		if (super.handleMenuEvent(menuItem)) {
			return true;
		}
	
		loadNrImagesSetting();
		
		if (menuItem.equalsIgnoreCase("res_img_generic_config")) {
			titleAddition = ": Config";
			normalTitleAddition = titleAddition;
			firePropertyChange("service_upd_title", -1, 1);
			
			initConfigGui();			
			btnPrint.setVisible(false);
		} else {
			titleAddition = ": " + settings.getLabel(menuItem);
			normalTitleAddition = titleAddition;
			firePropertyChange("service_upd_title", -1, 1);
			
			mode = MODE_MENU_CLICKED;
			initGui();
			load();
			btnPrint.setVisible(true);
		}
		
		return true;
	}
	
	/**
	 * One list entry: the file or URL, its valid time, its id and whether it is fetched by URL,
	 * plus the decoded image once the worker has read it.
	 */
	class ImagePair implements Comparable {
		public String file = "";
		public String id = "";
		public boolean isurl = false;
		public BufferedImage img;
		public String valid = "";
		
		public ImagePair(String file, String valid, String id, boolean isurl) {
			this.file = file;
			this.valid = valid;
			this.id = id;
			this.isurl = isurl;
		}
		
		/**
		 * Cuts everything up to the last backslash, then up to the last slash, so "dir\maps/x.png"
		 * gives "x.png". A separator at position 0 is kept, since only indexes above 0 are cut.
		 */
		public String getFileName() {
			String result = file;		
			int index = result.lastIndexOf("\\");
			if (index > 0) {
				result = result.substring(index + 1);
			}
			
			index = result.lastIndexOf("/");
			if (index > 0) {
				result = result.substring(index + 1);
			}
			
			return result;
		}

		/**
		 * Orders entries by numeric id, so the background entry with id -1 sorts before the rest;
		 * ids 3 and 10 give 3 - 10 = -7. An id that is not a number makes the pair compare as
		 * equal.
		 */
		public int compareTo(Object o) {
			try {
				ImagePair temp = (ImagePair)o;
				return (int) (Long.valueOf(id) - Long.valueOf(temp.id));
			} catch (NumberFormatException ex) {
				ex.printStackTrace();				
			}
			return 0;
		}
	}
	
	/**
	 * Reacts to the panel's "update" event, whose new value is the index of the image shown. When
	 * that index has a non-empty entry in validTimes, the title gets ", Valid: " and that time;
	 * otherwise it falls back to normalTitleAddition. In both cases timeFormat is appended in
	 * parentheses when set, and the title change is announced.
	 */
	public void propertyChange(PropertyChangeEvent evt) {
		if (evt.getPropertyName().equalsIgnoreCase("update")) {
			if (runDate != null && validTimes != null) {
				int i = Integer.valueOf(String.valueOf(evt.getNewValue()));
				if ((i < validTimes.size()) && (!validTimes.get(i).equalsIgnoreCase(""))){
					String validTime = validTimes.get(i);
					titleAddition = normalTitleAddition + ", Valid: " + validTime;
					if (timeFormat != null && timeFormat.length() > 0) {
						titleAddition += " (" + timeFormat + ")";
					}
					firePropertyChange("service_upd_title", -1, 1);
				} else {
					titleAddition = normalTitleAddition;
					
					if (timeFormat != null && timeFormat.length() > 0) {
						titleAddition += " (" + timeFormat + ")";
					}
					
					firePropertyChange("service_upd_title", -1, 1);
				}
			}
		}
	}
	
	/**
	 * Requests a new XML list with the chosen image count. The stored background date is added to
	 * the request only when it is set and the stored background file still exists locally. The
	 * local names here shadow the field of the same name.
	 */
	public void connected() {
		String sBackImgFileDate = loadServiceSettings("backgroundImageFileDate");
		String sBackImgFileName = loadServiceSettings("backgroundImageFileName");
		
		File f = new File(Utils.getUserProfilePath() + "service_data" + "\\" + dataFileName + "\\" + sBackImgFileName);
		
		if (sBackImgFileDate == null || sBackImgFileDate.equalsIgnoreCase("") || (!f.exists())) {
			loadXmlFromServer(dataFileName, "&nrimages=" + nrImages2Download);
		} else {
			loadXmlFromServer(dataFileName, "&backimgdate=" + sBackImgFileDate + "&nrimages=" + nrImages2Download);
		}
		
		// The update dialog stays up until a download-finished callback hides it.
		dlgUpdate.setVisible(true);
	}
	
	/**
	 * A fresh XML list starts the update path of load.
	 */
	public void downloadXmlFinished() {
		mode = MODE_UPDATE_CLICKED;
		load();
	}
	
	public void downloadFilesFinished() {
		allDownloadsFinished();
		dlgUpdate.setVisible(false);
		load();
	}
	
	/**
	 * When the next step is a server download, the update dialog stays open for it; otherwise the
	 * downloads are over and the dialog closes before load continues.
	 */
	public void downloadFilesFromURLFinished() {
		if (mode != MODE_DOWNLOAD_FILE_FROM_SERVER) {
			allDownloadsFinished();
			dlgUpdate.setVisible(false);
		}
		
		load();
	}
	
	public void actionPerformed(ActionEvent e) {
		super.actionPerformed(e);
	}
	
	public void lostFocus() {
		super.lostFocus();
	}
	
	public void onMaximize(Dimension size) {
		initGui();
	}
	
	public void onResize(Dimension size) {
		initGui();		
	}
}

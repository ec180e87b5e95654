/*
 * Keeps the alarm monitor panel's settings (start visibility, always-on-top, position, sound,
 * dragging) in an XML file and applies them to one shared SettingsPanelAlarmMonitor. The singleton
 * constructor loads the file first and only then creates the panel, so panel updates during that
 * first load are skipped. Changing the always-on-top state starts a thread that waits for the
 * parent frame, then disposes and rebuilds the panel, carrying over its location, visibility and
 * menu states. Alarm statuses are collected per id and reduced to a warning flag and an alarm flag
 * for the panel.
 */
package com.ralnemex.netwerk.data.alarm;

import com.ralnemex.netwerk.audio.AlarmSoundController;
import com.ralnemex.netwerk.data.DataFactory;
import com.ralnemex.netwerk.general.Utils;
import com.ralnemex.netwerk.service.navigatie.ServiceImpl;
import com.ralnemex.netwerk.service.navigatie.gui.settings.alarm.SettingsPanelAlarmMonitor;

import java.awt.Point;
import java.io.File;
import java.io.FileInputStream;
import java.util.HashMap;
import java.util.Map;

import javax.swing.SwingWorker;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class AlarmMonitor {

	//In this file we save the settings of the AlarmMonitor.

	private File alarmFile = ServiceImpl.ALARMENMON_SETTINGS_FILE;

	private static AlarmMonitor _instance;
	/**
	 * Static and null until InitSpam builds it; setParentFrame replaces it each time it rebuilds
	 * the panel.
	 */
	private static SettingsPanelAlarmMonitor spam;

	private boolean startupVisible = false;
	/**
	 * -1 means no stored position; saveAlarmXML leaves negative values out of the file.
	 */
	private int startupXLocation = -1, startupYLocation = -1;
	private boolean startupSound = true;

	private boolean dragAble = true;


	private boolean previous = false;	//signals if the previous window  is used during setParentFrame.

	public boolean alwaysOnTop = false;

	/**
	 * Holds the latest status per alarm id; put replaces an earlier status for the same id.
	 */
	private Map<Integer,Integer> alarms = new HashMap<Integer,Integer>(); //Map used to update the AlarmMonitor.


	/**
	 * Loading runs before InitSpam, so the alwaysOnTop value read from the file decides which kind
	 * of panel InitSpam builds.
	 */
	private AlarmMonitor(){
		loadAlarmXML();
		InitSpam();
	}

	private void InitSpam(){
		// With always-on-top the panel is built without an owner frame; otherwise it needs the
		// parent frame, and while that is still null no panel is made and spam stays null.
		if(spam == null){
			if(alwaysOnTop){
				spam = new SettingsPanelAlarmMonitor(null);
				spam.alwaysOnTopMenuItem.setSelected(true);
			} else{
				if(DataFactory.getParentFrame() != null){
					spam = new SettingsPanelAlarmMonitor(DataFactory.getInstance().getParentFrame());
					spam.alwaysOnTopMenuItem.setSelected(false);
				}
			}
		}
	}

	public boolean getAlwaysOnTop(){
		return alwaysOnTop;
	}

	/**
	 * Creates the single instance on first call, which also loads the settings file.
	 */
	public static AlarmMonitor getInstance(){
		if (_instance == null){
			_instance = new AlarmMonitor();
		}
		return _instance;
	}

	public boolean getAlarmStartupSound(){
		return startupSound;
	}

	private synchronized void loadAlarmXML(){
		Document document = null;
		FileInputStream fis = null;

		// A missing file means first use: sound is switched on and the defaults are written out,
		// creating the file.
		if(!alarmFile.exists()){
			startupSound = true;
			if(spam != null){
				spam.setAudioStatus(startupSound, true);
			}
			AlarmSoundController.getInstance().setSoundActive(true);
			saveAlarmXML();
			return;
		}

		try {
			fis = new FileInputStream(alarmFile);
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			// A file containing a DOCTYPE then fails in parse below, leaving document null so no
			// settings are applied.
			factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
			DocumentBuilder builder = factory.newDocumentBuilder();

			// A parse failure only prints a message; document stays null and all fields keep their
			// current values.
			try {
				document = builder.parse(fis);
			} catch (Exception e) {
				System.err.println("Critical error trying to parse alarmMonitor file: "+e.getMessage());
			}

			if(document!=null){

				NodeList nl = document.getElementsByTagName("alarmmonitor");

				// Only the first alarmmonitor element is used; if there is none the node is null
				// and the resulting exception goes to the outer catch, skipping all settings.
				Node alarmMonitorNode = nl.item(0);
				NodeList alarmMonitorItems = alarmMonitorNode.getChildNodes();
				boolean soundSettingFound = false;

				// Names are matched ignoring case; whitespace text nodes and unknown elements fall
				// through every branch. A non-numeric xloc or yloc throws into the outer catch, so
				// items after it are not read.
				for(int alarmMonitorItemCounter = 0 ; alarmMonitorItemCounter < alarmMonitorItems.getLength() ; alarmMonitorItemCounter ++){
					Node alarmMonitorItem = alarmMonitorItems.item(alarmMonitorItemCounter);

					if(alarmMonitorItem.getNodeName().equalsIgnoreCase("startupvisible")){
						startupVisible = Boolean.valueOf(Utils.getValue(alarmMonitorItem));
					} else
						if(alarmMonitorItem.getNodeName().equalsIgnoreCase("alwaysontop")){
							alwaysOnTop = Boolean.valueOf(Utils.getValue(alarmMonitorItem));
						} else
							if(alarmMonitorItem.getNodeName().equalsIgnoreCase("xloc")){
								startupXLocation = Integer.parseInt(Utils.getValue(alarmMonitorItem));
							} else
								if(alarmMonitorItem.getNodeName().equalsIgnoreCase("yloc")){
									startupYLocation = Integer.parseInt(Utils.getValue(alarmMonitorItem));
								} else if(alarmMonitorItem.getNodeName().equalsIgnoreCase("startupMuted")){
									soundSettingFound = true;
									startupSound = Boolean.parseBoolean(Utils.getValue(alarmMonitorItem));
								} else if(alarmMonitorItem.getNodeName().equalsIgnoreCase("dragable")) {
									dragAble = Boolean.parseBoolean(Utils.getValue(alarmMonitorItem));
								}

				}

				// ShowPopupUsingSwingWorker may itself create the panel here, now that alwaysOnTop
				// has been read.
				if(startupVisible){
					ShowPopupUsingSwingWorker();
					if(spam != null){
						spam.setLocation(startupXLocation, startupYLocation);
						spam.setDragableSelected(dragAble);
					}
				}

				if(spam != null){
					spam.alwaysOnTopMenuItem.setSelected(alwaysOnTop);
				}

				// An absent sound element defaults to sound on, e.g. a file holding only
				// startupvisible and xloc.
				if(!soundSettingFound){
					startupSound = true;
				}

				if(spam != null){
					spam.setAudioStatus(startupSound, true);
				}

				// The sound controller is set after every successful parse, even when no panel
				// exists yet.
				AlarmSoundController.getInstance().setSoundActive(startupSound);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			// Closed in finally so the stream is released also when parsing or reading a value
			// fails.
			if(fis != null){
				try {
					fis.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}


	/**
	 * 
	 * This saves all data from the AlarmMonitor panel state to a XML file.
	 */
	public void saveAlarmXML(){

		// Rebuilds the whole document from the current fields and overwrites the file; any failure
		// is only printed, so callers such as the setters never see it.
		try {
			DocumentBuilderFactory docFactory = DocumentBuilderFactory.newInstance();
			DocumentBuilder docBuilder = docFactory.newDocumentBuilder();

			Document doc = docBuilder.newDocument();

			Element alarmMonitorElement = doc.createElement("alarmmonitor");
			doc.appendChild(alarmMonitorElement);

			Element startupVisible = doc.createElement("startupvisible");
			startupVisible.appendChild(doc.createTextNode(Boolean.toString(this.startupVisible)));
			alarmMonitorElement.appendChild(startupVisible);

			Element alwaysOnTopElement = doc.createElement("alwaysontop");
			alwaysOnTopElement.appendChild(doc.createTextNode(Boolean.toString(alwaysOnTop)));
			alarmMonitorElement.appendChild(alwaysOnTopElement);

			// A coordinate is written only when not negative, so -1 is dropped and reloads as -1.
			if(startupXLocation >= 0){
				Element startupXLocationElement = doc.createElement("xloc");
				startupXLocationElement.appendChild(doc.createTextNode(Integer.toString(startupXLocation)));
				alarmMonitorElement.appendChild(startupXLocationElement);
			}

			if(this.startupYLocation >= 0){
				Element startupYLocation = doc.createElement("yloc");
				startupYLocation.appendChild(doc.createTextNode(Integer.toString(this.startupYLocation)));
				alarmMonitorElement.appendChild(startupYLocation);
			}

			Element startupMutedElement = doc.createElement("startupMuted");
			startupMutedElement.appendChild(doc.createTextNode(Boolean.toString(startupSound)));
			alarmMonitorElement.appendChild(startupMutedElement);

			Element dragAbleElement = doc.createElement("dragable");
			dragAbleElement.appendChild(doc.createTextNode(Boolean.toString(dragAble)));
			alarmMonitorElement.appendChild(dragAbleElement);

			TransformerFactory transformerFactory = TransformerFactory.newInstance();
			Transformer transformer = transformerFactory.newTransformer();
			DOMSource source = new DOMSource(doc);
			StreamResult result = new StreamResult(alarmFile);

			transformer.transform(source, result);
		} catch (Exception e) {
			System.err.println("Critical error: could not write AlarmMonitor to configuration file. (Reason="+e.getMessage()+").");
		}
	}

	/**
	 * Each of these setters writes the file at once; e.g. setStartupLocation(120, 80) saves xloc
	 * 120 and yloc 80, while (-1, -1) removes both from the file.
	 */
	public void setStartupLocation(int x, int y){
		startupXLocation = x;
		startupYLocation = y;
		saveAlarmXML();
	}

	public void setStartupVisible(boolean b){
		startupVisible = b;
		saveAlarmXML();
	}

	public void setStartupSound(boolean b){
		startupSound = b;
		saveAlarmXML();
	}

	public boolean getDragAbleState(){
		return dragAble;
	}

	/**
	 * Unlike the setters above it doesn't write the file; the value is saved with the next save,
	 * such as through modifyAlarmObject.
	 */
	public void setDragAbleState(boolean dragAbleState ){
		dragAble =  dragAbleState;
	}

	/**
	 * One shared instance; each qualifying setAlwaysOnTopState call starts a new thread with it,
	 * which polls every second until the parent frame exists and then rebuilds the panel.
	 */
	Runnable r = new Runnable() {
		public void run() {
			int count = 0;
			while(DataFactory.getParentFrame()==null){
				Utils.sleep(1000);		//waits until the parentFrame is set.
			}
			setParentFrame();

		}
	};
	
	public void setAlwaysOnTopState(boolean onTopState, boolean _previous){
		setAlwaysOnTopState(onTopState, false, _previous);
	}

	/**
	 * Changes the always-on-top state and recreates the AlarmMonitor panel in a new thread,
	 * once the parent frame is available.
	 * 
	 * @param onTopState
	 * @param override recreate the panel even if the state is unchanged.
	 * @param _previous take over the state of the current panel.
	 */

	public void setAlwaysOnTopState(boolean onTopState, boolean override, boolean _previous){
		previous = _previous;

		// previous is stored even when nothing else changes; setParentFrame reads it later on the
		// new thread.
		if(onTopState != alwaysOnTop || override == true){ //If the states are equal nothing happens.
			alwaysOnTop = onTopState;

			Thread t = new Thread(r);
			t.start();
		}
	}

	/**
	 * Recreates the panel and restores its location and state.
	 * 
	 */
	private synchronized void setParentFrame(){

		// Defaults come from the stored settings; with previous set they are replaced by the live
		// state of the old panel before it is disposed.
		boolean wasSoundSelected = startupSound;
		boolean wasVisible = startupVisible;
		System.err.println("wasVisible="+wasVisible);
		boolean wasDragable = dragAble;
		
		Point spamLocation = new Point(startupXLocation,startupYLocation);

		if(spam != null){
			if(previous){

				spamLocation = spam.getLocation();

				wasVisible = spam.isVisible();
				wasDragable = spam.dragAbleMenuItem.isSelected();
				wasSoundSelected = spam.isSoundSelected();
			}

			// The old panel is disposed and cleared before InitSpam, since InitSpam only builds a
			// panel while spam is null.
			spam.setVisible(false);
			spam.dispose();
			spam = null;
		}

		//Initiate the new spam.

		System.err.println("wasvisible="+wasVisible);

		InitSpam();
		
		// Centers only when both coordinates are negative, e.g. the unset pair (-1, -1); a pair
		// like (-1, 50) is passed to setLocation unchanged.
		if(spamLocation.x < 0 && spamLocation.y < 0){
			spam.setLocationRelativeTo(null);	//center the frame.
		} else{
			spam.setLocation(spamLocation);
		}

		System.err.println("wasvisible="+wasVisible);

		// Kept hidden while menu states and always-on-top are applied, then shown only if it was
		// visible before.
		spam.setVisible(false);

		spam.alwaysOnTopMenuItem.setSelected(alwaysOnTop);
		spam.dragAbleMenuItem.setSelected(wasDragable);
		spam.setSoundSelected(wasSoundSelected);

		spam.setAlwaysOnTop(alwaysOnTop);


		System.err.println("wasVisible="+wasVisible);

		if(wasVisible){
			spam.setVisible(true);
		}
	}

	/**
	 * Method to change the alarm status. Once a new value is received, this triggers the update of the
	 * AlarmMonitor.
	 * 
	 * @param id of the alarm.
	 * @param status, 0,1,2
	 */
	public void setAlarmStatus(int id, int status){
		// Statuses arriving while the panel is missing or hidden are dropped, not stored for
		// later.
		if(spam == null){
			return;
		}

		if(!isAlarmMonitorActive()){
			return;
		}	

		alarms.put(id, status);

		updateAlarmStatus();

	}
	/**
	 * Status 2 counts as alarm and 1 as warning; e.g. {4:1, 9:0} gives warning only, and {4:1,
	 * 9:2} gives both flags.
	 */
	private void updateAlarmStatus(){
		boolean hasAlarm,hasWarning;

		hasAlarm = alarms.containsValue(2);
		hasWarning = alarms.containsValue(1);

		spam.setAlarmStatus(hasWarning, hasAlarm);
	}

	/**
	 * Each time this method is called the xml file is saved.
	 */
	public synchronized void modifyAlarmObject(){
		saveAlarmXML();
	}

	/**
	 * Returns the stored start position, not the panel's current location.
	 */
	public int getPositionX(){
		return startupXLocation;
	}

	public int getPositionY(){
		return startupYLocation;
	}

	/**
	 * Does nothing when the panel already shows; otherwise the worker marks it visible and forces
	 * a rebuild through setAlwaysOnTopState with override, so setParentFrame shows it.
	 */
	public void ShowPopupUsingSwingWorker() {
		if(spam == null){
			InitSpam();
		}
		
		if(spam == null || spam.isVisible()){
			return;
		}

		SwingWorker worker = new SwingWorker() {
			protected Object doInBackground() {
				startupVisible = true;
				setAlwaysOnTopState(alwaysOnTop,true, false);
				return true; }

			public void done() { }
		};

		worker.execute();
	}

	/**
	 * Clears startupVisible in memory only; the file keeps the old value until the next save.
	 */
	public void closeMonitor(){
		startupVisible = false;
		spam.setVisible(false);
	}

	public boolean isAlarmMonitorActive(){
		if(spam == null){
			return false;
		}
		return spam.isVisible();
	}

	public boolean getStartupVisible() {
		return startupVisible;
	}

	/**
	 * Moves only the panel; the stored start position is unchanged.
	 */
	public void resetPosition() {
		if(spam != null){
			spam.setLocation(0, 0);
		}
	}

}

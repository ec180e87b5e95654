/*
 * Service screen that shows weather stations on a map and, after a station is clicked, a panel
 * with its forecast data. The constructor builds the map panel with a PinLayer and a PinMouseMode
 * and subscribes to the mode's click events. init and load read XML from the user profile into
 * either the layer's station list or the data panel, depending on bShowDataFrame. Clicking a
 * hovered station switches to data view, freezes hovering and loads that station's file; the
 * return button and onResize switch back. lastAction records which download button was pressed, so
 * connected picks the server request and load picks what to read when downloads finish.
 */
package com.ralnemex.netwerk.service.pinneberg;

import com.bbn.openmap.LatLonPoint;
import com.bbn.openmap.MouseDelegator;
import com.bbn.openmap.PropertyHandler;
import com.bbn.openmap.event.ZoomEvent;
import com.bbn.openmap.gui.BasicMapPanel;
import com.ralnemex.netwerk.animation.AnimatorChangeListener;
import com.ralnemex.netwerk.animation.GUIAnimator;
import com.ralnemex.netwerk.data.LoadFactory;
import com.ralnemex.netwerk.general.Utils;
import com.ralnemex.netwerk.service.IService;
import com.ralnemex.netwerk.service.Service;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.util.ArrayList;
import java.util.ResourceBundle;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class ServiceImpl extends Service implements IService, ActionListener, PropertyChangeListener, AnimatorChangeListener
{
	private static final int BUTTON_UPDATE_PRESSED = 0;
	private static final int BUTTON_DOWNLOAD_PRESSED = 1;
	private static final int BUTTON_MASSDOWNLOAD_PRESSED = 2;
	private static final int ACTION_BULK_DOWNLOAD	= 3;
	/**
	 * Set by the download buttons and read by connected and load; -1 means no pending action, and
	 * ACTION_BULK_DOWNLOAD marks a bulk step that has already run.
	 */
	private int lastAction = -1;
	private Dimension panelSize;
	protected BasicMapPanel mapPanel;
	private MouseDelegator  delegator;
	private PinMouseMode	mode;
	protected PinLayer 		pinLayer;
	protected StationDataPanel pStationData;
	
	public  ResourceBundle labels = null;
	private Document		document;
	/**
	 * True shows the data panel over the map instead of the map alone; it also decides what load
	 * reads.
	 */
	private boolean 		bShowDataFrame = false;
	/**
	 * Set to MIN_ALPHA on each station click; animatorChange then raises it to MAX_ALPHA once, so
	 * the panel is shown on the first animator tick after a click.
	 */
	private float fAlpha = 0.1f;
	private final float MIN_ALPHA = 0.1f, MAX_ALPHA = 0.9f, STEP_ALPHA = 0.2f;
	private String 			path = "service_data";
	private String		sBulkFileName = "";
	
	public ServiceImpl() 
	{
		title    	   = "res_pinneberg";
		version  	   = "1.0";
		name     	   = "pinneberg";
		menuItems 	   = new String[] {"res_view_pinneberg"};
		dataFileName = "rtty_";
		map  			= true;
		update 			= true;
		print  		 	= false;
		type			= "weer";
		// Dutch bundle until init replaces it with one for the configured language.
		labels		   = java.util.ResourceBundle.getBundle("language_"+name+"_nl");
		
		//MAP
		Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
		// Screen minus margins: on 1920×1080 both panels are 1740×980.
		panelSize 		 = new Dimension(screen.width-180, screen.height-100);
		
		pStationData = new StationDataPanel(panelSize, labels, this);
		pStationData.setLocation(10, 10);
		pStationData.setSize(panelSize);

		mapPanel = new BasicMapPanel(new PropertyHandler());
		mapPanel.setLocation(new Point(10, 10));
		mapPanel.setSize(panelSize);
		mapPanel.setBorder(null);
		
		try
		{
			pinLayer = new PinLayer(mapPanel);
			mapPanel.addMapComponent(pinLayer);
			// The layer needs the MapBean's mouse motion events for its hover test; any exception
			// here is printed and construction goes on.
			mapPanel.getMapBean().addMouseMotionListener(pinLayer);
		} catch (Exception ex) { System.out.println(ex.toString()); }
		
		try
		{
			delegator = (MouseDelegator) mapPanel.getMapHandler().get("com.bbn.openmap.MouseDelegator");
			mode 	= new PinMouseMode();
			// This object subscribes only to EVT_CLICKED, not to the mode's move events.
			mode.addPropertyChangeListener(PinMouseMode.EVT_CLICKED, this);
			delegator.setActiveMouseMode(mode);
		} catch (ClassCastException cce) { cce.printStackTrace(); }
		
		GUIAnimator.getInstance().addAnimatorChangeListener(100, this);
	}

	public void init() throws Exception
	{
		// Replaces the Dutch bundle with one for the configured language and hands it to the data
		// panel before the GUI is built and data is read.
		labels = java.util.ResourceBundle.getBundle("language_"+name, new java.util.Locale(settings.getResourceLanguage()));
		pStationData.setResourceBundle(labels);
		initGui();
		load();
	}
	public void deinit() { }
	public void initGui()
	{
		pnlMain.removeAll();
		// In data view the station panel is added first, so Swing paints it above the map behind
		// it.
		if(bShowDataFrame)
		{
			pnlMain.add(pStationData);
			pnlMain.add(mapPanel);
		} else 
		{
			pnlMain.add(mapPanel);
		}
		pnlMain.invalidate();
		pnlMain.updateUI();
	}
	public void load()
	{
		if(bShowDataFrame) //Load station data
		{
			// Bulk branch: the file name comes from LoadFactory, and the file is fetched to
			// service_data and then deleted from the profile folder. Setting ACTION_BULK_DOWNLOAD
			// makes the next load take the single-station branch instead of repeating this step.
			if(lastAction == BUTTON_MASSDOWNLOAD_PRESSED) 
			{
				sBulkFileName = LoadFactory.loadRTTYBulkFileName();
				ArrayList file_names = new ArrayList();
				file_names.add(sBulkFileName);

				downLoadFilesFromServer(file_names, "service_data", true, 1, true, true);
				(new File(Utils.getUserProfilePath() + sBulkFileName)).delete(); //Delete the bulk file
				lastAction = ACTION_BULK_DOWNLOAD;
			} else
			{
				// Per-station file named from dataFileName plus the active id, for example rtty_7
				// for station 7.
				document = loadXml(Utils.getUserProfilePath("meteo")+"service_data", dataFileName + String.valueOf(pinLayer.iActiveStation));
				getDataFromXML();
				lastAction = -1; //Reset last action
			}
		} else //Load all stations
		{
			// Map view reads the station list file rtty_list.
			document = loadXml(Utils.getUserProfilePath("meteo")+"service_data", dataFileName + "list");
			getStationsFromXML();
			lastAction = -1; //Reset last action
		}
		initGui();
	}

	/**
	 * Rebuilds the layer's station list from each STATION element. The fields are declared outside
	 * the loop, so a child missing from one station keeps the previous station's value: if the
	 * second station has no naam, it gets the first one's name. A child that fails to parse is
	 * printed and skipped, and its field keeps the value it had.
	 */
	private void getStationsFromXML()
	{
		pinLayer.resetStations();
		if (document != null)
		{
			String 		sHeader = "STATION";
			int			iStationID = 0;
			String		sStationName = "Default";
			float		fStationLat  = 0, fStationLon = 0;
			int 		iStationWidth = 1, iStationHeight = 1;
			
			NodeList allStations = document.getElementsByTagName(sHeader);
			for (int i = 0; i < allStations.getLength(); i++)
			{
				Node station = allStations.item(i);  //Station N
				NodeList stationInfo = station.getChildNodes();
					
				for (int j = 0; j < stationInfo.getLength(); j++)
				{
					try
					{
						Node info = stationInfo.item(j); //Node with information
						if (info.getNodeName().equalsIgnoreCase("id")) { iStationID = Integer.parseInt(Utils.getValue(info)); }
						else if (info.getNodeName().equalsIgnoreCase("naam")) { sStationName = Utils.getValue(info); }
						else if (info.getNodeName().equalsIgnoreCase("hoogte")) { iStationHeight = Integer.parseInt(Utils.getValue(info)); }
						else if (info.getNodeName().equalsIgnoreCase("breedte")) { iStationWidth = Integer.parseInt(Utils.getValue(info)); }
						else if (info.getNodeName().equalsIgnoreCase("lat")) { fStationLat = Float.parseFloat(Utils.getValue(info)); }
						else if (info.getNodeName().equalsIgnoreCase("lon")) { fStationLon = Float.parseFloat(Utils.getValue(info)); }
					} catch (Exception ex) { System.out.println(ex.getMessage()); }
				}
				pinLayer.addStation(iStationID, sStationName, new LatLonPoint(fStationLat,  fStationLon), new Dimension(iStationWidth, iStationHeight));
				// A prepare is requested after each station, not once at the end.
				pinLayer.doPrepare(); //Refresh stations
			}
		}
	}
	
	/**
	 * Fills the data panel from FORECAST elements, with the same carry-over of values between
	 * elements. The panel is then started for the active station, or for the id -1 placeholder
	 * from getStation, even when the document is null.
	 */
	private void getDataFromXML()
	{
		pStationData.reset();
		if (document != null)
		{
			String 		sHeader = "FORECAST";
			String 		sID = "", sStationID = "", sDagNummer = "", sGolfHoogte = "", sWindSterkte = "", sWindMax = "", sWindRichting = "", sTijd = "", sDag = "", sOmschrijving = "", sRunDate = "";
			
			NodeList allStations = document.getElementsByTagName(sHeader);
			for (int i = 0; i < allStations.getLength(); i++)
			{
				Node station = allStations.item(i);
				NodeList stationInfo = station.getChildNodes();
					
				for (int j = 0; j < stationInfo.getLength(); j++)
				{
					try
					{
						Node info = stationInfo.item(j); //Node with information
						if (info.getNodeName().equalsIgnoreCase("id")) { sID = Utils.getValue(info); }
						else if (info.getNodeName().equalsIgnoreCase("day")) { sDag = Utils.getValue(info); }
						else if (info.getNodeName().equalsIgnoreCase("daynumber")) { sDagNummer = Utils.getValue(info); }
						else if (info.getNodeName().equalsIgnoreCase("time")) { sTijd = Utils.getValue(info); }
						else if (info.getNodeName().equalsIgnoreCase("winddirection")) { sWindRichting = Utils.getValue(info); }
						else if (info.getNodeName().equalsIgnoreCase("waveheight")) { sGolfHoogte = Utils.getValue(info); }
						else if (info.getNodeName().equalsIgnoreCase("description")) { sOmschrijving = Utils.getValue(info); }
						else if (info.getNodeName().equalsIgnoreCase("wind")) { sWindSterkte = Utils.getValue(info); }
						else if (info.getNodeName().equalsIgnoreCase("max_wind")) { sWindMax = Utils.getValue(info); }
						else if (info.getNodeName().equalsIgnoreCase("loc_id")) { sStationID = Utils.getValue(info); }
						else if (info.getNodeName().equalsIgnoreCase("rundate")) { sRunDate = Utils.getValue(info); }
					} catch (Exception ex) { System.out.println("Exception: " + ex.toString()); }
				}
				pStationData.addData(new StationDataObject(sID, sStationID, sDag, sDagNummer, sTijd, sWindRichting, sWindMax, sGolfHoogte, sWindSterkte, sOmschrijving, sRunDate));
			}
		}
		pStationData.startDataPanel(pinLayer.getStation(pinLayer.iActiveStation));
	}

	public boolean handleMenuEvent(String menuItem)
	{
		// Any menu item the base class does not handle counts as handled; only the view item
		// rebuilds the GUI.
		if(super.handleMenuEvent(menuItem)) return true;
		
		if(menuItem.equalsIgnoreCase(menuItems[0])) { initGui(); } //View pinneberg
		return true;
	}
	
	/**
	 * Runs the server request that matches lastAction: one station's data saved as rtty_ plus its
	 * id, the bulk data saved as rtty_bulk, or otherwise the station list saved as rtty_list. The
	 * active id goes into the query string of both data requests, and the update dialog is shown
	 * afterwards.
	 */
	public void connected()
	{
		if(lastAction == BUTTON_DOWNLOAD_PRESSED) //Download data
		{
			mapPanel.setVisible(true);
			String sActiveStation = String.valueOf(pinLayer.iActiveStation);
			loadXmlFromServer("pinnebergData", dataFileName + sActiveStation, "&stationID="+sActiveStation);
		} else if(lastAction == BUTTON_MASSDOWNLOAD_PRESSED) //Download all data
		{
			mapPanel.setVisible(true);
			String sActiveStation = String.valueOf(pinLayer.iActiveStation);
			loadXmlFromServer("pinnebergData_bulk", dataFileName + "bulk", "&stationID="+sActiveStation);
		} else 
		{
			loadXmlFromServer("pinnebergStations", dataFileName + "list", "");
		}
		dlgUpdate.setVisible(true);
	}
	
	public void actionPerformed(ActionEvent e)
	{
		super.actionPerformed(e);
		// Back to map view: hover tracking and the mouse mode are switched on again, and the data
		// panel is made fully transparent.
		if(e.getSource() == pStationData.getReturnButton()) 
		{
			bShowDataFrame = false;
			pinLayer.bActive = true;
			pStationData.setAlpha(0);
			delegator.setActive(mode);
			mapPanel.setVisible(true);
			pinLayer.doPrepare();
			initGui();
		} 
		else if(e.getSource() == pStationData.getDownloadButton()) //Only download relevant data
		{
			// Only lastAction is set here; connected and load act on it once startUpdate has
			// connected.
			lastAction = BUTTON_DOWNLOAD_PRESSED;
			startUpdate();
		} 
		else if(e.getSource() == pStationData.getMassDownloadButton()) //Download all data
		{
			lastAction = BUTTON_MASSDOWNLOAD_PRESSED;
			startUpdate();
		}
	}
	
	/**
	 * Reloads from what the finished download wrote, then hides the update dialog and re-enables
	 * the update button.
	 */
	public void downloadXmlFinished()
	{
		allDownloadsFinished();
		load();
		dlgUpdate.setVisible(false);
		btnUpdate.setEnabled(true);
	}

	/**
	 * Reloading here runs load with lastAction already moved past the bulk step.
	 */
	public void downloadFilesFinished()
	{
		allDownloadsFinished();
		load();
	}
	
	public void setSize(Dimension size)
	{
		// Both panels keep a 20 px margin: an 800×600 area gives 780×580.
		mapPanel.setSize(size.width-20, size.height-20);
		pStationData.setSize(size.width-20, size.height-20);
	}
	
	/**
	 * Any resize leaves data view the same way as the return button does, but without a new
	 * prepare of the layer.
	 */
	public void onResize(Dimension size)
	{
		setSize(size);
		bShowDataFrame = false;
		pinLayer.bActive = true;
		pStationData.setAlpha(0);
		delegator.setActive(mode);
		mapPanel.setVisible(true);
		initGui();
	}
	
	public void lostFocus()
	{
		super.lostFocus();
	}

	public void zoom(int direction)
	{
		// Direction 1 uses factor 0.5 and anything else uses 2, so one step each way cancels out.
		if(direction == 1) { mapPanel.getMapBean().zoom(new ZoomEvent(mapPanel.getMapBean(), 301, 0.5f)); } 
		else { mapPanel.getMapBean().zoom(new ZoomEvent(mapPanel.getMapBean(), 301, 2f)); }
	}

	public void propertyChange(PropertyChangeEvent evt)
	{
		if (evt.getPropertyName().equalsIgnoreCase(PinMouseMode.EVT_CLICKED))
		{
			// A click opens data view only when a station is hovered and the map view is showing;
			// clicks in data view are ignored.
			if(pinLayer.iActiveStation > -1 && !bShowDataFrame)
			{
				fAlpha = MIN_ALPHA;
				pStationData.makeVisible(false);
				bShowDataFrame = true;
				// Freezing hovering keeps iActiveStation on the clicked station, and load then
				// uses it for the file name.
				pinLayer.bActive = false;
				delegator.setInactive(mode);
				load();
			}
		}
	}
	
	public void animatorChange(int animatorEvent) 
	{
		// fAlpha stays at MAX_ALPHA afterwards, so later ticks do nothing until the next station
		// click resets it.
		if(fAlpha < MAX_ALPHA)
		{
			fAlpha = MAX_ALPHA;
			pStationData.setAlpha(fAlpha);
			pStationData.updateUI();
			pStationData.makeVisible(true);
		}
	}
}

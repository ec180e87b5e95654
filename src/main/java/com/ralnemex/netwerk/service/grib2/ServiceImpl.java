/*
 * Runs the grib2 weather service, which has a viewer card and a config card in one CardLayout,
 * picked by the two menu items. The constructor wires the button panel, the viewer and the config
 * panel to this listener and restores the saved download choices. connected clears the download
 * folder and asks the server for a grib list built from the selected layers, interval and days.
 * downloadXmlFinished takes the url from the reply and downloads it. downloadFilesFromURLFinished
 * renames the first .grb file it finds, then loads and shows it, or warns if the file is empty.
 */
package com.ralnemex.netwerk.service.grib2;

import com.ralnemex.grib.WGribFactory;
import com.ralnemex.netwerk.data.DataFactory;
import com.ralnemex.netwerk.general.GeoLocation;
import com.ralnemex.netwerk.general.Settings;
import com.ralnemex.netwerk.general.Utils;
import com.ralnemex.netwerk.gui.DlgOptionPane;
import com.ralnemex.netwerk.service.IService;
import com.ralnemex.netwerk.service.Service;
import com.ralnemex.netwerk.service.grib2.gui.PnlGrib;
import com.ralnemex.netwerk.service.grib2.gui.PnlGribConfig;
import com.ralnemex.netwerk.service.navigatie.layers.grib.PnlGribButtons;
import com.ralnemex.netwerk.service.navigatie.layers.navigation.data.NavigatieSettings;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JPanel;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * grib2 viewer service 
 */
public class ServiceImpl extends Service implements IService, ActionListener, PropertyChangeListener {

    /**
     * Evaluated once when the class loads, from the profile path plus a backslash-separated
     * folder.
     */
    public static final String GRIB_FOLDER = Utils.getUserProfilePath() + "grib2" + "\\";
    public static final File SETTINGS_FILE = new File(GRIB_FOLDER + "settings.dat");
    
    /**
     * Replaced in the constructor and in init with a formatter that uses the language bundle's
     * locale, so weekday names follow the UI language.
     */
    private SimpleDateFormat sFormatRun = new SimpleDateFormat("EEEE dd-MM-yyyy");
	private String sTimeZone = "UTC";
    private ResourceBundle labels;
    
	public static final String EVT_ANIMATE = "animate";
	public static final String EVT_ANIMATE_TO = "animate_to";
	public static final String EVT_LAYER = "layer";
	public static final String EVT_PROJ_CHANGE = "proj_change";
	public static final String EVT_ZOOM_IN = "zoom_in";
	public static final String EVT_ZOOM_OUT = "zoom_out";
    
    private JPanel pnlContentpane = new JPanel();
    private PnlGrib pnlGrib;
    
    private PnlGribButtons gribButtonPanel = new PnlGribButtons();
    private PnlGribConfig gribConfig = new PnlGribConfig();

    private WGribFactory gribFactory;

    private String currentMenuItem = null;
        
    public ServiceImpl() {
        this.title = "res_" + "grib2";
        this.version = "1.0";
        this.name = "grib2";
        // Index 0 is the viewer and index 1 is the config; the same strings serve as card names
        // and as the texts handleMenuEvent compares against.
        this.menuItems = new String[] {"res_view_" + name, "res_config_" + name};
        this.dataFileName = "grib2";
        this.type = "weer";
        this.update = true;
        this.print = false;
        this.map = true;
        
        this.buttonPanel = gribButtonPanel;
        
        labels = ResourceBundle.getBundle("language_" + name, new Locale(Settings.getInstance().getResourceLanguage()));
        sFormatRun = new SimpleDateFormat("EEEE dd-MM-yyyy", labels.getLocale());
        
        pnlGrib = new PnlGrib(labels);
        pnlGrib.addPropertyChangeListener(this);
        
        // The button panel notifies both the grib layer and this service, so one goto event moves
        // the layer and updates the title here.
        gribButtonPanel.addPropertyChangeListener(pnlGrib.getLayerGrib());
        gribButtonPanel.addPropertyChangeListener(this);

        gribConfig.addPropertyChangeListener(this);

        // Any failure while parsing leaves the config panel at its own defaults, because
        // loadSettings catches everything.
        loadSettings();

        this.pnlMain.setLayout(new BorderLayout());
        this.pnlMain.add(pnlContentpane,BorderLayout.CENTER);
        this.pnlContentpane.setLayout(new CardLayout());
        this.pnlContentpane.add(gribConfig, menuItems[1]);
        this.pnlContentpane.add(pnlGrib, menuItems[0]);
    }

    @Override
    public void init() throws Exception {
    	labels = ResourceBundle.getBundle("language_" + name, new Locale(Settings.getInstance().getResourceLanguage()));
        sFormatRun = new SimpleDateFormat("EEEE dd-MM-yyyy", labels.getLocale());

        gribConfig.init(labels);
    	pnlGrib.init(labels);
    	
    	gribButtonPanel.updateLanguageSettings();
        
    	updateTitle();
    }
    
    public void deinit() {
    }

    private void loadSettings() {
        try {
            // Every value is stored as a string; a missing key or a non-integer throws, and then
            // setSettings is skipped entirely.
            int days = Integer.parseInt(loadServiceSettings("days"));
            int hours = Integer.parseInt(loadServiceSettings("hours"));
            // A stored value such as "1,3" becomes the layer array {1, 3}.
            String[] l = loadServiceSettings("layers").split(",");
            int[] layers = new int[l.length];
            for(int i=0;i<layers.length;i++) {
            	layers[i] = Integer.parseInt(l[i]);
            }
            String sul = loadServiceSettings("ul");
            GeoLocation ul = parsePoint(sul);
            String slr = loadServiceSettings("lr");
            GeoLocation lr = parsePoint(slr);

            gribConfig.setSettings(days,hours,layers,ul,lr);
        } catch(Exception e) {
        	System.err.println("Error loading grib2 properties: " + e.getMessage());
        }
    }
    
    /**
     * The stored text holds longitude first: "4.5,52.1" becomes GeoLocation(52.1, 4.5). Input with
     * fewer than two parts throws, and loadSettings catches it.
     */
    private GeoLocation parsePoint(String s) throws Exception {
    	String t[] = s.split(",");
    	return new GeoLocation(Double.parseDouble(t[1]),Double.parseDouble(t[0]));
    }
        
    /**
     * Loads the grib2 data into DataFactory before switching to the viewer, so the viewer setup in
     * handleMenuEvent reads the new forecast times.
     */
    public void load() {
		DataFactory.getInstance().loadGrib2();
		
		handleMenuEvent(menuItems[0]);
		firePropertyChange("service_upd_top_panel", -1, 1);
	}

    public boolean handleMenuEvent(String a_strMenuText) {
        if(super.handleMenuEvent(a_strMenuText)) {
            return(true);
        }

        // Unknown menu texts match neither branch but still refresh the component and return true.
        currentMenuItem = a_strMenuText;
        try {
	        if (a_strMenuText.equalsIgnoreCase(menuItems[0])) {
	        	gribButtonPanel.setVisible(true);
	            ((CardLayout) pnlContentpane.getLayout()).show(pnlContentpane, menuItems[0]);
	            pnlGrib.init_grib_gui();
	            gribButtonPanel.initializeDataSet(0, 0, DataFactory.getInstance().getForecastTimesGrib2(), pnlGrib.getLayerGrib().getGf());
	        	updateTitle();
	            // map is true only while the viewer card is shown and false on the config card.
	            map=true;
	        } else if (a_strMenuText.equalsIgnoreCase(menuItems[1])) {
	        	gribButtonPanel.setVisible(false);
	            ((CardLayout) pnlContentpane.getLayout()).show(pnlContentpane, menuItems[1]);
	            gribConfig.updateDownloadSizeEstimate();
	            map = false;
	        }
        } catch (Exception e) {
        	e.printStackTrace();
        }
        invalidate();
        updateUI();

        return (true);
    }

    
  public void propertyChange(PropertyChangeEvent a_Event) {
    	// The new value must be an Integer forecast index; the button panel is moved to that
    	// index.
    	if(a_Event.getPropertyName().equalsIgnoreCase("LayerGrib_update_forecast")) {
    		int forecast_index = ((Integer)a_Event.getNewValue()).intValue();
    		gribButtonPanel.updateValue(forecast_index);
    	} else if(a_Event.getPropertyName().equalsIgnoreCase("PnlGribButtons_goto")) {
            updateTitle();
            
            // Goto events are forwarded under GribStromingKoppel's event name only when currents
            // display is on.
            if (NavigatieSettings.getInstance().isShowCurrents()) {
				firePropertyChange(GribStromingKoppel.EVT_GOTO_GRIB, -1, 
								   a_Event.getNewValue());
			}
        }
    } 
    
    public void actionPerformed(ActionEvent e) {
        // Only button sources are passed to Service's handler; other action sources are ignored.
        if(e.getSource() instanceof JButton) {
            super.actionPerformed(e);
        }
    }

    protected void connected() {
        int days = gribConfig.getSelectedDays();
        int hours = gribConfig.getSelectedHours();
        int[] layers = gribConfig.getSelectedLayers();
        // With no layer selected, the user is told and no request is sent.
        if(layers==null || layers.length==0) {
            DlgOptionPane.showMessageDialog(labels.getString("dlgDataTypesMsg"), labels.getString("dlgDataTypesTitle"), DlgOptionPane.BUTTONS_OK);            
        } else {
            // Every file in the profile grib2 folder is deleted first, so the later search for a
            // .grb file sees only the new download.
            File dir = new File(Utils.getUserProfilePath()+name);
            if(dir!= null && dir.isDirectory()) {
                    for(File f : dir.listFiles()) {
                        if(!f.delete()) {
                                System.out.println("Failed to delete: "+f.getPath());
                        }
                    }
            }
            
            // Layers {1, 3}, 6 hours and 3 days give
            // "&types=1,3&forecast_interval=6&forecast_days=3"; the layer list is never empty
            // here, so there is always a trailing comma to cut.
            String addition = "&types=";
            for(int i : layers) {
               addition+=String.valueOf(i)+",";
            }
            //Remove trailing comma...
            addition = addition.substring(0,addition.length()-1);
            addition+="&forecast_interval="+hours;
            addition+="&forecast_days="+days;
            
            // downloadXmlFinished reads this reply back with loadXml(name).
            loadXmlFromServer("list_gribs_3", name, addition);
            dlgUpdate.setVisible(true);
        }
    }
    
    public void downloadXmlFinished() {
        ArrayList<String> files = new ArrayList<String>();
        String load = "";
        String prep_time = "";
        String size = "";
        String url = "";
        
        Document doc = loadXml(name);
        
        // On a server error the update dialog is hidden and nothing is downloaded.
        if(!checkServerError(doc)) {
                dlgUpdate.setVisible(false);
                return;
        }
        
        // Only the children of the first grib element are scanned; the url child gives the file to
        // download.
        NodeList itemListGrib = doc.getElementsByTagName("grib");
        for(int i=0;i<itemListGrib.item(0).getChildNodes().getLength();i++) {
                Node n = itemListGrib.item(0).getChildNodes().item(i);
                if(n.getNodeName().equalsIgnoreCase("server_load")) {
                    load = Utils.getValue(n);
                } else if(n.getNodeName().equalsIgnoreCase("prepare_time")) {
                    prep_time = Utils.getValue(n);
                } else if(n.getNodeName().equalsIgnoreCase("size")) {
                    size = Utils.getValue(n);
                } else if(n.getNodeName().equalsIgnoreCase("url")) {
                    url = Utils.getValue(n);
                }
        }
        
        files.add(url);
        
        downloadFilesFromURL(files, name, true, files.size());
    }
        
    public void downloadFilesFromURLFinished() {
        allDownloadsFinished();
        dlgUpdate.setVisible(false);
        
        
        try {
            // The target is grib2.grb inside the profile grib2 folder; only the first listed file
            // whose lowercased name ends in "grb" is renamed to it.
            File gribFile = new File(Utils.getUserProfilePath()+name+"\\"+name+".grb");
            File dir = new File(Utils.getUserProfilePath()+name+"\\");
            if(dir.isDirectory()) {
                for(File f : dir.listFiles()) {
                    if(f.getName().toLowerCase().endsWith("grb")) {
                        f.renameTo(gribFile);
                        break;
                    }
                }
                
                // A missing or empty file has length 0, so both cases delete it and show the
                // download warning instead of loading.
                if(gribFile.length()>0) {
                    this.load();
                } else {
                    gribFile.delete();
                    DlgOptionPane.showErrorDialog(labels.getString("dlgErrorDownloadGrib"), labels.getString("dlgErrorDownloadGribTitle"), DlgOptionPane.BUTTONS_OK, DlgOptionPane.ERROR_WARNING);                
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }        
    }

   /**
    * The base time is read as epoch milliseconds, which gives a title suffix such as "Run:
    * <weekday dd-MM-yyyy>  (+<forecast time>)". Any exception, such as missing grib data, leaves
    * the title unchanged.
    */
   private void updateTitle() {
        if (pnlGrib != null) {
        	try {
	            Date baseTime = new Date(pnlGrib.getLayerGrib().getGf().basetime);            
	            titleAddition = "     " 
	            	+ "Run: " +sFormatRun.format(baseTime) 
	                + "  (+" + pnlGrib.getLayerGrib().getGf().forecasttime 
	                + ")";
	            
	            firePropertyChange("service_upd_title", -1, 1);
        	} catch(Exception e) {
        		//catch null pointer ...
        	}
        }
    }
   
   /**
    * Direction 1 maps to panel zoom -1, and any other value maps to zoom 1.
    */
   public void zoom(int direction) {
	   if (direction == 1 ) {
		   	pnlGrib.zoom(-1);
	   } else {
	        pnlGrib.zoom(1);
	   }
   }
}

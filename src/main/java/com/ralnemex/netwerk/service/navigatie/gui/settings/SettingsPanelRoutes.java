/*
 * Edits route alarm settings: whether the waypoint distance alarm is on, the alarm radius and
 * whether the lane is active. The constructor builds the components and applies bundle texts
 * through init1. It then loads each value from NavigatieSettings and attaches listeners that write
 * changes back and save at once. The stored radius is shown as is when distance units is 0 and
 * through NM2KM otherwise; saveAlarmSettings applies the reverse conversion before storing. While
 * the alarm is off, the radius field is read-only and the lane checkbox disabled.
 */
package com.ralnemex.netwerk.service.navigatie.gui.settings;

import com.ralnemex.netwerk.gui.config.PnlApplicationConfiguration;
import com.ralnemex.netwerk.gui.config.PnlDisplayConfiguration;
import com.ralnemex.netwerk.gui.config.PnlServiceConfiguration;
import com.ralnemex.netwerk.service.navigatie.layers.navigation.data.NavigatieSettings;
import com.ralnemex.netwerk.service.navigatie.layers.nmea.NMEAFunctions;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentEvent;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.text.DecimalFormat;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class SettingsPanelRoutes extends javax.swing.JPanel implements ChangeListener 
{
	public static final String EVT_TOGGLE_MULTIMONITOR = "PnlNavigationConfig.EVT_TOGGLE_MULTIMONITOR";
	
	public boolean isComponentShown = false;
	
	private ResourceBundle labels;
    private boolean inconstructor = true;
    /**
     * Two fixed decimals, e.g. 0.5 shows as "0.50". It uses the default locale, so the separator
     * may be a comma, which saveAlarmSettings accepts back.
     */
    private DecimalFormat df = new DecimalFormat("0.00");
	private PnlApplicationConfiguration appCfg;
	private PnlServiceConfiguration serviceCfg;
	private PnlDisplayConfiguration displayCfg;
	private Boolean bInitialized = false;
    public SettingsPanelRoutes(ResourceBundle labels) {
        this.labels = labels;
        initComponents();
        init1(labels);
        
        // Editability follows the alarm flag both here and in the alarm checkbox listener below;
        // the two places must agree.
        tfDistToWaypoint.setEditable(NavigatieSettings.getInstance().isCbWaypointAlarm());
        jCheckBoxLane.setEnabled(NavigatieSettings.getInstance().isCbWaypointAlarm());
        
        lblDistToWaypointUnit.setText(NavigatieSettings.getInstance().getSelectedDistanceUnit());
        // With units 0 a stored radius of 0.5 shows as "0.50"; with any other unit value it is
        // passed through NM2KM first.
        if (NavigatieSettings.getInstance().getDistanceUnits() == 0) {
            this.tfDistToWaypoint.setText(df.format(NavigatieSettings.getInstance().getRadiusToWayPoint()));
        } else {
            this.tfDistToWaypoint.setText(df.format(NMEAFunctions.NM2KM(NavigatieSettings.getInstance().getRadiusToWayPoint())));
        }
        // Enter and focus loss both save, so leaving the field without pressing Enter still stores
        // the value.
        tfDistToWaypoint.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) 
            {
                saveAlarmSettings();                
                
            }
        });
        tfDistToWaypoint.addFocusListener(new FocusListener() {

            public void focusGained(FocusEvent e) 
            {
            	
            }

            public void focusLost(FocusEvent e) 
            {
                saveAlarmSettings();                
            }
        });
        cbWaypointAlarm.setSelected(NavigatieSettings.getInstance().isCbWaypointAlarm());
        cbWaypointAlarm.addActionListener(new ActionListener() 
        {
		    public void actionPerformed(ActionEvent e) 
		    {
		    	NavigatieSettings.getInstance().setCbWaypointAlarm(cbWaypointAlarm.isSelected());
		    	NavigatieSettings.getInstance().save();
		    	
		    	// Toggling the alarm only changes editability; the stored radius and lane flag
		    	// keep their values.
		    	if(cbWaypointAlarm.isSelected())
		    	{
		    		tfDistToWaypoint.setEditable(true);
		    		jCheckBoxLane.setEnabled(true);
		    	}
		    	else
		    	{
		    		tfDistToWaypoint.setEditable(false);
		    		jCheckBoxLane.setEnabled(false);
		    	}
		    }	
        });
        
        jCheckBoxLane.setSelected(NavigatieSettings.getInstance().isLaneActive());
        jCheckBoxLane.addActionListener(new ActionListener() 
        {
		    public void actionPerformed(ActionEvent e) 
		    {
		    	NavigatieSettings.getInstance().setLaneActive(jCheckBoxLane.isSelected());
		    	NavigatieSettings.getInstance().save();
		    }	
        });
		bInitialized = true;
    }
	
	
   /**
    * Parses the field and stores it, e.g. "1,5" becomes "1.5" and parses to 1.5. With distance
    * units 0 this is stored directly; otherwise KM2NM converts it first, and the settings are then
    * saved.
    */
   protected void saveAlarmSettings() {

	    String text = tfDistToWaypoint.getText();
	    try {
	    	if( text.contains(",") ){
	    		text = text.replaceAll(",", ".");
	    	}
	        double new_double = Double.parseDouble(text);
	        
	        if (NavigatieSettings.getInstance().getDistanceUnits() == 0) {
	            NavigatieSettings.getInstance().setRadiusToWayPoint(new_double);
	        } else {
	            NavigatieSettings.getInstance().setRadiusToWayPoint(NMEAFunctions.KM2NM(new_double));
	        }
	        NavigatieSettings.getInstance().save();
	    } catch (Exception e) {
	        // Text that does not parse, such as empty or letters, stores nothing; the field is
	        // reset from the stored radius in the current unit.
	        if (NavigatieSettings.getInstance().getDistanceUnits() == 0) {
	            this.tfDistToWaypoint.setText(df.format(NavigatieSettings.getInstance().getRadiusToWayPoint()));
	        } else {
	            this.tfDistToWaypoint.setText(df.format(NMEAFunctions.NM2KM(NavigatieSettings.getInstance().getRadiusToWayPoint())));
	        }
	    }
	    
   }


    /**
     * Same as init1, but declared with throws Exception, so callers must handle it although init1
     * throws no checked exception.
     */
    public void init(ResourceBundle labels) throws Exception 
    {
        this.labels = labels;
        init1(labels);
    }
    /**
     * Reapplies translated texts and replaces the initial "Route" border with a translated titled
     * border; value fields are left alone.
     */
    public void init1(ResourceBundle labels) 
    {
        this.labels = labels;
        cbWaypointAlarm.setText(labels.getString("lblWaypointAlarm"));
        cbWaypointAlarm.setToolTipText(labels.getString("lblWaypointAlarmTT"));
        lblDistToWaypoint.setText(labels.getString("lblDistToWaypoint")+":");
        jCheckBoxLane.setText(labels.getString("lblLaneActive"));
        pnlAlarm.setBorder(BorderFactory.createTitledBorder(labels.getString("pnlRouteTitle")));
    }

    public void stateChanged(ChangeEvent e) 
    {
        throw new UnsupportedOperationException("Not supported yet.");
    }


    // <editor-fold defaultstate="" desc="initComponents()">
    private void initComponents()
    {
        jPanelGeneral = new javax.swing.JPanel();
        pnlAlarm = new javax.swing.JPanel();
        lblDistToWaypoint = new javax.swing.JLabel();
        tfDistToWaypoint = new javax.swing.JTextField();
        lblDistToWaypointUnit = new javax.swing.JLabel();
        cbWaypointAlarm = new javax.swing.JCheckBox();
        jCheckBoxLane = new javax.swing.JCheckBox();

        // Minimum, maximum and preferred sizes are all 580x280, so a parent layout keeps this
        // panel at that size.
        setMaximumSize(new java.awt.Dimension(580, 280));
        setMinimumSize(new java.awt.Dimension(580, 280));
        setPreferredSize(new java.awt.Dimension(580, 280));
        addComponentListener(new java.awt.event.ComponentAdapter() {
            public void componentHidden(java.awt.event.ComponentEvent evt) {
                formComponentHidden(evt);
            }
            public void componentShown(java.awt.event.ComponentEvent evt) {
                formComponentShown(evt);
            }
        });
        addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                formFocusGained(evt);
            }
        });
        setLayout(null);

        jPanelGeneral.setMaximumSize(new java.awt.Dimension(640, 480));
        jPanelGeneral.setMinimumSize(new java.awt.Dimension(640, 480));
        jPanelGeneral.setPreferredSize(new java.awt.Dimension(640, 480));
        jPanelGeneral.setLayout(null);

        pnlAlarm.setBorder(javax.swing.BorderFactory.createTitledBorder("Route"));
        pnlAlarm.setLayout(null);

        pnlAlarm.add(lblDistToWaypoint);
        lblDistToWaypoint.setBounds(16, 52, 0, 0);

        // Starts read-only; the constructor then sets editability from the stored alarm flag.
        tfDistToWaypoint.setEditable(false);
        pnlAlarm.add(tfDistToWaypoint);
        tfDistToWaypoint.setBounds(20, 60, 60, 20);

        lblDistToWaypointUnit.setText("Nm");
        pnlAlarm.add(lblDistToWaypointUnit);
        lblDistToWaypointUnit.setBounds(90, 60, 40, 20);

        cbWaypointAlarm.setText("waypointdistance");
        cbWaypointAlarm.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        cbWaypointAlarm.setMargin(new java.awt.Insets(0, 0, 0, 0));
        pnlAlarm.add(cbWaypointAlarm);
        cbWaypointAlarm.setBounds(20, 30, 130, 20);

        jCheckBoxLane.setText("lane on/off");
        jCheckBoxLane.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        pnlAlarm.add(jCheckBoxLane);
        jCheckBoxLane.setBounds(20, 90, 170, 20);

        // Layouts here are null, so each child shows only with explicit bounds.
        jPanelGeneral.add(pnlAlarm);
        pnlAlarm.setBounds(10, 10, 240, 150);

        add(jPanelGeneral);
        jPanelGeneral.setBounds(0, 0, 640, 480);
    }
    // </editor-fold>
    
	// Variables declaration - do not modify
	private javax.swing.JCheckBox cbWaypointAlarm;
	private javax.swing.JLabel lblDistToWaypoint;
    private javax.swing.JLabel lblDistToWaypointUnit;
    private javax.swing.JTextField tfDistToWaypoint;
    private javax.swing.JCheckBox jCheckBoxLane;
    private javax.swing.JPanel pnlAlarm;
    private javax.swing.JPanel jPanelGeneral;
    // End of variables declaration

  	private void formComponentShown(ComponentEvent evt)
  	{
  	}

  	private void formComponentHidden(ComponentEvent evt)
  	{
  	}


  	private void formFocusGained(FocusEvent evt) {
  	}


}

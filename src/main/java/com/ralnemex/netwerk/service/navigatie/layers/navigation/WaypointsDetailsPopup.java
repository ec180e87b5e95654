/*
 * Shows a small dialog with a waypoint's name, formatted latitude and longitude, and its distance
 * from the current NMEA position. It also offers buttons that act on that waypoint. Each action
 * button except Close fires a property change carrying the waypoint under a fixed name
 * (doAddWpInRoute, doDeleteWp, doMoveWp, doSelectWp or doDeselectWp), then hides and disposes the
 * dialog. Listeners must therefore be registered before the dialog is shown. The distance is
 * computed once, at construction, and is not refreshed while the dialog stays open.
 */
package com.ralnemex.netwerk.service.navigatie.layers.navigation;

import com.ralnemex.netwerk.data.DataFactory;
import com.ralnemex.netwerk.general.GeoUtils;
import com.ralnemex.netwerk.general.Settings;
import com.ralnemex.netwerk.service.navigatie.gui.JoglDialog;
import com.ralnemex.netwerk.service.navigatie.layers.navigation.data.WayPoint2;
import com.ralnemex.netwerk.service.navigatie.layers.nmea.NMEAFunctions;
import com.ralnemex.netwerk.service.navigatie.layers.nmea.NMEALocation;

import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.image.BufferedImage;
import java.text.DecimalFormat;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;

public class WaypointsDetailsPopup extends JoglDialog {

	
	private DecimalFormat df1 = new DecimalFormat( "0.0" );
	private WayPoint2 wp;
	private JLabel lblDistVal;
	/**
	 * Records whether the waypoint was active when the dialog was built. It decides whether the
	 * select button fires a deselect or a select event, and it is never updated afterwards.
	 */
	private boolean bActive;
	

	public WaypointsDetailsPopup (JFrame parent, boolean modal, BufferedImage dialogImage, Rectangle dialogBounds, WayPoint2 wp1) {
		
		super(parent, modal, dialogImage, dialogBounds);
		this.wp = wp1;
		
		ResourceBundle labels = ResourceBundle.getBundle("language_navigatie", new Locale(Settings.getInstance().getResourceLanguage()));		
		 
		// With a null layout, every component below is placed only by its own setBounds call, so
		// any added component needs explicit bounds.
		getContentPane().setLayout(null);
		
		JLabel lblName = new JLabel(labels.getString("popupWpName"));
		lblName.setBounds(5, 10, 40, 20);
		JLabel lblNameVal = new JLabel(wp.getName());
		lblNameVal.setBounds(55, 10, 65, 20);
		JLabel lblLat = new JLabel(labels.getString("popupWpLatitude"));
		lblLat.setBounds(5, 35, 40, 20);
		JLabel lblLatVal = new JLabel();
		// Without a location the coordinate labels stay empty instead of throwing.
		if (wp.getLocation() != null) {
			lblLatVal.setText(GeoUtils.convertLatLonFromDecimalToDDMM_MMMDecorated(wp.getLocation().getLat(), 1));
		}
		lblLatVal.setBounds(55, 35, 85, 20);
		JLabel lblLon = new JLabel(labels.getString("popupWpLongitude"));
		lblLon.setBounds(5, 55, 40, 20);
		JLabel lblLonVal = new JLabel();
		if (wp.getLocation() != null) {
			lblLonVal.setText(GeoUtils.convertLatLonFromDecimalToDDMM_MMMDecorated(wp.getLocation().getLon(), 2));
		}
		lblLonVal.setBounds(55, 55, 85, 20);
		JLabel lblDist = new JLabel(labels.getString("popupWpDTW"));
		lblDist.setBounds(5, 80, 40, 20);
		// The text comes from calculateDTW, which yields "-" whenever no distance can be computed.
		this.lblDistVal = new JLabel(calculateDTW());
		lblDistVal.setBounds(55, 80, 65, 20);
		
		
		JButton btnAdd = new JButton(labels.getString("popupBtnAdd"));
		btnAdd.setBounds(5, 125, 70, 20);
		btnAdd.addActionListener(new ActionListener()  {
	           public void actionPerformed (ActionEvent e) {
	        	   firePropertyChange("doAddWpInRoute", null, wp);
	        	   setVisible(false);
	        	   dispose();
	           }
		});
		// Adding to a route is only possible for waypoints flagged as route points; for others the
		// button stays visible but disabled.
		if (!wp.isRoute()) {
			btnAdd.setEnabled(false);
		}
		JButton btnDelete = new JButton(labels.getString("popupBtnDelete"));
		btnDelete.setBounds(75, 125, 70, 20);
		btnDelete.addActionListener(new ActionListener()  {
	           public void actionPerformed (ActionEvent e) {
	        	   firePropertyChange("doDeleteWp", null, wp);
	        	   setVisible(false);
	        	   dispose();
	           }
		});
		
		JButton btnMove = new JButton(labels.getString("popupBtnEdit"));
		btnMove.addActionListener(new ActionListener()  {
	           public void actionPerformed (ActionEvent e) {
	        	   firePropertyChange("doMoveWp", null, wp);
	        	   setVisible(false);
	        	   dispose();
	           }
		});
		btnMove.setBounds(5, 145, 70, 20);
		JButton btnSelect;
		// The button text and bActive are set together, so the label always matches the event the
		// button fires.
		if (wp.isActive()) {
			bActive = true;
			btnSelect = new JButton(labels.getString("popupBtnDeselect"));			
		}
		else {
			bActive = false;
			btnSelect = new JButton(labels.getString("popupBtnSelect"));
		}
		btnSelect.setBounds(75, 145, 70, 20);
		btnSelect.addActionListener(new ActionListener()  {
	           public void actionPerformed (ActionEvent e) {
	        	   if (bActive) {
	        		   firePropertyChange("doDeselectWp", null, wp);
	        	   }
	        	   else {
	        		   firePropertyChange("doSelectWp", null, wp);
	        	   }
	        	   setVisible(false);
	        	   dispose();
	           }
		});
		
		JButton btnClose = new JButton(labels.getString("popupBtnClose"));
		btnClose.addActionListener(new ActionListener()  {
	           public void actionPerformed (ActionEvent e) {
	        	   
	        	   setVisible(false);
	        	   dispose();
	           }
		});
		// Centres the 90-pixel button horizontally and leaves a 10-pixel bottom margin; for a
		// 200x180 dialog it lands at x=55, y=150.
		btnClose.setBounds(dialogBounds.width / 2 - 45, dialogBounds.height - 10 - 20, 90, 20);

		getContentPane().add(lblName);
		getContentPane().add(lblNameVal);
		getContentPane().add(lblLat);
		getContentPane().add(lblLatVal);
		getContentPane().add(lblLon);
		getContentPane().add(lblLonVal);
		getContentPane().add(lblDist);
		getContentPane().add(lblDistVal);
		getContentPane().add(btnAdd);
		getContentPane().add(btnDelete);
		getContentPane().add(btnMove);
		getContentPane().add(btnSelect);
		getContentPane().add(btnClose);
		
	}
	
	/**
	 * Measures from the current NMEA latitude and longitude to the waypoint's location and formats
	 * the result with one decimal plus an "nm" suffix, so 3.46 becomes "3.5nm". It returns "-"
	 * when the waypoint has no location or the computed distance is NaN.
	 */
	private String calculateDTW() {
		double dtw;		
		if (wp.getLocation() == null) {
			return "-";
		}
		NMEALocation locCurrent = new NMEALocation(NMEALocation.DECIMAL, DataFactory.getInstance().getNMEA().getLat(), DataFactory.getInstance().getNMEA().getLon());
		NMEALocation locDest = new NMEALocation(NMEALocation.DECIMAL, wp.getLocation().getLatitude(), wp.getLocation().getLongitude());	
		dtw = NMEAFunctions.calculateDistanceNM(locCurrent, locDest);	
		if (Double.isNaN(dtw)) {
			return "-";
		}
		else {
			return df1.format(dtw) + "nm";
		}
	}	

}

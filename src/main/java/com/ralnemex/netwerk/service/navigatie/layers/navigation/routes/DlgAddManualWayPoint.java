/*
 * Builds a modal, undecorated, always-on-top dialog that either adds a new waypoint or edits an
 * existing one. Which of the two it does depends on whether a WayPoint2 is passed to the
 * constructor. The constructor fills the name and coordinate fields, places components at fixed
 * positions on a null-layout panel and wires the buttons. Saving checks the name and the
 * coordinates, then either changes the given waypoint in place or creates a new one and hands it
 * to RouteManager2. Both outcomes close the dialog through doCancel.
 */
package com.ralnemex.netwerk.service.navigatie.layers.navigation.routes;

import com.ralnemex.netwerk.general.GeoLocation;
import com.ralnemex.netwerk.general.GuiSettings;
import com.ralnemex.netwerk.general.Settings;
import com.ralnemex.netwerk.gui.DlgOptionPane;
import com.ralnemex.netwerk.gui.NightModeOverlay;
import com.ralnemex.netwerk.gui.NightModeOverlayPanel;
import com.ralnemex.netwerk.service.navigatie.gui.LatLonTextField;
import com.ralnemex.netwerk.service.navigatie.gui.popups.NavigationPopupDialog;
import com.ralnemex.netwerk.service.navigatie.layers.navigation.data.RouteManager2;
import com.ralnemex.netwerk.service.navigatie.layers.navigation.data.WayPoint2;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class DlgAddManualWayPoint extends JDialog 
{
	JPanel jPanelMain = new JPanel();
	JPanel jGridBagPanel = new JPanel();
	public final ResourceBundle labels;
	private JLabel lblName = new JLabel();
	private JTextField tfName = new JTextField();
	private JLabel lblLat = new JLabel();
	private JTextField tfLatDeg = new JTextField();
	private JTextField tfLatMin = new JTextField();
	private JTextField tfLatSec = new JTextField();
	private JLabel lblLon = new JLabel();
	private JTextField tfLonDeg = new JTextField();
	private JTextField tfLonMin = new JTextField();
	private JTextField tfLonSec = new JTextField();
	private JButton btnAdd = new JButton();
	private JButton btnCancel = new JButton();
	
	private LatLonTextField tfLat;
	private LatLonTextField tfLon;
	
	private WayPoint2 waypoint;

	public DlgAddManualWayPoint(final JFrame parent) 
	{
		// Opens the dialog in add mode.
		this(parent, null);		
	}

	public DlgAddManualWayPoint(final JFrame parent, final WayPoint2 wp) 
	{
		super(parent, true);
		waypoint = wp;
		// Labels come from the navigation bundle in the language stored in Settings. They must be
		// loaded before any title or button text is set below.
		labels = ResourceBundle.getBundle("language_navigatie", new Locale(Settings.getInstance().getResourceLanguage()));

		tfLat = new LatLonTextField(1);
		tfLon = new LatLonTextField(2);
		
		
		setAlwaysOnTop(true);
		
		setResizable(false);
		
		String title = "";
		if(waypoint == null)
		{
			title = labels.getString("lblAddWayPointTitle");
		} 
		else {
			title = labels.getString("lblEditWayPointTitle");			
		}
		
		Dimension size = new Dimension(375, 230);		
		setSize(size);
		setLocationRelativeTo(null);
		
		jPanelMain.setLayout(null);
		jPanelMain.setLocation(0, 0);
		
		jPanelMain.setSize(size);
		// setUndecorated only works while the dialog is not yet displayable, so it has to run
		// before the dialog is shown.
		setUndecorated(true);		

		// make special title including gradient and labeltext
		NavigationPopupDialog.makeTitleBar(this, jPanelMain, null, size, title);		
		
		// make mainframe with null layout
		setLayout(null);
		
		// add mainpanel
		this.add(jPanelMain);

		if(wp == null)
		{			
			// This temporary waypoint at 0,0 is only used here to read the default name a new
			// waypoint gets.
			WayPoint2 temp = new WayPoint2(new GeoLocation(0, 0), WayPoint2.TYPE_NORMAL);
			
			tfName.setText(temp.getName());
		}
		else
		{
			tfName.setText(wp.getName());			
		}

		if(wp != null)
		{
			double decimalLatitute = wp.getLocation().getLatitude();
			double decimalongitude = wp.getLocation().getLongitude();
			
			// In edit mode the coordinate fields start from the waypoint's decimal latitude and
			// longitude. In add mode they keep their initial contents.
			tfLat.setDecimalLatLon(decimalLatitute);
			tfLon.setDecimalLatLon(decimalongitude);	
			
			btnAdd.setText(labels.getString("lblWptEditSave"));
		}
		else
		{
			btnAdd.setText(labels.getString("lblWptAddSave"));
		}
			
		btnAdd.addActionListener(new ActionListener() {
			public void actionPerformed(final ActionEvent e) {
				// The mode is fixed by the constructor argument: a non-null wp makes the save edit
				// that same object.
				doSave(wp != null);
			}
		});
		
		btnCancel.setText(labels.getString("lblWptEditCancel"));
		btnCancel.addActionListener(new ActionListener() {
			public void actionPerformed(final ActionEvent e) {
				doCancel(true);
			}
		});
		
		lblName.setText(labels.getString("lblWptName"));

		lblLat.setFont(GuiSettings.textFontMainBold);
		lblLon.setFont(GuiSettings.textFontMainBold);
		lblName.setFont(GuiSettings.textFontMainBold);
		tfName.setFont(GuiSettings.textFontMainBold);

		btnAdd.setOpaque(false);
		btnCancel.setOpaque(false);

		btnAdd.setFont(GuiSettings.textFontMainBold);
		btnCancel.setFont(GuiSettings.textFontMainBold);

		NavigationPopupDialog.setAllSizes(lblName, 100, 24);
		NavigationPopupDialog.setAllSizes(tfName, 100, 24);
		NavigationPopupDialog.setAllSizes(tfLat, 300, 24);
		NavigationPopupDialog.setAllSizes(tfLon, 300, 24);
		
		NavigationPopupDialog.setTouchButtonSize(btnAdd);
		NavigationPopupDialog.setTouchButtonSize(btnCancel);
		
		// position absolute
		lblName.setLocation(82, 52);
		tfName.setLocation(200, 52);

		tfLat.setLocation(82, 92);

		tfLon.setLocation(82, 132);

		btnAdd.setLocation(16, 172);
		btnCancel.setLocation(212, 172);
		jPanelMain.add(lblName);
		jPanelMain.add(tfName);
		jPanelMain.add(tfLat);
		jPanelMain.add(tfLon);

		
		jPanelMain.add(btnAdd);
		jPanelMain.add(btnCancel);
		
		// The night-mode overlay panel becomes the glass pane and is made visible, so it lies over
		// all of the dialog's content.
		NightModeOverlayPanel nightOverlayPanel = NightModeOverlay.getInstance().getPanel();
		setGlassPane(nightOverlayPanel);
		nightOverlayPanel.setVisible(true);
	}

	private void doCancel(boolean notSaved) {
		setVisible(false);
		dispose();
	}

	private void doSave()
	{		
		doSave(false);
	}
	
	private void doSave(boolean editing) 
	{
		String name = tfName.getText();

		// An empty name shows a warning and returns, which leaves the dialog open so the name can
		// be corrected.
		if (name == null || name.length() <= 0) {
			DlgOptionPane.showErrorDialog(
					labels.getString("wptEditNameReq"),
					labels.getString("wptEditNameReqTit"), DlgOptionPane.BUTTONS_OK,
					DlgOptionPane.ERROR_WARNING);
			return;
		}
		
		double dlat = tfLat.getDecimalLatLon();
		double dlon = tfLon.getDecimalLatLon();
		
		// If either coordinate field yields NaN, the save stops without a message and the dialog
		// stays open.
		if(Double.isNaN(dlat) || Double.isNaN(dlon))
			return;
				
		WayPoint2 wp = null;
		
		if(editing)
		{			
			System.err.println("Saving.");
			// Edit mode changes the waypoint object passed to the constructor. Anything already
			// holding a reference to it sees the new location and name without adding it again.
			wp = waypoint;
			wp.setLocation(new GeoLocation(dlat, dlon));
			wp.setName(name);			
		}
		else
		{
			wp = new WayPoint2(new GeoLocation(dlat, dlon), WayPoint2.TYPE_NORMAL);
			wp.setName(name);			
			// Add mode gives its name to the new waypoint, then registers it with RouteManager2 as
			// a single waypoint.
			RouteManager2.getInstance().addSingleWayPoint(wp);
		}		
		

		// Closing goes through doCancel, so a successful save ends the same way as a cancel.
		doCancel(false);
	}	
}

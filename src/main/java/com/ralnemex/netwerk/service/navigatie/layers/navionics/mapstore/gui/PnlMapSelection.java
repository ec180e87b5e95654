/*
 * Lets the user choose between no chart, a Navionics chart from a card reader and a Navionics
 * chart stored on disk. Each choice is written straight into the NavigatieSettings singleton and
 * saved. The constructor fills both combo boxes first and then calls refreshState, which reads the
 * stored settings back onto the radio buttons and sets which combo is enabled. Every refresh
 * raises the refreshing flag, so actionPerformed ignores events caused by changing selections in
 * code and only user actions reach the settings.
 */
package com.ralnemex.netwerk.service.navigatie.layers.navionics.mapstore.gui;

import com.ralnemex.netwerk.general.GuiSettings;
import com.ralnemex.netwerk.general.Settings;
import com.ralnemex.netwerk.gui.ycswingcomponents.YCRadioButton;
import com.ralnemex.netwerk.service.navigatie.gui.popups.NavigationPopupDialog;
import com.ralnemex.netwerk.service.navigatie.layers.navigation.data.NavigatieSettings;
import com.ralnemex.netwerk.service.navigatie.layers.navionics.mapstore.CardreaderFunctions;
import com.ralnemex.netwerk.service.navigatie.layers.navionics.mapstore.CardreaderObject;
import com.ralnemex.netwerk.service.navigatie.layers.navionics.mapstore.NavionicsMap;
import com.ralnemex.netwerk.service.navigatie.layers.navionics.mapstore.NavionicsMapLoader;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ResourceBundle;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class PnlMapSelection extends JPanel implements ActionListener {
	
	/**
	 * Localized texts, read only through getResource, so a missing key or a null bundle gives
	 * "n/a" instead of an exception.
	 */
	protected ResourceBundle labels = null;
	
	protected JLabel lblMapType = new JLabel("Select map type:");
	protected JLabel lblMapSet = new JLabel("Select map set:");
	
	protected YCRadioButton rbNoChart = new YCRadioButton(1,"No Chart");
	protected YCRadioButton rbCardReader = new YCRadioButton(1,"Navionics - cardreader");
	protected YCRadioButton rbHDDCharts = new YCRadioButton(1,"Navionics - hdd");
	protected ButtonGroup grp = new ButtonGroup();
	
	protected JButton btnVervers = new JButton("Check CF Card");
	protected JComboBox cbHDDCharts = new JComboBox();
	protected JComboBox cbCardreaders = new JComboBox();
	
	/**
	 * True while a refresh method is changing selections. JComboBox fires action events on
	 * setSelectedItem, and without this guard those events would be saved as if the user had
	 * chosen them.
	 */
	protected boolean refreshing = false;
	
	public PnlMapSelection(ResourceBundle _labels) {
		labels = _labels;
		setOpaque(false);
		setLayout(new GridBagLayout());
	
		// y is the grid row. Column 0 holds the radio buttons and columns 1–2 hold the matching
		// selector. The map-set header spans two columns to cover both the reader combo and its
		// Check button.
		int y = 0;
		// HEADERS
		add(lblMapType,new GridBagConstraints(0,y,1,1,0.0,0.0,GridBagConstraints.WEST,GridBagConstraints.NONE, new Insets(2,2,2,2), 0,0));
		add(lblMapSet,new GridBagConstraints(1,y,2,1,0.0,0.0,GridBagConstraints.WEST,GridBagConstraints.NONE, new Insets(2,2,2,2), 0,0));
		y++;
		
		// ROW FOR HDD
		add(rbHDDCharts,new GridBagConstraints(0,y,1,1,0.0,0.0,GridBagConstraints.WEST,GridBagConstraints.NONE, new Insets(2,2,2,2), 0,0));
		add(cbHDDCharts,new GridBagConstraints(1,y,2,1,0.0,0.0,GridBagConstraints.WEST,GridBagConstraints.NONE, new Insets(2,2,2,2), 0,0));
		y++;

		// ROW FOR CARDREADER
		add(rbCardReader,new GridBagConstraints(0,y,1,1,0.0,0.0,GridBagConstraints.WEST,GridBagConstraints.NONE, new Insets(2,2,2,2), 0,0));
		add(cbCardreaders,new GridBagConstraints(1,y,1,1,0.0,0.0,GridBagConstraints.WEST,GridBagConstraints.NONE, new Insets(2,2,2,2), 0,0));
		add(btnVervers,new GridBagConstraints(2,y,1,1,0.0,0.0,GridBagConstraints.WEST,GridBagConstraints.NONE, new Insets(2,2,2,2), 0,0));
		y++;
		
		// ROW FOR NO CHART
		add(rbNoChart,new GridBagConstraints(0,y,2,1,0.0,0.0,GridBagConstraints.WEST,GridBagConstraints.NONE, new Insets(2,2,2,2), 0,0));
	
		// LAYOUTS
		cbHDDCharts.setPreferredSize(new Dimension(250,20));
		
		btnVervers.setFont(GuiSettings.textFontMainBold);
		lblMapSet.setFont(GuiSettings.textFontMainBold);
		lblMapType.setFont(GuiSettings.textFontMainBold);
		cbCardreaders.setFont(GuiSettings.textFontMainBold);
		cbHDDCharts.setFont(GuiSettings.textFontMainBold);
		rbNoChart.setFont(GuiSettings.textFontMain);
		rbCardReader.setFont(GuiSettings.textFontMain);
		rbHDDCharts.setFont(GuiSettings.textFontMain);
		NavigationPopupDialog.setComboBoxCellRenderer(cbHDDCharts, 48, 40);
		NavigationPopupDialog.setComboBoxCellRenderer(cbCardreaders, 48, 40);
		
		NavigationPopupDialog.setAllSizes(btnVervers, 85, 48);
		NavigationPopupDialog.setAllSizes(cbCardreaders, 152, 48);
		NavigationPopupDialog.setAllSizes(cbHDDCharts, 240, 48);
		NavigationPopupDialog.setAllSizes(rbNoChart, 200, 48);
		NavigationPopupDialog.setAllSizes(rbCardReader, 200, 48);
		NavigationPopupDialog.setAllSizes(rbHDDCharts, 200, 48);
		
		// RADIOBUTTON GROUP
		grp.add(rbNoChart);
		grp.add(rbCardReader);
		grp.add(rbHDDCharts);
		
		rbNoChart.setOpaque(false);
		rbCardReader.setOpaque(false);
		rbHDDCharts.setOpaque(false);
		
		// INIT
		refreshCardReaderComboBox();
		refreshHDDComboBox();
		refreshState();
		
		// LABELS
		lblMapType.setText(getResource("dlgMapStorePnlSelectLblMapType"));
		lblMapSet.setText(getResource("dlgMapStorePnlSelectLblMapSet"));
		rbNoChart.setText(getResource("dlgMapStorePnlSelectRbNoChart"));
		rbCardReader.setText(getResource("dlgMapStorePnlSelectRbNavionicsCardReader"));
		rbHDDCharts.setText(getResource("dlgMapStorePnlSelectRbNavionicsHDD"));
		btnVervers.setText(getResource("dlgMapStorePnlSelectBtnCheckCFCard"));
		
		// ACTIONLISTENERS
		rbNoChart.addActionListener(this);
		rbCardReader.addActionListener(this);
		rbHDDCharts.addActionListener(this);
		cbHDDCharts.addActionListener(this);
		cbCardreaders.addActionListener(this);
		btnVervers.addActionListener(this);
	}
	
	/**
	 * Disables both combos, then re-enables only the one that matches the stored source. Map type
	 * 2 means a Navionics chart, and isUseCardReader picks the source. For example, type 2 with
	 * the card-reader flag false selects rbHDDCharts and enables only cbHDDCharts. Any other type
	 * selects rbNoChart and leaves both combos disabled.
	 */
	public void refreshState() {
		refreshing = true;
		rbCardReader.setEnabled(cbCardreaders.getItemCount()>0);
		// Here rbHDDCharts' enabled state comes from the map loader, while refreshHDDComboBox sets
		// it from the combo's item count; whichever runs last decides it.
		rbHDDCharts.setEnabled(NavionicsMapLoader.getInstance().hasValidMaps());
		
		// SELECT CURRENT VALUES
		cbHDDCharts.setEnabled(false);
		cbCardreaders.setEnabled(false);
		if (NavigatieSettings.getInstance().getCurrentMapType() == 2) {
			if (NavigatieSettings.getInstance().isUseCardReader()) {
				rbCardReader.setSelected(true);
				cbCardreaders.setEnabled(true);
			} else {
				rbHDDCharts.setSelected(true);
				cbHDDCharts.setEnabled(true);
			}
		} else { // DEFAULT
			rbNoChart.setSelected(true);
		}
		refreshing = false;
	}
	
	/**
	 * CardreaderFunctions repopulates the combo and returns the drive to select. A null result
	 * clears the stored drive id and saves it.
	 */
	public void refreshCardReaderComboBox() {
		refreshing = true;
		CardreaderObject selectedDrive = CardreaderFunctions.refreshComboBox(cbCardreaders);
		if (selectedDrive == null) {
			NavigatieSettings.getInstance().setCurrentDriveId(null);
			NavigatieSettings.getInstance().save();
		} else {
			cbCardreaders.setSelectedItem(selectedDrive);
		}
		rbCardReader.setEnabled(cbCardreaders.getItemCount() > 0);
		refreshing = false;
	}

	/**
	 * Rebuilds the HDD chart combo under the refreshing guard, clears and saves the stored map id
	 * when the saved chart is not found, and enables rbHDDCharts only if the combo has items.
	 */
	public void refreshHDDComboBox() {
		refreshing = true;

		boolean bSettingsChartFound = false;
		NavionicsMap selectedMap = null;
		
		cbHDDCharts.removeAllItems();
		System.err.println("refreshHDDComboBox, todo make new navionics chart list");

		if (!bSettingsChartFound) {
			System.err.println("Settings map not found!");
			NavigatieSettings.getInstance().setCurrentMapId(null);
			NavigatieSettings.getInstance().save();
		}
		if (selectedMap != null) {
			cbHDDCharts.setSelectedItem(selectedMap);	
		}
		rbHDDCharts.setEnabled(cbHDDCharts.getItemCount() > 0);
		refreshing = false;
	}

	/**
	 * Dispatches on the event source. Combo events store the picked map id or drive path. The
	 * Check button re-reads the card readers. A radio button sets the map type and source, saves,
	 * and calls refreshState so enablement follows the new choice.
	 */
	@Override
	public void actionPerformed(ActionEvent e) {
		if (refreshing) return;
		
		Object source = e.getSource();
		if (source.equals(cbHDDCharts)) {
			if (cbHDDCharts.getSelectedItem() != null) {
				NavionicsMap map = (NavionicsMap)cbHDDCharts.getSelectedItem();
				NavigatieSettings.getInstance().setCurrentMapId(map.getId());
				NavigatieSettings.getInstance().save();
			}
		} else if (source.equals(cbCardreaders)) {
			if (cbCardreaders.getSelectedItem() != null) {
				CardreaderObject obj = (CardreaderObject)cbCardreaders.getSelectedItem();
				// For a card reader, the stored drive id is the reader's path.
				NavigatieSettings.getInstance().setCurrentDriveId(obj.getPath());
				NavigatieSettings.getInstance().save();
			}
		} else if (source.equals(btnVervers)) {
			refreshCardReaderComboBox();
		} else if (source.equals(rbHDDCharts)) {
			
			NavigatieSettings.getInstance().setCurrentMapType(2);
			NavigatieSettings.getInstance().setUseCardReader(false);
			
			if (cbHDDCharts.getSelectedItem() != null) {
				// The current combo item is copied only when no map id is stored yet, so an
				// earlier choice survives switching sources back and forth.
				if (NavigatieSettings.getInstance().getCurrentMapId() == null) {
					NavionicsMap map = (NavionicsMap)cbHDDCharts.getSelectedItem();
					NavigatieSettings.getInstance().setCurrentMapId(map.getId());
				}
			}
			
			NavigatieSettings.getInstance().save();
			refreshState();
		} else if (source.equals(rbCardReader)) {
			NavigatieSettings.getInstance().setCurrentMapType(2);
			NavigatieSettings.getInstance().setUseCardReader(true);
			
			if (cbCardreaders.getSelectedItem() != null) {
				if (NavigatieSettings.getInstance().getCurrentDriveId() == null) {
					CardreaderObject obj = (CardreaderObject)cbCardreaders.getSelectedItem();
					NavigatieSettings.getInstance().setCurrentDriveId(obj.getPath());
				}
			}
			
			NavigatieSettings.getInstance().save();
			refreshState();
		} else if (source.equals(rbNoChart)) {
			// 0 is Layer.TYPE_DEFAULT, the plain layer without a chart; refreshState shows any type
			// other than 2 as no chart.
			NavigatieSettings.getInstance().setCurrentMapType(0);
			NavigatieSettings.getInstance().save();
			refreshState();
		}
	}
	
	/**
	 * Catches any exception, including a missing key or a null bundle, logs the key with the
	 * active resource language, and returns "n/a", so callers never receive null.
	 */
	public String getResource(String key) {
		try {
			return labels.getString(key);
		} catch (Exception e){
			Settings.printMsg("Key: " + key+ " not found in language_navigatie_" +Settings.getInstance().getResourceLanguage());
			return "n/a";
		}
	}
}

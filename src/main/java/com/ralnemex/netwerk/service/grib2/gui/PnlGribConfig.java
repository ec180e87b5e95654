/*
 * Lets the user choose what GRIB data to request: a period of 1 to 7 days, a step of 3 to 24
 * hours, which weather layers, and a wind offset. Ticking a box or picking a combo value runs
 * saveSettings, which refreshes the size label and fires EVT_DO_SAVE_SETTINGS so a listener can
 * store the choice. That event is held back while setSettings is filling the widgets from stored
 * values. The wind offset bypasses this path and is written straight to GribSettings on Enter or
 * focus loss. The getters turn widget state into days, hours and GribFilter type codes, and init
 * must be called to supply the texts the estimate needs.
 */
package com.ralnemex.netwerk.service.grib2.gui;

import com.ralnemex.netwerk.general.GeoLocation;
import com.ralnemex.netwerk.gui.DlgOptionPane;
import com.ralnemex.netwerk.service.grib2.filter.GribFilter;
import com.ralnemex.netwerk.service.navigatie.layers.grib.GribSettings;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class PnlGribConfig extends JPanel implements ActionListener {

	private static final float DATA_POINT_SIZE = 8f/10000f;

	/**
	 * Fired with old value -1 and new value 1; since these differ, property-change support
	 * delivers it on every call.
	 */
	public static final String EVT_DO_SAVE_SETTINGS = "PnlGribConfig_save_settings";
	/**
	 * Upper bound of the day choices, and the fallback when no day is selected.
	 */
	private static final int MAX_DAYS = 7;

	private JPanel pnlRight = new JPanel();
	private JPanel pnlChart = new JPanel();

	private ResourceBundle labels;

	private JLabel lblInterval = new JLabel();
	private JLabel lblDays = new JLabel();
	private JLabel lblHours1 = new JLabel();
	private JLabel lblHours2 = new JLabel();
	private JComboBox cbDays = new JComboBox();
	private JComboBox cbHours = new JComboBox();

	private JLabel lblLayers = new JLabel();
	private JCheckBox cbWind = new JCheckBox();
	private JCheckBox cbTemperature = new JCheckBox();
	private JCheckBox cbPressure = new JCheckBox();
	private JCheckBox cbCloud = new JCheckBox();
	private JCheckBox cbRain = new JCheckBox();
	private JCheckBox cbWave = new JCheckBox();
	
	private JLabel lblWindOffset = new JLabel();
	private JTextField tfWindOffSet = new JTextField();

	private JLabel lblEstimateTitle = new JLabel();
	private JLabel lblEstimateValue = new JLabel();
	
	/**
	 * Data-area corners as handed in by setSettings.
	 */
	private GeoLocation ul = null, lr = null;

	/**
	 * True while setSettings updates the widgets. JComboBox.setSelectedItem fires action events
	 * that reach actionPerformed, and this flag keeps them from raising the save event.
	 */
	private boolean settingSettings = false;

	public PnlGribConfig() {

		this.setLayout(new BorderLayout());
		this.setOpaque(false);

		this.pnlRight.setPreferredSize(new Dimension(200, Integer.MAX_VALUE));
		// Null layout: every widget below gets absolute bounds placed from the one above, so
		// moving or resizing one shifts all that follow.
		this.pnlRight.setLayout(null);
		this.pnlRight
				.setBorder(BorderFactory.createMatteBorder(0, 1, 0, 0, Color.BLACK));

		this.pnlChart.setLayout(new BorderLayout());
		this.add(this.pnlChart, BorderLayout.CENTER);
		this.add(this.pnlRight, BorderLayout.EAST);

		this.lblInterval.setBounds(5, 5, 150, 18);
		this.lblInterval.setFont(this.lblInterval.getFont().deriveFont(Font.BOLD));
		// Rows are 18 pixels, the height of lblInterval. For example, lblInterval at y 5 puts
		// cbDays at x 15, y 28 (5 + 18 + 5), and the hours row at y 46.
		this.cbDays.setBounds(10 + this.lblInterval.getX(), this.lblInterval.getY()
				+ this.lblInterval.getHeight() + 5, 50, this.lblInterval.getHeight());
		this.lblDays.setBounds(this.cbDays.getX() + this.cbDays.getWidth() + 5,
				this.cbDays.getY(), 75, this.lblInterval.getHeight());
		this.lblHours1.setBounds(this.cbDays.getX(),
				this.cbDays.getY() + this.cbDays.getHeight(), 25, this.lblInterval
						.getHeight());
		this.cbHours.setBounds(this.lblHours1.getX() + this.lblHours1.getWidth(),
				this.lblHours1.getY(), 50, this.lblHours1.getHeight());
		this.lblHours2.setBounds(this.cbHours.getX() + this.cbHours.getWidth() + 5,
				this.lblHours1.getY(), 50, this.lblHours1.getHeight());
		this.pnlRight.add(this.lblInterval);
		this.pnlRight.add(this.cbDays);
		this.pnlRight.add(this.lblDays);
		this.pnlRight.add(this.lblHours1);
		this.pnlRight.add(this.cbHours);
		this.pnlRight.add(this.lblHours2);

		this.lblLayers.setFont(this.lblLayers.getFont().deriveFont(Font.BOLD));
		// The layer section starts 25 pixels below the hours row: 46 + 18 + 25 = 89. The first
		// checkbox sits at 112, with one checkbox every 18 pixels down to waves at 202.
		this.lblLayers.setBounds(5, this.lblHours2.getY()
				+ this.lblHours2.getHeight() + 25, 150, 18);
		

		this.cbWind.setBounds(this.lblLayers.getX() + 10, this.lblLayers.getY()
				+ this.lblLayers.getHeight() + 5, 150, this.lblLayers.getHeight());
		this.cbTemperature.setBounds(this.lblLayers.getX() + 10, this.cbWind.getY()
				+ this.cbWind.getHeight(), 150, this.lblLayers.getHeight());
		this.cbPressure.setBounds(this.lblLayers.getX() + 10, this.cbTemperature
				.getY()
				+ this.cbTemperature.getHeight(), 150, this.lblLayers.getHeight());
		this.cbCloud.setBounds(this.lblLayers.getX() + 10, this.cbPressure.getY()
				+ this.cbPressure.getHeight(), 150, this.lblLayers.getHeight());
		this.cbRain.setBounds(this.lblLayers.getX() + 10, this.cbCloud.getY()
				+ this.cbCloud.getHeight(), 150, this.lblLayers.getHeight());
		this.cbWave.setBounds(this.lblLayers.getX() + 10, this.cbRain.getY()
				+ this.cbRain.getHeight(), 150, this.lblLayers.getHeight());
		this.pnlRight.add(this.lblLayers);
		this.pnlRight.add(this.cbWind);
		this.pnlRight.add(this.cbTemperature);
		this.pnlRight.add(this.cbPressure);
		this.pnlRight.add(this.cbCloud);
		this.pnlRight.add(this.cbRain);
		this.pnlRight.add(this.cbWave);
		
		this.lblWindOffset.setFont(this.lblWindOffset.getFont().deriveFont(Font.BOLD));
		// The wind offset title sits at 202 + 18 + 25 = 245 and its field at 263; the estimate
		// title follows at 306 and its value at 324.
		this.lblWindOffset.setBounds(5, this.cbWave.getY()
				+ this.cbWave.getHeight() + 25, 150, this.lblInterval.getHeight());
		this.tfWindOffSet.setBounds(this.lblWindOffset.getX() + 10, this.lblWindOffset
				.getY()
				+ this.lblWindOffset.getHeight(), 150, this.lblWindOffset.getHeight());
		this.pnlRight.add(this.lblWindOffset);
		this.pnlRight.add(this.tfWindOffSet);

		this.lblEstimateTitle.setBounds(5, this.tfWindOffSet.getY()
				+ this.tfWindOffSet.getHeight() + 25, 150, this.lblInterval.getHeight());
		this.lblEstimateValue.setBounds(5, this.lblEstimateTitle.getY()
				+ this.lblEstimateTitle.getHeight(), 150, this.lblEstimateTitle
				.getHeight());
		this.pnlRight.add(this.lblEstimateTitle);
		this.pnlRight.add(this.lblEstimateValue);

		// Items are boxed Integers; the getters and the estimate cast them back to Integer.
		for (int i = 1; i <= MAX_DAYS; i++) {
			this.cbDays.addItem(i);
		}
		// Offers 3, 6, ... 24, eight values that all divide 24, so 24 / hours in the estimate is
		// exact.
		for (int i = 3; i <= 24; i += 3) {
			this.cbHours.addItem(i);
		}

		// The wind offset field is not registered here, so editing it never raises the save event;
		// it writes GribSettings itself.
		this.cbDays.addActionListener(this);
		this.cbHours.addActionListener(this);
		this.cbWind.addActionListener(this);
		this.cbTemperature.addActionListener(this);
		this.cbPressure.addActionListener(this);
		this.cbCloud.addActionListener(this);
		this.cbRain.addActionListener(this);
		this.cbWave.addActionListener(this);
		
		//Windoffset
		DecimalFormat df = new DecimalFormat("0.0", DecimalFormatSymbols
				.getInstance(new Locale( "en")));
			
		this.tfWindOffSet.setText(df.format(GribSettings.getInstance().getWindoffset()));
		
		// Enter and losing focus both save, so pressing Enter and then leaving the field stores
		// the same value twice.
		this.tfWindOffSet.addActionListener(new ActionListener(){
			@Override
			public void actionPerformed(ActionEvent e) {
				saveWindOffset();					
			}			
		});

		this.tfWindOffSet.addFocusListener(new FocusListener(){
			@Override
			public void focusGained(FocusEvent e) {}
			@Override
			public void focusLost(FocusEvent e) {
				saveWindOffset();	
			}			
		});
		
		// At construction labels is still null, so this returns at once; the estimate first shows
		// after setSettings or a widget change that follows init.
		this.updateDownloadSizeEstimate();
	}

	/**
	 * Initialiseer deze component op basis van de taal van deze gebruiker.
	 * 
	 * @param labels
	 */
	public void init(ResourceBundle labels) {

		// Kept for the estimate label and the wind offset error message, which both read it later.
		this.labels = labels;
		this.lblInterval.setText(labels.getString("lbl_interval"));
		this.lblDays.setText(labels.getString("lbl_days"));
		this.lblHours1.setText(labels.getString("lbl_hours1"));
		this.lblHours2.setText(labels.getString("lbl_hours2"));

		this.lblLayers.setText(labels.getString("lbl_layers"));
		this.cbWind.setText(labels.getString("tblWind"));
		this.cbTemperature.setText(labels.getString("tblTemp"));
		this.cbPressure.setText(labels.getString("tblPress"));
		this.cbCloud.setText(labels.getString("tblCloud"));
		this.cbRain.setText(labels.getString("tblRain"));
		this.cbWave.setText(labels.getString("tblWaves"));

		this.lblWindOffset.setText(labels.getString("lbl_windoffset"));
		
		this.lblEstimateTitle.setText(labels.getString("lblSizeEst"));
		// Shows only the suffix text until the next estimate update.
		this.lblEstimateValue.setText(labels.getString("lblSizeEstAdd"));

	}

	private void saveWindOffset(){
		try{
			// Text that does not parse, such as "2,5" or an empty field, shows an error dialog.
			// GribSettings keeps its previous value, and the field keeps the bad text.
			GribSettings.getInstance().setWindoffset(Double.parseDouble(this.tfWindOffSet.getText()));					
		}
		catch(Exception e){
			DlgOptionPane.showMessageDialog(this.labels.getString("lbl_windoffset_error"), 
					"Windoffset error", DlgOptionPane.BUTTONS_OK);
		}			
	}
	
	/**
	 * Geef het aantal dagen welke op dit moment geselecteerd is terug
	 */
	public int getSelectedDays() {
		int res = MAX_DAYS;
		try {
			// A null selection fails on unboxing and a non-Integer item fails on the cast; either
			// way MAX_DAYS is returned.
			res = (Integer) this.cbDays.getSelectedItem();
		} catch (Exception e) {
			/* Standaardwaarde blijft staan */}

		return res;
	}

	/**
	 * Geeft het aantal uur tussen twee animaties terug.
	 */
	public int getSelectedHours() {
		// 03 is an octal literal with value 3, the smallest hour choice, used when the selection
		// cannot be read.
		int res = 03;
		try {
			res = (Integer) this.cbHours.getSelectedItem();
		} catch (Exception e) {
			/* Standaardwaarde blijft staan */}

		return res;
	}

	/**
	 * Geeft de geselecteerde layers terug.
	 */
	public int[] getSelectedLayers() {
		// Codes come out in a fixed order (wind, temperature, pressure, rain, cloud, waves),
		// whatever order the boxes were ticked in; for example, wind and rain give {999, 61}. With
		// nothing ticked the result is an empty array, not null.
		int[] res = null;
		ArrayList<Integer> layers = new ArrayList<Integer>();

		if (this.cbWind.isSelected()) {
			layers.add(new Integer(GribFilter.GRIB_WIND));
		}
		if (this.cbTemperature.isSelected()) {
			layers.add(new Integer(GribFilter.GRIB_TEMPERATURE));
		}
		if (this.cbPressure.isSelected()) {
			layers.add(new Integer(GribFilter.GRIB_PRESSURE));
		}
		if (this.cbRain.isSelected()) {
			layers.add(new Integer(GribFilter.GRIB_RAIN));
		}
		if (this.cbCloud.isSelected()) {
			layers.add(new Integer(GribFilter.GRIB_CLOUD));
		}
		if (this.cbWave.isSelected()) {
			layers.add(new Integer(GribFilter.GRIB_GOLVEN));
		}

		res = new int[layers.size()];
		for (int i = 0; i < res.length; i++) {
			res[i] = layers.get(i).intValue();
		}

		return res;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		this.saveSettings();
	}

	/**
	 * Stelt de componenten van dit panel in op basis van de gegeven gegevens.
	 */
	public void setSettings(int days, int hours, int[] layers, GeoLocation ul, GeoLocation lr) {
		this.settingSettings = true;

		// A value not among the items leaves an uneditable combo box's current selection
		// unchanged.
		this.cbDays.setSelectedItem(days);
		this.cbHours.setSelectedItem(hours);

		// layers must not be null. Boxes are only ever ticked here, never cleared, so a box ticked
		// before the call stays ticked, and unknown codes are skipped.
		for (int i : layers) {
			switch (i) {
			case GribFilter.GRIB_WIND:
				this.cbWind.setSelected(true);
				break;
			case GribFilter.GRIB_TEMPERATURE:
				this.cbTemperature.setSelected(true);
				break;
			case GribFilter.GRIB_CLOUD:
				this.cbCloud.setSelected(true);
				break;
			case GribFilter.GRIB_PRESSURE:
				this.cbPressure.setSelected(true);
				break;
			case GribFilter.GRIB_RAIN:
				this.cbRain.setSelected(true);
				break;
			case GribFilter.GRIB_GOLVEN:
				this.cbWave.setSelected(true);
				break;
			default:
				/* Niets doen */
			}
		}

		this.ul = ul;
		this.lr = lr;

		// Cleared once all widgets are set; the estimate refresh that follows fires no save event.
		this.settingSettings = false;
		this.updateDownloadSizeEstimate();
	}

	/**
	 * Werkt de schatting bij en meldt dat de instellingen opgeslagen moeten worden.
	 */
	private void saveSettings() {
		// The estimate is refreshed even during setSettings; only the save event is held back.
		this.updateDownloadSizeEstimate();

		if ((!this.settingSettings)) {
			this.firePropertyChange(EVT_DO_SAVE_SETTINGS, -1, 1);
		}
	}

	/**
	 * Herberekent de download size en slaat deze op in this.lblEstimateValue
	 */
	public void updateDownloadSizeEstimate() {
		// labels is null until init runs, and the label text needs it.
		if (this.labels == null) {
			return;
		}
		float size = this.calculateDownloadSize();
		DecimalFormat df = new DecimalFormat("0");
		// calculateDownloadSize returns NaN, so the label reads "0" followed by the suffix text.
		if (Float.isNaN(size)) {
			this.lblEstimateValue.setText("0" + this.labels.getString("lblSizeEstAdd"));
		} else {
			this.lblEstimateValue.setText(df.format((double) size)
					+ this.labels.getString("lblSizeEstAdd"));
		}
	}

	/**
	 * Telt de geselecteerde gegevens en frames; de grootte zelf wordt niet berekend.
	 * 
	 * @return altijd Float.NaN
	 */
	private float calculateDownloadSize() {
		float res = Float.NaN;

		try {
			int data_count = 0;

			// Wind and waves each count as two data items and every other layer as one; for
			// example, wind and pressure give 3.
			if (this.cbPressure.isSelected()) {
				data_count++;
			}
			if (this.cbTemperature.isSelected()) {
				data_count++;
			}
			if (this.cbWind.isSelected()) {
				data_count += 2;
			}
			if (this.cbRain.isSelected()) {
				data_count++;
			}
			if (this.cbCloud.isSelected()) {
				data_count++;
			}
			if (this.cbWave.isSelected()) {
				data_count += 2;
			}

			int days = (Integer) this.cbDays.getSelectedItem();
			int hours = (Integer) this.cbHours.getSelectedItem();
			// Frames over the chosen period: 2 days at 6-hour steps give 2 * (24 / 6) = 8.
			int number_of_frames = days * (24 / hours);
		} catch (Exception e) {
			// A null selection in either combo box throws on unboxing and ends here; NaN is still
			// returned.
			System.err.println("Failed to calculate download estimate. " + e.getMessage());
		}

		return res;
	}
}

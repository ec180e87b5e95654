/*
 * A Swing settings panel that shows and edits the wind overlay, race overlay, race angle and wind
 * overlay reference held in the NavigatieSettings singleton. The constructor builds the
 * components, applies localized texts through init1, loads the stored values into the controls and
 * then attaches listeners. Each listener writes its change back and calls save at once. The race
 * angle field is editable only while the race overlay box is ticked, and it is committed on Enter
 * or focus loss. The bInitialized flag keeps the combo box handler from writing settings while the
 * constructor sets the initial selection.
 */
package com.ralnemex.netwerk.service.navigatie.gui.settings;

import com.ralnemex.netwerk.gui.config.PnlApplicationConfiguration;
import com.ralnemex.netwerk.gui.config.PnlDisplayConfiguration;
import com.ralnemex.netwerk.gui.config.PnlServiceConfiguration;
import com.ralnemex.netwerk.service.navigatie.layers.navigation.data.NavigatieSettings;
import com.ralnemex.netwerk.service.navigatie.layers.nmea.WindType;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.text.DecimalFormat;
import java.util.ResourceBundle;

import javax.swing.JPanel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class SettingsPanelWindOverlay extends JPanel implements ChangeListener {

	public boolean isComponentShown = false;
	private ResourceBundle labels;

	public static final String EVT_TOGGLE_MULTIMONITOR = "PnlNavigationConfig.EVT_TOGGLE_MULTIMONITOR";

	private boolean inconstructor = true;
	private DecimalFormat df = new DecimalFormat("0.00");
	private PnlApplicationConfiguration appCfg;
	private PnlServiceConfiguration serviceCfg;
	private PnlDisplayConfiguration displayCfg;

	/**
	 * Stays false until the end of the constructor, so the action event fired by setSelectedIndex
	 * during construction is not written back as a user change.
	 */
	private Boolean bInitialized = false;

	/** Creates new form SettingsPanelWindOverlay */
	public SettingsPanelWindOverlay(ResourceBundle _labels) {

		this.labels = _labels;

		// initComponents must run first because init1 uses the created fields, and init1 must run
		// before the combo index is set because it installs the combo model.
		initComponents();
		init1(labels);

		 cbWindOverlay.setSelected(NavigatieSettings.getInstance().isWindOverlay());
		// Besides saving the wind flag, this handler re-syncs the angle field's editability from
		// the race checkbox, so the field stays editable exactly when race overlay is on.
		cbWindOverlay.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				NavigatieSettings.getInstance().setWindOverlay(
						cbWindOverlay.isSelected());
				NavigatieSettings.getInstance().save();
				// hoek alleen wijzigbaar als race overlay aan staat
				if (cbRaceOverlay.isSelected())
					tfRaceAngle.setEditable(true);
				else
					tfRaceAngle.setEditable(false);

			}
		});
		cbRaceOverlay.setSelected(NavigatieSettings.getInstance().isRaceOverlay());
		cbRaceOverlay.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				NavigatieSettings.getInstance().setRaceOverlay(
						cbRaceOverlay.isSelected());
				NavigatieSettings.getInstance().save();
				// The angle field is editable only while race overlay is selected.
				tfRaceAngle.setEditable(cbRaceOverlay.isSelected());
			}
		});

		// The initial editability mirrors the stored race flag, matching what the race checkbox
		// listener does later.
		tfRaceAngle.setEditable(NavigatieSettings.getInstance().isRaceOverlay());
		tfRaceAngle.setText(Integer.toString(NavigatieSettings.getInstance()
				.getRaceAngle()));
		// Both Enter and focus loss go through saveRaceSettings, so pressing Enter and then
		// leaving the field saves the same value twice without harm.
		tfRaceAngle.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				saveRaceSettings();
			}
		});
		tfRaceAngle.addFocusListener(new FocusListener() {

			@Override
			public void focusLost(FocusEvent e) {
				saveRaceSettings();

			}

			@Override
			public void focusGained(FocusEvent e) {

			}
		});

		try {

			// WindType.id2Index turns the stored reference id into a position in the array that
			// init1 loaded into the combo. Any exception is only printed, and the combo keeps its
			// default selection.
			jComboBoxReference
					.setSelectedIndex(WindType
							.id2Index(NavigatieSettings.getInstance()
									.getWindOverlayReference()));
		} catch (Exception e) {
			System.err.println("error setting index in windtype combobox");
		}


		inconstructor = false;

		bInitialized = true; // flag ervoor zorgen dat de instellingen
								// niet gezet worden bij het initelizen van de
								// pane.
	}

	/**
	 * Parses the field as an int, stores it and saves. On any failure, such as empty text, "4x" or
	 * a number beyond int range, the field is reset to the stored angle. For example, with 30
	 * stored, "45" saves 45, while "abc" shows 30 again.
	 */
	protected void saveRaceSettings() {
		String text = tfRaceAngle.getText();

		try {
			int new_int = Integer.parseInt(text);
			NavigatieSettings.getInstance().setRaceAngle(new_int);
			NavigatieSettings.getInstance().save();
		} catch (Exception e) {
			// reset textfield to old value
			tfRaceAngle.setText(Integer.toString(NavigatieSettings
					.getInstance().getRaceAngle()));
		}
	}

	/**
	 * Replaces the bundle and re-applies all texts through init1. The shown body throws nothing
	 * despite the declared Exception.
	 */
	public void init(ResourceBundle labels) throws Exception {
		this.labels = labels;
		init1(labels);

		return;
	}

	/**
	 * Every key used here must exist in the bundle, because ResourceBundle.getString throws
	 * MissingResourceException for a missing key.
	 */
	public void init1(ResourceBundle labels) {
		this.labels = labels;
		// *************************************
		// Panel race overlay
		// *************************************
		cbRaceOverlay.setToolTipText(labels.getString("lblRaceOverlayTT"));
		cbRaceOverlay.setText(labels.getString("lblRaceOverlay"));
		cbWindOverlay.setText(labels.getString("lblWindOverlay"));
		cbWindOverlay.setToolTipText(labels.getString("lblWindOverlayTT"));
		lblRaceAngle.setText(labels.getString("lblRaceAngle") + ":");
		jLabelReference.setText(labels.getString("lblWindOverlayReference"));

		// A fresh model is built from WindType.enumsToStringArray, so combo indexes follow that
		// array's order. id2Index and index2Id convert against this order.
		jComboBoxReference.setModel(new javax.swing.DefaultComboBoxModel<>(
				WindType.enumsToStringArray()));

		// Overwrites the placeholder "Overlay" border title set in initComponents with the
		// localized one.
		jPanel1.setBorder(javax.swing.BorderFactory.createTitledBorder(labels
				.getString("pnlOverlayTitle")));

	}

	/**
	 * This method is called from within the constructor to initialize the form.
	 * WARNING: Do NOT modify this code. The content of this method is always
	 * regenerated by the Form Editor.
	 */
	// <editor-fold defaultstate="collapsed"
	// desc="Generated Code">//GEN-BEGIN:initComponents
	private void initComponents() {
		// Creates every component first and then places each one with absolute bounds.
		buttonGroup1 = new javax.swing.ButtonGroup();
		buttonGroup2 = new javax.swing.ButtonGroup();
		btnGrpMapType = new javax.swing.ButtonGroup();
		btnGrpBootIcon = new javax.swing.ButtonGroup();
		buttonGroupKoers = new javax.swing.ButtonGroup();
		buttonGroupPositie = new javax.swing.ButtonGroup();
		bgShowHideObject = new javax.swing.ButtonGroup();
		jPanel1 = new javax.swing.JPanel();
		cbWindOverlay = new javax.swing.JCheckBox();
		cbRaceOverlay = new javax.swing.JCheckBox();
		lblRaceAngle = new javax.swing.JLabel();
		tfRaceAngle = new javax.swing.JTextField();
		jLabel6 = new javax.swing.JLabel();
		jLabelReference = new javax.swing.JLabel();
		jComboBoxReference = new javax.swing.JComboBox<>();

		// Minimum, preferred and maximum are all 580x280, so layouts hosting this panel cannot
		// resize it.
		setMaximumSize(new java.awt.Dimension(580, 280));
		setMinimumSize(new java.awt.Dimension(580, 280));
		setPreferredSize(new java.awt.Dimension(580, 280));
		addComponentListener(new java.awt.event.ComponentAdapter() {
			@Override
			public void componentHidden(java.awt.event.ComponentEvent evt) {
				formComponentHidden(evt);
			}

			@Override
			public void componentShown(java.awt.event.ComponentEvent evt) {
				formComponentShown(evt);
			}
		});
		addFocusListener(new java.awt.event.FocusAdapter() {
			@Override
			public void focusGained(java.awt.event.FocusEvent evt) {
				formFocusGained(evt);
			}
		});
		// With a null layout, children appear only where setBounds places them. A new component
		// needs explicit bounds or it stays invisible.
		setLayout(null);

		jPanel1.setBorder(javax.swing.BorderFactory.createTitledBorder("Overlay"));
		jPanel1.setLayout(null);

		cbWindOverlay.setText("cbWindOverlay");
		cbWindOverlay.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
		cbWindOverlay.setMargin(new java.awt.Insets(0, 0, 0, 0));
		jPanel1.add(cbWindOverlay);
		cbWindOverlay.setBounds(20, 30, 130, 20);

		cbRaceOverlay.setText("cbRaceOverlay");
		cbRaceOverlay.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
		cbRaceOverlay.setMargin(new java.awt.Insets(0, 0, 0, 0));
		jPanel1.add(cbRaceOverlay);
		cbRaceOverlay.setBounds(20, 70, 130, 20);

		lblRaceAngle.setText("lblRaceAngle");
		jPanel1.add(lblRaceAngle);
		lblRaceAngle.setBounds(20, 90, 70, 20);

		jPanel1.add(tfRaceAngle);
		tfRaceAngle.setBounds(100, 90, 50, 20);

		// A degree-sign label placed right after the angle field as its unit.
		jLabel6.setText("\u00b0");
		jPanel1.add(jLabel6);
		jLabel6.setBounds(160, 90, 20, 20);

		jLabelReference.setText("jLabelReference");
		jPanel1.add(jLabelReference);
		jLabelReference.setBounds(200, 30, 150, 20);

		jComboBoxReference.setBorder(null);
		jComboBoxReference.setOpaque(false);
		// Forwards selection changes to jComboBoxReferenceActionPerformed, which ignores them
		// until construction has finished.
		jComboBoxReference.addActionListener(new java.awt.event.ActionListener() {
			@Override
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				jComboBoxReferenceActionPerformed(evt);
			}
		});
		jPanel1.add(jComboBoxReference);
		jComboBoxReference.setBounds(200, 50, 210, 20);

		add(jPanel1);
		jPanel1.setBounds(10, 10, 430, 130);
	}// </editor-fold>//GEN-END:initComponents

	private void formFocusGained(java.awt.event.FocusEvent evt) {
	}

	private void formComponentHidden(java.awt.event.ComponentEvent evt) {
	}

	private void formComponentShown(java.awt.event.ComponentEvent evt) {
	}

	/**
	 * Converts the selected index back to a reference id with index2Id and saves it. Events that
	 * arrive before bInitialized is set return without touching the settings.
	 */
	private void jComboBoxReferenceActionPerformed(java.awt.event.ActionEvent evt) {
		if (!bInitialized)
			return;
		NavigatieSettings.getInstance().setWindOverlayReference(
				WindType.index2Id(jComboBoxReference.getSelectedIndex()));
		NavigatieSettings.getInstance().save();
	}

	// Variables declaration - do not modify//GEN-BEGIN:variables
	private javax.swing.ButtonGroup bgShowHideObject;
	private javax.swing.ButtonGroup btnGrpBootIcon;
	private javax.swing.ButtonGroup btnGrpMapType;
	private javax.swing.ButtonGroup buttonGroup1;
	private javax.swing.ButtonGroup buttonGroup2;
	private javax.swing.ButtonGroup buttonGroupKoers;
	private javax.swing.ButtonGroup buttonGroupPositie;
	private javax.swing.JCheckBox cbRaceOverlay;
	private javax.swing.JCheckBox cbWindOverlay;
	private javax.swing.JComboBox<String> jComboBoxReference;
	private javax.swing.JLabel jLabel6;
	private javax.swing.JLabel jLabelReference;
	private javax.swing.JPanel jPanel1;
	private javax.swing.JLabel lblRaceAngle;
	private javax.swing.JTextField tfRaceAngle;

	// End of variables declaration//GEN-END:variables

	@Override
	public void stateChanged(ChangeEvent e) {

	}

	public void updateInfo() {

	}

	/**
	 * Passes the focus loss on to each of the three configuration panels that is non-null,
	 * skipping any that has not been set.
	 */
	public void lostFocus() {
		if (appCfg != null)
			appCfg.lostFocus();
		if (serviceCfg != null)
			serviceCfg.lostFocus();
		if (displayCfg != null)
			displayCfg.lostFocus();

	}

}

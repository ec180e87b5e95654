/*
 * Builds a Swing form for the Iridium dial-up settings and keeps it in step with one shared
 * IridiumSettings object. The constructor fetches the connection, its settings and the dial-up
 * device, builds the widgets, fills them from the settings, then swaps the fixed Dutch captions
 * for texts from the language bundle. saveSettings copies every input widget into the fields and
 * hands them to IridiumSettings.saveSettings. It runs when the save button is pressed, and twice
 * whenever the device combo fires an action. The device listener is attached before the stored
 * device is selected, so filling the form already writes the settings back.
 */
package com.ralnemex.netwerk.gui.connection;

import com.ralnemex.netwerk.connection.iridium.IridiumDialupConnection;
import com.ralnemex.netwerk.connection.iridium.IridiumDialupDevice;
import com.ralnemex.netwerk.connection.iridium.IridiumSettings;
import com.ralnemex.netwerk.connection.serialcommunication.SerialCommunication;
import com.ralnemex.netwerk.general.Settings;
import com.ralnemex.netwerk.gui.DlgOptionPane;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.DefaultListModel;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.SwingUtilities;

/*
 * Panel for making Iridium/modem connection settings
 */
public class IridiumConfigPnl extends JPanel {

    // Variables
    private String username;
    /**
     * Like username above, this and the fields down to phonenumber are only copies of the widget
     * values, made by saveSettings just before they are stored.
     */
    private String password;
    private String apn;
    private String pincode;
    private String dupdevice;
    private String comport;
    private String phonenumber;
    /**
     * Keeps its previous value (0 before any successful parse) when saveSettings cannot parse the
     * selected baud item.
     */
    private int baudrate;
    @SuppressWarnings("unused")
    private String providerNumber;
    private ResourceBundle bundle;
    private boolean useAlways;
    /**
     * Shared instances set up in the constructor: settings is looked up by the connection's name,
     * and dupdev is created from that same settings object.
     */
    private IridiumDialupDevice dupdev;
    private IridiumSettings settings;
    private IridiumDialupConnection dupcon;

    // Definieer lijstmodel
    private DefaultListModel lmdlProviders = new DefaultListModel();

    // Parent frame of this panel
    private JFrame parent = (JFrame)SwingUtilities.getAncestorOfClass(JFrame.class, this);

    // Swing widget variables
    private JButton btnSave;
    private JComboBox cbBaudrates;
    private JComboBox cbComports;
    private JComboBox cbDialupDevices;
    private JCheckBox cbUseAlways;
    private JLabel lblApn;
    private JLabel lblBaudrate;
    private JLabel lblComport;
    private JLabel lblDialupDevice;
    private JLabel lblPassword;
    private JLabel lblPhonenumber;
    private JLabel lblPincode;
    private JLabel lblUsername;
    private JPasswordField pfPassword;
    private JPasswordField pfPincode;
    private JTextField tfApn;
    private JTextField tfPhonenumber;
    private JTextField tfUsername;

    /** Creates new form IridiumConfigPnl */
    public IridiumConfigPnl() {
        // The order matters here, because settings needs the connection's name and the device
        // needs the settings.
        dupcon = IridiumDialupConnection.getInstance();
        settings = IridiumSettings.getInstance(dupcon.getName());
        dupdev = IridiumDialupDevice.getInstance(settings);
        // Captions come from the language_iridium bundle for the language held in the general
        // Settings; a missing bundle throws MissingResourceException out of the constructor.
        this.bundle = ResourceBundle.getBundle("language_iridium", new Locale(Settings.getInstance().getResourceLanguage()));
        // initComponents must run first because the other two use its widgets; updateText runs
        // last and replaces the Dutch captions set in initComponents.
        initComponents();
        populateControls();
        updateText();

        // Set size of the panel
        this.setSize(600, 500);
            
        // Transparent background
        cbUseAlways.setOpaque(false);
        // With the checkbox also non-opaque, whatever the parent paints shows through the whole
        // form.
        this.setOpaque(false);

    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    @SuppressWarnings("unchecked")
    private void initComponents() {
        lblUsername = new JLabel();
        lblPassword = new JLabel();
        lblApn = new JLabel();
        lblDialupDevice = new JLabel();
        lblComport = new JLabel();
        lblBaudrate = new JLabel();
        tfUsername = new JTextField();
        tfApn = new JTextField();
        btnSave = new JButton();
        cbBaudrates = new JComboBox();
        cbDialupDevices = new JComboBox();
        cbComports = new JComboBox();
        lblPincode = new JLabel();
        pfPincode = new JPasswordField();
        pfPassword = new JPasswordField();
        lblPhonenumber = new JLabel();
        tfPhonenumber = new JTextField();
        cbUseAlways = new JCheckBox();

        // Same bounds as the size the constructor sets.
        setMaximumSize(new Dimension(600, 500));

        lblUsername.setFont(new Font("Arial", Font.PLAIN, 11));
        // Placeholder captions like this one are replaced with bundle texts by updateText.
        lblUsername.setText("Iridium gebruikersnaam:");

        lblPassword.setFont(new Font("Arial", Font.PLAIN, 11));
        lblPassword.setText("Iridium wachtwoord");

        lblApn.setFont(new Font("Arial", Font.PLAIN, 11));
        lblApn.setText("Iridium Access Point Name (APN)");

        lblDialupDevice.setFont(new Font("Arial", Font.PLAIN, 11));
        lblDialupDevice.setText("Inbelapparaat");

        lblComport.setFont(new Font("Arial", Font.PLAIN, 11));
        lblComport.setText("Seri\u00eble poort");

        lblBaudrate.setFont(new Font("Arial", Font.PLAIN, 11));
        lblBaudrate.setText("Bits per seconde");

        tfUsername.setFont(new Font("Arial", Font.PLAIN, 11));
        tfUsername.setAutoscrolls(false);

        tfApn.setFont(new Font("Arial", Font.PLAIN, 11));

        btnSave.setFont(new Font("Arial", Font.PLAIN, 11));
        btnSave.setText("Opslaan");
        btnSave.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnSaveActionPerformed(evt);
            }
        });

        cbBaudrates.setFont(new Font("Arial", Font.PLAIN, 11));
        // Fixed, non-editable list whose entries saveSettings parses back to an int.
        // DefaultComboBoxModel selects the first entry, 19200, and it stays selected when the
        // stored rate is not in the list. For example, a stored 9600 leaves 19200 showing, and
        // 19200 is what gets saved next.
        cbBaudrates.setModel(new DefaultComboBoxModel(new String[] {"19200", "38400", "57600", "115200", "230400", "460800" }));

        cbDialupDevices.setFont(new Font("Arial", Font.PLAIN, 11));

        cbComports.setFont(new Font("Arial", Font.PLAIN, 11));
        // The port list is disabled, so after populateControls selects the stored port it changes
        // only through the device listener, which picks the port stored for that device.
        cbComports.setEnabled(false);

        lblPincode.setFont(new Font("Arial", Font.PLAIN, 11));
        lblPincode.setText("SIM pincode");

        pfPincode.setFont(new Font("Arial", Font.PLAIN, 11));

        pfPassword.setFont(new Font("Arial", Font.PLAIN, 11));

        lblPhonenumber.setFont(new Font("Arial", Font.PLAIN, 11));
        lblPhonenumber.setText("Inbelnummer");

        tfPhonenumber.setFont(new Font("Arial", Font.PLAIN, 11));
        // Shown only until populateControls replaces it with the stored number.
        tfPhonenumber.setText("008816000025");

        cbUseAlways.setText("Gebruik altijd Iridium");
        // Removes the checkbox's own padding so its box starts at the container gap, in line with
        // the labels.
        cbUseAlways.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        cbUseAlways.setMargin(new Insets(0, 0, 0, 0));

        // Two columns: the labels on the left, then a 33-pixel gap, then each input 195 pixels
        // wide on the right. The checkbox sits above both columns and the save button below them.
        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(cbUseAlways)
                    .addGroup(layout.createSequentialGroup()
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(lblApn)
                            .addComponent(lblPincode)
                            .addComponent(lblPassword)
                            .addComponent(lblUsername)
                            .addComponent(lblPhonenumber)
                            .addComponent(lblComport)
                            .addComponent(lblBaudrate)
                            .addComponent(lblDialupDevice))
                        .addGap(33, 33, 33)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(cbBaudrates, GroupLayout.PREFERRED_SIZE, 195, GroupLayout.PREFERRED_SIZE)
                            .addComponent(cbComports, GroupLayout.PREFERRED_SIZE, 195, GroupLayout.PREFERRED_SIZE)
                            .addComponent(cbDialupDevices, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, 195, GroupLayout.PREFERRED_SIZE)
                            .addComponent(tfPhonenumber, GroupLayout.PREFERRED_SIZE, 195, GroupLayout.PREFERRED_SIZE)
                            .addComponent(tfApn, GroupLayout.PREFERRED_SIZE, 195, GroupLayout.PREFERRED_SIZE)
                            .addComponent(pfPassword, GroupLayout.PREFERRED_SIZE, 195, GroupLayout.PREFERRED_SIZE)
                            .addComponent(pfPincode, GroupLayout.PREFERRED_SIZE, 195, GroupLayout.PREFERRED_SIZE)
                            .addComponent(tfUsername, GroupLayout.PREFERRED_SIZE, 195, GroupLayout.PREFERRED_SIZE)))
                    .addComponent(btnSave))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        // Top to bottom: the checkbox, a 27-pixel gap, then one baseline-aligned label/input row
        // each for username, password, APN, pincode, phone number, device, port and baud rate,
        // then the save button.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(cbUseAlways)
                .addGap(27, 27, 27)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(lblUsername)
                    .addComponent(tfUsername, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(lblPassword)
                    .addComponent(pfPassword, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addGap(9, 9, 9)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(tfApn, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(lblApn))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(lblPincode)
                    .addComponent(pfPincode, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(lblPhonenumber)
                    .addComponent(tfPhonenumber, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(lblDialupDevice)
                    .addComponent(cbDialupDevices, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(lblComport)
                    .addComponent(cbComports, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(lblBaudrate)
                    .addComponent(cbBaudrates, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(btnSave)
                .addContainerGap(41, Short.MAX_VALUE))
        );
    }

    private void btnSaveActionPerformed(final ActionEvent evt) {
        try {
            // The dialog only reports the boolean from IridiumSettings.saveSettings. An exception
            // from saving or from showing the dialog is printed to the console, and the user sees
            // no message.
            if (saveSettings()) {
                DlgOptionPane.showMessageDialog(Settings.getInstance().getLabel("saveOk"), Settings.getInstance().getLabel("saveTitle"), DlgOptionPane.BUTTONS_OK);
            } else {
                DlgOptionPane.showMessageDialog(Settings.getInstance().getLabel("saveFailed"), Settings.getInstance().getLabel("saveTitle"), DlgOptionPane.BUTTONS_OK);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /*
     * Updates the text on buttons, labels, etc.
     */
    private void updateText() {
        // Each key must exist in the bundle, or getString throws MissingResourceException and the
        // caption update stops at that key.
        lblApn.setText(this.bundle.getString("lblApn"));
        lblBaudrate.setText(this.bundle.getString("lblBaudrate"));
        lblComport.setText(this.bundle.getString("lblComport"));
        lblDialupDevice.setText(this.bundle.getString("lblDialupDevice"));
        lblUsername.setText(this.bundle.getString("lblUsername"));
        lblPassword.setText(this.bundle.getString("lblPassword"));
        btnSave.setText(this.bundle.getString("btnSave"));
        lblPhonenumber.setText(this.bundle.getString("lblPhonenumber"));
        lblPincode.setText(this.bundle.getString("lblPincode"));
        cbUseAlways.setText(this.bundle.getString("cbUseAlways"));
    }

    /*
     * Populates the controls in the panel
     */
    private void populateControls() {
        // Text fields and the checkbox are filled straight from the stored settings.
        tfUsername.setText(this.settings.getUsername());
        pfPassword.setText(this.settings.getPassword());
        pfPincode.setText(this.settings.getPincode());
        tfPhonenumber.setText(this.settings.getPhonenumber());
        tfApn.setText(this.settings.getApn());
        cbUseAlways.setSelected(this.settings.getUseAlways());

        // Comports
        @SuppressWarnings("deprecation")
        ArrayList< String > comports = SerialCommunication.getAvailableComports();
        // Adding the first port to the empty combo also selects it, so that port stays selected
        // when the stored port is not listed. With no ports at all, the selection stays null and
        // saveSettings passes null on.
        for (String comport : comports) {
            cbComports.addItem(comport);
        }

        // Modems
        String[] modemNames = dupcon.getDialupDeviceNames();
        // Devices are added before the listener below is attached, so filling the list triggers no
        // saves.
        for (int i = 0; i < modemNames.length; i++) {
            cbDialupDevices.addItem(modemNames[i]);
        }
        cbDialupDevices.addActionListener(new ActionListener() {
            // Save the selection, select the comport of the device from the
            // registry and save again
            @Override
            public void actionPerformed(ActionEvent evt) {
                // The first save writes the newly chosen device into settings, the object dupdev
                // was created from, before the registry port is looked up; the second save stores
                // that port. If the looked-up port is not among the listed ports, the combo keeps
                // its current port.
                saveSettings();
                cbComports.setSelectedItem(dupdev.getComPortFromRegistry());
                saveSettings();
            }
        });

        // Baudrates
        this.cbBaudrates.setSelectedItem(String.valueOf(settings.getBaudrate()));

        // Comport, before the device selection below fires the listener that saves it
        this.cbComports.setSelectedItem(settings.getComport());

        // DupDevices
        this.cbDialupDevices.setSelectedItem(settings.getDupdevice());
    }

    private boolean saveSettings() {
        boolean saved = false;
        this.username = tfUsername.getText();
        // The password fields return char arrays, which are turned into Strings here; each widget
        // is read afresh on every call.
        this.password = String.valueOf(pfPassword.getPassword());
        this.apn = tfApn.getText();
        this.pincode = String.valueOf(pfPincode.getPassword());
        // Both casts yield null when their combo has no items.
        this.dupdevice = (String)cbDialupDevices.getSelectedItem();
        this.comport = (String)cbComports.getSelectedItem();
        try {
            // The baud combo holds only digit strings, so parsing succeeds once an entry is
            // selected. On failure the trace is printed and the previous baudrate is saved
            // instead.
            this.baudrate = Integer.parseInt((String)cbBaudrates.getSelectedItem());
            System.out.println("baudrate saved in pnlConfig: " + this.baudrate);
        } catch (NumberFormatException nfe) {
            nfe.printStackTrace();
        }
        this.phonenumber = tfPhonenumber.getText();
        this.useAlways = cbUseAlways.isSelected();
        // The result tells whether IridiumSettings stored the values; the button handler shows it
        // to the user, while the device listener ignores it.
        return this.settings.saveSettings(useAlways, username, password, apn, pincode, dupdevice, comport, baudrate, phonenumber);
    }

    /**
     * Does nothing; values reach the settings only through the save button or a device change.
     */
    public void lostFocus() {}
}

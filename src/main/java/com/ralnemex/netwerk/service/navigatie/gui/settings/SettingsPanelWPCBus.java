/*
 * Builds a fixed-size Swing settings panel for two serial links, a WPCBus link and a genset link.
 * The user can connect and disconnect ports, choose where battery info comes from, build and send
 * one WPCBus frame, and send raw hex or start and stop commands to the genset. The constructor
 * creates the widgets in initComponents, then init1 fills them from the NMEAInterface and
 * NavigatieSettings singletons. Connecting runs startNMEA on a worker thread behind a modal
 * progress dialog. Connects and disconnects are then reported to listeners through property change
 * events. On the send panel, doObjectChanged keeps the object type and the property list matched
 * to the chosen object.
 */
package com.ralnemex.netwerk.service.navigatie.gui.settings;

import com.ralnemex.netwerk.connection.genset.GensetManager;
import com.ralnemex.netwerk.connection.wpcbus.WPCBusManager;
import com.ralnemex.netwerk.data.DataFactory;
import com.ralnemex.netwerk.data.wpcbus.EnumWPCDevice;
import com.ralnemex.netwerk.data.wpcbus.EnumWPCObjectId;
import com.ralnemex.netwerk.data.wpcbus.EnumWPCObjectType;
import com.ralnemex.netwerk.data.wpcbus.EnumWPCPropertyId;
import com.ralnemex.netwerk.data.wpcbus.EnumWPCServiceId;
import com.ralnemex.netwerk.data.wpcbus.WPCBusFrame;
import com.ralnemex.netwerk.functions.BinaryFunctions;
import com.ralnemex.netwerk.general.Utils;
import com.ralnemex.netwerk.gui.DlgProgress;
import com.ralnemex.netwerk.service.navigatie.layers.navigation.data.NavigatieSettings;
import com.ralnemex.netwerk.service.navigatie.layers.nmea.NMEACommHandler;
import com.ralnemex.netwerk.service.navigatie.layers.nmea.NMEACommPort;
import com.ralnemex.netwerk.service.navigatie.layers.nmea.NMEAInterface;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.io.File;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;

/**
 * Reports port changes through the inherited firePropertyChange, using the names
 * EVT_CONNECT_COMPORT, EVT_DISCONNECT_COMPORT and EVT_UPDATE_COM_INFO.
 */
public class SettingsPanelWPCBus extends javax.swing.JPanel {

    /**
     * Two-byte data_length used when no property data is sent. The 10 matches the sizes the
     * panel's labels give for flags, service_id, object_type, object_id and property_id
     * (1+1+2+4+2), and it is the same base a write adds its property data length to.
     */
    private static final byte[] DEFAULT_DATA_LENGTH = new byte[]{10, 0};
    /**
     * Empty payload sent with every non-write request.
     */
    private static final byte[] DEFAULT_PROPERTY_DATA = new byte[]{};
    /**
     * Baud rates are passed to startNMEA as strings, not numbers.
     */
    private static final String BAUDRATE_WPCBUS = "38400";
    private static final String BAUDRATE_GENSET = "19200";
    /**
     * Public so it can be read from outside. It is set true when the panel is shown or gains
     * focus, and false when it is hidden or loses focus.
     */
    public boolean isComponentShown = false;
    /**
     * Supplies the progress dialog title and message in connectCommport. It is replaced on every
     * init or init1 call.
     */
    private ResourceBundle labels;
    private Boolean bInitialized = false;
    private ButtonGroup buttonGroupBatteryStatusFrom;
    private JButton jButtonConnectGenset;
    private JButton jButtonConnectWPCBus;
    private JButton jButtonDisconnectGenset;
    private JButton jButtonDisconnectWPCBus;
    private JButton jButtonGensetStart;
    private JButton jButtonGensetStop;
    private JButton jButtonSaveYML;
    private JButton jButtonSendGensetMessage1;
    private JButton jButtonSendWPCBusMessage;
    private JComboBox jCBGensetComPorts;
    private JComboBox jCBWPCBusComPorts;
    private JComboBox jComboBoxDestDevice;
    private JComboBox jComboBoxObject;
    private JComboBox jComboBoxObjectType;

    private JComboBox jComboBoxPropertyId;
    private JComboBox jComboBoxServiceId;
    private JComboBox jComboBoxSrcDevice;
    private JLabel jLabelBatteryInfoFromRestart;
    private JLabel jLabelGensetCommPort;
    private JLabel jLabelWPCBusCommPort;
    private JLabel jLabelWPCBusStatus;
    private JLabel jLabelWPCBusStatus1;
    private JLabel jLabel_bytes_data_checksum;
    private JLabel jLabel_bytes_data_length;
    private JLabel jLabel_bytes_dest_addr;
    private JLabel jLabel_bytes_flags;
    private JLabel jLabel_bytes_frame_flags;
    private JLabel jLabel_bytes_header_checksum;
    private JLabel jLabel_bytes_object_id;
    private JLabel jLabel_bytes_object_type;
    private JLabel jLabel_bytes_property_data;
    private JLabel jLabel_bytes_property_id;
    private JLabel jLabel_bytes_service_id;
    private JLabel jLabel_bytes_src_addr;
    private JLabel jLabel_bytes_start_byte;
    private JLabel jLabel_data_checksum;
    private JLabel jLabel_data_length;
    private JLabel jLabel_dest_addr;
    private JLabel jLabel_flags;
    private JLabel jLabel_frame_data;
    private JLabel jLabel_frame_flags;
    private JLabel jLabel_frame_header;
    private JLabel jLabel_header_checksum;
    private JLabel jLabel_info_35;
    private JLabel jLabel_object_id;
    private JLabel jLabel_object_type;
    private JLabel jLabel_property_data;
    private JLabel jLabel_property_id;
    private JLabel jLabel_service_id;
    private JLabel jLabel_src_addr;
    private JLabel jLabel_start_byte;
    private JLabel jLabel_value_data_checksum;
    private JLabel jLabel_value_datalength;
    private JLabel jLabel_value_flags;
    private JLabel jLabel_value_frame_flags;
    private JLabel jLabel_value_header_checksum;
    private JLabel jLabel_value_start_byte;
    private JList jListGensetConnectedPorts;
    private JList jListWPCBusConnectedPorts;
    private JPanel jPanelBatteryStatusFrom;
    private JPanel jPanelGensetSendmessage;
    private JPanel jPanelWPCBusConnection;
    private JPanel jPanelWPCBusConnection1;
    private JPanel jPanelWPCBusSendMessage;
    private JRadioButton jRadioButtonBatteryInfoFromBSI500;
    private JRadioButton jRadioButtonBatteryInfoFromWPCBus;
    private JScrollPane jScrollPane6;
    private JScrollPane jScrollPane7;
    private JTextField jTextFieldGensetMessage1;
    private JTextField jTextField_value_property_data;

    /**
     * Order matters: initComponents must create every widget before init1 fills them, or init1
     * would hit null fields.
     */
    public SettingsPanelWPCBus(ResourceBundle res) {
        labels = res;
        initComponents();
        init1(res);
        bInitialized = true;
    }

    /**
     * Refreshes the connected-port lists and resets every send-panel combo to its default. Any
     * selection the user made there is lost.
     */
    public void init(ResourceBundle labels) throws Exception {
        this.labels = labels;
        init1(labels);
    }

    /**
     * Fills both connected-port lists from NMEAInterface, selects the saved battery mode, and
     * rebuilds the four enum combo models. It ends by deriving object type and properties from the
     * default object.
     */
    private void init1(ResourceBundle res) {
        labels = res;

        if (NMEAInterface.getInstance().isConnected()) {
            // Only ports registered under the "TYPE_WPCBUS" type are listed here. The genset list
            // below uses "TYPE_GENSET".
            ArrayList<NMEACommPort> vActivePorts = NMEAInterface.getInstance().getActiveCommPorts("TYPE_WPCBUS");
            jListWPCBusConnectedPorts.setListData(vActivePorts.toArray());
        } else {
            // A single blank entry stands in for an empty list. It has no comma, so
            // disconnectCommport ignores it if it is selected.
            String[] msg = {" "};
            jListWPCBusConnectedPorts.setListData(msg);
        }

        // 111 = battery info from WPCBus, 222 = battery info from BSI500; anything else falls back to WPCBus
        if (NavigatieSettings.getInstance().getWPCBusBatteryInfoFromMode() == 111) {
            jRadioButtonBatteryInfoFromWPCBus.setSelected(true);
        } else if (NavigatieSettings.getInstance().getWPCBusBatteryInfoFromMode() == 222) {
            jRadioButtonBatteryInfoFromBSI500.setSelected(true);
        } else {
            jRadioButtonBatteryInfoFromWPCBus.setSelected(true);
        }

        if (NMEAInterface.getInstance().isConnected()) {
            ArrayList<NMEACommPort> vActivePorts = NMEAInterface.getInstance().getActiveCommPorts("TYPE_GENSET");
            jListGensetConnectedPorts.setListData(vActivePorts.toArray());
        } else {
            String[] msg = {" "};
            jListGensetConnectedPorts.setListData(msg);
        }

        jComboBoxSrcDevice.setModel(new DefaultComboBoxModel<EnumWPCDevice>(EnumWPCDevice.values()));
        // The source device is fixed to RS232 and disabled, so every frame built here carries the
        // RS232 id as src_addr.
        jComboBoxSrcDevice.setSelectedItem(EnumWPCDevice.RS232);
        jComboBoxSrcDevice.setEnabled(false);
        jComboBoxDestDevice.setModel(new DefaultComboBoxModel<EnumWPCDevice>(EnumWPCDevice.values()));
        jComboBoxDestDevice.setSelectedItem(EnumWPCDevice.WPC_1);

        jComboBoxServiceId.setModel(new DefaultComboBoxModel<EnumWPCServiceId>(EnumWPCServiceId.values()));
        jComboBoxServiceId.setSelectedItem(EnumWPCServiceId.READ);

        // Object type is read-only because doObjectChanged always sets it from the selected
        // object.
        jComboBoxObjectType.setModel(new DefaultComboBoxModel<EnumWPCObjectType>(EnumWPCObjectType.values()));
        jComboBoxObjectType.setEnabled(false);

        jComboBoxObject.setModel(new DefaultComboBoxModel<EnumWPCObjectId>(EnumWPCObjectId.values()));
        jComboBoxObject.setSelectedItem(EnumWPCObjectId.WPC_MAX_AC_CURRENT);

        // Called directly so the type and property lists match the default object, whether or not
        // the object combo's listener already ran during setSelectedItem.
        doObjectChanged();
    }

    /**
     * Reads the object type from the selected object and shows it in the disabled type combo. It
     * then refills the property combo with only those properties whose type equals it.
     */
    private void doObjectChanged() {
        EnumWPCObjectId selectedObject = (EnumWPCObjectId) jComboBoxObject.getSelectedItem();
        EnumWPCObjectType objType = selectedObject.getObjectType();
        jComboBoxObjectType.setSelectedItem(objType);

        // Clearing first drops the old selection. The first property added afterwards becomes
        // selected, which is the default for object types other than SYS_STATE and PARAMETER.
        jComboBoxPropertyId.removeAllItems();
        // If no property has this object type, the property combo stays empty.
        for (EnumWPCPropertyId propId : EnumWPCPropertyId.values()) {
            if (propId.getObjectType() == objType) {
                jComboBoxPropertyId.addItem(propId);
            }
        }

        // For SYS_STATE and PARAMETER objects, a specific property is preselected instead of the
        // first match.
        if (objType == EnumWPCObjectType.SYS_STATE) {
            jComboBoxPropertyId.setSelectedItem(EnumWPCPropertyId.VALUE);
        } else if (objType == EnumWPCObjectType.PARAMETER) {
            jComboBoxPropertyId.setSelectedItem(EnumWPCPropertyId.VALUE_QSP);
        }

    }

    /**
     * Both port combos get the same list of available ports, so either link can be pointed at any
     * port. The trailing init1 also resets the send-panel selections.
     */
    public void updateCommBaudSelectionList() {
        jCBWPCBusComPorts.removeAllItems();
        jCBGensetComPorts.removeAllItems();
        for (String s : NMEACommHandler.searchAvailableCommports()) {
            jCBWPCBusComPorts.addItem(s);
            jCBGensetComPorts.addItem(s);
        }
        init1(labels);
    }

    public void updateLists() {

    }


    /**
     * This method is called from within the constructor to initialize the form.
     */
    private void initComponents() {
        buttonGroupBatteryStatusFrom = new ButtonGroup();
        jPanelWPCBusConnection = new JPanel();
        jLabelWPCBusStatus = new JLabel();
        jLabelWPCBusCommPort = new JLabel();
        jCBWPCBusComPorts = new JComboBox<>();
        jButtonConnectWPCBus = new JButton();
        jScrollPane6 = new JScrollPane();
        jListWPCBusConnectedPorts = new JList<>();
        jButtonDisconnectWPCBus = new JButton();
        jPanelWPCBusSendMessage = new JPanel();
        jButtonSendWPCBusMessage = new JButton();
        jLabel_frame_header = new JLabel();
        jLabel_start_byte = new JLabel();
        jLabel_frame_flags = new JLabel();
        jLabel_value_start_byte = new JLabel();
        jLabel_dest_addr = new JLabel();
        jLabel_bytes_property_id = new JLabel();
        jLabel_bytes_start_byte = new JLabel();
        jLabel_bytes_frame_flags = new JLabel();
        jLabel_value_frame_flags = new JLabel();
        jLabel_src_addr = new JLabel();
        jLabel_bytes_src_addr = new JLabel();
        jLabel_data_length = new JLabel();
        jLabel_bytes_dest_addr = new JLabel();
        jLabel_header_checksum = new JLabel();
        jLabel_bytes_data_length = new JLabel();
        jLabel_value_header_checksum = new JLabel();
        jLabel_frame_data = new JLabel();
        jLabel_bytes_data_checksum = new JLabel();
        jLabel_flags = new JLabel();
        jLabel_object_id = new JLabel();
        jLabel_bytes_flags = new JLabel();
        jLabel_service_id = new JLabel();
        jLabel_object_type = new JLabel();
        jLabel_bytes_service_id = new JLabel();
        jLabel_bytes_object_type = new JLabel();
        jTextField_value_property_data = new JTextField();
        jLabel_data_checksum = new JLabel();
        jLabel_bytes_property_data = new JLabel();
        jLabel_property_id = new JLabel();
        jLabel_bytes_object_id = new JLabel();
        jLabel_property_data = new JLabel();
        jLabel_value_data_checksum = new JLabel();
        jLabel_bytes_header_checksum = new JLabel();
        jLabel_value_flags = new JLabel();
        jLabel_info_35 = new JLabel();
        jComboBoxObjectType = new JComboBox<>();
        jComboBoxObject = new JComboBox<>();
        jComboBoxPropertyId = new JComboBox<>();
        jComboBoxServiceId = new JComboBox<>();
        jComboBoxDestDevice = new JComboBox<>();
        jComboBoxSrcDevice = new JComboBox<>();
        jLabel_value_datalength = new JLabel();
        jButtonSaveYML = new JButton();
        jPanelBatteryStatusFrom = new JPanel();
        jRadioButtonBatteryInfoFromBSI500 = new JRadioButton();
        jRadioButtonBatteryInfoFromWPCBus = new JRadioButton();
        jLabelBatteryInfoFromRestart = new JLabel();
        jPanelWPCBusConnection1 = new JPanel();
        jLabelGensetCommPort = new JLabel();
        jCBGensetComPorts = new JComboBox<>();
        jButtonConnectGenset = new JButton();
        jScrollPane7 = new JScrollPane();
        jListGensetConnectedPorts = new JList<>();
        jButtonDisconnectGenset = new JButton();
        jLabelWPCBusStatus1 = new JLabel();
        jPanelGensetSendmessage = new JPanel();
        jTextFieldGensetMessage1 = new JTextField();
        jButtonSendGensetMessage1 = new JButton();
        jButtonGensetStart = new JButton();
        jButtonGensetStop = new JButton();

        // Setting minimum, maximum and preferred to the same size keeps the panel at 620x360 under
        // any parent layout.
        setMaximumSize(new Dimension(620, 360));
        setMinimumSize(new Dimension(620, 360));
        setPreferredSize(new Dimension(620, 360));
        // These two listeners, together with the focus listener below, are the only writers of
        // isComponentShown.
        addComponentListener(new ComponentAdapter() {
            public void componentHidden(ComponentEvent evt) {
                formComponentHidden(evt);
            }

            public void componentShown(ComponentEvent evt) {
                formComponentShown(evt);
            }
        });
        addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                formFocusGained(evt);
            }

            public void focusLost(FocusEvent evt) {
                formFocusLost(evt);
            }
        });
        // With a null layout, each child appears only where its setBounds call puts it. A child
        // without bounds keeps size zero and is invisible.
        setLayout(null);

        jPanelWPCBusConnection.setBorder(BorderFactory.createTitledBorder("WPCBus Connection"));
        jPanelWPCBusConnection.setLayout(null);

        jLabelWPCBusStatus.setText("Verbindingsstatus");
        jPanelWPCBusConnection.add(jLabelWPCBusStatus);
        jLabelWPCBusStatus.setBounds(330, 20, 130, 16);

        jLabelWPCBusCommPort.setText("Com Poort");
        jPanelWPCBusConnection.add(jLabelWPCBusCommPort);
        jLabelWPCBusCommPort.setBounds(10, 20, 190, 16);
        jPanelWPCBusConnection.add(jCBWPCBusComPorts);
        jCBWPCBusComPorts.setBounds(10, 40, 100, 22);

        jButtonConnectWPCBus.setText("Connect");
        jButtonConnectWPCBus.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                connectWPCBus(evt);
            }
        });
        jPanelWPCBusConnection.add(jButtonConnectWPCBus);
        jButtonConnectWPCBus.setBounds(120, 40, 90, 20);

        // Single selection; disconnectCommport acts on one selected port.
        jListWPCBusConnectedPorts.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        jScrollPane6.setViewportView(jListWPCBusConnectedPorts);

        jPanelWPCBusConnection.add(jScrollPane6);
        jScrollPane6.setBounds(330, 40, 140, 40);

        jButtonDisconnectWPCBus.setText("Disconnect");
        jButtonDisconnectWPCBus.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                disconnectWPCBus(evt);
            }
        });
        jPanelWPCBusConnection.add(jButtonDisconnectWPCBus);
        jButtonDisconnectWPCBus.setBounds(220, 40, 100, 20);

        add(jPanelWPCBusConnection);
        jPanelWPCBusConnection.setBounds(10, 0, 500, 90);

        jPanelWPCBusSendMessage.setBorder(BorderFactory.createTitledBorder("WPCBus Send Message"));
        jPanelWPCBusSendMessage.setLayout(null);

        jButtonSendWPCBusMessage.setText("Send");
        jButtonSendWPCBusMessage.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                sendWPCBusMessage(evt);
            }
        });
        jPanelWPCBusSendMessage.add(jButtonSendWPCBusMessage);
        jButtonSendWPCBusMessage.setBounds(170, 170, 80, 20);

        jLabel_frame_header.setText("frame_header:");
        jPanelWPCBusSendMessage.add(jLabel_frame_header);
        jLabel_frame_header.setBounds(10, 30, 200, 20);

        jLabel_start_byte.setText("start_byte");
        jPanelWPCBusSendMessage.add(jLabel_start_byte);
        jLabel_start_byte.setBounds(10, 50, 80, 20);

        jLabel_frame_flags.setText("frame_flags");
        jPanelWPCBusSendMessage.add(jLabel_frame_flags);
        jLabel_frame_flags.setBounds(10, 70, 80, 20);

        // sendWPCBusMessage parses this label text as hex for start_byte, so the displayed text is
        // exactly what gets sent.
        jLabel_value_start_byte.setText("AA");
        jPanelWPCBusSendMessage.add(jLabel_value_start_byte);
        jLabel_value_start_byte.setBounds(170, 50, 100, 20);

        jLabel_dest_addr.setText("dest_addr");
        jPanelWPCBusSendMessage.add(jLabel_dest_addr);
        jLabel_dest_addr.setBounds(10, 110, 80, 20);

        jLabel_bytes_property_id.setText("2 bytes");
        jPanelWPCBusSendMessage.add(jLabel_bytes_property_id);
        jLabel_bytes_property_id.setBounds(380, 130, 50, 20);

        jLabel_bytes_start_byte.setText("1 byte");
        jPanelWPCBusSendMessage.add(jLabel_bytes_start_byte);
        jLabel_bytes_start_byte.setBounds(120, 50, 50, 20);

        jLabel_bytes_frame_flags.setText("1 byte");
        jPanelWPCBusSendMessage.add(jLabel_bytes_frame_flags);
        jLabel_bytes_frame_flags.setBounds(120, 70, 50, 20);

        // frame_flags is likewise parsed from this label's text at send time.
        jLabel_value_frame_flags.setText("00");
        jPanelWPCBusSendMessage.add(jLabel_value_frame_flags);
        jLabel_value_frame_flags.setBounds(170, 70, 60, 20);

        jLabel_src_addr.setText("src_addr");
        jPanelWPCBusSendMessage.add(jLabel_src_addr);
        jLabel_src_addr.setBounds(10, 90, 80, 20);

        jLabel_bytes_src_addr.setText("4 bytes");
        jPanelWPCBusSendMessage.add(jLabel_bytes_src_addr);
        jLabel_bytes_src_addr.setBounds(120, 90, 50, 20);

        jLabel_data_length.setText("data_length");
        jPanelWPCBusSendMessage.add(jLabel_data_length);
        jLabel_data_length.setBounds(10, 130, 80, 20);

        jLabel_bytes_dest_addr.setText("4 bytes");
        jPanelWPCBusSendMessage.add(jLabel_bytes_dest_addr);
        jLabel_bytes_dest_addr.setBounds(120, 110, 50, 20);

        jLabel_header_checksum.setText("header_checksum");
        jPanelWPCBusSendMessage.add(jLabel_header_checksum);
        jLabel_header_checksum.setBounds(10, 150, 100, 20);

        jLabel_bytes_data_length.setText("2 bytes");
        jPanelWPCBusSendMessage.add(jLabel_bytes_data_length);
        jLabel_bytes_data_length.setBounds(120, 130, 50, 20);

        // Placeholder that sendWPCBusMessage replaces with the computed header checksum.
        jLabel_value_header_checksum.setText("----");
        jPanelWPCBusSendMessage.add(jLabel_value_header_checksum);
        jLabel_value_header_checksum.setBounds(170, 150, 80, 20);

        jLabel_frame_data.setText("frame_data:");
        jPanelWPCBusSendMessage.add(jLabel_frame_data);
        jLabel_frame_data.setBounds(270, 20, 100, 20);

        jLabel_bytes_data_checksum.setText("2 bytes");
        jPanelWPCBusSendMessage.add(jLabel_bytes_data_checksum);
        jLabel_bytes_data_checksum.setBounds(380, 170, 50, 20);

        jLabel_flags.setText("flags");
        jPanelWPCBusSendMessage.add(jLabel_flags);
        jLabel_flags.setBounds(270, 50, 70, 20);

        jLabel_object_id.setText("object_id");
        jPanelWPCBusSendMessage.add(jLabel_object_id);
        jLabel_object_id.setBounds(270, 110, 80, 20);

        jLabel_bytes_flags.setText("1 byte");
        jPanelWPCBusSendMessage.add(jLabel_bytes_flags);
        jLabel_bytes_flags.setBounds(380, 50, 50, 20);

        jLabel_service_id.setText("service_id");
        jPanelWPCBusSendMessage.add(jLabel_service_id);
        jLabel_service_id.setBounds(270, 70, 80, 20);

        jLabel_object_type.setText("object_type");
        jPanelWPCBusSendMessage.add(jLabel_object_type);
        jLabel_object_type.setBounds(270, 90, 80, 20);

        jLabel_bytes_service_id.setText("1 byte");
        jPanelWPCBusSendMessage.add(jLabel_bytes_service_id);
        jLabel_bytes_service_id.setBounds(380, 70, 50, 20);

        jLabel_bytes_object_type.setText("2 bytes");
        jPanelWPCBusSendMessage.add(jLabel_bytes_object_type);
        jLabel_bytes_object_type.setBounds(380, 90, 50, 20);
        // Hex property data. It is read only when the service is WRITE; otherwise it is ignored.
        jPanelWPCBusSendMessage.add(jTextField_value_property_data);
        jTextField_value_property_data.setBounds(430, 150, 260, 22);

        jLabel_data_checksum.setText("data_checksum");
        jPanelWPCBusSendMessage.add(jLabel_data_checksum);
        jLabel_data_checksum.setBounds(270, 170, 90, 20);

        jLabel_bytes_property_data.setText("N bytes");
        jPanelWPCBusSendMessage.add(jLabel_bytes_property_data);
        jLabel_bytes_property_data.setBounds(380, 150, 50, 20);

        jLabel_property_id.setText("property_id");
        jPanelWPCBusSendMessage.add(jLabel_property_id);
        jLabel_property_id.setBounds(270, 130, 90, 20);

        jLabel_bytes_object_id.setText("4 bytes");
        jPanelWPCBusSendMessage.add(jLabel_bytes_object_id);
        jLabel_bytes_object_id.setBounds(380, 110, 50, 20);

        // The "1)" points to the footnote label jLabel_info_35.
        jLabel_property_data.setText("property_data 1)");
        jPanelWPCBusSendMessage.add(jLabel_property_data);
        jLabel_property_data.setBounds(270, 150, 100, 20);

        jLabel_value_data_checksum.setText("----");
        jPanelWPCBusSendMessage.add(jLabel_value_data_checksum);
        jLabel_value_data_checksum.setBounds(430, 170, 80, 20);

        jLabel_bytes_header_checksum.setText("2 bytes");
        jPanelWPCBusSendMessage.add(jLabel_bytes_header_checksum);
        jLabel_bytes_header_checksum.setBounds(120, 150, 50, 20);

        // The flags byte is parsed from this label's text at send time.
        jLabel_value_flags.setText("00");
        jPanelWPCBusSendMessage.add(jLabel_value_flags);
        jLabel_value_flags.setBounds(430, 50, 80, 20);

        jLabel_info_35.setText("1) ignored when requesting");
        jPanelWPCBusSendMessage.add(jLabel_info_35);
        jLabel_info_35.setBounds(530, 20, 170, 16);
        jPanelWPCBusSendMessage.add(jComboBoxObjectType);
        jComboBoxObjectType.setBounds(430, 90, 260, 20);

        // Every selection change on the object combo rebuilds the property list through
        // doObjectChanged.
        jComboBoxObject.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jComboBoxObjectActionPerformed(evt);
            }
        });
        jPanelWPCBusSendMessage.add(jComboBoxObject);
        jComboBoxObject.setBounds(430, 110, 260, 20);
        jPanelWPCBusSendMessage.add(jComboBoxPropertyId);
        jComboBoxPropertyId.setBounds(430, 130, 260, 20);
        jPanelWPCBusSendMessage.add(jComboBoxServiceId);
        jComboBoxServiceId.setBounds(430, 70, 260, 20);
        jPanelWPCBusSendMessage.add(jComboBoxDestDevice);
        jComboBoxDestDevice.setBounds(170, 110, 80, 20);
        jPanelWPCBusSendMessage.add(jComboBoxSrcDevice);
        jComboBoxSrcDevice.setBounds(170, 90, 80, 20);

        jLabel_value_datalength.setText("----");
        jPanelWPCBusSendMessage.add(jLabel_value_datalength);
        jLabel_value_datalength.setBounds(170, 130, 60, 20);

        // A 20x20 button with no text. It writes the object-id export to a file.
        jButtonSaveYML.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButtonSaveYMLActionPerformed(evt);
            }
        });
        jPanelWPCBusSendMessage.add(jButtonSaveYML);
        jButtonSaveYML.setBounds(669, 40, 20, 20);

        add(jPanelWPCBusSendMessage);
        jPanelWPCBusSendMessage.setBounds(10, 180, 710, 200);

        jPanelBatteryStatusFrom.setBorder(BorderFactory.createTitledBorder("Battery Info"));
        jPanelBatteryStatusFrom.setLayout(null);

        // Both radio buttons share one group, so only one shows as selected. Each handler saves
        // its mode immediately.
        buttonGroupBatteryStatusFrom.add(jRadioButtonBatteryInfoFromBSI500);
        jRadioButtonBatteryInfoFromBSI500.setText("Battery Info From BSI500");
        jRadioButtonBatteryInfoFromBSI500.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jRadioButtonBatteryInfoFromBSI500ActionPerformed(evt);
            }
        });
        jPanelBatteryStatusFrom.add(jRadioButtonBatteryInfoFromBSI500);
        jRadioButtonBatteryInfoFromBSI500.setBounds(10, 60, 180, 20);

        buttonGroupBatteryStatusFrom.add(jRadioButtonBatteryInfoFromWPCBus);
        jRadioButtonBatteryInfoFromWPCBus.setText("Battery Info From WPCBus");
        jRadioButtonBatteryInfoFromWPCBus.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jRadioButtonBatteryInfoFromWPCBusActionPerformed(evt);
            }
        });
        jPanelBatteryStatusFrom.add(jRadioButtonBatteryInfoFromWPCBus);
        jRadioButtonBatteryInfoFromWPCBus.setBounds(10, 30, 180, 25);

        jLabelBatteryInfoFromRestart.setForeground(new Color(102, 0, 0));
        jLabelBatteryInfoFromRestart.setText("(software restart required!!!)");
        jPanelBatteryStatusFrom.add(jLabelBatteryInfoFromRestart);
        jLabelBatteryInfoFromRestart.setBounds(30, 90, 170, 20);

        add(jPanelBatteryStatusFrom);
        jPanelBatteryStatusFrom.setBounds(510, 0, 210, 180);

        // Despite its field name, this panel holds the genset connection controls.
        jPanelWPCBusConnection1.setBorder(BorderFactory.createTitledBorder("GenSet Connection"));
        jPanelWPCBusConnection1.setLayout(null);

        jLabelGensetCommPort.setText("Com Poort");
        jPanelWPCBusConnection1.add(jLabelGensetCommPort);
        jLabelGensetCommPort.setBounds(10, 20, 190, 16);
        jPanelWPCBusConnection1.add(jCBGensetComPorts);
        jCBGensetComPorts.setBounds(10, 50, 100, 22);

        jButtonConnectGenset.setText("Connect");
        // Genset connect uses its own port combo, baud rate and READONLY mode, but the same
        // connectCommport path as WPCBus.
        jButtonConnectGenset.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButtonConnectGensetconnectWPCBus(evt);
            }
        });
        jPanelWPCBusConnection1.add(jButtonConnectGenset);
        jButtonConnectGenset.setBounds(120, 50, 90, 20);

        // As with the WPCBus list, single selection matches disconnectCommport, which reads one
        // selected entry.
        jListGensetConnectedPorts.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        jScrollPane7.setViewportView(jListGensetConnectedPorts);

        jPanelWPCBusConnection1.add(jScrollPane7);
        jScrollPane7.setBounds(330, 40, 140, 40);

        jButtonDisconnectGenset.setText("Disconnect");
        jButtonDisconnectGenset.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButtonDisconnectGensetdisconnectWPCBus(evt);
            }
        });
        jPanelWPCBusConnection1.add(jButtonDisconnectGenset);
        jButtonDisconnectGenset.setBounds(220, 50, 100, 20);

        jLabelWPCBusStatus1.setText("Verbindingsstatus");
        jPanelWPCBusConnection1.add(jLabelWPCBusStatus1);
        jLabelWPCBusStatus1.setBounds(330, 20, 130, 16);

        add(jPanelWPCBusConnection1);
        jPanelWPCBusConnection1.setBounds(10, 90, 500, 90);

        jPanelGensetSendmessage.setBorder(BorderFactory.createTitledBorder("Genset Send Message"));
        jPanelGensetSendmessage.setLayout(null);

        // Default hex text for the genset send button. It is parsed and sent byte for byte by
        // sendGensetData.
        jTextFieldGensetMessage1.setText("80008100F701000000");
        jPanelGensetSendmessage.add(jTextFieldGensetMessage1);
        jTextFieldGensetMessage1.setBounds(10, 20, 150, 30);

        jButtonSendGensetMessage1.setText("Send");
        jButtonSendGensetMessage1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButtonSendGensetMessage1ActionPerformed(evt);
            }
        });
        jPanelGensetSendmessage.add(jButtonSendGensetMessage1);
        jButtonSendGensetMessage1.setBounds(180, 20, 70, 30);

        jButtonGensetStart.setText("Start");
        // Start, Stop and Send all address GensetManager instance 0.
        jButtonGensetStart.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButtonGensetStartActionPerformed(evt);
            }
        });
        jPanelGensetSendmessage.add(jButtonGensetStart);
        jButtonGensetStart.setBounds(290, 20, 61, 30);

        jButtonGensetStop.setText("Stop");
        jButtonGensetStop.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButtonGensetStopActionPerformed(evt);
            }
        });
        jPanelGensetSendmessage.add(jButtonGensetStop);
        jButtonGensetStop.setBounds(360, 20, 59, 30);

        add(jPanelGensetSendmessage);
        jPanelGensetSendmessage.setBounds(10, 380, 710, 60);

    }

    /**
     * Focus gained sets the flag just as showing does. Losing focus clears it even while the panel
     * stays visible.
     */
    private void formFocusGained(FocusEvent evt) {
        isComponentShown = true;
    }

    private void formComponentHidden(ComponentEvent evt) {
        isComponentShown = false;
    }

    private void formComponentShown(ComponentEvent evt) {
        isComponentShown = true;
    }

    private void disconnectWPCBus(ActionEvent evt) {
        disconnectCommport("TYPE_WPCBUS", jListWPCBusConnectedPorts);
    }

    private void connectWPCBus(ActionEvent evt) {
        // The last argument goes to startNMEA unchanged: READWRITE for WPCBus here, READONLY for the genset
        // connect.
        connectCommport("TYPE_WPCBUS", jListWPCBusConnectedPorts, jCBWPCBusComPorts, BAUDRATE_WPCBUS, NMEACommPort.READWRITE);

    }

    private void formFocusLost(FocusEvent evt) {
        isComponentShown = false;
    }

    /**
     * Collects every frame field from the labels and combos, builds a WPCBusFrame, shows its data
     * length and checksums, then sends it through WPCBusManager. Any exception, such as bad hex
     * text or a null selection, is printed and stops the send.
     */
    private void sendWPCBusMessage(ActionEvent evt) {

        try {
            byte start_byte = BinaryFunctions.hexString2Byte(jLabel_value_start_byte.getText());
            byte frame_flags = BinaryFunctions.hexString2Byte(jLabel_value_frame_flags.getText());
            // Device ids are encoded as 4 bytes each, matching the src_addr and dest_addr sizes on
            // the labels.
            byte[] src_addr = BinaryFunctions.int2ByteArray(((EnumWPCDevice) jComboBoxSrcDevice.getSelectedItem()).getId(), 4);
            byte[] dest_addr = BinaryFunctions.int2ByteArray(((EnumWPCDevice) jComboBoxDestDevice.getSelectedItem()).getId(), 4);
            byte flags = BinaryFunctions.hexString2Byte(jLabel_value_flags.getText());
            EnumWPCServiceId service_id = (EnumWPCServiceId) jComboBoxServiceId.getSelectedItem();
            EnumWPCObjectType object_type = (EnumWPCObjectType) jComboBoxObjectType.getSelectedItem();
            EnumWPCObjectId object_id = (EnumWPCObjectId) jComboBoxObject.getSelectedItem();
            EnumWPCPropertyId property_id = (EnumWPCPropertyId) jComboBoxPropertyId.getSelectedItem();
            byte[] property_data = DEFAULT_PROPERTY_DATA;
            byte[] data_length = DEFAULT_DATA_LENGTH;
            // property data is only sent with a write request
            if (service_id == EnumWPCServiceId.WRITE) {
                // With a WRITE, data_length grows by the payload size. For example, 3 bytes of
                // property data give a 2-byte encoding of 10 + 3 = 13.
                property_data = BinaryFunctions.hexString2Bytes(jTextField_value_property_data.getText());
                data_length = BinaryFunctions.int2ByteArray(10 + property_data.length, 2);
            }

            // Checksums are not computed here; they are read back from the frame below.
            WPCBusFrame frame = new WPCBusFrame(start_byte, frame_flags, src_addr, dest_addr, data_length,
                    flags, service_id, object_type, object_id, property_id, property_data);

            // The labels are updated before sending, so they show the computed values even if
            // sendWPCBusData then throws.
            jLabel_value_datalength.setText(BinaryFunctions.byteArray2HexString(data_length));
            jLabel_value_header_checksum.setText(BinaryFunctions.byteArray2HexString(frame.getHeader_checksum()));
            jLabel_value_data_checksum.setText(BinaryFunctions.byteArray2HexString(frame.getData_checksum()));

            System.err.println("start:sending");
            frame.output();
            System.err.println("end");
            WPCBusManager.getInstance().sendWPCBusData(frame);

        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * Stores mode 222, the value init1 maps to this radio button, and saves the settings at once.
     */
    private void jRadioButtonBatteryInfoFromBSI500ActionPerformed(ActionEvent evt) {
        NavigatieSettings.getInstance().setWPCBusBatteryInfoFromMode(222);
        NavigatieSettings.getInstance().save();
    }

    /**
     * Stores mode 111, which init1 maps to the WPCBus button. Save writes the change right away.
     */
    private void jRadioButtonBatteryInfoFromWPCBusActionPerformed(ActionEvent evt) {
        NavigatieSettings.getInstance().setWPCBusBatteryInfoFromMode(111);
        NavigatieSettings.getInstance().save();
    }

    private void jButtonConnectGensetconnectWPCBus(ActionEvent evt) {
        connectCommport("TYPE_GENSET", jListGensetConnectedPorts, jCBGensetComPorts, BAUDRATE_GENSET, NMEACommPort.READONLY);
    }

    private void jButtonDisconnectGensetdisconnectWPCBus(ActionEvent evt) {
        disconnectCommport("TYPE_GENSET", jListGensetConnectedPorts);
    }

    private void jButtonSendGensetMessage1ActionPerformed(ActionEvent evt) {
        // Sends the field text as raw bytes. A parse error is not caught here and propagates to
        // the Swing event thread.
        sendGensetData(jTextFieldGensetMessage1.getText());
    }

    private void jButtonGensetStartActionPerformed(ActionEvent evt) {
        GensetManager.getInstance(0).startGenerator();
    }

    private void jButtonGensetStopActionPerformed(ActionEvent evt) {
        GensetManager.getInstance(0).stopGenerator();
    }

    private void jComboBoxObjectActionPerformed(ActionEvent evt) {
        doObjectChanged();
    }

    /**
     * Exports EnumWPCObjectId.toXML() to a fixed file under the user profile's service_data
     * folder. FileWriter overwrites any earlier content. If the folder is missing, createNewFile
     * throws, and only the message is printed.
     */
    private void jButtonSaveYMLActionPerformed(ActionEvent evt) {
        try {
            File f = new File(Utils.getUserProfilePath() + "/" + "service_data" + "/" + "wp_extender_protocol.xml");
            if (!f.exists()) {
                f.createNewFile();
            }
            FileWriter fw = new FileWriter(f);
            fw.write(EnumWPCObjectId.toXML());
            fw.close();
        } catch (Exception fwException) {
            System.err.println("Unable to write data to file. " + fwException.getMessage());
        }
    }

    /**
     * For each list, remembers the selected row, refreshes the contents when active ports exist,
     * and restores the row.
     */
    public void updateInfo() {
        int i = jListWPCBusConnectedPorts.getSelectedIndex();
        ArrayList<NMEACommPort> vActivePorts = NMEAInterface.getInstance().getActiveCommPorts("TYPE_WPCBUS");
        // A null or empty result leaves the list as it was, so the previous entries stay visible.
        if (vActivePorts != null && vActivePorts.size() > 0) {
            jListWPCBusConnectedPorts.setListData(vActivePorts.toArray());
        }
        // The selection is restored by position, not by port, so a changed list can leave a
        // different port selected. An index of -1 or past the end selects nothing.
        jListWPCBusConnectedPorts.setSelectedIndex(i);

        i = jListGensetConnectedPorts.getSelectedIndex();
        vActivePorts = NMEAInterface.getInstance().getActiveCommPorts("TYPE_GENSET");
        if (vActivePorts != null && vActivePorts.size() > 0) {
            jListGensetConnectedPorts.setListData(vActivePorts.toArray());
        }
        jListGensetConnectedPorts.setSelectedIndex(i);
    }

    /**
     * Connects the port chosen in commPorts as the given type. It then lists that type's active
     * ports in connectedPorts and announces each of them.
     */
    private void connectCommport(final String type, JList connectedPorts, final JComboBox commPorts, final String baudrate, final int readwrite) {

        DataFactory.getInstance();
        DlgProgress progress = new DlgProgress(DataFactory.getParentFrame(), 0, 1, labels,
                labels.getString("com_connecting_title"), labels.getString("com_connecting_message"));
        // Only the worker hides this dialog, on the event thread once startNMEA has returned.
        progress.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
        // Registered before the worker starts so the dialog receives every "CurrentProgress"
        // update from startNMEA. It is unregistered in the invokeLater block.
        NMEAInterface.getInstance().addPropertyChangeListener("CurrentProgress", progress);
        // connect in the background while the modal progress dialog is shown
        Thread t = new Thread() {
            @Override
            public void run() {
                try {
                    // The combo's selected item is passed as the port name. If the combo is empty,
                    // it is null.
                    NMEAInterface.getInstance().startNMEA(type, (String) commPorts.getSelectedItem(), baudrate, readwrite);
                } finally {
                    SwingUtilities.invokeLater(() -> {
                        progress.setVisible(false);
                        NMEAInterface.getInstance().removePropertyChangeListener(progress);
                        // The old and new values differ (-1 and 1) so PropertyChangeSupport delivers the
                        // event; equal non-null values would be dropped. It fires on the Swing event
                        // thread, inside the modal loop once the dialog is up.
                        firePropertyChange("EVT_UPDATE_COM_INFO", -1, 1);
                    });
                }

            }
        };
        // Started before setVisible(true), because showing the modal dialog blocks this thread
        // until the worker hides it.
        t.start();
        // This method runs on the event thread from a button handler. The hide queued by the
        // worker therefore cannot run before the dialog opens, so even an instant connect cannot
        // leave the dialog stuck open.
        progress.setVisible(true);

        // Reached only after the dialog closes. If nothing is connected, the list and listeners
        // are left untouched.
        if (NMEAInterface.getInstance().isConnected()) {
            ArrayList<NMEACommPort> vActivePorts = NMEAInterface.getInstance().getActiveCommPorts(type);
            connectedPorts.setListData(vActivePorts.toArray());
            // Fires once for every active port of this type, including ports connected earlier.
            // The old value 0 never equals a port object, so each event is delivered.
            for (NMEACommPort ncp : vActivePorts) {
                firePropertyChange("EVT_CONNECT_COMPORT", 0, ncp);
            }

        }
    }

    /**
     * Only a selected entry whose text contains a comma is acted on, so the single blank entry shown
     * while nothing is connected is ignored. The port name is the text before the first comma, so
     * an entry reading "COM3,x" stops port "COM3".
     */
    private void disconnectCommport(String type, JList jListConnectedPorts) {
        int ifetch = jListConnectedPorts.getSelectedIndex();
        if (ifetch >= 0) {
            String sfetch = jListConnectedPorts.getSelectedValue().toString();
            System.out.println("ifetch: " + ifetch);
            if (ifetch != -1 && sfetch.contains(",")) {
                System.err.println("disconnecting: " + sfetch);
                sfetch = sfetch.substring(0, sfetch.indexOf(','));
                // Listeners get the bare port name before stopNMEA runs, while the port is still
                // active.
                firePropertyChange("EVT_DISCONNECT_COMPORT", -1, sfetch);
                NMEAInterface.getInstance().stopNMEA(sfetch);
                ArrayList<NMEACommPort> vActivePorts = NMEAInterface.getInstance().getActiveCommPorts(type);
                // The list is rebuilt from the ports still active. If none remain, it becomes
                // empty instead of showing init1's blank entry.
                jListConnectedPorts.setListData(vActivePorts.toArray());
                firePropertyChange("EVT_UPDATE_COM_INFO", -1, 1);

            }
        }

    }
    
    /**
     * Parses the hex text into bytes and passes them unchanged to genset manager instance 0.
     */
    private void sendGensetData(String s) {
        byte[] ba = BinaryFunctions.hexString2Bytes(s);
        GensetManager.getInstance(0).sendData(ba);
    }
}

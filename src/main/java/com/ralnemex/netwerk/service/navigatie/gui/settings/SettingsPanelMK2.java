/*
 * Settings panel for a serial MK2 link: it lists the serial ports found, connects the chosen one
 * at 2400 baud as a read-write TYPE_MK2 port through the NMEAInterface singleton, disconnects a
 * port picked from the connected list, sends typed text and shows the received MK2 text. All
 * connection state lives in NMEAInterface, and the panel reads it back through
 * getActiveCommPorts("TYPE_MK2") after each change. Other components learn of changes through the
 * property change events EVT_CONNECT_COMPORT, EVT_DISCONNECT_COMPORT and EVT_UPDATE_COM_INFO. The
 * three public update methods refresh the port choices, the incoming text and the connected list
 * on request.
 */
package com.ralnemex.netwerk.service.navigatie.gui.settings;

import com.ralnemex.netwerk.data.DataFactory;
import com.ralnemex.netwerk.gui.DlgProgress;
import com.ralnemex.netwerk.service.navigatie.layers.nmea.NMEACommHandler;
import com.ralnemex.netwerk.service.navigatie.layers.nmea.NMEACommPort;
import com.ralnemex.netwerk.service.navigatie.layers.nmea.NMEAInterface;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;

/**
 *
 * @see NMEACommHandler
 * 
 * Class for user interface to gather MK2 (Victron) data from a comport (serialport), the sibling
 * of SettingsPanelCapi2.
 * 
 */
public class SettingsPanelMK2 extends JPanel {

        /**
         * Passed to startNMEA as a string, not a number. The MK2 interface talks at 2400 baud.
         */
        private static final String BAUDRATE = "2400";
	
	/**
	 * Supplies the progress dialog texts in connectMK2, and each init call replaces it.
	 */
	private ResourceBundle labels;
	
	/** Creates new settings panel */
	public SettingsPanelMK2(ResourceBundle labels){
            this.labels = labels;        
            // initComponents must run before init1, because init1 fills jListConnectedPorts and
            // would otherwise find it null.
            initComponents();
            init1(labels); 
	}
	
	/** Reinitializes the panel with the given labels.*/
	public void init(ResourceBundle labels) throws Exception {
            // Only the labels and the connected list are refreshed; the components built by
            // initComponents stay as they are.
            init1(labels);            
	}
		
	/**
	 * Fills the connected-port list from the current NMEAInterface state.
	 */
	private void init1(ResourceBundle labels) {
            this.labels = labels;
            if (NMEAInterface.getInstance().isConnected()) { 
                ArrayList<NMEACommPort> vActivePorts = NMEAInterface.getInstance().getActiveCommPorts("TYPE_MK2");
                jListConnectedPorts.setListData(vActivePorts.toArray());
            } else {
                // When nothing is connected, the list gets one single-space entry instead of
                // ports. Being a String, that entry is refused by the NMEACommPort check in
                // jButtonDisconnectActionPerformed.
                String[] msg = {" "};
                jListConnectedPorts.setListData(msg);
            }
	}

        public void updateCommBaudSelectionList() {
            // The combo box is emptied first, so a rescan replaces the port names instead of
            // adding duplicates, and the previous choice is lost.
            cmbComPorts.removeAllItems();
            ArrayList<String> comports = NMEACommHandler.searchAvailableCommports();
            for (String s : comports)
                cmbComPorts.addItem(s);

            // make connected list visible again
            init1(labels);
        }

        /**
         * Replaces the incoming text with the current buffer of received MK2 frames.
         */
        public void updateLists() {
            txtIncoming.setText(NMEAInterface.getInstance().getMK2IncomingStringBuffer());
        }

        public void updateInfo() {
            // setListData drops the selection, so the index is saved first and put back
            // afterwards. The position comes back, not the port, so after a change in order
            // another port may be selected.
            int selectedIndex = jListConnectedPorts.getSelectedIndex();
            ArrayList<NMEACommPort> vActivePorts = NMEAInterface.getInstance().getActiveCommPorts("TYPE_MK2");
            // A null or empty result leaves the previous entries in place instead of blanking the
            // list.
            if (vActivePorts != null && vActivePorts.size() > 0) {
                jListConnectedPorts.setListData(vActivePorts.toArray());
            }
            jListConnectedPorts.setSelectedIndex(selectedIndex);
        }

    private JComboBox<String> cmbComPorts;
    private JButton jButtonConnect;
    private JButton jButtonDisconnect;
    private JButton jButtonSendMessage;
    /**
     * Holds NMEACommPort objects, or the placeholder String from init1, hence the Object element
     * type.
     */
    private JList<Object> jListConnectedPorts;
    private JPanel jPanelMK2Connection;
    private JPanel jPanelSend;
    private JTextField jTFSendMessage;
    private JTextArea txtIncoming;

    private void initComponents() {
        // Minimum, maximum and preferred size are all 620 x 360 and the layout is null, so each
        // child sits exactly where its setBounds puts it.
        setMaximumSize(new Dimension(620, 360));
        setMinimumSize(new Dimension(620, 360));
        setPreferredSize(new Dimension(620, 360));
        setLayout(null);

        jPanelMK2Connection = new JPanel(null);
        jPanelMK2Connection.setBorder(BorderFactory.createTitledBorder("MK2 Connection"));
        JLabel lblPort = new JLabel("Com Poort");
        lblPort.setBounds(10, 20, 160, 16);
        jPanelMK2Connection.add(lblPort);
        JLabel lblStatus = new JLabel("Verbindingsstatus");
        lblStatus.setBounds(185, 20, 140, 16);
        jPanelMK2Connection.add(lblStatus);
        cmbComPorts = new JComboBox<>();
        cmbComPorts.setBounds(10, 40, 165, 24);
        jPanelMK2Connection.add(cmbComPorts);
        jButtonConnect = new JButton("Connect");
        jButtonConnect.addActionListener(this::connectMK2);
        jButtonConnect.setBounds(10, 75, 165, 20);
        jPanelMK2Connection.add(jButtonConnect);
        jButtonDisconnect = new JButton("Disconnect");
        jButtonDisconnect.addActionListener(this::jButtonDisconnectActionPerformed);
        jButtonDisconnect.setBounds(10, 100, 165, 20);
        jPanelMK2Connection.add(jButtonDisconnect);
        jListConnectedPorts = new JList<>();
        jListConnectedPorts.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        JScrollPane spPorts = new JScrollPane(jListConnectedPorts);
        spPorts.setBounds(185, 40, 140, 80);
        jPanelMK2Connection.add(spPorts);
        add(jPanelMK2Connection);
        jPanelMK2Connection.setBounds(9, 10, 340, 140);

        jPanelSend = new JPanel(null);
        jPanelSend.setBorder(BorderFactory.createTitledBorder("MK2 Send Message"));
        jTFSendMessage = new JTextField();
        jTFSendMessage.setBounds(10, 25, 220, 24);
        jPanelSend.add(jTFSendMessage);
        jButtonSendMessage = new JButton("Send");
        jButtonSendMessage.addActionListener(this::jButtonSendMessageActionPerformed);
        jButtonSendMessage.setBounds(240, 25, 90, 24);
        jPanelSend.add(jButtonSendMessage);
        add(jPanelSend);
        jPanelSend.setBounds(10, 160, 340, 70);

        txtIncoming = new JTextArea();
        JScrollPane spIncoming = new JScrollPane(txtIncoming);
        spIncoming.setBorder(BorderFactory.createTitledBorder("Incoming MK2"));
        add(spIncoming);
        spIncoming.setBounds(360, 10, 250, 350);
    }

        private void jButtonDisconnectActionPerformed(ActionEvent evt) {
            int selectedIndex = jListConnectedPorts.getSelectedIndex();
            // Both tests are needed: -1 means nothing is selected, and the placeholder String is
            // not a port.
            if (selectedIndex >= 0 && jListConnectedPorts.getSelectedValue() instanceof NMEACommPort) {
                // port name is the part before the first comma
                String selectedPort = jListConnectedPorts.getSelectedValue().toString();
                // The port's text must hold a comma. Text such as "COM3,..." gives "COM3", while
                // without a comma indexOf returns -1 and substring(0, -1) throws.
                selectedPort = selectedPort.substring(0, selectedPort.indexOf(','));
                // Listeners get the port name before stopNMEA runs. Here and below the -1 old
                // value differs from the new one, so PropertyChangeSupport does not drop the event
                // as unchanged.
                firePropertyChange("EVT_DISCONNECT_COMPORT", -1, selectedPort);
                NMEAInterface.getInstance().stopNMEA(selectedPort);
                ArrayList<NMEACommPort> vActivePorts = NMEAInterface.getInstance().getActiveCommPorts("TYPE_MK2");
                jListConnectedPorts.setListData(vActivePorts.toArray());
                firePropertyChange("EVT_UPDATE_COM_INFO", -1, 1);
            }
        }

        /**
         * Shows a progress dialog while a separate thread connects the selected port at BAUDRATE,
         * then refreshes the list and announces each active port.
         */
        private void connectMK2(ActionEvent evt) {
            final DlgProgress progress = new DlgProgress(DataFactory.getParentFrame(), 0, 1, labels,
                    labels.getString("com_connecting_title"), labels.getString("com_connecting_message"));
            // DO_NOTHING_ON_CLOSE stops the window's close button from hiding the dialog, so the
            // finally block of the connect thread is what hides it.
            progress.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
            // Registered before the thread starts, so the dialog receives CurrentProgress events
            // for the whole connect.
            NMEAInterface.getInstance().addPropertyChangeListener("CurrentProgress", progress);
            // Read on the event thread before the connect thread starts, and final so the
            // anonymous thread can use it.
            final String selectedPort = (String) cmbComPorts.getSelectedItem();
            Thread t = new Thread() {
                @Override
                public void run() {
                    try {
                        NMEAInterface.getInstance().startNMEA("TYPE_MK2", selectedPort, BAUDRATE, NMEACommPort.READWRITE);
                    } finally {
                        // Even when startNMEA throws, the dialog is hidden, its listener removed
                        // and EVT_UPDATE_COM_INFO fired; invokeLater runs this Swing work on the
                        // event thread.
                        SwingUtilities.invokeLater(() -> {
                            progress.setVisible(false);
                            NMEAInterface.getInstance().removePropertyChangeListener(progress);
                            firePropertyChange("EVT_UPDATE_COM_INFO", -1, 1);
                        });
                    }
                }
            };
            t.start();
            // The thread is started before setVisible, so connecting is already under way when the
            // dialog shows.
            progress.setVisible(true);

            // These steps run once setVisible returns. The old value 0 differs from each port
            // object, so an event fires for every active port.
            if (NMEAInterface.getInstance().isConnected()) {
                ArrayList<NMEACommPort> vActivePorts = NMEAInterface.getInstance().getActiveCommPorts("TYPE_MK2");
                jListConnectedPorts.setListData(vActivePorts.toArray());
                for (NMEACommPort ncp : vActivePorts) {
                    firePropertyChange("EVT_CONNECT_COMPORT", 0, ncp);
                }
            }
        }

        private void jButtonSendMessageActionPerformed(ActionEvent evt) {
            // NMEACommHandler frames the text with length, address and checksum.
            NMEAInterface.getInstance().sendMK2Data(jTFSendMessage.getText());
        }
}

/*
 * A Swing settings panel for opening and using a Capi2 serial connection through the NMEAInterface
 * singleton. The constructor builds fixed-position widgets in initComponents and then fills the
 * connected-port list in init1. Connect starts startNMEA on a worker thread while a progress
 * dialog is shown, then reloads the list and fires EVT_CONNECT_COMPORT for each active Capi2 port.
 * Disconnect takes the port name from the selected entry, fires EVT_DISCONNECT_COMPORT, stops that
 * port and reloads the list. Outside code calls updateCommBaudSelectionList, updateLists and
 * updateInfo to refresh the port combo, the incoming text and the connected list.
 */
package com.ralnemex.netwerk.service.navigatie.gui.settings;

import com.ralnemex.netwerk.connection.Capi2.Capi2Functions;
import com.ralnemex.netwerk.data.DataFactory;
import com.ralnemex.netwerk.gui.DlgProgress;
import com.ralnemex.netwerk.service.navigatie.layers.nmea.NMEACommHandler;
import com.ralnemex.netwerk.service.navigatie.layers.nmea.NMEACommPort;
import com.ralnemex.netwerk.service.navigatie.layers.nmea.NMEAInterface;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.util.ArrayList;
import java.util.ResourceBundle;

import javax.swing.AbstractListModel;
import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.WindowConstants;
import javax.swing.border.TitledBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

/**
 *
 * @see NMEACommHandler
 * 
 * Class for user interface to gather Capi2 data from a comport (serialport)
 * 
 */
public class SettingsPanelCapi2 extends JPanel implements ChangeListener {

	//Properties
	public static final String EVT_TOGGLE_MULTIMONITOR = "PnlNavigationConfig.EVT_TOGGLE_MULTIMONITOR";
        /**
         * Every connection opened by connectCapi2 uses this rate; the panel offers no way to
         * choose another.
         */
        private static final String BAUDRATE = "38400";
	
	
	/**
	 * Public flag that is true after a show or focus-gained event and false after a hide or
	 * focus-lost event, so the most recent of those events decides its value.
	 */
	public boolean isComponentShown = false;
	
	/**
	 * Supplies the progress dialog's title and message text in connectCapi2; init and init1
	 * replace it.
	 */
	private ResourceBundle labels;
        
	/**
	 * Set true only at the end of the constructor, once the widgets exist and the connected list
	 * has been filled.
	 */
	private Boolean bInitialized = false;
	
	/** Creates new settings panel */
	public SettingsPanelCapi2(ResourceBundle labels){

            this.labels = labels;        
            // Must run before init1, because init1 reads jPanelCapi2Connection and
            // jListConnectedPorts, which are null until initComponents creates them.
            initComponents( );
            // Replaces the placeholder list items from initComponents, so they are never seen once
            // construction finishes.
            this.init1(labels); 

            // Okay to handle events.
            bInitialized = true;				
	}
	
	/** Reinitializes the panel with the given labels.*/
	public void init(ResourceBundle labels) throws Exception {
            // Unlike the constructor, this does not rebuild the widgets. It only stores the new
            // bundle and reloads the connected-port list.
            this.labels = labels;
            init1(labels);            
	}
		
	/**
	 * Stores the bundle and reloads the connected list from NMEAInterface; it is safe to call
	 * repeatedly and does not touch the port combo.
	 */
	private void init1(ResourceBundle labels) {
 
            this.labels = labels;
            
            TitledBorder borderTemp;

            // The cast succeeds because initComponents gives this panel a titled border; any other
            // border type would throw ClassCastException here.
            borderTemp = (TitledBorder) jPanelCapi2Connection.getBorder();
            jPanelCapi2Connection.setBorder(borderTemp);

            // When not connected, a single blank entry replaces the placeholder items created in
            // initComponents. The Disconnect handler skips that entry because it has no comma in
            // it.
            if (NMEAInterface.getInstance().isConnected()) { 
                // Each entry's toString is what the list shows and what the Disconnect handler
                // later parses, so it must start with the port name followed by a comma.
                ArrayList<NMEACommPort> vActivePorts = NMEAInterface.getInstance().getActiveCommPorts("TYPE_CAPI2");
                jListConnectedPorts.setListData(vActivePorts.toArray());
            } else {
                String[] msg = {" "};
                jListConnectedPorts.setListData(msg);
            }
	}

        /**
         * Replaces the placeholder items with the port names found by NMEACommHandler. If no ports
         * are found the combo stays empty, and Connect then passes a null port to startNMEA.
         */
        public void updateCommBaudSelectionList() {
            cmbComPorts.removeAllItems();
            // A fresh search is run on every call; names already in the combo are not kept, so a
            // port that vanished disappears from the list.
            ArrayList<String> comports = NMEACommHandler.searchAvailableCommports();
            for (String s : comports)
                cmbComPorts.addItem(s);

            // make connected list visible again
            init1(labels);
        }

        /**
         * Copies the whole incoming buffer into the text area each time, replacing what was shown
         * rather than appending, so the area always mirrors the buffer exactly.
         */
        public void updateLists() {

            String incoming = NMEAInterface.getInstance().getCapi2IncomingStringBuffer();
            txtIncoming.setText(incoming);


        }
	
	/** This method is called from within the constructor to
	* initialize the form.
	* WARNING: Do NOT modify this code. The content of this method is
	* always regenerated by the Form Editor.
	*/

    // Variables declaration - do not modify
    private ButtonGroup bgShowHideObject;
    private ButtonGroup btnGrpBootIcon;
    private ButtonGroup btnGrpMapType;
    private ButtonGroup buttonGroup1;
    private ButtonGroup buttonGroup2;
    private ButtonGroup buttonGroupKoers;
    private ButtonGroup buttonGroupPositie;
    /**
     * Holds plain port-name strings; connectCapi2 casts the selected item to String.
     */
    private JComboBox cmbComPorts;
    private JButton jButtonConnect;
    private JButton jButtonDisconnect;
    private JButton jButtonSendMessage1;
    private JButton jButtonSendMessage2;
    private JButton jButtonSendMessage3;
    private JButton jButtonSendMessage4;
    /**
     * Holds NMEACommPort objects while connected, or a single blank string when not.
     */
    private JList jListConnectedPorts;
    private JPanel jPanel1;
    private JPanel jPanel11;
    private JPanel jPanel14;
    private JPanel jPanelCapi2Connection;
    private JScrollPane jScrollPane1;
    private JScrollPane jScrollPane4;
    private JScrollPane jScrollPane6;
    private JTextField jTFSendMessage1;
    private JTextField jTFSendMessage2;
    private JTextField jTFSendMessage3;
    private JTextField jTFSendMessage4;
    private JTabbedPane jTabbedPane;
    private JLabel lblCapi2Status;
    private JLabel lblCapi2Status1;
    /**
     * Overwritten in full by updateLists.
     */
    private JTextArea txtIncoming;
    private JTextArea txtOutgoing;
    // End of variables declaration                   
					
    private void initComponents() {

        buttonGroup1 = new ButtonGroup();
        buttonGroup2 = new ButtonGroup();
        btnGrpMapType = new ButtonGroup();
        btnGrpBootIcon = new ButtonGroup();
        buttonGroupKoers = new ButtonGroup();
        buttonGroupPositie = new ButtonGroup();
        bgShowHideObject = new ButtonGroup();
        jPanelCapi2Connection = new JPanel();
        lblCapi2Status = new JLabel();
        lblCapi2Status1 = new JLabel();
        cmbComPorts = new JComboBox<>();
        jButtonConnect = new JButton();
        jScrollPane6 = new JScrollPane();
        jListConnectedPorts = new JList<>();
        jButtonDisconnect = new JButton();
        jTabbedPane = new JTabbedPane();
        jPanel11 = new JPanel();
        jScrollPane1 = new JScrollPane();
        txtIncoming = new JTextArea();
        jPanel14 = new JPanel();
        jScrollPane4 = new JScrollPane();
        txtOutgoing = new JTextArea();
        jPanel1 = new JPanel();
        jTFSendMessage1 = new JTextField();
        jButtonSendMessage1 = new JButton();
        jTFSendMessage2 = new JTextField();
        jButtonSendMessage2 = new JButton();
        jTFSendMessage3 = new JTextField();
        jButtonSendMessage3 = new JButton();
        jTFSendMessage4 = new JTextField();
        jButtonSendMessage4 = new JButton();

        // Minimum, preferred and maximum are all 620x360, so a parent layout that honours these
        // sizes cannot stretch or shrink the panel.
        setMaximumSize(new Dimension(620, 360));
        setMinimumSize(new Dimension(620, 360));
        setPreferredSize(new Dimension(620, 360));
        // These callbacks, together with the focus listener below, are the only writers of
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

        // With no layout manager, each child keeps the bounds set for it below. The connection box
        // is at 9,10 (340x140), the send box at 10,160 (340x200) and the tabs at 360,10 (250x350),
        // which fills the 620x360 area: 360 + 250 = 610 wide and 160 + 200 = 360 high.
        setLayout(null);

        jPanelCapi2Connection.setBorder(BorderFactory.createTitledBorder("Capi2 Connection"));

        lblCapi2Status.setText("Verbindingsstatus");

        lblCapi2Status1.setText("Com Poort");

        // Placeholder contents, replaced when updateCommBaudSelectionList runs.
        cmbComPorts.setModel(new DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));

        jButtonConnect.setText("Connect");
        jButtonConnect.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                connectCapi2(evt);
            }
        });

        // Placeholder model; init1 swaps it out through setListData during construction.
        jListConnectedPorts.setModel(new AbstractListModel() {
            String[] strings = { "Item 1", "Item 2", "Item 3", "Item 4", "Item 5" };
            public int getSize() { return strings.length; }
            public Object getElementAt(int i) { return strings[i]; }
        });
        // Single selection means the Disconnect handler acts on at most one port per click.
        jListConnectedPorts.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        jScrollPane6.setViewportView(jListConnectedPorts);

        jButtonDisconnect.setText("Disconnect");
        jButtonDisconnect.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButtonDisconnectActionPerformed(evt);
            }
        });

        // The titled boxes use the swing-layout GroupLayout internally, while their own placement
        // on this panel is absolute.
        GroupLayout jPanelCapi2ConnectionLayout = new GroupLayout(jPanelCapi2Connection);
        jPanelCapi2Connection.setLayout(jPanelCapi2ConnectionLayout);
        jPanelCapi2ConnectionLayout.setHorizontalGroup(
            jPanelCapi2ConnectionLayout.createParallelGroup(GroupLayout.LEADING)
            .add(GroupLayout.TRAILING, jPanelCapi2ConnectionLayout.createSequentialGroup()
                .addContainerGap()
                .add(jPanelCapi2ConnectionLayout.createParallelGroup(GroupLayout.LEADING)
                    .add(jPanelCapi2ConnectionLayout.createSequentialGroup()
                        .add(lblCapi2Status1, GroupLayout.DEFAULT_SIZE, 127, Short.MAX_VALUE)
                        .add(67, 67, 67))
                    .add(jPanelCapi2ConnectionLayout.createParallelGroup(GroupLayout.TRAILING, false)
                        .add(GroupLayout.LEADING, cmbComPorts, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .add(GroupLayout.LEADING, jButtonDisconnect, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .add(GroupLayout.LEADING, jButtonConnect, GroupLayout.DEFAULT_SIZE, 167, Short.MAX_VALUE)))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanelCapi2ConnectionLayout.createParallelGroup(GroupLayout.LEADING)
                    .add(lblCapi2Status)
                    .add(jScrollPane6, GroupLayout.DEFAULT_SIZE, 114, Short.MAX_VALUE))
                .addContainerGap())
        );
        jPanelCapi2ConnectionLayout.setVerticalGroup(
            jPanelCapi2ConnectionLayout.createParallelGroup(GroupLayout.LEADING)
            .add(GroupLayout.TRAILING, jPanelCapi2ConnectionLayout.createSequentialGroup()
                .add(jPanelCapi2ConnectionLayout.createParallelGroup(GroupLayout.BASELINE)
                    .add(lblCapi2Status1, GroupLayout.PREFERRED_SIZE, 16, GroupLayout.PREFERRED_SIZE)
                    .add(lblCapi2Status, GroupLayout.PREFERRED_SIZE, 16, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanelCapi2ConnectionLayout.createParallelGroup(GroupLayout.LEADING, false)
                    .add(jPanelCapi2ConnectionLayout.createSequentialGroup()
                        .add(cmbComPorts, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .add(11, 11, 11)
                        .add(jButtonConnect, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(jButtonDisconnect, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE))
                    .add(jScrollPane6, 0, 0, Short.MAX_VALUE))
                .addContainerGap(14, Short.MAX_VALUE))
        );

        add(jPanelCapi2Connection);
        // The explicit bounds are required because the panel has a null layout; without them the
        // child would have zero size and stay invisible.
        jPanelCapi2Connection.setBounds(9, 10, 340, 140);

        jTabbedPane.setMinimumSize(new Dimension(104, 220));
        jTabbedPane.setPreferredSize(new Dimension(354, 220));
        jTabbedPane.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                jTabbedPaneFocusGained(evt);
            }
            public void focusLost(FocusEvent evt) {
                jTabbedPaneFocusLost(evt);
            }
        });

        txtIncoming.setColumns(20);
        txtIncoming.setRows(5);
        jScrollPane1.setViewportView(txtIncoming);

        GroupLayout jPanel11Layout = new GroupLayout(jPanel11);
        jPanel11.setLayout(jPanel11Layout);
        jPanel11Layout.setHorizontalGroup(
            jPanel11Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel11Layout.createSequentialGroup()
                .addContainerGap()
                .add(jScrollPane1, GroupLayout.DEFAULT_SIZE, 225, Short.MAX_VALUE)
                .addContainerGap())
        );
        jPanel11Layout.setVerticalGroup(
            jPanel11Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel11Layout.createSequentialGroup()
                .addContainerGap()
                .add(jScrollPane1, GroupLayout.DEFAULT_SIZE, 300, Short.MAX_VALUE)
                .addContainerGap())
        );

        jTabbedPane.addTab("Incoming Capi2", jPanel11);

        txtOutgoing.setColumns(20);
        txtOutgoing.setRows(5);
        jScrollPane4.setViewportView(txtOutgoing);

        GroupLayout jPanel14Layout = new GroupLayout(jPanel14);
        jPanel14.setLayout(jPanel14Layout);
        jPanel14Layout.setHorizontalGroup(
            jPanel14Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel14Layout.createSequentialGroup()
                .addContainerGap()
                .add(jScrollPane4, GroupLayout.DEFAULT_SIZE, 225, Short.MAX_VALUE)
                .addContainerGap())
        );
        jPanel14Layout.setVerticalGroup(
            jPanel14Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel14Layout.createSequentialGroup()
                .addContainerGap()
                .add(jScrollPane4, GroupLayout.DEFAULT_SIZE, 300, Short.MAX_VALUE)
                .addContainerGap())
        );

        jTabbedPane.addTab("Outgoing Capi2", jPanel14);

        add(jTabbedPane);
        // The tabs sit to the right of both left-hand boxes and span the full height minus the top
        // margin.
        jTabbedPane.setBounds(360, 10, 250, 350);

        jPanel1.setBorder(BorderFactory.createTitledBorder("Capi2 Send Message"));

        jButtonSendMessage1.setText("Send");
        jButtonSendMessage1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButtonSendMessage1ActionPerformed(evt);
            }
        });

        jButtonSendMessage2.setText("Send");
        jButtonSendMessage2.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButtonSendMessage2ActionPerformed(evt);
            }
        });

        jButtonSendMessage3.setText("Send");
        jButtonSendMessage3.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButtonSendMessage3ActionPerformed(evt);
            }
        });

        jButtonSendMessage4.setText("Send");
        jButtonSendMessage4.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButtonSendMessage4ActionPerformed(evt);
            }
        });

        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING, false)
                    .add(jTFSendMessage4, GroupLayout.DEFAULT_SIZE, 214, Short.MAX_VALUE)
                    .add(jTFSendMessage2)
                    .add(jTFSendMessage3, GroupLayout.DEFAULT_SIZE, 202, Short.MAX_VALUE)
                    .add(jTFSendMessage1))
                .add(18, 18, 18)
                .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(GroupLayout.TRAILING, jButtonSendMessage1, GroupLayout.DEFAULT_SIZE, 76, Short.MAX_VALUE)
                    .add(GroupLayout.TRAILING, jButtonSendMessage2, GroupLayout.DEFAULT_SIZE, 76, Short.MAX_VALUE)
                    .add(GroupLayout.TRAILING, jButtonSendMessage3, GroupLayout.DEFAULT_SIZE, 76, Short.MAX_VALUE)
                    .add(GroupLayout.TRAILING, jButtonSendMessage4, GroupLayout.DEFAULT_SIZE, 76, Short.MAX_VALUE))
                .addContainerGap())
        );
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel1Layout.createParallelGroup(GroupLayout.BASELINE)
                    .add(jTFSendMessage1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(jButtonSendMessage1))
                .add(18, 18, 18)
                .add(jPanel1Layout.createParallelGroup(GroupLayout.BASELINE)
                    .add(jTFSendMessage2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(jButtonSendMessage2))
                .add(18, 18, 18)
                .add(jPanel1Layout.createParallelGroup(GroupLayout.BASELINE)
                    .add(jTFSendMessage3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(jButtonSendMessage3))
                .add(18, 18, 18)
                .add(jPanel1Layout.createParallelGroup(GroupLayout.BASELINE)
                    .add(jTFSendMessage4, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(jButtonSendMessage4))
                .addContainerGap(16, Short.MAX_VALUE))
        );

        add(jPanel1);
        // Placed just below the connection box, which ends at y = 150.
        jPanel1.setBounds(10, 160, 340, 200);

    }

        private void formFocusGained(FocusEvent evt) {
            // Gaining focus also counts as shown, so the flag tracks focus as well as visibility.
            isComponentShown = true;
        }

        private void formComponentHidden(ComponentEvent evt) {
            isComponentShown = false;
        }

        private void formComponentShown(ComponentEvent evt) {
            isComponentShown = true;
        }
	
	
        private void jButtonDisconnectActionPerformed(ActionEvent evt) {
            // JList returns -1 when nothing is selected, so the check below skips clicks made with
            // no selection.
            int selectedIndex = jListConnectedPorts.getSelectedIndex();
            if (selectedIndex >= 0) {
                // This is the toString of an NMEACommPort, or the blank string shown while nothing
                // is connected.
                String selectedPort = jListConnectedPorts.getSelectedValue().toString();
                System.out.println("ifetch: " + selectedIndex);
                // Only entries containing a comma (port, baud) are acted on. The single blank entry shown while
                // nothing is connected is never treated as a port.
                if (selectedIndex != -1 && selectedPort.contains(",")) {
                    System.err.println("disconnecting: " + selectedPort);
                    // port name is the part before the first comma
                    selectedPort = selectedPort.substring(0, selectedPort.indexOf(','));
                    // Listeners receive the port name before stopNMEA runs. The old value -1 never
                    // equals a String, so the event is always delivered.
                    firePropertyChange("EVT_DISCONNECT_COMPORT", -1, selectedPort);
                    NMEAInterface.getInstance().stopNMEA(selectedPort);
                    // The list is reloaded after stopping; if no Capi2 ports remain it becomes
                    // empty instead of showing init1's blank entry.
                    ArrayList<NMEACommPort> vActivePorts = NMEAInterface.getInstance().getActiveCommPorts("TYPE_CAPI2");
                    jListConnectedPorts.setListData(vActivePorts.toArray());
                    // Old and new values differ (-1 and 1), so every successful disconnect
                    // notifies listeners.
                    firePropertyChange("EVT_UPDATE_COM_INFO", -1, 1);
                }
            }
        }

        /**
         * Shows a progress dialog, connects the port chosen in the combo on a worker thread, and
         * then republishes the active Capi2 ports.
         */
        private void connectCapi2(ActionEvent evt) {
            DataFactory.getInstance();
            final DlgProgress progress = new DlgProgress(DataFactory.getParentFrame(),
                    0,
                    1,
                    labels,
                    labels.getString("com_connecting_title"),
                    labels.getString("com_connecting_message"));
            // The user cannot close the dialog; it is hidden only by the worker's finally block,
            // so it stays up until the connect attempt ends.
            progress.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
            // Lets the dialog receive "CurrentProgress" updates from NMEAInterface while startNMEA
            // runs; the worker removes it again afterwards.
            NMEAInterface.getInstance().addPropertyChangeListener("CurrentProgress", progress);
            // connect in the background while the progress dialog is shown
            Thread t = new Thread() {

                @Override
                public void run() {
                    // The finally block runs even if startNMEA throws. The dialog is then still
                    // hidden and unregistered, and the exception ends the worker thread.
                    try {
                        // The combo's selection is read on the worker thread at the moment
                        // startNMEA is called, not at the moment the button was pressed.
                        NMEAInterface.getInstance().startNMEA("TYPE_CAPI2", (String) cmbComPorts.getSelectedItem(), 
                            BAUDRATE, NMEACommPort.READWRITE);
                    } finally {
                        // Hiding the dialog and firing events touch Swing components, so these
                        // steps are passed back to the event dispatch thread rather than run on
                        // the worker.
                        javax.swing.SwingUtilities.invokeLater(() -> {
                            progress.setVisible(false);

                            NMEAInterface.getInstance().removePropertyChangeListener(progress);
                            // Old and new values differ, so listeners are told to refresh after
                            // every attempt, whether it succeeded or failed.
                            firePropertyChange("EVT_UPDATE_COM_INFO", -1, 1);
                        });
                    }
                }
            };
            // The thread starts before the dialog is shown, so the connect work is already running
            // while the dialog is displayed.
            t.start();
            progress.setVisible(true);

            // The list is reloaded after setVisible returns, and only if NMEAInterface reports a
            // connection.
            if (NMEAInterface.getInstance().isConnected()) {
                ArrayList<NMEACommPort> vActivePorts = NMEAInterface.getInstance().getActiveCommPorts("TYPE_CAPI2");
                jListConnectedPorts.setListData(vActivePorts.toArray());

                // The loop covers every active Capi2 port, so ports connected earlier are
                // announced again alongside the new one. The old value 0 never equals a port
                // object, so each event is delivered.
                for (NMEACommPort ncp : vActivePorts) {
                    firePropertyChange("EVT_CONNECT_COMPORT", 0, ncp);
                }
            }
        }

        private void formFocusLost(FocusEvent evt) {
            // Losing focus clears the flag even when the panel is still on screen.
            isComponentShown = false;
        }

        /**
         * The field's text is used exactly as typed, including when empty, with the checksum
         * appended before it is handed to NMEAInterface. The other three send handlers do the same
         * for their own fields.
         */
        private void jButtonSendMessage1ActionPerformed(ActionEvent evt) {                                                    
            System.err.println("Send Capi2 message 1: " + jTFSendMessage1.getText());
            String sToSend = Capi2Functions.addChecksum(jTFSendMessage1.getText());
            NMEAInterface.getInstance().sendCapi2Data(sToSend);
        }                        
	private void jTabbedPaneFocusLost(FocusEvent evt) {                                      
	}                                     

	private void jTabbedPaneFocusGained(FocusEvent evt) {                                        
	}                                       

    
        private void jButtonSendMessage2ActionPerformed(ActionEvent evt) {                                                    
            System.err.println("Send Capi2 message 2: " + jTFSendMessage2.getText());
            String sToSend = Capi2Functions.addChecksum(jTFSendMessage2.getText());
            NMEAInterface.getInstance().sendCapi2Data(sToSend);

        }                        

    
        private void jButtonSendMessage3ActionPerformed(ActionEvent evt) {                                                    
            System.err.println("Send Capi2 message 3: " + jTFSendMessage3.getText());
            String sToSend = Capi2Functions.addChecksum(jTFSendMessage3.getText());
            NMEAInterface.getInstance().sendCapi2Data(sToSend);

        }                        

    
        private void jButtonSendMessage4ActionPerformed(ActionEvent evt) {                                                    
            System.err.println("Send Capi2 message 4: " + jTFSendMessage4.getText());
            String sToSend = Capi2Functions.addChecksum(jTFSendMessage4.getText());
            NMEAInterface.getInstance().sendCapi2Data(sToSend);

        }
		
	@Override
	public void stateChanged(ChangeEvent e) {
	}


    /**
     * Reloads the connected list while trying to keep the user's selection, for callers that
     * refresh the panel from outside.
     */
    public void updateInfo() {

        int selectedIndex = jListConnectedPorts.getSelectedIndex();
        ArrayList<NMEACommPort> vActivePorts = NMEAInterface.getInstance().getActiveCommPorts("TYPE_CAPI2");
        // A null or empty result leaves the current list in place, so the blank entry or
        // previously listed ports stay visible.
        if (vActivePorts != null && vActivePorts.size() > 0) {
            jListConnectedPorts.setListData(vActivePorts.toArray());
        }
        // Selection is restored by position, not by port, so if the ports reorder a different
        // entry ends up selected. JList ignores an index that lies past the end of the new list.
        jListConnectedPorts.setSelectedIndex(selectedIndex);
    }
	
}

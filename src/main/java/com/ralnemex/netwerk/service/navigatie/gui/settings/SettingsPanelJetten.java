/*
 * Builds a settings panel for serial connections of type "TYPE_JETTEN", run through the
 * NMEAInterface singleton. updateCommBaudSelectionList fills the port combo box. Connect starts
 * NMEA on the chosen port at a fixed 9600 baud on a worker thread while a progress dialog is
 * shown. The list shows the active ports, and Disconnect stops the selected one. A send box turns
 * typed hex text into bytes and sends them. Connection changes are announced to listeners as
 * property change events named EVT_CONNECT_COMPORT, EVT_DISCONNECT_COMPORT and
 * EVT_UPDATE_COM_INFO.
 */
package com.ralnemex.netwerk.service.navigatie.gui.settings;

import com.ralnemex.netwerk.data.DataFactory;
import com.ralnemex.netwerk.functions.BinaryFunctions;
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
import java.util.Iterator;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.WindowConstants;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

public class SettingsPanelJetten extends JPanel implements ChangeListener{
	
	/**
	 * Passed as a string to startNMEA, so every connection opened from this panel uses 9600 baud.
	 */
	private static final String BAUDRATE = "9600";
	/**
	 * Public flag set true when the panel is shown or gains focus and false when it is hidden or
	 * loses focus, so other classes can test whether it is in use.
	 */
	public boolean isComponentShown = false;
	
	private ButtonGroup btnGrpBootIcon;
	private ButtonGroup btnGrpMapType;
	private ButtonGroup buttonGroup1;
	private ButtonGroup buttonGroupKoers;
	private ButtonGroup buttonGroup2;
	private ButtonGroup bgShowHideObject;
	private ButtonGroup buttonGroupPositie;
	
	private ResourceBundle labels;
	private Boolean bInitialized = Boolean.valueOf(false);
	
	/**
	 * Builds the components, then fills the connected-port list. The port combo box stays empty
	 * until updateCommBaudSelectionList is called.
	 */
	public SettingsPanelJetten(ResourceBundle labels) {
		this.labels = labels;
		initComponents();
		init1(labels);
		bInitialized = Boolean.valueOf(true);
	}
	
	/**
	 * Public entry point that swaps in a new bundle and refreshes the connected-port list, without
	 * rebuilding any component.
	 */
	public void init(ResourceBundle labels)
	  	    throws Exception
	  	  {
	  	    this.labels = labels;
	  	    init1(labels);
	  	  }

	  	  private void init1(ResourceBundle labels)
	  	  {
	  	    this.labels = labels;
	  	    
	  	    javax.swing.border.TitledBorder borderTemp = (javax.swing.border.TitledBorder)jPanelCapi2Connection.getBorder();
	  	    jPanelCapi2Connection.setBorder(borderTemp);
	  	    
	  	    
	  	    // When nothing is connected, the list shows one blank entry. Disconnect ignores that
	  	    // entry because it contains no comma.
	  	    if (NMEAInterface.getInstance().isConnected())
	  	    {
	  	      // The elements are shown through their string form and are cast to NMEACommPort in
	  	      // connectCapi2. Disconnect relies on that string starting with the port name
	  	      // followed by a comma.
	  	      ArrayList vActivePorts = NMEAInterface.getInstance().getActiveCommPorts("TYPE_JETTEN");
	  	      jListConnectedPorts.setListData(vActivePorts.toArray());
	  	    }
	  	    else
	  	    {
	  	      String[] msg = { " " };
	  	      jListConnectedPorts.setListData(msg);
	  	    }
	  	  }
	  	  
	 /**
	  * Each item returned by the port search is cast to String, so a non-string item would throw
	  * ClassCastException here. The connected-port list is refreshed afterwards.
	  */
	 public void updateCommBaudSelectionList()
	  	  {
	  	    cmbComPorts.removeAllItems();
	  	    ArrayList comports = NMEACommHandler.searchAvailableCommports();
	  	    Iterator iter = comports.iterator();
	  	    while (iter.hasNext()) {
	  	      String s = (String)iter.next();
	  	      cmbComPorts.addItem(s);
	  	    }
	  	    init1(labels);
	  	  }
	 public void updateLists()
	  	  {
	  	  }
	 
	 /**
	  * Minimum, maximum and preferred sizes are all 620x360, which fixes the panel size. The outer
	  * panel and the send panel place their children by absolute bounds, while the connection
	  * panel uses the swing-layout GroupLayout.
	  */
	 private void initComponents()
	  	  {
	  	    buttonGroup1 = new ButtonGroup();
	  	    buttonGroup2 = new ButtonGroup();
		    btnGrpMapType  = new ButtonGroup();
		    btnGrpBootIcon = new ButtonGroup();
		    buttonGroupKoers = new ButtonGroup();
		    buttonGroupPositie = new ButtonGroup();
		    bgShowHideObject = new ButtonGroup();
	  	    jPanelCapi2Connection = new JPanel();
	  	    lblCapi2Status = new JLabel();
	  	    lblCapi2Status1 = new JLabel();
	  	    cmbComPorts = new JComboBox();
	  	    jButtonConnect = new JButton();
	  	    jScrollPane6 = new JScrollPane();
	  	    jListConnectedPorts = new JList();
	  	    jButtonDisconnect = new JButton();
	  	    jPanel1 = new JPanel();
	  	    jTFSendMessage1 = new JTextField();
	  	    jButtonSendMessage1 = new JButton();
	  	    jLabel4 = new JLabel();

	  	    setMaximumSize(new Dimension(620, 360));
	  	    setMinimumSize(new Dimension(620, 360));
	  	    setPreferredSize(new Dimension(620, 360));
	  	    addComponentListener(new ComponentAdapter()
	  	    {
	  	      public void componentHidden(ComponentEvent evt) {
	  	        SettingsPanelJetten.this.formComponentHidden(evt);
	  	      }

	  	      public void componentShown(ComponentEvent evt) {
	  	        SettingsPanelJetten.this.formComponentShown(evt);
	  	      }
	  	    });
	  	    addFocusListener(new FocusAdapter()
	  	    {
	  	      public void focusGained(FocusEvent evt) {
	  	        SettingsPanelJetten.this.formFocusGained(evt);
	  	      }

	  	      public void focusLost(FocusEvent evt) {
	  	        SettingsPanelJetten.this.formFocusLost(evt);
	  	      }
	  	    });
	  	    setLayout(null);

	  	    jPanelCapi2Connection.setBorder(BorderFactory.createTitledBorder("JBus Connection"));

	  	    lblCapi2Status.setText("Verbindingsstatus");

	  	    lblCapi2Status1.setText("Com Poort");

	  	    jButtonConnect.setText("Connect");
	  	    jButtonConnect.addActionListener(new ActionListener()
	  	    {
	  	      public void actionPerformed(ActionEvent evt) {
	  	        SettingsPanelJetten.this.connectCapi2(evt);
	  	      }
	  	    });
	  	    // Single selection, so disconnect acts on at most one port.
	  	    jListConnectedPorts.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
	  	    jScrollPane6.setViewportView(jListConnectedPorts);

	  	    jButtonDisconnect.setText("Disconnect");
	  	    jButtonDisconnect.addActionListener(new ActionListener()
	  	    {
	  	      public void actionPerformed(ActionEvent evt) {
	  	        SettingsPanelJetten.this.jButtonDisconnectActionPerformed(evt);
	  	      }
	  	    });
	  	    // Horizontally, one column holds the port label, combo box, Connect and Disconnect,
	  	    // and a second column holds the status label and the port list. Vertically, both
	  	    // buttons are 20 pixels high, with an 11-pixel gap below the combo box.
	  	    GroupLayout jPanelCapi2ConnectionLayout = new GroupLayout(jPanelCapi2Connection);
	  	    jPanelCapi2Connection.setLayout(jPanelCapi2ConnectionLayout);
	  	    jPanelCapi2ConnectionLayout.setHorizontalGroup(
	  	      jPanelCapi2ConnectionLayout.createParallelGroup(GroupLayout.LEADING)
	  	      .add(GroupLayout.TRAILING, jPanelCapi2ConnectionLayout.createSequentialGroup()
	  	      .addContainerGap()
	  	      .add(jPanelCapi2ConnectionLayout.createParallelGroup(GroupLayout.LEADING)
	  	      .add(jPanelCapi2ConnectionLayout.createSequentialGroup().add(lblCapi2Status1, GroupLayout.DEFAULT_SIZE, 157, Short.MAX_VALUE)
	  	      .add(67, 67, 67))
	  	      .add(jPanelCapi2ConnectionLayout.createParallelGroup(GroupLayout.TRAILING, false).add(GroupLayout.LEADING, cmbComPorts, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
	  	      .add(GroupLayout.LEADING, jButtonDisconnect, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).add(GroupLayout.LEADING, jButtonConnect, GroupLayout.DEFAULT_SIZE, 167, Short.MAX_VALUE))).addPreferredGap(LayoutStyle.RELATED)
	  	      .add(jPanelCapi2ConnectionLayout.createParallelGroup(GroupLayout.LEADING).add(lblCapi2Status)
	  	      .add(jScrollPane6, GroupLayout.DEFAULT_SIZE, 144, Short.MAX_VALUE)).addContainerGap()));

	  	    jPanelCapi2ConnectionLayout.setVerticalGroup(
	  	      jPanelCapi2ConnectionLayout.createParallelGroup(GroupLayout.LEADING)
	  	      .add(GroupLayout.TRAILING, jPanelCapi2ConnectionLayout.createSequentialGroup()
	  	      .add(jPanelCapi2ConnectionLayout.createParallelGroup(GroupLayout.BASELINE).add(lblCapi2Status1, GroupLayout.PREFERRED_SIZE, 16, GroupLayout.PREFERRED_SIZE)
	  	      .add(lblCapi2Status, GroupLayout.PREFERRED_SIZE, 16, GroupLayout.PREFERRED_SIZE)).addPreferredGap(LayoutStyle.RELATED)
	  	      .add(jPanelCapi2ConnectionLayout.createParallelGroup(GroupLayout.LEADING, false)
	  	      .add(jPanelCapi2ConnectionLayout.createSequentialGroup().add(cmbComPorts, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).add(11, 11, 11)
	  	      .add(jButtonConnect, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.RELATED).add(jButtonDisconnect, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE))
	  	      .add(jScrollPane6, 0, 0, Short.MAX_VALUE)).addContainerGap(14, Short.MAX_VALUE)));

	  	    add(jPanelCapi2Connection);
	  	    jPanelCapi2Connection.setBounds(9, 10, 400, 140);

	  	    jPanel1.setBorder(BorderFactory.createTitledBorder("JBus Send Message"));
	  	    jPanel1.setLayout(null);
	  	    jPanel1.add(jTFSendMessage1);
	  	    jTFSendMessage1.setBounds(10, 50, 370, 20);

	  	    jButtonSendMessage1.setText("Send");
	  	    jButtonSendMessage1.addActionListener(new ActionListener()
	  	    {
	  	      public void actionPerformed(ActionEvent evt) {
	  	        SettingsPanelJetten.this.jButtonSendMessage1ActionPerformed(evt);
	  	      }
	  	    });
	  	    jPanel1.add(jButtonSendMessage1);
	  	    jButtonSendMessage1.setBounds(10, 80, 70, 20);

	  	    jLabel4.setText("Send a test message:");
	  	    jPanel1.add(jLabel4);
	  	    jLabel4.setBounds(10, 30, 160, 20);

	  	    add(jPanel1);
	  	    // The send panel spans y 240 to 350, which fits inside the fixed 360-pixel panel
	  	    // height.
	  	    jPanel1.setBounds(20, 240, 400, 110);
	  	  }
	 
	 private void formFocusGained(FocusEvent evt)
  	  {
  	    isComponentShown = true;
  	  }

  	  private void formComponentHidden(ComponentEvent evt) {
  	    isComponentShown = false;
  	  }

  	  private void formComponentShown(ComponentEvent evt) {
 		  isComponentShown = true;
  	  }

  	  private void jButtonDisconnectActionPerformed(ActionEvent evt)
  	  {
  	    // Only an entry that is selected and contains a comma is disconnected. The port name is the
  	    // text before the first comma, so an entry such as "COM3,9600" gives "COM3".
  	    int ifetch = jListConnectedPorts.getSelectedIndex();
  	    if (ifetch >= 0) {
  	      String sfetch = jListConnectedPorts.getSelectedValue().toString();
  	      System.out.println("ifetch: " + ifetch);
  	      if ((ifetch != -1) && (sfetch.contains(","))) {
  	        System.err.println("disconnecting: " + sfetch);
  	        // firePropertyChange fires only when the old and new values differ. Here -1 and a port
  	        // name always differ, so listeners are always told.
  	        sfetch = sfetch.substring(0, sfetch.indexOf(','));
  	        firePropertyChange("EVT_DISCONNECT_COMPORT", Integer.valueOf(-1), sfetch);
  	        // The list is reread after stopping, so it shows only the ports still active. With
  	        // none left it becomes empty rather than showing the blank placeholder.
  	        NMEAInterface.getInstance().stopNMEA(sfetch);
  	        ArrayList vActivePorts = NMEAInterface.getInstance().getActiveCommPorts("TYPE_JETTEN");
  	        jListConnectedPorts.setListData(vActivePorts.toArray());
  	        firePropertyChange("EVT_UPDATE_COM_INFO", -1, 1);
  	      }
  	    }
  	  }

  	  private void connectCapi2(ActionEvent evt)
  	  {
  	    // The dialog is parented to the application frame and takes its title and message from the
  	    // bundle.
  	    DlgProgress progress = new DlgProgress(DataFactory.getInstance().getParentFrame(), 0, 1, labels, labels.getString("com_connecting_title"), labels.getString("com_connecting_message"));

  	    // The user cannot close the dialog while connecting. Only the
  	    // worker thread hides it.
  	    progress.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);

  	    // The listener is registered before the worker starts, so no progress event from startNMEA
  	    // is missed. It is removed again in the finally block.
  	    NMEAInterface.getInstance().addPropertyChangeListener("CurrentProgress", progress);

  	    // connect in the background; the thread hides the progress dialog when done
  	    Thread t = new Thread()
  	    {
  	      public void run() {
  	        try {
  	          // The combo box is read on the worker thread; with nothing selected, a null port
  	          // name is passed on.
  	          NMEAInterface.getInstance().startNMEA("TYPE_JETTEN",
  	            (String)SettingsPanelJetten.this.cmbComPorts.getSelectedItem(), BAUDRATE, NMEACommPort.READWRITE);
  	        } finally {
  	          // Hiding the dialog and removing the listener happen only after startNMEA returns,
  	          // whether or not it connected, on the event thread once the dialog is up.
  	          javax.swing.SwingUtilities.invokeLater(() -> {
  	            progress.setVisible(false);
  	            NMEAInterface.getInstance().removePropertyChangeListener(progress);

  	            // Fired inside the invokeLater block, so listeners receive it on the event thread
  	            // after the dialog has been hidden.
  	            SettingsPanelJetten.this.firePropertyChange("EVT_UPDATE_COM_INFO", -1, 1);
  	          });
  	        }
  	      }
  	    };
  	    t.start();
  	    // The hide is queued on the event thread, so this call returns only after startNMEA
  	    // has finished and the connected check below sees its result.
  	    progress.setVisible(true);

  	    // isConnected is checked for the interface as a whole, and one event is fired for each
  	    // active port, including ports opened earlier. With COM1 already open and COM3 added, two
  	    // EVT_CONNECT_COMPORT events go out, each carrying the NMEACommPort as its new value.
  	    if (NMEAInterface.getInstance().isConnected()) {
  	      ArrayList vActivePorts = NMEAInterface.getInstance().getActiveCommPorts("TYPE_JETTEN");
  	      jListConnectedPorts.setListData(vActivePorts.toArray());
  	      Iterator ic = vActivePorts.iterator();
  	      while (ic.hasNext()) {
  	        NMEACommPort ncp = (NMEACommPort)ic.next();
  	        firePropertyChange("EVT_CONNECT_COMPORT", Integer.valueOf(0), ncp);
  	      }
  	    }
  	  }

  	  private void formFocusLost(FocusEvent evt)
  	  {
  	    isComponentShown = false;
  	  }

  	  private void jButtonSendMessage1ActionPerformed(ActionEvent evt) {
  		    // The field text goes to hexString2Bytes exactly as typed, with no trimming in this
  		    // method, and the resulting bytes go straight to sendJettenData.
  		    String s2Send = this.jTFSendMessage1.getText();
  		    System.err.println("s2Send:         " + s2Send);
  		    byte[] ba2Send = BinaryFunctions.hexString2Bytes(s2Send);
  		    NMEAInterface.getInstance().sendJettenData(ba2Send);
  	  }

	@Override
	public void stateChanged(ChangeEvent e) {
		
	}
	
	/**
	 * Keeps the selection by position rather than by port, so after ports are added or removed the
	 * same index may select a different port. A null or empty result leaves the current list
	 * unchanged.
	 */
	public void updateInfo()
	  {
	    int i = jListConnectedPorts.getSelectedIndex();
	    // select list of connected comports
	    ArrayList vActivePorts = NMEAInterface.getInstance().getActiveCommPorts("TYPE_JETTEN");
	    if ((vActivePorts != null) && (vActivePorts.size() > 0)) {
	      jListConnectedPorts.setListData(vActivePorts.toArray());
	    }
	    jListConnectedPorts.setSelectedIndex(i);
	  }

	
	/**
	 * Created in initComponents, so none of these fields can be used before the constructor has
	 * called it.
	 */
	private JButton jButtonConnect;
	private JButton jButtonDisconnect;
	private JButton jButtonSendMessage1;
	private JComboBox cmbComPorts;
	private JLabel jLabel4;
	private JList jListConnectedPorts;
	private JPanel jPanel1;
	private JPanel jPanelCapi2Connection;
	private JScrollPane jScrollPane6;
	private JTextField jTFSendMessage1;
	private JLabel lblCapi2Status;
	private JLabel lblCapi2Status1;
	
	 
}

/*
 * Settings panel for PCAN CAN channels. The user picks a channel handle, identifier type and bit
 * rate, and a channel that initializes without error is stored in PCANSettings and listed. Stored
 * channels are initialized again when the panel is built. The first panel starts one static daemon
 * thread, which polls every working stored channel, passes each message to PCANParser with the
 * channel's id, and lets the latest panel show it. Release uninitializes a channel and drops it
 * from the settings, while Start/Pause only flips its working flag.
 */
package com.ralnemex.netwerk.service.navigatie.gui.settings;

import com.ralnemex.netwerk.connection.pcan.PCANManager;
import com.ralnemex.netwerk.connection.pcan.PCANParser;
import com.ralnemex.netwerk.connection.pcan.PCANSettings;
import com.ralnemex.netwerk.functions.BinaryFunctions;
import com.ralnemex.netwerk.general.Utils;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;

import peak.can.ChannelItem;
import peak.can.basic.TPCANBaudrate;
import peak.can.basic.TPCANHandle;
import peak.can.basic.TPCANIdentifier;
import peak.can.basic.TPCANMsg;
import peak.can.basic.TPCANStatus;
import peak.can.basic.TPCANTimestamp;
import peak.can.basic.TPCANType;

/**
 * Connects CAN channels of a PCAN adapter and tells what is on each (Curtis, Phoenix, Webasto).
 * The channels connected are kept in PCANSettings and connected again at start. A read thread
 * hands every message received on a working channel to PCANParser.
 */
public class SettingsPanelPCAN extends JPanel {

	/** the read thread looks for new messages this often (ms) */
	private static final int READ_INTERVAL = 10;

	private ResourceBundle labels;
	/** one read loop for the program, however many settings screens are made */
	private static Thread readThread;
	/** the panel of the latest settings screen, which shows what the read loop receives */
	private static SettingsPanelPCAN current;

	public SettingsPanelPCAN(ResourceBundle labels) {
		this.labels = labels;
		// Runs first because initializeChannel writes its result to jLabelStatus.
		initComponents();
		// channels connected in an earlier session
		for (ChannelItem ci : PCANSettings.getInstance().getChannelItems()) {
			// The status is shown but not checked, so a stored channel stays in the settings even
			// if it fails. With several channels, the label ends with the status of the last one.
			initializeChannel(ci);
		}
		updateChannelList();
		// Set before startReading because the read loop calls current.showReceived; a panel made
		// later takes over the display.
		current = this;
		startReading();
	}

	private TPCANStatus initializeChannel(ChannelItem ci) {
		// The returned instance is not kept; the call comes before the first use of the static
		// pcanBasic.
		PCANManager.getInstance();
		// Hardware type, I/O port and interrupt only matter in PCAN-Basic for non-plug-and-play
		// hardware, and here they are left at none and zero.
		TPCANStatus status = PCANManager.pcanBasic.Initialize(ci.getHandle(), ci.getBaudrate(), TPCANType.PCAN_TYPE_NONE, 0, (short) 0);
		jLabelStatus.setText(ci.getHandle() + ": " + status);
		return status;
	}

	private void updateChannelList() {
		jListConnected.setListData(PCANSettings.getInstance().getChannelItems().toArray());
	}

	/**
	 * Reads each working channel until its receive queue is empty, and hands every message to the
	 * parser of what is on that channel.
	 */
	private void startReading() {
		// The static field limits the program to one read thread; later panels only replace
		// current.
		if (readThread != null) return;
		readThread = new Thread(new Runnable() {
			@Override
			public void run() {
				while (true) {
					// toArray takes a fresh snapshot on each pass, so channels connected or
					// released in the meantime show up on the next pass.
					for (Object o : PCANSettings.getInstance().getChannelItems().toArray()) {
						ChannelItem ci = (ChannelItem) o;
						if (!ci.isWorking()) continue;
						TPCANMsg msg = new TPCANMsg();
						TPCANTimestamp timestamp = new TPCANTimestamp();
						// Reads until Read returns anything other than PCAN_ERROR_OK, such as an
						// empty queue, so each pass drains every working channel.
						while (PCANManager.pcanBasic.Read(ci.getHandle(), msg, timestamp) == TPCANStatus.PCAN_ERROR_OK) {
							PCANParser.parse(ci.getId(), msg);
							current.showReceived(msg);
							// Fresh objects for each Read, so a message already handed to the
							// parser and the display is not overwritten.
							msg = new TPCANMsg();
							timestamp = new TPCANTimestamp();
						}
					}
					// A waiting message is read within about READ_INTERVAL (10 ms) plus the time
					// of one pass.
					Utils.sleep(READ_INTERVAL);
				}
			}
		}, "PCAN read thread");
		// The loop never exits, and as a daemon it does not keep the JVM alive once the other
		// threads end.
		readThread.setDaemon(true);
		readThread.start();
	}

	private void showReceived(TPCANMsg msg) {
		// Runs on the read thread. A hidden panel skips the formatting, and only the insert is
		// passed to the event thread.
		if (isShowing()) {
			// Example: id 0x123 with 2 data bytes gives "123 [2] " followed by the hex of those
			// bytes; toHexString writes no leading zeros.
			final String line = Integer.toHexString(msg.getID()) + " [" + msg.getLength() + "] "
					+ BinaryFunctions.byteArray2HexString(msg.getData(), msg.getLength()) + "\n";
			SwingUtilities.invokeLater(new Runnable() {
				@Override
				public void run() {
					// Offset 0 puts the newest message on top.
					txtIncoming.insert(line, 0);
				}
			});
		}
	}

	private void connectChannel(ActionEvent evt) {
		ChannelItem ci = new ChannelItem((TPCANHandle) jComboBoxChannel.getSelectedItem(),
				(TPCANIdentifier) jComboBoxIdentifier.getSelectedItem(), (TPCANBaudrate) jComboBoxBaudrate.getSelectedItem());
		// Only a channel that initializes with PCAN_ERROR_OK is stored and listed; any other
		// status appears only in jLabelStatus.
		if (initializeChannel(ci) == TPCANStatus.PCAN_ERROR_OK) {
			PCANSettings.getInstance().setConnected(ci);
			updateChannelList();
		}
	}

	private void releaseChannel(ActionEvent evt) {
		Object selected = jListConnected.getSelectedValue();
		// instanceof also rejects null, so without a selection nothing happens.
		if (selected instanceof ChannelItem) {
			// Uninitialized before it leaves the settings, after which later read passes no longer
			// include it.
			PCANManager.pcanBasic.Uninitialize(((ChannelItem) selected).getHandle());
			PCANSettings.getInstance().release((ChannelItem) selected);
			updateChannelList();
		}
	}

	private void pauseChannel(ActionEvent evt) {
		Object selected = jListConnected.getSelectedValue();
		if (selected instanceof ChannelItem) {
			// Flips the working flag. The channel stays initialized, and the read loop skips it
			// while it is paused.
			PCANSettings.getInstance().startOrPause((ChannelItem) selected, !((ChannelItem) selected).isWorking());
			updateChannelList();
		}
	}

	private JComboBox<TPCANHandle> jComboBoxChannel;
	private JComboBox<TPCANIdentifier> jComboBoxIdentifier;
	private JComboBox<TPCANBaudrate> jComboBoxBaudrate;
	private JList<Object> jListConnected;
	private JLabel jLabelStatus;
	private JTextArea txtIncoming;

	private void initComponents() {
		setMaximumSize(new Dimension(620, 360));
		setMinimumSize(new Dimension(620, 360));
		setPreferredSize(new Dimension(620, 360));
		setLayout(null);

		JPanel jPanelConnection = new JPanel(null);
		jPanelConnection.setBorder(BorderFactory.createTitledBorder("PCAN Connection"));
		jComboBoxChannel = new JComboBox<>(new DefaultComboBoxModel<>(TPCANHandle.values()));
		// PCAN_NONEBUS is taken out of the choices, so it cannot be connected.
		jComboBoxChannel.removeItem(TPCANHandle.PCAN_NONEBUS);
		jComboBoxChannel.setBounds(10, 25, 150, 24);
		jPanelConnection.add(jComboBoxChannel);
		jComboBoxIdentifier = new JComboBox<>(TPCANIdentifier.values());
		jComboBoxIdentifier.setBounds(10, 55, 150, 24);
		jPanelConnection.add(jComboBoxIdentifier);
		jComboBoxBaudrate = new JComboBox<>(TPCANBaudrate.values());
		jComboBoxBaudrate.setSelectedItem(TPCANBaudrate.PCAN_BAUD_250K);
		jComboBoxBaudrate.setBounds(10, 85, 150, 24);
		jPanelConnection.add(jComboBoxBaudrate);
		JButton jButtonConnect = new JButton("Connect");
		jButtonConnect.addActionListener(this::connectChannel);
		jButtonConnect.setBounds(10, 115, 150, 20);
		jPanelConnection.add(jButtonConnect);
		jListConnected = new JList<>();
		jListConnected.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		JScrollPane spConnected = new JScrollPane(jListConnected);
		spConnected.setBounds(170, 25, 160, 60);
		jPanelConnection.add(spConnected);
		JButton jButtonPause = new JButton("Start/Pause");
		jButtonPause.addActionListener(this::pauseChannel);
		jButtonPause.setBounds(170, 90, 160, 20);
		jPanelConnection.add(jButtonPause);
		JButton jButtonRelease = new JButton("Release");
		jButtonRelease.addActionListener(this::releaseChannel);
		jButtonRelease.setBounds(170, 115, 160, 20);
		jPanelConnection.add(jButtonRelease);
		add(jPanelConnection);
		jPanelConnection.setBounds(9, 10, 340, 145);

		jLabelStatus = new JLabel(" ");
		add(jLabelStatus);
		jLabelStatus.setBounds(15, 165, 330, 20);

		txtIncoming = new JTextArea();
		JScrollPane spIncoming = new JScrollPane(txtIncoming);
		spIncoming.setBorder(BorderFactory.createTitledBorder("Incoming CAN"));
		add(spIncoming);
		spIncoming.setBounds(360, 10, 250, 350);
	}
}

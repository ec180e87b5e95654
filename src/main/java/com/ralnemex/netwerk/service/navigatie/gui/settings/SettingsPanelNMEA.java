/*
 * Builds and runs the NMEA settings tab. It has serial connection controls on the left, a five-tab
 * text view of incoming, outgoing, AIS, unidentified and syntax data below them, and a
 * configuration box on the right. The constructor calls initComponents to create the widgets, then
 * init1 to apply the localized texts and the connected-port list, then fills the source combo
 * boxes; only after that does it attach their listeners. Choices are stored through the
 * NavigatieSettings singleton and saved at once. Connecting and disconnecting go through the
 * NMEAInterface singleton, and the panel reports changes to listeners with property change events
 * such as EVT_UPDATE_COM_INFO and EVT_CONNECT_COMPORT.
 */
package com.ralnemex.netwerk.service.navigatie.gui.settings;

import com.ralnemex.netwerk.connection.commport.CommportSettings;
import com.ralnemex.netwerk.data.DataFactory;
import com.ralnemex.netwerk.general.Utils;
import com.ralnemex.netwerk.gui.DlgOptionPane;
import com.ralnemex.netwerk.gui.DlgProgress;
import com.ralnemex.netwerk.service.navigatie.layers.navigation.data.NavigatieSettings;
import com.ralnemex.netwerk.service.navigatie.layers.nmea.NMEACommHandler;
import com.ralnemex.netwerk.service.navigatie.layers.nmea.NMEACommPort;
import com.ralnemex.netwerk.service.navigatie.layers.nmea.NMEAInterface;
import com.ralnemex.netwerk.service.navigatie.layers.nmea.NMEAOut;
import com.ralnemex.netwerk.service.navigatie.layers.nmea.NMEAString;
import com.ralnemex.netwerk.service.navigatie.layers.nmea.NMEASyntax;

import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentEvent;
import java.awt.event.FocusEvent;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.border.TitledBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

/**
 * NMEA tab on Settings
 * 
 */
@SuppressWarnings({ "unchecked", "rawtypes", "serial" })
public class SettingsPanelNMEA extends JPanel implements ChangeListener
{
	
	// True after the panel is shown or gains focus, and false after it is hidden or loses focus;
	// the component and focus handlers set it.
	public boolean isComponentShown = false;
	// Bundle for every visible text. It is kept so later handlers (save confirmation, progress
	// box, sub-dialogs) can look up keys, and it is replaced on each init or init1 call.
	private ResourceBundle labels;	
	// Stays false for the whole constructor and becomes true at its last step. The autopilot
	// handler checks it, so selection events raised while that combo box is filled do not change
	// the output device.
	private Boolean bInitialized = false;
	
	// Builds the panel and loads the current settings into it. ResourceBundle.getString throws
	// MissingResourceException for any key missing from labels, so an incomplete bundle makes
	// construction fail.
	public SettingsPanelNMEA(ResourceBundle labels)
	{
		this.labels = labels;
		// initComponents must run first: init1 casts the two titled borders and renames the five
		// tabs that initComponents creates.
		initComponents();
		init1(labels);
		
		// Initialise Autopilot combo box
		NMEAOut.getInstance().initComboBox(jcbAutopilot);
		
		// initialize NMEA position, course output
		jCheckBoxPositionOut.setSelected(NavigatieSettings.getInstance().isGPSLineOutActive());
		
		// The incoming view shows every syntax entry. The outgoing view shows only the section for
		// the NMEA-out device stored in NavigatieSettings, and the autopilot handler rebuilds it
		// when that choice changes.
		updateSyntaxList(makeSyntaxList());
		updateSyntaxOutList(makeSyntaxOutList());
		
		// These calls replace the initial combo models from initComponents. They must come before
		// the setSelectedIndex calls below, because each stored setting is a position in these
		// lists.
		setPositionSourceList();
		setCourseSourceList();
		setHeadingSourceList();
		setChartRotSourceList();
		setRadarRotSourceList();
		
		// The stored selection is applied before the listener exists, so this call does not
		// trigger a save. JComboBox.setSelectedIndex throws IllegalArgumentException for a stored
		// index below -1 or past the last item, for example 4 in this four-item list.
		jcbPositionSource.setSelectedIndex(NavigatieSettings.getInstance().getPositionSource());
		jcbPositionSource.addActionListener(new ActionListener()
		{
			@Override
			public void actionPerformed(ActionEvent e)
			{
				// The stored value is the index itself: picking "GLL" stores 2. An index of -1
				// means the selection was cleared; in that case the stored source is selected
				// again instead of -1 being saved.
				if (jcbPositionSource.getSelectedIndex() > -1)
				{
					NavigatieSettings.getInstance().setPositionSource(jcbPositionSource.getSelectedIndex());
					NavigatieSettings.getInstance().save();
					System.out.println("setting 'position source' to: " + jcbPositionSource.getSelectedIndex() + ", " + jcbPositionSource.getSelectedItem());
				}
				else
				{
					jcbPositionSource.setSelectedIndex(NavigatieSettings.getInstance().getPositionSource());
				}
			}
		});
		
		// Same restore-then-listen pattern as the position source. The index stored here refers to
		// the course list's own order.
		jcbCourseSource.setSelectedIndex(NavigatieSettings.getInstance().getCourseSource());
		jcbCourseSource.addActionListener(new ActionListener()
		{
			@Override
			public void actionPerformed(ActionEvent e)
			{
				if (jcbCourseSource.getSelectedIndex() > -1)
				{
					NavigatieSettings.getInstance().setCourseSource(jcbCourseSource.getSelectedIndex());
					NavigatieSettings.getInstance().save();
					System.out.println("setting 'course source' to: " + jcbCourseSource.getSelectedIndex() + ", " + jcbCourseSource.getSelectedItem());
				}
				else
				{
					jcbCourseSource.setSelectedIndex(NavigatieSettings.getInstance().getCourseSource());
				}
			}
		});
		
		// Heading index 1 means "Heading true", whereas course index 1 means "TMG true". Each
		// setting must be read against its own list.
		jcbHeadingSource.setSelectedIndex(NavigatieSettings.getInstance().getHeadingSource());
		jcbHeadingSource.addActionListener(new ActionListener()
		{
			@Override
			public void actionPerformed(ActionEvent e)
			{
				if (jcbHeadingSource.getSelectedIndex() > -1)
				{
					NavigatieSettings.getInstance().setHeadingSource(jcbHeadingSource.getSelectedIndex());
					NavigatieSettings.getInstance().save();
					System.out.println("setting 'heading source' to: " + jcbHeadingSource.getSelectedIndex() + ", " + jcbHeadingSource.getSelectedItem());
				}
				else
				{
					jcbHeadingSource.setSelectedIndex(NavigatieSettings.getInstance().getHeadingSource());
				}
			}
		});
		
		// Chart rotation uses the course list's order (TMG first); radar rotation below uses the
		// heading list's order.
		jcbChartRotSource.setSelectedIndex(NavigatieSettings.getInstance().getChartRotationSource());
		jcbChartRotSource.addActionListener(new ActionListener()
		{
			@Override
			public void actionPerformed(ActionEvent e)
			{
				if (jcbChartRotSource.getSelectedIndex() > -1)
				{
					NavigatieSettings.getInstance().setChartRotationSource(jcbChartRotSource.getSelectedIndex());
					NavigatieSettings.getInstance().save();
					System.out.println("setting 'chart rotation source' to: " + jcbChartRotSource.getSelectedIndex() + ", " + jcbChartRotSource.getSelectedItem());
				}
				else
				{
					jcbChartRotSource.setSelectedIndex(NavigatieSettings.getInstance().getChartRotationSource());
				}
			}
		});
		
		jcbRadarRotSource.setSelectedIndex(NavigatieSettings.getInstance().getRadarRotationSource());
		jcbRadarRotSource.addActionListener(new ActionListener()
		{
			@Override
			public void actionPerformed(ActionEvent e)
			{
				if (jcbRadarRotSource.getSelectedIndex() > -1)
				{
					NavigatieSettings.getInstance().setRadarRotationSource(jcbRadarRotSource.getSelectedIndex());
					NavigatieSettings.getInstance().save();
					System.out.println("setting 'radar rotation source' to: " + jcbRadarRotSource.getSelectedIndex() + ", " + jcbRadarRotSource.getSelectedItem());
				}
				else
				{
					jcbRadarRotSource.setSelectedIndex(NavigatieSettings.getInstance().getRadarRotationSource());
				}
			}
		});
		
		// Set last, so the autopilot handler ignores every action event raised while the
		// constructor filled and selected the combo boxes.
		bInitialized = true;
	}
	
	// The item positions are what NavigatieSettings stores: 0 "Automatic", 1 "RMC", 2 "GLL", 3
	// "GGA". Inserting or moving an item changes the meaning of indices that were saved earlier.
	private void setPositionSourceList()
	{
		jcbPositionSource.removeAllItems();
		jcbPositionSource.addItem("Automatic");
		jcbPositionSource.addItem("RMC");
		jcbPositionSource.addItem("GLL");
		jcbPositionSource.addItem("GGA");
	}
	
	// TMG entries sit at indices 1–2 and heading entries at 3–4. The heading and radar-rotation
	// lists use the reverse order.
	private void setCourseSourceList()
	{
		jcbCourseSource.removeAllItems();
		jcbCourseSource.addItem("Automatic");
		jcbCourseSource.addItem("TMG true");
		jcbCourseSource.addItem("TMG magnetic");
		jcbCourseSource.addItem("Heading true");
		jcbCourseSource.addItem("Heading magnetic");
	}
	
	// Heading entries come first (1 true, 2 magnetic), then TMG (3 true, 4 magnetic); the saved
	// heading source index follows this order.
	private void setHeadingSourceList()
	{
		jcbHeadingSource.removeAllItems();
		jcbHeadingSource.addItem("Automatic");
		jcbHeadingSource.addItem("Heading true");
		jcbHeadingSource.addItem("Heading magnetic");
		jcbHeadingSource.addItem("TMG true");
		jcbHeadingSource.addItem("TMG magnetic");
	}
	
	// Same order as the course list, so the same index means the same source in both settings.
	private void setChartRotSourceList()
	{
		jcbChartRotSource.removeAllItems();
		jcbChartRotSource.addItem("Automatic");
		jcbChartRotSource.addItem("TMG true");
		jcbChartRotSource.addItem("TMG magnetic");
		jcbChartRotSource.addItem("Heading true");
		jcbChartRotSource.addItem("Heading magnetic");
	}
	
	// Same order as the heading list: index 1 is "Heading true" here too.
	private void setRadarRotSourceList()
	{
		jcbRadarRotSource.removeAllItems();
		jcbRadarRotSource.addItem("Automatic");
		jcbRadarRotSource.addItem("Heading true");
		jcbRadarRotSource.addItem("Heading magnetic");
		jcbRadarRotSource.addItem("TMG true");
		jcbRadarRotSource.addItem("TMG magnetic");
	}
	
	// Collects the lines of NMEAInterface's outgoing syntax list that belong to the device named
	// in NavigatieSettings, each followed by CRLF. The result is empty when no line contains the
	// device's opening tag.
	private String makeSyntaxOutList()
	{
		String syntaxOutList = "";
		
		String sDevice = NavigatieSettings.getInstance().getNmeaOutDevice();
		boolean bFoundDevice = false;
		// show and update only one syntax list
		for (String line: NMEAInterface.getInstance().getOutSyntaxList())
		{
			// The three tests run in this order so that neither tag line is copied. For device
			// "Simrad" and lines "<Simrad>", "$A", "$B", "</Simrad>": the first line only switches
			// copying on, "$A" and "$B" are appended, and the closing tag switches copying off
			// before the append test. The result is "$A\r\n$B\r\n". Without a closing tag, every
			// later line is copied; a repeated opening tag starts copying again.
			if (bFoundDevice && line.contains("</" + sDevice + ">"))
				bFoundDevice = false; //end of device section
			if (bFoundDevice) //the device's outgoing syntax
				syntaxOutList += line + "\r\n";
			if (!bFoundDevice && line.contains("<" + sDevice + ">"))
				bFoundDevice = true;
		}
		return syntaxOutList;
	}
	
	private void updateSyntaxOutList(String syntaxOutList)
	{
		
		txtOutSyntaxList.setText(syntaxOutList);
	}
	
	// Public entry point for reapplying labels. It declares Exception although init1 throws no
	// checked exception, so callers must still handle it.
	public void init(ResourceBundle labels) throws Exception
	{
		this.labels = labels;
		init1(labels);
	}
	
	// Reapplies every localized text and refreshes the connected-port list. The constructor, init
	// and updateCommBaudSelectionList call it.
	public void init1(ResourceBundle labels)
	{
		this.labels = labels;
		
		jButtonSaveNMEA.setText(labels.getString("jButtonSaveNMEA"));
		jButtonConnect.setText(labels.getString("jButtonConnect"));
		jButtonDisconnect.setText(labels.getString("jButtonDisconnect"));
		jCheckForChecksum.setText(labels.getString("jCheckForChecksum"));
		lblNMEAStatus.setText(labels.getString("lblNMEAStatus"));
		jCheckBoxPositionOut.setText(labels.getString("jCheckBoxPositionOut"));
		jButtonNmeaTcpOut.setText(labels.getString("lblNmeaTcpOutputSerConfigTitel"));
		//
		jTabbedPane.setTitleAt(0, labels.getString("tabTitleNMEAIn"));
		jTabbedPane.setTitleAt(1, labels.getString("tabTitleNMEAOut"));
		jTabbedPane.setTitleAt(2, labels.getString("tabTitleAISIn"));
		jTabbedPane.setTitleAt(3, labels.getString("tabTitleUnidentifiedNMEA"));
		jTabbedPane.setTitleAt(4, labels.getString("tabTitleSyntaxList"));
		
		// The cast holds because initComponents gives both panels a border from
		// BorderFactory.createTitledBorder. The title is changed on that same border object.
		TitledBorder borderTemp = (TitledBorder) jPanelNMEAConfig.getBorder();
		borderTemp.setTitle(labels.getString("jPanelNMEAConfig"));
		jPanelNMEAConfig.setBorder(borderTemp);
		
		borderTemp = (TitledBorder) jPanelNMEAConnection.getBorder();
		borderTemp.setTitle(labels.getString("jPanelNMEAConnection"));
		jPanelNMEAConnection.setBorder(borderTemp);
		
		// When connected, the list shows the active TYPE_NMEA ports by their toString text. The
		// disconnect handler later cuts that text at the first comma to get the port name.
		if (NMEAInterface.getInstance().isConnected())
		{
			// update connected ports
			ArrayList<NMEACommPort> vActivePorts = NMEAInterface.getInstance().getActiveCommPorts("TYPE_NMEA");
			jListConnectedPorts.setListData(vActivePorts.toArray());
		}
		else
		{// no connected devices
			// A single blank entry stands in for an empty list. The disconnect handler ignores it
			// because it contains no comma.
			String[] msg =
			{
				" "
			};
			jListConnectedPorts.setListData(msg);
		}
		
		jLabelPositionSource.setText(labels.getString("jLabelPositionSource"));
		jLabelCourseSource.setText(labels.getString("jLabelCourseSource"));
		jLabelHeadingSource.setText(labels.getString("jLabelHeadingSource"));
		jLabelChartRotSource.setText(labels.getString("jLabelChartRotSource"));
		jLabelRadarRotSource.setText(labels.getString("jLabelRadarRotSource"));
		jLabelAutopilot.setText(labels.getString("jLabelAutopilot"));
	}
	
	// Rebuilds the port and baud choices from what NMEACommHandler reports, with "auto" added
	// first in each box.
	public void updateCommBaudSelectionList()
	{
		cmbComPorts.removeAllItems();
		cmbBaudrate.removeAllItems();
		ArrayList<String> comports = NMEACommHandler.searchAvailableCommports();
		// select existing comports on computer
		// COM Ports
		cmbComPorts.addItem("auto");
		for (String s : comports)
		{
			cmbComPorts.addItem(s);
		}
		
		// baudrates
		cmbBaudrate.addItem("auto");
		ArrayList<Integer> baudrates = new ArrayList<Integer>();
		// Each entry is parsed to a number so the sort is numeric: "38400" lands after "4800",
		// where a string sort would put it first. A non-numeric entry makes Integer.valueOf throw
		// NumberFormatException.
		for (String s : NMEACommHandler.baudrates)
		{
			int i = Integer.valueOf(s);
			baudrates.add(Integer.valueOf(i));
		}
		
		Collections.sort(baudrates);
		for (Integer i : baudrates)
		{
			cmbBaudrate.addItem(String.valueOf(i));
		}
		
		// Reapplies labels and the connected-port list after the boxes are rebuilt.
		init1(labels);
	}
	
	// Refills the incoming, outgoing, AIS and unidentified tabs from current NMEAInterface and
	// DataFactory data. Each call replaces the previous text. Raw strings are joined with no
	// separator, so line breaks come only from the text each NMEAString returns.
	public void updateLists()
	{
		String incoming = "";
		for (NMEAString type : NMEAInterface.getInstance().getUniqueTypes())
			incoming += type.getRawString();
		
		String outgoing = NMEAInterface.getInstance().getNMEAOut();
		
		
		String incomingAIS = DataFactory.getInstance().getAllAISDataTexts();
		
		String unidentified = "";
		for (NMEAString type : NMEAInterface.getInstance().getInvalidUniqueTypes())
			unidentified += type.getRawString();
		
		txtUnidentified.setText("");
		for (NMEAString type : NMEAInterface.getInstance().getInvalidUniqueTypes())
			txtUnidentified.append(type.getRawString());
		
		txtIncoming.setText(incoming);
		txtIncomingAIS.setText(incomingAIS);
		txtOutgoing.setText(outgoing);
		txtUnidentified.setText(unidentified);
	}
	
	// One entry per line, each ending in CRLF. An empty syntax list gives an empty string and an
	// empty text area.
	private String makeSyntaxList()
	{
		String syntaxList = "";
		
		// show all syntax lists
		for (NMEASyntax syntax : NMEAInterface.getInstance().getSyntaxList())
		{
			syntaxList += syntax.getRawString() + "\r\n";
		}
		return syntaxList;
	}
	
	private void updateSyntaxList(String syntaxList)
	{
		txtSyntaxList.setText(syntaxList);
	}
	
	// Goes through writeFile, so the text replaces nmeasyntax.dat in the service_data folder.
	private void writeSyntaxFile(String syntaxList)
	{
		
		writeFile("nmeasyntax.dat", syntaxList);
	}
	
	// Looks for nmeasyntax.backup directly under the user profile path and reports whether it
	// exists.
	private boolean syntaxBackupFileExists()
	{
		File f = new File(Utils.getUserProfilePath() + "nmeasyntax.backup");
		return f.exists();
	}
	
	// The current nmeasyntax.dat is copied to nmeasyntax.backup before NMEAInterface reloads its
	// syntax list, so restoreSyntaxFile can later copy that earlier content back. The text area is
	// refreshed last so it shows the reloaded list.
	public void loadDownloadedSyntaxFile()
	{
		backupSyntaxFile();
		NMEAInterface.getInstance().loadSyntaxList();
		updateSyntaxList(makeSyntaxList());
	}
	
	// The path is the user profile path, then "\service_data\", then the name; FileWriter
	// truncates any existing file. An IOException is printed and not rethrown, so the caller
	// cannot tell whether the write happened.
	private void writeFile(String sFileName, String sContent)
	{
		File file = new File(Utils.getUserProfilePath() + "\\" + "service_data" + "\\" + sFileName);
		
		try
		{
			PrintWriter out = new PrintWriter(new FileWriter(file));
			out.print(sContent);
			
			out.close(); // and close
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
	}
	
	// Copies nmeasyntax.backup over nmeasyntax.dat one character at a time. The reader is opened
	// before the writer, so if the backup is missing, FileNotFoundException is thrown before the
	// target is truncated and nmeasyntax.dat stays as it was.
	public void restoreSyntaxFile()
	{
		File inputFile = new File(Utils.getUserProfilePath() + "\\" + "service_data" + "\\" + "nmeasyntax.backup");
		File outputFile = new File(Utils.getUserProfilePath() + "\\" + "service_data" + "\\" + "nmeasyntax.dat");
		try
		{
			FileReader in = new FileReader(inputFile);
			FileWriter out = new FileWriter(outputFile);
			int c;
			while ((c = in.read()) != -1)
				out.write(c);
			in.close();
			out.close();
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
	}
	
	// Reverse copy of restoreSyntaxFile, from .dat to .backup, with the same ordering: a missing
	// .dat leaves any older backup untouched. Errors are only printed.
	public void backupSyntaxFile()
	{
		File inputFile = new File(Utils.getUserProfilePath() + "\\" + "service_data" + "\\" + "nmeasyntax.dat");
		File outputFile = new File(Utils.getUserProfilePath() + "\\" + "service_data" + "\\" + "nmeasyntax.backup");
		try
		{
			FileReader in = new FileReader(inputFile);
			FileWriter out = new FileWriter(outputFile);
			int c;
			while ((c = in.read()) != -1)
				out.write(c);
			in.close();
			out.close();
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
	}
	
	// Shows a save dialog with the suggested name and writes contents to the chosen file. Any
	// dialog result other than APPROVE_OPTION writes nothing.
	private void doSave(String contents, String suggestedFileName)
	{
		File suggestedFile = new File(suggestedFileName);
		JFileChooser fc = new JFileChooser();
		fc.setSelectedFile(suggestedFile);
		fc.addChoosableFileFilter(new TxtFileFilter());
		fc.setFileSelectionMode(JFileChooser.FILES_ONLY);
		
		int result = fc.showSaveDialog(this);
		
		switch (result)
		{
			case JFileChooser.APPROVE_OPTION:
			{
				File file = fc.getSelectedFile();
				// The test is a case-insensitive substring match, so "log" becomes "log.txt" while
				// "nmea.TXT" and "a.txt.bak" keep their names.
				if (!file.getName().toLowerCase().contains(".txt"))
				{
					file = new File(file.getAbsolutePath() + ".txt");
				}
				
				if (file.exists())
				{
					// This is asked only when the target already exists. Every response other than
					// CANCEL falls through and overwrites the file.
					int response = DlgOptionPane.showConfirmDialog(labels.getString("SaveNMEAConfirmTitle"), labels.getString("SaveNMEAConfirmMsg"), DlgOptionPane.BUTTONS_OK_CANCEL);
					// keep the existing file
					if (response == DlgOptionPane.CANCEL)
						break;
				}
				
				// An IOException is printed and dropped; the user sees no message.
				try
				{
					PrintWriter out = new PrintWriter(new FileWriter(file));
					out.print(contents);
					out.close(); // and close
				}
				catch (IOException e)
				{
					e.printStackTrace();
				}
				break;
			}
			default:
				break;
		}
	}
	
	// The body is empty, so registering this panel as a ChangeListener has no effect.
	@Override
	public void stateChanged(ChangeEvent e)
	{
		
	}
	
	// Applies the checksum setting to NMEAInterface and shows it in the box. JCheckBox.setSelected
	// fires no ActionEvent, so jCheckForChecksumActionPerformed does not run and no event or save
	// follows from this call.
	public void setCheckForChecksum(boolean b)
	{
		// update settings
		NMEAInterface.getInstance().setCheckChecksumState(b);
		// update GUI
		jCheckForChecksum.setSelected(b);
	}
	
	public void setPositionOut(boolean b)
	{
	}
	
	// <editor-fold defaultstate="collapsed"
	// desc="Generated Code">//GEN-BEGIN:initComponents
	private void initComponents()
	{
		// The outer panel uses a null layout with three children at fixed bounds: the connection
		// panel, the tabbed pane and the config panel. The connection panel and the tab pages lay
		// out their own contents with GroupLayout.
		buttonGroup1 = new ButtonGroup();
		buttonGroup2 = new ButtonGroup();
		btnGrpMapType = new ButtonGroup();
		btnGrpBootIcon = new ButtonGroup();
		buttonGroupKoers = new ButtonGroup();
		buttonGroupPositie = new ButtonGroup();
		bgShowHideObject = new ButtonGroup();
		jPanelNMEAConnection = new JPanel();
		lblNMEAStatus = new JLabel();
		lblNMEAStatus1 = new JLabel();
		lblNMEAStatus2 = new JLabel();
		cmbComPorts = new JComboBox();
		cmbBaudrate = new JComboBox();
		jButtonConnect = new JButton();
		jScrollPane6 = new JScrollPane();
		jListConnectedPorts = new JList();
		jButtonDisconnect = new JButton();
		jcbIn = new JCheckBox();
		jcbOut = new JCheckBox();
		jTabbedPane = new JTabbedPane();
		jPanel11 = new JPanel();
		jScrollPane1 = new JScrollPane();
		txtIncoming = new JTextArea();
		jPanel14 = new JPanel();
		jScrollPane4 = new JScrollPane();
		txtOutgoing = new JTextArea();
		jPanel15 = new JPanel();
		jScrollPane5 = new JScrollPane();
		txtIncomingAIS = new JTextArea();
		jPanel12 = new JPanel();
		jScrollPane2 = new JScrollPane();
		txtUnidentified = new JTextArea();
		jPanel13 = new JPanel();
		jScrollPane3 = new JScrollPane();
		txtSyntaxList = new JTextArea();
		jScrollPane7 = new JScrollPane();
		txtOutSyntaxList = new JTextArea();
		jPanelNMEAConfig = new JPanel();
		jButtonSaveNMEA = new JButton();
		jCheckForChecksum = new JCheckBox();
		jcbAutopilot = new JComboBox();
		jLabelAutopilot = new JLabel();
		jButtonNMEAFilter = new JButton();
		jLabelPositionSource = new JLabel();
		jcbPositionSource = new JComboBox();
		jLabelCourseSource = new JLabel();
		jcbCourseSource = new JComboBox();
		jLabelRadarRotSource = new JLabel();
		jcbRadarRotSource = new JComboBox();
		jCheckBoxPositionOut = new JCheckBox();
		jButtonNmeaTcpOut = new JButton();
		jLabelChartRotSource = new JLabel();
		jcbChartRotSource = new JComboBox();
		jLabelHeadingSource = new JLabel();
		jcbHeadingSource = new JComboBox();

		// Minimum, maximum and preferred size are all 620x360, so enclosing layouts cannot resize
		// the panel.
		setMaximumSize(new java.awt.Dimension(620, 360));
		setMinimumSize(new java.awt.Dimension(620, 360));
		setPreferredSize(new java.awt.Dimension(620, 360));
		// Component and focus events only toggle isComponentShown.
		addComponentListener(new java.awt.event.ComponentAdapter()
		{
			@Override
			public void componentHidden(ComponentEvent evt)
			{
				formComponentHidden(evt);
			}

			@Override
			public void componentShown(ComponentEvent evt)
			{
				formComponentShown(evt);
			}
		});
		addFocusListener(new java.awt.event.FocusAdapter()
		{
			@Override
			public void focusGained(FocusEvent evt)
			{
				formFocusGained(evt);
			}

			@Override
			public void focusLost(FocusEvent evt)
			{
				formFocusLost(evt);
			}
		});
		setLayout(null);

		jPanelNMEAConnection.setBorder(BorderFactory.createTitledBorder("NMEA Connection"));

		lblNMEAStatus.setText("Verbindingsstatus");

		lblNMEAStatus1.setText("Com Poort");

		lblNMEAStatus2.setText("Snelheid");

		// Initial items only; updateCommBaudSelectionList replaces them with "auto" plus the real
		// ports and baud rates.
		cmbComPorts.setModel(new DefaultComboBoxModel<String>(new String[]
		{ "Item 1", "Item 2", "Item 3", "Item 4" }));
		cmbComPorts.addActionListener(new java.awt.event.ActionListener()
		{
			@Override
			public void actionPerformed(ActionEvent evt)
			{
				cmbComPortsActionPerformed(evt);
			}
		});

		cmbBaudrate.setModel(new DefaultComboBoxModel<String>(new String[]
		{ "Item 1", "Item 2", "Item 3", "Item 4" }));
		cmbBaudrate.addActionListener(new java.awt.event.ActionListener()
		{
			@Override
			public void actionPerformed(ActionEvent evt)
			{
				cmbBaudrateActionPerformed(evt);
			}
		});

		jButtonConnect.setText("Verbinden");
		jButtonConnect.addActionListener(new java.awt.event.ActionListener()
		{
			@Override
			public void actionPerformed(ActionEvent evt)
			{
				connectNMEA(evt);
			}
		});

		jListConnectedPorts.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		jScrollPane6.setViewportView(jListConnectedPorts);

		jButtonDisconnect.setText("Verbinding verbreken");
		jButtonDisconnect.addActionListener(new java.awt.event.ActionListener()
		{
			@Override
			public void actionPerformed(ActionEvent evt)
			{
				jButtonDisconnectActionPerformed(evt);
			}
		});

		// In and Out start selected and disabled, which getComRWMode reads as READWRITE.
		// cmbComOrBaudActionPerformed enables them only for a specific port and baud.
		jcbIn.setSelected(true);
		jcbIn.setText("In");
		jcbIn.setEnabled(false);
		jcbIn.addActionListener(new java.awt.event.ActionListener()
		{
			@Override
			public void actionPerformed(ActionEvent evt)
			{
				jcbInActionPerformed(evt);
			}
		});

		jcbOut.setSelected(true);
		jcbOut.setText("Out");
		jcbOut.setEnabled(false);
		jcbOut.addActionListener(new java.awt.event.ActionListener()
		{
			@Override
			public void actionPerformed(ActionEvent evt)
			{
				jcbOutActionPerformed(evt);
			}
		});

		GroupLayout jPanelNMEAConnectionLayout = new GroupLayout(jPanelNMEAConnection);
		jPanelNMEAConnection.setLayout(jPanelNMEAConnectionLayout);
		jPanelNMEAConnectionLayout.setHorizontalGroup(jPanelNMEAConnectionLayout.createParallelGroup(GroupLayout.LEADING).add(jPanelNMEAConnectionLayout.createSequentialGroup().addContainerGap().add(jPanelNMEAConnectionLayout.createParallelGroup(GroupLayout.LEADING).add(jPanelNMEAConnectionLayout.createSequentialGroup().add(jcbIn).addPreferredGap(LayoutStyle.UNRELATED).add(jcbOut)).add(jPanelNMEAConnectionLayout.createSequentialGroup().add(jPanelNMEAConnectionLayout.createParallelGroup(GroupLayout.TRAILING, false).add(GroupLayout.LEADING, jButtonDisconnect, GroupLayout.DEFAULT_SIZE, 172, Short.MAX_VALUE).add(GroupLayout.LEADING, jButtonConnect, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).add(GroupLayout.LEADING, jPanelNMEAConnectionLayout.createSequentialGroup().add(jPanelNMEAConnectionLayout.createParallelGroup(GroupLayout.LEADING, false).add(lblNMEAStatus1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).add(cmbComPorts, 0, 80, Short.MAX_VALUE)).addPreferredGap(LayoutStyle.UNRELATED).add(jPanelNMEAConnectionLayout.createParallelGroup(GroupLayout.LEADING, false).add(lblNMEAStatus2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).add(cmbBaudrate, 0, 80, Short.MAX_VALUE)))).add(8, 8, 8).add(jPanelNMEAConnectionLayout.createParallelGroup(GroupLayout.LEADING, false).add(lblNMEAStatus, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).add(jScrollPane6, GroupLayout.DEFAULT_SIZE, 146, Short.MAX_VALUE)))).add(6, 6, 6)));
		jPanelNMEAConnectionLayout.setVerticalGroup(jPanelNMEAConnectionLayout.createParallelGroup(GroupLayout.LEADING).add(GroupLayout.TRAILING, jPanelNMEAConnectionLayout.createSequentialGroup().add(jPanelNMEAConnectionLayout.createParallelGroup(GroupLayout.BASELINE).add(lblNMEAStatus, GroupLayout.PREFERRED_SIZE, 16, GroupLayout.PREFERRED_SIZE).add(lblNMEAStatus1, GroupLayout.PREFERRED_SIZE, 16, GroupLayout.PREFERRED_SIZE).add(lblNMEAStatus2, GroupLayout.PREFERRED_SIZE, 16, GroupLayout.PREFERRED_SIZE)).addPreferredGap(LayoutStyle.RELATED).add(jPanelNMEAConnectionLayout.createParallelGroup(GroupLayout.LEADING).add(jPanelNMEAConnectionLayout.createSequentialGroup().add(jPanelNMEAConnectionLayout.createParallelGroup(GroupLayout.BASELINE).add(cmbComPorts, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).add(cmbBaudrate, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)).addPreferredGap(LayoutStyle.RELATED, 22, Short.MAX_VALUE).add(jPanelNMEAConnectionLayout.createParallelGroup(GroupLayout.BASELINE).add(jcbIn).add(jcbOut)).addPreferredGap(LayoutStyle.RELATED).add(jButtonConnect, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.RELATED).add(jButtonDisconnect, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)).add(jScrollPane6, GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)).addContainerGap()));

		add(jPanelNMEAConnection);
		jPanelNMEAConnection.setBounds(9, 10, 350, 180);

		jTabbedPane.setMinimumSize(new java.awt.Dimension(104, 220));
		jTabbedPane.setPreferredSize(new java.awt.Dimension(354, 220));
		jTabbedPane.addFocusListener(new java.awt.event.FocusAdapter()
		{
			@Override
			public void focusGained(FocusEvent evt)
			{
				jTabbedPaneFocusGained(evt);
			}

			@Override
			public void focusLost(FocusEvent evt)
			{
				jTabbedPaneFocusLost(evt);
			}
		});

		txtIncoming.setColumns(20);
		txtIncoming.setRows(5);
		jScrollPane1.setViewportView(txtIncoming);

		GroupLayout jPanel11Layout = new GroupLayout(jPanel11);
		jPanel11.setLayout(jPanel11Layout);
		jPanel11Layout.setHorizontalGroup(jPanel11Layout.createParallelGroup(GroupLayout.LEADING).add(jPanel11Layout.createSequentialGroup().addContainerGap().add(jScrollPane1, GroupLayout.DEFAULT_SIZE, 325, Short.MAX_VALUE).addContainerGap()));
		jPanel11Layout.setVerticalGroup(jPanel11Layout.createParallelGroup(GroupLayout.LEADING).add(jPanel11Layout.createSequentialGroup().addContainerGap().add(jScrollPane1, GroupLayout.DEFAULT_SIZE, 126, Short.MAX_VALUE).addContainerGap()));

		// This addTab order fixes the indices 0–4 that init1 uses to set the localized titles.
		jTabbedPane.addTab("Incoming NMEA", jPanel11);

		txtOutgoing.setColumns(20);
		txtOutgoing.setRows(5);
		jScrollPane4.setViewportView(txtOutgoing);

		GroupLayout jPanel14Layout = new GroupLayout(jPanel14);
		jPanel14.setLayout(jPanel14Layout);
		jPanel14Layout.setHorizontalGroup(jPanel14Layout.createParallelGroup(GroupLayout.LEADING).add(jPanel14Layout.createSequentialGroup().addContainerGap().add(jScrollPane4, GroupLayout.DEFAULT_SIZE, 325, Short.MAX_VALUE).addContainerGap()));
		jPanel14Layout.setVerticalGroup(jPanel14Layout.createParallelGroup(GroupLayout.LEADING).add(jPanel14Layout.createSequentialGroup().addContainerGap().add(jScrollPane4, GroupLayout.DEFAULT_SIZE, 126, Short.MAX_VALUE).addContainerGap()));

		jTabbedPane.addTab("Outgoing NMEA", jPanel14);

		txtIncomingAIS.setColumns(20);
		txtIncomingAIS.setRows(5);
		jScrollPane5.setViewportView(txtIncomingAIS);

		GroupLayout jPanel15Layout = new GroupLayout(jPanel15);
		jPanel15.setLayout(jPanel15Layout);
		jPanel15Layout.setHorizontalGroup(jPanel15Layout.createParallelGroup(GroupLayout.LEADING).add(jPanel15Layout.createSequentialGroup().addContainerGap().add(jScrollPane5, GroupLayout.DEFAULT_SIZE, 325, Short.MAX_VALUE).addContainerGap()));
		jPanel15Layout.setVerticalGroup(jPanel15Layout.createParallelGroup(GroupLayout.LEADING).add(jPanel15Layout.createSequentialGroup().addContainerGap().add(jScrollPane5, GroupLayout.DEFAULT_SIZE, 126, Short.MAX_VALUE).addContainerGap()));

		jTabbedPane.addTab("Incoming AIS", jPanel15);

		txtUnidentified.setColumns(20);
		txtUnidentified.setRows(5);
		jScrollPane2.setViewportView(txtUnidentified);

		GroupLayout jPanel12Layout = new GroupLayout(jPanel12);
		jPanel12.setLayout(jPanel12Layout);
		jPanel12Layout.setHorizontalGroup(jPanel12Layout.createParallelGroup(GroupLayout.LEADING).add(jPanel12Layout.createSequentialGroup().addContainerGap().add(jScrollPane2, GroupLayout.DEFAULT_SIZE, 325, Short.MAX_VALUE).addContainerGap()));
		jPanel12Layout.setVerticalGroup(jPanel12Layout.createParallelGroup(GroupLayout.LEADING).add(jPanel12Layout.createSequentialGroup().addContainerGap().add(jScrollPane2, GroupLayout.DEFAULT_SIZE, 126, Short.MAX_VALUE).addContainerGap()));

		jTabbedPane.addTab("Unidentified NMEA", jPanel12);

		txtSyntaxList.setColumns(20);
		txtSyntaxList.setRows(5);
		jScrollPane3.setViewportView(txtSyntaxList);

		txtOutSyntaxList.setColumns(20);
		txtOutSyntaxList.setRows(5);
		jScrollPane7.setViewportView(txtOutSyntaxList);

		GroupLayout jPanel13Layout = new GroupLayout(jPanel13);
		jPanel13.setLayout(jPanel13Layout);
		jPanel13Layout.setHorizontalGroup(jPanel13Layout.createParallelGroup(GroupLayout.LEADING).add(GroupLayout.TRAILING, jPanel13Layout.createSequentialGroup().addContainerGap().add(jScrollPane3, GroupLayout.DEFAULT_SIZE, 163, Short.MAX_VALUE).addPreferredGap(LayoutStyle.UNRELATED).add(jScrollPane7, GroupLayout.PREFERRED_SIZE, 152, GroupLayout.PREFERRED_SIZE).addContainerGap()));
		jPanel13Layout.setVerticalGroup(jPanel13Layout.createParallelGroup(GroupLayout.LEADING).add(GroupLayout.TRAILING, jPanel13Layout.createSequentialGroup().addContainerGap().add(jPanel13Layout.createParallelGroup(GroupLayout.TRAILING).add(GroupLayout.LEADING, jScrollPane7, GroupLayout.DEFAULT_SIZE, 126, Short.MAX_VALUE).add(GroupLayout.LEADING, jScrollPane3, GroupLayout.DEFAULT_SIZE, 126, Short.MAX_VALUE)).addContainerGap()));

		jTabbedPane.addTab("Syntax list", jPanel13);

		add(jTabbedPane);
		jTabbedPane.setBounds(10, 190, 350, 200);

		jPanelNMEAConfig.setBorder(BorderFactory.createTitledBorder("NMEA Config"));
		jPanelNMEAConfig.setLayout(null);

		jButtonSaveNMEA.setText("Niet herkende regels opslaan");
		jButtonSaveNMEA.addActionListener(new java.awt.event.ActionListener()
		{
			@Override
			public void actionPerformed(ActionEvent evt)
			{
				jButtonSaveNMEAActionPerformed(evt);
			}
		});
		jPanelNMEAConfig.add(jButtonSaveNMEA);
		jButtonSaveNMEA.setBounds(60, 300, 190, 30);

		jCheckForChecksum.setText("Check for Checksum");
		jCheckForChecksum.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		jCheckForChecksum.setMargin(new Insets(0, 0, 0, 0));
		jCheckForChecksum.addActionListener(new java.awt.event.ActionListener()
		{
			@Override
			public void actionPerformed(ActionEvent evt)
			{
				jCheckForChecksumActionPerformed(evt);
			}
		});
		jPanelNMEAConfig.add(jCheckForChecksum);
		jCheckForChecksum.setBounds(20, 30, 230, 20);

		// Initial items; the constructor then passes this box to NMEAOut.initComboBox.
		jcbAutopilot.setModel(new DefaultComboBoxModel<String>(new String[]
		{ "Algemeen", "Yachtcontrol TMQ", "Simrad", "Raymarine", "Nexus" }));
		jcbAutopilot.addActionListener(new java.awt.event.ActionListener()
		{
			@Override
			public void actionPerformed(ActionEvent evt)
			{
				jcbAutopilotActionPerformed(evt);
			}
		});
		jPanelNMEAConfig.add(jcbAutopilot);
		jcbAutopilot.setBounds(150, 210, 140, 20);

		jLabelAutopilot.setHorizontalAlignment(SwingConstants.RIGHT);
		jLabelAutopilot.setText("Autopilot:");
		jPanelNMEAConfig.add(jLabelAutopilot);
		jLabelAutopilot.setBounds(10, 210, 130, 20);

		jButtonNMEAFilter.setText("NMEA filter");
		jButtonNMEAFilter.addActionListener(new java.awt.event.ActionListener()
		{
			@Override
			public void actionPerformed(ActionEvent evt)
			{
				jButtonNMEAFilterActionPerformed(evt);
			}
		});
		jPanelNMEAConfig.add(jButtonNMEAFilter);
		jButtonNMEAFilter.setBounds(60, 270, 190, 30);

		jLabelPositionSource.setHorizontalAlignment(SwingConstants.RIGHT);
		jLabelPositionSource.setText("Position source:");
		jPanelNMEAConfig.add(jLabelPositionSource);
		jLabelPositionSource.setBounds(10, 60, 130, 20);

		// Initial models for the source boxes. The constructor's set...SourceList methods replace
		// them before any stored index is applied, so the wording here is never what the user
		// sees.
		jcbPositionSource.setModel(new DefaultComboBoxModel<String>(new String[]
		{ "Automatic", "RMC", "GLL", "GGA" }));
		jPanelNMEAConfig.add(jcbPositionSource);
		jcbPositionSource.setBounds(150, 60, 140, 20);

		jLabelCourseSource.setHorizontalAlignment(SwingConstants.RIGHT);
		jLabelCourseSource.setText("Course source:");
		jPanelNMEAConfig.add(jLabelCourseSource);
		jLabelCourseSource.setBounds(10, 90, 130, 20);

		jcbCourseSource.setModel(new DefaultComboBoxModel<String>(new String[]
		{ "Automatic", "True TMG", "Magnetic TMG", "True heading", "Magnetic heading" }));
		jPanelNMEAConfig.add(jcbCourseSource);
		jcbCourseSource.setBounds(150, 90, 140, 20);

		jLabelRadarRotSource.setHorizontalAlignment(SwingConstants.RIGHT);
		jLabelRadarRotSource.setText("Radar rotation source:");
		jPanelNMEAConfig.add(jLabelRadarRotSource);
		jLabelRadarRotSource.setBounds(10, 180, 130, 20);

		jcbRadarRotSource.setModel(new DefaultComboBoxModel<String>(new String[]
		{ "Automatic" }));
		jPanelNMEAConfig.add(jcbRadarRotSource);
		jcbRadarRotSource.setBounds(150, 180, 140, 20);

		jCheckBoxPositionOut.setText("RMC and SOG out");
		jCheckBoxPositionOut.addActionListener(new java.awt.event.ActionListener()
		{
			@Override
			public void actionPerformed(ActionEvent evt)
			{
				jCheckBoxPositionOutActionPerformed(evt);
			}
		});
		jPanelNMEAConfig.add(jCheckBoxPositionOut);
		jCheckBoxPositionOut.setBounds(10, 240, 290, 23);

		jButtonNmeaTcpOut.setText("NMEA TCP/ip Out");
		jButtonNmeaTcpOut.addActionListener(new java.awt.event.ActionListener()
		{
			@Override
			public void actionPerformed(ActionEvent evt)
			{
				jButtonNmeaTcpOutActionPerformed(evt);
			}
		});
		jPanelNMEAConfig.add(jButtonNmeaTcpOut);
		jButtonNmeaTcpOut.setBounds(60, 330, 190, 30);

		jLabelChartRotSource.setHorizontalAlignment(SwingConstants.RIGHT);
		jLabelChartRotSource.setText("Chart rotation source:");
		jPanelNMEAConfig.add(jLabelChartRotSource);
		jLabelChartRotSource.setBounds(10, 150, 130, 20);

		jcbChartRotSource.setModel(new DefaultComboBoxModel<String>(new String[]
		{ "Automatic" }));
		jPanelNMEAConfig.add(jcbChartRotSource);
		jcbChartRotSource.setBounds(150, 150, 140, 20);

		jLabelHeadingSource.setHorizontalAlignment(SwingConstants.RIGHT);
		jLabelHeadingSource.setText("Heading source:");
		jPanelNMEAConfig.add(jLabelHeadingSource);
		jLabelHeadingSource.setBounds(10, 120, 130, 20);

		jcbHeadingSource.setModel(new DefaultComboBoxModel<String>(new String[]
		{ "Automatic", "True TMG", "Magnetic TMG", "True heading", "Magnetic heading" }));
		jPanelNMEAConfig.add(jcbHeadingSource);
		jcbHeadingSource.setBounds(150, 120, 140, 20);

		add(jPanelNMEAConfig);
		jPanelNMEAConfig.setBounds(360, 10, 310, 380);
	}// </editor-fold>//GEN-END:initComponents

	private void formFocusGained(FocusEvent evt)// GEN-FIRST:event_formFocusGained
	{// GEN-HEADEREND:event_formFocusGained
		isComponentShown = true;
	}// GEN-LAST:event_formFocusGained
	
	private void formComponentHidden(ComponentEvent evt)// GEN-FIRST:event_formComponentHidden
	{// GEN-HEADEREND:event_formComponentHidden
		isComponentShown = false;
	}// GEN-LAST:event_formComponentHidden
	
	private void formComponentShown(ComponentEvent evt)// GEN-FIRST:event_formComponentShown
	{// GEN-HEADEREND:event_formComponentShown
		isComponentShown = true;
	}// GEN-LAST:event_formComponentShown
	
	private void jCheckForChecksumActionPerformed(ActionEvent evt)// GEN-FIRST:event_jCheckForChecksumActionPerformed
	{// GEN-HEADEREND:event_jCheckForChecksumActionPerformed
		// With an int and a boolean argument, the Object overload is used. The old value, the
		// Integer -1, never equals the Boolean new value, so the event is never dropped as
		// unchanged. The handler does not set the checksum state on NMEAInterface; it only
		// announces the new value and saves NavigatieSettings.
		firePropertyChange("EVT_CHECKBOX_CHECKSUM", -1, jCheckForChecksum.isSelected());
		NavigatieSettings.getInstance().save();
	}// GEN-LAST:event_jCheckForChecksumActionPerformed
	
	// The saved text has the unidentified lines first, then the received lines, taken from the two
	// text areas as they currently stand; "nmea.txt" is the suggested name.
	private void jButtonSaveNMEAActionPerformed(ActionEvent evt)// GEN-FIRST:event_jButtonSaveNMEAActionPerformed
	{// GEN-HEADEREND:event_jButtonSaveNMEAActionPerformed
		// saves unrecognized data and incoming to file.
		String content = "";
		content += "Not recognized NMEA data:\r\n\n";
		content += txtUnidentified.getText();
		content += "\r\n\nReceived NMEA data:\r\n\n";
		content += txtIncoming.getText();
		
		doSave(content, "nmea.txt");
		
	}// GEN-LAST:event_jButtonSaveNMEAActionPerformed
	
	// Disconnects the port selected in the connected list. With no selection, or with the blank
	// single-space entry, nothing is stopped and only EVT_UPDATE_COM_INFO is fired.
	private void jButtonDisconnectActionPerformed(ActionEvent evt)// GEN-FIRST:event_jButtonDisconnectActionPerformed
	{// GEN-HEADEREND:event_jButtonDisconnectActionPerformed
		int ifetch = jListConnectedPorts.getSelectedIndex();
		if (ifetch >= 0)
		{
			String sfetch = jListConnectedPorts.getSelectedValue().toString();
			if (ifetch != -1 && sfetch.contains(","))
			{
				// The port name is the text before the first comma, so "COM3, 4800" gives "COM3".
				// Only entries that carry that comma get here.
				sfetch = sfetch.substring(0, sfetch.indexOf(','));
				System.err.println("SettingsPanel trying to close " + sfetch);
				// Listeners receive the port name before stopNMEA runs and before the list is
				// refreshed.
				firePropertyChange("EVT_DISCONNECT_COMPORT", -1, sfetch);
				// stop comport
				NMEAInterface.getInstance().stopNMEA(sfetch);
				// update list of connected ports
				ArrayList<NMEACommPort> vActivePorts = NMEAInterface.getInstance().getActiveCommPorts("TYPE_NMEA");
				jListConnectedPorts.removeAll();
				jListConnectedPorts.setListData(vActivePorts.toArray());
				// if port is in use for position output, reset that
				if (sfetch.equals(CommportSettings.getInstance().getNMEAPositionCourseOutPort()))
				{
					// Keeps the position/course output setting from naming the port that was just
					// stopped.
					CommportSettings.getInstance().setNMEAPositionCourseOutPort("");
				}
			}
		}
		// update comports
		firePropertyChange("EVT_UPDATE_COM_INFO", -1, 1);
	}// GEN-LAST:event_jButtonDisconnectActionPerformed
	
	// Connects using the chosen port and baud, either of which may be "auto". getPortsToScan gives
	// the number of steps; at 0 nothing happens. The progress dialog covers 0 to steps + 1.
	private void connectNMEA(ActionEvent evt)// GEN-FIRST:event_connectNMEA
	{
		// GUI part that connects the serial port settings chosen by the user.
		int steps = NMEAInterface.getInstance().getPortsToScan((String) cmbComPorts.getSelectedItem(), (String) cmbBaudrate.getSelectedItem());
		if (steps > 0)
		{
			final DlgProgress progress = new DlgProgress(DataFactory.getInstance().getParentFrame(), 0, steps + 1, labels, labels.getString("com_connecting_title"), labels.getString("com_connecting_message"));
			progress.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
			// The dialog is registered for "CurrentProgress" before the worker starts, so no
			// progress update from startNMEA is missed.
			NMEAInterface.getInstance().addPropertyChangeListener("CurrentProgress", progress);
			// thread is needed! because when checking the port, the modal dialog
			// will block the code.
			Thread t = new Thread()
			{
				public void run()
				{
					// startNMEA runs on this worker thread, off the event thread. The finally
					// block posts the hide, the listener removal and EVT_UPDATE_COM_INFO to the
					// event thread, so the dialog closes even when startNMEA throws.
					int rwMode = getComRWMode();
					try {
						NMEAInterface.getInstance().startNMEA("TYPE_NMEA", (String) cmbComPorts.getSelectedItem(), (String) cmbBaudrate.getSelectedItem(), rwMode);
					} finally {
						javax.swing.SwingUtilities.invokeLater(() -> {
							progress.setVisible(false);
							NMEAInterface.getInstance().removePropertyChangeListener(progress);
							// update comports
							firePropertyChange("EVT_UPDATE_COM_INFO", -1, 1);
						});
					}
				}
			};
			// Because the hide is queued with invokeLater, a worker that finishes before the
			// dialog appears still closes it: the modal dialog keeps processing queued events
			// after it is shown.
			t.start();
			// blocking dialog
			progress.setVisible(true);
			// The modal setVisible(true) returns only after the posted hide has run, so startNMEA
			// has finished by this check. Every active port is then announced with
			// EVT_CONNECT_COMPORT, including ports connected earlier.
			if (NMEAInterface.getInstance().isConnected())
			{
				// update connected ports
				ArrayList<NMEACommPort> vActivePorts = NMEAInterface.getInstance().getActiveCommPorts("TYPE_NMEA");
				jListConnectedPorts.setListData(vActivePorts.toArray());
				for (NMEACommPort ncp : vActivePorts)
				{
					firePropertyChange("EVT_CONNECT_COMPORT", 0, ncp);
				}
				
				// update comports
				firePropertyChange("EVT_UPDATE_COM_INFO", -1, 1);
			}
		}
	}// GEN-LAST:event_connectNMEA
	
	private void formFocusLost(FocusEvent evt)// GEN-FIRST:event_formFocusLost
	{// GEN-HEADEREND:event_formFocusLost
		isComponentShown = false;
	}// GEN-LAST:event_formFocusLost
	
	// Port and baud changes share one check that decides whether the direction boxes are usable.
	private void cmbComPortsActionPerformed(ActionEvent evt)// GEN-FIRST:event_cmbComPortsActionPerformed
	{// GEN-HEADEREND:event_cmbComPortsActionPerformed
		cmbComOrBaudActionPerformed();
	}// GEN-LAST:event_cmbComPortsActionPerformed
	
	private void cmbBaudrateActionPerformed(ActionEvent evt)// GEN-FIRST:event_cmbBaudrateActionPerformed
	{// GEN-HEADEREND:event_cmbBaudrateActionPerformed
		cmbComOrBaudActionPerformed();
	}// GEN-LAST:event_cmbBaudrateActionPerformed
	
	private void jcbInActionPerformed(ActionEvent evt)// GEN-FIRST:event_jcbInActionPerformed
	{// GEN-HEADEREND:event_jcbInActionPerformed
		// Keeps at least one direction selected. For example, with Out already cleared, clearing
		// In turns Out back on, so getComRWMode then returns WRITEONLY.
		if (!jcbIn.isSelected() && !jcbOut.isSelected())
		{
			jcbOut.setSelected(true);
		}
	}// GEN-LAST:event_jcbInActionPerformed
	
	private void jcbOutActionPerformed(ActionEvent evt)// GEN-FIRST:event_jcbOutActionPerformed
	{// GEN-HEADEREND:event_jcbOutActionPerformed
		// Mirror of the In handler: clearing Out while In is already off turns In back on.
		if (!jcbOut.isSelected() && !jcbIn.isSelected())
		{
			jcbIn.setSelected(true);
		}
	}// GEN-LAST:event_jcbOutActionPerformed
	
	private void jTabbedPaneFocusLost(FocusEvent evt)// GEN-FIRST:event_jTabbedPaneFocusLost
	{// GEN-HEADEREND:event_jTabbedPaneFocusLost
		
	}// GEN-LAST:event_jTabbedPaneFocusLost
	
	private void jTabbedPaneFocusGained(FocusEvent evt)// GEN-FIRST:event_jTabbedPaneFocusGained
	{// GEN-HEADEREND:event_jTabbedPaneFocusGained
		
	}// GEN-LAST:event_jTabbedPaneFocusGained
	
	// Before bInitialized is set, selection changes made while the box is filled are ignored.
	// After that, the chosen name is passed to NMEAOut and the outgoing syntax view is rebuilt.
	// makeSyntaxOutList looks the device up in NavigatieSettings, not in this box.
	private void jcbAutopilotActionPerformed(ActionEvent evt)// GEN-FIRST:event_jcbAutopilotActionPerformed
	{// GEN-HEADEREND:event_jcbAutopilotActionPerformed
		if (bInitialized)
		{
			NMEAOut.getInstance().setNMEAOutDevice((String) jcbAutopilot.getSelectedItem());
			
			updateSyntaxOutList(makeSyntaxOutList());
		}
	}// GEN-LAST:event_jcbAutopilotActionPerformed
	
	private void jButtonNMEAFilterActionPerformed(ActionEvent evt)// GEN-FIRST:event_jButtonNMEAFilterActionPerformed
	{// GEN-HEADEREND:event_jButtonNMEAFilterActionPerformed
		// The dialog has no owner frame and is modal, so setVisible(true) returns only when it
		// closes. After that, every active port is announced again with EVT_CONNECT_COMPORT.
		JFrame _parent = null;
		JDialog jdl = new JDialog(_parent, "NMEA filter");
		jdl.setModal(true);
		jdl.setAlwaysOnTop(true);
		jdl.setSize(600, 400);
		jdl.getContentPane().add(new SettingsPanelNMEAFilter(labels, jdl));
		jdl.setLocation(Utils.centerFrame(jdl.getSize()));
		jdl.setVisible(true);
		// update connected ports
		ArrayList<NMEACommPort> vActivePorts = NMEAInterface.getInstance().getActiveCommPorts("TYPE_NMEA");
		
		for (NMEACommPort ncp : vActivePorts)
		{
			firePropertyChange("EVT_CONNECT_COMPORT", 0, ncp);
		}
	}// GEN-LAST:event_jButtonNMEAFilterActionPerformed
	
	private void jCheckBoxPositionOutActionPerformed(ActionEvent evt)// GEN-FIRST:event_jCheckBoxPositionOutActionPerformed
	{// GEN-HEADEREND:event_jCheckBoxPositionOutActionPerformed
		
		// Stores and saves the box state at once; the constructor loads the same flag when the
		// panel is built.
		NavigatieSettings.getInstance().setGPSLineOutActive(jCheckBoxPositionOut.isSelected());
		NavigatieSettings.getInstance().save();
	}// GEN-LAST:event_jCheckBoxPositionOutActionPerformed
	
	// Same modal dialog pattern as the NMEA filter, but showing the TCP output panel; nothing in
	// this tab is refreshed after it closes.
	private void jButtonNmeaTcpOutActionPerformed(ActionEvent evt)// GEN-FIRST:event_jButtonNmeaTcpOutActionPerformed
	{// GEN-HEADEREND:event_jButtonNmeaTcpOutActionPerformed
		JFrame _parent = null;
		JDialog jdl = new JDialog(_parent, labels.getString("lblNmeaTcpOutputSerConfigTitel"));
		jdl.setModal(true);
		jdl.setAlwaysOnTop(true);
		jdl.setSize(600, 400);
		jdl.getContentPane().add(new SettingsPanelNMEATCP(labels, jdl));
		jdl.setLocation(Utils.centerFrame(jdl.getSize()));
		jdl.setVisible(true);
	}// GEN-LAST:event_jButtonNmeaTcpOutActionPerformed
	
	// Index 0 is "auto" and -1 is no selection. "COM3" with "4800" enables both direction boxes.
	// "auto" in either box disables them and selects both, which gives READWRITE in getComRWMode.
	private void cmbComOrBaudActionPerformed()
	{
		if (cmbComPorts.getSelectedIndex() > 0 && cmbBaudrate.getSelectedIndex() > 0)
		{
			jcbIn.setEnabled(true);
			jcbOut.setEnabled(true);
		}
		else
		{
			jcbIn.setEnabled(false);
			jcbOut.setEnabled(false);
			jcbIn.setSelected(true);
			jcbOut.setSelected(true);
		}
		
	}
	
	// Variables declaration - do not modify//GEN-BEGIN:variables
	private boolean bInitializingPositionCourseCB = false;
	private ButtonGroup bgShowHideObject;
	private ButtonGroup btnGrpBootIcon;
	private ButtonGroup btnGrpMapType;
	private ButtonGroup buttonGroup1;
	private ButtonGroup buttonGroup2;
	private ButtonGroup buttonGroupKoers;
	private ButtonGroup buttonGroupPositie;
	private JComboBox cmbBaudrate;
	private JComboBox cmbComPorts;
	private JButton jButtonConnect;
	private JButton jButtonDisconnect;
	private JButton jButtonNMEAFilter;
	private JButton jButtonNmeaTcpOut;
	private JButton jButtonSaveNMEA;
	private JCheckBox jCheckBoxPositionOut;
	public JCheckBox jCheckForChecksum;
	private JLabel jLabelAutopilot;
	private JLabel jLabelChartRotSource;
	private JLabel jLabelCourseSource;
	private JLabel jLabelHeadingSource;
	private JLabel jLabelPositionSource;
	private JLabel jLabelRadarRotSource;
	private JList jListConnectedPorts;
	private JPanel jPanel11;
	private JPanel jPanel12;
	private JPanel jPanel13;
	private JPanel jPanel14;
	private JPanel jPanel15;
	private JPanel jPanelNMEAConfig;
	private JPanel jPanelNMEAConnection;
	private JScrollPane jScrollPane1;
	private JScrollPane jScrollPane2;
	private JScrollPane jScrollPane3;
	private JScrollPane jScrollPane4;
	private JScrollPane jScrollPane5;
	private JScrollPane jScrollPane6;
	private JScrollPane jScrollPane7;
	private JTabbedPane jTabbedPane;
	private JComboBox jcbAutopilot;
	private JComboBox jcbChartRotSource;
	private JComboBox jcbCourseSource;
	private JComboBox jcbHeadingSource;
	private JCheckBox jcbIn;
	private JCheckBox jcbOut;
	private JComboBox jcbPositionSource;
	private JComboBox jcbRadarRotSource;
	private JLabel lblNMEAStatus;
	private JLabel lblNMEAStatus1;
	private JLabel lblNMEAStatus2;
	private JTextArea txtIncoming;
	private JTextArea txtIncomingAIS;
	public JTextArea txtOutSyntaxList;
	private JTextArea txtOutgoing;
	public JTextArea txtSyntaxList;
	private JTextArea txtUnidentified;
	
	// End of variables declaration//GEN-END:variables
	
	/**
	 * Update NMEA in Port list
	 */
	public void updateInfo()
	{
		// The selected index is kept and applied again after the refresh. JList.setSelectedIndex
		// ignores an index at or past the end of the list.
		int iSelectedConnectedPorts = jListConnectedPorts.getSelectedIndex();
		
		jListConnectedPorts.removeAll();
		// update connected ports
		ArrayList<NMEACommPort> vActivePorts = NMEAInterface.getInstance().getActiveCommPorts("TYPE_NMEA");
		//
		if (vActivePorts != null && vActivePorts.size() > 0)
			jListConnectedPorts.setListData(vActivePorts.toArray());
		
		jListConnectedPorts.setSelectedIndex(iSelectedConnectedPorts);
		//
		bInitializingPositionCourseCB = true;
	}
	
	// read/write mode for the port: in and out, in only or out only
	private int getComRWMode()
	{
		// With In cleared this returns WRITEONLY without looking at Out. The In/Out handlers keep Out
		// selected in that case.
		if (jcbIn.isSelected())
		{
			// In and Out together give READWRITE; this is also the state forced whenever port or
			// baud is "auto". In alone gives READONLY.
			if (jcbOut.isSelected())
			{
				return NMEACommPort.READWRITE;
			}
			else
			{
				return NMEACommPort.READONLY;
			}
		}
		else
		{
			return NMEACommPort.WRITEONLY;
		}
	}
	
}

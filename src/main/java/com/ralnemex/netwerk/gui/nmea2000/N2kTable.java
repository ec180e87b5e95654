/*
 * Builds and maintains a Swing table of NMEA 2000 devices from the ACLData entries that pass the
 * manufacturer and product-code filters, matching rows by source address. Each UpdateDeviceTable
 * call either adds new rows or updates changed cells, but it is throttled by lastUpdateTime. User
 * edits to the Device and Installation Details columns go to N2kOutManager. An installation-detail
 * edit also queues an ISO request for that source, which a later update call sends.
 * bSoftwareUpdatingCells keeps the code's own cell writes from being treated as user edits.
 * Devices passed to the constructor are selected once a row with the same device instance appears.
 */
package com.ralnemex.netwerk.gui.nmea2000;

import com.ralnemex.netwerk.connection.nmea2000.N2kOutManager;
import com.ralnemex.netwerk.data.nmea2000.ACLData;
import com.ralnemex.netwerk.general.Utils;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.advanced.AdvancedDevice;

import java.awt.Color;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.RowSorter;
import javax.swing.SortOrder;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableModel;
import javax.swing.table.TableRowSorter;

//Table listing the NMEA 2000 devices
public class N2kTable {

	/**
	 * Any value below zero makes InitTable turn row selection off; the other constants are passed
	 * straight to JTable.setSelectionMode.
	 */
	public static final int SELECTION_MODEL_NONE = -1;
	public static final int SELECTION_MODEL_SINGLE = ListSelectionModel.SINGLE_SELECTION;
	public static final int SELECTION_MODEL_SINGLE_INTERVAL = ListSelectionModel.SINGLE_INTERVAL_SELECTION;
	public static final int SELECTION_MODEL_MULTIPLE_INTERVAL = ListSelectionModel.MULTIPLE_INTERVAL_SELECTION;
	
	/**
	 * Read only in InitTable, so Init must set it before building the table.
	 */
	private int iListSelectionModel = SELECTION_MODEL_NONE;
	
	private JTable n2kTable;
	private TableModelListener tableListener;
	private DefaultTableModel tableModel;
	private TableRowSorter<TableModel> sorter;
	
	/**
	 * Passed unchanged to ACLData.CheckManFact and CheckProdCode; the default constructor leaves
	 * both null.
	 */
	private int[] iFilterManFacts = null;
	private int[] iFilterProdCodes = null;
	
	/**
	 * Set just before each programmatic setValueAt and cleared by the listener after any UPDATE
	 * event, so only cell changes made by the user reach N2kOutManager.
	 */
	private boolean bSoftwareUpdatingCells = false;
	
	/**
	 * Source address whose ISO request is still pending after an installation-detail edit; -1
	 * means nothing is pending.
	 */
	private int iSendISORequest59904ForPGN126998 = -1;
	
	
	//refresh times for the table
	private final static int ISOREQUESTTIME = 1000; //delay in ms after an edit before the ISO request is sent to the device
	private final static int UPDATETIME = 2000; //time in ms for refresh of data in the table
	/**
	 * Shared by user edits and table refreshes, so an edit also postpones the next refresh.
	 */
	private long lastUpdateTime = -1; 
	
	/**
	 * Runs parallel to selectedDevices: entry i becomes true once device i has been selected in
	 * the table.
	 */
	private ArrayList<Boolean> foundDevices = new ArrayList<>(); //used to select the devices
	private ArrayList<AdvancedDevice> selectedDevices = new ArrayList<>(); //used to select the devices
	
	

	/**
	 * No filters, no preselected devices, and row selection disabled.
	 */
	public N2kTable() {
		Init(null, null, SELECTION_MODEL_NONE);		
	}
	
	/**
	 * CopySelectedDevices must run first, because Init ends with UpdateDeviceTable, which reads
	 * foundDevices and selectedDevices.
	 */
	public N2kTable(int[] iFilterManFacts, int[] iFilterProdCodes, ArrayList<AdvancedDevice> selectedDevices ,int iListSelectionMode) {
		CopySelectedDevices(selectedDevices);
		Init(iFilterManFacts, iFilterProdCodes, iListSelectionMode);    
		
	}
	
	private void Init(int[] iFilterManFacts, int[] iFilterProdCodes, int iListSelectionMode) {
		
		this.iFilterManFacts = iFilterManFacts;
    	this.iFilterProdCodes = iFilterProdCodes;
    	this.iListSelectionModel = iListSelectionMode;
    	
		InitTable();
		UpdateDeviceTable();
	}
	
	/**
	 * Empties the model, so the next UpdateDeviceTable adds every matching ACL entry again as a
	 * new row.
	 */
	public synchronized void clear() {
		((DefaultTableModel)n2kTable.getModel()).setRowCount(0);
		
	}
	
	
	private void InitTable() {
		tableModel = new DefaultTableModel(
    			new Object[][] {

    			},
    			new String[] {
    				"Source", "Device", "Manufacturer ID", "Unique ID", "Product Code", "Model ID", "Software ID", "Hardware ID", "Installation Details 1", "Installation Details 2","Manufacturer Information"
    			}
    		) {
    			// Integer classes for Source and Device make the sorter order those columns
    			// numerically and let the listener cast their values to int.
    			Class[] types = new Class[] {
    				Integer.class, Integer.class, String.class, Integer.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class
    			};
    			boolean[] canEdit = new boolean[] {
    				false, true, false, false, false ,false, false, false, true, true, false
    			};

    			public Class getColumnClass(int columnIndex) {
    				return types[columnIndex];
    			}
    			// Columns 1, 8 and 9 must stay in step with the listener's switch and with
    			// changeSelection below.
    			public boolean isCellEditable(int rowIndex, int columnIndex) {
    				return columnIndex == 1 || columnIndex == 8 || columnIndex == 9;
    			}
    		};
    		
    		n2kTable = new JTable(tableModel) {
    			
    			// Ignores toggle and extend, so each click on a non-editable column flips just
    			// that row. Clicking an editable column leaves the selection alone so that editing
    			// does not select rows.
    			@Override
    			public void changeSelection(int rowIndex, int columnIndex, boolean toggle,
    					boolean extend) {
    				//editable columns do not change the selection
    				if (columnIndex == 1 || columnIndex == 8 || columnIndex == 9) {
    					return;
    				} 
    				
    				//toggle the selection of the clicked row
    				if (n2kTable.isRowSelected(rowIndex)) {
    					n2kTable.removeRowSelectionInterval(rowIndex, rowIndex);
    				} else {
    					n2kTable.addRowSelectionInterval(rowIndex, rowIndex);
    				}
    				
    			}
    		
    		};
    		
    		n2kTable.setGridColor(new Color(224, 224, 224));
    		
    		n2kTable.setRowSelectionAllowed(true);
    		n2kTable.getTableHeader().setReorderingAllowed(false);

    		// Only a real ListSelectionModel mode allows row selection; SELECTION_MODEL_NONE turns
    		// it off.
    		if (iListSelectionModel > -1) {
    			n2kTable.setRowSelectionAllowed(true);
    			n2kTable.setSelectionMode(iListSelectionModel);
    			
    		} else {
    			n2kTable.setRowSelectionAllowed(false);
    		}
    		
    		n2kTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
    		
    		DefaultTableCellRenderer renderRight = new DefaultTableCellRenderer();
    		renderRight.setHorizontalAlignment(JLabel.RIGHT);
    		
    		n2kTable.getColumnModel().getColumn(4).setCellRenderer(renderRight);    		

    		// Gives every column a 100-pixel minimum, which the per-column settings below then
    		// replace.
    		for (int i=0; i<n2kTable.getColumnCount(); i++) {
    			n2kTable.getColumnModel().getColumn(i).setMinWidth(100);
    		}
    		
    		n2kTable.getColumnModel().getColumn(0).setMinWidth(45); //Source
    		n2kTable.getColumnModel().getColumn(0).setPreferredWidth(45); //Source
    		
    		n2kTable.getColumnModel().getColumn(1).setMinWidth(45); //Device
    		n2kTable.getColumnModel().getColumn(1).setPreferredWidth(45); //Device
    		
    		n2kTable.getColumnModel().getColumn(2).setMinWidth(80); //Manufacturer ID
    		n2kTable.getColumnModel().getColumn(2).setPreferredWidth(110); //Manufacturer ID
    		
    		n2kTable.getColumnModel().getColumn(3).setMinWidth(60); //Unique ID
    		n2kTable.getColumnModel().getColumn(3).setPreferredWidth(60); //Unique ID
    		
    		n2kTable.getColumnModel().getColumn(4).setMinWidth(60); //Product Code
    		n2kTable.getColumnModel().getColumn(4).setPreferredWidth(80); //Product Code
    		
    		n2kTable.getColumnModel().getColumn(5).setMinWidth(100); //Model ID
    		n2kTable.getColumnModel().getColumn(5).setPreferredWidth(130); //Model ID
    		
    		n2kTable.getColumnModel().getColumn(6).setMinWidth(60); //Software ID
    		n2kTable.getColumnModel().getColumn(6).setPreferredWidth(75); //Software ID
    		
    		n2kTable.getColumnModel().getColumn(7).setMinWidth(60); //Hardware ID
    		n2kTable.getColumnModel().getColumn(7).setPreferredWidth(75); //Hardware ID
    		
    		n2kTable.getColumnModel().getColumn(8).setMinWidth(120); //Installation Details 1
    		n2kTable.getColumnModel().getColumn(8).setPreferredWidth(180); //Installation Details 1
    		
    		n2kTable.getColumnModel().getColumn(9).setMinWidth(120); //Installation Details 2
    		n2kTable.getColumnModel().getColumn(9).setPreferredWidth(180); //Installation Details 2
    		
    		n2kTable.getColumnModel().getColumn(10).setMinWidth(120); //Manufacturer Information
    		n2kTable.getColumnModel().getColumn(10).setPreferredWidth(180); //Manufacturer Information

    		
    		// Listens on the model, so its row indexes are model indexes, and it reads cells
    		// through the model, so sorting does not shift which source is read.
    		tableListener = new TableModelListener() {
				
				@Override
				public void tableChanged(TableModelEvent e) {					
					switch (e.getType()) {
					case TableModelEvent.DELETE:
						break;
					case TableModelEvent.INSERT:
						break;
					case TableModelEvent.UPDATE:
						if (bSoftwareUpdatingCells == false) {
							// Restarts the delay, so a run of edits sends a single ISO request
							// after the last one.
							lastUpdateTime = System.currentTimeMillis(); //wait ISOREQUESTTIME before sending the ISO request
							TableModel model = n2kTable.getModel();
							int src = (int)model.getValueAt(e.getFirstRow(), 0);
							switch (e.getColumn()) {
							case 1: {
								int newVal = (int) n2kTable.getModel().getValueAt(e.getFirstRow(), e.getColumn());
								// The Device column holds an Integer, hence the int cast; the new
								// instance is sent for the row's source address.
								N2kOutManager.getInstance().ChangeDeviceInstance(src, newVal);							
							}
							break;
							case 8: {// Installation Details 1
								String s = (String) n2kTable.getModel().getValueAt(e.getFirstRow(), e.getColumn());
								N2kOutManager.getInstance().ChangeInstallationDetails(src, 1, s);
								// Only installation-detail edits queue an ISO request; a
								// device-instance change does not.
								iSendISORequest59904ForPGN126998 = src;
								}
								break;
							case 9:
							{// Installation Details 2
								String s = (String) n2kTable.getModel().getValueAt(e.getFirstRow(), e.getColumn());
								N2kOutManager.getInstance().ChangeInstallationDetails(src, 2, s);
								iSendISORequest59904ForPGN126998 = src;
							}
							break; 
							}
						}
						// Cleared after every UPDATE event, whether it came from the user or from
						// the code.
						bSoftwareUpdatingCells = false;
						break;
					default:
						break;
					}					
				}
			};
    		n2kTable.getModel().addTableModelListener(tableListener);
    		
    		//add a row sorter
    		sorter = new TableRowSorter<>(tableModel);
    		n2kTable.setRowSorter(sorter);
    		List <RowSorter.SortKey> sortKeys = new ArrayList <RowSorter.SortKey> (); 
    		int columnIndexToSort = 0; 
    		sortKeys.add(new RowSorter.SortKey(columnIndexToSort, SortOrder.ASCENDING));
    		sorter.setSortKeys(sortKeys);
    		sorter.sort();
	}
	
	/**
	 * With the ISO delay at 1000 ms and the refresh at 2000 ms: after an edit at t=0, a call at
	 * t=1200 sends the pending request and returns. A call at t=1500 does nothing, and a call at
	 * t=2100 refreshes the rows. Any preselection retry at the end runs only on calls that reach
	 * the refresh.
	 */
	public void UpdateDeviceTable() {
		
		//a pending ISO request is sent instead of a table update
		if (iSendISORequest59904ForPGN126998 > -1 && Utils.counterExpired(lastUpdateTime, ISOREQUESTTIME)) {
			N2kOutManager.getInstance().ISORequest59904ForPGN126998(iSendISORequest59904ForPGN126998);
			iSendISORequest59904ForPGN126998 = -1;
			return;
		} else if (!Utils.counterExpired(lastUpdateTime, UPDATETIME)){
			return;
		}
		
		lastUpdateTime = System.currentTimeMillis();
		
		// This local variable hides the field of the same name, but both refer to the same model.
		DefaultTableModel tableModel = (DefaultTableModel)n2kTable.getModel();
		ArrayList<ACLData> aclData = ACLData.getArray();
		int aclSrc = -1;
		int tblSrc = -1; 
		
		boolean bFound = false;
		//loop over all ACL entries
		for (int i=0; i < aclData.size(); i++) {			
			if (aclData.get(i).CheckManFact(iFilterManFacts) && aclData.get(i).CheckProdCode(iFilterProdCodes)) {
				
				Object[] aclDataRow = aclData.get(i).getTableRow();
				//use the first column to identify the source, use (Integer)
				aclSrc = (int)aclDataRow[0]; //ISO address
				if (aclSrc == -1) //sanity check
					continue;
				bFound = false;
				
				//check if entry already exist in the table
				for (int r=0; r<n2kTable.getRowCount(); r++) {
					// getValueAt and setValueAt both use view indexes here, so the lookup and the
					// write refer to the same row even when the table is sorted.
					tblSrc = (int)n2kTable.getValueAt(r, 0);
					if (aclSrc == tblSrc) {
						bFound = true;
						//update all values in the table
						for (int c=0; c<n2kTable.getColumnCount(); c++) {
							// Writes only cells whose values differ, and flags each write so the
							// listener does not send it to the device.
							if (!aclDataRow[c].equals(n2kTable.getValueAt(r, c))) {
								bSoftwareUpdatingCells = true;
								n2kTable.setValueAt(aclDataRow[c], r, c);							
							}
						}
						// Pushes r past the end to stop the search after the first row with this
						// source.
						r = n2kTable.getRowCount(); //exit the loop
					}

				}
				
				if (!bFound) {
					// Adding a row fires an INSERT event, which the listener ignores.
					tableModel.addRow(aclDataRow); //add a new row for the id
				}
			}
		}
	
		// Retries only the preselected devices that no row has matched yet, so a device found on a
		// later refresh still gets selected.
		for (int i=0; i<foundDevices.size(); i++) {
			if (!foundDevices.get(i))
				TryToSelect(i);
		}
	}
	
	
	
	/**
	 * Keeps the caller's list itself and adds one false flag per entry. A null or empty list adds
	 * no flags, so no preselection is attempted.
	 */
	private void CopySelectedDevices(ArrayList<AdvancedDevice> selectedDevices) {
		this.selectedDevices = selectedDevices;
		if (this.selectedDevices != null && this.selectedDevices.size() > 0) {
			for (int i=0; i<this.selectedDevices.size(); i++) {
				this.foundDevices.add(false);
			}
		}
		
	}
	
	public JTable getTable() {
		return n2kTable;
	}
	
	/**
	 * Selects the first row whose ACL entry has the same device instance as this device, and adds
	 * it to the current selection. Rows whose source has no ACLData instance are skipped.
	 */
	private void TryToSelect(int index) {
		AdvancedDevice advancedDevice = this.selectedDevices.get(index);
		for (int i=0; i<n2kTable.getRowCount(); i++) { 
			int src = (int) n2kTable.getValueAt(i, 0);
			ACLData aclData = ACLData.getInstance(src);
			if (aclData != null) {
				AdvancedDevice compareDevice = aclData.getAdvancedDevice();
				if (advancedDevice.deviceInstance == compareDevice.deviceInstance) {
					n2kTable.addRowSelectionInterval(i, i);
					foundDevices.set(index, true);
					return;
				}
			}
		}
	}
	
	/**
	 * Returns the Device column of the lowest selected view row, or -1 when nothing is selected.
	 */
	public int getSelectedDeviceInstance() {
		int selectedRow = n2kTable.getSelectedRow();
		if (selectedRow == -1)
			return -1;
		return (int) n2kTable.getValueAt(selectedRow, 1);
	}
	
	/**
	 * Converts each selected row's source address to its current AdvancedDevice. Rows whose source
	 * no longer has an ACLData instance are left out and an error line is printed, so the result
	 * can be shorter than the selection.
	 */
	public ArrayList<AdvancedDevice> getSelectedDevices() {
		ArrayList<AdvancedDevice> deviceList = new ArrayList<>();
		int[] selectedRows = n2kTable.getSelectedRows();
		if (selectedRows != null && selectedRows.length > 0) {
			for (int i=0; i<selectedRows.length; i++) {
				int src = (Integer)n2kTable.getValueAt(selectedRows[i], 0);
				ACLData aclData =ACLData.getInstance(src);
				if (aclData != null)
					deviceList.add(aclData.getAdvancedDevice());
				else
					System.err.println("aclData was null!");
			}
		}
		return deviceList;
	}
	
}

/*
 * Manages local copies of Navionics charts. The user picks a card reader and a chart, then either
 * runs MapCopier with them or deletes the chart's folder under the user profile's maps directory.
 * Copying runs in a SwingWorker while MapCopier's property events drive the progress bar. Deleting
 * runs on the calling thread after a confirmation dialog. Both are wrapped in doTaskStart and
 * doTaskDone, which disable and re-enable the controls; only copy fires EVT_COPY_BUSY, but both
 * end with EVT_COPY_DONE.
 */
package com.ralnemex.netwerk.service.navigatie.layers.navionics.mapstore.gui;

import com.ralnemex.netwerk.general.FileFunctions;
import com.ralnemex.netwerk.general.GuiSettings;
import com.ralnemex.netwerk.general.Settings;
import com.ralnemex.netwerk.general.Utils;
import com.ralnemex.netwerk.gui.DlgOptionPane;
import com.ralnemex.netwerk.gui.ycswingcomponents.YCButton;
import com.ralnemex.netwerk.service.navigatie.gui.popups.NavigationPopupDialog;
import com.ralnemex.netwerk.service.navigatie.layers.navionics.mapstore.CardreaderFunctions;
import com.ralnemex.netwerk.service.navigatie.layers.navionics.mapstore.CardreaderObject;
import com.ralnemex.netwerk.service.navigatie.layers.navionics.mapstore.MapCopier;
import com.ralnemex.netwerk.service.navigatie.layers.navionics.mapstore.NavionicsMap;
import com.ralnemex.netwerk.service.navigatie.layers.navionics.mapstore.NavionicsMapLoader;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.util.ResourceBundle;

import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.SwingWorker;

public class PnlMapStoreCopy extends JPanel {

	/**
	 * Fired only by doCopy, after a card reader has been found and before the worker starts.
	 */
	public static final String EVT_COPY_BUSY = "PnlMapStoreCopy.EVT_COPY_BUSY";
	/**
	 * Fired from doTaskDone at the end of every copy and every delete, including a cancelled
	 * delete.
	 */
	public static final String EVT_COPY_DONE = "PnlMapStoreCopy.EVT_COPY_DONE";
	
	protected ResourceBundle labels = null;
	
	protected YCButton btnCopy = new YCButton(YCButton.TYPE_POPUP, "Copy");
	protected YCButton btnDelete = new YCButton(YCButton.TYPE_POPUP, "Delete");
	protected YCButton btnVervers = new YCButton(YCButton.TYPE_POPUP, "Refresh");
	protected JLabel lbl = new JLabel();
	protected JComboBox cbMaps = new JComboBox();
	protected JComboBox cbCardreaders = new JComboBox();
	protected JProgressBar pb = new JProgressBar();

	/**
	 * Owner for the confirmation and error dialogs; it is also passed to MapCopier.
	 */
	private javax.swing.JFrame parentFrame;

	public PnlMapStoreCopy(JFrame _parent, ResourceBundle labels) {
		super();
		
		this.parentFrame = _parent;
		this.labels = labels;
		
		setOpaque(false);
		setLayout(new GridBagLayout());

		JPanel progressPnl = new JPanel();
		
		progressPnl.setLayout(new BorderLayout(0,0));
		progressPnl.setPreferredSize(new Dimension(400,20));
		progressPnl.setOpaque(false);
		progressPnl.add(pb,BorderLayout.CENTER);
		// The bar stays hidden until MapCopier reports a file total, and it is hidden again when
		// the count reaches the maximum or the task ends.
		pb.setVisible(false);
		pb.setOpaque(false);
		pb.setStringPainted(true);
		
		cbMaps.setBorder(null);
		cbCardreaders.setBorder(null);
		
		cbMaps.setOpaque(false);
		cbCardreaders.setOpaque(false);
		
		NavigationPopupDialog.setComboBoxCellRenderer(cbMaps, 48, 40);
		NavigationPopupDialog.setComboBoxCellRenderer(cbCardreaders, 48, 40);


		btnCopy.setFont(GuiSettings.textFontMainBold);
		NavigationPopupDialog.setAllSizes(btnCopy, 320, 48);
		btnDelete.setFont(GuiSettings.textFontMainBold);
		NavigationPopupDialog.setAllSizes(btnDelete, 320, 48);
		cbMaps.setFont(GuiSettings.textFontMainBold);
		NavigationPopupDialog.setAllSizes(cbMaps, 320, 48);
		cbCardreaders.setFont(GuiSettings.textFontMainBold);
		NavigationPopupDialog.setAllSizes(cbCardreaders, 232, 48);
		btnVervers.setFont(GuiSettings.textFontMainBold);
		NavigationPopupDialog.setAllSizes(btnVervers, 85, 48);
		progressPnl.setFont(GuiSettings.textFontMainBold);
		NavigationPopupDialog.setAllSizes(progressPnl, 320, 24);
		
		// c is the grid row. The reader combo and refresh button share one row, and every other
		// component spans both columns.
		int c = 0;
		add(lbl,new GridBagConstraints(0,c,2,1,0.0,0.0,GridBagConstraints.WEST,GridBagConstraints.NONE, new Insets(2,2,2,2), 0,0));
		c++;
		add(cbCardreaders,new GridBagConstraints(0,c,1,1,0.0,0.0,GridBagConstraints.WEST,GridBagConstraints.NONE, new Insets(2,2,2,2), 0,0));
		add(btnVervers,new GridBagConstraints(1,c,1,1,0.0,0.0,GridBagConstraints.WEST,GridBagConstraints.NONE, new Insets(2,2,2,2), 0,0));
		c++;
		add(cbMaps,new GridBagConstraints(0,c,2,1,0.0,0.0,GridBagConstraints.WEST,GridBagConstraints.NONE, new Insets(2,2,2,2), 0,0));
		c++;
		add(btnCopy,new GridBagConstraints(0,c,2,1,0.0,0.0,GridBagConstraints.WEST,GridBagConstraints.NONE, new Insets(2,2,2,2), 0,0));
		c++;
		add(btnDelete,new GridBagConstraints(0,c,2,1,0.0,0.0,GridBagConstraints.WEST,GridBagConstraints.NONE, new Insets(2,2,2,2), 0,0));
		c++;
		add(progressPnl,new GridBagConstraints(0,c,2,1,0.0,0.0,GridBagConstraints.WEST,GridBagConstraints.NONE, new Insets(2,2,2,2), 0,0));
		
		cbMaps.removeAllItems();
		// The maps known to NavionicsMapLoader at construction time become the choices for copy
		// and delete.
		for (NavionicsMap map : NavionicsMapLoader.getInstance().getNavionicsMaps()) {
			cbMaps.addItem(map);
		}
		
		refreshCardReaderComboBox();
		
		btnCopy.setText(getResource("dlgMapStorePnlCopyMapBtnCopy"));
		
		btnCopy.addActionListener(new ActionListener() {
			
			@Override
			public void actionPerformed(ActionEvent e) {
				doCopy();
			}
		});

		btnDelete.setText(getResource("dlgMapStorePnlCopyMapBtnDelete"));
		
		btnDelete.addActionListener(new ActionListener() {
			
			@Override
			public void actionPerformed(ActionEvent e) {
				doDelete();
			}
		});
		
		btnVervers.setText(getResource("dlgMapStorePnlCopyMapBtnRefresh"));
		
		btnVervers.addActionListener(new ActionListener() {	
			@Override
			public void actionPerformed(ActionEvent e) {
				refreshCardReaderComboBox();
			}
		});

	}
	
	/**
	 * The drive returned by CardreaderFunctions is ignored here, unlike in the selection panel, so
	 * no settings are touched.
	 */
	protected void refreshCardReaderComboBox() {
		CardreaderFunctions.refreshComboBox(cbCardreaders);
	}
	
	/**
	 * Controls are disabled before the confirmation is shown. Only OK deletes the map folder
	 * recursively and reloads the loader. doTaskDone runs on every path, so a cancel also
	 * re-enables the controls and fires EVT_COPY_DONE.
	 */
	protected void doDelete() {
		doTaskStart();
		
		String title = getResource("confirmDeleteTitle");
		String message = getResource("confirmDelete");
		
		int result = DlgOptionPane.showConfirmDialog(parentFrame,message, title,
		        DlgOptionPane.BUTTONS_OK_CANCEL);
		
		if (result == DlgOptionPane.OK) {
			try {
				// With no map selected, getId throws; the catch prints the trace and nothing is
				// deleted.
				NavionicsMap map = (NavionicsMap)cbMaps.getSelectedItem();
				File folder = new File(Utils.getUserProfilePath() + "/maps/" + map.getId());
				if (folder.exists()) {
					FileFunctions.deleteRecursive(folder);
				}
				NavionicsMapLoader.getInstance().load();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		doTaskDone();
	}
	
	protected void doCopy() {

		final CardreaderObject reader = (CardreaderObject)cbCardreaders.getSelectedItem();
		
		// Returns before any state change, so without a reader no busy event fires and the
		// controls stay enabled.
		if (reader == null) {
			DlgOptionPane.showMessageDialog(getResource("dlgMapStoreNoCardReader"), getResource("dlgMapStoreNoCardReaderTitle"), DlgOptionPane.BUTTONS_OK);
			return;
		}
		
		firePropertyChange(EVT_COPY_BUSY,-1,1);
		doTaskStart();

		final MapCopier copier = new MapCopier();
		copier.addPropertyChangeListener(new PropertyChangeListener() {
			@Override
			public void propertyChange(PropertyChangeEvent evt) {
				String name = evt.getPropertyName();
				// Event names are matched ignoring case. TOTAL sets the bar's range; CURRENT sets
				// its value and percentage text.
				if (name.equalsIgnoreCase("MapCopier.EVT_FILES_TOTAL")) {
					// The new value must be a Long for the unboxing cast, and it is narrowed to
					// int for the bar.
					long total = (long)evt.getNewValue();
					pb.setMinimum(0);
					pb.setMaximum((int)total);
					pb.setValue(0);
					pb.setString("0%");
					pb.setVisible(true);
				} else if (name.equalsIgnoreCase("MapCopier.EVT_FILES_CURRENT")) {
					long value = (long)evt.getNewValue();
					
					pb.setValue((int)value);
					// Worked example: with a total of 200 and a current count of 50, the
					// percentage is 50 / 200 × 100 = 25, so the bar shows "25%".
					double pct = (double)value / (double)pb.getMaximum() * 100;
					pb.setString((int)pct+"%");
					
					if (pb.getValue() >= pb.getMaximum()) {
						pb.setVisible(false);
					}

				}
			}} );
		
		
		// doInBackground reads the selected map and runs the copy off the event thread. Its catch
		// shows any error message in a dialog, so done still runs on the event thread and
		// re-enables the controls.
		SwingWorker worker = new SwingWorker() {

			@Override
			public Object doInBackground() throws Exception {
				try {
					NavionicsMap map = (NavionicsMap)cbMaps.getSelectedItem();
					copier.copyMaps(parentFrame, reader, map, labels);
					NavionicsMapLoader.getInstance().load();
				} catch (Exception e) {
					DlgOptionPane.showMessageDialog(parentFrame,e.getMessage(),labels.getString("dlgMapStoreCopyChoiceTitle"), DlgOptionPane.BUTTONS_OK);
				}
				return null;
			}
			public void done() {
				doTaskDone();
			}		
		};
		worker.execute();
	}
	
	/**
	 * Only delete, copy and the map combo are locked; the reader combo and refresh button stay
	 * usable during a task.
	 */
	protected void doTaskStart() {
		btnDelete.setEnabled(false);
		btnCopy.setEnabled(false);
		cbMaps.setEnabled(false);
	}
	protected void doTaskDone() {
		btnDelete.setEnabled(true);
		btnCopy.setEnabled(true);
		cbMaps.setEnabled(true);
		pb.setVisible(false);
		firePropertyChange(EVT_COPY_DONE,-1,1);
	}
	
	/**
	 * Same fallback as the selection panel: any lookup failure is logged and "n/a" is returned
	 * instead of null.
	 */
	public String getResource(String key) {
		try {
			return labels.getString(key);
		} catch (Exception e){
			Settings.printMsg("Key: " + key+ " not found in language_navigatie_" +Settings.getInstance().getResourceLanguage());
			return "n/a";
		}
	}
}

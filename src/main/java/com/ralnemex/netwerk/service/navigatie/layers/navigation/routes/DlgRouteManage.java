/*
 * A modal, undecorated route-management dialog lists the stored routes in a sortable,
 * single-selection touch table and offers load, info, rename, delete and close buttons. Each
 * button handler first reads the selected view row and takes the route id from column 0. It then
 * works on that route through the RouteManager2 singleton. Rename and delete install a fresh
 * RouteTableModel afterwards so the table shows the changed list. Load sets the current route and
 * closes the dialog, while info opens a separate route-info dialog and leaves this one open.
 */
package com.ralnemex.netwerk.service.navigatie.layers.navigation.routes;

import com.ralnemex.netwerk.general.GuiSettings;
import com.ralnemex.netwerk.gui.DlgOptionPane;
import com.ralnemex.netwerk.gui.NightModeOverlay;
import com.ralnemex.netwerk.gui.NightModeOverlayPanel;
import com.ralnemex.netwerk.service.navigatie.gui.popups.NavigationPopupDialog;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.skin.SkinColors;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.skin.SkinManager;
import com.ralnemex.netwerk.service.navigatie.layers.navigation.data.Route2;
import com.ralnemex.netwerk.service.navigatie.layers.navigation.data.RouteManager2;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

public class DlgRouteManage extends JDialog {

	JPanel jPanelMain = new JPanel();
	private ResourceBundle labels;
	/**
	 * Touch table whose model is replaced after each rename or delete; column 0 holds the route id
	 * read by every handler.
	 */
	private JTableTouch tbl;
	private JScrollPane spTable;
	private JPanel pnlButtons = new JPanel();
	private JButton btnLaden = new JButton();
	private JButton btnInfo = new JButton();
	private JButton btnEdit = new JButton();
	private JButton btnDelete = new JButton();
	private JButton btnExit = new JButton();

	public DlgRouteManage(JFrame parent, ResourceBundle labels) {
		// Modal, so showing this dialog blocks the caller until doClose hides and disposes it.
		super(parent, true);

		this.labels = labels;
		setAlwaysOnTop(false);
		setResizable(false);

		// Initialize settings
		SkinColors sc = SkinManager.getInstance().getActiveSkinColors();

		tbl = new JTableTouch();
		spTable = new JScrollPane(tbl);
		spTable.getViewport().setBackground(sc.colorInstrumentPanel1);
		spTable.getVerticalScrollBar().setBackground(sc.colorInstrumentPanel1);

		// Unit and block increment are both one row height, so an arrow click or a track click
		// scrolls exactly one row.
		spTable.getVerticalScrollBar().setBlockIncrement(GuiSettings.tableRowHeight);
		spTable.getVerticalScrollBar().setUnitIncrement(GuiSettings.tableRowHeight);

		// Both preferred and current size are set so the bar is as wide as the touch setting
		// before and after the first layout pass.
		spTable.getVerticalScrollBar().setPreferredSize(new Dimension(GuiSettings.scrollBarWidthTouch,
				spTable.getVerticalScrollBar().getPreferredSize().height));
		spTable.getVerticalScrollBar().setSize(
				new Dimension(GuiSettings.scrollBarWidthTouch, spTable.getVerticalScrollBar().getSize().height));

		spTable.getHorizontalScrollBar().setPreferredSize(new Dimension(
				spTable.getHorizontalScrollBar().getPreferredSize().width, GuiSettings.scrollBarWidthTouch));
		spTable.getHorizontalScrollBar().setSize(
				new Dimension(spTable.getHorizontalScrollBar().getSize().width, GuiSettings.scrollBarWidthTouch));

		String title = "Routes";

		// Fixed 640 by 512 dialog, not resizable; the main panel is given the same size so it
		// fills the whole window.
		Dimension size = new Dimension(640, 512);
		setSize(size);
		setLocationRelativeTo(parent);
		jPanelMain.setLocation(0, 0);
		jPanelMain.setSize(size);
		jPanelMain.setLayout(new BorderLayout());
		// Without decorations there is no system title bar, so the title text is handed to
		// makeTitleBar together with the panel and size.
		this.setUndecorated(true);

		jPanelMain.setBackground(sc.colorInstrumentPanel1);

		NavigationPopupDialog.makeTitleBar(this, jPanelMain, null, size, title);
		add(jPanelMain);

		btnLaden.setText(labels.getString("manageLoad")); 
		btnLaden.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent e) {
				doLoad();
			}
		});

		btnInfo.setText(labels.getString("manageInfo")); 
		btnInfo.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent e) {
				doInfo();
			}
		});

		btnEdit.setText(labels.getString("manageEdit")); 
		btnEdit.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent e) {
				doEdit();
			}
		});

		btnDelete.setText(labels.getString("manageDelete")); 
		btnDelete.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent e) {
				doDelete();
			}
		});

		btnExit.setText(labels.getString("manageExit"));
		btnExit.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent e) {
				doClose();
			}
		});

		pnlButtons.setOpaque(false);
		btnLaden.setOpaque(false);
		btnDelete.setOpaque(false);
		btnInfo.setOpaque(false);
		btnEdit.setOpaque(false);
		btnExit.setOpaque(false);

		btnLaden.setFont(GuiSettings.textFontMainBold);
		btnDelete.setFont(GuiSettings.textFontMainBold);
		btnInfo.setFont(GuiSettings.textFontMainBold);
		btnEdit.setFont(GuiSettings.textFontMainBold);
		btnExit.setFont(GuiSettings.textFontMainBold);

		NavigationPopupDialog.setTouchButtonSize(btnLaden);
		NavigationPopupDialog.setTouchButtonSize(btnDelete);
		NavigationPopupDialog.setTouchButtonSize(btnInfo);
		NavigationPopupDialog.setTouchButtonSize(btnEdit);
		NavigationPopupDialog.setTouchButtonSize(btnExit);

		pnlButtons.setLayout(new GridBagLayout());

		// Place the buttons in the grid
		pnlButtons.add(btnLaden,
				new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.EAST,
						GridBagConstraints.NONE, new Insets(2, 2, 2, 2), 0, 0));

		pnlButtons.add(btnInfo,
				new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
						GridBagConstraints.NONE, new Insets(2, 2, 2, 2), 0, 0));

		pnlButtons.add(btnEdit,
				new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.EAST,
						GridBagConstraints.NONE, new Insets(2, 2, 2, 2), 0, 0));

		pnlButtons.add(btnDelete,
				new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
						GridBagConstraints.NONE, new Insets(2, 2, 2, 2), 0, 0));

		pnlButtons.add(btnExit,
				new GridBagConstraints(2, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
						GridBagConstraints.NONE, new Insets(2, 2, 2, 2), 0, 0));

		jPanelMain.add(spTable, BorderLayout.CENTER);
		jPanelMain.add(pnlButtons, BorderLayout.SOUTH);

		// Each handler reads values through the JTable, which maps a sorted view row and column
		// back to the model, so the id still matches the row the user picked after sorting.
		tbl.setModel(new RouteTableModel());
		tbl.setAutoCreateRowSorter(true);
		tbl.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

		TableColumnModel colMdl = tbl.getColumnModel();

		// Column 0 (id) and columns 2 and 3 are capped at 40 and 80 pixels; column 1 has no cap
		// and takes the remaining width.
		for (int i = 0; i < colMdl.getColumnCount(); i++) {
			TableColumn column = tbl.getColumnModel().getColumn(i);

			switch (i) {
			case 0:
				column.setMaxWidth(40);
				column.setPreferredWidth(40);
				break;
			case 2:
				column.setMaxWidth(80);
				column.setPreferredWidth(80);
				break;
			case 3:
				column.setCellRenderer(new DateRenderer());
				column.setMaxWidth(80);
				column.setPreferredWidth(80);
				break;
			}
		}
		// A new model after an edit or delete keeps these columns and their renderer.
		tbl.setAutoCreateColumnsFromModel(false);

		// The night-mode panel becomes the glass pane and is made visible so it is painted over
		// all of the dialog's content.
		NightModeOverlayPanel nightOverlayPanel = NightModeOverlay.getInstance().getPanel();
		this.setGlassPane(nightOverlayPanel);
		nightOverlayPanel.setVisible(true);

	}

	// Close with abort
	private void doClose() {
		setVisible(false);
		dispose();
	}

	/**
	 * getSelectedRow returns -1 when nothing is selected; that case shows the warning instead of
	 * loading. The cast unboxes the column 0 value, so that column must hold Integer ids.
	 */
	private void doLoad() {
		int row = tbl.getSelectedRow();
		if (row >= 0) {
			int id = (int) tbl.getValueAt(row, 0);

			// The current route is set before the dialog closes, so the caller sees the new route
			// as soon as the modal call returns.
			RouteManager2.getInstance().setCurrentRouteById(id);

			doClose();
		} else {
			DlgOptionPane.showErrorDialog("No route selected. Make a selection and try again.", "No route selected",
					DlgOptionPane.BUTTONS_OK, DlgOptionPane.ERROR_WARNING);
		}
	}

	private void doInfo() {
		int row = tbl.getSelectedRow();
		if (row >= 0) {
			int id = (int) tbl.getValueAt(row, 0);

			// getParent is the frame passed to the constructor, so the cast to JFrame holds. This
			// dialog stays open behind the info dialog.
			DlgRouteInfo dlg = new DlgRouteInfo((JFrame) this.getParent(), false, id, labels);
			dlg.setVisible(true);
		} else {
			DlgOptionPane.showErrorDialog("No route selected. Make a selection and try again.", "No route selected",
					DlgOptionPane.BUTTONS_OK, DlgOptionPane.ERROR_WARNING);
		}
	}

	private void doEdit() {
		int row = tbl.getSelectedRow();
		if (row >= 0) {
			int id = (int) tbl.getValueAt(row, 0);

			Route2 r = RouteManager2.getInstance().getRoute(id);

			// The input dialog is pre-filled with the current name. A null result means the user
			// cancelled, and the route is then left unchanged.
			String inputValue = DlgOptionPane.showInputDialog(labels.getString("newRouteInput"),
					labels.getString("newRouteTitle"), DlgOptionPane.BUTTONS_OK_CANCEL, null, null, r.getName());

			if (inputValue != null) {
				r.setName(inputValue);

				// The rename is saved at once and the table model is rebuilt; because columns are
				// not recreated, the widths and date renderer remain in place.
				RouteManager2.getInstance().save();

				tbl.setModel(new RouteTableModel());
			}

		} else {
			DlgOptionPane.showErrorDialog("No route selected. Make a selection and try again.", "No route selected",
					DlgOptionPane.BUTTONS_OK, DlgOptionPane.ERROR_WARNING);
		}
	}

	private void doDelete() {
		int row = tbl.getSelectedRow();
		if (row >= 0) {
			int id = (int) tbl.getValueAt(row, 0);

			// The route is looked up by id, not by row, so the confirmation text shows the name of
			// the same route that removeRoute will get.
			Route2 r = RouteManager2.getInstance().getRoute(id);

			int result = DlgOptionPane.showConfirmDialog("Weet u zeker dat u route " + r.getName() + " wilt verwijderen?", "Bevestig verwijderen", DlgOptionPane.BUTTONS_OK_CANCEL);

			// Only the result OK from the confirm dialog removes the route; any other result
			// leaves it.
			if (result == DlgOptionPane.OK) {
				RouteManager2.getInstance().removeRoute(r);

				// The model is rebuilt after removal, so the deleted row disappears. The selection
				// is cleared by the new model, and a following action needs a fresh selection.
				tbl.setModel(new RouteTableModel());
			}
		} else {
			DlgOptionPane.showErrorDialog("No route selected. Make a selection and try again.", "No route selected",
					DlgOptionPane.BUTTONS_OK, DlgOptionPane.ERROR_WARNING);
		}
	}

}

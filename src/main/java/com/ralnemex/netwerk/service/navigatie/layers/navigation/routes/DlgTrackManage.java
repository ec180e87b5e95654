/*
 * Shows a modal, borderless dialog that lists the track files in the track folder and acts on the
 * selected row. Each action takes the name from column 0 of the table and rebuilds the file path
 * as the folder plus that name plus ".gpx", falling back to ".xml". Load hands the file to the
 * shared Track instance and closes the dialog. Edit renames the file and delete removes it, and
 * both then rebuild the table model so the list matches the folder again. Import copies a chosen
 * GPX file into the folder and loads it. Export copies the selected track out through a save
 * dialog; copyFile does the copying for both.
 */
package com.ralnemex.netwerk.service.navigatie.layers.navigation.routes;

import com.ralnemex.netwerk.general.GuiSettings;
import com.ralnemex.netwerk.general.ImageFactory;
import com.ralnemex.netwerk.general.Utils;
import com.ralnemex.netwerk.gui.DlgOptionPane;
import com.ralnemex.netwerk.gui.NightModeOverlay;
import com.ralnemex.netwerk.gui.NightModeOverlayPanel;
import com.ralnemex.netwerk.service.navigatie.ServiceImpl;
import com.ralnemex.netwerk.service.navigatie.gui.popups.NavigationPopupDialog;
import com.ralnemex.netwerk.service.navigatie.layers.navigation.data.GPXFileFilter;
import com.ralnemex.netwerk.service.navigatie.layers.navigation.data.GPXParser;
import com.ralnemex.netwerk.service.navigatie.layers.navigation.data.Track;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

public class DlgTrackManage extends JDialog {
    JPanel jPanelMain = new JPanel();
    private ResourceBundle labels;
    /**
     * Touch-sized table whose row height and fonts come from GuiSettings; getSelectedRow and
     * getValueAt both work in view coordinates, so they stay consistent after the user sorts a
     * column.
     */
    private JTableTouch tbl;
    private JScrollPane spTable;
    private JPanel pnlButtons1 = new JPanel();
    private JPanel pnlButtons2 = new JPanel();
    private JButton btnLaden = new JButton();
    private JButton btnEdit = new JButton();
    private JButton btnDelete = new JButton();
    private JButton btnExit = new JButton();
    private JButton btnImport = new JButton();
    private JButton btnExport = new JButton();

    /**
     * Lays out every component with absolute bounds inside a 680 by 480 panel that uses no layout
     * manager, so any size change here must be matched in the bounds below.
     */
    public DlgTrackManage(JFrame parent, ResourceBundle labels) {
        super(parent, true);
        this.labels = labels;
        this.setAlwaysOnTop(false);
        this.setUndecorated(true);

        tbl = new JTableTouch();
        spTable = new JScrollPane(tbl);
        // The table starts at y 50 and is 300 high, so it ends at 350, just above the first button
        // row at 356.
        spTable.setBounds(8, 50, 664, 300);
        // Block and unit increments both equal one row height, so each scroll step moves exactly
        // one row.
        spTable.getVerticalScrollBar()
                .setBlockIncrement(GuiSettings.tableRowHeight);
        spTable.getVerticalScrollBar()
                .setUnitIncrement(GuiSettings.tableRowHeight);
        // Widens the vertical bar and heightens the horizontal bar to the touch width; both the
        // preferred size and the current size are set.
        spTable.getVerticalScrollBar()
                .setPreferredSize(
                        new Dimension(GuiSettings.scrollBarWidthTouch, spTable
                                .getVerticalScrollBar().getPreferredSize().height));
        spTable.getVerticalScrollBar()
                .setSize(
                        new Dimension(GuiSettings.scrollBarWidthTouch, spTable
                                .getVerticalScrollBar().getSize().height));
        spTable.getHorizontalScrollBar()
                .setPreferredSize(
                        new Dimension(spTable.getHorizontalScrollBar()
                                .getPreferredSize().width, GuiSettings.scrollBarWidthTouch));
        spTable.getHorizontalScrollBar()
                .setSize(
                        new Dimension(spTable.getHorizontalScrollBar().getSize().width,
                                GuiSettings.scrollBarWidthTouch));

        String title = labels.getString("trackManageTitle");
        Dimension size = new Dimension(680, 480);
        // Utils.centerFrame receives the dialog size and returns the top-left point used to place
        // the dialog.
        Point center = Utils.centerFrame(size);
        this.setSize(size);
        this.setLocation(center.x, center.y);

        jPanelMain.setLocation(0, 0);
        jPanelMain.setSize(size);
        jPanelMain.setLayout(null);
        // The title bar is drawn by the shared popup helper, because the dialog is undecorated and
        // has no window frame of its own.
        NavigationPopupDialog.makeTitleBar(this, jPanelMain, null, size, title);
        this.add(jPanelMain);

        // Buttons //
        btnLaden.setText(labels.getString("manageLoad"));
        btnLaden.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                doLoad();
            }
        });

        btnEdit.setText(labels.getString("manageEdit"));
        btnEdit.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                doEdit();
            }
        });

        btnDelete.setText(labels.getString("manageDelete"));
        btnDelete
                .setIcon(ImageFactory.getInstance().getImageIcon("exit.png"));
        btnDelete.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                doDelete();
            }
        });

        btnExit.setText(labels.getString("manageExit"));
        btnExit.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                doClose();
            }
        });

        btnImport.setText(labels.getString("manageImport"));
        btnImport.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                doImport();
            }
        });

        btnExport.setText(labels.getString("manageExport"));
        btnExport.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                doExport();
            }
        });

        // Set opaque //
        pnlButtons1.setOpaque(false);
        pnlButtons2.setOpaque(false);
        btnLaden.setOpaque(false);
        btnDelete.setOpaque(false);
        btnImport.setOpaque(false);
        btnExport.setOpaque(false);
        btnEdit.setOpaque(false);
        btnExit.setOpaque(false);

        // Set font //
        btnLaden.setFont(GuiSettings.textFontMainBold);
        btnDelete.setFont(GuiSettings.textFontMainBold);
        btnImport.setFont(GuiSettings.textFontMainBold);
        btnExport.setFont(GuiSettings.textFontMainBold);
        btnEdit.setFont(GuiSettings.textFontMainBold);
        btnExit.setFont(GuiSettings.textFontMainBold);

        // Set buttonsize //
        NavigationPopupDialog.setTouchButtonSize(btnLaden);
        NavigationPopupDialog.setTouchButtonSize(btnDelete);
        NavigationPopupDialog.setTouchButtonSize(btnImport);
        NavigationPopupDialog.setTouchButtonSize(btnExport);
        NavigationPopupDialog.setTouchButtonSize(btnEdit);
        NavigationPopupDialog.setTouchButtonSize(btnExit);

        // Create button panels //
        pnlButtons1.setBounds(8, 356, 664, 60);
        pnlButtons1.add(btnLaden);
        pnlButtons1.add(btnEdit);
        pnlButtons1.add(btnDelete);
        pnlButtons2.setBounds(8, 416, 664, 60);
        pnlButtons2.add(btnImport);
        pnlButtons2.add(btnExport);
        pnlButtons2.add(btnExit);

        // add components //
        jPanelMain.add(spTable);
        jPanelMain.add(pnlButtons1);
        jPanelMain.add(pnlButtons2);

        // Settings table //
        tbl.setModel(new TrackTableModel(labels));
        // Single selection keeps every action on one row; the row sorter lets the user reorder
        // rows without the actions picking the wrong track.
        tbl.setAutoCreateRowSorter(true);
        tbl.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        tbl.setAutoResizeMode(JTable.AUTO_RESIZE_SUBSEQUENT_COLUMNS);
        TableColumn column;
        TableColumnModel colMdl = tbl.getColumnModel();
        for (int i = 0; i < colMdl.getColumnCount(); i++) {
            column = tbl.getColumnModel().getColumn(i);
            // Only the date column is capped at 120 pixels; AUTO_RESIZE_SUBSEQUENT_COLUMNS gives
            // the remaining width to the name column.
            switch (i) {
                case 1:
                    column.setMaxWidth(120);
                    column.setPreferredWidth(120);
                    break;
                default:
                    break;
            }
        }
        
		// The shared night-mode overlay panel becomes this dialog's glass pane and is made
		// visible, so it covers the dialog's content.
		NightModeOverlayPanel nightOverlayPanel = NightModeOverlay.getInstance().getPanel();
		this.setGlassPane(nightOverlayPanel);
		nightOverlayPanel.setVisible(true);
    }

    /**
     * Because the dialog is modal, the caller's setVisible(true) returns once the dialog is hidden
     * here; dispose then releases its window resources.
     */
    private void doClose() {
        this.setVisible(false);
        dispose();
    }

    /**
     * The dialog closes only when a .gpx or .xml file is found and passed to Track; if neither
     * exists, a message goes to stderr and the dialog stays open.
     */
    private void doLoad() {
        int row = tbl.getSelectedRow();
        if (row >= 0) {
            // first try gpx file
            File fileGPX = new File(ServiceImpl.TRACK_FOLDER
                    + tbl.getValueAt(row, 0) + ".gpx");
            if (fileGPX.exists()) {
                Track.getInstance().load(fileGPX);
            }
            // if not found, try old xml file
            else {
                File fileXML = new File(ServiceImpl.TRACK_FOLDER
                        + tbl.getValueAt(row, 0) + ".xml");
                if (fileXML.exists()) {
                    Track.getInstance().load(fileXML);
                } else {
                    System.err.println("doLoad file not found");
                    return;
                }
            }
            doClose();
        } else {
            DlgOptionPane.showErrorDialog(
                    labels.getString("dlgNoTrackSelected"),
                    labels.getString("dlgNoTrackSelectedTitle"),
                    DlgOptionPane.BUTTONS_OK,
                    DlgOptionPane.ERROR_WARNING);
        }
    }

    /**
     * Opens the chooser in the GPX import/export folder with the GPX filter preselected. An
     * approved file is copied into the track folder under its own name, so a track of the same
     * name there is replaced without asking.
     */
    private void doImport() {
        final JFileChooser fc = new JFileChooser();
        fc.setCurrentDirectory(GPXParser.GPX_DIR_IMPORTEXPORT);
        GPXFileFilter gpxFileFilter = new GPXFileFilter();
        fc.addChoosableFileFilter(gpxFileFilter);
        fc.setFileFilter(gpxFileFilter);
        fc.setFileSelectionMode(JFileChooser.FILES_ONLY);
        fc.setVisible(true);
        int result = fc.showOpenDialog(this);
        switch (result) {
        case JFileChooser.APPROVE_OPTION:
            File file2Copy = fc.getSelectedFile();
            File fileDestination = new File(ServiceImpl.TRACK_FOLDER
                    + file2Copy.getName());

            // The chooser can return a typed name that does not exist, so the copy is skipped in
            // that case.
            if(!file2Copy.exists()) {
            	System.err.println("DlgTrackManage.doImport() file does not exist!");
                return;
            }
            
            // copyFile prints and rethrows its exceptions, so a failed copy is neither loaded nor
            // closes the dialog.
            try {
                copyFile(file2Copy, fileDestination);
                Track.getInstance().load(fileDestination);
                doClose();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Export always copies a .gpx file. An .xml-only track is first converted into a .gpx file
     * beside it in the track folder, and later loads then find that .gpx first.
     */
    private void doExport() {
        int row = tbl.getSelectedRow();
        if (row >= 0) {
            // first try gpx file
            File file2Copy = new File(ServiceImpl.TRACK_FOLDER
                    + tbl.getValueAt(row, 0) + ".gpx");

            if (!file2Copy.exists()) {
                // if not found, try old xml file
                File fileXML = new File(ServiceImpl.TRACK_FOLDER
                        + tbl.getValueAt(row, 0) + ".xml");
                if (fileXML.exists()) {
                    Track.getInstance().convertXML2GPX(fileXML, file2Copy);
                } else {

                    System.err.println("doExport file not found");
                    return;
                }
            }

            // suggestion for Export file is in import_export dir of GPX
            File fileSuggestion = new File(GPXParser.GPX_DIRNAME_IMPORTEXPORT
                    + tbl.getValueAt(row, 0) + ".gpx");

            final JFileChooser fc = new JFileChooser();
            fc.setSelectedFile(fileSuggestion);
            GPXFileFilter gpxFileFilter = new GPXFileFilter();
            fc.addChoosableFileFilter(gpxFileFilter);
            fc.setFileFilter(gpxFileFilter);
            fc.setFileSelectionMode(JFileChooser.FILES_ONLY);
            int result = fc.showSaveDialog(this);
            switch (result) {
            case JFileChooser.APPROVE_OPTION:
                File fileDestination = fc.getSelectedFile();
                // The check ignores case and looks anywhere in the name: "trip" becomes
                // "trip.gpx", while "trip.GPX" is kept unchanged.
                if (!fileDestination.getName().toLowerCase().contains(".gpx")) {
                    fileDestination = new File(
                            fileDestination.getAbsolutePath() + ".gpx");
                }
                if (fileDestination.exists()) {
                    int response = DlgOptionPane
                            .showConfirmDialog(
                                    labels.getString("OverwriteGPXExportConfirmMsg"),
                                    labels.getString("OverwriteGPXExportConfirmTitle"),
                                    DlgOptionPane.BUTTONS_OK_CANCEL);

                    // A response of CANCEL leaves the switch without copying; any other response
                    // overwrites the existing file.
                    if (response == DlgOptionPane.CANCEL) {
                        break;
                    }
                }

                // copyFile has already printed the stack trace; the user sees the destination name
                // and the exception message.
                try {
                    copyFile(file2Copy, fileDestination);
                } catch (Exception e) {
                    DlgOptionPane.showMessageDialogError(fileDestination.getName() + ": " + e.getMessage());
                }
            }
        } else {
            DlgOptionPane.showErrorDialog(
                    labels.getString("dlgNoTrackSelected"),
                    labels.getString("dlgNoTrackSelectedTitle"),
                    DlgOptionPane.BUTTONS_OK,
                    DlgOptionPane.ERROR_WARNING);
        }
    }

    /**
     * Renames the selected track to a name the user types, keeping its extension, then reloads the
     * table. Cancelling the input dialog returns null and changes nothing.
     */
    private void doEdit() {
        int row = tbl.getSelectedRow();
        if (row >= 0) {
            File f = new File(ServiceImpl.TRACK_FOLDER
                    + tbl.getValueAt(row, 0) + ".gpx");
            if (!f.exists()) {
                f = new File(ServiceImpl.TRACK_FOLDER
                        + tbl.getValueAt(row, 0) + ".xml");
            }
            String display = f.getName();
            String[] parts = null;

            String suffix = "";
            String ext = "";

            // For "tour.gpx", display becomes "tour", ext becomes ".gpx" and suffix stays empty,
            // so the new file is folder plus input plus ".gpx".
            if (f.getName().endsWith(".gpx")) {
                display = display.substring(0, display.length() - ".gpx".length());
                ext = ".gpx";
            }
            else if (f.getName().endsWith(".xml")) {
                display = display.substring(0, display.length() - ".xml".length());
                ext = ".xml";
            } else {
                display = display
                        .substring(0, display.length() - ".track".length());
                parts = display.split("_");
                suffix = "_" + parts[parts.length - 1];
                display = display
                        .substring(0, display.length() - suffix.length() - 1);
                ext = ".track";
            }
            String inputValue = DlgOptionPane.showInputDialog(
                    labels.getString("dlgSaveTrack"),
                    labels.getString("dlgEditTrackTitle"),
                    DlgOptionPane.BUTTONS_OK_CANCEL, null, null, display);
            if (inputValue != null) {
                File fileNew = new File(ServiceImpl.TRACK_FOLDER
                        + inputValue + suffix + ext);
                // make sure the directory exists
                new File(ServiceImpl.TRACK_FOLDER).mkdirs();
                f.renameTo(fileNew);
                // A fresh model rereads the folder, so the renamed file appears under its new
                // name.
                tbl.setModel(new TrackTableModel(labels));
            }
        } else {
            DlgOptionPane.showErrorDialog(
                    labels.getString("dlgNoTrackSelected"),
                    labels.getString("dlgNoTrackSelectedTitle"),
                    DlgOptionPane.BUTTONS_OK,
                    DlgOptionPane.ERROR_WARNING);
        }
    }

    /**
     * Deletes the selected track's .gpx file, or its .xml file when no .gpx file exists, after
     * asking for confirmation, then reloads the table.
     */
    private void doDelete() {
        int row = tbl.getSelectedRow();
        if (row >= 0) {
            File f = new File(ServiceImpl.TRACK_FOLDER
                    + tbl.getValueAt(row, 0) + ".gpx");
            if (!f.exists()) {
                f = new File(ServiceImpl.TRACK_FOLDER
                        + tbl.getValueAt(row, 0) + ".xml");
            }
            String msg = labels.getString("dlgDeleteTrack");
            // The first '#' in the localized message is replaced by the file name, extension
            // included, so the user sees which file will go.
            msg = msg.replace("#", f.getName());
            int result = DlgOptionPane.showConfirmDialog(msg,
                    labels.getString("dlgDeleteTrackTitle"),
                    DlgOptionPane.BUTTONS_OK_CANCEL);
            // Only a result of OK deletes the file; any other answer keeps it.
            if (result == DlgOptionPane.OK) {
                f.delete();
                tbl.setModel(new TrackTableModel(labels));
            }
        } else {
            DlgOptionPane.showErrorDialog(
                    labels.getString("dlgNoTrackSelected"),
                    labels.getString("dlgNoTrackSelectedTitle"),
                    DlgOptionPane.BUTTONS_OK,
                    DlgOptionPane.ERROR_WARNING);
        }
    }

    /**
     * Copies in 1 KB chunks until read returns -1. Exceptions are printed and rethrown unchecked,
     * so callers can tell whether the copy succeeded. A file copied onto itself is left as it is,
     * because opening it for writing would empty it.
     */
    private void copyFile(File file2Copy, File fileDestination) {
        try {
            // Comparing canonical files also catches the same file reached through different
            // paths, such as a relative and an absolute path.
            if (file2Copy.getCanonicalFile().equals(fileDestination.getCanonicalFile())) {
                return;
            }
            try (InputStream in = new FileInputStream(file2Copy);
                    OutputStream out = new FileOutputStream(fileDestination)) {

                byte[] buf = new byte[1024];
                int len;
                while ((len = in.read(buf)) > 0) {
                    out.write(buf, 0, len);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            throw new RuntimeException(e);
        }
    }
}

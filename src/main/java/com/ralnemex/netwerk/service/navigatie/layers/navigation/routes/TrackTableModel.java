/*
 * Builds a read-only table model from the track folder. The constructor lists every .xml and .gpx
 * file once and stores its name and formatted last-modified time in two lists that match by index.
 * Column 0 shows the name without its extension, and column 1 shows the date. The model never
 * refreshes itself, so callers set a new model to see changes on disk.
 */
package com.ralnemex.netwerk.service.navigatie.layers.navigation.routes;

import com.ralnemex.netwerk.service.navigatie.ServiceImpl;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.ResourceBundle;

import javax.swing.table.AbstractTableModel;

public class TrackTableModel extends AbstractTableModel {

    /**
     * Formats as year, month and day, then hour and minute, separated by spaces with a dash
     * between the date and the time.
     */
    public static final SimpleDateFormat TRACK_SDF = new SimpleDateFormat("yyyy MM dd - HH mm");
    private String[] columnNames = new String[2];
    private ArrayList<String> trackFilenames = new ArrayList<String>();
    private ArrayList<String> trackDates = new ArrayList<String>();
    

    public TrackTableModel(ResourceBundle labels) {
        columnNames[0] = labels.getString("tblMdlName");
        columnNames[1] = labels.getString("tblMdlDate");
        loadFiles();
    }

    private void loadFiles() {
        File folder = new File(ServiceImpl.TRACK_FOLDER);
        // If the folder is missing or is not a directory, the lists stay empty and the table shows
        // no rows.
        if (folder != null && folder.isDirectory()) {
            // listFiles gives no fixed order, so rows appear in the order the file system returns
            // until the user sorts them.
            for (File f : folder.listFiles()) {
                // The extension test ignores case; a track stored as both .gpx and .xml shows up
                // as two rows with the same name.
                if (f.getName().toLowerCase().endsWith(".xml") || f.getName().toLowerCase().endsWith(".gpx")) {
                    try {
                        trackFilenames.add(f.getName());
                        trackDates.add(TRACK_SDF.format(new Date(f.lastModified())));
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }
        }
    }

    @Override
    public String getColumnName(int col) {
        // A column index other than 0 or 1 throws ArrayIndexOutOfBoundsException.
        return columnNames[col].toString();
    }

    public int getRowCount() {
        return trackFilenames.size();
    }

    public int getColumnCount() {
        return columnNames.length;
    }

    /**
     * Rows outside the list, and columns other than 0 and 1, give null.
     */
    public Object getValueAt(int row, int col) {
        if (row >= 0 && row < trackFilenames.size()) {
            switch (col) {
                case 0:
                    String s = trackFilenames.get(row);
                    // Removing the extension makes this value the base name that the dialog
                    // appends ".gpx" or ".xml" to when it rebuilds the path.
                    return s.replace(".gpx", "").replace(".xml", "");
                case 1:
                	return trackDates.get(row);
                default:
                    break;
            }
        }
        return null;
    }

    @Override
    public boolean isCellEditable(int row, int col) {
        return false;
    }
}

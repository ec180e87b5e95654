/*
 * Shows AIS targets in a sortable table dialog with name, class, MMSI, CPA, TCPA, speed and
 * heading, using the distance and speed units chosen in NavigatieSettings. Each refresh runs as
 * the constructor's last step and again on the update button. It merges every record from
 * DataFactory into a private container, which keeps records by MMSI until they are older than both
 * the lost and delete ages, and then rebuilds the table rows from it. Cells are stored as
 * formatted strings, so custom comparators parse numbers and signed TCPA times back out of the
 * text for sorting. The row sorter is detached while rows are rebuilt and attached again
 * afterwards.
 */
package com.ralnemex.netwerk.service.navigatie.layers.nmea.ais;

import com.ralnemex.netwerk.data.DataFactory;
import com.ralnemex.netwerk.general.GuiSettings;
import com.ralnemex.netwerk.general.Settings;
import com.ralnemex.netwerk.service.navigatie.gui.popups.NavigationPopupDialog;
import com.ralnemex.netwerk.service.navigatie.layers.navigation.data.NavigatieSettings;
import com.ralnemex.netwerk.service.navigatie.layers.nmea.NMEAFunctions;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.image.BufferedImage;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.TimeZone;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableModel;
import javax.swing.table.TableRowSorter;

/**
 * Dialog with a visual list of AIS data.
 */
public class AISLijst extends javax.swing.JDialog{
    /**
     * Lives across refreshes, so a target that no longer appears in DataFactory's list keeps its
     * last row until it passes the age limits set in the constructor.
     */
    private dataContainer dataC;
    /**
     * Shared by the TCPA cells and TCPAComparator, so a TCPA cell sorts by the same duration it
     * shows. SimpleDateFormat keeps internal parse state, so use it from one thread only.
     */
    private SimpleDateFormat formatter = new SimpleDateFormat("HH:mm:ss");
    /**
     * Holds the displayed rows as strings in the column order of col; it is created once in the
     * constructor and afterwards only cleared and refilled.
     */
    private DefaultTableModel model;
    /**
     * Created once over model with the custom comparators; it is detached from the table while
     * rows change and reattached after.
     */
    private TableRowSorter<TableModel> sorter;
    private final ResourceBundle labels;
    /**
     * Numeric ordering for the MMSI, CPA and speed columns; it is a raw Comparator, so the Object
     * overload casts each cell to String.
     */
    private Comparator CPA_MMMSI_SpeedComparator;
    /**
     * Orders TCPA cells by the signed duration they show rather than by their text.
     */
    private Comparator TCPAComparator;

    /**
     * Constructor. Detects current measurement units used and displays all
     * incoming AIS data dynamically.
     * @param parent JFrame parent.
     * @param modal Sets modality state.
     * @param dialogImage Dialog image (not used).
     * @param dataArrayList Current list of incoming AIS data.
     */
    public AISLijst(javax.swing.JFrame parent, boolean modal, BufferedImage dialogImage, ArrayList<AISData> dataArrayList) {

        super(parent, modal);
        setUndecorated(true);

        initComponents();
        // The TCPA seconds are formatted as a time from the epoch, so in UTC they read as a duration.
        formatter.setTimeZone(TimeZone.getTimeZone("UTC"));
        // Sizes the undecorated dialog to the main panel's bounds from initComponents, 610 by 450,
        // so it must follow that call.
        this.setSize(jPanelMain.getSize());

        this.setLocationRelativeTo(parent);
        setAlwaysOnTop(false);
        // Labels are loaded here because the title bar and the column headers below both read from
        // them.
        labels = ResourceBundle.getBundle("language_navigatie", new Locale(Settings.getInstance().getResourceLanguage()));

        NavigationPopupDialog.makeTitleBar(this, jPanelMain, null,this.getSize(),labels.getString("toolsMenuItemAISList"));

        jButtonUpdate.setFont(GuiSettings.textFontMainBold);
        jButtonClose.setFont(GuiSettings.textFontMainBold);

        CPA_MMMSI_SpeedComparator = new Comparator() {
            public int compare(String s1, String s2) {
                try {
                    // Commas are stripped before parsing, so "1,234.5" compares as 1234.5; text
                    // that still fails to parse, such as an empty cell, falls back to plain string
                    // order.
                    Double dbl1 = Double.valueOf(s1.replaceAll(",", ""));
                    Double dbl2 = Double.valueOf(s2.replaceAll(",", ""));
                    return dbl1.compareTo(dbl2);
                } catch (Exception error) {
                    System.err.println("Comparisen error - comparing as strings instead.");
                    return s1.compareTo(s2);
                }
            }

            @Override
            public int compare(Object o1, Object o2) {
                // TableRowSorter calls this overload of the raw Comparator, and it delegates to
                // the String version.
                return compare((String) o1, (String) o2);
            }
        };

        TCPAComparator = new Comparator() {
            public int compare(String s1, String s2) {
                try {
                    // Parses the displayed [-]HH:mm:ss text back, so TCPA rows are ordered by
                    // signed duration.
                    return Long.compare(tcpaMillis(s1), tcpaMillis(s2));
                } catch (Exception error) {
                    // A cell that is not in [-]HH:mm:ss form makes the parse throw, and the pair
                    // is then ordered as text.
                    System.err.println("Error comparing dates - comparing as string instead.");
                    return s1.compareTo(s2);
                }
            }
            @Override
            public int compare(Object o1, Object o2) {
                return compare((String) o1, (String) o2);
            }

        };

        // Get units from settings and apply to column headers
        String koersUnit = " (º)";
        // Stays empty when the setting matches neither case, so the header then shows no unit.
        String speedUnit = "";
        String distanceUnit = "";
        switch (NavigatieSettings.getInstance().getSpeedUnits()) {
            case NavigatieSettings.SPEED_IN_KTS:
                speedUnit = " (Kts)";
                break;
            case NavigatieSettings.SPEED_IN_KMH:
                speedUnit = " (Km/h)";
                break;
        }
        switch (NavigatieSettings.getInstance().getDistanceUnits()) {
            case NavigatieSettings.DISTANCE_IN_NM:
                distanceUnit = " (Nm)";
                break;
            case NavigatieSettings.DISTANCE_IN_KM:
                distanceUnit = " (Km)";
                break;
        }
        // Header order fixes the column indices used by the sorter below: 2 MMSI, 3 CPA, 4 TCPA, 5
        // speed, 6 heading.
        String col[] = {labels.getString("aisLijstBootNaam"), labels.getString("aisLijstKlasse"), labels.getString("aisLijstMMSInr"), labels.getString("aisLijstCPA")+distanceUnit, labels.getString("aisLijstTCPA"), labels.getString("aisLijstSnelheid")+speedUnit, labels.getString("aisLijstKoers")+koersUnit};
        // One spare row: x is incremented before each write, so records fill rows 1 to n and row 0
        // stays empty until it is removed once the model is built.
        String dataBlok[][] = new String[dataArrayList.size() + 1][col.length];

        // An exception stops filling at the failing record; rows already written are kept and the
        // remaining cells stay null.
        try {
            int x = 0;
            System.err.println("Incoming AIS data from Datafactory.");
            String speed, heading, cpa;

            for (int i = 0; i < dataArrayList.size(); i++) {
                AISData data = dataArrayList.get(i);
                speed = "";
                heading = "";
                cpa = "";
                x++;
                dataBlok[x][0] = data.getObjectName();
                
                if (data.isClassA()) {
                    dataBlok[x][1] = "Class - A";
                } else {
                    dataBlok[x][1] = "Class - B";
                }

                dataBlok[x][2] = "" + data.getMmsiNr();
                if (NavigatieSettings.getInstance().getDistanceUnits() == NavigatieSettings.DISTANCE_IN_KM) {
                    // CPA goes through NM2KM only when kilometres are selected, and it is rounded
                    // to one decimal either way, so 1.26 shows as "1.3".
                    cpa = round(NMEAFunctions.NM2KM(data.getCPA()), 1);
                } else {
                    cpa = round(data.getCPA(), 1);
                }
                dataBlok[x][3] = cpa;
                // TCPA is in seconds, shown as a duration by the UTC formatter: 394 s gives 00:06:34.
                dataBlok[x][4] = formatTCPA(data.getTCPA());
                if (NavigatieSettings.getInstance().getSpeedUnits() == NavigatieSettings.SPEED_IN_KMH) {
                    // A NaN speed is replaced by 1 before rounding, so it shows as "1.0".
                    speed = round(Double.isNaN(data.getObjectSpeedKts()) ? 1 : NMEAFunctions.NM2KM(data.getObjectSpeedKts()), 1);
                } else {
                    speed = round(Double.isNaN(data.getObjectSpeedKts()) ? 1 : data.getObjectSpeedKts(), 1);
                }

                heading = makeAngle(data.getObjectAngle());
                dataBlok[x][5] = speed;
                dataBlok[x][6] = heading;
            }
            System.err.println("Finished printing AIS data.");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // The model starts with the empty spare row 0, which is removed at once, leaving only
        // record rows.
        model = new DefaultTableModel(dataBlok, col);
        model.removeRow(0);
        jTableAISList.setModel(model);
        jTableAISList.getTableHeader().setFont(GuiSettings.textFontMainBold);
        // Block and unit scrolling each move one table row height, and both scroll bars are
        // widened to the touch width from GuiSettings.
        jScrollPaneAISList.getVerticalScrollBar().setBlockIncrement(GuiSettings.tableRowHeight);

        jScrollPaneAISList.getVerticalScrollBar().setUnitIncrement(GuiSettings.tableRowHeight);
        jScrollPaneAISList.getVerticalScrollBar().setPreferredSize(new Dimension(GuiSettings.scrollBarWidthTouch, jScrollPaneAISList.getVerticalScrollBar().getPreferredSize().height));
        jScrollPaneAISList.getVerticalScrollBar().setSize(new Dimension(GuiSettings.scrollBarWidthTouch, jScrollPaneAISList.getVerticalScrollBar().getSize().height));
        jScrollPaneAISList.getHorizontalScrollBar().setPreferredSize(new Dimension(jScrollPaneAISList.getHorizontalScrollBar().getPreferredSize().width, GuiSettings.scrollBarWidthTouch));
        jScrollPaneAISList.getHorizontalScrollBar().setSize(new Dimension(jScrollPaneAISList.getHorizontalScrollBar().getSize().width, GuiSettings.scrollBarWidthTouch));

        // Sorter for the table, applied in updateData
        sorter = new TableRowSorter<TableModel>(model);
        // Columns 0, 1 and 6 get no comparator and keep the sorter's default ordering.
        sorter.setComparator(2, CPA_MMMSI_SpeedComparator); // Set CPA, (MMMS)I & speed comparator
        sorter.setComparator(3, CPA_MMMSI_SpeedComparator);
        sorter.setComparator(5, CPA_MMMSI_SpeedComparator);
        sorter.setComparator(4, TCPAComparator); //Set special comparator for TCPA

        jButtonClose.setText(labels.getString("popupBtnClose")); 
        jButtonUpdate.setText(labels.getString("popupBtnUpdate"));

        // The lost and delete settings are multiplied by 60 000, so a value of 5 becomes 300 000
        // ms.
        long expire = (long)(NavigatieSettings.getInstance().getdLostAfter() * 60 * 1000.0);
        long delete = (long)(NavigatieSettings.getInstance().getdDeleteAfter() * 60 * 1000.0);
        // Must exist before update() runs, because update() passes the new data through it.
        dataC = new dataContainer(expire, delete);
        
        // This replaces the rows built above with the container's records, or clears them when
        // the container holds none.
        update();
    }
    

    /**
     * Lays out the panel, table and two buttons with null layouts and fixed pixel bounds; the
     * table's placeholder model is replaced in the constructor.
     */
    private void initComponents() {

        jPanelMain = new javax.swing.JPanel();
        jScrollPaneAISList = new javax.swing.JScrollPane();
        jTableAISList = new javax.swing.JTable();
        jPanelButtons = new javax.swing.JPanel();
        jButtonUpdate = new javax.swing.JButton();
        jButtonClose = new javax.swing.JButton();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        getContentPane().setLayout(null);

        jPanelMain.setLayout(null);

        jScrollPaneAISList.setOpaque(false);

        jTableAISList.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][] {
                {null, null, null, null},
                {null, null, null, null},
                {null, null, null, null},
                {null, null, null, null}
            },
            new String [] {
                "Title 1", "Title 2", "Title 3", "Title 4"
            }
        ));
        jScrollPaneAISList.setViewportView(jTableAISList);

        jPanelMain.add(jScrollPaneAISList);
        jScrollPaneAISList.setBounds(10, 50, 591, 340);

        jPanelButtons.setOpaque(false);
        jPanelButtons.setLayout(null);

        // Placeholder text, overwritten from the resource bundle in the constructor.
        jButtonUpdate.setText("Vernieuwen");
        jButtonUpdate.setOpaque(false);
        jButtonUpdate.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonUpdateActionPerformed(evt);
            }
        });
        jPanelButtons.add(jButtonUpdate);
        jButtonUpdate.setBounds(380, 0, 100, 40);

        jButtonClose.setText("Sluiten");
        jButtonClose.setHorizontalTextPosition(javax.swing.SwingConstants.LEFT);
        jButtonClose.setOpaque(false);
        jButtonClose.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonCloseActionPerformed(evt);
            }
        });
        jPanelButtons.add(jButtonClose);
        jButtonClose.setBounds(490, 0, 100, 40);

        jPanelMain.add(jPanelButtons);
        jPanelButtons.setBounds(10, 400, 591, 40);

        getContentPane().add(jPanelMain);
        jPanelMain.setBounds(0, 0, 610, 450);

        pack();
    }

    /**
     * Hides the dialog and then disposes it, releasing its window resources.
     */
    private void jButtonCloseActionPerformed(java.awt.event.ActionEvent evt) {
        setVisible(false);
        this.dispose();
    }

    private void jButtonUpdateActionPerformed(java.awt.event.ActionEvent evt) {
        update();
    }
    /**
     * Update the list.
     */
    public void update() {
        // Detaches the sorter so rows are not re-sorted mid-rebuild; every path through updateData
        // attaches it again.
        jTableAISList.setRowSorter(null);
        // Merges DataFactory's current list into the container, then draws whatever the container
        // now holds; null means nothing is left.
        dataC.update(DataFactory.getInstance().getAllAISData());
        updateData(dataC.getData());
    }

    // Formats TCPA seconds as HH:mm:ss, with a leading "-" once the closest approach has passed.
    private String formatTCPA(double seconds) {
        // Seconds become whole milliseconds, and the sign is handled here while the formatter gets
        // the absolute value, so -394 s gives "-00:06:34".
        long millis = (long) (seconds * 1000);
        return (millis < 0 ? "-" : "") + formatter.format(new Date(Math.abs(millis)));
    }

    // Reads a TCPA cell back as signed milliseconds.
    private long tcpaMillis(String s) throws ParseException {
        // Inverse of formatTCPA: "-00:06:34" loses its sign, parses in UTC to 394 000 ms and is
        // returned as -394 000.
        return s.startsWith("-") ? -formatter.parse(s.substring(1)).getTime() : formatter.parse(s).getTime();
    }

    // Rounding function
    private String round(double value, int cijfers) throws IndexOutOfBoundsException {
        // Scales by 10^cijfers, rounds to the nearest long and scales back, so round(3.456, 1)
        // goes 34.56, 35, "3.5"; whole results still print with ".0".
        return "" + Math.round(value * (Math.pow(10, cijfers))) / (Math.pow(10, cijfers));
    }

    /**
     * Input the list in the table cells.
     * @param data ArrayList containing the current list of AISData Objects.
     */
    public void updateData(ArrayList<AISData> data) {
        // Null means the container holds no records, so the table is cleared.
        if (data == null) {
            // Clears every row and restores the sorter before leaving.
            model.setNumRows(0);
            jTableAISList.setRowSorter(sorter);
            return;
        }
        
        // Old rows are cleared once, just before the first new row is added; getData never returns
        // an empty list, so a non-null list always yields rows.
        boolean deleted = false;
        jTableAISList.setRowSorter(null);

        for (AISData dat : data) {
            String name = dat.getObjectName();
            String Class;

            if (dat.isClassA()) {
                Class = "Class - A";
            } else {
                Class = "Class - B";
            }
            String mmsi = "" + dat.getMmsiNr();
            String cpa = "";
            if (NavigatieSettings.getInstance().getDistanceUnits() == NavigatieSettings.DISTANCE_IN_KM) {
                cpa = round(NMEAFunctions.NM2KM(dat.getCPA()), 1);
            } else {
                cpa = round(dat.getCPA(), 1);
            }
            String tcpa = "";
            tcpa = formatTCPA(dat.getTCPA());
            String speed;
            if (NavigatieSettings.getInstance().getSpeedUnits() == NavigatieSettings.SPEED_IN_KMH) {
                speed = round(Double.isNaN(dat.getObjectSpeedKts()) ? 1 : NMEAFunctions.NM2KM(dat.getObjectSpeedKts()), 1);
            } else {
                speed = round(Double.isNaN(dat.getObjectSpeedKts()) ? 1 : dat.getObjectSpeedKts(), 1);
            }

            String heading = makeAngle(dat.getObjectAngle());

            // Cell order must match the column headers built in the constructor.
            Object[] y = {name, Class, mmsi, cpa, tcpa, speed, heading};
            if (!deleted) {
                deleted = true;
                model.setNumRows(0);
            }

            ((DefaultTableModel) jTableAISList.getModel()).addRow(y);
        }
        // Reattaching the sorter applies the comparators to the new rows.
        jTableAISList.setRowSorter(sorter);
    }

    private String makeAngle(double objectAngle) {

        if (Double.isNaN(objectAngle)) {
            return "";
        }
        // Adding 0.5 and truncating rounds fractions half up, and the modulo wraps 359.6 to 0,
        // shown as "000".
        int angle = (int) ((objectAngle + 0.5) % 360);
        String sAngle = "" + angle;

        // Pads to three digits, so 7 becomes "007" and 46 becomes "046".
        if (sAngle.length() == 1) {
            sAngle = "00" + sAngle;
        } else if (sAngle.length() == 2) {
            sAngle = "0" + sAngle;
        }
        return sAngle;
    }

    /**
     * Holds the last merged records so a target keeps its row after it drops out of DataFactory's
     * list, until it passes the age limits.
     */
    private class dataContainer {

        private ArrayList<AISData> data = new ArrayList<AISData>();
        private long expireTime;
        private long deleteTime;

        public dataContainer(long _expireTime, long _deleteTime) {
            expireTime = _expireTime;
            deleteTime = _deleteTime;
        }

        /**
         * Builds a fresh list: first each incoming record that passes the age test, then each held
         * record whose MMSI is absent from the input and that still passes. A held record whose
         * MMSI reappears gives way to the incoming one.
         */
        public void update(ArrayList<AISData> d) {
            ArrayList<AISData> newData = new ArrayList<AISData>();
            boolean found;
            long now = System.currentTimeMillis();
            // Cutoffs are absolute timestamps, and a record is kept when it is newer than either
            // one; with 5 and 10 minutes, a record 7 minutes old fails the first test, passes the
            // second and stays, while at 12 minutes it is dropped.
            long _expTime = now - expireTime;
            long _delTime = now - deleteTime;

            for (AISData dat : d) {

                if (dat.getTimeStamp() > _expTime) {
                    newData.add(dat);
                } else {
                    if (dat.getTimeStamp() > _delTime) {
                        newData.add(dat);
                    }
                }
            }

            for (AISData dat : data) {
                found = false;
                // Scans the whole input for each held record; found becomes true once any input
                // record shares the MMSI.
                for (AISData X : d) {

                    if (X.getMmsiNr() == dat.getMmsiNr()) {
                        found = true;
                    }
                }
                if (!found) {
                    if (dat.getTimeStamp() > _expTime) {
                        newData.add(dat);
                    } else {
                        if (dat.getTimeStamp() > _delTime) {
                            newData.add(dat);
                        }
                    }
                }
            }
            // The list is replaced rather than edited, which drops every record that failed both
            // tests.
            data = newData;
        }

        /**
         * Returns null instead of an empty list, and updateData treats null as the signal to clear
         * the table.
         */
        public ArrayList<AISData> getData() {
            if (!data.isEmpty()) {
                return data;
            } else {
                return null;
            }
        }
    }

    private javax.swing.JButton jButtonClose;
    private javax.swing.JButton jButtonUpdate;
    private javax.swing.JPanel jPanelButtons;
    private javax.swing.JPanel jPanelMain;
    private javax.swing.JScrollPane jScrollPaneAISList;
    private javax.swing.JTable jTableAISList;
}

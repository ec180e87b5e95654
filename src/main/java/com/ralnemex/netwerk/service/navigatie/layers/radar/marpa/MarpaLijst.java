/*
 * Shows MARPA targets in an undecorated Swing dialog as a six-column table of row number, status,
 * CPA, TCPA, speed and heading, with units taken from the navigation settings. The constructor
 * first fills the table from the list it is given. It then installs a row sorter with numeric
 * comparators for CPA, speed and heading and a time comparator for TCPA, and finally calls update,
 * which reloads the rows from the MarpaThread list. Both the constructor and updateData format
 * values through round, formatTCPA and makeAngle, and the Update button repeats the reload. The
 * model and sorter fields are shared across these steps, so the model must exist before the sorter
 * is built.
 */
package com.ralnemex.netwerk.service.navigatie.layers.radar.marpa;

import com.ralnemex.netwerk.general.GuiSettings;
import com.ralnemex.netwerk.general.Settings;
import com.ralnemex.netwerk.service.navigatie.gui.popups.NavigationPopupDialog;
import com.ralnemex.netwerk.service.navigatie.layers.navigation.data.NavigatieSettings;
import com.ralnemex.netwerk.service.navigatie.layers.nmea.NMEAFunctions;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.image.BufferedImage;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableModel;
import javax.swing.table.TableRowSorter;

public class MarpaLijst extends JDialog {

    /**
     * Holds targets together with the lost and delete times, which the constructor converts to
     * milliseconds.
     */
    private dataContainer dataC;
    /**
     * Shared by TCPAComparator to parse the HH:mm:ss strings that formatTCPA produces.
     */
    private SimpleDateFormat formatter = new SimpleDateFormat("HH:mm:ss");
    private DefaultTableModel model;
    private int hour = 60 * 60 * 1000;
    /**
     * Built once on the model and attached again after every reload. It keeps pointing at the same
     * model, which updateData clears and refills in place instead of replacing.
     */
    private TableRowSorter<TableModel> sorter;
    private final ResourceBundle labels;
    private Comparator CPA_MMMSI_SpeedComparator;
    private Comparator TCPAComparator;

    /**
     * Creates new form MarpaLijst
     */
    public MarpaLijst(JFrame parent, boolean modal, BufferedImage dialogImage, ArrayList<MarpaTarget> dataArrayList) {
        super(parent, modal);
        setUndecorated( true );
        initComponents();
        // The size comes from the 610 by 450 bounds given to jPanelMain in initComponents, so
        // initComponents has to run before this call.
        setSize(jPanelMain.getSize());
        setLocationRelativeTo(parent);
        setAlwaysOnTop(false);

        // Set the language
        labels = ResourceBundle.getBundle( "language_navigatie", new Locale( Settings.getInstance().getResourceLanguage() ) );

        // Make this frame ourselves
        NavigationPopupDialog.makeTitleBar(this, jPanelMain, null, jPanelMain.getSize(), labels.getString( "toolsMenuMarpaList" ));

        // Set fonts
        jButtonUpdate.setFont( GuiSettings.textFontMainBold );
        jButtonClose.setFont( GuiSettings.textFontMainBold );
        
        
           
        // A raw Comparator: the sorter calls compare(Object, Object), which casts both cells to
        // String and passes them to the String overload. Commas are stripped before parsing, so
        // "1,234.5" compares as 1234.5. The empty cells of acquiring or lost targets fail to
        // parse, and such pairs fall back to plain string order.
        CPA_MMMSI_SpeedComparator = new Comparator(){
        public int compare(String s1, String s2){
        try
        {
        Double dbl1 = Double.valueOf(s1.replaceAll(",",""));
        Double dbl2 = Double.valueOf(s2.replaceAll(",",""));
        return dbl1.compareTo(dbl2);
        }
        catch(Exception error)
        {
        System.err.println("Comparisen error - comparing as strings instead.");
        return s1.compareTo(s2);
        }
        }
        public int compare(Object o1, Object o2){ return compare((String) o1,(String) o2);}
        };
        
        // Parses both cells with the shared HH:mm:ss formatter and compares the resulting times.
        // An empty cell throws on parsing, and that pair is compared as strings instead. Every
        // comparison also prints both cells to standard error.
        TCPAComparator = new Comparator(){
        public int compare(String s1, String s2){
        try
        {
            System.err.println("TCPA compare: " + s1 + " // " + s2);
        return formatter.parse(s1).compareTo(formatter.parse(s2));
        }
        catch(Exception error)
        {
        System.err.println("Error comparing dates - comparing as string instead.");
        return s1.compareTo(s2);
        }
        }
        public int compare(Object o1, Object o2){ return compare((String) o1,(String) o2);}
        };
        
        String koersUnit = " (º)";
        String speedUnit = "";
        String distanceUnit = "";
        
        // Set proper units for speed and distance:
        switch(NavigatieSettings.getInstance().getCfg_speed()) {
            case NavigatieSettings.SPEED_IN_KTS:
                speedUnit = " (Kts)";
                break;
            case NavigatieSettings.SPEED_IN_KMH:
                speedUnit = " (Km/h)";
                break;
        }
        
        switch(NavigatieSettings.getInstance().getCfg_distance()) {
            case NavigatieSettings.DISTANCE_IN_NM:
                distanceUnit = " (Nm)";
                break;
            case NavigatieSettings.DISTANCE_IN_KM:
                distanceUnit = " (Km)";
                break;
        }
        
        // Create header
        String col[] = 
                { labels.getString("marpaLijstNumber"),
                 labels.getString("marpaLijstStatus"),
                 labels.getString("marpaLijstCPA") + distanceUnit,
                 labels.getString("marpaLijstTCPA"),
                 labels.getString("marpaLijstSnelheid") + speedUnit,
                 labels.getString("marpaLijstKoers") + koersUnit
                };
            // create smaller array of the data
        String dataBlok[][] = new String[dataArrayList.size() + 1][col.length];
        // dataArrayList must not be null, because its size was already used to size the array
        // above. An exception while filling is only printed, and rows not yet reached stay null
        // while the table is still built.
        try {
                // Fill the array
            int counter = 0;
            // x is raised before each write, so the targets fill rows 1 to n and row 0 stays all
            // null until it is removed after the model is built.
            int x = 0;
            for (MarpaTarget data : dataArrayList) {
                x++;
                dataBlok[x][0] = "" + (counter + 1);
                counter++;

                // A status code outside the four MarpaTarget states leaves the status cell null.
                switch (data.getStatus()) {
                    case MarpaTarget.STATE_TARGET_ACQUIRING:
                        dataBlok[x][1] = "acquiring";
                        break;
                    case MarpaTarget.STATE_SAFE_TARGET:
                        dataBlok[x][1] = "safe";
                        break;
                    case MarpaTarget.STATE_DANGEROUS_TARGET:
                        dataBlok[x][1] = "dangerous";
                        break;
                    case MarpaTarget.STATE_LOST_TARGET:
                        dataBlok[x][1] = "lost";
                        break;
                }

                String cpa = "";
                String tcpa = "";
                String speed = "";
                String heading = "";

                // acquiring or lost targets have no usable values
                if(data.getStatus() == MarpaTarget.STATE_TARGET_ACQUIRING || data.getStatus() == MarpaTarget.STATE_LOST_TARGET) {
                    dataBlok[x][2] = "";
                    dataBlok[x][3] = "";
                    dataBlok[x][4] = "";
                    dataBlok[x][5] = "";
                } else {
                    
                    // Set proper units for cpa
                    if(NavigatieSettings.getInstance().getCfg_distance() == NavigatieSettings.DISTANCE_IN_KM) {
                        // CPA is converted with NM2KM only for the kilometre setting; any other
                        // distance setting shows the value unconverted.
                        cpa = round(NMEAFunctions.NM2KM(data.getCPA()), 1);
                    }
                    else {
                        cpa = round(data.getCPA(), 1);
                    }                
                    dataBlok[x][2] = cpa;

                    // Example: a TCPA of 0.5 hours becomes 1800 seconds and is shown as 00:30:00.
                    double time = Double.valueOf(data.getTCPA()) * 3600; // time in hours -> seconds.
                    tcpa = formatTCPA(time);
                    dataBlok[x][3] = tcpa;

                    // Set proper units for speed
                    if(NavigatieSettings.getInstance().getCfg_speed() == NavigatieSettings.SPEED_IN_KMH) {
                        // Speeds of 1023 or more are left blank. In the km/h branch the limit is
                        // checked after conversion, so it applies to the displayed value.
                        speed = (NMEAFunctions.NM2KM(data.getSpeed()) >= 1023.0) ? 
                                "" : String.valueOf(round(NMEAFunctions.NM2KM(data.getSpeed()), 1));
                    }
                    else {
                        speed = (data.getSpeed() >= 1023.0) ? 
                                "" : String.valueOf(round(data.getSpeed(), 1));
                    }
                    heading = makeAngle(data.getRealDirection());
                    dataBlok[x][4] = speed;
                    dataBlok[x][5] = heading;
                }
            }
            System.err.println("Finished printing AIS data.");
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        model = new DefaultTableModel(dataBlok, col);
        // Drops the all-null row 0, which leaves exactly one row per target.
        model.removeRow(0);
        jTableAISList.setModel(model);

        // Set the font for the table header
        jTableAISList.getTableHeader().setFont( GuiSettings.textFontMainBold );
        
        // Set the Scrollbar increment
        jScrollPaneAISList.getVerticalScrollBar().setBlockIncrement( GuiSettings.tableRowHeight );
        jScrollPaneAISList.getVerticalScrollBar().setUnitIncrement( GuiSettings.tableRowHeight );
         // Set the scrollbar's width and height for touch screens
        jScrollPaneAISList.getVerticalScrollBar().setPreferredSize( new Dimension(GuiSettings.scrollBarWidthTouch , jScrollPaneAISList.getVerticalScrollBar().getPreferredSize().height) );
        jScrollPaneAISList.getVerticalScrollBar().setSize( new Dimension(GuiSettings.scrollBarWidthTouch , jScrollPaneAISList.getVerticalScrollBar().getSize().height));

        jScrollPaneAISList.getHorizontalScrollBar().setPreferredSize( new Dimension(jScrollPaneAISList.getHorizontalScrollBar().getPreferredSize().width, GuiSettings.scrollBarWidthTouch ));
        jScrollPaneAISList.getHorizontalScrollBar().setSize( new Dimension(jScrollPaneAISList.getHorizontalScrollBar().getSize().width, GuiSettings.scrollBarWidthTouch));
        
        
        // The column indices follow the header: 2 is CPA, 3 TCPA, 4 speed and 5 heading. Columns 0
        // and 1 keep the sorter's default text comparison, so row numbers sort as text, for
        // example 10 before 2.
        sorter = new TableRowSorter<TableModel>(model);
        sorter.setComparator(2, CPA_MMMSI_SpeedComparator);  
        sorter.setComparator(4, CPA_MMMSI_SpeedComparator);        
        sorter.setComparator(5, CPA_MMMSI_SpeedComparator);
        sorter.setComparator(3, TCPAComparator);
        
        
        
        // Set the button text
        jButtonClose.setText( labels.getString( "popupBtnClose" ));
        jButtonUpdate.setText( labels.getString( "popupBtnUpdate" ));

        // Get copy out of settings
        long expire = (long) (NavigatieSettings.getInstance().getdLostAfter() * 60 * 1000);
        long delete = (long) (NavigatieSettings.getInstance().getdDeleteAfter() * 60 * 1000);

        dataC = new dataContainer(expire, delete);

        // Replaces the rows built from dataArrayList with the current MarpaThread list, unless
        // that list is null.
        update();
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    private void initComponents() {

        jPanelMain = new JPanel();
        jScrollPaneAISList = new JScrollPane();
        jTableAISList = new JTable();
        jPanelButtons = new JPanel();
        jButtonUpdate = new JButton();
        jButtonClose = new JButton();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        getContentPane().setLayout(null);

        jPanelMain.setLayout(null);

        jScrollPaneAISList.setOpaque(false);

        // A placeholder four-column model, which the constructor replaces with the six-column
        // target model.
        jTableAISList.setModel(new DefaultTableModel(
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

        jButtonUpdate.setText("Vernieuwen");
        jButtonUpdate.setOpaque(false);
        jButtonUpdate.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButtonUpdateActionPerformed(evt);
            }
        });
        jPanelButtons.add(jButtonUpdate);
        jButtonUpdate.setBounds(380, 0, 100, 40);

        jButtonClose.setText("Sluiten");
        jButtonClose.setHorizontalTextPosition(javax.swing.SwingConstants.LEFT);
        jButtonClose.setOpaque(false);
        jButtonClose.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButtonCloseActionPerformed(evt);
            }
        });
        jPanelButtons.add(jButtonClose);
        jButtonClose.setBounds(490, 0, 100, 40);

        jPanelMain.add(jPanelButtons);
        jPanelButtons.setBounds(10, 400, 591, 40);

        getContentPane().add(jPanelMain);
        // All components are placed with absolute bounds inside null layouts. These main panel
        // bounds are what the constructor reads back as the dialog size.
        jPanelMain.setBounds(0, 0, 610, 450);

        pack();
    }

    private void jButtonCloseActionPerformed(ActionEvent evt) {
        // Hides and then disposes the dialog, the same end state as the DISPOSE_ON_CLOSE operation
        // set for the window close.
        setVisible( false);
        dispose();
    }

    private void jButtonUpdateActionPerformed(ActionEvent evt) {
        update();
    }

    public void update() {
        // The sorter is detached so that the row changes do not drive it, and updateData attaches
        // it again when it has finished.
        jTableAISList.setRowSorter(null);
        updateData( MarpaThread.getInstance().getMarpaTargetArrayList());

    }

    private String round(double value, int cijfers) throws IndexOutOfBoundsException{
        // Scales, rounds half up, scales back, and then relies on double-to-string conversion. For
        // example, 3.456 with one digit gives round(34.56) = 35, then 3.5, while a whole value
        // shows as 4.0. Java's conversion switches to exponent notation for magnitudes of ten
        // million and above.
        return "" + Math.round(value * Math.pow(10, cijfers)) / (Math.pow(10, cijfers));
    }

    public void updateData(ArrayList<MarpaTarget> dataArrayList) {
        // A null list leaves the existing table rows as they were.
        if (dataArrayList == null) {
            return;
        }

        // Clears every row before refilling. Numbering restarts at 1 in list order, so row numbers
        // follow the thread list and not any earlier sort.
        model.setNumRows(0);
        int counter = 0;
        

        jTableAISList.setRowSorter(null);
        
        for (MarpaTarget data : dataArrayList) {

            String name = "" + (counter + 1);
            counter++;
            String state = "";

            // Here an unknown status code leaves the status cell as an empty string rather than
            // null.
            switch (data.getStatus()) {
                case MarpaTarget.STATE_TARGET_ACQUIRING:
                    state = "acquiring";
                    break;
                case MarpaTarget.STATE_SAFE_TARGET:
                    state = "safe";
                    break;
                case MarpaTarget.STATE_DANGEROUS_TARGET:
                    state = "dangerous";
                    break;
                case MarpaTarget.STATE_LOST_TARGET:
                    state = "lost";
                    break;
            }

            String cpa = "";
            String tcpa = "";
            String speed = "";
            String heading = "";

            // acquiring or lost targets keep empty values
            if(data.getStatus() == MarpaTarget.STATE_TARGET_ACQUIRING || data.getStatus() == MarpaTarget.STATE_LOST_TARGET) {
            } else {
                
                // Set proper units for cpa
                if(NavigatieSettings.getInstance().getCfg_distance() == NavigatieSettings.DISTANCE_IN_KM) {
                    // The same conversions as in the constructor: nautical miles are converted
                    // only for the kilometre setting, and TCPA hours become seconds before
                    // formatting.
                    cpa = round(NMEAFunctions.NM2KM(data.getCPA()), 1);
                }
                else {
                    cpa = round(data.getCPA(), 1);
                }                
                
                double time = Double.valueOf(data.getTCPA()) * 3600; // time in hours -> seconds.
                tcpa = formatTCPA(time);

                // Set proper units for speed
                if(NavigatieSettings.getInstance().getCfg_speed() == NavigatieSettings.SPEED_IN_KMH) {
                    speed = (NMEAFunctions.NM2KM(data.getSpeed()) >= 1023.0) ? 
                            "" : String.valueOf(round(NMEAFunctions.NM2KM(data.getSpeed()), 1));
                }
                else {
                    speed = (data.getSpeed() >= 1023.0) ? 
                            "" : String.valueOf(round(data.getSpeed(), 1));
                }
                heading = makeAngle(data.getRealDirection());
            }

            // The cells are added in header order and must stay aligned with the comparator column
            // indices set in the constructor.
            Object[] y = {name, state, cpa, tcpa, speed, heading};

            ((DefaultTableModel) jTableAISList.getModel()).addRow(y);
        }

        jTableAISList.setRowSorter(sorter);
    }
    
    private class dataContainer {

        private ArrayList<MarpaTarget> data = new ArrayList<MarpaTarget>();
        private long expireTime;
        private long deleteTime;

        public dataContainer(long _expireTime, long _deleteTime) {
            expireTime = _expireTime;
            deleteTime = _deleteTime;
        }

        public void update(ArrayList<MarpaTarget> d) {
            ArrayList<MarpaTarget> newData = new ArrayList<MarpaTarget>();                
            
            for (MarpaTarget dat : data) {
                newData.add(dat);
            }
            
            data = newData;
        }

        /**
         * Returns null instead of an empty list when no targets are held, so callers must check
         * for null.
         */
        public ArrayList<MarpaTarget> getData() {
            if (!data.isEmpty()) {
                return data;
            } else {
                return null;
            }
        }
    }

    /**
     * Function to format the TCPA time.
     */
    private String formatTCPA(double value) {
        DecimalFormat df = new DecimalFormat("00");
        // The value is split with divisors 3600 and 60: 3725 gives 01:02:05. Hours are not capped
        // at 23, so 90000 gives 25:00:00.
        // rounded to whole seconds first, so 59.5 s carries into the minutes
        long hrs = Math.round(value) / 3600;
        long mins = (Math.round(value) % 3600) / 60;
        long secs = Math.round(value) % 60;

        return df.format(hrs) + ":" + df.format(mins) + ":" + df.format(secs);
    }

    /**
     * Function to make the angle
     */
    private String makeAngle(double objectAngle) {
        if (Double.isNaN(objectAngle)) {
            return "";
        }

        // Adding 0.5 before the int cast rounds positive angles to the nearest degree, and the
        // modulo maps 360 back to 0. For example, 359.6 gives 360.1 % 360 = 0.1, which is shown as
        // 000.
        int angle = (int) ((objectAngle + 0.5) % 360);
        String sAngle = "" + angle;

        // Pads to three digits, so 5 becomes 005 and 45 becomes 045.
        if (sAngle.length() == 1) {
            sAngle = "00" + sAngle;
        } else if (sAngle.length() == 2) {
            sAngle = "0" + sAngle;
        }
        return sAngle;
    }

    /**
     * These components are created in initComponents and are null until it has run.
     */
    private JButton jButtonClose;
    private JButton jButtonUpdate;
    private JPanel jPanelButtons;
    private JPanel jPanelMain;
    private JScrollPane jScrollPaneAISList;
    private JTable jTableAISList;
}

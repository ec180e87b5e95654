/*
 * Builds a Swing settings panel for track recording and ties each control to the shared
 * NavigatieSettings singleton. The constructor first lays out fixed-position widgets in
 * initComponents and sets their translated captions in init1. It then loads the current settings
 * into the controls and attaches listeners that write edits back and call save(). The
 * inconstructor flag stays true while values are loaded, so the slider listener ignores those
 * programmatic changes. Interval choices map between display text and seconds through two parallel
 * arrays.
 */
package com.ralnemex.netwerk.service.navigatie.gui.settings;

import com.ralnemex.netwerk.gui.DlgOptionPane;
import com.ralnemex.netwerk.service.navigatie.layers.navigation.data.NavigatieSettings;
import com.ralnemex.netwerk.service.navigatie.layers.nmea.NMEAFunctions;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.DecimalFormat;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.JTextField;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import org.jdesktop.layout.GroupLayout;

/**
 * Also implements ChangeListener, but its stateChanged body is empty; slider changes are handled
 * by doSliderTrackPoints through an anonymous listener.
 */
public class SettingsPanelTracks extends JPanel implements ChangeListener
{
    public static final String EVT_TOGGLE_MULTIMONITOR = "PnlNavigationConfig.EVT_TOGGLE_MULTIMONITOR";
    
    /**
     * Captions for the interval combo box, parallel to values: the entry at index i is shown for
     * the number of seconds at values[i], e.g. "5 min" at index 3 pairs with 300.
     */
    public final String[] displayValues	= { "10 seconden", "30 seconden", "1 min", "5 min", "10 min", "1 uur" };

    /**
     * Track interval in seconds. The combo listener stores values[i] for the chosen caption, and
     * the constructor maps the stored interval back to an index with indexOf_INT.
     */
    public final Integer[] values		= { 10, 30, 60, 300, 600, 3600 };

    public boolean isComponentShown		= false;

    private ResourceBundle labels;

    /**
     * True until the constructor has loaded every stored value. doSliderTrackPoints returns early
     * while it is set, so the constructor's sldTrackPoints.setValue does not write the value back
     * and save.
     */
    private boolean inconstructor		= true;

    /**
     * Formats distances and speeds with two decimals, e.g. 0.1 becomes 0.10. The separator follows
     * the default locale, which is why the key listeners turn commas into dots before parsing.
     */
    private DecimalFormat df			= new DecimalFormat("0.00");

    /**
     * Becomes true once the constructor has filled the controls with the stored settings.
     */
    private Boolean bInitialized 		= false;

    // Variables declaration - do not modify
    private ButtonGroup bgShowHideObject;

    private ButtonGroup btnGrpBootIcon;

    private ButtonGroup btnGrpMapType;

    private ButtonGroup buttonGroup1;

    private ButtonGroup buttonGroup2;

    private ButtonGroup buttonGroupKoers;

    private ButtonGroup buttonGroupPositie;

    private JCheckBox cbAutoSave;

    private JCheckBox cbCOG;

    private JCheckBox cbDepth;

    private JComboBox cbInterval;

    private JCheckBox cbSOG;

    private JCheckBox cbSpeed;

    private JCheckBox cbTrip;

    private JCheckBox cbWind;

    private JPanel jPanel1;

    private JPanel jPanelGeneral;

    private JLabel lblDistance;

    private JLabel lblDistanceVal;

    private JLabel lblPointsVal;

    private JLabel lblSpeed;

    private JLabel lblTrackInterval;

    private JLabel lblTrackMaxPoints;

    private JLabel lblTrackSpeed;

    private JPanel pnlTrack;

    private JSlider sldTrackPoints;

    private JTextField tfDistance;

    private JTextField tfSpeedMin;

    // End of variables declaration//GEN-END:variables

    /** 
     * Creates new form SettingsPanelTracks
     */
    public SettingsPanelTracks(ResourceBundle labels) 
    {
        this.labels = labels;
        
        // init UI
        initComponents();

        // init1 must run after initComponents, since it sets text on labels and a border that
        // initComponents creates.
        init1(labels);
                
		//////////////////////////////////////
		// Track
        // combobox vullen met standaard tekst
        this.cbInterval.removeAllItems();
        // The placeholder items from initComponents are replaced by displayValues. Adding the
        // first item to the emptied model selects it before any item listener exists, so that
        // selection triggers no save.
        for (String s : displayValues)
            this.cbInterval.addItem(s);

        // event handler
        this.cbInterval.addItemListener(new ItemListener()
            {
                @Override
                public void itemStateChanged(ItemEvent e)
                {
                    // JComboBox reports a change as a DESELECTED event for the old item and a
                    // SELECTED event for the new one; only the latter is handled, so each change
                    // is stored once.
                    if (e.getStateChange() == ItemEvent.SELECTED)
                    {
                        // The item text comes from displayValues, so indexOf finds it and the same
                        // index picks the seconds from values, e.g. "1 uur" at index 5 gives 3600.
                        NavigatieSettings.getInstance().setTrack_interval( values[indexOf(displayValues, e.getItem().toString())] );
                        NavigatieSettings.getInstance().save();
                    }
                }
            });

        // set value
        this.tfDistance.setText(this.df.format(NMEAFunctions.getDistanceCalc( NavigatieSettings.getInstance()
            .getTrack_resolution())));
        // The text is checked on every key release, not on Enter or focus loss, so each keystroke
        // that leaves a parseable number updates the stored resolution.
        this.tfDistance.addKeyListener(new KeyListener()
            {
                @Override
                public void keyTyped(KeyEvent e)
                {
                }

                @Override
                public void keyPressed(KeyEvent e)
                {
                }

                @Override
                public void keyReleased(KeyEvent e)
                {
                    String text = tfDistance.getText();
                    try
                    {
                        // A comma is accepted as the decimal separator, e.g. "0,25" becomes "0.25"
                        // and parses as 0.25.
                        if (text.contains(","))
                            text = text.replaceAll(",", ".");

                        double new_double = Double.parseDouble(text);
                        // With cfg_distance 0 the value is stored as typed. Otherwise it is
                        // passed through KM2NM first.
                        if (NavigatieSettings.getInstance().getCfg_distance() == 0)
                            NavigatieSettings.getInstance().setTrack_resolution(new_double);
                        else
                            NavigatieSettings.getInstance().setTrack_resolution( NMEAFunctions.KM2NM(new_double) );
                            NavigatieSettings.getInstance().save();
                    }
                    catch (Exception ee)
                    {
                        // When the text does not parse, for example when the field is emptied or
                        // holds only "-", Double.parseDouble throws. The field is then reset to
                        // the stored resolution, converted by getDistanceCalc and shown with two
                        // decimals.
                        tfDistance.setText(df.format(NMEAFunctions.getDistanceCalc( NavigatieSettings.getInstance()
                            .getTrack_resolution())));
                    }
                }
            });

        // configureer range voor track_points
        this.sldTrackPoints.setMinimum(1000);
        // The slider accepts 1000 to 100000 points. JSlider clamps a stored maximum outside this
        // range when it is set on the next line, and the resulting change event is ignored because
        // inconstructor is still true.
        this.sldTrackPoints.setMaximum(100000);
        // Snapping uses the minor tick spacing of 500 set further down, so when the user releases
        // the knob the value lands on a multiple of 500 counted from the minimum.
        this.sldTrackPoints.setSnapToTicks( true);
        this.sldTrackPoints.setValue( NavigatieSettings.getInstance().getMax_track_points());

        // TrackMinSpeed
        this.tfSpeedMin.setText(Double.toString( NavigatieSettings.getInstance().getTrackMinSpeed() ));

        // interval
        this.cbInterval.setSelectedIndex( indexOf_INT( values, NavigatieSettings.getInstance().getTrack_interval() ) );

        // distance label
        this.lblDistanceVal.setText( NavigatieSettings.getInstance().getSelectedDistanceUnit() );

        // Labels
        this.lblPointsVal.setText(Integer.toString( NavigatieSettings.getInstance().getMax_track_points()));
        this.lblSpeed.setText( NavigatieSettings.getInstance().getSelectedSpeedUnit() );

        // From here on, slider changes are written to the settings.
        this.inconstructor = false;

        bInitialized = true;

        // mogelijkheden voor tfSpeedMin
        this.tfSpeedMin.addKeyListener(new KeyListener()
            {
                @Override
                public void keyTyped(KeyEvent e)
                {
                }

                @Override
                public void keyPressed(KeyEvent e)
                {
                }

                @Override
                public void keyReleased(KeyEvent e)
                {
                    String text = tfSpeedMin.getText();
                    try
                    {
                        // Same comma handling as the distance field, so "1,5" is read as 1.5.
                        if (text.contains(","))
                            text = text.replaceAll(",", ".");

                        double new_double = Double.parseDouble(text);
                        // With getCfg_speed() at 0 the typed speed is stored directly; otherwise
                        // it first goes through KM2NM, the same conversion the distance field
                        // uses.
                        if (NavigatieSettings.getInstance().getCfg_speed() == 0)
                            NavigatieSettings.getInstance().setTrackMinSpeed(new_double);
                        else
                            NavigatieSettings.getInstance().setTrackMinSpeed( NMEAFunctions.KM2NM(new_double) );
                            NavigatieSettings.getInstance().save();
                    }
                    catch (Exception ee)
                    {
                        // On a parse failure the field is reset to the stored minimum speed with
                        // two decimals, e.g. 2.5 shows as 2.50.
                        tfSpeedMin.setText(df.format(NavigatieSettings.getInstance().getTrackMinSpeed()));
                    }
                }
            });

        // Auto save opt
        this.cbAutoSave.setSelected( NavigatieSettings.getInstance().isAutoSaveTrack());

        this.cbAutoSave.addActionListener(new ActionListener()
            {
                @Override
                public void actionPerformed(ActionEvent e)
                {
                    // Updates the auto-save flag in the settings as soon as the box is toggled.
                    NavigatieSettings.getInstance().setAutoSaveTrack(cbAutoSave.isSelected());
                }
            });

        // Minor ticks every 500 and major ticks every 1000 give the grid that snap-to-ticks uses.
        this.sldTrackPoints.setMinorTickSpacing(500);
        this.sldTrackPoints.setMajorTickSpacing(1000);
        this.sldTrackPoints.setPaintTicks(true);

        //////////////////////////////////////
        // Trackpoint gegevens
        this.cbSpeed.setSelected( NavigatieSettings.getInstance().getTrackSaveSpeed());
        this.cbSOG.setSelected( NavigatieSettings.getInstance().getTrackSaveSOG());
        this.cbDepth.setSelected( NavigatieSettings.getInstance().getTrackSaveDepth());
        this.cbWind.setSelected( NavigatieSettings.getInstance().getTrackSaveWind());
        this.cbTrip.setSelected( NavigatieSettings.getInstance().getTrackSaveTrip());
        this.cbCOG.setSelected( NavigatieSettings.getInstance().getTrackSaveCOG());

        // These captions are set only here, so calling init or init1 later with another bundle
        // does not refresh the six checkbox texts.
        this.cbSpeed.setText( labels.getString("cbTrackSpeed") );
        this.cbSOG.setText( labels.getString("cbTrackSOG") );
        this.cbDepth.setText( labels.getString("cbTrackDiepte") );
        this.cbWind.setText( labels.getString("cbTrackWind") );
        this.cbTrip.setText( labels.getString("cbTrackTrip") );
        this.cbCOG.setText( labels.getString("cbTrackCOG") );

        // One listener serves all six checkboxes. Whichever box fires, it copies every box's state
        // into the settings and saves once, so the stored flags match the whole group.
        ActionListener al = new ActionListener()
            {
                @Override
                public void actionPerformed(ActionEvent e)
                {
                    NavigatieSettings.getInstance().setTrackSaveSpeed(cbSpeed.isSelected());
                    NavigatieSettings.getInstance().setTrackSaveSOG(cbSOG.isSelected());
                    NavigatieSettings.getInstance().setTrackSaveDepth(cbDepth.isSelected());
                    NavigatieSettings.getInstance().setTrackSaveWind(cbWind.isSelected());
                    NavigatieSettings.getInstance().setTrackSaveTrip(cbTrip.isSelected());
                    NavigatieSettings.getInstance().setTrackSaveCOG(cbCOG.isSelected());
                    NavigatieSettings.getInstance().save();
                }
            };

        this.cbSpeed.addActionListener(al);
        this.cbSOG.addActionListener(al);
        this.cbDepth.addActionListener(al);
        this.cbWind.addActionListener(al);
        this.cbTrip.addActionListener(al);
        this.cbCOG.addActionListener(al);
    }

    /**
     * Get the index of a string in an array (case insensitive), or -1 when absent.
     * With duplicates the last match is returned.
     */
    public int indexOf(String[] collection, String parameter)
    {
        int ret = -1;
        int index = 0;
        for (String s : collection)
        {
            // equalsIgnoreCase is called on each element: a null element would throw, while a null
            // parameter simply never matches.
            if (s.equalsIgnoreCase(parameter))
                {
                    ret = index;
                }
            index++;
        }
        return ret;
    }

    /**
     * Get the index of an integer in an array, or -1 when absent.
     * With duplicates the last match is returned.
     */
    public int indexOf_INT(Integer[] collection, Integer parameter)
    {
        // The constructor uses this to pick the combo entry for the stored interval. An interval
        // not found in values yields -1, which leaves the combo box with no selection.
        int ret = -1;
        int index = 0;
        for (Integer s : collection)
        {
            // Uses equals rather than ==, so Integer values outside the small cached range, such
            // as 3600, still match by value.
            if (s.equals(parameter))
                {
                    ret = index;
                }
            index++;
        }
        return ret;
    }

    /**
     * Re-initializes the labels of the ui.
     * @throws Exception
     */
    public void init(ResourceBundle labels) throws Exception
    {
        this.labels = labels;

        // Only the captions set in init1 are refreshed; the checkbox texts set in the constructor
        // keep their earlier language.
        init1(labels);

    }

    //////////////////////////////////////////////////////////////
    // initialization functions
    //////////////////////////////////////////////////////////////
    public void init1(ResourceBundle labels)
    {
        this.labels = labels;

        // tab Track
        this.lblTrackInterval.setText( labels.getString("lblTrackInterval") );
        this.lblDistance.setText( labels.getString("lblTrackDistance") );
        this.lblTrackMaxPoints.setText( labels.getString("lblTrackMaxPoints") + ":" );
        this.lblTrackSpeed.setText( labels.getString("lblTrackSpeed") + ":" );
        this.cbAutoSave.setText( labels.getString("lblAutoSaveOpt") );

        // Replaces the placeholder "Track" border title from initComponents with the translated
        // one.
        this.pnlTrack.setBorder(BorderFactory.createTitledBorder( labels.getString("pnlTrackTitle")) );

    }

    /**
     * Lets the user pick a target file in a save dialog preset to suggestedFileName, then writes
     * contents to it as text.
     */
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
                // Any name that does not contain ".txt" in any letter case gets the extension
                // appended. For example, "track" becomes "track.txt", while "Track.TXT" and
                // "a.txt.old" are kept.
                if (!file.getName().toLowerCase().contains(".txt"))
                    file = new File(file.getAbsolutePath() + ".txt");

                // ask before overwriting an existing file
                if (file.exists())
                {
                    // Only an explicit CANCEL answer aborts. Any other answer falls through, and
                    // the existing file is overwritten.
                    int response = DlgOptionPane.showConfirmDialog(labels.getString("SaveNMEAConfirmTitle"),
                        labels.getString("SaveNMEAConfirmMsg"), DlgOptionPane.BUTTONS_OK_CANCEL);
                    if (response == DlgOptionPane.CANCEL)
                        break;
                }
                try
                {
                    // FileWriter replaces the content of an existing file and writes with the
                    // platform default charset.
                    PrintWriter out = new PrintWriter(new FileWriter(file));
                    out.print(contents);
                    out.close();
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

    /**
    * This method is called from within the constructor to
    * initialize the form.
    * WARNING: Do NOT modify this code. The content of this method is
    * always regenerated by the Form Editor.
     */
    @SuppressWarnings("unchecked")
    private void initComponents()
    {

        buttonGroup1 = new ButtonGroup();
        buttonGroup2 = new ButtonGroup();
        btnGrpMapType = new ButtonGroup();
        btnGrpBootIcon = new ButtonGroup();
        buttonGroupKoers = new ButtonGroup();
        buttonGroupPositie = new ButtonGroup();
        bgShowHideObject = new ButtonGroup();
        jPanelGeneral = new JPanel();
        pnlTrack = new JPanel();
        lblTrackInterval = new JLabel();
        lblTrackMaxPoints = new JLabel();
        lblTrackSpeed = new JLabel();
        sldTrackPoints = new JSlider();
        lblDistanceVal = new JLabel();
        lblPointsVal = new JLabel();
        lblSpeed = new JLabel();
        tfSpeedMin = new JTextField();
        cbAutoSave = new JCheckBox();
        cbInterval = new JComboBox<>();
        tfDistance = new JTextField();
        lblDistance = new JLabel();
        jPanel1 = new JPanel();
        cbSpeed = new JCheckBox();
        cbSOG = new JCheckBox();
        cbDepth = new JCheckBox();
        cbWind = new JCheckBox();
        cbTrip = new JCheckBox();
        cbCOG = new JCheckBox();

        // Giving the same minimum, preferred and maximum size fixes the panel at 580 by 280.
        setMaximumSize(new Dimension(580, 280));
        setMinimumSize(new Dimension(580, 280));
        setPreferredSize(new Dimension(580, 280));
        // Show, hide and focus events are routed to the form handlers further down, whose bodies
        // are empty.
        addComponentListener(new ComponentAdapter()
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
        addFocusListener( new FocusAdapter()
        {
            @Override
            public void focusGained(FocusEvent evt)
            {
                formFocusGained(evt);
            }
        });

        jPanelGeneral.setMaximumSize(new Dimension(640, 480));
        jPanelGeneral.setMinimumSize(new Dimension(640, 480));
        jPanelGeneral.setPreferredSize(new Dimension(640, 480));
        // With a null layout, every child is placed by the setBounds call that follows it, so
        // positions are absolute pixels within jPanelGeneral and pnlTrack.
        jPanelGeneral.setLayout(null);

        pnlTrack.setBorder(BorderFactory.createTitledBorder("Track"));
        pnlTrack.setLayout(null);

        lblTrackInterval.setText("lblInterval");
        pnlTrack.add(lblTrackInterval);
        lblTrackInterval.setBounds(10, 30, 160, 18);

        lblTrackMaxPoints.setText("lblMaxPts");
        pnlTrack.add(lblTrackMaxPoints);
        lblTrackMaxPoints.setBounds(10, 130, 160, 18);

        lblTrackSpeed.setText("lblSpeed");
        pnlTrack.add(lblTrackSpeed);
        lblTrackSpeed.setBounds(10, 180, 160, 18);

        // This initial value is set before the listener is registered, and the constructor
        // replaces it after changing the range to 1000 to 100000.
        sldTrackPoints.setValue(1);
        sldTrackPoints.addChangeListener( new ChangeListener()
        {
            @Override
            public void stateChanged(ChangeEvent evt)
            {
                // Every change, including each step of a drag, goes to doSliderTrackPoints.
                doSliderTrackPoints(evt);
            }
        });
        pnlTrack.add(sldTrackPoints);
        sldTrackPoints.setBounds(180, 130, 150, 18);
        pnlTrack.add(lblDistanceVal);
        lblDistanceVal.setBounds(350, 70, 100, 18);
        pnlTrack.add(lblPointsVal);
        lblPointsVal.setBounds(350, 120, 100, 18);
        pnlTrack.add(lblSpeed);
        lblSpeed.setBounds(350, 170, 100, 18);

        tfSpeedMin.setText("jTextField1");
        tfSpeedMin.addActionListener( new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent evt)
            {
                tfSpeedMinActionPerformed(evt);
            }
        });
        tfSpeedMin.addPropertyChangeListener( new PropertyChangeListener()
        {
            @Override
            public void propertyChange(PropertyChangeEvent evt)
            {
                tfSpeedMinPropertyChange(evt);
            }
        });
        pnlTrack.add(tfSpeedMin);
        tfSpeedMin.setBounds(180, 180, 150, 18);

        cbAutoSave.setText("jCheckBox1");
        pnlTrack.add(cbAutoSave);
        cbAutoSave.setBounds(10, 230, 320, 23);

        // These placeholder items are cleared and refilled from displayValues in the constructor.
        cbInterval.setModel(new DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        pnlTrack.add(cbInterval);
        cbInterval.setBounds(180, 30, 150, 18);

        tfDistance.setText("jTextField1");
        pnlTrack.add(tfDistance);
        tfDistance.setBounds(180, 80, 150, 18);

        lblDistance.setText("lblDistance");
        pnlTrack.add(lblDistance);
        lblDistance.setBounds(10, 80, 160, 18);

        jPanelGeneral.add(pnlTrack);
        pnlTrack.setBounds(10, 10, 430, 270);

        jPanel1.setBorder(BorderFactory.createTitledBorder("Trackpoint Data"));
        jPanel1.setLayout(null);

        cbSpeed.setText("lblSpeed");
        jPanel1.add(cbSpeed);
        cbSpeed.setBounds(10, 180, 110, 23);

        cbSOG.setText("lblSOG");
        jPanel1.add(cbSOG);
        cbSOG.setBounds(10, 90, 110, 23);

        cbDepth.setText("lblDepth");
        jPanel1.add(cbDepth);
        cbDepth.setBounds(10, 30, 110, 23);

        cbWind.setText("lblWind");
        jPanel1.add(cbWind);
        cbWind.setBounds(10, 120, 110, 23);

        cbTrip.setText("lblTrip");
        jPanel1.add(cbTrip);
        cbTrip.setBounds(10, 150, 110, 23);

        cbCOG.setText("lblCOG");
        jPanel1.add(cbCOG);
        cbCOG.setBounds(10, 60, 110, 23);

        jPanelGeneral.add(jPanel1);
        jPanel1.setBounds(450, 10, 150, 270);

        // The flexible gaps with zero minimum on both sides keep jPanelGeneral at its preferred
        // size and centered in this panel, both horizontally and vertically.
        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(0, 580, Short.MAX_VALUE)
            .add(layout.createParallelGroup(GroupLayout.LEADING)
                .add(layout.createSequentialGroup()
                    .add(0, 0, Short.MAX_VALUE)
                    .add(jPanelGeneral, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(0, 0, Short.MAX_VALUE)))
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(0, 480, Short.MAX_VALUE)
            .add(layout.createParallelGroup(GroupLayout.LEADING)
                .add(layout.createSequentialGroup()
                    .add(0, 0, Short.MAX_VALUE)
                    .add(jPanelGeneral, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(0, 0, Short.MAX_VALUE)))
        );
    }

    private void formFocusGained(FocusEvent evt)
    {
    }

    private void formComponentHidden(ComponentEvent evt)
    {
    }

    private void formComponentShown(ComponentEvent evt)
    {

    }

    private void doSliderTrackPoints(ChangeEvent evt)
    {
        // Ignores the events fired while the constructor loads the stored values.
        if (inconstructor) return;

        // Each change event stores and saves at once, so a drag writes the settings many times.
        NavigatieSettings.getInstance().setMax_track_points(this.sldTrackPoints.getValue());
        NavigatieSettings.getInstance().save();
        // The label shows the stored count rounded down to a multiple of 500 by integer division.
        // For example, 12345 / 500 = 24, times 500 gives 12000, while the stored value stays
        // 12345.
        this.lblPointsVal.setText(Integer.toString( NavigatieSettings.getInstance().getMax_track_points() / 500 * 500));

    }

    private void tfSpeedMinActionPerformed(ActionEvent evt)
    {
    }

    private void tfSpeedMinPropertyChange(PropertyChangeEvent evt)
    {

    }

    /**
     * Required by the ChangeListener interface; the body is empty, so a call here changes nothing.
     */
    @Override
    public void stateChanged(ChangeEvent e)
    {

    }

    /**
     * Public hook with an empty body; calling it has no effect on the panel or the settings.
     */
    public void updateInfo() 
    {

    }

}

/*
 * Edits an eleven-row tank level calibration table in a modal dialog, one row per input level from
 * 0% to 100% in steps of 10%. Each row shows its calibrated output both as a percentage and as a
 * volume, where volume = percentage / 100 × (maxlevel − minlevel) + minlevel. The constructor
 * keeps the caller's array and fills the fields from it. Key-release handlers then parse the
 * edited field, write the value into that array slot and refresh the other field of the same row.
 * Ok sets the public ok flag and hides the dialog; Cancel or closing the window hides it with ok
 * left false.
 */
package com.ralnemex.netwerk.gui.nmea2000;

import com.ralnemex.netwerk.gui.YCFormatter;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.KlokEditor;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.KlokDataType;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JTextField;

/**
 * ok and calPercArray are public, so their state can be read once the dialog is hidden. range and
 * offset are fixed by the constructor and shared by both conversions, which keeps the percentage
 * and volume columns consistent with each other.
 */
public class TankCalibrationDialog extends javax.swing.JDialog {
    /**
     * Set to true only by the Ok handler; it stays false when the dialog is left through Cancel or
     * the window's close control, so it tells confirmation apart from dismissal.
     */
    public boolean ok = false;
    /**
     * Width of the volume scale, maxlevel minus minlevel; the 100 here is replaced in the
     * constructor before any conversion runs. It is the divisor when a volume is turned back into
     * a percentage, so equal min and max levels give an infinite or NaN percentage.
     */
    private double range = 100;
    /**
     * Volume that corresponds to 0%, taken from minlevel; it is added when converting a percentage
     * to a volume and subtracted when converting back.
     */
    private double offset = 0;
    /**
     * The same array object the caller passed in, not a copy: every accepted keystroke writes into
     * it directly, so values typed before Cancel remain in it even though ok stays false. Entries
     * are percentages, and index i belongs to the row labeled i × 10%.
     */
    public double[] calPercArray;

    /** Creates new form TankCalibrationDialog */
    public TankCalibrationDialog(KlokEditor parent, double minlevel, double maxlevel, double[] _calPercArray){
        // Passing true makes the dialog modal, so showing it blocks the calling code until
        // CloseDialog hides it.
        super(parent, true);
        // Must run before initialize, which writes into text fields that exist only after this has
        // created them.
        initComponents();
        calPercArray = _calPercArray;
        // Example: minlevel 20 and maxlevel 220 give range 200 and offset 20, used in the
        // conversion examples below.
        range = maxlevel - minlevel;
        offset = minlevel;
        // Runs after range and offset are set because it computes the volume column from them.
        initialize();
    }
    
    /**
     * Sets the title, sends window closing to CloseDialog, and fills both columns for each index
     * below the calibration array length.
     */
    private void initialize() {
        this.setTitle("Tank Calibration");
        // Closing the window takes the same path as Cancel, so ok keeps its false value.
        this.addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent we){
                CloseDialog();
            }
        });
        
        // The bound comes from KlokDataType rather than calPercArray.length, so the passed array
        // needs at least that many entries. An index with no case in the switches below changes no
        // field.
        for (int i = 0; i < KlokDataType.TANKLVLCAL_ARRAY_LENGTH; i++){
            setPercentageText(i);
            setVolumeText(i);
        }
        
    }
    
    /**
     * Shows calPercArray[index] in the percentage field of that row. The switch maps index n to
     * the field for n × 10%, and an index outside 0 to 10 matches no case, so no field changes.
     */
    private void setPercentageText(int index){
        // Only the shown text is rounded to two decimals; the stored value keeps its full
        // precision.
        String text = YCFormatter.getInstance().formatDecimals(calPercArray[index], 2);
        switch(index){
            case 0:
                jTextFieldLevel0Perc.setText(text);
                break;
            case 1:
                jTextFieldLevel10Perc.setText(text);
                break;
            case 2:
                jTextFieldLevel20Perc.setText(text);
                break;
            case 3:
                jTextFieldLevel30Perc.setText(text);
                break;
            case 4:
                jTextFieldLevel40Perc.setText(text);
                break;
            case 5:
                jTextFieldLevel50Perc.setText(text);
                break;
            case 6:
                jTextFieldLevel60Perc.setText(text);
                break;
            case 7:
                jTextFieldLevel70Perc.setText(text);
                break;
            case 8:
                jTextFieldLevel80Perc.setText(text);
                break;
            case 9:
                jTextFieldLevel90Perc.setText(text);
                break;
            case 10:
                jTextFieldLevel100Perc.setText(text);
                break;
        }
    }
    
    private void setVolumeText(int index){
        // Converts the stored percentage to a volume. With range 200 and offset 20, a stored 50
        // gives 50 / 100 × 200 + 20 = 120, and a stored 0 gives the minimum level 20.
        String text = YCFormatter.getInstance().formatDecimals((calPercArray[index] / 100.0 * range ) + offset, 2);
        // Same index-to-row mapping as setPercentageText, writing to the volume column instead.
        switch(index){
            case 0:
                jTextFieldLevel0Volume.setText(text);
                break;
            case 1:
                jTextFieldLevel10Volume.setText(text);
                break;
            case 2:
                jTextFieldLevel20Volume.setText(text);
                break;
            case 3:
                jTextFieldLevel30Volume.setText(text);
                break;
            case 4:
                jTextFieldLevel40Volume.setText(text);
                break;
            case 5:
                jTextFieldLevel50Volume.setText(text);
                break;
            case 6:
                jTextFieldLevel60Volume.setText(text);
                break;
            case 7:
                jTextFieldLevel70Volume.setText(text);
                break;
            case 8:
                jTextFieldLevel80Volume.setText(text);
                break;
            case 9:
                jTextFieldLevel90Volume.setText(text);
                break;
            case 10:
                jTextFieldLevel100Volume.setText(text);
                break;
        }
    }
    
    /**
     * Returns the field's text as a double, or NaN when it does not parse, such as an empty field
     * or a lone minus sign while typing; the NaN tells the caller to leave the stored value alone.
     * Text spelled NaN also yields NaN and is ignored the same way, while Infinity is accepted.
     */
    private double getPercValue(JTextField jtf){
        double ret = Double.NaN;
        try {
            // Double.parseDouble ignores leading and trailing whitespace and expects a period as
            // the decimal separator whatever the default locale, so text with a comma separator
            // fails and yields NaN.
            double val = Double.parseDouble(jtf.getText());
            ret = val;
        }catch (NumberFormatException e){
        }
        return ret;
    }
    
    /**
     * Same parsing as getPercValue, applied to a volume field; the number returned is in volume
     * units, and the caller converts it.
     */
    private double getVolumeValue(JTextField jtf){
        double ret = Double.NaN;
        try {
            double val = Double.parseDouble(jtf.getText());
            ret = val;
        }catch (NumberFormatException e){
        }
        return ret;
    }
    
    /**
     * Handles a keystroke in a percentage field. A value that parses is stored as-is in slot i,
     * and only the volume field of that row is redrawn, so the field being typed into is never
     * rewritten and its caret and partial text stay intact.
     */
    private void doPercKeyReleasedAction(JTextField jTextField, int i){
        double value;
        value = getPercValue(jTextField);
        // Unparsable text, for example while the field is empty, leaves both the stored percentage
        // and the volume field at their previous values.
        if (!Double.isNaN(value)){
            // No range check is applied, so values below 0 or above 100 are kept and give volumes
            // outside minlevel to maxlevel.
            calPercArray[i] = value;
            setVolumeText(i);
        }
    }
    
    /**
     * Handles a keystroke in a volume field. The typed volume is turned back into a percentage of
     * range above offset before it is stored, and only the percentage field of the row is
     * refreshed.
     */
    private void doVolumeKeyReleasedAction(JTextField jTextField, int i){
        double value;
        value = getVolumeValue(jTextField);
        if (!Double.isNaN(value)){
            // convert the entered volume back to a percentage of the range
            calPercArray[i] = (value - offset) / range * 100.0;
            // Example: with range 200 and offset 20, typing 70 stores (70 − 20) / 200 × 100 = 25,
            // and the percentage field then shows 25 to two decimals.
            setPercentageText(i);
        }
    }
    
    /**
     * Only hides the dialog, which ends the modal block in the code that showed it. ok keeps
     * whatever value the calling handler set beforehand.
     */
    private void CloseDialog(){
        setVisible(false);
    }
    
    /** This method is called from within the constructor to
     * initialize the form.
     */
    @SuppressWarnings("unchecked")
    private void initComponents() {//GEN-BEGIN:initComponents

        // Builds the whole form: components are created first, then each is styled, wired to its
        // handler and placed at fixed pixel coordinates.
        jPanel1 = new javax.swing.JPanel();
        jButtonOk = new javax.swing.JButton();
        jPanelTankLevelCal = new javax.swing.JPanel();
        jLabel0Perc = new javax.swing.JLabel();
        jLabel10Perc = new javax.swing.JLabel();
        jLabel20Perc = new javax.swing.JLabel();
        jLabel30Perc = new javax.swing.JLabel();
        jLabel40Perc = new javax.swing.JLabel();
        jTextFieldLevel0Perc = new javax.swing.JTextField();
        jTextFieldLevel10Perc = new javax.swing.JTextField();
        jTextFieldLevel20Perc = new javax.swing.JTextField();
        jTextFieldLevel30Perc = new javax.swing.JTextField();
        jTextFieldLevel40Perc = new javax.swing.JTextField();
        jTextFieldLevel0Volume = new javax.swing.JTextField();
        jTextFieldLevel10Volume = new javax.swing.JTextField();
        jTextFieldLevel20Volume = new javax.swing.JTextField();
        jTextFieldLevel30Volume = new javax.swing.JTextField();
        jTextFieldLevel40Volume = new javax.swing.JTextField();
        jLabelOutputLevels = new javax.swing.JLabel();
        jLabel2 = new javax.swing.JLabel();
        jLabel3 = new javax.swing.JLabel();
        jLabelInputLevels = new javax.swing.JLabel();
        jTextFieldLevel50Volume = new javax.swing.JTextField();
        jTextFieldLevel50Perc = new javax.swing.JTextField();
        jLabel50Perc = new javax.swing.JLabel();
        jLabel60Perc = new javax.swing.JLabel();
        jTextFieldLevel60Volume = new javax.swing.JTextField();
        jTextFieldLevel60Perc = new javax.swing.JTextField();
        jLabel70Perc = new javax.swing.JLabel();
        jTextFieldLevel70Perc = new javax.swing.JTextField();
        jTextFieldLevel70Volume = new javax.swing.JTextField();
        jLabel80Perc = new javax.swing.JLabel();
        jTextFieldLevel80Perc = new javax.swing.JTextField();
        jTextFieldLevel80Volume = new javax.swing.JTextField();
        jLabel90Perc = new javax.swing.JLabel();
        jTextFieldLevel90Perc = new javax.swing.JTextField();
        jTextFieldLevel90Volume = new javax.swing.JTextField();
        jLabel100Perc = new javax.swing.JLabel();
        jTextFieldLevel100Perc = new javax.swing.JTextField();
        jTextFieldLevel100Volume = new javax.swing.JTextField();
        jButtonCancel = new javax.swing.JButton();

        // Closing through the window control both fires the windowClosing listener added in
        // initialize and disposes the dialog, while Ok and Cancel only hide it.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setResizable(false);
        // Black background, paired with the white foreground set on the labels below.
        jPanel1.setBackground(new java.awt.Color(0, 0, 0));
        jPanel1.setMinimumSize(new java.awt.Dimension(400, 400));
        // Absolute layout: every child must be given explicit bounds through setBounds, or it
        // stays at zero size and is not visible.
        jPanel1.setLayout(null);

        jButtonOk.setBackground(new java.awt.Color(0, 0, 0));
        jButtonOk.setText("Ok");
        jButtonOk.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonOkActionPerformed(evt);
            }
        });

        jPanel1.add(jButtonOk);
        // Ok sits to the right of Cancel on the same row at y 330, below the calibration panel,
        // which ends at y 320.
        jButtonOk.setBounds(190, 330, 70, 20);

        jPanelTankLevelCal.setBackground(new java.awt.Color(0, 0, 0));
        jPanelTankLevelCal.setBorder(javax.swing.BorderFactory.createTitledBorder(null, "Tank level calibration", javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.DEFAULT_POSITION, new java.awt.Font("Tahoma", 0, 11), new java.awt.Color(255, 255, 255)));
        // Also absolute. Each row is 20 pixels high, with 100% at y 70 and 0% at y 270, so higher
        // levels appear nearer the top.
        jPanelTankLevelCal.setLayout(null);

        jLabel0Perc.setBackground(new java.awt.Color(0, 0, 0));
        jLabel0Perc.setForeground(new java.awt.Color(255, 255, 255));
        jLabel0Perc.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel0Perc.setText("0%");
        jPanelTankLevelCal.add(jLabel0Perc);
        // Column x positions are shared by every row: labels at 30, percentage fields at 100 and
        // volume fields at 180.
        jLabel0Perc.setBounds(30, 270, 50, 20);

        jLabel10Perc.setBackground(new java.awt.Color(0, 0, 0));
        jLabel10Perc.setForeground(new java.awt.Color(255, 255, 255));
        jLabel10Perc.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel10Perc.setText("10%");
        jPanelTankLevelCal.add(jLabel10Perc);
        jLabel10Perc.setBounds(30, 250, 50, 20);

        jLabel20Perc.setBackground(new java.awt.Color(0, 0, 0));
        jLabel20Perc.setForeground(new java.awt.Color(255, 255, 255));
        jLabel20Perc.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel20Perc.setText("20%");
        jPanelTankLevelCal.add(jLabel20Perc);
        jLabel20Perc.setBounds(30, 230, 50, 20);

        jLabel30Perc.setBackground(new java.awt.Color(0, 0, 0));
        jLabel30Perc.setForeground(new java.awt.Color(255, 255, 255));
        jLabel30Perc.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel30Perc.setText("30%");
        jPanelTankLevelCal.add(jLabel30Perc);
        jLabel30Perc.setBounds(30, 210, 50, 20);

        jLabel40Perc.setBackground(new java.awt.Color(0, 0, 0));
        jLabel40Perc.setForeground(new java.awt.Color(255, 255, 255));
        jLabel40Perc.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel40Perc.setText("40%");
        jPanelTankLevelCal.add(jLabel40Perc);
        jLabel40Perc.setBounds(30, 190, 50, 20);

        // Each text field gets a key-release listener that forwards to a handler fixed to that
        // row's index, so the stored value is recomputed after every key.
        jTextFieldLevel0Perc.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyReleased(java.awt.event.KeyEvent evt) {
                jTextFieldLevel0PercKeyReleased(evt);
            }
        });

        jPanelTankLevelCal.add(jTextFieldLevel0Perc);
        jTextFieldLevel0Perc.setBounds(100, 270, 70, 20);

        jTextFieldLevel10Perc.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyReleased(java.awt.event.KeyEvent evt) {
                jTextFieldLevel10PercKeyReleased(evt);
            }
        });

        jPanelTankLevelCal.add(jTextFieldLevel10Perc);
        jTextFieldLevel10Perc.setBounds(100, 250, 70, 20);

        jTextFieldLevel20Perc.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyReleased(java.awt.event.KeyEvent evt) {
                jTextFieldLevel20PercKeyReleased(evt);
            }
        });

        jPanelTankLevelCal.add(jTextFieldLevel20Perc);
        jTextFieldLevel20Perc.setBounds(100, 230, 70, 20);

        jTextFieldLevel30Perc.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyReleased(java.awt.event.KeyEvent evt) {
                jTextFieldLevel30PercKeyReleased(evt);
            }
        });

        jPanelTankLevelCal.add(jTextFieldLevel30Perc);
        jTextFieldLevel30Perc.setBounds(100, 210, 70, 20);

        jTextFieldLevel40Perc.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyReleased(java.awt.event.KeyEvent evt) {
                jTextFieldLevel40PercKeyReleased(evt);
            }
        });

        jPanelTankLevelCal.add(jTextFieldLevel40Perc);
        jTextFieldLevel40Perc.setBounds(100, 190, 70, 20);

        jTextFieldLevel0Volume.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyReleased(java.awt.event.KeyEvent evt) {
                jTextFieldLevel0VolumeKeyReleased(evt);
            }
        });

        jPanelTankLevelCal.add(jTextFieldLevel0Volume);
        jTextFieldLevel0Volume.setBounds(180, 270, 70, 20);

        jTextFieldLevel10Volume.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyReleased(java.awt.event.KeyEvent evt) {
                jTextFieldLevel10VolumeKeyReleased(evt);
            }
        });

        jPanelTankLevelCal.add(jTextFieldLevel10Volume);
        jTextFieldLevel10Volume.setBounds(180, 250, 70, 20);

        jTextFieldLevel20Volume.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyReleased(java.awt.event.KeyEvent evt) {
                jTextFieldLevel20VolumeKeyReleased(evt);
            }
        });

        jPanelTankLevelCal.add(jTextFieldLevel20Volume);
        jTextFieldLevel20Volume.setBounds(180, 230, 70, 20);

        jTextFieldLevel30Volume.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyReleased(java.awt.event.KeyEvent evt) {
                jTextFieldLevel30VolumeKeyReleased(evt);
            }
        });

        jPanelTankLevelCal.add(jTextFieldLevel30Volume);
        jTextFieldLevel30Volume.setBounds(180, 210, 70, 20);

        jTextFieldLevel40Volume.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyReleased(java.awt.event.KeyEvent evt) {
                jTextFieldLevel40VolumeKeyReleased(evt);
            }
        });

        jPanelTankLevelCal.add(jTextFieldLevel40Volume);
        jTextFieldLevel40Volume.setBounds(180, 190, 70, 20);

        jLabelOutputLevels.setForeground(new java.awt.Color(255, 255, 255));
        jLabelOutputLevels.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabelOutputLevels.setText("output levels");
        jPanelTankLevelCal.add(jLabelOutputLevels);
        // Header over both editable columns, which hold the calibrated output; the left label
        // column gets the input levels heading at the same height.
        jLabelOutputLevels.setBounds(100, 30, 150, 20);

        jLabel2.setForeground(new java.awt.Color(255, 255, 255));
        jLabel2.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel2.setText("liters");
        jPanelTankLevelCal.add(jLabel2);
        // Unit headings: liters over the volume column and the percent sign over the percentage
        // column, both on the row at y 50.
        jLabel2.setBounds(190, 50, 60, 20);

        jLabel3.setForeground(new java.awt.Color(255, 255, 255));
        jLabel3.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel3.setText("%");
        jPanelTankLevelCal.add(jLabel3);
        jLabel3.setBounds(110, 50, 60, 20);

        jLabelInputLevels.setForeground(new java.awt.Color(255, 255, 255));
        jLabelInputLevels.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabelInputLevels.setText("input levels");
        jPanelTankLevelCal.add(jLabelInputLevels);
        jLabelInputLevels.setBounds(10, 30, 70, 20);

        jTextFieldLevel50Volume.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyReleased(java.awt.event.KeyEvent evt) {
                jTextFieldLevel50VolumeKeyReleased(evt);
            }
        });

        jPanelTankLevelCal.add(jTextFieldLevel50Volume);
        jTextFieldLevel50Volume.setBounds(180, 170, 70, 20);

        jTextFieldLevel50Perc.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyReleased(java.awt.event.KeyEvent evt) {
                jTextFieldLevel50PercKeyReleased(evt);
            }
        });

        jPanelTankLevelCal.add(jTextFieldLevel50Perc);
        jTextFieldLevel50Perc.setBounds(100, 170, 70, 20);

        jLabel50Perc.setBackground(new java.awt.Color(0, 0, 0));
        jLabel50Perc.setForeground(new java.awt.Color(255, 255, 255));
        jLabel50Perc.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel50Perc.setText("50%");
        jPanelTankLevelCal.add(jLabel50Perc);
        jLabel50Perc.setBounds(30, 170, 50, 20);

        jLabel60Perc.setBackground(new java.awt.Color(0, 0, 0));
        jLabel60Perc.setForeground(new java.awt.Color(255, 255, 255));
        jLabel60Perc.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel60Perc.setText("60%");
        jPanelTankLevelCal.add(jLabel60Perc);
        jLabel60Perc.setBounds(30, 150, 50, 20);

        jTextFieldLevel60Volume.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyReleased(java.awt.event.KeyEvent evt) {
                jTextFieldLevel60VolumeKeyReleased(evt);
            }
        });

        jPanelTankLevelCal.add(jTextFieldLevel60Volume);
        jTextFieldLevel60Volume.setBounds(180, 150, 70, 20);

        jTextFieldLevel60Perc.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyReleased(java.awt.event.KeyEvent evt) {
                jTextFieldLevel60PercKeyReleased(evt);
            }
        });

        jPanelTankLevelCal.add(jTextFieldLevel60Perc);
        jTextFieldLevel60Perc.setBounds(100, 150, 70, 20);

        jLabel70Perc.setBackground(new java.awt.Color(0, 0, 0));
        jLabel70Perc.setForeground(new java.awt.Color(255, 255, 255));
        jLabel70Perc.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel70Perc.setText("70%");
        jPanelTankLevelCal.add(jLabel70Perc);
        jLabel70Perc.setBounds(30, 130, 50, 20);

        jTextFieldLevel70Perc.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyReleased(java.awt.event.KeyEvent evt) {
                jTextFieldLevel70PercKeyReleased(evt);
            }
        });

        jPanelTankLevelCal.add(jTextFieldLevel70Perc);
        jTextFieldLevel70Perc.setBounds(100, 130, 70, 20);

        jTextFieldLevel70Volume.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyReleased(java.awt.event.KeyEvent evt) {
                jTextFieldLevel70VolumeKeyReleased(evt);
            }
        });

        jPanelTankLevelCal.add(jTextFieldLevel70Volume);
        jTextFieldLevel70Volume.setBounds(180, 130, 70, 20);

        jLabel80Perc.setBackground(new java.awt.Color(0, 0, 0));
        jLabel80Perc.setForeground(new java.awt.Color(255, 255, 255));
        jLabel80Perc.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel80Perc.setText("80%");
        jPanelTankLevelCal.add(jLabel80Perc);
        jLabel80Perc.setBounds(30, 110, 50, 20);

        jTextFieldLevel80Perc.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyReleased(java.awt.event.KeyEvent evt) {
                jTextFieldLevel80PercKeyReleased(evt);
            }
        });

        jPanelTankLevelCal.add(jTextFieldLevel80Perc);
        jTextFieldLevel80Perc.setBounds(100, 110, 70, 20);

        jTextFieldLevel80Volume.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyReleased(java.awt.event.KeyEvent evt) {
                jTextFieldLevel80VolumeKeyReleased(evt);
            }
        });

        jPanelTankLevelCal.add(jTextFieldLevel80Volume);
        jTextFieldLevel80Volume.setBounds(180, 110, 70, 20);

        jLabel90Perc.setBackground(new java.awt.Color(0, 0, 0));
        jLabel90Perc.setForeground(new java.awt.Color(255, 255, 255));
        jLabel90Perc.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel90Perc.setText("90%");
        jPanelTankLevelCal.add(jLabel90Perc);
        jLabel90Perc.setBounds(30, 90, 50, 20);

        jTextFieldLevel90Perc.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyReleased(java.awt.event.KeyEvent evt) {
                jTextFieldLevel90PercKeyReleased(evt);
            }
        });

        jPanelTankLevelCal.add(jTextFieldLevel90Perc);
        jTextFieldLevel90Perc.setBounds(100, 90, 70, 20);

        jTextFieldLevel90Volume.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyReleased(java.awt.event.KeyEvent evt) {
                jTextFieldLevel90VolumeKeyReleased(evt);
            }
        });

        jPanelTankLevelCal.add(jTextFieldLevel90Volume);
        jTextFieldLevel90Volume.setBounds(180, 90, 70, 20);

        jLabel100Perc.setBackground(new java.awt.Color(0, 0, 0));
        jLabel100Perc.setForeground(new java.awt.Color(255, 255, 255));
        jLabel100Perc.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel100Perc.setText("100%");
        jPanelTankLevelCal.add(jLabel100Perc);
        jLabel100Perc.setBounds(30, 70, 50, 20);

        jTextFieldLevel100Perc.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyReleased(java.awt.event.KeyEvent evt) {
                jTextFieldLevel100PercKeyReleased(evt);
            }
        });

        jPanelTankLevelCal.add(jTextFieldLevel100Perc);
        jTextFieldLevel100Perc.setBounds(100, 70, 70, 20);

        jTextFieldLevel100Volume.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyReleased(java.awt.event.KeyEvent evt) {
                jTextFieldLevel100VolumeKeyReleased(evt);
            }
        });

        jPanelTankLevelCal.add(jTextFieldLevel100Volume);
        jTextFieldLevel100Volume.setBounds(180, 70, 70, 20);

        jPanel1.add(jPanelTankLevelCal);
        // The panel spans y 10 to 320 inside jPanel1, which leaves room for the buttons
        // underneath.
        jPanelTankLevelCal.setBounds(10, 10, 270, 310);

        jButtonCancel.setBackground(new java.awt.Color(0, 0, 0));
        jButtonCancel.setText("Cancel");
        jButtonCancel.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonCancelActionPerformed(evt);
            }
        });

        jPanel1.add(jButtonCancel);
        jButtonCancel.setBounds(110, 330, 70, 20);

        // The content pane uses GroupLayout only to size jPanel1, at a preferred 311 by 364; that
        // panel's own children keep the absolute positions set above.
        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(jPanel1, javax.swing.GroupLayout.PREFERRED_SIZE, 311, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(jPanel1, javax.swing.GroupLayout.PREFERRED_SIZE, 364, javax.swing.GroupLayout.PREFERRED_SIZE)
        );
        // pack sizes the dialog from the GroupLayout preferred sizes, which setResizable(false)
        // then keeps fixed.
        pack();
    }//GEN-END:initComponents

    /**
     * The only place ok becomes true. It is set before CloseDialog, so the flag is already in
     * place when the modal show returns.
     */
    private void jButtonOkActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonOkActionPerformed
        ok = true;
        CloseDialog();
    }//GEN-LAST:event_jButtonOkActionPerformed

    /**
     * A handler named for n × 10 passes array index n. The event's component is cast to JTextField
     * because each listener is attached to exactly one text field.
     */
    private void jTextFieldLevel10PercKeyReleased(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_jTextFieldLevel10PercKeyReleased
        doPercKeyReleasedAction((JTextField)evt.getComponent(), 1);
    }//GEN-LAST:event_jTextFieldLevel10PercKeyReleased

    private void jTextFieldLevel20PercKeyReleased(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_jTextFieldLevel20PercKeyReleased
        doPercKeyReleasedAction((JTextField)evt.getComponent(), 2);
    }//GEN-LAST:event_jTextFieldLevel20PercKeyReleased

    private void jTextFieldLevel30PercKeyReleased(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_jTextFieldLevel30PercKeyReleased
        doPercKeyReleasedAction((JTextField)evt.getComponent(), 3);
    }//GEN-LAST:event_jTextFieldLevel30PercKeyReleased

    private void jTextFieldLevel10VolumeKeyReleased(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_jTextFieldLevel10VolumeKeyReleased
        doVolumeKeyReleasedAction((JTextField)evt.getComponent(), 1);
    }//GEN-LAST:event_jTextFieldLevel10VolumeKeyReleased

    private void jTextFieldLevel20VolumeKeyReleased(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_jTextFieldLevel20VolumeKeyReleased
        doVolumeKeyReleasedAction((JTextField)evt.getComponent(), 2);
    }//GEN-LAST:event_jTextFieldLevel20VolumeKeyReleased

    private void jTextFieldLevel30VolumeKeyReleased(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_jTextFieldLevel30VolumeKeyReleased
        doVolumeKeyReleasedAction((JTextField)evt.getComponent(), 3);
    }//GEN-LAST:event_jTextFieldLevel30VolumeKeyReleased

    /**
     * Hides the dialog without touching ok, but values already written by the key handlers stay in
     * calPercArray.
     */
    private void jButtonCancelActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonCancelActionPerformed
        CloseDialog();
    }//GEN-LAST:event_jButtonCancelActionPerformed

    /**
     * The 0% row uses index 0, the lowest index either switch handles.
     */
    private void jTextFieldLevel0PercKeyReleased(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_jTextFieldLevel0PercKeyReleased
        doPercKeyReleasedAction((JTextField)evt.getComponent(), 0);
    }//GEN-LAST:event_jTextFieldLevel0PercKeyReleased

    private void jTextFieldLevel40PercKeyReleased(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_jTextFieldLevel40PercKeyReleased
        doPercKeyReleasedAction((JTextField)evt.getComponent(), 4);
    }//GEN-LAST:event_jTextFieldLevel40PercKeyReleased

    private void jTextFieldLevel40VolumeKeyReleased(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_jTextFieldLevel40VolumeKeyReleased
        doVolumeKeyReleasedAction((JTextField)evt.getComponent(), 4);
    }//GEN-LAST:event_jTextFieldLevel40VolumeKeyReleased

    private void jTextFieldLevel0VolumeKeyReleased(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_jTextFieldLevel0VolumeKeyReleased
        doVolumeKeyReleasedAction((JTextField)evt.getComponent(), 0);
    }//GEN-LAST:event_jTextFieldLevel0VolumeKeyReleased

    private void jTextFieldLevel50VolumeKeyReleased(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_jTextFieldLevel50VolumeKeyReleased
        doVolumeKeyReleasedAction((JTextField)evt.getComponent(), 5);
    }//GEN-LAST:event_jTextFieldLevel50VolumeKeyReleased

    private void jTextFieldLevel50PercKeyReleased(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_jTextFieldLevel50PercKeyReleased
        doPercKeyReleasedAction((JTextField)evt.getComponent(), 5);
    }//GEN-LAST:event_jTextFieldLevel50PercKeyReleased

    private void jTextFieldLevel60VolumeKeyReleased(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_jTextFieldLevel60VolumeKeyReleased
        doVolumeKeyReleasedAction((JTextField)evt.getComponent(), 6);
    }//GEN-LAST:event_jTextFieldLevel60VolumeKeyReleased

    private void jTextFieldLevel60PercKeyReleased(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_jTextFieldLevel60PercKeyReleased
        doPercKeyReleasedAction((JTextField)evt.getComponent(), 6);
    }//GEN-LAST:event_jTextFieldLevel60PercKeyReleased

    private void jTextFieldLevel70PercKeyReleased(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_jTextFieldLevel70PercKeyReleased
        doPercKeyReleasedAction((JTextField)evt.getComponent(), 7);
    }//GEN-LAST:event_jTextFieldLevel70PercKeyReleased

    private void jTextFieldLevel70VolumeKeyReleased(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_jTextFieldLevel70VolumeKeyReleased
        doVolumeKeyReleasedAction((JTextField)evt.getComponent(), 7);
    }//GEN-LAST:event_jTextFieldLevel70VolumeKeyReleased

    private void jTextFieldLevel80PercKeyReleased(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_jTextFieldLevel80PercKeyReleased
        doPercKeyReleasedAction((JTextField)evt.getComponent(), 8);
    }//GEN-LAST:event_jTextFieldLevel80PercKeyReleased

    private void jTextFieldLevel80VolumeKeyReleased(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_jTextFieldLevel80VolumeKeyReleased
        doVolumeKeyReleasedAction((JTextField)evt.getComponent(), 8);
    }//GEN-LAST:event_jTextFieldLevel80VolumeKeyReleased

    private void jTextFieldLevel90PercKeyReleased(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_jTextFieldLevel90PercKeyReleased
        doPercKeyReleasedAction((JTextField)evt.getComponent(), 9);
    }//GEN-LAST:event_jTextFieldLevel90PercKeyReleased

    private void jTextFieldLevel90VolumeKeyReleased(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_jTextFieldLevel90VolumeKeyReleased
        doVolumeKeyReleasedAction((JTextField)evt.getComponent(), 9);
    }//GEN-LAST:event_jTextFieldLevel90VolumeKeyReleased

    private void jTextFieldLevel100PercKeyReleased(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_jTextFieldLevel100PercKeyReleased
        doPercKeyReleasedAction((JTextField)evt.getComponent(), 10);
    }//GEN-LAST:event_jTextFieldLevel100PercKeyReleased

    /**
     * Last row: index 10 is the 100% level, the highest index either switch handles.
     */
    private void jTextFieldLevel100VolumeKeyReleased(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_jTextFieldLevel100VolumeKeyReleased
        doVolumeKeyReleasedAction((JTextField)evt.getComponent(), 10);
    }//GEN-LAST:event_jTextFieldLevel100VolumeKeyReleased

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton jButtonCancel;
    /**
     * These component fields are assigned only in initComponents. The 22 text fields are reached
     * by name through the two switches and by the listeners that call the key handlers.
     */
    private javax.swing.JButton jButtonOk;
    private javax.swing.JLabel jLabel0Perc;
    private javax.swing.JLabel jLabel100Perc;
    private javax.swing.JLabel jLabel10Perc;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel20Perc;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JLabel jLabel30Perc;
    private javax.swing.JLabel jLabel40Perc;
    private javax.swing.JLabel jLabel50Perc;
    private javax.swing.JLabel jLabel60Perc;
    private javax.swing.JLabel jLabel70Perc;
    private javax.swing.JLabel jLabel80Perc;
    private javax.swing.JLabel jLabel90Perc;
    private javax.swing.JLabel jLabelInputLevels;
    private javax.swing.JLabel jLabelOutputLevels;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanelTankLevelCal;
    private javax.swing.JTextField jTextFieldLevel0Perc;
    private javax.swing.JTextField jTextFieldLevel0Volume;
    private javax.swing.JTextField jTextFieldLevel100Perc;
    private javax.swing.JTextField jTextFieldLevel100Volume;
    private javax.swing.JTextField jTextFieldLevel10Perc;
    private javax.swing.JTextField jTextFieldLevel10Volume;
    private javax.swing.JTextField jTextFieldLevel20Perc;
    private javax.swing.JTextField jTextFieldLevel20Volume;
    private javax.swing.JTextField jTextFieldLevel30Perc;
    private javax.swing.JTextField jTextFieldLevel30Volume;
    private javax.swing.JTextField jTextFieldLevel40Perc;
    private javax.swing.JTextField jTextFieldLevel40Volume;
    private javax.swing.JTextField jTextFieldLevel50Perc;
    private javax.swing.JTextField jTextFieldLevel50Volume;
    private javax.swing.JTextField jTextFieldLevel60Perc;
    private javax.swing.JTextField jTextFieldLevel60Volume;
    private javax.swing.JTextField jTextFieldLevel70Perc;
    private javax.swing.JTextField jTextFieldLevel70Volume;
    private javax.swing.JTextField jTextFieldLevel80Perc;
    private javax.swing.JTextField jTextFieldLevel80Volume;
    private javax.swing.JTextField jTextFieldLevel90Perc;
    private javax.swing.JTextField jTextFieldLevel90Volume;
    // End of variables declaration//GEN-END:variables

}

/*
 * Shows a Swing panel for viewing and editing the polar object held by the NavigatieSettings
 * singleton, using two tables: a two-column table of twenty labelled parameter values and a table
 * of seven wind-speed rows by eleven columns. The constructor fills both table models from that
 * object. In the detail table, columns 1 to 10 show 3600 divided by the stored value, while column
 * 0 is shown unchanged. Save first checks that every detail cell is a positive number. Only then
 * does it copy the parameters back by row index, invert the detail cells with the same 3600
 * formula, put the object back into the settings and call its toXml. Close disposes the owning
 * dialog without writing anything.
 */
package com.ralnemex.netwerk.service.navigatie.layers.navigation.data;

import com.ralnemex.netwerk.general.Utils;

import java.util.ArrayList;
import java.util.ResourceBundle;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.table.DefaultTableModel;

public class PolarEditor extends javax.swing.JPanel {

    /**
     * Dialog that hosts this panel; the error message box is centred on it and the close button
     * disposes it.
     */
    JDialog parent;
    /**
     * Supplies every column header, row label, button text and message; ResourceBundle.getString
     * throws when a key is missing, so each key used here must exist in the bundle.
     */
    ResourceBundle labels;
    /**
     * The object being edited, fetched once in the constructor; both fill methods read from it and
     * the save path writes into this same instance before handing it back to the settings.
     */
    PolarObject po;

    /**
     * Seven rows, one per wind speed in the order 6, 8, 10, 12, 14, 16, 20 knots, and eleven
     * columns; saveDetails and rowToInfo address it by these fixed positions.
     */
    private DefaultTableModel polarDetails = new DefaultTableModel();
    /**
     * Twenty rows of label and value; saveParameters reads column 1 by row index, so row order
     * here must match the order in fillPolarListModel.
     */
    private DefaultTableModel polarParameters = new DefaultTableModel();

    /**
     * Creates new form PolarEditor
     */
    public PolarEditor(JDialog _parent, ResourceBundle _labels) {
        // Must run first: it creates the tables, labels and buttons that the following lines
        // configure, and installs placeholder models that are replaced below.
        initComponents();

        parent = _parent;
        labels = _labels;
        // Read only here, so a polar object set in the settings after this panel is built is not
        // shown by it.
        po = NavigatieSettings.getInstance().getPolarObject();

        // Column 0 holds the label and column 1 the value; the isCellEditable override on
        // tblPolarParameter keeps only column 0 read-only.
        polarParameters.addColumn(labels.getString("lblPolarEditColParam"));
        polarParameters.addColumn(labels.getString("lblPolarEditColValue"));

        // Replaces the four-column placeholder model created in initComponents.
        tblPolarParameter.setModel(polarParameters);

        // Column order fixes what saveDetails reads: 0 is the beat angle kept as entered, 1 the
        // beat column, 2 to 9 the columns for 52 to 150, and 10 the run column.
        polarDetails.addColumn(labels.getString("lblPolarEditBeatAngle"));
        polarDetails.addColumn(labels.getString("lblPolarEditBeat"));
        polarDetails.addColumn(labels.getString("lblPolarEditR52"));
        polarDetails.addColumn(labels.getString("lblPolarEditR60"));
        polarDetails.addColumn(labels.getString("lblPolarEditR75"));
        polarDetails.addColumn(labels.getString("lblPolarEditR90"));
        polarDetails.addColumn(labels.getString("lblPolarEditR110"));
        polarDetails.addColumn(labels.getString("lblPolarEditR120"));
        polarDetails.addColumn(labels.getString("lblPolarEditR135"));
        polarDetails.addColumn(labels.getString("lblPolarEditR150"));
        polarDetails.addColumn(labels.getString("lblPolarEditRunVMG"));

        tblPolarDetails.setModel(polarDetails);

        // Rows are added only after the columns exist, so each row's values line up with the
        // headers set above.
        fillPolarListModel();
        fillPolarDetailModel();

        // Overwrites the placeholder texts set in initComponents with localized ones.
        lblGeneralParameters.setText(labels.getString("lblPolarEditInfo"));
        lblPolarData.setText(labels.getString("lblPolarEditData"));
        btnSave.setText(labels.getString("lblPolarEditSafe"));
        btnClose.setText(labels.getString("lblPolarEditClose"));


    }

    /**
     * Adds one row per parameter in a fixed order of twenty; saveParameters maps row 0 to the sail
     * number through row 19 to the genaker, so a row added, removed or moved here must be matched
     * there. Values go in as the getters return them.
     */
    private void fillPolarListModel() {
        polarParameters.addRow(new Object[]{labels.getString("lblPolarEditlblSailnr"), po.getSailNumber()});
        polarParameters.addRow(new Object[]{labels.getString("lblPolarEditlblShipName"), po.getShipName()});
        polarParameters.addRow(new Object[]{labels.getString("lblPolarEditlblType"), po.getType()});
        polarParameters.addRow(new Object[]{labels.getString("lblPolarEditlblBuilder"), po.getBuilder()});
        polarParameters.addRow(new Object[]{labels.getString("lblPolarEditlblDesigner"), po.getDesigner()});
        polarParameters.addRow(new Object[]{labels.getString("lblPolarEditlblYear"), po.getYear()});
        polarParameters.addRow(new Object[]{labels.getString("lblPolarEditlblOwner"), po.getOwner()});
        polarParameters.addRow(new Object[]{labels.getString("lblPolarEditlblCrew"), po.getCrew()});
        polarParameters.addRow(new Object[]{labels.getString("lblPolarEditlblDatumMeetbrief"), po.getDatummeetbrief()});
        polarParameters.addRow(new Object[]{labels.getString("lblPolarEditlblTijdMeetbrief"), po.getTijdmeetbrief()});
        polarParameters.addRow(new Object[]{labels.getString("lblPolarEditlblLengteoverall"), po.getLengteoverall()});
        polarParameters.addRow(new Object[]{labels.getString("lblPolarEditlblLengtewaterlijn"), po.getLengtewaterlijn()});
        polarParameters.addRow(new Object[]{labels.getString("lblPolarEditlbldiepgang"), po.getDiepgang()});
        polarParameters.addRow(new Object[]{labels.getString("lblPolarEditlblmaxbreedte"), po.getMaxbreedte()});
        polarParameters.addRow(new Object[]{labels.getString("lblPolarEditlblgewicht"), po.getGewicht()});
        polarParameters.addRow(new Object[]{labels.getString("lblPolarEditlblrating"), po.getRating()});
        polarParameters.addRow(new Object[]{labels.getString("lblPolarEditlblgrootzijl"), po.getGrootzijl()});
        polarParameters.addRow(new Object[]{labels.getString("lblPolarEditlblgenua"), po.getGenua()});
        polarParameters.addRow(new Object[]{labels.getString("lblPolarEditlblspinaker"), po.getSpinaker()});
        polarParameters.addRow(new Object[]{labels.getString("lblPolarEditlblgenaker"), po.getGenaker()});


    }

    /**
     * Builds one row per wind speed, 6 to 20 knots with no 18 knot row. Column 0 is the raw value
     * from the ua getter and columns 1 to 10 go through getValue. Example: a stored 450 for the 60
     * column at 10 knots appears as 3600 / 450 = 8.0. Row order must stay in step with rowToInfo,
     * saveDetails and the knot labels drawn beside the table.
     */
    private void fillPolarDetailModel() {

        // Row 0 is 6 knots; only the first cell skips conversion, matching saveDetails, which
        // parses column 0 without inverting it.
        polarDetails.addRow(new Object[]{po.getTws_ua_6kt(), getValue(po.getTws_vmg_6kt()), getValue(po.getTws_52_6kt()), getValue(po.getTws_60_6kt()), getValue(po.getTws_75_6kt()), getValue(po.getTws_90_6kt()), getValue(po.getTws_110_6kt()), getValue(po.getTws_120_6kt()), getValue(po.getTws_135_6kt()), getValue(po.getTws_150_6kt()), getValue(po.getTws_run_vmg_6kt())});
        polarDetails.addRow(new Object[]{po.getTws_ua_8kt(), getValue(po.getTws_vmg_8kt()), getValue(po.getTws_52_8kt()), getValue(po.getTws_60_8kt()), getValue(po.getTws_75_8kt()), getValue(po.getTws_90_8kt()), getValue(po.getTws_110_8kt()), getValue(po.getTws_120_8kt()), getValue(po.getTws_135_8kt()), getValue(po.getTws_150_8kt()), getValue(po.getTws_run_vmg_8kt())});
        polarDetails.addRow(new Object[]{po.getTws_ua_10kt(), getValue(po.getTws_vmg_10kt()), getValue(po.getTws_52_10kt()), getValue(po.getTws_60_10kt()), getValue(po.getTws_75_10kt()), getValue(po.getTws_90_10kt()), getValue(po.getTws_110_10kt()), getValue(po.getTws_120_10kt()), getValue(po.getTws_135_10kt()), getValue(po.getTws_150_10kt()), getValue(po.getTws_run_vmg_10kt())});
        polarDetails.addRow(new Object[]{po.getTws_ua_12kt(), getValue(po.getTws_vmg_12kt()), getValue(po.getTws_52_12kt()), getValue(po.getTws_60_12kt()), getValue(po.getTws_75_12kt()), getValue(po.getTws_90_12kt()), getValue(po.getTws_110_12kt()), getValue(po.getTws_120_12kt()), getValue(po.getTws_135_12kt()), getValue(po.getTws_150_12kt()), getValue(po.getTws_run_vmg_12kt())});
        polarDetails.addRow(new Object[]{po.getTws_ua_14kt(), getValue(po.getTws_vmg_14kt()), getValue(po.getTws_52_14kt()), getValue(po.getTws_60_14kt()), getValue(po.getTws_75_14kt()), getValue(po.getTws_90_14kt()), getValue(po.getTws_110_14kt()), getValue(po.getTws_120_14kt()), getValue(po.getTws_135_14kt()), getValue(po.getTws_150_14kt()), getValue(po.getTws_run_vmg_14kt())});
        polarDetails.addRow(new Object[]{po.getTws_ua_16kt(), getValue(po.getTws_vmg_16kt()), getValue(po.getTws_52_16kt()), getValue(po.getTws_60_16kt()), getValue(po.getTws_75_16kt()), getValue(po.getTws_90_16kt()), getValue(po.getTws_110_16kt()), getValue(po.getTws_120_16kt()), getValue(po.getTws_135_16kt()), getValue(po.getTws_150_16kt()), getValue(po.getTws_run_vmg_16kt())});
        // Last row, index 6, is 20 knots; rowToInfo and jLabel9 use the same position.
        polarDetails.addRow(new Object[]{po.getTws_ua_20kt(), getValue(po.getTws_vmg_20kt()), getValue(po.getTws_52_20kt()), getValue(po.getTws_60_20kt()), getValue(po.getTws_75_20kt()), getValue(po.getTws_90_20kt()), getValue(po.getTws_110_20kt()), getValue(po.getTws_120_20kt()), getValue(po.getTws_135_20kt()), getValue(po.getTws_150_20kt()), getValue(po.getTws_run_vmg_20kt())});


    }

    /**
     * Turns a stored figure into its displayed form as 3600 / d, passed to Utils.round with 3.
     * Example: 720 gives 5.0. Because the division is in double arithmetic, a stored 0 yields
     * Infinity rather than an exception; makeValue applies the same 3600 division to undo this on
     * save.
     */
    private double getValue(double d) {
        return Utils.round(3600 / d, 3);
    }

    /**
     * This method is called from within the constructor to initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is always
     * regenerated by the Form Editor.
     */
    @SuppressWarnings("unchecked")
    private void initComponents() {

        jScrollPane1 = new javax.swing.JScrollPane();
        // Makes the label column 0 read-only and the value column editable; tblPolarDetails keeps
        // JTable's default, which defers to DefaultTableModel and so leaves all its cells
        // editable, the beat angle included.
        tblPolarParameter = new javax.swing.JTable() {
            public boolean isCellEditable(int row, int column) {
                if (column == 0)
                    return false;
                else
                    return true;
            }
        };
        jScrollPane2 = new javax.swing.JScrollPane();
        tblPolarDetails = new javax.swing.JTable();
        lblGeneralParameters = new javax.swing.JLabel();
        lblPolarData = new javax.swing.JLabel();
        btnSave = new javax.swing.JButton();
        btnClose = new javax.swing.JButton();
        jLabel3 = new javax.swing.JLabel();
        jLabel4 = new javax.swing.JLabel();
        jLabel5 = new javax.swing.JLabel();
        jLabel6 = new javax.swing.JLabel();
        jLabel7 = new javax.swing.JLabel();
        jLabel8 = new javax.swing.JLabel();
        jLabel9 = new javax.swing.JLabel();

        setMaximumSize(new java.awt.Dimension(800, 500));
        setMinimumSize(new java.awt.Dimension(800, 500));
        setPreferredSize(new java.awt.Dimension(800, 500));
        // With a null layout, each component below is placed only by the explicit setBounds that
        // follows it.
        setLayout(null);

        // Placeholder model, discarded when the constructor installs polarParameters.
        tblPolarParameter.setModel(new javax.swing.table.DefaultTableModel(
                new Object[][]{
                        {null, null, null, null},
                        {null, null, null, null},
                        {null, null, null, null},
                        {null, null, null, null}
                },
                new String[]{
                        "Title 1", "Title 2", "Title 3", "Title 4"
                }
        ));
        jScrollPane1.setViewportView(tblPolarParameter);

        add(jScrollPane1);
        jScrollPane1.setBounds(10, 30, 310, 260);

        // Placeholder model, discarded when the constructor installs polarDetails.
        tblPolarDetails.setModel(new javax.swing.table.DefaultTableModel(
                new Object[][]{
                        {null, null, null, null},
                        {null, null, null, null},
                        {null, null, null, null},
                        {null, null, null, null}
                },
                new String[]{
                        "Title 1", "Title 2", "Title 3", "Title 4"
                }
        ));
        jScrollPane2.setViewportView(tblPolarDetails);

        add(jScrollPane2);
        jScrollPane2.setBounds(370, 30, 560, 260);

        // Placeholder text; the constructor sets the localized label.
        lblGeneralParameters.setText("lbl General Parameters:");
        add(lblGeneralParameters);
        lblGeneralParameters.setBounds(10, 10, 210, 14);

        lblPolarData.setText("lblPolarDetails");
        add(lblPolarData);
        lblPolarData.setBounds(370, 10, 240, 14);

        btnSave.setText("lblOpslaan");
        // Clicks go to btnSaveActionPerformed, which validates before anything is written.
        btnSave.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnSaveActionPerformed(evt);
            }
        });
        add(btnSave);
        btnSave.setBounds(160, 300, 160, 40);

        btnClose.setText("lblSluiten");
        // Clicks go to btnCloseActionPerformed, which only disposes the dialog.
        btnClose.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnCloseActionPerformed(evt);
            }
        });
        add(btnClose);
        btnClose.setBounds(370, 300, 160, 40);

        // The knot labels sit left of the details table at x 330, starting at y 68 and stepping 16
        // pixels, JTable's default row height, so they line up beside rows 0 to 6 in the same 6 to
        // 20 knot order as fillPolarDetailModel.
        jLabel3.setText("6kts");
        add(jLabel3);
        jLabel3.setBounds(330, 68, 60, 14);

        jLabel4.setText("8kts");
        add(jLabel4);
        jLabel4.setBounds(330, 84, 60, 14);

        jLabel5.setText("10kts");
        add(jLabel5);
        jLabel5.setBounds(330, 100, 60, 14);

        jLabel6.setText("12kts");
        add(jLabel6);
        jLabel6.setBounds(330, 116, 60, 14);

        jLabel7.setText("14kts");
        add(jLabel7);
        jLabel7.setBounds(330, 132, 60, 14);

        jLabel8.setText("16kts");
        add(jLabel8);
        jLabel8.setBounds(330, 148, 60, 14);

        jLabel9.setText("20kts");
        add(jLabel9);
        jLabel9.setBounds(330, 164, 60, 14);
    }

    /**
     * Disposes the owning dialog only; edits still in the tables are dropped, since po changes
     * only through the save path.
     */
    private void btnCloseActionPerformed(java.awt.event.ActionEvent evt) {
        parent.dispose();
    }

    /**
     * On any invalid detail cell nothing is written and one error dialog lists each bad cell
     * between two separator lines, inside the localized header and footer. On success, po is
     * updated, stored back into the settings and toXml is called on it. The dialog stays open
     * after a successful save.
     */
    private void btnSaveActionPerformed(java.awt.event.ActionEvent evt) {

        //check the data and save it
        ArrayList<String> problems = parseDetailCheck();

        // A non-empty result blocks the save; the message is built by string concatenation with
        // one problem per line.
        if (parseDetailCheck().size() > 0) {
            String problem = labels.getString("lblPolarEditProblem");
            problem += "--------------------------------\n";
            for(String s: problems) {
                problem += s+"\n";
            }
            problem += "--------------------------------\n";
            problem += labels.getString("lblPolarEditProblem2");

            JOptionPane.showMessageDialog(parent, problem, labels.getString("lblPolarEditProblemTitle"), JOptionPane.ERROR_MESSAGE);
        } else {
            // Parameter cells are not validated; each is copied as its toString text.
            saveParameters(po);
            saveDetails(po);
            // po is the instance read in the constructor, now updated in place, so setting it back
            // keeps the settings pointing at the edited data.
            NavigatieSettings.getInstance().setPolarObject(po);
            // Runs after the settings hold the updated object, so it works on the values just
            // written.
            po.toXml();

        }
    }

    /**
     * Maps a details row index to the knot label used in problem messages; rows 0 to 6 mirror
     * fillPolarDetailModel, and any other index yields an empty string.
     */
    private String rowToInfo(int row) {
        switch (row) {
            case 0:
                return "6kts";
            case 1:
                return "8kts";
            case 2:
                return "10kts";
            case 3:
                return "12kts";

            case 4:
                return "14kts";

            case 5:
                return "16kts";

            case 6:
                return "20kts";
        }

        return "";
    }

    /**
     * Checks every cell of the details table, column 0 included, and returns one entry per invalid
     * cell in row-then-column order, or an empty list when all pass. Example: a blank cell in row
     * 2, column 3 gives an entry naming 10kts and that column's header text.
     */
    private ArrayList<String> parseDetailCheck() {
        ArrayList<String> problems = new ArrayList<String>();
        for (int row = 0; row < polarDetails.getRowCount(); row++) {
            for (int col = 0; col < polarDetails.getColumnCount(); col++) {
                // Cells are read through toString, so numbers placed by the fill methods and
                // strings typed by the user are both checked by parsing their text.
                if (!validDouble(polarDetails.getValueAt(row, col).toString())) {
                    problems.add("row: " + rowToInfo(row) + ", col: " + polarDetails.getColumnName(col));
                }
            }

        }
        return problems;
    }

    /**
     * Accepts only text that Double.parseDouble reads as a number greater than zero. Empty text,
     * non-numbers, zero and negatives all give false, and any exception from parsing is swallowed
     * into that false result. Requiring a positive value keeps makeValue from dividing by zero or
     * producing a negative figure.
     */
    private boolean validDouble(String s) {

        try {
            double d = Double.parseDouble(s);
            if (d > 0 && !Double.isNaN(d)) return true;
        } catch (Exception e) {

        }
        return false;

    }

    /**
     * Copies column 1 of rows 0 to 19 into po by fixed index, the inverse of fillPolarListModel;
     * every value is passed as text through toString, including the year and dimension fields.
     */
    private void saveParameters(PolarObject po) {
        po.setSailNumber(polarParameters.getValueAt(0, 1).toString());
        po.setShipname(polarParameters.getValueAt(1, 1).toString());
        po.setType(polarParameters.getValueAt(2, 1).toString());
        po.setBuilder(polarParameters.getValueAt(3, 1).toString());
        po.setDesigner(polarParameters.getValueAt(4, 1).toString());
        po.setYear(polarParameters.getValueAt(5, 1).toString());
        po.setOwner(polarParameters.getValueAt(6, 1).toString());
        po.setCrew(polarParameters.getValueAt(7, 1).toString());
        po.setDatummeetbrief(polarParameters.getValueAt(8, 1).toString());
        po.setTijdmeetbrief(polarParameters.getValueAt(9, 1).toString());
        po.setLengteoverall(polarParameters.getValueAt(10, 1).toString());
        po.setLengtewaterlijn(polarParameters.getValueAt(11, 1).toString());
        po.setDiepgang(polarParameters.getValueAt(12, 1).toString());
        po.setMaxbreedte(polarParameters.getValueAt(13, 1).toString());
        po.setGewicht(polarParameters.getValueAt(14, 1).toString());
        po.setRating(polarParameters.getValueAt(15, 1).toString());
        po.setGrootzijl(polarParameters.getValueAt(16, 1).toString());
        po.setGenua(polarParameters.getValueAt(17, 1).toString());
        po.setSpinaker(polarParameters.getValueAt(18, 1).toString());
        po.setGenaker(polarParameters.getValueAt(19, 1).toString());
    }

    /**
     * Inverse of getValue: parses the displayed figure and returns 3600 divided by it. Example: an
     * entry of 8 stores 450. It is called only after parseDetailCheck has accepted every cell, so
     * the parse succeeds and d is positive.
     */
    private double makeValue(String s) {

        double d = Double.parseDouble(s);

        return 3600.0 / d;

    }

    // column 0 holds the beat angle, the speed columns start at 1
    private void saveDetails(PolarObject po) {
        // Writes back row by row from 6 to 20 knots: column 0 is parsed as entered because it was
        // shown unconverted, and columns 1 to 10 go through makeValue to undo getValue. Row and
        // column indices here must match fillPolarDetailModel exactly.
        po.setTws_ua_6kt(Double.parseDouble(polarDetails.getValueAt(0, 0).toString()));
        po.setTws_vmg_6kt(makeValue(polarDetails.getValueAt(0, 1).toString()));
        po.setTws_52_6kt(makeValue(polarDetails.getValueAt(0, 2).toString()));
        po.setTws_60_6kt(makeValue(polarDetails.getValueAt(0, 3).toString()));
        po.setTws_75_6kt(makeValue(polarDetails.getValueAt(0, 4).toString()));
        po.setTws_90_6kt(makeValue(polarDetails.getValueAt(0, 5).toString()));
        po.setTws_110_6kt(makeValue(polarDetails.getValueAt(0, 6).toString()));
        po.setTws_120_6kt(makeValue(polarDetails.getValueAt(0, 7).toString()));
        po.setTws_135_6kt(makeValue(polarDetails.getValueAt(0, 8).toString()));
        po.setTws_150_6kt(makeValue(polarDetails.getValueAt(0, 9).toString()));
        po.setTws_run_vmg_6kt(makeValue(polarDetails.getValueAt(0, 10).toString()));

        // Row 1, 8 knots, uses the same column mapping as row 0.
        po.setTws_ua_8kt(Double.parseDouble(polarDetails.getValueAt(1, 0).toString()));
        po.setTws_vmg_8kt(makeValue(polarDetails.getValueAt(1, 1).toString()));
        po.setTws_52_8kt(makeValue(polarDetails.getValueAt(1, 2).toString()));
        po.setTws_60_8kt(makeValue(polarDetails.getValueAt(1, 3).toString()));
        po.setTws_75_8kt(makeValue(polarDetails.getValueAt(1, 4).toString()));
        po.setTws_90_8kt(makeValue(polarDetails.getValueAt(1, 5).toString()));
        po.setTws_110_8kt(makeValue(polarDetails.getValueAt(1, 6).toString()));
        po.setTws_120_8kt(makeValue(polarDetails.getValueAt(1, 7).toString()));
        po.setTws_135_8kt(makeValue(polarDetails.getValueAt(1, 8).toString()));
        po.setTws_150_8kt(makeValue(polarDetails.getValueAt(1, 9).toString()));
        po.setTws_run_vmg_8kt(makeValue(polarDetails.getValueAt(1, 10).toString()));

        // Row 2, 10 knots.
        po.setTws_ua_10kt(Double.parseDouble(polarDetails.getValueAt(2, 0).toString()));
        po.setTws_vmg_10kt(makeValue(polarDetails.getValueAt(2, 1).toString()));
        po.setTws_52_10kt(makeValue(polarDetails.getValueAt(2, 2).toString()));
        po.setTws_60_10kt(makeValue(polarDetails.getValueAt(2, 3).toString()));
        po.setTws_75_10kt(makeValue(polarDetails.getValueAt(2, 4).toString()));
        po.setTws_90_10kt(makeValue(polarDetails.getValueAt(2, 5).toString()));
        po.setTws_110_10kt(makeValue(polarDetails.getValueAt(2, 6).toString()));
        po.setTws_120_10kt(makeValue(polarDetails.getValueAt(2, 7).toString()));
        po.setTws_135_10kt(makeValue(polarDetails.getValueAt(2, 8).toString()));
        po.setTws_150_10kt(makeValue(polarDetails.getValueAt(2, 9).toString()));
        po.setTws_run_vmg_10kt(makeValue(polarDetails.getValueAt(2, 10).toString()));

        // Row 3, 12 knots.
        po.setTws_ua_12kt(Double.parseDouble(polarDetails.getValueAt(3, 0).toString()));
        po.setTws_vmg_12kt(makeValue(polarDetails.getValueAt(3, 1).toString()));
        po.setTws_52_12kt(makeValue(polarDetails.getValueAt(3, 2).toString()));
        po.setTws_60_12kt(makeValue(polarDetails.getValueAt(3, 3).toString()));
        po.setTws_75_12kt(makeValue(polarDetails.getValueAt(3, 4).toString()));
        po.setTws_90_12kt(makeValue(polarDetails.getValueAt(3, 5).toString()));
        po.setTws_110_12kt(makeValue(polarDetails.getValueAt(3, 6).toString()));
        po.setTws_120_12kt(makeValue(polarDetails.getValueAt(3, 7).toString()));
        po.setTws_135_12kt(makeValue(polarDetails.getValueAt(3, 8).toString()));
        po.setTws_150_12kt(makeValue(polarDetails.getValueAt(3, 9).toString()));
        po.setTws_run_vmg_12kt(makeValue(polarDetails.getValueAt(3, 10).toString()));

        // Row 4, 14 knots.
        po.setTws_ua_14kt(Double.parseDouble(polarDetails.getValueAt(4, 0).toString()));
        po.setTws_vmg_14kt(makeValue(polarDetails.getValueAt(4, 1).toString()));
        po.setTws_52_14kt(makeValue(polarDetails.getValueAt(4, 2).toString()));
        po.setTws_60_14kt(makeValue(polarDetails.getValueAt(4, 3).toString()));
        po.setTws_75_14kt(makeValue(polarDetails.getValueAt(4, 4).toString()));
        po.setTws_90_14kt(makeValue(polarDetails.getValueAt(4, 5).toString()));
        po.setTws_110_14kt(makeValue(polarDetails.getValueAt(4, 6).toString()));
        po.setTws_120_14kt(makeValue(polarDetails.getValueAt(4, 7).toString()));
        po.setTws_135_14kt(makeValue(polarDetails.getValueAt(4, 8).toString()));
        po.setTws_150_14kt(makeValue(polarDetails.getValueAt(4, 9).toString()));
        po.setTws_run_vmg_14kt(makeValue(polarDetails.getValueAt(4, 10).toString()));

        // Row 5, 16 knots.
        po.setTws_ua_16kt(Double.parseDouble(polarDetails.getValueAt(5, 0).toString()));
        po.setTws_vmg_16kt(makeValue(polarDetails.getValueAt(5, 1).toString()));
        po.setTws_52_16kt(makeValue(polarDetails.getValueAt(5, 2).toString()));
        po.setTws_60_16kt(makeValue(polarDetails.getValueAt(5, 3).toString()));
        po.setTws_75_16kt(makeValue(polarDetails.getValueAt(5, 4).toString()));
        po.setTws_90_16kt(makeValue(polarDetails.getValueAt(5, 5).toString()));
        po.setTws_110_16kt(makeValue(polarDetails.getValueAt(5, 6).toString()));
        po.setTws_120_16kt(makeValue(polarDetails.getValueAt(5, 7).toString()));
        po.setTws_135_16kt(makeValue(polarDetails.getValueAt(5, 8).toString()));
        po.setTws_150_16kt(makeValue(polarDetails.getValueAt(5, 9).toString()));
        po.setTws_run_vmg_16kt(makeValue(polarDetails.getValueAt(5, 10).toString()));

        // Row 6 holds 20 knots; with no 18 knot row, 6 is the last index the details table has.
        po.setTws_ua_20kt(Double.parseDouble(polarDetails.getValueAt(6, 0).toString()));
        po.setTws_vmg_20kt(makeValue(polarDetails.getValueAt(6, 1).toString()));
        po.setTws_52_20kt(makeValue(polarDetails.getValueAt(6, 2).toString()));
        po.setTws_60_20kt(makeValue(polarDetails.getValueAt(6, 3).toString()));
        po.setTws_75_20kt(makeValue(polarDetails.getValueAt(6, 4).toString()));
        po.setTws_90_20kt(makeValue(polarDetails.getValueAt(6, 5).toString()));
        po.setTws_110_20kt(makeValue(polarDetails.getValueAt(6, 6).toString()));
        po.setTws_120_20kt(makeValue(polarDetails.getValueAt(6, 7).toString()));
        po.setTws_135_20kt(makeValue(polarDetails.getValueAt(6, 8).toString()));
        po.setTws_150_20kt(makeValue(polarDetails.getValueAt(6, 9).toString()));
        po.setTws_run_vmg_20kt(makeValue(polarDetails.getValueAt(6, 10).toString()));


    }

    // Variables declaration - do not modify
    private javax.swing.JButton btnClose;
    /**
     * Generated component fields; the two tables get their real models in the constructor, not in
     * initComponents.
     */
    private javax.swing.JButton btnSave;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JLabel jLabel4;
    private javax.swing.JLabel jLabel5;
    private javax.swing.JLabel jLabel6;
    private javax.swing.JLabel jLabel7;
    private javax.swing.JLabel jLabel8;
    private javax.swing.JLabel jLabel9;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JScrollPane jScrollPane2;
    private javax.swing.JLabel lblGeneralParameters;
    private javax.swing.JLabel lblPolarData;
    /**
     * Displays polarDetails; jLabel3 to jLabel9 label its rows from the left.
     */
    private javax.swing.JTable tblPolarDetails;
    private javax.swing.JTable tblPolarParameter;
    // End of variables declaration
}

/*
 * Lets the user pick a sailing polar from ships read from rms.rms in the user profile directory.
 * The constructor builds the widgets through initComponents, sets localized texts and columns,
 * then loads the file; each line after the first becomes a PolarObject kept in ships plus a row of
 * sail number, name, owner and type in polarListModel. Typing in the sail-number field filters
 * that list; double-clicking a row looks the ship up by sail number, stores it in po and fills the
 * seven-row polar table and the PolarPanel drawing. Save hands po to NavigatieSettings after a
 * confirmation; Close disposes the parent dialog.
 */
package com.ralnemex.netwerk.service.navigatie.layers.navigation.data;

import com.ralnemex.netwerk.general.Utils;

import java.awt.Component;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;

import javax.swing.AbstractListModel;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.ListCellRenderer;
import javax.swing.ListModel;
import javax.swing.ListSelectionModel;
import javax.swing.RowFilter;
import javax.swing.UIManager;
import javax.swing.event.TableModelEvent;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableModel;
import javax.swing.table.TableRowSorter;

public class PolarManager extends javax.swing.JPanel {

    /**
     * Parsed polars in file order, each added together with one row of polarListModel; lookups by
     * sail number search this list, not the table.
     */
    private ArrayList<PolarObject> ships = new ArrayList<PolarObject>();
    private static final String RMS_FILE = "rms.rms";
    /**
     * Backs polarTable: seven rows, one per wind speed in the row header, and eleven columns
     * filled by fillPolarData.
     */
    private DefaultTableModel polarData = new DefaultTableModel();
    /**
     * Backs polarList with the four identity columns; the sorter filters the view of it, so view
     * and model row indices can differ.
     */
    private DefaultTableModel polarListModel = new DefaultTableModel(); 
    private TableRowSorter<TableModel> sorter;
    private PolarPanel polarPanel;
    private static final int SPACING = 10;
    private JDialog parent;
    /**
     * Source of every visible text; ResourceBundle.getString throws on a missing key, which would
     * abort the constructor.
     */
    private ResourceBundle labels;
    
    /** Creates new form PolarManager */
    public PolarManager(JDialog _parent, ResourceBundle _labels) {
        // Must run first: it creates every widget field the following lines use, and its
        // placeholder texts and models are replaced below.
        initComponents();
        labels = _labels;
        parent = _parent;

        // Placed by absolute bounds because initComponents sets a null layout; its 250x400 area
        // sits to the right of both tables.
        polarPanel = new PolarPanel(null,250,400);
        polarPanel.setBounds(700, 10, 250, 400);
        this.add(polarPanel);

        lblFilterInfo.setText(labels.getString("lblPolarChoiceFilter"));
        btnSave.setText(labels.getString("lblPolarChoiceSave"));
        btnClose.setText(labels.getString("lblPolarChoiceClose"));
        polarListModel.addColumn(labels.getString("lblPolarChoiceSailnr"));
        polarListModel.addColumn(labels.getString("lblPolarChoiceShipname"));
        polarListModel.addColumn(labels.getString("lblPolarChoiceOwner"));
        polarListModel.addColumn(labels.getString("lblPolarChoiceType"));
        // The sorter wraps polarListModel itself, so the filter set in filter() applies to the
        // same model the table is given next.
        sorter = new  TableRowSorter<TableModel>(polarListModel);
        polarList.setRowSorter(sorter);
        polarList.setModel(polarListModel);

        polarData.addColumn(labels.getString("lblPolarChoiceANG"));
        polarData.addColumn(labels.getString("lblPolarChoiceVMG"));
        polarData.addColumn(labels.getString("lblPolarChoiceR52"));
        polarData.addColumn(labels.getString("lblPolarChoiceR60"));
        polarData.addColumn(labels.getString("lblPolarChoiceR75"));
        polarData.addColumn(labels.getString("lblPolarChoiceR90"));
        polarData.addColumn(labels.getString("lblPolarChoiceR110"));
        polarData.addColumn(labels.getString("lblPolarChoiceR120"));
        polarData.addColumn(labels.getString("lblPolarChoiceR135"));
        polarData.addColumn(labels.getString("lblPolarChoiceR150"));
        polarData.addColumn(labels.getString("lblPolarChoiceRunVMG"));
                
        polarTable.setModel(polarData);
        
        // Labels the seven rows of polarData in the order fillPolarData adds row1 to row7;
        // changing one list means changing the other.
        ListModel lm = new AbstractListModel() {
            String headers[] = {" 6 kt", " 8 kt", "10 kt", "12 kt", "14 kt", "16 kt", "20 kt"};

            public int getSize() {
                return headers.length;
            }
            public Object getElementAt(int index) {
                return headers[index];
            }
        };
        JList rowHeader = new JList(lm);
        rowHeader.setFixedCellWidth(50);
  
        // Makes each label as tall as a table row so labels and rows stay aligned while scrolling;
        // for example a row height of 16 and a margin of 1 give 16 pixels.
        rowHeader.setFixedCellHeight(polarTable.getRowHeight() - 1 + polarTable.getRowMargin());
        rowHeader.setCellRenderer(new RowHeaderRenderer(polarTable));

        polarTableScrollpane.setRowHeaderView(rowHeader);
        // Loaded last, once polarListModel has its four columns, because every parsed line adds a
        // four-value row to it.
        loadFile(new File(Utils.getUserProfilePath() + RMS_FILE));
    }
    
    /**
     * Linear case-insensitive scan; with duplicate sail numbers the first loaded ship wins, and no
     * match returns null, which the double-click handler checks.
     */
    private PolarObject getPolarBySailNumber(String sailNumber){
        PolarObject po = null;
        for(PolarObject p1 : ships){
            if(p1.getSailNumber().equalsIgnoreCase(sailNumber)){
                po = p1;
                break;
            }
        }
        return po;
    }
    
    // 3600 / d, truncated to two decimals
    private String convertDoubleStringValue(double d){
        double d2 = (3600/d);
        String val = Double.toString(d2);
        // Truncation works on the text: 3600/700 prints as "5.1428…" and is cut to "5.14";
        // 3600/450 prints as "8.0", where cutting three places past the dot overruns the string,
        // so the catch keeps one decimal, "8.0". A zero input gives Infinity, which has no dot and
        // is returned unchanged.
        if(val.contains(".")){
            try{
                val = val.substring(0, (val.indexOf(".")+3));
            } catch(Exception e){
                val = val.substring(0, (val.indexOf(".")+2));
            }
        }
        return val;
    }
    
    /**
     * Polar chosen by the last successful double-click and the one Save stores; it stays null
     * until a row is chosen, so Save before any choice writes nothing.
     */
    PolarObject po = null;
    
    /**
     * Rebuilds polarData for one ship: the first column shows the raw ua value and every other
     * column passes through convertDoubleStringValue. Clearing the rows first stops a previous
     * ship's seven rows from staying above the new ones.
     */
    private void fillPolarData(PolarObject po){        
        System.err.println("FILL POLAR DATA " + po.getShipName());
        polarPanel.setPolarObject(po);
                
        polarData.setRowCount(0);
        
        // Each rowN holds one wind speed (6, 8, 10, 12, 14, 16, 20 kt) with values in the column
        // order added in the constructor.
        Object[] row1 = new Object[]{
            Double.toString(po.getTws_ua_6kt()), 
            convertDoubleStringValue(po.getTws_vmg_6kt()), 
            convertDoubleStringValue(po.getTws_52_6kt()), 
            convertDoubleStringValue(po.getTws_60_6kt()), 
            convertDoubleStringValue(po.getTws_75_6kt()), 
            convertDoubleStringValue(po.getTws_90_6kt()), 
            convertDoubleStringValue(po.getTws_110_6kt()), 
            convertDoubleStringValue(po.getTws_120_6kt()), 
            convertDoubleStringValue(po.getTws_135_6kt()), 
            convertDoubleStringValue(po.getTws_150_6kt()), 
            convertDoubleStringValue(po.getTws_run_vmg_6kt())
            };

        Object[] row2 = new Object[]{
            Double.toString(po.getTws_ua_8kt()), 
            convertDoubleStringValue(po.getTws_vmg_8kt()), 
            convertDoubleStringValue(po.getTws_52_8kt()), 
            convertDoubleStringValue(po.getTws_60_8kt()), 
            convertDoubleStringValue(po.getTws_75_8kt()), 
            convertDoubleStringValue(po.getTws_90_8kt()), 
            convertDoubleStringValue(po.getTws_110_8kt()), 
            convertDoubleStringValue(po.getTws_120_8kt()), 
            convertDoubleStringValue(po.getTws_135_8kt()), 
            convertDoubleStringValue(po.getTws_150_8kt()), 
            convertDoubleStringValue(po.getTws_run_vmg_8kt())
            };
        
        Object[] row3 = new Object[]{Double.toString(po.getTws_ua_10kt()), convertDoubleStringValue(po.getTws_vmg_10kt()), convertDoubleStringValue(po.getTws_52_10kt()), convertDoubleStringValue(po.getTws_60_10kt()), convertDoubleStringValue(po.getTws_75_10kt()), convertDoubleStringValue(po.getTws_90_10kt()), convertDoubleStringValue(po.getTws_110_10kt()), convertDoubleStringValue(po.getTws_120_10kt()), convertDoubleStringValue(po.getTws_135_10kt()), convertDoubleStringValue(po.getTws_150_10kt()), convertDoubleStringValue(po.getTws_run_vmg_10kt())};
        Object[] row4 = new Object[]{Double.toString(po.getTws_ua_12kt()), convertDoubleStringValue(po.getTws_vmg_12kt()), convertDoubleStringValue(po.getTws_52_12kt()), convertDoubleStringValue(po.getTws_60_12kt()), convertDoubleStringValue(po.getTws_75_12kt()), convertDoubleStringValue(po.getTws_90_12kt()), convertDoubleStringValue(po.getTws_110_12kt()), convertDoubleStringValue(po.getTws_120_12kt()), convertDoubleStringValue(po.getTws_135_12kt()), convertDoubleStringValue(po.getTws_150_12kt()), convertDoubleStringValue(po.getTws_run_vmg_12kt())};
        Object[] row5 = new Object[]{Double.toString(po.getTws_ua_14kt()), convertDoubleStringValue(po.getTws_vmg_14kt()), convertDoubleStringValue(po.getTws_52_14kt()), convertDoubleStringValue(po.getTws_60_14kt()), convertDoubleStringValue(po.getTws_75_14kt()), convertDoubleStringValue(po.getTws_90_14kt()), convertDoubleStringValue(po.getTws_110_14kt()), convertDoubleStringValue(po.getTws_120_14kt()), convertDoubleStringValue(po.getTws_135_14kt()), convertDoubleStringValue(po.getTws_150_14kt()), convertDoubleStringValue(po.getTws_run_vmg_14kt())};
        Object[] row6 = new Object[]{Double.toString(po.getTws_ua_16kt()), convertDoubleStringValue(po.getTws_vmg_16kt()), convertDoubleStringValue(po.getTws_52_16kt()), convertDoubleStringValue(po.getTws_60_16kt()), convertDoubleStringValue(po.getTws_75_16kt()), convertDoubleStringValue(po.getTws_90_16kt()), convertDoubleStringValue(po.getTws_110_16kt()), convertDoubleStringValue(po.getTws_120_16kt()), convertDoubleStringValue(po.getTws_135_16kt()), convertDoubleStringValue(po.getTws_150_16kt()), convertDoubleStringValue(po.getTws_run_vmg_16kt())};
        Object[] row7 = new Object[]{Double.toString(po.getTws_ua_20kt()), convertDoubleStringValue(po.getTws_vmg_20kt()), convertDoubleStringValue(po.getTws_52_20kt()), convertDoubleStringValue(po.getTws_60_20kt()), convertDoubleStringValue(po.getTws_75_20kt()), convertDoubleStringValue(po.getTws_90_20kt()), convertDoubleStringValue(po.getTws_110_20kt()), convertDoubleStringValue(po.getTws_120_20kt()), convertDoubleStringValue(po.getTws_135_20kt()), convertDoubleStringValue(po.getTws_150_20kt()), convertDoubleStringValue(po.getTws_run_vmg_20kt())};

        polarData.addRow(row1);
        polarData.addRow(row2);
        polarData.addRow(row3);
        polarData.addRow(row4);
        polarData.addRow(row5);
        polarData.addRow(row6);
        polarData.addRow(row7);
    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents() {

        lblFilterInfo = new javax.swing.JLabel();
        tfSailNumber = new javax.swing.JTextField();
        polarListScrollpane = new javax.swing.JScrollPane();
        // Both tables refuse edits, so the double-click used to choose a ship never opens a cell
        // editor and nothing can be typed into the polar values.
        polarList = new javax.swing.JTable()
        {
            public boolean isCellEditable(int rowIndex,int vColIndex)
            {
                return false;
            }
        };
        polarTableScrollpane = new javax.swing.JScrollPane();
        polarTable = new javax.swing.JTable()
        {
            public boolean isCellEditable(int rowIndex,int vColIndex)
            {
                return false;
            }
        };
        jPanel1 = new javax.swing.JPanel();
        btnSave = new javax.swing.JButton();
        btnClose = new javax.swing.JButton();

        // Null layout: every widget below, and polarPanel from the constructor, is positioned by
        // setBounds alone.
        setLayout(null);

        lblFilterInfo.setText("<TODO label> Filteren:");
        add(lblFilterInfo);
        lblFilterInfo.setBounds(10, 10, 240, 20);

        tfSailNumber.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                tfSailNumberActionPerformed(evt);
            }
        });
        // Filtering runs on key release, when the field's text already contains the typed
        // character.
        tfSailNumber.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyReleased(java.awt.event.KeyEvent evt) {
                tfSailNumberKeyReleased(evt);
            }
        });
        add(tfSailNumber);
        tfSailNumber.setBounds(250, 10, 230, 20);

        // Placeholder model, like the one for polarTable below; the constructor replaces them with
        // polarListModel and polarData.
        polarList.setModel(new javax.swing.table.DefaultTableModel(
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
        polarList.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                polarListMouseClicked(evt);
            }
        });
        polarListScrollpane.setViewportView(polarList);

        add(polarListScrollpane);
        polarListScrollpane.setBounds(10, 40, 680, 260);

        polarTable.setModel(new javax.swing.table.DefaultTableModel(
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
        polarTableScrollpane.setViewportView(polarTable);

        add(polarTableScrollpane);
        polarTableScrollpane.setBounds(10, 310, 680, 190);

        add(jPanel1);
        jPanel1.setBounds(750, 40, 70, 60);

        btnSave.setText("Opslaan");
        btnSave.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnSaveActionPerformed(evt);
            }
        });
        add(btnSave);
        btnSave.setBounds(710, 460, 100, 30);

        btnClose.setText("Sluiten");
        btnClose.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnCloseActionPerformed(evt);
            }
        });
        add(btnClose);
        btnClose.setBounds(820, 460, 100, 30);

    }

    /**
     * Enter adds nothing, since each key release already filters.
     */
    private void tfSailNumberActionPerformed(java.awt.event.ActionEvent evt) {
    }

    private void tfSailNumberKeyReleased(java.awt.event.KeyEvent evt) {
        filter();
    }

    /**
     * Reacts only to double-clicks on an enabled list. getValueAt takes view indices, so the row
     * is read as shown after filtering, and column 0 holds the sail number used for the lookup in
     * ships.
     */
    private void polarListMouseClicked(java.awt.event.MouseEvent evt) {
        if(polarList.isEnabled() && evt.getClickCount() > 1){
            int row = polarList.getSelectedRow();
            String id = (String)polarList.getValueAt(row, 0);
            po = getPolarBySailNumber(id);
            if(po != null){
                fillPolarData(po);
                polarPanel.repaint();
            }
        }
    }

    /**
     * Closes the whole dialog; a chosen but unsaved po is dropped with it.
     */
    private void btnCloseActionPerformed(java.awt.event.ActionEvent evt) {
        parent.dispose();
    }

    private void btnSaveActionPerformed(java.awt.event.ActionEvent evt) {
        boolean hasPolar = false;
        if(NavigatieSettings.getInstance().getPolarObject() != null){
            hasPolar = true;
        }
        String warningTxt = labels.getString("lblPolarManagerWarn");
        String warningTitle = labels.getString("lblPolarManagerWarnTitle");
        // Any answer other than CANCEL_OPTION goes on to store po in NavigatieSettings.
        int result = JOptionPane.showConfirmDialog(parent, warningTxt, warningTitle, JOptionPane.OK_CANCEL_OPTION);
        if(result != JOptionPane.CANCEL_OPTION){
            if(po != null){
                NavigatieSettings.getInstance().setPolarObject(po);
                po.toXml();
            }
        }
    }
    
    /**
     * Builds one case-insensitive regex filter per space-separated word and requires all of them;
     * a regexFilter without column indices accepts a row when any column contains a match, so "12
     * blue" keeps rows with 12 in one column and blue in another.
     */
    private void filter(){
        String text = regexEscape(tfSailNumber.getText());

        // An empty field gives one empty word whose pattern matches every row; a field of only
        // spaces splits into no words, and the fallback below then shows all rows.
        String[] filters = text.split(" ");

        List<RowFilter<Object,Object>> fils = new ArrayList<RowFilter<Object, Object>>(filters.length);

        for (String s : filters) {
           s = regexEscape(s);
           RowFilter<Object,Object> filt = RowFilter.regexFilter("(?i)" + s);
           if(filt != null){
                fils.add(filt);
           }
        }
        // every word must match
        RowFilter<Object, Object> ret;
        if (fils.isEmpty()) {
            ret = RowFilter.regexFilter("(?i)");
        } else {
            ret = RowFilter.andFilter(fils);
        }
        
        // Errors while applying the filter are only printed, not shown to the user.
        try{
            sorter.setRowFilter(ret);
        } catch(Exception wer){
            System.err.println("rowfilter error: " + wer.getMessage());
        }
        polarList.repaint();
        // With no selection getSelectedRow is -1, and the sorter's conversion throws
        // IndexOutOfBoundsException; the catch then selects the first visible row, if any, so a
        // row stays highlighted after filtering.
        try{
            polarList.convertRowIndexToModel(polarList.getSelectedRow());
        } catch(IndexOutOfBoundsException aioobe){
            if(polarList.getRowCount() > 0){
                ListSelectionModel selectionModel = polarList.getSelectionModel();
                selectionModel.setSelectionInterval(0, 0);
            }
        }
        ((AbstractTableModel)polarList.getModel()).fireTableDataChanged();
        try{
            ((AbstractTableModel)polarList.getModel()).fireTableChanged(new TableModelEvent(polarList.getModel(), 0, polarList.getRowCount()));
        } catch(Exception e){}

        polarList.revalidate();
        polarList.revalidate();
        this.repaint();
    }
    
    /**
     * Deletes every character except ASCII letters, digits, '-', '.' and space, so no other regex
     * metacharacter reaches the pattern; a kept '.' still matches any single character.
     */
    private String regexEscape(String filter)
    {
        return filter.replaceAll("[^ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789\\-\\. ]","");
    }

    private javax.swing.JButton btnClose;
    private javax.swing.JButton btnSave;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JLabel lblFilterInfo;
    private javax.swing.JTable polarList;
    private javax.swing.JScrollPane polarListScrollpane;
    private javax.swing.JTable polarTable;
    private javax.swing.JScrollPane polarTableScrollpane;
    private javax.swing.JTextField tfSailNumber;

    /**
     * Parses one file line into a PolarObject, whose four identity values go into polarListModel
     * in constructor column order while the object goes into ships, keeping both in the same
     * order.
     */
    private void loadPolar(String line){
        PolarObject po = new PolarObject();
        po.fromString(line);
        Object[] o = new Object[4];
        o[0] = po.getSailNumber();
        o[1] = po.getShipName();
        o[2] = po.getOwner();
        o[3] = po.getType();
        polarListModel.addRow(o);
        ships.add(po);
    }
    
    /**
     * Any exception stops reading but keeps the rows already loaded; when the file cannot be
     * opened, fr stays null and the close in finally fails into its own catch.
     */
    private void loadFile(File f){
        FileReader fr = null;
        try{
            fr = new FileReader(f);        
            BufferedReader br = new BufferedReader(fr);

            String line = "";
            System.err.println("Loading polars..");
            line = br.readLine();//skip first info line

            while((line = br.readLine()) != null){
                loadPolar(line);
            }
            System.err.println("Done!");
        } catch(Exception e){
            System.err.println("Kon niet het gehele bestand inlezen omdat: " + e.getMessage());
        } finally {
            try{
                fr.close();
            } catch(Exception e){
                System.err.println("Couldnt close filereader object.");
            }
        }
    }

    /**
     * Renders the wind-speed labels with the border, colors and font of polarTable's header so
     * they look like column headers; one label instance is reused and only its text changes per
     * entry.
     */
    class RowHeaderRenderer extends JLabel implements ListCellRenderer {

        RowHeaderRenderer(JTable table) {
            JTableHeader header = table.getTableHeader();
            setOpaque(true);
            setBorder(UIManager.getBorder("TableHeader.cellBorder"));
            setHorizontalAlignment(CENTER);
            setForeground(header.getForeground());
            setBackground(header.getBackground());
            setFont(header.getFont());
        }
        public Component getListCellRendererComponent(JList list, Object value, int index,
                                                      boolean isSelected, boolean cellHasFocus)
        {
            // A null entry shows as empty text.
            setText((value == null) ? "" : value.toString());
            return this;
        }
    }
}

/*
 * Shows a modal, undecorated, always-on-top dialog that lets the user choose the radar type,
 * starting from the type stored in NavigatieSettings. The constructors build the form, translate
 * the title and prompt keys, and pre-select the matching radio button, then centre the dialog.
 * Because the dialog is modal, a caller's setVisible(true) blocks until the OK button hides it.
 * After that the caller reads getReturnValue() to see whether OK was pressed and
 * getSelectedRadar() to get the chosen type. The Garmin button is hidden, so the user can pick
 * only Koden or Simrad.
 */
package com.ralnemex.netwerk.service.navigatie.layers.radar;

import com.ralnemex.netwerk.general.GuiSettings;
import com.ralnemex.netwerk.general.Settings;
import com.ralnemex.netwerk.general.Utils;
import com.ralnemex.netwerk.gui.DlgOptionPane;
import com.ralnemex.netwerk.language.LanguageManager;
import com.ralnemex.netwerk.service.navigatie.gui.popups.NavigationPopupDialog;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.skin.SkinManager;
import com.ralnemex.netwerk.service.navigatie.layers.navigation.data.NavigatieSettings;

import javax.swing.JDialog;
import javax.swing.JFrame;

public class DlgOptionPaneRadarSelect extends javax.swing.JDialog {

    /**
     * Starts at -1 and only the OK handler changes it, so callers must read it after the modal
     * setVisible(true) has returned.
     */
    private int returnValue = -1;
    private boolean initialized = false;

    public DlgOptionPaneRadarSelect(JFrame parent, String titleText, String initialText) {
        // The true flag makes the dialog modal, so showing it blocks the caller until it is
        // hidden.
        super(parent, true);
        initCustom(titleText, initialText);
    }

    public DlgOptionPaneRadarSelect(JDialog parent, String titleText, String initialText) {
        super(parent, true);
        initCustom(titleText, initialText);
    }

    /**
     * titleText and initialText are used as lookup keys into the navigation labels, not as display
     * text. Steps run in a fixed order: initComponents() creates and packs the widgets, which
     * fixes the size that the title bar and the centring below read.
     */
    private void initCustom(String titleText, String initialText) {
        setUndecorated(true);
        initComponents();
        this.setAlwaysOnTop(true);

        //Garmin radar option invisible
        System.err.println("Garmin radar option invisible");
        // The button stays in the button group, so it can still be selected by code even though
        // the user cannot click it.
        jRB_radarTypeGarmin.setVisible(false);

        String sTitleText = LanguageManager.getInstance().getLanguage().getLabelsNavigatie().getString(titleText);
        String sLabelText = LanguageManager.getInstance().getLanguage().getLabelsNavigatie().getString(initialText);
        
        // 1 = Koden, 2 = Simrad, 3 = Garmin
        switch(NavigatieSettings.getInstance().getRadarType())
        {
            case NavigatieSettings.RADAR_KODEN:
                jRB_radarTypeKoden.setSelected(true);
                break;

            // If the stored type is RADAR_GARMIN, this selects the hidden button, and
            // getSelectedRadar() returns 3 unless the user clicks another option.
            case NavigatieSettings.RADAR_GARMIN:
                jRB_radarTypeGarmin.setSelected(true);
                break;

            // Any stored value other than the two named constants falls back to Simrad, so exactly
            // one button is always selected after construction.
            default:
                jRB_radarTypeSimrad.setSelected(true);
                break;
        }
        
        this.setResizable(false);

        SkinManager.getInstance().getActiveSkinColors();
        // Passes the packed size from initComponents(), so makeTitleBar must run after pack().
        NavigationPopupDialog.makeTitleBar(this, jPanelMain, null, this.getSize(), sTitleText);
        NavigationPopupDialog.setAllSizes(this.jButtonOk, 100, 48);

        jLabelTitle.setFont(GuiSettings.textFontMainBold);
        jRB_radarTypeKoden.setFont(GuiSettings.textFontMainBold);
        jRB_radarTypeGarmin.setFont(GuiSettings.textFontMainBold);
        jRB_radarTypeSimrad.setFont(GuiSettings.textFontMainBold);
        jButtonOk.setFont(GuiSettings.textFontMainBold);

        jButtonOk.setOpaque(false);

        // Replaces the placeholder text set in initComponents() with the translated prompt.
        jLabelTitle.setText(sLabelText);
        jButtonOk.setText(Settings.getInstance().getLabel("dlgConfirmOk"));

        // Centres the dialog using its size at this point, after packing and title-bar setup.
        this.setLocation(Utils.centerFrame(this.getSize()));

        initialized = true;
    }

    public int getReturnValue() {
        return returnValue;
    }

    /**
     * Checks the buttons in the order Koden, Simrad, Garmin and returns 1, 2 or 3. The ButtonGroup
     * allows at most one selected button, and the constructor always selects one, so -1 comes back
     * only if the selection was cleared later.
     */
    public int getSelectedRadar()
    {
        if(jRB_radarTypeKoden.isSelected())
        {
            return 1;
        }
        else if(jRB_radarTypeSimrad.isSelected())
        {
            return 2;
        }
        else if(jRB_radarTypeGarmin.isSelected())
        {
            return 3;
        }

        return -1;
    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        buttonGroup1 = new javax.swing.ButtonGroup();
        jPanelMain = new javax.swing.JPanel();
        jPanelSouth = new javax.swing.JPanel();
        jLabelTitle = new javax.swing.JLabel();
        jButtonOk = new javax.swing.JButton();
        jRB_radarTypeGarmin = new javax.swing.JRadioButton();
        jRB_radarTypeKoden = new javax.swing.JRadioButton();
        jRB_radarTypeSimrad = new javax.swing.JRadioButton();

        // Closing the window disposes it without touching returnValue.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setMinimumSize(new java.awt.Dimension(250, 250));

        jPanelMain.setLayout(new java.awt.BorderLayout());

        jPanelSouth.setOpaque(false);
        jPanelSouth.setPreferredSize(new java.awt.Dimension(241, 160));

        jLabelTitle.setText("selecteer een radar text");
        jLabelTitle.setMaximumSize(new java.awt.Dimension(200, 200));
        jLabelTitle.setMinimumSize(new java.awt.Dimension(200, 200));
        jLabelTitle.setPreferredSize(new java.awt.Dimension(200, 200));

        jButtonOk.setText("buttonOk");
        jButtonOk.setOpaque(false);
        jButtonOk.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonOkActionPerformed(evt);
            }
        });

        // Adding all three radio buttons to one ButtonGroup makes selecting one deselect the
        // others.
        buttonGroup1.add(jRB_radarTypeGarmin);
        jRB_radarTypeGarmin.setText("Garmin");
        jRB_radarTypeGarmin.setOpaque(false);

        buttonGroup1.add(jRB_radarTypeKoden);
        jRB_radarTypeKoden.setText("Koden");
        jRB_radarTypeKoden.setOpaque(false);

        buttonGroup1.add(jRB_radarTypeSimrad);
        jRB_radarTypeSimrad.setText("Simrad");
        jRB_radarTypeSimrad.setOpaque(false);

        javax.swing.GroupLayout jPanelSouthLayout = new javax.swing.GroupLayout(jPanelSouth);
        jPanelSouth.setLayout(jPanelSouthLayout);
        jPanelSouthLayout.setHorizontalGroup(
            jPanelSouthLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanelSouthLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanelSouthLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jRB_radarTypeSimrad, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, jPanelSouthLayout.createSequentialGroup()
                        .addGap(0, 0, Short.MAX_VALUE)
                        .addComponent(jButtonOk, javax.swing.GroupLayout.PREFERRED_SIZE, 131, javax.swing.GroupLayout.PREFERRED_SIZE))
                    .addComponent(jRB_radarTypeKoden, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jRB_radarTypeGarmin, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jLabelTitle, javax.swing.GroupLayout.DEFAULT_SIZE, 226, Short.MAX_VALUE))
                .addContainerGap())
        );
        // The vertical order is prompt, Simrad, Koden, Garmin. The stretchable gap before the OK
        // button pushes the button to the bottom of the panel.
        jPanelSouthLayout.setVerticalGroup(
            jPanelSouthLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanelSouthLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jLabelTitle, javax.swing.GroupLayout.PREFERRED_SIZE, 22, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(jRB_radarTypeSimrad)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jRB_radarTypeKoden)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jRB_radarTypeGarmin)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(jButtonOk)
                .addContainerGap())
        );

        jPanelMain.add(jPanelSouth, java.awt.BorderLayout.CENTER);

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(jPanelMain, javax.swing.GroupLayout.DEFAULT_SIZE, 250, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(jPanelMain, javax.swing.GroupLayout.DEFAULT_SIZE, 250, Short.MAX_VALUE)
        );

        // pack() sets the dialog size from the layout; initCustom() reads that size for the title
        // bar and for centring.
        pack();
    }// </editor-fold>//GEN-END:initComponents

    private void jButtonOkActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonOkActionPerformed
        // DlgOptionPane.OK marks an OK press. Any other way of closing leaves the initial -1.
        returnValue = DlgOptionPane.OK;
        // Hiding rather than disposing lets the caller's blocked setVisible(true) return while the
        // radio buttons can still be queried.
        setVisible(false);
    }//GEN-LAST:event_jButtonOkActionPerformed


    // Variables declaration//GEN-BEGIN:variables
    private javax.swing.ButtonGroup buttonGroup1;
    private javax.swing.JButton jButtonOk;
    private javax.swing.JLabel jLabelTitle;
    private javax.swing.JPanel jPanelMain;
    private javax.swing.JPanel jPanelSouth;
    private javax.swing.JRadioButton jRB_radarTypeGarmin;
    private javax.swing.JRadioButton jRB_radarTypeKoden;
    private javax.swing.JRadioButton jRB_radarTypeSimrad;
    // End of variables declaration//GEN-END:variables
}

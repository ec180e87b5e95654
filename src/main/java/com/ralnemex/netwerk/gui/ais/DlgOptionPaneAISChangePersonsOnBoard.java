/*
 * Small popup that lets the user edit a number of persons, starting from the value passed to the
 * constructor and keeping typed values between 0 and 8190. The constructor runs initCustom, which
 * builds the generated components and then restyles, relabels and centres them. Each key release
 * in the text field parses the field and either stores the number in currentPersons or puts the
 * last stored number back. OK and Cancel both only record a code in returnValue and hide the
 * window, so the caller reads getReturnValue first and then getResult.
 */
package com.ralnemex.netwerk.gui.ais;

import com.ralnemex.netwerk.general.GuiSettings;
import com.ralnemex.netwerk.general.Settings;
import com.ralnemex.netwerk.general.Utils;
import com.ralnemex.netwerk.gui.DlgOptionPane;
import com.ralnemex.netwerk.language.LanguageManager;
import com.ralnemex.netwerk.service.navigatie.gui.popups.NavigationPopupDialog;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.KlokEditorAbstract;

public class DlgOptionPaneAISChangePersonsOnBoard extends KlokEditorAbstract {
    
    /**
     * Stays -1 unless OK (6555) or Cancel (6557) was pressed, so closing the window any other way
     * leaves it at -1.
     */
    private int returnValue = -1;
    /**
     * Set last in initCustom; until then the key handler ignores every event, so the field is not
     * parsed while the components are still being set up.
     */
    private boolean initialized = false;
    /**
     * Last accepted count, which the field falls back to on bad input. It starts as the
     * constructor argument without any range check, so a value outside 0..8190 passed in is
     * returned unchanged if the user types nothing.
     */
    private int currentPersons = -1;

    // Variables declaration - do not modify                     
    private javax.swing.JButton jButtonCancel;
    private javax.swing.JButton jButtonOk;
    private javax.swing.JPanel jPanelMain;
    private javax.swing.JPanel jPanelSouth;
    private javax.swing.JTextField jTextFieldPersons;
    // End of variables declaration                   

    /** Creates new form DlgOptionPaneAISChangePersonsOnBoard */
    public DlgOptionPaneAISChangePersonsOnBoard(javax.swing.JFrame parent, int persons) {
        super(parent, true);
        initCustom(persons, "aisTitleEditPersons"); //NOI18N
    }

    private void initCustom(final int persons, String title) {
        currentPersons = persons;
        // Must precede initComponents, because its pack() makes the window displayable, and AWT
        // rejects changing the decoration after that.
        setUndecorated(true);
        this.initComponents();
        this.setResizable(false);
        this.setAlwaysOnTop(true);
        // jPanelMain gets its 210x160 bounds only inside initComponents, so the window size can be
        // taken from it only here.
        this.setSize(jPanelMain.getSize());

        // The title parameter is a key; it is replaced by its text from the navigation labels
        // before the title bar is drawn.
        title = LanguageManager.getInstance().getLanguage().getLabelsNavigatie().getString(title);
        jTextFieldPersons.setText("" + persons); //NOI18N
        NavigationPopupDialog.makeTitleBar(this, jPanelMain, null, jPanelMain.getSize(), title);

        NavigationPopupDialog.setAllSizes(jButtonOk, 100, 48);
        NavigationPopupDialog.setAllSizes(jButtonCancel, 100, 48);
        // Only the height is forced; the width is whatever the group layout gave the field during
        // pack().
        NavigationPopupDialog.setAllSizes(jTextFieldPersons, jTextFieldPersons.getWidth(), 48);
        jTextFieldPersons.setFont(GuiSettings.textFontMainBold);
        jButtonOk.setFont(GuiSettings.textFontMainBold);
        jButtonOk.setOpaque(false);
        jButtonCancel.setFont(GuiSettings.textFontMainBold);
        jButtonCancel.setOpaque(false);

        jTextFieldPersons.setBackground(GuiSettings.YCEDITBOXES);

        // Replaces the fixed Ok/Cancel texts set in initComponents with the configured labels.
        jButtonOk.setText(Settings.getInstance().getLabel("dlgConfirmOk")); //NOI18N
        jButtonCancel.setText(Settings.getInstance().getLabel("dlgConfirmCancel")); //NOI18N
        setLocation(Utils.centerFrame(this.getSize()));
        initialized = true;
    }
    
    public int getReturnValue() {
        return returnValue;
    }
    
    /**
     * Returns the live value even after Cancel, so callers must check getReturnValue before using
     * it.
     */
    public int getResult() {
        return currentPersons;
    }
    
    /**
     * This method is called from within the constructor to
     * initialize the form.
     */

    // <editor-fold defaultstate="collapsed" desc="Generated Code">                          
    private void initComponents() {

        jPanelMain = new javax.swing.JPanel();
        jPanelSouth = new javax.swing.JPanel();
        jTextFieldPersons = new javax.swing.JTextField();
        jButtonOk = new javax.swing.JButton();
        jButtonCancel = new javax.swing.JButton();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        getContentPane().setLayout(null);

        jPanelMain.setLayout(null);

        jPanelSouth.setOpaque(false);
        jPanelSouth.setPreferredSize(new java.awt.Dimension(241, 160));

        jTextFieldPersons.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyReleased(java.awt.event.KeyEvent evt) {
                jTextFieldPersonsKeyReleased(evt);
            }
        });

        jButtonOk.setText("Ok"); //NOI18N
        jButtonOk.setOpaque(false);
        jButtonOk.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonOkActionPerformed(evt);
            }
        });

        jButtonCancel.setText("Cancel"); //NOI18N
        jButtonCancel.setOpaque(false);
        jButtonCancel.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonCancelActionPerformed(evt);
            }
        });

        javax.swing.GroupLayout jPanelSouthLayout = new javax.swing.GroupLayout(jPanelSouth);
        jPanelSouth.setLayout(jPanelSouthLayout);
        jPanelSouthLayout.setHorizontalGroup(
            jPanelSouthLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanelSouthLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanelSouthLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                    .addComponent(jTextFieldPersons)
                    .addGroup(jPanelSouthLayout.createSequentialGroup()
                        .addComponent(jButtonOk, javax.swing.GroupLayout.PREFERRED_SIZE, 90, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jButtonCancel, javax.swing.GroupLayout.PREFERRED_SIZE, 90, javax.swing.GroupLayout.PREFERRED_SIZE)))
                .addContainerGap(14, Short.MAX_VALUE))
        );
        jPanelSouthLayout.setVerticalGroup(
            jPanelSouthLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanelSouthLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jTextFieldPersons, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanelSouthLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jButtonCancel)
                    .addComponent(jButtonOk))
                .addContainerGap(60, Short.MAX_VALUE))
        );

        jPanelMain.add(jPanelSouth);
        jPanelSouth.setBounds(0, 40, 210, 120);

        getContentPane().add(jPanelMain);
        jPanelMain.setBounds(0, 0, 210, 160);

        pack();
    }// </editor-fold>                        

    private void jButtonOkActionPerformed(java.awt.event.ActionEvent evt) {                                          
        // Only records the code and hides the window; the edited value is already in
        // currentPersons from the key handler.
        this.returnValue = DlgOptionPane.OK;
        this.setVisible(false);
    }                                         

    private void jTextFieldPersonsKeyReleased(java.awt.event.KeyEvent evt) {                                              
        // An empty field is skipped rather than reverted, so the user can clear it and retype; if
        // OK is pressed while the field is empty, the last accepted count is returned.
        if (initialized && !this.jTextFieldPersons.getText().isEmpty()) {
            try {
                // Parsed on every key release, so partial input is stored as it is typed: entering
                // 120 stores 1, then 12, then 120.
                int i = Integer.parseInt(this.jTextFieldPersons.getText().trim());
                // Out-of-range input reverts the text to the last accepted count. With 900 stored,
                // typing another 0 gives 9000, which is above 8190, so the field shows 900 again.
                if (i < 0 || i > 8190) {
                    this.jTextFieldPersons.setText(currentPersons + "");
                } else {
                    currentPersons = i;
                }
            } catch (java.lang.NumberFormatException e){
                this.jTextFieldPersons.setText(currentPersons + "");
            }
        }
    }                                             

    private void jButtonCancelActionPerformed(java.awt.event.ActionEvent evt) {                                          
        this.returnValue = DlgOptionPane.CANCEL;
        this.setVisible(false);
    }                                         
}

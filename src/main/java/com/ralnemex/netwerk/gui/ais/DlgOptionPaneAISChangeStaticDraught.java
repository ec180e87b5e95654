/*
 * Shows a small undecorated popup for editing a draught value that callers pass and receive as an
 * int in tenths, while the text field shows it divided by ten. The constructor converts the passed
 * value, builds an absolutely positioned panel with one text field and OK/Cancel buttons, and sets
 * the initialized flag only once setup is complete. Each key release re-parses the field and
 * either accepts the number into currentDraught or rewrites the field with the last accepted
 * value. OK and Cancel store a code in returnValue and hide the dialog, after which the caller
 * reads getReturnValue and getResult.
 */
package com.ralnemex.netwerk.gui.ais;

import com.ralnemex.netwerk.general.GuiSettings;
import com.ralnemex.netwerk.general.Settings;
import com.ralnemex.netwerk.general.Utils;
import com.ralnemex.netwerk.gui.DlgOptionPane;
import com.ralnemex.netwerk.gui.YCFormatter;
import com.ralnemex.netwerk.language.LanguageManager;
import com.ralnemex.netwerk.service.navigatie.gui.popups.NavigationPopupDialog;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.KlokEditorAbstract;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.text.NumberFormat;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;

public class DlgOptionPaneAISChangeStaticDraught extends KlokEditorAbstract {

    /**
     * Shared by all instances; it formats the starting value and also restores the field after
     * rejected input.
     */
    private static final NumberFormat format1decimal = YCFormatter.getInstance().getFormatter(0, 1);

    private JButton jButtonCancel;
    private JButton jButtonOk;
    private JPanel jPanelMain;
    private JPanel jPanelSouth;
    private JTextField jTextFieldDraught;
    /**
     * Stays -1 until OK or Cancel is pressed, so a dialog closed any other way reports neither
     * code.
     */
    private int returnValue = -1;

    /**
     * Set last in initCustom; the key handler ignores every event until it is true.
     */
    private boolean initialized = false;

    /**
     * Last accepted value in field units (the passed int divided by ten); getResult converts it
     * back.
     */
    private double currentDraught = -1;

    public DlgOptionPaneAISChangeStaticDraught(final JFrame _rootFrame, final int _prevDraught) {
        super(_rootFrame, true);
        initCustom(_prevDraught, "aisTitleEditDraught");
    }

    private void initCustom(final int _prevDraught, final String _titleText) {

        setUndecorated(true);
        initComponents();
        setResizable(false);
        setAlwaysOnTop(true);
        // The main panel's size comes from the fixed bounds set in initComponents (210 by 160), so
        // the window takes exactly that size.
        setSize(jPanelMain.getSize());

        final String sTitleText = LanguageManager.getInstance().getLanguage().getLabelsNavigatie().getString(_titleText);
        // Example: a passed 74 becomes 7.4 here and is written to the field through the shared
        // formatter.
        currentDraught = _prevDraught / 10d;
        jTextFieldDraught.setText(format1decimal.format(currentDraught));

        NavigationPopupDialog.makeTitleBar(this, jPanelMain, null, jPanelMain.getSize(), sTitleText);

        NavigationPopupDialog.setAllSizes(jButtonOk, 100, 48);
        NavigationPopupDialog.setAllSizes(jButtonCancel, 100, 48);

        // Keeps the width the layout gave the field and forces only its height.
        NavigationPopupDialog.setAllSizes(jTextFieldDraught, jTextFieldDraught.getWidth(), 48);
        jTextFieldDraught.setFont(GuiSettings.textFontMainBold);

        jButtonOk.setFont(GuiSettings.textFontMainBold);
        jButtonOk.setOpaque(false);
        jButtonCancel.setFont(GuiSettings.textFontMainBold);
        jButtonCancel.setOpaque(false);

        jTextFieldDraught.setBackground(GuiSettings.YCEDITBOXES);
        jButtonOk.setText(Settings.getInstance().getLabel("dlgConfirmOk"));
        jButtonCancel.setText(Settings.getInstance().getLabel("dlgConfirmCancel"));

        // Centering uses the final window size, so it has to come after all the sizing above.
        setLocation(Utils.centerFrame(getSize()));

        initialized = true;
    }

    public int getReturnValue() {
        return returnValue;
    }

    public int getResult() {
        // Converts back to tenths by multiplying by ten; the int cast drops any fraction instead
        // of rounding.
        return (int) (currentDraught * 10d);
    }

    private void initComponents() {

        jPanelMain = new JPanel();
        jPanelSouth = new JPanel();
        jTextFieldDraught = new JTextField();
        jButtonOk = new JButton();
        jButtonCancel = new JButton();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        // The content pane and the main panel use no layout manager, so components are placed with
        // setBounds below.
        getContentPane().setLayout(null);

        jPanelMain.setLayout(null);

        jPanelSouth.setOpaque(false);
        jPanelSouth.setPreferredSize(new Dimension(241, 160));

        jTextFieldDraught.addKeyListener(new KeyAdapter() {

            public void keyReleased(KeyEvent evt) {
                jTextFieldDraughtKeyReleased(evt);
            }
        });

        jButtonOk.setText("Ok");
        jButtonOk.setOpaque(false);
        jButtonOk.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                jButtonOkActionPerformed(evt);
            }
        });

        jButtonCancel.setText("Cancel");
        jButtonCancel.setOpaque(false);
        jButtonCancel.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                jButtonCancelActionPerformed(evt);
            }
        });
        // Only the south panel uses GroupLayout: the field sits on top spanning both buttons, with
        // OK and Cancel side by side beneath it at a preferred width of 90.
        GroupLayout jPanelSouthLayout = new GroupLayout(jPanelSouth);
        jPanelSouth.setLayout(jPanelSouthLayout);
        jPanelSouthLayout.setHorizontalGroup(
                jPanelSouthLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(jPanelSouthLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanelSouthLayout.createParallelGroup(GroupLayout.Alignment.TRAILING, false)
                .addComponent(jTextFieldDraught)
                .addGroup(jPanelSouthLayout.createSequentialGroup()
                .addComponent(jButtonOk, GroupLayout.PREFERRED_SIZE, 90, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jButtonCancel, GroupLayout.PREFERRED_SIZE, 90, GroupLayout.PREFERRED_SIZE)))
                .addContainerGap(14, Short.MAX_VALUE))
                );
        jPanelSouthLayout.setVerticalGroup(
                jPanelSouthLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(jPanelSouthLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jTextFieldDraught, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanelSouthLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(jButtonCancel)
                .addComponent(jButtonOk))
                .addContainerGap(60, Short.MAX_VALUE))
                );

        jPanelMain.add(jPanelSouth);
        jPanelSouth.setBounds(0, 40, 210, 120);

        getContentPane().add(jPanelMain);
        jPanelMain.setBounds(0, 0, 210, 160);

        pack();
    }

    private void jButtonOkActionPerformed(final ActionEvent evt) {
        // Hides the dialog instead of disposing it, so the caller can still read both results.
        returnValue = DlgOptionPane.OK;
        setVisible(false);
    }

    private void jTextFieldDraughtKeyReleased(final KeyEvent evt) {

        // An empty field is left alone so the user can clear it and type a new value; meanwhile
        // currentDraught keeps its previous value.
        if (initialized && !jTextFieldDraught.getText().isEmpty()) {
            try {
                // Accepts a comma as the decimal separator, so "7,4" parses as 7.4.
                final double draughtNow = Double.parseDouble(jTextFieldDraught.getText().trim().replace(",", "."));
                // The range 0 to 25.5 is inclusive; for example 30 is rejected and the field is
                // rewritten with the last accepted value.
                if (draughtNow >= 0 && draughtNow <= 25.5) {
                    currentDraught = draughtNow;
                } else {
                    jTextFieldDraught.setText(format1decimal.format(currentDraught));
                }
            } catch (final NumberFormatException nfe) {
                // Non-numeric text such as "7a" is also replaced by the last accepted value.
                jTextFieldDraught.setText(format1decimal.format(currentDraught));
            }
        }
    }

    private void jButtonCancelActionPerformed(final ActionEvent evt) {
        // currentDraught keeps whatever was typed; only the return code tells the caller to ignore
        // it.
        returnValue = DlgOptionPane.CANCEL;
        setVisible(false);
    }
}

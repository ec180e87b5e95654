/*
 * Modal, undecorated dialog for entering the name of a data screen, either as a new name or by
 * editing an existing per-language list of titles, with an optional profile chooser. Every
 * constructor funnels into initCustom, which builds the widgets via initComponents, fills the
 * title through the inherited doTitleNew or doTitleEdit, syncs the language lock, and then sizes,
 * styles and centers the window. After that, the listeners keep the inherited titles list in step
 * with the text field and language combo, and the link checkbox writes its state straight to
 * NavigatieSettings. Callers read getReturnValue, getSelectedProfile and the inherited titles once
 * OK has hidden the dialog.
 */
package com.ralnemex.netwerk.gui;

import com.ralnemex.netwerk.general.GuiSettings;
import com.ralnemex.netwerk.general.Settings;
import com.ralnemex.netwerk.general.Utils;
import com.ralnemex.netwerk.language.LanguageManager;
import com.ralnemex.netwerk.service.navigatie.gui.popups.NavigationPopupDialog;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.DataschermenAndServerFunctions;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.KlokEditorAbstract;
import com.ralnemex.netwerk.service.navigatie.layers.navigation.data.NavigatieSettings;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.ArrayList;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;

public class DlgOptionPaneDataScreen extends KlokEditorAbstract {

    /**
     * Stays -1 unless the OK button is pressed, since only jButtonOkActionPerformed assigns it, so
     * callers compare the result against DlgOptionPane.OK.
     */
    private int returnValue = -1;
    /**
     * Checked by every listener before it reacts; initCustom sets it again as its final step.
     */
    private boolean initialized = true;

    private JButton jButtonOk;
    /**
     * Public, unlike the other widgets, so code outside the class can reach the link checkbox
     * directly.
     */
    public JCheckBox jCheckBoxLinkLanguage;
    private JComboBox jComboBoxLanguage;
    private JComboBox jComboboxProfile;
    private JLabel jLabelProfile;
    private JLabel jLabelTitle;
    private JPanel jPanelMain;
    private JPanel jPanelSouth;
    private JTextField jTextFieldTitle;

    /**
     * Edit mode: the given list goes to doTitleEdit, and the profile row is always hidden because
     * bProfileActive is passed as false; initCustom ignores the last key on this path, because it
     * forwards initialText only to doTitleNew.
     */
    public DlgOptionPaneDataScreen(ArrayList<String> titles) {
        super(JOptionPane.getRootFrame(), true);
        System.err.println("1");
        initCustom(false, titles, "dataschermEditNaamTit", "dataschermEditNaamInfo", "dataschermNieuwChooseProfile", "dataschermNieuwNaamInfo");
    }

    /**
     * New-name mode with fixed resource keys for the label and title bar; the profile chooser
     * appears only when bProfileActive is true.
     */
    public DlgOptionPaneDataScreen(JFrame parent, boolean bProfileActive) {
        super(parent, true);
        System.err.println("2");
        initCustom(bProfileActive, null, "dataschermNieuwNaamTit", "dataschermNieuwDefault", "dataschermNieuwChooseProfile", "dataschermNieuwNaamInfo");
    }

    /**
     * New-name mode where the caller's titleText is used as a key and looked up in the navigation
     * labels for the title bar, while initialText goes to doTitleNew unchanged.
     */
    public DlgOptionPaneDataScreen(JFrame parent, final String titleText, String initialText, boolean bProfileActive) {
        super(parent, true);
        System.err.println("3");
        initCustom(bProfileActive, null, "dataschermEditNaamTit", titleText, "dataschermNieuwChooseProfile", initialText);
    }

    /**
     * Order matters: the components must exist before jPanelMain's size is read, the dialog size
     * must be set before makeTitleBar and the centering use it, and the profile combo is emptied
     * before profiles are loaded. labelText becomes the text above the field, titleText the
     * title-bar text and chooseProfileText the profile label, each resolved through the navigation
     * labels; a null titles selects the new-name path.
     */
    private void initCustom(boolean bProfileActive, ArrayList<String> titles, String labelText, String titleText, String chooseProfileText, String initialText) {
        setUndecorated(true);
        initComponents();
        setResizable(false);
        setAlwaysOnTop(true);
        // initComponents gave jPanelMain bounds of 380 by 280, so the dialog takes that size.
        setSize(jPanelMain.getSize());

        String sTitleText = LanguageManager.getInstance().getLanguage().getLabelsNavigatie().getString(titleText);
        String sChooseProfileText = LanguageManager.getInstance().getLanguage().getLabelsNavigatie().getString(chooseProfileText);
        String sLabelText = LanguageManager.getInstance().getLanguage().getLabelsNavigatie().getString(labelText);
        
                
        if ( titles == null ) {
            doTitleNew(jComboBoxLanguage,jTextFieldTitle, initialText);
        } else {
            doTitleEdit(jComboBoxLanguage,jTextFieldTitle, titles);
        }
        initLockLanguages();
        NavigationPopupDialog.makeTitleBar(this, jPanelMain, null, jPanelMain.getSize(), sTitleText);
        // Each widget is passed a height of 48 along with its current width; only the OK button
        // gets a fixed width of 100.
        NavigationPopupDialog.setAllSizes(jButtonOk, 100, 48);
        NavigationPopupDialog.setAllSizes(jComboboxProfile, jComboboxProfile.getWidth(), 48);
        NavigationPopupDialog.setAllSizes(jComboBoxLanguage, jComboBoxLanguage.getWidth(), 48);
        NavigationPopupDialog.setAllSizes(jTextFieldTitle, jTextFieldTitle.getWidth(), 48);

        jLabelTitle.setFont(GuiSettings.textFontMainBold);
        jTextFieldTitle.setFont(GuiSettings.textFontMainBold);
        jLabelProfile.setFont(GuiSettings.textFontMainBold);
        jComboboxProfile.setFont(GuiSettings.textFontMainBold);
        jComboBoxLanguage.setFont(GuiSettings.textFontMainBold);
        jButtonOk.setFont(GuiSettings.textFontMainBold);

        jButtonOk.setOpaque(false);
        jTextFieldTitle.setBackground(GuiSettings.YCEDITBOXES);

        jLabelTitle.setText(sLabelText);
        jLabelProfile.setText(sChooseProfileText);
        // Cleared on every path, so when the profile row is hidden the combo stays empty and
        // getSelectedProfile returns null.
        jComboboxProfile.removeAllItems();
        jButtonOk.setText(Settings.getInstance().getLabel("dlgConfirmOk"));

        if (bProfileActive) {
            // Profile items are loaded by a DataschermenAndServerFunctions created with
            // TYPE_TABLET.
            DataschermenAndServerFunctions dasf = new DataschermenAndServerFunctions(DataschermenAndServerFunctions.DataschermType.TYPE_TABLET);
            dasf.loadProfileItems(jComboboxProfile);
        } else {
            jLabelProfile.setVisible(false);
            jComboboxProfile.setVisible(false);
        }

        // Centered only after the final size is known, because centerFrame receives getSize().
        setLocation(Utils.centerFrame(this.getSize()));
        initialized = true;
    }

    /**
     * DlgOptionPane.OK after the OK button was pressed, otherwise -1.
     */
    public int getReturnValue() {
        return returnValue;
    }

    /**
     * Returns null when the combo holds no items, which is always the case when the profile row
     * was hidden.
     */
    public String getSelectedProfile() {
        return (String) jComboboxProfile.getSelectedItem();
    }

    /**
     * The checkbox mirrors the stored setting, and the language combo is disabled while languages
     * are linked, because typed text then goes to every language at once.
     */
    private void initLockLanguages() {
        jCheckBoxLinkLanguage.setSelected(NavigatieSettings.getInstance().isLinkLanguages());
        jComboBoxLanguage.setEnabled(!NavigatieSettings.getInstance().isLinkLanguages());
    }

    /**
     * Builds the widgets with absolute placement: the content pane and jPanelMain use null
     * layouts, while jPanelSouth uses a GroupLayout with a profile row, the title label, a row
     * with the text field, language combo and link checkbox, and the OK button aligned right.
     */
    @SuppressWarnings("unchecked")
    private void initComponents() {

        jPanelMain = new JPanel();
        jPanelSouth = new JPanel();
        jTextFieldTitle = new JTextField();
        jButtonOk = new JButton();
        jLabelTitle = new JLabel();
        jLabelProfile = new JLabel();
        jComboboxProfile = new JComboBox<>();
        jComboBoxLanguage = new JComboBox<>();
        jCheckBoxLinkLanguage = new JCheckBox();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        getContentPane().setLayout(null);

        jPanelMain.setLayout(null);

        jPanelSouth.setOpaque(false);
        jPanelSouth.setPreferredSize(new Dimension(241, 160));

        // Key release is used rather than key press, so getText already includes the typed
        // character.
        jTextFieldTitle.addKeyListener(new KeyAdapter() {
            public void keyReleased(KeyEvent evt) {
                jTextFieldTitleKeyReleased(evt);
            }
        });

        jButtonOk.setText("Ok");
        jButtonOk.setOpaque(false);
        jButtonOk.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButtonOkActionPerformed(evt);
            }
        });

        jLabelTitle.setText("Title:");

        jLabelProfile.setText("Profile:");

        jComboboxProfile.setOpaque(false);

        jComboBoxLanguage.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jComboBoxLanguageActionPerformed(evt);
            }
        });

        jCheckBoxLinkLanguage.setText("Link");
        jCheckBoxLinkLanguage.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jCheckBoxLinkLanguageActionPerformed(evt);
            }
        });

        GroupLayout jPanelSouthLayout = new GroupLayout(jPanelSouth);
        jPanelSouth.setLayout(jPanelSouthLayout);
        jPanelSouthLayout.setHorizontalGroup(
            jPanelSouthLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanelSouthLayout.createSequentialGroup()
            .addContainerGap()
            .addGroup(jPanelSouthLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanelSouthLayout.createSequentialGroup()
            .addComponent(jLabelTitle, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addContainerGap())
            .addGroup(jPanelSouthLayout.createSequentialGroup()
            .addComponent(jLabelProfile, GroupLayout.PREFERRED_SIZE, 92, GroupLayout.PREFERRED_SIZE)
            .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
            .addComponent(jComboboxProfile, GroupLayout.PREFERRED_SIZE, 230, GroupLayout.PREFERRED_SIZE)
            .addGap(0, 18, Short.MAX_VALUE))
            .addGroup(jPanelSouthLayout.createSequentialGroup()
            .addComponent(jTextFieldTitle, GroupLayout.PREFERRED_SIZE, 166, GroupLayout.PREFERRED_SIZE)
            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
            .addComponent(jComboBoxLanguage, GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE)
            .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
            .addComponent(jCheckBoxLinkLanguage, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))))
            .addGroup(GroupLayout.Alignment.TRAILING, jPanelSouthLayout.createSequentialGroup()
            .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addComponent(jButtonOk, GroupLayout.PREFERRED_SIZE, 122, GroupLayout.PREFERRED_SIZE)
            .addGap(19, 19, 19))
        );
        jPanelSouthLayout.setVerticalGroup(
            jPanelSouthLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanelSouthLayout.createSequentialGroup()
            .addContainerGap()
            .addGroup(jPanelSouthLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
            .addComponent(jLabelProfile, GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE)
            .addComponent(jComboboxProfile, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
            .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
            .addComponent(jLabelTitle, GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE)
            .addGap(1, 1, 1)
            .addGroup(jPanelSouthLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
            .addComponent(jTextFieldTitle, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
            .addComponent(jComboBoxLanguage, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
            .addComponent(jCheckBoxLinkLanguage, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE))
            .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
            .addComponent(jButtonOk, GroupLayout.PREFERRED_SIZE, 40, GroupLayout.PREFERRED_SIZE)
            .addContainerGap(80, Short.MAX_VALUE))
        );

        jPanelMain.add(jPanelSouth);
        // Placed 40 pixels below the top of jPanelMain, which leaves that band free above the
        // form.
        jPanelSouth.setBounds(0, 40, 360, 220);

        getContentPane().add(jPanelMain);
        jPanelMain.setBounds(0, 0, 380, 280);

        pack();
    }

    /**
     * Only hides the dialog; for a modal dialog this returns control to the code that called
     * setVisible(true).
     */
    private void jButtonOkActionPerformed(ActionEvent evt) {
        returnValue = DlgOptionPane.OK;
        setVisible(false);
    }

    /**
     * On each language selection change, the combo and the field are passed to the inherited
     * initTextFieldTitle.
     */
    private void jComboBoxLanguageActionPerformed(ActionEvent evt) {
        if (initialized) {
            initTextFieldTitle(jComboBoxLanguage,jTextFieldTitle);
        }
    }

    /**
     * Reads the link state from NavigatieSettings, not from the checkbox. When linked, every entry
     * in titles gets the typed text, so a list of three becomes three equal names; otherwise only
     * the entry at the selected language index changes, which needs a selected language and a
     * titles list at least as long as the combo.
     */
    private void jTextFieldTitleKeyReleased(KeyEvent evt) {
        
        if (initialized) {
            if ( NavigatieSettings.getInstance().isLinkLanguages()) {
                for (int i = 0; i < titles.size(); i++) {
                    titles.set(i, jTextFieldTitle.getText());
                }
            } else {
                titles.set(jComboBoxLanguage.getSelectedIndex(), jTextFieldTitle.getText());
            }
        }
    }

    /**
     * save persists the choice at once, so the key listener, which reads NavigatieSettings, and
     * later dialogs both see it; the language combo is enabled only while unlinked.
     */
    private void jCheckBoxLinkLanguageActionPerformed(ActionEvent evt) {
        if (initialized) {
            jComboBoxLanguage.setEnabled(!jCheckBoxLinkLanguage.isSelected());
            NavigatieSettings.getInstance().setLinkLanguages(jCheckBoxLinkLanguage.isSelected());            
            NavigatieSettings.getInstance().save();            
        }
    }
}

/*
 * Shows a modal, undecorated pop-up that lists the Navionics charts held by the map loader in a
 * combo box and records the one the user confirms. The constructor builds the widgets and layout
 * first. It then loads the localised texts, sizes and centres the dialog on its parent, adds a
 * title bar and fills the list. Ok stores the selected item in the public selectedChart field and
 * hides the dialog. Cancel only hides it, so selectedChart keeps its earlier value, which is null
 * for a new dialog.
 */
package com.ralnemex.netwerk.service.navigatie.gui.popups.chart;

import com.ralnemex.netwerk.general.Settings;
import com.ralnemex.netwerk.service.navigatie.gui.popups.NavigationPopupDialog;
import com.ralnemex.netwerk.service.navigatie.layers.navionics.mapstore.NavionicsMap;
import com.ralnemex.netwerk.service.navigatie.layers.navionics.mapstore.NavionicsMapLoader;

import java.awt.Dialog;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.LayoutStyle;

public class PopupManualChartSelection extends JDialog
{
    /**
     * The result read by the caller after the dialog closes. It is null until Ok is pressed, and
     * still null after Ok if the combo box had no items.
     */
    public NavionicsMap selectedChart = null;
    private ResourceBundle labels;

    public PopupManualChartSelection(Dialog parent,
            ResourceBundle labels)
    {
        // Modal, so a caller's setVisible(true) blocks until a button handler hides the dialog,
        // and selectedChart is settled when that call returns.
        super(parent, true);
        setUndecorated(true);
        // Must come before initTheRest, which reads the panel size and fills the combo box created
        // here.
        initComponents();
        initTheRest(parent);
    }

    private void initComponents()
    {
        jPanelContainer = new javax.swing.JPanel();
        jComboBoxMaps = new javax.swing.JComboBox<NavionicsMap>();
        jLabelTxtSelect = new javax.swing.JLabel();
        jButtonOk = new javax.swing.JButton();
        jButtonCancel = new javax.swing.JButton();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);

        jPanelContainer.setBackground(new java.awt.Color(255, 255, 255));
        jPanelContainer.setPreferredSize(new java.awt.Dimension(400, 200));

        jComboBoxMaps.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14)); // NOI18N
        jComboBoxMaps.setMaximumSize(new java.awt.Dimension(32767, 48));
        jComboBoxMaps.setMinimumSize(new java.awt.Dimension(35, 48));
        jComboBoxMaps.setPreferredSize(new java.awt.Dimension(35, 48));

        jLabelTxtSelect.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14)); // NOI18N
        jLabelTxtSelect.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        jLabelTxtSelect.setText("Choose Navionics Chart");

        jButtonOk.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14)); // NOI18N
        jButtonOk.setText("Ok");
        jButtonOk.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonOkActionPerformed(evt);
            }
        });

        jButtonCancel.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14)); // NOI18N
        jButtonCancel.setText("Cancel");
        jButtonCancel.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonCancelActionPerformed(evt);
            }
        });

        GroupLayout jPanelContainerLayout = new GroupLayout(jPanelContainer);
        jPanelContainer.setLayout(jPanelContainerLayout);
        // Buttons are 120 wide with an 18 gap, pushed right by a gap that can shrink to 0. Within
        // the 400-wide panel that gap is about 122, since 122 + 120 + 18 + 120 = 380 plus the two
        // container gaps.
        jPanelContainerLayout.setHorizontalGroup(
            jPanelContainerLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanelContainerLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanelContainerLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jComboBoxMaps, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jLabelTxtSelect, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addGroup(GroupLayout.Alignment.TRAILING, jPanelContainerLayout.createSequentialGroup()
                        .addGap(0, 122, Short.MAX_VALUE)
                        .addComponent(jButtonOk, GroupLayout.PREFERRED_SIZE, 120, GroupLayout.PREFERRED_SIZE)
                        .addGap(18, 18, 18)
                        .addComponent(jButtonCancel, GroupLayout.PREFERRED_SIZE, 120, GroupLayout.PREFERRED_SIZE)))
                .addContainerGap())
        );
        // Top to bottom: a 44 gap, the 28-high label, a related gap, the 48-high combo box, an 18
        // gap, the 48-high button row and at least 20 below.
        jPanelContainerLayout.setVerticalGroup(
            jPanelContainerLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanelContainerLayout.createSequentialGroup()
                .addGap(44, 44, 44)
                .addComponent(jLabelTxtSelect, GroupLayout.PREFERRED_SIZE, 28, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jComboBoxMaps, GroupLayout.PREFERRED_SIZE, 48, GroupLayout.PREFERRED_SIZE)
                .addGap(18, 18, 18)
                .addGroup(jPanelContainerLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jButtonOk, GroupLayout.PREFERRED_SIZE, 48, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jButtonCancel, GroupLayout.PREFERRED_SIZE, 48, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(20, Short.MAX_VALUE))
        );

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addComponent(jPanelContainer, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGap(0, 46, Short.MAX_VALUE))
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addComponent(jPanelContainer, GroupLayout.PREFERRED_SIZE, 212, GroupLayout.PREFERRED_SIZE)
                .addGap(0, 45, Short.MAX_VALUE))
        );

        // Gives the panel its laid-out size of 400 by 212, which initTheRest copies as the dialog
        // size.
        pack();
    }

    private void jButtonOkActionPerformed(java.awt.event.ActionEvent evt)
    {
        // The cast takes whatever the combo box holds, so a null selection gives a null result.
        selectedChart = (NavionicsMap)jComboBoxMaps.getSelectedItem();
        setVisible(false);
    }

    private void jButtonCancelActionPerformed(java.awt.event.ActionEvent evt)
    {
        // Hides without touching selectedChart, so the caller cannot tell Cancel apart from Ok on
        // an empty list.
        setVisible(false);
    }

    private void initTheRest(Dialog parent)
    {
        labels = ResourceBundle.getBundle("language_navigatie", new Locale(Settings.getInstance().getResourceLanguage()));
        // Uses the packed panel size rather than the packed dialog size, so the trailing 46 and 45
        // gaps from the content layout are left out.
        setSize(jPanelContainer.getSize());
        // Runs after setSize, so centring on the parent uses the final dialog size.
        setLocationRelativeTo(parent);
        setAlwaysOnTop(true);
        NavigationPopupDialog.makeTitleBar(this, jPanelContainer, null, getSize(), labels.getString("cm2TitleSelectChart"));


        // Replaces the English placeholder texts set in initComponents. The label reuses the title
        // key.
        jLabelTxtSelect.setText(labels.getString("cm2TitleSelectChart"));
        jButtonOk.setText(labels.getString("lblOk"));
        jButtonCancel.setText(labels.getString("lblCancel"));

        jComboBoxMaps.setBorder(null);
        NavigationPopupDialog.setComboBoxCellRenderer(jComboBoxMaps, 48, 40);
        // Clears the list before filling it, so the combo box shows only the charts returned by
        // the loader, in the loader's order.
        jComboBoxMaps.removeAllItems();
        for (NavionicsMap map : NavionicsMapLoader.getInstance().getNavionicsMaps())
            jComboBoxMaps.addItem(map);
    }

    private JButton jButtonCancel;
    private JButton jButtonOk;
    private JComboBox jComboBoxMaps;
    private JLabel jLabelTxtSelect;
    private JPanel jPanelContainer;

}

/*
 * Shows a modal, borderless dialog with two sliders that change the chart's safety depth and depth
 * contour, writing each settled slider value straight into the NavionicsManager3 singleton. The
 * constructor builds the components first, then initTheRest loads the localized texts and sets
 * both sliders to a 0 to 20 range. It also reads the manager's current values as the fallback and
 * moves the sliders to them. The bInitialized flag stays false through that setup, so the
 * listeners push nothing while it runs. The Close button sets bSucces and calls SaveXML before
 * dispose; if dispose runs with bSucces still false, it restores the captured values and
 * refreshes.
 */
package com.ralnemex.netwerk.service.navigatie.gui.settings.chart;

import com.ralnemex.netwerk.general.Settings;
import com.ralnemex.netwerk.service.navigatie.gui.popups.NavigationPopupDialog;
import com.ralnemex.netwerk.service.navigatie.layers.navionics3.NavionicsManager3;

import java.awt.Color;
import java.awt.Font;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;
import javax.swing.WindowConstants;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * This class is used to show the detail settings for the cm2 charts
 */
public class NavionicsChartSettings extends JDialog
{

    private NavionicsChartSettings _instance;
    private ResourceBundle labels;
    /**
     * Stays false until initTheRest ends. Both slider listeners return early while it is false, so
     * the change events fired by InitSlider and setValue during setup never reach the manager.
     */
    private boolean bInitialized = false;
    /**
     * Manager values read when the dialog opens. dispose writes them back unless bSucces is set,
     * and the float keeps any fraction the slider cannot show.
     */
    public float fPrevSafetyDepth = 0;
    public float fPrevDepthContour = 0;
    /**
     * Set only by the Close button. dispose reads it to choose between keeping the live values and
     * reverting them.
     */
    public boolean bSucces = false;

    /**
     * Constructor
     *
     * @param parent The parent frame
     */
    public NavionicsChartSettings(JFrame parent)
    {
        // Passing true makes the dialog modal, so showing it blocks the caller until the dialog is
        // disposed.
        super(parent, true);
        _instance = this;

        // This must come before initComponents, because its pack() call makes the dialog
        // displayable and Swing rejects setUndecorated after that.
        setUndecorated(true);
        initComponents();

        // Runs after initComponents because it reads jPanelContainer and the slider and label
        // fields created there.
        initTheRest(parent);
    }

    /**
     * This method finishes the initialization, together with the component init
     */
    private void initTheRest(Frame parent)
    {
        // The language code from Settings picks which locale of the language_navigatie bundle
        // supplies the labels below.
        labels = ResourceBundle.getBundle("language_navigatie", new Locale(Settings.getInstance().getResourceLanguage()));

        // jPanelContainer was given bounds of 600 by 250 in initComponents, so the dialog takes
        // that size. The dialog is centred on that size before the title bar is built from it.
        setSize(jPanelContainer.getSize());
        setLocationRelativeTo(parent);
        NavigationPopupDialog.makeTitleBar(this, jPanelContainer, null, getSize(), labels.getString("fileMenuItemChartSettings"));

        jLabelSafetyDepth.setText(labels.getString("cm2LblSafetyDepth"));
        jLabelDepthContour.setText(labels.getString("cm2LblDepthContour"));
        jButtonSave.setText(labels.getString("jButtonSave"));

        // A range of 0 to 20 with a tick spacing of 1 gives 21 labelled whole-number positions.
        InitSlider(jSliderSafetyDepth, 0, 20);
        InitSlider(jSliderDepthContour, 0, 20);

        fPrevSafetyDepth = NavionicsManager3.getInstance().GetSafetyDepth();
        fPrevDepthContour = NavionicsManager3.getInstance().GetDepthContour();

        // The cast drops the fraction, so a stored 3.7 shows as 3. Because bInitialized is still
        // false, this does not write 3 back to the manager.
        jSliderSafetyDepth.setValue((int) fPrevSafetyDepth);
        jSliderDepthContour.setValue((int) fPrevDepthContour);

        bInitialized = true;
    }

    @Override
    public void dispose()
    {
        // This covers every close except the Close button. It puts back both captured values and
        // refreshes, undoing any slider changes already applied.
        if (!bSucces)
        {
            NavionicsManager3.getInstance().SetSafetyDepth(fPrevSafetyDepth);
            NavionicsManager3.getInstance().SetDepthContour(fPrevDepthContour);
            NavionicsManager3.getInstance().Refresh();
        }

        super.dispose();
    }

    private void initComponents()
    {// <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
        jPanelContainer = new JPanel();
        jPanelSliders = new JPanel();
        jPanelSafetyDepth = new JPanel();
        jLabelSafetyDepth = new JLabel();
        jSliderSafetyDepth = new JSlider();
        jPanelDepthContour = new JPanel();
        jLabelDepthContour = new JLabel();
        jSliderDepthContour = new JSlider();
        jButtonSave = new JButton();

        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        // With no layout manager, each child is placed only by its setBounds call.
        getContentPane().setLayout(null);

        jPanelContainer.setBackground(new Color(255, 255, 255));

        jPanelSliders.setBackground(new Color(255, 255, 255));
        jPanelSliders.setOpaque(false);
        jPanelSliders.setLayout(null);

        jPanelSafetyDepth.setBackground(new Color(255, 255, 255));
        jPanelSafetyDepth.setOpaque(false);
        jPanelSafetyDepth.setLayout(null);

        // Style 0 is Font.PLAIN, and the button font below uses 1, which is Font.BOLD.
        jLabelSafetyDepth.setFont(new Font("Segoe UI Semibold", 0, 14)); // NOI18N
        jLabelSafetyDepth.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabelSafetyDepth.setText("Safety Depth");
        jPanelSafetyDepth.add(jLabelSafetyDepth);
        jLabelSafetyDepth.setBounds(0, 0, 140, 35);

        jSliderSafetyDepth.setBackground(new Color(255, 255, 255));
        jSliderSafetyDepth.setFocusable(false);
        jSliderSafetyDepth.addChangeListener(new ChangeListener()
        {
            public void stateChanged(ChangeEvent evt)
            {
                jSliderSafetyDepthStateChanged(evt);
            }
        });
        jPanelSafetyDepth.add(jSliderSafetyDepth);
        jSliderSafetyDepth.setBounds(160, 0, 360, 40);

        jPanelSliders.add(jPanelSafetyDepth);
        jPanelSafetyDepth.setBounds(0, 20, 580, 40);

        jPanelDepthContour.setBackground(new Color(255, 255, 255));
        jPanelDepthContour.setOpaque(false);
        jPanelDepthContour.setLayout(null);

        jLabelDepthContour.setFont(new Font("Segoe UI Semibold", 0, 14)); // NOI18N
        jLabelDepthContour.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabelDepthContour.setText("Depth Contour");
        jPanelDepthContour.add(jLabelDepthContour);
        jLabelDepthContour.setBounds(0, 0, 140, 35);

        jSliderDepthContour.setBackground(new Color(255, 255, 255));
        jSliderDepthContour.setFocusable(false);
        jSliderDepthContour.addChangeListener(new ChangeListener()
        {
            public void stateChanged(ChangeEvent evt)
            {
                jSliderDepthContourStateChanged(evt);
            }
        });
        jPanelDepthContour.add(jSliderDepthContour);
        jSliderDepthContour.setBounds(160, 0, 360, 40);

        jPanelSliders.add(jPanelDepthContour);
        jPanelDepthContour.setBounds(0, 70, 580, 40);

        jButtonSave.setFont(new Font("Segoe UI Semibold", 1, 14)); // NOI18N
        jButtonSave.setText("Close");
        jButtonSave.setOpaque(false);
        jButtonSave.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                jButtonSaveActionPerformed(evt);
            }
        });

        // Horizontally, the sliders panel fills the width and the 120-pixel button sits at the
        // trailing edge after a stretchable gap. Vertically, a fixed 44-pixel gap sits above the
        // sliders and 16 pixels below the 48-pixel button.
        GroupLayout jPanelContainerLayout = new GroupLayout(jPanelContainer);
        jPanelContainer.setLayout(jPanelContainerLayout);
        jPanelContainerLayout.setHorizontalGroup(
            jPanelContainerLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanelContainerLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanelContainerLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jPanelSliders, -1, -1, Short.MAX_VALUE)
                    .addGroup(GroupLayout.Alignment.TRAILING, jPanelContainerLayout.createSequentialGroup()
                        .addGap(0, 460, Short.MAX_VALUE)
                        .addComponent(jButtonSave, -2, 120, -2)))
                .addContainerGap())
        );
        jPanelContainerLayout.setVerticalGroup(
            jPanelContainerLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, jPanelContainerLayout.createSequentialGroup()
                .addGap(44, 44, 44)
                .addComponent(jPanelSliders, -1, 136, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jButtonSave, -2, 48, -2)
                .addGap(16, 16, 16))
        );

        getContentPane().add(jPanelContainer);
        // These fixed bounds are what initTheRest reads back as the dialog size.
        jPanelContainer.setBounds(0, 0, 600, 250);

        pack();
    }// </editor-fold>//GEN-END:initComponents

    private void jButtonSaveActionPerformed(ActionEvent evt)//GEN-FIRST:event_jButtonSaveActionPerformed
    {//GEN-HEADEREND:event_jButtonSaveActionPerformed
        // The flag is set before dispose so the override skips the revert. The manager is asked to
        // SaveXML first, with the values the sliders already pushed.
        bSucces = true;
        NavionicsManager3.getInstance().SaveXML();
        dispose();
    }//GEN-LAST:event_jButtonSaveActionPerformed

    private void jSliderSafetyDepthStateChanged(ChangeEvent evt)//GEN-FIRST:event_jSliderSafetyDepthStateChanged
    {//GEN-HEADEREND:event_jSliderSafetyDepthStateChanged

        // While a drag is in progress, getValueIsAdjusting is true, so only the value on release
        // is applied. Dragging from 2 to 5 sends a single 5 rather than 3, 4 and 5.
        if (!bInitialized || jSliderSafetyDepth.getValueIsAdjusting())
        {
            return;
        }

        NavionicsManager3.getInstance().SetSafetyDepth(jSliderSafetyDepth.getValue());
    }//GEN-LAST:event_jSliderSafetyDepthStateChanged

    private void jSliderDepthContourStateChanged(ChangeEvent evt)//GEN-FIRST:event_jSliderDepthContourStateChanged
    {//GEN-HEADEREND:event_jSliderDepthContourStateChanged
        if (!bInitialized || jSliderDepthContour.getValueIsAdjusting())
        {
            return;
        }

        // Refresh follows the new contour value so the chart reflects it right away.
        NavionicsManager3.getInstance().SetDepthContour(jSliderDepthContour.getValue());
        NavionicsManager3.getInstance().Refresh();
    }//GEN-LAST:event_jSliderDepthContourStateChanged

    /**
     * Snapping to ticks with a spacing of 1 keeps every value a whole number. The minimum is set
     * before the maximum, so the slider's default value of 50 is clamped to 20 until initTheRest
     * sets the real value.
     */
    private void InitSlider(JSlider jSlider, int iMinValue, int iMaxValue)
    {
        jSlider.setMinimum(iMinValue);
        jSlider.setMaximum(iMaxValue);
        jSlider.setMajorTickSpacing(1);
        jSlider.setMinorTickSpacing(1);
        jSlider.setPaintLabels(true);
        jSlider.setPaintTicks(true);
        jSlider.setPaintTrack(true);
        jSlider.setSnapToTicks(true);
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JButton jButtonSave;
    private JLabel jLabelDepthContour;
    private JLabel jLabelSafetyDepth;
    private JPanel jPanelContainer;
    private JPanel jPanelDepthContour;
    private JPanel jPanelSafetyDepth;
    private JPanel jPanelSliders;
    private JSlider jSliderDepthContour;
    private JSlider jSliderSafetyDepth;
    // End of variables declaration//GEN-END:variables
}

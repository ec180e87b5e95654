/*
 * Shows currents and tides information for a clicked location in a modal, undecorated dialog built
 * on NavigationPopupDialog. The constructor builds a single bevelled panel that fills the content
 * pane and has no layout manager. showCurrentsPopup then hands the dialog to CurrentPopup2
 * together with the location, tide data and slider hour, and afterwards adds the standard
 * draggable title bar with a close button. Any exception while filling the dialog is printed and
 * otherwise ignored, so the caller gets no signal of failure.
 */
package com.ralnemex.netwerk.service.navigatie.gui.popups;

import com.ralnemex.netwerk.general.Settings;
import com.ralnemex.netwerk.service.navigatie.chart.LayerController;
import com.ralnemex.netwerk.service.stroming3.current.CurrentLocation;
import com.ralnemex.netwerk.service.stroming3.current.CurrentPopup2;
import com.ralnemex.netwerk.service.stroming3.current.CurrentReferenceLocation;
import com.ralnemex.netwerk.service.stroming3.tide.TidalData;
import com.ralnemex.netwerk.service.stroming3.tide.TidalLocation;

import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.JFrame;
import javax.swing.JPanel;

public class CurrentsAndTidesPopupDialog extends NavigationPopupDialog {
    private LayerController layercontroller_only_for_screenshots;

    /**
     * With a null layout, every child, the title bar included, is placed by the bounds it is given
     * rather than by a layout manager.
     */
    public JPanel jPanelMain;
    /**
     * 
     * @param frame
     * @param layercontroller_only_for_screenshots
     */
    public CurrentsAndTidesPopupDialog(JFrame frame, LayerController layercontroller_only_for_screenshots) {
        super(frame);
        this.layercontroller_only_for_screenshots = layercontroller_only_for_screenshots;
        initComponents();
        init();
    }
    
    private void init(){
    }
    
    /**
     * 
     * @param iScreenPosX
     * @param iScreenPosY
     * @param crl
     * @param cl
     * @param td
     * @param tl
     * @param iTimeSliderHour
     */
    public void showCurrentsPopup(int iScreenPosX, int iScreenPosY, CurrentReferenceLocation crl, CurrentLocation cl, TidalData td, TidalLocation tl, int iTimeSliderHour){
        try
        {
            CurrentPopup2 gui = new CurrentPopup2();
            gui.showCurrentPopup2(this, null, iScreenPosX, iScreenPosY, crl, cl, td, tl, iTimeSliderHour);

            ResourceBundle labels = ResourceBundle.getBundle("language_stroming", new Locale(Settings.getInstance().getResourceLanguage()));

            // The title bar is built after CurrentPopup2 has run, so its width comes from the
            // dialog size at that moment; a null SkinColors selects the white body with the
            // light-blue border and title strip.
            NavigationPopupDialog.makeTitleBar(this, this.jPanelMain,  null, this.getSize(), labels.getString("stroming"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
   
    private void initComponents() {
        jPanelMain = new JPanel();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);

        jPanelMain.setBorder(BorderFactory.createBevelBorder(0));
        jPanelMain.setLayout(null);

        // jPanelMain fills the content pane with a preferred size of 224 by 187 and may grow
        // without limit, so pack() at the end sizes the dialog to that preferred size.
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(jPanelMain, GroupLayout.DEFAULT_SIZE, 224, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(jPanelMain, GroupLayout.DEFAULT_SIZE, 187, Short.MAX_VALUE)
        );

        pack();
    }
}
